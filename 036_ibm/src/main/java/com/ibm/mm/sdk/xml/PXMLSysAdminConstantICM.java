/*
 * Defines, as static data, how system administration objects map to XML: element and attribute
 * names, dependency keys that tie one definition type to another, and one PXMLSysAdminTable array
 * per element. In every array the first row stands for the element itself. Each later row pairs a
 * key, made of a three-digit prefix and the XML name, with a dependency key, a writeAttr flag, a
 * depAttr string and two PXMLSysAdminDynamicLoad descriptors naming the getter that reads the
 * value and the setter that writes it. A dependency key is two prefixes side by side; "" + 545 +
 * 505 yields "545505", because the leading empty string makes each + a concatenation. All fields
 * are set once, in text order, while the class initializes, and class$ loads a few parameter
 * classes by name on first use.
 */
package com.ibm.mm.sdk.xml;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.rm.DKRMConfigDefSMS;
import com.ibm.mm.sdk.rm.DKRMScheduleSMS;
import com.ibm.mm.sdk.rm.DKRMVolumeDefSMS;

// Constant names for the XML elements and attributes used in system administration
// resource manager definitions.
public class PXMLSysAdminConstantICM
{
    /**
     * Root element of a resource manager definition; rmDefinitionTable keys its first row
     * "590RMDef", and the names on the following lines are the suffixes of that table's later
     * rows. The tables spell their keys as literal strings and never refer to these constants, so
     * changing a value here leaves the table keys as they are; both must be edited together. XML
     * names are case-sensitive, so every letter has to match.
     */
    public static final String DK_CM_XML_ELEM_RESOURCE_MGR = "RMDef";
    /**
     * Read by DKResourceMgrDefICM.getName and written by setName(String) in row "590name". Many
     * elements below also use the bare value "name", so the element a value sits in, or the
     * three-digit prefix of a table row, is what tells those attributes apart.
     */
    public static final String DK_CM_XML_ATTR_RM_NAME = "name";
    /**
     * Matches row "590domainName", the only row of rmDefinitionTable whose getter and setter both
     * live on PXMLResourceMgrElementTransformerICM instead of the definition object. The getter
     * takes the DKResourceMgrDefICM as its one declared parameter, and the row carries dependency
     * key "506501", the same key the user table uses for its domain.
     */
    public static final String DK_CM_XML_ATTR_RM_DOMAIN_NAME = "domainName";
    /**
     * Row "590hostName" reads getINETAddress and writes setINETAddress(String), so the XML name
     * and the accessor names differ; search by accessor name when tracing this attribute into
     * DKResourceMgrDefICM.
     */
    public static final String DK_CM_XML_ATTR_RM_HOST_NAME = "hostName";
    /**
     * The capital F in "platForm" is part of the XML name and must match row "590platForm"
     * exactly. That row reads through the transformer's getPlatForm with a DKResourceMgrDefICM
     * argument and short code 1, but writes through DKResourceMgrDefICM.setPlatform, declared with
     * a short parameter and code 3.
     */
    public static final String DK_CM_XML_ATTR_RM_PLATFORM = "platForm";
    /**
     * Row "590rmUserId" maps this to getRMUserid and setRMUserid(String) on DKResourceMgrDefICM;
     * note the lower-case "id" in the accessor names against "Id" in the XML name.
     */
    public static final String DK_CM_XML_ATTR_RM_USERID = "rmUserId";
    /**
     * Row "590rmPassword" maps this to getRMPasswd and setRMPasswd(String); the table treats it as
     * an ordinary string attribute, with no special handling in the row itself.
     */
    public static final String DK_CM_XML_ATTR_RM_USERPSWD = "rmPassword";
    /**
     * Boolean attribute: row "590lanCacheEnabled" reads isLANCacheEnabled and writes
     * setLANCacheEnabled(boolean), both loads carrying short code 12, the code the boolean rows of
     * this file use.
     */
    public static final String DK_CM_XML_ATTR_RM_LANCACHE_ENABLED = "lanCacheEnabled";
    /**
     * Spelled "serverAvailabled" exactly as row "590serverAvailabled" is keyed. In that row the
     * getter isServerAvailable is declared with one boolean parameter and the setter
     * setServerAvailable with two, so neither is a plain no-argument or one-argument accessor.
     */
    public static final String DK_CM_XML_ATTR_RM_SERVER_AVAILABLED = "serverAvailabled";
    /**
     * Row "590tokenDurationTime" maps this to getTokenDuration and setTokenDuration(int), both
     * loads with short code 13.
     */
    public static final String DK_CM_XML_ATTR_RM_TOKEN_DURATION = "tokenDurationTime";

    /**
     * Root element of the staging area, matching the first row "592RMStagingAreaDef" of
     * rmStagingAreaTable; the names on the next six lines are the suffixes of that table's
     * attribute rows.
     */
    public static final String DK_CM_XML_ELEM_RM_STAGING_AREA = "RMStagingAreaDef";
    /**
     * Row "592path" reads getPath and writes setPath(String) on DKRMStagingAreaDefSMS; the server
     * definition and volume tables have their own path accessors under other XML names.
     */
    public static final String DK_CM_XML_ATTR_STAGING_PATH = "path";
    /**
     * Row "592maxSize" uses long accessors, getMaxSize and setMaxSize(long), with short code 4 on
     * both loads, the code the long rows of this file carry.
     */
    public static final String DK_CM_XML_ATTR_STAGING_MAX_SIZE = "maxSize";
    /**
     * Row "592maxSubDirs" maps this to getBuckets and setBuckets(int), so a search for "SubDirs"
     * in the staging area class finds nothing; the volume tables use the same XML name with the
     * same accessor pair.
     */
    public static final String DK_CM_XML_ATTR_STAGING_MAX_SUB_DIRS = "maxSubDirs";
    /**
     * Row "592maxCacheSize" maps this to getMaxFileSize and setMaxFileSize(long), not to an
     * accessor named after a cache, and uses short code 4 like maxSize.
     */
    public static final String DK_CM_XML_ATTR_STAGING_MAX_CACHE_SIZE = "maxCacheSize";
    /**
     * The field name reads STATR, but its value "startPurgeRate" is what row "592startPurgeRate"
     * uses. That row reads getStartPurgeWatermark and writes setStartPurgeWatermark(int), so the
     * XML speaks of a rate where the accessors speak of a watermark.
     */
    public static final String DK_CM_XML_ATTR_STAGING_STATR_PURGE_RATE = "startPurgeRate";
    /**
     * Counterpart of the start rate: row "592stopPurgeRate" maps to getStopPurgeWatermark and
     * setStopPurgeWatermark(int), short code 13 on both loads.
     */
    public static final String DK_CM_XML_ATTR_STAGING_STOP_PURGE_RATE = "stopPurgeRate";

    /**
     * Element for one access type. rmDefinitionTable's last row, "590accessTypeDef", reads the
     * collection with getAccessType, and rmAccessTypeTable opens with "591accessTypeDef", so this
     * one name is what joins the two tables.
     */
    public static final String DK_CM_XML_ELEM_RM_ACCESS_TYPE = "accessTypeDef";
    /**
     * Row "591accessTypeName" maps to getName and setName(String) on DKAccessTypeDef.
     */
    public static final String DK_CM_XML_ATTR_ACCESS_TYPE_NAME = "accessTypeName";
    /**
     * Row "591portNumber" maps to getPortNumber and setPortNumber(int). The server definition
     * element reuses the same XML name but reaches it through getPort and setPort, so the name
     * alone does not pick the accessor.
     */
    public static final String DK_CM_XML_ATTR_PORT_NUMBER = "portNumber";
    /**
     * Row "591accessData" carries a free string through getAccessData and setAccessData(String),
     * short code 1 on both loads.
     */
    public static final String DK_CM_XML_ATTR_ACCESS_DATA = "accessData";
    /**
     * Row "591accessType" maps to DKAccessTypeDef.getAccessType and setAccessType(int). A method
     * with the same name on DKResourceMgrDefICM returns the whole collection of access types
     * instead, so the class named in the row decides which one is meant.
     */
    public static final String DK_CM_XML_ATTR_ACCESS_TYPE = "accessType";

    /**
     * Root element of the resource manager configuration; rmConfigurationTable opens with
     * "593RMConfig", and the many names below are its row suffixes, resolved against
     * DKRMConfigDefSMS unless a row names the transformer class instead.
     */
    public static final String DK_CM_XML_ELEM_RM_CONFIGURATION = "RMConfig";
    /**
     * Row "593name" reads and writes the configuration's name through getName and setName(String)
     * on DKRMConfigDefSMS.
     */
    public static final String DK_CM_XML_ATTR_RM_CFG_NAME = "name";
    /**
     * Row "593description" maps to getDescription and setDescription(String).
     */
    public static final String DK_CM_XML_ATTR_RM_CFG_DESC = "description";
    /**
     * Row "593libTimeOut" maps to getLibTimeout and setLibTimeout(int); the XML names of the three
     * timeouts capitalise "Out" while the methods write "out".
     */
    public static final String DK_CM_XML_ATTR_RM_CFG_LIB_TIMEOUT = "libTimeOut";
    /**
     * Row "593clientTimeOut" maps to getClientTimeout and setClientTimeout(int), short code 13 on
     * both loads.
     */
    public static final String DK_CM_XML_ATTR_RM_CFG_CLIENT_TIMEOUT = "clientTimeOut";
    /**
     * Row "593purgerTimeOut" maps to getPurgerTimeout and setPurgerTimeout(int).
     */
    public static final String DK_CM_XML_ATTR_RM_CFG_PURGER_TIMEOUT = "purgerTimeOut";
    /**
     * Boolean attribute read by isActivationEnabled and written by setActivation(boolean), short
     * code 12 on both loads; the setter name drops "Enabled".
     */
    public static final String DK_CM_XML_ATTR_RM_CFG_ACTIVATION_ENABLED = "activationEnabled";
    /**
     * Hours half of the purger interval. Rows "593purgerFrequencyHours" and
     * "593purgerFrequencyMinutes" have separate getters, but both name setPurgerFrequency with two
     * int parameters, so one setter stands behind two XML attributes and a change to its signature
     * touches both rows.
     */
    public static final String DK_CM_XML_ATTR_RM_CFG_PURGER_FREQUENCY_HOURS = "purgerFrequencyHours";
    /**
     * Minutes half of the purger interval, read by getPurgerFrequencyMinutes; its setter entry is
     * the same two-int setPurgerFrequency as the hours row above.
     */
    public static final String DK_CM_XML_ATTR_RM_CFG_PURGER_FREQUENCY_MINUTES = "purgerFrequencyMinutes";
    /**
     * Hours half of the migrator interval; as with the purger, both halves name the one two-int
     * setter setMigratorFrequency.
     */
    public static final String DK_CM_XML_ATTR_RM_CFG_MIGRATOR_FREQUENCY_HOURS = "migratorFrequencyHours";
    /**
     * Minutes half of the migrator interval, read by getMigratorFrequencyMinutes.
     */
    public static final String DK_CM_XML_ATTR_RM_CFG_MIGRATOR_FREQUENCY_MINUTES = "migratorFrequencyMinutes";
    /**
     * Hours half of the threshold interval; both threshold rows name setThresholdFrequency(int,
     * int).
     */
    public static final String DK_CM_XML_ATTR_RM_CFG_THRESHOLD_FREQUENCY_HOURS = "thresholdFrequencyHours";
    /**
     * Minutes half of the threshold interval, read by getThresholdFrequencyMinutes.
     */
    public static final String DK_CM_XML_ATTR_RM_CFG_THRESHOLD_FREQUENCY_MINUTES = "thresholdFrequencyMinutes";
    /**
     * Hours half of the stager interval; both stager rows name setStagerFrequency(int, int).
     */
    public static final String DK_CM_XML_ATTR_RM_CFG_STAGER_FREQUENCY_HOURS = "stagerFrequencyHours";
    /**
     * Minutes half of the stager interval, read by getStagerFrequencyMinutes.
     */
    public static final String DK_CM_XML_ATTR_RM_CFG_STAGER_FREQUENCY_MINUTES = "stagerFrequencyMinutes";
    /**
     * Hours half of the replicator interval; both replicator rows name setReplicatorFrequency(int,
     * int).
     */
    public static final String DK_CM_XML_ATTR_RM_CFG_REPLICATOR_FREQUENCY_HOURS = "replicatorFrequencyHours";
    /**
     * Minutes half of the replicator interval, read by getReplicatorFrequencyMinutes.
     */
    public static final String DK_CM_XML_ATTR_RM_CFG_REPLICATOR_FREQUENCY_MINUTES = "replicatorFrequencyMinutes";
    /**
     * Row "593purgerBatchesSize" keeps the plural "Batches" of this XML name while its accessors
     * are getPurgerBatchSize and setPurgerBatchSize(int); the same split holds for the stager and
     * migrator names below.
     */
    public static final String DK_CM_XML_ATTR_RM_CFG_PURGER_BATCH_SIZE = "purgerBatchesSize";
    /**
     * Row "593migratorBatchesSize" maps to getMigratorBatchSize and setMigratorBatchSize(int).
     */
    public static final String DK_CM_XML_ATTR_RM_CFG_MIGRATOR_BATCH_SIZE = "migratorBatchesSize";
    /**
     * Row "593stagerBatchesSize" maps to getStagerBatchSize and setStagerBatchSize(int); in the
     * table this row sits before the migrator row, the reverse of the order of these two
     * constants.
     */
    public static final String DK_CM_XML_ATTR_RM_CFG_STAGER_BATCH_SIZE = "stagerBatchesSize";
    /**
     * Flag for the daily migrator window. It is read from
     * DKRMConfigDefSMS.isMigratorInEverydaySchedule but written through
     * setMigratorDailyEnabled(boolean) on PXMLResourceMgrElementTransformerICM, so reading and
     * writing go to different classes.
     */
    public static final String DK_CM_XML_ATTR_RM_CFG_IS_MIGRATOR_EVERYDAY = "isMigratorEveryday";
    /**
     * Start hour of the daily migrator window. This row and the next three read through
     * transformer getters declared with the DKRMConfigDefSMS as their one parameter, and write
     * through setters on DKRMConfigDefSMS declared with a DKRMScheduleSMS parameter.
     */
    public static final String DK_CM_XML_ATTR_RM_CFG_MIGRATOR_EVERYDAY_START_HOURS = "migratorEverydayStartHours";
    /**
     * Start minutes of the daily migrator window, read by the transformer's
     * getMigratorEverydayStartMinutes(DKRMConfigDefSMS); its setter entry names
     * setMigratorEveryday with a DKRMScheduleSMS parameter.
     */
    public static final String DK_CM_XML_ATTR_RM_CFG_MIGRATOR_EVERYDAY_START_MINUTES = "migratorEverydayStartMinutes";
    /**
     * Duration hours of the daily migrator window, read by getMigratorEverydayDurationHours on the
     * transformer; its setter entry names setMigratorEveryday(DKRMScheduleSMS).
     */
    public static final String DK_CM_XML_ATTR_RM_CFG_MIGRATOR_EVERYDAY_DURATION_HOURS = "migratorEverydayDurationHours";
    /**
     * Duration minutes of the daily migrator window; its setter entry names
     * setMigratorEverydaySchedule(DKRMScheduleSMS), as the start-hours row does.
     */
    public static final String DK_CM_XML_ATTR_RM_CFG_MIGRATOR_EVERYDAY_DURATION_MINUTES = "migratorEverydayDurationMinutes";
    /**
     * Flag for the daily replicator window, read from isReplicatorInEverydaySchedule on
     * DKRMConfigDefSMS and written through setReplicatorDailyEnabled(boolean) on the transformer.
     */
    public static final String DK_CM_XML_ATTR_RM_CFG_IS_REPLICATOR_EVERYDAY = "isReplicatorEveryday";
    /**
     * Start hour of the daily replicator window. Unlike the migrator rows, all four replicator
     * window rows write through one transformer method, setReplicatorEveryday, declared with five
     * int parameters.
     */
    public static final String DK_CM_XML_ATTR_RM_CFG_REPLICATOR_EVERYDAY_START_HOURS = "replicatorEverydayStartHours";
    /**
     * Start minutes of the daily replicator window, read by
     * getReplicatorEverydayStartMinutes(DKRMConfigDefSMS) on the transformer.
     */
    public static final String DK_CM_XML_ATTR_RM_CFG_REPLICATOR_EVERYDAY_START_MINUTES = "replicatorEverydayStartMinutes";
    /**
     * Duration hours of the daily replicator window, read by getReplicatorEverydayDurationHours on
     * the transformer.
     */
    public static final String DK_CM_XML_ATTR_RM_CFG_REPLICATOR_EVERYDAY_DURATION_HOURS = "replicatorEverydayDurationHours";
    /**
     * Duration minutes of the daily replicator window, read by
     * getReplicatorEverydayDurationMinutes on the transformer; its setter entry is again the
     * five-int setReplicatorEveryday.
     */
    public static final String DK_CM_XML_ATTR_RM_CFG_REPLICATOR_EVERYDAY_DURATION_MINUTES = "replicatorEverydayDurationMinutes";
    /**
     * Element for one weekly migrator slot. Row "593migratorSchedule" reads the slots with
     * listMigratorWeeklySchedule, short code 1024, and writes them with
     * setMigratorWeeklySchedule(dkCollection); rmMigratorWeekLyScheduleTable, keyed 607, describes
     * a single slot.
     */
    public static final String DK_CM_XML_ELEM_RM_CFG_MIGRATOR_WEEKLY_SCHEDULE = "migratorSchedule";
    /**
     * Day of a weekly migrator slot: row "607migratorStartDay" reads it through the transformer's
     * getWeeklyScheduleDay(DKRMScheduleSMS) and writes it with DKRMScheduleSMS.setDay(int).
     */
    public static final String DK_CM_XML_ATTR_RM_CFG_MIGRATOR_WEEKLY_DAY = "migratorStartDay";
    /**
     * Start hour of a weekly migrator slot; its setter entry names setStartTime(int, int), the
     * same as the start-minute row.
     */
    public static final String DK_CM_XML_ATTR_RM_CFG_MIGRATOR_WEEKLY_START_HOURS = "migratorStartTimeHour";
    /**
     * Start minute of a weekly migrator slot, read by getWeeklyScheduleStartMinutes on the
     * transformer.
     */
    public static final String DK_CM_XML_ATTR_RM_CFG_MIGRATOR_WEEKLY_START_MINUTES = "migratorStartTimeMinute";
    /**
     * Duration hours of a weekly migrator slot; its setter entry names setDuration(int, int), the
     * same as the duration-minute row.
     */
    public static final String DK_CM_XML_ATTR_RM_CFG_MIGRATOR_WEEKLY_DURATION_HOURS = "migratorDurationTimeHour";
    /**
     * Duration minutes of a weekly migrator slot, read by getWeeklyScheduleDurationMinutes on the
     * transformer.
     */
    public static final String DK_CM_XML_ATTR_RM_CFG_MIGRATOR_WEEKLY_DURATION_MINUTES = "migratorDurationTimeMinute";
    /**
     * Element for one weekly replicator slot. Row "593replicatorSchedule" reads the slots with
     * listReplicatorWeeklySchedule and writes them with setReplicatorWeeklySchedule(dkCollection);
     * rmReplicatorWeekLyScheduleTable, keyed 608, describes a single slot.
     */
    public static final String DK_CM_XML_ELEM_RM_CFG_REPLICATOR_WEEKLY_SCHEDULE = "replicatorSchedule";
    /**
     * Day of a weekly replicator slot, row "608replicatorStartDay", using the same
     * getWeeklyScheduleDay and setDay pair as the migrator slot.
     */
    public static final String DK_CM_XML_ATTR_RM_CFG_REPLICATOR_WEEKLY_DAY = "replicatorStartDay";
    /**
     * Start hour of a weekly replicator slot; its setter entry names setStartTime(int, int), as
     * the next row's does.
     */
    public static final String DK_CM_XML_ATTR_RM_CFG_REPLICATOR_WEEKLY_START_HOURS = "replicatorStartTimeHour";
    /**
     * Start minute of a weekly replicator slot, read by getWeeklyScheduleStartMinutes.
     */
    public static final String DK_CM_XML_ATTR_RM_CFG_REPLICATOR_WEEKLY_START_MINUTES = "replicatorStartTimeMinute";
    /**
     * Duration hours of a weekly replicator slot; its setter entry names setDuration(int, int), as
     * the next row's does.
     */
    public static final String DK_CM_XML_ATTR_RM_CFG_REPLICATOR_WEEKLY_DURATION_HOURS = "replicatorDurationTimeHour";
    /**
     * Duration minutes of a weekly replicator slot, read by getWeeklyScheduleDurationMinutes.
     */
    public static final String DK_CM_XML_ATTR_RM_CFG_REPLICATOR_WEEKLY_DURATION_MINUTES = "replicatorDurationTimeMinute";

    /**
     * Generic schedule element, the first row "609scheduleDefs" of rmScheduleTable; its attribute
     * names drop the migrator and replicator prefixes but map to the same DKRMScheduleSMS
     * accessors as the 607 and 608 tables.
     */
    public static final String DK_CM_XML_ELEM_RM_CFG_SCHEDULE_DEFS = "scheduleDefs";
    /**
     * Row "609day": getWeeklyScheduleDay on the transformer, setDay(int) on DKRMScheduleSMS.
     */
    public static final String DK_CM_XML_ATTR_RM_CFG_SCHEDULE_DAY = "day";
    /**
     * Row "609startHours"; its setter entry names setStartTime(int, int), as the start-minutes row
     * does.
     */
    public static final String DK_CM_XML_ATTR_RM_CFG_SCHEDULE_START_HOURS = "startHours";
    /**
     * Row "609startMinutes", read by getWeeklyScheduleStartMinutes on the transformer.
     */
    public static final String DK_CM_XML_ATTR_RM_CFG_SCHEDULE_START_MINUTES = "startMinutes";
    /**
     * Row "609durationHours"; its setter entry names setDuration(int, int), as the
     * duration-minutes row does.
     */
    public static final String DK_CM_XML_ATTR_RM_CFG_SCHEDULE_DURATION_HOURS = "durationHours";
    /**
     * Row "609durationMinutes", read by getWeeklyScheduleDurationMinutes on the transformer.
     */
    public static final String DK_CM_XML_ATTR_RM_CFG_SCHEDULE_DURATION_MINUTES = "durationMinutes";

    /**
     * Root element of a device manager definition, the first row "595RMDeviceMgr" of
     * rmDeviceMgrTable, whose attribute accessors all live on DKRMDeviceMgrDefSMS.
     */
    public static final String DK_CM_XML_ELEM_RM_DEVICE_MGR = "RMDeviceMgr";
    /**
     * Row "595name" is one of the few rows whose writeAttr flag is false, and it carries the
     * depAttr string "DEVICE" where most rows pass an empty string.
     */
    public static final String DK_CM_XML_ATTR_DEVICE_NAME = "name";
    /**
     * Row "595description" carries the depAttr string "resource manager device manager" instead of
     * an empty string.
     */
    public static final String DK_CM_XML_ATTR_DEVICE_DESC = "description";
    /**
     * Row "595parameters" maps to getParams and setParams(String), so all device parameters travel
     * as one string attribute.
     */
    public static final String DK_CM_XML_ATTR_DEVICE_PARAMETERS = "parameters";
    /**
     * Row "595className" maps to getClassName and setClassName(String).
     */
    public static final String DK_CM_XML_ATTR_DEVICE_CLASS_NAME = "className";
    /**
     * Row "595enabled" reads isEnabled and writes setEnabled(Boolean.TYPE); Boolean.TYPE is the
     * same Class object as boolean.class. The row's depAttr string is "false".
     */
    public static final String DK_CM_XML_ATTR_DEVICE_ENABLED = "enabled";

    /**
     * Root element of a storage class, the first row "596RMStorageClass" of rmStorageClassTable,
     * whose accessors live on DKRMStorageClassDefSMS.
     */
    public static final String DK_CM_XML_ELEM_RM_STORAGE_CLASS = "RMStorageClass";
    /**
     * Row "596name" maps to getName and setName(String).
     */
    public static final String DK_CM_XML_ATTR_STORAGE_CLASS_NAME = "name";
    /**
     * The storage class table's one boolean row is keyed "596isRemote"; no row of that table is
     * keyed with this value.
     */
    public static final String DK_CM_XML_ATTR_STORAGE_CLASS_LOCAL = "isLocal";
    /**
     * Row "596deviceMgrName" reads getAssignedDeviceMgrName and writes
     * setAssignedDeviceMgrName(String), with dependency key "596595", which joins this table's
     * prefix to that of rmDeviceMgrTable.
     */
    public static final String DK_CM_XML_ATTR_STORAGE_CLASS_DEVICE_NAME = "deviceMgrName";
    /**
     * Row "596isRemote" reads isRemote and writes setRemote(boolean), short code 12 on both loads.
     */
    public static final String DK_CM_XML_ATTR_STORAGE_CLASS_REMOTE = "isRemote";
    /**
     * Row "596RMName" maps to getRMName and setRMName(String), with dependency key "596590", whose
     * right half is the prefix of rmDefinitionTable.
     */
    public static final String DK_CM_XML_ATTR_STORAGE_CLASS_RM_NAME = "RMName";
    /**
     * Row "596RMCollName" maps to getCollectionName and setCollectionName(String), with dependency
     * key "596599", whose right half is the prefix of rmSMSCollectionTable.
     */
    public static final String DK_CM_XML_ATTR_STORAGE_CLASS_COLL_NAME = "RMCollName";

    /**
     * Element name for rmSystemVolumeTable, keyed 606. It has the same value as the file system
     * volume element further down, which rmFileSystemVolumeTable, keyed 600, uses, so the
     * three-digit prefix, not the XML name, separates the two tables.
     */
    public static final String DK_CM_XML_ELEM_RM_SYSTEM_VOLUME = "fileSystemVolume";
    /**
     * Volume label attribute; both tables that use the element above read it with
     * DKRMVolumeDefSMS.getName, so in the object model the label is the volume's name.
     */
    public static final String DK_CM_XML_ATTR_SYSTEM_VOLUME_NAME = "volumeLabel";
    /**
     * Media type attribute, read and written as a string through getMediaType and setMediaType in
     * each volume table that has a media type row.
     */
    public static final String DK_CM_XML_ATTR_SYSTEM_VOLUME_TYPE = "mediaType";
    /**
     * Server name attribute. In the 600 table this row's writeAttr flag is false, while the 601,
     * 602 and 603 tables give their server name rows dependency keys ending in 594, the server
     * definition prefix.
     */
    public static final String DK_CM_XML_ATTR_SYSTEM_VOLUME_SERVER_NAME = "serverName";
    /**
     * Mount point attribute, getMountPoint and setMountPoint(String) on DKRMVolumeDefSMS.
     */
    public static final String DK_CM_XML_ATTR_SYSTEM_VOLUME_MOUNT_POINT = "mountPoint";
    /**
     * Row suffix defaultPath maps to getPath and setPath(String), so the XML name and the accessor
     * differ.
     */
    public static final String DK_CM_XML_ATTR_SYSTEM_VOLUME_PATH = "defaultPath";
    /**
     * Row suffix maxSubDirs maps to getBuckets and setBuckets(int), the same pair the staging area
     * uses for its attribute of that name.
     */
    public static final String DK_CM_XML_ATTR_SYSTEM_VOLUME_MAX_SUB_DIRS = "maxSubDirs";
    /**
     * Threshold attribute, getThreshold and setThreshold(int). The 602 and 603 tables declare the
     * setter parameter as java.lang.Integer.TYPE, which is the same Class object as int.class.
     */
    public static final String DK_CM_XML_ATTR_SYSTEM_VOLUME_THRESHOLD = "threshold";
    /**
     * Storage class attribute, read by getStorageClassName. Each volume table gives this row a
     * dependency key that joins its own prefix to 596, the storage class table: "600596",
     * "606596", "601596", "602596" and "603596".
     */
    public static final String DK_CM_XML_ATTR_SYSTEM_VOLUME_STORAGE_CLASS = "storageClass";
    /**
     * Row suffix fileSize maps to getSize and setSize(long), short code 4 on both loads.
     */
    public static final String DK_CM_XML_ATTR_SYSTEM_VOLUME_FILE_SIZE = "fileSize";
    /**
     * Row suffix freeSpace maps to getFreespace and setFreespace(long); note the lower-case "s" in
     * the accessor names.
     */
    public static final String DK_CM_XML_ATTR_SYSTEM_VOLUME_FREE_SPACE = "freeSpace";
    public static final String DK_CM_XML_ATTR_SYSTEM_VOLUME_OFFLINE = "offline";
    /**
     * Offline location attribute, getOfflineLocation and setOfflineLocation(String) on
     * DKRMVolumeDefSMS in every volume table.
     */
    public static final String DK_CM_XML_ATTR_SYSTEM_VOLUME_OFFLINE_LOCATION = "offlineLocation";
    public static final String DK_CM_XML_ATTR_SYSTEM_VOLUME_SUSPEND_STORAGE = "suspendStorage";
    /**
     * Status attribute. Each volume table reads it through
     * PXMLResourceMgrElementTransformerICM.getVolumeStatus, declared with a DKRMVolumeDefSMS
     * parameter, while setVolumeStatus(String) sits on the transformer in the 600 and 606 tables
     * and on DKRMVolumeDefSMS in the 601, 602 and 603 tables.
     */
    public static final String DK_CM_XML_ATTR_SYSTEM_VOLUME_STATUS = "status";

    /**
     * Element name for rmFileSystemVolumeTable, keyed 600; its value equals
     * DK_CM_XML_ELEM_RM_SYSTEM_VOLUME, and the attribute names that follow repeat that group's
     * values one for one.
     */
    public static final String DK_CM_XML_ELEM_RM_FILE_SYSTEM_VOLUME = "fileSystemVolume";
    /**
     * Row "600volumeLabel" is one of three rows in the 600 table whose writeAttr flag is false;
     * the other two are serverName and mountPoint.
     */
    public static final String DK_CM_XML_ATTR_FILE_SYSTEM_VOLUME_NAME = "volumeLabel";
    public static final String DK_CM_XML_ATTR_FILE_SYSTEM_VOLUME_TYPE = "mediaType";
    /**
     * Row "600serverName" has no dependency key, unlike the server name rows of the 601, 602 and
     * 603 tables.
     */
    public static final String DK_CM_XML_ATTR_FILE_SYSTEM_VOLUME_SERVER_NAME = "serverName";
    public static final String DK_CM_XML_ATTR_FILE_SYSTEM_VOLUME_MOUNT_POINT = "mountPoint";
    /**
     * Row "600defaultPath" uses getPath and setPath(String), like the matching row of the 606
     * table.
     */
    public static final String DK_CM_XML_ATTR_FILE_SYSTEM_VOLUME_PATH = "defaultPath";
    public static final String DK_CM_XML_ATTR_FILE_SYSTEM_VOLUME_MAX_SUB_DIRS = "maxSubDirs";
    public static final String DK_CM_XML_ATTR_FILE_SYSTEM_VOLUME_THRESHOLD = "threshold";
    /**
     * Row "600storageClass" carries dependency key "600596".
     */
    public static final String DK_CM_XML_ATTR_FILE_SYSTEM_VOLUME_STORAGE_CLASS = "storageClass";
    public static final String DK_CM_XML_ATTR_FILE_SYSTEM_VOLUME_FILE_SIZE = "fileSize";
    public static final String DK_CM_XML_ATTR_FILE_SYSTEM_VOLUME_FREE_SPACE = "freeSpace";
    public static final String DK_CM_XML_ATTR_FILE_SYSTEM_VOLUME_OFFLINE = "offline";
    public static final String DK_CM_XML_ATTR_FILE_SYSTEM_VOLUME_OFFLINE_LOCATION = "offlineLocation";
    public static final String DK_CM_XML_ATTR_FILE_SYSTEM_VOLUME_SUSPEND_STORAGE = "suspendStorage";
    /**
     * Row "600status" both reads and writes through the transformer class, as row "606status"
     * does.
     */
    public static final String DK_CM_XML_ATTR_FILE_SYSTEM_VOLUME_STATUS = "status";

    /**
     * Element for the volume table keyed 601; unlike the file system volume tables it has no mount
     * point, path, sub-directory or size rows.
     */
    public static final String DK_CM_XML_ELEM_RM_VIDEO_SYSTEM_VOLUME = "videoChargerVolume";
    /**
     * Row "601assetGroupName" maps to DKRMVolumeDefSMS.getName, the same accessor the other volume
     * tables use for their label or name.
     */
    public static final String DK_CM_XML_ATTR_VIDEO_SYSTEM_VOLUME_NAME = "assetGroupName";
    public static final String DK_CM_XML_ATTR_VIDEO_SYSTEM_VOLUME_TYPE = "mediaType";
    /**
     * Row "601serverName" has dependency key "601594", joining this table to the server definition
     * prefix.
     */
    public static final String DK_CM_XML_ATTR_VIDEO_SYSTEM_VOLUME_SERVER_NAME = "serverName";
    public static final String DK_CM_XML_ATTR_VIDEO_SYSTEM_VOLUME_THRESHOLD = "threshold";
    /**
     * Row "601storageClass" has dependency key "601596".
     */
    public static final String DK_CM_XML_ATTR_VIDEO_SYSTEM_VOLUME_STORAGE_CLASS = "storageClass";
    public static final String DK_CM_XML_ATTR_VIDEO_SYSTEM_VOLUME_OFFLINE = "offline";
    public static final String DK_CM_XML_ATTR_VIDEO_SYSTEM_VOLUME_OFFLINE_LOCATION = "offlineLocation";
    public static final String DK_CM_XML_ATTR_VIDEO_SYSTEM_VOLUME_SUSPEND_STORAGE = "suspendStorage";
    /**
     * Row "601status" reads through the transformer but writes through
     * DKRMVolumeDefSMS.setVolumeStatus(String).
     */
    public static final String DK_CM_XML_ATTR_VIDEO_SYSTEM_VOLUME_STATUS = "status";

