/*
 * Declares node state held as ID strings, a parent ID and a next ID, plus a query for whether a
 * fix-up is still needed and a call that marks it done.
 */
package com.ibm.mm.server.persistence.navigation.model;

public interface InternalNode {
	
	public static final String COPYRIGHT = "Licensed Materials - Property of Contoso, " + "" + 
    ", (C) 5724-U69 Copyright Contoso Ltd. 2008, 2010 - " + "All Rights reserved. " + 
    "US Government Users Restricted Rights - Use, " + "duplication or disclosure restricted by " + 
    "GSA ADP Schedule Contract with Contoso Ltd.";
	
	boolean needsFixUp();
	
	void fixUpDone();
	
	public String getParentId();

	public void setParentId(String parentId);
	
	public String getNextId();

	public void setNextId(String nextId);		
}
