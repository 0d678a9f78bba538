package com.ibm.mm.sdk.common;

/**
 * This interface is an extension of the DKConstant definitions
 * to include definitions used by extensions to the DK base
 * functions for the generic support of object sources.
 */
public interface DKConstantDL extends DKConstant {

    /** value returned by DKDatastoreDL.getRemoteReleaseCode() when running
     * local  */
    public static final int DK_DL_SS_CONFIG = 51;
    /** value returned by DKDatastoreDL.getRemoteReleaseCode() when running
     * remote */
    public static final int DK_DL_SS_NORMAL = 52;

    // options.get/set
    public static final int DK_DL_OPT_ACCESS = 1001;
    /**
     * Like every field in this interface, this is a compile-time constant, and classes that use it
     * compile the number into their own code. After changing any value here, rebuild every class
     * that refers to it, or old and new numbers will be mixed at run time.
     */
    public static final int DK_DL_OPT_WAKEUPSRV = 1002;
    /**
     * The DK_DL_SRCHINDEX_* values are 1, 2 and 4, one bit each, unlike the sequential retrieval
     * flags. If a new one is added, it has to take the next free bit, 8, to stay distinct under
     * bitwise tests.
     */
    public static final int DK_DL_OPT_SEARCHINDEX = 1003;
    /**
     * The DK_DL_RETRIEVAL_* flags run 1 to 6 in sequence and are not single bits, so they cannot
     * be combined with |. For example, GET_IT | NO_MOUNT is 1 | 3 = 3, which is just NO_MOUNT.
     * Each even value is the _PREFETCH form of the odd value before it: 2 for 1, 4 for 3, 6 for 5.
     */
    public static final int DK_DL_OPT_RETRIEVAL_ACTION = 1004;
    /**
     * Options value set via setDatastoreOption() method.
     * When set to TRUE, MigrationStore will not actually migrate
     * items when items have a content length greater than or
     * equal to 1024. When set to FALSE, MigrationStore
     * will migrate items that have a content length greater
     * than or equal to 1024.
     */
    public static final int DK_DL_OPT_MS_ENABLED = 1005;
    
    /**
     * Force Update of folder TOC
     */
    public static final int  DK_DL_OPT_FORCE_UPDATE = 59;
    
    /**
     * Delete option for deleteItem().
     */
    public static final int DK_DL_OPT_DELETE_OPTION = 1007;
    
    /**
     * Options value set via getDatastoreOption() method.
     * To get count of items and sub-folders in a folder.
     */
    public static final int DK_DL_OPT_FOLDER_TOC_COUNT = 1008;

  /**
   * Constants defined on behalf of DKDDSourceDL.
   */
  public final static String DK_DL_DLL_NAME = "cmbdsdl81";

  /** Add to search index queue */
  public final static int DK_DL_SRCHINDEX_QUEUE = 1;
  /** Add or update search index now */
  public final static int DK_DL_SRCHINDEX_ONLINE = 2;
  /** Add or update search index in batch mode */
  public final static int DK_DL_SRCHINDEX_BATCH = 4;

  /** Options flag value when fetching document */
  public final static int DK_DL_RETRIEVAL_GET_IT = 1;
  /** Options flag value when fetching document */
  public final static int DK_DL_RETRIEVAL_GET_IT_PREFETCH = 2;
  /** Options flag value when fetching document */
  public final static int DK_DL_RETRIEVAL_NO_MOUNT = 3;
  /** Options flag value when fetching document */
  public final static int DK_DL_RETRIEVAL_NO_MOUNT_PREFETCH = 4;
  /** Options flag value when fetching document */
  public final static int DK_DL_RETRIEVAL_STAGE_IT = 5;
  /** Options flag value when fetching document */
  public final static int DK_DL_RETRIEVAL_STAGE_IT_PREFETCH = 6;

  // options value for DK_DL_OPT_DELETE_OPTION option
  
  /** Options value set via setDatastoreOption() method.
  *   Deletes the document between the source as well as entity.
  *   System deletes the repository table entry, and drops the
  *   object in library server only if no other folder or document
  *   has reference to this object If there are other references
  *   then system retains the row in repository table and set number
  *   of parents for leaf-node objects equal to 0 and the number of
  *   parents to composite objects will be decreased by 1 (sub-LDO's).
  */
  public final static int DK_DL_DELETE_ITEM = 1;

  /** Options value set via setDatastoreOption() method.
  *   Deletes a single occurrence of a document. system deletes the repository
  *   table entry, and does not actually drop the object in library server.
  *   If the drop item option was previously not chosen then the object
  *   stays available, otherwise it becomes unreachable, but still in use.
  */
  public final static int DK_DL_DELETE_OBJECT_ONLY = 2;

  /** Options value set via setDatastoreOption() method.
  *   System deletes the repository table entry, but will not drop the
  *   object in library server. The object will stay Available.
  */
  public final static int DK_DL_DELETE_NO_DROPITEM_MEDIA_AVAIL = 3;

  /** Options value set via setDatastoreOption() method.
  *   System deletes the repository table entry, but will not drop the
  *   object in library server. The object will stay In-Use.
  */
  public final static int DK_DL_DELETE_NO_DROPITEM_MEDIA_INUSE = 4;

  /** Options value set via setDatastoreOption() method.
  *   System deletes the repository table entry, and drops the object in
  *   library server. The object will stay Available.
  */
  public final static int DK_DL_DELETE_DROPITEM_MEDIA_AVAIL = 5;

  /** Options value set via setDatastoreOption() method.
  *   System deletes the repository table entry, and drops the object in
  *   library server. The object will stay In-Use.
  */
  public final static int DK_DL_DELETE_DROPITEM_MEDIA_INUSE = 6;


  /**
   * Constants defined on behalf of DKDatastoreTS.
   */
  public final static int  DK_TS_OPT_COMMTYPE = 1100;
  /** set communication to TCP/IP */
  public final static char DK_TS_CTYP_TCPIP = 'T';
  /** set communication to Pipes */
  public final static char DK_TS_CTYP_PIPES  = 'P';
  /**
   * Text Search options occupy 1100 to 1104: DK_TS_OPT_COMMTYPE is 1100, DK_TS_OPT_CCSID is 1102
   * and DK_TS_OPT_LANG is 1103, the last two defined further down. This range stays apart from the
   * DK_DL_OPT_* codes in 1001 to 1009, so a new TS option must avoid all five values.
   */
  public final static int  DK_TS_OPT_USE_SERVER_INST_DOC_MODELS = 1101;
  /**
   * The highest Text Search option code, 1104, sits after the CCSID and language options even
   * though it is declared before them.
   */
  public final static int  DK_TS_OPT_GET_DOC_MODELS_FOR_ENTITY = 1104;


  /**
   * Constants defined on behalf of DKDDSourceDL for the
   * WorkFlow Base.
   */
  /** set DS type to WF DKlass "WFDL" */
  public final static String  DK_DL_WFTYPE   = "WFDL";
  /**
   * This is option code 1009, and the DK_DL_WBSORT_* values below run 1 to 6. Small numbers like
   * these are reused across groups: 1 is also DK_DL_SRCHINDEX_QUEUE and DK_DL_RETRIEVAL_GET_IT. A
   * value only has meaning next to the option code it is set with.
   */
  public final static int     DK_DL_OPT_WBSORT           = 1009;
  public final static int     DK_DL_WBSORT_ITEMID        = 1;
  public final static int     DK_DL_WBSORT_PRIORITY_ENTEREDWB
                                                         = 2;
  /**
   * The WIP status and WIP flag sorts come in pairs. The odd value sorts ascending and the
   * following even value sorts descending: 3 and 4, then 5 and 6.
   */
  public final static int     DK_DL_WBSORT_WIPSTATUS_ASC = 3;
  public final static int     DK_DL_WBSORT_WIPSTATUS_DESC= 4;
  public final static int     DK_DL_WBSORT_WIPFLAG_ASC   = 5;
  public final static int     DK_DL_WBSORT_WIPFLAG_DESC  = 6;

  /**
   * Constants defined on behalf of DKDDSRouterOption
   */
  /** set WF routing option to save history */
  public final static int     DK_DL_WF_SAVE_HISTORY      = 1;

  /** set WF routing option to discard history */
  public final static int     DK_DL_WF_DISCARD_HISTORY   = 2;


