package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PDatastoreDefExtQBIC;

import java.io.Serializable;

/**
 * Encapsulates metadata for a QBIC database, whose sub-entities are catalogs.
 */
public class DKDatabaseDefQBIC extends dkAbstractEntityDef
					   				implements DKConstantDL, DKMessageIdDL, Serializable
{
	private static final String
		copyright = "\n"
		+ "\n" + "Licensed Materials - Property of Example Vendor"
		+ "\n" + "Example Vendor DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)"
		+ "\n" + "(C) Copyright Example Vendor Inc. 1998, 2004. All Rights Reserved."
		+ "\n" + "US Government Users Restricted Rights - Use, duplication or"
		+ "\n" + "disclosure restricted by GSA ADP Schedule Contract with Example Vendor Inc."
		+ "\n"
		+ "\n";

	/**
	 * Creates an uninitialized DKDatabaseDefQBIC object with entity type 1.
	 */
	public DKDatabaseDefQBIC()
	{
		super();											// EntityDef super constructor first
		_entityType = 1;									// entity type is a DatabaseDef
	}

	/** 
	 * Creates an initialized DKDatabaseDefQBIC object with entity type 1.
	 * 
	 * @param  ds  The datastore to which this DatabaseDef belongs.
	 */
	public DKDatabaseDefQBIC(dkDatastore ds)
	{
		super(ds);											// EntityDef super constructor first.
		_entityType = 1;									// entity type is a DatabaseDef
	}

	/**
	 * Indicates whether this DKDatabaseDefQBIC contains any catalogs.
	 * 
	 * @return  True if this DKDatabaseDefQBIC contains any catalogs.
	 * 
	 * @throws  DKException if the underlying passthru method throws an exception.
	 * @throws  Exception   if the underlying passthru method throws an exception.
	 **/
	public boolean hasSubEntities() throws DKException, Exception
	{

		// local references for cleanup
		PDatastoreDefExtQBIC ext = null;
		dkCollection col = null;

		boolean has_catalogs = false;

		// execute the local passthru to check for any sub-entities
		ext = (PDatastoreDefExtQBIC) _ds.getExtension("PDatastoreDefImpQBIC");
		// Asks the server for the whole catalog list only to test for emptiness. Unlike
		// listSubEntities, the returned entries get no datastore or database name set.
		col = ext.listCatalogs(_entityName);
		// An empty collection leaves the result false, so only a database with at least one
		// catalog reports true.
		if (col.cardinality() > 0)
			has_catalogs = true;

		return has_catalogs;
	}

	/**
	 * Creates a new catalog, a sub-entity of this database, and stores a reference to this database
	 * with it.  This does not actually store the new catalog in the server.  To do so a subsequent
	 * call to add() is required.
	 * 
	 * @return  A new DKCatalogDefQBIC object.
	 */
	public dkEntityDef createSubEntity() throws DKException, Exception
	{
		// local references for cleanup
		DKCatalogDefQBIC cat_def = null;

		// The catalog shares this database's datastore but exists only in memory until add() is
		// called on it.
		cat_def = new DKCatalogDefQBIC(_ds);

		// store the name of the parent database with the catalog def
		(cat_def).setDatabaseName(_entityName);

		return cat_def;
	}

	/**
	 * Returns an existing sub-entity of this database, specified by name.
	 * The name is compared case-insensitively.
	 * 
	 * @param  entity_name  The name of the desired sub-entity.
	 * 
	 * @return The desired sub-entity object.
	 * 
	 * @throws DKUsageError      if the named sub-entity cannot be found.
	 * @throws DKException
	 * @throws Exception
	 */
	public dkEntityDef getSubEntity(String entity_name) throws DKException, Exception
	{
		// local references for cleanup
		dkCollection col = null;
		dkIterator iterator = null;

		// local variables
		dkEntityDef cat_def = null;
		boolean found = false;
		String str_name = "";

		// list subentities
		col = listSubEntities();
		iterator = col.createIterator();

		// Both sides are upper-cased, so the match ignores case; for example "cat1" finds "CAT1".
		// A null name throws NullPointerException here, after the server list has already been
		// fetched.
		str_name = entity_name.toUpperCase();

		// Stops at the first match, so cat_def holds the match only when found is true. After a
		// full loop with no match it holds the last entry, which is why the found check comes
		// before the return.
		while (iterator.more() && !found)
		{
			cat_def = (dkEntityDef) iterator.next();
			String tmpname = cat_def.getName();

			String tmpname2 = tmpname.toUpperCase();
			if (tmpname2.equals(str_name))
			{
				found = true;
			}
		}

		// sub-entity not found
		if (!found)
		{
			// No match, including a database with no catalogs, raises DKUsageError with message
			// 303.
			String err_str = DKMessage.getMessage(303);
			DKUsageError e = new DKUsageError(err_str, 303);
			throw e;
		}

		return cat_def;
	}

	/**
	 * Lists all sub-entity definitions in this database.
	 * 
	 * @return A dkCollection of all sub-entity objects of this database.
	 * 
	 * @throws DKException       
	 * @throws Exception
	 */
	public dkCollection listSubEntities() throws DKException, Exception
	{
		// local references for clean up
		PDatastoreDefExtQBIC ext = null;
		dkCollection col = null;
		dkIterator iterator = null;
		dkEntityDef db_def = null;

		// list the catalogs in this database
		ext = (PDatastoreDefExtQBIC) _ds.getExtension("PDatastoreDefImpQBIC");
		// Every call goes to the server; nothing is cached here.
		col = ext.listCatalogs(_entityName);
		iterator = col.createIterator();

		while (iterator.more())
		{
			db_def = (dkEntityDef) iterator.next();
			
			// Each catalog is given this datastore and database name, so a later add or del on it
			// targets this database. Every element must be a DKCatalogDefQBIC, or the cast below
			// throws ClassCastException.
			db_def.setDatastore(_ds);
			
			// store the name of the parent database with the catalog def
			((DKCatalogDefQBIC) db_def).setDatabaseName(_entityName);
		}

		// The collection is returned with its elements updated in place.
		return col;
	}

	/**
	 * Lists all sub-entity names in this database.
	 * 
	 * @return An array of all sub-entity names of this database.
	 * 
	 * @throws DKException     
	 * @throws Exception
	 */
	public String[] listSubEntityNames() throws DKException, Exception
	{
		// local references for cleanup
		dkCollection col = null;
		dkIterator iterator = null;
		dkEntityDef db_def = null;

		// local variables
		String[] catalog_names = null;
		// The index is a short, so this method covers at most 32767 catalogs.
		short index = 0;

		col = listSubEntities();
		iterator = col.createIterator();

		// initialize array to return
		catalog_names = new String[col.cardinality()];
		// The array is sized from cardinality, so each element fills one slot in iterator order. A
		// database with no catalogs yields a zero-length array, not null.
		while (iterator.more())
		{
			db_def = (dkEntityDef) iterator.next();
			catalog_names[index] = db_def.getName();
			index++;
		}
		return catalog_names;
	}

	/**
	 * Creates a new catalog, a sub-entity of this database, and stores a reference to this database
	 * with it.  This does not actually store the new catalog in the server.  To do so a subsequent
	 * call to add() is required.
	 * 
	 * @return A new DKCatalogDefQBIC object.
	 */
	public DKCatalogDefQBIC createCatalog() throws DKException, Exception
	{

		return (DKCatalogDefQBIC) createSubEntity();
	}

	/**
	 * Returns an existing catalog, a sub-entity of this database, specified by name.
	 * <p>
	 * If the catalog is not found then a DKUsageError is thrown.
	 * 
	 * @param  catalog_name  The name of the desired catalog.
	 * 
	 * @return The desired catalog object.
	 * 
	 * @throws DKException        
	 * @throws Exception
	 */
	public DKCatalogDefQBIC getCatalog(String catalog_name) throws DKException, Exception
	{

		return (DKCatalogDefQBIC) getSubEntity(catalog_name);
	}

	/**
	 * Performs a retrieve from the datastore and returns a dkCollection containing
	 * all of the catalogs that are defined on this DKDatabaseDefQBIC. 
	 * 
	 * @return collection of all DKCatalogDefQBIC objects found on this DKDatabaseDefQBIC
	 * 
	 * @throws DKException      
	 * @throws Exception
	 */
	public dkCollection listCatalogs() throws DKException, Exception
	{

		return listSubEntities();
	}

	/**
	 * Returns the names of all Catalogs found on this DKDatabaseDefQBIC.
	 * @return array containing all Catalog names
	 * @throws DKException      
	 * @throws Exception
	 */
	public String[] listCatalogNames() throws DKException, Exception
	{

		return listSubEntityNames();
	}

	/**
	 * Indicates whether this entity is searchable.
	 * @return always false
	 */
	public boolean isSearchable() throws DKException, Exception 
	{
		return false;
	}


	/**
	 * Adds the provided catalog definition to this database by setting this database's name
	 * on it and calling its add() method.
	 * 
	 * @param  cat_def  The catalog definition to add to this database.
	 * 
	 * @throws DKException
	 * @throws Exception
	 */
	public void add(dkEntityDef cat_def) throws DKException, Exception
	{
		((DKCatalogDefQBIC) cat_def).setDatabaseName(_entityName);
		// Overwrites any database name the definition already carried, so the catalog is always
		// added under this database. A definition that is not a DKCatalogDefQBIC throws
		// ClassCastException.
		cat_def.add();
		
	}

	/**
	 * Deletes the provided sub-entity definition from this entity by setting this database's
	 * name on it and calling its del() method.
	 * 
	 * @param  cat_def  The definition of the sub entity that is to be deleted.
	 * 
	 * @throws DKException
	 * @throws Exception
	 */
	public void del(dkEntityDef cat_def) throws DKException, Exception
	{
		((DKCatalogDefQBIC) cat_def).setDatabaseName(_entityName);
		// As in add, the name is forced to this database before deleting.
		cat_def.del();
	}

	/**
	 * Adds this database to the server under the name of this database definition.
	 * 
	 * @throws DKException
	 * @throws Exception
	 */
	public void add() throws DKException, Exception
	{
		// local reference for cleanup
		PDatastoreDefExtQBIC ext = null;

		// execute local passthru to add database
		ext = (PDatastoreDefExtQBIC) _ds.getExtension("PDatastoreDefImpQBIC");
		// The entity name is the only input sent, so it must be set before calling.
		ext.addDatabase(_entityName);

	}

	/**
	 * Deletes the database with the name of this database definition from the server.
	 * 
	 * @throws DKException
	 * @throws Exception
	 */
	public void del() throws DKException, Exception
	{
		// local reference for cleanup
		PDatastoreDefExtQBIC ext = null;

		// execute local passthru to delete database
		ext = (PDatastoreDefExtQBIC) _ds.getExtension("PDatastoreDefImpQBIC");
		ext.delDatabase(_entityName);
	}

	protected void finalize()
	{
		// Only drops the datastore reference; no server resource is released.
		_ds = null;
	}

}
