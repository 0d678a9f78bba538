/*
 * Client-side proxy that carries every call on the access-control interface across Java RMI to a
 * remote object and hands back the unmarshalled result. A static initializer checks once whether
 * RemoteRef offers the reflective invoke(Remote, Method, Object[], long) form and records the
 * answer in the shared useNewInvoke flag. When the flag is set, each method passes its cached
 * Method object, boxed arguments and a per-method hash to that call. When it is clear, each method
 * instead opens a RemoteCall by position in the operations table, writes its arguments in order,
 * invokes, reads any return value and then releases the call with done.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.internal.PListACDL;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

/**
 * Each public method forwards to the inherited ref field and does no local work, so any behaviour
 * beyond argument and result transfer lives on the server side.
 */
public final class PRemoteAccessControlImpDL_Stub extends RemoteStub implements PRemoteAccessControlDL, Remote {
    
    /**
     * The array position of each signature is the operation number that the old-style path passes
     * to newCall, from 0 for addAccessControlList up to 19 for updateAccessControlList. Overloads
     * get separate slots: 7 and 8 for listGroups, 12 and 13 for listUsers. Inserting or reordering
     * entries shifts every later number, so the server would run a different method than the one
     * called.
     */
    private static final Operation operations[] = { new Operation("void addAccessControlList(java.lang.String, java.lang.String, com.ibm.mm.sdk.common.dkCollection)"), new Operation("void deleteAccessControlList(java.lang.String)"), new Operation("com.ibm.mm.sdk.remote.dkRemoteDatastore getDatastore()"), new Operation("java.lang.String getItemACL(java.lang.String)"), new Operation("java.lang.String getName()"), new Operation("boolean isAuthorized(java.lang.String, int)"), new Operation("com.ibm.mm.sdk.common.dkCollection listAccessControlLists()"), new Operation("com.ibm.mm.sdk.common.dkCollection listGroups()"), new Operation("com.ibm.mm.sdk.common.dkCollection listGroups(java.lang.String)"), new Operation("java.lang.String listPrivilege(java.lang.String)"), new Operation("java.lang.String listPrivilegeString(java.lang.String)"), new Operation("com.ibm.mm.sdk.common.dkCollection listPrivileges()"), new Operation("com.ibm.mm.sdk.common.dkCollection listUsers()"), new Operation("com.ibm.mm.sdk.common.dkCollection listUsers(java.lang.String)"), new Operation("com.ibm.mm.sdk.internal.PListACDL retrieveACL(java.lang.String)"), new Operation("java.lang.String retrieveIndexClassPrivileges(java.lang.String)"), new Operation("void setDatastore(com.ibm.mm.sdk.remote.dkRemoteDatastore)"), new Operation("void setItemACL(java.lang.String, java.lang.String)"), new Operation("void setName(java.lang.String)"), new Operation("void updateAccessControlList(java.lang.String, java.lang.String, com.ibm.mm.sdk.common.dkCollection)") };
    
    /**
     * Sent with every newCall on the old-style path so the far side can check that both ends use
     * the same operation table.
     */
    private static final long interfaceHash = -3467335875648002915L;
    
    /**
     * Written only by the static initializer and read by every remote method to choose between the
     * two call paths.
     */
    private static boolean useNewInvoke;
    /**
     * The Method fields are filled only when the newer invoke form exists. On the old-style path
     * they stay null and are never read.
     */
    private static java.lang.reflect.Method $method_addAccessControlList_0;
    private static java.lang.reflect.Method $method_deleteAccessControlList_1;
    private static java.lang.reflect.Method $method_getDatastore_2;
    private static java.lang.reflect.Method $method_getItemACL_3;
    private static java.lang.reflect.Method $method_getName_4;
    private static java.lang.reflect.Method $method_isAuthorized_5;
    private static java.lang.reflect.Method $method_listAccessControlLists_6;
    private static java.lang.reflect.Method $method_listGroups_7;
    private static java.lang.reflect.Method $method_listGroups_8;
    private static java.lang.reflect.Method $method_listPrivilege_9;
    private static java.lang.reflect.Method $method_listPrivilegeString_10;
    private static java.lang.reflect.Method $method_listPrivileges_11;
    private static java.lang.reflect.Method $method_listUsers_12;
    private static java.lang.reflect.Method $method_listUsers_13;
    private static java.lang.reflect.Method $method_retrieveACL_14;
    private static java.lang.reflect.Method $method_retrieveIndexClassPrivileges_15;
    private static java.lang.reflect.Method $method_setDatastore_16;
    private static java.lang.reflect.Method $method_setItemACL_17;
    private static java.lang.reflect.Method $method_setName_18;
    private static java.lang.reflect.Method $method_updateAccessControlList_19;
    /**
     * Fixed so that a serialized stub keeps the same stream identity for its class.
     */
    private static final long serialVersionUID = 2L;
    
