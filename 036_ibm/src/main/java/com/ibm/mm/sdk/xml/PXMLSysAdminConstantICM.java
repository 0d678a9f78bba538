package com.ibm.mm.sdk.xml;

// Constant names for the XML elements and attributes used in system administration
// resource manager definitions.
public class PXMLSysAdminConstantICM
{
    /**
     * Every value here is a compile-time constant, so javac copies the string into each class that
     * uses it. After changing a value, recompile every caller, or older callers keep writing and
     * matching the old name.
     */
    public static final String DK_CM_XML_ELEM_RESOURCE_MGR = "RMDef";
    /**
     * An attribute name is scoped to its element, so "name" can be reused by RMConfig,
     * RMDeviceMgr, RMStorageClass and the rest without conflict. What a "name" refers to depends
     * on the element constant used with it.
     */
    public static final String DK_CM_XML_ATTR_RM_NAME = "name";
    public static final String DK_CM_XML_ATTR_RM_DOMAIN_NAME = "domainName";
    public static final String DK_CM_XML_ATTR_RM_HOST_NAME = "hostName";
    /**
     * XML names are case-sensitive, so spellings such as "platForm" must stay exactly as written.
     * A document using "platform" would not match. The same holds for "serverAvailabled" and for
     * the "Batches" forms in the RMConfig attributes.
     */
    public static final String DK_CM_XML_ATTR_RM_PLATFORM = "platForm";
    public static final String DK_CM_XML_ATTR_RM_USERID = "rmUserId";
    public static final String DK_CM_XML_ATTR_RM_USERPSWD = "rmPassword";
    public static final String DK_CM_XML_ATTR_RM_LANCACHE_ENABLED = "lanCacheEnabled";
    public static final String DK_CM_XML_ATTR_RM_SERVER_AVAILABLED = "serverAvailabled";
    public static final String DK_CM_XML_ATTR_RM_TOKEN_DURATION = "tokenDurationTime";

    public static final String DK_CM_XML_ELEM_RM_STAGING_AREA = "RMStagingAreaDef";
    public static final String DK_CM_XML_ATTR_STAGING_PATH = "path";
    public static final String DK_CM_XML_ATTR_STAGING_MAX_SIZE = "maxSize";
    public static final String DK_CM_XML_ATTR_STAGING_MAX_SUB_DIRS = "maxSubDirs";
    public static final String DK_CM_XML_ATTR_STAGING_MAX_CACHE_SIZE = "maxCacheSize";
    public static final String DK_CM_XML_ATTR_STAGING_STATR_PURGE_RATE = "startPurgeRate";
    public static final String DK_CM_XML_ATTR_STAGING_STOP_PURGE_RATE = "stopPurgeRate";

    public static final String DK_CM_XML_ELEM_RM_ACCESS_TYPE = "accessTypeDef";
    public static final String DK_CM_XML_ATTR_ACCESS_TYPE_NAME = "accessTypeName";
    public static final String DK_CM_XML_ATTR_PORT_NUMBER = "portNumber";
    public static final String DK_CM_XML_ATTR_ACCESS_DATA = "accessData";
    public static final String DK_CM_XML_ATTR_ACCESS_TYPE = "accessType";

