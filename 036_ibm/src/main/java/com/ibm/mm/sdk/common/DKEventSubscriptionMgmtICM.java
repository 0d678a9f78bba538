package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PDatastoreDefExtICM;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.dkLog;

import java.io.Serializable;

/**
 * Use {@code DKEventSubscriptionMgmtICM} to perform event subscription operations.
 */
public class DKEventSubscriptionMgmtICM implements DKMessageIdICM, DKConstantICM, Serializable
{
	
	private dkDatastore _ds = null;
	/**
	 * Transient, so a deserialized manager has this field null, and the constructor does not run
	 * again to restore it. Calls through it then throw NullPointerException.
	 */
	private transient PDatastoreDefExtICM _aDefExtICM = null;
	/**
	 * One logger is shared by all instances. Each trace and debug call is guarded by its isEnabled
	 * check, so the message strings are built only when that level is on.
	 */
	private static dkLog logger = DKLogAccessor.getInstance(DKEventSubscriptionMgmtICM.class.getName());

	/**
	 * Constructor for {@code DKEventSubscriptionMgmtICM}.
	 * 
	 * @param ds Active Content Manager data store to access.
	 * @exception DKException If an exception occurs while processing the library server.
	 * @exception Exception General exception.
	 */
	public DKEventSubscriptionMgmtICM(dkDatastore ds) throws DKException, Exception
	{
		// trace entry
		if (logger.isEnabled_trace_entry_exit())
		{
			logger.trace_entry_exit("+ DKEventSubscriptionMgmtICM::DKEventSubscriptionMgmtICM(dkDatastore) " + this);
		}

		_ds = ds;

		// The extension is looked up only for an "ICM" data store. For any other type it stays
		// null, and every list, add, del, update and clearCache call then throws
		// NullPointerException. A null ds throws NullPointerException at this line.
		if (ds.datastoreType().equals("ICM"))
		{
			_aDefExtICM = (PDatastoreDefExtICM) ds.getExtension("PDatastoreDefImpICM");
		}

		// trace exit
		if (logger.isEnabled_trace_entry_exit())
		{
			logger.trace_entry_exit("- DKEventSubscriptionMgmtICM::DKEventSubscriptionMgmtICM(dkDatastore) " + this);
		}
	}

	/**
	 * Retrieve a collection of event subscription objects (DKEventSubscriptionDefICM) that is registered to this
	 * datastore.
	 * 
	 * @exception DKException If an exception occurs while processing the library server.
	 * @exception Exception General exception.
	 */
	public dkCollection listEventSubscriptions() throws DKException, Exception
	{
		// trace entry
		if (logger.isEnabled_trace_entry_exit())
		{
			logger.trace_entry_exit("+ DKEventSubscriptionMgmtICM::listEventSubscriptions() " + this);
		}

		dkCollection anEventSubscrDefCollection = _aDefExtICM.listEventSubscriptions();

		// trace exit
		if (logger.isEnabled_trace_entry_exit())
		{
			logger.trace_entry_exit("- DKEventSubscriptionMgmtICM::listEventSubscriptions() " + this);
		}

		return (anEventSubscrDefCollection);
	}

	/**
	 * Retrieve a collection of event subscription objects (DKEventSubscriptionDefICM) for an item type.
	 * 
	 * @param itemTypeName Item type name of the event subscription registration object.
	 * @return Collection of event subscription objects (DKEventSubscriptionDefICM).
	 * @exception DKException If an exception occurs while processing the library server.
	 * @exception Exception General exception.
	 */
	public dkCollection listEventSubscriptions(String itemTypeName) throws DKException, Exception
	{
		// trace entry
		if (logger.isEnabled_trace_entry_exit())
		{
			logger.trace_entry_exit("+ DKEventSubscriptionMgmtICM::listEventSubscriptions(String) " + this);
		}

		// Null and empty names are rejected here, before any library server call.
		if (itemTypeName == null || itemTypeName.length() == 0)
		{
			throw new DKUsageError(DKMessage
					.getMessage(303)
					+ ": Item Type Name = " + itemTypeName, 303);
		}

		// debug
		if (logger.isEnabled_debug())
		{
			logger.debug("  DKEventSubscriptionMgmtICM::listEventSubscriptions(String) itemTypeName: " + itemTypeName
					+ " " + this);
		}

		dkCollection anEventSubscrDefCollection = _aDefExtICM.listEventSubscriptions(itemTypeName);

		// trace exit
		if (logger.isEnabled_trace_entry_exit())
		{
			logger.trace_entry_exit("- DKEventSubscriptionMgmtICM::listEventSubscriptions(String) " + this);
		}

		return (anEventSubscrDefCollection);
	}