    static {
        // All twenty lookups share this one try block with the capability probe, so the flag and
        // the Method fields are set together.
        try {
            // The newer RemoteRef.invoke(Remote, Method, Object[], long) is used when available
            java.lang.Class c = classForName("java.rmi.server.RemoteRef");
            // The Method returned by this probe is discarded. Only whether the lookup succeeds
            // matters, because a NoSuchMethodException here skips straight to the catch and leaves
            // the old protocol in use.
            c.getMethod("invoke",
                        new java.lang.Class[] {classForName("java.rmi.Remote"),
                                               classForName("java.lang.reflect.Method"),
                                               classForName("[Ljava.lang.Object;"),
                                               long.class});
            // The flag is set before the interface lookups. A NoSuchMethodException from any of
            // those later lookups still reaches the catch and turns the flag back off, so the new
            // path is used only when all twenty Method objects were found.
            useNewInvoke = true;
            $method_addAccessControlList_0 = PRemoteAccessControlDL.class.getMethod("addAccessControlList", new java.lang.Class[] {java.lang.String.class, java.lang.String.class, dkCollection.class});
            $method_deleteAccessControlList_1 = PRemoteAccessControlDL.class.getMethod("deleteAccessControlList", new java.lang.Class[] {java.lang.String.class});
            // getDatastore and setDatastore are looked up on dkRemoteDSExtension rather than
            // PRemoteAccessControlDL, and these Method objects are what the new-style invoke
            // sends.
            $method_getDatastore_2 = dkRemoteDSExtension.class.getMethod("getDatastore", new java.lang.Class[] {});
            $method_getItemACL_3 = PRemoteAccessControlDL.class.getMethod("getItemACL", new java.lang.Class[] {java.lang.String.class});
            // getName and setName are likewise taken from dkRemoteExtension.
            $method_getName_4 = dkRemoteExtension.class.getMethod("getName", new java.lang.Class[] {});
            $method_isAuthorized_5 = PRemoteAccessControlDL.class.getMethod("isAuthorized", new java.lang.Class[] {java.lang.String.class, int.class});
            $method_listAccessControlLists_6 = PRemoteAccessControlDL.class.getMethod("listAccessControlLists", new java.lang.Class[] {});
            $method_listGroups_7 = PRemoteAccessControlDL.class.getMethod("listGroups", new java.lang.Class[] {});
            $method_listGroups_8 = PRemoteAccessControlDL.class.getMethod("listGroups", new java.lang.Class[] {java.lang.String.class});
            $method_listPrivilege_9 = PRemoteAccessControlDL.class.getMethod("listPrivilege", new java.lang.Class[] {java.lang.String.class});
            $method_listPrivilegeString_10 = PRemoteAccessControlDL.class.getMethod("listPrivilegeString", new java.lang.Class[] {java.lang.String.class});
            $method_listPrivileges_11 = PRemoteAccessControlDL.class.getMethod("listPrivileges", new java.lang.Class[] {});
            $method_listUsers_12 = PRemoteAccessControlDL.class.getMethod("listUsers", new java.lang.Class[] {});
            $method_listUsers_13 = PRemoteAccessControlDL.class.getMethod("listUsers", new java.lang.Class[] {java.lang.String.class});
            $method_retrieveACL_14 = PRemoteAccessControlDL.class.getMethod("retrieveACL", new java.lang.Class[] {java.lang.String.class});
            $method_retrieveIndexClassPrivileges_15 = PRemoteAccessControlDL.class.getMethod("retrieveIndexClassPrivileges", new java.lang.Class[] {java.lang.String.class});
            $method_setDatastore_16 = dkRemoteDSExtension.class.getMethod("setDatastore", new java.lang.Class[] {dkRemoteDatastore.class});
            $method_setItemACL_17 = PRemoteAccessControlDL.class.getMethod("setItemACL", new java.lang.Class[] {java.lang.String.class, java.lang.String.class});
            $method_setName_18 = dkRemoteExtension.class.getMethod("setName", new java.lang.Class[] {java.lang.String.class});
            $method_updateAccessControlList_19 = PRemoteAccessControlDL.class.getMethod("updateAccessControlList", new java.lang.Class[] {java.lang.String.class, java.lang.String.class, dkCollection.class});
        } catch (java.lang.NoSuchMethodException e) {
            // Falling back here means every call uses newCall, the operations table and
            // interfaceHash instead of the reflective form.
            useNewInvoke = false;
        }
    }
    