    public static final String DK_CM_XML_ELEM_RM_CONFIGURATION = "RMConfig";
    public static final String DK_CM_XML_ATTR_RM_CFG_NAME = "name";
    public static final String DK_CM_XML_ATTR_RM_CFG_DESC = "description";
    public static final String DK_CM_XML_ATTR_RM_CFG_LIB_TIMEOUT = "libTimeOut";
    public static final String DK_CM_XML_ATTR_RM_CFG_CLIENT_TIMEOUT = "clientTimeOut";
    public static final String DK_CM_XML_ATTR_RM_CFG_PURGER_TIMEOUT = "purgerTimeOut";
    public static final String DK_CM_XML_ATTR_RM_CFG_ACTIVATION_ENABLED = "activationEnabled";
    /**
     * Each frequency is split across an Hours attribute and a Minutes attribute. The two names
     * form one pair, so renaming one half without its partner leaves the pair under mismatched
     * names.
     */
    public static final String DK_CM_XML_ATTR_RM_CFG_PURGER_FREQUENCY_HOURS = "purgerFrequencyHours";
    public static final String DK_CM_XML_ATTR_RM_CFG_PURGER_FREQUENCY_MINUTES = "purgerFrequencyMinutes";
    public static final String DK_CM_XML_ATTR_RM_CFG_MIGRATOR_FREQUENCY_HOURS = "migratorFrequencyHours";
    public static final String DK_CM_XML_ATTR_RM_CFG_MIGRATOR_FREQUENCY_MINUTES = "migratorFrequencyMinutes";
    public static final String DK_CM_XML_ATTR_RM_CFG_THRESHOLD_FREQUENCY_HOURS = "thresholdFrequencyHours";
    public static final String DK_CM_XML_ATTR_RM_CFG_THRESHOLD_FREQUENCY_MINUTES = "thresholdFrequencyMinutes";
    public static final String DK_CM_XML_ATTR_RM_CFG_STAGER_FREQUENCY_HOURS = "stagerFrequencyHours";
    public static final String DK_CM_XML_ATTR_RM_CFG_STAGER_FREQUENCY_MINUTES = "stagerFrequencyMinutes";
    public static final String DK_CM_XML_ATTR_RM_CFG_REPLICATOR_FREQUENCY_HOURS = "replicatorFrequencyHours";
    public static final String DK_CM_XML_ATTR_RM_CFG_REPLICATOR_FREQUENCY_MINUTES = "replicatorFrequencyMinutes";
    public static final String DK_CM_XML_ATTR_RM_CFG_PURGER_BATCH_SIZE = "purgerBatchesSize";
    public static final String DK_CM_XML_ATTR_RM_CFG_MIGRATOR_BATCH_SIZE = "migratorBatchesSize";
    public static final String DK_CM_XML_ATTR_RM_CFG_STAGER_BATCH_SIZE = "stagerBatchesSize";
    /**
     * The everyday settings are plain attributes, while the weekly settings below have their own
     * elements, migratorSchedule and replicatorSchedule. The two forms use different attribute
     * names, for example "migratorEverydayStartHours" and "migratorStartTimeHour", so neither can
     * be read with the other's constants.
     */
    public static final String DK_CM_XML_ATTR_RM_CFG_IS_MIGRATOR_EVERYDAY = "isMigratorEveryday";
    public static final String DK_CM_XML_ATTR_RM_CFG_MIGRATOR_EVERYDAY_START_HOURS = "migratorEverydayStartHours";
    public static final String DK_CM_XML_ATTR_RM_CFG_MIGRATOR_EVERYDAY_START_MINUTES = "migratorEverydayStartMinutes";
    public static final String DK_CM_XML_ATTR_RM_CFG_MIGRATOR_EVERYDAY_DURATION_HOURS = "migratorEverydayDurationHours";
    public static final String DK_CM_XML_ATTR_RM_CFG_MIGRATOR_EVERYDAY_DURATION_MINUTES = "migratorEverydayDurationMinutes";
    public static final String DK_CM_XML_ATTR_RM_CFG_IS_REPLICATOR_EVERYDAY = "isReplicatorEveryday";
    public static final String DK_CM_XML_ATTR_RM_CFG_REPLICATOR_EVERYDAY_START_HOURS = "replicatorEverydayStartHours";
    public static final String DK_CM_XML_ATTR_RM_CFG_REPLICATOR_EVERYDAY_START_MINUTES = "replicatorEverydayStartMinutes";
    public static final String DK_CM_XML_ATTR_RM_CFG_REPLICATOR_EVERYDAY_DURATION_HOURS = "replicatorEverydayDurationHours";
    public static final String DK_CM_XML_ATTR_RM_CFG_REPLICATOR_EVERYDAY_DURATION_MINUTES = "replicatorEverydayDurationMinutes";
    public static final String DK_CM_XML_ELEM_RM_CFG_MIGRATOR_WEEKLY_SCHEDULE = "migratorSchedule";
    public static final String DK_CM_XML_ATTR_RM_CFG_MIGRATOR_WEEKLY_DAY = "migratorStartDay";
    public static final String DK_CM_XML_ATTR_RM_CFG_MIGRATOR_WEEKLY_START_HOURS = "migratorStartTimeHour";
    public static final String DK_CM_XML_ATTR_RM_CFG_MIGRATOR_WEEKLY_START_MINUTES = "migratorStartTimeMinute";
    public static final String DK_CM_XML_ATTR_RM_CFG_MIGRATOR_WEEKLY_DURATION_HOURS = "migratorDurationTimeHour";
    public static final String DK_CM_XML_ATTR_RM_CFG_MIGRATOR_WEEKLY_DURATION_MINUTES = "migratorDurationTimeMinute";
    public static final String DK_CM_XML_ELEM_RM_CFG_REPLICATOR_WEEKLY_SCHEDULE = "replicatorSchedule";
    public static final String DK_CM_XML_ATTR_RM_CFG_REPLICATOR_WEEKLY_DAY = "replicatorStartDay";
    public static final String DK_CM_XML_ATTR_RM_CFG_REPLICATOR_WEEKLY_START_HOURS = "replicatorStartTimeHour";
    public static final String DK_CM_XML_ATTR_RM_CFG_REPLICATOR_WEEKLY_START_MINUTES = "replicatorStartTimeMinute";
    public static final String DK_CM_XML_ATTR_RM_CFG_REPLICATOR_WEEKLY_DURATION_HOURS = "replicatorDurationTimeHour";
    public static final String DK_CM_XML_ATTR_RM_CFG_REPLICATOR_WEEKLY_DURATION_MINUTES = "replicatorDurationTimeMinute";

