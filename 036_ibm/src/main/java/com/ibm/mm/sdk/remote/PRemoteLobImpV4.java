package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKPidXDOV4;
import com.ibm.mm.sdk.internal.PApiParmV4;
import com.ibm.mm.sdk.internal.PLobDataV4;
import com.ibm.mm.sdk.server.DKDatastoreV4;
import com.ibm.mm.sdk.server.PLobImpV4;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Hashtable;

/**
 * The ${PRemoteLobImpV4} is the remote lob extension object for the V4 datastore.
 */
public class PRemoteLobImpV4 extends UnicastRemoteObject implements PRemoteLobExtV4 {
	
	/**
	 * ${PRemoteLobImpV4} constructor declared to throw exception.
	 */
	public PRemoteLobImpV4() throws DKException, RemoteException, Exception {
		// _extName already holds its default "PRemoteLobImpV4" from the field initializer when
		// this prints.
		System.out.println("------- remote " + _extName + " is created -----------");
		// The object is detached until setDatastore runs; before that _imp is null and every
		// delegating method fails.
		_ds = null;
	}

	/**
	 * ${getName} gets the logical name of the remote thin lob object.
	 * @return java.lang.String logical name of the remote extension
	 * @throws	Exception	get name failure
	 */
	public String getName() throws RemoteException, Exception {
		return _extName ;
	}

	/**
	 * ${setName} sets the logical name of the remote extension exposing added Blob/Clob processing.
	 * @throws	Exception	set name failure
	 */
	public void setName(String extName) throws RemoteException, Exception {
		_extName = extName ;
	}
	
	
	/**
	 *  ${setDatastore} stores the reference to the remote thin datastore object.
	 *  @param ds    remote datastore
     *  @exception com.ibm.mm.sdk.common.DKException server-side failure
	*/
	public void setDatastore(dkRemoteDatastore ds) throws DKException, RemoteException, Exception
	{
		// The argument must be a DKRemoteDatastoreImpV4, or this cast throws ClassCastException.
		// _dsV4 and _imp are derived from _ds, so this order must stay.
		_ds 	= (DKRemoteDatastoreImpV4)ds ;	// cast as native object
		_dsV4 = (DKDatastoreV4)_ds.get_Datastore();	// get the data store object
		// The extension name "PLobImpV4" must match its registration on the V4 datastore.
		_imp 	= (PLobImpV4)(_dsV4.getExtension("PLobImpV4")) ;
	}
	
	/**
	 * ${getDatastore} provides access to the thin remote datastore from this object.
	 * @return com.ibm.mm.sdk.common.dkRemoteDatastore remote datastore
	 * @throws	Exception	get datastore failure
	 */
	public dkRemoteDatastore getDatastore() throws DKException, RemoteException, Exception {
		return _ds ;
	}

   
   /**
    * [native] ${add} loads object from client's request into the content server.
	* @param pidPV identifying the object, returned in the result table
	* @param pap containing calling parameters
	* @param lobDataV holding access to the data to carry into the server
	* @return java.util.Hashtable containing the DKPidXDOV4
	* @throws	Exception	add failure
	*/
    public Hashtable add(DKPidXDOV4 pidPV, PApiParmV4 pap, PLobDataV4 lobDataV)
	   											throws DKException, RemoteException, Exception
	{	
	    Hashtable ht 	= new Hashtable(4) ;
		
		// pap carries the calling parameters. Only pidPV is returned, under "DKPidXDOV4".
		_imp.add(pidPV, pap, lobDataV) ;
						
		ht.put("DKPidXDOV4", pidPV) ;
		return (ht) ;		
	}	

	/**
	 *  [native] ${retrieve} retrieves object content from the remote
	 *  content server as requested.
	 *  @param pidPV identifying the object
	 *  @param pap   calling parameters
	 *  @param lobDataV to hold the lob data
	 *  @return Hashtable containing the PApiParmV4 and PLobDataV4 returned from server to client
	 *  @exception com.ibm.mm.sdk.common.DKException server-side failure
     */
     public Hashtable retrieve(DKPidXDOV4 pidPV, PApiParmV4 pap, PLobDataV4 lobDataV)
	   											throws DKException, RemoteException, Exception
	{
	    Hashtable ht 	= new Hashtable(4) ;	
	   
		// Both pap and lobDataV are returned after the call, so the caller gets back whatever
		// retrieve set in either of them.
		_imp.retrieve(pidPV, pap, lobDataV) ;
					
		// The keys are the class names "PApiParmV4" and "PLobDataV4", and the caller reads the
		// entries by these strings.
		ht.put("PApiParmV4", pap) ;		
		ht.put("PLobDataV4", lobDataV) ;
		return (ht) ;		
	}
	
	   
	 /**
	  *  ${del} deletes the content of an object from the remote content server.
	  *  @param flush  the flush flag
	  *  @param pidPV identifying document to remove content from.
	  *  @param pap parms for delete
	  *  @param lobDataV lob data of the object
	  *  @exception com.ibm.mm.sdk.common.DKException server-side failure
      */
      public void del(boolean flush, DKPidXDOV4 pidPV, PApiParmV4 pap, PLobDataV4 lobDataV) 
					 							 throws DKException, RemoteException, Exception
	 {	 	
		 _imp.del(flush, pidPV, pap, lobDataV) ;
	 }
	 
  
	 /**
	  *  ${update} all content in the remote server.
	  *  @param pidPV identifying object to be updated
	  *  @param pap containing parms for update instruction
	  *  @param lobDataV containing the lob data
	  *  @exception com.ibm.mm.sdk.common.DKException server-side failure
      */
     public void update(DKPidXDOV4 pidPV, PApiParmV4 pap, PLobDataV4 lobDataV) 
					 				 throws DKException, RemoteException, Exception
     {	   	
	     _imp.update(pidPV, pap, lobDataV) ;
     }	
    	