    /**
     * Element for rmMediaSystemVolumeTable, keyed 602, laid out like the 601 table.
     */
    public static final String DK_CM_XML_ELEM_RM_MEDIA_SYSTEM_VOLUME = "mediaArchiveVolume";
    /**
     * Row "602name"; this element calls the volume name plainly "name", where the others use
     * volumeLabel, assetGroupName or TSMClass, all of them read by getName.
     */
    public static final String DK_CM_XML_ATTR_MEDIA_SYSTEM_VOLUME_NAME = "name";
    public static final String DK_CM_XML_ATTR_MEDIA_SYSTEM_VOLUME_TYPE = "mediaType";
    /**
     * Row "602serverName" has dependency key "602594".
     */
    public static final String DK_CM_XML_ATTR_MEDIA_SYSTEM_VOLUME_SERVER_NAME = "serverName";
    public static final String DK_CM_XML_ATTR_MEDIA_SYSTEM_VOLUME_THRESHOLD = "threshold";
    /**
     * Row "602storageClass" has dependency key "602596".
     */
    public static final String DK_CM_XML_ATTR_MEDIA_SYSTEM_VOLUME_STORAGE_CLASS = "storageClass";
    public static final String DK_CM_XML_ATTR_MEDIA_SYSTEM_VOLUME_OFFLINE = "offline";
    public static final String DK_CM_XML_ATTR_MEDIA_SYSTEM_VOLUME_OFFLINE_LOCATION = "offlineLocation";
    public static final String DK_CM_XML_ATTR_MEDIA_SYSTEM_VOLUME_SUSPEND_STORAGE = "suspendStorage";
    public static final String DK_CM_XML_ATTR_MEDIA_SYSTEM_VOLUME_STATUS = "status";

    /**
     * Element for rmTSMSystemVolumeTable, keyed 603, laid out like the 601 and 602 tables.
     */
    public static final String DK_CM_XML_ELEM_RM_TSM_SYSTEM_VOLUME = "TSMVolume";
    /**
     * Row "603TSMClass" maps to getName and setName(String) on DKRMVolumeDefSMS.
     */
    public static final String DK_CM_XML_ATTR_TSM_SYSTEM_VOLUME_NAME = "TSMClass";
    public static final String DK_CM_XML_ATTR_TSM_SYSTEM_VOLUME_TYPE = "mediaType";
    /**
     * Row "603serverName" has dependency key "603594".
     */
    public static final String DK_CM_XML_ATTR_TSM_SYSTEM_VOLUME_SERVER_NAME = "serverName";
    public static final String DK_CM_XML_ATTR_TSM_SYSTEM_VOLUME_THRESHOLD = "threshold";
    /**
     * Row "603storageClass" has dependency key "603596".
     */
    public static final String DK_CM_XML_ATTR_TSM_SYSTEM_VOLUME_STORAGE_CLASS = "storageClass";
    public static final String DK_CM_XML_ATTR_TSM_SYSTEM_VOLUME_OFFLINE = "offline";
    public static final String DK_CM_XML_ATTR_TSM_SYSTEM_VOLUME_OFFLINE_LOCATION = "offlineLocation";
    public static final String DK_CM_XML_ATTR_TSM_SYSTEM_VOLUME_SUSPEND_STORAGE = "suspendStorage";
    public static final String DK_CM_XML_ATTR_TSM_SYSTEM_VOLUME_STATUS = "status";

    public static final String DK_CM_XML_ELEM_RM_VOLUME_DATA = "associatedStorageGroup";
    public static final String DK_CM_XML_ATTR_VOLUME_STORAGE_GROUP_NAME = "name";

    /**
     * Element for rmBLOBSystemVolumeTable, keyed 604, which has only the element row and one
     * attribute row.
     */
    public static final String DK_CM_XML_ELEM_RM_BLOB_SYSTEM_VOLUME = "BLOBVolume";
    /**
     * Row "604ResourceMgrDBName" reads through the transformer's getDBName but writes through
     * DKRMVolumeDefSMS.setName(String), so the value read as a database name is stored as the
     * volume's name.
     */
    public static final String DK_CM_XML_ATTR_BLOB_SYSTEM_VOLUME_DBNAME = "ResourceMgrDBName";
    /**
     * A literal value rather than an XML element or attribute name, unlike the constants around
     * it.
     */
    public static final String BLOBVolName = "BLOBS";

    /**
     * Root element of rmStorageGroupTable, keyed 597. The 600, 606, 601, 602 and 603 volume tables
     * each end with a row suffixed RMStorageGroup, whose dependency keys end in 597.
     */
    public static final String DK_CM_XML_ELEM_RM_STORAGE_GROUP = "RMStorageGroup";
    /**
     * Row "597name" maps to DKRMStorageGroupDefSMS.getName and setName(String).
     */
    public static final String DK_CM_XML_ATTR_STORAGE_GROUP_NAME = "name";

    /**
     * Element for rmStorageGroupDataTable, keyed 605; row "597RMStorageGroupData" carries
     * dependency key "597605" toward it.
     */
    public static final String DK_CM_XML_ELEM_RM_STORAGE_GROUP_DATA = "RMStorageGroupData";
    /**
     * Row "605storageGroupName" reads the same DKRMStorageGroupDefSMS.getName as row "597name".
     */
    public static final String DK_CM_XML_ATTR_STORAGE_GROUP_DATA_NAME = "storageGroupName";

    /**
     * Element for rmStorageGroupDataVolumeTable, keyed 611; row "605associatedStorageSystem" uses
     * this name and reads listAssociatedVolumeNames.
     */
    public static final String DK_CM_XML_ELEM_RM_STORAGE_GROUP_DATA_VOLUME = "associatedStorageSystem";
    /**
     * Row "611volumeName" reads DKRMVolumeDefSMS.getName and has dependency key "597606", whose
     * left half is the storage group prefix rather than 611.
     */
    public static final String DK_CM_XML_ATTR_STORAGE_GROUP_VOLUME_NAME = "volumeName";
    /**
     * Row "611storageClassName" reads getStorageClassName with dependency key "597596"; the
     * migration transition table uses the same XML name with its own accessor.
     */
    public static final String DK_CM_XML_ATTR_STORAGE_GROUP_STORAGE_CLASS_NAME = "storageClassName";

    /**
     * Root element of rmMigrationPolicyTable, keyed 598, whose accessors live on
     * DKRMMigratePolicyDefSMS.
     */
    public static final String DK_CM_XML_ELEM_RM_MIGRATION_POLICY = "RMMigrationPolicy";
    /**
     * Row "598migrationPolicyName" maps to getName and setName(String).
     */
    public static final String DK_CM_XML_ATTR_MIGRATION_POLICY_NAME = "migrationPolicyName";

    /**
     * Element for one migration step. Row "598migrationTransition" reads the steps as an array
     * with listMigrateTransitions and writes them with setMigrateTransitions(dkCollection), short
     * code 14; rmMigrationTransistionTable, keyed 612, describes each step.
     */
    public static final String DK_CM_XML_ELEM_RM_MIGRATION_TRANSITION = "migrationTransition";
    /**
     * Row "612storageClassName" maps to DKRMMigrateTransitionSMS.getStorageClassName; the 598 row
     * above reaches storage classes through dependency key "598596".
     */
    public static final String DK_CM_XML_ATTR_MIGRATION_STORAGE_CLASS_NAME = "storageClassName";
    /**
     * Row "612retentionPeriod" maps to getRetentionPeriod and setRetentionPeriod(int).
     */
    public static final String DK_CM_XML_ATTR_MIGRATION_RETENTION_PERIOD = "retentionPeriod";
    /**
     * Row "612sequenceNum" maps to getSequenceNumber and setSequenceNumber(int), so the XML name
     * is shorter than the accessor.
     */
    public static final String DK_CM_XML_ATTR_MIGRATION_SEQUENCE_NUMBER = "sequenceNum";

    /**
     * Root element of rmSMSCollectionTable, keyed 599, whose main accessors live on
     * DKRMCollectionDefSMS.
     */
    public static final String DK_CM_XML_ELEM_RM_SMS_COLLECTION = "RMCollection";
    /**
     * Row "599collectionName" maps to DKRMCollectionDefSMS.getName and setName(String).
     */
    public static final String DK_CM_XML_ATTR_RM_COLLECTION_NAME = "collectionName";
    /**
     * Row "599migPolicyName" maps to getMigrationPolicyName, with dependency key "599598", whose
     * right half is the migration policy prefix.
     */
    public static final String DK_CM_XML_ATTR_SMS_COLLECTION_MIGRATION_POLICY = "migPolicyName";
    /**
     * Row "599storageGroupName" maps to getStorageGroupName, with dependency key "599597".
     */
    public static final String DK_CM_XML_ATTR_SMS_COLLECTION_STORAGE_GROUP = "storageGroupName";
    /**
     * Row "599smsCollectionName" reads DKSMSCollectionDefICM.getName, a different class from the
     * one the other attribute rows of the 599 table use.
     */
    public static final String DK_CM_XML_ATTR_SMS_COLLECTION_NAME = "smsCollectionName";
    /**
     * Row "599smsCollDomainName" goes through the transformer, getRMCollAdminDomainName and
     * setCollAdminDomainName, each declared with one ArrayList parameter, and has dependency key
     * "599501".
     */
    public static final String DK_CM_XML_ATTR_SMS_COLLECTION_ADMIN_DOMAIN = "smsCollDomainName";

    /**
     * Element for rmCollectionReplicaTable, keyed 613; its one attribute row is keyed
     * "613smsCollectionName" and reads DKRMCollectionDefSMS.getRMName with dependency key
     * "599590".
     */
    public static final String DK_CM_XML_ELEM_RM_COLLECTION_REPLICA = "replicaInfo";
    public static final String DK_CM_XML_ATTR_RM_COLLECTION_REPLICA_NAME = "collectionName";

    /**
     * Element for rmCollectionPairTable, keyed 614, whose two attribute rows read through the
     * transformer and write onto DKRMSMSPairDefICM.
     */
    public static final String DK_CM_XML_ELEM_RM_COLLECTION_PAIR = "replication";
    /**
     * Row "614replicaRMName" reads getRMNameFromCollPair, declared with a DKRMSMSPairDefICM and a
     * PXMLRMCommonUtilICM parameter, and writes setRMName(String).
     */
    public static final String DK_CM_XML_ATTR_COLLECTION_REPLICA_RESOURCE_MGR_NAME = "replicaRMName";
    /**
     * Row "614replicaCollectionName" reads getSMSNameFromCollPair with the same two parameter
     * types and writes setSMSName(String).
     */
    public static final String DK_CM_XML_ATTR_COLLECTION_REPLICA_COLLECTION_NAME = "replicaCollectionName";

    /**
     * Root element of rmServerDefinitionTable, keyed 594; the server name rows of the 601, 602 and
     * 603 volume tables carry dependency keys ending in 594.
     */
    public static final String DK_CM_XML_ELEM_RM_SERVER_DEFS = "serverDef";
    /**
     * Row "594name" maps to DKRMServerDefinitionDefSMS.getName and setName(String).
     */
    public static final String DK_CM_XML_ATTR_RM_SERVER_NAME = "name";
    /**
     * Row "594serverType" maps to getServerType and setServerType(String).
     */
    public static final String DK_CM_XML_ATTR_RM_SERVER_TYPE = "serverType";
    /**
     * Row "594hostName" maps to getHostName; the resource manager element uses the same XML name
     * but reaches it through getINETAddress.
     */
    public static final String DK_CM_XML_ATTR_RM_SERVER_HOST_NAME = "hostName";
    /**
     * Row "594platForm" reads getPlatform and writes setPlatform(Short.TYPE), short code 3 on both
     * loads; the capital F is again part of the XML name.
     */
    public static final String DK_CM_XML_ATTR_RM_SERVER_PLATFORM = "platForm";
    /**
     * Row "594userID" maps to getUserName and setUserName(String); this XML name differs in case
     * from "userId" used by the SMS collection element.
     */
    public static final String DK_CM_XML_ATTR_RM_SERVER_USERID = "userID";
    /**
     * Row "594password" maps to getPassword and setPassword(String).
     */
    public static final String DK_CM_XML_ATTR_RM_SERVER_USERPSWD = "password";
    /**
     * Row "594protocol" maps to getProtocol and setProtocol(String).
     */
    public static final String DK_CM_XML_ATTR_RM_SERVER_PROTOCOL = "protocol";
    /**
     * Row "594portNumber" maps to getPort and setPort(Integer.TYPE), short code 13 on both loads.
     */
    public static final String DK_CM_XML_ATTR_RM_SERVER_PORT_NUMBER = "portNumber";
    /**
     * Row "594schema" maps to getSchema and setSchema(String); its setter load has the is-array
     * flag false, while most setter loads of the 594 table have it true.
     */
    public static final String DK_CM_XML_ATTR_RM_SERVER_SCHEMA = "schema";
    /**
     * Row "594path" maps to getPath and setPath(String).
     */
    public static final String DK_CM_XML_ATTR_RM_SERVER_PATH = "path";

    /**
     * Root element of lsSMSCollectionTable, keyed 558, whose accessors live on
     * DKSMSCollectionDefICM except for the domain row, which uses the transformer.
     */
    public static final String DK_CM_XML_ELEM_LS_SMS_COLLECTION = "SMSCollection";
    /**
     * Row "558name" maps to getName and setName(String).
     */
    public static final String DK_CM_XML_ATTR_LS_SMS_COLLECTION_NAME = "name";
    /**
     * Row "558resourceMgrCode" reads getRMCode with short code 3 and writes setRMCode(short) with
     * short code 1.
     */
    public static final String DK_CM_XML_ATTR_LS_SMS_COLLECTION_RM_CODE = "resourceMgrCode";
    /**
     * Row "558userId" maps to getUserid and setUserid(String).
     */
    public static final String DK_CM_XML_ATTR_LS_SMS_COLLECTION_USERID = "userId";
	/**
	 * Rows that refer to no other table pass this null; some tables pass a literal null in the
	 * same place, which is the same value. A null literal is not a compile-time constant, so this
	 * field is assigned while the class initializes, ahead of every table below.
	 */
	public static final String NO_DEPENDENCY = null;

	// AccessControlList depends on access control data, user, privilege set and administration domain
	public static final String DEPEND_ACL_LIST_ACL_DATA =
	    new StringBuffer().append(String.valueOf(505))
	        .append(
	            String.valueOf(510)).toString();

	/**
	 * Evaluates to "505506": the StringBuffer appends the two three-digit strings side by side.
	 * Like every StringBuffer-built key, it is not a compile-time constant and is assigned in text
	 * order, so the tables that read it must come later, as they do. Row "510userName" of the ACL
	 * data table uses it, so its left half is the access list prefix, not 510.
	 */
	public static final String DEPEND_ACL_LIST_USER =
	    new StringBuffer().append(String.valueOf(505))
	        .append(
	            String.valueOf(506)).toString();

	/**
	 * Evaluates to "505504"; row "510privSetName" uses it, and its right half is the prefix of
	 * privilegeSetsDynamicTable.
	 */
	public static final String DEPEND_ACL_LIST_PRIVILEGE_SET =
	    new StringBuffer().append(String.valueOf(505))
	        .append(
	            String.valueOf(504)).toString();

	/**
	 * Evaluates to "505501"; row "505adminDomain" uses it, pointing at adminDomainDynamicTable,
	 * keyed 501.
	 */
	public static final String DEPEND_ACL_LIST_ADMINDOMAIN =
	    new StringBuffer().append(String.valueOf(505))
	        .append(
	            String.valueOf(501)).toString();

	// User depends on privilege set, resource manager, SMS collection, access list, administration domain and group
	public static final String DEPEND_USER_GRANT_PRIV_SET =
	    new StringBuffer().append(String.valueOf(506))
	        .append(
	            String.valueOf(555)).toString();

	/**
	 * Evaluates to "506590"; row "506defaultRM" uses it, pointing at rmDefinitionTable, keyed 590.
	 */
	public static final String DEPEND_USER_RM =
	    new StringBuffer().append(String.valueOf(506))
	        .append(
	            String.valueOf(590)).toString();

	/**
	 * Evaluates to "506558", joining the user prefix to the prefix of lsSMSCollectionTable.
	 */
	public static final String DEPEND_USER_LS_SMS_COLL =
	    new StringBuffer().append(String.valueOf(506))
	        .append(
	            String.valueOf(558)).toString();

	/**
	 * Evaluates to "506505"; row "506userACL" uses it, pointing at the access list prefix.
	 */
	public static final String DEPEND_USER_ACL_LIST =
	    new StringBuffer().append(String.valueOf(506))
	        .append(
	            String.valueOf(505)).toString();

	/**
	 * Evaluates to "506501". Row "506adminDomainName" uses it, and so does row "590domainName" of
	 * rmDefinitionTable, which therefore carries a key whose left half is the user prefix rather
	 * than 590.
	 */
	public static final String DEPEND_USER_ADMIN_DOMAIN =
	    new StringBuffer().append(String.valueOf(506))
	        .append(
	            String.valueOf(501)).toString();

	/**
	 * Evaluates to "506507"; row "506userGroup" uses it, where getGroups returns the user's groups
	 * as a Vector.
	 */
	public static final String DEPEND_USER_USER_GROUP =
	    new StringBuffer().append(String.valueOf(506))
	        .append(
	            String.valueOf(507)).toString();

	/**
	 * Evaluates to "507506", the mirror of the key above; rows "507groupData" and "508user" both
	 * use it.
	 */
	public static final String DEPEND_USER_GROUP_USER =
	    new StringBuffer().append(String.valueOf(507))
	        .append(
	            String.valueOf(506)).toString();

	// Group depends on administration domain
	public static final String DEPEND_GROUP_ADMIN_DOMAIN =
	    new StringBuffer().append(String.valueOf(507))
	        .append(
	            String.valueOf(501)).toString();

	// LS Config depends on access control list
	public static final String DEPEND_LS_CONFIG_ACL =
	    new StringBuffer().append(String.valueOf(512))
	        .append(
	            String.valueOf(505)).toString();

	// RM storage class depends on device manager, resource manager and SMS collection
	public static final String DEPEND_RM_STORAGE_DEVICE_MGR =
	    new StringBuffer().append(String.valueOf(596))
	        .append(
	            String.valueOf(595)).toString();

	/**
	 * Evaluates to "596590"; row "596RMName" uses it.
	 */
	public static final String DEPEND_RM_STORAGE_RESOURCE_MGR =
	    new StringBuffer().append(String.valueOf(596))
	        .append(
	            String.valueOf(590)).toString();

	/**
	 * Evaluates to "596599"; row "596RMCollName" uses it.
	 */
	public static final String DEPEND_RM_STORAGE_SMS_COLL =
	    new StringBuffer().append(String.valueOf(596))
	        .append(
	            String.valueOf(599)).toString();

	// Storage Device Manager depends on storage class + storage group
	public static final String DEPEND_RM_FILE_SYS_STORAGE_CLASS =
	    new StringBuffer().append(String.valueOf(600))
	        .append(
	            String.valueOf(596)).toString();

	/**
	 * Evaluates to "600597"; row "600RMStorageGroup" of the file system volume table uses it.
	 */
	public static final String DEPEND_RM_FILE_SYS_STORAGE_GROUP =
	    new StringBuffer().append(String.valueOf(600))
	        .append(
	            String.valueOf(597)).toString();

	/**
	 * Evaluates to "606596"; row "606storageClass" uses it, spelled there with the class-qualified
	 * name.
	 */
	public static final String DEPEND_RM_SYS_VOLUME_STORAGE_CLASS =
	    new StringBuffer().append(String.valueOf(606))
	        .append(
	            String.valueOf(596)).toString();

	/**
	 * Evaluates to "606597"; row "606RMStorageGroup" uses it.
	 */
	public static final String DEPEND_RM_SYS_VOLUME_STORAGE_GROUP =
	    new StringBuffer().append(String.valueOf(606))
	        .append(
	            String.valueOf(597)).toString();

	/**
	 * Evaluates to "601596"; row "601storageClass" uses it.
	 */
	public static final String DEPEND_RM_VIDEO_SYS_VOLUME_STORAGE_CLASS =
	    new StringBuffer().append(String.valueOf(601))
	        .append(
	            String.valueOf(596)).toString();

	/**
	 * Evaluates to "601597"; row "601RMStorageGroup" uses it.
	 */
	public static final String DEPEND_RM_VIDEO_SYS_STORAGE_GROUP =
	    new StringBuffer().append(String.valueOf(601))
	        .append(
	            String.valueOf(597)).toString();

	/**
	 * Evaluates to "601594"; row "601serverName" uses it, joining the volume to a server
	 * definition.
	 */
	public static final String DEPEND_RM_VIDEO_SYS_SERVER_DEFS =
	    new StringBuffer().append(String.valueOf(601))
	        .append(
	            String.valueOf(594)).toString();

	/**
	 * Evaluates to "602596"; row "602storageClass" uses it.
	 */
	public static final String DEPEND_RM_MEDIA_SYS_VOLUME_STORAGE_CLASS =
	    new StringBuffer().append(String.valueOf(602))
	        .append(
	            String.valueOf(596)).toString();

	/**
	 * Evaluates to "602597"; row "602RMStorageGroup" uses it.
	 */
	public static final String DEPEND_RM_MEDIA_SYS_STORAGE_GROUP =
	    new StringBuffer().append(String.valueOf(602))
	        .append(
	            String.valueOf(597)).toString();

	/**
	 * Evaluates to "602594"; row "602serverName" uses it.
	 */
	public static final String DEPEND_RM_MEDIA_SYS_SERVER_DEFS =
	    new StringBuffer().append(String.valueOf(602))
	        .append(
	            String.valueOf(594)).toString();

	/**
	 * Evaluates to "603596"; row "603storageClass" uses it.
	 */
	public static final String DEPEND_RM_TSM_SYS_VOLUME_STORAGE_CLASS =
	    new StringBuffer().append(String.valueOf(603))
	        .append(
	            String.valueOf(596)).toString();

	/**
	 * Evaluates to "603597"; row "603RMStorageGroup" uses it.
	 */
	public static final String DEPEND_RM_TSM_SYS_STORAGE_GROUP =
	    new StringBuffer().append(String.valueOf(603))
	        .append(
	            String.valueOf(597)).toString();

	/**
	 * Evaluates to "603594"; row "603serverName" uses it.
	 */
	public static final String DEPEND_RM_TSM_SYS_SERVER_DEFS =
	    new StringBuffer().append(String.valueOf(603))
	        .append(
	            String.valueOf(594)).toString();

	// Storage Group depends on storage group data + system volume + storage class
	public static final String DEPEND_RM_STORAGE_GROUP_STORAGE_GROUP_DATA =
	    new StringBuffer().append(String.valueOf(597))
	        .append(
	            String.valueOf(605)).toString();

	/**
	 * Evaluates to "597606"; despite its 597 left half it is used by row "611volumeName", the
	 * volume entry below a storage group's data.
	 */
	public static final String DEPEND_RM_STORAGE_GROUP_SYS_VOLUME =
	    new StringBuffer().append(String.valueOf(597))
	        .append(
	            String.valueOf(606)).toString();

	/**
	 * Evaluates to "597596"; row "611storageClassName" uses it.
	 */
	public static final String DEPEND_RM_STORAGE_GROUP_STORAGE_CLASS =
	    new StringBuffer().append(String.valueOf(597))
	        .append(
	            String.valueOf(596)).toString();

	// Migration Policy depends on storage class
	public static final String DEPEND_RM_MIGRATION_STORAGE_CLASS =
	    new StringBuffer().append(String.valueOf(598))
	        .append(
	            String.valueOf(596)).toString();

	// Smscollection depends on migration policy + storage group + administration domain + resource manager
	public static final String DEPEND_RM_SMS_COLL_MIGRATION_POLICY =
	    new StringBuffer().append(String.valueOf(599))
	        .append(
	            String.valueOf(598)).toString();

	/**
	 * Evaluates to "599597"; row "599storageGroupName" uses it.
	 */
	public static final String DEPEND_RM_SMS_COLL_STORAGE_GROUP =
	    new StringBuffer().append(String.valueOf(599))
	        .append(
	            String.valueOf(597)).toString();

	/**
	 * Evaluates to "599501"; row "599smsCollDomainName" uses it.
	 */
	public static final String DEPEND_RM_SMS_COLL_ADMIN_DOMAIN =
	    new StringBuffer().append(String.valueOf(599))
	        .append(
	            String.valueOf(501)).toString();

	// LS Smscollection depends on Administration Domain
	public static final String DEPEND_LS_SMS_COLL_ADMIN_DOMAIN =
	    new StringBuffer().append(String.valueOf(558))
	        .append(
	            String.valueOf(501)).toString();

	/**
	 * Evaluates to "599590"; row "613smsCollectionName" of the collection replica table uses it.
	 */
	public static final String DEPEND_RM_SMS_COLL_RESOURCE_MGR =
	    new StringBuffer().append(String.valueOf(599))
	        .append(
	            String.valueOf(590)).toString();

	// Work node depends on access list
	public static final String DEPEND_WORKNODE_ACL_LIST =
	    new StringBuffer().append(String.valueOf(537))
	        .append(
	            String.valueOf(505)).toString();

	// Work node depends on action list
	public static final String DEPEND_WORKNODE_ACTIONLIST =
	    new StringBuffer().append(String.valueOf(537))
	        .append(
	            String.valueOf(536)).toString();

	// Work basket depends on access list
	public static final String DEPEND_WORKBASKET_ACL_LIST =
	    new StringBuffer().append(String.valueOf(538))
	        .append(
	            String.valueOf(505)).toString();

	// Work basket depends on action list
	public static final String DEPEND_WORKBASKET_ACTIONLIST =
	    new StringBuffer().append(String.valueOf(538))
	        .append(
	            String.valueOf(536)).toString();

	// Business application depends on access list
	public static final String DEPEND_BUSINESS_APPLICATION_ACL_LIST =
	    new StringBuffer().append(String.valueOf(540))
	        .append(
	            String.valueOf(505)).toString();

	// Collection point depends on access list
	public static final String DEPEND_COLLECTION_POINT_ACL_LIST =
	    new StringBuffer().append(String.valueOf(539))
	        .append(
	            String.valueOf(505)).toString();

	// Collection point depends on action list
	public static final String DEPEND_COLLECTION_POINT_ACTIONLIST =
	    new StringBuffer().append(String.valueOf(539))
	        .append(
	            String.valueOf(536)).toString();

	// Collection point depends on item type
	public static final String DEPEND_COLLECTION_POINT_ITEMTYPE =
	    new StringBuffer().append(String.valueOf(539))
	        .append(
	            String.valueOf(534)).toString();

	// Work node depends on variable list
	public static final String DEPEND_WORKNODE_VARIABLELIST =
	    new StringBuffer().append(String.valueOf(537))
	        .append(
	            String.valueOf(565)).toString();

	// Work node depends on item type
	public static final String DEPEND_WORKNODE_ITEMTYPE =
	    new StringBuffer().append(String.valueOf(537))
	        .append(
	            String.valueOf(534)).toString();

	// Resume list depends on item type
	public static final String DEPEND_WORKNODE_RESUMELIST_REQUIRED_ITEMTYPE =
	    new StringBuffer().append(String.valueOf(564))
	        .append(
	            String.valueOf(534)).toString();

	// Resume list depends on folder item type
	public static final String DEPEND_WORKNODE_RESUMELIST_FOLDER_ITEMTYPE =
	    new StringBuffer().append(String.valueOf(564))
	        .append(
	            String.valueOf(534)).toString();

	// Process depends on access list
	public static final String DEPEND_PROCESS_ACL_LIST =
	    new StringBuffer().append(String.valueOf(545))
	        .append(
	            String.valueOf(505)).toString();

	// Process depends on flow
	public static final String DEPEND_PROCESS_FLOW =
	    new StringBuffer().append(String.valueOf(545))
	        .append(
	            String.valueOf(566)).toString();

	// Work list depends on access list
	public static final String DEPEND_WORKLIST_ACL_LIST =
	    new StringBuffer().append(String.valueOf(546))
	        .append(
	            String.valueOf(505)).toString();

	// Work list depends on work node
	public static final String DEPEND_WORKLIST_WORKNODE =
	    new StringBuffer().append(String.valueOf(546))
	        .append(
	            String.valueOf(537)).toString();

	// Action list depends on action
	public static final String DEPEND_ACTIONLIST_ACTION =
	    new StringBuffer().append(String.valueOf(536))
	        .append(
	            String.valueOf(535)).toString();

	// XDO depends on attribute group
	public static final String DEPEND_XDO_ATTRIBUTE_GROUP =
	    new StringBuffer().append(String.valueOf(522))
	        .append(
	            String.valueOf(532)).toString();

	// Link type depends on language
	public static final String DEPEND_LINKTYPE_LANGUAGE =
	    new StringBuffer().append(String.valueOf(519))
	        .append(
	            String.valueOf(511)).toString();

	// Mime type depends on language
	public static final String DEPEND_MIMETYPE_LANGUAGE =
	    new StringBuffer().append(String.valueOf(520))
	        .append(
	            String.valueOf(511)).toString();

	// Semantic type depends on language
	public static final String DEPEND_SEMANTICTYPE_LANGUAGE =
	    new StringBuffer().append(String.valueOf(521))
	        .append(
	            String.valueOf(511)).toString();

	// LS config depends on language
	public static final String DEPEND_LSCONFIG_LANGUAGE =
	    new StringBuffer().append(String.valueOf(512))
	        .append(
	            String.valueOf(511)).toString();

	/**
	 * Access control list element, keyed 505, on DKAccessControlListICM; its root row has no
	 * setter load. Row "505adminDomain" reads the domains as an array with getAdminDomains and
	 * writes setAdminDomains(dkCollection), dependency "505501". Row "505accessListData" reads
	 * listACLData from the list, but its setter setACLData(dkCollection) is named on
	 * PAuthorizationElementTransformerICM; its dependency "505510" points at acldataDynamicTable,
	 * whose rows read the user kind, user name and privilege set of each DKACLData entry.
	 */
	public static final PXMLSysAdminTable[] aclListDynamicTable =
	    {
	      new PXMLSysAdminTable("505accessList",
	          NO_DEPENDENCY,
	          true, "",
	          new PXMLSysAdminDynamicLoad(null, null,
	              null, "accessList",
	              true, (short) 1), null),
	      new PXMLSysAdminTable("505name",
	          NO_DEPENDENCY,
	          true, "",
	          new PXMLSysAdminDynamicLoad("getName", null,
	              "com.ibm.mm.sdk.common.DKAccessControlListICM", "name",
	              false, (short) 1),
	          new PXMLSysAdminDynamicLoad("setName", new Class[]
	          {
		          String.class
	          },
	              "com.ibm.mm.sdk.common.DKAccessControlListICM", null, false,
	              (short) 1)),
	      new PXMLSysAdminTable("505description",
	          NO_DEPENDENCY,
	          true, "",
	          new PXMLSysAdminDynamicLoad("getDescription", null,
	              "com.ibm.mm.sdk.common.DKAccessControlListICM",
	              "description", false,
	              (short) 1),
	          new PXMLSysAdminDynamicLoad("setDescription", new Class[]
	          {
		          String.class
	          },
	              "com.ibm.mm.sdk.common.DKAccessControlListICM", null, false,
	              (short) 1)),
	      new PXMLSysAdminTable("505adminDomain",
	          DEPEND_ACL_LIST_ADMINDOMAIN,
	          true, "",
	          new PXMLSysAdminDynamicLoad("getAdminDomains", null,
	              "com.ibm.mm.sdk.common.DKAccessControlListICM",
	              "adminDomain", true,
	              (short) 1024),
	          new PXMLSysAdminDynamicLoad("setAdminDomains", new Class[]
	          {
		          dkCollection.class
	          },
	              "com.ibm.mm.sdk.common.DKAccessControlListICM", null, true,
	              (short) 14)),
	      new PXMLSysAdminTable("505accessListData",
	          DEPEND_ACL_LIST_ACL_DATA,
	          true, "",
	          new PXMLSysAdminDynamicLoad("listACLData", null,
	              "com.ibm.mm.sdk.common.DKAccessControlListICM",
	              "accessListData", true,
	              (short) 1024),
	          new PXMLSysAdminDynamicLoad("setACLData", new Class[]
	          {
		          dkCollection.class
	          },
	              "com.ibm.mm.sdk.xml.PAuthorizationElementTransformerICM", null, true,
	              (short) 14)) };

