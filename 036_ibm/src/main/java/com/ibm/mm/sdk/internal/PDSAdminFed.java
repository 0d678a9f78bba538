/*
 * Declares the administration operations of a federated datastore extension. They cover naming and
 * user settings, entity listings per server, attribute and text inventories, logs, server types,
 * servers, search-server associations, a control flag and service availability. Records pass in
 * and out as the common Def classes, keyed by entity name, server name, attribute name or
 * timestamp. Every method declares Exception, so each caller must catch or rethrow it.
 */
package com.ibm.mm.sdk.internal;

import com.ibm.mm.sdk.common.DKAttrInventoryDefFed;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKLogDefFed;
import com.ibm.mm.sdk.common.DKServerMapDefFed;
import com.ibm.mm.sdk.common.DKServerTypeDefFed;
import com.ibm.mm.sdk.common.DKTextInventoryDefFed;
import com.ibm.mm.sdk.common.DKTimestamp;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkExtension;

public interface PDSAdminFed extends dkExtension{
	public String getName() throws Exception;
	public void setName(String srvrName) throws Exception;
	public void setUserName(String userName) throws Exception;
	public String getUserName() throws Exception;
	
	/**
	 * Three overloads: by server and entity type alone, with a result limit and flag added, or
	 * with a reference name and server class added.
	 */
	public java.util.Vector listServerEntityNames(String serverName, short entityType) throws DKException, Exception;
	public java.util.Vector listServerEntityNames(String serverName, short entityType,  int maxResults, boolean flag) throws DKException, Exception;
	public java.util.Vector listServerEntityNames(String serverName, short entityType, String refName, int serverClass)
			throws DKException, Exception;
	
	/**
	 * The only method here that also declares java.rmi.RemoteException.
	 */
	public int getMaxInventoryId() throws java.rmi.RemoteException, DKException, Exception;
	/**
	 * The overloads select by a flag pair, by an array of key values under one key name, by
	 * entity, or by entity and server. The no-argument form takes no filter.
	 */
	public dkCollection listInventory(int flag, boolean dotFlag) throws DKException, Exception;
	public dkCollection listInventory(Object[] keys, String key_name) throws DKException, Exception;
	public dkCollection listInventory() throws DKException, Exception;
	public dkCollection listInventory(String entityName) throws DKException, Exception;
	public dkCollection listInventory(String entityName, String serverName) throws DKException, Exception;
    /**
     * Takes no arguments, so its answer does not depend on any caller-supplied filter.
     */
    public boolean isMoreData() throws DKException, Exception;
	public void removeInventory(String enName) throws DKException, Exception;
	public void removeAllInventory() throws DKException, Exception;
	/**
	 * Removal narrows from entity name, to entity and server, to entity, server and attribute;
	 * getInventory needs all three.
	 */
	public void removeInventory(String enName, String sName) throws DKException, Exception;
	public void removeInventory(String enName, String sName, String attr) throws DKException, Exception;
	public DKAttrInventoryDefFed getInventory(String enName, String sName, String attr) throws DKException, Exception;
	/**
	 * The Hashtable and dkCollection add overloads put the flag and entity name in different
	 * argument orders, so each call must match its signature exactly.
	 */
	public void addInventory(java.util.Hashtable attrList, int flag, String enName, String serverName) throws DKException, Exception;
	public void addInventory(dkCollection attrList, String enName,int flag,  String serverName) throws DKException, Exception;
	public void addInventory(DKAttrInventoryDefFed attrInventory) throws DKException, Exception;
	public void updateInventory(DKAttrInventoryDefFed invdef) throws DKException, Exception;
	public void lockInventoryForUpdate() throws DKException, Exception;
	public void unlockInventory() throws DKException, Exception;
	public int getNativeServerId(String sname, String entityName)throws DKException, Exception;

	/**
	 * Text inventory entries are keyed by entity and server, without the attribute level used by
	 * the attribute inventory.
	 */
	public dkCollection listTextInventory() throws DKException, Exception;
	public void addTextInventory(DKTextInventoryDefFed textdef) throws DKException, Exception;
	public void removeAllTextInventory() throws DKException, Exception;
	public dkCollection listTextInventory(String entityName) throws DKException, Exception;
	public void removeTextInventory(String entityName) throws DKException, Exception;
	public void removeTextInventory(String entityName, String serverName) throws DKException, Exception;
	public DKTextInventoryDefFed getTextInventory(String entityName, String serverName) throws DKException, Exception;
	public void updateTextInventory(DKTextInventoryDefFed textInv) throws DKException, Exception;

	public boolean checkServerInventory() throws DKException, Exception;
	public boolean checkServerInventory(String serverName) throws DKException, Exception;
	
	/**
	 * removeLog and removeLogBefore both take a DKTimestamp as their only key.
	 */
	public dkCollection listLogs() throws DKException, Exception;
	public void addLog(DKLogDefFed log) throws DKException, Exception;
	public void removeLog(DKTimestamp timestamp) throws DKException, Exception;
	public void removeLogBefore(DKTimestamp timestamp) throws DKException, Exception;
	
	/**
	 * Server types and servers are fetched and removed by name string; listServersByType takes a
	 * server type name.
	 */
	public java.util.Vector listServerTypes() throws DKException, Exception;
	public void addServerType(DKServerTypeDefFed stype) throws DKException, Exception;
	public void updateServerType(DKServerTypeDefFed stypedef) throws DKException, Exception;
	public DKServerTypeDefFed getServerType(String sname) throws DKException, Exception;
	public void removeServerType(String sname) throws DKException, Exception;
	
	public java.util.Vector listServers() throws DKException, Exception;
	public java.util.Vector listServersByType(String stypeName) throws DKException, Exception;
	public void addServer(DKServerMapDefFed server) throws DKException, Exception;
	public DKServerMapDefFed getServer(String servername) throws DKException, Exception;
	public void updateServer(DKServerMapDefFed server) throws DKException, Exception;
	public void removeServer(String servername) throws DKException, Exception;

	/**
	 * The association calls take the server name first and the other name second.
	 */
	public dkCollection listAssocSearchServers(String name) throws DKException, Exception;
	public java.util.Vector listAssocBackendServerNames(String dskey) throws DKException, Exception;
	public java.util.Vector listAllAssocSearchServerNames() throws DKException, Exception;
	public void assocSearchServer(String servername ,String name) throws DKException, Exception;
	public void disassocSearchServer(String servername , String name) throws DKException, Exception;
	
	/**
	 * The control flag is a plain int, read and written whole.
	 */
	public int getControlFlag() throws DKException, Exception;
	public void updateControlFlag(int flag) throws DKException, Exception;
	
	public boolean isAdminDomainsAvailable() throws DKException, Exception;
	/**
	 * setServiceAvailable takes an int id and a boolean, while setAdminDomainsAvailable takes no
	 * arguments.
	 */
	public void setServiceAvailable(int id , boolean value) throws DKException, Exception;
	public void setAdminDomainsAvailable() throws DKException, Exception;
	public java.lang.String getConnectionUserID() throws DKException, Exception;
	
	public java.lang.String initLanguage(String name) throws DKException, Exception;
}