  /**
   * Constants for use with WorkBasket,IWFWorkBasket
   */
  /**
   * Use this option when calling method
   * setItemDataName(), IWFWorkBasket.chgNoPrivate()
   * or IWFWorkBasket.moveItem to change Workbasket/Work Folder
   * extential attributes ONLY.
   */
  /** Defines the no priority change */
  public final static int     DK_DL_NO_PRIORITY_CHANGE    = 60000;

  /**
   * Use this option to set work item's new priority
   * to Workbasket default priority when calling
   * IWFWorkBasket.moveItem()
   */
  /** Defines the default priority */
  public final static int     DK_DL_WIP_DEFAULT_PRIORITY  = 60001;

  /** Defines the minimum workbasket's high load limit */
  public final static int     DK_DL_WB_MIN_LOAD_LIMIT     = 0;

  /** Defines the maximum workbasket's high load limit */
  public final static int     DK_DL_WB_MAX_LOAD_LIMIT     = 9999;

  /** Defines the no workbasket's high load limit */
  public final static int     DK_DL_WB_NO_LOAD_LIMIT      = 65535;

  /** Defines the maximum workbasket's function length */
  public final static int     DK_DL_WB_FUNCTION_LENGTH    = 32;

  /** Defines the maximum workbasket's dll length */
  public final static int     DK_DL_WB_DLL_LENGTH         = 8;

  /** Defines the maximum workflow's name length */
  public final static int     DK_DL_WF_NAME_LENGTH        = 30;

  /** Defines the maximum workbasket's name length */
  public final static int     DK_DL_WB_NAME_LENGTH        = 80;

  /**
   * Retrieval Option for IWFWorkFolder.getWorkItems()
   */
  /** Defines the items not in workflow */
  public final static int     DK_DL_ITEMS_NOT_IN_WORKFLOW     = 0x01;

  /** Defines the current workflow items */
  public final static int     DK_DL_CURRENT_WORKFLOW_ITEMS    = 0x02;

  /** Defines the completed workflow items */
  public final static int     DK_DL_COMPLETED_WORKFLOW_ITEMS  = 0x04;

  /** Defines the canceled workflow items */
  public final static int     DK_DL_CANCELLED_WORKFLOW_ITEMS  = 0x08;

  /** Defines the finished workflow items */
  public final static int     DK_DL_FINISHED_WORKFLOW_ITEMS   = 0x10;

  /** Defines the suspended items */
  public final static int     DK_DL_ITEMS_SUSPENDED           = 0x20;

  /** Defines the not suspended items */
  public final static int     DK_DL_ITEMS_NOT_SUSPENDED       = 0x40;

  /** Defines the all items */
  public final static int     DK_DL_WIP_ALL                   = 0x80;

  /** Defines the valid/used options */
  public final static int     DK_DL_VALID_WIP_OPTIONS         = 0x9f;

  /** Defines the PID does not match a valid DL item type. */
  public final static int     DK_DL_UNKNOWN_ITEM_TYPE         = 0;


  /** Defines no suspend criteria */
  public final static int     DK_DL_NO_CRITERIA               = 0;

  /** Defines the suspended time only */
  public final static int     DK_DL_SUSP_TIME_ONLY            = 1;

  /** Defines the suspend any class */
  public final static int     DK_DL_SUSP_ANY_CLASS            = 2;

  /** Defines the suspend all class */
  public final static int     DK_DL_SUSP_ALL_CLASS            = 3;

  /** Defines the not suspended */
  public final static int     DK_DL_NOT_SUSPENED              = 4;


  /**
   * Constants defined on behalf of DKDDSourceDL.
   */
  /** defines the DLL domain name as set by DKADS.setClassName() */
  public final static String  DK_ACTYPE_DL      =  "ACDL";

  /** define an UNKNOWN action code */
  public final static int DK_ACTION_UNKNOWN           = 0;
  /** define an ADD action code */
  public final static int DK_ACTION_ADD               = 1;
  /** define a MODIFY action code */
  public final static int DK_ACTION_MODIFY            = 2;
  /** define a DELETE action code */
  public final static int DK_ACTION_DELETE            = 3;

  /** define a public patron type */
  public final static int  DK_PATRON_TYPE_PUBLIC     = 0;

  /** define an owner patron type */
  public final static int  DK_PATRON_TYPE_OWNER      = 1;

  /** define a group patron type */
  public final static int  DK_PATRON_TYPE_GROUP      = 2;

  /** define a user patron type */
  public final static int  DK_PATRON_TYPE_USER       = 3;

  /** define an unknown patron type */
  public final static int  DK_PATRON_TYPE_UNKNOWN    = 4;

  /** Defines the change ACL is allowed action */
  public final static int DK_DL_ACL                   = 104;

  /** Defines the add items to WB is allowed action */
  public final static int DK_DL_ADD_ITEMS_TO_WB       = 169;

  /** Defines the add items to WF is allowed action */
  public final static int DK_DL_ADD_ITEMS_TO_WF       = 172;

  /** Defines the add new base part is allowed action */
  public final static int DK_DL_ADD_NEW_BASE_PART     = 166;

  /** Defines the add note to note log is allowed action */
  public final static int DK_DL_ADD_NOTE_TO_NOTELOG   = 158;

  /** Defines the advanced search is allowed action */
  public final static int DK_DL_ADV_SEARCH            = 179;

  /** Defines the change attributes (index class) is allowed action */
  public final static int DK_DL_ATTRS                 = 107;

  /** Defines the change to content class allowed action */
  public final static int DK_DL_CC                    = 111;

  /** Defines the change index class is allowed action */
  public final static int DK_DL_CHANGE_INDEX_CLASS    = 156;

  /** Defines the change from index class is allowed action */
  public final static int DK_DL_CHANGE_FROM_INDEX_CLASS
                                                      = 156;

  /** Defines the change to index class is allowed action */
  public final static int DK_DL_CHANGE_TO_INDEX_CLASS = 156;

  /** Defines the change items status in WB is allowed action */
  public final static int DK_DL_CHANGE_ITEMS_TO_WB    = 171;

  /** Defines the change items status in WF is allowed action */
  public final static int DK_DL_CHANGE_ITEMS_TO_WF    = 174;

  /** Defines the check In/Out items is allowed action */
  public final static int DK_DL_CHECK_IN_OUT_ITEMS    = 153;

  /** Defines the change class is allowed action */
  public final static int DK_DL_CLASS                 = 108;

  /** Defines the create items is allowed action */
  public final static int DK_DL_CREATE_ITEMS          = 150;

  /** Defines the DB utility is allowed action */
  public final static int DK_DL_DB_UTILITY            = 175;

  /** Defines the delete base part is allowed action */
  public final static int DK_DL_DELETE_BASE_PART      = 167;

  /** Defines the delete items is allowed action */
  public final static int DK_DL_DELETE_ITEMS          = 151;

  /** Defines the AS export service is allowed action */
  public final static int DK_DL_EXPORT                = 6;

  /** Defines the AS FAX IN service is allowed action */
  public final static int DK_DL_FAXIN                 = 3;

  /** Defines the AS FAX OUT service is allowed action */
  public final static int DK_DL_FAXOUT                = 4;

  /** Defines the FAXServer service is allowed action */
  public final static int DK_DL_FAXSERVER             = 136;

  /** Defines the file room service is allowed action */
  public final static int DK_DL_FILEROOM              = 8;

  /** Defines the AS Import service is allowed action */
  public final static int DK_DL_IMPORT                = 5;

  /** Defines the LBOSBACL service is allowed action */
  public final static int DK_DL_LBOS_BACKUP           = 114;

  /** Defines the library service configuration is allowed action */
  public final static int DK_DL_LIB_SERV_CONFIG       = 112;

  /** Defines the license mangement action */
  public final static int DK_DL_LICENSE               = 176;

  /** Defines the library service backup is allowed action */
  public final static int DK_DL_LIB_SERV_BACKUP      = 113;

  /** Defines the link items is allowed action */
  public final static int DK_DL_LINK_ITEMS            = 162;

  /** Defines the AS OCR is allowed action */
  public final static int DK_DL_OCR                   = 7;

  /** Defines the AS Print is allowed action */
  public final static int DK_DL_PRINT                 = 2;

  /** Defines the Private set is allowed action */
  public final static int DK_DL_PRIV_SET              = 103;

  /** Defines the read history is allowed action */
  public final static int DK_DL_READ_HISTORY          = 160;

