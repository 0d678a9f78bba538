/*
 * Defines the numeric return codes of the DMA functions as public static final int constants, each
 * nonzero value marking one specific condition. Codes are grouped by area into numeric ranges:
 * generic and component codes up to 131, script verification 250 to 258, cache 260 to 268, access
 * and SQL from 280, startJob from 400, ftp from 450, HSM file access 756 to 784, client errors 900
 * to 908, SLS codes from 1000, and XCL codes from 2001. No two constants share a value, so a code
 * read back maps to exactly one name. Being compile-time constants, they can serve as switch case
 * labels, and callers hold copies that change only when recompiled.
 */
package com.ibm.mm.icmrm.tivoli;

/**
 * This class is used to define constants for the return codes of the 
 * DMA functions.
 * The value 0 indicates a successful function call.<br>
 * <br>
 *  
 */
public final class DMAeError
  {
  // constants for return code in case of successful working
  public final static int NO_ERROR = 0;

  // constants for generic return codes.
  public final static int GENERAL_ERROR = 1;

  /**
   * Generic codes run without a gap from GENERAL_ERROR (1) through OBJECT_NOT_INITIALIZED (16),
   * and a test of rc != NO_ERROR catches each of them.
   */
  public final static int VALUE_NOT_FOUND = 2;

  public final static int NOT_CONNECTED = 3;

  public final static int ALREADY_CONNECTED = 4;

  public final static int SQL_ERROR = 5;

  public final static int NULL_POINTER = 6;

  public final static int INVALID_OBJECT = 7;

  public final static int PARAMETER_MISSING = 8;

  public final static int LOGON_ERROR = 9;

  public final static int UNKNOWN_HOST = 10;

  public final static int MISSING_RESOURCE_ID = 11;

  public final static int INVALID_PARAMETER = 12;

  public final static int TASK_INTERRUPTED = 13;

  public final static int AGENT_EXIT = 14;

  public final static int AGENT_DATA_NOT_FOUND = 15;

  public final static int OBJECT_NOT_INITIALIZED = 16;
  

  // constants for admiralaf return codes.
  public final static int LAF_NO_RIFF_FILE = 17;

  /**
   * The numbering skips 18 between LAF_NO_RIFF_FILE (17) and LAF_NO_WAVE_FILE (19), so no name
   * here belongs to that value.
   */
  public final static int LAF_NO_WAVE_FILE = 19;

  public final static int LAF_NO_PCM_FILE = 20;

  /**
   * UNSUPPORTED_OS takes the next number inside the admiralaf block without a LAF_ prefix, so the
   * block's values run 19 through 25 with no gap.
   */
  public final static int UNSUPPORTED_OS = 21;

  public final static int LAF_INVALID_SAMPLING_RATE = 22;

  public final static int LAF_INPUT_OR_OUTPUT_NULL_POINTER = 23;

  public final static int LAF_READING_INPUT_SIGNAL_ERROR = 24;

  public final static int LAF_WRITING_OUTPUT_SIGNAL_ERROR = 25;

  // constants for mpeg encoder return codes.
  public final static int MPEG_BITRATE_ERROR = 26;

  /**
   * The mpeg encoder codes run from 26 to 47 without a gap. The block also holds file codes such
   * as FILE_MISSING_ERROR (33) and READ_FILE_ERROR (35), so a value in this range does not by
   * itself show that the encoder failed.
   */
  public final static int MPEG_SAMPLING_ERROR = 27;

  public final static int MPEG_DEFAULTS_ERROR = 28;

  public final static int MPEG_MODE_ERROR = 29;

  public final static int MPEG_MEMORY_ERROR = 30;

  public final static int MPEG_WRITING_OUTPUT_SIGNAL_ERROR = 31;

  public final static int MPEG_END_OF_PROCESS_ERROR = 32;

  public final static int FILE_MISSING_ERROR = 33;

  public final static int FILE_IO_ERROR = 34;

  public final static int READ_FILE_ERROR = 35;

  public final static int MPEG_UNSUPPORTED_MPEG_LAYER = 36;

  public final static int MPEG_UNSUPPORTED_SAMPLING_RATE = 37;

  public final static int MPEG_ERROR = 38;

  public final static int MPEG_DATA_ERROR = 39;

  public final static int MPEG_PARAMETER_ERROR = 40;

  public final static int MPEG_EOF_ERROR = 41;

  public final static int MPEG_UNKNOWN_MODE = 42;

  public final static int MPEG_UNKNOWN_SAMPLINGRATE = 43;

  public final static int MPEG_UNKNOWN_BITRATE = 44;

  public final static int MPEG_NO_MPEG_AUDIO = 45;

  public final static int MPEG_UNSUPPORTED_MODE = 46;

  public final static int INVALID_BITS_PER_SAMPLE = 47;


  // constants for admiraadm return codes.
  public final static int JDBC_DRIVER_SPECIFICATION_ERROR = 48;

  // constants for admiradsc return codes.
  public final static int DESCRIPTION_PARAMETER_MISSING = 49;

  /**
   * The admiradsc block starts at 49, directly after JDBC_DRIVER_SPECIFICATION_ERROR (48), and
   * continues with cache, socket and reply codes, so its section comment covers more than
   * description parameters.
   */
  public final static int DESCRIPTION_PARAMETER_INVALID = 50;

  public final static int AGENT_CONFIG_FILE_MISSING = 51;

  public final static int DATABASE_USERID_MISSING = 52;

  public final static int DATABASE_ALIAS_MISSING = 53;

  public final static int DATABASE_PASSWORD_MISSING = 54;

  public final static int LOGOFF_ERROR = 55;

  public final static int NO_JOB_STEP_FUNCTION_NAME_FOUND = 56;

  public final static int NO_JOB_STEP_FOUND = 57;

  public final static int NO_ADSM_SERVER_SPECIFIED = 58;

  public final static int AGENT_FUNCTIONCODE_MISSING = 59;

  public final static int AGENT_NOT_FOUND = 60;
  
  public final static int ADSM_TOO_MAY_OBJECTS_FOUND               = 61;
  
  public final static int CREATE_CACHE_OBJECT_FAILED               = 62;

  public final static int CREATE_ARCHIVE_INFO_FAILED               = 63;

  public final static int DESCRIPTION_CORRUPTED                    = 64;

  public final static int CACHE_ACCESS_FAILED                      = 65;

  public final static int CREATE_DIRECTORIES_FAILED                = 66;

  public final static int CREATE_DIRECTORIES_SECURITY_ERROR        = 67;

  public final static int VM_OUT_OF_MEMORY                         = 68;
  
  public final static int SOCKET_SEND_DATA_ERROR                   = 69;
  
  public final static int SOCKET_RECEIVE_DATA_ERROR                = 70;

  public final static int REPLY_TO_HOST_ERROR                      = 71;
  
  /**
   * REPLY_FAILED_ON_TARGET_SYSTEM is 73 because 72 is skipped after REPLY_TO_HOST_ERROR (71); code
   * that walks a span of values must allow for such holes.
   */
  public final static int REPLY_FAILED_ON_TARGET_SYSTEM            = 73;
  
  public final static int  SOCKET_UNKNOWN_DATA_PACKAGE_RECEIVED    = 74;
  
  public final static int  PREDECESSOR_JOB_STEP_ERROR              = 75;
  
  public final static int SOCKET_KEYWORD_NOT_FOUND                 = 76;
  
  public final static int SOCKET_RECEIVE_DATA_TIMEOUT              = 77;
  
  public final static int COULD_NOT_RELEASE_ACCESSED_FILE          = 78;
  
  public final static int COULD_NOT_DELETE_ACCESSED_FILE           = 79;
  
  public final static int CHANGE_STATUS_IN_CACHE_ERROR             = 80;
  
  public final static int DELETE_FILE_IN_CACHE_ERROR               = 81;

  public final static int IMPORT_TO_CACHE_FAILED                   = 82;
  
  /**
   * KEYWORD_DEFAULT_VALUE_USED (83) is nonzero like the failures around it, so a caller that
   * treats every value other than NO_ERROR as an error treats this one as an error too.
   */
  public final static int KEYWORD_DEFAULT_VALUE_USED               = 83;
  
  public final static int UNEXPECTED_EXCEPTION_ERROR               = 84;
  
  public final static int CREATE_FILE_OBJECT_ERROR                 = 85;
  
  public final static int UNKNOWN_RETURN_CODE                      = 86;

  public final static int ADSM_OBJECT_NOT_FOUND                    = 87;

  public final static int CMD_START_FAILED                         = 88;

  public final static int CMD_PARAMETER_ERROR                      = 89;
  
  public final static int AGENT_ARGUMENT_INVALID                   = 90;
  
  public final static int CHMOD_FILE_ERROR                         = 91;
  
  public final static int GROUP_DEFINITION_ERROR                   = 92;
  
  public final static int UPDATE_GROUP_INFO_ERROR                  = 93;
  
  public final static int UPDATE_BLOB_INFO_ERROR                   = 94;
  
  public final static int REPLY_USER_EXIT_FAILED                   = 95;
  
  public final static int REPLY_USER_EXIT_INTERRUPTED              = 96;
  
  public final static int REPLY_USER_EXIT_IO_ERROR                 = 97;

  public final static int REPLY_VALUE_NOT_FOUND                    = 98;
  
  // additional constants for admiralaf return codes
  public final static int AIFF_NO_FORM_HEADER                      = 99;

  /**
   * User codes resume at 105 after AIFF_NO_FORM_HEADER (99), leaving 100 to 104 without a name.
   */
  public final static int USER_MAX_PRIVATE_ERROR                   = 105;
  
  public final static int USER_MAX_GLOBAL_ERROR                    = 106;
  
  public final static int USER_ALREADY_EXISTS                      = 107;
  
  public final static int USER_CONFIG_ERROR                        = 108;
  
  public final static int USER_TOO_MANY_FILES                      = 109;
  
  public final static int WRITE_DESCRIPTION_ERROR                  = 110;
  
  public final static int BWF_PARAMETER_INVALID                    = 111;

  public final static int FILE_TOO_BIG                             = 112;

  public final static int MPEG_FILE_TOO_BIG                        = 113;
  
  /**
   * FTP_DIRECT_TO_CACHE (114) and FTP_INVALID_FILENAME (115) sit in this low block, apart from the
   * ftp codes from 450 and the HSM ftp codes from 756, so ftp-related conditions appear in three
   * ranges.
   */
  public final static int FTP_DIRECT_TO_CACHE                      = 114;
  
  public final static int FTP_INVALID_FILENAME                     = 115;
  
  public final static int ACCESS_FILE_NOT_FOUND                    = 116;
  
  public final static int ACCESS_FILE_FAILED                       = 117;
  
  public final static int DELETE_LOCKED_FILE_IN_CACHE_ERROR        = 118;
  
    // additional constants for admiralaf return codes
  public final static int AIFF_MANDATORY_CHUNK_MISSING             = 119;
  
    // additional constants for admiralaf return codes 
  public final static int AIFF_NO_AIFF_ID                          = 120;
  
  /**
   * TARGET_EQUAL_SOURCE_FILENAME (121) falls between the AIFF codes 120 and 122, so codes from
   * different components interleave by value; group them by name, not by numeric range.
   */
  public final static int TARGET_EQUAL_SOURCE_FILENAME             = 121;
  
    // additional constants for admiralaf return codes 
  public final static int AIFF_UNSUPPORTED_MODE                    = 122;
  
    // additional constants for admiralaf return codes 
  public final static int AIFF_UNSUPPORTED_SAMPLESIZE              = 123;
  
  public final static int FILE_COPY_FAILED                         = 124;
  
  public final static int FILENAME_NOT_ABSOLUTE                    = 125;
   
  public final static int FILENAME_NOT_RELATIVE                    = 126;
  
  public final static int AUTO_CLEANUP_JOBSTEP                     = 127;
  
  public final static int AUTO_CLEANUP_CACHE                       = 128;
  
  public final static int FILEZIZE_0_NOT_ALLOWED                   = 129;
  
  public final static int UPDATE_TABLE_ERROR                       = 130;
  
  /**
   * INSERT_TABLE_ERROR (131) is the highest value in the low block; the next constant jumps to
   * 250.
   */
  public final static int INSERT_TABLE_ERROR                       = 131;
  
  /*
   * constants JDSC_xx for errors during verification of scripts.
   */
  public final static int JDSC_STEP_NOT_ALLOWED         = 250;
  /**
   * The script verification codes are consecutive from JDSC_STEP_NOT_ALLOWED = 250, so
   * JDSC_NO_STEPS_DEFINED is 250 + 8 = 258.
   */
  public final static int JDSC_ROOT_NOT_JOB             = 251;
  public final static int JDSC_STEPNAME_NOT_UNIQUE      = 252;
  public final static int JDSC_FUNCTION_MISSED          = 253;
  public final static int JDSC_WRONG_PREDECESSOR        = 254;
  public final static int JDSC_MISSING_KEYWORD          = 255;
  public final static int JDSC_VALUE_OUT_OF_RANGE       = 256;
  public final static int JDSC_SYNTAX_ERROR             = 257;
  public final static int JDSC_NO_STEPS_DEFINED         = 258;
  
  /**
   * Cache codes run from 260 to 268, leaving 259 free between them and the JDSC block.
   */
  public final static int CACHE_ERROR_FTP_DELETE                = 260;
  public final static int CACHE_ERROR_CONFIGURATION             = 261;
  public final static int CACHE_ERROR_FREE                      = 262;
  public final static int CACHE_ERROR_UNIQUE_KEY                = 263;
  public final static int CACHE_NO_MORE_SPACE                   = 264;
  public final static int CACHE_REMOVE_USER_ACCESS              = 265;
  public final static int CACHE_ERROR_INVALID_STATE_TRANSITION  = 266;
  public final static int CACHE_ERROR_RELEASE_FILE_NOT_FOUND    = 267;
  public final static int CACHE_ERROR_RELEASE_ID_NOT_FOUND      = 268;
  
  /**
   * Access and SQL codes start at 280 and end with CONNECTION_NOT_ALLOWED at 284.
   */
  public final static int ACCESS_DENIED                         = 280;
  public final static int ACCESS_DENIED_IMPORT_REPLACE_ERROR    = 281;
  public final static int SQL_COMMAND_ERROR                     = 282;
  public final static int USERID_NOT_FOUND                      = 283;
  public final static int CONNECTION_NOT_ALLOWED                = 284;
  
  /*
   * error codes for command startJob
   */
  public final static int ERROR_JOB_CREATION_NOT_ALLOWED             = 400;
  /**
   * The startJob codes are consecutive from 400 to 403.
   */
  public final static int ERROR_JOB_STEP_CANCELED                    = 401;
  public final static int ERROR_JOB_START_ALREADY_STARTED            = 402;
  public final static int ERROR_JOB_START_JOB_NOT_FOUND              = 403;


  /*
   * error codes for ftp
   */
  public final static int ERROR_FTP_COMMAND                         = 450;
  /**
   * The ftp command codes are consecutive from 450 to 452.
   */
  public final static int ERROR_FTP_COMMAND_NO_RESULT               = 451;
  public final static int ERROR_FTP_CREATE_PATH                     = 452;
  
  
  /*
   * constants for errors in case of HSM file access
   */
  public final static int FTP_ERROR_FILE_LOCKED                 = 756;
  /**
   * These values are not consecutive: 756 to 758 are followed by 777, 778, 783 and 784, so a test
   * such as rc >= 756 && rc <= 784 also admits numbers that no constant holds.
   */
  public final static int FTP_ERROR_TRANSFERRING_FILE           = 757;
  public final static int FTP_ERROR_UNRECOVERABLE               = 758;
  public final static int FTP_ERROR_FILE_BEING_PROCESSED        = 777;
  public final static int FTP_ERROR_NO_SPACE_IN_CACHE           = 778;
  public final static int FTP_ERROR_SOURCE_FILE_MISSING         = 783;
  public final static int FTP_ERROR_TARGET_FILE_MISSING         = 784;
  
  /*
   * constants for error messages from client.
   */
  public final static int CLIENT_ERROR_HOME_DOES_NOT_EXIST      = 900;
  /**
   * Client codes run from 900 to 908 without a gap.
   */
  public final static int CLIENT_ERROR_HOME_NOT_DIRECTORY       = 901;
  public final static int CLIENT_ERROR_CONFIG_DOES_NOT_EXIST    = 902;
  public final static int CLIENT_ERROR_CONFIG_CANNOT_READ       = 903;
  public final static int CLIENT_ERROR_PLAYREC_DOES_NOT_EXIST   = 904;
  public final static int CLIENT_ERROR_PLAYREC_NOT_DIRECTORY    = 905; 
  public final static int CLIENT_ERROR_TEMPDIR_NOT_DIRECTORY    = 906;
  public final static int CLIENT_ERROR_TEMPDIR_CREATE_ERROR     = 907;
  public final static int CLIENT_ERROR_TEMPDIR_WRITE_ERROR      = 908;
    
  /*
   * constants for SLS return codes
   */  
  public final static int SLS_NO_FILENAME                          = 1000;
  /**
   * SLS return codes are consecutive from SLS_NO_FILENAME = 1000 to SLS_FILESPACE_NOT_FOUND =
   * 1018, below the SLS information codes that start at 1100.
   */
  public final static int SLS_NO_USERID                            = 1001;
  public final static int SLS_NO_PASSWORD                          = 1002;
  public final static int SLS_FILE_ACCESS                          = 1003;
  public final static int SLS_OCCUPANCY_OVERRUN                    = 1004;
  public final static int SLS_INCOMPATIBLE_LIBRARY                 = 1005;
  public final static int SLS_ADSM_ERROR                           = 1006;
  public final static int SLS_ERROR_INIT_JADSM_LIBRARY             = 1007;
  public final static int SLS_OS_PLATFORM_NOT_SUPPORTED            = 1008;
  public final static int SLS_NO_FILESPACE_REGISTERED              = 1009;
  public final static int SLS_INVALID_FSNAME                       = 1010;
  public final static int SLS_INVALID_FILENAME                     = 1011;
  public final static int SLS_OBJECT_NOT_FOUND                     = 1012;
  public final static int SLS_DUPLICATE_OBJECT                     = 1013;
  public final static int SLS_NO_SERVER_REGISTERED                 = 1014;
  public final static int SLS_PUT_TO_ARCHIVE_INCOMPLETE            = 1015;
  public final static int SLS_GET_FROM_ARCHIVE_INCOMPLETE          = 1016;
  public final static int SLS_DUPLICATE_FILESPACE                  = 1017;
  public final static int SLS_FILESPACE_NOT_FOUND                  = 1018;
  
  /*
   * constants for SLS information messages
   */  
  public final static int SLS_INFO_0                               = 1100;
  /**
   * Each SLS_INFO_n equals 1100 + n; for example SLS_INFO_7 is 1100 + 7 = 1107, so rc >= 1100 &&
   * rc <= 1109 selects exactly these ten constants.
   */
  public final static int SLS_INFO_1                               = 1101;
  public final static int SLS_INFO_2                               = 1102;
  public final static int SLS_INFO_3                               = 1103;
  public final static int SLS_INFO_4                               = 1104;
  public final static int SLS_INFO_5                               = 1105;
  public final static int SLS_INFO_6                               = 1106;
  public final static int SLS_INFO_7                               = 1107;
  public final static int SLS_INFO_8                               = 1108;
  public final static int SLS_INFO_9                               = 1109;
  
  /*
   * constant for retrieving ADSM return code and message
   */
   
  public final static int SLS_ADSM_ERROR_MSG = 1250;

  /*
   * constants for XCL return codes
   */
  public final static int XCL_INTERNAL_ERROR                       = 2001;
  /**
   * XCL codes are not contiguous: 2001 and 2002 are followed by 2011, 2013, 2015 and then 2020 to
   * 2023.
   */
  public final static int XCL_LOGON_FAILED                         = 2002;
  public final static int XCL_JOB_DESCRIPTION_MISSING              = 2011;
  public final static int XCL_JOB_CREATION_UNSUCCESSFUL            = 2013;
  public final static int XCL_NO_JOB_FOUND                         = 2015;
  public final static int XCL_PARAMETER_VALUE_INVALID              = 2020;
  public final static int XCL_PARAMETER_MISSING                    = 2021;
  public final static int XCL_DATA_MISSING                         = 2022;
  /**
   * XCL_WRONG_ID (2023) is the largest value in the class, so every code here fits in a short as
   * well as an int.
   */
  public final static int XCL_WRONG_ID                             = 2023;
  
} // end of class DMAeError
