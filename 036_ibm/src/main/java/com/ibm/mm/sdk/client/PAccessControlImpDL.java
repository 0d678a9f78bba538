/*
 * Client-side access control for a DL datastore that does its work on a remote server. The
 * constructor finds the remote main object over RMI, using the host and port from the datastore's
 * client util. It asks that object for an access-control extension bound to the datastore id.
 * Every later method forwards its arguments to that extension and returns the remote result
 * unchanged. The constructor must succeed before any method is used, because each method relies on
 * the stub it stores.
 */
package com.ibm.mm.sdk.client;

import com.ibm.mm.sdk.common.DKConstantDL;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessageIdDL;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.internal.PListACDL;
import com.ibm.mm.sdk.remote.PRemoteAccessControlDL;
import com.ibm.mm.sdk.remote.dkRemoteMain;

import java.rmi.Naming;
import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Access Control component in Client Tier. 
 * This component is a wrapper of Access Control Server component located
 * in correspondent Common Server.
 */

public class PAccessControlImpDL extends PClientAccessControlImpDL implements DKConstantDL, DKMessageIdDL, Remote {
   
   /**
    * Access Control constructor
    * 
    * @param  dkDS - A connected datastore
    * 
    * @exception DKException
    */
   public PAccessControlImpDL(dkDatastore dkDS) throws DKException, RemoteException, Exception {

      // The datastore must be a DKDatastoreDL whose client util is a PClientUtil; otherwise these
      // casts throw before any remote work starts. The id binds the remote extension to this
      // datastore.
      int dsId = ((DKDatastoreDL)dkDS).get_datastoreId();
      PClientUtil ccu = (PClientUtil) ((DKDatastoreDL)dkDS).get_clientUtil();
      
      // A failed lookup or extension creation is printed to standard output with its stack
      // trace and passed on.
      try {
      // The RMI name is built as //host:port/DKPortalMain, so host "srv" with port 1099 gives
      // "//srv:1099/DKPortalMain".
      _main = (dkRemoteMain) Naming.lookup("//" 
                + ccu.getRemoteHostName() 
                + ":" + ccu.getRemotePort() + "/DKPortalMain");
         // The server creates the extension from its class name for the "DL" type; a stub of
         // another type fails this cast and is handled by the catch below.
         _dsac = (PRemoteAccessControlDL) _main
              .createDSExtension("com.ibm.mm.sdk.remote.PRemoteAccessControlImpDL", "DL", dsId);
      }
      catch(Exception ex) {
         System.out.println("PAccessControlImpDL creation error: " + ex.getMessage());                                                                          
         ex.printStackTrace();                                                                                             
         throw ex;
      }

      // Assigned only after the remote setup succeeds, since any earlier exception is rethrown.
      _ds = dkDS;
   }

   /**
    * The name lives on the remote extension, so this reflects whatever setName last stored there.
    */
   public String getName() throws RemoteException, Exception {
     return _dsac.getName();
   }

   public void setName(String name) throws RemoteException, Exception {
     _dsac.setName(name);
   }

   public void addAccessControlList (String aclName, String aclComment, dkCollection descPairs) throws DKException, RemoteException, Exception {

     // The ACL name, comment and descriptor pairs go to the server without local checks; any error
     // the server raises reaches the caller as an exception.
     _dsac.addAccessControlList(aclName,aclComment,descPairs);

   } 

   public void updateAccessControlList (String aclName,  String aclComment, dkCollection descPairs) throws DKException, RemoteException, Exception {

      _dsac.updateAccessControlList(aclName,aclComment,descPairs);

   } 

   public void deleteAccessControlList (String aclName) throws DKException, RemoteException, Exception {

       _dsac.deleteAccessControlList(aclName);

   } 

   public dkCollection
   listAccessControlLists 
   (
   ) throws DKException, RemoteException, Exception {

      dkCollection coll = null;

      // The collection is returned exactly as the server built it; nothing is attached to it on
      // this side.
      coll = _dsac.listAccessControlLists();

      return coll;
   }

   public String
   getItemACL
   ( 
   String itemId
   ) throws DKException, RemoteException, Exception {

       String aclName = null;

       // The item id is passed through as given; the server decides which ACL name, if any, it
       // maps to.
       aclName = _dsac.getItemACL(itemId);

       return aclName;
   }

   public void
   setItemACL
   (
   String itemId,
   String aclName
   ) throws DKException, RemoteException, Exception {

       // Assigning the ACL happens entirely on the server; this call returns nothing and reports
       // failure only by exception.
       _dsac.setItemACL(itemId,aclName);

   }

   public dkCollection
   listPrivileges
   ( 
   ) throws DKException, RemoteException, Exception {

       dkCollection coll = null;

       coll = _dsac.listPrivileges();

       return coll;

   }

   public String
   listPrivilege
   ( 
   String privId
   ) throws DKException, RemoteException, Exception {

       String privDesc = null;

       privDesc = _dsac.listPrivilege(privId);

       return privDesc;

   }

   public dkCollection
   listUsers
   (
   ) throws DKException, RemoteException, Exception {

       dkCollection coll = null;

       coll = _dsac.listUsers();

       return coll;

   }

   public dkCollection
   listUsers
   ( 
   String aclName
   ) throws DKException, RemoteException, Exception {

       dkCollection coll = null;

       coll = _dsac.listUsers(aclName);

       return coll;

   }

   public dkCollection
   listGroups
   ( 
   ) throws DKException, RemoteException, Exception {

       dkCollection coll = null;

       coll = _dsac.listGroups();

       return coll;

   }

   public dkCollection
   listGroups
   ( 
   String aclName
   ) throws DKException, RemoteException, Exception {

        dkCollection coll = null;

        coll = _dsac.listGroups(aclName);

        return coll;

   }

   public String
   listPrivilegeString
   ( 
   String aclName
   ) throws DKException, RemoteException, Exception {

        String privString = null;

        privString = _dsac.listPrivilegeString(aclName);

        return privString;

   }

   public boolean
   isAuthorized
   ( 
   String aclName,
   int    privAction
   ) throws DKException, RemoteException, Exception {

       boolean retValue = false;

       // The server interprets privAction and makes the authorization decision; this method only
       // relays the boolean.
       retValue = _dsac.isAuthorized(aclName,privAction);

       return retValue;

   }

   /**
    * @return PListACDL
    */
   public PListACDL
   retrieveACL
   ( 
   String aclName
   ) throws DKException, RemoteException, Exception {

      PListACDL m = null;

      // The PListACDL object comes back from the remote call and is returned unchanged.
      m = _dsac.retrieveACL(aclName);

      return m;
   }

   /** 
    * Retrieve the privileges associated with the item class id passed.
    * 
    * @return Privileges as a String
    */
   public String retrieveIndexClassPrivileges(String ixClassId)
     throws DKException, RemoteException, Exception
   {
      String value = "";
      // The empty default is overwritten by the remote result, so the caller gets exactly what the
      // server returns.
      value = _dsac.retrieveIndexClassPrivileges(ixClassId);
      return value;
   }





   private dkDatastore _ds;
   private dkRemoteMain  _main;
   /**
    * Set once in the constructor; every method in the class delegates to this stub.
    */
   private PRemoteAccessControlDL _dsac;

   private static final String copyright =
   "\n\nLicensed Materials - Property of Example Corp\n" +
   "Example Corp DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
   "(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\n" +
   "US Government Users Restricted Rights - Use, duplication or\n" +
   "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

}
