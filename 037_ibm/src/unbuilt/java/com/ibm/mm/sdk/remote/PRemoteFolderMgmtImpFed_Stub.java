/*
 * Forwards each call on the federated folder-management interface to a remote object through the
 * inherited RemoteRef, so a client can add, remove, update, retrieve and list folders and get or
 * set the extension's name and datastore. A static initializer picks one of two call protocols
 * once for the whole class. The first is a reflective invoke with a per-method hash. The second is
 * an older newCall path that names the operation by its index in operations plus the interface
 * hash. Every method branches on useNewInvoke; on the older path it writes arguments in parameter
 * order, runs the call, reads any return value and releases the call with done.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKFolderFed;
import com.ibm.mm.sdk.common.DKPid;
import com.ibm.mm.sdk.common.dkCollection;

import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

/**
 * RMI stub for PRemoteFolderMgmtExtFed.
 */
public final class PRemoteFolderMgmtImpFed_Stub extends RemoteStub implements Remote, PRemoteFolderMgmtExtFed {
  /**
   * Each entry's position is the operation number the older path passes to newCall, so order
   * matters: index 0 is addFolder, 3 and 4 are the two getFolders overloads, and 12 is
   * updateFolder. Reordering or inserting an entry changes which operation every later method
   * sends. The signature strings name the method, including parameter and return types.
   */
  private static final Operation[] operations = new Operation[] { new Operation(
      "com.ibm.mm.sdk.common.DKPid addFolder(com.ibm.mm.sdk.common.DKDDO)"),
      new Operation("void addToFolder(com.ibm.mm.sdk.common.DKDDO, com.ibm.mm.sdk.common.DKDDO)"),
      new Operation("com.ibm.mm.sdk.remote.dkRemoteDatastore getDatastore()"),
      new Operation("com.ibm.mm.sdk.common.dkCollection getFolders()"),
      new Operation("com.ibm.mm.sdk.common.dkCollection getFolders(java.lang.String)"),
      new Operation("java.lang.String getName()"),
      new Operation("void removeFolder(com.ibm.mm.sdk.common.DKDDO)"),
      new Operation("void removeFromFolder(com.ibm.mm.sdk.common.DKDDO, com.ibm.mm.sdk.common.DKDDO)"),
      new Operation("void retrieveFolder(com.ibm.mm.sdk.common.DKDDO)"),
      new Operation("com.ibm.mm.sdk.common.DKFolderFed retrieveFolderContent(com.ibm.mm.sdk.common.DKDDO)"),
      new Operation("void setDatastore(com.ibm.mm.sdk.remote.dkRemoteDatastore)"),
      new Operation("void setName(java.lang.String)"), new Operation("void updateFolder(com.ibm.mm.sdk.common.DKDDO)") };

  /**
   * Interface hash sent with every newCall on the older protocol; each method passes this same
   * value as a literal rather than reading the field, so a change here must be repeated in all
   * thirteen methods.
   */
  private static final long interfaceHash = 1675246370858490748L;

  /**
   * Serialization version of the stub class itself.
   */
  private static final long serialVersionUID = 2L;

  /**
   * Decided once in the static initializer and read by every method. It ends up true only if
   * RemoteRef has invoke(Remote, Method, Object[], long) and all thirteen getMethod lookups
   * succeed. Any NoSuchMethodException leaves it false.
   */
  private static boolean useNewInvoke;

  /**
   * Method handles used only on the reflective path; the numeric suffix matches the method's index
   * in operations. Most are looked up on PRemoteFolderMgmtExtFed, but getDatastore and
   * setDatastore come from dkRemoteDSExtension and getName and setName from dkRemoteExtension.
   */
  private static java.lang.reflect.Method $method_addFolder_0;

  private static java.lang.reflect.Method $method_addToFolder_1;

  private static java.lang.reflect.Method $method_getDatastore_2;

  private static java.lang.reflect.Method $method_getFolders_3;

  private static java.lang.reflect.Method $method_getFolders_4;

