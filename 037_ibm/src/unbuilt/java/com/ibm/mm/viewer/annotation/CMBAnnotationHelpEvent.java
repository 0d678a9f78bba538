/*
 * Event with no payload beyond its source, signalling that help on annotations was asked for.
 * Unlike the other annotation events, the source is not cast, so any non-null object is accepted.
 */
package com.ibm.mm.viewer.annotation;

import java.util.EventObject;

/**
 * Help has been requested for annotations.
 * <p>
 * 
 */

public class CMBAnnotationHelpEvent extends EventObject
{
	private static final String copyright =
			"Licensed Materials - Property of Northwind\nNorthwind Enterprise Information Portal  for Multiplatforms V8.1 (program number 5724-B43)\n(c ) Copyright Northwind 1998, 2002.  All Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Northwind\n";

	public CMBAnnotationHelpEvent(Object source)
	{
		super(source);
	}
}
