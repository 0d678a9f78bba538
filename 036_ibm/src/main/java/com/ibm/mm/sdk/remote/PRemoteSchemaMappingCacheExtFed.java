/*
 * Declares a remote extension that looks up schema mapping names, entity definitions and entity
 * ids, and can clear what it holds. Lookups return raw Vectors whose element types the signatures
 * do not fix. Schema mapping names can be read and set per server name, and createSchemaMapping
 * builds a DKSchemaMappingFed from an entity id string, a role and a server name.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKEntityDefFed;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKSchemaMappingFed;

import java.rmi.RemoteException;
import java.util.Vector;

/**
 * An extension interface for Schema management
 *
 */
public interface PRemoteSchemaMappingCacheExtFed extends dkRemoteDSExtension {

    /**
     * Return name.
     * @return a String containing this extension's name
     * @exception remote exception
     */
   public String getName()
    throws RemoteException, Exception;

   /**
     * Set name.
     * @param name
     * @exception remote exception
     */
   public void setName(String name)
    throws RemoteException, Exception; 

   /**
     * Set datastore.
     * @param ds
     * @exception remote exception
     */
   public void setDatastore(dkRemoteDatastore ds)
        throws DKException, RemoteException, Exception; 

   /**
     * Return datastore.
     * @exception remote exception
     */
   public dkRemoteDatastore getDatastore()
        throws DKException, RemoteException, Exception;
   
	public Vector listTextSchemaMappingName(String searchString)
		throws RemoteException, DKException, Exception;

	public Vector listSchemaMappingName(String text)
		throws RemoteException, DKException, Exception;

	public Vector getSchemaMappingNameByServer(String serverName)
		throws RemoteException, DKException, Exception;

	/**
	 * Pairs with getSchemaMappingNameByServer: both are keyed by serverName, one reading and one
	 * writing the Vector of names.
	 */
	public void setSchemaMappingNamesByServer(String serverName, Vector schemaMappingNames)
		throws RemoteException, DKException, Exception;

	/**
	 * The entity id is a String here, while retrieveEntityId returns an int, so callers convert
	 * between the two.
	 */
	public DKSchemaMappingFed createSchemaMapping(String entityIdStr, String role, String serverName)
		throws RemoteException, DKException, Exception;

	public Vector listEntityNames()
		throws RemoteException, DKException, Exception;

 	public DKEntityDefFed  retrieveEntity(String entityName)
		throws RemoteException, DKException, Exception;

	public int retrieveEntityId(String entityName)
		throws RemoteException, DKException, Exception;

	public void clearCache()
		throws RemoteException, DKException, Exception;

	/**
	 * Unlike the other calls it does not name RemoteException, though its Exception clause still
	 * admits one.
	 */
	public void clearEntityInfo()	throws DKException, Exception;

}
