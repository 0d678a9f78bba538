package com.ibm.mm.sdk.cs;

import com.ibm.mm.sdk.common.DKConstantDB2;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessageIdDB2;
import com.ibm.mm.sdk.common.dkAttrDef;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkEntityDef;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.internal.PDatastoreDefExtDB2;

import java.rmi.RemoteException;

/**
 * The DB2 implementation of interface PDatastoreDef
 * It catches the system configuration and based
 * on it, fowards the request to either the 
 * PDatastoreDefExtDB2 object or its proxy.
 *  
 * @see com.ibm.mm.sdk.client.PDatastoreDefImpDB2
 * @see PDatastoreDefExtDB2
 */
public class PDatastoreDefImpDB2 implements PDatastoreDefExtDB2,
	DKConstantDB2, DKMessageIdDB2
{
	/**
	 * The constructor requires an active datastore
	 * It first retrieves the instance varible for the 
	 * interiorDatastore and then based on the 
	 * system configuration instantiate the PDatastoreDefExtDB2 
	 * object (server) or the PDatastoreDefImpDB2 proxy (client). 
	 */
	public PDatastoreDefImpDB2(dkDatastore ds) 
		throws DKException, RemoteException, Exception
	{
		dkDatastore i_ds;
		
		// Every method tests only _server, so when it stays null the constructor must have set
		// _client.
		_server = null;
		_client = null;
		
		// ds must be a DKDatastoreDB2. Any other datastore type throws ClassCastException here.
		i_ds = ((DKDatastoreDB2)ds).get_interiorDatastore();
		
		// topology 0 means the extension lives on this host
		if ( dkUtil.topologyHost("DB2", i_ds.datastoreName()) == 0 )
		{
			// The extension key is the same in both branches, and the registered object must match
			// the cast for this topology.
			_server = (PDatastoreDefExtDB2)i_ds.getExtension("PDatastoreDefImpDB2");
		}
		else
		{
			_client = (com.ibm.mm.sdk.client.PDatastoreDefImpDB2)i_ds.getExtension("PDatastoreDefImpDB2");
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
		// Rebinds the definition to the outer ds the caller holds, not the interior datastore the
		// extension used. The returned definition must be non-null, since it is dereferenced here.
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
		// The schema is read at call time, so an earlier setSchemaName changes which schema is
		// listed. This costs a second forwarded call.
		return listEntities(getSchemaName());
	} // end listEntities


	/**
	 * Returns an collection of dkEntityDef objects.
	 * for the entity currently connected in the datastore.
	 *
	 * @param  schemaName  the schema name
	 *
	 * @return dkCollection
	 */
	public dkCollection listEntities(String schemaName) 
		throws DKException, RemoteException, Exception
	{
		dkCollection entityDefList;
		dkIterator iter = null;	 

		if ( _server != null )
		{
			entityDefList = _server.listEntities(schemaName);	
		}
		else
		{	
			entityDefList = _client.listEntities(schemaName);
		}
		// The collection is updated in place and the same object is returned. An empty collection
		// passes through untouched.
		iter = entityDefList.createIterator();
	
		while (iter.more())
		{
			// Every element must be a dkEntityDef. Otherwise this cast throws, and the elements
			// after it stay unbound.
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
			// Name arrays are returned without rebinding, since plain strings carry no datastore.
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
		// Same rebinding as listEntities: each dkAttrDef is pointed at _ds before the caller sees
		// it.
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
			// The definition is forwarded as given, and its own datastore reference is not changed
			// before sending.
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
	 * Returns the current schema name.
	 *
	 * @return String the name of the current schema
	 */
	public String getSchemaName() 
		throws Exception
	{
		String schemaName;

		if ( _server != null )
		{
			// getSchemaName and setSchemaName declare only Exception, which still covers a
			// RemoteException from the client proxy.
			schemaName = _server.getSchemaName();	
		}
		else
		{	
			schemaName = _client.getSchemaName();
		}
		return schemaName;
	} // end getSchemaName


	/**
	 * Sets a schema name.
	 *
	 * @param  schemaName the schema name to be set 
	 */
	public void setSchemaName(String schemaName) 
		throws Exception
	{
		if ( _server != null )
		{
			_server.setSchemaName(schemaName);	
		}
		else
		{	
			_client.setSchemaName(schemaName);
		}
	} // end setSchemaName


	/**
	 * Returns an collection of all names for the primary keys of the entity.
	 * 
	 * @return String []
	 */
	public String[] listPrimaryKeyNames(String entityName)
		throws DKException, Exception
	{
		 String[] nameList;

		if ( _server != null )
		{
			nameList = _server.listPrimaryKeyNames(entityName);	
		}
		else
		{	
			nameList = _client.listPrimaryKeyNames(entityName);
		}
		return nameList;
	} // end listPrimaryKeyNames


	/**
	 * Returns an collection of all names for the foreign keys of the entity.
	 * 
	 * @return String []
	 */
	public String[] listForeignKeyNames(String entityName)
		throws DKException, Exception
	{
		 String[] nameList;

		if ( _server != null )
		{
			nameList = _server.listForeignKeyNames(entityName);	
		}
		else
		{	
			nameList = _client.listForeignKeyNames(entityName);
		}
		return nameList;
	} // end listForeignKeyNames


	private PDatastoreDefExtDB2 _server;
	private com.ibm.mm.sdk.client.PDatastoreDefImpDB2 _client;
	/**
	 * Read by getEntity and the rebinding loops. Set once in the constructor.
	 */
	private dkDatastore _ds;

	{
		// Runs before the constructor body, which sets both fields to null again.
		_server = null;
		_client = null;
	}
}
