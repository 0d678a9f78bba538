/*
 * Defines the return and vote codes of a client API as public static final short constants,
 * grouped by the area that reports them: success, transaction votes, client failures, sign-on
 * rejects, file and object errors, options, messages, logs, communication methods and
 * API-generated errors. Callers compare a returned short against these fields; the class holds no
 * state and needs no order of calls. Several names share one value, so a numeric code cannot
 * always be turned back into a single name. Each field is a compile-time constant, so Java copies
 * its value into every class that uses it, and changing a value here means recompiling those
 * classes too.
 */
package com.ibm.mm.icmrm.tivoli;

/**
 * Holds the TSM API return codes.
 * There are no methods to this class as the only access is staticly to its
 * public fields.
 */
public final class DMAeJAdsmRc
{
   /**
    * Package-private and not one of the codes. The + concatenations are joined at compile time
    * into one constant string, so building it costs nothing at runtime.
    */
   static final String copyright =
      "Licensed Materials-Property of Examplesoft "                                  +
      "\nExamplesoft Content Manager for Multiplatforms V8.1  (program number 5724-B19) "              +
      "\n(c ) Copyright Examplesoft. 1994, 2002. All Rights Reserved. "                +
      "\nUS Government Users Restricted Rights - "                       +
      "\nUse, duplication or disclosure restricted by GSA ADP Schedule " +
      "\nContract with Examplesoft\n";

