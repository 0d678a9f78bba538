package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PAccessControlExtDL;
import com.ibm.mm.sdk.internal.PListACDL;

import java.io.Serializable;

/**
 * Reads and writes go through the datastore extension named "PAccessControlImpDL". The datastore
 * is transient, so setDatastore must be called after deserialization before retrieve, add, update
 * or del.
 */
public class DKAccessControlListDL 
	implements DKConstantDL, DKMessageIdDL, Serializable
{
	/**
	 * Constructs one DKAccessControlListDL object.
	 * 
	 * @param myDKDS
	 *            The input parameter is a datastore object which is the
	 *            datastore that this access control list is associated with.
	 * @param name
	 *            The name of this access control list.
	 */
	public DKAccessControlListDL(dkDatastore myDKDS, String name)
	{
		_ds = myDKDS;
		_name = name;
		_access_data = null;
		_description = null;
	}

	/**
	 * Constructs one DKAccessControlListDL object.
	 *  
	 */
	public DKAccessControlListDL()
	{
		_ds = null;
		_name = null;
		_access_data = null;
		_description = null;
	}

	/**
	 * Sets the datastore that this access control list is associated with.
	 * 
	 * @param datastore
	 *            The input parameter is a datastore object which is the
	 *            datastore that this access control list is associated with.
	 */
	public void setDatastore(dkDatastore datastore)
	{
		_ds = datastore;
	}


	/**
	 * Gets the datastore associated with this access control list.
	 * 
	 * @return The datastore that this access control list is associated with.
	 */
	public dkDatastore getDatastore()
	{
		return _ds;
	}

	/**
	 * Sets the name of this access control list.
	 * 
	 * @param name
	 *            The input parameter is a string object which is the name of
	 *            this access control list.
	 */
	public void setName(String name)
	{
		_name = name;
	}

	/**
	 * Sets the desption of the access control list.
	 * 
	 * @param description
	 *            The input parameter is a string object which is the
	 *            description of this access control list.
	 */
	public void setDescription(String description)
	{
		_description = description;
	}

	/**
	 * Sets the access data which is defined in the access control list.
	 * 
	 * @param collection
	 *            The input parameter is a dkCollection object which is the
	 *            access data which is defiend in the access control list. You
	 *            can obtained detail information about DKACLData from DKACLData
	 *            attribute table.
	 */
	public void setAccessData(dkCollection collection)
	{
		// The reference is kept, not a copy, so later changes to the collection are sent by the
		// next add or update.
		_access_data = collection;
	}

	/**
	 * Gets the name of this access control list.
	 * 
	 * @return The name of this access control list.
	 */
	public String getName()
	{
		return _name;
	}

	/**
	 * Gets the descriptoin of access control list.
	 * 
	 * @return The desription of access control list.
	 */
	public String getDescription()
	{
		return _description;
	}

	/**
	 * Gets the access data defined in this access control list.
	 * 
	 * @return The access data defined in this access control list. You can
	 *         obtained detail information about DKACLData from DKACLData
	 *         attribute table.
	 */
	public dkCollection getAccessData()
	{
		return _access_data;
	}

	/**
	 * Retrieves this access control list from the database.
	 * 
	 * @exception DKException
	 *                An internal error to handle the retrieve request.
	 */
	public void retrieve() throws DKException, java.lang.Exception
	{
		String errorMsg = null;
		PListACDL listACDL = null;

		// An empty name raises 303 before the datastore is contacted.
		if (_name.equals(""))
		{
			errorMsg = DKMessage.getMessage(303);
			throw new DKUsageError(errorMsg, 303);
		}

		// The extension is looked up on every call and is not cached in this object.
		PAccessControlExtDL extDL = (PAccessControlExtDL) _ds
				.getExtension("PAccessControlImpDL");
		listACDL = extDL.retrieveACL(_name);

		// Description and access data are replaced only when the return code is 0. On any other
		// code they keep their earlier values and 303 is thrown, the same code as for an empty
		// name.
		if (listACDL.getRC() == 0)
		{
			_description = listACDL.getDescription();
			_access_data = listACDL.getAccessData();
		}
		else
		{
			errorMsg = DKMessage.getMessage(303);
			throw new DKUsageError(errorMsg, 303);
		}

	}

	/**
	 * Adds this access control list to the database.
	 * 
	 * @exception DKUsageError
	 *                Invalid
	 * @exception DKException
	 *                An internal error to handle the add request.
	 */
	public void add() throws DKException, java.lang.Exception
	{
		String errorMsg = null;
		// Add and update need a non-empty name, a non-empty description and non-null access data.
		// Both constructors leave access data null, so setAccessData or retrieve must come first.
		if ((_name.equals("")) || (_description == null) || (_description.equals(""))
				|| (_access_data == null))
		{
			errorMsg = DKMessage.getMessage(303);
			throw new DKUsageError(errorMsg, 303);
		}
		PAccessControlExtDL extDL = (PAccessControlExtDL) _ds
				.getExtension("PAccessControlImpDL");
		extDL.addAccessControlList(_name, _description, _access_data);
	}

	/**
	 * Updates this access control list to the database.
	 * 
	 * @exception DKUsageError
	 *                Invalid input.
	 * @exception DKException
	 *                An internal error to handle the update request.
	 */
	public void update() throws DKException, java.lang.Exception
	{
		String errorMsg = null;
		if ((_name.equals("")) || (_description == null) || (_description.equals(""))
				|| (_access_data == null))
		{
			errorMsg = DKMessage.getMessage(303);
			throw new DKUsageError(errorMsg, 303);
		}
		PAccessControlExtDL extDL = (PAccessControlExtDL) _ds
				.getExtension("PAccessControlImpDL");
		extDL.updateAccessControlList(_name, _description, _access_data);
	}

	/**
	 * Deletes this access control list from the database.
	 * 
	 * @exception DKUsageError
	 *                Invalid input.
	 * @exception DKException
	 *                An internal error to handle the delete request.
	 */
	public void del() throws DKException, java.lang.Exception
	{
		String errorMsg = null;
		if (_name.equals(""))
		{
			errorMsg = DKMessage.getMessage(303);
			throw new DKUsageError(errorMsg, 303);
		}
		PAccessControlExtDL extDL = (PAccessControlExtDL) _ds
				.getExtension("PAccessControlImpDL");
		extDL.deleteAccessControlList(_name);
		// After a delete all three fields are cleared, so a name must be set again before any
		// further database call.
		_name = null;
		_description = null;
		_access_data = null;
	}

	//---------------- private section -------------------------------
	private transient dkDatastore _ds; // Datastore

	private String _name;

	private String _description;

	private dkCollection _access_data;

	private static final String copyright = "\n\nLicensed Materials - Property of Example\nExample DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

}
