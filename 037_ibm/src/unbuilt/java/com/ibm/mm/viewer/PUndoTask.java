package com.ibm.mm.viewer;

/**
 * This an internal class that controls the action done on a task.
 * It handles the undoing action of the associated task. This is to be
 * invoked from the associated task.
 */
class PUndoTask extends PAbstractTask implements PUndo {


	PUndoTask( ) {	
		super();
		// Constructing the task runs it. invokeTask sees PUndo and calls undo() without calling
		// doIt, so neither method below is reached from there.
		getManager().invokeTask( this, true );		
	}
	
	boolean doIt() {
		// Don't need to implement
		throw new NoSuchMethodError();
	}
			
	boolean undoIt() {
		// Don't need to implement
		throw new NoSuchMethodError();
	}

}
