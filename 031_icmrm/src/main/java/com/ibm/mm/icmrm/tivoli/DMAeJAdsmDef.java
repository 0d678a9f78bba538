package com.ibm.mm.icmrm.tivoli;

/**
 *  Class with global constants used by the C-TIVOLI interface
 */

public final class DMAeJAdsmDef {

  final static String copyright =
    "Licensed Materials-Property of Example Corp \n" +
    "Example Corp Content Manager for Multiplatforms V8.1  (program number 5724-B19) \n" +
    "(c ) Copyright Example Corp. 1994, 2002. All Rights Reserved. \n" +
    "US Government Users Restricted Rights - \n" +
    "Use, duplication or disclosure restricted by GSA ADP Schedule \n" +
    "Contract with Example Corp\n";

  // PRIVATE CONSTRUCTOR TO PREVENT INSTANTIATION OF THIS STATIC CLASS //
  private DMAeJAdsmDef() {
  }

  // API VERSION NUMBER //
  public final static short DSM_API_VERSION = 4;

  // API RELEASE NUMBER //
  public final static short DSM_API_RELEASE = 1;

  // API LEVEL NUMBER //
  public final static short DSM_API_LEVEL = 0;

  // API SUBLEVEL NUMBER //
  public final static short DSM_API_SUBLEVEL = 0;

  // MAXIMUM CG DESTINATION NAME LENGTH //
  public final static int DSM_MAX_CG_DEST_LENGTH = 30;

  // MAXIMUM CG NAME LENGTH //
  public final static int DSM_MAX_CG_NAME_LENGTH = 30;

  // MAXIMUM DESCRIPTION LENGTH //
  public final static int DSM_MAX_DESCR_LENGTH = 255;

  // MAXIMUM DOMAIN NAME LENGTH //
  public final static int DSM_MAX_DOMAIN_LENGTH = 30;

  // MAXIMUM FILE SPACE INFORMATION LENGTH //
  public final static int DSM_MAX_FSINFO_LENGTH = 500;

  // MAXIMUM FILE SPACE NAME LENGTH //
  public final static int DSM_MAX_FSNAME_LENGTH = 1024;

  // MAXIMUM FILE SPACE TYPE LENGTH //
  public final static int DSM_MAX_FSTYPE_LENGTH = 32;

  // MAXIMUM HIGH-LEVEL NAME LENGTH //
  public final static int DSM_MAX_HL_LENGTH = 1024;

  // MAXIMUM ID LENGTH //
  public final static int DSM_MAX_ID_LENGTH = 64;

  // MAXIMUM LOW-LEVEL NAME LENGTH //
  public final static int DSM_MAX_LL_LENGTH = 256;

  // MAXIMUM MANAGEMENT CLASS NAME LENGTH //
  public final static int DSM_MAX_MC_NAME_LENGTH = 30;

  // OBJINFO DATA BUFFER SIZE //
  public final static int DSM_MAX_OBJINFO_LENGTH = 255;

  // OBJECT OWNER BUFFER SIZE //
  public final static int DSM_MAX_OWNER_LENGTH = 64;

  // MAXIMUM PLATFORM NAME LENGTH //
  public final static int DSM_MAX_PLATFORM_LENGTH = 16;

  // MAXIMUM POLICY SET NAME LENGTH //
  public final static int DSM_MAX_PS_NAME_LENGTH = 30;

  // MAXIMUM SERVERTYPE NAME LENGTH //
  public final static int DSM_MAX_SERVERTYPE_LENGTH = 32;

  // MAXIMUM VERIFIER LENGTH //
  public final static int DSM_MAX_VERIFIER_LENGTH = 64;

  // MAXIMUM FILE SYSTEM PATH SIZE IN CHARACTERS //
  public final static int DSM_PATH_MAX = 1024;

  // MAXIMUM FILE SYSTEM NAME BUFFER LENGTH //
  public final static int DSM_NAME_MAX = 255;

  // MAXIMUM NODENAME LENGTH //
  public final static int DSM_MAX_NODE_LENGTH = 64;

  // maximum return code message length //
  public final static int DSM_MAX_RC_MSG_LENGTH = 1024;

  // maximum length of a server address (hostname, ipaddr) //
  public final static int DSM_MAX_SERVER_ADDRESS = 1024;

  // maximum management class description length //
  public final static int DSM_MAX_MC_DESCR_LENGTH = 255;

  // maximum servername length //
  public final static int DSM_MAX_SERVERNAME_LENGTH = 64;

  // some defaults for faster get operations         //
  // maximum number of bytes of object data which    //
  // will be returned by the server in one network   //
  // transmission to the api client                  //
  // besides this, one must say how many (otData)    //
  // objects are to be returned in one transmission  //
  public final static int DSM_MAX_GET_OBJ = 4080;

  // the minimum size of the input buffer required   //
  // to enable compress/decompress;                  //
  public final static int DSM_MIN_COMPRESS_SIZE =   2048;

  // init options //
  public final static boolean DSM_MULTITHREAD = true;
  /**
   * Passed as the boolean multiThread argument of dsmSetUp and dsmCleanUp.
   */
  public final static boolean DSM_SINGLETHREAD = false;

