/*
 * Client-side RMI proxy for a remote datastore: each dkRemoteDatastore method sends its arguments
 * to the remote object behind the inherited RemoteRef and returns the result it gets back. A
 * static initializer checks once whether RemoteRef offers the method-based invoke. If it does, the
 * initializer resolves a reflective Method for every operation and sets useNewInvoke, and each
 * call then passes that Method, a boxed argument array and a per-method hash. Otherwise every call
 * takes the older path: newCall with an operation number that indexes the operations table and the
 * interface hash, argument writes in parameter order, invoke, a read of the result, and done. Both
 * paths share only static state that is fixed during class initialization.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKAuthenticationData;
import com.ibm.mm.sdk.common.DKCQExpr;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKLogonFailure;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.dkCallback;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkDatastoreDef;
import com.ibm.mm.sdk.common.dkExtension;
import com.ibm.mm.sdk.common.dkQuery;
import com.ibm.mm.sdk.common.dkSchemaMapping;
import com.ibm.mm.sdk.common.dkSearchTemplate;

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

/**
 * Extending RemoteStub gives the stub the protected ref field that every method below
 * dereferences. Implementing dkRemoteDatastore lets callers hold it where the datastore interface
 * is expected. The class is final, so both the protocol choice and the operation numbering stay in
 * this one body.
 */