   // Success
   public static final short DSM_RC_SUCCESSFUL             = 0;
   /**
    * Both success names hold 0, so a check against either one detects success. A switch may use
    * only one of them as a case label, because two labels with the same constant value will not
    * compile.
    */
   public static final short DSM_RC_OK                     = 0;

/*******************************************************************/
/*                                                                 */
/*              VOTE: ABORT-TRANSACTION (These are Vote codes)     */
/*                                                                 */
/*******************************************************************/
   public static final short DSM_RS_ABORT_SYSTEM_ERROR     = 1;
   /**
    * Each vote code from 1 to 34 has the same suffix and the same value as the matching
    * DSM_RC_ABORT_ return code below. For example, DSM_RS_ABORT_NO_DATA and DSM_RC_ABORT_NO_DATA
    * are both 5, so a vote value compares equal to its return code.
    */
   public static final short DSM_RS_ABORT_NO_MATCH         = 2;
   public static final short DSM_RS_ABORT_BY_CLIENT        = 3;
   public static final short DSM_RS_ABORT_ACTIVE_NOT_FOUND = 4;
   public static final short DSM_RS_ABORT_NO_DATA          = 5;
   public static final short DSM_RS_ABORT_BAD_VERIFIER     = 6;
   public static final short DSM_RS_ABORT_NODE_IN_USE      = 7;
   public static final short DSM_RS_ABORT_EXPDATE_TOO_LOW  = 8;
   public static final short DSM_RS_ABORT_DATA_OFFLINE     = 9;
   public static final short DSM_RS_ABORT_EXCLUDED_BY_SIZE = 10;
   public static final short DSM_RS_ABORT_NO_STO_SPACE_SKIP = 11;
   /**
    * Shares 11 with DSM_RS_ABORT_NO_STO_SPACE_SKIP on the line above, so the two cannot be told
    * apart by value. The (short) cast changes nothing, because an int constant inside the short
    * range is narrowed to short without it.
    */
   public static final short DSM_RS_ABORT_NO_REPOSIT_SPACE  = (short) 11;
   public static final short DSM_RS_ABORT_MOUNT_NOT_POSSIBLE  = 12;
   public static final short DSM_RS_ABORT_SIZESTIMATE_EXCEED  = 13;
   public static final short DSM_RS_ABORT_DATA_UNAVAILABLE = 14;
   public static final short DSM_RS_ABORT_RETRY           = 15;
   public static final short DSM_RS_ABORT_NO_LOG_SPACE    = 16;
   public static final short DSM_RS_ABORT_NO_DB_SPACE     = 17;
   public static final short DSM_RS_ABORT_NO_MEMORY       = 18;
   /**
    * No vote constant holds 19, because numbering steps from 18 to 20. Likewise 30 to 32 are
    * skipped between 29 and 33, so looking up any of those values in this group finds no name.
    */
   public static final short DSM_RS_ABORT_FS_NOT_DEFINED  = 20;
   public static final short DSM_RS_ABORT_NODE_ALREADY_DEFED = 21;
   public static final short DSM_RS_ABORT_NO_DEFAULT_DOMAIN  = 22;
   public static final short DSM_RS_ABORT_INVALID_NODENAME   = 23;
   public static final short DSM_RS_ABORT_INVALID_POL_BIND   = 24;
   public static final short DSM_RS_ABORT_DEST_NOT_DEFINED   = 25;
   public static final short DSM_RS_ABORT_WAIT_FOR_SPACE     = 26;
   public static final short DSM_RS_ABORT_NOT_AUTHORIZED     = 27;
   public static final short DSM_RS_ABORT_RULE_ALREADY_DEFED = 28;
   public static final short DSM_RS_ABORT_NO_STOR_SPACE_STOP = 29;
   public static final short DSM_RS_ABORT_INVALID_OFFSET     = 33;
   public static final short DSM_RS_ABORT_INVALID_LENGTH     = 34;

// -------------------------------------------------------------------
// Client processing FAILED return codes
// -------------------------------------------------------------------
   public static final short DSM_RC_ABORT_SYSTEM_ERROR         = 1;
   /**
    * The client-failure abort codes repeat the vote numbering exactly, with 19 and 30 to 32 also
    * left out. Code that receives either kind of value can compare it against either group and get
    * the same result.
    */
   public static final short DSM_RC_ABORT_NO_MATCH            = 2;
   public static final short DSM_RC_ABORT_BY_CLIENT           = 3;
   public static final short DSM_RC_ABORT_ACTIVE_NOT_FOUND   = 4;
   public static final short DSM_RC_ABORT_NO_DATA           = 5;
   public static final short DSM_RC_ABORT_BAD_VERIFIER      = 6;
   public static final short DSM_RC_ABORT_NODE_IN_USE      = 7;
   public static final short DSM_RC_ABORT_EXPDATE_TOO_LOW = 8;
   public static final short DSM_RC_ABORT_DATA_OFFLINE    = 9;
   public static final short DSM_RC_ABORT_EXCLUDED_BY_SIZE = 10;
   public static final short DSM_RC_ABORT_NO_REPOSIT_SPACE = 11;
   /**
    * Holds 11, the same value as DSM_RC_ABORT_NO_REPOSIT_SPACE above. The pair appears in the
    * opposite order from the vote group, but the value is the same, and a switch can list only one
    * of them.
    */
   public static final short DSM_RC_ABORT_NO_STO_SPACE_SKIP  =  (short) 11;
   public static final short DSM_RC_ABORT_MOUNT_NOT_POSSIBLE = 12;
   public static final short DSM_RC_ABORT_SIZESTIMATE_EXCEED = 13;
   public static final short DSM_RC_ABORT_DATA_UNAVAILABLE  = 14;
   public static final short DSM_RC_ABORT_RETRY             = 15;
   public static final short DSM_RC_ABORT_NO_LOG_SPACE      = 16;
   public static final short DSM_RC_ABORT_NO_DB_SPACE       = 17;
   public static final short DSM_RC_ABORT_NO_MEMORY         = 18;
   public static final short DSM_RC_ABORT_FS_NOT_DEFINED    = 20;
   public static final short DSM_RC_ABORT_NODE_ALREADY_DEFED= 21;
   public static final short DSM_RC_ABORT_NO_DEFAULT_DOMAIN = 22;
   public static final short DSM_RC_ABORT_INVALID_NODENAME  = 23;
   public static final short DSM_RC_ABORT_INVALID_POL_BIND  = 24;
   public static final short DSM_RC_ABORT_DEST_NOT_DEFINED  = 25;
   public static final short DSM_RC_ABORT_WAIT_FOR_SPACE    = 26;
   public static final short DSM_RC_ABORT_NOT_AUTHORIZED    = 27;
   public static final short DSM_RC_ABORT_RULE_ALREADY_DEFED= 28;
   public static final short DSM_RC_ABORT_NO_STOR_SPACE_STOP = 29;
   public static final short DSM_RC_ABORT_INVALID_OFFSET     = 33;
   public static final short DSM_RC_ABORT_INVALID_LENGTH     = 34;

