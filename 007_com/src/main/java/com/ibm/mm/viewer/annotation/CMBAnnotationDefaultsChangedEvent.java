package com.ibm.mm.viewer.annotation;

import java.util.EventObject;

//******************************************************************************
// Class Name:       CMBAnnotationDefaultsChangedEvent
//
// Description:      Indicates that the current set of default
//					 properties has changed.
//******************************************************************************

public class CMBAnnotationDefaultsChangedEvent extends EventObject {
	/**
	 * This holds a Class object, not a name string. Unlike the other annotation events, the source
	 * is kept untyped and never cast.
	 */
	private Class annotationClassName;

	public CMBAnnotationDefaultsChangedEvent(Object source, Class className) {
		super(source);
		this.annotationClassName = className;
	}

	public Class getAnnotationClassName() {
		return annotationClassName;
	}

}
