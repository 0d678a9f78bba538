/*
 * Acts as the client-side proxy for access control list, privilege, user and group operations on a
 * V4 datastore. The constructor reads the remote host and port from the datastore's client
 * utility, looks up the remote main object with Java RMI, and asks it to create the remote
 * access-control extension for this datastore type. Every public method then forwards its
 * arguments to that stub and returns its result unchanged, so each call is a remote round trip
 * that may throw RemoteException. Any failure in the lookup or creation is turned into a
 * DKUsageError, so no instance is returned after a failed setup.
 */
package com.ibm.mm.sdk.client;

import com.ibm.mm.sdk.common.DKConstantV4;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageIdV4;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.internal.PListACV4;
import com.ibm.mm.sdk.remote.PRemoteAccessControlV4;
import com.ibm.mm.sdk.remote.dkRemoteMain;

import java.rmi.Naming;
import java.rmi.Remote;
import java.rmi.RemoteException;

//--------------------------------------------------------------------------------------------------
//PAccessControlImpV4
//--------------------------------------------------------------------------------------------------
public class PAccessControlImpV4
       extends PClientAccessControlImpV4
       implements DKConstantV4, DKMessageIdV4, Remote
{
  private final static String
    copyright =
    "\n\n"+
    "Licensed Materials - Property of Example Vendor\n"+
    "Example Vendor DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"+
    "(C) Copyright Example Vendor 1998, 2004. All Rights Reserved.\n"+
    "US Government Users Restricted Rights - Use, duplication or\n"+
    "disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

  /**
   * Datastore given to the constructor; it is assigned only after the remote extension has been
   * created.
   */
  private dkDatastore _ds;
  /**
   * Remote main object found in the RMI registry; it acts as the factory for the remote extension.
   */
  private dkRemoteMain _main;
  /**
   * Stub of the remote access-control extension; each public method of this class delegates to it.
   */
  private PRemoteAccessControlV4 _dsac;

  public PAccessControlImpV4(dkDatastore ds)
    throws DKException,
           RemoteException,
           Exception
  {

      // Both casts to DKDatastoreV4 run before the try block, so a datastore of another class
      // fails here with a ClassCastException rather than with the DKUsageError below. The
      // datastore id is later passed to createDSExtension as the type.
      int dsType = ((DKDatastoreV4)ds).get_datastoreId(); // current datastore type
      PClientUtil Put = (PClientUtil) ((DKDatastoreV4)ds).get_clientUtil();

      try
      {  
        // Get the DKRemoteMain
        String lurl = "//" + Put.getRemoteHostName() 
                           + ":" + Put.getRemotePort() + "/DKPortalMain";
        // The registry name has the form //host:port/DKPortalMain; for example host srv1 and port
        // 1099 give //srv1:1099/DKPortalMain, which Naming.lookup resolves to the remote main
        // object.
        _main = (dkRemoteMain) Naming.lookup(lurl);
        // The server-side class name and the "V4" tag select which extension the remote main
        // creates; if the returned object is not a PRemoteAccessControlV4, the ClassCastException
        // is caught below like any other setup failure.
        _dsac = (PRemoteAccessControlV4)
        _main.createDSExtension("com.ibm.mm.sdk.remote.PRemoteAccessControlImpV4", "V4", dsType);
      }
      catch(Exception e)
      {
        // The text is message 394 followed by this class name, "() [", the cause's message and
        // "]", e.g. a refused connection gives the message 394 text plus "...PAccessControlImpV4()
        // [Connection refused]"; only the cause's message text is carried into the new error.
        String errorMsg = DKMessage.getMessage(394)
                                 +this.getClass().getName()+"() [";
        errorMsg += e.getMessage() + "]";

        // The error code 394 matches the message id used to build the text above.
        throw new DKUsageError(errorMsg,394);
      }
      _ds=ds;
  }
  //---------------------------------------------------------------------------------------------------
  // getName
  //---------------------------------------------------------------------------------------------------
  public String  getName() 
      throws  java.rmi.RemoteException, Exception
  {
      // The name is held by the remote object with no local copy, so getName after setName
      // reflects the remote state.
      return _dsac.getName();
  }
  //---------------------------------------------------------------------------------------------------
  //  setName
  //---------------------------------------------------------------------------------------------------
  public void    setName(String dname)
         throws  java.rmi.RemoteException,
                 Exception
  {
      _dsac.setName(dname);
  }

  // =================================================================================================
  // Access control operations, delegated to the remote instance
  // =================================================================================================
  public void addAccessControlList(String aclName, String acl, dkCollection users)
      throws  DKException,
              java.rmi.RemoteException,
              Exception
  {
        // No local check is made: null, empty or duplicate ACL names reach the remote object as
        // given, and any DKException it raises propagates to the caller.
        _dsac.addAccessControlList(aclName , acl , users);
  }
  //-------------------------------------------------------------------------------------------------
  //-------------------------------------------------------------------------------------------------
  public void updateAccessControlList(String aclName, String acl, dkCollection users)
      throws  DKException,
              java.rmi.RemoteException,
              Exception
  {
      // Takes the same three arguments as addAccessControlList and forwards them unchanged.
      _dsac.updateAccessControlList(aclName,acl,users);
  }
  //--------------------------------------------------------------------------------------------------
  //--------------------------------------------------------------------------------------------------
  public void deleteAccessControlList(String aclName)
      throws  DKException,
              java.rmi.RemoteException,
              Exception
  {
      _dsac.deleteAccessControlList(aclName);
  }
  //------------------------------------------------------------------------------------------------
  //------------------------------------------------------------------------------------------------
  public dkCollection listAccessControlLists()
      throws  DKException,
              java.rmi.RemoteException,
              Exception
  {
      dkCollection acl = null;
      // The collection comes straight from the remote call; unlike the admin domain managers,
      // nothing is set on its elements locally.
      return _dsac.listAccessControlLists();
  }
  //------------------------------------------------------------------------------------------------
  //------------------------------------------------------------------------------------------------
  public String getItemACL(String item)
      throws  DKException,
              java.rmi.RemoteException,
              Exception
  {
      String retACL = null;
      // The ACL name for the item is looked up remotely on every call; nothing is cached here.
      return _dsac.getItemACL(item);
  }
  //-------------------------------------------------------------------------------------------------
  //-------------------------------------------------------------------------------------------------
  public void  setItemACL(String item, String acl)
      throws  DKException,
              java.rmi.RemoteException,
              Exception
  {
      // Assigns the named ACL to the item on the remote side; there is no return value, so
      // failures show only as exceptions.
      _dsac.setItemACL(item,acl);
  }
  //---------------------------------------------------------------------------------------------------
  //---------------------------------------------------------------------------------------------------
  public dkCollection listPrivileges()
      throws  DKException,
              java.rmi.RemoteException,
              Exception
  {
      dkCollection privList = null;
      return _dsac.listPrivileges();
  }
  //---------------------------------------------------------------------------------------------------
  //---------------------------------------------------------------------------------------------------
  public String listPrivilege(String name)
      throws  DKException,
              java.rmi.RemoteException,
              Exception
  {
      String em = null;
      return _dsac.listPrivilege(name);
  }
  //---------------------------------------------------------------------------------------------------
  //---------------------------------------------------------------------------------------------------
  public dkCollection listUsers()
      throws  DKException,
              java.rmi.RemoteException,
              Exception
  {
      dkCollection usrList = null;
      // Each overload forwards to the remote overload with the same parameters; this one takes no
      // name argument.
      return _dsac.listUsers();
  }
  //---------------------------------------------------------------------------------------------------
  //---------------------------------------------------------------------------------------------------
  public dkCollection listUsers(String name)
      throws  DKException,
              java.rmi.RemoteException,
              Exception
  {
      dkCollection userList = null;
      // The name is passed through as given; how it narrows the user list is decided by the remote
      // object.
      return _dsac.listUsers(name);
  }
  //---------------------------------------------------------------------------------------------------
  //---------------------------------------------------------------------------------------------------
  public dkCollection listGroups()
      throws  DKException,
              java.rmi.RemoteException,
              Exception
  {
      dkCollection groupList = null;
      return _dsac.listGroups();
  }
  //---------------------------------------------------------------------------------------------------
  //---------------------------------------------------------------------------------------------------
  public dkCollection listGroups(String name)
      throws  DKException,
              java.rmi.RemoteException,
              Exception
  {
      dkCollection grpList = null;
      // As with listUsers, the name filter is applied remotely, not here.
      return _dsac.listGroups(name);
  }
  //---------------------------------------------------------------------------------------------------
  //---------------------------------------------------------------------------------------------------
  public String listPrivilegeString(String name)
      throws  DKException,
              java.rmi.RemoteException,
              Exception
  {
      String priv = null;
      return _dsac.listPrivilegeString(name);
  }
  //---------------------------------------------------------------------------------------------------
  //---------------------------------------------------------------------------------------------------
  public boolean isAuthorized(String priv, int op)
      throws  DKException,
              java.rmi.RemoteException,
              Exception
  {
      boolean authorized = false;
      // The privilege string and operation code are passed unchanged; the true or false answer is
      // computed by the remote object.
      return _dsac.isAuthorized(priv , op);
  }

  //---------------------------------------------------------------------------------------------------
  //---------------------------------------------------------------------------------------------------
  public PListACV4 retrieveACL(String acl)
      throws  DKException,
              java.rmi.RemoteException,
              Exception
  {
      PListACV4 pacl = null;
      // Returns the PListACV4 produced remotely for the given ACL name.
      return  _dsac.retrieveACL(acl);
  }

  //---------------------------------------------------------------------------------------------------
  //---------------------------------------------------------------------------------------------------
  public String retrieveIndexClassPrivileges(String idxClassName)
      throws  DKException,
              java.rmi.RemoteException,
              Exception
  {
      String idxPrivs ="";
      // Returns whatever string the remote call gives for the index class name, including null.
      return  _dsac.retrieveIndexClassPrivileges(idxClassName);
  }
}
