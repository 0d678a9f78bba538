package com.ibm.mm.sdk.xml;

/**
 * Dependency key constants and the dynamic load tables that map XML system administration
 * elements to the accessors of semantic type language info, XDO classification, media object,
 * user, user group and group data definitions.
 */
public class PXMLSysAdminConstantICM {
    // defined for default values
    public static final String NO_DEPENDENCY = null;
    // defined for dependency keys which contain two sysadm elements.
    public static final String DEPEND_USER_PRIVILEGE_SET = String.valueOf(506) +
                                                           String.valueOf(504);
    /**
     * Each dependency key joins two three-digit codes as text, not as a sum: 506 and 555 give
     * "506555", not 1061. The first code is the prefix of the row that uses the key, here
     * "506userGrantPrivilegeSet"; every key is six characters long.
     */
    public static final String DEPEND_USER_GRANT_PRIV_SET = String.valueOf(506) +
                                                            String.valueOf(555);
    /**
     * Gives "506590"; only the "506defaultRM" row uses it, next to getObjServerName and
     * setObjServerName.
     */
    public static final String DEPEND_USER_RM = String.valueOf(506) +
                                                String.valueOf(590);
    /**
     * Gives "506505"; only the "506userACL" row uses it, next to getDflItemACLName and
     * setDflItemACLName.
     */
    public static final String DEPEND_USER_ACL_LIST = String.valueOf(506) +
                                                      String.valueOf(505);
    /**
     * Gives "506501". DEPEND_GROUP_ADMIN_DOMAIN also ends in 501, so the trailing code alone does
     * not tell the two keys apart; the full six-character string does.
     */
    public static final String DEPEND_USER_ADMIN_DOMAIN = String.valueOf(506) +
                                                          String.valueOf(501);
    /**
     * Gives "506507" for the "506userGroup" row, which reads and writes a Vector through getGroups
     * and setGroups with code 15.
     */
    public static final String DEPEND_USER_USER_GROUP = String.valueOf(506) +
                                                        String.valueOf(507);
    /**
     * Gives "507506", the same two codes as DEPEND_USER_USER_GROUP in reverse order. Swapping the
     * operands would merge the two keys. Both "507groupData" and "508user" use this key, so a
     * change here affects rows in two tables.
     */
    public static final String DEPEND_USER_GROUP_USER = String.valueOf(507) +
                                                        String.valueOf(506);
    /**
     * Gives "507501" for the "507adminDomainName" row.
     */
    public static final String DEPEND_GROUP_ADMIN_DOMAIN = String.valueOf(507) +
                                                           String.valueOf(501);
    /**
     * Gives "522532"; "522attributeGroupName" is the only row in xdoClassDynamicTable with a
     * dependency key, and all its other rows use NO_DEPENDENCY.
     */
    public static final String DEPEND_XDO_ATTRIBUTE_GROUP = String.valueOf(522) +
                                                            String.valueOf(532);

    // cached Class objects, resolved on first use
    static Class class$java$lang$String;
    /**
     * Both cache fields start as null. The first table row whose ternary needs a Class resolves it
     * through class$ and stores it, and later rows in the same initialization reuse that object.
     * The Vector entry is used only by the setGroups and setUsers rows, which also carry code 15
     * and the true flag on both loads.
     */
    static Class class$java$util$Vector;

   /**
    * Rows for the "562" elements. Each row passes the same load twice, so reading and writing use
    * one description. The first row has no method name and no class, and is flagged true. The
    * other rows go through toString on java.lang.String rather than a definition class.
    */
   public static final PXMLSysAdminTable languageInfoOfSemanticTypeDynamicTable[] = {
        new PXMLSysAdminTable("562displayName",
            NO_DEPENDENCY, true, "",
            new PXMLSysAdminDynamicLoad(null, null, null,
                "displayName", true, (short) 1),
            new PXMLSysAdminDynamicLoad(null, null, null,
                "displayName", true, (short) 1)
        ),
        new PXMLSysAdminTable("562languageCode",
            NO_DEPENDENCY, true, "",
            new PXMLSysAdminDynamicLoad("toString", null, "java.lang.String",
                "languageCode", false, (short) 1),
            new PXMLSysAdminDynamicLoad("toString", null, "java.lang.String",
                "languageCode", false, (short) 1)
        ),
        new PXMLSysAdminTable("562translatedDisplayName",
            NO_DEPENDENCY, true, "",
            new PXMLSysAdminDynamicLoad("toString", null, "java.lang.String",
                "translatedDisplayName", false, (short) 1),
            new PXMLSysAdminDynamicLoad("toString", null, "java.lang.String",
                "translatedDisplayName", false, (short) 1)
        )
   };

