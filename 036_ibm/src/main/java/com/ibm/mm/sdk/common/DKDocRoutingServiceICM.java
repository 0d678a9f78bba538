package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PDocRoutingServiceICM;

import java.io.Serializable;

/**
 document routing service of the ICM datastore.<br>
 process and work package operations are delegated to the datastore's
 PDocRoutingServiceICM extension.
*/
public class DKDocRoutingServiceICM implements dkService, Serializable
{
  /**
    ctor.
    @param dsInput
    @exception Exception
  */
  public DKDocRoutingServiceICM( dkDatastore dsInput )
	throws DKException, Exception
  {
    // dsInput must not be null, since _init() calls methods on it. Naming and connection state
    // follow this datastore; process and work package calls go to _docImp.
    _init( dsInput );
  }

  /**
    does nothing for this service.
    @param userid
    @param password
    @param authentication
    @param options
    @exception DKException
    @exception Exception
  */
  public void connect( String userid, String password,
  			String authentication, String options ) throws DKException,
							Exception
  {
  }

  /**
    does nothing for this service.
    @exception DKException
    @exception Exception
  */
  public void disconnect( ) throws DKException, Exception
  {
  }

  /**
    returns the name of this service.
    @return the service name
    @exception Exception
  */
  public String serviceName( ) throws Exception
  {
    // Set from the datastore name in _init() and replaceable through setServiceName() until the
    // next setDatastore().
    return _serviceName;
  }

  /**
    returns the type of this service.
    @return the service type
    @exception Exception
  */
  public String serviceType( ) throws Exception
  {
    // _serviceType is never assigned in this class and stays "".
    return _serviceType;
  }

  /**
    returns the id of this service, formed as category:type:name.
    @return the service id
    @exception Exception
  */
  public String serviceId( ) throws Exception
  {
    // With category WORKFLOW, the empty type and a datastore named DS1 this gives "WORKFLOW::DS1".
    return serviceCategory( ) + ":" + serviceType( ) + ":" + serviceName( );
  }

  /**
    returns the category of this service.
    @return the service category
    @exception Exception
  */
  public String serviceCategory( ) throws Exception
  {
    return _serviceCategory;
  }

  /**
    returns the name of the user of the datastore.
    @return the user name
    @exception Exception
  */
  public String userName( ) throws Exception
  {
    // userName(), connection() and isConnected() read the attached datastore on every call;
    // nothing is cached here.
    return _ds.userName( );
  }
  
  /**
  returns the datastore's connection handle for this service.
  @return database connection handle
  @exception Exception
*/
  public DKHandle connection( ) throws Exception
  {
    return _ds.handle( "DSICM" );
  }

  /**
    returns the connection state of the datastore.
    @return true if connected, else false.
    @exception Exception
  */
  public boolean isConnected( ) throws Exception
  {
    return _ds.isConnected( );
  }

  /**
    sets the name of the service.
    @param name
    @exception Exception
  */
  public void setServiceName( String name ) throws Exception
  {
    _serviceName = name;
  }

  /**
    not supported for this service; always rejected.
    @param userid
    @exception DKException
    @exception Exception
  */
  public void setUserName( String userid ) throws DKException, Exception
  {
    // The user always comes from the datastore, so it cannot be set here; message 482 supplies
    // both the text and the error id.
    throw new DKUsageError( DKMessage.getMessage(482) +
    						getClass().getName() + ".setUserName ",
    						482 );
  }

  /**
    not implemented at service level.
    @param extName
    @exception DKException
    @exception Exception
    @see dkDataObject#getExtension(java.lang.String)
  */
  public dkExtension getExtension( String extName ) throws DKException, Exception
  {
    // This service keeps no extensions; getExtension, addExtension, removeExtension and
    // listExtensionNames all throw the same usage error.
    throw new DKUsageError( DKMessage.getMessage(482) +
    						getClass().getName() + ".getExtension ",
    						482 );
  }

