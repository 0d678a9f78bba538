/*
 * Client-side proxy for lob operations on a V4 datastore. The constructor looks up the remote main
 * object in the RMI registry at the datastore's host and port, then has it create a "V4" extension
 * for the datastore id, and each method forwards to that extension. Results come back in a
 * Hashtable keyed by type name and are copied into the caller's pid, parameter and data objects.
 * The data object's affiliated-TOC flag gates a timestamp cache: add, del and update clear it, and
 * the timestamp getters skip the remote call only while it is set.
 */
package com.ibm.mm.sdk.client;

import com.ibm.mm.sdk.common.DKConstantV4;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageIdV4;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.internal.PApiParmV4;
import com.ibm.mm.sdk.internal.PLobDataV4;
import com.ibm.mm.sdk.remote.PRemoteLobExtV4;
import com.ibm.mm.sdk.remote.dkRemoteMain;

import java.rmi.Naming;
import java.rmi.Remote;
import java.util.Hashtable;

public class PLobImpV4 extends PClientLobImpV4 implements DKConstantV4, DKMessageIdV4, Remote
{
  private dkDatastore     _ds;
  private dkRemoteMain    _main;
  private PRemoteLobExtV4 _lobImp;

// ***********************************************************************
// Constructor
// ***********************************************************************
  public PLobImpV4(dkDatastore ds)
		throws DKException, java.rmi.RemoteException, Exception
  {
    // These casts run before the try, so a datastore of another type fails with a
    // ClassCastException instead of the DKUsageError below.
    int dsid=((DKDatastoreV4)ds).get_datastoreId();
	PClientUtil clu=  (PClientUtil)((DKDatastoreV4)ds).get_clientUtil();

    try
    {
      _main= (dkRemoteMain)Naming.lookup("//" +clu.getRemoteHostName()+ ":" +clu.getRemotePort()+ "/DKPortalMain");
      _lobImp= (PRemoteLobExtV4)_main.createDSExtension("com.ibm.mm.sdk.remote.PRemoteLobImpV4", "V4", dsid);
	}
    catch(Exception e)
    {
		// Lookup and creation failures become a DKUsageError with id 394. Its text is message 394,
		// this class name, "() [", the cause's message and "]"; only that message text of the
		// cause is carried.
		String errTxt=DKMessage.getMessage(394);
		errTxt+=getClass().getName()+"() [";errTxt+=e.getMessage();errTxt+="]";
		throw new DKUsageError(errTxt,394);
	}
    
    _ds=ds;
  }// constructor

// ***********************************************************************
// inherited and implemented from parent
// ***********************************************************************
  public String getName()
		throws java.rmi.RemoteException, Exception
  {
      return _lobImp.getName();
  }

  public void setName(String name)
		throws java.rmi.RemoteException, Exception
  {
      _lobImp.setName(name);
  }

  public void add(com.ibm.mm.sdk.common.DKPidXDOV4 pidXDO, PApiParmV4 parmInput, PLobDataV4 lobData)
		throws java.rmi.RemoteException, Exception
  {
    Hashtable   iBag;

    iBag= _lobImp.add(pidXDO,parmInput,lobData);

    // The new part id is read from the "DKPidXDOV4" entry of the returned table and written into
    // the caller's pid; without that entry this line throws a NullPointerException.
    pidXDO.setPartId(((com.ibm.mm.sdk.common.DKPidXDOV4)iBag.get("DKPidXDOV4")).getPartId());
    // Marking the content unchanged and clearing the TOC flag makes the next timestamp getter
    // fetch fresh values instead of returning cached ones.
    lobData.setContentChanged(false);
    lobData.setAffTocFlag(false); // do this for next API
  }

  public void add(String clientFileName, com.ibm.mm.sdk.common.DKPidXDOV4 pidXDO, PApiParmV4 parmInput, PLobDataV4 lobData)
		throws java.rmi.RemoteException, Exception
  {
    Hashtable   iBag;

    // The client file is loaded into lobData first, so the remote add carries its content.
    lobData.setContentFromClientFileV(clientFileName);

    iBag= _lobImp.add(pidXDO,parmInput,lobData);

    pidXDO.setPartId(((com.ibm.mm.sdk.common.DKPidXDOV4)iBag.get("DKPidXDOV4")).getPartId());
    lobData.setContentChanged(false);
    lobData.setAffTocFlag(false); // do this for next API
  }

