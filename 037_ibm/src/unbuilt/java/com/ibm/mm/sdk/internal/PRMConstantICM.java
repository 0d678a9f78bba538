/*
 * Collects constants for resource-manager code: return codes, retrieval actions, service names,
 * volume and system attribute keys, status letters, multipart header fragments, resource type
 * bits, HTTP response fragments, size units, HTTP and WebDAV methods, and request parameter names.
 * Every interface field is implicitly public, static and final, so implementing classes read them
 * unqualified. That includes the byte arrays written without modifiers: each is built once and
 * shared, and its elements stay writable, so changing one element changes it for every user.
 */
package com.ibm.mm.sdk.internal;

public interface PRMConstantICM
{
  //return codes
  public static final int ICMRM_STORE_FAILED = -1;
  /**
   * Every *_OK code is 0 and every *_FAILED code is -1, so a single comparison with 0 works for
   * any operation; the name only records which call produced the code.
   */
  public static final int ICMRM_STORE_OK = 0;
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
 
  // Retrieval actions
  public static final int ICMRM_OPT_RETRIEVAL_ACTION					= 1004;
  /**
   * Action values 1 to 6 come in pairs, each with a _PREFETCH twin one higher: GET_IT is 1 and 2,
   * NO_MOUNT 3 and 4, STAGE_IT 5 and 6. None of them overlaps 1004.
   */
  public static final int ICMRM_RETRIEVAL_GET_IT                        =  1;
  public static final int ICMRM_RETRIEVAL_GET_IT_PREFETCH               =  2;
  public static final int ICMRM_RETRIEVAL_NO_MOUNT                      =  3;
  public static final int ICMRM_RETRIEVAL_NO_MOUNT_PREFETCH             =  4;
  public static final int ICMRM_RETRIEVAL_STAGE_IT                      =  5;
  public static final int ICMRM_RETRIEVAL_STAGE_IT_PREFETCH             =  6;


  // Service Names
  public static final String ICMSTORE = "store";
  /**
   * Has the same value as ICMSTORE, so a lookup by service string cannot tell create from store;
   * both names match "store".
   */
  public static final String ICMCREATE = "store";
  public static final String ICMRETRIEVE = "retrieve";
  public static final String ICMSTORECACHE = "store-cache";
  public static final String ICMCACHE = "cache";
  public static final String ICMDELETE = "delete";
  public static final String ICMREPLACE = "replace";
  public static final String ICMREPLACEFROM = "replace-from";
  public static final String ICMREPLACEFROMASYNC = "replace-from-async";
  public static final String ICMENDTRANS = "end-trans";
  public static final String ICMCHANGESMS = "changeSMS";
  public static final String ICMQUERY = "query";
  public static final String ICMSTOREFROM = "store-from";
  public static final String ICMCACHERETRIEVE = "cache-retrieve";
  public static final String ICMSTOREFROMASYNC = "store-from-async";
  public static final String ICMPLAY = "play";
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
  public static final String ICMADMIN = "admin";
  /**
   * These older names differ from the newer ones only by missing hyphens, for example "retrieveto"
   * against ICMRETRIEVETO's "retrieve-to", so each spelling is a separate string and must be
   * matched exactly.
   */
  public static final String ICMRETRIEVETOOLD = "retrieveto";
  public static final String ICMRETRIEVEASYNC = "retrieveasync";
  public static final String ICMMIDTIERRETRIEVE = "midtierretrieve";
  public static final String ICMSTOREFROMWEB = "storefromweb";
  public static final String ICMSTOREFROMASYNCOLD = "storefromasync";
  public static final String ICMSTOREFROMFTP = "storefromftp";
  public static final String ICMMIDTIERSTOREFROMASYNC = "midtierstorefromasync";
  public static final String ICMMIDTIERSTOREFROMFTP = "midtierstorefromftp";
  public static final String ICMMIDTIERDELETE = "midtierdelete";
  public static final String ICMUPDATE = "update";
  public static final String ICMMIDTIERUPDATE = "midtierupdate";
  public static final String ICMLISTSMSINFO = "listsmsinfo";
  public static final String ICMVIEW = "view";
  public static final String ICMCHANGESMSINFO = "changesmsinfo";

