package com.ibm.mm.icmrm.devmgr;

import com.ibm.mm.icmrm.RMStoreFailureException;
import com.ibm.mm.icmrm.resources.RMResources;
import com.ibm.mm.icmrm.util.ICMRMCategory;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;

/**
 * Copies one object between two TSM servers. A retrieve thread feeds a pipe, a store thread drains
 * it, and the calling thread polls both.
 */
class TSM2TSM {

    final private static ICMRMCategory log =
        (ICMRMCategory)
        ICMRMCategory.getInstance(TSM2TSM.class.getName());

    private TSMManager sourceTsmMgr = null;
    private TSMManager destTsmMgr = null;
    private RMResources logResources = null;

    /**
     * TSM2TSM constructor
     * @param sourceTsmMgr   The source TSM manager
     * @param destTsmMgr     The dest TSM manager
     */
    public TSM2TSM(TSMManager sourceTsmMgr, TSMManager destTsmMgr) {
        this.sourceTsmMgr = sourceTsmMgr;
        this.destTsmMgr = destTsmMgr;
        logResources = sourceTsmMgr.getLogResources();
    }

    /**
     * Start the migration of object from source to destinaton server
     *
     * @param fileSize The estimated size of the object
     * @param sourceFs The source TSM file space
     * @param sourceHl The source TSM high level
     * @param sourceLl The source TSM low level
     * @param destFs   The dest TSM file space
     * @param destHl   The dest TSM high level
     * @param destLl   The dest TSM low level
     * @return long the total number of bytes in the file migrated
     * @exception RMStoreFailureException Storage failure exception
     */
    public long startMigration(long fileSize,
                               String sourceFs, String sourceHl, String sourceLl, 
                               String destFs, String destHl, String destLl) 
                               throws RMStoreFailureException {

        log.debug("TSM2TSM.startMigration(): fileSize= " + fileSize + 
                    ", sourceFs= " + sourceFs + 
                    ", sourceHl= " + sourceHl + 
                    ", sourceLl= " + sourceLl + 
                    ", destFs= " + destFs + 
                    ", destHl= " + destHl + 
                    ", destLl= " + destLl);

        // Poll period in milliseconds. A thread that makes no progress within one 2-second
        // interval is treated as failed.
        final int UPDATE_INTERVAL = 2000;

        long totalLen = 0;             // total len actually migrated        
        
        try {
            // 1. Create pipe streams
            final PipedOutputStream pipedout = new PipedOutputStream();
            // The pipe couples the two threads: the retriever blocks when the store side stops
            // reading, and the store side blocks when no data arrives.
            final PipedInputStream pipedin = new PipedInputStream(pipedout);            

            // 2. Create retrieve thread            
            RetrieveTSMThread retrieveThread = 
                new RetrieveTSMThread(sourceTsmMgr, sourceFs, sourceHl, sourceLl, pipedout, fileSize);
            
            // 2. Create store thread
            StoreTSMThread storeThread =             
               new StoreTSMThread(destTsmMgr, destFs, destHl, destLl, pipedin, fileSize);

            // 3. Start retrieve and store threads
            retrieveThread.start();
            storeThread.start();
            // 4. Start counters and checkers
            long priorStoredLen = 0;
            long storedLen = 0;            
            long mainThreadSleepTime = 0;   // time that main thread has waited

            while (true) {
                mySleep(UPDATE_INTERVAL);
                mainThreadSleepTime += UPDATE_INTERVAL;

                storedLen = storeThread.getStoredLength();
                long retrievedLen = retrieveThread.getRetrievedLength();

                log.debug("TSM2TSM: time that main thread has waited= " +
                      mainThreadSleepTime + ", storedLen= " + storedLen 
                       + ", retrievedLen= " + retrievedLen);
                       
                // Completion is a stored count equal to fileSize, or both threads having ended
                // without failing.
                if (storedLen == fileSize
                    || (!retrieveThread.isAlive() && !storeThread.isAlive()
                        && !retrieveThread.fail() && !storeThread.fail())) {
                    closeBothStreams(pipedin, pipedout);
                    totalLen = storeThread.getStoredLength();
                    break;
                }
                
                // Check to see if either threads fails
                // be sure to close both pipes if either thread fails.                
                if (retrieveThread.fail() || storeThread.fail()) {                                           
                    // Closing both ends lets a thread blocked on the pipe stop instead of waiting
                    // on it.
                    closeBothStreams(pipedin, pipedout);
                    throw new RMStoreFailureException("Cannot store to TSM");
                }
            }
        } catch (RMStoreFailureException e) {
            log.debug("TSM2TSM.startMigration(): Exception= " + e);
            throw e;
        } catch (Exception e) {
            log.debug("TSM2TSM.startMigration(): Exception= " + e);
        }

        log.debug("TSM2TSM.startMigration(): length= " + totalLen);

        return totalLen;
    }
    

    /**
     * This routine prevents the current thread from executing immediately
     *
     * @param millis
     */
    public void mySleep(int millis) {
        // This routine prevents the current thread from executing
        try {
            // An interrupt only cuts this wait short; the poll loop carries on.
            Thread.currentThread().sleep(millis);
        } catch (InterruptedException ie) {
        }
    }

    /**
     * closeBothStreams
     *
     * @param inputStream
     * @param outputStream
     */
    public void closeBothStreams(InputStream inputStream, 
                                 OutputStream outputStream) {
        // Either stream may be null.
        if ((inputStream == null) && (outputStream == null)) {
            return;
        }
        try {
            if (inputStream != null) {
                inputStream.close();
            }
            if (outputStream != null) {
                outputStream.close();
            }
        } catch (Exception e) {
            log.debug("TSM2TSM.closeBothStreams(): cannot close the streams");
            // unable to close streams, keep going
        }
    }

}
