package com.ibm.mm.sdk.common;

/**
 * DKConstant is an interface defining various constants.
 */

public interface DKConstant
{

	/** CM_TRUE */
	public static final int DK_CM_TRUE = DKConstant.DK_TRUE;
	/** CM_FALSE */
	public static final int DK_CM_FALSE = DKConstant.DK_FALSE;

	/** CM_TRUE as an object */
	public static final Boolean DK_CM_TRUE_OBJECT = Boolean.TRUE;
	/** CM_FALSE as an object */
	public static final Boolean DK_CM_FALSE_OBJECT = Boolean.FALSE;

	/** Optional type conversion */
	public static final int DK_CM_OPT_TYPE_CONVERSION = DKConstant.DK_OPT_TYPE_CONVERSION;
	/** Force update */
	public static final int DK_CM_OPT_FORCE_UPDATE = DKConstant.DK_OPT_FORCE_UPDATE;
	/** Access mode */
	public static final int DK_CM_OPT_ACCESS_MODE = DKConstant.DK_OPT_ACCESS_MODE;
	/** Read only access */
	public static final int DK_CM_READONLY = DKConstant.DK_READONLY;
	/** Read write access */
	public static final int DK_CM_READWRITE = DKConstant.DK_READWRITE;
	/** Transaction State */
	public static final int DK_CM_OPT_TRANSACTION_STATE = DKConstant.DK_OPT_TRANSACTION_STATE;
	/** Active */
	public static final int DK_CM_ACTIVE = DKConstant.DK_ACTIVE;
	/** INACTIVE */
	public static final int DK_CM_INACTIVE = DKConstant.DK_INACTIVE;
	/** Content */
	public static final int DK_CM_OPT_CONTENT = 68;
	/** Content no - Returns entire hierarchy of DDOs without any attributes */
	public static final int DK_CM_CONTENT_NO = 0x0001;
	/** Content attronly - Returns all requested attributes but without any content */
	public static final int DK_CM_CONTENT_ATTRONLY = 0x0002;
	/** Content idonly - Returns only pid and any item type or mime type specific information */
	public static final int DK_CM_CONTENT_IDONLY = 0x0004;
	/** Content Chkout */
	public static final int DK_CM_CONTENT_CHKOUT = 0x0008;
	/** Content Children */
	public static final int DK_CM_CONTENT_CHILDREN = 0x0010;
	/** Content itemtree no links */
	public static final int DK_CM_CONTENT_ITEMTREE_NO_LINKS = 0x0020;
	/** Content onelevel */
	public static final int DK_CM_CONTENT_ONELEVEL = 0x0040;
	/** Content itemtree */
	public static final int DK_CM_CONTENT_ITEMTREE = 0x0080;
	/** VERSION latest */
	public static final int DK_CM_VERSION_LATEST = 0x0100;
	/** Content yes */
	public static final int DK_CM_CONTENT_YES = 0x0200;
	/** Content only */
	public static final int DK_CM_CONTENT_ONLY = 0x0400;
	/** Content links outbound */
	public static final int DK_CM_CONTENT_LINKS_OUTBOUND = 0x0800;
	/** Content links inbound */
	public static final int DK_CM_CONTENT_LINKS_INBOUND = 0x1000;
	/** Content links LevelTwo */
	public static final int DK_CM_CONTENT_LINKS_LEVELTWO = 0x2000;
	/** Content links LevelTwo Count */
	public static final int DK_CM_CONTENT_LINKS_LEVELTWO_COUNT = 0x4000;
	/** Content Retrieve ignore checkedout information (misc_state).
	 * This partucullar option only aplicable for chkout and checkin apis */
	public static final int DK_CM_CONTENT_RETRIEVE_IGNORE_CHECKEDOUT_INFO = 0x8000;

	/** Content retrieve ignore ACL Name defined during create/store. This option disables the
	 *  DL client to call ACL apis to fetch the acl access id.
	 *  Note: this option should be very carefully used. use the foot that DL client will not get 'READ' permission
	 *  at ddo level and that information is required for Update/checkout/checkin. 
	 */
	public static final int DK_CM_CONTENT_RETRIEVE_IGNORE_ACL_NAME = 0x10000;
	/** Content retrieve using committed read.
	 * This option ensures underneath library driver for repository retreival call will not call internal ACL apis.
	 */
	public static final int DK_CM_CONTENT_RETRIEVE_USING_COMMITTED_READ = 0x20000;
	/** Version new */
	public static final int DK_CM_VERSION_NEW = 0x0002;
	/** CheckOut */
	public static final int DK_CM_CHECKOUT = 0x0008;
	/** CheckIn */
	public static final int DK_CM_CHECKIN = 0x2000;
	/** Retrieve */
	public static final int DK_CM_RETRIEVE = 0x0001;
	/** STORE */
	public static final int DK_CM_STORE = 0x0002;
	/** UPDATE */
	public static final int DK_CM_UPDATE = 0x0004;
	/** Keep In Autofolder */
	public static final int DK_CM_KEEP_IN_AUTOFOLDER = 0x10000;
	/** Consents */
	public static final int DK_CM_OPT_CONSENT = 69;
	/** CC2MIME */
	public static final int DK_CM_OPT_CC2MIME = 70;
	/** Cache */
	public static final int DK_CM_OPT_CACHE = 71;
	/** Trace */
	public static final int DK_CM_OPT_TRACE = 72;
	/** Retrieve */
	public static final int DK_CM_OPT_RETRIEVE = 73;
	/** ACL Cache size */
	public static final int DK_CM_OPT_ACL_CACHE_SIZE = 74;
	/** ACL Cache */
	public static final int DK_CM_OPT_ACL_CACHE = 75;
	/** Priv set Cache */
	public static final int DK_CM_OPT_PRIVSET_CACHE = 76;
	/** Authorization Cache */
	public static final int DK_CM_OPT_AUTHORIZATION_CACHE = 77;
	/** User Cache */
	public static final int DK_CM_OPT_USER_CACHE = 78;
	/** Text Conversion */
	public static final int DK_CM_OPT_XDO_TEXT_CONVERSION = 550;
	/** Text ASCII */
	public static final int DK_CM_TEXT_ASCII = 1;
	/** Service Manager Connect Separator */
	public static final char DK_CM_SM_SEPARATOR = ';';
	/** Connection Separator */
	public static final String DK_CM_CON_SEPARATOR = ";;";
	/** Cursor positioning ABSOLUTE */
	public static final int DK_CM_ABSOLUTE = 1;
	/** Cursor positioning RELATIVE */
	public static final int DK_CM_RELATIVE = 2;
	/** Cursor positioning BEGIN */
	public static final int DK_CM_BEGIN = 3;
	/** Cursor positioning END */
	public static final int DK_CM_END = 4;
	/** Cursor positioning FIRST */
	public static final int DK_CM_FIRST = 5;
	/** Cursor positioning LAST */
	public static final int DK_CM_LAST = 6;
	/** Cursor positioning NEXT */
	public static final int DK_CM_NEXT = 7;
	/** Cursor positioning PREVIOUS */
	public static final int DK_CM_PREVIOUS = 8;
	/** Default RSCursor */
	public static final String DK_CM_RSCURSOR_DEFAULT_HANDLE =
		"RSCursor Default Handle";
	/**  DK_CM_EXC_DKEXCEPTION exceptionId */
	public static final short DK_CM_EXC_DKEXCEPTION = 1;
	/**  DK_CM_EXC_DATASTOREERROR exceptionId */
	public static final short DK_CM_EXC_DATASTOREERROR = 2;
	/**  DK_CM_EXC_SYSTEMERROR exceptionId */
	public static final short DK_CM_EXC_SYSTEMERROR = 3;
	/**  DK_CM_EXC_USAGEERROR exceptionId */
	public static final short DK_CM_EXC_USAGEERROR = 4;
	/**  DK_CM_EXC_XDOERROR exceptionId */
	public static final short DK_CM_EXC_XDOERROR = 5;
	/**  DK_CM_EXC_DATASTOREACCESSERROR exceptionId */
	public static final short DK_CM_EXC_DATASTOREACCESSERROR = 6;
	/**  DK_CM_EXC_XDOACCESSERROR exceptionId */
	public static final short DK_CM_EXC_XDOACCESSERROR = 7;
	/**  DK_CM_EXC_DATAOBJNOTFOUND exceptionId */
	public static final short DK_CM_EXC_DATAOBJNOTFOUND = 8;
	/**  DK_CM_EXC_DATAOBJALREADYEXISTS exceptionId */
	public static final short DK_CM_EXC_DATAOBJALREADYEXISTS = 9;
	/**  DK_CM_EXC_DATAOBJNOTUNIQUE exceptionId */
	public static final short DK_CM_EXC_DATAOBJNOTUNIQUE = 10;
	/**  DK_CM_EXC_LOGONFAILURE exceptionId */
	public static final short DK_CM_EXC_LOGONFAILURE = 11;
	/**  DK_CM_EXC_LOGONPROMPT exceptionId */
	public static final short DK_CM_EXC_LOGONPROMPT = 12;
	/**  DK_CM_EXC_SERVERNOTAVAIL exceptionId */
	public static final short DK_CM_EXC_SERVERNOTAVAIL = 13;
	/**  DK_CM_EXC_OBJECTALREADYREGISTERED exceptionId */
	public static final short DK_CM_EXC_OBJECTALREADYREGISTERED = 14;
	/**  DK_CM_EXC_OBJECTNOTREGISTERED exceptionId */
	public static final short DK_CM_EXC_OBJECTNOTREGISTERED = 15;
	/**  DK_CM_EXC_DATABASELOGONFAILURE exceptionId */
	public static final short DK_CM_EXC_DATABASELOGONFAILURE = 16;
	/**  DK_CM_EXC_SIZEOUTOFBOUNDS exceptionId */
	public static final short DK_CM_EXC_SIZEOUTOFBOUNDS = 17;
	/**  DK_CM_EXC_DATATYPEMISMATCH exceptionId */
	public static final short DK_CM_EXC_DATATYPEMISMATCH = 18;
	/**  DK_CM_EXC_PASSWORDEXPIREDEXCEPTION exceptionId */
	public static final short DK_CM_EXC_PASSWORDEXPIREDEXCEPTION = 19;
	/** ATTR Namespace */
	public static final String DK_CM_NAMESPACE_ATTR = "ATTR";
	/** LINK Namespace */
	public static final String DK_CM_NAMESPACE_LINK = "LINK";
	/** CHILD Namespace */
	public static final String DK_CM_NAMESPACE_CHILD = "CHILD";
	/** protocol */
	public static final short DK_CM_UNDEFINED_PROTOCOL = 0;
	/** protocol DDO */
	public static final short DK_CM_DDO = 1;
	/** protocol DV */
	public static final short DK_CM_DV = 2;
	/** protocol PO */
	public static final short DK_CM_PO = 4;
	/** protocol PDDO */
	public static final short DK_CM_PDDO = 5;
	/** protocol XDO */
	public static final short DK_CM_XDO = 12;
	/** protocol RESOURCE */
	public static final short DK_CM_RESOURCE = 13;
	/** protocol SEQUENCE */
	public static final short DK_CM_SEQUENCE = 32;
	/** Query Language Type */
	public static final short DK_CM_UNKNOWN_QL_TYPE = 0;
	/** Query Language Type */
	public static final short DK_CM_TEXT_QL_TYPE = 1;
	/** Query Language Type */
	public static final short DK_CM_IMAGE_QL_TYPE = 2;
	/** Query Language Type */
	public static final short DK_CM_PARAMETRIC_QL_TYPE = 3;
	/** Query Language Type */
	public static final short DK_CM_SQL_QL_TYPE = 4;
	/** Query Language Type - Template */
	public static final short DK_CM_TEMPLATE_QL_TYPE = 5;
	/** Query Language Type - Federated */
	public static final short DK_CM_FEDERATED_QL_TYPE = 6;
	/** Query Language Type - XQPE */
	public static final short DK_CM_XQPE_QL_TYPE = 7;
	/** Query Language Type */
	public static final short DK_CM_COMBINED_QL_TYPE = 99;
	/** ql name */
	public static final String DK_CM_COMBINED_QUERY = "Combined Query";
	/** ql name */
	public static final String DK_CM_IMAGE_QUERY = "Image Query";
	/** ql name */
	public static final String DK_CM_PARM_QUERY = "Parametric Query";
	/** ql name */
	public static final String DK_CM_TEXT_QUERY = "Text Query";
	/** ql name */
	public static final String DK_CM_SQL_QUERY = "SQL Query";
	/** ql name - Template */
	public static final String DK_CM_TEMPLATE_QUERY = "Template Query";
	/** query parameter */
	public static final String DK_CM_PARM_END = "End";
	/** parameter name */
	public static final String DK_CM_PARM_MAX_RESULTS = "MAX_RESULTS";
	/** parameter name */
	public static final String DK_CM_PREPARE_QUERY = "Prepare Query";

	/** parameter name */
	public static final String DK_CM_PARM_CONTENT = "CONTENT";
	/** parameter name */
	public static final String DK_CM_PARM_RETRIEVE = "RETRIEVE_OPTION";
	/** parameter name */
	public static final String DK_CM_PARM_PROJECTION_LIST = "PROJECTION_LIST";

	/** Parameter name */
	public static final String DK_CM_PARM_PREFETCH_SIZE = "PREFETCH_SIZE";

	/** time out */
	public static final String DK_CM_SQL_TIMEOUT = "QUERY_TIMEOUT";

	/** DSN */
	public static final String DK_CM_UE_DSN = "DSN";
	/** UID */
	public static final String DK_CM_UE_UID = "UID";
	/** PWD */
	public static final String DK_CM_UE_PWD = "PWD";
	/** connect string */
	public static final String DK_CM_UE_CONNECT_STRING = "CONNECT_STRING";

	/** 10 is initial number of DDOs or other OOs in DDO or collection of OOs */
	public static final int DK_CM_DDO_INITIAL_SIZE = 10;
	/** 5 is initial number of properties in a DDO */
	public static final int DK_CM_DDO_PROPERTY_INITIAL_SIZE = 5;

	/** Data Type */
	public static final short DK_CM_UNDEFINED = 0;
	/** Data Type */
	public static final short DK_CM_VSTRING = 1;
	/** Data Type VARCHAR is same as VSTRING */
	public static final short DK_CM_VARCHAR = 1;
	/** Data Type */
	public static final short DK_CM_FSTRING = 2;
	/** Data Type CHAR is same as FSTRING */
	public static final short DK_CM_CHAR = 2;
	/** Data Type */
	public static final short DK_CM_SHORT = 3;
	/** Data Type SMALLINT is same as SHORT */
	public static final short DK_CM_SMALLINT = 3;
	/** Data Type */
	public static final short DK_CM_LONG = 4;
	/** Data Type INTEGER is same as LONG */
	public static final short DK_CM_INTEGER = 4;
	/** Data Type */
	public static final short DK_CM_FLOAT = 5;
	/** Data Type */
	public static final short DK_CM_DECIMAL = 6;
	/** Data Type */
	public static final short DK_CM_DATE = 7;
	/** Data Type */
	public static final short DK_CM_TIME = 8;
	/** Data Type */
	public static final short DK_CM_TIMESTAMP = 9;
	/** Data Type */
	public static final short DK_CM_DOUBLE = 10;
	/** Data Type */
	public static final short DK_CM_BIT = 11;
	/** DataType */
	public static final short DK_CM_NUMERIC = 12;
	/** DataType */
	public static final short DK_CM_TINYINT = 13;
	/** DataType */
	public static final short DK_CM_BIGINT = 14;
	/** DataType */
	public static final short DK_CM_REAL = 15;
	/** DataType */
	public static final short DK_CM_BINARY = 16;
	/** DataType */
	public static final short DK_CM_VARBINARY = 17;
	/** DataType */
	public static final short DK_CM_BLOB = 18;
	/** DataType */
	public static final short DK_CM_LONGVARBINARY = 118;
	/** DataType */
	public static final short DK_CM_CLOB = 19;
	/** DataType */
	public static final short DK_CM_LONGVARCHAR = 119;
	/** DataType */
	public static final short DK_CM_GRAPHIC = 23;
	/** DataType */
	public static final short DK_CM_VARGRAPHIC = 24;
	/** DataType */
	public static final short DK_CM_DBCLOB = 25;
	/** DataType */
	public static final short DK_CM_LONGVARGRAPHIC = 125;
	/** DataType */
	public static final short DK_CM_DDOOBJECT = 48;
	/** DataType */
	public static final short DK_CM_XDOOBJECT = 49;
	/** DataType - Contain DDOObject, XDOObject etc. */
	public static final short DK_CM_DATAOBJECTBASE = 50;
	/* A collection begins with this value */
	public static final short DK_CM_COLLECTION = 1024;
	/* A collection of DDOObject */
	public static final short DK_CM_COLLECTION_DDO = 1072;
	/* A collection of XDOObject */
	public static final short DK_CM_COLLECTION_XDO = 1073;

