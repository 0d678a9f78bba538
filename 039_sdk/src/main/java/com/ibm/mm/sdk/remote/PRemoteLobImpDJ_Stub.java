/*
 * Acts as the client-side proxy for a remote large-object extension, sending each interface call
 * to a server object through the inherited RemoteRef ref. Class loading runs two static blocks:
 * one builds the operation table for the operation-number protocol, and the other looks up a
 * Method for each remote call for the method-based protocol. It records which protocol is usable
 * in useNewInvoke. Each remote method checks that flag and either hands ref an argument array with
 * a method hash, or opens a numbered call, writes its arguments, invokes, reads any result and
 * releases the call.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKPidXDODJ;
import com.ibm.mm.sdk.internal.PLobDataDJ;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.lang.reflect.Method;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;
import java.util.Hashtable;

/**
 * No business logic runs locally: every result and every DKException comes back from the remote
 * object through ref.
 */
public final class PRemoteLobImpDJ_Stub extends RemoteStub implements PRemoteLobExtDJ, Remote {
    /**
     * Class objects cached for the static block; each is resolved through classForName only while
     * it is still null, then reused.
     */
    static Class remoteRefClass;
    static Class remoteClass;
    static Class methodClass;
    static Class objectArrayClass;
    static Class pRemoteLobExtDJClass;
    static Class dkPidXDODJClass;
    static Class pLobDataDJClass;
    static Class dkRemoteDSExtensionClass;
    static Class dkRemoteExtensionClass;
    static Class dkRemoteDatastoreClass;
    static Class stringClass;
    /**
     * Reflective handles used only when useNewInvoke is true; if a lookup fails partway, the rest
     * stay null, but they are never read because the catch clears the flag.
     */
    private static Method addMethod;
    private static Method delMethod;
    private static Method freeLocatorMethod;
    private static Method getDatastoreMethod;
    private static Method getMimeTypeMethod;
    private static Method getNameMethod;
    private static Method getSizeMethod;
    private static Method retrieveMethod;
    private static Method setDatastoreMethod;
    private static Method setNameMethod;
    private static Method updateMethod;
    /**
     * Each newCall below passes this same value literally as the interface hash for the
     * operation-number protocol.
     */
    private static final long interfaceHash = -2049678461340410923L;
    private static final Operation[] operations;
    static {
        // Entry order fixes the operation numbers, from add at 0 to update at 10, and each method
        // passes its own entry's index to newCall. Reordering or inserting here must be matched in
        // every method.
        Operation[] arrayOfOperation = new Operation[11];
        arrayOfOperation[0] = new Operation("void add(com.ibm.mm.sdk.common.DKPidXDODJ, com.ibm.mm.sdk.internal.PLobDataDJ)");
        arrayOfOperation[1] = new Operation("void del(boolean, com.ibm.mm.sdk.common.DKPidXDODJ, com.ibm.mm.sdk.internal.PLobDataDJ)");
        arrayOfOperation[2] = new Operation("void freeLocator(com.ibm.mm.sdk.internal.PLobDataDJ)");
        arrayOfOperation[3] = new Operation("com.ibm.mm.sdk.remote.dkRemoteDatastore getDatastore()");
        arrayOfOperation[4] = new Operation("java.lang.String getMimeType(com.ibm.mm.sdk.common.DKPidXDODJ, com.ibm.mm.sdk.internal.PLobDataDJ)");
        arrayOfOperation[5] = new Operation("java.lang.String getName()");
        arrayOfOperation[6] = new Operation("java.util.Hashtable getSize(com.ibm.mm.sdk.common.DKPidXDODJ, com.ibm.mm.sdk.internal.PLobDataDJ)");
        arrayOfOperation[7] = new Operation("java.util.Hashtable retrieve(com.ibm.mm.sdk.common.DKPidXDODJ, com.ibm.mm.sdk.internal.PLobDataDJ)");
        arrayOfOperation[8] = new Operation("void setDatastore(com.ibm.mm.sdk.remote.dkRemoteDatastore)");
        arrayOfOperation[9] = new Operation("void setName(java.lang.String)");
        arrayOfOperation[10] = new Operation("void update(com.ibm.mm.sdk.common.DKPidXDODJ, com.ibm.mm.sdk.internal.PLobDataDJ)");
        operations = arrayOfOperation;
    }

