package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKConstantICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessageIdICM;
import com.ibm.mm.sdk.common.DKNotExistException;
import com.ibm.mm.sdk.common.DKResourceMgrDefICM;
import com.ibm.mm.sdk.common.DKSMSCollectionDefICM;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.internal.PRMCfgMgmtICM;
import com.ibm.mm.sdk.server.DKDatastoreICM;

import java.rmi.RemoteException;

/**
 * Server-side RMI object for Resource Manager and SMS Collection configuration, exported when
 * UnicastRemoteObject is constructed. Every operation passes straight to the PRMCfgMgmtICM
 * extension found in setDatastore. Exceptions from that extension reach the caller unchanged.
 */
public class PRemoteRMCfgMgmtImpICM extends java.rmi.server.UnicastRemoteObject 
  implements java.rmi.Remote, PRemoteRMCfgMgmtExtICM, DKConstantICM, DKMessageIdICM
{

  public PRemoteRMCfgMgmtImpICM() throws RemoteException, Exception
  {
    _extName = "PRemoteRMCfgMgmtExtICM";

    // Prints one line to standard output for each instance. The default name always shows here,
    // because setName can only be called after construction.
    System.out.println("------- remote " + _extName + " is created -----------");

    // The fields already start as null. The instance stays unbound until setDatastore is called.
    _ds = null;
  }

  //////////////////////////////////////////////////////
  // getName:
  //   returns the name of the object, implementor's name
  //
  // Parameters: 
  //   None
  //
  // Returns:
  //   String - the name of the object
  //
  //////////////////////////////////////////////////////

  public String getName()
  throws RemoteException, Exception 
  {
    return _extName;
  }


  //////////////////////////////////////////////////////
  // setName:
  //   set the name of the object
  //
  // Parameters: 
  //   name - the name string
  //
  // Returns:
  //   none
  //
  //////////////////////////////////////////////////////

  public void setName(String name)
  throws RemoteException, Exception 
  {
    _extName = name;
  }


  //////////////////////////////////////////////////////
  // setDatastore:
  //   set the datastore implementor
  //
  // Parameters: 
  //   ds  - the dkRemoteDatastore object
  //
  // Returns:
  //   none
  //
  //////////////////////////////////////////////////////

  // throws: DKException, RemoteException, Exception
  public void setDatastore(dkRemoteDatastore ds)
  throws DKException, RemoteException, Exception 
  {
    // Each step needs the one before it: the remote datastore yields the DKDatastoreICM, and that
    // yields the extension. Another dkRemoteDatastore implementation fails the cast with
    // ClassCastException, and a null argument throws NullPointerException at get_Datastore.
    _ds = (DKRemoteDatastoreImpICM)ds;
    _dsICM = (DKDatastoreICM)_ds.get_Datastore();
    // The lookup key must match the name the extension is registered under with the datastore.
    _serverRMCfgMgmt = (PRMCfgMgmtICM)_dsICM.getExtension("PRMCfgMgmtICM");
  }


  //////////////////////////////////////////////////////
  // getDatastore:
  //   get the datastore implementor
  //
  // Parameters: 
  //   None
  //
  // Returns:
  //   dkRemoteDatastore - the dkRemoteDatastore object
  //
  //////////////////////////////////////////////////////

  // throws: DKException, RemoteException, Exception
  public dkRemoteDatastore getDatastore()
  throws DKException, RemoteException, Exception 
  {
    return (dkRemoteDatastore)_ds;
  }

  /**
   * listSMSCollections
   * List the SystemManagedStorage (SMS) Collections which have been defined in a collection system. The collection is returned as DKSMSCollectionDefICM.
   * @return dkCollection
   * @exception DKException
   */
  public dkCollection listSMSCollections()
  throws DKException, RemoteException, Exception
  {
    // setDatastore must run first; otherwise _serverRMCfgMgmt is null, and this and every other
    // forwarding method throws NullPointerException.
    return _serverRMCfgMgmt.listSMSCollections();
  }

  /**
   * listSMSCollections
   * List the SystemManagedStorage (SMS) Collections which have been defined in a collection system. The collection is returned as DKSMSCollectionDefICM.
   * @param colType
   * @return dkCollection
   * @exception DKException
   */
  public dkCollection listSMSCollections ( int colType )
  throws DKException, RemoteException, Exception
  {
    // colType is forwarded as given, with no range check in this class.
    return _serverRMCfgMgmt.listSMSCollections(colType);
  }

  /**
   * listSMSCollections
   * List the SystemManagedStorage (SMS) Collections which have been defined in a collection system for a specific Resource Manager. The collection is returned as DKSMSCollectionDefICM.
   * @param resMgrId the Resource Manager ID for which the SMS Collections are being requested
   * @param colType DK_ICM_PERSISTENT_COLLECTION - list only Persistent Collections
   * @param colType DK_ICM_DYNAMIC_COLLECTION - list only Dynamic Collections
   * @param colType DK_ICM_ALL_COLLECTIONS - list all types of Collections
   * @return dkCollection
   * @exception DKException
   */
  public dkCollection listSMSCollections
         (int colType, short resMgrId)
  throws DKException, RemoteException, Exception
  {
    // The parameter order is colType first, then resMgrId. resMgrId is a short, and Java does not
    // narrow an int argument on its own, so a literal must be cast: listSMSCollections(colType,
    // (short)5), not listSMSCollections(colType, 5).
    return _serverRMCfgMgmt.listSMSCollections(colType, resMgrId);
  }

  /**
   * listSMSCollectionNames
   * List the SystemManagedStorage (SMS) Collections which have been defined in a collection system. The collection is returned as string array.
   * @return String[] 
   * @exception DKException
   */
  public String[] listSMSCollectionNames()
  throws DKException, RemoteException, Exception
  {
    return _serverRMCfgMgmt.listSMSCollectionNames();
  }

  /**
   * listSMSCollectionNames
   * List the SystemManagedStorage (SMS) Collections which have been defined in a collection system. The collection is returned as string array.
   * @param colType DK_ICM_PERSISTENT_COLLECTION - list only Persistent Collections
   * @param colType DK_ICM_DYNAMIC_COLLECTION - list only Dynamic Collections
   * @param colType DK_ICM_ALL_COLLECTIONS - list all types of Collections
   * @return String[] 
   * @exception DKException
   */
  public String[] listSMSCollectionNames ( int colType )
  throws DKException, RemoteException, Exception
  {
    return _serverRMCfgMgmt.listSMSCollectionNames(colType);
  }

  /**
   * listSMSCollectionNames
   * List the SystemManagedStorage (SMS) Collections which have been defined in a collection system for a specific Resource Manager. The collection is returned as string array.
   * @param resMgrId the Resource Manager ID for which the SMS Collections are being requested
   * @param colType DK_ICM_PERSISTENT_COLLECTION - list only Persistent Collections
   * @param colType DK_ICM_DYNAMIC_COLLECTION - list only Dynamic Collections
   * @param colType DK_ICM_ALL_COLLECTIONS - list all types of Collections
   * @return String[] 
   * @exception DKException
   */
  public String[] listSMSCollectionNames
           (int colType, short resMgrId)
  throws DKException, RemoteException, Exception
  {
    // resMgrId must also be passed as a short here; a plain int literal picks no overload and does
    // not compile.
    return _serverRMCfgMgmt.listSMSCollectionNames(colType,resMgrId);
  }

  /**
   * addSMSCollection
   * Add the SystemManagedStorage (SMS) Collection specified by the input instance of DKSMSCollectionDefICM to a collection system.
   * @param smsCollectionDef
   * @return resource ID for the new resource requested for the collection
   * @exception DKNotExistException
   * @exception DKException
   */
  public short addSMSCollection(DKSMSCollectionDefICM smsCollectionDef) 
  throws DKNotExistException, DKException, RemoteException, Exception
  {
    // The new resource id comes back as a short. If the extension returns a wider type, the cast
    // keeps only the low 16 bits, so 32768 would arrive as -32768.
    return _serverRMCfgMgmt.addSMSCollection(smsCollectionDef);
  }

  public void updateSMSCollection(DKSMSCollectionDefICM smsCollectionDef) 
  throws DKNotExistException, DKException, RemoteException, Exception
  {
    _serverRMCfgMgmt.updateSMSCollection(smsCollectionDef);
  }

  /**
   * delSMSCollection
   * Deletes the SystemManagedStorage (SMS) Collections with the given collection name from a collection system.
   * @param collName the SMS Collection name
   * @exception DKNotExistException
   * @exception DKException
   */
  public void delSMSCollection(String collName) 
  throws DKNotExistException, DKException, RemoteException, Exception
  {
    // Deletes by name alone. The overload below limits the delete to one Resource Manager when the
    // same collection name exists under several.
    _serverRMCfgMgmt.delSMSCollection(collName);
  }

  /**
   * delSMSCollection
   * Deletes the SystemManagedStorage (SMS) Collections with the given collection name and Resource Manager ID from a collection system.
   * @param collName the SMS Collection name
   * @param resMgrId the Resource Manager ID
   * @exception DKNotExistException
   * @exception DKException
   */
  public void delSMSCollection (String collName, short resMgrId) 
  throws DKNotExistException, DKException, RemoteException, Exception
  {
    _serverRMCfgMgmt.delSMSCollection(collName, resMgrId);
  }

  /**
   * retrieveSMSCollection
   * Retrieves the SystemManagedStorage (SMS) Collection with the given collection name and Resource Manager ID from a collection system. Upon a successful completion, the operation retrieves all attributes of the SMS Collection. The Collection is returned as DKSMSCollectionDefICM.
   * @param collName the SMS Collection name
   * @param resMgrId the Resource Manager ID
   * @return DKSMSCollectionDefICM
   * @exception DKException
   * @exception DKNotExistException
   */
  public DKSMSCollectionDefICM retrieveSMSCollection(
				   String collName, 
				   short resMgrId)
  throws DKNotExistException, 
         DKException, 
	 RemoteException, 
	 Exception
  {
    return _serverRMCfgMgmt.retrieveSMSCollection(
							     collName,
							     resMgrId);
  }

  /**
   * retrieveSMSCollection
   * Retrieves the SystemManagedStorage (SMS) Collections with the given collection name from a collection system. Upon a successful completion, the operation retrieves all attributes of the SMS Collections. A dkCollection is returned since SMS Collections with the same name could exist for different resources.
   * @param collName the SMS Collection name
   * @return dkCollection
   * @exception DKException
   * @exception DKNotExistException
   */
  public dkCollection retrieveSMSCollection ( String collName)
  throws DKNotExistException, DKException, RemoteException, Exception
  {
    // Gives back a collection rather than a single definition. retrieveSMSCollection(collName,
    // resMgrId) returns exactly one DKSMSCollectionDefICM.
    return _serverRMCfgMgmt.retrieveSMSCollection(collName);
  }

  /**
   * retrieveSMSCollectionByID
   * Retrieves a SystemManagedStorage (SMS) Collection with the specific Collection Id. The SMS Collection is returned as DKSMSCollectionDefICM.
   * @param collId the SMS Collection ID which should be retrieved
   * @return DKSMSCollectionDefICM
   * @exception DKException
   * @exception DKNotExistException
   */
  public DKSMSCollectionDefICM retrieveSMSCollectionByID ( short collId)
  throws DKNotExistException, DKException, RemoteException, Exception
  {
    // Looks up by collection id only; the two-argument overload also fixes the Resource Manager.
    return _serverRMCfgMgmt.retrieveSMSCollectionByID(collId);
  }

  /**
   * retrieveSMSCollectionByID
   * Retrieves a SystemManagedStorage (SMS) Collection with the specific Collection Id and the Resource Manager Id. The SMS Collection is returned as DKSMSCollectionDefICM.
   * @param collId the SMS Collection ID which should be retrieved
   * @param resMgrId the ResourceManager ID for which the SMS Collection belongs
   * @return DKSMSCollectionDefICM
   * @exception DKException
   * @exception DKNotExistException
   */
  public DKSMSCollectionDefICM retrieveSMSCollectionByID (short collId, 
				short resMgrId)
  throws DKNotExistException, DKException, RemoteException, Exception
  {
    return _serverRMCfgMgmt.
			          retrieveSMSCollectionByID(collId,resMgrId);
  }

  /**
   * updateReplicaRulesForSMSCollection
   * Adds the replica rules of the given SMS Collection definition to the existing SMS Collection.
   * @param smsCollectionDef the SMS Collection definition object which contains the collection Name and resource Id for which the replica rules will be added.
   * @exception DKException
   * @exception DKNotExistException
   */
  public void updateReplicaRulesForSMSCollection
              ( DKSMSCollectionDefICM smsCollectionDef) 
  throws DKNotExistException, DKException, RemoteException, Exception
  {
    _serverRMCfgMgmt.updateReplicaRulesForSMSCollection(smsCollectionDef);
  }

  /**
   * listResourceMgrs
   * List the Resource Managers which have been defined in a collection system. The collection is returned as DKResourceMgrDefICM.
   * @return dkCollection
   * @exception DKException
   */
  public dkCollection listResourceMgrs() 
  throws DKException, RemoteException, Exception
  {
    return _serverRMCfgMgmt.listResourceMgrs();
  }

  /**
   * listResourceMgrs
   * List the Resource Managers which have been defined in a collection system. The collection is returned as DKResourceMgrDefICM.
   * @param rMgrType rMgrType DK_ICM_BASE_RESOURCE - list only Base Resources
   * @param rMgrType DK_ICM_SMS_RESOURCE - list only SMS Resources
   * @return dkCollection
   * @exception DKException
   */
  public dkCollection listResourceMgrs ( int rMgrType )
  throws DKException, RemoteException, Exception
  {
    // rMgrType is forwarded as given, with no check in this class.
    return _serverRMCfgMgmt.listResourceMgrs(rMgrType);
  }

  /**
   * listResourceMgrNames
   * List the Resource Managers which have been defined in a collection system. The collection is returned as string array.
   * @return String[] 
   * @exception DKException
   */
  public String[] listResourceMgrNames() 
  throws DKException, RemoteException, Exception
  {
    return _serverRMCfgMgmt.listResourceMgrNames();
  }

  /**
   * listResourceMgrNames
   * List the Resource Managers which have been defined in a collection system. The collection is returned as string array.
   * @param rMgrType rMgrType DK_ICM_BASE_RESOURCE - list only Base Resources
   * @param rMgrType DK_ICM_SMS_RESOURCE - list only SMS Resources
   * @return String[] 
   * @exception DKException
   */
  public String[] listResourceMgrNames ( int rMgrType )
  throws DKException, RemoteException, Exception
  {
    // Takes the same rMgrType values as listResourceMgrs(int), but returns names instead of
    // definitions.
    return _serverRMCfgMgmt.listResourceMgrNames(rMgrType);
  }

  /**
   * addResourceMgr
   * Add the Resource Manager specified by the input instance of DKResourceMgrDefICM to a collection system.
   * @param resourceMgrDef
   * @return ResourceId of the added resource
   * @exception DKNotExistException
   * @exception DKException
   */
  public short addResourceMgr(DKResourceMgrDefICM resourceMgrDef) 
  throws DKNotExistException, DKException, RemoteException, Exception
  {
    // The cast to short follows the same rule as addSMSCollection: only a value in the short range
    // comes back unchanged.
    return _serverRMCfgMgmt.addResourceMgr(resourceMgrDef);
  }

  /**
   * delResourceMgr
   * Deletes a Resource Manager with the given name from a collection system.
   * @param name the Resource Manager name
   * @exception DKNotExistException
   * @exception DKException
   */
  public void delResourceMgr (String name) 
  throws DKNotExistException, DKException, RemoteException, Exception
  {
    // In this class a Resource Manager can be deleted by name only.
    _serverRMCfgMgmt.delResourceMgr(name);
  }

  /**
   * updateResourceMgr
   * Updates the given Resource Manager definition.
   * @param resourceDef - definition of the resource to update.
   * @exception DKException
   * @exception DKNotExistException
   */
  public void updateResourceMgr(DKResourceMgrDefICM resourceDef) 
  throws DKNotExistException, DKException, RemoteException, Exception
  {
    _serverRMCfgMgmt.updateResourceMgr(resourceDef);
  }

  /**
   * retrieveResourceMgr
   * Retrieves the Resource Manager with the given Resource Manager name from a collection system. The Resource Manager is returned as DKResourceMgrDefICM.
   * @param name the ResourceMgr name
   * @return DKResourceMgrDefICM
   * @exception DKNotExistException
   * @exception DKException
   */
  public DKResourceMgrDefICM retrieveResourceMgr (String name) 
  throws DKNotExistException, DKException, RemoteException, Exception
  {
    return _serverRMCfgMgmt.retrieveResourceMgr(name);
  }

  /**
   * retrieveResourceMgrByID
   * Retrieves the Resource Manager with the given Resource Manager ID from a collection system. The Resource Manager is returned as DKResourceMgrDefICM.
   * @param resMgrId the Resource ID
   * @return DKResourceMgrDefICM
   * @exception DKNotExistException
   * @exception DKException
   */
  public DKResourceMgrDefICM retrieveResourceMgrByID (short resMgrId) 
  throws DKNotExistException, DKException, RemoteException, Exception
  {
    // resMgrId must be a short, so an int literal needs a cast, for example (short)1.
    return _serverRMCfgMgmt.retrieveResourceMgrByID(resMgrId);
  }

  /**
   * These fields change only in setDatastore and setName.
   */
  private DKRemoteDatastoreImpICM      _ds = null;
  private DKDatastoreICM           _dsICM = null;
  private PRMCfgMgmtICM _serverRMCfgMgmt = null;
  private String                  _extName = "PRemoteRMCfgMgmtExtICM";

  private static final String copyright = 
    "\n\n" +      
    "Licensed Materials - Property of Acme Software\n" +
    "Acme DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
    "(C) Copyright Acme Software 1998, 2004. All Rights Reserved.\n" +
    "US Government Users Restricted Rights - Use, duplication or\n" +      
    "disclosure restricted by GSA ADP Schedule Contract with Acme Software.\n\n";

}