  private static java.lang.reflect.Method $method_getName_5;

  private static java.lang.reflect.Method $method_removeFolder_6;

  private static java.lang.reflect.Method $method_removeFromFolder_7;

  private static java.lang.reflect.Method $method_retrieveFolder_8;

  private static java.lang.reflect.Method $method_retrieveFolderContent_9;

  private static java.lang.reflect.Method $method_setDatastore_10;

  private static java.lang.reflect.Method $method_setName_11;

  private static java.lang.reflect.Method $method_updateFolder_12;

  /**
   * Cached Class objects, null until a ternary in the static initializer first needs one and
   * resolves it by name through class$; later uses reuse the cached value.
   */
  static java.lang.Class class$java$lang$String;

  static java.lang.Class class$java$rmi$server$RemoteRef;

  static java.lang.Class class$java$rmi$Remote;

  static java.lang.Class class$java$lang$reflect$Method;

  static java.lang.Class array$Ljava$lang$Object;

  static java.lang.Class class$com$ibm$mm$sdk$common$DKDDO;

  static java.lang.Class class$com$ibm$mm$sdk$remote$dkRemoteDatastore;

  static java.lang.Class class$com$ibm$mm$sdk$remote$PRemoteFolderMgmtExtFed;

  static java.lang.Class class$com$ibm$mm$sdk$remote$dkRemoteDSExtension;

  static java.lang.Class class$com$ibm$mm$sdk$remote$dkRemoteExtension;

