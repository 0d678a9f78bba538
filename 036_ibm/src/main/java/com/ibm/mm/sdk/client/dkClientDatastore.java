/*
 * Implements the datastore interface without keeping any state or reaching any server. Every void
 * method has an empty body. Every value-returning method gives a fixed null, empty string, false
 * or the short 3, except two listing methods that delegate. Because no field records a connection,
 * no call order is enforced: connect, query, update and transaction calls give the same results in
 * any sequence. Callers must test every collection, cursor, handle and query result for null
 * before using it.
 */
package com.ibm.mm.sdk.client;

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
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkDatastoreDef;
import com.ibm.mm.sdk.common.dkExtension;
import com.ibm.mm.sdk.common.dkQuery;
import com.ibm.mm.sdk.common.dkResultSetCursor;
import com.ibm.mm.sdk.common.dkSchemaMapping;
import com.ibm.mm.sdk.common.dkSearchTemplate;
import com.ibm.mm.sdk.common.dkServiceMgr;

/**
 * Implementing the two extra interfaces brings any constants they declare into scope here without
 * qualification.
 */
public class dkClientDatastore implements dkDatastore,  com.ibm.mm.sdk.common.DKConstant, com.ibm.mm.sdk.common.DKMessageId  {

/**
 * Being private, static and final, one copy exists for the class, and subclasses and callers
 * cannot see it.
 */
private static final String copyright =
    "\n\nLicensed Materials - Property of Example Vendor\nExample Vendor DB2 Content Manager Enterprise Edition V8" +
    "  (program number 5724-B19)\n(C) Copyright Example Vendor 1998, 2004. " +
    "All Rights Reserved.\nUS Government Users Restricted Rights - " +
    "Use, duplication or\ndisclosure restricted by GSA ADP Schedule " +
    "Contract with Example Vendor.\n\n";




/**
 * The body throws nothing, but the declared DKException and Exception still force callers to catch
 * or declare them.
 */
public dkClientDatastore() throws DKException, Exception {
}

/**
 * The data source, authentication data and both credential pairs are discarded, so isConnected
 * still returns false afterwards.
 */
public void connectWithCredential(
  String dataSource,
  DKAuthenticationData authData,
  String password,
  String internalDBConnUserID,
  String internalDBConnPassword)
throws DKLogonFailure, DKException, Exception {
}

/**
 * Like the five-argument form, this keeps nothing, so connection() still returns null after it.
 */
public void connectWithCredential(
  String dataSource,
  DKAuthenticationData authData,
  String password)
throws DKLogonFailure, DKException, Exception {
}

/**
 * No field is set from these arguments, which is why datastoreName and userName keep returning
 * empty strings after a connect.
 */
public void connect(
  String dataSource,
  String namespace,
  String userId,
  String password)
throws DKException, Exception {
}

/**
 * There is no connection state to clear, so calling this with or without a prior connect has the
 * same empty effect.
 */
public void disconnect() throws DKException, Exception {
}

/**
 * Returns null for every option number, including one just passed to setOption, because setOption
 * stores nothing.
 */
public Object getOption(int optionName)
throws DKException, Exception {
  return null;
}

public void setOption(int optionName, Object optionValue)
throws DKException, Exception {
}

/**
 * All four evaluate overloads return null whatever query string, language code or options are
 * passed, so a cast of the Object result must be preceded by a null test.
 */
public Object evaluate(
  String queryString,
  short queryLang,
  DKNVPair[] options)
throws DKException, Exception {
  return null;
}

public Object evaluate(dkQuery query)
throws DKException, Exception {
  return null;
}

public Object evaluate(DKCQExpr expression)
throws DKException, Exception {
  return null;
}

public Object evaluate(dkSearchTemplate searchTemplate)
throws DKException, Exception {
  return null;
}

/**
 * Each execute overload returns a null cursor, so calling open or fetchNext directly on the result
 * throws NullPointerException.
 */
public dkResultSetCursor execute(
  String queryString,
  short queryLang,
  DKNVPair[] options)
throws DKException, Exception {
  return null;
}

public dkResultSetCursor execute(dkQuery query)
throws DKException, Exception {
  return null;
}

public dkResultSetCursor execute(DKCQExpr expression)
throws DKException, Exception {
  return null;
}

public dkResultSetCursor execute(dkSearchTemplate searchTemplate)
throws DKException, Exception {
  return null;
}

/**
 * No executeWithCallback overload ever invokes the callback, so the callback receives no results
 * and no completion notice.
 */
public void executeWithCallback(
  dkQuery query,
  dkCallback callback)
throws DKException, Exception {
}

public void executeWithCallback(
  String queryString,
  short queryLang,
  DKNVPair[] options,
  dkCallback callback)
throws DKException, Exception {
}

public void executeWithCallback(
  DKCQExpr expression,
  dkCallback callback)
throws DKException, Exception {
}

public void executeWithCallback(
  dkSearchTemplate searchTemplate,
  dkCallback callback)
throws DKException, Exception {
}

/**
 * Both createQuery overloads return null, so a query built here cannot be handed on to evaluate or
 * execute as a usable object.
 */
public dkQuery createQuery(
  String queryString,
  short queryLang,
  DKNVPair[] options)
throws DKException, Exception {
  return null;
}

public dkQuery createQuery(DKCQExpr expression)
throws DKException, Exception {
  return null;
}

/**
 * The add, delete, retrieve and update families each have plain, clientBits and name-value-pair
 * overloads in single and collection forms, and every one leaves its argument untouched, null
 * included.
 */
public void addObject(dkDataObject object)
throws DKException, Exception {
}

public void addObject(dkDataObject object, int clientBits)
throws DKException, Exception {
}

public void addObject(dkDataObject object, DKNVPair[] parms)
throws DKException, Exception {
}

public void addObjects(dkCollection collection)
throws DKException, Exception {
}

public void addObjects(dkCollection collection, int clientBits)
throws DKException, Exception {
}

public void addObjects(dkCollection collection, DKNVPair[] parms)
throws DKException, Exception {
}

public void deleteObject(dkDataObject object)
throws DKException, Exception {
}

public void deleteObject(dkDataObject object, int clientBits)
throws DKException, Exception {
}

public void deleteObject(dkDataObject object, DKNVPair[] parms)
throws DKException, Exception {
}

public void deleteObjects(dkCollection collection)
throws DKException, Exception {
}

public void deleteObjects(dkCollection collection, int clientBits)
throws DKException, Exception {
}

public void deleteObjects(dkCollection collection, DKNVPair[] parms)
throws DKException, Exception {
}

/**
 * Nothing is fetched, so the data object keeps whatever attribute values the caller had already
 * put in it.
 */
public void retrieveObject(dkDataObject object)
throws DKException, Exception {
}

public void retrieveObject(dkDataObject object, int clientBits)
throws DKException, Exception {
}

public void retrieveObject(dkDataObject object, DKNVPair[] parms)
throws DKException, Exception {
}

public void retrieveObjects(dkCollection collection)
throws DKException, Exception {
}

public void retrieveObjects(dkCollection collection, int clientBits)
throws DKException, Exception {
}

public void retrieveObjects(dkCollection collection, DKNVPair[] parms)
throws DKException, Exception {
}

public void updateObject(dkDataObject object)
throws DKException, Exception {
}

public void updateObject(dkDataObject object, int clientBits)
throws DKException, Exception {
}

public void updateObject(dkDataObject object, DKNVPair[] parms)
throws DKException, Exception {
}

public void updateObjects(dkCollection collection)
throws DKException, Exception {
}

public void updateObjects(dkCollection collection, int clientBits)
throws DKException, Exception {
}

public void updateObjects(dkCollection collection, DKNVPair[] parms)
throws DKException, Exception {
}

/**
 * startTransaction, commit and rollback keep no transaction state, so commit or rollback without a
 * prior start runs without error.
 */
public void startTransaction()
throws DKException, Exception {
}

public void commit()
throws DKException, Exception {
}

public void rollback()
throws DKException, Exception {
}

/**
 * Returns false even right after a connect call, since connect records nothing.
 */
public boolean isConnected() throws Exception {
  return false;
}

public String datastoreName() throws Exception {
  return "";
}

public String datastoreType() throws Exception {
  return "";
}

public DKHandle connection() throws Exception {
  return null;
}

/**
 * Returns null for any type string, including null.
 */
public DKHandle handle(String type) throws Exception {
  return null;
}

public String userName() throws Exception {
  return "";
}

public dkCollection listDataSources() throws DKException, Exception {
  return null;
}

public String[] listDataSourceNames() throws DKException, Exception {
  return null;
}

public String[] listDataSourceOSNames() throws DKException, Exception {
  return null;
}

public Object listServers() throws DKException, Exception {
  return null;
}

public Object listSchema() throws DKException, Exception {
  return null;
}

public Object listSchemaAttributes(
  String attrName)
throws DKException, Exception {
  return null;
}

public dkCollection listEntities() throws DKException, Exception {
  return null;
}

/**
 * Delegates instead of returning its own constant, so a subclass that overrides listEntities
 * changes this result as well.
 */
public dkCollection listSearchableEntities() throws DKException, Exception {
  return listEntities ();
}

public String[] listEntityNames() throws DKException, Exception {
  return null;
}

/**
 * Follows listEntityNames in the same way, so both return the same array.
 */
public String[] listSearchableEntityNames() throws DKException, Exception {
  return listEntityNames ();
}

public dkCollection listEntityAttrs(String entityName)
throws DKException, Exception {
  return null;
}

public String[] listEntityAttrNames(String entityName)
throws DKException, Exception {
  return null;
}

public dkCollection listSearchTemplates() throws DKException, Exception {
  return null;
}

public String[] listSearchTemplateNames() throws DKException, Exception {
  return null;
}

public dkDatastoreDef datastoreDef()
throws DKException, Exception {
  return null;
}

/**
 * Records nothing and returns an empty name, so listMappingNames still returns null and getMapping
 * returns null for that name.
 */
public String registerMapping(DKNVPair mapping)
throws DKException, Exception {
  return "";
}

public void unRegisterMapping(String mappingName)
throws DKException, Exception {
}

public String[] listMappingNames() throws DKException, Exception {
  return null;
}

public dkSchemaMapping getMapping(String mappingName)
throws DKException, Exception {
  return null;
}

/**
 * addExtension keeps no map, so this returns null even for a name just added, and
 * listExtensionNames returns null.
 */
public dkExtension getExtension(String extensionName)
throws DKException, Exception {
  return null;
}

public void addExtension(String extensionName, dkExtension extension)
throws DKException, Exception {
}

public void removeExtension(String extensionName)
throws DKException, Exception {
}

public String[] listExtensionNames() throws DKException, Exception {
  return null;
}

/**
 * Returns null for any name and clientBits, so the caller gets no object to fill or add.
 */
public DKDDO createDDO(String ddoName, int clientBits)
throws DKException, Exception {
  return null;
}

public void changePassword(
  String userId,
  String oldPassword,
  String newPassword)
throws DKException, Exception {
}

public void destroy() throws DKException, Exception {
}

public void clearCache() throws DKException, Exception {
}

public void clearCache(int clientBits)
throws DKException, Exception {
}

public dkServiceMgr serviceMgr() throws DKException, Exception {
  return null;
}

public String[] listAvailableServices()
throws DKException, Exception {
  return null;
}

/**
 * Returns the fixed short 3 on every call, whether or not connect was called, and throws nothing.
 */
public short validateConnection()
throws DKException, Exception {
  return 3;
}
}
