/*
 * Gathers the fixed values that the IP data store code shares: data source type names, numeric
 * return codes from the FAF and value-check layers, option and flag codes for locking, copying,
 * indexing, updating, deleting and purging, attribute field ids, positions of values inside search
 * PIDs, and attribute display names. Every field is implicitly public, static and final because it
 * sits in an interface, so a class that implements it can use the names unqualified, along with
 * those of DKConstant. Most fields are literals and so compile-time constants, copied into each
 * class that reads them. The fields filled from DKMessageIP.getString are evaluated once instead,
 * when the interface is initialized.
 */
package com.ibm.mm.sdk.common;

/**
 * Constants for the IP data store.
 */
public interface DKConstantIP extends DKConstant
{
	/**
	 * Built only from string literals joined with +, so it is a compile-time constant; the \n
	 * escapes split it into lines, with a blank line after the second.
	 */
	static final String copyright =                     "IBM DB2 Information Integrator for Content V8.3 (program number 5724-B43)\n"+
														"(c) Copyright IBM Corp. 1998,2004. All Rights Reserved.\n\n"+
														"Licensed Materials - Property of IBM\n"+
														"US Government Users Restricted Rights -\n"+
														"Use, duplication or disclosure restricted by GSA ADP Schedule\n"+
														"Contract with IBM Corporation";

	// data source types
	public final static String              DK_IP_DSTYPE                  = "IP";
	/**
	 * An alias holding the same "IP" string as DK_IP_DSTYPE, so a comparison against either name
	 * gives the same result, and changing the one literal changes both.
	 */
	public final static String              DK_DSTYPE_IP                  = DK_IP_DSTYPE;
    /**
     * This value differs from the two "IP" type strings above, so a check that matches only
     * DK_IP_DSTYPE will not match it.
     */
    public final static String				DK_ACTYPE_IP				  = "ACIP";
    
	// FAF return codes
	public final static int  FAF_RC_OK                            = 0;
	/**
	 * Each FAF code here is distinct and only FAF_RC_OK is zero, so a result can be tested against
	 * zero for success and switched on without duplicate labels. Because these are literals, a
	 * changed value reaches other classes only when they are recompiled.
	 */
	public final static int  FAF_RC_MORE_DATA                     = 1002;
	public final static int  FAF_RC_HOST_API_WARNING              = 1500;
	public final static int  FAF_RC_IODM_FAILURE                  = 1501;
	public final static int  FAF_RC_INVALID_CLIENT_PARAMETER      = 2000;
	public final static int  FAF_RC_HOST_API_ERROR                = 2001;
	public final static int  FAF_RC_INTERNAL_ERROR                = 2005;
	public final static int  FAF_RC_HOST_TIMEOUT                  = 2006;
	public final static int  FAF_RC_NETWORK_PROTOCOL_ERROR        = 2008;
	public final static int  FAF_RC_HOST_API_PROTOCOL_ERROR       = 2011;
	public final static int  FAF_RC_INVALID_IODM_RETURN_VALUE     = 2015;
	public final static int  FAF_RC_INVALID_USERID                = 3000;
	public final static int  FAF_RC_INVALID_PASSWORD              = 3001;
	public final static int  FAF_RC_IODM_NOT_AVAILABLE            = 3009;
	public final static int  FAF_RC_INVALID_ODM_USERID            = 3011;
	public final static int  FAF_RC_INVALID_ODM_PASSWORD          = 3012;