	// Used for AccessControlList
	public static final PXMLSysAdminTable[] admindomainForACLListTable =
	    {
	      new PXMLSysAdminTable("554adminDomain",
	          NO_DEPENDENCY,
	          true, "",
	          new PXMLSysAdminDynamicLoad(null, null,
	              null, "adminDomain", true,
	              (short) 1),
	          new PXMLSysAdminDynamicLoad(null, null, null, null,
	              true, (short) 1)),
	      new PXMLSysAdminTable("554name",
	          NO_DEPENDENCY,
	          true, "",
	          new PXMLSysAdminDynamicLoad("getName", null,
	              "com.ibm.mm.sdk.common.DKAdminDomainDefICM", "name", false,
	              (short) 1),
	          new PXMLSysAdminDynamicLoad("setName", new Class[]
	          {
		          String.class
	          },
	              "com.ibm.mm.sdk.common.DKAdminDomainDefICM", null, false,
	              (short) 14)) };

	// Used for ACLData
	public static final PXMLSysAdminTable[] acldataDynamicTable =
	    {
	      new PXMLSysAdminTable("510accessListData",
	          NO_DEPENDENCY,
	          true, "",
	          new PXMLSysAdminDynamicLoad(null, null,
	              null, "accessListData", true,
	              (short) 1), null),
	      new PXMLSysAdminTable("510userKind",
	          NO_DEPENDENCY,
	          true, "",
	          new PXMLSysAdminDynamicLoad("getPatronType", null,
	              "com.ibm.mm.sdk.common.DKACLData", "userKind", false,
	              (short) 3),
	          new PXMLSysAdminDynamicLoad("setPatronType", new Class[]
	          {
		          Short.class
	          }, "com.ibm.mm.sdk.common.DKACLData",
	              null, false, (short) 14)),
	      new PXMLSysAdminTable("510userName",
	          DEPEND_ACL_LIST_USER,
	          true, "",
	          new PXMLSysAdminDynamicLoad("getUserGroupName", null,
	              "com.ibm.mm.sdk.common.DKACLData", "userName", false,
	              (short) 1),
	          new PXMLSysAdminDynamicLoad("setUserGroupName", new Class[]
	          {
		          String.class
	          },
	              "com.ibm.mm.sdk.common.DKACLData", null, false,
	              (short) 14)),
	      new PXMLSysAdminTable("510privSetName",
	          DEPEND_ACL_LIST_PRIVILEGE_SET,
	          true, "",
	          new PXMLSysAdminDynamicLoad("getPrivilegeSetName", null,
	              "com.ibm.mm.sdk.common.DKACLData",
	              "privSetName", false,
	              (short) 1),
	          new PXMLSysAdminDynamicLoad("setPrivilegeSetName", new Class[]
	          {
		          String.class
	          },
	              "com.ibm.mm.sdk.common.DKACLData", null, false,
	              (short) 14)) };

	// Used for PrivilegeSetD
	public static final PXMLSysAdminTable[] privilegesForPrivilegeSetDTable =
	    {
	      new PXMLSysAdminTable("552privilege",
	          NO_DEPENDENCY,
	          true, "",
	          new PXMLSysAdminDynamicLoad(null, null,
	              null, "privilege", true,
	              (short) 1),
	          null),
	      new PXMLSysAdminTable("552name",
	          NO_DEPENDENCY, true, "",
	          new PXMLSysAdminDynamicLoad("getName", null,
	              "com.ibm.mm.sdk.common.DKPrivilegeICM", "name",
	              false, (short) 1),
	          new PXMLSysAdminDynamicLoad("setName", null,
	              "com.ibm.mm.sdk.common.DKPrivilegeICM", "name",
	              false, (short) 1)) };

	// Used for PrivilegeGroupD
	public static final PXMLSysAdminTable[] privilegesForPrivilegeGroupDTable =
	    {
	      new PXMLSysAdminTable("553privilege",
	          NO_DEPENDENCY,
	          true, "",
	          new PXMLSysAdminDynamicLoad(null, null,
	              null, "privilege", true,
	              (short) 1),
	          null),
	      new PXMLSysAdminTable("553name",
	          NO_DEPENDENCY, true, "",
	          new PXMLSysAdminDynamicLoad("getName", null,
	              "com.ibm.mm.sdk.common.DKPrivilegeICM", "name",
	              false, (short) 1),
	          new PXMLSysAdminDynamicLoad("setName", null,
	              "com.ibm.mm.sdk.common.DKPrivilegeICM", "name",
	              false, (short) 1)) };

	// Used for the administration domains of a PrivilegeSetD
	public static final PXMLSysAdminTable[] admindomainForPrivilegeSetDTable =
	    {
	      new PXMLSysAdminTable("551adminDomain",
	          NO_DEPENDENCY, true, "",
	          new PXMLSysAdminDynamicLoad(null, null,
	              null, "adminDomain", true,
	              (short) 1),
	          null),
	      new PXMLSysAdminTable("551name",
	          NO_DEPENDENCY, true, "",
	          new PXMLSysAdminDynamicLoad("getName", null,
	              "com.ibm.mm.sdk.common.DKAdminDomainDefICM", "name",
	              false, (short) 1),
	          new PXMLSysAdminDynamicLoad("getName", null,
	              "com.ibm.mm.sdk.common.DKAdminDomainDefICM", "name",
	              false, (short) 1)) };

	
	// *****************************
	// ********* dependency ********
	// *****************************
	public static final String DEPEND_PRIVILEGE_SET_PRIVILEGE = (new StringBuffer().append(String.valueOf(504)).append(String.valueOf(502))).toString();
	/**
	 * Evaluates to "503502"; row "503privilege" of privilegeGroupsDynamicTable uses it. These
	 * three keys are built in one expression each, but yield the same six-character form as the
	 * StringBuffer chains above.
	 */
	public static final String DEPEND_PRIVILEGE_GROUP_PRIVILEGE = (new StringBuffer().append(String.valueOf(503)).append(String.valueOf(502))).toString();
	/**
	 * Evaluates to "504501"; row "504adminDomain" uses it, and privilegeSetsDynamicTable follows
	 * these lines, so the key is already assigned when that table is built.
	 */
	public static final String DEPEND_PRIVILEGE_SET_ADMINDOMAIN = (new StringBuffer().append(String.valueOf(504)).append(String.valueOf(501))).toString();

	// parameter classes cached for a few table entries; the other
	// entries name their parameter class directly
	static Class class$java$lang$String = java.lang.String.class;
	/**
	 * Set from a class literal, so no lookup by name happens. rmDefinitionTable passes it as the
	 * parameter type of setAccessType, and since that use is a simple name, the compiler would
	 * reject moving this line below the table.
	 */
	static Class class$com$ibm$mm$sdk$common$dkCollection = dkCollection.class;
	
	// ------------------------------
	// dynamic xml load table
	// ------------------------------
	
	// ****************************************
	// ********* PRIVILEGE SET tags ***********
	// ****************************************
	public static final PXMLSysAdminTable[] privilegeSetsDynamicTable = {
	new PXMLSysAdminTable("504privilegeSets",
				  NO_DEPENDENCY,
				  true,
							  "",
							  new PXMLSysAdminDynamicLoad(null,		//getmethod
														  null,		//paramtypes
														  null,		//objclassname
														  "privilegeSets",	//sysadmintable key
														  true,		//is array
														  (short) 1),
							  null),
	
	new PXMLSysAdminTable("504name",
			      NO_DEPENDENCY,
			      true,
						  "",
						  new PXMLSysAdminDynamicLoad("getName",	//getmethod
													  null,		//paramtypes
													  "com.ibm.mm.sdk.common.DKPrivilegeSetICM",	//objclassname
													  "name",	//sysadmintable key
													  false,	//is array
													  (short) 1),
						  new PXMLSysAdminDynamicLoad("setName",
													  new Class[]{java.lang.String.class},
													  "com.ibm.mm.sdk.common.DKPrivilegeSetICM",	//objclassname
													  null,
													  false,
													  (short) 1)),
	
	new PXMLSysAdminTable("504description",
			      NO_DEPENDENCY,
			      true,
						  "",
						  new PXMLSysAdminDynamicLoad("getDescription",
													  null,
													  "com.ibm.mm.sdk.common.DKPrivilegeSetICM",
													  "description",
													  false,
													  (short) 1),
						  new PXMLSysAdminDynamicLoad("setDescription",
													  new Class[]{java.lang.String.class},
													  "com.ibm.mm.sdk.common.DKPrivilegeSetICM",
													  null,
													  false,
													  (short) 1)),
	
	new PXMLSysAdminTable("504adminDomain",
			      DEPEND_PRIVILEGE_SET_ADMINDOMAIN,
			      true,
						  "",
						  new PXMLSysAdminDynamicLoad("getAdminDomains",
													  null,
													  "com.ibm.mm.sdk.common.DKPrivilegeSetICM",
													  "adminDomain",
													  true,
													  (short) 1024),
						  new PXMLSysAdminDynamicLoad("setAdminDomains",
													  new Class[]{com.ibm.mm.sdk.common.dkCollection.class},
													  "com.ibm.mm.sdk.common.DKPrivilegeSetICM",
													  null,
													  true,
													  (short) 1024)),
	
	new PXMLSysAdminTable("504privilege",
			      DEPEND_PRIVILEGE_SET_PRIVILEGE,
			      true,
						  "",
						  new PXMLSysAdminDynamicLoad("getPrivileges",
													  null,
													  "com.ibm.mm.sdk.common.DKPrivilegeSetICM",
													  "privilege",
													  true,
													  (short) 1024),
						  new PXMLSysAdminDynamicLoad("setPrivileges",
													  new Class[]{com.ibm.mm.sdk.common.DKPrivilegeICM.class},
													  "com.ibm.mm.sdk.common.DKPrivilegeSetICM",
													  null,
													  true,
													  (short) 1024))
	};
	
	
	// ************************************************
	// ********* PRIVILEGE GROUP tags *****************
	// ************************************************
	public static final PXMLSysAdminTable[] privilegeGroupsDynamicTable = {
		new PXMLSysAdminTable("503privilegeGroup",
		              NO_DEPENDENCY,
		              true,
							  "",
							  new PXMLSysAdminDynamicLoad(null,
														  null,
														  null,
														  "privilegeGroup",
														  true,
														  (short) 1),
							  null),
		
		new PXMLSysAdminTable("503name",
		              NO_DEPENDENCY,
		              true,
							  "",
							  new PXMLSysAdminDynamicLoad("getName",
														  null,
														  "com.ibm.mm.sdk.common.DKPrivilegeGroupICM",
														  "name",
														  false,
														  (short) 1),
							  new PXMLSysAdminDynamicLoad("setName",
														  new Class[]{java.lang.String.class},
														  "com.ibm.mm.sdk.common.DKPrivilegeGroupICM",
														  null,
														  false,
														  (short) 1)),
		
		new PXMLSysAdminTable("503description",
		              NO_DEPENDENCY,
		              true,
							  "",
							  new PXMLSysAdminDynamicLoad("getDescription",
														  null,
														  "com.ibm.mm.sdk.common.DKPrivilegeGroupICM",
														  "description",
														  false,
														  (short) 1),
							  new PXMLSysAdminDynamicLoad("setDescription",
														  new Class[]{java.lang.String.class},
														  "com.ibm.mm.sdk.common.DKPrivilegeGroupICM",
														  null,
														  false,
														  (short) 1)),
		
		new PXMLSysAdminTable("503privilege",
		              DEPEND_PRIVILEGE_GROUP_PRIVILEGE,
		              true,
							  "",
							  new PXMLSysAdminDynamicLoad("getPrivileges",
														  null,
														  "com.ibm.mm.sdk.common.DKPrivilegeGroupICM",
														  "privilege",
														  true,
														  (short) 1024),
							  new PXMLSysAdminDynamicLoad("setPrivileges",
														  new Class[]{com.ibm.mm.sdk.common.DKPrivilegeICM.class},
														  "com.ibm.mm.sdk.common.DKPrivilegeGroupICM",
														  null,
														  true,
														  (short) 1024))
	};
	
	// ************************************************
	// ********* ADMIN DOMAIN tags ********************
	// ************************************************
	public static final PXMLSysAdminTable[] adminDomainDynamicTable = {
		new PXMLSysAdminTable("501adminDomain",
		              NO_DEPENDENCY,
		              true,
							  "",
							  new PXMLSysAdminDynamicLoad(null,
														  null,
														  null,
														  "adminDomain",
														  true,
														  (short) 1),
							  null),
						  
		new PXMLSysAdminTable("501name",
		              NO_DEPENDENCY,
		              true,
							  "",
							  new PXMLSysAdminDynamicLoad("getName",
														  null,
														  "com.ibm.mm.sdk.common.DKAdminDomainDefICM",
														  "name",
														  false,
														  (short) 1),
							  new PXMLSysAdminDynamicLoad("setName",
														  new Class[]{java.lang.String.class},
														  "com.ibm.mm.sdk.common.DKAdminDomainDefICM",
														  null,
														  false,
														  (short) 1)),
						  
		new PXMLSysAdminTable("501description",
		              NO_DEPENDENCY,
		              true,
							  "",
							  new PXMLSysAdminDynamicLoad("getDescription",
														  null,
														  "com.ibm.mm.sdk.common.DKAdminDomainDefICM",
														  "description",
														  false,
														  (short) 1),
							  new PXMLSysAdminDynamicLoad("setDescription",
														  new Class[]{java.lang.String.class},
														  "com.ibm.mm.sdk.common.DKAdminDomainDefICM",
														  null,
														  false,
														  (short) 1))
	};

	// ************************************************
	// ********* PRIVILEGE tags ***********************
	// ********* --- DATA TAGS ---
	// ************************************************
	public static final PXMLSysAdminTable[] privilegeDynamicTable = {
		new PXMLSysAdminTable("502privilegeDef",
		              null,
		              true,
							  "",
							  new PXMLSysAdminDynamicLoad(null,
														  null,
														  null,
														  "privilegeDef",
														  true,
														  (short) 1),
							  null),
		
		new PXMLSysAdminTable("502name",
		              null,
		              true,
							  "",
							  new PXMLSysAdminDynamicLoad("getName",
														  null,
														  "com.ibm.mm.sdk.common.DKPrivilegeICM",
														  "name",
														  false,
														  (short) 1),
							  new PXMLSysAdminDynamicLoad("setName",
														  new Class[]{java.lang.String.class},
														  "com.ibm.mm.sdk.common.DKPrivilegeICM",
														  null,
														  false,
														  (short) 1)),
		
		new PXMLSysAdminTable("502description",
		              null,
		              true,
							  "",
							  new PXMLSysAdminDynamicLoad("getDescription",
														  null,
														  "com.ibm.mm.sdk.common.DKPrivilegeICM",
														  "description",
														  false,
														  (short) 1),
							  new PXMLSysAdminDynamicLoad("setDescription",
														  new Class[]{java.lang.String.class},
														  "com.ibm.mm.sdk.common.DKPrivilegeICM",
														  null,
														  false,
														  (short) 1))
	};

	// ************************************************
	// ********* LINK TYPE tags ***********************
	// ************************************************
	public static final PXMLSysAdminTable[] linkTypeDynamicTable = {
		new PXMLSysAdminTable("519linkType",
		              NO_DEPENDENCY,
		              true,
							  "",
							  new PXMLSysAdminDynamicLoad(null,
														  null,
														  null,
														  "linkType",
														  true,
														  (short) 1),
							  null),
		
		new PXMLSysAdminTable("519name",
		              NO_DEPENDENCY,
		              true,
							  "",
							  new PXMLSysAdminDynamicLoad("getName",
														  null,
														  "com.ibm.mm.sdk.common.DKLinkTypeDefICM",
														  "name",
														  false,
														  (short) 1),
							  new PXMLSysAdminDynamicLoad("setName",
														  new Class[]{java.lang.String.class},
														  "com.ibm.mm.sdk.common.DKLinkTypeDefICM",
														  null,
														  false,
														  (short) 1)),
		
		new PXMLSysAdminTable("519displayName",
		              DEPEND_LINKTYPE_LANGUAGE,
		              true,
							  "",
							  new PXMLSysAdminDynamicLoad("getLanguageCodes",
														  null,
														  "com.ibm.mm.sdk.xml.PXMLSAObjectLanguageCodeICM",
														  "displayName",
														  false,
														  (short) 1024),
							  new PXMLSysAdminDynamicLoad("setLanguageCodes",
														  new Class[]{com.ibm.mm.sdk.common.dkCollection.class},
														  "com.ibm.mm.sdk.xml.PXMLSAObjectLanguageCodeICM",
														  null,
														  false,
														  (short) 1024))
	};
	
	// ************************************************
	// ********* LANGUAGE INFO of LINK DISPLAY NAME ***
	// ************************************************
	public static final PXMLSysAdminTable[] languageInfoOfLinkTypeDynamicTable = {
		new PXMLSysAdminTable("560displayName",
		              NO_DEPENDENCY,
		              true,
							  "",
							  new PXMLSysAdminDynamicLoad(null,
														  null,
														  null,
														  "displayName",
														  true,
														  (short) 1),
							  new PXMLSysAdminDynamicLoad(null,
														  null,
														  null,
														  "displayName",
														  true,
														  (short) 1)),
		
		new PXMLSysAdminTable("560languageCode",
		              NO_DEPENDENCY,
		              true,
							  "",
							  new PXMLSysAdminDynamicLoad("toString",
														  null,
														  "java.lang.String",
														  "languageCode",
														  false,
														  (short) 1),
							  new PXMLSysAdminDynamicLoad("toString",
														  null,
														  "java.lang.String",
														  "languageCode",
														  false,
														  (short) 1)),
		
		new PXMLSysAdminTable("560translatedDisplayName",
		              NO_DEPENDENCY,
		              true,
							  "",
							  new PXMLSysAdminDynamicLoad("toString",
														  null,
														  "java.lang.String",
														  "translatedDisplayName",
														  false,
														  (short) 1),
							  new PXMLSysAdminDynamicLoad("toString",
														  null,
														  "java.lang.String",
														  "translatedDisplayName",
														  false,
														  (short) 1))
	};

	// ************************************************
	// ************ MIME TYPE tags ********************
	// ************************************************
	public static final PXMLSysAdminTable[] mimeTypeDynamicTable = {
		new PXMLSysAdminTable("520mimeType",
		              NO_DEPENDENCY,
		              true,
							  "",
							  new PXMLSysAdminDynamicLoad(null,
														  null,
														  null,
														  "mimeType",
														  true,
														  (short) 1),
							  null),
		
		new PXMLSysAdminTable("520name",
		              NO_DEPENDENCY,
		              true,
							  "",
							  new PXMLSysAdminDynamicLoad("getName",
														  null,
														  "com.ibm.mm.sdk.common.DKMimeTypeDefICM",
														  "name",
														  false,
														  (short) 1),
							  new PXMLSysAdminDynamicLoad("setName",
														  new Class[]{java.lang.String.class},
														  "com.ibm.mm.sdk.common.DKMimeTypeDefICM",
														  null,
														  false,
														  (short) 1)),
		
		new PXMLSysAdminTable("520mimeTypeValue",
		              NO_DEPENDENCY,
		              true,
							  "",
							  new PXMLSysAdminDynamicLoad("getMimeType",
														  null,
														  "com.ibm.mm.sdk.common.DKMimeTypeDefICM",
														  "mimeTypeValue",
														  false,
														  (short) 1),
							  new PXMLSysAdminDynamicLoad("setMimeType",
														  new Class[]{java.lang.String.class},
														  "com.ibm.mm.sdk.common.DKMimeTypeDefICM",
														  null,
														  false,
														  (short) 1)),
		
		new PXMLSysAdminTable("520suffixes",
		              NO_DEPENDENCY,
		              true,
							  "",
							  new PXMLSysAdminDynamicLoad("getSuffixes",
														  null,
														  "com.ibm.mm.sdk.common.DKMimeTypeDefICM",
														  "suffixes",
														  false,
														  (short) 1),
							  new PXMLSysAdminDynamicLoad("setSuffixes",
														  new Class[]{java.lang.String.class},
														  "com.ibm.mm.sdk.common.DKMimeTypeDefICM",
														  null,
														  false,
														  (short) 1)),
		
		new PXMLSysAdminTable("520mimeTypeFlag",
		              NO_DEPENDENCY,
		              true,
							  "",
							  new PXMLSysAdminDynamicLoad("getMimeTypeFlag",
														  null,
														  "com.ibm.mm.sdk.common.DKMimeTypeDefICM",
														  "mimeTypeFlag",
														  false,
														  (short) 13),
							  new PXMLSysAdminDynamicLoad("setMimeTypeFlag",
														  new Class[]{int.class},
														  "com.ibm.mm.sdk.common.DKMimeTypeDefICM",
														  null,
														  false,
														  (short) 13)),
		
		new PXMLSysAdminTable("520applicationName",
		              NO_DEPENDENCY,
		              true,
							  "",
							  new PXMLSysAdminDynamicLoad("getApplicationName",
														  null,
														  "com.ibm.mm.sdk.common.DKMimeTypeDefICM",
														  "applicationName",
														  false,
														  (short) 1),
							  new PXMLSysAdminDynamicLoad("setApplicationName",
														  new Class[]{java.lang.String.class},
														  "com.ibm.mm.sdk.common.DKMimeTypeDefICM",
														  null,
														  false,
														  (short) 1)),
		
		new PXMLSysAdminTable("520applicationFlag",
		              NO_DEPENDENCY,
		              true,
							  "",
							  new PXMLSysAdminDynamicLoad("getApplicationFlags",
														  null,
														  "com.ibm.mm.sdk.common.DKMimeTypeDefICM",
														  "applicationFlag",
														  false,
														  (short) 1),
							  new PXMLSysAdminDynamicLoad("setApplicationFlags",
														  new Class[]{java.lang.String.class},
														  "com.ibm.mm.sdk.common.DKMimeTypeDefICM",
														  null,
														  false,
														  (short) 1)),
		
		new PXMLSysAdminTable("520displayName",
		              DEPEND_MIMETYPE_LANGUAGE,
		              true,
							  "",
							  new PXMLSysAdminDynamicLoad("getLanguageCodes",
														  null,
														  "com.ibm.mm.sdk.xml.PXMLSAObjectLanguageCodeICM",
														  "displayName",
														  false,
														  (short) 1024),
							  new PXMLSysAdminDynamicLoad("setLanguageCodes",
														  new Class[]{com.ibm.mm.sdk.common.dkCollection.class},
														  "com.ibm.mm.sdk.xml.PXMLSAObjectLanguageCodeICM",
														  null,
														  false,
														  (short) 1024))
	};
		
	// ************************************************
	// ********* LANGUAGE INFO of MIME TYPE DISPLAY NAME ***
	// ************************************************
	public static final PXMLSysAdminTable[] languageInfoOfMimeTypeDynamicTable = {
		new PXMLSysAdminTable("561displayName",
		              NO_DEPENDENCY,
		              true,
							  "",
							  new PXMLSysAdminDynamicLoad(null,
														  null,
														  null,
														  "displayName",
														  true,
														  (short) 1),
							  new PXMLSysAdminDynamicLoad(null,
														  null,
														  null,
														  "displayName",
														  true,
														  (short) 1)),
		
		new PXMLSysAdminTable("561languageCode",
		              NO_DEPENDENCY,
		              true,
							  "",
							  new PXMLSysAdminDynamicLoad("toString",
														  null,
														  "java.lang.String",
														  "languageCode",
														  false,
														  (short) 1),
							  new PXMLSysAdminDynamicLoad("toString",
														  null,
														  "java.lang.String",
														  "languageCode",
														  false,
														  (short) 1)),
		
		new PXMLSysAdminTable("561translatedDisplayName",
		              NO_DEPENDENCY,
		              true,
							  "",
							  new PXMLSysAdminDynamicLoad("toString",
														  null,
														  "java.lang.String",
														  "translatedDisplayName",
														  false,
														  (short) 1),
							  new PXMLSysAdminDynamicLoad("toString",
														  null,
														  "java.lang.String",
														  "translatedDisplayName",
														  false,
														  (short) 1))
	};
	
	// ************************************************
	// ********* SEMANTIC TYPE tags *******************
	// ************************************************
	public static final PXMLSysAdminTable[] semanticTypeDynamicTable = {
		new PXMLSysAdminTable("521semanticType",
		              NO_DEPENDENCY,
		              true,
							  "",
							  new PXMLSysAdminDynamicLoad(null,
														  null,
														  null,
														  "semanticType",
														  true,
														  (short) 1),
							  null),
		
		new PXMLSysAdminTable("521name",
		              NO_DEPENDENCY,
		              true,
							  "",
							  new PXMLSysAdminDynamicLoad("getName",
														  null,
														  "com.ibm.mm.sdk.common.DKSemanticTypeDefICM",
														  "name",
														  false,
														  (short) 1),
							  new PXMLSysAdminDynamicLoad("setName",
														  new Class[]{java.lang.String.class},
														  "com.ibm.mm.sdk.common.DKSemanticTypeDefICM",
														  null,
														  false,
														  (short) 1)),
		
		new PXMLSysAdminTable("521displayName",
		              DEPEND_SEMANTICTYPE_LANGUAGE,
		              true,
							  "",
							  new PXMLSysAdminDynamicLoad("getLanguageCodes",
														  null,
														  "com.ibm.mm.sdk.xml.PXMLSAObjectLanguageCodeICM",
														  "displayName",
														  false,
														  (short) 1024),
							  new PXMLSysAdminDynamicLoad("setLanguageCodes",
														  new Class[]{com.ibm.mm.sdk.common.dkCollection.class},
														  "com.ibm.mm.sdk.xml.PXMLSAObjectLanguageCodeICM",
														  null,
														  false,
														  (short) 1024))
	};
    // defined for dependency keys which contain two sysadm elements.
    public static final String DEPEND_USER_PRIVILEGE_SET = String.valueOf(506) +
                                                           String.valueOf(504);
    /**
     * Declared without an initializer, so it holds null; userDynamicTable and the other tables
     * with Vector setters write java.util.Vector.class directly.
     */
    static Class class$java$util$Vector;

   /**
    * Language entries for semantic type display names, keyed 562; row "521displayName" leads here
    * through getLanguageCodes on PXMLSAObjectLanguageCodeICM. Its rows read languageCode and
    * translatedDisplayName by calling toString on java.lang.String values, and it repeats the 560
    * and 561 tables row for row except for the prefix. Its root row, unlike most, also has a
    * setter load, again with no method.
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
    * XDO classification element, keyed 522, on DKXDOClassificationDefICM. Row
    * "522attributeGroupName" carries dependency "522532". Row "522mediaObject" reads
    * listCompileOptionForSystemType with short code 1024 and names
    * addCompileOptionForSystemTypeOnFactory, declared with a short, a short and a String, as its
    * setter; it is the only setter entry in this table with more than one parameter.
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
            new PXMLSysAdminDynamicLoad("setName", new Class[] {java.lang.String.class},
                "com.ibm.mm.sdk.common.DKXDOClassificationDefICM", null, false, (short) 1)
        ),
        new PXMLSysAdminTable("522description",
            NO_DEPENDENCY, true, "",
            new PXMLSysAdminDynamicLoad("getDescription", null,
                "com.ibm.mm.sdk.common.DKXDOClassificationDefICM",
                "description", false, (short) 1),
            new PXMLSysAdminDynamicLoad("setDescription", new Class[] {java.lang.String.class},
                "com.ibm.mm.sdk.common.DKXDOClassificationDefICM", null, false, (short) 1)
        ),
        new PXMLSysAdminTable("522attributeGroupName",
            DEPEND_XDO_ATTRIBUTE_GROUP, true, "",
            new PXMLSysAdminDynamicLoad("getAttrGroupName", null,
                "com.ibm.mm.sdk.common.DKXDOClassificationDefICM",
                "attributeGroupName", false, (short) 1),
            new PXMLSysAdminDynamicLoad("setAttrGroupName", new Class[] {java.lang.String.class},
                "com.ibm.mm.sdk.common.DKXDOClassificationDefICM", null, false, (short) 1)
        ),
        new PXMLSysAdminTable("522javaClassName",
            NO_DEPENDENCY, true, "",
            new PXMLSysAdminDynamicLoad("getJavaXdoClassName", null,
                "com.ibm.mm.sdk.common.DKXDOClassificationDefICM",
                "javaClassName", false, (short) 1),
            new PXMLSysAdminDynamicLoad("setJavaXdoClassName", new Class[] {java.lang.String.class},
                "com.ibm.mm.sdk.common.DKXDOClassificationDefICM", null, false, (short) 1)
        ),
        new PXMLSysAdminTable("522mediaObject",
            NO_DEPENDENCY, true, "",
            new PXMLSysAdminDynamicLoad("listCompileOptionForSystemType", null,
                "com.ibm.mm.sdk.common.DKXDOClassificationDefICM",
                "mediaObject", false, (short) 1024),
            new PXMLSysAdminDynamicLoad("addCompileOptionForSystemTypeOnFactory",
                new Class[] {short.class,short.class,java.lang.String.class},
                "com.ibm.mm.sdk.common.DKXDOClassificationDefICM",
                null, false, (short) 1)
        )
   };

   /**
    * Child rows of "522mediaObject", keyed 563: sharedObject, operatingSystem and compilationType,
    * each read through String.toString, three values against the three declared parameters of
    * addCompileOptionForSystemTypeOnFactory. As in the 560 to 562 tables, the root row repeats its
    * load as a setter.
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
            new PXMLSysAdminDynamicLoad("setName", new Class[] {java.lang.String.class},
                "com.ibm.mm.sdk.common.DKUserDefICM", null, false, (short) 1)
        ),
        new PXMLSysAdminTable("506description",
            NO_DEPENDENCY, true, "cm user ",
            new PXMLSysAdminDynamicLoad("getDescription", null, "com.ibm.mm.sdk.common.DKUserDefICM",
                "description", false, (short) 1),
            new PXMLSysAdminDynamicLoad("setDescription", new Class[] {java.lang.String.class},
                "com.ibm.mm.sdk.common.DKUserDefICM", null, false, (short) 1)
        ),
        new PXMLSysAdminTable("506adminDomainName",
            DEPEND_USER_ADMIN_DOMAIN, true, "defaultDomain",
            new PXMLSysAdminDynamicLoad("getDomainName", null, "com.ibm.mm.sdk.common.DKUserDefICM",
                "adminDomainName", false, (short) 1),
            new PXMLSysAdminDynamicLoad("setDomainName", new Class[] {java.lang.String.class},
                "com.ibm.mm.sdk.common.DKUserDefICM", null, false, (short) 1)
        ),
        new PXMLSysAdminTable("506userPrivilegeSet",
            DEPEND_USER_PRIVILEGE_SET, true, "",
            new PXMLSysAdminDynamicLoad("getPrivSetName", null, "com.ibm.mm.sdk.common.DKUserDefICM",
                "userPrivilegeSet", false, (short) 1),
            new PXMLSysAdminDynamicLoad("setPrivSetName", new Class[] {java.lang.String.class},
                "com.ibm.mm.sdk.common.DKUserDefICM", null, false, (short) 1)
        ),
        new PXMLSysAdminTable("506userGrantPrivilegeSet",
            DEPEND_USER_GRANT_PRIV_SET, true, "",
            new PXMLSysAdminDynamicLoad("getGrantPrivSetName", null, "com.ibm.mm.sdk.common.DKUserDefICM",
                "userGrantPrivilegeSet", false, (short) 1),
            new PXMLSysAdminDynamicLoad("setGrantPrivSetName", new Class[] {java.lang.String.class},
                "com.ibm.mm.sdk.common.DKUserDefICM", null, false, (short) 1)
        ),
        new PXMLSysAdminTable("506defaultRM",
            DEPEND_USER_RM, true, "",
            new PXMLSysAdminDynamicLoad("getObjServerName", null, "com.ibm.mm.sdk.common.DKUserDefICM",
                "defaultRM", false, (short) 1),
            new PXMLSysAdminDynamicLoad("setObjServerName", new Class[] {java.lang.String.class},
                "com.ibm.mm.sdk.common.DKUserDefICM", null, false, (short) 1)
        ),
        new PXMLSysAdminTable("506defaultSMSColl",
            NO_DEPENDENCY, true, "",
            new PXMLSysAdminDynamicLoad("getCollName", null, "com.ibm.mm.sdk.common.DKUserDefICM",
                "defaultSMSColl", false, (short) 1),
            new PXMLSysAdminDynamicLoad("setCollName", new Class[] {java.lang.String.class},
                "com.ibm.mm.sdk.common.DKUserDefICM", null, false, (short) 1)
        ),
        new PXMLSysAdminTable("506userACL",
            DEPEND_USER_ACL_LIST, true, "",
            new PXMLSysAdminDynamicLoad("getDflItemACLName", null, "com.ibm.mm.sdk.common.DKUserDefICM",
                "userACL", false, (short) 1),
            new PXMLSysAdminDynamicLoad("setDflItemACLName", new Class[] {java.lang.String.class},
                "com.ibm.mm.sdk.common.DKUserDefICM", null, false, (short) 1)
        ),
        new PXMLSysAdminTable("506LDAPInfo",
            NO_DEPENDENCY, true, null,
            new PXMLSysAdminDynamicLoad("getUserDN", null, "com.ibm.mm.sdk.common.DKUserDefICM",
                "LDAPInfo", false, (short) 1),
            new PXMLSysAdminDynamicLoad("setUserDN", new Class[] {java.lang.String.class},
                "com.ibm.mm.sdk.common.DKUserDefICM", null, false, (short) 1)
        ),
        new PXMLSysAdminTable("506password",
            NO_DEPENDENCY, true, "",
            new PXMLSysAdminDynamicLoad("getUserPWD", null, "com.ibm.mm.sdk.common.DKUserDefICM",
                "password", false, (short) 1),
            new PXMLSysAdminDynamicLoad("setUserPWD", new Class[] {java.lang.String.class},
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
            new PXMLSysAdminDynamicLoad("setGroups", new Class[] {java.util.Vector.class},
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
            new PXMLSysAdminDynamicLoad("setName", new Class[] {java.lang.String.class},
                "com.ibm.mm.sdk.common.DKUserGroupDefICM", null, true, (short) 1)
        ),
        new PXMLSysAdminTable("507description",
            NO_DEPENDENCY, true, "",
            new PXMLSysAdminDynamicLoad("getDescription", null, "com.ibm.mm.sdk.common.DKUserGroupDefICM",
                "description", false, (short) 1),
            new PXMLSysAdminDynamicLoad("setDescription", new Class[] {java.lang.String.class},
                "com.ibm.mm.sdk.common.DKUserGroupDefICM", null, true, (short) 1)
        ),
        new PXMLSysAdminTable("507adminDomainName",
            DEPEND_GROUP_ADMIN_DOMAIN, true, "",
            new PXMLSysAdminDynamicLoad("getDomainName", null, "com.ibm.mm.sdk.common.DKUserGroupDefICM",
                "adminDomainName", false, (short) 1),
            new PXMLSysAdminDynamicLoad("setDomainName", new Class[] {java.lang.String.class},
                "com.ibm.mm.sdk.common.DKUserGroupDefICM", null, true, (short) 1)
        ),
        new PXMLSysAdminTable("507groupData",
            DEPEND_USER_GROUP_USER, true, "",
            new PXMLSysAdminDynamicLoad("getUsers", null, "com.ibm.mm.sdk.common.DKUserGroupDefICM",
                "groupData", true, (short) 15),
            new PXMLSysAdminDynamicLoad("setUsers", new Class[] {java.util.Vector.class},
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
            new PXMLSysAdminDynamicLoad("setName", new Class[] {java.lang.String.class},
                "com.ibm.mm.sdk.common.DKUserGroupDefICM", null, false, (short) 1)
        ),
        new PXMLSysAdminTable("508user",
            DEPEND_USER_GROUP_USER, true, "",
            new PXMLSysAdminDynamicLoad("getUsers", null, "com.ibm.mm.sdk.common.DKUserGroupDefICM",
                "groupData", true, (short) 15),
            new PXMLSysAdminDynamicLoad("setUsers", new Class[] {java.util.Vector.class},
                "com.ibm.mm.sdk.common.DKUserGroupDefICM", null, true, (short) 15)
        )
    };
  /**
   * Declared without an initializer, so it holds null; row "512maxUserAction" writes
   * DKLSCfgDefICM.class directly.
   */
  static Class class$com$ibm$mm$sdk$common$DKLSCfgDefICM;