   /**
    * Rows for the "522" elements. The first row, "522XDOClass", has null as its second load, so it
    * has no setter. The other rows pair a getter and a setter on DKXDOClassificationDefICM, and
    * each setter's Class array lists its parameter types in declaration order. The
    * "522mediaObject" row differs from the rest. It reads with listCompileOptionForSystemType and
    * code 1024, but writes with addCompileOptionForSystemTypeOnFactory, whose array is short,
    * short, String. That array must stay in step with the method's signature if either one
    * changes.
    */
   public static final PXMLSysAdminTable xdoClassDynamicTable[] = {
        new PXMLSysAdminTable("522XDOClass",
            NO_DEPENDENCY, true, "",
            new PXMLSysAdminDynamicLoad(null, null, null,
                "XDOClass", true, (short) 1),
            null
        ),
        new PXMLSysAdminTable("522name",
            NO_DEPENDENCY, true, "",
            new PXMLSysAdminDynamicLoad("getName", null, "com.ibm.mm.sdk.common.DKXDOClassificationDefICM",
                "name", false, (short) 1),
            new PXMLSysAdminDynamicLoad("setName", new Class[] {class$java$lang$String == null
                    ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String},
                "com.ibm.mm.sdk.common.DKXDOClassificationDefICM", null, false, (short) 1)
        ),
        new PXMLSysAdminTable("522description",
            NO_DEPENDENCY, true, "",
            new PXMLSysAdminDynamicLoad("getDescription", null,
                "com.ibm.mm.sdk.common.DKXDOClassificationDefICM",
                "description", false, (short) 1),
            new PXMLSysAdminDynamicLoad("setDescription", new Class[] {class$java$lang$String == null
                    ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String},
                "com.ibm.mm.sdk.common.DKXDOClassificationDefICM", null, false, (short) 1)
        ),
        new PXMLSysAdminTable("522attributeGroupName",
            DEPEND_XDO_ATTRIBUTE_GROUP, true, "",
            new PXMLSysAdminDynamicLoad("getAttrGroupName", null,
                "com.ibm.mm.sdk.common.DKXDOClassificationDefICM",
                "attributeGroupName", false, (short) 1),
            new PXMLSysAdminDynamicLoad("setAttrGroupName", new Class[] {class$java$lang$String == null
                    ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String},
                "com.ibm.mm.sdk.common.DKXDOClassificationDefICM", null, false, (short) 1)
        ),
        new PXMLSysAdminTable("522javaClassName",
            NO_DEPENDENCY, true, "",
            new PXMLSysAdminDynamicLoad("getJavaXdoClassName", null,
                "com.ibm.mm.sdk.common.DKXDOClassificationDefICM",
                "javaClassName", false, (short) 1),
            new PXMLSysAdminDynamicLoad("setJavaXdoClassName", new Class[] {class$java$lang$String == null
                    ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String},
                "com.ibm.mm.sdk.common.DKXDOClassificationDefICM", null, false, (short) 1)
        ),
        new PXMLSysAdminTable("522mediaObject",
            NO_DEPENDENCY, true, "",
            new PXMLSysAdminDynamicLoad("listCompileOptionForSystemType", null,
                "com.ibm.mm.sdk.common.DKXDOClassificationDefICM",
                "mediaObject", false, (short) 1024),
            new PXMLSysAdminDynamicLoad("addCompileOptionForSystemTypeOnFactory",
                new Class[] {short.class,short.class, class$java$lang$String == null
                    ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String},
                "com.ibm.mm.sdk.common.DKXDOClassificationDefICM",
                null, false, (short) 1)
        )
   };