   /* ------------------> Clientid errors ---------  */
   public static final short DSM_RC_REJECT_NO_RESOURCES     = 51;
   /**
    * Sign-on reject codes run from 51 to 67 with no constant for 60. The SIGNONREJECT names are
    * mixed into the same range (62 here, 67 below), so a range test from 51 to 67 covers both
    * kinds of name.
    */
   public static final short DSM_RC_REJECT_VERIFIER_EXPIRED = 52;
   public static final short DSM_RC_REJECT_ID_UNKNOWN       = 53;
   public static final short DSM_RC_REJECT_DUPLICATE_ID     = 54;
   public static final short DSM_RC_REJECT_SERVER_DISABLED  = 55;
   public static final short DSM_RC_REJECT_CLOSED_REGISTER  = 56;
   public static final short DSM_RC_REJECT_CLIENT_DOWNLEVEL = 57;
   public static final short DSM_RC_REJECT_SERVER_DOWNLEVEL = 58;
   public static final short DSM_RC_REJECT_ID_IN_USE        = 59;
   public static final short DSM_RC_REJECT_ID_LOCKED        = 61;
   public static final short DSM_RC_SIGNONREJECT_LICENSE_MAX = 62;
   public static final short DSM_RC_REJECT_NO_MEMORY        = 63;
   public static final short DSM_RC_REJECT_NO_DB_SPACE      = 64;
   public static final short DSM_RC_REJECT_NO_LOG_SPACE     = 65;
   public static final short DSM_RC_REJECT_INTERNAL_ERROR   = 66;

   /**
    * Carries 67, the next value in the reject sequence, even though its prefix differs from the
    * REJECT names around it.
    */
   public static final short DSM_RC_SIGNONREJECT_INVALID_CLI   = 67;
   // -------------------------------------------------------------------------
   //    OBJECT SPECIFIC error return codes
   // ----------------------------------------------------------------------
   public static final short DSM_RC_USER_ABORT     = 101;
   /**
    * This is the third memory-related code, after DSM_RC_ABORT_NO_MEMORY (18) and
    * DSM_RC_REJECT_NO_MEMORY (63). A test for 102 alone does not match the other two.
    */
   public static final short DSM_RC_NO_MEMORY      = 102;
   /**
    * Although listed among the 100-range object codes, it holds 2021. That value is shared with
    * DSM_RC_INVALID_RETCODE and with every 3270, EHLLAPI and CPIC library-load name below, so a
    * returned 2021 cannot be traced to one of them. No constant holds 103.
    */
   public static final short DSM_RC_TA_COMM_DOWN   = 2021;

   /* ------------------> FILE-OP ERRORS ---------  */
   public static final short DSM_RC_FILE_NOT_FOUND      = 104;
   public static final short DSM_RC_PATH_NOT_FOUND      = 105;
   public static final short DSM_RC_ACCESS_DENIED       = 106;
   public static final short DSM_RC_NO_HANDLES          = 107;
   public static final short DSM_RC_FILE_EXISTS         = 108;
   public static final short DSM_RC_INVALID_PARM        = 109;
   public static final short DSM_RC_INVALID_HANDLE      = 110;
   public static final short DSM_RC_DISK_FULL           = 111;

   /**
    * No constant holds 112, so the file-operation codes go straight from 111 to 113.
    */
   public static final short DSM_RC_PROTOCOL_VIOLATION  = 113;

   /* ------------------> FILE PROCESSING ERRORS ---------  */
   public static final short DSM_RC_UNKNOWN_ERROR   = 114;
   public static final short DSM_RC_UNEXPECTED_ERROR    = 115;
   public static final short DSM_RC_FILE_BEING_EXECUTED = 116;
   public static final short DSM_RC_DIR_NO_SPACE        = 117;
   public static final short DSM_RC_LOOPED_SYM_LINK     = 118;
   public static final short DSM_RC_FILE_NAME_TOO_LONG  = 119;
   public static final short DSM_RC_FILE_SPACE_LOCKED   = 120;
   /**
    * Like every code except the success values, this one is nonzero. Logic that treats any nonzero
    * code as a failure therefore counts 121 as one.
    */
   public static final short DSM_RC_FINISHED            = 121;
   public static final short DSM_RC_UNKNOWN_FORMAT      = 122;
   public static final short DSM_RC_NO_AUTHORIZATION    = 123;

   public static final short DSM_RC_FILE_SPACE_NOT_FOUND= 124;
   public static final short DSM_RC_TXN_ABORTED          = 125;

   public static final short DSM_RC_SUBDIR_AS_FILE       = 126;
   public static final short DSM_RC_PROCESS_NO_SPACE     = 127;
   public static final short DSM_RC_PATH_TOO_LONG        = 128;

// Compression
   public static final short DSM_RC_NOT_COMPRESSED          = 129;
   public static final short DSM_RC_TOO_MANY_BITS           = 130;

