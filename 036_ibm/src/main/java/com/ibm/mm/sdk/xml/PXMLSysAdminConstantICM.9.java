package com.ibm.mm.sdk.xml;

/**
 * Holds the element tables used to move resource manager storage classes and file system volumes
 * to and from XML. In both tables the first row describes the enclosing element. It has no class
 * or methods, passes true where the other rows pass false, and has no setter loader. Every later
 * row pairs a getter loader, which carries the XML element name, with a setter loader, whose
 * element name is null. In each row the getter and setter use the same short code, and here that
 * code follows the setter's parameter type: 1 for String, 12 for boolean, 13 for int and 4 for
 * long. A row whose setter type changes should have its code changed on both loaders. The
 * "600status" row differs from the others: its getter takes a DKRMVolumeDefSMS argument, and both
 * its methods are looked up on PXMLResourceMgrElementTransformerICM rather than on the volume
 * class. Element names carry the prefix of their table, 596 or 600, ahead of the readable name.
 */
public class PXMLSysAdminConstantICM
{   
    //constants that are used as dependency names for resource manager elements
    public static final String   NO_DEPENDENCY                   = null;
    /**
     * These values are built by string concatenation, not addition. "596" + "595" gives "596595",
     * not 1191. Because they come from String.valueOf calls, they are not compile-time constants.
     * They are set during class initialization and cannot serve as switch case labels. They must
     * stay declared above the tables, since a table initializer naming them by simple name before
     * their declaration will not compile. The first part matches the prefix of the element that
     * names the dependency, here "596deviceMgrName".
     */
    public static final String   DEPEND_RM_STORAGE_DEVICE_MGR    = String.valueOf(596)+         String.valueOf(595);
    /**
     * Produces "596590" and is attached only to the "596RMName" row.
     */
    public static final String   DEPEND_RM_STORAGE_RESOURCE_MGR  = String.valueOf(596)+         String.valueOf(590);
    /**
     * Produces "596599" and is attached only to the "596RMCollName" row.
     */
    public static final String   DEPEND_RM_STORAGE_SMS_COLL      = String.valueOf(596)+         String.valueOf(599);
    /**
     * Produces "600596". The leading 600 matches the "600storageClass" row that uses it. The
     * trailing 596 is the same number that prefixes every element name in rmStorageClassTable.
     */
    public static final String   DEPEND_RM_FILE_SYS_STORAGE_CLASS= String.valueOf(600)+         String.valueOf(596);
    /**
     * Produces "600597" and is attached only to the "600RMStorageGroup" row. Its getter returns a
     * list of names while its setter takes a single String.
     */
    public static final String   DEPEND_RM_FILE_SYS_STORAGE_GROUP= String.valueOf(600) +        String.valueOf(597);
    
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
}
