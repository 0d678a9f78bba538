/*
 * Forwards every call on PRemoteDSImpExtFed to a remote object over Java RMI, and keeps no state
 * of its own apart from the RemoteRef it inherits from RemoteStub. When the class loads, a static
 * initializer picks one of two call forms. In the reflective form, each method passes its cached
 * Method, an array of boxed arguments and a fixed per-method hash to RemoteRef.invoke. In the
 * fallback form, each method opens a RemoteCall by index into the operations table, writes its
 * arguments, invokes, reads any result back and releases the call with done. The operations
 * entries, the numbered Method fields and the index literals in each method must stay aligned
 * position by position.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKAttrDefFed;
import com.ibm.mm.sdk.common.DKCQExpr;
import com.ibm.mm.sdk.common.DKEntityDefFed;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKResults;
import com.ibm.mm.sdk.common.DKSearchCriteria;
import com.ibm.mm.sdk.common.DKSearchTemplateFed;
import com.ibm.mm.sdk.common.DKServerMapDefFed;
import com.ibm.mm.sdk.common.dkCallback;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkQuery;
import com.ibm.mm.sdk.common.dkResultSetCursor;

import java.io.DataOutput;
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
import java.util.Vector;

/**
 * Final, with only static tables, so two instances differ only in the ref they hold. Every method
 * declares Exception because both forms of RemoteRef.invoke declare it and rethrow whatever the
 * remote method threw, including DKException.
 */
public final class PRemoteDSImpFed_Stub extends RemoteStub implements Remote, PRemoteDSImpExtFed {
  /**
   * Read only on the fallback path. newCall receives this array together with an index, so entry N
   * must describe the method that passes N. Overloads such as the three executeWithCallback
   * entries at 15, 16 and 17 are told apart only by position and parameter list. Inserting an
   * entry anywhere shifts every later index, which means every literal passed to newCall below it
   * would have to change as well.
   */
  private static final Operation[] operations = {
    new Operation("java.util.Vector addCriteria(com.ibm.mm.sdk.common.DKSearchTemplateFed, com.ibm.mm.sdk.common.DKSearchCriteria)"), // (0)
    new Operation("int addEntity(com.ibm.mm.sdk.common.DKEntityDefFed)"), // (1)
    new Operation("java.util.Vector addEntityAttr(int, com.ibm.mm.sdk.common.DKAttrDefFed)"), // (2)
    new Operation("void addObject(com.ibm.mm.sdk.common.dkDataObject)"), // (3)
    new Operation("java.util.Vector addParametricCriteria(int, com.ibm.mm.sdk.common.DKSearchCriteria)"), // (4)
    new Operation("int addTemplate(com.ibm.mm.sdk.common.DKSearchTemplateFed)"), // (5)
    new Operation("void addTemplateGrp(int, java.lang.String, short)"), // (6)
    new Operation("void addTemplateUsr(int, java.lang.String, short)"), // (7)
    new Operation("int addTextCriteria(int, com.ibm.mm.sdk.common.DKSearchCriteria)"), // (8)
    new Operation("void commit()"), // (9)
    new Operation("void connect(java.lang.String, java.lang.String, java.lang.String, java.lang.String)"), // (10)
    new Operation("com.ibm.mm.sdk.common.DKHandle connection()"), // (11)
    new Operation("void deleteObject(com.ibm.mm.sdk.common.dkDataObject)"), // (12)
    new Operation("void destroy()"), // (13)
    new Operation("void disconnect()"), // (14)
    new Operation("void executeWithCallback(com.ibm.mm.sdk.common.DKCQExpr, com.ibm.mm.sdk.common.dkCallback)"), // (15)
    new Operation("void executeWithCallback(com.ibm.mm.sdk.common.dkQuery, com.ibm.mm.sdk.common.dkCallback)"), // (16)
    new Operation("void executeWithCallback(java.lang.String, short, com.ibm.mm.sdk.common.DKNVPair[], com.ibm.mm.sdk.common.dkCallback)"), // (17)
    new Operation("java.lang.String getAssocFedEntity(java.lang.String)"), // (18)
    new Operation("java.lang.String getAssocFedTextEntity(java.lang.String)"), // (19)
    new Operation("com.ibm.mm.sdk.common.DKServerMapDefFed getDataSource(java.lang.String)"), // (20)
    new Operation("com.ibm.mm.sdk.remote.dkRemoteDatastore getDatastore()"), // (21)
    new Operation("java.lang.String getName()"), // (22)
    new Operation("void getUserGroupIds(java.lang.String, java.lang.String)"), // (23)
    new Operation("com.ibm.mm.sdk.common.DKHandle handle(java.lang.String)"), // (24)
    new Operation("boolean isMoreItem()"), // (25)
    new Operation("java.util.Vector listDataSourceNames(java.lang.String, int)"), // (26)
    new Operation("java.util.Vector listDisplayNames(int)"), // (27)
    new Operation("com.ibm.mm.sdk.common.dkCollection listEntities(int, boolean)"), // (28)
    new Operation("java.util.Vector listEntityAttrNames(java.lang.String)"), // (29)
    new Operation("java.util.Vector listEntityNames()"), // (30)
    new Operation("java.util.Vector listEntityNames(java.lang.String)"), // (31)
    new Operation("java.util.Vector listNativeEntityNames(java.lang.String, java.lang.String)"), // (32)
    new Operation("java.util.Vector listParmCriteriaNames(int)"), // (33)
    new Operation("java.util.Vector listParmEntityNames()"), // (34)
    new Operation("java.util.Vector listQBICCriteriaNames(int)"), // (35)
    new Operation("java.util.Vector listSchemaMappingNames(java.lang.String)"), // (36)
    new Operation("java.util.Vector listSchemaMappingNamesByServer(java.lang.String)"), // (37)
    new Operation("java.util.Vector listSchemaMappingNamesByServer(java.lang.String, java.lang.String)"), // (38)
    new Operation("java.util.Vector listSearchTemplateNames()"), // (39)
    new Operation("java.util.Vector listSearchableParmCriteriaNames(int)"), // (40)
    new Operation("java.util.Vector listTemplateGrps(int)"), // (41)
    new Operation("java.util.Vector listTemplateUsrs(int)"), // (42)
    new Operation("java.util.Vector listTextCriteriaNames(int)"), // (43)
    new Operation("java.util.Vector listTextEntityNames()"), // (44)
    new Operation("java.util.Vector listTextSchemaMappingNames(java.lang.String)"), // (45)
    new Operation("java.util.Vector listTextSchemaMappingNamesByServer(java.lang.String, java.lang.String)"), // (46)
    new Operation("void removeCriteria(int, java.lang.String)"), // (47)
    new Operation("void removeDataSource(java.lang.String)"), // (48)
    new Operation("void removeEntity(java.lang.String)"), // (49)
    new Operation("void removeEntityAttr(int, java.lang.String)"), // (50)
    new Operation("void removeTemplate(int)"), // (51)
    new Operation("void removeTemplateGrp(int, java.lang.String)"), // (52)
    new Operation("void removeTemplateUsr(int, java.lang.String)"), // (53)
    new Operation("java.util.Vector retrieveAttrDisplayNames(int)"), // (54)
    new Operation("java.util.Vector retrieveAttrDisplayNamesAll(int)"), // (55)
    new Operation("com.ibm.mm.sdk.common.DKEntityDefFed retrieveEntity(java.lang.String)"), // (56)
    new Operation("com.ibm.mm.sdk.common.DKAttrDefFed retrieveEntityAttr(int, java.lang.String)"), // (57)
    new Operation("int retrieveEntityAttrId(int, java.lang.String)"), // (58)
    new Operation("int retrieveEntityId(java.lang.String)"), // (59)
    new Operation("short retrieveEntityType(java.lang.String)"), // (60)
    new Operation("void retrieveObject(com.ibm.mm.sdk.common.dkDataObject)"), // (61)
    new Operation("com.ibm.mm.sdk.common.DKSearchCriteria retrieveParmCriteria(com.ibm.mm.sdk.common.DKSearchTemplateFed, java.lang.String)"), // (62)
    new Operation("int retrieveSTId(java.lang.String)"), // (63)
    new Operation("com.ibm.mm.sdk.common.DKSearchTemplateFed retrieveTemplate(java.lang.String)"), // (64)
    new Operation("com.ibm.mm.sdk.common.DKSearchCriteria retrieveTextCriteria(com.ibm.mm.sdk.common.DKSearchTemplateFed, java.lang.String)"), // (65)
    new Operation("void setDatastore(com.ibm.mm.sdk.remote.dkRemoteDatastore)"), // (66)
    new Operation("void setName(java.lang.String)"), // (67)
    new Operation("com.ibm.mm.sdk.common.DKResults toFedResults(com.ibm.mm.sdk.common.dkResultSetCursor)"), // (68)
    new Operation("java.util.Vector updateCriteria(int, com.ibm.mm.sdk.common.DKSearchCriteria)"), // (69)
    new Operation("void updateEntity(com.ibm.mm.sdk.common.DKEntityDefFed)"), // (70)
    new Operation("void updateEntityAttr(int, com.ibm.mm.sdk.common.DKAttrDefFed)"), // (71)
    new Operation("void updateObject(com.ibm.mm.sdk.common.dkDataObject)"), // (72)
    new Operation("java.util.Vector updateParmCriteria(int, com.ibm.mm.sdk.common.DKSearchCriteria)"), // (73)
    new Operation("void updateTemplate(com.ibm.mm.sdk.common.DKSearchTemplateFed)"), // (74)
    new Operation("java.util.Vector updateTextCriteria(int, com.ibm.mm.sdk.common.DKSearchCriteria)"), // (75)
  };

  /**
   * Sent with every fallback newCall next to the operation index, so the remote side can check
   * that both ends were built from the same list of operations. Changing the method set without
   * changing this value leaves the fallback path sending indexes that the other end may read
   * against a different list.
   */
  private static final long interfaceHash = -2971772729537219967L;
  /**
   * RemoteStub is Serializable, and a stub crosses between virtual machines by being serialized.
   * This fixed value keeps the stream identity of this class stable across builds.
   */
  private static final long serialVersionUID = 2;

  /**
   * Written once, by the static initializer, before any instance exists. It ends up true only when
   * RemoteRef has the four-argument invoke and every Method lookup succeeded. So whenever a method
   * takes the reflective branch, the matching $method field has already been assigned.
   */
  private static boolean useNewInvoke;
  /**
   * One cached Method per remote operation, numbered like the operations entries: the suffix _12
   * pairs with index 12, for example. These fields are filled only in the reflective branch of the
   * static initializer and read only when useNewInvoke is true. On the fallback path some or all
   * of them may stay null without harm.
   */
  private static java.lang.reflect.Method $method_addCriteria_0;
  private static java.lang.reflect.Method $method_addEntity_1;
  private static java.lang.reflect.Method $method_addEntityAttr_2;
  private static java.lang.reflect.Method $method_addObject_3;
  private static java.lang.reflect.Method $method_addParametricCriteria_4;
  private static java.lang.reflect.Method $method_addTemplate_5;
  private static java.lang.reflect.Method $method_addTemplateGrp_6;
  private static java.lang.reflect.Method $method_addTemplateUsr_7;
  private static java.lang.reflect.Method $method_addTextCriteria_8;
  private static java.lang.reflect.Method $method_commit_9;
  private static java.lang.reflect.Method $method_connect_10;
  private static java.lang.reflect.Method $method_connection_11;
  private static java.lang.reflect.Method $method_deleteObject_12;
  private static java.lang.reflect.Method $method_destroy_13;
  private static java.lang.reflect.Method $method_disconnect_14;
  private static java.lang.reflect.Method $method_executeWithCallback_15;
  private static java.lang.reflect.Method $method_executeWithCallback_16;
  private static java.lang.reflect.Method $method_executeWithCallback_17;
  private static java.lang.reflect.Method $method_getAssocFedEntity_18;
  private static java.lang.reflect.Method $method_getAssocFedTextEntity_19;
  private static java.lang.reflect.Method $method_getDataSource_20;
  private static java.lang.reflect.Method $method_getDatastore_21;
  private static java.lang.reflect.Method $method_getName_22;
  private static java.lang.reflect.Method $method_getUserGroupIds_23;
  private static java.lang.reflect.Method $method_handle_24;
  private static java.lang.reflect.Method $method_isMoreItem_25;
  private static java.lang.reflect.Method $method_listDataSourceNames_26;
  private static java.lang.reflect.Method $method_listDisplayNames_27;
  private static java.lang.reflect.Method $method_listEntities_28;
  private static java.lang.reflect.Method $method_listEntityAttrNames_29;
  private static java.lang.reflect.Method $method_listEntityNames_30;
  private static java.lang.reflect.Method $method_listEntityNames_31;
  private static java.lang.reflect.Method $method_listNativeEntityNames_32;
  private static java.lang.reflect.Method $method_listParmCriteriaNames_33;
  private static java.lang.reflect.Method $method_listParmEntityNames_34;
  private static java.lang.reflect.Method $method_listQBICCriteriaNames_35;
  private static java.lang.reflect.Method $method_listSchemaMappingNames_36;
  private static java.lang.reflect.Method $method_listSchemaMappingNamesByServer_37;
  private static java.lang.reflect.Method $method_listSchemaMappingNamesByServer_38;
  private static java.lang.reflect.Method $method_listSearchTemplateNames_39;
  private static java.lang.reflect.Method $method_listSearchableParmCriteriaNames_40;
  private static java.lang.reflect.Method $method_listTemplateGrps_41;
  private static java.lang.reflect.Method $method_listTemplateUsrs_42;
  private static java.lang.reflect.Method $method_listTextCriteriaNames_43;
  private static java.lang.reflect.Method $method_listTextEntityNames_44;
  private static java.lang.reflect.Method $method_listTextSchemaMappingNames_45;
  private static java.lang.reflect.Method $method_listTextSchemaMappingNamesByServer_46;
  private static java.lang.reflect.Method $method_removeCriteria_47;
  private static java.lang.reflect.Method $method_removeDataSource_48;
  private static java.lang.reflect.Method $method_removeEntity_49;
  private static java.lang.reflect.Method $method_removeEntityAttr_50;
  private static java.lang.reflect.Method $method_removeTemplate_51;
  private static java.lang.reflect.Method $method_removeTemplateGrp_52;
  private static java.lang.reflect.Method $method_removeTemplateUsr_53;
  private static java.lang.reflect.Method $method_retrieveAttrDisplayNames_54;
  private static java.lang.reflect.Method $method_retrieveAttrDisplayNamesAll_55;
  private static java.lang.reflect.Method $method_retrieveEntity_56;
  private static java.lang.reflect.Method $method_retrieveEntityAttr_57;
  private static java.lang.reflect.Method $method_retrieveEntityAttrId_58;
  private static java.lang.reflect.Method $method_retrieveEntityId_59;
  private static java.lang.reflect.Method $method_retrieveEntityType_60;
  private static java.lang.reflect.Method $method_retrieveObject_61;
  private static java.lang.reflect.Method $method_retrieveParmCriteria_62;
  private static java.lang.reflect.Method $method_retrieveSTId_63;
  private static java.lang.reflect.Method $method_retrieveTemplate_64;
  private static java.lang.reflect.Method $method_retrieveTextCriteria_65;
  private static java.lang.reflect.Method $method_setDatastore_66;
  private static java.lang.reflect.Method $method_setName_67;
  private static java.lang.reflect.Method $method_toFedResults_68;
  private static java.lang.reflect.Method $method_updateCriteria_69;
  private static java.lang.reflect.Method $method_updateEntity_70;
  private static java.lang.reflect.Method $method_updateEntityAttr_71;
  private static java.lang.reflect.Method $method_updateObject_72;
  private static java.lang.reflect.Method $method_updateParmCriteria_73;
  private static java.lang.reflect.Method $method_updateTemplate_74;
  private static java.lang.reflect.Method $method_updateTextCriteria_75;

