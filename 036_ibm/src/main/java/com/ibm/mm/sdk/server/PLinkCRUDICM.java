package com.ibm.mm.sdk.server;
import com.ibm.mm.sdk.common.DKDatastoreDefICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKFolder;
import com.ibm.mm.sdk.common.DKLink;
import com.ibm.mm.sdk.common.DKLinkCollection;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.internal.PConnectHandleICM;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.dkLog;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

/**
 * The PLinkCRUDICM class is a abstraction of linking/unlinking Documents and Folders.
 */
public class PLinkCRUDICM
{
  /**
   * These action codes are short values from 0 to 2.
   */
  protected static final short ACTION_NONE = 0x00;
  protected static final short ACTION_LINK = 0x01;
  protected static final short ACTION_UNLINK = 0x02;

  // Some short-hand macros for private use
  /** Constant: what type of change has occurred */
  private static final int CHANGE_ADDED = 0x03;
  /** Constant: what type of change has occurred */
  private static final int CHANGE_REMOVED = 0x04;
  /** Constant: what type of change has occurred */
  private static final int CHANGE_ALL = 0x05;

  /** Constant: determine what type of SP command to execute */
  private static final int COMMAND_CREATE_DELETE_LINKS = 0x01;
  /** Constant: determine what type of SP command to execute */
  private static final int COMMAND_RETRIEVE_LINKS = 0x02;
  /** Constant: link direction */
  private static final int DIRECTION_ALL = 0x00;
  /** Constant: link direction */
  private static final int DIRECTION_INBOUND = 0x01;
  /** Constant: link direction */
  private static final int DIRECTION_OUTBOUND = 0x02;

  /**
   * Constant: component ID marking a skeleton DDO that is not yet complete during link retrieval.
   */
  private static final String SKELETON_LINK_ITEM_DDO_COMPONENT_ID = "LINK RETRIEVAL PROCESS - Skeleton DDO that is not yet complete.";
  /** Constant: LINKTYPENAME used for parent/child folder relationships */
  protected static final String ICM_FOLDER_INTERNAL_LINKTYPENAME = "DKFolder";

  // For link retrieval
  /**
   * Constant: -1 = retrieve all links
   */
  private static final int STATEMENT_OPTION11_RETRIEVE_ALL_LINKS = -1;
  /**
   * Constant: the DDO is the source of the link
   */
  private static final short STATEMENT_OPTION12_DDO_IS_SOURCE = 1;
  /** Constant: the DDO is the target of the link */
  private static final short STATEMENT_OPTION12_DDO_IS_TARGET = 0;
  /** Constant: detail level of the link retrieval results */
  private static final int STATEMENT_OPTION13_DETAIL_LEVELONE = 0;
  /** Constant: detail level of the link retrieval results */
  private static final int STATEMENT_OPTION13_DETAIL_LEVELTWO_COUNT = 1;
  /** Constant: detail level of the link retrieval results */
  private static final int STATEMENT_OPTION13_DETAIL_LEVELTWO = 2;
  // END For link retrieval

  private static final String copyright = "\n\nLicensed Materials - Property of Example Vendor\nExample Vendor DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n(C) Copyright Example Vendor Corp. 1998, 2004. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor Corp.\n\n";
  private static final int INITIALTRACEBUFFER = 50;

  /**
   * SQL codes for both DB2 and Oracle are kept, so "no row" and "duplicate row" results can be
   * recognised on either database. Oracle has two values for a duplicate row.
   */
  private static final int ORACLE_NO_DATA_FOUND = 1403;
  private static final int DB2_NO_ROW_FOUND = 100;
  private static final int DB2_DUPLICATE_ROW = -803;
  private static final int ORACLE_DUPLICATE_ROW_1 = -1;
  private static final int ORACLE_DUPLICATE_ROW_2 = 1;

  /**
   * Initial capacity of 50 characters. The buffer grows as needed.
   */
  StringBuffer trcBuf = new StringBuffer(INITIALTRACEBUFFER);

