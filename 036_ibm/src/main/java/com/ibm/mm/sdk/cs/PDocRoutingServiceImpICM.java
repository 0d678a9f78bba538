package com.ibm.mm.sdk.cs;

import com.ibm.mm.sdk.common.DKConstantICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessageIdICM;
import com.ibm.mm.sdk.common.DKWorkPackageICM;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.internal.PDocRoutingServiceICM;

import java.rmi.RemoteException;

/**
 * Document routing service extension of a DKDatastoreICM.
 * Every call is passed on to the server-side or the client-side
 * implementation, depending on where the interior datastore is hosted.
 *
 * @see DKDatastoreICM
 */


public class PDocRoutingServiceImpICM implements PDocRoutingServiceICM, DKConstantICM, DKMessageIdICM
{
  /**
   * Creates an instance of this class.
   * 
   * @param ds DKDatastoreICM
   * @exception RemoteException If underlying communications error occurs.
   * @exception Exception If some internal error occurs.
   */

  public PDocRoutingServiceImpICM(dkDatastore ds) throws RemoteException, Exception
  {
    super();
    dkDatastore interior = null;
    // The cast requires ds to be a DKDatastoreICM; any other datastore type throws
    // ClassCastException before a field is set. Calls go through the interior datastore, but the
    // outer ds is the one kept for binding results.
    interior = ((DKDatastoreICM) ds).get_interiorDatastore();

    // topologyHost returning 0 selects the server-side delegate and any other value selects the
    // client-side one. So exactly one of _server and _client is assigned and the other stays null.
    int where = dkUtil.topologyHost("ICM", interior.datastoreName());
    if(where == 0) { //server
    	_server = (PDocRoutingServiceICM) interior.getExtension("PDocRoutingServiceICM");
    }
    else { //client
        // Both branches look up the same extension name and differ only in the cast. The object
        // registered under that name must match the side chosen above, or the cast fails.
        _client = (com.ibm.mm.sdk.client.PDocRoutingServiceImpICM) interior.getExtension("PDocRoutingServiceICM");
    }    
    // The outer datastore is kept, not the interior one, so work packages handed back to callers
    // refer to the datastore the user connected with.
    _ds = ds;
  }
  
  /**
   * Retrieves the name of this routing service.
   * 
   * @return The routing service name.
   * 
   * @exception RemoteException If the communication error occurs.
   * @exception Exception If an internal error occurs.
   */
  public String getName() throws java.rmi.RemoteException, Exception
  {    
    // Every method dispatches this way: a non-null _server takes the call, otherwise it goes to
    // _client. Arguments, results and exceptions pass through unchanged unless a method adds a
    // step.
    if(_server != null) {
    	return (_server.getName());
    }
    else {//client
        return (_client.getName());
    }
  }

  /**
   * Sets the name of this routing service.
   * 
   * @param  workQName (String) The routing service name.
   * 
   * @exception RemoteException If the communication error occurs.
   * @exception Exception If an internal error occurs.
   */
  public void setName(String workQName) throws java.rmi.RemoteException, Exception
  { 
    if(_server != null) {
    	 _server.setName(workQName);
    }
    else {//client
         _client.setName(workQName);
    }
   }



  /**
   * Starts an instance of a document routing process.  
   * 
   * @param processName (String) The name of the document routing process.
   * @param processSubject (String) The name for this instance of the document 
   * routing process.
   * @param priority (int) The priority of this instance of the routing process. 
   * @param ownerIdentifier (String) An identifier of the user or application
   * that owns this instance of the routing process.  
   * @param containerData (dkCollection) The data passed to this instance of the
   * routing process.
   *
   * @return The identifier of the new document routing process instance.
   * 
   * @exception RemoteException If the communication error occurs.
   * @exception DKException If the process cannot be started.
   * @exception Exception If an internal error occurs.
   *
   */
  public String startProcess(String processName, String processSubject, int priority, String ownerIdentifier, dkCollection containerData)  throws java.rmi.RemoteException, DKException, Exception
  {          
    if(_server != null) {
    	// priority, ownerIdentifier and containerData reach the delegate exactly as given; this
    	// class checks none of them.
    	return (_server.startProcess(processName, processSubject, priority, ownerIdentifier, containerData));
    }
    else {//client
        return (_client.startProcess(processName, processSubject, priority, ownerIdentifier, containerData));
    }
  }