	// value check return codes
	public final static int  DK_IP_RC_SUCCESSFUL                  = 0;
	/**
	 * Value check results run without gaps from 0 (DK_IP_RC_SUCCESSFUL) to 14, so they can index
	 * an array of 15 entries; a new code keeps that property only if it takes 15.
	 */
	public final static int  DK_IP_RC_WRONG_TYPE                  = 1;
	public final static int  DK_IP_RC_TOO_LONG                    = 2;
	public final static int  DK_IP_RC_TOO_SHORT                   = 3;
	public final static int  DK_IP_RC_TOO_LARGE                   = 4;
	public final static int  DK_IP_RC_TOO_SMALL                   = 5;
	public final static int  DK_IP_RC_REQUIRED                    = 6;
	public final static int  DK_IP_RC_NOT_4_DIGIT_YEAR            = 7;
	public final static int  DK_IP_RC_NOT_UPPER_CASE              = 8;
	public final static int  DK_IP_RC_NOT_LOWER_CASE              = 9;
	public final static int  DK_IP_RC_NOT_ALPHABETIC              = 10;
	public final static int  DK_IP_RC_NOT_NUMERIC                 = 11;
	public final static int  DK_IP_RC_NOT_ALPHANUMERIC            = 12;
	public final static int  DK_IP_RC_NOT_EXTENDED_ALPHANUMERIC   = 13;
	public final static int  DK_IP_RC_WRONG_DECIMAL_FORMAT        = 14;

	/**
	 * The standard MIME type for arbitrary binary content.
	 */
	public final static String        DK_IP_DEFAULTMIME           = "application/octet-stream";
	/**
	 * Both bounds use the fixed-width yyyy-MM-dd form, so plain string comparison orders dates
	 * correctly: "2004-05-01" sorts after DK_IP_DATE_START and before DK_IP_DATE_END. A date
	 * written without leading zeros, such as "2004-5-1", would not keep that ordering.
	 */
	public final static String        DK_IP_DATE_START            = "0001-01-01";
	public final static String        DK_IP_DATE_END              = "9999-12-31";
	/**
	 * Declared short; -32720 lies within the short range of -32768 to 32767, so the literal needs
	 * no cast.
	 */
	public final static short         DK_IP_ANNOBJCLASS           = -32720;
	public final static int           DK_IP_MAXSEARCHFOLD         = 20;
	public final static int           DK_IP_MAXSEARCHDOC          = 20;
	/**
	 * The value 12 equals the count of DK_IP_ATTRID_FOLD_ identifiers and of DK_IP_ATTR_FOLD_
	 * names declared further down, and the 24 below equals the count of their DOC counterparts.
	 */
	public final static int           DK_IP_FOLDKEYFIELDS         = 12;
	public final static int           DK_IP_DOCKEYFIELDS          = 24;
	public final static int           DK_IP_MAX_DOC_OVERLAYS      = 100;
	/**
	 * The '$' in these names is an ordinary Java identifier character. The string values do not
	 * always match the text after it: INI$SITE holds "FAFSITE", INI$OVERCOL holds "OVERLAYS" and
	 * INI$DELDOCCNTL holds "DELDOCCONTROL", so pass the constant rather than spelling the key from
	 * the field name.
	 */
	public final static String    INI$FAFIP              = "FAFIP";
	public final static String    INI$ODMIP              = "IODMIP";
	public final static String    INI$FAFPROT            = "FAFPROT";
	public final static String    INI$ODMPROT            = "IODMPROT";
	public final static String    INI$FAFPORT            = "FAFPORT";
	public final static String    INI$ODMPORT            = "IODMPORT";
	public final static String    INI$APPL               = "APPL";
	public final static String    INI$TRACE              = "TRACE";
	public final static String    INI$TERMID             = "TERMID";
	public final static String    INI$SITE               = "FAFSITE";
	public final static String    INI$OVERCOL            = "OVERLAYS";
	public final static String    INI$NPWD               = "NPWD";
	public final static String    INI$ODMCNTL            = "IODMCNTL";
	public final static String    INI$DELDOCCNTL         = "DELDOCCONTROL";
	/**
	 * The three pending values that follow run 1 to 3 with no zero, so an int left at its default
	 * of 0 matches none of them.
	 */
	public final static int   DK_IP_OPT_INCLUDE_PENDING_DOCS = 1001;
	public final static int   DK_IP_PENDING_NO               = 1;
	public final static int   DK_IP_PENDING_YES              = 2;
	public final static int   DK_IP_PENDING_ONLY             = 3;
	public final static String DK_IP_SEARCH_TOKEN_ENTITY_TYPE = "ENTITY";