  // Use the reflective invoke form when RemoteRef provides it; otherwise fall back to the operation table.
  static {
    // RemoteRef is probed first, so the seventy-six lookups run only when the reflective form
    // exists. If the probe fails, control jumps straight to the catch clause.
    try {
      RemoteRef.class.getMethod("invoke", Remote.class, Method.class, Object[].class, long.class);
      // Set before the lookups on purpose. If any later getMethod throws, the catch clause resets
      // it, so a partly filled set of Method fields is never used.
      useNewInvoke = true;
      // Each lookup names the parameter types exactly as the interface declares them, using
      // int.class, short.class or boolean.class for primitives. A mismatch in any one of them
      // throws NoSuchMethodException and sends every method, not just this one, down the fallback
      // path.
      $method_addCriteria_0 = PRemoteDSImpExtFed.class.getMethod("addCriteria", DKSearchTemplateFed.class, DKSearchCriteria.class);
      $method_addEntity_1 = PRemoteDSImpExtFed.class.getMethod("addEntity", DKEntityDefFed.class);
      $method_addEntityAttr_2 = PRemoteDSImpExtFed.class.getMethod("addEntityAttr", int.class, DKAttrDefFed.class);
      $method_addObject_3 = PRemoteDSImpExtFed.class.getMethod("addObject", dkDataObject.class);
      $method_addParametricCriteria_4 = PRemoteDSImpExtFed.class.getMethod("addParametricCriteria", int.class, DKSearchCriteria.class);
      $method_addTemplate_5 = PRemoteDSImpExtFed.class.getMethod("addTemplate", DKSearchTemplateFed.class);
      $method_addTemplateGrp_6 = PRemoteDSImpExtFed.class.getMethod("addTemplateGrp", int.class, String.class, short.class);
      $method_addTemplateUsr_7 = PRemoteDSImpExtFed.class.getMethod("addTemplateUsr", int.class, String.class, short.class);
      $method_addTextCriteria_8 = PRemoteDSImpExtFed.class.getMethod("addTextCriteria", int.class, DKSearchCriteria.class);
      $method_commit_9 = PRemoteDSImpExtFed.class.getMethod("commit");
      $method_connect_10 = PRemoteDSImpExtFed.class.getMethod("connect", String.class, String.class, String.class, String.class);
      $method_connection_11 = PRemoteDSImpExtFed.class.getMethod("connection");
      $method_deleteObject_12 = PRemoteDSImpExtFed.class.getMethod("deleteObject", dkDataObject.class);
      $method_destroy_13 = PRemoteDSImpExtFed.class.getMethod("destroy");
      $method_disconnect_14 = PRemoteDSImpExtFed.class.getMethod("disconnect");
      // The three executeWithCallback lookups differ only in their parameter type lists. Those
      // lists are what make getMethod return three distinct Method objects for the overloads
      // numbered 15, 16 and 17.
      $method_executeWithCallback_15 = PRemoteDSImpExtFed.class.getMethod("executeWithCallback", DKCQExpr.class, dkCallback.class);
      $method_executeWithCallback_16 = PRemoteDSImpExtFed.class.getMethod("executeWithCallback", dkQuery.class, dkCallback.class);
      $method_executeWithCallback_17 = PRemoteDSImpExtFed.class.getMethod("executeWithCallback", String.class, short.class, DKNVPair[].class, dkCallback.class);
      $method_getAssocFedEntity_18 = PRemoteDSImpExtFed.class.getMethod("getAssocFedEntity", String.class);
      $method_getAssocFedTextEntity_19 = PRemoteDSImpExtFed.class.getMethod("getAssocFedTextEntity", String.class);
      $method_getDataSource_20 = PRemoteDSImpExtFed.class.getMethod("getDataSource", String.class);
      // getDatastore and setDatastore are looked up on dkRemoteDSExtension, and getName and
      // setName on dkRemoteExtension, rather than on PRemoteDSImpExtFed. If either type stops
      // exposing them, getMethod throws and the whole stub falls back to the operation table.
      $method_getDatastore_21 = dkRemoteDSExtension.class.getMethod("getDatastore");
      $method_getName_22 = dkRemoteExtension.class.getMethod("getName");
      $method_getUserGroupIds_23 = PRemoteDSImpExtFed.class.getMethod("getUserGroupIds", String.class, String.class);
      $method_handle_24 = PRemoteDSImpExtFed.class.getMethod("handle", String.class);
      $method_isMoreItem_25 = PRemoteDSImpExtFed.class.getMethod("isMoreItem");
      $method_listDataSourceNames_26 = PRemoteDSImpExtFed.class.getMethod("listDataSourceNames", String.class, int.class);
      $method_listDisplayNames_27 = PRemoteDSImpExtFed.class.getMethod("listDisplayNames", int.class);
      $method_listEntities_28 = PRemoteDSImpExtFed.class.getMethod("listEntities", int.class, boolean.class);
      $method_listEntityAttrNames_29 = PRemoteDSImpExtFed.class.getMethod("listEntityAttrNames", String.class);
      // Overloads are resolved by their parameter lists. This empty list picks the no-argument
      // listEntityNames, and the next line picks the String form.
      $method_listEntityNames_30 = PRemoteDSImpExtFed.class.getMethod("listEntityNames");
      $method_listEntityNames_31 = PRemoteDSImpExtFed.class.getMethod("listEntityNames", String.class);
      $method_listNativeEntityNames_32 = PRemoteDSImpExtFed.class.getMethod("listNativeEntityNames", String.class, String.class);
      $method_listParmCriteriaNames_33 = PRemoteDSImpExtFed.class.getMethod("listParmCriteriaNames", int.class);
      $method_listParmEntityNames_34 = PRemoteDSImpExtFed.class.getMethod("listParmEntityNames");
      $method_listQBICCriteriaNames_35 = PRemoteDSImpExtFed.class.getMethod("listQBICCriteriaNames", int.class);
      $method_listSchemaMappingNames_36 = PRemoteDSImpExtFed.class.getMethod("listSchemaMappingNames", String.class);
      $method_listSchemaMappingNamesByServer_37 = PRemoteDSImpExtFed.class.getMethod("listSchemaMappingNamesByServer", String.class);
      $method_listSchemaMappingNamesByServer_38 = PRemoteDSImpExtFed.class.getMethod("listSchemaMappingNamesByServer", String.class, String.class);
      $method_listSearchTemplateNames_39 = PRemoteDSImpExtFed.class.getMethod("listSearchTemplateNames");
      $method_listSearchableParmCriteriaNames_40 = PRemoteDSImpExtFed.class.getMethod("listSearchableParmCriteriaNames", int.class);
      $method_listTemplateGrps_41 = PRemoteDSImpExtFed.class.getMethod("listTemplateGrps", int.class);
      $method_listTemplateUsrs_42 = PRemoteDSImpExtFed.class.getMethod("listTemplateUsrs", int.class);
      $method_listTextCriteriaNames_43 = PRemoteDSImpExtFed.class.getMethod("listTextCriteriaNames", int.class);
      $method_listTextEntityNames_44 = PRemoteDSImpExtFed.class.getMethod("listTextEntityNames");
      $method_listTextSchemaMappingNames_45 = PRemoteDSImpExtFed.class.getMethod("listTextSchemaMappingNames", String.class);
      $method_listTextSchemaMappingNamesByServer_46 = PRemoteDSImpExtFed.class.getMethod("listTextSchemaMappingNamesByServer", String.class, String.class);
      $method_removeCriteria_47 = PRemoteDSImpExtFed.class.getMethod("removeCriteria", int.class, String.class);
      $method_removeDataSource_48 = PRemoteDSImpExtFed.class.getMethod("removeDataSource", String.class);
      $method_removeEntity_49 = PRemoteDSImpExtFed.class.getMethod("removeEntity", String.class);
      $method_removeEntityAttr_50 = PRemoteDSImpExtFed.class.getMethod("removeEntityAttr", int.class, String.class);
      $method_removeTemplate_51 = PRemoteDSImpExtFed.class.getMethod("removeTemplate", int.class);
      $method_removeTemplateGrp_52 = PRemoteDSImpExtFed.class.getMethod("removeTemplateGrp", int.class, String.class);
      $method_removeTemplateUsr_53 = PRemoteDSImpExtFed.class.getMethod("removeTemplateUsr", int.class, String.class);
      $method_retrieveAttrDisplayNames_54 = PRemoteDSImpExtFed.class.getMethod("retrieveAttrDisplayNames", int.class);
      $method_retrieveAttrDisplayNamesAll_55 = PRemoteDSImpExtFed.class.getMethod("retrieveAttrDisplayNamesAll", int.class);
      $method_retrieveEntity_56 = PRemoteDSImpExtFed.class.getMethod("retrieveEntity", String.class);
      $method_retrieveEntityAttr_57 = PRemoteDSImpExtFed.class.getMethod("retrieveEntityAttr", int.class, String.class);
      $method_retrieveEntityAttrId_58 = PRemoteDSImpExtFed.class.getMethod("retrieveEntityAttrId", int.class, String.class);
      $method_retrieveEntityId_59 = PRemoteDSImpExtFed.class.getMethod("retrieveEntityId", String.class);
      $method_retrieveEntityType_60 = PRemoteDSImpExtFed.class.getMethod("retrieveEntityType", String.class);
      $method_retrieveObject_61 = PRemoteDSImpExtFed.class.getMethod("retrieveObject", dkDataObject.class);
      $method_retrieveParmCriteria_62 = PRemoteDSImpExtFed.class.getMethod("retrieveParmCriteria", DKSearchTemplateFed.class, String.class);
      $method_retrieveSTId_63 = PRemoteDSImpExtFed.class.getMethod("retrieveSTId", String.class);
      $method_retrieveTemplate_64 = PRemoteDSImpExtFed.class.getMethod("retrieveTemplate", String.class);
      $method_retrieveTextCriteria_65 = PRemoteDSImpExtFed.class.getMethod("retrieveTextCriteria", DKSearchTemplateFed.class, String.class);
      $method_setDatastore_66 = dkRemoteDSExtension.class.getMethod("setDatastore", dkRemoteDatastore.class);
      $method_setName_67 = dkRemoteExtension.class.getMethod("setName", String.class);
      $method_toFedResults_68 = PRemoteDSImpExtFed.class.getMethod("toFedResults", dkResultSetCursor.class);
      $method_updateCriteria_69 = PRemoteDSImpExtFed.class.getMethod("updateCriteria", int.class, DKSearchCriteria.class);
      $method_updateEntity_70 = PRemoteDSImpExtFed.class.getMethod("updateEntity", DKEntityDefFed.class);
      $method_updateEntityAttr_71 = PRemoteDSImpExtFed.class.getMethod("updateEntityAttr", int.class, DKAttrDefFed.class);
      $method_updateObject_72 = PRemoteDSImpExtFed.class.getMethod("updateObject", dkDataObject.class);
      $method_updateParmCriteria_73 = PRemoteDSImpExtFed.class.getMethod("updateParmCriteria", int.class, DKSearchCriteria.class);
      $method_updateTemplate_74 = PRemoteDSImpExtFed.class.getMethod("updateTemplate", DKSearchTemplateFed.class);
      $method_updateTextCriteria_75 = PRemoteDSImpExtFed.class.getMethod("updateTextCriteria", int.class, DKSearchCriteria.class);
    } catch (NoSuchMethodException $n) {
      // Reached when any lookup fails, whether the RemoteRef probe or a single interface method.
      // The stub then uses newCall with index numbers for all seventy-six operations, with no
      // error shown to callers.
      useNewInvoke = false;
    }
  }