  /** Defines the view note log is allowed action */
  public final static int DK_DL_READ_NOTELOG          = 157;

  /** Defines the read TOC is allowed action */
  public final static int DK_DL_READ_TOC              = 161;

  /** Defines the read in workbasket is allowed action */
  public final static int DK_DL_READ_WORKBASKET       = 168;

  /** Defines the read BASE part is allowed action */
  public final static int DK_DL_READ_BASE_PART        = 164;

  /** Defines the remove Items from WB is allowed action */
  public final static int DK_DL_REMOVE_ITEMS_TO_WB    = 170;

  /** Defines the remove Items from WF is allowed action */
  public final static int DK_DL_REMOVE_ITEMS_TO_WF    = 173;

  /** Defines the remove links is allowed action */
  public final static int DK_DL_REMOVE_LINKS          = 163;

  /** Defines the library services language is allowed action */
  public final static int DK_DL_SA_NLS                = 177;

  /** Defines the object services is allowed action */
  public final static int DK_DL_SA_OBJSERV            = 178;

  /** Defines the library storage management services is allowed action */
  public final static int DK_DL_SA_SMS                = 135;

  /** Defines the library user is allowed action */
  public final static int DK_DL_SA_USER               = 140;

  /** Defines the library workbasket is allowed action */
  public final static int DK_DL_SA_WORKBASKET         = 105;

  /** Defines the workflow is allowed action */
  public final static int DK_DL_SA_WORKFLOW           = 106;

  /** Defines the AS scan service is allowed action */
  public final static int DK_DL_SCAN                  = 1;

  /** Defines the search index information is allowed action */
  public final static int DK_DL_SEARCH_INDEX_INFO     = 154;

  /** Defines the library server is allowed action */
  public final static int DK_DL_SERVER                = 130;

  /** Defines the Storage management services is allowed action */
  public final static int DK_DL_SMS                   = 110;

  /** Defines the SnapShot all documents is allowed action */
  public final static int DK_DL_SNAPSHOT_ALL          = 115;

  /** Defines the super admin is allowed action */
  public final static int DK_DL_SUPER_ADMIN           = 100;

  /** Defines the suspend and activate item is allowed action */
  public final static int DK_DL_SUSP_AND_ACTIVATE_ITEMS
                                                      = 152;

  /** Defines the update index class info is allowed action */
  public final static int DK_DL_UPDATE_AVT_INFO       = 155;

  /** Defines the update BASE part is allowed action */
  public final static int DK_DL_UPDATE_BASE_PART      = 165;

  /** Defines the update notelog is allowed action */
  public final static int DK_DL_UPDATE_NOTELOG        = 159;

  /** Defines the user group is allowed action */
  public final static int DK_DL_USER_GROUPS           = 102;

  /** Defines the user id is allowed action */
  public final static int DK_DL_USER_ID               = 101;

  /** Defines the change view is allowed action */
  public final static int DK_DL_VIEW                  = 109;

  /** Defines the data source type value as (String) DKDatastoreDL */
  public final static String  DK_DL_DSTYPE  =  "DL";

  /** Defines the data source type value as (String) DKDatastoreTS */
  public final static String  DK_TS_DSTYPE  =  "TS";

  /** Defines the data source type value as (String) DKDatastoreQBIC */
  public final static String DK_QBIC_DSTYPE =  "QBIC";

  /** Defines the TS UDF to be updated in the search index */
  public final static String  DK_TS_UDF     =  "Text Search UDF";

  /** Defines the ADS property flag to change DL/TS sensitivity */
  public final static String  DK_DL_CASESENSITIVE = "Case Sensitive";

  /** Defines the DL SQL connection handle */
  public static final String DK_DL_SQLCONN_HANDLE =
                                         "SQL Connection Handle";

  /** Defines the value returned from the Text Search database
   *  as a RSCursor 
   */
  public static final String DK_TS_RSCURSOR_RESULT_HANDLE =
                                    "TS RSCursor Result Handle";
  
  /** Defines the value returned from the Text Search database
   *  as a RSCursor ResultList
   */
  public static final String DK_TS_RSCURSOR_RESULTL_HANDLE =
                                  "TS RSCursor ResultList Handle";
  
  // DLQBIC constants
  /** defines the property set for  QBIC features */
  public final static String  DK_QBIC_FEATURE_QBCOLORFEATURE  =
                                                "QbColorFeatureClass";
  /**
   * Each feature class name pairs with the type bit of the same name below. This one goes with
   * DK_QBIC_TYPE_QBCOLORHISTOGRAMFEATURECLASS, 0x02.
   */
  public static final String DK_QBIC_FEATURE_QBCOLORHISTOGRAMFEATURE =
                                    "QbColorHistogramFeatureClass";
  /**
   * Pairs with DK_QBIC_TYPE_QBDRAWFEATURECLASS, 0x04.
   */
  public static final String DK_QBIC_FEATURE_QBDRAWFEATURE =
                                              "QbDrawFeatureClass";
  /**
   * Pairs with DK_QBIC_TYPE_QBTEXTUREFEATURECLASS, 0x08.
   */
  public static final String DK_QBIC_FEATURE_QBTEXTUREFEATURE =
                                            "QbTextureFeatureClass";

  // values of qbic features
  public static final short DK_QBIC_TYPE_QBCOLORFEATURECLASS = 0x01;
  /**
   * The QBIC feature types are single bits (0x01, 0x02, 0x04, 0x08), so they can be combined with
   * | and tested with &; all four together give 0x0F. In Java, OR-ing two shorts yields an int, so
   * storing a combination back into a short needs a cast.
   */
  public static final short DK_QBIC_TYPE_QBCOLORHISTOGRAMFEATURECLASS =
                                                                0x02;
  public static final short DK_QBIC_TYPE_QBDRAWFEATURECLASS = 0x04;
  public static final short DK_QBIC_TYPE_QBTEXTUREFEATURECLASS =
                                                                0x08;


  // options.get value for Text Search index options
  /** Type of text search to be used */
  public static final int DK_TS_INDEX_TYPE_LINGUISTIC = 1;
  /**
   * The index type values run 1 to 3. The same numbers 1 to 3 are reused by DK_TS_INDEX_FEATURE*,
   * DK_TS_INDEX_ACTID_* and DK_TS_INDEX_FUNCID_*, so the constant group must match the option
   * being set.
   */
  public static final int DK_TS_INDEX_TYPE_PRECISE    = 2;
  public static final int DK_TS_INDEX_TYPE_GTR        = 3;

  // options.get value for Text Search index options
  /** Enable/disable linguistic feature with the index */
  public static final int DK_TS_INDEX_FEATURE               = 1;
  /**
   * The feature values run 1 to 3 in sequence and are not single bits. OR-ing two of them does not
   * keep both: 2 | 3 is 3.
   */
  public static final int DK_TS_INDEX_FEATURE_CASE_ENABLED  = 2;
  public static final int DK_TS_INDEX_FEATURE_NORMALIZED    = 3;

  // options.get value for Text Search index options
  /** Sections enabled/disabled */
  public static final int DK_TS_PROPERTY_SECTIONS_ENABLED = 1;
  /** Enable the UDF extension for Text searching */
  public static final int DK_TS_INDEX_ACTID_ENABLE        = 1;
  /** Disable the UDF extension for Text searching */
  public static final int DK_TS_INDEX_ACTID_DISABLE       = 2;
  /** Reset the UDF extension for Text searching */
  public static final int DK_TS_INDEX_ACTID_RESET         = 3;

  // options.get value for Text Search index options
  /** Function to search an index using the Text Search
   * (TS) search syntax */
  public static final int DK_TS_INDEX_FUNCID_SEARCH_INDEX = 1;
  /** Function to index documents from the main server */
  public static final int DK_TS_INDEX_FUNCID_INDEX_DOCUMENTS = 2;
  /** Function to merge multiple indexes info one index */
  public static final int DK_TS_INDEX_FUNCID_MERGE_INDEX = 3;

  /**
   * Constants defined on behalf auto indexing.
   */
 /** defines the DL Type of scope to be used while searching
  *  documents using the property filter
  */
 public static final String DK_DL_SCOPE_DL = "Scope DL";

 /** defines the TS Type of scope to be used while searching
  *  documents using the property filter
  */
 public static final String DK_DL_SCOPE_TS = "Scope TS";