	// The following values describe the type of a data item

	/* No type information */
	public static final short DK_CM_DATAITEM_TYPE_UNDEFINED = 0;
	/* Java.lang.String */
	public static final short DK_CM_DATAITEM_TYPE_STRING = 1;
	/* Java.lang.Short */
	public static final short DK_CM_DATAITEM_TYPE_SHORT = 3;
	/* Java.lang.Integer */
	public static final short DK_CM_DATAITEM_TYPE_LONG = 4;
	/* Java.lang.Float */
	public static final short DK_CM_DATAITEM_TYPE_FLOAT = 5;
	/* Java.lang.String */
	public static final short DK_CM_DATAITEM_TYPE_DECIMAL = 6;
	/* Java.lang.String */
	public static final short DK_CM_DATAITEM_TYPE_DATE = 7;
	/* Java.lang.String */
	public static final short DK_CM_DATAITEM_TYPE_TIME = 8;
	/* Java.lang.String */
	public static final short DK_CM_DATAITEM_TYPE_TIMESTAMP = 9;
	/* Java.lang.Double */
	public static final short DK_CM_DATAITEM_TYPE_DOUBLE = 10;
	/* byte[] */
	public static final short DK_CM_DATAITEM_TYPE_BYTEARRAY = 11;
	/* Boolean */
	public static final short DK_CM_DATAITEM_TYPE_BOOLEAN = 12;
	/* Integer */
	public static final short DK_CM_DATAITEM_TYPE_INTEGER = 13;
	/* Void */
	public static final short DK_CM_DATAITEM_TYPE_VOID = 14;
	/* Vector */
	public static final short DK_CM_DATAITEM_TYPE_VECTOR = 15;

	/* DDOObject */
	public static final short DK_CM_DATAITEM_TYPE_DDOOBJECT = 48;
	/* XDOOBJECT */
	public static final short DK_CM_DATAITEM_TYPE_XDOOBJECT = 49;
	/* DataObjectbase */
	public static final short DK_CM_DATAITEM_TYPE_DATAOBJECTBASE = 50;
	/* Collection begins with this value */
	public static final short DK_CM_DATAITEM_TYPE_COLLECTION = 1024;
	/* Collection of DDOs */
	public static final short DK_CM_DATAITEM_TYPE_COLLECTION_DDO = 1072;
	/* Collection of XDOs */
	public static final short DK_CM_DATAITEM_TYPE_COLLECTION_XDO = 1073;
	/* Internal use */
	public static final short DK_CM_DATAITEM_TYPE_LINKCOLLECTION = 1071;

	/* DDO Array */
	public static final short DK_CM_DATAITEM_TYPE_ARRAY = 2048;

	// Boxed forms of the data item types

	/** unknown datatype */
	/* No type information */
	public static final Short DK_CM_DATAITEM_TYPE_UNDEFINED_Short = new Short(
		(short) 0);

	/** string datatype */
	/* Java.lang.String */
	public static final Short DK_CM_DATAITEM_TYPE_STRING_Short = new Short(
		(short) 1);

	/* Java.lang.Short */
	public static final Short DK_CM_DATAITEM_TYPE_SHORT_Short = new Short(
		(short) 3);

	/** numeric datatype */
	/* Java.lang.Integer */
	public static final Short DK_CM_DATAITEM_TYPE_LONG_Short = new Short(
		(short) 4);

	/* Java.lang.Float */
	public static final Short DK_CM_DATAITEM_TYPE_FLOAT_Short = new Short(
		(short) 5);

	/* Java.lang.String */
	public static final Short DK_CM_DATAITEM_TYPE_DECIMAL_Short = new Short(
		(short) 6);

	/* Java.lang.String */
	public static final Short DK_CM_DATAITEM_TYPE_DATE_Short = new Short(
		(short) 7);

	/* Java.lang.String */
	public static final Short DK_CM_DATAITEM_TYPE_TIME_Short = new Short(
		(short) 8);

	/* Java.lang.String */
	public static final Short DK_CM_DATAITEM_TYPE_TIMESTAMP_Short = new Short(
		(short) 9);

	/** Double datatype */
	/* Java.lang.Double */
	public static final Short DK_CM_DATAITEM_TYPE_DOUBLE_Short = new Short(
		(short) 10);

	/* byte[] */
	public static final Short DK_CM_DATAITEM_TYPE_BYTEARRAY_Short = new Short(
		(short) 11);

	/* DDOObject */
	public static final Short DK_CM_DATAITEM_TYPE_DDOOBJECT_Short =
		new Short((short) 48);
	/* XDOOBJECT */
	public static final Short DK_CM_DATAITEM_TYPE_XDOOBJECT_Short =
		new Short((short) 49);
	/* DataObjectbase */
	public static final Short DK_CM_DATAITEM_TYPE_DATAOBJECTBASE_Short =
		new Short((short) 50);
	/* Collection begins with this value */
	public static final Short DK_CM_DATAITEM_TYPE_COLLECTION_Short =
		new Short((short) 1024);
	/* Collection of DDOs */
	public static final Short DK_CM_DATAITEM_TYPE_COLLECTION_DDO_Short =
		new Short((short) 1072);
	/* Collection of XDOs */
	public static final Short DK_CM_DATAITEM_TYPE_COLLECTION_XDO_Short =
		new Short((short) 1073);
	/* Linkcollection - Internal Use */
	public static final Short DK_CM_DATAITEM_TYPE_LINKCOLLECTION_Short =
		new Short((short) 1071);

	/** boolean datatype **/
	public static final Short DK_CM_DATAITEM_TYPE_BOOLEAN_Short = new Short(
		(short) 12);

	/* Java.lang.Integer */
	public static final Short DK_CM_DATAITEM_TYPE_INTEGER_Short = new Short(
		(short) 13);

	/**  DDO Property names. Can be properties of DDO, XDO or ResourceItem */
	/** Property name */
	public static final String DK_CM_PROPERTY_UPDATABLE = "updatable";
	/** Property name */
	public static final String DK_CM_PROPERTY_CHECKOUT = "checkout";
	/** Property name */
	public static final String DK_CM_PROPERTY_CREATED_TIMESTAMP =
		"createdTimestamp";
	/** Property name */
	public static final String DK_CM_PROPERTY_MODIFIED_TIMESTAMP =
		"modifiedTimestamp";
	/** Property name */
	public static final String DK_CM_PROPERTY_DOCUMENT_MIMETYPE =
		"document mimetype";
	/** Property name */
	public static final String DK_CM_PROPERTY_LINKTYPE_SELECTED =
		"link type selection";
	/** Property name */
	public static final String DK_CM_PROPERTY_LINKS_INBOUND_SELECTED_COUNT =
		"selected inbound links";
	/** Property name */
	public static final String DK_CM_PROPERTY_LINKS_OUTBOUND_SELECTED_COUNT =
		"selected outbound links";
	/** Property name */
	public static final String DK_CM_PROPERTY_RECORD_FOLDER_SOURCES =
		"record folder sources";
	/** Property name */
	public static final String DK_CM_PROPERTY_FOLDER_SOURCES = "folder sources";
	/**
	   * Value of the select-link-type property to get all types of link items
	   */
	public static final String DK_CM_PROPERTY_VALUE_LINKTYPE_ALL = "";

	/**  Property names. Can be properties of DDO, XDO or ResourceItem */
	/** Property name */
	public static final String DK_CM_PROPERTY_TYPE = "type";
	/** Property name */
	public static final String DK_CM_PROPERTY_SIZE = "size";
	/** Property name */
	public static final String DK_CM_PROPERTY_NULLABLE = "nullable";
	/** Property name */
	public static final String DK_CM_PROPERTY_ATTRIBUTE_ID = "attribute-id";
	/** Property name */
	public static final String DK_CM_PROPERTY_ACCESS_RIGHT = "access-right";
	/** Access right */
	public static final int DK_CM_ATTRIBUTE_READABLE = 0x0002;
	/** Access right */
	public static final int DK_CM_ATTRIBUTE_WRITEABLE = 0x0004;
	/** Access right */
	public static final int DK_CM_ATTRIBUTE_READWRITE =
		DK_CM_ATTRIBUTE_READABLE | DK_CM_ATTRIBUTE_WRITEABLE;
	/** Property name */
	public static final String DK_CM_PROPERTY_CARDINALITY_MIN =
		"cardinality-min";
	/** Property name */
	public static final String DK_CM_PROPERTY_CARDINALITY_MAX =
		"cardinality-max";

	/** Property name used in searching */
	public static final String DK_CM_PROPERTY_RELEVANCE = "relevance";
	/** Property name used in searching */
	public static final String DK_CM_PROPERTY_TRANSIENT = "transient";
	/** Property name */
	public static final String DK_CM_PROPERTY_PRIMARY_KEY = "primary key";
	/** Property name */
	public static final String DK_CM_PROPERTY_FOREIGN_KEY = "foreign key";
	/** Property name */
	public static final String DK_CM_PROPERTY_OWNERSHIP = "ownership";
	/** Property name */
	public static final String DK_CM_PROPERTY_RESOURCE_OBJECT_TYPE =
		"resource object type";
	/** Property name */
	public static final String DK_CM_PROPERTY_REFERENCE = "reference";

	/** dkQuery property name */
	public static final String DK_CM_DKPARTS = "DKParts";
	/** Property name */
	public static final String DK_CM_DKFOLDER = "DKFolder";
	/** Property name */
	public static final String DK_CM_DKRANK = "DKRank";

	/** Resource item object type for DDO */
	public static final String DK_CM_DKRESOURCE = "DKResource";

	/** Resource item object type for link info in a DDO */
	public static final String DK_CM_DKLINK_INFO = "DKLinkInfo";
	/** Resource item object type for a link target in a DDO */
	public static final String DK_CM_DKLINK_TARGET = "DKLinkTarget";
	/** Resource item object type for a link source in a DDO */
	public static final String DK_CM_DKLINK_SOURCE = "DKLinkSource";
	/** Used in dkEntity for check */
	public static final int DK_CM_ATTR_NONE = 0;
	/** used in dkEntity for check */
	public static final int DK_CM_ATTR_ALPHA = 1;
	/** used in dkEntity for check */
	public static final int DK_CM_ATTR_ALPHANUM = 2;
	/** used in dkEntity for check */
	public static final int DK_CM_ATTR_ALPHANUM_EXT = 4;
	/** used in dkEntity for check */
	public static final int DK_CM_ATTR_NUMERIC = 8;
	/** used in dkEntity for check */
	public static final int DK_CM_ATTR_OTHER = 16;
	/** used in dkEntity for check */
	public static final int DK_CM_ATTR_VAR_NONE = 100;
	/** used in dkEntity for check */
	public static final int DK_CM_ATTR_VAR_ALPHA = 101;
	/** used in dkEntity for check */
	public static final int DK_CM_ATTR_VAR_ALPHANUM = 102;
	/** used in dkEntity for check */
	public static final int DK_CM_ATTR_VAR_ALPHANUM_EXT = 104;
	/** used in dkEntity for check */
	public static final int DK_CM_ATTR_VAR_NUMERIC = 108;
	/** used in dkEntity for check */
	public static final int DK_CM_ATTR_VAR_OTHER = 116;
	/** used in dkEntity for check */
	public static final int DK_CM_ATTR_FIX_NONE = 200;
	/** used in dkEntity for check */
	public static final int DK_CM_ATTR_FIX_ALPHA = 201;
	/** used in dkEntity for check */
	public static final int DK_CM_ATTR_FIX_ALPHANUM = 202;
	/** used in dkEntity for check */
	public static final int DK_CM_ATTR_FIX_ALPHANUM_EXT = 204;
	/** used in dkEntity for check */
	public static final int DK_CM_ATTR_FIX_NUMERIC = 208;
	/** used in dkEntity for check */
	public static final int DK_CM_ATTR_FIX_OTHER = 216;

	/** When a query is complete, this value is retrieved */
	public static final int DK_CM_QueryComplete = 0;

	/** When a query is incomplete, this value is retrieved */
	public static final int DK_CM_QueryIncomplete = 1;

	/** Launch synchronously */
	public static final boolean DK_CM_SYNCHRONOUS = true;
	/** Launch asynchronously */
	public static final boolean DK_CM_ASYNCHRONOUS = false;

	/** C Editor handle on AIX */
	public static final String DK_CM_OPNB_HANDLE_AIX = DKConstant.DK_OPNB_HANDLE_AIX;
	/** C Editor handle on AIX */
	public static final String DK_CM_OPNC_HANDLE_AIX = DKConstant.DK_OPNC_HANDLE_AIX;
	/** C Editor handle on NT */
	public static final String DK_CM_OPNB_HANDLE_NT = DKConstant.DK_OPNB_HANDLE_NT;
	/** C Editor handle on NT */
	public static final String DK_CM_OPNC_HANDLE_NT = DKConstant.DK_OPNC_HANDLE_NT;

	/** server participation */
	public static final int DK_CM_OPT_SERVER_PARTICIPATION = 300;

	/** search against all servers using AND operator */
	public static final short DK_CM_OP_ALL_ANDS = 0x0001;
	/** search against all servers using OR operator */
	public static final short DK_CM_OP_ALL_ORS = 0x0002;
	/** search against all servers using mixed operators */
	public static final short DK_CM_OP_ALL_MIXED = 0x0004;
	/** search on all servers */
	public static final short DK_CM_ALL_SERVERS = 0x0008;
	/** search on some servers specified by server name/server userids(logons) */
	public static final short DK_CM_SOME_SERVERS = 0x0010;
	/**
	   * search on all servers except some servers specified by server
	   * name/server userids(logons)
	   */
	public static final short DK_CM_SOME_SERVERS_EXC = 0x0020;

	/** Windows start-up mode */
	public static final int DK_CM_SS_WINDOWS = 0;
	/** Console start-up mode */
	public static final int DK_CM_SS_CONSOLE = 1;

