/*
 * Client-side RMI proxy for the PRemoteLobExtJDBC remote interface: each of its eleven public
 * operations sends its arguments to the server through the inherited RemoteRef and returns what
 * the server sends back. A static initializer checks once whether RemoteRef offers the reflective
 * invoke(Remote, Method, Object[], long). If it does, every call goes through that one method with
 * a cached Method object and a per-method long. Otherwise each call opens a RemoteCall by index
 * into the operations table, writes its arguments, invokes, reads any result and calls done. The
 * static flag useNewInvoke picks the path for all instances.
 */
package com.ibm.mm.sdk.remote;

import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.rmi.Remote;
import java.rmi.server.Operation;
import java.rmi.server.RemoteStub;

public final class PRemoteLobImpJDBC_Stub
        extends RemoteStub
        implements PRemoteLobExtJDBC, Remote
{
    /**
     * Fixes the serialization version of stub instances, so a serialized stub can be read back
     * only by a class with the same value.
     */
    private static final long serialVersionUID = 2L;

    /**
     * The old path picks its operation by position in this table, so add uses 0, del 1,
     * freeLocator 2 and so on up to update at 10; inserting or reordering an entry shifts every
     * later index, and each method's newCall index must change with it.
     */
    private static final Operation[] operations = {
        new Operation("void add(com.ibm.mm.sdk.common.DKPidXDOJDBC, com.ibm.mm.sdk.internal.PLobDataJDBC)"),
        new Operation("void del(boolean, com.ibm.mm.sdk.common.DKPidXDOJDBC, com.ibm.mm.sdk.internal.PLobDataJDBC)"),
        new Operation("void freeLocator(com.ibm.mm.sdk.internal.PLobDataJDBC)"),
        new Operation("com.ibm.mm.sdk.remote.dkRemoteDatastore getDatastore()"),
        new Operation("java.lang.String getMimeType(com.ibm.mm.sdk.common.DKPidXDOJDBC, com.ibm.mm.sdk.internal.PLobDataJDBC)"),
        new Operation("java.lang.String getName()"),
        new Operation("java.util.Hashtable getSize(com.ibm.mm.sdk.common.DKPidXDOJDBC, com.ibm.mm.sdk.internal.PLobDataJDBC)"),
        new Operation("java.util.Hashtable retrieve(com.ibm.mm.sdk.common.DKPidXDOJDBC, com.ibm.mm.sdk.internal.PLobDataJDBC)"),
        new Operation("void setDatastore(com.ibm.mm.sdk.remote.dkRemoteDatastore)"),
        new Operation("void setName(java.lang.String)"),
        new Operation("void update(com.ibm.mm.sdk.common.DKPidXDOJDBC, com.ibm.mm.sdk.internal.PLobDataJDBC)")
    };

    /**
     * Passed with every newCall on the old path, together with the operation index; the reflective
     * path does not use it and sends a per-method long instead.
     */
    private static final long interfaceHash = 7784949539240380314L;

    /**
     * Written only in the static initializer: true once the reflective invoke signature and all
     * eleven Method lookups are found, false if any lookup throws NoSuchMethodException, including
     * one that fails after the flag was first set to true.
     */
    private static boolean useNewInvoke;
    /**
     * Method objects for the reflective path, filled by the static initializer; any of them may be
     * null when useNewInvoke is false, which is why each method reads them only under that flag.
     */
    private static java.lang.reflect.Method add_1;
    private static java.lang.reflect.Method del_2;
    private static java.lang.reflect.Method freeLocator_3;
    private static java.lang.reflect.Method getDatastore_4;
    private static java.lang.reflect.Method getMimeType_5;
    private static java.lang.reflect.Method getName_6;
    private static java.lang.reflect.Method getSize_7;
    private static java.lang.reflect.Method retrieve_8;
    private static java.lang.reflect.Method setDatastore_9;
    private static java.lang.reflect.Method setName_10;
    private static java.lang.reflect.Method update_11;

    /**
     * Leaves the inherited reference unset, so the instance has no ref to call through until one
     * is supplied, for example when a serialized stub is read back.
     */
    public PRemoteLobImpJDBC_Stub()
    {
        super();
    }

    /**
     * Binds the stub to the given reference, which every method then uses on both call paths.
     */
    public PRemoteLobImpJDBC_Stub(java.rmi.server.RemoteRef remoteRef)
    {
        super(remoteRef);
    }

    public void add(com.ibm.mm.sdk.common.DKPidXDOJDBC pid, com.ibm.mm.sdk.internal.PLobDataJDBC lobData)
            throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException
    {
        // On the reflective path the arguments travel as an Object array, and the long is the
        // opnum that RemoteRef.invoke receives for this method. On the old path the two objects
        // are written in declaration order, and the receiving side must read them in that same
        // order.
        if (useNewInvoke) {
            ref.invoke(this, add_1, new java.lang.Object[] {pid, lobData}, -6123524442151911343L);
        } else {
            java.rmi.server.RemoteCall call = ref.newCall(this, operations, 0, interfaceHash);
            try {
                ObjectOutput out = call.getOutputStream();
                out.writeObject(pid);
                out.writeObject(lobData);
            } catch (java.io.IOException ex) {
                // A failure while writing the arguments is reported as MarshalException before
                // ref.invoke is reached.
                throw new java.rmi.MarshalException("error marshalling arguments", ex);
            }
            // invoke sends the call and raises any exception the server side throws, such as
            // DKException; done then releases the call, and a void method reads nothing back.
            ref.invoke(call);
            ref.done(call);
        }
    }

    /**
     * Resolves a class by name for the static initializer. A missing class is rethrown as
     * NoClassDefFoundError, an Error that the initializer's NoSuchMethodException handler does not
     * catch, so class initialization fails instead of falling back to the old path.
     */
    static java.lang.Class loadClass(String className) {
        try {
            return java.lang.Class.forName(className);
        } catch (java.lang.ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    public void del(boolean locator, com.ibm.mm.sdk.common.DKPidXDOJDBC pid, com.ibm.mm.sdk.internal.PLobDataJDBC lobData)
            throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException
    {
        if (useNewInvoke) {
            // The primitive flag is boxed because the reflective argument array holds only
            // objects; the matching Method was looked up with boolean.class as its first parameter
            // type.
            ref.invoke(this, del_2, new java.lang.Object[] {new java.lang.Boolean(locator), pid, lobData}, 7447184017869017976L);
        } else {
            java.rmi.server.RemoteCall call = ref.newCall(this, operations, 1, interfaceHash);
            try {
                ObjectOutput out = call.getOutputStream();
                // Written as a raw boolean rather than as an object, followed by pid and then
                // lobData, so the stream order is flag, pid, lobData.
                out.writeBoolean(locator);
                out.writeObject(pid);
                out.writeObject(lobData);
            } catch (java.io.IOException ex) {
                throw new java.rmi.MarshalException("error marshalling arguments", ex);
            }
            ref.invoke(call);
            ref.done(call);
        }
    }

    public void freeLocator(com.ibm.mm.sdk.internal.PLobDataJDBC lobData)
            throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException
    {
        if (useNewInvoke) {
            // Single-argument call: the array holds only lobData, and on the old path operation
            // index 2 is used.
            ref.invoke(this, freeLocator_3, new java.lang.Object[] {lobData}, -7873897014989681136L);
        } else {
            java.rmi.server.RemoteCall call = ref.newCall(this, operations, 2, interfaceHash);
            try {
                ObjectOutput out = call.getOutputStream();
                out.writeObject(lobData);
            } catch (java.io.IOException ex) {
                throw new java.rmi.MarshalException("error marshalling arguments", ex);
            }
            ref.invoke(call);
            ref.done(call);
        }
    }

    public com.ibm.mm.sdk.remote.dkRemoteDatastore getDatastore()
            throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception
    {
        if (useNewInvoke) {
            // There are no arguments, so null stands in for the argument array. The returned
            // Object is cast to the declared type, and a reply of any other type raises
            // ClassCastException here.
            Object result = ref.invoke(this, getDatastore_4, null, 7091307979028327643L);
            return ((com.ibm.mm.sdk.remote.dkRemoteDatastore) result);
        } else {
            java.rmi.server.RemoteCall call = ref.newCall(this, operations, 3, interfaceHash);
            // With no arguments the output stream is never opened: invoke is called at once and
            // the result is read afterwards.
            ref.invoke(call);
            try {
                ObjectInput in = call.getInputStream();
                return ((com.ibm.mm.sdk.remote.dkRemoteDatastore) in.readObject());
            } catch (java.io.IOException ex) {
                // A stream failure and an unknown result class both become UnmarshalException, so
                // callers see one exception type for a bad reply.
                throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
            } catch (java.lang.ClassNotFoundException ex) {
                throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
            } finally {
                // The finally block calls done whether the read succeeds or fails, so the call is
                // released even when the reply cannot be deserialized.
                ref.done(call);
            }
        }
    }

    public java.lang.String getMimeType(com.ibm.mm.sdk.common.DKPidXDOJDBC pid, com.ibm.mm.sdk.internal.PLobDataJDBC lobData)
            throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException
    {
        if (useNewInvoke) {
            Object result = ref.invoke(this, getMimeType_5, new java.lang.Object[] {pid, lobData}, -4298634697959653546L);
            return ((java.lang.String) result);
        } else {
            java.rmi.server.RemoteCall call = ref.newCall(this, operations, 4, interfaceHash);
            try {
                ObjectOutput out = call.getOutputStream();
                out.writeObject(pid);
                out.writeObject(lobData);
            } catch (java.io.IOException ex) {
                throw new java.rmi.MarshalException("error marshalling arguments", ex);
            }
            // Unlike the void methods, the result is read from the call's input stream after
            // invoke, and done is left to the finally block below.
            ref.invoke(call);
            try {
                ObjectInput in = call.getInputStream();
                return ((java.lang.String) in.readObject());
            } catch (java.io.IOException ex) {
                throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
            } catch (java.lang.ClassNotFoundException ex) {
                throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
            } finally {
                ref.done(call);
            }
        }
    }

    public java.lang.String getName()
            throws java.rmi.RemoteException, java.lang.Exception
    {
        if (useNewInvoke) {
            Object result = ref.invoke(this, getName_6, null, 6317137956467216454L);
            // A null result passes through the cast unchanged and is returned as null.
            return ((java.lang.String) result);
        } else {
            java.rmi.server.RemoteCall call = ref.newCall(this, operations, 5, interfaceHash);
            ref.invoke(call);
            try {
                ObjectInput in = call.getInputStream();
                return ((java.lang.String) in.readObject());
            } catch (java.io.IOException ex) {
                throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
            } catch (java.lang.ClassNotFoundException ex) {
                throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
            } finally {
                ref.done(call);
            }
        }
    }

    public java.util.Hashtable getSize(com.ibm.mm.sdk.common.DKPidXDOJDBC pid, com.ibm.mm.sdk.internal.PLobDataJDBC lobData)
            throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException
    {
        if (useNewInvoke) {
            Object result = ref.invoke(this, getSize_7, new java.lang.Object[] {pid, lobData}, 6328954170504856399L);
            // Only the Hashtable type is checked by the cast; its keys and values are passed to
            // the caller without inspection.
            return ((java.util.Hashtable) result);
        } else {
            java.rmi.server.RemoteCall call = ref.newCall(this, operations, 6, interfaceHash);
            try {
                ObjectOutput out = call.getOutputStream();
                out.writeObject(pid);
                out.writeObject(lobData);
            } catch (java.io.IOException ex) {
                throw new java.rmi.MarshalException("error marshalling arguments", ex);
            }
            ref.invoke(call);
            try {
                ObjectInput in = call.getInputStream();
                return ((java.util.Hashtable) in.readObject());
            } catch (java.io.IOException ex) {
                throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
            } catch (java.lang.ClassNotFoundException ex) {
                throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
            } finally {
                ref.done(call);
            }
        }
    }

    public java.util.Hashtable retrieve(com.ibm.mm.sdk.common.DKPidXDOJDBC pid, com.ibm.mm.sdk.internal.PLobDataJDBC lobData)
            throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException
    {
        if (useNewInvoke) {
            // Same argument and result handling as getSize, differing only in the per-method long
            // and in operation index 7.
            Object result = ref.invoke(this, retrieve_8, new java.lang.Object[] {pid, lobData}, 148405434384256894L);
            return ((java.util.Hashtable) result);
        } else {
            java.rmi.server.RemoteCall call = ref.newCall(this, operations, 7, interfaceHash);
            try {
                ObjectOutput out = call.getOutputStream();
                out.writeObject(pid);
                out.writeObject(lobData);
            } catch (java.io.IOException ex) {
                throw new java.rmi.MarshalException("error marshalling arguments", ex);
            }
            ref.invoke(call);
            try {
                ObjectInput in = call.getInputStream();
                return ((java.util.Hashtable) in.readObject());
            } catch (java.io.IOException ex) {
                throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
            } catch (java.lang.ClassNotFoundException ex) {
                throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
            } finally {
                ref.done(call);
            }
        }
    }

    public void setDatastore(com.ibm.mm.sdk.remote.dkRemoteDatastore datastore)
            throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception
    {
        if (useNewInvoke) {
            // The datastore is marshalled as an ordinary argument; how RMI sends it, as a copy or
            // as a remote reference, depends on the object itself and not on this stub.
            ref.invoke(this, setDatastore_9, new java.lang.Object[] {datastore}, 393784201024616964L);
        } else {
            java.rmi.server.RemoteCall call = ref.newCall(this, operations, 8, interfaceHash);
            try {
                ObjectOutput out = call.getOutputStream();
                out.writeObject(datastore);
            } catch (java.io.IOException ex) {
                throw new java.rmi.MarshalException("error marshalling arguments", ex);
            }
            ref.invoke(call);
            ref.done(call);
        }
    }

    public void setName(java.lang.String newName)
            throws java.rmi.RemoteException, java.lang.Exception
    {
        if (useNewInvoke) {
            // One String argument; on the old path it is written as an object, so a null name is
            // sent as null.
            ref.invoke(this, setName_10, new java.lang.Object[] {newName}, 1344297395548290975L);
        } else {
            java.rmi.server.RemoteCall call = ref.newCall(this, operations, 9, interfaceHash);
            try {
                ObjectOutput out = call.getOutputStream();
                out.writeObject(newName);
            } catch (java.io.IOException ex) {
                throw new java.rmi.MarshalException("error marshalling arguments", ex);
            }
            ref.invoke(call);
            ref.done(call);
        }
    }

    public void update(com.ibm.mm.sdk.common.DKPidXDOJDBC pid, com.ibm.mm.sdk.internal.PLobDataJDBC lobData)
            throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException
    {
        if (useNewInvoke) {
            // Same two-argument marshalling as add, using operation index 10, the last entry of
            // the operations table.
            ref.invoke(this, update_11, new java.lang.Object[] {pid, lobData}, -3939210262243402106L);
        } else {
            java.rmi.server.RemoteCall call = ref.newCall(this, operations, 10, interfaceHash);
            try {
                ObjectOutput out = call.getOutputStream();
                out.writeObject(pid);
                out.writeObject(lobData);
            } catch (java.io.IOException ex) {
                throw new java.rmi.MarshalException("error marshalling arguments", ex);
            }
            ref.invoke(call);
            ref.done(call);
        }
    }

    /**
     * Class objects cached by the static initializer so each name is loaded at most once; they
     * start null and are assigned on first use inside the initializer's conditional expressions.
     */
    static java.lang.Class remoteRefClass;
    static java.lang.Class remoteClass;
    static java.lang.Class methodClass;
    static java.lang.Class objectArrayClass;
    static java.lang.Class lobExtJdbcClass;
    static java.lang.Class pidClass;
    static java.lang.Class lobDataClass;
    static java.lang.Class dsExtensionClass;
    static java.lang.Class extensionClass;
    static java.lang.Class datastoreClass;
    static java.lang.Class stringClass;

    static {
        try {
            // Reflection-based invoke is used only if RemoteRef offers invoke(Remote, Method, Object[], long)
            java.lang.Class clf = remoteRefClass != null ? remoteRefClass : (remoteRefClass = loadClass("java.rmi.server.RemoteRef"));
            // getMethod throws NoSuchMethodException when the signature is absent, which jumps to
            // the handler below and keeps the stream-based path.
            clf.getMethod("invoke", new java.lang.Class[] {
                                      remoteClass != null ? remoteClass : (remoteClass = loadClass("java.rmi.Remote")),
                                      methodClass != null ? methodClass : (methodClass = loadClass("java.lang.reflect.Method")),
                                      objectArrayClass != null ? objectArrayClass : (objectArrayClass = loadClass("[Ljava.lang.Object;")),
                                      long.class
                                  });
            // Set before the interface lookups; if any of them then fails, the handler resets it,
            // so a failed lookup cannot leave the flag true.
            useNewInvoke = true;
            // Each Method is taken from the interface that declares it, and invoke later receives
            // exactly that object for the matching call.
            java.lang.Class c = lobExtJdbcClass != null ? lobExtJdbcClass : (lobExtJdbcClass = loadClass("com.ibm.mm.sdk.remote.PRemoteLobExtJDBC"));
            add_1 = c.getMethod("add", new java.lang.Class[] {
                                   pidClass != null ? pidClass : (pidClass = loadClass("com.ibm.mm.sdk.common.DKPidXDOJDBC")),
                                   lobDataClass != null ? lobDataClass : (lobDataClass = loadClass("com.ibm.mm.sdk.internal.PLobDataJDBC"))
                               });
            // Reassigning c here changes nothing after the first load, because the conditional
            // calls loadClass only while the field is still null.
            c = lobExtJdbcClass != null ? lobExtJdbcClass : (lobExtJdbcClass = loadClass("com.ibm.mm.sdk.remote.PRemoteLobExtJDBC"));
            del_2 = c.getMethod("del", new java.lang.Class[] {
                                   boolean.class,
                                   pidClass != null ? pidClass : (pidClass = loadClass("com.ibm.mm.sdk.common.DKPidXDOJDBC")),
                                   lobDataClass != null ? lobDataClass : (lobDataClass = loadClass("com.ibm.mm.sdk.internal.PLobDataJDBC"))
                               });
            c = lobExtJdbcClass != null ? lobExtJdbcClass : (lobExtJdbcClass = loadClass("com.ibm.mm.sdk.remote.PRemoteLobExtJDBC"));
            freeLocator_3 = c.getMethod("freeLocator", new java.lang.Class[] {
                                            lobDataClass != null ? lobDataClass : (lobDataClass = loadClass("com.ibm.mm.sdk.internal.PLobDataJDBC"))
                                        });
            // getDatastore and setDatastore are resolved on dkRemoteDSExtension, and getName and
            // setName on dkRemoteExtension, rather than on PRemoteLobExtJDBC.
            c = dsExtensionClass != null ? dsExtensionClass : (dsExtensionClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteDSExtension"));
            getDatastore_4 = c.getMethod("getDatastore", new java.lang.Class[] {});
            c = lobExtJdbcClass != null ? lobExtJdbcClass : (lobExtJdbcClass = loadClass("com.ibm.mm.sdk.remote.PRemoteLobExtJDBC"));
            getMimeType_5 = c.getMethod("getMimeType", new java.lang.Class[] {
                                            pidClass != null ? pidClass : (pidClass = loadClass("com.ibm.mm.sdk.common.DKPidXDOJDBC")),
                                            lobDataClass != null ? lobDataClass : (lobDataClass = loadClass("com.ibm.mm.sdk.internal.PLobDataJDBC"))
                                        });
            c = extensionClass != null ? extensionClass : (extensionClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteExtension"));
            getName_6 = c.getMethod("getName", new java.lang.Class[] {});
            c = lobExtJdbcClass != null ? lobExtJdbcClass : (lobExtJdbcClass = loadClass("com.ibm.mm.sdk.remote.PRemoteLobExtJDBC"));
            getSize_7 = c.getMethod("getSize", new java.lang.Class[] {
                                        pidClass != null ? pidClass : (pidClass = loadClass("com.ibm.mm.sdk.common.DKPidXDOJDBC")),
                                        lobDataClass != null ? lobDataClass : (lobDataClass = loadClass("com.ibm.mm.sdk.internal.PLobDataJDBC"))
                                    });
            c = lobExtJdbcClass != null ? lobExtJdbcClass : (lobExtJdbcClass = loadClass("com.ibm.mm.sdk.remote.PRemoteLobExtJDBC"));
            retrieve_8 = c.getMethod("retrieve", new java.lang.Class[] {
                                         pidClass != null ? pidClass : (pidClass = loadClass("com.ibm.mm.sdk.common.DKPidXDOJDBC")),
                                         lobDataClass != null ? lobDataClass : (lobDataClass = loadClass("com.ibm.mm.sdk.internal.PLobDataJDBC"))
                                     });
            c = dsExtensionClass != null ? dsExtensionClass : (dsExtensionClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteDSExtension"));
            setDatastore_9 = c.getMethod("setDatastore", new java.lang.Class[] {
                                             datastoreClass != null ? datastoreClass : (datastoreClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastore"))
                                         });
            c = extensionClass != null ? extensionClass : (extensionClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteExtension"));
            setName_10 = c.getMethod("setName", new java.lang.Class[] {
                                         stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"))
                                     });
            c = lobExtJdbcClass != null ? lobExtJdbcClass : (lobExtJdbcClass = loadClass("com.ibm.mm.sdk.remote.PRemoteLobExtJDBC"));
            update_11 = c.getMethod("update", new java.lang.Class[] {
                                        pidClass != null ? pidClass : (pidClass = loadClass("com.ibm.mm.sdk.common.DKPidXDOJDBC")),
                                        lobDataClass != null ? lobDataClass : (lobDataClass = loadClass("com.ibm.mm.sdk.internal.PLobDataJDBC"))
                                    });
        } catch (java.lang.NoSuchMethodException e) {
            // Any missing method sends every call down the newCall path; Method fields assigned
            // before the failure stay set but are not read while the flag is false.
            useNewInvoke = false;
        }
    }
}