	// Folder and Document constants
	public final static short   DK_IP_TYPE_FOLDS        = 3;
	/**
	 * Unlike the literals around them, these three are not compile-time constants: each calls
	 * DKMessageIP.getString when the interface is initialized, so reading one triggers that
	 * initialization, and if the lookup throws, the interface fails to initialize.
	 */
	public final static String  DK_IP_DOC               = DKMessageIP.getString("FAF$DOC");
	public final static String  DK_IP_FOLD              = DKMessageIP.getString("FAF$FOLD");
	public final static String  DK_IP_FOLDS             = DKMessageIP.getString("FAF$FOLDS");

	/**
	 * A property name held as a literal, unlike the document and folder names just above.
	 */
	public final static String  DK_IP_PROPERTY_DOC_PENDING     = "isPending";

	// copy flags
	public final static int COPY_IODM_DECIDES     = 0;
	/**
	 * COPY_IODM_DECIDES is 0, the default value of an int field that was never assigned, so such a
	 * field selects that flag.
	 */
	public final static int COPY_COPIED_VERSION   = 1;
	public final static int COPY_BACKUP_COPY      = 2;
	public final static int COPY_ANNOTATION_INDEX = 3;
	
	// index actions.
	public final static int I_DO_NOTHING          = 0;
	/**
	 * I_DO_NOTHING takes 0, so an int field left at Java's default value means no index action.
	 */
	public final static int I_CREATE_INDEX        = 1;
	public final static int I_UPDATE_INDEX        = 2;
	public final static int I_DELETE_INDEX        = 3;
	public final static int I_GET_INDEX           = 4;

	// lock flags
	public final static int  LOCK_DOC_ANNOTATIONS        = 0;
	/**
	 * Each _ALWAYS value is its base value plus 16: 16 = 0 + 16 for annotations, 17 = 1 + 16 for
	 * update and 18 = 2 + 16 for new version. Since the base values are below 16, the 16 bit alone
	 * separates an _ALWAYS flag from its base.
	 */
	public final static int  LOCK_DOC_ANNOTATIONS_ALWAYS = 16;
	/**
	 * The values 170, 172, 224 and 234 lie above every document lock flag in this group, so none
	 * of them equals 0, 1, 2, 16, 17 or 18.
	 */
	public final static int LOCK_ABORT                  = 170;
	public final static int LOCK_QUERY                  = 172;
	public final static int LOCK_ITEM                   = 224;
	public final static int LOCK_ITEM_ABORT             = 234;
	public final static int  LOCK_DOC_UPDATE             = 1;
	public final static int  LOCK_DOC_UPDATE_ALWAYS      = 17;
	public final static int  LOCK_DOC_NEW_VERSION        = 2;
	public final static int  LOCK_DOC_NEW_VERSION_ALWAYS = 18;
	/**
	 * Lock results are two-character strings, not ints, so they must be compared with equals; "00"
	 * is success and the failure codes that follow run from "80" to "95" with gaps.
	 */
	public final static String    LOCKR_OK                = "00";


	// lock return values
	public final static String  LOCKR_ALREADY_LOCKED      = "80";/* already locked by other user    */
	public final static String  LOCKR_NOT_AUTHORIZED      = "81";/* not authorized for access       */
	public final static String  LOCKR_OBJECT_OLD          = "82";/* object older than own version  */
	public final static String  LOCKR_ANNOTATION_OLD      = "83";/* annotation older than own ver */
	public final static String  LOCKR_OBJECT_SIZE_ERROR   = "84";/* wrong object size sent back   */
	public final static String  LOCKR_ANNOTATION_SIZE_ERROR = "85";/* wrong anno size sent back      */
	public final static String  LOCKR_UNKNOWN_ITEM        = "86";/* ODM is not aware of this item  */
	public final static String  LOCKR_CICS_FAILURE        = "92";/* CICS failure detected           */
	public final static String  LOCKR_EXIT_FAILURE        = "94";/* user exit failure detected     */
	public final static String  LOCKR_IODM_FAILURE        = "95";/* IODM failure detected           */


