/*
 * Holds the shared constants of the resource manager: numeric parameter IDs, option keys and
 * values, return codes, request command names, HTTP method names, request and form-field names,
 * one-letter status codes, and byte fragments of raw HTTP responses. As an interface with only
 * fields, every field is implicitly public, static and final, so a class can implement it to use
 * the names unqualified or refer to them as ICMRMConstant.NAME. The primitive and String values,
 * including products like KBYTE*KBYTE, are compile-time constants copied into the classes that use
 * them, so changing one means recompiling those classes. Only the byte arrays are built at run
 * time, when the interface is initialized.
 */
package com.ibm.mm.icmrm;

public interface ICMRMConstant
{
	/**
	 * Notice text kept as a constant string; like the other String constants it is compiled into
	 * each class that reads it.
	 */
	static final String CMcopyright = "Licensed Materials-Property of Example Vendor \nExample Content Manager for Multiplatforms V8.1  (program number 5724-B19) \n(c ) Copyright Example Vendor 1994, 2002. All Rights Reserved. \nUS Government Users Restricted Rights - \nUse, duplication or disclosure restricted by GSA ADP Schedule \nContract with Example Vendor\n";

	/**
	 * Access-option key 1001; the other option keys in this interface, ICMRM_OPT_RETRIEVAL_ACTION
	 * to ICMRM_OPT_DELETE_OPTION, take 1004 to 1007 in the same numbering.
	 */
	static final int ICMRM_OPT_ACCESS = 1001;

	/* service status for HTTP server */
	static final int ICMRM_SS_CONFIG = 51; /*ICM server is being configed */
	static final int ICMRM_SS_NORMAL = 52; /*ICM server is running */

	/* for getobjectattrlist change reptype of volumeid */
	static final int ICMRM_CATALOG_VOLUMEID = -1;
	static final int ICMRM_STAGING_VOLUMEID = -2;

	/*Constants published to clients*/
	/* default batch size for list operations */
	static final short DEFAULT_BATCH_SIZE = (short)50;

	/* Consists of retcode, reascode, extrcode, extreascode */
	static final int ICMRM_SP_RETCODE = 1;
	static final int ICMRM_SP_REASONCODE = 2;
	static final int ICMRM_SP_EXTRETCODE = 3;
	static final int ICMRM_SP_EXTREASONCODE = 4;

	/*ICM S/P constants for IDs to be returned*/
	static final int ICMRM_ID_STRUCT = 96;
	static final int ICMRM_ID_ITEM_ID                   =
						53;
	/**
	 * The literal 107 needs no cast, because an int constant in range is narrowed to short at
	 * compile time.
	 */
	static final short ICMRM_ID_VERSION_ID				=
						107;
	static final short ICMRM_ID_ACCESS_DATA             =
						10;

	static final short ICMRM_ID_ACCESS_TOKEN_TYPE       =
						14;

	static final short ICMRM_ID_COLLNAME                =
						26;
	static final short ICMRM_ID_RM_COLL_CODE            =
						27;
	static final short ICMRM_ID_ENCRYPTION_KEY          =
						43;
	static final short ICMRM_ID_EXTOBJNAME              =
						44;
	static final short ICMRM_ID_INETADDR_NAME           =
						51;
	static final short ICMRM_ID_PORT                    =
						83;
	static final short ICMRM_ID_PREFETCH_COLLNAME       =
						84;
	static final short ICMRM_ID_RESOURCE_LENGTH         =
						87;
	static final short ICMRM_ID_RM_CODE                 =
						88;
	static final short ICMRM_ID_SECURITY_TOKEN          =
						92;
	static final short ICMRM_ID_USER_ID                 =
						105;