    /**
     * Leaves the remote reference unset. RemoteObject's deserialization restores ref when a
     * serialized stub is read back.
     */
    public PRemoteAccessControlImpDL_Stub() {
        super();
    }
    
    /**
     * The given RemoteRef becomes the ref field that every method below sends through.
     */
    public PRemoteAccessControlImpDL_Stub(RemoteRef ref) {
        super(ref);
    }
    
    /**
     * Sends three arguments and expects no return value. Exceptions thrown by the remote method
     * come back out of ref.invoke.
     */
    public void addAccessControlList(java.lang.String param1, java.lang.String param2, dkCollection param3) throws DKException, Exception, RemoteException {
        if (useNewInvoke) {
            // The arguments array must keep parameter order, and the long identifies this one
            // method to the server on the new protocol.
            ref.invoke(this, $method_addAccessControlList_0, new java.lang.Object[] {param1, param2, param3}, 1796596857961449172L);
        } else {
            // Operation number 0 matches operations[0], this method's signature.
            RemoteCall call = ref.newCall(this, operations, 0, interfaceHash);
            try {
                java.io.ObjectOutput out = call.getOutputStream();
                // The server reads arguments in the order they are written, so the three
                // writeObject calls must follow the parameter order.
                out.writeObject(param1);
                out.writeObject(param2);
                out.writeObject(param3);
            } catch (java.io.IOException e) {
                // A write failure is reported as MarshalException before the call is ever invoked.
                throw new java.rmi.MarshalException("error marshalling arguments", e);
            }
            // Sends the marshalled call and waits for the reply. A remote failure is thrown from
            // here, before done is reached.
            ref.invoke(call);
            // Releases the call once the void result has been received.
            ref.done(call);
        }
    }
    
    /**
     * Wraps Class.forName and turns the checked ClassNotFoundException into NoClassDefFoundError,
     * so it can sit inside the argument expressions of the static initializer without its own
     * catch. "[Ljava.lang.Object;" is the JVM binary name for Object[].
     */
    static java.lang.Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
    
    /**
     * Single-argument void call using operation number 1. It follows the same marshal, invoke,
     * done order as addAccessControlList.
     */
    public void deleteAccessControlList(java.lang.String param1) throws DKException, Exception, RemoteException {
        if (useNewInvoke) {
            ref.invoke(this, $method_deleteAccessControlList_1, new java.lang.Object[] {param1}, -2148813478369722863L);
        } else {
            RemoteCall call = ref.newCall(this, operations, 1, interfaceHash);
            try {
                java.io.ObjectOutput out = call.getOutputStream();
                out.writeObject(param1);
            } catch (java.io.IOException e) {
                throw new java.rmi.MarshalException("error marshalling arguments", e);
            }
            ref.invoke(call);
            ref.done(call);
        }
    }
    
    /**
     * Takes no arguments, so the new path passes null as the argument array and the old path skips
     * the output stream and invokes at once.
     */
    public dkRemoteDatastore getDatastore() throws DKException, RemoteException, Exception {
        if (useNewInvoke) {
            java.lang.Object $result = ref.invoke(this, $method_getDatastore_2, null, 7091307979028327643L);
            return (dkRemoteDatastore) $result;
        } else {
            RemoteCall call = ref.newCall(this, operations, 2, interfaceHash);
            // The reply stream can be read only after invoke has returned.
            ref.invoke(call);
            try {
                java.io.ObjectInput in = call.getInputStream();
                // readObject may need to load the returned object's class locally. If that fails,
                // the ClassNotFoundException becomes UnmarshalException below.
                java.lang.Object $result = in.readObject();
                return (dkRemoteDatastore) $result;
            } catch (java.io.IOException e) {
                throw new java.rmi.UnmarshalException("error unmarshalling return", e);
            } catch (java.lang.ClassNotFoundException e) {
                throw new java.rmi.UnmarshalException("error unmarshalling return", e);
            } finally {
                // Placed in finally so the call is released both after a good read and after an
                // unmarshalling failure.
                ref.done(call);
            }
        }
    }
    
