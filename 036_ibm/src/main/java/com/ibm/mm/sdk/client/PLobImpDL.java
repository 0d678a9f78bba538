/*
 * Gives a client a LOB implementation for the DL datastore that forwards operations over RMI to a
 * PRemoteLobExtDL extension obtained in the constructor. Most methods send the caller's pid, API
 * parameters, LOB data and search engine info to the server. They then copy the objects returned
 * in a Hashtable back into those same arguments, and writes clear the LOB's flags. Timestamps come
 * from the cached PApiParmDL when the AffToc flag is set and the value is non-empty. Asynchronous
 * retrieval runs as retrieveAsync, then retrieveAsyncNext, then retrieveAsyncEnd, which resets the
 * handle. A few local queries answer with constants.
 */
package com.ibm.mm.sdk.client;

import com.ibm.mm.sdk.common.DKConstantDL;
import com.ibm.mm.sdk.common.DKMessageIdDL;
import com.ibm.mm.sdk.common.DKPidXDODL;
import com.ibm.mm.sdk.common.DKSearchEngineInfoDL;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.internal.PApiParmDL;
import com.ibm.mm.sdk.internal.PLobDataDL;
import com.ibm.mm.sdk.remote.PRemoteLobExtDL;
import com.ibm.mm.sdk.remote.dkRemoteMain;

