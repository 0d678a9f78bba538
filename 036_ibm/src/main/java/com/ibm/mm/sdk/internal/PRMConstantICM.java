/*
 * Holds constants for the RM code as interface fields, so each one is implicitly public, static
 * and final and can be used unqualified in any class that implements the interface. The groups are
 * int result codes, retrieval option and action values, command strings, volume and object status
 * letters, multipart form-data header text, resource-type bit values, raw HTTP response bytes,
 * byte sizes, HTTP and WebDAV method names, and lower-case key names. Values are compared as plain
 * text, so constants that share a string, such as "A" or "order", cannot be told apart once read
 * back.
 */
package com.ibm.mm.sdk.internal;

public interface PRMConstantICM
{
	/**
	 * Every operation uses the same pair of result codes, -1 for failure and 0 for success. A
	 * store result of 0 therefore also equals ICMRM_DELETE_OK, and any OK constant can test any
	 * result.
	 */
	public static final int ICMRM_STORE_FAILED  = -1;
	public static final int ICMRM_STORE_OK  = 0;

	public static final int ICMRM_REPLACE_FAILED = -1;
	public static final int ICMRM_REPLACE_OK = 0;

	public static final int ICMRM_UPDATE_FAILED = -1;
	public static final int ICMRM_UPDATE_OK = 0;

	public static final int ICMRM_STAGE_FAILED = -1;
	public static final int ICMRM_STAGE_OK = 0;

	public static final int ICMRM_DELETE_FAILED = -1;
	public static final int ICMRM_DELETE_OK = 0;

	public static final int ICMRM_RETRIEVE_FAILED = -1;
	public static final int ICMRM_RETRIEVE_OK = 0;

	/**
	* ICMRetrieve option actions
	*/
	public static final int ICMRM_OPT_RETRIEVAL_ACTION = 1004; 

	// Action values for ICMRM_OPT_RETRIEVAL_ACTION
	public static final int ICMRM_RETRIEVAL_GET_IT = 1;
	/**
	 * Each action has a prefetch variant one higher: GET_IT 1 pairs with 2, NO_MOUNT 3 with 4, and
	 * STAGE_IT 5 with 6. The odd values are the plain actions.
	 */
	public static final int ICMRM_RETRIEVAL_GET_IT_PREFETCH = 2;
	public static final int ICMRM_RETRIEVAL_NO_MOUNT = 3;
	public static final int ICMRM_RETRIEVAL_NO_MOUNT_PREFETCH = 4;
	public static final int ICMRM_RETRIEVAL_STAGE_IT = 5;
	public static final int ICMRM_RETRIEVAL_STAGE_IT_PREFETCH = 6;
	
	/* Commands */
	public static final String ICMSTORE = "store";
	/**
	 * ICMCREATE has the same value as ICMSTORE, so an equals test on "store" matches both. Both
	 * constants also cannot be case labels in one switch, because that would be a duplicate label.
	 */
	public static final String ICMCREATE = "store";
	public static final String ICMRETRIEVE = "retrieve";
	public static final String ICMSTORECACHE = "store-cache";
	public static final String ICMCACHE = "cache";
	public static final String ICMDELETE = "delete";
	public static final String ICMREPLACE = "replace";
	public static final String ICMREPLACEFROM = "replace-from";
	/**
	 * The -from and -to commands come in pairs of a plain and an -async form, for example
	 * "replace-from" and "replace-from-async".
	 */
	public static final String ICMREPLACEFROMASYNC = "replace-from-async";
	public static final String ICMENDTRANS = "end-trans";
	public static final String ICMCHANGESMS = "changeSMS";

	public static final String ICMQUERY = "query";
	public static final String ICMPREFETCH = "prefetch";

	public static final String ICMSTOREFROM = "store-from";
	public static final String ICMCACHERETRIEVE = "cache-retrieve";
	public static final String ICMSTOREFROMASYNC = "store-from-async";
	
	public static final String ICMPLAY = "play";
	/**
	 * "retrieve-to" differs from ICMRETRIEVETOOLD ("retrieveto") only by the hyphen, so an exact
	 * comparison keeps the two commands apart.
	 */
	public static final String ICMRETRIEVETO = "retrieve-to";
	public static final String ICMRETRIEVETOASYNC = "retrieve-to-async";