 /** defines the QBIC Type of scope to be used while searching
  *  documents using the property filter
  */
 public static final String DK_DL_SCOPE_QBIC = "Scope QBIC";

 /** DL flag that indicates left-to-right */
 public static final short DK_DL_ATTR_LEFT_TO_RIGHT=      0x00;

 /** DL flag that indicates right-to-left */
 public static final short DK_DL_ATTR_RIGHT_TO_LEFT=      0x01;

 /** DL flag that indicates top-to-bottom */
 public static final short DK_DL_ATTR_TOP_TO_BOTTOM =     0x00;

 /* DL flag that indicates bottom-to-top */
 public static final short DK_DL_ATTR_BOTTOM_TO_TOP =     0x01;

 /** DL flag that indicates visual arabic order for text */
 public static final short DK_DL_ATTR_VISUAL =            0x00;

 /** DL flag that indicates implicit arabic order for text */
 public static final short DK_DL_ATTR_IMPLICIT =          0x01;

 /** DL flag that indicates explicit arabic order for text */
 public static final short DK_DL_ATTR_EXPLICIT =          0x02;

 /** DL flag that indicates hindi 7 bit display for text */
 public static final short DK_DL_ATTR_HINDI =             0x00;

 /** DL flag that indicates arabic 7 bit display for text */
 public static final short DK_DL_ATTR_ARABIC =            0x01;

 //***************************************************************//
 // DL flags used to identify the owner of the index class/view
 // associated with DK_DL_VIEW
 //***************************************************************//

 /** DL flag that indicates the owner of index class/view is USER */
 public static final short DK_DL_OIM_USER=       0x00;

 /**For future use. DO NOT USE. */
 public static final short DK_DL_OIM_PATRON=     0x01;

 /** DL flag that indicates the owner of index class/view is index class */
 public static final short DK_DL_OIM_INDEXCLASS= 0x02;

 /** DL flag that indicates the owner of index class/view is control */
 public static final short DK_DL_OIM_CONTROL=    0x03;

 /** DL flag that indicates the owner of index class/view is default */
 public static final short DK_DL_OIM_DEFAULT=    0x04;

 /** DL flag that indicates the owner of index class/view is none */
 public static final short DK_DL_OIM_NONE=       0x05;


 //***************************************************************
 // Defines a property item type for queries to an EntityList
 //***************************************************************
 /** Defines the Item type property name */
 public final static String  DK_DL_PROPERTY_ITEM_TYPE =  "item-type";
 /** The item type property name value for {@link DKDocumentDL} */
 public final static short  DK_DL_DOCUMENT = 0x0001;

 /** The item type property name value for {@link DKFolderDL} */
 public final static short  DK_DL_FOLDER   = 0x0002;

 /** The item type property name value for {@link DKWorkbasketDL} */
 public final static short  DK_DL_WORKBASKET = 0x0004;

 /** The item type property name value for {@link DKAnnotation} */
 public final static short  DK_DL_ANNOTATION = 0x0008;

 /** The item type property name value for {@link DKHistoryDL} */
 public final static short  DK_DL_HISTORY  =   0x0010;

 /** The item type property name value for {@link DKHistoryDL} */
 public final static short  DK_DL_EVENT    =   0x0010;

 /** The item type property name value for {@link DKWorkflowDL} */
 public final static short  DK_DL_WORKFLOW =   0x0020;

 /** The item type property name value for {@link DKNoteLogDL} */
 public final static short  DK_DL_NOTE     =   0x0040;

 /** The item type property name value for DKDatastoreDL base
  * super-class for downcasting non-generic entities. */
 public final static short  DK_DL_BASE     =   0x0080;

 /** The item type property name value for ALL {@link DKConstantDL} */
 public final static short  DK_DL_ALL      =   0x0100;

 /** The item type property name value for {@link DKAccessControlListDL} */
 public final static short  DK_DL_ACL_ITEM =   0x0200;

 /** The item type property name value for {@link DKFolderDocumentLinkDL} */
 public final static short  DK_DL_FOLDER_DOC = 0x0400;

 /** The item type property name value for {@link DKWorkFlowDocumentLinkDL} */
 public final static short  DK_DL_MGDS =       0x0800;

 /** The property names for fetching folder entity sub-items
  * indexclass property.  The constant name value is a UI visible
  * property name that correlates to the database field name
  * value. */
 public final static String  DK_DL_PROPERTY_INDEX_CLASS =  "index class";

//**************************************************************
//Define property names to access SEARCHINFO and smsInfo schedule
//extension for DATACLASS (indextype=3).
//***************************************************************

/**this property name corresponds to SEARCHINFO.DKDsize column */
public static final String DK_DL_DKDSIZE = "DKWordOccurrences";

/** this property name corresponds to SEARCHINFO.DKRcnt column */
public static final String DK_DL_DKRCNT = "DKMatches";

/** this property name corresponds to SEARCHINFO.DKDLITEMID column */
public static final String DK_DL_DKDLITEMID = "DKDLItemId";

/** this property name corresponds to SEARCHINFO.DKPARTNO column */
public static final String DK_DL_DKPARTNO = "DKPartNo";

/** this property name corresponds to SEARCHINFO.DKREPTYPE column */
public static final String DK_DL_DKREPTYPE = "DKRepType";

/** this property name corresponds to SEARCHINFO.DKMATCHESINFO column */
public static final String DK_DL_DKMATCHESINFO = "DKMatchesInfo";

/** ccsid item REP_NULL (content class) for RFT items */
public static final String DK_DL_REP_NULL = "FRN$NULL";


  /** Enumerator value for retrieveEntities option to enumerate index
   *  classes only.
   */
  public static final short DK_DL_INDEXCLASS       = 0x0001;

  /** Enumerator value for retrieveEntities option to enumerate index
   *  class views only.
   */
  public static final short DK_DL_INDEXCLASSVIEW   = 0x0002;



  /**
   * Defines the name of the child element inside the 
   * DKFieldDefinitionDL for maintaining the Search earchine info.
   */
  String DK_DL_XML_ELEM_SEARCH_ENGINE_INFO = "searchEngineInfo";
  
  /**
   * Defines the name of the child element inside the 
   * DKFieldDefinitionDL for maintaining the sms info.
   */
  String DK_DL_XML_ELEM_SMS_INFO = "smsInfo";
  
  /**
   * Defines the name of the child element attribute inside the 
   * DKFieldDefinitionDL for maintaining the Search earchine info.
   */
  String DK_DL_XML_ATTR_SEARCH_ENGINE_INFO = "searchEngineInfo";

  /**
   * Defines the name of the child element attribute inside the 
   * DKFieldDefinitionDL for maintaining the sms info.
   */
  String DK_DL_XML_ATTR_SMS_INFO = "smsInfo";
   
  
  /**
   * Defines the name of the child element attribute inside the 
   * XML for maintaining. itemId.
   */
  String DK_DL_XML_ATTR_ITEMID       = "itemId";
  /**
   * Defines the name of the child element attribute inside the 
   * XML for maintaining. PartId.
   */
  String DK_DL_XML_ATTR_PART_ID      = "partId";
  /**
   * Defines the name of the child element attribute inside the 
   * XML for maintaining. Reptype.
   */
  String DK_DL_XML_ATTR_REP_TYPE     = "repType";
  /**
   * Defines the name of the child element attribute inside the 
   * XML for maintaining. SearchEngine.
   */
  String DK_DL_XML_ATTR_SEARCH_ENGINE   = "searchEngine";
  
  /**
   * Defines the name of the child element attribute inside the 
   * XML for maintaining. SearchIndex.
   */
  String DK_DL_XML_ATTR_SEARCH_INDEX = "searchIndex";
  
  
  /**
   * Defines the name of the child element attribute inside the 
   * XML for maintaining. SearchInfo.
   */
  String DK_DL_XML_ATTR_SEARCH_INFO = "searchInfo";
  
  /**
   * Defines the name of the child element attribute inside the 
   * XML for maintaining. SMS_RETENTION_CLASS.
   */
  String DK_DL_XML_ATTR_SMS_RETENTION  = "smsRetention";

  /**
   * Defines the name of the child element attribute inside the 
   * XML for maintaining. SMS_Collocation_Class
   */
  String DK_DL_XML_ATTR_SMS_COLLECTION = "smsCollection";

