package com.ibm.mm.viewer;

import com.ibm.mm.viewer.annotation.CMBAnnotationView;
import com.ibm.mm.viewer.annotation.CMBPageAnnotation;

import java.awt.Point;

/**
 * Description:
 *
 * This class implements Move Annotation task.
 */
class PMoveAnnotationTask extends PAbstractTask {

    private static final String copyright =
        "Licensed Materials - Property of Example Vendor\n" +
        "Example Vendor Enterprise Information Portal  for Multiplatforms V8.1 (program number 5724-B43)\n" +
        "(c ) Copyright Example Vendor 1998, 2002.  All Rights Reserved.\n" +
        "US Government Users Restricted Rights -\n" +
        "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
        "Contract with Example Vendor\n";

    /** The new point to which to move the anno. */
    private Point newPoint;
    
    /** The old point from which the anno moves. */
    private Point oldPoint;
    
    /** The annotation. */
    private CMBPageAnnotation annotation;
    
    /** The Annotation view. */
    private CMBAnnotationView view;

    //------------------------------------------------------------------------
    /**
     * Constructor.
     *
     * This is used to invoke move annotation task.
     *
     * @param view The annotation view.
     * @param annotation The annotation.
     * @param newPoint The new point to which to move the anno.
     * @param oldPoint The old point from which the anno moves.
     */
    PMoveAnnotationTask( CMBAnnotationView view, CMBPageAnnotation annotation, Point newPoint, Point oldPoint ) {
        this.view       = view;
        this.annotation = annotation;
        this.newPoint   = newPoint;
        this.oldPoint   = oldPoint;

        // Constructing the task hands it to the manager at once, so every field must be assigned
        // before this call.
        getManager().invokeTask( this, false );
    }

    //------------------------------------------------------------------------
    // abstract methods
    //------------------------------------------------------------------------
    /**
     * Do the actual move operation on the annotation.
     *
     * This method implements abstract method in PAbstractTask.
     *
     * @return boolean - if the operation is successful or not.
     */
    boolean doIt() {
        try {
            // The annotation is erased at its old position before it is moved, and drawn again
            // only after the translation.
            view.eraseAnnotationFromScreen( annotation );
            // The offset is the new point minus the old point: moving from (10, 20) to (15, 12)
            // translates the annotation by (5, -8).
            annotation.translateBy( newPoint.x - oldPoint.x, newPoint.y - oldPoint.y );
            view.drawAnnotation( annotation );
        }
        catch ( Exception e ) {
            // Any exception is reported as false instead of being thrown.
            return false;
        }
        return true;
    }

    /**
     * Undo the move operation for the specific annotation.
     *
     * This method implements abstract method in PAbstractTask.
     *
     * @return boolean - if the operation is successful or not.
     */
    boolean undoIt() {
        try {
            view.eraseAnnotationFromScreen( annotation );
            // Undo applies the opposite offset; for the example above that is (-5, 8), which
            // brings the annotation back to where it started.
            annotation.translateBy( oldPoint.x - newPoint.x, oldPoint.y - newPoint.y );
            view.drawAnnotation( annotation );
        }
        catch ( Exception e ) {
            return false;
        }
        return true;
    }

    //------------------------------------------------------------------------
} // end class