  /**
   * Leaves the inherited ref unset. Every method below dereferences ref in both branches, so a
   * stub built this way needs its ref supplied before its first call.
   */
  public PRemoteDSImpFed_Stub() {
  }

  /**
   * Stores ref through RemoteStub. Every method in both branches sends its call through this one
   * reference, and no per-call state is kept on the stub.
   */
  public PRemoteDSImpFed_Stub(RemoteRef ref) {
    super(ref);
  }

  /**
   * Sends a DKSearchTemplateFed and a DKSearchCriteria as operation 0 and returns the Vector the
   * remote method produced. Both arguments are objects, so the reflective branch passes them as
   * they are, and the fallback writes both with writeObject in parameter order.
   */
  public Vector addCriteria(DKSearchTemplateFed p0, DKSearchCriteria p1) throws DKException, Exception, RemoteException {
    if (useNewInvoke) {
      // Reflective form: invoke serializes the argument array itself and returns the remote result
      // as Object, which is cast to Vector here. An exception thrown by the remote method is
      // rethrown from this call.
      return (java.util.Vector)ref.invoke(this, $method_addCriteria_0, new Object[]
      {
        p0, p1,
      }
      , 1167916980349439335L);
    } else {
      // Index 0 selects the addCriteria descriptor, and interfaceHash travels with it. A new
      // RemoteCall is opened for every invocation, and none is kept on the stub.
      RemoteCall call = ref.newCall(this, operations, 0, interfaceHash);
      try {
        ObjectOutput outStream = call.getOutputStream();
        // Written p0 first, then p1. The receiving side reads the values in declaration order, so
        // swapping these two writes would hand each value to the wrong parameter.
        outStream.writeObject(p0);
        outStream.writeObject(p1);
      } catch(IOException $e) {
        // Turns a stream failure during argument writing into a MarshalException, which is a
        // RemoteException subtype, so callers never see a raw IOException from this step.
        throw new MarshalException("error marshalling arguments", $e);
      }
      // Sends the call and waits for the reply. All arguments must be written before this point,
      // and the input stream is opened only afterwards.
      ref.invoke(call);
      try {
        ObjectInput inputStream = call.getInputStream();
        // readObject returns null when the remote method returned null, and the cast below passes
        // that null through unchanged.
        Object $result = inputStream.readObject();
        return (java.util.Vector)$result;
      } catch(IOException $e) {
        throw new UnmarshalException("error unmarshalling return", $e);
      } catch(ClassNotFoundException $e) {
        // Raised when the class of the returned object cannot be loaded locally. It is reported as
        // the same UnmarshalException as a stream error, with the cause kept.
        throw new UnmarshalException("error unmarshalling return", $e);
      } finally {
        // Runs after a successful read and after either unmarshalling failure, so the call is
        // released on every path that reaches the input stream.
        ref.done(call);
      }
    }
  }

  /**
   * Returns a primitive int from operation 1. The reflective branch receives it boxed and unboxes
   * it. The fallback reads four raw bytes with readInt, so no ClassNotFoundException handler is
   * needed there, because no class is resolved.
   */
  public int addEntity(DKEntityDefFed p0) throws DKException, Exception, RemoteException {
    if (useNewInvoke) {
      Integer var_ret = (java.lang.Integer)ref.invoke(this, $method_addEntity_1, new Object[]
      {
        p0,
      }
      , -5666493870269687013L);
      // Unboxes the Integer returned by invoke. The remote int arrives boxed because invoke's
      // return type is Object.
      return var_ret.intValue();
    } else {
      RemoteCall call = ref.newCall(this, operations, 1, interfaceHash);
      try {
        ObjectOutput outStream = call.getOutputStream();
        outStream.writeObject(p0);
      } catch(IOException $e) {
        throw new MarshalException("error marshalling arguments", $e);
      }
      ref.invoke(call);
      try {
        ObjectInput inputStream = call.getInputStream();
        // A primitive result is read straight from the stream, with no object header and no class
        // lookup.
        int $result = inputStream.readInt();
        return $result;
      } catch(IOException $e) {
        throw new UnmarshalException("error unmarshalling return", $e);
      } finally {
        ref.done(call);
      }
    }
  }

  /**
   * Mixes a primitive and an object for operation 2. The reflective branch boxes p0 in an Integer,
   * while the fallback writes it with writeInt ahead of the DKAttrDefFed, which matches the
   * int-first parameter order.
   */
  public Vector addEntityAttr(int p0, DKAttrDefFed p1) throws DKException, Exception, RemoteException {
    if (useNewInvoke) {
      return (java.util.Vector)ref.invoke(this, $method_addEntityAttr_2, new Object[]
      {
        new java.lang.Integer(p0), p1,
      }
      , -7324156769608922335L);
    } else {
      RemoteCall call = ref.newCall(this, operations, 2, interfaceHash);
      try {
        ObjectOutput outStream = call.getOutputStream();
        // writeInt, not writeObject, because the receiving side reads this slot as a raw int. An
        // object write here would shift every value read after it.
        outStream.writeInt(p0);
        outStream.writeObject(p1);
      } catch(IOException $e) {
        throw new MarshalException("error marshalling arguments", $e);
      }
      ref.invoke(call);
      try {
        ObjectInput inputStream = call.getInputStream();
        Object $result = inputStream.readObject();
        return (java.util.Vector)$result;
      } catch(IOException $e) {
        throw new UnmarshalException("error unmarshalling return", $e);
      } catch(ClassNotFoundException $e) {
        throw new UnmarshalException("error unmarshalling return", $e);
      } finally {
        ref.done(call);
      }
    }
  }

  /**
   * Void operation 3. The fallback never opens the input stream and releases the call right after
   * invoke, since there is no result to read.
   */
  public void addObject(dkDataObject p0) throws DKException, Exception, RemoteException {
    if (useNewInvoke) {
      // The value invoke returns is dropped, because the remote method is void.
      ref.invoke(this, $method_addObject_3, new Object[]
      {
        p0,
      }
      , 7680892864313473960L);
    } else {
      RemoteCall call = ref.newCall(this, operations, 3, interfaceHash);
      try {
        ObjectOutput outStream = call.getOutputStream();
        outStream.writeObject(p0);
      } catch(IOException $e) {
        throw new MarshalException("error marshalling arguments", $e);
      }
      ref.invoke(call);
      ref.done(call);
    }
  }

  /**
   * Uses the same int-then-object encoding as addEntityAttr but is routed to operation 4 with its
   * own hash. It returns the remote Vector, or null if the remote method returned null.
   */
  public Vector addParametricCriteria(int p0, DKSearchCriteria p1) throws DKException, Exception, RemoteException {
    if (useNewInvoke) {
      return (java.util.Vector)ref.invoke(this, $method_addParametricCriteria_4, new Object[]
      {
        new java.lang.Integer(p0), p1,
      }
      , 7966635702422640702L);
    } else {
      // Index 4 must stay in line with the addParametricCriteria descriptor, which is the fifth
      // entry of operations.
      RemoteCall call = ref.newCall(this, operations, 4, interfaceHash);
      try {
        ObjectOutput outStream = call.getOutputStream();
        outStream.writeInt(p0);
        outStream.writeObject(p1);
      } catch(IOException $e) {
        throw new MarshalException("error marshalling arguments", $e);
      }
      ref.invoke(call);
      try {
        ObjectInput inputStream = call.getInputStream();
        Object $result = inputStream.readObject();
        return (java.util.Vector)$result;
      } catch(IOException $e) {
        throw new UnmarshalException("error unmarshalling return", $e);
      } catch(ClassNotFoundException $e) {
        throw new UnmarshalException("error unmarshalling return", $e);
      } finally {
        ref.done(call);
      }
    }
  }

  /**
   * Sends a DKSearchTemplateFed as operation 5 and returns an int. As in addEntity, the result is
   * unboxed in the reflective branch and read with readInt in the fallback.
   */
  public int addTemplate(DKSearchTemplateFed p0) throws DKException, Exception, RemoteException {
    if (useNewInvoke) {
      Integer var_ret = (java.lang.Integer)ref.invoke(this, $method_addTemplate_5, new Object[]
      {
        p0,
      }
      , 5722799249430355345L);
      // Unboxes the Integer result. The primitive return type means a boxed value is needed here
      // for the method to return.
      return var_ret.intValue();
    } else {
      RemoteCall call = ref.newCall(this, operations, 5, interfaceHash);
      try {
        ObjectOutput outStream = call.getOutputStream();
        outStream.writeObject(p0);
      } catch(IOException $e) {
        throw new MarshalException("error marshalling arguments", $e);
      }
      ref.invoke(call);
      try {
        ObjectInput inputStream = call.getInputStream();
        int $result = inputStream.readInt();
        return $result;
      } catch(IOException $e) {
        throw new UnmarshalException("error unmarshalling return", $e);
      } finally {
        ref.done(call);
      }
    }
  }

  /**
   * Three parameters of three kinds: p0 is boxed as Integer, p1 is passed as an object and p2 is
   * boxed as Short in the reflective array. The fallback writes int, object and short in that same
   * order. For arguments 3, "a" and 1, the stream carries four bytes for 3, the serialized String,
   * then two bytes for 1.
   */
  public void addTemplateGrp(int p0, String p1, short p2) throws DKException, Exception, RemoteException {
    if (useNewInvoke) {
      ref.invoke(this, $method_addTemplateGrp_6, new Object[]
      {
        new java.lang.Integer(p0), p1, new java.lang.Short(p2),
      }
      , -869314698253446111L);
    } else {
      RemoteCall call = ref.newCall(this, operations, 6, interfaceHash);
      try {
        ObjectOutput outStream = call.getOutputStream();
        outStream.writeInt(p0);
        outStream.writeObject(p1);
        // writeShort sends two bytes to match the short slot in the descriptor. Widening it to
        // writeInt would shift everything the receiver reads after this point.
        outStream.writeShort(p2);
      } catch(IOException $e) {
        throw new MarshalException("error marshalling arguments", $e);
      }
      ref.invoke(call);
      ref.done(call);
    }
  }

  /**
   * Same int, String, short encoding as addTemplateGrp, but bound to operation 7 and its own
   * Method. The two calls cannot be told apart by argument shape, only by index and hash.
   */
  public void addTemplateUsr(int p0, String p1, short p2) throws DKException, Exception, RemoteException {
    if (useNewInvoke) {
      ref.invoke(this, $method_addTemplateUsr_7, new Object[]
      {
        new java.lang.Integer(p0), p1, new java.lang.Short(p2),
      }
      , 3622079778386579761L);
    } else {
      // Index 7 is the only thing separating this call from addTemplateGrp on the fallback path,
      // so the two literals must not be swapped.
      RemoteCall call = ref.newCall(this, operations, 7, interfaceHash);
      try {
        ObjectOutput outStream = call.getOutputStream();
        outStream.writeInt(p0);
        outStream.writeObject(p1);
        outStream.writeShort(p2);
      } catch(IOException $e) {
        throw new MarshalException("error marshalling arguments", $e);
      }
      ref.invoke(call);
      ref.done(call);
    }
  }

  /**
   * Takes an int and a DKSearchCriteria and returns an int, so the fallback mixes encodings in
   * both directions: writeInt and writeObject on the way out, and readInt on the way back.
   */
  public int addTextCriteria(int p0, DKSearchCriteria p1) throws DKException, Exception, RemoteException {
    if (useNewInvoke) {
      Integer var_ret = (java.lang.Integer)ref.invoke(this, $method_addTextCriteria_8, new Object[]
      {
        new java.lang.Integer(p0), p1,
      }
      , -2407889309512170654L);
      return var_ret.intValue();
    } else {
      RemoteCall call = ref.newCall(this, operations, 8, interfaceHash);
      try {
        ObjectOutput outStream = call.getOutputStream();
        outStream.writeInt(p0);
        outStream.writeObject(p1);
      } catch(IOException $e) {
        throw new MarshalException("error marshalling arguments", $e);
      }
      ref.invoke(call);
      try {
        ObjectInput inputStream = call.getInputStream();
        // readInt consumes exactly four bytes. If the reply is shorter, an IOException occurs and
        // is reported as UnmarshalException.
        int $result = inputStream.readInt();
        return $result;
      } catch(IOException $e) {
        throw new UnmarshalException("error unmarshalling return", $e);
      } finally {
        ref.done(call);
      }
    }
  }

  /**
   * No arguments and no result. The reflective branch passes null instead of an empty array, and
   * the fallback skips the output stream entirely because there is nothing to write before invoke.
   */
  public void commit() throws DKException, Exception, RemoteException {
    if (useNewInvoke) {
      ref.invoke(this, $method_commit_9, null, 8461082169793485964L);
    } else {
      // Operation 9 is opened and sent with no writes in between. A newCall with no arguments
      // still carries the index and interfaceHash.
      RemoteCall call = ref.newCall(this, operations, 9, interfaceHash);
      ref.invoke(call);
      ref.done(call);
    }
  }