   /**
    * Rows for the "563" elements. They follow the same pattern as
    * languageInfoOfSemanticTypeDynamicTable: one identical load for reading and writing, with a
    * leading row that has no method and is flagged true. The "522mediaObject" row in
    * xdoClassDynamicTable carries the element name "mediaObject" too, and uses code 1024 on its
    * read side.
    */
   public static final PXMLSysAdminTable mediaObjectForXDOClassDynamicTable[] = {
        new PXMLSysAdminTable("563mediaObject",
            NO_DEPENDENCY, true, "",
            new PXMLSysAdminDynamicLoad(null, null, null,
                "mediaObject", true, (short) 1),
            new PXMLSysAdminDynamicLoad(null, null, null,
                "mediaObject", true, (short) 1)
        ),
        new PXMLSysAdminTable("563sharedObject",
            NO_DEPENDENCY, true, "",
            new PXMLSysAdminDynamicLoad("toString", null, "java.lang.String",
                "sharedObject", false, (short) 1),
            new PXMLSysAdminDynamicLoad("toString", null, "java.lang.String",
                "sharedObject", false, (short) 1)
        ),
        new PXMLSysAdminTable("563operatingSystem",
            NO_DEPENDENCY, true, "",
            new PXMLSysAdminDynamicLoad("toString", null, "java.lang.String",
                "operatingSystem", false, (short) 1),
            new PXMLSysAdminDynamicLoad("toString", null, "java.lang.String",
                "operatingSystem", false, (short) 1)
        ),
        new PXMLSysAdminTable("563compilationType",
            NO_DEPENDENCY, true, "",
            new PXMLSysAdminDynamicLoad("toString", null, "java.lang.String",
                "compilationType", false, (short) 1),
            new PXMLSysAdminDynamicLoad("toString", null, "java.lang.String",
                "compilationType", false, (short) 1)
        )
   };

