package com.ibm.mm.icmrm.process;

import com.ibm.mm.icmrm.util.ICMRMCategory;

/**
 * RMAssetId
 * This class represents an asset id as used by Resource Management code.
 */

public class RMAssetId {

    /**
     * Fields not set by the chosen constructor keep these defaults: remoteServerId -1,
     * remoteCollection, replicaType and status null.
     */
    String itemId = "";
    short version;
    short libraryId;
    int collectionId;
    short remoteServerId = -1;
    String remoteCollection = null;
    String replicaType=null;
    String status;
    private static final ICMRMCategory cat = (ICMRMCategory) ICMRMCategory.getInstance(RMAssetId.class.getName());
    static final String copyright = "Licensed Materials-Property of Northwind \n"
        + "Northwind Content Manager for Multiplatforms V8.1  (program number 5724-B19) \n"
        + "(c ) Copyright Northwind Ltd. 1994, 2002. All Rights Reserved. \n"
        + "US Government Users Restricted Rights - \n"
        + "Use, duplication or disclosure restricted by GSA ADP Schedule \n"
        + "Contract with Northwind Ltd\n";


    /**
     * Constructor - Initializes object to defaults
     */
    public RMAssetId() {
        itemId = "";
        version = 0;
        libraryId = 0;
        // The no-argument form marks the collection as -1, while the other constructors take it as
        // given.
        collectionId = -1;
    }

    public RMAssetId(String itemId,
                     short version, short libraryId, int collectionId) {
        this.itemId = itemId;
        this.version = version;
        this.libraryId = libraryId;
        this.collectionId = collectionId;
    }

    /**
     * Primary Constructor - Instantiates object with given parameters
     */
    public RMAssetId(String itemId, short version,
                     short libraryId, int collectionId, short remoteServerId, String remoteCollection) {
        this.itemId = itemId;
        this.version = version;
        this.libraryId = libraryId;
        this.collectionId = collectionId;
        this.remoteServerId = remoteServerId;
        this.remoteCollection = remoteCollection;
    }
    /**
     * Only this constructor and setStatus set status. Remote fields keep their defaults.
     */
    public RMAssetId(String itemId, short version,
                     short libraryId, int collectionId, String status) {
        this.itemId = itemId;
        this.version = version;
        this.libraryId = libraryId;
        this.collectionId = collectionId;
        this.status = status;
    }
    /**
     * collectionName is stored as remoteCollection, so getRemoteCollection returns it.
     */
    public RMAssetId(String itemId, short version,
                     short libraryId, int collectionId,
                     String collectionName, short remoteServerId, String repType) {
        this.itemId = itemId;
        this.version = version;
        this.libraryId = libraryId;
        this.collectionId = collectionId;
        this.remoteServerId = remoteServerId;
        this.remoteCollection = collectionName;
        this.replicaType = repType;
    }
    /**
     * Null unless the seven-argument constructor was used.
     */
    public String getRepType(){
        return this.replicaType;
    }


    /**
     * Returns the string id of the item
     */
    public String getItemId() {
        return itemId;
    }
    /**
     * Returns the version of the item
     */
    public short getVersion() {
        return version;
    }

    /**
     * Returns the id of the library server
     */
    public short getLibraryId() {
        return libraryId;
    }

    /**
     * Returns the integer id of the collection
     */
    public int getCollectionId() {
        return collectionId;
    }

    /**
     * Returns the remote server id of the collection
     */
    public short getRemoteServerId() {
        return remoteServerId;
    }

    /**
     * Returns the name of the remote collection
     */
    public String getRemoteCollection() {
        return remoteCollection;

    }

    /*
     * toString
     */
    public String toString() {
    // Status and replica type are not included.
    return " itemid: " + itemId + " version: " + version + " libid " + libraryId +
            " collid: " + collectionId + " remoteServerId: " + remoteServerId +
            " remoteCollection: " + remoteCollection;
    }


    /**
     * Sets the status for the RMAssetId
     */
    public void setStatus( String status ) {
       this.status = status;
    }

    /**
     * Returns the status from the RMAssetId
     */
    public String getStatus() {
       return this.status;
    }
}
