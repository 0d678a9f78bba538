/*
 * Forwards each call on the remote datastore interfaces to a server object over Java RMI, sending
 * arguments and receiving results through the RemoteRef held in the inherited ref field. A static
 * initializer first checks whether RemoteRef offers the reflective invoke(Remote, Method,
 * Object[], long). If it does, the initializer looks up one Method object per operation and sets
 * useNewInvoke, and each public method then makes a single reflective invoke with boxed arguments
 * and a per-method hash. If the check or any lookup fails, useNewInvoke is false and each method
 * instead opens a RemoteCall with newCall at its own index in operations, writes its arguments in
 * declaration order, calls invoke, reads any return value and releases the call with done. Both
 * paths need ref to be set, which happens through the RemoteRef constructor or through
 * deserialization of the stub.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKAuthenticationData;
import com.ibm.mm.sdk.common.DKCQExpr;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKIndexFuncStatusTS;
import com.ibm.mm.sdk.common.DKIndexInfoTS;
import com.ibm.mm.sdk.common.DKLogonFailure;
import com.ibm.mm.sdk.common.DKMatchesInfoTS;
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
 * Implements dkRemoteDatastoreTS and dkRemoteDatastore purely by delegation: no method does local
 * work beyond writing arguments and reading results, so every result, exception and side effect
 * comes from the server object that ref points at. The class is final, so calls can't be
 * intercepted in a subclass. Adding an interface method means keeping four things in step: an
 * entry in operations, a Method field, a lookup in the static block and a forwarding method below.
 */
public final class DKRemoteDatastoreImpTS_Stub extends RemoteStub implements dkRemoteDatastoreTS, dkRemoteDatastore, Remote {
  /**
   * Operation signatures used only by the RemoteCall path. Each method passes its own index here
   * to newCall, so addExtension uses 0, commit uses 4 and userName uses 67. Entries are sorted by
   * method name, with overloads in a fixed order, and the receiving side dispatches on the same
   * numbering. Inserting or reordering an entry shifts every later index, so all the literal
   * indices in the methods below would have to move with it.
   */
  private static final Operation[] operations = { new Operation("void addExtension(java.lang.String, com.ibm.mm.sdk.common.dkExtension)"), new Operation("com.ibm.mm.sdk.common.dkDataObject addObject(com.ibm.mm.sdk.common.dkDataObject)"), new Operation("void changePassword(java.lang.String, java.lang.String, java.lang.String)"), new Operation("void clearIndex(java.lang.String)"), new Operation("void commit()"), new Operation("void connect(java.lang.String, java.lang.String, char)"), new Operation("void connect(java.lang.String, java.lang.String, java.lang.String, java.lang.String)"), new Operation("void connectWithCredential(java.lang.String, com.ibm.mm.sdk.common.DKAuthenticationData, java.lang.String)"), new Operation("void connectWithCredential(java.lang.String, com.ibm.mm.sdk.common.DKAuthenticationData, java.lang.String, java.lang.String, java.lang.String)"), new Operation("com.ibm.mm.sdk.common.DKHandle connection()"), new Operation("com.ibm.mm.sdk.common.DKDDO createDDO(java.lang.String, int)"), new Operation("void createIndex(com.ibm.mm.sdk.common.DKIndexInfoTS)"), new Operation("com.ibm.mm.sdk.common.dkQuery createQuery(com.ibm.mm.sdk.common.DKCQExpr)"), new Operation("com.ibm.mm.sdk.common.dkQuery createQuery(java.lang.String, short, com.ibm.mm.sdk.common.DKNVPair[])"), new Operation("com.ibm.mm.sdk.common.dkDatastoreDef datastoreDef()"), new Operation("java.lang.String datastoreName()"), new Operation("java.lang.String datastoreType()"), new Operation("void deleteIndex(java.lang.String)"), new Operation("void deleteObject(com.ibm.mm.sdk.common.dkDataObject)"), new Operation("void destroy()"), new Operation("void disconnect()"), new Operation("java.lang.Object evaluate(com.ibm.mm.sdk.common.DKCQExpr)"), new Operation("java.lang.Object evaluate(com.ibm.mm.sdk.common.dkQuery)"), new Operation("java.lang.Object evaluate(com.ibm.mm.sdk.common.dkSearchTemplate)"), new Operation("java.lang.Object evaluate(java.lang.String, short, com.ibm.mm.sdk.common.DKNVPair[])"), new Operation("com.ibm.mm.sdk.remote.dkRemoteResultSetCursor execute(com.ibm.mm.sdk.common.DKCQExpr)"), new Operation("com.ibm.mm.sdk.remote.dkRemoteRSCursor execute(com.ibm.mm.sdk.common.DKCQExpr, int)"), new Operation("com.ibm.mm.sdk.remote.dkRemoteResultSetCursor execute(com.ibm.mm.sdk.common.dkQuery)"), new Operation("com.ibm.mm.sdk.remote.dkRemoteRSCursor execute(com.ibm.mm.sdk.common.dkQuery, int)"), new Operation("com.ibm.mm.sdk.remote.dkRemoteRSCursor execute(com.ibm.mm.sdk.common.dkSearchTemplate, int)"), new Operation("com.ibm.mm.sdk.remote.dkRemoteResultSetCursor execute(java.lang.String, short, com.ibm.mm.sdk.common.DKNVPair[])"), new Operation("com.ibm.mm.sdk.remote.dkRemoteRSCursor execute(java.lang.String, short, com.ibm.mm.sdk.common.DKNVPair[], int)"), new Operation("void executeWithCallback(com.ibm.mm.sdk.common.DKCQExpr, com.ibm.mm.sdk.common.dkCallback)"), new Operation("void executeWithCallback(com.ibm.mm.sdk.common.dkQuery, com.ibm.mm.sdk.common.dkCallback)"), new Operation("void executeWithCallback(com.ibm.mm.sdk.common.dkSearchTemplate, com.ibm.mm.sdk.common.dkCallback)"), new Operation("void executeWithCallback(java.lang.String, short, com.ibm.mm.sdk.common.DKNVPair[], com.ibm.mm.sdk.common.dkCallback)"), new Operation("int getClientId()"), new Operation("com.ibm.mm.sdk.common.dkExtension getExtension(java.lang.String)"), new Operation("com.ibm.mm.sdk.common.DKIndexFuncStatusTS getIndexFunctionStatus(java.lang.String)"), new Operation("com.ibm.mm.sdk.common.DKIndexInfoTS getIndexInformation(java.lang.String)"), new Operation("com.ibm.mm.sdk.common.dkSchemaMapping getMapping(java.lang.String)"), new Operation("com.ibm.mm.sdk.common.DKMatchesInfoTS getMatches(com.ibm.mm.sdk.remote.dkRemoteRSCursor, java.lang.String, java.lang.String, boolean, int)"), new Operation("java.lang.Object getOption(int)"), new Operation("com.ibm.mm.sdk.common.DKHandle handle(java.lang.String)"), new Operation("boolean isConnected()"), new Operation("java.lang.String listDataSourceNames()[]"), new Operation("com.ibm.mm.sdk.common.dkCollection listDataSources()"), new Operation("com.ibm.mm.sdk.common.dkCollection listEntities()"), new Operation("java.lang.String listEntityAttrNames(java.lang.String)[]"), new Operation("com.ibm.mm.sdk.common.dkCollection listEntityAttrs(java.lang.String)"), new Operation("java.lang.String listEntityNames()[]"), new Operation("java.lang.String listExtensionNames()[]"), new Operation("java.lang.String listMappingNames()[]"), new Operation("java.lang.Object listSchema()"), new Operation("java.lang.Object listSchemaAttributes(java.lang.String)"), new Operation("com.ibm.mm.sdk.common.dkCollection listSearchableEntities()"), new Operation("java.lang.String listSearchableEntityNames()[]"), new Operation("java.lang.Object listServers()"), new Operation("java.lang.String registerMapping(com.ibm.mm.sdk.common.DKNVPair)"), new Operation("void removeExtension(java.lang.String)"), new Operation("com.ibm.mm.sdk.common.dkDataObject retrieveObject(com.ibm.mm.sdk.common.dkDataObject)"), new Operation("void rollback()"), new Operation("void setIndexFunctionStatus(java.lang.String, int)"), new Operation("void setOption(int, java.lang.Object)"), new Operation("void startUpdateIndex(java.lang.String)"), new Operation("void unRegisterMapping(java.lang.String)"), new Operation("void updateObject(com.ibm.mm.sdk.common.dkDataObject)"), new Operation("java.lang.String userName()") };
  
  /**
   * Hash identifying this set of operations on the RemoteCall path. Each newCall below passes this
   * same value as a literal, and the receiving side compares it with its own value to detect ends
   * that disagree about the operation list. A change here therefore has to be repeated at every
   * newCall site.
   */
  private static final long interfaceHash = 4743787904380610429L;
  
  /**
   * Serialization version of the stub itself, which is written out whenever it is passed between
   * JVMs. Changing it makes stubs written with the old value fail to deserialize on the other end.
   */
  private static final long serialVersionUID = 2L;
  
  /**
   * Chooses between the two calling paths for every method in the class. It is assigned only in
   * the static block: true when RemoteRef has the reflective invoke and every Method lookup
   * succeeded, false otherwise. Nothing changes it afterwards, so all calls in one JVM take the
   * same path.
   */
  private static boolean useNewInvoke;
  
  /**
   * Reflective handle for addExtension, used only on the reflective path to tell ref.invoke which
   * interface method is meant. Each $method_ field is assigned in the static block from the
   * interface named there. If an earlier lookup failed, the field stays null, but it is then never
   * read, because useNewInvoke is false in that case.
   */
  private static Method $method_addExtension_1;
  
  private static Method $method_addObject_2;
  
  private static Method $method_changePassword_3;
  
  private static Method $method_clearIndex_4;
  
  private static Method $method_commit_5;
  
  /**
   * The char overload of connect, resolved from dkRemoteDatastoreTS, whereas the four-String
   * overload in the next field comes from dkRemoteDatastore.
   */
  private static Method $method_connect_6;
  
  private static Method $method_connect_7;
  
  private static Method $method_connectWithCredential_8;
  
  private static Method $method_connectWithCredential_9;
  
  private static Method $method_connection_10;
  
  private static Method $method_createDDO_11;
  
  private static Method $method_createIndex_12;
  
  private static Method $method_createQuery_13;
  
  /**
   * Resolved from dkRemoteQueryManager rather than dkRemoteDatastore, unlike the single-argument
   * createQuery above it. It is used for operation index 13.
   */
  private static Method $method_createQuery_14;
  
  private static Method $method_datastoreDef_15;
  
  private static Method $method_datastoreName_16;
  
  private static Method $method_datastoreType_17;
  
  private static Method $method_deleteIndex_18;
  
  private static Method $method_deleteObject_19;
  
  private static Method $method_destroy_20;
  
  private static Method $method_disconnect_21;
  
  private static Method $method_evaluate_22;
  
  private static Method $method_evaluate_23;
  
  private static Method $method_evaluate_24;
  
  /**
   * Resolved from dkRemoteQueryEvaluator; the other three evaluate overloads come from
   * dkRemoteDatastore. It is used for operation index 24.
   */
  private static Method $method_evaluate_25;
  
  /**
   * The execute overloads come in pairs. The forms without a trailing int return
   * dkRemoteResultSetCursor, and the forms with one return dkRemoteRSCursor. This field belongs to
   * the DKCQExpr form without the int, which is operation index 25.
   */
  private static Method $method_execute_26;
  
  private static Method $method_execute_27;
  
  private static Method $method_execute_28;
  
  private static Method $method_execute_29;
  
  private static Method $method_execute_30;
  
  private static Method $method_execute_31;
  
  /**
   * Last execute overload, operation index 31. The next Method field's suffix jumps to 34, so from
   * there on a field's numeric suffix and its operation index differ by two rather than one; for
   * example userName_69 goes with index 67.
   */
  private static Method $method_execute_32;
  
  /**
   * Paired with operation index 32, the DKCQExpr form of executeWithCallback.
   */
  private static Method $method_executeWithCallback_34;
  
  private static Method $method_executeWithCallback_35;
  
  private static Method $method_executeWithCallback_36;
  
  private static Method $method_executeWithCallback_37;
  
  private static Method $method_getClientId_38;
  
  private static Method $method_getExtension_39;
  
  private static Method $method_getIndexFunctionStatus_40;
  
  private static Method $method_getIndexInformation_41;
  
  private static Method $method_getMapping_42;
  
  /**
   * Its first parameter has the type that the int-taking execute overloads return, followed by two
   * Strings, a boolean and an int.
   */
  private static Method $method_getMatches_43;
  
  private static Method $method_getOption_44;
  
  private static Method $method_handle_45;
  
  private static Method $method_isConnected_46;
  
  private static Method $method_listDataSourceNames_47;
  
  private static Method $method_listDataSources_48;
  
  private static Method $method_listEntities_49;
  
  private static Method $method_listEntityAttrNames_50;
  
  private static Method $method_listEntityAttrs_51;
  
  private static Method $method_listEntityNames_52;
  
  private static Method $method_listExtensionNames_53;
  
  private static Method $method_listMappingNames_54;
  
  private static Method $method_listSchema_55;
  
  private static Method $method_listSchemaAttributes_56;
  
  private static Method $method_listSearchableEntities_57;
  
  private static Method $method_listSearchableEntityNames_58;
  
  private static Method $method_listServers_59;
  
  private static Method $method_registerMapping_60;
  
  private static Method $method_removeExtension_61;
  
  private static Method $method_retrieveObject_62;
  
  private static Method $method_rollback_63;
  
  private static Method $method_setIndexFunctionStatus_64;
  
  private static Method $method_setOption_65;
  
  private static Method $method_startUpdateIndex_66;
  
  private static Method $method_unRegisterMapping_67;
  
  private static Method $method_updateObject_68;
  
  private static Method $method_userName_69;
  
  /**
   * Lazily filled cache of Class objects for the types named in the static block. Each use tests
   * the field for null and, only when it is null, loads the class through class$ and stores it, so
   * a type named many times is loaded once.
   */
  static Class class$java$rmi$server$RemoteRef;
  
  static Class class$java$rmi$Remote;
  
  static Class class$java$lang$reflect$Method;
  
  /**
   * Class for Object[], loaded by its array descriptor name. It is the third parameter type when
   * checking for the reflective RemoteRef.invoke.
   */
  static Class class$$Ljava$lang$Object$;
  
  static Class class$com$ibm$mm$sdk$remote$dkRemoteDatastore;
  