    /**
     * The attribute names of this schedule element carry no migrator or replicator prefix, unlike
     * the weekly schedule elements above.
     */
    public static final String DK_CM_XML_ELEM_RM_CFG_SCHEDULE_DEFS = "scheduleDefs";
    public static final String DK_CM_XML_ATTR_RM_CFG_SCHEDULE_DAY = "day";
    public static final String DK_CM_XML_ATTR_RM_CFG_SCHEDULE_START_HOURS = "startHours";
    public static final String DK_CM_XML_ATTR_RM_CFG_SCHEDULE_START_MINUTES = "startMinutes";
    public static final String DK_CM_XML_ATTR_RM_CFG_SCHEDULE_DURATION_HOURS = "durationHours";
    public static final String DK_CM_XML_ATTR_RM_CFG_SCHEDULE_DURATION_MINUTES = "durationMinutes";

    public static final String DK_CM_XML_ELEM_RM_DEVICE_MGR = "RMDeviceMgr";
    public static final String DK_CM_XML_ATTR_DEVICE_NAME = "name";
    public static final String DK_CM_XML_ATTR_DEVICE_DESC = "description";
    public static final String DK_CM_XML_ATTR_DEVICE_PARAMETERS = "parameters";
    public static final String DK_CM_XML_ATTR_DEVICE_CLASS_NAME = "className";
    public static final String DK_CM_XML_ATTR_DEVICE_ENABLED = "enabled";

    public static final String DK_CM_XML_ELEM_RM_STORAGE_CLASS = "RMStorageClass";
    public static final String DK_CM_XML_ATTR_STORAGE_CLASS_NAME = "name";
    public static final String DK_CM_XML_ATTR_STORAGE_CLASS_LOCAL = "isLocal";
    public static final String DK_CM_XML_ATTR_STORAGE_CLASS_DEVICE_NAME = "deviceMgrName";
    public static final String DK_CM_XML_ATTR_STORAGE_CLASS_REMOTE = "isRemote";
    public static final String DK_CM_XML_ATTR_STORAGE_CLASS_RM_NAME = "RMName";
    public static final String DK_CM_XML_ATTR_STORAGE_CLASS_COLL_NAME = "RMCollName";

    public static final String DK_CM_XML_ELEM_RM_SYSTEM_VOLUME = "fileSystemVolume";
    public static final String DK_CM_XML_ATTR_SYSTEM_VOLUME_NAME = "volumeLabel";
    public static final String DK_CM_XML_ATTR_SYSTEM_VOLUME_TYPE = "mediaType";
    public static final String DK_CM_XML_ATTR_SYSTEM_VOLUME_SERVER_NAME = "serverName";
    public static final String DK_CM_XML_ATTR_SYSTEM_VOLUME_MOUNT_POINT = "mountPoint";
    public static final String DK_CM_XML_ATTR_SYSTEM_VOLUME_PATH = "defaultPath";
    public static final String DK_CM_XML_ATTR_SYSTEM_VOLUME_MAX_SUB_DIRS = "maxSubDirs";
    public static final String DK_CM_XML_ATTR_SYSTEM_VOLUME_THRESHOLD = "threshold";
    public static final String DK_CM_XML_ATTR_SYSTEM_VOLUME_STORAGE_CLASS = "storageClass";
    public static final String DK_CM_XML_ATTR_SYSTEM_VOLUME_FILE_SIZE = "fileSize";
    public static final String DK_CM_XML_ATTR_SYSTEM_VOLUME_FREE_SPACE = "freeSpace";
    public static final String DK_CM_XML_ATTR_SYSTEM_VOLUME_OFFLINE = "offline";
    public static final String DK_CM_XML_ATTR_SYSTEM_VOLUME_OFFLINE_LOCATION = "offlineLocation";
    public static final String DK_CM_XML_ATTR_SYSTEM_VOLUME_SUSPEND_STORAGE = "suspendStorage";
    public static final String DK_CM_XML_ATTR_SYSTEM_VOLUME_STATUS = "status";

