package com.ibm.mm.sdk.common;

import java.io.Serializable;

/**
 * Use {@code DKEventSubscriptionDefICM} to define event subscriptions.<br>
 * <br>
 * 
 */
public class DKEventSubscriptionDefICM implements DKMessageIdICM, DKConstantICM, Serializable
{

	/** Trigger on an UNDEFINED action. */
	public static final int DK_ICM_EVENT_SUBSCRIPTION_EVENT_CODE_UNDEFINED = 0;
	/** Trigger on the ADD_ITEM action. */
	public static final int DK_ICM_EVENT_SUBSCRIPTION_EVENT_CODE_ADD_ITEM = 301;
	/** Trigger on the UPDATE_ITEM action. */
	public static final int DK_ICM_EVENT_SUBSCRIPTION_EVENT_CODE_UPDATE_ITEM = 302;
	/** Trigger on the DELETE_ITEM action. */
	public static final int DK_ICM_EVENT_SUBSCRIPTION_EVENT_CODE_DELETE_ITEM = 303;
	/** Trigger on the MOVE_ITEM_TO_ITEMTYPE action. */
	public static final int DK_ICM_EVENT_SUBSCRIPTION_EVENT_CODE_MOVE_ITEM_TO_ITEMTYPE = 306;
	/** Trigger on the ADD_ITEM_TO_FOLDER action. */
	public static final int DK_ICM_EVENT_SUBSCRIPTION_EVENT_CODE_ADD_ITEM_TO_FOLDER = 307;
	/** Trigger on the REMOVE_ITEM_FROM_FOLDER action. */
	public static final int DK_ICM_EVENT_SUBSCRIPTION_EVENT_CODE_REMOVE_ITEM_FROM_FOLDER = 308;
	/** Trigger on the CHECKIN action. */
	public static final int DK_ICM_EVENT_SUBSCRIPTION_EVENT_CODE_CHECKIN = 309;
	/** Trigger on the CHECKOUT action. */
	public static final int DK_ICM_EVENT_SUBSCRIPTION_EVENT_CODE_CHECKOUT = 310;

	// Application Types

	/**
	 * Do not trigger on any action.
	 * 
	 * @see DK_ICM_EVENT_SUBSCRIPTION_APPL_TYPE
	 */
	public static final int DK_ICM_EVENT_SUBSCRIPTION_APPL_TYPE_UNDEFINED = 0;
	/**
	 * Trigger a FileNet BPM workflow on a Content Manager event.
	 * 
	 * @see DK_ICM_EVENT_SUBSCRIPTION_APPL_TYPE
	 */
	public static final int DK_ICM_EVENT_SUBSCRIPTION_APPL_TYPE_FILENET_BPM = 1;
	/**
	 * Trigger an application other than FileNet BPM on a Content Manager event.
	 * 
	 * @see DK_ICM_EVENT_SUBSCRIPTION_APPL_TYPE
	 */
	public static final int DK_ICM_EVENT_SUBSCRIPTION_APPL_TYPE_OTHER = 2;

	/**
	 * Identify the integration scenario.
	 */
	public enum DK_ICM_EVENT_SUBSCRIPTION_INTEGRATION_TYPE
	{
		/**
		 * Do not trigger on any action.
		 */
		UNDEFINED,
		/**
		 * Trigger a FileNet BPM workflow on a Content Manager event.
		 */
		PROCESS,
		/**
		 * Trigger an application other than FileNet BPM on a Content Manager event.
		 */
		GENERAL
	}

	/**
	 * Specify the event name that initiates the event subscription.
	 * 
	 * @see DKEventSubscriptionMgmtICM
	 */
	public enum DK_ICM_EVENT_SUBSCRIPTION_EVENT_CODE
	{
		/** Undefined event where no action is taken. */
		UNDEFINED,
		/** Add an item. */
		ADD_ITEM,
		/** Delete an item. */
		DELETE_ITEM,
		/** Update an item. */
		UPDATE_ITEM,
		/** Move an item to an item type. */
		MOVE_ITEM_TO_ITEMTYPE,
		/** Add an item to a folder. */
		ADD_ITEM_TO_FOLDER,
		/** Remove an item from a folder. */
		REMOVE_ITEM_FROM_FOLDER,
		/** Check in an item. */
		CHECKIN,
		/** Check out an item. */
		CHECKOUT
	}