   // Miscellaneous return codes uses by various APIs
   public static final short DSM_RC_SYSTEM_ERROR             =131;
   /**
    * Starts the miscellaneous run from 131 to 139. Values 140 to 144 have no constant, and the
    * next one defined is 145.
    */
   public static final short DSM_RC_NO_SERVER_RESOURCES      = 132;

   public static final short DSM_RC_FS_NOT_KNOWN             = 133;
   public static final short DSM_RC_NO_LEADING_DIRSEP        = 134;
   public static final short DSM_RC_WILDCARD_DIR             = 135;
   public static final short DSM_RC_COMM_PROTOCOL_ERROR      = 136;
   public static final short DSM_RC_AUTH_FAILURE             = 137;
   public static final short DSM_RC_TA_NOT_VALID             = 138;
   public static final short DSM_RC_KILLED                   = 139;
   /**
    * Follows a gap: after DSM_RC_KILLED (139), the next defined value is 145.
    */
   public static final short DSM_RC_WOULD_BLOCK              = 145;

   public static final short DSM_RC_TOO_SMALL                = 146;
   public static final short DSM_RC_UNCLOSED                 = 147;
   public static final short DSM_RC_NO_STARTING_DELIMITER    = 148;
   public static final short DSM_RC_NEEDED_DIR_DELIMITER     = 149;
   public static final short DSM_RC_UNKNOWN_FILE_DATA_TYPE   = 150;
   public static final short DSM_RC_BUFFER_OVERFLOW          = 151;
   /**
    * Values 152 and 153 have no constant, so the numbers jump from DSM_RC_BUFFER_OVERFLOW (151) to
    * 154.
    */
   public static final short DSM_RC_NO_COMPRESS_MEMORY       = 154;

   public static final short DSM_RC_COMPRESS_GREW            = 155;

   public static final short DSM_RC_INV_COMM_METHOD          = 156;

   public static final short DSM_RC_WILL_ABORT               = 157;
   public static final short DSM_RC_FS_WRITE_LOCKED          = 158;

   public static final short DSM_RC_SKIPPED_BY_USER          = 159;

// ..no such TA
   public static final short DSM_RC_TA_NOT_FOUND             = 160;

// ..TA access denied
   public static final short DSM_RC_TA_ACCESS_DENIED         = 161;

   /**
    * From 162 to 169, codes follow each other one by one. The run then stops until 173, leaving
    * 170 to 172 undefined.
    */
   public static final short DSM_RC_FS_NOT_READY             = 162;

   public static final short DSM_RC_FS_IS_BAD                = 163;

// ..Operation on external file system failed
   public static final short DSM_RC_FIO_ERROR                = 164;

// ..Write failed
   public static final short DSM_RC_WRITE_FAILURE            = 165;

// ..File size limit overflow
   public static final short DSM_RC_OVER_FILE_SIZE_LIMIT     = 166;

   public static final short DSM_RC_CANNOT_MAKE              = 167;

   public static final short DSM_RC_NO_PASS_FILE             = 168;

   public static final short DSM_RC_VERFILE_OLD              = 169;

   public static final short DSM_RC_INPUT_ERROR              = 173;

// ..platform mismatch
   public static final short DSM_RC_REJECT_PLATFORM_MISMATCH = 174;

   public static final short DSM_RC_TL_NOT_FILE_OWNER        = 175;

   public static final short DSM_RC_DBCS_IN_RANGE            = 176;
   public static final short DSM_RC_UNMATCHED_QUOTE          = 177;

   public static final short DSM_RC_PS_MULTBCG               = 181;
   public static final short DSM_RC_PS_MULTACG               = 182;
   public static final short DSM_RC_PS_NODFLTMC              = 183;
   public static final short DSM_RC_TL_NOBCG                 = 184;
   public static final short DSM_RC_TL_EXCLUDED              = 185;
   public static final short DSM_RC_TL_NOACG                 = 186;

   public static final short DSM_RC_PS_INVALID_ARCHMC        = 187;

   public static final short DSM_RC_NO_PS_DATA               = 188;

   public static final short DSM_RC_PS_INVALID_DIRMC         = 189;
   public static final short DSM_RC_PS_NO_CG_IN_DIR_MC       = 190;

