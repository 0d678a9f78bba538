/*
 * Builds two static lookup tables for resource-manager comparison, each filled once when the class
 * loads. objectTag maps a tag number to a PXMLTagKeyAttributePair made of an XML element name and
 * the attribute that identifies an object of that type. typeTable maps each comparable tag to a
 * LinkedHashMap built by the inherited createAttributes, plus PXMLTagProperty entries for nested
 * children. PXMLRMComparisonICM iterates the keys of typeTable to get the comparison order. It
 * reads objectTag through getObjectTag, getObjectKeyAttributeName and getObjectTagTable.
 */
package com.ibm.mm.sdk.xml.compare;

import com.ibm.mm.sdk.xml.compare.tag.PXMLTagKeyAttributePair;
import com.ibm.mm.sdk.xml.compare.tag.PXMLTagProperty;

import java.util.LinkedHashMap;

/**
 * <code>PXMLRMComparisonTableICM</code> is used to create hash tables of object grouping by resource manager object type. xml tag name mapping object type and indentifier for each object type.
 **/

public class PXMLRMComparisonTableICM extends PXMLDocumentComparisonTable
{
	/**
	 * Static initializers run in declaration order, so objectTag is built before typeTable; the
	 * getters return both maps themselves, not copies.
	 */
	private static LinkedHashMap objectTag = createTagTable();
	private static LinkedHashMap typeTable = createTable();

	/**
	 * Returns the shared map, so a caller that adds or removes entries changes it for every later
	 * comparison.
	 */
	public static final LinkedHashMap getTable() {
		return typeTable;
	}
	
	/**
	 * Insertion order is the order callers see when iterating keys: 592 first, then 593, 591, 594
	 * and on to 612. Tag 605 comes after 598 and before 599, and 607, 608 and 612 come last. Each
	 * call builds new maps; getTable returns only the one built at class load.
	 */
	public static final LinkedHashMap createTable() {
		LinkedHashMap table = new LinkedHashMap();
	
		table.put(new Integer(592), createHashMapForStagingArea());
		table.put(new Integer(593), createHashMapForConfiguration());
		table.put(new Integer(591), createHashMapForRMDefsAccessType());
		table.put(new Integer(594), createHashMapForServerDef());
		table.put(new Integer(595), createHashMapForDeviceManager());
		table.put(new Integer(596), createHashMapForStorageClass());
		table.put(new Integer(597), createHashMapForStorageGroup());
		table.put(new Integer(598), createHashMapForMigrationPolicy());
		table.put(new Integer(605), createHashMapForStorageGroupData());
		table.put(new Integer(599), createHashMapForSMSCollection());
		table.put(new Integer(614), createHashMapForSMSCollectionPair());

		table.put(new Integer(600), createHashMapForFileSystemVolumn());
		table.put(new Integer(601), createHashMapForVideoChargerVolumn());
		table.put(new Integer(602), createHashMapForMediaArchiveVolumn());
		table.put(new Integer(603), createHashMapForTSMVolumn());
		table.put(new Integer(604), createHashMapForBLOBVolumn());
		
		table.put(new Integer(607), createHashMapForCFGMigratorSchedule());
		table.put(new Integer(608), createHashMapForCFGReplicatorSchedule());
		table.put(new Integer(612), createHashMapForMigrationPolicyTransition());

		return table;
	}

	private static final LinkedHashMap createHashMapForRMDefsAccessType() {
		LinkedHashMap hashMap = new LinkedHashMap();
		// Two compared attributes and no third array.
		String[] attrList = new String[] {"portNumber", "accessData"};
		createAttributes(hashMap, attrList, null);
		return hashMap;
	}

	private static final LinkedHashMap createHashMapForStagingArea() {
		LinkedHashMap hashMap = new LinkedHashMap();
		String[] attrList = new String[] {"maxSize", "maxSubDirs", "maxCacheSize", "startPurgeRate", "stopPurgeRate"};
		createAttributes(hashMap, attrList, null);
		return hashMap;
	}

