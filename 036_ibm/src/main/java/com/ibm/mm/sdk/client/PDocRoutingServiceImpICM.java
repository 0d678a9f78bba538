/*
 * Client proxy for the document routing service of an ICM datastore. The constructor finds the
 * server's DKPortalMain over RMI and has it create a routing service extension for the datastore's
 * id. Every public method after that forwards its arguments to that remote extension and returns
 * its result, so process control, work package queries and work package updates all run on the
 * server. Four collection-returning calls (listWorkPackages, listWorkPackagesWithItem,
 * getResumeList and getContainerData) pass their result through setDatastore, which binds each
 * work package to the local datastore. Single work packages and getWorkPackageContainerData are
 * returned without that step.
 */
package com.ibm.mm.sdk.client;

import com.ibm.mm.sdk.common.DKConstantICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessageIdICM;
import com.ibm.mm.sdk.common.DKWorkPackageICM;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.internal.PDocRoutingServiceICM;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import com.ibm.mm.sdk.remote.PRemoteDocRoutingServiceExtICM;
import com.ibm.mm.sdk.remote.dkRemoteMain;

import java.rmi.Naming;
import java.rmi.RemoteException;

public class PDocRoutingServiceImpICM
implements PDocRoutingServiceICM, DKConstantICM, DKMessageIdICM
{
  /**
   * Local datastore given to each work package in the collections that pass through setDatastore.
   * It is assigned only after remote creation succeeds.
   */
  private dkDatastore _ds = null;
  /**
   * Remote routing extension that every public call delegates to.
   */
  private PRemoteDocRoutingServiceExtICM _remoteDocRoutingService = null;
  private dkRemoteMain _main = null;
  private static final String copyright =
    "\n\nLicensed Materials - Property of Example Corp"
    + "\nExample Content Manager Enterprise Edition V8  (program number 5724-B19)"
    + "\n(C) Copyright Example Corp. 1998, 2004. All Rights Reserved."
    + "\nUS Government Users Restricted Rights - Use, duplication or"
    + "\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp."
    + "\n\n";


  /**
   * The datastore must be a DKDatastoreICM. Its client util's host and port form the lookup URL,
   * so host h1 and port 1099 give //h1:1099/DKPortalMain.
   */
  public PDocRoutingServiceImpICM(dkDatastore aDatastore) throws java.rmi.RemoteException, java.lang.Exception
  {
    int aRemoteId = ((DKDatastoreICM)aDatastore).get_datastoreId();
    PClientUtil u = (PClientUtil)((DKDatastoreICM)aDatastore).get_clientUtil();

    // Look up the remote server and create the remote routing service extension
    try
    {
      _main = (dkRemoteMain)Naming.lookup("//" +
          u.getRemoteHostName() + ":" + u.getRemotePort() + "/DKPortalMain");
      // Creation passes the remote implementation class name, the ICM type tag and the local
      // datastore id.
      _remoteDocRoutingService = (PRemoteDocRoutingServiceExtICM)_main.createDSExtension("com.ibm.mm.sdk.remote.PRemoteDocRoutingServiceImpICM", "ICM", aRemoteId);
    }
    catch (Exception e)
    {
      // Failure is logged through DKLogAccessor and passed on.
      DKLogAccessor.getInstance().error("PRemoteDocRoutingServiceImpICM creation error: " + e.getMessage());
      DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
      // The original exception is rethrown after both log entries, so the caller sees the same
      // type.
      throw e;
    }
    _ds = aDatastore;
  }


  public String getName() throws java.rmi.RemoteException, java.lang.Exception
  {
    return _remoteDocRoutingService.getName();
  }

  public void setName(String aName) throws java.rmi.RemoteException, java.lang.Exception
  {
    _remoteDocRoutingService.setName(aName);
  }


  /**
   * Returns the string the server produces for the new process. The priority, group id and
   * container collection are sent unchanged.
   */
  public String startProcess(String aFolderId, String aProcessName, int aPriority, String aGroupId, dkCollection containerInfo)
  throws java.rmi.RemoteException, DKException, java.lang.Exception
  {
    return _remoteDocRoutingService.startProcess(aFolderId, aProcessName, aPriority, aGroupId, containerInfo);
  }

  public void terminateProcess(String aProcess)
  throws java.rmi.RemoteException, DKException, java.lang.Exception
  {
    _remoteDocRoutingService.terminateProcess(aProcess);
  }

  /**
   * Forwards the folder, name, group and collection, and returns the server's string as is.
   */
  public String continueProcess(String aFolderId, String aName, String aGroupId, dkCollection aCollection)
  throws java.rmi.RemoteException, DKException, java.lang.Exception
  {
    return _remoteDocRoutingService.continueProcess(aFolderId, aName, aGroupId, aCollection);
  }

  /**
   * The predicate is checked only by the server; nothing is validated locally.
   */
  public String validateSQL(String aPredicate)
  throws java.rmi.RemoteException, DKException, java.lang.Exception
  {
    return _remoteDocRoutingService.validateSQL(aPredicate);
  }

  /**
   * Sends the process name, priority and containers to the server unchanged.
   */
  public void suspendProcess(String aProcessName, int aPriority, dkCollection someContainers)
  throws java.rmi.RemoteException, DKException, java.lang.Exception
  {
    _remoteDocRoutingService.suspendProcess(aProcessName, aPriority, someContainers);
  }

  public void resumeProcess(String aProcess)
  throws java.rmi.RemoteException, DKException, java.lang.Exception
  {
    _remoteDocRoutingService.resumeProcess(aProcess);
  }

  /**
   * Returns only a pid string, so no datastore binding is involved.
   */
  public String getNextWorkPackagePidString(String aType, String aGroupId)
  throws java.rmi.RemoteException, DKException, java.lang.Exception
  {
    return _remoteDocRoutingService.getNextWorkPackagePidString(aType, aGroupId);
  }

  /**
   * The returned work package does not pass through setDatastore, unlike the entries of
   * listWorkPackages.
   */
  public DKWorkPackageICM getNextWorkPackage(String aType, String aGroupId)
  throws java.rmi.RemoteException, DKException, java.lang.Exception
  {
    return _remoteDocRoutingService.getNextWorkPackage(aType, aGroupId);
  }

  /**
   * The server computes the count from the same type and group arguments that listWorkPackages
   * takes.
   */
  public int getCount(String aType, String aGroupId)
  throws java.rmi.RemoteException, DKException, java.lang.Exception
  {
    return _remoteDocRoutingService.getCount(aType, aGroupId);
  }

  /**
   * Returns the server's boolean for the given folder unchanged.
   */
  public boolean checkOutItemInWorkPackage(String aFolder)
  throws java.rmi.RemoteException, DKException, java.lang.Exception
  {
    return _remoteDocRoutingService.checkOutItemInWorkPackage(aFolder);
  }

  /**
   * setDatastore changes the server's collection in place, and that same object is returned.
   */
  public dkCollection listWorkPackages(String aType, String aGroupId)
  throws DKException, java.lang.Exception
  {
    dkCollection returnCollection = _remoteDocRoutingService.listWorkPackages(aType, aGroupId);
    setDatastore(returnCollection);
    return returnCollection;
  }

  public String[] listWorkPackagePidStrings(String aType, String aGroupId)
  throws java.rmi.RemoteException, DKException, java.lang.Exception
  {
    return  _remoteDocRoutingService.listWorkPackagePidStrings(aType, aGroupId);
  }


  /**
   * lockFlag is passed unchanged, and the result is returned without the local datastore being
   * set.
   */
  public DKWorkPackageICM retrieveWorkPackage(String aPidString, boolean lockFlag)
  throws java.rmi.RemoteException, DKException, java.lang.Exception
  {
    return _remoteDocRoutingService.retrieveWorkPackage(aPidString, lockFlag);
  }

  public int getWorkPackagePriority(String aPidString)
  throws DKException, java.lang.Exception
  {
    return _remoteDocRoutingService.getWorkPackagePriority(aPidString);
  }

  /**
   * Priority and owner setters change the work package only on the server; nothing is cached
   * locally.
   */
  public void setWorkPackagePriority(String aPidString, int aPriority)
  throws DKException, java.lang.Exception
  {
    _remoteDocRoutingService.setWorkPackagePriority(aPidString, aPriority);
  }

  public String getWorkPackageOwner(String aPidString)
  throws DKException, java.lang.Exception
  {
    return _remoteDocRoutingService.getWorkPackageOwner(aPidString);
  }

  public void setWorkPackageOwner(String aPidString, String aGroupId)
  throws DKException, java.lang.Exception
  {
    _remoteDocRoutingService.setWorkPackageOwner(aPidString, aGroupId);
  }

  /**
   * Returned as received, unlike getContainerData, which runs its result through setDatastore.
   */
  public dkCollection getWorkPackageContainerData(String aPidString)
  throws DKException, java.lang.Exception
  {
    return _remoteDocRoutingService.getWorkPackageContainerData(aPidString);
  }

  public void setWorkPackageContainerData(String aPidString, dkCollection someData)
  throws DKException, java.lang.Exception
  {
    _remoteDocRoutingService.setWorkPackageContainerData(aPidString, someData);
  }

  /**
   * Lists work packages holding the item with the given pid string, each bound to the local
   * datastore before return.
   */
  public dkCollection listWorkPackagesWithItem(String aPidString)
  throws DKException, java.lang.Exception
  {
    dkCollection returnCollection = _remoteDocRoutingService.listWorkPackagesWithItem(aPidString);
     setDatastore(returnCollection);
    return returnCollection;

  }

  public String[] listWorkPackagePidStringsWithItem(String aPidString)
  throws java.rmi.RemoteException, DKException, java.lang.Exception
  {
    return _remoteDocRoutingService.listWorkPackagePidStringsWithItem(aPidString);
  }

  /**
   * Every entry must be a DKWorkPackageICM, since setDatastore casts each one.
   */
  public dkCollection getResumeList(String aName)
  throws DKException, java.lang.Exception
  {
    dkCollection returnCollection =_remoteDocRoutingService.getResumeList(aName);
    setDatastore(returnCollection);
    return returnCollection;
  }

  /**
   * Entries are bound to the local datastore in place before return, with the same cast
   * requirement as getResumeList.
   */
  public dkCollection getContainerData(String aPidString)
  throws DKException, java.lang.Exception
  {
    dkCollection returnCollection =_remoteDocRoutingService.getContainerData(aPidString);
    setDatastore(returnCollection);
    return returnCollection;
  }


  // Attaches the local datastore to each work package received from the server
  private void setDatastore(dkCollection aCollection)
  throws com.ibm.mm.sdk.common.DKException, java.lang.Exception
  {
    // A null collection throws NullPointerException here, while an empty one leaves nothing to
    // change.
    dkIterator iter = aCollection.createIterator();

    while (iter.more())
    {
      // An entry that is not a DKWorkPackageICM throws ClassCastException and ends the loop, with
      // earlier entries already updated.
      DKWorkPackageICM aWorkPackage = (DKWorkPackageICM )iter.next();
      aWorkPackage.setDatastore(_ds);
    }
  }
} // PDocRoutingServiceImpICM end