  static Class class$java$lang$String;
  
  static Class class$com$ibm$mm$sdk$common$dkExtension;
  
  static Class class$com$ibm$mm$sdk$common$dkDataObject;
  
  static Class class$com$ibm$mm$sdk$remote$dkRemoteDatastoreTS;
  
  static Class class$com$ibm$mm$sdk$common$DKAuthenticationData;
  
  static Class class$com$ibm$mm$sdk$common$DKIndexInfoTS;
  
  static Class class$com$ibm$mm$sdk$common$DKCQExpr;
  
  static Class class$com$ibm$mm$sdk$remote$dkRemoteQueryManager;
  
  /**
   * Class for DKNVPair[]. It is the parameter type shared by the String, short and DKNVPair[]
   * overloads of createQuery, evaluate, execute and executeWithCallback.
   */
  static Class class$$Lcom$ibm$mm$sdk$common$DKNVPair$;
  
  static Class class$com$ibm$mm$sdk$common$dkQuery;
  
  static Class class$com$ibm$mm$sdk$common$dkSearchTemplate;
  
  static Class class$com$ibm$mm$sdk$remote$dkRemoteQueryEvaluator;
  
  static Class class$com$ibm$mm$sdk$common$dkCallback;
  
  static Class class$com$ibm$mm$sdk$remote$dkRemoteRSCursor;
  
  static Class class$com$ibm$mm$sdk$common$DKNVPair;
  
  /**
   * Class for Object, needed because setOption's second parameter is declared as Object.
   */
  static Class class$java$lang$Object;
  
