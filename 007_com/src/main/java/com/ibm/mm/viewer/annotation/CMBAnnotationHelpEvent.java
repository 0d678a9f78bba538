package com.ibm.mm.viewer.annotation;

import java.util.EventObject;

/**
 * Event requesting help for an annotation engine.
 *
 */
public class CMBAnnotationHelpEvent extends EventObject {

	private static final String copyright =
		"Licensed Materials - Property of Examplesoft\n"+
		"Examplesoft DB2 Content Manager Enterprise Edition V8 (program number 5724-B19)\n"+
		"(c ) Copyright Examplesoft Corp.  1998, 2004.  All Rights Reserved.\n"+
		"US Government Users Restricted Rights -\n"+
		"Use, duplication or disclosure restricted by GSA ADP Schedule\n"+
		"Contract with Examplesoft Corporation\n";

	/**
	 *
	 * @param source = the object that fired the event
	 */
	public CMBAnnotationHelpEvent(Object source) {
		// The event carries only the source, so listeners learn nothing else from it. The source
		// is not cast to any type.
		super(source);
	}
}
