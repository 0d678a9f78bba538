/*
 * Holds only compile-time constants for code that implements or references this interface: option
 * identifiers and the values each option takes, privilege codes, item-type and attribute bit
 * flags, content-class codes and string names. Because it extends DKConstant, an implementer also
 * sees those constants unqualified. Some groups use distinct powers of two so values can be OR-ed
 * together and tested with a mask, while others are plain sequential codes whose numbers must not
 * be combined. The same numbers repeat across groups, so a value only has meaning together with
 * the option or field it is used with.
 */
package com.ibm.mm.sdk.common;

/**
 * This interface contains the constants for the V4 datastore. These constants are
 * grouped together as follows:
 *
 * <ul>
 *   <li>DB V4.1 admin connect contants
 *   <li>DB V4.1 connect contants
 *   <li>DB V4.1 add item contents DKParts
 *   <li>DB V4.1 standard part contents
 *   <li>DB V4.1 mime constants
 * </ul>
 */
public interface DKConstantV4 extends DKConstant {

  // ---------------------------------------------------------------
  // DB V4 admin access option
  // ---------------------------------------------------------------
  final static int DK_V4_OPT_ACCESS = 1001;
  /**
   * Listed with DK_V4_OPT_ACCESS; they sit in the 50s, far from the 1001-and-up option
   * identifiers, so a value cannot be mistaken for an option id.
   */
  final static int DK_V4_SS_CONFIG = 51;
  final static int DK_V4_SS_NORMAL = 52;

  // ---------------------------------------------------------------
  // DB V4 admin access option
  // ---------------------------------------------------------------
  final static int DK_V4_OPT_WAKEUPSRV = 1002;

  // ---------------------------------------------------------------
  // DB V4 admin access option
  // ---------------------------------------------------------------
  final static int DK_V4_OPT_SEARCHINDEX = 1003;
  /**
   * These three are distinct bits (1, 2, 4), so a combination such as QUEUE | BATCH gives 5 and
   * each part can be tested with a mask.
   */
  final static int DK_V4_SRCHINDEX_QUEUE = 1;
  final static int DK_V4_SRCHINDEX_ONLINE = 2;
  final static int DK_V4_SRCHINDEX_BATCH = 4;

  // ---------------------------------------------------------------
  // DB V4 admin access option
  // ---------------------------------------------------------------
  final static int DK_V4_OPT_RETRIEVAL_ACTION = 1004;
  /**
   * Each odd value is a base action and the next even value is its prefetch variant, so every
   * PREFETCH constant equals its base plus one, e.g. STAGE_IT 5 and STAGE_IT_PREFETCH 6.
   */
  final static int DK_V4_RETRIEVAL_GET_IT = 1;
  final static int DK_V4_RETRIEVAL_GET_IT_PREFETCH = 2;
  final static int DK_V4_RETRIEVAL_NO_MOUNT = 3;
  final static int DK_V4_RETRIEVAL_NO_MOUNT_PREFETCH = 4;
  final static int DK_V4_RETRIEVAL_STAGE_IT = 5;
  final static int DK_V4_RETRIEVAL_STAGE_IT_PREFETCH = 6;

  /**
   * Unlike the neighbouring option identifiers this one is 59, outside the 1001-and-up range the
   * others use.
   */
  final static int DK_V4_OPT_FORCE_UPDATE = 59;

  final static int DK_V4_OPT_DELETE_OPTION = 1007;

  /**
   * A sequential enumeration from 1 to 6, not bit flags: 3 equals 1 | 2, so OR-ing these values
   * would be ambiguous.
   */
  final static int DK_V4_DELETE_ITEM = 1;
  final static int DK_V4_DELETE_OBJECT_ONLY = 2;
  final static int DK_V4_DELETE_NO_DROPITEM_MEDIA_AVAIL = 3;
  final static int DK_V4_DELETE_NO_DROPITEM_MEDIA_INUSE = 4;
  final static int DK_V4_DELETE_DROPITEM_MEDIA_AVAIL = 5;
  final static int DK_V4_DELETE_DROPITEM_MEDIA_INUSE = 6;