	private static final LinkedHashMap createHashMapForConfiguration() {
		LinkedHashMap hashMap = new LinkedHashMap();
		String[] attrList = new String[] 
			{"description", "libTimeOut", "clientTimeOut", "purgerTimeOut",
			 "activationEnabled", "purgerFrequencyHours", "purgerFrequencyMinutes",
			 "migratorFrequencyHours", "migratorFrequencyMinutes", 
			 "thresholdFrequencyHours", "thresholdFrequencyMinutes",
			 "stagerFrequencyHours", "stagerFrequencyMinutes",
			 "replicatorFrequencyHours", "replicatorFrequencyMinutes",
			 "purgerBatchesSize", "migratorBatchesSize", "stagerBatchesSize",
			 "isMigratorEveryday", "migratorEverydayStartHours","migratorEverydayStartMinutes","migratorEverydayDurationHours", "migratorEverydayDurationMinutes",
			 "isReplicatorEveryday", "replicatorEverydayStartHours","replicatorEverydayStartMinutes","replicatorEverydayDurationHours", "replicatorEverydayDurationMinutes",
			 };
		// Besides its plain attributes, the config has two nested children, each a PXMLTagProperty
		// with both tag arguments set to 607 or 608.
		createAttributes(hashMap, attrList, null);
		// These attribute arrays repeat, as separate copies, the lists in
		// createHashMapForCFGMigratorSchedule and createHashMapForCFGReplicatorSchedule; editing
		// one does not change the other.
		hashMap.put("migratorSchedule", new PXMLTagProperty( 607, 607, false, new String[]{"name", "migratorStartTimeHour", "migratorStartTimeMinute", "migratorDurationTimeHour", "migratorDurationTimeMinute"} ));
		hashMap.put("replicatorSchedule", new PXMLTagProperty( 608, 608, false, new String[]{"replicatorStartDay", "replicatorStartTimeHour", "replicatorStartTimeMinute", "replicatorDurationTimeHour", "replicatorDurationTimeMinute"} ));

		return hashMap;
	}

	private static final LinkedHashMap createHashMapForCFGMigratorSchedule() {
		LinkedHashMap hashMap = new LinkedHashMap();
		String[] attrList = new String[] {"name", "migratorStartTimeHour", "migratorStartTimeMinute", "migratorDurationTimeHour", "migratorDurationTimeMinute"};
		createAttributes(hashMap, attrList, null);
		return hashMap;
	}

	private static final LinkedHashMap createHashMapForCFGReplicatorSchedule() {
		LinkedHashMap hashMap = new LinkedHashMap();
		String[] attrList = new String[] {"replicatorStartDay", "replicatorStartTimeHour", "replicatorStartTimeMinute", "replicatorDurationTimeHour", "replicatorDurationTimeMinute"};
		createAttributes(hashMap, attrList, null);
		return hashMap;
	}

	private static final LinkedHashMap createHashMapForDeviceManager() {
		LinkedHashMap hashMap = new LinkedHashMap();
		String[] attrList = new String[] {"description", "parameters", "className", "enabled"};
		createAttributes(hashMap, attrList, null);
		return hashMap;
	}

	private static final LinkedHashMap createHashMapForStorageClass() {
		LinkedHashMap hashMap = new LinkedHashMap();
		String[] attrList = new String[] {"isLocal", "deviceMgrName", "isRemote", "RMName", "RMCollName"};
		createAttributes(hashMap, attrList, null);
		return hashMap;
	}

