/*
 * Holds the literals used to build the configuration feed: the config id scheme and query pieces,
 * the feed and entry titles and categories, the mime types, and the element and attribute names of
 * the preferences XML. It extends Constants, so implementing or referencing it also exposes those
 * inherited names.
 */
package com.ibm.mm.framework.rest.next.config;

import com.ibm.mashups.atom.Constants;

/**
 * Constants used by the config feed.
 */
public interface TempConstants extends Constants {
	
	String COPYRIGHT = "Licensed Materials - Property of IBM, , (C) 5724-U69 Copyright IBM Corp. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	String ATOM_CONTENT_TYPE_XML = "application/xml";

	String CONFIG = "config"; //$NON-NLS-1$
	/**
	 * These are chars: appended to a String they become characters, but char plus char would add
	 * their numeric codes instead.
	 */
	char COL = ':';
	char EQUALS = '=';
	char QUESTION_MARK = '?';
	String URI_PARAM = "uri";

	
	String FEED_TITLE = "IBM Lotus Mashups Configuration Feed";
	String ENTRY_TITLE = " Config Provider";
	String ENTRY_CAT_CONFIG = "configuration";
	String ENTRY_CAT_MASHUPS = "IBM Lotus Mashups";
	
	String LINK_TYPE_ATOM = "application/atom+xml";

	String PREFERENCES_PREFERENCES = "preferences";
	String PREFERENCES_ROOT = "root";
	String PREFERENCES_SYSTEM = "system";
	String PREFERENCES_TYPE = "type";
	String PREFERENCES_MAP = "map";
	String PREFERENCES_NODE = "node";
	String PREFERENCES_ENTRY = "entry";
	String PREFERENCES_NAME = "name";
	String PREFERENCES_KEY = "key";
	String PREFERENCES_VALUE = "value";

}