    /**
     * This holds the same string as DK_CM_XML_ELEM_RM_SYSTEM_VOLUME, and each attribute below has
     * the same value as its SYSTEM_VOLUME counterpart. Code using either set handles the same
     * element, so a value changed in one set must be changed in the other to keep them in step.
     */
    public static final String DK_CM_XML_ELEM_RM_FILE_SYSTEM_VOLUME = "fileSystemVolume";
    public static final String DK_CM_XML_ATTR_FILE_SYSTEM_VOLUME_NAME = "volumeLabel";
    public static final String DK_CM_XML_ATTR_FILE_SYSTEM_VOLUME_TYPE = "mediaType";
    public static final String DK_CM_XML_ATTR_FILE_SYSTEM_VOLUME_SERVER_NAME = "serverName";
    public static final String DK_CM_XML_ATTR_FILE_SYSTEM_VOLUME_MOUNT_POINT = "mountPoint";
    public static final String DK_CM_XML_ATTR_FILE_SYSTEM_VOLUME_PATH = "defaultPath";
    public static final String DK_CM_XML_ATTR_FILE_SYSTEM_VOLUME_MAX_SUB_DIRS = "maxSubDirs";
    public static final String DK_CM_XML_ATTR_FILE_SYSTEM_VOLUME_THRESHOLD = "threshold";
    public static final String DK_CM_XML_ATTR_FILE_SYSTEM_VOLUME_STORAGE_CLASS = "storageClass";
    public static final String DK_CM_XML_ATTR_FILE_SYSTEM_VOLUME_FILE_SIZE = "fileSize";
    public static final String DK_CM_XML_ATTR_FILE_SYSTEM_VOLUME_FREE_SPACE = "freeSpace";
    public static final String DK_CM_XML_ATTR_FILE_SYSTEM_VOLUME_OFFLINE = "offline";
    public static final String DK_CM_XML_ATTR_FILE_SYSTEM_VOLUME_OFFLINE_LOCATION = "offlineLocation";
    public static final String DK_CM_XML_ATTR_FILE_SYSTEM_VOLUME_SUSPEND_STORAGE = "suspendStorage";
    public static final String DK_CM_XML_ATTR_FILE_SYSTEM_VOLUME_STATUS = "status";

    /**
     * The video, media archive and TSM volume elements use the same attribute strings as
     * fileSystemVolume for "mediaType", "serverName", "threshold", "storageClass", "offline",
     * "offlineLocation", "suspendStorage" and "status". They differ in the element name and in the
     * attribute that names the volume: "assetGroupName", "name" or "TSMClass".
     */
    public static final String DK_CM_XML_ELEM_RM_VIDEO_SYSTEM_VOLUME = "videoChargerVolume";
    public static final String DK_CM_XML_ATTR_VIDEO_SYSTEM_VOLUME_NAME = "assetGroupName";
    public static final String DK_CM_XML_ATTR_VIDEO_SYSTEM_VOLUME_TYPE = "mediaType";
    public static final String DK_CM_XML_ATTR_VIDEO_SYSTEM_VOLUME_SERVER_NAME = "serverName";
    public static final String DK_CM_XML_ATTR_VIDEO_SYSTEM_VOLUME_THRESHOLD = "threshold";
    public static final String DK_CM_XML_ATTR_VIDEO_SYSTEM_VOLUME_STORAGE_CLASS = "storageClass";
    public static final String DK_CM_XML_ATTR_VIDEO_SYSTEM_VOLUME_OFFLINE = "offline";
    public static final String DK_CM_XML_ATTR_VIDEO_SYSTEM_VOLUME_OFFLINE_LOCATION = "offlineLocation";
    public static final String DK_CM_XML_ATTR_VIDEO_SYSTEM_VOLUME_SUSPEND_STORAGE = "suspendStorage";
    public static final String DK_CM_XML_ATTR_VIDEO_SYSTEM_VOLUME_STATUS = "status";

