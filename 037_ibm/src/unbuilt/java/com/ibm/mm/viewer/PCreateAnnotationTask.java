/*
 * Adds a new annotation to an annotation set as an undoable task. The constructor stores the set,
 * view and annotation, then hands itself to the task manager. doIt prepares the annotation from
 * the set's current image size, scale and rotation, adds it and draws it. undoIt removes it and
 * shows handles on the annotation the set returns next.
 */
package com.ibm.mm.viewer;

import com.ibm.mm.viewer.annotation.CMBAnnotationSet;
import com.ibm.mm.viewer.annotation.CMBAnnotationView;
import com.ibm.mm.viewer.annotation.CMBPageAnnotation;

class PCreateAnnotationTask extends PAbstractTask {
	private static final String copyright = "Licensed Materials - Property of Contoso\n"
    	+ "Contoso Enterprise Information Portal  for Multiplatforms V8.1 (program number 5724-B43)\n"
    	+ "(c ) Copyright Contoso Corp. 1998, 2002.  All Rights Reserved.\n"
    	+ "US Government Users Restricted Rights -\n"
    	+ "Use, duplication or disclosure restricted by GSA ADP Schedule\n"
    	+ "Contract with Contoso Corporation\n";

    private CMBAnnotationSet annoModel;
    private CMBAnnotationView annView;
    private CMBPageAnnotation anno;	
	/**
	 * Set only by undoIt; a later doIt hides its handles again.
	 */
	private CMBPageAnnotation nextAnno; 

    PCreateAnnotationTask(CMBAnnotationSet annoModel, CMBAnnotationView annView, CMBPageAnnotation anno) {
        super();
		this.annoModel=annoModel;
		this.annView= annView;
		this.anno=anno;
        getManager().invokeTask(this,false);
    }

    /*
     * @see com.ibm.mm.viewer.PAbstractTask#doIt()
     */
    boolean doIt() {
        try {
			// Drawing is held off while size, scale and rotation are copied from the set, and
			// resumes only after the annotation is added.
			anno.dontDraw();
			anno.addAnnotationPropertiesListener(annView);
			anno.setImageHeight(annoModel.getImageHeight());
			anno.setImageWidth(annoModel.getImageWidth());
            anno.setScaleNum(annoModel.getScale());
            anno.setRotation(annoModel.getRotation());
            anno.setAnnotationRotation( 0 );
			annoModel.addAnnotation(anno);
			anno.pleaseDraw();
			annView.paintThoseInRect(anno.getRefreshRect(), anno.getPageNumber());
			if (nextAnno != null) {
				nextAnno.showHandles(false);
       		 	annView.refreshSlightlyBiggerRect(nextAnno.getRefreshRect());
			}
			return true;
        }
        catch (Exception exp) {
            // Any failure is reported as false.
            return false;
        }
    }

    /*
     * @see com.ibm.mm.viewer.PAbstractTask#undoIt()
     */
    boolean undoIt() {
        try {
			nextAnno = annoModel.removeAnnotation(anno);
			annView.refreshSlightlyBiggerRect(anno.getRefreshRect());

            if( nextAnno == null )
          		return true;

			/*
			 * Show the selection handles on the annotation that follows
			 * the removed one.
			 */

			nextAnno.showHandles(true);
       		annView.refreshSlightlyBiggerRect(nextAnno.getRefreshRect());
			return true;
		}
		catch (Exception exp) {
			return false;
		}
    }
}
