package com.ibm.ikf.ist.server;

import com.ibm.mm.sdk.common.infomining.ist.DKIKFLibrary;

/**
 * This class manages the cleanup of a library.
 * Cleanup is launched asynchronously in a separate thread.
 * If further cleanup requests arrive while this thread is running, they are saved and
 * cleanup is launched again after the current cleanup has finished.
 */

class CleanupManager {

    private boolean restartCleanup = false;
    private CleanupThread cleanupThread  = null;
    private DKIKFLibrary cleanupLibrary  = null;

    final static private String sccsid =
        "com/ibm/ikf/ist/server/CleanupManager.java, ikf_ist, ikf3, IkfR3Fp1-7 1.3 02/10/14 17:23:34 @(#)";
    final static private String copyright =
        "Licensed Materials - Property of IBM\n"+
        "IBM Enterprise Information Portal  for Multiplatforms V8.1"+
                "(program number 5724-B43)\n"+
        "(c) Copyright IBM Corp. 1998, 2002.  All Rights Reserved.\n"+
        "US Government Users Restricted Rights -\n"+
        "Use, duplication or disclosure restricted by GSA ADP Schedule\n"+
        "Contract with IBM Corporation\n";

    /** Starts a cleanup thread */
    synchronized void cleanup(DKIKFLibrary cleanupLibrary) {
        if (restartCleanup) { // a further cleanup request is already pending
            this.cleanupLibrary = cleanupLibrary;
        }
        else {
            if ((this.cleanupThread == null) || !cleanupThread.isAlive()) { // start a cleanup thread
                cleanupThread = new CleanupThread(this, cleanupLibrary);
                cleanupThread.start();
            }
            else {
                restartCleanup = true;
                this.cleanupLibrary = cleanupLibrary;
            }
        }
    }

    /** Checks for another cleanup request */
    private synchronized void checkForNextCleanup() {
        if (restartCleanup) {
            cleanupThread = new CleanupThread(this, cleanupLibrary);
            cleanupThread.start();
            restartCleanup = false;
        }
        else {
            cleanupThread = null;
        }
    }

    /** 
     * This class is the thread which asynchronously performs the cleanup.
     */
    private static class CleanupThread extends Thread {

        private DKIKFLibrary cleanupLib;
        private final CleanupManager manager;

        CleanupThread(CleanupManager manager, DKIKFLibrary cleanupLib) {
            this.manager = manager;
            this.cleanupLib = cleanupLib;
            }
            
        public void run() {
            try {
                cleanupLib.startCleanup();
            } catch (Exception e) {
                ISTContext ctx = ISTContext.getISTContext();
                ctx.logString("Exception during cleanup: ", e);
            }

            manager.checkForNextCleanup();
        }
    }
}
