package com.ibm.mm.viewer;

import com.ibm.mm.viewer.annotation.CMBAnnotationView;
import com.ibm.mm.viewer.annotation.CMBPageAnnotation;

import java.awt.Point;

/**
  This undoable task supports the undo/redo of resizing annotations.
*/

class PResizeAnnotationTask extends PAbstractTask
{
	private static final String copyright = "Licensed Materials - Property of Example Corp\n" +
	"Example Enterprise Information Portal  for Multiplatforms V8.1 " +
    "(program number 5724-B43)\n" +
    "(c ) Copyright Example Corp. 1998, 2002.  All Rights Reserved.\n" +
    "US Government Users Restricted Rights -\n" +
    "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
    "Contract with Example Corporation\n";
			
private Point newPoint = null;
private Point oldPoint = null;
private CMBPageAnnotation annotation = null;
private CMBAnnotationView view = null;

/**
  This constructor is used to just invoke the work.
*/

PResizeAnnotationTask (CMBAnnotationView view,
                       CMBPageAnnotation annotation,
                       Point newPoint,
                       Point oldPoint)
{
  super();

  this.view = view;
  this.annotation = annotation;
  this.newPoint = newPoint;
  this.oldPoint = oldPoint;

  // All fields are set first because the manager may call doIt, which uses them, during this call.
  getManager().invokeTask(this, false);

} // end of PResizeAnnotationTask

/**
  This method is used to perform the work. It is invoked by the undo
  manager.

  @return true if success, false otherwise.
*/

  boolean doIt()
  {
		try
		{
		// The annotation is erased at its old bounds before growing, then redrawn at the new size,
		// so no stale outline remains.
		view.eraseAnnotationFromScreen(annotation);
		// Grows by the drag delta. With old (10,20) and new (25,15) it grows by (15,-5), and undo
		// grows by (-15,5) to restore the original size.
		annotation.growBy(newPoint.x - oldPoint.x, newPoint.y - oldPoint.y);
		view.drawAnnotation(annotation);
		}
		catch (Exception e)
		{
      // Exceptions are reported as false to the manager instead of propagating.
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
		view.eraseAnnotationFromScreen(annotation);
		annotation.growBy(oldPoint.x - newPoint.x, oldPoint.y - newPoint.y);
		view.drawAnnotation(annotation);
		}
		catch (Exception e)
		{
      return false;
		}

    return true;

  }

} //end of PResizeAnnotationTask
