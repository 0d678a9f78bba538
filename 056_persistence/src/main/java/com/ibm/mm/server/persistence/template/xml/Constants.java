/*
 * Declares the fixed string names shared by the template XML persistence code, with no behaviour
 * of its own.
 */
package com.ibm.mm.server.persistence.template.xml;

/**
 * Interface fields are implicitly public, static and final, so implementing classes can use these
 * names unqualified. Each value is a compile-time constant that is inlined into the code using it,
 * so changing one requires recompiling those users.
 */
public interface Constants {
	
	static final String COPYRIGHT = 
		"Licensed Materials - Property of IBM, " +
		", " +
		"(C) 5724-U69 Copyright IBM Corp. 2008, 2010 - All Rights reserved. " +
		"US Government Users Restricted Rights - Use, duplication or disclosure " +
		"restricted by GSA ADP Schedule Contract with IBM Corp.";

	// main elements and attributes
	static final String TEMPLATE   = "template";
	static final String TYPE       = "template-type";
	static final String ID         = "id";
	static final String OWNER      = "owner";
	
	// namespace, none for now
	static final String DEFAULT_NAMESPACE = "";
	
	// basic elements and attributes
	static final String E_CREATED          = "created";
	static final String E_LAST_MODIFIED    = "last-modified";
	static final String E_THEMEID          = "themeId";
	
	// localized elements and attributes
	static final String E_TITLE            = "title";
	static final String E_DESCRIPTION      = "description";
	static final String E_NLS_STRING       = "nls-string";
	static final String A_LANG             = "lang";
	static final String A_NAME             = "name";
	
}
