package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKBlobOD;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKPidXDOOD;
import com.ibm.mm.sdk.internal.PLobDataOD;
import com.ibm.mm.sdk.internal.PUtilOD;
import com.ibm.mm.sdk.server.DKDatastoreOD;
import com.ibm.mm.sdk.server.PLobImpOD;

import java.io.File;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Hashtable;

/**
 * Class ${PRemoteLobImpOD} is the underlying implementation of an extension (interface ${PRemoteLobExtOD}) remote object to support Object Server Blob/Clob access from an RMI-based client.
 */
public class PRemoteLobImpOD extends UnicastRemoteObject implements PRemoteLobExtOD {
	
	/**
	 * ${PRemoteLobImpOD} constructor declared to throw exception.
	 * @throws	Exception	create failure.
	 */
	public PRemoteLobImpOD() throws DKException, RemoteException, Exception {
		// No field initializer gives _extName a value in this class, so it is set here before the
		// message is printed. Without it the message would show "null".
		_extName = "PRemoteLobImpOD" ;
		System.out.println("------- remote " + _extName + " is created -----------");
		_ds = null;
		// Tracing runs only while PUtilOD.traceOn is set. The static block sets up tracing when
		// the class loads, which is always before any constructor runs.
		if (PUtilOD.traceOn)PUtilOD.traceln("###constructor remote.PRemoteLobImpOD()###");
	}

	/**
	 * ${getName} gets the logical name of the remote thin lob object
	 * @return java.lang.String logical name of the remote extension
	 * @throws	Exception	get name failure
	 */
	public String getName() throws RemoteException, Exception {
		if (PUtilOD.traceOn)PUtilOD.traceln("##In remote.PRemoteLobImpOD.getName()##..._extName=><=");		
		return _extName ;
	}

