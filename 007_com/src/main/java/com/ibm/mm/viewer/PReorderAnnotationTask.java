/*
 * Records moving one page annotation to another position in its annotation set, as a task a
 * PTaskManager can run and reverse. The constructor stores the set, the view, the annotation and
 * both positions, then hands itself to the manager. doIt moves the annotation to the new position
 * and undoIt moves it back to the original one. Both redraw the annotation view and the selected
 * thumbnail, and both print any exception and report it as false.
 */
package com.ibm.mm.viewer;

import com.ibm.mm.viewer.annotation.CMBAnnotationSet;
import com.ibm.mm.viewer.annotation.CMBAnnotationView;
import com.ibm.mm.viewer.annotation.CMBPageAnnotation;

/**
 * This class represents the Page Annotation Reorder Undoable Task
 */

class PReorderAnnotationTask extends PAbstractTask {

	private static final String copyright =
		"Licensed Materials - Property of Example Corp\n"
			+ "© Copyright Example Corp.  1998, 2006.  All Rights Reserved.\n"
			+ "US Government Users Restricted Rights -\n"
			+ "Use, duplication or disclosure restricted by GSA ADP Schedule\n"
			+ "Contract with Example Corporation\n";

	private CMBAnnotationSet annModel;
	private CMBAnnotationView annView;
	private CMBPageAnnotation anno;
	private int newIndex;
	private int originalIndex;
    private CMBGenericDocViewer viewer = null;

	PReorderAnnotationTask(PTaskManager manager, CMBGenericDocViewer viewer, CMBAnnotationSet annModel, CMBAnnotationView annView, CMBPageAnnotation anno, int originalIndex, int newIndex, boolean realExecute) {
		super(manager);
		this.viewer = viewer;
		this.annModel = annModel;
		this.annView = annView;
		this.anno = anno;
		this.newIndex = newIndex;
		this.originalIndex = originalIndex;
		// Called last so that every field doIt and undoIt read is already set when the manager
		// receives the task; realExecute is passed on unchanged.
		getManager().invokeTask(this, realExecute);
	}

	/**
	 * This method performs the undoable task operation
	 */
	public boolean doIt() {
		try {
			annModel.reorderAnnotation(anno, newIndex);
			// The whole draw area is redrawn rather than one rectangle, because the move changes
			// the annotation's place in the set, not its own bounds; the thumbnail is repainted so
			// it shows the same result.
			annView.refreshEntireDrawArea();	
			viewer.getSelectedThumbnailView().repaint();				
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * This method performs the undo operation
	 */
	public boolean undoIt() {
		try {
			// move the annotation back to its original position
			annModel.reorderAnnotation(anno, originalIndex );
			annView.refreshEntireDrawArea();
			viewer.getSelectedThumbnailView().repaint();				
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * This method returns a textual description of the operation
	 */
	public String getDescription() {
		return
			PViewerUtilities.getMessage(
				"reorderAnnotationTask.description");
	}
}