    /**
     * Writes the one String argument as operation 3, then reads back and casts the String reply.
     */
    public java.lang.String getItemACL(java.lang.String param1) throws DKException, Exception, RemoteException {
        if (useNewInvoke) {
            java.lang.Object $result = ref.invoke(this, $method_getItemACL_3, new java.lang.Object[] {param1}, 2049799382263082422L);
            return (java.lang.String) $result;
        } else {
            RemoteCall call = ref.newCall(this, operations, 3, interfaceHash);
            try {
                java.io.ObjectOutput out = call.getOutputStream();
                out.writeObject(param1);
            } catch (java.io.IOException e) {
                throw new java.rmi.MarshalException("error marshalling arguments", e);
            }
            ref.invoke(call);
            try {
                java.io.ObjectInput in = call.getInputStream();
                java.lang.Object $result = in.readObject();
                return (java.lang.String) $result;
            } catch (java.io.IOException e) {
                throw new java.rmi.UnmarshalException("error unmarshalling return", e);
            } catch (java.lang.ClassNotFoundException e) {
                throw new java.rmi.UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
            }
        }
    }
    
    /**
     * Its throws clause lists no DKException, unlike the access-control methods. It reads a String
     * reply as operation 4.
     */
    public java.lang.String getName() throws RemoteException, Exception {
        if (useNewInvoke) {
            java.lang.Object $result = ref.invoke(this, $method_getName_4, null, 6317137956467216454L);
            return (java.lang.String) $result;
        } else {
            RemoteCall call = ref.newCall(this, operations, 4, interfaceHash);
            ref.invoke(call);
            try {
                java.io.ObjectInput in = call.getInputStream();
                java.lang.Object $result = in.readObject();
                return (java.lang.String) $result;
            } catch (java.io.IOException e) {
                throw new java.rmi.UnmarshalException("error unmarshalling return", e);
            } catch (java.lang.ClassNotFoundException e) {
                throw new java.rmi.UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
            }
        }
    }
    
    /**
     * The only method with a primitive parameter and a primitive return, so the two paths encode
     * them differently.
     */
    public boolean isAuthorized(java.lang.String param1, int param2) throws DKException, Exception, RemoteException {
        if (useNewInvoke) {
            // On the new path the int is boxed into an Integer for the Object array, and the reply
            // arrives as a Boolean that is unboxed here.
            java.lang.Object $result = ref.invoke(this, $method_isAuthorized_5, new java.lang.Object[] {param1, new java.lang.Integer(param2)}, 3542941363341073877L);
            return ((java.lang.Boolean) $result).booleanValue();
        } else {
            RemoteCall call = ref.newCall(this, operations, 5, interfaceHash);
            try {
                java.io.ObjectOutput out = call.getOutputStream();
                out.writeObject(param1);
                // On the old path the int is written raw with writeInt rather than writeObject, so
                // the server must read it with a matching primitive read after the String.
                out.writeInt(param2);
            } catch (java.io.IOException e) {
                throw new java.rmi.MarshalException("error marshalling arguments", e);
            }
            ref.invoke(call);
            try {
                java.io.ObjectInput in = call.getInputStream();
                // The reply is a raw boolean, so no class loading happens and only IOException
                // needs handling.
                boolean $result = in.readBoolean();
                return $result;
            } catch (java.io.IOException e) {
                throw new java.rmi.UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
            }
        }
    }
    
    /**
     * No-argument call as operation 6. It reads a dkCollection reply, whose class must be loadable
     * on this side.
     */
    public dkCollection listAccessControlLists() throws DKException, Exception, RemoteException {
        if (useNewInvoke) {
            java.lang.Object $result = ref.invoke(this, $method_listAccessControlLists_6, null, 6834147444644341368L);
            return (dkCollection) $result;
        } else {
            RemoteCall call = ref.newCall(this, operations, 6, interfaceHash);
            ref.invoke(call);
            try {
                java.io.ObjectInput in = call.getInputStream();
                java.lang.Object $result = in.readObject();
                return (dkCollection) $result;
            } catch (java.io.IOException e) {
                throw new java.rmi.UnmarshalException("error unmarshalling return", e);
            } catch (java.lang.ClassNotFoundException e) {
                throw new java.rmi.UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
            }
        }
    }
    
