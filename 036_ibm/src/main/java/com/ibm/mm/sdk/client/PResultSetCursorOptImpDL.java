/*
 * Builds result set cursors for a DL datastore by passing each request to a remote cursor-option
 * object reached through RMI. The constructor looks up the remote main object at the host and port
 * that the datastore's client utility reports, then asks it for the extension. Every later call
 * forwards to that extension. Each create method first fetches a client id from the remote side
 * and sends it with the request. It then wraps the returned remote cursor together with the local
 * datastore and that same id.
 */
package com.ibm.mm.sdk.client;

import com.ibm.mm.sdk.common.DKConstantDL;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessageIdDL;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkResultSetCursor;
import com.ibm.mm.sdk.remote.PRemoteResultSetCursorOptDL;
import com.ibm.mm.sdk.remote.dkRemoteMain;
import com.ibm.mm.sdk.remote.dkRemoteRSCursor;

import java.rmi.Naming;

public class PResultSetCursorOptImpDL extends PClientResultSetCursorOptImpDL implements DKConstantDL, DKMessageIdDL, java.rmi.Remote {
	private dkDatastore _ds;
	private dkRemoteMain _main;
	private PRemoteResultSetCursorOptDL _dsRSC;
	
	private static final String copyright =
		"\n\nLicensed Materials - Property of Acme\n"
				+ "Acme DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"
				+ "(C) Copyright Acme Ltd. 1998, 2004. All Rights Reserved.\n"
				+ "US Government Users Restricted Rights - Use, duplication or\n"
				+ "disclosure restricted by GSA ADP Schedule Contract with Acme Ltd.\n\n";
	
	public PResultSetCursorOptImpDL(dkDatastore ds) throws DKException, java.rmi.RemoteException, java.lang.Exception {
		super();
		
		// ds must be a DKDatastoreDL; both casts run before the try, so a wrong type throws
		// without the printed creation error.
		int dsType = ((DKDatastoreDL) ds).get_datastoreId();
		PClientUtil util = (PClientUtil) ((DKDatastoreDL) ds)
				.get_clientUtil();

		try {
			// With a host of "srv" and a port of 1099, the lookup URL becomes
			// "//srv:1099/DKPortalMain".
			_main = (dkRemoteMain) Naming.lookup("//"
					+ util.getRemoteHostName() + ":"
					+ util.getRemotePort() + "/DKPortalMain");
			// The extension is requested by remote class name, the string "DL" and this
			// datastore's id, and the result is cast to the remote cursor-option interface.
			_dsRSC = (PRemoteResultSetCursorOptDL) _main
					.createDSExtension(
							"com.ibm.mm.sdk.remote.PRemoteResultSetCursorOptImpDL",
							"DL", dsType);
		} catch (Exception ex) {
			// A failure is printed here and passed on.
			System.out
					.println("PResultSetCursorOptImpDL creation error: "
							+ ex.getMessage());
			ex.printStackTrace();
			throw ex;
		}

		// The datastore is stored only after lookup and creation both succeed, so a failed
		// constructor yields no object at all.
		_ds = ds;
	}

	public String getName() throws java.rmi.RemoteException, java.lang.Exception {
		return _dsRSC.getName();
	}

	public void setName(String name) throws java.rmi.RemoteException, java.lang.Exception {
		_dsRSC.setName(name);
	}

	public dkResultSetCursor createResultSetCursor(String tableQualifier,
			String className, boolean includesubclass, int maxRec,
			int queryTimeLimit, int queryType, String[] attrNames,
			int[] aliasPositions, short attrPerPage, int options,
			String[] orderingAttribute, String[] aliasNames)
			throws DKException, java.rmi.RemoteException, java.lang.Exception {
		dkResultSetCursor rsc = null;
		
		// The id is fetched fresh on each call, and the same value goes to the remote create and
		// to the local wrapper, so both sides refer to one client.
		int clientId = _dsRSC.getClientId();
		dkRemoteRSCursor remoteRSC = _dsRSC
				.createResultSetCursor(tableQualifier, className,
						includesubclass, maxRec, queryTimeLimit, queryType,
						attrNames, aliasPositions, attrPerPage, options,
						orderingAttribute, aliasNames, clientId);
		
		rsc = new DKResultSetCursorDL(remoteRSC, _ds, clientId);

		return rsc;		
	}

	public dkResultSetCursor createResultSetCursorEmpty()
			throws DKException, java.rmi.RemoteException, java.lang.Exception {
		dkResultSetCursor rsc = null;
		
		int clientId = _dsRSC.getClientId();
		// This is the same client-id pairing as createResultSetCursor, but no query arguments are
		// sent.
		dkRemoteRSCursor remoteRSC = _dsRSC.createResultSetCursorEmpty(clientId);
		
		rsc = new DKResultSetCursorDL(remoteRSC, _ds, clientId);

		return rsc;
	}
	
	protected void finalize() throws java.lang.Throwable {
		
		_dsRSC = null;
		_ds = null;
		_main = null;
		
		super.finalize();
	}
	
}
