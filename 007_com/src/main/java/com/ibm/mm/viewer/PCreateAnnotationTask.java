/*
 * Adds an annotation to the viewer's currently selected annotation set as an undoable task and
 * removes it on undo. Before adding, doIt copies the set's image size, scale and rotation onto the
 * annotation and resets its own rotation to 0, then makes the new annotation the only selection.
 * Failures are printed and reported by returning false.
 */
package com.ibm.mm.viewer;

import com.ibm.mm.viewer.annotation.CMBAnnotationSet;
import com.ibm.mm.viewer.annotation.CMBPageAnnotation;

class PCreateAnnotationTask extends PAbstractTask {
    private static final String copyright = 
	"Licensed Materials - Property of ExampleSoft\n" +
	"© Copyright ExampleSoft  1998, 2006.  All Rights Reserved.\n" +
	"US Government Users Restricted Rights -\n" +
	"Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
	"Contract with ExampleSoft\n";
    CMBGenericDocViewer viewer = null;
    CMBPageAnnotation anno = null;

    PCreateAnnotationTask(
			  PTaskManager manager,
			  CMBGenericDocViewer viewer,
			  CMBPageAnnotation anno,
			  boolean doItNow
			  ) {
	super(manager);

	this.viewer = viewer;
	this.anno = anno;

	getManager().invokeTask(this, doItNow);
    }

    /**
     * Leaves viewer and anno null and does not invoke the task; doIt or undoIt on such a task
     * throws inside its try and returns false.
     */
    PCreateAnnotationTask(
			  PTaskManager manager
			  ) {
	super(manager);
    }

    public boolean doIt() {
	try {	    
	    CMBAnnotationSet selectedAnnoSet = viewer.getSelectedAnnotationSet();

	    anno.setImageHeight(selectedAnnoSet.getImageHeight());
	    anno.setImageWidth(selectedAnnoSet.getImageWidth());

	    // The product is stored as an int; for a scale of 2 and a factor of 50 the annotation gets
	    // 100.
	    int annotateScale = (int) (selectedAnnoSet.getScale() * selectedAnnoSet.getScaleFactor());
	    anno.setScaleNum(annotateScale);
	    anno.setRotation(selectedAnnoSet.getRotation());
	    anno.setAnnotationRotation(0);
					
	    selectedAnnoSet.addAnnotation(anno);
	    
	    // select the new annotation
	    selectedAnnoSet.setSelectedAnnotations(
				       new CMBPageAnnotation[] {anno});

	    return true;
	}
	catch (Exception e) {
	    e.printStackTrace();
	    return false;
	}
    }

    public boolean undoIt() {
	try {
	    viewer.getSelectedAnnotationSet().removeAnnotation(anno);
	    return true;
	}
	catch (Exception e) {
	    e.printStackTrace();
	    return false;
	}
    }

    public String getDescription() {
	return PViewerUtilities.getMessage("createAnnotationTask.description");
    }
}