	/**
	 * Hex-written IDs: 0x0037 is 55, 0x0021 is 33, 0x0025 is 37, 0x0045 is 69 and 0x0010 is 16.
	 * None of them collides with a decimal ID above.
	 */
	static final int ICMRM_ID_ITEM_TYPE_ID = 0x0037;
	static final int ICMRM_ID_COMPONENT_ID = 0x0021;
	static final int ICMRM_ID_COMP_TYPE_ID = 0x0025;
	static final int ICMRM_ID_NUM_OF_ATTRS = 0x0045;
	static final int ICMRM_ID_ATTRIBUTE_ID = 0x0010;
	static final int ICMRM_ID_COMPOSITE_ATTR_ID = 0x0024;
	static final int ICMRM_ID_ATTRIBUTE_LENGTH = 0x0012;
	static final int ICMRM_ID_ATTRIBUTE_VALUE = 0x0014;
	static final int ICMRM_ID_ATTRIBUTE_TYPE = 0x0013;
	static final int ICMRM_ID_CHECK_IN = 0x0016;
	static final int ICMRM_ID_CHECK_OUT = 0x0017;

	/**
	 * 0x0064 is 100, a value used by no other ID in this group.
	 */
	static final short ICMRM_ID_TIEFLAG = 0x0064;

    // for processmediavalue
   	static final short ICMRM_SYSTEM_ATTR_MEDIA_RESOURCELENGTH =
						13;
   	static final short ICMRM_SYSTEM_ATTR_RMOBJCHANGEDTS =
						15;
   	static final short ICMRM_SYSTEM_ATTR_RMOBJCREATEDTS =
						23;
	static final short ICMRM_SYSTEM_ATTR_MEDIA_RESOURCEFLAG =
						16;
	static final short ICMRM_SYSTEM_ATTR_MEDIA_EXTOBJECTNAME =
						18;
	static final short ICMRM_SYSTEM_ATTR_MEDIA_DURSECONDS =
						28;
   	static final short ICMRM_SYSTEM_ATTR_MEDIA_BITRATE =
						31;
   	static final short ICMRM_SYSTEM_ATTR_MEDIA_COPYRATE =
						32;
	static final short ICMRM_SYSTEM_ATTR_RMCODE =
						11;
	static final short ICMRM_SYSTEM_ATTR_SMSCOLLCODE =
						12;
	//general return code
	static final int ICMRM_OK				= 0;
	static final int ICMRM_FAILED			= -1;

	/* Return codes for store*/
	static final int ICMRM_STORE_FAILED = -1;
    /**
     * -2 is the only failure code here other than -1, so a caller can tell a failed store during
     * replace from a plain failed store.
     */
    static final int ICMRM_STOREFORREPLACE_FAILED = -2;
	static final int ICMRM_STORE_OK = 0;

	/* Return codes for replace*/
	static final int ICMRM_REPLACE_FAILED = -1;
	static final int ICMRM_REPLACE_OK = 0;

	/* Return codes for query media*/
	static final int ICMRM_QUERY_OK = 0;
	static final int ICMRM_QUERY_FAILED = -1;

	/* Return codes for change SMS collection code*/
	static final int ICMRM_CHANGESMS_FAILED = -1;
	static final int ICMRM_CHANGESMS_OK = 0;

	/* Return codes for update media attributes*/
	static final int ICMRM_UPDATE_FAILED = -1;
	static final int ICMRM_UPDATE_OK = 0;

	/* Return codes for staging media to local disk*/
	static final int ICMRM_STAGE_FAILED = -1;
	static final int ICMRM_STAGE_OK = 0;


	/* Return code for delete function*/
	static final int ICMRM_DELETE_FAILED = -1;
	static final int ICMRM_DELETE_OK = 0;

	/* Return codes for retrieve function*/
	static final int ICMRM_RETRIEVE_FAILED = -1;
	static final int ICMRM_RETRIEVE_OK = 0;

    /* replicator return code */
    static final int RC_REPL_TARGET_OUT_OF_DATE = 7651;
    static final int RC_REPL_STORE_PENDING = 7652;
    static final int RC_REPL_TARGET_MORE_RECENT = 7653;

    /* dsRetrieveResource return code */
    static final int RC_ITEM_ID_NOT_FOUND = 7402;
    static final int RC_ITEM_CHECKEDOUT_BYOTHER = 7400;

	//Longspin Parameter ID's
	static final short LS_SP_UPDATE    = 0x0001;
    static final short LS_SP_REPLICATE = 0x0002;
	static final short LS_SP_MIGRATE   = 0x0003;

