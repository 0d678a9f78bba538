/*
 * Event reporting that an annotation changed position in a page's order, with the annotation set,
 * view and annotation, plus its old and new indexes. The constructor casts the source to
 * CMBAnnotationSet, so another source type throws ClassCastException.
 */
package com.ibm.mm.viewer.annotation;

import java.util.EventObject;

/**
 * An annotation has been reordered on a page.
 * <p>
 * 
 */

public class CMBAnnotationReorderedEvent extends EventObject
{
	private static final String copyright =
			"Licensed Materials - Property of Northwind\nNorthwind Enterprise Information Portal  for Multiplatforms V8.1 (program number 5724-B43)\n(c ) Copyright Northwind 1998, 2002.  All Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Northwind\n";

	private CMBAnnotationSet annoModel;
	private CMBAnnotationView annoView;
	private CMBPageAnnotation annotation;
	/**
	 * Both indexes are stored as given, with no range or equality check, so an event with
	 * origIndex equal to newIndex is possible.
	 */
	private int origIndex;
	private int newIndex;

	public CMBAnnotationReorderedEvent(Object source,
	CMBAnnotationView annView,
	CMBPageAnnotation _annotation,
	int _origIndex,
	int _newIndex)
	{
		super(source);
		annoModel = (CMBAnnotationSet)source;
		annoView = annView;
		annotation = _annotation;
		origIndex = _origIndex;
		newIndex = _newIndex;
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

	public int getOrigIndex()
	{
		return origIndex;
	}

	public int getNewIndex()
	{
		return newIndex;
	}
}