  // result set column numbers for detail level one
  private static final int RS_ONELEVEL_LINKTYPEID = 4;
  /**
   * JDBC columns are 1-based. For detail level one, the column numbers are not in field order, for
   * example the other item's ID is column 1 while the link type is column 4.
   */
  private static final int RS_ONELEVEL_OTHER_ITEMID = 1;
  private static final int RS_ONELEVEL_OTHER_ITEMTYPEID = 2;
  private static final int RS_ONELEVEL_OTHER_COMPONENTID = 8;
  private static final int RS_ONELEVEL_OTHER_COMPONENTTYPEID = 6;
  private static final int RS_ONELEVEL_OTHER_VERSIONID = 7;
  private static final int RS_ONELEVEL_OTHER_LASTCHANGEDTS = 3;
  private static final int RS_ONELEVEL_DESCRIPTION_ITEMID = 5;
  // result set column numbers for detail level two with count
  private static final int RS_LEVELTWO_COUNT_LINKTYPEID = 1;
  /**
   * Level two with count returns 10 columns. These match the level-two layout up to column 8, then
   * the links count takes 9 and the description item moves to 10.
   */
  private static final int RS_LEVELTWO_COUNT_INPUT_ITEMID = 2;
  private static final int RS_LEVELTWO_COUNT_OTHER_ITEMID = 3;
  private static final int RS_LEVELTWO_COUNT_OTHER_ITEMTYPEID = 4;
  private static final int RS_LEVELTWO_COUNT_OTHER_COMPONENTID = 5;
  private static final int RS_LEVELTWO_COUNT_OTHER_COMPONENTTYPEID = 6;
  private static final int RS_LEVELTWO_COUNT_OTHER_VERSIONID = 7;
  private static final int RS_LEVELTWO_COUNT_OTHER_LASTCHANGEDTS = 8;
  private static final int RS_LEVELTWO_COUNT_OTHER_LINKSCOUNT = 9;
  private static final int RS_LEVELTWO_COUNT_DESCRIPTION_ITEMID = 10;
  // result set column numbers for detail level two
  private static final int RS_LEVELTWO_LINKTYPEID = 1;
  /**
   * Level two without a count returns 9 columns, with the description item ID in column 9.
   */
  private static final int RS_LEVELTWO_INPUT_ITEMID = 2;
  private static final int RS_LEVELTWO_OTHER_ITEMID = 3;
  private static final int RS_LEVELTWO_OTHER_ITEMTYPEID = 4;
  private static final int RS_LEVELTWO_OTHER_COMPONENTID = 5;
  private static final int RS_LEVELTWO_OTHER_COMPONENTTYPEID = 6;
  private static final int RS_LEVELTWO_OTHER_VERSIONID = 7;
  private static final int RS_LEVELTWO_OTHER_LASTCHANGEDTS = 8;
  private static final int RS_LEVELTWO_DESCRIPTION_ITEMID = 9;

  /** Constant: maximum link updates per call */
  private static final int MAXIMUM_LINK_UPDATES_PER_LS_SP_ICMLINKITEMS_CALL = 3000;

  /**
   * These repeat the detail-level-one column numbers under other names.
   */
  private static final int RS_OTHERDDO_ITEMID = 1;
  private static final int RS_OTHERDDO_ITEMTYPEID = 2;
  private static final int RS_OTHERDDO_COMPONENTTYPEID = 6;
  private static final int RS_OTHERDDO_COMPONENTID = 8;
  private static final int RS_OTHERDDO_CHANGED_TSTAMP = 3;
  private static final int RS_OTHERDDO_VERSION = 7;
  private static final int RS_LINKTYPE = 4;
  private static final int RS_LINK_ITEMID = 5;
  /**
   * -1 is outside the 1-based JDBC column range, so these values have no column in the result set.
   */
  private static final int RS_LINK_ITEMTYPEID = -1;
  private static final int RS_LINK_COMPONENTTYPEID = -1;
  private static final int RS_LINK_CHANGED_TSTAMP = -1;
  private static final int RS_LINK_VERSION = -1;

