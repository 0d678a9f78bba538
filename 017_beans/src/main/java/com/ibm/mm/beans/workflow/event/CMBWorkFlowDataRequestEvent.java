/*
 * An event that carries the parameters of a workflow request, such as suspend, resume, start,
 * checkout, notification cancel, checkin, create process instance, transfer or terminate. The
 * request ID passed to the superclass says which operation is asked for, and the constructor
 * chosen decides which parameter fields are filled. Every field left unset keeps its declared
 * default, so a listener should read only the getters that fit the request ID. The event has no
 * setters, so its parameters are fixed once it is built. The one constructor that branches on the
 * request ID is the one taking three strings, which stores them in different fields depending on
 * the request.
 */
package com.ibm.mm.beans.workflow.event;

import com.ibm.mm.beans.CMBEventBase;
import com.ibm.mm.beans.workflow.CMBWorkFlowContainer;

/**
 * This event contains all request data to perform work flow api actions.
 */

public class CMBWorkFlowDataRequestEvent extends CMBEventBase
{
	/**
	 * Request ID (value): CMB_WORKFLOW_REQUEST_WORKFLOW_SUSPEND.
	 */
	public static final int CMB_WORKFLOW_REQUEST_WORKFLOW_SUSPEND = 11101;
	/**
	 * Request ID (value): CMB_WORKFLOW_REQUEST_WORKFLOW_RESUME.
	 */
	public static final int CMB_WORKFLOW_REQUEST_WORKFLOW_RESUME = 11102;
	/**
	 * Request ID (value): CMB_WORKFLOW_REQUEST_WORKFLOW_START.
	 */
	public static final int CMB_WORKFLOW_REQUEST_WORKFLOW_START = 11103;
	/**
	 * Request ID (value): CMB_WORKFLOW_REQUEST_WORKITEM_CHECKOUT.
	 */
	public static final int CMB_WORKFLOW_REQUEST_WORKITEM_CHECKOUT = 11104;
	/**
	 * Request ID (value): CMB_WORKFLOW_REQUEST_WORKNOTIFICATION_CANCEL.
	 */
	public static final int CMB_WORKFLOW_REQUEST_WORKNOTIFICATION_CANCEL = 11105;
	/**
	 * Request ID (value): CMB_WORKFLOW_REQUEST_WORKITEM_CHECKIN.
	 */
	public static final int CMB_WORKFLOW_REQUEST_WORKITEM_CHECKIN = 11106;

	/**
	 * Request ID (value): CMB_WORKFLOW_REQUEST_WORKFLOW_CREATE_PROCESS_INSTANCE.
	 */
	public static final int CMB_WORKFLOW_REQUEST_WORKFLOW_CREATE_PROCESS_INSTANCE = 11107;

	/**
	 * Request ID (value): CMB_WORKFLOW_REQUEST_WORKITEM_TRANSFER.
	 */
	public static final int CMB_WORKFLOW_REQUEST_WORKITEM_TRANSFER = 11108;

	/**
	 * Request ID (value): CMB_WORKFLOW_REQUEST_WORKFLOW_TERMINATE .
	 */
	public static final int CMB_WORKFLOW_REQUEST_WORKFLOW_TERMINATE = 11109;
	



	/**
	 * The simplest form fills only the workflow name; every other field keeps its default.
	 */
	public CMBWorkFlowDataRequestEvent( Object source, int eventRequest
				,String workFlowName)
	{
		super( source, eventRequest);
		this.workFlowName = workFlowName;
	}
	/**
	 * Fills the workflow name and the resume deep flag; suspendDeep stays false.
	 */
	public CMBWorkFlowDataRequestEvent(
		Object obj,
		int eventRequest,
		String workFlowName,
		boolean resumeDeep)
	{
			super(obj, eventRequest);
			this.workFlowName = workFlowName;
			this.resumeDeep = resumeDeep;
		}
	/**
	 * Fills the workflow name, the suspend time string and the suspend deep flag; resumeDeep stays
	 * false.
	 */
	public CMBWorkFlowDataRequestEvent(
	Object obj,
	int eventRequest ,
	String sWorkFlowName,
	String suspendTime,
	boolean suspendDeep)
	{
			super(obj, eventRequest);
			this.workFlowName = sWorkFlowName;
			this.suspendTime = suspendTime;
			this.suspendDeep = suspendDeep;
		}

	/**
	 * Fills the workflow name and the container.
	 */
	public CMBWorkFlowDataRequestEvent(
		Object obj,
		int eventRequest,
		String workFlowName,
		CMBWorkFlowContainer container)
	{
			super(obj, eventRequest);
			this.workFlowName = workFlowName;
			this.container = container;
		}

	/**
	 * Fills only the notification fields and the item ID, leaving the workflow name null. When
	 * another constructor builds the event, notificationType keeps -1.
	 */
	public CMBWorkFlowDataRequestEvent(
		Object obj,
		int eventRequest,
		String sitemID,
		String notificationName,
		String notificationOwner,
		int notificationType)
	{
			super(obj, eventRequest);
			this.itemID = sitemID;
			this.notificationName = notificationName;
			this.notificationOwner = notificationOwner;
			this.notificationType = notificationType;
		}

