/*
 * Declares the numeric codes, string keys and flag bits that a content-management data-stream
 * client works with: option keys and their values, SQL field type codes, short element IDs, return
 * codes, privilege names, platform tables and bit masks. No code runs here. Classes reach the
 * values by implementing the interface or by qualified names. Several groups share one number
 * space, such as the element IDs and the parameter-ID groups near the end, so a new value has to
 * be checked against every group that uses the same numbers. Flag groups use distinct powers of
 * two so that callers can combine them with | and test them with &.
 */
package com.ibm.mm.sdk.common;

/**
 * Interface fields are implicitly public, static and final, and every primitive or String field
 * here is a compile-time constant. Javac therefore copies each value into every class that uses
 * it, so a changed value only reaches callers after they are recompiled. Implementing classes
 * inherit these names together with those of DKConstant, and a field declared here hides a
 * same-named field there.
 */
public interface DKConstantICM extends DKConstant
{
	/***********************************************************************************
	* define the values of the constant for Data Stream Interface
	***********************************************************************************/
   
	// 	=================== datastream option =======================

	// option
	public static final int DK_ICM_OPT_ACCESS			= 1001;

	/**
	 * DK_ICM_SS_CONFIG and DK_ICM_SS_NORMAL are the distinct codes 51 and 52, declared right after
	 * the access option key. They lie far below the option keys, which all fall between 1001 and
	 * 1009, so neither can be mistaken for a key.
	 */
	public static final int DK_ICM_SS_CONFIG			= 51;
	public static final int DK_ICM_SS_NORMAL				= 52;

    /**
     * The option keys in this block use 1001 and 1004 to 1009, leaving 1002 and 1003 unnamed. This
     * keeps every key well apart from the small values listed under it, such as 1 to 6.
     */
    public static final int DK_ICM_OPT_RETRIEVAL_ACTION	= 1004;     // option

    /**
     * Each _PREFETCH value is its plain variant plus one: GET_IT 1 gives 2, NO_MOUNT 3 gives 4 and
     * STAGE_IT 5 gives 6. Odd values are the plain actions and even values the prefetch ones, so
     * value % 2 separates the two kinds; a new action should keep that pairing.
     */
    public static final int DK_ICM_RETRIEVAL_GET_IT			= 1;	
    public static final int DK_ICM_RETRIEVAL_GET_IT_PREFETCH   = 2;
    public static final int DK_ICM_RETRIEVAL_NO_MOUNT			= 3;	
    public static final int DK_ICM_RETRIEVAL_NO_MOUNT_PREFETCH = 4;
    public static final int DK_ICM_RETRIEVAL_STAGE_IT			= 5;	
    public static final int DK_ICM_RETRIEVAL_STAGE_IT_PREFETCH = 6;

	/**
	 * DK_ICM_OPT_FORCE_UPDATE (1005) is an option key. It is not interchangeable with the bit
	 * DK_ICM_FORCE_UPDATE (0x10) or the element ID DK_ICM_ID_FORCE_UPDATE (224) declared later,
	 * although all three use the same words.
	 */
	public static final int DK_ICM_OPT_FORCE_UPDATE		= 1005;
	public static final int DK_ICM_OPT_SYS_ATTRS		= 1006;

	// delete options
	public static final int DK_ICM_OPT_DELETE_OPTION	= 1007;	
	/**
	 * These six values follow the key DK_ICM_OPT_DELETE_OPTION (1007) and are plain consecutive
	 * codes, not bits. For example, 3 is a case of its own and not a mix of 1 and 2, so they must
	 * be compared with == rather than tested with &.
	 */
	public static final int DK_ICM_DELETE_ITEM							= 1;
	public static final int DK_ICM_DELETE_OBJECT_ONLY					= 2;
	public static final int DK_ICM_DELETE_NO_DROPITEM_MEDIA_AVAIL		= 3;
	public static final int DK_ICM_DELETE_NO_DROPITEM_MEDIA_INUSE		= 4;
	public static final int DK_ICM_DELETE_DROPITEM_MEDIA_AVAIL			= 5;
	public static final int DK_ICM_DELETE_DROPITEM_MEDIA_INUSE			= 6;

	// LAN cache (client cache) options
	public static final int DK_ICM_OPT_LAN_CACHE						= 1008;
	
	// Result View option
	public static final int DK_ICM_OPT_RESULT_VIEW						= 1009;

	/**
	 * As compile-time constants these strings are interned, so == happens to succeed between
	 * literals. A string built at run time, for example one read from input, must be compared with
	 * equals.
	 */
	public static final String 	DK_ICM_HSTMT		= "HSTMT";
	public static final String	DK_ICM_DSTYPE		= "ICM";

	/**
	 * These are short values 1 and 2, while DK_ICM_BASE and DK_ICM_VIEW below repeat 1 and 2 as
	 * ints. When a short is compared with an int it is widened first, so values from the two
	 * groups compare equal number for number.
	 */
	public static final short DK_ICM_ITEMTYPE = 1;
	public static final short DK_ICM_ITEMTYPEVIEW = 2;

	public static final String DK_ICM_PRIV_TYPE = "PRIV_TYPE";
	public static final String DK_ICM_ENTITY_TYPE = "ENTITY_TYPE";
	public static final int DK_ICM_BASE = 1;
	public static final int DK_ICM_VIEW = 2;
	/**
	 * DK_ICM_BASE_AND_VIEW is 3, which is DK_ICM_BASE | DK_ICM_VIEW (1 | 2). A test such as (value
	 * & DK_ICM_VIEW) != 0 is therefore true for both VIEW and BASE_AND_VIEW, and false for BASE.
	 */
	public static final int DK_ICM_BASE_AND_VIEW = 3;

	// the default application/binary property value
	public static final String 	DK_ICM_DEFAULT_MIMETYPE		= "application/binary";
   
	/**
	 * Two distinct handle names. Together with DK_ICM_OPNB_HANDLE declared later, they must stay
	 * different strings, or two names would select the same entry wherever one string is used as a
	 * key.
	 */
	public static final String	DK_ICM_DSJDBC_HANDLE			= "DSJDBC";
	public static final String	DK_ICM_CONNECT_HANDLE			= "DSICM";

	/**
	 * System attribute names are upper-case strings. Lookups by equals are case-sensitive, so
	 * "itemid" would not match DK_ICM_SYSATTR_ITEMID.
	 */
	public static final String		DK_ICM_SYSATTR_ITEMID		= "ITEMID";
	public static final String		DK_ICM_SYSATTR_COMPONENTID	= "COMPONENTID";
	public static final String		DK_ICM_SYSATTR_VERSIONID	= "VERSIONID";

	/**
	 * The int DK_ICM_SYSATTRID_ values and the short DK_ICM_R values below use the same six
	 * numbers in the same order: 100, 101, 105, 110, 115 and 120. Because of widening,
	 * DK_ICM_RTARGETITEMID == DK_ICM_SYSATTRID_TARGETITEMID is true. Changing one list without the
	 * other breaks that pairing.
	 */
	public static final int DK_ICM_SYSATTRID_TARGETITEMID = 100;
	public static final int DK_ICM_SYSATTRID_TARGETITEMTYPEID = 101;
	public static final int DK_ICM_SYSATTRID_TARGETCOMPONENTID = 105;
	public static final int DK_ICM_SYSATTRID_TARGETCOMPTYPEID = 110;
	public static final int DK_ICM_SYSATTRID_TARGETVERSIONID = 115;
	public static final int DK_ICM_SYSATTRID_TARGETRRID = 120;

	public static final short DK_ICM_RTARGETITEMID = 100;
	public static final short DK_ICM_RTARGETITEMTYPEID = 101;
	public static final short DK_ICM_RTARGETCOMPID = 105;
	public static final short DK_ICM_RTARGETCOMPTYPEID = 110;
	public static final short DK_ICM_RTARGETVERSIONID = 115;
	public static final short DK_ICM_RRIID = 120;

	/**
	 * Property keys in lower case with hyphens. They are matched exactly, so "ItemType-ID" would
	 * not find the entry stored under DK_ICM_PROPERTY_ITEMTYPE_ID.
	 */
	public static final String DK_ICM_PROPERTY_ITEMTYPE_ID = "itemtype-id";
	public static final String DK_ICM_PROPERTY_COMPTYPE_ID = "comptype-id";
	public static final String DK_ICM_PROPERTY_DDO_LASTRETRIEVE_OPTION = "last-retrieve-opt";

	public static final String DK_ICM_MQWF_SVTYPE = "MQWF";
	/**
	 * DK_ICM_DBNAME_LEN is a fixed limit of 18. A name longer than this fails any check made
	 * against it, so it must not be trimmed silently to fit.
	 */
	public static final int DK_ICM_DBNAME_LEN = 18;

	//	Data Stream SQL API - Program Interface Constants
	//Attribute Type define
	public static final String 	DK_ICM_ATTRTYPE_TIMESTAMP		= "TIMESTAMP"; 
	/**
	 * Each upper-case type name has a lower-case twin below equal to its toLowerCase(), for
	 * example "VARCHAR" and "varchar", so equalsIgnoreCase against either form matches both
	 * spellings. CHARACTER and CHAR, DECIMAL and DEC, and INTEGER and INT are different strings,
	 * so code that accepts one spelling does not accept the other unless it checks both.
	 */
	public static final String 	DK_ICM_ATTRTYPE_VARCHAR			= "VARCHAR";
	public static final String 	DK_ICM_ATTRTYPE_CHARACTER		= "CHARACTER";
	public static final String 	DK_ICM_ATTRTYPE_CHAR			= "CHAR";
	public static final String 	DK_ICM_ATTRTYPE_DECIMAL			= "DECIMAL";
	public static final String 	DK_ICM_ATTRTYPE_DEC				= "DEC";
	public static final String 	DK_ICM_ATTRTYPE_FLOAT			= "FLOAT";
	public static final String 	DK_ICM_ATTRTYPE_INTEGER			= "INTEGER";
	public static final String 	DK_ICM_ATTRTYPE_INT				= "INT";
	public static final String 	DK_ICM_ATTRTYPE_SMALLINT		= "SMALLINT";
	public static final String 	DK_ICM_ATTRTYPE_TIME			= "TIME";
	public static final String 	DK_ICM_ATTRTYPE_DATE			= "DATE";

	public static final String 	DK_ICM_ATTRTYPE_timestamp		= "timestamp"; 
	public static final String 	DK_ICM_ATTRTYPE_varchar			= "varchar";
	public static final String 	DK_ICM_ATTRTYPE_character		= "character";
	public static final String 	DK_ICM_ATTRTYPE_char			= "char";
	public static final String 	DK_ICM_ATTRTYPE_decimal			= "decimal";
	public static final String 	DK_ICM_ATTRTYPE_dec				= "dec";
	public static final String 	DK_ICM_ATTRTYPE_float			= "float";
	public static final String 	DK_ICM_ATTRTYPE_integer			= "integer";
	public static final String 	DK_ICM_ATTRTYPE_int				= "int";
	public static final String 	DK_ICM_ATTRTYPE_smallint		= "smallint";
	public static final String 	DK_ICM_ATTRTYPE_time			= "time";
	public static final String 	DK_ICM_ATTRTYPE_date			= "date";

	/**
	 * Only lower-case names exist for blob, clob, dbclob, bigint, datalink and rowid. A comparison
	 * against the upper-case list alone misses these six types, even though each has a pair of SQL
	 * field codes below.
	 */
	public static final String 	DK_ICM_ATTRTYPE_blob			= "blob";
	public static final String 	DK_ICM_ATTRTYPE_clob			= "clob";
	public static final String 	DK_ICM_ATTRTYPE_dbclob			= "dbclob";
	public static final String 	DK_ICM_ATTRTYPE_bigint			= "bigint";
	public static final String 	DK_ICM_ATTRTYPE_datalink		= "datalink";
	public static final String 	DK_ICM_ATTRTYPE_rowid			= "rowid";

