package com.ibm.mm.beans.workflow.event;

import com.ibm.mm.beans.CMBEventBase;

import java.util.Collection;

/**
 * This event contains all request data to perform following api actions:
 * <UL>
 * <LI>
   perform a query on Worklist, Workflows and work packages</LI>
 * <LI> 
   deal with actions and action list</LI>
 * <LI>
   deal with container </LI>
 * </UL></P>
 * The request determines the data member defined in the event class .
 */

public class CMBWorkListRequestEvent extends CMBEventBase
{
	/**
	 * Request ID (value): CMB_WORKFLOW_REQUEST_WORKNOTIFICATIONS.
	 */
	public static final int CMB_WORKFLOW_REQUEST_WORKNOTIFICATIONS = 10101;
	/**
	 * Request ID (value): CMB_WORKFLOW_REQUEST_WORKLISTS.
	 */
	public static final int CMB_WORKFLOW_REQUEST_WORKLISTS = 10102;
	/**
	 * Request ID (value): CMB_WORKFLOW_REQUEST_WORKFLOWS.
	 */
	public static final int CMB_WORKFLOW_REQUEST_WORKFLOWS = 10103;
	/**
	 * Request ID (value): CMB_WORKFLOW_REQUEST_WORKFLOW_TEMPLATES.
	 */
	public static final int CMB_WORKFLOW_REQUEST_WORKFLOW_TEMPLATES = 10104;
	/**
	 * Request ID (value): CMB_WORKFLOW_REQUEST_ACTION.
	 */
	public static final int CMB_WORKFLOW_REQUEST_ACTION = 10105;
	/**
	 * Request ID (value): CMB_WORKFLOW_REQUEST_WORKFLOW_TEMPLATE_NAMES.
	 */
	public static final int CMB_WORKFLOW_REQUEST_WORKFLOW_TEMPLATE_NAMES = 10106;
	/**
	 * Request ID (value): CMB_WORKFLOW_REQUEST_WORKLIST_BYNAME.
	 */
	public static final int CMB_WORKFLOW_REQUEST_WORKLIST_BYNAME = 10107;
	/**
	 * Request ID (value): CMB_WORKFLOW_REQUEST_WORKITEM.
	 */
	public static final int CMB_WORKFLOW_REQUEST_WORKITEM = 10108;
	/**
	 * Request ID (value):CMB_WORKFLOW_REQUEST_ACTION_LIST.
	 */
	public static final int CMB_WORKFLOW_REQUEST_ACTION_LIST = 10109;
	/**
	 * Request ID (value): CMB_WORKFLOW_REQUEST_WORKLIST_NAMES.
	 */
	public static final int CMB_WORKFLOW_REQUEST_WORKLIST_NAMES = 10110;
	/**
	 * Request ID (value): CMB_WORKFLOW_REQUEST_WORKITEMS_FOR_WORKLIST.
	 */
	public static final int CMB_WORKFLOW_REQUEST_WORKITEMS_FOR_WORKLIST = 10111;
	/**
	 * Request ID (value): CMB_WORKFLOW_REQUEST_WORKNOTIFICATIONS_FOR_WORKLIST.
	 */
	public static final int CMB_WORKFLOW_REQUEST_WORKNOTIFICATIONS_FOR_WORKLIST = 10112;
	/**
	 * Request ID (value): CMB_WORKFLOW_REQUEST_WORKFLOW_CONTAINER.
	 */
	public static final int CMB_WORKFLOW_REQUEST_WORKFLOW_CONTAINER = 10113;
	/**
	 * Request ID (value): CMB_WORKFLOW_REQUEST_WORKITEM_CONTAINER.
	 */
	public static final int CMB_WORKFLOW_REQUEST_WORKITEM_CONTAINER = 10114;
	/**
	 * Request ID (value): CMB_WORKFLOW_REQUEST_GET_WORKITEM_STATE.
	 */
	public static final int CMB_WORKFLOW_REQUEST_GET_WORKITEM_STATE = 10115;
	/**
	 * Request ID (value): CMB_WORKFLOW_REQUEST_WORKFLOWS_WITH_FILTER.
	 */
	public static final int CMB_WORKFLOW_REQUEST_WORKFLOWS_WITH_FILTER = 10116;

	/**
	 * Request ID (value): CMB_WORKFLOW_REQUEST_WORKITEMS_WITH_FILTER.
	 */
	public static final int CMB_WORKFLOW_REQUEST_WORKITEMS_WITH_FILTER = 10117;
	
	

