package com.ibm.mm.icmrm.devmgr;

import com.ibm.mm.icmrm.util.ICMRMCategory;

import java.io.InputStream;

/**
 * Runs one stream store on its own thread so the caller can poll its progress. Replacing an
 * existing destination object is always allowed.
 */
public class StoreTSMThread extends Thread {

    static final String copyright =
        "Licensed Materials-Property of IBM \n"
        + "IBM Content Manager for Multiplatforms V8.1  (program number 5724-B19) \n"
        + "(c ) Copyright IBM Corp. 1994, 2002. All Rights Reserved. \n"
        + "US Government Users Restricted Rights - \n"
        + "Use, duplication or disclosure restricted by GSA ADP Schedule \n"
        + "Contract with IBM Corporation\n";

    final private static ICMRMCategory log =
        (ICMRMCategory) ICMRMCategory.getInstance(StoreTSMThread.class.getName());

    private TSMManager tsmMgr = null;
    private String fs = null;
    private String hl = null;
    private String ll = null;
    private boolean alive = true;
    private StoreTSM storeTSM = null;
    private long orgFileSize = 0;
    private InputStream inputStream = null;
    private long storedLength = 0;

    /**
     * The constructor
     * @param tsmMgr The TSM manager
     * @param fs     The TSM file space
     * @param hl     The TSM high level
     * @param ll     The TSM low level
     * @param inputStream The input stream
     * @param orgFileSize The size of the object expected to be stored
     */
    public StoreTSMThread (TSMManager tsmMgr, String fs, String hl,
                           String ll, InputStream inputStream, 
                           long orgFileSize) {
        this.tsmMgr = tsmMgr;
        this.fs = fs;
        this.hl = hl;
        this.ll = ll;
        this.inputStream = inputStream;
        this.orgFileSize = orgFileSize;
        // open up another StoreTSM here
        storeTSM = new StoreTSM(this.tsmMgr, this.fs, this.hl, this.ll, true);
    }

    /** Start storing the object */
    public void run() {
        // The return value is dropped, so success and progress are judged only from the byte
        // count.
        storeTSM.storeFromStream(inputStream, orgFileSize);
    }

    /**
     * Returns the total number of bytes stored so far
     * @return The total number of bytes stored so far
     */
    public long getStoredLength() {
        return storeTSM.getBytesWritten();
    }

    /**
     * Indicates if no progress was made since the last check
     * @return false if more bytes were stored since the last check, or true, otherwise
     */
    public boolean fail() {
        // Compares against the count seen at the previous call, so it only makes sense when called
        // at regular intervals. A first call with nothing stored yet returns true.
        long currStoredLen = storeTSM.getBytesWritten();
        if (storedLength < currStoredLen) {
            storedLength = currStoredLen;
            return false; // not fail so far
        } else {
            return true;
        }
    }

}
