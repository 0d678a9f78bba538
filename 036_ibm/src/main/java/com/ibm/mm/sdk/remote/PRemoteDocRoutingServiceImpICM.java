/*
 * Exposes document-routing operations (starting, continuing, suspending and ending processes, and
 * reading or changing work packages) to remote callers by forwarding each call to a server-side
 * routing extension. setDatastore takes the remote ICM datastore, gets its server datastore, and
 * looks up the extension whose reference every routing method then uses. setDatastore must
 * therefore run before any routing method, or those methods fail with a NullPointerException.
 * Arguments, return values and exceptions pass through unchanged; this class keeps no state of its
 * own beyond the three references and the name.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKConstantICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessageIdICM;
import com.ibm.mm.sdk.common.DKWorkPackageICM;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.server.DKDatastoreICM;
import com.ibm.mm.sdk.server.PDocRoutingServiceImpICM;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

/**
 * Remote document routing extension that delegates all calls
 * to the server-side document routing service.
 */
public class PRemoteDocRoutingServiceImpICM extends UnicastRemoteObject implements Remote, PRemoteDocRoutingServiceExtICM, DKConstantICM, DKMessageIdICM {
  /*
  *****************************************************
  * Instance Variables
  *****************************************************
  */

  /**
   * Instance variable for the extension name
   */
  private String _extName = "PRemoteDocRoutingServiceImpICM";

  /**
   * Instance variable for the remote datastore
   */
  private DKRemoteDatastoreImpICM _ds = null;

  /**
   * Instance variable for the server datastore
   */
  private DKDatastoreICM _dsICM = null;
  
  /**
   * Instance variable for the server datastore extension
   */
  private PDocRoutingServiceImpICM _serverDocMgmt = null;

  /**
   * Constructor for the PRemoteDocRoutingServiceImpICM class.
   *
   * @exception RemoteException
   * @exception Exception
   */
  public PRemoteDocRoutingServiceImpICM() throws RemoteException, Exception {
    super();

    // Field initializers run after super() and before this line, so the message always shows the
    // default name; a later setName call does not change what was printed.
    System.out.println("------- remote " + _extName + " is created -----------");

    // set instance variables
    _ds = null;

  }
  /**
   * Returns whatever _extName holds; setName changes only this reported name, not the key used to
   * look up the server extension in setDatastore.
   */
  public String getName() throws RemoteException, Exception {
    return _extName;
  }

  public void setName(String name) throws RemoteException, Exception {
    _extName = name;
  }

  /**
   * Set the remote datastore to this extension.
   *
   * @param ds dkRemoteDatastore
   */
  public void setDatastore(dkRemoteDatastore ds) throws DKException, RemoteException, Exception {
    // The cast throws ClassCastException for any remote datastore that is not the ICM
    // implementation, and then the other two fields are left unchanged.
    _ds = (DKRemoteDatastoreImpICM)ds;   // this is for _ds in the Remote object

    _dsICM = (DKDatastoreICM)_ds.get_Datastore();    // the server-side datastore
   
    // The lookup key is the string as it stands, not this class's name; if the lookup yields null,
    // the cast still succeeds and every later routing call throws NullPointerException.
    _serverDocMgmt = (PDocRoutingServiceImpICM)_dsICM.getExtension("PDocRoutingServiceICM");
  }

  /**
   * Get the remote datastore for this extension.
   *
   * @return dkRemoteDatastore
   */
  public dkRemoteDatastore getDatastore() throws DKException, RemoteException, Exception {
    // Returns the same object given to setDatastore, or null if setDatastore has not been called
    // yet.
    return (dkRemoteDatastore)_ds;
  }
  
  /**
   * The returned string comes straight from the server extension; priority, owner and data are
   * passed on without any checking here.
   */
  public String startProcess(String processName, String containerId, int priority, String owner, dkCollection data) throws RemoteException, DKException, Exception {
    return _serverDocMgmt.startProcess(processName, containerId, priority, owner, data);
  }

  public void terminateProcess(String processId)  throws RemoteException, DKException, Exception {
    _serverDocMgmt.terminateProcess(processId);
  }

  /**
   * Both process ids and the queue name go to the server unchanged; this class does not check how
   * they relate to each other.
   */
  public String continueProcess(String origProcessId, String processId, String queueName, dkCollection data)  throws RemoteException, DKException, Exception {
    return _serverDocMgmt.continueProcess(origProcessId, processId, queueName, data);
  }