	/** Datastore extension key */
	public static final String DK_CM_DATASTORE_EXT = "DATASTORE_EXTENSION";
	/**
	   * item location for most get and set methods which is only meaningful for
	   * multiple item location
	   */
	public static final String DK_CM_PROPERTY_ITEM_TYPE = "item-type";
	/** item-type values */
	public static final short DK_CM_DOCUMENT = 1;
	/** item-type values */
	public static final short DK_CM_FOLDER = 2;
	/** item-type values */
	public static final short DK_CM_ITEM = 4;
	/**
	 * 4096 is 0x1000, a single bit well clear of the 1, 2 and 4 of the other item types. Unlike
	 * those three, it gets no boxed Short form below.
	 */
	public static final short DK_CM_VIEW = 4096;
	/** item-type values */
	public static final Short DK_CM_DOCUMENT_Short = new Short( DK_CM_DOCUMENT );
	/** item-type values */
	public static final Short DK_CM_FOLDER_Short = new Short( DK_CM_FOLDER );
	/** item-type values */
	public static final Short DK_CM_ITEM_Short = new Short( DK_CM_ITEM );
	

	/** item-type values */
	public static final int DK_CM_ANNOTATION = 0x08;
	/**
	 * DK_CM_HISTORY and DK_CM_EVENT share 0x10, as DK_HISTORY and DK_EVENT do further down. The
	 * two cannot be told apart by value, so any test for one also matches the other.
	 */
	public static final int DK_CM_HISTORY = 0x10;
	public static final int DK_CM_EVENT = 0x10;
	/**
	 * Same values as DK_NOTE, DK_BASE and DK_MGDS in the DK_ item-type list, and DK_CM_ANNOTATION
	 * equals DK_ANNOTATION. The DK_CM_ set has no counterparts for DK_WORKFLOW, DK_ALL,
	 * DK_ACL_ITEM or DK_FOLDER_DOC.
	 */
	public static final int DK_CM_NOTE = 0x40;
	public static final int DK_CM_BASE = 0x80;
	public static final int DK_CM_MGDS = 0x800;
	
	/**
	 * The name used when the datastore type is unknown.
	 */
	public static final String DK_CM_DSTYPE_UNKNOWN = "UNKNOWN";

	/** Privilege status values */
	public static final short DK_CM_PRIV_UNKNOWN = 0;
	/**
	 * 0 is reserved for an unknown status, so 1 and 2 give the answer once it is known.
	 */
	public static final short DK_CM_PRIV_NO = 1;
	public static final short DK_CM_PRIV_YES = 2;

	/** constants used as privilege codes */
	public static final int DK_CM_PRIV_VIEW_CONTENT = 1; // 0x001;
	/**
	 * Privilege codes are sequential numbers, not bit flags. The trailing hex is the same value
	 * written in base 16, so 31 is 0x01f. Codes cannot be OR-ed into a set: 1 | 2 gives 3, which
	 * is DK_CM_PRIV_FAX, not view plus print.
	 */
	public static final int DK_CM_PRIV_PRINT = 2; // 0x002;
	public static final int DK_CM_PRIV_FAX = 3; // 0x003;
	public static final int DK_CM_PRIV_ADD_CONTENT = 4; // 0x004;
	public static final int DK_CM_PRIV_DELETE_CONTENT = 5; // 0x005;
	public static final int DK_CM_PRIV_MODIFY_CONTENT = 6; // 0x006;
	public static final int DK_CM_PRIV_VIEW_ANNOTATION = 7; // 0x007;
	public static final int DK_CM_PRIV_CREATE_ANNOTATION = 8; // 0x008;
	public static final int DK_CM_PRIV_CREATE_PERMANENT_ANNOTATION = 9; // 0x009;
	public static final int DK_CM_PRIV_EDIT_OUTLINE_ANNOTATION = 10; // 0x00a
	public static final int DK_CM_PRIV_EDIT_TEXT_ANNOTATION = 11; // 0x00b
	public static final int DK_CM_PRIV_EDIT_STAMP_ANNOTATION = 12; // 0x00c
	public static final int DK_CM_PRIV_EDIT_IMAGE_ANNOTATION = 13; // 0x00d
	public static final int DK_CM_PRIV_EDIT_REDACTION = 14; // 0x00e
	public static final int DK_CM_PRIV_EDIT_AUDIO_ANNOTATION = 15; // 0x00f
	public static final int DK_CM_PRIV_EDIT_VIDEO_ANNOTATION = 16; // 0x010
	public static final int DK_CM_PRIV_VIEW_OUTLINE_ANNOTATION = 17; // 0x011
	public static final int DK_CM_PRIV_VIEW_TEXT_ANNOTATION = 18; // 0x012
	public static final int DK_CM_PRIV_VIEW_STAMP_ANNOTATION = 19; // 0x013
	public static final int DK_CM_PRIV_VIEW_IMAGE_ANNOTATION = 20; // 0x014
	public static final int DK_CM_PRIV_VIEW_REDACTION = 21; // 0x015
	public static final int DK_CM_PRIV_VIEW_AUDIO_ANNOTATION = 22; // 0x016
	public static final int DK_CM_PRIV_VIEW_VIDEO_ANNOTATION = 23; // 0x017
	public static final int DK_CM_PRIV_CLIP_CONTENT = 24; // 0x018
	public static final int DK_CM_PRIV_SAVE_ROTATE = 25; // 0x019
	public static final int DK_CM_PRIV_VIEW_FOLDER = 26; // 0x01a
	public static final int DK_CM_PRIV_DELETE_ITEM = 27; // 0x01b
	public static final int DK_CM_PRIV_ADD_ITEM = 28; // 0x01c /* add item */
	public static final int DK_CM_PRIV_EXPORT = 29; // 0x01d
	public static final int DK_CM_PRIV_SEARCH = 30; // 0x01e
	public static final int DK_CM_PRIV_EDIT_ATTRIBUTE = 31; // 0x01f
	public static final int DK_CM_PRIV_CHANGE_FROM_ENTITY = 32; // 0x020
	public static final int DK_CM_PRIV_CHECK_INOUT = 33; // 0x021
	public static final int DK_CM_PRIV_ADD_TO_WF = 34; // 0x022
	public static final int DK_CM_PRIV_REMOVE_FROM_WF = 35; // 0x023
	public static final int DK_CM_PRIV_COMPLETE_WF = 36; // 0x024
	public static final int DK_CM_PRIV_ADD_TO_WP = 37; // 0x025
	public static final int DK_CM_PRIV_ADD_TO_FOLDER = 38; // 0x026
	public static final int DK_CM_PRIV_REMOVE = 39; // 0x027
	public static final int DK_CM_PRIV_ADD_REMOTE_REFERENCE = 40; // 0x028
	public static final int DK_CM_PRIV_VIEW_HISTORY = 41; // 0x029
	public static final int DK_CM_PRIV_ADD_TO_WB = 42; // 0x02a
	public static final int DK_CM_PRIV_REMOVE_FROM_WB = 43; // 0x02b
	public static final int DK_CM_PRIV_READ_WB = 44; // 0x02c
	public static final int DK_CM_PRIV_WRITE_WB = 45; // 0x02d
	public static final int DK_CM_PRIV_LIST_WORKLIST = 46; // 0x02e
	public static final int DK_CM_PRIV_SCAN = 47; // 0x02f
	public static final int DK_CM_PRIV_IMPORT = 48; // 0x030
	public static final int DK_CM_PRIV_CHANGE_TO_ENTITY = 49; // 0x031
	public static final int DK_CM_PRIV_MODIFY_SINGLE_ANNOTATION = 50; // 0x032
	public static final int DK_CM_PRIV_MODIFY_MULTI_ANNOTATION = 51; // 0x033
	public static final int DK_CM_PRIV_MODIFY_SINGLE_BASEDOC = 52; // 0x034
	public static final int DK_CM_PRIV_MODIFY_MULTI_BASEDOC = 53; // 0x035
	public static final int DK_CM_PRIV_MODIFY_SINGLE_NOTE = 54; // 0x036
	public static final int DK_CM_PRIV_MODIFY_MULTI_NOTE = 55; // 0x037
	public static final int DK_CM_PRIV_MODIFY_SINGLE_OTHER = 56; // 0x038
	public static final int DK_CM_PRIV_MODIFY_MULTI_OTHER = 57; // 0x039
	public static final int DK_CM_PRIV_MODIFY_SINGLE_RESOURCE = 58; // 0x03a
	public static final int DK_CM_PRIV_MODIFY_MULTI_RESOURCE = 59; // 0x03b
	public static final int DK_CM_PRIV_MODIFY_SINGLE_VIEWDATA = 60; // 0x03c
	public static final int DK_CM_PRIV_MODIFY_MULTI_VIEWDATA = 61; // 0x03d
	public static final int DK_CM_PRIV_DELETE_ANNOTATION = 62; // 0x03e
	public static final int DK_CM_PRIV_SEND_MAIL = 63; // 0x03f
	public static final int DK_CM_PRIV_RECEIVE_MAIL = 64; // 0x040
	public static final int DK_CM_PRIV_ADD_TO_NOTELOG = 65; // 0x041
	public static final int DK_CM_PRIV_VIEW_NOTELOG = 66; // 0x042
	public static final int DK_CM_PRIV_EDIT_NOTELOG = 67; // 0x043
	public static final int DK_CM_PRIV_ADVANCED_SEARCH = 68; // 0x044
	public static final int DK_CM_PRIV_QUERY_ITEM = 69; // 0x045 QUERYITEM
	public static final int DK_CM_PRIV_SQLSELECT_ITEM = 70; // 0x046 SQLSELECTITEM
	public static final int DK_CM_PRIV_UPDATE_WORK_ITEM = 71; // 0x047 UPDATEWORKITEM
	public static final int DK_CM_PRIV_SOURCE_ADD_TO_FOLDER = 72; // 0x048
	public static final int DK_CM_PRIV_TARGET_ADD_TO_FOLDER = 73; // 0x049
	public static final int DK_CM_PRIV_SUPER_CHECKIN_ITEM = 74; // 0x04a
	public static final int DK_CM_PRIV_EDIT_SYSATTRIBUTE = 75; // 0x04b
	public static final int DK_CM_PRIV_LIST_WORKITEMS_OF_DIFFUSER = 76; // 0x04c
	public static final int DK_CM_PRIV_QUERY_ITEMTYPE = 77; // 0x04d QUERYITEMTYPE

	/** constants used as workflow privilege codes */
	public static final int DK_CM_PRIV_WF_START = 71;
	/**
	 * The workflow codes 71 to 85 overlap DK_CM_PRIV_UPDATE_WORK_ITEM (71) through
	 * DK_CM_PRIV_QUERY_ITEMTYPE (77). For example, 72 is both DK_CM_PRIV_WF_STOP and
	 * DK_CM_PRIV_SOURCE_ADD_TO_FOLDER. A bare code therefore cannot say which list it came from;
	 * the caller's context has to.
	 */
	public static final int DK_CM_PRIV_WF_STOP = 72;
	public static final int DK_CM_PRIV_WF_SUSPEND = 73;
	public static final int DK_CM_PRIV_WF_RESUME = 74;
	public static final int DK_CM_PRIV_WF_TRANSFER_WORKITEM = 75;
	public static final int DK_CM_PRIV_WF_CHANGE = 76;
	public static final int DK_CM_PRIV_WF_VIEW_WORKPACKET = 77;
	public static final int DK_CM_PRIV_WF_CREATE_WORKPACKET = 78;
	public static final int DK_CM_PRIV_WF_DELETE_WORKPACKET = 79;
	public static final int DK_CM_PRIV_WF_UPDATE_WORKPACKET = 80;
	public static final int DK_CM_PRIV_WF_ADD_TO_WORKPACKET = 81;
	public static final int DK_CM_PRIV_WF_DEL_FR_WORKPACKET = 82;
	public static final int DK_CM_PRIV_WF_CHG_PRIORITY_WORKPACKET = 83;
	public static final int DK_CM_PRIV_WF_VIEW_WORKLIST = 84;
	public static final int DK_CM_PRIV_WF_COORDINATOR = 85;

	/** constants used as IKF privilege codes */
	public static final int DK_CM_PRIV_IKF_START_SERVER = 91; // 0x05b
	public static final int DK_CM_PRIV_IKF_STOP_SERVER = 92; // 0x05c
	public static final int DK_CM_PRIV_IKF_TRACE_ONOFF = 93; // 0x05d
	public static final int DK_CM_PRIV_IKF_TRACE_LEVEL = 94; // 0x05e
	public static final int DK_CM_PRIV_IKF_LOG_ONOFF = 95; // 0x05f
	public static final int DK_CM_PRIV_IKF_LOG_LEVEL = 96; // 0x060
	public static final int DK_CM_PRIV_IKF_PING_SERVER = 97; // 0x061

	/** constants used as privilege values for administration domain */
	public static final int DK_CM_PRIV_ADMIN_SERVER = 101; // 0x065
	public static final int DK_CM_PRIV_ADMIN_USER_GROUP = 102; // 0x066
	public static final int DK_CM_PRIV_ADMIN_PRIVILEGE = 103; // 0x067
	public static final int DK_CM_PRIV_ADMIN_PRIVILEGESET = 104; // 0x068
	public static final int DK_CM_PRIV_ADMIN_ACL = 105; // 0x069
	public static final int DK_CM_PRIV_ADMIN_ENTITY = 106; // 0x06a
	public static final int DK_CM_PRIV_ADMIN_TEXT_ENTITY = 107; // 0x06b
	public static final int DK_CM_PRIV_ADMIN_TEMPLATE = 108; // 0x06c
	public static final int DK_CM_PRIV_ADMIN_INFO_MINING = 109; // 0x06d
	public static final int DK_CM_PRIV_ADMIN_WORKFLOW = 110;
	public static final int DK_CM_PRIV_ADMIN_WF_ACTION = 111;
	public static final int DK_CM_PRIV_ADMIN_WF_ACTION_LIST = 112;
	public static final int DK_CM_PRIV_ADMIN_WF_DIAGRAM = 113;
	public static final int DK_CM_PRIV_ADMIN_WF_WORKLIST = 114;

	/** start/end of admin privileges */
	public static final int DK_CM_PRIV_ADMIN_START = 101;
	/**
	 * START and END are the first and last codes of the admin block, DK_CM_PRIV_ADMIN_SERVER (101)
	 * through DK_CM_PRIV_ADMIN_WF_WORKLIST (114). A test of start <= code <= end takes in all 14
	 * codes. Both bounds are literals, so an admin privilege added at 115 falls outside the range
	 * unless END moves with it.
	 */
	public static final int DK_CM_PRIV_ADMIN_END = 114;

	/* Maximum Privilege code used by the Library Server. */
	public static final short DK_CM_MAX_PRIVCODE = (short) (2000);

	// Workflow super privilege code
	public static final int DK_CM_PRIV_WF_SUPER = 800;

	// Workflow worklist privilege code
	public static final int DK_CM_PRIV_WF_WORKLIST = 802;

	/** constants used for administration operations */
	public static final String DK_CM_PRIVNAME_SUPER_WORKFLOW =
		"WFSuperWorkFlowPriv";
	/**
	 * Privilege names are strings and carry no number. Nothing in this file ties a name to a code,
	 * so the two must be kept in step by whoever uses them.
	 */
	public static final String DK_CM_PRIVNAME_WF_WORKLIST = "WFWorklist";
	/**
	 * These names follow the order of DK_CM_PRIV_ADMIN_SERVER through DK_CM_PRIV_ADMIN_INFO_MINING
	 * (101 to 109). The workflow admin codes 110 to 114 have no name here.
	 */
	public static final String DK_CM_PRIVNAME_ADMIN_SERVER = "EIPAdminServer";
	public static final String DK_CM_PRIVNAME_ADMIN_USER_GROUP =
		"EIPAdminUserGroup";
	public static final String DK_CM_PRIVNAME_ADMIN_PRIVILEGE =
		"EIPAdminPrivilege";
	public static final String DK_CM_PRIVNAME_ADMIN_PRIVILEGESET =
		"EIPAdminPrivSet";
	public static final String DK_CM_PRIVNAME_ADMIN_ACL = "EIPAdminACL";
	public static final String DK_CM_PRIVNAME_ADMIN_ENTITY = "EIPAdminEntity";
	public static final String DK_CM_PRIVNAME_ADMIN_TEXT_ENTITY =
		"EIPAdminTextEntity";
	public static final String DK_CM_PRIVNAME_ADMIN_TEMPLATE = "EIPAdminTemplate";
	public static final String DK_CM_PRIVNAME_ADMIN_INFO_MINING =
		"EIPAdminInfoMining";