  /**
   * Four String parameters, written as objects from p0 to p3. The receiving side maps them by
   * position, so the order of these writes is the only link between a value and its parameter.
   */
  public void connect(String p0, String p1, String p2, String p3) throws DKException, Exception, RemoteException {
    if (useNewInvoke) {
      ref.invoke(this, $method_connect_10, new Object[]
      {
        p0, p1, p2, p3,
      }
      , -3884117110797671062L);
    } else {
      RemoteCall call = ref.newCall(this, operations, 10, interfaceHash);
      try {
        ObjectOutput outStream = call.getOutputStream();
        // writeObject also accepts null, so a null String is sent as null and is not rejected by
        // the stub.
        outStream.writeObject(p0);
        outStream.writeObject(p1);
        outStream.writeObject(p2);
        outStream.writeObject(p3);
      } catch(IOException $e) {
        throw new MarshalException("error marshalling arguments", $e);
      }
      ref.invoke(call);
      ref.done(call);
    }
  }

  /**
   * Takes nothing and returns a DKHandle. The fallback writes no arguments, invokes operation 11,
   * then reads one object and casts it.
   */
  public DKHandle connection() throws DKException, Exception, RemoteException {
    if (useNewInvoke) {
      return (DKHandle)ref.invoke(this, $method_connection_11, null, 7654325122654606254L);
    } else {
      RemoteCall call = ref.newCall(this, operations, 11, interfaceHash);
      ref.invoke(call);
      try {
        ObjectInput inputStream = call.getInputStream();
        Object $result = inputStream.readObject();
        // The cast throws ClassCastException if the remote side sends something other than a
        // DKHandle. That exception is not caught here, so it reaches the caller after done has
        // run.
        return (com.ibm.mm.sdk.common.DKHandle)$result;
      } catch(IOException $e) {
        throw new UnmarshalException("error unmarshalling return", $e);
      } catch(ClassNotFoundException $e) {
        throw new UnmarshalException("error unmarshalling return", $e);
      } finally {
        ref.done(call);
      }
    }
  }

  /**
   * Passes one dkDataObject as operation 12 and keeps no return value. ref.done follows invoke
   * directly because nothing is read back.
   */
  public void deleteObject(dkDataObject p0) throws DKException, Exception, RemoteException {
    if (useNewInvoke) {
      ref.invoke(this, $method_deleteObject_12, new Object[]
      {
        p0,
      }
      , -4897349919443472508L);
    } else {
      RemoteCall call = ref.newCall(this, operations, 12, interfaceHash);
      try {
        ObjectOutput outStream = call.getOutputStream();
        outStream.writeObject(p0);
      } catch(IOException $e) {
        throw new MarshalException("error marshalling arguments", $e);
      }
      ref.invoke(call);
      ref.done(call);
    }
  }

  /**
   * An argument-free void call at index 13, with the same structure as commit. The stub holds
   * nothing the call could change, so later calls still go through the same ref.
   */
  public void destroy() throws DKException, Exception, RemoteException {
    if (useNewInvoke) {
      ref.invoke(this, $method_destroy_13, null, 6818594404755407126L);
    } else {
      RemoteCall call = ref.newCall(this, operations, 13, interfaceHash);
      ref.invoke(call);
      ref.done(call);
    }
  }

  /**
   * The same argument-free void shape as commit and destroy, at index 14 with its own hash. It
   * changes nothing stored in this stub.
   */
  public void disconnect() throws DKException, Exception, RemoteException {
    if (useNewInvoke) {
      ref.invoke(this, $method_disconnect_14, null, 306233591116227310L);
    } else {
      RemoteCall call = ref.newCall(this, operations, 14, interfaceHash);
      ref.invoke(call);
      ref.done(call);
    }
  }

  /**
   * First of three executeWithCallback overloads; this one, for a DKCQExpr, is operation 15. Both
   * arguments, the dkCallback included, are written with writeObject. If either cannot be
   * serialized, writeObject throws and the failure surfaces as MarshalException.
   */
  public void executeWithCallback(DKCQExpr p0, dkCallback p1) throws DKException, Exception, RemoteException {
    if (useNewInvoke) {
      ref.invoke(this, $method_executeWithCallback_15, new Object[]
      {
        p0, p1,
      }
      , 7547717533975100110L);
    } else {
      RemoteCall call = ref.newCall(this, operations, 15, interfaceHash);
      try {
        ObjectOutput outStream = call.getOutputStream();
        outStream.writeObject(p0);
        outStream.writeObject(p1);
      } catch(IOException $e) {
        throw new MarshalException("error marshalling arguments", $e);
      }
      ref.invoke(call);
      ref.done(call);
    }
  }

  /**
   * The dkQuery overload, operation 16. Apart from the type of its first parameter it has the same
   * shape as operation 15, so its separate Method, hash and index are what keep the remote side
   * from confusing the two.
   */
  public void executeWithCallback(dkQuery p0, dkCallback p1) throws DKException, Exception, RemoteException {
    if (useNewInvoke) {
      ref.invoke(this, $method_executeWithCallback_16, new Object[]
      {
        p0, p1,
      }
      , -6133320382099828962L);
    } else {
      // Index 16 differs from the DKCQExpr overload by one. Both sit next to each other in
      // operations and must keep this order.
      RemoteCall call = ref.newCall(this, operations, 16, interfaceHash);
      try {
        ObjectOutput outStream = call.getOutputStream();
        outStream.writeObject(p0);
        outStream.writeObject(p1);
      } catch(IOException $e) {
        throw new MarshalException("error marshalling arguments", $e);
      }
      ref.invoke(call);
      ref.done(call);
    }
  }

  /**
   * The third overload, operation 17, takes a String, a short, a DKNVPair array and a callback.
   * The array travels as one object, and a null array is written as null rather than as an empty
   * array.
   */
  public void executeWithCallback(String p0, short p1, DKNVPair[] p2, dkCallback p3) throws DKException, Exception, RemoteException {
    if (useNewInvoke) {
      ref.invoke(this, $method_executeWithCallback_17, new Object[]
      {
        p0, new java.lang.Short(p1), p2, p3,
      }
      , 7671138173994978221L);
    } else {
      RemoteCall call = ref.newCall(this, operations, 17, interfaceHash);
      try {
        ObjectOutput outStream = call.getOutputStream();
        outStream.writeObject(p0);
        // The short sits between two objects, so the receiver reads two raw bytes between them.
        // Reordering these four writes would break the positional match with the descriptor.
        outStream.writeShort(p1);
        outStream.writeObject(p2);
        outStream.writeObject(p3);
      } catch(IOException $e) {
        throw new MarshalException("error marshalling arguments", $e);
      }
      ref.invoke(call);
      ref.done(call);
    }
  }

  /**
   * Sends one String as operation 18 and returns a String. A null reply from the remote method
   * reaches the caller as null in both branches.
   */
  public String getAssocFedEntity(String p0) throws DKException, Exception, RemoteException {
    if (useNewInvoke) {
      return (String)ref.invoke(this, $method_getAssocFedEntity_18, new Object[]
      {
        p0,
      }
      , -4683279576102638525L);
    } else {
      RemoteCall call = ref.newCall(this, operations, 18, interfaceHash);
      try {
        ObjectOutput outStream = call.getOutputStream();
        outStream.writeObject(p0);
      } catch(IOException $e) {
        throw new MarshalException("error marshalling arguments", $e);
      }
      ref.invoke(call);
      try {
        ObjectInput inputStream = call.getInputStream();
        Object $result = inputStream.readObject();
        return (java.lang.String)$result;
      } catch(IOException $e) {
        throw new UnmarshalException("error unmarshalling return", $e);
      } catch(ClassNotFoundException $e) {
        throw new UnmarshalException("error unmarshalling return", $e);
      } finally {
        ref.done(call);
      }
    }
  }

  /**
   * The same String-in, String-out shape as getAssocFedEntity, but bound to index 19 and its own
   * Method, so the two calls stay distinct on the wire.
   */
  public String getAssocFedTextEntity(String p0) throws DKException, Exception, RemoteException {
    if (useNewInvoke) {
      return (String)ref.invoke(this, $method_getAssocFedTextEntity_19, new Object[]
      {
        p0,
      }
      , 3767605838276125242L);
    } else {
      RemoteCall call = ref.newCall(this, operations, 19, interfaceHash);
      try {
        ObjectOutput outStream = call.getOutputStream();
        outStream.writeObject(p0);
      } catch(IOException $e) {
        throw new MarshalException("error marshalling arguments", $e);
      }
      ref.invoke(call);
      try {
        ObjectInput inputStream = call.getInputStream();
        Object $result = inputStream.readObject();
        return (java.lang.String)$result;
      } catch(IOException $e) {
        throw new UnmarshalException("error unmarshalling return", $e);
      } catch(ClassNotFoundException $e) {
        throw new UnmarshalException("error unmarshalling return", $e);
      } finally {
        ref.done(call);
      }
    }
  }

  /**
   * Sends one String as operation 20 and returns a DKServerMapDefFed. The class of the returned
   * object must be loadable locally, or the fallback reports UnmarshalException.
   */
  public DKServerMapDefFed getDataSource(String p0) throws DKException, Exception, RemoteException {
    if (useNewInvoke) {
      return (DKServerMapDefFed)ref.invoke(this, $method_getDataSource_20, new Object[]
      {
        p0,
      }
      , 5882336811149468774L);
    } else {
      RemoteCall call = ref.newCall(this, operations, 20, interfaceHash);
      try {
        ObjectOutput outStream = call.getOutputStream();
        outStream.writeObject(p0);
      } catch(IOException $e) {
        throw new MarshalException("error marshalling arguments", $e);
      }
      ref.invoke(call);
      try {
        ObjectInput inputStream = call.getInputStream();
        Object $result = inputStream.readObject();
        return (com.ibm.mm.sdk.common.DKServerMapDefFed)$result;
      } catch(IOException $e) {
        throw new UnmarshalException("error unmarshalling return", $e);
      } catch(ClassNotFoundException $e) {
        throw new UnmarshalException("error unmarshalling return", $e);
      } finally {
        ref.done(call);
      }
    }
  }

  /**
   * Its Method comes from dkRemoteDSExtension, which is why its throws clause lists the exceptions
   * in a different order. It takes no arguments and returns the dkRemoteDatastore object sent back
   * for operation 21, read with readObject.
   */
  public dkRemoteDatastore getDatastore() throws DKException, RemoteException, Exception {
    if (useNewInvoke) {
      // null for the argument array matches the empty parameter list of the getDatastore Method
      // looked up in the static initializer.
      return (dkRemoteDatastore)ref.invoke(this, $method_getDatastore_21, null, 7091307979028327643L);
    } else {
      RemoteCall call = ref.newCall(this, operations, 21, interfaceHash);
      ref.invoke(call);
      try {
        ObjectInput inputStream = call.getInputStream();
        Object $result = inputStream.readObject();
        return (com.ibm.mm.sdk.remote.dkRemoteDatastore)$result;
      } catch(IOException $e) {
        throw new UnmarshalException("error unmarshalling return", $e);
      } catch(ClassNotFoundException $e) {
        throw new UnmarshalException("error unmarshalling return", $e);
      } finally {
        ref.done(call);
      }
    }
  }

  /**
   * Its Method comes from dkRemoteExtension, and unlike most operations here it declares no
   * DKException. The name is read back as an object, so it may be null.
   */
  public String getName() throws RemoteException, Exception {
    if (useNewInvoke) {
      return (String)ref.invoke(this, $method_getName_22, null, 6317137956467216454L);
    } else {
      RemoteCall call = ref.newCall(this, operations, 22, interfaceHash);
      ref.invoke(call);
      try {
        ObjectInput inputStream = call.getInputStream();
        Object $result = inputStream.readObject();
        return (java.lang.String)$result;
      } catch(IOException $e) {
        throw new UnmarshalException("error unmarshalling return", $e);
      } catch(ClassNotFoundException $e) {
        throw new UnmarshalException("error unmarshalling return", $e);
      } finally {
        ref.done(call);
      }
    }
  }

  /**
   * Returns void: it sends two Strings as operation 23 and reads nothing back. Nothing in this
   * stub changes as a result of the call.
   */
  public void getUserGroupIds(String p0, String p1) throws DKException, Exception, RemoteException {
    if (useNewInvoke) {
      ref.invoke(this, $method_getUserGroupIds_23, new Object[]
      {
        p0, p1,
      }
      , -2236711881706360434L);
    } else {
      RemoteCall call = ref.newCall(this, operations, 23, interfaceHash);
      try {
        ObjectOutput outStream = call.getOutputStream();
        outStream.writeObject(p0);
        outStream.writeObject(p1);
      } catch(IOException $e) {
        throw new MarshalException("error marshalling arguments", $e);
      }
      ref.invoke(call);
      ref.done(call);
    }
  }

  /**
   * Sends one String and returns a DKHandle. connection has the same return type, but this is a
   * separate operation, 24, with its own hash.
   */
  public DKHandle handle(String p0) throws DKException, Exception, RemoteException {
    if (useNewInvoke) {
      return (DKHandle)ref.invoke(this, $method_handle_24, new Object[]
      {
        p0,
      }
      , -340116417601111574L);
    } else {
      RemoteCall call = ref.newCall(this, operations, 24, interfaceHash);
      try {
        ObjectOutput outStream = call.getOutputStream();
        outStream.writeObject(p0);
      } catch(IOException $e) {
        throw new MarshalException("error marshalling arguments", $e);
      }
      ref.invoke(call);
      try {
        ObjectInput inputStream = call.getInputStream();
        Object $result = inputStream.readObject();
        return (com.ibm.mm.sdk.common.DKHandle)$result;
      } catch(IOException $e) {
        throw new UnmarshalException("error unmarshalling return", $e);
      } catch(ClassNotFoundException $e) {
        throw new UnmarshalException("error unmarshalling return", $e);
      } finally {
        ref.done(call);
      }
    }
  }