    /**
     * No-argument overload, operation 7. The String overload below is operation 8, and on the new
     * path the two are told apart by their Method objects and hashes.
     */
    public dkCollection listGroups() throws DKException, Exception, RemoteException {
        if (useNewInvoke) {
            java.lang.Object $result = ref.invoke(this, $method_listGroups_7, null, 2274222386850339747L);
            return (dkCollection) $result;
        } else {
            RemoteCall call = ref.newCall(this, operations, 7, interfaceHash);
            ref.invoke(call);
            try {
                java.io.ObjectInput in = call.getInputStream();
                java.lang.Object $result = in.readObject();
                return (dkCollection) $result;
            } catch (java.io.IOException e) {
                throw new java.rmi.UnmarshalException("error unmarshalling return", e);
            } catch (java.lang.ClassNotFoundException e) {
                throw new java.rmi.UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
            }
        }
    }
    
    /**
     * For example, listGroups("x") on the old path opens operation 8, writes "x", invokes, reads
     * one object and casts it to dkCollection.
     */
    public dkCollection listGroups(java.lang.String param1) throws DKException, Exception, RemoteException {
        if (useNewInvoke) {
            java.lang.Object $result = ref.invoke(this, $method_listGroups_8, new java.lang.Object[] {param1}, 2791286213899927949L);
            return (dkCollection) $result;
        } else {
            RemoteCall call = ref.newCall(this, operations, 8, interfaceHash);
            try {
                java.io.ObjectOutput out = call.getOutputStream();
                out.writeObject(param1);
            } catch (java.io.IOException e) {
                throw new java.rmi.MarshalException("error marshalling arguments", e);
            }
            ref.invoke(call);
            try {
                java.io.ObjectInput in = call.getInputStream();
                java.lang.Object $result = in.readObject();
                return (dkCollection) $result;
            } catch (java.io.IOException e) {
                throw new java.rmi.UnmarshalException("error unmarshalling return", e);
            } catch (java.lang.ClassNotFoundException e) {
                throw new java.rmi.UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
            }
        }
    }
    
    /**
     * Sends one String as operation 9 and returns the String reply cast from readObject.
     */
    public java.lang.String listPrivilege(java.lang.String param1) throws DKException, Exception, RemoteException {
        if (useNewInvoke) {
            java.lang.Object $result = ref.invoke(this, $method_listPrivilege_9, new java.lang.Object[] {param1}, -4244398399697035023L);
            return (java.lang.String) $result;
        } else {
            RemoteCall call = ref.newCall(this, operations, 9, interfaceHash);
            try {
                java.io.ObjectOutput out = call.getOutputStream();
                out.writeObject(param1);
            } catch (java.io.IOException e) {
                throw new java.rmi.MarshalException("error marshalling arguments", e);
            }
            ref.invoke(call);
            try {
                java.io.ObjectInput in = call.getInputStream();
                java.lang.Object $result = in.readObject();
                return (java.lang.String) $result;
            } catch (java.io.IOException e) {
                throw new java.rmi.UnmarshalException("error unmarshalling return", e);
            } catch (java.lang.ClassNotFoundException e) {
                throw new java.rmi.UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
            }
        }
    }
    
    /**
     * Same shape as listPrivilege but uses operation 10 and its own hash, so the server runs a
     * separate method.
     */
    public java.lang.String listPrivilegeString(java.lang.String param1) throws DKException, Exception, RemoteException {
        if (useNewInvoke) {
            java.lang.Object $result = ref.invoke(this, $method_listPrivilegeString_10, new java.lang.Object[] {param1}, -1852173451021558456L);
            return (java.lang.String) $result;
        } else {
            RemoteCall call = ref.newCall(this, operations, 10, interfaceHash);
            try {
                java.io.ObjectOutput out = call.getOutputStream();
                out.writeObject(param1);
            } catch (java.io.IOException e) {
                throw new java.rmi.MarshalException("error marshalling arguments", e);
            }
            ref.invoke(call);
            try {
                java.io.ObjectInput in = call.getInputStream();
                java.lang.Object $result = in.readObject();
                return (java.lang.String) $result;
            } catch (java.io.IOException e) {
                throw new java.rmi.UnmarshalException("error unmarshalling return", e);
            } catch (java.lang.ClassNotFoundException e) {
                throw new java.rmi.UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
            }
        }
    }
    
