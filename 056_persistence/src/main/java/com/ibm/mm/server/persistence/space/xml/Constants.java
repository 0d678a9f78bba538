/*
 * Holds the string names used as tags and attributes by the persistence code. As interface fields
 * they are implicitly public, static and final compile-time constants, so classes that use them
 * get the values copied in at compile time and must be recompiled after a change.
 */
package com.ibm.mm.server.persistence.space.xml;

public interface Constants {
	/*
	 * Global Constants for persistence layers.
	 * Tags for dataTypes, attributes and values
	 */

	public static final String COPYRIGHT =
		"Licensed Materials - Property of Example Corp., , " +
		"(C) 5724-U69 Copyright Example Corp. 2008, 2010 - All Rights reserved. " + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	/**
	 * SPACE and E_SPACE both hold "space", so code using either name reads and writes the same
	 * tag.
	 */
	public static final String SPACE = "space";
	public static final String SHARED_SPACES = "shared-spaces";
	/**
	 * ID and A_ID hold the same string, so either name matches the same tag.
	 */
	public static final String ID = "id";
	public static final String A_ID = "id";
	public static final String OWNER = "owner";

	// default namespace
	public static final String DEFAULT_NAMESPACE = "";
	// space
	
	public static final String E_SPACE = "space";
	public static final String E_CREATED = "created";
	public static final String E_LAST_MODIFIED = "last-modified";
	/**
	 * These identifier names use camel case, unlike the hyphenated names above, and must be
	 * matched exactly because string comparison is case-sensitive.
	 */
	public static final String E_THEMEID = "themeId";
	public static final String E_TEMPLATEID = "templateId";
	public static final String E_ROOTNAVID = "rootNavigationId";
	public static final String E_OWNED_SPACES = "owned-spaces";
	public static final String E_TITLE = "title";
	public static final String E_DESCRIPTION = "description";
	// metadata
	public static final String E_METADATA = "metadata";
	// nls string
	public static final String E_NLS_STRING = "nls-string";
	public static final String A_LANG = "lang";
	// metadata name attribute
	public static final String A_NAME = "name";

}