  // ---------------------------------------------------------------
  // DB V4 wip constants
  // ---------------------------------------------------------------
  final static String DK_V4_WFTYPE = "WFV4";

  final static int DK_V4_WF_SAVE_HISTORY = 1;
  final static int DK_V4_WF_DISCARD_HISTORY = 2;

  /**
   * Two adjacent sentinel values; keep any new priority constant from landing on 60000 or 60001.
   */
  final static int DK_V4_NO_PRIORITY_CHANGE = 60000;
  final static int DK_V4_WIP_DEFAULT_PRIORITY = 60001;

  /**
   * Load limits run from 0 to 9999; the no-limit value 65535 lies outside that range, so it cannot
   * collide with a real limit.
   */
  final static int DK_V4_WB_MIN_LOAD_LIMIT = 0;
  final static int DK_V4_WB_MAX_LOAD_LIMIT = 9999;
  final static int DK_V4_WB_NO_LOAD_LIMIT = 65535;
  final static int DK_V4_WB_FUNCTION_LENGTH = 32;
  final static int DK_V4_WB_DLL_LENGTH = 8;
  final static int DK_V4_WF_NAME_LENGTH = 30;
  final static int DK_V4_WB_NAME_LENGTH = 80;

  /**
   * Each item-state filter is its own bit (1 through 64), so several can be OR-ed into one options
   * value and tested individually.
   */
  final static int DK_V4_ITEMS_NOT_IN_WORKFLOW = 1;
  final static int DK_V4_CURRENT_WORKFLOW_ITEMS = 2;
  final static int DK_V4_COMPLETED_WORKFLOW_ITEMS = 4;
  final static int DK_V4_CANCELLED_WORKFLOW_ITEMS = 8;
  final static int DK_V4_FINISHED_WORKFLOW_ITEMS = 16;
  final static int DK_V4_ITEMS_SUSPENDED = 32;
  final static int DK_V4_ITEMS_NOT_SUSPENDED = 64;

  /**
   * WIP_ALL takes its own bit, 128, rather than being the OR of the filters above.
   */
  final static int DK_V4_WIP_ALL = 128;

  /**
   * 159 is 128 + 16 + 8 + 4 + 2 + 1, the OR of WIP_ALL, FINISHED, CANCELLED, COMPLETED, CURRENT
   * and NOT_IN_WORKFLOW; the suspended bits 32 and 64 are not part of it, so a mask test against
   * 159 rejects them.
   */
  final static int DK_V4_VALID_WIP_OPTIONS = 159;

  final static int DK_V4_UNKNOWN_ITEM_TYPE = 0;

  /**
   * Sequential suspend criteria from 0 to 4; SUSP_ALL_CLASS (3) equals SUSP_TIME_ONLY |
   * SUSP_ANY_CLASS, so these must be compared for equality, not combined.
   */
  final static int DK_V4_NO_CRITERIA = 0;
  final static int DK_V4_SUSP_TIME_ONLY = 1;
  final static int DK_V4_SUSP_ANY_CLASS = 2;
  final static int DK_V4_SUSP_ALL_CLASS = 3;
  final static int DK_V4_NOT_SUSPENED = 4;

  // ---------------------------------------------------------------
  // DB V4 admin privilege set
  // ---------------------------------------------------------------
  final static String DK_ACTYPE_V4 = "ACV4";

  /**
   * Zero is reserved for the unknown action, so a default-initialised int reads as unknown rather
   * than as any real action.
   */
  final static int DK_ACTION_UNKNOWN = 0;
  final static int DK_ACTION_ADD = 1;
  final static int DK_ACTION_MODIFY = 2;
  final static int DK_ACTION_DELETE = 3;

