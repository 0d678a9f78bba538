/*
 * Defines a checked exception type holding nothing but the message text given at construction.
 */
package com.ibm.mm.framework.rest.next.json.exception;

public class ResourcesJSONMalformedJsonParm extends Exception{
	private static final String COPYRIGHT = "Licensed Materials - Property of IBM, , (C) 5724-U69 Copyright IBM Corp. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * Callers must catch or declare it; id becomes the message.
	 */
	public ResourcesJSONMalformedJsonParm(String id) {
		super(id);
	}
}