   // Dynamic tables
    public static final PXMLSysAdminTable userDynamicTable[] = {
        new PXMLSysAdminTable("506user",
            NO_DEPENDENCY, true, "",
            new PXMLSysAdminDynamicLoad(null, null, null,
                "user", true, (short) 1),
            null
        ),
        new PXMLSysAdminTable("506name",
            NO_DEPENDENCY, true, "",
            new PXMLSysAdminDynamicLoad("getName", null, "com.ibm.mm.sdk.common.DKUserDefICM",
                "name", false, (short) 1),
            new PXMLSysAdminDynamicLoad("setName", new Class[] {class$java$lang$String == null
                    ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String},
                "com.ibm.mm.sdk.common.DKUserDefICM", null, false, (short) 1)
        ),
        new PXMLSysAdminTable("506description",
            NO_DEPENDENCY, true, "cm user ",
            new PXMLSysAdminDynamicLoad("getDescription", null, "com.ibm.mm.sdk.common.DKUserDefICM",
                "description", false, (short) 1),
            new PXMLSysAdminDynamicLoad("setDescription", new Class[] {class$java$lang$String == null
                    ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String},
                "com.ibm.mm.sdk.common.DKUserDefICM", null, false, (short) 1)
        ),
        new PXMLSysAdminTable("506adminDomainName",
            DEPEND_USER_ADMIN_DOMAIN, true, "defaultDomain",
            new PXMLSysAdminDynamicLoad("getDomainName", null, "com.ibm.mm.sdk.common.DKUserDefICM",
                "adminDomainName", false, (short) 1),
            new PXMLSysAdminDynamicLoad("setDomainName", new Class[] {class$java$lang$String == null
                    ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String},
                "com.ibm.mm.sdk.common.DKUserDefICM", null, false, (short) 1)
        ),
        new PXMLSysAdminTable("506userPrivilegeSet",
            DEPEND_USER_PRIVILEGE_SET, true, "",
            new PXMLSysAdminDynamicLoad("getPrivSetName", null, "com.ibm.mm.sdk.common.DKUserDefICM",
                "userPrivilegeSet", false, (short) 1),
            new PXMLSysAdminDynamicLoad("setPrivSetName", new Class[] {class$java$lang$String == null
                    ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String},
                "com.ibm.mm.sdk.common.DKUserDefICM", null, false, (short) 1)
        ),
        new PXMLSysAdminTable("506userGrantPrivilegeSet",
            DEPEND_USER_GRANT_PRIV_SET, true, "",
            new PXMLSysAdminDynamicLoad("getGrantPrivSetName", null, "com.ibm.mm.sdk.common.DKUserDefICM",
                "userGrantPrivilegeSet", false, (short) 1),
            new PXMLSysAdminDynamicLoad("setGrantPrivSetName", new Class[] {class$java$lang$String == null
                    ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String},
                "com.ibm.mm.sdk.common.DKUserDefICM", null, false, (short) 1)
        ),
        new PXMLSysAdminTable("506defaultRM",
            DEPEND_USER_RM, true, "",
            new PXMLSysAdminDynamicLoad("getObjServerName", null, "com.ibm.mm.sdk.common.DKUserDefICM",
                "defaultRM", false, (short) 1),
            new PXMLSysAdminDynamicLoad("setObjServerName", new Class[] {class$java$lang$String == null
                    ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String},
                "com.ibm.mm.sdk.common.DKUserDefICM", null, false, (short) 1)
        ),
        new PXMLSysAdminTable("506defaultSMSColl",
            NO_DEPENDENCY, true, "",
            new PXMLSysAdminDynamicLoad("getCollName", null, "com.ibm.mm.sdk.common.DKUserDefICM",
                "defaultSMSColl", false, (short) 1),
            new PXMLSysAdminDynamicLoad("setCollName", new Class[] {class$java$lang$String == null
                    ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String},
                "com.ibm.mm.sdk.common.DKUserDefICM", null, false, (short) 1)
        ),
        new PXMLSysAdminTable("506userACL",
            DEPEND_USER_ACL_LIST, true, "",
            new PXMLSysAdminDynamicLoad("getDflItemACLName", null, "com.ibm.mm.sdk.common.DKUserDefICM",
                "userACL", false, (short) 1),
            new PXMLSysAdminDynamicLoad("setDflItemACLName", new Class[] {class$java$lang$String == null
                    ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String},
                "com.ibm.mm.sdk.common.DKUserDefICM", null, false, (short) 1)
        ),
        new PXMLSysAdminTable("506LDAPInfo",
            NO_DEPENDENCY, true, null,
            new PXMLSysAdminDynamicLoad("getUserDN", null, "com.ibm.mm.sdk.common.DKUserDefICM",
                "LDAPInfo", false, (short) 1),
            new PXMLSysAdminDynamicLoad("setUserDN", new Class[] {class$java$lang$String == null
                    ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String},
                "com.ibm.mm.sdk.common.DKUserDefICM", null, false, (short) 1)
        ),
        new PXMLSysAdminTable("506password",
            NO_DEPENDENCY, true, "",
            new PXMLSysAdminDynamicLoad("getUserPWD", null, "com.ibm.mm.sdk.common.DKUserDefICM",
                "password", false, (short) 1),
            new PXMLSysAdminDynamicLoad("setUserPWD", new Class[] {class$java$lang$String == null
                    ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String},
                "com.ibm.mm.sdk.common.DKUserDefICM", null, false, (short) 1)
        ),
        new PXMLSysAdminTable("506passwordExpiration",
            NO_DEPENDENCY, true, "",
            new PXMLSysAdminDynamicLoad("getPwdExpire", null, "com.ibm.mm.sdk.common.DKUserDefICM",
                "passwordExpiration", false, (short) 13),
            new PXMLSysAdminDynamicLoad("setPwdExpire", new Class[] {Integer.TYPE},
                "com.ibm.mm.sdk.common.DKUserDefICM", null, false, (short) 13)
        ),
        new PXMLSysAdminTable("506systemPasswordEnabled",
            NO_DEPENDENCY, true, "",
            new PXMLSysAdminDynamicLoad("isSysPswd", null, "com.ibm.mm.sdk.common.DKUserDefICM",
                "systemPasswordEnabled", false, (short) 12),
            new PXMLSysAdminDynamicLoad("setSysPswd", new Class[] {Boolean.TYPE},
                "com.ibm.mm.sdk.common.DKUserDefICM", null, false, (short) 12)
        ),
        new PXMLSysAdminTable("506userGroup",
            DEPEND_USER_USER_GROUP, true, "",
            new PXMLSysAdminDynamicLoad("getGroups", null, "com.ibm.mm.sdk.common.DKUserDefICM",
                "userGroup", true, (short) 15),
            new PXMLSysAdminDynamicLoad("setGroups", new Class[] {class$java$util$Vector == null
                    ? (class$java$util$Vector = class$("java.util.Vector")) : class$java$util$Vector},
                "com.ibm.mm.sdk.common.DKUserDefICM", null, true, (short) 15)
        )
    };