	// attribute type constants
	public static final int DK_ICM_SQLFIELD_NULL					=	0;
	/**
	 * Every base code is even, and its _WITHNULL twin is the base plus one: VARCHAR is 448 and
	 * 449, ROWID is 904 and 905. So code & 1 tells whether the nullable form is meant, and code &
	 * ~1 recovers the base, for example 449 & ~1 = 448. DK_ICM_SQLFIELD_NULL is 0, a value no
	 * other code here uses.
	 */
	public static final int DK_ICM_SQLFIELD_TIMESTAMP				=	392;
	public static final int DK_ICM_SQLFIELD_VARCHAR					=	448;
	public static final int DK_ICM_SQLFIELD_CHAR					=	452;
	public static final int DK_ICM_SQLFIELD_LVARCHAR				=	456;
	public static final int DK_ICM_SQLFIELD_NULLTERM				=	460;
	public static final int DK_ICM_SQLFIELD_VARGRAPHIC				=	464;
	public static final int DK_ICM_SQLFIELD_GRAPHIC					=	468;
	public static final int DK_ICM_SQLFIELD_LVARGRAPHIC				=	472;
	public static final int DK_ICM_SQLFIELD_FLOAT					=	480;
	public static final int DK_ICM_SQLFIELD_DECIMAL					=	484;
	public static final int DK_ICM_SQLFIELD_INTEGER					=	496;
	public static final int DK_ICM_SQLFIELD_SMALLINT				=	500;
	public static final int DK_ICM_SQLFIELD_TIMESTAMP_WITHNULL		=	393;
	public static final int DK_ICM_SQLFIELD_VARCHAR_WITHNULL		=	449;
	public static final int DK_ICM_SQLFIELD_CHAR_WITHNULL			=	453;
	public static final int DK_ICM_SQLFIELD_LVARCHAR_WITHNULL		=	457;
	public static final int DK_ICM_SQLFIELD_NULLTERM_WITHNULL		=	461;
	public static final int DK_ICM_SQLFIELD_VARGRAPHIC_WITHNULL		=	465;
	public static final int DK_ICM_SQLFIELD_GRAPHIC_WITHNULL		=	469;
	public static final int DK_ICM_SQLFIELD_LVARGRAPHIC_WITHNULL	=	473;
	public static final int DK_ICM_SQLFIELD_FLOAT_WITHNULL			=	481;
	public static final int DK_ICM_SQLFIELD_DECIMAL_WITHNULL		=	485;
	public static final int DK_ICM_SQLFIELD_INTEGER_WITHNULL		=	497;
	public static final int DK_ICM_SQLFIELD_SMALLINT_WITHNULL		=	501;
	/**
	 * TIME (388/389) and DATE (384/385) are declared after the nullable block but keep the same
	 * even/odd pairing. So do the BLOB, CLOB, DBCLOB, BIGINT, DATALINK and ROWID pairs that
	 * follow.
	 */
	public static final int DK_ICM_SQLFIELD_TIME					=	388;
	public static final int DK_ICM_SQLFIELD_TIME_WITHNULL			=	389;
	public static final int DK_ICM_SQLFIELD_DATE					=	384;
	public static final int DK_ICM_SQLFIELD_DATE_WITHNULL			=	385;
	public static final int DK_ICM_SQLFIELD_BLOB					=	404;
	public static final int DK_ICM_SQLFIELD_BLOB_WITHNULL			=	405;
	public static final int DK_ICM_SQLFIELD_CLOB					=	408;
	public static final int DK_ICM_SQLFIELD_CLOB_WITHNULL			=	409;
	public static final int DK_ICM_SQLFIELD_DBCLOB					=	412;
	public static final int DK_ICM_SQLFIELD_DBCLOB_WITHNULL			=	413;
	public static final int DK_ICM_SQLFIELD_BIGINT					=	492;
	public static final int DK_ICM_SQLFIELD_BIGINT_WITHNULL			=	493;
	public static final int DK_ICM_SQLFIELD_DATALINK				=	396;
	public static final int DK_ICM_SQLFIELD_DATALINK_WITHNULL		=	397;
	public static final int DK_ICM_SQLFIELD_ROWID					=	904;
	public static final int DK_ICM_SQLFIELD_ROWID_WITHNULL			=	905;

	/**
	 * DK_ICM_SQLFIELD_FORCEENUM_TOULONG, 1000000, is larger than every other DK_ICM_SQLFIELD_
	 * value and has no _WITHNULL twin.
	 */
	public static final int DK_ICM_SQLFIELD_FORCEENUM_TOULONG = 1000000;
	//Constants Element ID defined here.
	public static final String 	DK_ICM_REP_NULL		= "FRN$NULL";
	/**
	 * DK_ICM_ELEMENTID_SIZE and DK_ICM_DATATYPE_SIZE are both 5, and DK_ICM_LENGTH_SIZE is 10,
	 * twice that. Changing any of them changes the size of whatever is measured with them.
	 */
	public static final int DK_ICM_ELEMENTID_SIZE = 5;
	public static final int DK_ICM_DATATYPE_SIZE  = 5;
	public static final int DK_ICM_LENGTH_SIZE	  = 10;

	/**
	 * Four plain consecutive codes, 1 to 4, not bits. Zero is not among them, so a field left at
	 * Java's default 0 matches none of these types.
	 */
	public static final int DK_ICM_DS_TYPE_CHAR 	=1;
	public static final int DK_ICM_DS_TYPE_SHORT 	=2;
	public static final int DK_ICM_DS_TYPE_LONG 	=3;
	public static final int DK_ICM_DS_TYPE_BINARY 	=4;

	//TOP-LEVEL Elements (ICM)
	public static final short DK_ICM_ID_ACCESS_DATA = 10;
	/**
	 * Element IDs run without gaps from 10 to 127, skip 128, continue from 129 to 177 and from 180
	 * to 224, then add 237 and 239 to 249. The DEFITEMTYPE2PARAM and ICMDEFINEIIDTORIDPARAM groups
	 * at the end reuse some of these numbers and take 225 to 236 and 238, so a new element ID must
	 * be checked against all three groups. Each value is an int constant within short range, which
	 * is why it can be assigned to a short without a cast.
	 */
	public static final short DK_ICM_ID_ACCESS_DLL_NAME = 11;
	public static final short DK_ICM_ID_ACCESS_MOD_NAME	= 12;
	public static final short DK_ICM_ID_ACCESS_MOD_STATUS = 13;
	public static final short DK_ICM_ID_ACCESS_TOKEN_TYPE = 14;
	public static final short DK_ICM_ID_ACTION = 15;
	public static final short DK_ICM_ID_ATTRIBUTE_ID = 16;
	public static final short DK_ICM_ID_ATTR_FLAGS = 17;
	public static final short DK_ICM_ID_ATTRIBUTE_LENGTH = 18;
	public static final short DK_ICM_ID_ATTRIBUTE_TYPE = 19;
	public static final short DK_ICM_ID_ATTRIBUTE_VALUE = 20;
	public static final short DK_ICM_ID_CCSID = 21;
	public static final short DK_ICM_ID_CHECK_IN = 22;
	public static final short DK_ICM_ID_CHECK_OUT = 23;
	public static final short DK_ICM_ID_CHILD_ITEMID = 24;
	public static final short DK_ICM_ID_CHILD_LINK_TYPE	= 25;
	public static final short DK_ICM_ID_COLLNAME = 26;
	public static final short DK_ICM_ID_COLL_CODE = 27;
	public static final short DK_ICM_ID_COLUMN_NAME	= 28;
	public static final short DK_ICM_ID_COMMIT_COUNT = 29;
	public static final short DK_ICM_ID_COMPONENT_DEFAULT_TYPE = 30;
	public static final short DK_ICM_ID_COMPONENT_DEFAULT_VALUE	= 31;
	public static final short DK_ICM_ID_COMPONENT_DELETE_RULE = 32;
	public static final short DK_ICM_ID_COMPONENT_ID = 33;
	public static final short DK_ICM_ID_COMPONENT_MINIMUM_VALUE	= 34;
	public static final short DK_ICM_ID_COMPONENT_MAXIMUM_VALUE	= 35;
	public static final short DK_ICM_ID_COMPOSITE_ATTR_ID = 36;
	/**
	 * DK_ICM_ID_COMPTYPE_ID (37) and DK_ICM_ID_COMP_TYPE_ID (129) differ only by an underscore but
	 * carry different IDs. The same holds for COLLNAME 26 and COLL_NAME 151, and for
	 * PREFETCH_COLLNAME 84 and PREFETCH_COLL_NAME 152, so choose the name by its value and not by
	 * its spelling.
	 */
	public static final short DK_ICM_ID_COMPTYPE_ID = 37;
	public static final short DK_ICM_ID_COMP_VIEW_ID = 38;
	public static final short DK_ICM_ID_COMP_VIEW_NAME = 39;
	public static final short DK_ICM_ID_DELETE_CHILD = 40;
	public static final short DK_ICM_ID_DELETE_PARENT = 41;
	public static final short DK_ICM_ID_DETAIL = 42;
	public static final short DK_ICM_ID_ENCRYPTION_KEY = 43;
	public static final short DK_ICM_ID_EXTOBJNAME = 44;
	public static final short DK_ICM_ID_FORCE_DELETE = 45;
	public static final short DK_ICM_ID_FORMAT = 46;
	public static final short DK_ICM_ID_HOSTNAME = 47;
	public static final short DK_ICM_ID_INDEX_DIR = 48;
	public static final short DK_ICM_ID_INDEX_NAME = 49;
	public static final short DK_ICM_ID_INDEX_TO_PARENT_ITEM = 50;
	public static final short DK_ICM_ID_INETADDR_NAME = 51;
	public static final short DK_ICM_ID_ITEM_ERRFLAG = 52;
	public static final short DK_ICM_ID_ITEM_ID	= 53;
	public static final short DK_ICM_ID_ITEM_REQ_NUM = 54;
	public static final short DK_ICM_ID_ITEM_TYPE_ID = 55;
	public static final short DK_ICM_ID_ITEMTYPE_CLASS_ID = 56;
	public static final short DK_ICM_ID_LANGUAGE_CODE = 57;
	public static final short DK_ICM_ID_LEVEL = 58;
	public static final short DK_ICM_ID_LIBRARY_ID = 59;
	public static final short DK_ICM_ID_LINKTYPE_ID = 60;
	public static final short DK_ICM_ID_LINK_ITEMID	= 61;
	public static final short DK_ICM_ID_LINK_OPTION = 62;
	public static final short DK_ICM_ID_LINK_TYPE_CODE = 63;
	public static final short DK_ICM_ID_MIN_CHANGES = 64;
	public static final short DK_ICM_ID_MODEL_CCSID = 65;
	public static final short DK_ICM_ID_MODEL_FILE = 66;
	public static final short DK_ICM_ID_MODEL_NAME = 67;
	public static final short DK_ICM_ID_NUM_CHILD_TYPES = 68;
	public static final short DK_ICM_ID_NUM_OF_ATTRS = 69;
	public static final short DK_ICM_ID_NUM_OF_COMPS = 70;
	public static final short DK_ICM_ID_NUM_OF_COMPTYPE	= 71;
	public static final short DK_ICM_ID_NUM_OF_COMP_ID = 72;
	public static final short DK_ICM_ID_NUM_OF_INVAL_ITEM = 73;
	public static final short DK_ICM_ID_NUM_OF_ITEM_ID = 74;
	public static final short DK_ICM_ID_NUM_OF_SECTOKEN = 75;
	public static final short DK_ICM_ID_NUM_OF_URL = 76;
	public static final short DK_ICM_ID_PARENTCOMP_ID = 77;
	public static final short DK_ICM_ID_PARENT_COMPTYPE_ID = 78;
	public static final short DK_ICM_ID_PARENT_ITEMID = 79;
	public static final short DK_ICM_ID_PARENT_ITEM_TYPE_ID = 80;
	public static final short DK_ICM_ID_PARENT_LINK_TYPE = 81;
	public static final short DK_ICM_ID_PARENT_TYPE_ID = 82;
	public static final short DK_ICM_ID_PORT = 83;
	public static final short DK_ICM_ID_PREFETCH_COLLNAME = 84;
	public static final short DK_ICM_ID_PRIVDEF_ID = 85;
	public static final short DK_ICM_ID_PROTOCOL = 86;
	public static final short DK_ICM_ID_RESOURCE_LENGTH = 87;
	public static final short DK_ICM_ID_RM_CODE = 88;
	public static final short DK_ICM_ID_SCHEMA_NAME	= 89;
	public static final short DK_ICM_ID_SEARCH_PARM_MAXRES = 90;
	public static final short DK_ICM_ID_SEARCH_PARM_TIMEOUT = 91;
	public static final short DK_ICM_ID_SECURITY_TOKEN = 92;
	public static final short DK_ICM_ID_SEMANTIC_TYPE = 93;
	/**
	 * DK_ICM_ID_SEQUENCE_NUMBER (94), DK_ICM_ID_SEQUENCE_NUM (110) and DK_ICM_ID_SEQUENCE (119)
	 * are three separate IDs with similar names. Swapping one for another sends a different
	 * element.
	 */
	public static final short DK_ICM_ID_SEQUENCE_NUMBER	= 94;
	public static final short DK_ICM_ID_SOURCE_ITEMID = 95;
	public static final short DK_ICM_ID_STRUCT = 96;
	public static final short DK_ICM_ID_TARGET_ITEMID = 97;
	public static final short DK_ICM_ID_TARGET_TABLE_NAME = 98;
	public static final short DK_ICM_ID_TEXT_SEARCH_FLAG = 99;
	public static final short DK_ICM_ID_TIEREFFLAG = 100;
	public static final short DK_ICM_ID_UDF_NAME = 101;
	public static final short DK_ICM_ID_UDF_SCHEMA = 102;
	public static final short DK_ICM_ID_UPDATE_FREQ = 103;
	public static final short DK_ICM_ID_URL_ADDRESS = 104;
	public static final short DK_ICM_ID_USER_ID	= 105;
	public static final short DK_ICM_ID_VERSION_FLAG = 106;
	public static final short DK_ICM_ID_VERSION_ID = 107;
	public static final short DK_ICM_ID_WORKING_DIR	= 108;
	public static final short DK_ICM_ID_LINK_TYPE = 109;
	public static final short DK_ICM_ID_SEQUENCE_NUM = 110;
	public static final short DK_ICM_ID_ATTR = 111;
	public static final short DK_ICM_ID_COMPATTR = 112;
	public static final short DK_ICM_ID_INDEXORDER = 113;
	public static final short DK_ICM_ID_NUM_OF_ITEMTYPE = 114;
	public static final short DK_ICM_ID_USERID_LENGTH = 115;
	public static final short DK_ICM_ID_NUM_OF_LEVEL = 116;
	public static final short DK_ICM_ID_ACTIONDEF_ID = 117;
	public static final short DK_ICM_ID_PROMPT_FLAG = 118;
	public static final short DK_ICM_ID_SEQUENCE = 119;
	public static final short DK_ICM_ID_PROMPT = 120;
	public static final short DK_ICM_ID_NAME = 121;
	public static final short DK_ICM_ID_VALUE = 122;
	public static final short DK_ICM_ID_XDO_SYSTEMTYPE = 123;
	public static final short DK_ICM_ID_XDO_COMPILEOP = 124;
	public static final short DK_ICM_ID_CPPXDOFACT = 125;
	public static final short DK_ICM_ID_ITVIEW_ID = 126;
	public static final short DK_ICM_ID_SEARCH_PARM_ORDER = 127;
	/**
	 * 129 follows 127 directly, so 128 has no name in this group. Any new use of 128 must still be
	 * checked against the parameter-ID groups at the end.
	 */
	public static final short DK_ICM_ID_COMP_TYPE_ID = 129;
	public static final short DK_ICM_ID_CONSTRAINT_NAME = 130;
	public static final short DK_ICM_ID_DELETE_RULE = 131;
	public static final short DK_ICM_ID_UPDATE_RULE = 132;
	public static final short DK_ICM_ID_FOREIGN_KEY_PART = 133;
	public static final short DK_ICM_ID_FOREIGN_KEY_ACTION	= 134;
	public static final short DK_ICM_ID_COLUMN_SEQ = 135;
	public static final short DK_ICM_ID_ACL_CODE = 136;
	public static final short DK_ICM_ID_PRIV_FLAG = 137;
	public static final short DK_ICM_ID_ITEM_TYPE_VIEW_ID = 138;
	public static final short DK_ICM_ID_OPERATOR = 139;
	public static final short DK_ICM_ID_COMPARE_VALUE = 140;
	public static final short DK_ICM_ID_TRANID_ID = 141;
	public static final short DK_ICM_ID_TRANSTATUS_ID = 142;
	public static final short DK_ICM_ID_RMACCESSTYPE_ID = 143;
	public static final short DK_ICM_ID_REPTYPE_ID = 144;
	public static final short DK_ICM_ID_CREATED_ID = 145;
	public static final short DK_ICM_ID_RESOURCE_FLAG = 146;
	public static final short DK_ICM_ID_REMOVEFROMAUTOFLDR_ID = 147;
	public static final short DK_ICM_ID_VERSION_CONTROL = 148;
	public static final short DK_ICM_ID_PARTNUM	= 149;
	public static final short DK_ICM_ID_NUM_OF_PARTS = 150;
	public static final short DK_ICM_ID_COLL_NAME = 151;
	public static final short DK_ICM_ID_PREFETCH_COLL_NAME = 152;
	public static final short DK_ICM_ID_RESOURCE_NUM = 153;
	public static final short DK_ICM_ID_RSRCNUM_VERSION_ID = 154;
	public static final short DK_ICM_ID_TOKEN_OPTION = 155;
	public static final short DK_ICM_ID_PRIVSET_CODE = 156;
	public static final short DK_ICM_ID_TIMESTAMP = 157;
	public static final short DK_ICM_ID_RMFLAGS = 158;
	public static final short DK_ICM_ID_PRIMARY_RMCODE = 159;
	public static final short DK_ICM_ID_PRIMARY_SMSCOLL = 160;
	public static final short DK_ICM_ID_REPL_RMCODE = 161;
	public static final short DK_ICM_ID_REPL_SMSCOLL = 162;
	public static final short DK_ICM_ID_SEARCH_PARM_XQPE = 163;
    public static final short DK_ICM_ID_INPUTOPTION = 164;
	public static final short	DK_ICM_ID_NUM_QUERY_PARTS = 165;
	public static final short	DK_ICM_ID_QUERY_PART	= 166;
	public static final short	DK_ICM_ID_ITEMID_COL_NAME =	167;
	public static final short	DK_ICM_ID_ITEMTYPEID_COL_NAME = 168;
	public static final short	DK_ICM_ID_VERSIONID_COL_NAME = 169;
	public static final short	DK_ICM_ID_TABLE_ALIAS_NAME	= 170;
	public static final short	DK_ICM_ID_QUERY_ACL_FLAG = 171;
	public static final short	DK_ICM_ID_QUERY_LATEST_VER = 172;
	public static final short	DK_ICM_ID_RET_OBJTOKEN = 173;
   