  // file range mask //
  public final static byte DSM_OBJ_FILE = 0x01;
  public final static byte DSM_OBJ_DIRECTORY = 0x02;
  /**
   * -1 in a byte is the all-ones pattern 0xFF, distinct from the FILE (0x01) and DIRECTORY (0x02)
   * values.
   */
  public final static byte DSM_OBJ_ANY_TYPE = -1;

  // wait constants for copymodes //
  final static public int Copy_Serial_Static = 1;
  /**
   * Serialization modes are numbered from 1; 0 is not one of them.
   */
  final static public int Copy_Serial_Shared_Static = 2;
  final static public int Copy_Serial_Shared_Dynamic = 3;
  final static public int Copy_Serial_Dynamic = 4;

  // copymode constants for copymode //
  final static public int Copy_Mode_Modified = 1;
  final static public int Copy_Mode_Absolute = 2;

  // object states //
  public final static byte DSM_ACTIVE = 1;
  public final static byte DSM_INACTIVE = 2;

  // match flags //
  public final static byte DSM_ANY_MATCH = -1;

  // infinite dates //
  public final static short DATE_MINUS_INFINITE = 0;
  /**
   * As a short, -1 is the bit pattern 0xFFFF, the largest unsigned 16-bit value, while
   * DATE_MINUS_INFINITE is 0, the smallest.
   */
  public final static short DATE_PLUS_INFINITE = -1;

  // update flags for dsmUpdateFS //
  public final static int DSM_FSUPD_FSTYPE = 0x00000002;
  /**
   * Single-bit flags to be ORed into the fsUpdAction argument of dsmUpdateFS, e.g. FSTYPE | FSINFO
   * = 0x06. Bit 0x01 is not assigned here.
   */
  public final static int DSM_FSUPD_FSINFO = 0x00000004;
  public final static int DSM_FSUPD_BACKSTARTDATE = 0x00000008;
  public final static int DSM_FSUPD_BACKCOMPLETEDATE = 0x00000010;
  public final static int DSM_FSUPD_OCCUPANCY = 0x00000020;
  public final static int DSM_FSUPD_CAPACITY = 0x00000040;

  // update flags for dsmUpdateObj //
  public final static int DSM_BACKUPD_OWNER = 0x00000001;
  /**
   * Bits for the objUpdAction argument of dsmUpdateObj. That parameter is a short, so combined
   * values must fit in 16 bits.
   */
  public final static int DSM_BACKUPD_OBJINFO = 0x00000002;

  // repository types //
  public final static byte DSM_ARCHIVE_REP = 0x0A;
  /**
   * Values for the repository byte of dsmDeleteFS. DSM_REPOS_ALL (0x01) is a value of its own, not
   * a bitwise union of these two.
   */
  public final static byte DSM_BACKUP_REP = 0x0B;

  // all repositories //
  public final static byte DSM_REPOS_ALL = 0x01;

  // voting constants for dsmEndTxn() //
  public final static byte DSM_VOTE_COMMIT = 1;
  /**
   * Passed as the vote byte of dsmEndTxn; no other vote value is defined here.
   */
  public final static byte DSM_VOTE_ABORT  = 2;

  // compression/decompression on server or before
  // sending files to server yes or no
  public final static int COMPRESS_YES = 1;
  /**
   * Three values from 1 to 3; 0 is not among them.
   */
  public final static int COMPRESS_NO  = 2;
  public final static int COMPRESS_CD  = 3;

  // delete archived/backup files immediately yes or no
  public final static int ARCHDEL_YES = 1;
  /**
   * The ARCHDEL and BACKDEL constants use the same values 1 and 2, so a value alone does not show
   * which setting it belongs to.
   */
  public final static int ARCHDEL_NO = 2;
  public final static int BACKDEL_YES = 1;
  public final static int BACKDEL_NO = 2;

  // password flags //
  public final static int DSM_PASSWD_GENERATE = 1;
  /**
   * Unlike most flag sets here, this one uses 0 as a valid value.
   */
  public final static int DSM_PASSWD_PROMPT   = 0;

  // COMMUNICATION-TYPE constants //
  public final static int DSM_COMM_TCP = 1;
  /**
   * Numbered consecutively from 1 to 12; a value outside that range has no constant.
   */
  public final static int DSM_COMM_PVM_IUCV = 2;
  public final static int DSM_COMM_3270 = 3;
  public final static int DSM_COMM_IUCV = 4;
  public final static int DSM_COMM_PWSCS = 5;
  public final static int DSM_COMM_SNA_LU6_2 = 6;
  public final static int DSM_COMM_IPXSPX = 7;
  public final static int DSM_COMM_NETBIOS = 8;
  public final static int DSM_COMM_NAMEDPIPE = 9;
  public final static int DSM_COMM_400COMM = 10;
  public final static int DSM_COMM_SHM = 11;
  public final static int DSM_COMM_CLIO = 12;

  // Media class /
  public final static byte MEDIA_FIXED = 0x10;
  /**
   * The classes step by 0x10 in the high nibble and leave the low nibble zero.
   */
  public final static byte MEDIA_LIBRARY = 0x20;
  public final static byte MEDIA_NETWORK = 0x30;
  public final static byte MEDIA_SHELF = 0x40;
  public final static byte MEDIA_OFFSITE = 0x50;
  /**
   * 0xF0 is 240, above the byte maximum of 127, so it needs the cast and is stored as -16.
   */
  public final static byte MEDIA_UNAVAILABLE = (byte)0xF0;

}