public final class dkRemoteAbstractDatastore_Stub extends RemoteStub
        implements dkRemoteDatastore, Remote {
    /**
     * Fixed serialization version for the stub itself, so that a serialized stub keeps reading
     * back while this value stays the same on both sides.
     */
    private static final long serialVersionUID = 2;
    /**
     * Reflective handles for the 59 remote methods, numbered 0 to 58 in the same order as the
     * operations table. The static initializer fills them, and only the useNewInvoke path reads
     * them. If a lookup fails partway, the handles resolved before it stay set, but useNewInvoke
     * is false, so none of them is used.
     */
    private static Method $method_addExtension_0;
    private static Method $method_addObject_1;
    private static Method $method_changePassword_2;
    private static Method $method_commit_3;
    private static Method $method_connect_4;
    private static Method $method_connectWithCredential_5;
    private static Method $method_connectWithCredential_6;
    private static Method $method_connection_7;
    private static Method $method_createDDO_8;
    private static Method $method_createQuery_9;
    private static Method $method_createQuery_10;
    private static Method $method_datastoreDef_11;
    private static Method $method_datastoreName_12;
    private static Method $method_datastoreType_13;
    private static Method $method_deleteObject_14;
    private static Method $method_destroy_15;
    private static Method $method_disconnect_16;
    private static Method $method_evaluate_17;
    private static Method $method_evaluate_18;
    private static Method $method_evaluate_19;
    private static Method $method_evaluate_20;
    private static Method $method_execute_21;
    private static Method $method_execute_22;
    private static Method $method_execute_23;
    private static Method $method_execute_24;
    private static Method $method_execute_25;
    private static Method $method_execute_26;
    private static Method $method_execute_27;
    private static Method $method_executeWithCallback_28;
    private static Method $method_executeWithCallback_29;
    private static Method $method_executeWithCallback_30;
    private static Method $method_executeWithCallback_31;
    private static Method $method_getClientId_32;
    private static Method $method_getExtension_33;
    private static Method $method_getMapping_34;
    private static Method $method_getOption_35;
    private static Method $method_handle_36;
    private static Method $method_isConnected_37;
    private static Method $method_listDataSourceNames_38;
    private static Method $method_listDataSources_39;
    private static Method $method_listEntities_40;
    private static Method $method_listEntityAttrNames_41;
    private static Method $method_listEntityAttrs_42;
    private static Method $method_listEntityNames_43;
    private static Method $method_listExtensionNames_44;
    private static Method $method_listMappingNames_45;
    private static Method $method_listSchema_46;
    private static Method $method_listSchemaAttributes_47;
    private static Method $method_listSearchableEntities_48;
    private static Method $method_listSearchableEntityNames_49;
    private static Method $method_listServers_50;
    private static Method $method_registerMapping_51;
    private static Method $method_removeExtension_52;
    private static Method $method_retrieveObject_53;
    private static Method $method_rollback_54;
    private static Method $method_setOption_55;
    private static Method $method_unRegisterMapping_56;
    private static Method $method_updateObject_57;
    private static Method $method_userName_58;
    /**
     * Interface hash for the operation-number protocol. Every newCall below passes the same value
     * as a literal. RMI uses it so that a stub and a remote object built from different interface
     * definitions are detected rather than silently mismatched.
     */
    private static final long interfaceHash = -1385129535921997674L;
    /**
     * Signatures of the 59 operations, and the array index is the operation number each method
     * passes to newCall: addExtension is 0, connect is 4 and userName is 58. Inserting or
     * reordering an entry shifts the numbers. Calls would then reach the wrong remote operation
     * unless every newCall index and the remote side were renumbered to match.
     */
    private static final Operation[] operations = new Operation[] { new Operation( "void addExtension(java.lang.String, com.ibm.mm" + ".sdk.common.dkExtension)" ), new Operation( "com.ibm.mm.sdk.common.dkDataObject addObject(com.ibm.mm.sdk." + "common.dkDataObject)" ), new Operation( "void changePassword(java.lang.String, java.lang.String, java" + ".lang.String)" ), new Operation( "void commit()" ), new Operation( "void connect(java.lang.String, java.lang.String, java.lang.String,"
        + " java.lang.String)" ), new Operation( "void connectWithCredential(java" + ".lang.String, com.ibm.mm.sdk.common.DKAuthentica" + "tionData, java.lang.String)" ), new Operation( "void connectWithCredential(java" + ".lang.String, com.ibm.mm.sdk.common.DKAuthentica" + "tionData, java.lang.String, java.lang.String, java" + ".lang.String)" ), new Operation( "com.ibm.mm.sdk.common.DKHandle connection()" ), new Operation( "com.ibm.mm.sdk.common.DKDDO createDDO(java.lang.String, int)" ), new Operation( "com.ibm.mm.sdk.common.dkQuery createQuery(com.ibm.mm.sdk." + "common.DKCQExpr)" ), new Operation( "com.ibm.mm.sdk.common.dkQuery createQuery(java.lang.Strin" + "g, short, com.ibm.mm.sdk.common.DKNVPair[])" ), new Operation( "com.ibm.mm.sdk.common.dkDatastoreDef datastoreDef()" ), new Operation( "java.lang.String datastoreName()" ), new Operation( "java.lang.String datastoreType()" ), new Operation( "void deleteObject(com.ibm.mm.sdk.common.dkDataObject)"
        ), new Operation( "void destroy()" ), new Operation( "void disconnect()" ), new Operation( "java.lang.Object evaluate(com.ibm.mm.sdk.common.DKCQEx" + "pr)" ), new Operation( "java.lang.Object evaluate(com.ibm.mm.sdk.common.dkQu" + "ery)" ), new Operation( "java.lang.Object evaluate(com.ibm.mm.sdk.common" + ".dkSearchTemplate)" ), new Operation( "java.lang.Object evaluate(java.lang.String, short, com" + ".ibm.mm.sdk.common.DKNVPair[])" ), new Operation( "com.ibm.mm.sdk.remote.dkRemoteResultSetCursor execute(com.i" + "bm.mm.sdk.common.DKCQExpr)" ), new Operation( "com.ibm.mm.sdk.remote.dkRemoteRSCursor execute(com.ibm.mm.sd" + "k.common.DKCQExpr, int)" ), new Operation( "com.ibm.mm.sdk.remote.dkRemoteResultSetCursor execute(com.ib" + "m.mm.sdk.common.dkQuery)" ), new Operation( "com.ibm.mm.sdk.remote.dkRemoteRSCursor execute(com.ibm.mm.sdk" + ".common.dkQuery, int)" ), new Operation( "com.ibm.mm.sdk.remote.dkRemoteRSCursor execute(com.ibm.mm.sdk." + "common.dkSearchTemplate, int)" ), new Operation( "com.ibm.mm.sdk.remote.dkRemoteResultSetCursor execute(java.lan" + "g.String, short, com.ibm.mm.sdk.common.DKNVPair[])" ), new Operation( "com.ibm.mm.sdk.remote.dkRemoteRSCursor execute(java.lang.Str" + "ing, short, com.ibm.mm.sdk.common.DKNVPair[], int)" ), new Operation( "void executeWithCallback(com.ibm.mm.sdk.common.DKCQExpr, com" + ".ibm.mm.sdk.common.dkCallback)" ), new Operation( "void executeWithCallback(com.ibm.mm.sdk.common.dkQuery, com." + "ibm.mm.sdk.common.dkCallback)" ), new Operation( "void executeWithCallback(com.ibm.mm.sdk.common.dkSearchTemplate" + ", com.ibm.mm.sdk.common.dkCallback)" ), new Operation( "void executeWithCallback(java.lang.String, short, com.ibm.mm" + ".sdk.common.DKNVPair[], com.ibm.mm.sdk.common.dkCallback)" ), new Operation( "int getClientId()" ), new Operation( "com.ibm.mm.sdk.common.dkExtension getExtension(java.lang.String)" ), new Operation( "com.ibm.mm.sdk.common.dkSchemaMapping getMapping(java.lang.String)" ), new Operation( "java.lang.Object getOption(int)" ), new Operation( "com.ibm.mm.sdk.common.DKHandle handle(java.lang.String)" ), new Operation( "boolean isConnected()" ), new Operation( "java.lang.String listDataSourceNames()[]" ), new Operation( "com.ibm.mm.sdk.common.dkCollection listDataSources()" ), new Operation( "com.ibm.mm.sdk.common.dkCollection listEntities()" ), new Operation( "java.lang.String listEntityAttrNames(java.lang.String)[]" ), new Operation( "com.ibm.mm.sdk.common.dkCollection listEntityAttrs(java.lang.String)" ), new Operation( "java.lang.String listEntityNames()[]" ), new Operation( "java.lang.String listExtensionNames()[]" ), new Operation( "java.lang.String listMappingNames()[]" ), new Operation( "java.lang.Object listSchema()" ), new Operation( "java.lang.Object listSchemaAttributes(java.lang.String)" ), new Operation( "com.ibm.mm.sdk.common.dkCollection listSearchableEntit" + "ies()" ), new Operation( "java.lang.String listSearchableEntityNames()[]" ), new Operation( "java.lang.Object listServers()" ), new Operation( "java.lang.String registerMapping(com.ibm.mm.sdk.common.D" + "KNVPair)" ), new Operation( "void removeExtension(java.lang.String)" ), new Operation( "com.ibm.mm.sdk.common.dkDataObject retrieveObject(com.i" + "bm.mm.sdk.common.dkDataObject)" ), new Operation( "void rollback()" ), new Operation( "void setOption(int, java.lang.Object)" ), new Operation( "void unRegisterMapping(java.lang.String)" ), new Operation( "void updateObject(com.ibm.mm.sdk.common.dkDataObject)"
        ), new Operation( "java.lang.String userName()" ) };
    /**
     * Assigned only in the static initializer. True routes every call through ref.invoke(Remote,
     * Method, Object[], long), and false routes every call through the operation-number protocol.
     * It starts false, so the older protocol is the default whenever the probe or a later lookup
     * does not succeed.
     */
    private static boolean useNewInvoke;
    /**
     * Lazily filled cache of Class objects. Each lookup below reads its field and, only while the
     * field is null, loads the class through loadClass and stores it, so a type named many times
     * is loaded once. Two entries hold array types, Object[] and DKNVPair[], under descriptor
     * names.
     */
    static Class class$java$rmi$server$RemoteRef;
    static Class class$java$rmi$Remote;
    static Class class$java$lang$reflect$Method;
    static Class class$$Ljava$lang$Object;
    static Class class$com$ibm$mm$sdk$remote$dkRemoteDatastore;
    static Class class$java$lang$String;
    static Class class$com$ibm$mm$sdk$common$dkExtension;
    static Class class$com$ibm$mm$sdk$common$dkDataObject;
    static Class class$com$ibm$mm$sdk$common$DKAuthenticationData;
    static Class class$com$ibm$mm$sdk$common$DKCQExpr;
    static Class class$com$ibm$mm$sdk$remote$dkRemoteQueryManager;
    static Class class$$Lcom$ibm$mm$sdk$common$DKNVPair;
    static Class class$com$ibm$mm$sdk$common$dkQuery;
    static Class class$com$ibm$mm$sdk$common$dkSearchTemplate;
    static Class class$com$ibm$mm$sdk$remote$dkRemoteQueryEvaluator;
    static Class class$com$ibm$mm$sdk$common$dkCallback;
    static Class class$com$ibm$mm$sdk$common$DKNVPair;
    static Class class$java$lang$Object;

    static {
        // The method-based invoke is used only when RemoteRef offers
        // invoke(Remote, Method, Object[], long); otherwise the stub falls
        // back to the operation-number protocol.
        try {
            // Holds the type whose method is being resolved. It starts as RemoteRef for the probe
            // and is reset before each lookup, mostly to dkRemoteDatastore, but to
            // dkRemoteQueryManager for one createQuery overload and to dkRemoteQueryEvaluator for
            // one evaluate overload.
            Class declaringClass;

            // Cache check: reuse the stored RemoteRef class if present, otherwise load it once and
            // store it in the same expression.
            if (class$java$rmi$server$RemoteRef != null)
                declaringClass = class$java$rmi$server$RemoteRef;
            else {
                declaringClass = (class$java$rmi$server$RemoteRef
                        = loadClass("java.rmi.server.RemoteRef"));
            }

            // Parameter list of the probed invoke, in this order: the remote object, the Method,
            // the argument array and a primitive long hash. These match the four arguments that
            // each useNewInvoke branch passes.
            Class[] paramTypes = new Class[4];

            if (class$java$rmi$Remote != null)
                paramTypes[0] = class$java$rmi$Remote;
            else
                paramTypes[0] = (class$java$rmi$Remote
                        = loadClass("java.rmi.Remote"));
            if (class$java$lang$reflect$Method != null)
                paramTypes[1] = class$java$lang$reflect$Method;
            else
                paramTypes[1]
                        = (class$java$lang$reflect$Method = loadClass("java.lang.reflect.Method"));
            // Loaded through its descriptor because Object[] has no plain class name, and
            // Class.forName accepts the bracket form for array types.
            if (class$$Ljava$lang$Object != null)
                paramTypes[2] = class$$Ljava$lang$Object;
            else
                paramTypes[2] = (class$$Ljava$lang$Object
                        = loadClass("[Ljava.lang.Object;"));
            // Long.TYPE is the primitive long, not java.lang.Long. getMethod matches exact types,
            // so the boxed class would not find the invoke being probed.
            paramTypes[3] = Long.TYPE;
            // Only the lookup's success matters here, and the returned Method is discarded. If
            // RemoteRef lacks this invoke, NoSuchMethodException jumps straight to the catch at
            // the end, so no remote Method gets resolved and the stub uses operation numbers.
            declaringClass.getMethod("invoke", paramTypes);

            // Set before the remaining lookups, so it stays true only if all 59 of them also
            // succeed. A NoSuchMethodException from any later getMethod goes to the catch, which
            // turns it back to false.
            useNewInvoke = true;
            // This check is repeated before every lookup even though the field is filled after the
            // first pass. Adding an operation means copying one such block with its own parameter
            // array, its own Method field, an operations entry and a matching stub method.
            if (class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null)
                declaringClass = class$com$ibm$mm$sdk$remote$dkRemoteDatastore;
            else
                declaringClass = (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = loadClass("com.ibm.m"
                        + "m.sdk.remote.dkRemoteDatastore"));
            // Each lookup builds an array sized to the method's parameter count, in declared
            // order. For addExtension that means String, then dkExtension. Because getMethod needs
            // the exact declared types, a supertype or a swapped order would not match.
            paramTypes = new Class[2];
            if (class$java$lang$String != null)
                paramTypes[0] = class$java$lang$String;
            else
                paramTypes[0] = (class$java$lang$String
                        = loadClass("java.lang.String"));
            if (class$com$ibm$mm$sdk$common$dkExtension != null)
                paramTypes[1] = class$com$ibm$mm$sdk$common$dkExtension;
            else
                paramTypes[1] = (class$com$ibm$mm$sdk$common$dkExtension = loadClass("com.ibm.m"
                        + "m.sdk.common.dkExtension"));
            // Resolved on dkRemoteDatastore. The name and the exact parameter array must match a
            // public method of that interface, or the new-invoke mode is abandoned for the whole
            // stub.
            $method_addExtension_0 = declaringClass.getMethod("addExtension",
                    paramTypes);
            if (class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null)
                declaringClass = class$com$ibm$mm$sdk$remote$dkRemoteDatastore;
            else
                declaringClass = (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = loadClass("com.ibm.m"
                        + "m.sdk.remote.dkRemoteDatastore"));
            // A single dkDataObject slot. deleteObject, retrieveObject and updateObject use the
            // same parameter shape further down, so only the method name separates their lookups.
            paramTypes = new Class[1];
            if (class$com$ibm$mm$sdk$common$dkDataObject != null)
                paramTypes[0] = class$com$ibm$mm$sdk$common$dkDataObject;
            else
                paramTypes[0] = (class$com$ibm$mm$sdk$common$dkDataObject = loadClass("com.ibm.m"
                        + "m.sdk.common.dkDataObject"));
            // Stored in the field that addObject passes to invoke. Assigning it to another
            // operation's field would call the wrong remote method while still type-checking.
            $method_addObject_1 = declaringClass.getMethod("addObject", paramTypes);
            if (class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null)
                declaringClass = class$com$ibm$mm$sdk$remote$dkRemoteDatastore;
            else
                declaringClass = (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = loadClass("com.ibm.m"
                        + "m.sdk.remote.dkRemoteDatastore"));
            // Three String slots, in the order user id, old password and new password. Because all
            // three are Strings, a wrong order would still resolve the method.
            paramTypes = new Class[3];
            if (class$java$lang$String != null)
                paramTypes[0] = class$java$lang$String;
            else
                paramTypes[0] = (class$java$lang$String
                        = loadClass("java.lang.String"));
            if (class$java$lang$String != null)
                paramTypes[1] = class$java$lang$String;
            else
                paramTypes[1] = (class$java$lang$String
                        = loadClass("java.lang.String"));
            if (class$java$lang$String != null)
                paramTypes[2] = class$java$lang$String;
            else
                paramTypes[2] = (class$java$lang$String
                        = loadClass("java.lang.String"));
            $method_changePassword_2 = declaringClass.getMethod("changePassword",
                    paramTypes);
            if (class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null)
                declaringClass = class$com$ibm$mm$sdk$remote$dkRemoteDatastore;
            else
                declaringClass = (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = loadClass("com.ibm.m"
                        + "m.sdk.remote.dkRemoteDatastore"));
            // An empty parameter array selects the no-argument commit, and declaringClass already
            // points at dkRemoteDatastore from the check just above.
            $method_commit_3 = declaringClass.getMethod("commit", (new Class[] {}));
            if (class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null)
                declaringClass = class$com$ibm$mm$sdk$remote$dkRemoteDatastore;
            else
                declaringClass = (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = loadClass("com.ibm.m"
                        + "m.sdk.remote.dkRemoteDatastore"));
            // Four String slots for connect: datastore name, user name, password and connect
            // string.
            paramTypes = new Class[4];
            if (class$java$lang$String != null)
                paramTypes[0] = class$java$lang$String;
            else
                paramTypes[0] = (class$java$lang$String
                        = loadClass("java.lang.String"));
            if (class$java$lang$String != null)
                paramTypes[1] = class$java$lang$String;
            else
                paramTypes[1] = (class$java$lang$String
                        = loadClass("java.lang.String"));
            if (class$java$lang$String != null)
                paramTypes[2] = class$java$lang$String;
            else
                paramTypes[2] = (class$java$lang$String
                        = loadClass("java.lang.String"));
            if (class$java$lang$String != null)
                paramTypes[3] = class$java$lang$String;
            else
                paramTypes[3] = (class$java$lang$String
                        = loadClass("java.lang.String"));
            $method_connect_4 = declaringClass.getMethod("connect", paramTypes);
            if (class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null)
                declaringClass = class$com$ibm$mm$sdk$remote$dkRemoteDatastore;
            else
                declaringClass = (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = loadClass("com.ibm.m"
                        + "m.sdk.remote.dkRemoteDatastore"));
            // Three slots for the shorter connectWithCredential overload. The five-slot lookup
            // below resolves the longer one into a separate field, and each overload must pass its
            // own field.
            paramTypes = new Class[3];
            if (class$java$lang$String != null)
                paramTypes[0] = class$java$lang$String;
            else
                paramTypes[0] = (class$java$lang$String
                        = loadClass("java.lang.String"));
            // The authentication data type is the second parameter in both connectWithCredential
            // overloads, between the datastore name and the remaining Strings.
            if (class$com$ibm$mm$sdk$common$DKAuthenticationData != null)
                paramTypes[1] = (class$com$ibm$mm$sdk$common$DKAuthenticationData);
            else
                paramTypes[1] = (class$com$ibm$mm$sdk$common$DKAuthenticationData = loadClass("com"
                        + ".ibm.mm.sdk.common.DKAuthenticationData"));
            if (class$java$lang$String != null)
                paramTypes[2] = class$java$lang$String;
            else
                paramTypes[2] = (class$java$lang$String
                        = loadClass("java.lang.String"));
            $method_connectWithCredential_5 = declaringClass.getMethod(
                    "connectWithCredential",
                    paramTypes);
            if (class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null)
                declaringClass = class$com$ibm$mm$sdk$remote$dkRemoteDatastore;
            else
                declaringClass = (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = loadClass("com.ibm.m"
                        + "m.sdk.remote.dkRemoteDatastore"));
            // Five slots: datastore name, authentication data, user name, password and connect
            // string, in the order the wider overload declares them.
            paramTypes = new Class[5];
            if (class$java$lang$String != null)
                paramTypes[0] = class$java$lang$String;
            else
                paramTypes[0] = (class$java$lang$String
                        = loadClass("java.lang.String"));
            if (class$com$ibm$mm$sdk$common$DKAuthenticationData != null)
                paramTypes[1] = (class$com$ibm$mm$sdk$common$DKAuthenticationData);
            else
                paramTypes[1] = (class$com$ibm$mm$sdk$common$DKAuthenticationData = loadClass("com"
                        + ".ibm.mm.sdk.common.DKAuthenticationData"));
            if (class$java$lang$String != null)
                paramTypes[2] = class$java$lang$String;
            else
                paramTypes[2] = (class$java$lang$String
                        = loadClass("java.lang.String"));
            if (class$java$lang$String != null)
                paramTypes[3] = class$java$lang$String;
            else
                paramTypes[3] = (class$java$lang$String
                        = loadClass("java.lang.String"));
            if (class$java$lang$String != null)
                paramTypes[4] = class$java$lang$String;
            else
                paramTypes[4] = (class$java$lang$String
                        = loadClass("java.lang.String"));
            $method_connectWithCredential_6 = declaringClass.getMethod(
                    "connectWithCredential",
                    paramTypes);
            if (class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null)
                declaringClass = class$com$ibm$mm$sdk$remote$dkRemoteDatastore;
            else
                declaringClass = (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = loadClass("com.ibm.m"
                        + "m.sdk.remote.dkRemoteDatastore"));
            // No parameters. connection returns a DKHandle, which the stub method casts from
            // invoke's result.
            $method_connection_7
                    = declaringClass.getMethod("connection", (new Class[] {}));
            if (class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null)
                declaringClass = class$com$ibm$mm$sdk$remote$dkRemoteDatastore;
            else
                declaringClass = (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = loadClass("com.ibm.m"
                        + "m.sdk.remote.dkRemoteDatastore"));
            paramTypes = new Class[2];
            if (class$java$lang$String != null)
                paramTypes[0] = class$java$lang$String;
            else
                paramTypes[0] = (class$java$lang$String
                        = loadClass("java.lang.String"));
            // Integer.TYPE selects the primitive int parameter of createDDO. Integer.class would
            // not match and would throw NoSuchMethodException, which would disable the new mode
            // everywhere.
            paramTypes[1] = Integer.TYPE;
            $method_createDDO_8 = declaringClass.getMethod("createDDO", paramTypes);
            if (class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null)
                declaringClass = class$com$ibm$mm$sdk$remote$dkRemoteDatastore;
            else
                declaringClass = (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = loadClass("com.ibm.m"
                        + "m.sdk.remote.dkRemoteDatastore"));
            paramTypes = new Class[1];
            if (class$com$ibm$mm$sdk$common$DKCQExpr != null)
                paramTypes[0] = class$com$ibm$mm$sdk$common$DKCQExpr;
            else
                paramTypes[0] = (class$com$ibm$mm$sdk$common$DKCQExpr = loadClass("com.ibm.m"
                        + "m.sdk.common.DKCQExpr"));
            // First createQuery overload, taking a DKCQExpr and resolved on dkRemoteDatastore.
            $method_createQuery_9 = declaringClass.getMethod("createQuery",
                    paramTypes);
            // This createQuery overload is looked up on dkRemoteQueryManager, not
            // dkRemoteDatastore. That interface must publicly declare createQuery(String, short,
            // DKNVPair[]), or the method-based mode is dropped for every operation.
            if (class$com$ibm$mm$sdk$remote$dkRemoteQueryManager != null)
                declaringClass = class$com$ibm$mm$sdk$remote$dkRemoteQueryManager;
            else
                declaringClass = (class$com$ibm$mm$sdk$remote$dkRemoteQueryManager = loadClass("com"
                        + ".ibm.mm.sdk.remote.dkRemoteQueryManager"));
            paramTypes = new Class[3];
            if (class$java$lang$String != null)
                paramTypes[0] = class$java$lang$String;
            else
                paramTypes[0] = (class$java$lang$String
                        = loadClass("java.lang.String"));
            // Short.TYPE for the primitive short in the middle position.
            paramTypes[1] = Short.TYPE;
            // The DKNVPair array type has its own cache field, separate from the plain DKNVPair
            // class that registerMapping needs further down.
            if (class$$Lcom$ibm$mm$sdk$common$DKNVPair != null)
                paramTypes[2] = class$$Lcom$ibm$mm$sdk$common$DKNVPair;
            else
                paramTypes[2] = (class$$Lcom$ibm$mm$sdk$common$DKNVPair
                        = loadClass(("[Lcom.ibm.mm."
                            + "sdk.common.DKNVPair;")));
            $method_createQuery_10 = declaringClass.getMethod("createQuery",
                    paramTypes);
            if (class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null)
                declaringClass = class$com$ibm$mm$sdk$remote$dkRemoteDatastore;
            else
                declaringClass = (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = loadClass("com.ibm.m"
                        + "m.sdk.remote.dkRemoteDatastore"));
            // datastoreDef, datastoreName and datastoreType all take no arguments and are resolved
            // one after another on dkRemoteDatastore.
            $method_datastoreDef_11
                    = declaringClass.getMethod("datastoreDef", (new Class[] {}));
            if (class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null)
                declaringClass = class$com$ibm$mm$sdk$remote$dkRemoteDatastore;
            else
                declaringClass = (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = loadClass("com.ibm.m"
                        + "m.sdk.remote.dkRemoteDatastore"));
            $method_datastoreName_12
                    = declaringClass.getMethod("datastoreName", (new Class[] {}));
            if (class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null)
                declaringClass = class$com$ibm$mm$sdk$remote$dkRemoteDatastore;
            else
                declaringClass = (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = loadClass("com.ibm.m"
                        + "m.sdk.remote.dkRemoteDatastore"));
            $method_datastoreType_13
                    = declaringClass.getMethod("datastoreType", (new Class[] {}));
            if (class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null)
                declaringClass = class$com$ibm$mm$sdk$remote$dkRemoteDatastore;
            else
                declaringClass = (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = loadClass("com.ibm.m"
                        + "m.sdk.remote.dkRemoteDatastore"));
            paramTypes = new Class[1];
            if (class$com$ibm$mm$sdk$common$dkDataObject != null)
                paramTypes[0] = class$com$ibm$mm$sdk$common$dkDataObject;
            else
                paramTypes[0] = (class$com$ibm$mm$sdk$common$dkDataObject = loadClass("com.ibm.m"
                        + "m.sdk.common.dkDataObject"));
            $method_deleteObject_14
                    = declaringClass.getMethod("deleteObject", paramTypes);
            if (class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null)
                declaringClass = class$com$ibm$mm$sdk$remote$dkRemoteDatastore;
            else
                declaringClass = (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = loadClass("com.ibm.m"
                        + "m.sdk.remote.dkRemoteDatastore"));
            // destroy and disconnect are separate no-argument lookups, and each stub method passes
            // its own Method.
            $method_destroy_15 = declaringClass.getMethod("destroy", (new Class[] {}));
            if (class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null)
                declaringClass = class$com$ibm$mm$sdk$remote$dkRemoteDatastore;
            else
                declaringClass = (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = loadClass("com.ibm.m"
                        + "m.sdk.remote.dkRemoteDatastore"));
            $method_disconnect_16
                    = declaringClass.getMethod("disconnect", (new Class[] {}));
            if (class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null)
                declaringClass = class$com$ibm$mm$sdk$remote$dkRemoteDatastore;
            else
                declaringClass = (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = loadClass("com.ibm.m"
                        + "m.sdk.remote.dkRemoteDatastore"));
            // One array serves three evaluate overloads. Only slot 0 is replaced before each
            // lookup, and declaringClass stays dkRemoteDatastore for all three.
            paramTypes = new Class[1];
            if (class$com$ibm$mm$sdk$common$DKCQExpr != null)
                paramTypes[0] = class$com$ibm$mm$sdk$common$DKCQExpr;
            else
                paramTypes[0] = (class$com$ibm$mm$sdk$common$DKCQExpr = loadClass("com.ibm.m"
                        + "m.sdk.common.DKCQExpr"));
            // First of four evaluate lookups, selecting the DKCQExpr overload.
            $method_evaluate_17 = declaringClass.getMethod("evaluate", paramTypes);
            // Slot 0 is overwritten with dkQuery after the previous getMethod has returned, so the
            // next lookup selects the dkQuery overload.
            if (class$com$ibm$mm$sdk$common$dkQuery != null)
                paramTypes[0] = class$com$ibm$mm$sdk$common$dkQuery;
            else
                paramTypes[0] = (class$com$ibm$mm$sdk$common$dkQuery = loadClass("com.ibm.m"
                        + "m.sdk.common.dkQuery"));
            $method_evaluate_18 = declaringClass.getMethod("evaluate", paramTypes);
            // Slot 0 becomes dkSearchTemplate for the third evaluate overload, with no new array
            // needed.
            if (class$com$ibm$mm$sdk$common$dkSearchTemplate != null)
                paramTypes[0] = class$com$ibm$mm$sdk$common$dkSearchTemplate;
            else
                paramTypes[0] = (class$com$ibm$mm$sdk$common$dkSearchTemplate = loadClass("com"
                        + ".ibm.mm.sdk.common.dkSearchTemplate"));
            $method_evaluate_19 = declaringClass.getMethod("evaluate", paramTypes);
            // The fourth evaluate, taking String, short and DKNVPair[], is resolved on
            // dkRemoteQueryEvaluator, so that interface must declare it publicly.
            if (class$com$ibm$mm$sdk$remote$dkRemoteQueryEvaluator != null)
                declaringClass = class$com$ibm$mm$sdk$remote$dkRemoteQueryEvaluator;
            else
                declaringClass = (class$com$ibm$mm$sdk$remote$dkRemoteQueryEvaluator = loadClass("com"
                        + ".ibm.mm.sdk.remote.dkRemoteQueryEvaluator"));
            // A fresh three-slot array is needed here because the reused one-slot array cannot
            // hold the wider signature.
            paramTypes = new Class[3];
            if (class$java$lang$String != null)
                paramTypes[0] = class$java$lang$String;
            else
                paramTypes[0] = (class$java$lang$String
                        = loadClass("java.lang.String"));
            paramTypes[1] = Short.TYPE;
            if (class$$Lcom$ibm$mm$sdk$common$DKNVPair != null)
                paramTypes[2] = class$$Lcom$ibm$mm$sdk$common$DKNVPair;
            else
                paramTypes[2] = (class$$Lcom$ibm$mm$sdk$common$DKNVPair
                        = loadClass(("[Lcom.ibm.mm."
                            + "sdk.common.DKNVPair;")));
            $method_evaluate_20 = declaringClass.getMethod("evaluate", paramTypes);
            if (class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null)
                declaringClass = class$com$ibm$mm$sdk$remote$dkRemoteDatastore;
            else
                declaringClass = (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = loadClass("com.ibm.m"
                        + "m.sdk.remote.dkRemoteDatastore"));
            // Start of seven execute lookups. The forms without a trailing int return
            // dkRemoteResultSetCursor and the forms with one return dkRemoteRSCursor, as the
            // operations table records.
            paramTypes = new Class[1];
            if (class$com$ibm$mm$sdk$common$DKCQExpr != null)
                paramTypes[0] = class$com$ibm$mm$sdk$common$DKCQExpr;
            else
                paramTypes[0] = (class$com$ibm$mm$sdk$common$DKCQExpr = loadClass("com.ibm.m"
                        + "m.sdk.common.DKCQExpr"));
            $method_execute_21 = declaringClass.getMethod("execute", paramTypes);
            if (class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null)
                declaringClass = class$com$ibm$mm$sdk$remote$dkRemoteDatastore;
            else
                declaringClass = (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = loadClass("com.ibm.m"
                        + "m.sdk.remote.dkRemoteDatastore"));
            paramTypes = new Class[2];
            if (class$com$ibm$mm$sdk$common$DKCQExpr != null)
                paramTypes[0] = class$com$ibm$mm$sdk$common$DKCQExpr;
            else
                paramTypes[0] = (class$com$ibm$mm$sdk$common$DKCQExpr = loadClass("com.ibm.m"
                        + "m.sdk.common.DKCQExpr"));
            // The trailing int separates this overload from the one-argument DKCQExpr execute
            // resolved just above.
            paramTypes[1] = Integer.TYPE;
            $method_execute_22 = declaringClass.getMethod("execute", paramTypes);
            if (class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null)
                declaringClass = class$com$ibm$mm$sdk$remote$dkRemoteDatastore;
            else
                declaringClass = (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = loadClass("com.ibm.m"
                        + "m.sdk.remote.dkRemoteDatastore"));
            paramTypes = new Class[1];
            if (class$com$ibm$mm$sdk$common$dkQuery != null)
                paramTypes[0] = class$com$ibm$mm$sdk$common$dkQuery;
            else
                paramTypes[0] = (class$com$ibm$mm$sdk$common$dkQuery = loadClass("com.ibm.m"
                        + "m.sdk.common.dkQuery"));
            $method_execute_23 = declaringClass.getMethod("execute", paramTypes);
            if (class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null)
                declaringClass = class$com$ibm$mm$sdk$remote$dkRemoteDatastore;
            else
                declaringClass = (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = loadClass("com.ibm.m"
                        + "m.sdk.remote.dkRemoteDatastore"));
            paramTypes = new Class[2];
            if (class$com$ibm$mm$sdk$common$dkQuery != null)
                paramTypes[0] = class$com$ibm$mm$sdk$common$dkQuery;
            else
                paramTypes[0] = (class$com$ibm$mm$sdk$common$dkQuery = loadClass("com.ibm.m"
                        + "m.sdk.common.dkQuery"));
            paramTypes[1] = Integer.TYPE;
            $method_execute_24 = declaringClass.getMethod("execute", paramTypes);
            if (class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null)
                declaringClass = class$com$ibm$mm$sdk$remote$dkRemoteDatastore;
            else
                declaringClass = (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = loadClass("com.ibm.m"
                        + "m.sdk.remote.dkRemoteDatastore"));
            // A search template is resolved only in the form with an int. Neither the lookups nor
            // the operations table contains a one-argument dkSearchTemplate execute.
            paramTypes = new Class[2];
            if (class$com$ibm$mm$sdk$common$dkSearchTemplate != null)
                paramTypes[0] = class$com$ibm$mm$sdk$common$dkSearchTemplate;
            else
                paramTypes[0] = (class$com$ibm$mm$sdk$common$dkSearchTemplate = loadClass("com"
                        + ".ibm.mm.sdk.common.dkSearchTemplate"));
            paramTypes[1] = Integer.TYPE;
            $method_execute_25 = declaringClass.getMethod("execute", paramTypes);
            if (class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null)
                declaringClass = class$com$ibm$mm$sdk$remote$dkRemoteDatastore;
            else
                declaringClass = (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = loadClass("com.ibm.m"
                        + "m.sdk.remote.dkRemoteDatastore"));
            // String, short and DKNVPair[] with no trailing int, the same shape as the createQuery
            // and evaluate overloads that take these types.
            paramTypes = new Class[3];
            if (class$java$lang$String != null)
                paramTypes[0] = class$java$lang$String;
            else
                paramTypes[0] = (class$java$lang$String
                        = loadClass("java.lang.String"));
            paramTypes[1] = Short.TYPE;
            if (class$$Lcom$ibm$mm$sdk$common$DKNVPair != null)
                paramTypes[2] = class$$Lcom$ibm$mm$sdk$common$DKNVPair;
            else
                paramTypes[2] = (class$$Lcom$ibm$mm$sdk$common$DKNVPair
                        = loadClass(("[Lcom.ibm.mm."
                            + "sdk.common.DKNVPair;")));
            $method_execute_26 = declaringClass.getMethod("execute", paramTypes);
            if (class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null)
                declaringClass = class$com$ibm$mm$sdk$remote$dkRemoteDatastore;
            else
                declaringClass = (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = loadClass("com.ibm.m"
                        + "m.sdk.remote.dkRemoteDatastore"));
            // The widest execute form: String, short, DKNVPair[] and int.
            paramTypes = new Class[4];
            if (class$java$lang$String != null)
                paramTypes[0] = class$java$lang$String;
            else
                paramTypes[0] = (class$java$lang$String
                        = loadClass("java.lang.String"));
            paramTypes[1] = Short.TYPE;
            if (class$$Lcom$ibm$mm$sdk$common$DKNVPair != null)
                paramTypes[2] = class$$Lcom$ibm$mm$sdk$common$DKNVPair;
            else
                paramTypes[2] = (class$$Lcom$ibm$mm$sdk$common$DKNVPair
                        = loadClass(("[Lcom.ibm.mm."
                            + "sdk.common.DKNVPair;")));
            paramTypes[3] = Integer.TYPE;
            $method_execute_27 = declaringClass.getMethod("execute", paramTypes);
            if (class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null)
                declaringClass = class$com$ibm$mm$sdk$remote$dkRemoteDatastore;
            else
                declaringClass = (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = loadClass("com.ibm.m"
                        + "m.sdk.remote.dkRemoteDatastore"));
            // The four executeWithCallback lookups mirror the four evaluate inputs, each followed
            // by a dkCallback parameter.
            paramTypes = new Class[2];
            if (class$com$ibm$mm$sdk$common$DKCQExpr != null)
                paramTypes[0] = class$com$ibm$mm$sdk$common$DKCQExpr;
            else
                paramTypes[0] = (class$com$ibm$mm$sdk$common$DKCQExpr = loadClass("com.ibm.m"
                        + "m.sdk.common.DKCQExpr"));
            if (class$com$ibm$mm$sdk$common$dkCallback != null)
                paramTypes[1] = class$com$ibm$mm$sdk$common$dkCallback;
            else
                paramTypes[1] = (class$com$ibm$mm$sdk$common$dkCallback = loadClass("com.ibm.m"
                        + "m.sdk.common.dkCallback"));
            $method_executeWithCallback_28
                    = declaringClass.getMethod("executeWithCallback", paramTypes);
            if (class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null)
                declaringClass = class$com$ibm$mm$sdk$remote$dkRemoteDatastore;
            else
                declaringClass = (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = loadClass("com.ibm.m"
                        + "m.sdk.remote.dkRemoteDatastore"));
            paramTypes = new Class[2];
            if (class$com$ibm$mm$sdk$common$dkQuery != null)
                paramTypes[0] = class$com$ibm$mm$sdk$common$dkQuery;
            else
                paramTypes[0] = (class$com$ibm$mm$sdk$common$dkQuery = loadClass("com.ibm.m"
                        + "m.sdk.common.dkQuery"));
            if (class$com$ibm$mm$sdk$common$dkCallback != null)
                paramTypes[1] = class$com$ibm$mm$sdk$common$dkCallback;
            else
                paramTypes[1] = (class$com$ibm$mm$sdk$common$dkCallback = loadClass("com.ibm.m"
                        + "m.sdk.common.dkCallback"));
            $method_executeWithCallback_29
                    = declaringClass.getMethod("executeWithCallback", paramTypes);
            if (class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null)
                declaringClass = class$com$ibm$mm$sdk$remote$dkRemoteDatastore;
            else
                declaringClass = (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = loadClass("com.ibm.m"
                        + "m.sdk.remote.dkRemoteDatastore"));
            paramTypes = new Class[2];
            if (class$com$ibm$mm$sdk$common$dkSearchTemplate != null)
                paramTypes[0] = class$com$ibm$mm$sdk$common$dkSearchTemplate;
            else
                paramTypes[0] = (class$com$ibm$mm$sdk$common$dkSearchTemplate = loadClass("com"
                        + ".ibm.mm.sdk.common.dkSearchTemplate"));
            if (class$com$ibm$mm$sdk$common$dkCallback != null)
                paramTypes[1] = class$com$ibm$mm$sdk$common$dkCallback;
            else
                paramTypes[1] = (class$com$ibm$mm$sdk$common$dkCallback = loadClass("com.ibm.m"
                        + "m.sdk.common.dkCallback"));
            $method_executeWithCallback_30
                    = declaringClass.getMethod("executeWithCallback", paramTypes);
            if (class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null)
                declaringClass = class$com$ibm$mm$sdk$remote$dkRemoteDatastore;
            else
                declaringClass = (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = loadClass("com.ibm.m"
                        + "m.sdk.remote.dkRemoteDatastore"));
            // Four slots: String, short, DKNVPair[] and then the callback in the last position.
            paramTypes = new Class[4];
            if (class$java$lang$String != null)
                paramTypes[0] = class$java$lang$String;
            else
                paramTypes[0] = (class$java$lang$String
                        = loadClass("java.lang.String"));
            paramTypes[1] = Short.TYPE;
            if (class$$Lcom$ibm$mm$sdk$common$DKNVPair != null)
                paramTypes[2] = class$$Lcom$ibm$mm$sdk$common$DKNVPair;
            else
                paramTypes[2] = (class$$Lcom$ibm$mm$sdk$common$DKNVPair
                        = loadClass(("[Lcom.ibm.mm."
                            + "sdk.common.DKNVPair;")));
            if (class$com$ibm$mm$sdk$common$dkCallback != null)
                paramTypes[3] = class$com$ibm$mm$sdk$common$dkCallback;
            else
                paramTypes[3] = (class$com$ibm$mm$sdk$common$dkCallback = loadClass("com.ibm.m"
                        + "m.sdk.common.dkCallback"));
            $method_executeWithCallback_31
                    = declaringClass.getMethod("executeWithCallback", paramTypes);
            if (class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null)
                declaringClass = class$com$ibm$mm$sdk$remote$dkRemoteDatastore;
            else
                declaringClass = (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = loadClass("com.ibm.m"
                        + "m.sdk.remote.dkRemoteDatastore"));
            // getClientId takes no arguments and declares a primitive int result, which the stub
            // method unboxes.
            $method_getClientId_32
                    = declaringClass.getMethod("getClientId", (new Class[] {}));
            if (class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null)
                declaringClass = class$com$ibm$mm$sdk$remote$dkRemoteDatastore;
            else
                declaringClass = (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = loadClass("com.ibm.m"
                        + "m.sdk.remote.dkRemoteDatastore"));
            paramTypes = new Class[1];
            if (class$java$lang$String != null)
                paramTypes[0] = class$java$lang$String;
            else
                paramTypes[0] = (class$java$lang$String
                        = loadClass("java.lang.String"));
            // getExtension, getMapping and handle each take one String. Only the name and the
            // target field differ between these three lookups.
            $method_getExtension_33
                    = declaringClass.getMethod("getExtension", paramTypes);
            if (class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null)
                declaringClass = class$com$ibm$mm$sdk$remote$dkRemoteDatastore;
            else
                declaringClass = (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = loadClass("com.ibm.m"
                        + "m.sdk.remote.dkRemoteDatastore"));
            paramTypes = new Class[1];
            if (class$java$lang$String != null)
                paramTypes[0] = class$java$lang$String;
            else
                paramTypes[0] = (class$java$lang$String
                        = loadClass("java.lang.String"));
            $method_getMapping_34 = declaringClass.getMethod("getMapping",
                    paramTypes);
            if (class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null)
                declaringClass = class$com$ibm$mm$sdk$remote$dkRemoteDatastore;
            else
                declaringClass = (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = loadClass("com.ibm.m"
                        + "m.sdk.remote.dkRemoteDatastore"));
            // getOption's only parameter is a primitive int, so no class needs loading for this
            // lookup.
            paramTypes = new Class[1];
            paramTypes[0] = Integer.TYPE;
            $method_getOption_35 = declaringClass.getMethod("getOption", paramTypes);
            if (class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null)
                declaringClass = class$com$ibm$mm$sdk$remote$dkRemoteDatastore;
            else
                declaringClass = (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = loadClass("com.ibm.m"
                        + "m.sdk.remote.dkRemoteDatastore"));
            paramTypes = new Class[1];
            if (class$java$lang$String != null)
                paramTypes[0] = class$java$lang$String;
            else
                paramTypes[0] = (class$java$lang$String
                        = loadClass("java.lang.String"));
            $method_handle_36 = declaringClass.getMethod("handle", paramTypes);
            if (class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null)
                declaringClass = class$com$ibm$mm$sdk$remote$dkRemoteDatastore;
            else
                declaringClass = (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = loadClass("com.ibm.m"
                        + "m.sdk.remote.dkRemoteDatastore"));
            // isConnected returns a primitive boolean, unboxed in its stub method.
            $method_isConnected_37
                    = declaringClass.getMethod("isConnected", (new Class[] {}));
            if (class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null)
                declaringClass = class$com$ibm$mm$sdk$remote$dkRemoteDatastore;
            else
                declaringClass = (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = loadClass("com.ibm.m"
                        + "m.sdk.remote.dkRemoteDatastore"));
            // The list operations that follow take either no argument or one String, and they are
            // resolved in the same order as their indices 38 to 50.
            $method_listDataSourceNames_38
                    = declaringClass.getMethod("listDataSourceNames", (new Class[] {}));
            if (class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null)
                declaringClass = class$com$ibm$mm$sdk$remote$dkRemoteDatastore;
            else
                declaringClass = (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = loadClass("com.ibm.m"
                        + "m.sdk.remote.dkRemoteDatastore"));
            $method_listDataSources_39
                    = declaringClass.getMethod("listDataSources", (new Class[] {}));
            if (class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null)
                declaringClass = class$com$ibm$mm$sdk$remote$dkRemoteDatastore;
            else
                declaringClass = (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = loadClass("com.ibm.m"
                        + "m.sdk.remote.dkRemoteDatastore"));
            $method_listEntities_40
                    = declaringClass.getMethod("listEntities", (new Class[] {}));
            if (class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null)
                declaringClass = class$com$ibm$mm$sdk$remote$dkRemoteDatastore;
            else
                declaringClass = (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = loadClass("com.ibm.m"
                        + "m.sdk.remote.dkRemoteDatastore"));
            paramTypes = new Class[1];
            if (class$java$lang$String != null)
                paramTypes[0] = class$java$lang$String;
            else
                paramTypes[0] = (class$java$lang$String
                        = loadClass("java.lang.String"));
            $method_listEntityAttrNames_41
                    = declaringClass.getMethod("listEntityAttrNames", paramTypes);
            if (class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null)
                declaringClass = class$com$ibm$mm$sdk$remote$dkRemoteDatastore;
            else
                declaringClass = (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = loadClass("com.ibm.m"
                        + "m.sdk.remote.dkRemoteDatastore"));
            paramTypes = new Class[1];
            if (class$java$lang$String != null)
                paramTypes[0] = class$java$lang$String;
            else
                paramTypes[0] = (class$java$lang$String
                        = loadClass("java.lang.String"));
            $method_listEntityAttrs_42
                    = declaringClass.getMethod("listEntityAttrs", paramTypes);
            if (class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null)
                declaringClass = class$com$ibm$mm$sdk$remote$dkRemoteDatastore;
            else
                declaringClass = (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = loadClass("com.ibm.m"
                        + "m.sdk.remote.dkRemoteDatastore"));
            $method_listEntityNames_43
                    = declaringClass.getMethod("listEntityNames", (new Class[] {}));
            if (class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null)
                declaringClass = class$com$ibm$mm$sdk$remote$dkRemoteDatastore;
            else
                declaringClass = (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = loadClass("com.ibm.m"
                        + "m.sdk.remote.dkRemoteDatastore"));
            $method_listExtensionNames_44
                    = declaringClass.getMethod("listExtensionNames", (new Class[] {}));
            if (class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null)
                declaringClass = class$com$ibm$mm$sdk$remote$dkRemoteDatastore;
            else
                declaringClass = (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = loadClass("com.ibm.m"
                        + "m.sdk.remote.dkRemoteDatastore"));
            $method_listMappingNames_45
                    = declaringClass.getMethod("listMappingNames", (new Class[] {}));
            if (class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null)
                declaringClass = class$com$ibm$mm$sdk$remote$dkRemoteDatastore;
            else
                declaringClass = (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = loadClass("com.ibm.m"
                        + "m.sdk.remote.dkRemoteDatastore"));
            $method_listSchema_46
                    = declaringClass.getMethod("listSchema", (new Class[] {}));
            if (class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null)
                declaringClass = class$com$ibm$mm$sdk$remote$dkRemoteDatastore;
            else
                declaringClass = (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = loadClass("com.ibm.m"
                        + "m.sdk.remote.dkRemoteDatastore"));
            paramTypes = new Class[1];
            if (class$java$lang$String != null)
                paramTypes[0] = class$java$lang$String;
            else
                paramTypes[0] = (class$java$lang$String
                        = loadClass("java.lang.String"));
            $method_listSchemaAttributes_47
                    = declaringClass.getMethod("listSchemaAttributes", paramTypes);
            if (class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null)
                declaringClass = class$com$ibm$mm$sdk$remote$dkRemoteDatastore;
            else
                declaringClass = (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = loadClass("com.ibm.m"
                        + "m.sdk.remote.dkRemoteDatastore"));
            $method_listSearchableEntities_48
                    = declaringClass.getMethod("listSearchableEntities", (new Class[] {
          }));
            if (class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null)
                declaringClass = class$com$ibm$mm$sdk$remote$dkRemoteDatastore;
            else
                declaringClass = (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = loadClass("com.ibm.m"
                        + "m.sdk.remote.dkRemoteDatastore"));
            $method_listSearchableEntityNames_49
                    = declaringClass.getMethod("listSearchableEntityNames", (new Class[] {
          }));
            if (class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null)
                declaringClass = class$com$ibm$mm$sdk$remote$dkRemoteDatastore;
            else
                declaringClass = (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = loadClass("com.ibm.m"
                        + "m.sdk.remote.dkRemoteDatastore"));
            $method_listServers_50
                    = declaringClass.getMethod("listServers", (new Class[] {}));
            if (class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null)
                declaringClass = class$com$ibm$mm$sdk$remote$dkRemoteDatastore;
            else
                declaringClass = (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = loadClass("com.ibm.m"
                        + "m.sdk.remote.dkRemoteDatastore"));
            paramTypes = new Class[1];
            // registerMapping takes a single DKNVPair, not an array, so the plain class is loaded
            // and cached here.
            if (class$com$ibm$mm$sdk$common$DKNVPair != null)
                paramTypes[0] = class$com$ibm$mm$sdk$common$DKNVPair;
            else
                paramTypes[0] = (class$com$ibm$mm$sdk$common$DKNVPair = loadClass("com.ibm.m"
                        + "m.sdk.common.DKNVPair"));
            $method_registerMapping_51 = declaringClass.getMethod("registerMapping",
                    paramTypes);
            if (class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null)
                declaringClass = class$com$ibm$mm$sdk$remote$dkRemoteDatastore;
            else
                declaringClass = (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = loadClass("com.ibm.m"
                        + "m.sdk.remote.dkRemoteDatastore"));
            paramTypes = new Class[1];
            if (class$java$lang$String != null)
                paramTypes[0] = class$java$lang$String;
            else
                paramTypes[0] = (class$java$lang$String
                        = loadClass("java.lang.String"));
            $method_removeExtension_52 = declaringClass.getMethod("removeExtension",
                    paramTypes);
            if (class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null)
                declaringClass = class$com$ibm$mm$sdk$remote$dkRemoteDatastore;
            else
                declaringClass = (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = loadClass("com.ibm.m"
                        + "m.sdk.remote.dkRemoteDatastore"));
            paramTypes = new Class[1];
            if (class$com$ibm$mm$sdk$common$dkDataObject != null)
                paramTypes[0] = class$com$ibm$mm$sdk$common$dkDataObject;
            else
                paramTypes[0] = (class$com$ibm$mm$sdk$common$dkDataObject = loadClass("com.ibm.m"
                        + "m.sdk.common.dkDataObject"));
            $method_retrieveObject_53
                    = declaringClass.getMethod("retrieveObject", paramTypes);
            if (class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null)
                declaringClass = class$com$ibm$mm$sdk$remote$dkRemoteDatastore;
            else
                declaringClass = (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = loadClass("com.ibm.m"
                        + "m.sdk.remote.dkRemoteDatastore"));
            $method_rollback_54
                    = declaringClass.getMethod("rollback", (new Class[] {}));
            if (class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null)
                declaringClass = class$com$ibm$mm$sdk$remote$dkRemoteDatastore;
            else
                declaringClass = (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = loadClass("com.ibm.m"
                        + "m.sdk.remote.dkRemoteDatastore"));
            // setOption puts a primitive int first and java.lang.Object second, so any value type
            // fits the second argument.
            paramTypes = new Class[2];
            paramTypes[0] = Integer.TYPE;
            if (class$java$lang$Object != null)
                paramTypes[1] = class$java$lang$Object;
            else
                paramTypes[1] = (class$java$lang$Object
                        = loadClass("java.lang.Object"));
            $method_setOption_55 = declaringClass.getMethod("setOption", paramTypes);
            if (class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null)
                declaringClass = class$com$ibm$mm$sdk$remote$dkRemoteDatastore;
            else
                declaringClass = (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = loadClass("com.ibm.m"
                        + "m.sdk.remote.dkRemoteDatastore"));
            paramTypes = new Class[1];
            if (class$java$lang$String != null)
                paramTypes[0] = class$java$lang$String;
            else
                paramTypes[0] = (class$java$lang$String
                        = loadClass("java.lang.String"));
            $method_unRegisterMapping_56
                    = declaringClass.getMethod("unRegisterMapping", paramTypes);
            if (class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null)
                declaringClass = class$com$ibm$mm$sdk$remote$dkRemoteDatastore;
            else
                declaringClass = (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = loadClass("com.ibm.m"
                        + "m.sdk.remote.dkRemoteDatastore"));
            paramTypes = new Class[1];
            if (class$com$ibm$mm$sdk$common$dkDataObject != null)
                paramTypes[0] = class$com$ibm$mm$sdk$common$dkDataObject;
            else
                paramTypes[0] = (class$com$ibm$mm$sdk$common$dkDataObject = loadClass("com.ibm.m"
                        + "m.sdk.common.dkDataObject"));
            $method_updateObject_57 = declaringClass.getMethod("updateObject",
                    paramTypes);
            if (class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null)
                declaringClass = class$com$ibm$mm$sdk$remote$dkRemoteDatastore;
            else
                declaringClass = (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = loadClass("com.ibm.m"
                        + "m.sdk.remote.dkRemoteDatastore"));
            // This is the last lookup. If it returns without an exception, useNewInvoke keeps the
            // true set earlier.
            $method_userName_58
                    = declaringClass.getMethod("userName", (new Class[] {}));
        } catch (NoSuchMethodException e) {
            // Any failed getMethod, including the probe, lands here. Methods assigned before the
            // failure stay in place but are ignored. NoClassDefFoundError from loadClass is an
            // Error, not this exception, so it escapes the initializer and the class fails to
            // initialize.
            useNewInvoke = false;
        }
    }

    /**
     * Leaves the inherited ref unset. A RemoteRef must be in place before any remote method is
     * called, since every method below dereferences ref. Deserializing a RemoteObject restores it.
     */
    public dkRemoteAbstractDatastore_Stub() {
    }

    /**
     * Binds the stub to the given remote reference, which both protocols use for every call below.
     */
    public dkRemoteAbstractDatastore_Stub(RemoteRef remoteref) {
        super(remoteref);
    }

    /**
     * Sends an extension under a name to the remote datastore, with no result. Success means only
     * that no exception came back. Both paths carry the two arguments in the same order, the name
     * first.
     */
    @Override
    public void addExtension(String string, dkExtension dkextension)
            throws DKException, Exception, RemoteException {
        // Branches on the flag fixed at class initialization. Both branches reach the same remote
        // method and differ only in how the call is encoded.
        if (useNewInvoke) {
            // Arguments go into the array in parameter order, and the remote side unpacks them by
            // position, so swapping them would pass the extension where the name is expected.
            Object[] args = { string, dkextension };

            // The long is this method's hash, which identifies addExtension together with the
            // Method. The returned Object is discarded because the operation is void, and an
            // exception thrown remotely propagates from here.
            ref.invoke(this, $method_addExtension_0, args,
                    1628064864906356638L);
        } else {
            // Operation 0 is addExtension's index in operations. The second long is the interface
            // hash, the same value as interfaceHash.
            RemoteCall remotecall = ref.newCall(this, (operations), 0,
                    -1385129535921997674L);

            try {
                // The output stream is taken after newCall and before invoke, because the
                // arguments must be fully written before invoke sends the call.
                ObjectOutput objectoutput = remotecall.getOutputStream();

                // The remote side reads the arguments back in the order written here, so this
                // write sequence must match the parameter order.
                objectoutput.writeObject(string);
                objectoutput.writeObject(dkextension);
            } catch (IOException ioexception) {
                // A write failure, such as an argument that cannot be serialized, becomes a
                // MarshalException before invoke runs, so the remote method is never reached.
                throw new MarshalException("error marshalling arguments",
                        ioexception);
            }
            // Sends the call and waits for the reply. An exception thrown by the remote method is
            // rethrown from this call.
            ref.invoke(remotecall);
            // Releases the call once invoke has returned. A void operation has nothing to read
            // back before this.
            ref.done(remotecall);
        }
    }

    /**
     * Sends a data object to be added and returns the dkDataObject the remote method replies with,
     * operation 1. The two paths differ only in encoding and both end with the same cast.
     */
    @Override
    public dkDataObject addObject(dkDataObject dkdataobject)
            throws DKException, Exception, RemoteException {
        if (useNewInvoke) {
            Object[] args = { dkdataobject };
            // invoke returns Object, so the result is cast. A reply of any other type fails here
            // with ClassCastException.
            Object object = ref.invoke(this, $method_addObject_1, args,
                    8823308749457537151L);

            return (dkDataObject) object;
        }
        // The new path returned above, so this code runs only when useNewInvoke is false. That is
        // why the method has no else around this block.
        RemoteCall remotecall = ref.newCall(this, (operations), 1,
                -1385129535921997674L);

        try {
            ObjectOutput objectoutput = remotecall.getOutputStream();

            objectoutput.writeObject(dkdataobject);
        } catch (IOException ioexception) {
            throw new MarshalException("error marshalling arguments",
                    ioexception);
        }
        // invoke must complete before the input stream is read, because the result arrives in the
        // call's reply.
        ref.invoke(remotecall);
        try {
            // The reply holds exactly one object, the return value, read after invoke and before
            // done.
            ObjectInput objectinput = remotecall.getInputStream();
            Object object = objectinput.readObject();

            return (dkDataObject) object;
        } catch (IOException ioexception) {
            // A stream failure while reading the reply becomes UnmarshalException, which is
            // distinct from the MarshalException raised for argument writes.
            throw new UnmarshalException("error unmarshalling return",
                    ioexception);
        } catch (ClassNotFoundException classnotfoundexception) {
            // A reply whose class cannot be loaded locally is also reported as UnmarshalException,
            // wrapping the ClassNotFoundException.
            throw new UnmarshalException("error unmarshalling return",
                    classnotfoundexception);
        } finally {
            // In finally, so the call is released whether the read succeeds, the stream fails, or
            // the cast throws.
            ref.done(remotecall);
        }
    }

    /**
     * Passes a user id, the old password and the new password to the remote method, with no
     * result. Both paths keep that order, and because all three are Strings, a swap here would
     * compile and reach the remote side unnoticed.
     */
    @Override
    public void changePassword(String userId, String oldPassword,
            String newPassword) throws DKException, Exception, RemoteException {
        if (useNewInvoke) {
            Object[] args = { userId, oldPassword, newPassword };

            ref.invoke(this, $method_changePassword_2, args,
                    -8413394035692197015L);
        } else {
            // Operation 2 is changePassword's index in operations.
            RemoteCall remotecall = ref.newCall(this, (operations), 2,
                    -1385129535921997674L);

            try {
                ObjectOutput objectoutput = remotecall.getOutputStream();

                objectoutput.writeObject(userId);
                objectoutput.writeObject(oldPassword);
                objectoutput.writeObject(newPassword);
            } catch (IOException ioexception) {
                throw new MarshalException("error marshalling arguments",
                        ioexception);
            }
            ref.invoke(remotecall);
            ref.done(remotecall);
        }
    }

    static Class loadClass(String string) {
        Class loadedClass;

        try {
            loadedClass = Class.forName(string);
        } catch (ClassNotFoundException classnotfoundexception) {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }

        return loadedClass;
    }

    /**
     * No-argument remote commit. The method-based path passes null for the argument array, and the
     * older path goes straight from newCall to invoke without writing to the stream.
     */
    @Override
    public void commit() throws DKException, Exception, RemoteException {
        if (useNewInvoke) {
            // null stands in for the argument array since commit has no parameters. The long is
            // commit's method hash.
            ref.invoke(this, $method_commit_3, null, 8461082169793485964L);
        } else {
            RemoteCall remotecall = ref.newCall(this, (operations), 3,
                    -1385129535921997674L);

            ref.invoke(remotecall);
            ref.done(remotecall);
        }
    }

    /**
     * Opens the remote connection with four Strings, operation 4, in the order datastoreName,
     * userName, password, connectString. The remote side reads them by position, so two Strings
     * swapped here would land in the wrong fields with no type error.
     */
    @Override
    public void connect(String datastoreName, String userName, String password,
            String connectString)
            throws DKException, Exception, RemoteException {
        if (useNewInvoke) {
            Object[] args = { datastoreName, userName, password,
                connectString };

            ref.invoke(this, $method_connect_4, args,
                    -3884117110797671062L);
        } else {
            RemoteCall remotecall = ref.newCall(this, (operations), 4,
                    -1385129535921997674L);

            try {
                ObjectOutput objectoutput = remotecall.getOutputStream();

                objectoutput.writeObject(datastoreName);
                objectoutput.writeObject(userName);
                objectoutput.writeObject(password);
                objectoutput.writeObject(connectString);
            } catch (IOException ioexception) {
                throw new MarshalException("error marshalling arguments",
                        ioexception);
            }
            ref.invoke(remotecall);
            ref.done(remotecall);
        }
    }

    /**
     * Connects with authentication data and a connect string instead of a user name and password.
     * It uses operation 5 and $method_connectWithCredential_5. DKLogonFailure and other remote
     * exceptions surface from invoke unchanged.
     */
    @Override
    public void connectWithCredential(String datastoreName,
            DKAuthenticationData dkauthenticationdata, String connectString)
            throws DKException, DKLogonFailure, Exception, RemoteException {
        if (useNewInvoke) {
            Object[] args = { datastoreName, dkauthenticationdata, connectString };

            ref.invoke(this, $method_connectWithCredential_5, args,
                    -7576016364425271154L);
        } else {
            RemoteCall remotecall = ref.newCall(this, (operations), 5,
                    -1385129535921997674L);

            try {
                ObjectOutput objectoutput = remotecall.getOutputStream();

                objectoutput.writeObject(datastoreName);
                // The authentication data is serialized as one object between the two Strings,
                // matching the declared parameter order.
                objectoutput.writeObject(dkauthenticationdata);
                objectoutput.writeObject(connectString);
            } catch (IOException ioexception) {
                throw new MarshalException("error marshalling arguments",
                        ioexception);
            }
            ref.invoke(remotecall);
            ref.done(remotecall);
        }
    }

    /**
     * Wider connectWithCredential that sends the authentication data together with a user name and
     * password, operation 6. The five arguments go in declared order, and the Method and hash used
     * are those of the five-parameter overload.
     */
    @Override
    public void connectWithCredential(String datastoreName,
            DKAuthenticationData dkauthenticationdata, String userName,
            String password, String connectString)
             throws DKException, DKLogonFailure, Exception, RemoteException {
        if (useNewInvoke) {
            Object[] args = { datastoreName, dkauthenticationdata, userName,
                password, connectString };

            ref.invoke(this, $method_connectWithCredential_6, args,
                    -2368753447868518916L);
        } else {
            RemoteCall remotecall = ref.newCall(this, (operations), 6,
                    -1385129535921997674L);

            try {
                ObjectOutput objectoutput = remotecall.getOutputStream();

                objectoutput.writeObject(datastoreName);
                objectoutput.writeObject(dkauthenticationdata);
                objectoutput.writeObject(userName);
                objectoutput.writeObject(password);
                objectoutput.writeObject(connectString);
            } catch (IOException ioexception) {
                throw new MarshalException("error marshalling arguments",
                        ioexception);
            }
            ref.invoke(remotecall);
            ref.done(remotecall);
        }
    }

    /**
     * Returns the DKHandle for the remote connection, operation 7. With no arguments, the older
     * path calls invoke right after newCall and then reads one object.
     */
    @Override
    public DKHandle connection() throws Exception, RemoteException {
        if (useNewInvoke) {
            Object object = ref.invoke(this, $method_connection_7, null,
                    7654325122654606254L);

            return (DKHandle) object;
        }
        RemoteCall remotecall = ref.newCall(this, (operations), 7,
                -1385129535921997674L);

        ref.invoke(remotecall);
        try {
            ObjectInput objectinput = remotecall.getInputStream();
            Object object = objectinput.readObject();

            return (DKHandle) object;
        } catch (IOException ioexception) {
            throw new UnmarshalException("error unmarshalling return",
                    ioexception);
        } catch (ClassNotFoundException classnotfoundexception) {
            throw new UnmarshalException("error unmarshalling return",
                    classnotfoundexception);
        } finally {
            ref.done(remotecall);
        }
    }

    /**
     * Asks the remote side to create a DKDDO from a String and an int, operation 8. The int is
     * boxed as an Integer on the method-based path but written raw on the older one. For example,
     * createDDO("x", 3) sends either the array {"x", Integer 3} or the String followed by the four
     * bytes of 3.
     */
    @Override
    public DKDDO createDDO(String string, int i)
            throws DKException, Exception, RemoteException {
        if (useNewInvoke) {
            // Boxing is needed because the argument array holds only objects, and the remote side
            // unboxes it for the int parameter.
            Object[] args = { string, new Integer(i) };
            Object object = ref.invoke(this, $method_createDDO_8, args,
                    -4443337233316546506L);

            return (DKDDO) object;
        }
        RemoteCall remotecall = ref.newCall(this, (operations), 8,
                -1385129535921997674L);

        try {
            ObjectOutput objectoutput = remotecall.getOutputStream();

            objectoutput.writeObject(string);
            // writeInt, not writeObject, because the signature in operations declares a primitive
            // int, so the remote side reads it back as a primitive.
            objectoutput.writeInt(i);
        } catch (IOException ioexception) {
            throw new MarshalException("error marshalling arguments",
                    ioexception);
        }
        ref.invoke(remotecall);
        try {
            ObjectInput objectinput = remotecall.getInputStream();
            Object object = objectinput.readObject();

            return (DKDDO) object;
        } catch (IOException ioexception) {
            throw new UnmarshalException("error unmarshalling return",
                    ioexception);
        } catch (ClassNotFoundException classnotfoundexception) {
            throw new UnmarshalException("error unmarshalling return",
                    classnotfoundexception);
        } finally {
            ref.done(remotecall);
        }
    }

    /**
     * Builds a query from a DKCQExpr on the remote side and returns the dkQuery it sends back,
     * operation 9.
     */
    @Override
    public dkQuery createQuery(DKCQExpr dkcqexpr)
            throws DKException, Exception, RemoteException {
        if (useNewInvoke) {
            Object[] args = { dkcqexpr };
            Object object = ref.invoke(this, $method_createQuery_9, args,
                    -7668177686710226311L);

            return (dkQuery) object;
        }
        RemoteCall remotecall = ref.newCall(this, (operations), 9,
                -1385129535921997674L);

        try {
            ObjectOutput objectoutput = remotecall.getOutputStream();

            objectoutput.writeObject(dkcqexpr);
        } catch (IOException ioexception) {
            throw new MarshalException("error marshalling arguments",
                    ioexception);
        }
        ref.invoke(remotecall);
        try {
            ObjectInput objectinput = remotecall.getInputStream();
            Object object = objectinput.readObject();

            return (dkQuery) object;
        } catch (IOException ioexception) {
            throw new UnmarshalException("error unmarshalling return",
                    ioexception);
        } catch (ClassNotFoundException classnotfoundexception) {
            throw new UnmarshalException("error unmarshalling return",
                    classnotfoundexception);
        } finally {
            ref.done(remotecall);
        }
    }

    /**
     * Second createQuery overload, operation 10. Its Method was resolved on dkRemoteQueryManager.
     * The short is boxed as Short for invoke, and on the older path it is written with writeShort
     * between the two object writes, giving the stream order object, short, object.
     */
    @Override
    public dkQuery createQuery(String string, short i, DKNVPair[] dknvpairs)
            throws DKException, RemoteException, Exception {
        if (useNewInvoke) {
            Object[] args = { string, new Short(i), dknvpairs };
            Object object = ref.invoke(this, $method_createQuery_10,
                    args, -3226812685792682254L);

            return (dkQuery) object;
        }
        RemoteCall remotecall = ref.newCall(this, (operations), 10,
                -1385129535921997674L);

        try {
            ObjectOutput objectoutput = remotecall.getOutputStream();

            objectoutput.writeObject(string);
            objectoutput.writeShort(i);
            // The pair array is written as a single object, so a null or empty array is sent as it
            // stands without any check here.
            objectoutput.writeObject(dknvpairs);
        } catch (IOException ioexception) {
            throw new MarshalException("error marshalling arguments",
                    ioexception);
        }
        ref.invoke(remotecall);
        try {
            ObjectInput objectinput = remotecall.getInputStream();
            Object object = objectinput.readObject();

            return (dkQuery) object;
        } catch (IOException ioexception) {
            throw new UnmarshalException("error unmarshalling return",
                    ioexception);
        } catch (ClassNotFoundException classnotfoundexception) {
            throw new UnmarshalException("error unmarshalling return",
                    classnotfoundexception);
        } finally {
            ref.done(remotecall);
        }
    }

    /**
     * Fetches the remote datastore's definition as a dkDatastoreDef, operation 11, taking no
     * arguments.
     */
    @Override
    public dkDatastoreDef datastoreDef()
            throws DKException, Exception, RemoteException {
        if (useNewInvoke) {
            Object object = ref.invoke(this, $method_datastoreDef_11, null,
                    -6809741981394435736L);

            return (dkDatastoreDef) object;
        }
        RemoteCall remotecall = ref.newCall(this, (operations), 11,
                -1385129535921997674L);

        ref.invoke(remotecall);
        try {
            ObjectInput objectinput = remotecall.getInputStream();
            Object object = objectinput.readObject();

            return (dkDatastoreDef) object;
        } catch (IOException ioexception) {
            throw new UnmarshalException("error unmarshalling return",
                    ioexception);
        } catch (ClassNotFoundException classnotfoundexception) {
            throw new UnmarshalException("error unmarshalling return",
                    classnotfoundexception);
        } finally {
            ref.done(remotecall);
        }
    }

    /**
     * Returns the remote datastore's name String, operation 12. Unlike datastoreDef, it does not
     * declare DKException.
     */
    @Override
    public String datastoreName() throws Exception, RemoteException {
        if (useNewInvoke) {
            Object object = ref.invoke(this, $method_datastoreName_12, null,
                    6580713408917705078L);

            return (String) object;
        }
        RemoteCall remotecall = ref.newCall(this, (operations), 12,
                -1385129535921997674L);

        ref.invoke(remotecall);
        try {
            ObjectInput objectinput = remotecall.getInputStream();
            Object object = objectinput.readObject();

            return (String) object;
        } catch (IOException ioexception) {
            throw new UnmarshalException("error unmarshalling return",
                    ioexception);
        } catch (ClassNotFoundException classnotfoundexception) {
            throw new UnmarshalException("error unmarshalling return",
                    classnotfoundexception);
        } finally {
            ref.done(remotecall);
        }
    }

    /**
     * Returns the remote datastore's type String, operation 13, decoded the same way as
     * datastoreName.
     */
    @Override
    public String datastoreType() throws Exception, RemoteException {
        if (useNewInvoke) {
            Object object = ref.invoke(this, $method_datastoreType_13, null,
                    -432215258384019030L);

            return (String) object;
        }
        RemoteCall remotecall = ref.newCall(this, (operations), 13,
                -1385129535921997674L);

        ref.invoke(remotecall);
        try {
            ObjectInput objectinput = remotecall.getInputStream();
            Object object = objectinput.readObject();

            return (String) object;
        } catch (IOException ioexception) {
            throw new UnmarshalException("error unmarshalling return",
                    ioexception);
        } catch (ClassNotFoundException classnotfoundexception) {
            throw new UnmarshalException("error unmarshalling return",
                    classnotfoundexception);
        } finally {
            ref.done(remotecall);
        }
    }

    /**
     * Sends a data object for deletion, operation 14, with no result. Only an exception signals
     * failure.
     */
    @Override
    public void deleteObject(dkDataObject dkdataobject)
            throws DKException, Exception, RemoteException {
        if (useNewInvoke) {
            Object[] args = { dkdataobject };

            ref.invoke(this, $method_deleteObject_14, args,
                    -4897349919443472508L);
        } else {
            RemoteCall remotecall = ref.newCall(this, (operations), 14,
                    -1385129535921997674L);

            try {
                ObjectOutput objectoutput = remotecall.getOutputStream();

                objectoutput.writeObject(dkdataobject);
            } catch (IOException ioexception) {
                throw new MarshalException("error marshalling arguments",
                        ioexception);
            }
            ref.invoke(remotecall);
            ref.done(remotecall);
        }
    }

    /**
     * Remote destroy with no arguments and no result, operation 15. Only the operation number and
     * method hash separate it from disconnect.
     */
    @Override
    public void destroy() throws DKException, Exception, RemoteException {
        if (useNewInvoke) {
            ref.invoke(this, $method_destroy_15, null, 6818594404755407126L);
        } else {
            RemoteCall remotecall = ref.newCall(this, (operations), 15,
                    -1385129535921997674L);

            ref.invoke(remotecall);
            ref.done(remotecall);
        }
    }

    /**
     * Remote disconnect with no arguments and no result, operation 16.
     */
    @Override
    public void disconnect() throws DKException, Exception, RemoteException {
        if (useNewInvoke) {
            ref.invoke(this, $method_disconnect_16, null, 306233591116227310L);
        } else {
            RemoteCall remotecall = ref.newCall(this, (operations), 16,
                    -1385129535921997674L);

            ref.invoke(remotecall);
            ref.done(remotecall);
        }
    }

    /**
     * Evaluates a DKCQExpr remotely, operation 17. The declared result is Object, so invoke's
     * value is returned without a cast and callers must check its runtime type themselves.
     */
    @Override
    public Object evaluate(DKCQExpr dkcqexpr)
            throws DKException, Exception, RemoteException {
        if (useNewInvoke) {
            Object[] args = { dkcqexpr };

            return ref.invoke(this, $method_evaluate_17, args,
                    -4901538783593599555L);
        }
        RemoteCall remotecall = ref.newCall(this, (operations), 17,
                -1385129535921997674L);

        try {
            ObjectOutput objectoutput = remotecall.getOutputStream();

            objectoutput.writeObject(dkcqexpr);
        } catch (IOException ioexception) {
            throw new MarshalException("error marshalling arguments",
                    ioexception);
        }
        ref.invoke(remotecall);
        try {
            ObjectInput objectinput = remotecall.getInputStream();
            Object object = objectinput.readObject();

            return object;
        } catch (IOException ioexception) {
            throw new UnmarshalException("error unmarshalling return",
                    ioexception);
        } catch (ClassNotFoundException classnotfoundexception) {
            throw new UnmarshalException("error unmarshalling return",
                    classnotfoundexception);
        } finally {
            ref.done(remotecall);
        }
    }

    /**
     * Evaluates a prepared dkQuery remotely, operation 18, returning the reply uncast as Object.
     */
    @Override
    public Object evaluate(dkQuery dkquery)
            throws DKException, Exception, RemoteException {
        if (useNewInvoke) {
            Object[] args = { dkquery };

            return ref.invoke(this, $method_evaluate_18, args,
                    3192171081531551237L);
        }
        RemoteCall remotecall = ref.newCall(this, (operations), 18,
                -1385129535921997674L);

        try {
            ObjectOutput objectoutput = remotecall.getOutputStream();

            objectoutput.writeObject(dkquery);
        } catch (IOException ioexception) {
            throw new MarshalException("error marshalling arguments",
                    ioexception);
        }
        ref.invoke(remotecall);
        try {
            ObjectInput objectinput = remotecall.getInputStream();
            Object object = objectinput.readObject();

            return object;
        } catch (IOException ioexception) {
            throw new UnmarshalException("error unmarshalling return",
                    ioexception);
        } catch (ClassNotFoundException classnotfoundexception) {
            throw new UnmarshalException("error unmarshalling return",
                    classnotfoundexception);
        } finally {
            ref.done(remotecall);
        }
    }

    /**
     * Evaluates a search template remotely, operation 19. The result is Object, returned directly
     * on both paths.
     */
    @Override
    public Object evaluate(dkSearchTemplate dksearchtemplate)
            throws DKException, Exception, RemoteException {
        if (useNewInvoke) {
            Object[] args = { dksearchtemplate };

            return ref.invoke(this, $method_evaluate_19, args,
                    -5034074103371764952L);
        }
        RemoteCall remotecall = ref.newCall(this, (operations), 19,
                -1385129535921997674L);

        try {
            ObjectOutput objectoutput = remotecall.getOutputStream();

            objectoutput.writeObject(dksearchtemplate);
        } catch (IOException ioexception) {
            throw new MarshalException("error marshalling arguments",
                    ioexception);
        }
        ref.invoke(remotecall);
        try {
            ObjectInput objectinput = remotecall.getInputStream();
            Object object = objectinput.readObject();

            return object;
        } catch (IOException ioexception) {
            throw new UnmarshalException("error unmarshalling return",
                    ioexception);
        } catch (ClassNotFoundException classnotfoundexception) {
            throw new UnmarshalException("error unmarshalling return",
                    classnotfoundexception);
        } finally {
            ref.done(remotecall);
        }
    }

    /**
     * Evaluates from a String, a short and name-value pairs, operation 20. The Method used was
     * resolved on dkRemoteQueryEvaluator. The short goes as Short in the array, or through
     * writeShort between the two object writes.
     */
    @Override
    public Object evaluate(String string, short i, DKNVPair[] dknvpairs)
            throws DKException, RemoteException, Exception {
        if (useNewInvoke) {
            Object[] args = { string, new Short(i), dknvpairs };

            return ref.invoke(this, $method_evaluate_20, args,
                    -6986839210583505971L);
        }
        RemoteCall remotecall = ref.newCall(this, (operations), 20,
                -1385129535921997674L);

        try {
            ObjectOutput objectoutput = remotecall.getOutputStream();

            objectoutput.writeObject(string);
            objectoutput.writeShort(i);
            objectoutput.writeObject(dknvpairs);
        } catch (IOException ioexception) {
            throw new MarshalException("error marshalling arguments",
                    ioexception);
        }
        ref.invoke(remotecall);
        try {
            ObjectInput objectinput = remotecall.getInputStream();
            Object object = objectinput.readObject();

            return object;
        } catch (IOException ioexception) {
            throw new UnmarshalException("error unmarshalling return",
                    ioexception);
        } catch (ClassNotFoundException classnotfoundexception) {
            throw new UnmarshalException("error unmarshalling return",
                    classnotfoundexception);
        } finally {
            ref.done(remotecall);
        }
    }

    /**
     * Runs a DKCQExpr remotely and returns a dkRemoteResultSetCursor, operation 21. The cursor is
     * whatever object the reply carries, cast to that type on either path.
     */
    @Override
    public dkRemoteResultSetCursor execute(DKCQExpr dkcqexpr)
            throws DKException, Exception, RemoteException {
        if (useNewInvoke) {
            Object[] args = { dkcqexpr };
            Object object = ref.invoke(this, $method_execute_21, args,
                    5863679754955943341L);

            return (dkRemoteResultSetCursor) object;
        }
        RemoteCall remotecall = ref.newCall(this, (operations), 21,
                -1385129535921997674L);

        try {
            ObjectOutput objectoutput = remotecall.getOutputStream();

            objectoutput.writeObject(dkcqexpr);
        } catch (IOException ioexception) {
            throw new MarshalException("error marshalling arguments",
                    ioexception);
        }
        ref.invoke(remotecall);
        try {
            ObjectInput objectinput = remotecall.getInputStream();
            Object object = objectinput.readObject();

            return (dkRemoteResultSetCursor) object;
        } catch (IOException ioexception) {
            throw new UnmarshalException("error unmarshalling return",
                    ioexception);
        } catch (ClassNotFoundException classnotfoundexception) {
            throw new UnmarshalException("error unmarshalling return",
                    classnotfoundexception);
        } finally {
            ref.done(remotecall);
        }
    }

    /**
     * Runs a DKCQExpr with an int option and returns a dkRemoteRSCursor, operation 22. The int is
     * boxed for invoke or written with writeInt after the expression.
     */
    @Override
    public dkRemoteRSCursor execute(DKCQExpr dkcqexpr, int i)
            throws DKException, Exception, RemoteException {
        if (useNewInvoke) {
            Object[] args = { dkcqexpr, new Integer(i) };
            Object object = ref.invoke(this, $method_execute_22, args,
                    -6305371228731611792L);

            return (dkRemoteRSCursor) object;
        }
        RemoteCall remotecall = ref.newCall(this, (operations), 22,
                -1385129535921997674L);

        try {
            ObjectOutput objectoutput = remotecall.getOutputStream();

            objectoutput.writeObject(dkcqexpr);
            // The int follows the expression on the stream, which is the order the operations
            // signature gives.
            objectoutput.writeInt(i);
        } catch (IOException ioexception) {
            throw new MarshalException("error marshalling arguments",
                    ioexception);
        }
        ref.invoke(remotecall);
        try {
            ObjectInput objectinput = remotecall.getInputStream();
            Object object = objectinput.readObject();

            return (dkRemoteRSCursor) object;
        } catch (IOException ioexception) {
            throw new UnmarshalException("error unmarshalling return",
                    ioexception);
        } catch (ClassNotFoundException classnotfoundexception) {
            throw new UnmarshalException("error unmarshalling return",
                    classnotfoundexception);
        } finally {
            ref.done(remotecall);
        }
    }

    /**
     * Runs a prepared dkQuery and returns a dkRemoteResultSetCursor, operation 23.
     */
    @Override
    public dkRemoteResultSetCursor execute(dkQuery dkquery)
            throws DKException, Exception, RemoteException {
        if (useNewInvoke) {
            Object[] args = { dkquery };
            Object object = ref.invoke(this, $method_execute_23, args,
                    1775306064858119762L);

            return (dkRemoteResultSetCursor) object;
        }
        RemoteCall remotecall = ref.newCall(this, (operations), 23,
                -1385129535921997674L);

        try {
            ObjectOutput objectoutput = remotecall.getOutputStream();

            objectoutput.writeObject(dkquery);
        } catch (IOException ioexception) {
            throw new MarshalException("error marshalling arguments",
                    ioexception);
        }
        ref.invoke(remotecall);
        try {
            ObjectInput objectinput = remotecall.getInputStream();
            Object object = objectinput.readObject();

            return (dkRemoteResultSetCursor) object;
        } catch (IOException ioexception) {
            throw new UnmarshalException("error unmarshalling return",
                    ioexception);
        } catch (ClassNotFoundException classnotfoundexception) {
            throw new UnmarshalException("error unmarshalling return",
                    classnotfoundexception);
        } finally {
            ref.done(remotecall);
        }
    }

    /**
     * Runs a dkQuery with an int option and returns a dkRemoteRSCursor, operation 24, sending the
     * query first and the int second.
     */
    @Override
    public dkRemoteRSCursor execute(dkQuery dkquery, int i)
            throws DKException, Exception, RemoteException {
        if (useNewInvoke) {
            Object[] args = { dkquery, new Integer(i) };
            Object object = ref.invoke(this, $method_execute_24, args,
                    1745938496414088308L);

            return (dkRemoteRSCursor) object;
        }
        RemoteCall remotecall = ref.newCall(this, (operations), 24,
                -1385129535921997674L);

        try {
            ObjectOutput objectoutput = remotecall.getOutputStream();

            objectoutput.writeObject(dkquery);
            objectoutput.writeInt(i);
        } catch (IOException ioexception) {
            throw new MarshalException("error marshalling arguments",
                    ioexception);
        }
        ref.invoke(remotecall);
        try {
            ObjectInput objectinput = remotecall.getInputStream();
            Object object = objectinput.readObject();

            return (dkRemoteRSCursor) object;
        } catch (IOException ioexception) {
            throw new UnmarshalException("error unmarshalling return",
                    ioexception);
        } catch (ClassNotFoundException classnotfoundexception) {
            throw new UnmarshalException("error unmarshalling return",
                    classnotfoundexception);
        } finally {
            ref.done(remotecall);
        }
    }

    /**
     * Runs a search template with an int option and returns a dkRemoteRSCursor, operation 25. This
     * class has no single-argument form for search templates.
     */
    @Override
    public dkRemoteRSCursor execute(dkSearchTemplate dksearchtemplate, int i)
            throws DKException, Exception, RemoteException {
        if (useNewInvoke) {
            Object[] args = { dksearchtemplate, new Integer(i) };
            Object object = ref.invoke(this, $method_execute_25, args,
                    -160737874052562587L);

            return (dkRemoteRSCursor) object;
        }
        RemoteCall remotecall = ref.newCall(this, (operations), 25,
                -1385129535921997674L);

        try {
            ObjectOutput objectoutput = remotecall.getOutputStream();

            objectoutput.writeObject(dksearchtemplate);
            objectoutput.writeInt(i);
        } catch (IOException ioexception) {
            throw new MarshalException("error marshalling arguments",
                    ioexception);
        }
        ref.invoke(remotecall);
        try {
            ObjectInput objectinput = remotecall.getInputStream();
            Object object = objectinput.readObject();

            return (dkRemoteRSCursor) object;
        } catch (IOException ioexception) {
            throw new UnmarshalException("error unmarshalling return",
                    ioexception);
        } catch (ClassNotFoundException classnotfoundexception) {
            throw new UnmarshalException("error unmarshalling return",
                    classnotfoundexception);
        } finally {
            ref.done(remotecall);
        }
    }

    /**
     * Runs from a String, a short and name-value pairs, returning a dkRemoteResultSetCursor,
     * operation 26. The stream order is object, short, object.
     */
    @Override
    public dkRemoteResultSetCursor execute(String string, short i,
            DKNVPair[] dknvpairs)
            throws DKException, Exception, RemoteException {
        if (useNewInvoke) {
            Object[] args = { string, new Short(i), dknvpairs };
            Object object = ref.invoke(this, $method_execute_26, args,
                    6500746228662190406L);

            return (dkRemoteResultSetCursor) object;
        }
        RemoteCall remotecall = ref.newCall(this, (operations), 26,
                -1385129535921997674L);

        try {
            ObjectOutput objectoutput = remotecall.getOutputStream();

            objectoutput.writeObject(string);
            objectoutput.writeShort(i);
            objectoutput.writeObject(dknvpairs);
        } catch (IOException ioexception) {
            throw new MarshalException("error marshalling arguments",
                    ioexception);
        }
        ref.invoke(remotecall);
        try {
            ObjectInput objectinput = remotecall.getInputStream();
            Object object = objectinput.readObject();

            return (dkRemoteResultSetCursor) object;
        } catch (IOException ioexception) {
            throw new UnmarshalException("error unmarshalling return",
                    ioexception);
        } catch (ClassNotFoundException classnotfoundexception) {
            throw new UnmarshalException("error unmarshalling return",
                    classnotfoundexception);
        } finally {
            ref.done(remotecall);
        }
    }

    /**
     * Widest execute, operation 27. For example, execute(s, (short) 2, pairs, 1) on the older path
     * writes s, then writeShort(2), then pairs, then writeInt(1), and the new path sends {s, Short
     * 2, pairs, Integer 1}.
     */
    @Override
    public dkRemoteRSCursor execute(String string, short i,
            DKNVPair[] dknvpairs, int cursorOption)
            throws DKException, Exception, RemoteException {
        if (useNewInvoke) {
            Object[] args
                    = { string, new Short(i), dknvpairs, new Integer(cursorOption) };
            Object object = ref.invoke(this, $method_execute_27, args,
                    -4078169147429399314L);

            return (dkRemoteRSCursor) object;
        }
        RemoteCall remotecall = ref.newCall(this, (operations), 27,
                -1385129535921997674L);

        try {
            ObjectOutput objectoutput = remotecall.getOutputStream();

            objectoutput.writeObject(string);
            objectoutput.writeShort(i);
            objectoutput.writeObject(dknvpairs);
            objectoutput.writeInt(cursorOption);
        } catch (IOException ioexception) {
            throw new MarshalException("error marshalling arguments",
                    ioexception);
        }
        ref.invoke(remotecall);
        try {
            ObjectInput objectinput = remotecall.getInputStream();
            Object object = objectinput.readObject();

            return (dkRemoteRSCursor) object;
        } catch (IOException ioexception) {
            throw new UnmarshalException("error unmarshalling return",
                    ioexception);
        } catch (ClassNotFoundException classnotfoundexception) {
            throw new UnmarshalException("error unmarshalling return",
                    classnotfoundexception);
        } finally {
            ref.done(remotecall);
        }
    }

    /**
     * Runs a DKCQExpr with a callback and returns nothing, operation 28. Results are not returned
     * to the caller through this stub. The callback is written with writeObject like any other
     * argument, and this class does not inspect it.
     */
    @Override
    public void executeWithCallback(DKCQExpr dkcqexpr,
            dkCallback dkcallback) throws DKException, Exception,
                RemoteException {
        if (useNewInvoke) {
            Object[] args = { dkcqexpr, dkcallback };

            ref.invoke(this, $method_executeWithCallback_28, args,
                    7547717533975100110L);
        } else {
            RemoteCall remotecall = ref.newCall(this, (operations), 28,
                    -1385129535921997674L);

            try {
                ObjectOutput objectoutput = remotecall.getOutputStream();

                objectoutput.writeObject(dkcqexpr);
                objectoutput.writeObject(dkcallback);
            } catch (IOException ioexception) {
                throw new MarshalException("error marshalling arguments",
                        ioexception);
            }
            ref.invoke(remotecall);
            ref.done(remotecall);
        }
    }

    /**
     * dkQuery form of executeWithCallback, operation 29, sending the query and then the callback.
     */
    @Override
    public void executeWithCallback(dkQuery dkquery, dkCallback dkcallback)
            throws DKException, Exception, RemoteException {
        if (useNewInvoke) {
            Object[] args = { dkquery, dkcallback };

            ref.invoke(this, $method_executeWithCallback_29, args,
                    -6133320382099828962L);
        } else {
            RemoteCall remotecall = ref.newCall(this, (operations), 29,
                    -1385129535921997674L);

            try {
                ObjectOutput objectoutput = remotecall.getOutputStream();

                objectoutput.writeObject(dkquery);
                objectoutput.writeObject(dkcallback);
            } catch (IOException ioexception) {
                throw new MarshalException("error marshalling arguments",
                        ioexception);
            }
            ref.invoke(remotecall);
            ref.done(remotecall);
        }
    }

    /**
     * Search-template form of executeWithCallback, operation 30, with no return value.
     */
    @Override
    public void executeWithCallback(dkSearchTemplate dksearchtemplate,
            dkCallback dkcallback) throws DKException, Exception,
                RemoteException {
        if (useNewInvoke) {
            Object[] args = { dksearchtemplate, dkcallback };

            ref.invoke(this, $method_executeWithCallback_30, args,
                    7816368286532135724L);
        } else {
            RemoteCall remotecall = ref.newCall(this, (operations), 30,
                    -1385129535921997674L);

            try {
                ObjectOutput objectoutput = remotecall.getOutputStream();

                objectoutput.writeObject(dksearchtemplate);
                objectoutput.writeObject(dkcallback);
            } catch (IOException ioexception) {
                throw new MarshalException("error marshalling arguments",
                        ioexception);
            }
            ref.invoke(remotecall);
            ref.done(remotecall);
        }
    }

    /**
     * executeWithCallback from a String, a short, name-value pairs and a callback, operation 31.
     * The short is written with writeShort in second position, and the callback is written last.
     */
    @Override
    public void executeWithCallback(String string, short i,
            DKNVPair[] dknvpairs, dkCallback dkcallback)
            throws DKException, Exception, RemoteException {
        if (useNewInvoke) {
            Object[] args
                    = { string, new Short(i), dknvpairs, dkcallback };

            ref.invoke(this, $method_executeWithCallback_31, args,
                    7671138173994978221L);
        } else {
            RemoteCall remotecall = ref.newCall(this, (operations), 31,
                    -1385129535921997674L);

            try {
                ObjectOutput objectoutput = remotecall.getOutputStream();

                objectoutput.writeObject(string);
                objectoutput.writeShort(i);
                objectoutput.writeObject(dknvpairs);
                objectoutput.writeObject(dkcallback);
            } catch (IOException ioexception) {
                throw new MarshalException("error marshalling arguments",
                        ioexception);
            }
            ref.invoke(remotecall);
            ref.done(remotecall);
        }
    }

    /**
     * Returns the remote client id as a primitive int, operation 32.
     */
    @Override
    public int getClientId() throws Exception, RemoteException {
        if (useNewInvoke) {
            Object object = ref.invoke(this, $method_getClientId_32, null,
                    -4039637491932189335L);

            // invoke returns the int boxed as an Integer, which is unwrapped here.
            return ((Integer) object).intValue();
        }
        RemoteCall remotecall = ref.newCall(this, (operations), 32,
                -1385129535921997674L);

        ref.invoke(remotecall);
        try {
            ObjectInput objectinput = remotecall.getInputStream();
            // The reply holds a raw int, not an object, so only IOException can occur and no
            // ClassNotFoundException handler is needed.
            int i = objectinput.readInt();

            return i;
        } catch (IOException ioexception) {
            throw new UnmarshalException("error unmarshalling return",
                    ioexception);
        } finally {
            ref.done(remotecall);
        }
    }

    /**
     * Fetches the extension registered under a name, operation 33, returning the reply cast to
     * dkExtension.
     */
    @Override
    public dkExtension getExtension(String string)
            throws DKException, Exception, RemoteException {
        if (useNewInvoke) {
            Object[] args = { string };
            Object object = ref.invoke(this, $method_getExtension_33,
                    args, -1202369462260886465L);

            return (dkExtension) object;
        }
        RemoteCall remotecall = ref.newCall(this, (operations), 33,
                -1385129535921997674L);

        try {
            ObjectOutput objectoutput = remotecall.getOutputStream();

            objectoutput.writeObject(string);
        } catch (IOException ioexception) {
            throw new MarshalException("error marshalling arguments",
                    ioexception);
        }
        ref.invoke(remotecall);
        try {
            ObjectInput objectinput = remotecall.getInputStream();
            Object object = objectinput.readObject();

            return (dkExtension) object;
        } catch (IOException ioexception) {
            throw new UnmarshalException("error unmarshalling return",
                    ioexception);
        } catch (ClassNotFoundException classnotfoundexception) {
            throw new UnmarshalException("error unmarshalling return",
                    classnotfoundexception);
        } finally {
            ref.done(remotecall);
        }
    }

    /**
     * Fetches the schema mapping for a name, operation 34, returning the reply cast to
     * dkSchemaMapping.
     */
    @Override
    public dkSchemaMapping getMapping(String string)
            throws DKException, Exception, RemoteException {
        if (useNewInvoke) {
            Object[] args = { string };
            Object object = ref.invoke(this, $method_getMapping_34, args,
                    -493920700691296658L);

            return (dkSchemaMapping) object;
        }
        RemoteCall remotecall = ref.newCall(this, (operations), 34,
                -1385129535921997674L);

        try {
            ObjectOutput objectoutput = remotecall.getOutputStream();

            objectoutput.writeObject(string);
        } catch (IOException ioexception) {
            throw new MarshalException("error marshalling arguments",
                    ioexception);
        }
        ref.invoke(remotecall);
        try {
            ObjectInput objectinput = remotecall.getInputStream();
            Object object = objectinput.readObject();

            return (dkSchemaMapping) object;
        } catch (IOException ioexception) {
            throw new UnmarshalException("error unmarshalling return",
                    ioexception);
        } catch (ClassNotFoundException classnotfoundexception) {
            throw new UnmarshalException("error unmarshalling return",
                    classnotfoundexception);
        } finally {
            ref.done(remotecall);
        }
    }

    /**
     * Reads a remote option by its int key, operation 35, returning the value uncast as Object.
     * The key is boxed for invoke or written with writeInt.
     */
    @Override
    public Object getOption(int i)
            throws DKException, Exception, RemoteException {
        if (useNewInvoke) {
            Object[] args = { new Integer(i) };

            return ref.invoke(this, $method_getOption_35, args,
                    7518448976781376532L);
        }
        RemoteCall remotecall = ref.newCall(this, (operations), 35,
                -1385129535921997674L);

        try {
            ObjectOutput objectoutput = remotecall.getOutputStream();

            objectoutput.writeInt(i);
        } catch (IOException ioexception) {
            throw new MarshalException("error marshalling arguments",
                    ioexception);
        }
        ref.invoke(remotecall);
        try {
            ObjectInput objectinput = remotecall.getInputStream();
            Object object = objectinput.readObject();

            return object;
        } catch (IOException ioexception) {
            throw new UnmarshalException("error unmarshalling return",
                    ioexception);
        } catch (ClassNotFoundException classnotfoundexception) {
            throw new UnmarshalException("error unmarshalling return",
                    classnotfoundexception);
        } finally {
            ref.done(remotecall);
        }
    }

    /**
     * Returns a DKHandle for the given String, operation 36. Like connection, it declares only
     * Exception and RemoteException.
     */
    @Override
    public DKHandle handle(String string) throws Exception, RemoteException {
        if (useNewInvoke) {
            Object[] args = { string };
            Object object = ref.invoke(this, $method_handle_36, args,
                    -340116417601111574L);

            return (DKHandle) object;
        }
        RemoteCall remotecall = ref.newCall(this, (operations), 36,
                -1385129535921997674L);

        try {
            ObjectOutput objectoutput = remotecall.getOutputStream();

            objectoutput.writeObject(string);
        } catch (IOException ioexception) {
            throw new MarshalException("error marshalling arguments",
                    ioexception);
        }
        ref.invoke(remotecall);
        try {
            ObjectInput objectinput = remotecall.getInputStream();
            Object object = objectinput.readObject();

            return (DKHandle) object;
        } catch (IOException ioexception) {
            throw new UnmarshalException("error unmarshalling return",
                    ioexception);
        } catch (ClassNotFoundException classnotfoundexception) {
            throw new UnmarshalException("error unmarshalling return",
                    classnotfoundexception);
        } finally {
            ref.done(remotecall);
        }
    }

    /**
     * Asks whether the remote datastore is connected, operation 37.
     */
    @Override
    public boolean isConnected() throws Exception, RemoteException {
        if (useNewInvoke) {
            Object object = ref.invoke(this, $method_isConnected_37, null,
                    -6715212809260116089L);

            // The boolean arrives boxed from invoke and is unwrapped here.
            return ((Boolean) object).booleanValue();
        }
        RemoteCall remotecall = ref.newCall(this, (operations), 37,
                -1385129535921997674L);

        ref.invoke(remotecall);
        try {
            ObjectInput objectinput = remotecall.getInputStream();
            // The reply holds a raw boolean, read with readBoolean, so no class needs to be loaded
            // and only IOException is caught.
            boolean bool = objectinput.readBoolean();

            return bool;
        } catch (IOException ioexception) {
            throw new UnmarshalException("error unmarshalling return",
                    ioexception);
        } finally {
            ref.done(remotecall);
        }
    }

    /**
     * Lists data source names as a String array, operation 38, cast from the reply.
     */
    @Override
    public String[] listDataSourceNames()
            throws DKException, Exception, RemoteException {
        if (useNewInvoke) {
            Object object = ref.invoke(this, $method_listDataSourceNames_38, null,
                    -1884200969057569290L);

            return (String[])object;
        }
        RemoteCall remotecall = ref.newCall(this, (operations), 38,
                -1385129535921997674L);

        ref.invoke(remotecall);
        try {
            ObjectInput objectinput = remotecall.getInputStream();
            Object object = objectinput.readObject();

            return (String[]) object;
        } catch (IOException ioexception) {
            throw new UnmarshalException("error unmarshalling return",
                    ioexception);
        } catch (ClassNotFoundException classnotfoundexception) {
            throw new UnmarshalException("error unmarshalling return",
                    classnotfoundexception);
        } finally {
            ref.done(remotecall);
        }
    }

    /**
     * Lists data sources as a dkCollection, operation 39, with no arguments.
     */
    @Override
    public dkCollection listDataSources()
            throws DKException, Exception, RemoteException {
        if (useNewInvoke) {
            Object object = ref.invoke(this, $method_listDataSources_39, null,
                    214140621412041776L);

            return (dkCollection) object;
        }
        RemoteCall remotecall = ref.newCall(this, (operations), 39,
                -1385129535921997674L);

        ref.invoke(remotecall);
        try {
            ObjectInput objectinput = remotecall.getInputStream();
            Object object = objectinput.readObject();

            return (dkCollection) object;
        } catch (IOException ioexception) {
            throw new UnmarshalException("error unmarshalling return",
                    ioexception);
        } catch (ClassNotFoundException classnotfoundexception) {
            throw new UnmarshalException("error unmarshalling return",
                    classnotfoundexception);
        } finally {
            ref.done(remotecall);
        }
    }

    /**
     * Lists entities as a dkCollection, operation 40. The name-only variant is listEntityNames at
     * operation 43.
     */
    @Override
    public dkCollection listEntities()
            throws DKException, Exception, RemoteException {
        if (useNewInvoke) {
            Object object = ref.invoke(this, $method_listEntities_40, null,
                    2204266883336753659L);

            return (dkCollection) object;
        }
        RemoteCall remotecall = ref.newCall(this, (operations), 40,
                -1385129535921997674L);

        ref.invoke(remotecall);
        try {
            ObjectInput objectinput = remotecall.getInputStream();
            Object object = objectinput.readObject();

            return (dkCollection) object;
        } catch (IOException ioexception) {
            throw new UnmarshalException("error unmarshalling return",
                    ioexception);
        } catch (ClassNotFoundException classnotfoundexception) {
            throw new UnmarshalException("error unmarshalling return",
                    classnotfoundexception);
        } finally {
            ref.done(remotecall);
        }
    }

    /**
     * Lists the attribute names of the entity named by the String, operation 41, returning a
     * String array.
     */
    @Override
    public String[] listEntityAttrNames(String string)
            throws DKException, Exception, RemoteException {
        if (useNewInvoke) {
            Object[] args = { string };
            Object object = ref.invoke(this, $method_listEntityAttrNames_41,
                    args, -5885240798136887466L);

            return (String[])object;
        }
        RemoteCall remotecall = ref.newCall(this, (operations), 41,
                -1385129535921997674L);

        try {
            ObjectOutput objectoutput = remotecall.getOutputStream();

            objectoutput.writeObject(string);
        } catch (IOException ioexception) {
            throw new MarshalException("error marshalling arguments",
                    ioexception);
        }
        ref.invoke(remotecall);
        try {
            ObjectInput objectinput = remotecall.getInputStream();
            Object object = objectinput.readObject();

            return (String[]) object;
        } catch (IOException ioexception) {
            throw new UnmarshalException("error unmarshalling return",
                    ioexception);
        } catch (ClassNotFoundException classnotfoundexception) {
            throw new UnmarshalException("error unmarshalling return",
                    classnotfoundexception);
        } finally {
            ref.done(remotecall);
        }
    }

    /**
     * Lists the attributes of the named entity as a dkCollection, operation 42. It sends the same
     * single String as listEntityAttrNames.
     */
    @Override
    public dkCollection listEntityAttrs(String string)
            throws DKException, Exception, RemoteException {
        if (useNewInvoke) {
            Object[] args = { string };
            Object object = ref.invoke(this, $method_listEntityAttrs_42,
                    args, -5748299266843041163L);

            return (dkCollection) object;
        }
        RemoteCall remotecall = ref.newCall(this, (operations), 42,
                -1385129535921997674L);

        try {
            ObjectOutput objectoutput = remotecall.getOutputStream();

            objectoutput.writeObject(string);
        } catch (IOException ioexception) {
            throw new MarshalException("error marshalling arguments",
                    ioexception);
        }
        ref.invoke(remotecall);
        try {
            ObjectInput objectinput = remotecall.getInputStream();
            Object object = objectinput.readObject();

            return (dkCollection) object;
        } catch (IOException ioexception) {
            throw new UnmarshalException("error unmarshalling return",
                    ioexception);
        } catch (ClassNotFoundException classnotfoundexception) {
            throw new UnmarshalException("error unmarshalling return",
                    classnotfoundexception);
        } finally {
            ref.done(remotecall);
        }
    }

    /**
     * Returns entity names as a String array, operation 43.
     */
    @Override
    public String[] listEntityNames()
            throws DKException, Exception, RemoteException {
        if (useNewInvoke) {
            Object object = ref.invoke(this, $method_listEntityNames_43, null,
                    -4808309470302790461L);

            return (String[])object;
        }
        RemoteCall remotecall = ref.newCall(this, (operations), 43,
                -1385129535921997674L);

        ref.invoke(remotecall);
        try {
            ObjectInput objectinput = remotecall.getInputStream();
            Object object = objectinput.readObject();

            return (String[]) object;
        } catch (IOException ioexception) {
            throw new UnmarshalException("error unmarshalling return",
                    ioexception);
        } catch (ClassNotFoundException classnotfoundexception) {
            throw new UnmarshalException("error unmarshalling return",
                    classnotfoundexception);
        } finally {
            ref.done(remotecall);
        }
    }

    /**
     * Returns the names of registered extensions, operation 44. Each name is one getExtension can
     * be asked for.
     */
    @Override
    public String[] listExtensionNames()
            throws DKException, Exception, RemoteException {
        if (useNewInvoke) {
            Object object = ref.invoke(this, $method_listExtensionNames_44, null,
                    -1687122459112218537L);

            return (String[])object;
        }
        RemoteCall remotecall = ref.newCall(this, (operations), 44,
                -1385129535921997674L);

        ref.invoke(remotecall);
        try {
            ObjectInput objectinput = remotecall.getInputStream();
            Object object = objectinput.readObject();

            return (String[]) object;
        } catch (IOException ioexception) {
            throw new UnmarshalException("error unmarshalling return",
                    ioexception);
        } catch (ClassNotFoundException classnotfoundexception) {
            throw new UnmarshalException("error unmarshalling return",
                    classnotfoundexception);
        } finally {
            ref.done(remotecall);
        }
    }

    /**
     * Returns mapping names as a String array, operation 45.
     */
    @Override
    public String[] listMappingNames()
            throws DKException, Exception, RemoteException {
        if (useNewInvoke) {
            Object object = ref.invoke(this, $method_listMappingNames_45, null,
                    -5978640827947243438L);

            return (String[])object;
        }
        RemoteCall remotecall = ref.newCall(this, (operations), 45,
                -1385129535921997674L);

        ref.invoke(remotecall);
        try {
            ObjectInput objectinput = remotecall.getInputStream();
            Object object = objectinput.readObject();

            return (String[]) object;
        } catch (IOException ioexception) {
            throw new UnmarshalException("error unmarshalling return",
                    ioexception);
        } catch (ClassNotFoundException classnotfoundexception) {
            throw new UnmarshalException("error unmarshalling return",
                    classnotfoundexception);
        } finally {
            ref.done(remotecall);
        }
    }

    /**
     * Returns the remote schema uncast as Object, operation 46, so callers must check its runtime
     * type.
     */
    @Override
    public Object listSchema() throws DKException, Exception, RemoteException {
        if (useNewInvoke) {
            Object object = ref.invoke(this, $method_listSchema_46, null,
                    -3101341464165937253L);

            return object;
        }
        RemoteCall remotecall = ref.newCall(this, (operations), 46,
                -1385129535921997674L);

        ref.invoke(remotecall);
        try {
            ObjectInput objectinput = remotecall.getInputStream();
            Object object = objectinput.readObject();

            return object;
        } catch (IOException ioexception) {
            throw new UnmarshalException("error unmarshalling return",
                    ioexception);
        } catch (ClassNotFoundException classnotfoundexception) {
            throw new UnmarshalException("error unmarshalling return",
                    classnotfoundexception);
        } finally {
            ref.done(remotecall);
        }
    }

    /**
     * Returns schema attributes for the given String uncast as Object, operation 47.
     */
    @Override
    public Object listSchemaAttributes(String string)
            throws DKException, Exception, RemoteException {
        if (useNewInvoke) {
            Object[] args = { string };
            Object object = ref.invoke(this, $method_listSchemaAttributes_47,
                    args, -4736182412896458274L);

            return object;
        }
        RemoteCall remotecall = ref.newCall(this, (operations), 47,
                -1385129535921997674L);

        try {
            ObjectOutput objectoutput = remotecall.getOutputStream();

            objectoutput.writeObject(string);
        } catch (IOException ioexception) {
            throw new MarshalException("error marshalling arguments",
                    ioexception);
        }
        ref.invoke(remotecall);
        try {
            ObjectInput objectinput = remotecall.getInputStream();
            Object object = objectinput.readObject();

            return object;
        } catch (IOException ioexception) {
            throw new UnmarshalException("error unmarshalling return",
                    ioexception);
        } catch (ClassNotFoundException classnotfoundexception) {
            throw new UnmarshalException("error unmarshalling return",
                    classnotfoundexception);
        } finally {
            ref.done(remotecall);
        }
    }

    /**
     * Lists searchable entities as a dkCollection, operation 48.
     */
    @Override
    public dkCollection listSearchableEntities()
            throws DKException, Exception, RemoteException {
        if (useNewInvoke) {
            Object object = ref.invoke(this,
                    $method_listSearchableEntities_48, null,
                    -5672096548828673490L);

            return (dkCollection) object;
        }
        RemoteCall remotecall = ref.newCall(this, (operations), 48,
                -1385129535921997674L);

        ref.invoke(remotecall);
        try {
            ObjectInput objectinput = remotecall.getInputStream();
            Object object = objectinput.readObject();

            return (dkCollection) object;
        } catch (IOException ioexception) {
            throw new UnmarshalException("error unmarshalling return",
                    ioexception);
        } catch (ClassNotFoundException classnotfoundexception) {
            throw new UnmarshalException("error unmarshalling return",
                    classnotfoundexception);
        } finally {
            ref.done(remotecall);
        }
    }

    /**
     * Returns searchable entity names as a String array, operation 49.
     */
    @Override
    public String[] listSearchableEntityNames()
            throws DKException, Exception, RemoteException {
        if (useNewInvoke) {
            Object object = ref.invoke(this,
                    $method_listSearchableEntityNames_49, null,
                    -35418676746941602L);

            return (String[])object;
        }
        RemoteCall remotecall = ref.newCall(this, (operations), 49,
                -1385129535921997674L);

        ref.invoke(remotecall);
        try {
            ObjectInput objectinput = remotecall.getInputStream();
            Object object = objectinput.readObject();

            return (String[]) object;
        } catch (IOException ioexception) {
            throw new UnmarshalException("error unmarshalling return",
                    ioexception);
        } catch (ClassNotFoundException classnotfoundexception) {
            throw new UnmarshalException("error unmarshalling return",
                    classnotfoundexception);
        } finally {
            ref.done(remotecall);
        }
    }

    /**
     * Returns the server list uncast as Object, operation 50, with no arguments.
     */
    @Override
    public Object listServers() throws DKException, Exception, RemoteException {
        if (useNewInvoke) {
            Object object = ref.invoke(this, $method_listServers_50, null,
                    -7203008526544544644L);

            return object;
        }
        RemoteCall remotecall = ref.newCall(this, (operations), 50,
                -1385129535921997674L);

        ref.invoke(remotecall);
        try {
            ObjectInput objectinput = remotecall.getInputStream();
            Object object = objectinput.readObject();

            return object;
        } catch (IOException ioexception) {
            throw new UnmarshalException("error unmarshalling return",
                    ioexception);
        } catch (ClassNotFoundException classnotfoundexception) {
            throw new UnmarshalException("error unmarshalling return",
                    classnotfoundexception);
        } finally {
            ref.done(remotecall);
        }
    }

    /**
     * Registers a mapping described by one DKNVPair, not an array, and returns the String the
     * remote side replies with, operation 51.
     */
    @Override
    public String registerMapping(DKNVPair dknvpair)
            throws DKException, Exception, RemoteException {
        if (useNewInvoke) {
            Object[] args = { dknvpair };
            Object object = ref.invoke(this, $method_registerMapping_51,
                    args, 5128619204957764184L);

            return (String) object;
        }
        RemoteCall remotecall = ref.newCall(this, (operations), 51,
                -1385129535921997674L);

        try {
            ObjectOutput objectoutput = remotecall.getOutputStream();

            objectoutput.writeObject(dknvpair);
        } catch (IOException ioexception) {
            throw new MarshalException("error marshalling arguments",
                    ioexception);
        }
        ref.invoke(remotecall);
        try {
            ObjectInput objectinput = remotecall.getInputStream();
            Object object = objectinput.readObject();

            return (String) object;
        } catch (IOException ioexception) {
            throw new UnmarshalException("error unmarshalling return",
                    ioexception);
        } catch (ClassNotFoundException classnotfoundexception) {
            throw new UnmarshalException("error unmarshalling return",
                    classnotfoundexception);
        } finally {
            ref.done(remotecall);
        }
    }

    /**
     * Removes the extension registered under a name, operation 52, with no result.
     */
    @Override
    public void removeExtension(String string)
            throws DKException, Exception, RemoteException {
        if (useNewInvoke) {
            Object[] args = { string };

            ref.invoke(this, $method_removeExtension_52, args,
                    -2243322018182452874L);
        } else {
            RemoteCall remotecall = ref.newCall(this, (operations), 52,
                    -1385129535921997674L);

            try {
                ObjectOutput objectoutput = remotecall.getOutputStream();

                objectoutput.writeObject(string);
            } catch (IOException ioexception) {
                throw new MarshalException("error marshalling arguments",
                        ioexception);
            }
            ref.invoke(remotecall);
            ref.done(remotecall);
        }
    }

    /**
     * Sends a data object and returns the dkDataObject from the reply, operation 53. It has the
     * same argument shape as addObject and differs only in operation number and method hash.
     */
    @Override
    public dkDataObject retrieveObject(dkDataObject dkdataobject)
            throws DKException, Exception, RemoteException {
        if (useNewInvoke) {
            Object[] args = { dkdataobject };
            Object object = ref.invoke(this, $method_retrieveObject_53,
                    args, 7936705979453410986L);

            return (dkDataObject) object;
        }
        RemoteCall remotecall = ref.newCall(this, (operations), 53,
                -1385129535921997674L);

        try {
            ObjectOutput objectoutput = remotecall.getOutputStream();

            objectoutput.writeObject(dkdataobject);
        } catch (IOException ioexception) {
            throw new MarshalException("error marshalling arguments",
                    ioexception);
        }
        ref.invoke(remotecall);
        try {
            ObjectInput objectinput = remotecall.getInputStream();
            Object object = objectinput.readObject();

            return (dkDataObject) object;
        } catch (IOException ioexception) {
            throw new UnmarshalException("error unmarshalling return",
                    ioexception);
        } catch (ClassNotFoundException classnotfoundexception) {
            throw new UnmarshalException("error unmarshalling return",
                    classnotfoundexception);
        } finally {
            ref.done(remotecall);
        }
    }

    /**
     * Remote rollback with no arguments and no result, operation 54. It is the counterpart of
     * commit at operation 3.
     */
    @Override
    public void rollback() throws DKException, Exception, RemoteException {
        if (useNewInvoke) {
            ref.invoke(this, $method_rollback_54, null, -2202008398766919932L);
        } else {
            RemoteCall remotecall = ref.newCall(this, (operations), 54,
                    -1385129535921997674L);

            ref.invoke(remotecall);
            ref.done(remotecall);
        }
    }

    /**
     * Sets a remote option, operation 55: the int key first, then the value object. For example,
     * setOption(7, v) sends {Integer 7, v}, or writeInt(7) followed by v.
     */
    @Override
    public void setOption(int i, Object object)
            throws DKException, Exception, RemoteException {
        if (useNewInvoke) {
            Object[] args = { new Integer(i), object };

            ref.invoke(this, $method_setOption_55, args,
                    -1434431034421719390L);
        } else {
            RemoteCall remotecall = ref.newCall(this, (operations), 55,
                    -1385129535921997674L);

            try {
                ObjectOutput objectoutput = remotecall.getOutputStream();

                // writeInt for the primitive key must come before the value object, matching the
                // declared parameter order.
                objectoutput.writeInt(i);
                objectoutput.writeObject(object);
            } catch (IOException ioexception) {
                throw new MarshalException("error marshalling arguments",
                        ioexception);
            }
            ref.invoke(remotecall);
            ref.done(remotecall);
        }
    }

    /**
     * Removes the mapping registered under a name, operation 56. It undoes registerMapping by
     * name.
     */
    @Override
    public void unRegisterMapping(String string)
            throws DKException, Exception, RemoteException {
        if (useNewInvoke) {
            Object[] args = { string };

            ref.invoke(this, $method_unRegisterMapping_56, args,
                    -1504635005178164843L);
        } else {
            RemoteCall remotecall = ref.newCall(this, (operations), 56,
                    -1385129535921997674L);

            try {
                ObjectOutput objectoutput = remotecall.getOutputStream();

                objectoutput.writeObject(string);
            } catch (IOException ioexception) {
                throw new MarshalException("error marshalling arguments",
                        ioexception);
            }
            ref.invoke(remotecall);
            ref.done(remotecall);
        }
    }

    /**
     * Sends an updated data object, operation 57, with no result. Only an exception signals
     * failure.
     */
    @Override
    public void updateObject(dkDataObject dkdataobject)
            throws DKException, Exception, RemoteException {
        if (useNewInvoke) {
            Object[] args = { dkdataobject };

            ref.invoke(this, $method_updateObject_57, args,
                    8167188795919223715L);
        } else {
            RemoteCall remotecall = ref.newCall(this, (operations), 57,
                    -1385129535921997674L);

            try {
                ObjectOutput objectoutput = remotecall.getOutputStream();

                objectoutput.writeObject(dkdataobject);
            } catch (IOException ioexception) {
                throw new MarshalException("error marshalling arguments",
                        ioexception);
            }
            ref.invoke(remotecall);
            ref.done(remotecall);
        }
    }

    /**
     * Returns the remote user name String, operation 58, the last entry in operations.
     */
    @Override
    public String userName() throws Exception, RemoteException {
        if (useNewInvoke) {
            Object object = ref.invoke(this, $method_userName_58, null,
                    -6055393106459378575L);

            return (String) object;
        }
        RemoteCall remotecall = ref.newCall(this, (operations), 58,
                -1385129535921997674L);

        ref.invoke(remotecall);
        try {
            ObjectInput objectinput = remotecall.getInputStream();
            Object object = objectinput.readObject();

            return (String) object;
        } catch (IOException ioexception) {
            throw new UnmarshalException("error unmarshalling return",
                    ioexception);
        } catch (ClassNotFoundException classnotfoundexception) {
            throw new UnmarshalException("error unmarshalling return",
                    classnotfoundexception);
        } finally {
            ref.done(remotecall);
        }
    }
}