	//Update values
	static final short LS_SP_UPD_MIGRATOR   = 0x0002;
	static final short LS_SP_UPD_REPLICATOR = 0x0001;

	//Check values
	static final short LS_SP_CHK_MIGRATOR   = 0x0000;
	static final short LS_SP_CHK_REPLICATOR = 0x0001;

//	TSM object types
    static final String REPTYPE_PENDING_RESTORE = "A";
    static final String REPTYPE_PENDING_REPLICATION = "E";
    static final String REPTYPE_REPLICATE = "R";
    static final String REPTYPE_RESTORE = "S";

	/* ICM java class constants for RMSession retrieveObject.... */
	/* RMAccessOption for ICM RM */
	static final int ICMRM_OPT_RETRIEVAL_ACTION =
		1004;
	static final int ICMRM_RETRIEVAL_GET_IT = 0x01; /* (default) get obj */
	static final int ICMRM_RETRIEVAL_GET_IT_PREFETCH = 0x02; /* get obj  and
	                                                            prefetch */
	static final int ICMRM_RETRIEVAL_NO_MOUNT = 0x03; /* just check obj */
	static final int ICMRM_RETRIEVAL_NO_MOUNT_PREFETCH = 0x04; /* check obj
	                                                              and prefetch */
	static final int ICMRM_RETRIEVAL_STAGE_IT = 0x05; /* get obj and  
	                                                       stage it into LanCache */
	static final int ICMRM_RETRIEVAL_STAGE_IT_PREFETCH = 0x06; /* get obj,
	                                                                      stage it into LanCache and prefetch */

	/* Force Update Option for ICM RM */
	static final int ICMRM_OPT_FORCE_UPDATE =
		1005;

    /* System Attributes update Option for ICM RM */
    static final int ICMRM_OPT_SYS_ATTRS =
        1006;

    /* Delete Options for ICM RM DeleteObject call */
    static final int ICMRM_OPT_DELETE_OPTION =
        1007;

    /**
     * Values 1 to 6 for the delete option key 1007. Each wrapped end-of-line comment belongs to
     * the constant it starts beside: 3 and 4 keep the item depending on whether objects are
     * available or in use, and 5 and 6 drop it.
     */
    static final int ICMRM_DELETE_ITEM = 0x01; /* drop entire item             */
    static final int ICMRM_DELETE_OBJECT_ONLY = 0x02; /* drop object only             */
    static final int ICMRM_DELETE_NO_DROPITEM_MEDIA_AVAIL = 0x03; /* do not                       */
                                                                  /* drop item if all             */  
    static final int ICMRM_DELETE_NO_DROPITEM_MEDIA_INUSE = 0x04; /* do not                       */
                                                                  /* drop item if                 */ 
                                                                  /* any object is                */
                                                             /* in use (LRU cache)           */ 
    static final int ICMRM_DELETE_DROPITEM_MEDIA_AVAIL = 0x05; /* only drop                   */
                                                               /* the item if all              */
                                                               /* objs are                     */
                                                               /* available (not in use)       */
    static final int ICMRM_DELETE_DROPITEM_MEDIA_INUSE = 0x06; /* drop item even if           */
                                                          /* some objs are in use         */
	static final String ICMRM_DSTYPE = "ICM";
	static final short ICMRM_ITEMTYPE = 0x0001;
	static final short ICMRM_ITEMTYPEVIEW = 0x0002;

	/*
	 * Data types for ICM
	 */
	static final String TEXTHTML = "text/html";
	/**
	 * ICMRM_DEFAULT_MIMETYPE holds the same string, so either name gives the same content type.
	 */
	static final String APPLICATIONBINARY = "application/binary";
	static final String ICMRM_DEFAULT_MIMETYPE = "application/binary";

