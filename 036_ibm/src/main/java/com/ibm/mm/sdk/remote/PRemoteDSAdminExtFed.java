package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKAttrInventoryDefFed;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKLogDefFed;
import com.ibm.mm.sdk.common.DKServerMapDefFed;
import com.ibm.mm.sdk.common.DKServerTypeDefFed;
import com.ibm.mm.sdk.common.DKTextInventoryDefFed;
import com.ibm.mm.sdk.common.DKTimestamp;
import com.ibm.mm.sdk.common.dkCollection;

import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.Vector;

/**
 * <code>PRemoteDSAdminExtFed</code> extends the client API capabilities
 * through the federated server administration APIs.
 */
public interface PRemoteDSAdminExtFed extends dkRemoteDSExtension
{

    /**
     * Gets the name of the datastore extension.
     * 
     * @return the name of the datastore extension
     * @exception RemoteException
     *                If a remote exception occurred.
     */
    public String getName() throws RemoteException, Exception;

    /**
     * Passes in the name of the datastore extension.
     * 
     * @param name
     *            the name of the datastore extension
     * @exception RemoteException
     *                If a remote exception occurred.
     */
    public void setName(String name) throws RemoteException, Exception;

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
     */
    public void setDatastore(dkRemoteDatastore ds) throws DKException,
            RemoteException, Exception;

    /**
     * Gets the remote datastore object that is corresponding to the
     * datastore object on the server on which the extension is located.
     * 
     * @return the remote datastore object
     * @exception DKException
     *                If a datastore exception occurred.
     * @exception RemoteException
     *                If a remote exception occurred.
     * @exception Exception
     */
    public dkRemoteDatastore getDatastore() throws DKException,
            RemoteException, Exception;

    /**
     * Sets the user name to use as the connection ID.
     * 
     * @param id
     *            the user name to set as the connection ID
     * @exception RemoteException
     *                If a remote exception occurred.
     * @exception Exception
     */
    public void setUserName(String id) throws RemoteException, Exception;

    /**
     * Gets the user name associated with the current connection.
     * 
     * @return The user name associated with the current connection.
     * @exception RemoteException
     *                If a remote exception occurred.
     * @exception Exception
     */
    public String getUserName() throws RemoteException, Exception;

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
            throws RemoteException, DKException, Exception;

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
            throws RemoteException, DKException, Exception;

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
            DKException, Exception;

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
            throws RemoteException, DKException, Exception;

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
            throws RemoteException, DKException, Exception;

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
            Exception;

    /**
     * Lists all the attributes in the server collections.
     * 
     * @param nativeServerName
     *            the name of the server to list
     * @return a list of all the attributes in the specified server
     * @exception RemoteException
     *                If a remote exception occurred.
     * @exception DKException
     *                If a datastore exception occurred.
     * @exception Exception
     */
    public dkCollection listInventory(String nativeServerName)
            throws RemoteException, DKException, Exception;

    /**
     * Lists the attributes in the server collection with the specified node
     * pattern name.
     * 
     * @param nativeServerName
     *            the name of the server collection to list
     * @param nodePatternName
     *            the pattern to be displayed
     * @return a list of all the attributes in the specified server that have the
     *         specified pattern in their title
     * @exception RemoteException
     *                If a remote exception occurred.
     * @exception DKException
     *                If a datastore exception occurred.
     * @exception Exception
     */
    public dkCollection listInventory(String nativeServerName,
            String nodePatternName) throws RemoteException, DKException,
            Exception;

    /**
     * Removes an attribute from the server collection.
     * 
     * @param nativeServerName
     *            the name of the server collection
     * @exception RemoteException
     *                If a remote exception occurred.
     * @exception DKException
     *                If a datastore exception occurred.
     * @exception Exception
     */
    public void removeInventory(String nativeServerName)
            throws RemoteException, DKException, Exception;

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
            Exception;

    /**
     * Removes an attribute from the server collection.
     * 
     * @param nativeServerName
     *            the name of the server collection
     * @param nativeAttrName
     *            the name of the attribute to be removed
     * @exception RemoteException
     *                If a remote exception occurred.
     * @exception DKException
     *                If a datastore exception occurred.
     * @exception Exception
     */
    public void removeInventory(String nativeServerName, String nativeAttrName)
            throws RemoteException, DKException, Exception;

    /**
     * Removes an attribute from the server collection.
     * 
     * @param nativeServerName
     *            the name of the server collection
     * @param nativeAttrName
     *            the name of the attribute to be removed
     * @param nativeAttrType
     *            the type of attribute
     * @exception RemoteException
     *                If a remote exception occurred.
     * @exception DKException
     *                If a datastore exception occurred.
     * @exception Exception
     */
    public void removeInventory(String nativeServerName,
            String nativeAttrName, String nativeAttrType)
            throws RemoteException, DKException, Exception;