	/** Where is the config file */
	public static final int DK_CM_CFG_LOCAL = 0;
	/** Where is the config file */
	public static final int DK_CM_CFG_REMOTE = 1;
	/** Where is the config file */
	public static final int DK_CM_CFG_DYNAMIC = 2;

	/** SEARCH OPERATION CODES */
	/* Undefined search field operator for a given item type */
	public static final short DK_CM_OPCODE_UNDEFINED = 0;
	/* Search field operator for a given item type */
	public static final short DK_CM_OPCODE_EQ = 1;
	/* Search field operator for a given item type */
	public static final short DK_CM_OPCODE_NEQ = 2;
	/* Search field operator for a given item type */
	public static final short DK_CM_OPCODE_GT = 3;
	/* Search field operator for a given item type */
	public static final short DK_CM_OPCODE_LT = 4;
	/* Search field operator for a given item type */
	public static final short DK_CM_OPCODE_LIKE = 5;
	/* Internal DDO operator for AND operation */
	public static final short DK_CM_OPCODE_AND = 6;
	/* Internal DDO operator for OR operation */
	public static final short DK_CM_OPCODE_OR = 7;
	/* Internal DDO operator for NOT operation */
	public static final short DK_CM_OPCODE_NOT = 8;
	/* Search field operator for a given item type */
	public static final short DK_CM_OPCODE_NOTLIKE = 9;
	/* Search field operator for a given item type */
	public static final short DK_CM_OPCODE_BETWEEN = 10;
	/* Search field operator for a given item type */
	public static final short DK_CM_OPCODE_IN = 11;
	/* Search field operator for a given item type */
	public static final short DK_CM_OPCODE_NOTIN = 12;
	/* Search field operator for a given item type */
	public static final short DK_CM_OPCODE_GEQ = 13;
	/* Search field operator for a given item type */
	public static final short DK_CM_OPCODE_LEQ = 14;
	/* Search field operator for a given item type */
	public static final short DK_CM_OPCODE_NOTBETWEEN = 15;
	/* Internal DDO operator for CONTAINS operation */
	public static final short DK_CM_OPCODE_CONTAINS_TEXT = 16;
	/* Internal DDO operator for CONTAINS_TEXT_IN_CONTENT operation */
	public static final short DK_CM_OPCODE_CONTAINS_TEXT_IN_CONTENT = 17;

	/** principal codes */

	public static final short DK_CM_PATRON_TYPE_UNKNOWN = 0;
	/**
	 * The patron codes are one higher than the matching DK_CM_USER_KIND_ codes below: user is 1
	 * here but 0 there, and group is 2 here but 1 there. Passing a value from one set where the
	 * other is expected silently shifts its meaning.
	 */
	public static final short DK_CM_PATRON_TYPE_USER = 1;
	public static final short DK_CM_PATRON_TYPE_GROUP = 2;
	public static final short DK_CM_PATRON_TYPE_PUBLIC = 3;

	/** user codes */
	public static final short DK_CM_USER_KIND_USER = 0;
	/**
	 * Starts at 0, unlike the DK_CM_PATRON_TYPE_ set, which reserves 0 for unknown.
	 */
	public static final short DK_CM_USER_KIND_GROUP = 1;
	public static final short DK_CM_USER_KIND_PUBLIC = 2;

	/** acl types */
	public static final short DK_CM_ACL_TYPE_ADMIN = 0;
	public static final short DK_CM_ACL_TYPE_USER = 1;
	/**
	 * -1 lies outside the 0/1 range of the two real ACL types, so it can serve as a selector for
	 * both without colliding with either.
	 */
	public static final short DK_CM_ACL_TYPE_ALL = -1;

	/** ML object type names */
	public static final String DK_CM_OBJTYPE_PRIVSET = "dkPrivilegeSet";
	/**
	 * Object type names, compared as strings.
	 */
	public static final String DK_CM_OBJTYPE_ACL = "dkAccessControlList";
	public static final String DK_CM_OBJTYPE_WFDIAGRAM = "dkWorkFlowDiagram";
	public static final String DK_CM_OBJTYPE_WORKLIST = "dkWorkList";
	public static final String DK_CM_OBJTYPE_WF_WORKPACKET = "dkWorkPacket";
	public static final String DK_CM_OBJTYPE_WF_ACTION = "dkWorkFlowAction";
	public static final String DK_CM_OBJTYPE_WF_ACTIONLIST =
		"dkWorkFlowActionList";

	/** XDO handling modes */
	public static final int DK_CM_XDO_EMBED = 0;
	/**
	 * Handling modes 0 to 2 are alternatives; 0 is embedding.
	 */
	public static final int DK_CM_XDO_REFERENCE = 1;
	public static final int DK_CM_XDO_RETRIEVE = 2;

	/** DDO Render Options */
	public static final int DK_CM_XML_VALIDATION = 0x0020;
	/**
	 * Render options are bits 0x20 and 0x40, so both together are 0x60. These bits are also used
	 * by DK_CM_CONTENT_ITEMTREE_NO_LINKS and DK_CM_CONTENT_ONELEVEL, so render and content options
	 * cannot share one value.
	 */
	public static final int DK_CM_XML_NAMESPACES = 0x0040;

	/** XML element names */
	public static final String DK_CM_XML_ELEM_DDO = "ddo";
	/**
	 * These strings are element names, so each must be a valid XML name. Changing one changes the
	 * element that is written or looked for under that name.
	 */
	public static final String DK_CM_XML_ELEM_PID = "pid";
	public static final String DK_CM_XML_ELEM_PROPERTY_COUNT = "propertyCount";
	public static final String DK_CM_XML_ELEM_PROPERTY = "property";
	public static final String DK_CM_XML_ELEM_DATA_COUNT = "dataCount";
	public static final String DK_CM_XML_ELEM_DATA_ITEM = "dataItem";
	public static final String DK_CM_XML_ELEM_DATA_PROPERTY_COUNT =
		"dataPropertyCount";
	public static final String DK_CM_XML_ELEM_DATA_PROPERTY = "dataProperty";
	public static final String DK_CM_XML_ELEM_DATA_VALUES = "dataValues";
	public static final String DK_CM_XML_ELEM_DATA_VALUE_COUNT =
		"dataValueCount";
	public static final String DK_CM_XML_ELEM_DATA_VALUE = "dataValue";
	public static final String DK_CM_XML_ELEM_XDO_REF = "xdoRef";
	public static final String DK_CM_XML_ELEM_XDO_PID = "xdoPid";
	public static final String DK_CM_XML_ELEM_XDO_IDSTRINGS = "xdoIdStrings";
	public static final String DK_CM_XML_ELEM_XDO_VALUE = "xdoValue";
	public static final String DK_CM_XML_ELEM_XDO_CONTENT_TYPE = "contentType";
	public static final String DK_CM_XML_ELEM_XDO_CONTENT = "xdoContent";
	public static final String DK_CM_XML_ELEM_XDO_CONTENT_FROM_FILE =
		"xdoContentFromClientFile";
	public static final String DK_CM_XML_ELEM_XDO_SPECIFIC_INFO =
		"specificInfo";
	public static final String DK_CM_XML_ELEM_PID_IDSTRINGS = "pidIdStrings";
	public static final String DK_CM_XML_ELEM_LINK_REF = "linkRef";
	public static final String DK_CM_XML_ELEM_LINK_SOURCE = "linkSource";
	public static final String DK_CM_XML_ELEM_LINK_TARGET = "linkTarget";
	public static final String DK_CM_XML_ELEM_LINK_ITEM = "linkItem";

	/**
	 * Attribute names follow the same rule as the element names above. "XML-LINK" and "HREF" are
	 * upper case, unlike the rest, and have to be matched exactly as written.
	 */
	public static final String DK_CM_XML_ATTR_ENTITY_NAME = "entityName";
	public static final String DK_CM_XML_ATTR_DS_TYPE = "dsType";
	public static final String DK_CM_XML_ATTR_DS_NAME = "dsName";
	public static final String DK_CM_XML_ATTR_PID_STRING = "pidString";
	public static final String DK_CM_XML_ATTR_PROPERTY_ID = "propertyId";
	public static final String DK_CM_XML_ATTR_PROPERTY_NAME = "propertyName";
	public static final String DK_CM_XML_ATTR_PROPERTY_VALUE = "propertyValue";
	public static final String DK_CM_XML_ATTR_PROPERTY_TYPE = "propertyType";
	public static final String DK_CM_XML_ATTR_ID_POSITION = "idPosition";
	public static final String DK_CM_XML_ATTR_ID_VALUE = "idValue";
	public static final String DK_CM_XML_ATTR_DATA_ID = "dataId";
	public static final String DK_CM_XML_ATTR_DATA_NAME = "dataName";
	public static final String DK_CM_XML_ATTR_DATA_NAMESPACE = "dataNameSpace";
	public static final String DK_CM_XML_ATTR_DATA_VALUENULL = "dataValueNull";
	public static final String DK_CM_XML_ATTR_DATA_VALUESNULL =
		"dataValuesNull";
	public static final String DK_CM_XML_ATTR_XDO_TYPE = "xdoType";
	public static final String DK_CM_XML_ATTR_REF_TYPE = "refType";
	public static final String DK_CM_XML_ATTR_REF_ENCODING = "refEncoding";
	public static final String DK_CM_XML_ATTR_MIME_TYPE = "mimeType";
	public static final String DK_CM_XML_ATTR_XML_LINK = "XML-LINK";
	public static final String DK_CM_XML_ATTR_HREF = "HREF";
	public static final String DK_CM_XML_ATTR_INFO_GROUP = "infoGroup";
	public static final String DK_CM_XML_ATTR_INFO_NAME = "infoName";
	public static final String DK_CM_XML_ATTR_INFO_VALUE = "infoValue";
	public static final String DK_CM_XML_ATTR_PROTOCOL = "protocol";
	public static final String DK_CM_XML_ATTR_OBJECT_TYPE = "objectType";
	public static final String DK_CM_XML_ATTR_COLLECTION_NAME =
		"collectionName";
	public static final String DK_CM_XML_ATTR_LINK_TYPE_NAME = "linkTypeName";
	public static final String DK_CM_XML_ATTR_LINK_SAME_AS_PARENT =
		"sameAsParentDDO";

	/**
	 * The values that the refType attribute can hold. Together with refEncoding, whose one value
	 * here is "Base64", they describe how XDO content appears in the XML.
	 */
	public static final String DK_CM_XML_XDO_REFTYPE_EMBED = "embed";
	public static final String DK_CM_XML_XDO_REFTYPE_FILE = "file";
	public static final String DK_CM_XML_XDO_REFTYPE_SELF = "self";
	public static final String DK_CM_XML_XDO_REFTYPE_3RD_PARTY_FILE =
		"3rdPartyFile";

	public static final String DK_CM_XML_XDO_REFENCODING_BASE64 = "Base64";

	public static final String DK_CM_XML_XDO_LINK_SIMPLE = "SIMPLE";

	/**
	 * Names for item types 1, 2 and 4 (DK_CM_DOCUMENT, DK_CM_FOLDER and DK_CM_ITEM). DK_CM_VIEW
	 * (4096) has no name here.
	 */
	public static final String DK_CM_XML_ITEM_TYPE_DOCUMENT = "document";
	public static final String DK_CM_XML_ITEM_TYPE_FOLDER = "folder";
	public static final String DK_CM_XML_ITEM_TYPE_ITEM = "item";

	/**
	 * XML names for the DK_CM_DATAITEM_TYPE_ codes. Collection types join "collection" and the
	 * element name with '+', as in "collection+ddo" for 1072. "collection+string" has no numeric
	 * counterpart here.
	 */
	public static final String DK_CM_XML_DATAITEM_TYPE_UNDEFINED = "undefined";
	public static final String DK_CM_XML_DATAITEM_TYPE_STRING = "string";
	public static final String DK_CM_XML_DATAITEM_TYPE_SHORT = "short";
	public static final String DK_CM_XML_DATAITEM_TYPE_LONG = "long";
	public static final String DK_CM_XML_DATAITEM_TYPE_FLOAT = "float";
	public static final String DK_CM_XML_DATAITEM_TYPE_DECIMAL = "decimal";
	public static final String DK_CM_XML_DATAITEM_TYPE_DATE = "date";
	public static final String DK_CM_XML_DATAITEM_TYPE_TIME = "time";
	public static final String DK_CM_XML_DATAITEM_TYPE_TIMESTAMP = "timestamp";
	public static final String DK_CM_XML_DATAITEM_TYPE_DOUBLE = "double";
	public static final String DK_CM_XML_DATAITEM_TYPE_BYTEARRAY = "byteArray";
	public static final String DK_CM_XML_DATAITEM_TYPE_BOOLEAN = "boolean";
	/**
	 * "ddo" is also the value of DK_CM_XML_ELEM_DDO. The element name and this type name cannot be
	 * told apart by their text alone.
	 */
	public static final String DK_CM_XML_DATAITEM_TYPE_DDOOBJECT = "ddo";
	public static final String DK_CM_XML_DATAITEM_TYPE_XDOOBJECT = "xdo";
	public static final String DK_CM_XML_DATAITEM_TYPE_DATAOBJECTBASE =
		"dataObjectBase";
	public static final String DK_CM_XML_DATAITEM_TYPE_COLLECTION_DDO =
		"collection+ddo";
	public static final String DK_CM_XML_DATAITEM_TYPE_COLLECTION_XDO =
		"collection+xdo";
	public static final String DK_CM_XML_DATAITEM_TYPE_LINKCOLLECTION =
		"collection+link";
	public static final String DK_CM_XML_DATAITEM_TYPE_COLLECTION_STRING =
		"collection+string";

	/**
	 * These match the DK_CM_ATTRIBUTE_ access rights. "read+write" stands for READWRITE, which is
	 * READABLE | WRITEABLE = 0x2 | 0x4 = 0x6, the same 0x0006 that DK_ATTRIBUTE_READWRITE spells
	 * out.
	 */
	public static final String DK_CM_XML_ACCESS_RIGHT_READ = "read";
	public static final String DK_CM_XML_ACCESS_RIGHT_WRITE = "write";
	public static final String DK_CM_XML_ACCESS_RIGHT_READWRITE = "read+write";

	/**
	 * The XML spellings of true and false.
	 */
	public static final String DK_CM_XML_YES = "yes";
	public static final String DK_CM_XML_NO = "no";

	/** service categories */
	public static final String DK_CM_SERVICE_CATEGORY_WORKFLOW = "WORKFLOW";
	/**
	 * Category names, compared as strings.
	 */
	public static final String DK_CM_SERVICE_CATEGORY_INFO_MINING = "INFO_MINING";

	/** ml schema entity names */
	public static final String DK_CM_POOL_DATASTORE = "DKDatastorePool";
	/**
	 * Schema entity names, compared as strings.
	 */
	public static final String DK_CM_POOL = "dkPool";

	/** flag values for addXdoToRemoteServer api */
	public static final short DK_CM_XDO_FILE_OVERWRITE = 1;
	/**
	 * Alternatives, not bits: 1, 2 and 3, so exactly one is passed.
	 */
	public static final short DK_CM_XDO_FILE_NOOVERWRITE = 2;
	public static final short DK_CM_XDO_FILE_APPEND = 3;