  /**
   * The version ID used for the latest version is the string "0".
   */
  private static final String LATESTVERSION = "0";

  // Cics utilities
  private static final String IS_CICS_CLASSNAME = "com.ibm.cics.server.IsCICS";
  private static final String GET_API_STATUS_METHODNAME = "getApiStatus";
  private static final String NOT_CICS_REGION_FIELDNAME = "NOT_CICS_REGION";
  private static final String CICS_REGION_BUT_API_DISALLOWED_FIELDNAME = "CICS_REGION_BUT_API_DISALLOWED";
  private static final String CICS_REGION_AND_API_ALLOWED_FIELDNAME = "CICS_REGION_AND_API_ALLOWED";
  private static final String UNABLE_TO_DETERMINE_STATUS_FIELDNAME = "UNABLE_TO_DETERMINE_STATUS";

  /**
   * These are all assigned once in the three-argument constructor, which every constructor
   * reaches.
   */
  private DKDatastoreICM dsICM = null;
  private DKDatastoreDefICM dsDefICM = null;
  private PDatastoreDefImpICM pdsDefICM = null;
  private PConnectHandleICM icmHandle = null;
  private PTxManagerICM txMgr = null;

  // Class' logging
  private static dkLog logger = DKLogAccessor.getInstance(PLinkCRUDICM.class.getName());

  private Vector createAddedLinks_pLinks = null;
  private Vector createAddedICMFolderRealationships_pLinks = null;
  private Vector createLink_pLinks = null;
  private Vector createICMFolderRelationship_pLinks = null;
  private Vector deleteRemovedLinks_pLinks = null;
  private Vector deleteRemovedICMFolderRelationships_pLinks = null;
  private Vector deleteLink_pLinks = null;
  private Vector deleteICMFolderRelationship_pLinks = null;
  private Vector deleteLinks_pLinks = null;
  private Vector deleteICMFolderRelationships_pLinks = null;
  private DKLinkCollection deleteAllLinksThatUseDDO_links = null;
  private Vector updateLinks_pLinks = null;
  private Vector updateICMFolderRelationships_pLinks = null;
  private Vector performRetrieveLinks_workaroundDKLinks = null;
  private Vector removeLinksFromOtherDDOsWithoutTracking_dkLinks = null;

  // Debug tool variables - by default set to 'false' for no debug mode
  private boolean debugMode = false, doNotExecute = false;
  private Vector validatePLinks_pLinksThatFailedValidation = null;

  // ZSeries
  private static boolean isCICS = false;

  // cached Class objects used for class name comparisons
  static Class class$com$ibm$mm$sdk$server$PLinkCRUDICM;
  static Class class$java$lang$String;
  static Class class$com$ibm$mm$sdk$common$DKFolder;
  static Class class$com$ibm$mm$sdk$common$DKLinkCollection;
  static Class class$com$ibm$mm$sdk$common$DKSequentialCollection;
  static Class class$java$util$Vector;
  static Class class$com$ibm$mm$sdk$server$DKDatastoreICM;
  static Class class$com$ibm$mm$sdk$common$DKLink;
  static Class class$com$ibm$mm$sdk$server$PLink;
  static Class class$com$ibm$mm$sdk$server$PTxManagerICM;