	/**
	 * Define the possible application types for event subscription.
	 */
	public enum DK_ICM_EVENT_SUBSCRIPTION_APPL_TYPE
	{
		/** Do not trigger on any action. */
		UNDEFINED,
		/** Launch a FileNet BPM workflow for this event. */
		FILENET_BPM,
		/** Launch an application other than FileNet BPM for this event. */
		OTHER
	}

	/**
	 * Defaults describe an unregistered definition: id 0, UNDEFINED event, application and
	 * integration types, empty strings and no timestamps. DKEventSubscriptionMgmtICM.add sets the
	 * id from the value the library server returns.
	 */
	private int                                                 _id                   = 0;
	private DK_ICM_EVENT_SUBSCRIPTION_EVENT_CODE                                   _eventCode            = DK_ICM_EVENT_SUBSCRIPTION_EVENT_CODE.UNDEFINED;
	private String                                                                 _strItemTypeName      = "";
	private String                                                                 _strProcessId         = "";
	private String                                                                 _strProcessVersion    = "";
	private DK_ICM_EVENT_SUBSCRIPTION_APPL_TYPE _appType              = DK_ICM_EVENT_SUBSCRIPTION_APPL_TYPE.UNDEFINED;
	private DK_ICM_EVENT_SUBSCRIPTION_INTEGRATION_TYPE                                               _integrationType      = DK_ICM_EVENT_SUBSCRIPTION_INTEGRATION_TYPE.UNDEFINED;
	private DKTimestamp                                         _createdTimestamp     = null;
	private DKTimestamp                                         _updatedTimestamp     = null;
	private String                                              _strCreateUser        = "";
	private dkCollection                                        _eventSubscriptionAttrs = null;
	private dkDatastore                                         _ds                   = null;

	/**
	 * Constructor for {@code DKEventSubscriptionDefICM}.
	 * 
	 * @param ds Active Content Manager data store to access the event subscription definition.
	 * @exception DKException If an exception occurs while processing the library server.
	 * @exception Exception General exception.
	 */
	public DKEventSubscriptionDefICM(dkDatastore ds) throws DKException, Exception
	{
		_ds = ds;
		// Starts with an empty attribute collection, never null, so the attributes can be iterated
		// right after construction. The data store argument is not checked.
		_eventSubscriptionAttrs = new DKSequentialCollection();
	}

	/**
	 * Constructor for {@code DKEventSubscriptionDefICM}.
	 * 
	 * @param eventSubscription subscription definition to copy into a new event subscription.
	 * @exception DKException If an exception occurs while processing the library server.
	 * @exception Exception General exception.
	 */
	public DKEventSubscriptionDefICM(DKEventSubscriptionDefICM eventSubscription) throws DKException,
	 Exception
	{

		DKEventSubscriptionAttrDefICM attr = null;
		DKEventSubscriptionAttrDefICM attrCopy = null;

		// Checked before anything else, since every later line reads fields of the source.
		if (eventSubscription == null)
		{
			throw new DKUsageError(DKMessage
					.getMessage(303)
					+ ": DKEventSubscriptionDefICM = null ",
					303);
		}
		_eventSubscriptionAttrs = new DKSequentialCollection();

		// The data store reference is shared with the source, not copied. The id, both timestamps
		// and the creator are not copied, so the new object keeps id 0, null timestamps and an
		// empty creator.
		_ds = eventSubscription._ds;
		_eventCode = eventSubscription._eventCode;
		_strItemTypeName = eventSubscription._strItemTypeName;
		_strProcessId = eventSubscription._strProcessId;
		_strProcessVersion = eventSubscription._strProcessVersion;
		_appType = eventSubscription._appType;
		_integrationType = eventSubscription._integrationType;
		attr = null;
		attrCopy = null;
		// The collection is new, and each element is replaced by a new
		// DKEventSubscriptionAttrDefICM built from it. A null source collection leaves the new one
		// empty. Every element must be a DKEventSubscriptionAttrDefICM, or the cast throws
		// ClassCastException.
		if (eventSubscription._eventSubscriptionAttrs != null)
		{
			dkIterator it = eventSubscription._eventSubscriptionAttrs.createIterator();
			while (it.more())
			{
				attr = (DKEventSubscriptionAttrDefICM) it.next();
				attrCopy = new DKEventSubscriptionAttrDefICM(attr);
				_eventSubscriptionAttrs.addElement(attrCopy);
			}
		}
	}