  /**
   * Patron types run from 0 to 4, with UNKNOWN last instead of at zero, so a default-initialised
   * int reads as PUBLIC.
   */
  final static int DK_PATRON_TYPE_PUBLIC = 0;
  final static int DK_PATRON_TYPE_OWNER = 1;
  final static int DK_PATRON_TYPE_GROUP = 2;
  final static int DK_PATRON_TYPE_USER = 3;
  final static int DK_PATRON_TYPE_UNKNOWN = 4;

  /**
   * Sequential codes 1 to 8, compared by equality rather than masked.
   */
  final static int DK_V4_SCAN = 1;
  final static int DK_V4_PRINT = 2;
  final static int DK_V4_FAXIN = 3;
  final static int DK_V4_FAXOUT = 4;
  final static int DK_V4_IMPORT = 5;
  final static int DK_V4_EXPORT = 6;
  final static int DK_V4_OCR = 7;
  final static int DK_V4_FILEROOM = 8;

  /**
   * Privilege codes run from 100 to 179 with gaps (116 to 129, 131 to 134, 137 to 139, 141 to
   * 149); a new code must avoid every value already taken here.
   */
  final static int DK_V4_SUPER_ADMIN = 100;
  final static int DK_V4_USER_ID = 101;
  final static int DK_V4_USER_GROUPS = 102;
  final static int DK_V4_PRIV_SET = 103;
  final static int DK_V4_ACL = 104;
  final static int DK_V4_SA_WORKBASKET = 105;
  final static int DK_V4_SA_WORKFLOW = 106;
  final static int DK_V4_ATTRS = 107;
  final static int DK_V4_CLASS = 108;
  final static int DK_V4_VIEW = 109;
  final static int DK_V4_SMS = 110;
  final static int DK_V4_CC = 111;
  final static int DK_V4_LIB_SERV_CONFIG = 112;
  final static int DK_V4_LIB_SERV_BACKUP = 113;
  final static int DK_V4_LBOS_BACKUP = 114;
  final static int DK_V4_SNAPSHOT_ALL = 115;
  /**
   * SERVER, SA_SMS, FAXSERVER and SA_USER sit inside the gaps of this range, not at its end.
   */
  final static int DK_V4_SERVER = 130;
  final static int DK_V4_SA_SMS = 135;
  final static int DK_V4_FAXSERVER = 136;
  final static int DK_V4_SA_USER = 140;
  final static int DK_V4_CREATE_ITEMS = 150;
  final static int DK_V4_DELETE_ITEMS = 151;
  final static int DK_V4_SUSP_AND_ACTIVATE_ITEMS = 152;
  final static int DK_V4_CHECK_IN_OUT_ITEMS = 153;
  final static int DK_V4_SEARCH_INDEX_INFO = 154;
  final static int DK_V4_UPDATE_AVT_INFO = 155;
  /**
   * CHANGE_INDEX_CLASS, CHANGE_FROM_INDEX_CLASS and CHANGE_TO_INDEX_CLASS all equal 156, so a
   * check against any one of them also matches the other two.
   */
  final static int DK_V4_CHANGE_INDEX_CLASS = 156;
  final static int DK_V4_CHANGE_FROM_INDEX_CLASS = 156;
  final static int DK_V4_CHANGE_TO_INDEX_CLASS = 156;
  final static int DK_V4_READ_NOTELOG = 157;
  final static int DK_V4_ADD_NOTE_TO_NOTELOG = 158;
  final static int DK_V4_UPDATE_NOTELOG = 159;
  final static int DK_V4_READ_HISTORY = 160;
  final static int DK_V4_READ_TOC = 161;
  final static int DK_V4_LINK_ITEMS = 162;
  final static int DK_V4_REMOVE_LINKS = 163;
  final static int DK_V4_READ_BASE_PART = 164;
  final static int DK_V4_UPDATE_BASE_PART = 165;
  final static int DK_V4_ADD_NEW_BASE_PART = 166;
  final static int DK_V4_DELETE_BASE_PART = 167;
  final static int DK_V4_READ_WORKBASKET = 168;
  final static int DK_V4_ADD_ITEMS_TO_WB = 169;
  /**
   * The ADD, REMOVE and CHANGE codes for workbaskets (169 to 171) and workflows (172 to 174) run
   * in the same order, so each workflow code is its workbasket counterpart plus three.
   */
  final static int DK_V4_REMOVE_ITEMS_TO_WB = 170;
  final static int DK_V4_CHANGE_ITEMS_TO_WB = 171;
  final static int DK_V4_ADD_ITEMS_TO_WF = 172;
  final static int DK_V4_REMOVE_ITEMS_TO_WF = 173;
  final static int DK_V4_CHANGE_ITEMS_TO_WF = 174;
  final static int DK_V4_DB_UTILITY = 175;
  final static int DK_V4_LICENSE = 176;
  final static int DK_V4_SA_NLS = 177;
  final static int DK_V4_SA_OBJSERV = 178;
  final static int DK_V4_ADV_SEARCH = 179;

