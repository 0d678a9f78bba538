package com.ibm.mm.sdk.xml;

/**
 * Tables that map XML element and attribute names to getter and setter methods on the resource
 * manager definition classes, which are called by name. Renaming or retyping one of those methods
 * compiles cleanly but breaks the lookup at run time.
 */
public class PXMLSysAdminConstantICM
{
  /**
   * Marks an entry that refers to no other table.
   */
  public static final String NO_DEPENDENCY = null;

  /**
   * Each dependency key joins two table prefixes with no separator. The first is the prefix of the
   * table that uses it, the second that of the table it points at. Here "602" + "596" gives
   * "602596".
   */
  public static final String DEPEND_RM_MEDIA_SYS_VOLUME_STORAGE_CLASS =
          String.valueOf(602) +
          String.valueOf(596);
  /**
   * The result is "602597". 597 is the prefix of rmStorageGroupTable, whose element is also named
   * RMStorageGroup.
   */
  public static final String DEPEND_RM_MEDIA_SYS_STORAGE_GROUP =
          String.valueOf(602) +
          String.valueOf(597);
  /**
   * The result is "602594".
   */
  public static final String DEPEND_RM_MEDIA_SYS_SERVER_DEFS =
          String.valueOf(602) +
          String.valueOf(594);
  /**
   * Same as the media keys but with prefix 603, giving "603596".
   */
  public static final String DEPEND_RM_TSM_SYS_VOLUME_STORAGE_CLASS =
          String.valueOf(603) +
          String.valueOf(596);
  /**
   * The result is "603597".
   */
  public static final String DEPEND_RM_TSM_SYS_STORAGE_GROUP =
          String.valueOf(603) +
          String.valueOf(597);
  /**
   * The result is "603594".
   */
  public static final String DEPEND_RM_TSM_SYS_SERVER_DEFS =
          String.valueOf(603) +
          String.valueOf(594);
  /**
   * The result is "597605". 605 is the prefix of rmStorageGroupDataTable, whose element is named
   * RMStorageGroupData like the attribute that uses this key.
   */
  public static final String DEPEND_RM_STORAGE_GROUP_STORAGE_GROUP_DATA =
          String.valueOf(597) +
          String.valueOf(605);
  /**
   * Begins with 597, although its only use here is in rmStorageGroupDataVolumeTable, whose entries
   * are prefixed 611.
   */
  public static final String DEPEND_RM_STORAGE_GROUP_SYS_VOLUME =
          String.valueOf(597) +
          String.valueOf(606);
  /**
   * The result is "597596". It is used on the 611 storage class entry.
   */
  public static final String DEPEND_RM_STORAGE_GROUP_STORAGE_CLASS =
          String.valueOf(597) +
          String.valueOf(596);

  // cached Class objects used for the reflective setter/getter lookups
  static Class class$java$lang$String;
  /**
   * Each cache is null until its first use in a table initializer. The ternary fills it once, and
   * later entries reuse it.
   */
  static Class class$com$ibm$mm$sdk$rm$DKRMVolumeDefSMS;