  /**
   * Unlike the other service names, these contain spaces. ICMLIST ("list") is a prefix of all
   * five, so startsWith("list") matches every one of them, while equals tells them apart.
   */
  public static final String ICMLISTVOLUMES = "list Volumes";
  public static final String ICMLISTDEVMGR = "list Device Managers";
  public static final String ICMLISTSTGCLASSES = "list Storage Classes";
  public static final String ICMLISTMGTCLASSES = "list Management Classes";
  public static final String ICMLISTSTGGROUPS = "list Storage Groups";
  public static final String ICMLIST = "list";
  public static final String ICMMIDTIERCREATE = "midtierstore";
	
  public static final String ICMSTREAMADMIN = "streamadmin";

  public static final String ICMSTREAMIMPORTSERVICES  = "streamimportservices";
  public static final String ICMSTREAMDELIVERYSERVICES = "streamdeliveryservices";
  public static final String ICMSTOREFROMBROWSER      = "storefrombrowser";
  public static final String ICMIMPORTFROMFS          = "importfromfs";
  public static final String ICMIMPORTFROMWEB         = "importfromweb";

  public static final String ICMUPDATEFROMBROWSER     = "updatefrombrowser";
  public static final String ICMUPDATEFROMWEB         = "updatefromweb";
  public static final String ICMUPDATEFROMFS          = "updatefromfs";
  public static final String ICMHTTPEXPORT            = "httpexport";
  public static final String ICMFTPEXPORT             = "ftpexport";
  public static final String ICMFSEXPORT              = "fsexport";

  /**
   * Differs from ICMSTOREFROM ("store-from") only by the hyphen.
   */
  public static final String ICMSTOREFROMOLD          = "storefrom";


  /**
   * Includes the '=' so the token starts right after it: in "multipart/form-data; boundary=XYZ",
   * indexOf(BOUNDARYTAG) plus its length of 9 gives the index of "XYZ".
   */
  public static final String BOUNDARYTAG    = "boundary=";

  // Other constants
  public static final String SEMICOLON = ";";
  public static final String ID = "id";
  public static final int ICMTABLECOLLECTIONID = 0;
  /**
   * Has the same zero value as ICMTABLECOLLECTIONID but is typed short, so it fits short
   * parameters without a cast.
   */
  public static final short ICM_DEFAULTCOLLECTIONID = 0;
  public static final String ICM_DEFAULTCOLLECTION = "CBR.CLLCT001";
  public static final String ICM_DEFAULTREPTYPE = "FRN$NULL";

	// ********************** Constants used for LBOS management ********************
	// Volume status values
  public static final String DK_ICM_VOL_STATUS_ASSIGNED = "A";
  /**
   * Volume status is a single letter. "A" is also the value of OBJARCHIVED, so only the field it
   * was read from says which meaning applies.
   */
  public static final String DK_ICM_VOL_STATUS_OVERFLOW = "O";

  // VOLUMES
  public static final String DK_ICM_VOL_LOGICALNAME = "VOL_LOGICALNAME";
  public static final String DK_ICM_VOL_MOUNTPOINT = "VOL_MOUNTPOINT";
  public static final String DK_ICM_VOL_PATH = "VOL_PATH";
  public static final String DK_ICM_VOL_FREESPACE = "VOL_FREESPACE";
  public static final String DK_ICM_VOL_SIZE = "VOL_SIZE";
  public static final String DK_ICM_VOL_STATUS = "VOL_STATUS";
  public static final String DK_ICM_VOL_VOLUMEID = "VOL_VOLUMEID";


  // RMSYSTEM Attributes
  // LBOS AREA
  public static final String DK_ICM_LBOS_DRIVE   = "RMLBOSAreaDrive";
  public static final String DK_ICM_LBOS_SUBPATH = "RMLBOSAreaSubPath";
  public static final String DK_ICM_LBOS_AREA    = "RMLBOSArea";

  // STAGING AREA
  public static final String DK_ICM_STAGING_DRIVE   = "RMStagingDrive";
  public static final String DK_ICM_STAGING_SUBPATH = "RMStagingSubPath";
  public static final String DK_ICM_STAGING_AREA    = "RMStagingArea";

  // HTTP Area
  public static final String DK_ICM_HTTPROOT = "RMHttpRoot";
  // FTP Area
  public static final String DK_ICM_FTPROOT  = "RMFtpRoot";
  //FS EXPORT Area
  public static final String DK_ICM_FSEXPORT = "RMFsExport";
  // RM VERSION
  public static final String DK_ICM_RMVERSION = "RMVersion";



