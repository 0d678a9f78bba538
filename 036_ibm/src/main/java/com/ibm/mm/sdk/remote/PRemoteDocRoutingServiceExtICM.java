/*
 * Declares a remote interface, extending dkRemoteDSExtension, for routing processes and their work
 * packages. Process calls are keyed by process-instance ID strings; work-package calls are keyed
 * by pid strings or by process name and user of record. All methods but two declare
 * RemoteException, DKException or both, besides the broad Exception, so callers must catch
 * Exception itself.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKWorkPackageICM;
import com.ibm.mm.sdk.common.dkCollection;

import java.rmi.RemoteException;

public interface PRemoteDocRoutingServiceExtICM extends dkRemoteDSExtension {

	// getters and setters
	public String getName() throws RemoteException, Exception;
	public void setName(java.lang.String sName) throws RemoteException, Exception;
	/**
	 * The datastore is set and read in its remote form, dkRemoteDatastore, and both accessors also
	 * declare DKException.
	 */
	public void setDatastore(dkRemoteDatastore datastore) throws DKException, RemoteException, Exception;
	public dkRemoteDatastore getDatastore() throws DKException, RemoteException, Exception;
	
	//	start an instance of a process
	public String startProcess(java.lang.String sProcessDefString, java.lang.String pidString, int nPriority, java.lang.String sUserOfRecord,dkCollection items) throws RemoteException,DKException,Exception;
	// terminate an instance of a process
	public void terminateProcess(java.lang.String sProcessInstanceID) throws RemoteException ,DKException,Exception ;
	// continue on an instance of a process
	public String continueProcess(java.lang.String sProcessInstanceID,java.lang.String sLabel,java.lang.String sUserOfRecord,dkCollection items) throws RemoteException,DKException,Exception ;
	// validate an SQL statement
	public java.lang.String validateSQL(java.lang.String sql_string) throws RemoteException,DKException,Exception;
	// suspend an instance of a process
	public void suspendProcess(java.lang.String sProcessInstanceID,int type,dkCollection itemData) throws RemoteException ,DKException,Exception;
	// resume an instance of a process
	public void resumeProcess(java.lang.String sProcessInstanceID) throws RemoteException,DKException,Exception;
	/// get the pid string of the next WorkPackage
    public String getNextWorkPackagePidString(String processName,String userOfRecord) throws RemoteException,DKException,Exception ;
    /// get the next WorkPackage object
    public DKWorkPackageICM getNextWorkPackage(String processName,String userOfRecord) throws RemoteException,DKException,Exception;
    /**
     * Returns a primitive int, so the result has no null case and failures surface only as the
     * declared exceptions.
     */
    public int getCount(String processName,String userOfRecord) throws RemoteException, DKException,Exception;
    public boolean checkOutItemInWorkPackage(String pidString) throws RemoteException,DKException,Exception;
    /**
     * Declares only DKException and Exception, with no RemoteException; Exception still covers it,
     * so callers handle the same broad type.
     */
    public dkCollection listWorkPackages(String processName, String userOfRecord) throws DKException, Exception;
    /**
     * Takes the same processName and userOfRecord keys as listWorkPackages but returns pid strings
     * in an array, the form that retrieveWorkPackage and the per-pid accessors below take.
     */
    public String[] listWorkPackagePidStrings(String processName, String userOfRecord) throws RemoteException, DKException,Exception;
    /**
     * The boolean lock flag travels with the pid string; what it changes is left to the
     * implementing class.
     */
    public DKWorkPackageICM retrieveWorkPackage(String pidString, boolean lock) throws RemoteException, DKException,Exception;
    /**
     * Priority and owner each come as a getter and setter pair keyed by the same pid string, with
     * priority as a primitive int.
     */
    public int getWorkPackagePriority(String pidString) throws RemoteException,DKException,Exception;
    public void setWorkPackagePriority(String pidString, int priority)  throws RemoteException,DKException,Exception;
    public String getWorkPackageOwner(String pidString)  throws RemoteException,DKException,Exception;
    public void setWorkPackageOwner(String pidString, String owner) throws RemoteException,DKException,Exception;
	// Gets data associated with the Work Package
    public dkCollection getWorkPackageContainerData(String pidString) throws RemoteException,DKException,Exception;
    // Sets data associated with the Work Package
	public void setWorkPackageContainerData(String pidString, dkCollection coll) throws RemoteException,DKException,Exception;
	/**
	 * Keys on an item_id string rather than a pid string and, like listWorkPackages, declares no
	 * RemoteException.
	 */
	public dkCollection listWorkPackagesWithItem(String item_id) throws DKException, Exception;
    public String[] listWorkPackagePidStringsWithItem(String item_id) throws RemoteException,DKException,Exception;
    public dkCollection getResumeList(String pidString) throws RemoteException,DKException,Exception;
    
    public dkCollection getContainerData(String pidString) throws RemoteException,DKException,Exception;
}