	// update flags
	public final static int  CHG_UNLOCK                = 0;
	/**
	 * The nonzero update flags 1, 8, 16 and 128 are each a single distinct bit, so any set of them
	 * can be combined with | and tested with &. CHG_ANNOTATIONS_CLEARED is 255, all eight low bits
	 * set, so (flags & CHG_ANNOTATIONS_ADDED) != 0 is true for 255 as well as for 1. CHG_UNLOCK,
	 * 0, has no bits set.
	 */
	public final static int  CHG_ANNOTATIONS_ADDED   = 1;
	public final static int  CHG_ANNOTATIONS_CLEARED = 255;
	public final static int  CHG_ANNOTATIONS_DELETED = 8;
	public final static int  CHG_MASKS_ADDED         = 16;
	public final static int  CHG_MASKS_DELETED       = 128;


	// document control types
	public final static int  CNTL_DASD_ONLY                 = 1;
	/**
	 * Document control types start at 1, not 0, so an int left at its default matches none of
	 * them.
	 */
	public final static int  CNTL_DASD_OR_OPTICAL           = 2;
	public final static int  CNTL_DASD_OR_IODM_PRF          = 3;
	public final static int  CNTL_DASD_OPTICAL_OR_SHELF     = 4;

	// buffer alloc flags
	public final static int  CNTL_CREATE_BUFFER             = 0;
	/**
	 * The buffer alloc values 1 and 2 equal CNTL_DASD_ONLY and CNTL_DASD_OR_OPTICAL, so the group
	 * an int belongs to must be known from where it came.
	 */
	public final static int  CNTL_USE_BUFFER                = 1;
	public final static int  CNTL_USE_FILE                  = 2;

	// folder attribute field ids
	public final static int F_CODEPAGE  = 1006;
	/**
	 * Folder and document field ids share several numbers: F_CODEPAGE and D_CODEPAGE are both
	 * 1006, F_SECURCL and D_SECURCL both 1053, and F_USERDATA and D_USERDATA both 2012. A single
	 * switch mixing F_ and D_ labels would not compile because those labels repeat.
	 */
	public final static int F_CRTEDATE  = 1008;
	public final static int F_EMPTFOLD  = 1018;
	public final static int F_FOLDTYCD  = 1024;
	public final static int F_SECURCL   = 1053;
	public final static int F_FOLDDESC  = 2003;
	public final static int F_FOLDERID  = 2004;
	public final static int F_USERDATA  = 2012;

	// document attribute field ids
	public final static int D_CODEPAGE  = 1006;
	public final static int D_FILEDATE  = 1022;
	public final static int D_FORMCD    = 1025;
	public final static int D_ORIGKEPT  = 1041;
	public final static int D_SECURCL   = 1053;
	public final static int D_TABCD     = 1057;
	public final static int D_USERDATE  = 1066;
	public final static int D_NRECVDTE  = 1084;
	public final static int D_USERSTAT  = 1145;
	public final static int D_OBJDESC   = 2008;
	public final static int D_USERDATA  = 2012;
	public final static int D_FORMNUM   = 2014;


	// delete type of deletion
	public final static int DLTE_ALL_IN_FOLDER     = 1;
	/**
	 * Deletion types run 1 to 5 and the controls that follow run 1 to 2, so values overlap between
	 * the two groups.
	 */
	public final static int DLTE_ALL_VERSIONS      = 2;
	public final static int DLTE_SINGLE_VERSION    = 3;
	public final static int DLTE_IODM_COPY         = 4;
	public final static int DLTE_IODM_WORKING_COPY = 5;

	// delete controlling delete
	public final static int DLTE_CNTL_BOTH         = 1;
	public final static int DLTE_CNTL_FAF_ONLY     = 2;

