package com.ibm.mm.sdk.rm;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkIterator;

/**
 * Use a DKRMStoreDefSMS object to list, create, retrieve and delete the
 * entity definitions of a DB2 Content Manager Resource Manager, such as
 * collections, storage classes, storage groups, migrate policies, device
 * managers, volumes and server configurations.
 * Creating a definition object does not save it to the Resource Manager.
 * Use the add method of this class to save it.
 *
 * @see com.ibm.mm.sdk.rm.dkAbstractRMStoreDef
 */
public class DKRMStoreDefSMS extends dkAbstractRMStoreDef
{
    /**
     * Server type filter read only by getNewSMSObject for entity 1. Every server-definition method
     * sets it before building its request, because the value otherwise stays from the previous
     * call on this instance. An empty string means no filter.
     */
    private String _serverType = "";

    /*
       Constructor for the DKRMStoreDefSMS object.

       @param vrms DKRMStoreSMS object.
       @exception DKException If SMS-related error is encountered.
       @exception Exception If general Java error is encountered.
    */
    public DKRMStoreDefSMS(dkRMStore vrms) throws DKException, Exception
    {
        super(vrms);
    } // End of constructor

    /*
       List all server definitions.

       @return A collection of all server definitions.
    */
    public dkCollection listServerDefs()
        throws DKException, Exception
    {
        // Reset, so that a type left by listServerDefNames(serverType) does not narrow this full
        // listing.
        _serverType = "";
        return listSMSObjs(1);
    } // End of listServerDefs

    /*
       List all server names.

       @return An array of server names.
    */
    public String[] listServerDefNames()
        throws DKException, Exception
    {
        _serverType = "";
        return listSMSObjNames(1);
    } // End of listServerDefNames

    /*
       List server names by type.

       @param serverType Server type.
       @return An array of server names.
    */
    public String[] listServerDefNames(String serverType)
        throws DKException, Exception
    {
        // Must not be null: getNewSMSObject calls _serverType.length() and would throw a
        // NullPointerException. An empty string lists all servers, the same as the no-argument
        // overload.
        _serverType = serverType;
        return listSMSObjNames(1);
    } // End of listServerDefNames

    /*
       Create a server definition.

       @return A new DKRMServerDefinitionDefSMS object.
    */
    public DKRMServerDefinitionDefSMS createServerDef()
        throws DKException, Exception
    {
        // Reset for consistency only. The new object is built directly here, so getNewSMSObject
        // does not read the filter on this path.
        _serverType = "";
        DKRMServerDefinitionDefSMS serverDef = new DKRMServerDefinitionDefSMS(getRMStore());
        return serverDef;
    } // End of createServerDef

    /*
       Retrieve a server definition.

       @param serverName Server name.
       @return The retrieved DKRMServerDefinitionDefSMS object.
    */
    public DKRMServerDefinitionDefSMS retrieveServerDef(String serverName)
        throws DKException, Exception
    {
        // Reset before retrieveSMSObjs, because getNewSMSObject would otherwise apply a type left
        // by an earlier listing to the object being retrieved.
        _serverType = "";
        DKRMServerDefinitionDefSMS serverDef =
        (DKRMServerDefinitionDefSMS)retrieveSMSObjs(1,
                                                    serverName);

        return serverDef;
    } // End of retrieveServerDef

    /*
       Retrieve a server definition, but only if it has a host name.

       @param serverName Server name.
       @return The retrieved DKRMServerDefinitionDefSMS object, or null if
       its host name is null or empty.
    */
    public DKRMServerDefinitionDefSMS retrieveRMServerDef(String serverName)
       throws DKException, Exception
    {
        _serverType = "";
        DKRMServerDefinitionDefSMS serverDef =
            (DKRMServerDefinitionDefSMS)retrieveSMSObjs(1,
                                                        serverName);
        // retrieveSMSObjs always returns an object for entity 1, so this call is made on the
        // retrieved definition. Only a null or empty host name turns the result into null. Errors
        // from retrieve() propagate instead.
        String mHostName = serverDef.getHostName();
        if ((mHostName != null) && !mHostName.equals(""))
        {
            return serverDef;
        }
        else
            return null;
    } 

    /*
       Delete a server definition.

       @param serverName Server name.
    */
    public void deleteServerDef(String serverName)
        throws DKException, Exception
    {
        _serverType = "";
        deleteSMSObjs(1, serverName);
    } // End of deleteServerDef

    /*
       Create a staging area definition.

       @return A new DKRMStagingAreaDefSMS object.
    */
    public DKRMStagingAreaDefSMS createStagingArea()
        throws DKException, Exception
    {
        return new DKRMStagingAreaDefSMS(getRMStore());
    } // End of createStagingArea

    /*
       Retrieve the staging area definition.

       The definition is retrieved with an empty name.

       @return The retrieved DKRMStagingAreaDefSMS object.
    */
    public DKRMStagingAreaDefSMS retrieveStagingArea()
        throws DKException, Exception
    {
        // Entity 8 is looked up with an empty name, so there is no name parameter and only a
        // single staging area can be addressed.
        DKRMStagingAreaDefSMS areaDef =
        (DKRMStagingAreaDefSMS)retrieveSMSObjs(8,
                                               "");

        return areaDef;
    } // End of retrieveStagingArea

