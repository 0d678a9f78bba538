/*
 * Reports a change of annotation selection together with its set and view. The three-argument
 * constructor wraps a single annotation in a one-element array with no previous selection. The
 * four-argument constructor takes the current and previous selections as arrays. getAnnotation
 * returns the first selected entry for listeners that need only one.
 */
package com.ibm.mm.viewer.annotation;

import java.util.EventObject;

public class CMBAnnotationSelectedEvent extends EventObject {

	private static final String copyright =
		"Licensed Materials - Property of Examplesoft\n"+
		"Examplesoft DB2 Content Manager Enterprise Edition V8 (program number 5724-B19)\n"+
		"(c ) Copyright Examplesoft Corp.  1998, 2004.  All Rights Reserved.\n"+
		"US Government Users Restricted Rights -\n"+
		"Use, duplication or disclosure restricted by GSA ADP Schedule\n"+
		"Contract with Examplesoft Corporation\n";

    private CMBAnnotationSet annoModel;
	private CMBAnnotationView annoView;
	private CMBPageAnnotation[] selectedAnnotations;
	private CMBPageAnnotation[] previousSelection;

	public CMBAnnotationSelectedEvent(Object source, CMBAnnotationView view, CMBPageAnnotation anno) {
		super(source);
		this.annoModel = (CMBAnnotationSet)source;
		this.annoView = view;
		// Wrapping keeps getSelectedAnnotations uniform for both constructors; a null anno yields
		// the array {null}, so getAnnotation then returns null.
		this.selectedAnnotations = new CMBPageAnnotation[1];
		this.selectedAnnotations[0] = anno;
		this.previousSelection = null;
	}
	public CMBAnnotationSelectedEvent(Object source, CMBAnnotationView view, CMBPageAnnotation[] annList, CMBPageAnnotation[] prevAnnList) {
		super(source);
		this.annoModel = (CMBAnnotationSet)source;
		this.annoView = view;
		// Both arrays are kept by reference, not copied; annList must be non-null for
		// getAnnotation to work, while prevAnnList may be null.
		this.selectedAnnotations =  annList;
		this.previousSelection =  prevAnnList;
	}

	public CMBAnnotationSet getAnnotationModel() {
    	return annoModel;
    }

	public CMBAnnotationView getAnnotationView() {
    	return annoView;
    }

	/**
	 * Returns the first selected annotation, or null if none is selected.
	 *
	 * @return
	 */
	public CMBPageAnnotation getAnnotation() {
		if (selectedAnnotations.length > 0) {
			return selectedAnnotations[0];
		} else {
			return null;
		}
	}

	public CMBPageAnnotation[] getSelectedAnnotations() {
		return selectedAnnotations;
	}

	public CMBPageAnnotation[] getPreviousSelection() {
		return previousSelection;
	}

}