	/**
	 * Header lines encoded with the platform default charset when the interface is initialized.
	 * Each ends in CRLF, so it can be written straight into a raw response. The arrays are shared
	 * by every user and must be treated as read-only.
	 */
	static final byte[] appOctet = "Content-type: application/octet-stream\r\n".getBytes();
	static final byte[] textHtml = "Content-type: text/html\r\n".getBytes();
	static final String APPURLENCODED = "application/x-www-form-urlencoded";
	static final String MULTIPARTFORMDATA = "multipart/form-data";

	/*
	 * Constants required for RMServer
	 */
	// HandleTypes
	static final String ICMRM_DSJDBC_HANDLE = "DSJDBC";

	// RMSMS functions and parameters
	static final String ICMRM_SYSATTR_VERSIONID = "VERSIONID";

	/*
	 * Constants required for RMSMS ICS, VideoCharger, DXT
	 */
	static final int ICMRM_DBNAME_LEN = 18;
	/*
	 * Attribute value types 
	 */
	static final String ICMRM_ATTRTYPE_TIMESTAMP = "TIMESTAMP";
	/**
	 * The uppercase names include short and long forms of the same type (CHARACTER/CHAR,
	 * DECIMAL/DEC, INTEGER/INT), so a check for one type has to accept both forms.
	 */
	static final String ICMRM_ATTRTYPE_VARCHAR = "VARCHAR";
	static final String ICMRM_ATTRTYPE_CHARACTER = "CHARACTER";
	static final String ICMRM_ATTRTYPE_CHAR = "CHAR";
	static final String ICMRM_ATTRTYPE_DECIMAL = "DECIMAL";
	static final String ICMRM_ATTRTYPE_DEC = "DEC";
	static final String ICMRM_ATTRTYPE_FLOAT = "FLOAT";
	static final String ICMRM_ATTRTYPE_INTEGER = "INTEGER";
	static final String ICMRM_ATTRTYPE_INT = "INT";
	static final String ICMRM_ATTRTYPE_SMALLINT = "SMALLINT";
	static final String ICMRM_ATTRTYPE_TIME = "TIME";
	static final String ICMRM_ATTRTYPE_DATE = "DATE";

	//now for lowercase

	static final String ICMRM_ATTRTYPE_timestamp = "timestamp";
	/**
	 * The lowercase set has six names with no uppercase constant: blob, clob, dbclob, bigint,
	 * datalink and rowid.
	 */
	static final String ICMRM_ATTRTYPE_varchar = "varchar";
	static final String ICMRM_ATTRTYPE_character = "character";
	static final String ICMRM_ATTRTYPE_char = "char";
	static final String ICMRM_ATTRTYPE_decimal = "decimal";
	static final String ICMRM_ATTRTYPE_dec = "dec";
	static final String ICMRM_ATTRTYPE_float = "float";
	static final String ICMRM_ATTRTYPE_integer = "integer";
	static final String ICMRM_ATTRTYPE_int = "int";
	static final String ICMRM_ATTRTYPE_smallint = "smallint";
	static final String ICMRM_ATTRTYPE_time = "time";
	static final String ICMRM_ATTRTYPE_date = "date";
	static final String ICMRM_ATTRTYPE_blob = "blob";
	static final String ICMRM_ATTRTYPE_clob = "clob";
	static final String ICMRM_ATTRTYPE_dbclob = "dbclob";
	static final String ICMRM_ATTRTYPE_bigint = "bigint";
	static final String ICMRM_ATTRTYPE_datalink = "datalink";
	static final String ICMRM_ATTRTYPE_rowid = "rowid";

	/**
	 * ICM_DEFAULTREPTYPE below holds the same string, so a default reptype reads as this marker.
	 */
	static final String ICMRM_REP_NULL = "FRN$NULL";

	static final String LANGUAGE = "Language";

	//commands that are called normally via HTTP Post
	static final String ICMSTORE = "store";
	/**
	 * ICMCREATE and ICMSTORE hold the same string, "store", so a request named store matches both
	 * constants.
	 */
	static final String ICMCREATE = "store";

    static final String ICMRETRIEVE = "retrieve";
    static final String ICMSTORECACHE = "store-cache";
    static final String ICMCACHE = "cache";
	static final String ICMDELETE = "delete";
	static final String ICMREPLACE = "replace";