  /**
   * Defines the name of the child element attribute inside the 
   * XML for maintaining. SMS_Mgmt_CLass
   */
  String DK_DL_XML_ATTR_SMS_MGMT_CLASS = "smsMgmtClass";

  /**
   * Defines the name of the child element attribute inside the 
   * XML for maintaining. SMS_STORAGE_CLASS
   */
  String DK_DL_XML_ATTR_SMS_STORAGE_CLASS = "smsStorageClass";

  /**
   * Defines the name of the child element attribute inside the 
   * XML for maintaining. SMS_Obj_Server
   */
  String DK_DL_XML_ATTR_SMS_OBJ_SERVER = "smsObjServer";


    /**
     * DK_DL_OPT_CONTENT_CLASS has the same value, 1008, as DK_DL_OPT_FOLDER_TOC_COUNT. Code that
     * receives 1008 cannot tell the two names apart. A switch cannot list both as separate case
     * labels, because Java rejects duplicate case constants.
     */
    public final static int DK_DL_OPT_CONTENT_CLASS = 1008;

    /** Options value set via setContType() method.  Content type is
     *  unknown.
     */
    public final static int DK_DL_CC_UNKNOWN   =  0;

    /** Options value set via setContType() method.  MO:DCA IS/2 - ASCII
     *  strings, document profiles, page profile, and data object bodies.
     */
    public final static int DK_DL_CC_MODCA_IS2 = 1;

    /** Options value set via setContType() method.  Tag Image File
     *  Format (TIFF) Rev 5.0, 1 bit per pixel, selected tags.
     */
    public final static int DK_DL_CC_TIFF5     =  2;

    /** Options value set via setContType() method.  MO:DCA compliant
     *  page consisting of IOCA, GOCA, BCOCA, AOCA, TIOCA objects,
     *  pagination tags and PTOCA text objects.
     */
    public final static int DK_DL_CC_MODCA_PAGE=  3;

    /** Options value set via setContType() method.  IOCA format 1,
     *  Function Sets 10 & 11, Prepresentable Systems 10 - 15.
     * 1, 2 or more bits per pixel.
     */
    public final static int DK_DL_CC_IOCA_FS11 =  4;

    /** Options value set via setContType() method.  IOCA tiled image
     *  format.
     * 1, 2 gray scale bits per pixel.
     */
    public final static int DK_DL_CC_IOCA_TILED=  5;

    /** Options value set via setContType() method.  GOCA graphics
     * objects.
     */
    public final static int DK_DL_CC_GOCA      =  6;

    /** Options value set via setContType() method.  AFP Overlay file
     *  format.
     */
    public final static int DK_DL_CC_AOCA      =  7;

    /** Options value set via setContType() method.  BCOCA barcode
     *  image format.
     */
    public final static int DK_DL_CC_BCOCA     =  8;

    // content class codepoints; note the gap between 17 and 30
    public final static int DK_DL_CC_TIFF5_PAGE             = 11 ;
    /**
     * Content class codes are sparse. After DK_DL_CC_BCOCA (8), the next code is 11, and after 17
     * the next is 30. Any table indexed by content class has to handle numbers that no constant
     * here assigns.
     */
    public final static int DK_DL_CC_TIFF6                  = 12 ;
    public final static int DK_DL_CC_TIFF6_PAGE             = 13 ;
    public final static int DK_DL_CC_TIFF_SINGLE_STRIP      = 14 ;
    public final static int DK_DL_CC_MODCA_FORM             = 15 ;
    public final static int DK_DL_CC_MODCA_L                = 16 ;
    public final static int DK_DL_CC_MODCA_SINGLE_IMAGE     = 17 ;
    public final static int DK_DL_CC_IOCA_IRM               = 30 ;
    public final static int DK_DL_CC_TIFF_IRM               = 31 ;
        /**
         * The character and binary content classes run 40 to 45 without a break.
         */
        public final static int DK_DL_CC_ASCII     = 40;
        public final static int DK_DL_CC_EBCDIC    = 41;
        public final static int DK_DL_CC_BINARY    = 42;
        public final static int DK_DL_CC_TEXT      = 43;
        public final static int DK_DL_CC_PPDS      = 44;
        /**
         * DK_DL_CC_MGDS is the content class 45. It is not the item type DK_DL_MGDS, which is
         * 0x0800.
         */
        public final static int DK_DL_CC_MGDS      = 45;

        /**
         * The two TIFF G3 content classes are 50 and 51. The same numbers appear in other groups,
         * for example DK_DL_SS_CONFIG is 51.
         */
        public final static int DK_DL_CC_TIFF_G3_STANDARD  = 50;
        public final static int DK_DL_CC_TIFF_G3_FINE      = 51;

        //OS2V2 = OS/2 version 2.0;  OS2V13 = OS/2 version 1.3;
        //OS2V12 = OS/2 version 1.2; WINV3 = Windows version 3
        public final static int DK_DL_CC_OS2V2_BMP  = 70;
        public final static int DK_DL_CC_OS2V13_BMP = 71;
        public final static int DK_DL_CC_OS2V12_BMP = 72;
        public final static int DK_DL_CC_WINV3_BMP  = 73;

        public final static int DK_DL_CC_OS2EXE     = 90;
        public final static int DK_DL_CC_OS2CMD     = 91;
        public final static int DK_DL_CC_OS2DLL     = 92;
        public final static int DK_DL_CC_AIXEXE     = 93;
        public final static int DK_DL_CC_AIXCMD     = 94;

        /* spreadsheet */
        public final static int DK_DL_CC_WKS        = 120;
        /**
         * The spreadsheet codes jump from DK_DL_CC_EXCEL (122) to DK_DL_CC_QUATTRO (124), so do
         * not derive these codes by adding an offset.
         */
        public final static int DK_DL_CC_WG1        = 121;
        public final static int DK_DL_CC_EXCEL      = 122;
        public final static int DK_DL_CC_QUATTRO    = 124;

        /* word processor */
        public final static int DK_DL_CC_WP         = 150;
        /**
         * The word processor codes 150 to 184 share their numbers with the DK_DL_* allowed-action
         * codes. DK_DL_CC_WP and DK_DL_CREATE_ITEMS are both 150, and DK_DL_CC_WORD and
         * DK_DL_DELETE_ITEMS are both 151. An int alone does not say which family it belongs to,
         * so keep the two apart by the method or option that carries them.
         */
        public final static int DK_DL_CC_WORD       = 151;
        public final static int DK_DL_CC_PRS        = 152;
        public final static int DK_DL_CC_DESCRIBE   = 153;
        public final static int DK_DL_CC_PFS        = 154;
        public final static int DK_DL_CC_MULTIMATE  = 155;
        public final static int DK_DL_CC_VKS        = 156;
        public final static int DK_DL_CC_IBMWA      = 157;
        public final static int DK_DL_CC_TOTALWORD  = 158;
        public final static int DK_DL_CC_WORDSTAR   = 159;
        public final static int DK_DL_CC_DWRITE     = 160;
        public final static int DK_DL_CC_OFSWRITE   = 161;
        public final static int DK_DL_CC_XYWRITE    = 162;
        public final static int DK_DL_CC_RICHTEXT   = 163;
        public final static int DK_DL_CC_ADVWRITE   = 164;
        public final static int DK_DL_CC_QAWRITE    = 165;
        public final static int DK_DL_CC_MSCRIPT    = 166;
        public final static int DK_DL_CC_RFILE      = 167;
        public final static int DK_DL_CC_WANGPC     = 168;
        public final static int DK_DL_CC_PEACH      = 169;
        public final static int DK_DL_CC_ENABLE     = 170;
        public final static int DK_DL_CC_FWORK      = 171;
        public final static int DK_DL_CC_DIGITAL    = 172;
        public final static int DK_DL_CC_MASS       = 173;
        public final static int DK_DL_CC_IBMFFT     = 174;
        public final static int DK_DL_CC_AMIPRO     = 175;
        public final static int DK_DL_CC_INTER      = 176;
        public final static int DK_DL_CC_LEGACY     = 177;
        public final static int DK_DL_CC_UNIPLEX    = 178;
        public final static int DK_DL_CC_FRAMEMAK   = 179;
        public final static int DK_DL_CC_WINWRITE   = 180;
        public final static int DK_DL_CC_MACW       = 181;
        public final static int DK_DL_CC_WRITENOW   = 182;
        public final static int DK_DL_CC_PWRITE     = 183;
        public final static int DK_DL_CC_WORDPRO    = 184;