  /**
    not implemented at service level.
    @param extName
    @param ext
    @exception DKException
    @exception Exception
    @see dkDataObject#addExtension(java.lang.String, com.ibm.mm.sdk.common.dkExtension)
  */
  public void addExtension( String extName, dkExtension ext ) throws DKException, Exception
  {
    throw new DKUsageError( DKMessage.getMessage(482) +
    						getClass().getName() + ".addExtension ",
    						482 );
  }

  /**
    not implemented at service level.
    @param extName
    @exception DKException
    @exception Exception
    @see dkDataObject#removeExtension
  */
  public void removeExtension( String extName ) throws DKException, Exception
  {
    throw new DKUsageError( DKMessage.getMessage(482) +
    						getClass().getName() + ".removeExtension ",
    						482 );
  }

  /**
    not implemented at service level.
    @exception DKException
    @exception Exception
    @see dkDataObject#listExtensionNames
  */
  public String[] listExtensionNames() throws DKException, Exception
  {
    throw new DKUsageError( DKMessage.getMessage(482) +
    						getClass().getName() + ".listExtensionNames ",
    						482 );
  }

  /**
    not implemented at service level.
    @exception DKException
    @exception Exception
    @see dkDataObject#destroy
  */
  public void destroy( ) throws DKException, Exception
  {
    // destroy() is rejected the same way, so this object cannot be torn down through it.
    throw new DKUsageError( DKMessage.getMessage(482) +
    						getClass().getName() + ".destroy ",
    						482 );
  }

  /**
    gets the datastore object attached to this service.
    @return the datastore object
    @exception DKException
    @exception Exception
  */
  public dkDatastore getDatastore() throws DKException, Exception
  {
    return _ds;
  }

  /**
    sets the datastore object for this service.
    @param dsInput
    @exception DKException
    @exception Exception
  */
  public void setDatastore( dkDatastore dsInput ) throws DKException, Exception
  {
    // Runs the full initialization again: datastore, management object, routing implementation and
    // service name.
    _init( dsInput );
  }

  /**
    obtains the management object for document routing services,
    creating it on first use.
    @exception DKException
    @exception Exception
    @return service management object
    @see DKDocRoutingServiceMgmtICM
  */
  public DKDocRoutingServiceMgmtICM getDocRoutingServiceMgmt()
  	throws DKException, Exception
  {
    // Created on first use with the datastore current at that time, then reused.
    if( _docMgmt == null )
      _docMgmt = new DKDocRoutingServiceMgmtICM( _ds );
    return _docMgmt;
  }

  /**
    starts a process.
    @param process
    @param activityId
    @param priority
    @param contId
    @exception DKException
    @exception Exception
    @return process id for new process
  */
  public String startProcess( String process, String activityId,
  				int priority, String contId )
  				throws DKException, Exception
  {
    // This overload passes a null collection; what null means there is decided by _docImp.
    return _docImp.startProcess( process, activityId, priority, contId, null );
  }

  /**
    starts a process with the given collection.
    @param process
    @param activityId
    @param priority
    @param contId
    @param col
    @exception DKException
    @exception Exception
    @return process id for new process
  */
  public String startProcess( String process, String activityId,
  				int priority, String contId, dkCollection col )
  				throws DKException, Exception
  {
    return _docImp.startProcess( process, activityId, priority, contId, col );
  }

  /**
    terminates an existing process.
    @param processId
    @exception DKException
    @exception Exception
  */
  public void terminateProcess( String processId )
  				throws DKException, Exception
  {
    _docImp.terminateProcess( processId );
  }

  /**
    continues a process.
    @param processId
    @param activityString
    @param userPrivilege
    @exception DKException
    @exception Exception
    @return the result string of the routing extension
  */
  public String continueProcess( String processId, String activityString,
  									String userPrivilege )
  				throws DKException, Exception
  {
    // As with startProcess(), this overload passes a null collection.
    return _docImp.continueProcess( processId, activityString,
    								userPrivilege, null );
  }

