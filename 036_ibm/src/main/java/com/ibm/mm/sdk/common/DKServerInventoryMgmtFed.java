package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PDSAdminFed;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The DKServerInventoryMgmtFed Java class manages the attribute and text inventory of the servers
 * mapped in a federated datastore.
 *
 *
 */

public class DKServerInventoryMgmtFed extends dkSysAdminImpFed implements DKConstant,
		DKConstantFed, DKMessageIdFed, Serializable
{
	/**
	 * Server listing and lookup go through _dsAdmin, taken from the datastore's definition;
	 * attribute and text inventory calls go to _admFed, which this class does not set itself. _ds
	 * is transient, so a deserialized manager has no datastore until setDatastore is called.
	 */
	private transient dkDatastore _ds = null;
	private int _accessLevel;

	private DKDatastoreAdminFed _dsAdmin = null;

	// placeholder for an administration privilege check; currently does nothing
	private void adminOnly() throws DKException
	{
	}

	/**
	 * Package-private, so callers obtain an instance from the admin classes rather than
	 * constructing one.
	 */
	DKServerInventoryMgmtFed(dkDatastore datastore, PDSAdminFed admFed, int accessLevel)
			throws DKException, Exception
	{
		super(admFed);
		_ds = datastore;

		// Checked before the admin lookup because that lookup dereferences the datastore; message
		// 458 is the same one setDatastore throws.
		if (_ds == null)
			throw new DKException(DKMessage.getMessage(458), 458);

		// The cast requires a federated datastore definition; any other kind throws
		// ClassCastException here.
		_dsAdmin = (DKDatastoreAdminFed) ((DKDatastoreDefFed) _ds.datastoreDef()).datastoreAdmin();

		_accessLevel = accessLevel;
	}

	/**
	 * Sets the datastore reference. You don't need to call this method if the locator is created from
	 * DKDatastoreAdminFed.
	 *
	 * @param datastore
	 *            Datastore reference.
	 * @exception com.ibm.mm.sdk.common.DKException
	 * @exception Exception
	 */
	public void setDatastore(dkDatastore datastore) throws DKException, Exception
	{
		_ds = datastore;

		if (_ds == null)
			throw new DKException(DKMessage.getMessage(458), 458);

		// Same lookup as in the constructor, but only the admin object is cast; a non-federated
		// admin throws ClassCastException.
		_dsAdmin = (DKDatastoreAdminFed) _ds.datastoreDef().datastoreAdmin();
	}

	/**
	 * Returns this inventory manager object's datastore object.
	 *
	 * @return dkDatastore Datastore reference.
	 */
	public dkDatastore getDatastore()
	{
		return _ds;
	}

	/**
	 * Returns a collection of dkServerDef objects, each object being fully instantiated.
	 *
	 * @return A collection of dkServerDef objects.
	 * @exception com.ibm.mm.sdk.common.DKException
	 * @exception Exception
	 */
	public dkCollection listServers() throws DKException, Exception
	{
		return _dsAdmin.listServers();
	}

	/**
	 * Returns a list of String of server names.
	 *
	 * @return The list of server names.
	 * @exception com.ibm.mm.sdk.common.DKException
	 * @exception Exception
	 */
	public String[] listServerNames() throws DKException, Exception
	{
		return _dsAdmin.listServerNames();
	}

	/**
	 * Returns a dkCollection of DKEntityInventoryDefFed objects, each represents a server entity with
	 * a given serverName.
	 *
	 * @return A collection of DKEntityInventoryDefFed objects.
	 * @exception DKException
	 * @exception Exception
	 */
	public dkCollection listServerEntities(String serverName) throws DKException, Exception
	{
		DKSequentialCollection coll = new DKSequentialCollection();
		DKEntityInventoryDefFed eInv = null;
		// Entity order follows listServerEntityNames; an empty name array gives an empty
		// collection, never null.
		String sName[] = this.listServerEntityNames(serverName);

		for (int i = 0; i < sName.length; i++)
		{
			// Each entry gets its own def object bound to this manager's datastore and carries
			// only the server and entity names.
			eInv = new DKEntityInventoryDefFed(_ds);
			eInv.setServerName(serverName);
			eInv.setName(sName[i]);
			coll.addElement(eInv);
		}

		return coll;
	}

	/**
	 * Returns a list of String names, where each name represents an entity in a server of the given
	 * server name. For example, listServerEntityNames("MyServer") will return a list of table names or
	 * collection names for the server "MyServer"
	 *
	 * @return The list of entity names.
	 * @exception DKException
	 * @exception Exception
	 */
	public String[] listServerEntityNames(String serverName) throws DKException, Exception
	{
		// The entity type is resolved first because the admin query needs it: TS servers are
		// listed as type 2 entities, all others as type 1 tables.
		short eType = this.getEntityType(serverName);

		Vector v = _admFed.listServerEntityNames(serverName, eType);

		// Sized from the Vector, so an empty result gives a zero-length array rather than null.
		String sName[] = new String[v.size()];

		for (int i = 0; i < v.size(); i++)
			sName[i] = new String((String) v.elementAt(i));

		return sName;
	}

	/**
	 * Returns a dkCollection of dkAttrInventoryDefFed objects, each represents an attribute inventory
	 * in a table entity with a given serverName. The dkAttrInventoryDefFeds objects are not fully
	 * definable, only attribute names, lengths, and types are available. If the entity is not a table
	 * type (ex. ImageObject), then an empty collection is returned.
	 *
	 * @param serverName
	 *            The server name.
	 * @param entityName
	 *            The entity name.
	 * @return A collection of dkAttrInventoryDefFed objects.
	 * @exception com.ibm.mm.sdk.common.DKException
	 * @exception Exception
	 */
	public dkCollection listServerEntityAttrs(String serverName, String entityName)
			throws DKException, Exception
	{
		// Created before the type check so the non-table branch has an empty collection to return.
		DKSequentialCollection aColl = new DKSequentialCollection();
		short eType = this.getEntityType(serverName);

		// Non-table servers return here without touching the inventory, so no lookup by entity
		// name happens for TS servers.
		if (eType != 1)
			return aColl; // return an empty collection

		return this.listInventory(serverName, entityName);
	}

	/**
	 * Returns a list of attr names, each name represents an attribute in a table entity of a given
	 * serverName. If the entity is not a table type (ex. ImageObject), then an empty list is
	 * returned.
	 *
	 * @param serverName
	 *            The server name.
	 * @param entityName
	 *            The entity name.
	 * @return The list of attribute names.
	 * @exception com.ibm.mm.sdk.common.DKException
	 * @exception Exception
	 */
	public String[] listServerEntityAttrNames(String serverName, String entityName)
			throws DKException, Exception
	{
		// Starts as an empty array so the non-table branch can return it directly instead of null.
		String eName[] = new String[0];
		Vector aVector = new Vector();
		short eType = this.getEntityType(serverName);

		if (eType != 1)
			return eName; // return an empty list

		DKAttrInventoryDefFed attr = null;
		dkCollection aColl = this.listInventory(serverName, entityName);
		dkIterator iter = aColl.createIterator();

		while (iter.more())
		{
			// Every element from listInventory must be a DKAttrInventoryDefFed, or this cast
			// fails.
			attr = (DKAttrInventoryDefFed) iter.next();
			aVector.addElement(attr.getName());
		}

		// Names are copied in iterator order; any duplicates returned by the inventory are kept.
		eName = new String[aVector.size()];

		for (int i = 0; i < aVector.size(); i++)
			eName[i] = new String((String) aVector.elementAt(i));

		return eName;
	}

	/**
	 * Returns a dkCollection of dkAttrInventoryDefFed objects, that represents the entire inventory
	 * for a given serverID. The dkAttrInventoryDefFeds objects are fully definable, i.e., complete
	 * with queryability and text searchability elements.
	 *
	 * @param serverID
	 *            The server ID.
	 * @param queryable
	 *            Whether attributes are queryable or not.
	 * @return A collection of dkAttrInventoryDefFed objects.
	 * @exception com.ibm.mm.sdk.common.DKException
	 * @exception Exception
	 */
	public dkCollection listInventory(int serverID, boolean queryable) throws DKException,
			Exception
	{
		return _admFed.listInventory(serverID, queryable);
	}

	/**
	 * Returns a dkCollection of DKAttrInventoryDefFeds objects, that represents an incomplete subset
	 * of the user inventory for a particular dkEntityDef object represented by name. The
	 * dkAttrInventoryDefFeds objects are fully definable, i.e., complete with queryability and text
	 * searchability elements.
	 *
	 * @param name
	 *            The dkEntityDef object name.
	 * @param serverName
	 *            The server name.
	 * @return A collection of dkAttrInventoryDefFed objects.
	 * @exception com.ibm.mm.sdk.common.DKException
	 * @exception Exception
	 */
	public dkCollection listInventory(Object[] name, String serverName) throws DKException,
			Exception
	{
		return _admFed.listInventory(name, serverName);
	}

	/**
	 * Returns a dkCollection of dkAttrInventoryDefFed objects, that represents the entire
	 * DB2KnowledgeManager inventory. The dkAttrInventoryDefFed objects are not fully definable , i.e.,
	 * it is not complete with queryability and text searchability elements. These elements can only
	 * be obtained with the listInventory method which passes in a name.
	 *
	 * @return A collection of dkAttrInventoryDefFed objects.
	 * @exception com.ibm.mm.sdk.common.DKException
	 * @exception Exception
	 */
	public dkCollection listInventory() throws DKException, Exception
	{
		return _admFed.listInventory();
	}

	/**
	 * Returns a dkCollection of DKAttrInventoryDefFed objects, that represent an incomplete subset of
	 * a DB2KnowledgeManager inventory. The dkAttrInventoryDefFed objects are not fully definable , i.e.
	 * , it is not complete with queryability and text searchability elements . These elements can
	 * only be obtained with the listInventory method which passes in both a name and a serverName.
	 *
	 * @param serverName
	 *            The server name.
	 * @return A collection of dkAttrInventoryDefFed objects.
	 * @exception com.ibm.mm.sdk.common.DKException
	 * @exception Exception
	 */
	public dkCollection listInventory(String serverName) throws DKException, Exception
	{
		return _admFed.listInventory(serverName);
	}

	/**
	 * Returns a dkCollection of DKAttrInventoryDefFed objects, that represent an entire attribute
	 * inventory for a given entity name.
	 *
	 * @param serverName
	 *            The server name.
	 * @param entityName
	 *            The entity name.
	 * @return A collection of dkAttrInventoryDefFed objects.
	 * @exception com.ibm.mm.sdk.common.DKException
	 * @exception Exception
	 */
	public dkCollection listInventory(String serverName, String entityName) throws DKException,
			Exception
	{
		return _admFed.listInventory(serverName, entityName);
	}

	/**
	 * Purges a component fed inventory for a given dkEntityDef object name.
	 *
	 * @param name
	 *            The dkEntityDef object name.
	 * @exception com.ibm.mm.sdk.common.DKException
	 * @exception Exception
	 */
	public void removeInventory(String name) throws DKException, Exception
	{
		_admFed.removeInventory(name);
	}

	/**
	 * Removes an entire attribute inventory including component fed inventory for all servers.
	 * This is a very dangerous operation; proceed with caution.
	 *
	 * @exception com.ibm.mm.sdk.common.DKException
	 * @exception Exception
	 */
	public void removeAllInventory() throws DKException, Exception
	{
		// Cannot be narrowed to one server; a single call removes the attribute inventory of every
		// server.
		_admFed.removeAllInventory();
	}

	/**
	 * Deletes a particular attribute inventory plus a component fed inventory mapping.
	 *
	 * @param serverName
	 *            The server name.
	 * @param entityName
	 *            The entity name.
	 * @exception com.ibm.mm.sdk.common.DKException
	 * @exception Exception
	 */
	public void removeInventory(String serverName, String entityName) throws DKException, Exception
	{
		// Takes a server and entity pair, whereas the one-argument removeInventory takes only the
		// dkEntityDef name.
		_admFed.removeInventory(serverName, entityName);
	}

	/**
	 * Removes a single attribute fed inventory.
	 *
	 * @param serverName
	 *            The server name.
	 * @param name
	 *            The dkEntityDef object name.
	 * @param attrName
	 *            The attribute name.
	 * @exception com.ibm.mm.sdk.common.DKException
	 * @exception Exception
	 */
	public void removeInventory(String serverName, String name, String attrName)
			throws DKException, Exception
	{
		_admFed.removeInventory(serverName, name, attrName);
	}

	/**
	 * Returns a DKAttrInventoryDefFed item for a specified attribute.
	 *
	 * @param serverName
	 *            The server name.
	 * @param name
	 *            The dkEntityDef object name.
	 * @param attrName
	 *            The attribute name.
	 * @return A DKAttrInventoryDefFed item.
	 * @exception com.ibm.mm.sdk.common.DKException
	 * @exception Exception
	 */
	public DKAttrInventoryDefFed getInventory(String serverName, String name, String attrName)
			throws DKException, Exception
	{
		return _admFed.getInventory(serverName, name, attrName);
	}

	/**
	 * Adds a Hashtable collection of attribute/attributeName table into a single-level fed inventory.
	 *
	 * @param col1
	 *            A Hashtable of attributes.
	 *
	 * @param serverID
	 *            The server ID.
	 *
	 * @param serverName
	 *            The server name.
	 *
	 * @param indexType
	 *            The index type.
	 * @exception com.ibm.mm.sdk.common.DKException
	 * @exception Exception
	 */
	public void addInventory(Hashtable col1, int serverID, String serverName, String indexType)
			throws DKException, Exception
	{
		// Parameter order differs from the dkCollection overload: serverID comes before serverName
		// here and after it there. Both are passed through unchanged.
		_admFed.addInventory(col1, serverID, serverName, indexType);
	}

	/**
	 * Adds a collection of dkAttrInventoryDefFed objects (this set can be a complete or an incomplete
	 * subset of user inventory), into a single-level fed inventory.
	 *
	 * @param serverID
	 *            The server ID.
	 *
	 * @param serverName
	 *            The server name.
	 *
	 * @param indexType
	 *            The index type.
	 *
	 * @param coll
	 *            A collection of dkAttrInventoryDefFed objects.
	 * @exception com.ibm.mm.sdk.common.DKException
	 * @exception Exception
	 */
	public void addInventory(dkCollection coll, String serverName, int serverID, String indexType)
			throws DKException, Exception
	{
		_admFed.addInventory(coll, serverName, serverID, indexType);
	}

	/**
	 * Adds a dkAttrInventoryDefFed object (that may be a complete or an incomplete subset of user
	 * inventory), into a single-level native fed inventory.
	 *
	 * @param attrdef
	 *            The dkAttrInventoryDefFed object.
	 * @exception com.ibm.mm.sdk.common.DKException
	 * @exception Exception
	 */
	public void addInventory(DKAttrInventoryDefFed attrdef) throws DKException, Exception
	{
		_admFed.addInventory(attrdef);

	}

	/**
	 * Updates a dkAttrInventoryDefFed object that is already stored in the server's inventory.
	 *
	 * @param attrdef
	 *            The dkAttrInventoryDefFed object.
	 * @exception com.ibm.mm.sdk.common.DKException
	 * @exception Exception
	 */
	public void updateInventory(DKAttrInventoryDefFed attrdef) throws DKException, Exception
	{
		_admFed.updateInventory(attrdef);
	}

	/**
	 * Returns a collection of DKTextInventoryDefFed objects.
	 *
	 * @return A collection of DKTextInventoryDefFed objects.
	 * @exception com.ibm.mm.sdk.common.DKException
	 * @exception Exception
	 */
	public dkCollection listTextInventory() throws DKException, Exception
	{
		return _admFed.listTextInventory();
	}

	/**
	 * Adds text associations for a server name that is represented by a DKTextInventoryDefFed object
	 * into the text inventory.
	 *
	 * @param txtdef
	 *            A DKTextInventoryDefFed object.
	 * @exception com.ibm.mm.sdk.common.DKException
	 * @exception Exception
	 */
	public void addTextInventory(DKTextInventoryDefFed txtdef) throws DKException, Exception
	{
		_admFed.addTextInventory(txtdef);
	}

	/**
	 * Purges all text associations from the text inventory.
	 *
	 * @exception com.ibm.mm.sdk.common.DKException
	 * @exception Exception
	 */
	public void removeAllTextInventory() throws DKException, Exception
	{
		_admFed.removeAllTextInventory();
	}

	/**
	 * Returns a collection of DKTextInventoryDefFed objects that represent the text associations for
	 * a given serverName.
	 *
	 * @param serverName
	 *            The server name.
	 * @return A list of DKTextInventoryDefFed objects.
	 * @exception com.ibm.mm.sdk.common.DKException
	 * @exception Exception
	 */
	public dkCollection listTextInventory(String serverName) throws DKException, Exception
	{
		return _admFed.listTextInventory(serverName);
	}

	/**
	 * Removes the text associations for the given server.
	 *
	 * @param serverName
	 *            The server name.
	 * @exception com.ibm.mm.sdk.common.DKException
	 * @exception Exception
	 */
	public void removeTextInventory(String serverName) throws DKException, Exception
	{
		_admFed.removeTextInventory(serverName);
	}

	/**
	 * Purges only one text association, identified by the server name and index table name.
	 *
	 * @param serverName
	 *            The server name.
	 * @param indexTableName
	 *            The index table name.
	 * @exception com.ibm.mm.sdk.common.DKException
	 * @exception Exception
	 */
	public void removeTextInventory(String serverName, String indexTableName) throws DKException,
			Exception
	{
		_admFed.removeTextInventory(serverName, indexTableName);
	}

	/**
	 * Retrieves a single text inventory entry for the given server name and index table name.
	 *
	 * @param serverName
	 *            The server name.
	 * @param indexTableName
	 *            The index table name.
	 * @return A DKTextInventoryDefFed object.
	 * @exception com.ibm.mm.sdk.common.DKException
	 * @exception Exception
	 */
	public DKTextInventoryDefFed getTextInventory(String serverName, String indexTableName)
			throws DKException, Exception
	{
		return _admFed.getTextInventory(serverName, indexTableName);
	}

	/**
	 * Updates an existing text association.
	 *
	 * @param txtdef
	 *            A DKTextInventoryDefFed object.
	 * @exception com.ibm.mm.sdk.common.DKException
	 * @exception Exception
	 */
	public void updateTextInventory(DKTextInventoryDefFed txtdef) throws DKException, Exception
	{
		_admFed.updateTextInventory(txtdef);
	}

	// returns the entity type of a server's entities
	short getEntityType(String serverName) throws DKException, Exception
	{
		// Any server type other than "TS", compared case-insensitively, counts as a table; "ts" or
		// "Ts" also give 2.
		int entityType = 1; // 1 = table entity, 2 = non-table entity (TS servers)

		// Each call performs one getServer lookup. listServerEntityNames and both attribute
		// listings call this method, so each of them costs an extra lookup.
		DKServerMapDefFed server = _dsAdmin.getServer(serverName);

		if (server.getServerType().equalsIgnoreCase("TS"))
		{
			entityType = 2;
		}

		// The narrowing cast is lossless because the value is only ever 1 or 2.
		return (short) entityType;
	}

	/**
	 * Verifies the consistency of the native API inventory across multiple servers.
	 *
	 * @return true, if there is no discrepancy of the inventory across servers. Otherwise, false.
	 * @exception com.ibm.mm.sdk.common.DKException
	 * @exception Exception
	 */
	public boolean checkServerInventory() throws DKException, Exception
	{
		return _admFed.checkServerInventory();
	}

	/**
	 * Verifies the consistency of the native API inventory between a single server and administration
	 * database. Returns true if there is no discrepancy of the inventory. Otherwise, returns false.
	 *
	 * @param serverName
	 *            The server name.
	 * @return true, if there is no discrepancy of the inventory. Otherwise, false.
	 * @exception com.ibm.mm.sdk.common.DKException
	 * @exception Exception
	 */
	public boolean checkServerInventory(String serverName) throws DKException, Exception
	{
		return _admFed.checkServerInventory(serverName);
	}

	/**
	 * Returns the native server ID for a given serverName and serverType.
	 *
	 * @param serverName
	 *            The server name.
	 * @param serverType
	 *            The server type.
	 * @return The server ID.
	 * @exception com.ibm.mm.sdk.common.DKException
	 * @exception Exception
	 */
	public int getServerId(String serverName, String serverType) throws DKException, Exception
	{
		// Delegates to getNativeServerId, so the ID returned is the native one for the given name
		// and type pair.
		return _admFed.getNativeServerId(serverName, serverType);
	}

	/**
	 * Returns the maximum inventory ID from the datastore server.
	 *
	 * @return The maximum inventory ID being used.
	 * @exception com.ibm.mm.sdk.common.DKException
	 * @exception Exception
	 */
	public int getMaxInventoryId() throws DKException, Exception
	{
		// The value is only read here. Reserving the next ID relies on the caller holding
		// lockInventoryForUpdate, as described on that method.
		return _admFed.getMaxInventoryId();
	}

	/**
	 * Locks inventory for update. After locking, use getMaxInventoryId() to get the max inventory id.
	 * Increase the max id and use it for next new inventory. Finally, commit it and unlock.
	 *
	 * @exception com.ibm.mm.sdk.common.DKException
	 * @exception Exception
	 */
	public void lockInventoryForUpdate() throws DKException, Exception
	{
		// Nothing in this class releases the lock. The caller owns calling unlockInventory,
		// including when the work between lock and unlock fails.
		_admFed.lockInventoryForUpdate();
	}

	/**
	 * Unlocks the inventory for update. Refer to lockInventoryForUpdate().
	 *
	 * @exception com.ibm.mm.sdk.common.DKException
	 * @exception Exception
	 */
	public void unlockInventory() throws DKException, Exception
	{
		// Pairs with lockInventoryForUpdate; nothing here checks that a lock is held before
		// unlocking.
		_admFed.unlockInventory();
	}

	private final static java.lang.String copyright = "\n\nLicensed Materials - Property of Example Corp.\nExample Content Manager V8  (program number 0000-000)\n(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
}
