package com.ibm.mm.sdk.xml;

import com.ibm.mm.sdk.rm.DKRMVolumeDefSMS;

/**
 * Static lookup tables that map resource manager volume settings to XML element names, with the
 * getter and setter used for each. Each table name is a numeric prefix followed by the element
 * name, as "606" plus "volumeLabel"; keep the two in step when adding an entry. Class and method
 * names are plain strings, so the compiler does not check them, and renaming a method in
 * DKRMVolumeDefSMS or PXMLResourceMgrElementTransformerICM is not caught at build time.
 */
public class PXMLSysAdminConstantICM
{

//	keys to get the properties of the tables being used in XML
	public static final String NO_DEPENDENCY = null;
	/**
	 * The parts are joined as text, not added: 606 and 596 give the key "606596", not 1202. The
	 * first three digits match the prefix of the table names in rmSystemVolumeTable, where only
	 * the storageClass entry uses this key.
	 */
	public static final String DEPEND_RM_SYS_VOLUME_STORAGE_CLASS = String.valueOf(606) + String.valueOf(596);	
	/**
	 * Gives "606597"; only the RMStorageGroup entry of rmSystemVolumeTable uses it.
	 */
	public static final String DEPEND_RM_SYS_VOLUME_STORAGE_GROUP = String.valueOf(606) + String.valueOf(597);		
	/**
	 * Keys for the video table start with "601", the prefix of its table names; this one is
	 * "601596".
	 */
	public static final String DEPEND_RM_VIDEO_SYS_VOLUME_STORAGE_CLASS = String.valueOf(601) + String.valueOf(596);	
	/**
	 * Gives "601597"; only the RMStorageGroup entry of rmVideoSystemVolumeTable uses it.
	 */
	public static final String DEPEND_RM_VIDEO_SYS_STORAGE_GROUP = String.valueOf(601) + String.valueOf(597);		
	/**
	 * Gives "601594"; only the serverName entry of rmVideoSystemVolumeTable uses it.
	 */
	public static final String DEPEND_RM_VIDEO_SYS_SERVER_DEFS = String.valueOf(601) + String.valueOf(594);		
	/**
	 * Entries for a file system volume. The first entry is the enclosing element: it names no
	 * class or method, its load flag is true and it has no setter, while every other entry has
	 * both a getter and a setter. Within each pair the getter and setter carry the same short
	 * code. In the shown entries that code follows the setter's parameter type: 1 for String, 13
	 * for int and 4 for long. Keep that pairing in new entries. Only storageClass and
	 * RMStorageGroup name a dependency; the rest pass NO_DEPENDENCY, which is null.
	 */
	public static final PXMLSysAdminTable[] rmSystemVolumeTable = {
    /*             tableName, foreign key tableName, writeAttr, depAttr, getMeth , setMeth*/
    new PXMLSysAdminTable("606fileSystemVolume",
					PXMLSysAdminConstantICM.NO_DEPENDENCY, true, "",
					new PXMLSysAdminDynamicLoad (null, null, null, "fileSystemVolume", true, (short) 1), null),
	new PXMLSysAdminTable("606volumeLabel",
					PXMLSysAdminConstantICM.NO_DEPENDENCY, true, "",
					new PXMLSysAdminDynamicLoad ("getName", null, "com.ibm.mm.sdk.rm.DKRMVolumeDefSMS", "volumeLabel", false, (short) 1),
					new PXMLSysAdminDynamicLoad ("setName", new Class[]{String.class}, "com.ibm.mm.sdk.rm.DKRMVolumeDefSMS", null, false, (short) 1)),
	new PXMLSysAdminTable("606mediaType",
					PXMLSysAdminConstantICM.NO_DEPENDENCY, true, "",
					new PXMLSysAdminDynamicLoad ("getMediaType", null, "com.ibm.mm.sdk.rm.DKRMVolumeDefSMS", "mediaType", false, (short) 1),
					new PXMLSysAdminDynamicLoad ("setMediaType", new Class[]{String.class}, "com.ibm.mm.sdk.rm.DKRMVolumeDefSMS", null, false, (short) 1)),	
    new PXMLSysAdminTable("606mountPoint",
					PXMLSysAdminConstantICM.NO_DEPENDENCY, true, "",
					new PXMLSysAdminDynamicLoad ("getMountPoint", null, "com.ibm.mm.sdk.rm.DKRMVolumeDefSMS", "mountPoint", false, (short) 1),
					new PXMLSysAdminDynamicLoad ("setMountPoint", new Class[]{String.class}, "com.ibm.mm.sdk.rm.DKRMVolumeDefSMS", null, false, (short) 1)),	
	new PXMLSysAdminTable("606defaultPath",
					PXMLSysAdminConstantICM.NO_DEPENDENCY, true, "",
					new PXMLSysAdminDynamicLoad ("getPath", null, "com.ibm.mm.sdk.rm.DKRMVolumeDefSMS", "defaultPath", false, (short) 1),
					new PXMLSysAdminDynamicLoad ("setPath", new Class[]{String.class}, "com.ibm.mm.sdk.rm.DKRMVolumeDefSMS", null, false, (short) 1)),	
	new PXMLSysAdminTable("606maxSubDirs",
					PXMLSysAdminConstantICM.NO_DEPENDENCY, true, "",
					new PXMLSysAdminDynamicLoad ("getBuckets", null, "com.ibm.mm.sdk.rm.DKRMVolumeDefSMS", "maxSubDirs", false, (short) 13),
					new PXMLSysAdminDynamicLoad ("setBuckets", new Class[]{int.class}, "com.ibm.mm.sdk.rm.DKRMVolumeDefSMS", null, false, (short) 13)),		
	new PXMLSysAdminTable("606threshold",
					PXMLSysAdminConstantICM.NO_DEPENDENCY, true, "",
					new PXMLSysAdminDynamicLoad ("getThreshold", null, "com.ibm.mm.sdk.rm.DKRMVolumeDefSMS", "threshold", false, (short) 13),
					new PXMLSysAdminDynamicLoad ("setThreshold", new Class[]{int.class}, "com.ibm.mm.sdk.rm.DKRMVolumeDefSMS", null, false, (short) 13)),	
	new PXMLSysAdminTable("606storageClass",
					PXMLSysAdminConstantICM.DEPEND_RM_SYS_VOLUME_STORAGE_CLASS, true, "",
					new PXMLSysAdminDynamicLoad ("getStorageClassName", null, "com.ibm.mm.sdk.rm.DKRMVolumeDefSMS", "storageClass", false, (short) 1),
					new PXMLSysAdminDynamicLoad ("setStorageClassName", new Class[]{String.class}, "com.ibm.mm.sdk.rm.DKRMVolumeDefSMS", null, false, (short) 1)),	
	new PXMLSysAdminTable("606fileSize",
					PXMLSysAdminConstantICM.NO_DEPENDENCY, true, "",
					new PXMLSysAdminDynamicLoad ("getSize", null, "com.ibm.mm.sdk.rm.DKRMVolumeDefSMS", "fileSize", false, (short) 4),
					new PXMLSysAdminDynamicLoad ("setSize", new Class[]{long.class}, "com.ibm.mm.sdk.rm.DKRMVolumeDefSMS", null, false, (short) 4)),	
	new PXMLSysAdminTable("606freeSpace",
					PXMLSysAdminConstantICM.NO_DEPENDENCY, true, "",
					new PXMLSysAdminDynamicLoad ("getFreespace", null, "com.ibm.mm.sdk.rm.DKRMVolumeDefSMS", "freeSpace", false, (short) 4),
					new PXMLSysAdminDynamicLoad ("setFreespace", new Class[]{long.class}, "com.ibm.mm.sdk.rm.DKRMVolumeDefSMS", null, false, (short) 4)),
	new PXMLSysAdminTable("606offlineLocation",
					PXMLSysAdminConstantICM.NO_DEPENDENCY, true, "",
					new PXMLSysAdminDynamicLoad ("getOfflineLocation", null, "com.ibm.mm.sdk.rm.DKRMVolumeDefSMS", "offlineLocation", false, (short) 1),
					new PXMLSysAdminDynamicLoad ("setOfflineLocation", new Class[]{String.class}, "com.ibm.mm.sdk.rm.DKRMVolumeDefSMS", null,  false, (short) 1)),	
    new PXMLSysAdminTable("606status",
					PXMLSysAdminConstantICM.NO_DEPENDENCY, true, "",
					new PXMLSysAdminDynamicLoad ("getVolumeStatus", new Class[]{DKRMVolumeDefSMS.class}, "com.ibm.mm.sdk.xml.PXMLResourceMgrElementTransformerICM", "status", false, (short) 1),
					new PXMLSysAdminDynamicLoad ("setVolumeStatus", new Class[]{String.class}, "com.ibm.mm.sdk.xml.PXMLResourceMgrElementTransformerICM", null, false, (short) 1)),
	new PXMLSysAdminTable("606RMStorageGroup",
					PXMLSysAdminConstantICM.DEPEND_RM_SYS_VOLUME_STORAGE_GROUP, true, "",
					new PXMLSysAdminDynamicLoad ("listAssociatedStorageGroupNames", null, "com.ibm.mm.sdk.rm.DKRMVolumeDefSMS", "RMStorageGroup", false, (short) 1),
					new PXMLSysAdminDynamicLoad ("setAssociatedStorageGroupNames", new Class[]{String.class}, "com.ibm.mm.sdk.rm.DKRMVolumeDefSMS", null, false, (short) 1))
	};

	
	/**
	 * BLOB volume entries under the "604" prefix. No dependency key is defined with this prefix,
	 * so both entries pass NO_DEPENDENCY.
	 */
	public static final PXMLSysAdminTable[] rmBLOBSystemVolumeTable = {
    /*             tableName, foreign key tableName, writeAttr, depAttr, getMeth , setMeth*/
    new PXMLSysAdminTable("604BLOBVolume",
					PXMLSysAdminConstantICM.NO_DEPENDENCY, true, "",
					new PXMLSysAdminDynamicLoad (null, null, null, "BLOBVolume", true, (short) 1), null),	
	new PXMLSysAdminTable("604ResourceMgrDBName",
					PXMLSysAdminConstantICM.NO_DEPENDENCY, true, "",
					new PXMLSysAdminDynamicLoad ("getDBName", null, "com.ibm.mm.sdk.xml.PXMLResourceMgrElementTransformerICM", "ResourceMgrDBName", false, (short) 1),
					new PXMLSysAdminDynamicLoad ("setName", new Class[]{String.class}, "com.ibm.mm.sdk.rm.DKRMVolumeDefSMS", null, false, (short) 1))
	};

	
	/**
	 * Video volume entries, laid out like rmSystemVolumeTable but with the "601" prefix. The
	 * status getter, getVolumeStatus on PXMLResourceMgrElementTransformerICM, declares
	 * DKRMVolumeDefSMS as its parameter type rather than being a method of the volume definition.
	 */
	public static final PXMLSysAdminTable[] rmVideoSystemVolumeTable = {
    /*             tableName, foreign key tableName, writeAttr, depAttr, getMeth , setMeth*/
    new PXMLSysAdminTable("601videoChargerVolume",
					PXMLSysAdminConstantICM.NO_DEPENDENCY, true, "",
					new PXMLSysAdminDynamicLoad (null, null, null, "videoChargerVolume", true, (short) 1), null),
	new PXMLSysAdminTable("601assetGroupName",
					PXMLSysAdminConstantICM.NO_DEPENDENCY, true, "",
					new PXMLSysAdminDynamicLoad ("getName", null, "com.ibm.mm.sdk.rm.DKRMVolumeDefSMS", "assetGroupName", false, (short) 1),
					new PXMLSysAdminDynamicLoad ("setName", new Class[]{String.class}, "com.ibm.mm.sdk.rm.DKRMVolumeDefSMS", null, false, (short) 1)),
	new PXMLSysAdminTable("601mediaType",
					PXMLSysAdminConstantICM.NO_DEPENDENCY, true, "",
					new PXMLSysAdminDynamicLoad ("getMediaType", null, "com.ibm.mm.sdk.rm.DKRMVolumeDefSMS", "mediaType", false, (short) 1),
					new PXMLSysAdminDynamicLoad ("setMediaType", new Class[]{String.class}, "com.ibm.mm.sdk.rm.DKRMVolumeDefSMS", null, false, (short) 1)),
	new PXMLSysAdminTable("601serverName",
					PXMLSysAdminConstantICM.DEPEND_RM_VIDEO_SYS_SERVER_DEFS, true, "",
					new PXMLSysAdminDynamicLoad ("getServerName", null, "com.ibm.mm.sdk.rm.DKRMVolumeDefSMS", "serverName", false, (short) 1),
					new PXMLSysAdminDynamicLoad ("setServerName", new Class[]{String.class}, "com.ibm.mm.sdk.rm.DKRMVolumeDefSMS", null, false, (short) 1)),
	new PXMLSysAdminTable("601threshold",
					PXMLSysAdminConstantICM.NO_DEPENDENCY, true, "",
					new PXMLSysAdminDynamicLoad ("getThreshold", null, "com.ibm.mm.sdk.rm.DKRMVolumeDefSMS", "threshold", false, (short) 13),
					new PXMLSysAdminDynamicLoad ("setThreshold", new Class[]{int.class}, "com.ibm.mm.sdk.rm.DKRMVolumeDefSMS", null, false, (short) 13)),
	new PXMLSysAdminTable("601storageClass",
					PXMLSysAdminConstantICM.DEPEND_RM_VIDEO_SYS_VOLUME_STORAGE_CLASS, true, "",
					new PXMLSysAdminDynamicLoad ("getStorageClassName", null, "com.ibm.mm.sdk.rm.DKRMVolumeDefSMS", "storageClass", false, (short) 1),
					new PXMLSysAdminDynamicLoad ("setStorageClassName", new Class[]{String.class}, "com.ibm.mm.sdk.rm.DKRMVolumeDefSMS", null, false, (short) 1)),
	new PXMLSysAdminTable("601offlineLocation",
					PXMLSysAdminConstantICM.NO_DEPENDENCY, true, "",
					new PXMLSysAdminDynamicLoad ("getOfflineLocation", null, "com.ibm.mm.sdk.rm.DKRMVolumeDefSMS", "offlineLocation", false, (short) 1),
					new PXMLSysAdminDynamicLoad ("setOfflineLocation", new Class[]{String.class}, "com.ibm.mm.sdk.rm.DKRMVolumeDefSMS", null,  false, (short) 1)),
    new PXMLSysAdminTable("601status",
					PXMLSysAdminConstantICM.NO_DEPENDENCY, true, "",
					new PXMLSysAdminDynamicLoad ("getVolumeStatus", new Class[]{DKRMVolumeDefSMS.class}, "com.ibm.mm.sdk.xml.PXMLResourceMgrElementTransformerICM", "status", false, (short) 1),
					new PXMLSysAdminDynamicLoad ("setVolumeStatus", new Class[]{String.class}, "com.ibm.mm.sdk.rm.DKRMVolumeDefSMS", null, false, (short) 1)),
	new PXMLSysAdminTable("601RMStorageGroup",
					PXMLSysAdminConstantICM.DEPEND_RM_VIDEO_SYS_STORAGE_GROUP, true, "",
					new PXMLSysAdminDynamicLoad ("listAssociatedStorageGroupNames", null, "com.ibm.mm.sdk.rm.DKRMVolumeDefSMS", "RMStorageGroup", false, (short) 1),
					new PXMLSysAdminDynamicLoad ("setAssociatedStorageGroupNames", new Class[]{String.class}, "com.ibm.mm.sdk.rm.DKRMVolumeDefSMS", null, false, (short) 1))
	};
}