    /*
       List all device managers.

       @return A collection of device managers.
    */
    public dkCollection listDeviceMgrs()
        throws DKException, Exception
    {
        return listSMSObjs(2);
    } // End of listDeviceMgrs

    /*
       List all device manager names.

       @return An array of device manager names.
    */
    public String[] listDeviceMgrNames()
        throws DKException, Exception
    {
        return listSMSObjNames(2);
    } // End of listDeviceMgrNames

    /*
       Create a device manager definition.

       @return A new DKRMDeviceMgrDefSMS object.
    */
    public DKRMDeviceMgrDefSMS createDeviceMgr()
        throws DKException, Exception
    {
        return new DKRMDeviceMgrDefSMS(getRMStore());
    } // End of createDeviceMgr

    /*
       Retrieve a device manager.

       @param deviceMgrName Device manager name.
       @return The retrieved DKRMDeviceMgrDefSMS object.
    */
    public DKRMDeviceMgrDefSMS retrieveDeviceMgr(String deviceMgrName)
        throws DKException, Exception
    {
        DKRMDeviceMgrDefSMS deviceMgrDef =
            (DKRMDeviceMgrDefSMS)retrieveSMSObjs(2,
                                                 deviceMgrName);

        return deviceMgrDef;
    } // End of retrieveDeviceMgr

    /*
       Retrieve a device manager, but only if it has a class name.

       @param deviceMgrName Device manager name.
       @return The retrieved DKRMDeviceMgrDefSMS object, or null if its
       class name is null or empty.
    */
    public DKRMDeviceMgrDefSMS retrieveRMDeviceMgr(String deviceMgrName)
        throws DKException, Exception
    {
        DKRMDeviceMgrDefSMS deviceMgrDef =
            (DKRMDeviceMgrDefSMS)retrieveSMSObjs(2,
                                                 deviceMgrName);
        // Same pattern as retrieveRMServerDef: the definition is fetched first, and null is
        // returned only when the class name it holds is null or empty.
        String mClassName = deviceMgrDef.getClassName();
        if ((mClassName != null) && !mClassName.equals(""))
        {
            return deviceMgrDef;
        }
        else
            return null;
    } 

    /*
       Delete a device manager.

       @param deviceMgrName Device manager name.
    */
    public void deleteDeviceMgr(String deviceMgrName)
        throws DKException, Exception
    {
        deleteSMSObjs(2, deviceMgrName);
    } // End of deleteDeviceMgr

    /*
       List all storage groups.

       @return A collection of all storage groups.
    */
    public dkCollection listStorageGroups()
        throws DKException, Exception
    {
        return listSMSObjs(3);
    } // End of listStorageGroups

    /*
       List all storage group names.

       @return An array of all storage group names.
    */
    public String[] listStorageGroupNames()
        throws DKException, Exception
    {
        return listSMSObjNames(3);
    } // End of listStorageGroupNames

    /*
       Create a storage group definition.

       @return A new DKRMStorageGroupDefSMS object.
    */
    public DKRMStorageGroupDefSMS createStorageGroup()
        throws DKException, Exception
    {
        return new DKRMStorageGroupDefSMS(getRMStore());
    } // End of createStorageGroup

    /*
       Retrieve a storage group definition.

       @param storageGroupName Storage group name.
     * @return The retrieved DKRMStorageGroupDefSMS object.
    */
    public DKRMStorageGroupDefSMS retrieveStorageGroup(String storageGroupName)
        throws DKException, Exception
    {
        DKRMStorageGroupDefSMS groupDef =
            (DKRMStorageGroupDefSMS)retrieveSMSObjs(3,
                                                    storageGroupName);

        return groupDef;
    } // End of retrieveStorageGroup

    /*
       Retrieve a storage group definition, but only if it has a name.

       @param storageGroupName Storage group name.
       @return The retrieved DKRMStorageGroupDefSMS object, or null if its
       name is null or empty.
    */
    public DKRMStorageGroupDefSMS retrieveRMStorageGroup(String storageGroupName)
        throws DKException, Exception
    {
        DKRMStorageGroupDefSMS groupDef =
            (DKRMStorageGroupDefSMS)retrieveSMSObjs(3,
                                                    storageGroupName);
        // retrieveSMSObjs sets the requested name before retrieve(). The result is null only if
        // the name held after retrieve() is null or empty.
        String mName = groupDef.getName();
        if ((mName != null) && !mName.equals(""))
        {
            return groupDef;
        }
        else
            return null;
    } 

    /*
       Delete a storage group definition.

       @param storageGroupName Storage group name.
    */
    public void deleteStorageGroup(String storageGroupName)
        throws DKException, Exception
    {
        deleteSMSObjs(3, storageGroupName);
    } // End of deleteStorageGroup

    /*
       List all migrate policies.

       @return A collection of all migrate policies.
    */
    public dkCollection listMigratePolicies()
        throws DKException, Exception
    {
        return listSMSObjs(4);
    } // End of listMigratePolicies

