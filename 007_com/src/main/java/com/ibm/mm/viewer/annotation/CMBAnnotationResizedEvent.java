/*
 * Reports that a page annotation was resized, carrying its set, its view and two points the caller
 * gives for the new and the old dimensions. The single constructor sets every field, and each
 * getter returns its field as is.
 */
package com.ibm.mm.viewer.annotation;

import java.awt.Point;
import java.util.EventObject;

//******************************************************************************
// Class Name:       CMBAnnotationResizedEvent
//
// Description:  Event for a resized annotation. Old dimensions as well as
//               new dimensions are passed.
//******************************************************************************


public class CMBAnnotationResizedEvent extends EventObject
{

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
	private Point newPoint;
	private Point oldPoint;

	public CMBAnnotationResizedEvent(Object source, CMBAnnotationView view, CMBPageAnnotation anno, Point newPoint, Point oldPoint)
	{
		super(source);
		// Casting the source means only a CMBAnnotationSet can be the source of this event;
		// anything else throws ClassCastException.
		this.annoModel = (CMBAnnotationSet)source;
		this.annoView = view;
		this.annotation = anno;
		// The points are stored by reference, so later changes to either Point object show up in
		// the event.
		this.newPoint = newPoint;
		this.oldPoint = oldPoint;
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

	public java.awt.Point getNewPoint()
	{
		return newPoint;
	}

	public java.awt.Point getOldPoint()
	{
		return oldPoint;
	}
}
