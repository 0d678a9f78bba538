/*
 * Gives a client a LOB implementation for the IP datastore that forwards operations over RMI to a
 * PRemoteLobExtIP extension created through the server's DKPortalMain object in the constructor.
 * Add, retrieve, update and getSize copy whatever pid, API parameters or LOB data the server
 * returns in a Hashtable back into the caller's arguments. Add, del and update also clear the
 * content-changed flag. Timestamps are read from the caller's PApiParmIP without any remote call.
 */
package com.ibm.mm.sdk.client;

import com.ibm.mm.sdk.common.DKConstantIP;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageIdIP;
import com.ibm.mm.sdk.common.DKPidXDOIP;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.internal.PApiParmIP;
import com.ibm.mm.sdk.internal.PLobDataIP;
import com.ibm.mm.sdk.remote.PRemoteLobExtIP;
import com.ibm.mm.sdk.remote.dkRemoteMain;

public class PLobImpIP extends PClientLobImpIP
	implements DKConstantIP,DKMessageIdIP,java.rmi.Remote
{

	private dkDatastore _ds = null ;
	private dkRemoteMain _main = null ;
	private PRemoteLobExtIP _lobImp = null ;

    private static final String copyright = "\n\nLicensed Materials - Property of Sample Vendor\nSample Vendor DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n(C) Copyright Sample Vendor 1998, 2004. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Sample Vendor.\n\n";

 	public PLobImpIP(dkDatastore ds)
		throws
			com.ibm.mm.sdk.common.DKException,
			java.rmi.RemoteException,
			java.lang.Exception
	{
		// Both casts require a DKDatastoreIP; a wrong type throws ClassCastException before the
		// try and is not wrapped below.
		int id = ((DKDatastoreIP)ds).get_datastoreId() ;
		PClientUtil cu = (PClientUtil)((DKDatastoreIP)ds).get_clientUtil() ;
		try{
			String host = cu.getRemoteHostName() ;
			int port = Integer.parseInt(cu.getRemotePort());
			_main = (dkRemoteMain)java.rmi.Naming.lookup("//"+host+":"+port+"/DKPortalMain") ;
			_lobImp = (PRemoteLobExtIP)
				_main.createDSExtension("com.ibm.mm.sdk.remote.PRemoteLobImpIP","IP",id);
		}catch(java.lang.Exception e){
            // Any failure in the try, including a non-numeric port, becomes a DKUsageError with id
            // 394. Its text is message 394, then the class name with (), then the cause's message
            // in brackets, and only that text of the cause is kept.
            java.lang.String msg = DKMessage.getMessage(394)+getClass().getName()+"() [" + e.getMessage() + "]";
            throw new DKUsageError(msg,394);
		}
		_ds = ds ;
	}

	public String getName() throws java.rmi.RemoteException,java.lang.Exception{
		return _lobImp.getName();
	}

	public void setName(String p1) throws java.rmi.RemoteException,java.lang.Exception{
		_lobImp.setName(p1);
	}

	public void add(DKPidXDOIP p1,PApiParmIP p2,PLobDataIP p3)
			throws java.rmi.RemoteException,java.lang.Exception{
				java.util.Hashtable h1 = _lobImp.add(p1,p2,p3);
				DKPidXDOIP pidXdo = (DKPidXDOIP)h1.get("DKPidXDOIP");
				// The whole pid returned under DKPidXDOIP is copied into p1, so the caller's pid
				// reflects the server's answer.
				p1.copyData(pidXdo);
				p3.setContentChanged(false);
	}

    public void add(String p1,DKPidXDOIP p2,PApiParmIP p3,PLobDataIP p4)
            	throws java.rmi.RemoteException,java.lang.Exception{
	    // p4 is filled from the client file p1 before the remote add, so the server receives that
	    // content.
	    p4.setContentFromClientFileV(p1);
	    java.util.Hashtable h1 = _lobImp.add(p2,p3,p4);
	    DKPidXDOIP pidXdo = (DKPidXDOIP)h1.get("DKPidXDOIP");
	    p2.copyData(pidXdo);
	    p4.setContentChanged(false);
	}

    public void retrieve(DKPidXDOIP p1,PApiParmIP p2,PLobDataIP p3)
            	throws java.rmi.RemoteException,java.lang.Exception{
		java.util.Hashtable h1 = _lobImp.retrieve(p1,p2,p3) ;
		DKPidXDOIP pidXdo = (DKPidXDOIP)h1.get("DKPidXDOIP");
		p1.copyData(pidXdo);
		PApiParmIP apiParm = (PApiParmIP)h1.get("PApiParmIP");
		p2.copyData(apiParm);
		PLobDataIP lobData = (PLobDataIP)h1.get("PLobDataIP");
		// Retrieve refreshes all three arguments, using copyDataAll for the LOB data.
		p3.copyDataAll(lobData);
	}

    public void retrieve(String p1,DKPidXDOIP p2,PApiParmIP p3,PLobDataIP p4)
            	throws java.rmi.RemoteException,java.lang.Exception{
		java.util.Hashtable h1 = _lobImp.retrieve(p2,p3,p4) ;
		DKPidXDOIP pidXdo = (DKPidXDOIP)h1.get("DKPidXDOIP");
		p2.copyData(pidXdo);
		PApiParmIP apiParm = (PApiParmIP)h1.get("PApiParmIP");
		p3.copyData(apiParm);
		PLobDataIP lobData = (PLobDataIP)h1.get("PLobDataIP");
		p4.copyDataAll(lobData);
		// The file is written only when the retrieved content length is positive, so for a length
		// of 0 strToFile is not called.
		if(p4.lengthV()>0){
			p4.strToFile(p1,1);
		}

	}

    public void del(boolean p1,DKPidXDOIP p2,PApiParmIP p3,PLobDataIP p4)
            	throws java.rmi.RemoteException,java.lang.Exception{
	    // The remote del returns nothing, so no argument is refreshed, and only the
	    // content-changed flag is cleared.
	    _lobImp.del(p1,p2,p3,p4);
	    p4.setContentChanged(false);
	}

    public void update(DKPidXDOIP p1,PApiParmIP p2,PLobDataIP p3)
            	throws java.rmi.RemoteException,java.lang.Exception{
		// The pid in the update answer is copied into p1 before the content-changed flag is
		// cleared.
		java.util.Hashtable h1 = _lobImp.update(p1,p2,p3) ;
		DKPidXDOIP pidXdo = (DKPidXDOIP)h1.get("DKPidXDOIP");
		p1.copyData(pidXdo);
		p3.setContentChanged(false);

	}

    public void update(String p1,DKPidXDOIP p2,PApiParmIP p3,PLobDataIP p4)
            	throws java.rmi.RemoteException,java.lang.Exception{
		p4.setContentFromClientFileV(p1);
		java.util.Hashtable h1 = _lobImp.update(p2,p3,p4) ;
		DKPidXDOIP pidXdo = (DKPidXDOIP)h1.get("DKPidXDOIP");
		p2.copyData(pidXdo);
		p4.setContentChanged(false);
	}

	public String mimeType(PApiParmIP p1)
			throws java.rmi.RemoteException,java.lang.Exception{
			String mimeType = _lobImp.mimeType(p1);
			// The server's MIME type is also stored in p1.
			p1.setMimeType(mimeType);
			return mimeType ;
	}

	public String getFAFSite() throws java.rmi.RemoteException,java.lang.Exception{
		return _lobImp.getFAFSite();
	}

	public String getCreatedTimestamp(DKPidXDOIP p1,PApiParmIP p2,PLobDataIP p3)
			throws java.rmi.RemoteException,java.lang.Exception{
			// There is no remote call here: the result is whatever p2 holds, for example as last
			// copied in by retrieve or getSize, and p1 and p3 are unused.
			return p2.getCreatedTimestamp();
	}

	public String getUpdatedTimestamp(DKPidXDOIP p1,PApiParmIP p2,PLobDataIP p3)
			throws java.rmi.RemoteException,java.lang.Exception{
			return p2.getUpdatedTimestamp();
	}

	public int getSize(DKPidXDOIP p1,PApiParmIP p2,PLobDataIP p3)
			throws java.rmi.RemoteException,java.lang.Exception{
			java.util.Hashtable h1 = _lobImp.getSize(p1,p2,p3);
			// The size is unboxed last, after p2 and p3 have been refreshed from the same answer.
			Integer size = (Integer)h1.get("size");
			PApiParmIP apiParm = (PApiParmIP)h1.get("PApiParmIP");
			p2.copyData(apiParm);
			PLobDataIP lobData = (PLobDataIP)h1.get("PLobDataIP");
			p3.copyData(lobData);
			return size.intValue();
	}

	protected void finalize() throws Throwable {
		_ds = null ;
		_lobImp = null ;
		_main = null ;
		super.finalize();
	}

}