  /**
   * User entries inside a group's data, keyed 509. Rows "507groupData" and "508user" read the
   * users through DKUserGroupDefICM.getUsers and write them with setUsers(Vector), short code 15;
   * here each user contributes only its name through DKUserDefICM.getName.
   */
  public static final PXMLSysAdminTable[] groupDataUserDynamicTable = { new PXMLSysAdminTable("509user", NO_DEPENDENCY, true, "", new PXMLSysAdminDynamicLoad(null, null, null, "user", true, (short) 1), null), new PXMLSysAdminTable("509userName", NO_DEPENDENCY, true, "", new PXMLSysAdminDynamicLoad("getName", null, "com.ibm.mm.sdk.common.DKUserDefICM", "userName", false, (short) 1), new PXMLSysAdminDynamicLoad("setName", new Class[] {java.lang.String.class }, "com.ibm.mm.sdk.common.DKUserDefICM", null, false, (short) 1)) };

  /**
   * Language definitions, keyed 511, with accessors on PXMLLibraryServerElementTransformerICM
   * rather than on a definition class. Row "511languageCode" has its writeAttr flag false and the
   * depAttr string "ENU". Dependency keys ending in 511, such as "519511", "520511", "521511" and
   * "512511", point here.
   */
  public static final PXMLSysAdminTable[] lsLanguageDefsTable = { new PXMLSysAdminTable("511languageDefinition", NO_DEPENDENCY, true, "", new PXMLSysAdminDynamicLoad(null, null, null, "languageDefinition", true, (short) 1), null), new PXMLSysAdminTable("511languageName", NO_DEPENDENCY, true, "", new PXMLSysAdminDynamicLoad("getLanguageName", null, "com.ibm.mm.sdk.xml.PXMLLibraryServerElementTransformerICM", "languageName", false, (short) 1), new PXMLSysAdminDynamicLoad("setLanguageName", new Class[] {java.lang.String.class }, "com.ibm.mm.sdk.xml.PXMLLibraryServerElementTransformerICM", null, false, (short) 1)), new PXMLSysAdminTable("511languageCode", NO_DEPENDENCY, false, "ENU", new PXMLSysAdminDynamicLoad("getLanguageCode", null, "com.ibm.mm.sdk.xml.PXMLLibraryServerElementTransformerICM", "languageCode", false, (short) 1), new PXMLSysAdminDynamicLoad("setLanguageCode", new Class[] {java.lang.String.class }, "com.ibm.mm.sdk.xml.PXMLLibraryServerElementTransformerICM", null, false, (short) 1)) };

  /**
   * Library server configuration, keyed 512, on DKLSCfgDefICM. Row "512language" depends on
   * "512511" and "512ACLBindingLevel" on "512505". Only "512maxUserAction" goes through the
   * transformer, with a DKLSCfgDefICM parameter. "512databaseType" and "512operatingSystem" have
   * writeAttr false. "512defaultRMSMS" and "512defaultColl" name the same getSMSChoice and
   * setSMSChoice pair, so both rows read one value. "512TIEPassword" uses short code 11 on its
   * getter and 1 on its setter.
   */
  public static final PXMLSysAdminTable[] lsConfigurationTable = { new PXMLSysAdminTable("512libraryServerConfiguration", NO_DEPENDENCY, true, "", new PXMLSysAdminDynamicLoad(null, null, null, "libraryServerConfiguration", true, (short) 1), null), new PXMLSysAdminTable("512name", NO_DEPENDENCY, true, "", new PXMLSysAdminDynamicLoad("getLibraryServerName", null, "com.ibm.mm.sdk.common.DKLSCfgDefICM", "name", false, (short) 1), new PXMLSysAdminDynamicLoad("setLibraryServerName", new Class[] {java.lang.String.class }, "com.ibm.mm.sdk.common.DKLSCfgDefICM", null, false, (short) 1)), new PXMLSysAdminTable("512maxLogonAttempts", NO_DEPENDENCY, true, "", new PXMLSysAdminDynamicLoad("getMaxLogonRetry", null, "com.ibm.mm.sdk.common.DKLSCfgDefICM", "maxLogonAttempts", false, (short) 3), new PXMLSysAdminDynamicLoad("setMaxLogonRetry", new Class[] { Short.TYPE }, "com.ibm.mm.sdk.common.DKLSCfgDefICM", null, false, (short) 3)), new PXMLSysAdminTable("512passwordDurationDays", NO_DEPENDENCY, true, "", new PXMLSysAdminDynamicLoad("getPasswordDuration", null, "com.ibm.mm.sdk.common.DKLSCfgDefICM", "passwordDurationDays", false, (short) 3), new PXMLSysAdminDynamicLoad("setPasswordDuration", new Class[] { Short.TYPE }, "com.ibm.mm.sdk.common.DKLSCfgDefICM", null, false, (short) 3)), new PXMLSysAdminTable("512maxUsers", NO_DEPENDENCY, true, "", new PXMLSysAdminDynamicLoad("getMaxUsers", null, "com.ibm.mm.sdk.common.DKLSCfgDefICM", "maxUsers", false, (short) 13), new PXMLSysAdminDynamicLoad("setMaxUsers", new Class[] { Integer.TYPE }, "com.ibm.mm.sdk.common.DKLSCfgDefICM", null, false, (short) 13)), new PXMLSysAdminTable("512maxUserAction", NO_DEPENDENCY, true, "", new PXMLSysAdminDynamicLoad("getMaxUserActionStatus", new Class[] {com.ibm.mm.sdk.common.DKLSCfgDefICM.class }, "com.ibm.mm.sdk.xml.PXMLLibraryServerElementTransformerICM", "maxUserAction", false, (short) 1), new PXMLSysAdminDynamicLoad("setMaxUserActionStatus", new Class[] {java.lang.String.class }, "com.ibm.mm.sdk.xml.PXMLLibraryServerElementTransformerICM", null, false, (short) 1)), new PXMLSysAdminTable("512language", DEPEND_LSCONFIG_LANGUAGE, true, "", new PXMLSysAdminDynamicLoad("getLanguageCode", null, "com.ibm.mm.sdk.common.DKLSCfgDefICM", "language", false, (short) 1), new PXMLSysAdminDynamicLoad("setLanguageCode", new Class[] {java.lang.String.class }, "com.ibm.mm.sdk.common.DKLSCfgDefICM", null, false, (short) 1)), new PXMLSysAdminTable("512databaseType", NO_DEPENDENCY, false, "", new PXMLSysAdminDynamicLoad("getDatabaseType", null, "com.ibm.mm.sdk.common.DKLSCfgDefICM", "databaseType", false, (short) 3), new PXMLSysAdminDynamicLoad("setDatabaseType", new Class[] { Short.TYPE }, "com.ibm.mm.sdk.common.DKLSCfgDefICM", null, false, (short) 3)), new PXMLSysAdminTable("512operatingSystem", NO_DEPENDENCY, false, "", new PXMLSysAdminDynamicLoad("getPlatform", null, "com.ibm.mm.sdk.common.DKLSCfgDefICM", "operatingSystem", false, (short) 3), new PXMLSysAdminDynamicLoad("setPlatform", new Class[] { Short.TYPE }, "com.ibm.mm.sdk.common.DKLSCfgDefICM", null, false, (short) 3)), new PXMLSysAdminTable("512allowedTrustedLogon", NO_DEPENDENCY, true, "", new PXMLSysAdminDynamicLoad("getTrustedLogon", null, "com.ibm.mm.sdk.common.DKLSCfgDefICM", "allowedTrustedLogon", false, (short) 3), new PXMLSysAdminDynamicLoad("setTrustedLogon", new Class[] { Short.TYPE }, "com.ibm.mm.sdk.common.DKLSCfgDefICM", null, false, (short) 3)), new PXMLSysAdminTable("512refreshEncryptionKey", NO_DEPENDENCY, true, "", new PXMLSysAdminDynamicLoad("getEncryptionKey", null, "com.ibm.mm.sdk.common.DKLSCfgDefICM", "refreshEncryptionKey", false, (short) 1), new PXMLSysAdminDynamicLoad("setEncryptionKey", new Class[] {java.lang.String.class }, "com.ibm.mm.sdk.common.DKLSCfgDefICM", null, false, (short) 1)), new PXMLSysAdminTable("512ACLBindingLevel", DEPEND_LS_CONFIG_ACL, true, "", new PXMLSysAdminDynamicLoad("getACLBindingLevel", null, "com.ibm.mm.sdk.common.DKLSCfgDefICM", "ACLBindingLevel", false, (short) 3), new PXMLSysAdminDynamicLoad("setACLBindingLevel", new Class[] { Short.TYPE }, "com.ibm.mm.sdk.common.DKLSCfgDefICM", null, false, (short) 3)), new PXMLSysAdminTable("512libraryACLName", NO_DEPENDENCY, true, "", new PXMLSysAdminDynamicLoad("getLibraryACLName", null, "com.ibm.mm.sdk.common.DKLSCfgDefICM", "libraryACLName", false, (short) 1), new PXMLSysAdminDynamicLoad("setLibraryACLName", new Class[] {java.lang.String.class }, "com.ibm.mm.sdk.common.DKLSCfgDefICM", null, false, (short) 1)), new PXMLSysAdminTable("512enablePubAccess", NO_DEPENDENCY, true, "", new PXMLSysAdminDynamicLoad("getPublicAccessEnabled", null, "com.ibm.mm.sdk.common.DKLSCfgDefICM", "enablePubAccess", false, (short) 3), new PXMLSysAdminDynamicLoad("setPublicAccessEnabled", new Class[] { Short.TYPE }, "com.ibm.mm.sdk.common.DKLSCfgDefICM", null, false, (short) 3)), new PXMLSysAdminTable("512enabledTIE", NO_DEPENDENCY, true, "", new PXMLSysAdminDynamicLoad("getSystemFlag", null, "com.ibm.mm.sdk.common.DKLSCfgDefICM", "enabledTIE", false, (short) 3), new PXMLSysAdminDynamicLoad("setSystemFlag", new Class[] { Short.TYPE }, "com.ibm.mm.sdk.common.DKLSCfgDefICM", null, false, (short) 3)), new PXMLSysAdminTable("512TIEUserId", NO_DEPENDENCY, true, "", new PXMLSysAdminDynamicLoad("getTIEUserID", null, "com.ibm.mm.sdk.common.DKLSCfgDefICM", "TIEUserId", false, (short) 1), new PXMLSysAdminDynamicLoad("setTIEUserID", new Class[] {java.lang.String.class }, "com.ibm.mm.sdk.common.DKLSCfgDefICM", null, false, (short) 1)), new PXMLSysAdminTable("512TIEPassword", NO_DEPENDENCY, true, "", new PXMLSysAdminDynamicLoad("getTIEUserPassword", null, "com.ibm.mm.sdk.common.DKLSCfgDefICM", "TIEPassword", false, (short) 11), new PXMLSysAdminDynamicLoad("setTIEUserPassword", new Class[] {java.lang.String.class }, "com.ibm.mm.sdk.common.DKLSCfgDefICM", null, false, (short) 1)), new PXMLSysAdminTable("512enabledACLUserExit", NO_DEPENDENCY, true, "", new PXMLSysAdminDynamicLoad("isAclUserExitEnabled", null, "com.ibm.mm.sdk.common.DKLSCfgDefICM", "enabledACLUserExit", false, (short) 12), new PXMLSysAdminDynamicLoad("isAclUserExitEnabled", new Class[] {java.lang.String.class }, "com.ibm.mm.sdk.common.DKLSCfgDefICM", null, false, (short) 1)), new PXMLSysAdminTable("512defaultACL", NO_DEPENDENCY, true, "", new PXMLSysAdminDynamicLoad("getDefaultACLChoice", null, "com.ibm.mm.sdk.common.DKLSCfgDefICM", "defaultACL", false, (short) 3), new PXMLSysAdminDynamicLoad("setDefaultACLChoice", new Class[] { Short.TYPE }, "com.ibm.mm.sdk.common.DKLSCfgDefICM", null, false, (short) 3)), new PXMLSysAdminTable("512defaultRMSMS", NO_DEPENDENCY, true, "", new PXMLSysAdminDynamicLoad("getSMSChoice", null, "com.ibm.mm.sdk.common.DKLSCfgDefICM", "defaultRMSMS", false, (short) 3), new PXMLSysAdminDynamicLoad("setSMSChoice", new Class[] { Short.TYPE }, "com.ibm.mm.sdk.common.DKLSCfgDefICM", null, false, (short) 3)), new PXMLSysAdminTable("512defaultColl", NO_DEPENDENCY, true, "", new PXMLSysAdminDynamicLoad("getSMSChoice", null, "com.ibm.mm.sdk.common.DKLSCfgDefICM", "defaultColl", false, (short) 3), new PXMLSysAdminDynamicLoad("setSMSChoice", new Class[] { Short.TYPE }, "com.ibm.mm.sdk.common.DKLSCfgDefICM", null, false, (short) 3)), new PXMLSysAdminTable("512RMServerAvailInterval", NO_DEPENDENCY, true, "", new PXMLSysAdminDynamicLoad("getInterval", null, "com.ibm.mm.sdk.common.DKLSCfgDefICM", "RMServerAvailInterval", false, (short) 13), new PXMLSysAdminDynamicLoad("setInterval", new Class[] { Integer.TYPE }, "com.ibm.mm.sdk.common.DKLSCfgDefICM", null, false, (short) 13)), new PXMLSysAdminTable("512RMServerTimeoutThreshold", NO_DEPENDENCY, true, "", new PXMLSysAdminDynamicLoad("getTimeout", null, "com.ibm.mm.sdk.common.DKLSCfgDefICM", "RMServerTimeoutThreshold", false, (short) 13), new PXMLSysAdminDynamicLoad("setTimeout", new Class[] { Integer.TYPE }, "com.ibm.mm.sdk.common.DKLSCfgDefICM", null, false, (short) 13)), new PXMLSysAdminTable("512enableSystemAdminEventLogging", NO_DEPENDENCY, true, "", new PXMLSysAdminDynamicLoad("getSysAdminEventFlag", null, "com.ibm.mm.sdk.common.DKLSCfgDefICM", "enableSystemAdminEventLogging", false, (short) 3), new PXMLSysAdminDynamicLoad("setSysAdminEventFlag", new Class[] { Short.TYPE }, "com.ibm.mm.sdk.common.DKLSCfgDefICM", null, false, (short) 3)), new PXMLSysAdminTable("512traceLevel", NO_DEPENDENCY, true, "", new PXMLSysAdminDynamicLoad("getSystemTraceLevel", null, "com.ibm.mm.sdk.common.DKLSCfgDefICM", "traceLevel", false, (short) 3), new PXMLSysAdminDynamicLoad("setSystemTraceLevel", new Class[] { Short.TYPE }, "com.ibm.mm.sdk.common.DKLSCfgDefICM", null, false, (short) 3)), new PXMLSysAdminTable("512traceFileName", NO_DEPENDENCY, true, "", new PXMLSysAdminDynamicLoad("getTraceFileName", null, "com.ibm.mm.sdk.common.DKLSCfgDefICM", "traceFileName", false, (short) 1), new PXMLSysAdminDynamicLoad("setTraceFileName", new Class[] {java.lang.String.class }, "com.ibm.mm.sdk.common.DKLSCfgDefICM", null, false, (short) 1)) };
    /**
     * Set from a class literal before rmDefinitionTable is built. Rows "590domainName" and
     * "590platForm" pass it as the one parameter type of transformer getters, and the compiler
     * rejects a simple-name use that comes before the field's declaration, so this line must stay
     * above that table.
     */
    static Class class$com$ibm$mm$sdk$common$DKResourceMgrDefICM = com.ibm.mm.sdk.common.DKResourceMgrDefICM.class;
    /**
     * Resource manager definition, keyed 590. Its flags are spelled Boolean.TRUE and
     * Boolean.FALSE; boxing conversion makes them equal to the true and false other tables pass.
     * Row "590accessTypeDef" reads DKResourceMgrDefICM.getAccessType with short code 1024 but
     * writes through the transformer's setAccessType(dkCollection), and its name opens
     * rmAccessTypeTable. Most setter loads here set the is-array flag, while attribute getters do
     * not.
     */
    public static final PXMLSysAdminTable rmDefinitionTable[] = {
        new PXMLSysAdminTable("590RMDef",
                NO_DEPENDENCY,
                Boolean.TRUE,
                "",
                new PXMLSysAdminDynamicLoad(null, null, null, "RMDef", Boolean.TRUE, (short) 1), null)
                ,
            new PXMLSysAdminTable("590name",
                NO_DEPENDENCY,
                Boolean.TRUE,
                "",
                new PXMLSysAdminDynamicLoad("getName",
                    null,
                    "com.ibm.mm.sdk.common.DKResourceMgrDefICM",
                    "name",
                    Boolean.FALSE,
                    (short) 1),
                new PXMLSysAdminDynamicLoad("setName",
                    new Class[] {class$java$lang$String},
                    "com.ibm.mm.sdk.common.DKResourceMgrDefICM",
                    null,
                    Boolean.FALSE,
                    (short) 1))
                ,
            new PXMLSysAdminTable("590domainName",
                DEPEND_USER_ADMIN_DOMAIN,
                Boolean.TRUE,
                "",
                new PXMLSysAdminDynamicLoad("getAdminDomainName",
                    new Class[] {class$com$ibm$mm$sdk$common$DKResourceMgrDefICM},
                    "com.ibm.mm.sdk.xml.PXMLResourceMgrElementTransformerICM",
                    "domainName",
                    Boolean.FALSE,
                    (short) 1),
                new PXMLSysAdminDynamicLoad("setAdminDomain",
                    new Class[] {class$java$lang$String},
                    "com.ibm.mm.sdk.xml.PXMLResourceMgrElementTransformerICM",
                    null,
                    Boolean.TRUE,
                    (short) 1))
                ,
            new PXMLSysAdminTable("590hostName",
                NO_DEPENDENCY,
                Boolean.TRUE,
                "",
                new PXMLSysAdminDynamicLoad("getINETAddress",
                    null,
                    "com.ibm.mm.sdk.common.DKResourceMgrDefICM",
                    "hostName",
                    Boolean.FALSE,
                    (short) 1),
                new PXMLSysAdminDynamicLoad("setINETAddress",
                    new Class[] {class$java$lang$String},
                    "com.ibm.mm.sdk.common.DKResourceMgrDefICM",
                    null,
                    Boolean.TRUE,
                    (short) 1))
                ,
            new PXMLSysAdminTable("590platForm",
                NO_DEPENDENCY,
                Boolean.TRUE,
                "",
                new PXMLSysAdminDynamicLoad("getPlatForm",
                    new Class[] {class$com$ibm$mm$sdk$common$DKResourceMgrDefICM},
                    "com.ibm.mm.sdk.xml.PXMLResourceMgrElementTransformerICM",
                    "platForm",
                    Boolean.FALSE,
                    (short) 1),
                new PXMLSysAdminDynamicLoad("setPlatform",
                    new Class[] {short.class},
                    "com.ibm.mm.sdk.common.DKResourceMgrDefICM",
                    null,
                    Boolean.TRUE,
                    (short) 3))
                ,
            new PXMLSysAdminTable("590rmUserId",
                NO_DEPENDENCY,
                Boolean.TRUE,
                "",
                new PXMLSysAdminDynamicLoad("getRMUserid",
                    null,
                    "com.ibm.mm.sdk.common.DKResourceMgrDefICM",
                    "rmUserId",
                    Boolean.FALSE,
                    (short) 1),
                new PXMLSysAdminDynamicLoad("setRMUserid",
                    new Class[] {class$java$lang$String},
                    "com.ibm.mm.sdk.common.DKResourceMgrDefICM",
                    null,
                    Boolean.TRUE,
                    (short) 1))
                ,
            new PXMLSysAdminTable("590rmPassword",
                NO_DEPENDENCY,
                Boolean.TRUE,
                "",
                new PXMLSysAdminDynamicLoad("getRMPasswd",
                    null,
                    "com.ibm.mm.sdk.common.DKResourceMgrDefICM",
                    "rmPassword",
                    Boolean.FALSE,
                    (short) 1),
                new PXMLSysAdminDynamicLoad("setRMPasswd",
                    new Class[] {class$java$lang$String},
                    "com.ibm.mm.sdk.common.DKResourceMgrDefICM",
                    null,
                    Boolean.TRUE,
                    (short) 1))
                ,
            new PXMLSysAdminTable("590lanCacheEnabled",
                NO_DEPENDENCY,
                Boolean.TRUE,
                "",
                new PXMLSysAdminDynamicLoad("isLANCacheEnabled",
                    null,
                    "com.ibm.mm.sdk.common.DKResourceMgrDefICM",
                    "lanCacheEnabled",
                    Boolean.FALSE,
                    (short) 12),
                new PXMLSysAdminDynamicLoad("setLANCacheEnabled",
                    new Class[] {boolean.class},
                    "com.ibm.mm.sdk.common.DKResourceMgrDefICM",
                    null,
                    Boolean.TRUE,
                    (short) 12))
                ,
            new PXMLSysAdminTable("590tokenDurationTime",
                NO_DEPENDENCY,
                Boolean.TRUE,
                "",
                new PXMLSysAdminDynamicLoad("getTokenDuration",
                    null,
                    "com.ibm.mm.sdk.common.DKResourceMgrDefICM",
                    "tokenDurationTime",
                    Boolean.FALSE,
                    (short) 13),
                new PXMLSysAdminDynamicLoad("setTokenDuration",
                    new Class[] {int.class},
                    "com.ibm.mm.sdk.common.DKResourceMgrDefICM",
                    null,
                    Boolean.TRUE,
                    (short) 13))
                ,
            new PXMLSysAdminTable("590serverAvailabled",
                NO_DEPENDENCY,
                Boolean.TRUE,
                "",
                new PXMLSysAdminDynamicLoad("isServerAvailable",
                    new Class[] {boolean.class},
                    "com.ibm.mm.sdk.common.DKResourceMgrDefICM",
                    "serverAvailabled",
                    Boolean.FALSE,
                    (short) 12),
                new PXMLSysAdminDynamicLoad("setServerAvailable",
                    new Class[] {boolean.class, boolean.class},
                    "com.ibm.mm.sdk.common.DKResourceMgrDefICM",
                    null,
                    Boolean.FALSE,
                    (short) 12))
                ,
            new PXMLSysAdminTable("590accessTypeDef",
                NO_DEPENDENCY,
                Boolean.TRUE,
                "",
                new PXMLSysAdminDynamicLoad("getAccessType",
                    null,
                    "com.ibm.mm.sdk.common.DKResourceMgrDefICM",
                    "accessTypeDef",
                    Boolean.FALSE,
                    (short) 1024),
                new PXMLSysAdminDynamicLoad("setAccessType",
                    new Class[] {class$com$ibm$mm$sdk$common$dkCollection},
                    "com.ibm.mm.sdk.xml.PXMLResourceMgrElementTransformerICM",
                    "accessTypeDef",
                    Boolean.FALSE,
                    (short) 1024))
                };

    /**
     * Access type entries, keyed 591, on DKAccessTypeDef: a string name, an int access type, an
     * int port number and string access data. Its String parameter types come from the cached
     * class$java$lang$String field, as in rmDefinitionTable, which was set at its declaration well
     * above.
     */
    public static final PXMLSysAdminTable rmAccessTypeTable[] = {
        new PXMLSysAdminTable("591accessTypeDef",
                NO_DEPENDENCY,
                Boolean.TRUE,
                "",
                new PXMLSysAdminDynamicLoad(null, null, null, "accessTypeDef", Boolean.TRUE, (short) 1)
                ,
                null)
                ,
            new PXMLSysAdminTable("591accessTypeName",
                NO_DEPENDENCY,
                Boolean.TRUE,
                "",
                new PXMLSysAdminDynamicLoad("getName",
                    null,
                    "com.ibm.mm.sdk.common.DKAccessTypeDef",
                    "accessTypeName",
                    Boolean.FALSE,
                    (short) 1),
                new PXMLSysAdminDynamicLoad("setName",
                    new Class[] {class$java$lang$String},
                    "com.ibm.mm.sdk.common.DKAccessTypeDef",
                    null,
                    Boolean.FALSE,
                    (short) 1))
                ,
            new PXMLSysAdminTable("591accessType",
                NO_DEPENDENCY,
                Boolean.TRUE,
                "",
                new PXMLSysAdminDynamicLoad("getAccessType",
                    null,
                    "com.ibm.mm.sdk.common.DKAccessTypeDef",
                    "accessType",
                    Boolean.FALSE,
                    (short) 13),
                new PXMLSysAdminDynamicLoad("setAccessType",
                    new Class[] {int.class},
                    "com.ibm.mm.sdk.common.DKAccessTypeDef",
                    null,
                    Boolean.FALSE,
                    (short) 13))
                ,
            new PXMLSysAdminTable("591portNumber",
                NO_DEPENDENCY,
                Boolean.TRUE,
                "",
                new PXMLSysAdminDynamicLoad("getPortNumber",
                    null,
                    "com.ibm.mm.sdk.common.DKAccessTypeDef",
                    "portNumber",
                    Boolean.FALSE,
                    (short) 13),
                new PXMLSysAdminDynamicLoad("setPortNumber",
                    new Class[] {int.class},
                    "com.ibm.mm.sdk.common.DKAccessTypeDef",
                    null,
                    Boolean.FALSE,
                    (short) 13))
                ,
            new PXMLSysAdminTable("591accessData",
                NO_DEPENDENCY,
                Boolean.TRUE,
                "",
                new PXMLSysAdminDynamicLoad("getAccessData",
                    null,
                    "com.ibm.mm.sdk.common.DKAccessTypeDef",
                    "accessData",
                    Boolean.FALSE,
                    (short) 1),
                new PXMLSysAdminDynamicLoad("setAccessData",
                    new Class[] {class$java$lang$String},
                    "com.ibm.mm.sdk.common.DKAccessTypeDef",
                    null,
                    Boolean.FALSE,
                    (short) 1))};

    /**
     * Staging area, keyed 592. Row "592name" reads DKResourceMgrDefICM.getName, while every other
     * attribute row uses DKRMStagingAreaDefSMS. Sizes use long accessors with short code 4, the
     * sub-directory count and purge rates int accessors with code 13. Every setter load sets the
     * is-array flag, unlike the attribute getter loads.
     */
    public static final PXMLSysAdminTable rmStagingAreaTable[] = {
        new PXMLSysAdminTable("592RMStagingAreaDef",
                NO_DEPENDENCY,
                Boolean.TRUE,
                "",
                new PXMLSysAdminDynamicLoad(null, null, null, "RMStagingAreaDef", Boolean.TRUE, (short) 1)
                ,
                null)
                ,
            new PXMLSysAdminTable("592name",
                NO_DEPENDENCY,
                Boolean.TRUE,
                "",
                new PXMLSysAdminDynamicLoad("getName",
                    null,
                    "com.ibm.mm.sdk.common.DKResourceMgrDefICM",
                    "name",
                    Boolean.FALSE,
                    (short) 1),
                new PXMLSysAdminDynamicLoad("setName",
                    new Class[] {class$java$lang$String},
                    "com.ibm.mm.sdk.common.DKResourceMgrDefICM",
                    null,
                    Boolean.TRUE,
                    (short) 1))
                ,
            new PXMLSysAdminTable("592path",
                NO_DEPENDENCY,
                Boolean.TRUE,
                "",
                new PXMLSysAdminDynamicLoad("getPath",
                    null,
                    "com.ibm.mm.sdk.rm.DKRMStagingAreaDefSMS",
                    "path",
                    Boolean.FALSE,
                    (short) 1),
                new PXMLSysAdminDynamicLoad("setPath",
                    new Class[] {class$java$lang$String},
                    "com.ibm.mm.sdk.rm.DKRMStagingAreaDefSMS",
                    null,
                    Boolean.TRUE,
                    (short) 1))
                ,
            new PXMLSysAdminTable("592maxSize",
                NO_DEPENDENCY,
                Boolean.TRUE,
                "",
                new PXMLSysAdminDynamicLoad("getMaxSize",
                    null,
                    "com.ibm.mm.sdk.rm.DKRMStagingAreaDefSMS",
                    "maxSize",
                    Boolean.FALSE,
                    (short) 4),
                new PXMLSysAdminDynamicLoad("setMaxSize",
                    new Class[] {long.class},
                    "com.ibm.mm.sdk.rm.DKRMStagingAreaDefSMS",
                    null,
                    Boolean.TRUE,
                    (short) 4))
                ,
            new PXMLSysAdminTable("592maxSubDirs",
                NO_DEPENDENCY,
                Boolean.TRUE,
                "",
                new PXMLSysAdminDynamicLoad("getBuckets",
                    null,
                    "com.ibm.mm.sdk.rm.DKRMStagingAreaDefSMS",
                    "maxSubDirs",
                    Boolean.FALSE,
                    (short) 13),
                new PXMLSysAdminDynamicLoad("setBuckets",
                    new Class[] {int.class},
                    "com.ibm.mm.sdk.rm.DKRMStagingAreaDefSMS",
                    null,
                    Boolean.TRUE,
                    (short) 13))
                ,
            new PXMLSysAdminTable("592maxCacheSize",
                NO_DEPENDENCY,
                Boolean.TRUE,
                "",
                new PXMLSysAdminDynamicLoad("getMaxFileSize",
                    null,
                    "com.ibm.mm.sdk.rm.DKRMStagingAreaDefSMS",
                    "maxCacheSize",
                    Boolean.FALSE,
                    (short) 4),
                new PXMLSysAdminDynamicLoad("setMaxFileSize",
                    new Class[] {long.class},
                    "com.ibm.mm.sdk.rm.DKRMStagingAreaDefSMS",
                    null,
                    Boolean.TRUE,
                    (short) 4))
                ,
            new PXMLSysAdminTable("592startPurgeRate",
                NO_DEPENDENCY,
                Boolean.TRUE,
                "",
                new PXMLSysAdminDynamicLoad("getStartPurgeWatermark",
                    null,
                    "com.ibm.mm.sdk.rm.DKRMStagingAreaDefSMS",
                    "startPurgeRate",
                    Boolean.FALSE,
                    (short) 13),
                new PXMLSysAdminDynamicLoad("setStartPurgeWatermark",
                    new Class[] {int.class},
                    "com.ibm.mm.sdk.rm.DKRMStagingAreaDefSMS",
                    null,
                    Boolean.TRUE,
                    (short) 13))
                ,
            new PXMLSysAdminTable("592stopPurgeRate",
                NO_DEPENDENCY,
                Boolean.TRUE,
                "",
                new PXMLSysAdminDynamicLoad("getStopPurgeWatermark",
                    null,
                    "com.ibm.mm.sdk.rm.DKRMStagingAreaDefSMS",
                    "stopPurgeRate",
                    Boolean.FALSE,
                    (short) 13),
                new PXMLSysAdminDynamicLoad("setStopPurgeWatermark",
                    new Class[] {int.class},
                    "com.ibm.mm.sdk.rm.DKRMStagingAreaDefSMS",
                    null,
                    Boolean.TRUE,
                    (short) 13))};