   /**
    * Holds 161, which is also the value of DSM_RC_TA_ACCESS_DENIED above, and it sits outside the
    * 200-series TCA group that follows. A switch cannot list both 161 names. DSM_RC_NETB_REBOOT
    * uses the negative of this value (-161), so the sign must be kept when comparing.
    */
   public static final short DSM_RC_TCA_NO_ROOT              = 161;

   /* ------------------> TCA ERRORS ---------  */
   public static final short DSM_RC_TCA_ATTACH_SHR_MEM_ERR   = 200;
   /**
    * Five TCA names, from DSM_RC_TCA_ATTACH_SHR_MEM_ERR through DSM_RC_TCA_SEGMENT_MISMATCH, all
    * hold 200. A returned 200 says only that one of these cases occurred, not which one.
    */
   public static final short DSM_RC_TCA_SHR_MEM_BLOCK_ERR    = 200;
   public static final short DSM_RC_TCA_SHR_MEM_IN_USE       = 200;
   public static final short DSM_RC_TCA_SHARED_MEMORY_ERROR  = 200;
   public static final short DSM_RC_TCA_SEGMENT_MISMATCH     = 200;
   /**
    * After the shared 200, the TCA codes continue at 292, 294, 295, 297 and 298. Values 293 and
    * 296 have no constant.
    */
   public static final short DSM_RC_TCA_FORK_FAILED          = 292;
   public static final short DSM_RC_TCA_DIED                 = 294;
   public static final short DSM_RC_TCA_INVALID_REQUEST      = 295;
   public static final short DSM_RC_TCA_SEMGET_ERROR         = 297;
   public static final short DSM_RC_TCA_SEM_OP_ERROR         = 298;

// Option processing errors

   public static final short DSM_RC_INVALID_OPT          =400;
   /**
    * Option-processing codes fall between 400 and 412. Values 401 to 404 and 407 have no constant,
    * so only the listed numbers map to a name.
    */
   public static final short DSM_RC_NO_HOST_ADDR         =405;
   public static final short DSM_RC_NO_OPT_FILE          =406;
   public static final short DSM_RC_MACHINE_SAME         =408;
   public static final short DSM_RC_INVALID_SERVER       =409;

   public static final short DSM_RC_INVALID_KEYWORD      =410;
//-- ============ Include/Exclude Errors
   public static final short DSM_RC_PATTERN_TOO_COMPLEX  =411;
   public static final short DSM_RC_NO_CLOSING_BRACKET   =412;

   /**
    * The label codes 600 and 601 sit alone between the include/exclude codes (411 and 412) and the
    * message codes starting at 610.
    */
   public static final short DSM_RC_DUP_LABEL         =600;
   public static final short DSM_RC_NO_LABEL          =601;

//------------------ MSG/NLS PROCESSING
   public static final short DSM_RC_NLS_CANT_OPEN_TXT    =  610;
   /**
    * Message and language-processing codes run from 610 to 615 with no gaps, starting with
    * DSM_RC_NLS_CANT_OPEN_TXT on the line above.
    */
   public static final short DSM_RC_NLS_CANT_READ_HDR    =  611;
   public static final short DSM_RC_NLS_INVALID_CNTL_REC =  612;
   public static final short DSM_RC_NLS_INVALID_DATE_FMT =  613;
   public static final short DSM_RC_NLS_INVALID_TIME_FMT =  614;
   public static final short DSM_RC_NLS_INVALID_NUM_FMT  =  615;
//**************** LOG ERRORS
   public static final short DSM_RC_LOG_CANT_BE_OPENED        =  620;
   /**
    * Log codes use 620 to 622. They are the last positive codes before the negative communication
    * group.
    */
   public static final short DSM_RC_LOG_ERROR_WRITING_TO_LOG  =  621;
   public static final short DSM_RC_LOG_NOT_SPECIFIED         =  622;

/* -------------------------------------------------------------------------- */
/*   COMMUNICATION ERRORS ---------  */
/* -------------------------------------------------------------------------- */

