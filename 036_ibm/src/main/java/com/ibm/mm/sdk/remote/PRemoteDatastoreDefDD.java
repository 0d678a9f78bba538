package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKDocumentDefDD;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.dkCollection;

import java.rmi.RemoteException;

/**
 * This is the remote interface for the PDatastoreDefDD interface.
 */
public interface PRemoteDatastoreDefDD extends dkRemoteDSExtension
{

  /**
   * returns the name of this object
   *
   * @exception RemoteException If there is a RMI communication problem
   * @exception Exception If there is a general RMI problem
   */
  public String getName(
  ) throws RemoteException, Exception;


  /**
   * change the name of this object
   *
   * @param name			the new name
   * @exception RemoteException If there is a RMI communication problem
   * @exception Exception If there is a general RMI problem
   */
  public void setName(String name
  ) throws RemoteException, Exception;


  /**
   * set the remote datastore of this object. Nothing is returned. This method is
   * necessary because you cannot create an extension in the remote until the
   * remote datastore has been created. Its also usefull because it allows you to
   * access the datastore behind the remote datastore object
   *
   * @param ds				the dkRemoteDatastore instance that will hold this extension
   * @exception DKException If there is a general datastore problem
   * @exception RemoteException If there is a RMI communication problem
   * @exception Exception If there is a general RMI problem
   */  
  public void setDatastore(dkRemoteDatastore ds
  ) throws DKException, RemoteException, Exception;


  /**
   * get the remote datastore of this object.
   *
   * @return dkRemoteDatastore returns DKRemoteDatastoreImp passed in via setDatastore()
   * @exception DKException If there is a general datastore problem
   * @exception RemoteException If there is a RMI communication problem
   * @exception Exception If there is a general RMI problem
   */  
  public dkRemoteDatastore getDatastore(
  ) throws DKException, RemoteException, Exception;


  /**
   * provide a collection of rooms for this client to work on.
   *
   * @return dkCollection a dkCollection of rooms for this user
   * @exception DKException If there is a general datastore problem
   * @exception RemoteException If there is a RMI communication problem
   * @exception Exception If there is a general RMI problem
   */
  public dkCollection listRooms(
  ) throws DKException, RemoteException, Exception;


  /**
   * provide a collection of cabinets for this client to work on.
   *
   * @param cabinetName			the name used to select the cabinets
   * @return dkCollection a dkCollection of cabinets for this user
   * @exception DKException If there is a general datastore problem
   * @exception RemoteException If there is a RMI communication problem
   * @exception Exception If there is a general RMI problem
   */
  public dkCollection listCabinets(String cabinetName
  ) throws DKException, RemoteException, Exception;


  /**
   * provide a collection of binders for this client to work on.
   *
   * @param cabinetName			the name of a cabinet from which binders will be returned
   * @return dkCollection a dkCollection of binders for this user in the given cabinet
   * @exception DKException If there is a general datastore problem
   * @exception RemoteException If there is a RMI communication problem
   * @exception Exception If there is a general RMI problem
   */
  public dkCollection listBinders(String cabinetName
  ) throws DKException, RemoteException, Exception;

  /**
   * Like every method of this interface, this declares the broad Exception as well as DKException
   * and RemoteException. Callers must therefore catch Exception, not only the two specific types.
   */
  public dkCollection listDocuments(String cabinetName, String folderName
  ) throws DKException, RemoteException, Exception;

  /**
   * The search arguments travel as an array of name-value pairs. Each element must be serializable
   * for the RMI call.
   */
  public dkCollection searchDocuments(String cabinetName, String folderName, com.ibm.mm.sdk.common.DKNVPair[] searchArgs
  ) throws DKException, RemoteException, Exception;

  /**
   * Selects profiles by cabinet name only; there is no folder argument, unlike listDocuments.
   */
  public dkCollection listDocumentProfiles(String cabinetName
  ) throws DKException, RemoteException, Exception;

  /**
   * Returns nothing, so any document contents are not delivered through this call's return value.
   * Note the argument order: document name first, then cabinet id.
   */
  public void getDocumentContents(String documentName, String cabinetID
  ) throws DKException, RemoteException, Exception;

  /**
   * The object id is passed as a string. The result is a single DKDocumentDefDD, not a collection.
   */
  public DKDocumentDefDD getDocumentById(String objectId
  ) throws DKException, RemoteException, Exception;

  /**
   * Takes a file name and returns the property as a string. It still declares DKException and the
   * RMI exceptions like every other method here.
   */
  public String getMimeProperty(String filename
  ) throws DKException, RemoteException, Exception;
}
