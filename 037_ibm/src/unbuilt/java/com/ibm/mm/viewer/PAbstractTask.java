/*
 * Base for viewer tasks that can be done and undone: each subclass supplies doIt and undoIt, and
 * getManager reaches the task manager held by the PTaskController singleton.
 */
package com.ibm.mm.viewer;

abstract class PAbstractTask {
	private static final String copyright = "Licensed Materials - Property of Contoso\n"
    	+ "Contoso Enterprise Information Portal  for Multiplatforms V8.1 (program number 5724-B43)\n"
    	+ "(c ) Copyright Contoso Corp. 1998, 2002.  All Rights Reserved.\n"
    	+ "US Government Users Restricted Rights -\n"
    	+ "Use, duplication or disclosure restricted by GSA ADP Schedule\n"
    	+ "Contract with Contoso Corporation\n";

    PAbstractTask() {
        super();
    }


    /*
     * Undo stuff of the task.
     */
    abstract boolean undoIt();

    /*
     * Redo or Do the task stuff.
     */
    abstract boolean doIt();

    PTaskManager getManager() {

        // Looked up on every call rather than cached.
        return PTaskController.getInstance().getTaskManager();
    }


}
