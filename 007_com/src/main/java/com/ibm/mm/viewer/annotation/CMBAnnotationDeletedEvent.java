/*
 * Reports a deleted page annotation with its set, its view and a second annotation that the caller
 * passes as the next one. The constructor fixes all four values, and the getters return them
 * unchanged.
 */
package com.ibm.mm.viewer.annotation;

import java.util.EventObject;

public class CMBAnnotationDeletedEvent extends EventObject {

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
	private CMBPageAnnotation nextAnnotation;

	public CMBAnnotationDeletedEvent(Object source, CMBAnnotationView view, CMBPageAnnotation anno, CMBPageAnnotation nextAnno) {
		super(source);
		// The same source is stored twice, once as the EventObject source and once cast as the
		// typed model; a source that is not a CMBAnnotationSet throws ClassCastException here.
		this.annoModel = (CMBAnnotationSet)source;
		this.annoView = view;
		this.annotation = anno;
		this.nextAnnotation = nextAnno;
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

	public CMBPageAnnotation getNextAnnotation() {
		return nextAnnotation;
	}

}
