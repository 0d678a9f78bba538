/*
 * Event carrying the annotation set, view and annotation involved when an annotation is created on
 * a page. The constructor casts the source to CMBAnnotationSet, so any other source type throws
 * ClassCastException there. getAnnotationModel returns the same object as getSource.
 */
package com.ibm.mm.viewer.annotation;

import java.util.EventObject;

/**
 * An annotation has been created in a page.
 * 
 */

public class CMBAnnotationCreatedEvent extends EventObject
{
	private static final String copyright =
			"Licensed Materials - Property of Northwind\nNorthwind Enterprise Information Portal  for Multiplatforms V8.1 (program number 5724-B43)\n(c ) Copyright Northwind 1998, 2002.  All Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Northwind\n";

	private CMBAnnotationSet annoModel;
	private CMBAnnotationView annoView;
	private CMBPageAnnotation annotation;

	/**
	 * The arguments are stored as given, and none of them is checked for null.
	 */
	public CMBAnnotationCreatedEvent(Object source,
	CMBAnnotationView annView,
	CMBPageAnnotation _annotation)
	{
		super(source);
		annoModel = (CMBAnnotationSet)source;
		annoView = annView;
		annotation = _annotation;
	}

	public CMBAnnotationSet getAnnotationModel()
	{
		return annoModel;
	}

	public CMBAnnotationView getAnnotationView()
	{
		return annoView;
	}

	public CMBPageAnnotation getAnnotation()
	{
		return annotation;
	}
}