  static {
    // A missing method anywhere in this block lands in the NoSuchMethodException handler. A
    // missing class instead raises NoClassDefFoundError from class$, which is not caught here and
    // stops the stub class from initializing.
    try {
      // Probe for RemoteRef.invoke(Remote, Method, Object[], long); fall back to the older call protocol if missing
      ((class$java$rmi$server$RemoteRef != null) ? class$java$rmi$server$RemoteRef
          : (class$java$rmi$server$RemoteRef = PRemoteFolderMgmtImpFed_Stub.class$("java.rmi.server.RemoteRef")))
          .getMethod("invoke",
              new java.lang.Class[] { (class$java$rmi$Remote != null) ? class$java$rmi$Remote
                  : (class$java$rmi$Remote = PRemoteFolderMgmtImpFed_Stub.class$("java.rmi.Remote")),
                  (class$java$lang$reflect$Method != null) ? class$java$lang$reflect$Method
                      : (class$java$lang$reflect$Method = PRemoteFolderMgmtImpFed_Stub
                          .class$("java.lang.reflect.Method")),
                  ((array$Ljava$lang$Object != null) ? array$Ljava$lang$Object
                      : (array$Ljava$lang$Object = PRemoteFolderMgmtImpFed_Stub.class$("[Ljava.lang.Object;"))),
                  long.class });
      // Set before the per-method lookups, so a probe that succeeds followed by a failed lookup
      // flips it back to false in the handler below.
      useNewInvoke = true;
      // addFolder is looked up by its single DKDDO parameter; getMethod matches on name and exact
      // parameter types, so the Class array must mirror the interface signature.
      $method_addFolder_0 = ((class$com$ibm$mm$sdk$remote$PRemoteFolderMgmtExtFed != null) ? class$com$ibm$mm$sdk$remote$PRemoteFolderMgmtExtFed
          : (class$com$ibm$mm$sdk$remote$PRemoteFolderMgmtExtFed = PRemoteFolderMgmtImpFed_Stub
              .class$("com.ibm.mm.sdk.remote.PRemoteFolderMgmtExtFed"))).getMethod("addFolder",
          new java.lang.Class[] { (class$com$ibm$mm$sdk$common$DKDDO != null) ? class$com$ibm$mm$sdk$common$DKDDO
              : (class$com$ibm$mm$sdk$common$DKDDO = PRemoteFolderMgmtImpFed_Stub
                  .class$("com.ibm.mm.sdk.common.DKDDO")) });
      // addToFolder takes two DKDDO parameters, so the same cached DKDDO class appears twice in
      // the array.
      $method_addToFolder_1 = ((class$com$ibm$mm$sdk$remote$PRemoteFolderMgmtExtFed != null) ? class$com$ibm$mm$sdk$remote$PRemoteFolderMgmtExtFed
          : (class$com$ibm$mm$sdk$remote$PRemoteFolderMgmtExtFed = PRemoteFolderMgmtImpFed_Stub
              .class$("com.ibm.mm.sdk.remote.PRemoteFolderMgmtExtFed"))).getMethod("addToFolder",
          new java.lang.Class[] { (class$com$ibm$mm$sdk$common$DKDDO != null) ? class$com$ibm$mm$sdk$common$DKDDO
              : (class$com$ibm$mm$sdk$common$DKDDO = PRemoteFolderMgmtImpFed_Stub
                  .class$("com.ibm.mm.sdk.common.DKDDO")),
              (class$com$ibm$mm$sdk$common$DKDDO != null) ? class$com$ibm$mm$sdk$common$DKDDO
                  : (class$com$ibm$mm$sdk$common$DKDDO = PRemoteFolderMgmtImpFed_Stub
                      .class$("com.ibm.mm.sdk.common.DKDDO")) });
      // getDatastore is resolved on dkRemoteDSExtension with an empty parameter array, which
      // selects the no-argument form.
      $method_getDatastore_2 = ((class$com$ibm$mm$sdk$remote$dkRemoteDSExtension != null) ? class$com$ibm$mm$sdk$remote$dkRemoteDSExtension
          : (class$com$ibm$mm$sdk$remote$dkRemoteDSExtension = PRemoteFolderMgmtImpFed_Stub
              .class$("com.ibm.mm.sdk.remote.dkRemoteDSExtension"))).getMethod("getDatastore", new java.lang.Class[0]);
      $method_getFolders_3 = ((class$com$ibm$mm$sdk$remote$PRemoteFolderMgmtExtFed != null) ? class$com$ibm$mm$sdk$remote$PRemoteFolderMgmtExtFed
          : (class$com$ibm$mm$sdk$remote$PRemoteFolderMgmtExtFed = PRemoteFolderMgmtImpFed_Stub
              .class$("com.ibm.mm.sdk.remote.PRemoteFolderMgmtExtFed"))).getMethod("getFolders", new java.lang.Class[0]);
      // The two getFolders overloads differ only by parameter list: an empty array above, a String
      // here.
      $method_getFolders_4 = ((class$com$ibm$mm$sdk$remote$PRemoteFolderMgmtExtFed != null) ? class$com$ibm$mm$sdk$remote$PRemoteFolderMgmtExtFed
          : (class$com$ibm$mm$sdk$remote$PRemoteFolderMgmtExtFed = PRemoteFolderMgmtImpFed_Stub
              .class$("com.ibm.mm.sdk.remote.PRemoteFolderMgmtExtFed"))).getMethod("getFolders",
          new java.lang.Class[] { (class$java$lang$String != null) ? class$java$lang$String
              : (class$java$lang$String = PRemoteFolderMgmtImpFed_Stub.class$("java.lang.String")) });
      // getName and setName below are resolved on dkRemoteExtension rather than on the folder
      // interface.
      $method_getName_5 = ((class$com$ibm$mm$sdk$remote$dkRemoteExtension != null) ? class$com$ibm$mm$sdk$remote$dkRemoteExtension
          : (class$com$ibm$mm$sdk$remote$dkRemoteExtension = PRemoteFolderMgmtImpFed_Stub
              .class$("com.ibm.mm.sdk.remote.dkRemoteExtension"))).getMethod("getName", new java.lang.Class[0]);
      $method_removeFolder_6 = ((class$com$ibm$mm$sdk$remote$PRemoteFolderMgmtExtFed != null) ? class$com$ibm$mm$sdk$remote$PRemoteFolderMgmtExtFed
          : (class$com$ibm$mm$sdk$remote$PRemoteFolderMgmtExtFed = PRemoteFolderMgmtImpFed_Stub
              .class$("com.ibm.mm.sdk.remote.PRemoteFolderMgmtExtFed"))).getMethod("removeFolder",
          new java.lang.Class[] { (class$com$ibm$mm$sdk$common$DKDDO != null) ? class$com$ibm$mm$sdk$common$DKDDO
              : (class$com$ibm$mm$sdk$common$DKDDO = PRemoteFolderMgmtImpFed_Stub
                  .class$("com.ibm.mm.sdk.common.DKDDO")) });
      $method_removeFromFolder_7 = ((class$com$ibm$mm$sdk$remote$PRemoteFolderMgmtExtFed != null) ? class$com$ibm$mm$sdk$remote$PRemoteFolderMgmtExtFed
          : (class$com$ibm$mm$sdk$remote$PRemoteFolderMgmtExtFed = PRemoteFolderMgmtImpFed_Stub
              .class$("com.ibm.mm.sdk.remote.PRemoteFolderMgmtExtFed"))).getMethod("removeFromFolder",
          new java.lang.Class[] { (class$com$ibm$mm$sdk$common$DKDDO != null) ? class$com$ibm$mm$sdk$common$DKDDO
              : (class$com$ibm$mm$sdk$common$DKDDO = PRemoteFolderMgmtImpFed_Stub
                  .class$("com.ibm.mm.sdk.common.DKDDO")),
              (class$com$ibm$mm$sdk$common$DKDDO != null) ? class$com$ibm$mm$sdk$common$DKDDO
                  : (class$com$ibm$mm$sdk$common$DKDDO = PRemoteFolderMgmtImpFed_Stub
                      .class$("com.ibm.mm.sdk.common.DKDDO")) });
      $method_retrieveFolder_8 = ((class$com$ibm$mm$sdk$remote$PRemoteFolderMgmtExtFed != null) ? class$com$ibm$mm$sdk$remote$PRemoteFolderMgmtExtFed
          : (class$com$ibm$mm$sdk$remote$PRemoteFolderMgmtExtFed = PRemoteFolderMgmtImpFed_Stub
              .class$("com.ibm.mm.sdk.remote.PRemoteFolderMgmtExtFed"))).getMethod("retrieveFolder",
          new java.lang.Class[] { (class$com$ibm$mm$sdk$common$DKDDO != null) ? class$com$ibm$mm$sdk$common$DKDDO
              : (class$com$ibm$mm$sdk$common$DKDDO = PRemoteFolderMgmtImpFed_Stub
                  .class$("com.ibm.mm.sdk.common.DKDDO")) });
      $method_retrieveFolderContent_9 = ((class$com$ibm$mm$sdk$remote$PRemoteFolderMgmtExtFed != null) ? class$com$ibm$mm$sdk$remote$PRemoteFolderMgmtExtFed
          : (class$com$ibm$mm$sdk$remote$PRemoteFolderMgmtExtFed = PRemoteFolderMgmtImpFed_Stub
              .class$("com.ibm.mm.sdk.remote.PRemoteFolderMgmtExtFed"))).getMethod("retrieveFolderContent",
          new java.lang.Class[] { (class$com$ibm$mm$sdk$common$DKDDO != null) ? class$com$ibm$mm$sdk$common$DKDDO
              : (class$com$ibm$mm$sdk$common$DKDDO = PRemoteFolderMgmtImpFed_Stub
                  .class$("com.ibm.mm.sdk.common.DKDDO")) });
      $method_setDatastore_10 = ((class$com$ibm$mm$sdk$remote$dkRemoteDSExtension != null) ? class$com$ibm$mm$sdk$remote$dkRemoteDSExtension
          : (class$com$ibm$mm$sdk$remote$dkRemoteDSExtension = PRemoteFolderMgmtImpFed_Stub
              .class$("com.ibm.mm.sdk.remote.dkRemoteDSExtension"))).getMethod("setDatastore",
          new java.lang.Class[] { (class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null) ? class$com$ibm$mm$sdk$remote$dkRemoteDatastore
              : (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = PRemoteFolderMgmtImpFed_Stub
                  .class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")) });
      $method_setName_11 = ((class$com$ibm$mm$sdk$remote$dkRemoteExtension != null) ? class$com$ibm$mm$sdk$remote$dkRemoteExtension
          : (class$com$ibm$mm$sdk$remote$dkRemoteExtension = PRemoteFolderMgmtImpFed_Stub
              .class$("com.ibm.mm.sdk.remote.dkRemoteExtension"))).getMethod("setName",
          new java.lang.Class[] { (class$java$lang$String != null) ? class$java$lang$String
              : (class$java$lang$String = PRemoteFolderMgmtImpFed_Stub.class$("java.lang.String")) });
      $method_updateFolder_12 = ((class$com$ibm$mm$sdk$remote$PRemoteFolderMgmtExtFed != null) ? class$com$ibm$mm$sdk$remote$PRemoteFolderMgmtExtFed
          : (class$com$ibm$mm$sdk$remote$PRemoteFolderMgmtExtFed = PRemoteFolderMgmtImpFed_Stub
              .class$("com.ibm.mm.sdk.remote.PRemoteFolderMgmtExtFed"))).getMethod("updateFolder",
          new java.lang.Class[] { (class$com$ibm$mm$sdk$common$DKDDO != null) ? class$com$ibm$mm$sdk$common$DKDDO
              : (class$com$ibm$mm$sdk$common$DKDDO = PRemoteFolderMgmtImpFed_Stub
                  .class$("com.ibm.mm.sdk.common.DKDDO")) });
    } catch (NoSuchMethodException e) {
      // On fallback the Method fields may be partly filled, but no method reads them while this
      // flag is false.
      useNewInvoke = false;
    }
  }

  /**
   * Leaves the inherited ref unset. Every method dereferences ref, so an instance built this way
   * needs its reference supplied before any call; RemoteObject deserialization supplies it.
   */
  public PRemoteFolderMgmtImpFed_Stub() {
  }

  /**
   * Stores the remote reference that every forwarding method uses.
   */
  public PRemoteFolderMgmtImpFed_Stub(RemoteRef ref) {
    super(ref);
  }

  /**
   * Sends one DKDDO and returns the DKPid the remote side produced.
   */
  public DKPid addFolder(DKDDO ddo) throws DKException, Exception, RemoteException {
    Object object;
    if (useNewInvoke) {
      // The long is this method's hash for the reflective protocol, and the remote side uses it to
      // pick the method. The result comes back already deserialized.
      object = ref.invoke(this, $method_addFolder_0, new Object[] { ddo }, -3302512304327542962L);
    } else {
      // Operation 0 in operations is addFolder; the stream steps below follow it.
      RemoteCall remoteCall = ref.newCall(this, operations, 0, 1675246370858490748L);
      try {
        ObjectOutput objectoutput = remoteCall.getOutputStream();
        objectoutput.writeObject(ddo);
      } catch (java.io.IOException ioexception) {
        // A write failure becomes MarshalException. No call has run yet, so nothing remote has
        // happened.
        throw new MarshalException("error marshalling arguments", ioexception);
      }
      // Executes the call and must run after all arguments are written and before the return value
      // is read.
      ref.invoke(remoteCall);
      try {
        ObjectInput objectinput = remoteCall.getInputStream();
        object = objectinput.readObject();
      } catch (java.io.IOException ioexception) {
        // Read failures, whether an I/O error or a return class missing on the client, are both
        // reported as UnmarshalException.
        throw new UnmarshalException("error unmarshalling return", ioexception);
      } catch (java.lang.ClassNotFoundException classnotfoundexception) {
        throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
      } finally {
        // Runs in finally so the call is released whether reading succeeds or throws.
        ref.done(remoteCall);
      }
    }
    // A null result casts to null. A result of another type would throw ClassCastException here.
    return (DKPid) object;
  }

  /**
   * Both DKDDO arguments are sent in parameter order, first then second. The method returns
   * nothing, so neither path reads a result.
   */
  public void addToFolder(DKDDO firstDdo, DKDDO secondDdo) throws DKException, Exception, RemoteException {
    if (useNewInvoke) {
      ref.invoke(this, $method_addToFolder_1, new Object[] { firstDdo, secondDdo }, 7249366133000031556L);
    } else {
      // Operation 1 is addToFolder. The older path writes both arguments into the one call before
      // invoking.
      RemoteCall remoteCall = ref.newCall(this, operations, 1, 1675246370858490748L);
      try {
        ObjectOutput objectoutput = remoteCall.getOutputStream();
        objectoutput.writeObject(firstDdo);
        objectoutput.writeObject(secondDdo);
      } catch (java.io.IOException ioexception) {
        throw new MarshalException("error marshalling arguments", ioexception);
      }
      ref.invoke(remoteCall);
      // With no return value, done follows invoke directly instead of sitting in a finally around
      // a read.
      ref.done(remoteCall);
    }
  }

  /**
   * No arguments, so the reflective path passes null for the argument array and the older path
   * skips writing.
   */
  public dkRemoteDatastore getDatastore() throws DKException, Exception, RemoteException {
    Object object;
    if (useNewInvoke) {
      // The returned object is cast to dkRemoteDatastore at the end of the method.
      object = ref.invoke(this, $method_getDatastore_2, null, 7091307979028327643L);
    } else {
      // Operation 2 is getDatastore. The call runs immediately because there is nothing to
      // marshal.
      RemoteCall remoteCall = ref.newCall(this, operations, 2, 1675246370858490748L);
      ref.invoke(remoteCall);
      try {
        ObjectInput objectinput = remoteCall.getInputStream();
        object = objectinput.readObject();
      } catch (java.io.IOException ioexception) {
        throw new UnmarshalException("error unmarshalling return", ioexception);
      } catch (java.lang.ClassNotFoundException classnotfoundexception) {
        throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
      } finally {
        ref.done(remoteCall);
      }
    }
    return (dkRemoteDatastore) object;
  }

  /**
   * No-argument overload, operation 3; it differs from getFolders(String) only by operation number
   * and method hash.
   */
  public dkCollection getFolders() throws DKException, Exception, RemoteException {
    Object object;
    if (useNewInvoke) {
      object = ref.invoke(this, $method_getFolders_3, null, 8355213324436062802L);
    } else {
      RemoteCall remoteCall = ref.newCall(this, operations, 3, 1675246370858490748L);
      ref.invoke(remoteCall);
      try {
        ObjectInput objectinput = remoteCall.getInputStream();
        object = objectinput.readObject();
      } catch (java.io.IOException ioexception) {
        throw new UnmarshalException("error unmarshalling return", ioexception);
      } catch (java.lang.ClassNotFoundException classnotfoundexception) {
        throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
      } finally {
        ref.done(remoteCall);
      }
    }
    return (dkCollection) object;
  }

  /**
   * Example on the older path: getFolders("x") calls newCall with index 4, whose entry names the
   * String overload. It then writes "x", invokes, reads the collection, releases the call and
   * casts to dkCollection.
   */
  public dkCollection getFolders(String value) throws DKException, Exception, RemoteException {
    Object object;
    if (useNewInvoke) {
      object = ref.invoke(this, $method_getFolders_4, new Object[] { value }, -8879312723430716761L);
    } else {
      RemoteCall remoteCall = ref.newCall(this, operations, 4, 1675246370858490748L);
      try {
        ObjectOutput objectoutput = remoteCall.getOutputStream();
        objectoutput.writeObject(value);
      } catch (java.io.IOException ioexception) {
        throw new MarshalException("error marshalling arguments", ioexception);
      }
      ref.invoke(remoteCall);
      try {
        ObjectInput objectinput = remoteCall.getInputStream();
        object = objectinput.readObject();
      } catch (java.io.IOException ioexception) {
        throw new UnmarshalException("error unmarshalling return", ioexception);
      } catch (java.lang.ClassNotFoundException classnotfoundexception) {
        throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
      } finally {
        ref.done(remoteCall);
      }
    }
    return (dkCollection) object;
  }

  /**
   * Declares only RemoteException and Exception, matching the dkRemoteExtension signature rather
   * than the DKException-throwing folder methods.
   */
  public String getName() throws RemoteException, Exception {
    Object object;
    if (useNewInvoke) {
      object = ref.invoke(this, $method_getName_5, null, 6317137956467216454L);
    } else {
      // Operation 5 is getName. It takes no argument, so only the read and release steps follow
      // invoke.
      RemoteCall remoteCall = ref.newCall(this, operations, 5, 1675246370858490748L);
      ref.invoke(remoteCall);
      try {
        ObjectInput objectinput = remoteCall.getInputStream();
        object = objectinput.readObject();
      } catch (java.io.IOException ioexception) {
        throw new UnmarshalException("error unmarshalling return", ioexception);
      } catch (java.lang.ClassNotFoundException classnotfoundexception) {
        throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
      } finally {
        ref.done(remoteCall);
      }
    }
    return (String) object;
  }

  /**
   * Sends one DKDDO as operation 6 and reads no result.
   */
  public void removeFolder(DKDDO ddo) throws DKException, Exception, RemoteException {
    if (useNewInvoke) {
      ref.invoke(this, $method_removeFolder_6, new Object[] { ddo }, 1618182106854370202L);
    } else {
      RemoteCall remoteCall = ref.newCall(this, operations, 6, 1675246370858490748L);
      try {
        ObjectOutput objectoutput = remoteCall.getOutputStream();
        objectoutput.writeObject(ddo);
      } catch (java.io.IOException ioexception) {
        throw new MarshalException("error marshalling arguments", ioexception);
      }
      ref.invoke(remoteCall);
      ref.done(remoteCall);
    }
  }

  /**
   * Same shape as addToFolder, but uses operation 7 and its own method hash. Argument order on the
   * stream must stay first then second.
   */
  public void removeFromFolder(DKDDO firstDdo, DKDDO secondDdo) throws DKException, Exception, RemoteException {
    if (useNewInvoke) {
      ref.invoke(this, $method_removeFromFolder_7, new Object[] { firstDdo, secondDdo }, -3792879274642350954L);
    } else {
      RemoteCall remoteCall = ref.newCall(this, operations, 7, 1675246370858490748L);
      try {
        ObjectOutput objectoutput = remoteCall.getOutputStream();
        objectoutput.writeObject(firstDdo);
        objectoutput.writeObject(secondDdo);
      } catch (java.io.IOException ioexception) {
        throw new MarshalException("error marshalling arguments", ioexception);
      }
      ref.invoke(remoteCall);
      ref.done(remoteCall);
    }
  }

  /**
   * Operation 8. The argument is sent by value, so any change the remote side makes to its copy is
   * not reflected in the caller's object, because no result is read.
   */
  public void retrieveFolder(DKDDO ddo) throws DKException, Exception, RemoteException {
    if (useNewInvoke) {
      ref.invoke(this, $method_retrieveFolder_8, new Object[] { ddo }, 4971837656582552266L);
    } else {
      RemoteCall remoteCall = ref.newCall(this, operations, 8, 1675246370858490748L);
      try {
        ObjectOutput objectoutput = remoteCall.getOutputStream();
        objectoutput.writeObject(ddo);
      } catch (java.io.IOException ioexception) {
        throw new MarshalException("error marshalling arguments", ioexception);
      }
      ref.invoke(remoteCall);
      ref.done(remoteCall);
    }
  }

  /**
   * Operation 9. It is the only folder method besides addFolder that both sends an argument and
   * reads a result, so it has both a marshal and an unmarshal block.
   */
  public DKFolderFed retrieveFolderContent(DKDDO ddo) throws DKException, Exception, RemoteException {
    Object object;
    if (useNewInvoke) {
      object = ref.invoke(this, $method_retrieveFolderContent_9, new Object[] { ddo }, 376922002650777517L);
    } else {
      RemoteCall remoteCall = ref.newCall(this, operations, 9, 1675246370858490748L);
      try {
        ObjectOutput objectoutput = remoteCall.getOutputStream();
        objectoutput.writeObject(ddo);
      } catch (java.io.IOException ioexception) {
        throw new MarshalException("error marshalling arguments", ioexception);
      }
      ref.invoke(remoteCall);
      try {
        ObjectInput objectinput = remoteCall.getInputStream();
        object = objectinput.readObject();
      } catch (java.io.IOException ioexception) {
        throw new UnmarshalException("error unmarshalling return", ioexception);
      } catch (java.lang.ClassNotFoundException classnotfoundexception) {
        throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
      } finally {
        // Releases the call even when the DKFolderFed result cannot be read.
        ref.done(remoteCall);
      }
    }
    return (DKFolderFed) object;
  }

  /**
   * Operation 10. Looked up on dkRemoteDSExtension; the datastore reference is written to the
   * stream like any other argument.
   */
  public void setDatastore(dkRemoteDatastore datastore) throws DKException, Exception, RemoteException {
    if (useNewInvoke) {
      ref.invoke(this, $method_setDatastore_10, new Object[] { datastore }, 393784201024616964L);
    } else {
      RemoteCall remoteCall = ref.newCall(this, operations, 10, 1675246370858490748L);
      try {
        ObjectOutput objectoutput = remoteCall.getOutputStream();
        objectoutput.writeObject(datastore);
      } catch (java.io.IOException ioexception) {
        throw new MarshalException("error marshalling arguments", ioexception);
      }
      ref.invoke(remoteCall);
      ref.done(remoteCall);
    }
  }

  /**
   * Operation 11. Sends the new name; a null name is written as a null object.
   */
  public void setName(String name) throws RemoteException, Exception {
    if (useNewInvoke) {
      ref.invoke(this, $method_setName_11, new Object[] { name }, 1344297395548290975L);
    } else {
      RemoteCall remoteCall = ref.newCall(this, operations, 11, 1675246370858490748L);
      try {
        ObjectOutput objectoutput = remoteCall.getOutputStream();
        objectoutput.writeObject(name);
      } catch (java.io.IOException ioexception) {
        throw new MarshalException("error marshalling arguments", ioexception);
      }
      ref.invoke(remoteCall);
      ref.done(remoteCall);
    }
  }

  /**
   * Operation 12, the last entry in operations. It sends the DKDDO and reads no result.
   */
  public void updateFolder(DKDDO ddo) throws DKException, Exception, RemoteException {
    if (useNewInvoke) {
      ref.invoke(this, $method_updateFolder_12, new Object[] { ddo }, 2807507770966079850L);
    } else {
      RemoteCall remoteCall = ref.newCall(this, operations, 12, 1675246370858490748L);
      try {
        ObjectOutput objectoutput = remoteCall.getOutputStream();
        objectoutput.writeObject(ddo);
      } catch (java.io.IOException ioexception) {
        throw new MarshalException("error marshalling arguments", ioexception);
      }
      ref.invoke(remoteCall);
      ref.done(remoteCall);
    }
  }

  /**
   * Resolves a class by name for the static initializer's cached Class fields. It converts
   * ClassNotFoundException into NoClassDefFoundError with the same message, so a missing class is
   * raised as an Error.
   */
  static java.lang.Class class$(String s) {
    try {
      return java.lang.Class.forName(s);
    } catch (java.lang.ClassNotFoundException classnotfoundexception) {
      throw new java.lang.NoClassDefFoundError(classnotfoundexception.getMessage());
    }
  }
}