  static {
    // The first statement checks RemoteRef for invoke(Remote, Method, Object[], long) and discards
    // the Method it finds; only whether it throws matters. If that method is missing,
    // NoSuchMethodException jumps straight to the catch, skipping every lookup, and all calls use
    // the RemoteCall path.
    try {
      ((class$java$rmi$server$RemoteRef != null) ? class$java$rmi$server$RemoteRef : (class$java$rmi$server$RemoteRef = class$("java.rmi.server.RemoteRef"))).getMethod("invoke", (new Class[] { (class$java$rmi$Remote != null) ? class$java$rmi$Remote : (class$java$rmi$Remote = class$("java.rmi.Remote")), (class$java$lang$reflect$Method != null) ? class$java$lang$reflect$Method : (class$java$lang$reflect$Method = class$("java.lang.reflect.Method")), (class$$Ljava$lang$Object$ != null) ? class$$Ljava$lang$Object$ : (class$$Ljava$lang$Object$ = class$("[Ljava.lang.Object;")), Long.TYPE }));
      // Set to true before the per-method lookups run. If any later getMethod throws
      // NoSuchMethodException, the catch resets it, so the flag ends up true only when the check
      // and every lookup succeeded.
      useNewInvoke = true;
      // Each lookup names an interface and the exact parameter types of one operation. getMethod
      // matches these types exactly, so if an interface signature changed (say a String parameter
      // became an Object), this lookup would fail and the whole class would fall back to the
      // RemoteCall path rather than stop working.
      $method_addExtension_1 = ((class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null) ? class$com$ibm$mm$sdk$remote$dkRemoteDatastore : (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = class$("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("addExtension", new Class[] { (class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")), (class$com$ibm$mm$sdk$common$dkExtension != null) ? class$com$ibm$mm$sdk$common$dkExtension : (class$com$ibm$mm$sdk$common$dkExtension = class$("com.ibm.mm.sdk.common.dkExtension")) });
      $method_addObject_2 = ((class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null) ? class$com$ibm$mm$sdk$remote$dkRemoteDatastore : (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = class$("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("addObject", new Class[] { (class$com$ibm$mm$sdk$common$dkDataObject != null) ? class$com$ibm$mm$sdk$common$dkDataObject : (class$com$ibm$mm$sdk$common$dkDataObject = class$("com.ibm.mm.sdk.common.dkDataObject")) });
      $method_changePassword_3 = ((class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null) ? class$com$ibm$mm$sdk$remote$dkRemoteDatastore : (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = class$("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("changePassword", new Class[] { (class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")), (class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")), (class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")) });
      // The lookups made on dkRemoteDatastoreTS are clearIndex, the char form of connect,
      // createIndex, deleteIndex, getIndexFunctionStatus, getIndexInformation, getMatches,
      // setIndexFunctionStatus and startUpdateIndex. All other lookups use dkRemoteDatastore,
      // except one createQuery and one evaluate.
      $method_clearIndex_4 = ((class$com$ibm$mm$sdk$remote$dkRemoteDatastoreTS != null) ? class$com$ibm$mm$sdk$remote$dkRemoteDatastoreTS : (class$com$ibm$mm$sdk$remote$dkRemoteDatastoreTS = class$("com.ibm.mm.sdk.remote.dkRemoteDatastoreTS"))).getMethod("clearIndex", new Class[] { (class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")) });
      $method_commit_5 = ((class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null) ? class$com$ibm$mm$sdk$remote$dkRemoteDatastore : (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = class$("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("commit", new Class[0]);
      // Primitive parameters are given by their TYPE constants, here Character.TYPE for char.
      // Character.class would match no method and end the lookups.
      $method_connect_6 = ((class$com$ibm$mm$sdk$remote$dkRemoteDatastoreTS != null) ? class$com$ibm$mm$sdk$remote$dkRemoteDatastoreTS : (class$com$ibm$mm$sdk$remote$dkRemoteDatastoreTS = class$("com.ibm.mm.sdk.remote.dkRemoteDatastoreTS"))).getMethod("connect", new Class[] { (class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")), (class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")), Character.TYPE });
      $method_connect_7 = ((class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null) ? class$com$ibm$mm$sdk$remote$dkRemoteDatastore : (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = class$("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("connect", new Class[] { (class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")), (class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")), (class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")), (class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")) });
      $method_connectWithCredential_8 = ((class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null) ? class$com$ibm$mm$sdk$remote$dkRemoteDatastore : (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = class$("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("connectWithCredential", new Class[] { (class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")), (class$com$ibm$mm$sdk$common$DKAuthenticationData != null) ? class$com$ibm$mm$sdk$common$DKAuthenticationData : (class$com$ibm$mm$sdk$common$DKAuthenticationData = class$("com.ibm.mm.sdk.common.DKAuthenticationData")), (class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")) });
      $method_connectWithCredential_9 = ((class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null) ? class$com$ibm$mm$sdk$remote$dkRemoteDatastore : (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = class$("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("connectWithCredential", new Class[] { (class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")), (class$com$ibm$mm$sdk$common$DKAuthenticationData != null) ? class$com$ibm$mm$sdk$common$DKAuthenticationData : (class$com$ibm$mm$sdk$common$DKAuthenticationData = class$("com.ibm.mm.sdk.common.DKAuthenticationData")), (class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")), (class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")), (class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")) });
      $method_connection_10 = ((class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null) ? class$com$ibm$mm$sdk$remote$dkRemoteDatastore : (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = class$("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("connection", new Class[0]);
      // Integer.TYPE stands for the primitive int parameter of createDDO; the same convention
      // applies to every int, short and boolean parameter below.
      $method_createDDO_11 = ((class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null) ? class$com$ibm$mm$sdk$remote$dkRemoteDatastore : (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = class$("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("createDDO", new Class[] { (class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")), Integer.TYPE });
      $method_createIndex_12 = ((class$com$ibm$mm$sdk$remote$dkRemoteDatastoreTS != null) ? class$com$ibm$mm$sdk$remote$dkRemoteDatastoreTS : (class$com$ibm$mm$sdk$remote$dkRemoteDatastoreTS = class$("com.ibm.mm.sdk.remote.dkRemoteDatastoreTS"))).getMethod("createIndex", new Class[] { (class$com$ibm$mm$sdk$common$DKIndexInfoTS != null) ? class$com$ibm$mm$sdk$common$DKIndexInfoTS : (class$com$ibm$mm$sdk$common$DKIndexInfoTS = class$("com.ibm.mm.sdk.common.DKIndexInfoTS")) });
      $method_createQuery_13 = ((class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null) ? class$com$ibm$mm$sdk$remote$dkRemoteDatastore : (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = class$("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("createQuery", new Class[] { (class$com$ibm$mm$sdk$common$DKCQExpr != null) ? class$com$ibm$mm$sdk$common$DKCQExpr : (class$com$ibm$mm$sdk$common$DKCQExpr = class$("com.ibm.mm.sdk.common.DKCQExpr")) });
      // If dkRemoteQueryManager could not be loaded, class$ would throw NoClassDefFoundError here.
      // The catch below doesn't handle that error, so initialization of this class would fail
      // rather than fall back.
      $method_createQuery_14 = ((class$com$ibm$mm$sdk$remote$dkRemoteQueryManager != null) ? class$com$ibm$mm$sdk$remote$dkRemoteQueryManager : (class$com$ibm$mm$sdk$remote$dkRemoteQueryManager = class$("com.ibm.mm.sdk.remote.dkRemoteQueryManager"))).getMethod("createQuery", new Class[] { (class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")), Short.TYPE, (class$$Lcom$ibm$mm$sdk$common$DKNVPair$ != null) ? class$$Lcom$ibm$mm$sdk$common$DKNVPair$ : (class$$Lcom$ibm$mm$sdk$common$DKNVPair$ = class$("[Lcom.ibm.mm.sdk.common.DKNVPair;")) });
      $method_datastoreDef_15 = ((class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null) ? class$com$ibm$mm$sdk$remote$dkRemoteDatastore : (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = class$("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("datastoreDef", new Class[0]);
      $method_datastoreName_16 = ((class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null) ? class$com$ibm$mm$sdk$remote$dkRemoteDatastore : (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = class$("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("datastoreName", new Class[0]);
      $method_datastoreType_17 = ((class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null) ? class$com$ibm$mm$sdk$remote$dkRemoteDatastore : (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = class$("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("datastoreType", new Class[0]);
      $method_deleteIndex_18 = ((class$com$ibm$mm$sdk$remote$dkRemoteDatastoreTS != null) ? class$com$ibm$mm$sdk$remote$dkRemoteDatastoreTS : (class$com$ibm$mm$sdk$remote$dkRemoteDatastoreTS = class$("com.ibm.mm.sdk.remote.dkRemoteDatastoreTS"))).getMethod("deleteIndex", new Class[] { (class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")) });
      $method_deleteObject_19 = ((class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null) ? class$com$ibm$mm$sdk$remote$dkRemoteDatastore : (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = class$("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("deleteObject", new Class[] { (class$com$ibm$mm$sdk$common$dkDataObject != null) ? class$com$ibm$mm$sdk$common$dkDataObject : (class$com$ibm$mm$sdk$common$dkDataObject = class$("com.ibm.mm.sdk.common.dkDataObject")) });
      $method_destroy_20 = ((class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null) ? class$com$ibm$mm$sdk$remote$dkRemoteDatastore : (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = class$("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("destroy", new Class[0]);
      $method_disconnect_21 = ((class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null) ? class$com$ibm$mm$sdk$remote$dkRemoteDatastore : (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = class$("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("disconnect", new Class[0]);
      $method_evaluate_22 = ((class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null) ? class$com$ibm$mm$sdk$remote$dkRemoteDatastore : (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = class$("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("evaluate", new Class[] { (class$com$ibm$mm$sdk$common$DKCQExpr != null) ? class$com$ibm$mm$sdk$common$DKCQExpr : (class$com$ibm$mm$sdk$common$DKCQExpr = class$("com.ibm.mm.sdk.common.DKCQExpr")) });
      $method_evaluate_23 = ((class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null) ? class$com$ibm$mm$sdk$remote$dkRemoteDatastore : (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = class$("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("evaluate", new Class[] { (class$com$ibm$mm$sdk$common$dkQuery != null) ? class$com$ibm$mm$sdk$common$dkQuery : (class$com$ibm$mm$sdk$common$dkQuery = class$("com.ibm.mm.sdk.common.dkQuery")) });
      $method_evaluate_24 = ((class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null) ? class$com$ibm$mm$sdk$remote$dkRemoteDatastore : (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = class$("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("evaluate", new Class[] { (class$com$ibm$mm$sdk$common$dkSearchTemplate != null) ? class$com$ibm$mm$sdk$common$dkSearchTemplate : (class$com$ibm$mm$sdk$common$dkSearchTemplate = class$("com.ibm.mm.sdk.common.dkSearchTemplate")) });
      // The String, short and DKNVPair[] form of evaluate is looked up on dkRemoteQueryEvaluator,
      // with Short.TYPE for the primitive short.
      $method_evaluate_25 = ((class$com$ibm$mm$sdk$remote$dkRemoteQueryEvaluator != null) ? class$com$ibm$mm$sdk$remote$dkRemoteQueryEvaluator : (class$com$ibm$mm$sdk$remote$dkRemoteQueryEvaluator = class$("com.ibm.mm.sdk.remote.dkRemoteQueryEvaluator"))).getMethod("evaluate", new Class[] { (class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")), Short.TYPE, (class$$Lcom$ibm$mm$sdk$common$DKNVPair$ != null) ? class$$Lcom$ibm$mm$sdk$common$DKNVPair$ : (class$$Lcom$ibm$mm$sdk$common$DKNVPair$ = class$("[Lcom.ibm.mm.sdk.common.DKNVPair;")) });
      $method_execute_26 = ((class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null) ? class$com$ibm$mm$sdk$remote$dkRemoteDatastore : (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = class$("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("execute", new Class[] { (class$com$ibm$mm$sdk$common$DKCQExpr != null) ? class$com$ibm$mm$sdk$common$DKCQExpr : (class$com$ibm$mm$sdk$common$DKCQExpr = class$("com.ibm.mm.sdk.common.DKCQExpr")) });
      $method_execute_27 = ((class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null) ? class$com$ibm$mm$sdk$remote$dkRemoteDatastore : (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = class$("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("execute", new Class[] { (class$com$ibm$mm$sdk$common$DKCQExpr != null) ? class$com$ibm$mm$sdk$common$DKCQExpr : (class$com$ibm$mm$sdk$common$DKCQExpr = class$("com.ibm.mm.sdk.common.DKCQExpr")), Integer.TYPE });
      $method_execute_28 = ((class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null) ? class$com$ibm$mm$sdk$remote$dkRemoteDatastore : (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = class$("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("execute", new Class[] { (class$com$ibm$mm$sdk$common$dkQuery != null) ? class$com$ibm$mm$sdk$common$dkQuery : (class$com$ibm$mm$sdk$common$dkQuery = class$("com.ibm.mm.sdk.common.dkQuery")) });
      $method_execute_29 = ((class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null) ? class$com$ibm$mm$sdk$remote$dkRemoteDatastore : (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = class$("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("execute", new Class[] { (class$com$ibm$mm$sdk$common$dkQuery != null) ? class$com$ibm$mm$sdk$common$dkQuery : (class$com$ibm$mm$sdk$common$dkQuery = class$("com.ibm.mm.sdk.common.dkQuery")), Integer.TYPE });
      $method_execute_30 = ((class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null) ? class$com$ibm$mm$sdk$remote$dkRemoteDatastore : (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = class$("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("execute", new Class[] { (class$com$ibm$mm$sdk$common$dkSearchTemplate != null) ? class$com$ibm$mm$sdk$common$dkSearchTemplate : (class$com$ibm$mm$sdk$common$dkSearchTemplate = class$("com.ibm.mm.sdk.common.dkSearchTemplate")), Integer.TYPE });
      $method_execute_31 = ((class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null) ? class$com$ibm$mm$sdk$remote$dkRemoteDatastore : (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = class$("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("execute", new Class[] { (class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")), Short.TYPE, (class$$Lcom$ibm$mm$sdk$common$DKNVPair$ != null) ? class$$Lcom$ibm$mm$sdk$common$DKNVPair$ : (class$$Lcom$ibm$mm$sdk$common$DKNVPair$ = class$("[Lcom.ibm.mm.sdk.common.DKNVPair;")) });
      $method_execute_32 = ((class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null) ? class$com$ibm$mm$sdk$remote$dkRemoteDatastore : (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = class$("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("execute", new Class[] { (class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")), Short.TYPE, (class$$Lcom$ibm$mm$sdk$common$DKNVPair$ != null) ? class$$Lcom$ibm$mm$sdk$common$DKNVPair$ : (class$$Lcom$ibm$mm$sdk$common$DKNVPair$ = class$("[Lcom.ibm.mm.sdk.common.DKNVPair;")), Integer.TYPE });
      // Fields for the four callback overloads are filled in the same order as their operation
      // indices 32 to 35. Only their numeric suffixes are offset.
      $method_executeWithCallback_34 = ((class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null) ? class$com$ibm$mm$sdk$remote$dkRemoteDatastore : (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = class$("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("executeWithCallback", new Class[] { (class$com$ibm$mm$sdk$common$DKCQExpr != null) ? class$com$ibm$mm$sdk$common$DKCQExpr : (class$com$ibm$mm$sdk$common$DKCQExpr = class$("com.ibm.mm.sdk.common.DKCQExpr")), (class$com$ibm$mm$sdk$common$dkCallback != null) ? class$com$ibm$mm$sdk$common$dkCallback : (class$com$ibm$mm$sdk$common$dkCallback = class$("com.ibm.mm.sdk.common.dkCallback")) });
      $method_executeWithCallback_35 = ((class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null) ? class$com$ibm$mm$sdk$remote$dkRemoteDatastore : (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = class$("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("executeWithCallback", new Class[] { (class$com$ibm$mm$sdk$common$dkQuery != null) ? class$com$ibm$mm$sdk$common$dkQuery : (class$com$ibm$mm$sdk$common$dkQuery = class$("com.ibm.mm.sdk.common.dkQuery")), (class$com$ibm$mm$sdk$common$dkCallback != null) ? class$com$ibm$mm$sdk$common$dkCallback : (class$com$ibm$mm$sdk$common$dkCallback = class$("com.ibm.mm.sdk.common.dkCallback")) });
      $method_executeWithCallback_36 = ((class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null) ? class$com$ibm$mm$sdk$remote$dkRemoteDatastore : (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = class$("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("executeWithCallback", new Class[] { (class$com$ibm$mm$sdk$common$dkSearchTemplate != null) ? class$com$ibm$mm$sdk$common$dkSearchTemplate : (class$com$ibm$mm$sdk$common$dkSearchTemplate = class$("com.ibm.mm.sdk.common.dkSearchTemplate")), (class$com$ibm$mm$sdk$common$dkCallback != null) ? class$com$ibm$mm$sdk$common$dkCallback : (class$com$ibm$mm$sdk$common$dkCallback = class$("com.ibm.mm.sdk.common.dkCallback")) });
      $method_executeWithCallback_37 = ((class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null) ? class$com$ibm$mm$sdk$remote$dkRemoteDatastore : (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = class$("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("executeWithCallback", new Class[] { (class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")), Short.TYPE, (class$$Lcom$ibm$mm$sdk$common$DKNVPair$ != null) ? class$$Lcom$ibm$mm$sdk$common$DKNVPair$ : (class$$Lcom$ibm$mm$sdk$common$DKNVPair$ = class$("[Lcom.ibm.mm.sdk.common.DKNVPair;")), (class$com$ibm$mm$sdk$common$dkCallback != null) ? class$com$ibm$mm$sdk$common$dkCallback : (class$com$ibm$mm$sdk$common$dkCallback = class$("com.ibm.mm.sdk.common.dkCallback")) });
      $method_getClientId_38 = ((class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null) ? class$com$ibm$mm$sdk$remote$dkRemoteDatastore : (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = class$("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("getClientId", new Class[0]);
      $method_getExtension_39 = ((class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null) ? class$com$ibm$mm$sdk$remote$dkRemoteDatastore : (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = class$("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("getExtension", new Class[] { (class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")) });
      $method_getIndexFunctionStatus_40 = ((class$com$ibm$mm$sdk$remote$dkRemoteDatastoreTS != null) ? class$com$ibm$mm$sdk$remote$dkRemoteDatastoreTS : (class$com$ibm$mm$sdk$remote$dkRemoteDatastoreTS = class$("com.ibm.mm.sdk.remote.dkRemoteDatastoreTS"))).getMethod("getIndexFunctionStatus", new Class[] { (class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")) });
      $method_getIndexInformation_41 = ((class$com$ibm$mm$sdk$remote$dkRemoteDatastoreTS != null) ? class$com$ibm$mm$sdk$remote$dkRemoteDatastoreTS : (class$com$ibm$mm$sdk$remote$dkRemoteDatastoreTS = class$("com.ibm.mm.sdk.remote.dkRemoteDatastoreTS"))).getMethod("getIndexInformation", new Class[] { (class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")) });
      $method_getMapping_42 = ((class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null) ? class$com$ibm$mm$sdk$remote$dkRemoteDatastore : (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = class$("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("getMapping", new Class[] { (class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")) });
      // getMatches mixes object and primitive parameters. Boolean.TYPE and Integer.TYPE must stay
      // in the same positions as the boolean and int in the interface, or the lookup fails.
      $method_getMatches_43 = ((class$com$ibm$mm$sdk$remote$dkRemoteDatastoreTS != null) ? class$com$ibm$mm$sdk$remote$dkRemoteDatastoreTS : (class$com$ibm$mm$sdk$remote$dkRemoteDatastoreTS = class$("com.ibm.mm.sdk.remote.dkRemoteDatastoreTS"))).getMethod("getMatches", new Class[] { (class$com$ibm$mm$sdk$remote$dkRemoteRSCursor != null) ? class$com$ibm$mm$sdk$remote$dkRemoteRSCursor : (class$com$ibm$mm$sdk$remote$dkRemoteRSCursor = class$("com.ibm.mm.sdk.remote.dkRemoteRSCursor")), (class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")), (class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")), Boolean.TYPE, Integer.TYPE });
      $method_getOption_44 = ((class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null) ? class$com$ibm$mm$sdk$remote$dkRemoteDatastore : (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = class$("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("getOption", new Class[] { Integer.TYPE });
      $method_handle_45 = ((class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null) ? class$com$ibm$mm$sdk$remote$dkRemoteDatastore : (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = class$("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("handle", new Class[] { (class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")) });
      $method_isConnected_46 = ((class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null) ? class$com$ibm$mm$sdk$remote$dkRemoteDatastore : (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = class$("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("isConnected", new Class[0]);
      $method_listDataSourceNames_47 = ((class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null) ? class$com$ibm$mm$sdk$remote$dkRemoteDatastore : (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = class$("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("listDataSourceNames", new Class[0]);
      $method_listDataSources_48 = ((class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null) ? class$com$ibm$mm$sdk$remote$dkRemoteDatastore : (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = class$("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("listDataSources", new Class[0]);
      $method_listEntities_49 = ((class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null) ? class$com$ibm$mm$sdk$remote$dkRemoteDatastore : (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = class$("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("listEntities", new Class[0]);
      $method_listEntityAttrNames_50 = ((class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null) ? class$com$ibm$mm$sdk$remote$dkRemoteDatastore : (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = class$("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("listEntityAttrNames", new Class[] { (class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")) });
      $method_listEntityAttrs_51 = ((class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null) ? class$com$ibm$mm$sdk$remote$dkRemoteDatastore : (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = class$("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("listEntityAttrs", new Class[] { (class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")) });
      $method_listEntityNames_52 = ((class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null) ? class$com$ibm$mm$sdk$remote$dkRemoteDatastore : (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = class$("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("listEntityNames", new Class[0]);
      $method_listExtensionNames_53 = ((class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null) ? class$com$ibm$mm$sdk$remote$dkRemoteDatastore : (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = class$("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("listExtensionNames", new Class[0]);
      $method_listMappingNames_54 = ((class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null) ? class$com$ibm$mm$sdk$remote$dkRemoteDatastore : (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = class$("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("listMappingNames", new Class[0]);
      $method_listSchema_55 = ((class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null) ? class$com$ibm$mm$sdk$remote$dkRemoteDatastore : (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = class$("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("listSchema", new Class[0]);
      $method_listSchemaAttributes_56 = ((class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null) ? class$com$ibm$mm$sdk$remote$dkRemoteDatastore : (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = class$("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("listSchemaAttributes", new Class[] { (class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")) });
      $method_listSearchableEntities_57 = ((class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null) ? class$com$ibm$mm$sdk$remote$dkRemoteDatastore : (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = class$("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("listSearchableEntities", new Class[0]);
      $method_listSearchableEntityNames_58 = ((class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null) ? class$com$ibm$mm$sdk$remote$dkRemoteDatastore : (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = class$("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("listSearchableEntityNames", new Class[0]);
      $method_listServers_59 = ((class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null) ? class$com$ibm$mm$sdk$remote$dkRemoteDatastore : (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = class$("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("listServers", new Class[0]);
      $method_registerMapping_60 = ((class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null) ? class$com$ibm$mm$sdk$remote$dkRemoteDatastore : (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = class$("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("registerMapping", new Class[] { (class$com$ibm$mm$sdk$common$DKNVPair != null) ? class$com$ibm$mm$sdk$common$DKNVPair : (class$com$ibm$mm$sdk$common$DKNVPair = class$("com.ibm.mm.sdk.common.DKNVPair")) });
      $method_removeExtension_61 = ((class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null) ? class$com$ibm$mm$sdk$remote$dkRemoteDatastore : (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = class$("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("removeExtension", new Class[] { (class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")) });
      $method_retrieveObject_62 = ((class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null) ? class$com$ibm$mm$sdk$remote$dkRemoteDatastore : (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = class$("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("retrieveObject", new Class[] { (class$com$ibm$mm$sdk$common$dkDataObject != null) ? class$com$ibm$mm$sdk$common$dkDataObject : (class$com$ibm$mm$sdk$common$dkDataObject = class$("com.ibm.mm.sdk.common.dkDataObject")) });
      $method_rollback_63 = ((class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null) ? class$com$ibm$mm$sdk$remote$dkRemoteDatastore : (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = class$("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("rollback", new Class[0]);
      $method_setIndexFunctionStatus_64 = ((class$com$ibm$mm$sdk$remote$dkRemoteDatastoreTS != null) ? class$com$ibm$mm$sdk$remote$dkRemoteDatastoreTS : (class$com$ibm$mm$sdk$remote$dkRemoteDatastoreTS = class$("com.ibm.mm.sdk.remote.dkRemoteDatastoreTS"))).getMethod("setIndexFunctionStatus", new Class[] { (class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")), Integer.TYPE });
      // setOption's second parameter is matched by Object's Class. Any value passed for it is
      // carried as an object on both paths: in the boxed argument array, or through writeObject.
      $method_setOption_65 = ((class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null) ? class$com$ibm$mm$sdk$remote$dkRemoteDatastore : (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = class$("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("setOption", new Class[] { Integer.TYPE, (class$java$lang$Object != null) ? class$java$lang$Object : (class$java$lang$Object = class$("java.lang.Object")) });
      $method_startUpdateIndex_66 = ((class$com$ibm$mm$sdk$remote$dkRemoteDatastoreTS != null) ? class$com$ibm$mm$sdk$remote$dkRemoteDatastoreTS : (class$com$ibm$mm$sdk$remote$dkRemoteDatastoreTS = class$("com.ibm.mm.sdk.remote.dkRemoteDatastoreTS"))).getMethod("startUpdateIndex", new Class[] { (class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")) });
      $method_unRegisterMapping_67 = ((class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null) ? class$com$ibm$mm$sdk$remote$dkRemoteDatastore : (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = class$("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("unRegisterMapping", new Class[] { (class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")) });
      $method_updateObject_68 = ((class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null) ? class$com$ibm$mm$sdk$remote$dkRemoteDatastore : (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = class$("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("updateObject", new Class[] { (class$com$ibm$mm$sdk$common$dkDataObject != null) ? class$com$ibm$mm$sdk$common$dkDataObject : (class$com$ibm$mm$sdk$common$dkDataObject = class$("com.ibm.mm.sdk.common.dkDataObject")) });
      $method_userName_69 = ((class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null) ? class$com$ibm$mm$sdk$remote$dkRemoteDatastore : (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = class$("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("userName", new Class[0]);
    } catch (NoSuchMethodException e) {
      // Reached when the initial check or any single lookup fails. Fields assigned before the
      // failure keep their values but are not consulted, since every method checks this flag
      // first. Only NoSuchMethodException is caught, so a NoClassDefFoundError from class$ still
      // aborts class initialization.
      useNewInvoke = false;
    } 
  }
  
  /**
   * Leaves ref as RemoteObject's no-argument constructor sets it, which is null. Calls work only
   * after ref has been restored, which RemoteObject's deserialization does when a stub arrives
   * from another JVM.
   */
  public DKRemoteDatastoreImpTS_Stub() {}
  
  /**
   * Binds the stub to the given RemoteRef, through which every method below sends its calls.
   * Passing null would make each call fail with a NullPointerException when ref is dereferenced.
   */
  public DKRemoteDatastoreImpTS_Stub(RemoteRef paramRemoteRef) { super(paramRemoteRef); }
  
  /**
   * Sends an extension name and object to the server; nothing comes back. On the RemoteCall path,
   * newCall picks operations[0], which is the addExtension signature. The two arguments are then
   * written name first, extension second, and invoke blocks until the server replies or throws.
   * The reflective path puts the same two arguments, in the same order, into the Object array.
   */
  public void addExtension(String paramString, dkExtension paramdkExtension) throws DKException, RemoteException, Exception {
    if (useNewInvoke) {
      // Hands the Method, the arguments and this method's hash to ref, which sends the request and
      // rethrows any exception the server method threw, such as DKException. That rethrowing is
      // why these methods declare Exception.
      this.ref.invoke(this, $method_addExtension_1, new Object[] { paramString, paramdkExtension }, 1628064864906356638L);
      return;
    } 
    // Opens a call for operation 0 of the operation set identified by the hash. The returned
    // RemoteCall has to be passed to done afterwards so ref can clean up or reuse its connection.
    RemoteCall remoteCall = this.ref.newCall(this, operations, 0, 4743787904380610429L);
    try {
      // Arguments must be written in the same order, and with the same write methods, that the
      // receiving side reads them with. Swapping two writeObject calls would deliver the values to
      // the wrong parameters.
      ObjectOutput objectOutput = remoteCall.getOutputStream();
      objectOutput.writeObject(paramString);
      objectOutput.writeObject(paramdkExtension);
    } catch (IOException iOException) {
      // Any IOException while writing, such as an argument that can't be serialized, is reported
      // as MarshalException, a RemoteException subtype, with the original exception kept as its
      // cause.
      throw new MarshalException("error marshalling arguments", iOException);
    } 
    // Sends the written request and waits for the reply. An exception thrown by the server method
    // surfaces from this call.
    this.ref.invoke(remoteCall);
    // Releases the call after a normal reply. A void method has no return value to read first, so
    // done follows invoke directly.
    this.ref.done(remoteCall);
  }
  
  /**
   * Sends a data object as operation 1 and casts the returned Object to dkDataObject. The result
   * is whatever the server's reply contains, not the argument that was passed in.
   */
  public dkDataObject addObject(dkDataObject paramdkDataObject) throws DKException, RemoteException, Exception {
    if (useNewInvoke)
      return (dkDataObject)this.ref.invoke(this, $method_addObject_2, new Object[] { paramdkDataObject }, 8823308749457537151L); 
    // Operation 1 in operations is the addObject signature; the index and the hash literal
    // together select it on the receiving side.
    RemoteCall remoteCall = this.ref.newCall(this, operations, 1, 4743787904380610429L);
    try {
      ObjectOutput objectOutput = remoteCall.getOutputStream();
      objectOutput.writeObject(paramdkDataObject);
    } catch (IOException iOException) {
      throw new MarshalException("error marshalling arguments", iOException);
    } 
    // invoke must come before getInputStream, because the reply carrying the return value is only
    // available after the call has been executed.
    this.ref.invoke(remoteCall);
    try {
      // Reads exactly one object, the return value. If the server sends something of another type,
      // the cast throws ClassCastException, which none of the catches below wraps.
      ObjectInput objectInput = remoteCall.getInputStream();
      return (dkDataObject)objectInput.readObject();
    } catch (IOException iOException) {
      // Stream failures and classes the client can't load are both reported as UnmarshalException,
      // keeping the cause.
      throw new UnmarshalException("error unmarshalling return", iOException);
    } catch (ClassNotFoundException classNotFoundException) {
      throw new UnmarshalException("error unmarshalling return", classNotFoundException);
    } finally {
      // done runs whether reading succeeded or threw, so the call is released on every exit from
      // the read block, including a ClassCastException from the cast.
      this.ref.done(remoteCall);
    } 
  }
  
  /**
   * Forwards three String arguments as operation 2, written in parameter order. The stub checks
   * none of them, so a null is sent as a null reference and any validation happens on the server.
   */
  public void changePassword(String paramString1, String paramString2, String paramString3) throws DKException, RemoteException, Exception {
    if (useNewInvoke) {
      this.ref.invoke(this, $method_changePassword_3, new Object[] { paramString1, paramString2, paramString3 }, -8413394035692197015L);
      return;
    } 
    RemoteCall remoteCall = this.ref.newCall(this, operations, 2, 4743787904380610429L);
    try {
      ObjectOutput objectOutput = remoteCall.getOutputStream();
      objectOutput.writeObject(paramString1);
      objectOutput.writeObject(paramString2);
      objectOutput.writeObject(paramString3);
    } catch (IOException iOException) {
      throw new MarshalException("error marshalling arguments", iOException);
    } 
    this.ref.invoke(remoteCall);
    this.ref.done(remoteCall);
  }
  
  /**
   * Loads a class by its binary name for the caches above. It turns the checked
   * ClassNotFoundException into NoClassDefFoundError so it can be used inside expressions without
   * a try block. Array classes are loaded by descriptor names, such as the Object[] name used in
   * the initial check.
   */
  static Class class$(String paramString) {
    try {
      return Class.forName(paramString);
    } catch (ClassNotFoundException classNotFoundException) {
      throw new NoClassDefFoundError(classNotFoundException.getMessage());
    } 
  }
  
  /**
   * Index call forwarded as operation 3, one of the methods taken from dkRemoteDatastoreTS. Its
   * single name argument is written with writeObject.
   */
  public void clearIndex(String paramString) throws DKException, Exception, RemoteException {
    if (useNewInvoke) {
      this.ref.invoke(this, $method_clearIndex_4, new Object[] { paramString }, 5582564590696435996L);
      return;
    } 
    RemoteCall remoteCall = this.ref.newCall(this, operations, 3, 4743787904380610429L);
    try {
      ObjectOutput objectOutput = remoteCall.getOutputStream();
      objectOutput.writeObject(paramString);
    } catch (IOException iOException) {
      throw new MarshalException("error marshalling arguments", iOException);
    } 
    this.ref.invoke(remoteCall);
    this.ref.done(remoteCall);
  }
  
  /**
   * Takes no arguments, so the reflective path passes null instead of an empty array, and the
   * RemoteCall path goes straight from newCall to invoke without opening the output stream.
   */
  public void commit() throws DKException, RemoteException, Exception {
    if (useNewInvoke) {
      this.ref.invoke(this, $method_commit_5, null, 8461082169793485964L);
      return;
    } 
    RemoteCall remoteCall = this.ref.newCall(this, operations, 4, 4743787904380610429L);
    this.ref.invoke(remoteCall);
    this.ref.done(remoteCall);
  }
  
  /**
   * The char argument takes different forms on the two paths: boxed into a Character inside the
   * argument array, or written as two raw bytes with writeChar.
   */
  public void connect(String paramString1, String paramString2, char paramChar) throws DKException, Exception, RemoteException {
    if (useNewInvoke) {
      // ref.invoke accepts only objects, so the char is wrapped. The Method's char parameter type
      // lets the receiving side unwrap it before calling the server method.
      this.ref.invoke(this, $method_connect_6, new Object[] { paramString1, paramString2, new Character(paramChar) }, 8951778424350916095L);
      return;
    } 
    RemoteCall remoteCall = this.ref.newCall(this, operations, 5, 4743787904380610429L);
    try {
      ObjectOutput objectOutput = remoteCall.getOutputStream();
      objectOutput.writeObject(paramString1);
      objectOutput.writeObject(paramString2);
      // writeChar rather than writeObject, so the receiving side has to read it with readChar. For
      // 'A' the stream gets the two bytes 0x00 0x41.
      objectOutput.writeChar(paramChar);
    } catch (IOException iOException) {
      throw new MarshalException("error marshalling arguments", iOException);
    } 
    this.ref.invoke(remoteCall);
    this.ref.done(remoteCall);
  }
  
  /**
   * Four-String connect, operation 6. It shares its name with the char overload at index 5 but has
   * its own index and Method, so the two never mix.
   */
  public void connect(String paramString1, String paramString2, String paramString3, String paramString4) throws DKException, RemoteException, Exception {
    if (useNewInvoke) {
      this.ref.invoke(this, $method_connect_7, new Object[] { paramString1, paramString2, paramString3, paramString4 }, -3884117110797671062L);
      return;
    } 
    RemoteCall remoteCall = this.ref.newCall(this, operations, 6, 4743787904380610429L);
    try {
      ObjectOutput objectOutput = remoteCall.getOutputStream();
      objectOutput.writeObject(paramString1);
      objectOutput.writeObject(paramString2);
      objectOutput.writeObject(paramString3);
      objectOutput.writeObject(paramString4);
    } catch (IOException iOException) {
      throw new MarshalException("error marshalling arguments", iOException);
    } 
    this.ref.invoke(remoteCall);
    this.ref.done(remoteCall);
  }
  
  /**
   * Sends a DKAuthenticationData between two Strings as operation 7. The credential object is
   * serialized like any other argument, so a non-serializable one makes writing fail with
   * MarshalException.
   */
  public void connectWithCredential(String paramString1, DKAuthenticationData paramDKAuthenticationData, String paramString2) throws DKLogonFailure, DKException, RemoteException, Exception {
    if (useNewInvoke) {
      this.ref.invoke(this, $method_connectWithCredential_8, new Object[] { paramString1, paramDKAuthenticationData, paramString2 }, -7576016364425271154L);
      return;
    } 
    RemoteCall remoteCall = this.ref.newCall(this, operations, 7, 4743787904380610429L);
    try {
      ObjectOutput objectOutput = remoteCall.getOutputStream();
      objectOutput.writeObject(paramString1);
      objectOutput.writeObject(paramDKAuthenticationData);
      objectOutput.writeObject(paramString2);
    } catch (IOException iOException) {
      throw new MarshalException("error marshalling arguments", iOException);
    } 
    this.ref.invoke(remoteCall);
    this.ref.done(remoteCall);
  }
  
  /**
   * Five-argument variant, operation 8. The credential keeps second position, so the write order
   * is String, credential, then three Strings, matching the boxed array order.
   */
  public void connectWithCredential(String paramString1, DKAuthenticationData paramDKAuthenticationData, String paramString2, String paramString3, String paramString4) throws DKLogonFailure, DKException, RemoteException, Exception {
    if (useNewInvoke) {
      this.ref.invoke(this, $method_connectWithCredential_9, new Object[] { paramString1, paramDKAuthenticationData, paramString2, paramString3, paramString4 }, -2368753447868518916L);
      return;
    } 
    RemoteCall remoteCall = this.ref.newCall(this, operations, 8, 4743787904380610429L);
    try {
      ObjectOutput objectOutput = remoteCall.getOutputStream();
      objectOutput.writeObject(paramString1);
      objectOutput.writeObject(paramDKAuthenticationData);
      objectOutput.writeObject(paramString2);
      objectOutput.writeObject(paramString3);
      objectOutput.writeObject(paramString4);
    } catch (IOException iOException) {
      throw new MarshalException("error marshalling arguments", iOException);
    } 
    this.ref.invoke(remoteCall);
    this.ref.done(remoteCall);
  }
  
  /**
   * Returns the server's DKHandle without sending arguments. On the RemoteCall path nothing is
   * written between newCall and invoke, and the reply is read and cast like any object result.
   */
  public DKHandle connection() throws RemoteException, Exception {
    if (useNewInvoke)
      return (DKHandle)this.ref.invoke(this, $method_connection_10, null, 7654325122654606254L); 
    RemoteCall remoteCall = this.ref.newCall(this, operations, 9, 4743787904380610429L);
    this.ref.invoke(remoteCall);
    try {
      ObjectInput objectInput = remoteCall.getInputStream();
      return (DKHandle)objectInput.readObject();
    } catch (IOException iOException) {
      throw new UnmarshalException("error unmarshalling return", iOException);
    } catch (ClassNotFoundException classNotFoundException) {
      throw new UnmarshalException("error unmarshalling return", classNotFoundException);
    } finally {
      this.ref.done(remoteCall);
    } 
  }
  
  /**
   * Sends a name and an int as operation 10 and returns a DKDDO. Worked example: createDDO("x", 5)
   * on the reflective path sends the array {"x", Integer 5}; on the RemoteCall path it writes the
   * String object, then the four bytes of 5 with writeInt.
   */
  public DKDDO createDDO(String paramString, int paramInt) throws DKException, RemoteException, Exception {
    if (useNewInvoke)
      return (DKDDO)this.ref.invoke(this, $method_createDDO_11, new Object[] { paramString, new Integer(paramInt) }, -4443337233316546506L); 
    RemoteCall remoteCall = this.ref.newCall(this, operations, 10, 4743787904380610429L);
    try {
      ObjectOutput objectOutput = remoteCall.getOutputStream();
      objectOutput.writeObject(paramString);
      // writeInt keeps the int primitive on the stream, matching the int parameter. writeObject
      // would instead send an Integer object, which the receiving side does not read at this
      // position.
      objectOutput.writeInt(paramInt);
    } catch (IOException iOException) {
      throw new MarshalException("error marshalling arguments", iOException);
    } 
    this.ref.invoke(remoteCall);
    try {
      ObjectInput objectInput = remoteCall.getInputStream();
      return (DKDDO)objectInput.readObject();
    } catch (IOException iOException) {
      throw new UnmarshalException("error unmarshalling return", iOException);
    } catch (ClassNotFoundException classNotFoundException) {
      throw new UnmarshalException("error unmarshalling return", classNotFoundException);
    } finally {
      this.ref.done(remoteCall);
    } 
  }
  
  /**
   * Sends an index description as operation 11 and returns nothing, so success shows only as the
   * absence of an exception from invoke.
   */
  public void createIndex(DKIndexInfoTS paramDKIndexInfoTS) throws DKException, Exception, RemoteException {
    if (useNewInvoke) {
      this.ref.invoke(this, $method_createIndex_12, new Object[] { paramDKIndexInfoTS }, 5059303203347676448L);
      return;
    } 
    RemoteCall remoteCall = this.ref.newCall(this, operations, 11, 4743787904380610429L);
    try {
      ObjectOutput objectOutput = remoteCall.getOutputStream();
      objectOutput.writeObject(paramDKIndexInfoTS);
    } catch (IOException iOException) {
      throw new MarshalException("error marshalling arguments", iOException);
    } 
    this.ref.invoke(remoteCall);
    this.ref.done(remoteCall);
  }
  
  /**
   * Sends a DKCQExpr as operation 12 and receives a dkQuery from the server's reply.
   */
  public dkQuery createQuery(DKCQExpr paramDKCQExpr) throws DKException, RemoteException, Exception {
    if (useNewInvoke)
      return (dkQuery)this.ref.invoke(this, $method_createQuery_13, new Object[] { paramDKCQExpr }, -7668177686710226311L); 
    RemoteCall remoteCall = this.ref.newCall(this, operations, 12, 4743787904380610429L);
    try {
      ObjectOutput objectOutput = remoteCall.getOutputStream();
      objectOutput.writeObject(paramDKCQExpr);
    } catch (IOException iOException) {
      throw new MarshalException("error marshalling arguments", iOException);
    } 
    this.ref.invoke(remoteCall);
    try {
      ObjectInput objectInput = remoteCall.getInputStream();
      return (dkQuery)objectInput.readObject();
    } catch (IOException iOException) {
      throw new UnmarshalException("error unmarshalling return", iOException);
    } catch (ClassNotFoundException classNotFoundException) {
      throw new UnmarshalException("error unmarshalling return", classNotFoundException);
    } finally {
      this.ref.done(remoteCall);
    } 
  }
  
  /**
   * Operation 13, whose Method comes from dkRemoteQueryManager. Its String, short and DKNVPair
   * array triple is the same one used by the matching evaluate, execute and executeWithCallback
   * overloads.
   */
  public dkQuery createQuery(String paramString, short paramShort, DKNVPair[] paramArrayOfDKNVPair) throws DKException, RemoteException, Exception {
    if (useNewInvoke)
      return (dkQuery)this.ref.invoke(this, $method_createQuery_14, new Object[] { paramString, new Short(paramShort), paramArrayOfDKNVPair }, -3226812685792682254L); 
    RemoteCall remoteCall = this.ref.newCall(this, operations, 13, 4743787904380610429L);
    try {
      ObjectOutput objectOutput = remoteCall.getOutputStream();
      objectOutput.writeObject(paramString);
      // writeShort sends the short as two bytes. The array that follows is written as one object,
      // so a null array travels as a null reference and an empty one as an array of length zero.
      objectOutput.writeShort(paramShort);
      objectOutput.writeObject(paramArrayOfDKNVPair);
    } catch (IOException iOException) {
      throw new MarshalException("error marshalling arguments", iOException);
    } 
    this.ref.invoke(remoteCall);
    try {
      ObjectInput objectInput = remoteCall.getInputStream();
      return (dkQuery)objectInput.readObject();
    } catch (IOException iOException) {
      throw new UnmarshalException("error unmarshalling return", iOException);
    } catch (ClassNotFoundException classNotFoundException) {
      throw new UnmarshalException("error unmarshalling return", classNotFoundException);
    } finally {
      this.ref.done(remoteCall);
    } 
  }
  
  /**
   * Returns the server's dkDatastoreDef without sending arguments. It is read and cast like the
   * other object results, with the call released in finally.
   */
  public dkDatastoreDef datastoreDef() throws DKException, RemoteException, Exception {
    if (useNewInvoke)
      return (dkDatastoreDef)this.ref.invoke(this, $method_datastoreDef_15, null, -6809741981394435736L); 
    RemoteCall remoteCall = this.ref.newCall(this, operations, 14, 4743787904380610429L);
    this.ref.invoke(remoteCall);
    try {
      ObjectInput objectInput = remoteCall.getInputStream();
      return (dkDatastoreDef)objectInput.readObject();
    } catch (IOException iOException) {
      throw new UnmarshalException("error unmarshalling return", iOException);
    } catch (ClassNotFoundException classNotFoundException) {
      throw new UnmarshalException("error unmarshalling return", classNotFoundException);
    } finally {
      this.ref.done(remoteCall);
    } 
  }
  
  /**
   * Takes no arguments and returns a String read with readObject. A null String from the server
   * arrives as null, since casting null to String succeeds.
   */
  public String datastoreName() throws RemoteException, Exception {
    if (useNewInvoke)
      return (String)this.ref.invoke(this, $method_datastoreName_16, null, 6580713408917705078L); 
    RemoteCall remoteCall = this.ref.newCall(this, operations, 15, 4743787904380610429L);
    this.ref.invoke(remoteCall);
    try {
      ObjectInput objectInput = remoteCall.getInputStream();
      return (String)objectInput.readObject();
    } catch (IOException iOException) {
      throw new UnmarshalException("error unmarshalling return", iOException);
    } catch (ClassNotFoundException classNotFoundException) {
      throw new UnmarshalException("error unmarshalling return", classNotFoundException);
    } finally {
      this.ref.done(remoteCall);
    } 
  }
  
  /**
   * The reflective path casts the Object result of invoke to String. A different type from the
   * server would fail there with ClassCastException, just as it would after readObject on the
   * RemoteCall path.
   */
  public String datastoreType() throws RemoteException, Exception {
    if (useNewInvoke)
      return (String)this.ref.invoke(this, $method_datastoreType_17, null, -432215258384019030L); 
    RemoteCall remoteCall = this.ref.newCall(this, operations, 16, 4743787904380610429L);
    this.ref.invoke(remoteCall);
    try {
      ObjectInput objectInput = remoteCall.getInputStream();
      return (String)objectInput.readObject();
    } catch (IOException iOException) {
      throw new UnmarshalException("error unmarshalling return", iOException);
    } catch (ClassNotFoundException classNotFoundException) {
      throw new UnmarshalException("error unmarshalling return", classNotFoundException);
    } finally {
      this.ref.done(remoteCall);
    } 
  }
  
  /**
   * Operation 17 on the index side. Like clearIndex, it sends a single String and reads nothing
   * back.
   */
  public void deleteIndex(String paramString) throws DKException, Exception, RemoteException {
    if (useNewInvoke) {
      this.ref.invoke(this, $method_deleteIndex_18, new Object[] { paramString }, 1510367580216856896L);
      return;
    } 
    RemoteCall remoteCall = this.ref.newCall(this, operations, 17, 4743787904380610429L);
    try {
      ObjectOutput objectOutput = remoteCall.getOutputStream();
      objectOutput.writeObject(paramString);
    } catch (IOException iOException) {
      throw new MarshalException("error marshalling arguments", iOException);
    } 
    this.ref.invoke(remoteCall);
    this.ref.done(remoteCall);
  }
  
  /**
   * Sends the data object as operation 18. It is written whole with writeObject, so everything
   * reachable from it through serializable fields is sent along with it.
   */
  public void deleteObject(dkDataObject paramdkDataObject) throws DKException, RemoteException, Exception {
    if (useNewInvoke) {
      this.ref.invoke(this, $method_deleteObject_19, new Object[] { paramdkDataObject }, -4897349919443472508L);
      return;
    } 
    RemoteCall remoteCall = this.ref.newCall(this, operations, 18, 4743787904380610429L);
    try {
      ObjectOutput objectOutput = remoteCall.getOutputStream();
      objectOutput.writeObject(paramdkDataObject);
    } catch (IOException iOException) {
      throw new MarshalException("error marshalling arguments", iOException);
    } 
    this.ref.invoke(remoteCall);
    this.ref.done(remoteCall);
  }
  
  /**
   * Operation 19, with no arguments and no result. The stub keeps no state of its own, so its
   * reference stays unchanged after this call, and whether later calls succeed depends only on the
   * server.
   */
  public void destroy() throws DKException, RemoteException, Exception {
    if (useNewInvoke) {
      this.ref.invoke(this, $method_destroy_20, null, 6818594404755407126L);
      return;
    } 
    RemoteCall remoteCall = this.ref.newCall(this, operations, 19, 4743787904380610429L);
    this.ref.invoke(remoteCall);
    this.ref.done(remoteCall);
  }
  
  /**
   * Operation 20. No arguments are written and nothing is read back, so done follows invoke
   * directly.
   */
  public void disconnect() throws DKException, RemoteException, Exception {
    if (useNewInvoke) {
      this.ref.invoke(this, $method_disconnect_21, null, 306233591116227310L);
      return;
    } 
    RemoteCall remoteCall = this.ref.newCall(this, operations, 20, 4743787904380610429L);
    this.ref.invoke(remoteCall);
    this.ref.done(remoteCall);
  }
  
  /**
   * The four evaluate overloads, operations 21 to 24, each return a plain Object with no cast. The
   * caller has to test its run-time type.
   */
  public Object evaluate(DKCQExpr paramDKCQExpr) throws DKException, RemoteException, Exception {
    if (useNewInvoke)
      return this.ref.invoke(this, $method_evaluate_22, new Object[] { paramDKCQExpr }, -4901538783593599555L); 
    RemoteCall remoteCall = this.ref.newCall(this, operations, 21, 4743787904380610429L);
    try {
      ObjectOutput objectOutput = remoteCall.getOutputStream();
      objectOutput.writeObject(paramDKCQExpr);
    } catch (IOException iOException) {
      throw new MarshalException("error marshalling arguments", iOException);
    } 
    this.ref.invoke(remoteCall);
    try {
      ObjectInput objectInput = remoteCall.getInputStream();
      return objectInput.readObject();
    } catch (IOException iOException) {
      throw new UnmarshalException("error unmarshalling return", iOException);
    } catch (ClassNotFoundException classNotFoundException) {
      throw new UnmarshalException("error unmarshalling return", classNotFoundException);
    } finally {
      this.ref.done(remoteCall);
    } 
  }
  
  /**
   * Operation 22, the dkQuery form. It returns whatever object the server produced, uncast.
   */
  public Object evaluate(dkQuery paramdkQuery) throws DKException, RemoteException, Exception {
    if (useNewInvoke)
      return this.ref.invoke(this, $method_evaluate_23, new Object[] { paramdkQuery }, 3192171081531551237L); 
    RemoteCall remoteCall = this.ref.newCall(this, operations, 22, 4743787904380610429L);
    try {
      ObjectOutput objectOutput = remoteCall.getOutputStream();
      objectOutput.writeObject(paramdkQuery);
    } catch (IOException iOException) {
      throw new MarshalException("error marshalling arguments", iOException);
    } 
    this.ref.invoke(remoteCall);
    try {
      ObjectInput objectInput = remoteCall.getInputStream();
      return objectInput.readObject();
    } catch (IOException iOException) {
      throw new UnmarshalException("error unmarshalling return", iOException);
    } catch (ClassNotFoundException classNotFoundException) {
      throw new UnmarshalException("error unmarshalling return", classNotFoundException);
    } finally {
      this.ref.done(remoteCall);
    } 
  }
  
  /**
   * Operation 23, the dkSearchTemplate form. It is the same shape as the other single-argument
   * evaluate overloads, differing only in the argument type.
   */
  public Object evaluate(dkSearchTemplate paramdkSearchTemplate) throws DKException, RemoteException, Exception {
    if (useNewInvoke)
      return this.ref.invoke(this, $method_evaluate_24, new Object[] { paramdkSearchTemplate }, -5034074103371764952L); 
    RemoteCall remoteCall = this.ref.newCall(this, operations, 23, 4743787904380610429L);
    try {
      ObjectOutput objectOutput = remoteCall.getOutputStream();
      objectOutput.writeObject(paramdkSearchTemplate);
    } catch (IOException iOException) {
      throw new MarshalException("error marshalling arguments", iOException);
    } 
    this.ref.invoke(remoteCall);
    try {
      ObjectInput objectInput = remoteCall.getInputStream();
      return objectInput.readObject();
    } catch (IOException iOException) {
      throw new UnmarshalException("error unmarshalling return", iOException);
    } catch (ClassNotFoundException classNotFoundException) {
      throw new UnmarshalException("error unmarshalling return", classNotFoundException);
    } finally {
      this.ref.done(remoteCall);
    } 
  }
  
  /**
   * Operation 24. The short is boxed into a Short on the reflective path and written with
   * writeShort on the other, so its value crosses unchanged either way. The argument order is
   * String, short, array on both paths.
   */
  public Object evaluate(String paramString, short paramShort, DKNVPair[] paramArrayOfDKNVPair) throws DKException, RemoteException, Exception {
    if (useNewInvoke)
      return this.ref.invoke(this, $method_evaluate_25, new Object[] { paramString, new Short(paramShort), paramArrayOfDKNVPair }, -6986839210583505971L); 
    RemoteCall remoteCall = this.ref.newCall(this, operations, 24, 4743787904380610429L);
    try {
      ObjectOutput objectOutput = remoteCall.getOutputStream();
      objectOutput.writeObject(paramString);
      objectOutput.writeShort(paramShort);
      objectOutput.writeObject(paramArrayOfDKNVPair);
    } catch (IOException iOException) {
      throw new MarshalException("error marshalling arguments", iOException);
    } 
    this.ref.invoke(remoteCall);
    try {
      ObjectInput objectInput = remoteCall.getInputStream();
      return objectInput.readObject();
    } catch (IOException iOException) {
      throw new UnmarshalException("error unmarshalling return", iOException);
    } catch (ClassNotFoundException classNotFoundException) {
      throw new UnmarshalException("error unmarshalling return", classNotFoundException);
    } finally {
      this.ref.done(remoteCall);
    } 
  }
  
  /**
   * The execute overloads, operations 25 to 31, return cursor objects read from the reply. This
   * form returns a dkRemoteResultSetCursor, while the overload that adds an int returns a
   * dkRemoteRSCursor, so switching between them also switches the result type.
   */
  public dkRemoteResultSetCursor execute(DKCQExpr paramDKCQExpr) throws DKException, RemoteException, Exception {
    if (useNewInvoke)
      return (dkRemoteResultSetCursor)this.ref.invoke(this, $method_execute_26, new Object[] { paramDKCQExpr }, 5863679754955943341L); 
    RemoteCall remoteCall = this.ref.newCall(this, operations, 25, 4743787904380610429L);
    try {
      ObjectOutput objectOutput = remoteCall.getOutputStream();
      objectOutput.writeObject(paramDKCQExpr);
    } catch (IOException iOException) {
      throw new MarshalException("error marshalling arguments", iOException);
    } 
    this.ref.invoke(remoteCall);
    try {
      ObjectInput objectInput = remoteCall.getInputStream();
      return (dkRemoteResultSetCursor)objectInput.readObject();
    } catch (IOException iOException) {
      throw new UnmarshalException("error unmarshalling return", iOException);
    } catch (ClassNotFoundException classNotFoundException) {
      throw new UnmarshalException("error unmarshalling return", classNotFoundException);
    } finally {
      this.ref.done(remoteCall);
    } 
  }
  
  /**
   * Operation 26. The int is boxed into an Integer for ref.invoke and written after the expression
   * with writeInt on the RemoteCall path, so it stays last on both.
   */
  public dkRemoteRSCursor execute(DKCQExpr paramDKCQExpr, int paramInt) throws DKException, RemoteException, Exception {
    if (useNewInvoke)
      return (dkRemoteRSCursor)this.ref.invoke(this, $method_execute_27, new Object[] { paramDKCQExpr, new Integer(paramInt) }, -6305371228731611792L); 
    RemoteCall remoteCall = this.ref.newCall(this, operations, 26, 4743787904380610429L);
    try {
      ObjectOutput objectOutput = remoteCall.getOutputStream();
      objectOutput.writeObject(paramDKCQExpr);
      objectOutput.writeInt(paramInt);
    } catch (IOException iOException) {
      throw new MarshalException("error marshalling arguments", iOException);
    } 
    this.ref.invoke(remoteCall);
    try {
      ObjectInput objectInput = remoteCall.getInputStream();
      return (dkRemoteRSCursor)objectInput.readObject();
    } catch (IOException iOException) {
      throw new UnmarshalException("error unmarshalling return", iOException);
    } catch (ClassNotFoundException classNotFoundException) {
      throw new UnmarshalException("error unmarshalling return", classNotFoundException);
    } finally {
      this.ref.done(remoteCall);
    } 
  }
  
  /**
   * Operation 27: a dkQuery without an int, returning dkRemoteResultSetCursor.
   */
  public dkRemoteResultSetCursor execute(dkQuery paramdkQuery) throws DKException, RemoteException, Exception {
    if (useNewInvoke)
      return (dkRemoteResultSetCursor)this.ref.invoke(this, $method_execute_28, new Object[] { paramdkQuery }, 1775306064858119762L); 
    RemoteCall remoteCall = this.ref.newCall(this, operations, 27, 4743787904380610429L);
    try {
      ObjectOutput objectOutput = remoteCall.getOutputStream();
      objectOutput.writeObject(paramdkQuery);
    } catch (IOException iOException) {
      throw new MarshalException("error marshalling arguments", iOException);
    } 
    this.ref.invoke(remoteCall);
    try {
      ObjectInput objectInput = remoteCall.getInputStream();
      return (dkRemoteResultSetCursor)objectInput.readObject();
    } catch (IOException iOException) {
      throw new UnmarshalException("error unmarshalling return", iOException);
    } catch (ClassNotFoundException classNotFoundException) {
      throw new UnmarshalException("error unmarshalling return", classNotFoundException);
    } finally {
      this.ref.done(remoteCall);
    } 
  }
  
  /**
   * Operation 28: a dkQuery with an int, returning dkRemoteRSCursor. The int follows the query in
   * both the boxed array and the stream.
   */
  public dkRemoteRSCursor execute(dkQuery paramdkQuery, int paramInt) throws DKException, RemoteException, Exception {
    if (useNewInvoke)
      return (dkRemoteRSCursor)this.ref.invoke(this, $method_execute_29, new Object[] { paramdkQuery, new Integer(paramInt) }, 1745938496414088308L); 
    RemoteCall remoteCall = this.ref.newCall(this, operations, 28, 4743787904380610429L);
    try {
      ObjectOutput objectOutput = remoteCall.getOutputStream();
      objectOutput.writeObject(paramdkQuery);
      objectOutput.writeInt(paramInt);
    } catch (IOException iOException) {
      throw new MarshalException("error marshalling arguments", iOException);
    } 
    this.ref.invoke(remoteCall);
    try {
      ObjectInput objectInput = remoteCall.getInputStream();
      return (dkRemoteRSCursor)objectInput.readObject();
    } catch (IOException iOException) {
      throw new UnmarshalException("error unmarshalling return", iOException);
    } catch (ClassNotFoundException classNotFoundException) {
      throw new UnmarshalException("error unmarshalling return", classNotFoundException);
    } finally {
      this.ref.done(remoteCall);
    } 
  }
  
  /**
   * Operation 29. A dkSearchTemplate has only this int-taking execute form, so there is no
   * dkRemoteResultSetCursor variant for templates.
   */
  public dkRemoteRSCursor execute(dkSearchTemplate paramdkSearchTemplate, int paramInt) throws DKException, RemoteException, Exception {
    if (useNewInvoke)
      return (dkRemoteRSCursor)this.ref.invoke(this, $method_execute_30, new Object[] { paramdkSearchTemplate, new Integer(paramInt) }, -160737874052562587L); 
    RemoteCall remoteCall = this.ref.newCall(this, operations, 29, 4743787904380610429L);
    try {
      ObjectOutput objectOutput = remoteCall.getOutputStream();
      objectOutput.writeObject(paramdkSearchTemplate);
      objectOutput.writeInt(paramInt);
    } catch (IOException iOException) {
      throw new MarshalException("error marshalling arguments", iOException);
    } 
    this.ref.invoke(remoteCall);
    try {
      ObjectInput objectInput = remoteCall.getInputStream();
      return (dkRemoteRSCursor)objectInput.readObject();
    } catch (IOException iOException) {
      throw new UnmarshalException("error unmarshalling return", iOException);
    } catch (ClassNotFoundException classNotFoundException) {
      throw new UnmarshalException("error unmarshalling return", classNotFoundException);
    } finally {
      this.ref.done(remoteCall);
    } 
  }
  
  /**
   * Operation 30: the String, short and DKNVPair[] triple without an int, returning
   * dkRemoteResultSetCursor.
   */
  public dkRemoteResultSetCursor execute(String paramString, short paramShort, DKNVPair[] paramArrayOfDKNVPair) throws DKException, RemoteException, Exception {
    if (useNewInvoke)
      return (dkRemoteResultSetCursor)this.ref.invoke(this, $method_execute_31, new Object[] { paramString, new Short(paramShort), paramArrayOfDKNVPair }, 6500746228662190406L); 
    RemoteCall remoteCall = this.ref.newCall(this, operations, 30, 4743787904380610429L);
    try {
      ObjectOutput objectOutput = remoteCall.getOutputStream();
      objectOutput.writeObject(paramString);
      objectOutput.writeShort(paramShort);
      objectOutput.writeObject(paramArrayOfDKNVPair);
    } catch (IOException iOException) {
      throw new MarshalException("error marshalling arguments", iOException);
    } 
    this.ref.invoke(remoteCall);
    try {
      ObjectInput objectInput = remoteCall.getInputStream();
      return (dkRemoteResultSetCursor)objectInput.readObject();
    } catch (IOException iOException) {
      throw new UnmarshalException("error unmarshalling return", iOException);
    } catch (ClassNotFoundException classNotFoundException) {
      throw new UnmarshalException("error unmarshalling return", classNotFoundException);
    } finally {
      this.ref.done(remoteCall);
    } 
  }
  
  /**
   * Operation 31, the longest execute form. Its four arguments are written String, short, array,
   * int, matching the reflective argument array {String, Short, array, Integer}.
   */
  public dkRemoteRSCursor execute(String paramString, short paramShort, DKNVPair[] paramArrayOfDKNVPair, int paramInt) throws DKException, RemoteException, Exception {
    if (useNewInvoke)
      return (dkRemoteRSCursor)this.ref.invoke(this, $method_execute_32, new Object[] { paramString, new Short(paramShort), paramArrayOfDKNVPair, new Integer(paramInt) }, -4078169147429399314L); 
    RemoteCall remoteCall = this.ref.newCall(this, operations, 31, 4743787904380610429L);
    try {
      ObjectOutput objectOutput = remoteCall.getOutputStream();
      objectOutput.writeObject(paramString);
      objectOutput.writeShort(paramShort);
      objectOutput.writeObject(paramArrayOfDKNVPair);
      objectOutput.writeInt(paramInt);
    } catch (IOException iOException) {
      throw new MarshalException("error marshalling arguments", iOException);
    } 
    this.ref.invoke(remoteCall);
    try {
      ObjectInput objectInput = remoteCall.getInputStream();
      return (dkRemoteRSCursor)objectInput.readObject();
    } catch (IOException iOException) {
      throw new UnmarshalException("error unmarshalling return", iOException);
    } catch (ClassNotFoundException classNotFoundException) {
      throw new UnmarshalException("error unmarshalling return", classNotFoundException);
    } finally {
      this.ref.done(remoteCall);
    } 
  }
  
  /**
   * The executeWithCallback overloads, operations 32 to 35, return nothing from the call itself.
   * The dkCallback goes last, written with writeObject after the query.
   */
  public void executeWithCallback(DKCQExpr paramDKCQExpr, dkCallback paramdkCallback) throws DKException, RemoteException, Exception {
    if (useNewInvoke) {
      this.ref.invoke(this, $method_executeWithCallback_34, new Object[] { paramDKCQExpr, paramdkCallback }, 7547717533975100110L);
      return;
    } 
    RemoteCall remoteCall = this.ref.newCall(this, operations, 32, 4743787904380610429L);
    try {
      ObjectOutput objectOutput = remoteCall.getOutputStream();
      objectOutput.writeObject(paramDKCQExpr);
      objectOutput.writeObject(paramdkCallback);
    } catch (IOException iOException) {
      throw new MarshalException("error marshalling arguments", iOException);
    } 
    this.ref.invoke(remoteCall);
    this.ref.done(remoteCall);
  }
  
  /**
   * Operation 32 is the DKCQExpr form above; this dkQuery form is operation 33 and uses
   * $method_executeWithCallback_35.
   */
  public void executeWithCallback(dkQuery paramdkQuery, dkCallback paramdkCallback) throws DKException, RemoteException, Exception {
    if (useNewInvoke) {
      this.ref.invoke(this, $method_executeWithCallback_35, new Object[] { paramdkQuery, paramdkCallback }, -6133320382099828962L);
      return;
    } 
    RemoteCall remoteCall = this.ref.newCall(this, operations, 33, 4743787904380610429L);
    try {
      ObjectOutput objectOutput = remoteCall.getOutputStream();
      objectOutput.writeObject(paramdkQuery);
      objectOutput.writeObject(paramdkCallback);
    } catch (IOException iOException) {
      throw new MarshalException("error marshalling arguments", iOException);
    } 
    this.ref.invoke(remoteCall);
    this.ref.done(remoteCall);
  }
  
  /**
   * Operation 34, the dkSearchTemplate form, paired with $method_executeWithCallback_36.
   */
  public void executeWithCallback(dkSearchTemplate paramdkSearchTemplate, dkCallback paramdkCallback) throws DKException, RemoteException, Exception {
    if (useNewInvoke) {
      this.ref.invoke(this, $method_executeWithCallback_36, new Object[] { paramdkSearchTemplate, paramdkCallback }, 7816368286532135724L);
      return;
    } 
    RemoteCall remoteCall = this.ref.newCall(this, operations, 34, 4743787904380610429L);
    try {
      ObjectOutput objectOutput = remoteCall.getOutputStream();
      objectOutput.writeObject(paramdkSearchTemplate);
      objectOutput.writeObject(paramdkCallback);
    } catch (IOException iOException) {
      throw new MarshalException("error marshalling arguments", iOException);
    } 
    this.ref.invoke(remoteCall);
    this.ref.done(remoteCall);
  }
  
  /**
   * Operation 35 with four arguments. The callback comes after the short and the DKNVPair array,
   * and the Method used is $method_executeWithCallback_37.
   */
  public void executeWithCallback(String paramString, short paramShort, DKNVPair[] paramArrayOfDKNVPair, dkCallback paramdkCallback) throws DKException, RemoteException, Exception {
    if (useNewInvoke) {
      this.ref.invoke(this, $method_executeWithCallback_37, new Object[] { paramString, new Short(paramShort), paramArrayOfDKNVPair, paramdkCallback }, 7671138173994978221L);
      return;
    } 
    RemoteCall remoteCall = this.ref.newCall(this, operations, 35, 4743787904380610429L);
    try {
      ObjectOutput objectOutput = remoteCall.getOutputStream();
      objectOutput.writeObject(paramString);
      objectOutput.writeShort(paramShort);
      objectOutput.writeObject(paramArrayOfDKNVPair);
      objectOutput.writeObject(paramdkCallback);
    } catch (IOException iOException) {
      throw new MarshalException("error marshalling arguments", iOException);
    } 
    this.ref.invoke(remoteCall);
    this.ref.done(remoteCall);
  }
  
  /**
   * Returns a primitive int. The reflective path gets an Integer from ref.invoke and unboxes it,
   * while the RemoteCall path reads four raw bytes with readInt.
   */
  public int getClientId() throws RemoteException, Exception {
    if (useNewInvoke)
      return ((Integer)this.ref.invoke(this, $method_getClientId_38, null, -4039637491932189335L)).intValue(); 
    RemoteCall remoteCall = this.ref.newCall(this, operations, 36, 4743787904380610429L);
    this.ref.invoke(remoteCall);
    try {
      ObjectInput objectInput = remoteCall.getInputStream();
      // readInt loads no classes, so only IOException needs wrapping, and there is no
      // ClassNotFoundException handler in this method.
      return objectInput.readInt();
    } catch (IOException iOException) {
      throw new UnmarshalException("error unmarshalling return", iOException);
    } finally {
      this.ref.done(remoteCall);
    } 
  }
  
  /**
   * Looks an extension up by name on the server as operation 37, returning the dkExtension read
   * from the reply.
   */
  public dkExtension getExtension(String paramString) throws DKException, RemoteException, Exception {
    if (useNewInvoke)
      return (dkExtension)this.ref.invoke(this, $method_getExtension_39, new Object[] { paramString }, -1202369462260886465L); 
    RemoteCall remoteCall = this.ref.newCall(this, operations, 37, 4743787904380610429L);
    try {
      ObjectOutput objectOutput = remoteCall.getOutputStream();
      objectOutput.writeObject(paramString);
    } catch (IOException iOException) {
      throw new MarshalException("error marshalling arguments", iOException);
    } 
    this.ref.invoke(remoteCall);
    try {
      ObjectInput objectInput = remoteCall.getInputStream();
      return (dkExtension)objectInput.readObject();
    } catch (IOException iOException) {
      throw new UnmarshalException("error unmarshalling return", iOException);
    } catch (ClassNotFoundException classNotFoundException) {
      throw new UnmarshalException("error unmarshalling return", classNotFoundException);
    } finally {
      this.ref.done(remoteCall);
    } 
  }
  
  /**
   * Operation 38. It sends the index name and returns a DKIndexFuncStatusTS.
   */
  public DKIndexFuncStatusTS getIndexFunctionStatus(String paramString) throws DKException, Exception, RemoteException {
    if (useNewInvoke)
      return (DKIndexFuncStatusTS)this.ref.invoke(this, $method_getIndexFunctionStatus_40, new Object[] { paramString }, -3083196363085106388L); 
    RemoteCall remoteCall = this.ref.newCall(this, operations, 38, 4743787904380610429L);
    try {
      ObjectOutput objectOutput = remoteCall.getOutputStream();
      objectOutput.writeObject(paramString);
    } catch (IOException iOException) {
      throw new MarshalException("error marshalling arguments", iOException);
    } 
    this.ref.invoke(remoteCall);
    try {
      ObjectInput objectInput = remoteCall.getInputStream();
      return (DKIndexFuncStatusTS)objectInput.readObject();
    } catch (IOException iOException) {
      throw new UnmarshalException("error unmarshalling return", iOException);
    } catch (ClassNotFoundException classNotFoundException) {
      throw new UnmarshalException("error unmarshalling return", classNotFoundException);
    } finally {
      this.ref.done(remoteCall);
    } 
  }
  
  /**
   * Operation 39. It returns a DKIndexInfoTS, the same type that createIndex sends the other way.
   */
  public DKIndexInfoTS getIndexInformation(String paramString) throws DKException, Exception, RemoteException {
    if (useNewInvoke)
      return (DKIndexInfoTS)this.ref.invoke(this, $method_getIndexInformation_41, new Object[] { paramString }, 9068654504624948647L); 
    RemoteCall remoteCall = this.ref.newCall(this, operations, 39, 4743787904380610429L);
    try {
      ObjectOutput objectOutput = remoteCall.getOutputStream();
      objectOutput.writeObject(paramString);
    } catch (IOException iOException) {
      throw new MarshalException("error marshalling arguments", iOException);
    } 
    this.ref.invoke(remoteCall);
    try {
      ObjectInput objectInput = remoteCall.getInputStream();
      return (DKIndexInfoTS)objectInput.readObject();
    } catch (IOException iOException) {
      throw new UnmarshalException("error unmarshalling return", iOException);
    } catch (ClassNotFoundException classNotFoundException) {
      throw new UnmarshalException("error unmarshalling return", classNotFoundException);
    } finally {
      this.ref.done(remoteCall);
    } 
  }
  
  /**
   * Operation 40. It sends a name String, the same argument type unRegisterMapping sends and
   * registerMapping returns, and reads back a dkSchemaMapping.
   */
  public dkSchemaMapping getMapping(String paramString) throws DKException, RemoteException, Exception {
    if (useNewInvoke)
      return (dkSchemaMapping)this.ref.invoke(this, $method_getMapping_42, new Object[] { paramString }, -493920700691296658L); 
    RemoteCall remoteCall = this.ref.newCall(this, operations, 40, 4743787904380610429L);
    try {
      ObjectOutput objectOutput = remoteCall.getOutputStream();
      objectOutput.writeObject(paramString);
    } catch (IOException iOException) {
      throw new MarshalException("error marshalling arguments", iOException);
    } 
    this.ref.invoke(remoteCall);
    try {
      ObjectInput objectInput = remoteCall.getInputStream();
      return (dkSchemaMapping)objectInput.readObject();
    } catch (IOException iOException) {
      throw new UnmarshalException("error unmarshalling return", iOException);
    } catch (ClassNotFoundException classNotFoundException) {
      throw new UnmarshalException("error unmarshalling return", classNotFoundException);
    } finally {
      this.ref.done(remoteCall);
    } 
  }
  
  /**
   * Operation 41 with five mixed arguments: three objects written with writeObject, then the
   * boolean and int written as primitives. For getMatches(c, "a", "b", true, 10), the reflective
   * array is {c, "a", "b", Boolean true, Integer 10}, and the stream gets c, "a", "b" as objects,
   * then one byte for true and four bytes for 10.
   */
  public DKMatchesInfoTS getMatches(dkRemoteRSCursor paramdkRemoteRSCursor, String paramString1, String paramString2, boolean paramBoolean, int paramInt) throws DKException, Exception, RemoteException {
    if (useNewInvoke)
      return (DKMatchesInfoTS)this.ref.invoke(this, $method_getMatches_43, new Object[] { paramdkRemoteRSCursor, paramString1, paramString2, new Boolean(paramBoolean), new Integer(paramInt) }, -4947007130223362510L); 
    RemoteCall remoteCall = this.ref.newCall(this, operations, 41, 4743787904380610429L);
    try {
      ObjectOutput objectOutput = remoteCall.getOutputStream();
      objectOutput.writeObject(paramdkRemoteRSCursor);
      objectOutput.writeObject(paramString1);
      objectOutput.writeObject(paramString2);
      // writeBoolean writes a single byte, which the other end reads with readBoolean.
      objectOutput.writeBoolean(paramBoolean);
      objectOutput.writeInt(paramInt);
    } catch (IOException iOException) {
      throw new MarshalException("error marshalling arguments", iOException);
    } 
    this.ref.invoke(remoteCall);
    try {
      ObjectInput objectInput = remoteCall.getInputStream();
      return (DKMatchesInfoTS)objectInput.readObject();
    } catch (IOException iOException) {
      throw new UnmarshalException("error unmarshalling return", iOException);
    } catch (ClassNotFoundException classNotFoundException) {
      throw new UnmarshalException("error unmarshalling return", classNotFoundException);
    } finally {
      this.ref.done(remoteCall);
    } 
  }
  
  /**
   * Operation 42. The option number is the only argument, written as a primitive int, and the
   * result is returned as a plain Object with no cast.
   */
  public Object getOption(int paramInt) throws DKException, RemoteException, Exception {
    if (useNewInvoke)
      return this.ref.invoke(this, $method_getOption_44, new Object[] { new Integer(paramInt) }, 7518448976781376532L); 
    RemoteCall remoteCall = this.ref.newCall(this, operations, 42, 4743787904380610429L);
    try {
      ObjectOutput objectOutput = remoteCall.getOutputStream();
      objectOutput.writeInt(paramInt);
    } catch (IOException iOException) {
      throw new MarshalException("error marshalling arguments", iOException);
    } 
    this.ref.invoke(remoteCall);
    try {
      ObjectInput objectInput = remoteCall.getInputStream();
      return objectInput.readObject();
    } catch (IOException iOException) {
      throw new UnmarshalException("error unmarshalling return", iOException);
    } catch (ClassNotFoundException classNotFoundException) {
      throw new UnmarshalException("error unmarshalling return", classNotFoundException);
    } finally {
      this.ref.done(remoteCall);
    } 
  }
  
  /**
   * Operation 43. Unlike connection(), it sends a String and returns the DKHandle the server gives
   * for it.
   */
  public DKHandle handle(String paramString) throws RemoteException, Exception {
    if (useNewInvoke)
      return (DKHandle)this.ref.invoke(this, $method_handle_45, new Object[] { paramString }, -340116417601111574L); 
    RemoteCall remoteCall = this.ref.newCall(this, operations, 43, 4743787904380610429L);
    try {
      ObjectOutput objectOutput = remoteCall.getOutputStream();
      objectOutput.writeObject(paramString);
    } catch (IOException iOException) {
      throw new MarshalException("error marshalling arguments", iOException);
    } 
    this.ref.invoke(remoteCall);
    try {
      ObjectInput objectInput = remoteCall.getInputStream();
      return (DKHandle)objectInput.readObject();
    } catch (IOException iOException) {
      throw new UnmarshalException("error unmarshalling return", iOException);
    } catch (ClassNotFoundException classNotFoundException) {
      throw new UnmarshalException("error unmarshalling return", classNotFoundException);
    } finally {
      this.ref.done(remoteCall);
    } 
  }
  
  /**
   * Returns a primitive boolean: unboxed from Boolean on the reflective path, or read with
   * readBoolean on the RemoteCall path.
   */
  public boolean isConnected() throws RemoteException, Exception {
    if (useNewInvoke)
      return ((Boolean)this.ref.invoke(this, $method_isConnected_46, null, -6715212809260116089L)).booleanValue(); 
    RemoteCall remoteCall = this.ref.newCall(this, operations, 44, 4743787904380610429L);
    this.ref.invoke(remoteCall);
    try {
      ObjectInput objectInput = remoteCall.getInputStream();
      // As in getClientId, reading a primitive needs only the IOException handler.
      return objectInput.readBoolean();
    } catch (IOException iOException) {
      throw new UnmarshalException("error unmarshalling return", iOException);
    } finally {
      this.ref.done(remoteCall);
    } 
  }
  
  /**
   * Operation 45, with no arguments. The String array is read as one object, so an empty list
   * arrives as a zero-length array and a null from the server as null.
   */
  public String[] listDataSourceNames() throws DKException, RemoteException, Exception {
    if (useNewInvoke)
      return (String[])this.ref.invoke(this, $method_listDataSourceNames_47, null, -1884200969057569290L); 
    RemoteCall remoteCall = this.ref.newCall(this, operations, 45, 4743787904380610429L);
    this.ref.invoke(remoteCall);
    try {
      ObjectInput objectInput = remoteCall.getInputStream();
      return (String[])objectInput.readObject();
    } catch (IOException iOException) {
      throw new UnmarshalException("error unmarshalling return", iOException);
    } catch (ClassNotFoundException classNotFoundException) {
      throw new UnmarshalException("error unmarshalling return", classNotFoundException);
    } finally {
      this.ref.done(remoteCall);
    } 
  }
  
  /**
   * Operation 46. The listing calls come in pairs, names as String[] and whole entries as
   * dkCollection; here listDataSourceNames is the names counterpart.
   */
  public dkCollection listDataSources() throws DKException, RemoteException, Exception {
    if (useNewInvoke)
      return (dkCollection)this.ref.invoke(this, $method_listDataSources_48, null, 214140621412041776L); 
    RemoteCall remoteCall = this.ref.newCall(this, operations, 46, 4743787904380610429L);
    this.ref.invoke(remoteCall);
    try {
      ObjectInput objectInput = remoteCall.getInputStream();
      return (dkCollection)objectInput.readObject();
    } catch (IOException iOException) {
      throw new UnmarshalException("error unmarshalling return", iOException);
    } catch (ClassNotFoundException classNotFoundException) {
      throw new UnmarshalException("error unmarshalling return", classNotFoundException);
    } finally {
      this.ref.done(remoteCall);
    } 
  }
  
  /**
   * Operation 47, with no arguments, returning a dkCollection cast from the reply.
   */
  public dkCollection listEntities() throws DKException, RemoteException, Exception {
    if (useNewInvoke)
      return (dkCollection)this.ref.invoke(this, $method_listEntities_49, null, 2204266883336753659L); 
    RemoteCall remoteCall = this.ref.newCall(this, operations, 47, 4743787904380610429L);
    this.ref.invoke(remoteCall);
    try {
      ObjectInput objectInput = remoteCall.getInputStream();
      return (dkCollection)objectInput.readObject();
    } catch (IOException iOException) {
      throw new UnmarshalException("error unmarshalling return", iOException);
    } catch (ClassNotFoundException classNotFoundException) {
      throw new UnmarshalException("error unmarshalling return", classNotFoundException);
    } finally {
      this.ref.done(remoteCall);
    } 
  }
  
  /**
   * Operation 48. It sends an entity name and returns that entity's attribute names as a String
   * array.
   */
  public String[] listEntityAttrNames(String paramString) throws DKException, RemoteException, Exception {
    if (useNewInvoke)
      return (String[])this.ref.invoke(this, $method_listEntityAttrNames_50, new Object[] { paramString }, -5885240798136887466L); 
    RemoteCall remoteCall = this.ref.newCall(this, operations, 48, 4743787904380610429L);
    try {
      ObjectOutput objectOutput = remoteCall.getOutputStream();
      objectOutput.writeObject(paramString);
    } catch (IOException iOException) {
      throw new MarshalException("error marshalling arguments", iOException);
    } 
    this.ref.invoke(remoteCall);
    try {
      ObjectInput objectInput = remoteCall.getInputStream();
      return (String[])objectInput.readObject();
    } catch (IOException iOException) {
      throw new UnmarshalException("error unmarshalling return", iOException);
    } catch (ClassNotFoundException classNotFoundException) {
      throw new UnmarshalException("error unmarshalling return", classNotFoundException);
    } finally {
      this.ref.done(remoteCall);
    } 
  }
  
  /**
   * Operation 49, the dkCollection counterpart of listEntityAttrNames for the same name argument.
   */
  public dkCollection listEntityAttrs(String paramString) throws DKException, RemoteException, Exception {
    if (useNewInvoke)
      return (dkCollection)this.ref.invoke(this, $method_listEntityAttrs_51, new Object[] { paramString }, -5748299266843041163L); 
    RemoteCall remoteCall = this.ref.newCall(this, operations, 49, 4743787904380610429L);
    try {
      ObjectOutput objectOutput = remoteCall.getOutputStream();
      objectOutput.writeObject(paramString);
    } catch (IOException iOException) {
      throw new MarshalException("error marshalling arguments", iOException);
    } 
    this.ref.invoke(remoteCall);
    try {
      ObjectInput objectInput = remoteCall.getInputStream();
      return (dkCollection)objectInput.readObject();
    } catch (IOException iOException) {
      throw new UnmarshalException("error unmarshalling return", iOException);
    } catch (ClassNotFoundException classNotFoundException) {
      throw new UnmarshalException("error unmarshalling return", classNotFoundException);
    } finally {
      this.ref.done(remoteCall);
    } 
  }
  
  /**
   * Operation 50, the names counterpart of listEntities.
   */
  public String[] listEntityNames() throws DKException, RemoteException, Exception {
    if (useNewInvoke)
      return (String[])this.ref.invoke(this, $method_listEntityNames_52, null, -4808309470302790461L); 
    RemoteCall remoteCall = this.ref.newCall(this, operations, 50, 4743787904380610429L);
    this.ref.invoke(remoteCall);
    try {
      ObjectInput objectInput = remoteCall.getInputStream();
      return (String[])objectInput.readObject();
    } catch (IOException iOException) {
      throw new UnmarshalException("error unmarshalling return", iOException);
    } catch (ClassNotFoundException classNotFoundException) {
      throw new UnmarshalException("error unmarshalling return", classNotFoundException);
    } finally {
      this.ref.done(remoteCall);
    } 
  }
  
  /**
   * Operation 51, with no arguments, returning names as a String array.
   */
  public String[] listExtensionNames() throws DKException, RemoteException, Exception {
    if (useNewInvoke)
      return (String[])this.ref.invoke(this, $method_listExtensionNames_53, null, -1687122459112218537L); 
    RemoteCall remoteCall = this.ref.newCall(this, operations, 51, 4743787904380610429L);
    this.ref.invoke(remoteCall);
    try {
      ObjectInput objectInput = remoteCall.getInputStream();
      return (String[])objectInput.readObject();
    } catch (IOException iOException) {
      throw new UnmarshalException("error unmarshalling return", iOException);
    } catch (ClassNotFoundException classNotFoundException) {
      throw new UnmarshalException("error unmarshalling return", classNotFoundException);
    } finally {
      this.ref.done(remoteCall);
    } 
  }
  
  /**
   * Operation 52, with no arguments, returning names as a String array read as one object.
   */
  public String[] listMappingNames() throws DKException, RemoteException, Exception {
    if (useNewInvoke)
      return (String[])this.ref.invoke(this, $method_listMappingNames_54, null, -5978640827947243438L); 
    RemoteCall remoteCall = this.ref.newCall(this, operations, 52, 4743787904380610429L);
    this.ref.invoke(remoteCall);
    try {
      ObjectInput objectInput = remoteCall.getInputStream();
      return (String[])objectInput.readObject();
    } catch (IOException iOException) {
      throw new UnmarshalException("error unmarshalling return", iOException);
    } catch (ClassNotFoundException classNotFoundException) {
      throw new UnmarshalException("error unmarshalling return", classNotFoundException);
    } finally {
      this.ref.done(remoteCall);
    } 
  }
  
  /**
   * Operation 53. Like evaluate, it returns a plain Object with no cast, so the caller decides
   * what type it expects.
   */
  public Object listSchema() throws DKException, RemoteException, Exception {
    if (useNewInvoke)
      return this.ref.invoke(this, $method_listSchema_55, null, -3101341464165937253L); 
    RemoteCall remoteCall = this.ref.newCall(this, operations, 53, 4743787904380610429L);
    this.ref.invoke(remoteCall);
    try {
      ObjectInput objectInput = remoteCall.getInputStream();
      return objectInput.readObject();
    } catch (IOException iOException) {
      throw new UnmarshalException("error unmarshalling return", iOException);
    } catch (ClassNotFoundException classNotFoundException) {
      throw new UnmarshalException("error unmarshalling return", classNotFoundException);
    } finally {
      this.ref.done(remoteCall);
    } 
  }
  
  /**
   * Operation 54. It sends one String and returns an uncast Object.
   */
  public Object listSchemaAttributes(String paramString) throws DKException, RemoteException, Exception {
    if (useNewInvoke)
      return this.ref.invoke(this, $method_listSchemaAttributes_56, new Object[] { paramString }, -4736182412896458274L); 
    RemoteCall remoteCall = this.ref.newCall(this, operations, 54, 4743787904380610429L);
    try {
      ObjectOutput objectOutput = remoteCall.getOutputStream();
      objectOutput.writeObject(paramString);
    } catch (IOException iOException) {
      throw new MarshalException("error marshalling arguments", iOException);
    } 
    this.ref.invoke(remoteCall);
    try {
      ObjectInput objectInput = remoteCall.getInputStream();
      return objectInput.readObject();
    } catch (IOException iOException) {
      throw new UnmarshalException("error unmarshalling return", iOException);
    } catch (ClassNotFoundException classNotFoundException) {
      throw new UnmarshalException("error unmarshalling return", classNotFoundException);
    } finally {
      this.ref.done(remoteCall);
    } 
  }
  
  /**
   * Operation 55, the dkCollection counterpart of listSearchableEntityNames.
   */
  public dkCollection listSearchableEntities() throws DKException, RemoteException, Exception {
    if (useNewInvoke)
      return (dkCollection)this.ref.invoke(this, $method_listSearchableEntities_57, null, -5672096548828673490L); 
    RemoteCall remoteCall = this.ref.newCall(this, operations, 55, 4743787904380610429L);
    this.ref.invoke(remoteCall);
    try {
      ObjectInput objectInput = remoteCall.getInputStream();
      return (dkCollection)objectInput.readObject();
    } catch (IOException iOException) {
      throw new UnmarshalException("error unmarshalling return", iOException);
    } catch (ClassNotFoundException classNotFoundException) {
      throw new UnmarshalException("error unmarshalling return", classNotFoundException);
    } finally {
      this.ref.done(remoteCall);
    } 
  }
  
  /**
   * Operation 56, with no arguments, returning a String array.
   */
  public String[] listSearchableEntityNames() throws DKException, RemoteException, Exception {
    if (useNewInvoke)
      return (String[])this.ref.invoke(this, $method_listSearchableEntityNames_58, null, -35418676746941602L); 
    RemoteCall remoteCall = this.ref.newCall(this, operations, 56, 4743787904380610429L);
    this.ref.invoke(remoteCall);
    try {
      ObjectInput objectInput = remoteCall.getInputStream();
      return (String[])objectInput.readObject();
    } catch (IOException iOException) {
      throw new UnmarshalException("error unmarshalling return", iOException);
    } catch (ClassNotFoundException classNotFoundException) {
      throw new UnmarshalException("error unmarshalling return", classNotFoundException);
    } finally {
      this.ref.done(remoteCall);
    } 
  }
  
  /**
   * Operation 57, with no arguments, returning an uncast Object.
   */
  public Object listServers() throws DKException, RemoteException, Exception {
    if (useNewInvoke)
      return this.ref.invoke(this, $method_listServers_59, null, -7203008526544544644L); 
    RemoteCall remoteCall = this.ref.newCall(this, operations, 57, 4743787904380610429L);
    this.ref.invoke(remoteCall);
    try {
      ObjectInput objectInput = remoteCall.getInputStream();
      return objectInput.readObject();
    } catch (IOException iOException) {
      throw new UnmarshalException("error unmarshalling return", iOException);
    } catch (ClassNotFoundException classNotFoundException) {
      throw new UnmarshalException("error unmarshalling return", classNotFoundException);
    } finally {
      this.ref.done(remoteCall);
    } 
  }
  
  /**
   * Operation 58. It sends a single DKNVPair and returns the String the server replies with.
   */
  public String registerMapping(DKNVPair paramDKNVPair) throws DKException, RemoteException, Exception {
    if (useNewInvoke)
      return (String)this.ref.invoke(this, $method_registerMapping_60, new Object[] { paramDKNVPair }, 5128619204957764184L); 
    RemoteCall remoteCall = this.ref.newCall(this, operations, 58, 4743787904380610429L);
    try {
      ObjectOutput objectOutput = remoteCall.getOutputStream();
      objectOutput.writeObject(paramDKNVPair);
    } catch (IOException iOException) {
      throw new MarshalException("error marshalling arguments", iOException);
    } 
    this.ref.invoke(remoteCall);
    try {
      ObjectInput objectInput = remoteCall.getInputStream();
      return (String)objectInput.readObject();
    } catch (IOException iOException) {
      throw new UnmarshalException("error unmarshalling return", iOException);
    } catch (ClassNotFoundException classNotFoundException) {
      throw new UnmarshalException("error unmarshalling return", classNotFoundException);
    } finally {
      this.ref.done(remoteCall);
    } 
  }
  
  /**
   * Operation 59. It sends a name String and reads nothing back, so done follows invoke directly.
   */
  public void removeExtension(String paramString) throws DKException, RemoteException, Exception {
    if (useNewInvoke) {
      this.ref.invoke(this, $method_removeExtension_61, new Object[] { paramString }, -2243322018182452874L);
      return;
    } 
    RemoteCall remoteCall = this.ref.newCall(this, operations, 59, 4743787904380610429L);
    try {
      ObjectOutput objectOutput = remoteCall.getOutputStream();
      objectOutput.writeObject(paramString);
    } catch (IOException iOException) {
      throw new MarshalException("error marshalling arguments", iOException);
    } 
    this.ref.invoke(remoteCall);
    this.ref.done(remoteCall);
  }
  
  /**
   * Operation 60. It has the same argument and return types as addObject and is told apart from it
   * only by operation index and Method.
   */
  public dkDataObject retrieveObject(dkDataObject paramdkDataObject) throws DKException, RemoteException, Exception {
    if (useNewInvoke)
      return (dkDataObject)this.ref.invoke(this, $method_retrieveObject_62, new Object[] { paramdkDataObject }, 7936705979453410986L); 
    RemoteCall remoteCall = this.ref.newCall(this, operations, 60, 4743787904380610429L);
    try {
      ObjectOutput objectOutput = remoteCall.getOutputStream();
      objectOutput.writeObject(paramdkDataObject);
    } catch (IOException iOException) {
      throw new MarshalException("error marshalling arguments", iOException);
    } 
    this.ref.invoke(remoteCall);
    try {
      ObjectInput objectInput = remoteCall.getInputStream();
      return (dkDataObject)objectInput.readObject();
    } catch (IOException iOException) {
      throw new UnmarshalException("error unmarshalling return", iOException);
    } catch (ClassNotFoundException classNotFoundException) {
      throw new UnmarshalException("error unmarshalling return", classNotFoundException);
    } finally {
      this.ref.done(remoteCall);
    } 
  }
  
  /**
   * Operation 61. Like commit, it sends no arguments and reads no result, so a server failure is
   * reported only by the exception that invoke rethrows.
   */
  public void rollback() throws DKException, RemoteException, Exception {
    if (useNewInvoke) {
      this.ref.invoke(this, $method_rollback_63, null, -2202008398766919932L);
      return;
    } 
    RemoteCall remoteCall = this.ref.newCall(this, operations, 61, 4743787904380610429L);
    this.ref.invoke(remoteCall);
    this.ref.done(remoteCall);
  }
  
  /**
   * Operation 62. The index name is written first and the int second, matching the boxed order
   * {String, Integer}.
   */
  public void setIndexFunctionStatus(String paramString, int paramInt) throws DKException, Exception, RemoteException {
    if (useNewInvoke) {
      this.ref.invoke(this, $method_setIndexFunctionStatus_64, new Object[] { paramString, new Integer(paramInt) }, -5760019445472369506L);
      return;
    } 
    RemoteCall remoteCall = this.ref.newCall(this, operations, 62, 4743787904380610429L);
    try {
      ObjectOutput objectOutput = remoteCall.getOutputStream();
      objectOutput.writeObject(paramString);
      objectOutput.writeInt(paramInt);
    } catch (IOException iOException) {
      throw new MarshalException("error marshalling arguments", iOException);
    } 
    this.ref.invoke(remoteCall);
    this.ref.done(remoteCall);
  }
  
  /**
   * Operation 63. The int is written first, then the value as an object. Its static type is
   * Object, so a value that can't be serialized makes writing fail, reported as MarshalException.
   */
  public void setOption(int paramInt, Object paramObject) throws DKException, RemoteException, Exception {
    if (useNewInvoke) {
      this.ref.invoke(this, $method_setOption_65, new Object[] { new Integer(paramInt), paramObject }, -1434431034421719390L);
      return;
    } 
    RemoteCall remoteCall = this.ref.newCall(this, operations, 63, 4743787904380610429L);
    try {
      ObjectOutput objectOutput = remoteCall.getOutputStream();
      objectOutput.writeInt(paramInt);
      objectOutput.writeObject(paramObject);
    } catch (IOException iOException) {
      throw new MarshalException("error marshalling arguments", iOException);
    } 
    this.ref.invoke(remoteCall);
    this.ref.done(remoteCall);
  }
  
  /**
   * Operation 64. It sends only the index name and reads nothing back.
   */
  public void startUpdateIndex(String paramString) throws DKException, Exception, RemoteException {
    if (useNewInvoke) {
      this.ref.invoke(this, $method_startUpdateIndex_66, new Object[] { paramString }, 8946349346047169582L);
      return;
    } 
    RemoteCall remoteCall = this.ref.newCall(this, operations, 64, 4743787904380610429L);
    try {
      ObjectOutput objectOutput = remoteCall.getOutputStream();
      objectOutput.writeObject(paramString);
    } catch (IOException iOException) {
      throw new MarshalException("error marshalling arguments", iOException);
    } 
    this.ref.invoke(remoteCall);
    this.ref.done(remoteCall);
  }
  
  /**
   * Operation 65. It sends the name String and reads nothing back.
   */
  public void unRegisterMapping(String paramString) throws DKException, RemoteException, Exception {
    if (useNewInvoke) {
      this.ref.invoke(this, $method_unRegisterMapping_67, new Object[] { paramString }, -1504635005178164843L);
      return;
    } 
    RemoteCall remoteCall = this.ref.newCall(this, operations, 65, 4743787904380610429L);
    try {
      ObjectOutput objectOutput = remoteCall.getOutputStream();
      objectOutput.writeObject(paramString);
    } catch (IOException iOException) {
      throw new MarshalException("error marshalling arguments", iOException);
    } 
    this.ref.invoke(remoteCall);
    this.ref.done(remoteCall);
  }
  
  /**
   * Operation 66. It sends the whole dkDataObject and, unlike addObject and retrieveObject, reads
   * no object back.
   */
  public void updateObject(dkDataObject paramdkDataObject) throws DKException, RemoteException, Exception {
    if (useNewInvoke) {
      this.ref.invoke(this, $method_updateObject_68, new Object[] { paramdkDataObject }, 8167188795919223715L);
      return;
    } 
    RemoteCall remoteCall = this.ref.newCall(this, operations, 66, 4743787904380610429L);
    try {
      ObjectOutput objectOutput = remoteCall.getOutputStream();
      objectOutput.writeObject(paramdkDataObject);
    } catch (IOException iOException) {
      throw new MarshalException("error marshalling arguments", iOException);
    } 
    this.ref.invoke(remoteCall);
    this.ref.done(remoteCall);
  }
  
  /**
   * Operation 67, the last entry in operations. It returns a String read with readObject, with the
   * call released in finally.
   */
  public String userName() throws RemoteException, Exception {
    if (useNewInvoke)
      return (String)this.ref.invoke(this, $method_userName_69, null, -6055393106459378575L); 
    RemoteCall remoteCall = this.ref.newCall(this, operations, 67, 4743787904380610429L);
    this.ref.invoke(remoteCall);
    try {
      ObjectInput objectInput = remoteCall.getInputStream();
      return (String)objectInput.readObject();
    } catch (IOException iOException) {
      throw new UnmarshalException("error unmarshalling return", iOException);
    } catch (ClassNotFoundException classNotFoundException) {
      throw new UnmarshalException("error unmarshalling return", classNotFoundException);
    } finally {
      this.ref.done(remoteCall);
    } 
  }
}