	/**
	 * Bare request: checkOutFlag stays true, threshold stays -1, and all strings and the
	 * collection stay null.
	 */
	public CMBWorkListRequestEvent(Object obj, int eventRequest)
	{
		super(obj, eventRequest);
	}
	/**
	 * If the request ID is none of the four below, the string is dropped. For example, 10105 fills
	 * actionName, 10109 actionListName, 10112 workListName and 10113 workFlowName. A 10107 request
	 * built this way keeps no name at all.
	 */
	public CMBWorkListRequestEvent( Object obj, int eventRequest, String actionName)
	{
		super( obj, eventRequest);
		// the string argument is stored according to the request type
		if (eventRequest == CMB_WORKFLOW_REQUEST_ACTION) this.actionName = actionName;
		if (eventRequest == CMB_WORKFLOW_REQUEST_ACTION_LIST) actionListName = actionName;
		if (eventRequest == CMB_WORKFLOW_REQUEST_WORKNOTIFICATIONS_FOR_WORKLIST) workListName = actionName;
		if (eventRequest == CMB_WORKFLOW_REQUEST_WORKFLOW_CONTAINER) workFlowName = actionName;

	}
	/**
	 * This is the only constructor that sets a worklist name whatever the request ID, together
	 * with an explicit checkout flag.
	 */
	public CMBWorkListRequestEvent( Object obj
																	, int eventRequest
																	, String workListName
																	, boolean checkOutFlag)
	{
		super( obj, eventRequest);
		this.workListName = workListName;
		this.checkOutFlag =  checkOutFlag;
		
	}
	/**
	 * Create event for worklist request
	 * perform a query on Worklist, Workflows and work packages
   	 * @param checkOutFlag
	 */
	public CMBWorkListRequestEvent(Object obj, int eventRequest, boolean checkOutFlag)
	{
		// Overrides the default checkout flag of true; no other field is set.
		super(obj, eventRequest);
		this.checkOutFlag = checkOutFlag;
	}
	/**
	 * Create event for worklist request
	 * @param sWorkFlowName
	 * @param sNodeName
	 * @param sOwnerName
	 */
	public CMBWorkListRequestEvent( Object obj
																	, int eventRequest
																	, String sWorkFlowName
																	, String sNodeName
																	, String sOwnerName)
	{
		// An int literal as the last argument picks the filter constructor instead, so the third
		// string would be read as a sort criteria.
		super( obj, eventRequest);
		this.workFlowName = sWorkFlowName;
		this.nodeName = sNodeName;
		this.ownerName = sOwnerName;
	}

	/**
	 * Create event for worklist request
	 * @param obj
	 * @param eventRequest
	 * @param sFilter
	 * @param sSortCriteria
	 * @param iThreshold
	 */
	public CMBWorkListRequestEvent(Object obj, int eventRequest, String sFilter, String sSortCriteria, int iThreshold)
	{
		// The threshold is stored as given. Without this constructor it reads -1, and the filter
		// and sort criteria stay null.
		super( obj, eventRequest);
		this.filter = sFilter;
		this.sortCriteria = sSortCriteria;
		this.threshold = iThreshold;
	}

	public String getWorkFlowName() { return workFlowName;}
	public boolean getCheckOutFlag() { return checkOutFlag;}
	public String getNodeName() { return nodeName;}
	public int getThreshold() { return threshold;}
	public String getSortCriteria() { return sortCriteria;}
	public String getFilter() { return filter;}
	public String getOwnerName() { return ownerName;}
	public String getWorkListName() { return workListName;}
	public String getActionName() { return actionName;}
	public String getActionListName() { return actionListName;}
	public Collection getWorkList() { return workLists;}

	/**
	 * Defaults to true, so any constructor without a checkout argument reports checkout as
	 * requested.
	 */
	private boolean checkOutFlag = true;
	private String workListName = null;
	private String sortCriteria = null;
	private String filter = null;
	private int threshold = -1;
	private String workFlowName = null;
	private String nodeName = null;
	private String ownerName = null;
	private String actionName = null;
	private String actionListName = null;
	private Collection workLists = null;
	
	private final static String ibmid ="Licensed Materials - Property of Northwind\n" +
																		 "Northwind Enterprise Information Portal  for Multiplatforms V8.1 (program number 5724-B43)\n" +
																		 "(c ) Copyright Northwind Corp. 1998, 2002.  All Rights Reserved.\n"+
																		 "US Government Users Restricted Rights -\n"+
																		 "Use, duplication or disclosure restricted by GSA ADP Schedule\n"+
																		 "Contract with Northwind Corporation";
}