    /**
     * No-argument call as operation 11, returning a dkCollection.
     */
    public dkCollection listPrivileges() throws DKException, Exception, RemoteException {
        if (useNewInvoke) {
            java.lang.Object $result = ref.invoke(this, $method_listPrivileges_11, null, 2639048548330135057L);
            return (dkCollection) $result;
        } else {
            RemoteCall call = ref.newCall(this, operations, 11, interfaceHash);
            ref.invoke(call);
            try {
                java.io.ObjectInput in = call.getInputStream();
                java.lang.Object $result = in.readObject();
                return (dkCollection) $result;
            } catch (java.io.IOException e) {
                throw new java.rmi.UnmarshalException("error unmarshalling return", e);
            } catch (java.lang.ClassNotFoundException e) {
                throw new java.rmi.UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
            }
        }
    }
    
    /**
     * No-argument overload, operation 12. It is paired with the String overload at operation 13.
     */
    public dkCollection listUsers() throws DKException, Exception, RemoteException {
        if (useNewInvoke) {
            java.lang.Object $result = ref.invoke(this, $method_listUsers_12, null, 3893182129324221626L);
            return (dkCollection) $result;
        } else {
            RemoteCall call = ref.newCall(this, operations, 12, interfaceHash);
            ref.invoke(call);
            try {
                java.io.ObjectInput in = call.getInputStream();
                java.lang.Object $result = in.readObject();
                return (dkCollection) $result;
            } catch (java.io.IOException e) {
                throw new java.rmi.UnmarshalException("error unmarshalling return", e);
            } catch (java.lang.ClassNotFoundException e) {
                throw new java.rmi.UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
            }
        }
    }
    
    /**
     * String overload of listUsers as operation 13. It marshals its argument before invoking,
     * unlike the no-argument form.
     */
    public dkCollection listUsers(java.lang.String param1) throws DKException, Exception, RemoteException {
        if (useNewInvoke) {
            java.lang.Object $result = ref.invoke(this, $method_listUsers_13, new java.lang.Object[] {param1}, -8081996969468730659L);
            return (dkCollection) $result;
        } else {
            RemoteCall call = ref.newCall(this, operations, 13, interfaceHash);
            try {
                java.io.ObjectOutput out = call.getOutputStream();
                out.writeObject(param1);
            } catch (java.io.IOException e) {
                throw new java.rmi.MarshalException("error marshalling arguments", e);
            }
            ref.invoke(call);
            try {
                java.io.ObjectInput in = call.getInputStream();
                java.lang.Object $result = in.readObject();
                return (dkCollection) $result;
            } catch (java.io.IOException e) {
                throw new java.rmi.UnmarshalException("error unmarshalling return", e);
            } catch (java.lang.ClassNotFoundException e) {
                throw new java.rmi.UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
            }
        }
    }
    
    /**
     * The reply is cast to PListACDL, so that class must be on the client's classpath or
     * readObject fails with UnmarshalException.
     */
    public PListACDL retrieveACL(java.lang.String param1) throws DKException, Exception, RemoteException {
        if (useNewInvoke) {
            java.lang.Object $result = ref.invoke(this, $method_retrieveACL_14, new java.lang.Object[] {param1}, -3106792989530654492L);
            return (PListACDL) $result;
        } else {
            RemoteCall call = ref.newCall(this, operations, 14, interfaceHash);
            try {
                java.io.ObjectOutput out = call.getOutputStream();
                out.writeObject(param1);
            } catch (java.io.IOException e) {
                throw new java.rmi.MarshalException("error marshalling arguments", e);
            }
            ref.invoke(call);
            try {
                java.io.ObjectInput in = call.getInputStream();
                java.lang.Object $result = in.readObject();
                return (PListACDL) $result;
            } catch (java.io.IOException e) {
                throw new java.rmi.UnmarshalException("error unmarshalling return", e);
            } catch (java.lang.ClassNotFoundException e) {
                throw new java.rmi.UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
            }
        }
    }
    