	/** Release information */
	public static final String DK_CM_COPYRIGHT =
		"\n\n"
			+ "Licensed Materials - Property of IBM\n"
			+ "IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"
			+ "(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

	/**
	 * Starts and ends with two newlines, like DK_CM_COPYRIGHT, so it prints as its own block.
	 */
	public static final String DK_CM_COPYRIGHT_SHORT =
		"\n\n5724-B19 (C) Copyright IBM Corp. 1998, 2004.\n\n";
	
	/** Attribute definition flags */
	public static final short DK_CM_ATTR_NULLABLE = 1;
	/**
	 * Attribute definition flags are distinct bits and can be combined; nullable and queryable
	 * together is 1 | 4 = 5.
	 */
	public static final short DK_CM_ATTR_UPDATABLE = 2;
	public static final short DK_CM_ATTR_QUERYABLE = 4;
	

	
	/** xml attributes for DataStore part to be used in EIP */
	public static final String DK_XML_ATTR_PART_ID     = "partId";
	/**
	 * Part attribute names use the DK_XML_ prefix without CM_, but they are XML attribute names
	 * like those above.
	 */
	public static final String DK_XML_ATTR_REP_TYPE    = "repType";
	public static final String DK_XML_ATTR_SEARCH_INDEX = "searchIndex";
	public static final String DK_XML_ATTR_SEARCH_INFO = "searchInfo";
	public static final String DK_XML_ATTR_SEARCH_ENGINE = "searchEngine";
	public static final String DK_XML_ATTR_SMS_RETENTION = "smsRetention";
	public static final String DK_XML_ATTR_SMS_COLLECTION = "smsCollection";
	public static final String DK_XML_ATTR_SMS_MGMT_CLASS = "smsMgmtClass";
	public static final String DK_XML_ATTR_SMS_STORAGE_CLASS = "smsStorageClass";
	public static final String DK_XML_ATTR_SMS_OBJ_SERVER = "smsObjServer";
	public static final String DK_XML_ELEM_SEARCH_ENGINE_INFO = "searchEngineInfo";
	public static final String DK_XML_ELEM_SMS_INFO = "smsInfo";
	
	/** java types */
	/** for null */
	public static final short JAVA_NULL = 0;
	/**
	 * A separate numbering from the data item types. STRING is 3 here but
	 * DK_CM_DATAITEM_TYPE_STRING is 1, and 0 stands for null.
	 */
	public static final short JAVA_CHARACTER = 1;
	public static final short JAVA_BOOLEAN = 2;
	public static final short JAVA_STRING = 3;
	public static final short JAVA_NUMBER = 4;
	public static final short JAVA_INTEGER = 5;
	public static final short JAVA_LONG = 6;
	public static final short JAVA_FLOAT = 7;
	public static final short JAVA_DOUBLE = 8;

	/**  True in Db access */
	public static final int DK_TRUE = 1;
	/**  False in Db access */
	public static final int DK_FALSE = 0;

	// DL access options
	static final int DK_OPT_DL_ACCESS = 1001;
	/**
	 * Every field in an interface is implicitly public, static and final. Entries declared here as
	 * just "static final" are as visible to callers as those marked public.
	 */
	static final int DK_SS_CONFIG = 51;
	static final int DK_SS_NORMAL = 52;

	/**
	 * A standalone option id that continues the 1001 series of DL options.
	 */
	static final int DK_OPT_DL_WAKEUPSRV = 1002;

	// Search index options
	static final int DK_OPT_DL_SEARCHINDEX = 1003;
	/**
	 * Search index modes are bits 1, 2 and 4. A combined value such as 3 (queue and online) is
	 * distinct from each single mode.
	 */
	static final int DK_SRCHINDEX_QUEUE = 0x01;
	static final int DK_SRCHINDEX_ONLINE = 0x02;
	static final int DK_SRCHINDEX_BATCH = 0x04;

	// Retrieval actions
	static final int DK_OPT_DL_RETRIEVAL_ACTION = 1004;
	/**
	 * These are sequential choices 1 to 6, not bits, despite the hex spelling. 0x03 equals 0x01 |
	 * 0x02, so OR-ing two actions yields a third action. Each _PREFETCH variant is the even number
	 * just after its base action.
	 */
	static final int DK_RETRIEVAL_GET_IT = 0x01;
	static final int DK_RETRIEVAL_GET_IT_PREFETCH = 0x02;
	static final int DK_RETRIEVAL_NO_MOUNT = 0x03;
	static final int DK_RETRIEVAL_NO_MOUNT_PREFETCH = 0x04;
	static final int DK_RETRIEVAL_STAGE_IT = 0x05;
	static final int DK_RETRIEVAL_STAGE_IT_PREFETCH = 0x06;

	/**  Optional Type conversion */
	public static final int DK_OPT_TYPE_CONVERSION = 58;
	/**  Force update */
	public static final int DK_OPT_FORCE_UPDATE = 59;
	/**  Access mode */
	public static final int DK_OPT_ACCESS_MODE = 60;
	/**  Read only access */
	public static final int DK_READONLY = 61;
	/**  Read write access */
	public static final int DK_READWRITE = 62;
	/**  Transaction State */
	public static final int DK_OPT_TRANSACTION_STATE = 65;
	/**  Active */
	public static final int DK_ACTIVE = 66;
	/**  INACTIVE */
	public static final int DK_INACTIVE = 67;
	/**  Share Mode */
	public static final int DK_OPT_SHARE_MODE = 69;
	/**  Data is shared */
	public static final int DK_SHARED = 70;
	/**  data is exclusive */
	public static final int DK_EXCLUSIVE = 71;

	/**  Autocommit mode */
	public static final int DK_OPT_AUTOCOMMIT_MODE = 73;
	/**  Autocommit ON */
	public static final int DK_AUTOCOMMIT_ON = 74;
	/**  Autocommit OFF */
	public static final int DK_AUTOCOMMIT_OFF = 75;

	/**  Transaction isolation level */
	public static final int DK_OPT_TXN_ISOLATION = 77;
	/**  READ_UNCOMMITED */
	public static final int DK_READ_UNCOMMITED = 78;
	/**  READ_COMMITTED */
	public static final int DK_READ_COMMITTED = 79;
	/**  REPEATABLE_READ */
	public static final int DK_REPEATABLE_READ = 80;
	/**  SERIALIZABLE */
	public static final int DK_SERIALIZABLE = 81;
	/**  DATABASE_DEFAULT - Used to reset the transaction isolation level
	 * back to whatever the database vendor default is.
	 */
	public static final int DK_DATABASE_DEFAULT = 82;

	/**  Prompt state */
	public static final int DK_OPT_DRIVERPROMPT_STATE = 90;
	/**  Prompt the user */
	public static final int DK_DRIVER_PROMPT = 91;
	/**  Use complete connect string (Works like sql) */
	public static final int DK_DRIVER_COMPLETE = 92;
	/**  Do not use the connect string, just prompt for components */
	public static final int DK_DRIVER_COMPLETE_REQ = 93;
	/**  NO PROMPT */
	public static final int DK_DRIVER_NOPROMPT = 94;

	/**  LOB handling option and its values. */
	public static final int DK_OPT_LOB = 98;
	/**
	 * From 58 to 101, option ids and their values share one number space. Each value is numbered
	 * right after its option: DK_OPT_ACCESS_MODE is 60, and its values DK_READONLY and
	 * DK_READWRITE are 61 and 62. The DK_CM_OPT_ codes 68 to 78 fall into the same space. For
	 * example, 69 is DK_CM_OPT_CONSENT and also DK_OPT_SHARE_MODE, and 73 is DK_CM_OPT_RETRIEVE
	 * and also DK_OPT_AUTOCOMMIT_MODE. A number only has meaning together with the option it is
	 * passed for.
	 */
	public static final int DK_LOB_LOCATOR = 99;
	public static final int DK_LOB_FILE = 100;
	public static final int DK_LOB_CONTENT = 101;

	// Deletion options
	static final int DK_OPT_DL_DELETE_OPTION = 1007;
	/**
	 * Deletion choices are sequential 1 to 6, not bits, so only one can be passed.
	 */
	static final int DK_DELETE_ITEM = 0x01;
	static final int DK_DELETE_OBJECT_ONLY = 0x02;
	static final int DK_DELETE_NO_DROPITEM_MEDIA_AVAIL = 0x03;
	static final int DK_DELETE_NO_DROPITEM_MEDIA_INUSE = 0x04;
	static final int DK_DELETE_DROPITEM_MEDIA_AVAIL = 0x05;
	static final int DK_DELETE_DROPITEM_MEDIA_INUSE = 0x06;

	static final int DK_OPT_TS_COMMTYPE = 1100;
	/**
	 * These are char values, not Strings, so they compare with == and never with equals on a
	 * String.
	 */
	static final char DK_CTYP_TCPIP = 'T';
	static final char DK_CTYP_PIPES = 'P';

	/**
	 * Workflow type names, compared as strings.
	 */
	static final String DK_WFTYPE_DL = "WFDL";
	static final String DK_WFTYPE_FM = "WFFM";

	/**  Workflow DK_CM_OPTs.*/

	/** SAVE HISTORY ON TERMINATE. */
	public static final int DK_WF_SAVE_HISTORY = 1;

	/** DISCARD HISTORY ON TERMINATE. */
	public static final int DK_WF_DISCARD_HISTORY = 2;

    /** NO PRIORITY CHANGE. */
	public static final int DK_NO_PRIORITY_CHANGE = 60000;
    /** DEFAULT WORK ITEM PRIORITY. */
	public static final int DK_WIP_DEFAULT_PRIORITY = 60001;

	/*Constants for lower and upper bounds of load limit*/

	/** MINIMUM VALUE OF LOAD LIMIT. */
	public static final int DK_WB_MIN_LOAD_LIMIT = 0;

	/** MAXIMUM VALUE FOR LOAD LIMIT. */
	public static final int DK_WB_MAX_LOAD_LIMIT = 9999;

	/** CONSTANT FOR INFINITY VALUE - NO UPPER LIMIT FOR LOAD LIMIT. */
	public static final int DK_WB_NO_LOAD_LIMIT = 0xFFFF;
    /**
     * Lengths for workbasket function, library, workflow and workbasket names, counted in
     * characters.
     */
    static final public int DK_WB_FUNCTION_LENGTH = 32;
    static final public int DK_WB_DLL_LENGTH = 8;
    static final public int DK_WF_NAME_LENGTH = 30;
    static final public int DK_WB_NAME_LENGTH = 80;

    /**
     * Workflow item filters are single bits from 1 to 64, so several can be OR-ed into one value.
     * DK_WIP_ALL below takes the next bit, 128.
     */
    static final int DK_ITEMS_NOT_IN_WORKFLOW = 1;
    static final int DK_CURRENT_WORKFLOW_ITEMS = 2;
    static final int DK_COMPLETED_WORKFLOW_ITEMS = 4;
    static final int DK_CANCELLED_WORKFLOW_ITEMS = 8;
    static final int DK_FINISHED_WORKFLOW_ITEMS = 16;
    static final int DK_ITEMS_SUSPENDED = 32;
    static final int DK_ITEMS_NOT_SUSPENDED = 64;
    static final public int DK_WIP_ALL = 128;
    /**
     * 159 is 0x9F, the sum 128 + 16 + 8 + 4 + 2 + 1. It covers DK_WIP_ALL and the five
     * workflow-state flags above it, but not DK_ITEMS_SUSPENDED (32) or DK_ITEMS_NOT_SUSPENDED
     * (64). The sum is written as a literal rather than built from the names, so adding or moving
     * a flag means recomputing it by hand.
     */
    static final int DK_VALID_WIP_OPTIONS = 159;
    /**
     * 0 stands for an unknown item type and is not one of the workflow filter bits above.
     */
    static final public int DKUNKNOWN_ITEM_TYPE = 0;
    
	//constant values for suspension criteria
	/** Do Not Use Suspension Time to Filter Items. */
	static final public int DK_NO_CRITERIA = 0;
	
	/** Suspend for at Least given period of time. */
	static final public int DK_SUSP_TIME_ONLY = 1;
	
	/** Any Item Can be Suspended of any Class. */
	static final public int DK_SUSP_ANY_CLASS = 2;
	
	/** All Items Must Be Of Time Constraint Class for Filter. */
	static final public int DK_SUSP_ALL_CLASS = 3;
	
	/** Not suspended. */
	static final public int DK_NOT_SUSPENED = 4;

    // Datastore types.
    static final String DK_DSTYPE_DB2_21 = "DB2/2;V2.1";
    /**
     * These type names contain ';', the same character as DK_CM_SM_SEPARATOR. A string split on
     * that separator turns "DB2/2;V5.0" into two tokens, the name and the version.
     */
    static final String DK_DSTYPE_DB2_50 = "DB2/2;V5.0";
    static final String DK_DSTYPE_ODBC_20 = "ODBC;V2.0";
    static final String DK_DSTYPE_ODBC_30 = "ODBC;V3.0";
    static final String DK_DSTYPE_DL = "DL";
    static final String DK_DSTYPE_TS = "TS";
    static final String DK_DSTYPE_QBIC = "QBIC";
    static final String DK_DSTYPE_OD = "OD";
    static final String DK_DSTYPE_DEFAULT = "DEFAULT";
	static final String DK_DSTYPE_JDBC = "JDBC";

	// Cursor positioning constants.
	/**
	 *  Cursor positioning ABSOLUTE.
	 */
	public static final int DK_ABSOLUTE = 1;

	/**
	 *  Cursor positioning RELATIVE.
	 */
	public static final int DK_RELATIVE = 2;

	/**
	 *  Cursor positioning BEGIN.
	 */
	public static final int DK_BEGIN = 3;

	/**
	 *  Cursor positioning END.
	 */
	public static final int DK_END = 4;

	/**
	 *  Cursor positioning FIRST.
	 */
	public static final int DK_FIRST = 5;

	/**
	 *  Cursor positioning LAST.
	 */
	public static final int DK_LAST = 6;

	/**
	 *  Cursor positioning NEXT.
	 */
	public static final int DK_NEXT = 7;

	/**
	 *  Cursor positioning PREVIOUS.
	 */
	public static final int DK_PREVIOUS = 8;

	// Different RSCursor handles.
	/**
	 *  Default RSCursor.
	 */
	public static final int DK_RSCURSOR_DEFAULT_HANDLE = 0;

	/**
	 *  Result cursor.
	 */
	public static final int DK_RSCURSOR_RESULT_HANDLE = 1;

	/**
	 *  Result List cursor.
	 */
	public static final int DK_RSCURSOR_RESULTL_HANDLE = 2;

	// Exception identifiers.
	public static final short DK_EXC_DKEXCEPTION = 1;
	/**
	 * The same values 1 to 10 as the DK_CM_EXC_ identifiers. The DK_CM_ set goes on to 19, through
	 * logon, server, size, data type and password codes that have no DK_ form.
	 */
	public static final short DK_EXC_DATASTOREERROR = 2;
	public static final short DK_EXC_SYSTEMERROR = 3;
	public static final short DK_EXC_USAGEERROR = 4;
	public static final short DK_EXC_XDOERROR = 5;
	public static final short DK_EXC_DATASTOREACCESSERROR = 6;
	public static final short DK_EXC_XDOACCESSERROR = 7;
	public static final short DK_EXC_DATAOBJNOTFOUND = 8;
	public static final short DK_EXC_DATAOBJALREADYEXISTS = 9;
	public static final short DK_EXC_DATAOBJNOTUNIQUE = 10;

