/*
 * Shared constants for the beans package: property names used as keys, status and item-type codes,
 * content-retrieval levels, datastore type strings, connection, query, operator, datatype and
 * viewer codes. Classes pick them up by implementing the interface, as
 * CMBConnectionSessionListener does, so the names can be used unqualified there. All values except
 * the two null references are compile-time constants, so the compiler copies them into the classes
 * that read them, and changing a value requires recompiling those classes.
 */
package com.ibm.mm.beans;

import java.sql.Timestamp;

public interface CMBBaseConstant
{
	// Set property names.
	public static final String PROP_TRACE_ENABLED = "traceEnabled";
	public static final String PROP_CONNECTION = "connection";
	public static final String PROP_CACHE_ENABLED = "cacheEnabled";
	public static final String PROP_LOCAL_SERVER = "serverLocal";
	public static final String PROP_SERVER_NAME = "serverName";
	public static final String PROP_PORT_NUMBER = "portNumber";
	public static final String PROP_SV_PORT_NUMBER = "servicePortNumber";
	public static final String PROP_USERID = "userid";
	public static final String PROP_PASSWORD = "password";
	public static final String PROP_NEW_PASSWORD = "newPassword";
	public static final String PROP_DSTYPE = "dsType";
	public static final String PROP_SV_CONNECTION_TYPE = "serviceConnectionType";
	public static final String PROP_CONNECTION_TYPE = "connectionType";
	public static final String PROP_CC2MIME_URL = "cC2MimeURL";
	public static final String PROP_RMI_HOSTNAME = "rMIHostname";
	public static final String PROP_SV_RMI_HOSTNAME = "serviceRMIHostname";
	public static final String PROP_SCHEMA_MANAGEMENT_ENABLED = "schemaManagementEnabled";
	public static final String PROP_DATA_MANAGEMENT_ENABLED = "dataManagementEnabled";
	public static final String PROP_NAME = "name";

	public static final String PROP_SEARCH_ASYNCH = "asynchSearch";
	public static final String PROP_SEARCH_TIMEOUT = "timeout";
	public static final String PROP_SEARCH_SKIP_SERVER = "skipServer";
	public static final String PROP_SEARCH_SINGLE_CHAR_WILDCARD = "textSingleCharWildcard";
	public static final String PROP_SEARCH_MULTI_CHARS_WILDCARD = "textMultiCharsWildcard";
	public static final String PROP_SEARCH_PARAMETRIC_WILDCARD = "parmFieldWildcard";
	public static final String PROP_QUERY_MAX_RESULTS = "maxResults";
	public static final String PROP_QUERY_CALLBACK_THRESHOLD = "callbackThreshold";

	// CMB status.
	public static final int CMB_STATUS_OK = 1;
	public static final int CMB_STATUS_FAILED = 2;
	public static final int CMB_STATUS_RESULT_NEW = 3;
	public static final int CMB_STATUS_RESULT_MORE = 4;
	public static final int CMB_STATUS_RESULT_END = 5;

	// Cmb item types.
	public static final short CMB_TYPE_UNKNOWN = 0;
	public static final short CMB_TYPE_DOCUMENT = 1;
	public static final short CMB_TYPE_FOLDER = 2;
	public static final short CMB_TYPE_ITEM = 4;

	// CMB objects constants.
	public static final Timestamp CMB_TIMESTAMP_UNDEFINED = null;
	public static final String CMB_USERID_UNDEFINED = null;

	// CMB object versions.
    public static final int CMB_VERSION_LATEST = 0x100; // Version is latest.
    public static final int CMB_VERSION_NEW = 2;        // New version.
	
	public static final String CMB_LATEST_VERSION = "";
	public static final String CMB_ALL_VERSIONS = "ALL_VERSIONS";

	// CMB get content levels.
	public static final int CMB_CONTENT_IDONLY = 4;
	public static final int CMB_CONTENT_ATTRONLY = 2;
	public static final int CMB_CONTENT_CHILDREN = 0x10;
	public static final int CMB_CONTENT_ONELEVEL = 0x40;
	public static final int CMB_CONTENT_LINKS_INBOUND = 0x1000;
	public static final int CMB_CONTENT_LINKS_OUTBOUND = 0x0800;
	public static final int CMB_CONTENT_ITEMTREE = 0x80;
	public static final int CMB_CONTENT_ITEMTREE_NO_LINKS = 0x20;
	public static final int CMB_CONTENT_YES = 0x200;

	// Logout.
	public static final String CMB_EIP_LOGOUT = "eipLogOut";
	
	// Datastore type.
	public static final String CMB_DSTYPE_FED = "Fed";
	public static final String CMB_DSTYPE_ICM = "ICM";
	public static final String CMB_DSTYPE_OD = "OD";
	public static final String CMB_DSTYPE_VI400 = "V4";
	public static final String CMB_DSTYPE_IP390 = "IP";
	
	// Connect type.
	public static final short CMB_CONNTYPE_LOCAL = 0;
	public static final short CMB_CONNTYPE_REMOTE = 1;
	public static final short CMB_CONNTYPE_DYNAMIC = 2;
	
	public static final String ANNOTATION_MIME_TYPE="application/vnd.ibm.modcap";

