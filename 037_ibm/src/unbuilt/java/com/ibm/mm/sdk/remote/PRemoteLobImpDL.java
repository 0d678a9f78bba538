/*
 * Serves lob operations to remote clients by forwarding each call to a PLobImpDL extension taken
 * from a datastore. setDatastore has to run before any forwarding method, because it is what fills
 * _ds, _dsdl and _imp; until then _imp is null and each forwarding call fails with
 * NullPointerException. Methods whose results the caller needs back return a Hashtable holding the
 * computed value, if there is one, plus argument objects after _imp has worked on them, each under
 * a fixed key such as PLobDataDL. The only other state is the extension name, read and written
 * through getName and setName.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKPidXDODL;
import com.ibm.mm.sdk.common.DKSearchEngineInfoDL;
import com.ibm.mm.sdk.internal.PApiParmDL;
import com.ibm.mm.sdk.internal.PLobDataDL;
import com.ibm.mm.sdk.server.DKDatastoreDL;
import com.ibm.mm.sdk.server.PLobImpDL;

import java.util.Hashtable;

/**
 * This class implements PRemoteLobExtDL, an internal extension interface.
 */
public class PRemoteLobImpDL extends java.rmi.server.UnicastRemoteObject implements PRemoteLobExtDL
{
   /**
    * _extName already holds its default when the message prints, since field initializers run
    * right after super(). A new instance therefore always logs the name PRemoteLobImpDL; any
    * setName call comes later.
    */
   public PRemoteLobImpDL() throws DKException, java.rmi.RemoteException, java.lang.Exception
   {
   	  // The UnicastRemoteObject constructor exports this object for remote calls and can fail with
   	  // RemoteException.
   	  super();
   	  System.out.println("------- remote " + _extName + " is created -----------");

   	  _ds = null;
   }

   public String getName() throws java.rmi.RemoteException, java.lang.Exception
   {
      return _extName;
   }

   public void setName(String nm) throws java.rmi.RemoteException, java.lang.Exception
   {
      _extName = nm;
   }

   public void setDatastore(dkRemoteDatastore dsRemote) 
      throws DKException, java.rmi.RemoteException, java.lang.Exception
   {
      // The cast requires the DL implementation of dkRemoteDatastore. Any other implementation
      // throws ClassCastException before _ds is assigned, leaving all three fields as they were.
      _ds = (DKRemoteDatastoreImpDL)dsRemote;
      //obtain reference to the functional interface
      _dsdl = (DKDatastoreDL)_ds.get_Datastore();

      // The extension is looked up by the fixed key PLobImpDL and cast, and every forwarding
      // method below goes through the result.
      _imp = (PLobImpDL) _dsdl.getExtension("PLobImpDL");
   }

   public dkRemoteDatastore getDatastore() 
      throws DKException, java.rmi.RemoteException, java.lang.Exception
   {
      return _ds;
   }

   /**
    * The reply holds only the identifier, under key DKPidXDODL, so the caller can read back what
    * _imp.add set on it; the parameter block, index info and lob data are not returned.
    */
   public Hashtable add(DKPidXDODL pidXDO, PApiParmDL libraryApiParm,
                 DKSearchEngineInfoDL indexClassInfo, PLobDataDL lobData)
       throws DKException, java.rmi.RemoteException, java.lang.Exception
   {
       Hashtable ht = new Hashtable(4);

       // invoke method implementation in the functional interface's class
       _imp.add(pidXDO, libraryApiParm, indexClassInfo, lobData);

       // Hashtable rejects null values, so a null pidXDO makes this put throw NullPointerException
       // after the add has already run.
       ht.put("DKPidXDODL",pidXDO);

       return ht;
   }

   public Hashtable retrieve(DKPidXDODL pidXDO, PApiParmDL libraryApiParm, PLobDataDL lobData)
       throws DKException, java.rmi.RemoteException, java.lang.Exception
   {
       Hashtable ht = new Hashtable(4);

       _imp.retrieve(pidXDO, libraryApiParm, lobData);
       // retrieve returns the parameter block and lob data after the retrieve, keyed by their type
       // names; pidXDO is left out.
       ht.put("PApiParmDL",libraryApiParm);
       ht.put("PLobDataDL",lobData);
       return ht;
   }