  /**
   * Static initializer that detects whether we run in a CICS region with the API allowed (zSeries)
   */
  static
  {
    // Every status code starts at this sentinel. If any reflection lookup fails,
    // viaReflectionWasGoodData stays false and the region status is never asked for.
    int cics_RegionStatus = -9999;
    int notCicsRegion = cics_RegionStatus;
    int cicsRegionButApiNotAllowed = cics_RegionStatus;
    int cicsRegionAndApiAllowed = cics_RegionStatus;
    int unableToDetermineStatus = cics_RegionStatus;

    Method _isCics_getApiStatus = null;
    boolean viaReflectionWasGoodData = false;
    PLinkCRUDICM.isCICS = false; // not using cics (zSeries)

    // Reflection is only attempted when the system property "cics.runtime" equals "yes", ignoring
    // case. A missing property or any other value leaves isCICS false.
    String check = System.getProperty("cics.runtime");
    if (null != check && check.equalsIgnoreCase("yes")) {
      try {
        // The CICS class is looked up by name, so this class loads and runs even where that class
        // is not on the classpath.
        Class isCicsClass = Class.forName(IS_CICS_CLASSNAME);
        _isCics_getApiStatus = isCicsClass.getMethod(GET_API_STATUS_METHODNAME, null);
        // All four status fields and getApiStatus are static, so they are read and invoked with a
        // null receiver.
        Object obj = null; // we will not be invoking an object method
        // get the constant values of the status codes
        Field notCicsRegionField = isCicsClass.getField(NOT_CICS_REGION_FIELDNAME);
        notCicsRegion = notCicsRegionField.getInt(obj);
        Field cicsNotAllowedField = isCicsClass.getField(CICS_REGION_BUT_API_DISALLOWED_FIELDNAME);
        cicsRegionButApiNotAllowed = cicsNotAllowedField.getInt(obj);
        Field cicsRegionAndApiAllowedField = isCicsClass.getField(CICS_REGION_AND_API_ALLOWED_FIELDNAME);
        cicsRegionAndApiAllowed = cicsRegionAndApiAllowedField.getInt(obj);
        Field unableToDetermineStatusField = isCicsClass.getField(UNABLE_TO_DETERMINE_STATUS_FIELDNAME);
        unableToDetermineStatus = unableToDetermineStatusField.getInt(obj);
        // can we use reflection?
        viaReflectionWasGoodData = true;
      } catch (ClassNotFoundException error01) {
      } catch (NoSuchMethodException error02) {
      } catch (SecurityException error03) {
      } catch (NoSuchFieldException error04) {
      } catch (IllegalArgumentException error05) {
      } catch (IllegalAccessException error06) {
      }
      // Every lookup-exception is swallowed. isCICS becomes true only if all lookups succeed and
      // the call then reports the "region and API allowed" code.
      if (viaReflectionWasGoodData) {
        // If the invoke below throws, this sentinel value stays in place and is compared instead
        // of a real status.
        Integer isCics = new Integer(cics_RegionStatus);
        try {
          isCics = (Integer)_isCics_getApiStatus.invoke(null, // we will not be invoking an object method
              null); // no parameters
        } catch (IllegalAccessException error07) {
        } catch (IllegalArgumentException error08) {
        } catch (InvocationTargetException error09) {
        }
        // The other three status codes are read but not compared. Any status other than "region
        // and API allowed" leaves isCICS false.
        if (isCics.intValue() == cicsRegionAndApiAllowed) {
          PLinkCRUDICM.isCICS = true; // everything should be normal for a CICS execution environment
        }
      }
    }
  }

