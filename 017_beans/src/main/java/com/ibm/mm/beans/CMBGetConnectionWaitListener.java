package com.ibm.mm.beans;

import java.util.EventListener;

/**
 * Implemented by parties that want to know when a connection is being awaited from a
 * CMBConnectionPool.
 */
public interface CMBGetConnectionWaitListener
    extends EventListener {

        /**
         * Interface fields are implicitly public static final, so this constant is visible in
         * every implementing class.
         */
        String copyright=
            "Example Confidential\nOCO Source Materials\n\n"
                + "Example DB2 Content Manager Enterprise Edition V8 "
                + " (program number 5724-B19)\n"
                + "(c ) Copyright Example Ltd. 1998,2004.\n\n"
                + "The source code for this program is not published or otherwise divested of its trade secrets, \n"
                + "irrespective of what has been deposited with the U.S. Copyright Office.\n";
        /**
         * Notify that a CMBConnectionImp object is waiting for a connection
         * from the connection pool.
         *
         * @param event  The CMBGetConnectionWaitEvent
         */
        public void onCMBGetConnectionWait(CMBGetConnectionWaitEvent event);
    }
