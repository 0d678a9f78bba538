package com.ibm.mm.sdk.xml;

/**
 * Static lookup tables that map XML element keys to getter and setter descriptors. The descriptors
 * name a class and its methods as strings. In each row, a setter's String or dkCollection
 * parameter class is read from a static field; class$ fills that field on first use, and later
 * rows reuse it.
 */
public class PXMLSysAdminConstantICM
{
  /**
   * Root rows pass a literal null dependency, which is the same value as this constant.
   */
  public static final String NO_DEPENDENCY = null;
  /**
   * Each dependency key joins two decimal numbers as text. For example, 538 and 505 give "538505".
   * Here 538 is the same prefix that the work basket row keys carry.
   */
  public static final String DEPEND_WORKBASKET_ACL_LIST = new StringBuffer().append(String.valueOf(538)).append(String.valueOf(505)).toString();
  public static final String DEPEND_WORKBASKET_ACTIONLIST = new StringBuffer().append(String.valueOf(538)).append(String.valueOf(536)).toString();
  public static final String DEPEND_BUSINESS_APPLICATION_ACL_LIST = new StringBuffer().append(String.valueOf(540)).append(String.valueOf(505)).toString();
  public static final String DEPEND_COLLECTION_POINT_ACL_LIST = new StringBuffer().append(String.valueOf(539)).append(String.valueOf(505)).toString();
  public static final String DEPEND_COLLECTION_POINT_ACTIONLIST = new StringBuffer().append(String.valueOf(539)).append(String.valueOf(536)).toString();
  /**
   * Resolves to "539534". It is the only dependency key whose second part is neither 505 nor 536.
   */
  public static final String DEPEND_COLLECTION_POINT_ITEMTYPE = new StringBuffer().append(String.valueOf(539)).append(String.valueOf(534)).toString();
  // Lazily resolved parameter types for the setter descriptors below
  static Class class$java$lang$String;
  /**
   * Used only by the collection resume list setter descriptor.
   */
  static Class class$com$ibm$mm$sdk$common$dkCollection;
  /**
   * Row keys carry the 594 prefix. The first row has no getter, setter or class name and no setter
   * descriptor, and every table starts with such a row. In each later row, the getter and setter
   * descriptors carry the same short code, which pairs with the setter's parameter type: 1 with
   * String, 3 with short, 13 with int. The path setter is the only one in this table that names a
   * fourth value, accessTypeDef.
   */
  public static final PXMLSysAdminTable[] rmServerDefinitionTable = { new PXMLSysAdminTable("594serverDef", null, true, "", new PXMLSysAdminDynamicLoad(null, null, null, "serverDef", true, (short)1), null), 

    new PXMLSysAdminTable("594name", null, true, "", new PXMLSysAdminDynamicLoad("getName", null, "com.ibm.mm.sdk.rm.DKRMServerDefinitionDefSMS", "name", false, (short)1), new PXMLSysAdminDynamicLoad("setName", new Class[] { class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String }, "com.ibm.mm.sdk.rm.DKRMServerDefinitionDefSMS", null, false, (short)1)), 

    new PXMLSysAdminTable("594serverType", null, true, "", new PXMLSysAdminDynamicLoad("getServerType", null, "com.ibm.mm.sdk.rm.DKRMServerDefinitionDefSMS", "serverType", false, (short)1), new PXMLSysAdminDynamicLoad("setServerType", new Class[] { class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String }, "com.ibm.mm.sdk.rm.DKRMServerDefinitionDefSMS", null, true, (short)1)), 

    new PXMLSysAdminTable("594hostName", null, true, "", new PXMLSysAdminDynamicLoad("getHostName", null, "com.ibm.mm.sdk.rm.DKRMServerDefinitionDefSMS", "hostName", false, (short)1), new PXMLSysAdminDynamicLoad("setHostName", new Class[] { class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String }, "com.ibm.mm.sdk.rm.DKRMServerDefinitionDefSMS", null, true, (short)1)), 

    new PXMLSysAdminTable("594platForm", null, true, "", new PXMLSysAdminDynamicLoad("getPlatform", null, "com.ibm.mm.sdk.rm.DKRMServerDefinitionDefSMS", "platForm", false, (short)3), new PXMLSysAdminDynamicLoad("setPlatform", new Class[] { Short.TYPE }, "com.ibm.mm.sdk.rm.DKRMServerDefinitionDefSMS", null, true, (short)3)), 

    new PXMLSysAdminTable("594userID", null, true, "", new PXMLSysAdminDynamicLoad("getUserName", null, "com.ibm.mm.sdk.rm.DKRMServerDefinitionDefSMS", "userID", false, (short)1), new PXMLSysAdminDynamicLoad("setUserName", new Class[] { class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String }, "com.ibm.mm.sdk.rm.DKRMServerDefinitionDefSMS", null, true, (short)1)), 

    new PXMLSysAdminTable("594password", null, true, "", new PXMLSysAdminDynamicLoad("getPassword", null, "com.ibm.mm.sdk.rm.DKRMServerDefinitionDefSMS", "password", false, (short)1), new PXMLSysAdminDynamicLoad("setPassword", new Class[] { class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String }, "com.ibm.mm.sdk.rm.DKRMServerDefinitionDefSMS", null, true, (short)1)), 

    new PXMLSysAdminTable("594protocol", null, true, "", new PXMLSysAdminDynamicLoad("getProtocol", null, "com.ibm.mm.sdk.rm.DKRMServerDefinitionDefSMS", "protocol", false, (short)1), new PXMLSysAdminDynamicLoad("setProtocol", new Class[] { class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String }, "com.ibm.mm.sdk.rm.DKRMServerDefinitionDefSMS", null, true, (short)1)), 

    new PXMLSysAdminTable("594portNumber", null, true, "", new PXMLSysAdminDynamicLoad("getPort", null, "com.ibm.mm.sdk.rm.DKRMServerDefinitionDefSMS", "portNumber", false, (short)13), new PXMLSysAdminDynamicLoad("setPort", new Class[] { Integer.TYPE }, "com.ibm.mm.sdk.rm.DKRMServerDefinitionDefSMS", null, true, (short)13)), 

    new PXMLSysAdminTable("594schema", null, true, "", new PXMLSysAdminDynamicLoad("getSchema", null, "com.ibm.mm.sdk.rm.DKRMServerDefinitionDefSMS", "schema", false, (short)1), new PXMLSysAdminDynamicLoad("setSchema", new Class[] { class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String }, "com.ibm.mm.sdk.rm.DKRMServerDefinitionDefSMS", null, false, (short)1)), 

    new PXMLSysAdminTable("594path", null, true, "", new PXMLSysAdminDynamicLoad("getPath", null, "com.ibm.mm.sdk.rm.DKRMServerDefinitionDefSMS", "path", false, (short)1), new PXMLSysAdminDynamicLoad("setPath", new Class[] { class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String }, "com.ibm.mm.sdk.rm.DKRMServerDefinitionDefSMS", "accessTypeDef", false, (short)1)) };

