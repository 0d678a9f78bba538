/*
 * Forwards schema-mapping cache queries and edits for a federated datastore to a remote cache
 * extension obtained over RMI. The constructor resolves the remote main object from the host and
 * port that the datastore's client utility reports, then asks it to create the extension for this
 * datastore id. Every other method is a single pass-through to that extension, so results and
 * exceptions come straight from the remote side. The extension reference is set only in the
 * constructor, so no method is usable unless construction succeeded.
 */
package com.ibm.mm.sdk.client;

import com.ibm.mm.sdk.common.DKConstantFed;
import com.ibm.mm.sdk.common.DKEntityDefFed;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessageIdFed;
import com.ibm.mm.sdk.common.DKSchemaMappingFed;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.remote.PRemoteSchemaMappingCacheExtFed;
import com.ibm.mm.sdk.remote.dkRemoteMain;

import java.rmi.Naming;
import java.util.Vector;

public class PSchemaMappingCacheFed extends PClientSchemaMappingCacheFed 
        implements java.rmi.Remote, DKConstantFed, DKMessageIdFed {
	private dkDatastore _ds;
	private dkRemoteMain _main;
	private PRemoteSchemaMappingCacheExtFed _dsCacheFed;
	
	private static final String copyright =
			"\n\nLicensed Materials - Property of Acme\n"
					+ "Acme DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"
					+ "(C) Copyright Acme Ltd. 1998, 2004. All Rights Reserved.\n"
					+ "US Government Users Restricted Rights - Use, duplication or\n"
					+ "disclosure restricted by GSA ADP Schedule Contract with Acme Ltd.\n\n";
	
	public PSchemaMappingCacheFed(dkDatastore ds) throws DKException, java.rmi.RemoteException, java.lang.Exception {
		super();
		
		// ds must be a DKDatastoreFed; the casts sit outside the try, so a ClassCastException
		// skips the printed error and stack trace.
		int dsType = ((DKDatastoreFed) ds).get_datastoreId();
		PClientUtil util = (PClientUtil) ((DKDatastoreFed) ds).get_clientUtil();

		try {
			_main = (dkRemoteMain) Naming.lookup("//" + util.getRemoteHostName() + ":" + 
                      util.getRemotePort() + "/DKPortalMain");
			// The extension is requested by remote class name, the string "Fed" and this
			// datastore's id, and the returned object is cast to the remote cache interface.
			_dsCacheFed = (PRemoteSchemaMappingCacheExtFed)
                      _main.createDSExtension("com.ibm.mm.sdk.remote.PRemoteSchemaMappingCacheFed","Fed", dsType);
		} catch (Exception ex) { 
			// The message and the stack trace both go to standard output, and then the same
			// exception is rethrown unchanged to the caller.
			System.out.println("PSchemaMappingCacheFed creation error: " + ex.getMessage());
			ex.printStackTrace();
            throw ex;
		}

		// The datastore is kept only once the remote extension exists.
		_ds = ds;
	}

	public Vector listTextSchemaMappingName(String arg1)
			throws DKException, java.lang.Exception {
		return _dsCacheFed.listTextSchemaMappingName(arg1);
	}
	
	public Vector listSchemaMappingName(String arg1)
			throws DKException, java.lang.Exception {
		return _dsCacheFed.listSchemaMappingName(arg1);
	}
	
	public Vector getSchemaMappingNameByServer(String arg1)
			throws DKException, java.lang.Exception {
		return _dsCacheFed.getSchemaMappingNameByServer(arg1);
	}
	
	public void setSchemaMappingNamesByServer(String arg1,
			Vector smNames) throws DKException, java.lang.Exception {
		_dsCacheFed.setSchemaMappingNamesByServer(arg1, smNames);
	}
	
	public DKSchemaMappingFed createSchemaMapping(String arg1, String arg2,
			String arg3) throws DKException, java.lang.Exception {
		return _dsCacheFed.createSchemaMapping(arg1, arg2, arg3);
	}
	
	public void clearEntityInfo() throws DKException, java.lang.Exception {
		_dsCacheFed.clearEntityInfo();
	}
	
	public Vector listEntityNames() throws DKException, java.lang.Exception {
		return _dsCacheFed.listEntityNames();
	}
	
	
	/**
	 * Retrieval by entity name goes to the remote cache; retrieveEntityId below takes the same key
	 * but returns only the id.
	 */
	public DKEntityDefFed retrieveEntity(String entityName)
			throws DKException, java.lang.Exception {
		return _dsCacheFed.retrieveEntity(entityName);
	}

	public int retrieveEntityId(String entityName)
			throws DKException, java.lang.Exception {
		return _dsCacheFed.retrieveEntityId(entityName);
	}

	public void clearCache() throws DKException, java.lang.Exception {
		_dsCacheFed.clearCache();
	}
	
	/**
	 * This object keeps no name of its own; both name accessors read and write the remote
	 * extension's name.
	 */
	public String getName() throws java.lang.Exception {
		return _dsCacheFed.getName();
	}

	public void setName(String name) throws java.lang.Exception {
		_dsCacheFed.setName(name);
	}


}
