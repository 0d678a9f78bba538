package com.ibm.mm.framework.rest.next.wire;

import com.ibm.mashups.atom.Constants;

/**
 * Interface to host constants
 */
public interface TempConstants extends Constants {
	/**
	 * Interface fields are implicitly public, static and final. This type also exposes every
	 * constant inherited from Constants.
	 */
	final static String COPYRIGHT =  "Licensed Materials - Property of IBM, , (C) 5724-U69 Copyright IBM Corp. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";		

	/**
	 * Tags not defined in OTB constants
	 */
	public final static String IDENTIFIER = "identifier";
	public final static String ELEMENT_WIRE_LOCAL            = "wire";
	public final static String ELEMENT_IS_IMMEDIATE_SWITCH_LOCAL   = "isimmediateswitch";
	/**
	 * Strings not defined in OTB constants
	 */
	public final static char   QUESTION_MARK        = '?';
	/**
	 * Joined in the order QUESTION_MARK, URI_PARAM, EQUALS, these give "?uri=".
	 */
	public final static String URI_PARAM            = "uri";
	public final static char   EQUALS               = '=';
	public final static char   COL                  = ':';
	
	/**
	 * Extension of the OTB namespace
	 */
	public final static String XMLNM_CM        = "fragment";
	public final static String XMLNM_PM        = "pm";
	public final static String XMLNM_CE        = "ce";

	/**
	 * Filters on web pages
	 */
	public final static String SOURCE_PAGE           = "sourcePage";
	public final static String SOURCE_PORTLET_WINDOW = "sourcePortletWindow";
	public final static String TARGET_PAGE			 = "targetPage";
	public final static String TARGET_PORTLET_WINDOW = "targetPortletWindow";

	/**
	 * Restricts to wires with matching source event based on the ObjectID
	 */
	public final static String SOURCE_EVENT = "communicationSource";

	/**
	 * Restricts to wires with matching target event based on the ObjectID
	 */
	public final static String TARGET_EVENT = "communicationTarget";

	/**
	 * Query parameter to a widget to indicate the internal name of the expanded widget.
	 */
	public final static String INTERNAL_NAME = "internalName";	
	
	/**
	 * The create, delete and update sink factories hand these method names to the request wrapper.
	 * GET is not used by those factories.
	 */
	public final static String HTTP_OP_DELETE			= "DELETE";
	public final static String HTTP_OP_POST				= "POST";
	public final static String HTTP_OP_PUT				= "PUT";
	public final static String HTTP_OP_GET				= "GET";
	
	/**
	 * Same text as "model" + COL + INTERNAL_NAME, that is "model:internalName".
	 */
	public final static String MODEL_QNAME = "model:internalName";
}