  /**
   * Returns a boolean and takes no arguments. The reflective branch unboxes a Boolean, while the
   * fallback reads one raw boolean with readBoolean and therefore needs no ClassNotFoundException
   * handler.
   */
  public boolean isMoreItem() throws DKException, Exception, RemoteException {
    if (useNewInvoke) {
      Boolean var_ret = (java.lang.Boolean)ref.invoke(this, $method_isMoreItem_25, null, 2906670162929418940L);
      return var_ret.booleanValue();
    } else {
      RemoteCall call = ref.newCall(this, operations, 25, interfaceHash);
      ref.invoke(call);
      try {
        ObjectInput inputStream = call.getInputStream();
        // readBoolean reads one byte, and any nonzero byte means true.
        boolean $result = inputStream.readBoolean();
        return $result;
      } catch(IOException $e) {
        throw new UnmarshalException("error unmarshalling return", $e);
      } finally {
        ref.done(call);
      }
    }
  }

  /**
   * Object first, primitive second: the String goes through writeObject and the int through
   * writeInt. That is the reverse of the int-first operations, so each method's write order must
   * follow its own parameter list.
   */
  public Vector listDataSourceNames(String p0, int p1) throws DKException, Exception, RemoteException {
    if (useNewInvoke) {
      return (java.util.Vector)ref.invoke(this, $method_listDataSourceNames_26, new Object[]
      {
        p0, new java.lang.Integer(p1),
      }
      , -63618649389957049L);
    } else {
      RemoteCall call = ref.newCall(this, operations, 26, interfaceHash);
      try {
        ObjectOutput outStream = call.getOutputStream();
        outStream.writeObject(p0);
        // The int comes after the String here. The receiver of operation 26 reads them in this
        // order.
        outStream.writeInt(p1);
      } catch(IOException $e) {
        throw new MarshalException("error marshalling arguments", $e);
      }
      ref.invoke(call);
      try {
        ObjectInput inputStream = call.getInputStream();
        Object $result = inputStream.readObject();
        return (java.util.Vector)$result;
      } catch(IOException $e) {
        throw new UnmarshalException("error unmarshalling return", $e);
      } catch(ClassNotFoundException $e) {
        throw new UnmarshalException("error unmarshalling return", $e);
      } finally {
        ref.done(call);
      }
    }
  }

  /**
   * Takes a single int, boxed as Integer for the reflective form and written raw in the fallback,
   * and returns the remote Vector from operation 27.
   */
  public Vector listDisplayNames(int p0) throws DKException, Exception, RemoteException {
    if (useNewInvoke) {
      return (java.util.Vector)ref.invoke(this, $method_listDisplayNames_27, new Object[]
      {
        new java.lang.Integer(p0),
      }
      , 6049574286915337981L);
    } else {
      RemoteCall call = ref.newCall(this, operations, 27, interfaceHash);
      try {
        ObjectOutput outStream = call.getOutputStream();
        outStream.writeInt(p0);
      } catch(IOException $e) {
        throw new MarshalException("error marshalling arguments", $e);
      }
      ref.invoke(call);
      try {
        ObjectInput inputStream = call.getInputStream();
        Object $result = inputStream.readObject();
        return (java.util.Vector)$result;
      } catch(IOException $e) {
        throw new UnmarshalException("error unmarshalling return", $e);
      } catch(ClassNotFoundException $e) {
        throw new UnmarshalException("error unmarshalling return", $e);
      } finally {
        ref.done(call);
      }
    }
  }

  /**
   * The only operation here that writes through DataOutput. Both of its arguments are primitives,
   * so the int and boolean writes need nothing more than DataOutput, which ObjectOutput extends.
   */
  public dkCollection listEntities(int p0, boolean p1) throws DKException, Exception, RemoteException {
    if (useNewInvoke) {
      // Both primitives are boxed for the reflective form: an Integer for p0 and a Boolean for p1.
      return (dkCollection)ref.invoke(this, $method_listEntities_28, new Object[]
      {
        new java.lang.Integer(p0), new java.lang.Boolean(p1),
      }
      , 4317366608419053193L);
    } else {
      RemoteCall call = ref.newCall(this, operations, 28, interfaceHash);
      try {
        DataOutput outStream = call.getOutputStream();
        outStream.writeInt(p0);
        // writeBoolean sends one byte after the four bytes of p0, so for arguments 2 and true the
        // stream carries five bytes in all.
        outStream.writeBoolean(p1);
      } catch(IOException $e) {
        throw new MarshalException("error marshalling arguments", $e);
      }
      ref.invoke(call);
      try {
        ObjectInput inputStream = call.getInputStream();
        Object $result = inputStream.readObject();
        // The result is cast to dkCollection, so the object sent back must implement that type.
        return (com.ibm.mm.sdk.common.dkCollection)$result;
      } catch(IOException $e) {
        throw new UnmarshalException("error unmarshalling return", $e);
      } catch(ClassNotFoundException $e) {
        throw new UnmarshalException("error unmarshalling return", $e);
      } finally {
        ref.done(call);
      }
    }
  }

  /**
   * Sends a String as operation 29 and returns a Vector. Like the other single-object methods, the
   * fallback writes exactly one object before invoke.
   */
  public Vector listEntityAttrNames(String p0) throws DKException, Exception, RemoteException {
    if (useNewInvoke) {
      return (java.util.Vector)ref.invoke(this, $method_listEntityAttrNames_29, new Object[]
      {
        p0,
      }
      , 8986891388006087672L);
    } else {
      RemoteCall call = ref.newCall(this, operations, 29, interfaceHash);
      try {
        ObjectOutput outStream = call.getOutputStream();
        outStream.writeObject(p0);
      } catch(IOException $e) {
        throw new MarshalException("error marshalling arguments", $e);
      }
      ref.invoke(call);
      try {
        ObjectInput inputStream = call.getInputStream();
        Object $result = inputStream.readObject();
        return (java.util.Vector)$result;
      } catch(IOException $e) {
        throw new UnmarshalException("error unmarshalling return", $e);
      } catch(ClassNotFoundException $e) {
        throw new UnmarshalException("error unmarshalling return", $e);
      } finally {
        ref.done(call);
      }
    }
  }

  /**
   * The no-argument overload of listEntityNames, operation 30. The reflective branch passes null
   * for the argument array, and the fallback goes straight from newCall to invoke.
   */
  public Vector listEntityNames() throws DKException, Exception, RemoteException {
    if (useNewInvoke) {
      return (java.util.Vector)ref.invoke(this, $method_listEntityNames_30, null, -6817598317580542209L);
    } else {
      RemoteCall call = ref.newCall(this, operations, 30, interfaceHash);
      ref.invoke(call);
      try {
        ObjectInput inputStream = call.getInputStream();
        Object $result = inputStream.readObject();
        return (java.util.Vector)$result;
      } catch(IOException $e) {
        throw new UnmarshalException("error unmarshalling return", $e);
      } catch(ClassNotFoundException $e) {
        throw new UnmarshalException("error unmarshalling return", $e);
      } finally {
        ref.done(call);
      }
    }
  }

  /**
   * The String overload, operation 31. It shares its name with operation 30, so the index literal
   * and Method field here must keep the pair apart whenever either is changed.
   */
  public Vector listEntityNames(String p0) throws DKException, Exception, RemoteException {
    if (useNewInvoke) {
      return (java.util.Vector)ref.invoke(this, $method_listEntityNames_31, new Object[]
      {
        p0,
      }
      , -5644044133159327783L);
    } else {
      // Index 31, not 30. The string descriptor at 31 is the one that lists a String parameter.
      RemoteCall call = ref.newCall(this, operations, 31, interfaceHash);
      try {
        ObjectOutput outStream = call.getOutputStream();
        outStream.writeObject(p0);
      } catch(IOException $e) {
        throw new MarshalException("error marshalling arguments", $e);
      }
      ref.invoke(call);
      try {
        ObjectInput inputStream = call.getInputStream();
        Object $result = inputStream.readObject();
        return (java.util.Vector)$result;
      } catch(IOException $e) {
        throw new UnmarshalException("error unmarshalling return", $e);
      } catch(ClassNotFoundException $e) {
        throw new UnmarshalException("error unmarshalling return", $e);
      } finally {
        ref.done(call);
      }
    }
  }

  /**
   * Sends two Strings in declaration order as operation 32 and returns a Vector. A null Vector
   * from the remote side arrives as null.
   */
  public Vector listNativeEntityNames(String p0, String p1) throws DKException, Exception, RemoteException {
    if (useNewInvoke) {
      return (java.util.Vector)ref.invoke(this, $method_listNativeEntityNames_32, new Object[]
      {
        p0, p1,
      }
      , -6764046955978607672L);
    } else {
      RemoteCall call = ref.newCall(this, operations, 32, interfaceHash);
      try {
        ObjectOutput outStream = call.getOutputStream();
        outStream.writeObject(p0);
        outStream.writeObject(p1);
      } catch(IOException $e) {
        throw new MarshalException("error marshalling arguments", $e);
      }
      ref.invoke(call);
      try {
        ObjectInput inputStream = call.getInputStream();
        Object $result = inputStream.readObject();
        return (java.util.Vector)$result;
      } catch(IOException $e) {
        throw new UnmarshalException("error unmarshalling return", $e);
      } catch(ClassNotFoundException $e) {
        throw new UnmarshalException("error unmarshalling return", $e);
      } finally {
        ref.done(call);
      }
    }
  }

  /**
   * One int in, one Vector out, at index 33. The int is boxed only on the reflective path.
   */
  public Vector listParmCriteriaNames(int p0) throws DKException, Exception, RemoteException {
    if (useNewInvoke) {
      return (java.util.Vector)ref.invoke(this, $method_listParmCriteriaNames_33, new Object[]
      {
        new java.lang.Integer(p0),
      }
      , -3416568525159606204L);
    } else {
      RemoteCall call = ref.newCall(this, operations, 33, interfaceHash);
      try {
        ObjectOutput outStream = call.getOutputStream();
        outStream.writeInt(p0);
      } catch(IOException $e) {
        throw new MarshalException("error marshalling arguments", $e);
      }
      ref.invoke(call);
      try {
        ObjectInput inputStream = call.getInputStream();
        Object $result = inputStream.readObject();
        return (java.util.Vector)$result;
      } catch(IOException $e) {
        throw new UnmarshalException("error unmarshalling return", $e);
      } catch(ClassNotFoundException $e) {
        throw new UnmarshalException("error unmarshalling return", $e);
      } finally {
        ref.done(call);
      }
    }
  }

  /**
   * A no-argument Vector operation, 34, shaped like listEntityNames() and listSearchTemplateNames
   * but with its own index and hash.
   */
  public Vector listParmEntityNames() throws DKException, Exception, RemoteException {
    if (useNewInvoke) {
      return (java.util.Vector)ref.invoke(this, $method_listParmEntityNames_34, null, -5466969724364390993L);
    } else {
      RemoteCall call = ref.newCall(this, operations, 34, interfaceHash);
      ref.invoke(call);
      try {
        ObjectInput inputStream = call.getInputStream();
        Object $result = inputStream.readObject();
        return (java.util.Vector)$result;
      } catch(IOException $e) {
        throw new UnmarshalException("error unmarshalling return", $e);
      } catch(ClassNotFoundException $e) {
        throw new UnmarshalException("error unmarshalling return", $e);
      } finally {
        ref.done(call);
      }
    }
  }

  /**
   * An int-to-Vector operation at index 35, with the same shape as listParmCriteriaNames.
   */
  public Vector listQBICCriteriaNames(int p0) throws DKException, Exception, RemoteException {
    if (useNewInvoke) {
      return (java.util.Vector)ref.invoke(this, $method_listQBICCriteriaNames_35, new Object[]
      {
        new java.lang.Integer(p0),
      }
      , -6634634576270711843L);
    } else {
      RemoteCall call = ref.newCall(this, operations, 35, interfaceHash);
      try {
        ObjectOutput outStream = call.getOutputStream();
        // The int is the whole argument payload on the fallback path, exactly four bytes after the
        // call header.
        outStream.writeInt(p0);
      } catch(IOException $e) {
        throw new MarshalException("error marshalling arguments", $e);
      }
      ref.invoke(call);
      try {
        ObjectInput inputStream = call.getInputStream();
        Object $result = inputStream.readObject();
        return (java.util.Vector)$result;
      } catch(IOException $e) {
        throw new UnmarshalException("error unmarshalling return", $e);
      } catch(ClassNotFoundException $e) {
        throw new UnmarshalException("error unmarshalling return", $e);
      } finally {
        ref.done(call);
      }
    }
  }