   public static final short DSM_RC_TCPIP_FAILURE           =(short)   -50;
   /**
    * Communication codes are negative. Comparing a short constant with an int keeps the sign, so
    * -51 equals an int -51. A value taken as an unsigned 16-bit number (65485 for -51) would not
    * match. The (short) cast has no effect on these values.
    */
   public static final short DSM_RC_CONN_TIMEDOUT           =(short)   -51;
   public static final short DSM_RC_CONN_REFUSED            =(short)   -52;
   public static final short DSM_RC_BAD_HOST_NAME           =(short)   -53;
   public static final short DSM_RC_NETWORK_UNREACHABLE     =(short)   -54;
   public static final short DSM_RC_WINSOCK_MISSING         =(short)   -55;
   public static final short DSM_RC_TCPIP_DLL_LOADFAILURE   =(short)   -56;
   public static final short DSM_RC_TCPIP_LOADFAILURE       =(short)   -57;

   public static final short DSM_RC_TCPIP_USER_ABORT        =(short)   -58;
   public static final short DSM_RC_COMM_TIMEOUT            =(short)  -101;
   public static final short DSM_RC_EMULATOR_INACTIVE       =(short)  -102;
   public static final short DSM_RC_BAD_HOST_ID             =(short)  -103;
   public static final short DSM_RC_HOST_SESS_BUSY          =(short)  -104;
   public static final short DSM_RC_3270_CONNECT_FAILURE    =(short)  -105;
   public static final short DSM_RC_NO_ACS3ELKE_DLL         =(short)  -106;
   public static final short DSM_RC_EMULATOR_ERROR          =(short)  -107;
   public static final short DSM_RC_EMULATOR_BACKLEVEL      =(short)  -108;
   public static final short DSM_RC_CKSUM_FAILURE           =(short)  -109;

   /**
    * Fifteen 3270 and EHLLAPI names, from here through DSM_RC_3270COMM_MISSING_DLL, all hold 2021.
    * That is a positive value in the middle of the negative communication codes, so they are
    * indistinguishable from each other and from the other 2021 names.
    */
   public static final short DSM_RC_3270COMMError_DLL =       (short)  2021;
   public static final short DSM_RC_3270COMMError_GetProc =   (short)  2021;
   public static final short DSM_RC_EHLLAPIError_DLL      =   (short)  2021;
   public static final short DSM_RC_EHLLAPIError_GetProc  =   (short)  2021;
   public static final short DSM_RC_EHLLAPIError_HostConnect= (short)  2021;
   public static final short DSM_RC_EHLLAPIError_AllocBuff  =  (short)  2021;
   public static final short DSM_RC_EHLLAPIError_SendKey    =  (short)  2021;
   public static final short DSM_RC_EHLLAPIError_PacketChk  =  (short)  2021;
   public static final short DSM_RC_EHLLAPIError_ChkSum     =  (short)  2021;
   public static final short DSM_RC_EHLLAPIError_HostTimeOut =(short)  2021;
   public static final short DSM_RC_EHLLAPIError_Send        = (short)  2021;
   public static final short DSM_RC_EHLLAPIError_Recv        = (short)  2021;
   public static final short DSM_RC_EHLLAPIError_General     = (short)  2021;
   public static final short DSM_RC_PC3270_MISSING_DLL       = (short)  2021;
   public static final short DSM_RC_3270COMM_MISSING_DLL      =(short)  2021;

