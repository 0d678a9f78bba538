/*
 * Contract for a parser that returns widgets and wires. getWidgets gives a map from string keys to
 * per-widget maps with Object values, and getWires gives a Vector of string-to-string maps. The
 * interface also declares a set of shared string names.
 */
package com.ibm.mashups.rest.next;

import com.ibm.mashups.exceptions.ObjectNotFoundException;

import java.util.HashMap;
import java.util.Vector;

public interface IIndexHtmlParser {

	public static final String COPYRIGHT = "Licensed Materials - Property of IBM, , (C) 5724-U69 " +
	"Copyright IBM Corp. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or " +
	"disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	
	/**
	 * Fields declared in an interface are implicitly public static final, so these names can be
	 * read as constants on any implementation.
	 */
	public static final String IS_TARGET_EVENT = "isTargetEvent";
	public static final String LAYOUT_DATA = "layoutdata";
	public static final String LOCATION_STYLE = "locationstyle";
	public static final String COLUMN = "column";
	public static final String WIDGET_BODY_HEIGHT = "widget-body-height";
	public static final String VISIBLE = "visible";
	public static final String SKIN = "skin";
	public static final String WIDGET_ID = "widgetid";
	public static final String WIDGET_URL = "widgetUrl";
	public static final String IS_WIDGET_URL_MAPPED = "isWidgetURLMapped";
	public static final String PORTLET_PREFERENCE = "portletPreference";
	public static final String ICON_URL = "iconUrl";
	public static final String TITLES = "titles";
	public static final String DESCRIPTIONS = "descriptions";
	
	/**
	 * Throws ObjectNotFoundException when lookup fails. Values are typed Object, so callers must
	 * cast each attribute to its actual type.
	 */
	public abstract HashMap<String, HashMap<String, Object>> getWidgets() throws ObjectNotFoundException;

	public abstract Vector<HashMap<String, String>> getWires();
}
