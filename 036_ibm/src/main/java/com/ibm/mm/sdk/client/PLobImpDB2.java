/*
 * Client-side DB2 large-object access that forwards each add, retrieve, delete, update, size,
 * locator and MIME-type request to a remote extension obtained over RMI at construction. After
 * each remote call the caller's PLobDataDB2 is brought in line with the result: change flags
 * reset, sizes recorded, retrieved data copied in, locator cleared. The file-name variants load a
 * client file into the LOB before sending it, or write retrieved content to the file afterwards.
 */
package com.ibm.mm.sdk.client;

import com.ibm.mm.sdk.common.DKConstantDB2;
import com.ibm.mm.sdk.common.DKMessageIdDB2;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.internal.PLobDataDB2;
import com.ibm.mm.sdk.remote.PRemoteLobExtDB2;
import com.ibm.mm.sdk.remote.dkRemoteMain;

import java.rmi.Naming;

public class PLobImpDB2 extends PClientLobImpDB2
		implements DKConstantDB2, DKMessageIdDB2, java.rmi.Remote
{

	private dkDatastore _ds = null;
	private dkRemoteMain _main = null;
	private PRemoteLobExtDB2 _lobImp = null;

	/**
	 * The datastore must be a DKDatastoreDB2: its id picks the remote extension, and its client
	 * utility gives host and port for the //host:port/DKPortalMain lookup. _ds is assigned only
	 * after both remote objects were obtained.
	 */
	public PLobImpDB2(dkDatastore ds) throws
			com.ibm.mm.sdk.common.DKException,
			java.rmi.RemoteException,
			java.lang.Exception
	{
		PClientUtil cliUtil;
		String remoteHost;
		int remotePort;
		int dsId;
		dsId = ((DKDatastoreDB2) ds).get_datastoreId();
		cliUtil = (PClientUtil) ((DKDatastoreDB2) ds).get_clientUtil();
		// Failures are printed to standard output and then rethrown to the caller.
		try {
			remoteHost = cliUtil.getRemoteHostName();
			remotePort = Integer.parseInt(cliUtil.getRemotePort());
			_main = (dkRemoteMain) Naming.lookup("//" + remoteHost + ":"
					+ remotePort + "/DKPortalMain");
			_lobImp = (PRemoteLobExtDB2) _main
					.createDSExtension(
							"com.ibm.mm.sdk.remote.PRemoteLobImpDB2", "DB2",
							dsId);
		} catch (Exception e) {
			System.out.println("PLobImpDB2 creation error: " + e.getMessage());
			e.printStackTrace();
			throw e;
		}
		_ds = ds;
	}

	public java.lang.String getName() throws java.rmi.RemoteException, java.lang.Exception
	{
		return _lobImp.getName();
	}
	
	public void setName(String nm) throws java.rmi.RemoteException, java.lang.Exception
	{
		_lobImp.setName(nm);
	}
	
	/**
	 * After a successful remote add the local LOB is marked unchanged and its size taken from its
	 * own length; if the remote call throws, these steps are skipped and the content stays flagged
	 * as changed.
	 */
	public void add(
			com.ibm.mm.sdk.common.DKPidXDODB2 pid,
			com.ibm.mm.sdk.internal.PLobDataDB2 lDat)
			throws java.rmi.RemoteException, java.lang.Exception
	{
		_lobImp.add(pid, lDat);
		lDat.setContentChanged(false);
		lDat.setSizeFromDBFlag(true);
		lDat.setSize(lDat.lengthV());
	}
	
	public void add(
			String clientFileName,
			com.ibm.mm.sdk.common.DKPidXDODB2 pid,
			com.ibm.mm.sdk.internal.PLobDataDB2 lDat)
			throws java.rmi.RemoteException, java.lang.Exception
	{
		// The client file is loaded into lDat first, so the remote add sends the file's content.
		lDat.setContentFromClientFileV(clientFileName);
		_lobImp.add(pid, lDat);
		lDat.setContentChanged(false);
		lDat.setSizeFromDBFlag(true);
		lDat.setSize(lDat.lengthV());
	}
	
	public void retrieve(
			com.ibm.mm.sdk.common.DKPidXDODB2 pid,
			com.ibm.mm.sdk.internal.PLobDataDB2 lDat)
			throws java.rmi.RemoteException, java.lang.Exception
	{
		// The remote call returns a table whose PLobDataDB2 entry holds the retrieved LOB; all of
		// it is copied into the caller's object, which keeps its identity.
		PLobDataDB2 proxylDat =
				(PLobDataDB2) _lobImp.retrieve(pid, lDat).get(
						"PLobDataDB2");
		lDat.copyDataAll(proxylDat);
	}

	public void retrieve(
			String clientFileName,
			com.ibm.mm.sdk.common.DKPidXDODB2 pid,
			com.ibm.mm.sdk.internal.PLobDataDB2 lDat)
			throws java.rmi.RemoteException, java.lang.Exception
	{
		PLobDataDB2 proxylDat =
				(PLobDataDB2) _lobImp.retrieve(pid, lDat).get(
						"PLobDataDB2");
		lDat.copyDataAll(proxylDat);
		// After the copy, the content is written out to clientFileName.
		lDat.strToFile(clientFileName, 1);
	}
	
	public void del(
			boolean complete,
			com.ibm.mm.sdk.common.DKPidXDODB2 pid,
			com.ibm.mm.sdk.internal.PLobDataDB2 lDat)
			throws java.rmi.RemoteException, java.lang.Exception
	{
		// After the remote delete the local object records size 0 and no pending change.
		_lobImp.del(complete, pid, lDat);
		lDat.setContentChanged(false);
		lDat.setSize(0);
		lDat.setSizeFromDBFlag(true);
	}
	
	public void update(
			com.ibm.mm.sdk.common.DKPidXDODB2 pid,
			com.ibm.mm.sdk.internal.PLobDataDB2 lDat)
			throws java.rmi.RemoteException, java.lang.Exception
	{
		_lobImp.update(pid, lDat);
		lDat.setContentChanged(false);
		lDat.setSize(lDat.lengthV());
		lDat.setSizeFromDBFlag(true);
	}
	
	public void update(
			String clientFileName,
			com.ibm.mm.sdk.common.DKPidXDODB2 pid,
			com.ibm.mm.sdk.internal.PLobDataDB2 lDat)
			throws java.rmi.RemoteException, java.lang.Exception
	{
		lDat.setContentFromClientFileV(clientFileName);
		_lobImp.update(pid, lDat);
		lDat.setContentChanged(false);
		lDat.setSize(lDat.lengthV());
		lDat.setSizeFromDBFlag(true);
	}
	
	public int getSize(
			com.ibm.mm.sdk.common.DKPidXDODB2 pid,
			com.ibm.mm.sdk.internal.PLobDataDB2 lDat)
			throws java.rmi.RemoteException, java.lang.Exception
	{
		// The table carries both an updated PLobDataDB2, copied in with copyData rather than
		// copyDataAll, and an Integer under size that is returned; without a size entry intValue
		// throws NullPointerException.
		java.util.Hashtable ht = _lobImp.getSize(pid, lDat);
		PLobDataDB2 plldat = (PLobDataDB2) ht.get("PLobDataDB2");
		lDat.copyData(plldat);
		java.lang.Integer i = (java.lang.Integer) ht.get("size");
		return i.intValue();
	}

	public void freeLocator(com.ibm.mm.sdk.internal.PLobDataDB2 lDat)
			throws java.rmi.RemoteException, java.lang.Exception
	{
		// The local locator is reset to 0 only after the remote free succeeds.
		_lobImp.freeLocator(lDat);
		lDat.setLocator(0);
	}

	public java.lang.String getMimeType(
			com.ibm.mm.sdk.common.DKPidXDODB2 pid,
			com.ibm.mm.sdk.internal.PLobDataDB2 lDat)
			throws java.rmi.RemoteException, java.lang.Exception
	{
		// The MIME type is stored on lDat as well as returned.
		String mimeStr = _lobImp.getMimeType(pid, lDat);
		lDat.setMimeType(mimeStr);
		return mimeStr;
	}
	
    /**
     * Drops the references to the datastore and remote objects before the superclass finalizer
     * runs.
     */
    protected void finalize() throws java.lang.Throwable
    {
	   _ds = null;
	   _lobImp = null;
	   _main = null;
	   super.finalize();
    } 
	private final static String copyright = "\n\nLicensed Materials - Property of Example Corp\nContent Manager Enterprise Edition V8  (program number 5724-B19)\n(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
}