    public static final String DK_CM_XML_ELEM_RM_MEDIA_SYSTEM_VOLUME = "mediaArchiveVolume";
    public static final String DK_CM_XML_ATTR_MEDIA_SYSTEM_VOLUME_NAME = "name";
    public static final String DK_CM_XML_ATTR_MEDIA_SYSTEM_VOLUME_TYPE = "mediaType";
    public static final String DK_CM_XML_ATTR_MEDIA_SYSTEM_VOLUME_SERVER_NAME = "serverName";
    public static final String DK_CM_XML_ATTR_MEDIA_SYSTEM_VOLUME_THRESHOLD = "threshold";
    public static final String DK_CM_XML_ATTR_MEDIA_SYSTEM_VOLUME_STORAGE_CLASS = "storageClass";
    public static final String DK_CM_XML_ATTR_MEDIA_SYSTEM_VOLUME_OFFLINE = "offline";
    public static final String DK_CM_XML_ATTR_MEDIA_SYSTEM_VOLUME_OFFLINE_LOCATION = "offlineLocation";
    public static final String DK_CM_XML_ATTR_MEDIA_SYSTEM_VOLUME_SUSPEND_STORAGE = "suspendStorage";
    public static final String DK_CM_XML_ATTR_MEDIA_SYSTEM_VOLUME_STATUS = "status";

    public static final String DK_CM_XML_ELEM_RM_TSM_SYSTEM_VOLUME = "TSMVolume";
    public static final String DK_CM_XML_ATTR_TSM_SYSTEM_VOLUME_NAME = "TSMClass";
    public static final String DK_CM_XML_ATTR_TSM_SYSTEM_VOLUME_TYPE = "mediaType";
    public static final String DK_CM_XML_ATTR_TSM_SYSTEM_VOLUME_SERVER_NAME = "serverName";
    public static final String DK_CM_XML_ATTR_TSM_SYSTEM_VOLUME_THRESHOLD = "threshold";
    public static final String DK_CM_XML_ATTR_TSM_SYSTEM_VOLUME_STORAGE_CLASS = "storageClass";
    public static final String DK_CM_XML_ATTR_TSM_SYSTEM_VOLUME_OFFLINE = "offline";
    public static final String DK_CM_XML_ATTR_TSM_SYSTEM_VOLUME_OFFLINE_LOCATION = "offlineLocation";
    public static final String DK_CM_XML_ATTR_TSM_SYSTEM_VOLUME_SUSPEND_STORAGE = "suspendStorage";
    public static final String DK_CM_XML_ATTR_TSM_SYSTEM_VOLUME_STATUS = "status";

    /**
     * This element names a storage group through a plain "name" attribute. RMStorageGroupData and
     * RMCollection use "storageGroupName" for theirs, so the two attribute names cannot be
     * swapped.
     */
    public static final String DK_CM_XML_ELEM_RM_VOLUME_DATA = "associatedStorageGroup";
    public static final String DK_CM_XML_ATTR_VOLUME_STORAGE_GROUP_NAME = "name";

    public static final String DK_CM_XML_ELEM_RM_BLOB_SYSTEM_VOLUME = "BLOBVolume";
    public static final String DK_CM_XML_ATTR_BLOB_SYSTEM_VOLUME_DBNAME = "ResourceMgrDBName";
    /**
     * This constant has no DK_CM_XML_ELEM or DK_CM_XML_ATTR prefix, unlike every other constant in
     * the class.
     */
    public static final String BLOBVolName = "BLOBS";

    public static final String DK_CM_XML_ELEM_RM_STORAGE_GROUP = "RMStorageGroup";
    public static final String DK_CM_XML_ATTR_STORAGE_GROUP_NAME = "name";

    public static final String DK_CM_XML_ELEM_RM_STORAGE_GROUP_DATA = "RMStorageGroupData";
    public static final String DK_CM_XML_ATTR_STORAGE_GROUP_DATA_NAME = "storageGroupName";

    /**
     * The storage class here is given by "storageClassName", while the volume elements above use
     * "storageClass". Each name belongs to its own element.
     */
    public static final String DK_CM_XML_ELEM_RM_STORAGE_GROUP_DATA_VOLUME = "associatedStorageSystem";
    public static final String DK_CM_XML_ATTR_STORAGE_GROUP_VOLUME_NAME = "volumeName";
    public static final String DK_CM_XML_ATTR_STORAGE_GROUP_STORAGE_CLASS_NAME = "storageClassName";

