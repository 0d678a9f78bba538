/*
 * Exposes large-object operations over Java RMI by forwarding each call to a PLobImpDL extension
 * taken from the server-side datastore. setDatastore must run before any forwarding method,
 * because it is the only place that sets _imp, and until then those calls throw
 * NullPointerException. Void operations simply delegate. Operations whose wrapped call can fill in
 * its arguments return a Hashtable that carries the result value and those argument objects back
 * to the remote caller.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKPidXDODL;
import com.ibm.mm.sdk.common.DKSearchEngineInfoDL;
import com.ibm.mm.sdk.internal.PApiParmDL;
import com.ibm.mm.sdk.internal.PLobDataDL;
import com.ibm.mm.sdk.server.DKDatastoreDL;
import com.ibm.mm.sdk.server.PLobImpDL;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Hashtable;

public class PRemoteLobImpDL extends UnicastRemoteObject
		   implements PRemoteLobExtDL
{	
	/**
	 * Remote datastore handed in through setDatastore; stays null until then and is returned
	 * unchanged by getDatastore.
	 */
	private DKRemoteDatastoreImpDL  _ds;
	/**
	 * Local datastore behind _ds, kept only as the source of the extension lookup.
	 */
	private DKDatastoreDL           _dsdl    = null;
	/**
	 * Extension that does the real work for every forwarding method.
	 */
	private PLobImpDL	        _imp     = null;
	/**
	 * Label printed by the constructor and returned by getName; setName replaces it.
	 */
	private String                  _extName = "PRemoteLobImpDL";

	/**
	 * The UnicastRemoteObject super constructor exports this object, so it can take remote calls
	 * before setDatastore has wired in the extension.
	 */
	public PRemoteLobImpDL() throws DKException, RemoteException, Exception 
	{
		super();
		System.out.println("------- remote " + _extName + " is created -----------");
		_ds = null;
	}

	public Hashtable add(
		DKPidXDODL pid, 
		PApiParmDL pp, 
		DKSearchEngineInfoDL qInfo, 
		PLobDataDL pLob
	) 
		throws DKException, RemoteException, Exception
	{
		// The table returns only the pid, which the wrapped add may have filled in; pp and pLob
		// are not sent back.
		Hashtable hash = new Hashtable(4);
		
		// call lob extension's wrapped add
		_imp.add(pid,pp,qInfo,pLob);
		
		// add out data to hashtable
		hash.put("DKPidXDODL", pid);
		
		return hash;
	}

	public void changeStorage(DKPidXDODL pid, PApiParmDL pp) 
		throws DKException, RemoteException, Exception {
		_imp.changeStorage(pid, pp);
	}

	public String contentType(PApiParmDL pp) 
		throws DKException, RemoteException, Exception {
		return _imp.contentType(pp);
	}

	public void del(
		boolean isDeleted, 
		DKPidXDODL pid, 
		PApiParmDL pp, 
		PLobDataDL pLob, 
		DKSearchEngineInfoDL qInfo
	) 
		throws DKException, RemoteException, Exception
	{
		_imp.del(isDeleted, pid, pp, pLob, qInfo );
	}
	
	public String getCreatedTimestamp(DKPidXDODL pid,
	                                  PApiParmDL pp,
									  PLobDataDL pLob )
		throws DKException, RemoteException, Exception
	{
		return _imp.getCreatedTimestamp(pid, pp, pLob);
	}
	
	public dkRemoteDatastore getDatastore() throws DKException, RemoteException, Exception {
		return _ds;
	}
	
	public Hashtable getItemAffiliatedTOC(
		DKPidXDODL pid, 
		PApiParmDL pp, 
		PLobDataDL pLob
	)
		throws DKException, RemoteException, Exception
	{
		// call wrapped
		_imp.getItemAffiliatedTOC(pid, pp, pLob);
		
		// add data to hash
		Hashtable hash = new Hashtable(4);
		// Keys are the simple class names of the argument types, the same convention the other
		// returning methods use.
		hash.put("PApiParmDL", pp);
		hash.put("PLobDataDL", pLob);
		
		return hash;
	}

	public String getName() throws RemoteException, Exception {
		return _extName;
	}
	
	public Hashtable getSize(
		DKPidXDODL pid, //input 
		PApiParmDL pp,
		PLobDataDL pLob
	) 
		throws DKException, RemoteException, Exception
	{
		int iSize;
		iSize = _imp.getSize(pid, pp, pLob);
		
		// add out data items to hash
		Hashtable hash = new Hashtable(4);
		// The int result is boxed so it can be stored in the table, alongside the two argument
		// objects.
		hash.put("size", new Integer(iSize));
		hash.put("PApiParmDL", pp);
		hash.put("PLobDataDL", pLob);
		
		return hash;
	}

	public String getUpdatedTimestamp(DKPidXDODL pid,
	                                  PApiParmDL pp,
									  PLobDataDL pLob )
		throws DKException, RemoteException, Exception
	{
		return _imp.getUpdatedTimestamp(pid, pp, pLob);
	}	
	
	public Hashtable isIndexedObject(
		DKPidXDODL pid,
		PApiParmDL pp,
		PLobDataDL pLob,
		DKSearchEngineInfoDL qInfo
	)
		throws DKException, RemoteException, Exception
	{
		boolean inFlag;		
		inFlag = _imp.isIndexedObject(pid,pp,pLob,qInfo);
		
		// add out data items to hash
		Hashtable hash = new Hashtable(4);
		// Unlike the argument entries, the boolean result goes under its own key, qIndex.
		hash.put("qIndex", new Boolean(inFlag));
		hash.put("DKSearchEngineInfoDL", qInfo);
		hash.put("PLobDataDL", pLob);
		
		return hash;
	}
	
	public String mimeType(PApiParmDL pp) 
		throws DKException, RemoteException, Exception {
		return _imp.mimeType(pp);	
	}

	public Hashtable queryMediaObject(
		DKPidXDODL pid, 
		PApiParmDL pp, 
		PLobDataDL pLob
	) 
		throws DKException, RemoteException, Exception
	{
		boolean inFlag;
		
		// call wrapped
		inFlag = _imp.queryMediaObject(pid, pp, pLob);
		
		// add out data items to hash
		Hashtable hash = new Hashtable(4);
		// Same layout as isIndexedObject, but the result key is qMedia and pp is returned instead
		// of qInfo.
		hash.put("qMedia", new Boolean(inFlag));
		hash.put("PApiParmDL", pp);
		hash.put("PLobDataDL", pLob);
		
		return hash;
	}	
	
	public Hashtable retrieve(
		DKPidXDODL pid, 
		PApiParmDL pp,
		PLobDataDL pLob
	) 
		throws DKException, RemoteException, Exception
	{
		// call wrapped
		_imp.retrieve(pid, pp, pLob);
		
		Hashtable hash = new Hashtable(4);
		hash.put("PApiParmDL", pp);
		hash.put("PLobDataDL", pLob);
		
		return hash;
	}

	public Hashtable retrieveAsync(DKPidXDODL pid,
															   PApiParmDL pp,
															   PLobDataDL pLob)
		throws DKException, RemoteException, Exception
	{
		int iSize;	
		iSize = _imp.retrieveAsync(pid, pp, pLob);
		
		// add out data items to hash
		Hashtable hash = new Hashtable(4);
		// retrieveAsyncNext uses the same two keys, so a caller can read the first and later
		// chunks of an asynchronous retrieval in the same way.
		hash.put("lobSizeLeft", new Integer(iSize));
		hash.put("PLobDataDL", pLob);
		
		return hash;
	}

	public void retrieveAsyncEnd(PLobDataDL pLob)
		throws DKException, RemoteException, Exception 
	{
		// Returns nothing, so there is no table to build.
		_imp.retrieveAsyncEnd(pLob);
	}

	public Hashtable retrieveAsyncNext(PLobDataDL pLob, int len)
		throws DKException, RemoteException, Exception 
	{
		int iSize;
		
		iSize = _imp.retrieveAsyncNext(pLob,len);
		
		// add out data items to hash
		Hashtable hash = new Hashtable(4);
		hash.put("lobSizeLeft", new Integer(iSize));		
		hash.put("PLobDataDL", pLob);
		
		return hash;
	}
	
	public Hashtable retrieveIndexedState(
		DKPidXDODL pid,
		PApiParmDL pp,
		PLobDataDL pLob,
		DKSearchEngineInfoDL qInfo
	)
		throws DKException, RemoteException, Exception
	{
		short iStatus;
		iStatus = _imp.retrieveIndexedState(pid, pp, pLob, qInfo);
		
		// add out data items to hash
		Hashtable hash = new Hashtable(4);
		// The status is a short boxed as Short, while retrieveMediaState boxes an int under
		// mStatus; callers must cast to the matching wrapper.
		hash.put("iStatus", new Short(iStatus));
		hash.put("DKSearchEngineInfoDL", qInfo);
		hash.put("PLobDataDL", pLob);
		
		return hash;
	}

	public Hashtable retrieveMediaState(
		DKPidXDODL pid,
		PApiParmDL pp,
		PLobDataDL pLob
	)
		throws DKException, RemoteException, Exception
	{
		int iStatus;
		iStatus = _imp.retrieveMediaState(pid, pp, pLob);
		
		// add out data items to hash
		Hashtable hash = new Hashtable(4);
		hash.put("mStatus", new Integer(iStatus));
		hash.put("PApiParmDL", pp);
		hash.put("PLobDataDL", pLob);
		
		return hash;
	}

	public void setDatastore(dkRemoteDatastore ds) 
		throws DKException, RemoteException, Exception
	{
		// Throws ClassCastException unless ds is a DKRemoteDatastoreImpDL.
		_ds = (DKRemoteDatastoreImpDL) ds;
		_dsdl  = (DKDatastoreDL) (_ds.get_Datastore());
		// The extension is looked up by the fixed name PLobImpDL. Calling setDatastore again
		// rebinds all three fields to the new datastore.
		_imp   = (PLobImpDL)_dsdl.getExtension("PLobImpDL");
	}

	public void setName(String extName) throws RemoteException, Exception {
		// Changes only what getName reports; the constructor's message has already been printed.
		_extName = extName;
	}

	public void setToBeIndexed(
		DKPidXDODL pid,
		PApiParmDL pp,
		DKSearchEngineInfoDL qInfo
	)
		throws DKException, RemoteException, Exception
	{
		_imp.setToBeIndexed(pid, pp, qInfo);
	}	
	
	public void update(
		DKPidXDODL pid,
		PApiParmDL pp,
		PLobDataDL pLob,
		DKSearchEngineInfoDL qInfo
	)
		throws DKException, RemoteException, Exception 
	{
		_imp.update(pid, pp, pLob, qInfo);
	}			
}