  // ---------------------------------------------------------------
  // DB V4 add item contents DKParts
  // ---------------------------------------------------------------
  final static String DK_V4_DSTYPE = "V4";

  /**
   * The two cursor handle kinds are plain codes 1 and 2.
   */
  final static int DK_V4_RSCURSOR_RESULT_HANDLE = 1;
  final static int DK_V4_RSCURSOR_RESULTL_HANDLE = 2;

  /**
   * Scope names are compared as strings, so their exact spelling and case form part of the
   * contract.
   */
  final static String DK_V4_SCOPE_V4 = "Scope V4";
  final static String DK_V4_SCOPE_TS = "Scope TS";
  final static String DK_V4_SCOPE_QBIC = "Scope QBIC";

  /**
   * Attribute character classes are single bits from 0x0001 to 0x0010, so they can be OR-ed;
   * ATTR_NONE, being 0, is the empty set.
   */
  final static int DK_V4_ATTR_NONE = 0x0000;
  final static int DK_V4_ATTR_ALPHA = 0x0001;
  final static int DK_V4_ATTR_ALPHANUM = 0x0002;
  final static int DK_V4_ATTR_ALPHANUM_EXT = 0x0004;
  final static int DK_V4_ATTR_NUMERIC = 0x0008;
  final static int DK_V4_ATTR_OTHER = 0x0010;

  /**
   * Each pair or triple below reuses 0, 1 and 2, so a short value only identifies a setting
   * together with the property it was read for.
   */
  final static short DK_V4_ATTR_LEFT_TO_RIGHT = 0;
  final static short DK_V4_ATTR_RIGHT_TO_LEFT = 1;
  final static short DK_V4_ATTR_TOP_TO_BOTTOM = 0;
  final static short DK_V4_ATTR_BOTTOM_TO_TOP = 1;
  final static short DK_V4_ATTR_VISUAL = 0;
  final static short DK_V4_ATTR_IMPLICIT = 1;
  final static short DK_V4_ATTR_EXPLICIT = 2;
  final static short DK_V4_ATTR_HINDI = 0;
  final static short DK_V4_ATTR_ARABIC = 1;

  /**
   * Sequential codes from 0 to 5 with NONE last; zero selects USER, not NONE.
   */
  final static short DK_V4_OIM_USER = 0;
  final static short DK_V4_OIM_PATRON = 1;
  final static short DK_V4_OIM_INDEXCLASS = 2;
  final static short DK_V4_OIM_CONTROL = 3;
  final static short DK_V4_OIM_DEFAULT = 4;
  final static short DK_V4_OIM_NONE = 5;

  /*
   * Property keys
   */
  final static String DK_V4_PROPERTY_ITEM_TYPE = "item-type";

