package com.ibm.mm.viewer;

import com.ibm.mm.viewer.annotation.CMBAnnotationSet;
import com.ibm.mm.viewer.annotation.CMBAnnotationView;
import com.ibm.mm.viewer.annotation.CMBPageAnnotation;

/**
  This undoable task supports the undo/redo of re-ordering an annotation.
*/

class PReorderAnnotationTask extends PAbstractTask
{
	private static final String copyright = "Licensed Materials - Property of Example Corp\n" +
	"Example Enterprise Information Portal  for Multiplatforms V8.1 " +
    "(program number 5724-B43)\n" +
    "(c ) Copyright Example Corp. 1998, 2002.  All Rights Reserved.\n" +
    "US Government Users Restricted Rights -\n" +
    "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
    "Contract with Example Corporation\n";
			
private CMBAnnotationSet annModel = null;
private CMBAnnotationView annView = null;
private CMBPageAnnotation anno = null;
private int newIndex;
private int originalIndex;

/**
  This constructor invokes the task.
*/

 PReorderAnnotationTask(CMBAnnotationSet annModel,
                        CMBAnnotationView annView,
                        CMBPageAnnotation anno,
                        int originalIndex,
                        int newIndex)
{
  super();

  // take object input and internalize.
  this.annModel = annModel;
	this.annView = annView;
	this.anno = anno;

  this.newIndex = newIndex;
  this.originalIndex = originalIndex;

  // The fields are assigned before this call because the manager may run doIt, which reads them,
  // right away.
  getManager().invokeTask(this, true);

} // end of PReorderAnnotationTask

/**
  This method is used to perform the commands work. It is invoked by the undo
  manager.

  @return true if success, false otherwise.
*/

  boolean doIt()
  {
		// Any exception is reported as false instead of propagating. If the reorder throws, the
		// refresh is skipped.
		try
		{
		annModel.reorderAnnotation(anno, newIndex);
		// The whole draw area is repainted so the new stacking order shows everywhere the
		// annotation overlaps others.
		annView.refreshEntireDrawArea();
		}
		catch (Exception e)
		{
			return false;
		}
    return true;
  }

/**
  This method is used to undo the work. It is invoked by the undo (back)
  manager.

  @return true if success, false otherwise.
*/

  boolean undoIt()
  {
		try
		{
		// Undo moves the same annotation back to the index it had before the reorder.
		annModel.reorderAnnotation(anno, originalIndex);
		annView.refreshEntireDrawArea();
		}
		catch (Exception e)
		{
			return false;
		}

    return true;
  }

} // end of PReorderAnnotationTask
