/*
 * Reports that the properties of a page annotation changed. Listeners get the set, the view and
 * the annotation. When the five-argument constructor was used, they also get two annotation
 * objects holding the properties before and after the change.
 */
package com.ibm.mm.viewer.annotation;

import java.util.EventObject;

//******************************************************************************
// Class Name:       CMBAnnotationPropertiesUpdatedEvent
//
// Description:      Event for an annotation whose properties were updated.
//                  It may carry the old and the new properties.
//******************************************************************************

public class CMBAnnotationPropertiesUpdatedEvent extends EventObject {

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
	 * Stays null unless the five-argument constructor supplied it, so listeners must check for
	 * null before reading the old or new properties.
	 */
	private CMBPageAnnotation oldProperties = null;
	private CMBPageAnnotation newProperties = null;

	public CMBAnnotationPropertiesUpdatedEvent(Object source, CMBAnnotationView view, CMBPageAnnotation anno) {
		super(source);
		// A source that is not a CMBAnnotationSet makes this cast throw ClassCastException.
		this.annoModel = (CMBAnnotationSet)source;
		this.annoView = view;
		this.annotation = anno;
	}

	/**
	 * Works like the three-argument form and also stores the before and after snapshots; either
	 * one is still null if the caller passes null.
	 */
	public CMBAnnotationPropertiesUpdatedEvent(Object source, CMBAnnotationView view, CMBPageAnnotation anno, CMBPageAnnotation oldProps, CMBPageAnnotation newProps) {
		super(source);
		this.annoModel = (CMBAnnotationSet)source;
		this.annoView = view;
		this.annotation = anno;
		this.oldProperties = oldProps;
		this.newProperties = newProps;
	}

	/**
	 * Returns the annoModel.
	 *
	 * @return
	 */
	public CMBAnnotationSet getAnnotationModel() {
		return annoModel;
	}

	/**
	 * Returns the annoView.
	 *
	 * @return
	 */
	public CMBAnnotationView getAnnotationView() {
		return annoView;
	}

	/**
	 * Returns the annotation.
	 *
	 * @return
	 */
	public CMBPageAnnotation getAnnotation() {
		return annotation;
	}

	/**
	 * Returns the oldProperties.
	 *
	 * @return
	 */
	public CMBPageAnnotation getOldProperties() {
		// Null when the event was built with the three-argument constructor.
		return oldProperties;
	}

	/**
	 * Returns the newProperties.
	 *
	 * @return
	 */
	public CMBPageAnnotation getNewProperties() {
		// Null under the same conditions as getOldProperties.
		return newProperties;
	}

}