	public static final String ICMCATALOG = "catalog";
	public static final String ICMREPLICATE = "replicate";
	public static final String ICMKEYFLUSH = "key-flush";

	public static final String ICMSMSLOGON = "SMS-logon";
	public static final String ICMSMSLOGOFF = "SMS-logoff";

	public static final String ICMCREATEENTITY = "create-entity";
	public static final String ICMQUERYENTITY = "query-entity";
	public static final String ICMUPDATEENTITY = "update-entity";
	public static final String ICMDELETEENTITY = "delete-entity";

	public static final String ICMDEBUG = "debug";
	/**
	 * SYNCHRONOUS and TARGET_RM are names grouped with the commands, not commands themselves.
	 * "targetRM" is the only mixed-case value in this block.
	 */
	public static final String SYNCHRONOUS = "sync";
	public static final String TARGET_RM = "targetRM";
	/**
	 * ICMUPDATELOGCONFIG is "log-config", which is the tail of "query-log-config". A contains or
	 * endsWith test on "log-config" would match both, so only equals separates them.
	 */
	public static final String ICMQUERYLOGCONFIG = "query-log-config";
	public static final String ICMUPDATELOGCONFIG = "log-config";
	
	// To define NAMES of the RM that are added to the logging framework
	// for the command query-log-config
	public static final String RMLOG_QUERYALL = "\"*\"";
	/**
	 * Each value carries its own double-quote characters, so RMLOG_RM is the word RM wrapped in
	 * quotes and needs no extra quoting when concatenated. RMLOG_QUERYALL quotes a single
	 * asterisk.
	 */
	public static final String RMLOG_ASYNC = "\"AsyncRecovery\"";
	public static final String RMLOG_MIGRATOR = "\"Migrator\"";
	public static final String RMLOG_PURGER = "\"Purger\"";
	public static final String RMLOG_REPLICATOR = "\"Replicator\"";
	public static final String RMLOG_RM = "\"RM\"";
	public static final String RMLOG_RMzOS = "\"RMzOS\"";
	public static final String RMLOG_STAGER = "\"Stager\"";
	public static final String RMLOG_VALIDATOR = "\"Validator\"";

	/* Old RM Commands */
	public static final String ICMADMIN = "admin";
	public static final String ICMRETRIEVETOOLD = "retrieveto";
	public static final String ICMRETRIEVEASYNC = "retrieveasync";
	public static final String ICMMIDTIERRETRIEVE = "midtierretrieve";
	public static final String ICMSTOREFROMWEB = "storefromweb" ;
   	public static final String ICMSTOREFROMASYNCOLD = "storefromasync" ;
   	public static final String ICMSTOREFROMFTP = "storefromftp";
   	public static final String ICMMIDTIERSTOREFROMASYNC = "midtierstorefromasync" ;
   	public static final String ICMMIDTIERSTOREFROMFTP  = "midtierstorefromftp" ;
   	public static final String ICMMIDTIERDELETE = "midtierdelete" ;
   	public static final String ICMUPDATE = "update" ;
	public static final String ICMMIDTIERUPDATE =  "midtierupdate" ;
   	public static final String ICMLISTSMSINFO = "listsmsinfo" ;
   	public static final String ICMVIEW = "view" ;
   	public static final String ICMCHANGESMSINFO = "changesmsinfo";
   	public static final String ICMLISTVOLUMES = "list Volumes";
   	public static final String ICMLISTDEVMGR = "list Device Managers";
   	public static final String ICMLISTSTGCLASSES = "list Storage Classes";
   	public static final String ICMLISTMGTCLASSES = "list Management Classes";
   	public static final String ICMLISTSTGGROUPS = "list Storage Groups";
	/**
	 * "list" is a prefix of "listsmsinfo" and of the five "list ..." values above. A startsWith
	 * test on ICMLIST matches all seven, so only equals picks out ICMLIST alone.
	 */
	public static final String ICMLIST = "list" ;	    		
	public static final String ICMMIDTIERCREATE = "midtierstore" ;