	/**
	 * Set an active Content Manager data store to access the event subscription definition.
	 * 
	 * @param ds Active Content Manager data store to access the event subscription definition.
	 * @exception DKException If an exception occurs while processing the library server.
	 * @exception Exception General exception.
	 */
	public void setDatastore(dkDatastore ds) throws DKException, Exception
	{
		_ds = ds;
	}

	/**
	 * Retrieve the active Content Manager data store used to access the event subscription definition.
	 */
	public dkDatastore getDatastore()
	{
		return _ds;
	}

	/**
	 * Retrieve the event code for the event subscription in integer.
	 */
	public int getEventCodeId()
	{
		// The mapping goes by name, not by ordinal. The enum lists DELETE_ITEM before UPDATE_ITEM,
		// so DELETE_ITEM (ordinal 2) maps to 303 and UPDATE_ITEM (ordinal 3) maps to 302. The
		// codes also jump from 303 to 306, so no arithmetic on ordinal() yields them. UNDEFINED
		// falls to the default and stays 0.
		int eventCodeId = DK_ICM_EVENT_SUBSCRIPTION_EVENT_CODE_UNDEFINED;

		// setEventCode accepts null, and a null event code makes this switch throw
		// NullPointerException.
		switch (_eventCode)
		{
		case ADD_ITEM:
			eventCodeId = DK_ICM_EVENT_SUBSCRIPTION_EVENT_CODE_ADD_ITEM;
			break;
		case DELETE_ITEM:
			eventCodeId = DK_ICM_EVENT_SUBSCRIPTION_EVENT_CODE_DELETE_ITEM;
			break;
		case UPDATE_ITEM:
			eventCodeId = DK_ICM_EVENT_SUBSCRIPTION_EVENT_CODE_UPDATE_ITEM;
			break;
		case MOVE_ITEM_TO_ITEMTYPE:
			eventCodeId = DK_ICM_EVENT_SUBSCRIPTION_EVENT_CODE_MOVE_ITEM_TO_ITEMTYPE;
			break;
		case ADD_ITEM_TO_FOLDER:
			eventCodeId = DK_ICM_EVENT_SUBSCRIPTION_EVENT_CODE_ADD_ITEM_TO_FOLDER;
			break;
		case REMOVE_ITEM_FROM_FOLDER:
			eventCodeId = DK_ICM_EVENT_SUBSCRIPTION_EVENT_CODE_REMOVE_ITEM_FROM_FOLDER;
			break;
		case CHECKIN:
			eventCodeId = DK_ICM_EVENT_SUBSCRIPTION_EVENT_CODE_CHECKIN;
			break;
		case CHECKOUT:
			eventCodeId = DK_ICM_EVENT_SUBSCRIPTION_EVENT_CODE_CHECKOUT;
			break;
		default:
		}
		return eventCodeId;
	}

	/**
	 * Retrieve the application type for event subscription in integer.
	 */
	public int getApplicationTypeId()
	{
		// Same name-based mapping: FILENET_BPM gives 1, OTHER gives 2, UNDEFINED stays 0. A null
		// application type makes the switch throw NullPointerException.
		int applTypeId = DK_ICM_EVENT_SUBSCRIPTION_APPL_TYPE_UNDEFINED;
		switch (_appType)
		{
		case FILENET_BPM:
			applTypeId = DK_ICM_EVENT_SUBSCRIPTION_APPL_TYPE_FILENET_BPM;
			break;
		case OTHER:
			applTypeId = DK_ICM_EVENT_SUBSCRIPTION_APPL_TYPE_OTHER;
			break;
		default:
		}
		return applTypeId;
	}

	/**
	 * Set the identifier of the event subscription.
	 * 
	 * @param id Identifier of the event subscription.
	 */
	public void setId(int id)
	{
		_id = id;
	}

	/**
	 * Retrieve the identifier of the event subscription.
	 */
	public int getId()
	{
		return _id;
	}

	/**
	 * Set the event code for the event subscription.
	 * 
	 * @param eventCode Event code for the event subscription.
	 * @exception DKException If an exception occurs while processing the library server.
	 * @exception Exception General exception.
	 */
	public void setEventCode(DK_ICM_EVENT_SUBSCRIPTION_EVENT_CODE eventCode) throws DKException, Exception
	{
		_eventCode = eventCode;
	}

	/**
	 * Retrieve the event code for the event subscription.
	 */
	public DK_ICM_EVENT_SUBSCRIPTION_EVENT_CODE getEventCode()
	{
		return (_eventCode);
	}

