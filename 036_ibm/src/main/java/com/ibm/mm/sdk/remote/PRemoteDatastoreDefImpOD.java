package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKDatastoreAccessError;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKSearchCriteria;
import com.ibm.mm.sdk.common.dkAttrDef;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkEntityDef;
import com.ibm.mm.sdk.internal.PFieldStructOD;
import com.ibm.mm.sdk.internal.PUtilOD;
import com.ibm.mm.sdk.server.DKDatastoreOD;
import com.ibm.mm.sdk.server.PDatastoreDefImpOD;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

/**
 * Remote object exported over RMI. It forwards entity, search-template and search-criteria queries
 * to the server-side PDatastoreDefImpOD extension, which is found through the datastore given to
 * setDatastore. Almost every query is keyed by an entity name. Until setDatastore runs, _ext is
 * null and every forwarding method throws a NullPointerException.
 */
public class PRemoteDatastoreDefImpOD extends UnicastRemoteObject
	implements PRemoteDatastoreDefOD {


	// ****************************************************************************************
	//
	/**
	 * The constructor of PRemoteDatastoreDefImpOD class.
	 * @param     none
	 * @return    none
	 * @exception none
	 */

	public PRemoteDatastoreDefImpOD( ) throws DKException, RemoteException, Exception {

	// Field initializers run before this body, so the message always shows the default name. The
	// superclass constructor exports the object and may throw a RemoteException.
	System.out.println ("------- remote " + _extName + " is created -----------");
		// The object starts unbound, and setDatastore must run before any query.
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
		// The name is stored without any check, so null or an empty string is kept as given.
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
		// The argument must be the OD implementation, and any other dkRemoteDatastore raises a
		// ClassCastException. A null argument passes the cast and then fails on the next line with
		// _ds already null.
		_ds = (DKRemoteDatastoreImpOD)datastore;
		// _ds must be set before its server datastore is read, and _dsod must be set before the
		// extension lookup. If either later step throws, _ds is new while _dsod or _ext still
		// belong to the previous binding.
		_dsod = (DKDatastoreOD)_ds.get_Datastore();
		// The extension is found by this exact name, and one of another type under that name
		// raises a ClassCastException.
		_ext = (PDatastoreDefImpOD)_dsod.getExtension("PDatastoreDefImpOD");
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
	 * @param     entityName the name of an entity type
	 * @return    a dkEntityDef object 
	 * @exception DKException 
	 */

	public dkEntityDef getEntity( String entityName ) throws DKException, RemoteException, Exception {
		dkEntityDef temp = null;

		// The name is forwarded unchanged, and no lookup or caching happens in this object.
		temp = _ext.getEntity(entityName);
		return (temp); 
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
 
		dkCollection temp = null;
 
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


////////////////////////////////////////////////////////////////////////////////////////////////
// SearchCriteria methods
////////////////////////////////////////////////////////////////////////////////////////////////

	//******************************************************************************************
	//
	// getFolderId 
	// --------------------------------------------
	// Get the ID of the default folder.
	//
	// IN: String entityName
	// OUT: folder Id
	//
	//******************************************************************************************

	public long getFolderId( String entityName )
		throws DKException, RemoteException, Exception {

		long temp = 0;
		// Folder IDs are long values, and the value comes from the extension for the given entity
		// name.
		return( _ext.getFolderId(entityName) );
	}


	//******************************************************************************************
	//
	// setFolderId 
	// --------------------------------------------
	// Set default folder ID.
	//
	// IN: String entityName
	// IN: folder Id
	// OUT: none
	//
	//******************************************************************************************

	public void setFolderId( String entityName, long folderId )
		throws DKException, RemoteException, Exception {
		// The setting is held by the extension, and this object keeps no copy of it.
		_ext.setFolderId(entityName, folderId);		
	}


	//******************************************************************************************
	//
	// getParametricOp 
	// --------------------------------------------
	// Get the parametric operator info.
	//
	// IN: String entityName
	// OUT: parametric operator
	//
	//******************************************************************************************

	public short getParametricOp( String entityName )
		throws DKException, RemoteException, Exception {
		int temp = 0;
		// The operator is declared short, and the value from the extension is returned with no
		// range check.
		return( _ext.getParametricOp(entityName) );
	}



	//******************************************************************************************
	//
	// setParametricOp 
	// --------------------------------------------
	// Set the parametric operator.
	//
	// IN: String for entity name
	// IN: operator
	// OUT: none
	//
	//******************************************************************************************

	public void setParametricOp( String entityName, short op )
		throws DKException, RemoteException, Exception {
		_ext.setParametricOp(entityName, op);
	}


	//******************************************************************************************
	//
	// getSortOrders 
	// --------------------------------------------
	// Get the sort order info.
	//
	// IN: String entityName.
	// OUT: array of ints for sort orders
	//
	//******************************************************************************************

	public int[] getSortOrders( String entityName) 
	throws DKException, RemoteException, Exception { 
		int[] temp = null;
		// The array comes back as the extension returns it, and this wrapper checks neither its
		// length nor its contents.
		return( _ext.getSortOrders(entityName) );
	}


	//******************************************************************************************
	//
	// getNumCrit 
	// --------------------------------------------
	// Get the number of criteria.
	//
	// IN: String entityName
	// OUT: number of criteria
	//
	//******************************************************************************************

	public short getNumCrit( String entityName )
	throws DKException, RemoteException, Exception { 
		int temp = 0;
		// The criteria counts are short values passed through from the extension without checks.
		return( _ext.getNumCrit(entityName) );
	}


	//******************************************************************************************
	//
	// getNumQueryCrit 
	// --------------------------------------------
	// Get the number of query criteria.
	//
	// IN: String entityName
	// OUT: number of query criteria
	//
	//******************************************************************************************

	public short getNumQueryCrit( String entityName )
	throws DKException, RemoteException, Exception { 
		int temp = 0;
		return( _ext.getNumQueryCrit(entityName) );
	}


	//******************************************************************************************
	//
	// getNumDisplayCrit 
	// --------------------------------------------
	// Get the number of display criteria.
	//
	// IN: String entityName
	// OUT: number of display criteria
	//
	//******************************************************************************************

	public short getNumDisplayCrit( String entityName )
	throws DKException, RemoteException, Exception { 
		int temp = 0;
		return( _ext.getNumDisplayCrit(entityName) );
	}


	//******************************************************************************************
	//
	// getNumSortCrit 
	// --------------------------------------------
	// Get the number of sort criteria.
	//
	// IN: String entityName
	// OUT: number of sort criteria
	//
	//******************************************************************************************

	public short getNumSortCrit( String entityName )
	throws DKException, RemoteException, Exception { 
		int temp = 0;
		return( _ext.getNumSortCrit(entityName) );
	}


	//******************************************************************************************
	//
	// getQueryOrder 
	// --------------------------------------------
	// Get the query criteria order info.
	//
	// IN: String entityName
	// OUT: array of ints for query criteria order
	//
	//******************************************************************************************

	public int[] getQueryOrder( String entityName) 
	throws DKException, RemoteException, Exception { 
		int[] temp = null;
		return( _ext.getQueryOrder(entityName) );
	}


	//******************************************************************************************
	//
	// getDisplayOrder 
	// --------------------------------------------
	// Get the display criteria order info.
	//
	// IN: String entityName
	// OUT: array of ints for display criteria order
	//
	//******************************************************************************************

	public int[] getDisplayOrder( String entityName) 
	throws DKException, RemoteException, Exception { 
		int[] temp = null;
		return( _ext.getDisplayOrder(entityName) );
	}


	//******************************************************************************************
	//
	// getCritInfo 
	// --------------------------------------------
	// Get all search criteria at once.
	// These are DKSearchCriteria objects.
	//
	// IN: String entityName
	// OUT: The search criteria objects
	//
	//******************************************************************************************

	public DKSearchCriteria[] getCritInfo( String entityName )
	throws DKDatastoreAccessError, RemoteException, DKException, Exception {
		DKSearchCriteria[] temp = null;
		// This fetches every criterion for the entity in one remote call, instead of one
		// getSearchCriteria call per index.
		return( _ext.getCritInfo(entityName ) );
	}


	//******************************************************************************************
	//
	// getFieldInfo 
	// --------------------------------------------
	// Get field info.
	// These are PFieldStructOD objects.
	//
	// IN: String entityName
	// OUT: The field info objects
	//
	//******************************************************************************************

	public PFieldStructOD[] getFieldInfo( String entityName )
	throws DKDatastoreAccessError, RemoteException, DKException, Exception {
		PFieldStructOD[] temp = null;
		// The field descriptions come back as the extension returns them, with no filtering here.
		return( _ext.getFieldInfo(entityName) );
	}


////////////////////////////////////////////////////////////////////////////////////////////////
// Search Template methods
////////////////////////////////////////////////////////////////////////////////////////////////

	// ****************************************************************************************
	//
	/**
	 * This method returns a collection of the available search templates.
	 * @param     none
	 * @return    dkCollection
    * @exception DKException
	 */

	public dkCollection listSearchTemplates() throws DKException, RemoteException, Exception  {
      	// The flag is tested before the message is built, so the string concatenation is only paid
      	// for while tracing is on.
      	if ( PUtilOD.traceOn )
            PUtilOD.traceEntry("remote.PRemoteDatastoreDefImpOD.listSearchTemplates()..");
		dkCollection coll=null;
		coll = _ext.listSearchTemplates();
      	// The exit trace is reached only when the extension returns normally. A thrown exception
      	// leaves an entry line with no matching exit, which marks the failed call in the log.
      	if ( PUtilOD.traceOn )
           PUtilOD.traceExit("remote.PRemoteDatastoreDefImpOD.listSearchTemplates()..coll=" + coll);
		return (coll);
	}

	// ****************************************************************************************
	//
	/**
	 * This method returns an array of names of the search templates.
	 * @param     none
	 * @return    String[] Search template names
    * @exception DKException
	 */
	public String[] listSearchTemplateNames() throws DKException, RemoteException, Exception  {
      	if ( PUtilOD.traceOn )
            PUtilOD.traceEntry("remote.PRemoteDatastoreDefImpOD.listSearchTemplateNames()..");
		String[] folderNames = null;
		folderNames = _ext.listSearchTemplateNames();
      	// Concatenating a String[] logs its type and identity hash, not the template names, and a
      	// null result logs "null".
      	if ( PUtilOD.traceOn )
           PUtilOD.traceExit("remote.PRemoteDatastoreDefImpOD.listSearchTemplateNames()..folderNames=" 
                             +folderNames);

		return (folderNames);
	}

////////////////////////////////////////////////////////////////////////////////////////////////
// Search Criteria methods
////////////////////////////////////////////////////////////////////////////////////////////////

	// ****************************************************************************************
	//
	/**
	 * This method adds a search criteria to the collection
    *
	 * @param     entityName the name of an entity type
	 * @param     crit a DKSearchCriteria object 
	 * @return    none
    * @exception DKException 
	 */

	public void addSearchCriteria( String entityName, DKSearchCriteria crit ) throws DKException, RemoteException, Exception {
    	if ( PUtilOD.traceOn )
            PUtilOD.traceEntry("remote.PRemoteDatastoreDefImpOD.addSearchCriteria(entityName,newCrit)..");
		// The criterion is handed over as given, and no duplicate or null check is made here.
		_ext.addSearchCriteria(entityName, crit);
    	if ( PUtilOD.traceOn )
            PUtilOD.traceExit("remote.PRemoteDatastoreDefImpOD.addSearchCriteria(entityName,newCrit)..");
        }

	// ****************************************************************************************
	//
	/**
	 * This method gets a search criteria from collection
    *
	 * @param     entityName the name of an entity type
	 * @param     criteriaName criteria Name 
	 * @return    a DKSearchCriteria
    * @exception DKException 
	 */

	public DKSearchCriteria getSearchCriteria( String entityName, String criteriaName ) throws DKException, RemoteException, Exception {
    	if ( PUtilOD.traceOn )
            PUtilOD.traceEntry("remote.PRemoteDatastoreDefImpOD.getSearchCriteria(entityName,critName)..");

		DKSearchCriteria temp=null;
		// This overload looks the criterion up by name, while the int overload looks it up by
		// position. A caller passing an int literal reaches the numeric lookup.
		temp = _ext.getSearchCriteria(entityName, criteriaName);

      	if ( PUtilOD.traceOn )
           PUtilOD.traceExit("remote.PRemoteDatastoreDefImpOD.getSearchCriteria(entityName,critName)..");

		return (temp);
	}	

	// ****************************************************************************************
	//
	/**
	 * This method gets a search criteria from collection
    *
	 * @param     entityName the name of an entity type
	 * @param     num criteria number 
	 * @return    a DKSearchCriteria
    * @exception DKException 
	 */

	public DKSearchCriteria getSearchCriteria( String entityName, int num ) throws DKException, RemoteException, Exception {
    	if ( PUtilOD.traceOn )
            PUtilOD.traceEntry("remote.PRemoteDatastoreDefImpOD.getSearchCriteria(entityName,critNum)..");

		DKSearchCriteria temp=null;
		// The position is forwarded without a bounds check, so any range rule belongs to the
		// extension.
		temp = _ext.getSearchCriteria(entityName, num);

      	if ( PUtilOD.traceOn )
           PUtilOD.traceExit("remote.PRemoteDatastoreDefImpOD.getSearchCriteria(entityName,critNum)..");

		return (temp);
	}	


	//******************************************************************************************
	//
	// getQueryCriteria 
	// --------------------------------------------
	// Get the indicated query criteria.
	//
	// IN: String entityName
	// IN: int crit number
	// OUT: The search criteria obj
	//
	//******************************************************************************************

	public DKSearchCriteria getQueryCriteria( String entityName, int queryCritNum ) 
		throws DKException, RemoteException, Exception {
		DKSearchCriteria temp=null;

      	if ( PUtilOD.traceOn )
            PUtilOD.traceEntry("remote.PRemoteDatastoreDefImpOD.getQueryCriteria(entityName,queryCritNum)..");

		// The query-criteria number is forwarded unchanged, and its range is not checked here.
		temp = _ext.getQueryCriteria( entityName, queryCritNum );

      	if ( PUtilOD.traceOn )
           PUtilOD.traceExit("remote.PRemoteDatastoreDefImpOD.getQueryCriteria(entityName,queryCritNum)..");

		return (temp);
	}

	// ****************************************************************************************
	//
	/**
	 * This method returns the collection of search criteria
	 * @param     entityName the name of an entity type
	 * @return    dkCollection
    * @exception DKException
	 */

	public dkCollection listSearchCriteria( String entityName) throws DKException, RemoteException, Exception  {
       if ( PUtilOD.traceOn )
          PUtilOD.traceEntry("remote.PRemoteDatastoreDefImpOD.listSearchCriteria()..");
		dkCollection coll=null;
		coll = _ext.listSearchCriteria(entityName);
       if ( PUtilOD.traceOn )
          PUtilOD.traceExit("remote.PRemoteDatastoreDefImpOD.listSearchCriteria()..coll=" + coll);

		return (coll);
	}

	// ****************************************************************************************
	//
	/**
	 * This method returns an array of names of the search criteria.
	 * @param     entityName the name of an entity type
	 * @return    String[] Search criteria names
    * @exception DKException
	 */
	public String[] listSearchCriteriaNames( String entityName ) throws DKException, RemoteException, Exception  {
      	// The entity name is wrapped in ">" and "<" so that an empty or space-padded name shows in
      	// the trace. For example, "" logs "entityName=><" and " A" logs "entityName=> A<".
      	if ( PUtilOD.traceOn )
            PUtilOD.traceEntry("remote.PRemoteDatastoreDefImpOD.listSearchCriteriaNames(entityName)..entityName=>"
                               +entityName+"<");

		String[] names = null;
		names = _ext.listSearchCriteriaNames(entityName);

      	// As with the other name arrays, this logs the array identity and not its elements.
      	if ( PUtilOD.traceOn )
           PUtilOD.traceExit("remote.PRemoteDatastoreDefImpOD.listSearchCriteriaNames(entityName)..names=" 
                             +names);

		return (names);
	}

	// ****************************************************************************************
	//
	/**
	 * This method returns an array of names of the searchable criteria.
	 * @param     entityName the name of an entity type
	 * @return    String[] Search criteria names
    * @exception DKException
	 */
	public String[] listSearchableCriteriaNames( String entityName ) 
		throws DKException, RemoteException, Exception  {
      	if ( PUtilOD.traceOn )
            PUtilOD.traceEntry("remote.PRemoteDatastoreDefImpOD.listSearchableCriteriaNames(entityName)..entityName=>"
                               +entityName+"<");

		String[] names = null;
		names = _ext.listSearchableCriteriaNames(entityName);

      	if ( PUtilOD.traceOn )
           PUtilOD.traceExit("remote.PRemoteDatastoreDefImpOD.listSearchableCriteriaNames(entityName)..names=" 
                             +names);

		return (names);
	}

	// ****************************************************************************************
	//
	/**
	 * This method returns an array of display names of the search criteria.
	 * @param     entityName the name of an entity type
	 * @return    String[] search criteria display names
    * @exception DKException
	 */
	public String[] listSearchCriteriaDisplayNames( String entityName) 
		throws DKException, RemoteException, Exception  {
      	if ( PUtilOD.traceOn )
            PUtilOD.traceEntry("remote.PRemoteDatastoreDefImpOD.listSearchCriteriaDisplayNames(entityName)..entityName=>"
                               +entityName+"<");

		String[] names = null;
		names = _ext.listSearchCriteriaDisplayNames(entityName);

      	if ( PUtilOD.traceOn )
           PUtilOD.traceExit("remote.PRemoteDatastoreDefImpOD.listSearchCriteriaDisplayNames(entityName)..names=" 
                             +names);

		return (names);
	}

	// ****************************************************************************************
	//
	/**
	 * This method returns a list of searchable entity types
	 * @param     searchType   the search criteria type
	 * @return    dkCollection
    * @exception DKException
	 */

	public dkCollection listSearchableEntities( int searchType ) 
		throws DKException, RemoteException, Exception  {
      	// The search type is logged as a plain number, with no mapping to a name.
      	if ( PUtilOD.traceOn )
            PUtilOD.traceEntry("remote.PRemoteDatastoreDefImpOD.listSearchableEntities(type)..type=" 
                                +searchType);
		dkCollection coll=null;
		// The search type is passed through without validation.
		coll = _ext.listSearchableEntities(searchType);

      	if ( PUtilOD.traceOn )
           PUtilOD.traceExit("remote.PRemoteDatastoreDefImpOD.listSearchableEntities(type)..coll=" 
                             +coll);

		return (coll);
	}


	// ****************************************************************************************
	//
	/**
	 * This method gets all Attributes that defined for an entity name
	 * @param 		entityName   an entity name 
	 * @return 		a dkCollection
	 * @exception 	DKException
	 */

	public dkCollection listEntityAttrs( java.lang.String entityName ) 
		throws DKException, RemoteException, Exception  {

      	// The suffix here is "<=", so an empty name logs "entityName=><=".
      	if ( PUtilOD.traceOn )
            PUtilOD.traceEntry("remote.PRemoteDatastoreDefImpOD.listEntityAttrs(entityName)..entityName=>"
                               +entityName+"<=");

		dkCollection coll=null;
		coll = _ext.listEntityAttrs(entityName);

      	if ( PUtilOD.traceOn )
           PUtilOD.traceExit("remote.PRemoteDatastoreDefImpOD.listEntityAttrs(entityName)..coll=" 
                             +coll);


		return (coll);
	}

	// ****************************************************************************************
	//
	/**
	 * This method gets all Attributes names that defined for an entity name
	 * @param 		entityName   an entity name 
	 * @return 		an array of string
	 * @exception 	DKException
	 */

	public java.lang.String[] listEntityAttrNames( java.lang.String entityName ) 
		throws DKException, RemoteException, Exception  {

      	if ( PUtilOD.traceOn )
            PUtilOD.traceEntry("remote.PRemoteDatastoreDefImpOD.listEntityAttrNames(entityName)..entityName=>"
                               +entityName+"<=");

		java.lang.String[] ret=null;

		// The attribute names come straight from the extension, and a failure there skips the exit
		// trace.
		ret = _ext.listEntityAttrNames(entityName);

      	if ( PUtilOD.traceOn )
           PUtilOD.traceExit("remote.PRemoteDatastoreDefImpOD.listEntityAttrNames(entityName)..ret=" 
                             +ret);


		return (ret);
	}


   /**
   *
	* This method adds an entity 
	*
	* @param  entity  a dkEntityDef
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
	 * @param  entity  a dkEntityDef 
	 * @return none
	 * @throws DKException
    */

   public void del( dkEntityDef entity ) 
      throws DKException, RemoteException, Exception {

   }


   /**
      *
	  * This method gets all attributes of the datastore 
      *
	  * @param  none
	  * @return a dkCollection
	  * @throws DKException	 
	  */

	 public dkCollection listAttrs( )
		 throws DKException, RemoteException, Exception {

   	return null;
	 }

	 // ****************************************************************************************
	 //
	 /**
	  * This method gets all attribute names for this datastore
	  * @return 		an array of string
	  * @exception 	DKException
	  */

	 public java.lang.String[] listAttrNames( )
	 throws DKException, RemoteException, Exception  {
		return null;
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

	public void delAttr( dkAttrDef attr ) throws DKException, RemoteException, Exception {
    }

	 
	 protected void finalize() throws Throwable {

	 	// These lines drop the links set by setDatastore, and super.finalize() stays last so the
	 	// superclass finalizer still runs.
	 	_ds = null; 
	 	_dsod = null; 
	 	_ext = null;


        super.finalize();
	 }
	/**
	 * _ds, _dsod and _ext are assigned together only in setDatastore and are cleared together in
	 * finalize.
	 */
	private DKRemoteDatastoreImpOD _ds;
	private DKDatastoreOD _dsod = null;
	private PDatastoreDefImpOD _ext = null;
   	private String _extName = "PRemoteDatastoreDefImpOD";

	private static final String copyright =
	   "\n\nLicensed Materials - Property of IBM\n" +
		"IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"+
      "(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\n"+
		"US Government Users Restricted Rights - Use, duplication or\n"+
		"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
}