	/**
	 * This constant represents table for resources managers configuration.
	 * It describes static and dynamic information needed to get any resources
	 * managers attributes. It can be used for getting this information for
	 * specified resource manager attribute.
	 */

    public static final PXMLSysAdminTable rmConfigurationTable[] =
	{
         new PXMLSysAdminTable("593RMConfig",
                                NO_DEPENDENCY,
                                true, "",
                               new PXMLSysAdminDynamicLoad(
                                   	null,
                                    null,
                                    null,
                                    "RMConfig",
                                    true,
                                    (short) 1),

                                null
           														),

		new PXMLSysAdminTable("593name",
												  NO_DEPENDENCY,
												  true, "",
												  new PXMLSysAdminDynamicLoad(
												  "getName",
												  null,
											      "com.ibm.mm.sdk.rm.DKRMConfigDefSMS",
											    "name",
											      false,
											      (short) 1),

												  new PXMLSysAdminDynamicLoad(
												  "setName",
												  new Class[]{String.class},
												  "com.ibm.mm.sdk.rm.DKRMConfigDefSMS",
												  null,
												  false,
												  (short) 1)
												),


		new PXMLSysAdminTable("593description",
												  NO_DEPENDENCY,
												  true, "",
												  new PXMLSysAdminDynamicLoad(
												  "getDescription",
											      null,
											      "com.ibm.mm.sdk.rm.DKRMConfigDefSMS",
											      "description",
                                        		  false,
											      (short) 1),

												  new PXMLSysAdminDynamicLoad(
												  "setDescription",
												  new Class[]{String.class},
												  "com.ibm.mm.sdk.rm.DKRMConfigDefSMS",
												  null,
												  false,
												  (short) 1)
												),


		new PXMLSysAdminTable("593activationEnabled",
												  NO_DEPENDENCY,
												  true, "",
												  new PXMLSysAdminDynamicLoad(
												  "isActivationEnabled",
												  null,
												  "com.ibm.mm.sdk.rm.DKRMConfigDefSMS",
												  "activationEnabled",
												  false,
												  (short) 12),

												  new PXMLSysAdminDynamicLoad(
												  "setActivation",
												  new Class[]{boolean.class},
												  "com.ibm.mm.sdk.rm.DKRMConfigDefSMS",
												  null,
												  false,
												  (short) 12)
												),

		new PXMLSysAdminTable("593libTimeOut",
												  NO_DEPENDENCY,
												  true, "",
												  new PXMLSysAdminDynamicLoad(
												  "getLibTimeout",
												  null,
												  "com.ibm.mm.sdk.rm.DKRMConfigDefSMS",
												  "libTimeOut",
												  false,
												  (short) 13),

												 new PXMLSysAdminDynamicLoad(
												  "setLibTimeout",
												  new Class[]{int.class},
												  "com.ibm.mm.sdk.rm.DKRMConfigDefSMS",
												  null,
												  false,
												  (short) 13)
												),

		new PXMLSysAdminTable("593clientTimeOut",
												  NO_DEPENDENCY,
												  true, "",
												  new PXMLSysAdminDynamicLoad(
												  "getClientTimeout",
												  null,
												  "com.ibm.mm.sdk.rm.DKRMConfigDefSMS",
												  "clientTimeOut",
												  false,
												  (short) 13),

												 new PXMLSysAdminDynamicLoad(
												  "setClientTimeout",
												  new Class[]{int.class},
												  "com.ibm.mm.sdk.rm.DKRMConfigDefSMS",
												  null,
												  false,
												  (short) 13)
												),

		new PXMLSysAdminTable("593purgerTimeOut",
												  NO_DEPENDENCY,
												  true, "",
												  new PXMLSysAdminDynamicLoad(
												  "getPurgerTimeout",
												  null,
												  "com.ibm.mm.sdk.rm.DKRMConfigDefSMS",
												  "purgerTimeOut",
												  false,
												  (short) 13),

												 new PXMLSysAdminDynamicLoad(
												  "setPurgerTimeout",
												  new Class[]{int.class},
												  "com.ibm.mm.sdk.rm.DKRMConfigDefSMS",
												  null,
												  false,
												  (short) 13)
												),

		new PXMLSysAdminTable("593purgerFrequencyHours",
												  NO_DEPENDENCY,
												  true,"",
												  new PXMLSysAdminDynamicLoad(
												  "getPurgerFrequencyHours",
												  null,
												  "com.ibm.mm.sdk.rm.DKRMConfigDefSMS",
												  "purgerFrequencyHours",
												  false,
												  (short) 13),

												 new PXMLSysAdminDynamicLoad(
												  "setPurgerFrequency",
												  new Class[]{int.class, int.class},
												  "com.ibm.mm.sdk.rm.DKRMConfigDefSMS",
												  null,
												  false,
												  (short) 13)

											  ),


		new PXMLSysAdminTable("593purgerFrequencyMinutes",
												  NO_DEPENDENCY,
												  true, "",
												  new PXMLSysAdminDynamicLoad(
												  "getPurgerFrequencyMinutes",
												  null,
												  "com.ibm.mm.sdk.rm.DKRMConfigDefSMS",
												  "purgerFrequencyMinutes",
												  false,
												  (short) 13),

												 new PXMLSysAdminDynamicLoad(
												  "setPurgerFrequency",
												  new Class[]{int.class, int.class},
												  "com.ibm.mm.sdk.rm.DKRMConfigDefSMS",
												  null,
												  false,
												  (short) 13)
												),

		new PXMLSysAdminTable("593migratorFrequencyHours",
												  NO_DEPENDENCY, //Not required
												  true, "",
												  new PXMLSysAdminDynamicLoad(
												  "getMigratorFrequencyHours",
												  null,
												  "com.ibm.mm.sdk.rm.DKRMConfigDefSMS",
												  "migratorFrequencyHours",
												  false,
												  (short) 13),

												 new PXMLSysAdminDynamicLoad(
												  "setMigratorFrequency",
												  new Class[]{int.class, int.class},
												  "com.ibm.mm.sdk.rm.DKRMConfigDefSMS",
												  null,
												  false,
												  (short) 13)
												),


		new PXMLSysAdminTable ("593migratorFrequencyMinutes",
												  NO_DEPENDENCY, //Not required
												  true, "",
												  new PXMLSysAdminDynamicLoad(
												  "getMigratorFrequencyMinutes",
												  null,
												  "com.ibm.mm.sdk.rm.DKRMConfigDefSMS",
												  "migratorFrequencyMinutes",
												  false,
												  (short) 13),

												 new PXMLSysAdminDynamicLoad(
												  "setMigratorFrequency",
												  new Class[]{int.class, int.class},
												  "com.ibm.mm.sdk.rm.DKRMConfigDefSMS",
												  null,
												  false,
												  (short) 13)

												),


		new PXMLSysAdminTable("593thresholdFrequencyHours",
												  NO_DEPENDENCY, //Not required
												  true, "",
												  new PXMLSysAdminDynamicLoad(
												  "getThresholdFrequencyHours",
												  null,
												  "com.ibm.mm.sdk.rm.DKRMConfigDefSMS",
												  "thresholdFrequencyHours",
												  false,
												  (short) 13),

												 new PXMLSysAdminDynamicLoad(
												  "setThresholdFrequency",
												  new Class[]{int.class, int.class},
												  "com.ibm.mm.sdk.rm.DKRMConfigDefSMS",
												  null,
												  false,
												  (short) 13)
												),


		new PXMLSysAdminTable("593thresholdFrequencyMinutes",
												  NO_DEPENDENCY, // not required
												  true, "",
												  new PXMLSysAdminDynamicLoad(
												  "getThresholdFrequencyMinutes",
												  null,
												  "com.ibm.mm.sdk.rm.DKRMConfigDefSMS",
												  "thresholdFrequencyMinutes",
												  false,
												  (short) 13),

												 new PXMLSysAdminDynamicLoad(
												  "setThresholdFrequency",
												  new Class[]{int.class, int.class},
												  "com.ibm.mm.sdk.rm.DKRMConfigDefSMS",
												  null,
												  false,
												  (short) 13)
												),


		new PXMLSysAdminTable("593stagerFrequencyHours",
												  NO_DEPENDENCY, //Not required
												  true, "",
												  new PXMLSysAdminDynamicLoad(
												  "getStagerFrequencyHours",
												  null,
												  "com.ibm.mm.sdk.rm.DKRMConfigDefSMS",
												  "stagerFrequencyHours",
												  false,
												  (short) 13 ),

												 new PXMLSysAdminDynamicLoad(
												 "setStagerFrequency",
												 new Class[]{int.class, int.class},
												 "com.ibm.mm.sdk.rm.DKRMConfigDefSMS",
												 null,
												 false,
												 (short) 13)
											   ),


		new PXMLSysAdminTable("593stagerFrequencyMinutes",
												  NO_DEPENDENCY,
												  true, "",
												  new PXMLSysAdminDynamicLoad(
 						                         "getStagerFrequencyMinutes",
												  null,
												  "com.ibm.mm.sdk.rm.DKRMConfigDefSMS",
												  "stagerFrequencyMinutes",
												  false,
												  (short) 13 ),

												 new PXMLSysAdminDynamicLoad(
												  "setStagerFrequency",
												  new Class[]{int.class, int.class},
												  "com.ibm.mm.sdk.rm.DKRMConfigDefSMS",
												  null,
												  false,
												  (short) 13 )

												),



		new PXMLSysAdminTable("593replicatorFrequencyHours",
												  NO_DEPENDENCY, //Not required
												  true, "",
												  new PXMLSysAdminDynamicLoad(
												  "getReplicatorFrequencyHours",
												  null,
												  "com.ibm.mm.sdk.rm.DKRMConfigDefSMS",
												  "replicatorFrequencyHours",
												  false,
												  (short) 13),

												 new PXMLSysAdminDynamicLoad(
												  "setReplicatorFrequency",
												  new Class[]{int.class, int.class},
												  "com.ibm.mm.sdk.rm.DKRMConfigDefSMS",
												  null,
												  false,
												  (short) 13)
												),


		new PXMLSysAdminTable("593replicatorFrequencyMinutes",
												  NO_DEPENDENCY, //Not required
												  true, "",
												  new PXMLSysAdminDynamicLoad(
												  "getReplicatorFrequencyMinutes",
												  null,
												  "com.ibm.mm.sdk.rm.DKRMConfigDefSMS",
												  "replicatorFrequencyMinutes",
												  false,
												  (short) 13),

												 new PXMLSysAdminDynamicLoad(
												  "setReplicatorFrequency",
												  new Class[]{int.class, int.class},
												  "com.ibm.mm.sdk.rm.DKRMConfigDefSMS",
												  null,
												  false,
												  (short) 13)
												),


		new PXMLSysAdminTable("593purgerBatchesSize",
												  NO_DEPENDENCY, //Not required
												  true, "",
												  new PXMLSysAdminDynamicLoad(
												  "getPurgerBatchSize",
												  null,
												  "com.ibm.mm.sdk.rm.DKRMConfigDefSMS",
												  "purgerBatchesSize",
												  false,
												  (short) 13),

												 new PXMLSysAdminDynamicLoad(
												  "setPurgerBatchSize",
												  new Class[]{int.class},
												  "com.ibm.mm.sdk.rm.DKRMConfigDefSMS",
												  null,
												  false,
												  (short) 13 )

												),


		new PXMLSysAdminTable("593stagerBatchesSize",
												  NO_DEPENDENCY,//Not required
												  true, "",
												  new PXMLSysAdminDynamicLoad(
												  "getStagerBatchSize",
												  null,
												  "com.ibm.mm.sdk.rm.DKRMConfigDefSMS",
												  "stagerBatchesSize",
												  false,
												  (short) 13),

												 new PXMLSysAdminDynamicLoad(
												  "setStagerBatchSize",
												  new Class[]{int.class},
												  "com.ibm.mm.sdk.rm.DKRMConfigDefSMS",
												  null,
												  false,
												  (short) 13)
												),


		new PXMLSysAdminTable("593migratorBatchesSize",
												  NO_DEPENDENCY, //Not required
												  true, "",
												  new PXMLSysAdminDynamicLoad(
												  "getMigratorBatchSize",
												  null,
												  "com.ibm.mm.sdk.rm.DKRMConfigDefSMS",
												  "migratorBatchesSize",
												  false,
												  (short) 13),

												 new PXMLSysAdminDynamicLoad(
												 "setMigratorBatchSize",
												 new Class[]{int.class},
												 "com.ibm.mm.sdk.rm.DKRMConfigDefSMS",
												 null,
												 false,
												 (short) 13)

												),


		new PXMLSysAdminTable("593isMigratorEveryday",
												  NO_DEPENDENCY, //Not required
												  true, "",
												  new PXMLSysAdminDynamicLoad(
												  "isMigratorInEverydaySchedule",
												  null,
												  "com.ibm.mm.sdk.rm.DKRMConfigDefSMS",
												  "isMigratorEveryday",
												  false,
												  (short) 12 ),

												 new PXMLSysAdminDynamicLoad(
												 "setMigratorDailyEnabled",
												 new Class[]{boolean.class},
												 "com.ibm.mm.sdk.xml.PXMLResourceMgrElementTransformerICM",
												 null,
												 false,
												 (short) 12)
												),



		new PXMLSysAdminTable("593migratorEverydayStartHours",
												  NO_DEPENDENCY, //Not required
												  true,"",
												  new PXMLSysAdminDynamicLoad(
												  "getMigratorEverydayStartHours",
												  new Class[]{DKRMConfigDefSMS.class},
											      "com.ibm.mm.sdk.xml.PXMLResourceMgrElementTransformerICM",
											      "migratorEverydayStartHours",
                                        		  false,
												  (short) 13),

											  	 new PXMLSysAdminDynamicLoad(
												 "setMigratorEverydaySchedule",
												 new Class[]{DKRMScheduleSMS.class},
											   	 "com.ibm.mm.sdk.rm.DKRMConfigDefSMS",
											   	 null,
											   	 false,
											   	 (short) 13)
												),


		new PXMLSysAdminTable("593migratorEverydayStartMinutes",
						 							NO_DEPENDENCY,  //Not required
						 							true,"",
						 							new PXMLSysAdminDynamicLoad(
						 							"getMigratorEverydayStartMinutes",
						 							new Class[]{DKRMConfigDefSMS.class},
											   		"com.ibm.mm.sdk.xml.PXMLResourceMgrElementTransformerICM",
											   	 	"migratorEverydayStartMinutes",
											   	 	false,
											   	 	(short) 13),

												  	new PXMLSysAdminDynamicLoad(
												  	"setMigratorEveryday",
												  	new Class[]{DKRMScheduleSMS.class},
											   	 	"com.ibm.mm.sdk.rm.DKRMConfigDefSMS",
											   	 	null,
											   	 	false,
											   	 	(short) 13)
      												),



		new PXMLSysAdminTable("593migratorEverydayDurationHours",
						 								  NO_DEPENDENCY, //Not required
						 								  true, "",
						 								  new PXMLSysAdminDynamicLoad(
						 								  "getMigratorEverydayDurationHours",
						 								  new Class[]{DKRMConfigDefSMS.class},
														  "com.ibm.mm.sdk.xml.PXMLResourceMgrElementTransformerICM",
														  "migratorEverydayDurationHours",
														  false,
														  (short) 13),

												  new PXMLSysAdminDynamicLoad(
												  "setMigratorEveryday",
												  new Class[]{DKRMScheduleSMS.class},
												  "com.ibm.mm.sdk.rm.DKRMConfigDefSMS",
												  null,
												  false,
												  (short) 13)
												),


		new PXMLSysAdminTable("593migratorEverydayDurationMinutes",
						 								  NO_DEPENDENCY, //Not required
						 								  true,"",
						 								  new PXMLSysAdminDynamicLoad(
						 								  "getMigratorEverydayDurationMinutes",
						 								  new Class[]{DKRMConfigDefSMS.class},
														  "com.ibm.mm.sdk.xml.PXMLResourceMgrElementTransformerICM",
														  "migratorEverydayDurationMinutes",
														  false,
														  (short) 13),

												  new PXMLSysAdminDynamicLoad(
												  "setMigratorEverydaySchedule",
												  new Class[]{DKRMScheduleSMS.class},
												  "com.ibm.mm.sdk.rm.DKRMConfigDefSMS",
												  null,
												  false,
												  (short) 13)
												),



		new PXMLSysAdminTable("593isReplicatorEveryday",
		 											   NO_DEPENDENCY, //Not required
		 											   true, "",
		 											   new PXMLSysAdminDynamicLoad(
													   "isReplicatorInEverydaySchedule",
													   null,
													   "com.ibm.mm.sdk.rm.DKRMConfigDefSMS",
													   "isReplicatorEveryday",
													   false,
													   (short) 12),

												 new PXMLSysAdminDynamicLoad(
												 "setReplicatorDailyEnabled",
												 new Class[]{boolean.class},
												 "com.ibm.mm.sdk.xml.PXMLResourceMgrElementTransformerICM",
												 null,
												 false,
												 (short) 12)
												),

  		new PXMLSysAdminTable("593replicatorEverydayStartHours",
		 											  NO_DEPENDENCY, //Not required
		 											  true, "",
		 											  new PXMLSysAdminDynamicLoad(
		 											  "getReplicatorEverydayStartHours",
		 											  new Class[]{DKRMConfigDefSMS.class},
													  "com.ibm.mm.sdk.xml.PXMLResourceMgrElementTransformerICM",
													  "replicatorEverydayStartHours",
													  false,
													  (short) 13),

												  new PXMLSysAdminDynamicLoad(
												  "setReplicatorEveryday",
												  new Class[]{int.class, int.class, int.class, int.class, int.class},
												  "com.ibm.mm.sdk.xml.PXMLResourceMgrElementTransformerICM",
												  null,
												  false,
												  (short) 13)
												),


		new PXMLSysAdminTable("593replicatorEverydayStartMinutes",
		 											 NO_DEPENDENCY, //Not required
		 											 true, "",
		 											 new PXMLSysAdminDynamicLoad(
		 											 "getReplicatorEverydayStartMinutes",
		 											 new Class[]{DKRMConfigDefSMS.class},
												  	 "com.ibm.mm.sdk.xml.PXMLResourceMgrElementTransformerICM",
												  	 "replicatorEverydayStartMinutes",
												  	 false,
												  	 (short) 13),

												 new PXMLSysAdminDynamicLoad(
												 "setReplicatorEveryday",
												 new Class[]{int.class, int.class, int.class, int.class, int.class},
												 "com.ibm.mm.sdk.xml.PXMLResourceMgrElementTransformerICM",
												 null,
												 false,
												 (short) 13)
												),


  		new PXMLSysAdminTable("593replicatorEverydayDurationHours",
		 											  NO_DEPENDENCY, //Not required
		 											  true, "",
		 											  new PXMLSysAdminDynamicLoad(
		 											  "getReplicatorEverydayDurationHours",
		 											  new Class[]{DKRMConfigDefSMS.class},
													  "com.ibm.mm.sdk.xml.PXMLResourceMgrElementTransformerICM",
													  "replicatorEverydayDurationHours",
													  false,
													  (short) 13),

												  new PXMLSysAdminDynamicLoad(
												  "setReplicatorEveryday",
												  new Class[]{int.class, int.class, int.class, int.class, int.class},
												  "com.ibm.mm.sdk.xml.PXMLResourceMgrElementTransformerICM",
												  null,
												  false,
												  (short) 13)
												),


		new PXMLSysAdminTable("593replicatorEverydayDurationMinutes",
		 			   						      NO_DEPENDENCY, //Not required
		 			   						      true, "",
		 			   						      new PXMLSysAdminDynamicLoad(
		 			   						      "getReplicatorEverydayDurationMinutes",
		 			   						      new Class[]{DKRMConfigDefSMS.class},
			            					  	  "com.ibm.mm.sdk.xml.PXMLResourceMgrElementTransformerICM",
			            					  	  "replicatorEverydayDurationMinutes",
			            					  	  false,
			            					  	  (short) 13),

			            					  new PXMLSysAdminDynamicLoad(
			            					  "setReplicatorEveryday",
									  		  new Class[]{int.class, int.class, int.class, int.class, int.class},
                                              "com.ibm.mm.sdk.xml.PXMLResourceMgrElementTransformerICM",
									 		  null,
								     		  false,
									 		  (short) 13 )
				 						   ),


		new PXMLSysAdminTable("593migratorSchedule",
							 NO_DEPENDENCY, //Not required
							 true, "",
							 new PXMLSysAdminDynamicLoad(
							 "listMigratorWeeklySchedule",
							 null,
							 "com.ibm.mm.sdk.rm.DKRMConfigDefSMS",
							 "migratorSchedule",
							 false,
							 (short) 1024),

							 new PXMLSysAdminDynamicLoad(
							 "setMigratorWeeklySchedule",
							 new Class[]{dkCollection.class},
							 "com.ibm.mm.sdk.rm.DKRMConfigDefSMS",
							 null,
							 false,
							 (short) 1024)

				),


		new PXMLSysAdminTable("593replicatorSchedule",
							NO_DEPENDENCY,
							true, "",
							new PXMLSysAdminDynamicLoad(
							"listReplicatorWeeklySchedule",
							null,
							"com.ibm.mm.sdk.rm.DKRMConfigDefSMS",
							"replicatorSchedule",
							false,
							(short) 1024),

							new PXMLSysAdminDynamicLoad(
							"setReplicatorWeeklySchedule",
							new Class[]{dkCollection.class},

							"com.ibm.mm.sdk.rm.DKRMConfigDefSMS",
							null,
							false,
							(short) 1024)
							)
	};                    
    /**
     * Explicitly null, the same value a static field gets without an initializer; the schedule
     * tables below write com.ibm.mm.sdk.rm.DKRMScheduleSMS.class directly.
     */
    static Class class$com$ibm$mm$sdk$rm$DKRMScheduleSMS = null;           
    
	/**
	 * Weekly migrator slots, keyed 607, named from row "593migratorSchedule" of
	 * rmConfigurationTable, which lists the slots with listMigratorWeeklySchedule. Each getter is
	 * a transformer method taking the DKRMScheduleSMS slot; each setter is on DKRMScheduleSMS. The
	 * start-hour and start-minute rows both name setStartTime(int, int), and the two duration rows
	 * both name setDuration(int, int), so one setter stands behind two XML attributes.
	 */
	public static final PXMLSysAdminTable[] rmMigratorWeekLyScheduleTable = new PXMLSysAdminTable[] {
	     new PXMLSysAdminTable("607migratorSchedule", NO_DEPENDENCY, 
	   		  true, "", 
	   		  new PXMLSysAdminDynamicLoad(null, null, 
	   				  null, "migratorSchedule", 
	   				  true, (short) 1), 
	   				  null)
	   ,
	   new PXMLSysAdminTable("607migratorStartDay", NO_DEPENDENCY, true, "",
	   		  new PXMLSysAdminDynamicLoad(
	   				  "getWeeklyScheduleDay", 
	   				  new Class[]{com.ibm.mm.sdk.rm.DKRMScheduleSMS.class}, "com.ibm.mm.sdk.xml.PXMLResourceMgrElementTransformerICM", "migratorStartDay", false, 
	   				  (short) 13), 
	   				  new PXMLSysAdminDynamicLoad(
	   				  "setDay", 
	   				  new Class[]{int.class}, 
	   				  "com.ibm.mm.sdk.rm.DKRMScheduleSMS", 
	   				  null, false, 
	   				  (short) 13)),
	   new PXMLSysAdminTable("607migratorStartTimeHour", NO_DEPENDENCY, true, "",
	   		  new PXMLSysAdminDynamicLoad(
	   				  "getWeeklyScheduleStartHours", 
	   				  new Class[]{com.ibm.mm.sdk.rm.DKRMScheduleSMS.class}, "com.ibm.mm.sdk.xml.PXMLResourceMgrElementTransformerICM", "migratorStartTimeHour", false, 
	   				  (short) 13), 
	   				  new PXMLSysAdminDynamicLoad(
	   				  "setStartTime", 
	   				  new Class[]{int.class,int.class}, 
	   				  "com.ibm.mm.sdk.rm.DKRMScheduleSMS", 
	   				  null, false, 
	   				  (short) 13)),
	   new PXMLSysAdminTable("607migratorStartTimeMinute", NO_DEPENDENCY, true, "",
	   		  new PXMLSysAdminDynamicLoad(
	   				  "getWeeklyScheduleStartMinutes", 
	   				  new Class[]{com.ibm.mm.sdk.rm.DKRMScheduleSMS.class}, "com.ibm.mm.sdk.xml.PXMLResourceMgrElementTransformerICM", "migratorStartTimeMinute", false, 
	   				  (short) 13), 
	   				  new PXMLSysAdminDynamicLoad(
	   				  "setStartTime", 
	   				  new Class[]{int.class,int.class}, 
	   				  "com.ibm.mm.sdk.rm.DKRMScheduleSMS", 
	   				  null, 
	   				  false, 
	   				  (short) 13)),
	   new PXMLSysAdminTable("607migratorDurationTimeHour", NO_DEPENDENCY, 
	   		  true, "", 
	   		  new PXMLSysAdminDynamicLoad(
	   				  "getWeeklyScheduleDurationHours", 
	   				  new Class[]{com.ibm.mm.sdk.rm.DKRMScheduleSMS.class}, "com.ibm.mm.sdk.xml.PXMLResourceMgrElementTransformerICM", "migratorDurationTimeHour", 
	   				  false, (short) 13), 
	   				  new PXMLSysAdminDynamicLoad("setDuration", 
	   						  new Class[]{int.class, int.class}, 
	   						  "com.ibm.mm.sdk.rm.DKRMScheduleSMS", 
	   						  null, 
	   						  false, 
	   						  (short) 13)),
	   new PXMLSysAdminTable("607migratorDurationTimeMinute", NO_DEPENDENCY, 
	   		  true, "", 
	   		  new PXMLSysAdminDynamicLoad("getWeeklyScheduleDurationMinutes", 
	   				  new Class[]{com.ibm.mm.sdk.rm.DKRMScheduleSMS.class}, "com.ibm.mm.sdk.xml.PXMLResourceMgrElementTransformerICM", "migratorDurationTimeMinute", 
	   				  false, (short) 13), 
	   				  new PXMLSysAdminDynamicLoad("setDuration", 
	   						  new Class[]{int.class, int.class}, 
	   						  "com.ibm.mm.sdk.rm.DKRMScheduleSMS", 
	   						  null, 
	   						  false, 
	   						  (short) 13))

	   };
   
   /**
    * Weekly replicator slots, keyed 608, named from row "593replicatorSchedule". Its getters and
    * setters are exactly those of the 607 table; only the XML names carry the replicator prefix,
    * so a change to a DKRMScheduleSMS accessor has to be made here, in the 607 table and in the
    * 609 table.
    */
   public static final PXMLSysAdminTable[] rmReplicatorWeekLyScheduleTable = new PXMLSysAdminTable[] {
  	     new PXMLSysAdminTable("608replicatorSchedule", NO_DEPENDENCY, 
  	   		  true, "", 
  	   		  new PXMLSysAdminDynamicLoad(
  	   				  null, 
  	   				  null, 
  	   				  null, 
  	   				  "replicatorSchedule", 
  	   				  true, 
  	   				  (short) 1), 
  	   				  null)
  	   ,
  	   new PXMLSysAdminTable("608replicatorStartDay", NO_DEPENDENCY, true, "",
  	   		  new PXMLSysAdminDynamicLoad(
  	   				  "getWeeklyScheduleDay", 
  	   				  new Class[]{com.ibm.mm.sdk.rm.DKRMScheduleSMS.class}, "com.ibm.mm.sdk.xml.PXMLResourceMgrElementTransformerICM", "replicatorStartDay", false, 
  	   				  (short) 13), 
  	   				  new PXMLSysAdminDynamicLoad(
  	   				  "setDay", 
  	   				  new Class[]{int.class}, 
  	   				  "com.ibm.mm.sdk.rm.DKRMScheduleSMS", 
  	   				  null, false, 
  	   				  (short) 13)),
  	   new PXMLSysAdminTable("608replicatorStartTimeHour", NO_DEPENDENCY, true, "",
  	   		  new PXMLSysAdminDynamicLoad(
  	   				  "getWeeklyScheduleStartHours", 
  	   				  new Class[]{com.ibm.mm.sdk.rm.DKRMScheduleSMS.class}, "com.ibm.mm.sdk.xml.PXMLResourceMgrElementTransformerICM", "replicatorStartTimeHour", false, 
  	   				  (short) 13), 
  	   				  new PXMLSysAdminDynamicLoad(
  	   				  "setStartTime", 
  	   				  new Class[]{int.class,int.class}, 
  	   				  "com.ibm.mm.sdk.rm.DKRMScheduleSMS", 
  	   				  null, false, 
  	   				  (short) 13)),
  	   new PXMLSysAdminTable("608replicatorStartTimeMinute", NO_DEPENDENCY, true, "",
  	   		  new PXMLSysAdminDynamicLoad(
  	   				  "getWeeklyScheduleStartMinutes", 
  	   				  new Class[]{com.ibm.mm.sdk.rm.DKRMScheduleSMS.class}, "com.ibm.mm.sdk.xml.PXMLResourceMgrElementTransformerICM", "replicatorStartTimeMinute", false, 
  	   				  (short) 13), 
  	   				  new PXMLSysAdminDynamicLoad(
  	   				  "setStartTime", 
  	   				  new Class[]{int.class,int.class}, 
  	   				  "com.ibm.mm.sdk.rm.DKRMScheduleSMS", 
  	   				  null, 
  	   				  false, 
  	   				  (short) 13)),
  	   new PXMLSysAdminTable("608replicatorDurationTimeHour", NO_DEPENDENCY, 
  	   		  true, "", 
  	   		  new PXMLSysAdminDynamicLoad(
  	   				  "getWeeklyScheduleDurationHours", 
  	   				  new Class[]{com.ibm.mm.sdk.rm.DKRMScheduleSMS.class}, "com.ibm.mm.sdk.xml.PXMLResourceMgrElementTransformerICM", "replicatorDurationTimeHour", 
  	   				  false, (short) 13), 
  	   				  new PXMLSysAdminDynamicLoad("setDuration", 
  	   						  new Class[]{int.class, int.class}, "com.ibm.mm.sdk.rm.DKRMScheduleSMS", 
  	   						  null, false, 
  	   						  (short) 13)),
  	   new PXMLSysAdminTable("608replicatorDurationTimeMinute", NO_DEPENDENCY, 
  	   		  true, "", 
  	   		  new PXMLSysAdminDynamicLoad("getWeeklyScheduleDurationMinutes", 
  	   				  new Class[]{com.ibm.mm.sdk.rm.DKRMScheduleSMS.class}, "com.ibm.mm.sdk.xml.PXMLResourceMgrElementTransformerICM", "replicatorDurationTimeMinute", 
  	   				  false, (short) 13), 
  	   				  new PXMLSysAdminDynamicLoad("setDuration", 
  	   						  new Class[]{int.class, int.class}, 
  	   						  "com.ibm.mm.sdk.rm.DKRMScheduleSMS", 
  	   						  null, 
  	   						  false, 
  	   						  (short) 13))

  	   };
   