	// get temp doc flag
	public final static int TEMP_SCAN_ONLY         = 1;
	public final static int TEMP_MODIFY_ONLY       = 2;

	//*******************************************************
	//                   Purge types
	//*******************************************************
	int PURGE_FAF_AND_ODM = 0;
	/**
	 * Though declared without modifiers, these purge types are still public, static and final
	 * because they sit in an interface; PURGE_FAF_AND_ODM takes 0.
	 */
	int PURGE_ODM_ONLY = 1;
	int PURGE_FAF_ONLY = 2;
	
	//*******************************************************
	//           Search information entities for IP
	//*******************************************************
		//Folder types P-I-D in searches
		public final static int   DK_IP_PID_COUNT_FOLD                = 3;//Number of folder attributes
		/**
		 * Each count equals the number of position constants after it: 3 for folders (0 to 2), 8
		 * for documents (0 to 7) and 7 for the route group (0 to 6). Adding a position without
		 * raising its count leaves an array sized by the count one slot short.
		 */
		public final static int   DK_IP_PID_FOLD_ID                   = 0;//Folder ID
		public final static int   DK_IP_PID_FOLD_LASTCHANGE           = 1;//Time of last change
		public final static int   DK_IP_PID_FOLD_TKN                  = 2;//Folder token
		//Document types P-I-D in searches
		public final static int   DK_IP_PID_COUNT_DOC                 = 8;//Number of doc attributes
		public final static int   DK_IP_PID_DOC_ID                    = 0;//Document ID
		public final static int   DK_IP_PID_DOC_NAME                  = 1;//Document name
		public final static int   DK_IP_PID_DOC_FLDID                 = 2;//Folder ID
		public final static int   DK_IP_PID_DOC_RCVDATE               = 3;//Receive date
		public final static int   DK_IP_PID_DOC_VERSION               = 4;//Version number
		public final static int   DK_IP_PID_DOC_COLLECTION            = 5;//Collection name
		public final static int   DK_IP_PID_DOC_LASTCHANGE            = 6;//Time of last change
		public final static int   DK_IP_PID_DOC_FLDTKN               = 7;//Folder token

		//Document types P-I-D in search to route DDO found
		public final static int   DK_IP_PIDXDO_COUNT_DOC                 = 7;//Number of doc attributes
		/**
		 * Positions here are ordered differently from the plain document group: the document name
		 * is 0 here but 1 above, and the document ID is 3 here but 0 above, so an index from one
		 * group must not be used with the other.
		 */
		public final static int   DK_IP_PIDXDO_DOC_NAME                  = 0;//Document name
		public final static int   DK_IP_PIDXDO_DOC_COLLECTION            = 1;//Collection name
		public final static int   DK_IP_PIDXDO_DOC_CLASS                 = 2;//Document class
		public final static int   DK_IP_PIDXDO_DOC_ID                    = 3;//Document ID
		public final static int   DK_IP_PIDXDO_DOC_VERSION               = 4;//Version number
		public final static int   DK_IP_PIDXDO_DOC_FLDID                 = 5;//Folder ID
		public final static int   DK_IP_PIDXDO_DOC_FLDTKN                = 6;//Folder token

	//*******************************************************
    //                  Attribute identifiers for IP
	//*******************************************************
	  public final static short DK_IP_ATTRID_OTHER                  =  5;
	  /**
	   * Attribute ids are shorts and each is unique across folder and document entries; no
	   * constant here uses 8 or 32.
	   */
	  public final static short DK_IP_ATTRID_FOLD_ID                =  6;
	  public final static short DK_IP_ATTRID_FOLD_TKN               =  7;
	  
