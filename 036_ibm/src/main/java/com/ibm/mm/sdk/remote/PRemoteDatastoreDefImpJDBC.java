package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkEntityDef;
import com.ibm.mm.sdk.server.DKDatastoreJDBC;
import com.ibm.mm.sdk.server.PDatastoreDefImpJDBC;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

/**
 * Remote object exported over RMI. It forwards schema and table definition queries to the
 * server-side PDatastoreDefImpJDBC extension, which is found through the datastore given to
 * setDatastore. Until that call, _ext is null and every forwarding method throws a
 * NullPointerException.
 */
public class PRemoteDatastoreDefImpJDBC extends UnicastRemoteObject
	implements PRemoteDatastoreDefJDBC {


	// ****************************************************************************************
	//
	/**
	 * The constructor of PRemoteDatastoreDefImpJDBC class.
	 * @param     none
	 * @return    none
	 * @exception none
	 */

	public PRemoteDatastoreDefImpJDBC( ) throws DKException, RemoteException, Exception {

		// Field initializers run before this body, so the message always shows the default name.
		// The superclass constructor exports the object and may throw a RemoteException.
		System.out.println ("------- remote " + _extName + " is created -----------");
		// The object starts unbound, and setDatastore must run before the schema or list methods
		// are used.
		_ds = null;
	}

   /**
    * This method gets the name of the db schema.
	* @param  none 
	* @return a schema name
    */
   
   public java.lang.String getSchemaName( ) 
      throws RemoteException, Exception {
   	
   	// The schema name is held by the server extension, not by this object, so it reads back
   	// whatever was last set there.
   	return _ext.getSchemaName( );
   }

   /**
    * This method sets the name of the db schema.
	* @param  schemaName   a schema name 
	* @return none
    */
   
   public void setSchemaName( java.lang.String schemaName ) 
      throws RemoteException, Exception {
   	// The value is passed on unchanged. The no-argument listEntities reads it back on every call,
   	// so it governs which schema that method lists.
   	_ext.setSchemaName(schemaName);
   }


	// ****************************************************************************************
	//
	/**
	 * This method returns name of this extension 
	 * @param     none
	 * @return    name of this extension 
    * @exception none
	 */

	public String getName ( ) throws RemoteException, Exception {
		return _extName;
	}

	// ****************************************************************************************
	//
	/**
	 * This method sets name of this extension 
	 * @param     name   name of this extension
	 * @return    none
    * @exception none
	 */

	public void setName ( String name ) throws RemoteException, Exception {
		// The name is stored without any check, so null is kept as given.
		_extName = name;
	}


   // ****************************************************************************************
	//
	/**
	 * This method sets the remote datastore. 
	 * @param     datastore   a dkRemoteDatastore object   
	 * @return    none
	 * @exception DKException
    * @exception RemoteException
	 */

	public void setDatastore( dkRemoteDatastore datastore )	throws DKException, RemoteException, Exception
	{
		// The argument must be the JDBC implementation, and any other dkRemoteDatastore raises a
		// ClassCastException. A null argument passes the cast and then fails on the next statement
		// with _ds already null.
		_ds = (DKRemoteDatastoreImpJDBC)datastore;

		// _ds must be assigned before its server datastore is read, and _dsjdbc must be assigned
		// before the extension lookup. A failure here leaves _ext from the previous binding.
		_dsjdbc = (DKDatastoreJDBC)_ds.get_Datastore();
		// The extension is found by this exact name, and one of another type under that name
		// raises a ClassCastException.
		_ext = (PDatastoreDefImpJDBC)_dsjdbc.getExtension("PDatastoreDefImpJDBC");
	}

   // ****************************************************************************************
	//
	/**
	 * This method returns the remote datastore. 
	 * @param     none   
	 * @return    the remote datastore
	 * @exception DKException
	    * @exception RemoteException
	    */
   
   public dkRemoteDatastore getDatastore( ) 
      throws DKException, RemoteException, Exception
   {

      return _ds;
   }


   // ****************************************************************************************
	//
	/**
	 * This method gets an Entity object of the given name.
	 * @param     entityName   an Entity name
	 * @return    a dkEntityDef 
	 * @exception DKException
	 */

	public dkEntityDef getEntity( String entityName ) throws DKException, RemoteException, Exception {

		dkEntityDef temp=null;

		return temp;
	}	

   // ****************************************************************************************
   //
	/**
	 * This method gets all Entity objects for the current schema in JDBC datastore.
	 * @param     none
	 * @return    a dkCollection 
	 * @exception DKException
	 */

	public dkCollection listEntities( ) throws DKException, RemoteException, Exception {

		dkCollection coll = null; 
		// The schema name is read at call time, so a setSchemaName call between two listings
		// changes which schema the second one covers.
		String schemaName = getSchemaName();
		
		return listEntities(schemaName);
	}

   // ****************************************************************************************
	//
	/**
	 * This method gets all Entity objects for a given schema in JDBC datastore.
	 * @param     schemaName	
	 * @return    a dkCollection 
	 * @exception DKException
	 */

	public dkCollection listEntities( java.lang.String schemaName ) throws DKException, RemoteException, Exception {

		dkCollection coll = null; 
		
		// The schema is supplied per call, and this method does not call setSchemaName, so the
		// stored schema name is not touched here.
		coll = _ext.listEntities(schemaName);
		
		return coll;
	}


	// ****************************************************************************************
	//
	/**
	 * This method gets the names of all Entity objects.
	 * @return    an array of string
	 * @exception DKException
	 */

	public java.lang.String[] listEntityNames( ) throws DKException, RemoteException, Exception  {

		java.lang.String[] temp=null;
		return _ext.listEntityNames();
	}

	// ****************************************************************************************
	//
	/**
	 * This method gets all Attributes that defined for an entity name
	 * @param 		entityName   the name of an entity 
	 * @return 		a dkCollection 
	 * @exception 	DKException
	 */

	public dkCollection listEntityAttrs( String entityName ) throws DKException, RemoteException, Exception  
	{

		dkCollection temp=null;

		temp = _ext.listEntityAttrs(entityName);
		return temp;

	}

	// ****************************************************************************************
	//
	/**
	 * This method gets all Attributes names that defined for an entity name
	 * @param 		entityName   the name of an entity 
	 * @return 		an array of string
	 * @exception 	DKException
	 */

	public java.lang.String[] listEntityAttrNames( 
		java.lang.String entityName ) 
		throws DKException, RemoteException, Exception  {

		java.lang.String[] temp=null;
		return _ext.listEntityAttrNames(entityName);
	}

   /**
   *
	* This method adds an entity 
	*
	* @param  entity  a dkEntityDef object
	* @return none 
	* @throws DKException
   */

   public void add( dkEntityDef entity ) 
      throws DKException, RemoteException, Exception {

   }


    /**
    *
	 * This method deletes an entity 
	 *
	 * @param  entity  a dkEntityDef object 
	 * @return none
	 * @throws DKException
    */

   public void del( dkEntityDef entity ) 
      throws DKException, RemoteException, Exception {

   }

   /**
    * This method returns all primary key names 
    * for a table in JDBC datastore.
	  * @param     entityName	
	  * @return    names of primary keys in a table
    */
   
   public String[] listPrimaryKeyNames(java.lang.String entityName ) 
      throws RemoteException, DKException, Exception {
		java.lang.String[] temp=null;
		// The entity name is passed unchanged as the table name, and the key names come back
		// exactly as the extension returns them.
		return _ext.listPrimaryKeyNames(entityName);
	}


   /**
    * This method returns all foreign key names 
    * for a table in JDBC datastore.
	  * @param     entityName	
	  * @return    names of foreign keys in a table
    */
   
   public String[] listForeignKeyNames(java.lang.String entityName ) 
      throws RemoteException, DKException, Exception {
		java.lang.String[] temp=null;
		return _ext.listForeignKeyNames(entityName);
	}


	 
	 protected void finalize() throws Throwable {

	 	// These lines drop the links set by setDatastore, and super.finalize() runs last.
	 	_ds = null; 
	 	_dsjdbc = null; 
	 	_ext = null;

        	super.finalize();
	 }

	/**
	 * _ds, _dsjdbc and _ext are assigned together only in setDatastore and are cleared together in
	 * finalize.
	 */
	private DKRemoteDatastoreImpJDBC _ds;
	private DKDatastoreJDBC _dsjdbc = null;
	private PDatastoreDefImpJDBC _ext = null;
   	private String _extName = "PRemoteDatastoreDefImpJDBC";

	private static final String copyright =
	   "\n\nLicensed Materials - Property of IBM\n" +
		"IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"+
      "(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\n"+
		"US Government Users Restricted Rights - Use, duplication or\n"+
		"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
}
