/*
 * Forwards each PRemoteLSCfgMgmtExtICM call over Java RMI through the RemoteRef given to the
 * constructor. A static initializer looks up one reflective Method per operation once, when the
 * class loads. Each method then hands its Method, its arguments and a fixed long to ref.invoke,
 * and casts the returned Object to the declared type. The only state the methods share is the ref
 * and the static lookups.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKLSCfgDefICM;

import java.lang.reflect.Method;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

/**
 * Final and built only from a RemoteRef; it adds no instance fields of its own.
 */
public final class PRemoteLSCfgMgmtImpICM_Stub
        extends RemoteStub
        implements Remote, PRemoteLSCfgMgmtExtICM {
    /**
     * Kept fixed so that a serialized instance can be read back by a JVM whose copy of this class
     * has the same value.
     */
    private static final long serialVersionUID = 2;

    /**
     * Each of these is filled once in the static block, shared by all instances, and passed to
     * ref.invoke by exactly one method below.
     */
    private static Method $method_defineConfigParameters_0;
    private static Method $method_getDatastore_1;
    private static Method $method_getName_2;
    private static Method $method_hashKeyFlush_3;
    private static Method $method_keyFlush_4;
    private static Method $method_retrieveConfigParameters_5;
    private static Method $method_setDatastore_6;
    private static Method $method_setName_7;

    // lazily resolved interface and parameter classes
    static Class pRemoteLSCfgMgmtExtICMClass;
    static Class dkLSCfgDefICMClass;
    static Class dkRemoteDSExtensionClass;
    static Class dkRemoteExtensionClass;
    static Class dkRemoteDatastoreClass;
    /**
     * Needed only to resolve the parameter type of setName.
     */
    static Class stringClass;

    static {
        // Each lookup checks its Class field first, so pRemoteLSCfgMgmtExtICMClass, for example,
        // is loaded on its first use for defineConfigParameters and reused by the three later
        // lookups.
        try {
            $method_defineConfigParameters_0 = (pRemoteLSCfgMgmtExtICMClass != null ? pRemoteLSCfgMgmtExtICMClass : (pRemoteLSCfgMgmtExtICMClass = loadClass("com.ibm.mm.sdk.remote.PRemoteLSCfgMgmtExtICM"))).getMethod("defineConfigParameters", new Class[] {(dkLSCfgDefICMClass != null ? dkLSCfgDefICMClass : (dkLSCfgDefICMClass = loadClass("com.ibm.mm.sdk.common.DKLSCfgDefICM")))});
            // getDatastore and setDatastore are looked up on dkRemoteDSExtension, and getName and
            // setName on dkRemoteExtension, not on PRemoteLSCfgMgmtExtICM; the Method passed to
            // ref.invoke is the one from the interface named here.
            $method_getDatastore_1 = (dkRemoteDSExtensionClass != null ? dkRemoteDSExtensionClass : (dkRemoteDSExtensionClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteDSExtension"))).getMethod("getDatastore", new Class[] {});
            $method_getName_2 = (dkRemoteExtensionClass != null ? dkRemoteExtensionClass : (dkRemoteExtensionClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteExtension"))).getMethod("getName", new Class[] {});
            $method_hashKeyFlush_3 = (pRemoteLSCfgMgmtExtICMClass != null ? pRemoteLSCfgMgmtExtICMClass : (pRemoteLSCfgMgmtExtICMClass = loadClass("com.ibm.mm.sdk.remote.PRemoteLSCfgMgmtExtICM"))).getMethod("hashKeyFlush", new Class[] {});
            $method_keyFlush_4 = (pRemoteLSCfgMgmtExtICMClass != null ? pRemoteLSCfgMgmtExtICMClass : (pRemoteLSCfgMgmtExtICMClass = loadClass("com.ibm.mm.sdk.remote.PRemoteLSCfgMgmtExtICM"))).getMethod("keyFlush", new Class[] {});
            $method_retrieveConfigParameters_5 = (pRemoteLSCfgMgmtExtICMClass != null ? pRemoteLSCfgMgmtExtICMClass : (pRemoteLSCfgMgmtExtICMClass = loadClass("com.ibm.mm.sdk.remote.PRemoteLSCfgMgmtExtICM"))).getMethod("retrieveConfigParameters", new Class[] {});
            $method_setDatastore_6 = (dkRemoteDSExtensionClass != null ? dkRemoteDSExtensionClass : (dkRemoteDSExtensionClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteDSExtension"))).getMethod("setDatastore", new Class[] {(dkRemoteDatastoreClass != null ? dkRemoteDatastoreClass : (dkRemoteDatastoreClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastore")))});
            $method_setName_7 = (dkRemoteExtensionClass != null ? dkRemoteExtensionClass : (dkRemoteExtensionClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteExtension"))).getMethod("setName", new Class[] {(stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")))});
        } catch (NoSuchMethodException e) {
            // A missing method becomes an Error, so loading the class fails and no instance can
            // exist with an incomplete set of Method fields.
            throw new NoSuchMethodError("stub class initialization failed");
        }
    }

    /** Constructor. */
    public PRemoteLSCfgMgmtImpICM_Stub(RemoteRef ref) {
        super(ref);
    }

    /**
     * Wraps Class.forName so the checked ClassNotFoundException becomes NoClassDefFoundError,
     * which can be thrown from the static initializer.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    // implementation of defineConfigParameters(DKLSCfgDefICM)
    public void defineConfigParameters(DKLSCfgDefICM $param_dkLSCfgDefICM_1)
            throws DKException, Exception, RemoteException {
        // The argument travels in a one-element array, the long identifies the method to the
        // remote side, and any exception from the remote call propagates out of ref.invoke to the
        // caller.
        ref.invoke(this, $method_defineConfigParameters_0, new Object[] {$param_dkLSCfgDefICM_1}, -2276554845480076689L);
    }

    // implementation of getDatastore()
    public dkRemoteDatastore getDatastore()
            throws DKException, RemoteException, Exception {
        // Methods without parameters pass null instead of an argument array; the result is cast,
        // so a value of another type from the remote side raises ClassCastException here.
        Object $result = ref.invoke(this, $method_getDatastore_1, null, 7091307979028327643L);
        return ((dkRemoteDatastore) $result);
    }

    // implementation of getName()
    public String getName()
            throws RemoteException, Exception {
        Object $result = ref.invoke(this, $method_getName_2, null, 6317137956467216454L);
        return ((String) $result);
    }

    // implementation of hashKeyFlush()
    public void hashKeyFlush()
            throws DKException, Exception, RemoteException {
        // Nothing is returned, so the Object from ref.invoke is dropped and only an exception
        // reports failure.
        ref.invoke(this, $method_hashKeyFlush_3, null, 7662556046894127594L);
    }

    // implementation of keyFlush()
    public void keyFlush()
            throws DKException, Exception, RemoteException {
        ref.invoke(this, $method_keyFlush_4, null, 8446878077119229639L);
    }

    // implementation of retrieveConfigParameters()
    public DKLSCfgDefICM retrieveConfigParameters()
            throws DKException, Exception, RemoteException {
        Object $result = ref.invoke(this, $method_retrieveConfigParameters_5, null, -5928058495656676995L);
        return ((DKLSCfgDefICM) $result);
    }

    // implementation of setDatastore(dkRemoteDatastore)
    public void setDatastore(dkRemoteDatastore $param_dkRemoteDatastore_1)
            throws DKException, RemoteException, Exception {
        ref.invoke(this, $method_setDatastore_6, new Object[] {$param_dkRemoteDatastore_1}, 393784201024616964L);
    }

    // implementation of setName(String)
    public void setName(String $param_String_1)
            throws RemoteException, Exception {
        // As in setDatastore, the single argument is wrapped in a new array on every call.
        ref.invoke(this, $method_setName_7, new Object[] {$param_String_1}, 1344297395548290975L);
    }
}