	//Stream commands
	public static final String ICMSTREAMADMIN = "streamadmin";
	public static final String ICMSTREAMIMPORTSERVICES = "streamimportservices";
	public static final String ICMSTREAMDELIVERYSERVICES = "streamdeliveryservices";
	public static final String ICMSTOREFROMBROWSER = "storefrombrowser";
	public static final String ICMIMPORTFROMFS = "importfromfs";
	public static final String ICMIMPORTFROMWEB = "importfromweb";
	public static final String ICMUPDATEFROMBROWSER = "updatefrombrowser";
	public static final String ICMUPDATEFROMWEB = "updatefromweb";
	public static final String ICMUPDATEFROMFS = "updatefromfs";
	public static final String ICMHTTPEXPORT = "httpexport";
	public static final String ICMFTPEXPORT = "ftpexport";
	public static final String ICMFSEXPORT = "fsexport";
	/**
	 * "storefrom" is the unhyphenated form of ICMSTOREFROM ("store-from"), in the same way that
	 * ICMSTOREFROMASYNCOLD is the unhyphenated form of "store-from-async".
	 */
	public static final String ICMSTOREFROMOLD = "storefrom";
	/**
	 * BOUNDARYTAG and SEMICOLON are pieces of a Content-Type header parameter list. In
	 * "multipart/form-data; boundary=XYZ", the text after the semicolon and "boundary=" is the
	 * boundary XYZ.
	 */
	public static final String BOUNDARYTAG = "boundary=";
	public static final String SEMICOLON = ";";
	
	public static final String ID = "id";
	/* Types */

	// Standard types available in RM
	public static final int ICMTABLECOLLECTIONID = 0;

	// Default types in Collection and library server
	public static final short ICM_DEFAULTCOLLECTIONID = 0;
	public static final String ICM_DEFAULTCOLLECTION = "CBR.CLLCT001";
	public static final String ICM_DEFAULTREPTYPE = "FRN$NULL";

	/**
	 * Volume status codes are single letters. "A" is also the value of OBJARCHIVED below, so a
	 * status must be compared only within its own group.
	 */
	public static final String DK_ICM_VOL_STATUS_ASSIGNED = "A";
	public static final String DK_ICM_VOL_STATUS_OVERFLOW = "O";
	public static final String DK_ICM_VOL_LOGICALNAME = "VOL_LOGICALNAME";
	public static final String DK_ICM_VOL_MOUNTPOINT = "VOL_MOUNTPOINT";
	public static final String DK_ICM_VOL_PATH = "VOL_PATH";
	public static final String DK_ICM_VOL_FREESPACE = "VOL_FREESPACE";
	public static final String DK_ICM_VOL_SIZE = "VOL_SIZE";
	public static final String DK_ICM_VOL_STATUS = "VOL_STATUS";
	public static final String DK_ICM_VOL_VOLUMEID = "VOL_VOLUMEID";
	public static final String DK_ICM_LBOS_DRIVE = "RMLBOSAreaDrive";
	public static final String DK_ICM_LBOS_SUBPATH = "RMLBOSAreaSubPath";
	public static final String DK_ICM_LBOS_AREA = "RMLBOSArea";
	public static final String DK_ICM_STAGING_DRIVE = "RMStagingDrive";
	public static final String DK_ICM_STAGING_SUBPATH = "RMStagingSubPath";
	public static final String DK_ICM_STAGING_AREA = "RMStagingArea";
	public static final String DK_ICM_HTTPROOT = "RMHttpRoot";
	public static final String DK_ICM_FTPROOT = "RMFtpRoot";
	public static final String DK_ICM_FSEXPORT = "RMFsExport";
	public static final String DK_ICM_RMVERSION = "RMVersion";

	/**
	 * The object state letters S, D, P, R, A and U are all different, so one character names one
	 * state within this group.
	 */
	public static final String OBJSTAGED = "S";
	public static final String OBJDISCARDED = "D";
	public static final String OBJDELETEPENDING = "P";
	public static final String OBJSTOREPENDING = "R";
	public static final String OBJARCHIVED = "A";
	public static final String OBJUPDATED = "U";

	// form data needed for import form cgi
	public static final String FORMDATACOLLECTION = 
		"Content-Disposition: form-data; name=\"collection\"";
	/**
	 * Unlike its neighbours, FORMDATAFILENAME ends at "filename=" with no value, so the file name
	 * has to be appended after it. The other lines end right after the quoted field name.
	 */
	public static final String FORMDATAFILENAME = 
		"Content-Disposition: form-data; name=\"filename\"; filename=";
	public static final String FORMDATAREPTYPE = 
		"Content-Disposition: form-data; name=\"reptype\"";
	public static final String FORMDATAVERSID  = 
        "Content-Disposition: form-data; name=\"versid\"";
	public static final String FORMDATARESNUM = 
        "Content-Disposition: form-data; name=\"resnum\"";
	public static final String FORMDATAORDER = 
        "Content-Disposition: form-data; name=\"order\"";