  /**
   * Each entry key is the table prefix followed by the XML name, as in "602" + "name". The first
   * entry describes the element itself, so it has no getter method, no class, the true flag and a
   * null setter. The entries after it are attribute getter and setter pairs. Every setter is
   * looked up with a single String parameter except setThreshold, which takes a primitive int. A
   * String-typed lookup would not find that method.
   */
  public static final PXMLSysAdminTable[] rmMediaSystemVolumeTable =
  {
    // Media System Volume
    new PXMLSysAdminTable( "602mediaArchiveVolume",            NO_DEPENDENCY, true, "", new PXMLSysAdminDynamicLoad(null, null, null, "mediaArchiveVolume", true, (short)1), null),

    // Name
    new PXMLSysAdminTable( "602name",               NO_DEPENDENCY, true, "", new PXMLSysAdminDynamicLoad("getName", null, "com.ibm.mm.sdk.rm.DKRMVolumeDefSMS", "name", false, (short)1), new PXMLSysAdminDynamicLoad("setName", new Class[] { class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String }, "com.ibm.mm.sdk.rm.DKRMVolumeDefSMS", null, false, (short)1)),

    // Media Type
    new PXMLSysAdminTable( "602mediaType",        NO_DEPENDENCY, true, "", new PXMLSysAdminDynamicLoad("getMediaType", null, "com.ibm.mm.sdk.rm.DKRMVolumeDefSMS", "mediaType", false, (short)1), new PXMLSysAdminDynamicLoad("setMediaType", new Class[] { class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String }, "com.ibm.mm.sdk.rm.DKRMVolumeDefSMS", null, false, (short)1)),

    // Server Name
    new PXMLSysAdminTable( "602serverName",       DEPEND_RM_MEDIA_SYS_SERVER_DEFS, true, "", new PXMLSysAdminDynamicLoad("getServerName", null, "com.ibm.mm.sdk.rm.DKRMVolumeDefSMS", "serverName", false, (short)1), new PXMLSysAdminDynamicLoad("setServerName", new Class[] { class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String }, "com.ibm.mm.sdk.rm.DKRMVolumeDefSMS", null, false, (short)1)),

    // Threshold
    new PXMLSysAdminTable( "602threshold",         NO_DEPENDENCY, true, "", new PXMLSysAdminDynamicLoad("getThreshold", null, "com.ibm.mm.sdk.rm.DKRMVolumeDefSMS", "threshold", false, (short)13), new PXMLSysAdminDynamicLoad("setThreshold", new Class[] { java.lang.Integer.TYPE }, "com.ibm.mm.sdk.rm.DKRMVolumeDefSMS", null, false, (short)13)),

    // Storage Class
    new PXMLSysAdminTable( "602storageClass",     DEPEND_RM_MEDIA_SYS_VOLUME_STORAGE_CLASS, true, "", new PXMLSysAdminDynamicLoad("getStorageClassName", null, "com.ibm.mm.sdk.rm.DKRMVolumeDefSMS", "storageClass", false, (short)1), new PXMLSysAdminDynamicLoad("setStorageClassName", new Class[] { class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String }, "com.ibm.mm.sdk.rm.DKRMVolumeDefSMS", null, false, (short)1)),

    // Offline Location
    new PXMLSysAdminTable( "602offlineLocation",   NO_DEPENDENCY, true, "", new PXMLSysAdminDynamicLoad("getOfflineLocation", null, "com.ibm.mm.sdk.rm.DKRMVolumeDefSMS", "offlineLocation", false, (short)1), new PXMLSysAdminDynamicLoad("setOfflineLocation", new Class[] { class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String }, "com.ibm.mm.sdk.rm.DKRMVolumeDefSMS", null, false, (short)1)),

    // Status
    new PXMLSysAdminTable( "602status",           NO_DEPENDENCY, true, "", new PXMLSysAdminDynamicLoad("getVolumeStatus", new Class[] { class$com$ibm$mm$sdk$rm$DKRMVolumeDefSMS == null ? (class$com$ibm$mm$sdk$rm$DKRMVolumeDefSMS = class$("com.ibm.mm.sdk.rm.DKRMVolumeDefSMS")) : class$com$ibm$mm$sdk$rm$DKRMVolumeDefSMS }, "com.ibm.mm.sdk.xml.PXMLResourceMgrElementTransformerICM", "status", false, (short)1), new PXMLSysAdminDynamicLoad("setVolumeStatus", new Class[] { class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String }, "com.ibm.mm.sdk.rm.DKRMVolumeDefSMS", null, false, (short)1)),

    // Associated Storage Group Names
    new PXMLSysAdminTable( "602RMStorageGroup",    DEPEND_RM_MEDIA_SYS_STORAGE_GROUP, true, "", new PXMLSysAdminDynamicLoad("listAssociatedStorageGroupNames", null, "com.ibm.mm.sdk.rm.DKRMVolumeDefSMS", "RMStorageGroup", false, (short)1), new PXMLSysAdminDynamicLoad("setAssociatedStorageGroupNames", new Class[] { class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String }, "com.ibm.mm.sdk.rm.DKRMVolumeDefSMS", null, false, (short)1))
  };