	/**
	 * Set the name of the item type associated with the event subscription.
	 * 
	 * @param itemTypeName Name of the item type associated with the event subscription.
	 * @exception DKException If an exception occurs while processing the library server.
	 * @exception Exception General exception.
	 */
	public void setItemTypeName(String itemTypeName) throws DKException, Exception
	{
		// Unlike the other string setters, this one rejects an empty name as well as null. The
		// previous name is kept when it throws.
		if ((itemTypeName == null) || (itemTypeName.length() == 0))
		{
			throw new DKUsageError(DKMessageICM
					.getMessage(7292)
					+ ": DKEventSubscriptionDefICM.setItemTypeName(String) Item Type Name = " + itemTypeName,
					7292);
		}
		_strItemTypeName = itemTypeName;
	}

	/**
	 * Retrieve the name of the item type associated with the event subscription.
	 */
	public String getItemTypeName()
	{
		return _strItemTypeName;
	}

	/**
	 * Set the process identifier associated with the event subscription.
	 * 
	 * @param processId Process identifier for the event subscription.
	 * @exception DKException If an exception occurs while processing the library server.
	 * @exception Exception General exception.
	 */
	public void setProcessId(String processId) throws DKException, Exception
	{
		// Only null is rejected; an empty process id is stored.
		if (processId == null)
		{
			throw new DKUsageError(DKMessage
					.getMessage(303)
					+ ": DKEventSubscriptionDefICM.setProcessId(String) processId = null",
					303);
		}
		_strProcessId = processId;
	}

	/**
	 * Retrieve the process identifier of the process associated with the event subscription.
	 */
	public String getProcessId()
	{
		return _strProcessId;
	}

	/**
	 * Set the process version of the process associated with the event subscription.
	 * 
	 * @param processVersion Process version for the event subscription.
	 * @exception DKException If an exception occurs while processing the library server.
	 * @exception Exception General exception.
	 */
	public void setProcessVersion(String processVersion) throws DKException, Exception
	{
		// Same rule as the process id: null throws, an empty string is stored.
		if (processVersion == null)
		{
			throw new DKUsageError(DKMessage
					.getMessage(303)
					+ ": DKEventSubscriptionDefICM.setProcessVersion(String) processVersion = null ",
					303);
		}
		_strProcessVersion = processVersion;
	}

	/**
	 * Retrieve the process version of the process associated with the event subscription.
	 */
	public String getProcessVersion()
	{
		return _strProcessVersion;
	}

	/**
	 * Set the type of the integration used for the event subscription.
	 * 
	 * @param inType Type of integration used for this subscription.
	 * @exception DKException If an exception occurs while processing the library server.
	 * @exception Exception General exception.
	 */
	public void setIntegrationType(DK_ICM_EVENT_SUBSCRIPTION_INTEGRATION_TYPE inType) throws DKException, Exception
	{
		// The integration type is stored before the switch runs. A null argument is therefore
		// kept, then the switch throws NullPointerException and the application type is left
		// unchanged.
		_integrationType = inType;

		// create an internal 1 to 1 mapping between the integration type and the application type

		switch (_integrationType)
		{
		// Whatever setApplicationType stored earlier is overwritten here.
		case PROCESS:
			_appType = DK_ICM_EVENT_SUBSCRIPTION_APPL_TYPE.FILENET_BPM;
			break;
		case GENERAL:
			_appType = DK_ICM_EVENT_SUBSCRIPTION_APPL_TYPE.OTHER;
			break;
		case UNDEFINED:
			_appType = DK_ICM_EVENT_SUBSCRIPTION_APPL_TYPE.UNDEFINED;
			break;
		default:
		}
	}

	/**
	 * Retrieve the type of integration used for this event subscription.
	 */
	public DK_ICM_EVENT_SUBSCRIPTION_INTEGRATION_TYPE getIntegrationType()
	{
		return _integrationType;
	}

	/**
	 * Set the application type for event subscription.
	 * 
	 * @param appType Application type of the integration used for the event subscription.
	 * @exception DKException If an exception occurs while processing the library server.
	 * @exception Exception General exception.
	 */
	public void setApplicationType(DK_ICM_EVENT_SUBSCRIPTION_APPL_TYPE appType) throws DKException, Exception
	{
		// Only the application type changes; the integration type is not updated. A later
		// setIntegrationType call replaces this value, so call this one last to keep an explicit
		// choice.
		_appType = appType;
	}

