/*
 * Event reporting an annotation moved on a page, carrying the annotation set, view and annotation,
 * plus the new and old points. The constructor casts the source to CMBAnnotationSet, so another
 * source type fails with ClassCastException.
 */
package com.ibm.mm.viewer.annotation;

import java.awt.Point;
import java.util.EventObject;

/**
 * An annotation has been moved from its original location (oldPoint)
 * to another on the page (newPoint).
 * <p>
 * 
 */

public class CMBAnnotationMovedEvent extends EventObject
{
	private static final String copyright =
			"Licensed Materials - Property of Northwind\nNorthwind Enterprise Information Portal  for Multiplatforms V8.1 (program number 5724-B43)\n(c ) Copyright Northwind 1998, 2002.  All Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Northwind\n";

	private CMBAnnotationSet annoModel;
	private CMBAnnotationView annoView;
	private CMBPageAnnotation annotation;
	private Point newPoint;
	private Point oldPoint;

	/**
	 * The points come new first, then old. Swapping them at a call site would reverse the reported
	 * move. They are stored by reference, so later changes to those Point objects show through the
	 * getters.
	 */
	public CMBAnnotationMovedEvent(Object source,
	CMBAnnotationView annView,
	CMBPageAnnotation _annotation,
	Point _newPoint,
	Point _oldPoint)
	{
		super(source);
		annoModel = (CMBAnnotationSet)source;
		annoView = annView;
		annotation = _annotation;
		newPoint = _newPoint;
		oldPoint = _oldPoint;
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

	public Point getNewPoint()
	{
		return newPoint;
	}

	public Point getOldPoint()
	{
		return oldPoint;
	}
}
