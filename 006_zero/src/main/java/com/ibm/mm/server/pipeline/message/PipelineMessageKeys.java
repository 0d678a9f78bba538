/*
 * Holds the key strings for entries in the pipeline message bundle, which are passed to
 * PipelineMessage.getString. Each value must match an entry name in the bundle exactly. Apart from
 * the not-found key, every value is spelled the same as its constant.
 */
package com.ibm.mm.server.pipeline.message;

public class PipelineMessageKeys {
	public static final String COPYRIGHT="@zero.license.useAsHeader@"; //$NON-NLS-1$
	
	/**
	 * Key of the template that PipelineMessage.notFoundMsg uses when another key is missing; that
	 * key fills its {0}.
	 */
	public static final String MSG_NOT_FOUND_ERROR_ID = "CDHFD1207E";
	
	/**
	 * These are compile-time constants and are copied into calling classes when those compile, so
	 * a changed value takes effect there only after the callers are recompiled.
	 */
	public static final String PERSIST_ERROR = "PERSIST_ERROR";
	public static final String IO_EXCEPTION = "IO_EXCEPTION";
	public static final String FILE_SAVED = "FILE_SAVED";
	public static final String PERSISTENCE_ROOT_DIR = "PERSISTENCE_ROOT_DIR";

	public static final String MALFORMED_URL = "MALFORMED_URL";
	public static final String FETCH_FEED_EXCEPTION = "FETCH_FEED_EXCEPTION";
	public static final String START_FETCH_FEED = "START_FETCH_FEED";
	public static final String FEED_FETCHED = "FEED_FETCHED";
	/**
	 * The value keeps the constant's own spelling, so the bundle entry must be spelled the same
	 * way for the lookup to succeed.
	 */
	public static final String ILLEGAL_ARGMENT_EXCEPTION = "ILLEGAL_ARGMENT_EXCEPTION";
	public static final String NO_URI = "NO_URI";

	public static final String GET_PIPELINEINSTANCEHOME_ERROR = "GET_PIPELINEINSTANCEHOME_ERROR";
	public static final String FIND_PIPELINE_INSTANCE_ERROR = "FIND_PIPELINE_INSTANCE_ERROR";

	public static final String PARSE_FEED_ERROR = "PARSE_FEED_ERROR";

	public static final String UNZIP_ERROR = "UNZIP_ERROR";
	
	public static final String NO_CACHED_FEED = "NO_CACHED_FEED";
	public static final String NO_JSONDATA = "NO_JSONDATA";

	public static final String PARSE_JSON_ERROR = "PARSE_JSON_ERROR";
	
	public static final String START_TO_AGGREGATE_FEEDS = "START_TO_AGGREGATE_FEEDS";
	public static final String END_AGGREGATE_FEEDS = "END_AGGREGATE_FEEDS";
	public static final String AGGREGATE_FEEDS_ERROR = "AGGREGATE_FEEDS_ERROR";

	public static final String END_ILLEGAL_INPUT = "END_ILLEGAL_INPUT";

	public static final String ENRICH_ILLEGAL_INPUT = "ENRICH_ILLEGAL_INPUT";
	public static final String START_TO_ENRICH = "START_TO_ENRICH";
	public static final String END_TO_ENRICH = "END_TO_ENRICH";
	public static final String ENRICH_ERROR = "ENRICH_ERROR";

	public static final String QUERY_ILLEGAL_INPUT = "QUERY_ILLEGAL_INPUT";
	public static final String START_TO_QUERY = "START_TO_QUERY";
	public static final String END_TO_QUERY = "END_TO_QUERY";
	public static final String QUERY_ERROR = "QUERY_ERROR";

	public static final String INVALID_TOP_ARGMENT = "INVALID_TOP_ARGMENT";

