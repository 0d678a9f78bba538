/*
 * Collects string constants for catalog XML element and attribute names, grouped by catalog,
 * common fields, categories, resources, localized text and includes; the E_ prefix marks element
 * names and A_ attribute names. Fields of an interface are implicitly public, static and final, so
 * any class that implements it can use these names unqualified.
 */
package com.ibm.mm.server.persistence.catalog.util;

public interface CatalogConstants {
	
	static final String COPYRIGHT =
		"Licensed Materials - Property of Contoso Ltd., , " +
		"(C) 5724-U69 " +
		"Copyright Contoso Ltd. 2008, 2010 - " +
		"All Rights reserved. US Government Users " +
		"Restricted Rights - Use, duplication or disclosure restricted by " +
		"GSA ADP Schedule Contract with Contoso Ltd.";
	
	//
	// Catalog elements
	//
	public static final String E_CATALOG = "catalog";
	/**
	 * Attribute names here are plain local names; only A_QUAL_LANG carries a namespace prefix.
	 */
	public static final String A_IDENTIFIER = "id";
	public static final String A_UNIQUE_NAME = "unique-name";
	public static final String A_CATALOG_ID = "catalog-id";
	
	//
	// Common Elements
	//
	public static final String E_TITLE = "title";
	public static final String E_DESCRIPTION = "description";
	public static final String E_SHORT_DESCRIPTION = "shortDescription";

	public static final String E_METADATA = "metadata";
	
	public static final String E_CREATED = "created";
	public static final String E_LAST_MODIFIED = "last-modified";

	//
	// Catalog elements
	//
	public static final String E_OWNER = "owner"; 	
	public static final String E_RESOURCE_TYPE = "resource-type";
	
	//
	// Category
	//
	public static final String E_CATEGORIES = "categories";
	public static final String E_CATEGORY = "category";
	public static final String E_CATALOG_ENTRY_SET = "entries";
	public static final String E_CATALOG_NODE = "entry";
	public static final String A_NAME = "name";
	/**
	 * Has the same value as E_CATEGORY, just as A_CATALOG has the same value as E_CATALOG; they
	 * are separate constants, so changing one leaves the other as it is.
	 */
	public static final String A_CATEGORY = "category";
	
	//
	// Resource elements
	//
	public static final String E_DEFINITION_URL = "definition";
	public static final String E_CONTENT_URL = "content";
	public static final String E_PREVIEW_URL = "preview";

	public static final String E_ICON_URL = "icon";
	
	public static final String E_PREVIEW_TN_URL = "previewThumbnail";
	public static final String E_HELP_URL = "help";
	
	//
	// Descriptions
	//
	public static final String E_NLS_STRING = "nls-string";
	public static final String A_LANG = "lang"; 
	/**
	 * The XML standard binds the xml prefix to a fixed namespace, so this qualified form needs no
	 * namespace declaration, unlike the bare A_LANG.
	 */
	public static final String A_QUAL_LANG = "xml:lang"; 
	
	//
	// Valid catalogs to include in this one
	// 
	public static final String E_INCLUDE = "include";
	public static final String A_CATALOG = "catalog";

	
	public static final String DEFAULT_NAMESPACE = "";
	
}