	// Object Status Flags
	public static final String OBJSTAGED = "S";
	/**
	 * The six object status letters S, D, P, R, A and U are all distinct from each other, so one
	 * character identifies one status.
	 */
	public static final String OBJDISCARDED = "D";
	public static final String OBJDELETEPENDING = "P";
	public static final String OBJSTOREPENDING = "R";
	public static final String OBJARCHIVED = "A";
	public static final String OBJUPDATED  = "U";


  /**
   * Each prefix ends right after the quoted field name and carries no line ending, so CRLF must
   * follow it. FORMDATAFILENAME instead ends at "filename=" and leaves the caller to append the
   * name; appending "\"a.txt\"" gives filename="a.txt".
   */
  public static final String     FORMDATACOLLECTION = "Content-Disposition: form-data; name=\"collection\"";
  public static final String     FORMDATAFILENAME =  "Content-Disposition: form-data; name=\"filename\"; filename=";
  public static final String     FORMDATAREPTYPE = "Content-Disposition: form-data; name=\"reptype\"";
  public static final String     FORMDATAVERSID = "Content-Disposition: form-data; name=\"versid\"";
  public static final String     FORMDATARESNUM = "Content-Disposition: form-data; name=\"resnum\"";
  public static final String     FORMDATAORDER = "Content-Disposition: form-data; name=\"order\"";
  public static final String     FORMDATAOBJNAME = "Content-Disposition: form-data; name=\"objname\"";
  /**
   * Ends at the colon with no space, so the caller supplies the separator and the value, as in
   * CONTENTTYPE + " text/plain".
   */
  public static final String     CONTENTTYPE = "Content-Type:";
  public static final String     MIMETYPE = "mimetype";


	/**
	 * A char rather than a String, so it works with indexOf(char) and with comparisons against
	 * charAt results.
	 */
	public static final char    COLON = ':';


  // Constants of ICM Objects
	public static final int ICM_RESOURCETYPE_BASE = 0x0001;
	/**
	 * With BASE at 1, the types are CONTAINER 16, TEXT 32, XML 33, STREAM 64 and VIDEO 65. XML and
	 * VIDEO keep the high bit of TEXT and STREAM, so (type & ICM_RESOURCETYPE_TEXT) != 0 holds for
	 * both 32 and 33; their low bit equals BASE.
	 */
	public static final int ICM_RESOURCETYPE_CONTAINER = (ICM_RESOURCETYPE_BASE << 4);
	public static final int ICM_RESOURCETYPE_TEXT = (ICM_RESOURCETYPE_BASE << 5);
	public static final int ICM_RESOURCETYPE_XML = (ICM_RESOURCETYPE_BASE << 5) + 1;
	public static final int ICM_RESOURCETYPE_STREAM = (ICM_RESOURCETYPE_BASE << 6);
	public static final int ICM_RESOURCETYPE_VIDEO = (ICM_RESOURCETYPE_BASE << 6) + 1;

	// HTTP response fragments
	public     byte ok[] = "HTTP/1.0 200\r\n".getBytes();
	public     byte expire[] = "Expires: Thr, 01 Jan 1970 00:00:00  GMT\r\n".getBytes();
	public     byte badrequest[] = "HTTP/1.0 400 Bad Request\r\nStatus: 400\r\n".getBytes();
	public     byte notfound[] = "HTTP/1.0 404 Not Found\r\nStatus:   404\r\n".getBytes();
	/**
	 * Each fragment above already ends in CRLF, so writing ok, then expire, then eoh yields a
	 * status line, one header and the blank line that closes the header block.
	 */
	public     byte eoh[] = "\r\n".getBytes();

	/**
	 * The same two characters as eoh, but as a String for building text rather than bytes for
	 * writing to streams.
	 */
	public static final String CRLF = "\r\n";

	public     byte background[] = "<body background=/doc/background.gif>\r\n".getBytes();

	// Constants used for table collection management
	public static final String DK_ICM_TABLECOLLECTIONNAME = "ICMRM_DEFAULT_TABLE_COLLECTION";
  public static final String DK_ICM_BLOBTABLE = "ICMRM_DEFAULT_BLOB_TABLE";
  public static final short DK_ICM_TABLECOLLECTION       = 0;
  public static final short DK_ICM_NORMALMEDIA           = 0;
  public static final short DK_ICM_NONNORMALMEDIA           = 16;