  /**
   * Terminates an instance of a document routing process.  
   * 
   * @param processIdentifier (String) The identifier for the document routing
   * instance to terminate.
   * 
   * @exception RemoteException If the communication error occurs.
   * @exception DKException If the processIdentifier is invalid
   * or some other internal error occurs.
   * @exception Exception If an internal error occurs.
   */
  public void terminateProcess(String processIdentifier) throws java.rmi.RemoteException, DKException, Exception
  {
     if(_server != null) {
    	 _server.terminateProcess(processIdentifier);
     }
     else { //client
    	_client.terminateProcess(processIdentifier);
     }
  }

  
  /**
   * Continues a parent routing process instance at the given activity.
   * 
   * @param parentProcessIdentifier (String) The identifier for the parent document 
   * routing process.  
   * @param parentProcessActivityName (String) The name of the activity in 
   * the parent routing process.
   * @param ownerIdentifier (String) An identifier of the user or 
   * application that takes ownership of the work package.
   * @param containerData (dkCollection) The data passed to the routing process.
   *
   * @return The result (String).
   * 
   * @exception RemoteException If the communication error occurs.
   * @exception DKException If the identifiers are invalid or some other internal
   * error occurs.
   * @exception Exception If an internal error occurs.
   * 
   */
  public String continueProcess(String parentProcessIdentifier, String parentProcessActivityName, String ownerIdentifier, dkCollection containerData) throws java.rmi.RemoteException, DKException, Exception
  {
     if(_server != null) {
    	return (_server.continueProcess(parentProcessIdentifier, parentProcessActivityName, ownerIdentifier, containerData));
     }
     else { //client
    	return (_client.continueProcess(parentProcessIdentifier, parentProcessActivityName, ownerIdentifier, containerData));
     }
  }

  
  /**
   * Checks a SQL statement against the SQL syntax used by the server.
   * 
   * @param select (String) The SQL SELECT statement.
   * 
   * @return The SQL statement as supported by the server.
   * 
   * @exception RemoteException If the communication error occurs.
   * @exception DKException If the statement is not a valid SQL statement
   * or an internal error occurs.
   * @exception Exception If an internal error occurs.
   */
  public String validateSQL(String select) throws java.rmi.RemoteException, DKException, Exception
  {
    if(_server != null) {
    	// The statement is not inspected here. The returned text is the form the server supports
    	// and may differ from the input, so callers should use the result rather than the
    	// argument.
    	return (_server.validateSQL(select));
	 }
	 else { //client
	   	return (_client.validateSQL(select));
	 }
  }

  
  /**
   * Suspends an instance of a document routing process and saves a resume chain.
   * 
   * @param processIdentifier (String) The identifier for the document routing
   * process to suspend.
   * @param timeDue (int) The time limit to resume the process.
   * @param resumeChain (dkCollection) The entries for resuming activities
   * in the parent process flows.
   * 
   * @exception RemoteException If the communication error occurs.
   * @exception DKException If the processIdentifier is invalid or some other
   * internal error occurs.
   * @exception Exception If an internal error occurs.
   */
  public void suspendProcess(String processIdentifier, int timeDue, dkCollection resumeChain) throws java.rmi.RemoteException, DKException, Exception
  {
    if(_server != null) {
    	// This class applies no check to timeDue or resumeChain; both reach the delegate as given.
    	_server.suspendProcess(processIdentifier, timeDue, resumeChain);
    }
    else { //client
    	_client.suspendProcess(processIdentifier, timeDue, resumeChain);
    }
  }

  
  /**
   * Resumes a suspended instance of a document routing process.
   * 
   * @param processIdentifier (String) The identifier of the document routing
   * process to resume.
   * 
   * @exception RemoteException If the communication error occurs
   * @exception DKException If the identifier is invalid or some other internal
   * error occurs.
   * @exception Exception If an internal error occurs.
   * 
   */
  public void resumeProcess(String processIdentifier) throws java.rmi.RemoteException, DKException, Exception
  {
    if(_server != null) {
    	 _server.resumeProcess(processIdentifier);
    }
    else { //client
    	 _client.resumeProcess(processIdentifier);
    }
   }

  
  /**
   * Retrieves the next available work package for the specified 
   * process and owner.
   * 
   * @param processIdentifier (String) The identifier of the routing process
   * instance to retrieve a work package for.
   * @param ownerIdentifier (String) The user or application identifier.
   * 
   * @return A DKWorkPackageICM object.
   * 
   * @exception RemoteException If the communication error occurs.
   * @exception DKException If some internal exception occurs.
   * @exception Exception If an internal error occurs.
   * 
   */
  public DKWorkPackageICM getNextWorkPackage(String processIdentifier, String ownerIdentifier) throws java.rmi.RemoteException, DKException, Exception
  {
    if(_server != null) {
    	// The single work package returned here is passed through as the delegate built it; this
    	// class does not rebind it to _ds.
    	return (_server.getNextWorkPackage(processIdentifier, ownerIdentifier));
    }
    else { //client
    	return (_client.getNextWorkPackage(processIdentifier, ownerIdentifier));
    }
  }