    public static final String DK_CM_XML_ELEM_RM_MIGRATION_POLICY = "RMMigrationPolicy";
    public static final String DK_CM_XML_ATTR_MIGRATION_POLICY_NAME = "migrationPolicyName";

    public static final String DK_CM_XML_ELEM_RM_MIGRATION_TRANSITION = "migrationTransition";
    public static final String DK_CM_XML_ATTR_MIGRATION_STORAGE_CLASS_NAME = "storageClassName";
    public static final String DK_CM_XML_ATTR_MIGRATION_RETENTION_PERIOD = "retentionPeriod";
    public static final String DK_CM_XML_ATTR_MIGRATION_SEQUENCE_NUMBER = "sequenceNum";

    public static final String DK_CM_XML_ELEM_RM_SMS_COLLECTION = "RMCollection";
    /**
     * "collectionName" also appears on replicaInfo. The same attribute string serves both
     * elements, so changing the value of one constant would not change the other.
     */
    public static final String DK_CM_XML_ATTR_RM_COLLECTION_NAME = "collectionName";
    public static final String DK_CM_XML_ATTR_SMS_COLLECTION_MIGRATION_POLICY = "migPolicyName";
    public static final String DK_CM_XML_ATTR_SMS_COLLECTION_STORAGE_GROUP = "storageGroupName";
    public static final String DK_CM_XML_ATTR_SMS_COLLECTION_NAME = "smsCollectionName";
    public static final String DK_CM_XML_ATTR_SMS_COLLECTION_ADMIN_DOMAIN = "smsCollDomainName";

    public static final String DK_CM_XML_ELEM_RM_COLLECTION_REPLICA = "replicaInfo";
    public static final String DK_CM_XML_ATTR_RM_COLLECTION_REPLICA_NAME = "collectionName";

    public static final String DK_CM_XML_ELEM_RM_COLLECTION_PAIR = "replication";
    /**
     * Each replication element pairs a resource manager name with a collection name, and both
     * attributes carry the "replica" prefix to set them apart from the collection's own
     * "collectionName".
     */
    public static final String DK_CM_XML_ATTR_COLLECTION_REPLICA_RESOURCE_MGR_NAME = "replicaRMName";
    public static final String DK_CM_XML_ATTR_COLLECTION_REPLICA_COLLECTION_NAME = "replicaCollectionName";

    public static final String DK_CM_XML_ELEM_RM_SERVER_DEFS = "serverDef";
    public static final String DK_CM_XML_ATTR_RM_SERVER_NAME = "name";
    public static final String DK_CM_XML_ATTR_RM_SERVER_TYPE = "serverType";
    public static final String DK_CM_XML_ATTR_RM_SERVER_HOST_NAME = "hostName";
    public static final String DK_CM_XML_ATTR_RM_SERVER_PLATFORM = "platForm";
    /**
     * "rmUserId" on RMDef, "userID" here and "userId" on SMSCollection are three distinct XML
     * names. Each must stay with its own element, and one cannot be used for another.
     */
    public static final String DK_CM_XML_ATTR_RM_SERVER_USERID = "userID";
    public static final String DK_CM_XML_ATTR_RM_SERVER_USERPSWD = "password";
    public static final String DK_CM_XML_ATTR_RM_SERVER_PROTOCOL = "protocol";
    public static final String DK_CM_XML_ATTR_RM_SERVER_PORT_NUMBER = "portNumber";
    public static final String DK_CM_XML_ATTR_RM_SERVER_SCHEMA = "schema";
    public static final String DK_CM_XML_ATTR_RM_SERVER_PATH = "path";

    /**
     * Both SMSCollection and RMCollection are element names, and they differ only in their prefix.
     * Because XML names are case-sensitive and matched exactly, a typo here is not caught at
     * compile time; it only shows up as an element that is never found.
     */
    public static final String DK_CM_XML_ELEM_LS_SMS_COLLECTION = "SMSCollection";
    public static final String DK_CM_XML_ATTR_LS_SMS_COLLECTION_NAME = "name";
    public static final String DK_CM_XML_ATTR_LS_SMS_COLLECTION_RM_CODE = "resourceMgrCode";
    public static final String DK_CM_XML_ATTR_LS_SMS_COLLECTION_USERID = "userId";
};