	/**
	 * Create a registration for the event subscription definition.
	 * 
	 * @param anEventSubscrObj Event subscription definition object.
	 * @exception DKException If an exception occurs while processing the library server.
	 * @exception Exception General exception.
	 */
	public void add(DKEventSubscriptionDefICM anEventSubscrObj) throws DKException, Exception
	{
		// trace entry
		if (logger.isEnabled_trace_entry_exit())
		{
			logger.trace_entry_exit("+ DKEventSubscriptionMgmtICM::add(DKEventSubscriptionDefICM) " + this);
		}

		if (anEventSubscrObj == null)
		{
			throw new DKUsageError(DKMessage.getMessage(303),
					303);
		}

		// The id is set only after the server call returns, so a failing add leaves the object's
		// id unchanged.
		int eventSubscriptionId = _aDefExtICM.addEventSubscription(anEventSubscrObj);

		anEventSubscrObj.setId(eventSubscriptionId);

		// trace exit
		if (logger.isEnabled_trace_entry_exit())
		{
			logger.trace_entry_exit("- DKEventSubscriptionMgmtICM::add(DKEventSubscriptionDefICM) " + this);
		}
	}

	/**
	 * Delete a registration for the event subscription definition.
	 * 
	 * @param anEventSubscrObj Event subscription definition object.
	 * @exception DKException If an exception occurs while processing the library server.
	 * @exception Exception General exception.
	 */
	public void del(DKEventSubscriptionDefICM anEventSubscrObj) throws DKException, Exception
	{
		// trace entry
		if (logger.isEnabled_trace_entry_exit())
		{
			logger.trace_entry_exit("+ DKEventSubscriptionMgmtICM::del(DKEventSubscriptionDefICM) " + this);
		}

		if (anEventSubscrObj == null)
		{
			throw new DKUsageError(DKMessage.getMessage(303),
					303);
		}

		// Only the null check happens here; the definition is passed on as given.
		_aDefExtICM.delEventSubscription(anEventSubscrObj);

		// trace exit
		if (logger.isEnabled_trace_entry_exit())
		{
			logger.trace_entry_exit("- DKEventSubscriptionMgmtICM::del(DKEventSubscriptionDefICM) " + this);
		}
	}

	/**
	 * Update a registration for the event subscription definition.
	 * 
	 * @param anEventSubscrObj Event subscription definition object.
	 * @exception DKNotExistException If the registration for the event subscription definition does not exist and
	 *                cannot be updated.
	 * @exception DKException If an exception occurs while processing the library server.
	 * @exception Exception General exception.
	 */
	public void update(DKEventSubscriptionDefICM anEventSubscrObj) throws DKNotExistException, DKException, Exception
	{
		// trace entry
		if (logger.isEnabled_trace_entry_exit())
		{
			logger.trace_entry_exit("+ DKEventSubscriptionMgmtICM::update(DKEventSubscriptionDefICM) " + this);
		}

		if (anEventSubscrObj == null)
		{
			throw new DKUsageError(DKMessage.getMessage(303),
					303);
		}

		_aDefExtICM.updateEventSubscription(anEventSubscrObj);

		// trace exit
		if (logger.isEnabled_trace_entry_exit())
		{
			logger.trace_entry_exit("- DKEventSubscriptionMgmtICM::update(DKEventSubscriptionDefICM) " + this);
		}
	}

	/**
	 * Clear the internal cache for the event subscription.
	 * 
	 * @exception DKException If an exception occurs while processing the library server.
	 * @exception Exception General exception.
	 */
	public void clearCache() throws DKException, Exception
	{
		// Has no trace and no null check. It delegates straight to the data store extension; this
		// object holds no cached state of its own.
		_aDefExtICM.clearEventSubscriptionCache();
	}

	private static final String copyright = 
		  "\n\n"+
		  "Licensed Materials - Property of IBM\n" +
		  "IBM DB2 Content Manager Enterprise Edition V8  "+ 
		  "(program number 5724-B19)\n"+ 
		  "IBM DB2 Content Manager Express Edition V8 " +
		  "(program number 5724-F73)\n"+ 
		  "IBM DB2 Content Manager for z/OS V8 "+
		  "(program number 5697-H60)\n"+ 
		  "Copyright IBM Corp. 1994, 2007.  All Rights Reserved."+
		  "\n" +
		  "IBM DB2 Information Integrator for Content  V8 "+ 
		  "(program number 5724-B43)\n"+ 
		  "Copyright IBM Corp. 1998, 2007.  All Rights Reserved.\n"+ 
		  "US Government Users Restricted Rights - Use, duplication or\n"+
		  "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n"+ 
		  "\n";

} // end DKEventSubscriptionMgmtICM