    /**
     * One String in and one String out, using operation 15.
     */
    public java.lang.String retrieveIndexClassPrivileges(java.lang.String param1) throws DKException, Exception, RemoteException {
        if (useNewInvoke) {
            java.lang.Object $result = ref.invoke(this, $method_retrieveIndexClassPrivileges_15, new java.lang.Object[] {param1}, 999217421668253921L);
            return (java.lang.String) $result;
        } else {
            RemoteCall call = ref.newCall(this, operations, 15, interfaceHash);
            try {
                java.io.ObjectOutput out = call.getOutputStream();
                out.writeObject(param1);
            } catch (java.io.IOException e) {
                throw new java.rmi.MarshalException("error marshalling arguments", e);
            }
            ref.invoke(call);
            try {
                java.io.ObjectInput in = call.getInputStream();
                java.lang.Object $result = in.readObject();
                return (java.lang.String) $result;
            } catch (java.io.IOException e) {
                throw new java.rmi.UnmarshalException("error unmarshalling return", e);
            } catch (java.lang.ClassNotFoundException e) {
                throw new java.rmi.UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
            }
        }
    }
    
    /**
     * Sends a dkRemoteDatastore through writeObject as operation 16, so the argument has to be
     * serializable or remotely exportable for marshalling to succeed.
     */
    public void setDatastore(dkRemoteDatastore param1) throws DKException, RemoteException, Exception {
        if (useNewInvoke) {
            ref.invoke(this, $method_setDatastore_16, new java.lang.Object[] {param1}, 393784201024616964L);
        } else {
            RemoteCall call = ref.newCall(this, operations, 16, interfaceHash);
            try {
                java.io.ObjectOutput out = call.getOutputStream();
                out.writeObject(param1);
            } catch (java.io.IOException e) {
                throw new java.rmi.MarshalException("error marshalling arguments", e);
            }
            ref.invoke(call);
            ref.done(call);
        }
    }
    
    /**
     * Two String arguments written in parameter order as operation 17, with no return value.
     */
    public void setItemACL(java.lang.String param1, java.lang.String param2) throws DKException, Exception, RemoteException {
        if (useNewInvoke) {
            ref.invoke(this, $method_setItemACL_17, new java.lang.Object[] {param1, param2}, 6352895342308757414L);
        } else {
            RemoteCall call = ref.newCall(this, operations, 17, interfaceHash);
            try {
                java.io.ObjectOutput out = call.getOutputStream();
                out.writeObject(param1);
                out.writeObject(param2);
            } catch (java.io.IOException e) {
                throw new java.rmi.MarshalException("error marshalling arguments", e);
            }
            ref.invoke(call);
            ref.done(call);
        }
    }
    
    /**
     * Operation 18. Like getName, it declares no DKException.
     */
    public void setName(java.lang.String param1) throws RemoteException, Exception {
        if (useNewInvoke) {
            ref.invoke(this, $method_setName_18, new java.lang.Object[] {param1}, 1344297395548290975L);
        } else {
            RemoteCall call = ref.newCall(this, operations, 18, interfaceHash);
            try {
                java.io.ObjectOutput out = call.getOutputStream();
                out.writeObject(param1);
            } catch (java.io.IOException e) {
                throw new java.rmi.MarshalException("error marshalling arguments", e);
            }
            ref.invoke(call);
            ref.done(call);
        }
    }
    
    /**
     * Same argument layout as addAccessControlList but uses operation 19 and its own hash, so only
     * the operation number and method identity separate update from add.
     */
    public void updateAccessControlList(java.lang.String param1, java.lang.String param2, dkCollection param3) throws DKException, Exception, RemoteException {
        if (useNewInvoke) {
            ref.invoke(this, $method_updateAccessControlList_19, new java.lang.Object[] {param1, param2, param3}, -3703958513829778854L);
        } else {
            RemoteCall call = ref.newCall(this, operations, 19, interfaceHash);
            try {
                java.io.ObjectOutput out = call.getOutputStream();
                out.writeObject(param1);
                out.writeObject(param2);
                out.writeObject(param3);
            } catch (java.io.IOException e) {
                throw new java.rmi.MarshalException("error marshalling arguments", e);
            }
            ref.invoke(call);
            ref.done(call);
        }
    }
}