        /* image && multimedia */
        public final static int DK_DL_CC_PCX        = 200;
        /**
         * As a content class, RFT is 201. The Text Search document format for RFT is
         * DK_TS_DOCFMT_RFT, which is 11. The two numberings are separate, and 11 read as a content
         * class is DK_DL_CC_TIFF5_PAGE.
         */
        public final static int DK_DL_CC_RFT        = 201;
        public final static int DK_DL_CC_TARGA      = 202;
        public final static int DK_DL_CC_WAV        = 203;
        public final static int DK_DL_CC_MIDI       = 204;
        public final static int DK_DL_CC_AVI        = 205;
        public final static int DK_DL_CC_GIF        = 206;
        public final static int DK_DL_CC_JPG        = 207;
        public final static int DK_DL_CC_KODAK_PCD  = 208;
        public final static int DK_DL_CC_IBMVSS     = 209;

        /* Expanded list supporting Non-Traditional Documents */
        public final static int DK_DL_CC_POSTSCRIPT = 300;
        /**
         * The codes for non-traditional documents run 300 to 306, followed by the two video codes
         * 350 and 351.
         */
        public final static int DK_DL_CC_BKMGR_READ = 301;
        public final static int DK_DL_CC_EPS        = 302;
        public final static int DK_DL_CC_AFP        = 303;
        public final static int DK_DL_CC_DCX        = 304;
        public final static int DK_DL_CC_MPEG       = 305;
        /**
         * As a content class, HTML is 306. The Text Search document format DK_TS_DOCFMT_HTML is
         * 0x1042, which is 4162, so never pass one where the other is expected.
         */
        public final static int DK_DL_CC_HTML       = 306;

        public final static int DK_DL_CC_MOV        = 350;
        public final static int DK_DL_CC_QT         = 351;

        /* FileRoom Notes/History */
        public final static int DK_DL_CC_FRN_NOTE    = 400;
        /**
         * The FileRoom note and history content classes are 400 and 401, the highest predefined
         * codes in this list.
         */
        public final static int DK_DL_CC_FRN_HISTORY = 401;

        /**
         * 4096 is 0x1000, well above every predefined content class in this list, whose highest is
         * 401.
         */
        public final static int DK_DL_CC_USER        = 4096;

    public final static String DK_DL_DEFAULT_MIMETYPE =
                                                  "text/plain";


  /**
   * These constants are used in the DKDatastoreTS and
   * DKDatastoreQBIC classes.
   */
    //*******************************************************
    // TS defines for TSBASE type  
    //*******************************************************
    /** Defines for TSBASE type primitives types.
     */
    public final static int DK_DL_VS_SINGLE_OBJECT = 0x0001;

    /** Defines for TSBASE type primitives types.
    */
    public final static int DK_DL_VS_LIST_OF_OBJECT_SEGMENTS =
                                                      0x0002;

    // see datastore type indicating media type
    /** Defines for TSBASE type primitives types.
     * special treatment for datalinks field */
    public final static int DK_DL_MEDIA_OBJECT =      0x0001;

    /** Defines for TSBASE type primitives types.
     * indexed, but not manipulated */
    public final static int DK_DL_INDEXED_OBJECT =    0x0002;

    /** Defines for TSBASE type primitives types.
     * Annotation object */
    public final static int DK_DL_ANNOTATION_OBJECT = 0x0004;

    /** Defines for TSBASE type primitives types.
     * Object indexed by Text Search */
    public final static int DK_DL_INDEXED_BY_TS =     0x0008;

    /** Defines for TSBASE type primitives types.
     * object indexed by Image Search */
    public final static int DK_DL_INDEXED_BY_IS =     0x0010;

    /**
     * DK_DL_INDEX_CLASS and DK_DL_INDEX_VIEW hold the same values, 0x0001 and 0x0002, as
     * DK_DL_INDEXCLASS and DK_DL_INDEXCLASSVIEW above. Either pair compares equal to the other, so
     * change both pairs together.
     */
    public final static short DK_DL_INDEX_CLASS =     0x0001;
    public final static short DK_DL_INDEX_VIEW  =     0x0002;

    /**
     * DK_DL_DATABASE and DK_DL_CATALOG reuse 1 and 2 as well. They are distinct only from each
     * other, not from the index class and view values just above.
     */
    public final static short DK_DL_DATABASE    =     0x0001;
    public final static short DK_DL_CATALOG     =     0x0002;

    /** Location type EntityServer resides on client */
    public final static short DK_TS_SRV_LOCAL  = 0x0000;

    /** Location type EntityServer resides on server */
    public final static short DK_TS_SRV_REMOTE = 0x0001;

    /**
     * This is the Text Search option code for the code page, 1102, and it is listed together with
     * the DK_TS_CCSID_* values that follow. The values are not in numeric order, so look one up by
     * name, never by position.
     */
    public final static int DK_TS_OPT_CCSID    = 1102;