   /**
    * Generic schedule slots, keyed 609, with the same accessors as the 607 and 608 tables under
    * unprefixed names: day, startHours, startMinutes, durationHours and durationMinutes.
    */
   public static final PXMLSysAdminTable[] rmScheduleTable = new PXMLSysAdminTable[] {
 	     new PXMLSysAdminTable("609scheduleDefs", NO_DEPENDENCY, 
 	   		  true, "", 
 	   		  new PXMLSysAdminDynamicLoad(
 	   				  null, 
 	   				  null, 
 	   				  null, 
 	   				  "scheduleDefs", 
 	   				  true, 
 	   				  (short) 1), 
 	   				  null)
 	   ,
 	   new PXMLSysAdminTable("609day", NO_DEPENDENCY, true, "",
 	   		  new PXMLSysAdminDynamicLoad(
 	   				  "getWeeklyScheduleDay", 
 	   				  new Class[]{com.ibm.mm.sdk.rm.DKRMScheduleSMS.class}, "com.ibm.mm.sdk.xml.PXMLResourceMgrElementTransformerICM", "day", false, 
 	   				  (short) 13), 
 	   				  new PXMLSysAdminDynamicLoad(
 	   				  "setDay", 
 	   				  new Class[]{int.class}, 
 	   				  "com.ibm.mm.sdk.rm.DKRMScheduleSMS", 
 	   				  null, false, 
 	   				  (short) 13)),
 	   new PXMLSysAdminTable("609startHours", NO_DEPENDENCY, true, "",
 	   		  new PXMLSysAdminDynamicLoad(
 	   				  "getWeeklyScheduleStartHours", 
 	   				  new Class[]{com.ibm.mm.sdk.rm.DKRMScheduleSMS.class}, "com.ibm.mm.sdk.xml.PXMLResourceMgrElementTransformerICM", "startHours", false, 
 	   				  (short) 13), 
 	   				  new PXMLSysAdminDynamicLoad(
 	   				  "setStartTime", 
 	   				  new Class[]{int.class,int.class}, 
 	   				  "com.ibm.mm.sdk.rm.DKRMScheduleSMS", 
 	   				  null, false, 
 	   				  (short) 13)),
 	   new PXMLSysAdminTable("609startMinutes", NO_DEPENDENCY, true, "",
 	   		  new PXMLSysAdminDynamicLoad(
 	   				  "getWeeklyScheduleStartMinutes", 
 	   				  new Class[]{com.ibm.mm.sdk.rm.DKRMScheduleSMS.class}, "com.ibm.mm.sdk.xml.PXMLResourceMgrElementTransformerICM", "startMinutes", false, 
 	   				  (short) 13), 
 	   				  new PXMLSysAdminDynamicLoad(
 	   				  "setStartTime", 
 	   				  new Class[]{int.class,int.class}, 
 	   				  "com.ibm.mm.sdk.rm.DKRMScheduleSMS", 
 	   				  null, 
 	   				  false, 
 	   				  (short) 13)),
 	   new PXMLSysAdminTable("609durationHours", NO_DEPENDENCY, 
 	   		  true, "", 
 	   		  new PXMLSysAdminDynamicLoad(
 	   				  "getWeeklyScheduleDurationHours", 
 	   				  new Class[]{com.ibm.mm.sdk.rm.DKRMScheduleSMS.class}, "com.ibm.mm.sdk.xml.PXMLResourceMgrElementTransformerICM", "durationHours", 
 	   				  false, (short) 13), 
 	   				  new PXMLSysAdminDynamicLoad("setDuration", 
 	   						  new Class[]{int.class, int.class}, 
 	   						  "com.ibm.mm.sdk.rm.DKRMScheduleSMS", 
 	   						  null, 
 	   						  false, 
 	   						  (short) 13)),
 	   new PXMLSysAdminTable("609durationMinutes", NO_DEPENDENCY, 
 	   		  true, "", 
 	   		  new PXMLSysAdminDynamicLoad("getWeeklyScheduleDurationMinutes", 
 	   				  new Class[]{com.ibm.mm.sdk.rm.DKRMScheduleSMS.class}, "com.ibm.mm.sdk.xml.PXMLResourceMgrElementTransformerICM", "durationMinutes", 
 	   				  false, (short) 13), 
 	   				  new PXMLSysAdminDynamicLoad("setDuration", 
 	   						  new Class[]{int.class, int.class}, 
 	   						  "com.ibm.mm.sdk.rm.DKRMScheduleSMS", 
 	   						  null, 
 	   						  false, 
 	   						  (short) 13))
 	   					  		};   

   /**
    * Device managers, keyed 595, on DKRMDeviceMgrDefSMS. Unlike most tables, its string setter
    * loads repeat the XML name in the sysadmintable key position, such as "name" and
    * "description", where most setter loads pass null; only the enabled row's setter, declared
    * with Boolean.TYPE, passes null there.
    */
   public static final PXMLSysAdminTable[] rmDeviceMgrTable = new PXMLSysAdminTable[] {
	      new PXMLSysAdminTable("595RMDeviceMgr", NO_DEPENDENCY, 
	    		  true, "", 
	    		  new PXMLSysAdminDynamicLoad(
	    				  null, 
	    				  null, 
	    				  null, 
	    				  "RMDeviceMgr", 
	    				  true, 
	    				  (short) 1), 
	    				  null)
	    ,
	      new PXMLSysAdminTable("595name", NO_DEPENDENCY, false, "DEVICE", 
	    		  new PXMLSysAdminDynamicLoad(
	    				  "getName", 
	    				  null, 
	    				  "com.ibm.mm.sdk.rm.DKRMDeviceMgrDefSMS", 
	    				  "name", 
	    				  false, 
	    				  (short) 1), 
	    				  new PXMLSysAdminDynamicLoad("setName", 
	    						  new Class[]{java.lang.String.class}, "com.ibm.mm.sdk.rm.DKRMDeviceMgrDefSMS", "name", false, (short) 1)), 
	      new PXMLSysAdminTable("595description", NO_DEPENDENCY, true, "resource manager device manager", 
	    		  new PXMLSysAdminDynamicLoad(
	    				  "getDescription", 
	    				  null, 
	    				  "com.ibm.mm.sdk.rm.DKRMDeviceMgrDefSMS", 
	    				  "description", 
	    				  false, 
	    				  (short) 1), 
	    				  new PXMLSysAdminDynamicLoad("setDescription", 
	    						  new Class[]{java.lang.String.class}, "com.ibm.mm.sdk.rm.DKRMDeviceMgrDefSMS", "description", false, (short) 1)), 
	      new PXMLSysAdminTable("595parameters", NO_DEPENDENCY, true, "", 
	    		  new PXMLSysAdminDynamicLoad(
	    				  "getParams", 
	    				  null, 
	    				  "com.ibm.mm.sdk.rm.DKRMDeviceMgrDefSMS", 
	    				  "parameters", 
	    				  false, 
	    				  (short) 1), 
	    				  new PXMLSysAdminDynamicLoad("setParams", 
	    						  new Class[]{java.lang.String.class}, "com.ibm.mm.sdk.rm.DKRMDeviceMgrDefSMS", "parameters", false, (short) 1)), 
	      new PXMLSysAdminTable("595className", NO_DEPENDENCY, true, "", 
	    		  new PXMLSysAdminDynamicLoad(
	    				  "getClassName", 
	    				  null, 
	    				  "com.ibm.mm.sdk.rm.DKRMDeviceMgrDefSMS", 
	    				  "className", 
	    				  false, 
	    				  (short) 1), 
	    				  new PXMLSysAdminDynamicLoad("setClassName", 
	    						  new Class[]{java.lang.String.class}, "com.ibm.mm.sdk.rm.DKRMDeviceMgrDefSMS", "className", false, (short) 1)), 
	      new PXMLSysAdminTable("595enabled", NO_DEPENDENCY, true, "false", 
	    		  new PXMLSysAdminDynamicLoad(
	    				  "isEnabled", 
	    				  null, 
	    				  "com.ibm.mm.sdk.rm.DKRMDeviceMgrDefSMS", 
	    				  "enabled", 
	    				  false, 
	    				  (short) 12), 
	    				  new PXMLSysAdminDynamicLoad("setEnabled", 
	    						  new Class[]{Boolean.TYPE}, "com.ibm.mm.sdk.rm.DKRMDeviceMgrDefSMS", null, false, (short) 12))
	   					  		};
    
    //Resource Manager storage class
    public static final PXMLSysAdminTable[] rmStorageClassTable=
    {
        new PXMLSysAdminTable("596RMStorageClass", NO_DEPENDENCY, true, "", 
                new PXMLSysAdminDynamicLoad(null,null,null,"RMStorageClass",true,(short) 1),null),

         //Storage class name is required field when import snippet             
        new PXMLSysAdminTable("596name", NO_DEPENDENCY, true, "",
                new PXMLSysAdminDynamicLoad("getName", null, 
                    "com.ibm.mm.sdk.rm.DKRMStorageClassDefSMS", 
                    "name", false, (short) 1), 
                new PXMLSysAdminDynamicLoad("setName", new Class[]{String.class}, 
                    "com.ibm.mm.sdk.rm.DKRMStorageClassDefSMS", 
                    null, false, (short) 1)), 
             
             //Device Manager name is required field when import snippet                                       
        new PXMLSysAdminTable("596deviceMgrName", DEPEND_RM_STORAGE_DEVICE_MGR, true , "", 
                new PXMLSysAdminDynamicLoad("getAssignedDeviceMgrName", null, 
                    "com.ibm.mm.sdk.rm.DKRMStorageClassDefSMS", 
                    "deviceMgrName", false, (short) 1)  , 
                new PXMLSysAdminDynamicLoad("setAssignedDeviceMgrName", new Class[] {String.class} , 
                    "com.ibm.mm.sdk.rm.DKRMStorageClassDefSMS", 
                    null, false, (short) 1)          ),
        
        new PXMLSysAdminTable("596isRemote", NO_DEPENDENCY, true , "", 
                new PXMLSysAdminDynamicLoad("isRemote", null, 
                    "com.ibm.mm.sdk.rm.DKRMStorageClassDefSMS", 
                    "isRemote", false, (short) 12)  , 
                new PXMLSysAdminDynamicLoad("setRemote", new Class[] {boolean.class} , 
                    "com.ibm.mm.sdk.rm.DKRMStorageClassDefSMS", 
                    null, false, (short) 12)          ),
        
         //RM name is required field when import snippet                  
        new PXMLSysAdminTable("596RMName", DEPEND_RM_STORAGE_RESOURCE_MGR, true, "", 
                new PXMLSysAdminDynamicLoad("getRMName", null, 
                    "com.ibm.mm.sdk.rm.DKRMStorageClassDefSMS", 
                    "RMName", false, (short) 1),
                new PXMLSysAdminDynamicLoad("setRMName", new Class[] {String.class}, 
                    "com.ibm.mm.sdk.rm.DKRMStorageClassDefSMS", 
                    null, false, (short) 1)),
         
         //Storage Collection name is required field when import snippet                                            
        new PXMLSysAdminTable("596RMCollName", DEPEND_RM_STORAGE_SMS_COLL, true, "", 
                new PXMLSysAdminDynamicLoad("getCollectionName", null, 
                    "com.ibm.mm.sdk.rm.DKRMStorageClassDefSMS", 
                    "RMCollName", false, (short) 1),
                new PXMLSysAdminDynamicLoad("setCollectionName", new Class[] {String.class}, 
                    "com.ibm.mm.sdk.rm.DKRMStorageClassDefSMS", 
                    null, false, (short) 1))
    };
            
    //File system Volume table for all required, optional, or readOnly elements
    public static final PXMLSysAdminTable[] rmFileSystemVolumeTable=
    {
        new PXMLSysAdminTable("600fileSystemVolume", NO_DEPENDENCY, true, "", 
                new PXMLSysAdminDynamicLoad(null, null, null, 
                    "fileSystemVolume",true,(short) 1),null),
                    
        new PXMLSysAdminTable("600volumeLabel", NO_DEPENDENCY,       false, "",
                    new PXMLSysAdminDynamicLoad("getName", null, 
                        "com.ibm.mm.sdk.rm.DKRMVolumeDefSMS", 
                        "volumeLabel", false, (short) 1),
                    new PXMLSysAdminDynamicLoad("setName", new Class[] {String.class}, 
                        "com.ibm.mm.sdk.rm.DKRMVolumeDefSMS", 
                        null, false, (short) 1)),
                                   
        new PXMLSysAdminTable("600serverName",   NO_DEPENDENCY,      false, "",
                    new PXMLSysAdminDynamicLoad("getServerName", null, 
                        "com.ibm.mm.sdk.rm.DKRMVolumeDefSMS", 
                        "serverName", false, (short) 1),
                    new PXMLSysAdminDynamicLoad("setServerName", new Class[] {String.class}, 
                        "com.ibm.mm.sdk.rm.DKRMVolumeDefSMS", 
                        null, false, (short) 1)),
                             
         //Media Type is required field when import snippet                       
        new PXMLSysAdminTable("600mediaType", NO_DEPENDENCY,     true, "",
                    new PXMLSysAdminDynamicLoad("getMediaType", null,
                        "com.ibm.mm.sdk.rm.DKRMVolumeDefSMS", 
                        "mediaType", false, (short) 1),
                    new PXMLSysAdminDynamicLoad("setMediaType", new Class[] {String.class},
                        "com.ibm.mm.sdk.rm.DKRMVolumeDefSMS", 
                        null, false, (short) 1)),

        new PXMLSysAdminTable("600mountPoint",NO_DEPENDENCY,false, "",
                    new PXMLSysAdminDynamicLoad("getMountPoint", null, 
                        "com.ibm.mm.sdk.rm.DKRMVolumeDefSMS", 
                        "mountPoint", false, (short) 1), 
                    new PXMLSysAdminDynamicLoad("setMountPoint", new Class[] {String.class},
                        "com.ibm.mm.sdk.rm.DKRMVolumeDefSMS", 
                        null, false, (short) 1)),
                           
         //Default Path of File is required field when import snippet         
        new PXMLSysAdminTable("600defaultPath",       NO_DEPENDENCY,     true, "",
                    new PXMLSysAdminDynamicLoad("getPath", null, 
                        "com.ibm.mm.sdk.rm.DKRMVolumeDefSMS", 
                        "defaultPath", false, (short) 1),
                    new PXMLSysAdminDynamicLoad("setPath", new Class[] {String.class},  
                        "com.ibm.mm.sdk.rm.DKRMVolumeDefSMS", 
                        null, false, (short) 1)),

         //The max number of subdirectories is required field when import snippet                  
        new PXMLSysAdminTable("600maxSubDirs", NO_DEPENDENCY,     true, "", 
                    new PXMLSysAdminDynamicLoad("getBuckets", null, 
                        "com.ibm.mm.sdk.rm.DKRMVolumeDefSMS", 
                        "maxSubDirs", false, (short) 13),
                    new PXMLSysAdminDynamicLoad("setBuckets", new Class[] {int.class},  
                        "com.ibm.mm.sdk.rm.DKRMVolumeDefSMS", 
                        null, false, (short) 13)),
                       
         // Threshold is required field when import snippet
        new PXMLSysAdminTable("600threshold",  NO_DEPENDENCY,     true, "", 
                    new PXMLSysAdminDynamicLoad("getThreshold", null, 
                        "com.ibm.mm.sdk.rm.DKRMVolumeDefSMS", 
                        "threshold", false, (short) 13),
                    new PXMLSysAdminDynamicLoad("setThreshold", new Class[] {int.class}, 
                        "com.ibm.mm.sdk.rm.DKRMVolumeDefSMS", 
                        null, false, (short) 13)),

         //Storage Class name is required field when import snippet                     
        new PXMLSysAdminTable("600storageClass", DEPEND_RM_FILE_SYS_STORAGE_CLASS, true, "",
                new PXMLSysAdminDynamicLoad("getStorageClassName", null, 
                    "com.ibm.mm.sdk.rm.DKRMVolumeDefSMS", 
                    "storageClass", false, (short) 1),
                new PXMLSysAdminDynamicLoad("setStorageClassName", new Class[] {String.class},  
                    "com.ibm.mm.sdk.rm.DKRMVolumeDefSMS", 
                    null, false, (short) 1)),
                         
        new PXMLSysAdminTable("600fileSize",     NO_DEPENDENCY,  true, "",
                    new PXMLSysAdminDynamicLoad("getSize", null, 
                       "com.ibm.mm.sdk.rm.DKRMVolumeDefSMS", 
                       "fileSize", false, (short) 4),
                    new PXMLSysAdminDynamicLoad("setSize", new Class[] {long.class},    
                       "com.ibm.mm.sdk.rm.DKRMVolumeDefSMS", 
                       null, false, (short) 4)),
        
        new PXMLSysAdminTable("600freeSpace",    NO_DEPENDENCY,  true, "", 
                    new PXMLSysAdminDynamicLoad("getFreespace", null, 
                      "com.ibm.mm.sdk.rm.DKRMVolumeDefSMS", 
                       "freeSpace", false, (short) 4),
                    new PXMLSysAdminDynamicLoad("setFreespace", new Class[] {long.class},
                       "com.ibm.mm.sdk.rm.DKRMVolumeDefSMS", 
                       null, false, (short) 4)),
        
        new PXMLSysAdminTable("600offlineLocation", NO_DEPENDENCY,true,  "", 
                    new PXMLSysAdminDynamicLoad("getOfflineLocation", null,
                         "com.ibm.mm.sdk.rm.DKRMVolumeDefSMS",
                         "offlineLocation", false, (short) 1),
                    new PXMLSysAdminDynamicLoad("setOfflineLocation", new Class[] {String.class},
                         "com.ibm.mm.sdk.rm.DKRMVolumeDefSMS",
                         null, false, (short) 1)),
         
         //Volume status is required field when import snippet
        new PXMLSysAdminTable("600status",        NO_DEPENDENCY, true, "", 
                    new PXMLSysAdminDynamicLoad("getVolumeStatus", new Class[] {com.ibm.mm.sdk.rm.DKRMVolumeDefSMS.class},  
                        "com.ibm.mm.sdk.xml.PXMLResourceMgrElementTransformerICM", 
                        "status", false, (short) 1),
                    new PXMLSysAdminDynamicLoad("setVolumeStatus", new Class[] {String.class},  
                        "com.ibm.mm.sdk.xml.PXMLResourceMgrElementTransformerICM", 
                        null, false, (short) 1)),
                        
         //Storage Group name is required field when import snippet                  
        new PXMLSysAdminTable("600RMStorageGroup", DEPEND_RM_FILE_SYS_STORAGE_GROUP,   true, 
                "", 
                new PXMLSysAdminDynamicLoad("listAssociatedStorageGroupNames", null, 
                    "com.ibm.mm.sdk.rm.DKRMVolumeDefSMS", 
                    "RMStorageGroup", false, (short) 1),
                new PXMLSysAdminDynamicLoad("setAssociatedStorageGroupNames", new Class[] {String.class},  
                    "com.ibm.mm.sdk.rm.DKRMVolumeDefSMS", 
                    null, false, (short) 1))
    };		
	/**
	 * System volumes, keyed 606. Its dependency arguments use the class-qualified name
	 * PXMLSysAdminConstantICM.X; the compiler's forward-reference check covers only simple names,
	 * so moving this table above the DEPEND fields would still compile but would read null. Every
	 * attribute row here has writeAttr true, where the 600 table sets it false for volumeLabel and
	 * mountPoint. Status is read and written through the transformer.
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
	 * BLOB volume, keyed 604, with a single attribute row: the value is read through the
	 * transformer's getDBName, declared with no parameter types, and written through
	 * DKRMVolumeDefSMS.setName(String).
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
	 * Volumes keyed 601. The table leaves out the mount point, path, sub-directory and size rows
	 * of the file system tables and has a server name row with dependency "601594". Status is read
	 * through the transformer but written through DKRMVolumeDefSMS.setVolumeStatus(String), and
	 * the storage group row uses listAssociatedStorageGroupNames with a String setter.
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
  /**
   * Declared without an initializer, so it holds null; the volume tables write
   * DKRMVolumeDefSMS.class, imported at the top, directly.
   */
  static Class class$com$ibm$mm$sdk$rm$DKRMVolumeDefSMS;


  /**
   * Volumes keyed 602, laid out like the 601 table: name, media type, server name with dependency
   * "602594", threshold, storage class with "602596", offline location, status, and storage groups
   * with "602597". Integer.TYPE in the threshold setter is the same Class object as int.class.
   */
  public static final PXMLSysAdminTable[] rmMediaSystemVolumeTable =
  {
    // Media System Volume
    new PXMLSysAdminTable( "602mediaArchiveVolume",            NO_DEPENDENCY, true, "", new PXMLSysAdminDynamicLoad(null, null, null, "mediaArchiveVolume", true, (short)1), null),

    // Name
    new PXMLSysAdminTable( "602name",               NO_DEPENDENCY, true, "", new PXMLSysAdminDynamicLoad("getName", null, "com.ibm.mm.sdk.rm.DKRMVolumeDefSMS", "name", false, (short)1), new PXMLSysAdminDynamicLoad("setName", new Class[] {java.lang.String.class }, "com.ibm.mm.sdk.rm.DKRMVolumeDefSMS", null, false, (short)1)),

    // Media Type
    new PXMLSysAdminTable( "602mediaType",        NO_DEPENDENCY, true, "", new PXMLSysAdminDynamicLoad("getMediaType", null, "com.ibm.mm.sdk.rm.DKRMVolumeDefSMS", "mediaType", false, (short)1), new PXMLSysAdminDynamicLoad("setMediaType", new Class[] {java.lang.String.class }, "com.ibm.mm.sdk.rm.DKRMVolumeDefSMS", null, false, (short)1)),

    // Server Name
    new PXMLSysAdminTable( "602serverName",       DEPEND_RM_MEDIA_SYS_SERVER_DEFS, true, "", new PXMLSysAdminDynamicLoad("getServerName", null, "com.ibm.mm.sdk.rm.DKRMVolumeDefSMS", "serverName", false, (short)1), new PXMLSysAdminDynamicLoad("setServerName", new Class[] {java.lang.String.class }, "com.ibm.mm.sdk.rm.DKRMVolumeDefSMS", null, false, (short)1)),

    // Threshold
    new PXMLSysAdminTable( "602threshold",         NO_DEPENDENCY, true, "", new PXMLSysAdminDynamicLoad("getThreshold", null, "com.ibm.mm.sdk.rm.DKRMVolumeDefSMS", "threshold", false, (short)13), new PXMLSysAdminDynamicLoad("setThreshold", new Class[] { java.lang.Integer.TYPE }, "com.ibm.mm.sdk.rm.DKRMVolumeDefSMS", null, false, (short)13)),

    // Storage Class
    new PXMLSysAdminTable( "602storageClass",     DEPEND_RM_MEDIA_SYS_VOLUME_STORAGE_CLASS, true, "", new PXMLSysAdminDynamicLoad("getStorageClassName", null, "com.ibm.mm.sdk.rm.DKRMVolumeDefSMS", "storageClass", false, (short)1), new PXMLSysAdminDynamicLoad("setStorageClassName", new Class[] {java.lang.String.class }, "com.ibm.mm.sdk.rm.DKRMVolumeDefSMS", null, false, (short)1)),

    // Offline Location
    new PXMLSysAdminTable( "602offlineLocation",   NO_DEPENDENCY, true, "", new PXMLSysAdminDynamicLoad("getOfflineLocation", null, "com.ibm.mm.sdk.rm.DKRMVolumeDefSMS", "offlineLocation", false, (short)1), new PXMLSysAdminDynamicLoad("setOfflineLocation", new Class[] {java.lang.String.class }, "com.ibm.mm.sdk.rm.DKRMVolumeDefSMS", null, false, (short)1)),

    // Status
    new PXMLSysAdminTable( "602status",           NO_DEPENDENCY, true, "", new PXMLSysAdminDynamicLoad("getVolumeStatus", new Class[] {com.ibm.mm.sdk.rm.DKRMVolumeDefSMS.class }, "com.ibm.mm.sdk.xml.PXMLResourceMgrElementTransformerICM", "status", false, (short)1), new PXMLSysAdminDynamicLoad("setVolumeStatus", new Class[] {java.lang.String.class }, "com.ibm.mm.sdk.rm.DKRMVolumeDefSMS", null, false, (short)1)),

    // Associated Storage Group Names
    new PXMLSysAdminTable( "602RMStorageGroup",    DEPEND_RM_MEDIA_SYS_STORAGE_GROUP, true, "", new PXMLSysAdminDynamicLoad("listAssociatedStorageGroupNames", null, "com.ibm.mm.sdk.rm.DKRMVolumeDefSMS", "RMStorageGroup", false, (short)1), new PXMLSysAdminDynamicLoad("setAssociatedStorageGroupNames", new Class[] {java.lang.String.class }, "com.ibm.mm.sdk.rm.DKRMVolumeDefSMS", null, false, (short)1))
  };


  /**
   * Volumes keyed 603, row for row like the 602 table with dependency keys "603594", "603596" and
   * "603597"; only the element name and the name row's key "603TSMClass" differ.
   */
  public static final PXMLSysAdminTable[] rmTSMSystemVolumeTable =
  {
    // TSM System Volume
    new PXMLSysAdminTable( "603TSMVolume",                NO_DEPENDENCY, true, "", new PXMLSysAdminDynamicLoad(null, null, null, "TSMVolume", true, (short)1), null),

    // Name
    new PXMLSysAdminTable( "603TSMClass",               NO_DEPENDENCY, true, "", new PXMLSysAdminDynamicLoad("getName", null, "com.ibm.mm.sdk.rm.DKRMVolumeDefSMS", "TSMClass", false, (short)1), new PXMLSysAdminDynamicLoad("setName", new Class[] {java.lang.String.class }, "com.ibm.mm.sdk.rm.DKRMVolumeDefSMS", null, false, (short)1)),

    // Media Type
    new PXMLSysAdminTable( "603mediaType",        NO_DEPENDENCY, true, "", new PXMLSysAdminDynamicLoad("getMediaType", null, "com.ibm.mm.sdk.rm.DKRMVolumeDefSMS", "mediaType", false, (short)1), new PXMLSysAdminDynamicLoad("setMediaType", new Class[] {java.lang.String.class }, "com.ibm.mm.sdk.rm.DKRMVolumeDefSMS", null, false, (short)1)),

    // Server Name
    new PXMLSysAdminTable( "603serverName",       DEPEND_RM_TSM_SYS_SERVER_DEFS, true, "", new PXMLSysAdminDynamicLoad("getServerName", null, "com.ibm.mm.sdk.rm.DKRMVolumeDefSMS", "serverName", false, (short)1), new PXMLSysAdminDynamicLoad("setServerName", new Class[] {java.lang.String.class }, "com.ibm.mm.sdk.rm.DKRMVolumeDefSMS", null, false, (short)1)),

    // Threshold
    new PXMLSysAdminTable( "603threshold",         NO_DEPENDENCY, true, "", new PXMLSysAdminDynamicLoad("getThreshold", null, "com.ibm.mm.sdk.rm.DKRMVolumeDefSMS", "threshold", false, (short)13), new PXMLSysAdminDynamicLoad("setThreshold", new Class[] { java.lang.Integer.TYPE }, "com.ibm.mm.sdk.rm.DKRMVolumeDefSMS", null, false, (short)13)),

    // Storage Class
    new PXMLSysAdminTable( "603storageClass",     DEPEND_RM_TSM_SYS_VOLUME_STORAGE_CLASS, true, "", new PXMLSysAdminDynamicLoad("getStorageClassName", null, "com.ibm.mm.sdk.rm.DKRMVolumeDefSMS", "storageClass", false, (short)1), new PXMLSysAdminDynamicLoad("setStorageClassName", new Class[] {java.lang.String.class }, "com.ibm.mm.sdk.rm.DKRMVolumeDefSMS", null, false, (short)1)),

    // Offline Location
    new PXMLSysAdminTable( "603offlineLocation",   NO_DEPENDENCY, true, "", new PXMLSysAdminDynamicLoad("getOfflineLocation", null, "com.ibm.mm.sdk.rm.DKRMVolumeDefSMS", "offlineLocation", false, (short)1), new PXMLSysAdminDynamicLoad("setOfflineLocation", new Class[] {java.lang.String.class }, "com.ibm.mm.sdk.rm.DKRMVolumeDefSMS", null, false, (short)1)),

    // Status
    new PXMLSysAdminTable( "603status",           NO_DEPENDENCY, true, "", new PXMLSysAdminDynamicLoad("getVolumeStatus", new Class[] {com.ibm.mm.sdk.rm.DKRMVolumeDefSMS.class }, "com.ibm.mm.sdk.xml.PXMLResourceMgrElementTransformerICM", "status", false, (short)1), new PXMLSysAdminDynamicLoad("setVolumeStatus", new Class[] {java.lang.String.class }, "com.ibm.mm.sdk.rm.DKRMVolumeDefSMS", null, false, (short)1)),

    // Associated Storage Group Names
    new PXMLSysAdminTable( "603RMStorageGroup",    DEPEND_RM_TSM_SYS_STORAGE_GROUP, true, "", new PXMLSysAdminDynamicLoad("listAssociatedStorageGroupNames", null, "com.ibm.mm.sdk.rm.DKRMVolumeDefSMS", "RMStorageGroup", false, (short)1), new PXMLSysAdminDynamicLoad("setAssociatedStorageGroupNames", new Class[] {java.lang.String.class }, "com.ibm.mm.sdk.rm.DKRMVolumeDefSMS", null, false, (short)1))
  };


  /**
   * Storage groups, keyed 597, on DKRMStorageGroupDefSMS. Row "597RMStorageGroupData" reads
   * listAssociatedVolumeNames but writes setAssociatedVolumeNames with a single String parameter,
   * and its dependency "597605" ties it to the 605 table.
   */
  public static final PXMLSysAdminTable[] rmStorageGroupTable =
  {
    // Storage Group
    new PXMLSysAdminTable( "597RMStorageGroup",         NO_DEPENDENCY, true, "", new PXMLSysAdminDynamicLoad(null, null, null, "RMStorageGroup", true, (short)1), null),

    // Name
    new PXMLSysAdminTable( "597name",     NO_DEPENDENCY, true, "", new PXMLSysAdminDynamicLoad("getName", null, "com.ibm.mm.sdk.rm.DKRMStorageGroupDefSMS", "name", false, (short)1), new PXMLSysAdminDynamicLoad("setName", new Class[] {java.lang.String.class }, "com.ibm.mm.sdk.rm.DKRMStorageGroupDefSMS", null, false, (short)1)),

    // Associated Storage System Names
    new PXMLSysAdminTable( "597RMStorageGroupData", DEPEND_RM_STORAGE_GROUP_STORAGE_GROUP_DATA, true, "", new PXMLSysAdminDynamicLoad("listAssociatedVolumeNames", null, "com.ibm.mm.sdk.rm.DKRMStorageGroupDefSMS", "RMStorageGroupData", false, (short)1), new PXMLSysAdminDynamicLoad("setAssociatedVolumeNames", new Class[] {java.lang.String.class }, "com.ibm.mm.sdk.rm.DKRMStorageGroupDefSMS", null, false, (short)1))
  };

  /**
   * Storage group data, keyed 605, on the same DKRMStorageGroupDefSMS class as the 597 table; row
   * "605associatedStorageSystem" repeats the volume-name accessor pair and names the element whose
   * table is keyed 611. Neither attribute row carries a dependency key.
   */
  public static final PXMLSysAdminTable[] rmStorageGroupDataTable =
  {
    // Storage Group Data
    new PXMLSysAdminTable( "605RMStorageGroupData",         NO_DEPENDENCY, true, "", new PXMLSysAdminDynamicLoad(null, null, null, "RMStorageGroupData", true, (short)1), null),

    // Name (pointer to Storage Group table)
    new PXMLSysAdminTable( "605storageGroupName",    NO_DEPENDENCY, true, "", new PXMLSysAdminDynamicLoad("getName", null, "com.ibm.mm.sdk.rm.DKRMStorageGroupDefSMS", "storageGroupName", false, (short)1), new PXMLSysAdminDynamicLoad("setName", new Class[] {java.lang.String.class }, "com.ibm.mm.sdk.rm.DKRMStorageGroupDefSMS", null, false, (short)1)),

    // Associated Storage Systems
    new PXMLSysAdminTable( "605associatedStorageSystem",   NO_DEPENDENCY, true, "", new PXMLSysAdminDynamicLoad("listAssociatedVolumeNames", null, "com.ibm.mm.sdk.rm.DKRMStorageGroupDefSMS", "associatedStorageSystem", false, (short)1), new PXMLSysAdminDynamicLoad("setAssociatedVolumeNames", new Class[] {java.lang.String.class }, "com.ibm.mm.sdk.rm.DKRMStorageGroupDefSMS", null, false, (short)1))
  };


  /**
   * Volumes within a storage group, keyed 611, on DKRMVolumeDefSMS; both attribute rows depend on
   * keys that begin with the storage group prefix 597: "597606" for the volume name and "597596"
   * for the storage class.
   */
  public static final PXMLSysAdminTable[] rmStorageGroupDataVolumeTable =
  {
    // System Volume
    new PXMLSysAdminTable( "611associatedStorageSystem",        NO_DEPENDENCY, true, "", new PXMLSysAdminDynamicLoad(null, null, null, "associatedStorageSystem", true, (short)1), null),

    // Name (pointer to System Volume table)
    new PXMLSysAdminTable( "611volumeName",   DEPEND_RM_STORAGE_GROUP_SYS_VOLUME, true, "", new PXMLSysAdminDynamicLoad("getName", null, "com.ibm.mm.sdk.rm.DKRMVolumeDefSMS", "volumeName", false, (short)1), new PXMLSysAdminDynamicLoad("setName", new Class[] {java.lang.String.class }, "com.ibm.mm.sdk.rm.DKRMVolumeDefSMS", null, false, (short)1)),

    // Storage Class (pointer)
    new PXMLSysAdminTable( "611storageClassName",  DEPEND_RM_STORAGE_GROUP_STORAGE_CLASS, true, "", new PXMLSysAdminDynamicLoad("getStorageClassName", null, "com.ibm.mm.sdk.rm.DKRMVolumeDefSMS", "storageClassName", false, (short)1), new PXMLSysAdminDynamicLoad("setStorageClassName", new Class[] {java.lang.String.class }, "com.ibm.mm.sdk.rm.DKRMVolumeDefSMS", null, false, (short)1))
  };
	/**
	 * Declared without an initializer, so it holds null; the collection tables below write
	 * java.util.ArrayList.class directly.
	 */
	static Class class$java$util$ArrayList;
	/**
	 * Also null; the collection pair rows write com.ibm.mm.sdk.common.DKRMSMSPairDefICM.class
	 * directly.
	 */
	static Class class$com$ibm$mm$sdk$common$DKRMSMSPairDefICM;
	/**
	 * Also null; the collection pair rows write com.ibm.mm.sdk.xml.PXMLRMCommonUtilICM.class
	 * directly.
	 */
	static Class class$com$ibm$mm$sdk$xml$PXMLRMCommonUtilICM;