   /**
    * del is a pure pass-through; the caller gets nothing back except an exception thrown by _imp.
    */
   public void del(boolean isPartO,DKPidXDODL pidXDO,PApiParmDL libraryApiParm,PLobDataDL lobData, 
	               DKSearchEngineInfoDL indexClassInfo)
       throws DKException, java.rmi.RemoteException, java.lang.Exception
   {
       _imp.del(isPartO,pidXDO,libraryApiParm,lobData, indexClassInfo);
   }

   public void update(DKPidXDODL pidXDO, PApiParmDL libraryApiParm, PLobDataDL lobData, 
	                  DKSearchEngineInfoDL indexClassInfo)
		throws DKException, java.rmi.RemoteException, java.lang.Exception
   {
       _imp.update(pidXDO, libraryApiParm, lobData, indexClassInfo);
   }

   public String mimeType(PApiParmDL libraryApiParm)
		throws DKException, java.rmi.RemoteException, java.lang.Exception
   {
       return _imp.mimeType(libraryApiParm);
   }

   public void setToBeIndexed(DKPidXDODL pidXDO, PApiParmDL libraryApiParm, 
	                          DKSearchEngineInfoDL indexClassInfo)
		throws DKException, java.rmi.RemoteException, java.lang.Exception
   {
   	   _imp.setToBeIndexed(pidXDO, libraryApiParm, indexClassInfo);
   }

   public String getCreatedTimestamp(DKPidXDODL pidXDO, PApiParmDL libraryApiParm, 
	                                 PLobDataDL lobData)
		throws DKException, java.rmi.RemoteException, java.lang.Exception
   {
	   return _imp.getCreatedTimestamp(pidXDO, libraryApiParm, lobData);
   }

   public String getUpdatedTimestamp(DKPidXDODL pidXDO, PApiParmDL libraryApiParm, 
	                                 PLobDataDL lobData)
		throws DKException, java.rmi.RemoteException, java.lang.Exception
   {
	   return _imp.getUpdatedTimestamp(pidXDO, libraryApiParm, lobData);
   }

   public Hashtable getSize(DKPidXDODL pidXDO, PApiParmDL libraryApiParm, PLobDataDL lobData)
		throws DKException, java.rmi.RemoteException, java.lang.Exception
   {
       // The int from _imp is boxed under key size, so 2048 becomes Integer 2048, stored next to
       // the two argument objects.
       int size = _imp.getSize(pidXDO, libraryApiParm, lobData);
       Hashtable ht = new Hashtable(4);
       ht.put("size",new Integer(size));
       ht.put("PApiParmDL",libraryApiParm);
       ht.put("PLobDataDL",lobData);
       return ht;
   }

   public Hashtable retrieveMediaState(DKPidXDODL pidXDO, PApiParmDL libraryApiParm,PLobDataDL lobData)
		throws DKException, java.rmi.RemoteException, java.lang.Exception
   {
       int mstate = _imp.retrieveMediaState(pidXDO, libraryApiParm, lobData);
       Hashtable ht = new Hashtable(4);
       ht.put("mStatus",new Integer(mstate));
       ht.put("PApiParmDL",libraryApiParm);
       ht.put("PLobDataDL",lobData);
       return ht;
   }

   public Hashtable queryMediaObject(DKPidXDODL pidXDO, PApiParmDL libraryApiParm,PLobDataDL lobData)
		throws DKException, java.rmi.RemoteException, java.lang.Exception
   {
       boolean mediaObjFlag = _imp.queryMediaObject(pidXDO, libraryApiParm, lobData);
       Hashtable ht = new Hashtable(4);
       ht.put("qMedia",new Boolean(mediaObjFlag));
       ht.put("PApiParmDL",libraryApiParm);
       ht.put("PLobDataDL",lobData);
       return ht;
   }

   public Hashtable retrieveIndexedState(DKPidXDODL pidXDO, PApiParmDL libraryApiParm,
	                                     PLobDataDL lobData, DKSearchEngineInfoDL indexClassInfo)
		throws DKException, java.rmi.RemoteException, java.lang.Exception
   {
       // Unlike the other reply builders, this one returns the search engine info instead of the
       // parameter block, next to the short state boxed under iStatus.
       short istate = _imp.retrieveIndexedState(pidXDO, libraryApiParm, lobData, indexClassInfo);
       Hashtable ht = new Hashtable(4);
       ht.put("iStatus",new Short(istate));
       ht.put("DKSearchEngineInfoDL",indexClassInfo);
       ht.put("PLobDataDL",lobData);
       return ht;
   }