    public static final String FORMDATAOBJNAME = 
        "Content-Disposition: form-data; name=\"objname\"";


    // For Content-type lines in the payload.
	public static final String CONTENTTYPE = "Content-Type:";

	public static final String MIMETYPE = "mimetype";
	/**
	 * COLON is a char rather than a String, which suits indexOf or charAt tests. In "Content-Type:
	 * text/plain" it sits at index 12, right after the 12 characters of the header name.
	 */
	public static final char COLON = ':';


	//Stream types
	public static final int ICM_RESOURCETYPE_BASE = 0x0001;
	/**
	 * Resource types are bit values. The family bits are 0x10, 0x20 and 0x40, and a subtype ORs in
	 * 0x0001, which gives XML = 0x21 and VIDEO = 0x41. Masking XML with ICM_RESOURCETYPE_TEXT
	 * gives 0x20, and masking it with ICM_RESOURCETYPE_BASE gives 1.
	 */
	public static final int ICM_RESOURCETYPE_CONTAINER =     0x0010;
	public static final int ICM_RESOURCETYPE_TEXT =          0x0020;
	public static final int ICM_RESOURCETYPE_XML =           ICM_RESOURCETYPE_TEXT | 0x0001;
	public static final int ICM_RESOURCETYPE_STREAM =    0x0040;
	public static final int ICM_RESOURCETYPE_VIDEO = ICM_RESOURCETYPE_STREAM | 0x0001;

	/* Output definitions */
	public static final byte[] ok = "HTTP/1.0 200\r\n".getBytes();
	/**
	 * Each response fragment is converted to bytes once by String.getBytes(), which uses the
	 * platform default charset. The text is plain ASCII, so any ASCII-compatible charset yields
	 * one byte per character.
	 */
	public static final byte[] expire =
        "Expires: Thr, 01 Jan 1970 00:00:00  GMT\r\n".getBytes();
	public static final byte[] badrequest = "HTTP/1.0 400 Bad Request\r\nStatus: 400\r\n".getBytes();
	public static final byte[] notfound = "HTTP/1.0 404 Not Found\r\nStatus:   404\r\n".getBytes();
	/**
	 * eoh is a bare CRLF. Written after the header lines, it forms the blank line that ends an
	 * HTTP header block. CRLF below is the same text as a String.
	 */
	public static final byte[] eoh = "\r\n".getBytes();
	public static final String CRLF = "\r\n";
	public static final byte[] background = "<body background=/doc/background.gif>\r\n".getBytes();

	// Default TableCollection for ICM RM
	public static final String DK_ICM_TABLECOLLECTIONNAME =
		"ICMRM_DEFAULT_TABLE_COLLECTION";
	// Default blob table name
	public static final String DK_ICM_BLOBTABLE =
		 "ICMRM_DEFAULT_BLOB_TABLE";

	public static final short DK_ICM_TABLECOLLECTION = 0;
	public static final short DK_ICM_NORMALMEDIA = 0;
	public static final short DK_ICM_NONNORMALMEDIA = 16;
	/**
	 * Sizes are in bytes. MBYTE is 1048576 and TWOMEG is 2097152, while TENMEG, TENMB and
	 * MAXBLOBSIZE are all 10485760, so any of the three gives the same limit.
	 */
	public static final int KBYTE = 0x00000400;  // 1024
	public static final int MBYTE = 0x00100000;  // 1024x1024
	public static final int TWOMEG = 0x00200000; // 2x(1024x1024)
	public static final int TENMEG = 0x00A00000; // 10x(1024x1024)
	public static final int TENMB = (10 * MBYTE);
	/**
	 * GBYTE is computed in int arithmetic: 1024 * 1048576 = 1073741824. That is below
	 * Integer.MAX_VALUE (2147483647), so it fits, but doubling it would overflow to a negative
	 * value.
	 */
	public static final int GBYTE = (0x00000400 * 0x00100000);  // 1024X1024x1024
	public static final int MAXBLOBSIZE = (10 * MBYTE);