   /*  NETBIOS Commethod Errors ---------  */
   public static final short DSM_RC_NETB_ERROR            =    -151;
   /**
    * The NETBIOS codes are written without a cast. Unary minus on an int literal is still a
    * constant expression inside the short range, so -152 is narrowed to short just as the cast
    * values are.
    */
   public static final short DSM_RC_NETB_NO_DLL           =    -152;
   public static final short DSM_RC_NETB_LAN_ERR          =    -155;
   public static final short DSM_RC_NETB_NAME_ERR         =    -158;
   public static final short DSM_RC_NETB_TIMEOUT          =    -159;
   public static final short DSM_RC_NETB_NOTINST          =    -160;
   public static final short DSM_RC_NETB_REBOOT           =    -161;
   /*  NAMEDPIPE Errors ---------  */
   public static final short DSM_RC_NP_ERROR             =   -190;
   /*  CPIC related Errors ---------  */
   public static final short DSM_RC_CPIC_ALLOCATE_FAILURE =  -201;
   /**
    * CPIC codes run from -201 to -219 with no gaps, starting with DSM_RC_CPIC_ALLOCATE_FAILURE on
    * the line above. The named-pipe code -190 sits alone between this group and the NETBIOS group.
    */
   public static final short DSM_RC_CPIC_TYPE_MISMATCH    =  -202;
   public static final short DSM_RC_CPIC_PIP_NOT_SPECIFY_ERR= -203;
   public static final short DSM_RC_CPIC_SECURITY_NOT_VALID = -204;
   public static final short DSM_RC_CPIC_SYNC_LVL_NO_SUPPORT=-205;
   public static final short DSM_RC_CPIC_TPN_NOT_RECOGNIZED = -206;
   public static final short DSM_RC_CPIC_TP_ERROR         =   -207;
   public static final short DSM_RC_CPIC_PARAMETER_ERROR  =  -208;
   public static final short DSM_RC_CPIC_PROD_SPECIFIC_ERR = -209;
   public static final short DSM_RC_CPIC_PROGRAM_ERROR  =    -210;
   public static final short DSM_RC_CPIC_RESOURCE_ERROR  =   -211;
   public static final short DSM_RC_CPIC_DEALLOCATE_ERROR  = -212;
   public static final short DSM_RC_CPIC_SVC_ERROR       =   -213;
   public static final short DSM_RC_CPIC_PROGRAM_STATE_CHECK=-214;
   public static final short DSM_RC_CPIC_PROGRAM_PARAM_CHECK=-215;
   public static final short DSM_RC_CPIC_UNSUCCESSFUL   =    -216;
   public static final short DSM_RC_UNKNOWN_CPIC_PROBLEM=    -217;
   public static final short DSM_RC_CPIC_MISSING_LU     =    -218;
   public static final short DSM_RC_CPIC_MISSING_TP     =    -219;
   /**
    * These three CPIC library-load names hold the positive 2021, unlike the rest of the CPIC
    * group. A check that sorts communication failures by a negative value misses them.
    */
   public static final short DSM_RC_CPIC_MISSING_DLL    =  (short)  2021;
   public static final short DSM_RC_CPIC_DLL_LOADFAILURE=  (short)  2021;
   public static final short DSM_RC_CPIC_FUNC_LOADFAILURE= (short)  2021;

/* -------------------------------------------------------------------------- */
/*   APPLICATION (API) ERRORS : GENERATED BY API ---------  */
/* -------------------------------------------------------------------------- */
   //-- ====================== null pointer errors ------------
   public static final short DSM_RC_NULL_OBJNAME       =                2000;
   /**
    * API-generated codes start at 2000, with DSM_RC_NULL_OBJNAME on the line above. Values 2003,
    * 2005 and 2013 have no constant, so a value-to-name table for this group must allow for gaps.
    */
   public static final short DSM_RC_NULL_DATABLKPTR    =                2001;
   public static final short DSM_RC_NULL_MSG           =                2002;
   public static final short DSM_RC_NULL_OBJATTRPTR    =               2004;
   public static final short DSM_RC_NO_SESS_BLK         =              2006;
   public static final short DSM_RC_NO_POLICY_BLK       =              2007;
   public static final short DSM_RC_ZERO_BUFLEN         =              2008;
   public static final short DSM_RC_NULL_BUFPTR        =               2009;
   public static final short DSM_RC_INVALID_OBJTYPE    =               2010;
   public static final short DSM_RC_INVALID_VOTE       =               2011;
   public static final short DSM_RC_INVALID_ACTION     =               2012;
   public static final short DSM_RC_INVALID_DS_HANDLE  =               2014;
   public static final short DSM_RC_INVALID_REPOS      =               2015;
   public static final short DSM_RC_INVALID_FSNAME     =               2016;
   public static final short DSM_RC_INVALID_OBJNAME    =               2017;
   public static final short DSM_RC_INVALID_LLNAME     =               2018;
   public static final short DSM_RC_INVALID_OBJOWNER   =               2019;
   public static final short DSM_RC_INVALID_ACTYPE     =               2020;
   /**
    * This is the only 2000-series code that shares its value, and the only one written with a
    * cast. It holds 2021, the same as DSM_RC_TA_COMM_DOWN and every 3270, EHLLAPI and CPIC
    * library-load name above.
    */
   public static final short DSM_RC_INVALID_RETCODE    =  (short)  2021;
   public static final short DSM_RC_INVALID_SENDTYPE   =               2022;
   public static final short DSM_RC_INVALID_PARAMETER  =               2023;
   public static final short DSM_RC_INVALID_OBJSTATE   =               2024;
   public static final short DSM_RC_INVALID_MCNAME     =               2025;
   public static final short DSM_RC_INVALID_DRIVE_CHAR =               2026;
   public static final short DSM_RC_NULL_FSNAME        =               2027;
   public static final short DSM_RC_INVALID_HLNAME     =               2028;
   public static final short DSM_RC_NUMOBJ_EXCEED      =               2029;
   public static final short DSM_RC_NEWPW_REQD         =               2030;
   public static final short DSM_RC_OLDPW_REQD         =               2031;
   public static final short DSM_RC_NO_OWNER_REQD      =               2032;
   public static final short DSM_RC_NO_NODE_REQD       =               2033;
   public static final short DSM_RC_KEY_MISSING        =               2034;
   public static final short DSM_RC_KEY_BAD            =               2035;
   /**
    * After DSM_RC_KEY_BAD (2035), the codes jump to 2041 and then 2050. Values 2036 to 2040 and
    * 2042 to 2049 have no name.
    */
   public static final short DSM_RC_BAD_CALL_SEQUENCE  =               2041;
   public static final short DSM_RC_WILDCHAR_NOTALLOWED=               2050;