	/**
	 * Retrieve the application type for event subscription.
	 */
	public DK_ICM_EVENT_SUBSCRIPTION_APPL_TYPE getApplicationType()
	{
		return _appType;
	}

	/**
	 * Set the Created Time Stamp for the event subscription.
	 * 
	 * @param timestamp Created Time Stamp for the event subscription.
	 * @exception DKException If an exception occurs while processing the library server.
	 * @exception Exception General exception.
	 */
	public void setCreatedTimestamp(DKTimestamp timestamp) throws DKException, Exception
	{
		// Null is rejected, so once set the timestamp never returns to null. Before the first set,
		// the getter returns null.
		if (timestamp == null)
		{
			throw new DKUsageError(DKMessage
					.getMessage(303)
					+ ": DKEventSubscriptionDefICM.setCreatedTimestamp(DKTimestamp) createdTS = null",
					303);
		}
		_createdTimestamp = timestamp;
	}

	/**
	 * Retrieve the Created Time Stamp of the event subscription.
	 */
	public DKTimestamp getCreatedTimestamp()
	{
		return _createdTimestamp;
	}

	/**
	 * Set the Updated Time Stamp of the event subscription.
	 * 
	 * @param timestamp Updated Time Stamp of the event subscription.
	 * @exception DKException If an exception occurs while processing the library server.
	 * @exception Exception General exception.
	 */
	public void setUpdatedTimestamp(DKTimestamp timestamp) throws DKException, Exception
	{
		// Same rule as the created timestamp.
		if (timestamp == null)
		{
			throw new DKUsageError(DKMessage
					.getMessage(303)
					+ ": DKEventSubscriptionDefICM.setUpdatedTimestamp(DKTimestamp) updatedTS = null",
					303);
		}
		_updatedTimestamp = timestamp;
	}

	/**
	 * Retrieve the Updated Time Stamp of the event subscription.
	 */
	public DKTimestamp getUpdatedTimestamp()
	{
		return _updatedTimestamp;
	}

	/**
	 * Set the creator of the event subscription.
	 * 
	 * @param createUser Creator of the event subscription.
	 * @exception DKException If an exception occurs while processing the library server.
	 * @exception Exception General exception.
	 */
	public void setCreateUser(String createUser) throws DKException, Exception
	{
		// Only null is rejected; an empty creator is stored.
		if (createUser == null)
		{
			throw new DKUsageError(DKMessage
					.getMessage(303)
					+ ": DKEventSubscriptionDefICM.setCreateUser(String) createUser = null",
					303);
		}
		_strCreateUser = createUser;
	}

	/**
	 * Retrieve the creator of the event subscription.
	 */
	public String getCreateUser()
	{
		return _strCreateUser;
	}

	/**
	 * Set the collection of attributes of the event subscription.
	 * 
	 * @param attrCollection Collection of event subscription attributes.
	 */
	public void setEventSubscriptionAttributes(dkCollection attrCollection) throws DKException, Exception
	{
		// Null is rejected. The given collection is stored as is, not copied, so later changes
		// through the caller's reference show up here.
		if (attrCollection == null)
		{
			throw new DKUsageError(DKMessage
					.getMessage(303)
					+ ": DKEventSubscriptionDefICM.setEventSubscriptionAttributes(dkCollection) attrCollection = null",
					303);
		}
		_eventSubscriptionAttrs = attrCollection;
	}

	/**
	 * Retrieve the collection of attributes of the event subscription.
	 */
	public dkCollection getEventSubscriptionAttributes()
	{
		// Returns the live collection, not a copy. Adding to or removing from it changes this
		// definition.
		return _eventSubscriptionAttrs;
	}

	private static final String copyright =
	        "\n\n" + "Licensed Materials - Property of IBM\n" + "IBM DB2 Content Manager Enterprise Edition V8  "
	                + "(program number 5724-B19)\n" + "IBM DB2 Content Manager Express Edition V8 "
	                + "(program number 5724-F73)\n" + "IBM DB2 Content Manager for z/OS V8 "
	                + "(program number 5697-H60)\n"
	                + "Copyright IBM Corp. 1994, 2007.  All Rights Reserved."
	                + "\n" + "IBM DB2 Information Integrator for Content  V8 " + "(program number 5724-B43)\n"
	                + "Copyright IBM Corp. 1998, 2007.  All Rights Reserved.\n"
	                + "US Government Users Restricted Rights - Use, duplication or\n"
	                + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n" + "\n";

}
