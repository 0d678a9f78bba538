package com.ibm.mm.viewer;

import com.ibm.mm.viewer.annotation.CMBAnnotationSet;
import com.ibm.mm.viewer.annotation.CMBAnnotationView;
import com.ibm.mm.viewer.annotation.CMBPageAnnotation;

import java.awt.Rectangle;

/**
 * Description:
 *
 * This class implements Delete Annotation task.
 */
class PDeleteAnnotationTask extends PAbstractTask {

private static final String copyright =
"Licensed Materials - Property of Example Vendor\n" +
"Example Vendor Enterprise Information Portal  for Multiplatforms V8.1 (program number 5724-B43)\n" +
"(c ) Copyright Example Vendor 1998, 2002.  All Rights Reserved.\n" +
"US Government Users Restricted Rights -\n" +
"Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
"Contract with Example Vendor\n";

    /** Container for annotation. */
    private CMBAnnotationSet  annModel;

    /** Container for view. */
    private CMBAnnotationView annView;

    /** Annotation to be deleted. */
    private CMBPageAnnotation anno;

    /** Next selected annotation. */
    private CMBPageAnnotation nextAnno;

    /** Position for reordering annotation.  */
    private int               originalIndex;

    //------------------------------------------------------------------------
    /**
     * Constructor.
     *
     * <pre>
     * This is used to invoke delete annotation task.
     * </pre>
     *
     * @param   model    - annotation container
     * @param   view     - annotation view
     * @param   toDelete - annotation to be deleted.
     * @param   next     - the next selected annotation.
     */
    //------------------------------------------------------------------------
    PDeleteAnnotationTask(CMBAnnotationSet model, CMBAnnotationView view, CMBPageAnnotation toDelete, CMBPageAnnotation next) {
        annModel      = model;
        annView       = view;
        anno          = toDelete;
        nextAnno      = next;
        // The index is read before the task runs because removing the annotation changes its
        // position; undo puts it back at this index.
        originalIndex = toDelete.getCurrentIndex();

        // Constructing the task hands it to the manager at once, so every field must be assigned
        // before this call.
        getManager().invokeTask(this, false);
    }

    //------------------------------------------------------------------------
    /**
     * <pre>
     * Do delete Annotation task.
     *
     * This method implements abstract method in PAbstractTask.
     * </pre>
     *
     * @return   boolean - if operation is successful or not.
     */
    //------------------------------------------------------------------------
    boolean doIt() {
        // Any exception is reported as false instead of being thrown. The next annotation given to
        // the constructor is replaced by the value removeAnnotation returns, and undo works on
        // that returned value.
        try {
            // erase current annotation
            nextAnno = annModel.removeAnnotation(anno);
            Rectangle r = anno.getRefreshRect();
            annView.refreshSlightlyBiggerRect(r);

            // With no annotation left to select, the deletion still counts as a success and only
            // the erased area is repainted.
            if (nextAnno == null) {
                return true;
            }

            // make handles around the next selected annotation visible
            nextAnno.showHandles(true);

            // update screen
            r = nextAnno.getRefreshRect();
            annView.refreshSlightlyBiggerRect(r);
        } catch (Exception e) {
            return false;
        }

        return true;
    }

    //------------------------------------------------------------------------
    /**
     * <pre>
     * Undo the delete operation for the specific annotation.
     *
     * This method implements abstract method in PAbstractTask.
     * </pre>
     *
     * @return   boolean - if operation is successful or not.
     */
    //------------------------------------------------------------------------
    boolean undoIt() {
        // The annotation is added back first and only then moved to its old index, so the set ends
        // up in the order it had before the deletion.
        try {
            // add it back to the annotation model
            annModel.addAnnotation(anno);

            // reorder the index to the original position
            annModel.reorderAnnotation(anno, originalIndex);

            // hide handles around the next selected annotation
            if (nextAnno != null) {
                // This hides the handles that doIt showed when the next annotation took over the
                // selection.
                nextAnno.showHandles(false);

                // update screen
                Rectangle r = nextAnno.getRefreshRect();
                annView.refreshSlightlyBiggerRect(r); // refresh the next selection area on screen
            }

            // The restored annotation's area is repainted last, after the area of the deselected
            // one.
            Rectangle r = anno.getRefreshRect();
            annView.refreshSlightlyBiggerRect(r); // refresh the annotation on screen

        } catch (Exception e) {
            return false;
        }

        return true;
    }

    //------------------------------------------------------------------------
} // end class