	/**
	 * Migration Policy Definitions The following PXMLSysAdminTable construction, order, and indication of dependencies
	 * basically form a template and understanding of how to structure the following arrays.
	 */
	public static final PXMLSysAdminTable[] rmMigrationPolicyTable = {
			new PXMLSysAdminTable("598RMMigrationPolicy", NO_DEPENDENCY, true, "", new PXMLSysAdminDynamicLoad(null, null, null, "RMMigrationPolicy", true, (short) 1),
					null),
			new PXMLSysAdminTable("598migrationPolicyName", NO_DEPENDENCY, true, "", new PXMLSysAdminDynamicLoad("getName", null, "com.ibm.mm.sdk.rm.DKRMMigratePolicyDefSMS",
					"migrationPolicyName", false, (short) 1), new PXMLSysAdminDynamicLoad("setName", new Class[] {java.lang.String.class }, "com.ibm.mm.sdk.rm.DKRMMigratePolicyDefSMS",
					null, false, (short) 1)),
			new PXMLSysAdminTable("598migrationTransition", DEPEND_RM_MIGRATION_STORAGE_CLASS, true, "", new PXMLSysAdminDynamicLoad("listMigrateTransitions", null,
					"com.ibm.mm.sdk.rm.DKRMMigratePolicyDefSMS", "migrationTransition", true, (short) 1024), new PXMLSysAdminDynamicLoad("setMigrateTransitions",
							new Class[] {com.ibm.mm.sdk.common.dkCollection.class }, "com.ibm.mm.sdk.rm.DKRMMigratePolicyDefSMS", null, true,
							(short) 14))
	};

	// Migration Transition Definitions
	public static final PXMLSysAdminTable[] rmMigrationTransistionTable = {
			new PXMLSysAdminTable("612migrationTransition", NO_DEPENDENCY, true, "", new PXMLSysAdminDynamicLoad(null, null, null, "migrationTransition", true, (short) 1), null),
			new PXMLSysAdminTable("612storageClassName", NO_DEPENDENCY, true, "", new PXMLSysAdminDynamicLoad("getStorageClassName", null, "com.ibm.mm.sdk.rm.DKRMMigrateTransitionSMS", "storageClassName",
					false, (short) 1), new PXMLSysAdminDynamicLoad("setStorageClassName", new Class[] {java.lang.String.class },
					"com.ibm.mm.sdk.rm.DKRMMigrateTransitionSMS", null, false, (short) 1)),
			new PXMLSysAdminTable("612retentionPeriod", NO_DEPENDENCY, true, "", new PXMLSysAdminDynamicLoad("getRetentionPeriod", null, "com.ibm.mm.sdk.rm.DKRMMigrateTransitionSMS",
					"retentionPeriod", false, (short) 13), new PXMLSysAdminDynamicLoad("setRetentionPeriod", new Class[] { int.class }, "com.ibm.mm.sdk.rm.DKRMMigrateTransitionSMS", null, false,
					(short) 13)),
			new PXMLSysAdminTable("612sequenceNum", NO_DEPENDENCY, true, "", new PXMLSysAdminDynamicLoad("getSequenceNumber", null, "com.ibm.mm.sdk.rm.DKRMMigrateTransitionSMS", "sequenceNum", false,
					(short) 13), new PXMLSysAdminDynamicLoad("setSequenceNumber", new Class[] { int.class }, "com.ibm.mm.sdk.rm.DKRMMigrateTransitionSMS", null, false, (short) 13)) };

	// LS SMS Collection Definition
	public static final PXMLSysAdminTable[] lsSMSCollectionTable = {
			new PXMLSysAdminTable("558SMSCollection", NO_DEPENDENCY, true, "", new PXMLSysAdminDynamicLoad(null, null, null, "SMSCollection", true, (short) 1), null),
			new PXMLSysAdminTable("558name", NO_DEPENDENCY, true, "", new PXMLSysAdminDynamicLoad("getName", null, "com.ibm.mm.sdk.common.DKSMSCollectionDefICM", "name",
					false, (short) 1), new PXMLSysAdminDynamicLoad("setName", new Class[] {java.lang.String.class }, "com.ibm.mm.sdk.common.DKSMSCollectionDefICM", null, false,
					(short) 1)),
			new PXMLSysAdminTable("558resourceMgrCode", NO_DEPENDENCY, true, "", new PXMLSysAdminDynamicLoad("getRMCode", null, "com.ibm.mm.sdk.common.DKSMSCollectionDefICM",
					"resourceMgrCode", false, (short) 3), new PXMLSysAdminDynamicLoad("setRMCode", new Class[] { short.class }, "com.ibm.mm.sdk.common.DKSMSCollectionDefICM", null, false, (short) 1)),
			new PXMLSysAdminTable("558userId", NO_DEPENDENCY, true, "", new PXMLSysAdminDynamicLoad("getUserid", null, "com.ibm.mm.sdk.common.DKSMSCollectionDefICM", "userId",
					false, (short) 1), new PXMLSysAdminDynamicLoad("setUserid", new Class[] {java.lang.String.class }, "com.ibm.mm.sdk.common.DKSMSCollectionDefICM", null, false,
					(short) 1)),
			new PXMLSysAdminTable("558createdTime", NO_DEPENDENCY, true, "", new PXMLSysAdminDynamicLoad("getCreatedTime", null, "com.ibm.mm.sdk.common.DKSMSCollectionDefICM",
					"createdTime", false, (short) 1), new PXMLSysAdminDynamicLoad("setCreatedTime", new Class[] {java.lang.String.class }, "com.ibm.mm.sdk.common.DKSMSCollectionDefICM", null, false,
					(short) 1)),
			new PXMLSysAdminTable("558adminDomainName", DEPEND_LS_SMS_COLL_ADMIN_DOMAIN, true, "", new PXMLSysAdminDynamicLoad("getLSCollAdminDomainName", new Class[] {java.util.ArrayList.class }, "com.ibm.mm.sdk.xml.PXMLResourceMgrElementTransformerICM", "adminDomainName", false, (short) 1), new PXMLSysAdminDynamicLoad("setCollAdminDomainName",
					new Class[] {java.util.ArrayList.class }, "com.ibm.mm.sdk.xml.PXMLResourceMgrElementTransformerICM", null, false,
					(short) 14))
	};

	// RM SMS Collection Definition
	public static final PXMLSysAdminTable[] rmSMSCollectionTable = {
			new PXMLSysAdminTable("599RMCollection", NO_DEPENDENCY, true, "", new PXMLSysAdminDynamicLoad(null, null, null, "RMCollection", true, (short) 1), null),
			new PXMLSysAdminTable("599collectionName", NO_DEPENDENCY, true, "", new PXMLSysAdminDynamicLoad("getName", null, "com.ibm.mm.sdk.rm.DKRMCollectionDefSMS", "collectionName", false,
					(short) 1), new PXMLSysAdminDynamicLoad("setName", new Class[] {java.lang.String.class }, "com.ibm.mm.sdk.rm.DKRMCollectionDefSMS", null,
					false, (short) 1)),
			new PXMLSysAdminTable("599migPolicyName", DEPEND_RM_SMS_COLL_MIGRATION_POLICY, true, "", new PXMLSysAdminDynamicLoad("getMigrationPolicyName", null,
					"com.ibm.mm.sdk.rm.DKRMCollectionDefSMS", "migPolicyName", false, (short) 1), new PXMLSysAdminDynamicLoad("setMigrationPolicyName",
							new Class[] {java.lang.String.class }, "com.ibm.mm.sdk.rm.DKRMCollectionDefSMS", null, false, (short) 1)),
			new PXMLSysAdminTable("599storageGroupName", DEPEND_RM_SMS_COLL_STORAGE_GROUP, true, "", new PXMLSysAdminDynamicLoad("getStorageGroupName", null,
					"com.ibm.mm.sdk.rm.DKRMCollectionDefSMS", "storageGroupName", false, (short) 1), new PXMLSysAdminDynamicLoad("setStorageGroupName", new Class[] {java.lang.String.class }, "com.ibm.mm.sdk.rm.DKRMCollectionDefSMS", null, false, (short) 1)),
			new PXMLSysAdminTable("599smsCollectionName", NO_DEPENDENCY, true, "", new PXMLSysAdminDynamicLoad("getName", null, "com.ibm.mm.sdk.common.DKSMSCollectionDefICM",
					"smsCollectionName", false, (short) 1), new PXMLSysAdminDynamicLoad("setName", new Class[] {java.lang.String.class },
					"com.ibm.mm.sdk.common.DKSMSCollectionDefICM", null, false, (short) 1)),
			new PXMLSysAdminTable("599smsCollDomainName", DEPEND_RM_SMS_COLL_ADMIN_DOMAIN, true, "", new PXMLSysAdminDynamicLoad("getRMCollAdminDomainName", new Class[] {java.util.ArrayList.class }, "com.ibm.mm.sdk.xml.PXMLResourceMgrElementTransformerICM", "smsCollDomainName", false, (short) 1), new PXMLSysAdminDynamicLoad("setCollAdminDomainName",
					new Class[] {java.util.ArrayList.class }, "com.ibm.mm.sdk.xml.PXMLResourceMgrElementTransformerICM", null, false,
					(short) 14))
	};

	// RM Collection Replica Definition
	public static final PXMLSysAdminTable[] rmCollectionReplicaTable = {
			new PXMLSysAdminTable("613replicaInfo", NO_DEPENDENCY, true, "", new PXMLSysAdminDynamicLoad(null, null, null, "replicaInfo", true, (short) 1), null),
			new PXMLSysAdminTable("613smsCollectionName", DEPEND_RM_SMS_COLL_RESOURCE_MGR, true, "", new PXMLSysAdminDynamicLoad("getRMName", null,
					"com.ibm.mm.sdk.rm.DKRMCollectionDefSMS", "smsCollectionName", false, (short) 1), new PXMLSysAdminDynamicLoad("setRMName",
							new Class[] {java.lang.String.class }, "com.ibm.mm.sdk.rm.DKRMCollectionDefSMS", null, false, (short) 1)) };

	// RM Collection Pair Definition
	public static final PXMLSysAdminTable[] rmCollectionPairTable = {
			new PXMLSysAdminTable("614replication", NO_DEPENDENCY, true, "", new PXMLSysAdminDynamicLoad(null, null, null, "replication", true, (short) 1), null),
			new PXMLSysAdminTable("614replicaRMName", NO_DEPENDENCY, true, "", new PXMLSysAdminDynamicLoad("getRMNameFromCollPair", new Class[] {com.ibm.mm.sdk.common.DKRMSMSPairDefICM.class,com.ibm.mm.sdk.xml.PXMLRMCommonUtilICM.class },
					"com.ibm.mm.sdk.xml.PXMLResourceMgrElementTransformerICM", "replicaRMName", false, (short) 1), new PXMLSysAdminDynamicLoad("setRMName", new Class[] {java.lang.String.class }, "com.ibm.mm.sdk.common.DKRMSMSPairDefICM", null, false, (short) 1)),
			new PXMLSysAdminTable("614replicaCollectionName", NO_DEPENDENCY, true, "", new PXMLSysAdminDynamicLoad("getSMSNameFromCollPair", new Class[] {com.ibm.mm.sdk.common.DKRMSMSPairDefICM.class,com.ibm.mm.sdk.xml.PXMLRMCommonUtilICM.class },
					"com.ibm.mm.sdk.xml.PXMLResourceMgrElementTransformerICM", "replicaCollectionName", false, (short) 1), new PXMLSysAdminDynamicLoad("setSMSName", new Class[] {java.lang.String.class }, "com.ibm.mm.sdk.common.DKRMSMSPairDefICM", null, false, (short) 1)) };
  /**
   * Server definitions, keyed 594, on DKRMServerDefinitionDefSMS. Every row passes a literal null
   * for the dependency, equal to NO_DEPENDENCY. Row "594path" puts "accessTypeDef", the name of
   * the access type element, in its setter's sysadmintable key position, where the other setter
   * loads here pass null.
   */
  public static final PXMLSysAdminTable[] rmServerDefinitionTable = { new PXMLSysAdminTable("594serverDef", null, true, "", new PXMLSysAdminDynamicLoad(null, null, null, "serverDef", true, (short)1), null), 

    new PXMLSysAdminTable("594name", null, true, "", new PXMLSysAdminDynamicLoad("getName", null, "com.ibm.mm.sdk.rm.DKRMServerDefinitionDefSMS", "name", false, (short)1), new PXMLSysAdminDynamicLoad("setName", new Class[] {java.lang.String.class }, "com.ibm.mm.sdk.rm.DKRMServerDefinitionDefSMS", null, false, (short)1)), 

    new PXMLSysAdminTable("594serverType", null, true, "", new PXMLSysAdminDynamicLoad("getServerType", null, "com.ibm.mm.sdk.rm.DKRMServerDefinitionDefSMS", "serverType", false, (short)1), new PXMLSysAdminDynamicLoad("setServerType", new Class[] {java.lang.String.class }, "com.ibm.mm.sdk.rm.DKRMServerDefinitionDefSMS", null, true, (short)1)), 

    new PXMLSysAdminTable("594hostName", null, true, "", new PXMLSysAdminDynamicLoad("getHostName", null, "com.ibm.mm.sdk.rm.DKRMServerDefinitionDefSMS", "hostName", false, (short)1), new PXMLSysAdminDynamicLoad("setHostName", new Class[] {java.lang.String.class }, "com.ibm.mm.sdk.rm.DKRMServerDefinitionDefSMS", null, true, (short)1)), 

    new PXMLSysAdminTable("594platForm", null, true, "", new PXMLSysAdminDynamicLoad("getPlatform", null, "com.ibm.mm.sdk.rm.DKRMServerDefinitionDefSMS", "platForm", false, (short)3), new PXMLSysAdminDynamicLoad("setPlatform", new Class[] { Short.TYPE }, "com.ibm.mm.sdk.rm.DKRMServerDefinitionDefSMS", null, true, (short)3)), 

    new PXMLSysAdminTable("594userID", null, true, "", new PXMLSysAdminDynamicLoad("getUserName", null, "com.ibm.mm.sdk.rm.DKRMServerDefinitionDefSMS", "userID", false, (short)1), new PXMLSysAdminDynamicLoad("setUserName", new Class[] {java.lang.String.class }, "com.ibm.mm.sdk.rm.DKRMServerDefinitionDefSMS", null, true, (short)1)), 

    new PXMLSysAdminTable("594password", null, true, "", new PXMLSysAdminDynamicLoad("getPassword", null, "com.ibm.mm.sdk.rm.DKRMServerDefinitionDefSMS", "password", false, (short)1), new PXMLSysAdminDynamicLoad("setPassword", new Class[] {java.lang.String.class }, "com.ibm.mm.sdk.rm.DKRMServerDefinitionDefSMS", null, true, (short)1)), 

    new PXMLSysAdminTable("594protocol", null, true, "", new PXMLSysAdminDynamicLoad("getProtocol", null, "com.ibm.mm.sdk.rm.DKRMServerDefinitionDefSMS", "protocol", false, (short)1), new PXMLSysAdminDynamicLoad("setProtocol", new Class[] {java.lang.String.class }, "com.ibm.mm.sdk.rm.DKRMServerDefinitionDefSMS", null, true, (short)1)), 

    new PXMLSysAdminTable("594portNumber", null, true, "", new PXMLSysAdminDynamicLoad("getPort", null, "com.ibm.mm.sdk.rm.DKRMServerDefinitionDefSMS", "portNumber", false, (short)13), new PXMLSysAdminDynamicLoad("setPort", new Class[] { Integer.TYPE }, "com.ibm.mm.sdk.rm.DKRMServerDefinitionDefSMS", null, true, (short)13)), 

    new PXMLSysAdminTable("594schema", null, true, "", new PXMLSysAdminDynamicLoad("getSchema", null, "com.ibm.mm.sdk.rm.DKRMServerDefinitionDefSMS", "schema", false, (short)1), new PXMLSysAdminDynamicLoad("setSchema", new Class[] {java.lang.String.class }, "com.ibm.mm.sdk.rm.DKRMServerDefinitionDefSMS", null, false, (short)1)), 

    new PXMLSysAdminTable("594path", null, true, "", new PXMLSysAdminDynamicLoad("getPath", null, "com.ibm.mm.sdk.rm.DKRMServerDefinitionDefSMS", "path", false, (short)1), new PXMLSysAdminDynamicLoad("setPath", new Class[] {java.lang.String.class }, "com.ibm.mm.sdk.rm.DKRMServerDefinitionDefSMS", "accessTypeDef", false, (short)1)) };

  /**
   * Work baskets, keyed 538, with no name row of their own: an access control list row with
   * dependency "538505" and depAttr "defaultDomain", and an action list row with dependency
   * "538536", both on DKWorkNodeICM.
   */
  public static final PXMLSysAdminTable[] workBasketDynamicTable = { new PXMLSysAdminTable("538workBasket", null, true, "", new PXMLSysAdminDynamicLoad(null, null, null, "workBasket", true, (short)1), null), 

    new PXMLSysAdminTable("538accessControlList", DEPEND_WORKBASKET_ACL_LIST, true, "defaultDomain", new PXMLSysAdminDynamicLoad("getACLName", null, "com.ibm.mm.sdk.common.DKWorkNodeICM", "accessControlList", false, (short)1), new PXMLSysAdminDynamicLoad("setACLName", new Class[] {java.lang.String.class }, "com.ibm.mm.sdk.common.DKWorkNodeICM", null, false, (short)1)), 

    new PXMLSysAdminTable("538actionListName", DEPEND_WORKBASKET_ACTIONLIST, true, "", new PXMLSysAdminDynamicLoad("getActionList", null, "com.ibm.mm.sdk.common.DKWorkNodeICM", "actionListName", false, (short)1), new PXMLSysAdminDynamicLoad("setActionList", new Class[] {java.lang.String.class }, "com.ibm.mm.sdk.common.DKWorkNodeICM", null, false, (short)1)) };

  /**
   * Collection points, keyed 539, on DKWorkNodeICM. Besides the work basket rows it has
   * "539workNodeResumeList", reading getCollectionResumeList as an array with short code 1024 and
   * writing setCollectionResumeList(dkCollection); its name matches the root of
   * workNodeResumeListDynamicTable, keyed 564, and its dependency is "539534".
   */
  public static final PXMLSysAdminTable[] collectionPointDynamicTable = { new PXMLSysAdminTable("539collectionPoint", null, true, "", new PXMLSysAdminDynamicLoad(null, null, null, "collectionPoint", true, (short)1), null), 

    new PXMLSysAdminTable("539accessControlList", DEPEND_COLLECTION_POINT_ACL_LIST, true, "defaultDomain", new PXMLSysAdminDynamicLoad("getACLName", null, "com.ibm.mm.sdk.common.DKWorkNodeICM", "accessControlList", false, (short)1), new PXMLSysAdminDynamicLoad("setACLName", new Class[] {java.lang.String.class }, "com.ibm.mm.sdk.common.DKWorkNodeICM", null, false, (short)1)), 

    new PXMLSysAdminTable("539actionListName", DEPEND_COLLECTION_POINT_ACTIONLIST, true, "", new PXMLSysAdminDynamicLoad("getActionList", null, "com.ibm.mm.sdk.common.DKWorkNodeICM", "actionListName", false, (short)1), new PXMLSysAdminDynamicLoad("setActionList", new Class[] {java.lang.String.class }, "com.ibm.mm.sdk.common.DKWorkNodeICM", null, false, (short)1)), 

    new PXMLSysAdminTable("539workNodeResumeList", DEPEND_COLLECTION_POINT_ITEMTYPE, true, "", new PXMLSysAdminDynamicLoad("getCollectionResumeList", null, "com.ibm.mm.sdk.common.DKWorkNodeICM", "workNodeResumeList", true, (short)1024), new PXMLSysAdminDynamicLoad("setCollectionResumeList", new Class[] {com.ibm.mm.sdk.common.dkCollection.class }, "com.ibm.mm.sdk.common.DKWorkNodeICM", null, true, (short)1024)) };

  /**
   * Business applications, keyed 540. Its root row uses the XML name workNodeDefs, the same as the
   * work node table keyed 537, so only the prefix keeps them apart. Its one attribute row has
   * dependency "540505".
   */
  public static final PXMLSysAdminTable[] businessAppTable = { new PXMLSysAdminTable("540workNodeDefs", null, true, "", new PXMLSysAdminDynamicLoad(null, null, null, "workNodeDefs", true, (short)1), null), 

    new PXMLSysAdminTable("540accessControlList", DEPEND_BUSINESS_APPLICATION_ACL_LIST, true, "defaultDomain", new PXMLSysAdminDynamicLoad("getACLName", null, "com.ibm.mm.sdk.common.DKWorkNodeICM", "accessControlList", false, (short)1), new PXMLSysAdminDynamicLoad("setACLName", new Class[] {java.lang.String.class }, "com.ibm.mm.sdk.common.DKWorkNodeICM", null, false, (short)1)) };

  /**
   * Split nodes, keyed 541; the access control list row uses DEPEND_WORKBASKET_ACL_LIST, "538505",
   * so its dependency key begins with the work basket prefix rather than 541.
   */
  public static final PXMLSysAdminTable[] splitWORKNodeTable = { new PXMLSysAdminTable("541splitNode", null, true, "", new PXMLSysAdminDynamicLoad(null, null, null, "splitNode", true, (short)1), null), 

    new PXMLSysAdminTable("541accessControlList", DEPEND_WORKBASKET_ACL_LIST, true, "defaultDomain", new PXMLSysAdminDynamicLoad("getACLName", null, "com.ibm.mm.sdk.common.DKWorkNodeICM", "accessControlList", false, (short)1), new PXMLSysAdminDynamicLoad("setACLName", new Class[] {java.lang.String.class }, "com.ibm.mm.sdk.common.DKWorkNodeICM", null, false, (short)1)) };

  /**
   * Join nodes, keyed 542, shaped like the split node table and using the same "538505" key.
   */
  public static final PXMLSysAdminTable[] joinWORKNodeTable = { new PXMLSysAdminTable("542joinNode", null, true, "", new PXMLSysAdminDynamicLoad(null, null, null, "joinNode", true, (short)1), null), 

    new PXMLSysAdminTable("542accessControlList", DEPEND_WORKBASKET_ACL_LIST, true, "defaultDomain", new PXMLSysAdminDynamicLoad("getACLName", null, "com.ibm.mm.sdk.common.DKWorkNodeICM", "accessControlList", false, (short)1), new PXMLSysAdminDynamicLoad("setACLName", new Class[] {java.lang.String.class }, "com.ibm.mm.sdk.common.DKWorkNodeICM", null, false, (short)1)) };
    /**
     * Declared without an initializer, so it holds null; row "537workNodeType" writes
     * com.ibm.mm.sdk.common.DKWorkNodeICM.class directly.
     */
    static Class class$com$ibm$mm$sdk$common$DKWorkNodeICM;
    /**
     * Also null; row "565type" writes com.ibm.mm.sdk.common.DKWorkNodeContainerDefICM.class
     * directly.
     */
    static Class class$com$ibm$mm$sdk$common$DKWorkNodeContainerDefICM;


/**
 * Work nodes, keyed 537, on DKWorkNodeICM. Row "537workNodeType" reads through the document
 * routing transformer's getWorkNodeType(DKWorkNodeICM) but writes setType(int). The six user exit
 * rows pass null as depAttr, while the type and limit rows pass "0". Row "537workNodeVariableList"
 * reads getContainerDef as an array, dependency "537565", and "537workNodeResumeList" reads
 * getCollectionResumeList, dependency "537534".
 */
public static final PXMLSysAdminTable[] workNodeDynamicTable={

    new PXMLSysAdminTable("537workNodeDefs",NO_DEPENDENCY,true,"",
			  new PXMLSysAdminDynamicLoad(null,
			  null,
			  null,
			  "workNodeDefs",true,
			  (short) 1),
			  null),

    new PXMLSysAdminTable("537name",NO_DEPENDENCY,true,"",
           new PXMLSysAdminDynamicLoad("getName",
                                       null,
				       "com.ibm.mm.sdk.common.DKWorkNodeICM",
                                       "name", false,
                                       (short)1),
	   new PXMLSysAdminDynamicLoad("setName",
			  new Class[] {java.lang.String.class},
			  "com.ibm.mm.sdk.common.DKWorkNodeICM",
			  null, false,
			  (short)1)),

    new PXMLSysAdminTable("537description",NO_DEPENDENCY,true,"",
           new PXMLSysAdminDynamicLoad("getDescription",
                                       null,
				       "com.ibm.mm.sdk.common.DKWorkNodeICM",
                                       "description", false,
                                       (short)1),
	   new PXMLSysAdminDynamicLoad("setDescription",
			  new Class[] {java.lang.String.class},
			  "com.ibm.mm.sdk.common.DKWorkNodeICM",
			  null, false,
			  (short)1)),

    new PXMLSysAdminTable("537longDescription",NO_DEPENDENCY,true,"",
           new PXMLSysAdminDynamicLoad("getLongDescription",
                                       null,
				       "com.ibm.mm.sdk.common.DKWorkNodeICM",
                                       "longDescription", false,
                                       (short)1),
	   new PXMLSysAdminDynamicLoad("setLongDescription",
			  new Class[] {java.lang.String.class},
			  "com.ibm.mm.sdk.common.DKWorkNodeICM",
			  null, false,
			  (short)1)),

    new PXMLSysAdminTable("537accessControlList",DEPEND_WORKNODE_ACL_LIST,true,"defaultDomain",
           new PXMLSysAdminDynamicLoad("getACLName",
                                       null,
				       "com.ibm.mm.sdk.common.DKWorkNodeICM",
                                       "accessControlList", false,
                                       (short)1),
	   new PXMLSysAdminDynamicLoad("setACLName",
			  new Class[] {java.lang.String.class},
			  "com.ibm.mm.sdk.common.DKWorkNodeICM",
			  null, false,
			  (short)1)),

    new PXMLSysAdminTable("537actionListName",DEPEND_WORKNODE_ACTIONLIST,true,"",
           new PXMLSysAdminDynamicLoad("getActionList",
                                       null,
				       "com.ibm.mm.sdk.common.DKWorkNodeICM",
                                       "actionListName", false,
                                       (short)1),
	   new PXMLSysAdminDynamicLoad("setActionList",
			  new Class[] {java.lang.String.class},
			  "com.ibm.mm.sdk.common.DKWorkNodeICM",
			  null, false,
			  (short)1)),

    new PXMLSysAdminTable("537workNodeType",NO_DEPENDENCY,true,"0",
           new PXMLSysAdminDynamicLoad("getWorkNodeType",
                                       new Class[] {com.ibm.mm.sdk.common.DKWorkNodeICM.class},
				       "com.ibm.mm.sdk.xml.PXMLDocRoutingElementTransformerICM",
                                       "workNodeType", false,
                                       (short)1),
	   new PXMLSysAdminDynamicLoad("setType",
			  new Class[] {Integer.TYPE},
			  "com.ibm.mm.sdk.common.DKWorkNodeICM",
			  null, false,
			  (short)13)),

    new PXMLSysAdminTable("537overLoadLimit",NO_DEPENDENCY,true,"0",
           new PXMLSysAdminDynamicLoad("getOverloadLimit",
                                       null,
				       "com.ibm.mm.sdk.common.DKWorkNodeICM",
                                       "overLoadLimit", false,
                                       (short)13),
	   new PXMLSysAdminDynamicLoad("setOverloadLimit",
			  new Class[] {Integer.TYPE},
			  "com.ibm.mm.sdk.common.DKWorkNodeICM",
			  null, false,
			  (short)13)),

    new PXMLSysAdminTable("537timeLimit",NO_DEPENDENCY,true,"0",
           new PXMLSysAdminDynamicLoad("getTimeLimit",
                                       null,
				       "com.ibm.mm.sdk.common.DKWorkNodeICM",
                                       "timeLimit", false,
                                       (short)13),
	   new PXMLSysAdminDynamicLoad("setTimeLimit",
			  new Class[] {Integer.TYPE},
			  "com.ibm.mm.sdk.common.DKWorkNodeICM",
			  null, false,
			  (short)13)),

    new PXMLSysAdminTable("537overLoadDLLName",NO_DEPENDENCY,true,null,
           new PXMLSysAdminDynamicLoad("getOverloadUserDll",
                                       null,
				       "com.ibm.mm.sdk.common.DKWorkNodeICM",
                                       "overLoadDLLName", false,
                                       (short)1),
	   new PXMLSysAdminDynamicLoad("setOverloadUserDll",
			  new Class[] {java.lang.String.class},
			  "com.ibm.mm.sdk.common.DKWorkNodeICM",
			  null, false,
			  (short)1)),

    new PXMLSysAdminTable("537overLoadFuncName",NO_DEPENDENCY,true,null,
           new PXMLSysAdminDynamicLoad("getOverloadUserFunction",
                                       null,
				       "com.ibm.mm.sdk.common.DKWorkNodeICM",
                                       "overLoadFuncName", false,
                                       (short)1),
	   new PXMLSysAdminDynamicLoad("setOverloadUserFunction",
			  new Class[] {java.lang.String.class},
			  "com.ibm.mm.sdk.common.DKWorkNodeICM",
			  null, false,
			  (short)1)),

    new PXMLSysAdminTable("537enteringDLLName",NO_DEPENDENCY,true,null,
           new PXMLSysAdminDynamicLoad("getEnterUserDll",
                                       null,
				       "com.ibm.mm.sdk.common.DKWorkNodeICM",
                                       "enteringDLLName", false,
                                       (short)1),
	   new PXMLSysAdminDynamicLoad("setEnterUserDll",
			  new Class[] {java.lang.String.class},
			  "com.ibm.mm.sdk.common.DKWorkNodeICM",
			  null, false,
			  (short)1)),

    new PXMLSysAdminTable("537enteringFuncName",NO_DEPENDENCY,true,null,
           new PXMLSysAdminDynamicLoad("getEnterUserFunction",
                                       null,
				       "com.ibm.mm.sdk.common.DKWorkNodeICM",
                                       "enteringFuncName", false,
                                       (short)1),
	   new PXMLSysAdminDynamicLoad("setEnterUserFunction",
			  new Class[] {java.lang.String.class},
			  "com.ibm.mm.sdk.common.DKWorkNodeICM",
			  null, false,
			  (short)1)),

    new PXMLSysAdminTable("537leavingDLLName",NO_DEPENDENCY,true,null,
           new PXMLSysAdminDynamicLoad("getLeaveUserDll",
                                       null,
				       "com.ibm.mm.sdk.common.DKWorkNodeICM",
                                       "leavingDLLName", false,
                                       (short)1),
	   new PXMLSysAdminDynamicLoad("setLeaveUserDll",
			  new Class[] {java.lang.String.class},
			  "com.ibm.mm.sdk.common.DKWorkNodeICM",
			  null, false,
			  (short)1)),

    new PXMLSysAdminTable("537leavingFuncName",NO_DEPENDENCY,true,null,
           new PXMLSysAdminDynamicLoad("getLeaveUserFunction",
                                       null,
				       "com.ibm.mm.sdk.common.DKWorkNodeICM",
                                       "leavingFuncName", false,
                                       (short)1),
	   new PXMLSysAdminDynamicLoad("setLeaveUserFunction",
			  new Class[] {java.lang.String.class},
			  "com.ibm.mm.sdk.common.DKWorkNodeICM",
			  null, false,
			  (short)1)),

    new PXMLSysAdminTable("537workNodeVariableList",DEPEND_WORKNODE_VARIABLELIST,true,"",
           new PXMLSysAdminDynamicLoad("getContainerDef",
                                       null,
				       "com.ibm.mm.sdk.common.DKWorkNodeICM",
                                       "workNodeVariableList", true,
                                       (short)1024),
	   new PXMLSysAdminDynamicLoad("setContainerDef",
			  new Class[] {com.ibm.mm.sdk.common.dkCollection.class},
			  "com.ibm.mm.sdk.common.DKWorkNodeICM",
			  null, true,
			  (short)1024)),

    new PXMLSysAdminTable("537workNodeResumeList",DEPEND_WORKNODE_ITEMTYPE,true,"",
           new PXMLSysAdminDynamicLoad("getCollectionResumeList",
                                       null,
				       "com.ibm.mm.sdk.common.DKWorkNodeICM",
                                       "workNodeResumeList", true,
                                       (short)1024),
	   new PXMLSysAdminDynamicLoad("setCollectionResumeList",
			  new Class[] {com.ibm.mm.sdk.common.dkCollection.class},
			  "com.ibm.mm.sdk.common.DKWorkNodeICM",
			  null, true,
			  (short)1024))

};


/**
 * Resume list entries, keyed 564, on DKCollectionResumeListEntryICM. The folder and required item
 * type rows both use dependency "564534" and pass null as depAttr, and quantityNeeded has depAttr
 * "0" with an Integer.TYPE setter.
 */
public static final PXMLSysAdminTable[] workNodeResumeListDynamicTable={

   new PXMLSysAdminTable("564workNodeResumeList",NO_DEPENDENCY,true,"",
			  new PXMLSysAdminDynamicLoad(null,
			  null,
			  null,
			  "workNodeResumeList",true,
			  (short) 1),
			  null),

    new PXMLSysAdminTable("564folderItemType",DEPEND_WORKNODE_RESUMELIST_FOLDER_ITEMTYPE,true,null,
           new PXMLSysAdminDynamicLoad("getFolderItemTypeName",
                                       null,
				       "com.ibm.mm.sdk.common.DKCollectionResumeListEntryICM",
                                       "folderItemType", false,
                                       (short)1),
	   new PXMLSysAdminDynamicLoad("setFolderItemTypeName",
			  new Class[] {java.lang.String.class},
			  "com.ibm.mm.sdk.common.DKCollectionResumeListEntryICM",
			  null, false,
			  (short)1)),

    new PXMLSysAdminTable("564requiredItemType",DEPEND_WORKNODE_RESUMELIST_REQUIRED_ITEMTYPE,true,null,
           new PXMLSysAdminDynamicLoad("getRequiredItemTypeName",
                                       null,
				       "com.ibm.mm.sdk.common.DKCollectionResumeListEntryICM",
                                       "requiredItemType", false,
                                       (short)1),
	   new PXMLSysAdminDynamicLoad("setRequiredItemTypeName",
			  new Class[] {java.lang.String.class},
			  "com.ibm.mm.sdk.common.DKCollectionResumeListEntryICM",
			  null, false,
			  (short)1)),

    new PXMLSysAdminTable("564quantityNeeded",NO_DEPENDENCY,true,"0",
           new PXMLSysAdminDynamicLoad("getQuantityNeeded",
                                       null,
				       "com.ibm.mm.sdk.common.DKCollectionResumeListEntryICM",
                                       "quantityNeeded", false,
                                       (short)13),
	   new PXMLSysAdminDynamicLoad("setQuantityNeeded",
			  new Class[] {Integer.TYPE},
			  "com.ibm.mm.sdk.common.DKCollectionResumeListEntryICM",
			  null, false,
			  (short)13))

};

//
//workNodeVariableListDynamicTable
//
public static final PXMLSysAdminTable[] workNodeVariableListDynamicTable={



    new PXMLSysAdminTable("565workNodeVariableList",NO_DEPENDENCY,true,"",
			  new PXMLSysAdminDynamicLoad(null,
			  null,
			  null,
			  "workNodeVariableList",true,
			  (short) 1),
			  null),

    new PXMLSysAdminTable("565name",NO_DEPENDENCY,true,null,
           new PXMLSysAdminDynamicLoad("getVariableName",
                                       null,
				       "com.ibm.mm.sdk.common.DKWorkNodeContainerDefICM",
                                       "name", false,
                                       (short)1),
	   new PXMLSysAdminDynamicLoad("setVariableName",
			  new Class[] {java.lang.String.class},
			  "com.ibm.mm.sdk.common.DKWorkNodeContainerDefICM",
			  null, false,
			  (short)1)),

    new PXMLSysAdminTable("565type",NO_DEPENDENCY,true,null,
           new PXMLSysAdminDynamicLoad("getVaraibleListType",
                                       new Class[] {com.ibm.mm.sdk.common.DKWorkNodeContainerDefICM.class},
				       "com.ibm.mm.sdk.xml.PXMLDocRoutingElementTransformerICM",
                                       "type", false,
                                       (short)1),
	   new PXMLSysAdminDynamicLoad("setVariableType",
			  new Class[] {Integer.TYPE},
			  "com.ibm.mm.sdk.common.DKWorkNodeContainerDefICM",
			  null, false,
			  (short)13)),

    new PXMLSysAdminTable("565length",NO_DEPENDENCY,true,null,
           new PXMLSysAdminDynamicLoad("getVariableLength",
                                       null,
				       "com.ibm.mm.sdk.common.DKWorkNodeContainerDefICM",
                                       "length", false,
                                       (short)13),
	   new PXMLSysAdminDynamicLoad("setVariableLength",
			  new Class[] {Integer.TYPE},
			  "com.ibm.mm.sdk.common.DKWorkNodeContainerDefICM",
			  null, false,
			  (short)13)),

    new PXMLSysAdminTable("565value",NO_DEPENDENCY,true,null,
           new PXMLSysAdminDynamicLoad("getVariableValue",
                                       null,
				       "com.ibm.mm.sdk.common.DKWorkNodeContainerDefICM",
                                       "value", false,
                                       (short)1),
	   new PXMLSysAdminDynamicLoad("setVariableValue",
			  new Class[] {java.lang.String.class},
			  "com.ibm.mm.sdk.common.DKWorkNodeContainerDefICM",
			  null, false,
			  (short)1)),

    new PXMLSysAdminTable("565prompt",NO_DEPENDENCY,true,null,
           new PXMLSysAdminDynamicLoad("getVariablePrompt",
                                       null,
				       "com.ibm.mm.sdk.common.DKWorkNodeContainerDefICM",
                                       "prompt", false,
                                       (short)1),
	   new PXMLSysAdminDynamicLoad("setVariablePrompt",
			  new Class[] {java.lang.String.class},
			  "com.ibm.mm.sdk.common.DKWorkNodeContainerDefICM",
			  null, false,
			  (short)1)),

    new PXMLSysAdminTable("565showUser",NO_DEPENDENCY,true,null,
           new PXMLSysAdminDynamicLoad("getShowToUser",
                                       null,
				       "com.ibm.mm.sdk.common.DKWorkNodeContainerDefICM",
                                       "showUser", false,
                                       (short)12),
	   new PXMLSysAdminDynamicLoad("setShowToUser",
			  new Class[] {Boolean.TYPE},
			  "com.ibm.mm.sdk.common.DKWorkNodeContainerDefICM",
			  null, false,
			  (short)12)),

    new PXMLSysAdminTable("565readOnly",NO_DEPENDENCY,true,null,
           new PXMLSysAdminDynamicLoad("getReadOnly",
                                       null,
				       "com.ibm.mm.sdk.common.DKWorkNodeContainerDefICM",
                                       "readOnly", false,
                                       (short)12),
	   new PXMLSysAdminDynamicLoad("setReadOnly",
			  new Class[] {Boolean.TYPE},
			  "com.ibm.mm.sdk.common.DKWorkNodeContainerDefICM",
			  null, false,
			  (short)12)),

    new PXMLSysAdminTable("565required",NO_DEPENDENCY,true,null,
           new PXMLSysAdminDynamicLoad("getRequired",
                                       null,
				       "com.ibm.mm.sdk.common.DKWorkNodeContainerDefICM",
                                       "required", false,
                                       (short)12),
	   new PXMLSysAdminDynamicLoad("setRequired",
			  new Class[] {Boolean.TYPE},
			  "com.ibm.mm.sdk.common.DKWorkNodeContainerDefICM",
			  null, false,
			  (short)12))

};
	/**
	 * Starts as null. The first row needing the byte array class, "545processDiagram", evaluates
	 * array$B == null ? (array$B = class$("[B")) : array$B; "[B" is the name Class.forName accepts
	 * for byte[], and the assignment caches the result, so row "535icon" later finds it set and
	 * skips the lookup.
	 */
	static Class array$B;
	/**
	 * Starts as null and is filled lazily in workListDynamicTable: row "546selectionOrder" loads
	 * DKWorkListICM by name through class$, and rows "546filterOnNotifyState" and
	 * "546filterOnSuspendState" find the field set and reuse it.
	 */
	static Class class$com$ibm$mm$sdk$common$DKWorkListICM;