  /**
    continues a process with the given collection.
    @param processId
    @param activityString
    @param userPrivilege
    @param col
    @exception DKException
    @exception Exception
    @return the result string of the routing extension
  */
  public String continueProcess( String processId, String activityString,
  										String userPrivilege, dkCollection col )
  		throws DKException, Exception
  {
    return _docImp.continueProcess( processId, activityString, userPrivilege, col );
  }

  /**
    suspends a process.
    @param processId
    @param time
    @param collection
    @exception DKException
    @exception Exception
  */
  public void suspendProcess( String processId, int time, dkCollection collection )
  				throws DKException, Exception
  {
    _docImp.suspendProcess( processId, time, collection );
  }

  /**
    resumes a suspended process.
    @param processId
    @exception DKException
    @exception Exception
  */
  public void resumeProcess( String processId )
  			throws DKException, Exception
  {
    _docImp.resumeProcess( processId );
  }

  /**
    gets the next work package in the named queue.
    @param queueName
    @param dispatchMode
    @exception DKException
    @exception Exception
    @return next work package in queue
    @see DKWorkPackageICM
  */
  public DKWorkPackageICM getNextWorkPackage( String queueName,
  										String dispatchMode )
  		throws DKException, Exception
  {
    // This and the remaining queue and work package methods forward their arguments to _docImp
    // unchanged; _docImp is set only for an ICM datastore.
    return _docImp.getNextWorkPackage( queueName, dispatchMode );
  }

  /**
    gets the pid string of the next work package in the named queue.
    @param queueName
    @param dispatchMode
    @exception DKException
    @exception Exception
    @return work package pid string.
  */
  public String getNextWorkPackagePidString( String queueName,
  										   String dispatchMode )
  		throws DKException, Exception
  {
    return _docImp.getNextWorkPackagePidString( queueName, dispatchMode );
  }

  /**
    checks out the item in a work package.
    @param itemId
    @exception DKException
    @exception Exception
    @return true if the item was checked out
  */
  public boolean checkOutItemInWorkPackage( String itemId )
  		throws DKException, Exception
  {
    return _docImp.checkOutItemInWorkPackage( itemId );
  }

  /**
    gets the number of work packages in the named queue.
    @param queueName
    @param dispatchMode
    @exception DKException
    @exception Exception
    @return number of work packages in the named queue
  */
  public int getCount( String queueName, String dispatchMode )
  		throws DKException, Exception
  {
    return _docImp.getCount( queueName, dispatchMode );
  }

  /**
    gets the pid strings of the work packages in the named queue.
    @param queueName
    @param dispatchMode
    @exception DKException
    @exception Exception
    @return list of work package pid strings
  */
  public java.lang.String[ ] listWorkPackagePidStrings( String queueName,
  										String dispatchMode )
  		throws DKException, Exception
  {
    return _docImp.listWorkPackagePidStrings( queueName, dispatchMode );
  }

  /**
    lists the work packages in the named queue.
    @param queueName
    @param dispatchMode
    @exception DKException
    @exception Exception
    @return collection of work packages
  */
  public dkCollection listWorkPackages( String queueName, String dispatchMode )
  		throws DKException, Exception
  {
    return _docImp.listWorkPackages( queueName, dispatchMode );
  }

  /**
    retrieves the work package with the given id.
    @param workPackageId
    @param openFlag
    @exception DKException
    @exception Exception
    @return the work package
    @see DKWorkPackageICM
  */
  public DKWorkPackageICM retrieveWorkPackage( String workPackageId, boolean openFlag )
  				throws DKException, Exception
  {
    return _docImp.retrieveWorkPackage( workPackageId, openFlag );
  }

  /**
    lists the work packages that reference the given item.
    @param itemId
    @exception DKException
    @exception Exception
    @return collection of work packages referencing the given item
  */
  public dkCollection listWorkPackagesWithItem( String itemId )
  				throws DKException, Exception
  {
    return _docImp.listWorkPackagesWithItem( itemId );
  }