public class PLobImpDL extends PClientLobImpDL
	implements DKConstantDL,DKMessageIdDL,java.rmi.Remote
{

	private dkDatastore _ds = null ;
	private dkRemoteMain _main = null ;
	private PRemoteLobExtDL _lobImp = null ;

    private static final String copyright = "\n\nLicensed Materials - Property of Sample Vendor\nSample Vendor DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n(C) Copyright Sample Vendor 1998, 2004. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Sample Vendor.\n\n";

 	public PLobImpDL(dkDatastore ds)
		throws
			com.ibm.mm.sdk.common.DKException,
			java.rmi.RemoteException,
			java.lang.Exception
	{
		// Both casts require a DKDatastoreDL; a wrong type throws ClassCastException before the
		// try and escapes without the log line.
		int id = ((DKDatastoreDL)ds).get_datastoreId() ;
		PClientUtil cu = (PClientUtil)((DKDatastoreDL)ds).get_clientUtil() ;
		try{
			String host = cu.getRemoteHostName() ;
			int port = Integer.parseInt(cu.getRemotePort());
			_main = (dkRemoteMain)java.rmi.Naming.lookup("//"+host+":"+port+"/DKPortalMain") ;
			_lobImp = (PRemoteLobExtDL)
				_main.createDSExtension("com.ibm.mm.sdk.remote.PRemoteLobImpDL","DL",id);
    	}catch(java.lang.Exception e){
			String msg = "PLobImpDL creation error: " +  e.getMessage();
			// The message goes to standard output, and the original exception is then rethrown
			// unchanged.
			System.out.println(msg);
			e.printStackTrace();
			throw e;

		}
		_ds = ds ;
	}

	public String getName() throws java.rmi.RemoteException,java.lang.Exception{
		return _lobImp.getName();
	}

   	public void setName(String p1) throws java.rmi.RemoteException,java.lang.Exception{
		_lobImp.setName(p1);
	}

    public void add(DKPidXDODL p1, PApiParmDL p2, DKSearchEngineInfoDL p3,PLobDataDL p4)
            	throws java.rmi.RemoteException,java.lang.Exception{
            	// The server returns the stored pid under the key DKPidXDODL. Only its part id is
            	// copied into p1, and p1's other fields keep the values the caller set.
            	java.util.Hashtable h = _lobImp.add(p1,p2,p3,p4);
            	DKPidXDODL pidxdo = (DKPidXDODL)h.get("DKPidXDODL") ;
            	p1.setPartId(pidxdo.getPartId());
            	// All four flags are reset to false. Because getCreatedTimestamp and
            	// getUpdatedTimestamp trust p2 only while the AffToc flag is set, clearing it
            	// makes the next timestamp call go to the server.
            	p4.setContentChanged(false);
            	p4.setAffTocFlag(false);
            	p4.setQIndexFlag(false);
            	p4.setQMediaFlag(false);
	}

     public void add(String p1, DKPidXDODL p2, PApiParmDL p3, DKSearchEngineInfoDL p4,PLobDataDL p5)
            	throws java.rmi.RemoteException,java.lang.Exception{
            // p5 is filled from the client file p1 before the remote add, so the add sends that
            // content rather than whatever p5 held before.
            p5.setContentFromClientFileV(p1);
            java.util.Hashtable h = _lobImp.add(p2,p3,p4,p5);
            DKPidXDODL pidxdo = (DKPidXDODL)h.get("DKPidXDODL") ;
            p2.setPartId(pidxdo.getPartId());
            p5.setContentChanged(false);
            p5.setAffTocFlag(false);
            p5.setQIndexFlag(false);
            p5.setQMediaFlag(false);
	}

    public void retrieve(DKPidXDODL p1,PApiParmDL p2,PLobDataDL p3)
            	throws java.rmi.RemoteException,java.lang.Exception{
		java.util.Hashtable h = _lobImp.retrieve(p1,p2,p3) ;
		PApiParmDL apiParm = (PApiParmDL)h.get("PApiParmDL");
		// The server's API parameters and LOB data are copied back into p2 and p3 in place, since
		// the caller keeps using its own objects.
		p2.copyData(apiParm);
		PLobDataDL lobData = (PLobDataDL)h.get("PLobDataDL");
		p3.copyDataAll(lobData);
	}

    public void retrieve(String p1,DKPidXDODL p2,PApiParmDL p3,PLobDataDL p4)
            	throws java.rmi.RemoteException,java.lang.Exception{
        java.util.Hashtable h = _lobImp.retrieve(p2,p3,p4);
		PApiParmDL apiParm = (PApiParmDL)h.get("PApiParmDL");
		p3.copyData(apiParm);
		PLobDataDL lobData = (PLobDataDL)h.get("PLobDataDL");
		p4.copyDataAll(lobData);
		// The client file is written only after p4 has been refreshed from the server.
		p4.strToFile(p1,1);
	}

    public void del(boolean p1,DKPidXDODL p2,PApiParmDL p3,PLobDataDL p4,DKSearchEngineInfoDL p5)
            	throws java.rmi.RemoteException,java.lang.Exception{
            // The remote del returns nothing, so p2, p3 and p5 are not refreshed; only p4's four
            // local flags change afterwards.
            _lobImp.del(p1,p2,p3,p4,p5);
            p4.setContentChanged(false);
            p4.setAffTocFlag(false);
            p4.setQIndexFlag(false);
            p4.setQMediaFlag(false);

	}

    public void update(DKPidXDODL p1,PApiParmDL p2,PLobDataDL p3,DKSearchEngineInfoDL p4)
            	throws java.rmi.RemoteException,java.lang.Exception{
        	_lobImp.update(p1,p2,p3,p4);
        	// Only the content-changed and AffToc flags are cleared here, and the index and media
        	// flags keep their values, unlike after add and del.
        	p3.setContentChanged(false);
        	p3.setAffTocFlag(false);
	}

    public void update(String p1, DKPidXDODL p2, PApiParmDL p3, PLobDataDL p4,DKSearchEngineInfoDL p5)
            	throws java.rmi.RemoteException,java.lang.Exception{
	    p4.setContentFromClientFileV(p1);
	    _lobImp.update(p2,p3,p4,p5);
        p4.setContentChanged(false);
        p4.setAffTocFlag(false);
	}

	public String mimeType(PApiParmDL p1)
			throws java.rmi.RemoteException,java.lang.Exception{
			String mimeType = _lobImp.mimeType(p1);
			// The server's answer is also stored in p1, so p1 carries the same value that is
			// returned.
			p1.setMimeType(mimeType);
			return mimeType ;
	}

	public void setToBeIndexed(DKPidXDODL p1,PApiParmDL p2,DKSearchEngineInfoDL p3)
			throws java.rmi.RemoteException,java.lang.Exception{
			_lobImp.setToBeIndexed(p1,p2,p3);
	}

	public String getCreatedTimestamp(DKPidXDODL p1,PApiParmDL p2,PLobDataDL p3)
			throws java.rmi.RemoteException,java.lang.Exception{
			String retStr = p2.getCreatedTimestamp();
			// The cached value is used only when both tests pass. For example, flag false with any
			// value, or flag true with "", both fall through to the server.
			if(p3.getAffTocFlag() && (!retStr.equals(""))){
				return retStr ;
			}
			else{
				// The refetch refreshes both p2 and p3, and the timestamp is then read from the
				// refreshed p2.
				java.util.Hashtable h = _lobImp.getItemAffiliatedTOC(p1,p2,p3) ;
				PApiParmDL apiParm = (PApiParmDL)h.get("PApiParmDL");
				p2.copyData(apiParm);
				PLobDataDL lobData = (PLobDataDL)h.get("PLobDataDL");
				p3.copyData(lobData);
				return p2.getCreatedTimestamp();
				}
	}

	public String getUpdatedTimestamp(DKPidXDODL p1,PApiParmDL p2,PLobDataDL p3)
			throws java.rmi.RemoteException,java.lang.Exception{
			String retStr = p2.getUpdatedTimestamp();
			if(p3.getAffTocFlag() && (!retStr.equals(""))){
				return retStr ;
			}
			else{
				java.util.Hashtable h = _lobImp.getItemAffiliatedTOC(p1,p2,p3) ;
				PApiParmDL apiParm = (PApiParmDL)h.get("PApiParmDL");
				p2.copyData(apiParm);
				PLobDataDL lobData = (PLobDataDL)h.get("PLobDataDL");
				p3.copyData(lobData);
				return p2.getUpdatedTimestamp();
				}
	}

	public int getSize(DKPidXDODL p1,PApiParmDL p2,PLobDataDL p3)
			throws java.rmi.RemoteException,java.lang.Exception{
			int i = 0 ;
			java.util.Hashtable h = _lobImp.getSize(p1,p2,p3) ;
			// The size, p2 and p3 all come from one Hashtable, and p2 and p3 are refreshed before
			// the size is unboxed. A missing size key would leave j null and make intValue throw.
			Integer j = (Integer)h.get("size") ;
			PApiParmDL apiParm = (PApiParmDL)h.get("PApiParmDL");
			p2.copyData(apiParm);
			PLobDataDL lobData = (PLobDataDL)h.get("PLobDataDL");
			p3.copyData(lobData);
			i = j.intValue() ;
			return i;
	}

	public int retrieveMediaState(DKPidXDODL p1,PApiParmDL p2,PLobDataDL p3)
			throws java.rmi.RemoteException,java.lang.Exception{
			int i = 0 ;
			java.util.Hashtable h = _lobImp.retrieveMediaState(p1,p2,p3) ;
			// The media status arrives as an Integer under the key mStatus, alongside refreshed
			// API parameters and LOB data.
			Integer j = (Integer)h.get("mStatus") ;
			PApiParmDL apiParm = (PApiParmDL)h.get("PApiParmDL");
			p2.copyData(apiParm);
			PLobDataDL lobData = (PLobDataDL)h.get("PLobDataDL");
			p3.copyData(lobData);
			i = j.intValue() ;
			return i;

	}

	public boolean queryMediaObject(DKPidXDODL p1,PApiParmDL p2,PLobDataDL p3)
			throws java.rmi.RemoteException,java.lang.Exception{
		    boolean i = false ;
			java.util.Hashtable h = _lobImp.queryMediaObject(p1,p2,p3) ;
			Boolean j = (Boolean)h.get("qMedia") ;
			PApiParmDL apiParm = (PApiParmDL)h.get("PApiParmDL");
			p2.copyData(apiParm);
			PLobDataDL lobData = (PLobDataDL)h.get("PLobDataDL");
			p3.copyData(lobData);
			i = j.booleanValue() ;
			return i;

	}

	public short retrieveIndexedState(DKPidXDODL p1,PApiParmDL p2,PLobDataDL p3,DKSearchEngineInfoDL p4)
			throws java.rmi.RemoteException,java.lang.Exception{
		    short i = 0 ;
			// Index queries refresh p4 and p3 from the answer but leave p2 as it was sent.
			java.util.Hashtable h = _lobImp.retrieveIndexedState(p1,p2,p3,p4) ;
			Short j = (Short)h.get("iStatus") ;
			DKSearchEngineInfoDL info = (DKSearchEngineInfoDL)h.get("DKSearchEngineInfoDL");
			p4.copyData(info);
			PLobDataDL lobData = (PLobDataDL)h.get("PLobDataDL");
			p3.copyData(lobData);
			i = j.shortValue() ;
			return i;
	}

	public boolean isIndexedObject(DKPidXDODL p1,PApiParmDL p2,PLobDataDL p3,DKSearchEngineInfoDL p4)
			throws java.rmi.RemoteException,java.lang.Exception{
		    boolean i = false ;
			java.util.Hashtable h = _lobImp.isIndexedObject(p1,p2,p3,p4) ;
			Boolean j = (Boolean)h.get("qIndex") ;
			DKSearchEngineInfoDL info = (DKSearchEngineInfoDL)h.get("DKSearchEngineInfoDL");
			p4.copyData(info);
			PLobDataDL lobData = (PLobDataDL)h.get("PLobDataDL");
			p3.copyData(lobData);
			i = j.booleanValue() ;
			return i;
	}

	public void changeStorage(DKPidXDODL p1,PApiParmDL p2)
			throws java.rmi.RemoteException,java.lang.Exception{
			_lobImp.changeStorage(p1,p2);
	}

	/**
	 * This client answers with a constant and makes no remote call, as do getMultiStreamInfo and
	 * isServer below.
	 */
	public boolean isNTFSFileSystem(String dir) throws com.ibm.mm.sdk.common.DKException{
		return false;
	}

	public String getMultiStreamInfo(String name,int p_index,int p_process,String uri)
		throws com.ibm.mm.sdk.common.DKException{
		return "";
	}

	public boolean isServer(){
		return false;
	}

	public int retrieveAsync(DKPidXDODL p1,PApiParmDL p2,PLobDataDL p3)
			throws java.rmi.RemoteException,java.lang.Exception{
			int i = 0 ;
			// The server starts the transfer and reports the remaining size under lobSizeLeft. p3
			// is overwritten with copyDataAll so it carries the server's state into the following
			// retrieveAsyncNext calls.
			java.util.Hashtable h = _lobImp.retrieveAsync(p1,p2,p3) ;
			Integer j = (Integer)h.get("lobSizeLeft") ;
			PLobDataDL lobData = (PLobDataDL)h.get("PLobDataDL");
			p3.copyDataAll(lobData);
			i = j.intValue() ;
			return i;
	}

	public int retrieveAsyncNext(PLobDataDL p1, int p2)
			throws java.rmi.RemoteException,java.lang.Exception{
			int i = 0 ;
			// Each step sends p1 as refreshed by the previous step, then copies the new state back
			// into it and returns the size still left.
			java.util.Hashtable h = _lobImp.retrieveAsyncNext(p1,p2) ;
			Integer j = (Integer)h.get("lobSizeLeft") ;
			PLobDataDL lobData = (PLobDataDL)h.get("PLobDataDL");
			p1.copyDataAll(lobData);
			i = j.intValue() ;
			return i;
	}

	public void retrieveAsyncEnd(PLobDataDL p1)
			throws java.rmi.RemoteException,java.lang.Exception{
			// After the server ends the transfer, the access handle is set to 0 and the async flag
			// is cleared locally, so p1 no longer refers to the finished retrieval.
			_lobImp.retrieveAsyncEnd(p1);
			p1.setObjectAccessHandle(0);
			p1.setRetrieveAsyncFlag(false);
	}

	public String contentType(PApiParmDL p1)
			throws java.rmi.RemoteException,java.lang.Exception{
			String contentType = _lobImp.contentType(p1);
			// As in mimeType, the result is stored in p1 as well as returned.
			p1.setContentType(contentType);
			return contentType ;
	}

	protected void finalize() throws Throwable {
		_ds = null ;
		_lobImp = null ;
		_main = null ;
		super.finalize();
	}

}
