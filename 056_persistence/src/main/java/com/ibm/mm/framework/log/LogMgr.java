package com.ibm.mm.framework.log;

import java.util.logging.Logger;

/**
 * The log of one class, on java.util.logging; trace goes out at level FINER.
 */
public class LogMgr {

    private final String className;

    private final Logger logger;

    LogMgr(String className, String bundleName) {
        this.className = className;
        this.logger = bundleName == null ? Logger.getLogger(className) : Logger.getLogger(className, bundleName);
    }

    /**
     * Traces the entry of a method.
     */
    public void traceEntry(String methodName) {
        logger.entering(className, methodName);
    }
}