	/** Protocol identifier.*/

	public static final short DK_UNDEFINED_PROTOCOL = 0;
	/**
	 * The same values as the DK_CM_ protocol ids. DK_PDDO is listed last but is 5, and the DK_CM_
	 * set also has PO (4) and RESOURCE (13). A new protocol must avoid all of 0, 1, 2, 4, 5, 12,
	 * 13 and 32.
	 */
	public static final short DK_DDO = 1;
	public static final short DK_DV = 2;
	public static final short DK_XDO = 12;
	public static final short DK_SEQUENCE = 32;
	public static final short DK_PDDO = 5;

	/** Text Search Constants **/
	/** ztbuild/opttext XsIndexMethod methods */
	public static final int DK_TSINDEXTYPE_LINGUISTIC = 1;
	/**
	 * Each of the four text search groups below starts again at 1. An index type and an action
	 * with the same number are unrelated.
	 */
	public static final int DK_TSINDEXTYPE_PRECISE = 2;
	public static final int DK_TSINDEXTYPE_GTR = 3;

	/** ztbuild/opttext XsIndexOptions options */
	public static final int DK_TSINDEXFEATURE = 1;
	public static final int DK_TSINDEXFEATURE_CASE_ENABLED = 2;

	/** ztbuild/opttext XsIndexAction actions */
	public static final int DK_TSINDEXACTID_ENABLE = 1;
	public static final int DK_TSINDEXACTID_DISABLE = 2;
	public static final int DK_TSINDEXACTID_RESET = 3;

	/** ztbuild/opttext XsASFunctionId */
	public static final int DK_TSINDEXFUNCID_SEARCH_INDEX = 1;
	public static final int DK_TSINDEXFUNCID_INDEX_DOCUMENTS = 2;
	public static final int DK_TSINDEXFUNCID_MERGE_INDEX = 3;

	/**
	 *  Query Language Type.
	 */
	public static final short DK_UNKNOWN_QL_TYPE = 0;

	/**
	 *  Query Language Type.
	 */
	public static final short DK_TEXT_QL_TYPE = 1;

	/**
	 *  Query Language Type.
	 */
	public static final short DK_IMAGE_QL_TYPE = 2;

	/**
	 *  Query Language Type.
	 */
	public static final short DK_PARAMETRIC_QL_TYPE = 3;

	/**
	 *  Query Language Type.
	 */
	public static final short DK_SQL_QL_TYPE = 4;

	/**
	 *  Query Language Type.
	 */
	public static final short DK_COMBINED_QL_TYPE = 99;

	/**
	 *  Query string.
	 */
	public static final String DK_COMBINED_QUERY = "Combined Query";

	/**
	 *  Query string.
	 */
	public static final String DK_IMAGE_QUERY = "Image Query";

	/**
	 *  Query string.
	 */
	public static final String DK_PARM_QUERY = "Parametric Query";

	/**
	 *  Query string.
	 */
	public static final String DK_TEXT_QUERY = "Text Query";

	/**
	 *  Query string.
	 */
	public static final String DK_OD_QUERY = "OnDemand Query";

	/**
	 *  Query string.
	 */
	public static final String DK_SQL_QUERY = "SQL Query";

	/* Query parameters/constants */
	public static final String DK_SCOPE_DL = "Scope DL";
	/**
	 * Query parameter keys are compared as strings, so spaces and case must be kept exactly as
	 * written.
	 */
	public static final String DK_SCOPE_TS = "Scope TS";
	public static final String DK_SCOPE_QBIC = "Scope QBIC";
	public static final String DK_SCOPE_DGID = "Scope DGID";
	public static final String DK_SCOPE_MICOL =
		"Scope MultiIndex Collection";
	public static final String DK_PARM_END = "End";
	public static final String DK_PREPARE_QUERY = "Prepare Query";

	/**
	 * Parameter keys for narrowing by relevance, compared as strings like the scope keys above.
	 */
	public static final String DK_NARROWING_DRELV =
		"Narrowing Default Relevance";
	public static final String DK_NARROWING_RELV =
		"Narrowing Relevance Collection";
	public static final String DK_NARROWING_ITEMSRELV =
		"Narrowing Items Relevance Collection";

	// clustering search results
	public static final String DK_CLUSTERING = "Clustering";
	/**
	 * Parameter keys for clustering, compared as strings like the others.
	 */
	public static final String DK_CLUSTERINGSIMDOC =
		"Clustering Similar Documents";

	/**   10 is initial number of OOs in OO or collection of OOs.*/
	public static final int DK_DDO_INITIAL_SIZE = 10;

	/**   5 is initial number of properties in a OO.*/
	public static final int DK_DDO_PROPERTY_INITIAL_SIZE = 5;

	/**  Data types. */
	public static final short DK_UNDEFINED = 0;

	/**
	 * The same codes as the DK_CM_ data types, where VARCHAR, CHAR, SMALLINT and INTEGER are
	 * aliases of 1 to 4. A change to a value here has to be made in both lists to keep them
	 * interchangeable.
	 */
	public static final short DK_VSTRING = 1;

	public static final short DK_FSTRING = 2;

	public static final short DK_SHORT = 3;

	public static final short DK_LONG = 4;

	public static final short DK_FLOAT = 5;

	public static final short DK_DECIMAL = 6;

	public static final short DK_DATE = 7;

	public static final short DK_TIME = 8;

	public static final short DK_TIMESTAMP = 9;

	public static final short DK_DOUBLE = 10;

	/** Data Type - DataObjectBase. */
	public static final short DK_DATAOBJECTBASE = 50;

	/**
	 * 1024 is the base that collection codes start from, so any collection code is at least 1024
	 * and above every scalar data type code.
	 */
	public static final short DK_COLLECTION = 1024;

	/**
	 * Collection codes are 1024 plus the element type code. 1072 = 1024 + 48 (DDO object) and 1073
	 * = 1024 + 49 (XDO object). The data item link collection, 1071, is numbered just below them.
	 */
	public static final short DK_COLLECTION_DDO = 1072;

	public static final short DK_COLLECTION_XDO = 1073;

	/**
	 * The attribute check bits are 1, 2, 4, 8 and 16, equal to the DK_CM_ATTR_ ones. The
	 * DK_CM_ATTR_VAR_ codes are 100 plus a bit, and the DK_CM_ATTR_FIX_ codes are 200 plus a bit;
	 * for example, DK_CM_ATTR_FIX_NUMERIC is 208 = 200 + 8. A new bit needs matching VAR and FIX
	 * entries worked out the same way.
	 */
	static final int DK_ATTR_NONE = 0;
	static final int DK_ATTR_ALPHA = 1;
	static final int DK_ATTR_ALPHANUM = 2;
	static final int DK_ATTR_ALPHANUM_EXT = 4;
	static final int DK_ATTR_NUMERIC = 8;
	static final int DK_ATTR_OTHER = 16;

	// Bidi constants.
	public static final short DK_ATTR_LEFT_TO_RIGHT = 0;
	/**
	 * Each bidi setting is its own small enumeration, so 0 and 1 repeat across them. Direction,
	 * orientation, text type and numerals have to be passed in their own slots, since a value
	 * carries no trace of its group.
	 */
	public static final short DK_ATTR_RIGHT_TO_LEFT = 1;
	public static final short DK_ATTR_TOP_TO_BOTTOM = 0;
	public static final short DK_ATTR_BOTTOM_TO_TOP = 1;
	public static final short DK_ATTR_VISUAL = 0;
	public static final short DK_ATTR_IMPLICIT = 1;
	public static final short DK_ATTR_EXPLICIT = 2;
	public static final short DK_ATTR_HINDI = 0;
	public static final short DK_ATTR_ARABIC = 1;
	// Object instance meta data
	static final short DK_OIM_USER = 0;    // user credentials: username, patron, control
	/**
	 * Sequential codes 0 to 5; DK_OIM_NONE is the last.
	 */
	static final short DK_OIM_PATRON = 1;   // patron credentials: patron, control
	static final short DK_OIM_INDEXCLASS = 2;   // index class
	static final short DK_OIM_CONTROL = 3;
	static final short DK_OIM_DEFAULT = 4;
	static final short DK_OIM_NONE = 5;
                
	/**
	 * 0 is local and 1 is remote.
	 */
	static final short DK_SRV_LOCAL = 0;
	static final short DK_SRV_REMOTE = 1;
	/**
	 * Property name.
	 */
	public static final String DK_PROPERTY_TYPE = "type";

	/**
	 * Property name.
	 */
	public static final String DK_PROPERTY_SIZE = "size";

	/**
	 * Property name.
	 */
	public static final String DK_PROPERTY_NULLABLE = "nullable";

	/**
	 * Property name.
	 */
	public static final String DK_PROPERTY_ATTRIBUTE_ID = "attribute-id";

	/**
	 * Property name.
	 */
	public static final String DK_PROPERTY_ACCESS_RIGHT = "access-right";

	/**
	 * Access right.
	 */
	public static final int DK_ATTRIBUTE_READABLE = 0x0002;

	/**
	 * Access right.
	 */
	public static final int DK_ATTRIBUTE_WRITEABLE = 0x0004;

	/**
	 * Access right.
	 */
	public static final int DK_ATTRIBUTE_READWRITE = 0x0006;

	/**
	 * DDO property name.
	 */
	public static final String DK_PROPERTY_CARDINALITY_MIN =
		"cardinality-min";

	/**
	 * Property name.
	 */
	public static final String DK_PROPERTY_CARDINALITY_MAX =
		"cardinality-max";

	/**
	 * item location for most get and set methods which is only meaningful for
	 * multiple item location.
	 */
	public static final String DK_PROPERTY_ITEM_TYPE = "item-type";

	/**
	 *  item-type values.
	 */
	public static final short DK_DOCUMENT = 0x01;

	/**
	 *  item-type values.
	 */
	public static final short DK_FOLDER = 0x02;

	/**
	 *  item-type values.
	 */
	public static final short DK_WORKBASKET = 0x04;

	/**
	 *  item-type values.
	 */
	public static final short DK_ANNOTATION = 0x08;

	/**
	 *  item-type values.
	 */
	public static final short DK_HISTORY = 0x10;

	/**
	 *  item-type values.
	 */
	public static final short DK_EVENT = 0x10;

	/**
	 *  item-type values.
	 */
	public static final short DK_WORKFLOW = 0x20;

	/**
	 * DK_NOTE is 0x40 and DK_BASE is 0x80, the same values as DK_CM_NOTE and DK_CM_BASE. The DK_
	 * item types are single bits, so a set of types can be OR-ed, except that DK_HISTORY and
	 * DK_EVENT share 0x10.
	 */
	public static final short DK_NOTE = 0x40;

	public static final short DK_BASE = 0x80;

	/**
	 * DK_ALL is a bit of its own, not the union of the item types above it. Those OR together to
	 * 0xFF, while DK_ALL is 0x100, so a mask test with DK_ALL does not match a document or a
	 * folder.
	 */
	public static final short DK_ALL = 0x100;

	/**
	 *  item-type values.
	 */
	public static final short DK_ACL_ITEM = 0x200;

	/**
	 * 0x400 and 0x800 continue the single-bit item types above DK_ACL_ITEM (0x200). DK_MGDS
	 * matches DK_CM_MGDS.
	 */
	public static final short DK_FOLDER_DOC = 0x400;

	public static final short DK_MGDS = 0x800;

	/**
	 * Property name.
	 */
	public static final String DK_PROPERTY_CLUSTER_TYPE = "cluster-type";

	/**
	 *  cluster-type values.
	 */
	public static final short DK_CLUSTER = 0x01;

	/**
	 *  cluster-type values.
	 */
	public static final short DK_LEAF = 0x02;

	/**
	 * Property name.
	 */
	public static final String DK_PROPERTY_INDEX_CLASS = "index class";

	/**
	 * Property name.
	 */
	public static final String DK_PROPERTY_UPDATABLE = "updatable";

	/**
	 * Property name.
	 */
	public static final String DK_PROPERTY_RELEVANCE = "relevance";

	/**
	 * Property name.
	 */
	public static final String DK_PROPERTY_TRANSIENT = "transient";

	/**
	 * A property name containing a space, which has to be kept exactly as written.
	 */
	public static final String DK_PROPERTY_OD_FOLDER_HANDLE = "folder handle";

	/**
	 * Property name.
	 */
	public static final String DKPARTS = "DKParts";

	/**
	 * Property name.
	 */
	public static final String DKFOLDER = "DKFolder";

	/**
	 * Property name.
	 */
	public static final String DKRANK = "DKRank";

	/**
	 * Property name.
	 */
	public static final String DKDSIZE = "DKWordOccurrences";

	/**
	 * Property name.
	 */
	public static final String DKRCNT = "DKMatches";

	/**
	 * Property name.
	 */
	public static final String DKDLITEMID = "DKDLItemId";

	/**
	 * Property name.
	 */
	public static final String DKPARTNO = "DKPartNo";

	/**
	 * Property name.
	 */
	public static final String DKCLUSTER = "DKCluster";

	/**
	 * Property name.
	 */
	public static final String DKODDOC = "DKODDoc";

	/**
	 * Property name.
	 */
	public static final String DKODFDRID = "DKODFolderId";

	/**
	 * Property name used in searching.
	 */
	public static final String DKREPTYPE = "DKRepType";

	/**
	 * Property name used in searching.
	 */
	public static final String DKMATCHESINFO = "DKMatchesInfo";

	// Status of the last operation is returned in the last_operation property.
	public static final String DK_CM_PROPERTY_LAST_OPERATION = "last_operation";
	/**
	 * Operation names and outcomes that the NVPair constants below combine as name and value. For
	 * example, the retrieve success pair holds "RETRIEVE" and "SUCCESS".
	 */
	public static final String DK_CM_LAST_OP_RETRIEVE = "RETRIEVE";
	public static final String DK_CM_LAST_OP_ADD = "ADD";
	public static final String DK_CM_LAST_OP_DELETE = "DELETE";
	public static final String DK_CM_LAST_OP_UPDATE = "UPDATE";
	public static final String DK_CM_SUCCESS = "SUCCESS";
	public static final String DK_CM_FAIL = "FAIL";
	/**
	 * Each pair is built once, when the interface is initialized. Every read of the field returns
	 * that same instance, so all callers share it.
	 */
	public static final DKNVPair DK_CM_LAST_OP_RETRIEVE_SUCCESS_NVPair = 
		new DKNVPair( DK_CM_LAST_OP_RETRIEVE, DK_CM_SUCCESS );
	public static final DKNVPair DK_CM_LAST_OP_RETRIEVE_FAIL_NVPair = 
		new DKNVPair( DK_CM_LAST_OP_RETRIEVE, DK_CM_FAIL );
	public static final DKNVPair DK_CM_LAST_OP_UPDATE_SUCCESS_NVPair = 
		new DKNVPair( DK_CM_LAST_OP_UPDATE, DK_CM_SUCCESS );
	public static final DKNVPair DK_CM_LAST_OP_UPDATE_FAIL_NVPair = 
		new DKNVPair( DK_CM_LAST_OP_UPDATE, DK_CM_FAIL );
	public static final DKNVPair DK_CM_LAST_OP_DELETE_SUCCESS_NVPair = 
		new DKNVPair( DK_CM_LAST_OP_DELETE, DK_CM_SUCCESS );
	public static final DKNVPair DK_CM_LAST_OP_DELETE_FAIL_NVPair = 
		new DKNVPair( DK_CM_LAST_OP_DELETE, DK_CM_FAIL );
	public static final DKNVPair DK_CM_LAST_OP_ADD_SUCCESS_NVPair = 
		new DKNVPair( DK_CM_LAST_OP_ADD, DK_CM_SUCCESS );
	public static final DKNVPair DK_CM_LAST_OP_ADD_FAIL_NVPair = 
		new DKNVPair( DK_CM_LAST_OP_ADD, DK_CM_FAIL );
	// the DESTROY deleteFlag.
	public static final int DK_CM_DESTROY_DELETE = 0x20000;