	// Browse property.
	public static final String PROP_RESULT_PAGESIZE = "pageSize";

	// Query and search.
	public static final short CMB_QS_TYPE_UNKNOWN = 0;
	public static final short CMB_QS_TYPE_PARAMETRIC = 3;
	public static final short CMB_QS_TYPE_SQL = 4;
	public static final short CMB_QS_TYPE_TEMPLATE = 5;
	public static final short CMB_QS_TYPE_FEDERATED = 6;
	public static final short CMB_QS_TYPE_XPATH = 7;

	// CMB item version control.
	public static final short CMB_VERSION_CONTROL_NEVER = 0;    // not version controlled.
	public static final short CMB_VERSION_CONTROL_ALWAYS_NEW = 1;
	public static final short CMB_VERSION_CONTROL_BY_APP = 2;

	// CMB metadata classes.
	public static final short CMB_CLASS_UNDEFINED = -1;
	public static final short CMB_CLASS_ITEM = 0;
	public static final short CMB_CLASS_RESOURCE_ITEM = 1;
	public static final short CMB_CLASS_ICM_DOC_MODEL = 2;
	public static final short CMB_CLASS_ICM_DOC_PART = 3;

	// Query and search comparison operator.
	public static final short CMB_OP_UNDEFINED = 0;
	public static final short CMB_OP_EQUAL = 1;
	public static final short CMB_OP_NOT_EQUAL = 2;
	public static final short CMB_OP_LESS_EQUAL = 14;
	public static final short CMB_OP_LESS = 4;
	public static final short CMB_OP_GREATER_EQUAL = 13;
	public static final short CMB_OP_GREATER = 3;
	public static final short CMB_OP_BETWEEN = 10;
	public static final short CMB_OP_NOT_BETWEEN = 15;
	public static final short CMB_OP_IN = 11;
	public static final short CMB_OP_NOT_IN = 12;
	public static final short CMB_OP_LIKE = 5;
	public static final short CMB_OP_NOT_LIKE = 9;
	public static final short CMB_OP_CONTAINS_TEXT = 16;
	public static final short CMB_OP_CONTAINS_TEXT_IN_CONTENT = 17;
	public static final short CMB_OP_AND = 6;
	public static final short CMB_OP_OR = 7;
	public static final short CMB_OP_NOT = 8;

	// Server skip options.
	public static final short CMB_ST_SKIP_ALWAYS = 1;
	public static final short CMB_ST_SKIP_NEVER = 2;
	public static final short CMB_ST_SKIP_WITH_PROMPT = 4;

	// Property datatypes.
	public static final short CMB_DATATYPE_UNDEFINED = 0;
	public static final short CMB_DATATYPE_VSTRING = 1;
	public static final short CMB_DATATYPE_FSTRING = 2;
	public static final short CMB_DATATYPE_SHORT = 3;
	public static final short CMB_DATATYPE_LONG = 4;
	public static final short CMB_DATATYPE_FLOAT = 5;
	public static final short CMB_DATATYPE_DECIMAL = 6;
	public static final short CMB_DATATYPE_DATE = 7;
	public static final short CMB_DATATYPE_TIME = 8;
	public static final short CMB_DATATYPE_TIMESTAMP = 9;
	public static final short CMB_DATATYPE_DOUBLE = 10;
	public static final short CMB_DATATYPE_BLOB = 18;
	public static final short CMB_DATATYPE_CLOB = 19;
	public static final short CMB_DATATYPE_BYTEARRAY = 11;

	/**
	 * 1072 equals 1024 + 48 and 1073 equals 1024 + 49. COLLECTION_DDO and ITEM_COLLECTION are both
	 * 1072, and COLLECTION_XDO and OBJECT_COLLECTION are both 1073, so a switch can use only one
	 * name of each pair as a case label.
	 */
	public static final short CMB_DATATYPE_ITEM = 48; 
	public static final short CMB_DATATYPE_OBJECT = 49; 
	public static final short CMB_DATATYPE_DATAOBJECTBASE = 50; 
	public static final short CMB_DATATYPE_COLLECTION = 1024;
	public static final short CMB_DATATYPE_COLLECTION_DDO = 1072;
	public static final short CMB_DATATYPE_ITEM_COLLECTION = 1072;
	public static final short CMB_DATATYPE_COLLECTION_XDO = 1073;
	public static final short CMB_DATATYPE_OBJECT_COLLECTION = 1073;

	// Filter matching operator.
	public static final short CMB_FILTER_OPERATOR_STARTSWITH = 0;
	public static final short CMB_FILTER_OPERATOR_ENDSWITH = 1;
	public static final short CMB_FILTER_OPERATOR_EQUALS = 2;
	
	// DDO/DO enums
	public static final short CMB_OBJTYPE_CMBOBJECT = 1;
	public static final short CMB_OBJTYPE_CMBITEM   = 2;

	// Viewer options.
	public static final short   CMB_OPT_XDO_VIEWER = 0x0228;
	public static final short   CMB_VIEWER_APPLET = 0x022B;
	public static final short   CMB_VIEWER_PLUGIN = 0x022C;
	public static final short   CMB_VIEWER_HTML   = 0x0229;
	public static final short   CMB_VIEWER_PDF    = 0x022A;
}