	//Replication Support
	public static final short DK_ICM_ID_ACTUAL_RMCODE		= 174;
	/**
	 * The INITIAL_ names repeat the values of the ACTUAL_ names (174 and 175), so each pair is one
	 * ID under two names. Java rejects duplicate case labels, so a switch can have only one case
	 * for each pair, whichever name it uses.
	 */
	public static final short DK_ICM_ID_ACTUAL_SMSCOLLCODE	= 175;
	public static final short DK_ICM_ID_INITIAL_RMCODE		= 174;
	public static final short DK_ICM_ID_INITIAL_SMSCOLLCODE = 175;

	public static final short DK_ICM_ID_COMPONENT_FLAG = 176;
	public static final short DK_ICM_ID_CHECK_IN_OUT = 177;
	
	/**
	 * 180 follows 177, so 178 and 179 are unused. The IDs then continue without gaps through 224.
	 */
	public static final short DK_ICM_ID_RELEASE_VERSION	= 180; 
	public static final short DK_ICM_ID_NUM_OF_REPLICAS	= 181;
	public static final short DK_ICM_ID_PRIORITY = 182;
	public static final short DK_ICM_ID_OBJECT_UPDATE_TS = 183;
	public static final short DK_ICM_ID_PLATFORM = 184;
	public static final short DK_ICM_ID_RM_NAME = 185;
	public static final short DK_ICM_ID_DURATION = 186;
	
	public static final short DK_ICM_ID_DOMAIN_ID = 187;
	
	/**
	 * DK_ICM_ID_PASSWORD is only the element number 188, not a password. The value travels in
	 * whatever element is tagged with this ID.
	 */
	public static final short DK_ICM_ID_PASSWORD			= 188;
	public static final short DK_ICM_ID_LIB_SERVER_NAME		= 189;
	public static final short DK_ICM_ID_LIB_SERVER_DESC		= 190;
	public static final short DK_ICM_ID_SYS_SEGMENT_THRESH_ID	= 191;
	
	public static final short DK_ICM_ID_ACL_BINDING			= 192;
	public static final short DK_ICM_ID_PUBLIC_ACCESS		= 193;
	public static final short DK_ICM_ID_ACL_CHOICE			= 194;
	public static final short DK_ICM_ID_SMS_CHOICE			= 195;
	public static final short DK_ICM_ID_TRACE_LEVEL			= 196;
	public static final short DK_ICM_ID_NUM_OF_USERS		= 197;
	public static final short DK_ICM_ID_LOGON_RETRY			= 198;
	public static final short DK_ICM_ID_EVENT_FLAG			= 199;
	
	public static final short DK_ICM_ID_SYSTEM_FLAG	= 200;
	public static final short DK_ICM_ID_FILE_NAME	= 201;
	public static final short DK_ICM_ID_RESULT_SET_SIZE	= 202;
	public static final short DK_ICM_ID_DATABASE_TYPE	= 203;
	public static final short DK_ICM_ID_INTERVAL	= 204;

	public static final short DK_ICM_ID_TRUSTED_LOGON	= 205;
	public static final short DK_ICM_ID_TIMEOUT			= 206;

	public static final short DK_ICM_ID_OBJ_CREATEDATE	        = 207;	//the timestamp the object was created
	public static final short DK_ICM_ID_OBJ_UPDATEDATE          = 208;	//the timestamp of the most recent object update
	public static final short DK_ICM_ID_REPLICATION_FLAG        = 209;
	
	public static final short DK_ICM_ID_TRAN_TOKEN		= 210;
	
	public static final short DK_ICM_ID_FORCE_CHECK_IN	= 211;
	public static final short DK_ICM_ID_DESTROY_RESOURCE = 212;
	public static final short DK_ICM_ID_FK_DISPLAY_FLAG	= 213;
	public static final short DK_ICM_ID_USER_TRACE       = 214;

	public static final short DK_ICM_ID_MAX_LOGFILENUM	= 215;
	public static final short DK_ICM_ID_RETRIEVE_OPTIONS	= 216;
	public static final short DK_ICM_ID_MAX_LOGFILESIZE	= 217;

	//Text index support
	public static final short DK_ICM_ID_TEXTINDEXTYPE		= 218;
	public static final short DK_ICM_ID_TEXTINDEXNUMOPTIONS = 219;
	public static final short DK_ICM_ID_TEXTINDEXOPTIONNAME = 220;
	public static final short DK_ICM_ID_TEXTINDEXOPTIONVALUE = 221;
	public static final short DK_ICM_ID_TEXTINDEXOPTIONTYPE = 222;

	public static final short DK_ICM_ID_EXT_SYSTEM_FLAG	= 223;
	
	/**
	 * DK_ICM_ID_RECORDS_MGR_HOST takes 237, out of declaration order. The numbers 225 to 236 and
	 * 238 belong to the parameter-ID groups at the end, and 224 (FORCE_UPDATE) is declared right
	 * after it.
	 */
	public static final short DK_ICM_ID_RECORDS_MGR_HOST = 237;

	public static final short DK_ICM_ID_FORCE_UPDATE	= 224;
	/**
	 * From here the IDs run from 239 to 249 without gaps, ending with the three table-space IDs.
	 */
	public static final short DK_ICM_ID_MIMETYPE_ID		= 239;
	public static final short DK_ICM_ID_COMPONENT_KIND	= 240;
	public static final short DK_ICM_ID_MAPPING_ATTRIBUTE = 241;

	public static final short DK_ICM_ID_CHECKIN_USER_ID = 242;
	public static final short DK_ICM_ID_CHECKIN_TIMESTAMP = 243;	
	public static final short DK_ICM_ID_CHECKOUT_USER_ID =244;
	public static final short DK_ICM_ID_CHECKOUT_TIMESTAMP = 245;
	public static final short DK_ICM_ID_OPERATION_TYPE = 246;
	public static final short DK_ICM_ID_TABLE_TBSPACE = 247;
	public static final short DK_ICM_ID_INDEX_TBSPACE = 248;
	public static final short DK_ICM_ID_LOB_TBSPACE = 249;

	// attribute constants
	public static final short DK_ICM_SYS_ATTR_COUNT = 6;

	/**
	 * A fixed host name length of 150. Note that the ICM in the name does not place this value in
	 * the element-ID space; it is a length, not an ID.
	 */
	public static final short DK_ICM_ICMLOGON_HOSTNAME_LENGTH = 150;
 
	//return code constants
	public static final int DK_ICM_RC_OK									=	0;
	/**
	 * DK_ICM_RC_OK is 0, and the failure codes in this block start at 7000. Later blocks are
	 * grouped by topic: 7051 and 7052 for NLS keywords, 7100 upward for invalid input, 7200 to
	 * 7222 for privileges, 7250 for components, 7300 for component types, 7350 for item types and
	 * 7400 for items.
	 */
	public static final int DK_ICM_RC_ALLOC_ERROR							=	7000;
	public static final int DK_ICM_RC_ATTRDEF_INUSE							=	7001;
	public static final int DK_ICM_RC_BUILD_ATTR_VALUE_LIST_ERROR			=	7002;
	public static final int DK_ICM_RC_COMPILEACL_ERROR						=	7003;
	public static final int DK_ICM_RC_DATASTREAM_BUILD_ERROR				=	7004;
	public static final int DK_ICM_RC_DATASTREAM_PARSE_ERROR				=	7005;
	public static final int DK_ICM_RC_DLL_LOAD_ERROR						=	7006;
	public static final int DK_ICM_RC_DLL_NOT_READY							=	7007;
	public static final int DK_ICM_RC_DLL_UNEXPECTED_ERROR					=	7008;
	public static final int DK_ICM_RC_DUPLICATE_ATTRDEF						=	7009;
	public static final int DK_ICM_RC_DUPLICATE_NLSKEYWORDDEF				=	7010;
	public static final int DK_ICM_RC_GET_PROC_ADDRESS_ERROR				=	7011;
	public static final int DK_ICM_RC_RECURSIVE_LINK_DETECTED				=	7012;
	public static final int DK_ICM_RC_UNEXPECTED_AUTO_FOLDER_ERROR			=	7013;
	public static final int DK_ICM_RC_UNEXPECTED_CACHE_ERROR				=	7014;
	public static final int DK_ICM_RC_UNEXPECTED_SQL_ERROR					=	7015;
	public static final int DK_ICM_RC_ATTRIBUTE_VALUE_REQUIRED				=	7016;
	public static final int DK_ICM_RC_ATTR_PAIR_NOT_FOUND					=	7017;
	public static final int DK_ICM_RC_ATTR_PAIRS_COUNT_ERROR				=	7018;
	public static final int DK_ICM_RC_ICMROOT_VAR_NOT_FOUND					=	7019;
	public static final int DK_ICM_RC_ICMSYSCONTROL_ACCESS_ERROR			=	7020;
	public static final int DK_ICM_RC_GET_DB_NAME_ERROR						=	7021;
	public static final int DK_ICM_RC_MAKE_DIR_ERROR						=	7022;
	public static final int DK_ICM_RC_UNEXPECTED_DLL_ERROR					=	7023;
	public static final int DK_ICM_RC_PARENT_ITEM_NOT_FOUND					=	7024;
	public static final int DK_ICM_RC_UNEXPECTED_AUTO_FOLDERING_ERROR		=	7025;
	public static final int DK_ICM_RC_COLLCODE_INUSE						=	7026;
	public static final int DK_ICM_RC_DUPLICATE_NAME						=	7027;

	/**
	 * The codes jump from 7027 to 7051, so 7028 to 7050 are unnamed in this interface.
	 */
	public static final int DK_ICM_RC_NLSKEYWORD_DELETE_ERROR				=	7051;
	public static final int DK_ICM_RC_NLSKEYWORD_UPDATE_ERROR				=	7052;

