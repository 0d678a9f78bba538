/*
 * Forwards every call on the dkRemoteRSCursor interface to a remote object through the RemoteRef
 * held by the RemoteStub base, marshalling the arguments and handing back the unmarshalled result.
 * Class initialization checks whether RemoteRef offers the four-argument reflective invoke. If it
 * does, the stub resolves one Method per interface method, and each call passes that Method, a
 * boxed argument array and a per-method long hash to ref.invoke. If the check or any lookup fails,
 * each call instead opens a RemoteCall by its index into the operations table, writes the
 * arguments in signature order, invokes, reads any result and then calls done. The operations
 * order, the index each method passes to newCall and the numeric suffix on each Method field must
 * stay aligned, because on the fallback path the index and interfaceHash are what identify the
 * method.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkResultSetCursor;

import java.io.DataOutput;
import java.io.IOException;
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
 * RMI stub for the remote DB2 result set cursor.
 *
 */
public final class DKRemoteResultSetCursorImpDB2_Stub
    extends RemoteStub
    implements Remote, dkRemoteRSCursor
{
    /**
     * Signatures of the remote methods for the fallback protocol. Each call passes its position in
     * this array to newCall, so addObject is 0 and updateObject is 33. Inserting, removing or
     * reordering an entry shifts every index after it and sends those calls to the wrong method.
     * Each string spells out fully qualified parameter and return types, and the types must match
     * the stub method that uses that index.
     */
    private static final Operation[] operations = {
        new Operation("void addObject(int, com.ibm.mm.sdk.common.DKDDO)"),
        new Operation("void addRemoveCursor(int, com.ibm.mm.sdk.common.dkResultSetCursor, int)"),
        new Operation("int cardinality(int)"),
        new Operation("void close(int)"),
        new Operation("java.lang.String datastoreName(int)"),
        new Operation("java.lang.String datastoreType(int)"),
        new Operation("void deleteObject(int)"),
        new Operation("void destroy()"),
        new Operation("void destroy(int)"),
        new Operation("com.ibm.mm.sdk.common.DKDDO fetchNext(int)"),
        new Operation("java.lang.Object fetchNextByName(int, java.lang.String)"),
        new Operation("java.lang.Object fetchNextN(int, int, com.ibm.mm.sdk.common.dkCollection)"),
        new Operation("java.lang.Object fetchNextNByName(int, java.lang.String, int, java.lang.Object[])"),
        new Operation("com.ibm.mm.sdk.common.DKDDO fetchObject(int)"),
        new Operation("java.lang.Object fetchObjectByName(int, java.lang.String)"),
        new Operation("com.ibm.mm.sdk.common.DKDDO findObject(int, int, java.lang.String)"),
        new Operation("com.ibm.mm.sdk.common.dkResultSetCursor getCursor(int)"),
        new Operation("int getPosition(int)"),
        new Operation("com.ibm.mm.sdk.common.DKHandle handle(int, int)"),
        new Operation("com.ibm.mm.sdk.common.DKHandle handle(int, java.lang.String)"),
        new Operation("boolean isBegin(int)"),
        new Operation("boolean isEnd(int)"),
        new Operation("boolean isInBetween(int)"),
        new Operation("boolean isOpen(int)"),
        new Operation("boolean isScrollable(int)"),
        new Operation("boolean isUpdatable(int)"),
        new Operation("boolean isValid(int)"),
        new Operation("com.ibm.mm.sdk.common.DKDDO newObject(int)"),
        new Operation("java.lang.String objectType(int)"),
        new Operation("void open(int)"),
        new Operation("void open(int, com.ibm.mm.sdk.common.DKNVPair[])"),
        new Operation("void setPosition(int, int, java.lang.Object)"),
        new Operation("void setToNext(int)"),
        new Operation("void updateObject(int, com.ibm.mm.sdk.common.DKDDO)")
    };
    
    /**
     * Passed to every newCall on the fallback path as the interface hash, so the remote side can
     * check that stub and server agree on this set of operations. The reflective path never reads
     * it and sends a per-method hash instead.
     */
    private static final long interfaceHash = 5886896261106683704L;
    /**
     * Serialization version for the stub class itself. RemoteStub is serializable, so changing
     * this value makes stubs written with the old value fail to deserialize.
     */
    private static final long serialVersionUID = 2L;
    
    /**
     * Set once in the static initializer and read by every remote method to pick a protocol. It
     * ends up true only when RemoteRef has the reflective invoke and every Method lookup below
     * succeeded, and false otherwise; nothing changes it after class initialization.
     */
    private static boolean useNewInvoke;
    /**
     * Reflective handles for the dkRemoteRSCursor methods, one per operations entry, each with the
     * same numeric suffix as its index. They are assigned only in the static initializer and read
     * only while useNewInvoke is true. If a lookup fails midway, the handles already assigned stay
     * set but are ignored, because the flag is then false.
     */
    private static Method $method_addObject_0;
    private static Method $method_addRemoveCursor_1;
    private static Method $method_cardinality_2;
    private static Method $method_close_3;
    private static Method $method_datastoreName_4;
    private static Method $method_datastoreType_5;
    private static Method $method_deleteObject_6;
    private static Method $method_destroy_7;
    private static Method $method_destroy_8;
    private static Method $method_fetchNext_9;
    private static Method $method_fetchNextByName_10;
    private static Method $method_fetchNextN_11;
    private static Method $method_fetchNextNByName_12;
    private static Method $method_fetchObject_13;
    private static Method $method_fetchObjectByName_14;
    private static Method $method_findObject_15;
    private static Method $method_getCursor_16;
    private static Method $method_getPosition_17;
    private static Method $method_handle_18;
    private static Method $method_handle_19;
    private static Method $method_isBegin_20;
    private static Method $method_isEnd_21;
    private static Method $method_isInBetween_22;
    private static Method $method_isOpen_23;
    private static Method $method_isScrollable_24;
    private static Method $method_isUpdatable_25;
    private static Method $method_isValid_26;
    private static Method $method_newObject_27;
    private static Method $method_objectType_28;
    private static Method $method_open_29;
    private static Method $method_open_30;
    private static Method $method_setPosition_31;
    private static Method $method_setToNext_32;
    private static Method $method_updateObject_33;
    /**
     * Class objects cached by the static initializer. Each is filled through class$ the first time
     * a block needs it, and later blocks reuse it, so each class name is loaded by name at most
     * once.
     */
    static Class remoteRefClass;
    static Class remoteClass;
    static Class methodClass;
    static Class objectArrayClass;
    static Class rscursorClass;
    static Class ddoClass;
    static Class resultSetCursorClass;
    static Class stringClass;
    static Class collectionClass;
    static Class nvPairArrayClass;
    static Class objectClass;
    
    // Uses the reflective RemoteRef.invoke when available, otherwise falls back to the operation-based protocol.
    static {
        // One try covers the probe and all 34 lookups together, so a NoSuchMethodException from
        // any of them switches every method to the fallback protocol, not only the one that
        // failed. A ClassNotFoundException inside class$ is rethrown as NoClassDefFoundError,
        // which this catch does not handle, so a class missing from the classpath fails
        // initialization of the whole stub.
        try {
            Class remoteRefClass;
            if (DKRemoteResultSetCursorImpDB2_Stub.remoteRefClass != null) {
                remoteRefClass = DKRemoteResultSetCursorImpDB2_Stub.remoteRefClass;
            }
            else {
                // Resolved by name on first use and stored in the static field, so the branch
                // above returns the cached value on any later read.
                DKRemoteResultSetCursorImpDB2_Stub.remoteRefClass = class$("java.rmi.server.RemoteRef");
                remoteRefClass = DKRemoteResultSetCursorImpDB2_Stub.remoteRefClass;
            }
            // Parameter list for RemoteRef.invoke(Remote, Method, Object[], long), the reflective
            // call this stub prefers. Slots 0 through 3 are filled in that order before the
            // lookup.
            final Class[] array = new Class[4];
            int n = 0;
            Class remoteClass;
            if (DKRemoteResultSetCursorImpDB2_Stub.remoteClass != null) {
                remoteClass = DKRemoteResultSetCursorImpDB2_Stub.remoteClass;
            }
            else {
                DKRemoteResultSetCursorImpDB2_Stub.remoteClass = class$("java.rmi.Remote");
                remoteClass = DKRemoteResultSetCursorImpDB2_Stub.remoteClass;
            }
            array[n] = remoteClass;
            int n2 = 1;
            Class methodClass;
            if (DKRemoteResultSetCursorImpDB2_Stub.methodClass != null) {
                methodClass = DKRemoteResultSetCursorImpDB2_Stub.methodClass;
            }
            else {
                DKRemoteResultSetCursorImpDB2_Stub.methodClass = class$("java.lang.reflect.Method");
                methodClass = DKRemoteResultSetCursorImpDB2_Stub.methodClass;
            }
            array[n2] = methodClass;
            int n3 = 2;
            Class objectArrayClass;
            if (DKRemoteResultSetCursorImpDB2_Stub.objectArrayClass != null) {
                objectArrayClass = DKRemoteResultSetCursorImpDB2_Stub.objectArrayClass;
            }
            else {
                // Array classes must be named in the binary form Class.forName accepts, with a
                // leading bracket, an L prefix and a trailing semicolon; the plain source name
                // Object[] would fail to load.
                DKRemoteResultSetCursorImpDB2_Stub.objectArrayClass = class$("[Ljava.lang.Object;");
                objectArrayClass = DKRemoteResultSetCursorImpDB2_Stub.objectArrayClass;
            }
            array[n3] = objectArrayClass;
            // Long.TYPE is the primitive long; the boxed Long class would not match the invoke
            // signature and would make the probe fail.
            array[3] = Long.TYPE;
            // Throws NoSuchMethodException when RemoteRef lacks the reflective invoke. Control
            // then jumps straight to the catch, no Method is resolved and useNewInvoke stays
            // false.
            remoteRefClass.getMethod("invoke", (Class[])array);
            // Set before the lookups below. If one of them then fails, the catch clears the flag
            // again, so after initialization it is true only when every lookup succeeded.
            DKRemoteResultSetCursorImpDB2_Stub.useNewInvoke = true;
            Class rscursorClass;
            if (DKRemoteResultSetCursorImpDB2_Stub.rscursorClass != null) {
                rscursorClass = DKRemoteResultSetCursorImpDB2_Stub.rscursorClass;
            }
            else {
                // Every Method below is looked up on dkRemoteRSCursor, the interface this stub
                // implements, using the same parameter types as the matching operations entry.
                // Each block checks the cache field again because it reads the static field fresh
                // each time.
                DKRemoteResultSetCursorImpDB2_Stub.rscursorClass = class$("com.ibm.mm.sdk.remote.dkRemoteRSCursor");
                rscursorClass = DKRemoteResultSetCursorImpDB2_Stub.rscursorClass;
            }
            final Class[] array2 = new Class[2];
            int n4 = 0;
            // Integer.TYPE is the primitive int. Using Integer.class here would not match the
            // declared int parameter, the lookup would throw, and every call would take the
            // fallback path.
            final Class clazz = Integer.TYPE;
            array2[n4] = clazz;
            final int n5 = 1;
            Class ddoClass;
            if (DKRemoteResultSetCursorImpDB2_Stub.ddoClass != null) {
                ddoClass = DKRemoteResultSetCursorImpDB2_Stub.ddoClass;
            }
            else {
                DKRemoteResultSetCursorImpDB2_Stub.ddoClass = class$("com.ibm.mm.sdk.common.DKDDO");
                ddoClass = DKRemoteResultSetCursorImpDB2_Stub.ddoClass;
            }
            array2[n5] = ddoClass;
            // Index 0: addObject(int, DKDDO), the handle used by the addObject stub method.
            DKRemoteResultSetCursorImpDB2_Stub.$method_addObject_0 = rscursorClass.getMethod("addObject", (Class[])array2);
            Class rscursorClass2;
            if (DKRemoteResultSetCursorImpDB2_Stub.rscursorClass != null) {
                rscursorClass2 = DKRemoteResultSetCursorImpDB2_Stub.rscursorClass;
            }
            else {
                DKRemoteResultSetCursorImpDB2_Stub.rscursorClass = class$("com.ibm.mm.sdk.remote.dkRemoteRSCursor");
                rscursorClass2 = DKRemoteResultSetCursorImpDB2_Stub.rscursorClass;
            }
            final Class[] array3 = new Class[3];
            int n6 = 0;
            final Class clazz2 = Integer.TYPE;
            array3[n6] = clazz2;
            final int n7 = 1;
            Class resultSetCursorClass;
            if (DKRemoteResultSetCursorImpDB2_Stub.resultSetCursorClass != null) {
                resultSetCursorClass = DKRemoteResultSetCursorImpDB2_Stub.resultSetCursorClass;
            }
            else {
                DKRemoteResultSetCursorImpDB2_Stub.resultSetCursorClass = class$("com.ibm.mm.sdk.common.dkResultSetCursor");
                resultSetCursorClass = DKRemoteResultSetCursorImpDB2_Stub.resultSetCursorClass;
            }
            array3[n7] = resultSetCursorClass;
            final int n8 = 2;
            final Class clazz3 = Integer.TYPE;
            array3[n8] = clazz3;
            // Index 1: addRemoveCursor(int, dkResultSetCursor, int). Both int positions use
            // Integer.TYPE, and the cursor slot is the dkResultSetCursor interface type.
            DKRemoteResultSetCursorImpDB2_Stub.$method_addRemoveCursor_1 = rscursorClass2.getMethod("addRemoveCursor", (Class[])array3);
            Class rscursorClass3;
            if (DKRemoteResultSetCursorImpDB2_Stub.rscursorClass != null) {
                rscursorClass3 = DKRemoteResultSetCursorImpDB2_Stub.rscursorClass;
            }
            else {
                DKRemoteResultSetCursorImpDB2_Stub.rscursorClass = class$("com.ibm.mm.sdk.remote.dkRemoteRSCursor");
                rscursorClass3 = DKRemoteResultSetCursorImpDB2_Stub.rscursorClass;
            }
            final Class[] array4 = new Class[1];
            int n9 = 0;
            final Class clazz4 = Integer.TYPE;
            array4[n9] = clazz4;
            // Index 2: cardinality(int), whose result comes back boxed on the reflective path.
            DKRemoteResultSetCursorImpDB2_Stub.$method_cardinality_2 = rscursorClass3.getMethod("cardinality", (Class[])array4);
            Class rscursorClass4;
            if (DKRemoteResultSetCursorImpDB2_Stub.rscursorClass != null) {
                rscursorClass4 = DKRemoteResultSetCursorImpDB2_Stub.rscursorClass;
            }
            else {
                DKRemoteResultSetCursorImpDB2_Stub.rscursorClass = class$("com.ibm.mm.sdk.remote.dkRemoteRSCursor");
                rscursorClass4 = DKRemoteResultSetCursorImpDB2_Stub.rscursorClass;
            }
            final Class[] array5 = new Class[1];
            int n10 = 0;
            final Class clazz5 = Integer.TYPE;
            array5[n10] = clazz5;
            // Index 3: close(int), a single-int, void method.
            DKRemoteResultSetCursorImpDB2_Stub.$method_close_3 = rscursorClass4.getMethod("close", (Class[])array5);
            Class rscursorClass5;
            if (DKRemoteResultSetCursorImpDB2_Stub.rscursorClass != null) {
                rscursorClass5 = DKRemoteResultSetCursorImpDB2_Stub.rscursorClass;
            }
            else {
                DKRemoteResultSetCursorImpDB2_Stub.rscursorClass = class$("com.ibm.mm.sdk.remote.dkRemoteRSCursor");
                rscursorClass5 = DKRemoteResultSetCursorImpDB2_Stub.rscursorClass;
            }
            final Class[] array6 = new Class[1];
            int n11 = 0;
            final Class clazz6 = Integer.TYPE;
            array6[n11] = clazz6;
            // Index 4: datastoreName(int). Index 5 below has the same parameter list, so only the
            // method name tells the two lookups apart.
            DKRemoteResultSetCursorImpDB2_Stub.$method_datastoreName_4 = rscursorClass5.getMethod("datastoreName", (Class[])array6);
            Class rscursorClass6;
            if (DKRemoteResultSetCursorImpDB2_Stub.rscursorClass != null) {
                rscursorClass6 = DKRemoteResultSetCursorImpDB2_Stub.rscursorClass;
            }
            else {
                DKRemoteResultSetCursorImpDB2_Stub.rscursorClass = class$("com.ibm.mm.sdk.remote.dkRemoteRSCursor");
                rscursorClass6 = DKRemoteResultSetCursorImpDB2_Stub.rscursorClass;
            }
            final Class[] array7 = new Class[1];
            int n12 = 0;
            final Class clazz7 = Integer.TYPE;
            array7[n12] = clazz7;
            // Index 5: datastoreType(int), used by the datastoreType stub method.
            DKRemoteResultSetCursorImpDB2_Stub.$method_datastoreType_5 = rscursorClass6.getMethod("datastoreType", (Class[])array7);
            Class rscursorClass7;
            if (DKRemoteResultSetCursorImpDB2_Stub.rscursorClass != null) {
                rscursorClass7 = DKRemoteResultSetCursorImpDB2_Stub.rscursorClass;
            }
            else {
                DKRemoteResultSetCursorImpDB2_Stub.rscursorClass = class$("com.ibm.mm.sdk.remote.dkRemoteRSCursor");
                rscursorClass7 = DKRemoteResultSetCursorImpDB2_Stub.rscursorClass;
            }
            final Class[] array8 = new Class[1];
            int n13 = 0;
            final Class clazz8 = Integer.TYPE;
            array8[n13] = clazz8;
            // Index 6: deleteObject(int), a single-int, void method.
            DKRemoteResultSetCursorImpDB2_Stub.$method_deleteObject_6 = rscursorClass7.getMethod("deleteObject", (Class[])array8);
            Class rscursorClass8;
            if (DKRemoteResultSetCursorImpDB2_Stub.rscursorClass != null) {
                rscursorClass8 = DKRemoteResultSetCursorImpDB2_Stub.rscursorClass;
            }
            else {
                DKRemoteResultSetCursorImpDB2_Stub.rscursorClass = class$("com.ibm.mm.sdk.remote.dkRemoteRSCursor");
                rscursorClass8 = DKRemoteResultSetCursorImpDB2_Stub.rscursorClass;
            }
            // Index 7: the no-argument destroy, matched with an empty Class array. The overload at
            // index 8 takes an int, and the parameter types are what keep the two Method handles
            // apart.
            DKRemoteResultSetCursorImpDB2_Stub.$method_destroy_7 = rscursorClass8.getMethod("destroy", (Class[])new Class[0]);
            Class rscursorClass9;
            if (DKRemoteResultSetCursorImpDB2_Stub.rscursorClass != null) {
                rscursorClass9 = DKRemoteResultSetCursorImpDB2_Stub.rscursorClass;
            }
            else {
                DKRemoteResultSetCursorImpDB2_Stub.rscursorClass = class$("com.ibm.mm.sdk.remote.dkRemoteRSCursor");
                rscursorClass9 = DKRemoteResultSetCursorImpDB2_Stub.rscursorClass;
            }
            final Class[] array9 = new Class[1];
            int n14 = 0;
            final Class clazz9 = Integer.TYPE;
            array9[n14] = clazz9;
            // Index 8: destroy(int), the overload with the int parameter.
            DKRemoteResultSetCursorImpDB2_Stub.$method_destroy_8 = rscursorClass9.getMethod("destroy", (Class[])array9);
            Class rscursorClass10;
            if (DKRemoteResultSetCursorImpDB2_Stub.rscursorClass != null) {
                rscursorClass10 = DKRemoteResultSetCursorImpDB2_Stub.rscursorClass;
            }
            else {
                DKRemoteResultSetCursorImpDB2_Stub.rscursorClass = class$("com.ibm.mm.sdk.remote.dkRemoteRSCursor");
                rscursorClass10 = DKRemoteResultSetCursorImpDB2_Stub.rscursorClass;
            }
            final Class[] array10 = new Class[1];
            int n15 = 0;
            final Class clazz10 = Integer.TYPE;
            array10[n15] = clazz10;
            // Index 9: fetchNext(int), whose reply is cast to DKDDO by the stub method.
            DKRemoteResultSetCursorImpDB2_Stub.$method_fetchNext_9 = rscursorClass10.getMethod("fetchNext", (Class[])array10);
            Class rscursorClass11;
            if (DKRemoteResultSetCursorImpDB2_Stub.rscursorClass != null) {
                rscursorClass11 = DKRemoteResultSetCursorImpDB2_Stub.rscursorClass;
            }
            else {
                DKRemoteResultSetCursorImpDB2_Stub.rscursorClass = class$("com.ibm.mm.sdk.remote.dkRemoteRSCursor");
                rscursorClass11 = DKRemoteResultSetCursorImpDB2_Stub.rscursorClass;
            }
            final Class[] array11 = new Class[2];
            int n16 = 0;
            final Class clazz11 = Integer.TYPE;
            array11[n16] = clazz11;
            final int n17 = 1;
            Class stringClass;
            if (DKRemoteResultSetCursorImpDB2_Stub.stringClass != null) {
                stringClass = DKRemoteResultSetCursorImpDB2_Stub.stringClass;
            }
            else {
                DKRemoteResultSetCursorImpDB2_Stub.stringClass = class$("java.lang.String");
                stringClass = DKRemoteResultSetCursorImpDB2_Stub.stringClass;
            }
            array11[n17] = stringClass;
            // Index 10: fetchNextByName(int, String), using the cached String class shared with
            // the other String lookups.
            DKRemoteResultSetCursorImpDB2_Stub.$method_fetchNextByName_10 = rscursorClass11.getMethod("fetchNextByName", (Class[])array11);
            Class rscursorClass12;
            if (DKRemoteResultSetCursorImpDB2_Stub.rscursorClass != null) {
                rscursorClass12 = DKRemoteResultSetCursorImpDB2_Stub.rscursorClass;
            }
            else {
                DKRemoteResultSetCursorImpDB2_Stub.rscursorClass = class$("com.ibm.mm.sdk.remote.dkRemoteRSCursor");
                rscursorClass12 = DKRemoteResultSetCursorImpDB2_Stub.rscursorClass;
            }
            final Class[] array12 = new Class[3];
            int n18 = 0;
            final Class clazz12 = Integer.TYPE;
            array12[n18] = clazz12;
            final int n19 = 1;
            final Class clazz13 = Integer.TYPE;
            array12[n19] = clazz13;
            final int n20 = 2;
            Class collectionClass;
            if (DKRemoteResultSetCursorImpDB2_Stub.collectionClass != null) {
                collectionClass = DKRemoteResultSetCursorImpDB2_Stub.collectionClass;
            }
            else {
                DKRemoteResultSetCursorImpDB2_Stub.collectionClass = class$("com.ibm.mm.sdk.common.dkCollection");
                collectionClass = DKRemoteResultSetCursorImpDB2_Stub.collectionClass;
            }
            array12[n20] = collectionClass;
            // Index 11: fetchNextN(int, int, dkCollection). The third parameter is looked up as
            // the dkCollection interface, as the method declares it.
            DKRemoteResultSetCursorImpDB2_Stub.$method_fetchNextN_11 = rscursorClass12.getMethod("fetchNextN", (Class[])array12);
            Class rscursorClass13;
            if (DKRemoteResultSetCursorImpDB2_Stub.rscursorClass != null) {
                rscursorClass13 = DKRemoteResultSetCursorImpDB2_Stub.rscursorClass;
            }
            else {
                DKRemoteResultSetCursorImpDB2_Stub.rscursorClass = class$("com.ibm.mm.sdk.remote.dkRemoteRSCursor");
                rscursorClass13 = DKRemoteResultSetCursorImpDB2_Stub.rscursorClass;
            }
            final Class[] array13 = new Class[4];
            int n21 = 0;
            final Class clazz14 = Integer.TYPE;
            array13[n21] = clazz14;
            final int n22 = 1;
            Class stringClass2;
            if (DKRemoteResultSetCursorImpDB2_Stub.stringClass != null) {
                stringClass2 = DKRemoteResultSetCursorImpDB2_Stub.stringClass;
            }
            else {
                DKRemoteResultSetCursorImpDB2_Stub.stringClass = class$("java.lang.String");
                stringClass2 = DKRemoteResultSetCursorImpDB2_Stub.stringClass;
            }
            array13[n22] = stringClass2;
            final int n23 = 2;
            final Class clazz15 = Integer.TYPE;
            array13[n23] = clazz15;
            final int n24 = 3;
            Class objectArrayClass2;
            if (DKRemoteResultSetCursorImpDB2_Stub.objectArrayClass != null) {
                objectArrayClass2 = DKRemoteResultSetCursorImpDB2_Stub.objectArrayClass;
            }
            else {
                DKRemoteResultSetCursorImpDB2_Stub.objectArrayClass = class$("[Ljava.lang.Object;");
                objectArrayClass2 = DKRemoteResultSetCursorImpDB2_Stub.objectArrayClass;
            }
            array13[n24] = objectArrayClass2;
            // Index 12: fetchNextNByName(int, String, int, Object[]), reusing the cached Object[]
            // class resolved for the invoke probe.
            DKRemoteResultSetCursorImpDB2_Stub.$method_fetchNextNByName_12 = rscursorClass13.getMethod("fetchNextNByName", (Class[])array13);
            Class rscursorClass14;
            if (DKRemoteResultSetCursorImpDB2_Stub.rscursorClass != null) {
                rscursorClass14 = DKRemoteResultSetCursorImpDB2_Stub.rscursorClass;
            }
            else {
                DKRemoteResultSetCursorImpDB2_Stub.rscursorClass = class$("com.ibm.mm.sdk.remote.dkRemoteRSCursor");
                rscursorClass14 = DKRemoteResultSetCursorImpDB2_Stub.rscursorClass;
            }
            final Class[] array14 = new Class[1];
            int n25 = 0;
            final Class clazz16 = Integer.TYPE;
            array14[n25] = clazz16;
            // Index 13: fetchObject(int), the single-int sibling of fetchObjectByName.
            DKRemoteResultSetCursorImpDB2_Stub.$method_fetchObject_13 = rscursorClass14.getMethod("fetchObject", (Class[])array14);
            Class rscursorClass15;
            if (DKRemoteResultSetCursorImpDB2_Stub.rscursorClass != null) {
                rscursorClass15 = DKRemoteResultSetCursorImpDB2_Stub.rscursorClass;
            }
            else {
                DKRemoteResultSetCursorImpDB2_Stub.rscursorClass = class$("com.ibm.mm.sdk.remote.dkRemoteRSCursor");
                rscursorClass15 = DKRemoteResultSetCursorImpDB2_Stub.rscursorClass;
            }
            final Class[] array15 = new Class[2];
            int n26 = 0;
            final Class clazz17 = Integer.TYPE;
            array15[n26] = clazz17;
            final int n27 = 1;
            Class stringClass3;
            if (DKRemoteResultSetCursorImpDB2_Stub.stringClass != null) {
                stringClass3 = DKRemoteResultSetCursorImpDB2_Stub.stringClass;
            }
            else {
                DKRemoteResultSetCursorImpDB2_Stub.stringClass = class$("java.lang.String");
                stringClass3 = DKRemoteResultSetCursorImpDB2_Stub.stringClass;
            }
            array15[n27] = stringClass3;
            // Index 14: fetchObjectByName(int, String), looked up the same way as fetchNextByName.
            DKRemoteResultSetCursorImpDB2_Stub.$method_fetchObjectByName_14 = rscursorClass15.getMethod("fetchObjectByName", (Class[])array15);
            Class rscursorClass16;
            if (DKRemoteResultSetCursorImpDB2_Stub.rscursorClass != null) {
                rscursorClass16 = DKRemoteResultSetCursorImpDB2_Stub.rscursorClass;
            }
            else {
                DKRemoteResultSetCursorImpDB2_Stub.rscursorClass = class$("com.ibm.mm.sdk.remote.dkRemoteRSCursor");
                rscursorClass16 = DKRemoteResultSetCursorImpDB2_Stub.rscursorClass;
            }
            final Class[] array16 = new Class[3];
            int n28 = 0;
            final Class clazz18 = Integer.TYPE;
            array16[n28] = clazz18;
            final int n29 = 1;
            final Class clazz19 = Integer.TYPE;
            array16[n29] = clazz19;
            final int n30 = 2;
            Class stringClass4;
            if (DKRemoteResultSetCursorImpDB2_Stub.stringClass != null) {
                stringClass4 = DKRemoteResultSetCursorImpDB2_Stub.stringClass;
            }
            else {
                DKRemoteResultSetCursorImpDB2_Stub.stringClass = class$("java.lang.String");
                stringClass4 = DKRemoteResultSetCursorImpDB2_Stub.stringClass;
            }
            array16[n30] = stringClass4;
            // Index 15: findObject takes two ints and then a String. The Class entries must follow
            // the declared parameter order, or the lookup throws and the whole stub falls back.
            DKRemoteResultSetCursorImpDB2_Stub.$method_findObject_15 = rscursorClass16.getMethod("findObject", (Class[])array16);
            Class rscursorClass17;
            if (DKRemoteResultSetCursorImpDB2_Stub.rscursorClass != null) {
                rscursorClass17 = DKRemoteResultSetCursorImpDB2_Stub.rscursorClass;
            }
            else {
                DKRemoteResultSetCursorImpDB2_Stub.rscursorClass = class$("com.ibm.mm.sdk.remote.dkRemoteRSCursor");
                rscursorClass17 = DKRemoteResultSetCursorImpDB2_Stub.rscursorClass;
            }
            final Class[] array17 = new Class[1];
            int n31 = 0;
            final Class clazz20 = Integer.TYPE;
            array17[n31] = clazz20;
            // Index 16: getCursor(int), whose reply is cast to dkResultSetCursor.
            DKRemoteResultSetCursorImpDB2_Stub.$method_getCursor_16 = rscursorClass17.getMethod("getCursor", (Class[])array17);
            Class rscursorClass18;
            if (DKRemoteResultSetCursorImpDB2_Stub.rscursorClass != null) {
                rscursorClass18 = DKRemoteResultSetCursorImpDB2_Stub.rscursorClass;
            }
            else {
                DKRemoteResultSetCursorImpDB2_Stub.rscursorClass = class$("com.ibm.mm.sdk.remote.dkRemoteRSCursor");
                rscursorClass18 = DKRemoteResultSetCursorImpDB2_Stub.rscursorClass;
            }
            final Class[] array18 = new Class[1];
            int n32 = 0;
            final Class clazz21 = Integer.TYPE;
            array18[n32] = clazz21;
            // Index 17: getPosition(int), returning a primitive int like cardinality.
            DKRemoteResultSetCursorImpDB2_Stub.$method_getPosition_17 = rscursorClass18.getMethod("getPosition", (Class[])array18);
            Class rscursorClass19;
            if (DKRemoteResultSetCursorImpDB2_Stub.rscursorClass != null) {
                rscursorClass19 = DKRemoteResultSetCursorImpDB2_Stub.rscursorClass;
            }
            else {
                DKRemoteResultSetCursorImpDB2_Stub.rscursorClass = class$("com.ibm.mm.sdk.remote.dkRemoteRSCursor");
                rscursorClass19 = DKRemoteResultSetCursorImpDB2_Stub.rscursorClass;
            }
            final Class[] array19 = new Class[2];
            int n33 = 0;
            final Class clazz22 = Integer.TYPE;
            array19[n33] = clazz22;
            final int n34 = 1;
            final Class clazz23 = Integer.TYPE;
            array19[n34] = clazz23;
            // Indices 18 and 19 are two handle overloads that differ only in their second
            // parameter, int here and String below. Each gets its own Method and its own hash.
            DKRemoteResultSetCursorImpDB2_Stub.$method_handle_18 = rscursorClass19.getMethod("handle", (Class[])array19);
            Class rscursorClass20;
            if (DKRemoteResultSetCursorImpDB2_Stub.rscursorClass != null) {
                rscursorClass20 = DKRemoteResultSetCursorImpDB2_Stub.rscursorClass;
            }
            else {
                DKRemoteResultSetCursorImpDB2_Stub.rscursorClass = class$("com.ibm.mm.sdk.remote.dkRemoteRSCursor");
                rscursorClass20 = DKRemoteResultSetCursorImpDB2_Stub.rscursorClass;
            }
            final Class[] array20 = new Class[2];
            int n35 = 0;
            final Class clazz24 = Integer.TYPE;
            array20[n35] = clazz24;
            final int n36 = 1;
            Class stringClass5;
            if (DKRemoteResultSetCursorImpDB2_Stub.stringClass != null) {
                stringClass5 = DKRemoteResultSetCursorImpDB2_Stub.stringClass;
            }
            else {
                DKRemoteResultSetCursorImpDB2_Stub.stringClass = class$("java.lang.String");
                stringClass5 = DKRemoteResultSetCursorImpDB2_Stub.stringClass;
            }
            array20[n36] = stringClass5;
            // Index 19: handle(int, String), the String overload.
            DKRemoteResultSetCursorImpDB2_Stub.$method_handle_19 = rscursorClass20.getMethod("handle", (Class[])array20);
            Class rscursorClass21;
            if (DKRemoteResultSetCursorImpDB2_Stub.rscursorClass != null) {
                rscursorClass21 = DKRemoteResultSetCursorImpDB2_Stub.rscursorClass;
            }
            else {
                DKRemoteResultSetCursorImpDB2_Stub.rscursorClass = class$("com.ibm.mm.sdk.remote.dkRemoteRSCursor");
                rscursorClass21 = DKRemoteResultSetCursorImpDB2_Stub.rscursorClass;
            }
            final Class[] array21 = new Class[1];
            int n37 = 0;
            final Class clazz25 = Integer.TYPE;
            array21[n37] = clazz25;
            // Index 20: isBegin(int), the first of seven single-int boolean queries at indices 20
            // through 26.
            DKRemoteResultSetCursorImpDB2_Stub.$method_isBegin_20 = rscursorClass21.getMethod("isBegin", (Class[])array21);
            Class rscursorClass22;
            if (DKRemoteResultSetCursorImpDB2_Stub.rscursorClass != null) {
                rscursorClass22 = DKRemoteResultSetCursorImpDB2_Stub.rscursorClass;
            }
            else {
                DKRemoteResultSetCursorImpDB2_Stub.rscursorClass = class$("com.ibm.mm.sdk.remote.dkRemoteRSCursor");
                rscursorClass22 = DKRemoteResultSetCursorImpDB2_Stub.rscursorClass;
            }
            final Class[] array22 = new Class[1];
            int n38 = 0;
            final Class clazz26 = Integer.TYPE;
            array22[n38] = clazz26;
            // Index 21: isEnd(int).
            DKRemoteResultSetCursorImpDB2_Stub.$method_isEnd_21 = rscursorClass22.getMethod("isEnd", (Class[])array22);
            Class rscursorClass23;
            if (DKRemoteResultSetCursorImpDB2_Stub.rscursorClass != null) {
                rscursorClass23 = DKRemoteResultSetCursorImpDB2_Stub.rscursorClass;
            }
            else {
                DKRemoteResultSetCursorImpDB2_Stub.rscursorClass = class$("com.ibm.mm.sdk.remote.dkRemoteRSCursor");
                rscursorClass23 = DKRemoteResultSetCursorImpDB2_Stub.rscursorClass;
            }
            final Class[] array23 = new Class[1];
            int n39 = 0;
            final Class clazz27 = Integer.TYPE;
            array23[n39] = clazz27;
            // Index 22: isInBetween(int).
            DKRemoteResultSetCursorImpDB2_Stub.$method_isInBetween_22 = rscursorClass23.getMethod("isInBetween", (Class[])array23);
            Class rscursorClass24;
            if (DKRemoteResultSetCursorImpDB2_Stub.rscursorClass != null) {
                rscursorClass24 = DKRemoteResultSetCursorImpDB2_Stub.rscursorClass;
            }
            else {
                DKRemoteResultSetCursorImpDB2_Stub.rscursorClass = class$("com.ibm.mm.sdk.remote.dkRemoteRSCursor");
                rscursorClass24 = DKRemoteResultSetCursorImpDB2_Stub.rscursorClass;
            }
            final Class[] array24 = new Class[1];
            int n40 = 0;
            final Class clazz28 = Integer.TYPE;
            array24[n40] = clazz28;
            // Index 23: isOpen(int).
            DKRemoteResultSetCursorImpDB2_Stub.$method_isOpen_23 = rscursorClass24.getMethod("isOpen", (Class[])array24);
            Class rscursorClass25;
            if (DKRemoteResultSetCursorImpDB2_Stub.rscursorClass != null) {
                rscursorClass25 = DKRemoteResultSetCursorImpDB2_Stub.rscursorClass;
            }
            else {
                DKRemoteResultSetCursorImpDB2_Stub.rscursorClass = class$("com.ibm.mm.sdk.remote.dkRemoteRSCursor");
                rscursorClass25 = DKRemoteResultSetCursorImpDB2_Stub.rscursorClass;
            }
            final Class[] array25 = new Class[1];
            int n41 = 0;
            final Class clazz29 = Integer.TYPE;
            array25[n41] = clazz29;
            // Index 24: isScrollable(int).
            DKRemoteResultSetCursorImpDB2_Stub.$method_isScrollable_24 = rscursorClass25.getMethod("isScrollable", (Class[])array25);
            Class rscursorClass26;
            if (DKRemoteResultSetCursorImpDB2_Stub.rscursorClass != null) {
                rscursorClass26 = DKRemoteResultSetCursorImpDB2_Stub.rscursorClass;
            }
            else {
                DKRemoteResultSetCursorImpDB2_Stub.rscursorClass = class$("com.ibm.mm.sdk.remote.dkRemoteRSCursor");
                rscursorClass26 = DKRemoteResultSetCursorImpDB2_Stub.rscursorClass;
            }
            final Class[] array26 = new Class[1];
            int n42 = 0;
            final Class clazz30 = Integer.TYPE;
            array26[n42] = clazz30;
            // Index 25: isUpdatable(int).
            DKRemoteResultSetCursorImpDB2_Stub.$method_isUpdatable_25 = rscursorClass26.getMethod("isUpdatable", (Class[])array26);
            Class rscursorClass27;
            if (DKRemoteResultSetCursorImpDB2_Stub.rscursorClass != null) {
                rscursorClass27 = DKRemoteResultSetCursorImpDB2_Stub.rscursorClass;
            }
            else {
                DKRemoteResultSetCursorImpDB2_Stub.rscursorClass = class$("com.ibm.mm.sdk.remote.dkRemoteRSCursor");
                rscursorClass27 = DKRemoteResultSetCursorImpDB2_Stub.rscursorClass;
            }
            final Class[] array27 = new Class[1];
            int n43 = 0;
            final Class clazz31 = Integer.TYPE;
            array27[n43] = clazz31;
            // Index 26: isValid(int), the last of the boolean queries.
            DKRemoteResultSetCursorImpDB2_Stub.$method_isValid_26 = rscursorClass27.getMethod("isValid", (Class[])array27);
            Class rscursorClass28;
            if (DKRemoteResultSetCursorImpDB2_Stub.rscursorClass != null) {
                rscursorClass28 = DKRemoteResultSetCursorImpDB2_Stub.rscursorClass;
            }
            else {
                DKRemoteResultSetCursorImpDB2_Stub.rscursorClass = class$("com.ibm.mm.sdk.remote.dkRemoteRSCursor");
                rscursorClass28 = DKRemoteResultSetCursorImpDB2_Stub.rscursorClass;
            }
            final Class[] array28 = new Class[1];
            int n44 = 0;
            final Class clazz32 = Integer.TYPE;
            array28[n44] = clazz32;
            // Index 27: newObject(int), returning a DKDDO.
            DKRemoteResultSetCursorImpDB2_Stub.$method_newObject_27 = rscursorClass28.getMethod("newObject", (Class[])array28);
            Class rscursorClass29;
            if (DKRemoteResultSetCursorImpDB2_Stub.rscursorClass != null) {
                rscursorClass29 = DKRemoteResultSetCursorImpDB2_Stub.rscursorClass;
            }
            else {
                DKRemoteResultSetCursorImpDB2_Stub.rscursorClass = class$("com.ibm.mm.sdk.remote.dkRemoteRSCursor");
                rscursorClass29 = DKRemoteResultSetCursorImpDB2_Stub.rscursorClass;
            }
            final Class[] array29 = new Class[1];
            int n45 = 0;
            final Class clazz33 = Integer.TYPE;
            array29[n45] = clazz33;
            // Index 28: objectType(int), returning a String.
            DKRemoteResultSetCursorImpDB2_Stub.$method_objectType_28 = rscursorClass29.getMethod("objectType", (Class[])array29);
            Class rscursorClass30;
            if (DKRemoteResultSetCursorImpDB2_Stub.rscursorClass != null) {
                rscursorClass30 = DKRemoteResultSetCursorImpDB2_Stub.rscursorClass;
            }
            else {
                DKRemoteResultSetCursorImpDB2_Stub.rscursorClass = class$("com.ibm.mm.sdk.remote.dkRemoteRSCursor");
                rscursorClass30 = DKRemoteResultSetCursorImpDB2_Stub.rscursorClass;
            }
            final Class[] array30 = new Class[1];
            int n46 = 0;
            final Class clazz34 = Integer.TYPE;
            array30[n46] = clazz34;
            // Index 29: the single-int open. The overload with a DKNVPair array follows at index
            // 30.
            DKRemoteResultSetCursorImpDB2_Stub.$method_open_29 = rscursorClass30.getMethod("open", (Class[])array30);
            Class rscursorClass31;
            if (DKRemoteResultSetCursorImpDB2_Stub.rscursorClass != null) {
                rscursorClass31 = DKRemoteResultSetCursorImpDB2_Stub.rscursorClass;
            }
            else {
                DKRemoteResultSetCursorImpDB2_Stub.rscursorClass = class$("com.ibm.mm.sdk.remote.dkRemoteRSCursor");
                rscursorClass31 = DKRemoteResultSetCursorImpDB2_Stub.rscursorClass;
            }
            final Class[] array31 = new Class[2];
            int n47 = 0;
            final Class clazz35 = Integer.TYPE;
            array31[n47] = clazz35;
            final int n48 = 1;
            Class nvPairArrayClass;
            if (DKRemoteResultSetCursorImpDB2_Stub.nvPairArrayClass != null) {
                nvPairArrayClass = DKRemoteResultSetCursorImpDB2_Stub.nvPairArrayClass;
            }
            else {
                // DKNVPair[] is named in the same bracketed binary form as Object[], so
                // Class.forName can load the array class.
                DKRemoteResultSetCursorImpDB2_Stub.nvPairArrayClass = class$("[Lcom.ibm.mm.sdk.common.DKNVPair;");
                nvPairArrayClass = DKRemoteResultSetCursorImpDB2_Stub.nvPairArrayClass;
            }
            array31[n48] = nvPairArrayClass;
            // Index 30: open(int, DKNVPair[]).
            DKRemoteResultSetCursorImpDB2_Stub.$method_open_30 = rscursorClass31.getMethod("open", (Class[])array31);
            Class rscursorClass32;
            if (DKRemoteResultSetCursorImpDB2_Stub.rscursorClass != null) {
                rscursorClass32 = DKRemoteResultSetCursorImpDB2_Stub.rscursorClass;
            }
            else {
                DKRemoteResultSetCursorImpDB2_Stub.rscursorClass = class$("com.ibm.mm.sdk.remote.dkRemoteRSCursor");
                rscursorClass32 = DKRemoteResultSetCursorImpDB2_Stub.rscursorClass;
            }
            final Class[] array32 = new Class[3];
            int n49 = 0;
            final Class clazz36 = Integer.TYPE;
            array32[n49] = clazz36;
            final int n50 = 1;
            final Class clazz37 = Integer.TYPE;
            array32[n50] = clazz37;
            final int n51 = 2;
            Class objectClass;
            if (DKRemoteResultSetCursorImpDB2_Stub.objectClass != null) {
                objectClass = DKRemoteResultSetCursorImpDB2_Stub.objectClass;
            }
            else {
                DKRemoteResultSetCursorImpDB2_Stub.objectClass = class$("java.lang.Object");
                objectClass = DKRemoteResultSetCursorImpDB2_Stub.objectClass;
            }
            array32[n51] = objectClass;
            // Index 31: setPosition(int, int, Object). The last parameter is declared as plain
            // Object, so the lookup uses java.lang.Object and not a narrower type.
            DKRemoteResultSetCursorImpDB2_Stub.$method_setPosition_31 = rscursorClass32.getMethod("setPosition", (Class[])array32);
            Class rscursorClass33;
            if (DKRemoteResultSetCursorImpDB2_Stub.rscursorClass != null) {
                rscursorClass33 = DKRemoteResultSetCursorImpDB2_Stub.rscursorClass;
            }
            else {
                DKRemoteResultSetCursorImpDB2_Stub.rscursorClass = class$("com.ibm.mm.sdk.remote.dkRemoteRSCursor");
                rscursorClass33 = DKRemoteResultSetCursorImpDB2_Stub.rscursorClass;
            }
            final Class[] array33 = new Class[1];
            int n52 = 0;
            final Class clazz38 = Integer.TYPE;
            array33[n52] = clazz38;
            // Index 32: setToNext(int).
            DKRemoteResultSetCursorImpDB2_Stub.$method_setToNext_32 = rscursorClass33.getMethod("setToNext", (Class[])array33);
            Class rscursorClass34;
            if (DKRemoteResultSetCursorImpDB2_Stub.rscursorClass != null) {
                rscursorClass34 = DKRemoteResultSetCursorImpDB2_Stub.rscursorClass;
            }
            else {
                DKRemoteResultSetCursorImpDB2_Stub.rscursorClass = class$("com.ibm.mm.sdk.remote.dkRemoteRSCursor");
                rscursorClass34 = DKRemoteResultSetCursorImpDB2_Stub.rscursorClass;
            }
            final Class[] array34 = new Class[2];
            int n53 = 0;
            final Class clazz39 = Integer.TYPE;
            array34[n53] = clazz39;
            final int n54 = 1;
            Class ddoClass2;
            if (DKRemoteResultSetCursorImpDB2_Stub.ddoClass != null) {
                ddoClass2 = DKRemoteResultSetCursorImpDB2_Stub.ddoClass;
            }
            else {
                DKRemoteResultSetCursorImpDB2_Stub.ddoClass = class$("com.ibm.mm.sdk.common.DKDDO");
                ddoClass2 = DKRemoteResultSetCursorImpDB2_Stub.ddoClass;
            }
            array34[n54] = ddoClass2;
            // Index 33 is the last entry. Reaching the end of this block means every lookup
            // succeeded and useNewInvoke stays true.
            DKRemoteResultSetCursorImpDB2_Stub.$method_updateObject_33 = rscursorClass34.getMethod("updateObject", (Class[])array34);
        }
        catch (NoSuchMethodException ex) {
            // Reached when the reflective invoke or any dkRemoteRSCursor method is missing. Method
            // fields assigned before the failure stay set but are never read while the flag is
            // false.
            DKRemoteResultSetCursorImpDB2_Stub.useNewInvoke = false;
        }
    }
    
    /**
     * Creates a stub without a RemoteRef. The ref field stays unset until one is supplied, for
     * example when RemoteObject restores it as a serialized stub is read back; a remote call made
     * before that dereferences a null ref.
     */
    public DKRemoteResultSetCursorImpDB2_Stub() {
    }
    
    /**
     * Hands the reference to RemoteStub. Every method in this class sends its calls through the
     * ref field set here.
     */
    public DKRemoteResultSetCursorImpDB2_Stub(final RemoteRef ref) {
        super(ref);
    }
    
    /**
     * Sends the int and the DKDDO to the remote addObject and returns nothing. On the reflective
     * path the int is boxed into an Integer, because invoke takes an Object array. On the fallback
     * path the int is written raw with writeInt and the DKDDO with writeObject, in the order of
     * the operations entry at index 0.
     */
    public void addObject(final int n, final DKDDO dkddo) throws DKException, Exception, RemoteException {
        if (DKRemoteResultSetCursorImpDB2_Stub.useNewInvoke) {
            // The long is the method hash that RemoteRef.invoke sends to identify addObject(int,
            // DKDDO) to the remote side, so it must agree with that signature. The Object that
            // invoke returns is discarded because the method is void.
            this.ref.invoke(this, DKRemoteResultSetCursorImpDB2_Stub.$method_addObject_0, new Object[] { new Integer(n), dkddo }, -4052201009533300261L);
        }
        else {
            // Index 0 selects addObject in operations, and interfaceHash lets the remote side
            // reject a stub built for a different operation set.
            final RemoteCall remoteCall = this.ref.newCall(this, DKRemoteResultSetCursorImpDB2_Stub.operations, 0, DKRemoteResultSetCursorImpDB2_Stub.interfaceHash);
            try {
                final ObjectOutput outputStream = remoteCall.getOutputStream();
                outputStream.writeInt(n);
                // Arguments are written in declaration order, and the remote side reads them back
                // in the same order; swapping these two writes would misread the call.
                outputStream.writeObject(dkddo);
            }
            catch (IOException ex) {
                // A stream failure while writing becomes a MarshalException, a kind of
                // RemoteException, before the call is sent; done is not reached on this path.
                throw new MarshalException("error marshalling arguments", ex);
            }
            // Sends the call and waits for the reply. An exception raised by the remote method is
            // rethrown from here to the caller.
            this.ref.invoke(remoteCall);
            // Releases the call once it has completed. A void method has no reply value to read
            // first.
            this.ref.done(remoteCall);
        }
    }
    
    /**
     * Forwards an int, a dkResultSetCursor and a second int to index 1. On the reflective path
     * both ints are boxed; on the fallback path they are written with writeInt on either side of
     * the cursor.
     */
    public void addRemoveCursor(final int n, final dkResultSetCursor dkResultSetCursor, final int n2) throws DKException, Exception, RemoteException {
        if (DKRemoteResultSetCursorImpDB2_Stub.useNewInvoke) {
            this.ref.invoke(this, DKRemoteResultSetCursorImpDB2_Stub.$method_addRemoveCursor_1, new Object[] { new Integer(n), dkResultSetCursor, new Integer(n2) }, -3047337923914574735L);
        }
        else {
            final RemoteCall remoteCall = this.ref.newCall(this, DKRemoteResultSetCursorImpDB2_Stub.operations, 1, DKRemoteResultSetCursorImpDB2_Stub.interfaceHash);
            try {
                final ObjectOutput outputStream = remoteCall.getOutputStream();
                outputStream.writeInt(n);
                // The cursor goes through writeObject between the two ints, matching the signature
                // order int, dkResultSetCursor, int.
                outputStream.writeObject(dkResultSetCursor);
                outputStream.writeInt(n2);
            }
            catch (IOException ex) {
                throw new MarshalException("error marshalling arguments", ex);
            }
            this.ref.invoke(remoteCall);
            this.ref.done(remoteCall);
        }
    }
    
    /**
     * Returns the remote int result. On the reflective path invoke returns an Integer, and the
     * cast unboxes it, so a reply of 42 becomes 42 while a null reply would throw
     * NullPointerException. On the fallback path the reply is read as a raw int.
     */
    public int cardinality(final int n) throws DKException, Exception, RemoteException {
        if (DKRemoteResultSetCursorImpDB2_Stub.useNewInvoke) {
            return (Integer)this.ref.invoke(this, DKRemoteResultSetCursorImpDB2_Stub.$method_cardinality_2, new Object[] { new Integer(n) }, 4500032197001421078L);
        }
        // Index 2 selects cardinality(int) in operations.
        final RemoteCall remoteCall = this.ref.newCall(this, DKRemoteResultSetCursorImpDB2_Stub.operations, 2, DKRemoteResultSetCursorImpDB2_Stub.interfaceHash);
        try {
            remoteCall.getOutputStream().writeInt(n);
        }
        catch (IOException ex) {
            throw new MarshalException("error marshalling arguments", ex);
        }
        // The arguments are fully written before invoke sends them, and the reply stream can be
        // read only after invoke returns.
        this.ref.invoke(remoteCall);
        try {
            // readInt reads a primitive, so unlike the object-returning methods there is no
            // ClassNotFoundException to catch here.
            return remoteCall.getInputStream().readInt();
        }
        catch (IOException ex2) {
            throw new UnmarshalException("error unmarshalling return", ex2);
        }
        finally {
            // done runs in finally, so the call is released whether readInt succeeds or the read
            // ends in an UnmarshalException.
            this.ref.done(remoteCall);
        }
    }
    
    /**
     * Loads a class by name for the static initializer. A missing class surfaces as
     * NoClassDefFoundError carrying the original message. That is an Error, so the initializer's
     * NoSuchMethodException handler lets it through.
     */
    static Class class$(final String s) {
        try {
            return Class.forName(s);
        }
        catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
    
    /**
     * Forwards close for the given int to index 3 and returns nothing. The fallback path writes
     * only that int before invoking.
     */
    public void close(final int n) throws DKException, Exception, RemoteException {
        if (DKRemoteResultSetCursorImpDB2_Stub.useNewInvoke) {
            this.ref.invoke(this, DKRemoteResultSetCursorImpDB2_Stub.$method_close_3, new Object[] { new Integer(n) }, -8813479922535946172L);
        }
        else {
            final RemoteCall remoteCall = this.ref.newCall(this, DKRemoteResultSetCursorImpDB2_Stub.operations, 3, DKRemoteResultSetCursorImpDB2_Stub.interfaceHash);
            try {
                remoteCall.getOutputStream().writeInt(n);
            }
            catch (IOException ex) {
                throw new MarshalException("error marshalling arguments", ex);
            }
            this.ref.invoke(remoteCall);
            this.ref.done(remoteCall);
        }
    }
    
    /**
     * Returns the remote String from index 4. On both paths the reply is cast to String, so a
     * reply of another type would throw ClassCastException at the cast, while a null reply is
     * returned as null.
     */
    public String datastoreName(final int n) throws Exception, RemoteException {
        if (DKRemoteResultSetCursorImpDB2_Stub.useNewInvoke) {
            return (String)this.ref.invoke(this, DKRemoteResultSetCursorImpDB2_Stub.$method_datastoreName_4, new Object[] { new Integer(n) }, 4897606225646126703L);
        }
        final RemoteCall remoteCall = this.ref.newCall(this, DKRemoteResultSetCursorImpDB2_Stub.operations, 4, DKRemoteResultSetCursorImpDB2_Stub.interfaceHash);
        try {
            remoteCall.getOutputStream().writeInt(n);
        }
        catch (IOException ex) {
            throw new MarshalException("error marshalling arguments", ex);
        }
        this.ref.invoke(remoteCall);
        try {
            // readObject may need to load the class of the reply, so a ClassNotFoundException is
            // possible; it is wrapped into an UnmarshalException just like an IOException.
            return (String)remoteCall.getInputStream().readObject();
        }
        catch (IOException ex2) {
            throw new UnmarshalException("error unmarshalling return", ex2);
        }
        catch (ClassNotFoundException ex3) {
            throw new UnmarshalException("error unmarshalling return", ex3);
        }
        finally {
            this.ref.done(remoteCall);
        }
    }
    
    /**
     * Same shape as datastoreName, but at index 5 with its own Method and hash. Mixing up the two
     * indices or hashes would swap which string comes back.
     */
    public String datastoreType(final int n) throws Exception, RemoteException {
        if (DKRemoteResultSetCursorImpDB2_Stub.useNewInvoke) {
            return (String)this.ref.invoke(this, DKRemoteResultSetCursorImpDB2_Stub.$method_datastoreType_5, new Object[] { new Integer(n) }, 583967636128998683L);
        }
        final RemoteCall remoteCall = this.ref.newCall(this, DKRemoteResultSetCursorImpDB2_Stub.operations, 5, DKRemoteResultSetCursorImpDB2_Stub.interfaceHash);
        try {
            remoteCall.getOutputStream().writeInt(n);
        }
        catch (IOException ex) {
            throw new MarshalException("error marshalling arguments", ex);
        }
        this.ref.invoke(remoteCall);
        try {
            return (String)remoteCall.getInputStream().readObject();
        }
        catch (IOException ex2) {
            throw new UnmarshalException("error unmarshalling return", ex2);
        }
        catch (ClassNotFoundException ex3) {
            throw new UnmarshalException("error unmarshalling return", ex3);
        }
        finally {
            this.ref.done(remoteCall);
        }
    }
    
    /**
     * Forwards deleteObject at index 6 with only the int and returns nothing. A failure on the
     * remote side is rethrown by invoke.
     */
    public void deleteObject(final int n) throws DKException, Exception, RemoteException {
        if (DKRemoteResultSetCursorImpDB2_Stub.useNewInvoke) {
            this.ref.invoke(this, DKRemoteResultSetCursorImpDB2_Stub.$method_deleteObject_6, new Object[] { new Integer(n) }, -7642183598432563142L);
        }
        else {
            final RemoteCall remoteCall = this.ref.newCall(this, DKRemoteResultSetCursorImpDB2_Stub.operations, 6, DKRemoteResultSetCursorImpDB2_Stub.interfaceHash);
            try {
                remoteCall.getOutputStream().writeInt(n);
            }
            catch (IOException ex) {
                throw new MarshalException("error marshalling arguments", ex);
            }
            this.ref.invoke(remoteCall);
            this.ref.done(remoteCall);
        }
    }
    
    /**
     * Calls the no-argument destroy at index 7. The reflective path passes null for the argument
     * array. The fallback path opens the call and invokes it at once without touching the output
     * stream, since there is nothing to marshal.
     */
    public void destroy() throws DKException, Exception, RemoteException {
        if (DKRemoteResultSetCursorImpDB2_Stub.useNewInvoke) {
            this.ref.invoke(this, DKRemoteResultSetCursorImpDB2_Stub.$method_destroy_7, null, 6818594404755407126L);
        }
        else {
            final RemoteCall remoteCall = this.ref.newCall(this, DKRemoteResultSetCursorImpDB2_Stub.operations, 7, DKRemoteResultSetCursorImpDB2_Stub.interfaceHash);
            this.ref.invoke(remoteCall);
            this.ref.done(remoteCall);
        }
    }
    
    /**
     * Calls the int overload of destroy at index 8. It differs from destroy() above only by the
     * int argument, its index and its hash, and those keep the remote side from running the wrong
     * overload.
     */
    public void destroy(final int n) throws DKException, Exception, RemoteException {
        if (DKRemoteResultSetCursorImpDB2_Stub.useNewInvoke) {
            this.ref.invoke(this, DKRemoteResultSetCursorImpDB2_Stub.$method_destroy_8, new Object[] { new Integer(n) }, 1428000412425093218L);
        }
        else {
            final RemoteCall remoteCall = this.ref.newCall(this, DKRemoteResultSetCursorImpDB2_Stub.operations, 8, DKRemoteResultSetCursorImpDB2_Stub.interfaceHash);
            try {
                remoteCall.getOutputStream().writeInt(n);
            }
            catch (IOException ex) {
                throw new MarshalException("error marshalling arguments", ex);
            }
            this.ref.invoke(remoteCall);
            this.ref.done(remoteCall);
        }
    }
    
    /**
     * Returns the DKDDO the remote fetchNext yields for the given int. On both paths the received
     * object is cast to DKDDO, so a null reply comes back as null.
     */
    public DKDDO fetchNext(final int n) throws DKException, Exception, RemoteException {
        if (DKRemoteResultSetCursorImpDB2_Stub.useNewInvoke) {
            return (DKDDO)this.ref.invoke(this, DKRemoteResultSetCursorImpDB2_Stub.$method_fetchNext_9, new Object[] { new Integer(n) }, 3111877745879768288L);
        }
        final RemoteCall remoteCall = this.ref.newCall(this, DKRemoteResultSetCursorImpDB2_Stub.operations, 9, DKRemoteResultSetCursorImpDB2_Stub.interfaceHash);
        try {
            remoteCall.getOutputStream().writeInt(n);
        }
        catch (IOException ex) {
            throw new MarshalException("error marshalling arguments", ex);
        }
        this.ref.invoke(remoteCall);
        try {
            return (DKDDO)remoteCall.getInputStream().readObject();
        }
        catch (IOException ex2) {
            throw new UnmarshalException("error unmarshalling return", ex2);
        }
        catch (ClassNotFoundException ex3) {
            throw new UnmarshalException("error unmarshalling return", ex3);
        }
        finally {
            this.ref.done(remoteCall);
        }
    }
    
    /**
     * Sends an int and a String to index 10 and returns the reply object without a cast, so the
     * caller must check its type.
     */
    public Object fetchNextByName(final int n, final String s) throws DKException, Exception, RemoteException {
        if (DKRemoteResultSetCursorImpDB2_Stub.useNewInvoke) {
            return this.ref.invoke(this, DKRemoteResultSetCursorImpDB2_Stub.$method_fetchNextByName_10, new Object[] { new Integer(n), s }, 6017420544319889829L);
        }
        final RemoteCall remoteCall = this.ref.newCall(this, DKRemoteResultSetCursorImpDB2_Stub.operations, 10, DKRemoteResultSetCursorImpDB2_Stub.interfaceHash);
        try {
            final ObjectOutput outputStream = remoteCall.getOutputStream();
            outputStream.writeInt(n);
            outputStream.writeObject(s);
        }
        catch (IOException ex) {
            throw new MarshalException("error marshalling arguments", ex);
        }
        this.ref.invoke(remoteCall);
        try {
            return remoteCall.getInputStream().readObject();
        }
        catch (IOException ex2) {
            throw new UnmarshalException("error unmarshalling return", ex2);
        }
        catch (ClassNotFoundException ex3) {
            throw new UnmarshalException("error unmarshalling return", ex3);
        }
        finally {
            this.ref.done(remoteCall);
        }
    }
    
    /**
     * Sends two ints and a dkCollection to index 11 and returns the reply object without a cast.
     * On the fallback path the ints are written first and the collection last, matching
     * fetchNextN(int, int, dkCollection).
     */
    public Object fetchNextN(final int n, final int n2, final dkCollection dkCollection) throws DKException, Exception, RemoteException {
        if (DKRemoteResultSetCursorImpDB2_Stub.useNewInvoke) {
            return this.ref.invoke(this, DKRemoteResultSetCursorImpDB2_Stub.$method_fetchNextN_11, new Object[] { new Integer(n), new Integer(n2), dkCollection }, 6960688726860785788L);
        }
        final RemoteCall remoteCall = this.ref.newCall(this, DKRemoteResultSetCursorImpDB2_Stub.operations, 11, DKRemoteResultSetCursorImpDB2_Stub.interfaceHash);
        try {
            final ObjectOutput outputStream = remoteCall.getOutputStream();
            outputStream.writeInt(n);
            outputStream.writeInt(n2);
            outputStream.writeObject(dkCollection);
        }
        catch (IOException ex) {
            throw new MarshalException("error marshalling arguments", ex);
        }
        this.ref.invoke(remoteCall);
        try {
            return remoteCall.getInputStream().readObject();
        }
        catch (IOException ex2) {
            throw new UnmarshalException("error unmarshalling return", ex2);
        }
        catch (ClassNotFoundException ex3) {
            throw new UnmarshalException("error unmarshalling return", ex3);
        }
        finally {
            this.ref.done(remoteCall);
        }
    }
    
    /**
     * Sends int, String, int and Object[] to index 12, in that order, and returns the reply
     * without a cast.
     */
    public Object fetchNextNByName(final int n, final String s, final int n2, final Object[] array) throws DKException, Exception, RemoteException {
        if (DKRemoteResultSetCursorImpDB2_Stub.useNewInvoke) {
            return this.ref.invoke(this, DKRemoteResultSetCursorImpDB2_Stub.$method_fetchNextNByName_12, new Object[] { new Integer(n), s, new Integer(n2), array }, 4489383390395815114L);
        }
        final RemoteCall remoteCall = this.ref.newCall(this, DKRemoteResultSetCursorImpDB2_Stub.operations, 12, DKRemoteResultSetCursorImpDB2_Stub.interfaceHash);
        try {
            final ObjectOutput outputStream = remoteCall.getOutputStream();
            outputStream.writeInt(n);
            outputStream.writeObject(s);
            outputStream.writeInt(n2);
            // The array is written as one object, so an element that cannot be serialized makes
            // writeObject throw an IOException, which becomes a MarshalException.
            outputStream.writeObject(array);
        }
        catch (IOException ex) {
            throw new MarshalException("error marshalling arguments", ex);
        }
        this.ref.invoke(remoteCall);
        try {
            return remoteCall.getInputStream().readObject();
        }
        catch (IOException ex2) {
            throw new UnmarshalException("error unmarshalling return", ex2);
        }
        catch (ClassNotFoundException ex3) {
            throw new UnmarshalException("error unmarshalling return", ex3);
        }
        finally {
            this.ref.done(remoteCall);
        }
    }
    
    /**
     * Returns the remote DKDDO for index 13 using the same pattern as fetchNext; only the index,
     * Method and hash differ.
     */
    public DKDDO fetchObject(final int n) throws DKException, Exception, RemoteException {
        if (DKRemoteResultSetCursorImpDB2_Stub.useNewInvoke) {
            return (DKDDO)this.ref.invoke(this, DKRemoteResultSetCursorImpDB2_Stub.$method_fetchObject_13, new Object[] { new Integer(n) }, -3739444999327223432L);
        }
        final RemoteCall remoteCall = this.ref.newCall(this, DKRemoteResultSetCursorImpDB2_Stub.operations, 13, DKRemoteResultSetCursorImpDB2_Stub.interfaceHash);
        try {
            remoteCall.getOutputStream().writeInt(n);
        }
        catch (IOException ex) {
            throw new MarshalException("error marshalling arguments", ex);
        }
        this.ref.invoke(remoteCall);
        try {
            return (DKDDO)remoteCall.getInputStream().readObject();
        }
        catch (IOException ex2) {
            throw new UnmarshalException("error unmarshalling return", ex2);
        }
        catch (ClassNotFoundException ex3) {
            throw new UnmarshalException("error unmarshalling return", ex3);
        }
        finally {
            this.ref.done(remoteCall);
        }
    }
    
    /**
     * Index 14: writes an int and a String and returns an Object without a cast, mirroring
     * fetchNextByName at index 10 with a different remote method behind it.
     */
    public Object fetchObjectByName(final int n, final String s) throws DKException, Exception, RemoteException {
        if (DKRemoteResultSetCursorImpDB2_Stub.useNewInvoke) {
            return this.ref.invoke(this, DKRemoteResultSetCursorImpDB2_Stub.$method_fetchObjectByName_14, new Object[] { new Integer(n), s }, 7571797864062218563L);
        }
        final RemoteCall remoteCall = this.ref.newCall(this, DKRemoteResultSetCursorImpDB2_Stub.operations, 14, DKRemoteResultSetCursorImpDB2_Stub.interfaceHash);
        try {
            final ObjectOutput outputStream = remoteCall.getOutputStream();
            outputStream.writeInt(n);
            outputStream.writeObject(s);
        }
        catch (IOException ex) {
            throw new MarshalException("error marshalling arguments", ex);
        }
        this.ref.invoke(remoteCall);
        try {
            return remoteCall.getInputStream().readObject();
        }
        catch (IOException ex2) {
            throw new UnmarshalException("error unmarshalling return", ex2);
        }
        catch (ClassNotFoundException ex3) {
            throw new UnmarshalException("error unmarshalling return", ex3);
        }
        finally {
            this.ref.done(remoteCall);
        }
    }
    
    /**
     * Sends two ints and then a String to index 15 and returns the reply cast to DKDDO. The two
     * ints are written with separate writeInt calls in parameter order.
     */
    public DKDDO findObject(final int n, final int n2, final String s) throws DKException, Exception, RemoteException {
        if (DKRemoteResultSetCursorImpDB2_Stub.useNewInvoke) {
            return (DKDDO)this.ref.invoke(this, DKRemoteResultSetCursorImpDB2_Stub.$method_findObject_15, new Object[] { new Integer(n), new Integer(n2), s }, 1359111723227052842L);
        }
        final RemoteCall remoteCall = this.ref.newCall(this, DKRemoteResultSetCursorImpDB2_Stub.operations, 15, DKRemoteResultSetCursorImpDB2_Stub.interfaceHash);
        try {
            final ObjectOutput outputStream = remoteCall.getOutputStream();
            outputStream.writeInt(n);
            outputStream.writeInt(n2);
            outputStream.writeObject(s);
        }
        catch (IOException ex) {
            throw new MarshalException("error marshalling arguments", ex);
        }
        this.ref.invoke(remoteCall);
        try {
            return (DKDDO)remoteCall.getInputStream().readObject();
        }
        catch (IOException ex2) {
            throw new UnmarshalException("error unmarshalling return", ex2);
        }
        catch (ClassNotFoundException ex3) {
            throw new UnmarshalException("error unmarshalling return", ex3);
        }
        finally {
            this.ref.done(remoteCall);
        }
    }
    
    /**
     * Returns a dkResultSetCursor from index 16. The reply is cast to that interface, so whatever
     * the remote side sends back must implement it or the cast throws ClassCastException.
     */
    public dkResultSetCursor getCursor(final int n) throws DKException, Exception, RemoteException {
        if (DKRemoteResultSetCursorImpDB2_Stub.useNewInvoke) {
            return (dkResultSetCursor)this.ref.invoke(this, DKRemoteResultSetCursorImpDB2_Stub.$method_getCursor_16, new Object[] { new Integer(n) }, 3328171905742291871L);
        }
        final RemoteCall remoteCall = this.ref.newCall(this, DKRemoteResultSetCursorImpDB2_Stub.operations, 16, DKRemoteResultSetCursorImpDB2_Stub.interfaceHash);
        try {
            remoteCall.getOutputStream().writeInt(n);
        }
        catch (IOException ex) {
            throw new MarshalException("error marshalling arguments", ex);
        }
        this.ref.invoke(remoteCall);
        try {
            return (dkResultSetCursor)remoteCall.getInputStream().readObject();
        }
        catch (IOException ex2) {
            throw new UnmarshalException("error unmarshalling return", ex2);
        }
        catch (ClassNotFoundException ex3) {
            throw new UnmarshalException("error unmarshalling return", ex3);
        }
        finally {
            this.ref.done(remoteCall);
        }
    }
    
    /**
     * Returns the remote int from index 17, unboxing on the reflective path and using readInt on
     * the fallback path, as cardinality does.
     */
    public int getPosition(final int n) throws DKException, Exception, RemoteException {
        if (DKRemoteResultSetCursorImpDB2_Stub.useNewInvoke) {
            return (Integer)this.ref.invoke(this, DKRemoteResultSetCursorImpDB2_Stub.$method_getPosition_17, new Object[] { new Integer(n) }, 6165136416263891087L);
        }
        final RemoteCall remoteCall = this.ref.newCall(this, DKRemoteResultSetCursorImpDB2_Stub.operations, 17, DKRemoteResultSetCursorImpDB2_Stub.interfaceHash);
        try {
            remoteCall.getOutputStream().writeInt(n);
        }
        catch (IOException ex) {
            throw new MarshalException("error marshalling arguments", ex);
        }
        this.ref.invoke(remoteCall);
        try {
            return remoteCall.getInputStream().readInt();
        }
        catch (IOException ex2) {
            throw new UnmarshalException("error unmarshalling return", ex2);
        }
        finally {
            this.ref.done(remoteCall);
        }
    }
    
    /**
     * First handle overload, index 18, sending two ints and receiving a DKHandle.
     */
    public DKHandle handle(final int n, final int n2) throws Exception, RemoteException {
        if (DKRemoteResultSetCursorImpDB2_Stub.useNewInvoke) {
            return (DKHandle)this.ref.invoke(this, DKRemoteResultSetCursorImpDB2_Stub.$method_handle_18, new Object[] { new Integer(n), new Integer(n2) }, 2082231369101677659L);
        }
        final RemoteCall remoteCall = this.ref.newCall(this, DKRemoteResultSetCursorImpDB2_Stub.operations, 18, DKRemoteResultSetCursorImpDB2_Stub.interfaceHash);
        try {
            // Typed as DataOutput because only writeInt is needed. It is the same stream
            // getOutputStream returns in every other method.
            final DataOutput outputStream = remoteCall.getOutputStream();
            outputStream.writeInt(n);
            outputStream.writeInt(n2);
        }
        catch (IOException ex) {
            throw new MarshalException("error marshalling arguments", ex);
        }
        this.ref.invoke(remoteCall);
        try {
            return (DKHandle)remoteCall.getInputStream().readObject();
        }
        catch (IOException ex2) {
            throw new UnmarshalException("error unmarshalling return", ex2);
        }
        catch (ClassNotFoundException ex3) {
            throw new UnmarshalException("error unmarshalling return", ex3);
        }
        finally {
            this.ref.done(remoteCall);
        }
    }
    
    /**
     * Second handle overload, index 19, sending an int and a String. Its own Method and hash make
     * the remote side run the String version rather than the int one.
     */
    public DKHandle handle(final int n, final String s) throws Exception, RemoteException {
        if (DKRemoteResultSetCursorImpDB2_Stub.useNewInvoke) {
            return (DKHandle)this.ref.invoke(this, DKRemoteResultSetCursorImpDB2_Stub.$method_handle_19, new Object[] { new Integer(n), s }, 1116957844590849499L);
        }
        final RemoteCall remoteCall = this.ref.newCall(this, DKRemoteResultSetCursorImpDB2_Stub.operations, 19, DKRemoteResultSetCursorImpDB2_Stub.interfaceHash);
        try {
            final ObjectOutput outputStream = remoteCall.getOutputStream();
            outputStream.writeInt(n);
            outputStream.writeObject(s);
        }
        catch (IOException ex) {
            throw new MarshalException("error marshalling arguments", ex);
        }
        this.ref.invoke(remoteCall);
        try {
            return (DKHandle)remoteCall.getInputStream().readObject();
        }
        catch (IOException ex2) {
            throw new UnmarshalException("error unmarshalling return", ex2);
        }
        catch (ClassNotFoundException ex3) {
            throw new UnmarshalException("error unmarshalling return", ex3);
        }
        finally {
            this.ref.done(remoteCall);
        }
    }
    
    /**
     * Returns the remote boolean from index 20. On the reflective path invoke yields a Boolean
     * that the cast unboxes, and a null reply would throw NullPointerException. On the fallback
     * path readBoolean reads a primitive, so only IOException needs wrapping.
     */
    public boolean isBegin(final int n) throws DKException, Exception, RemoteException {
        if (DKRemoteResultSetCursorImpDB2_Stub.useNewInvoke) {
            return (Boolean)this.ref.invoke(this, DKRemoteResultSetCursorImpDB2_Stub.$method_isBegin_20, new Object[] { new Integer(n) }, -9115316255869228210L);
        }
        final RemoteCall remoteCall = this.ref.newCall(this, DKRemoteResultSetCursorImpDB2_Stub.operations, 20, DKRemoteResultSetCursorImpDB2_Stub.interfaceHash);
        try {
            remoteCall.getOutputStream().writeInt(n);
        }
        catch (IOException ex) {
            throw new MarshalException("error marshalling arguments", ex);
        }
        this.ref.invoke(remoteCall);
        try {
            return remoteCall.getInputStream().readBoolean();
        }
        catch (IOException ex2) {
            throw new UnmarshalException("error unmarshalling return", ex2);
        }
        finally {
            this.ref.done(remoteCall);
        }
    }
    
    /**
     * Boolean query at index 21, same shape as isBegin. The two differ only in index, Method and
     * hash, so a swapped index would return the other flag.
     */
    public boolean isEnd(final int n) throws DKException, Exception, RemoteException {
        if (DKRemoteResultSetCursorImpDB2_Stub.useNewInvoke) {
            return (Boolean)this.ref.invoke(this, DKRemoteResultSetCursorImpDB2_Stub.$method_isEnd_21, new Object[] { new Integer(n) }, -5826110328665087138L);
        }
        final RemoteCall remoteCall = this.ref.newCall(this, DKRemoteResultSetCursorImpDB2_Stub.operations, 21, DKRemoteResultSetCursorImpDB2_Stub.interfaceHash);
        try {
            remoteCall.getOutputStream().writeInt(n);
        }
        catch (IOException ex) {
            throw new MarshalException("error marshalling arguments", ex);
        }
        this.ref.invoke(remoteCall);
        try {
            return remoteCall.getInputStream().readBoolean();
        }
        catch (IOException ex2) {
            throw new UnmarshalException("error unmarshalling return", ex2);
        }
        finally {
            this.ref.done(remoteCall);
        }
    }
    
    /**
     * Boolean query at index 22, handled exactly like isBegin.
     */
    public boolean isInBetween(final int n) throws DKException, Exception, RemoteException {
        if (DKRemoteResultSetCursorImpDB2_Stub.useNewInvoke) {
            return (Boolean)this.ref.invoke(this, DKRemoteResultSetCursorImpDB2_Stub.$method_isInBetween_22, new Object[] { new Integer(n) }, 1770499998813186990L);
        }
        final RemoteCall remoteCall = this.ref.newCall(this, DKRemoteResultSetCursorImpDB2_Stub.operations, 22, DKRemoteResultSetCursorImpDB2_Stub.interfaceHash);
        try {
            remoteCall.getOutputStream().writeInt(n);
        }
        catch (IOException ex) {
            throw new MarshalException("error marshalling arguments", ex);
        }
        this.ref.invoke(remoteCall);
        try {
            return remoteCall.getInputStream().readBoolean();
        }
        catch (IOException ex2) {
            throw new UnmarshalException("error unmarshalling return", ex2);
        }
        finally {
            this.ref.done(remoteCall);
        }
    }
    
    /**
     * Boolean query at index 23, with the same unboxing and readBoolean handling as the other flag
     * queries.
     */
    public boolean isOpen(final int n) throws DKException, Exception, RemoteException {
        if (DKRemoteResultSetCursorImpDB2_Stub.useNewInvoke) {
            return (Boolean)this.ref.invoke(this, DKRemoteResultSetCursorImpDB2_Stub.$method_isOpen_23, new Object[] { new Integer(n) }, -3979303070814101606L);
        }
        final RemoteCall remoteCall = this.ref.newCall(this, DKRemoteResultSetCursorImpDB2_Stub.operations, 23, DKRemoteResultSetCursorImpDB2_Stub.interfaceHash);
        try {
            remoteCall.getOutputStream().writeInt(n);
        }
        catch (IOException ex) {
            throw new MarshalException("error marshalling arguments", ex);
        }
        this.ref.invoke(remoteCall);
        try {
            return remoteCall.getInputStream().readBoolean();
        }
        catch (IOException ex2) {
            throw new UnmarshalException("error unmarshalling return", ex2);
        }
        finally {
            this.ref.done(remoteCall);
        }
    }
    
    /**
     * Boolean query at index 24, sending only the int argument.
     */
    public boolean isScrollable(final int n) throws DKException, Exception, RemoteException {
        if (DKRemoteResultSetCursorImpDB2_Stub.useNewInvoke) {
            return (Boolean)this.ref.invoke(this, DKRemoteResultSetCursorImpDB2_Stub.$method_isScrollable_24, new Object[] { new Integer(n) }, -8815808388687513147L);
        }
        final RemoteCall remoteCall = this.ref.newCall(this, DKRemoteResultSetCursorImpDB2_Stub.operations, 24, DKRemoteResultSetCursorImpDB2_Stub.interfaceHash);
        try {
            remoteCall.getOutputStream().writeInt(n);
        }
        catch (IOException ex) {
            throw new MarshalException("error marshalling arguments", ex);
        }
        this.ref.invoke(remoteCall);
        try {
            return remoteCall.getInputStream().readBoolean();
        }
        catch (IOException ex2) {
            throw new UnmarshalException("error unmarshalling return", ex2);
        }
        finally {
            this.ref.done(remoteCall);
        }
    }
    
    /**
     * Boolean query at index 25, sending only the int argument.
     */
    public boolean isUpdatable(final int n) throws DKException, Exception, RemoteException {
        if (DKRemoteResultSetCursorImpDB2_Stub.useNewInvoke) {
            return (Boolean)this.ref.invoke(this, DKRemoteResultSetCursorImpDB2_Stub.$method_isUpdatable_25, new Object[] { new Integer(n) }, 6403598936724813030L);
        }
        final RemoteCall remoteCall = this.ref.newCall(this, DKRemoteResultSetCursorImpDB2_Stub.operations, 25, DKRemoteResultSetCursorImpDB2_Stub.interfaceHash);
        try {
            remoteCall.getOutputStream().writeInt(n);
        }
        catch (IOException ex) {
            throw new MarshalException("error marshalling arguments", ex);
        }
        this.ref.invoke(remoteCall);
        try {
            return remoteCall.getInputStream().readBoolean();
        }
        catch (IOException ex2) {
            throw new UnmarshalException("error unmarshalling return", ex2);
        }
        finally {
            this.ref.done(remoteCall);
        }
    }
    
    /**
     * Boolean query at index 26, the last of the seven single-int flag queries.
     */
    public boolean isValid(final int n) throws DKException, Exception, RemoteException {
        if (DKRemoteResultSetCursorImpDB2_Stub.useNewInvoke) {
            return (Boolean)this.ref.invoke(this, DKRemoteResultSetCursorImpDB2_Stub.$method_isValid_26, new Object[] { new Integer(n) }, 5331367642451940879L);
        }
        final RemoteCall remoteCall = this.ref.newCall(this, DKRemoteResultSetCursorImpDB2_Stub.operations, 26, DKRemoteResultSetCursorImpDB2_Stub.interfaceHash);
        try {
            remoteCall.getOutputStream().writeInt(n);
        }
        catch (IOException ex) {
            throw new MarshalException("error marshalling arguments", ex);
        }
        this.ref.invoke(remoteCall);
        try {
            return remoteCall.getInputStream().readBoolean();
        }
        catch (IOException ex2) {
            throw new UnmarshalException("error unmarshalling return", ex2);
        }
        finally {
            this.ref.done(remoteCall);
        }
    }
    
    /**
     * Returns the DKDDO produced by the remote newObject at index 27. On both paths the reply is
     * cast to DKDDO, and a null reply comes back as null.
     */
    public DKDDO newObject(final int n) throws DKException, Exception, RemoteException {
        if (DKRemoteResultSetCursorImpDB2_Stub.useNewInvoke) {
            return (DKDDO)this.ref.invoke(this, DKRemoteResultSetCursorImpDB2_Stub.$method_newObject_27, new Object[] { new Integer(n) }, -2462052759128158332L);
        }
        final RemoteCall remoteCall = this.ref.newCall(this, DKRemoteResultSetCursorImpDB2_Stub.operations, 27, DKRemoteResultSetCursorImpDB2_Stub.interfaceHash);
        try {
            remoteCall.getOutputStream().writeInt(n);
        }
        catch (IOException ex) {
            throw new MarshalException("error marshalling arguments", ex);
        }
        this.ref.invoke(remoteCall);
        try {
            return (DKDDO)remoteCall.getInputStream().readObject();
        }
        catch (IOException ex2) {
            throw new UnmarshalException("error unmarshalling return", ex2);
        }
        catch (ClassNotFoundException ex3) {
            throw new UnmarshalException("error unmarshalling return", ex3);
        }
        finally {
            this.ref.done(remoteCall);
        }
    }
    
    /**
     * Returns the remote String from index 28, with the same readObject, cast and double
     * UnmarshalException wrapping as datastoreName.
     */
    public String objectType(final int n) throws Exception, RemoteException {
        if (DKRemoteResultSetCursorImpDB2_Stub.useNewInvoke) {
            return (String)this.ref.invoke(this, DKRemoteResultSetCursorImpDB2_Stub.$method_objectType_28, new Object[] { new Integer(n) }, 1114453738250557847L);
        }
        final RemoteCall remoteCall = this.ref.newCall(this, DKRemoteResultSetCursorImpDB2_Stub.operations, 28, DKRemoteResultSetCursorImpDB2_Stub.interfaceHash);
        try {
            remoteCall.getOutputStream().writeInt(n);
        }
        catch (IOException ex) {
            throw new MarshalException("error marshalling arguments", ex);
        }
        this.ref.invoke(remoteCall);
        try {
            return (String)remoteCall.getInputStream().readObject();
        }
        catch (IOException ex2) {
            throw new UnmarshalException("error unmarshalling return", ex2);
        }
        catch (ClassNotFoundException ex3) {
            throw new UnmarshalException("error unmarshalling return", ex3);
        }
        finally {
            this.ref.done(remoteCall);
        }
    }
    
    /**
     * Calls the single-int open at index 29. The fallback path writes the int and then invokes and
     * releases the call.
     */
    public void open(final int n) throws DKException, Exception, RemoteException {
        if (DKRemoteResultSetCursorImpDB2_Stub.useNewInvoke) {
            this.ref.invoke(this, DKRemoteResultSetCursorImpDB2_Stub.$method_open_29, new Object[] { new Integer(n) }, -3109760846282802569L);
        }
        else {
            final RemoteCall remoteCall = this.ref.newCall(this, DKRemoteResultSetCursorImpDB2_Stub.operations, 29, DKRemoteResultSetCursorImpDB2_Stub.interfaceHash);
            try {
                remoteCall.getOutputStream().writeInt(n);
            }
            catch (IOException ex) {
                throw new MarshalException("error marshalling arguments", ex);
            }
            this.ref.invoke(remoteCall);
            this.ref.done(remoteCall);
        }
    }
    
    /**
     * Calls the open overload at index 30 that also sends a DKNVPair array. The array is boxed as
     * one element on the reflective path and written with writeObject after the int on the
     * fallback path.
     */
    public void open(final int n, final DKNVPair[] array) throws DKException, Exception, RemoteException {
        if (DKRemoteResultSetCursorImpDB2_Stub.useNewInvoke) {
            this.ref.invoke(this, DKRemoteResultSetCursorImpDB2_Stub.$method_open_30, new Object[] { new Integer(n), array }, 1672672829438335000L);
        }
        else {
            final RemoteCall remoteCall = this.ref.newCall(this, DKRemoteResultSetCursorImpDB2_Stub.operations, 30, DKRemoteResultSetCursorImpDB2_Stub.interfaceHash);
            try {
                final ObjectOutput outputStream = remoteCall.getOutputStream();
                outputStream.writeInt(n);
                outputStream.writeObject(array);
            }
            catch (IOException ex) {
                throw new MarshalException("error marshalling arguments", ex);
            }
            this.ref.invoke(remoteCall);
            this.ref.done(remoteCall);
        }
    }
    
    /**
     * Sends two ints and an Object to setPosition at index 31 and returns nothing. The Object goes
     * last through writeObject, so it must be serializable, or marshalling fails with a
     * MarshalException.
     */
    public void setPosition(final int n, final int n2, final Object o) throws DKException, Exception, RemoteException {
        if (DKRemoteResultSetCursorImpDB2_Stub.useNewInvoke) {
            this.ref.invoke(this, DKRemoteResultSetCursorImpDB2_Stub.$method_setPosition_31, new Object[] { new Integer(n), new Integer(n2), o }, -6925787998611763702L);
        }
        else {
            final RemoteCall remoteCall = this.ref.newCall(this, DKRemoteResultSetCursorImpDB2_Stub.operations, 31, DKRemoteResultSetCursorImpDB2_Stub.interfaceHash);
            try {
                final ObjectOutput outputStream = remoteCall.getOutputStream();
                outputStream.writeInt(n);
                outputStream.writeInt(n2);
                outputStream.writeObject(o);
            }
            catch (IOException ex) {
                throw new MarshalException("error marshalling arguments", ex);
            }
            this.ref.invoke(remoteCall);
            this.ref.done(remoteCall);
        }
    }
    
    /**
     * Forwards setToNext at index 32 with only the int and returns nothing.
     */
    public void setToNext(final int n) throws DKException, Exception, RemoteException {
        if (DKRemoteResultSetCursorImpDB2_Stub.useNewInvoke) {
            this.ref.invoke(this, DKRemoteResultSetCursorImpDB2_Stub.$method_setToNext_32, new Object[] { new Integer(n) }, 3281349694991624417L);
        }
        else {
            final RemoteCall remoteCall = this.ref.newCall(this, DKRemoteResultSetCursorImpDB2_Stub.operations, 32, DKRemoteResultSetCursorImpDB2_Stub.interfaceHash);
            try {
                remoteCall.getOutputStream().writeInt(n);
            }
            catch (IOException ex) {
                throw new MarshalException("error marshalling arguments", ex);
            }
            this.ref.invoke(remoteCall);
            this.ref.done(remoteCall);
        }
    }
    
    /**
     * Sends the int and the DKDDO to index 33 using the same layout as addObject at index 0; only
     * the index, Method and hash decide which remote method receives the object.
     */
    public void updateObject(final int n, final DKDDO dkddo) throws DKException, Exception, RemoteException {
        if (DKRemoteResultSetCursorImpDB2_Stub.useNewInvoke) {
            // The returned Object is discarded because updateObject is void. The hash must agree
            // with the remote updateObject(int, DKDDO) signature.
            this.ref.invoke(this, DKRemoteResultSetCursorImpDB2_Stub.$method_updateObject_33, new Object[] { new Integer(n), dkddo }, -2971338674356128899L);
        }
        else {
            final RemoteCall remoteCall = this.ref.newCall(this, DKRemoteResultSetCursorImpDB2_Stub.operations, 33, DKRemoteResultSetCursorImpDB2_Stub.interfaceHash);
            try {
                final ObjectOutput outputStream = remoteCall.getOutputStream();
                outputStream.writeInt(n);
                // The DKDDO is written after the int, in declaration order, so the remote side
                // reads them back in that same order.
                outputStream.writeObject(dkddo);
            }
            catch (IOException ex) {
                throw new MarshalException("error marshalling arguments", ex);
            }
            this.ref.invoke(remoteCall);
            this.ref.done(remoteCall);
        }
    }
}
