package com.ibm.mm.server.persistence.navigation.model;

/**
 * <p>Interface of a shared navigation model root object.</p>
 */
public interface SharedCompositeRoot
extends CompositeNode
{
	/**
	 * This adds no methods to CompositeNode; the type alone lets deepCopy and the input parser
	 * tell a shared root apart.
	 */
	public static final String COPYRIGHT =
		"Licensed Materials - Property of IBM, " +
		", " +
		"(C) 5724-U69 Copyright IBM Corp. 2008, 2010 - " +
		"All Rights reserved. " +
		"US Government Users Restricted Rights - Use, duplication or disclosure restricted by " +
		"GSA ADP Schedule Contract with IBM Corp.";
}