	public static final String MISSING_DATATYPE_WHEN_SORTING = "MISSING_DATATYPE_WHEN_SORTING";
	/**
	 * PipeLine.addActivity logs this as a warning with the composite's name as {0}; the activity
	 * is still added.
	 */
	public static final String COMPOSITE_ACTIVITY_HAS_NO_CHILD = "COMPOSITE_ACTIVITY_HAS_NO_CHILD";
	/**
	 * PipeLine.addActivity fails the parse with this key and passes the repeated activity name as
	 * {0}.
	 */
	public static final String DUPLICATED_ACTIVITY_NAME = "DUPLICATED_ACTIVITY_NAME";
	/**
	 * PipeLine.addActivity uses this, with no arguments, when a child has no name.
	 */
	public static final String ACTIVITY_NAME_CANNOT_BE_NULL = "ACTIVITY_NAME_CANNOT_BE_NULL";
	/**
	 * PipeLine.declareVariable passes the repeated variable name as {0}.
	 */
	public static final String DUPLICATED_VARIABLE = "DUPLICATED_VARIABLE";
	/**
	 * PipeLine.validate raises this when two or more activities have type "end"; it takes no
	 * arguments.
	 */
	public static final String MULTIPLE_END_ACTIVITIES = "MULTIPLE_END_ACTIVITIES";
	/**
	 * PipeLine.validate raises this when no activity has type "end"; it takes no arguments.
	 */
	public static final String NO_END_ACTIVITY = "NO_END_ACTIVITY";
	public static final String UNKNOWN_INPUT_ATTRIBUTE = "UNKNOWN_INPUT_ATTRIBUTE";
	public static final String START_TO_PARSE = "START_TO_PARSE";
	public static final String END_TO_PARSE = "END_TO_PARSE";
	public static final String MISSING_REQUIRED_ATTRIBUTE_IN_INPUT = "MISSING_REQUIRED_ATTRIBUTE_IN_INPUT";
	public static final String INVALID_ACTIVITY_NAME = "INVALID_ACTIVITY_NAME";
	public static final String PARSE_ERROR = "PARSE_ERROR";
	public static final String MISSING_ACTIVITY_NAME = "MISSING_ACTIVITY_NAME";
	public static final String CURRENT_ACVITITY_CANNOT_BE_NULL = "CURRENT_ACVITITY_CANNOT_BE_NULL";
	public static final String CREATE_XMLSTREAMREADER_ERROR = "CREATE_XMLSTREAMREADER_ERROR";
	public static final String FILE_NOT_FOUND = "FILE_NOT_FOUND";
	public static final String ILLEGAL_PARAMS = "ILLEGAL_PARAMS";
	public static final String PIPELINE_HAS_NO_NAME = "PIPELINE_HAS_NO_NAME";
	public static final String MISSING_NAME_IN_VARIABLE = "MISSING_NAME_IN_VARIABLE";
	public static final String INVALID_VARIABLE_NAME = "INVALID_VARIABLE_NAME";
	public static final String UNSUPORTED_ATTRIBUTES_IN_VARIABLE = "UNSUPORTED_ATTRIBUTES_IN_VARIABLE";
	public static final String NO_INITIALIZED_VARIABLE = "NO_INITIALIZED_VARIABLE";
	public static final String DEPENDENCY_ERROR = "DEPENDENCY_ERROR";
	public static final String MISSING_REQUIRED_ATTRIBUTES_IN_ACTIVITY = "MISSING_REQUIRED_ATTRIBUTES_IN_ACTIVITY";
	public static final String UNSUPPORTED_ATTRITUES_IN_ACTIVITY = "UNSUPPORTED_ATTRITUES_IN_ACTIVITY";
	public static final String NO_METADATA_FOUND = "NO_METADATA_FOUND";
	public static final String LESS_INPUT_IN_ACTIVITY = "LESS_INPUT_IN_ACTIVITY";
	public static final String MORE_INPUTS_IN_ACTIVITY = "MORE_INPUTS_IN_ACTIVITY";
	public static final String DUPLICATED_ATTRIBUTE_NAME = "DUPLICATED_ATTRIBUTE_NAME";
	
	public static final String INVALID_FEED_FORMAT = "INVALID_FEED_FORMAT";
	public static final String CLEANUP_ERROR = "CLEANUP_ERROR";

	public static final String PARSE_PD_ERROR_ID = "PARSE_PD_ERROR_ID";
	public static final String EXECUTE_PD_ERROR_ID = "EXECUTE_PD_ERROR_ID";