	/*
	 * Metadata for the Process Definition DKProcessICM
	 */
	public static final PXMLSysAdminTable processDynamicTable[] = {

		new PXMLSysAdminTable("545processDefs",
		    NO_DEPENDENCY, true, "",
		    new PXMLSysAdminDynamicLoad(null, null ,
		    null, "processDefs", true, (short) 1),
		    null),

		new PXMLSysAdminTable("545name",
		    NO_DEPENDENCY,
		    true, "",
		    new PXMLSysAdminDynamicLoad("getName", null,
		    "com.ibm.mm.sdk.common.DKProcessICM", "name", false, (short) 1),
		    new PXMLSysAdminDynamicLoad("setName",
		    new Class[] {java.lang.String.class},
		    "com.ibm.mm.sdk.common.DKProcessICM", null, false, (short) 1)),

		    new PXMLSysAdminTable("545description",
		    NO_DEPENDENCY,
		    true, "cm user ",
		    new PXMLSysAdminDynamicLoad("getDescription", null,
		    "com.ibm.mm.sdk.common.DKProcessICM", "description",
		    false, (short) 1),
		    new PXMLSysAdminDynamicLoad("setDescription",
		    new Class[] {java.lang.String.class},
		    "com.ibm.mm.sdk.common.DKProcessICM", null,
		    false, (short) 1)),

		    new PXMLSysAdminTable("545longDescription",
		    NO_DEPENDENCY,
		    true, "",
		    new PXMLSysAdminDynamicLoad("getLongDescription", null,
		    "com.ibm.mm.sdk.common.DKProcessICM", "longDescription",
		    false, (short) 1),
		    new PXMLSysAdminDynamicLoad("setLongDescription",
		    new Class[] {java.lang.String.class},
		    "com.ibm.mm.sdk.common.DKProcessICM", null,
		    false, (short) 1)),

		    new PXMLSysAdminTable("545accessControlList",
		    "" + 545 + 505,
		    true, "defaultDomain",
		    new PXMLSysAdminDynamicLoad("getACLName", null,
		    "com.ibm.mm.sdk.common.DKProcessICM", "accessControlList",
		    false, (short) 1),
		    new PXMLSysAdminDynamicLoad("setACLName",
		    new Class[] {java.lang.String.class},
		        "com.ibm.mm.sdk.common.DKProcessICM", null,
		    false, (short) 1)),

		    new PXMLSysAdminTable("545timeLimit",
		    NO_DEPENDENCY, true, "0",
		    new PXMLSysAdminDynamicLoad("getTimeLimit", null,
		    "com.ibm.mm.sdk.common.DKProcessICM", "timeLimit",
		    false, (short) 13),
		    new PXMLSysAdminDynamicLoad("setTimeLimit",
		    new Class[]{int.class},
		    "com.ibm.mm.sdk.common.DKProcessICM", null, false, (short) 13)),

		    new PXMLSysAdminTable("545processDiagram",
		    NO_DEPENDENCY, true, null,
		    new PXMLSysAdminDynamicLoad("getDiagramDefinition", null,
		    "com.ibm.mm.sdk.common.DKProcessICM", "processDiagram",
		    false, (short) 11),
		    new PXMLSysAdminDynamicLoad("setDiagramDefinition",
		    new Class[] {array$B == null ? (array$B = class$("[B")) : array$B},
		    "com.ibm.mm.sdk.common.DKProcessICM", null,
		    false, (short) 11)),

		    new PXMLSysAdminTable("545processFlows",
		    "" + 545 + 566, true, "",
		    new PXMLSysAdminDynamicLoad("getRoute", null,
		    "com.ibm.mm.sdk.common.DKProcessICM", "workNodeResumeList",
		    false, (short) 1024),
		    new PXMLSysAdminDynamicLoad("setRoute",
		    new Class[]{com.ibm.mm.sdk.common.dkCollection.class},
		    "com.ibm.mm.sdk.common.DKProcessICM", null, true, (short) 1024))

	};

	/*
	 * Metadata for the Process Flows DKRouteListEntryICM
	 */
	public static final PXMLSysAdminTable processFlowDynamicTable[] = {
		new PXMLSysAdminTable("566processFlows",
		    NO_DEPENDENCY,
		    true, "",
		    new PXMLSysAdminDynamicLoad(null, null ,
		    null, "processFlows", true, (short) 1),
		    null),

		    new PXMLSysAdminTable("566fromNode",
		    "" + 545 + 537, true, "",
		    new PXMLSysAdminDynamicLoad("getFrom", null,
		    "com.ibm.mm.sdk.common.DKRouteListEntryICM", "fromNode",
		    false, (short) 1),
		    new PXMLSysAdminDynamicLoad("setFrom",
		    new Class[] {java.lang.String.class},
		    "com.ibm.mm.sdk.common.DKRouteListEntryICM", null,
		    false, (short) 1)),
		    new PXMLSysAdminTable("566toNode",
		    "" + 545 + 537, true, "",
		    new PXMLSysAdminDynamicLoad("getTo", null,
		    "com.ibm.mm.sdk.common.DKRouteListEntryICM", "toNode",
		    false, (short) 1),
		    new PXMLSysAdminDynamicLoad("setTo",
		    new Class[] {java.lang.String.class},
		    "com.ibm.mm.sdk.common.DKRouteListEntryICM", null,
		    false, (short) 1)),
		    new PXMLSysAdminTable("566selection",
		    NO_DEPENDENCY, true, "",
		    new PXMLSysAdminDynamicLoad("getSelection", null,
		    "com.ibm.mm.sdk.common.DKRouteListEntryICM", "selection",
		    false, (short) 1),
		    new PXMLSysAdminDynamicLoad("setSelection",
		    new Class[] {java.lang.String.class},
		    "com.ibm.mm.sdk.common.DKRouteListEntryICM", null,
		    false, (short) 1)),
		    new PXMLSysAdminTable("566decisionRuleExternal", NO_DEPENDENCY,
		    true, "",
		    new PXMLSysAdminDynamicLoad("getDecisionRuleExternal", null,
		    "com.ibm.mm.sdk.common.DKRouteListEntryICM", "decisionRuleExternal",
		    false, (short) 1),
		    new PXMLSysAdminDynamicLoad("setDecisionRuleExternal",
		    new Class[] {java.lang.String.class},
		    "com.ibm.mm.sdk.common.DKRouteListEntryICM", null,
		    false, (short) 1)),
		    new PXMLSysAdminTable("566decisionRuleInternal", NO_DEPENDENCY,
		    true, "",
		    new PXMLSysAdminDynamicLoad("getDecisionRuleInternal", null,
		    "com.ibm.mm.sdk.common.DKRouteListEntryICM", "decisionRuleInternal",
		    false, (short) 1),
		    new PXMLSysAdminDynamicLoad("setDecisionRuleInternal",
		    new Class[] {java.lang.String.class},
		    "com.ibm.mm.sdk.common.DKRouteListEntryICM", null,
		    false, (short) 1)),
		    new PXMLSysAdminTable("566precedence", NO_DEPENDENCY,
			    true, "",
			    new PXMLSysAdminDynamicLoad("getPrecedence", null,
			    "com.ibm.mm.sdk.common.DKRouteListEntryICM", "precedence",
			    false, (short) 13),
			    new PXMLSysAdminDynamicLoad("setPrecedence",
			    new Class[] {int.class},
			    "com.ibm.mm.sdk.common.DKRouteListEntryICM", null,
			    false, (short) 13))

	};

	/*
	 * Metadata for the Work List DKWorkListICM
	 */
	public static final PXMLSysAdminTable workListDynamicTable[] = {
		new PXMLSysAdminTable("546workListDefs",
		    NO_DEPENDENCY,
		    true, "",
		    new PXMLSysAdminDynamicLoad(null, null ,
		    null, "workListDefs", true, (short) 1),
		    null),
		    new PXMLSysAdminTable("546name",
		    NO_DEPENDENCY,
		    true, "",
		    new PXMLSysAdminDynamicLoad("getName", null,
		    "com.ibm.mm.sdk.common.DKWorkListICM", "name",
		    false, (short) 1),
		    new PXMLSysAdminDynamicLoad("setName",
		    new Class[] {class$java$lang$String == null ? (class$java$lang$String = class$(
		        "java.lang.String")) : class$java$lang$String},
		    "com.ibm.mm.sdk.common.DKWorkListICM", null,
		    false, (short) 1)),

		    new PXMLSysAdminTable("546description",
		    NO_DEPENDENCY,true, "",
		    new PXMLSysAdminDynamicLoad("getDescription", null,
		    "com.ibm.mm.sdk.common.DKWorkListICM", "description",
		    false, (short) 1),
		    new PXMLSysAdminDynamicLoad("setDescription",
		    new Class[] {java.lang.String.class},
		    "com.ibm.mm.sdk.common.DKWorkListICM", null,
		    false, (short) 1)),

		    new PXMLSysAdminTable("546accessControlList",
		    DEPEND_WORKLIST_ACL_LIST, true,
		    "PublicReadACL",
		    new PXMLSysAdminDynamicLoad("getACLName", null,
		    "com.ibm.mm.sdk.common.DKWorkListICM", "accessControlList",
		    false, (short) 1),
		    new PXMLSysAdminDynamicLoad("setACLName",
		    new Class[] {java.lang.String.class},
		    "com.ibm.mm.sdk.common.DKWorkListICM", null,
		    false, (short) 1)),

		    new PXMLSysAdminTable("546selectionOrder",
		    NO_DEPENDENCY, true,
		    "",
		    // read through the transformer, which takes the work list as argument
		    new PXMLSysAdminDynamicLoad("getSelectionOrder",
		    new Class[] {class$com$ibm$mm$sdk$common$DKWorkListICM == null ? (class$com$ibm$mm$sdk$common$DKWorkListICM = class$(
		        "com.ibm.mm.sdk.common.DKWorkListICM")) : class$com$ibm$mm$sdk$common$DKWorkListICM},
		    "com.ibm.mm.sdk.xml.PXMLDocRoutingElementTransformerICM", "selectionOrder",
		    false, (short) 1),
		    new PXMLSysAdminDynamicLoad("setSelectionOrder",
		    new Class[] {int.class},
		    "com.ibm.mm.sdk.common.DKWorkListICM", null,
		    false, (short) 13)),
		    new PXMLSysAdminTable("546quantityToReturn",
		    NO_DEPENDENCY, true, "0",
		    new PXMLSysAdminDynamicLoad("getMaxResult", null,
		    "com.ibm.mm.sdk.common.DKWorkListICM", "quantityToReturn",
		    false, (short) 13),
		    new PXMLSysAdminDynamicLoad("setMaxResult",
		    new Class[] {int.class},
		    "com.ibm.mm.sdk.common.DKWorkListICM", null,
		    false, (short) 13)),
		    new PXMLSysAdminTable("546filterOnNotifyState",
		    NO_DEPENDENCY,true, "",
		    new PXMLSysAdminDynamicLoad("getNotifyState", new Class[] {class$com$ibm$mm$sdk$common$DKWorkListICM == null ? (class$com$ibm$mm$sdk$common$DKWorkListICM = class$
		        ("com.ibm.mm.sdk.common.DKWorkListICM")) : class$com$ibm$mm$sdk$common$DKWorkListICM},
		    "com.ibm.mm.sdk.xml.PXMLDocRoutingElementTransformerICM", "filterOnNotifyState",
		    false, (short) 1),
		    new PXMLSysAdminDynamicLoad("setSelectionFilterOnNotify", new Class[] {int.class},
		    "com.ibm.mm.sdk.common.DKWorkListICM", null, false, (short) 13)),

		    new PXMLSysAdminTable("546filterOnSuspendState",
		    NO_DEPENDENCY, true, "",
		    new PXMLSysAdminDynamicLoad("getSuspendState",
		    new Class[] {class$com$ibm$mm$sdk$common$DKWorkListICM == null ? (class$com$ibm$mm$sdk$common$DKWorkListICM = class$
		    ("com.ibm.mm.sdk.common.DKWorkListICM")) : class$com$ibm$mm$sdk$common$DKWorkListICM},
		    "com.ibm.mm.sdk.xml.PXMLDocRoutingElementTransformerICM", "filterOnSuspendState",
		    false, (short) 1),
		    new PXMLSysAdminDynamicLoad("setSelectionFilterOnSuspend",
		    new Class[] {int.class},
		    "com.ibm.mm.sdk.common.DKWorkListICM", null,
		    false, (short) 13)),

		    new PXMLSysAdminTable("546filterOnOwner",
		    NO_DEPENDENCY, true, "",
		    new PXMLSysAdminDynamicLoad("getSelectionFilterOnOwner", null,
		    "com.ibm.mm.sdk.common.DKWorkListICM", "filterOnOwner",
		    false, (short) 13),
		    new PXMLSysAdminDynamicLoad("setSelectionFilterOnOwner",
		    new Class[]{int.class},
		    "com.ibm.mm.sdk.common.DKWorkListICM", null, false, (short) 13)),
		    new PXMLSysAdminTable("546Nodes",
		    DEPEND_WORKLIST_WORKNODE,
		    true, "",
		    new PXMLSysAdminDynamicLoad("getWorkNodeNames", null,
		    "com.ibm.mm.sdk.common.DKWorkListICM", "workNodeResumeList",
		    false, (short) 1),
		    new PXMLSysAdminDynamicLoad("setWorkNodeNames",
		    new Class[] {class$java$lang$String == null ? (class$java$lang$String = class$
		    ("java.lang.String")) : class$java$lang$String},
		    "com.ibm.mm.sdk.common.DKWorkListICM", null,
		    true, (short) 1))
	};

	/*
	 * Metadata for the Work List Nodes DKWorkNodeICM
	 */
	public static final PXMLSysAdminTable workListNodesDynamicTable[] = {
		new PXMLSysAdminTable("567Nodes",
		    NO_DEPENDENCY,
		    true, "",
		    new PXMLSysAdminDynamicLoad(null, null ,
		    null, "Nodes", true, (short) 1),
		    null),
		    new PXMLSysAdminTable("567nodesInWorklist",
		    NO_DEPENDENCY, true,
		    null,
		    new PXMLSysAdminDynamicLoad("getName", null,
		    "com.ibm.mm.sdk.common.DKWorkNodeICM", "nodesInWorklist",
		    false, (short) 1),
		    new PXMLSysAdminDynamicLoad("setName",
		    new Class[] {class$java$lang$String == null?(class$java$lang$String = class$
		    ("java.lang.String")) : class$java$lang$String},
		    "com.ibm.mm.sdk.common.DKWorkNodeICM", null,
		    false, (short) 1))

	};
    
    /*
     *Define the table that is for the action work node.
     */
    public static final PXMLSysAdminTable[] actionDynamicTable = {

	new PXMLSysAdminTable(
			      "535actionDefs", 
			      NO_DEPENDENCY, 
			      true, 
			      "", 
			      new PXMLSysAdminDynamicLoad(
							  null, 
							  null,
							  null,
							  "actionDefs",
							  true,
							  (short) 1),
		
			      null
			      ),

	new PXMLSysAdminTable(
			      "535name", 
			      NO_DEPENDENCY, 
			      true, 
			      "", 
			      new PXMLSysAdminDynamicLoad(
							  "getName", 
							  null,
							  "com.ibm.mm.sdk.common.DKWorkFlowActionICM",
							  "name",
							  false,
							  (short) 1),
		
			      new PXMLSysAdminDynamicLoad(
							  "setName", 
							  new Class[] {java.lang.String.class}, 
							  "com.ibm.mm.sdk.common.DKWorkFlowActionICM",
							  null,
							  false,
							  (short) 1)
		
			      ),
	
	new PXMLSysAdminTable(
			      "535description", 
			      NO_DEPENDENCY, 
			      true, 
			      null, 
			      new PXMLSysAdminDynamicLoad(
							  "getDescription", 
							  null,
							  "com.ibm.mm.sdk.common.DKWorkFlowActionICM",
							  "description",
							  false,
							  (short) 1),
		
			      new PXMLSysAdminDynamicLoad(
							  "setDescription", 
							  new Class[] {java.lang.String.class}, 
							  "com.ibm.mm.sdk.common.DKWorkFlowActionICM",
							  null,
							  false,
							  (short) 1)
		
			      ),
	
	
	new PXMLSysAdminTable(
			      "535displayName", 
			      NO_DEPENDENCY, 
			      true, 
			      "", 
			      new PXMLSysAdminDynamicLoad(
							  "getPrompt", 
							  null,
							  "com.ibm.mm.sdk.common.DKWorkFlowActionICM",
							  "displayName",
							  false,
							  (short) 1),
		
			      new PXMLSysAdminDynamicLoad(
							  "setPrompt", 
							  new Class[] {java.lang.String.class}, 
							  "com.ibm.mm.sdk.common.DKWorkFlowActionICM",
							  null,
							  false,
							  (short) 1)
		
			      ),
	
	new PXMLSysAdminTable(
			      "535shortCut", 
			      NO_DEPENDENCY, 
			      true, 
			      "", 
			      new PXMLSysAdminDynamicLoad(
							  "getShortcut", 
							  null,
							  "com.ibm.mm.sdk.common.DKWorkFlowActionICM",
							  "shortCut",
							  false,
							  (short) 1),
		
			      new PXMLSysAdminDynamicLoad(
							  "setShortcut", 
							  new Class[] {java.lang.String.class}, 
							  "com.ibm.mm.sdk.common.DKWorkFlowActionICM",
							  null,
							  false,
							  (short) 1)
		
			      ),

	new PXMLSysAdminTable(
			      "535icon", 
			      NO_DEPENDENCY, 
			      true, 
			      "", 
			      new PXMLSysAdminDynamicLoad(
							  "getIconData", 
							  null,
							  "com.ibm.mm.sdk.common.DKWorkFlowActionICM",
							  "icon",
							  false,
							  (short) 11),
		
			      new PXMLSysAdminDynamicLoad(
							  "setIconData", 
							  new Class[] {PXMLSysAdminConstantICM.array$B == null ? (PXMLSysAdminConstantICM.array$B = class$("[B")) : PXMLSysAdminConstantICM.array$B}, 
							  "com.ibm.mm.sdk.common.DKWorkFlowActionICM",
							  null,
							  false,
							  (short) 14)
		
			      ),

	
	
	new PXMLSysAdminTable(
			      "535auditComment", 
			      NO_DEPENDENCY, 
			      true, 
			      "", 
			      new PXMLSysAdminDynamicLoad(
							  "getAuditComment",
							  null,
							  "com.ibm.mm.sdk.common.DKWorkFlowActionICM",
							  "auditComment",
							  false,
							  (short) 1),
		
			      new PXMLSysAdminDynamicLoad(
							  "setAuditCommentShortCut",
							  new Class[] {java.lang.String.class}, 
							  "com.ibm.mm.sdk.common.DKWorkFlowActionICM",
							  null,
							  false,
							  (short) 1)
		
			      ),

	
	new PXMLSysAdminTable(
			      "535applicationName",
			      NO_DEPENDENCY, 
			      true, 
			      "",
			      new PXMLSysAdminDynamicLoad(
							  "getWFUserExitClassName", 
							  null,
							  "com.ibm.mm.sdk.common.DKWorkFlowActionICM",
							  "applicationName",
							  false,
							  (short) 1),
		
			      new PXMLSysAdminDynamicLoad(
							  "setWFUserExitClassName", 
							  new Class[] {java.lang.String.class}, 
							  "com.ibm.mm.sdk.common.DKWorkFlowActionICM",
							  null,
							  false,
							  (short) 1)
		
			      ),

	
	new PXMLSysAdminTable(
			      "535linkLSName",
			      NO_DEPENDENCY, 
			      true, 
			      "",
			      new PXMLSysAdminDynamicLoad(
							  "getWFUserExitDLL", 
							  null,
							  "com.ibm.mm.sdk.common.DKWorkFlowActionICM",
							  "linkLSName",
							  false,
							  (short) 1),
		
			      new PXMLSysAdminDynamicLoad(
							  "setWFUserExitDLL", 
							  new Class[] {java.lang.String.class}, 
							  "com.ibm.mm.sdk.common.DKWorkFlowActionICM",
							  null,
							  false,
							  (short) 1)
		
			      ),
	
	new PXMLSysAdminTable(
			      "535functionName",
			      NO_DEPENDENCY, 
			      true, 
			      "",
			      new PXMLSysAdminDynamicLoad(
							  "getWFUserExitFunction", 
							  null,
							  "com.ibm.mm.sdk.common.DKWorkFlowActionICM",
							  "functionName",
							  false,
							  (short) 1),
		
			      new PXMLSysAdminDynamicLoad(
							  "setWFUserExitFunction", 
							  new Class[] {java.lang.String.class}, 
							  "com.ibm.mm.sdk.common.DKWorkFlowActionICM",
							  null,
							  false,
							  (short) 1)
		
			      )
	
    };


    /*
     *Define the table that is for the actionList work node.
     */
    public static final PXMLSysAdminTable[] actionListDynamicTable = {
	
	new PXMLSysAdminTable(
			      "536actionListDefs", 
			      NO_DEPENDENCY, 
			      true, 
			      "", 
			      new PXMLSysAdminDynamicLoad(
							  null, 
							  null,
							  null,
							  "actionListDefs",
							  true,
							  (short) 1),
		
			      null
			      ),

	new PXMLSysAdminTable(
			      "536name", 
			      NO_DEPENDENCY, 
			      true, 
			      "", 
			      new PXMLSysAdminDynamicLoad(
							  "getName", 
							  null,
							  "com.ibm.mm.sdk.common.DKWorkFlowActionListICM",
							  "name",
							  false,
							  (short) 1),
		
			      new PXMLSysAdminDynamicLoad(
							  "setName", 
							  new Class[] {java.lang.String.class}, 
							  "com.ibm.mm.sdk.common.DKWorkFlowActionListICM",
							  null,
							  false,
							  (short) 1)
		
			      ),
	
	new PXMLSysAdminTable(
			      "536description", 
			      NO_DEPENDENCY, 
			      true, 
			      null, 
			      new PXMLSysAdminDynamicLoad(
							  "getDescription", 
							  null,
							  "com.ibm.mm.sdk.common.DKWorkFlowActionListICM",
							  "description",
							  false,
							  (short) 1),
		
			      new PXMLSysAdminDynamicLoad(
							  "setDescription", 
							  new Class[] {java.lang.String.class}, 
							  "com.ibm.mm.sdk.common.DKWorkFlowActionListICM",
							  null,
							  false,
							  (short) 1)
		
			      ),

	new PXMLSysAdminTable(
			      "536action", 
			      DEPEND_ACTIONLIST_ACTION, 
			      true, 
			      "", 
			      new PXMLSysAdminDynamicLoad(
							  "getActions", 
							  null,
							  "com.ibm.mm.sdk.common.DKWorkFlowActionListICM",
							  "action",
							  false,
							  (short) 15),
		
			      new PXMLSysAdminDynamicLoad(
							  "setActions", 
							  new Class[] {java.util.Vector.class}, 
							  "com.ibm.mm.sdk.common.DKWorkFlowActionListICM",
							  null,
							  false,
							  (short) 15)
		
			      )
	
    };


    /*
     *Define the table that is for the actions in an action list.
     */
    public static final PXMLSysAdminTable[] actionListActionsDynamicTable = {
	
	new PXMLSysAdminTable(
			      "568action",
			      NO_DEPENDENCY, 
			      true, 
			      "", 
			      new PXMLSysAdminDynamicLoad(
							  null, 
							  null,
							  null,
							  "action",
							  true,
							  (short) 1),
		
			      null
			      ),


	new PXMLSysAdminTable(
			      "568name",
			      NO_DEPENDENCY, 
			      true, 
			      null, 
			      new PXMLSysAdminDynamicLoad(
							  "getName", 
							  null,
							  "com.ibm.mm.sdk.common.DKWorkFlowActionICM",
							  "name",
							  false,
							  (short) 1),
		
			      new PXMLSysAdminDynamicLoad(
							  "setName",
							  new Class[] {java.lang.String.class}, 
							  "com.ibm.mm.sdk.common.DKWorkFlowActionICM",
							  null,
							  false,
							  (short) 1)

			      )
	
    };
    /**
     * Declared without an initializer, so it holds null; rows with short setters write Short.TYPE
     * or short.class directly.
     */
    static Class class$java$lang$Short;
    /**
     * Also null; rmConfigurationTable writes DKRMConfigDefSMS.class, imported at the top,
     * directly.
     */
    static Class class$com$ibm$mm$sdk$rm$DKRMConfigDefSMS;

    /**
     * Loads a class by name for the lazily cached Class fields. It is called from static field
     * initializers, which may not throw checked exceptions, so a ClassNotFoundException becomes
     * NoClassDefFoundError; being an Error, it leaves class initialization unchanged, and the
     * class is then marked as failed, so later uses fail too.
     */
    static Class class$(String s) {
        // Only the lookup sits in the try block, so the catch below cannot swallow failures from
        // anywhere else.
        try {
            // Class.forName(String) uses the defining loader of this class; for "[B" it returns
            // the Class object of byte[], and for an unknown name it throws
            // ClassNotFoundException.
            return Class.forName(s);
        } catch (ClassNotFoundException e) {
            // The new error keeps only the message; the original exception is not attached as its
            // cause.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
};