   public static final short DSM_RC_FSNAME_NOTFOUND     =              2060;
   public static final short DSM_RC_FS_NOT_REGISTERED   =              2061;
   public static final short DSM_RC_FS_ALREADY_REGED    =              2062;
   public static final short DSM_RC_OBJID_NOTFOUND      =              2063;
   public static final short DSM_RC_WRONG_VERSION       =              2064;
   public static final short DSM_RC_WRONG_VERSION_PARM  =              2065;
   public static final short DSM_RC_NEEDTO_ENDTXN        =             2070;
   public static final short DSM_RC_OBJ_EXCLUDED        =              2080;
   public static final short DSM_RC_OBJ_NOBCG           =              2081;
   public static final short DSM_RC_OBJ_NOACG           =              2082;
   public static final short DSM_RC_APISYSTEM_ERROR     =              2090;

   /*--str long errors */
   public static final short DSM_RC_DESC_TOOLONG        =               2100;
   /**
    * The too-long string codes run from 2100 to 2106 with no gaps, starting with
    * DSM_RC_DESC_TOOLONG on the line above. Each name corresponds to a different string input.
    */
   public static final short DSM_RC_OBJINFO_TOOLONG     =               2101;
   public static final short DSM_RC_HL_TOOLONG          =               2102;
   public static final short DSM_RC_PASSWD_TOOLONG      =               2103;
   public static final short DSM_RC_FILESPACE_TOOLONG   =               2104;
   public static final short DSM_RC_LL_TOOLONG          =               2105;
   public static final short DSM_RC_FSINFO_TOOLONG      =               2106;


/*Query/Update  */
   public static final short DSM_RC_MORE_DATA                  =          2200;
   /**
    * The query and update codes are sparse: 2200, 2210, and then 2228 to 2231. Any value between
    * those has no constant.
    */
   public static final short DSM_RC_BUFF_TOO_SMALL             =          2210;
   public static final short DSM_RC_NO_API_CONFIGFILE          =          2228;
   public static final short DSM_RC_NO_INCLEXCL_FILE           =          2229;
   public static final short DSM_RC_NO_SYS_OR_INCLEXCL         =          2230;
   public static final short DSM_RC_REJECT_NO_POR_SUPPORT      =          2231;

   /**
    * Codes from 2300 to 2302 follow each other one by one. They are the last group before the
    * Almgr codes.
    */
   public static final short DSM_RC_NEED_ROOT                 =           2300;
   public static final short DSM_RC_NEEDTO_CALL_BINDMC        =           2301;
   public static final short DSM_RC_CHECK_REASON_CODE         =           2302;

/*-----Almgr error codes */

   public static final short DSM_RC_ALMGR_OPEN_FAIL           =           2400;
   /**
    * The Almgr codes end at 2405, the largest value in the class, and the smallest value is -219.
    * Every constant is therefore well inside the short range of -32768 to 32767.
    */
   public static final short DSM_RC_ALMGR_READ_FAIL           =           2401;
   public static final short DSM_RC_ALMGR_WRITE_FAIL          =           2402;
   public static final short DSM_RC_ALMGR_DATA_FMT            =           2403;
   public static final short DSM_RC_CKSUM_BAD                 =           2404;
   public static final short DSM_RC_TRIAL_EXPIRD              =           2405;

/**
 * Since this is the only constructor and it is private, no code outside the class can create an
 * instance. Because the class is final it also cannot be subclassed, so the fields can only be
 * read statically.
 */
private DMAeJAdsmRc() {}        // Prevents this class from being instantiated

}