    /*
       List all migrate policy names.

       @return An array of all migrate policy names.
    */
    public String[] listMigratePolicyNames()
        throws DKException, Exception
    {
        return listSMSObjNames(4);
    } // End of listMigratePolicyNames

    /*
       Create a migrate policy definition.

       @return A new DKRMMigratePolicyDefSMS object.
    */
    public DKRMMigratePolicyDefSMS createMigratePolicy()
        throws DKException, Exception
    {
        return new DKRMMigratePolicyDefSMS(getRMStore());
    } // End of createMigratePolicy

    /*
       Retrieve a migrate policy definition.

       @param migratePolicyName Migrate policy name.
     * @return The retrieved DKRMMigratePolicyDefSMS object.
    */
    public DKRMMigratePolicyDefSMS retrieveMigratePolicy(String migratePolicyName)
        throws DKException, Exception
    {
        DKRMMigratePolicyDefSMS policyDef =
            (DKRMMigratePolicyDefSMS)retrieveSMSObjs(4,
                                                     migratePolicyName);

        return policyDef;
    } // End of retrieveMigratePolicy

    /*
       Retrieve a migrate policy definition, but only if it has a name.

       @param migratePolicyName Migrate policy name.
       @return The retrieved DKRMMigratePolicyDefSMS object, or null if its
       name is null or empty.
    */
    public DKRMMigratePolicyDefSMS retrieveRMMigratePolicy(String migratePolicyName)
        throws DKException, Exception
    {
        DKRMMigratePolicyDefSMS policyDef = null;
        policyDef =
            (DKRMMigratePolicyDefSMS)retrieveSMSObjs(4,
                                                     migratePolicyName);
        // The initial null assignment has no effect, because the next statement always overwrites
        // it. Null is returned only for a null or empty name.
        String mName = policyDef.getName();
        if ((mName != null) && !mName.equals(""))
        {
            return policyDef;
        }
        else
            return null;
    } 

    /*
       Delete a migrate policy definition.

       @param migratePolicyName Migrate policy name.
    */
    public void deleteMigratePolicy(String migratePolicyName)
        throws DKException, Exception
    {
        deleteSMSObjs(4, migratePolicyName);
    } // End of deleteMigratePolicy

    /*
       List all collections.

       @return A collection of all collections.
    */
    public dkCollection listCollections()
        throws DKException, Exception
    {
        return listSMSObjs(5);
    } // End of listCollections

    /*
       List the names of all collections.

       @return An array of all collection names.
    */
    public String[] listCollectionNames()
        throws DKException, Exception
    {
        return listSMSObjNames(5);
    } // End of listCollectionNames

    /*
       Create a collection definition.

       @return A new DKRMCollectionDefSMS object.
    */
    public DKRMCollectionDefSMS createCollection()
        throws DKException, Exception
    {
        return new DKRMCollectionDefSMS(getRMStore());
    } // End of createCollection

    /*
       Retrieve a collection definition.

       @param collectionName Collection name.
     * @return The retrieved DKRMCollectionDefSMS object.
    */
    public DKRMCollectionDefSMS retrieveCollection(String collectionName)
        throws DKException, Exception
    {
        DKRMCollectionDefSMS collectionDef =
            (DKRMCollectionDefSMS)retrieveSMSObjs(5,
                                                  collectionName);

        return collectionDef;
    } // End of retrieveCollection

    /*
       Retrieve a collection definition, but only if it has a name.

       @param collectionName Collection name.
       @return The retrieved DKRMCollectionDefSMS object, or null if its
       name is null or empty.
    */
    public DKRMCollectionDefSMS retrieveRMCollection(String collectionName)
        throws DKException, Exception
    {
        DKRMCollectionDefSMS collectionDef =
            (DKRMCollectionDefSMS)retrieveSMSObjs(5,
                                                  collectionName);
        // Null is returned only when the name held after retrieve() is null or empty. Exceptions
        // from retrieve() are passed on unchanged.
        String mName = collectionDef.getName();
        if ((mName != null) && !mName.equals(""))
        {
            return collectionDef;
        }
        else
            return null;
    } // End of retrieveRMCollection

    /*
       Delete a collection definition.

       @param collectionName Collection name.
    */
    public void deleteCollection(String collectionName)
        throws DKException, Exception
    {
        deleteSMSObjs(5, collectionName);
    } // End of deleteCollection

    /*
       List all storage classes.

       @return A collection of all storage classes.
    */
    public dkCollection listStorageClasses()
        throws DKException, Exception
    {
        return listSMSObjs(6);
    } // End of listStorageClasses

    /*
       List the names of all storage classes.

       @return An array of all storage class names.
    */
    public String[] listStorageClassNames()
        throws DKException, Exception
    {
        return listSMSObjNames(6);
    } // End of listStorageClassNames

    /*
       Create a storage class definition.

       @return A new DKRMStorageClassDefSMS object.
    */
    public DKRMStorageClassDefSMS createStorageClass()
        throws DKException, Exception
    {
        return new DKRMStorageClassDefSMS(getRMStore());
    } // End of createStorageClass

