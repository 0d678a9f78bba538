/*
 * Declares string keys for command-line message text, and each constant's value is identical to
 * its own field name, so a key can be passed either through the constant or as the same literal.
 * CommandUtil.getFileList passes two of these keys as literals to CommandMessages.getString,
 * together with the offending parameter name, and throws the returned text inside a
 * MashupsConfigException.
 */
package com.ibm.mm.utils;

/**
 * Resource key for command line messages.
 *
 */
public interface CommandMessageKey
{
	//General Messages
	public static final String COMMAND_EXECUTE_SUCCESSFULLY = "COMMAND_EXECUTE_SUCCESSFULLY";
	/**
	 * A value here must keep matching its field name: callers that pass a key as a plain literal,
	 * as CommandUtil does, would otherwise look up a different entry from callers that use the
	 * constant.
	 */
	public static final String NO_SECURITY_OBJECT_FOUND = "NO_SECURITY_OBJECT_FOUND";
	public static final String NO_JVM_OBJECT_FOUND = "NO_JVM_OBJECT_FOUND";
	/**
	 * getFileList looks this key up when neither a non-empty directory path nor a non-empty
	 * semicolon-separated file list is given, and passes the parameter name as the message
	 * argument.
	 */
	public static final String PARAMETER_NOT_SPECIFIED = "PARAMETER_NOT_SPECIFIED";
    public static final String PARAMETER_VALUE_WRONG = "PARAMETER_VALUE_WRONG";
    public static final String DATABASE_NOT_SUPPORTED = "DATABASE_NOT_SUPPORTED";
    public static final String JDBC_PROVIDER_NOT_FOUND = "JDBC_PROVIDER_NOT_FOUND";
    public static final String DATABASE_TYPE_NOT_SUPPORTED = "DATABASE_TYPE_NOT_SUPPORTED";
    public static final String DATASOURCE_HELPER_NOT_FOUND = "DATASOURCE_HELPER_NOT_FOUND";
    public static final String DATABASE_TYPE_NOT_FOUND = "DATABASE_TYPE_NOT_FOUND";
    public static final String INSTRUMENT_SQL_FAIL = "INSTRUMENT_SQL_FAIL";
    public static final String JDBC_PROVIDER_TEMPLATE_NOT_FOUND = "JDBC_PROVIDER_TEMPLATE_NOT_FOUND";
    /**
     * This key and PARAMETER_NOT_DIRECTORY below are separate entries with separate values, so a
     * caller must pick one deliberately.
     */
    public static final String PARAMETER_NOT_DIRECTORY_PATH = "PARAMETER_NOT_DIRECTORY_PATH";
    public static final String NO_RESOURCE_ADAPTERS_FOUND = "NO_RESOURCE_ADAPTERS_FOUND";
    public static final String NO_RESOURCE_ADAPTER_FOR_NAME_FOUND = "NO_RESOURCE_ADAPTER_FOR_NAME_FOUND";
    public static final String DATABASE_NAME_NOT_FOUND = "DATABASE_NAME_NOT_FOUND";
    public static final String WAS_ROOT_NOT_FOUND = "WAS_ROOT_NOT_FOUND";
    public static final String DIRECTORY_NOT_FOUND = "DIRECTORY_NOT_FOUND";
    public static final String INSTALLATION_PREREQUISITE_NOT_MET = "INSTALLATION_PREREQUISITE_NOT_MET";
    public static final String NO_DESCRIPTIVE_PROPERTY_2_FOUND = "NO_DESCRIPTIVE_PROPERTY_2_FOUND";
    public static final String NO_DESCRIPTIVE_PROPERTY_1_FOUND = "NO_DESCRIPTIVE_PROPERTY_1_FOUND";
    public static final String REMOTE_CLIENT_CREATION_FAIL = "REMOTE_CLIENT_CREATION_FAIL";
    /**
     * getFileList uses this key when the directory path is non-empty but File.isDirectory reports
     * false for it, again with the parameter name as the argument.
     */
    public static final String PARAMETER_NOT_DIRECTORY = "PARAMETER_NOT_DIRECTORY";
    public static final String NO_RESOURCE_PROVIDER_FOR_NAME = "NO_RESOURCE_PROVIDER_FOR_NAME";
    public static final String WAS_PROFILE_ROOT_NOT_FOUND = "WAS_PROFILE_ROOT_NOT_FOUND";
    public static final String APPLICATION_PROXY_OBJECT_CREATION_FAIL = "APPLICATION_PROXY_OBJECT_CREATION_FAIL";
    public static final String OBJECT_CREATION_FAIL = "OBJECT_CREATION_FAIL";
    public static final String CONFIG_SERVICE_CONNECTION_FAIL = "CONFIG_SERVICE_CONNECTION_FAIL";
    public static final String INTERRUPTED_EXCEPTION = "INTERRUPTED_EXCEPTION";
    public static final String ADMINISTRATION_CLIENT_OBJECT_CREATION_FAIL = "ADMINISTRATION_CLIENT_OBJECT_CREATION_FAIL";
    public static final String FILE_NOT_FOUND = "FILE_NOT_FOUND";
    public static final String NO_XML_ELEMENT_FOUND_IN_FILE = "NO_XML_ELEMENT_FOUND_IN_FILE";
    public static final String JSP_PLUGINS_EXIST = "JSP_PLUGINS_EXIST";
    /**
     * Each key is only a lookup name, and the text it resolves to, including any argument
     * placeholders, comes from CommandMessages.
     */
    public static final String NULL_VALUE_NOT_ALLOWED = "NULL_VALUE_NOT_ALLOWED";
    public static final String DDL_DIRECTORY_NOT_FOUND = "DDL_DIRECTORY_NOT_FOUND";
    public static final String DDL_TEMPLATES_NOT_FOUND = "DDL_TEMPLATES_NOT_FOUND";
    public static final String INSTRUMENT_DDL_ERROR = "INSTRUMENT_DDL_ERROR";
    public static final String CREATION_FILE_FAIL = "CREATION_FILE_FAIL";
    public static final String JDBC_PROVIDER_CREATION_FAIL = "JDBC_PROVIDER_CREATION_FAIL";
    public static final String  DATASOURCE_CREATION_FAIL = "DATASOURCE_CREATION_FAIL";
    public static final String  NO_CELL_FOUND = "NO_CELL_FOUND";
    /**
     * The scope keys for node, cluster and server follow the same rule as the others: the value is
     * the field name itself.
     */
    public static final String  NODE_SCOPE_NULL_ERROR = "NODE_SCOPE_NULL_ERROR";
    public static final String  SERVER_ENTRY_NOT_FOUND = "SERVER_ENTRY_NOT_FOUND";
    public static final String  CLUSTER_SCOPE_NULL_ERROR = "CLUSTER_SCOPE_NULL_ERROR";
    public static final String  CLUSTER_NULL_ERROR = "CLUSTER_NULL_ERROR";
    public static final String  NO_CLUSTER_MEMBER_ERROR = "NO_CLUSTER_MEMBER_ERROR";
   


}