    // Use the method-based invoke protocol when RemoteRef supports it, else fall back to operation numbers.
    static {
        // The probe for RemoteRef.invoke(Remote, Method, Object[], long) picks the protocol. Any
        // NoSuchMethodException in this block, from the probe or from a later interface lookup,
        // lands in the catch and selects the operation-number path.
        try {
            (remoteRefClass != null ? remoteRefClass
                    : (remoteRefClass = classForName("java.rmi.server.RemoteRef")))
                    .getMethod("invoke", new Class[] {
                            remoteClass != null ? remoteClass
                                    : (remoteClass = classForName("java.rmi.Remote")),
                            methodClass != null ? methodClass
                                    : (methodClass = classForName("java.lang.reflect.Method")),
                            objectArrayClass != null ? objectArrayClass
                                    : (objectArrayClass = classForName("[Ljava.lang.Object;")),
                            long.class });
            // The flag is set before the interface lookups, so the catch resets it if any of them
            // fails.
            useNewInvoke = true;
            Class localExtClass = pRemoteLobExtDJClass != null ? pRemoteLobExtDJClass
                    : (pRemoteLobExtDJClass = classForName("com.ibm.mm.sdk.remote.PRemoteLobExtDJ"));
            Class localPidClass = dkPidXDODJClass != null ? dkPidXDODJClass
                    : (dkPidXDODJClass = classForName("com.ibm.mm.sdk.common.DKPidXDODJ"));
            Class localLobDataClass = pLobDataDJClass != null ? pLobDataDJClass
                    : (pLobDataDJClass = classForName("com.ibm.mm.sdk.internal.PLobDataDJ"));
            addMethod = localExtClass.getMethod("add", new Class[] { localPidClass, localLobDataClass });
            delMethod = localExtClass.getMethod("del", new Class[] { boolean.class, localPidClass, localLobDataClass });
            freeLocatorMethod = localExtClass.getMethod("freeLocator", new Class[] { localLobDataClass });
            // getDatastore and setDatastore are looked up on dkRemoteDSExtension, and getName and
            // setName on dkRemoteExtension; the other calls come from PRemoteLobExtDJ.
            Class localDSExtClass = dkRemoteDSExtensionClass != null ? dkRemoteDSExtensionClass
                    : (dkRemoteDSExtensionClass = classForName("com.ibm.mm.sdk.remote.dkRemoteDSExtension"));
            getDatastoreMethod = localDSExtClass.getMethod("getDatastore", new Class[0]);
            getMimeTypeMethod = localExtClass.getMethod("getMimeType", new Class[] { localPidClass, localLobDataClass });
            Class localRemoteExtClass = dkRemoteExtensionClass != null ? dkRemoteExtensionClass
                    : (dkRemoteExtensionClass = classForName("com.ibm.mm.sdk.remote.dkRemoteExtension"));
            getNameMethod = localRemoteExtClass.getMethod("getName", new Class[0]);
            getSizeMethod = localExtClass.getMethod("getSize", new Class[] { localPidClass, localLobDataClass });
            retrieveMethod = localExtClass.getMethod("retrieve", new Class[] { localPidClass, localLobDataClass });
            setDatastoreMethod = localDSExtClass.getMethod("setDatastore", new Class[] {
                    dkRemoteDatastoreClass != null ? dkRemoteDatastoreClass
                            : (dkRemoteDatastoreClass = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore")) });
            setNameMethod = localRemoteExtClass.getMethod("setName", new Class[] {
                    stringClass != null ? stringClass
                            : (stringClass = classForName("java.lang.String")) });
            updateMethod = localExtClass.getMethod("update", new Class[] { localPidClass, localLobDataClass });
        } catch (NoSuchMethodException localNoSuchMethodException) {
            useNewInvoke = false;
        }
    }

    /**
     * This constructor leaves ref unset; only the RemoteRef form below gives the stub a reference
     * to call through.
     */
    public PRemoteLobImpDJ_Stub() {
    }

    public PRemoteLobImpDJ_Stub(RemoteRef paramRemoteRef) {
        super(paramRemoteRef);
    }

    public void add(DKPidXDODJ paramDKPidXDODJ, PLobDataDJ paramPLobDataDJ)
            throws DKException, Exception, RemoteException {
        // On the method-based path the arguments travel as an Object array and the long identifies
        // the method; nothing is read back because add returns void.
        if (useNewInvoke)
            this.ref.invoke(this, addMethod, new Object[] { paramDKPidXDODJ, paramPLobDataDJ },
                    -2504117345595315887L);
        else {
            // The arguments are written in declared order, pid then lob data, so the receiving
            // side must read them in that same order.
            RemoteCall localRemoteCall = this.ref.newCall(this, operations, 0, -2049678461340410923L);
            try {
                ObjectOutput localObjectOutput = localRemoteCall.getOutputStream();
                localObjectOutput.writeObject(paramDKPidXDODJ);
                localObjectOutput.writeObject(paramPLobDataDJ);
            } catch (IOException localIOException1) {
                // Wrapping the failure as a MarshalException keeps it a RemoteException for the
                // caller; the call is never sent and done is not reached.
                throw new MarshalException("error marshalling arguments", localIOException1);
            }
            // invoke sends the call and rethrows any exception the remote method threw; done then
            // releases the call, and is reached only when invoke returns normally.
            this.ref.invoke(localRemoteCall);
            this.ref.done(localRemoteCall);
        }
    }

    /**
     * Static initializers cannot throw checked exceptions, so a missing class becomes a
     * NoClassDefFoundError, an Error that stops the stub class from loading.
     */
    static Class classForName(String paramString) {
        try {
            return Class.forName(paramString);
        } catch (ClassNotFoundException localClassNotFoundException) {
            throw new NoClassDefFoundError(localClassNotFoundException.getMessage());
        }
    }

    public void del(boolean paramBoolean, DKPidXDODJ paramDKPidXDODJ, PLobDataDJ paramPLobDataDJ)
            throws DKException, Exception, RemoteException {
        if (useNewInvoke)
            this.ref.invoke(this, delMethod, new Object[] { new Boolean(paramBoolean), paramDKPidXDODJ,
                    paramPLobDataDJ }, -4460154866739038211L);
        else {
            RemoteCall localRemoteCall = this.ref.newCall(this, operations, 1, -2049678461340410923L);
            try {
                ObjectOutput localObjectOutput = localRemoteCall.getOutputStream();
                // On the stream path the flag goes as a raw boolean, ahead of the two objects,
                // matching the parameter order of operation 1.
                localObjectOutput.writeBoolean(paramBoolean);
                localObjectOutput.writeObject(paramDKPidXDODJ);
                localObjectOutput.writeObject(paramPLobDataDJ);
            } catch (IOException localIOException1) {
                throw new MarshalException("error marshalling arguments", localIOException1);
            }
            this.ref.invoke(localRemoteCall);
            this.ref.done(localRemoteCall);
        }
    }

    public void freeLocator(PLobDataDJ paramPLobDataDJ) throws DKException, Exception, RemoteException {
        if (useNewInvoke)
            this.ref.invoke(this, freeLocatorMethod, new Object[] { paramPLobDataDJ }, -5718684773805929189L);
        else {
            RemoteCall localRemoteCall = this.ref.newCall(this, operations, 2, -2049678461340410923L);
            try {
                ObjectOutput localObjectOutput = localRemoteCall.getOutputStream();
                // One object is written for operation 2; as in add, done follows invoke only on
                // normal return.
                localObjectOutput.writeObject(paramPLobDataDJ);
            } catch (IOException localIOException1) {
                throw new MarshalException("error marshalling arguments", localIOException1);
            }
            this.ref.invoke(localRemoteCall);
            this.ref.done(localRemoteCall);
        }
    }

    public dkRemoteDatastore getDatastore() throws DKException, RemoteException, Exception {
        if (useNewInvoke)
            return (dkRemoteDatastore) this.ref.invoke(this, getDatastoreMethod, null, 7091307979028327643L);
        // Nothing is written for operation 3; the call goes straight to invoke, and the result is
        // then read from the call's input stream.
        RemoteCall localRemoteCall = this.ref.newCall(this, operations, 3, -2049678461340410923L);
        this.ref.invoke(localRemoteCall);
        try {
            ObjectInput localObjectInput = localRemoteCall.getInputStream();
            // The cast expects the server to have returned a dkRemoteDatastore; any other type
            // fails here with a ClassCastException, which is not wrapped.
            return (dkRemoteDatastore) localObjectInput.readObject();
        } catch (IOException localIOException1) {
            throw new UnmarshalException("error unmarshalling return", localIOException1);
        } catch (ClassNotFoundException localClassNotFoundException) {
            throw new UnmarshalException("error unmarshalling return", localClassNotFoundException);
        } finally {
            // Here done sits in finally, so the call is released whether reading the result
            // succeeds or throws.
            this.ref.done(localRemoteCall);
        }
    }

    public String getMimeType(DKPidXDODJ paramDKPidXDODJ, PLobDataDJ paramPLobDataDJ)
            throws DKException, Exception, RemoteException {
        if (useNewInvoke)
            return (String) this.ref.invoke(this, getMimeTypeMethod,
                    new Object[] { paramDKPidXDODJ, paramPLobDataDJ }, 5880795620289893161L);
        RemoteCall localRemoteCall = this.ref.newCall(this, operations, 4, -2049678461340410923L);
        try {
            ObjectOutput localObjectOutput = localRemoteCall.getOutputStream();
            localObjectOutput.writeObject(paramDKPidXDODJ);
            localObjectOutput.writeObject(paramPLobDataDJ);
        } catch (IOException localIOException1) {
            throw new MarshalException("error marshalling arguments", localIOException1);
        }
        // Arguments are marshalled before invoke and the result is unmarshalled after it; the two
        // phases wrap IOException as MarshalException and UnmarshalException respectively.
        this.ref.invoke(localRemoteCall);
        try {
            ObjectInput localObjectInput = localRemoteCall.getInputStream();
            return (String) localObjectInput.readObject();
        } catch (IOException localIOException2) {
            throw new UnmarshalException("error unmarshalling return", localIOException2);
        } catch (ClassNotFoundException localClassNotFoundException) {
            throw new UnmarshalException("error unmarshalling return", localClassNotFoundException);
        } finally {
            this.ref.done(localRemoteCall);
        }
    }

    public String getName() throws RemoteException, Exception {
        if (useNewInvoke)
            return (String) this.ref.invoke(this, getNameMethod, null, 6317137956467216454L);
        RemoteCall localRemoteCall = this.ref.newCall(this, operations, 5, -2049678461340410923L);
        this.ref.invoke(localRemoteCall);
        try {
            ObjectInput localObjectInput = localRemoteCall.getInputStream();
            // An IOException or a ClassNotFoundException while reading the name both become an
            // UnmarshalException that keeps the original cause.
            return (String) localObjectInput.readObject();
        } catch (IOException localIOException1) {
            throw new UnmarshalException("error unmarshalling return", localIOException1);
        } catch (ClassNotFoundException localClassNotFoundException) {
            throw new UnmarshalException("error unmarshalling return", localClassNotFoundException);
        } finally {
            this.ref.done(localRemoteCall);
        }
    }

    public Hashtable getSize(DKPidXDODJ paramDKPidXDODJ, PLobDataDJ paramPLobDataDJ)
            throws DKException, Exception, RemoteException {
        if (useNewInvoke)
            return (Hashtable) this.ref.invoke(this, getSizeMethod, new Object[] { paramDKPidXDODJ, paramPLobDataDJ },
                    8842194099966956973L);
        RemoteCall localRemoteCall = this.ref.newCall(this, operations, 6, -2049678461340410923L);
        try {
            ObjectOutput localObjectOutput = localRemoteCall.getOutputStream();
            localObjectOutput.writeObject(paramDKPidXDODJ);
            localObjectOutput.writeObject(paramPLobDataDJ);
        } catch (IOException localIOException1) {
            throw new MarshalException("error marshalling arguments", localIOException1);
        }
        this.ref.invoke(localRemoteCall);
        try {
            ObjectInput localObjectInput = localRemoteCall.getInputStream();
            // ClassNotFoundException is possible here because deserializing the table's entries
            // needs their classes on the client.
            return (Hashtable) localObjectInput.readObject();
        } catch (IOException localIOException2) {
            throw new UnmarshalException("error unmarshalling return", localIOException2);
        } catch (ClassNotFoundException localClassNotFoundException) {
            throw new UnmarshalException("error unmarshalling return", localClassNotFoundException);
        } finally {
            this.ref.done(localRemoteCall);
        }
    }

    public Hashtable retrieve(DKPidXDODJ paramDKPidXDODJ, PLobDataDJ paramPLobDataDJ)
            throws DKException, Exception, RemoteException {
        if (useNewInvoke)
            return (Hashtable) this.ref.invoke(this, retrieveMethod,
                    new Object[] { paramDKPidXDODJ, paramPLobDataDJ }, 5507999643783067214L);
        RemoteCall localRemoteCall = this.ref.newCall(this, operations, 7, -2049678461340410923L);
        try {
            ObjectOutput localObjectOutput = localRemoteCall.getOutputStream();
            localObjectOutput.writeObject(paramDKPidXDODJ);
            localObjectOutput.writeObject(paramPLobDataDJ);
        } catch (IOException localIOException1) {
            throw new MarshalException("error marshalling arguments", localIOException1);
        }
        this.ref.invoke(localRemoteCall);
        try {
            ObjectInput localObjectInput = localRemoteCall.getInputStream();
            // The cast to Hashtable assumes the server's result type; a mismatch is thrown
            // unwrapped as a ClassCastException.
            return (Hashtable) localObjectInput.readObject();
        } catch (IOException localIOException2) {
            throw new UnmarshalException("error unmarshalling return", localIOException2);
        } catch (ClassNotFoundException localClassNotFoundException) {
            throw new UnmarshalException("error unmarshalling return", localClassNotFoundException);
        } finally {
            this.ref.done(localRemoteCall);
        }
    }

    public void setDatastore(dkRemoteDatastore paramDkRemoteDatastore)
            throws DKException, RemoteException, Exception {
        if (useNewInvoke)
            this.ref.invoke(this, setDatastoreMethod, new Object[] { paramDkRemoteDatastore }, 393784201024616964L);
        else {
            RemoteCall localRemoteCall = this.ref.newCall(this, operations, 8, -2049678461340410923L);
            try {
                ObjectOutput localObjectOutput = localRemoteCall.getOutputStream();
                // Operation 8 writes only the datastore object and reads nothing back.
                localObjectOutput.writeObject(paramDkRemoteDatastore);
            } catch (IOException localIOException1) {
                throw new MarshalException("error marshalling arguments", localIOException1);
            }
            this.ref.invoke(localRemoteCall);
            this.ref.done(localRemoteCall);
        }
    }

    public void setName(String paramString) throws RemoteException, Exception {
        if (useNewInvoke)
            this.ref.invoke(this, setNameMethod, new Object[] { paramString }, 1344297395548290975L);
        else {
            // Operation 9 carries one String argument and reads no result, mirroring setDatastore.
            RemoteCall localRemoteCall = this.ref.newCall(this, operations, 9, -2049678461340410923L);
            try {
                ObjectOutput localObjectOutput = localRemoteCall.getOutputStream();
                localObjectOutput.writeObject(paramString);
            } catch (IOException localIOException1) {
                throw new MarshalException("error marshalling arguments", localIOException1);
            }
            this.ref.invoke(localRemoteCall);
            this.ref.done(localRemoteCall);
        }
    }

    public void update(DKPidXDODJ paramDKPidXDODJ, PLobDataDJ paramPLobDataDJ)
            throws DKException, Exception, RemoteException {
        if (useNewInvoke)
            this.ref.invoke(this, updateMethod, new Object[] { paramDKPidXDODJ, paramPLobDataDJ },
                    -6193143002532307362L);
        else {
            // Operation 10 is the last entry of operations; its arguments are written as pid then
            // lob data, just as in add.
            RemoteCall localRemoteCall = this.ref.newCall(this, operations, 10, -2049678461340410923L);
            try {
                ObjectOutput localObjectOutput = localRemoteCall.getOutputStream();
                localObjectOutput.writeObject(paramDKPidXDODJ);
                localObjectOutput.writeObject(paramPLobDataDJ);
            } catch (IOException localIOException1) {
                throw new MarshalException("error marshalling arguments", localIOException1);
            }
            this.ref.invoke(localRemoteCall);
            this.ref.done(localRemoteCall);
        }
    }

    /**
     * Only the static block writes this flag, and every remote method branches on it, so the
     * protocol is fixed once per class load and shared by all instances.
     */
    private static boolean useNewInvoke;
    /**
     * This fixes the stub's serialized form version, so stub instances serialized with a different
     * value will not deserialize.
     */
    private static final long serialVersionUID = 2L;
}