    static final String ICMREPLACEFROM = "replace-from";
    static final String ICMREPLACEFROMASYNC = "replace-from-async";
    static final String ICMENDTRANS = "end-trans";
    static final String ICMCHANGESMS = "changeSMS";

    static final String ICMQUERY = "query";
    //new SPs
    static final String ICMSTOREFROM = "store-from";
    /**
     * The -vc and -async suffixes give separate request names for the same base operation.
     */
    static final String ICMSTOREFROMVC = "store-from-vc";
    static final String ICMREPLACEFROMVC = "replace-from-vc";
    static final String ICMCACHERETRIEVE = "cache-retrieve";
    static final String ICMSTOREFROMASYNC = "store-from-async";
    static final String ICMPLAY = "play";

    //new requests for URL calls to servlet ICMRMServlet
    static final String ICMRETRIEVETO = "retrieve-to";
    static final String ICMRETRIEVETOASYNC = "retrieve-to-async";
    static final String ICMCATALOG = "catalog";
    static final String ICMREPLICATE = "replicate";

    static final String ICMKEYFLUSH = "key-flush";

    //SMS logon/logoff requests
    static final String ICMSMSLOGON="SMS-logon";
    static final String ICMSMSLOGOFF="SMS-logoff";
    //
    // entity requests
    static final String ICMCREATEENTITY = "create-entity";
    static final String ICMQUERYENTITY = "query-entity";
    static final String ICMUPDATEENTITY = "update-entity";
    static final String ICMDELETEENTITY = "delete-entity";
	static final String ICMDEBUG = "debug";

	/**
	 * The values 1 and 2 share no bits.
	 */
	static final int SMS_LOCAL = 0x0001;
	static final int SMS_REMOTE = 0x0002;

	static final String ICMADMIN = "admin";
	static final String ICMRETRIEVETOOLD = "retrieveto";
	static final String ICMRETRIEVEASYNC = "retrieveasync";
	static final String ICMMIDTIERRETRIEVE = "midtierretrieve";
	static final String ICMSTOREFROMWEB = "storefromweb";
	static final String ICMSTOREFROMASYNCOLD = "storefromasync"; 
	static final String ICMSTOREFROMFTP = "storefromftp";
	static final String ICMMIDTIERSTOREFROMASYNC = "midtierstorefromasync";
	static final String ICMMIDTIERSTOREFROMFTP = "midtierstorefromftp";
	static final String ICMMIDTIERDELETE = "midtierdelete";
	static final String ICMUPDATE = "update";
	static final String ICMMIDTIERUPDATE = "midtierupdate";
	static final String ICMLISTSMSINFO = "listsmsinfo";
	static final String ICMVIEW = "view";
	static final String ICMCHANGESMSINFO = "changesmsinfo";
	/**
	 * These five list names contain a space and capital letters, unlike the other request names;
	 * ICMLIST holds only the bare word list.
	 */
	static final String ICMLISTVOLUMES = "list Volumes";
	static final String ICMLISTDEVMGR = "list Device Managers";
	static final String ICMLISTSTGCLASSES = "list Storage Classes";
	static final String ICMLISTMGTCLASSES = "list Management Classes";
	static final String ICMLISTSTGGROUPS = "list Storage Groups";
	static final String ICMLIST = "list";
	static final String ICMMIDTIERCREATE = "midtierstore";
	static final String ICMSTREAMADMIN = "streamadmin";
	static final String ICMSTREAMIMPORTSERVICES = "streamimportservices";
	static final String ICMSTREAMDELIVERYSERVICES = "streamdeliveryservices";
	static final String ICMSTOREFROMBROWSER = "storefrombrowser";
	static final String ICMIMPORTFROMFS = "importfromfs";
	static final String ICMIMPORTFROMWEB = "importfromweb";
	static final String ICMUPDATEFROMBROWSER = "updatefrombrowser";
	static final String ICMUPDATEFROMWEB = "updatefromweb";
	static final String ICMUPDATEFROMFS = "updatefromfs";
	static final String ICMHTTPEXPORT = "httpexport";
	static final String ICMFTPEXPORT = "ftpexport";
	static final String ICMFSEXPORT = "fsexport";
	static final String ICMSTOREFROMOLD = "storefrom";
	/**
	 * Matches the parameter that carries the multipart boundary inside a Content-Type value, as in
	 * multipart/form-data; boundary=xyz.
	 */
	static final String BOUNDARYTAG = "boundary=";
	static final String SEMICOLON = ";";
	static final String ID = "id";
	/**
	 * The default collection ID 0 exists as both int and short constants, while
	 * ICM_INVALID_COLLECTIONID is -1, so 0 is a real default and not a missing value.
	 */
	static final int ICMTABLECOLLECTIONID = 0;
	static final short ICM_DEFAULTCOLLECTIONID = 0;
	static final String ICM_DEFAULTCOLLECTION = "CBR.CLLCT001";
	static final String ICM_DEFAULTREPTYPE = "FRN$NULL";
	static final short ICM_CURRENT_VERSION = 0;
	static final short ICM_CACHEDOBJCOLLECTIONID = 0;
    static final int ICM_INVALID_LIBRARYSERVERID = -1;
	static final int ICM_INVALID_COLLECTIONID = -1;

