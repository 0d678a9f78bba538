/*
 * Holds the strings ModelURI parses with: model schemes lm and nm, the : and @ separators, the
 * collection keyword and id/cid prefixes.
 */
package com.ibm.mm.framework.rest.next.model.uri;

public interface Constants {

	public static final String LAYOUT_MODEL_SCHEME = "lm";
	public static final String NAVIGATION_MODEL_SCHEME = "nm";
	
	public static final String SCHEME_SEPARATOR = ":";
	public static final String AT = "@";	
	public static final String COLLECTION = "collection";
	
	public static final String ID_SCHEME = "id";
	public static final String CID_SCHEME = "cid";
	
	
}