	/**
	 * The invalid-input codes run from 7100 to 7125 and resume at 7127, leaving 7126 unnamed, then
	 * continue to 7138.
	 */
	public static final int DK_ICM_RC_INVALID_ACLCODE						=	7100;
	public static final int DK_ICM_RC_INVALID_ACCESSMOD_DLL_NAME			=	7101;
	public static final int DK_ICM_RC_INVALID_ACTION						=	7102;
	public static final int DK_ICM_RC_INVALID_ATTRIBUTETYPE					=	7103;
	public static final int DK_ICM_RC_INVALID_ATTRIBUTE_ID					=	7104;
	public static final int DK_ICM_RC_INVALID_BLOB_ATTRDEF					=	7105;
	public static final int DK_ICM_RC_INVALID_CHAR_ATTRDEF					=	7106;
	public static final int DK_ICM_RC_INVALID_CLOB_ATTRDEF					=	7107;
	public static final int DK_ICM_RC_INVALID_COMP_TYPE_ID					=	7108;
	public static final int DK_ICM_RC_INVALID_COUNT							=	7109;
	public static final int DK_ICM_RC_INVALID_DBCLOB_ATTRDEF				=	7110;
	public static final int DK_ICM_RC_INVALID_DECIMAL_ATTRDEF				=	7111;
	public static final int DK_ICM_RC_INVALID_DEFAULT_VALUE					=	7112;
	public static final int DK_ICM_RC_INVALID_DFLTITEMACL					=	7113;
	public static final int DK_ICM_RC_INVALID_DFLTOWNER						=	7114;
	public static final int DK_ICM_RC_INVALID_GRANT_PRIVSET					=	7115;
	public static final int DK_ICM_RC_INVALID_GROUPUSERID					=	7116;
	public static final int DK_ICM_RC_INVALID_INDEX_TO_PARENT				=	7117;
	public static final int DK_ICM_RC_INVALID_INDICATOR						=	7118;
	public static final int DK_ICM_RC_INVALID_ITEMID						=	7119;
	public static final int DK_ICM_RC_INVALID_ITEM_TYPE_ID					=	7120;
	public static final int DK_ICM_RC_INVALID_LINK_TYPE_CODE				=	7121;
	public static final int DK_ICM_RC_INVALID_NEWUSERID						=	7122;
	public static final int DK_ICM_RC_INVALID_PARAMETER						=	7123;
	public static final int DK_ICM_RC_INVALID_PARENT_COMP_TYPE_ID			=	7124;
	public static final int DK_ICM_RC_INVALID_RMNAME						=	7125;
	public static final int DK_ICM_RC_INVALID_USERID						=	7127;
	public static final int DK_ICM_RC_INVALID_USERKIND						=	7128;
	public static final int DK_ICM_RC_INVALID_USERNAME						=	7129;
	public static final int DK_ICM_RC_INVALID_USER_PRIVSET					=	7130;
	public static final int DK_ICM_RC_INVALID_VARCHAR_ATTRDEF				=	7131;
	public static final int DK_ICM_RC_INVALID_GROUPNAME						=	7132;
	public static final int DK_ICM_RC_INVALID_COLLNAME						=	7133;
	public static final int DK_ICM_RC_INVALID_ASSIGN_ATTR_VALUE				=	7134;
	public static final int DK_ICM_RC_INVALID_ACLDESCRIPTION				=	7135;

	public static final int DK_ICM_RC_INVALID_ACLNAME						=	7136;
	public static final int DK_ICM_RC_INVALID_LANGUAGECODE					=	7137;
	public static final int DK_ICM_RC_INVALID_SYSTEM_ATTRIBUTE				=	7138;
	/**
	 * From here the codes are no longer consecutive: 7164, then 7171 and 7172, then 7178 onward.
	 * Don't assume that the next free number after a name is unused elsewhere.
	 */
	public static final int DK_ICM_RC_INVALID_EVENTCODE						=	7164;
	public static final int DK_ICM_RC_PASSWORD_EXPIRED						=	7171;
	public static final int DK_ICM_RC_INVALID_PASSWOR						=	7172;
	public static final int DK_ICM_RC_SOURCE_NOT_AUTOLINK_ENABLED			=	7178;
	public static final int DK_ICM_RC_RC_CYCLIC_LINK_ERROR					=	7179;
	public static final int DK_ICM_RC_INVALID_INDICATOR_LISTALL				=	7180;
	public static final int DK_ICM_RC_LIMIT_CHILD_COMPONENT					=	7183;
	public static final int DK_ICM_RC_LIMIT_HIERARCH_LEVEL					=	7184;
	public static final int DK_ICM_RC_LIMIT_TABLE_PERLEVEL					=	7185;
	public static final int DK_ICM_RC_LIMIT_COMPONENTIDS					=	7186;
	public static final int DK_ICM_RC_UPDATE_NOT_ALLOWED					=	7187;
	public static final int DK_ICM_RC_COMP_TYPE_ALREADY_DEFINED				=	7188;
	public static final int DK_ICM_RC_DIAGRAM_CHECKEDOUT					=	7189;
	public static final int DK_ICM_RC_DIAGRAM_NOT_CHECKEDOUT				=	7190;
	public static final int DK_ICM_RC_PRIV_ALLOWCONNECT_TOLOGON_ERROR		=	7191;
	public static final int DK_ICM_RC_NEW_VERSIONID_IS_NOT_THE_LATEST		=	7192;
	public static final int DK_ICM_RC_ICMDLL_VAR_NOT_FOUND					=	7193;
	public static final int DK_ICM_RC_ICMCOMP_VAR_NOT_FOUND					=	7194;
	public static final int DK_ICM_RC_INVALID_MIN_VALUE_FOR_INTEGER			=	7195;
	public static final int DK_ICM_RC_INVALID_MIN_VALUE_FOR_SMALLINT		=	7196;
	public static final int DK_ICM_RC_REVALIDATION_REQUIRED					=	7197;
	public static final int DK_ICM_RC_PRIV_TRUSTEDLOGON_ERROR				=	7198;
	public static final int DK_ICM_RC_ATTRIBUTE_NOT_FOUND					=	7199;
	/**
	 * The privilege failures DK_ICM_RC_PRIV_* run from 7200 to 7222 without gaps.
	 * DK_ICM_RC_PRIV_ALLOWCONNECT_TOLOGON_ERROR (7191) and DK_ICM_RC_PRIV_TRUSTEDLOGON_ERROR
	 * (7198) are declared earlier, outside this range.
	 */
	public static final int DK_ICM_RC_PRIV_SETSYSATTR_ERROR					=	7200;
	public static final int DK_ICM_RC_PRIV_CHECKOUTITEM_ERROR				=	7201;
	public static final int DK_ICM_RC_PRIV_DEFATTR_ERROR					=	7202;
	public static final int DK_ICM_RC_PRIV_DEFUSERGRP_ERROR					=	7203;
	public static final int DK_ICM_RC_PRIV_DEFUSER_ERROR					=	7204;
	public static final int DK_ICM_RC_PRIV_DELETEITEM_ERROR					=	7205;
	public static final int DK_ICM_RC_PRIV_GETATTR_ERROR					=	7206;
	public static final int DK_ICM_RC_PRIV_ITEMTYPE_ERROR					=	7207;
	public static final int DK_ICM_RC_PRIV_ITEM_ERROR						=	7208;
	public static final int DK_ICM_RC_PRIV_LINKITEM_ERROR					=	7209;
	public static final int DK_ICM_RC_PRIV_QUERYGRPUSER_ERROR				=	7210;
	public static final int DK_ICM_RC_PRIV_QUERYITEM_ERROR					=	7211;
	public static final int DK_ICM_RC_PRIV_QUERYUSERGRP_ERROR				=	7212;
	public static final int DK_ICM_RC_PRIV_QUERYUSERINGRP_ERROR				=	7213;
	public static final int DK_ICM_RC_PRIV_QUERYUSER_ERROR					=	7214;
	public static final int DK_ICM_RC_PRIV_GENERAL_ERROR					=	7215;
	public static final int DK_ICM_RC_PRIV_GET_ITEM_ERROR					=	7216;
	public static final int DK_ICM_RC_PRIV_QUERYCONTENTCLASS_ERROR			=	7217;
	public static final int DK_ICM_RC_PRIV_SETACL_ERROR						=	7218;
	public static final int DK_ICM_RC_PRIV_QUERYACL_ERROR					=	7219;
	public static final int DK_ICM_RC_PRIV_UPDATE_ITEM_ERROR				=	7220;
	public static final int DK_ICM_RC_PRIV_SELECT_ERROR						=	7221;
	public static final int DK_ICM_RC_PRIV_CHECKIN_OVERWRITE_ERROR			=	7222;

	/**
	 * Component codes 7250 to 7257 without gaps.
	 */
	public static final int DK_ICM_RC_COMPONENT_CARDINALITY_ERROR			=	7250;
	public static final int DK_ICM_RC_COMPONENT_ATTRS_NOT_FOUND				=	7251;
	public static final int DK_ICM_RC_COMPONENT_INSERT_ERROR				=	7252;
	public static final int DK_ICM_RC_COMPONENT_SEQUENCE_ERROR				=	7253;
	public static final int DK_ICM_RC_COMPONENT_VIEW_NAME_NOT_FOUND			=	7254;
	public static final int DK_ICM_RC_COMPONENT_TABLE_HAS_ROWS				=	7255;
	public static final int DK_ICM_RC_COMPONENT_UPDATE_ERROR				=	7256;
	public static final int DK_ICM_RC_COMPONENT_HAS_CHILD					=	7257;

	/**
	 * Component-type codes 7300 to 7308 without gaps.
	 */
	public static final int DK_ICM_RC_COMPTYPE_ATTRIBUTE_ERROR				=	7300;
	public static final int DK_ICM_RC_COMPTYPE_BUILD_ERROR					=	7301;
	public static final int DK_ICM_RC_COMPTYPE_CREATE_INDEX_ERROR			=	7302;
	public static final int DK_ICM_RC_COMPTYPE_CREATE_TABLE_ERROR			=	7303;
	public static final int DK_ICM_RC_COMPTYPE_CREATE_VIEW_ERROR			=	7304;
	public static final int DK_ICM_RC_COMPTYPE_PREP_ERROR					=	7305;
	public static final int DK_ICM_RC_COMPTYPE_BIND_ERROR					=	7306;
	public static final int DK_ICM_RC_COMPTYPE_COMPILE_ERROR				=	7307;
	public static final int DK_ICM_RC_COMPTYPE_LINK_ERROR					=	7308;

	/**
	 * Item-type codes 7350 to 7359 without gaps.
	 */
	public static final int DK_ICM_RC_ITEMTYPE_DELETE_ERROR					=	7350;
	public static final int DK_ICM_RC_ITEMTYPE_DUPLICATE_NAME				=	7351;
	public static final int DK_ICM_RC_ITEMTYPE_INSERT_ERROR					=	7352;
	public static final int DK_ICM_RC_ITEMTYPE_KEYWORDDELETE_ERROR			=	7353;
	public static final int DK_ICM_RC_ITEMTYPE_KEYWORDINSERT_ERROR			=	7354;
	public static final int DK_ICM_RC_ITEMTYPE_KEYWORDNAME_ERROR			=	7355;
	public static final int DK_ICM_RC_ITEMTYPE_KEYWORDUPDATE_ERROR 			= 	7356;
	public static final int DK_ICM_RC_ITEMTYPE_NOT_EMPTY					=	7357;
	public static final int DK_ICM_RC_ITEMTYPE_NOT_FOUND					=	7358;
	public static final int DK_ICM_RC_ITEMTYPE_UPDATE_ERROR					=	7359;

	/**
	 * Item codes run from 7400 to 7413 and, after the blank line, continue from 7414 to 7420, so
	 * the whole run 7400 to 7420 is used once each.
	 */
	public static final int DK_ICM_RC_ITEM_CHECKEDOUT_BYOTHER				=	7400;
	public static final int DK_ICM_RC_ITEM_DELETE_ERROR						=	7401;
	public static final int DK_ICM_RC_ITEM_ID_NOT_FOUND						=	7402;
	public static final int DK_ICM_RC_ITEM_INSERT_ERROR						=	7403;
	public static final int DK_ICM_RC_ITEM_MULTIPLE_PARENTS					=	7404;
	public static final int DK_ICM_RC_ITEM_NOT_CHECKEDOUT					=	7405;
	public static final int DK_ICM_RC_ITEM_PARENT_CHECKEDOUT				=	7406;
	public static final int DK_ICM_RC_ITEM_PARENT_NOT_FOUND 				=	7407;
	public static final int DK_ICM_RC_ITEM_SELECT_ERROR						=	7408;
	public static final int DK_ICM_RC_ITEM_UPDATE_ERROR						=	7409;
	public static final int DK_ICM_RC_ITEMID_BUILD_ERROR					=	7410;
	public static final int DK_ICM_RC_CHECK_OUT_ERROR						=	7411;
	public static final int DK_ICM_RC_GETITEM_PARTIAL						=	7412;
	public static final int DK_ICM_RC_ITEMID_NOT_IN_COMPTYPEID				=	7413;
	
	public static final int DK_ICM_RC_LINK_ITEM_EXCEEDS_MAX					=	7414;
	public static final int DK_ICM_RC_ITEMID_NOT_IN_ITEMTYPEID				=	7415;
	public static final int DK_ICM_RC_COMPTYPEID_NOT_IN_ITEMTYPEID			=	7416;
	public static final int DK_ICM_RC_ITEMID_NOT_FOUND						=	7417;
	public static final int DK_ICM_RC_GET_ITEMID_FAILED						=	7418;
	public static final int DK_ICM_RC_VERSIONID_NOT_FOUND					=	7419;
	public static final int DK_ICM_RC_SOURCE_ITEM_CHECKED_OUT				= 	7420;