  /**
   * Constructor for the PLinkCRUDICM class with debug options.
   *
   * @param _dsICM The datastore to work with
   * @param _commit The commit flag
   * @param _debugMode The '_debugMode' parameter is used to display the information.
   * @param _doNotExecute The '_doNotExectute' parameter prevents the execution of the request
   */
  public PLinkCRUDICM(DKDatastoreICM _dsICM, boolean _commit, boolean _debugMode, boolean _doNotExecute) throws DKUsageError,
      DKException, Exception
  {
    // Delegating with a null transaction manager makes the datastore's own PTxManagerICM the one
    // in use. That constructor resets both debug flags to false, so they must be assigned after
    // this call.
    this(_dsICM, _commit, (PTxManagerICM)null); // Normal Constructor

    if (PLinkCRUDICM.logger.isEnabled_debug()) {
      PLinkCRUDICM.logger.debug(" + PLinkCRUDICM::CTOR('" + PLinkCRUDICM.obj2String(_dsICM) + "', commit="
          + PLinkCRUDICM.bool2String(_commit) + ", debugMode=" + PLinkCRUDICM.bool2String(_debugMode) + ", doNotExectute="
          + PLinkCRUDICM.bool2String(_doNotExecute) + ")  ALREADY ENTERED.");
    } else if (PLinkCRUDICM.logger.isEnabled_trace_entry_exit()) {
      PLinkCRUDICM.logger.trace_entry_exit(" + PLinkCRUDICM::CTOR(DKDatastoreICM _dsICM, boolean _commit, boolean _debugMode, boolean _doNotExectute)  ALREADY ENTERED.");
    }

    // Set for use during debugging exercises
    debugMode = _debugMode;
    // When true, the request is prepared but not executed.
    doNotExecute = _doNotExecute;

    if (PLinkCRUDICM.logger.isEnabled_debug()) {
      PLinkCRUDICM.logger.debug(" - PLinkCRUDICM::CTOR('" + PLinkCRUDICM.obj2String(_dsICM) + "', commit="
          + PLinkCRUDICM.bool2String(_commit) + ", debugMode=" + PLinkCRUDICM.bool2String(_debugMode) + ", doNotExectute="
          + PLinkCRUDICM.bool2String(_doNotExecute) + ")");
    } else if (PLinkCRUDICM.logger.isEnabled_trace_entry_exit()) {
      PLinkCRUDICM.logger.trace_entry_exit(" - PLinkCRUDICM::CTOR(DKDatastoreICM _dsICM, boolean _commit, boolean _debugMode, boolean _doNotExectute)");
    }

  }

  /**
   * Constructor for the PLinkCRUDICM class.
   *
   * @param _dsICM The datastore to work with
   * @param _commit The commit flag
   */
  public PLinkCRUDICM(DKDatastoreICM _dsICM, boolean _commit) throws DKUsageError, DKException, Exception
  {

    // Same as passing a null transaction manager: the datastore's own one is used.
    this(_dsICM, _commit, (PTxManagerICM)null); // Normal Constructor

  } //end Constructor

  /**
   * Constructor for the PLinkCRUDICM class.
   *
   * @param _dsICM The datastore to work with
   * @param _commit The commit flag
   * @param _txMgr The transaction manager, or null to use the one of the datastore.
   */
  public PLinkCRUDICM(DKDatastoreICM _dsICM, boolean _commit, PTxManagerICM _txMgr) throws DKUsageError, DKException,
      Exception
  {
    // The logger is static, so every construction replaces it for all instances.
    logger = DKLogAccessor.getInstance(PLinkCRUDICM.class.getName());
    if (PLinkCRUDICM.logger.isEnabled_debug()) {
      PLinkCRUDICM.logger.debug(" + PLinkCRUDICM::CTOR('" + PLinkCRUDICM.obj2String(_dsICM) + "', commit="
          + PLinkCRUDICM.bool2String(_commit) + ", TxMgr==" + PLinkCRUDICM.obj2String(_txMgr) + ")");
    } else if (PLinkCRUDICM.logger.isEnabled_trace_entry_exit()) {
      PLinkCRUDICM.logger.trace_entry_exit(" + PLinkCRUDICM::CTOR(DKDatastoreICM _dsICM, boolean _commit, PTxManagerICM _txMgr)");
    }
    // by default set to 'false' for no debug mode
    debugMode = false;
    doNotExecute = false;

    // _dsICM must not be null, because the next lines dereference it unconditionally.
    dsICM = _dsICM;

    // These casts assume the datastore's definition, its "DSICM" handle and its
    // "PDatastoreDefImpICM" extension are of these concrete types. Otherwise a ClassCastException
    // is thrown here.
    dsDefICM = (DKDatastoreDefICM)dsICM.datastoreDef();
    icmHandle = (PConnectHandleICM)(dsICM.handle("DSICM").handle());
    pdsDefICM = (PDatastoreDefImpICM)dsICM.getExtension("PDatastoreDefImpICM");
    // Without a given transaction manager use the one of the datastore
    if (_txMgr == null) {
      // The extension is fetched by name. A given _txMgr takes precedence over it.
      txMgr = (PTxManagerICM)dsICM.getExtension("PTxManagerICM");
    } else {
      txMgr = _txMgr;
    }

    if (PLinkCRUDICM.logger.isEnabled_debug()) {
      PLinkCRUDICM.logger.debug(" - PLinkCRUDICM::CTOR('" + PLinkCRUDICM.obj2String(_dsICM) + "', commit="
          + PLinkCRUDICM.bool2String(_commit) + ", TxMgr==" + PLinkCRUDICM.obj2String(_txMgr) + ")");
    } else if (PLinkCRUDICM.logger.isEnabled_trace_entry_exit()) {
      PLinkCRUDICM.logger.trace_entry_exit(" - PLinkCRUDICM::CTOR(DKDatastoreICM _dsICM, boolean _commit, PTxManagerICM _txMgr)");
    }
  } //end Constructor