	// the retrieve content error flag
	public static final int DK_CM_CONTENT_RETRIEVE_IGNORE_ERROR = 0x40000;

	// indicates the state of the query
	public static final int DKQueryComplete = 0x00;
	/**
	 * Same values as DK_CM_QueryComplete (0) and DK_CM_QueryIncomplete (1).
	 */
	public static final int DKQueryIncomplete = 0x01;

	// synchronous or asynchronous
	public static final boolean DK_SYNCHRONOUS = true;
	/**
	 * Plain booleans, so passing DK_SYNCHRONOUS is the same as passing true, and DK_ASYNCHRONOUS
	 * the same as false.
	 */
	public static final boolean DK_ASYNCHRONOUS = false;

	// External OF editors for AIX (vi & xv)
       public static final String DK_OPNB_HANDLE_AIX = "xv";
       /**
        * DK_CM_OPNB_HANDLE_AIX and the other DK_CM_ editor handles, like DK_CM_TRUE and the
        * DK_CM_OPT_ options, copy these later fields through the qualified name DKConstant.X. A
        * simple-name forward reference in an initializer would not compile. Because the sources
        * are compile-time constants, the copies receive the final values even though they are
        * declared earlier.
        */
       public static final String DK_OPNC_HANDLE_AIX = "vi";

	// External OF editors for NT (IE & Notepad)
       public static final String DK_OPNB_HANDLE_NT = "IEXPLORE";
       public static final String DK_OPNC_HANDLE_NT = "NOTEPAD";
	
	//	External OF editors for OS/2 (IB & E Text Editor)
	public static final String DK_OPNB_HANDLE_OS2 = "IB";
	/**
	 * The OS/2 handles have no DK_CM_ copy, unlike the AIX and NT ones.
	 */
	public static final String DK_OPNC_HANDLE_OS2 = "E";

	public static final String DK_REP_NULL = "FRN$NULL";	
	// Code Page and Language IDs

	/** code set */
	static final int DK_OPT_TS_CCSID = 1102;

	/** CCSID 37 - Cloned from Unicode */
	static final int DK_CCSID_00037 = 37;
	/** CCSID 273 - Cloned from Unicode */
	static final int DK_CCSID_00273 = 273;
	/** CCSID 277 - Cloned from Unicode */
	static final int DK_CCSID_00277 = 277;
	/** CCSID 278 - Cloned from Unicode */
	static final int DK_CCSID_00278 = 278;
	/** CCSID 280 - Cloned from Unicode */
	static final int DK_CCSID_00280 = 280;
	/** CCSID 284 - Cloned from Unicode */
	static final int DK_CCSID_00284 = 284;
	/** CCSID 285 - Cloned from Unicode */
	static final int DK_CCSID_00285 = 285;
	/** CCSID 297 - Cloned from Unicode */
	static final int DK_CCSID_00297 = 297;
	/** CCSID 500 - Cloned from Unicode */
	static final int DK_CCSID_00500 = 500;
	/** CCSID 871 - Cloned from Unicode */
	static final int DK_CCSID_00871 = 871;
	/** CCSID 4946 - Mismatched with Java */
	static final int DK_CCSID_04946 = 4946;
	/** CCSID 819 - ISOLatin1 */
	static final int DK_CCSID_00819 = 819;																																																		  
	/** CCSID 932 - Shift JIS */
	static final int DK_CCSID_00932 = 932;								
	/** CCSID 942 - Shift K Shift JIS */
	static final int DK_CCSID_00942 = 942; 							
	/** CCSID 943 - Shift K Shift JIS */
	static final int DK_CCSID_00943 = 943; 								
	/** CCSID 5039 - Shift K Shift JIS */
	static final int DK_CCSID_05039 = 5039; 						
	/** CCSID 954 - EUC Japan */
	static final int DK_CCSID_00954 = 954; 								
	/** CCSID 948 - OS/2 Taiwan Traditional Chinese */
	static final int DK_CCSID_00948 = 948; 								
	/** CCSID 950 - Big5 with Hong Kong Extensions */
	static final int DK_CCSID_00950 = 950; 								
	/** CCSID 964 - Taiwan Traditional Chinese */
	static final int DK_CCSID_00964 = 964; 								
	/** CCSID 1381 - OS/2 PRC China Simplified Chinese */
	static final int DK_CCSID_01381 = 1381;							
	/** CCSID 1383 - PRC China Simplified Chinese */
	static final int DK_CCSID_01383 = 1383; 							
	/** CCSID 1386 - Windows 95/NT Simplified Chinese */
	static final int DK_CCSID_01386 = 1386; 							
	/** CCSID 949 - Windows Korea Hangul */
	static final int DK_CCSID_00949 = 949; 								
	/** CCSID 970 - AIX Korea Hangul */
	static final int DK_CCSID_00970 = 970; 								
	/** CCSID 1363 - OS/2 Korea Hangul */
	static final int DK_CCSID_01363 = 1363; 							
	/** CCSID 437 - United States IBMPC Default */
	static final int DK_CCSID_00437 = 437; 								
	/** CCSID 850 - United States EBCDIC */
	static final int DK_CCSID_00850 = 850; 								
	/** CCSID 860 - Portugal EBCDIC */
	static final int DK_CCSID_00860 = 860; 								
	/** CCSID 861 - Iceland EBCDIC */
	static final int DK_CCSID_00861 = 861; 								
	/** CCSID 863 - Canada (French) EBCDIC */
	static final int DK_CCSID_00863 = 863; 								
	/** CCSID 865 - Norway EBCDIC */
	static final int DK_CCSID_00865 = 865; 								
	/** CCSID 866 - Russia Cyrillic IBMPC */
	static final int DK_CCSID_00866 = 866; 								
	/** CCSID 878 - Russia Cyrillic KO17 */
	static final int DK_CCSID_00878 = 878; 								
	/** CCSID 915 - OS/2 Cyrillic ASCII */
	static final int DK_CCSID_00915 = 915; 								
	/** CCSID 1025 - OS/2 Cyrillic EBCDIC */
	static final int DK_CCSID_01025 = 1025;							
	/** CCSID 1251 - Windows Cyrillic */
	static final int DK_CCSID_01251 = 1251;							

	 /** Language IDs */
	static final int DK_OPT_TS_LANG = 1103;

	/** Language ID: Catalan */
	public static final int DK_LANG_CAT = 3820;
	/** Language ID: Chinese */
	public static final int DK_LANG_CHS = 4029;
	/** Language ID: Chinese */
	public static final int DK_LANG_CHT = 4030;
	/** Language ID: Danish */
	public static final int DK_LANG_DAN = 4714;
	/** Language ID: German */
	public static final int DK_LANG_DEU = 4841;
	/** Language ID: German */
	public static final int DK_LANG_DES = 4839; 
	/** Language ID: English */
	public static final int DK_LANG_ENG = 5997;
	/** Language ID: US English */
	public static final int DK_LANG_ENU = 6011; 
	/** Language ID: Spanish */
	public static final int DK_LANG_ESP = 6156;
	/** Language ID: Finnish */
	public static final int DK_LANG_FIN = 6754; 
	/** Language ID: French */
	public static final int DK_LANG_FRA = 7011;
	/** Language ID: French */
	public static final int DK_LANG_FRC = 7013; 
	/** Language ID: Icelandic */
	public static final int DK_LANG_ISL = 9752;
	/** Language ID: Italian */
	public static final int DK_LANG_ITA = 9771;
	/** Language ID: Japanese */
	public static final int DK_LANG_JAP = 10564;
	/** Language ID: Korean */
	public static final int DK_LANG_KOR = 11438; 
	/** Language ID: Dutch */
	public static final int DK_LANG_NLD = 14034;
	/** Language ID: Norwegian */
	public static final int DK_LANG_NOB = 14122;
	/** Language ID: Norwegian */
	public static final int DK_LANG_NON = 14134;
	/** Language ID: Norwegian(Norwegian NL setting on VM) */
	public static final int DK_LANG_NOR = 14138;
	/** Language ID: Portuguese */
	public static final int DK_LANG_PTG = 16077;
	/** Language ID: Portuguese */
	public static final int DK_LANG_PTB = 16072;
	/** Language ID: Russian */
	public static final int DK_LANG_RUS = 17919;
	/** Language ID: Swedish */
	public static final int DK_LANG_SVE = 18835;

	

	// content classes
	static final int DK_OPT_DL_CONTENT_CLASS = 1008;
	/**
	 * Content class codes are grouped by hundreds and tens, and the numbering leaves gaps: 9 and
	 * 10, 18 to 29, 123 and others are unused. A new class needs a number not already taken in
	 * this list.
	 */
	static final int DK_CC_UNKNOWN = 0;
	static final int DK_CC_MODCA_IS2 = 1;
	static final int DK_CC_TIFF5 = 2;
	static final int DK_CC_MODCA_PAGE = 3;
	static final int DK_CC_IOCA_FS11 = 4;
	static final int DK_CC_IOCA_TILED = 5;
	static final int DK_CC_GOCA = 6;
	static final int DK_CC_AOCA = 7;
	static final int DK_CC_BCOCA = 8;

	static final int DK_CC_TIFF5_PAGE = 11;
	static final int DK_CC_TIFF6 = 12;
	static final int DK_CC_TIFF6_PAGE = 13;
	static final int DK_CC_TIFF_SINGLE_STRIP = 14;
	static final int DK_CC_MODCA_FORM = 15;
	static final int DK_CC_MODCA_L = 16;	
	static final int DK_CC_MODCA_SINGLE_IMAGE = 17;
        
	static final int DK_CC_IOCA_IRM = 30;
	static final int DK_CC_TIFF_IRM = 31;

	static final int DK_CC_ASCII = 40;
	static final int DK_CC_EBCDIC = 41;
	static final int DK_CC_BINARY = 42;
	static final int DK_CC_TEXT = 43;
	static final int DK_CC_PPDS = 44;
	static final int DK_CC_MGDS = 45;

	static final int DK_CC_TIFF_G3_STANDARD = 50;
	static final int DK_CC_TIFF_G3_FINE = 51;

	static final int DK_CC_OS2V2_BMP = 70;
	static final int DK_CC_OS2V13_BMP = 71;
	static final int DK_CC_OS2V12_BMP = 72;
	static final int DK_CC_WINV3_BMP = 73;

	static final int DK_CC_OS2EXE = 90;
	static final int DK_CC_OS2CMD = 91;
	static final int DK_CC_OS2DLL = 92;
	static final int DK_CC_AIXEXE = 93;
	static final int DK_CC_AIXCMD = 94;

	static final int DK_CC_WKS = 120;
	static final int DK_CC_WG1 = 121;
	static final int DK_CC_EXCEL = 122;
	static final int DK_CC_QUATTRO = 124;

	static final int DK_CC_WP = 150;
	static final int DK_CC_WORD = 151;
	static final int DK_CC_PRS = 152;
	static final int DK_CC_DESCRIBE = 153;
	static final int DK_CC_PFS = 154;
	static final int DK_CC_MULTIMATE = 155;
	static final int DK_CC_VKS = 156;
	static final int DK_CC_IBMWA = 157;
	static final int DK_CC_TOTALWORD = 158;
	static final int DK_CC_WORDSTAR = 159;
	static final int DK_CC_DWRITE = 160;
	static final int DK_CC_OFSWRITE = 161;
	static final int DK_CC_XYWRITE = 162;
	static final int DK_CC_RICHTEXT = 163;
	static final int DK_CC_ADVWRITE = 164;
	static final int DK_CC_QAWRITE = 165;
	static final int DK_CC_MSCRIPT = 166;
	static final int DK_CC_RFILE = 167;
	static final int DK_CC_WANGPC = 168;
	static final int DK_CC_PEACH = 169;
	static final int DK_CC_ENABLE = 170;
	static final int DK_CC_FWORK = 171;
	static final int DK_CC_DIGITAL = 172;
	static final int DK_CC_MASS = 173;
	static final int DK_CC_IBMFFT = 174;
	static final int DK_CC_AMIPRO = 175;
	static final int DK_CC_INTER = 176;
	static final int DK_CC_LEGACY = 177;
	static final int DK_CC_UNIPLEX = 178;
	static final int DK_CC_FRAMEMAK = 179;
	static final int DK_CC_WINWRITE = 180;
	static final int DK_CC_MACW = 181;
	static final int DK_CC_WRITENOW = 182;
	static final int DK_CC_PWRITE = 183;
	static final int DK_CC_WORDPRO = 184;

	static final int DK_CC_PCX = 200;
	static final int DK_CC_RFT = 201;
	static final int DK_CC_TARGA = 202;
	static final int DK_CC_WAV = 203;
	static final int DK_CC_MIDI = 204;
	static final int DK_CC_AVI = 205;
	static final int DK_CC_GIF = 206;
	static final int DK_CC_JPG = 207;
	static final int DK_CC_KODAK_PCD = 208;
	static final int DK_CC_IBMVSS = 209;

	static final int DK_CC_POSTSCRIPT = 300;
	static final int DK_CC_BKMGR_READ = 301;
	static final int DK_CC_EPS = 302;
	static final int DK_CC_AFP = 303;
	static final int DK_CC_DCX = 304;
	static final int DK_CC_MPEG = 305;
	static final int DK_CC_HTML = 306;
	static final int DK_CC_MULTISTREAM_TOC = 307; // TOC multistream

	// multiuser stream support
        static final int DK_CC_MOV = 350; // quick time movie
        static final int DK_CC_QT = 351;

	// ODM code class for non-mime support
        static final int DK_CC_FRN_NOTE = 400;
       static final int DK_CC_FRN_HISTORY = 401;

