package com.ibm.mm.framework.rest.next.user;

import java.util.Set;

/**
 * Supplies attribute definitions for a user or a group. The entity type constants below are the
 * values expected as entityType.
 */
public interface AttributeHandler {
	
	public static final String COPYRIGHT =
		"Licensed Materials - Property of Acme, "+
		", (C) 5724-U69 Copyright Acme Corp. 2008, 2010 - "+
		"All Rights reserved. US Government Users Restricted Rights - "+
		"Use, duplication or disclosure restricted by GSA ADP Schedule "+
		"Contract with Acme Corp.";

	/** entity type for users **/
	public static final String USER_ENTITY_TYPE = "User";
	
	/** entity type for groups **/
	public static final String GROUP_ENTITY_TYPE = "Group";
	
	/** Gets the set of properties that can be defined on a user/group. **/
	public Set<Attribute> getAttributes(String entityType, String attrName) throws Exception;
}
