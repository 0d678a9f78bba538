/*
 * Forwards each call made on the client through the dkRemoteDatastoreExt interface to a remote
 * object over Java RMI, so callers can use the stub as if it were a local datastore extension.
 * Class initialization decides once, for all instances, which of two call styles to use. In the
 * Method-based style, each method passes its cached reflective Method, its arguments packed into
 * an Object array and its own hash to RemoteRef.invoke in a single call. In the stream style, each
 * method opens a RemoteCall by index into the operations table, writes its arguments in order,
 * executes the call, reads any return value and then releases the call with done. The operations
 * table, the interface hash, the Method handles and the Class caches are static, are written only
 * during class initialization and are shared by every stub instance.
 */
package com.ibm.mm.sdk.remote;

//********************************************************************************************************************
// RMI client stub for dkRemoteDatastoreExt.
//********************************************************************************************************************
public final class DKRemoteDatastoreExtImpDB2_Stub
      extends java.rmi.server.RemoteStub
      implements com.ibm.mm.sdk.remote.dkRemoteDatastoreExt, java.rmi.Remote {
  /**
   * Operation descriptors used only by the stream-style path, one for each remote method. newCall
   * receives a position in this array, so the index each method passes must point at its own
   * signature. For example, moveObject(dkDataObject, String) passes 18, the entry right after the
   * three-argument moveObject at 17. Inserting or reordering an entry shifts every later index,
   * and the receiving side's numbering has to shift with it.
   */
  private static final java.rmi.server.Operation[] operations = {
    new java.rmi.server.Operation("void addChild(com.ibm.mm.sdk.common.dkDataObject, com.ibm.mm.sdk.common.dkDataObject)"),
    new java.rmi.server.Operation("void addLink(com.ibm.mm.sdk.common.DKLink)"),
    new java.rmi.server.Operation("void addPart(com.ibm.mm.sdk.common.dkDataObject, com.ibm.mm.sdk.common.dkXDO)"),
    new java.rmi.server.Operation("void addToFolder(com.ibm.mm.sdk.common.dkDataObject, com.ibm.mm.sdk.common.dkDataObject)"),
    new java.rmi.server.Operation("void changePassword(java.lang.String, java.lang.String, java.lang.String)"),
    new java.rmi.server.Operation("void checkIn(com.ibm.mm.sdk.common.dkDataObject)"),
    new java.rmi.server.Operation("void checkOut(com.ibm.mm.sdk.common.dkDataObject)"),
    new java.rmi.server.Operation("java.lang.String checkedOutUserid(com.ibm.mm.sdk.common.dkDataObject)"),
    new java.rmi.server.Operation("com.ibm.mm.sdk.common.DKCommonPrivilege getCommonItemPrivilege(com.ibm.mm.sdk.common.dkDataObject)"),
    new java.rmi.server.Operation("com.ibm.mm.sdk.common.DKCommonPrivilege getCommonPrivilege()"),
    new java.rmi.server.Operation("com.ibm.mm.sdk.common.DKCommonPrivilege getCommonPrivilege(com.ibm.mm.sdk.common.dkDataObject)"),
    new java.rmi.server.Operation("com.ibm.mm.sdk.remote.dkRemoteDatastore getDatastore()"),
    new java.rmi.server.Operation("com.ibm.mm.sdk.common.DKSequentialCollection getFoldersContainingDDO(com.ibm.mm.sdk.common.dkDataObject)"),
    new java.rmi.server.Operation("java.lang.String getName()"),
    new java.rmi.server.Operation("boolean isCheckedOut(com.ibm.mm.sdk.common.dkDataObject)"),
    new java.rmi.server.Operation("boolean isSupported(java.lang.String)"),
    new java.rmi.server.Operation("java.lang.String listFunctions()[]"),
    new java.rmi.server.Operation("com.ibm.mm.sdk.common.dkDataObject moveObject(com.ibm.mm.sdk.common.dkDataObject, com.ibm.mm.sdk.common.dkDataObject, int)"),
    new java.rmi.server.Operation("com.ibm.mm.sdk.common.dkDataObject moveObject(com.ibm.mm.sdk.common.dkDataObject, java.lang.String)"),
    new java.rmi.server.Operation("void removeChild(com.ibm.mm.sdk.common.dkDataObject, com.ibm.mm.sdk.common.dkDataObject)"),
    new java.rmi.server.Operation("void removeFromFolder(com.ibm.mm.sdk.common.dkDataObject, com.ibm.mm.sdk.common.dkDataObject)"),
    new java.rmi.server.Operation("void removeLink(com.ibm.mm.sdk.common.DKLink)"),
    new java.rmi.server.Operation("void removeLinks(com.ibm.mm.sdk.common.dkCollection)"),
    new java.rmi.server.Operation("void removePart(com.ibm.mm.sdk.common.dkDataObject, com.ibm.mm.sdk.common.dkXDO)"),
    new java.rmi.server.Operation("com.ibm.mm.sdk.common.dkXDO retrieveFormOverlay(java.lang.String)"),
    new java.rmi.server.Operation("void setDatastore(com.ibm.mm.sdk.remote.dkRemoteDatastore)"),
    new java.rmi.server.Operation("void setName(java.lang.String)"),
    new java.rmi.server.Operation("void unlockCheckedOut(com.ibm.mm.sdk.common.dkDataObject)")
  };
  
  /**
   * Identifies the remote interface as a whole in stream-style calls. Every newCall in this class
   * passes it together with the operation index. Under RMI the receiving side compares it with its
   * own value and rejects the call when the two differ, so it has to change whenever the
   * operations table changes.
   */
  private static final long interfaceHash = 9059868880141342770L;
  
  /**
   * Fixes the serialized form of the stub, which travels by value whenever this remote reference
   * is passed or returned. A JVM that deserializes the stub must load a class that declares the
   * same value.
   */
  private static final long serialVersionUID = 2;
  
  /**
   * Chosen during class initialization and read by every remote method to pick its call style. It
   * becomes true only when the static block completes every reflective lookup without a
   * NoSuchMethodException.
   */
  private static boolean useNewInvoke;
  /**
   * Reflective handles, one per remote method, read only on the Method-based path. The numeric
   * suffix is the method's position in the operations table, which keeps overloads apart, such as
   * getCommonPrivilege at 9 and 10. A lookup that fails can leave some of them null, but then
   * useNewInvoke stays false and no method reads them.
   */
  private static java.lang.reflect.Method $method_addChild_0;
  private static java.lang.reflect.Method $method_addLink_1;
  private static java.lang.reflect.Method $method_addPart_2;
  private static java.lang.reflect.Method $method_addToFolder_3;
  private static java.lang.reflect.Method $method_changePassword_4;
  private static java.lang.reflect.Method $method_checkIn_5;
  private static java.lang.reflect.Method $method_checkOut_6;
  private static java.lang.reflect.Method $method_checkedOutUserid_7;
  private static java.lang.reflect.Method $method_getCommonItemPrivilege_8;
  private static java.lang.reflect.Method $method_getCommonPrivilege_9;
  private static java.lang.reflect.Method $method_getCommonPrivilege_10;
  private static java.lang.reflect.Method $method_getDatastore_11;
  private static java.lang.reflect.Method $method_getFoldersContainingDDO_12;
  private static java.lang.reflect.Method $method_getName_13;
  private static java.lang.reflect.Method $method_isCheckedOut_14;
  private static java.lang.reflect.Method $method_isSupported_15;
  private static java.lang.reflect.Method $method_listFunctions_16;
  private static java.lang.reflect.Method $method_moveObject_17;
  private static java.lang.reflect.Method $method_moveObject_18;
  private static java.lang.reflect.Method $method_removeChild_19;
  private static java.lang.reflect.Method $method_removeFromFolder_20;
  private static java.lang.reflect.Method $method_removeLink_21;
  private static java.lang.reflect.Method $method_removeLinks_22;
  private static java.lang.reflect.Method $method_removePart_23;
  private static java.lang.reflect.Method $method_retrieveFormOverlay_24;
  private static java.lang.reflect.Method $method_setDatastore_25;
  private static java.lang.reflect.Method $method_setName_26;
  private static java.lang.reflect.Method $method_unlockCheckedOut_27;
  
  /**
   * Lazily filled Class caches. Each expression in the static block tests the field and calls
   * loadClass only while the field is still null, so a type named many times, such as dkDataObject
   * or String, is resolved once.
   */
  static java.lang.Class $class$java$rmi$server$RemoteRef;
  static java.lang.Class $class$java$rmi$Remote;
  static java.lang.Class $class$java$lang$reflect$Method;

  /**
   * Holds the Class for Object[], loaded by the JVM's array descriptor name. It describes the
   * third parameter of the RemoteRef.invoke overload being probed.
   */
  static java.lang.Class $array$java$lang$Object;
  static java.lang.Class $class$com$ibm$mm$sdk$remote$dkRemoteDatastoreExt;
  static java.lang.Class $class$com$ibm$mm$sdk$common$dkDataObject;
  static java.lang.Class $class$com$ibm$mm$sdk$common$DKLink;
  static java.lang.Class $class$com$ibm$mm$sdk$common$dkXDO;
  static java.lang.Class $class$java$lang$String;
  static java.lang.Class $class$com$ibm$mm$sdk$remote$dkRemoteDSExtension;
  static java.lang.Class $class$com$ibm$mm$sdk$remote$dkRemoteExtension;
  static java.lang.Class $class$com$ibm$mm$sdk$common$dkCollection;
  static java.lang.Class $class$com$ibm$mm$sdk$remote$dkRemoteDatastore;

  static {
    // Runs once, before any instance exists. A NoSuchMethodException from any getMethod call in
    // this block, whether on RemoteRef or on one of the interfaces, lands in the catch and selects
    // the stream path for every method.
    try {
      // Use the method-based invoke only if RemoteRef.invoke(Remote, Method, Object[], long) exists
      ($class$java$rmi$server$RemoteRef != null ? $class$java$rmi$server$RemoteRef : ($class$java$rmi$server$RemoteRef = loadClass("java.rmi.server.RemoteRef"))).getMethod("invoke", new java.lang.Class[] {($class$java$rmi$Remote != null ? $class$java$rmi$Remote : ($class$java$rmi$Remote = loadClass("java.rmi.Remote"))), ($class$java$lang$reflect$Method != null ? $class$java$lang$reflect$Method : ($class$java$lang$reflect$Method = loadClass("java.lang.reflect.Method"))), ($array$java$lang$Object != null ? $array$java$lang$Object : ($array$java$lang$Object = loadClass("[Ljava.lang.Object;"))), long.class});
      // The parameter types given here must equal the declared ones exactly, because getMethod
      // does no widening. Both dkDataObject parameters of addChild are therefore looked up as
      // dkDataObject itself.
      $method_addChild_0 = ($class$com$ibm$mm$sdk$remote$dkRemoteDatastoreExt != null ? $class$com$ibm$mm$sdk$remote$dkRemoteDatastoreExt : ($class$com$ibm$mm$sdk$remote$dkRemoteDatastoreExt = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastoreExt"))).getMethod("addChild", new java.lang.Class[] {($class$com$ibm$mm$sdk$common$dkDataObject != null ? $class$com$ibm$mm$sdk$common$dkDataObject : ($class$com$ibm$mm$sdk$common$dkDataObject = loadClass("com.ibm.mm.sdk.common.dkDataObject"))), ($class$com$ibm$mm$sdk$common$dkDataObject != null ? $class$com$ibm$mm$sdk$common$dkDataObject : ($class$com$ibm$mm$sdk$common$dkDataObject = loadClass("com.ibm.mm.sdk.common.dkDataObject")))});
      $method_addLink_1 = ($class$com$ibm$mm$sdk$remote$dkRemoteDatastoreExt != null ? $class$com$ibm$mm$sdk$remote$dkRemoteDatastoreExt : ($class$com$ibm$mm$sdk$remote$dkRemoteDatastoreExt = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastoreExt"))).getMethod("addLink", new java.lang.Class[] {($class$com$ibm$mm$sdk$common$DKLink != null ? $class$com$ibm$mm$sdk$common$DKLink : ($class$com$ibm$mm$sdk$common$DKLink = loadClass("com.ibm.mm.sdk.common.DKLink")))});
      $method_addPart_2 = ($class$com$ibm$mm$sdk$remote$dkRemoteDatastoreExt != null ? $class$com$ibm$mm$sdk$remote$dkRemoteDatastoreExt : ($class$com$ibm$mm$sdk$remote$dkRemoteDatastoreExt = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastoreExt"))).getMethod("addPart", new java.lang.Class[] {($class$com$ibm$mm$sdk$common$dkDataObject != null ? $class$com$ibm$mm$sdk$common$dkDataObject : ($class$com$ibm$mm$sdk$common$dkDataObject = loadClass("com.ibm.mm.sdk.common.dkDataObject"))), ($class$com$ibm$mm$sdk$common$dkXDO != null ? $class$com$ibm$mm$sdk$common$dkXDO : ($class$com$ibm$mm$sdk$common$dkXDO = loadClass("com.ibm.mm.sdk.common.dkXDO")))});
      $method_addToFolder_3 = ($class$com$ibm$mm$sdk$remote$dkRemoteDatastoreExt != null ? $class$com$ibm$mm$sdk$remote$dkRemoteDatastoreExt : ($class$com$ibm$mm$sdk$remote$dkRemoteDatastoreExt = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastoreExt"))).getMethod("addToFolder", new java.lang.Class[] {($class$com$ibm$mm$sdk$common$dkDataObject != null ? $class$com$ibm$mm$sdk$common$dkDataObject : ($class$com$ibm$mm$sdk$common$dkDataObject = loadClass("com.ibm.mm.sdk.common.dkDataObject"))), ($class$com$ibm$mm$sdk$common$dkDataObject != null ? $class$com$ibm$mm$sdk$common$dkDataObject : ($class$com$ibm$mm$sdk$common$dkDataObject = loadClass("com.ibm.mm.sdk.common.dkDataObject")))});
      $method_changePassword_4 = ($class$com$ibm$mm$sdk$remote$dkRemoteDatastoreExt != null ? $class$com$ibm$mm$sdk$remote$dkRemoteDatastoreExt : ($class$com$ibm$mm$sdk$remote$dkRemoteDatastoreExt = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastoreExt"))).getMethod("changePassword", new java.lang.Class[] {($class$java$lang$String != null ? $class$java$lang$String : ($class$java$lang$String = loadClass("java.lang.String"))), ($class$java$lang$String != null ? $class$java$lang$String : ($class$java$lang$String = loadClass("java.lang.String"))), ($class$java$lang$String != null ? $class$java$lang$String : ($class$java$lang$String = loadClass("java.lang.String")))});
      $method_checkIn_5 = ($class$com$ibm$mm$sdk$remote$dkRemoteDatastoreExt != null ? $class$com$ibm$mm$sdk$remote$dkRemoteDatastoreExt : ($class$com$ibm$mm$sdk$remote$dkRemoteDatastoreExt = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastoreExt"))).getMethod("checkIn", new java.lang.Class[] {($class$com$ibm$mm$sdk$common$dkDataObject != null ? $class$com$ibm$mm$sdk$common$dkDataObject : ($class$com$ibm$mm$sdk$common$dkDataObject = loadClass("com.ibm.mm.sdk.common.dkDataObject")))});
      $method_checkOut_6 = ($class$com$ibm$mm$sdk$remote$dkRemoteDatastoreExt != null ? $class$com$ibm$mm$sdk$remote$dkRemoteDatastoreExt : ($class$com$ibm$mm$sdk$remote$dkRemoteDatastoreExt = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastoreExt"))).getMethod("checkOut", new java.lang.Class[] {($class$com$ibm$mm$sdk$common$dkDataObject != null ? $class$com$ibm$mm$sdk$common$dkDataObject : ($class$com$ibm$mm$sdk$common$dkDataObject = loadClass("com.ibm.mm.sdk.common.dkDataObject")))});
      $method_checkedOutUserid_7 = ($class$com$ibm$mm$sdk$remote$dkRemoteDatastoreExt != null ? $class$com$ibm$mm$sdk$remote$dkRemoteDatastoreExt : ($class$com$ibm$mm$sdk$remote$dkRemoteDatastoreExt = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastoreExt"))).getMethod("checkedOutUserid", new java.lang.Class[] {($class$com$ibm$mm$sdk$common$dkDataObject != null ? $class$com$ibm$mm$sdk$common$dkDataObject : ($class$com$ibm$mm$sdk$common$dkDataObject = loadClass("com.ibm.mm.sdk.common.dkDataObject")))});
      $method_getCommonItemPrivilege_8 = ($class$com$ibm$mm$sdk$remote$dkRemoteDatastoreExt != null ? $class$com$ibm$mm$sdk$remote$dkRemoteDatastoreExt : ($class$com$ibm$mm$sdk$remote$dkRemoteDatastoreExt = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastoreExt"))).getMethod("getCommonItemPrivilege", new java.lang.Class[] {($class$com$ibm$mm$sdk$common$dkDataObject != null ? $class$com$ibm$mm$sdk$common$dkDataObject : ($class$com$ibm$mm$sdk$common$dkDataObject = loadClass("com.ibm.mm.sdk.common.dkDataObject")))});
      // An empty Class array selects the no-argument getCommonPrivilege, keeping it apart from the
      // dkDataObject overload looked up on the next line.
      $method_getCommonPrivilege_9 = ($class$com$ibm$mm$sdk$remote$dkRemoteDatastoreExt != null ? $class$com$ibm$mm$sdk$remote$dkRemoteDatastoreExt : ($class$com$ibm$mm$sdk$remote$dkRemoteDatastoreExt = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastoreExt"))).getMethod("getCommonPrivilege", new java.lang.Class[] {});
      $method_getCommonPrivilege_10 = ($class$com$ibm$mm$sdk$remote$dkRemoteDatastoreExt != null ? $class$com$ibm$mm$sdk$remote$dkRemoteDatastoreExt : ($class$com$ibm$mm$sdk$remote$dkRemoteDatastoreExt = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastoreExt"))).getMethod("getCommonPrivilege", new java.lang.Class[] {($class$com$ibm$mm$sdk$common$dkDataObject != null ? $class$com$ibm$mm$sdk$common$dkDataObject : ($class$com$ibm$mm$sdk$common$dkDataObject = loadClass("com.ibm.mm.sdk.common.dkDataObject")))});
      // getDatastore and setDatastore are looked up on dkRemoteDSExtension rather than
      // dkRemoteDatastoreExt, so the Method handed to invoke has that interface as its declaring
      // class.
      $method_getDatastore_11 = ($class$com$ibm$mm$sdk$remote$dkRemoteDSExtension != null ? $class$com$ibm$mm$sdk$remote$dkRemoteDSExtension : ($class$com$ibm$mm$sdk$remote$dkRemoteDSExtension = loadClass("com.ibm.mm.sdk.remote.dkRemoteDSExtension"))).getMethod("getDatastore", new java.lang.Class[] {});
      $method_getFoldersContainingDDO_12 = ($class$com$ibm$mm$sdk$remote$dkRemoteDatastoreExt != null ? $class$com$ibm$mm$sdk$remote$dkRemoteDatastoreExt : ($class$com$ibm$mm$sdk$remote$dkRemoteDatastoreExt = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastoreExt"))).getMethod("getFoldersContainingDDO", new java.lang.Class[] {($class$com$ibm$mm$sdk$common$dkDataObject != null ? $class$com$ibm$mm$sdk$common$dkDataObject : ($class$com$ibm$mm$sdk$common$dkDataObject = loadClass("com.ibm.mm.sdk.common.dkDataObject")))});
      // getName and setName are likewise taken from dkRemoteExtension.
      $method_getName_13 = ($class$com$ibm$mm$sdk$remote$dkRemoteExtension != null ? $class$com$ibm$mm$sdk$remote$dkRemoteExtension : ($class$com$ibm$mm$sdk$remote$dkRemoteExtension = loadClass("com.ibm.mm.sdk.remote.dkRemoteExtension"))).getMethod("getName", new java.lang.Class[] {});
      $method_isCheckedOut_14 = ($class$com$ibm$mm$sdk$remote$dkRemoteDatastoreExt != null ? $class$com$ibm$mm$sdk$remote$dkRemoteDatastoreExt : ($class$com$ibm$mm$sdk$remote$dkRemoteDatastoreExt = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastoreExt"))).getMethod("isCheckedOut", new java.lang.Class[] {($class$com$ibm$mm$sdk$common$dkDataObject != null ? $class$com$ibm$mm$sdk$common$dkDataObject : ($class$com$ibm$mm$sdk$common$dkDataObject = loadClass("com.ibm.mm.sdk.common.dkDataObject")))});
      $method_isSupported_15 = ($class$com$ibm$mm$sdk$remote$dkRemoteDatastoreExt != null ? $class$com$ibm$mm$sdk$remote$dkRemoteDatastoreExt : ($class$com$ibm$mm$sdk$remote$dkRemoteDatastoreExt = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastoreExt"))).getMethod("isSupported", new java.lang.Class[] {($class$java$lang$String != null ? $class$java$lang$String : ($class$java$lang$String = loadClass("java.lang.String")))});
      $method_listFunctions_16 = ($class$com$ibm$mm$sdk$remote$dkRemoteDatastoreExt != null ? $class$com$ibm$mm$sdk$remote$dkRemoteDatastoreExt : ($class$com$ibm$mm$sdk$remote$dkRemoteDatastoreExt = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastoreExt"))).getMethod("listFunctions", new java.lang.Class[] {});
      // The int parameter is described by the primitive int.class, not Integer, because getMethod
      // matches declared types exactly. Boxing into Integer happens only later, when moveObject
      // packs its arguments.
      $method_moveObject_17 = ($class$com$ibm$mm$sdk$remote$dkRemoteDatastoreExt != null ? $class$com$ibm$mm$sdk$remote$dkRemoteDatastoreExt : ($class$com$ibm$mm$sdk$remote$dkRemoteDatastoreExt = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastoreExt"))).getMethod("moveObject", new java.lang.Class[] {($class$com$ibm$mm$sdk$common$dkDataObject != null ? $class$com$ibm$mm$sdk$common$dkDataObject : ($class$com$ibm$mm$sdk$common$dkDataObject = loadClass("com.ibm.mm.sdk.common.dkDataObject"))), ($class$com$ibm$mm$sdk$common$dkDataObject != null ? $class$com$ibm$mm$sdk$common$dkDataObject : ($class$com$ibm$mm$sdk$common$dkDataObject = loadClass("com.ibm.mm.sdk.common.dkDataObject"))), int.class});
      $method_moveObject_18 = ($class$com$ibm$mm$sdk$remote$dkRemoteDatastoreExt != null ? $class$com$ibm$mm$sdk$remote$dkRemoteDatastoreExt : ($class$com$ibm$mm$sdk$remote$dkRemoteDatastoreExt = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastoreExt"))).getMethod("moveObject", new java.lang.Class[] {($class$com$ibm$mm$sdk$common$dkDataObject != null ? $class$com$ibm$mm$sdk$common$dkDataObject : ($class$com$ibm$mm$sdk$common$dkDataObject = loadClass("com.ibm.mm.sdk.common.dkDataObject"))), ($class$java$lang$String != null ? $class$java$lang$String : ($class$java$lang$String = loadClass("java.lang.String")))});
      $method_removeChild_19 = ($class$com$ibm$mm$sdk$remote$dkRemoteDatastoreExt != null ? $class$com$ibm$mm$sdk$remote$dkRemoteDatastoreExt : ($class$com$ibm$mm$sdk$remote$dkRemoteDatastoreExt = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastoreExt"))).getMethod("removeChild", new java.lang.Class[] {($class$com$ibm$mm$sdk$common$dkDataObject != null ? $class$com$ibm$mm$sdk$common$dkDataObject : ($class$com$ibm$mm$sdk$common$dkDataObject = loadClass("com.ibm.mm.sdk.common.dkDataObject"))), ($class$com$ibm$mm$sdk$common$dkDataObject != null ? $class$com$ibm$mm$sdk$common$dkDataObject : ($class$com$ibm$mm$sdk$common$dkDataObject = loadClass("com.ibm.mm.sdk.common.dkDataObject")))});
      $method_removeFromFolder_20 = ($class$com$ibm$mm$sdk$remote$dkRemoteDatastoreExt != null ? $class$com$ibm$mm$sdk$remote$dkRemoteDatastoreExt : ($class$com$ibm$mm$sdk$remote$dkRemoteDatastoreExt = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastoreExt"))).getMethod("removeFromFolder", new java.lang.Class[] {($class$com$ibm$mm$sdk$common$dkDataObject != null ? $class$com$ibm$mm$sdk$common$dkDataObject : ($class$com$ibm$mm$sdk$common$dkDataObject = loadClass("com.ibm.mm.sdk.common.dkDataObject"))), ($class$com$ibm$mm$sdk$common$dkDataObject != null ? $class$com$ibm$mm$sdk$common$dkDataObject : ($class$com$ibm$mm$sdk$common$dkDataObject = loadClass("com.ibm.mm.sdk.common.dkDataObject")))});
      $method_removeLink_21 = ($class$com$ibm$mm$sdk$remote$dkRemoteDatastoreExt != null ? $class$com$ibm$mm$sdk$remote$dkRemoteDatastoreExt : ($class$com$ibm$mm$sdk$remote$dkRemoteDatastoreExt = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastoreExt"))).getMethod("removeLink", new java.lang.Class[] {($class$com$ibm$mm$sdk$common$DKLink != null ? $class$com$ibm$mm$sdk$common$DKLink : ($class$com$ibm$mm$sdk$common$DKLink = loadClass("com.ibm.mm.sdk.common.DKLink")))});
      $method_removeLinks_22 = ($class$com$ibm$mm$sdk$remote$dkRemoteDatastoreExt != null ? $class$com$ibm$mm$sdk$remote$dkRemoteDatastoreExt : ($class$com$ibm$mm$sdk$remote$dkRemoteDatastoreExt = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastoreExt"))).getMethod("removeLinks", new java.lang.Class[] {($class$com$ibm$mm$sdk$common$dkCollection != null ? $class$com$ibm$mm$sdk$common$dkCollection : ($class$com$ibm$mm$sdk$common$dkCollection = loadClass("com.ibm.mm.sdk.common.dkCollection")))});
      $method_removePart_23 = ($class$com$ibm$mm$sdk$remote$dkRemoteDatastoreExt != null ? $class$com$ibm$mm$sdk$remote$dkRemoteDatastoreExt : ($class$com$ibm$mm$sdk$remote$dkRemoteDatastoreExt = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastoreExt"))).getMethod("removePart", new java.lang.Class[] {($class$com$ibm$mm$sdk$common$dkDataObject != null ? $class$com$ibm$mm$sdk$common$dkDataObject : ($class$com$ibm$mm$sdk$common$dkDataObject = loadClass("com.ibm.mm.sdk.common.dkDataObject"))), ($class$com$ibm$mm$sdk$common$dkXDO != null ? $class$com$ibm$mm$sdk$common$dkXDO : ($class$com$ibm$mm$sdk$common$dkXDO = loadClass("com.ibm.mm.sdk.common.dkXDO")))});
      $method_retrieveFormOverlay_24 = ($class$com$ibm$mm$sdk$remote$dkRemoteDatastoreExt != null ? $class$com$ibm$mm$sdk$remote$dkRemoteDatastoreExt : ($class$com$ibm$mm$sdk$remote$dkRemoteDatastoreExt = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastoreExt"))).getMethod("retrieveFormOverlay", new java.lang.Class[] {($class$java$lang$String != null ? $class$java$lang$String : ($class$java$lang$String = loadClass("java.lang.String")))});
      $method_setDatastore_25 = ($class$com$ibm$mm$sdk$remote$dkRemoteDSExtension != null ? $class$com$ibm$mm$sdk$remote$dkRemoteDSExtension : ($class$com$ibm$mm$sdk$remote$dkRemoteDSExtension = loadClass("com.ibm.mm.sdk.remote.dkRemoteDSExtension"))).getMethod("setDatastore", new java.lang.Class[] {($class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null ? $class$com$ibm$mm$sdk$remote$dkRemoteDatastore : ($class$com$ibm$mm$sdk$remote$dkRemoteDatastore = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastore")))});
      $method_setName_26 = ($class$com$ibm$mm$sdk$remote$dkRemoteExtension != null ? $class$com$ibm$mm$sdk$remote$dkRemoteExtension : ($class$com$ibm$mm$sdk$remote$dkRemoteExtension = loadClass("com.ibm.mm.sdk.remote.dkRemoteExtension"))).getMethod("setName", new java.lang.Class[] {($class$java$lang$String != null ? $class$java$lang$String : ($class$java$lang$String = loadClass("java.lang.String")))});
      $method_unlockCheckedOut_27 = ($class$com$ibm$mm$sdk$remote$dkRemoteDatastoreExt != null ? $class$com$ibm$mm$sdk$remote$dkRemoteDatastoreExt : ($class$com$ibm$mm$sdk$remote$dkRemoteDatastoreExt = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastoreExt"))).getMethod("unlockCheckedOut", new java.lang.Class[] {($class$com$ibm$mm$sdk$common$dkDataObject != null ? $class$com$ibm$mm$sdk$common$dkDataObject : ($class$com$ibm$mm$sdk$common$dkDataObject = loadClass("com.ibm.mm.sdk.common.dkDataObject")))});
      // Assigned last, so it turns true only after the invoke probe and all 28 lookups above have
      // succeeded.
      useNewInvoke = true;
    } catch (java.lang.NoSuchMethodException _ex) {
      // Fallback when RemoteRef lacks the Method-based invoke or any lookup failed; every call
      // then goes through newCall with the operations table and interfaceHash. A class that cannot
      // be found is handled differently: loadClass throws NoClassDefFoundError, which this catch
      // does not handle, so class initialization fails.
      useNewInvoke = false;
    }
  }
  /**
   * Leaves the inherited ref to be filled in later, as RemoteObject deserialization does when a
   * stub arrives over the wire.
   */
  public DKRemoteDatastoreExtImpDB2_Stub() { super(); }
  /**
   * Binds the stub to the given remote reference. Every method below sends its call through this
   * inherited ref field.
   */
  public DKRemoteDatastoreExtImpDB2_Stub(java.rmi.server.RemoteRef ref) { super(ref); }
  public void addChild(com.ibm.mm.sdk.common.dkDataObject $param_obj_1, com.ibm.mm.sdk.common.dkDataObject $param_obj_2) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException {
    // Each method branches on the flag fixed at class load. Both branches must deliver the same
    // arguments in the same order, because the receiver cannot tell which path was taken.
    if (useNewInvoke) {
      // Method-based path: this one call marshals the argument array, sends it with addChild's
      // hash and waits for the reply. A void method discards the returned Object. An exception
      // raised remotely is rethrown from this call.
      ref.invoke(this, $method_addChild_0, new java.lang.Object[]{$param_obj_1, $param_obj_2}, -5078721598710305329L);
    } else {
      // Stream path: index 0 selects the addChild entry of operations, and the two arguments are
      // then written to the call's output stream.
      java.rmi.server.RemoteCall call = ref.newCall(this, operations, 0, interfaceHash);
      try {
        java.io.ObjectOutput out = call.getOutputStream();
        // Arguments are written in parameter order, so the receiver reads the first dkDataObject
        // before the second. Swapping these writes would swap the two objects on the remote side
        // without any error.
        out.writeObject($param_obj_1);
        out.writeObject($param_obj_2);
      } catch (java.io.IOException ex) {
        // A stream failure while writing becomes a MarshalException, which is a RemoteException.
        // The call has been opened at this point but has not yet been executed.
        throw new java.rmi.MarshalException("error marshalling arguments", ex);
      }
      // Executes the call and blocks until the reply arrives. An exception raised remotely is
      // rethrown from here, and in that case the done call on the next line is skipped.
      ref.invoke(call);
      // Releases the call after it completes. A void method has no return value to read first.
      ref.done(call);
    }
  }
  public void addLink(com.ibm.mm.sdk.common.DKLink $param_DKLink_1) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException {
    if (useNewInvoke) {
      // A one-element argument array carrying the DKLink. The long is addLink's own hash, distinct
      // from every other method's.
      ref.invoke(this, $method_addLink_1, new java.lang.Object[]{$param_DKLink_1}, -7253804832671647055L);
    } else {
      // Index 1 is the addLink entry; a single object follows.
      java.rmi.server.RemoteCall call = ref.newCall(this, operations, 1, interfaceHash);
      try {
        java.io.ObjectOutput out = call.getOutputStream();
        out.writeObject($param_DKLink_1);
      } catch (java.io.IOException ex) {
        throw new java.rmi.MarshalException("error marshalling arguments", ex);
      }
      ref.invoke(call);
      ref.done(call);
    }
  }
  public void addPart(com.ibm.mm.sdk.common.dkDataObject $param_item_1, com.ibm.mm.sdk.common.dkXDO $param_part_2) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException {
    if (useNewInvoke) {
      // Item first and part second, in a two-element array.
      ref.invoke(this, $method_addPart_2, new java.lang.Object[]{$param_item_1, $param_part_2}, 2644066746018271543L);
    } else {
      // Index 2; the item and the part are written in the same order as the operations entry lists
      // them.
      java.rmi.server.RemoteCall call = ref.newCall(this, operations, 2, interfaceHash);
      try {
        java.io.ObjectOutput out = call.getOutputStream();
        out.writeObject($param_item_1);
        out.writeObject($param_part_2);
      } catch (java.io.IOException ex) {
        throw new java.rmi.MarshalException("error marshalling arguments", ex);
      }
      ref.invoke(call);
      ref.done(call);
    }
  }
  public void addToFolder(com.ibm.mm.sdk.common.dkDataObject $param_folder_1, com.ibm.mm.sdk.common.dkDataObject $param_obj_2) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException {
    if (useNewInvoke) {
      // The folder is the first element and the object the second, as declared.
      ref.invoke(this, $method_addToFolder_3, new java.lang.Object[]{$param_folder_1, $param_obj_2}, -659083376461995068L);
    } else {
      // Index 3; the folder is written before the object.
      java.rmi.server.RemoteCall call = ref.newCall(this, operations, 3, interfaceHash);
      try {
        java.io.ObjectOutput out = call.getOutputStream();
        out.writeObject($param_folder_1);
        out.writeObject($param_obj_2);
      } catch (java.io.IOException ex) {
        throw new java.rmi.MarshalException("error marshalling arguments", ex);
      }
      ref.invoke(call);
      ref.done(call);
    }
  }
  public void changePassword(java.lang.String $param_String_1, java.lang.String $param_String_2, java.lang.String $param_String_3) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException {
    if (useNewInvoke) {
      // The three Strings go into one array in parameter order. A null String travels as a null
      // element.
      ref.invoke(this, $method_changePassword_4, new java.lang.Object[]{$param_String_1, $param_String_2, $param_String_3}, -8413394035692197015L);
    } else {
      // Index 4 names the three-String changePassword signature. The three writes below must keep
      // the same order, or the receiver would take one String for another.
      java.rmi.server.RemoteCall call = ref.newCall(this, operations, 4, interfaceHash);
      try {
        java.io.ObjectOutput out = call.getOutputStream();
        out.writeObject($param_String_1);
        out.writeObject($param_String_2);
        out.writeObject($param_String_3);
      } catch (java.io.IOException ex) {
        throw new java.rmi.MarshalException("error marshalling arguments", ex);
      }
      ref.invoke(call);
      ref.done(call);
    }
  }
  public void checkIn(com.ibm.mm.sdk.common.dkDataObject $param_dkDataObject_1) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException {
    if (useNewInvoke) {
      // Single dkDataObject argument, sent with checkIn's hash.
      ref.invoke(this, $method_checkIn_5, new java.lang.Object[]{$param_dkDataObject_1}, -4811168081467964466L);
    } else {
      // Index 5.
      java.rmi.server.RemoteCall call = ref.newCall(this, operations, 5, interfaceHash);
      try {
        java.io.ObjectOutput out = call.getOutputStream();
        out.writeObject($param_dkDataObject_1);
      } catch (java.io.IOException ex) {
        throw new java.rmi.MarshalException("error marshalling arguments", ex);
      }
      ref.invoke(call);
      ref.done(call);
    }
  }
  public void checkOut(com.ibm.mm.sdk.common.dkDataObject $param_obj_1) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException {
    if (useNewInvoke) {
      ref.invoke(this, $method_checkOut_6, new java.lang.Object[]{$param_obj_1}, -9172284310138602212L);
    } else {
      // Index 6.
      java.rmi.server.RemoteCall call = ref.newCall(this, operations, 6, interfaceHash);
      try {
        java.io.ObjectOutput out = call.getOutputStream();
        out.writeObject($param_obj_1);
      } catch (java.io.IOException ex) {
        throw new java.rmi.MarshalException("error marshalling arguments", ex);
      }
      ref.invoke(call);
      ref.done(call);
    }
  }
  public java.lang.String checkedOutUserid(com.ibm.mm.sdk.common.dkDataObject $param_obj_1) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException {
    if (useNewInvoke) {
      // Unlike the void methods, this keeps the Object that invoke returns and casts it to String.
      // A reply of another type would surface as a ClassCastException rather than as an RMI
      // exception.
      Object $result = ref.invoke(this, $method_checkedOutUserid_7, new java.lang.Object[]{$param_obj_1}, -1919450904583076821L);
      return ((java.lang.String) $result);
    } else {
      // Index 7.
      java.rmi.server.RemoteCall call = ref.newCall(this, operations, 7, interfaceHash);
      try {
        java.io.ObjectOutput out = call.getOutputStream();
        out.writeObject($param_obj_1);
      } catch (java.io.IOException ex) {
        throw new java.rmi.MarshalException("error marshalling arguments", ex);
      }
      // Must run before getInputStream, because the reply stream can only be read after the call
      // has been executed.
      ref.invoke(call);
      try {
        java.io.ObjectInput in = call.getInputStream();
        // The return value is read as a serialized object. A null String comes back as null and
        // passes the cast.
        Object $result = in.readObject();
        return ((java.lang.String) $result);
      } catch (java.io.IOException ex) {
        // A read failure becomes an UnmarshalException, meaning the call ran but its result could
        // not be decoded.
        throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
      } catch (java.lang.ClassNotFoundException ex) {
        // A ClassNotFoundException means the reply named a class this JVM cannot load; it is
        // reported in the same way.
        throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
      } finally {
        // In the methods that return a value, done sits in a finally block, so the call is
        // released even when reading or casting the result throws.
        ref.done(call);
      }
    }
  }

  /**
   * Resolves a class by name for the static initializer. A missing class is turned into
   * NoClassDefFoundError, an Error, so it escapes the NoSuchMethodException catch and fails
   * initialization of this stub class instead of quietly selecting the stream path.
   */
  static java.lang.Class loadClass(String className) {
    try {
      // Class.forName uses the loader that loaded this stub, so the datastore types named in the
      // static block must be visible to it.
      return Class.forName(className);
    } catch (java.lang.ClassNotFoundException e) {
      throw new java.lang.NoClassDefFoundError(e.getMessage());
    }
  }

  public com.ibm.mm.sdk.common.DKCommonPrivilege getCommonItemPrivilege(com.ibm.mm.sdk.common.dkDataObject $param_obj_1) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException {
    if (useNewInvoke) {
      // The returned Object is cast to DKCommonPrivilege; a null reply passes the cast.
      Object $result = ref.invoke(this, $method_getCommonItemPrivilege_8, new java.lang.Object[]{$param_obj_1}, -6872320527747290071L);
      return ((com.ibm.mm.sdk.common.DKCommonPrivilege) $result);
    } else {
      // Index 8.
      java.rmi.server.RemoteCall call = ref.newCall(this, operations, 8, interfaceHash);
      try {
        java.io.ObjectOutput out = call.getOutputStream();
        out.writeObject($param_obj_1);
      } catch (java.io.IOException ex) {
        throw new java.rmi.MarshalException("error marshalling arguments", ex);
      }
      ref.invoke(call);
      try {
        java.io.ObjectInput in = call.getInputStream();
        Object $result = in.readObject();
        return ((com.ibm.mm.sdk.common.DKCommonPrivilege) $result);
      } catch (java.io.IOException ex) {
        throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
      } catch (java.lang.ClassNotFoundException ex) {
        throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
      } finally {
        ref.done(call);
      }
    }
  }
  public com.ibm.mm.sdk.common.DKCommonPrivilege getCommonPrivilege() throws com.ibm.mm.sdk.common.DKDatastoreAccessError, com.ibm.mm.sdk.common.DKException, com.ibm.mm.sdk.common.DKUsageError, java.lang.Exception, java.rmi.RemoteException {
    if (useNewInvoke) {
      // Null in place of an argument array passes no arguments, matching the no-argument overload.
      Object $result = ref.invoke(this, $method_getCommonPrivilege_9, null, -9000270434734196312L);
      return ((com.ibm.mm.sdk.common.DKCommonPrivilege) $result);
    } else {
      // Index 9. With no arguments, the output stream is never opened and the call is executed at
      // once.
      java.rmi.server.RemoteCall call = ref.newCall(this, operations, 9, interfaceHash);
      ref.invoke(call);
      try {
        java.io.ObjectInput in = call.getInputStream();
        Object $result = in.readObject();
        return ((com.ibm.mm.sdk.common.DKCommonPrivilege) $result);
      } catch (java.io.IOException ex) {
        throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
      } catch (java.lang.ClassNotFoundException ex) {
        throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
      } finally {
        ref.done(call);
      }
    }
  }
  public com.ibm.mm.sdk.common.DKCommonPrivilege getCommonPrivilege(com.ibm.mm.sdk.common.dkDataObject $param_obj_1) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException {
    if (useNewInvoke) {
      // The one-argument overload uses its own Method handle and hash, so the receiver keeps it
      // apart from the no-argument form at index 9.
      Object $result = ref.invoke(this, $method_getCommonPrivilege_10, new java.lang.Object[]{$param_obj_1}, 5917150702834529049L);
      return ((com.ibm.mm.sdk.common.DKCommonPrivilege) $result);
    } else {
      // Index 10, the entry right after the no-argument getCommonPrivilege.
      java.rmi.server.RemoteCall call = ref.newCall(this, operations, 10, interfaceHash);
      try {
        java.io.ObjectOutput out = call.getOutputStream();
        out.writeObject($param_obj_1);
      } catch (java.io.IOException ex) {
        throw new java.rmi.MarshalException("error marshalling arguments", ex);
      }
      ref.invoke(call);
      try {
        java.io.ObjectInput in = call.getInputStream();
        Object $result = in.readObject();
        return ((com.ibm.mm.sdk.common.DKCommonPrivilege) $result);
      } catch (java.io.IOException ex) {
        throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
      } catch (java.lang.ClassNotFoundException ex) {
        throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
      } finally {
        ref.done(call);
      }
    }
  }
  public com.ibm.mm.sdk.remote.dkRemoteDatastore getDatastore() throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException {
    if (useNewInvoke) {
      // No arguments, so null is passed. The result is whatever datastore the receiver returns.
      Object $result = ref.invoke(this, $method_getDatastore_11, null, 7091307979028327643L);
      return ((com.ibm.mm.sdk.remote.dkRemoteDatastore) $result);
    } else {
      // Index 11; the call is executed immediately because there is nothing to write.
      java.rmi.server.RemoteCall call = ref.newCall(this, operations, 11, interfaceHash);
      ref.invoke(call);
      try {
        java.io.ObjectInput in = call.getInputStream();
        Object $result = in.readObject();
        // If the value sent back is an exported remote object, RMI delivers a stub for it here
        // rather than a copy; otherwise it is a deserialized copy.
        return ((com.ibm.mm.sdk.remote.dkRemoteDatastore) $result);
      } catch (java.io.IOException ex) {
        throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
      } catch (java.lang.ClassNotFoundException ex) {
        throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
      } finally {
        ref.done(call);
      }
    }
  }
  public com.ibm.mm.sdk.common.DKSequentialCollection getFoldersContainingDDO(com.ibm.mm.sdk.common.dkDataObject $param_obj_1) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException {
    if (useNewInvoke) {
      // The DKSequentialCollection is returned as it arrives, with no further checks.
      Object $result = ref.invoke(this, $method_getFoldersContainingDDO_12, new java.lang.Object[]{$param_obj_1}, -3377171045271759599L);
      return ((com.ibm.mm.sdk.common.DKSequentialCollection) $result);
    } else {
      // Index 12.
      java.rmi.server.RemoteCall call = ref.newCall(this, operations, 12, interfaceHash);
      try {
        java.io.ObjectOutput out = call.getOutputStream();
        out.writeObject($param_obj_1);
      } catch (java.io.IOException ex) {
        throw new java.rmi.MarshalException("error marshalling arguments", ex);
      }
      ref.invoke(call);
      try {
        java.io.ObjectInput in = call.getInputStream();
        Object $result = in.readObject();
        return ((com.ibm.mm.sdk.common.DKSequentialCollection) $result);
      } catch (java.io.IOException ex) {
        throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
      } catch (java.lang.ClassNotFoundException ex) {
        throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
      } finally {
        ref.done(call);
      }
    }
  }
  public java.lang.String getName() throws java.lang.Exception, java.rmi.RemoteException {
    if (useNewInvoke) {
      // No arguments; the returned String is cast and returned.
      Object $result = ref.invoke(this, $method_getName_13, null, 6317137956467216454L);
      return ((java.lang.String) $result);
    } else {
      // Index 13, the getName entry taken from dkRemoteExtension.
      java.rmi.server.RemoteCall call = ref.newCall(this, operations, 13, interfaceHash);
      ref.invoke(call);
      try {
        java.io.ObjectInput in = call.getInputStream();
        Object $result = in.readObject();
        return ((java.lang.String) $result);
      } catch (java.io.IOException ex) {
        throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
      } catch (java.lang.ClassNotFoundException ex) {
        throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
      } finally {
        ref.done(call);
      }
    }
  }
  public boolean isCheckedOut(com.ibm.mm.sdk.common.dkDataObject $param_obj_1) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException {
    if (useNewInvoke) {
      Object $result = ref.invoke(this, $method_isCheckedOut_14, new java.lang.Object[]{$param_obj_1}, 350697529171383530L);
      // On this path the boolean comes back boxed as a Boolean and is unwrapped here.
      return ((Boolean) $result).booleanValue();
    } else {
      // Index 14.
      java.rmi.server.RemoteCall call = ref.newCall(this, operations, 14, interfaceHash);
      try {
        java.io.ObjectOutput out = call.getOutputStream();
        out.writeObject($param_obj_1);
      } catch (java.io.IOException ex) {
        throw new java.rmi.MarshalException("error marshalling arguments", ex);
      }
      ref.invoke(call);
      try {
        java.io.ObjectInput in = call.getInputStream();
        // On the stream path the result is a primitive read with readBoolean. Only IOException can
        // occur, so there is no ClassNotFoundException case.
        boolean $result = in.readBoolean();
        return $result;
      } catch (java.io.IOException ex) {
        throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
      } finally {
        ref.done(call);
      }
    }
  }
  public boolean isSupported(java.lang.String $param_String_1) throws java.lang.Exception, java.rmi.RemoteException {
    if (useNewInvoke) {
      // Same boxed-Boolean handling as isCheckedOut, with a String argument instead of a data
      // object.
      Object $result = ref.invoke(this, $method_isSupported_15, new java.lang.Object[]{$param_String_1}, 8477688199554344530L);
      return ((Boolean) $result).booleanValue();
    } else {
      // Index 15.
      java.rmi.server.RemoteCall call = ref.newCall(this, operations, 15, interfaceHash);
      try {
        java.io.ObjectOutput out = call.getOutputStream();
        out.writeObject($param_String_1);
      } catch (java.io.IOException ex) {
        throw new java.rmi.MarshalException("error marshalling arguments", ex);
      }
      ref.invoke(call);
      try {
        java.io.ObjectInput in = call.getInputStream();
        // Read as a primitive boolean, in the same way as isCheckedOut.
        boolean $result = in.readBoolean();
        return $result;
      } catch (java.io.IOException ex) {
        throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
      } finally {
        ref.done(call);
      }
    }
  }
  public java.lang.String[] listFunctions() throws java.lang.Exception, java.rmi.RemoteException {
    if (useNewInvoke) {
      Object $result = ref.invoke(this, $method_listFunctions_16, null, -2715314396461157127L);
      // The String array arrives as a single serialized object. Both an empty array and null pass
      // the cast.
      return ((java.lang.String[]) $result);
    } else {
      // Index 16; no arguments are written.
      java.rmi.server.RemoteCall call = ref.newCall(this, operations, 16, interfaceHash);
      ref.invoke(call);
      try {
        java.io.ObjectInput in = call.getInputStream();
        Object $result = in.readObject();
        return ((java.lang.String[]) $result);
      } catch (java.io.IOException ex) {
        throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
      } catch (java.lang.ClassNotFoundException ex) {
        throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
      } finally {
        ref.done(call);
      }
    }
  }
  public com.ibm.mm.sdk.common.dkDataObject moveObject(com.ibm.mm.sdk.common.dkDataObject $param_obj_1, com.ibm.mm.sdk.common.dkDataObject $param_newFolder_2, int $param_int_3) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException {
    if (useNewInvoke) {
      // The int is boxed into an Integer for the Object array. For a value of 3, the array is
      // {obj, newFolder, Integer 3}, and the receiving side unboxes it back to int.
      Object $result = ref.invoke(this, $method_moveObject_17, new java.lang.Object[]{$param_obj_1, $param_newFolder_2, new java.lang.Integer($param_int_3)}, -1199245795468563283L);
      return ((com.ibm.mm.sdk.common.dkDataObject) $result);
    } else {
      // Index 17 is the three-argument moveObject; the String overload uses 18.
      java.rmi.server.RemoteCall call = ref.newCall(this, operations, 17, interfaceHash);
      try {
        java.io.ObjectOutput out = call.getOutputStream();
        out.writeObject($param_obj_1);
        out.writeObject($param_newFolder_2);
        // The primitive int goes out with writeInt as four raw bytes, not as an object. It follows
        // the two objects and must be read back with readInt at that same position.
        out.writeInt($param_int_3);
      } catch (java.io.IOException ex) {
        throw new java.rmi.MarshalException("error marshalling arguments", ex);
      }
      ref.invoke(call);
      try {
        java.io.ObjectInput in = call.getInputStream();
        Object $result = in.readObject();
        return ((com.ibm.mm.sdk.common.dkDataObject) $result);
      } catch (java.io.IOException ex) {
        throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
      } catch (java.lang.ClassNotFoundException ex) {
        throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
      } finally {
        ref.done(call);
      }
    }
  }
  public com.ibm.mm.sdk.common.dkDataObject moveObject(com.ibm.mm.sdk.common.dkDataObject $param_obj_1, java.lang.String $param_String_2) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException {
    if (useNewInvoke) {
      // An overload that takes a String instead of a folder object and has no int. It has its own
      // Method handle and hash.
      Object $result = ref.invoke(this, $method_moveObject_18, new java.lang.Object[]{$param_obj_1, $param_String_2}, 1283301656844205812L);
      return ((com.ibm.mm.sdk.common.dkDataObject) $result);
    } else {
      // Index 18; the object is written and then the String.
      java.rmi.server.RemoteCall call = ref.newCall(this, operations, 18, interfaceHash);
      try {
        java.io.ObjectOutput out = call.getOutputStream();
        out.writeObject($param_obj_1);
        out.writeObject($param_String_2);
      } catch (java.io.IOException ex) {
        throw new java.rmi.MarshalException("error marshalling arguments", ex);
      }
      ref.invoke(call);
      try {
        java.io.ObjectInput in = call.getInputStream();
        Object $result = in.readObject();
        return ((com.ibm.mm.sdk.common.dkDataObject) $result);
      } catch (java.io.IOException ex) {
        throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
      } catch (java.lang.ClassNotFoundException ex) {
        throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
      } finally {
        ref.done(call);
      }
    }
  }
  public void removeChild(com.ibm.mm.sdk.common.dkDataObject $param_obj_1, com.ibm.mm.sdk.common.dkDataObject $param_obj_2) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException {
    if (useNewInvoke) {
      // Two data objects in the same order as for addChild.
      ref.invoke(this, $method_removeChild_19, new java.lang.Object[]{$param_obj_1, $param_obj_2}, 5940631044368741621L);
    } else {
      // Index 19.
      java.rmi.server.RemoteCall call = ref.newCall(this, operations, 19, interfaceHash);
      try {
        java.io.ObjectOutput out = call.getOutputStream();
        out.writeObject($param_obj_1);
        out.writeObject($param_obj_2);
      } catch (java.io.IOException ex) {
        throw new java.rmi.MarshalException("error marshalling arguments", ex);
      }
      ref.invoke(call);
      ref.done(call);
    }
  }
  public void removeFromFolder(com.ibm.mm.sdk.common.dkDataObject $param_dkDataObject_1, com.ibm.mm.sdk.common.dkDataObject $param_dkDataObject_2) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException {
    if (useNewInvoke) {
      ref.invoke(this, $method_removeFromFolder_20, new java.lang.Object[]{$param_dkDataObject_1, $param_dkDataObject_2}, -340328746082880041L);
    } else {
      // Index 20; both data objects are written in parameter order.
      java.rmi.server.RemoteCall call = ref.newCall(this, operations, 20, interfaceHash);
      try {
        java.io.ObjectOutput out = call.getOutputStream();
        out.writeObject($param_dkDataObject_1);
        out.writeObject($param_dkDataObject_2);
      } catch (java.io.IOException ex) {
        throw new java.rmi.MarshalException("error marshalling arguments", ex);
      }
      ref.invoke(call);
      ref.done(call);
    }
  }
  public void removeLink(com.ibm.mm.sdk.common.DKLink $param_DKLink_1) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException {
    if (useNewInvoke) {
      ref.invoke(this, $method_removeLink_21, new java.lang.Object[]{$param_DKLink_1}, -7678363682140171325L);
    } else {
      // Index 21, the single-link removal. Removing a whole collection uses index 22.
      java.rmi.server.RemoteCall call = ref.newCall(this, operations, 21, interfaceHash);
      try {
        java.io.ObjectOutput out = call.getOutputStream();
        out.writeObject($param_DKLink_1);
      } catch (java.io.IOException ex) {
        throw new java.rmi.MarshalException("error marshalling arguments", ex);
      }
      ref.invoke(call);
      ref.done(call);
    }
  }
  public void removeLinks(com.ibm.mm.sdk.common.dkCollection $param_dkCollection_1) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException {
    if (useNewInvoke) {
      ref.invoke(this, $method_removeLinks_22, new java.lang.Object[]{$param_dkCollection_1}, 9038168251540386956L);
    } else {
      // Index 22. The whole dkCollection is sent as one serialized object, so a failure while
      // serializing it or anything it holds ends in MarshalException.
      java.rmi.server.RemoteCall call = ref.newCall(this, operations, 22, interfaceHash);
      try {
        java.io.ObjectOutput out = call.getOutputStream();
        out.writeObject($param_dkCollection_1);
      } catch (java.io.IOException ex) {
        throw new java.rmi.MarshalException("error marshalling arguments", ex);
      }
      ref.invoke(call);
      ref.done(call);
    }
  }
  public void removePart(com.ibm.mm.sdk.common.dkDataObject $param_item_1, com.ibm.mm.sdk.common.dkXDO $param_part_2) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException {
    if (useNewInvoke) {
      ref.invoke(this, $method_removePart_23, new java.lang.Object[]{$param_item_1, $param_part_2}, 6672833914585819944L);
    } else {
      // Index 23; the item and then the part, the same layout as addPart.
      java.rmi.server.RemoteCall call = ref.newCall(this, operations, 23, interfaceHash);
      try {
        java.io.ObjectOutput out = call.getOutputStream();
        out.writeObject($param_item_1);
        out.writeObject($param_part_2);
      } catch (java.io.IOException ex) {
        throw new java.rmi.MarshalException("error marshalling arguments", ex);
      }
      ref.invoke(call);
      ref.done(call);
    }
  }
  public com.ibm.mm.sdk.common.dkXDO retrieveFormOverlay(java.lang.String $param_String_1) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException {
    if (useNewInvoke) {
      Object $result = ref.invoke(this, $method_retrieveFormOverlay_24, new java.lang.Object[]{$param_String_1}, -4300681763343801155L);
      // The returned dkXDO is cast as received.
      return ((com.ibm.mm.sdk.common.dkXDO) $result);
    } else {
      // Index 24.
      java.rmi.server.RemoteCall call = ref.newCall(this, operations, 24, interfaceHash);
      try {
        java.io.ObjectOutput out = call.getOutputStream();
        out.writeObject($param_String_1);
      } catch (java.io.IOException ex) {
        throw new java.rmi.MarshalException("error marshalling arguments", ex);
      }
      ref.invoke(call);
      try {
        java.io.ObjectInput in = call.getInputStream();
        Object $result = in.readObject();
        return ((com.ibm.mm.sdk.common.dkXDO) $result);
      } catch (java.io.IOException ex) {
        throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
      } catch (java.lang.ClassNotFoundException ex) {
        throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
      } finally {
        ref.done(call);
      }
    }
  }
  public void setDatastore(com.ibm.mm.sdk.remote.dkRemoteDatastore $param_dkRemoteDatastore_1) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException {
    if (useNewInvoke) {
      // If the datastore passed in is an exported remote object, RMI sends its stub; otherwise it
      // sends a serialized copy.
      ref.invoke(this, $method_setDatastore_25, new java.lang.Object[]{$param_dkRemoteDatastore_1}, 393784201024616964L);
    } else {
      // Index 25, taken from dkRemoteDSExtension.
      java.rmi.server.RemoteCall call = ref.newCall(this, operations, 25, interfaceHash);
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
  public void setName(java.lang.String $param_String_1) throws java.lang.Exception, java.rmi.RemoteException {
    if (useNewInvoke) {
      ref.invoke(this, $method_setName_26, new java.lang.Object[]{$param_String_1}, 1344297395548290975L);
    } else {
      // Index 26, the setName entry from dkRemoteExtension.
      java.rmi.server.RemoteCall call = ref.newCall(this, operations, 26, interfaceHash);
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
  public void unlockCheckedOut(com.ibm.mm.sdk.common.dkDataObject $param_obj_1) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException {
    if (useNewInvoke) {
      // Single data-object argument, sent with unlockCheckedOut's hash.
      ref.invoke(this, $method_unlockCheckedOut_27, new java.lang.Object[]{$param_obj_1}, -1079451184225352005L);
    } else {
      // Index 27, the last entry in operations. A new remote method would need its own entry,
      // Method field, lookup and hash, and its index would depend on where its entry is placed.
      java.rmi.server.RemoteCall call = ref.newCall(this, operations, 27, interfaceHash);
      try {
        java.io.ObjectOutput out = call.getOutputStream();
        out.writeObject($param_obj_1);
      } catch (java.io.IOException ex) {
        throw new java.rmi.MarshalException("error marshalling arguments", ex);
      }
      ref.invoke(call);
      ref.done(call);
    }
  }
}
