package com.ibm.mm.sdk.client;

import com.ibm.mm.sdk.common.DKConstantDES;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageIdDES;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkAttrDef;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkEntityDef;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.remote.PRemoteDatastoreDefDES;
import com.ibm.mm.sdk.remote.dkRemoteMain;

import java.rmi.Naming;
import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * DES datastore definition that delegates to a remote extension. A failure to create that
 * extension reaches the caller as a DKUsageError.
 */
public class PDatastoreDefImpDES extends PClientDatastoreDefImpDES   implements DKConstantDES, 
	                                       DKMessageIdDES, Remote
{
	private dkDatastore    _ds = null;
	private dkRemoteMain   _main = null;
	private PRemoteDatastoreDefDES _dsDef = null;


     	/**
     	 * aDs must be a DKDatastoreDES whose client utility is a PClientUtil, or the casts throw
     	 * ClassCastException.
     	 */
     	public PDatastoreDefImpDES (dkDatastore aDs)
		throws DKException, RemoteException, Exception 
	{
		String msgStr = "";
		int dsId = ((DKDatastoreDES)aDs).get_datastoreId();
        PClientUtil clientUtil = (PClientUtil)((DKDatastoreDES)aDs).get_clientUtil();
		String obj = "com.ibm.mm.sdk.remote.PRemoteDatastoreDefImpDES";
		try { 
			// RMI URL, e.g. host "h" and port 1099 give "//h:1099/DKPortalMain".
			_main = (dkRemoteMain)Naming.lookup("//"+clientUtil.getRemoteHostName()+":"+clientUtil.getRemotePort()+"/DKPortalMain");
			// "DES" selects the datastore type of the remote extension created for datastore dsId.
			_dsDef = (PRemoteDatastoreDefDES) _main.createDSExtension(obj,"DES",dsId);
		} 
		catch (Exception e) {
			// 394: message id for a failed datastore definition creation
			msgStr = DKMessage.getMessage(394);
 			// The message is the text for 394, then the class name, then the cause in brackets. A
 			// cause message "x" gives "...PDatastoreDefImpDES() [x]". A null cause message gives
 			// "[null]".
 			msgStr += getClass().getName() + "() ["; 
 			msgStr += e.getMessage();
 			msgStr += "]"; 
 			throw new DKUsageError (msgStr, 394);
		} 
		// This line runs only when the remote extension was created, because the catch block
		// always throws.
		_ds = aDs;
	}

	/**
         * Returns the name of this object.
         *
	 * @return - a String.  This is the name of this object.
         */
	public String getName() throws RemoteException, Exception
	{
		return (_dsDef.getName()); 
	}

	/**
         * Sets the name of this object.
         */

	public void setName(String name) throws RemoteException, Exception
	{
		_dsDef.setName(name); 
	}

	/**
	 * The remote reply must not be null, because setDatastore is called on it directly.
	 */
	public dkEntityDef getEntity(String entityName) throws DKException, RemoteException, Exception
	{
        dkEntityDef colEntity = null;
        colEntity = _dsDef.getEntity(entityName); 
        colEntity.setDatastore(_ds);

        return (colEntity);
	}

	/**
	 * The remote call must return a collection rather than null. Every element must be a
	 * dkEntityDef, or the cast throws ClassCastException.
	 */
	public dkCollection listEntities() throws DKException, RemoteException, Exception
	{
		dkCollection colEntities = null; 
		colEntities = _dsDef.listEntities();
		// 1st construct the Iterator
                dkIterator iter = colEntities.createIterator();
                // 2nd define and initialize the local variable needed
                dkEntityDef item = null;
                // this set datastore for each entity in the list return
                while (iter.more()) {
                        item = (dkEntityDef) (iter.next());
                        item.setDatastore(_ds);
                }
		return (colEntities);
	}

	public String[] listEntityNames() throws DKException, RemoteException, Exception
	{
		String[] entityNames = null; 
		entityNames = _dsDef.listEntityNames();
		return (entityNames);
	}

	/**
	 * Every element must be a dkAttrDef. Each one is given this datastore before the collection is
	 * returned.
	 */
	public dkCollection listEntityAttrs(String entityName) throws DKException, RemoteException, Exception
	{
        dkCollection entityAttrs = null;
                entityAttrs = _dsDef.listEntityAttrs(entityName);
                // 1st construct the Iterator
                dkIterator iter = entityAttrs.createIterator();
                // 2nd define and initialize the local variable needed
                dkAttrDef item = null;
                // this set datastore for each attribute in the list return
                while (iter.more()) {
                        item = (dkAttrDef) (iter.next());
                        item.setDatastore(_ds);
                }

                return (entityAttrs);
	}

	public String[] listEntityAttrNames(String entityName) throws DKException, RemoteException, Exception
	{
		String[] entityAttrNames = null; 
		entityAttrNames = _dsDef.listEntityAttrNames(entityName);
		return (entityAttrNames);
	}

	public void add(dkEntityDef entity) throws DKException, RemoteException, Exception
	{
		_dsDef.add(entity); 
	}

	public void del(dkEntityDef entity) throws DKException, RemoteException, Exception
	{
                _dsDef.del(entity); 
	}

	/**
	 * Same rule as listEntityAttrs, applied to all attributes of the datastore.
	 */
	public dkCollection listAttrs() throws DKException, RemoteException, Exception
	{
        dkCollection entityAttrs = null;
                entityAttrs = _dsDef.listAttrs();
                dkIterator iter = entityAttrs.createIterator();
                dkAttrDef item = null;
                // this set datastore for each attribute in the list return
                while (iter.more()) {
                        item = (dkAttrDef) (iter.next());
                        item.setDatastore(_ds);
                }

                return (entityAttrs);
	}

	public String[] listAttrNames() throws DKException, RemoteException, Exception
	{
		String[] attrNames = null; 
		attrNames = _dsDef.listAttrNames();
		return (attrNames);
	}

	/**
	 * RemoteException is not listed here but is still covered by the declared Exception.
	 */
	public void addAttr(dkAttrDef attrDef) throws DKException, Exception
	{
                _dsDef.addAttr(attrDef); 
	}

	public void delAttr(dkAttrDef attrDef) throws DKException, Exception
	{
		_dsDef.delAttr(attrDef); 
	}


  	/**
         * list entity category names.
         */
	public String[] listEntityCategoryNames() throws DKException, Exception {
		// Name arrays carry no datastore, so this and the following lookups return the remote
		// result as received.
		String[] tNames = null; 
		tNames = _dsDef.listEntityCategoryNames();
		return (tNames);
    	}

    	/********************************************************************
         * List the names of all registered entities of a specific category.
         * @param category the category of entity.
         * @return the array of entity names of the specified category.
         */
	public String[] listEntityNamesByCategory(String category)
                        	throws DKException, Exception {
		String[] tNames = null; 
		tNames = _dsDef.listEntityNamesByCategory(category);
		return (tNames);
    	}

    	/********************************************************************
         * List the names of all registered entities of a specific category
         * and type.
         * @param category the category of entity.
	 * @param stype this is the entity source type.
         * @return the array of entity names of the specified category and type.
         */
	public String[] listEntityNamesByCategoryAndType(String category,
							 String stype)
				throws DKException, Exception {
		String[] tNames = null; 
		tNames = _dsDef.listEntityNamesByCategoryAndType(category, stype);
		return (tNames);
    	}


    	/************************************************************************
         * Retrieve the source type of the specified entity.
         * @param entityName the registered name of the entity.
         * @return the source type of the specified entity.
         */
	public String getEntitySourceType(String entityName)
                        	throws DKException, Exception {
		String tname = null; 
		tname = _dsDef.getEntitySourceType(entityName);
		return (tname);
    	}

    	/************************************************************************
         * List the names of all filesystem entities.
         */
	public String[] listFileSystemEntities()
                        			throws DKException, Exception {
		String[] tNames = null; 
		tNames = _dsDef.listFileSystemEntities();
		return (tNames);
    	}


	/**
	 * References are cleared before the superclass finalizer runs.
	 */
	protected void finalize()  throws Throwable {
		_ds = null;
		_dsDef = null;
		_main = null;
           super.finalize();
	}
}