  /**
   * A String-to-Vector operation at index 36. The String is written as an object, so a null
   * argument is sent as null.
   */
  public Vector listSchemaMappingNames(String p0) throws DKException, Exception, RemoteException {
    if (useNewInvoke) {
      return (java.util.Vector)ref.invoke(this, $method_listSchemaMappingNames_36, new Object[]
      {
        p0,
      }
      , -518186298764332958L);
    } else {
      RemoteCall call = ref.newCall(this, operations, 36, interfaceHash);
      try {
        ObjectOutput outStream = call.getOutputStream();
        outStream.writeObject(p0);
      } catch(IOException $e) {
        throw new MarshalException("error marshalling arguments", $e);
      }
      ref.invoke(call);
      try {
        ObjectInput inputStream = call.getInputStream();
        Object $result = inputStream.readObject();
        return (java.util.Vector)$result;
      } catch(IOException $e) {
        throw new UnmarshalException("error unmarshalling return", $e);
      } catch(ClassNotFoundException $e) {
        throw new UnmarshalException("error unmarshalling return", $e);
      } finally {
        ref.done(call);
      }
    }
  }

  /**
   * The one-String overload, operation 37. The two-String overload that follows is operation 38,
   * and only the index and Method separate them.
   */
  public Vector listSchemaMappingNamesByServer(String p0) throws DKException, Exception, RemoteException {
    if (useNewInvoke) {
      return (java.util.Vector)ref.invoke(this, $method_listSchemaMappingNamesByServer_37, new Object[]
      {
        p0,
      }
      , -3880542057047976687L);
    } else {
      RemoteCall call = ref.newCall(this, operations, 37, interfaceHash);
      try {
        ObjectOutput outStream = call.getOutputStream();
        outStream.writeObject(p0);
      } catch(IOException $e) {
        throw new MarshalException("error marshalling arguments", $e);
      }
      ref.invoke(call);
      try {
        ObjectInput inputStream = call.getInputStream();
        Object $result = inputStream.readObject();
        return (java.util.Vector)$result;
      } catch(IOException $e) {
        throw new UnmarshalException("error unmarshalling return", $e);
      } catch(ClassNotFoundException $e) {
        throw new UnmarshalException("error unmarshalling return", $e);
      } finally {
        ref.done(call);
      }
    }
  }

  /**
   * The two-String overload, operation 38. p0 and p1 are written in that order, and the receiver
   * maps them by position.
   */
  public Vector listSchemaMappingNamesByServer(String p0, String p1) throws DKException, Exception, RemoteException {
    if (useNewInvoke) {
      return (java.util.Vector)ref.invoke(this, $method_listSchemaMappingNamesByServer_38, new Object[]
      {
        p0, p1,
      }
      , -5737464741210655381L);
    } else {
      RemoteCall call = ref.newCall(this, operations, 38, interfaceHash);
      try {
        ObjectOutput outStream = call.getOutputStream();
        outStream.writeObject(p0);
        outStream.writeObject(p1);
      } catch(IOException $e) {
        throw new MarshalException("error marshalling arguments", $e);
      }
      ref.invoke(call);
      try {
        ObjectInput inputStream = call.getInputStream();
        Object $result = inputStream.readObject();
        return (java.util.Vector)$result;
      } catch(IOException $e) {
        throw new UnmarshalException("error unmarshalling return", $e);
      } catch(ClassNotFoundException $e) {
        throw new UnmarshalException("error unmarshalling return", $e);
      } finally {
        ref.done(call);
      }
    }
  }

  /**
   * No arguments and a Vector result, at index 39. The fallback opens no output stream before
   * invoke.
   */
  public Vector listSearchTemplateNames() throws DKException, Exception, RemoteException {
    if (useNewInvoke) {
      return (java.util.Vector)ref.invoke(this, $method_listSearchTemplateNames_39, null, 7863969028191598989L);
    } else {
      RemoteCall call = ref.newCall(this, operations, 39, interfaceHash);
      ref.invoke(call);
      try {
        ObjectInput inputStream = call.getInputStream();
        Object $result = inputStream.readObject();
        return (java.util.Vector)$result;
      } catch(IOException $e) {
        throw new UnmarshalException("error unmarshalling return", $e);
      } catch(ClassNotFoundException $e) {
        throw new UnmarshalException("error unmarshalling return", $e);
      } finally {
        ref.done(call);
      }
    }
  }

  /**
   * An int-to-Vector operation at index 40. It has the same shape as listParmCriteriaNames at 33,
   * but the two are separate on the wire.
   */
  public Vector listSearchableParmCriteriaNames(int p0) throws DKException, Exception, RemoteException {
    if (useNewInvoke) {
      return (java.util.Vector)ref.invoke(this, $method_listSearchableParmCriteriaNames_40, new Object[]
      {
        new java.lang.Integer(p0),
      }
      , -420224464501506617L);
    } else {
      RemoteCall call = ref.newCall(this, operations, 40, interfaceHash);
      try {
        ObjectOutput outStream = call.getOutputStream();
        outStream.writeInt(p0);
      } catch(IOException $e) {
        throw new MarshalException("error marshalling arguments", $e);
      }
      ref.invoke(call);
      try {
        ObjectInput inputStream = call.getInputStream();
        Object $result = inputStream.readObject();
        return (java.util.Vector)$result;
      } catch(IOException $e) {
        throw new UnmarshalException("error unmarshalling return", $e);
      } catch(ClassNotFoundException $e) {
        throw new UnmarshalException("error unmarshalling return", $e);
      } finally {
        ref.done(call);
      }
    }
  }

  /**
   * An int-to-Vector operation at index 41. The remote reply is cast to Vector, so any other type
   * would raise ClassCastException after done has run.
   */
  public Vector listTemplateGrps(int p0) throws DKException, Exception, RemoteException {
    if (useNewInvoke) {
      return (java.util.Vector)ref.invoke(this, $method_listTemplateGrps_41, new Object[]
      {
        new java.lang.Integer(p0),
      }
      , -8931362512192910556L);
    } else {
      RemoteCall call = ref.newCall(this, operations, 41, interfaceHash);
      try {
        ObjectOutput outStream = call.getOutputStream();
        outStream.writeInt(p0);
      } catch(IOException $e) {
        throw new MarshalException("error marshalling arguments", $e);
      }
      ref.invoke(call);
      try {
        ObjectInput inputStream = call.getInputStream();
        Object $result = inputStream.readObject();
        return (java.util.Vector)$result;
      } catch(IOException $e) {
        throw new UnmarshalException("error unmarshalling return", $e);
      } catch(ClassNotFoundException $e) {
        throw new UnmarshalException("error unmarshalling return", $e);
      } finally {
        ref.done(call);
      }
    }
  }

  /**
   * An int-to-Vector operation at index 42. It matches listTemplateGrps in both name pattern and
   * shape, so only the index and hash separate them.
   */
  public Vector listTemplateUsrs(int p0) throws DKException, Exception, RemoteException {
    if (useNewInvoke) {
      return (java.util.Vector)ref.invoke(this, $method_listTemplateUsrs_42, new Object[]
      {
        new java.lang.Integer(p0),
      }
      , 3068779936272235938L);
    } else {
      // Index 42, one past listTemplateGrps. Both literals follow the order of the operations
      // table.
      RemoteCall call = ref.newCall(this, operations, 42, interfaceHash);
      try {
        ObjectOutput outStream = call.getOutputStream();
        outStream.writeInt(p0);
      } catch(IOException $e) {
        throw new MarshalException("error marshalling arguments", $e);
      }
      ref.invoke(call);
      try {
        ObjectInput inputStream = call.getInputStream();
        Object $result = inputStream.readObject();
        return (java.util.Vector)$result;
      } catch(IOException $e) {
        throw new UnmarshalException("error unmarshalling return", $e);
      } catch(ClassNotFoundException $e) {
        throw new UnmarshalException("error unmarshalling return", $e);
      } finally {
        ref.done(call);
      }
    }
  }

  /**
   * An int-to-Vector operation at index 43. Its structure matches the other int-argument list
   * methods.
   */
  public Vector listTextCriteriaNames(int p0) throws DKException, Exception, RemoteException {
    if (useNewInvoke) {
      return (java.util.Vector)ref.invoke(this, $method_listTextCriteriaNames_43, new Object[]
      {
        new java.lang.Integer(p0),
      }
      , 7963565806656824808L);
    } else {
      RemoteCall call = ref.newCall(this, operations, 43, interfaceHash);
      try {
        ObjectOutput outStream = call.getOutputStream();
        outStream.writeInt(p0);
      } catch(IOException $e) {
        throw new MarshalException("error marshalling arguments", $e);
      }
      ref.invoke(call);
      try {
        ObjectInput inputStream = call.getInputStream();
        Object $result = inputStream.readObject();
        return (java.util.Vector)$result;
      } catch(IOException $e) {
        throw new UnmarshalException("error unmarshalling return", $e);
      } catch(ClassNotFoundException $e) {
        throw new UnmarshalException("error unmarshalling return", $e);
      } finally {
        ref.done(call);
      }
    }
  }

  /**
   * A no-argument Vector operation at index 44. The reflective branch passes null for the argument
   * array.
   */
  public Vector listTextEntityNames() throws DKException, Exception, RemoteException {
    if (useNewInvoke) {
      return (java.util.Vector)ref.invoke(this, $method_listTextEntityNames_44, null, 8282771162397485313L);
    } else {
      RemoteCall call = ref.newCall(this, operations, 44, interfaceHash);
      ref.invoke(call);
      try {
        ObjectInput inputStream = call.getInputStream();
        Object $result = inputStream.readObject();
        return (java.util.Vector)$result;
      } catch(IOException $e) {
        throw new UnmarshalException("error unmarshalling return", $e);
      } catch(ClassNotFoundException $e) {
        throw new UnmarshalException("error unmarshalling return", $e);
      } finally {
        ref.done(call);
      }
    }
  }

  /**
   * A String-to-Vector operation at index 45. It takes one String, and the ByServer variant that
   * follows takes two.
   */
  public Vector listTextSchemaMappingNames(String p0) throws DKException, Exception, RemoteException {
    if (useNewInvoke) {
      return (java.util.Vector)ref.invoke(this, $method_listTextSchemaMappingNames_45, new Object[]
      {
        p0,
      }
      , 258024757733625524L);
    } else {
      RemoteCall call = ref.newCall(this, operations, 45, interfaceHash);
      try {
        ObjectOutput outStream = call.getOutputStream();
        outStream.writeObject(p0);
      } catch(IOException $e) {
        throw new MarshalException("error marshalling arguments", $e);
      }
      ref.invoke(call);
      try {
        ObjectInput inputStream = call.getInputStream();
        Object $result = inputStream.readObject();
        return (java.util.Vector)$result;
      } catch(IOException $e) {
        throw new UnmarshalException("error unmarshalling return", $e);
      } catch(ClassNotFoundException $e) {
        throw new UnmarshalException("error unmarshalling return", $e);
      } finally {
        ref.done(call);
      }
    }
  }

  /**
   * Sends two Strings in order as operation 46 and returns a Vector. Only this two-String form
   * exists for the text ByServer call.
   */
  public Vector listTextSchemaMappingNamesByServer(String p0, String p1) throws DKException, Exception, RemoteException {
    if (useNewInvoke) {
      return (java.util.Vector)ref.invoke(this, $method_listTextSchemaMappingNamesByServer_46, new Object[]
      {
        p0, p1,
      }
      , 861107168083255542L);
    } else {
      RemoteCall call = ref.newCall(this, operations, 46, interfaceHash);
      try {
        ObjectOutput outStream = call.getOutputStream();
        outStream.writeObject(p0);
        outStream.writeObject(p1);
      } catch(IOException $e) {
        throw new MarshalException("error marshalling arguments", $e);
      }
      ref.invoke(call);
      try {
        ObjectInput inputStream = call.getInputStream();
        Object $result = inputStream.readObject();
        return (java.util.Vector)$result;
      } catch(IOException $e) {
        throw new UnmarshalException("error unmarshalling return", $e);
      } catch(ClassNotFoundException $e) {
        throw new UnmarshalException("error unmarshalling return", $e);
      } finally {
        ref.done(call);
      }
    }
  }

  /**
   * An int, then a String, with a void result, as operation 47. Nothing is read back, so success
   * is known only by invoke returning without an exception.
   */
  public void removeCriteria(int p0, String p1) throws DKException, Exception, RemoteException {
    if (useNewInvoke) {
      ref.invoke(this, $method_removeCriteria_47, new Object[]
      {
        new java.lang.Integer(p0), p1,
      }
      , 8280183994247360482L);
    } else {
      RemoteCall call = ref.newCall(this, operations, 47, interfaceHash);
      try {
        ObjectOutput outStream = call.getOutputStream();
        // The int is written before the String, as the descriptor's parameter order requires.
        outStream.writeInt(p0);
        outStream.writeObject(p1);
      } catch(IOException $e) {
        throw new MarshalException("error marshalling arguments", $e);
      }
      ref.invoke(call);
      ref.done(call);
    }
  }

  /**
   * One String with a void result, at index 48. done follows invoke directly because there is no
   * reply to read.
   */
  public void removeDataSource(String p0) throws DKException, Exception, RemoteException {
    if (useNewInvoke) {
      ref.invoke(this, $method_removeDataSource_48, new Object[]
      {
        p0,
      }
      , -9187640138330664448L);
    } else {
      RemoteCall call = ref.newCall(this, operations, 48, interfaceHash);
      try {
        ObjectOutput outStream = call.getOutputStream();
        outStream.writeObject(p0);
      } catch(IOException $e) {
        throw new MarshalException("error marshalling arguments", $e);
      }
      ref.invoke(call);
      ref.done(call);
    }
  }

