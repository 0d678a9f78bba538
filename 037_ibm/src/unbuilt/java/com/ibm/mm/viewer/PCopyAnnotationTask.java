/*
 * Task with no effect: doIt and undoIt do nothing and both return false. CMBViewerAction's Copy
 * command calls the viewer's copyAnnotation directly rather than creating this task.
 */
package com.ibm.mm.viewer;

class PCopyAnnotationTask extends PAbstractTask {
	private static final String copyright = "Licensed Materials - Property of Contoso\n"
    	+ "Contoso Enterprise Information Portal  for Multiplatforms V8.1 (program number 5724-B43)\n"
    	+ "(c ) Copyright Contoso Corp. 1998, 2002.  All Rights Reserved.\n"
    	+ "US Government Users Restricted Rights -\n"
    	+ "Use, duplication or disclosure restricted by GSA ADP Schedule\n"
    	+ "Contract with Contoso Corporation\n";

    /*
     * @see com.ibm.mm.viewer.PAbstractTask#doIt()
     */
    boolean doIt() {
        return false;
    }

    /*
     * @see com.ibm.mm.viewer.PAbstractTask#undoIt()
     */
    boolean undoIt() {
        return false;
    }
}
