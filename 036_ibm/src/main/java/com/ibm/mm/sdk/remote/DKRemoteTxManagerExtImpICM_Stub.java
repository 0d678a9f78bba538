/*
 * This is a client-side Java RMI proxy for dkRemoteTxManagerExt. It sends each call to a remote
 * object instead of running it locally. When the class loads, the static initializer looks up each
 * interface method once through reflection and caches the Method objects. Every public method then
 * calls RemoteRef.invoke with the cached Method, an argument array (null when there are no
 * parameters) and a fixed long method hash. Results come back as Object and are cast to the type
 * the interface declares.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKException;

import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

public final class DKRemoteTxManagerExtImpICM_Stub extends RemoteStub
  implements dkRemoteTxManagerExt {
  private static final long serialVersionUID = 2;

  /**
   * These reflected interface methods are filled once by the static initializer and passed on
   * every invoke to say which method is being called.
   */
  private static Method $method_checkTxManagerState_0;
  private static Method $method_getDatastore_1;
  private static Method $method_getName_2;
  private static Method $method_setDatastore_3;
  private static Method $method_setName_4;

  /**
   * Each interface class is loaded lazily on its first lookup and then reused, so
   * dkRemoteDSExtension is loaded only once for both getDatastore and setDatastore.
   */
  static Class txManagerExtClass;
  static Class dsExtensionClass; 
  static Class extensionClass;
  static Class stringClass;
  static Class datastoreClass;

  static {
    try {
      $method_checkTxManagerState_0 = (txManagerExtClass != null ?
        txManagerExtClass : (txManagerExtClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteTxManagerExt"))).getMethod("checkTxManagerState");
      $method_getDatastore_1 = (dsExtensionClass != null ?
        dsExtensionClass : (dsExtensionClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteDSExtension"))).getMethod("getDatastore");
      $method_getName_2 = (extensionClass != null ?
        extensionClass : (extensionClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteExtension"))).getMethod("getName");      
      $method_setDatastore_3 = (dsExtensionClass != null ?
        dsExtensionClass : (dsExtensionClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteDSExtension"))).getMethod("setDatastore", new Class[] {
            (datastoreClass != null ?
              datastoreClass : (datastoreClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastore")))        
          });

      $method_setName_4 = (extensionClass != null ?
        extensionClass : (extensionClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteExtension"))).getMethod("setName", new Class[] {
            (stringClass != null ?
              stringClass : (stringClass = loadClass("java.lang.String")))
          });
    } catch (NoSuchMethodException e) {
      // A missing method means the interfaces do not match this stub, so class loading fails with
      // an Error rather than a checked exception.
      throw new NoSuchMethodError(
        "stub class initialization failed");
    }
  }

  public DKRemoteTxManagerExtImpICM_Stub(RemoteRef ref) {
    super(ref);
  }

  public void checkTxManagerState()
    throws DKException, Exception, RemoteException {
      // The long value is the RMI method hash sent with the call so the remote side can pick the
      // matching method.
      ref.invoke(this, $method_checkTxManagerState_0, null, -2647926714012862215L);
  }

  public dkRemoteDatastore getDatastore()
    throws DKException, Exception, RemoteException {
      Object localObj =
        ref.invoke(this, $method_getDatastore_1, null, 7091307979028327643L);
      // A result of any other type would raise ClassCastException here.
      return (dkRemoteDatastore) localObj;
  }

  public String getName()
    throws Exception, RemoteException {
      Object localObj =
        ref.invoke(this, $method_getName_2, null, 6317137956467216454L);
      return (String) localObj;
  }

  public void setDatastore(dkRemoteDatastore datastore)
    throws DKException, Exception, RemoteException {
      // The datastore is wrapped in a one-element array that matches the single parameter of
      // setDatastore.
      ref.invoke(this, $method_setDatastore_3, new Object[] { datastore }, 393784201024616964L);
  }

  public void setName(String name)
    throws Exception, RemoteException {
      ref.invoke(this, $method_setName_4, new Object[] { name }, 1344297395548290975L);
  }

  static Class loadClass(String s)
  {
    try
    {
      // ClassNotFoundException is turned into an unchecked NoClassDefFoundError, so the static
      // initializer only has to catch NoSuchMethodException.
      return Class.forName(s);
    }
    catch(ClassNotFoundException x)
      {
        throw new NoClassDefFoundError(x.getMessage());  
      }  
  }
}