	public static final String HTTP_CONNECTION_ERROR = "HTTP_CONNECTION_ERROR";
	public static final String UNSUPPORTED_ACTION = "UNSUPPORTED_ACTION";
	public static final String ZIP_FEED_ERROR = "ZIP_FEED_ERROR";

	public static final String MISSING_PIPELINEID = "MISSING_PIPELINEID";
	public static final String NO_CACHEDFEEDS_WITH_PIPELINEID = "NO_CACHEDFEEDS_WITH_PIPELINEID";
	/**
	 * Bundle keys are case-sensitive, so this mixed-case value must match its entry letter for
	 * letter.
	 */
	public static final String HTTP_Session_NULL = "HTTP_Session_NULL";
	public static final String NO_CACHEDfEEDS_IN_SESSION = "NO_CACHEDfEEDS_IN_SESSION";
	public static final String CONFIG_SSL_ERROR = "CONFIG_SSL_ERROR";

	public static final String INIT_SSLCONTEXT_ERROR = "INIT_SSLCONTEXT_ERROR";
	public static final String GENERATE_STYLESHEET_ERROR = "GENERATE_STYLESHEET_ERROR";
	public static final String XSLT_STYLESHEET = "XSLT_STYLESHEET";
	public static final String XSLT_ERROR = "XSLT_ERROR";
	/**
	 * A separate entry from DUPLICATED_ACTIVITY_NAME, which is the key PipeLine.addActivity
	 * actually uses.
	 */
	public static final String DUPLICATED_ACTIVITY = "DUPLICATED_ACTIVITY";
	
	public static final String CREATE_INSTANCE_ERROR = "CREATE_INSTANCE_ERROR";
	public static final String UNSUPPORTED_ACTIVITY = "UNSUPPORTED_ACTIVITY";
	public static final String EXCEPTION_IN_CREATE_FEED = "EXCEPTION_IN_CREATE_FEED";
	public static final String EXCEPTION_IN_FILTER = "EXCEPTION_IN_FILTER";
	public static final String EXCEPTION_IN_EVENT_READER = "EXCEPTION_IN_EVENT_READER";

	public static final String CAN_NOT_CREATE_XMLEVENTREADER = "CAN_NOT_CREATE_XMLEVENTREADER";
	
	public static final String METADATA_NOT_PROVIDED = "METADATA_NOT_PROVIDED";
	public static final String SERVICE_DESCRIPTION_LOAD_FAILED = "SERVICE_DESCRIPTION_LOAD_FAILED";
	public static final String EXCEPTION_EXECUTING_ACTIVITY = "EXCEPTION_EXECUTING_ACTIVITY";

    public static final String FLOW_COMPLETED = "FLOW_COMPLETED";
    public static final String FLOW_SUSPENDED = "FLOW_SUSPENDED";
    public static final String RESUME_ACTIVITY = "RESUME_ACTIVITY";
    public static final String EXECUTE_ACTIVITY = "EXECUTE_ACTIVITY";
    public static final String NO_EXECUTABLE_ACTIVITY = "NO_EXECUTABLE_ACTIVITY";
    public static final String NO_HANDLER = "NO_HANDLER";

    public static final String UNSUPPORT_DATE_FORMAT = "UNSUPPORT_DATE_FORMAT";

    public static final String CREATE_DOMBUILDER_ERROR = "CREATE_DOMBUILDER_ERROR"; 
    public static final String CREATE_FILE_ERROR = "CREATE_FILE_ERROR";
    public static final String PARSE_METADATA_ERROR = "PARSE_METADATA_ERROR";
    public static final String CREATE_NODE_ERROR = "CREATE_NODE_ERROR"; 
    public static final String WARN_XSLT_TRANSFORMER = "WARN_XSLT_TRANSFORMER"; 
    public static final String FEED_URL_ACCESS_ERROR = "FEED_URL_ACCESS_ERROR"; 
    public static final String FEED_URL_INVALID = "FEED_URL_INVALID"; 
    
	/**
	 * The private constructor prevents instances; the class only carries constants.
	 */
	private PipelineMessageKeys(){}
}
