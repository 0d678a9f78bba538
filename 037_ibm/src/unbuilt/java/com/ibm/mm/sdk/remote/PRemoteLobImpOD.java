/*
 * Exposes large-object operations (add, retrieve, delete, update, size and MIME type) as a remote
 * object. Each call is handed to a server-side PLobImpOD extension. setDatastore must run before
 * any of the data methods, because it is the only place that fills in _ds, _dsod and _imp. Methods
 * that return a Hashtable place the relevant argument objects into it under fixed keys, so the
 * caller gets back the objects the server worked with. Every method writes trace output only while
 * PUtilOD.traceOn is set.
 */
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

public class PRemoteLobImpOD extends UnicastRemoteObject implements PRemoteLobExtOD {
  /**
   * The UnicastRemoteObject constructor exports this object for remote calls. The creation message
   * goes to standard output whether or not tracing is on.
   */
  public PRemoteLobImpOD() throws DKException, RemoteException, Exception {
    super();
    _extName = "PRemoteLobImpOD";
    System.out.println("------- remote " + _extName + " is created -----------");
    _ds = null;
    if (PUtilOD.traceOn)
      PUtilOD.traceln("###constructor remote.PRemoteLobImpOD()###");
  }

  /**
   * Returns the current extension name, which is "PRemoteLobImpOD" unless setName has replaced it.
   * Any value that setName stores, including null, is returned as it is.
   */
  public String getName() throws RemoteException, Exception {
    if (PUtilOD.traceOn)
      PUtilOD.traceln("##In remote.PRemoteLobImpOD.getName()##..._extName=><=");
    return _extName;
  }

  public void setName(String extName) throws RemoteException, Exception {
    if (PUtilOD.traceOn)
      PUtilOD.traceln("##in remote.PRemoteLobImpOD.setName(extName=" + extName + ")##");
    _extName = extName;
  }

  public void setEntityId(long eid) throws RemoteException, Exception {
    if (PUtilOD.traceOn)
      PUtilOD.traceln("##in remote.PRemoteLobImpOD.setEntityId(entityId=" + eid + ")##");
    _entityid = eid;
  }

  /**
   * Must be called before any data method: it resolves, in order, the remote datastore, the local
   * DKDatastoreOD it wraps, and that datastore's "PLobImpOD" extension.
   */
  public void setDatastore(dkRemoteDatastore ds) throws DKException, RemoteException, Exception {
    if (PUtilOD.traceOn)
      PUtilOD.traceln("##in remote.PRemoteLobImpOD.setDatastore(ds=" + ds + ")##");
    // The argument must be a DKRemoteDatastoreImpOD, or this line throws ClassCastException and
    // leaves all three fields unchanged.
    _ds = (DKRemoteDatastoreImpOD) (((DKRemoteDatastoreImpOD) ds));
    _dsod = (DKDatastoreOD) _ds.get_Datastore();
    _imp = (PLobImpOD) _dsod.getExtension("PLobImpOD");
  }

  public dkRemoteDatastore getDatastore() throws DKException, RemoteException, Exception {
    return _ds;
  }

  public Hashtable add(DKPidXDOOD pidPV, PLobDataOD lobDataV)
      throws DKException, RemoteException, Exception {

    if (PUtilOD.traceOn)
      PUtilOD.traceEntry("##remote.PRemoteLobImpOD.add(pidPV,lobDataV)##");
    if (PUtilOD.traceOn)
      PUtilOD.traceln("  pidPV=" + pidPV + ", lobDataV=" + lobDataV);
    // Non-remote arguments reach this object as copies. Returning the pid in the table under
    // "DKPidXDOOD" is what lets the caller see the state the pid has after _imp.add.
    Hashtable _objectList = new Hashtable(4);
    _imp.add(pidPV, lobDataV);
    _objectList.put("DKPidXDOOD", pidPV);
    if (PUtilOD.traceOn)
      PUtilOD.traceExit("##remote.PRemoteLobImpOD.add()##..._objectList=" + _objectList);
    return _objectList;
  }

  public Hashtable add(DKPidXDOOD pidPV, Object extension)
      throws DKException, RemoteException, Exception {
    if (PUtilOD.traceOn)
      PUtilOD.traceEntry("##remote.PRemoteLobImpOD.add(pidPV,ext)##");
    if (PUtilOD.traceOn)
      PUtilOD.traceln("  pidPV=" + pidPV + ", ext=" + extension);
    Hashtable _objectList = new Hashtable(4);
    _imp.add(pidPV, extension);
    _objectList.put("DKPidXDOOD", pidPV);
    if (PUtilOD.traceOn)
      PUtilOD.traceExit("##remote.PRemoteLobImpOD.add(pidPV,ext)##..._objectList=" + _objectList);

    return _objectList;
  }

  public Hashtable retrieve(DKPidXDOOD pidPV, PLobDataOD lobDataV, DKBlobOD xstream)
      throws DKException, RemoteException, Exception {
    if (PUtilOD.traceOn)
      PUtilOD.traceEntry("##remote.PRemoteLobImpOD.retrieve(pidPV,lobDataV,blobOD)##");

    if (PUtilOD.traceOn)
      PUtilOD.traceln("  pidPV=" + pidPV + ", lobDataV=" + lobDataV + ", blobOD=" + xstream);

    Hashtable _objectList = new Hashtable(4);
    // The entity id is pushed into the shared extension before every retrieve, so the last
    // setEntityId call on this object applies, or 0 if setEntityId was never called.
    _imp.setEntityId(this._entityid);
    _imp.retrieve(pidPV, lobDataV, xstream);
    // Returned under "PLobDataOD" so the caller receives the data object as it stands after
    // _imp.retrieve has worked on it.
    _objectList.put("PLobDataOD", lobDataV);
    if (PUtilOD.traceOn)
      PUtilOD.traceExit(
          "##remote.PRemoteLobImpOD.retrieve(pidPV,lobDataV,blobOD)##.._objectList=" + _objectList);
    return _objectList;
  }