	/* Volume Status flags */
	static final String DK_ICM_VOL_STATUS_ASSIGNED = "A";
	static final String DK_ICM_VOL_STATUS_OVERFLOW = "O";

    /* View volume table column names */
    static final String DK_ICM_VOL_LOGICALNAME = "VOL_LOGICALNAME";
    static final String DK_ICM_VOL_MOUNTPOINT = "VOL_MOUNTPOINT";
    static final String DK_ICM_VOL_PATH = "VOL_PATH";
    static final String DK_ICM_VOL_FREESPACE = "VOL_FREESPACE";
    static final String DK_ICM_VOL_SIZE = "VOL_SIZE";
    static final String DK_ICM_VOL_STATUS = "VOL_STATUS";
    static final String DK_ICM_VOL_VOLUMEID = "VOL_VOLUMEID";


	//ICM_MM_DRIVERS_AND_DIRS table
	static final String DK_ICM_LBOS_DRIVE = "RMLBOSAreaDrive";
	static final String DK_ICM_LBOS_SUBPATH = "RMLBOSAreaSubPath";
	static final String DK_ICM_LBOS_AREA = "RMLBOSArea";

	static final String DK_ICM_STAGING_DRIVE = "RMStagingDrive";
	static final String DK_ICM_STAGING_SUBPATH = "RMStagingSubPath";
	static final String DK_ICM_STAGING_AREA = "RMStagingArea";
	
	static final String DK_ICM_HTTPROOT = "RMHttpRoot";
    static final String DK_ICM_FTPROOT = "RMFtpRoot";
	static final String DK_ICM_FSEXPORT = "RMFsExport";
	static final String DK_ICM_RMVERSION = "RMVersion";

	/**
	 * One-letter object states. All eleven letters are distinct, so one character identifies the
	 * state.
	 */
	static final String OBJSTAGED = "S";
	static final String OBJDISCARDED = "D";
	static final String OBJSTAGEDDISCARDED = "G";
	static final String OBJDELETEPENDING = "P";
	static final String OBJSTOREPENDING = "R";
	static final String OBJARCHIVED = "A";
	static final String OBJUPDATED = "U";
	static final String OBJSTAGEDARCHIVED = "B";
	static final String OBJLANCACHED = "L";
	static final String OBJCACHEPENDING = "C";
	static final String OBJNOTMOVED = "M";

	/**
	 * Multipart part headers. FORMDATAFILENAME stops right after filename= so the quoted file name
	 * follows it, while the others end after the closing quote of the field name.
	 */
	static final String FORMDATACOLLECTION =
		"Content-Disposition: form-data; name=\"collection\"";
	static final String FORMDATAFILENAME =
		"Content-Disposition: form-data; name=\"filename\"; filename=";
	static final String FORMDATAREPTYPE =
		"Content-Disposition: form-data; name=\"reptype\"";
	static final String FORMDATAVERSID =
		"Content-Disposition: form-data; name=\"versid\"";
	static final String FORMDATARESNUM =
		"Content-Disposition: form-data; name=\"resnum\"";
	static final String FORMDATAORDER =
		"Content-Disposition: form-data; name=\"order\"";
    static final String FORMDATAOBJNAME =
        "Content-Disposition: form-data; name=\"objname\"";
    static final String CONTENTTYPE ="Content-Type:";

