package com.ibm.mm.beans.workflow.event;

import com.ibm.mm.beans.CMBEventBase;

/**
 * This event contains all reply data and return codes from the requests service.
 * The request determines the data member defined in the event class.
 */

public class CMBWorkListReplyEvent extends CMBEventBase
{
	/**
	 * Reply ID (value): CMB_WORKFLOW_REPLY_WORKNOTIFICATIONS .
	 */
	public static final int CMB_WORKFLOW_REPLY_WORKNOTIFICATIONS = 10201;
	/**
	 * Reply ID (value): CMB_WORKFLOW_REPLY_WORKLISTS .
	 */
	public static final int CMB_WORKFLOW_REPLY_WORKLISTS = 10202;
	/**
	 * Reply ID (value): CMB_WORKFLOW_REPLY_WORKFLOWS.
	 */
	public static final int CMB_WORKFLOW_REPLY_WORKFLOWS = 10203;
	/**
	 * Reply ID (value): CMB_WORKFLOW_REPLY_WORKFLOW_TEMPLATES.
	 */
	public static final int CMB_WORKFLOW_REPLY_WORKFLOW_TEMPLATES = 10204;
	/**
	 * Reply ID (value): CMB_WORKFLOW_REPLY_ACTION.
	 */
	public static final int CMB_WORKFLOW_REPLY_ACTION = 10205;
	/**
	 * Reply ID (value): CMB_WORKFLOW_REPLY_WORKFLOW_TEMPLATE_NAMES.
	 */
	public static final int CMB_WORKFLOW_REPLY_WORKFLOW_TEMPLATE_NAMES = 10206;
	/**
	 * Reply ID (value):CMB_WORKFLOW_REPLY_WORKLIST_BYNAME .
	 */
	public static final int CMB_WORKFLOW_REPLY_WORKLIST_BYNAME = 10207;
	/**
	 * Reply ID (value): CMB_WORKFLOW_REPLY_WORKITEM.
	 */
	public static final int CMB_WORKFLOW_REPLY_WORKITEM = 10208;
	/**
	 * Reply ID (value):CMB_WORKFLOW_REPLY_ACTION_LIST .
	 */
	public static final int CMB_WORKFLOW_REPLY_ACTION_LIST = 10209;
	/**
	 * Reply ID (value): CMB_WORKFLOW_REPLY_WORKLIST_NAMES.
	 */
	public static final int CMB_WORKFLOW_REPLY_WORKLIST_NAMES = 10210;
	/**
	 * Reply ID (value): CMB_WORKFLOW_REPLY_WORKITEMS_FOR_WORKLIST.
	 */
	public static final int CMB_WORKFLOW_REPLY_WORKITEMS_FOR_WORKLIST = 10211;
	/**
	 * Reply ID (value): CMB_WORKFLOW_REPLY_WORKNOTIFICATIONS_FOR_WORKLIST.
	 */
	public static final int CMB_WORKFLOW_REPLY_WORKNOTIFICATIONS_FOR_WORKLIST = 10212;
	/**
	 * Reply ID (value): CMB_WORKFLOW_REPLY_WORKFLOW_CONTAINER.
	 */
	public static final int CMB_WORKFLOW_REPLY_WORKFLOW_CONTAINER = 10213;
	/**
	 * Reply ID (value): CMB_WORKFLOW_REPLY_WORKITEM_CONTAINER.
	 */
	public static final int CMB_WORKFLOW_REPLY_WORKITEM_CONTAINER = 10214;
	/**
	 * Reply ID (value): CMB_WORKFLOW_REPLY_GET_WORKITEM_STATE .
	 */
	public static final int CMB_WORKFLOW_REPLY_GET_WORKITEM_STATE = 10215;

	/**
	 * Reply ID (value): CMB_WORKFLOW_REPLY_WORKFLOWS_WITH_FILTER .
	 */
	public static final int CMB_WORKFLOW_REPLY_WORKFLOWS_WITH_FILTER = 10216;

	/**
	 * Reply ID (value): CMB_WORKFLOW_REPLY_WORKITEMS_WITH_FILTER .
	 */
	public static final int CMB_WORKFLOW_REPLY_WORKITEMS_WITH_FILTER = 10217;

	/**
	 * Constructor: reply holding only the reply code
	 * @param source The source of the Event
	 * @param eventReply The reply ID (integer)
	 * @param replyCode The reply code
		 */
	public CMBWorkListReplyEvent( Object source, int eventReply ,int replyCode ) { super( source, eventReply, replyCode);
	}

	/**
	 * Constructor: reply holding the reply code and data
	 * @param source The source of the Event
	 * @param eventReply The reply ID (integer)
	 * @param replyCode The reply code
	 * @param replyValue The data to be returned in the reply
		 */
	public CMBWorkListReplyEvent( Object source, int eventReply, int replyCode, Object replyValue)
	{
		// Each reply ID is its request ID in CMBWorkListRequestEvent plus 100. For example, 10101
		// is answered by 10201 and 10117 by 10217. The data object goes to CMBEventBase unchanged,
		// so its type depends on the reply ID.
		super( source, eventReply, replyCode, replyValue);
	}	/**
	 * Constructor: reply holding an exception, with reply code 2
	 * @param source The source of the Event
	 * @param eventReply The reply ID (integer)
	 * @param replyValue The exception to be returned in the reply
		 */
	public CMBWorkListReplyEvent( Object source, int eventReply, Exception replyValue)
	{
		// The reply code is always 2 here, and the exception travels in the data slot. Listeners
		// that detect failures by code 2 find the exception there.
		super( source, eventReply, 2, replyValue);
	}

  /**
   * Constructor: reply holding the reply code, data and auxiliary data
   * @param source The source of the Event
   * @param eventReply The reply ID (integer)
   * @param replyCode The reply code
   * @param replyValue The data to be returned in the reply
   * @param auxData Additional data to be returned in the reply
	 */
	public CMBWorkListReplyEvent(Object source, int eventReply, int replyCode, Object replyValue, Object auxData)
	{
		// Adds an auxiliary object next to the main data; both go to the base unchanged.
		super(source, eventReply, replyCode, replyValue, auxData);
	}

	private final static String ibmid ="Licensed Materials - Property of Northwind\n" +
																		"Northwind Enterprise Information Portal  for Multiplatforms V8.1 (program number 5724-B43)\n" +
																		"(c ) Copyright Northwind Corp. 1998, 2002.  All Rights Reserved.\n"+
																		"US Government Users Restricted Rights -\n"+
																		"Use, duplication or disclosure restricted by GSA ADP Schedule\n"+
																		"Contract with Northwind Corporation";



}
