/*
 * Cuts the viewer's selected annotation as a task. The constructor calls cutAnnotation at once,
 * doIt calls it again, and undoIt makes no viewer call.
 */
package com.ibm.mm.viewer;

class PCutAnnotationTask extends PAbstractTask {
	private static final String copyright = "Licensed Materials - Property of Contoso\n"
    	+ "Contoso Enterprise Information Portal  for Multiplatforms V8.1 (program number 5724-B43)\n"
    	+ "(c ) Copyright Contoso Corp. 1998, 2002.  All Rights Reserved.\n"
    	+ "US Government Users Restricted Rights -\n"
    	+ "Use, duplication or disclosure restricted by GSA ADP Schedule\n"
    	+ "Contract with Contoso Corporation\n";

    CMBGenericDocViewer viewer = null;

    PCutAnnotationTask(CMBGenericDocViewer viewer) {
	super();
	this.viewer = viewer;
        // Unlike the create and property tasks, this constructor does not pass itself to the task
        // manager.
        viewer.cutAnnotation();
    }

    /*
     * @see com.ibm.mm.viewer.PAbstractTask#doIt()
     */
    boolean doIt() {
        if (viewer != null) {
            viewer.cutAnnotation();
            return true;
        }
        return false;
    }

    /*
     * @see com.ibm.mm.viewer.PAbstractTask#undoIt()
     */
    boolean undoIt() {
        if (viewer != null) {
            return true;
        }
        return false;
    }
}
