/*
 * Event reporting that an annotation's properties other than location and size changed, giving the
 * annotation set, view and annotation. Its source must be a CMBAnnotationSet, since the
 * constructor casts it and throws ClassCastException for anything else.
 */
package com.ibm.mm.viewer.annotation;

import java.util.EventObject;

/**
 * An annotation's properties (other than location and size) has been updated
 * 
 */

public class CMBAnnotationPropertiesUpdatedEvent extends EventObject
{
	private static final String copyright =
			"Licensed Materials - Property of Northwind\nNorthwind Enterprise Information Portal  for Multiplatforms V8.1 (program number 5724-B43)\n(c ) Copyright Northwind 1998, 2002.  All Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Northwind\n";

	private CMBAnnotationSet annoModel;
	private CMBAnnotationView annoView;
	private CMBPageAnnotation annotation;

	/**
	 * Nothing is checked for null except the source, which EventObject rejects.
	 */
	public CMBAnnotationPropertiesUpdatedEvent(Object source,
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