    /*
       Retrieve a storage class definition.

       @param storageClassName Storage class name.
     * @return The retrieved DKRMStorageClassDefSMS object.
    */
    public DKRMStorageClassDefSMS retrieveStorageClass(String storageClassName)
        throws DKException, Exception
    {
        DKRMStorageClassDefSMS storageClassDef =
            (DKRMStorageClassDefSMS)retrieveSMSObjs(6,
                                                    storageClassName);

        return storageClassDef;
    } // End of retrieveStorageClass

    /*
       Retrieve a storage class definition, but only if it has an assigned
       device manager name or a collection name.

       @param storageClassName Storage class name.
       @return The retrieved DKRMStorageClassDefSMS object, or null if both
       names are null or empty.
    */
    public DKRMStorageClassDefSMS retrieveRMStorageClass(String storageClassName)
        throws DKException, Exception
    {
        DKRMStorageClassDefSMS storageClassDef =
            (DKRMStorageClassDefSMS)retrieveSMSObjs(6,
                                                    storageClassName);
        String mAssignedDeviceMgrName = storageClassDef.getAssignedDeviceMgrName();
        String mCollectionName = storageClassDef.getCollectionName();

        // Either name is enough. Null is returned only when both the device manager name and the
        // collection name are null or empty.
        if (((mAssignedDeviceMgrName != null) && !mAssignedDeviceMgrName.equals(""))
            || ((mCollectionName != null) && !mCollectionName.equals("")))
        {
            return storageClassDef;
        }
        else
            return null;
    } // End of retrieveRMStorageClass
    /*
       Delete a storage class definition.

       @param storageClassName Storage class name.
    */
    public void deleteStorageClass(String storageClassName)
        throws DKException, Exception
    {
        deleteSMSObjs(6, storageClassName);
    } // End of deleteStorageClass

    /*
       List all volumes.

       @return A collection of all volumes.
    */
    public dkCollection listVolumes()
        throws DKException, Exception
    {
        // Entity 9 builds a volume definition with no media type set, unlike the media-type
        // overloads, which use entity IDs 10, 13, 14 or 15.
        return listSMSObjs(9);
    } // End of listVolumes

    /*
       List all volumes that match the specified media type.

       @param mediaType Media type.
       @return A collection of all volumes, or null if the media type is not valid.
    */
    public dkCollection listVolumes(int mediaType)
        throws DKException, Exception
    {
        // An unknown media type gives null here, while listVolumeNames gives an empty array for
        // the same input. Callers must check for null.
        int entityID = getEntityIDFromMediaType(mediaType);
        if (entityID == (-1))
            return null;
        return listSMSObjs(entityID);
    } // End of listVolumes
    /*
       List all volumes that match the specified media type.

       @param mediaType Media type.
       @return A collection of all volumes, or null if the media type is not valid.
    */
    public dkCollection listVolumes(String mediaType)
        throws DKException, Exception
    {
        // A null mediaType throws a NullPointerException inside getEntityIDFromMediaType(String),
        // not -1.
        int entityID = getEntityIDFromMediaType(mediaType);
        if (entityID == (-1))
            return null;
        return listSMSObjs(entityID);
    } // End of listVolumes

    /*
       Convert a media type value to an entity ID value.
       Given a mediaType, get the entity ID.

       @param mediaType Media type constant.
       @return Entity ID value, or -1 if the media type is not valid.
    */
    private int getEntityIDFromMediaType(int mediaType)
    {
        // The entity IDs returned here must match the volume cases in getNewSMSObject. For
        // example, media type 4 gives entity 13, which builds a volume with media type "VC". Any
        // other value, including 2 and 3, gives -1.
        int retEntityID = -1;

        switch (mediaType)
        {
            case 1:
                retEntityID = 10;
                break;
            case 4:
                retEntityID = 13;
                break;
            case 5:
                retEntityID = 14;
                break;
            case 6:
                retEntityID = 15;
                break;
            default:
                break;
        } // End switch

        return retEntityID;
    } // End of getEntityIDFromMediaType


    /*
       Convert a media type value to an entity ID value.
       Given a mediaType, get the entity ID.

       @param mediaType Media type string value.
       @return Entity ID value, or -1 if the media type is not valid.
    */
    private int getEntityIDFromMediaType(String mediaType)
    {
        int retEntityID = -1;

        // Matching ignores case, so "tsm" and "TSM" both give 15. The argument must not be null.
        // Any unmatched string gives -1.
        if (mediaType.equalsIgnoreCase("LOCAL"))
            retEntityID = 10;
        else if (mediaType.equalsIgnoreCase("LOCAL"))
            retEntityID = 10;
        else if (mediaType.equalsIgnoreCase("LOCAL"))
            retEntityID = 10;
        else if (mediaType.equalsIgnoreCase("LOCAL"))
            retEntityID = 10;
        else if (mediaType.equalsIgnoreCase("VC"))
            retEntityID = 13;
        else if (mediaType.equalsIgnoreCase("MA"))
            retEntityID = 14;
        else if (mediaType.equalsIgnoreCase("TSM"))
            retEntityID = 15;

        return retEntityID;
    } // End of getEntityIDFromMediaType

