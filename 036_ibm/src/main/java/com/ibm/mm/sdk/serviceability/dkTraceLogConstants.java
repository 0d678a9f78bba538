/*
 * Holds the string constants for log configuration. For the Java API, C++ API, admin, LDAP and
 * beans logs there is a key for the file path, the maximum file size, the backup count and the
 * level. It also holds the names of the log levels and generic attribute keys. For the Java API,
 * admin, LDAP and beans logs, the path, size and backup keys are log4j appender properties, and
 * each group names its own appender. dkTraceLogMgmt extends this interface, so its implementers
 * inherit these constants.
 */
package com.ibm.mm.sdk.serviceability;

/**
 * This is the interface for the constants used in log configuration.
 * Many of the attributes here are log4j appender properties.
 */
public interface dkTraceLogConstants {  

	public final static String DK_API_JAVA_LOG_FILE_PATH = 
		"log4j.appender.apiAppender.File";
	public final static String DK_API_JAVA_LOG_MAX_FILE_SIZE = 
		"log4j.appender.apiAppender.MaxFileSize";
	public final static String DK_API_JAVA_LOG_MAX_BACKUP_INDEX = 
		"log4j.appender.apiAppender.MaxBackupIndex";
	public final static String DK_API_JAVA_LOG_LEVEL = 
		"DKAPIJavaLogLevel";
	
	// Available log levels
	public final static String DK_LOG_LEVEL_ERROR = "ERROR";
	/**
	 * The constant is named WARN but its value is the full word WARNING, and PERF below holds
	 * PERFORMANCE, so compare against the constant's value.
	 */
	public final static String DK_LOG_LEVEL_WARN = "WARNING";
	public final static String DK_LOG_LEVEL_INFO = "INFO";
	public final static String DK_LOG_LEVEL_PERF = "PERFORMANCE";
	public final static String DK_LOG_LEVEL_TRACE_FULL = "TRACE_FULL";
	public final static String DK_LOG_LEVEL_TRACE_ENTRY_EXIT = "TRACE_ENTRY_EXIT";

	/**
	 * The C++ API keys carry no log4j appender prefix, and neither does any of the level keys.
	 */
	public final static String DK_API_CPP_LOG_FILE_PATH = 
		"DKLogOutputFileName";
	public final static String DK_API_CPP_LOG_MAX_FILE_SIZE = 
		"DKLogOutputFileSize";
	public final static String DK_API_CPP_LOG_MAX_BACKUP_INDEX = 
		"DKLogOutputFileSave";
	public final static String DK_API_CPP_LOG_LEVEL = 
		"DKLogPriority";

	public final static String DK_ADMIN_LOG_FILE_PATH = 
		"log4j.appender.adminAppender.File";
	public final static String DK_ADMIN_LOG_MAX_FILE_SIZE =
		"log4j.appender.adminAppender.MaxFileSize";
	public final static String DK_ADMIN_LOG_MAX_BACKUP_INDEX =
		"log4j.appender.adminAppender.MaxBackupIndex";
	public final static String DK_ADMIN_LOG_LEVEL = 
		"DKAdminLogLevel";

	public final static String DK_LDAP_LOG_FILE_PATH = 
		"log4j.appender.ldapAppender.File";
	public final static String DK_LDAP_LOG_MAX_FILE_SIZE =
		"log4j.appender.ldapAppender.MaxFileSize";
	public final static String DK_LDAP_LOG_MAX_BACKUP_INDEX =
		"log4j.appender.ldapAppender.MaxBackupIndex";
	public final static String DK_LDAP_LOG_LEVEL = 
		"DKLDAPLogLevel";

	public final static String DK_BEANS_LOG_FILE_PATH =
		"log4j.appender.beansAppender.File";
	public final static String DK_BEANS_LOG_MAX_FILE_SIZE = 
		"log4j.appender.beansAppender.MaxFileSize";
	public final static String DK_BEANS_LOG_MAX_BACKUP_INDEX =
		"log4j.appender.beansAppender.MaxBackupIndex";
	public final static String DK_BEANS_LOG_LEVEL = 
		"DKBeansLogLevel";

	// Log management attribute keys
	public final static String DK_LOG_FILE_NAME_KEY = "filename";
	public final static String DK_LOG_FILE_SIZE_KEY = "filesize";
	public final static String DK_LOG_FILE_PATH_KEY = "filepath";
	public final static String DK_LOG_FILE_MAX_NUM_KEY = "filemaxnumber";
	public final static String DK_LOG_FILE_MGMT_MODE_KEY = "filemgmtmode";
	public final static String DK_LOG_FILE_LAYOUT_KEY = "layout";

	/**
	 * These keys name generic attributes with no tie to any single log.
	 */
	public final static String DK_LOG_TRACE_LEVEL_KEY = "tracelevel";
	public final static String DK_LOG_PERF_ENABLE_KEY = "perfenable";
	public final static String DK_LOG_TRACERR_LEVEL_KEY = "traceanderrorlevel";
	public final static String DK_SINGLE_USER_TRACE_KEY = "singleuser";
	public final static String EVENT_INITIATION_KEY = "eventinit";
	/**
	 * This is the only key in mixed case; the other attribute keys are all lowercase, so its exact
	 * spelling matters wherever keys are matched case-sensitively.
	 */
	public final static String WATCH_DOG_WAIT_TIME_KEY = "WatchDogWaitTime";
}
