/*
 * Serves as the client-side proxy for administrative domain management on an ICM datastore. The
 * constructor reads host and port from the datastore's client utility, finds the remote main
 * object through Java RMI and has it create the "ICM" remote extension; any setup failure is
 * logged and rethrown unchanged. Calls are forwarded to that stub, except that listAdminDomains
 * and retrieve first set this proxy's local datastore on each returned DKAdminDomainDefICM.
 */
package com.ibm.mm.sdk.client;

import com.ibm.mm.sdk.common.DKAdminDomainDefICM;
import com.ibm.mm.sdk.common.DKAlreadyExistException;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKNotExistException;
import com.ibm.mm.sdk.common.dkAdminDomainDef;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.internal.PAdminDomainsMgmt;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import com.ibm.mm.sdk.remote.PRemoteAdminDomainsMgmtExt;
import com.ibm.mm.sdk.remote.dkRemoteMain;

import java.rmi.Naming;
import java.rmi.RemoteException;

/**
 * This class implements PAdminDomainsMgmt interface.
 */
public class PAdminDomainsMgmtImpICM
   implements PAdminDomainsMgmt
{
   private static final String copyright =
      "\n\n" +
      "Licensed Materials - Property of Example Vendor\n" +
      "Example Vendor DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
      "(C) Copyright Example Vendor 1998, 2004. All Rights Reserved.\n" +
      "US Government Users Restricted Rights - Use, duplication or\n" +
      "disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";
   
   /**
    * A failure during remote setup is logged and then thrown again, so no instance is created
    * with a null _remoteAdmDomainMgmt.
    */
   public PAdminDomainsMgmtImpICM(dkDatastore ds)
      throws RemoteException, Exception
   {
      try
      {
         int dsType = 0;
         // Both casts are inside the try, so a datastore that is not a DKDatastoreICM is also
         // logged and thrown.
         dsType = ((DKDatastoreICM)ds).get_datastoreId(); // current datastore type
         // Put provides the remote host name and port used to build the registry name.
         PClientUtil Put = (PClientUtil) ((DKDatastoreICM)ds).get_clientUtil();

         // Get the DKRemoteMain
         String lurl = "//" + Put.getRemoteHostName()
                            + ":" + Put.getRemotePort() + "/DKPortalMain";

         // 1. Get a reference to the remote main instance.
         _main = (dkRemoteMain) Naming.lookup(lurl);

         // 2. Create the remote counterpart of this object (returns a RMI-stub)
         _remoteAdmDomainMgmt = (PRemoteAdminDomainsMgmtExt)
                                 _main.createDSExtension("com.ibm.mm.sdk.remote.PRemoteAdminDomainsMgmtImpICM",
                                                          "ICM", dsType);
      }
      catch(Exception e)
      {
         // Logging happens before the rethrow, so the failure is recorded even if the caller
         // discards the exception; the exception type seen by callers stays the original one.
         DKLogAccessor.getInstance().error(
            PDKLogUtil.format_msg_exception(e));
         throw e;
      }
      // _ds is assigned only when remote setup succeeded.
      _ds = ds;
   }
   
   public String  getName()
      throws java.rmi.RemoteException, Exception
   {
      return _remoteAdmDomainMgmt.getName();
   }

   public void    setName(String name)
      throws java.rmi.RemoteException, Exception
   {
      _remoteAdmDomainMgmt.setName(name);
   }
   
   // =================================================================================================
   // PAdminDomainsMgmt Interface Implementation
   // =================================================================================================
   // _ds is used to set the non-remote DKDatastore in the retrieved
   // remote DKAdminDomainDefICM objects.
   public dkCollection listAdminDomains()
      throws java.rmi.RemoteException, DKException, Exception
   {
      dkCollection remote_collection = _remoteAdmDomainMgmt.listAdminDomains();
      // Each element is cast to DKAdminDomainDefICM; an element of another class ends the loop
      // with a ClassCastException, leaving earlier elements already updated.
      dkIterator iterator = remote_collection.createIterator();
      
      while (iterator.more())
      {
         DKAdminDomainDefICM adminDomain =
            (DKAdminDomainDefICM)iterator.next();
         adminDomain.setDatastore(_ds);
      }
      // The remote collection itself is returned, its elements modified in place.
      return remote_collection;
   }

   public String[] listAdminDomainNames()
         throws java.rmi.RemoteException, DKException, Exception
   {
       // The name array is returned exactly as the remote call produced it.
       return _remoteAdmDomainMgmt.listAdminDomainNames();
   }
   
   public void add(dkAdminDomainDef def)
         throws java.rmi.RemoteException, DKAlreadyExistException, DKException, Exception
   {
       _remoteAdmDomainMgmt.add(def);
   }

   public void del(String name)
         throws java.rmi.RemoteException, DKNotExistException, DKException, Exception
   {
       _remoteAdmDomainMgmt.del(name);
   }
   
   public void update(dkAdminDomainDef def)
         throws java.rmi.RemoteException, DKAlreadyExistException, DKException, Exception
   {
       _remoteAdmDomainMgmt.update(def);
   }
   
   public dkAdminDomainDef retrieve(String name)
         throws java.rmi.RemoteException, DKNotExistException, DKException, Exception
   {
      dkAdminDomainDef def = _remoteAdmDomainMgmt.retrieve(name);

      // With no definition found remotely, null is passed back without touching the datastore.
      if (def == null) {
         return def;
      }

      ((DKAdminDomainDefICM)def).setDatastore(_ds);
      return def; 
   }
   
   public String retrieveName(int admID)
         throws DKException, Exception
   {
       // The id-to-name lookup is done remotely; getIDfromName goes the other way.
       return _remoteAdmDomainMgmt.retrieveName(admID);
   }
   
   public int getIDfromName(String name)
         throws DKException, Exception
   {
       return _remoteAdmDomainMgmt.getIDfromName(name);
   }

   /**
    * Local datastore set on every definition that listAdminDomains and retrieve hand back.
    */
   private dkDatastore _ds = null;
   /**
    * Remote stub built in the constructor; each interface method delegates to it.
    */
   private PRemoteAdminDomainsMgmtExt _remoteAdmDomainMgmt = null;
   private dkRemoteMain _main = null;
}
