/*
 * Carries one newly created page annotation to listeners, with the view it appeared in and the
 * annotation set that fired the event. The constructor sets every field once, and the getters only
 * read them back.
 */
package com.ibm.mm.viewer.annotation;

import java.util.EventObject;

public class CMBAnnotationCreatedEvent extends EventObject {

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

	public CMBAnnotationCreatedEvent(Object source, CMBAnnotationView view, CMBPageAnnotation anno) {
		super(source);
		// The source must be a CMBAnnotationSet, or this cast throws ClassCastException; a null
		// source already fails in the EventObject constructor.
		this.annoModel = (CMBAnnotationSet)source;
		this.annoView = view;
		this.annotation = anno;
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
}