	/**
	 * 7914 is far above the item codes it follows. Declaration order here does not follow numeric
	 * order, so a search for a free code has to scan the whole interface.
	 */
	public static final int DK_ICM_RC_ITEM_TYPE_ALREADY_EXISTS				=	7914;
	
	public static final int DK_ICM_RC_DEL_NOT_ALLOWED						=	7968;
	public static final int DK_ICM_RC_RSN_COMPNT_TBL_HAS_ROWS				=	8001;
	
	/**
	 * 7162 and 7036 are declared among codes above 7900. Their position says nothing about their
	 * numeric range.
	 */
	public static final int DK_ICM_RC_INVALID_USERTOKEN				= 	7162;
	
	public static final int DK_ICM_RC_FORCEUPDATE_OPTION_NOTUSED	= 	7036;   

	//Records management
	public static final int DK_ICM_RC_OLDEST_VERSION_TO_IS_MANAGEDRECORD		=	7966;
	/**
	 * Apart from DK_ICM_RC_DELETE_OR_UPDATE_OF_MANAGED_RECORD, the records-management codes lie in
	 * 7948 to 7953 plus 7966. They are declared out of order, for example 7951 before 7950.
	 */
	public static final int DK_ICM_RC_DELETE_OR_UPDATE_OF_MANAGED_RECORD		=	7113;
	public static final int DK_ICM_RC_REINDEX_RECORD							=	7949;
	public static final int DK_ICM_RC_DELETE_PART_FROM_RECORD					=	7951;
	public static final int DK_ICM_RC_ADD_PART_TO_RECORD						=	7950;
	public static final int DK_ICM_RC_CREATE_VERSIONED_RECORD					=	7953;
	public static final int DK_ICM_RC_CASCADE_DELETE_RECORD						=	7948;
	public static final int DK_ICM_RC_SHARED_PART_IS_RECORD						=	7952;

	public static final int DK_ICM_NOT_AUTH_FOR_ANY_ITEMTYPE				=	7917;

	// Replication
	public static final int DK_ICM_RC_REPLICATION_NOT_ENABLED			=	7672;
	/**
	 * The replication codes are 7671 and 7672, declared high first.
	 */
	public static final int DK_ICM_RC_REPL_INSERT_RULE_WITH_DIFF_DOMAIN_ERROR = 7671;

	// Event subscriptions
	public static final int DK_ICM_RC_DUPLICATE_EVENTSUBSCRIPTION			= 8014;
	/**
	 * The event subscription codes are 8014 and 8015, the highest in this interface next to
	 * DK_ICM_RC_RSN_COMPNT_TBL_HAS_ROWS (8001).
	 */
	public static final int DK_ICM_RC_EVENT_SUBSCRIPTION_NOT_EXIST			= 8015;

	
	public static final int DK_ICM_RC_GET_SYS_CONTROL_INFO_ERROR      = 7978 ;

  	public static final int DK_ICM_RC_INVALID_ACLBINDING	= 	7148;
  	
	public static final int DK_ICM_RC_UNEXP_SQL_RC_UNEXP_SQL_PREP_SEL_QUERY = 7920;
	public static final int DK_ICM_RC_UNEXP_SQL_RC_UNEXP_SQL_OPEN_CUR_QUERY = 7921;
	
	/**
	 * This is the only negative return code here. A test such as rc > 0 for failure would treat
	 * -670 as success, so compare against this constant directly or test rc != DK_ICM_RC_OK.
	 */
	public static final int DK_ICM_MSG_RC_EXCEED_MAXIAM_TABLE_SIZE  = -670;
	
	public static final int DK_ICM_RC_MAX_SQL_LEN_ERROR  = 7074;

	// constants for error messages
	public static final int DK_ICM_RETCODE 			= 	1; 
	/**
	 * DK_ICM_RETCODE (1) through DK_ICM_EXTREASONCODE (4) are consecutive selectors for the four
	 * codes an error can carry. They are not return codes themselves, and their small values lie
	 * outside the 7000 range used above.
	 */
	public static final int DK_ICM_REASONCODE	 	= 	2;
	public static final int DK_ICM_EXTRETCODE		= 	3;
	public static final int DK_ICM_EXTREASONCODE	= 	4;

	/***********************************************************************************
	* define the values of the constants of field name and attribute name for 
	* ICM Datastream
	***********************************************************************************/

	//USERID Type
	public static final short DK_ICM_PATRON_TYPE_USER		= 	0;
	/**
	 * DK_ICM_PATRON_TYPE_USER is 0, the value Java gives an unset short field. A patron type that
	 * was never assigned therefore reads as a user, not as a group or public.
	 */
	public static final short DK_ICM_PATRON_TYPE_GROUP	= 	1;
	public static final short DK_ICM_PATRON_TYPE_PUBLIC	= 	2;

	/**
	 * A fixed eight-character user ID string. It is compared exactly, so case and length must
	 * match.
	 */
	public static final String	DK_ICM_USERID_PUBLIC					=	"ICMPUBLC";

	//ACL Constants
	public static final short DK_ICM_SUPER_USER_ACL			= 	(short)1;
	/**
	 * ACL codes 1 to 4 are plain consecutive codes, not bits.
	 */
	public static final short DK_ICM_NO_ACCESS_ACL    		= 	(short)2;
	public static final short DK_ICM_PUBLIC_READ_ACL  		= 	(short)3;
	public static final short DK_ICM_DOC_ROUTE_ACL    		= 	(short)4;
   	
   	/**
   	 * 4096 is 1 << 12, far above the ACL codes 1 to 4 declared just before it. Its bit does not
   	 * overlap any of theirs.
   	 */
   	public static final short DK_ICM_IGNORE_ACL_NAME_CHECKING =(short)4096;

	//Component attribute flag bits
	public static final short DK_ICM_COMPONENT_ATTR_NULLABLE		=	(short)1;
	/**
	 * Each flag is a distinct power of two, so flags combine with |: a nullable, text-searchable
	 * attribute has 1 | 16 = 17, and (flags & DK_ICM_COMPONENT_ATTR_NULLABLE) != 0 tests one bit.
	 * In Java, | on two shorts gives an int, so a combined value needs a (short) cast before it is
	 * stored in a short.
	 */
	public static final short DK_ICM_COMPONENT_ATTR_NOTUNIQUE 	=	(short)2;
	public static final short DK_ICM_COMPONENT_ATTR_RMATTR		=	(short)4;
	public static final short DK_ICM_COMPONENT_ATTR_XMLATTR		=	(short)8;
	public static final short DK_ICM_COMPONENT_ATTR_TEXTSEARCHABLE		=	(short)16;
	
	//NLS attribute flag bits
	public static final int DK_ICM_ATTR_BIDIRECTION		=	1;
	/**
	 * NLS flags are int bits 1, 2, 4, 8, 16 and 32. All six together give 63.
	 */
	public static final int DK_ICM_ATTR_ORIENTATION		=	2;
	public static final int DK_ICM_ATTR_CHARSHAPE		=	4;
	public static final int DK_ICM_ATTR_SYMMSWAPPING	=	8;
	public static final int DK_ICM_ATTR_TEXTTYPE		=	16;
	public static final int DK_ICM_ATTR_NUMSHAPE		=	32;

	//Access definitions
	public static final short DK_ICM_READ		= 	(short)1;
	/**
	 * Access bits are 1, 2, 4 and 8, so READ | WRITE is 3. The declaration is the short 4 even
	 * though the name has no ACCESS suffix.
	 */
	public static final short DK_ICM_WRITE		=	(short)2;
	public static final short DK_ICM_COMPONENT=	(short)4;
	public static final short DK_ICM_EXCLUDE_ROW		= 	(short)8;

	//Exclusive user attribute flag bit definitions
	public static final int DK_ICM_ATTR_SELECTABLE	=	1;
	/**
	 * Two int bits, so an attribute that is both selectable and modifiable carries 1 | 2 = 3.
	 */
	public static final int DK_ICM_ATTR_MODIFIABLE	=	2;

   //Attribute selection constants
   public static final int DK_ICM_ALL_ATTR                =  90;
   /**
    * DK_ICM_ALL_ATTR through DK_ICM_USER_AND_SPECIAL_SYSTEM_ATTR together use every value from 90
    * to 109 except 100, each exactly once. They are plain selectors, not bits, so they are
    * compared with == and never combined.
    */
   public static final int DK_ICM_RESOURCE_ATTR           =  91;
   public static final int DK_ICM_USER_ATTR               =  92;
   public static final int DK_ICM_USER_ATTR_NO_RESOURCE   =  93;
   public static final int DK_ICM_SYSTEM_ATTR             =  94;
   public static final int DK_ICM_USER_SYSSELECTABLE_ATTR		=	109;

   
   public static final int DK_ICM_ALL_ATTRGROUP                  =  95;
   public static final int DK_ICM_USER_ATTRGROUP                 =  96;
   public static final int DK_ICM_SYSTEM_ATTRGROUP               =  97;
   public static final int DK_ICM_SYSTEM_RESOURCE_ATTRGROUP      = 107;
   public static final int DK_ICM_SYSTEM_RESOURCE_USER_ATTRGROUP = 108;

   public static final int DK_ICM_REFERENCE_ATTRGROUP            =  98;
   public static final int DK_ICM_ALL_REFERENCE_ATTRGROUP        =  99;
   public static final int DK_ICM_SYSTEM_REFERENCE_ATTRGROUP     = 101;
   public static final int DK_ICM_USER_REFERENCE_ATTRGROUP       = 102;
   public static final int DK_ICM_SYSTEM_REGULAR_ATTRGROUP       = 103;
   public static final int DK_ICM_USER_REGULAR_ATTRGROUP         = 104;
   public static final int DK_ICM_SYSTEM_REFERENCE_ATTR          = 105;
   public static final int DK_ICM_USER_AND_SPECIAL_SYSTEM_ATTR   = 106;
   
   //Item Type operations
   public static final int DK_ICM_USER_COMPONENT_TYPES                   =  111;
   /**
    * The component-type selectors 111 to 113 sit just above the 90 to 109 attribute selectors, so
    * the two groups do not share a value.
    */
   public static final int DK_ICM_ALL_COMPONENT_TYPES                   =  112;
   public static final int DK_ICM_SYSTEM_COMPONENT_TYPES                   =  113;
   
   //Semantic Type Flags  
   public static final int DK_ICM_SEMANTIC_TYPE_DOCUMENT = 1;  
   /**
    * Distinct powers of two, so types can be combined and tested with &, for example DOCUMENT |
    * FOLDER = 3. 32 is skipped, so the sequence goes 16, 64, 128, 256, 512.
    */
   public static final int DK_ICM_SEMANTIC_TYPE_FOLDER	 = 2;
   public static final int DK_ICM_SEMANTIC_TYPE_CONTAINER = 4; 
   public static final int DK_ICM_SEMANTIC_TYPE_ANNOTATION = 8; 
   public static final int DK_ICM_SEMANTIC_TYPE_HISTORY = 16; 
   public static final int DK_ICM_SEMANTIC_TYPE_NOTE = 64;
   public static final int DK_ICM_SEMANTIC_TYPE_BASE  = 128;
   public static final int DK_ICM_SEMANTIC_TYPE_BASETEXT  = 256;
   public static final int DK_ICM_SEMANTIC_TYPE_BASESTREAM  = 512;

   //Semantic Type Flags as Integer objects
   public static final Integer DK_ICM_SEMANTIC_TYPE_DOCUMENT_Integer = new Integer(1);
   /**
    * Each Integer holds the same value as its int flag above. new Integer always makes a fresh
    * object, so these must be compared with equals or intValue(); == against another Integer of
    * the same value is false unless it is this very field. Unlike the int fields, these are not
    * compile-time constants: they are set when the interface is initialised and are not copied
    * into callers.
    */
   public static final Integer DK_ICM_SEMANTIC_TYPE_FOLDER_Integer = new Integer(2);
   public static final Integer DK_ICM_SEMANTIC_TYPE_CONTAINER_Integer = new Integer(4);
   public static final Integer DK_ICM_SEMANTIC_TYPE_ANNOTATION_Integer = new Integer(8);
   public static final Integer DK_ICM_SEMANTIC_TYPE_HISTORY_Integer = new Integer(16);
   public static final Integer DK_ICM_SEMANTIC_TYPE_NOTE_Integer = new Integer(64);
   public static final Integer DK_ICM_SEMANTIC_TYPE_BASE_Integer = new Integer(128);
   public static final Integer DK_ICM_SEMANTIC_TYPE_BASETEXT_Integer = new Integer(256);
   public static final Integer DK_ICM_SEMANTIC_TYPE_BASESTREAM_Integer = new Integer(512);

   /**
    * Property keys are short lower-case strings and case matters: "isLinked" would not match
    * DK_ICM_PROPERTY_IS_LINKED.
    */
   public static final String DK_ICM_PROPERTY_IS_LINKED = "islinked";
   public static final String DK_ICM_PROPERTY_IS_AUTOLINKED = "autolink";
   /**
    * Link type names in mixed case, matched exactly: "Contains" and "contains" are different keys.
    */
   public static final String DK_ICM_LINKTYPENAME_CONTAINS = "Contains";
   public static final String DK_ICM_LINKTYPENAME_DKFOLDER = "DKFolder";

   /**
    * 20 lies outside the 90 to 109 attribute selector range above, so DK_ICM_RESOURCE_ATTR_TIEREF
    * never equals one of those selectors.
    */
   public static final int DK_ICM_RESOURCE_ATTR_TIEREF	              =  20;

   public static final short DK_ICM_ATTR_TIEREF_ATTRFLAG = (short)23;
   
   public static final short DK_ICM_DOC_IT_GEN_TIE_INDEX_ATTR_FLAG     =    (short)3;

