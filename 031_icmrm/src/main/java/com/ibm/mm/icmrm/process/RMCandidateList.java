package com.ibm.mm.icmrm.process;

import com.ibm.mm.icmrm.ICMRMDBManager;
import com.ibm.mm.icmrm.util.ICMRMCategory;

import java.util.Vector;

/**
 * RMCandidateList
 * This class represents a list of candidates for various resource management processes.
 */

class RMCandidateList {

    static final String copyright = "Licensed Materials-Property of Northwind \n"
        + "Northwind Content Manager for Multiplatforms V8.1  (program number 5724-B19) \n"
        + "(c ) Copyright Northwind Ltd. 1994, 2002. All Rights Reserved. \n"
        + "US Government Users Restricted Rights - \n"
        + "Use, duplication or disclosure restricted by GSA ADP Schedule \n"
        + "Contract with Northwind Ltd\n";
    // get candidates in batch sizes of 50 by default
    int batchSize = 50;
    // assets is the current batch retieved from the database
    Vector vAssets = new Vector(0);
    // The different types of candidate lists
    public static final short DELETE = 1;
    public static final short LOCAL = 2;
    public static final short REMOTE = 3;
    public static final short THRESHOLDDELETE = 4;
    public static final short THRESHOLDLOCAL = 5;
    public static final short THRESHOLDREMOTE = 6;
    public static final short MPURGE = 7;
    public static final short PURGER = 8;

    // The volume ID the candidates are being retrieved for
    int volumeId;
    // The database agent to make database queries
    ICMRMDBManager dbMan;
    short listType = 0;
    short libId = -1;
    // last candidate fetched
    String lastCandidate = "";
    /**
     * Rows are paged by item id: each query receives the id of the last candidate handed out and
     * returns up to batchSize more.
     */
    private static final ICMRMCategory cat = (ICMRMCategory) ICMRMCategory.getInstance(RMCandidateList.class.getName());


    /**
     * Constructor - Instantiates object with given parameters
     */
    RMCandidateList(ICMRMDBManager dbMan, int batchSize, short listType, int volumeId) {
        this.dbMan = dbMan;
        // The four-argument form leaves libId at -1, and that value is passed to the migration
        // queries.
        this.batchSize = batchSize;
        this.listType = listType;
        this.volumeId = volumeId;
    }


    /**
     * Constructor - Instantiates object with given parameters including a library id
     */
    RMCandidateList(ICMRMDBManager dbMan, int batchSize, short listType, int volumeId, short libId) {
        this.dbMan = dbMan;
        this.batchSize = batchSize;
        this.listType = listType;
        this.volumeId = volumeId;
        this.libId = libId;
    }


    /**
     * get the next batch of candidates from the database, after the last candidate fetched. 
     */
    public boolean getBatch() {
        // Continues after the item id of the last candidate taken by getNextCandidate.
        return getBatch(lastCandidate);
    }


    /**
     * get a batch of candidates from the database. 
     */
    public boolean getBatch(String lastId) {

        try {
            // Each case replaces vAssets with a new batch. LOCAL and REMOTE, and their threshold
            // forms, differ only in the final boolean passed.
            switch (listType) {
                case DELETE:
                    vAssets = dbMan.getDeleteCandidates(batchSize, volumeId, lastId);
                    break;
                case LOCAL:
                    vAssets = dbMan.getMigrationCandidates(batchSize,
                            volumeId,
                            lastId,
                            libId,
                            false);
                    break;
                case REMOTE:
                    vAssets = dbMan.getMigrationCandidates(batchSize,
                            volumeId,
                            lastId,
                            libId,
                            true);
                    break;
                case THRESHOLDDELETE:
                    vAssets = dbMan.getThresholdDeleteCandidates(batchSize,
                            volumeId,
                            lastId);
                    break;
                case THRESHOLDLOCAL:
                    vAssets = dbMan.getThresholdMigrationCandidates(batchSize,
                            volumeId,
                            lastId,
                            libId,
                            false);
                    break;
                case THRESHOLDREMOTE:
                    vAssets = dbMan.getThresholdMigrationCandidates(batchSize,
                            volumeId,
                            lastId,
                            libId,
                            true);
                    break;
                case MPURGE:
                    vAssets = dbMan.getMPurgeCandidates(batchSize,
                                                        volumeId,
                                                        lastId);
                    break;
                case PURGER:
                    vAssets = dbMan.getPurgerCandidates(batchSize,
                                                        volumeId,
                                                        lastId);
                    break;
                // An unknown list type leaves the previous batch in place.
                default:
                    cat.warn("getBatch: invalid candidate type");
                    break;
            }
        } catch (Exception e) {
            // The error is only logged and vAssets keeps the previous batch, so the result depends
            // on how much of that batch is left.
            cat.error("getBatch: Exception occurred getting delete candidates" + e, e);

        }
        cat.trace("getBatch: returning " +(vAssets.size() > 0));
        return (vAssets.size() > 0);
    }


    /**
     * Returns the next candidate in the list
     */
    public RMAssetId getNextCandidate() {
        // Throws ArrayIndexOutOfBoundsException when the batch is empty, so check
        // hasMoreCandidates first. The cast requires the queries to return RMAssetId elements.
        RMAssetId raid = (RMAssetId) vAssets.remove(0);
        lastCandidate = raid.getItemId();
        return raid;
    }


    /**
     * True only while the current batch has entries. It does not query for the next batch.
     */
    public boolean hasMoreCandidates() {

        if (vAssets.size() > 0)
            return true;
        else
            return false;

    }

}