    /*
       List the names of all volumes.

       @return An array of all volume names.
    */
    public String[] listVolumeNames()
        throws DKException, Exception
    {
        return listSMSObjNames(9);
    } // End of listVolumeNames

    /*
       List the names of all volumes that match the specified media type.

       @param mediaType Media type.
       @return An array of all volume names, empty if the media type is not valid.
    */
    public String[] listVolumeNames(int mediaType)
        throws DKException, Exception
    {
        int entityID = getEntityIDFromMediaType(mediaType);
        // An unknown media type yields a zero-length array, never null, which matches what
        // listSMSObjNames returns for an empty result.
        if (entityID == (-1))
            return new String[0];
        return listSMSObjNames(entityID);
    } // End of listVolumeNames

    /*
       List the names of all volumes that match the specified media type.

       @param mediaType Media type.
       @return An array of all volume names, empty if the media type is not valid.
    */
    public String[] listVolumeNames(String mediaType)
        throws DKException, Exception
    {
        int entityID = getEntityIDFromMediaType(mediaType);
        if (entityID == (-1))
            return new String[0];
        return listSMSObjNames(entityID);
    } // End of listVolumeNames

    /*
       List known files systems for the resource manager.

       @return A collection of the known file systems.
    */
    public dkCollection listKnownFileSystems()
        throws DKException, Exception
    {
        // Media type 1 always maps to entity 10, so the request is built for a LOCAL volume
        // definition. The query-file-system action changes only the generated request; listSMSObjs
        // sends it as query-entity.
        int entityID = getEntityIDFromMediaType(1);
        if (entityID == (-1))
            return null;
        return listSMSObjs(entityID, "query-file-system");
    } // End of listKnownFileSystems

    /*
       List the known file systems for the resource manager.

       @return An array of the known file system names.
    */
    public String[] listKnownFileSystemNames()
        throws DKException, Exception
    {
        // Returns a zero-length array rather than null when nothing is found, like the other name
        // listings.
        int entityID = getEntityIDFromMediaType(1);
        if (entityID == (-1))
            return new String[0];

        return listSMSObjNames(entityID, "query-file-system");

    } // End of listKnownFileSystemNames

    /*
       Create a volume definition.

       @return A new DKRMVolumeDefSMS object.
    */
    public DKRMVolumeDefSMS createVolume()
        throws DKException, Exception
    {
        // No media type is set on this object, unlike createVolume(mediaType), which sets it
        // through getNewSMSObject.
        return new DKRMVolumeDefSMS(getRMStore());

    } // End of createVolume

    /*
       Create a volume definition.

       @param mediaType Media type.
       @return A new DKRMVolumeDefSMS object, or null if the media type is not valid.
    */
    public DKRMVolumeDefSMS createVolume(int mediaType)
        throws DKException, Exception
     {
        DKRMVolumeDefSMS volumeDef = null;
        int entityID = getEntityIDFromMediaType(mediaType);
        if (entityID == (-1))
            return null;
        // The cast holds because entity IDs 10, 13, 14 and 15 all build a DKRMVolumeDefSMS with
        // its media type already set.
        volumeDef = (DKRMVolumeDefSMS)getNewSMSObject(entityID);
        return volumeDef;
    } // End of createVolume(mediaType)

    /*
       Create a volume definition.

       @param mediaType Media type.
       @return A new DKRMVolumeDefSMS object, or null if the media type is not valid.
    */
    public DKRMVolumeDefSMS createVolume(String mediaType)
        throws DKException, Exception
     {
        DKRMVolumeDefSMS volumeDef = null;

        int entityID = getEntityIDFromMediaType(mediaType);
        if (entityID == (-1))
            return null;
        volumeDef = (DKRMVolumeDefSMS)getNewSMSObject(entityID);
        return volumeDef;
    } // End of createVolume(mediaType)

    /*
       Retrieve a volume definition.

       @param volumeName Volume name.
       @return The retrieved DKRMVolumeDefSMS object.
    */
    public DKRMVolumeDefSMS retrieveVolume(String volumeName)
        throws DKException, Exception
    {
        // Entity 9 does not set a media type on the object before retrieve(), unlike
        // retrieveVolume(volumeName, mediaType).
        DKRMVolumeDefSMS volumeDef =
            (DKRMVolumeDefSMS)retrieveSMSObjs(9,
                                              volumeName);

        return volumeDef;
    } // End of retrieveVolume

    /*
       Retrieve a volume definition, but only if it has a storage class name.

       @param volumeName Volume name.
       @return The retrieved DKRMVolumeDefSMS object, or null if its storage
       class name is null or empty.
    */
    public DKRMVolumeDefSMS retrieveRMVolume(String volumeName)
        throws DKException, Exception
    {
        DKRMVolumeDefSMS volumeDef =
            (DKRMVolumeDefSMS)retrieveSMSObjs(9,
                                              volumeName);
        // Null is returned only when the retrieved volume has a null or empty storage class name.
        // A failed retrieve() throws instead.
        String mStorageClassName = volumeDef.getStorageClassName();
        if ((mStorageClassName != null) && !mStorageClassName.equals(""))
        {
            return volumeDef;
        }
        else
            return null;
    } // End of retrieveRMVolume

