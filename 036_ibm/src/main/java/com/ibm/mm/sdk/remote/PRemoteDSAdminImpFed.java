package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKAttrInventoryDefFed;
import com.ibm.mm.sdk.common.DKConstantFed;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKLogDefFed;
import com.ibm.mm.sdk.common.DKMessageIdFed;
import com.ibm.mm.sdk.common.DKServerMapDefFed;
import com.ibm.mm.sdk.common.DKServerTypeDefFed;
import com.ibm.mm.sdk.common.DKTextInventoryDefFed;
import com.ibm.mm.sdk.common.DKTimestamp;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.internal.PDSAdminFed;
import com.ibm.mm.sdk.server.DKDatastoreFed;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Hashtable;
import java.util.Vector;

/**
 * RMI server object that forwards every federated admin call unchanged to the server-side
 * PDSAdminFed extension. It keeps no admin state of its own between calls. Every forwarding method
 * dereferences _serverAdm, so setDatastore must run first; otherwise they throw
 * NullPointerException.
 */
public class PRemoteDSAdminImpFed extends UnicastRemoteObject implements Remote,
        PRemoteDSAdminExtFed, DKConstantFed, DKMessageIdFed
{

    /**
     * Constructs a new <code>PRemoteDSAdminImpFed</code> object.
     * 
     * @exception DKException
     *                If a data store exception occurred.
     * @exception RemoteException
     *                If a remote exception occurred.
     * @exception Exception
     */
    public PRemoteDSAdminImpFed() throws RemoteException, DKException,
            Exception
    {
        // Exports this object for remote calls. A RemoteException is thrown if the export fails.
        super();
        // Field initializers have already run by this point, so this assignment is the value that
        // holds after construction, whatever the field initializer says.
        _extName = "PRemoteDSAdminExtFed";
        // Printed to standard output on every construction.
        System.out.println("------- remote " + _extName + " is created -----------");
        _ds = null;
    }

    /**
     * Gets the name of the datastore extension.
     * 
     * @return the name of the datastore extension
     * @exception RemoteException
     *                If a remote exception occurred.
     */
    public String getName() throws RemoteException, Exception
    {
        // Returns the name set here or by setName. It plays no part in finding the server
        // extension.
        return _extName;
    }

    /**
     * Passes in the name of the datastore extension.
     * 
     * @param name
     *            the name of the datastore extension
     * @exception RemoteException
     *                If a remote exception occurred.
     */
    public void setName(String name) throws RemoteException, Exception
    {
        // Only changes the reported name. setDatastore still looks up the server extension by its
        // fixed name.
        _extName = name;
    }

    /**
     * Sets the data source to use on the server for this server admin
     * extension.
     * 
     * @param ds
     *            the data source to use on the server
     * @exception DKException
     *                If a datastore exception occurred.
     * @exception RemoteException
     *                If a remote exception occurred.
     * @exception Exception
     */
    public void setDatastore(dkRemoteDatastore ds) throws DKException,
            RemoteException, Exception
    {
        // Throws ClassCastException unless ds is a DKRemoteDatastoreImpFed whose server datastore
        // is a DKDatastoreFed.
        _ds = (DKRemoteDatastoreImpFed) ds;
        _dsFed = (DKDatastoreFed)_ds.get_Datastore();
        // Looked up by this fixed name, independent of _extName. A null result passes the cast and
        // makes every later forwarding call fail.
        _serverAdm = (PDSAdminFed)_dsFed.getExtension("PDSAdminFed");
    }

    /**
     * Gets the DKRemoteDatastoreImpFed object that is corresponding to the
     * DKDatastoreFed object on the server on which the extension is located.
     * 
     * @return the DKRemoteDatastoreImpFed object that is corresponding to the
     *         DKDatastoreFed object on the server on which the extension is
     *         located
     * @exception DKException
     *                If a datastore exception occurred.
     * @exception RemoteException
     *                If a remote exception occurred.
     * @exception Exception
     */
    public dkRemoteDatastore getDatastore() throws DKException,
            RemoteException, Exception
    {
        // Returns null until setDatastore has been called.
        return _ds;
    }

    /**
     * Sets the user name to use as the connection ID.
     * 
     * @param id
     *            the user name to set the connection ID to
     * @exception RemoteException
     *                If a remote exception occurred.
     * @exception Exception
     */
    public void setUserName(String id) throws RemoteException, Exception
    {
        // The user name is stored by the server extension, not by this object.
        _serverAdm.setUserName(id);
    }

    /**
     * Gets the user name associated with the current connection.
     * 
     * @return The user name associated with the current connection.
     * @exception RemoteException
     *                If a remote exception occurred.
     * @exception Exception
     */
    public String getUserName() throws RemoteException, Exception
    {
        // Read from the server extension, so it reflects whatever was set there, including by
        // other callers of the same extension.
        return _serverAdm.getUserName();
    }

    /**
     * Lists all the server entity names.
     * 
     * @param nlsKeyWord
     *            the NLS key word
     * @param type
     *            the type of entity
     * @return a list of all the server entity names
     * @exception RemoteException
     *                If a remote exception occurred.
     * @exception DKException
     *                If a datastore exception occurred.
     * @exception Exception
     */
    public Vector listServerEntityNames(String nlsKeyWord, short type)
            throws RemoteException, DKException, Exception
    {
        // Returns the whole list in one call, unlike the grouped overloads below.
        return _serverAdm.listServerEntityNames(nlsKeyWord, type);
    }

    /**
     * Lists all the server entity names a group at a time.
     * 
     * @param nlsKeyWord
     *            the NLS key word
     * @param type
     *            the type of entity
     * @param groupSize
     *            the number to be in a group
     * @param fileRepositoriesOnly
     *            whether to list file repositories only
     * @return a list of all the server entity names, group by group
     * @exception RemoteException
     *                If a remote exception occurred.
     * @exception DKException
     *                If a datastore exception occurred.
     * @exception Exception
     */
    public Vector listServerEntityNames(String nlsKeyWord, short type,
            int groupSize, boolean fileRepositoriesOnly)
            throws RemoteException, DKException, Exception
    {
        // Returns one group of at most groupSize names. Whether more remain is reported by
        // isMoreData, and no position is kept in this object.
        return _serverAdm.listServerEntityNames(nlsKeyWord, type, groupSize,
                fileRepositoriesOnly);
    }

    /**
     * Lists all the server entity names starting with the supplied name a
     * group at a time.
     * 
     * @param nlsKeyWord
     *            the NLS key word
     * @param type
     *            the type of entity
     * @param lastName
     *            last entity name already retrieved
     * @param groupSize
     *            the number to be in a group
     * @return a list of all the server entity names, group by group
     * @exception RemoteException
     *                If a remote exception occurred.
     * @exception DKException
     *                If a datastore exception occurred.
     * @exception Exception
     */
    public Vector listServerEntityNames(String nlsKeyWord, short type,
            String lastName, int groupSize) throws RemoteException,
            DKException, Exception
    {
        // Continues after lastName. The caller passes the last name of the previous group to get
        // the next one.
        return _serverAdm.listServerEntityNames(nlsKeyWord, type, lastName,
                groupSize);
    }

    /**
     * Lists all the server entities.
     * 
     * @param seType
     *            the search entity type
     * @param nativeOnly
     *            whether to include native servers only
     * @return a collection of server entities
     * @exception RemoteException
     *                If a remote exception occurred.
     * @exception DKException
     *                If a datastore exception occurred.
     * @exception Exception
     */
    public dkCollection listInventory(int seType, boolean nativeOnly)
            throws RemoteException, DKException, Exception
    {
        return _serverAdm.listInventory(seType, nativeOnly);
    }

    /**
     * Lists the server entities with query parameters.
     * 
     * @param paramArray
     *            the input array
     * @param paramTypes
     *            the parameter types
     * @return a collection of server entities with query parameters
     * @exception RemoteException
     *                If a remote exception occurred.
     * @exception DKException
     *                If a datastore exception occurred.
     * @exception Exception
     */
    public dkCollection listInventory(Object[] paramArray, String paramTypes)
            throws RemoteException, DKException, Exception
    {
        // paramArray and paramTypes are passed as given. Nothing here checks that they describe
        // the same number of parameters.
        return _serverAdm.listInventory(paramArray, paramTypes);
    }

    /**
     * Lists all the server collections.
     * 
     * @return a list of all the server collections
     * @exception RemoteException
     *                If a remote exception occurred.
     * @exception DKException
     *                If a datastore exception occurred.
     * @exception Exception
     */
    public dkCollection listInventory() throws RemoteException, DKException,
            Exception
    {
        return _serverAdm.listInventory();
    }

    /**
     * Lists all the attributes in the server collections.
     * 
     * @param nativeName
     *            the name of the server to list
     * @return a list of all the attributes in the specified server
     * @exception RemoteException
     *                If a remote exception occurred.
     * @exception DKException
     *                If a datastore exception occurred.
     * @exception Exception
     */
    public dkCollection listInventory(String nativeName)
            throws RemoteException, DKException, Exception
    {
        return _serverAdm.listInventory(nativeName);
    }

    /**
     * Lists the attributes in the server collection with the specified node
     * pattern name.
     * 
     * @param nativeName
     *            the name of the server collection to list
     * @param nodePattern
     *            the pattern to be displayed
     * @return a list of all the attributes in the specified server that have the
     *         specified pattern in their title
     * @exception RemoteException
     *                If a remote exception occurred.
     * @exception DKException
     *                If a datastore exception occurred.
     * @exception Exception
     */
    public dkCollection listInventory(String nativeName, String nodePattern)
            throws RemoteException, DKException, Exception
    {
        // nodePattern is passed through unchanged. Any pattern syntax is interpreted by the server
        // extension.
        return _serverAdm.listInventory(nativeName, nodePattern);
    }

    /**
     * Gets the maximum inventory ID for this server.
     * 
     * @return the maximum inventory ID for this server
     * @exception RemoteException
     *                If a remote exception occurred.
     * @exception DKException
     *                If a datastore exception occurred.
     * @exception Exception
     */
    public int getMaxInventoryId() throws RemoteException, DKException,
            Exception
    {
        // The value comes straight from the server extension and is not cached, so two calls may
        // differ.
        return _serverAdm.getMaxInventoryId();
    }

    /**
     * Whether there is more information available.
     * 
     * @return true if there is more information available; otherwise, false.
     * @exception RemoteException
     *                If a remote exception occurred.
     * @exception DKException
     *                If a datastore exception occurred.
     * @exception Exception
     */
    public boolean isMoreData() throws RemoteException, DKException, Exception
    {
        // Meant to be asked after a grouped listServerEntityNames call to decide whether to fetch
        // another group.
        return _serverAdm.isMoreData();
    }

    /**
     * Removes an attribute from the server collection.
     * 
     * @param nativeName
     *            the name of the server collection
     * @exception RemoteException
     *                If a remote exception occurred.
     * @exception DKException
     *                If a datastore exception occurred.
     * @exception Exception
     */
    public void removeInventory(String nativeName) throws RemoteException,
            DKException, Exception
    {
        _serverAdm.removeInventory(nativeName);
    }

    /**
     * Removes all the attributes from the server collection.
     * 
     * @exception RemoteException
     *                If a remote exception occurred.
     * @exception DKException
     *                If a datastore exception occurred.
     * @exception Exception
     */
    public void removeAllInventory() throws RemoteException, DKException,
            Exception
    {
        // Removes every entry in one call. This class takes no inventory lock on its own.
        _serverAdm.removeAllInventory();
    }

    /**
     * Removes an attribute from the server collection.
     * 
     * @param server
     *            the name of the server collection
     * @param attrName
     *            the name of the attribute to be removed
     * @exception RemoteException
     *                If a remote exception occurred.
     * @exception DKException
     *                If a datastore exception occurred.
     * @exception Exception
     */
    public void removeInventory(String server, String attrName)
            throws RemoteException, DKException, Exception
    {
        // The two-argument form removes by collection and attribute name. The three-argument form
        // below also matches the attribute type.
        _serverAdm.removeInventory(server, attrName);
    }

    /**
     * Removes an attribute from the server collection.
     * 
     * @param server
     *            the name of the server collection
     * @param attrName
     *            the name of the attribute to be removed
     * @param attrType
     *            the type of attribute
     * @exception RemoteException
     *                If a remote exception occurred.
     * @exception DKException
     *                If a datastore exception occurred.
     * @exception Exception
     */
    public void removeInventory(String server, String attrName, String attrType)
            throws RemoteException, DKException, Exception
    {
        _serverAdm.removeInventory(server, attrName, attrType);
    }

    /**
     * Gets an attribute from the server collection.
     * 
     * @param nativeName
     *            the name of the server collection
     * @param nativeAtr
     *            the name of the attribute to retrieve
     * @param natviveAtrValue
     *            the type of attribute
     * @return an attribute from the server collection
     * @exception RemoteException
     *                If a remote exception occurred.
     * @exception DKException
     *                If a datastore exception occurred.
     * @exception Exception
     */
    public DKAttrInventoryDefFed getInventory(String nativeName,
            String nativeAtr, String natviveAtrValue) throws RemoteException,
            DKException, Exception
    {
        // The third argument, natviveAtrValue, is passed where the extension expects the attribute
        // type.
        return _serverAdm.getInventory(nativeName, nativeAtr, natviveAtrValue);
    }

    /**
     * Adds an attribute to the server collection.
     * 
     * @param attrInventoryDef
     *            the attribute to be added
     * @exception RemoteException
     *                If a remote exception occurred.
     * @exception DKException
     *                If a datastore exception occurred.
     * @exception Exception
     */
    public void addInventory(DKAttrInventoryDefFed attrInventoryDef)
            throws RemoteException, DKException, Exception
    {
        // No lock is taken here. Callers that need one bracket the update with
        // lockInventoryForUpdate and unlockInventory.
        _serverAdm.addInventory(attrInventoryDef);
    }

    /**
     * Updates an attribute in the server collection.
     * 
     * @param attrInventoryDef
     *            the attribute to be updated
     * @exception RemoteException
     *                If a remote exception occurred.
     * @exception DKException
     *                If a datastore exception occurred.
     * @exception Exception
     */
    public void updateInventory(DKAttrInventoryDefFed attrInventoryDef)
            throws RemoteException, DKException, Exception
    {
        _serverAdm.updateInventory(attrInventoryDef);
    }

    /**
     * Gets the ID of a server.
     * 
     * @param nativeAtr
     *            the name of an attribute
     * @param natviveAtrValue
     *            the type of attribute
     * @return the ID of a server
     * @exception RemoteException
     *                If a remote exception occurred.
     * @exception DKException
     *                If a datastore exception occurred.
     * @exception Exception
     */
    public int getNativeServerId(String nativeAtr, String natviveAtrValue)
            throws RemoteException, DKException, Exception
    {
        // natviveAtrValue is passed as the attribute type, in the same position as in
        // getInventory.
        return _serverAdm.getNativeServerId(nativeAtr, natviveAtrValue);
    }

    /**
     * Locks the server inventory while getting ready to do updates to it.
     * 
     * @exception RemoteException
     *                If a remote exception occurred.
     * @exception DKException
     *                If a datastore exception occurred.
     * @exception Exception
     */
    public void lockInventoryForUpdate() throws RemoteException, DKException,
            Exception
    {
        // The lock is held on the server side. Nothing in this class calls unlockInventory, so the
        // lock lasts until the caller does, even if an update in between throws.
        _serverAdm.lockInventoryForUpdate();
    }

    /**
     * Unlocks the server inventory after doing updates to it.
     * 
     * @exception RemoteException
     *                If a remote exception occurred.
     * @exception DKException
     *                If a datastore exception occurred.
     * @exception Exception
     */
    public void unlockInventory() throws RemoteException, DKException,
            Exception
    {
        // Must be called by the same client that locked. This object does not track whether a lock
        // is held.
        _serverAdm.unlockInventory();
    }

    /**
     * Adds an attribute to the server collection.
     * 
     * @param table
     *            the hash table of attributes to be added
     * @param size
     *            the number of attributes to be added
     * @param templateName
     *            the name of the template used to build the attributes
     * @param dateLimit
     *            the date limit
     * @exception RemoteException
     *                If a remote exception occurred.
     * @exception DKException
     *                If a datastore exception occurred.
     * @exception Exception
     */
    public void addInventory(Hashtable table, int size, String templateName,
            String dateLimit) throws RemoteException, DKException, Exception
    {
        // size is passed separately from table and is not checked against the number of entries in
        // it.
        _serverAdm.addInventory(table, size, templateName, dateLimit);
    }

    /**
     * Adds an attribute to the server collection.
     * 
     * @param col
     *            the collection of attributes to be added
     * @param appTable
     *            the name of the table
     * @param truncateFlag
     *            the truncation flag
     * @param serverName
     *            the name of the server
     * @exception RemoteException
     *                If a remote exception occurred.
     * @exception DKException
     *                If a datastore exception occurred.
     * @exception Exception
     */
    public void addInventory(dkCollection col, String appTable,
            int truncateFlag, String serverName) throws RemoteException,
            DKException, Exception
    {
        // truncateFlag is passed as an int without interpretation here. Its meaning is up to the
        // server extension.
        _serverAdm.addInventory(col, appTable, truncateFlag, serverName);
    }

    /**
     * Lists all the text attributes within the grouping.
     * 
     * @return a list of all the text attributes within the grouping
     * @exception RemoteException
     *                If a remote exception occurred.
     * @exception DKException
     *                If a datastore exception occurred.
     * @exception Exception
     */
    public dkCollection listTextInventory() throws RemoteException,
            DKException, Exception
    {
        return _serverAdm.listTextInventory();
    }

    /**
     * Adds a text attribute to the server collection.
     * 
     * @param attrInventoryDef
     *            The attribute to be added
     * @exception RemoteException
     *                If a remote exception occurred.
     * @exception DKException
     *                If a datastore exception occurred.
     * @exception Exception
     */
    public void addTextInventory(DKTextInventoryDefFed attrInventoryDef)
            throws RemoteException, DKException, Exception
    {
        _serverAdm.addTextInventory(attrInventoryDef);
    }

    /**
     * Removes all the text attributes from the server collection.
     * 
     * @exception RemoteException
     *                If a remote exception occurred.
     * @exception DKException
     *                If a datastore exception occurred.
     * @exception Exception
     */
    public void removeAllTextInventory() throws RemoteException, DKException,
            Exception
    {
        // Removes all text entries in one call, with no lock taken here.
        _serverAdm.removeAllTextInventory();
    }

    /**
     * Lists all the text attributes within the given grouping.
     * 
     * @param name
     *            the name of the text attribute grouping
     * @return a list of all the text attributes within the given grouping
     * @exception RemoteException
     *                If a remote exception occurred.
     * @exception DKException
     *                If a datastore exception occurred.
     * @exception Exception
     */
    public dkCollection listTextInventory(String name) throws RemoteException,
            DKException, Exception
    {
        return _serverAdm.listTextInventory(name);
    }

    /**
     * Removes all the text attributes within the given grouping from the server
     * collection.
     * 
     * @param name
     *            the name of the text attribute grouping
     * @exception RemoteException
     *                If a remote exception occurred.
     * @exception DKException
     *                If a datastore exception occurred.
     * @exception Exception
     */
    public void removeTextInventory(String name) throws RemoteException,
            DKException, Exception
    {
        // Removes the whole grouping. The two-argument form below removes one attribute from it.
        _serverAdm.removeTextInventory(name);
    }

    /**
     * Removes a single text attribute from the server collection.
     * 
     * @param name
     *            the name of the text attribute grouping
     * @param attrName
     *            the name of the attribute to remove
     * @exception RemoteException
     *                If a remote exception occurred.
     * @exception DKException
     *                If a datastore exception occurred.
     * @exception Exception
     */
    public void removeTextInventory(String name, String attrName)
            throws RemoteException, DKException, Exception
    {
        _serverAdm.removeTextInventory(name, attrName);
    }

    /**
     * Retrieves a single text attribute from the server collection.
     * 
     * @param name
     *            the name of the text attribute grouping
     * @param attrName
     *            the name of the attribute to retrieve
     * @return a single text attribute
     * @exception RemoteException
     *                If a remote exception occurred.
     * @exception DKException
     *                If a datastore exception occurred.
     * @exception Exception
     */
    public DKTextInventoryDefFed getTextInventory(String name, String attrName)
            throws RemoteException, DKException, Exception
    {
        return _serverAdm.getTextInventory(name, attrName);
    }

    /**
     * Updates a text attribute in the server collection.
     * 
     * @param attrInventoryDef
     *            the attribute to be updated
     * @exception RemoteException
     *                If a remote exception occurred.
     * @exception DKException
     *                If a datastore exception occurred.
     * @exception Exception
     */
    public void updateTextInventory(DKTextInventoryDefFed attrInventoryDef)
            throws RemoteException, DKException, Exception
    {
        _serverAdm.updateTextInventory(attrInventoryDef);
    }

    /**
     * Checks the server collection.
     * 
     * @return true for success; otherwise, false
     * @exception RemoteException
     *                If a remote exception occurred.
     * @exception DKException
     *                If a datastore exception occurred.
     * @exception Exception
     */
    public boolean checkServerInventory() throws RemoteException, DKException,
            Exception
    {
        // The boolean result passes through unchanged. A failure may instead arrive as a
        // DKException.
        return _serverAdm.checkServerInventory();
    }

    /**
     * Checks the server collection.
     * 
     * @param attrName
     *            the name of the attribute to be checked
     * @return true for success; otherwise, false
     * @exception RemoteException
     *                If a remote exception occurred.
     * @exception DKException
     *                If a datastore exception occurred.
     * @exception Exception
     */
    public boolean checkServerInventory(String attrName)
            throws RemoteException, DKException, Exception
    {
        return _serverAdm.checkServerInventory(attrName);
    }

    /**
     * Lists all of the server logs.
     * 
     * @return a list of the server logs
     * @exception RemoteException
     *                If a remote exception occurred.
     * @exception DKException
     *                If a datastore exception occurred.
     * @exception Exception
     */
    public dkCollection listLogs() throws RemoteException, DKException,
            Exception
    {
        return _serverAdm.listLogs();
    }

    /**
     * Adds an entry to the server log.
     * 
     * @param logDef
     *            the log definition to add to the server log
     * @exception RemoteException
     *                If a remote exception occurred.
     * @exception DKException
     *                If a datastore exception occurred.
     * @exception Exception
     */
    public void addLog(DKLogDefFed logDef) throws RemoteException, DKException,
            Exception
    {
        _serverAdm.addLog(logDef);
    }

    /**
     * Removes the log entries with the specified timestamp.
     * 
     * @param ts
     *            the timestamp to be removed
     * @exception RemoteException
     *                If a remote exception occurred.
     * @exception DKException
     *                If a datastore exception occurred.
     * @exception Exception
     */
    public void removeLog(DKTimestamp ts) throws RemoteException, DKException,
            Exception
    {
        // Removes entries with exactly this timestamp. removeLogBefore removes entries older than
        // its timestamp.
        _serverAdm.removeLog(ts);
    }

    /**
     * Removes the log entries before the specified timestamp.
     * 
     * @param date
     *            the timestamp
     * @exception RemoteException
     *                If a remote exception occurred.
     * @exception DKException
     *                If a datastore exception occurred.
     * @exception Exception
     */
    public void removeLogBefore(DKTimestamp date) throws RemoteException,
            DKException, Exception
    {
        // Only entries strictly before the given timestamp are meant to be removed.
        _serverAdm.removeLogBefore(date);
    }

    /**
     * Lists all of the supported types.
     * 
     * @return a vector list of supported types
     * @exception RemoteException
     *                If a remote exception occurred.
     * @exception DKException
     *                If a datastore exception occurred.
     * @exception Exception
     */
    public Vector listServerTypes() throws RemoteException, DKException,
            Exception
    {
        return _serverAdm.listServerTypes();
    }

    /**
     * Adds a supported type to the server type table.
     * 
     * @param entryDef
     *            the supported type to be added
     * @exception RemoteException
     *                If a remote exception occurred.
     * @exception DKException
     *                If a datastore exception occurred.
     * @exception Exception
     */
    public void addServerType(DKServerTypeDefFed entryDef)
            throws RemoteException, DKException, Exception
    {
        _serverAdm.addServerType(entryDef);
    }

    /**
     * Updates a supported type definition in the server type table.
     * 
     * @param entryDef
     *            the supported type to be updated
     * @exception RemoteException
     *                If a remote exception occurred.
     * @exception DKException
     *                If a datastore exception occurred.
     * @exception Exception
     */
    public void updateServerType(DKServerTypeDefFed entryDef)
            throws RemoteException, DKException, Exception
    {
        _serverAdm.updateServerType(entryDef);
    }

    /**
     * Gets a supported type from the server type table.
     * 
     * @param type
     *            the supported type to retrieve
     * @return a supported type from the server type table
     * @exception RemoteException
     *                If a remote exception occurred.
     * @exception DKException
     *                If a datastore exception occurred.
     * @exception Exception
     */
    public DKServerTypeDefFed getServerType(String type)
            throws RemoteException, DKException, Exception
    {
        return _serverAdm.getServerType(type);
    }

    /**
     * Removes a supported type from the server type table.
     * 
     * @param type
     *            the supported type to remove
     * @exception RemoteException
     *                If a remote exception occurred.
     * @exception DKException
     *                If a datastore exception occurred.
     * @exception Exception
     */
    public void removeServerType(String type) throws RemoteException,
            DKException, Exception
    {
        // Removal is by type name. This class does not check whether servers of that type still
        // exist.
        _serverAdm.removeServerType(type);
    }

    /**
     * Lists all of the servers.
     * 
     * @return a vector list of servers
     * @exception RemoteException
     *                If a remote exception occurred.
     * @exception DKException
     *                If a datastore exception occurred.
     * @exception Exception
     */
    public Vector listServers() throws RemoteException, DKException, Exception
    {
        return _serverAdm.listServers();
    }

    /**
     * Lists all of the servers for the specified type.
     * 
     * @param type
     *            the name of the supported types
     * @return a vector list of servers of the specified type
     * @exception RemoteException
     *                If a remote exception occurred.
     * @exception DKException
     *                If a datastore exception occurred.
     * @exception Exception
     */
    public Vector listServersByType(String type) throws RemoteException,
            DKException, Exception
    {
        return _serverAdm.listServersByType(type);
    }

    /**
     * Adds a new server to the server map table.
     * 
     * @param entryDef
     *            the server to be added
     * @exception RemoteException
     *                If a remote exception occurred.
     * @exception DKException
     *                If a datastore exception occurred.
     * @exception Exception
     */
    public void addServer(DKServerMapDefFed entryDef) throws RemoteException,
            DKException, Exception
    {
        _serverAdm.addServer(entryDef);
    }

    /**
     * Gets a server from the server map table.
     * 
     * @param serverName
     *            the name of the server
     * @return the server from the server map table
     * @exception RemoteException
     *                If a remote exception occurred.
     * @exception DKException
     *                If a datastore exception occurred.
     * @exception Exception
     */
    public DKServerMapDefFed getServer(String serverName)
            throws RemoteException, DKException, Exception
    {
        return _serverAdm.getServer(serverName);
    }

    /**
     * Updates a server in the server map table.
     * 
     * @param entryDef
     *            the server to be updated
     * @exception RemoteException
     *                If a remote exception occurred.
     * @exception DKException
     *                If a datastore exception occurred.
     * @exception Exception
     */
    public void updateServer(DKServerMapDefFed entryDef)
            throws RemoteException, DKException, Exception
    {
        _serverAdm.updateServer(entryDef);
    }

    /**
     * Removes a server from the server map table.
     * 
     * @param serverName
     *            the name of the server to be removed
     * @exception RemoteException
     *                If a remote exception occurred.
     * @exception DKException
     *                If a datastore exception occurred.
     * @exception Exception
     */
    public void removeServer(String serverName) throws RemoteException,
            DKException, Exception
    {
        // Removal is by server name, forwarded without any check on search-server associations.
        _serverAdm.removeServer(serverName);
    }

    /**
     * Lists all of the associated search servers.
     * 
     * @param srchServer
     *            the back-end server to associate with a search server
     * @return a list of the associated search servers
     * @exception RemoteException
     *                If a remote exception occurred.
     * @exception DKException
     *                If a datastore exception occurred.
     * @exception Exception
     */
    public dkCollection listAssocSearchServers(String srchServer)
            throws RemoteException, DKException, Exception
    {
        // srchServer is passed as the back-end server name that the interface declares for this
        // call.
        return _serverAdm.listAssocSearchServers(srchServer);
    }

    /**
     * Lists all of the backend servers for a specified search server.
     * 
     * @param userServer
     *            the name of the search server
     * @return a list of the backend servers for this search server
     * @exception RemoteException
     *                If a remote exception occurred.
     * @exception DKException
     *                If a datastore exception occurred.
     * @exception Exception
     */
    public Vector listAssocBackendServerNames(String userServer)
            throws RemoteException, DKException, Exception
    {
        // userServer is passed as the search server whose back-end servers are listed.
        return _serverAdm.listAssocBackendServerNames(userServer);
    }

    /**
     * Lists all of the search servers associated with back-end servers.
     * 
     * @return a list of all the search servers associated with back-end servers
     * @exception RemoteException
     *                If a remote exception occurred.
     * @exception DKException
     *                If a datastore exception occurred.
     * @exception Exception
     */
    public Vector listAllAssocSearchServerNames() throws RemoteException,
            DKException, Exception
    {
        return _serverAdm.listAllAssocSearchServerNames();
    }

    /**
     * Associates a back-end server with a search server.
     * 
     * @param backEndServer
     *            the name of the back-end server to associate
     * @param searchServer
     *            the name of the search server to associate
     * @exception RemoteException
     *                If a remote exception occurred.
     * @exception DKException
     *                If a datastore exception occurred.
     * @exception Exception
     */
    public void assocSearchServer(String backEndServer, String searchServer)
            throws RemoteException, DKException, Exception
    {
        // The argument order is back-end server first, then search server. Swapping them changes
        // which association is made, and no error is raised here.
        _serverAdm.assocSearchServer(backEndServer, searchServer);
    }

    /**
     * Disassociates a search server from a back-end server.
     * 
     * @param backEndServer
     *            the name of the back-end server to disassociate
     * @param searchServer
     *            the name of the search server to disassociate
     * @exception RemoteException
     *                If a remote exception occurred.
     * @exception DKException
     *                If a datastore exception occurred.
     * @exception Exception
     */
    public void disassocSearchServer(String backEndServer, String searchServer)
            throws RemoteException, DKException, Exception
    {
        // Same argument order as assocSearchServer: back-end server first, then search server.
        _serverAdm.disassocSearchServer(backEndServer, searchServer);
    }

    /**
     * Gets the system control flag.
     * 
     * @return the system control flag
     * @exception RemoteException
     *                If a remote exception occurred.
     * @exception DKException
     *                If a datastore exception occurred.
     * @exception Exception
     */
    public int getControlFlag() throws RemoteException, DKException, Exception
    {
        return _serverAdm.getControlFlag();
    }

    /**
     * Updates the system control flag.
     * 
     * @param ctlFlag
     *            the new control flag value
     * @exception RemoteException
     *                If a remote exception occurred.
     * @exception DKException
     *                If a datastore exception occurred.
     * @exception Exception
     */
    public void updateControlFlag(int ctlFlag) throws RemoteException,
            DKException, Exception
    {
        // The flag value is passed unchanged. No range or bit check is done here.
        _serverAdm.updateControlFlag(ctlFlag);
    }

    /**
     * Gets a value whether the administrative regions are available.
     * 
     * @return true if the administrative regions are available; otherwise, false
     * @exception RemoteException
     *                If a remote exception occurred.
     * @exception DKException
     *                If a datastore exception occurred.
     * @exception Exception
     */
    public boolean isAdminDomainsAvailable() throws RemoteException,
            DKException, Exception
    {
        return _serverAdm.isAdminDomainsAvailable();
    }

    /**
     * Sets whether a service is available on the server.
     * 
     * @param dbType
     *            the identifier for the server
     * @param available
     *            whether to set the service to available
     * @exception RemoteException
     *                If a remote exception occurred.
     * @exception DKException
     *                If a datastore exception occurred.
     * @exception Exception
     */
    public void setServiceAvailable(int dbType, boolean available)
            throws RemoteException, DKException, Exception
    {
        // dbType is passed in the position the interface calls serverId.
        _serverAdm.setServiceAvailable(dbType, available);
    }

    /**
     * Sets the administrative regions to be available.
     * 
     * @exception RemoteException
     *                If a remote exception occurred.
     * @exception DKException
     *                If a datastore exception occurred.
     * @exception Exception
     */
    public void setAdminDomainsAvailable() throws RemoteException,
            DKException, Exception
    {
        _serverAdm.setAdminDomainsAvailable();
    }

    /**
     * Gets the user ID for the connection.
     * 
     * @return the user ID for the connection
     * @exception DKException
     *         If a datastore exception occurred.
     * @exception Exception
     */
    public String getConnectionUserID() throws DKException, Exception
    {
        // RemoteException is not declared by name here, but the Exception clause covers it.
        return _serverAdm.getConnectionUserID();
    }

    /**
     * Initializes the language.
     * 
     * @param isoLanguage
     *            the language to initialize
     * @return the result of the language initialization
     * @exception RemoteException
     *                If a remote exception occurred.
     * @exception DKException
     *                If a datastore exception occurred.
     * @exception Exception
     */
    public String initLanguage(String isoLanguage) throws RemoteException,
            DKException, Exception
    {
        return _serverAdm.initLanguage(isoLanguage);
    }

    /**
     * Clears the references to the server-side objects when this object is collected.
     */
    protected void finalize() throws Throwable
    {
        _ds = null;
        _dsFed = null;
        _serverAdm = null;
        _userName = null;
    }

    // datastore
    private DKRemoteDatastoreImpFed _ds = null;
    
    // Hold the datastore object that is on the Server
    private DKDatastoreFed _dsFed = null;
    // reference to the admin extension object on the server
    private PDSAdminFed _serverAdm = null;
    
    // the name of this extension
    private String _extName = "PRemoteDSAdminExtFed"; //$NON-NLS-1$
    
    // the user name
    private String _userName = "";
    
    private static final String copyright = "\n\n"
            + "Licensed Materials - Property of ExampleCo\n"
            + "ExampleCo DB2 Content Manager Enterprise Edition V8"
            + "  (program number 5724-B19)\n"
            + "(C) Copyright ExampleCo Corp. 1998, 2004. "
            + "All Rights Reserved.\n"
            + "US Government Users Restricted Rights - Use, duplication or\n"
            + "disclosure restricted by GSA ADP Schedule Contract with ExampleCo Corp.\n\n";

}