	//Privilege definitions
	//System Privilege
	public static final String DK_ICM_PRIV_ICM_LOGON					=	"ICMLogon";
	/**
	 * Privilege names are case-sensitive mixed-case strings such as "ICMLogon". equals
	 * distinguishes case, so "icmlogon" would not match DK_ICM_PRIV_ICM_LOGON.
	 */
	public static final String DK_ICM_PRIV_SYSTEM_ADMIN				=	"SystemAdmin";
	public static final String DK_ICM_PRIV_SYSTEM_QUERY				=	"SystemQuery";
	public static final String DK_ICM_PRIV_SYSTEM_DEFINE_USER			=	"SystemDefineUser";    
	public static final String DK_ICM_PRIV_SYSTEM_QUERY_USER_PRIV	=	"SystemQueryUserPriv";
	public static final String DK_ICM_PRIV_SYSTEM_GRANT_USER_PRIV		=	"SystemGrantUserPriv";    
	public static final String DK_ICM_PRIV_SYSTEM_DEFINE_ITEM_TYPE		=	"SystemDefineItemType";

	//Item Privilege
	public static final String DK_ICM_PRIV_ITEM_SUPER_ACCESS		=	"ItemSuperAccess";
	public static final String DK_ICM_PRIV_ITEM_SUPER_CHECK_IN		=	"ItemSuperCheckIn";
	public static final String DK_ICM_PRIV_ITEM_SQL_SELECT			=	"ItemSQLSelect";

	/**
	 * Item privilege names share the "Item" prefix with the super-access names above. A prefix
	 * check alone cannot tell ItemQuery from ItemTypeQuery, since "ItemTypeQuery" also starts with
	 * "Item".
	 */
	public static final String DK_ICM_PRIV_ITEM_TYPE_QUERY			=	"ItemTypeQuery";
	public static final String DK_ICM_PRIV_ITEM_QUERY				=	"ItemQuery";
	public static final String DK_ICM_PRIV_ITEM_ADD					=	"ItemAdd";
	public static final String DK_ICM_PRIV_ITEM_SET_USER_ATTR		=	"ItemSetUserAttr";
	public static final String DK_ICM_PRIV_ITEM_SET_SYS_ATTR		=	"ItemSetSysAttr";
	public static final String DK_ICM_PRIV_ITEM_DELETE				=	"ItemDelete";
	public static final String DK_ICM_PRIV_ITEM_MOVE				=	"ItemMove";

	/**
	 * ItemLinkTo and ItemLinked, and ItemOwn and ItemOwned, differ only at the end. An equals
	 * comparison tells them apart, but a startsWith check on the shorter name matches both.
	 */
	public static final String DK_ICM_PRIV_ITEM_LINK_TO				=	"ItemLinkTo";
	public static final String DK_ICM_PRIV_ITEM_LINKED				=	"ItemLinked";
	public static final String DK_ICM_PRIV_ITEM_OWN					=	"ItemOwn";
	public static final String DK_ICM_PRIV_ITEM_OWNED				=	"ItemOwned";
	public static final String DK_ICM_PRIV_ITEM_ADD_LINK			=	"ItemAddLink";
	public static final String DK_ICM_PRIV_ITEM_REMOVE_LINK		=	"ItemRemoveLink";
	public static final String DK_ICM_PRIV_ITEM_CHECK_OUT			=	"ItemCheckOut";
	public static final String DK_ICM_PRIV_ITEM_CHECK_IN			=	"ItemCheckIn";

	//Attribute Definition: Index Flag
	public static final short DK_ICM_INDEX_FLAG_NOT_UNIQUE = (short)0;
	/**
	 * NOT_UNIQUE is 0, the default of an unset short field, so an index flag left unassigned reads
	 * as not unique.
	 */
	public static final short DK_ICM_INDEX_FLAG_UNIQUE = (short)1;

	//NLS name classes
	public static final short ICM_NLS_ATTR_CLASS = (short)1;
	/**
	 * NLS classes 1 to 18 are consecutive, then ICM_NLS_MIMETYPE_CLASS jumps to 32, leaving 19 to
	 * 31 unnamed.
	 */
	public static final short ICM_NLS_ITEMTYPE_CLASS = (short)2;
	public static final short ICM_NLS_COMPVIEW_CLASS = (short)3;
	public static final short ICM_NLS_LINKTYPE_CLASS = (short)4;
	public static final short ICM_NLS_COMPTYPE_CLASS = (short)5;
	public static final short ICM_NLS_ATTRGRP_CLASS = (short)6;
	public static final short ICM_NLS_ITCLASSIFICATION = (short)7;
	public static final short ICM_NLS_LSID_CLASS = (short)8;
	public static final short ICM_NLS_LIBRARY_CLASS = (short)9;
	public static final short ICM_NLS_PRIVILEGE_CLASS = (short)10;
	public static final short ICM_NLS_PRIVILEGESET_CLASS = (short)11;
	public static final short ICM_NLS_PRIVILEGEGRP_CLASS = (short)12;
	public static final short ICM_NLS_ACL_CLASS = (short)13;
	public static final short ICM_NLS_SEMANTICTYPE_CLASS	= (short)14; 

	public static final short ICM_NLS_RM_ACCESS_CLASS = (short)15;
	public static final short ICM_NLS_EVENTTYPE_CLASS = (short)16;
	public static final short ICM_NLS_ADMIN_DOMAIN_CLASS = (short)17;
	public static final short ICM_NLS_ITEMTYPE_VIEW_CLASS = (short)18;

	public static final short ICM_NLS_MIMETYPE_CLASS = (short)32;



	//Attribute Definition: OPTIONS	(CLOB)  Fields   
	public static final String DK_ICM_XDO_OPTIONS							= "XDO_OPTIONS";
	/**
	 * Three option names in upper case with underscores, each different, so no two of them can
	 * collide as keys.
	 */
	public static final String DK_ICM_DDO_OPTIONS							= "DDO_OPTIONS";
	public static final String DK_ICM_LAN_CACHE								= "LAN_CACHE";

	public static final int DK_ICM_USER_LAN_CACHE_OPTION					= 0;


	//index order constants for attributes
	public static final short DK_ICM_INDEX_FLAG_ASCENDING = (short)0;
	/**
	 * ASCENDING is 0, the Java default for a short field, so an index order that was never set
	 * reads as ascending.
	 */
	public static final short DK_ICM_INDEX_FLAG_DESCENDING = (short)1;

//	Maximum value for short, int datatype
	public static final short DK_ICM_MAXIMUM_VALUE_FOR_SHORT = 32767;
	/**
	 * These equal Short.MAX_VALUE and Integer.MAX_VALUE. A value fits a short when
	 * DK_ICM_MINIMUM_VALUE_FOR_SHORT <= v <= DK_ICM_MAXIMUM_VALUE_FOR_SHORT. For example, 40000 is
	 * above 32767, and (short) 40000 wraps to -25536.
	 */
	public static final int DK_ICM_MAXIMUM_VALUE_FOR_INT = 2147483647;
//	Minimum value for short, int datatype
	public static final short DK_ICM_MINIMUM_VALUE_FOR_SHORT = -32768;
	/**
	 * -2147483648 is Integer.MIN_VALUE. Negating it overflows back to itself, so -v or Math.abs(v)
	 * on this value stays negative.
	 */
	public static final int DK_ICM_MINIMUM_VALUE_FOR_INT = -2147483648;

	//Document Routing application group. begin
	//defines getManyItems() selection filter switch
	public static final int DK_ICM_DR_SELECTION_FILTER_NO = 0;
	/**
	 * NO 0, YES 1 and EITHER 2 are plain codes, not bits. EITHER is a value of its own, not NO |
	 * YES, which would be 1.
	 */
	public static final int DK_ICM_DR_SELECTION_FILTER_YES = 1;
	public static final int DK_ICM_DR_SELECTION_FILTER_EITHER = 2;

	//defines getManyItems() selection order
	public static final int DK_ICM_DR_SELECTION_ORDER_PRIORITY = 0;
	/**
	 * PRIORITY is 0, the int default, so an order left unset selects by priority.
	 */
	public static final int DK_ICM_DR_SELECTION_ORDER_TIME = 1;

	//defines max result number
	public static final int DK_ICM_DR_MAX_RESULT_ALL = 0;

	//defines start/end node name
	public static final String DK_ICM_DR_START_NODE="START";
	/**
	 * Node names are upper-case strings compared exactly. A node named "start" does not equal
	 * DK_ICM_DR_START_NODE.
	 */
	public static final String DK_ICM_DR_END_NODE="END";

	//defines the workflow wnv type
	public static final short DK_ICM_DR_WNV_TYPE_CHARACTER = 0;
	/**
	 * Three plain type codes 0 to 2. CHARACTER is 0, the default for an unset short.
	 */
	public static final short DK_ICM_DR_WNV_TYPE_INTEGER = 1;
	public static final short DK_ICM_DR_WNV_TYPE_TIMESTAMP = 2;

	//defines the workflow node type
	public static final short DK_ICM_DR_WB_NODE_TYPE = 0;
	/**
	 * Node types 0 to 6 are consecutive plain codes, with the workbasket-named type at 0.
	 */
	public static final short DK_ICM_DR_CP_NODE_TYPE=1;
	public static final short DK_ICM_DR_SPLIT_NODE_TYPE = 2;
	public static final short DK_ICM_DR_JOIN_NODE_TYPE = 3;
	public static final short DK_ICM_DR_DP_NODE_TYPE = 4;
	public static final short DK_ICM_DR_SUB_PROCESS_NODE_TYPE=5;
	public static final short DK_ICM_DR_BA_NODE_TYPE = 6;

	//defines the workflow process state
	public static final short DK_ICM_DR_PROCESS_DRAFT_STATE = 0;
	/**
	 * ALL_STATE is 2, a third value beside DRAFT 0 and VERIFIED 1, not their bitwise OR, which
	 * would be 1.
	 */
	public static final short DK_ICM_DR_PROCESS_VERIFIED_STATE=1;
	public static final short DK_ICM_DR_PROCESS_ALL_STATE = 2;
	
	//Document Routing application group. end

	//Attribute Definition: EventCRUD
	public static final short DK_ICM_EVENT_CRUD_DISABLE = (short)0;
	/**
	 * CREATE, RETRIEVE, UPDATE and DELETE are bits 1, 2, 4 and 8, and
	 * DK_ICM_RETRIEVE_CONTENT_EVENT is 32, skipping 16. DISABLE is 0, so a value with no bits set
	 * equals DISABLE. Create, update and delete together give 1 | 4 | 8 = 13.
	 */
	public static final short DK_ICM_EVENT_CREATE = (short)1;
	public static final short DK_ICM_EVENT_RETRIEVE = (short)2;
	public static final short DK_ICM_EVENT_UPDATE = (short)4;
	public static final short DK_ICM_EVENT_DELETE = (short)8;
	public static final short DK_ICM_RETRIEVE_CONTENT_EVENT = (short)32;

    //Item Type Link Attribute Definition: DeleteRule
    public static final short DK_ICM_DELETE_RULE_NO_ACTION = 3;
    /**
     * The values run RESTRICT 0, CASCADE 1, SET_NULL 2 and NO_ACTION 3 but are declared in
     * reverse. RESTRICT is 0, the default for an unset short field.
     */
    public static final short DK_ICM_DELETE_RULE_SET_NULL = 2;
    public static final short DK_ICM_DELETE_RULE_CASCADE = 1;
    public static final short DK_ICM_DELETE_RULE_RESTRICT = 0;

    //Item Type Link Attribute Definition: ItemTypeClass Flag
	public static final short DK_ICM_ITEMTYPE_CLASS_ITEM = 0;
	/**
	 * Item type classes 0 to 3, with plain items at 0, the short default.
	 */
	public static final short DK_ICM_ITEMTYPE_CLASS_RESOURCE_ITEM = 1;
	public static final short DK_ICM_ITEMTYPE_CLASS_DOC_MODEL = 2;
	public static final short DK_ICM_ITEMTYPE_CLASS_DOC_PART = 3;

    //Item Type Link Attribute Definition: ComponentType Class
	public static final short DK_ICM_COMPTYPE_CLASS_NORMAL = 0;
    /**
     * Component type classes 0 to 3, with NORMAL at 0, the short default.
     */
    public static final short DK_ICM_COMPTYPE_CLASS_RESOURCE = 1;
    public static final short DK_ICM_COMPTYPE_CLASS_RESOURCE_REF = 2;
    public static final short DK_ICM_COMPTYPE_CLASS_PART = 3;

	//DKDDOICM property constant
	public static final String	DK_ICM_PROPERTY_ACL					= "SYSROOTATTRS.ACLCODE";
	/**
	 * Several property keys have the form SYSROOTATTRS.column, while defaultACL and the two
	 * checked-out keys have no dot. Code that splits a key on the dot therefore has to allow keys
	 * without one.
	 */
	public static final String	DK_ICM_PROPERTY_ACL_DEFAULTVALUE	= "defaultACL";	
	public static final String 	DK_ICM_PROPERTY_CREATETS 			= "SYSROOTATTRS.CREATETS";			
	public static final String 	DK_ICM_PROPERTY_LASTCHANGEDTS		="SYSROOTATTRS.LASTCHANGEDTS";		
															
	public static final String 	DK_ICM_PROPERTY_CREATEUSERID		="SYSROOTATTRS.CREATEUSERID";		
	public static final String 	DK_ICM_PROPERTY_LASTCHANGEDUSERID	="SYSROOTATTRS.LASTCHANGEDUSERID";
	public static final String	DK_ICM_PROPERTY_CHECKEDOUTTIMESTAMP	= "Checked_Out_TS";
	public static final String	DK_ICM_PROPERTY_CHECKEDOUTUSERID	= "Checked_Out_UserID";
	public static final String 	DK_ICM_PROPERTY_EXPIRATIONDATE		="SYSROOTATTRS.EXPIRATIONDATE";		

