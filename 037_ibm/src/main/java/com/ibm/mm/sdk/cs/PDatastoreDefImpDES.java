package com.ibm.mm.sdk.cs;

import com.ibm.mm.sdk.common.DKConstantDES;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessageIdDES;
import com.ibm.mm.sdk.common.dkAttrDef;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkEntityDef;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.internal.PDatastoreDefExtDES;

import java.rmi.RemoteException;

/**
 * The DES implementation of interface PDatastoreDef
 * It catches the system configuration and based
 * on it, fowards the request to either the 
 * PDatastoreDefExtDES object or its proxy.
 *  
 * @see com.ibm.mm.sdk.client.PDatastoreDefImpDES
 * @see PDatastoreDefExtDES
 */
public class PDatastoreDefImpDES implements PDatastoreDefExtDES,
	DKConstantDES, DKMessageIdDES
{
	/**
	 * The constructor requires an active datastore
	 * It first retrieves the instance varible for the 
	 * interiorDatastore and then based on the 
	 * system configuration instantiate the PDatastoreDefExtDES 
	 * object (server) or the PDatastoreDefImpDES proxy (client). 
	 */
	public PDatastoreDefImpDES(dkDatastore ds) 
		throws DKException, RemoteException, Exception
	{
		dkDatastore i_ds;
		
		// Exactly one of _server and _client ends up non-null. All methods test only _server and
		// otherwise use _client.
		_server = null;
		_client = null;
		
		// ds must be a DKDatastoreDES. Any other type throws ClassCastException here.
		i_ds = ((DKDatastoreDES)ds).get_interiorDatastore();
		// topology 0 means the extension lives on this host
		if ( dkUtil.topologyHost("DES", i_ds.datastoreName()) == 0 )
		{
			// The same extension key is used in both branches, and the registered object must
			// match the cast for the topology found.
			_server = (PDatastoreDefExtDES)i_ds.getExtension("PDatastoreDefImpDES");
		}
		else
		{
			_client = (com.ibm.mm.sdk.client.PDatastoreDefImpDES)i_ds.getExtension("PDatastoreDefImpDES");
		}
		//
		// note that, both _server and _client here are accessing
		// the OBJECT inside ds (dkDatastore)
		//
		_ds = ds;
	}


	/**
	 * Returns the name of the supporting datastore.
	 */
	public String getName()
		throws RemoteException, Exception
	{
		String name;

		if ( _server != null )
		{
			name = _server.getName();	
		}
		else
		{
			name = _client.getName();
		}
		return name;
	} // end getName


	/**
	 * Sets the name of the supporting datastore.
	 */
	public void setName(String name)
		throws RemoteException, Exception
	{	
		if ( _server != null )
		{
			_server.setName(name);	
		}
		else
		{	
			_client.setName(name);	
		}
	} // end setName


	/**
	 * Retrieves the dkEntityDef object for the named entity
	 * in the datastore.
	 *
	 * @return dkEntityDef
	 */
	public dkEntityDef getEntity(String entityName) 
		throws DKException, RemoteException, Exception
	{
		dkEntityDef entityDef;

		if ( _server != null )
		{
			entityDef = _server.getEntity(entityName);	
		}
		else
		{	
			entityDef = _client.getEntity(entityName);
		}
		// Points the definition at the outer ds rather than the interior datastore. The returned
		// definition must be non-null, since it is dereferenced here.
		entityDef.setDatastore(_ds);
		return entityDef;			
	} // end getEntity	


	/**
	 * Returns an collection of dkEntityDef objects.
	 * for the entity currently connected in the datastore.
	 *
	 * @return dkCollection
	 */
	public dkCollection listEntities()
		throws DKException, RemoteException, Exception
	{
		dkCollection entityDefList;
		dkIterator iter = null;	 

		if ( _server != null )
		{
			// No schema name is involved here. The no-argument form is forwarded directly.
			entityDefList = _server.listEntities();	
		}
		else
		{	
			entityDefList = _client.listEntities();
		}
		// Elements are updated in place and the same collection is returned. An empty one passes
		// through unchanged.
		iter = entityDefList.createIterator();
	
		while (iter.more())
		{
			// Each element must be a dkEntityDef. A different type throws here, and earlier
			// elements stay rebound.
			dkEntityDef enity = (dkEntityDef)iter.next();
			enity.setDatastore(_ds);
		}
		return entityDefList;
	} // end listEntities	


	/**
	 * Returns an collection of all names for the entity.
	 * 
	 * @return String []
	 */
	public String[] listEntityNames()
		throws DKException, RemoteException, Exception
	{
		 String[] nameList;

		if ( _server != null )
		{
			// Name arrays need no rebinding and are returned as received.
			nameList = _server.listEntityNames();	
		}
		else
		{	
			nameList = _client.listEntityNames();
		}
		return nameList;
	} // end listEntityNames	


	/**
	 * Returns a collection of dkAttrDef objects.
	 * for the entity.
	 *
	 * @return dkCollection
	 */
	public dkCollection listEntityAttrs(String entityName)
		throws DKException, RemoteException, Exception
	{
		dkCollection attrDefList;
		dkIterator iter = null;	 

		if ( _server != null )
		{
			attrDefList = _server.listEntityAttrs(entityName);	
		}
		else
		{	
			attrDefList = _client.listEntityAttrs(entityName);
		}
		// Each dkAttrDef is rebound to _ds so that it refers to the datastore the caller holds.
		iter = attrDefList.createIterator();
	
		while (iter.more())
		{
			dkAttrDef attr = (dkAttrDef)iter.next();
			attr.setDatastore(_ds);
		}
		return attrDefList;
	} // end listEntityAttrs	


	/**
	 * Returns an collection of all names for the list of 
	 * attribute names.
	 * 
	 * @return String []
	 */
	public String[] listEntityAttrNames(String entityName)
		throws DKException, RemoteException, Exception
	{
		 String[] nameList;

		if ( _server != null )
		{
			nameList = _server.listEntityAttrNames(entityName);	
		}
		else
		{	
			nameList = _client.listEntityAttrNames(entityName);
		}
		return nameList;
	} // end listEntityAttrNames	


	/**
	 * Adds a dkEntityDef object on the datastore.
	 *
	 * @param  entityDef the entity object to be added
	 */
	public void add(dkEntityDef entityDef) 
		throws DKException, RemoteException, Exception
	{
		if ( _server != null )
		{
			// Forwarded as given. The definition's datastore reference is not adjusted before the
			// call.
			_server.add(entityDef);	
		}
		else
		{	
			_client.add(entityDef);
		}
	} // end add


	/**
	 * Deletes a dkEntityDef object on the datastore.
	 *
	 * @param  entityDef   the entity object to be deleted
	 */
	public void del(dkEntityDef entityDef) 
		throws DKException, RemoteException, Exception
	{
		if ( _server != null )
		{
			_server.del(entityDef);	
		}
		else
		{	
			_client.del(entityDef);
		}
	} // end del


	/**
	 * Returns a collection of dkAttrDef objects.
	 * for all the attribute in the datastore.
	 *
	 * @return dkCollection
	 */
	public dkCollection listAttrs()
		throws DKException, RemoteException, Exception
	{
		dkCollection attrDefList;
		dkIterator iter = null;	 

		if ( _server != null )
		{
			attrDefList = _server.listAttrs();	
		}
		else
		{	
			attrDefList = _client.listAttrs();
		}
		// The same rule applies to the datastore-wide attribute list: every element must be a
		// dkAttrDef and is rebound to _ds.
		iter = attrDefList.createIterator();
	
		while (iter.more())
		{
			dkAttrDef attr = (dkAttrDef)iter.next();
			attr.setDatastore(_ds);
		}
		return attrDefList;
	} // end listAttrs	


	/**
	 * Returns an collection of all names for the list of 
	 * attribute names.
	 * 
	 * @return String []
	 */
	public String[] listAttrNames()
		throws DKException, RemoteException, Exception
	{
		 String[] nameList;

		if ( _server != null )
		{
			nameList = _server.listAttrNames();	
		}
		else
		{	
			nameList = _client.listAttrNames();
		}
		return nameList;
	} // end listAttrNames	


	/**
	 * Adds a attribute on the datastore.
	 *
	 * @param  attribute the attribute object to be added
	 */
	public void addAttr(dkAttrDef attribute) 
		throws DKException, Exception
	{
		if ( _server != null )
		{
			// No entity is named. The attribute object is all the selected side receives.
			_server.addAttr(attribute);	
		}
		else
		{	
			_client.addAttr(attribute);
		}
	} // end addAttr


	/**
	 * Deletes a attribute object on the datastore.
	 *
	 * @param  attribute   the attribute object to be deleted
	 */
	public void delAttr(dkAttrDef attribute) 
		throws DKException, Exception
	{
		if ( _server != null )
		{
			_server.delAttr(attribute);	
		}
		else
		{	
			_client.delAttr(attribute);
		}
	} // end delAttr


	/**
	 * Returns an collection of all names for the list of certified entity categories.
	 * 
	 * @return String []
	 */
	public String[] listEntityCategoryNames()
		throws DKException, Exception
	{
		 String[] nameList;

		if ( _server != null )
		{
			// These category and source type lookups declare only DKException and Exception. A
			// RemoteException from the client still surfaces as an Exception.
			nameList = _server.listEntityCategoryNames();
		}
		else
		{	
			nameList = _client.listEntityCategoryNames();	
		}
		return nameList;
	} // end listEntityCategoryNames


	/**
	 * Returns an collection of all names for the entities of the given category.
	 *
	 * @param category       category of the entities
	 * 
	 * @return String []
	 */
	public String[] listEntityNamesByCategory(String category)
		throws DKException, Exception
	{
		 String[] nameList;

		if ( _server != null )
		{
			nameList = _server.listEntityNamesByCategory(category);
		}
		else
		{	
			nameList = _client.listEntityNamesByCategory(category);	
		}
		return nameList;
	} // end listEntityNamesByCategory


	/**
	 * Returns an collection of all names for the entities of the given 
	 * category and source type.
	 *
	 * @param category       category of the entities
	 * @param sourceType     source type of the entities
	 * 
	 * @return String []
	 */
	public String[] listEntityNamesByCategoryAndType(String category,
						   String sourceType)
		throws DKException, Exception
	{
		 String[] nameList;

		if ( _server != null )
		{
			// category and sourceType are forwarded unchecked, in that order.
			nameList = _server.listEntityNamesByCategoryAndType(category, sourceType);
		}
		else
		{	
			nameList = _client.listEntityNamesByCategoryAndType(category, sourceType);	
		}
		return nameList;
	} // end listEntityNamesByCategoryAndType


	/**
	 * Returns source type of the given entity.
	 *
	 * @param entityName  name of the entity
	 * 
	 * @return String source type of the entity
	 */
	public String getEntitySourceType(String entityName)
		throws DKException, Exception
	{
		String sourceType;

		if ( _server != null )
		{
			// The source type string is returned exactly as the selected side gives it.
			sourceType = _server.getEntitySourceType(entityName);
		}
		else
		{	
			sourceType = _client.getEntitySourceType(entityName);	
		}
		return sourceType;
	} // end getEntitySourceType


	/**
	 * Returns an collection of all names for the entities with 
	 * file system as a content source type.
	 * 
	 * @return String []
	 */
	public String[] listFileSystemEntities()
		throws DKException, Exception
	{
		 String[] nameList;

		if ( _server != null )
		{
			nameList = _server.listFileSystemEntities();
		}
		else
		{	
			nameList = _client.listFileSystemEntities();	
		}
		return nameList;
	} // end listFileSystemEntities


	private PDatastoreDefExtDES _server;
	private com.ibm.mm.sdk.client.PDatastoreDefImpDES _client;
	/**
	 * The outer datastore used for rebinding in getEntity and the list methods. Set once by the
	 * constructor.
	 */
	private dkDatastore _ds;

	{
		// Runs before the constructor body, which clears both fields again before choosing one.
		_server = null;
		_client = null;
	}
}