  /**
   * For debugging purposes.
   */
  public static String bool2String(boolean BOOL)
  {
    String retVal = "boolean(unknown)";
    if (BOOL == true) {
      retVal = "true";
    } else if (BOOL == false) {
      retVal = "false";
    }
    return retVal;
  } //end method

  /**
   * For debugging purposes.
   */
  private static String change2String(int whatChanged)
  {
    // Codes with no match are rendered with their number, for example 7 gives "Unknown <7>".
    if (whatChanged == PLinkCRUDICM.CHANGE_ALL) {
      return "CHANGE_ALL";
    }
    if (whatChanged == PLinkCRUDICM.CHANGE_ADDED) {
      return "CHANGE_ADDED";
    }
    if (whatChanged == PLinkCRUDICM.CHANGE_REMOVED) {
      return "CHANGE_REMOVED";
    }
    return new StringBuffer().append("Unknown <").append(whatChanged).append(">").toString();
  } //end method

  /**
   * For debugging purposes.
   */
  private static String spCommand2String(int command)
  {
    // Codes with no match are rendered with their number, for example 9 gives "Unknown <9>".
    if (command == PLinkCRUDICM.COMMAND_CREATE_DELETE_LINKS) {
      return "COMMAND_CREATE_DELETE_LINKS";
    }
    if (command == PLinkCRUDICM.COMMAND_RETRIEVE_LINKS) {
      return "COMMAND_RETRIEVE_LINKS";
    }
    return new StringBuffer().append("Unknown <").append(command).append(">").toString();
  } //end method

  /**
   * For debugging purposes.
   */
  private static String direction2String(int act)
  {
    // DIRECTION_ALL is 0, so an unset int direction reads as "DIRECTION_ALL". Any other unmatched
    // value gives, for example, "Unknown <3>".
    if (act == PLinkCRUDICM.DIRECTION_ALL) {
      return "DIRECTION_ALL";
    }
    if (act == PLinkCRUDICM.DIRECTION_INBOUND) {
      return "DIRECTION_INBOUND";
    }
    if (act == PLinkCRUDICM.DIRECTION_OUTBOUND) {
      return "DIRECTION_OUTBOUND";
    }
    return new StringBuffer().append("Unknown <").append(act).append(">").toString();
  } //end method

