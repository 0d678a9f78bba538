/*
 * Client-side proxy that forwards each PRemoteDatastoreDefTS call over Java RMI to a remote
 * object, through the RemoteRef that RemoteStub holds. The static initializer decides once per
 * class load which call path every method takes. One path is the reflective
 * RemoteRef.invoke(Remote, Method, Object[], long), with Method objects resolved up front. The
 * other opens a RemoteCall by operation index, writes the arguments to its stream, invokes, reads
 * any return value and then calls done. The operations array, interfaceHash, useNewInvoke and the
 * cached Method fields are static state read by every method.
 */
package com.ibm.mm.sdk.remote;

public final class PRemoteDatastoreDefImpTS_Stub
        extends java.rmi.server.RemoteStub
        implements PRemoteDatastoreDefTS, java.rmi.Remote {
  /**
   * Operation signatures for the older call path. A method's position here is the index it passes
   * to newCall: add is 0 and setName is 7. Reordering entries would send calls to the wrong
   * operation unless the receiving side uses the same order.
   */
  private static final java.rmi.server.Operation[] operations = {
    new java.rmi.server.Operation(
        "void add(com.ibm.mm.sdk.common.dkEntityDef)"),
    new java.rmi.server.Operation(
        "void del(com.ibm.mm.sdk.common.dkEntityDef)"),
    new java.rmi.server.Operation(
        "com.ibm.mm.sdk.remote.dkRemoteDatastore getDatastore()"),
    new java.rmi.server.Operation(
        "com.ibm.mm.sdk.common.dkEntityDef getEntity(java.lang.String)"),
    new java.rmi.server.Operation("java.lang.String getName()"),
    new java.rmi.server.Operation(
        "com.ibm.mm.sdk.common.dkCollection listEntities()"),
    new java.rmi.server.Operation(
        "void setDatastore(com.ibm.mm.sdk.remote.dkRemoteDatastore)"),
    new java.rmi.server.Operation("void setName(java.lang.String)") };

  /**
   * Passed with every newCall on the older path so both ends can check they agree on the
   * interface. The value must match the receiving side's, so it is not meant to be changed on its
   * own.
   */
  private static final long interfaceHash = 5695027692577791395L;

  /**
   * Fixes the serialized form's version, so a stub written with this value can be read back by a
   * class carrying the same value.
   */
  private static final long serialVersionUID = 2;

  /**
   * Read by every method to pick the call path. It is true only when the four-argument invoke
   * exists and all eight Method lookups below succeed.
   */
  private static boolean useNewInvoke;
  /**
   * Method objects for the reflective path, one per remote method, assigned by the static
   * initializer. They are read only while useNewInvoke is true.
   */
  private static java.lang.reflect.Method $method_add_0;
  private static java.lang.reflect.Method $method_del_1;
  private static java.lang.reflect.Method $method_getDatastore_2;
  private static java.lang.reflect.Method $method_getEntity_3;
  private static java.lang.reflect.Method $method_getName_4;
  private static java.lang.reflect.Method $method_listEntities_5;
  private static java.lang.reflect.Method $method_setDatastore_6;
  private static java.lang.reflect.Method $method_setName_7;
  /**
   * Class caches filled lazily by class$ the first time a ternary below finds them null, so later
   * uses reuse the first lookup.
   */
  static java.lang.Class class$java$rmi$server$RemoteRef;
  static java.lang.Class class$java$rmi$Remote;
  static java.lang.Class class$java$lang$reflect$Method;
  static java.lang.Class class$java$lang$Object$$;
  static java.lang.Class class$com$ibm$mm$sdk$remote$PRemoteDatastoreDefTS;
  static java.lang.Class class$com$ibm$mm$sdk$common$dkEntityDef;
  static java.lang.Class class$com$ibm$mm$sdk$remote$dkRemoteDSExtension;
  static java.lang.Class class$java$lang$String;
  static java.lang.Class class$com$ibm$mm$sdk$remote$dkRemoteExtension;
  static java.lang.Class class$com$ibm$mm$sdk$remote$dkRemoteDatastore;

  static {
    // Any NoSuchMethodException in this block, whether from the probe or from one of the eight
    // lookups, lands in the catch and leaves useNewInvoke false. A missing class instead surfaces
    // from class$ as NoClassDefFoundError, which escapes this handler and fails loading of the
    // stub.
    try {
      // Probe for the JDK 1.2 style RemoteRef.invoke(Remote, Method, Object[], long)
      (((class$java$rmi$server$RemoteRef == null)
              ? (class$java$rmi$server$RemoteRef = class$("java.rmi.server.RemoteRef"))
              : class$java$rmi$server$RemoteRef))
          .getMethod(
              "invoke",
              new java.lang.Class[] {
                ((class$java$rmi$Remote == null)
                        ? (class$java$rmi$Remote = class$("java.rmi.Remote"))
                        : class$java$rmi$Remote),
                ((class$java$lang$reflect$Method == null)
                        ? (class$java$lang$reflect$Method = class$("java.lang.reflect.Method"))
                        : class$java$lang$reflect$Method),
                ((class$java$lang$Object$$ == null)
                        ? (class$java$lang$Object$$ = class$("[Ljava.lang.Object;"))
                        : class$java$lang$Object$$),
                long.class
              });
      // Set before the lookups so that a lookup failing below can still switch it back to false in
      // the catch.
      useNewInvoke = true;
      $method_add_0 =
          (((class$com$ibm$mm$sdk$remote$PRemoteDatastoreDefTS == null)
              ? (class$com$ibm$mm$sdk$remote$PRemoteDatastoreDefTS =
                  class$("com.ibm.mm.sdk.remote.PRemoteDatastoreDefTS"))
              : class$com$ibm$mm$sdk$remote$PRemoteDatastoreDefTS))
          .getMethod(
              "add",
              new java.lang.Class[] {
                ((class$com$ibm$mm$sdk$common$dkEntityDef == null)
                        ? (class$com$ibm$mm$sdk$common$dkEntityDef =
                            class$("com.ibm.mm.sdk.common.dkEntityDef"))
                        : class$com$ibm$mm$sdk$common$dkEntityDef)
              });
      $method_del_1 =
          (((class$com$ibm$mm$sdk$remote$PRemoteDatastoreDefTS == null)
              ? (class$com$ibm$mm$sdk$remote$PRemoteDatastoreDefTS =
                  class$("com.ibm.mm.sdk.remote.PRemoteDatastoreDefTS"))
              : class$com$ibm$mm$sdk$remote$PRemoteDatastoreDefTS))
          .getMethod(
              "del",
              new java.lang.Class[] {
                ((class$com$ibm$mm$sdk$common$dkEntityDef == null)
                        ? (class$com$ibm$mm$sdk$common$dkEntityDef =
                            class$("com.ibm.mm.sdk.common.dkEntityDef"))
                        : class$com$ibm$mm$sdk$common$dkEntityDef)
              });
      // getDatastore and setDatastore are looked up on dkRemoteDSExtension, and getName and
      // setName on dkRemoteExtension. getMethod on an interface also finds methods declared by its
      // superinterfaces, so each class used must declare or inherit the method named.
      $method_getDatastore_2 =
          (((class$com$ibm$mm$sdk$remote$dkRemoteDSExtension == null)
              ? (class$com$ibm$mm$sdk$remote$dkRemoteDSExtension =
                  class$("com.ibm.mm.sdk.remote.dkRemoteDSExtension"))
              : class$com$ibm$mm$sdk$remote$dkRemoteDSExtension))
          .getMethod("getDatastore", new java.lang.Class[] {});
      $method_getEntity_3 =
          (((class$com$ibm$mm$sdk$remote$PRemoteDatastoreDefTS == null)
              ? (class$com$ibm$mm$sdk$remote$PRemoteDatastoreDefTS =
                  class$("com.ibm.mm.sdk.remote.PRemoteDatastoreDefTS"))
              : class$com$ibm$mm$sdk$remote$PRemoteDatastoreDefTS))
          .getMethod(
              "getEntity",
              new java.lang.Class[] {
                ((class$java$lang$String == null)
                        ? (class$java$lang$String = class$("java.lang.String"))
                        : class$java$lang$String)
              });
      $method_getName_4 =
          (((class$com$ibm$mm$sdk$remote$dkRemoteExtension == null)
              ? (class$com$ibm$mm$sdk$remote$dkRemoteExtension =
                  class$("com.ibm.mm.sdk.remote.dkRemoteExtension"))
              : class$com$ibm$mm$sdk$remote$dkRemoteExtension))
          .getMethod("getName", new java.lang.Class[] {});
      $method_listEntities_5 =
          (((class$com$ibm$mm$sdk$remote$PRemoteDatastoreDefTS == null)
              ? (class$com$ibm$mm$sdk$remote$PRemoteDatastoreDefTS =
                  class$("com.ibm.mm.sdk.remote.PRemoteDatastoreDefTS"))
              : class$com$ibm$mm$sdk$remote$PRemoteDatastoreDefTS))
          .getMethod("listEntities", new java.lang.Class[] {});
      $method_setDatastore_6 =
          (((class$com$ibm$mm$sdk$remote$dkRemoteDSExtension == null)
              ? (class$com$ibm$mm$sdk$remote$dkRemoteDSExtension =
                  class$("com.ibm.mm.sdk.remote.dkRemoteDSExtension"))
              : class$com$ibm$mm$sdk$remote$dkRemoteDSExtension))
          .getMethod(
              "setDatastore",
              new java.lang.Class[] {
                ((class$com$ibm$mm$sdk$remote$dkRemoteDatastore == null)
                        ? (class$com$ibm$mm$sdk$remote$dkRemoteDatastore =
                            class$("com.ibm.mm.sdk.remote.dkRemoteDatastore"))
                        : class$com$ibm$mm$sdk$remote$dkRemoteDatastore)
              });
      $method_setName_7 =
          (((class$com$ibm$mm$sdk$remote$dkRemoteExtension == null)
              ? (class$com$ibm$mm$sdk$remote$dkRemoteExtension =
                  class$("com.ibm.mm.sdk.remote.dkRemoteExtension"))
              : class$com$ibm$mm$sdk$remote$dkRemoteExtension))
          .getMethod(
              "setName",
              new java.lang.Class[] {
                ((class$java$lang$String == null)
                        ? (class$java$lang$String = class$("java.lang.String"))
                        : class$java$lang$String)
              });
    } catch (java.lang.NoSuchMethodException $ex) {
      // Falls back to the older path for every method. Method fields assigned before the failure
      // keep their values but are not read.
      useNewInvoke = false;
    }
  }

  /**
   * Used when a stub is rebuilt by deserialization, which restores the remote reference. A stub
   * made directly this way has no reference to call through.
   */
  public PRemoteDatastoreDefImpTS_Stub() {
    super();
  }

  /**
   * Binds the stub to the remote object that ref identifies; every call below goes through this
   * reference.
   */
  public PRemoteDatastoreDefImpTS_Stub(java.rmi.server.RemoteRef ref) {
    super(ref);
  }

  /**
   * Sends the entity definition to the remote object. The older path opens call 0, serializes the
   * argument, invokes, and calls done straight away because there is no return value to read. An
   * IOException while writing becomes a MarshalException; exceptions thrown by the remote method
   * come back out of ref.invoke.
   */
  public void add(com.ibm.mm.sdk.common.dkEntityDef $param_dkEntityDef_1)
      throws com.ibm.mm.sdk.common.DKException, java.lang.Exception,
          java.rmi.RemoteException {
    if (useNewInvoke) {
      // The long argument is the method hash that identifies add to the receiving side, so it must
      // match that side's interface.
      ref.invoke(
          this,
          $method_add_0,
          new java.lang.Object[] {
            $param_dkEntityDef_1,
          },
          -4344207877960232274L);
    } else {
      java.rmi.server.RemoteCall call =
          ref.newCall((java.rmi.server.RemoteObject) this, operations, 0, interfaceHash);
      try {
        java.io.ObjectOutput out = call.getOutputStream();
        out.writeObject($param_dkEntityDef_1);
      } catch (java.io.IOException ex) {
        throw new java.rmi.MarshalException("error marshalling arguments", ex);
      }
      ref.invoke(call);
      ref.done(call);
    }
  }

  /**
   * Resolves a class by name for the lazy Class caches, turning ClassNotFoundException into
   * NoClassDefFoundError with the same message.
   */
  static java.lang.Class class$(java.lang.String className) {
    try {
      return java.lang.Class.forName(className);
    } catch (java.lang.ClassNotFoundException ex) {
      throw new java.lang.NoClassDefFoundError(ex.getMessage());
    }
  }

  /**
   * Same sequence as add, using operation index 1 on the older path and its own method hash on the
   * reflective path.
   */
  public void del(com.ibm.mm.sdk.common.dkEntityDef $param_dkEntityDef_1)
      throws com.ibm.mm.sdk.common.DKException, java.lang.Exception,
          java.rmi.RemoteException {
    if (useNewInvoke) {
      ref.invoke(
          this,
          $method_del_1,
          new java.lang.Object[] {
            $param_dkEntityDef_1,
          },
          -3088143551697632616L);
    } else {
      java.rmi.server.RemoteCall call =
          ref.newCall((java.rmi.server.RemoteObject) this, operations, 1, interfaceHash);
      try {
        java.io.ObjectOutput out = call.getOutputStream();
        out.writeObject($param_dkEntityDef_1);
      } catch (java.io.IOException ex) {
        throw new java.rmi.MarshalException("error marshalling arguments", ex);
      }
      ref.invoke(call);
      ref.done(call);
    }
  }

  /**
   * Fetches the remote object's datastore. On the older path call 2 is invoked with no arguments
   * written, then the return value is read from the reply.
   */
  public com.ibm.mm.sdk.remote.dkRemoteDatastore getDatastore()
      throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException,
          java.lang.Exception {
    if (useNewInvoke) {
      java.lang.Object $result = ref.invoke(
        this,
        $method_getDatastore_2,
        null,
        7091307979028327643L);
      // A null result passes the cast; a result of any other type raises ClassCastException.
      return ((com.ibm.mm.sdk.remote.dkRemoteDatastore) $result);
    } else {
      java.rmi.server.RemoteCall call =
          ref.newCall((java.rmi.server.RemoteObject) this, operations, 2, interfaceHash);
      // Invoke must complete before getInputStream, because the return value is read from the
      // reply that invoke receives.
      ref.invoke(call);
      com.ibm.mm.sdk.remote.dkRemoteDatastore $result;
      try {
        java.io.ObjectInput in = call.getInputStream();
        java.lang.Object $result_object = in.readObject();
        $result = (com.ibm.mm.sdk.remote.dkRemoteDatastore) $result_object;
      } catch (java.io.IOException ex) {
        // Both IOException and ClassNotFoundException while reading become UnmarshalException, and
        // the cause is kept.
        throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
      } catch (java.lang.ClassNotFoundException ex) {
        throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
      } finally {
        // Runs in finally, so the call is released whether reading the result succeeds or fails.
        ref.done(call);
      }
      return $result;
    }
  }

  /**
   * Combines both halves, using call 3 on the older path: it writes the name as add writes its
   * argument, then reads the reply as getDatastore does. A null name is written as a null
   * reference.
   */
  public com.ibm.mm.sdk.common.dkEntityDef getEntity(java.lang.String $param_String_1)
      throws com.ibm.mm.sdk.common.DKException, java.lang.Exception,
          java.rmi.RemoteException {
    if (useNewInvoke) {
      java.lang.Object $result = ref.invoke(
        this,
        $method_getEntity_3,
        new java.lang.Object[] {
          $param_String_1,
        },
        3443453392355754604L);
      return ((com.ibm.mm.sdk.common.dkEntityDef) $result);
    } else {
      java.rmi.server.RemoteCall call =
          ref.newCall((java.rmi.server.RemoteObject) this, operations, 3, interfaceHash);
      try {
        java.io.ObjectOutput out = call.getOutputStream();
        out.writeObject($param_String_1);
      } catch (java.io.IOException ex) {
        throw new java.rmi.MarshalException("error marshalling arguments", ex);
      }
      ref.invoke(call);
      com.ibm.mm.sdk.common.dkEntityDef $result;
      try {
        java.io.ObjectInput in = call.getInputStream();
        java.lang.Object $result_object = in.readObject();
        $result = (com.ibm.mm.sdk.common.dkEntityDef) $result_object;
      } catch (java.io.IOException ex) {
        throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
      } catch (java.lang.ClassNotFoundException ex) {
        throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
      } finally {
        ref.done(call);
      }
      return $result;
    }
  }

  /**
   * Returns the name held by the remote object. Unlike most methods here, its throws clause lacks
   * DKException.
   */
  public java.lang.String getName() throws java.rmi.RemoteException, java.lang.Exception {
    if (useNewInvoke) {
      java.lang.Object $result = ref.invoke(
        this,
        $method_getName_4,
        null,
        6317137956467216454L);
      return ((java.lang.String) $result);
    } else {
      java.rmi.server.RemoteCall call =
          ref.newCall((java.rmi.server.RemoteObject) this, operations, 4, interfaceHash);
      ref.invoke(call);
      java.lang.String $result;
      try {
        java.io.ObjectInput in = call.getInputStream();
        java.lang.Object $result_object = in.readObject();
        $result = (java.lang.String) $result_object;
      } catch (java.io.IOException ex) {
        throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
      } catch (java.lang.ClassNotFoundException ex) {
        throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
      } finally {
        ref.done(call);
      }
      return $result;
    }
  }

  /**
   * Call 5 with no arguments; the collection is read from the reply and cast to dkCollection.
   */
  public com.ibm.mm.sdk.common.dkCollection listEntities()
      throws com.ibm.mm.sdk.common.DKException, java.lang.Exception,
          java.rmi.RemoteException {
    if (useNewInvoke) {
      java.lang.Object $result = ref.invoke(
        this,
        $method_listEntities_5,
        null,
        2204266883336753659L);
      return ((com.ibm.mm.sdk.common.dkCollection) $result);
    } else {
      java.rmi.server.RemoteCall call =
          ref.newCall((java.rmi.server.RemoteObject) this, operations, 5, interfaceHash);
      ref.invoke(call);
      com.ibm.mm.sdk.common.dkCollection $result;
      try {
        java.io.ObjectInput in = call.getInputStream();
        java.lang.Object $result_object = in.readObject();
        $result = (com.ibm.mm.sdk.common.dkCollection) $result_object;
      } catch (java.io.IOException ex) {
        throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
      } catch (java.lang.ClassNotFoundException ex) {
        throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
      } finally {
        ref.done(call);
      }
      return $result;
    }
  }

  /**
   * Passes the datastore to the remote object with call 6, in the same write, invoke and done
   * order as add.
   */
  public void setDatastore(com.ibm.mm.sdk.remote.dkRemoteDatastore $param_dkRemoteDatastore_1)
      throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException,
          java.lang.Exception {
    if (useNewInvoke) {
      ref.invoke(
          this,
          $method_setDatastore_6,
          new java.lang.Object[] {
            $param_dkRemoteDatastore_1,
          },
          393784201024616964L);
    } else {
      java.rmi.server.RemoteCall call =
          ref.newCall((java.rmi.server.RemoteObject) this, operations, 6, interfaceHash);
      try {
        java.io.ObjectOutput out = call.getOutputStream();
        out.writeObject($param_dkRemoteDatastore_1);
      } catch (java.io.IOException ex) {
        throw new java.rmi.MarshalException("error marshalling arguments", ex);
      }
      ref.invoke(call);
      ref.done(call);
    }
  }

  /**
   * Call 7, in the same order as add; like getName, it declares no DKException.
   */
  public void setName(java.lang.String $param_String_1)
      throws java.rmi.RemoteException, java.lang.Exception {
    if (useNewInvoke) {
      ref.invoke(
          this,
          $method_setName_7,
          new java.lang.Object[] {
            $param_String_1,
          },
          1344297395548290975L);
    } else {
      java.rmi.server.RemoteCall call =
          ref.newCall((java.rmi.server.RemoteObject) this, operations, 7, interfaceHash);
      try {
        java.io.ObjectOutput out = call.getOutputStream();
        out.writeObject($param_String_1);
      } catch (java.io.IOException ex) {
        throw new java.rmi.MarshalException("error marshalling arguments", ex);
      }
      ref.invoke(call);
      ref.done(call);
    }
  }
}