  /**
   * Retrieves the PID string of the next available work package for the specified 
   * process and owner.
   * 
   * @param processIdentifier (String) The identifier of the routing process
   * instance to retrieve a work package for.
   * @param ownerIdentifier (String) The user or application identifier.
   * 
   * @return The PID string of the work package.
   * 
   * @exception RemoteException If the communication error occurs.
   * @exception DKException If some internal exception occurs.
   * @exception Exception If an internal error occurs.
   * 
   */
  public String getNextWorkPackagePidString(String processIdentifier, String ownerIdentifier) throws java.rmi.RemoteException, DKException, Exception
  {
    if(_server != null) {
    	return (_server.getNextWorkPackagePidString(processIdentifier, ownerIdentifier));
    }
    else { //client
    	return (_client.getNextWorkPackagePidString(processIdentifier, ownerIdentifier));
    }
  }

 
  /**
   * Retrieves the number of work packages for the specified 
   * process and owner.
   * 
   * @param processIdentifier (String) The identifier of the routing process
   * instance to count work packages for.
   * @param ownerIdentifier (String) The user or application identifier to count
   * work packages for.
   * 
   * @return The number of work packages.
   * 
   * @exception RemoteException If the communication error occurs.
   * @exception DKException If some internal exception occurs.
   * @exception Exception If an internal error occurs.
   * 
   */
  public int getCount(String processIdentifier, String ownerIdentifier) throws java.rmi.RemoteException, DKException, Exception
  {
    if(_server != null) {
    	// The count comes straight from the delegate; nothing is cached here, so each call asks
    	// again.
    	return (_server.getCount(processIdentifier, ownerIdentifier));
    }
    else { //client
    	return (_client.getCount(processIdentifier, ownerIdentifier));
    }
  }

  
  /**
   * Checks out the item that is part of the work package.
   * 
   * @param workPackageIdentifier (String) The identifier of the work package.
   * 
   * @return true if the item is checked out, false otherwise.
   * 
   * @exception RemoteException If the communication error occurs.
   * @exception DKException If the workPackageIdentifier argument is invalid.
   * @exception Exception If an internal error occurs.
   * 
   */
  public boolean checkOutItemInWorkPackage(String workPackageIdentifier) throws java.rmi.RemoteException, DKException, Exception
  {
    if(_server != null) {
    	// The checkout result is passed through; this class keeps no record of which items are
    	// checked out.
    	return (_server.checkOutItemInWorkPackage(workPackageIdentifier));
    }
    else { //client
    	return (_client.checkOutItemInWorkPackage(workPackageIdentifier));
    }
  }


  /** 
   * Lists the work packages for the specified process and owner.
   * Each work package returned is bound to the connected datastore.
   * 
   * @param processIdentifier (String) The identifier of the routing process
   * instance to list the work packages for.
   * @param ownerIdentifier (String) The user or application identifier to list 
   * the work packages for.
   * 
   * @return A collection of <i>DKWorkPackageICM</i> objects.
   * 
   * @exception DKException If an internal error occurs.
   * @exception Exception If a general error occurs.
   * 
   */
  public dkCollection listWorkPackages(String processIdentifier, String ownerIdentifier) throws DKException, Exception
  {
	dkCollection collection = null;
    if(_server != null) {
        // The delegate's collection is returned itself, not a copy. Each of its elements is
        // rebound to _ds below, before the caller sees it.
        collection =  _server.listWorkPackages(processIdentifier, ownerIdentifier);
    }
    else {
        collection =  _client.listWorkPackages(processIdentifier, ownerIdentifier);
    }
	// setDatastore needs a non-null collection whose elements are all DKWorkPackageICM objects;
	// another element type throws here.
	setDatastore(collection);
	return collection;
  }