	/**
	 * Follows the same SYSROOTATTRS. prefix as the timestamp and user ID keys above.
	 */
	public static final String 	DK_ICM_PROPERTY_MANAGEDRECORD		="SYSROOTATTRS.ICMMANAGEDRECORD";		
	
    /**
     * Declared without static, but interface fields are implicitly public, static and final, so
     * these behave like the static constants around them.
     */
    public final short DK_ICM_DOC_NO_VERSIONING      = 0;
    public final short DK_ICM_ITEM_VERSIONING_OPTIMIZED  = 1;
    public final short DK_ICM_ITEM_VERSIONING_FULL  = 2;

	/**
	 * The DK_ICM_PART_ names and the ICM names below repeat 300 to 304 in the same order, so
	 * DK_ICM_PART_BASE and ICMBASE are both 300. Changing one list without the other breaks that
	 * pairing.
	 */
	public static final int DK_ICM_PART_BASE       = 300;
	public static final int DK_ICM_PART_BASETEXT	= 301;
	public static final int DK_ICM_PART_BASESTREAM	= 302;
	public static final int DK_ICM_PART_NOTELOG	= 303;
	public static final int DK_ICM_PART_ANNOTATION	= 304;

	public static final int ICMBASE        = 300;
	public static final int ICMBASETEXT	= 301;
	public static final int ICMBASESTREAM	= 302;
	public static final int ICMNOTELOG	= 303;
	public static final int ICMANNOTATION	= 304;

	/**
	 * Version control codes 0 to 2 as ints, matching the short values 0 to 2 declared above.
	 * Comparisons across the two widen the short, so they compare equal number for number.
	 */
	public final static int DK_ICM_VERSION_CONTROL_NEVER = 0;
	public final static int DK_ICM_VERSION_CONTROL_ALWAYS = 1;
	public final static int DK_ICM_VERSION_CONTROL_BY_APPLICATION = 2;

	//exit attributes. begin
	public final static int DK_ICM_CLIENT_EXIT_ATTR_START = 48;
	/**
	 * Each START/END pair bounds a range of attribute IDs: client exits 48 to 52 and document
	 * routing 200 to 300. Both ranges lie below DK_ICM_SYSTEM_DEFINED_OBJECT_ID_END, which is
	 * 1000.
	 */
	public final static int DK_ICM_CLIENT_EXIT_ATTR_END = 52;
	public final static int DK_ICM_DOC_ROUTING_ATTR_START = 200;
	public final static int DK_ICM_DOC_ROUTING_ATTR_END = 300;
	public final static int DK_ICM_SYSTEM_DEFINED_OBJECT_ID_END = 1000;

	//exit attributes. end

	//Data Object Name for Netscape
	public static final String	DK_ICM_OPNB_HANDLE = "netscape";

	//Resource Manager - Supported Platform Enum
	public static final short RM_PLATFORM_WIN = 0;		
	/**
	 * The short codes 0 to 9 pair with the strings below by name, but the strings do not always
	 * repeat the name's suffix: RM_PLATFORM_390 is "S390", ISERIES is "OS400" and SOLARISX86 is
	 * "SUNX86". Mapping between code and string therefore needs an explicit table rather than a
	 * rule built from the names.
	 */
	public static final short RM_PLATFORM_AIX = 1;
	public static final short RM_PLATFORM_SUN = 2;	
	public static final short RM_PLATFORM_390 = 3;	
	public static final short RM_PLATFORM_LINUX = 4;	
	public static final short RM_PLATFORM_ISERIES = 5;
	public static final short RM_PLATFORM_HP = 6;  
	public static final short RM_PLATFORM_SOLARISX86  = 7; 
	public static final short RM_PLATFORM_HPIA64      = 8; 
	 public static final short RM_PLATFORM_ZLINUX      = 9; 

	public static final String	RM_PLATFORM_STRING_WIN = "WIN";
	public static final String	RM_PLATFORM_STRING_AIX = "AIX";
	public static final String	RM_PLATFORM_STRING_SUN = "SUN";
	public static final String	RM_PLATFORM_STRING_390 = "S390";
	public static final String	RM_PLATFORM_STRING_LINUX = "LINUX";
	public static final String	RM_PLATFORM_STRING_ISERIES = "OS400";
	public static final String	RM_PLATFORM_STRING_HP = "HP";
	public static final String	RM_PLATFORM_STRING_SOLARISX86  = "SUNX86";  
	public static final String	RM_PLATFORM_STRING_HPIA64      = "HPIA64";  
	public static final String	RM_PLATFORM_STRING_ZLINUX      = "ZLINUX";

	//Resource Manager - Supported sms collection
	public static final String	RM_SMS_COLLECTION_NONMEDIA = "CBR.CLLCT001";
	/**
	 * Collection names are matched as exact strings, including case and the dots inside them.
	 */
	public static final String	RM_SMS_COLLECTION_MEDIA = "Media.Collectn.Archive";
	public static final String	RM_SMS_COLLECTION_VIDEO = "VCCOLLECTION";
	
	
	//Resource Manager - access types
	public static final int    RM_ACCESSTYPE_HTTP     =1;
	/**
	 * Access types 1 to 6 are plain codes. HTTPS takes 6 after LSRM, so it is not next to HTTP.
	 */
	public static final int    RM_ACCESSTYPE_FTP      =2;
	public static final int    RM_ACCESSTYPE_RTP      =3;
	public static final int    RM_ACCESSTYPE_JDBC     =4;
	public static final int    RM_ACCESSTYPE_LSRM     =5;
	public static final int    RM_ACCESSTYPE_HTTPS    =6;

	//XDO class names and ids
	public static final String DK_ICM_XDO_LOB_CLASS_NAME = "DKLobICM";
	/**
	 * Each class name string pairs with the ID declared right after it, from 1 for "DKLobICM" to 5
	 * for "DKVideoStreamICM". The names carry no package, so loading a class from them with
	 * Class.forName needs the package prefix added.
	 */
	public static final short DK_ICM_XDO_LOB_CLASS_ID = 1;
	public static final String DK_ICM_XDO_TEXT_CLASS_NAME = "DKTextICM";
	public static final short DK_ICM_XDO_TEXT_CLASS_ID = 2;
	public static final String DK_ICM_XDO_IMAGE_CLASS_NAME = "DKImageICM";
	public static final short DK_ICM_XDO_IMAGE_CLASS_ID = 3;
	public static final String DK_ICM_XDO_STREAM_CLASS_NAME = "DKStreamICM";
	public static final short DK_ICM_XDO_STREAM_CLASS_ID = 4;
	public static final String DK_ICM_XDO_VIDEOSTREAM_CLASS_NAME = "DKVideoStreamICM";
	public static final short DK_ICM_XDO_VIDEOSTREAM_CLASS_ID = 5;

	/**
	 * Each value spells out its own field name, so printing the constant shows the name used in
	 * source.
	 */
	public static final String DK_ICM_SYSTEM_ATTRS = "DK_ICM_SYSTEM_ATTRS";
	public static final String DK_ICM_ALL_ATTRS = "DK_ICM_ALL_ATTRS";

	//XML element names
	public static final String DK_ICM_XML_THIRD_PARTY_INFO = "thirdPartyInfo";
	/**
	 * XML element names are camelCase and case-sensitive: "hostname" would not match "hostName".
	 */
	public static final String DK_ICM_XML_HOSTNAME = "hostName";
	public static final String DK_ICM_XML_USER = "user";
	public static final String DK_ICM_XML_PASSWORD = "password";
	public static final String DK_ICM_XML_FILENAME = "fileName";
	public static final String DK_ICM_XML_PORT = "port";
	public static final String DK_ICM_XML_LENGTH = "length";
	public static final String DK_ICM_XML_FILEPATH = "filePath";
	public static final String DK_ICM_XML_STORE_METHOD = "storeMethod";
	public static final String DK_ICM_XML_FILELIST = "fileList";
	public static final String DK_ICM_XML_INPUT_PROTOCOL = "inputProtocol";
	public static final String DK_ICM_XML_DKPARTS_INFO = "partsInfo";
	public static final String DK_ICM_XML_DKPARTS_NUMBER = "partNumber";

	public static final String DK_ICM_PROPERTY_SEMANTIC_TYPE = "semantic-type";

	//token options
	public static final short DK_ICM_READ_TOKEN = 1;
	/**
	 * READ 1, WRITE 2, INCLUDE_USERID 4 and INTENT_TO_LOG 8 are bits.
	 * DK_ICM_INCLUDE_INCLUDE_USERID_AND_INTENT_TO_LOG is 12, which is 4 | 8, so a read token with
	 * both extras is 1 | 12 = 13. DK_ICM_REPLICATE_NO is 1024, bit 10, clear of the others.
	 */
	public static final short DK_ICM_WRITE_TOKEN = 2;
	public static final short DK_ICM_INCLUDE_USERID_IN_TOKEN = 4;
	public static final short DK_ICM_INCLUDE_INTENT_TO_LOG_EVENT_RECORD = 8;
	public static final short DK_ICM_INCLUDE_INCLUDE_USERID_AND_INTENT_TO_LOG = 12;
	public static final short DK_ICM_REPLICATE_NO = 1024;

	/**
	 * DK_ICM_DELETE_ALL_VERSIONS is negative, so it differs from any non-negative count.
	 * DK_ICM_DESTROY_ALL_VERSIONS is a separate positive value, and the two are not
	 * interchangeable.
	 */
	public static final int DK_ICM_DELETE_ALL_VERSIONS = -1;
	public static final int DK_ICM_DESTROY_ALL_VERSIONS = 131071;

	/**
	 * A starting size of 50, stored as an int.
	 */
	public static final int INITIALTRACEBUFFER = 50;

	//system attribute ids
	public static final int DK_ICM_SYSTEM_ATTR_RMCODE = 11;
	/**
	 * These IDs are not in numeric order: MEDIABITRATE 31, MEDIADURSECONDS 28 and MEDIATYPE 34
	 * follow MEDIAASSETGRP 38. With EXPRIRATIONDATE 10 and MANAGEDRECORD 127 below, all eighteen
	 * system attribute IDs differ.
	 */
	public static final int DK_ICM_SYSTEM_ATTR_SMSCOLLCODE = 12;
	public static final int DK_ICM_SYSTEM_ATTR_RESOURCELENGTH = 13;
	public static final int DK_ICM_SYSTEM_ATTR_MIMETYPEID = 14;
	public static final int DK_ICM_SYSTEM_ATTR_RMOBJUPDTS = 15;
	public static final int DK_ICM_SYSTEM_ATTR_RESOURCEFLAG = 16;
	public static final int DK_ICM_SYSTEM_ATTR_XDOCLASS = 17;
	public static final int DK_ICM_SYSTEM_ATTR_EXTOBJECTNAME = 18;
	public static final int DK_ICM_SYSTEM_ATTR_RMOBJCRTS = 23;
	public static final int DK_ICM_SYSTEM_ATTR_MEDIATS = 25;
	public static final int DK_ICM_SYSTEM_ATTR_MEDIAINVDCMDS = 27;
	public static final int DK_ICM_SYSTEM_ATTR_MEDIACOPYRT = 32;
	public static final int DK_ICM_SYSTEM_ATTR_MEDIAASSETGRP = 38;
	public static final int DK_ICM_SYSTEM_ATTR_MEDIABITRATE = 31;
	public static final int DK_ICM_SYSTEM_ATTR_MEDIADURSECONDS = 28;
	public static final int DK_ICM_SYSTEM_ATTR_MEDIATYPE = 34;

	//composite attribute ids
	public static final int DK_ICM_COMPOSITE_ATTR_BLOBRESOURCE = 3;
	/**
	 * Composite attribute IDs 3 to 6 do not overlap the system attribute IDs, which start at 10.
	 */
	public static final int DK_ICM_COMPOSITE_ATTR_TEXTRESOURCE = 4;
	public static final int DK_ICM_COMPOSITE_ATTR_IMAGERESOURCE = 5;
	public static final int DK_ICM_COMPOSITE_ATTR_STREAMRESOURCE = 6;

	public static final int DK_ICM_SYSTEM_ATTR_EXPRIRATIONDATE = 10;
	public static final int DK_ICM_SYSTEM_ATTR_MANAGEDRECORD = 127;

	//content store methods
	public static final String MEMORY = "MEMORY";
	/**
	 * Store method names are upper-case strings. FILE and FILE_PATH are different keys, so a
	 * prefix check on "FILE" matches both.
	 */
	public static final String FILE = "FILE";
	public static final String STREAM = "STREAM";
	public static final String THIRD_PARTY = "THIRD_PARTY";
	public static final String CATALOG = "CATALOG";
	public static final String LENGTH = "LENGTH";
	public static final String FILE_PATH = "FILE_PATH";

	public static final int DK_ICM_RETRIEVEBLOCKSIZE = 350;

	//XQPE options
	public static final String DK_ICM_XQPE_OPT_FLAG = "OPT_XQPE_OPT_FLAGS";
	/**
	 * NONE is 0 and ALL is -1, which has every bit set in two's complement, so
	 * (DK_ICM_XQPE_OPT_ALL & DK_ICM_XQPE_OPT_UNION_1) != 0 holds. OPT_1 and UNION_1 are the bits 1
	 * and 2.
	 */
	public static final int DK_ICM_XQPE_OPT_NONE = 0;
	public static final int DK_ICM_XQPE_OPT_ALL = -1;
	public static final int DK_ICM_XQPE_OPT_1 = 1;
	public static final int DK_ICM_XQPE_OPT_UNION_1 = 2;

