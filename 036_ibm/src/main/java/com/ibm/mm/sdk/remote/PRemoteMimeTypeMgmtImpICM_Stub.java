/*
 * Client-side RMI proxy that forwards mime type management calls to a remote object through the
 * RemoteRef it was built with. Each public method packs its arguments into an Object array and
 * hands them to RemoteRef.invoke together with a cached reflective Method and a fixed long hash,
 * then casts any returned value to its declared type. The static initializer fills the Method
 * fields before any call can run. It loads each interface class once into the shared Class fields
 * and reuses it. The only per-instance state is the remote reference kept by RemoteStub.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMimeTypeDefICM;
import com.ibm.mm.sdk.common.dkCollection;

import java.lang.reflect.Method;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

/**
 * Instances are normally obtained from the RMI runtime rather than built by hand, because the
 * constructor needs a live RemoteRef that already points at the exported server object.
 */
public final class PRemoteMimeTypeMgmtImpICM_Stub extends RemoteStub
  implements Remote, PRemoteMimeTypeMgmtExtICM
{
  /**
   * RemoteStub is serializable, so this stub travels to clients as a serialized object and the UID
   * must stay compatible with whatever deserializes it.
   */
  private static final long serialVersionUID = 2L;
  /**
   * Method handles shared by all instances, set once in the static initializer; invoke uses them
   * to describe which remote operation is being called.
   */
  private static Method $method_add_0;
  private static Method $method_del_1;
  private static Method $method_getDatastore_2;
  private static Method $method_getName_3;
  private static Method $method_listMimeTypeNames_4;
  private static Method $method_listMimeTypes_5;
  private static Method $method_retrieveMimeType_6;
  private static Method $method_retrieveMimeType_7;
  private static Method $method_retrieveMimeType_8;
  private static Method $method_retrieveMimeType_9;
  private static Method $method_setDatastore_10;
  private static Method $method_setName_11;
  private static Method $method_update_12;
  private static Method $method_update_13;
  /**
   * Lazily loaded Class objects reused by the static initializer so each interface or parameter
   * type is looked up by name at most once, for example String is loaded on its first use and
   * reused by the later lookups.
   */
  static Class class$com$ibm$mm$sdk$remote$PRemoteMimeTypeMgmtExtICM;
  static Class class$com$ibm$mm$sdk$common$DKMimeTypeDefICM;
  static Class class$com$ibm$mm$sdk$remote$dkRemoteDSExtension;
  static Class class$com$ibm$mm$sdk$remote$dkRemoteExtension;
  static Class class$java$lang$String;
  static Class class$com$ibm$mm$sdk$remote$dkRemoteDatastore;
  
  /**
   * The remote reference carries the connection details; every call below goes through it via the
   * inherited ref field.
   */
  public PRemoteMimeTypeMgmtImpICM_Stub(RemoteRef paramRemoteRef)
  {
    super(paramRemoteRef);
  }
  
  public void add(DKMimeTypeDefICM paramDKMimeTypeDefICM)
    throws DKException, Exception, RemoteException
  {
    // The long constant is the method hash the server side uses to select the operation, so it
    // must match the hash the server expects for add(DKMimeTypeDefICM) or the call fails remotely.
    this.ref.invoke(this, $method_add_0, new Object[] { paramDKMimeTypeDefICM }, 4297140393943327764L);
  }
  
  /**
   * Converts a missing class into NoClassDefFoundError, an Error, so it escapes the static
   * initializer without being caught by its NoSuchMethodException handler.
   */
  static Class loadClass(String paramString)
  {
    try
    {
      // Uses the defining class loader of this stub, so the named interfaces must be visible to
      // that loader.
      return Class.forName(paramString);
    }
    catch (ClassNotFoundException localClassNotFoundException)
    {
      throw new NoClassDefFoundError(localClassNotFoundException.getMessage());
    }
  }
  
  public void del(DKMimeTypeDefICM paramDKMimeTypeDefICM)
    throws DKException, Exception, RemoteException
  {
    // The argument is serialized and sent as-is; any change made to it on the server is not
    // reflected in the caller's object.
    this.ref.invoke(this, $method_del_1, new Object[] { paramDKMimeTypeDefICM }, 6378602660274266904L);
  }
  
  public dkRemoteDatastore getDatastore()
    throws DKException, RemoteException, Exception
  {
    // The cast throws ClassCastException if the server returns a different type; a null result
    // passes through as null.
    return (dkRemoteDatastore)this.ref.invoke(this, $method_getDatastore_2, null, 7091307979028327643L);
  }
  
  public String getName()
    throws RemoteException, Exception
  {
    return (String)this.ref.invoke(this, $method_getName_3, null, 6317137956467216454L);
  }
  
  public String[] listMimeTypeNames()
    throws DKException, Exception, RemoteException
  {
    // A returned array is a deserialized copy built on the client, so editing it does not affect
    // server state.
    return (String[])this.ref.invoke(this, $method_listMimeTypeNames_4, null, -834520660646115783L);
  }
  
  public dkCollection listMimeTypes()
    throws DKException, Exception, RemoteException
  {
    return (dkCollection)this.ref.invoke(this, $method_listMimeTypes_5, null, -3386804910356670227L);
  }
  
  public DKMimeTypeDefICM retrieveMimeType(int paramInt)
    throws DKException, Exception, RemoteException
  {
    // The int is boxed into an Integer because invoke only accepts Object arguments; the Method
    // handle still declares the primitive int parameter, which tells RMI how to marshal it.
    return (DKMimeTypeDefICM)this.ref.invoke(this, $method_retrieveMimeType_6, new Object[] { new Integer(paramInt) }, -213877730547262541L);
  }
  
  /**
   * Only DKException and Exception are declared here, yet RemoteException still reaches callers
   * through the broader Exception clause.
   */
  public DKMimeTypeDefICM retrieveMimeType(int paramInt, String paramString)
    throws DKException, Exception
  {
    return (DKMimeTypeDefICM)this.ref.invoke(this, $method_retrieveMimeType_7, new Object[] { new Integer(paramInt), paramString }, 688633363906670168L);
  }
  
  public DKMimeTypeDefICM retrieveMimeType(String paramString)
    throws DKException, Exception, RemoteException
  {
    // The single-String overload has its own hash and Method handle, so overload resolution
    // happens on the client before the call is sent.
    return (DKMimeTypeDefICM)this.ref.invoke(this, $method_retrieveMimeType_8, new Object[] { paramString }, -6841194213364851599L);
  }
  
  public DKMimeTypeDefICM retrieveMimeType(String paramString1, String paramString2)
    throws DKException, Exception
  {
    // Both strings are passed in declaration order; swapping them changes which parameter the
    // server receives.
    return (DKMimeTypeDefICM)this.ref.invoke(this, $method_retrieveMimeType_9, new Object[] { paramString1, paramString2 }, -4637399410526678936L);
  }
  
  public void setDatastore(dkRemoteDatastore paramdkRemoteDatastore)
    throws DKException, RemoteException, Exception
  {
    // Sends a datastore reference to the server; the Method handle for this call comes from
    // dkRemoteDSExtension rather than the mime type interface.
    this.ref.invoke(this, $method_setDatastore_10, new Object[] { paramdkRemoteDatastore }, 393784201024616964L);
  }
  
  public void setName(String paramString)
    throws RemoteException, Exception
  {
    // Like getName, this call resolves its Method on dkRemoteExtension, so the hash must match
    // that interface's declaration.
    this.ref.invoke(this, $method_setName_11, new Object[] { paramString }, 1344297395548290975L);
  }
  
  public void update(DKMimeTypeDefICM paramDKMimeTypeDefICM)
    throws DKException, Exception, RemoteException
  {
    this.ref.invoke(this, $method_update_12, new Object[] { paramDKMimeTypeDefICM }, 3477852822683428213L);
  }
  
  public void update(DKMimeTypeDefICM paramDKMimeTypeDefICM, String paramString)
    throws DKException, Exception
  {
    // The two-argument update is a separate remote operation from the one-argument form and uses
    // its own hash.
    this.ref.invoke(this, $method_update_13, new Object[] { paramDKMimeTypeDefICM, paramString }, -4282116584664253665L);
  }
  
  // Resolve the remote interface methods once for use in the invoke calls above
  static
  {
    // If any lookup fails the class cannot initialize, and every later attempt to use the stub
    // fails as well.
    try
    {
      // Each line reuses the cached Class when it is set and otherwise loads and stores it, so the
      // interface is loaded only on the first line that needs it.
      $method_add_0 = (class$com$ibm$mm$sdk$remote$PRemoteMimeTypeMgmtExtICM != null ? class$com$ibm$mm$sdk$remote$PRemoteMimeTypeMgmtExtICM : (class$com$ibm$mm$sdk$remote$PRemoteMimeTypeMgmtExtICM = loadClass("com.ibm.mm.sdk.remote.PRemoteMimeTypeMgmtExtICM"))).getMethod("add", new Class[] { class$com$ibm$mm$sdk$common$DKMimeTypeDefICM != null ? class$com$ibm$mm$sdk$common$DKMimeTypeDefICM : (class$com$ibm$mm$sdk$common$DKMimeTypeDefICM = loadClass("com.ibm.mm.sdk.common.DKMimeTypeDefICM")) });
      $method_del_1 = (class$com$ibm$mm$sdk$remote$PRemoteMimeTypeMgmtExtICM != null ? class$com$ibm$mm$sdk$remote$PRemoteMimeTypeMgmtExtICM : (class$com$ibm$mm$sdk$remote$PRemoteMimeTypeMgmtExtICM = loadClass("com.ibm.mm.sdk.remote.PRemoteMimeTypeMgmtExtICM"))).getMethod("del", new Class[] { class$com$ibm$mm$sdk$common$DKMimeTypeDefICM != null ? class$com$ibm$mm$sdk$common$DKMimeTypeDefICM : (class$com$ibm$mm$sdk$common$DKMimeTypeDefICM = loadClass("com.ibm.mm.sdk.common.DKMimeTypeDefICM")) });
      // getDatastore and setDatastore are looked up on dkRemoteDSExtension, the interface named in
      // these lookups.
      $method_getDatastore_2 = (class$com$ibm$mm$sdk$remote$dkRemoteDSExtension != null ? class$com$ibm$mm$sdk$remote$dkRemoteDSExtension : (class$com$ibm$mm$sdk$remote$dkRemoteDSExtension = loadClass("com.ibm.mm.sdk.remote.dkRemoteDSExtension"))).getMethod("getDatastore", new Class[0]);
      $method_getName_3 = (class$com$ibm$mm$sdk$remote$dkRemoteExtension != null ? class$com$ibm$mm$sdk$remote$dkRemoteExtension : (class$com$ibm$mm$sdk$remote$dkRemoteExtension = loadClass("com.ibm.mm.sdk.remote.dkRemoteExtension"))).getMethod("getName", new Class[0]);
      $method_listMimeTypeNames_4 = (class$com$ibm$mm$sdk$remote$PRemoteMimeTypeMgmtExtICM != null ? class$com$ibm$mm$sdk$remote$PRemoteMimeTypeMgmtExtICM : (class$com$ibm$mm$sdk$remote$PRemoteMimeTypeMgmtExtICM = loadClass("com.ibm.mm.sdk.remote.PRemoteMimeTypeMgmtExtICM"))).getMethod("listMimeTypeNames", new Class[0]);
      $method_listMimeTypes_5 = (class$com$ibm$mm$sdk$remote$PRemoteMimeTypeMgmtExtICM != null ? class$com$ibm$mm$sdk$remote$PRemoteMimeTypeMgmtExtICM : (class$com$ibm$mm$sdk$remote$PRemoteMimeTypeMgmtExtICM = loadClass("com.ibm.mm.sdk.remote.PRemoteMimeTypeMgmtExtICM"))).getMethod("listMimeTypes", new Class[0]);
      // Integer.TYPE selects the primitive int overload, not the Integer one, matching
      // retrieveMimeType(int).
      $method_retrieveMimeType_6 = (class$com$ibm$mm$sdk$remote$PRemoteMimeTypeMgmtExtICM != null ? class$com$ibm$mm$sdk$remote$PRemoteMimeTypeMgmtExtICM : (class$com$ibm$mm$sdk$remote$PRemoteMimeTypeMgmtExtICM = loadClass("com.ibm.mm.sdk.remote.PRemoteMimeTypeMgmtExtICM"))).getMethod("retrieveMimeType", new Class[] { Integer.TYPE });
      $method_retrieveMimeType_7 = (class$com$ibm$mm$sdk$remote$PRemoteMimeTypeMgmtExtICM != null ? class$com$ibm$mm$sdk$remote$PRemoteMimeTypeMgmtExtICM : (class$com$ibm$mm$sdk$remote$PRemoteMimeTypeMgmtExtICM = loadClass("com.ibm.mm.sdk.remote.PRemoteMimeTypeMgmtExtICM"))).getMethod("retrieveMimeType", new Class[] { Integer.TYPE, class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = loadClass("java.lang.String")) });
      $method_retrieveMimeType_8 = (class$com$ibm$mm$sdk$remote$PRemoteMimeTypeMgmtExtICM != null ? class$com$ibm$mm$sdk$remote$PRemoteMimeTypeMgmtExtICM : (class$com$ibm$mm$sdk$remote$PRemoteMimeTypeMgmtExtICM = loadClass("com.ibm.mm.sdk.remote.PRemoteMimeTypeMgmtExtICM"))).getMethod("retrieveMimeType", new Class[] { class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = loadClass("java.lang.String")) });
      $method_retrieveMimeType_9 = (class$com$ibm$mm$sdk$remote$PRemoteMimeTypeMgmtExtICM != null ? class$com$ibm$mm$sdk$remote$PRemoteMimeTypeMgmtExtICM : (class$com$ibm$mm$sdk$remote$PRemoteMimeTypeMgmtExtICM = loadClass("com.ibm.mm.sdk.remote.PRemoteMimeTypeMgmtExtICM"))).getMethod("retrieveMimeType", new Class[] { class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = loadClass("java.lang.String")), class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = loadClass("java.lang.String")) });
      $method_setDatastore_10 = (class$com$ibm$mm$sdk$remote$dkRemoteDSExtension != null ? class$com$ibm$mm$sdk$remote$dkRemoteDSExtension : (class$com$ibm$mm$sdk$remote$dkRemoteDSExtension = loadClass("com.ibm.mm.sdk.remote.dkRemoteDSExtension"))).getMethod("setDatastore", new Class[] { class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null ? class$com$ibm$mm$sdk$remote$dkRemoteDatastore : (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastore")) });
      $method_setName_11 = (class$com$ibm$mm$sdk$remote$dkRemoteExtension != null ? class$com$ibm$mm$sdk$remote$dkRemoteExtension : (class$com$ibm$mm$sdk$remote$dkRemoteExtension = loadClass("com.ibm.mm.sdk.remote.dkRemoteExtension"))).getMethod("setName", new Class[] { class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = loadClass("java.lang.String")) });
      $method_update_12 = (class$com$ibm$mm$sdk$remote$PRemoteMimeTypeMgmtExtICM != null ? class$com$ibm$mm$sdk$remote$PRemoteMimeTypeMgmtExtICM : (class$com$ibm$mm$sdk$remote$PRemoteMimeTypeMgmtExtICM = loadClass("com.ibm.mm.sdk.remote.PRemoteMimeTypeMgmtExtICM"))).getMethod("update", new Class[] { class$com$ibm$mm$sdk$common$DKMimeTypeDefICM != null ? class$com$ibm$mm$sdk$common$DKMimeTypeDefICM : (class$com$ibm$mm$sdk$common$DKMimeTypeDefICM = loadClass("com.ibm.mm.sdk.common.DKMimeTypeDefICM")) });
      $method_update_13 = (class$com$ibm$mm$sdk$remote$PRemoteMimeTypeMgmtExtICM != null ? class$com$ibm$mm$sdk$remote$PRemoteMimeTypeMgmtExtICM : (class$com$ibm$mm$sdk$remote$PRemoteMimeTypeMgmtExtICM = loadClass("com.ibm.mm.sdk.remote.PRemoteMimeTypeMgmtExtICM"))).getMethod("update", new Class[] { class$com$ibm$mm$sdk$common$DKMimeTypeDefICM != null ? class$com$ibm$mm$sdk$common$DKMimeTypeDefICM : (class$com$ibm$mm$sdk$common$DKMimeTypeDefICM = loadClass("com.ibm.mm.sdk.common.DKMimeTypeDefICM")), class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = loadClass("java.lang.String")) });
    }
    catch (NoSuchMethodException localNoSuchMethodException)
    {
      // A missing method is reported as NoSuchMethodError, so the stub class fails to initialize
      // instead of calling with a null Method.
      throw new NoSuchMethodError("stub class initialization failed");
    }
  }
}
