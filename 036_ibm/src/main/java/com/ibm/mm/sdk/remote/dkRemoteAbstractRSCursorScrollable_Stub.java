/*
 * Client-side RMI proxy for a remote result-set cursor service. Each public method packs its
 * arguments into an Object array, boxing primitives, and passes them to the RemoteRef inherited
 * from RemoteStub, together with a cached reflective Method and a fixed 64-bit method hash. The
 * RemoteRef carries the call to the server and returns the reply. The static initializer runs once
 * when the class is initialized; it resolves each Method on the remote interface that declares it
 * and caches the Class objects it needs through loadClass. The only per-instance state is that
 * ref, and the server keeps the cursor state, chosen by the int cursorId that every method except
 * destroy() sends first. Replies are cast back to the declared return type, and int or boolean
 * results arrive as Integer or Boolean and are unwrapped.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkResultSetCursor;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

/**
 * Implements both remote interfaces so a client can hold it as either type. The Method objects for
 * fetchFirst, fetchLast, the fetchPrevious variants and setToPrevious are looked up on
 * dkRemoteRSCursorScrollable; all others are looked up on dkRemoteRSCursor.
 */
final public class dkRemoteAbstractRSCursorScrollable_Stub extends RemoteStub
        implements dkRemoteRSCursorScrollable, dkRemoteRSCursor, Remote {

    /**
     * RemoteStub is serializable, and stubs are passed between virtual machines in serialized
     * form. Both sides must agree on this value, or deserializing the stub fails with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 2;

    /**
     * Reflective handles for the remote methods, one per overload, filled once by the static
     * initializer and read by the matching public method. A field name need not equal the remote
     * method name; for example, destroyIndexMethod holds destroy(int).
     */
    private static java.lang.reflect.Method addObjectMethod;
    private static java.lang.reflect.Method addRemoveCursorMethod;
    private static java.lang.reflect.Method cardinalityMethod;
    private static java.lang.reflect.Method closeMethod;
    private static java.lang.reflect.Method datastoreNameMethod;
    private static java.lang.reflect.Method datastoreTypeMethod;
    private static java.lang.reflect.Method deleteObjectMethod;
    /**
     * Holds destroy() with no parameters, the only remote call in this stub that sends no cursor
     * id.
     */
    private static java.lang.reflect.Method destroyMethod;
    /**
     * Holds the destroy(int) overload, kept apart from destroyMethod so each overload has its own
     * Method and hash.
     */
    private static java.lang.reflect.Method destroyIndexMethod;
    private static java.lang.reflect.Method fetchFirstMethod;
    private static java.lang.reflect.Method fetchLastMethod;
    private static java.lang.reflect.Method fetchNextMethod;
    private static java.lang.reflect.Method fetchNextByNameMethod;
    private static java.lang.reflect.Method fetchNextNMethod;
    private static java.lang.reflect.Method fetchNextNByNameMethod;
    private static java.lang.reflect.Method fetchObjectMethod;
    private static java.lang.reflect.Method fetchObjectByNameMethod;
    private static java.lang.reflect.Method fetchPreviousMethod;
    private static java.lang.reflect.Method fetchPreviousByNameMethod;
    private static java.lang.reflect.Method fetchPreviousNMethod;
    private static java.lang.reflect.Method fetchPreviousNByNameMethod;
    private static java.lang.reflect.Method findObjectMethod;
    private static java.lang.reflect.Method getCursorMethod;
    private static java.lang.reflect.Method getPositionMethod;
    /**
     * Holds handle(int, int). The String overload of the same remote method name is kept in
     * handleByNameMethod.
     */
    private static java.lang.reflect.Method handleMethod;
    private static java.lang.reflect.Method handleByNameMethod;
    private static java.lang.reflect.Method isBeginMethod;
    private static java.lang.reflect.Method isEndMethod;
    private static java.lang.reflect.Method isInBetweenMethod;
    private static java.lang.reflect.Method isOpenMethod;
    private static java.lang.reflect.Method isScrollableMethod;
    private static java.lang.reflect.Method isUpdatableMethod;
    private static java.lang.reflect.Method isValidMethod;
    private static java.lang.reflect.Method newObjectMethod;
    private static java.lang.reflect.Method objectTypeMethod;
    private static java.lang.reflect.Method openMethod;
    /**
     * Holds open(int, DKNVPair[]). The one-argument open(int) is in openMethod.
     */
    private static java.lang.reflect.Method openWithPairsMethod;
    private static java.lang.reflect.Method setPositionMethod;
    private static java.lang.reflect.Method setToNextMethod;
    private static java.lang.reflect.Method setToPreviousMethod;
    private static java.lang.reflect.Method updateObjectMethod;

    /**
     * Class caches that start as null. Each use in the initializer checks for null before calling
     * loadClass, so a class is loaded at most once however many lookups need it.
     */
    static Class dkRemoteRSCursorClass;
    static Class DKDDOClass;
    static Class dkResultSetCursorClass;
    static Class dkRemoteRSCursorScrollableClass;
    static Class StringClass;
    static Class dkCollectionClass;
    /**
     * Holds the Class for Object[]. Class.forName needs the JVM binary name "[Ljava.lang.Object;"
     * for array types, not the source form "Object[]".
     */
    static Class objectArrayClass;
    /**
     * Holds the Class for DKNVPair[], loaded by its binary array name for the same reason as
     * objectArrayClass.
     */
    static Class dkNVPairArrayClass;
    static Class ObjectClass;

    static {
        // Any NoSuchMethodException from getMethod is rethrown as NoSuchMethodError, an Error,
        // which makes class initialization fail and leaves the stub unusable. A missing class
        // shows up as NoClassDefFoundError from loadClass instead.
        try {
            // The Class array must match the interface declaration exactly, in order. Integer.TYPE
            // stands for a primitive int parameter, not java.lang.Integer, so addObject resolves
            // only if it is declared as (int, DKDDO).
            addObjectMethod = (dkRemoteRSCursorClass != null
                    ? dkRemoteRSCursorClass
                    : (dkRemoteRSCursorClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteRSCursor")))
                            .getMethod("addObject",
                                    new Class[] { Integer.TYPE,
                                            (DKDDOClass != null ? DKDDOClass
                                                    : (DKDDOClass = loadClass(
                                                            "com.ibm.mm.sdk.common.DKDDO"))) });
            // The parameter order here (int, dkResultSetCursor, int) must line up with the Object
            // array built in addRemoveCursor below, because the ref marshals the arguments against
            // these types position by position.
            addRemoveCursorMethod = (dkRemoteRSCursorClass != null
                    ? dkRemoteRSCursorClass
                    : (dkRemoteRSCursorClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteRSCursor")))
                            .getMethod("addRemoveCursor",
                                    new Class[] { Integer.TYPE,
                                            (dkResultSetCursorClass != null ? dkResultSetCursorClass
                                                    : (dkResultSetCursorClass = loadClass(
                                                            "com.ibm.mm.sdk.common.dkResultSetCursor"))),
                                            Integer.TYPE });
            cardinalityMethod = (dkRemoteRSCursorClass != null
                    ? dkRemoteRSCursorClass
                    : (dkRemoteRSCursorClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteRSCursor")))
                            .getMethod("cardinality", new Class[] { Integer.TYPE });
            closeMethod = (dkRemoteRSCursorClass != null
                    ? dkRemoteRSCursorClass
                    : (dkRemoteRSCursorClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteRSCursor")))
                            .getMethod("close", new Class[] { Integer.TYPE });
            datastoreNameMethod = (dkRemoteRSCursorClass != null
                    ? dkRemoteRSCursorClass
                    : (dkRemoteRSCursorClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteRSCursor")))
                            .getMethod("datastoreName", new Class[] { Integer.TYPE });
            datastoreTypeMethod = (dkRemoteRSCursorClass != null
                    ? dkRemoteRSCursorClass
                    : (dkRemoteRSCursorClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteRSCursor")))
                            .getMethod("datastoreType", new Class[] { Integer.TYPE });
            deleteObjectMethod = (dkRemoteRSCursorClass != null
                    ? dkRemoteRSCursorClass
                    : (dkRemoteRSCursorClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteRSCursor")))
                            .getMethod("deleteObject", new Class[] { Integer.TYPE });
            // destroy() is looked up with an empty parameter array, which selects only the
            // no-argument overload. The next lookup, with one int, selects destroy(int).
            destroyMethod = (dkRemoteRSCursorClass != null
                    ? dkRemoteRSCursorClass
                    : (dkRemoteRSCursorClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteRSCursor")))
                            .getMethod("destroy", new Class[] {});
            destroyIndexMethod = (dkRemoteRSCursorClass != null
                    ? dkRemoteRSCursorClass
                    : (dkRemoteRSCursorClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteRSCursor")))
                            .getMethod("destroy", new Class[] { Integer.TYPE });
            // Resolved on dkRemoteRSCursorScrollable. If the name or parameters differ from that
            // interface's declaration, getMethod throws and class initialization stops at this
            // point.
            fetchFirstMethod = (dkRemoteRSCursorScrollableClass != null
                    ? dkRemoteRSCursorScrollableClass
                    : (dkRemoteRSCursorScrollableClass = loadClass(
                            "com.ibm.mm.sdk.remote.dkRemoteRSCursorScrollable")))
                                    .getMethod("fetchFirst", new Class[] { Integer.TYPE });
            fetchLastMethod = (dkRemoteRSCursorScrollableClass != null
                    ? dkRemoteRSCursorScrollableClass
                    : (dkRemoteRSCursorScrollableClass = loadClass(
                            "com.ibm.mm.sdk.remote.dkRemoteRSCursorScrollable")))
                                    .getMethod("fetchLast", new Class[] { Integer.TYPE });
            fetchNextMethod = (dkRemoteRSCursorClass != null
                    ? dkRemoteRSCursorClass
                    : (dkRemoteRSCursorClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteRSCursor")))
                            .getMethod("fetchNext", new Class[] { Integer.TYPE });
            // fetchNextByName reuses the cached StringClass; the first String lookup in the
            // initializer, fetchNextByName, is the one that loads it.
            fetchNextByNameMethod = (dkRemoteRSCursorClass != null
                    ? dkRemoteRSCursorClass
                    : (dkRemoteRSCursorClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteRSCursor")))
                            .getMethod("fetchNextByName", new Class[] { Integer.TYPE,
                                    (StringClass != null ? StringClass
                                            : (StringClass = loadClass("java.lang.String"))) });
            fetchNextNMethod = (dkRemoteRSCursorClass != null
                    ? dkRemoteRSCursorClass
                    : (dkRemoteRSCursorClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteRSCursor")))
                            .getMethod("fetchNextN",
                                    new Class[] { Integer.TYPE, Integer.TYPE,
                                            (dkCollectionClass != null ? dkCollectionClass
                                                    : (dkCollectionClass = loadClass(
                                                            "com.ibm.mm.sdk.common.dkCollection"))) });
            // Four parameters (int, String, int, Object[]). The last one uses objectArrayClass,
            // loaded by binary name on first need.
            fetchNextNByNameMethod = (dkRemoteRSCursorClass != null
                    ? dkRemoteRSCursorClass
                    : (dkRemoteRSCursorClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteRSCursor")))
                            .getMethod("fetchNextNByName",
                                    new Class[] { Integer.TYPE,
                                            (StringClass != null ? StringClass
                                                    : (StringClass = loadClass("java.lang.String"))),
                                            Integer.TYPE,
                                            (objectArrayClass != null ? objectArrayClass
                                                    : (objectArrayClass = loadClass(
                                                            "[Ljava.lang.Object;"))) });
            fetchObjectMethod = (dkRemoteRSCursorClass != null
                    ? dkRemoteRSCursorClass
                    : (dkRemoteRSCursorClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteRSCursor")))
                            .getMethod("fetchObject", new Class[] { Integer.TYPE });
            fetchObjectByNameMethod = (dkRemoteRSCursorClass != null
                    ? dkRemoteRSCursorClass
                    : (dkRemoteRSCursorClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteRSCursor")))
                            .getMethod("fetchObjectByName", new Class[] { Integer.TYPE,
                                    (StringClass != null ? StringClass
                                            : (StringClass = loadClass("java.lang.String"))) });
            fetchPreviousMethod = (dkRemoteRSCursorScrollableClass != null
                    ? dkRemoteRSCursorScrollableClass
                    : (dkRemoteRSCursorScrollableClass = loadClass(
                            "com.ibm.mm.sdk.remote.dkRemoteRSCursorScrollable")))
                                    .getMethod("fetchPrevious", new Class[] { Integer.TYPE });
            fetchPreviousByNameMethod = (dkRemoteRSCursorScrollableClass != null
                    ? dkRemoteRSCursorScrollableClass
                    : (dkRemoteRSCursorScrollableClass = loadClass(
                            "com.ibm.mm.sdk.remote.dkRemoteRSCursorScrollable")))
                                    .getMethod("fetchPreviousByName",
                                            new Class[] { Integer.TYPE,
                                                    (StringClass != null ? StringClass
                                                            : (StringClass = loadClass(
                                                                    "java.lang.String"))) });
            fetchPreviousNMethod = (dkRemoteRSCursorScrollableClass != null
                    ? dkRemoteRSCursorScrollableClass
                    : (dkRemoteRSCursorScrollableClass = loadClass(
                            "com.ibm.mm.sdk.remote.dkRemoteRSCursorScrollable")))
                                    .getMethod("fetchPreviousN",
                                            new Class[] { Integer.TYPE, Integer.TYPE,
                                                    (dkCollectionClass != null ? dkCollectionClass
                                                            : (dkCollectionClass = loadClass(
                                                                    "com.ibm.mm.sdk.common.dkCollection"))) });
            fetchPreviousNByNameMethod = (dkRemoteRSCursorScrollableClass != null
                    ? dkRemoteRSCursorScrollableClass
                    : (dkRemoteRSCursorScrollableClass = loadClass(
                            "com.ibm.mm.sdk.remote.dkRemoteRSCursorScrollable")))
                                    .getMethod("fetchPreviousNByName",
                                            new Class[] { Integer.TYPE,
                                                    (StringClass != null ? StringClass
                                                            : (StringClass = loadClass(
                                                                    "java.lang.String"))),
                                                    Integer.TYPE,
                                                    (objectArrayClass != null ? objectArrayClass
                                                            : (objectArrayClass = loadClass(
                                                                    "[Ljava.lang.Object;"))) });
            // findObject is resolved as (int, int, String), so the stub's third argument is sent
            // as a single String.
            findObjectMethod = (dkRemoteRSCursorClass != null
                    ? dkRemoteRSCursorClass
                    : (dkRemoteRSCursorClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteRSCursor")))
                            .getMethod("findObject",
                                    new Class[] { Integer.TYPE, Integer.TYPE,
                                            (StringClass != null ? StringClass
                                                    : (StringClass = loadClass("java.lang.String"))) });
            getCursorMethod = (dkRemoteRSCursorClass != null
                    ? dkRemoteRSCursorClass
                    : (dkRemoteRSCursorClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteRSCursor")))
                            .getMethod("getCursor", new Class[] { Integer.TYPE });
            getPositionMethod = (dkRemoteRSCursorClass != null
                    ? dkRemoteRSCursorClass
                    : (dkRemoteRSCursorClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteRSCursor")))
                            .getMethod("getPosition", new Class[] { Integer.TYPE });
            // The two handle overloads differ only in their second parameter: int here, String in
            // the next lookup. Each gets its own Method field.
            handleMethod = (dkRemoteRSCursorClass != null
                    ? dkRemoteRSCursorClass
                    : (dkRemoteRSCursorClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteRSCursor")))
                            .getMethod("handle",
                                    new Class[] { Integer.TYPE, Integer.TYPE });
            handleByNameMethod = (dkRemoteRSCursorClass != null
                    ? dkRemoteRSCursorClass
                    : (dkRemoteRSCursorClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteRSCursor")))
                            .getMethod("handle",
                                    new Class[] { Integer.TYPE,
                                            (StringClass != null ? StringClass
                                                    : (StringClass = loadClass("java.lang.String"))) });
            isBeginMethod = (dkRemoteRSCursorClass != null
                    ? dkRemoteRSCursorClass
                    : (dkRemoteRSCursorClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteRSCursor")))
                            .getMethod("isBegin", new Class[] { Integer.TYPE });
            isEndMethod = (dkRemoteRSCursorClass != null
                    ? dkRemoteRSCursorClass
                    : (dkRemoteRSCursorClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteRSCursor")))
                            .getMethod("isEnd", new Class[] { Integer.TYPE });
            isInBetweenMethod = (dkRemoteRSCursorClass != null
                    ? dkRemoteRSCursorClass
                    : (dkRemoteRSCursorClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteRSCursor")))
                            .getMethod("isInBetween", new Class[] { Integer.TYPE });
            isOpenMethod = (dkRemoteRSCursorClass != null
                    ? dkRemoteRSCursorClass
                    : (dkRemoteRSCursorClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteRSCursor")))
                            .getMethod("isOpen", new Class[] { Integer.TYPE });
            isScrollableMethod = (dkRemoteRSCursorClass != null
                    ? dkRemoteRSCursorClass
                    : (dkRemoteRSCursorClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteRSCursor")))
                            .getMethod("isScrollable", new Class[] { Integer.TYPE });
            isUpdatableMethod = (dkRemoteRSCursorClass != null
                    ? dkRemoteRSCursorClass
                    : (dkRemoteRSCursorClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteRSCursor")))
                            .getMethod("isUpdatable", new Class[] { Integer.TYPE });
            isValidMethod = (dkRemoteRSCursorClass != null
                    ? dkRemoteRSCursorClass
                    : (dkRemoteRSCursorClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteRSCursor")))
                            .getMethod("isValid", new Class[] { Integer.TYPE });
            newObjectMethod = (dkRemoteRSCursorClass != null
                    ? dkRemoteRSCursorClass
                    : (dkRemoteRSCursorClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteRSCursor")))
                            .getMethod("newObject", new Class[] { Integer.TYPE });
            objectTypeMethod = (dkRemoteRSCursorClass != null
                    ? dkRemoteRSCursorClass
                    : (dkRemoteRSCursorClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteRSCursor")))
                            .getMethod("objectType", new Class[] { Integer.TYPE });
            openMethod = (dkRemoteRSCursorClass != null
                    ? dkRemoteRSCursorClass
                    : (dkRemoteRSCursorClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteRSCursor")))
                            .getMethod("open", new Class[] { Integer.TYPE });
            // The array parameter is matched through dkNVPairArrayClass. This lookup fails if the
            // interface declares open with any other array type.
            openWithPairsMethod = (dkRemoteRSCursorClass != null
                    ? dkRemoteRSCursorClass
                    : (dkRemoteRSCursorClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteRSCursor")))
                            .getMethod("open", new Class[] { Integer.TYPE,
                                    (dkNVPairArrayClass != null ? dkNVPairArrayClass
                                            : (dkNVPairArrayClass = loadClass(
                                                    "[Lcom.ibm.mm.sdk.common.DKNVPair;"))) });
            // The third parameter is declared as Object, so setPosition can carry any value RMI
            // can marshal.
            setPositionMethod = (dkRemoteRSCursorClass != null
                    ? dkRemoteRSCursorClass
                    : (dkRemoteRSCursorClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteRSCursor")))
                            .getMethod("setPosition",
                                    new Class[] { Integer.TYPE, Integer.TYPE,
                                            (ObjectClass != null ? ObjectClass
                                                    : (ObjectClass = loadClass("java.lang.Object"))) });
            setToNextMethod = (dkRemoteRSCursorClass != null
                    ? dkRemoteRSCursorClass
                    : (dkRemoteRSCursorClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteRSCursor")))
                            .getMethod("setToNext", new Class[] { Integer.TYPE });
            setToPreviousMethod = (dkRemoteRSCursorScrollableClass != null
                    ? dkRemoteRSCursorScrollableClass
                    : (dkRemoteRSCursorScrollableClass = loadClass(
                            "com.ibm.mm.sdk.remote.dkRemoteRSCursorScrollable")))
                                    .getMethod("setToPrevious", new Class[] { Integer.TYPE });
            updateObjectMethod = (dkRemoteRSCursorClass != null
                    ? dkRemoteRSCursorClass
                    : (dkRemoteRSCursorClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteRSCursor")))
                            .getMethod("updateObject",
                                    new Class[] { Integer.TYPE,
                                            (DKDDOClass != null ? DKDDOClass
                                                    : (DKDDOClass = loadClass(
                                                            "com.ibm.mm.sdk.common.DKDDO"))) });
        } catch (NoSuchMethodException e) {
            // The message is fixed and does not name which method failed. The cause is available
            // only from the caught exception e, which is not attached here.
            throw new NoSuchMethodError("stub class initialization failed");
        }
    }

    // constructors
    public dkRemoteAbstractRSCursorScrollable_Stub(RemoteRef ref) {
        // The RemoteRef is kept by RemoteStub in its protected field ref. It is the only
        // per-instance state, and every call in this class goes through it.
        super(ref);
    }

    // methods from remote interfaces

    // implementation of addObject(int, DKDDO)
    public void addObject(int cursorId, DKDDO ddo)
            throws com.ibm.mm.sdk.common.DKException, RemoteException, Exception {
        // The int is boxed because invoke takes an Object array. The long is the method hash that,
        // with the Method, tells the server which remote method to run, so it must equal the
        // server's value for addObject(int, DKDDO). invoke's result is ignored because addObject
        // returns nothing.
        ref.invoke(this, addObjectMethod, new Object[] { new Integer(cursorId), ddo },
                -4052201009533300261L);
    }

    // implementation of addRemoveCursor(int, dkResultSetCursor, int)
    public void addRemoveCursor(int cursorId, dkResultSetCursor cursor, int index)
            throws com.ibm.mm.sdk.common.DKException, RemoteException, Exception {
        // Arguments follow the declared order: id, cursor, index. invoke declares Exception;
        // transport failures surface as RemoteException, and an exception thrown by the server
        // method is rethrown here to the caller.
        ref.invoke(this, addRemoveCursorMethod,
                new Object[] { new Integer(cursorId), cursor, new Integer(index) },
                -3047337923914574735L);
    }

    // implementation of cardinality(int)
    public int cardinality(int cursorId)
            throws com.ibm.mm.sdk.common.DKException, RemoteException, Exception {
        // invoke returns the reply as an Object. For an int result, RMI delivers a boxed Integer,
        // which the next line unwraps.
        Object localObject = ref.invoke(this, cardinalityMethod,
                new Object[] { new Integer(cursorId) }, 4500032197001421078L);
        // For example, a server result of 12 arrives as Integer 12, and intValue() yields 12.
        return ((Integer) localObject).intValue();
    }

    // Helper method used by the generated Stub class to load
    // classes at runtime
    static Class loadClass(String className) {
        // Class.forName resolves the name with this stub's own class loader and initializes the
        // named class.
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // ClassNotFoundException is checked, and the static initializer that calls loadClass
            // cannot throw checked exceptions, so it is converted to NoClassDefFoundError while
            // keeping the original message.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    // implementation of close(int)
    public void close(int cursorId)
            throws com.ibm.mm.sdk.common.DKException, RemoteException, Exception {
        // Sends only the cursor id. Any failure of the remote close reaches the caller as an
        // exception from invoke.
        ref.invoke(this, closeMethod, new Object[] { new Integer(cursorId) },
                -8813479922535946172L);
    }

    // implementation of datastoreName(int)
    public String datastoreName(int cursorId) throws RemoteException, Exception {
        // Unlike most methods here, datastoreName declares no DKException. A null reply passes the
        // String cast unchanged.
        Object localObject = ref.invoke(this, datastoreNameMethod, new Object[] { new Integer(cursorId) },
                4897606225646126703L);
        return (String) localObject;
    }

    // implementation of datastoreType(int)
    public String datastoreType(int cursorId) throws RemoteException, Exception {
        // Same pattern as datastoreName, but with datastoreTypeMethod and its own hash.
        Object localObject = ref.invoke(this, datastoreTypeMethod,
                new Object[] { new Integer(cursorId) }, 583967636128998683L);
        return (String) localObject;
    }

    // implementation of deleteObject(int)
    public void deleteObject(int cursorId)
            throws com.ibm.mm.sdk.common.DKException, RemoteException, Exception {
        // deleteObject sends just the cursor id and expects no reply value.
        ref.invoke(this, deleteObjectMethod, new Object[] { new Integer(cursorId) },
                -7642183598432563142L);
    }

    // implementation of destroy()
    public void destroy()
            throws com.ibm.mm.sdk.common.DKException, RemoteException, Exception {
        // null is passed as the argument array because destroy() has no parameters, so there is
        // nothing to marshal.
        ref.invoke(this, destroyMethod, null, 6818594404755407126L);
    }

    // implementation of destroy(int)
    public void destroy(int cursorId)
            throws com.ibm.mm.sdk.common.DKException, RemoteException, Exception {
        // Uses destroyIndexMethod and a hash distinct from destroy(). Each overload needs its own
        // pair, or the server would not select the intended method.
        ref.invoke(this, destroyIndexMethod, new Object[] { new Integer(cursorId) },
                1428000412425093218L);
    }

    // implementation of fetchFirst(int)
    public DKDDO fetchFirst(int cursorId)
            throws com.ibm.mm.sdk.common.DKException, Exception, RemoteException {
        // The reply is cast to DKDDO. A null reply stays null, and any other type would raise
        // ClassCastException on this side.
        Object localObject = ref.invoke(this, fetchFirstMethod, new Object[] { new Integer(cursorId) },
                296547563745698388L);
        return (DKDDO) localObject;
    }

    // implementation of fetchLast(int)
    public DKDDO fetchLast(int cursorId)
            throws com.ibm.mm.sdk.common.DKException, Exception, RemoteException {
        // Mirrors fetchFirst, using fetchLastMethod, which is resolved on the scrollable
        // interface.
        Object localObject = ref.invoke(this, fetchLastMethod, new Object[] { new Integer(cursorId) },
                8563857667321963576L);
        return (DKDDO) localObject;
    }

    // implementation of fetchNext(int)
    public DKDDO fetchNext(int cursorId)
            throws com.ibm.mm.sdk.common.DKException, RemoteException, Exception {
        // Returns the reply cast to DKDDO, while the ByName and N variants below return the reply
        // uncast.
        Object localObject = ref.invoke(this, fetchNextMethod, new Object[] { new Integer(cursorId) },
                3111877745879768288L);
        return (DKDDO) localObject;
    }

    // implementation of fetchNextByName(int, String)
    public Object fetchNextByName(int cursorId, String objectName)
            throws com.ibm.mm.sdk.common.DKException, RemoteException, Exception {
        // The reply is returned as a plain Object without a cast, so the caller decides what type
        // to expect.
        Object localObject = ref.invoke(this, fetchNextByNameMethod,
                new Object[] { new Integer(cursorId), objectName }, 6017420544319889829L);
        return localObject;
    }

    // implementation of fetchNextN(int, int, dkCollection)
    public Object fetchNextN(int cursorId, int n, dkCollection collection)
            throws com.ibm.mm.sdk.common.DKException, RemoteException, Exception {
        // Unless dkCollection is itself a remote object, RMI sends a serialized copy. Changes the
        // server makes to it are then not seen by the caller, and only the returned Object carries
        // results back.
        Object localObject = ref.invoke(this, fetchNextNMethod,
                new Object[] { new Integer(cursorId), new Integer(n), collection }, 6960688726860785788L);
        return localObject;
    }

    // implementation of fetchNextNByName(int, String, int, Object[])
    public Object fetchNextNByName(int cursorId, String objectName, int n, Object[] params)
            throws com.ibm.mm.sdk.common.DKException, RemoteException, Exception {
        // Argument order (id, name, n, params) must match the Class array used for
        // fetchNextNByNameMethod. Both ints are boxed.
        Object localObject = ref.invoke(this, fetchNextNByNameMethod,
                new Object[] { new Integer(cursorId), objectName, new Integer(n), params },
                4489383390395815114L);
        return localObject;
    }

    // implementation of fetchObject(int)
    public DKDDO fetchObject(int cursorId)
            throws com.ibm.mm.sdk.common.DKException, RemoteException, Exception {
        // fetchObject sends only the cursor id and casts the reply to DKDDO.
        Object localObject = ref.invoke(this, fetchObjectMethod, new Object[] { new Integer(cursorId) },
                -3739444999327223432L);
        return (DKDDO) localObject;
    }

    // implementation of fetchObjectByName(int, String)
    public Object fetchObjectByName(int cursorId, String objectName)
            throws com.ibm.mm.sdk.common.DKException, RemoteException, Exception {
        // Like fetchNextByName, the reply is passed through as Object.
        Object localObject = ref.invoke(this, fetchObjectByNameMethod,
                new Object[] { new Integer(cursorId), objectName }, 7571797864062218563L);
        return localObject;
    }

    // implementation of fetchPrevious(int)
    public DKDDO fetchPrevious(int cursorId)
            throws com.ibm.mm.sdk.common.DKException, Exception, RemoteException {
        // Uses fetchPreviousMethod, one of the Methods resolved on dkRemoteRSCursorScrollable.
        Object localObject = ref.invoke(this, fetchPreviousMethod, new Object[] { new Integer(cursorId) },
                4389370497208130061L);
        return (DKDDO) localObject;
    }

    // implementation of fetchPreviousByName(int, String)
    public Object fetchPreviousByName(int cursorId, String objectName)
            throws com.ibm.mm.sdk.common.DKException, Exception, RemoteException {
        // Backward counterpart of fetchNextByName, using its own Method and hash.
        Object localObject = ref.invoke(this, fetchPreviousByNameMethod,
                new Object[] { new Integer(cursorId), objectName }, 3969367350958332829L);
        return localObject;
    }

    // implementation of fetchPreviousN(int, int, dkCollection)
    public Object fetchPreviousN(int cursorId, int n, dkCollection collection)
            throws com.ibm.mm.sdk.common.DKException, Exception, RemoteException {
        // Mirrors fetchNextN with the backward Method. The same by-copy rule applies to the
        // dkCollection argument.
        Object localObject = ref.invoke(this, fetchPreviousNMethod,
                new Object[] { new Integer(cursorId), new Integer(n), collection }, -580836804190663732L);
        return localObject;
    }

    // implementation of fetchPreviousNByName(int, String, int, Object[])
    public Object fetchPreviousNByName(int cursorId, String objectName, int n, Object[] params)
            throws com.ibm.mm.sdk.common.DKException, Exception, RemoteException {
        // Same argument layout as fetchNextNByName, sent with fetchPreviousNByNameMethod and its
        // own hash.
        Object localObject = ref.invoke(this, fetchPreviousNByNameMethod,
                new Object[] { new Integer(cursorId), objectName, new Integer(n), params },
                -4721454107512486945L);
        return localObject;
    }

    // implementation of findObject(int, int, String)
    public DKDDO findObject(int cursorId, int startRow, String pathsArray)
            throws com.ibm.mm.sdk.common.DKException, RemoteException, Exception {
        // startRow is boxed alongside the cursor id. For example, findObject(2, 5, s) sends
        // {Integer 2, Integer 5, s}.
        Object localObject = ref.invoke(this, findObjectMethod,
                new Object[] { new Integer(cursorId), new Integer(startRow), pathsArray },
                1359111723227052842L);
        return (DKDDO) localObject;
    }

    // implementation of getCursor(int)
    public dkResultSetCursor getCursor(int cursorId)
            throws com.ibm.mm.sdk.common.DKException, RemoteException, Exception {
        // The reply is cast to dkResultSetCursor. Whether the caller gets a copy or a remote
        // reference depends on how RMI unmarshals the server's object.
        Object localObject = ref.invoke(this, getCursorMethod, new Object[] { new Integer(cursorId) },
                3328171905742291871L);
        return (dkResultSetCursor) localObject;
    }

    // implementation of getPosition(int)
    public int getPosition(int cursorId)
            throws com.ibm.mm.sdk.common.DKException, RemoteException, Exception {
        // The position comes back as an Integer and is unwrapped to int.
        Object localObject = ref.invoke(this, getPositionMethod, new Object[] { new Integer(cursorId) },
                6165136416263891087L);
        return ((Integer) localObject).intValue();
    }

    // implementation of handle(int, int)
    public DKHandle handle(int cursorId, int flags) throws RemoteException, Exception {
        // Both ints are boxed. For example, handle(3, 1) sends {Integer 3, Integer 1} with
        // handleMethod.
        Object localObject = ref.invoke(this, handleMethod,
                new Object[] { new Integer(cursorId), new Integer(flags) }, 2082231369101677659L);
        return (DKHandle) localObject;
    }

    // implementation of handle(int, String)
    public DKHandle handle(int cursorId, String accessEntry) throws RemoteException, Exception {
        // The String overload of handle goes through handleByNameMethod, so each overload reaches
        // its own server method.
        Object localObject = ref.invoke(this, handleByNameMethod,
                new Object[] { new Integer(cursorId), accessEntry }, 1116957844590849499L);
        return (DKHandle) localObject;
    }

    // implementation of isBegin(int)
    public boolean isBegin(int cursorId)
            throws com.ibm.mm.sdk.common.DKException, RemoteException, Exception {
        // The boolean result arrives as a Boolean, which booleanValue() unwraps. For example,
        // Boolean.TRUE becomes true.
        Object localObject = ref.invoke(this, isBeginMethod, new Object[] { new Integer(cursorId) },
                -9115316255869228210L);
        return ((Boolean) localObject).booleanValue();
    }

    // implementation of isEnd(int)
    public boolean isEnd(int cursorId)
            throws com.ibm.mm.sdk.common.DKException, RemoteException, Exception {
        // Same Boolean unwrapping as isBegin, using isEndMethod.
        Object localObject = ref.invoke(this, isEndMethod, new Object[] { new Integer(cursorId) },
                -5826110328665087138L);
        return ((Boolean) localObject).booleanValue();
    }

    // implementation of isInBetween(int)
    public boolean isInBetween(int cursorId)
            throws com.ibm.mm.sdk.common.DKException, RemoteException, Exception {
        // Same pattern, using isInBetweenMethod and its hash.
        Object localObject = ref.invoke(this, isInBetweenMethod, new Object[] { new Integer(cursorId) },
                1770499998813186990L);
        return ((Boolean) localObject).booleanValue();
    }

    // implementation of isOpen(int)
    public boolean isOpen(int cursorId)
            throws com.ibm.mm.sdk.common.DKException, RemoteException, Exception {
        // Same pattern, using isOpenMethod.
        Object localObject = ref.invoke(this, isOpenMethod, new Object[] { new Integer(cursorId) },
                -3979303070814101606L);
        return ((Boolean) localObject).booleanValue();
    }

    // implementation of isScrollable(int)
    public boolean isScrollable(int cursorId)
            throws com.ibm.mm.sdk.common.DKException, RemoteException, Exception {
        // Same pattern, using isScrollableMethod, which is resolved on dkRemoteRSCursor rather
        // than the scrollable interface.
        Object localObject = ref.invoke(this, isScrollableMethod, new Object[] { new Integer(cursorId) },
                -8815808388687513147L);
        return ((Boolean) localObject).booleanValue();
    }

    // implementation of isUpdatable(int)
    public boolean isUpdatable(int cursorId)
            throws com.ibm.mm.sdk.common.DKException, RemoteException, Exception {
        // Same pattern, using isUpdatableMethod.
        Object localObject = ref.invoke(this, isUpdatableMethod, new Object[] { new Integer(cursorId) },
                6403598936724813030L);
        return ((Boolean) localObject).booleanValue();
    }

    // implementation of isValid(int)
    public boolean isValid(int cursorId)
            throws com.ibm.mm.sdk.common.DKException, RemoteException, Exception {
        // Same pattern, using isValidMethod.
        Object localObject = ref.invoke(this, isValidMethod, new Object[] { new Integer(cursorId) },
                5331367642451940879L);
        return ((Boolean) localObject).booleanValue();
    }

    // implementation of newObject(int)
    public DKDDO newObject(int cursorId)
            throws com.ibm.mm.sdk.common.DKException, RemoteException, Exception {
        // The reply is cast to DKDDO, like fetchObject.
        Object localObject = ref.invoke(this, newObjectMethod, new Object[] { new Integer(cursorId) },
                -2462052759128158332L);
        return (DKDDO) localObject;
    }

    // implementation of objectType(int)
    public String objectType(int cursorId) throws RemoteException, Exception {
        // Declares no DKException, like datastoreName. The reply is cast to String.
        Object localObject = ref.invoke(this, objectTypeMethod, new Object[] { new Integer(cursorId) },
                1114453738250557847L);
        return (String) localObject;
    }

    // implementation of open(int)
    public void open(int cursorId)
            throws com.ibm.mm.sdk.common.DKException, RemoteException, Exception {
        // The one-argument overload of open, sent with openMethod.
        ref.invoke(this, openMethod, new Object[] { new Integer(cursorId) }, -3109760846282802569L);
    }

    // implementation of open(int, DKNVPair[])
    public void open(int cursorId, DKNVPair[] properties)
            throws com.ibm.mm.sdk.common.DKException, RemoteException, Exception {
        // Sends the DKNVPair array as the second argument, using openWithPairsMethod and its own
        // hash.
        ref.invoke(this, openWithPairsMethod, new Object[] { new Integer(cursorId), properties },
                1672672829438335000L);
    }

    // implementation of setPosition(int, int, Object)
    public void setPosition(int cursorId, int position, Object bookmark)
            throws com.ibm.mm.sdk.common.DKException, RemoteException, Exception {
        // Three arguments in declared order: id, position, bookmark. The position is boxed, and
        // the bookmark goes as given.
        ref.invoke(this, setPositionMethod,
                new Object[] { new Integer(cursorId), new Integer(position), bookmark },
                -6925787998611763702L);
    }

    // implementation of setToNext(int)
    public void setToNext(int cursorId)
            throws com.ibm.mm.sdk.common.DKException, RemoteException, Exception {
        // Sends only the cursor id; nothing is returned.
        ref.invoke(this, setToNextMethod, new Object[] { new Integer(cursorId) }, 3281349694991624417L);
    }

    // implementation of setToPrevious(int)
    public void setToPrevious(int cursorId)
            throws com.ibm.mm.sdk.common.DKException, Exception, RemoteException {
        // Uses setToPreviousMethod, resolved on dkRemoteRSCursorScrollable.
        ref.invoke(this, setToPreviousMethod, new Object[] { new Integer(cursorId) },
                -1792362649060084017L);
    }

    // implementation of updateObject(int, DKDDO)
    public void updateObject(int cursorId, DKDDO ddo)
            throws com.ibm.mm.sdk.common.DKException, RemoteException, Exception {
        // Argument layout matches addObject, but with updateObjectMethod and its own hash, so the
        // server runs updateObject.
        ref.invoke(this, updateObjectMethod, new Object[] { new Integer(cursorId), ddo },
                -2971338674356128899L);
    }

}