    /*
       Retrieve a volume definition.

       @param volumeName Volume name.
       @param mediaType Media type.
       @return The retrieved DKRMVolumeDefSMS object, or null if the media type is not valid.
    */
    public DKRMVolumeDefSMS retrieveVolume(String volumeName, int mediaType)
        throws DKException, Exception
    {
        DKRMVolumeDefSMS volumeDef = null;
        int entityID = getEntityIDFromMediaType(mediaType);
        if (entityID == (-1))
            return null;
        // The volume object carries the media type for this entity ID before its name is set and
        // retrieve() is called.
        volumeDef = (DKRMVolumeDefSMS)retrieveSMSObjs(entityID,
                                              volumeName);
        return volumeDef;
    } // End of retrieveVolume(volumeName, mediaType)

    /*
       Retrieve a volume definition.

       @param volumeName Volume name.
       @param mediaType Media type.
       @return The retrieved DKRMVolumeDefSMS object, or null if the media type is not valid.
    */
    public DKRMVolumeDefSMS retrieveVolume(String volumeName,
                                           String mediaType)
        throws DKException, Exception
    {
        DKRMVolumeDefSMS volumeDef = null;
        int entityID = getEntityIDFromMediaType(mediaType);
        if (entityID == (-1))
            return null;
        volumeDef = (DKRMVolumeDefSMS)retrieveSMSObjs(entityID,
                                              volumeName);
        return volumeDef;
    } // End of retrieveVolume(volumeName, mediaType)

    /*
       Delete a volume definition.

       @param volumeName Volume name.
    */
    public void deleteVolume(String volumeName)
        throws DKException, Exception
    {
        deleteSMSObjs(9, volumeName);

    } // End of deleteVolume

    /*
       Delete a volume definition. Nothing is deleted if the media type is
       not valid.

       @param volumeName Volume name.
       @param mediaType Media type.
    */
    public void deleteVolume(String volumeName, int mediaType)
        throws DKException, Exception
    {
        int entityID = getEntityIDFromMediaType(mediaType);
        // An unknown media type returns without any request and without an exception, so the
        // caller cannot tell it apart from a successful delete.
        if (entityID == (-1))
            return;
        deleteSMSObjs(entityID, volumeName);
    } // End of deleteVolume(volumeName, mediaType)

    /*
       Delete a volume definition. Nothing is deleted if the media type is
       not valid.

       @param volumeName Volume name.
       @param mediaType Media type.
    */
    public void deleteVolume(String volumeName,
                             String mediaType) 
        throws DKException, Exception
     {
        int entityID = getEntityIDFromMediaType(mediaType);
        if (entityID == (-1))
            return;
        deleteSMSObjs(entityID, volumeName);
    } // End of deleteVolume(volumeName, mediaType)

    /*
       List all server configurations.

       @return A collection of all server configurations.
    */
    public dkCollection listConfigurations()
        throws DKException, Exception
    {
        return listSMSObjs(7);
    } // End of listConfigurations

    /*
       List all server configuration names.

       @return An array of all server configuration names.
    */
    public String[] listConfigurationNames()
        throws DKException, Exception
    {
        return listSMSObjNames(7);
    } // End of listConfigurationNames

    /*
       Create a server configuration definition.

       @return A new DKRMConfigDefSMS object.
    */
    public DKRMConfigDefSMS createConfiguration()
        throws DKException, Exception
    {
        return new DKRMConfigDefSMS(getRMStore());
    } // End of createConfiguration

    /*
       Retrieve a server configuration definition.

       @param configName Configuration name.
     * @return The retrieved DKRMConfigDefSMS object.
    */
    public DKRMConfigDefSMS retrieveConfiguration(String configName)
        throws DKException, Exception
    {
        DKRMConfigDefSMS configDef =
            (DKRMConfigDefSMS)retrieveSMSObjs(7,
                                              configName);

        return configDef;
    } // End of retrieveConfiguration

    /*
       Retrieve a server configuration definition, but only if it has a name.

       @param configName Configuration name.
       @return The retrieved DKRMConfigDefSMS object, or null if its name is
       null or empty.
    */
    public DKRMConfigDefSMS retrieveRMConfiguration(String configName)
        throws DKException, Exception
    {
        DKRMConfigDefSMS configDef = (DKRMConfigDefSMS)retrieveSMSObjs(7,
                                                              configName);
        String mName = configDef.getName();
        if ((mName != null) && !mName.equals(""))
        {
            return configDef;
        }
        else
            return null;
    } 
    /*
       Delete a server configuration definition.

       @param configName Configuration name.
    */
    public void deleteConfiguration(String configName)
        throws DKException, Exception
    {
        deleteSMSObjs(7, configName);
    } // End of deleteConfiguration

