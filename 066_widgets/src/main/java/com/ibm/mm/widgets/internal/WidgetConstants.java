/*
 * Element and attribute names used to read widget, category, parameter and localized-text
 * contributions from the extension registry, available unqualified to the types that implement
 * this interface.
 */
package com.ibm.mm.widgets.internal;

interface WidgetConstants {
	
	public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp., , (C) 5724-U69 Copyright Example Corp. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	public static final String WIDGET_ELEMENT = "iWidget";
	/**
	 * Names both the category element and, in WidgetExtension, the attribute read for a widget's
	 * category; CATEGORY_ATTR holds the same text.
	 */
	public static final String WIDGET_CATEGORY = "category";
	public static final String ID_ATTR = "id";
	public static final String WIDGET_DEF_ATTR = "definitionUrl";
	public static final String CATEGORY_ATTR = "category";
	public static final String ICON_ATTR = "icon";
	
	public static final String PARAM_ELEMENT = "param";
	public static final String PARAM_NAME_ATTR = "name";
	public static final String PARAM_VALUE_ATTR = "value";
	
	public final static String DESCRIPTION_ELEMENT = "description";
	public final static String TITLE_ELEMENT = "title";
	public final static String NLSSTRING_ELEMENT = "nls-string";
	public static final String LANG_ATTR = "lang";
	
}
