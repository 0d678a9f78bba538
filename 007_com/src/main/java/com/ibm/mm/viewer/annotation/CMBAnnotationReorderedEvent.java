/*
 * Reports that a page annotation moved to another place in its set's order, carrying its set, its
 * view, its original index and its new index.
 */
package com.ibm.mm.viewer.annotation;

import java.util.EventObject;

public class CMBAnnotationReorderedEvent extends EventObject {

	private static final String copyright =
		"Licensed Materials - Property of Examplesoft\n"+
		"Examplesoft DB2 Content Manager Enterprise Edition V8 (program number 5724-B19)\n"+
		"(c ) Copyright Examplesoft Corp.  1998, 2004.  All Rights Reserved.\n"+
		"US Government Users Restricted Rights -\n"+
		"Use, duplication or disclosure restricted by GSA ADP Schedule\n"+
		"Contract with Examplesoft Corporation\n";

    private CMBAnnotationSet annoModel;
	private CMBAnnotationView annoView;
	private CMBPageAnnotation annotation;
	/**
	 * Both indexes are stored exactly as passed, with no range check, so they are only as valid as
	 * the values the caller supplied.
	 */
	private int origIndex;
	private int newIndex;

	public CMBAnnotationReorderedEvent(Object source, CMBAnnotationView view, CMBPageAnnotation anno, int origIndex, int newIndex) {
		super(source);
		// Throws ClassCastException if the source is not a CMBAnnotationSet.
		this.annoModel = (CMBAnnotationSet)source;
		this.annoView = view;
		this.annotation = anno;
		this.origIndex = origIndex;
		this.newIndex = newIndex;
	}

	public CMBAnnotationSet getAnnotationModel() {
    	return annoModel;
    }

	public CMBAnnotationView getAnnotationView() {
    	return annoView;
    }

	public CMBPageAnnotation getAnnotation() {
		return annotation;
	}

	public int getOrigIndex() {
		return origIndex;
	}

	public int getNewIndex() {
		return newIndex;
	}

}