  /**
   * For debugging purposes.
   */
  public static String obj2String(Object incoming)
  {
    // null gives "NULL" rather than throwing.
    if (incoming == null) {
      return "NULL";
    }
    // String
    if (incoming.getClass().getName().compareTo((((PLinkCRUDICM.class$java$lang$String == null)
        ? (PLinkCRUDICM.class$java$lang$String = PLinkCRUDICM.class$("java.lang.String"))
        : PLinkCRUDICM.class$java$lang$String)).getName()) == 0) {
      // Strings are returned unchanged, without a type prefix.
      return (String)incoming;
    }
    // DKFolder
    if (incoming.getClass().getName().compareTo((((PLinkCRUDICM.class$com$ibm$mm$sdk$common$DKFolder == null)
        ? (PLinkCRUDICM.class$com$ibm$mm$sdk$common$DKFolder = PLinkCRUDICM.class$("com.ibm.mm.sdk.common.DKFolder"))
        : PLinkCRUDICM.class$com$ibm$mm$sdk$common$DKFolder)).getName()) == 0) {
      // The exact class name is compared, so a subclass of DKFolder does not match here. It falls
      // through to the dkCollection check or to the bare class name.
      return new StringBuffer().append("DKFolder[Size: ").append(((DKFolder)incoming).cardinality()).append("]").toString();
    }
    // DKLinkCollection
    if (incoming.getClass().getName().compareTo((((PLinkCRUDICM.class$com$ibm$mm$sdk$common$DKLinkCollection == null)
        ? (PLinkCRUDICM.class$com$ibm$mm$sdk$common$DKLinkCollection = PLinkCRUDICM.class$("com.ibm.mm.sdk.common.DKLinkCollection"))
        : PLinkCRUDICM.class$com$ibm$mm$sdk$common$DKLinkCollection)).getName()) == 0) {
      return new StringBuffer().append("DKLinkCollection[Size: ").append(((DKLinkCollection)incoming).cardinality()).append("]").toString();
    }
    // DKSequentialCollection
    if (incoming.getClass().getName().compareTo((((PLinkCRUDICM.class$com$ibm$mm$sdk$common$DKSequentialCollection == null)
        ? (PLinkCRUDICM.class$com$ibm$mm$sdk$common$DKSequentialCollection = PLinkCRUDICM.class$("com.ibm.mm.sdk.common.DKSequentialCollection"))
        : PLinkCRUDICM.class$com$ibm$mm$sdk$common$DKSequentialCollection)).getName()) == 0) {
      // The three exact-name collection checks come before the instanceof catch-all below. That
      // way those types keep their own label, and a DKFolder with 4 members reads "DKFolder[Size:
      // 4]" rather than "dkCollection[Size: 4]".
      return new StringBuffer().append("DKSequentialCollection[Size: ").append(((DKSequentialCollection)incoming).cardinality()).append("]")
          .toString();
    }
    // dkCollection
    if (incoming instanceof dkCollection) {
      // This matches any dkCollection implementation, including subclasses of the types above.
      return new StringBuffer().append("dkCollection[Size: ").append(((dkCollection)incoming).cardinality()).append("]").toString();
    }
    // Vector
    if (incoming.getClass().getName().compareTo((((PLinkCRUDICM.class$java$util$Vector == null)
        ? (PLinkCRUDICM.class$java$util$Vector = PLinkCRUDICM.class$("java.util.Vector"))
        : PLinkCRUDICM.class$java$util$Vector)).getName()) == 0) {
      return new StringBuffer().append("Vector[Size: ").append(((Vector)incoming).size()).append("]").toString();
    }
    // DKDatastoreICM
    if (incoming.getClass().getName().compareTo((((PLinkCRUDICM.class$com$ibm$mm$sdk$server$DKDatastoreICM == null)
        ? (PLinkCRUDICM.class$com$ibm$mm$sdk$server$DKDatastoreICM = PLinkCRUDICM.class$("com.ibm.mm.sdk.server.DKDatastoreICM"))
        : PLinkCRUDICM.class$com$ibm$mm$sdk$server$DKDatastoreICM)).getName()) == 0) {
      // If reading the name or type throws, the fallback prints only the datastore's toString.
      try {
        return new StringBuffer().append("DKDatastoreICM[name='").append(((DKDatastoreICM)incoming).datastoreName()).append("',type='")
            .append(((DKDatastoreICM)incoming).datastoreType()).append("',more=").append((DKDatastoreICM)incoming).append("]").toString();
      } // end try
      catch (Exception ignored) {
        return new StringBuffer().append("DKDatastoreICM(").append((DKDatastoreICM)incoming).append(")").toString();
      } // end catch
    }
    // DKLink
    if (incoming.getClass().getName().compareTo((((PLinkCRUDICM.class$com$ibm$mm$sdk$common$DKLink == null)
        ? (PLinkCRUDICM.class$com$ibm$mm$sdk$common$DKLink = PLinkCRUDICM.class$("com.ibm.mm.sdk.common.DKLink"))
        : PLinkCRUDICM.class$com$ibm$mm$sdk$common$DKLink)).getName()) == 0) {
      // A DKLink is formatted through PLink's static toString, while a PLink below uses its own
      // instance toString.
      return new StringBuffer().append("DKLink").append(PLink.toString((DKLink)incoming)).toString();
    }
    // PLink
    if (incoming.getClass().getName().compareTo((((PLinkCRUDICM.class$com$ibm$mm$sdk$server$PLink == null)
        ? (PLinkCRUDICM.class$com$ibm$mm$sdk$server$PLink = PLinkCRUDICM.class$("com.ibm.mm.sdk.server.PLink"))
        : PLinkCRUDICM.class$com$ibm$mm$sdk$server$PLink)).getName()) == 0) {
      return new StringBuffer().append("PLink").append(((PLink)incoming).toString()).toString();
    }
    // PTxManagerICM
    if (incoming.getClass().getName().compareTo((((PLinkCRUDICM.class$com$ibm$mm$sdk$server$PTxManagerICM == null)
        ? (PLinkCRUDICM.class$com$ibm$mm$sdk$server$PTxManagerICM = PLinkCRUDICM.class$("com.ibm.mm.sdk.server.PTxManagerICM"))
        : PLinkCRUDICM.class$com$ibm$mm$sdk$server$PTxManagerICM)).getName()) == 0) {
      return new StringBuffer().append("PTxManagerICM(").append((PTxManagerICM)incoming).append(")").toString();
    }
    // An object matching none of the checks is shown by its class name only, not its contents.
    return incoming.getClass().getName();
  } // end method

