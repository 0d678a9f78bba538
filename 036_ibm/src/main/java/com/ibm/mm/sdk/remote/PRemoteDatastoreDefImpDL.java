package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.dkAttrDef;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkEntityDef;
import com.ibm.mm.sdk.server.DKDatastoreDL;
import com.ibm.mm.sdk.server.PDatastoreDefImpDL;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

/**
 * Remote object exported over RMI. Each definition query is forwarded to the server-side
 * PDatastoreDefImpDL extension, which is found through the datastore given to setDatastore. Until
 * that call, _ext is null and every forwarding method throws a NullPointerException.
 */
public class PRemoteDatastoreDefImpDL extends UnicastRemoteObject
	implements PRemoteDatastoreDefDL {


	// ****************************************************************************************
	//
	/**
	 * The constructor of PRemoteDatastoreDefImpDL class.
	 * @param     none
	 * @return    none
	 * @exception none
	 */

	public PRemoteDatastoreDefImpDL( ) throws DKException, RemoteException, Exception {

	// Field initializers run before this body, so the message always shows the default name and is
	// never the one later given to setName. The superclass constructor also exports the object,
	// which is where a RemoteException can come from.
	System.out.println ("------- remote " + _extName + " is created -----------");
		// The object starts unbound, and setDatastore must run before any list method.
		_ds = null;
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
		// The name is stored without any check, so null or an empty string is kept as given and
		// returned by getName.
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
		// The argument must be the DL implementation itself, and any other dkRemoteDatastore
		// raises a ClassCastException. A null argument passes this cast, leaves _ds null and then
		// fails on the next line.
		_ds = (DKRemoteDatastoreImpDL)datastore;
		// The order matters: _ds must be set before its server datastore is read, and _dsdl must
		// be set before the extension is looked up. If a later step throws, _ds holds the new
		// binding while _dsdl or _ext still hold the previous one.
		_dsdl = (DKDatastoreDL)_ds.get_Datastore();
		// The extension is looked up by this exact name, and an extension of another type under
		// that name raises a ClassCastException.
		_ext = (PDatastoreDefImpDL)_dsdl.getExtension("PDatastoreDefImpDL");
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

	public dkRemoteDatastore getDatastore( ) throws DKException, RemoteException, Exception {
 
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
	 * This method gets all top Entity objects. 
	 * @param     none 
	 * @return    a dkCollection 
	 * @exception DKException 
	 */


	public dkCollection listEntities( ) throws DKException, RemoteException, Exception {

		dkCollection temp=null;
		// The result comes straight from the server extension, and any exception it throws reaches
		// the remote caller unchanged.
		return _ext.listEntities();
	}

	// ****************************************************************************************
	//
	/**
	 * This method gets the names of all top Entity objects.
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
	 * @param 		entityName   an entity name
	 * @return 		a dkCollection 
	 * @exception 	DKException
	 */

	public dkCollection listEntityAttrs( String entityName) throws DKException, RemoteException, Exception  {

		dkCollection temp=null;
		return _ext.listEntityAttrs(entityName);
	}


	// ****************************************************************************************
	//
	/**
	 * This method gets all Attributes names that defined for an entity name
	 * @param 		entityName   an entity name
	 * @return 		a list of attribute names 
	 * @exception 	DKException
	 */

	public java.lang.String[] listEntityAttrNames( String entityName) throws DKException, RemoteException, Exception  
	{

		java.lang.String[] temp=null;
		return _ext.listEntityAttrNames(entityName);
	}

   // ********************************************************************************
   //
	/**
	 * This method gets all attributes of the datastore 
    *
	 * @param  none
	 * @return a dkCollection
	 * @throws DKException	 
	 */

	 public dkCollection listAttrs( )throws DKException, RemoteException, Exception {

	 	dkCollection temp=null;
	 	return _ext.listAttrs();
	 }


   // ****************************************************************************************
	//
	/**
	 * This method gets all attribute names for this datastore
	 * @return 		an array of string
	 * @exception 	DKException
	 */

	public java.lang.String[] listAttrNames( ) throws DKException, RemoteException, Exception  {

		java.lang.String[] temp=null;
		return _ext.listAttrNames();
	}



   /**
   *
	* This method adds an entity 
	*
	* @param  entity 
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

	// ****************************************************************************************
	//
	/**
    *
	 * This method adds an attribute 
	 *
	 * @param  attr a dkAttrDef object 
	 * @return none
	 * @throws DKException
	 */

	public void addAttr( dkAttrDef attr ) 
		     throws DKException, RemoteException, Exception {

	}

	// ****************************************************************************************
	//
	/**
	 * This method deletes an attribute 
	 *
	 * @param  attr a dkAttrDef object 
	 * @return none
	 * @throws DKException
	 */

	public void delAttr( dkAttrDef attr ) 
        throws DKException, RemoteException, Exception {

    }
	 
	 protected void finalize() throws Throwable {

	 	// These three lines drop the links set by setDatastore. super.finalize() stays last so the
	 	// superclass finalizer still runs after them.
	 	_ds = null; 
	 	_dsdl = null; 
	 	_ext = null;

        	super.finalize();

	 }

	/**
	 * _ds, _dsdl and _ext are assigned together only in setDatastore and are cleared together in
	 * finalize.
	 */
	private DKRemoteDatastoreImpDL _ds;
	private DKDatastoreDL _dsdl = null;
	private PDatastoreDefImpDL _ext = null;
   	private String _extName = "PRemoteDatastoreDefImpDL";

	private static final String copyright =
	   "\n\nLicensed Materials - Property of IBM\n" +
		"IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"+
      "(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\n"+
		"US Government Users Restricted Rights - Use, duplication or\n"+
		"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
}