	private static final LinkedHashMap createHashMapForFileSystemVolumn() {
		LinkedHashMap hashMap = new LinkedHashMap();
		String[] attrList = new String[] {"mediaType", "serverName", "defaultPath", "maxSubDirs", "threshold", "storageClass", "fileSize", "freeSpace", "offline", "offlineLocation", "suspendStorage", "status"};
		// Of the volume tables, only this one and the BLOB one pass a third array to
		// createAttributes.
		String[] keys = new String[]{"mountPoint"};
		createAttributes(hashMap, attrList, keys);
		// Each of the four volume tables for 600–603 adds this same RMStorageGroup child with tag
		// 610. createTagTable maps 610 to RMStorageGroup keyed by name, the same pair as 597.
		hashMap.put("RMStorageGroup", new PXMLTagProperty(610, -1, false, "name"));
		return hashMap;
	}

	private static final LinkedHashMap createHashMapForVideoChargerVolumn() {
		LinkedHashMap hashMap = new LinkedHashMap();
		String[] attrList = new String[] {"mediaType", "serverName", "threshold", "storageClass", "offline", "offlineLocation", "suspendStorage", "status"};
		createAttributes(hashMap, attrList, null);
		hashMap.put("RMStorageGroup", new PXMLTagProperty(610, -1, false, "name"));
		return hashMap;
	}

	private static final LinkedHashMap createHashMapForMediaArchiveVolumn() {
		LinkedHashMap hashMap = new LinkedHashMap();
		String[] attrList = new String[] {"mediaType", "serverName", "threshold", "storageClass", "offline", "offlineLocation", "suspendStorage", "status"};
		createAttributes(hashMap, attrList, null);
		hashMap.put("RMStorageGroup", new PXMLTagProperty(610, -1, false, "name"));
		return hashMap;
	}

	private static final LinkedHashMap createHashMapForTSMVolumn() {
		LinkedHashMap hashMap = new LinkedHashMap();
		String[] attrList = new String[] {"TSMClass", "mediaType", "serverName", "threshold", "storageClass", "offline", "offlineLocation", "suspendStorage", "status"};
		createAttributes(hashMap, attrList, null);
		hashMap.put("RMStorageGroup", new PXMLTagProperty(610, -1, false, "name"));
		return hashMap;
	}

	private static final LinkedHashMap createHashMapForBLOBVolumn() {
		LinkedHashMap hashMap = new LinkedHashMap();
		String[] keys = new String[]{"ResourceMgrDBName"};
		// The attribute list is null, so only the third array, ResourceMgrDBName, is given.
		// PXMLRMComparisonICM.getPeerNode looks this type up under the fixed key "BLOBS".
		createAttributes(hashMap, null, keys);
		return hashMap;
	}
	
	private static final LinkedHashMap createHashMapForStorageGroup() {
		LinkedHashMap hashMap = new LinkedHashMap();
		// A storage group is compared only through its nested children with tag 605 and flag true.
		// They carry volumeName and storageClassName, the same two names used by
		// createHashMapForStorageGroupData.
		hashMap.put( "associatedStorageSystem", new PXMLTagProperty(605, -1, true, new String[]{"volumeName", "storageClassName"} ));
		return hashMap;
	}
	
	private static final LinkedHashMap createHashMapForStorageGroupData() {
		LinkedHashMap hashMap = new LinkedHashMap();
		String[] keys = new String[]{"volumeName", "storageClassName"};
		// The array named keys goes in the second position, where other tables pass compared
		// attributes, and the third is null.
		createAttributes(hashMap, keys, null);
		return hashMap;
	}

	private static final LinkedHashMap createHashMapForMigrationPolicy() {
		LinkedHashMap hashMap = new LinkedHashMap();
		// Transitions are nested children with tag 612, identified by storageClassName; their own
		// table compares only retentionPeriod.
		hashMap.put("migrationTransition", new PXMLTagProperty(612, 612, false, "storageClassName"));
		
		return hashMap;
	}
	
	private static final LinkedHashMap createHashMapForMigrationPolicyTransition() {
		LinkedHashMap hashMap = new LinkedHashMap();
		createAttributes(hashMap, new String[]{"retentionPeriod"}, null);
		return hashMap;
	}
	
