package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKWorkPackageICM;
import com.ibm.mm.sdk.common.dkCollection;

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

/**
 * Client-side stub for the routing service. Each call takes one of two paths. The first is
 * RemoteRef.invoke with a reflective Method and a long method hash, used when the static
 * initializer found everything it needs. Otherwise the call goes out as a numbered operation under
 * interfaceHash. On that numbered path, an entry's position in operations is the operation number
 * sent to the server: checkOutItemInWorkPackage is 0 and validateSQL is 26, so the array holds 27
 * entries. The array order and the number each method passes to newCall must stay in step with the
 * server. Inserting or reordering one entry shifts every later number by one.
 */
public final class PRemoteDocRoutingServiceImpICM_Stub extends RemoteStub
        implements Remote, PRemoteDocRoutingServiceExtICM
{
    //----------------------------------------------------------------------------
    private static final long serialVersionUID = 2L;

    // The operations, indexed by operation number
    private static final Operation[] operations = {
            new Operation(
                    "boolean checkOutItemInWorkPackage(java.lang.String)"),
            new Operation(
                    "java.lang.String continueProcess(java.lang.String, java.lang.String, java.lang.String, com.ibm.mm.sdk.common.dkCollection)"),
            new Operation(
                    "com.ibm.mm.sdk.common.dkCollection getContainerData(java.lang.String)"),
            new Operation(
                    "int getCount(java.lang.String, java.lang.String)"),
            new Operation(
                    "com.ibm.mm.sdk.remote.dkRemoteDatastore getDatastore()"),
            new Operation("java.lang.String getName()"),
            new Operation(
                    "com.ibm.mm.sdk.common.DKWorkPackageICM getNextWorkPackage(java.lang.String, java.lang.String)"),
            new Operation(
                    "java.lang.String getNextWorkPackagePidString(java.lang.String, java.lang.String)"),
            new Operation(
                    "com.ibm.mm.sdk.common.dkCollection getResumeList(java.lang.String)"),
            new Operation(
                    "com.ibm.mm.sdk.common.dkCollection getWorkPackageContainerData(java.lang.String)"),
            new Operation(
                    "java.lang.String getWorkPackageOwner(java.lang.String)"),
            new Operation(
                    "int getWorkPackagePriority(java.lang.String)"),
            new Operation(
                    "java.lang.String listWorkPackagePidStrings(java.lang.String, java.lang.String)[]"),
            new Operation(
                    "java.lang.String listWorkPackagePidStringsWithItem(java.lang.String)[]"),
            new Operation(
                    "com.ibm.mm.sdk.common.dkCollection listWorkPackages(java.lang.String, java.lang.String)"),
            new Operation(
                    "com.ibm.mm.sdk.common.dkCollection listWorkPackagesWithItem(java.lang.String)"),
            new Operation("void resumeProcess(java.lang.String)"),
            new Operation(
                    "com.ibm.mm.sdk.common.DKWorkPackageICM retrieveWorkPackage(java.lang.String, boolean)"),
            new Operation(
                    "void setDatastore(com.ibm.mm.sdk.remote.dkRemoteDatastore)"),
            new Operation("void setName(java.lang.String)"),
            new Operation(
                    "void setWorkPackageContainerData(java.lang.String, com.ibm.mm.sdk.common.dkCollection)"),
            new Operation(
                    "void setWorkPackageOwner(java.lang.String, java.lang.String)"),
            new Operation(
                    "void setWorkPackagePriority(java.lang.String, int)"),
            new Operation(
                    "java.lang.String startProcess(java.lang.String, java.lang.String, int, java.lang.String, com.ibm.mm.sdk.common.dkCollection)"),
            new Operation(
                    "void suspendProcess(java.lang.String, int, com.ibm.mm.sdk.common.dkCollection)"),
            new Operation("void terminateProcess(java.lang.String)"),
            new Operation("java.lang.String validateSQL(java.lang.String)") };

    // Interface hash, used with the operation-number based calls
    private static final long interfaceHash = 1831754267446554231L;

    /**
     * Decided once, while the class initializes, and shared by every stub instance. It ends up
     * true only if RemoteRef has invoke(Remote, Method, Object[], long) and all 27 Method lookups
     * in the static initializer succeed. Otherwise every method uses the numbered operations.
     */
    private static boolean useNewInvoke = false;

    /**
     * Filled in by the static initializer and read only when useNewInvoke is true. After a failed
     * lookup some of them may be set, but none is used then.
     */
    private static Method methodCheckOutItemInWorkPackage;
    private static Method methodContinueProcess;
    private static Method methodGetContainerData;
    private static Method methodGetCount;
    private static Method methodGetDatastore;
    private static Method methodGetName;
    private static Method methodGetNextWorkPackage;
    private static Method methodGetNextWorkPackagePidString;
    private static Method methodGetResumeList;
    private static Method methodGetWorkPackageContainerData;
    private static Method methodGetWorkPackageOwner;
    private static Method methodGetWorkPackagePriority;
    private static Method methodListWorkPackagePidStrings;
    private static Method methodListWorkPackagePidStringsWithItem;
    private static Method methodListWorkPackages;
    private static Method methodListWorkPackagesWithItem;
    private static Method methodResumeProcess;
    private static Method methodRetrieveWorkPackage;
    private static Method methodSetDatastore;
    private static Method methodSetName;
    private static Method methodSetWorkPackageContainerData;
    private static Method methodSetWorkPackageOwner;
    private static Method methodSetWorkPackagePriority;
    private static Method methodStartProcess;
    private static Method methodSuspendProcess;
    private static Method methodTerminateProcess;
    private static Method methodValidateSQL;

    //----------------------------------------------------------------------------

    /**
     * Creates a client stub without a remote reference.
     */
    public PRemoteDocRoutingServiceImpICM_Stub()
    {
        // Leaves the remote reference unset. A stub built this way cannot issue calls until it has
        // a reference, for example one restored when the stub is deserialized.
        super();
    }

    /**
     * Creates a client stub that issues its calls through the given
     * remote reference.
     * 
     * @param ref the remote reference used for the remote method calls.
     */
    public PRemoteDocRoutingServiceImpICM_Stub(RemoteRef ref)
    {
        // Every method sends its calls through this reference, whether by reflective invoke or by
        // newCall, invoke and done.
        super(ref);
    }
    //----------------------------------------------------------------------------

    /** 
     * Creates and issues a checkOutItemInWorkPackage method call through the
     * remote reference. This method returns a single boolean return value.
     * 
     * @return A TRUE or FALSE value returned from the remote method call.
     * 
     * @exception RemoteException        Thrown if an error occurs while calling
     *                                   the remote method.
     */
    public boolean checkOutItemInWorkPackage(String p0)
            throws DKException,
            Exception, RemoteException
    {
        // Reflective path. The long is the method hash for checkOutItemInWorkPackage(String) and
        // must match the server's hash for that signature. invoke hands back the primitive result
        // boxed, hence the Boolean cast and booleanValue.
        if (useNewInvoke) {
            return ((Boolean) ref.invoke(this, methodCheckOutItemInWorkPackage,
                    new Object[] { p0 }, -4716552866771504888L))
                    .booleanValue();
        }

        // create the parameters for passing to RMI
        RemoteCall call = ref.newCall(this, operations,
                0, interfaceHash);
        // Numbered path, operation 0. Arguments are written in declaration order, and the server
        // must read them back in the same order and with the same types. Any change here needs a
        // matching change on the server.
        try {
            ObjectOutput out = call.getOutputStream();
            out.writeObject(p0);
        }
        catch (java.io.IOException e) {
            // Writing failed before the request was sent. The IOException is reported as
            // MarshalException, which is a RemoteException.
            throw new MarshalException("error marshalling arguments", e);
        }

        // issue the request
        ref.invoke(call);

        // retrieve the server return
        try {
            // Reached only if invoke returned normally. An exception raised by the remote method
            // comes out of invoke above, which is one reason these methods declare Exception.
            ObjectInput in = call.getInputStream();
            // The primitive boolean result is read with readBoolean, which must match the server's
            // primitive write. No class is loaded here, so only IOException needs handling.
            boolean returnValue = in.readBoolean();
            return returnValue;
        }
        catch (java.io.IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        }
        finally {
            // Runs whether the result was read or unmarshalling failed, so the call is released on
            // both outcomes once invoke has returned.
            ref.done(call);
        }
    }

    //----------------------------------------------------------------------------
    static Class remoteRefClass;
    /**
     * Together with remoteRefClass above, these cache the Class objects the static initializer
     * needs. Each "x != null ? x : (x = lookupClass(...))" either reads the cache or fills it, so
     * each name goes through lookupClass at most once. They start as null, and this class sets
     * them only inside the initializer.
     */
    static Class remoteClass;
    static Class methodClass;
    static Class objectArrayClass;
    static Class extIcmClass;
    static Class stringClass;
    static Class dkCollectionClass;
    static Class dsExtensionClass;
    static Class extensionClass;
    static Class datastoreClass;

    /**
     * Loads the named class, turning a missing class into a
     * NoClassDefFoundError.
     */
    static Class lookupClass(String name)
    {
        // The Error is thrown because the static initializer catches only NoSuchMethodException. A
        // missing class therefore escapes class initialization instead of falling back to numbered
        // operations.
        try {
            return Class.forName(name);
        }
        catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    //----------------------------------------------------------------------------
    /**
     * Looks up the reflective Method objects used with
     * RemoteRef.invoke(Remote, Method, Object[], long). If that invoke
     * method or one of the remote methods cannot be found, the stub falls
     * back to the operation-number based calls.
     */
    static {
        // This lookup only probes for the four-argument invoke; the Method it returns is
        // discarded. If that invoke is absent, NoSuchMethodException goes straight to the catch
        // and useNewInvoke stays false.
        try {
            (remoteRefClass != null ? remoteRefClass
                    : (remoteRefClass = lookupClass("java.rmi.server.RemoteRef")))
                    .getMethod(
                            "invoke",
                            new Class[] {
                                    (remoteClass != null ? remoteClass
                                            : (remoteClass = lookupClass("java.rmi.Remote"))),
                                    (methodClass != null ? methodClass
                                            : (methodClass = lookupClass("java.lang.reflect.Method"))),
                                    (objectArrayClass != null ? objectArrayClass
                                            : (objectArrayClass = lookupClass("[Ljava.lang.Object;"))),
                                    Long.TYPE });
            // Set to true before the per-method lookups. If any of them then throws
            // NoSuchMethodException, the catch resets it, so a partly filled set of Method fields
            // is never used.
            useNewInvoke = true;

            // Each params array lists the parameter types in declaration order. getMethod matches
            // the types exactly, so the arrays must match the interface declarations.
            Class[] params;

            params = new Class[] {
                    (stringClass != null ? stringClass : (stringClass = lookupClass("java.lang.String"))) };
            methodCheckOutItemInWorkPackage = (extIcmClass != null ? extIcmClass
                    : (extIcmClass = lookupClass("com.ibm.mm.sdk.remote.PRemoteDocRoutingServiceExtICM")))
                    .getMethod("checkOutItemInWorkPackage", params);

            params = new Class[] {
                    (stringClass != null ? stringClass : (stringClass = lookupClass("java.lang.String"))),
                    (stringClass != null ? stringClass : (stringClass = lookupClass("java.lang.String"))),
                    (stringClass != null ? stringClass : (stringClass = lookupClass("java.lang.String"))),
                    (dkCollectionClass != null ? dkCollectionClass
                            : (dkCollectionClass = lookupClass("com.ibm.mm.sdk.common.dkCollection"))) };
            methodContinueProcess = (extIcmClass != null ? extIcmClass
                    : (extIcmClass = lookupClass("com.ibm.mm.sdk.remote.PRemoteDocRoutingServiceExtICM")))
                    .getMethod("continueProcess", params);

            params = new Class[] {
                    (stringClass != null ? stringClass : (stringClass = lookupClass("java.lang.String"))) };
            methodGetContainerData = (extIcmClass != null ? extIcmClass
                    : (extIcmClass = lookupClass("com.ibm.mm.sdk.remote.PRemoteDocRoutingServiceExtICM")))
                    .getMethod("getContainerData", params);

            params = new Class[] {
                    (stringClass != null ? stringClass : (stringClass = lookupClass("java.lang.String"))),
                    (stringClass != null ? stringClass : (stringClass = lookupClass("java.lang.String"))) };
            methodGetCount = (extIcmClass != null ? extIcmClass
                    : (extIcmClass = lookupClass("com.ibm.mm.sdk.remote.PRemoteDocRoutingServiceExtICM")))
                    .getMethod("getCount", params);

            params = new Class[] {};
            // getDatastore and setDatastore are looked up on dkRemoteDSExtension, and getName and
            // setName on dkRemoteExtension. Every other method is looked up on
            // PRemoteDocRoutingServiceExtICM.
            methodGetDatastore = (dsExtensionClass != null ? dsExtensionClass
                    : (dsExtensionClass = lookupClass("com.ibm.mm.sdk.remote.dkRemoteDSExtension")))
                    .getMethod("getDatastore", params);

            params = new Class[] {};
            methodGetName = (extensionClass != null ? extensionClass
                    : (extensionClass = lookupClass("com.ibm.mm.sdk.remote.dkRemoteExtension")))
                    .getMethod("getName", params);

            params = new Class[] {
                    (stringClass != null ? stringClass : (stringClass = lookupClass("java.lang.String"))),
                    (stringClass != null ? stringClass : (stringClass = lookupClass("java.lang.String"))) };
            methodGetNextWorkPackage = (extIcmClass != null ? extIcmClass
                    : (extIcmClass = lookupClass("com.ibm.mm.sdk.remote.PRemoteDocRoutingServiceExtICM")))
                    .getMethod("getNextWorkPackage", params);

            params = new Class[] {
                    (stringClass != null ? stringClass : (stringClass = lookupClass("java.lang.String"))),
                    (stringClass != null ? stringClass : (stringClass = lookupClass("java.lang.String"))) };
            methodGetNextWorkPackagePidString = (extIcmClass != null ? extIcmClass
                    : (extIcmClass = lookupClass("com.ibm.mm.sdk.remote.PRemoteDocRoutingServiceExtICM")))
                    .getMethod("getNextWorkPackagePidString", params);

            params = new Class[] {
                    (stringClass != null ? stringClass : (stringClass = lookupClass("java.lang.String"))) };
            methodGetResumeList = (extIcmClass != null ? extIcmClass
                    : (extIcmClass = lookupClass("com.ibm.mm.sdk.remote.PRemoteDocRoutingServiceExtICM")))
                    .getMethod("getResumeList", params);

            params = new Class[] {
                    (stringClass != null ? stringClass : (stringClass = lookupClass("java.lang.String"))) };
            methodGetWorkPackageContainerData = (extIcmClass != null ? extIcmClass
                    : (extIcmClass = lookupClass("com.ibm.mm.sdk.remote.PRemoteDocRoutingServiceExtICM")))
                    .getMethod("getWorkPackageContainerData", params);

            params = new Class[] {
                    (stringClass != null ? stringClass : (stringClass = lookupClass("java.lang.String"))) };
            methodGetWorkPackageOwner = (extIcmClass != null ? extIcmClass
                    : (extIcmClass = lookupClass("com.ibm.mm.sdk.remote.PRemoteDocRoutingServiceExtICM")))
                    .getMethod("getWorkPackageOwner", params);

            params = new Class[] {
                    (stringClass != null ? stringClass : (stringClass = lookupClass("java.lang.String"))) };
            methodGetWorkPackagePriority = (extIcmClass != null ? extIcmClass
                    : (extIcmClass = lookupClass("com.ibm.mm.sdk.remote.PRemoteDocRoutingServiceExtICM")))
                    .getMethod("getWorkPackagePriority", params);

            params = new Class[] {
                    (stringClass != null ? stringClass : (stringClass = lookupClass("java.lang.String"))),
                    (stringClass != null ? stringClass : (stringClass = lookupClass("java.lang.String"))) };
            methodListWorkPackagePidStrings = (extIcmClass != null ? extIcmClass
                    : (extIcmClass = lookupClass("com.ibm.mm.sdk.remote.PRemoteDocRoutingServiceExtICM")))
                    .getMethod("listWorkPackagePidStrings", params);

            params = new Class[] {
                    (stringClass != null ? stringClass : (stringClass = lookupClass("java.lang.String"))) };
            methodListWorkPackagePidStringsWithItem = (extIcmClass != null ? extIcmClass
                    : (extIcmClass = lookupClass("com.ibm.mm.sdk.remote.PRemoteDocRoutingServiceExtICM")))
                    .getMethod("listWorkPackagePidStringsWithItem", params);

            params = new Class[] {
                    (stringClass != null ? stringClass : (stringClass = lookupClass("java.lang.String"))),
                    (stringClass != null ? stringClass : (stringClass = lookupClass("java.lang.String"))) };
            methodListWorkPackages = (extIcmClass != null ? extIcmClass
                    : (extIcmClass = lookupClass("com.ibm.mm.sdk.remote.PRemoteDocRoutingServiceExtICM")))
                    .getMethod("listWorkPackages", params);

            params = new Class[] {
                    (stringClass != null ? stringClass : (stringClass = lookupClass("java.lang.String"))) };
            methodListWorkPackagesWithItem = (extIcmClass != null ? extIcmClass
                    : (extIcmClass = lookupClass("com.ibm.mm.sdk.remote.PRemoteDocRoutingServiceExtICM")))
                    .getMethod("listWorkPackagesWithItem", params);

            params = new Class[] {
                    (stringClass != null ? stringClass : (stringClass = lookupClass("java.lang.String"))) };
            methodResumeProcess = (extIcmClass != null ? extIcmClass
                    : (extIcmClass = lookupClass("com.ibm.mm.sdk.remote.PRemoteDocRoutingServiceExtICM")))
                    .getMethod("resumeProcess", params);

            // The second parameter is the primitive boolean of retrieveWorkPackage(String,
            // boolean). That method boxes it into a Boolean for invoke and writes it with
            // writeBoolean on the numbered path.
            params = new Class[] {
                    (stringClass != null ? stringClass : (stringClass = lookupClass("java.lang.String"))),
                    Boolean.TYPE };
            methodRetrieveWorkPackage = (extIcmClass != null ? extIcmClass
                    : (extIcmClass = lookupClass("com.ibm.mm.sdk.remote.PRemoteDocRoutingServiceExtICM")))
                    .getMethod("retrieveWorkPackage", params);

            params = new Class[] {
                    (datastoreClass != null ? datastoreClass
                            : (datastoreClass = lookupClass("com.ibm.mm.sdk.remote.dkRemoteDatastore"))) };
            methodSetDatastore = (dsExtensionClass != null ? dsExtensionClass
                    : (dsExtensionClass = lookupClass("com.ibm.mm.sdk.remote.dkRemoteDSExtension")))
                    .getMethod("setDatastore", params);

            params = new Class[] {
                    (stringClass != null ? stringClass : (stringClass = lookupClass("java.lang.String"))) };
            methodSetName = (extensionClass != null ? extensionClass
                    : (extensionClass = lookupClass("com.ibm.mm.sdk.remote.dkRemoteExtension")))
                    .getMethod("setName", params);

            params = new Class[] {
                    (stringClass != null ? stringClass : (stringClass = lookupClass("java.lang.String"))),
                    (dkCollectionClass != null ? dkCollectionClass
                            : (dkCollectionClass = lookupClass("com.ibm.mm.sdk.common.dkCollection"))) };
            methodSetWorkPackageContainerData = (extIcmClass != null ? extIcmClass
                    : (extIcmClass = lookupClass("com.ibm.mm.sdk.remote.PRemoteDocRoutingServiceExtICM")))
                    .getMethod("setWorkPackageContainerData", params);

            params = new Class[] {
                    (stringClass != null ? stringClass : (stringClass = lookupClass("java.lang.String"))),
                    (stringClass != null ? stringClass : (stringClass = lookupClass("java.lang.String"))) };
            methodSetWorkPackageOwner = (extIcmClass != null ? extIcmClass
                    : (extIcmClass = lookupClass("com.ibm.mm.sdk.remote.PRemoteDocRoutingServiceExtICM")))
                    .getMethod("setWorkPackageOwner", params);

            // The priority parameter is a primitive int, so the lookup uses Integer.TYPE.
            // Integer.class would not match, and the resulting NoSuchMethodException would disable
            // the reflective path for every method.
            params = new Class[] {
                    (stringClass != null ? stringClass : (stringClass = lookupClass("java.lang.String"))),
                    Integer.TYPE };
            methodSetWorkPackagePriority = (extIcmClass != null ? extIcmClass
                    : (extIcmClass = lookupClass("com.ibm.mm.sdk.remote.PRemoteDocRoutingServiceExtICM")))
                    .getMethod("setWorkPackagePriority", params);

            // The parameter order is String, String, int, String, dkCollection. startProcess boxes
            // the third argument for invoke and writes it with writeInt, so this position must
            // match both call paths.
            params = new Class[] {
                    (stringClass != null ? stringClass : (stringClass = lookupClass("java.lang.String"))),
                    (stringClass != null ? stringClass : (stringClass = lookupClass("java.lang.String"))),
                    Integer.TYPE,
                    (stringClass != null ? stringClass : (stringClass = lookupClass("java.lang.String"))),
                    (dkCollectionClass != null ? dkCollectionClass
                            : (dkCollectionClass = lookupClass("com.ibm.mm.sdk.common.dkCollection"))) };
            methodStartProcess = (extIcmClass != null ? extIcmClass
                    : (extIcmClass = lookupClass("com.ibm.mm.sdk.remote.PRemoteDocRoutingServiceExtICM")))
                    .getMethod("startProcess", params);

            params = new Class[] {
                    (stringClass != null ? stringClass : (stringClass = lookupClass("java.lang.String"))),
                    Integer.TYPE,
                    (dkCollectionClass != null ? dkCollectionClass
                            : (dkCollectionClass = lookupClass("com.ibm.mm.sdk.common.dkCollection"))) };
            methodSuspendProcess = (extIcmClass != null ? extIcmClass
                    : (extIcmClass = lookupClass("com.ibm.mm.sdk.remote.PRemoteDocRoutingServiceExtICM")))
                    .getMethod("suspendProcess", params);

            params = new Class[] {
                    (stringClass != null ? stringClass : (stringClass = lookupClass("java.lang.String"))) };
            methodTerminateProcess = (extIcmClass != null ? extIcmClass
                    : (extIcmClass = lookupClass("com.ibm.mm.sdk.remote.PRemoteDocRoutingServiceExtICM")))
                    .getMethod("terminateProcess", params);

            params = new Class[] {
                    (stringClass != null ? stringClass : (stringClass = lookupClass("java.lang.String"))) };
            methodValidateSQL = (extIcmClass != null ? extIcmClass
                    : (extIcmClass = lookupClass("com.ibm.mm.sdk.remote.PRemoteDocRoutingServiceExtICM")))
                    .getMethod("validateSQL", params);

        }
        catch (NoSuchMethodException ex) {
            // A single missing method turns off the reflective path for all 27 methods. Class
            // lookups are not caught here. A missing class ends initialization with
            // NoClassDefFoundError, and the stub cannot be used at all.
            useNewInvoke = false;
        }
    }

    //----------------------------------------------------------------------------
    /** 
     * Creates and issues a continueProcess method call through the remote
     * reference.
     * 
     * @return A string returned from the remote method call.
     * 
     * @exception RemoteException    Thrown if an error occurs while calling
     *                               the remote method.
     */
    public String continueProcess(String p0, String p1, String p2,
            dkCollection p3) throws DKException, Exception, RemoteException
    {
        // Reflective path with the method hash for continueProcess(String, String, String,
        // dkCollection). The four arguments go into the Object[] in declaration order.
        if (useNewInvoke) {
            return (String) ref.invoke(this, methodContinueProcess,
                    new Object[] { p0, p1, p2, p3 }, 8228655187191599839L);
        }

        // create the parameters for passing to RMI 
        RemoteCall call = ref.newCall(this, operations,
                1, interfaceHash);
        // Operation 1. All four arguments are objects, so each goes through writeObject. A
        // dkCollection that cannot be serialized makes writeObject throw, and the call fails with
        // MarshalException.
        try {
            ObjectOutput out = call.getOutputStream();
            out.writeObject(p0);
            out.writeObject(p1);
            out.writeObject(p2);
            out.writeObject(p3);
        }
        catch (java.io.IOException e) {
            throw new MarshalException("error marshalling arguments", e);
        }

        // issue the request
        ref.invoke(call);

        // retrieve the server return
        try {
            ObjectInput in = call.getInputStream();
            // readObject can also fail with ClassNotFoundException if the returned object's class
            // is not available on the client; that case is handled separately below.
            java.lang.Object returnValue = in.readObject();
            return (String) returnValue;
        }
        catch (java.io.IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        }
        catch (java.lang.ClassNotFoundException e) {
            // A class missing on the client is reported the same way as a broken stream.
            throw new UnmarshalException("error unmarshalling return", e);
        }
        finally {
            ref.done(call);
        }
    }

    //----------------------------------------------------------------------------
    /** 
     * Creates and issues a getContainerData method call through the remote
     * reference.
     * 
     * @return A dkCollection returned from the remote method call.
     * 
     * @exception RemoteException         Thrown if an error occurs while calling
     *                                    the remote method.
     */
    public dkCollection getContainerData(String p0)
            throws DKException, Exception, RemoteException
    {
        // Reflective path. A null result from the server passes through the cast as null.
        if (useNewInvoke) {
            return (dkCollection) ref.invoke(this, methodGetContainerData,
                    new Object[] { p0 }, -2672250803793733620L);
        }

        // create the parameters for passing to RMI 
        RemoteCall call = ref.newCall(this, operations,
                2, interfaceHash);
        // Operation 2; a single String argument.
        try {
            ObjectOutput out = call.getOutputStream();
            out.writeObject(p0);
        }
        catch (java.io.IOException e) {
            throw new MarshalException("error marshalling arguments", e);
        }

        // issue the request
        ref.invoke(call);

        // retrieve the server return
        try {
            ObjectInput in = call.getInputStream();
            java.lang.Object returnValue = in.readObject();
            // A non-null result of another type throws ClassCastException here. That exception is
            // not wrapped in UnmarshalException.
            return (dkCollection) returnValue;
        }
        catch (java.io.IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        }
        catch (java.lang.ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        }
        finally {
            ref.done(call);
        }
    }

    //----------------------------------------------------------------------------
    /** 
     * Creates and issues a getCount method call through the remote reference.
     * This method returns a single integer return value.
     * 
     * @return An integer value returned from the remote method call.
     * 
     * @exception RemoteException   Thrown if an error occurs while calling
     *                              the remote method.
     */
    public int getCount(String p0, String p1)
            throws DKException, Exception, RemoteException
    {
        // The int result comes back from invoke as an Integer and is unboxed here.
        if (useNewInvoke) {
            return ((Integer) ref.invoke(this, methodGetCount, new Object[] {
                    p0, p1 }, 154988307310165140L)).intValue();
        }

        // create the parameters for passing to RMI 
        RemoteCall call = ref.newCall(this, operations,
                3, interfaceHash);
        // Operation 3; p0 is written before p1.
        try {
            ObjectOutput out = call.getOutputStream();
            out.writeObject(p0);
            out.writeObject(p1);
        }
        catch (java.io.IOException e) {
            throw new MarshalException("error marshalling arguments", e);
        }

        // issue the request
        ref.invoke(call);

        // retrieve the server return
        try {
            ObjectInput in = call.getInputStream();
            // Read with readInt to match the primitive int return. As with the boolean read, only
            // IOException can occur.
            int returnValue = in.readInt();
            return returnValue;
        }
        catch (java.io.IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        }
        finally {
            ref.done(call);
        }
    }

    //----------------------------------------------------------------------------
    /** 
     * Creates and issues a getDatastore method call through the remote
     * reference.
     * 
     * @return A dkRemoteDatastore object returned from the remote method call.
     * 
     * @exception RemoteException  Thrown if an error occurs while calling
     *                             the remote method.
     */
    public dkRemoteDatastore getDatastore() throws DKException,
            RemoteException, Exception
    {
        // Takes no arguments, so neither path sends any. The argument array is null here, and the
        // numbered path never opens the output stream.
        if (useNewInvoke) {
            return (dkRemoteDatastore) ref.invoke(this, methodGetDatastore,
                    null, 7091307979028327643L);
        }

        // create the parameters for passing to RMI
        RemoteCall call = ref.newCall(this, operations,
                4, interfaceHash);

        // issue the request
        ref.invoke(call);

        // retrieve the server return 
        try {
            // Operation 4. With nothing to marshal, newCall is followed directly by invoke, and
            // this try begins at reading the result.
            ObjectInput in = call.getInputStream();
            java.lang.Object returnValue = in.readObject();
            return (dkRemoteDatastore) returnValue;
        }
        catch (java.io.IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        }
        catch (java.lang.ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        }
        finally {
            ref.done(call);
        }
    }

    //----------------------------------------------------------------------------
    /** 
     * Creates and issues a getName method call through the remote reference.
     * 
     * @return A string object returned from the remote method call.
     * 
     * @exception RemoteException   Thrown if an error occurs while calling
     *                              the remote method.
     */
    public String getName() throws RemoteException, Exception
    {
        // Same no-argument form as getDatastore. The hash belongs to getName(), whose Method was
        // looked up on dkRemoteExtension.
        if (useNewInvoke) {
            return (String) ref.invoke(this, methodGetName, null,
                    6317137956467216454L);
        }

        // create the parameters for passing to RMI
        RemoteCall call = ref.newCall(this, operations,
                5, interfaceHash);

        // issue the request
        ref.invoke(call);

        // retrieve the server return
        try {
            // Operation 5. The result is read as an object because String is not a primitive.
            ObjectInput in = call.getInputStream();
            java.lang.Object returnValue = in.readObject();
            return (String) returnValue;
        }
        catch (java.io.IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        }
        catch (java.lang.ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        }
        finally {
            ref.done(call);
        }
    }

    //----------------------------------------------------------------------------
    /** 
     * Creates and issues a getNextWorkPackage method call through the remote
     * reference.
     * 
     * @return A DKWorkPackageICM object returned from the remote method call.
     * 
     * @exception RemoteException    Thrown if an error occurs while calling
     *                               the remote method.
     */
    public DKWorkPackageICM getNextWorkPackage(String p0, String p1)
            throws DKException, Exception, RemoteException
    {
        // Reflective path for getNextWorkPackage(String, String). A null result stays null, and a
        // result of another type fails in the cast.
        if (useNewInvoke) {
            return (DKWorkPackageICM) ref.invoke(this, methodGetNextWorkPackage,
                    new Object[] { p0, p1 }, -5838214916989283795L);
        }

        // create the parameters for passing to RMI 
        RemoteCall call = ref.newCall(this, operations,
                6, interfaceHash);
        // Operation 6; p0 then p1.
        try {
            ObjectOutput out = call.getOutputStream();
            out.writeObject(p0);
            out.writeObject(p1);
        }
        catch (java.io.IOException e) {
            throw new MarshalException("error marshalling arguments", e);
        }

        // issue the request
        ref.invoke(call);

        // retrieve the server return
        try {
            ObjectInput in = call.getInputStream();
            java.lang.Object returnValue = in.readObject();
            return (DKWorkPackageICM) returnValue;
        }
        catch (java.io.IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        }
        catch (java.lang.ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        }
        finally {
            ref.done(call);
        }
    }

    //----------------------------------------------------------------------------
    /** 
     * Creates and issues a getNextWorkPackagePidString method call through
     * the remote reference.
     * 
     * @return A string object returned from the remote method call.
     * 
     * @exception RemoteException    Thrown if an error occurs while calling
     *                               the remote method.
     */
    public String getNextWorkPackagePidString(String p0, String p1)
            throws DKException, Exception, RemoteException
    {
        // Reflective path for getNextWorkPackagePidString(String, String); the result is a single
        // String.
        if (useNewInvoke) {
            return (String) ref.invoke(this, methodGetNextWorkPackagePidString,
                    new Object[] { p0, p1 }, -1962415437992584693L);
        }

        // create the parameters for passing to RMI 
        RemoteCall call = ref.newCall(this, operations,
                7, interfaceHash);
        // Operation 7; same argument layout as getNextWorkPackage, but it must keep its own
        // operation number.
        try {
            ObjectOutput out = call.getOutputStream();
            out.writeObject(p0);
            out.writeObject(p1);
        }
        catch (java.io.IOException e) {
            throw new MarshalException("error marshalling arguments", e);
        }

        // issue the request
        ref.invoke(call);

        // retrieve the server return
        try {
            ObjectInput in = call.getInputStream();
            java.lang.Object returnValue = in.readObject();
            return (String) returnValue;
        }
        catch (java.io.IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        }
        catch (java.lang.ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        }
        finally {
            ref.done(call);
        }
    }

    //----------------------------------------------------------------------------
    /**
     * Creates and issues a getResumeList method call through the remote
     * reference.
     * 
     * @return A dkCollection returned from the remote method call.
     * 
     * @exception RemoteException    Thrown if an error occurs while calling
     *                               the remote method. 
     */
    public dkCollection getResumeList(String p0)
            throws DKException, Exception, RemoteException
    {
        // Reflective path for getResumeList(String).
        if (useNewInvoke) {
            return (dkCollection) ref.invoke(this, methodGetResumeList,
                    new Object[] { p0 }, -9049889287982002880L);
        }

        // create the parameters for passing to RMI 
        RemoteCall call = ref.newCall(this, operations,
                8, interfaceHash);
        // Operation 8.
        try {
            ObjectOutput out = call.getOutputStream();
            out.writeObject(p0);
        }
        catch (java.io.IOException e) {
            throw new MarshalException("error marshalling arguments", e);
        }

        // issue the request
        ref.invoke(call);

        // retrieve the server return
        try {
            ObjectInput in = call.getInputStream();
            java.lang.Object returnValue = in.readObject();
            return (dkCollection) returnValue;
        }
        catch (java.io.IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        }
        catch (java.lang.ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        }
        finally {
            ref.done(call);
        }
    }

    //----------------------------------------------------------------------------
    /** 
     * Creates and issues a getWorkPackageContainerData method call through
     * the remote reference.
     * 
     * @return A dkCollection returned from the remote method call.
     * 
     * @exception RemoteException    Thrown if an error occurs while calling
     *                               the remote method.
     */
    public dkCollection getWorkPackageContainerData(String p0)
            throws DKException, Exception, RemoteException
    {
        // Reflective path for getWorkPackageContainerData(String). This is distinct from
        // getContainerData, which has its own hash and operation number.
        if (useNewInvoke) {
            return (dkCollection) ref.invoke(this,
                    methodGetWorkPackageContainerData, new Object[] { p0 },
                    -8733247453258574057L);
        }

        // create the parameters for passing to RMI
        RemoteCall call = ref.newCall(this, operations,
                9, interfaceHash);
        // Operation 9.
        try {
            ObjectOutput out = call.getOutputStream();
            out.writeObject(p0);
        }
        catch (java.io.IOException e) {
            throw new MarshalException("error marshalling arguments", e);
        }

        // issue the request
        ref.invoke(call);

        // retrieve the server return
        try {
            ObjectInput in = call.getInputStream();
            java.lang.Object returnValue = in.readObject();
            return (dkCollection) returnValue;
        }
        catch (java.io.IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        }
        catch (java.lang.ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        }
        finally {
            ref.done(call);
        }
    }

    //----------------------------------------------------------------------------
    /** 
     * Creates and issues a getWorkPackageOwner method call through the remote
     * reference.
     * 
     * @return A string object returned from the remote method call.
     * 
     * @exception RemoteException    Thrown if an error occurs while calling
     *                               the remote method.
     */
    public String getWorkPackageOwner(String p0)
            throws DKException, Exception, RemoteException
    {
        // Reflective path for getWorkPackageOwner(String).
        if (useNewInvoke) {
            return (String) ref.invoke(this, methodGetWorkPackageOwner,
                    new Object[] { p0 }, -784451377270790165L);
        }

        // create the parameters for passing to RMI
        RemoteCall call = ref.newCall(this, operations,
                10, interfaceHash);
        // Operation 10.
        try {
            ObjectOutput out = call.getOutputStream();
            out.writeObject(p0);
        }
        catch (java.io.IOException e) {
            throw new MarshalException("error marshalling arguments", e);
        }

        // issue the request
        ref.invoke(call);

        // retrieve the server return
        try {
            ObjectInput in = call.getInputStream();
            java.lang.Object returnValue = in.readObject();
            return (String) returnValue;
        }
        catch (java.io.IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        }
        catch (java.lang.ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        }
        finally {
            ref.done(call);
        }
    }

    //----------------------------------------------------------------------------
    /**
     * Creates and issues a getWorkPackagePriority method call through the
     * remote reference. This method returns a single integer return value.
     * 
     * @return An integer value returned from the remote method call.
     * 
     * @exception RemoteException    Thrown if an error occurs while calling
     *                               the remote method.
     */
    public int getWorkPackagePriority(String p0)
            throws DKException, Exception, RemoteException
    {
        // The int priority comes back boxed as an Integer and is unboxed here.
        if (useNewInvoke) {
            return ((Integer) ref.invoke(this, methodGetWorkPackagePriority,
                    new Object[] { p0 }, 2629249675182962167L)).intValue();
        }

        // create the parameters for passing to RMI
        RemoteCall call = ref.newCall(this, operations,
                11, interfaceHash);
        // Operation 11.
        try {
            ObjectOutput out = call.getOutputStream();
            out.writeObject(p0);
        }
        catch (java.io.IOException e) {
            throw new MarshalException("error marshalling arguments", e);
        }

        // issue the request
        ref.invoke(call);

        // retrieve the server return
        try {
            ObjectInput in = call.getInputStream();
            // Primitive int return, read with readInt; it pairs with writeInt in
            // setWorkPackagePriority.
            int returnValue = in.readInt();
            return returnValue;
        }
        catch (java.io.IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        }
        finally {
            ref.done(call);
        }
    }

    //----------------------------------------------------------------------------
    /** 
     * Creates and issues a listWorkPackagePidStrings method call through the
     * remote reference.
     * 
     * @return A string array returned from the remote method call.
     * 
     * @exception RemoteException    Thrown if an error occurs while calling
     *                               the remote method.
     */
    public String[] listWorkPackagePidStrings(String p0, String p1)
            throws DKException, Exception, RemoteException
    {
        // Reflective path. The String[] result arrives as a single object, and its operations
        // entry places the array brackets after the parameter list.
        if (useNewInvoke) {
            return (String[]) ref.invoke(this, methodListWorkPackagePidStrings,
                    new Object[] { p0, p1 }, 4124148612334085362L);
        }

        // create the parameters for passing to RMI 
        RemoteCall call = ref.newCall(this, operations,
                12, interfaceHash);
        // Operation 12; p0 then p1.
        try {
            ObjectOutput out = call.getOutputStream();
            out.writeObject(p0);
            out.writeObject(p1);
        }
        catch (java.io.IOException e) {
            throw new MarshalException("error marshalling arguments", e);
        }

        // issue the request
        ref.invoke(call);

        // retrieve the server return
        try {
            ObjectInput in = call.getInputStream();
            java.lang.Object returnValue = in.readObject();
            // The whole array is read with one readObject and then cast. A null array passes
            // through as null.
            return (String[]) returnValue;
        }
        catch (java.io.IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        }
        catch (java.lang.ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        }
        finally {
            ref.done(call);
        }
    }

    //----------------------------------------------------------------------------
    /** 
     * Creates and issues a listWorkPackagePidStringsWithItem method call
     * through the remote reference.
     * 
     * @return A string array returned from the remote method call.
     * 
     * @exception RemoteException    Thrown if an error occurs while calling
     *                               the remote method.
     */
    public String[] listWorkPackagePidStringsWithItem(String p0)
            throws DKException, Exception, RemoteException
    {
        // Reflective path for listWorkPackagePidStringsWithItem(String), which also returns
        // String[].
        if (useNewInvoke) {
            return (String[]) ref.invoke(this,
                    methodListWorkPackagePidStringsWithItem,
                    new Object[] { p0 }, -5047158928590706389L);
        }

        // create the parameters for passing to RMI 
        RemoteCall call = ref.newCall(this, operations,
                13, interfaceHash);
        // Operation 13.
        try {
            ObjectOutput out = call.getOutputStream();
            out.writeObject(p0);
        }
        catch (java.io.IOException e) {
            throw new MarshalException("error marshalling arguments", e);
        }

        // issue the request
        ref.invoke(call);

        // retrieve the server return
        try {
            ObjectInput in = call.getInputStream();
            java.lang.Object returnValue = in.readObject();
            return (String[]) returnValue;
        }
        catch (java.io.IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        }
        catch (java.lang.ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        }
        finally {
            ref.done(call);
        }
    }

    //----------------------------------------------------------------------------
    /** 
     * Creates and issues a listWorkPackages method call through the remote
     * reference.
     * 
     * @return A dkCollection returned from the remote method call.
     */
    public dkCollection listWorkPackages(String p0, String p1)
            throws DKException, Exception
    {
        // This method declares only DKException and Exception. A RemoteException from either path
        // is still covered by Exception.
        if (useNewInvoke) {
            return (dkCollection) ref.invoke(this, methodListWorkPackages,
                    new Object[] { p0, p1 }, -3707856406927087393L);
        }

        // create the parameters for passing to RMI 
        RemoteCall call = ref.newCall(this, operations,
                14, interfaceHash);
        // Operation 14; p0 then p1.
        try {
            ObjectOutput out = call.getOutputStream();
            out.writeObject(p0);
            out.writeObject(p1);
        }
        catch (java.io.IOException e) {
            throw new MarshalException("error marshalling arguments", e);
        }

        // issue the request
        ref.invoke(call);

        // retrieve the server return
        try {
            ObjectInput in = call.getInputStream();
            java.lang.Object returnValue = in.readObject();
            return (dkCollection) returnValue;
        }
        catch (java.io.IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        }
        catch (java.lang.ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        }
        finally {
            ref.done(call);
        }
    }

    //----------------------------------------------------------------------------
    /** 
     * Creates and issues a listWorkPackagesWithItem method call through the
     * remote reference.
     * 
     * @return A dkCollection returned from the remote method call.
     */
    public dkCollection listWorkPackagesWithItem(String p0)
            throws DKException, Exception
    {
        // Reflective path for listWorkPackagesWithItem(String). Like listWorkPackages, it declares
        // RemoteException only through Exception.
        if (useNewInvoke) {
            return (dkCollection) ref.invoke(this, methodListWorkPackagesWithItem,
                    new Object[] { p0 }, 7508932113593849528L);
        }

        // create the parameters for passing to RMI
        RemoteCall call = ref.newCall(this, operations,
                15, interfaceHash);
        // Operation 15.
        try {
            ObjectOutput out = call.getOutputStream();
            out.writeObject(p0);
        }
        catch (java.io.IOException e) {
            throw new MarshalException("error marshalling arguments", e);
        }

        // issue the request
        ref.invoke(call);

        // retrieve the server return
        try {
            ObjectInput in = call.getInputStream();
            java.lang.Object returnValue = in.readObject();
            return (dkCollection) returnValue;
        }
        catch (java.io.IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        }
        catch (java.lang.ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        }
        finally {
            ref.done(call);
        }
    }

    //----------------------------------------------------------------------------
    /** 
     * Creates and issues a resumeProcess method call through the remote
     * reference.
     * 
     * @exception RemoteException  Thrown if an error occurs while calling
     *                             the remote method.
     */
    public void resumeProcess(String p0)
            throws DKException, Exception, RemoteException
    {
        // Void method: whatever invoke returns is ignored.
        if (useNewInvoke) {
            ref.invoke(this, methodResumeProcess, new Object[] { p0 },
                    -8391606783750977147L);
            // Without this return, the numbered path below would also run and the server would
            // receive the call twice.
            return;
        }

        // create the parameters for passing to RMI 
        RemoteCall call = ref.newCall(this, operations,
                16, interfaceHash);
        // Operation 16. There is no result to read, so done follows invoke directly.
        try {
            ObjectOutput out = call.getOutputStream();
            out.writeObject(p0);
        }
        catch (java.io.IOException e) {
            throw new MarshalException("error marshalling arguments", e);
        }

        // issue the request
        ref.invoke(call);

        // retrieve return - none
        ref.done(call);
    }

    //----------------------------------------------------------------------------
    /**
     * Creates and issues a retrieveWorkPackage method call through the remote
     * reference.
     * 
     * @return A DKWorkPackageICM object returned from the remote method call.
     * 
     * @exception RemoteException      Thrown if an error occurs while calling
     *                                 the remote method.
     */
    public DKWorkPackageICM retrieveWorkPackage(String p0, boolean p1)
            throws DKException, Exception, RemoteException
    {
        if (useNewInvoke) {
            // The boolean argument is boxed because a reflective argument array holds only
            // objects. The Method's parameter type stays the primitive boolean.
            return (DKWorkPackageICM) ref.invoke(this, methodRetrieveWorkPackage,
                    new Object[] { p0, new Boolean(p1) }, 9117646386288684644L);
        }

        // create the parameters for passing to RMI 
        RemoteCall call = ref.newCall(this, operations,
                17, interfaceHash);
        // Operation 17. p1 is written with writeBoolean. writeObject would put a Boolean object on
        // the stream where the server reads a primitive.
        try {
            ObjectOutput out = call.getOutputStream();
            out.writeObject(p0);
            out.writeBoolean(p1);
        }
        catch (java.io.IOException e) {
            throw new MarshalException("error marshalling arguments", e);
        }

        // issue the request
        ref.invoke(call);

        // retrieve the server return
        try {
            ObjectInput in = call.getInputStream();
            java.lang.Object returnValue = in.readObject();
            return (DKWorkPackageICM) returnValue;
        }
        catch (java.io.IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        }
        catch (java.lang.ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        }
        finally {
            ref.done(call);
        }
    }

    //----------------------------------------------------------------------------
    /** 
     * Creates and issues a setDatastore method call through the remote
     * reference.
     * 
     * @param p0          The dkRemoteDatastore object.
     * 
     * @exception RemoteException    Thrown if an error occurs while calling
     *                               the remote method.
     */
    public void setDatastore(dkRemoteDatastore p0)
            throws DKException, RemoteException, Exception
    {
        // Void method. The Method was looked up on dkRemoteDSExtension with a dkRemoteDatastore
        // parameter.
        if (useNewInvoke) {
            ref.invoke(this, methodSetDatastore, new Object[] { p0 },
                    393784201024616964L);
            return;
        }

        // create the parameters for passing to RMI 
        RemoteCall call = ref.newCall(this, operations,
                18, interfaceHash);
        // Operation 18. The datastore object is written with writeObject, so it must be
        // serializable for marshalling to succeed.
        try {
            ObjectOutput out = call.getOutputStream();
            out.writeObject(p0);
        }
        catch (java.io.IOException e) {
            throw new MarshalException("error marshalling arguments", e);
        }

        // issue the request
        ref.invoke(call);

        // retrieve return - none
        ref.done(call);
    }

    //----------------------------------------------------------------------------
    /** 
     * Creates and issues a setName method call through the remote reference.
     * 
     * @param p0        The name parameter.
     * 
     * @exception RemoteException    Thrown if an error occurs while calling
     *                               the remote method.
     */
    public void setName(String p0) throws RemoteException, Exception
    {
        // Void method; the return keeps the numbered path from running as well.
        if (useNewInvoke) {
            ref.invoke(this, methodSetName, new Object[] { p0 },
                    1344297395548290975L);
            return;
        }

        // create the parameters for passing to RMI 
        RemoteCall call = ref.newCall(this, operations,
                19, interfaceHash);
        // Operation 19.
        try {
            ObjectOutput out = call.getOutputStream();
            out.writeObject(p0);
        }
        catch (java.io.IOException e) {
            throw new MarshalException("error marshalling arguments", e);
        }

        // issue the request
        ref.invoke(call);

        // retrieve return - none
        ref.done(call);
    }

    //----------------------------------------------------------------------------
    /** 
     * Creates and issues a setWorkPackageContainerData method call through
     * the remote reference.
     * 
     * @param p1              The dkCollection object.
     * 
     * @exception RemoteException     Thrown if an error occurs while calling
     *                                the remote method.
     */
    public void setWorkPackageContainerData(String p0, dkCollection p1)
            throws DKException, Exception, RemoteException
    {
        // Void method with two object arguments, written in declaration order.
        if (useNewInvoke) {
            ref.invoke(this, methodSetWorkPackageContainerData,
                    new Object[] { p0, p1 }, -4309822949857520513L);
            return;
        }

        // create the parameters for passing to RMI 
        RemoteCall call = ref.newCall(this, operations,
                20, interfaceHash);
        // Operation 20; the String comes before the dkCollection.
        try {
            ObjectOutput out = call.getOutputStream();
            out.writeObject(p0);
            out.writeObject(p1);
        }
        catch (java.io.IOException e) {
            throw new MarshalException("error marshalling arguments", e);
        }

        // issue the request
        ref.invoke(call);

        // retrieve return - none
        ref.done(call);
    }

    //----------------------------------------------------------------------------
    /** 
     * Creates and issues a setWorkPackageOwner method call through the remote
     * reference.
     * 
     * @exception RemoteException    Thrown if an error occurs while calling
     *                               the remote method.
     */
    public void setWorkPackageOwner(String p0, String p1)
            throws DKException, Exception, RemoteException
    {
        // Void method; both owner arguments are Strings.
        if (useNewInvoke) {
            ref.invoke(this, methodSetWorkPackageOwner,
                    new Object[] { p0, p1 }, 2482030489277914357L);
            return;
        }

        // create the parameters for passing to RMI 
        RemoteCall call = ref.newCall(this, operations,
                21, interfaceHash);
        // Operation 21; p0 then p1.
        try {
            ObjectOutput out = call.getOutputStream();
            out.writeObject(p0);
            out.writeObject(p1);
        }
        catch (java.io.IOException e) {
            throw new MarshalException("error marshalling arguments", e);
        }

        // issue the request
        ref.invoke(call);

        // retrieve return - none 
        ref.done(call);
    }

    //----------------------------------------------------------------------------
    /** 
     * Creates and issues a setWorkPackagePriority method call through the
     * remote reference.
     * 
     * @param p1          The priority value.
     * 
     * @exception RemoteException    Thrown if an error occurs while calling
     *                               the remote method.
     */
    public void setWorkPackagePriority(String p0, int p1)
            throws DKException, Exception, RemoteException
    {
        // The int priority is boxed for the Object[], while the Method's parameter type stays
        // Integer.TYPE.
        if (useNewInvoke) {
            ref.invoke(this, methodSetWorkPackagePriority, new Object[] { p0,
                    new Integer(p1) }, 2669478128600689388L);
            return;
        }

        // create the parameters for passing to RMI 
        RemoteCall call = ref.newCall(this, operations,
                22, interfaceHash);
        // Operation 22. p1 is written with writeInt, taking exactly 4 bytes after the String
        // object.
        try {
            ObjectOutput out = call.getOutputStream();
            out.writeObject(p0);
            out.writeInt(p1);
        }
        catch (java.io.IOException e) {
            throw new MarshalException("error marshalling arguments", e);
        }

        // issue the request
        ref.invoke(call);

        // retrieve return - none
        ref.done(call);
    }

    //----------------------------------------------------------------------------
    /** 
     * Creates and issues a startProcess method call through the remote
     * reference.
     * 
     * @return A string returned from the remote method call.
     * 
     * @exception RemoteException    Thrown if an error occurs while calling
     *                               the remote method.
     */
    public String startProcess(String p0, String p1, int p2, String p3,
            dkCollection p4) throws DKException, Exception, RemoteException
    {
        // The third argument is boxed into an Integer. The other four are passed as they are, in
        // declaration order.
        if (useNewInvoke) {
            return (String) ref.invoke(this, methodStartProcess, new Object[] {
                    p0, p1, new Integer(p2), p3, p4 }, -8880695121929655041L);
        }

        // create the parameters for passing to RMI 
        RemoteCall call = ref.newCall(this, operations,
                23, interfaceHash);
        // Operation 23. For p2 = 5 the stream holds p0 and p1 as objects, then the 4-byte int 5,
        // then p3 and p4 as objects. The server must read them in exactly this mix of object and
        // primitive reads.
        try {
            ObjectOutput out = call.getOutputStream();
            out.writeObject(p0);
            out.writeObject(p1);
            out.writeInt(p2);
            out.writeObject(p3);
            out.writeObject(p4);
        }
        catch (java.io.IOException e) {
            throw new MarshalException("error marshalling arguments", e);
        }

        // issue the request
        ref.invoke(call);

        // retrieve the server return
        try {
            ObjectInput in = call.getInputStream();
            java.lang.Object returnValue = in.readObject();
            return (String) returnValue;
        }
        catch (java.io.IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        }
        catch (java.lang.ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        }
        finally {
            ref.done(call);
        }
    }

    //----------------------------------------------------------------------------
    /** 
     * Creates and issues a suspendProcess method call through the remote
     * reference.
     * 
     * @exception RemoteException    Thrown if an error occurs while calling
     *                               the remote method.
     */
    public void suspendProcess(String p0, int p1, dkCollection p2)
            throws DKException, Exception, RemoteException
    {
        // Void method; the int in the middle position is boxed for the argument array.
        if (useNewInvoke) {
            ref.invoke(this, methodSuspendProcess, new Object[] { p0, new Integer(
                    p1), p2 }, 7683467030828923435L);
            return;
        }

        // create the parameters for passing to RMI 
        RemoteCall call = ref.newCall(this, operations,
                24, interfaceHash);
        // Operation 24. The layout is object, primitive int, object; swapping writeInt for
        // writeObject would break the server's read.
        try {
            ObjectOutput out = call.getOutputStream();
            out.writeObject(p0);
            out.writeInt(p1);
            out.writeObject(p2);
        }
        catch (java.io.IOException e) {
            throw new MarshalException("error marshalling arguments", e);
        }

        // issue the request
        ref.invoke(call);

        // retrieve return - none
        ref.done(call);
    }

    //----------------------------------------------------------------------------
    /** 
     * Creates and issues a terminateProcess method call through the remote
     * reference.
     * 
     * @exception RemoteException    Thrown if an error occurs while calling
     *                               the remote method.
     */
    public void terminateProcess(String p0)
            throws DKException, Exception, RemoteException
    {
        // Void method for terminateProcess(String).
        if (useNewInvoke) {
            ref.invoke(this, methodTerminateProcess, new Object[] { p0 },
                    -7842360799931863492L);
            return;
        }

        // create the parameters for passing to RMI 
        RemoteCall call = ref.newCall(this, operations,
                25, interfaceHash);
        // Operation 25.
        try {
            ObjectOutput out = call.getOutputStream();
            out.writeObject(p0);
        }
        catch (java.io.IOException e) {
            throw new MarshalException("error marshalling arguments", e);
        }

        // issue the request
        ref.invoke(call);

        // retrieve return - none
        ref.done(call);
    }

    //----------------------------------------------------------------------------
    /** 
     * Creates and issues a validateSQL method call through the remote
     * reference.
     * 
     * @param p0     The SQL String to be validated.
     * 
     * @return A string object returned from the remote method call.
     * 
     * @exception RemoteException    Thrown if an error occurs while calling
     *                               the remote method.
     */
    public String validateSQL(String p0)
            throws DKException, Exception, RemoteException
    {
        // Reflective path for validateSQL(String); the result is a String or null.
        if (useNewInvoke) {
            return (String) ref.invoke(this, methodValidateSQL,
                    new Object[] { p0 }, -2306715194464958678L);
        }

        // create the parameters for passing to RMI 
        RemoteCall call = ref.newCall(this, operations,
                26, interfaceHash);
        // Operation 26, the last index in operations. An entry added at the end would be 27.
        try {
            ObjectOutput out = call.getOutputStream();
            out.writeObject(p0);
        }
        catch (java.io.IOException e) {
            throw new MarshalException("error marshalling arguments", e);
        }

        // issue the request
        ref.invoke(call);

        // retrieve the server return
        try {
            ObjectInput in = call.getInputStream();
            java.lang.Object returnValue = in.readObject();
            return (String) returnValue;
        }
        catch (java.io.IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        }
        catch (java.lang.ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        }
        finally {
            ref.done(call);
        }
    }
}