  /**
   * Lists the PID strings of the work packages for the specified process
   * and owner.
   * 
   * @param processIdentifier (String) The identifier of the routing process
   * instance to list the work packages for.
   * @param ownerIdentifier (String) The user or application identifier to list 
   * the work packages for.
   * 
   * @return An array of work package PID strings.
   * 
   * @exception RemoteException If the communication error occurs.
   * @exception DKException If an internal error occurs.
   * @exception Exception If a general error occurs.
   * 
   */
  public String[] listWorkPackagePidStrings(String processIdentifier, String ownerIdentifier) throws java.rmi.RemoteException, DKException, Exception
  {
    if(_server != null) {
	    // PID strings hold no datastore reference, so the array is returned without any binding
	    // step.
	    return (_server.listWorkPackagePidStrings(processIdentifier, ownerIdentifier));
    }
    else { // client
    	return (_client.listWorkPackagePidStrings(processIdentifier, ownerIdentifier));
    }
  }


  /** 
   * Retrieves the given work package.
   * 
   * @param workPackageIdentifier (String) The identifier of the work package to
   * retrieve.
   * @param lock (boolean) Whether the work package is locked.
   * 
   * @return A DKWorkPackageICM object.
   * 
   * @exception RemoteException If the communication error occurs.
   * @exception DKException If an internal error occurs.
   * @exception Exception If a general error occurs.
   * 
   */
  public DKWorkPackageICM retrieveWorkPackage(String workPackageIdentifier, boolean lock) throws java.rmi.RemoteException, DKException, Exception
  {
    if(_server != null) {
	    // lock is forwarded unchanged, and the returned work package is not rebound to _ds by this
	    // class.
	    return (_server.retrieveWorkPackage(workPackageIdentifier, lock));
    }
    else { // client
    	return (_client.retrieveWorkPackage(workPackageIdentifier, lock));
    }
  }


  /** 
   * Gets the priority of the given work package.
   * 
   * @param workPackageIdentifier (String) The identifier of the work package.
   * 
   * @return The priority of the work package.
   * 
   * @exception DKException If the workPackageIdentifier argument is invalid.
   * @exception Exception If a general error occurs.
   * 
   */
  public int getWorkPackagePriority(String workPackageIdentifier) throws DKException, Exception
  {
    if(_server != null) {
	    return (_server.getWorkPackagePriority(workPackageIdentifier));
    }
    else { // client
    	return (_client.getWorkPackagePriority(workPackageIdentifier));
    }
  }


  /**
   * Sets the priority of the given work package.
   * 
   * @param workPackageIdentifier (String) The identifier of the work package.
   * @param priority (int) The new priority of the work package.
   * 
   * @exception DKException If an argument is invalid.
   * @exception Exception If a general error occurs.
   * 
   */
  public void setWorkPackagePriority(String workPackageIdentifier, int priority) throws DKException, Exception
  {
    if(_server != null) {
	    // The new priority is forwarded without any range check here.
	    _server.setWorkPackagePriority(workPackageIdentifier, priority);
    }
    else { // client
    	_client.setWorkPackagePriority(workPackageIdentifier, priority);
    }
  }


  /**
   * Gets the owner of the given work package.
   * 
   * @param workPackageIdentifier (String) The identifier of the work package.
   * 
   * @return The user or application identifier that owns the work package.
   * 
   * @exception DKException If the workPackageIdentifier argument is invalid.
   * @exception Exception If a general error occurs.
   * 
   */
  public String getWorkPackageOwner(String workPackageIdentifier) throws DKException, Exception
  {
    
    if(_server != null) {
	    return (_server.getWorkPackageOwner(workPackageIdentifier));
    }
    else { // client
    	return (_client.getWorkPackageOwner(workPackageIdentifier));
    }
  }


  /** 
   * Sets the owner of the given work package.
   * 
   * @param workPackageIdentifier (String) The identifier of the work package.
   * @param ownerId (String) The new owner identifier of the work package.
   * 
   * @exception DKException If the workPackageIdentifier argument is invalid.
   * @exception Exception If a general error occurs.
   * 
   */
  public void setWorkPackageOwner(String workPackageIdentifier, String ownerId) throws DKException, Exception
  {
    if(_server != null) {
    	_server.setWorkPackageOwner(workPackageIdentifier, ownerId);
    }
    else { // client
    	_client.setWorkPackageOwner(workPackageIdentifier, ownerId);
    }

  }