  /**
   * This table has the same layout as the media volume table, with prefix 603. The Name entry
   * writes its value under the attribute TSMClass but still calls getName and setName. Changing
   * the attribute does not change the method.
   */
  public static final PXMLSysAdminTable[] rmTSMSystemVolumeTable =
  {
    // TSM System Volume
    new PXMLSysAdminTable( "603TSMVolume",                NO_DEPENDENCY, true, "", new PXMLSysAdminDynamicLoad(null, null, null, "TSMVolume", true, (short)1), null),

    // Name
    new PXMLSysAdminTable( "603TSMClass",               NO_DEPENDENCY, true, "", new PXMLSysAdminDynamicLoad("getName", null, "com.ibm.mm.sdk.rm.DKRMVolumeDefSMS", "TSMClass", false, (short)1), new PXMLSysAdminDynamicLoad("setName", new Class[] { class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String }, "com.ibm.mm.sdk.rm.DKRMVolumeDefSMS", null, false, (short)1)),

    // Media Type
    new PXMLSysAdminTable( "603mediaType",        NO_DEPENDENCY, true, "", new PXMLSysAdminDynamicLoad("getMediaType", null, "com.ibm.mm.sdk.rm.DKRMVolumeDefSMS", "mediaType", false, (short)1), new PXMLSysAdminDynamicLoad("setMediaType", new Class[] { class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String }, "com.ibm.mm.sdk.rm.DKRMVolumeDefSMS", null, false, (short)1)),

    // Server Name
    new PXMLSysAdminTable( "603serverName",       DEPEND_RM_TSM_SYS_SERVER_DEFS, true, "", new PXMLSysAdminDynamicLoad("getServerName", null, "com.ibm.mm.sdk.rm.DKRMVolumeDefSMS", "serverName", false, (short)1), new PXMLSysAdminDynamicLoad("setServerName", new Class[] { class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String }, "com.ibm.mm.sdk.rm.DKRMVolumeDefSMS", null, false, (short)1)),

    // Threshold
    new PXMLSysAdminTable( "603threshold",         NO_DEPENDENCY, true, "", new PXMLSysAdminDynamicLoad("getThreshold", null, "com.ibm.mm.sdk.rm.DKRMVolumeDefSMS", "threshold", false, (short)13), new PXMLSysAdminDynamicLoad("setThreshold", new Class[] { java.lang.Integer.TYPE }, "com.ibm.mm.sdk.rm.DKRMVolumeDefSMS", null, false, (short)13)),

    // Storage Class
    new PXMLSysAdminTable( "603storageClass",     DEPEND_RM_TSM_SYS_VOLUME_STORAGE_CLASS, true, "", new PXMLSysAdminDynamicLoad("getStorageClassName", null, "com.ibm.mm.sdk.rm.DKRMVolumeDefSMS", "storageClass", false, (short)1), new PXMLSysAdminDynamicLoad("setStorageClassName", new Class[] { class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String }, "com.ibm.mm.sdk.rm.DKRMVolumeDefSMS", null, false, (short)1)),

    // Offline Location
    new PXMLSysAdminTable( "603offlineLocation",   NO_DEPENDENCY, true, "", new PXMLSysAdminDynamicLoad("getOfflineLocation", null, "com.ibm.mm.sdk.rm.DKRMVolumeDefSMS", "offlineLocation", false, (short)1), new PXMLSysAdminDynamicLoad("setOfflineLocation", new Class[] { class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String }, "com.ibm.mm.sdk.rm.DKRMVolumeDefSMS", null, false, (short)1)),

    // Status
    new PXMLSysAdminTable( "603status",           NO_DEPENDENCY, true, "", new PXMLSysAdminDynamicLoad("getVolumeStatus", new Class[] { class$com$ibm$mm$sdk$rm$DKRMVolumeDefSMS == null ? (class$com$ibm$mm$sdk$rm$DKRMVolumeDefSMS = class$("com.ibm.mm.sdk.rm.DKRMVolumeDefSMS")) : class$com$ibm$mm$sdk$rm$DKRMVolumeDefSMS }, "com.ibm.mm.sdk.xml.PXMLResourceMgrElementTransformerICM", "status", false, (short)1), new PXMLSysAdminDynamicLoad("setVolumeStatus", new Class[] { class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String }, "com.ibm.mm.sdk.rm.DKRMVolumeDefSMS", null, false, (short)1)),

    // Associated Storage Group Names
    new PXMLSysAdminTable( "603RMStorageGroup",    DEPEND_RM_TSM_SYS_STORAGE_GROUP, true, "", new PXMLSysAdminDynamicLoad("listAssociatedStorageGroupNames", null, "com.ibm.mm.sdk.rm.DKRMVolumeDefSMS", "RMStorageGroup", false, (short)1), new PXMLSysAdminDynamicLoad("setAssociatedStorageGroupNames", new Class[] { class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String }, "com.ibm.mm.sdk.rm.DKRMVolumeDefSMS", null, false, (short)1))
  };


