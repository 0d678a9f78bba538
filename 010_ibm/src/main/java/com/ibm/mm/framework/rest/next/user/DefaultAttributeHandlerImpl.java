/*
 * Supplies fixed attribute definitions for users and groups, optionally narrowed to one attribute
 * name. getAttributes first reads a look-aside setting from the platform configuration, then
 * dispatches to a per-entity getter that builds its set lazily, once, into an unmodifiable static
 * set shared by all instances. Because the setting is read before the user set is built, it
 * decides whether five extra user attributes are included, and later changes to the setting do not
 * affect a set that is already built.
 */
package com.ibm.mm.framework.rest.next.user;

import com.ibm.mm.framework.Platform;

public class DefaultAttributeHandlerImpl implements AttributeHandler {
	private static final String COPYRIGHT =
	    "Licensed Materials - Property of Acme, "+
	    ", (C) 5724-U69 Copyright Acme Corp. 2008, 2010 - "+
	    "All Rights reserved. US Government Users Restricted Rights - "+
	    "Use, duplication or disclosure restricted by GSA ADP Schedule "+
	    "Contract with Acme Corp.";

	/**
	 * Returned whenever a name filter matches nothing; it is immutable, so callers cannot add to
	 * it.
	 */
	private static final java.util.Set<Attribute> EMPTY_ATTRIBUTE_SET =
		java.util.Collections.emptySet();
	
	private static final String CN          = "cn";
	private static final String DESCRIPTION = "description";
	
	// lazy initialized sets of attribute definitions
	private static volatile java.util.Set<Attribute> userAttributes  = null;
	private static volatile java.util.Set<Attribute> groupAttributes = null;
	
	/**
	 * Set after the first configuration read so that later calls skip the lookup; USE_LOOKASIDE
	 * keeps its default of true unless the configured value is "false" in any letter case.
	 */
	private static volatile boolean USE_LOOKASIDE_CHECKED = false;
	private static boolean USE_LOOKASIDE = true;

	@Override
	public final java.util.Set<Attribute> getAttributes(String entityType, String attrName){
		// read the look-aside setting from the configuration once
		if (!USE_LOOKASIDE_CHECKED) {
			String useLookAside = Platform.getInstance().getConfigService().getString("com.ibm.mashups.user.useLookAside");
			if (useLookAside != null && useLookAside.length() > 0 && "false".equalsIgnoreCase(useLookAside)) {
				USE_LOOKASIDE = false;
			}
			USE_LOOKASIDE_CHECKED = true;
		}
		// Only the exact string Group selects group attributes, and any other entity type,
		// including null, gets the user attributes.
		if (GROUP_ENTITY_TYPE.equals(entityType)){
			return getGroupAttributes(attrName);
		}
		return getUserAttributes(attrName);
	}
	
	private static void addAttribute(java.util.Set<Attribute> attrs,
			String attrName, String attrType, boolean isMultiValue){
		Attribute attr = new Attribute();
		attr.setAttributeName(attrName);
		attr.setType(attrType);
		attr.setMultiValue(isMultiValue);
		attrs.add(attr);
	}
	
	/**
	 * Called after an unsynchronized null check, so re-checking inside the synchronized method
	 * keeps concurrent first callers from building the set twice, and the volatile field publishes
	 * the finished set.
	 */
	private static synchronized void createUserAttributes(){
		if (null == userAttributes){
			// The set is built in a temporary collection and published only when complete, so
			// readers never see a partial set.
			java.util.HashSet<Attribute> tempSet = new java.util.HashSet<Attribute>(3);
			addAttribute(tempSet, CN, Attribute.STRING, false);
			addAttribute(tempSet, "principalName", Attribute.STRING, false);
			addAttribute(tempSet, "uid", Attribute.STRING, false);
			
			if ( USE_LOOKASIDE ) {
				addAttribute(tempSet, "com.ibm.mashups.user.AUTO_WIRE_ENABLED_NOTIFICATIONS", Attribute.STRING, false);
				addAttribute(tempSet, "com.ibm.mashups.user.AUTO_WIRE_DISABLED_NOTIFICATIONS", Attribute.STRING, false);
				addAttribute(tempSet, "com.ibm.mashups.user.DEFAULT_SPACE", Attribute.STRING, false);
				addAttribute(tempSet, "com.ibm.mashups.user.MODEL_SPACE_ID", Attribute.STRING, false);
				addAttribute(tempSet, "com.ibm.mashups.user.WHERE_TO_GO_WHEN_LOGIN", Attribute.STRING, false);
			}
			
			userAttributes = java.util.Collections.unmodifiableSet(tempSet);
		}
	}
	
	private static java.util.Set<Attribute> getUserAttributes(String attrName){
		if (null == userAttributes){
			createUserAttributes();
		}
		// no attribute filter
		if (null == attrName){
			return userAttributes;
		}
		// filter by attrName
		for (java.util.Iterator<Attribute> itr = userAttributes.iterator(); itr.hasNext();){
			Attribute attr = itr.next();
			// Matching is exact and case-sensitive and returns a new singleton set holding the
			// first match, e.g. uid yields the uid definition while UID yields the empty set.
			if (attr.getAttributeName().equals(attrName)){
				java.util.HashSet<Attribute> tempSet = new java.util.HashSet<Attribute>(1);
				tempSet.add(attr);
				return java.util.Collections.unmodifiableSet(tempSet);
			}
		}
		return EMPTY_ATTRIBUTE_SET;
	}
	
	private static java.util.Set<Attribute> getGroupAttributes(String attrName){
		if (null == groupAttributes){
			createGroupAttributes();
		}
		
		// no attribute filter
		if (null == attrName){
			return groupAttributes;
		}
		// filter by attrName
		for (java.util.Iterator<Attribute> itr = groupAttributes.iterator(); itr.hasNext();){
			Attribute attr = itr.next();
			if (attr.getAttributeName().equals(attrName)){
				java.util.HashSet<Attribute> tempSet = new java.util.HashSet<Attribute>(1);
				tempSet.add(attr);
				return java.util.Collections.unmodifiableSet(tempSet);
			}
		}
		return EMPTY_ATTRIBUTE_SET;
	}
	
	private static synchronized void createGroupAttributes(){
		if (null == groupAttributes){
			java.util.HashSet<Attribute> tempSet = new java.util.HashSet<Attribute>(2);
			addAttribute(tempSet, CN, Attribute.STRING, false);
			addAttribute(tempSet, DESCRIPTION, Attribute.STRING, false);
			groupAttributes = java.util.Collections.unmodifiableSet(tempSet);
		}
	}
}