    /*
       Convenience method to call DKRMEntityDefSMS.add().

       @param dd Resource manager entity object, such as a DKRMServerDefinitionDefSMS
       object.
    */
    @Override
    public void add(dkRMEntityDef dd)
        throws DKException, Exception
    {
        // dd must be a DKRMEntityDefSMS, or the cast in audSMSObjs throws a ClassCastException.
        audSMSObjs(dd, "create-entity");
    } // End of add

    /*
       Convenience method to call DKRMEntityDefSMS.update().

       @param dd Resource manager entity object, such as a DKRMServerDefinitionDefSMS
       object.
    */
    public void update(dkRMEntityDef dd)
        throws DKException, Exception
    {
        audSMSObjs(dd, "update-entity");
    } // End of update

    /*
       Convenience method to call DKRMEntityDefSMS.del().

       @param dd Resource manager entity object, such as a DKRMServerDefinitionDefSMS
       object.
    */
    public void delete(dkRMEntityDef dd)
        throws DKException, Exception
    {
        // deleteSMSObjs also comes through this method, so any change here affects every
        // delete-by-name call in this class.
        audSMSObjs(dd, "delete-entity");
    } // End of delete

    /*
       Retrieve a resource manager entity.

       @param entityID Entity type to be retrieved, as listed at getNewSMSObject.
       @param name Resource manager entity name.
       @return The retrieved resource manager entity object, such as a DKRMServerDefinitionDefSMS
       object.
    */
    private dkRMEntityDef retrieveSMSObjs(int entityID, String name)
        throws DKException, Exception
    {
        // The entity ID must be one listed at getNewSMSObject. Any other ID gives null, and
        // setName would throw a NullPointerException. The name must be set before retrieve(),
        // because the object has no other lookup key.
        dkRMEntityDef dd = getNewSMSObject(entityID);
        dd.setName(name);
        dd.retrieve();

        return dd;
    } // End of retrieveSMSObjs

    /*
       Delete a resource manager entity.

       @param entityID Entity type to be deleted, as listed at getNewSMSObject.
       @param name Resource manager entity name.
    */
    private void deleteSMSObjs(int entityID, String name)
        throws DKException, Exception
    {
        dkRMEntityDef dd = getNewSMSObject(entityID);
        dd.setName(name);
        // Resolves to the public delete(dkRMEntityDef), which sends delete-entity through
        // audSMSObjs to del().
        delete(dd);
    } // End of deleteSMSObjs

    /*
       Perform a requested action for a resource manager entity.

       @param dd Resource manager entity object, such as a DKRMServerDefinitionDefSMS
       object.
       @param entityAction One of create-entity, update-entity or delete-entity.
    */
    private void audSMSObjs(dkRMEntityDef dd,
                            String entityAction)
        throws DKException, Exception
    {
        // Actions are matched ignoring case. An action not listed here does nothing and raises no
        // error.
        if (entityAction.equalsIgnoreCase("create-entity"))
            ((DKRMEntityDefSMS)dd).add();
        else if (entityAction.equalsIgnoreCase("update-entity"))
            ((DKRMEntityDefSMS)dd).update();
        else if (entityAction.equalsIgnoreCase("delete-entity"))
            ((DKRMEntityDefSMS)dd).del();
    } // End of audSMSObjs

    /*
       List entity names.

       @param entityID Entity type to be listed, as listed at getNewSMSObject.
       @return An array of entity names.
    */
    private String[] listSMSObjNames(int entityID)
         throws DKException, Exception
    {
        // query-entity is the default action for all ordinary name listings.
        return listSMSObjNames(entityID, "query-entity");
    } // End of listSMSObjNames

    /*
       List entity names.

       @param entityID Entity type to be listed, as listed at getNewSMSObject.
       @param entityAction Query action, such as query-entity or query-file-system.
       @return An array of entity names.
    */
    private String[] listSMSObjNames(int entityID, String entityAction)
         throws DKException, Exception
    {
        dkRMEntityDef dd = null;
        dkIterator iter = null;
        // Starts as a zero-length array, so a null or empty collection returns an empty array,
        // never null.
        String snList[] = new String[0];
        dkCollection smsColl = listSMSObjs(entityID, entityAction);
        if((smsColl != null) &&  (smsColl.cardinality() > 0))
        {
            // The array is sized from cardinality() before iterating, so the iterator must return
            // exactly that many entries. Each entry must be a dkRMEntityDef.
            snList = new String[smsColl.cardinality()];
            int index = 0;
            iter = smsColl.createIterator();
            while(iter.more())
            {
                dd = (dkRMEntityDef)iter.next();
                snList[index++] = dd.getName();
            } // End while
        } // End if

        return snList;
    } // End of listSMSObjNames

    /*
       List entities.

       @param entityID Entity type to be listed, as listed at getNewSMSObject.
       @return A collection of entities.
    */
    private dkCollection listSMSObjs(int entityID)
        throws DKException, Exception
    {
        return listSMSObjs(entityID, "query-entity");
    } // End of listSMSObjs