  /**
   * For the Associated Storage System Names entry, the attribute name RMStorageGroupData matches
   * the element of the 605 table, which is how the two tables connect.
   */
  public static final PXMLSysAdminTable[] rmStorageGroupTable =
  {
    // Storage Group
    new PXMLSysAdminTable( "597RMStorageGroup",         NO_DEPENDENCY, true, "", new PXMLSysAdminDynamicLoad(null, null, null, "RMStorageGroup", true, (short)1), null),

    // Name
    new PXMLSysAdminTable( "597name",     NO_DEPENDENCY, true, "", new PXMLSysAdminDynamicLoad("getName", null, "com.ibm.mm.sdk.rm.DKRMStorageGroupDefSMS", "name", false, (short)1), new PXMLSysAdminDynamicLoad("setName", new Class[] { class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String }, "com.ibm.mm.sdk.rm.DKRMStorageGroupDefSMS", null, false, (short)1)),

    // Associated Storage System Names
    new PXMLSysAdminTable( "597RMStorageGroupData", DEPEND_RM_STORAGE_GROUP_STORAGE_GROUP_DATA, true, "", new PXMLSysAdminDynamicLoad("listAssociatedVolumeNames", null, "com.ibm.mm.sdk.rm.DKRMStorageGroupDefSMS", "RMStorageGroupData", false, (short)1), new PXMLSysAdminDynamicLoad("setAssociatedVolumeNames", new Class[] { class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String }, "com.ibm.mm.sdk.rm.DKRMStorageGroupDefSMS", null, false, (short)1))
  };

  /**
   * The attribute associatedStorageSystem matches the element name of the 611 table. The getter
   * and setter are the same volume-name methods used by the 597 table.
   */
  public static final PXMLSysAdminTable[] rmStorageGroupDataTable =
  {
    // Storage Group Data
    new PXMLSysAdminTable( "605RMStorageGroupData",         NO_DEPENDENCY, true, "", new PXMLSysAdminDynamicLoad(null, null, null, "RMStorageGroupData", true, (short)1), null),

    // Name (pointer to Storage Group table)
    new PXMLSysAdminTable( "605storageGroupName",    NO_DEPENDENCY, true, "", new PXMLSysAdminDynamicLoad("getName", null, "com.ibm.mm.sdk.rm.DKRMStorageGroupDefSMS", "storageGroupName", false, (short)1), new PXMLSysAdminDynamicLoad("setName", new Class[] { class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String }, "com.ibm.mm.sdk.rm.DKRMStorageGroupDefSMS", null, false, (short)1)),

    // Associated Storage Systems
    new PXMLSysAdminTable( "605associatedStorageSystem",   NO_DEPENDENCY, true, "", new PXMLSysAdminDynamicLoad("listAssociatedVolumeNames", null, "com.ibm.mm.sdk.rm.DKRMStorageGroupDefSMS", "associatedStorageSystem", false, (short)1), new PXMLSysAdminDynamicLoad("setAssociatedVolumeNames", new Class[] { class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String }, "com.ibm.mm.sdk.rm.DKRMStorageGroupDefSMS", null, false, (short)1))
  };


  /**
   * The entries read from DKRMVolumeDefSMS rather than the storage group class, because each row
   * stands for one volume in a group.
   */
  public static final PXMLSysAdminTable[] rmStorageGroupDataVolumeTable =
  {
    // System Volume
    new PXMLSysAdminTable( "611associatedStorageSystem",        NO_DEPENDENCY, true, "", new PXMLSysAdminDynamicLoad(null, null, null, "associatedStorageSystem", true, (short)1), null),

    // Name (pointer to System Volume table)
    new PXMLSysAdminTable( "611volumeName",   DEPEND_RM_STORAGE_GROUP_SYS_VOLUME, true, "", new PXMLSysAdminDynamicLoad("getName", null, "com.ibm.mm.sdk.rm.DKRMVolumeDefSMS", "volumeName", false, (short)1), new PXMLSysAdminDynamicLoad("setName", new Class[] { class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String }, "com.ibm.mm.sdk.rm.DKRMVolumeDefSMS", null, false, (short)1)),

    // Storage Class (pointer)
    new PXMLSysAdminTable( "611storageClassName",  DEPEND_RM_STORAGE_GROUP_STORAGE_CLASS, true, "", new PXMLSysAdminDynamicLoad("getStorageClassName", null, "com.ibm.mm.sdk.rm.DKRMVolumeDefSMS", "storageClassName", false, (short)1), new PXMLSysAdminDynamicLoad("setStorageClassName", new Class[] { class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String }, "com.ibm.mm.sdk.rm.DKRMVolumeDefSMS", null, false, (short)1))
  };

}