  /**
   * Both del overloads pass all four arguments straight to the extension and return nothing to the
   * caller.
   */
  public void del(boolean saveFlag, DKPidXDOOD keyPidV, PLobDataOD lobDataV, DKBlobOD lobattrs)
      throws DKException, RemoteException, Exception {
    if (PUtilOD.traceOn)
      PUtilOD.traceEntry("##in remote.PRemoteLobImpOD.del(flush,pidPV,lobDataV,blobOD)##");
    if (PUtilOD.traceOn)
      PUtilOD.traceln("  flush=" + saveFlag + ", pidPV=" + keyPidV + ", lobDataV=" + lobDataV
          + ", blobOD=" + lobattrs);
    _imp.del(saveFlag, keyPidV, lobDataV, lobattrs);
    if (PUtilOD.traceOn)
      PUtilOD.traceExit("##in remote.PRemoteLobImpOD.del(flush,pidPV,lobDataV,blobOD)##");

  }

  public void del(boolean saveFlag, DKPidXDOOD keyPidV, Object extension, DKBlobOD xstream)
      throws DKException, RemoteException, Exception {
    if (PUtilOD.traceOn)
      PUtilOD.traceEntry("##in remote.PRemoteLobImpOD.del(flush,pidPV,extension,blobOD)##");
    if (PUtilOD.traceOn)
      PUtilOD.traceln("  flush=" + saveFlag + ", pidPV=" + keyPidV + ", extension=" + extension
          + ", blobOD=" + xstream);
    _imp.del(saveFlag, keyPidV, extension, xstream);
    if (PUtilOD.traceOn)
      PUtilOD.traceExit("##in remote.PRemoteLobImpOD.del(flush,pidPV,extension,blobOD)##");

  }

  public void update(DKPidXDOOD pidPV, PLobDataOD lobDataV)
      throws DKException, RemoteException, Exception {
    if (PUtilOD.traceOn)
      PUtilOD.traceEntry("##in remote.PRemoteLobImpOD.update(pidPV,lobDataV)##");
    if (PUtilOD.traceOn)
      PUtilOD.traceln("  pidPV=" + pidPV + ", lobDataV=" + lobDataV);
    _imp.update(pidPV, lobDataV);
    if (PUtilOD.traceOn)
      PUtilOD.traceExit("##in remote.PRemoteLobImpOD.update(pidPV,lobDataV)##");

  }

  public void update(DKPidXDOOD pidPV, Object extension)
      throws DKException, RemoteException, Exception {
    if (PUtilOD.traceOn)
      PUtilOD.traceEntry("##in remote.PRemoteLobImpOD.update(pidPV,extension)##");
    if (PUtilOD.traceOn)
      PUtilOD.traceln("  pidPV=" + pidPV + ", extension=" + extension);
    _imp.update(pidPV, extension);
    if (PUtilOD.traceOn)
      PUtilOD.traceExit("##in remote.PRemoteLobImpOD.update(pidPV,extension)##");
  }

  /**
   * Asks the extension for its MIME type each time instead of caching it, so the answer follows
   * whatever extension the last setDatastore call selected.
   */
  public String mimeType() throws DKException, RemoteException, Exception {
    String mType;
    if (PUtilOD.traceOn)
      PUtilOD.traceEntry("##remote.PRemoteLobImpOD.mimeType()##");
    mType = _imp.mimeType();
    if (PUtilOD.traceOn)
      PUtilOD.traceExit("##remote.PRemoteLobImpOD.mimeType()##...mType=>" + mType + "<=");
    return mType;
  }

   /**
    * Wraps the int size in an Integer under "size" and returns the data object under "PLobDataOD".
    * For example, if _imp.getSize returns 2048, the caller gets a table with size=2048 plus the
    * data object.
    */
   public Hashtable getSize(DKPidXDOOD pidOD, PLobDataOD plobDataOD)
	        throws DKException, RemoteException, Exception {
	    int ret=0;
	    if (PUtilOD.traceOn)
		      PUtilOD.traceEntry("##remote.PRemoteLobImpOD.getSize(pidPV,lobDataV)##");
		    if (PUtilOD.traceOn)
		      PUtilOD.traceln("  pidPV=" + pidOD + ", lobDataV=" + plobDataOD);
		    ret=_imp.getSize(pidOD,plobDataOD);
		    Hashtable _objectList = new Hashtable(4);
		    _objectList.put("size",new Integer(ret));
		    _objectList.put("PLobDataOD", plobDataOD);
		    if (PUtilOD.traceOn)
		      PUtilOD.traceExit("##remote.PRemoteLobImpOD.getSize(pidPV,lobDataV)##..._objectList="
		          + _objectList);
		    return _objectList;
	  }

  /**
   * Clears the three references that setDatastore filled, then lets the superclass finalize.
   */
  protected void finalize() throws Throwable {
    _ds = null;
    _dsod = null;
    _imp = null;
    super.finalize();
  }

  private DKRemoteDatastoreImpOD _ds;

  private DKDatastoreOD _dsod = null;

  private PLobImpOD _imp = null;

  private String _extName;

  /**
   * Starts at 0 and is read only by retrieve.
   */
  private long _entityid = 0;

  static {
    // Runs once when the class is loaded, before the constructor's trace check, so tracing is set
    // up before any instance exists.
    PUtilOD.traceInit(File.separator, File.separator, File.separator);
  }
}