    /*
       List entities.

       @param entityID Entity type to be listed, as listed at getNewSMSObject.
       @param entityAction Query action, such as query-entity or query-file-system.
       A query-file-system request is sent as query-entity.
       @return A collection of entities.
    */
    private dkCollection listSMSObjs(int entityID, String entityAction)
        throws DKException, Exception
    {
        String respXML = "";
        String reqXML = "";
        dkRMEntityDef dd = null;

        dd = getNewSMSObject(entityID);

        DKRMEntityDefSMS rmDef = (DKRMEntityDefSMS)dd;
        // The request body is generated with the caller's action, so query-file-system still
        // shapes the XML even though it is sent as query-entity below.
        reqXML = rmDef.genXMLRequest(entityAction);

        // Sends the LIST request to SMS
        if (entityAction.equalsIgnoreCase("query-file-system"))
        	respXML = ((DKRMStoreSMS)getRMStore()).send("query-entity", reqXML);
        else
        	respXML = ((DKRMStoreSMS)getRMStore()).send(entityAction, reqXML);


        dkCollection smsColl = null;

        // Only parsing is retried. A failure in send() itself propagates at once. On error 5165
        // the store logs on again and the same request is sent once more. A second failure, or any
        // other error ID, propagates to the caller.
        try
        {
            // DKRMEntityDef.parseXMLResponse() processes the XML response and returns
            // a collection.
            smsColl = rmDef.parseXMLResponse(respXML);
        }
        catch(DKException dke)
        {
            // On error 5165, log on again and repeat the request once.
            if (dke.getErrorId() == 5165)
            {
                ((DKRMStoreSMS)getRMStore()).relogon();

				// Sends the LIST request to SMS.
				if (entityAction.equalsIgnoreCase("query-file-system"))
        			respXML = ((DKRMStoreSMS)getRMStore()).send("query-entity", reqXML);
				else
        			respXML = ((DKRMStoreSMS)getRMStore()).send(entityAction, reqXML);

                // No further retry follows. An exception from this parse leaves the method.
                smsColl = rmDef.parseXMLResponse(respXML);
            }				
            else
            {
                throw (dke);
            }	  
        } // End catch
        return smsColl;

    } // End of listSMSObjs

    /*
       Instantiate a resource manager entity definition object.

       @param entityID Entity type.

       <ul>
       <li>1 - Server definition</li>
       <li>2 - Device manager</li>
       <li>3 - Storage group</li>
       <li>4 - Migrate policy</li>
       <li>5 - Collection</li>
       <li>6 - Storage class</li>
       <li>7 - Server configuration</li>
       <li>8 - Staging area</li>
       <li>9 - Volume</li>
       <li>10 - LOCAL volume</li>
       <li>13 - VC volume</li>
       <li>14 - MA volume</li>
       <li>15 - TSM volume</li>
       </ul>

       @return A resource manager entity object, such as a
       DKRMServerDefinitionDefSMS object, or null for any other entity type.
    */
    private dkRMEntityDef getNewSMSObject(int entityID)
         throws DKException, Exception
    {
        DKRMEntityDefSMS smsDef = null;
        // IDs 11 and 12 and any value outside the list fall to the default and return null. The
        // media-type conversions never produce those IDs.
        switch (entityID)
        {
            case 1:
                smsDef = new DKRMServerDefinitionDefSMS(getRMStore());
                // The server type is applied only when it is non-empty, so an empty filter leaves
                // the server type of the new definition at its default.
                if (_serverType.length() > 0)
                    ((DKRMServerDefinitionDefSMS)smsDef).setServerType(_serverType);
                break;
            case 2:
                smsDef = new DKRMDeviceMgrDefSMS(getRMStore());
                break;
            case 3:
                smsDef = new DKRMStorageGroupDefSMS(getRMStore());
                break;
            case 4:
                smsDef = new DKRMMigratePolicyDefSMS(getRMStore());
                break;
            case 5:
                smsDef = new DKRMCollectionDefSMS(getRMStore());
                break;
            case 6:
                smsDef = new DKRMStorageClassDefSMS(getRMStore());
                break;
            case 7:
                smsDef = new DKRMConfigDefSMS(getRMStore());
                break;
            case 8:
                smsDef = new DKRMStagingAreaDefSMS(getRMStore());
                break;
            case 9:
                smsDef = new DKRMVolumeDefSMS(getRMStore());
                break;
            // IDs 10, 13, 14 and 15 all build the same volume class and differ only in the media
            // type string, which must agree with getEntityIDFromMediaType.
            case 10:
                smsDef = new DKRMVolumeDefSMS(getRMStore());
                ((DKRMVolumeDefSMS)smsDef).setMediaType("LOCAL");
                break;
            case 13:
                smsDef = new DKRMVolumeDefSMS(getRMStore());
                ((DKRMVolumeDefSMS)smsDef).setMediaType("VC");
                break;
            case 14:
                smsDef = new DKRMVolumeDefSMS(getRMStore());
                ((DKRMVolumeDefSMS)smsDef).setMediaType("MA");
                break;
            case 15:
                smsDef = new DKRMVolumeDefSMS(getRMStore());
                ((DKRMVolumeDefSMS)smsDef).setMediaType("TSM");
                break;
            default:
                break;
        } // End switch
        return smsDef;
    } // End of getNewSMSObject
} // End of DKRMStoreDefSMS class