	/**
	 * Its last parameter is a container, while the constructor taking six arguments at the end of
	 * this group has a String there, so a literal null in that position is ambiguous and needs a
	 * cast.
	 */
	public CMBWorkFlowDataRequestEvent(
		Object obj,
		int eventRequest,
		String workFlowName,
		String workNodeName,
		String owner,
		CMBWorkFlowContainer container)
	{
			super(obj, eventRequest);
			this.workFlowName = workFlowName;
			this.nodeName = workNodeName;
			this.owner = owner;
			this.container = container;
		}

	/**
	 * The second and third strings change meaning with the request ID. For
	 * CMB_WORKFLOW_REQUEST_WORKFLOW_CREATE_PROCESS_INSTANCE (11107) they become the template name
	 * and description. For any other ID, such as 11108, they become the node name and owner, and
	 * the template name and description stay null.
	 */
	public CMBWorkFlowDataRequestEvent(
		Object obj,
		int eventRequest,
		String sWorkFlowName,
		String sWorkFlowTemplateName,
		String sDescription)
	{
			super(obj, eventRequest);
			this.workFlowName = sWorkFlowName;
			// for other requests the arguments carry the node name and owner
			if (eventRequest == CMB_WORKFLOW_REQUEST_WORKFLOW_CREATE_PROCESS_INSTANCE)
			{
					workFlowTemplateName = sWorkFlowTemplateName;
					description = sDescription;
			}
			else
			{
					nodeName = sWorkFlowTemplateName;
					owner = sDescription;
			}
		}

	/**
	 * Fills the workflow name, node name, owner and user ID; the container stays null, unlike the
	 * otherwise similar constructor that takes a container.
	 */
	public CMBWorkFlowDataRequestEvent(
		Object obj,
		int eventRequest,
		String workFlowName,
		String nodeName,
		String owner,
		String userID)
	{
			super(obj, eventRequest);
			this.workFlowName = workFlowName;
			this.nodeName = nodeName;
			this.owner = owner;
			this.userID = userID;
		}
	/**
	 * @return work flow container
	 */
	public CMBWorkFlowContainer getContainer()
	{
		return container;
	}
	/**
	 * @return node name
	 */
	public String getNodeName()
	{
		return nodeName;
	}
	/**
	 * @return name
	 */
	public String getName()
	{
		return name;
	}
	/**
	 * @return description
	 */
	public String getDescription()
	{
		return description;
	}
	/**
	 * @return priority
	 */

	public int getPriority()
	{
		return priority;
	}
	/**
	 * @return workFlow template name
	 */

	public String getWorkFlowTemplateName()
	{
		return workFlowTemplateName;
	}
	/**
	 * @return user ID
	 */
	public String getUserID()
	{
		return userID;
	}
	/**
	 * @return owner
	 */
	public String getOwner()
	{
		return owner;
	}
	/**
	 * @return suspend time
	 */

	public String getSuspendTime()
	{
		return suspendTime;
	}
	/**
	 * @return item ID
	 */
	public String getItemID()
	{
		return itemID;
	}
	/**
	 * @return persistent ID
	 */
	public String getPersistentID()
	{
		return persistentID;
	}
	/**
	 * @return workFlow Name
	 */
	public String getWorkFlowName()
	{
		return workFlowName;
	}
	/**
	 * @return current workFlow Name
	 */
	public String getCurrentWorkFlowName()
	{
		return currentWorkFlowName;
	}
	/**
	 * @return new workFlow Name
	 */
	public String getNewWorkFlowName()
	{
		return newWorkFlowName;
	}
	/**
	 * @return notification name
	 */
	public String getNotificationName()
	{
		return notificationName;
	}
	/**
	 * @return notification owner
	 */
	public String getNotificationOwner()
	{
		return notificationOwner;
	}
	/**
	 * @return notification type
	 */

	public int getNotificationType()
	{
		return notificationType;
	}
	/**
	 * Is true only when the event was built with the constructor taking a suspend time and the
	 * flag was passed as true.
	 */
	public boolean isSuspendDeep()
	{
		return suspendDeep;
	}
	/**
	 * @return resume deep flag
	 */
	public boolean isResumeDeep()
	{
		return resumeDeep;
	}

	private String workFlowName = null;
	private CMBWorkFlowContainer container = null;
	private boolean suspendDeep = false;
	private boolean resumeDeep = false;
	private String persistentID = null;
	private String description = null;
	private String itemID = null;
	private String suspendTime = null;
	private String workFlowTemplateName = null;
	private String currentWorkFlowName = null;
	private String newWorkFlowName = null;
	private String nodeName = null;
	private String notificationOwner = null;
	private String owner = null;
	private String name = null;
	/**
	 * Set to -1 so that an event not built by the notification constructor can be told apart from
	 * any type passed to it.
	 */
	private int notificationType = -1;
	private String notificationName = null;
	private int priority = 0;
	private String userID = null;

	private final static String ibmid ="Licensed Materials - Property of Northwind\n" +
																			"Northwind Enterprise Information Portal  for Multiplatforms V8.1 (program number 5724-B43)\n" +
																			"(c ) Copyright Northwind Corp. 1998, 2002.  All Rights Reserved.\n"+
																			"US Government Users Restricted Rights -\n"+
																			"Use, duplication or disclosure restricted by GSA ADP Schedule\n"+
																			"Contract with Northwind Corporation";
}