  /**
   * One String with a void result, at index 49. It is shaped like removeDataSource but bound to
   * its own descriptor and hash.
   */
  public void removeEntity(String p0) throws DKException, Exception, RemoteException {
    if (useNewInvoke) {
      ref.invoke(this, $method_removeEntity_49, new Object[]
      {
        p0,
      }
      , 2070697433215087664L);
    } else {
      RemoteCall call = ref.newCall(this, operations, 49, interfaceHash);
      try {
        ObjectOutput outStream = call.getOutputStream();
        outStream.writeObject(p0);
      } catch(IOException $e) {
        throw new MarshalException("error marshalling arguments", $e);
      }
      ref.invoke(call);
      ref.done(call);
    }
  }

  /**
   * An int, then a String, with a void result, at index 50. The encoding is the same as
   * removeCriteria.
   */
  public void removeEntityAttr(int p0, String p1) throws DKException, Exception, RemoteException {
    if (useNewInvoke) {
      ref.invoke(this, $method_removeEntityAttr_50, new Object[]
      {
        new java.lang.Integer(p0), p1,
      }
      , 8297726104242747748L);
    } else {
      RemoteCall call = ref.newCall(this, operations, 50, interfaceHash);
      try {
        ObjectOutput outStream = call.getOutputStream();
        outStream.writeInt(p0);
        outStream.writeObject(p1);
      } catch(IOException $e) {
        throw new MarshalException("error marshalling arguments", $e);
      }
      ref.invoke(call);
      ref.done(call);
    }
  }

  /**
   * A single int with a void result, at index 51. The boxed Integer in the reflective array and
   * writeInt in the fallback carry the same value.
   */
  public void removeTemplate(int p0) throws DKException, Exception, RemoteException {
    if (useNewInvoke) {
      ref.invoke(this, $method_removeTemplate_51, new Object[]
      {
        new java.lang.Integer(p0),
      }
      , 3547471646919479450L);
    } else {
      RemoteCall call = ref.newCall(this, operations, 51, interfaceHash);
      try {
        ObjectOutput outStream = call.getOutputStream();
        // This four-byte int is the entire argument payload for operation 51.
        outStream.writeInt(p0);
      } catch(IOException $e) {
        throw new MarshalException("error marshalling arguments", $e);
      }
      ref.invoke(call);
      ref.done(call);
    }
  }

  /**
   * An int, then a String, with a void result, at index 52. Its argument shape matches
   * removeTemplateUsr.
   */
  public void removeTemplateGrp(int p0, String p1) throws DKException, Exception, RemoteException {
    if (useNewInvoke) {
      ref.invoke(this, $method_removeTemplateGrp_52, new Object[]
      {
        new java.lang.Integer(p0), p1,
      }
      , -8348714817730086627L);
    } else {
      RemoteCall call = ref.newCall(this, operations, 52, interfaceHash);
      try {
        ObjectOutput outStream = call.getOutputStream();
        outStream.writeInt(p0);
        outStream.writeObject(p1);
      } catch(IOException $e) {
        throw new MarshalException("error marshalling arguments", $e);
      }
      ref.invoke(call);
      ref.done(call);
    }
  }

  /**
   * An int, then a String, with a void result, at index 53. Only the index and hash separate it
   * from removeTemplateGrp.
   */
  public void removeTemplateUsr(int p0, String p1) throws DKException, Exception, RemoteException {
    if (useNewInvoke) {
      ref.invoke(this, $method_removeTemplateUsr_53, new Object[]
      {
        new java.lang.Integer(p0), p1,
      }
      , 4049985363637216417L);
    } else {
      RemoteCall call = ref.newCall(this, operations, 53, interfaceHash);
      try {
        ObjectOutput outStream = call.getOutputStream();
        outStream.writeInt(p0);
        outStream.writeObject(p1);
      } catch(IOException $e) {
        throw new MarshalException("error marshalling arguments", $e);
      }
      ref.invoke(call);
      ref.done(call);
    }
  }

  /**
   * An int-to-Vector operation at index 54. The reflective branch boxes the int, and the fallback
   * writes it raw.
   */
  public Vector retrieveAttrDisplayNames(int p0) throws DKException, Exception, RemoteException {
    if (useNewInvoke) {
      return (java.util.Vector)ref.invoke(this, $method_retrieveAttrDisplayNames_54, new Object[]
      {
        new java.lang.Integer(p0),
      }
      , 5936250291203500924L);
    } else {
      RemoteCall call = ref.newCall(this, operations, 54, interfaceHash);
      try {
        ObjectOutput outStream = call.getOutputStream();
        outStream.writeInt(p0);
      } catch(IOException $e) {
        throw new MarshalException("error marshalling arguments", $e);
      }
      ref.invoke(call);
      try {
        ObjectInput inputStream = call.getInputStream();
        Object $result = inputStream.readObject();
        return (java.util.Vector)$result;
      } catch(IOException $e) {
        throw new UnmarshalException("error unmarshalling return", $e);
      } catch(ClassNotFoundException $e) {
        throw new UnmarshalException("error unmarshalling return", $e);
      } finally {
        ref.done(call);
      }
    }
  }

  /**
   * An int-to-Vector operation at index 55. It has the same shape as retrieveAttrDisplayNames,
   * with the next index.
   */
  public Vector retrieveAttrDisplayNamesAll(int p0) throws DKException, Exception, RemoteException {
    if (useNewInvoke) {
      return (java.util.Vector)ref.invoke(this, $method_retrieveAttrDisplayNamesAll_55, new Object[]
      {
        new java.lang.Integer(p0),
      }
      , -2347448926075550690L);
    } else {
      RemoteCall call = ref.newCall(this, operations, 55, interfaceHash);
      try {
        ObjectOutput outStream = call.getOutputStream();
        outStream.writeInt(p0);
      } catch(IOException $e) {
        throw new MarshalException("error marshalling arguments", $e);
      }
      ref.invoke(call);
      try {
        ObjectInput inputStream = call.getInputStream();
        Object $result = inputStream.readObject();
        return (java.util.Vector)$result;
      } catch(IOException $e) {
        throw new UnmarshalException("error unmarshalling return", $e);
      } catch(ClassNotFoundException $e) {
        throw new UnmarshalException("error unmarshalling return", $e);
      } finally {
        ref.done(call);
      }
    }
  }

  /**
   * Sends a String as operation 56 and returns a DKEntityDefFed, read as an object and cast. The
   * class must be loadable locally, or the fallback raises UnmarshalException.
   */
  public DKEntityDefFed retrieveEntity(String p0) throws DKException, Exception, RemoteException {
    if (useNewInvoke) {
      return (DKEntityDefFed)ref.invoke(this, $method_retrieveEntity_56, new Object[]
      {
        p0,
      }
      , -9149690519220649119L);
    } else {
      RemoteCall call = ref.newCall(this, operations, 56, interfaceHash);
      try {
        ObjectOutput outStream = call.getOutputStream();
        outStream.writeObject(p0);
      } catch(IOException $e) {
        throw new MarshalException("error marshalling arguments", $e);
      }
      ref.invoke(call);
      try {
        ObjectInput inputStream = call.getInputStream();
        Object $result = inputStream.readObject();
        return (com.ibm.mm.sdk.common.DKEntityDefFed)$result;
      } catch(IOException $e) {
        throw new UnmarshalException("error unmarshalling return", $e);
      } catch(ClassNotFoundException $e) {
        throw new UnmarshalException("error unmarshalling return", $e);
      } finally {
        ref.done(call);
      }
    }
  }

  /**
   * Sends an int, then a String, as operation 57 and returns a DKAttrDefFed. The int is boxed for
   * the reflective form and written raw for the fallback.
   */
  public DKAttrDefFed retrieveEntityAttr(int p0, String p1) throws DKException, Exception, RemoteException {
    if (useNewInvoke) {
      return (DKAttrDefFed)ref.invoke(this, $method_retrieveEntityAttr_57, new Object[]
      {
        new java.lang.Integer(p0), p1,
      }
      , 3131802319784994825L);
    } else {
      RemoteCall call = ref.newCall(this, operations, 57, interfaceHash);
      try {
        ObjectOutput outStream = call.getOutputStream();
        outStream.writeInt(p0);
        outStream.writeObject(p1);
      } catch(IOException $e) {
        throw new MarshalException("error marshalling arguments", $e);
      }
      ref.invoke(call);
      try {
        ObjectInput inputStream = call.getInputStream();
        Object $result = inputStream.readObject();
        return (com.ibm.mm.sdk.common.DKAttrDefFed)$result;
      } catch(IOException $e) {
        throw new UnmarshalException("error unmarshalling return", $e);
      } catch(ClassNotFoundException $e) {
        throw new UnmarshalException("error unmarshalling return", $e);
      } finally {
        ref.done(call);
      }
    }
  }

  /**
   * An int and a String go in and an int comes back, as operation 58. Both directions mix raw and
   * object encodings on the fallback path.
   */
  public int retrieveEntityAttrId(int p0, String p1) throws DKException, Exception, RemoteException {
    if (useNewInvoke) {
      Integer var_ret = (java.lang.Integer)ref.invoke(this, $method_retrieveEntityAttrId_58, new Object[]
      {
        new java.lang.Integer(p0), p1,
      }
      , -1320462759976665644L);
      // Unboxes the Integer result from invoke to meet the primitive return type.
      return var_ret.intValue();
    } else {
      RemoteCall call = ref.newCall(this, operations, 58, interfaceHash);
      try {
        ObjectOutput outStream = call.getOutputStream();
        outStream.writeInt(p0);
        outStream.writeObject(p1);
      } catch(IOException $e) {
        throw new MarshalException("error marshalling arguments", $e);
      }
      ref.invoke(call);
      try {
        ObjectInput inputStream = call.getInputStream();
        int $result = inputStream.readInt();
        return $result;
      } catch(IOException $e) {
        throw new UnmarshalException("error unmarshalling return", $e);
      } finally {
        ref.done(call);
      }
    }
  }

  /**
   * A String goes in and an int comes back, at index 59. The fallback reads the result with
   * readInt.
   */
  public int retrieveEntityId(String p0) throws DKException, Exception, RemoteException {
    if (useNewInvoke) {
      Integer var_ret = (java.lang.Integer)ref.invoke(this, $method_retrieveEntityId_59, new Object[]
      {
        p0,
      }
      , -3512743527333119053L);
      return var_ret.intValue();
    } else {
      RemoteCall call = ref.newCall(this, operations, 59, interfaceHash);
      try {
        ObjectOutput outStream = call.getOutputStream();
        outStream.writeObject(p0);
      } catch(IOException $e) {
        throw new MarshalException("error marshalling arguments", $e);
      }
      ref.invoke(call);
      try {
        ObjectInput inputStream = call.getInputStream();
        int $result = inputStream.readInt();
        return $result;
      } catch(IOException $e) {
        throw new UnmarshalException("error unmarshalling return", $e);
      } finally {
        ref.done(call);
      }
    }
  }

  /**
   * Returns a short. The reflective branch unboxes a Short, and the fallback reads exactly two
   * bytes with readShort.
   */
  public short retrieveEntityType(String p0) throws DKException, Exception, RemoteException {
    if (useNewInvoke) {
      Short var_ret = (java.lang.Short)ref.invoke(this, $method_retrieveEntityType_60, new Object[]
      {
        p0,
      }
      , -211867276357146210L);
      // Unboxes the Short result. The Integer path used elsewhere would not fit, since the remote
      // return type is short.
      return var_ret.shortValue();
    } else {
      RemoteCall call = ref.newCall(this, operations, 60, interfaceHash);
      try {
        ObjectOutput outStream = call.getOutputStream();
        outStream.writeObject(p0);
      } catch(IOException $e) {
        throw new MarshalException("error marshalling arguments", $e);
      }
      ref.invoke(call);
      try {
        ObjectInput inputStream = call.getInputStream();
        // readShort consumes two bytes. A shorter reply causes an IOException, reported as
        // UnmarshalException.
        short $result = inputStream.readShort();
        return $result;
      } catch(IOException $e) {
        throw new UnmarshalException("error unmarshalling return", $e);
      } finally {
        ref.done(call);
      }
    }
  }

  /**
   * Sends one dkDataObject as operation 61 with a void result. Nothing is read back after invoke,
   * so this stub itself updates nothing in p0.
   */
  public void retrieveObject(dkDataObject p0) throws DKException, Exception, RemoteException {
    if (useNewInvoke) {
      ref.invoke(this, $method_retrieveObject_61, new Object[]
      {
        p0,
      }
      , 5018194010404853567L);
    } else {
      RemoteCall call = ref.newCall(this, operations, 61, interfaceHash);
      try {
        ObjectOutput outStream = call.getOutputStream();
        outStream.writeObject(p0);
      } catch(IOException $e) {
        throw new MarshalException("error marshalling arguments", $e);
      }
      ref.invoke(call);
      ref.done(call);
    }
  }

  /**
   * Sends a DKSearchTemplateFed and a String as operation 62 and returns a DKSearchCriteria. Both
   * arguments are objects, written in declaration order.
   */
  public DKSearchCriteria retrieveParmCriteria(DKSearchTemplateFed p0, String p1) throws DKException, Exception, RemoteException {
    if (useNewInvoke) {
      return (DKSearchCriteria)ref.invoke(this, $method_retrieveParmCriteria_62, new Object[]
      {
        p0, p1,
      }
      , -3563603051130397877L);
    } else {
      RemoteCall call = ref.newCall(this, operations, 62, interfaceHash);
      try {
        ObjectOutput outStream = call.getOutputStream();
        outStream.writeObject(p0);
        outStream.writeObject(p1);
      } catch(IOException $e) {
        throw new MarshalException("error marshalling arguments", $e);
      }
      ref.invoke(call);
      try {
        ObjectInput inputStream = call.getInputStream();
        Object $result = inputStream.readObject();
        return (com.ibm.mm.sdk.common.DKSearchCriteria)$result;
      } catch(IOException $e) {
        throw new UnmarshalException("error unmarshalling return", $e);
      } catch(ClassNotFoundException $e) {
        throw new UnmarshalException("error unmarshalling return", $e);
      } finally {
        ref.done(call);
      }
    }
  }

