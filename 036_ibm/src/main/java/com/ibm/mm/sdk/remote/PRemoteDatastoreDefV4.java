package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.dkAttrDef;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkEntityDef;

import java.rmi.RemoteException;

/**
 * This interface is used to provide the definitions for the datastore object
 * through a remote datastore extension.
 */
public interface PRemoteDatastoreDefV4 extends dkRemoteDSExtension {

  /**
   * Retrieve the name of remote datastore extension.
   *
   * @return The name string provided by the extension.
   * @exception RemoteException
   * @exception Exception
   */
  public String getName() throws RemoteException, Exception;

  /**
   * Set the name of remote datastore extension.
   *
   * @param name The extension name.
   * @exception RemoteException
   * @exception Exception
   */
  public void setName(String name) throws RemoteException, Exception;

  /**
   * Set the remote datastore to the extension.
   *
   * @param remoteDatastore The dkRemoteDatastore object.
   * @exception DKException
   * @exception RemoteException
   * @exception Exception
   */
  public void setDatastore(dkRemoteDatastore remoteDatastore) throws DKException, RemoteException, Exception;

  /**
   * Get the remote datastore for the extension.
   *
   * @return The dkRemoteDatastore object.
   * @exception DKException
   * @exception RemoteException
   * @exception Exception
   */
  public dkRemoteDatastore getDatastore() throws DKException, RemoteException, Exception;

  /**
   * Get an entity definition.
   *
   * @param name Entity definition name.
   * @exception DKException
   * @exception RemoteException
   * @exception Exception
   * @return dkEntityDef The entity definition.
   */
  public dkEntityDef getEntity(String name) throws DKException, RemoteException, Exception;

  /**
   * List entity definitions (Collection).
   *
   * @exception DKException
   * @exception RemoteException
   * @exception Exception
   * @return dkCollection The entity definitions collection.
   */
  public dkCollection listEntities() throws DKException, RemoteException, Exception;

  /**
   * List entities definition names (String [ ])
   *
   * @exception DKException
   * @exception RemoteException
   * @exception Exception
   * @return String [ ] The entity definition string constants.
   */
  public String [ ] listEntityNames() throws DKException, RemoteException, Exception;

  /**
   * List entity attributes definitions (Collection).
   *
   * @param name Name of the entity.
   * @exception DKException
   * @exception RemoteException
   * @exception Exception
   * @return dkCollection The attribute definitions collection.
   */
  public dkCollection listEntityAttrs(String name) throws DKException, RemoteException, Exception;

  /**
   * List entity attributes definition names (String [ ])
   *
   * @param name Name of the entity.
   * @exception DKException
   * @exception RemoteException
   * @exception Exception
   * @return String [ ] The attribute definition string constants.
   */
  public String [ ] listEntityAttrNames(String name) throws DKException, RemoteException, Exception;

  /**
   * Add an entity definition to a datastore.
   *
   * @param def The entity definition.
   * @exception DKException
   * @exception RemoteException
   * @exception Exception
   */
  public void add(dkEntityDef def) throws DKException, RemoteException, Exception;

  /**
   * Delete an entity definition from a datastore.
   *
   * @param def The entity definition.
   * @exception DKException
   * @exception RemoteException
   * @exception Exception
   */
  public void del(dkEntityDef def) throws DKException, RemoteException, Exception;

  /**
   * List attributes definitions (Collection).
   *
   * @exception DKException
   * @exception RemoteException
   * @exception Exception
   * @return dkCollection The attribute definitions collection.
   */
  public dkCollection listAttrs() throws DKException, RemoteException, Exception;

  /**
   * List attribute definition names (String [ ])
   *
   * @exception DKException
   * @exception RemoteException
   * @exception Exception
   * @return String [ ] The attribute definition string constants.
   */
  public String [ ] listAttrNames() throws DKException, RemoteException, Exception;

  /**
   * Add an attribute definition to a datastore.
   *
   * @param def The attribute definition.
   * @exception DKException
   * @exception RemoteException
   * @exception Exception
   */
  public void addAttr(dkAttrDef def) throws DKException, RemoteException, Exception;

  /**
   * Delete an attribute definition from a datastore.
   *
   * @param def The attribute definition.
   * @exception DKException
   * @exception RemoteException
   * @exception Exception
   */
  public void delAttr(dkAttrDef def) throws DKException, RemoteException, Exception;

}