  /*
   * Item types
   */
  final static short DK_V4_DOCUMENT = 1;
  /**
   * Item types are powers of two from 1 to 2048, all within the range of a short, so they can be
   * OR-ed into one mask.
   */
  final static short DK_V4_FOLDER = 2;
  final static short DK_V4_WORKBASKET = 4;
  final static short DK_V4_ANNOTATION = 8;
  /**
   * HISTORY and EVENT share the value 16, so a mask or equality test cannot tell them apart.
   */
  final static short DK_V4_HISTORY = 16;
  final static short DK_V4_EVENT = 16;
  final static short DK_V4_WORKFLOW = 32;
  final static short DK_V4_NOTE = 64;
  final static short DK_V4_BASE = 128;
  /**
   * ALL is its own bit, 256, not the OR of the other types, so testing a mask for a specific type
   * does not match ALL.
   */
  final static short DK_V4_ALL = 256;
  final static short DK_V4_ACL_ITEM = 512;
  final static short DK_V4_FOLDER_DOC = 1024;
  final static short DK_V4_MGDS = 2048;

  /*
   * System data names
   */
  final static String DK_V4_PROPERTY_INDEX_CLASS = "index class";
  /**
   * These names are looked up as exact strings, so changing the spelling of any of them changes
   * which entry is found.
   */
  final static String DK_V4_DKPARTS = "DKParts";
  final static String DK_V4_DKFOLDER = "DKFolder";
  final static String DK_V4_DKRANK = "DKRank";
  final static String DK_V4_DKV4ITEMID = "DKV4ItemId";
  final static String DK_V4_DKPARTNO = "DKPartNo";
  final static String DK_V4_DKREPTYPE = "DKRepType";
  final static String DK_V4_REP_NULL = "FRN$NULL";

  /**
   * Same values as DK_V4_INDEX_CLASS and DK_V4_INDEX_VIEW further down.
   */
  final static short DK_V4_INDEXCLASS = 1;
  final static short DK_V4_INDEXCLASSVIEW = 2;

  // ---------------------------------------------------------------
  // DB V4 standard part contents
  // ---------------------------------------------------------------
  final static int DK_DK_OPT_V4_CONTENT_CLASS = 1008;

  /**
   * Content-class codes are written in hex; 0x0009, 0x000a and 0x0012 to 0x001d are not assigned
   * here.
   */
  final static int DK_V4_CC_UNKNOWN = 0x0000;
  final static int DK_V4_CC_MODCA_IS2 = 0x0001;
  final static int DK_V4_CC_TIFF5 = 0x0002;
  final static int DK_V4_CC_MODCA_PAGE = 0x0003;
  final static int DK_V4_CC_IOCA_FS11 = 0x0004;
  final static int DK_V4_CC_IOCA_TILED = 0x0005;
  final static int DK_V4_CC_GOCA = 0x0006;
  final static int DK_V4_CC_AOCA = 0x0007;
  final static int DK_V4_CC_BCOCA = 0x0008;
  final static int DK_V4_CC_TIFF5_PAGE = 0x000b;
  final static int DK_V4_CC_TIFF6 = 0x000c;
  final static int DK_V4_CC_TIFF6_PAGE = 0x000d;
  final static int DK_V4_CC_TIFF_SINGLE_STRIP = 0x000e;
  final static int DK_V4_CC_MODCA_FORM = 0x000f;
  final static int DK_V4_CC_MODCA_L = 0x0010;
  final static int DK_V4_CC_MODCA_SINGLE_IMAGE = 0x0011;
  final static int DK_V4_CC_IOCA_IRM = 0x001e;
  final static int DK_V4_CC_TIFF_IRM = 0x001f;

  /**
   * Each later group starts on a multiple of ten in decimal: 0x0028 is 40, 0x0032 is 50, 0x0046 is
   * 70, 0x005a is 90 and 0x0078 is 120.
   */
  final static int DK_V4_CC_ASCII = 0x0028;
  final static int DK_V4_CC_EBCDIC = 0x0029;
  final static int DK_V4_CC_BINARY = 0x002a;
  final static int DK_V4_CC_TEXT = 0x002b;
  final static int DK_V4_CC_PPDS = 0x002c;
  final static int DK_V4_CC_MGDS = 0x002d;