	// DocumentVersionTool usage
       static final int DK_CC_USER = 4096;
       
// Some additional doc format constants.
       static final int DK_DOCFMT_FFT = 2;
       /**
        * Some formats are small numbers, while 4097 to 4105 and 4162 are 4096 plus a small number;
        * for example, 4098 = 4096 + 2. All of those lie above DK_CC_USER (4096).
        */
       static final int DK_DOCFMT_RFT = 11;
       static final int DK_DOCFMT_TDS = 14;
       static final int DK_DOCFMT_WP5 = 4097;
       static final int DK_DOCFMT_MSWORD = 4098;
       static final int DK_DOCFMT_ECTF = 4099;
       static final int DK_DOCFMT_RTF = 4100;
       static final int DK_DOCFMT_DSTF = 4101;
       static final int DK_DOCFMT_AMI = 4102;
       static final int DK_DOCFMT_IBMWORKS = 4103;
       static final int DK_DOCFMT_STARWRITER = 4104;
       static final int DK_DOCFMT_DESCRIBE = 4105;
       static final int DK_DOCFMT_HTML = 4162;
      // Read style
       static final public int DK_VS_SINGLE_OBJECT = 0x0001;
       /**
        * Read styles 1 and 2 are alternatives.
        */
       static final public int DK_VS_LIST_OF_OBJECT_SEGMENTS = 0x0002;
       // Read Section	
       static final public int DK_MEDIA_OBJECT = 0x0001;
       /**
        * Read sections are bits 1 to 0x10 and can be OR-ed, for example media plus annotation is
        * 0x5.
        */
       static final public int DK_INDEXED_OBJECT = 0x0002;
       static final public int DK_ANNOTATION_OBJECT = 0x0004;
       static final public int DK_INDEXED_BY_TS = 0x0008;
       static final public int DK_INDEXED_BY_IS = 0x0010;
      // path within Export xml doc to each type of Object
     static final public int DK_CM_XML_ADMIN_OBJECT_BEGIN = 500;
     /**
      * BEGIN (500) and END (523) bracket the admin object paths 501 to 522. The sequence does not
      * stop at END: 524 to 615 continue the same numbering for search, workflow, item-type and
      * resource manager objects. A range test on BEGIN and END therefore picks out only the admin
      * block.
      */
     static final public int DK_CM_XML_ADMIN_DOMAIN = 501;
     static final public int DK_CM_XML_PRIVILEGE_DEF = 502;
     static final public int DK_CM_XML_PRIVILEGE_GROUP = 503;
     static final public int DK_CM_XML_PRIVILEGE_SET = 504;
     static final public int DK_CM_XML_ACL_LIST = 505;
     static final public int DK_CM_XML_USER = 506;
     static final public int DK_CM_XML_USER_GROUP = 507;		
     static final public int DK_CM_XML_GROUP_DATA = 508;	
     static final public int DK_CM_XML_GROUP_DATA_USER = 509;
     static final public int DK_CM_XML_ACL_DATA = 510;
     static final public int DK_CM_XML_LS_LANGUAGE_DEFS = 511;	
     static final public int DK_CM_XML_LS_CONFIG = 512;	
     static final public int DK_CM_XML_LS_DEF = 513;
     static final public int DK_CM_XML_LS_ADVANCED_CONFIG = 514;
     static final public int DK_CM_XML_LS_FEATURE = 515;
     static final public int DK_CM_XML_LS_DEFAULT_VALUES = 516;
     static final public int DK_CM_XML_LS_DEFAULT_STORAGE_OPTION = 517;
     static final public int DK_CM_XML_LS_LOG_TRACE = 518;
     static final public int DK_CM_XML_LINK_TYPE = 519;
     static final public int DK_CM_XML_MIME_TYPE = 520;
     static final public int DK_CM_XML_SEMANTIC_TYPE = 521;
     static final public int DK_CM_XML_XDO_CLASS = 522;
     /**
      * Values after this one continue the numbering without a new bracket. A new admin object path
      * placed after 523 lands outside the BEGIN/END range.
      */
     static final public int DK_CM_XML_ADMIN_OBJECT_END = 523;	
     static final public int DK_CM_XML_SEARCH_TEMPLATE_DEFS = 524;
     static final public int DK_CM_XML_DISPLAY_RESULT_DEFS = 525;
     static final public int DK_CM_XML_DISPLAY_SETTING_DEFS = 526;
     static final public int DK_CM_XML_SEARCH_CRITERIA_DEFS = 527;	
     static final public int DK_CM_XML_FED_SERVER = 528;
     static final public int DK_CM_XML_FED_ENTITY = 529;
     static final public int DK_CM_XML_FED_SEARCH_TEMPLATE = 530;
     static final public int DK_CM_XML_ATTRIBUTE = 531;
     static final public int DK_CM_XML_ATTRIBUTE_GROUP = 532;
     static final public int DK_CM_XML_REFERENCE_ATTRIBUTE = 533;
     static final public int DK_CM_XML_ITEMTYPE = 534;
     static final public int DK_CM_XML_ACTION = 535;
     static final public int DK_CM_XML_ACTIONLIST = 536;
     static final public int DK_CM_XML_WORKNODE = 537;
     static final public int DK_CM_XML_WORKBASKET = 538;
     static final public int DK_CM_XML_COLLECTION_POINT = 539;
     static final public int DK_CM_XML_BUSINESS_APPLICATION = 540;
     static final public int DK_CM_XML_SPLIT_WORKNODE = 541;
     static final public int DK_CM_XML_JOIN_WORKNODE = 542;
     static final public int DK_CM_XML_DECISION_POINT_WORKNODE = 543;	
     static final public int DK_CM_XML_SUB_PROCESS_WORKNODE = 544;	
     static final public int DK_CM_XML_PROCESS = 545;	
     static final public int DK_CM_XML_WORKLIST = 546;	
     static final public int DK_CM_XML_DATAMODEL_OBJECT = 547;
     static final public int DK_CM_XML_SYSADMIN_OBJECT = 548;
     static final public int DK_CM_XML_COMPONENTTYPE = 549;
     /**
      * 550 is also DK_CM_OPT_XDO_TEXT_CONVERSION. The two belong to different sets and are only
      * ever compared within their own set.
      */
     static final public int DK_CM_XML_ITEMTYPE_VIEW = 550;
     static final public int DK_CM_XML_PRIVILEGE_SET_ADMINDOMAIN = 551;
     static final public int DK_CM_XML_PRIVILEGE_SET_PRIVILEGE = 552;
     static final public int DK_CM_XML_PRIVILEGE_GROUP_PRIVILEGE = 553;
     static final public int DK_CM_XML_ACLLIST_ADMINDOMAIN = 554;
     static final public int DK_CM_XML_GRANT_PRIVILEGE_SET = 555;
     static final public int DK_CM_XML_USER_USERGROUP = 556;
     static final public int DK_CM_XML_USERGROUP_USER = 557;
     static final public int DK_CM_XML_LS_SMS_COLLECTION = 558;
     static final public int DK_CM_XML_ACLLIST_ACLDATA = 559;
     static final public int DK_CM_XML_LINKTYPE_LANGUAGE = 560;
     static final public int DK_CM_XML_MIMETYPE_LANGUAGE = 561;
     static final public int DK_CM_XML_SEMANTICTYPE_LANGUAGE = 562;
     static final public int DK_CM_XML_XDOCLASS_MEDIAOBJECT = 563;
     static final public int DK_CM_XML_WORKNODE_RESUMELIST = 564;
     static final public int DK_CM_XML_WORKNODE_VARIABLELIST = 565;
     static final public int DK_CM_XML_PROCESS_FLOW = 566;
     static final public int DK_CM_XML_WORKLIST_NODE = 567;
     static final public int DK_CM_XML_ACTIONLIST_ACTION = 568;
     static final public int DK_CM_XML_ITEMTYPE_ATTRIBUTE = 569;
     static final public int DK_CM_XML_ITEMTYPE_REFERENCE_ATTR = 570;
     static final public int DK_CM_XML_ITEMTYPE_ATTRGROUP = 571;
     static final public int DK_CM_XML_ITEMTYPE_CHILD = 572;
     static final public int DK_CM_XML_ITEMTYPE_AUTOLINK = 573;
     static final public int DK_CM_XML_ITEMTYPE_AUTOLINK_ATTR = 574;
     static final public int DK_CM_XML_ITEMTYPE_FOREIGNKEY = 575;	
     static final public int DK_CM_XML_ITEMTYPE_FOREIGNKEY_ATTRPAIR = 576;	
     static final public int DK_CM_XML_ITEMTYPE_RELATIONS = 577;
     static final public int DK_CM_XML_ITEMTYPE_DBINDEX = 578;
     static final public int DK_CM_XML_ITEMTYPE_DBINDEX_ATTR = 579;
	static final public int DK_CM_XML_ITEMTYPE_CUSTOMOPTION = 580;
     static final public int DK_CM_XML_ITEMTYPE_VIEW_ATTRIBUTE = 581;
     static final public int DK_CM_XML_ITEMTYPE_VIEW_ATTRGROUP = 582;
     static final public int DK_CM_XML_FEDENTITY_SCHEMAMAPPING = 583;
     static final public int DK_CM_XML_FEDENTITY_SCHEMAMAPPING_ATTRIBUTE = 584;
     static final public int DK_CM_XML_FEDENTITY_ATTRIBUTE = 585;
     static final public int DK_CM_XML_FEDSEARCHTEMPLATE_USER = 586;
     static final public int DK_CM_XML_FEDSEARCHTEMPLATE_GROUP = 587;
     static final public int DK_CM_XML_FEDSEARCHTEMPLATE_CRITERIA_OPERATOR = 588;
     static final public int DK_CM_XML_FEDSEARCHTEMPLATE_CRITERIA_DEFAULT = 589;     
     /**
      * The resource manager paths run from 590 to 615, with no BEGIN/END bracket of their own.
      */
     static final public int DK_CM_XML_RESOURCE_MGR_DEFS = 590;
     static final public int DK_CM_XML_RM_ACCESS_TYPE = 591;
     static final public int DK_CM_XML_RM_STAGING_AREA = 592;
     static final public int DK_CM_XML_RM_CONFIGURATION = 593;
     static final public int DK_CM_XML_RM_SERVER_DEFS = 594;
     static final public int DK_CM_XML_RM_DEVICE_MGR = 595;
     static final public int DK_CM_XML_RM_STORAGE_CLASS = 596;
     static final public int DK_CM_XML_RM_STORAGE_GROUP = 597;
     static final public int DK_CM_XML_RM_MIGRATION_POLICY = 598;
     static final public int DK_CM_XML_RM_SMS_COLLECTION = 599;
     static final public int DK_CM_XML_RM_FILE_SYSTEM_VOLUME = 600;
     static final public int DK_CM_XML_RM_VIDEO_SYSTEM_VOLUME = 601;
     static final public int DK_CM_XML_RM_MEDIA_SYSTEM_VOLUME = 602;
     static final public int DK_CM_XML_RM_TSM_SYSTEM_VOLUME = 603;
     static final public int DK_CM_XML_RM_BLOB_SYSTEM_VOLUME = 604;
     static final public int DK_CM_XML_RM_STORAGE_GROUP_DATA = 605;	
     static final public int DK_CM_XML_RM_SYSTEM_VOLUME = 606;
     static final public int DK_CM_XML_RM_CFG_MIGRATOR_WEEKLY_SCHEDULE = 607;
     static final public int DK_CM_XML_RM_CFG_REPLICATOR_WEEKLY_SCHEDULE = 608;
     static final public int DK_CM_XML_RM_CFG_SCHEDULE_DEFS = 609;
     static final public int DK_CM_XML_RM_VOLUME_STORAGE_GROUP = 610;
     static final public int DK_CM_XML_RM_STORAGE_GROUP_DATA_VOLUME = 611;
     static final public int DK_CM_XML_RM_MIGRATION_TRANSITION = 612;
     static final public int DK_CM_XML_RM_COLLECTION_REPLICA = 613;
     static final public int DK_CM_XML_RM_COLLECTION_PAIR = 614;
     static final public int DK_CM_XML_RM_SERVER_DEFINITION = 615;
    /*pathsType for exporting objects*/
    static public final int  DK_CM_XML_FILE_FORMAT = 0x0001;
    /**
     * Format choices are single bits from 0x01 to 0x20. The option bits below start at 0x080,
     * above these.
     */
    static public final int  DK_CM_XML_DOM_FORMAT = 0x0002;
    static public final int  DK_CM_XML_SAX_FORMAT = 0x0004;
    static public final int DK_CM_XML_INPUT_STREAM_FORMAT = 0x0008;
    static public final int DK_CM_XML_OUTPUT_STREAM_FORMAT = 0x0010;
    static public final int DK_CM_XML_STRING_FORMAT = 0x0020;

    //Key value for all objects
    static public final String DK_CM_XML_ALL_OBJECTS = "ALL";
    //DK_CM_XML_Export_OPTIONS
    static public final int DK_CM_XML_EXPORT_DM_ONLY_PREREQUISITE = 0x080;
    static public final int DK_CM_XML_EXPORT_SA_ONLY_PREREQUISITE = 0x100;
    static public final int DK_CM_XML_EXPORT_RM_ONLY_PREREQUISITE = 0x200;
    static public final int DK_CM_XML_EXPORT_DR_ONLY_PREREQUISITE = 0x400;
    static public final int DK_CM_XML_EXPORT_ORIGINAL_PASSWORD = 0x800;
    /**
     * Built from the four names, so it tracks them: 0x080 | 0x100 | 0x400 | 0x200 = 0x780, which
     * is 1920. DK_CM_XML_EXPORT_ORIGINAL_PASSWORD (0x800) sits just above and is not part of it.
     */
    static public final int DK_CM_XML_EXPORT_PREREQUISITE = DK_CM_XML_EXPORT_DM_ONLY_PREREQUISITE | DK_CM_XML_EXPORT_SA_ONLY_PREREQUISITE | DK_CM_XML_EXPORT_DR_ONLY_PREREQUISITE | DK_CM_XML_EXPORT_RM_ONLY_PREREQUISITE;
    //DK_CM_XML_IMPORT_OPTIONS
    static public final int DK_CM_XML_IMPORT_CREATE_UPDATE = 0x080;
    /**
     * Import options reuse the bits of the export options. 0x080 is IMPORT_CREATE_UPDATE,
     * EXPORT_DM_ONLY_PREREQUISITE, RESOURCE_STREAM_FORMAT and IMPORT_PID alike, and 0x100 and
     * 0x200 repeat in the same way. What a bit means depends on which call receives it, so import
     * and export flags must not be merged into one value.
     */
    static public final int DK_CM_XML_IMPORT_CONTINUE_ON_ERROR = 0x100;
    static public final int DK_CM_XML_IMPORT_VALIDATE_ONLY = 0x200;
    
    //export option : using the reference/embed mechanism
    static public final int DK_CM_XML_RESOURCE_STREAM_FORMAT = 0x080;
    static public final int DK_CM_XML_RESOURCE_URL_FORMAT = 0x100;

    /**
     * Embed and reference choices come in adjacent bit pairs: 0x200/0x400, 0x800/0x1000 and
     * 0x2000/0x4000. 0x400 is also DK_CM_XML_IMPORT_ERROR_UPDATE and
     * DK_CM_XML_EXPORT_DR_ONLY_PREREQUISITE.
     */
    static public final int DK_CM_XML_EMBED_SYSTEM_PROPERTY				 = 0x200;
    static public final int DK_CM_XML_SYSTEM_PROPERTY_REFERENCE   = 0x400;	

    static public final int DK_CM_XML_EMBED_LINKS_PROPERTY		    = 0x800;
    static public final int DK_CM_XML_LINKS_PROPERTY_REFERENCE = 0x1000;	

    //import option: ERROR_UPDATE so update will be performed on failed creation.
    static public final int DK_CM_XML_IMPORT_ERROR_UPDATE = 0x400;
    
    /**
     * Continues the embed/reference pairs at 0x2000/0x4000. DK_CM_XML_EMBED_UNIQUE_IDENTIFIER
     * takes the next free bit, 0x8000.
     */
    static public final int DK_CM_XML_EMBED_RESOURCE_PROPERTY = 0x2000;
    static public final int DK_CM_XML_RESOURCE_PROPERTY_REFERENCE = 0x4000;
    static public final int DK_CM_XML_EMBED_UNIQUE_IDENTIFIER = 0x8000;

	/**
	 * IMPORT_ONLY is zero, so it is the absence of the update bit rather than a bit of its own.
	 * Testing (options & DK_CM_XML_IMPORT_ONLY) always yields 0; compare the value instead, or
	 * test that DK_CM_XML_IMPORT_WITH_UPDATE is clear.
	 */
	static public final int DK_CM_XML_IMPORT_ONLY = 0x00;
    /**
     * The only non-zero import mode; see DK_CM_XML_IMPORT_ONLY for testing it.
     */
    static public final int DK_CM_XML_IMPORT_WITH_UPDATE = 0x01;

    //Import option which can be bitOR with any existing import option.
    static public final int DK_CM_XML_IMPORT_PID = 0x080;  

    /** Import DDO with validation option */ 
    static public final int DK_CM_XML_IMPORT_ENABLE_VALIDATION = 0x100;

	// Newline separator
	static final public String DK_CM_LINE_SEPARATOR = System.getProperty( "line.separator" );

   
}