  /** 
   * Gets the container data of the given work package.
   * 
   * @param workPackageIdentifier (String) The identifier of the work package.
   *   
   * @return The container data of the work package.
   * 
   * @exception DKException If the <i>workPackageIdentifier</i> argument is invalid.
   * @exception Exception If a general error occurs.
   * 
   */
  public dkCollection getWorkPackageContainerData(String workPackageIdentifier)throws DKException, Exception
  {
    if(_server != null) {
	    return (_server.getWorkPackageContainerData(workPackageIdentifier));
    }
    else { // client
    	return (_client.getWorkPackageContainerData(workPackageIdentifier));
    }
  }
  /** 
   * Sets the container data of the given work package.
   * 
   * @param workPackageIdentifier (String) The identifier of the work package.
   * @param contextData (dkCollection) The new container data.
   * 
   * @exception DKException If an argument is invalid.
   * @exception Exception If a general error occurs.
   * 
   */
  public void setWorkPackageContainerData(String workPackageIdentifier, dkCollection contextData) throws DKException, Exception
  {
    if(_server != null) {
	    // contextData is forwarded as is; this class does not copy it or change its elements.
	    _server.setWorkPackageContainerData(workPackageIdentifier, contextData);
     }
     else { // client
    	_client.setWorkPackageContainerData(workPackageIdentifier, contextData);
     }

  }


  /** 
   * Lists the work packages that contain the specified item.
   * Each work package returned is bound to the connected datastore.
   * 
   * @param workPackageItemIdentifier (String) The PID String of the item.
   * 
   * @return A collection of <i>DKWorkPackageICM</i> objects.
   * 
   * @exception DKException If the argument is invalid.
   * @exception Exception If a general error occurs.
   * 
   */
  public dkCollection listWorkPackagesWithItem(String workPackageItemIdentifier) throws DKException, Exception
  {
	dkCollection collection = null;
    if(_server != null) {
	    collection  = _server.listWorkPackagesWithItem(workPackageItemIdentifier);
    }
    else { // client
       collection = _client.listWorkPackagesWithItem(workPackageItemIdentifier);
    }
    // The same binding as listWorkPackages applies, with the same rule on element type.
    setDatastore(collection);
	return collection;
  }

  /** 
   * Lists the PID strings of the work packages that contain the specified item.
   * 
   * @param workPackageItemIdentifier (String) The PID String of the item.
   * 
   * @return An array of work package PID strings.
   * 
   * @exception RemoteException If the communication error occurs.
   * @exception DKException If the argument is invalid.
   * @exception Exception If a general error occurs.
   * 
   */
  public String[] listWorkPackagePidStringsWithItem(String workPackageItemIdentifier) throws java.rmi.RemoteException, DKException, Exception
  {
    if(_server != null) {
    	// As with listWorkPackagePidStrings, plain PID strings need no binding.
    	return (_server.listWorkPackagePidStringsWithItem(workPackageItemIdentifier));
    }
    else { // client
    	return (_client.listWorkPackagePidStringsWithItem(workPackageItemIdentifier));
    }
  }

/**
   * Gets the resume list of the given routing process instance.
   * 
   * @param processIdentifier (String) The identifier of the routing process instance.
   * 
   * @return The resume list entries.
   * 
   * @exception DKException If the <i>processIdentifier</i> argument is invalid.
   * @exception Exception If a general error occurs.
   * 
   */
  public dkCollection getResumeList(String processIdentifier) throws DKException, Exception
  {
    if(_server != null) {
	    return (_server.getResumeList(processIdentifier));
    }
    else { // client
    	return (_client.getResumeList(processIdentifier));
    }
  }


  /**
   * Gets the container data of the given routing process instance.
   * 
   * @param processIdentifier (String) The identifier of the routing process instance.
   * 
   * @return The container data of the routing process.
   * 
   * @exception DKException If the <i>processIdentifier</i> argument is invalid.
   * @exception Exception If a general error occurs.
   * 
   */
  public dkCollection getContainerData(String processIdentifier)  throws DKException, Exception
  {
    if(_server != null) {
	    return (_server.getContainerData(processIdentifier));
    }
    else { // client
    	return (_client.getContainerData(processIdentifier));
    }
  }



  // binds every work package in the collection to the user connected datastore
  private void setDatastore(dkCollection wpColl) throws DKException, Exception
  {
	// Elements are changed in place, one by one. If a later element is not a DKWorkPackageICM, the
	// cast throws after earlier elements were already rebound. An empty collection is left
	// untouched.
	dkIterator iter = wpColl.createIterator();
	while(iter.more()) {
		DKWorkPackageICM wp = (DKWorkPackageICM) iter.next();
		wp.setDatastore(_ds);
	}
  }		
  
  private dkDatastore _ds = null;				// The user connected datastore
  /**
   * _server and _client are mutually exclusive; the constructor sets exactly one of them.
   */
  private PDocRoutingServiceICM _server = null;			// Pointer to the server implementation;
  private com.ibm.mm.sdk.client.PDocRoutingServiceImpICM _client = null;
  private final static String copyright = "\n\nLicensed Materials - Property of Example Corp\nDB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
}