	private static final LinkedHashMap createHashMapForSMSCollection() {
		LinkedHashMap hashMap = new LinkedHashMap();
		// No compared attributes; migPolicyName and storageGroupName go in the third argument, and
		// replicaInfo children use tag 613 keyed by collectionName.
		createAttributes(hashMap, null, new String[]{"migPolicyName", "storageGroupName"});
		hashMap.put("replicaInfo", new PXMLTagProperty(613, -1, false, "collectionName"));
		return hashMap;
	}
	
	private static final LinkedHashMap createHashMapForSMSCollectionPair() {
		LinkedHashMap hashMap = new LinkedHashMap();
		createAttributes(hashMap, new String[]{"replicaCollectionName"}, null);
		return hashMap;
	}

	private static final LinkedHashMap createHashMapForServerDef() {
		LinkedHashMap hashMap = new LinkedHashMap();
		// Nine attributes are compared for a server definition, including userID and password.
		String[] attrList = new String[] {"serverType", "hostName", "platForm", "userID", "password", "protocol", "portNumber", "schema", "path"};
		createAttributes(hashMap, attrList, null);
		return hashMap;
	}


	public static final LinkedHashMap getObjectTagTable() {
		return objectTag;
	}

	/**
	 * Both lookups pass objectTag to the base-class helpers, so they read the table built by
	 * createTagTable.
	 */
	public static final String getObjectTag(Integer objectType) {
		return PXMLDocumentComparisonTable.getObjectTag(objectTag, objectType);
	}
	
	public static final String getObjectKeyAttributeName(Integer objectType) {
		return PXMLDocumentComparisonTable.getObjectKeyAttributeName(objectTag, objectType);
	}

	/**
	 * Tags 600 and 606 share fileSystemVolume keyed by volumeLabel. Tags 597 and 610 share
	 * RMStorageGroup keyed by name.
	 */
	public static final LinkedHashMap createTagTable() {
		LinkedHashMap table = new LinkedHashMap();
		table.put(new Integer(592), new PXMLTagKeyAttributePair("RMStagingAreaDef", "path"));

		table.put(new Integer(595), new PXMLTagKeyAttributePair("RMDeviceMgr", "name"));
		table.put(new Integer(596),
				new PXMLTagKeyAttributePair("RMStorageClass", "name"));
		table.put(new Integer(606), new PXMLTagKeyAttributePair(
				"fileSystemVolume", "volumeLabel"));

		table.put(new Integer(597),
				new PXMLTagKeyAttributePair("RMStorageGroup", "name"));
		table.put(new Integer(598), new PXMLTagKeyAttributePair(
				"RMMigrationPolicy", "migrationPolicyName"));
		table.put(new Integer(599), new PXMLTagKeyAttributePair(
				"RMCollection", "collectionName"));

		table.put(new Integer(594), new PXMLTagKeyAttributePair("serverDef", "name"));
		
		table.put(new Integer(593), new PXMLTagKeyAttributePair("RMConfig", "name"));

		table.put(new Integer(600), new PXMLTagKeyAttributePair("fileSystemVolume", "volumeLabel"));
		table.put(new Integer(601), new PXMLTagKeyAttributePair("videoChargerVolume", "assetGroupName"));
		table.put(new Integer(602), new PXMLTagKeyAttributePair("mediaArchiveVolume", "name"));
		table.put(new Integer(603), new PXMLTagKeyAttributePair("TSMVolume", "TSMClass"));
		table.put(new Integer(604), new PXMLTagKeyAttributePair("BLOBVolume", "ResourceMgrDBName"));
		
		// under storage group tag
		table.put(new Integer(610), new PXMLTagKeyAttributePair("RMStorageGroup", "name"));
		// Storage group data is identified by storageGroupName, the attribute
		// insertGroupDataBackToStorageGroup reads to find the group each item belongs to.
		table.put(new Integer(605), new PXMLTagKeyAttributePair("RMStorageGroupData", "storageGroupName"));
		return table;
	}
}