    /**
     * The five-digit suffix in each name is the CCSID padded with zeros. The value itself is plain
     * decimal, so DK_TS_CCSID_00037 is 37. Keep the leading zeros out of the literal: Java reads a
     * literal that starts with 0 as octal, so 00037 would be 31.
     */
    public final static int DK_TS_CCSID_00037  = 37  ; /* USA                      */
    public final static int DK_TS_CCSID_00273  = 273 ; /* Austria & Germany        */
    public final static int DK_TS_CCSID_00277  = 277 ; /* Denmark & Norway         */
    public final static int DK_TS_CCSID_00278  = 278 ; /* Sweden & Finland         */
    public final static int DK_TS_CCSID_00280  = 280 ; /* Italy                    */
    public final static int DK_TS_CCSID_00284  = 284 ; /* Spain                    */
    public final static int DK_TS_CCSID_00285  = 285 ; /* UK                       */
    public final static int DK_TS_CCSID_00297  = 297 ; /* France                   */
    public final static int DK_TS_CCSID_00500  = 500 ; /* International (EBCDIC)   */
    public final static int DK_TS_CCSID_00871  = 871 ; /* Iceland                  */
    public final static int DK_TS_CCSID_04946  = 4946; /* Greece                   */
    /**
     * This one is labelled with two countries, but it is still a single value, 819.
     */
    public final static int DK_TS_CCSID_00819  = 819 ; /* USA, Canada (Bilingual)  */
    public final static int DK_TS_CCSID_00932  = 932 ; /* Japanese                 */
    /**
     * Several CCSIDs share a trailing description, such as 942 and 943 here. They are separate
     * code pages with separate values and must not be treated as equal.
     */
    public final static int DK_TS_CCSID_00942  = 942 ; /* OS/2 Japanese            */
    public final static int DK_TS_CCSID_00943  = 943 ; /* OS/2 Japanese            */
    public final static int DK_TS_CCSID_05039  = 5039; /* Japanese                 */
    public final static int DK_TS_CCSID_00954  = 954 ; /* EUC Japan                */
    public final static int DK_TS_CCSID_05026  = 5026; /* Japanese                 */
    public final static int DK_TS_CCSID_05035  = 5035; /* Japanese                 */
    public final static int DK_TS_CCSID_00948  = 948 ; /* Taiwan                   */
    public final static int DK_TS_CCSID_00950  = 950 ; /* Taiwan and Hong Kong     */
    public final static int DK_TS_CCSID_00964  = 964 ; /* Taiwan (ASCII)           */
    public final static int DK_TS_CCSID_00937  = 937 ; /* Taiwan (EBCDIC)          */
    /**
     * Three values, 1381, 1383 and 1386, all carry the label China (ASCII). Each is its own
     * constant.
     */
    public final static int DK_TS_CCSID_01381  = 1381; /* China (ASCII)            */
    public final static int DK_TS_CCSID_01383  = 1383; /* China (ASCII)            */
    public final static int DK_TS_CCSID_01386  = 1386; /* China (ASCII)            */
    public final static int DK_TS_CCSID_01388  = 1388; /* China (EBCDIC)           */
    public final static int DK_TS_CCSID_00935  = 935 ; /* China (EBCDIC)           */
    public final static int DK_TS_CCSID_00949  = 949 ; /* Korea                    */
    public final static int DK_TS_CCSID_00970  = 970 ; /* Korea (EUC)              */
    public final static int DK_TS_CCSID_01363  = 1363; /* Korea (EUC)              */
    public final static int DK_TS_CCSID_00933  = 933 ; /* Korea (EBCDIC)           */
    public final static int DK_TS_CCSID_00437  = 437 ; /* United States (PC)       */
    public final static int DK_TS_CCSID_00850  = 850 ; /* Multilingual Latin 1 (PC)*/
    public final static int DK_TS_CCSID_00860  = 860 ; /* Portuguese (PC)          */
    public final static int DK_TS_CCSID_00861  = 861 ; /* Icelandic (PC)           */
    public final static int DK_TS_CCSID_00863  = 863 ; /* Canadian-French (PC)     */
    public final static int DK_TS_CCSID_00865  = 865 ; /* Nordic (PC)              */
    public final static int DK_TS_CCSID_00866  = 866 ; /* Russian (PC)             */
    public final static int DK_TS_CCSID_00878  = 878 ; /* Russian (PC)             */
    public final static int DK_TS_CCSID_00915  = 915 ; /* ISO Latin-Cyrillic (PC)  */
    public final static int DK_TS_CCSID_01025  = 1025; /* ISO Latin-Cyrillic (EBC) */
    public final static int DK_TS_CCSID_01251  = 1251; /* ISO Latin-Cyrillic (PC)  */
    public final static int DK_TS_CCSID_00855  = 855 ; /* ISO Latin-Cyrillic (PC)  */
    public final static int DK_TS_CCSID_01256  = 1256; /* Arabic (PC)              */
    public final static int DK_TS_CCSID_00864  = 864 ; /* Arabic (PC)              */
    public final static int DK_TS_CCSID_00420  = 420 ; /* Arabic (EBCDIC)          */
    public final static int DK_TS_CCSID_01089  = 1089; /* Arabic (ASCII)           */
    public final static int DK_TS_CCSID_01046  = 1046; /* Arabic (EBCDIC)          */
    public final static int DK_TS_CCSID_01255  = 1255; /* Hebrew (PC)              */
    public final static int DK_TS_CCSID_00862  = 862 ; /* Hebrew (PC)              */
    public final static int DK_TS_CCSID_00424  = 424 ; /* Hebrew (EBCDIC)          */
    public final static int DK_TS_CCSID_00916  = 916 ; /* Hebrew (ASCII)           */
    public final static int DK_TS_CCSID_00874  = 874 ; /* Thai (PC)                */
    public final static int DK_TS_CCSID_00838  = 838 ; /* Thai (PC)                */
    /**
     * Baltic (ASCII) appears twice, as 923 here and as 921 further down.
     */
    public final static int DK_TS_CCSID_00923  = 923 ; /* Baltic (ASCII)           */
    public final static int DK_TS_CCSID_00924  = 924 ; /* IBM Latin-1 (EBCDIC)     */
    public final static int DK_TS_CCSID_00858  = 858 ; /* Multilingual (PC)        */
    public final static int DK_TS_CCSID_01252  = 1252; /* Windows-Latin-1 (PC)     */
    public final static int DK_TS_CCSID_00852  = 852 ; /* Slavic-Latin 2 (PC)      */
    public final static int DK_TS_CCSID_00870  = 870 ; /* Croatian (EBCDIC)        */
    public final static int DK_TS_CCSID_00912  = 912 ; /* Slovenian (ASCII)        */
    public final static int DK_TS_CCSID_01250  = 1250; /* Eastern European (PC)    */
    public final static int DK_TS_CCSID_01112  = 1112; /* Baltic (EBCDIC)          */
    public final static int DK_TS_CCSID_00921  = 921 ; /* Baltic (ASCII)           */
    public final static int DK_TS_CCSID_00857  = 857 ; /* Turkey (PC)              */
    public final static int DK_TS_CCSID_00920  = 920 ; /* Turkish (ASCII)          */
    public final static int DK_TS_CCSID_01026  = 1026; /* Turkish (EBCDIC)         */
    public final static int DK_TS_CCSID_01254  = 1254; /* Turkish (Windows PC)     */
    public final static int DK_TS_CCSID_00869  = 869 ; /* Greek (PC)               */
    public final static int DK_TS_CCSID_00813  = 813 ; /* Greek (ASCII)            */
    public final static int DK_TS_CCSID_00875  = 875 ; /* Greek (EBCDIC)           */
    public final static int DK_TS_CCSID_01253  = 1253; /* Windows-Greek (PC)       */
    /**
     * Estonian appears as 922 and 1122, and Estonian Standard (ASCII) as 1257. All three are
     * distinct values.
     */
    public final static int DK_TS_CCSID_00922  = 922 ; /* Estonian                 */
    public final static int DK_TS_CCSID_01122  = 1122; /* Estonian                 */
    public final static int DK_TS_CCSID_01257  = 1257; /* Estonian Standard (ASCII)*/
    public final static int DK_TS_CCSID_01124  = 1124; /* Russian (EBCDIC)         */
    public final static int DK_TS_CCSID_01125  = 1125; /* Ukraine (PC)             */
    public final static int DK_TS_CCSID_01123  = 1123; /* Ukraine (PC)             */
    public final static int DK_TS_CCSID_01129  = 1129; /* Vietnam (PC)             */
    public final static int DK_TS_CCSID_01130  = 1130; /* Vietnam (EBCDIC)         */
    public final static int DK_TS_CCSID_01258  = 1258; /* Vietnam (Windows)        */
    public final static int DK_TS_CCSID_01131  = 1131; /* Vietnam (PC)             */
    public final static int DK_TS_CCSID_00806  = 806 ; /* Latin 1/Open Systems     */
    /**
     * Both 13488 and 1208 are labelled Unicode, but they are two different CCSID values.
     */
    public final static int DK_TS_CCSID_13488  = 13488; /* Unicode                  */
    public final static int DK_TS_CCSID_01208  = 1208; /* Unicode                  */