  public String validateSQL(String whereClause) throws RemoteException, DKException, Exception {
    return _serverDocMgmt.validateSQL(whereClause);
  }
  
  /**
   * wakeType and wakeTime are not interpreted here; their meaning and any checks belong to the
   * server extension.
   */
  public void suspendProcess(String processId, int wakeType, dkCollection wakeTime) throws RemoteException, DKException, Exception {
    _serverDocMgmt.suspendProcess(processId, wakeType, wakeTime);
  }
  
  public void resumeProcess(String processId) throws RemoteException, DKException, Exception {
    _serverDocMgmt.resumeProcess(processId);
  }

  /**
   * Asks the same server method family as getNextWorkPackage, but returns only the pid string
   * instead of the full work package object.
   */
  public String getNextWorkPackagePidString(String processId, String queueName) throws RemoteException, DKException, Exception {
    return _serverDocMgmt.getNextWorkPackagePidString(processId, queueName);
  }
  
  public DKWorkPackageICM getNextWorkPackage(String processId, String queueName) throws RemoteException, DKException, Exception {
    return _serverDocMgmt.getNextWorkPackage(processId, queueName);
  }
 
  public int getCount(String processId, String queueName) throws RemoteException, DKException, Exception {
    return _serverDocMgmt.getCount(processId, queueName);
  }
  
  /**
   * The boolean result is whatever the server extension reports for the given item pid.
   */
  public boolean checkOutItemInWorkPackage(String pid) throws RemoteException, DKException, Exception {
    return _serverDocMgmt.checkOutItemInWorkPackage(pid);
  }
  
  public dkCollection listWorkPackages(String processId, String queueName) throws DKException, Exception {
    return _serverDocMgmt.listWorkPackages(processId, queueName);
  }
  
  public String[] listWorkPackagePidStrings(String processId, String queueName) throws RemoteException, DKException, Exception {
    return _serverDocMgmt.listWorkPackagePidStrings(processId, queueName);
  }
  
  /**
   * The lock flag is forwarded as given, so any locking happens on the server side.
   */
  public DKWorkPackageICM retrieveWorkPackage(String pid, boolean lock) throws RemoteException, DKException, Exception {
    return _serverDocMgmt.retrieveWorkPackage(pid, lock);
  }
  
  public int getWorkPackagePriority(String pid) throws RemoteException, DKException, Exception {
    return _serverDocMgmt.getWorkPackagePriority(pid);
  }
  
  /**
   * No range check on newPriority happens here; any checking is left to the server extension.
   */
  public void setWorkPackagePriority(String pid, int newPriority) throws RemoteException, DKException, Exception {
    _serverDocMgmt.setWorkPackagePriority(pid, newPriority);
  }
  
  public String getWorkPackageOwner(String pid) throws RemoteException, DKException, Exception {
    return _serverDocMgmt.getWorkPackageOwner(pid);
  }
  
  public void setWorkPackageOwner(String pid, String newOwner) throws RemoteException, DKException, Exception {
    _serverDocMgmt.setWorkPackageOwner(pid, newOwner);
  }
  
  public dkCollection getWorkPackageContainerData(String pid) throws RemoteException, DKException, Exception {
    return _serverDocMgmt.getWorkPackageContainerData(pid);
  }
  
  public void setWorkPackageContainerData(String pid, dkCollection data) throws RemoteException, DKException, Exception {
    _serverDocMgmt.setWorkPackageContainerData(pid, data);
  }
  
  public dkCollection listWorkPackagesWithItem(String pidStr) throws DKException, Exception {
    return _serverDocMgmt.listWorkPackagesWithItem(pidStr);
  }
  
  public String[] listWorkPackagePidStringsWithItem(String pidStr) throws RemoteException, DKException, Exception {
    return _serverDocMgmt.listWorkPackagePidStringsWithItem(pidStr);
  }
  
  /**
   * Delegates for a single process id; the collection returned is the server's own result.
   */
  public dkCollection getResumeList(String processId) throws DKException, Exception {
    return _serverDocMgmt.getResumeList(processId);
  }
  
  public dkCollection getContainerData(String processId) throws DKException, Exception {
    return _serverDocMgmt.getContainerData(processId);
  }

}
