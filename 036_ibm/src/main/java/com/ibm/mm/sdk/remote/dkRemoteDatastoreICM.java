/*
 * Declares the remote datastore contract with transactions, check-in and check-out of data
 * objects, and creation of DKDDO objects from a type name, a pid string or a DKPidICM. It also
 * covers moving objects by path or into a target folder at a position, plus read-only queries for
 * enabled features, platform, database type and language code.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKPidICM;
import com.ibm.mm.sdk.common.dkDataObject;

import java.rmi.RemoteException;

public interface dkRemoteDatastoreICM extends dkRemoteDatastore {

  public void startTransaction() throws DKException, RemoteException, Exception;

  public void checkIn(dkDataObject object) 
  throws DKException, RemoteException, Exception;

  public void checkOut(dkDataObject object) 
  throws DKException, RemoteException, Exception;

  /**
   * This createChildDDO method and the createDDO and createDDOFromPID overloads below declare only
   * DKException and Exception, not RemoteException, though Exception still covers it.
   */
  public DKDDO createChildDDO(String type, String pid)
  throws DKException, Exception;

  public DKDDO createDDO(String type)
  throws DKException, Exception;

  /**
   * Adds a boolean init flag to the one-argument form; the DKPidICM overloads below come in the
   * same plain and init pair.
   */
  public DKDDO createDDO(String type, boolean init)
  throws DKException, Exception;

  public DKDDO createDDO(DKPidICM pidObj)
  throws DKException, Exception;

  public DKDDO createDDO(DKPidICM pidObj, boolean init)
  throws DKException, Exception;

  public DKDDO createDDOFromPID(String pid)
  throws DKException, Exception;

  public DKDDO createDDOFromPID(DKPidICM pidObj)
  throws DKException, Exception;

  public String getCompViewName(String dType)
  throws DKException, RemoteException, Exception;

  public boolean informationMiningEnabled() 
  throws RemoteException, Exception;

  public boolean LDAPEnabled() 
  throws RemoteException, Exception;

  public boolean adminDomainEnabled() 
  throws RemoteException, Exception;

  public short platform()
  throws RemoteException, Exception;

  public boolean textSearchEnabled()
  throws RemoteException, Exception;

  public boolean workflowEnabled()
  throws RemoteException, Exception;

  public String schemaName() throws DKException, RemoteException, Exception;

  public void turnOffPool() throws DKException, RemoteException, Exception;

  public short getDBType() throws DKException, RemoteException, Exception;

  /**
   * Two moveObject overloads: this one takes a path string, the next takes a target folder object
   * and an int position, and both return a dkDataObject.
   */
  public dkDataObject moveObject(dkDataObject dkObject, String path)
  throws DKException, Exception, RemoteException;

  public dkDataObject moveObject(dkDataObject dkObject,
                                    dkDataObject targetFolder, 
                                    int position) 
  throws DKException, Exception, RemoteException;

  public short validateConnection()
  throws DKException, RemoteException, Exception;

  /**
   * Declares only RemoteException, so an implementation cannot throw a checked DKException or
   * Exception from this method or the next one.
   */
  public boolean isItemExitsRegistered()
  throws RemoteException;
  public boolean isResourceItemExitsRegistered()
  throws RemoteException;
  public String languageCode() 
  throws RemoteException, Exception;

} // dkRemoteDatastoreICM