  /**
   * Only the ACL rows use "defaultDomain" as their default. Every other row uses an empty string.
   */
  public static final PXMLSysAdminTable[] workBasketDynamicTable = { new PXMLSysAdminTable("538workBasket", null, true, "", new PXMLSysAdminDynamicLoad(null, null, null, "workBasket", true, (short)1), null), 

    new PXMLSysAdminTable("538accessControlList", DEPEND_WORKBASKET_ACL_LIST, true, "defaultDomain", new PXMLSysAdminDynamicLoad("getACLName", null, "com.ibm.mm.sdk.common.DKWorkNodeICM", "accessControlList", false, (short)1), new PXMLSysAdminDynamicLoad("setACLName", new Class[] { class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String }, "com.ibm.mm.sdk.common.DKWorkNodeICM", null, false, (short)1)), 

    new PXMLSysAdminTable("538actionListName", DEPEND_WORKBASKET_ACTIONLIST, true, "", new PXMLSysAdminDynamicLoad("getActionList", null, "com.ibm.mm.sdk.common.DKWorkNodeICM", "actionListName", false, (short)1), new PXMLSysAdminDynamicLoad("setActionList", new Class[] { class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String }, "com.ibm.mm.sdk.common.DKWorkNodeICM", null, false, (short)1)) };

