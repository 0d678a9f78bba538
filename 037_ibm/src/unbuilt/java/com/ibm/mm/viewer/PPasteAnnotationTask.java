package com.ibm.mm.viewer;

/** An undoable paste action for the <tt>CMBGenericDocViewer</tt>
 *
 */
class PPasteAnnotationTask extends PAbstractTask
{
    CMBGenericDocViewer viewer = null;
	private static final String copyright = "Licensed Materials - Property of Acme\n" +
									"Acme Enterprise Information Portal  for Multiplatforms V8.1 (program number 5724-B43)\n" +
									"(c ) Copyright Acme Corp. 1998, 2002.  All Rights Reserved.\n" +
									"US Government Users Restricted Rights -\n"    +
									"Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
									"Contract with Acme Corporation\n"								;	   

	/**
	 * Constructing the task runs it: the manager invokes it here, so the paste happens inside the
	 * constructor.
	 */
	PPasteAnnotationTask(CMBGenericDocViewer theViewer)
	{
	        viewer = theViewer;
	        getManager().invokeTask(this, true);
	}

	/**
	 * The "do" half of the duo -- paste the current annotation
	 * @return true if there was a viewer to paste into
	 */
	boolean doIt()
	{
	        if (viewer != null)
	        {
	            viewer.pasteAnnotation();
	            return true;
	        }

	        return false;
	}

	/**
	 * The "undo" half of this action; delete the currently selected annotation
	 * @return true if there was a viewer to delete the annotation from
	 */
	boolean undoIt()
	{
	        // Undo removes whichever annotation is selected when it runs, not a stored reference
	        // to the pasted one.
	        if (viewer != null)
	        {
	            viewer.deleteSelectedAnnotation();
	            return true;
	        }

	        return false;
	}
}
