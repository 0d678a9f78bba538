/*
 * Forwards lob operations from remote clients to a PLobImpIP extension obtained from the datastore
 * given to setDatastore. setDatastore must be called first, since _imp stays null until then.
 * Several methods return a Hashtable carrying a computed value and argument objects after _imp has
 * used them, keyed by their type names, while the rest pass back a String or nothing.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKPidXDOIP;
import com.ibm.mm.sdk.internal.PApiParmIP;
import com.ibm.mm.sdk.internal.PLobDataIP;
import com.ibm.mm.sdk.server.DKDatastoreIP;
import com.ibm.mm.sdk.server.PLobImpIP;

import java.util.Hashtable;

/**
 * This class implements PRemoteLobExtIP, an internal extension interface.
 */
public class PRemoteLobImpIP extends java.rmi.server.UnicastRemoteObject implements PRemoteLobExtIP
{
   private static final String copyright =
      "Sample Vendor Enterprise Information Portal for Multiplatforms V8.1 (program number 5724-B43)\n" +
      "(C) Copyright Sample Vendor 1998, 2002.\n" +
      "\nLicensed Materials - Property of Sample Vendor\n" +
      "All Rights Reserved\n"+
      "US Government Users Restricted Rights -\n" +
      "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
      "Contract with Sample Vendor";
   
   public PRemoteLobImpIP() throws DKException, java.rmi.RemoteException, java.lang.Exception
   {
   	  super();
   	  //the remote object is not instantiated with any valid functional interface!!
   	  //it must get set later when the datastore is set
   	  _ds = null;
   }

   public String getName() throws java.rmi.RemoteException, java.lang.Exception
   {
      return _extName;
   }
   
   public void setName(String nm) throws java.rmi.RemoteException, java.lang.Exception
   {
      _extName = nm;
   }
   
   public void setDatastore(dkRemoteDatastore dsRemote)
      throws DKException, java.rmi.RemoteException, java.lang.Exception
   {
      // Casting to the IP implementation means a datastore of another kind throws
      // ClassCastException before _ds is assigned, so all three fields keep their earlier values.
      _ds = (DKRemoteDatastoreImpIP)dsRemote;

      //obtain reference to the functional interface object
      _dsIP  = (DKDatastoreIP)_ds.get_Datastore();

      _imp   = ((PLobImpIP)_dsIP.getExtension("PLobImpIP"));
   }


   public dkRemoteDatastore getDatastore()
      throws DKException, java.rmi.RemoteException, java.lang.Exception
   {
      return _ds;
   }
   
   public Hashtable add(DKPidXDOIP pidXDO, PApiParmIP libraryApiParm, PLobDataIP lobData)
      throws DKException, java.rmi.RemoteException, java.lang.Exception
   {
       Hashtable ht = new Hashtable(4);
       _imp.add(pidXDO, libraryApiParm, lobData);
       ht.put("DKPidXDOIP",pidXDO);
       return ht;
   }

   /**
    * Unlike add and update, retrieve puts all three arguments in its reply, the identifier
    * included.
    */
   public Hashtable retrieve(DKPidXDOIP pidXDO, PApiParmIP libraryApiParm, PLobDataIP lobData)
		throws DKException, java.rmi.RemoteException, java.lang.Exception
   {
       Hashtable ht = new Hashtable(4);
       _imp.retrieve(pidXDO, libraryApiParm, lobData);
       ht.put("DKPidXDOIP",pidXDO);
       ht.put("PApiParmIP",libraryApiParm);
       ht.put("PLobDataIP",lobData);
       return ht;
   }

   public void del(boolean isPartO,DKPidXDOIP pidXDO,PApiParmIP libraryApiParm,PLobDataIP lobData)
		throws DKException, java.rmi.RemoteException, java.lang.Exception
   {
       _imp.del(isPartO, pidXDO,libraryApiParm,lobData);
   }

   /**
    * update returns a reply holding only the identifier, as add does; the parameter block and lob
    * data are not sent back.
    */
   public Hashtable update(DKPidXDOIP pidXDO, PApiParmIP libraryApiParm, PLobDataIP lobData)
		throws DKException, java.rmi.RemoteException, java.lang.Exception
   {
       Hashtable ht = new Hashtable(4);
       _imp.update(pidXDO, libraryApiParm, lobData);
       ht.put("DKPidXDOIP",pidXDO);
       return ht;
   }

   public String mimeType(PApiParmIP libraryApiParm)
		throws DKException, java.rmi.RemoteException, java.lang.Exception
   {
       return _imp.mimeType(libraryApiParm);
   }

   public String getCreatedTimestamp(DKPidXDOIP pidXDO, PApiParmIP libraryApiParm,PLobDataIP lobData)
		throws DKException, java.rmi.RemoteException, java.lang.Exception
   {
       return _imp.getCreatedTimestamp(pidXDO, libraryApiParm, lobData);
   }

   public String getUpdatedTimestamp(DKPidXDOIP pidXDO, PApiParmIP libraryApiParm, PLobDataIP lobData)
		throws DKException, java.rmi.RemoteException, java.lang.Exception
   {
       return _imp.getUpdatedTimestamp(pidXDO, libraryApiParm, lobData);
   }

   public Hashtable getSize(DKPidXDOIP pidXDO, PApiParmIP libraryApiParm, PLobDataIP lobData)
		throws DKException, java.rmi.RemoteException, java.lang.Exception
   {
       // The int from _imp is boxed under key size, so 512 becomes Integer 512, stored beside the
       // parameter block and lob data.
       int size = _imp.getSize(pidXDO, libraryApiParm, lobData);
       Hashtable ht = new Hashtable(4);
       ht.put("size",new Integer(size));
       ht.put("PApiParmIP",libraryApiParm);
       ht.put("PLobDataIP",lobData);
       return ht;
   }

   public String getFAFSite()
          throws DKException, java.rmi.RemoteException, java.lang.Exception
    {
	   // getFAFSite needs only _imp, so it too fails with NullPointerException if setDatastore has
	   // not run.
	   return (_imp.getFAFSite());
    }


   protected void finalize() throws Throwable 
   {
	   _ds    = null;
	   _dsIP  = null;
	   _imp   = null;
	   super.finalize();
   }

  //locals
  private DKDatastoreIP    _dsIP = null; // Functional interface for the Datastore 
  /**
   * _imp is null until setDatastore fetches the extension by the fixed key PLobImpIP.
   */
  private PLobImpIP           _imp = null; // Private internal interface for the datastore
  /**
   * _ds holds the remote datastore passed to setDatastore, which getDatastore returns unchanged.
   */
  private DKRemoteDatastoreImpIP  _ds;   //interface for the remote datastore
  /**
   * The default name, replaced by setName and returned by getName.
   */
  private String _extName = "PRemoteLobImpIP";
}
