/*
 * RMI remote interface for a datastore session, extending the remote query manager. It connects
 * either with a user id and password or with DKAuthenticationData, and lists entities, attributes
 * and data sources. It adds, updates, deletes and retrieves dkDataObjects, with commit and
 * rollback. Queries come in four forms: a search template, a statement string with a short
 * language code and options, a DKCQExpr, and a dkQuery. Each form has evaluate and
 * executeWithCallback. Schema mappings and named extensions are managed here as well.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKAuthenticationData;
import com.ibm.mm.sdk.common.DKCQExpr;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKLogonFailure;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.dkCallback;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkDatastoreDef;
import com.ibm.mm.sdk.common.dkExtension;
import com.ibm.mm.sdk.common.dkQuery;
import com.ibm.mm.sdk.common.dkSchemaMapping;
import com.ibm.mm.sdk.common.dkSearchTemplate;

import java.rmi.RemoteException;

public interface dkRemoteDatastore
   extends dkRemoteQueryManager
{
   public String datastoreName() throws RemoteException, Exception;
   public String datastoreType() throws RemoteException, Exception;
   /**
    * Each list call comes in two forms: one returning a dkCollection and one returning a String
    * array of names.
    */
   public dkCollection listEntities() throws DKException, RemoteException, Exception;
   public String[] listEntityNames() throws DKException, RemoteException, Exception;
   public dkCollection listEntityAttrs(String entityname) throws DKException, RemoteException, Exception;
   public String[] listEntityAttrNames(String entityName) throws DKException, RemoteException, Exception;
   public dkCollection listSearchableEntities() throws DKException, RemoteException, Exception;
   public String[] listSearchableEntityNames() throws DKException, RemoteException, Exception;
   public dkCollection listDataSources() throws DKException, RemoteException, Exception;
   public String[] listDataSourceNames() throws DKException, RemoteException, Exception;
   /**
    * Options are keyed by an int and carry an untyped Object, so setOption and getOption rely on
    * the implementation for the allowed keys and value types.
    */
   public void setOption(int iOption, Object pObject) throws DKException, RemoteException, Exception;
   public Object getOption(int iOption) throws DKException, RemoteException, Exception;
   /**
    * Plain logon with four strings: data source name, user id, password and a config string.
    */
   public void connect(String dataSourceName, String userId, String password, String config) throws DKException, RemoteException, Exception;
   /**
    * Logs on with DKAuthenticationData instead of a password and lists DKLogonFailure apart from
    * DKException; the next overload adds login option and group strings.
    */
   public void connectWithCredential(String dataSourceName, DKAuthenticationData credential, String config) throws DKLogonFailure, DKException, RemoteException, Exception;
   public void connectWithCredential(String dataSourceName, DKAuthenticationData credential, String config, String loginOption, String group) throws DKLogonFailure, DKException, RemoteException, Exception;
   public boolean isConnected() throws RemoteException, Exception;
   public void disconnect() throws DKException, RemoteException, Exception;
   public String userName() throws RemoteException, Exception;
   public void changePassword(String userId, String oldPassword, String newPassword) throws DKException, RemoteException, Exception;
   /**
    * Builds a DKDDO for the named object type; flags is a plain int interpreted by the
    * implementation.
    */
   public DKDDO createDDO(String objectType, int flags) throws DKException, RemoteException, Exception;
   /**
    * addObject and retrieveObject return a dkDataObject, while updateObject and deleteObject
    * return nothing.
    */
   public dkDataObject addObject(dkDataObject dataObject) throws DKException, RemoteException, Exception;
   public void updateObject(dkDataObject dataObject) throws DKException, RemoteException, Exception;
   public void deleteObject(dkDataObject dataObject) throws DKException, RemoteException, Exception;
   public dkDataObject retrieveObject(dkDataObject dataObject) throws DKException, RemoteException, Exception;
   /**
    * commit and rollback take no arguments, so they name no object of their own.
    */
   public void commit() throws DKException, RemoteException, Exception;
   public void rollback() throws DKException, RemoteException, Exception;
   /**
    * The search-template form has evaluate, an execute that requires a return count, and
    * executeWithCallback, but no execute without a count and no createQuery.
    */
   public Object evaluate(dkSearchTemplate searchTemplate) throws DKException, RemoteException, Exception;
   /**
    * Every execute that takes returnCount returns dkRemoteRSCursor, while every execute without it
    * returns dkRemoteResultSetCursor.
    */
   public dkRemoteRSCursor execute(dkSearchTemplate searchTemplate, int returnCount) throws DKException, RemoteException, Exception;
   /**
    * Callback variants return nothing and take a dkCallback in place of a returned cursor.
    */
   public void executeWithCallback(dkSearchTemplate searchTemplate, dkCallback callback) throws DKException, RemoteException, Exception;
   /**
    * This createQuery has the same signature and return type as the one inherited from
    * dkRemoteQueryManager, and the evaluate below matches dkRemoteQueryEvaluator's, so both
    * redeclarations add no new contract.
    */
   public dkQuery createQuery(String statement, short queryLanguageType, DKNVPair[] options) throws DKException, RemoteException, Exception;
   public Object evaluate(String statement, short queryLanguageType, DKNVPair[] options) throws DKException, RemoteException, Exception;
   public dkRemoteResultSetCursor execute(String statement, short queryLanguageType, DKNVPair[] options) throws DKException, RemoteException, Exception;
   public void executeWithCallback(String statement, short queryLanguageType, DKNVPair[] options, dkCallback callback) throws DKException, RemoteException, Exception;
   public dkRemoteRSCursor execute(String statement, short queryLanguageType, DKNVPair[] options, int returnCount) throws DKException, RemoteException, Exception;
   /**
    * DKCQExpr form of createQuery, evaluate, execute and executeWithCallback, parallel to the
    * statement form above.
    */
   public dkQuery createQuery(DKCQExpr cqExpr) throws DKException, RemoteException, Exception;
   public Object evaluate(DKCQExpr cqExpr) throws DKException, RemoteException, Exception;
   public dkRemoteResultSetCursor execute(DKCQExpr cqExpr) throws DKException, RemoteException, Exception;
   public void executeWithCallback(DKCQExpr cqExpr, dkCallback callback) throws DKException, RemoteException, Exception;
   public dkRemoteRSCursor execute(DKCQExpr cqExpr, int returnCount) throws DKException, RemoteException, Exception;
   /**
    * dkQuery form, which accepts a query returned by either createQuery overload.
    */
   public Object evaluate(dkQuery query) throws DKException, RemoteException, Exception;
   public dkRemoteResultSetCursor execute(dkQuery query) throws DKException, RemoteException, Exception;
   public void executeWithCallback(dkQuery query, dkCallback callback) throws DKException, RemoteException, Exception;
   public dkRemoteRSCursor execute(dkQuery query, int returnCount) throws DKException, RemoteException, Exception;
   /**
    * destroy declares DKException. datastoreName, datastoreType, isConnected, userName,
    * connection, handle and getClientId declare only RemoteException and Exception.
    */
   public void destroy() throws DKException, RemoteException, Exception;
   /**
    * registerMapping takes a DKNVPair and returns a String, while getMapping and unRegisterMapping
    * take a schema mapping name as a String.
    */
   public String[] listMappingNames() throws DKException, RemoteException, Exception;
   public dkSchemaMapping getMapping(String schemaMappingName) throws DKException, RemoteException, Exception;
   public String registerMapping(DKNVPair queryInfo) throws DKException, RemoteException, Exception;
   public void unRegisterMapping(String schemaMappingName) throws DKException, RemoteException, Exception;
   /**
    * Extensions are kept by name: getExtension returns a dkExtension, and addExtension takes a
    * name together with the extension.
    */
   public String[] listExtensionNames() throws DKException, RemoteException, Exception;
   public dkExtension getExtension(String extensionName) throws DKException, RemoteException, Exception;
   public void addExtension(String extensionName, dkExtension extension) throws DKException, RemoteException, Exception;
   public void removeExtension(String extensionName) throws DKException, RemoteException, Exception;
   /**
    * listSchema, listSchemaAttributes and listServers return an untyped Object, so callers must
    * cast to whatever the implementation returns.
    */
   public Object listSchema() throws DKException, RemoteException, Exception;
   public Object listSchemaAttributes(String schemaId) throws DKException, RemoteException, Exception;
   public Object listServers() throws DKException, RemoteException, Exception;

   public DKHandle connection() throws RemoteException, Exception;
   public dkDatastoreDef datastoreDef() throws DKException, RemoteException, Exception;
   /**
    * Looks up a DKHandle by a client data id string.
    */
   public DKHandle handle(String clientDataId) throws RemoteException, Exception;

   public int getClientId() throws RemoteException, Exception;
}