	public static final String DK_ICM_RELEASE_VERSION = "8.4.2.100";
	/**
	 * DK_ICM_API_VERSION writes the release string as fixed-width digits: 8, 4 and 2 each padded
	 * to two digits and 100 to four, giving 08 04 02 0100. A new release has to update both
	 * strings together.
	 */
	public static final String DK_ICM_API_VERSION = "0804020100";
	public static final int DK_ICM_RELEASE_VERSION_LENGTH = 128;
	/**
	 * Each _WITHNULL length is one more than its plain length: 128 becomes 129 and 26 becomes 27,
	 * making room for one extra character.
	 */
	public static final int DK_ICM_RELEASE_VERSION_LENGTH_WITHNULL = 129;
	public static final int DK_ICM_TIMESTAMP_LENGTH = 26;
	public static final int DK_ICM_TIMESTAMP_LENGTH_WITHNULL = 27;
	public static final int DK_ICM_ENCRYPTION_KEY_LENGTH_WITHNULL = 128;

	/**
	 * Two bits, 2 and 4, so both together give 6. The names are used as spelled.
	 */
	public static final short RMAvailabeAPIBit = 2;
	public static final short RMAvailabeSysAdmBit = 4;

	//resource flags
	public static final int RF_CMNOTMANAGED = 1;
	/**
	 * Nine distinct powers of two from 1 to 256, so a resource can carry several flags at once.
	 * CMMANAGED with REPLICASEXIST is 2 | 128 = 130, and (flags & RF_REPLICASEXIST) != 0 tests the
	 * second.
	 */
	public static final int RF_CMMANAGED = 2;
	public static final int RF_NOCONTENT = 4;
	public static final int RF_WAITING_REPLICATION = 8;
	public static final int RF_COPYPENDING = 16;
	public static final int RF_REPLACEPENDING = 32;
	public static final int RF_EXTOS = 64;
	public static final int RF_REPLICASEXIST = 128;
	public static final int RF_ASYNCFAILED = 256;

	/**
	 * DB2 is 0, the short default, so a type left unset reads as DB2.
	 */
	public static final short DK_DATA_BASE_TYPE_DB2 = 0;
	public static final short DK_DATA_BASE_TYPE_ORACLE = 1;

	//datastore options for the resource manager
	public static final int DK_ICM_DSOPTION_RMTIMEOUT = 100;
	/**
	 * The datastore option IDs are 100 to 103, consecutive.
	 */
	public static final int DK_ICM_DSOPTION_RMINTERVAL = 101;
	public static final int DK_ICM_DSOPTION_RMTIMEOUT_FLAG = 102;
	public static final int DK_ICM_DSOPTION_USE_SSL_DURING_URL_BASED_RETRIEVE_FLAG = 103;
	/**
	 * Both defaults are long literals, so assigning them to an int needs an explicit cast.
	 */
	public static final long RM_TIMEOUT_DEFAULT = 5000L;
	public static final long RM_INTERVAL_DEFAULT = 5L;

	/**
	 * Two plain codes declared high first: all-replica URLs is 2 and initial RM URL is 1.
	 */
	public static final int DK_ICM_GETALLREPLICAURLS = 2;
	public static final int DK_ICM_GETINITIALRMURL = 1;

	public static final String DK_ICM_ITEM_EXITS_REGISTRATION_TAG = "ITEM_EXITS";
	
	/**
	 * Compared as a string, "8.10" sorts before "8.2", so string order of this value does not
	 * follow release order. The int release constants below can be compared numerically.
	 */
	public static final String DK_ICM_VERSION_82 = "8.2";

	public static final short DK_ICM_NORMAL_DELETE = 0;
	/**
	 * NORMAL is 0, the short default. A delete kind left unset reads as normal, not destroy.
	 */
	public static final short DK_ICM_DESTROY_DELETE = 1;

	//Retrieve constants
	public static final String DK_ICM_SYNCHRONOUS = "synchronous";
	/**
	 * Retrieve keys in lower case, with one hyphenated name. They are matched exactly.
	 */
	public static final String DK_ICM_STAGE_IT = "staging";
	public static final String DK_ICM_TARGET_RMNAME = "target-RM";

  /***********************************************************************************
    *define the result view constants
    ***********************************************************************************/
	public static final long DK_ICM_RESULT_VIEW_DEFAULT = 0X0000000000000000;
	/**
	 * DEFAULT is 0 and QUERY_ALWAYS_ACTIVE is bit 0 of a long, tested as (view &
	 * DK_ICM_RESULT_VIEW_QUERY_ALWAYS_ACTIVE) != 0. Narrowing such a long to an int drops any bits
	 * above 31.
	 */
	public static final long DK_ICM_RESULT_VIEW_QUERY_ALWAYS_ACTIVE = 0X0000000000000001;

    /***********************************************************************************
      *define the user and group profile constants
      ***********************************************************************************/
    public static final short DK_ICM_ITEM_TYPE_ACL =(short) 0;
    /**
     * Item type ACL is 0 and user profile ACL is 1, both shorts.
     */
    public static final short DK_ICM_USER_PROFILE_ACL = (short)1;
	 
	/***********************************************************************************
	*define some macros for product releases
	***********************************************************************************/
	public static final int CMV8_RELEASE_MAJOR	= 8 ; 
    /**
     * Release parts are separate ints: major 8, version 2, CSD 0 and FP7 700. Comparing releases
     * means comparing the parts in that order.
     */
    public static final int CMV82_RELEASE_VERSION = 2; 
    public static final int CMV82_RELEASE_CSD	= 0 ; 
    public static final int CMV82_RELEASE_FP7   = 700 ; 
	/***********************************************************************************
		*define the getpart constant
		***********************************************************************************/
	public static final String DK_ICM_RETRIEVE_NO_ERROR_IF_NOT_FOUND = "NO_ERROR_IF_NOT_FOUND";
	/**
	 * A flag value of 1 next to a string retrieve key. The two are used differently, one as an int
	 * and one as a string.
	 */
	public static final int DK_ICM_DO_NOT_ROLLBACK_ON_ERROR	= 1;
	/*
	 ***********************************************************************************
	 *define keyword max length
	 ***********************************************************************************/
	public static final int DK_ICM_KEYWORD_LENGTH = 32;	
	
	//Feature constants
    public static final String DK_ICM_GENERATE_USER_TOKEN_HASH_KEY_FEATURE_NAME  = "Generate user token hash key";
	/**
	 * Feature names contain spaces and mixed case and are compared exactly, so extra spacing or a
	 * case change breaks a match.
	 */
	public static final String DK_ICM_EVENT_SUBSCRIPTION_FEATURE_NAME = "Event Subscription";
	public static final String DK_ICM_EVENT_SUBSCRIPTION_CHECKINOUT_FEATURE_NAME = "Checkin Or Checkout Event Subscription";
	public static final String DK_ICM_LS_TABLE_SPACE_FEATURE_NAME = "Library server table space";
	
	public static final String DK_ICM_ICMDEFINEIIDTOGID_ERROR1 = "Internal error: Bad call to ICMDEFINEIIDTOGID stored procedure";

    public static final String DK_ICM_TABLEMERGE_FEATURE_NAME	  =	"Records Enablement (RME Table Merge)";

	//item type flags
	public static final short DK_ICM_IT_FLAG_RECORD_ENABLED = 1;
	/**
	 * Item type flags are the bits 1, 2 and 4, so RECORD_ENABLED with EVENT_SUBSCRIPTION_ENABLED
	 * gives 5.
	 */
	public static final short DK_ICM_IT_FLAG_P8_RECORD_ENABLED = 2;
	public static final short DK_ICM_IT_FLAG_EVENT_SUBSCRIPTION_ENABLED = 4;

	public static final String 	DK_ICM_ITEMTYPEFLAG_COLUMNNAME   = "ITEMTYPEFLAG";

	public static final short DK_ICM_MANAGEDRECORD_ON = 1;

	public static final short DK_ICM_ICMDEFINEIIDTOGID_ADD = 1;
	/**
	 * Four plain action codes 1 to 4, not bits.
	 */
	public static final short DK_ICM_ICMDEFINEIIDTOGID_DELETE = 2;
	public static final short DK_ICM_ICMDEFINEIIDTOGID_LISTBYPID = 3;
	public static final short DK_ICM_ICMDEFINEIIDTOGID_LISTBYRID = 4;
	

	/**
	 * ITEM_ID 53 and VERSION_ID 107 reuse the values of DK_ICM_ID_ITEM_ID and
	 * DK_ICM_ID_VERSION_ID. RECORD_ID 225 and PID_ID 238 take numbers that no DK_ICM_ID_ name
	 * uses. "final public static" is the same modifier set as "public static final", written in
	 * another order.
	 */
	public static final short DK_ICM_ICMDEFINEIIDTORIDPARAM_ID_ITEM_ID = 	53;	
	public static final short DK_ICM_ICMDEFINEIIDTORIDPARAM_ID_VERSION_ID = 107;
	final public static short DK_ICM_ICMDEFINEIIDTORIDPARAM_ID_RECORD_ID = 225;
	final public static short DK_ICM_ICMDEFINEIIDTORIDPARAM_ID_PID_ID = 238;

	
 	/**
 	 * Many of these repeat a DK_ICM_ID_ value: ACTION 15, LANGUAGE_CODE 57, ITEMTYPE_CLASS_ID 56,
 	 * ACL_CODE 136, RM_CODE 88, COLL_CODE 27, XDO_SYSTEMTYPE 123, SYS_SEGMENT_THRESH_ID 191,
 	 * VERSION_CONTROL 148, EVENT_FLAG 199 and PRIORITY 182. The rest take 226 to 236, numbers that
 	 * no DK_ICM_ID_ name uses.
 	 */
 	public static final short DK_ICM_DEFITEMTYPE2PARAM_ID_ACTION = 15;
	public static final short DK_ICM_DEFITEMTYPE2PARAM_ID_LANGUAGE_CODE	= 57;
 	public static final short DK_ICM_DEFITEMTYPE2PARAM_ID_ITEMTYPE_NAME = 226;
 	public static final short DK_ICM_DEFITEMTYPE2PARAM_ID_DESCRIPTION	= 227;
 	public static final short DK_ICM_DEFITEMTYPE2PARAM_ID_ITEMTYPE_CLASS_ID	= 56;
 	public static final short DK_ICM_DEFITEMTYPE2PARAM_ID_ITEMLEVELACLFLAG	= 228;
 	public static final short DK_ICM_DEFITEMTYPE2PARAM_ID_ACL_CODE	= 136;
 	public static final short DK_ICM_DEFITEMTYPE2PARAM_ID_RM_CODE	= 88;
 	public static final short DK_ICM_DEFITEMTYPE2PARAM_ID_COLL_CODE	= 27;
 	public static final short DK_ICM_DEFITEMTYPE2PARAM_ID_PREFETCH_COLL_CODE	= 27;
 	public static final short DK_ICM_DEFITEMTYPE2PARAM_ID_RETENTION_UNIT = 229;
 	public static final short DK_ICM_DEFITEMTYPE2PARAM_ID_ITEM_RETENTION = 230;
 	public static final short DK_ICM_DEFITEMTYPE2PARAM_ID_XDO_SYSTEMTYPE = 123;
 	public static final short DK_ICM_DEFITEMTYPE2PARAM_ID_AUTOLINK_ENABLE_ID = 231;
 	public static final short DK_ICM_DEFITEMTYPE2PARAM_ID_AUTOLINK_SMS_ID = 232;
 	public static final short DK_ICM_DEFITEMTYPE2PARAM_ID_SYS_SEGMENT_THRESH_ID	= 191;
 	public static final short DK_ICM_DEFITEMTYPE2PARAM_ID_PARTITION_THRESH_ID = 233;
 	public static final short DK_ICM_DEFITEMTYPE2PARAM_ID_VERSION_CONTROL = 148;
 	public static final short DK_ICM_DEFITEMTYPE2PARAM_ID_VERSION_MAX = 234;
 	public static final short DK_ICM_DEFITEMTYPE2PARAM_ID_EVENT_FLAG = 199;
 	public static final short DK_ICM_DEFITEMTYPE2PARAM_ID_PROCESS_NAME = 235;
 	public static final short DK_ICM_DEFITEMTYPE2PARAM_ID_PRIORITY = 182;
 	public static final short DK_ICM_DEFITEMTYPE2PARAM_ID_ITEM_TYPE_FLAG = 236;
	
	/**
	 * A single int flag of 1 for logging retrieve events.
	 */
	final public static int DK_ICM_LOG_RM_RETRIEVE_EVENT	= 1;
	
	// option flags
	public final static int DK_ICM_FORCE_UPDATE			= 0x00000010;
	
	/**
	 * DEFAULT_OPTION is 0, with no bits set. The others are single bits 0x10, 0x200, 0x20 and
	 * 0x40, so FORCE_UPDATE with NO_ERROR_FOR_DUP_OR_NOT_FOUND_LINKS is 0x10 | 0x40 = 0x50, or 80.
	 * Declaration order differs from bit order: 0x200 comes before 0x20.
	 */
	public final static int DK_ICM_DEFAULT_OPTION = 0x00000000;
	public final static int DK_ICM_FORCE_FOLDER_UPDATE			= 0x00000200;
	public final static int DK_ICM_NO_LINKS_MEMORY_CURRENCY			= 0x00000020;
	public final static int DK_ICM_NO_ERROR_FOR_DUP_OR_NOT_FOUND_LINKS	= 0x00000040;

	/**
	 * Written in hex, 0x00002 is simply 2, the same value as DK_ICM_NO_ACCESS_ACL, so the two
	 * names compare equal.
	 */
	public final static short DK_ICM_NO_ACESS_ACL			= 0x00002 ;
}