    static final String MIMETYPE ="mimetype";
    static final char COLON = ':';

    // resource types
    static final int ICM_RESOURCETYPE_BASE = 0x0001;
    static final int ICM_RESOURCETYPE_CONTAINER = 0x0010;
    static final int ICM_RESOURCETYPE_TEXT = 0x0020;
    static final int ICM_RESOURCETYPE_XML = 0x0021;
    static final int ICM_RESOURCETYPE_STREAM = 0x0040;
    static final int ICM_RESOURCETYPE_VIDEO = 0x0041;

    // raw HTTP response fragments
    static final byte [] ok ="HTTP/1.0 200\r\n".getBytes();
    static final byte [] expire = "Expires: Thr, 01 Jan 1970 00:00:00  GMT\r\n".getBytes();
    /**
     * The error fragments add a Status header after the status line, so each supplies two lines of
     * the header block.
     */
    static final byte [] badrequest ="HTTP/1.0 400 Bad Request\r\nStatus: 400\r\n".getBytes();
    static final byte [] notfound = "HTTP/1.0 404 Not Found\r\nStatus:   404\r\n".getBytes();
    static final byte [] eoh ="\r\n".getBytes();
    static final String CRLF="\r\n"; 
    /**
     * HTML body tag, written after eoh as part of the body rather than the headers.
     */
    static final byte [] background ="<body background=/doc/background.gif>\r\n".getBytes();
	
	//tablecollectionname
	static final String DK_ICM_TABLECOLLECTIONNAME =
		"ICMRM_DEFAULT_TABLE_COLLECTION";
	static final String DK_ICM_BLOBTABLE="ICMRM_DEFAULT_BLOB_TABLE";
	//tablecollection default set to 0, collectionid set to be 0
	static final short DK_ICM_TABLECOLLECTION = (short) 0;
	static final short DK_ICM_NORMALMEDIA = (short) 0;
	static final short DK_ICM_NONNORMALMEDIA = (short) 0x0010;

	/**
	 * Sizes in bytes: MBYTE is 1,048,576, TWOMEG 2,097,152, TENMEG and TENMB both 10,485,760, and
	 * GBYTE 1,073,741,824. GBYTE still fits an int, whose limit is 2,147,483,647, but 2 * GBYTE in
	 * int arithmetic would overflow.
	 */
	static final int KBYTE = 1024;
	static final int MBYTE = KBYTE*KBYTE;
	static final int TWOMEG = KBYTE*KBYTE*2;
	static final int TENMEG = KBYTE*KBYTE*10;
	static final int TENMB = KBYTE*KBYTE*10;
	static final int GBYTE = KBYTE*MBYTE;
	//here's the cumulative blob size for DB2
	static final int MAXBLOBSIZE = 10240*KBYTE;

	/* Method types */
	static final String METHOD_HEAD = "HEAD";
	static final String METHOD_GET = "GET";
	static final String METHOD_PUT = "PUT";
	static final String METHOD_POST = "POST";
	static final String METHOD_DELETE = "DELETE";
	static final String METHOD_OPTIONS = "OPTIONS";
	static final String METHOD_TRACE = "TRACE";
	static final String METHOD_CONNECT = "CONNECT";
	static final String METHOD_PROPFIND = "PROPFIND";
	static final String METHOD_PROPPATCH = "PROPPATCH";
	static final String METHOD_MKCOL = "MKCOL";
	static final String METHOD_COPY = "COPY";
	static final String METHOD_MOVE = "MOVE";
	static final String METHOD_LOCK = "LOCK";
	static final String METHOD_UNLOCK = "UNLOCK";