  final static int DK_V4_CC_TIFF_G3_STANDARD = 0x0032;
  final static int DK_V4_CC_TIFF_G3_FINE = 0x0033;

  final static int DK_V4_CC_OS2V2_BMP = 0x0046;
  final static int DK_V4_CC_OS2V13_BMP = 0x0047;
  final static int DK_V4_CC_OS2V12_BMP = 0x0048;
  final static int DK_V4_CC_WINV3_BMP = 0x0049;

  final static int DK_V4_CC_OS2EXE = 0x005a;
  final static int DK_V4_CC_OS2CMD = 0x005b;
  final static int DK_V4_CC_OS2DLL = 0x005c;
  final static int DK_V4_CC_AIXEXE = 0x005d;
  final static int DK_V4_CC_AIXCMD = 0x005e;

  final static int DK_V4_CC_WKS = 0x0078;
  final static int DK_V4_CC_WG1 = 0x0079;
  /**
   * 0x007b (123) is skipped between EXCEL (0x007a) and QUATTRO (0x007c).
   */
  final static int DK_V4_CC_EXCEL = 0x007a;
  final static int DK_V4_CC_QUATTRO = 0x007c;

  /**
   * This run starts at 0x0096 (150) and climbs by one up to 0x00b8 (184) with no gaps.
   */
  final static int DK_V4_CC_WP = 0x0096;
  final static int DK_V4_CC_WORD = 0x0097;
  final static int DK_V4_CC_PRS = 0x0098;
  final static int DK_V4_CC_DESCRIBE = 0x0099;
  final static int DK_V4_CC_PFS = 0x009a;
  final static int DK_V4_CC_MULTIMATE = 0x009b;
  final static int DK_V4_CC_VKS = 0x009c;
  final static int DK_V4_CC_IBMWA = 0x009d;
  final static int DK_V4_CC_TOTALWORD = 0x009e;
  final static int DK_V4_CC_WORDSTAR = 0x009f;
  final static int DK_V4_CC_DWRITE = 0x00a0;
  final static int DK_V4_CC_OFSWRITE = 0x00a1;
  final static int DK_V4_CC_XYWRITE = 0x00a2;
  final static int DK_V4_CC_RICHTEXT = 0x00a3;
  final static int DK_V4_CC_ADVWRITE = 0x00a4;
  final static int DK_V4_CC_QAWRITE = 0x00a5;
  final static int DK_V4_CC_MSCRIPT = 0x00a6;
  final static int DK_V4_CC_RFILE = 0x00a7;
  final static int DK_V4_CC_WANGPC = 0x00a8;
  final static int DK_V4_CC_PEACH = 0x00a9;
  final static int DK_V4_CC_ENABLE = 0x00aa;
  final static int DK_V4_CC_FWORK = 0x00ab;
  final static int DK_V4_CC_DIGITAL = 0x00ac;
  final static int DK_V4_CC_MASS = 0x00ad;
  final static int DK_V4_CC_IBMFFT = 0x00ae;
  final static int DK_V4_CC_AMIPRO = 0x00af;
  final static int DK_V4_CC_INTER = 0x00b0;
  final static int DK_V4_CC_LEGACY = 0x00b1;
  final static int DK_V4_CC_UNIPLEX = 0x00b2;
  final static int DK_V4_CC_FRAMEMAK = 0x00b3;
  final static int DK_V4_CC_WINWRITE = 0x00b4;
  final static int DK_V4_CC_MACW = 0x00b5;
  final static int DK_V4_CC_WRITENOW = 0x00b6;
  final static int DK_V4_CC_PWRITE = 0x00b7;
  final static int DK_V4_CC_WORDPRO = 0x00b8;