   /**
    * isIndexedObject uses the same keys as retrieveIndexedState, but the flag goes under qIndex as
    * a Boolean.
    */
   public Hashtable isIndexedObject(DKPidXDODL pidXDO, PApiParmDL libraryApiParm, PLobDataDL lobData, 
	                                DKSearchEngineInfoDL indexClassInfo)
          throws DKException, java.rmi.RemoteException, java.lang.Exception
   {
       boolean indexedObjFlag = _imp.isIndexedObject(pidXDO, libraryApiParm, lobData, indexClassInfo);
       Hashtable ht = new Hashtable(4);
       ht.put("qIndex",new Boolean(indexedObjFlag));
       ht.put("DKSearchEngineInfoDL",indexClassInfo);
       ht.put("PLobDataDL",lobData);
       return ht;
   }

   public Hashtable getItemAffiliatedTOC(DKPidXDODL pidXDO, PApiParmDL libraryApiParm, PLobDataDL lobData)
          throws DKException, java.rmi.RemoteException, java.lang.Exception
   {
 	   _imp.getItemAffiliatedTOC(pidXDO, libraryApiParm, lobData);
   	   Hashtable ht = new Hashtable(4);
       ht.put("PApiParmDL",libraryApiParm);
       ht.put("PLobDataDL",lobData);
       return ht;
   }

   public void changeStorage(DKPidXDODL pidXDO, PApiParmDL libraryApiParm)
          throws DKException, java.rmi.RemoteException, java.lang.Exception
   {
	   _imp.changeStorage(pidXDO, libraryApiParm);
   }

   public Hashtable retrieveAsync(DKPidXDODL pidXDO, PApiParmDL libraryApiParm, PLobDataDL lobData)
      throws DKException, java.rmi.RemoteException, java.lang.Exception
   {
   	   // The remaining count from _imp goes back under lobSizeLeft together with the lob data;
   	   // pidXDO and the parameter block are not returned.
   	   int lobLeft = _imp.retrieveAsync(pidXDO, libraryApiParm, lobData);
   	   Hashtable ht = new Hashtable(4);
   	   ht.put("lobSizeLeft",new Integer(lobLeft));
   	   ht.put("PLobDataDL",lobData);
       return ht;
   }

   public Hashtable retrieveAsyncNext(PLobDataDL lobData, int lobLeft)
      throws DKException, java.rmi.RemoteException, java.lang.Exception
   {
   	   // The incoming lobLeft is passed to _imp and then overwritten with the count it returns.
   	   // The reply therefore holds the new remaining value, not the one the caller sent.
   	   lobLeft = _imp.retrieveAsyncNext(lobData, lobLeft);
   	   Hashtable ht = new Hashtable(4);
   	   ht.put("lobSizeLeft",new Integer(lobLeft));
   	   ht.put("PLobDataDL",lobData);
   	   return ht;
   }
   
   public void retrieveAsyncEnd(PLobDataDL lobData)
      throws DKException, java.rmi.RemoteException, java.lang.Exception
   {
   	   _imp.retrieveAsyncEnd(lobData);
   }

   public String contentType(PApiParmDL libraryApiParm)
		throws DKException, java.rmi.RemoteException, java.lang.Exception
   {
       return _imp.contentType(libraryApiParm);
   }

   protected void finalize() throws Throwable 
   {
	   // Clears the three references set by setDatastore before the superclass finalizer runs.
	   _ds    = null;   //the remote representation is no longer needed
	   _dsdl  = null;   //clear the functional interface
	   _imp   = null;   //clear the internal/private implementation interface
	   super.finalize();
   }

  //locals
  private DKDatastoreDL    _dsdl = null; // Functional interface for the Datastore
  /**
   * _imp stays null until setDatastore runs, and every forwarding method dereferences it.
   */
  private PLobImpDL           _imp = null; // Private internal interface for the datastore
  /**
   * _ds holds the remote datastore passed to setDatastore, which getDatastore returns unchanged.
   */
  private DKRemoteDatastoreImpDL  _ds; 
  /**
   * The default name, replaced by setName; the constructor's log line always shows this default.
   */
  private String _extName = "PRemoteLobImpDL";

}