	/* for ICMRM parameter parsing */
	static final String ICMRMORDER ="order";
	static final String ICMRMLIBNAME ="libname"; // Library Manager only
	static final String ICMRMTOKEN ="token"; // Library Manager only
	static final String ICMRMOBJNAME ="objname";
	static final String ICMRMITEMID ="item-id";
	static final String ICMRMVERSION ="version";
	static final String ICMRMCOLLECTION ="collection";
	static final String ICMRMRCLIST ="rclist";
	static final String ICMRMTXID ="txid";
	static final String ICMRMCREATEDATE ="create-date";
	static final String ICMRMUSER ="user";
	static final String ICMRMCONTENTTYPE ="content-type";
	static final String ICMRMCONTENTLENGTH ="content-length";
	static final String ICMRMRETENTION ="retention";
	static final String ICMRMFILENAME ="filename";
	static final String ICMRMFILEPATH ="filepath";
	static final String ICMRMCONTENTRANGE ="content-range";
	static final String ICMRMUPDATEDATE ="update-date";
	static final String ICMRMREFERENCEDATE ="reference-date";
	static final String ICMRMNAME ="rm-name";
	static final String ICMRMCACHETYPE ="cache-type";
	static final String ICMRMFUNCTION ="function";
	static final String ICMRMCOMMIT ="commit";
	static final String ICMRMROLLBACK ="rollback";
	static final String ICMRMHOSTNAME ="hostname";
	static final String ICMRMUSERID ="userid";
	static final String ICMRMPASSWORD ="password";
	static final String ICMRMPROTOCOL ="protocol";
	static final String ICMRMPORT ="port";
	static final String ICMRMBITRATE ="bit-rate";
	static final String ICMRMMODE ="mode";
	static final String ICMRMDURATION ="duration";
	static final String ICMRMGROUP ="group";
	static final String ICMRMFILELIST ="filelist";

	static final String ICMRMSTREAMMODE ="stream-mode";
	static final String ICMRMSERVERPORT ="server-port";
	static final String ICMRMSTARTTIME ="start-time";
	static final String ICMRMSTOPTIME ="stop-time";
	static final String ICMRMCONTENTDISPOSITION ="content-disposition";
	static final String ICMRMTARGETCOLLECTION ="target-collection";
	static final String ICMRMOFFLINE ="offline";
	static final String ICMORDER ="order";

	/**
	 * versid, reptype and resnum are the same field names that appear in the FORMDATA headers
	 * above.
	 */
	static final String ICMRMVERSID ="versid";
	static final String ICMRMREPTYPE ="reptype";
	static final String ICMRMRESNUM ="resnum";
	static final String ICMRMURL ="url";
	static final String ICMRMFILELENGTH = "filelength";


   	/**
   	 * Volume types 0, 99, 181 and 182 pair in order with the strings Local, TSM, VC and MA below;
   	 * changing one side without the other breaks that pairing.
   	 */
   	static final short ICMRM_VOL_TYPE_LOCAL = 0;
   	static final short ICMRM_VOL_TYPE_TSM = 99;
   	static final short ICMRM_VOL_TYPE_VC = 181;
   	static final short ICMRM_VOL_TYPE_MA = 182;

   	static final String ICMRM_VOL_TYPE_STRING_LOCAL = "Local";
   	static final String ICMRM_VOL_TYPE_STRING_TSM = "TSM";
   	static final String ICMRM_VOL_TYPE_STRING_VC = "VC";
   	static final String ICMRM_VOL_TYPE_STRING_MA = "MA";

	static final String ICMRM_MIGRATOR = "MIGRATOR";
	static final String ICMRM_PURGER = "PURGER";
	static final String ICMRM_REPLICATOR = "REPLICATOR";
	static final String ICMRM_STAGER = "STAGER";


    /**
     * Four distinct accept codes, 1 to 4.
     */
    static final int RMSERV_ACCEPT_STOP = 1;
    static final int RMSERV_ACCEPT_SHUTDOWN = 2;
    static final int RMSERV_ACCEPT_CLOSE =  3;
    static final int RMSERV_ACCEPT_LOGOFF = 4;

}
