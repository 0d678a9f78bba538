package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKCC2MimeFed;
import com.ibm.mm.sdk.common.DKConstantFed;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessageIdFed;
import com.ibm.mm.sdk.common.DKMime2AppFed;
import com.ibm.mm.sdk.internal.PMimeMgmtFed;
import com.ibm.mm.sdk.server.DKDatastoreFed;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Vector;

/**
 * Class ${PRemoteMimeMgmtImpFed} is the implementation object for the RMI-based
 * server-side MimeMgmt remote object.
 */
public class PRemoteMimeMgmtImpFed extends UnicastRemoteObject implements Remote,
				PRemoteMimeMgmtExtFed, DKConstantFed, DKMessageIdFed {
					
	/**
	 * ${PRemoteMimeMgmtImpFed} constructor declared to throw exception.
	 */
	public PRemoteMimeMgmtImpFed() throws RemoteException, DKException, Exception {
		// The field initializer already gives this same value, so both places must change together
		// to change the default name. The name is that of the Ext interface, not of this class.
		_extName = "PRemoteMimeMgmtExtFed" ;
		System.out.println("------- remote " + _extName + " is created -----------");
		// Until setDatastore runs, _serverMimeMgmt is null and every MIME call below fails with a
		// NullPointerException.
		_ds = null;
	}

	/**
	 * ${getName} gets the logical name of the remote extension.
	 * @return java.lang.String logical name of the remote extension.
	 */
	public String getName() throws RemoteException {
		// Unlike the lob classes, getName and setName here declare only RemoteException.
		return _extName ;
	}

	/**
	 * ${setName} sets the logical name of the remote extension.
	 */
	public void setName(String extName) throws RemoteException {
		_extName = extName ;
	}
	
	/**
	 *  ${setDatastore} stores the reference to the remote thin datastore object.
	 *  @param ds	remote datastore to use to get actual DKDatastoreFed
     *  @exception com.ibm.mm.sdk.common.DKException server-side failure
	 */
	public void setDatastore(dkRemoteDatastore ds) 
								throws DKException, RemoteException, Exception
	{
		// The argument must be a DKRemoteDatastoreImpFed, or this cast throws ClassCastException.
		// _dsFed and _serverMimeMgmt are derived from _ds, so this order must stay.
		_ds = (DKRemoteDatastoreImpFed)ds ;
		_dsFed = (DKDatastoreFed)_ds.get_Datastore() ;
		// All methods below pass straight to the extension registered as "PMimeMgmtFed" and return
		// its results unchanged; nothing is checked or copied here.
		_serverMimeMgmt = (PMimeMgmtFed)_dsFed.getExtension("PMimeMgmtFed") ;
	}

	/**
	 * ${getDatastore} provides access to the thin remote datastore from this object.
	 * @return dkRemoteDatastore remote datastore
	 */
	public dkRemoteDatastore getDatastore() throws DKException, RemoteException, Exception {
		return _ds ;
	}
	
	/**
	 * ${retrieveMime2Apps}
     * @return Vector of DKMime2AppFed
     * @exception Exception various - DKException
     * @see com.ibm.mm.sdk.common.DKException
	 */	
  	public Vector retrieveMime2Apps() 
                   throws RemoteException, DKException, Exception
  	{
  		// The implementation's Vector is returned as is; this class does not filter or wrap its
  		// entries.
  		return _serverMimeMgmt.retrieveMime2Apps() ;
  	}

	/**
	 * ${retrieveMime2App}
     * @param mimeType 
     * @return DKMime2AppFed
     * @exception Exception various - DKException
     * @see com.ibm.mm.sdk.common.DKException
	 */
  	public DKMime2AppFed retrieveMime2App(String mimeType)
		throws RemoteException, DKException, Exception
	{
  		// mimeType is passed through as given, so null or unknown types are left to the
  		// implementation.
  		return _serverMimeMgmt.retrieveMime2App(mimeType) ;
  	}
  	
	/**
	 * ${addMime2App}
     * @param conv 
     * @exception Exception various - DKException
     * @see com.ibm.mm.sdk.common.DKException
	 */  	
 	public void addMime2App(DKMime2AppFed conv)
 		throws RemoteException, DKException, Exception
 	{
 		_serverMimeMgmt.addMime2App(conv) ;
 	}

	/**
	 * ${removeMime2App}
     * @param mimeType 
     * @exception Exception various - DKException
     * @see com.ibm.mm.sdk.common.DKException
	 */  	
 	public void removeMime2App(String mimeType) 	
 		throws RemoteException, DKException, Exception
 	{
 	
 		_serverMimeMgmt.removeMime2App(mimeType) ;
 	}

	/**
	 * ${removeAllMime2Apps}
     * @exception Exception various - DKException
     * @see com.ibm.mm.sdk.common.DKException
	 */  	
  	public void removeAllMime2Apps() 
  		throws RemoteException, DKException, Exception
  	{
  		// This removes all entries in one delegated call, with no per-entry check here.
  		_serverMimeMgmt.removeAllMime2Apps() ;
  	}

	/**
	 * ${updateMime2App}
     * @param conv 
     * @exception Exception various - DKException
     * @see com.ibm.mm.sdk.common.DKException
	 */  	
  	public void updateMime2App(DKMime2AppFed conv) 
  		throws RemoteException, DKException, Exception
  	{
  		_serverMimeMgmt.updateMime2App(conv) ;
   	}

	/**
	 * ${retrieveCC2Mimes}
     * @return Vector of DKCC2MimeFed
     * @exception Exception various - DKException
     * @see com.ibm.mm.sdk.common.DKException
	 */ 
  	public Vector retrieveCC2Mimes() throws RemoteException, DKException, Exception
  	{
  		return _serverMimeMgmt.retrieveCC2Mimes() ;
  	}

	/**
	 * ${retrieveCC2Mime}
     * @param key 
     * @return DKCC2MimeFed
     * @exception Exception various - DKException
     * @see com.ibm.mm.sdk.common.DKException
	 */    	
	public DKCC2MimeFed retrieveCC2Mime(String key)
		throws RemoteException, DKException, Exception
	{
		// The key is passed through as given; a missing key is left to the implementation.
		return _serverMimeMgmt.retrieveCC2Mime(key) ;
	}

	/**
	 * ${addCC2Mime}
     * @param key 
     * @param mime 
     * @exception Exception various - DKException
     * @see com.ibm.mm.sdk.common.DKException
	 */    	
 	public void addCC2Mime(String key, DKCC2MimeFed mime) 
	   throws RemoteException, DKException, Exception
	{
 		_serverMimeMgmt.addCC2Mime(key, mime) ;
	}

	/**
	 * ${removeCC2Mime} 
     * @param key 
     * @exception Exception various - DKException
     * @see com.ibm.mm.sdk.common.DKException
	 */    	
 	public void removeCC2Mime(String key) 
 		throws RemoteException, DKException, Exception
 	{
 		 _serverMimeMgmt.removeCC2Mime(key) ;
 	}

	/**
	 * ${removeAllCC2Mimes} 
     * @exception Exception various - DKException
     * @see com.ibm.mm.sdk.common.DKException
	 */    	
 	public void removeAllCC2Mimes() 
                          throws RemoteException, DKException, Exception
 	{
 		_serverMimeMgmt.removeAllCC2Mimes() ;
 	}

	/**
	 * ${updateCC2Mime}
     * @param key 
     * @param mime 
     * @exception Exception various - DKException
     * @see com.ibm.mm.sdk.common.DKException
	 */    	
 	public void updateCC2Mime(String key, DKCC2MimeFed mime) 
 		throws RemoteException, DKException, Exception
 	{
 		_serverMimeMgmt.updateCC2Mime(key, mime) ;
 	}

	/**
	 * ${getMimeTypes}  
     * @return Vector of MIME types
     * @exception Exception various - DKException
     * @see com.ibm.mm.sdk.common.DKException
	 */    	
 	public Vector getMimeTypes() throws RemoteException, DKException, Exception
 	{
 		return _serverMimeMgmt.getMimeTypes() ;
 	}

   	/**
   	 * _ds is kept for getDatastore, and _dsFed serves only as the source of _serverMimeMgmt.
   	 */
   	private DKRemoteDatastoreImpFed _ds = null ;
	private DKDatastoreFed _dsFed = null ;
	private PMimeMgmtFed _serverMimeMgmt = null ;

	// logical name
	private String _extName = "PRemoteMimeMgmtExtFed" ;

  	private static final String copyright =
  		"\n\n" +
  		"Licensed Materials - Property of IBM\n" +
  		"IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
  		"(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\n" +
  		"US Government Users Restricted Rights - Use, duplication or\n" +
  		"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n" ;
	}