	  public final static short DK_IP_ATTRID_FOLD_IDXID             =  9;
	  public final static short DK_IP_ATTRID_FOLD_IDXVAL            = 10;
	  public final static short DK_IP_ATTRID_FOLD_TYPE              = 11;
	  public final static short DK_IP_ATTRID_FOLD_DATE              = 12;
	  public final static short DK_IP_ATTRID_FOLD_CODEPG            = 13;
	  public final static short DK_IP_ATTRID_FOLD_EMPTY             = 14;
	  public final static short DK_IP_ATTRID_FOLD_SECODE            = 15;
	  public final static short DK_IP_ATTRID_FOLD_TIMECH            = 16;
	  public final static short DK_IP_ATTRID_FOLD_DESC              = 17;
	  public final static short DK_IP_ATTRID_FOLD_USER              = 18;
	  public final static short DK_IP_ATTRID_DOC_FLDID              = 19;
	  public final static short DK_IP_ATTRID_DOC_FLDTKN             = 20;
	  public final static short DK_IP_ATTRID_DOC_ID                 = 21;
	  public final static short DK_IP_ATTRID_DOC_RCVDATE            = 22;
	  public final static short DK_IP_ATTRID_DOC_FILETAB            = 23;
	  public final static short DK_IP_ATTRID_DOC_STATUS             = 24;
	  public final static short DK_IP_ATTRID_DOC_NAME               = 25;
	  public final static short DK_IP_ATTRID_DOC_VERSION            = 26;
	  public final static short DK_IP_ATTRID_DOC_COLNAME            = 27;
	  public final static short DK_IP_ATTRID_DOC_CLASS              = 28;
	  public final static short DK_IP_ATTRID_DOC_CODEPG             = 29;
	  public final static short DK_IP_ATTRID_DOC_ORIGKP             = 30;
	  public final static short DK_IP_ATTRID_DOC_MODSTAT            = 31;
	  public final static short DK_IP_ATTRID_DOC_USRDATE            = 33;
	  public final static short DK_IP_ATTRID_DOC_FILDATE            = 34;
	  public final static short DK_IP_ATTRID_DOC_NUMPAGE            = 35;
	  public final static short DK_IP_ATTRID_DOC_DESC               = 36;
	  public final static short DK_IP_ATTRID_DOC_NUMVERS            = 37;
	  public final static short DK_IP_ATTRID_DOC_FORMCD             = 38;
	  public final static short DK_IP_ATTRID_DOC_FORMNUM            = 39;
	  public final static short DK_IP_ATTRID_DOC_USRDATA            = 40;
	  public final static short DK_IP_ATTRID_DOC_STRSITE            = 41;
	  public final static short DK_IP_ATTRID_DOC_SECLASS            = 42;
	  public final static short DK_IP_ATTRID_DOC_TIMECHG            = 43;
	
	//*******************************************************
	//        Names of Attributes used in PID's for IP
	//*******************************************************
	  public final static String DK_IP_ATTR_FOLD_ID                 = DKMessageIP.getString("FOLD$ID");
	  /**
	   * Each name here is read through DKMessageIP.getString at interface initialization, like
	   * DK_IP_DOC; they pair by suffix with the DK_IP_ATTRID_ identifiers above, except
	   * DK_IP_ATTRID_OTHER, which has no name.
	   */
	  public final static String DK_IP_ATTR_FOLD_TKN                = DKMessageIP.getString("FOLD$TKN");
	  public final static String DK_IP_ATTR_FOLD_IDXID              = DKMessageIP.getString("FOLD$IDXID");
	  public final static String DK_IP_ATTR_FOLD_IDXVAL             = DKMessageIP.getString("FOLD$IDXVAL");
	  public final static String DK_IP_ATTR_FOLD_TYPE               = DKMessageIP.getString("FOLD$TYPE");
	  public final static String DK_IP_ATTR_FOLD_DATE               = DKMessageIP.getString("FOLD$DATE");
	  public final static String DK_IP_ATTR_FOLD_CODEPG             = DKMessageIP.getString("FOLD$CODEPG");
	  public final static String DK_IP_ATTR_FOLD_EMPTY              = DKMessageIP.getString("FOLD$EMPTY");
	  public final static String DK_IP_ATTR_FOLD_SECODE             = DKMessageIP.getString("FOLD$SECODE");
	  public final static String DK_IP_ATTR_FOLD_TIMECH             = DKMessageIP.getString("FOLD$TIMECH");
	  public final static String DK_IP_ATTR_FOLD_DESC               = DKMessageIP.getString("FOLD$DESC");
	  public final static String DK_IP_ATTR_FOLD_USER               = DKMessageIP.getString("FOLD$USER");
	  
