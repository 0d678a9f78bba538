/*
 * Exposes a federated content datastore to remote callers by holding one DKDatastoreFed and
 * forwarding each call to it. Query executions come back as remote cursor wrappers around the
 * federated result-set cursors. Folder result-set requests share one lazily created folder cursor
 * that collects cursors under folder ids. Every constructor hands the wrapped datastore to
 * setInternalDatastore, so this class and its superclass refer to the same instance. destroy
 * releases the folder cursor, then the datastore, then that registration, leaving the object
 * unusable for any delegating call.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKCQExpr;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKQExpr;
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
import com.ibm.mm.sdk.server.DKDatastoreFed;

import java.rmi.RemoteException;

public class DKRemoteDatastoreImpFed
extends dkRemoteAbstractDatastore
implements dkRemoteDatastoreFed {

	// constructor
	public DKRemoteDatastoreImpFed() throws DKException, RemoteException, Exception {
		System.out.println("------- remote DS Fed is created -----------");
		// Creates the federated datastore that every later call forwards to; the next line gives
		// the same instance to the superclass so both sides share it.
		_dsFed = new DKDatastoreFed();
		setInternalDatastore(_dsFed);
	}
	
	// constructor
	public DKRemoteDatastoreImpFed(String datastoreName) throws DKException, RemoteException, Exception {
		System.out.println("------- remote DS Fed is created -----------");
		// Passes datastoreName to the DKDatastoreFed constructor; apart from that this matches the
		// no-argument constructor.
		_dsFed = new DKDatastoreFed(datastoreName);
		setInternalDatastore(_dsFed);
	}

	/**
	 * Synchronized on this, the same monitor the folder-cursor blocks use, so connect, disconnect
	 * and lazy folder-cursor creation never overlap on one instance; other forwarding methods take
	 * no lock.
	 */
	public synchronized void connect(String datastoreName,
			                         String userId,
									 String authString,
									 String connectString)
	   	throws DKException, RemoteException, Exception
    {
		System.out.println("------- remote DS Fed connect ---------------");
		// All four arguments go to the federated datastore unchanged; none is checked here.
		_dsFed.connect(datastoreName, userId, authString, connectString);
	}

	public synchronized void disconnect()
		throws DKException, RemoteException, Exception {
			System.out.println("------- remote DS Fed disconnect ---------------");
			// The wrapped datastore and the folder cursor stay in place after disconnect; only
			// destroy releases them.
			_dsFed.disconnect();
		}
		
	public Object getOption(int option)
		throws DKException, RemoteException, Exception {
		// Option values are neither validated nor converted here; the federated datastore decides
		// what each option number means.
		return _dsFed.getOption(option);	
	}

	public void setOption(int option, Object optValue)
		throws DKException, RemoteException, Exception {
		_dsFed.setOption(option, optValue);
	}

	public Object evaluate(String exprString, short exprType, DKNVPair options[])
		throws DKException, RemoteException, Exception {
		// Each evaluate overload returns the federated datastore's result as is, with no remote
		// cursor wrapping, unlike execute.
		return _dsFed.evaluate(exprString, exprType, options);
	}


	public Object evaluate(dkQuery query)
		throws DKException, RemoteException, Exception {
		return _dsFed.evaluate(query);
	}

	public Object evaluate(DKCQExpr expr)
		throws DKException, RemoteException, Exception {
		return _dsFed.evaluate(expr);
	}

	public dkRemoteResultSetCursor execute(String exprString, short exprType, DKNVPair options[])
		throws DKException, RemoteException, Exception {
		// The federated cursor is not handed out directly; it is wrapped so remote callers receive
		// a dkRemoteResultSetCursor.
		dkResultSetCursor rsc = _dsFed.execute(exprString, exprType, options);
		
		// Each call builds a new wrapper around the cursor just returned, so cursors from separate
		// execute calls stay independent.
		return new DKRemoteResultSetCursorImpFed(rsc);		
	}

	public dkRemoteResultSetCursor execute(dkQuery query) throws DKException, RemoteException, Exception {
		dkResultSetCursor rsc = _dsFed.execute(query);
		return new DKRemoteResultSetCursorImpFed(rsc);		
	}

	public dkRemoteResultSetCursor execute(DKCQExpr expr) throws DKException, RemoteException, Exception {
		dkResultSetCursor rsc = _dsFed.execute(expr); 
		return new DKRemoteResultSetCursorImpFed(rsc);
	}

	public void executeWithCallback(dkQuery query, dkCallback callback)
		throws DKException, RemoteException, Exception {
		// Results go to the supplied callback, so nothing is returned here; the callback reaches
		// the federated datastore unwrapped.
		_dsFed.executeWithCallback(query, callback);
	}

	public void executeWithCallback(String exprString, short exprType, DKNVPair options[], dkCallback dkCallback)
		throws DKException, RemoteException, Exception {
		_dsFed.executeWithCallback(exprString, exprType, options, dkCallback );
	}

	public void executeWithCallback(DKCQExpr expr, dkCallback callback)
		throws DKException, RemoteException, Exception{
		_dsFed.executeWithCallback(expr, callback);
	}

	public dkQuery createQuery(String exprString, short exprType, DKNVPair options[])
		throws DKException, RemoteException, Exception {
		// Returns the federated query object itself, not a remote wrapper.
		return _dsFed.createQuery(exprString, exprType, options);
	}

	public dkQuery createQuery(DKCQExpr expr)
		throws DKException, RemoteException, Exception {
		return _dsFed.createQuery(expr);
	}

	public dkDataObject addObject(dkDataObject dataObject)
		throws DKException, RemoteException, Exception {
		// The result of the federated add is not used; the method returns the same reference it
		// was given.
		_dsFed.addObject(dataObject);	
		return dataObject;
	}

	public void deleteObject(dkDataObject dataObject)
		throws DKException, RemoteException, Exception {
		_dsFed.deleteObject(dataObject);
	}

	public dkDataObject retrieveObject(dkDataObject dataObject)
		throws DKException, RemoteException, Exception {
		// As with addObject, the caller's own object is returned, holding whatever state the
		// federated retrieve left in it.
		_dsFed.retrieveObject(dataObject);
		return dataObject;
	}

	public void updateObject(dkDataObject dataObject)
		throws DKException, RemoteException, Exception {
		_dsFed.updateObject(dataObject);
	}

	public void commit() throws DKException, RemoteException, Exception {
		// Transaction control is forwarded only; this class keeps no transaction state of its own.
		_dsFed.commit();
	}

	public void rollback() throws DKException, RemoteException, Exception {
		_dsFed.rollback();
	}

	public boolean isConnected() throws RemoteException, Exception {
		return _dsFed.isConnected();
	}

	public String datastoreName() throws RemoteException, Exception {
		return _dsFed.datastoreName();
	}

	public String datastoreType() throws RemoteException, Exception {
		return _dsFed.datastoreType();
	}

	public DKHandle connection() throws RemoteException, Exception {
		return _dsFed.connection();
	}

	public DKHandle handle(String handleName) throws RemoteException, Exception {
		// The handle name is passed through unchanged; lookup happens in the federated datastore.
		return _dsFed.handle(handleName);
	}
	
	public String userName() throws RemoteException, Exception {
		return _dsFed.userName();
	}

	public dkCollection listDataSources() throws DKException, RemoteException, Exception {
		return _dsFed.listDataSources();
	}

	public String[] listDataSourceNames() throws DKException, RemoteException, Exception {
		return _dsFed.listDataSourceNames();
	}

	public Object listServers() throws DKException, RemoteException, Exception {
		return _dsFed.listServers();
	}

	public Object listSchema() throws DKException, RemoteException, Exception {
		return _dsFed.listSchema();
	}
	
	public Object listSchemaAttributes(String schemaName) throws DKException, RemoteException, Exception {
		return _dsFed.listSchemaAttributes(schemaName);
	}

	public dkCollection listEntities() throws DKException, RemoteException, Exception {
		return _dsFed.listEntities();
	}

	public String[] listEntityNames() throws DKException, RemoteException, Exception {
		return _dsFed.listEntityNames();
	}
	
	public String[] listTextEntityNames() throws DKException, RemoteException, Exception {
		return _dsFed.listTextEntityNames();
	}
	
	public String[] listParmEntityNames() throws DKException, RemoteException, Exception {
		return _dsFed.listParmEntityNames();
	}
	
	public String[] listParmEntityNames(String objectType)
		throws DKException, RemoteException, Exception {
		return _dsFed.listParmEntityNames(objectType);
	}

	public dkCollection listEntityAttrs(String objectType)
		throws DKException, RemoteException, Exception {
		return _dsFed.listEntityAttrs(objectType);
	}

	public String[] listEntityAttrNames(String objectType)
		throws DKException, RemoteException, Exception {
		return _dsFed.listEntityAttrNames(objectType);
	}

	public dkDatastoreDef datastoreDef() throws DKException, RemoteException, Exception {
		return _dsFed.datastoreDef();
	}

	public String registerMapping(DKNVPair option)
		throws DKException, RemoteException, Exception {
		// The returned name comes from the federated datastore and is the one listMappingNames,
		// getMapping and unRegisterMapping take.
		return _dsFed.registerMapping(option);
	}

	public void unRegisterMapping(String mappingName) throws DKException, RemoteException, Exception {
		_dsFed.unRegisterMapping(mappingName);
	}

	public String[] listMappingNames() throws DKException, RemoteException, Exception {
		return _dsFed.listMappingNames();
	}

	
	public dkSchemaMapping getMapping(String mappingName)
		throws DKException, RemoteException, Exception {
			
		return _dsFed.getMapping(mappingName);
	}

	public dkExtension getExtension(String extensionName)
		throws DKException, RemoteException, Exception {
		return ((dkExtension)null);	
	}

	public void addExtension(String extensionName, dkExtension extensionHandle)
		throws DKException, RemoteException, Exception { 
	}

	public void removeExtension(String extensionName)
		throws DKException, RemoteException, Exception { 
	}

	public String[] listExtensionNames()
		throws DKException, RemoteException, Exception {
		return null;
	}
	
	public DKDDO createDDO(String entName, int ddoType)
		throws DKException, RemoteException, Exception {
		// The DDO is built by the federated datastore for the given entity name and type number;
		// neither is checked here.
		return _dsFed.createDDO(entName, ddoType);
	}	
	
	public dkCollection listSearchTemplates() 
		throws DKException, RemoteException, Exception {
		return _dsFed.listSearchTemplates();
	}
	
	public String[] listSearchTemplateNames()
		throws DKException, RemoteException, Exception {
		return _dsFed.listSearchTemplateNames();	
	}
	
	public String[] listSearchTemplateNames(String entityName)
		throws DKException, RemoteException, Exception {
		return _dsFed.listSearchTemplateNames(entityName);
	}
	
	public dkSearchTemplate getSearchTemplate (String searchTempName)
		throws DKException, RemoteException, Exception {
		return _dsFed.getSearchTemplate(searchTempName);		
	}
    
	/**
	 * Change password method..
	 * 
	 * @param loginName
	 * @param oldpassword
	 * @param newpassword
	 * @param newpassword2
	 * @throws DKException
	 */	
	public void changePassword (String loginName, String oldpassword, 
			String newpassword, String newpassword2) 
		throws DKException, Exception, RemoteException {
		// Both copies of the new password are passed on unchanged; any check that they match is
		// left to the federated datastore.
		_dsFed.changePassword(loginName, oldpassword, newpassword, newpassword2);		
	}  
	
	/**
	  * Request connect method.
	  * 
	  * @param libsys_dsname
	  * @param libsys_username
	  * @param libsys_password
	  * @param arg3
	  * @throws DKException
	  */
	public void requestConnection(String libsys_dsname, String libsys_username,
			String libsys_password, String arg3)
		throws DKException, Exception, RemoteException {
		// All four arguments are forwarded in the order received.
		_dsFed.requestConnection(libsys_dsname, libsys_username, libsys_password, arg3);
	}

	/**
	 * Exclude a server.
	 * 
	 * @param svrName
	 * @param config
	 * @throws DKException
	 */
	public void excludeServer(String svrName, String config)
		throws DKException, Exception, RemoteException {
		// Exclusions are identified by a server name together with a config string;
		// isServerExcluded, listExcludedServers and clearExcludedServers take the same config.
		_dsFed.excludeServer(svrName, config);
	}
	
	/**
	 * isServerExcluded.
	 * 
	 * @param svrName
	 * @param config
	 * @exception DKException
	 * @return boolean
	 */
	public boolean isServerExcluded(String svrName, String config)
		throws DKException, Exception, RemoteException {
		return _dsFed.isServerExcluded(svrName, config);
	}
	
	/**
	 * listExcludedServers.
	 * 
	 * @param config
	 * @exception DKException
	 * @return String[]
	 */
	public String[] listExcludedServers (String config)
		throws DKException, Exception, RemoteException {
		return _dsFed.listExcludedServers(config);
	}
	
	
	/**
	 * clearExcludedServers.
	 * 
	 * @param config
	 * @exception DKException
	 */
	public void clearExcludedServers (String config)
		throws DKException, Exception, RemoteException {
		_dsFed.clearExcludedServers(config);
	}
	
	/**
	 * Get RSC for federated entity, Item or PIDOBject.
	 * 
	 * @param expr
	 * @param config
	 * @param folderId
	 * @exception DKException
	 * @return result set cursor
	 */	
	public dkRemoteRSCursor getFolderRSC(DKQExpr expr, String config, int folderId) 
		throws DKException, Exception, RemoteException {
		// Only expr and config reach the federated datastore; folderId is used just to register
		// the resulting cursor on the shared folder cursor.
		dkResultSetCursor rsc = _dsFed.getFolderRSC2(expr, config);
		// The lock covers only the null check and creation, so two concurrent first calls cannot
		// create two folder cursors; the registration below runs outside the lock.
		synchronized (this) {
		if (_rrsc == null)
			_rrsc = new DKRemoteResultSetCursorImpFolderFed();
		}
		// The new cursor is added under folderId with a third argument of 0, the value both
		// getFolderRSC overloads pass.
		_rrsc.addRemoveCursor(folderId, rsc, 0);
		// Both overloads return the same shared folder-cursor object, not a per-call cursor.
		return _rrsc;
	}
	
	/**
	 * Get RSC for federated entity, Item or PIDOBject.
	 * 
	 * @param folderId
	 * @exception DKException
	 * @return result set cursor
	 */	
	public dkRemoteRSCursor getFolderRSC(int folderId) 
		throws DKException, Exception, RemoteException {
		// This overload takes no expression or config; the federated getFolderRSC call alone
		// decides which cursor comes back.
		dkResultSetCursor rsc = _dsFed.getFolderRSC();
		synchronized (this) {
		if (_rrsc == null)
			_rrsc = new DKRemoteResultSetCursorImpFolderFed();
		}
		_rrsc.addRemoveCursor(folderId, rsc, 0);
		return _rrsc;
	}
	
	public void turnOffPool() {
		// Forwarded with no checked exceptions declared, unlike the other forwarding methods.
		_dsFed.turnOffPool();
	}
	
	public void destroy() throws DKException, RemoteException,Exception {	
		System.out.println("------- remote DS Fed destroy ---------------");
		// Delete the folder cursor
		if (_rrsc != null)
		{
			// The folder cursor is destroyed before the datastore it draws cursors from; clearing
			// the field lets a later getFolderRSC create a fresh one.
			_rrsc.destroy();
			_rrsc = null;
		}
		
		// After this the field is null, so any forwarding method called later fails with a
		// NullPointerException.
		_dsFed.destroy();
		_dsFed = null;
		
		// Clears the superclass reference as well, so neither side keeps the destroyed datastore.
		setInternalDatastore((dkDatastore) null);		
	}
	
	/**
	 * schemaName.
	 * 
	 * @throws DKException
	 */
	public String schemaName() throws DKException,RemoteException, Exception {
		return _dsFed.schemaName();
	}
	
	
	public dkDatastore datastoreByServerName(String str, String str1)
	throws DKException, RemoteException, Exception {
	return null;
    }
	
    public dkCollection listSchemaMappingInServer(String serverName, String config) 
    	throws DKException, Exception, RemoteException {
    	// Server name and config pass through unchanged, the same pairing the exclusion methods
    	// use.
    	return _dsFed.listSchemaMappingInServer(serverName, config);
    }
	
	/**
	 * This wraps an existing datastore instead of creating one. The cast throws ClassCastException
	 * unless initDatastore is a DKDatastoreFed. Like the public constructors, it calls
	 * setInternalDatastore.
	 */
	DKRemoteDatastoreImpFed(dkDatastore initDatastore) throws RemoteException, Exception	{
		_dsFed = (DKDatastoreFed) initDatastore;
		setInternalDatastore(_dsFed);
	}
	
	/**
	 * Gives package code the wrapped federated datastore directly, bypassing the remote interface.
	 */
	dkDatastore get_Datastore() {
		return _dsFed;
	}
 	/**
 	 * Set once by a constructor and cleared only by destroy; every forwarding method reads it
 	 * without a null check.
 	 */
 	private DKDatastoreFed _dsFed = null;
 	/**
 	 * Null until the first getFolderRSC call and again after destroy; shared by both getFolderRSC
 	 * overloads.
 	 */
 	private dkRemoteRSCursor _rrsc = null;
 	private static final String copyright = 
    "\n\nLicensed Materials - Property of Example Corp\n" +
    "DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
    "(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\n" +
    "US Government Users Restricted Rights - Use, duplication or\n" +
    "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
}