    /**
     * Gets an attribute from the server collection.
     * 
     * @param nativeServerName
     *            the name of the server collection
     * @param nativeAttrName
     *            the name of the attribute to retrieve
     * @param nativeAttrType
     *            the type of attribute
     * @return an attribute from the server collection
     * @exception RemoteException
     *                If a remote exception occurred.
     * @exception DKException
     *                If a datastore exception occurred.
     * @exception Exception
     */
    public DKAttrInventoryDefFed getInventory(String nativeServerName,
            String nativeAttrName, String nativeAttrType)
            throws RemoteException, DKException, Exception;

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
            throws RemoteException, DKException, Exception;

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
            throws RemoteException, DKException, Exception;

    /**
     * Gets the ID of a server.
     * 
     * @param nativeAttrName
     *            the name of an attribute
     * @param nativeAttrType
     *            the type of attribute
     * @return the ID of a server
     * @exception RemoteException
     *                If a remote exception occurred.
     * @exception DKException
     *                If a datastore exception occurred.
     * @exception Exception
     */
    public int getNativeServerId(String nativeAttrName, String nativeAttrType)
            throws RemoteException, DKException, Exception;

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
            Exception;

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
            Exception;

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
            Exception;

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
    public boolean isMoreData() throws RemoteException, DKException, Exception;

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
            String dateLimit) throws RemoteException, DKException, Exception;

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
            DKException, Exception;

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
            DKException, Exception;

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
            throws RemoteException, DKException, Exception;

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
            Exception;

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
            DKException, Exception;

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
            DKException, Exception;

    /**
     * Removes a single text attribute from the server collection.
     * 
     * @param name
     *            the name of the text attribute grouping
     * @param nativeAttrName
     *            the name of the attribute to remove
     * @exception RemoteException
     *                If a remote exception occurred.
     * @exception DKException
     *                If a datastore exception occurred.
     * @exception Exception
     */
    public void removeTextInventory(String name, String nativeAttrName)
            throws RemoteException, DKException, Exception;

    /**
     * Retrieves a single text attribute from the server collection.
     * 
     * @param name
     *            the name of the text attribute grouping
     * @param nativeAttrName
     *            the name of the attribute to retrieve
     * @return a single text attribute
     * @exception RemoteException
     *                If a remote exception occurred.
     * @exception DKException
     *                If a datastore exception occurred.
     * @exception Exception
     */
    public DKTextInventoryDefFed getTextInventory(String name,
            String nativeAttrName) throws RemoteException, DKException,
            Exception;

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
            throws RemoteException, DKException, Exception;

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
            Exception;

    /**
     * Checks the server collection.
     * 
     * @param nativeAttrName
     *            the name of the attribute to be checked
     * @return true for success; otherwise, false
     * @exception RemoteException
     *                If a remote exception occurred.
     * @exception DKException
     *                If a datastore exception occurred.
     * @exception Exception
     */
    public boolean checkServerInventory(String nativeAttrName)
            throws RemoteException, DKException, Exception;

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
            Exception;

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
            Exception;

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
            Exception;

    /**
     * Removes the log entries before the specified timestamp.
     * 
     * @param ts
     *            the timestamp
     * @exception RemoteException
     *                If a remote exception occurred.
     * @exception DKException
     *                If a datastore exception occurred.
     * @exception Exception
     */
    public void removeLogBefore(DKTimestamp ts) throws RemoteException,
            DKException, Exception;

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
            Exception;

    /**
     * Adds a supported type to the server type table.
     * 
     * @param serverTypeDef
     *            the supported type to be added
     * @exception RemoteException
     *                If a remote exception occurred.
     * @exception DKException
     *                If a datastore exception occurred.
     * @exception Exception
     */
    public void addServerType(DKServerTypeDefFed serverTypeDef)
            throws RemoteException, DKException, Exception;

    /**
     * Updates a supported type definition in the server type table.
     * 
     * @param serverTypeDef
     *            the supported type to be updated
     * @exception RemoteException
     *                If a remote exception occurred.
     * @exception DKException
     *                If a datastore exception occurred.
     * @exception Exception
     */
    public void updateServerType(DKServerTypeDefFed serverTypeDef)
            throws RemoteException, DKException, Exception;

    /**
     * Gets a supported type from the server type table.
     * 
     * @param name
     *            the supported type to retrieve
     * @return a supported type from the server type table
     * @exception RemoteException
     *                If a remote exception occurred.
     * @exception DKException
     *                If a datastore exception occurred.
     * @exception Exception
     */
    public DKServerTypeDefFed getServerType(String name)
            throws RemoteException, DKException, Exception;

    /**
     * Removes a supported type from the server type table.
     * 
     * @param name
     *            the supported type to remove
     * @exception RemoteException
     *                If a remote exception occurred.
     * @exception DKException
     *                If a datastore exception occurred.
     * @exception Exception
     */
    public void removeServerType(String name) throws RemoteException,
            DKException, Exception;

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
    public Vector listServers() throws RemoteException, DKException, Exception;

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
            DKException, Exception;

    /**
     * Adds a new server to the server map table.
     * 
     * @param serverMapDef
     *            the server to be added
     * @exception RemoteException
     *                If a remote exception occurred.
     * @exception DKException
     *                If a datastore exception occurred.
     * @exception Exception
     */
    public void addServer(DKServerMapDefFed serverMapDef)
            throws RemoteException, DKException, Exception;

    /**
     * Gets a server from the server map table.
     * 
     * @param name
     *            the name of the server
     * @return the server from the server map table
     * @exception RemoteException
     *                If a remote exception occurred.
     * @exception DKException
     *                If a datastore exception occurred.
     * @exception Exception
     */
    public DKServerMapDefFed getServer(String name) throws RemoteException,
            DKException, Exception;

    /**
     * Updates a server in the server map table.
     * 
     * @param serverMapDef
     *            the server to be updated
     * @exception RemoteException
     *                If a remote exception occurred.
     * @exception DKException
     *                If a datastore exception occurred.
     * @exception Exception
     */
    public void updateServer(DKServerMapDefFed serverMapDef)
            throws RemoteException, DKException, Exception;

    /**
     * Removes a server from the server map table.
     * 
     * @param name
     *            the name of the server to remove
     * @exception RemoteException
     *                If a remote exception occurred.
     * @exception DKException
     *                If a datastore exception occurred.
     * @exception Exception
     */
    public void removeServer(String name) throws RemoteException, DKException,
            Exception;

    /**
     * Lists all of the associated search servers.
     * 
     * @param backendServer
     *            the back-end server to associate with a search server
     * @return a list of the associated search servers
     * @exception RemoteException
     *                If a remote exception occurred.
     * @exception DKException
     *                If a datastore exception occurred.
     * @exception Exception
     */
    public dkCollection listAssocSearchServers(String backendServer)
            throws RemoteException, DKException, Exception;

    /**
     * Lists all of the backend servers for a specified search server.
     * 
     * @param searchServer
     *            the name of the search server
     * @return a list of the backend servers for this search server
     * @exception RemoteException
     *                If a remote exception occurred.
     * @exception DKException
     *                If a datastore exception occurred.
     * @exception Exception
     */
    public Vector listAssocBackendServerNames(String searchServer)
            throws RemoteException, DKException, Exception;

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
            DKException, Exception;

    /**
     * Associates a back-end server with a search server.
     * 
     * @param backendServer
     *            the name of the back-end server to associate
     * @param searchServer
     *            the name of the search server to associate
     * @exception RemoteException
     *                If a remote exception occurred.
     * @exception DKException
     *                If a datastore exception occurred.
     * @exception Exception
     */
    public void assocSearchServer(String backendServer, String searchServer)
            throws RemoteException, DKException, Exception;

    /**
     * Disassociates a search server from a back-end server.
     * 
     * @param backendServer
     *            the name of the back-end server to disassociate
     * @param searchServer
     *            the name of the search server to disassociate
     * @exception RemoteException
     *                If a remote exception occurred.
     * @exception DKException
     *                If a datastore exception occurred.
     * @exception Exception
     */
    public void disassocSearchServer(String backendServer, String searchServer)
            throws RemoteException, DKException, Exception;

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
    public int getControlFlag() throws RemoteException, DKException, Exception;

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
            DKException, Exception;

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
            DKException, Exception;

    /**
     * Sets whether a service is available on the server.
     * 
     * @param serverId
     *            the identifier for the server
     * @param isALive
     *            whether to set the service to available
     * @exception RemoteException
     *                If a remote exception occurred.
     * @exception DKException
     *                If a datastore exception occurred.
     * @exception Exception
     */
    public void setServiceAvailable(int serverId, boolean isALive)
            throws RemoteException, DKException, Exception;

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
            DKException, Exception;

    /**
     * Gets the user ID for the connection.
     * 
     * @return the user ID for the connection
     * @exception DKException
     *         If a datastore exception occurred.
     * @exception Exception
     */
    public String getConnectionUserID() throws DKException, Exception;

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
            DKException, Exception;

}
