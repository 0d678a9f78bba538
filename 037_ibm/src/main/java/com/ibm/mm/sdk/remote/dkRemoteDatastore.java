/*
 * Declares the remote-callable contract for a datastore. It covers connecting and disconnecting,
 * running queries in three result styles, and adding, retrieving, updating and deleting data
 * objects singly or in collections. It also covers transactions, schema and entity listings,
 * schema mappings and named extensions. Every method declares RemoteException, as Java RMI
 * requires of a remote interface, and also Exception, so callers must catch Exception on each
 * call. Most other interfaces in this package extend it to add or redeclare members for one
 * datastore type.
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

/**
 * Inherits from dkRemoteQueryManager, so an implementation must supply that interface's members as
 * well. RemoteException is itself an Exception, so listing it beside Exception does not widen what
 * a caller has to handle.
 */
public interface dkRemoteDatastore extends dkRemoteQueryManager
{
  /**
   * Passes a DKAuthenticationData credential along with user name and password. The throws clause
   * names DKLogonFailure separately from DKException; the plain connect below does not name it.
   */
  public void connectWithCredential( String datastoreName, DKAuthenticationData credential, String userName, String password, String connectString) throws DKLogonFailure, DKException , RemoteException, Exception;
  /**
   * Same as the five-argument form but without user name and password, so the credential object is
   * the only identity passed.
   */
  public void connectWithCredential( String datastoreName, DKAuthenticationData credential, String connectString) throws DKLogonFailure, DKException , RemoteException, Exception;
  public void connect( String datastoreName, String userName, String password, String connectString) throws DKException , RemoteException, Exception;
  public void disconnect() throws DKException , RemoteException, Exception;
  /**
   * Options are keyed by int and hold untyped Object values, so a caller has to cast what
   * getOption returns to the type that was stored with setOption.
   */
  public Object getOption( int option) throws DKException , RemoteException, Exception;
  public void setOption( int option, Object value) throws DKException , RemoteException, Exception;
  /**
   * Three families accept the same query forms: a command string with a short language code and
   * name-value parameters, a dkQuery, or a DKCQExpr. evaluate returns Object, execute returns a
   * cursor, and executeWithCallback returns nothing. The search-template form appears only under
   * evaluate, the option-taking execute and executeWithCallback.
   */
  public Object evaluate( String command, short queryLanguage, DKNVPair[] params) throws DKException , RemoteException, Exception;
  public Object evaluate( dkQuery query) throws DKException , RemoteException, Exception;
  public Object evaluate( DKCQExpr queryExpr) throws DKException , RemoteException, Exception;
  public Object evaluate( dkSearchTemplate searchTemplate) throws DKException , RemoteException, Exception;
  /**
   * Without an option argument, execute declares a dkRemoteResultSetCursor. Adding the int option
   * switches the declared type to dkRemoteRSCursor, so execute(query) and execute(query, 0) give
   * the caller different cursor types.
   */
  public dkRemoteResultSetCursor execute( String command, short queryLanguage, DKNVPair[] params) throws DKException , RemoteException, Exception;
  public dkRemoteResultSetCursor execute( dkQuery query) throws DKException , RemoteException, Exception;
  public dkRemoteResultSetCursor execute( DKCQExpr queryExpr) throws DKException , RemoteException, Exception;
  public dkRemoteRSCursor execute( String command, short queryLanguage, DKNVPair[] params, int option) throws DKException , RemoteException, Exception;
  public dkRemoteRSCursor execute( dkQuery query, int option) throws DKException , RemoteException, Exception;
  public dkRemoteRSCursor execute( DKCQExpr queryExpr, int option) throws DKException , RemoteException, Exception;
  /**
   * This is the only execute overload for a search template; there is no option-free version, so a
   * caller must always pass an option here.
   */
  public dkRemoteRSCursor execute( dkSearchTemplate searchTemplate, int option) throws DKException , RemoteException, Exception;
  /**
   * Returns void, so the call itself hands nothing back; the dkCallback is the only extra argument
   * the caller supplies.
   */
  public void executeWithCallback( dkQuery query, dkCallback callback) throws DKException , RemoteException, Exception;
  public void executeWithCallback( String command, short queryLanguage, DKNVPair[] params, dkCallback callback) throws DKException , RemoteException, Exception;
  public void executeWithCallback( DKCQExpr queryExpr, dkCallback callback) throws DKException , RemoteException, Exception;
  public void executeWithCallback( dkSearchTemplate searchTemplate, dkCallback callback) throws DKException , RemoteException, Exception;
  /**
   * createQuery has overloads for the string and expression forms only; there is none for dkQuery
   * or a search template.
   */
  public dkQuery createQuery( String command, short queryLanguage, DKNVPair[] params) throws DKException , RemoteException, Exception;
  public dkQuery createQuery( DKCQExpr queryExpr) throws DKException , RemoteException, Exception;
  /**
   * Each object operation comes in three overloads: no options, one int option, or an array of
   * name-value options. The add and retrieve families return the object or collection, while the
   * update and delete families return nothing.
   */
  public dkDataObject addObject( dkDataObject dataObject) throws DKException , RemoteException, Exception;
  public dkDataObject addObject( dkDataObject dataObject, int option) throws DKException , RemoteException, Exception;
  public dkDataObject addObject( dkDataObject dataObject, DKNVPair[] options) throws DKException , RemoteException, Exception;
  public dkCollection addObjects( dkCollection collection) throws DKException , RemoteException, Exception;
  public dkCollection addObjects( dkCollection collection, int option) throws DKException , RemoteException, Exception;
  public dkCollection addObjects( dkCollection collection, DKNVPair[] options) throws DKException , RemoteException, Exception;
  public void deleteObject( dkDataObject dataObject) throws DKException , RemoteException, Exception;
  public void deleteObject( dkDataObject dataObject, int option) throws DKException , RemoteException, Exception;
  public void deleteObject( dkDataObject dataObject, DKNVPair[] options) throws DKException , RemoteException, Exception;
  public void deleteObjects( dkCollection collection) throws DKException , RemoteException, Exception;
  public void deleteObjects( dkCollection collection, int option) throws DKException , RemoteException, Exception;
  public void deleteObjects( dkCollection collection, DKNVPair[] options) throws DKException , RemoteException, Exception;
  public dkDataObject retrieveObject( dkDataObject dataObject) throws DKException , RemoteException, Exception;
  public dkDataObject retrieveObject( dkDataObject dataObject, int option) throws DKException , RemoteException, Exception;
  public dkDataObject retrieveObject( dkDataObject dataObject, DKNVPair[] options) throws DKException , RemoteException, Exception;
  public dkCollection retrieveObjects( dkCollection collection) throws DKException , RemoteException, Exception;
  public dkCollection retrieveObjects( dkCollection collection, int option) throws DKException , RemoteException, Exception;
  public dkCollection retrieveObjects( dkCollection collection, DKNVPair[] options) throws DKException , RemoteException, Exception;
  public void updateObject( dkDataObject dataObject) throws DKException , RemoteException, Exception;
  public void updateObject( dkDataObject dataObject, int option) throws DKException , RemoteException, Exception;
  public void updateObject( dkDataObject dataObject, DKNVPair[] options) throws DKException , RemoteException, Exception;
  public void updateObjects( dkCollection collection) throws DKException , RemoteException, Exception;
  public void updateObjects( dkCollection collection, int option) throws DKException , RemoteException, Exception;
  public void updateObjects( dkCollection collection, DKNVPair[] options) throws DKException , RemoteException, Exception;
  /**
   * These take no arguments and return nothing, so the transaction they act on can only be
   * identified by the remote object the calls are made on.
   */
  public void startTransaction() throws DKException , RemoteException, Exception;
  public void commit() throws DKException , RemoteException, Exception;
  public void rollback() throws DKException , RemoteException, Exception;
  /**
   * This accessor and the five after it, like getClientId, name no DKException, though Exception
   * in the same clause still admits any checked exception.
   */
  public boolean isConnected() throws RemoteException, Exception;
  public String datastoreName() throws RemoteException, Exception;
  public String datastoreType() throws RemoteException, Exception;
  /**
   * The DKHandle crosses the remote call as a return value, so under RMI it has to be Serializable
   * or an exported remote object.
   */
  public DKHandle connection() throws RemoteException, Exception;
  public DKHandle handle( String handleType) throws RemoteException, Exception;
  public String userName() throws RemoteException, Exception;
  /**
   * Listings come in pairs: a dkCollection of definitions and a String[] of names, for data
   * sources, entities, searchable entities, entity attributes and search templates. listServers,
   * listSchema and listSchemaAttributes instead return an untyped Object.
   */
  public dkCollection listDataSources() throws DKException , RemoteException, Exception;
  public String[] listDataSourceNames() throws DKException , RemoteException, Exception;
  public Object listServers() throws DKException , RemoteException, Exception;
  public Object listSchema() throws DKException , RemoteException, Exception;
  public Object listSchemaAttributes( String entityName) throws DKException , RemoteException, Exception;
  public dkCollection listEntities() throws DKException , RemoteException, Exception;
  public dkCollection listSearchableEntities() throws DKException , RemoteException, Exception;
  public String[] listEntityNames() throws DKException , RemoteException, Exception;
  public String[] listSearchableEntityNames() throws DKException , RemoteException, Exception;
  public dkCollection listEntityAttrs( String entityName) throws DKException , RemoteException, Exception;
  public String[] listEntityAttrNames( String entityName) throws DKException , RemoteException, Exception;
  public dkCollection listSearchTemplates() throws DKException , RemoteException, Exception;
  public String[] listSearchTemplateNames() throws DKException , RemoteException, Exception;
  public dkDatastoreDef datastoreDef() throws DKException , RemoteException, Exception;
  /**
   * registerMapping takes one DKNVPair and returns a String. unRegisterMapping and getMapping are
   * both keyed by a String mapping name.
   */
  public String registerMapping( DKNVPair mapping) throws DKException , RemoteException, Exception;
  public void unRegisterMapping( String mappingName) throws DKException , RemoteException, Exception;
  public String[] listMappingNames() throws DKException , RemoteException, Exception;
  public dkSchemaMapping getMapping( String mappingName) throws DKException , RemoteException, Exception;
  /**
   * addExtension, getExtension and removeExtension share the same String key; listExtensionNames
   * returns a String[].
   */
  public dkExtension getExtension( String extensionName) throws DKException , RemoteException, Exception;
  public void addExtension( String extensionName, dkExtension extension) throws DKException , RemoteException, Exception;
  public void removeExtension( String extensionName) throws DKException , RemoteException, Exception;
  public String[] listExtensionNames() throws DKException , RemoteException, Exception;
  /**
   * Here flags is an int. dkRemoteDatastoreICM adds createDDO overloads taking a boolean or no
   * flags, so an int literal such as createDDO(type, 1) still binds to this form.
   */
  public DKDDO createDDO( String objectType, int flags) throws DKException , RemoteException, Exception;
  public void changePassword( String userId, String oldPassword, String newPassword) throws DKException , RemoteException, Exception;
  public void destroy() throws DKException , RemoteException, Exception;
  public void clearCache() throws DKException , RemoteException, Exception;
  public void clearCache( int option) throws DKException , RemoteException, Exception;
  public String[] listAvailableServices() throws DKException , RemoteException, Exception;
  public int getClientId() throws RemoteException, Exception;
  /**
   * Returns a short status code rather than a boolean like isConnected; dkRemoteDatastoreICM
   * redeclares it unchanged.
   */
  public short validateConnection() throws DKException , RemoteException, Exception;
}
