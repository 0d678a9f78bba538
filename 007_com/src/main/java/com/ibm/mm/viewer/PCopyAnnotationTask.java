/*
 * A task with no effect: doIt and undoIt change nothing and both return false, and it supplies
 * only its localized description. Unlike the other tasks, its constructor does not invoke itself
 * through the manager.
 */
package com.ibm.mm.viewer;

class PCopyAnnotationTask
extends PAbstractTask
{

    private static final String copyright = 
						"Licensed Materials - Property of ExampleSoft\n"+
						"© Copyright ExampleSoft  1998, 2006.  All Rights Reserved.\n"+
						"US Government Users Restricted Rights -\n"+
						"Use, duplication or disclosure restricted by GSA ADP Schedule\n"+
						"Contract with ExampleSoft\n";
	PCopyAnnotationTask(PTaskManager manager)
	{
		super(manager);
	}

	public boolean doIt()
	{
		return false;
	}

	public boolean undoIt()
	{
		return false;
	}

	public String getDescription() {
		return PViewerUtilities.getMessage("copyAnnotationTask.description");
	}
}
