package com.ibm.mm.sdk.rm;

/**
 * This interface contains SMS constants. 
 *
 */
public interface DKRMConstantSMS {

	// control service requests: the resource manager service, the action on it, and the status
	// the resource manager answers with
	public enum CONTROL_SERVICE_NAME { migrator, purger, replicator, stager }
	public enum CONTROL_SERVICE_ACTION { start, stop, status }
	public enum CONTROL_SERVICE_RESPONSE { started, not_started, stopped, not_stopped, running, ok, not_known }
	public static final String CONTROL_SERVICE_RESPONSE_STATUS_STARTED_STR = "started";
	public static final String CONTROL_SERVICE_RESPONSE_STATUS_NOT_STARTED_STR = "not started";
	public static final String CONTROL_SERVICE_RESPONSE_STATUS_STOPPED_STR = "stopped";
	public static final String CONTROL_SERVICE_RESPONSE_STATUS_NOT_STOPPED_STR = "not stopped";
	public static final String CONTROL_SERVICE_RESPONSE_STATUS_RUNNING_STR = "running";
	public static final String CONTROL_SERVICE_RESPONSE_STATUS_OK_STR = "ok";


	// values for SMS Media Options
	static final int SMS_MEDIA_OPTION_FILE_SYSTEM = 1;
	/**
	 * Interface fields are implicitly public, static and final. All file-system options share the
	 * value 1, so the platforms cannot be told apart, and two of them cannot be case labels in one
	 * switch.
	 */
	static final int SMS_MEDIA_OPTION_FILE_SYSTEM_NT = 1;	
	static final int SMS_MEDIA_OPTION_FILE_SYSTEM_AIX = 1;
	static final int SMS_MEDIA_OPTION_FILE_SYSTEM_SUN = 1;
	static final int SMS_MEDIA_OPTION_FILE_SYSTEM_LINUX = 1;
	static final int SMS_MEDIA_OPTION_VIDEO_CHARGER = 4;
	static final int SMS_MEDIA_OPTION_MEDIA_ARCHIVE = 5;
	static final int SMS_MEDIA_OPTION_TIVOLI_STORAGE_MANAGER = 6;
	
	// values for SMS Media Types
	static final String SMS_MEDIA_TYPE_FILE_SYSTEM = "LOCAL";
	/**
	 * Every file-system media type is likewise LOCAL.
	 */
	static final String SMS_MEDIA_TYPE_FILE_SYSTEM_NT = "LOCAL";	
	static final String SMS_MEDIA_TYPE_FILE_SYSTEM_AIX = "LOCAL";	
	static final String SMS_MEDIA_TYPE_FILE_SYSTEM_SUN = "LOCAL";	
	static final String SMS_MEDIA_TYPE_FILE_SYSTEM_LINUX = "LOCAL";	
	/**
	 * VC, MA and TSM are the same strings as the matching server types below, so equals() cannot
	 * tell a media type from a server type.
	 */
	static final String SMS_MEDIA_TYPE_VIDEO_CHARGER = "VC";	
	static final String SMS_MEDIA_TYPE_MEDIA_ARCHIVE = "MA";	
	static final String SMS_MEDIA_TYPE_TIVOLI_STORAGE_MANAGER = "TSM";

	// values for SMS Server Types
	static final String SMS_SERVER_TYPE_RESOURCE_MANAGER = "RM";
	static final String SMS_SERVER_TYPE_LIBRARY_SERVER = "LS";
	static final String SMS_SERVER_TYPE_VIDEO_CHARGER = "VC";
	static final String SMS_SERVER_TYPE_MEDIA_ARCHIVE = "MA";	
	static final String SMS_SERVER_TYPE_TIVOLI_STORAGE_MANAGER = "TSM";
		
	// values for SMS Server Protocols
	static final String SMS_SERVER_PROTOCOL_HTTP = "http";
	static final String SMS_SERVER_PROTOCOL_HTTPS = "https";
    static final String SMS_SERVER_PROTOCOL_FTP = "ftp";
    static final String SMS_SERVER_PROTOCOL_JDBC = "jdbc";
    
    /** Volume status: Unassigned.                        */
	static final public int 
	        SMS_VOLUME_STATUS_UNASSIGNED = 0;
    /** Volume status: Overflow.							*/
	static final public int 
	        SMS_VOLUME_STATUS_OVERFLOW = 1; 
    /** Volume status: Assigned.							*/
	static final public int 
            SMS_VOLUME_STATUS_ASSIGNED = 2; 
    /** Volume status: Full.								*/
	static final public int 
            SMS_VOLUME_STATUS_FULL = 3;     
    /** Volume status: Offline.							*/
	static final public int 
            SMS_VOLUME_STATUS_OFFLINE = 4;