    /**
     * This is option code 1103, listed ahead of the DK_TS_LANG_* language codes. Those codes are
     * unordered and some lie close together: DK_TS_LANG_DE_CH is 4839 and DK_TS_LANG_DE_DE is
     * 4841. Compare against the named constant, never against a range.
     */
    public final static int DK_TS_OPT_LANG         = 1103;
    public final static int DK_TS_LANG_EN_US       =6011;/* American English          */
    public final static int DK_TS_LANG_EN_GB       =5997;/* IBM United Kingdom         */
    public final static int DK_TS_LANG_EN_ZA       =6009;/* South African             */
    public final static int DK_TS_LANG_EN_AU       =5991;/* Australian                */
    /**
     * DK_TS_LANG_EN_BE (5992) and DK_TS_LANG_FR_BE (7012) both carry the trailing comment
     * "Belgian" but are different codes. Likewise the three "Swiss" entries are 7029, 4839 and
     * 9789. The name prefix tells them apart, not the comment.
     */
    public final static int DK_TS_LANG_EN_BE       =5992;/* Belgian                   */
    public final static int DK_TS_LANG_FR_FR       =7011;/* French                    */
    public final static int DK_TS_LANG_FR_BE       =7012;/* Belgian                   */
    public final static int DK_TS_LANG_FR_CA       =7013;/* Canadian                  */
    public final static int DK_TS_LANG_FR_CH       =7029;/* Swiss                     */
    public final static int DK_TS_LANG_DE_DE       =4841;/* German                    */
    public final static int DK_TS_LANG_DE_CH       =4839;/* Swiss                     */
    public final static int DK_TS_LANG_IT_IT       =9771;/* Italian                   */
    public final static int DK_TS_LANG_IT_CH       =9789;/* Swiss                     */
    /**
     * The two Portuguese codes are close but distinct: DK_TS_LANG_PT_BR is 16072 and
     * DK_TS_LANG_PT_PT is 16077.
     */
    public final static int DK_TS_LANG_PT_BR       =16072;/* Portuguese - Brazil      */
    public final static int DK_TS_LANG_ES_ES       =6156;/* Spanish                   */
    public final static int DK_TS_LANG_ZH_CN       =4029;/* Chinese - PRC             */
    public final static int DK_TS_LANG_ZH_TW       =4030;/* Chinese - Taiwan          */
    public final static int DK_TS_LANG_JA_JP       =10564;/* Japanese                 */
    public final static int DK_TS_LANG_KO_KR       =11438;/* Korean                   */
    public final static int DK_TS_LANG_AR_AA       =2511;/* Arabic                    */
    public final static int DK_TS_LANG_CS_CZ       =4365;/* Czech                     */
    public final static int DK_TS_LANG_NL_NL       =14034;/* Dutch                    */
    public final static int DK_TS_LANG_NL_BE       =14032;/* Dutch/Belgian            */
    public final static int DK_TS_LANG_DA_DK       =4714;/* Danish                    */
    public final static int DK_TS_LANG_FI_FI       =6754;/* Finnish                   */
    public final static int DK_TS_LANG_EL_GR       =5942;/* Greek                     */
    public final static int DK_TS_LANG_IW_IL       =8422;/* Hebrew                    */
    public final static int DK_TS_LANG_HU_HU       =8914;/* Hungarian                 */
    /**
     * Norwegian has three different codes: DK_TS_LANG_NO_NO is 14138, DK_TS_LANG_NO_BOK is 14122
     * and DK_TS_LANG_NO_NYN is 14134. A value equal to one of them does not match the other two.
     */
    public final static int DK_TS_LANG_NO_NO       =14138;/* Norwegian/BokmalORnynorsk*/
    public final static int DK_TS_LANG_PL_PL       =15840;/* Polish                   */
    public final static int DK_TS_LANG_PT_PT       =16077;/* Portuguese               */
    public final static int DK_TS_LANG_RU_RU       =17919;/* Russian                  */
    public final static int DK_TS_LANG_SV_SE       =18835;/* Swedish                  */
    public final static int DK_TS_LANG_TR_TR       =19621;/* Turkish                  */
    public final static int DK_TS_LANG_SQ_AL       =18689;/* Albanian                 */
    public final static int DK_TS_LANG_BE_BY       =3032;/* Belarusian                */
    public final static int DK_TS_LANG_BG_BG       =3098;/* Bulgarian                 */
    public final static int DK_TS_LANG_CA_ES       =3820;/* Catalan                   */
    public final static int DK_TS_LANG_HR_HR       =8832;/* Croatian                  */
    public final static int DK_TS_LANG_ET_EE       =6194;/* Estonian                  */
    public final static int DK_TS_LANG_LV_LV       =12554;/* Latvian                  */
    public final static int DK_TS_LANG_LT_LT       =12494;/* Lithuanian               */
    public final static int DK_TS_LANG_MK_MK       =13104;/* Macedonian               */
    public final static int DK_TS_LANG_RO_RO       =17733;/* Romanian                 */
    public final static int DK_TS_LANG_SR_SP       =18712;/* Serbian                  */
    public final static int DK_TS_LANG_SH_SP       =18722;/* Serbo-Croatian           */
    public final static int DK_TS_LANG_SK_SK       =18525;/* Slovak                   */
    public final static int DK_TS_LANG_SL_SI       =18545;/* Slovene                  */
    public final static int DK_TS_LANG_TH_TH       =19311;/* Thai                     */
    public final static int DK_TS_LANG_UK_UA       =20318;/* Ukrainian                */
    public final static int DK_TS_LANG_VI_VN       =21164;/* Vietnamese               */
    public final static int DK_TS_LANG_HI_IN       =8554;/* Hindi                     */
    public final static int DK_TS_LANG_IS_IS       =9752;/* Icelandic                 */
    public final static int DK_TS_LANG_NO_BOK      =14122;/* Norwegian/Bokmal         */
    public final static int DK_TS_LANG_NO_NYN      =14134;/* Norwegian/Nynorsk        */

    /**
     * These three-letter names are aliases. Each holds the same number as a DK_TS_LANG_xx_yy
     * constant above: DK_TS_LANG_ENG and DK_TS_LANG_EN_GB are both 5997, DK_TS_LANG_ENU and
     * DK_TS_LANG_EN_US are both 6011, and DK_TS_LANG_ARB and DK_TS_LANG_AR_AA are both 2511.
     * Change a value in both places, or the two spellings of one language will stop comparing
     * equal.
     */
    public final static int DK_TS_LANG_ARB = 2511; /* Arabic                      */
    public final static int DK_TS_LANG_CAT = 3820; /* Catalan                     */
    public final static int DK_TS_LANG_CHS = 4029; /* Chinese_Simplified          */
    public final static int DK_TS_LANG_CHT = 4030; /* Chinese_Traditional         */
    public final static int DK_TS_LANG_DAN = 4714; /* Danish                      */
    public final static int DK_TS_LANG_DEU = 4841; /* German_Standard             */
    public final static int DK_TS_LANG_DES = 4839; /* German_Swiss                */
    public final static int DK_TS_LANG_ENG = 5997; /* English_UK                  */
    public final static int DK_TS_LANG_ENU = 6011; /* English_US                  */
    public final static int DK_TS_LANG_ESP = 6156; /* Spanish                     */
    public final static int DK_TS_LANG_FIN = 6754; /* Finnish                     */
    public final static int DK_TS_LANG_FRA = 7011; /* French_Standard             */
    public final static int DK_TS_LANG_FRC = 7013; /* French_Canadian             */
    public final static int DK_TS_LANG_HBR = 8422; /* Hebrew                      */
    public final static int DK_TS_LANG_ISL = 9752; /* Icelandic                   */
    public final static int DK_TS_LANG_ITA = 9771; /* Italian_Standard            */
    public final static int DK_TS_LANG_JAP =10564; /* Japanese                    */
    public final static int DK_TS_LANG_KOR =11438; /* Korean                      */
    public final static int DK_TS_LANG_NLD =14034; /* Dutch_Standard              */
    public final static int DK_TS_LANG_NOB =14122; /* Norwegian_Bokmol            */
    public final static int DK_TS_LANG_NON =14134; /* Norwegian_Nynorsk           */
    public final static int DK_TS_LANG_NOR =14138; /* Norwegian                   */
    public final static int DK_TS_LANG_PTG =16077; /* Portuguese_Standard         */
    public final static int DK_TS_LANG_PTB =16072; /* Portuguese_Brazilian        */
    public final static int DK_TS_LANG_RUS =17919; /* Russian                     */
    public final static int DK_TS_LANG_SVE =18835; /* Swedish                     */
    public final static int DK_TS_LANG_THA =19311; /* Thai                        */
    public final static int DK_TS_LANG_CZE = 4365; /* Czech                       */
    public final static int DK_TS_LANG_HUN = 8914; /* Hungarian                   */
    public final static int DK_TS_LANG_POL =15840; /* Polish                      */
    public final static int DK_TS_LANG_SLK =18525; /* Slovak                      */
    public final static int DK_TS_LANG_TUR =19621; /* Turkish                     */

    /* constants for TS document classes */
    public final static int DK_TS_DOCFMT_FFT  = 2;
    /**
     * The Text Search document formats use two numberings. The first three are small decimals: 2,
     * 11 and 14. The rest are hex, running from 0x1001 (4097) to 0x1009 (4105) and then jumping to
     * 0x1042 (4162) and 0x1043 (4163).
     */
    public final static int DK_TS_DOCFMT_RFT  = 11;
    public final static int DK_TS_DOCFMT_TDS  = 14;
    public final static int DK_TS_DOCFMT_WP5  = 0x1001;
    public final static int DK_TS_DOCFMT_MSWORD  = 0x1002;
    public final static int DK_TS_DOCFMT_ECTF  = 0x1003;
    public final static int DK_TS_DOCFMT_RTF  = 0x1004;
    public final static int DK_TS_DOCFMT_DSTF  = 0x1005;
    public final static int DK_TS_DOCFMT_AMI  = 0x1006;
    public final static int DK_TS_DOCFMT_IBMWORKS  = 0x1007;
    public final static int DK_TS_DOCFMT_STARWRITER  = 0x1008;
    public final static int DK_TS_DOCFMT_DESCRIBE  = 0x1009;
    /**
     * These two formats sit apart from the 0x1001 to 0x1009 run, so a loop or range check over
     * that run does not include HTML or XML.
     */
    public final static int DK_TS_DOCFMT_HTML  = 0x1042;
    public final static int DK_TS_DOCFMT_XML  = 0x1043;

	
	public static final String copyright = "Examplesoft DB2 Information Integrator for Content V8.3 (program number 5724-B43)\n(c) Copyright Examplesoft Corp. 1998,2004. All Rights Reserved.\n\nLicensed Materials - Property of Examplesoft\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Examplesoft Corporation";
   
}
