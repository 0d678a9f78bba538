/*
 * Records resizing one page annotation by the distance between two points, as an undoable task for
 * a PTaskManager. doIt grows the annotation by newPoint minus oldPoint, and undoIt grows it by the
 * opposite amount, so doing then undoing returns it to its starting size. Each repaints the
 * annotation's area from before and after the change, plus the selected thumbnail. Any exception
 * is printed and gives false.
 */
package com.ibm.mm.viewer;

import com.ibm.mm.viewer.annotation.CMBAnnotationView;
import com.ibm.mm.viewer.annotation.CMBPageAnnotation;

import java.awt.Point;
import java.awt.Rectangle;

/**
 * This class represents the resize annotation operation.
 */
class PResizeAnnotationTask extends PAbstractTask {

	private static final String copyright =
		"Licensed Materials - Property of Example Corp\n"
			+ "© Copyright Example Corp.  1998, 2006.  All Rights Reserved.\n"
			+ "US Government Users Restricted Rights -\n"
			+ "Use, duplication or disclosure restricted by GSA ADP Schedule\n"
			+ "Contract with Example Corporation\n";

	private Point newPoint, oldPoint;
	private CMBPageAnnotation annotation;
	private CMBAnnotationView view;
    private CMBGenericDocViewer viewer = null;

	PResizeAnnotationTask(
		PTaskManager manager,
		CMBGenericDocViewer viewer,
		CMBAnnotationView view,
		CMBPageAnnotation annotation,
		Point newPoint,
		Point oldPoint,
		boolean realExecute) {
		super(manager);
		this.viewer = viewer;
		this.view = view;
		this.annotation = annotation;
		this.newPoint = newPoint;
		this.oldPoint = oldPoint;
		// Last step, so all fields are set before the manager gets the task.
		getManager().invokeTask(this, realExecute);
	}

	/**
	 * This method performs the undoable task operation.
	 */
	public boolean doIt() {
		try {
			// The area is taken before growBy so the old extent is repainted too; repainting only
			// the new area would leave old pixels behind when the annotation shrinks. Example:
			// oldPoint (10,10) and newPoint (25,18) grow it by 15 across and 8 down.
			Rectangle refreshRect = annotation.getRefreshRect();
			annotation.growBy(newPoint.x - oldPoint.x, newPoint.y - oldPoint.y);
			view.getViewComponent().repaint(refreshRect);
			view.getViewComponent().repaint(annotation.getRefreshRect());
            viewer.getSelectedThumbnailView().repaint();				
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * This method performs the undo operation.
	 */
	public boolean undoIt() {
		try {
			Rectangle refreshRect = annotation.getRefreshRect();
			// The delta is negated: with the example in doIt it grows by -15 and -8, which exactly
			// reverses doIt.
			annotation.growBy(oldPoint.x - newPoint.x, oldPoint.y - newPoint.y);
			view.getViewComponent().repaint(refreshRect);
			view.getViewComponent().repaint(annotation.getRefreshRect());		
            viewer.getSelectedThumbnailView().repaint();				
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * This method returns a textual description of the operation.
	 */
	public String getDescription() {
		return
			PViewerUtilities.getMessage(
				"resizeAnnotationTask.description");
	}
}
