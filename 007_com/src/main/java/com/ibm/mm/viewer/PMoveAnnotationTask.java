/*
 * Undoable task that moves a page annotation by the offset between two points and repaints what it
 * covered. The constructor stores the points and hands itself to the task manager at once. doIt
 * applies new minus old, and undoIt applies the opposite offset. Both print the stack trace and
 * return false if anything throws.
 */
package com.ibm.mm.viewer;

import com.ibm.mm.viewer.annotation.CMBAnnotationView;
import com.ibm.mm.viewer.annotation.CMBPageAnnotation;

import java.awt.Point;
import java.awt.Rectangle;

class PMoveAnnotationTask extends PAbstractTask
{
    private static final String copyright = "Licensed Materials - Property of Northwind Ltd.\n" + "© Copyright Northwind Ltd.  1998, 2006.  All Rights Reserved.\n" + "US Government Users Restricted Rights -\n" + "Use, duplication or disclosure restricted by GSA ADP Schedule\n"
            + "Contract with Northwind Ltd.\n";

    private CMBGenericDocViewer	viewer = null;
    private Point			newPoint;
    private Point			oldPoint;
    private CMBPageAnnotation	annotation;
    private CMBAnnotationView   view;

    PMoveAnnotationTask(PTaskManager manager, CMBGenericDocViewer viewer, 
    		CMBAnnotationView view, CMBPageAnnotation annotation, Point newPoint, Point oldPoint, boolean bImmediate) 
    {
        super(manager);
		this.viewer = viewer;
        this.view = view;
        this.annotation = annotation;
        this.newPoint = newPoint;
        this.oldPoint = oldPoint;
        
        // Every field is assigned before this call, which matters because the manager may run the
        // task from inside it.
        getManager().invokeTask(this, bImmediate);
    }

    public boolean doIt()
    {
        try
        {
            Rectangle oldBounds = annotation.getRefreshRect();
            // Offset is new minus old: a move from (10,20) to (15,18) gives dx 5, dy -2, and
            // undoIt then applies -5 and 2.
            int dx = newPoint.x - oldPoint.x;
            int dy = newPoint.y - oldPoint.y;
            annotation.translateBy(dx, dy);

            // The refresh area before the move and the one after it are both repainted so nothing
            // is left drawn at the old position; the selected thumbnail is repainted to show the
            // change as well.
            view.getViewComponent().repaint(oldBounds);
            view.getViewComponent().repaint(annotation.getRefreshRect());
            viewer.getSelectedThumbnailView().repaint();

            return true;
        } catch (Exception e)
        {
            e.printStackTrace();
            return false;
        }
    }
    
    public boolean undoIt()
    {
        try
        {
            Rectangle oldBounds = annotation.getRefreshRect();
            int dx = oldPoint.x - newPoint.x;
            int dy = oldPoint.y - newPoint.y;
            annotation.translateBy(dx, dy);

            view.getViewComponent().repaint(oldBounds);
            view.getViewComponent().repaint(annotation.getRefreshRect());
            viewer.getSelectedThumbnailView().repaint();

            return true;
        } catch (Exception e)
        {
            e.printStackTrace();
            return false;
        }
    }

    public String getDescription()
    {
        return PViewerUtilities.getMessage("moveAnnotationTask.description");
    }
}