	  /**
	   * Document names follow the same order as the DK_IP_ATTRID_DOC_ ids, which run 19 to 43
	   * without 32.
	   */
	  public final static String DK_IP_ATTR_DOC_FLDID               = DKMessageIP.getString("DOC$FLDID");
	  public final static String DK_IP_ATTR_DOC_FLDTKN              = DKMessageIP.getString("DOC$FLDTKN");
	  public final static String DK_IP_ATTR_DOC_ID                  = DKMessageIP.getString("DOC$ID");
	  public final static String DK_IP_ATTR_DOC_RCVDATE             = DKMessageIP.getString("DOC$RCVDATE");
	  public final static String DK_IP_ATTR_DOC_FILETAB             = DKMessageIP.getString("DOC$FILETAB");
	  public final static String DK_IP_ATTR_DOC_STATUS              = DKMessageIP.getString("DOC$STATUS");
	  public final static String DK_IP_ATTR_DOC_NAME                = DKMessageIP.getString("DOC$NAME");
	  public final static String DK_IP_ATTR_DOC_VERSION             = DKMessageIP.getString("DOC$VERSION");
	  public final static String DK_IP_ATTR_DOC_COLNAME             = DKMessageIP.getString("DOC$COLNAME");
	  public final static String DK_IP_ATTR_DOC_CLASS               = DKMessageIP.getString("DOC$CLASS");
	  public final static String DK_IP_ATTR_DOC_CODEPG              = DKMessageIP.getString("DOC$CODEPG");
	  public final static String DK_IP_ATTR_DOC_ORIGKP              = DKMessageIP.getString("DOC$ORIGKP");
	  public final static String DK_IP_ATTR_DOC_MODSTAT             = DKMessageIP.getString("DOC$MODSTAT");
	  public final static String DK_IP_ATTR_DOC_USRDATE             = DKMessageIP.getString("DOC$USRDATE");
	  public final static String DK_IP_ATTR_DOC_FILDATE             = DKMessageIP.getString("DOC$FILDATE");
	  public final static String DK_IP_ATTR_DOC_NUMPAGE             = DKMessageIP.getString("DOC$NUMPAGE");
	  public final static String DK_IP_ATTR_DOC_DESC                = DKMessageIP.getString("DOC$DESC");
	  public final static String DK_IP_ATTR_DOC_NUMVERS             = DKMessageIP.getString("DOC$NUMVERS");
	  public final static String DK_IP_ATTR_DOC_FORMCD              = DKMessageIP.getString("DOC$FORMCD");
	  public final static String DK_IP_ATTR_DOC_FORMNUM             = DKMessageIP.getString("DOC$FORMNUM");
	  public final static String DK_IP_ATTR_DOC_USRDATA             = DKMessageIP.getString("DOC$USRDATA");
	  public final static String DK_IP_ATTR_DOC_STRSITE             = DKMessageIP.getString("DOC$STRSITE");
	  public final static String DK_IP_ATTR_DOC_SECLASS             = DKMessageIP.getString("DOC$SECLASS");
	  /**
	   * Because these name fields are not compile-time constants, none of them can serve as a case
	   * label in a switch over strings; compare them with equals instead.
	   */
	  public final static String DK_IP_ATTR_DOC_TIMECHG             = DKMessageIP.getString("DOC$TIMECHG");
	
	
	/**
	 * Native library name.
	 */
	public final static String  DK_IP_DLL_NAME                    = "cmbdsip81";
}
