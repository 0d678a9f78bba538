/*
 * Gives a client a LOB implementation for the DD datastore that forwards work over RMI to a
 * server-side extension. The constructor looks up the DKPortalMain remote object at the host and
 * port supplied by the datastore's client utility. It then asks that object for a PRemoteLobImpDD
 * extension tied to the datastore id, and every later read goes through that _lobImp stub. Reads
 * copy the server's results back into the caller's PLobDataDD. Add, del and update throw a
 * DKUsageError before reaching the server.
 */
package com.ibm.mm.sdk.client;

import com.ibm.mm.sdk.common.DKConstantDD;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageIdDD;
import com.ibm.mm.sdk.common.DKPidXDO;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.internal.PLobDataDD;
import com.ibm.mm.sdk.remote.PRemoteLobExtDD;
import com.ibm.mm.sdk.remote.dkRemoteMain;

public class PLobImpDD extends PClientLobImpDD
	implements DKConstantDD,DKMessageIdDD,java.rmi.Remote
{

	private dkDatastore _ds = null ;
	private dkRemoteMain _main = null ;
	private PRemoteLobExtDD _lobImp = null ;

    private static final String copyright = "\n\nLicensed Materials - Property of Sample Vendor\nSample Vendor DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n(C) Copyright Sample Vendor 1998, 2004. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Sample Vendor.\n\n";
        
	public PLobImpDD(dkDatastore ds)
		throws
			com.ibm.mm.sdk.common.DKException,
			java.rmi.RemoteException,
			java.lang.Exception
	{
		// Both casts require ds to be a DKDatastoreDD; any other datastore type fails with
		// ClassCastException before the try, so the handler below neither logs nor sees it.
		int id = ((DKDatastoreDD)ds).get_datastoreId() ;
		PClientUtil cu = (PClientUtil)((DKDatastoreDD)ds).get_clientUtil() ;
		try{
			String host = cu.getRemoteHostName() ;
			// A non-numeric port string makes parseInt throw NumberFormatException, which the
			// handler logs and rethrows like a lookup failure.
			int port = Integer.parseInt(cu.getRemotePort());
			// Naming.lookup takes a URL of the form //host:port/DKPortalMain, so host and port
			// must point at the registry where the server bound its main object.
			_main = (dkRemoteMain)java.rmi.Naming.lookup("//"+host+":"+port+"/DKPortalMain") ;
			// The server is given the extension class name, the DD type tag and the datastore id
			// read above.
			_lobImp = (PRemoteLobExtDD)
				_main.createDSExtension("com.ibm.mm.sdk.remote.PRemoteLobImpDD","DD",id);
		}catch(java.lang.Exception e){
			String msg = "PLobImpDD creation error: " +  e.getMessage();
			System.err.println(msg);
			e.printStackTrace();
			// The original exception is rethrown unchanged, so the constructor fails and _ds is
			// assigned only after both remote steps succeed.
			throw e;
		}
		_ds = ds ;

	}

	public String getName() throws java.rmi.RemoteException,java.lang.Exception{
		return _lobImp.getName();
	}

   	public void setName(String p1) throws java.rmi.RemoteException,java.lang.Exception{
		_lobImp.setName(p1);
	}

    public void add(DKPidXDO p1,PLobDataDD p2)
            	throws java.rmi.RemoteException,java.lang.Exception{
        		// The error text is message 341 followed by the class name and the method name,
        		// and the error carries the same id 341; the update and del overloads below do the
        		// same.
        		DKUsageError err = new DKUsageError(DKMessage.getMessage(341)
                        + getClass().getName() + " .add "
                        , 341) ;
  				throw err ;

	}

    public void add(String p1,DKPidXDO p2,PLobDataDD p3)
            	throws java.rmi.RemoteException,java.lang.Exception{
            	DKUsageError err = new DKUsageError(DKMessage.getMessage(341)
                        + getClass().getName() + " .add "
                        , 341) ;
  				throw err ;
	}

    public void retrieve(DKPidXDO p1,PLobDataDD p2)
            	throws java.rmi.RemoteException,java.lang.Exception{
		// The answer is a Hashtable with the LOB data under the key PLobDataDD. It is copied into
		// p2 because under RMI a non-remote argument reaches the server as a copy, so server-side
		// changes never touch the caller's object.
		java.util.Hashtable h = _lobImp.retrieve(p1,p2) ;
		PLobDataDD lobData = (PLobDataDD)h.get("PLobDataDD");
		p2.copyDataAll(lobData);
	}

    public void retrieve(String p1,DKPidXDO p2,PLobDataDD p3)
            	throws java.rmi.RemoteException,java.lang.Exception{
		java.util.Hashtable h = _lobImp.retrieve(p2,p3) ;
		PLobDataDD lobData = (PLobDataDD)h.get("PLobDataDD");
		p3.copyDataAll(lobData);
		// The client file p1 is written only after p3 has been filled from the server's answer.
		p3.strToFile(p1,1);

	}

    public void del(boolean p0,DKPidXDO p1,PLobDataDD p2)
            	throws java.rmi.RemoteException,java.lang.Exception{
        		DKUsageError err = new DKUsageError(DKMessage.getMessage(341)
                        + getClass().getName() + " .del "
                        , 341) ;
  				throw err ;
	}

    public void update(DKPidXDO p1,PLobDataDD p2)
            	throws java.rmi.RemoteException,java.lang.Exception{
        		DKUsageError err = new DKUsageError(DKMessage.getMessage(341)
                        + getClass().getName() + " .update "
                        , 341) ;
  				throw err ;
	}

    public void update(String p1,DKPidXDO p2,PLobDataDD p3)
            	throws java.rmi.RemoteException,java.lang.Exception{
            	DKUsageError err = new DKUsageError(DKMessage.getMessage(341)
                        + getClass().getName() + " .update "
                        , 341) ;
  				throw err ;
	}

	public String mimeType(DKPidXDO p1,PLobDataDD p2)
			throws java.rmi.RemoteException,java.lang.Exception{
			return _lobImp.mimeType(p1,p2);
	}

	public int getSize(DKPidXDO p1,PLobDataDD p2)
			throws java.rmi.RemoteException,java.lang.Exception{
			int size = 0 ;
			// The initial zero is always overwritten, so a failed remote call throws rather than
			// returning 0.
			size = _lobImp.getSize(p1,p2);
			return size;
	}

	protected void finalize() throws Throwable {
		_ds = null ;
		_lobImp = null ;
		_main = null ;
		super.finalize();
	}

}