	/**
	 * ${setName} sets the logical name of the remote extension exposing added Blob/Clob processing
	 * @throws	Exception	set name failure
	 */
	public void setName(String extName) throws RemoteException, Exception {
		if (PUtilOD.traceOn)PUtilOD.traceln("##in remote.PRemoteLobImpOD.setName(extName="+extName+")##");
		_extName = extName ;
	}
	
	
	/**
	 * ${setEntityId} stores the server's entityId value, passed to the implementation class on retrieve.
	 * @throws	Exception	set entity id failure
	 */
	public void setEntityId(long entityId) throws RemoteException, Exception {
		if (PUtilOD.traceOn)PUtilOD.traceln("##in remote.PRemoteLobImpOD.setEntityId(entityId="+entityId+")##");
		// The id is only stored here and reaches the implementation on the next retrieve. Until
		// this is called, the value passed is 0.
		_entityid = entityId ;
	}
	
		
	/**
	 *  ${setDatastore} stores the reference to the remote thin datastore object.
	 *  @param ds the remote datastore object (ds)
	 *  @exception com.ibm.mm.sdk.common.DKException server-side failure
     */
	public void setDatastore(dkRemoteDatastore ds) throws DKException, RemoteException, Exception
	{
        if (PUtilOD.traceOn)PUtilOD.traceln("##in remote.PRemoteLobImpOD.setDatastore(ds="+ds+")##");	    
		// The argument must be a DKRemoteDatastoreImpOD, or this cast throws ClassCastException.
		// _dsod and _imp are derived from _ds, so this order must stay.
		_ds 		= (DKRemoteDatastoreImpOD)ds ;
		_dsod 		= (DKDatastoreOD)_ds.get_Datastore() ;			// get the data store object
		// All content calls below go to the extension registered as "PLobImpOD". Until this line
		// runs, _imp is null and those calls fail.
		_imp 		= (PLobImpOD)(_dsod.getExtension("PLobImpOD")) ;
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
    * ${add} loads object from client's request into the content server.
	* @param pidPV	   parameter vector containing (DKPidXDOOD) to update with results
	* @param lobDataV  parameter vector containing data from client
	* @return java.util.Hashtable parameter value hash table containing pidPV updated with results
	* @throws	Exception	add failure
	*/
    public Hashtable add(DKPidXDOOD pidPV, PLobDataOD lobDataV)
	   											throws DKException, RemoteException, Exception
	{	
        if (PUtilOD.traceOn){PUtilOD.traceEntry("##remote.PRemoteLobImpOD.add(pidPV,lobDataV)##");
	    	PUtilOD.traceln("  pidPV="+pidPV+", lobDataV="+lobDataV);
        }
		
		Hashtable ht 	= new Hashtable(4) ;
		// add works on pidPV, which is then returned under the key "DKPidXDOOD" so the caller
		// receives it with the results.
		_imp.add(pidPV, lobDataV) ;
		ht.put("DKPidXDOOD", pidPV) ;		
		
	    if (PUtilOD.traceOn)PUtilOD.traceExit("##remote.PRemoteLobImpOD.add()##..._objectList="+ht);
	    
	    return (ht) ;		
  	}	
  	
	/**
    * ${add} loads object from an extension object into the content server.
	* @param pidPV      parameter vector containing (DKPidXDOOD) to update with results
	* @param ext        extension object supplying the data
	* @return java.util.Hashtable parameter value hash table containing pidPV updated with results
	* @throws	Exception	add failure
    */
    public Hashtable add(DKPidXDOOD pidPV, Object ext)
	   											throws DKException, RemoteException, Exception
	{	
        if (PUtilOD.traceOn){PUtilOD.traceEntry("##remote.PRemoteLobImpOD.add(pidPV,ext)##");
	    	PUtilOD.traceln("  pidPV="+pidPV+", ext="+ext);
	    }
		
		// This builds the same one-entry result as the lobDataV form: pidPV under "DKPidXDOOD".
		Hashtable ht 	= new Hashtable(4) ;
		_imp.add(pidPV, ext) ;
		ht.put("DKPidXDOOD", pidPV) ;
				
	    if (PUtilOD.traceOn)PUtilOD.traceExit("##remote.PRemoteLobImpOD.add(pidPV,ext)##..._objectList="+ht);    	    
    	return (ht) ;		
	}	
	
	/**
	 * ${retrieve} retrieves object from the object server for communication to the client based object.
	 * @param pidPV	    parameter vector with (DKPidXDOOD) access to Document being retrieved
	 * @param lobDataV  parameter vector with (PLobDataOD) access to content being retrieved
	 * @param blobOD	extension object to hold the results of get
	 * @return java.util.Hashtable hashtable containing the PLobDataOD
	 * @throws	Exception	retrieve failure
     */
     public Hashtable retrieve(DKPidXDOOD pidPV, PLobDataOD lobDataV, DKBlobOD blobOD)
	   											throws DKException, RemoteException, Exception
    {
        if (PUtilOD.traceOn){PUtilOD.traceEntry("##remote.PRemoteLobImpOD.retrieve(pidPV,lobDataV,blobOD)##");
	    	PUtilOD.traceln("  pidPV="+pidPV+", lobDataV="+lobDataV+", blobOD="+blobOD);
	    }
	    
        Hashtable ht 	= new Hashtable(4) ;		
		// The stored entity id is pushed to the implementation before each retrieve, so the value
		// from the latest setEntityId applies. Moving this after the retrieve call would not apply
		// it to this retrieve.
		_imp.setEntityId(_entityid);	// pass along the entity id
		
		// blobOD receives the results of the get. Only lobDataV goes back in the table, under
		// "PLobDataOD".
		_imp.retrieve(pidPV, lobDataV, blobOD) ;									
		ht.put("PLobDataOD", lobDataV) ;
		
		if (PUtilOD.traceOn)PUtilOD.traceExit("##remote.PRemoteLobImpOD.retrieve(pidPV,lobDataV,blobOD)##.._objectList="+ht);
		return (ht) ;		
	}
  
    /**
     * ${del} deletes an object from the content server
     * @param flush     the flush flag
     * @param pidPV		DKPidXDOOD identifying object to be removed 
     * @param lobDataV  PLobDataOD holding access information to the object
     * @param blobOD    BlobOD object
     * @throws	Exception	delete failure
     */
     public void del(boolean flush, DKPidXDOOD pidPV, PLobDataOD lobDataV, DKBlobOD blobOD)
					 														throws DKException, RemoteException, Exception
     {	   
	    if (PUtilOD.traceOn){PUtilOD.traceEntry("##in remote.PRemoteLobImpOD.del(flush,pidPV,lobDataV,blobOD)##");
	        PUtilOD.traceln("  flush="+flush+", pidPV="+pidPV+", lobDataV="+lobDataV+", blobOD="+blobOD);
	    }
		// No result table is built here; flush is passed to the implementation unchanged.
		_imp.del(flush, pidPV, lobDataV, blobOD) ;
	    if (PUtilOD.traceOn)PUtilOD.traceExit("##in remote.PRemoteLobImpOD.del(flush,pidPV,lobDataV,blobOD)##");
     }
		 
     /**
      * ${del} deletes an object from the object store using an extension object.
      * @param flush     the flush flag
      * @param pidPV		DKPidXDOOD identifying object to be removed
      * @param ext		extension object
      * @param blobOD    BlobOD object
      * @throws	Exception	delete failure
      */
      public void del(boolean flush, DKPidXDOOD pidPV, Object ext, DKBlobOD blobOD)
					 														throws DKException, RemoteException, Exception
	 {
	
	    if (PUtilOD.traceOn){PUtilOD.traceEntry("##in remote.PRemoteLobImpOD.del(flush,pidPV,extension,blobOD)##");
	        PUtilOD.traceln("  flush="+flush+", pidPV="+pidPV+", extension="+ext+", blobOD="+blobOD);
		}  
		
	    // This works like the lobDataV form, but with an extension object in its place.
	    _imp.del(flush, pidPV, ext, blobOD) ;
	    if (PUtilOD.traceOn)PUtilOD.traceExit("##in remote.PRemoteLobImpOD.del(flush,pidPV,extension,blobOD)##");
	 }
	 
	 
	 /**
	  * ${update} manages Content updates stemming from the client's request
	  * 
	  * @param pidPV	DKPidXDOOD identifying object to be updated
	  * @param lobDataV PLobDataOD holding access information to the object
	  * @throws	Exception	update failure
	  */
	 public void update(DKPidXDOOD pidPV, PLobDataOD lobDataV)
	   											throws DKException, RemoteException, Exception
     {	   
        if (PUtilOD.traceOn){PUtilOD.traceEntry("##in remote.PRemoteLobImpOD.update(pidPV,lobDataV)##");
    	    PUtilOD.traceln("  pidPV="+pidPV+", lobDataV="+lobDataV);
    	}
	 
        _imp.update(pidPV, lobDataV) ;
         
    	if (PUtilOD.traceOn)PUtilOD.traceExit("##in remote.PRemoteLobImpOD.update(pidPV,lobDataV)##");
	}		
	 
	/**
	 * ${update} manages Content updates stemming from the client's request
	 * 
	 * @param pidPV	DKPidXDOOD identifying object to be updated
	 * @param ext   extension object holding the content
	 * @throws	Exception	update failure
	 */
	public void update(DKPidXDOOD pidPV, Object ext) throws DKException, RemoteException, Exception
    {	   
        if (PUtilOD.traceOn){PUtilOD.traceEntry("##in remote.PRemoteLobImpOD.update(pidPV,extension)##");
	    	PUtilOD.traceln("  pidPV="+pidPV+", extension="+ext);
        }
	   
	    _imp.update(pidPV, ext) ;
	    
        if (PUtilOD.traceOn)PUtilOD.traceExit("##in remote.PRemoteLobImpOD.update(pidPV,extension)##");
    }
    
    /**
     * ${mimeType} returns the MIME type reported by the lob implementation.
     * @throws	Exception	MIME type failure
     */
	 public String mimeType() throws DKException, RemoteException, Exception {   
	    if (PUtilOD.traceOn)PUtilOD.traceEntry("##remote.PRemoteLobImpOD.mimeType()##");
	    String mType = null;
	    // Unlike the other calls, this takes no object arguments, and the result is passed through
	    // unchanged.
	    mType =_imp.mimeType();	    
	    if (PUtilOD.traceOn)PUtilOD.traceExit("##remote.PRemoteLobImpOD.mimeType()##...mType=>"+mType+"<=");
		
		return mType;		
	 }      	    
		
	/**
	 * ${getSize}
	 * Gets size of supplied object's part
	 * @param pidPV		DKPidXDOOD identifying the object
	 * @param lobDataV  PLobDataOD holding access information to the object
	 * @return java.util.Hashtable containing size and the PLobDataOD
	 * @throws	Exception	get size failure
	 */	
	public Hashtable getSize(DKPidXDOOD pidPV, PLobDataOD lobDataV)
														throws DKException, RemoteException, Exception
	{
        if (PUtilOD.traceOn){PUtilOD.traceEntry("##remote.PRemoteLobImpOD.getSize(pidPV,lobDataV)##");
    	    PUtilOD.traceln("  pidPV="+pidPV+", lobDataV="+lobDataV);
        }
	   
		// The size is an int; it goes back boxed under "size", together with lobDataV under
		// "PLobDataOD".
		int size = _imp.getSize(pidPV, lobDataV) ;
		Hashtable ht = new Hashtable(4);	// for integer 
		ht.put("size", new Integer(size)) ;
		ht.put("PLobDataOD", lobDataV) ;
		
	    if (PUtilOD.traceOn){PUtilOD.traceExit("##remote.PRemoteLobImpOD.getSize(pidPV,lobDataV)##..._objectList="+ht);
	    }
	    
	    return (ht);		
	}
	
    
    /**
     * finalize clears the references held by this object.
     */
    protected void finalize() throws Throwable {
		// The references are dropped before super.finalize() runs.
		_ds     = null;			// remote data store
		_dsod = null ;          // OD data store
		_imp    = null ;		// associated PLobImpOD
   	    super.finalize() ;
    }
    
     private static final String copyright =
		"\n\n" +
		"Licensed Materials - Property of IBM\n" +
		"IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
		"(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\n" +
		"US Government Users Restricted Rights - Use, duplication or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n" ;

	static{
        // This runs once when the class loads, so tracing is ready before the constructor's first
        // trace call.
        PUtilOD.traceInit(File.separator,File.separator,File.separator);
    }
    
    // default remote data store
    private DKRemoteDatastoreImpOD _ds = null ;
    
    // dkdatastoreod instantiation
    private DKDatastoreOD _dsod = null;
    
    // lob object access implementation
    private PLobImpOD _imp = null ;                     
    
    // holds server's name
    private String _extName ;
    
    // source object's entity id
    private long _entityid = 0;
    
 }
