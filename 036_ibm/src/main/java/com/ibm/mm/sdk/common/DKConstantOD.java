package com.ibm.mm.sdk.common;

/**
 * Being an interface, every field here is implicitly public, static and final. Types implementing
 * it see these names and those of DKConstant without qualification, and a field declared here with
 * the same name as one in DKConstant hides it.
 */
public interface DKConstantOD
		extends DKConstant
	{
	/**
	 * Option ids 50 to 53 belong to this data source, in a range apart from the 551 to 557 options
	 * below.
	 */
	static final int DK_OD_OPT_PORT = 50;								// port connection
	static final int DK_OD_OPT_CONNECT = 51;							// type of connection
	static final int DK_OD_OPT_CACHEDIR = 52;							// cache directory
	static final int DK_OD_OPT_ENTITY_TYPE = 53;								// Entity Type

	// base entity types
	static final int DK_OD_BASE = 0;							// The ignored base type
	static final int DK_OD_TEMPLATES = 1;
	
	static final int DK_OD_DEF_PORT = 0;						// default 0
	static final String DK_OD_DEF_CACHEDIR = "C:";				// default cache dir
	static final char DK_OD_CONNECT_TCPIP  = 'T';				// connect via TCP/IP
	static final char DK_OD_CONNECT_LOCAL  = 'L';				// connect locally (OS/2 client only)
	static final char DK_OD_CONNECT_IPXSPX = 'S';				// connect via IPX/SPX
	
	// Values for application group attributes
	static final short DK_OD_ARCDATE_DATETIME = 0x43;
	/**
	 * These four date codes have the same numbers as the DK_OD_ARC_FLDQ date and time codes below:
	 * 0x43 'C', 0x44 'D', 0x54 'T' and 0x5A 'Z'.
	 */
	static final short DK_OD_ARCDATE_DATE = 0x44;
	static final short DK_OD_ARCDATE_TIME = 0x54;
	static final short DK_OD_ARCDATE_TZ_DATETIME = 0x5A;	
	
	// Field types for use in creating/accessing the LD table
	static final short DK_OD_ARC_FLD_ANN_TEXT_SEARCH = 0x41;	// 'A' announce document text search
	/**
	 * Each field type code is the ASCII value of the letter in its comment, for example 0x42 = 66
	 * = 'B'. The same numbers recur in other groups, such as 0x56 for both VOID and STR_VARIABLE,
	 * so a code only means something within its own group.
	 */
	static final short DK_OD_ARC_FLD_BIGINT          = 0x42;	// 'B' BIGINT field
	static final short DK_OD_ARC_FLD_ANN_COLOR_SEARCH= 0x43;	// 'C' announce document color search
	static final short DK_OD_ARC_FLD_DECIMAL         = 0x44;	// 'D' BCD (Binary Coded Decimal) field
	static final short DK_OD_ARC_FLD_APPLGRP         = 0x47;	// 'G' system field used in application group definitions
	static final short DK_OD_ARC_FLD_INTEGER         = 0x49;	// 'I' INTEGER field
	static final short DK_OD_ARC_FLD_SMALLINT        = 0x4E;	// 'N' SMALLINT field
	static final short DK_OD_ARC_FLD_SEGMENT         = 0x52;	// 'R' system field containing segment number (physical doc)
	static final short DK_OD_ARC_FLD_STRING          = 0x53;	// 'S' STRING field
	static final short DK_OD_ARC_FLD_TEXT_SEARCH     = 0x54;	// 'T' text-search document text search
	static final short DK_OD_ARC_FLD_VOID            = 0x56;	// 'V' field to be ignored (i.e. a gap)
	// Field types returned in a string when using ArchiveQueryFields
	static final short DK_OD_ARC_FLDQ_BASE        = 0x42;		// 'B' BIGINT field
	/**
	 * Here 0x43 'C' means a date/time field, while the same value is ANN_COLOR_SEARCH among the LD
	 * field types above. Which meaning applies depends on where the value came from.
	 */
	static final short DK_OD_ARC_FLDQ_DATETIME    = 0x43;		// 'C' date/time field
	static final short DK_OD_ARC_FLDQ_DATE        = 0x44;		// 'D' date field
	static final short DK_OD_ARC_FLDQ_TIME        = 0x54;		// 'T' time field
	static final short DK_OD_ARC_FLDQ_TZ_DATETIME = 0x5A;		// 'Z' timezone datetime field 
	// Strings types for use in creating/accessing the LD table
	static final short DK_OD_ARC_STR_FIXED = 0x46; // 'F' Fixed-length string 
	/**
	 * 'V' (0x56) is a variable-length string here but a void gap field in the LD field types.
	 */
	static final short DK_OD_ARC_STR_VARIABLE = 0x56; // 'V' Variable-length string 
	// String translations - front-end may convert to upper/lower/mixed case at retrieval 
	static final short DK_OD_ARC_STR_LOWER = 0x4C; // 'L' Lower
	/**
	 * These case codes, 'L', 'M' and 'U', are a separate set from the fixed and variable string
	 * codes just above.
	 */
	static final short DK_OD_ARC_STR_MIXED = 0x4D; // 'M' Mixed
	static final short DK_OD_ARC_STR_UPPER = 0x55; // 'U' Upper
	// Color values for archived field colors
	static final char DK_OD_COLOR_WHITE   = 'W';
	static final char DK_OD_COLOR_BLACK   = 'B';
	static final char DK_OD_COLOR_RED     = 'R';
	/**
	 * 'B' already stands for black, so blue uses 'L'. Color letters must stay unique within this
	 * set.
	 */
	static final char DK_OD_COLOR_BLUE    = 'L';
	static final char DK_OD_COLOR_GREEN   = 'G';
	static final char DK_OD_COLOR_YELLOW  = 'Y';
	static final char DK_OD_COLOR_MAGENTA = 'M';
	static final char DK_OD_COLOR_CYAN    = 'C';
	/**
	 * Grey is the digit '0' (char 48), not the letter 'O' (79). Swapping them silently yields a
	 * different code.
	 */
	static final char DK_OD_COLOR_GREY    = '0';		// 48 (number zero)
	static final char DK_OD_COLOR_GREEN_BAR= 'X';     // 88 (GreenBar) 
	static final char DK_OD_COLOR_DEFAULT = 'D';
	static final char DK_OD_COLOR_NONE    = 'N';
	// Constants representing different data types for retrieve callback exit
	static final int DK_OD_SEGMENT    = 1;
	static final int DK_OD_ANNOTATION = 2;
	static final int DK_OD_RESOURCE   = 3;
	static final int DK_OD_VIEW       = 4;
	static final int DK_OD_FIXED_VIEW = 5;
	static final int DK_OD_TOC        = 6;
	// Constants representing different operations for update callback exit
	static final int DK_OD_ADD_NOTE     = 1;
	/**
	 * Update operations 1 to 5 reuse the numbers of the retrieve data types 1 to 6 above. A value
	 * is only meaningful together with the exit it was passed to.
	 */
	static final int DK_OD_DELETE_NOTE  = 2;
	static final int DK_OD_UPDATE_NOTE  = 3;
	static final int DK_OD_DELETE_VIEW  = 4;
	static final int DK_OD_UPDATE_VIEW  = 5;
	/**
	 * Success is 0 and every failure is negative, running from -1 to -17 with no gaps, so a test
	 * for rc < 0 catches all of them.
	 */
	static final int DK_OD_RC_OKAY           = 0;	// operation successful
	static final int DK_OD_RC_RETRIEVE_NOTES = -1;	// failed while retrieving document notes (bitmaps)
	static final int DK_OD_RC_ADD_NOTE       = -2;	// add_note exit failed
	static final int DK_OD_RC_DELETE_NOTE    = -3;	// delete_note exit failed
	static final int DK_OD_RC_UPDATE_NOTE    = -4;	// update_note exit failed
	static final int DK_OD_RC_MODIFY_VIEW    = -5;	// rc from user exit during view selection
	static final int DK_OD_RC_OPEN_DOC       = -6;	// open_document exit failed
	static final int DK_OD_RC_RESTORE_HIT	 = -7;
	static final int DK_OD_RC_OPEN_FOLDER	 = -8;
	static final int DK_OD_RC_APPLGRP_NOTFOUND = -9;		// app group could not be found
	static final int DK_OD_RC_INVALID_ID     = -10;
	static final int DK_OD_RC_INVALID_SEARCH = -11;
	static final int DK_OD_RC_OPEN_OUTFILE   = -12;
	static final int DK_OD_RC_WRITE_OUTFILE  = -13;
	static final int DK_OD_RC_MEMORY_ERROR   = -14;
	static final int DK_OD_RC_SERVER_TIMEOUT = -15;
	static final int DK_OD_RC_JNI_ERROR      = -16;
	static final int DK_OD_RC_API_ERROR      = -17;

	// DSTYPE for ODAccess only
	static final String DK_OD_DSTYPE = "OD";
	// The following property names are used to return OD specific information
	// in the DKDatastoreDefICM classes
	static final String DK_OD_PROPERTY_APPGRP = "OD_APPGRP";
	static final String DK_OD_PROPERTY_FOLDER = "OD_FOLDER";
	// The DLL highest level of querying the OD data source
	static final String DK_OD_DLL_NAME = "cmbdsod81";
	
	// Constants for querying
	static final int DK_OD_MAX_CRIT = 32;				// maximum number of criteria allowed in the search
	/**
	 * At most 30 LD fields and 30 display orders are allowed, while a search allows up to 32
	 * criteria. These are separate limits, and changing one does not change the others.
	 */
	static final int DK_OD_MAX_LD_FIELDS = 30;			// maximum number of fields allowed in the LD table
	static final int DK_OD_MAX_LD_FIELD_DISPLAY_ORDERS = 30; // maximum number of display orders allowed in the LD table
	// Operators available for criterion
	static final int DK_OD_OP_EQUAL              = 1;
	/**
	 * Each operator is a distinct power of two, from 1 up to 2048, so no two share a bit. If
	 * operators are combined into one mask, a new operator must take an unused bit such as 4096.
	 */
	static final int DK_OD_OP_NOT_EQUAL          = 2;
	static final int DK_OD_OP_LESS_THAN          = 4;
	static final int DK_OD_OP_LESS_THAN_EQUAL    = 8;
	static final int DK_OD_OP_GRTR_THAN          = 16;
	static final int DK_OD_OP_GRTR_THAN_EQUAL    = 32;
	static final int DK_OD_OP_IN                 = 64;
	static final int DK_OD_OP_NOT_IN             = 128;
	static final int DK_OD_OP_LIKE               = 256;
	static final int DK_OD_OP_NOT_LIKE           = 512;
	static final int DK_OD_OP_BETWEEN            = 1024;
	static final int DK_OD_OP_NOT_BETWEEN        = 2048;
	// Values for image attributes
	static final char DK_OD_OVERSTRIKE_SEPARATE      = 'S';		// separate overstrike pages from document
	/**
	 * Several image letters repeat across attributes: 'M' is both merge overstrike and normal
	 * intensity, 'S' is both separate overstrike and grayscale, and 'C' is both char fidelity and
	 * color. Each letter only has meaning for its own attribute.
	 */
	static final char DK_OD_OVERSTRIKE_MERGE         = 'M';		// merge first overstrike page into main document
	static final char DK_OD_OVERSTRIKE_FULL          = 'F';		// include all overstrike pages into main document
	static final char DK_OD_IMAGE_INTENSITY_NORMAL   = 'M';		// medium intensity
	static final char DK_OD_IMAGE_INTENSITY_LIGHT    = 'L';		// light intensity
	static final char DK_OD_IMAGE_INTENSITY_NONE     = 'N';		// no intensity adjustment
	/**
	 * 'L' also means light intensity above, so the fidelity letters are read only in their own
	 * attribute.
	 */
	static final char DK_OD_TEXT_FIDELITY_LINE       = 'L';		// line text fidelity
	static final char DK_OD_TEXT_FIDELITY_WORD       = 'W';		// word text fidelity
	static final char DK_OD_TEXT_FIDELITY_CHAR       = 'C';		// char text fidelity
	static final char DK_OD_TEXT_FIDELITY_DRAFT      = 'D';		// draft text fidelity
	/**
	 * The 240 fidelity code is the digit '2', not a letter.
	 */
	static final char DK_OD_TEXT_FIDELITY_240        = '2';		// 240 text fidelity
	static final char DK_OD_GRAYSCALE_SCALE          = 'S';		// grayscale
	static final char DK_OD_GRAYSCALE_COLOR          = 'C';		// color
	
	
	/*
	 *  CSV return code and messages
	 */
	//************************************
	// Return codes for CSVDisplayMessage
	// ************************************
	static final int DK_OD_CSV_RC_OKAY                  = 0;	// operation successful
	/**
	 * These codes are non-negative, from 0 to 9, and form a separate range from the negative
	 * DK_OD_RC codes. Both 0 and 1 mean the operation succeeded.
	 */
	static final int DK_OD_CSV_RC_OKAY_WITH_MESSAGE     = 1;	// operation successful, but message to user
	static final int DK_OD_CSV_RC_CANCEL                = 2;	// operation was cancelled
	static final int DK_OD_CSV_RC_PASSWORD_CHANGE       = 3;
	static final int DK_OD_CSV_RC_DOC_UNAVAILABLE       = 4;	// doc unavailable, based on doc status
	static final int DK_OD_CSV_RC_INVALID_SEARCH        = 5;	// invalid search
	static final int DK_OD_CSV_RC_NO_PERMISSION         = 6;	// user does not have permissions to execute
	static final int DK_OD_CSV_RC_TIMEOUT               = 7;	// timeout occurred
	static final int DK_OD_CSV_RC_DATA_CONVERSION_ERROR = 8;	// characters from data could not be converted to user's codepage
	static final int DK_OD_CSV_RC_MISC_ERROR            = 9;	// unknown error has occured

	/*
	 *  Message codes for CSVDisplayMessage
	 */	
	static final int DK_OD_CSV_MSG_NO_MESSAGE = 0; // No message
	/**
	 * Message codes run from 0 to 92 with no gaps, and 0 means there is no message. Codes are
	 * distinct from the return codes above even where the numbers coincide, as with 6 for timeout
	 * here and no permission there.
	 */
	static final int DK_OD_CSV_MSG_NOT_ENOUGH_MEMORY = 1; // Not enough memory to process request
	static final int DK_OD_CSV_MSG_INCOMPAT_CLIENT_SERVER = 2; // Client/server versions not compatible
	static final int DK_OD_CSV_MSG_SERVER_CANNOT_INIT = 3; // Server cannot be initialized
	static final int DK_OD_CSV_MSG_SERVER_CANNOT_CONNECT = 4; // Cannot connect to data server
	static final int DK_OD_CSV_MSG_SERVER_DLL_NOT_FOUND = 5; // Server DLL not found
	static final int DK_OD_CSV_MSG_SERVER_TIMEOUT = 6; // Timeout occurred
	static final int DK_OD_CSV_MSG_SERVER_DATA_CHANGED = 7; // Data requested from server was changed.  Subsequent requests probably fail
	static final int DK_OD_CSV_MSG_SERVER_FAILED_LOGON = 8; // Cannot logon to specified data server
	static final int DK_OD_CSV_MSG_SERVER_FAILED_SEARCH = 9; // Error occurred while processing search
	static final int DK_OD_CSV_MSG_SERVER_FAILED_FOLDER = 10; // Cannot open view containing application group's folder
	static final int DK_OD_CSV_MSG_SERVER_FAILED_NQ_RET = 11; // Cannot retrieve saved queries
	static final int DK_OD_CSV_MSG_SERVER_FAILED_NQ_UPD = 12; // Cannot modify saved queries
	static final int DK_OD_CSV_MSG_SERVER_FAILED_DOC_RET = 13; // Cannot retrieve documents
	static final int DK_OD_CSV_MSG_SERVER_FAILED_DOC_UPD = 14; // Cannot update documents
	static final int DK_OD_CSV_MSG_SERVER_FAILED_DOC_STO = 15; // Cannot store resources
	static final int DK_OD_CSV_MSG_SERVER_FAILED_DOC_DEL = 16; // Cannot delete documents
	static final int DK_OD_CSV_MSG_SERVER_FAILED_RES_RET = 17; // Cannot retrieve resources
	static final int DK_OD_CSV_MSG_SERVER_FAILED_STOSET = 18; // Cannot create application group
	static final int DK_OD_CSV_MSG_SERVER_FAILED_STOSET_ADD = 19; // Cannot add folder to application group
	static final int DK_OD_CSV_MSG_SERVER_FAILED_STOSET_NODEADD = 20; // Cannot add information about application group to system
	static final int DK_OD_CSV_MSG_SERVER_FAILED_USER = 21; // User does not have change password permission
	static final int DK_OD_CSV_MSG_SERVER_FAILED_NOTE_RET = 22; // Cannot retrieve annotations
	static final int DK_OD_CSV_MSG_SERVER_FAILED_NOTE_STO = 23; // Cannot store annotation
	static final int DK_OD_CSV_MSG_SERVER_FAILED_NOTE_DEL = 24; // Cannot delete annotations
	static final int DK_OD_CSV_MSG_SERVER_FAILED_APPL = 25; // Cannot load specified data source
	static final int DK_OD_CSV_MSG_SERVER_FAILED_QPRT = 26; // Cannot query print capability
	static final int DK_OD_CSV_MSG_SERVER_FAILED_PRT = 27; // Cannot print
	static final int DK_OD_CSV_MSG_INVALID_USER_OR_PASS = 28; // Invalid User ID and/or password specified
	static final int DK_OD_CSV_MSG_PASSWORD_TOO_SHORT = 29; // New password does not satisfy password requirements
	static final int DK_OD_CSV_MSG_PASSWORD_EXIT_ERROR = 30; // Cannot allow user to change password
	static final int DK_OD_CSV_MSG_NEW_PASSWORD_MISMATCH = 31; // New password and confirmed version do not match
	static final int DK_OD_CSV_MSG_INCORRECT_OLD_PASSWORD = 32; // Incorrect old password entered
	static final int DK_OD_CSV_MSG_OPERATION_IN_PROGRESS = 33; // Cannot exit while another operation is in progress.
	static final int DK_OD_CSV_MSG_DATA_CONVERSION_ERROR = 34; // One or more characters from data server cannot be converted to user's codepage at this time.
	static final int DK_OD_CSV_MSG_NO_PERMISSION = 35; // User does not have permissions to complete request.
	static final int DK_OD_CSV_MSG_READ_ONLY = 36; // OnDemand is in read-only mode at this time.
	static final int DK_OD_CSV_MSG_NO_APPL_GROUPS = 37; // No application definitions are defined to this user.
	static final int DK_OD_CSV_MSG_NO_VALUES_SPECIFIED = 38; // No values specified.
	static final int DK_OD_CSV_MSG_VALUE_NOT_SPECIFIED = 39; // A value must be specified.
	static final int DK_OD_CSV_MSG_TOO_MANY_VALUE_CHARS = 40; // Too many characters in value specified.
	static final int DK_OD_CSV_MSG_ONLY_ONE_VALUE_GIVEN = 41; // Only one value may be given.
	static final int DK_OD_CSV_MSG_INVALID_INTEGER = 42; // Invalid integer.
	static final int DK_OD_CSV_MSG_INVALID_DECIMAL = 43; // Invalid decimal.
	static final int DK_OD_CSV_MSG_INVALID_DATE = 44; // Invalid date.
	static final int DK_OD_CSV_MSG_INVALID_RANGE = 45; // Invalid range.
	static final int DK_OD_CSV_MSG_INCOMPATIBLE_VALUES = 46; // Incompatible values specified.
	static final int DK_OD_CSV_MSG_LATEST_CANNOT_BE_USED = 47; // "Latest versions" may not be used in a search against a primary data source.
	static final int DK_OD_CSV_MSG_TOO_MANY_HITS = 48; // Too many hits.
	static final int DK_OD_CSV_MSG_DOC_UNAVAILABLE = 49; // Document unavailable because of status.
	static final int DK_OD_CSV_MSG_MISC_UNAVAILABLE = 50; // Document unavailable.
	static final int DK_OD_CSV_MSG_DEF_LOGVIEW_DELETED = 51; // Default view was deleted.
	static final int DK_OD_CSV_MSG_TOO_MANY_LOGVIEWS = 52; // Too many views defined.
	static final int DK_OD_CSV_MSG_CDROM_VERSION = 53; // Unrecognized cd-rom archive version number.
	static final int DK_OD_CSV_MSG_CDROM_PROC_ADDRESS = 54; // Cannot obtain procedure address from library.
	static final int DK_OD_CSV_MSG_CDROM_FOLDER_EXISTS = 55; // Application group/folder pair already exists.
	static final int DK_OD_CSV_MSG_CDROM_STAGING_DRIVE = 56; // Unable to process staging drive.
	static final int DK_OD_CSV_MSG_CDROM_CLEAN = 57; // Unable to clear archive information from staging area.
	static final int DK_OD_CSV_MSG_CDROM_SETUP = 58; // Unable to set up staging area.
	static final int DK_OD_CSV_MSG_CDROM_DATA = 59; // Cd-rom archive data is damaged.
	static final int DK_OD_CSV_MSG_CDROM_RESOURCE = 60; // Unable to move resources into staging area.
	static final int DK_OD_CSV_MSG_CDROM_INDEX_OPEN = 61; // Unable to open cdats.ndx file.
	static final int DK_OD_CSV_MSG_CDROM_INDEX_VERSION = 62; // Unrecognized ndx file file version number.
	static final int DK_OD_CSV_MSG_CDROM_INDEX_UPDATE = 63; // Unable to update ndx file.
	static final int DK_OD_CSV_MSG_CDROM_UNKNOWN_FIELD = 64; // Unknown field data type in archive.
	static final int DK_OD_CSV_MSG_CDROM_ANNOTATION = 65; // Unable to process annotation data.
	static final int DK_OD_CSV_MSG_CDROM_ARS_LAYOUT = 66; // Unable to process ars file layout.
	static final int DK_OD_CSV_MSG_CDROM_FLD_LAYOUT = 67; // Unable to process fld file layout.
	static final int DK_OD_CSV_MSG_CDROM_SOFTWARE = 68; // Unable to process software information.
	static final int DK_OD_CSV_MSG_CDROM_VOLUME = 69; // Unable to process volume data.
	static final int DK_OD_CSV_MSG_CDROM_MANIFEST_OPEN = 70; // Cannot open manifest.
	static final int DK_OD_CSV_MSG_CDROM_ORIGINAL_OPEN = 71; // Cannot open original file.
	static final int DK_OD_CSV_MSG_CDROM_DESTINATION_OPEN = 72; // Cannot open destination file.
	static final int DK_OD_CSV_MSG_CDROM_FILE_COPY_READ = 73; // Original file read failed while copying.
	static final int DK_OD_CSV_MSG_CDROM_INVALID_FOLDER = 74; // No archive folders selected or valid.
	static final int DK_OD_CSV_MSG_EXT_SERVER_ERROR = 75; //  {0} generated {1} error during {2} request.
	static final int DK_OD_CSV_MSG_EXT_SERVER_RC_ERROR = 76; //  {0} generated non-zero return code during {1} exit.
	static final int DK_OD_CSV_MSG_INVALID_FOLDER_NAME = 77; // Invalid folder name "{0}".
	static final int DK_OD_CSV_MSG_INVALID_OPERATOR = 78; // Invalid operator.
	static final int DK_OD_CSV_MSG_INVALID_CHOICE = 79; // Invalid choice.
	static final int DK_OD_CSV_MSG_INVALID_SEGMENT_NUM = 80; // Invalid segment number.
	static final int DK_OD_CSV_MSG_INVALID_CDROM_FOLDER = 81; // Unrecognized folder "{0}".
	static final int DK_OD_CSV_MSG_INVALID_LOGVIEW_OPR = 82; // Invalid CDLogicalView operation.
	static final int DK_OD_CSV_MSG_INVALID_NQ_OPERATION = 83; // Invalid CDNamedQuery function code.
	static final int DK_OD_CSV_MSG_INVALID_PRTOPT = 84; // Invalid CDPrint function code.
	static final int DK_OD_CSV_MSG_SERVER_FAILED_GROUP = 85; // The requested group definition is not available.
	static final int DK_OD_CSV_MSG_SERVER_FAILED_PRINTER = 86; // Printer information is not available.
	static final int DK_OD_CSV_MSG_SERVER_FAILED_APPLGROUP = 87; // The OnDemand application group name is not available.
	static final int DK_OD_CSV_MSG_SERVER_FAILED_STOSET_DELETE = 88; // Cannot delete the application group definition.
	static final int DK_OD_CSV_MSG_SERVER_FAILED_STOSET_UPDATE = 89; // Cannot update the application group definition.
	static final int DK_OD_CSV_MSG_SERVER_FAILED_STOSET_NODEDELETE = 90; // Cannot delete the folder associated with the application group.
	static final int DK_OD_CSV_MSG_SERVER_FAILED_STOSET_NODEUPDATE = 91; // Cannot update the folder associated with the application group.
	static final int DK_OD_CSV_MSG_APPLGRPS_EXISTS_IN_SET = 92; // One or more applications exist with the NODELabel assigned to this set.
	
	
	/**
	 * Option keys 551, 552 and 557 share one numeric range with the type values 553 to 556. The
	 * viewer URL key sits at 557 because 553 to 556 are already taken, and all seven values must
	 * stay distinct so a key and a value never compare equal.
	 */
	static final int DK_CM_OPT_XDO_AFP_CONVERSION = 551;					// Default AFP Conversion type 
	static final int DK_CM_OPT_XDO_VIEWER = 552;							// Default XDO Viewer type
	static final int DK_CM_OPT_XDO_VIEWER_URL = 557;						// Default XDO Viewer URL string
	/**
	 * The converter types 553 and 554 go with the AFP conversion option 551. The viewer types 555
	 * and 556 go with the viewer option 552.
	 */
	static final int DK_CM_AFP_HTML = 553;									// AFP to HTML Converter type
	static final int DK_CM_AFP_PDF = 554;									// AFP to PDF Converter type
	static final int DK_CM_APPLET = 555;									// Applet Viewer type
	static final int DK_CM_PLUGIN = 556;									// PlugIn Viewer type
	
	// The following property names are used to return OnDemand specific information
	static final String DK_OD_PROPERTY_PRIVILEGES = "od-privileges"; //$NON-NLS-1$
	/**
	 * The //$NON-NLS-1$ marker flags these strings as keys that must not be translated. They also
	 * use a lower-case hyphenated style, unlike OD_APPGRP and OD_FOLDER above.
	 */
	static final String DK_OD_PROPERTY_ENTITYID = "od-entityid"; //$NON-NLS-1$
	static final String DK_OD_PROPERTY_NUMSEGMENTS = "od-numsegments"; //$NON-NLS-1$

	} // end of DKConstantOD interface
// end of file