  // Constants used for object size determination
  public static final int KBYTE =   (1024);
  /**
   * Sizes in bytes: MBYTE is 1,048,576 and TWOMEG is 2,097,152.
   */
  public static final int MBYTE =   (1024*1024);
  public static final int TWOMEG =  (2048*1024);
  public static final int TENMEG =  (10240*1024);
  /**
   * Equals TENMEG and MAXBLOBSIZE at 10,485,760, so three names share one value.
   */
  public static final int TENMB =  (10240*1024);
  /**
   * 1,073,741,824 still fits in an int, but 2 * GBYTE overflows to -2,147,483,648, so multiply
   * these as long when the result may pass about 2 GB.
   */
  public static final int GBYTE =   (1024*1024*1024);


  // Constants used for Maximum object size
	public static final int MAXBLOBSIZE = (10240*1024);

  // HTTP Constants
  public static final String METHOD_HEAD = "HEAD";
  /**
   * HTTP method tokens are case-sensitive, so incoming methods should be matched against these
   * with exact equals.
   */
  public static final String METHOD_GET = "GET";
  public static final String METHOD_PUT = "PUT";
  public static final String METHOD_POST = "POST";
  public static final String METHOD_DELETE = "DELETE";
  public static final String METHOD_OPTIONS = "OPTIONS";
  public static final String METHOD_TRACE = "TRACE";
  public static final String METHOD_CONNECT = "CONNECT";

	// Webdav methods
  public static final String METHOD_PROPFIND = "PROPFIND";
  /**
   * WebDAV extension methods, which are also exact uppercase tokens.
   */
  public static final String METHOD_PROPPATCH = "PROPPATCH";
  public static final String METHOD_MKCOL = "MKCOL";
  public static final String METHOD_COPY = "COPY";
  public static final String METHOD_MOVE = "MOVE";
  public static final String METHOD_LOCK = "LOCK";
  public static final String METHOD_UNLOCK = "UNLOCK";
 

  // Constants for RM Servlets
  public static final String ICMRMORDER = "order";
  /**
   * Request parameter keys are all lowercase, and several are hyphenated, such as "item-id" and
   * "create-date"; each must be spelled exactly.
   */
  public static final String ICMRMLIBNAME = "libname";
  public static final String ICMRMTOKEN = "token";
  public static final String ICMRMOBJNAME = "objname";
  public static final String ICMRMITEMID = "item-id";
  /**
   * A different key from ICMRMVERSID ("versid").
   */
  public static final String ICMRMVERSION = "version";
  public static final String ICMRMCOLLECTION = "collection";
  public static final String ICMRMRCLIST = "rclist";
  public static final String ICMRMTXID = "txid";
  public static final String ICMRMCREATEDATE = "create-date";
  public static final String ICMRMUSER = "user";
  /**
   * A lowercase key without a colon, distinct from the CONTENTTYPE header prefix "Content-Type:".
   */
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
  public static final String ICMRMBITRATE = "bit-rate";
  public static final String ICMRMMODE = "mode";
  public static final String ICMRMDURATION = "duration";
  public static final String ICMRMGROUP = "group";
  public static final String ICMRMFILELIST = "filelist";
  public static final String ICMRMSTREAMMODE = "stream-mode";
  public static final String ICMRMSERVERPORT = "server-port";
  public static final String ICMRMSTARTTIME = "start-time";
  public static final String ICMRMSTOPTIME = "stop-time";
  public static final String ICMRMCONTENTDISPOSITION = "content-disposition";
  public static final String ICMRMTARGETCOLLECTION = "target-collection";
  public static final String ICMRMOFFLINE = "offline";
  /**
   * Has the same "order" value as ICMRMORDER, so either name reads the same parameter.
   */
  public static final String ICMORDER = "order";
  /**
   * These keys, like "collection", "objname", "order" and "filename", equal the field names quoted
   * in the FORMDATA prefixes, so a multipart field and a request parameter share one name.
   */
  public static final String ICMRMVERSID = "versid";
  public static final String ICMRMREPTYPE = "reptype";
  public static final String ICMRMRESNUM = "resnum";
  public static final String ICMRMURL = "url";
  public static final String ICMRMFILELENGTH = "filelength";
}