  /**
    gets the pid strings of the work packages that reference the given item.
    @param itemId
    @exception DKException
    @exception Exception
    @return pid strings of work packages referencing the given item
  */
  public java.lang.String[ ] listWorkPackagePidStringsWithItem( String itemId )
  	throws DKException, Exception
  {
    return _docImp.listWorkPackagePidStringsWithItem( itemId );
  }

  /**
    gets the priority of the given work package.
    @param workPackageId
    @exception DKException
    @exception Exception
    @return the priority
  */
  public int getWorkPackagePriority( String workPackageId )
  					throws DKException, Exception
  {
    return _docImp.getWorkPackagePriority( workPackageId );
  }

  /**
    sets the priority of the given work package.
    @param workPackageId
    @param priority
    @exception DKException
    @exception Exception
  */
  public void setWorkPackagePriority( String workPackageId, int priority )
  					throws DKException, Exception
  {
    _docImp.setWorkPackagePriority( workPackageId, priority );
  }

  /**
    gets the owner of the given work package.
    @param workPackageId
    @exception DKException
    @exception Exception
    @return owner of the given work package
  */
  public String getWorkPackageOwner( String workPackageId )
  						throws DKException, Exception
  {
    return _docImp.getWorkPackageOwner( workPackageId );
  }

  /**
    sets the owner of the given work package.
    @param workPackageId
    @param userId
    @exception DKException
    @exception Exception
  */
  public void setWorkPackageOwner( String workPackageId, String userId )
  						throws DKException, Exception
  {
    _docImp.setWorkPackageOwner( workPackageId, userId );
  }

  /**
    gets the container data of the given work package.
    @param workPackageId
    @exception DKException
    @exception Exception
    @return container data of the work package
  */
  public dkCollection getWorkPackageContainerData( String workPackageId )
  		throws DKException, Exception
  {
    return _docImp.getWorkPackageContainerData( workPackageId );
  }

  /**
    sets the container data of the given work package.
    @param workPackageId
    @param col
    @exception DKException
    @exception Exception
  */
  public void setWorkPackageContainerData( String workPackageId, dkCollection col )
  		throws DKException, Exception
  {
    _docImp.setWorkPackageContainerData( workPackageId, col );
  }

  // Private methods
  private void _init( dkDatastore dsInput ) throws DKException, Exception
  {
    // _ds is set first because getDocRoutingServiceMgmt() builds the management object from it.
    _ds = dsInput;
    // The management object is created eagerly here, so a datastore of any type gets one.
    _docMgmt = null;
    getDocRoutingServiceMgmt();
    // The routing implementation is fetched only for datastore type "ICM"; for any other type
    // _docImp is left null, and the delegating methods need it.
    _docImp = null;
    if( dsInput.datastoreType( ).equals( "ICM" ) )
    {
      _docImp = (PDocRoutingServiceICM) dsInput.getExtension( "PDocRoutingServiceICM" );
    }
    // Overwrites any name set earlier through setServiceName().
    _serviceName = _ds.datastoreName( );
  }

  // Private attributes
  private dkDatastore _ds = null;
  private DKDocRoutingServiceMgmtICM _docMgmt = null;
  /**
   * Transient, unlike _ds, so a deserialized service has no implementation until setDatastore()
   * runs _init() again.
   */
  private transient PDocRoutingServiceICM _docImp = null;
  private String _serviceName = "";
  private String _serviceType = "";
  /**
   * The fixed category that starts every serviceId().
   */
  private String _serviceCategory = "WORKFLOW";

  // Copyright notice
  private static final String copyright =
    "\n\n"+
	"Licensed Materials - Property of Example\n"+
    "Example DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"+
    "(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\n"+
    "US Government Users Restricted Rights - Use, duplication or\n"+
    "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
}