  /**
   * A String goes in and an int comes back, at index 63. The encoding matches retrieveEntityId,
   * with a different operation.
   */
  public int retrieveSTId(String p0) throws DKException, Exception, RemoteException {
    if (useNewInvoke) {
      Integer var_ret = (java.lang.Integer)ref.invoke(this, $method_retrieveSTId_63, new Object[]
      {
        p0,
      }
      , 6442736218504376497L);
      return var_ret.intValue();
    } else {
      RemoteCall call = ref.newCall(this, operations, 63, interfaceHash);
      try {
        ObjectOutput outStream = call.getOutputStream();
        outStream.writeObject(p0);
      } catch(IOException $e) {
        throw new MarshalException("error marshalling arguments", $e);
      }
      ref.invoke(call);
      try {
        ObjectInput inputStream = call.getInputStream();
        int $result = inputStream.readInt();
        return $result;
      } catch(IOException $e) {
        throw new UnmarshalException("error unmarshalling return", $e);
      } finally {
        ref.done(call);
      }
    }
  }

  /**
   * Sends a String as operation 64 and returns a DKSearchTemplateFed read as an object. A null
   * reply stays null.
   */
  public DKSearchTemplateFed retrieveTemplate(String p0) throws DKException, Exception, RemoteException {
    if (useNewInvoke) {
      return (DKSearchTemplateFed)ref.invoke(this, $method_retrieveTemplate_64, new Object[]
      {
        p0,
      }
      , -8652381845804912671L);
    } else {
      RemoteCall call = ref.newCall(this, operations, 64, interfaceHash);
      try {
        ObjectOutput outStream = call.getOutputStream();
        outStream.writeObject(p0);
      } catch(IOException $e) {
        throw new MarshalException("error marshalling arguments", $e);
      }
      ref.invoke(call);
      try {
        ObjectInput inputStream = call.getInputStream();
        Object $result = inputStream.readObject();
        return (com.ibm.mm.sdk.common.DKSearchTemplateFed)$result;
      } catch(IOException $e) {
        throw new UnmarshalException("error unmarshalling return", $e);
      } catch(ClassNotFoundException $e) {
        throw new UnmarshalException("error unmarshalling return", $e);
      } finally {
        ref.done(call);
      }
    }
  }

  /**
   * The same argument and return shape as retrieveParmCriteria, at index 65 with its own Method
   * and hash.
   */
  public DKSearchCriteria retrieveTextCriteria(DKSearchTemplateFed p0, String p1) throws DKException, Exception, RemoteException {
    if (useNewInvoke) {
      return (DKSearchCriteria)ref.invoke(this, $method_retrieveTextCriteria_65, new Object[]
      {
        p0, p1,
      }
      , -9161876701010781726L);
    } else {
      RemoteCall call = ref.newCall(this, operations, 65, interfaceHash);
      try {
        ObjectOutput outStream = call.getOutputStream();
        outStream.writeObject(p0);
        outStream.writeObject(p1);
      } catch(IOException $e) {
        throw new MarshalException("error marshalling arguments", $e);
      }
      ref.invoke(call);
      try {
        ObjectInput inputStream = call.getInputStream();
        Object $result = inputStream.readObject();
        return (com.ibm.mm.sdk.common.DKSearchCriteria)$result;
      } catch(IOException $e) {
        throw new UnmarshalException("error unmarshalling return", $e);
      } catch(ClassNotFoundException $e) {
        throw new UnmarshalException("error unmarshalling return", $e);
      } finally {
        ref.done(call);
      }
    }
  }

  /**
   * Its Method comes from dkRemoteDSExtension. It sends one dkRemoteDatastore as operation 66 and
   * reads nothing back.
   */
  public void setDatastore(dkRemoteDatastore p0) throws DKException, RemoteException, Exception {
    if (useNewInvoke) {
      ref.invoke(this, $method_setDatastore_66, new Object[]
      {
        p0,
      }
      , 393784201024616964L);
    } else {
      RemoteCall call = ref.newCall(this, operations, 66, interfaceHash);
      try {
        ObjectOutput outStream = call.getOutputStream();
        outStream.writeObject(p0);
      } catch(IOException $e) {
        throw new MarshalException("error marshalling arguments", $e);
      }
      ref.invoke(call);
      ref.done(call);
    }
  }

  /**
   * Its Method comes from dkRemoteExtension, and it declares no DKException. It sends one String
   * as operation 67 and reads nothing back, so this stub keeps no copy of the name.
   */
  public void setName(String p0) throws RemoteException, Exception {
    if (useNewInvoke) {
      ref.invoke(this, $method_setName_67, new Object[]
      {
        p0,
      }
      , 1344297395548290975L);
    } else {
      RemoteCall call = ref.newCall(this, operations, 67, interfaceHash);
      try {
        ObjectOutput outStream = call.getOutputStream();
        outStream.writeObject(p0);
      } catch(IOException $e) {
        throw new MarshalException("error marshalling arguments", $e);
      }
      ref.invoke(call);
      ref.done(call);
    }
  }

  /**
   * Sends a dkResultSetCursor as an object as operation 68 and returns a DKResults. If the cursor
   * cannot be serialized, the fallback raises MarshalException.
   */
  public DKResults toFedResults(dkResultSetCursor p0) throws DKException, Exception, RemoteException {
    if (useNewInvoke) {
      return (DKResults)ref.invoke(this, $method_toFedResults_68, new Object[]
      {
        p0,
      }
      , 4527611833181869194L);
    } else {
      RemoteCall call = ref.newCall(this, operations, 68, interfaceHash);
      try {
        ObjectOutput outStream = call.getOutputStream();
        outStream.writeObject(p0);
      } catch(IOException $e) {
        throw new MarshalException("error marshalling arguments", $e);
      }
      ref.invoke(call);
      try {
        ObjectInput inputStream = call.getInputStream();
        Object $result = inputStream.readObject();
        return (com.ibm.mm.sdk.common.DKResults)$result;
      } catch(IOException $e) {
        throw new UnmarshalException("error unmarshalling return", $e);
      } catch(ClassNotFoundException $e) {
        throw new UnmarshalException("error unmarshalling return", $e);
      } finally {
        ref.done(call);
      }
    }
  }

  /**
   * An int and a DKSearchCriteria go in and a Vector comes back, at index 69. The int is written
   * first, following the parameter list.
   */
  public Vector updateCriteria(int p0, DKSearchCriteria p1) throws DKException, Exception, RemoteException {
    if (useNewInvoke) {
      return (java.util.Vector)ref.invoke(this, $method_updateCriteria_69, new Object[]
      {
        new java.lang.Integer(p0), p1,
      }
      , 5853714773688196360L);
    } else {
      RemoteCall call = ref.newCall(this, operations, 69, interfaceHash);
      try {
        ObjectOutput outStream = call.getOutputStream();
        outStream.writeInt(p0);
        outStream.writeObject(p1);
      } catch(IOException $e) {
        throw new MarshalException("error marshalling arguments", $e);
      }
      ref.invoke(call);
      try {
        ObjectInput inputStream = call.getInputStream();
        Object $result = inputStream.readObject();
        return (java.util.Vector)$result;
      } catch(IOException $e) {
        throw new UnmarshalException("error unmarshalling return", $e);
      } catch(ClassNotFoundException $e) {
        throw new UnmarshalException("error unmarshalling return", $e);
      } finally {
        ref.done(call);
      }
    }
  }

  /**
   * One DKEntityDefFed with a void result, at index 70. done follows invoke directly.
   */
  public void updateEntity(DKEntityDefFed p0) throws DKException, Exception, RemoteException {
    if (useNewInvoke) {
      ref.invoke(this, $method_updateEntity_70, new Object[]
      {
        p0,
      }
      , 149487317016703078L);
    } else {
      RemoteCall call = ref.newCall(this, operations, 70, interfaceHash);
      try {
        ObjectOutput outStream = call.getOutputStream();
        outStream.writeObject(p0);
      } catch(IOException $e) {
        throw new MarshalException("error marshalling arguments", $e);
      }
      ref.invoke(call);
      ref.done(call);
    }
  }

  /**
   * An int and a DKAttrDefFed go in with a void result, at index 71. The argument encoding is the
   * same as addEntityAttr.
   */
  public void updateEntityAttr(int p0, DKAttrDefFed p1) throws DKException, Exception, RemoteException {
    if (useNewInvoke) {
      ref.invoke(this, $method_updateEntityAttr_71, new Object[]
      {
        new java.lang.Integer(p0), p1,
      }
      , 1559253702147756686L);
    } else {
      RemoteCall call = ref.newCall(this, operations, 71, interfaceHash);
      try {
        ObjectOutput outStream = call.getOutputStream();
        outStream.writeInt(p0);
        outStream.writeObject(p1);
      } catch(IOException $e) {
        throw new MarshalException("error marshalling arguments", $e);
      }
      ref.invoke(call);
      ref.done(call);
    }
  }

  /**
   * One dkDataObject with a void result, at index 72. Like addObject and deleteObject, nothing is
   * read back.
   */
  public void updateObject(dkDataObject p0) throws DKException, Exception, RemoteException {
    if (useNewInvoke) {
      ref.invoke(this, $method_updateObject_72, new Object[]
      {
        p0,
      }
      , 8167188795919223715L);
    } else {
      RemoteCall call = ref.newCall(this, operations, 72, interfaceHash);
      try {
        ObjectOutput outStream = call.getOutputStream();
        outStream.writeObject(p0);
      } catch(IOException $e) {
        throw new MarshalException("error marshalling arguments", $e);
      }
      ref.invoke(call);
      ref.done(call);
    }
  }

  /**
   * An int and a DKSearchCriteria go in and a Vector comes back, at index 73. It has the same
   * shape as updateCriteria and updateTextCriteria.
   */
  public Vector updateParmCriteria(int p0, DKSearchCriteria p1) throws DKException, Exception, RemoteException {
    if (useNewInvoke) {
      return (java.util.Vector)ref.invoke(this, $method_updateParmCriteria_73, new Object[]
      {
        new java.lang.Integer(p0), p1,
      }
      , 5776042503943908009L);
    } else {
      RemoteCall call = ref.newCall(this, operations, 73, interfaceHash);
      try {
        ObjectOutput outStream = call.getOutputStream();
        outStream.writeInt(p0);
        outStream.writeObject(p1);
      } catch(IOException $e) {
        throw new MarshalException("error marshalling arguments", $e);
      }
      ref.invoke(call);
      try {
        ObjectInput inputStream = call.getInputStream();
        Object $result = inputStream.readObject();
        return (java.util.Vector)$result;
      } catch(IOException $e) {
        throw new UnmarshalException("error unmarshalling return", $e);
      } catch(ClassNotFoundException $e) {
        throw new UnmarshalException("error unmarshalling return", $e);
      } finally {
        ref.done(call);
      }
    }
  }

  /**
   * One DKSearchTemplateFed with a void result, at index 74. The template is written as one
   * object.
   */
  public void updateTemplate(DKSearchTemplateFed p0) throws DKException, Exception, RemoteException {
    if (useNewInvoke) {
      ref.invoke(this, $method_updateTemplate_74, new Object[]
      {
        p0,
      }
      , -9049750064894987837L);
    } else {
      RemoteCall call = ref.newCall(this, operations, 74, interfaceHash);
      try {
        ObjectOutput outStream = call.getOutputStream();
        outStream.writeObject(p0);
      } catch(IOException $e) {
        throw new MarshalException("error marshalling arguments", $e);
      }
      ref.invoke(call);
      ref.done(call);
    }
  }

  /**
   * An int and a DKSearchCriteria go in and a Vector comes back, at index 75. This is the last
   * operations entry, so a new operation appended after it would take index 76 and need a matching
   * descriptor, Method field and lookup.
   */
  public Vector updateTextCriteria(int p0, DKSearchCriteria p1) throws DKException, Exception, RemoteException {
    if (useNewInvoke) {
      return (java.util.Vector)ref.invoke(this, $method_updateTextCriteria_75, new Object[]
      {
        new java.lang.Integer(p0), p1,
      }
      , 3548216973355998332L);
    } else {
      // Index 75 is the final position in operations. Any index passed to newCall must stay within
      // the table's bounds.
      RemoteCall call = ref.newCall(this, operations, 75, interfaceHash);
      try {
        ObjectOutput outStream = call.getOutputStream();
        outStream.writeInt(p0);
        outStream.writeObject(p1);
      } catch(IOException $e) {
        throw new MarshalException("error marshalling arguments", $e);
      }
      ref.invoke(call);
      try {
        ObjectInput inputStream = call.getInputStream();
        Object $result = inputStream.readObject();
        return (java.util.Vector)$result;
      } catch(IOException $e) {
        throw new UnmarshalException("error unmarshalling return", $e);
      } catch(ClassNotFoundException $e) {
        throw new UnmarshalException("error unmarshalling return", $e);
      } finally {
        // Releases the call after the Vector is read or after an unmarshalling failure, as in
        // every method that has a result.
        ref.done(call);
      }
    }
  }

}