  /**
   * Continues the decimal pattern: 0x00c8 is 200, 0x012c is 300, 0x015e is 350 and 0x0190 is 400.
   */
  final static int DK_V4_CC_PCX = 0x00c8;
  final static int DK_V4_CC_RFT = 0x00c9;
  final static int DK_V4_CC_TARGA = 0x00ca;
  final static int DK_V4_CC_WAV = 0x00cb;
  final static int DK_V4_CC_MIDI = 0x00cc;
  final static int DK_V4_CC_AVI = 0x00cd;
  final static int DK_V4_CC_GIF = 0x00ce;
  final static int DK_V4_CC_JPG = 0x00cf;
  final static int DK_V4_CC_KODAK_PCD = 0x00d0;
  final static int DK_V4_CC_IBMVSS = 0x00d1;

  final static int DK_V4_CC_POSTSCRIPT = 0x012c;
  final static int DK_V4_CC_BKMGR_READ = 0x012d;
  final static int DK_V4_CC_EPS = 0x012e;
  final static int DK_V4_CC_AFP =  0x012f;
  final static int DK_V4_CC_DCX =  0x0130;
  final static int DK_V4_CC_MPEG = 0x0131;
  final static int DK_V4_CC_HTML = 0x0132;

  final static int DK_V4_CC_MOV = 0x015e;
  final static int DK_V4_CC_QT = 0x015f;

  final static int DK_V4_CC_FRN_NOTE = 0x0190;
  final static int DK_V4_CC_FRN_HISTORY = 0x0191;
  /**
   * 0x1000 is 4096, above every other content-class code defined here.
   */
  final static int DK_V4_CC_USER = 0x1000;

  // ---------------------------------------------------------------
  // DB V4 mime constants
  // ---------------------------------------------------------------
  static final String DK_V4_DEFAULT_MIMETYPE = "text/plain";

  /*
   * Various ways to ask for part data from objects view
   */
  // object.segment.format, dkResource.concatColValues()
  final static int DK_V4_VS_SINGLE_OBJECT = 1;
  // (objId.segId) (objId.segId),
  // dkResource.concatColValues()
  final static int DK_V4_VS_LIST_OF_OBJECT_SEGMENTS = 2;

  // Datastore Schemas
  final static short DK_V4_INDEX_CLASS = 1;
  /**
   * INDEX_CLASS (1) and INDEX_VIEW (2) match INDEXCLASS and INDEXCLASSVIEW above, so either pair
   * can be compared with the same value.
   */
  final static short DK_V4_INDEX_VIEW = 2;

  // Catalog Types
  final static short DK_V4_DATABASE = 1;
  /**
   * Catalog types are plain codes 1 and 2.
   */
  final static short DK_V4_CATALOG = 2;

  // Catalog Objects
  final static int DK_V4_MEDIA_OBJECT = 1;
  /**
   * Catalog object kinds are distinct bits from 1 to 16, so an object can carry several, e.g.
   * INDEXED_OBJECT | INDEXED_BY_TS gives 10.
   */
  final static int DK_V4_INDEXED_OBJECT = 2;
  final static int DK_V4_ANNOTATION_OBJECT = 4;
  final static int DK_V4_INDEXED_BY_TS = 8;
  final static int DK_V4_INDEXED_BY_IS = 16;

  // ---------------------------------------------------------------
  // general db V4 infomation
  // ---------------------------------------------------------------
  static final String DK_V4_DLL_NAME = "cmbdsv481";

  /**
   * As an interface field it is implicitly public, static and final, so every implementer inherits
   * this string as a constant.
   */
  static final String copyright =
      "IBM DB2 Information Integrator for Content V8.3"
          + " (program number 5724-B43)\n"
          + "(c) Copyright IBM Corp. 1998,2004. All Rights"
          + " Reserved.\n\n"
          + "Licensed Materials - Property of IBM\n"
          + "US Government Users Restricted Rights -\n"
          + "Use, duplication or disclosure restricted by"
          + " GSA ADP Schedule\n"
          + "Contract with IBM Corporation";
}