   // Dynamic tables
    public static final PXMLSysAdminTable userGroupDynamicTable[] = {
        new PXMLSysAdminTable("507userGroup",
            NO_DEPENDENCY, true, "",
            new PXMLSysAdminDynamicLoad(null, null, null,
                "userGroup", true, (short) 1),
            null
        ),
        new PXMLSysAdminTable("507name",
            NO_DEPENDENCY, true, "",
            new PXMLSysAdminDynamicLoad("getName", null, "com.ibm.mm.sdk.common.DKUserGroupDefICM",
                "name", false, (short) 1),
            new PXMLSysAdminDynamicLoad("setName", new Class[] {class$java$lang$String == null
                    ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String},
                "com.ibm.mm.sdk.common.DKUserGroupDefICM", null, true, (short) 1)
        ),
        new PXMLSysAdminTable("507description",
            NO_DEPENDENCY, true, "",
            new PXMLSysAdminDynamicLoad("getDescription", null, "com.ibm.mm.sdk.common.DKUserGroupDefICM",
                "description", false, (short) 1),
            new PXMLSysAdminDynamicLoad("setDescription", new Class[] {class$java$lang$String == null
                    ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String},
                "com.ibm.mm.sdk.common.DKUserGroupDefICM", null, true, (short) 1)
        ),
        new PXMLSysAdminTable("507adminDomainName",
            DEPEND_GROUP_ADMIN_DOMAIN, true, "",
            new PXMLSysAdminDynamicLoad("getDomainName", null, "com.ibm.mm.sdk.common.DKUserGroupDefICM",
                "adminDomainName", false, (short) 1),
            new PXMLSysAdminDynamicLoad("setDomainName", new Class[] {class$java$lang$String == null
                    ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String},
                "com.ibm.mm.sdk.common.DKUserGroupDefICM", null, true, (short) 1)
        ),
        new PXMLSysAdminTable("507groupData",
            DEPEND_USER_GROUP_USER, true, "",
            new PXMLSysAdminDynamicLoad("getUsers", null, "com.ibm.mm.sdk.common.DKUserGroupDefICM",
                "groupData", true, (short) 15),
            new PXMLSysAdminDynamicLoad("setUsers", new Class[] {class$java$util$Vector == null
                    ? (class$java$util$Vector = class$("java.util.Vector")) : class$java$util$Vector},
                "com.ibm.mm.sdk.common.DKUserGroupDefICM", null, true, (short) 15)
        )
    };

   // Dynamic tables
    public static final PXMLSysAdminTable groupDataDynamicTable[] = {
        new PXMLSysAdminTable("508groupData",
            NO_DEPENDENCY, true, "",
            new PXMLSysAdminDynamicLoad(null, null, null,
                "groupData", true, (short) 1),
            null
        ),
        new PXMLSysAdminTable("508groupName",
            NO_DEPENDENCY, true, "",
            new PXMLSysAdminDynamicLoad("getName", null, "com.ibm.mm.sdk.common.DKUserGroupDefICM",
                "groupName", false, (short) 1),
            new PXMLSysAdminDynamicLoad("setName", new Class[] {class$java$lang$String == null
                    ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String},
                "com.ibm.mm.sdk.common.DKUserGroupDefICM", null, false, (short) 1)
        ),
        new PXMLSysAdminTable("508user",
            DEPEND_USER_GROUP_USER, true, "",
            new PXMLSysAdminDynamicLoad("getUsers", null, "com.ibm.mm.sdk.common.DKUserGroupDefICM",
                "groupData", true, (short) 15),
            new PXMLSysAdminDynamicLoad("setUsers", new Class[] {class$java$util$Vector == null
                    ? (class$java$util$Vector = class$("java.util.Vector")) : class$java$util$Vector},
                "com.ibm.mm.sdk.common.DKUserGroupDefICM", null, true, (short) 15)
        )
    };
}
