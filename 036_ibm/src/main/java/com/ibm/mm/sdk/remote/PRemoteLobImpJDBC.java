package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKPidXDOJDBC;
import com.ibm.mm.sdk.internal.PLobDataJDBC;
import com.ibm.mm.sdk.server.DKDatastoreJDBC;
import com.ibm.mm.sdk.server.PLobImpJDBC;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Hashtable;

/**
 * Class ${PRemoteLobImpJDBC} is the underlying implementation of an extension (interface ${PRemoteLobExtJDBC}) remote object to support JDBC Blob/Clob access from a client.
 */
public class PRemoteLobImpJDBC extends UnicastRemoteObject implements
			PRemoteLobExtJDBC {
	
	/**
	 * ${PRemoteLobImpJDBC} constructor declared to throw exception.
	 * @throws	Exception	create failure
	 */
	public PRemoteLobImpJDBC() throws DKException, RemoteException, Exception {
		// Field initializers have already run here, so the message shows the default name
		// "PRemoteLobImpJDBC"; setName can change it only afterwards.
		System.out.println("------- remote " + _extName + " is created -----------");
		// The object starts detached. setDatastore must be called before any content method,
		// because until then _imp is null and every delegating call fails with a
		// NullPointerException.
		_ds = null;
	}

	/**
	 * ${getName} gets the logical name of the remote thin lob object.
	 * @return java.lang.String	logical name of the remote extension
	 * @throws	Exception	get name failure
	 */
	public String getName() throws RemoteException, Exception {
		return _extName ;
	}

	/**
	 * ${setName} sets the logical name of the remote thin lob object.
	 * @throws	Exception	set name failure
	 */
	public void setName(String extName) throws RemoteException, Exception {
		_extName = extName ;
	}
	
	/**
	 *  ${setDatastore} stores the reference to the remote thin datastore object.
	 *  @param ds    remote datastore
	 *  @exception	com.ibm.mm.sdk.common.DKException server-side failure
	 */
	public void setDatastore(dkRemoteDatastore ds) throws DKException, RemoteException, Exception
	{
		// The argument must be a DKRemoteDatastoreImpJDBC, or this cast throws ClassCastException.
		// The three fields are set in this order because each one is derived from the one before.
		_ds = (DKRemoteDatastoreImpJDBC)ds ;						
		// get the JDBC datastore object
		_dsJDBC = (DKDatastoreJDBC)_ds.get_Datastore() ;		
		// Every content method below delegates to the extension registered under "PLobImpJDBC" on
		// the JDBC datastore, so this name must match that registration.
		_imp = (PLobImpJDBC)_dsJDBC.getExtension("PLobImpJDBC") ;		
	}
	
	/**
	 * ${getDatastore} provides access to the thin remote datastore from this object.
	 * @return com.ibm.mm.sdk.common.dkRemoteDatastore	remote datastore
	 * @throws	Exception	get datastore failure
	 */
	public dkRemoteDatastore getDatastore() throws DKException, RemoteException, Exception {
		return _ds ;
	}

   /**
    *  ${add} stores an object to the JDBC Content Manager system.
	*  @param pidPV   the parameter vector containing access to control information of the object just added.
	*  @param lobDataV the parameter vector containing access to object body.
	*  @exception	com.ibm.mm.sdk.common.DKException server-side failure
    */
    public void add(DKPidXDOJDBC pidPV, PLobDataJDBC lobDataV)
	   											throws DKException, RemoteException, Exception
	{	
		// Unlike retrieve and getSize, no result table is built here; the call only passes both
		// arguments on to the implementation.
		_imp.add(pidPV, lobDataV) ;
	}	
	
	/**
	 *  ${retrieve} retrieves an object from the JDBC Content Manager system.
	 *  @param pidPV the parameter vector containing access to control information of the object.
	 *  @param lobDataV the parameter vector containing access to object body.
	 *  @return java.util.Hashtable parameter hashtable containing the PLobDataJDBC
	 *  @exception com.ibm.mm.sdk.common.DKException server-side failure
     */
     public Hashtable retrieve(DKPidXDOJDBC pidPV, PLobDataJDBC lobDataV)
	   											throws DKException, RemoteException, Exception
	{
	    Hashtable ht 	= new Hashtable(4) ;	
	   
		// retrieve works on lobDataV, and that same object is then put in the table so the caller
		// receives it after the call.
		_imp.retrieve(pidPV, lobDataV) ;
						
		// The key is the class name "PLobDataJDBC". The caller reads the entry by this string, so
		// both sides must keep it identical.
		ht.put("PLobDataJDBC", lobDataV) ;
		return (ht) ;		
	}
	
	   
	 /**
	  *  ${del} deletes all content for an item from the JDBC Content Manager system.
	  *  @param flush  the flush flag
	  *  @param pidPV the parameter vector containing access to control information of the object.
	  *  @param lobDataV the parameter vector containing access to object body.
	  *  @exception com.ibm.mm.sdk.common.DKException server-side failure
      */
      public void del(boolean flush, DKPidXDOJDBC pidPV, PLobDataJDBC lobDataV) 
					 throws DKException, RemoteException, Exception
	 {	 	
		 _imp.del(flush, pidPV, lobDataV) ;  
	 }
	 
  
	 /**
	  *  ${update} all content in JDBC Content Manager system.
	  *  @param pidPV the parameter vector containing access to control information of the object.
	  *  @param lobDataV the parameter vector containing access to object body.
	  *  @exception com.ibm.mm.sdk.common.DKException server-side failure
      */
     public void update(DKPidXDOJDBC pidPV, PLobDataJDBC lobDataV) throws DKException, RemoteException, Exception
     {	   
		_imp.update(pidPV, lobDataV) ; 
    }	
	
	/**
	 * ${getSize} gets the size of all content in JDBC Content Manager system.
	 * @param pidPV     the parameter vector containing access to control information of the part or object.
	 * @param lobDataV  the parameter vector containing access to object body.
	 * @return java.util.Hashtable  parameter hashtable containing size and an instance of PLobDataJDBC
	 * @exception com.ibm.mm.sdk.common.DKException server-side failure
     */
    public Hashtable getSize(DKPidXDOJDBC pidPV, PLobDataJDBC lobDataV)
														throws DKException, RemoteException, Exception
	{
		int size = _imp.getSize(pidPV, lobDataV) ;
		// The table holds two entries: the int size boxed as an Integer under "size", and lobDataV
		// under "PLobDataJDBC", so lobDataV also goes back after the size lookup.
		Hashtable ht = new Hashtable(4);	// for integer 
		ht.put("size", new Integer(size)) ;
		ht.put("PLobDataJDBC", lobDataV) ;
		return (ht);		
	}
	
   /**
    *  freeLocator
    *  @param  lobDataV  the retrieved thin object containing the access token for the content just retrieved.
    *        
	*  @exception	com.ibm.mm.sdk.common.DKException server-side failure
    */
    public void freeLocator(PLobDataJDBC lobDataV) throws DKException, RemoteException, Exception
	{
	    // Releases, through the implementation, the access token held in lobDataV for content
	    // already retrieved.
	    _imp.freeLocator(lobDataV) ;
	}		
	
  /**
    * getMimeType
    * @param pidPV  the parameter vector containing access to control information of the part or object.
    * @param lobDataV  the parameter vector containing access to object body.
    * @throws	Exception	get MIME type failure
    */
    public String getMimeType(DKPidXDOJDBC pidPV, PLobDataJDBC lobDataV) throws RemoteException, Exception
	{
       return (_imp.getMimeType(pidPV, lobDataV)) ;
	} 
   
    /*
     * finalize
     */
     protected void finalize() throws Throwable {
		// The references are cleared before super.finalize() runs, so this object no longer holds
		// the datastore or its extension.
		_ds     = null;			// remote data store
		_dsJDBC = null ;        // JDBC data store
		_imp    = null ;        // JDBC lob implementation object
   	    super.finalize() ;
     }
  
	private static final String copyright =
		"\n\n" +
		"Licensed Materials - Property of IBM\n" +
		"IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
		"(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\n" +
		"US Government Users Restricted Rights - Use, duplication or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n" ;
   
       

    // default remote data store
   private DKRemoteDatastoreImpJDBC _ds = null ;
   // JDBC data store 
   private DKDatastoreJDBC _dsJDBC = null ;
    // lob object access implementation
   private PLobImpJDBC _imp = null ;  
   // imp remote name
   private String _extName = "PRemoteLobImpJDBC" ;
 }