  /**
   * For debugging purposes.
   */
  public static String obj2String(dkDatastore dsA)
  {
    // This overload is chosen when the argument's static type is dkDatastore. A null argument
    // gives "dkDatastore<NULL>".
    if (dsA == null) {
      return "dkDatastore<NULL>";
    }
    String dkDatastoreModuleToInvoke = null;

    // keep going ...
    if (dsA instanceof DKDatastoreICM) {
      // The label is fixed before the try, so the catch fallback still names the module kind.
      dkDatastoreModuleToInvoke = "DKDatastoreICM";
    } else {
      dkDatastoreModuleToInvoke = "dkDatastore";
    }
    try {
      String datastoreName = dsA.datastoreName();
      String datastoreType = dsA.datastoreType();
      // The name, type, connection state and user are all read before anything is built. If any of
      // these calls throws, the whole detailed form is abandoned.
      boolean isConnected = dsA.isConnected();
      String connectedUser = dsA.userName();
      // Only non-ICM datastores get their type appended to the label, for example
      // "dkDatastore[XYZ]".
      if (!(dsA instanceof DKDatastoreICM)) {
        dkDatastoreModuleToInvoke = new StringBuffer().append(dkDatastoreModuleToInvoke).append("[").append(datastoreType).append("]")
            .toString();
      }
      return new StringBuffer().append(dkDatastoreModuleToInvoke).append("<name='").append(datastoreName).append("', connector='")
          .append(datastoreType).append("', isConnected='").append(PLinkCRUDICM.bool2String(isConnected)).append("', user='").append(
              connectedUser).append("', instance=[").append(dsA).append("]>").toString();
    } catch (Exception ignored) {
      // On any exception, only the label and the datastore's toString are returned.
      return new StringBuffer().append(dkDatastoreModuleToInvoke).append("<").append(dsA).append(">").toString();
    }
  } // end method
} //end class