  /**
   * The resume list row uses code 1024 with a dkCollection setter. It is the only non-root row
   * whose getter descriptor has its boolean flag set to true.
   */
  public static final PXMLSysAdminTable[] collectionPointDynamicTable = { new PXMLSysAdminTable("539collectionPoint", null, true, "", new PXMLSysAdminDynamicLoad(null, null, null, "collectionPoint", true, (short)1), null), 

    new PXMLSysAdminTable("539accessControlList", DEPEND_COLLECTION_POINT_ACL_LIST, true, "defaultDomain", new PXMLSysAdminDynamicLoad("getACLName", null, "com.ibm.mm.sdk.common.DKWorkNodeICM", "accessControlList", false, (short)1), new PXMLSysAdminDynamicLoad("setACLName", new Class[] { class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String }, "com.ibm.mm.sdk.common.DKWorkNodeICM", null, false, (short)1)), 

    new PXMLSysAdminTable("539actionListName", DEPEND_COLLECTION_POINT_ACTIONLIST, true, "", new PXMLSysAdminDynamicLoad("getActionList", null, "com.ibm.mm.sdk.common.DKWorkNodeICM", "actionListName", false, (short)1), new PXMLSysAdminDynamicLoad("setActionList", new Class[] { class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String }, "com.ibm.mm.sdk.common.DKWorkNodeICM", null, false, (short)1)), 

    new PXMLSysAdminTable("539workNodeResumeList", DEPEND_COLLECTION_POINT_ITEMTYPE, true, "", new PXMLSysAdminDynamicLoad("getCollectionResumeList", null, "com.ibm.mm.sdk.common.DKWorkNodeICM", "workNodeResumeList", true, (short)1024), new PXMLSysAdminDynamicLoad("setCollectionResumeList", new Class[] { class$com$ibm$mm$sdk$common$dkCollection == null ? (class$com$ibm$mm$sdk$common$dkCollection = class$("com.ibm.mm.sdk.common.dkCollection")) : class$com$ibm$mm$sdk$common$dkCollection }, "com.ibm.mm.sdk.common.DKWorkNodeICM", null, true, (short)1024)) };

  public static final PXMLSysAdminTable[] businessAppTable = { new PXMLSysAdminTable("540workNodeDefs", null, true, "", new PXMLSysAdminDynamicLoad(null, null, null, "workNodeDefs", true, (short)1), null), 

    new PXMLSysAdminTable("540accessControlList", DEPEND_BUSINESS_APPLICATION_ACL_LIST, true, "defaultDomain", new PXMLSysAdminDynamicLoad("getACLName", null, "com.ibm.mm.sdk.common.DKWorkNodeICM", "accessControlList", false, (short)1), new PXMLSysAdminDynamicLoad("setACLName", new Class[] { class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String }, "com.ibm.mm.sdk.common.DKWorkNodeICM", null, false, (short)1)) };

  /**
   * The split and join node tables reuse the work basket ACL dependency key, so a change to
   * DEPEND_WORKBASKET_ACL_LIST affects all three tables.
   */
  public static final PXMLSysAdminTable[] splitWORKNodeTable = { new PXMLSysAdminTable("541splitNode", null, true, "", new PXMLSysAdminDynamicLoad(null, null, null, "splitNode", true, (short)1), null), 

    new PXMLSysAdminTable("541accessControlList", DEPEND_WORKBASKET_ACL_LIST, true, "defaultDomain", new PXMLSysAdminDynamicLoad("getACLName", null, "com.ibm.mm.sdk.common.DKWorkNodeICM", "accessControlList", false, (short)1), new PXMLSysAdminDynamicLoad("setACLName", new Class[] { class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String }, "com.ibm.mm.sdk.common.DKWorkNodeICM", null, false, (short)1)) };

  public static final PXMLSysAdminTable[] joinWORKNodeTable = { new PXMLSysAdminTable("542joinNode", null, true, "", new PXMLSysAdminDynamicLoad(null, null, null, "joinNode", true, (short)1), null), 

    new PXMLSysAdminTable("542accessControlList", DEPEND_WORKBASKET_ACL_LIST, true, "defaultDomain", new PXMLSysAdminDynamicLoad("getACLName", null, "com.ibm.mm.sdk.common.DKWorkNodeICM", "accessControlList", false, (short)1), new PXMLSysAdminDynamicLoad("setACLName", new Class[] { class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String }, "com.ibm.mm.sdk.common.DKWorkNodeICM", null, false, (short)1)) };
}
