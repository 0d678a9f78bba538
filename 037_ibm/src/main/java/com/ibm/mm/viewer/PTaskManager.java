package com.ibm.mm.viewer;

import java.util.LinkedList;

import javax.swing.Action;

/**
 * This an internal class that is the manager of all the tasks
 * It controls and the action on a task
 */
class PTaskManager {	

/*
 * Variables
 */
	private int maxHistoryLength = 25;

	/**
	 * The history is ordered newest first and holds at most MAX_HISTORY_LENGTH entries. The redo
	 * list is also newest first.
	 */
	private LinkedList	history = new LinkedList();
	private LinkedList	redoList = new LinkedList();	

	// For enabling and disabling undo and redo functions:
	private static Action undoAction = null;
	/**
	 * These fields are static, so setting them through any manager changes the undo and redo
	 * actions for every manager.
	 */
	private static Action redoAction = null;

/*
 * constructor
 */
	public PTaskManager() {   }


/**
 * set the current availbale undo and redo actions
 */
	void setUndoRedoActions(Action undoAction, Action redoAction) {

		this.undoAction = undoAction;
		this.redoAction = redoAction;
		if (this.undoAction != null) this.undoAction.setEnabled(false);
		if (this.redoAction != null) this.redoAction.setEnabled(false);
	}


/**
 * set the current availbale undo and redo actions to disabled
 * when they are not accessable
 */
	void setUndoRedoStates() {

		if (history.isEmpty()) {
			if (undoAction != null) undoAction.setEnabled(false);
		} else {
			if (undoAction != null) undoAction.setEnabled(true);
		}
		
		if (redoList.isEmpty()) {
			if (redoAction != null) redoAction.setEnabled(false);
		} else {
			if (redoAction != null) redoAction.setEnabled(true);
		}
	}

/**
 * Invoke the given task
 */
	public void invokeTask(CMBViewerTask st, boolean doNowFlag) {
		
		// Do a given task. If doNowFlag is true: The task does something
		// immediately.
		if (st instanceof PUndo) {
			undo();
			return;
		}

		if (st instanceof PRedo) {
			redo();
			return;
		}

		// A save runs no doIt, is not recorded, and empties the undo history.
		if (st instanceof PSave ) {
			history.clear();			
			if (undoAction != null) undoAction.setEnabled(false);
			if (redoAction != null) redoAction.setEnabled(false);
		} else if (doNowFlag) {
			// A task whose doIt returns false is not recorded.
			if (st.doIt() == true) 
				addToTaskHistory(st);
		} else {
			addToTaskHistory(st);
		}

		// Any new task or save discards the redo list.
		if (redoList.size() > 0) {
			redoList.clear();
			if (redoAction != null) redoAction.setEnabled(false);			
		}	
	}


	/** 
	 * Undoes an undoable action.
	 */
	private void undo() {

		if (history.size() > 0) {
			CMBViewerTask st = (CMBViewerTask)history.removeFirst();

			st.undoIt();

			// The undone task goes to the front of the redo list, so redo replays the most
			// recently undone task first.
			redoList.addFirst(st);
			if (redoAction != null) redoAction.setEnabled( true );
		}	
		if (history.isEmpty())
			if (undoAction != null) undoAction.setEnabled(false);
		
	}

	/**
	 * Redoes a redoable action.
	 */
	private void redo() {

		if (redoList.size() > 0) {
			CMBViewerTask st = (CMBViewerTask)redoList.removeFirst();
			// The result of doIt is ignored here, and the task returns to the history either way.
			st.doIt();

			history.addFirst(st);
			if (undoAction != null) undoAction.setEnabled( true );
		}
		if (redoList.isEmpty())
			if (redoAction != null) redoAction.setEnabled(false);
	} 



	/**
	 *  Add an action to the task history
	 */
	private void addToTaskHistory(CMBViewerTask st) {
 
		// Add action to beginning of the list

		history.addFirst(st);
		// Trimming after the add keeps maxHistoryLength entries (25 unless set). The next push
		// drops the oldest entry, which can then no longer be undone.
		if (undoAction != null) undoAction.setEnabled(true);
		
		// Remove the oldest action from the end of the list
		if (history.size() > maxHistoryLength)
			history.removeLast();
	}

	/**
	 * Sets how many tasks can be undone; older ones are dropped at once.
	 */
	void setMaxHistoryLength(int length) {
		maxHistoryLength = length;
		while (history.size() > maxHistoryLength)
			history.removeLast();
		setUndoRedoStates();
	}

	boolean canUndo() {
		return !history.isEmpty();
	}

	boolean canRedo() {
		return !redoList.isEmpty();
	}

	/**
	 * The description of the task that undo would undo, or "" when there is none.
	 */
	String getUndoDescription() {
		return history.isEmpty() ? "" : ((CMBViewerTask)history.getFirst()).getDescription();
	}

	/**
	 * The description of the task that redo would redo, or "" when there is none.
	 */
	String getRedoDescription() {
		return redoList.isEmpty() ? "" : ((CMBViewerTask)redoList.getFirst()).getDescription();
	}
}