	// HTTP methods for webdav
	public static final String METHOD_HEAD = "HEAD";
	public static final String METHOD_GET = "GET";
	public static final String METHOD_PUT = "PUT";
	public static final String METHOD_POST = "POST";
	public static final String METHOD_DELETE = "DELETE";
	public static final String METHOD_OPTIONS = "OPTIONS";
	public static final String METHOD_TRACE = "TRACE";
	public static final String METHOD_CONNECT = "CONNECT";
	/**
	 * PROPFIND through UNLOCK are the WebDAV additions to the HTTP methods above. Method names are
	 * case-sensitive, so these upper-case values must be matched exactly.
	 */
	public static final String METHOD_PROPFIND = "PROPFIND";
	public static final String METHOD_PROPPATCH = "PROPPATCH";
	public static final String METHOD_MKCOL = "MKCOL";
	public static final String METHOD_COPY = "COPY";
	public static final String METHOD_MOVE = "MOVE";
	public static final String METHOD_LOCK = "LOCK";
	public static final String METHOD_UNLOCK = "UNLOCK";

	/**
	 * ICMRMORDER and ICMORDER below share the value "order". ICMRMCOLLECTION, ICMRMFILENAME,
	 * ICMRMREPTYPE, ICMRMVERSID, ICMRMRESNUM and ICMRMOBJNAME spell the same field names that
	 * appear inside the FORMDATA header strings above.
	 */
	public static final String ICMRMORDER = "order";
	public static final String ICMRMLIBNAME = "libname";
	public static final String ICMRMTOKEN = "token";
	public static final String ICMRMOBJNAME = "objname";
	public static final String ICMRMITEMID = "item-id";
	public static final String ICMRMVERSION = "version";
	public static final String ICMRMCOLLECTION = "collection";
	public static final String ICMRMRCLIST = "rclist";
	public static final String ICMRMTXID = "txid";
	public static final String ICMRMCREATEDATE = "create-date";
	public static final String ICMRMUSER = "user";
	public static final String ICMRMCONTENTTYPE = "content-type";
	public static final String ICMRMCONTENTLENGTH = "content-length";
	public static final String ICMRMRETENTION = "retention";
	public static final String ICMRMFILENAME = "filename";
	public static final String ICMRMFILEPATH = "filepath";
	public static final String ICMRMCONTENTRANGE = "content-range";
	public static final String ICMRMUPDATEDATE = "update-date";
	public static final String ICMRMREFERENCEDATE = "reference-date";
	public static final String ICMRMNAME = "rm-name";
	public static final String ICMRMCACHETYPE = "cache-type";
	public static final String ICMRMFUNCTION = "function";
	public static final String ICMRMCOMMIT = "commit";
	public static final String ICMRMROLLBACK = "rollback";
	public static final String ICMRMHOSTNAME = "hostname";
	public static final String ICMRMUSERID = "userid";
	public static final String ICMRMPASSWORD = "password";
	public static final String ICMRMPROTOCOL = "protocol";
	public static final String ICMRMPORT = "port";
	public static final String ICMRMBITRATE = "bit-rate"  ;
	public static final String ICMRMMODE = "mode";
	public static final String ICMRMDURATION = "duration";
	public static final String ICMRMGROUP = "group";
	public static final String ICMRMFILELIST = "filelist";
	public static final String ICMRMSTREAMMODE = "stream-mode";
	public static final String ICMRMSERVERPORT = "server-port";
	public static final String ICMRMSTARTTIME = "start-time"  ;
	public static final String ICMRMSTOPTIME = "stop-time"  ;
	public static final String ICMRMCONTENTDISPOSITION = "content-disposition";
	public static final String ICMRMTARGETCOLLECTION = "target-collection";
	public static final String ICMRMOFFLINE = "offline";
	public static final String ICMRMDOCITEMID = "doc-itemid";
	public static final String ICMRMDOCVERID = "doc-version";
	public static final String ICMRMAUDITFLAG = "audit-flag";
	public static final String ICMORDER = "order";
	public static final String ICMRMVERSID = "versid";
	public static final String ICMRMREPTYPE = "reptype";
	public static final String ICMRMRESNUM = "resnum";
	public static final String ICMRMURL = "url";
	public static final String ICMRMFILELENGTH = "filelength";
	public static final String ICMLOGLEVEL = "log-level";
	public static final String ICMLOGID = "log-id";

}