    /** Retention period value: forever.                  */	
	static final public int
	        SMS_RETENTION_PERIOD_FOREVER = -1;	

    /** Retention period value: default retention period (days).    */	
	static final public int
	        SMS_DEFAULT_RETENTION_PERIOD = 1;	

    /** Day of the week: every day.                       */
	static final public int
	        SMS_SCHEDULE_EVERYDAY = 0;
    /** Day of the week: Monday.						  */
	static final public int
	        SMS_SCHEDULE_MONDAY = 1;
    /** Day of the week: Tuesday.						  */
	static final public int
	        SMS_SCHEDULE_TUESDAY = 2;
    /** Day of the week: Wednesday.						  */
	static final public int
	        SMS_SCHEDULE_WEDNESDAY = 3;
    /** Day of the week: Thursday.						  */
	static final public int
	        SMS_SCHEDULE_THURSDAY = 4;
    /** Day of the week: Friday.						  */
	static final public int
	        SMS_SCHEDULE_FRIDAY = 5;
    /** Day of the week: Saturday.						  */
	static final public int
	        SMS_SCHEDULE_SATURDAY = 6;
    /** Day of the week: Sunday.						  */
	static final public int
	        SMS_SCHEDULE_SUNDAY = 7;

	
	// min and max values for short and int
	static final public short
			SMS_MAX_VALUE_FOR_SHORT = Short.MAX_VALUE;
	/**
	 * These copy the Java limits: a short runs from -32768 to 32767, an int from -2147483648 to
	 * 2147483647.
	 */
	static final public short
			SMS_MIN_VALUE_FOR_SHORT = Short.MIN_VALUE;
	static final public int
			SMS_MAX_VALUE_FOR_INT = Integer.MAX_VALUE;
	static final public int
			SMS_MIN_VALUE_FOR_INT = Integer.MIN_VALUE;
	
	// max length for general parameters
	static final int SMS_MAX_GENERAL_PARAMETER_LENGTH = 254;
    
	// max length for a configuration name
	static final int SMS_MAX_CONFIGURATION_NAME_LENGTH = 16;
	
	// max length for an entity name
	static final int SMS_MAX_ENTITY_NAME_LENGTH = 32;

	// max length for a collection name
	static final int SMS_MAX_COLLECTION_NAME_LENGTH = 44;
    
	// max length for a server name
	static final int SMS_MAX_HOSTNAME_LENGTH = 254;

	// max length for a schema
	static final int SMS_MAX_SCHEMA_LENGTH = 32;
	
	// max length for a description
	static final int SMS_MAX_DESCRIPTION_LENGTH = 80;

	// max length for the logical name of a volume
	static final int SMS_MAX_VOLUME_LOGICAL_NAME_LENGTH = 254;

	// max length for a path			
	static final int SMS_MAX_PATH_LENGTH = 1023;
	
	// max length for a mount point				
	static final int SMS_MAX_MOUNT_POINT_LENGTH = 1023;
	
	// max length for an offline location				
	static final int SMS_MAX_OFFLINE_LOCATION_LENGTH = 128;
	
	// max port number
	static final int SMS_MAX_PORT_NUMBER = Integer.MAX_VALUE;		
	
	// min and max values for a subdirectory number
	static final int SMS_MIN_SUBDIRECTORY = 1;
	/**
	 * 32767 equals Short.MAX_VALUE, so a subdirectory number in this range fits in a short.
	 */
	static final int SMS_MAX_SUBDIRECTORY = 32767;

	// min and max values for thresholds
	static final int SMS_MIN_THRESHOLD = 1;
	static final int SMS_MAX_THRESHOLD = 100;

	// max number of replication collections				
	static final int SMS_MAX_REPLICATION_COLLECTIONS = 129;	

	// system file system device manager class name	
	static final String SMS_FILE_SYSTEM_DEVICE_MGR_NAME = "ICMHDDM";	
	
	// catalog file system device manager class name										
	static final String SMS_CATALOG_DEVICE_MGR_NAME = "ICMFILEPATH";	
	
	// TSM device manager class name 				
	static final String SMS_TSM_DEVICE_MGR_NAME = "ICMADDM";		
	
	// Media Archive device manager class name 											
	static final String SMS_MEDIA_ARCHIVER_DEVICE_MGR_NAME = "ICMMADM";	
	
	// VideoCharger device manager class name 					
	static final String SMS_VIDEO_CHARGER_DEVICE_MGR_NAME = "ICMVCDM";	
	
	// BLOB device manager class name											
	static final String SMS_BLOB_DEVICE_MGR_NAME = "ICMBLOB";				
}