    /**
    * <br> [native] ${mimeType} for associated object
    * @param pap  parm for call
    * @throws	Exception	MIME type failure
    */
    public String mimeType(PApiParmV4 pap) throws DKException, RemoteException, Exception
	{
        // Only pap is passed here; no pidPV or lobDataV is involved.
        return (_imp.mimeType( pap)) ;
	}
	
	/**
	* [native] ${getCreatedTimestamp} for object
    * @param pidPV 
    * @param pap  parm for call
	* @param lobDataV  data holding
    * @throws	Exception	get timestamp failure
	*/
	public String getCreatedTimestamp(DKPidXDOV4 pidPV, PApiParmV4 pap, PLobDataV4 lobDataV) 
														throws DKException, RemoteException, Exception
	{
			// The timestamp goes back as the String the implementation returns, with no conversion
			// here.
			return  _imp.getCreatedTimestamp(pidPV, pap, lobDataV) ;
	}
	
	/**
	* [thin] ${getUpdatedTimestamp} for object
    * @param pidPV 
    * @param pap  parm for call
	* @param lobDataV  data holding
    * @throws	Exception	get timestamp failure
	*/
	public String getUpdatedTimestamp(DKPidXDOV4 pidPV, PApiParmV4 pap, PLobDataV4 lobDataV) 
														throws DKException, RemoteException, Exception
	{
			return _imp.getUpdatedTimestamp(pidPV, pap, lobDataV) ;
	}

	/**
	* [thin] ${getSize} for associated object / collection type
    * @param pidPV 
    * @param pap  parm for call
	* @param lobDataV  data holding
    * @throws	Exception	get size failure
	*/
	public Hashtable getSize(DKPidXDOV4 pidPV, PApiParmV4 pap, PLobDataV4 lobDataV)
														throws DKException, RemoteException, Exception
	{
		// The size goes back boxed as an Integer under "size", along with pap and lobDataV. These
		// three entries fit within the initial capacity of 4.
		int size = _imp.getSize(pidPV, pap, lobDataV) ;
		Hashtable ht = new Hashtable(4);	// for integer
		ht.put("size", new Integer(size)) ;
		ht.put("PApiParmV4", pap) ;
		ht.put("PLobDataV4", lobDataV) ;
						
		return (ht);		
	}

	/**
	* [thin] ${getItemAffiliatedTOC} for associated object / collection type
    * @param pidPV 
    * @param pap  parm for call
	* @param lobDataV  data holding
    * @throws	Exception	get TOC failure
	*/
	public Hashtable getItemAffiliatedTOC(DKPidXDOV4 pidPV, PApiParmV4 pap, PLobDataV4 lobDataV)
														throws DKException, RemoteException, Exception
	{
		// The caller receives the outcome through pap and lobDataV in the table built below.
		_imp.getItemAffiliatedTOC(pidPV, pap, lobDataV) ;
		Hashtable ht = new Hashtable(4);
		ht.put("PApiParmV4", pap) ;
		ht.put("PLobDataV4", lobDataV) ;
		return (ht);		
	}

	/**
	* [thin] ${changeStorage} for associated object
    * @param pidPV 
    * @param pap  parm for call
    * @throws	Exception	change storage failure
	*/
	public void changeStorage(DKPidXDOV4 pidPV, PApiParmV4 pap) 
														throws DKException, RemoteException, Exception
	{
			// No result is returned to the caller.
			_imp.changeStorage(pidPV, pap) ;
	}

   
    /*
     * finalize
     */
     protected void finalize() throws Throwable {
		_ds    = null;			// remote data store
		_dsV4 = null ;      // v4 data store
		_imp   = null ;     // V4 lob implementation object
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
   private DKRemoteDatastoreImpV4 _ds = null ;
   
   // V4 data store
   private DKDatastoreV4 _dsV4 = null ;
   
    // lob object access implementation
   private PLobImpV4 _imp = null ;
   
   // imp remote name
   private String _extName = "PRemoteLobImpV4" ;
 }
