package com.ibm.mm.sdk.cache;

/**
 * That class defines a required set of abstract methods that the
 * application can implement to supply an instance where all of
 * the cache error messages are directed.
 *
 * This class makes available to the application a public interface
 * to allow objects of the messaging system to be created and used efficiently.
 *
 * All of the data required to process logging messages is encapsulated in this class.
 * 
 */
public abstract class CacheLogger {

    /* Severity definitions for details of messages */
    
	/** Severity for OFF */
    public static final int OFF             = 0;
    /** Severity for FATAL */
    public static final int FATAL           = 1;
    /** Severity for ERROR */
    public static final int ERROR           = 2;
    /** Severity for DEFAULT */
    public static final int DEFAULT         = 3;
    /** Severity for WARNING */
    public static final int WARNING         = 4;
    /** Severity for TRACE */
    public static final int TRACE           = 5;
    /** Severity for INFO */
    public static final int INFO            = 6;
    /** Severity for DEBUG */
    public static final int DEBUG           = 7;

    /* Log Severity, valid values are:
     *  OFF = 0
     *  FATAL = 1
     *  ERROR = 2
     *  DEFAULT = 3
     *  WARNING = 4
     *  TRACE = 5
     *  INFO = 6
     *  DEBUG = 7
     */
    int severity = DEFAULT;

    /**
     * Abstract method used to print messages if debugging is turned on.
     */
    public abstract void log(String message);

    /**
     * Initialize the specific cache logger and the severity is
     * the level at which this package will log output to the
     * log file.
     *
     * @param name the name of the log to initialize.
     * @param severity severity level to send to the log.
     */
    public abstract void init(String name, int severity);
    
    /**
     * Flushes the log to the permanent storage.
     */
    public abstract void flush();
    
    /**
     * Routine to get the severity.
     * @return severity
     */
    public int getSeverity() {
        // Returns DEFAULT (3) until setSeverity is called. init receives its own severity
        // argument, and whether it updates this field depends on the subclass.
        return severity;
    }

    /**
     * Method to set severity.
     *
     * @param severity severity level
     */
    public void setSeverity(int severity) {
        // There is no range check, so any int is stored, including values outside OFF to DEBUG (0
        // to 7).
        this.severity = severity;
    }
}