  public void retrieve(com.ibm.mm.sdk.common.DKPidXDOV4 pidXDO, PApiParmV4 parmInput, PLobDataV4 lobData)
		throws java.rmi.RemoteException, Exception
  {
    Hashtable   iBag;

    iBag= _lobImp.retrieve(pidXDO,parmInput,lobData);

    // The caller's parameter and data objects are refilled in place from the returned entries, so
    // references the caller holds stay valid; only retrieve uses copyDataAll.
    parmInput.copyData((PApiParmV4)iBag.get("PApiParmV4"));
    lobData.copyDataAll((PLobDataV4)iBag.get("PLobDataV4"));
  }

  public void del(boolean justPurge, com.ibm.mm.sdk.common.DKPidXDOV4 pidXDO, PApiParmV4 parmInput, PLobDataV4 lobData)
		throws java.rmi.RemoteException, Exception
  {
    _lobImp.del(justPurge,pidXDO,parmInput,lobData);
    lobData.setContentChanged(false);
    lobData.setAffTocFlag(false); // do this for next API
  }

  public void update(com.ibm.mm.sdk.common.DKPidXDOV4 pidXDO, PApiParmV4 parmInput, PLobDataV4 lobData)
		throws java.rmi.RemoteException, Exception
  {
    _lobImp.update(pidXDO,parmInput,lobData);
    lobData.setContentChanged(false);
    lobData.setAffTocFlag(false); // do this for next API
  }

  public String mimeType(PApiParmV4 parmInput)
		throws java.rmi.RemoteException, Exception
  {
    String mt;

    mt=	_lobImp.mimeType(parmInput);
    // The result is also stored in parmInput for later reads.
    parmInput.setMimeType(mt);

    return mt;
  }

  public String getCreatedTimestamp(com.ibm.mm.sdk.common.DKPidXDOV4 pidXDO, PApiParmV4 parmInput, PLobDataV4 lobData)
		throws java.rmi.RemoteException, Exception
  {
    Hashtable   iBag;
    String      ts=parmInput.getCreatedTimestamp();

    // The cached value is used only when the flag is set and the stored timestamp is non-empty; a
    // set flag with "" still goes to the server.
    if ((lobData.getAffTocFlag()) && (!ts.equals("")))
      return ts;

    // On a cache miss both objects are refreshed from the TOC call, and the timestamp is then read
    // from the refreshed parmInput.
    iBag=  _lobImp.getItemAffiliatedTOC(pidXDO,parmInput,lobData);
    parmInput.copyData((PApiParmV4)iBag.get("PApiParmV4"));
    lobData.copyData((PLobDataV4)iBag.get("PLobDataV4"));

    return parmInput.getCreatedTimestamp();
  }

  public String getUpdatedTimestamp(com.ibm.mm.sdk.common.DKPidXDOV4 pidXDO, PApiParmV4 parmInput, PLobDataV4 lobData)
		throws java.rmi.RemoteException, Exception
  {
    Hashtable   iBag;
    String      ts=parmInput.getUpdatedTimestamp();

    if ((lobData.getAffTocFlag()) && (!ts.equals("")))
      return ts;

    iBag=  _lobImp.getItemAffiliatedTOC(pidXDO,parmInput,lobData);
    parmInput.copyData((PApiParmV4)iBag.get("PApiParmV4"));
    lobData.copyData((PLobDataV4)iBag.get("PLobDataV4"));

    return parmInput.getUpdatedTimestamp();
  }

  public int getSize(com.ibm.mm.sdk.common.DKPidXDOV4 pidXDO, PApiParmV4 parmInput, PLobDataV4 lobData)
		throws java.rmi.RemoteException, Exception
  {
    Hashtable   iBag=  _lobImp.getSize(pidXDO,parmInput,lobData);
    // The size comes boxed under "size"; the parameter and data objects are refreshed before it is
    // unboxed.
    Integer     i=(Integer)iBag.get("size");
    parmInput.copyData((PApiParmV4)iBag.get("PApiParmV4"));
    lobData.copyData((PLobDataV4)iBag.get("PLobDataV4"));

    return i.intValue();
  }

  public void changeStorage(com.ibm.mm.sdk.common.DKPidXDOV4 pidXDO, PApiParmV4 parmInput)
		throws java.rmi.RemoteException, Exception
  {
    _lobImp.changeStorage(pidXDO,parmInput);
  }

  protected void finalize()
     throws Throwable
  {
	// remove members
	_ds  = null;
	_lobImp= null;
	_main= null;
	// does parent finalize
   super.finalize();
  }

} // PLobImpV4
