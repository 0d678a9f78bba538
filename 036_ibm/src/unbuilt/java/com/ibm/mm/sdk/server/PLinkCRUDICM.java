/*
 * Keeps links between items, and the membership of folder items, in step between in-memory DDOs
 * and the persistent datastore. Create, delete and update methods gather PLink records, either
 * from the tracked changes of a DDO's LINK collections or DKFolder attribute or from explicit
 * arguments. They validate the records and hand them to performLinkingOrUnlinking, which sends
 * them to the linking procedure in batches inside one implicit transaction and then mirrors each
 * change into the source and target DDOs without tracking. Retrieval runs the other way:
 * retrieveLinks clears a direction's links and performRetrieveLinks rebuilds them from the
 * retrieval procedure's rows. Per-operation scratch Vectors are instance fields, emptied on entry
 * and exit, and the public entry points are synchronized.
 */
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

import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKImageICM;
import com.ibm.mm.sdk.common.DKLobICM;
import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.common.DKPid;
import com.ibm.mm.sdk.common.DKPidICM;
import com.ibm.mm.sdk.common.DKStreamICM;
import com.ibm.mm.sdk.common.DKTextICM;
import com.ibm.mm.sdk.common.DKVideoStreamICM;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.internal.PCollItemNode;
import com.ibm.mm.sdk.common.DKSequentialIterator;
import com.ibm.mm.sdk.common.DKItemTypeViewDefICM;
import com.ibm.mm.sdk.internal.PSpParmICM;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import java.sql.CallableStatement;
import java.sql.ResultSet;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKResults;
import com.ibm.mm.sdk.common.dkResultSetCursor;
import com.ibm.mm.sdk.logtool.DKLogMessageInserts;
import com.ibm.mm.sdk.internal.sql.PConnectionICM;
import java.sql.Connection;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKChildCollection;
import com.ibm.mm.sdk.common.DKComponentTypeViewDefICM;
import com.ibm.mm.sdk.common.DKConstant;
/**
 * The PLinkCRUDICM class is a abstraction of linking/unlinking Documents and Folders.
 */
public class PLinkCRUDICM
{
  /**
   * Action codes carried by a PLink. The methods below pass the literals 1 (create the link) and 2
   * (break the link) rather than these names. The value 0, and in one debug listing -1, is used
   * only when a PLink is built just to print a link.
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
   * Database error codes that match the literals compared in performLinkingOrUnlinking for return
   * code 7015. For database type 0 a duplicate row is -803 and a missing row is 100. For type 1 a
   * duplicate row is -1 or 1 and a missing row is 1403.
   */
  private static final int ORACLE_NO_DATA_FOUND = 1403;
  private static final int DB2_NO_ROW_FOUND = 100;
  private static final int DB2_DUPLICATE_ROW = -803;
  private static final int ORACLE_DUPLICATE_ROW_1 = -1;
  private static final int ORACLE_DUPLICATE_ROW_2 = 1;

  /**
   * Reusable buffer for the item type view trace lines in performLinkingOrUnlinking. Each use
   * appends, logs and then resets the length to 0, so text never carries from one message into the
   * next. It is only touched from code that runs under the synchronized public entry points.
   */
  StringBuffer trcBuf = new StringBuffer(INITIALTRACEBUFFER);

  // result set column numbers for detail level one
  private static final int RS_ONELEVEL_LINKTYPEID = 4;
  /**
   * These positions must stay equal to the literals in the case 0 branch of performRetrieveLinks,
   * which is what actually picks the columns for detail choice 0.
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
   * The count layout puts the link type first, adds the input item ID in column 2 and the other
   * item's links count in column 9, and moves the description item ID to column 10.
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
   * Plain level two uses the same order as the count layout up to column 8 but carries no
   * links-count column.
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
   * Another naming of the level-one positions for the other DDO and the link. A value of -1 marks
   * a column that the level-one result does not carry.
   */
  private static final int RS_OTHERDDO_ITEMID = 1;
  private static final int RS_OTHERDDO_ITEMTYPEID = 2;
  private static final int RS_OTHERDDO_COMPONENTTYPEID = 6;
  private static final int RS_OTHERDDO_COMPONENTID = 8;
  private static final int RS_OTHERDDO_CHANGED_TSTAMP = 3;
  private static final int RS_OTHERDDO_VERSION = 7;
  private static final int RS_LINKTYPE = 4;
  private static final int RS_LINK_ITEMID = 5;
  private static final int RS_LINK_ITEMTYPEID = -1;
  private static final int RS_LINK_COMPONENTTYPEID = -1;
  private static final int RS_LINK_CHANGED_TSTAMP = -1;
  private static final int RS_LINK_VERSION = -1;

  private static final String LATESTVERSION = "0";

  // Cics utilities
  private static final String IS_CICS_CLASSNAME = "com.ibm.cics.server.IsCICS";
  /**
   * Member names looked up by reflection on the class named by IS_CICS_CLASSNAME in the static
   * initializer. Because that class is never referenced directly, this class still loads and runs
   * where it is absent.
   */
  private static final String GET_API_STATUS_METHODNAME = "getApiStatus";
  private static final String NOT_CICS_REGION_FIELDNAME = "NOT_CICS_REGION";
  private static final String CICS_REGION_BUT_API_DISALLOWED_FIELDNAME = "CICS_REGION_BUT_API_DISALLOWED";
  private static final String CICS_REGION_AND_API_ALLOWED_FIELDNAME = "CICS_REGION_AND_API_ALLOWED";
  private static final String UNABLE_TO_DETERMINE_STATUS_FIELDNAME = "UNABLE_TO_DETERMINE_STATUS";

  /**
   * Set once by the main constructor from the datastore passed in. The definitions, the connection
   * handle and the internal definition extension below are all read from that datastore.
   */
  private DKDatastoreICM dsICM = null;
  private DKDatastoreDefICM dsDefICM = null;
  /**
   * Translates between link type names and link type IDs with the category code 4 (retrieveID in
   * performLinkingOrUnlinking, retrieveName in performRetrieveLinks).
   */
  private PDatastoreDefImpICM pdsDefICM = null;
  /**
   * Connection handle. It supplies the view-for-link setting and is passed to every PSpParmICM
   * built for a procedure call.
   */
  private PConnectHandleICM icmHandle = null;
  /**
   * Starts, commits and rolls back the implicit transaction around each procedure call. It also
   * supplies the JDBC connection on which prepareCallableStatement prepares the call.
   */
  private PTxManagerICM txMgr = null;

  // Class' logging
  private static dkLog logger = DKLogAccessor.getInstance(PLinkCRUDICM.class.getName());

  /**
   * One scratch Vector per operation. Each is created on first use and emptied at the start and
   * again at the end of its operation, so the PLinks of one call never leak into the next. None of
   * them is returned to callers.
   */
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
  /**
   * Held as a DKLinkCollection rather than a Vector because it is passed straight to deleteLinks,
   * which takes that type.
   */
  private DKLinkCollection deleteAllLinksThatUseDDO_links = null;
  private Vector updateLinks_pLinks = null;
  private Vector updateICMFolderRelationships_pLinks = null;
  /**
   * Links retrieved with a skeleton link item. createLinkItemDDOsWorkaround later replaces those
   * skeletons with queried items. Each retrieval direction fills and empties this vector before
   * the next direction starts.
   */
  private Vector performRetrieveLinks_workaroundDKLinks = null;
  private Vector removeLinksFromOtherDDOsWithoutTracking_dkLinks = null;

  // Debug tool variables - by default set to 'false' for no debug mode
  private boolean debugMode = false, doNotExecute = false;
  /**
   * Holds the PLinks that fail validateLink during one validatePLinks call, so that they can be
   * listed in the error message. It is emptied on entry and again after a successful pass.
   */
  private Vector validatePLinks_pLinksThatFailedValidation = null;

  // ZSeries
  private static boolean isCICS = false;

  // cached Class objects used for class name comparisons
  static Class class$com$ibm$mm$sdk$server$PLinkCRUDICM;
  /**
   * Class caches filled lazily by obj2String(Object): each one is looked up through class$ the
   * first time that type is compared, and the stored value is reused afterwards.
   */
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
    // -9999 is a sentinel. Every status starts at it, so if invoke fails after the constants were
    // read, isCics keeps a value that differs from the allowed-region constant read from the
    // class.
    int cics_RegionStatus = -9999;
    int notCicsRegion = cics_RegionStatus;
    int cicsRegionButApiNotAllowed = cics_RegionStatus;
    int cicsRegionAndApiAllowed = cics_RegionStatus;
    int unableToDetermineStatus = cics_RegionStatus;

    Method _isCics_getApiStatus = null;
    boolean viaReflectionWasGoodData = false;
    // isCICS starts false. It becomes true only when every reflective step succeeds and the
    // reported status equals the allowed-region constant. createLinkItemDDOsWorkaround uses it to
    // choose evaluate() over execute().
    PLinkCRUDICM.isCICS = false; // not using cics (zSeries)

    // Nothing is probed unless the system property cics.runtime equals "yes" in any letter case.
    // Otherwise the class stays in its default mode.
    String check = System.getProperty("cics.runtime");
    if (null != check && check.equalsIgnoreCase("yes")) {
      try {
        // Every reflective step can fail. Each listed exception is caught and ignored, which
        // leaves viaReflectionWasGoodData false so that no status check follows.
        Class isCicsClass = Class.forName(IS_CICS_CLASSNAME);
        // Null parameter types select the no-argument getApiStatus. It is invoked statically
        // later, so no instance of the class is created.
        _isCics_getApiStatus = isCicsClass.getMethod(GET_API_STATUS_METHODNAME, null);
        Object obj = null; // we will not be invoking an object method
        // get the constant values of the status codes
        Field notCicsRegionField = isCicsClass.getField(NOT_CICS_REGION_FIELDNAME);
        // The four status codes are read from static int fields of that class. A missing or
        // inaccessible field ends the probe before the flag below is set.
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
      // Reached only when the method and all four status fields were found. The method is then
      // invoked with no receiver and no arguments, and its result is cast to Integer.
      if (viaReflectionWasGoodData) {
        Integer isCics = new Integer(cics_RegionStatus);
        try {
          isCics = (Integer)_isCics_getApiStatus.invoke(null, // we will not be invoking an object method
              null); // no parameters
        } catch (IllegalAccessException error07) {
        } catch (IllegalArgumentException error08) {
        } catch (InvocationTargetException error09) {
        }
        // Only the allowed status turns isCICS on. The statuses for not-a-region, API disallowed
        // and unable-to-determine all leave it false.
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
    // Delegates to the main constructor with a null transaction manager, so the datastore's own
    // manager is used. The main constructor resets both debug flags to false, so they are set
    // again here afterwards.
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

    // Same as the debug constructor with both debug flags off and the datastore's own transaction
    // manager.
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

    // dsICM must be non-null, because the next lines dereference it. The casts assume that the
    // named handle and extensions have exactly these types, and each fails with ClassCastException
    // otherwise.
    dsICM = _dsICM;

    dsDefICM = (DKDatastoreDefICM)dsICM.datastoreDef();
    // handle("DSICM").handle() is unwrapped to the connection handle. That handle is later given
    // to every PSpParmICM and asked whether views are used for link and delete.
    icmHandle = (PConnectHandleICM)(dsICM.handle("DSICM").handle());
    pdsDefICM = (PDatastoreDefImpICM)dsICM.getExtension("PDatastoreDefImpICM");
    // Without a given transaction manager use the one of the datastore
    if (_txMgr == null) {
      // Without an explicit manager, the datastore's PTxManagerICM extension is used, so link
      // procedure calls run under the same manager as the datastore's other work.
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
    // Names the change codes used throughout: 5 (all changes), 3 (added) and 4 (removed). Any
    // other value prints as "Unknown <n>", so a bad code still logs instead of failing.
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
    // 1 is the link/unlink procedure and 2 the retrieval procedure, the same codes that
    // prepareCallableStatement switches on.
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
    // Direction codes: 0 all, 1 inbound and 2 outbound. These are the values of the literal
    // arguments passed throughout the class.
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
    // Types are matched by exact class name, so an instance of a subclass falls through to later
    // checks or to its bare class name. Only the dkCollection test uses instanceof, which lets it
    // catch any collection not matched exactly above it. Null prints as "NULL".
    if (incoming == null) {
      return "NULL";
    }
    // String
    if (incoming.getClass().getName().compareTo((((PLinkCRUDICM.class$java$lang$String == null)
        ? (PLinkCRUDICM.class$java$lang$String = PLinkCRUDICM.class$("java.lang.String"))
        : PLinkCRUDICM.class$java$lang$String)).getName()) == 0) {
      return (String)incoming;
    }
    // DKFolder
    if (incoming.getClass().getName().compareTo((((PLinkCRUDICM.class$com$ibm$mm$sdk$common$DKFolder == null)
        ? (PLinkCRUDICM.class$com$ibm$mm$sdk$common$DKFolder = PLinkCRUDICM.class$("com.ibm.mm.sdk.common.DKFolder"))
        : PLinkCRUDICM.class$com$ibm$mm$sdk$common$DKFolder)).getName()) == 0) {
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
      return new StringBuffer().append("DKSequentialCollection[Size: ").append(((DKSequentialCollection)incoming).cardinality()).append("]")
          .toString();
    }
    // dkCollection
    if (incoming instanceof dkCollection) {
      // Reached by any dkCollection whose exact class was not one of those named above. It prints
      // only the size.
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
      // datastoreName or datastoreType may throw. The fallback then prints the datastore through
      // its toString alone.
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
    // Any other type is shown by class name only, never by value.
    return incoming.getClass().getName();
  } // end method

  /**
   * For debugging purposes.
   */
  public static String obj2String(dkDatastore dsA)
  {
    // Java picks an overload by the argument's static type, so this one serves dkDatastore
    // references. Unlike the Object overload, it also reports the connector type, connection state
    // and user.
    if (dsA == null) {
      return "dkDatastore<NULL>";
    }
    String dkDatastoreModuleToInvoke = null;

    // keep going ...
    if (dsA instanceof DKDatastoreICM) {
      dkDatastoreModuleToInvoke = "DKDatastoreICM";
    } else {
      dkDatastoreModuleToInvoke = "dkDatastore";
    }
    // Any failure while reading the datastore details drops back to the short form, which has only
    // the module label and toString.
    try {
      String datastoreName = dsA.datastoreName();
      String datastoreType = dsA.datastoreType();
      boolean isConnected = dsA.isConnected();
      String connectedUser = dsA.userName();
      // A datastore that is not a DKDatastoreICM gets its connector type appended in brackets to
      // the label, so the type shows even in the short form.
      if (!(dsA instanceof DKDatastoreICM)) {
        dkDatastoreModuleToInvoke = new StringBuffer().append(dkDatastoreModuleToInvoke).append("[").append(datastoreType).append("]")
            .toString();
      }
      return new StringBuffer().append(dkDatastoreModuleToInvoke).append("<name='").append(datastoreName).append("', connector='")
          .append(datastoreType).append("', isConnected='").append(PLinkCRUDICM.bool2String(isConnected)).append("', user='").append(
              connectedUser).append("', instance=[").append(dsA).append("]>").toString();
    } catch (Exception ignored) {
      return new StringBuffer().append(dkDatastoreModuleToInvoke).append("<").append(dsA).append(">").toString();
    }
  }

  public static String obj2String(DKDDO obj) {
    if (obj == null)
      return("DKDDO<NULL>");

    String typeName = "";

    if (obj instanceof DKVideoStreamICM)
      typeName = "DKVideoStreamICM";
    else if (obj instanceof DKStreamICM)
      typeName = "DKStreamICM";
    else if (obj instanceof DKTextICM)
      typeName = "DKTextICM";
    else if (obj instanceof DKImageICM)
      typeName = "DKImageICM";
    else if (obj instanceof DKLobICM)
      typeName = "DKLobICM";
    else
      typeName = "DKDDO";

    DKPid pidObj = obj.getPidObject();

    if (pidObj == null)
      return (typeName + "<PID IS NULL>");

    String objType = pidObj.getObjectType();
    String itemid = "";

    // Only an ICM PID can supply an item ID. Any other PID type is caught as a ClassCastException,
    // and its message is shown in place of the item ID.
    try {
      itemid = ((DKPidICM) pidObj).getItemId();
    } catch (ClassCastException e) {
      itemid = "[NOT ICM PID:'" + e.getMessage() + "']";
      return (typeName + "<" + objType + itemid + ">");
    }

    return (typeName + "<" + objType + "[@ITEMID=\"" + itemid + "\"]>");
  }

  /**
   * These typed overloads print "Type<NULL>" for null and otherwise a size or the PLink rendering.
   * Calls with a matching static type reach them directly instead of going through the class-name
   * tests of the Object overload.
   */
  public static String obj2String(DKFolder obj) {
    if (obj == null)
      return("DKFolder<NULL>");

    return "DKFolder[Size='" + obj.cardinality() + "']";
  }

  public static String obj2String(DKLink obj) {
    if (obj == null)
      return("DKLink<NULL>");

    return "DKLink" + PLink.toString(obj);
  }

  public static String obj2String(DKLinkCollection obj) {
    if (obj == null)
      return("DKLinkCollection<NULL>");

    return "DKLinkCollection[Size='" + obj.cardinality() + "']";
  }

  public static String obj2String(DKSequentialCollection obj) {
    if (obj == null)
      return("DKSequentialCollection<NULL>");

    return "DKSequentialCollection[Size='" + obj.cardinality() + "']";
  }

  public static String obj2String(PLink obj) {
    if (obj == null)
      return("PLink<NULL>");

    return "PLink" + obj.toString();
  }

  public static String obj2String(PTxManagerICM obj) {
    if (obj == null)
      return("PTxManagerICM<NULL>");

    return "PTxManagerICM<instance=[" + obj + "]>";
  }

  public static String obj2String(Vector obj) {
    if (obj == null)
      return("Vector<NULL>");

    return "Vector[Size='" + obj.size() + "']";
  }

  /**
   * Reads the DDO property "item-type", which must hold a Short. The value is unboxed on return,
   * so the property has to be present. validateLink requires the value 2 for the source of a
   * "DKFolder" link.
   */
  public static short getDDOSemanticType(DKDDO dkDDO) throws DKUsageError {
    // Log the message
    if (logger.isEnabled_debug()) {
      logger.debug(" + PLinkCRUDICM::getDDOSemanticType(" +
		   PLinkCRUDICM.obj2String(dkDDO) + ")");
    }
    else if (logger.isEnabled_trace_entry_exit()) {
      logger.trace_entry_exit(" + PLinkCRUDICM::getDDOSemanticType(DKDDO ddo)");
    }

    Short shortSemanticType = (Short) dkDDO.getPropertyByName("item-type");

    // Log the message
    if (logger.isEnabled_debug()) {
      logger.debug(" - PLinkCRUDICM::getDDOSemanticType(" +
		   PLinkCRUDICM.obj2String(dkDDO) +
		   ")  return(semanticType=" +
		   shortSemanticType.shortValue() + ")");
    }
    else if (logger.isEnabled_trace_entry_exit()) {
      logger.trace_entry_exit(" - PLinkCRUDICM::getDDOSemanticType(DKDDO ddo)" +
			      "  return(short semanticType)");
    }

    return shortSemanticType;
  }

  /**
   * For every link type the datastore defines, takes the DDO's LINK collection of that name (if
   * any) and appends PLinks for its tracked changes that match change and direction to
   * destinationVector. Nothing is cleared here: callers clear tracking with clearLinkChanges only
   * after the changes have been persisted.
   */
  private void getLinkChanges(DKDDO dkDDO, int directionConstant, int change,
			      Vector destinationVector)
    throws DKException, Exception {

    // Log the message
    if (logger.isEnabled_debug()) {
      logger.debug(" + PLinkCRUDICM::getLinkChanges(" +
		   PLinkCRUDICM.obj2String(dkDDO) +
		   ", direction=" + direction2String(directionConstant) +
		   ", change=" + change2String(change) +
		   ", destinationVector=" +
		   PLinkCRUDICM.obj2String(destinationVector) + ")");
    }
    else if (logger.isEnabled_trace_entry_exit()) {
      logger.trace_entry_exit(" + PLinkCRUDICM::getLinkChanges(DKDDO ddo, " +
			      "int directionContant, int change, " +
			      "Vector destinationVector)");
    }

    // Basically right here we will make a list of all of the LinkTypeNames
    //   for this datastore and check for changes for each link type one at a
    //   time.

    if (this.debugMode) {
      this.debugMessage("Getting Link Changes of type '" +
			change2String(change) + "' and direction '" +
			direction2String(directionConstant) + "'...");
    }

    short linkTypeDataId = 0;

    // The list of link types comes from the datastore definition, not from the DDO, so link types
    // the DDO does not carry are simply skipped below.
    String[] aLinkTypeName = this.dsDefICM.listLinkTypeNames();
    DKLinkCollection aCollection = null;

    for (int x = 0; x < aLinkTypeName.length; x++) {
      String linkTypeName = aLinkTypeName[x];

      if (this.debugMode) {
	this.debugMessage("Checking for DDO collection for LinkTypeName = '" +
			  linkTypeName + "'");
      }

      // Log the message
      if (logger.isEnabled_debug()) {
	logger.debug("Checking for DDO collection for LinkTypeName = '" +
		     linkTypeName + "'");
      }

      // A zero data ID is treated as "the DDO has no collection of this link type".
      linkTypeDataId = dkDDO.dataId("LINK", aLinkTypeName[x]);

      if (linkTypeDataId != 0) {
	aCollection = (DKLinkCollection) dkDDO.getData(linkTypeDataId);
	// Direction filtering happens inside getPLinksFromCollection through isDirection, judged from
	// this DDO's point of view.
	this.getPLinksFromCollection(aCollection, change, dkDDO,
				     directionConstant, destinationVector);
      }
      else {
	// Log the message
	if (this.debugMode) {
	  this.debugMessage("No links of link type '" + linkTypeName +
			    "' in this DDO.");
	}

	if (logger.isEnabled_debug()) {
	  logger.debug("No links of link type '" + linkTypeName +
		       "' in this DDO.");
	}
      }
    }

    // Log the message
    if (this.debugMode) {
      this.debugMessage("Link Changes Found of change type '" +
			change2String(change) + "' and direction '" +
			direction2String(directionConstant) + "'");
    }

    if (this.debugMode) {
      this.debugMessage(this.getPLinkDescriptions(destinationVector));
    }

    // Log the message
    if (logger.isEnabled_debug()) {
      logger.debug("Link Changes Found of change type '" +
		   change2String(change) + "' and direction '" +
		   direction2String(directionConstant) + "'");
    }

    if (logger.isEnabled_debug()) {
      logger.debug(this.getPLinkDescriptions(destinationVector));
    }

    // Log the message
    if (logger.isEnabled_debug()) {
      logger.debug(" - PLinkCRUDICM::getLinkChanges(" +
		   PLinkCRUDICM.obj2String(dkDDO) +
		   ", direction=" + direction2String(directionConstant) +
		   ", change=" + change2String(change) +
		   ", destinationVector=" +
		   PLinkCRUDICM.obj2String(destinationVector) +
		   ")  results in destination vector.");
    }
    else if (logger.isEnabled_trace_entry_exit()) {
      logger.trace_entry_exit(" - PLinkCRUDICM::getLinkChanges(DKDDO ddo, " +
			      "int directionContant, int change, " +
			      "Vector destinationVector)  results in " +
			      "destination vector.");
    }
  }

  /**
   * Turns the tracked changes of the DDO's DKFolder attribute into "DKFolder" PLinks. Op code 1
   * becomes action 1 and op code 2 becomes action 2. Change 3 keeps only additions, change 4 only
   * removals and change 5 both. Any other change code throws 3854, but only when there is at least
   * one tracked entry to check.
   */
  private void getICMFolderChanges(DKDDO dkDDO, int change,
				   Vector destinationVector)
    throws DKException, Exception {

    // Log the message
    if (logger.isEnabled_debug()) {
      logger.debug(" + PLinkCRUDICM::getICMFolderChanges(" +
		   PLinkCRUDICM.obj2String(dkDDO) +
		   ", change=" + change2String(change) +
		   ", destinationVector=" +
		   PLinkCRUDICM.obj2String(destinationVector)+ ")");
    }
    else if (logger.isEnabled_trace_entry_exit()) {
      logger.trace_entry_exit(" + PLinkCRUDICM::getICMFolderChanges(" +
			      "DKDDO icmFolder, int change, " +
			      "Vector destinationVector)");
    }

    if (this.debugMode) {
      this.debugMessage("Getting Folder Changes of type '" +
			change2String(change) + "'...");
    }

    short fdrDataId = 0;
    PCollItemNode aCollItemNode = null;
    DKDDO itemInFolder;
    PLink aPLink;

    // A DDO without a DKFolder attribute contributes nothing, and destinationVector stays as it
    // was.
    fdrDataId = dkDDO.dataId("ATTR", "DKFolder");

    if (fdrDataId != 0) {
      // Iterates the tracking list rather than the current members, so only the operations
      // recorded since tracking was last cleared are seen.
      dkIterator aTrackIterator = ((DKFolder)dkDDO.getData(fdrDataId)).listTracking().createIterator();

      // change: 3 = inserted, 4 = deleted, 5 = modified;
      // op code: 1 = added, 2 = removed
      while (aTrackIterator.more()) {
	aCollItemNode = (PCollItemNode) aTrackIterator.next();

	if (change == 3) {
	  if (aCollItemNode.getOpCode() == 1) {
	    itemInFolder = (DKDDO) aCollItemNode.getMember();
	    // The folder DDO is the source and the member is the target, the same orientation that
	    // createICMFolderRelatinship uses.
	    aPLink = new PLink(new DKLink("DKFolder", dkDDO, itemInFolder), (short) 1);
	    destinationVector.add(aPLink);
	  }
	}
	else if (change == 4) {
	  if (aCollItemNode.getOpCode() == 2) {
	    itemInFolder = (DKDDO) aCollItemNode.getMember();
	    aPLink = new PLink(new DKLink("DKFolder", dkDDO, itemInFolder), (short) 2);
	    destinationVector.add(aPLink);
	  }
	}
	else if (change == 5) {
	  if (aCollItemNode.getOpCode() == 1) {
	    itemInFolder = (DKDDO) aCollItemNode.getMember();
	    aPLink = new PLink(new DKLink("DKFolder", dkDDO, itemInFolder), (short) 1);
	    destinationVector.add(aPLink);
	  }
	  else if (aCollItemNode.getOpCode() == 2) {
	    itemInFolder = (DKDDO) aCollItemNode.getMember();
	    aPLink = new PLink(new DKLink("DKFolder", dkDDO, itemInFolder), (short) 2);
	    destinationVector.add(aPLink);
	  }
	}
	else {
	  throw new DKUsageError(DKMessageICM.getMessage(3854), 3854);
	}
      } // while (aTrackIterator.more ...
    } // if (fdrDataId != 0)

    // Log the message
    if (this.debugMode) {
      this.debugMessage("Found Folder Changes of change type '" +
			change2String(change) + "':");
    }

    if (this.debugMode) {
      this.debugMessage(this.getPLinkDescriptions(destinationVector));
    }

    // Log the message
    if (logger.isEnabled_debug()) {
      logger.debug("Found Folder Changes of change type '" +
		   change2String(change) + "':");
    }

    if (logger.isEnabled_debug()) {
      logger.debug(this.getPLinkDescriptions(destinationVector));
    }

    // Log the message
    if (logger.isEnabled_debug()) {
      logger.debug(" - PLinkCRUDICM::getICMFolderChanges(" +
		   PLinkCRUDICM.obj2String(dkDDO) +
		   ", change=" + change2String(change) +
		   ", destinationVector=" +
		   PLinkCRUDICM.obj2String(destinationVector) +
		   ")  results in destinationVector.");
    }
    else if (logger.isEnabled_trace_entry_exit()) {
      logger.trace_entry_exit(" - PLinkCRUDICM::getICMFolderChanges(" +
			      "DKDDO icmFolder, int change, " +
			      "Vector destinationVector)  results in " +
			      "destinationVector.");
    }
  }

  /**
   * Discards the tracking records of every LINK collection the DDO holds. clearChangesInCollection
   * accepts only change 5, so every caller passes 5. That drops all tracked changes, including
   * those of a kind the caller did not persist, such as tracked removals after createAddedLinks.
   */
  private void clearLinkChanges(DKDDO dkDDO, int change)
    throws DKException, Exception {

    // Log the message
    if (logger.isEnabled_debug()) {
      logger.debug(" + PLinkCRUDICM::clearLinkChanges(" +
		   PLinkCRUDICM.obj2String(dkDDO) +
		   ", change=" + change2String(change) + ")");
    }
    else if (logger.isEnabled_trace_entry_exit()) {
      logger.trace_entry_exit(" + PLinkCRUDICM::clearLinkChanges(DKDDO ddo, " +
			      "int change)");
    }

    // Basically right here we will make a list of all of the LinkTypeNames
    //   for this datastore and check for changes for each link type one at a
    //   time.

    if (this.debugMode) {
      this.debugMessage("Clearing Link Changes for change '" +
			change2String(change) + "'...");
    }

    short linkTypeDataId = 0;

    String[] aLinkTypeName = this.dsDefICM.listLinkTypeNames();
    DKLinkCollection aCollection = null;

    for (int x = 0; x < aLinkTypeName.length; x++) {
      String linkTypeName = aLinkTypeName[x];

      linkTypeDataId = dkDDO.dataId("LINK", aLinkTypeName[x]);

      if (linkTypeDataId != 0) {
	if (this.debugMode) {
	  this.debugMessage("Clearing changes in collection for LinkTypeName = '" +
			    linkTypeName + "'");
	}

	// Log the message
	if (logger.isEnabled_debug()) {
	  logger.debug("Clearing changes in collection for LinkTypeName = '" +
		       linkTypeName + "'");
	}

	aCollection = (DKLinkCollection) dkDDO.getData(linkTypeDataId);
	clearChangesInCollection(aCollection, change);
      }
      else {
	// Log the message
	if (this.debugMode) {
	  this.debugMessage("No changes to be cleared for links of link type '" +
			    linkTypeName + "' in this DDO.");
	}

	if (logger.isEnabled_debug()) {
	  logger.debug("No changes to be cleared for links of link type '" +
		       linkTypeName + "' in this DDO.");
	}
      }
    }

    // Log the message
    if (this.debugMode) {
      this.debugMessage("Cleared Link Changes for change '" +
			change2String(change) + "'.");
    }

    // Log the message
    if (logger.isEnabled_debug()) {
      logger.debug("Cleared Link Changes for change '" +
		   change2String(change) + "'.");
    }

    // Log the message
    if (logger.isEnabled_debug()) {
      logger.debug(" - PLinkCRUDICM::clearLinkChanges(" +
		   PLinkCRUDICM.obj2String(dkDDO) +
		   ", change=" + change2String(change) + ")");
    }
    else if (logger.isEnabled_trace_entry_exit()) {
      logger.trace_entry_exit(" - PLinkCRUDICM::clearLinkChanges(DKDDO ddo, " +
			      "int change)");
    }
  }

  /**
   * Same as clearLinkChanges for the DKFolder attribute. A DDO without one is left alone and only
   * logged.
   */
  private void clearICMFolderChanges(DKDDO dkDDO, int change)
    throws DKException, Exception {

    // Log the message
    if (logger.isEnabled_debug()) {
      logger.debug(" + PLinkCRUDICM::clearICMFolderChanges(" +
		   PLinkCRUDICM.obj2String(dkDDO) +
		   ", change=" + change2String(change) + ")");
    }
    else if (logger.isEnabled_trace_entry_exit()) {
      logger.trace_entry_exit(" + PLinkCRUDICM::clearICMFolderChanges(" +
			      "DKDDO icmFolder, int change)");
    }

    if (this.debugMode) {
      this.debugMessage("Clearing Folder Changes for change '" + 
			change2String(change) + "'...");
    }

    short fdrDataId = 0;

    fdrDataId = dkDDO.dataId("ATTR", "DKFolder");

    if (fdrDataId != 0) {
      clearChangesInCollection((DKFolder) dkDDO.getData(fdrDataId),
			       change);
    }
    else {
      if (this.debugMode) {
	this.debugMessage("No changes to be cleared for changes in " +
			  "DKFolder in this DDO.");
      }

      if (logger.isEnabled_debug()) {
	logger.debug("No changes to be cleared for changes in " +
		     "DKFolder in this DDO.");
      }
    }

    if (this.debugMode) {
      this.debugMessage("Cleared Folder Changes for change '" +
			change2String(change) + "'.");
    }

    if (logger.isEnabled_debug()) {
      logger.debug("Cleared Folder Changes for change '" +
		   change2String(change) + "'.");
    }

    if (logger.isEnabled_debug()) {
      logger.debug(" - PLinkCRUDICM::clearICMFolderChanges(" +
		   PLinkCRUDICM.obj2String(dkDDO) +
		   ", change=" + change2String(change) + ")");
    }
    else if (logger.isEnabled_trace_entry_exit()) {
      logger.trace_entry_exit(" - PLinkCRUDICM::clearICMFolderChanges(" +
			      "DKDDO icmFolder, int change)");
    }
  }

  /**
   * Removes, through the tracked collection, the first link of dklinkToRemove's type whose source
   * and target item IDs both equal those of dklinkToRemove. The link item is not compared. Because
   * the removal is tracked, a later deleteRemovedLinks or updateLinks will see it. A missing
   * collection or link is only logged; nothing is thrown.
   */
  public synchronized void removeLinkFromDDO(DKDDO dkDDO,
					     DKLink dklinkToRemove)
    throws DKException, Exception {

    // Log the message
    if (logger.isEnabled_debug()) {
      logger.debug(" + PLinkCRUDICM::removeLinkFromDDO(" +
		   PLinkCRUDICM.obj2String(dkDDO) + "," +
		   PLinkCRUDICM.obj2String(dklinkToRemove) + ")");
    }
    else if (logger.isEnabled_trace_entry_exit()) {
      logger.trace_entry_exit(" + PLinkCRUDICM::removeLinkFromDDO(DKDDO ddo, " +
        "DKLink dklinkToRemove)");
    }

    DKLinkCollection linkCollection = null;
    DKLink aLink;

    if (this.debugMode) {
      this.debugMessage("Removing link '" +
			(new PLink(dklinkToRemove, (short) 0)).toString() +
			"' from DDO...");
    }

    if (logger.isEnabled_debug()) {
      logger.debug("Removing link '" +
		   PLink.toString(dklinkToRemove) +
		   "' from DDO...");
    }

    String tmpItemId = null;
    String tmpTargetItemId = null;
    // Both ends of the link to remove must carry ICM PIDs, or these casts throw
    // ClassCastException.
    String itemIdToRemoveSource =
      ((DKPidICM) dklinkToRemove.getSource().getPidObject()).getItemId();
    String itemIdToRemoveTarget =
      ((DKPidICM) dklinkToRemove.getTarget().getPidObject()).getItemId();

    dkIterator aLinkIterator;
    boolean linkFound = false;

    short dataId;
    dataId = dkDDO.dataId("LINK", dklinkToRemove.getTypeName());

    // get the DataID for this LinkCollection
    if (dataId > 0) {
      linkCollection = (DKLinkCollection) dkDDO.getData(dataId);
    }
    else {
      if (this.debugMode) {
	this.debugMessage("ERROR!  DDO Either not Retrieved or has no Links " +
			  "of this Link Type.  No action taken.");
      }

      if (logger.isEnabled_debug()) {
	logger.debug("ERROR!  DDO Either not Retrieved or has no Links " +
		     "of this Link Type.  No action taken.");
      }

      // Log the message
      if (logger.isEnabled_debug()) {
	logger.debug(" - PLinkCRUDICM::removeLinkFromDDO(" +
		     PLinkCRUDICM.obj2String(dkDDO) + "," +
		     PLinkCRUDICM.obj2String(dklinkToRemove) + ")  return()");
      }
      else if (logger.isEnabled_trace_entry_exit()) {
	logger.trace_entry_exit(" - PLinkCRUDICM::removeLinkFromDDO(" +
				"DKDDO ddo, DKLink dklinkToRemove)  return()");
      }

      return;
    }

    // An empty collection skips the search and ends in the "not found" branch.
    if (linkCollection.cardinality() > 0) {
      aLinkIterator = linkCollection.createIterator();

      while (aLinkIterator.more()) {
	aLink = (DKLink) aLinkIterator.next();

	tmpItemId =
	  ((DKPidICM) aLink.getSource().getPidObject()).getItemId();
	tmpTargetItemId =
	  ((DKPidICM) aLink.getTarget().getPidObject()).getItemId();
	// Both ends must match in orientation, so a link from A to B does not match a request to
	// remove a link from B to A.
	if (tmpItemId.compareTo(itemIdToRemoveSource) == 0 &&
	    tmpTargetItemId.compareTo(itemIdToRemoveTarget) == 0) {
	  // removeElementAt takes the iterator and removes the element it last returned. The loop then
	  // stops, so at most one matching link is removed even when duplicates exist.
	  linkCollection.removeElementAt(aLinkIterator);
	  linkFound = true;
	  break;
	}
      }
    }

    if (linkFound) {
      if (this.debugMode) {
	this.debugMessage("Found and removed link.");
      }

      if (logger.isEnabled_debug()) {
	logger.debug("Found and removed link.");
      }

      if (logger.isEnabled_debug()) {
	logger.debug(" - PLinkCRUDICM::removeLinkFromDDO(" +
		     PLinkCRUDICM.obj2String(dkDDO) + "," +
		     PLinkCRUDICM.obj2String(dklinkToRemove) + ")  return()");
      }
      else if (logger.isEnabled_trace_entry_exit()) {
	logger.trace_entry_exit(" - PLinkCRUDICM::removeLinkFromDDO(" +
				"DKDDO ddo, DKLink dklinkToRemove)  return()");
      }

      return;
    }
    else {
      if (this.debugMode) {
	this.debugMessage("ERROR!  Link not found in DDO.  " +
			  "Could not remove it.");
      }

      if (logger.isEnabled_debug()) {
	logger.debug("ERROR!  Link not found in DDO.  Could not remove it.");
      }

      if (logger.isEnabled_debug()) {
	logger.debug(" - PLinkCRUDICM::removeLinkFromDDO(" +
		     PLinkCRUDICM.obj2String(dkDDO) + "," +
		     PLinkCRUDICM.obj2String(dklinkToRemove) + ")");
      }
      else if (logger.isEnabled_trace_entry_exit()) {
	logger.trace_entry_exit(" - PLinkCRUDICM::removeLinkFromDDO(" +
				"DKDDO ddo, DKLink dklinkToRemove)");
      }

      return;
    }
  }

   /**
    * Uses the same match rule as removeLinkFromDDO, but tracking is off during the removal. The
    * change is therefore not recorded, and a later update will not try to break the link again in
    * the datastore. It serves the cases where the datastore already reflects the removal.
    */
   private void removeLinkFromDDOWithoutTracking(DKDDO tempDDO, DKLink link) throws DKException, Exception
   {


        if (logger.isEnabled_debug())
            logger.debug(" + PLinkCRUDICM::removeLinkFromDDOWithoutTracking(" + obj2String(tempDDO) + "," + obj2String(link) + ")");
        else if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit(" + PLinkCRUDICM::removeLinkFromDDOWithoutTracking(DKDDO ddo, DKLink dklinkToRemove)");

        if (debugMode)
            debugMessage("Removing link '" + (new PLink((DKLink) link, (short) 0)).toString() + "' from DDO...");
        if (logger.isEnabled_debug())
            logger.debug("Removing link '" + (new PLink((DKLink) link, (short) 0)).toString() + "' from DDO without tracking...");


        DKLinkCollection linkColl = null;
        DKLink tempLink = null;

        String sourcePidOfLinkToRemove = null;
        String targetPidOfLinkToRemove = null;

        DKPidICM sourcePidObjICM = (DKPidICM) link.getSource().getPidObject();
        sourcePidOfLinkToRemove = sourcePidObjICM.getItemId();

        DKPidICM targetPidObjICM = (DKPidICM) link.getTarget().getPidObject();
        targetPidOfLinkToRemove = targetPidObjICM.getItemId();

        dkIterator iter = null;
        short dataId = 0;

        dataId = tempDDO.dataId("LINK", link.getTypeName());
        if (dataId <= 0)
        {
            if (logger.isEnabled_debug())
                logger.debug( "   PLinkCRUDICM::removeLinkFromDDOWithoutTracking: No link collection of type '" + link.getTypeName() + "' found in DDO.  No further action is required since no links exist of this type in this DDO.  Returning.");

            if (logger.isEnabled_debug())
                logger.debug(" - PLinkCRUDICM::removeLinkFromDDOWithoutTracking(" + obj2String(tempDDO) + "," + obj2String(link) + ")  return()");
            else if (logger.isEnabled_trace_entry_exit())
                logger.trace_entry_exit(" - PLinkCRUDICM::removeLinkFromDDOWithoutTracking(DKDDO ddo, DKLink dklinkToRemove)  return()");

            return;
        }


        linkColl = (DKLinkCollection)tempDDO.getData(dataId);
        if (linkColl.cardinality() > 0)
        {
            iter =  linkColl.createIterator();
            while (iter.more())
            {
                //Get the link in linkColl
                tempLink = (DKLink)iter.next();

                //A link matches when both its source and target item ids match those of the link to remove.
                String sourcePidOfEachLinkInLinkColl = ((DKPidICM)tempLink.getSource().getPidObject()).getItemId();
                String targetPidOfEachLinkInLinkColl = ((DKPidICM)tempLink.getTarget().getPidObject()).getItemId();

                if ((sourcePidOfEachLinkInLinkColl.compareTo(sourcePidOfLinkToRemove) == 0) &&
                    (targetPidOfEachLinkInLinkColl.compareTo(targetPidOfLinkToRemove) == 0))
                {

                    // Tracking is switched back on right after the single removal, so edits the
                    // caller makes later are tracked as usual.
                    linkColl.setTracking(false);
                    linkColl.removeElementAt(iter);
                    linkColl.setTracking(true);

                    if (debugMode)
                        debugMessage("Found and removed link.");
                    if (logger.isEnabled_debug())
                        logger.debug("Found and removed link.");
                    if (logger.isEnabled_debug())
                        logger.debug(" - PLinkCRUDICM::removeLinkFromDDOWithoutTracking(" + obj2String(tempDDO) + "," + obj2String(link) + ")  return()");
                    else if (logger.isEnabled_trace_entry_exit())
                        logger.trace_entry_exit(" - PLinkCRUDICM::removeLinkFromDDOWithoutTracking(DKDDO ddo, DKLink dklinkToRemove)  return()");


                    return;

                }
            }
        }

        if (debugMode)
            debugMessage("ERROR!  Link not found in DDO.  Could not remove it.");
        if (logger.isEnabled_debug())
            logger.debug("ERROR!  Link not found in DDO.  Could not remove it.");
        if (logger.isEnabled_debug())
            logger.debug(" - PLinkCRUDICM::removeLinkFromDDOWithoutTracking(" + obj2String(tempDDO) + "," + obj2String(link) + ")");
        else if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit(" - PLinkCRUDICM::removeLinkFromDDOWithoutTracking(DKDDO ddo, DKLink dklinkToRemove)");

        return;

    }

    /**
     * removeObjectFromICMFolder
     * @param DKDDO holder - an DKDDO containing a DKFolder attribute
     * @param DKDDO objectToRemove - an DKDDO that the user wishes to remove from the holder
     * @exception DKException
     * @exception Exception
     */
   public synchronized void removeObjectFromICMFolder(DKDDO holder, DKDDO objectToRemove) throws DKException, Exception
   {
        if (logger.isEnabled_debug())
            logger.debug(" + PLinkCRUDICM::removeObjectFromICMFolder(holder=" + obj2String(holder) + ", objectToRemove=" + obj2String(objectToRemove) + ")");
        else if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit(" + PLinkCRUDICM::removeObjectFromICMFolder(DKDDO holder, DKDDO objectToRemove)");

        DKDDO tempObject = null;
        DKFolder folder = null;
        String tempPid = null;

        // Members are matched by item ID only. Unlike the link variants, a holder without a
        // DKFolder attribute is an error here and throws 5047.
        String pidOfObjectToRemove = ((DKPidICM)objectToRemove.getPidObject()).getItemId();

        dkIterator iter = null;
        short dataId = 0;

        dataId = holder.dataId("ATTR", "DKFolder");

        if (dataId <= 0)
        {
            DKUsageError err = new DKUsageError(DKMessageICM.getMessage(5047), 5047);
            throw err;
        }


        folder = (DKFolder)holder.getData(dataId);
        // An empty folder goes straight to the "not found" log, and nothing is thrown.
        if (folder.cardinality() > 0)
        {
            iter =  folder.createIterator();
            while (iter.more())
            {
                tempObject = (DKDDO)iter.next();
                tempPid = ((DKPidICM)tempObject.getPidObject()).getItemId();

                // The removal is tracked, so updateICMFolderRelationships or
                // deleteRemovedICMFolderRelationships will later break the folder link in the
                // datastore.
                if (tempPid.compareTo(pidOfObjectToRemove) == 0)
                {
                    //Found object!
                    folder.removeElementAt(iter);
                    if (debugMode)
                        debugMessage("Found and removed object.");
                    if (logger.isEnabled_debug())
                        logger.debug("Found and removed object.");
                    if (logger.isEnabled_debug())
                        logger.debug(" - PLinkCRUDICM::removeObjectFromICMFolder(holder=" + obj2String(holder) + ", objectToRemove=" + obj2String(objectToRemove) + ")  return()");
                    else if (logger.isEnabled_trace_entry_exit())
                        logger.trace_entry_exit(" - PLinkCRUDICM::removeObjectFromICMFolder(DKDDO holder, DKDDO objectToRemove)  return()");
                    return;
                }
            }
        }

        if (debugMode)
            debugMessage("Did NOT find object in Folder.  Could not remove it.");
        if (logger.isEnabled_debug())
            logger.debug("Did NOT find object in Folder.  Could not remove it.");
        if (logger.isEnabled_debug())
            logger.debug(" - PLinkCRUDICM::removeObjectFromICMFolder(holder=" + obj2String(holder) + ", objectToRemove=" + obj2String(objectToRemove) + ")");
        else if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit(" - PLinkCRUDICM::removeObjectFromICMFolder(DKDDO holder, DKDDO objectToRemove)");

        return;
    }

    /** removeObjectFromICMFolderWithoutTracking
    *
    * @param holder
    * @param objectToRemove
    * @exception DKException
    * @exception Exception
    */
    private void removeObjectFromICMFolderWithoutTracking(DKDDO holder, DKDDO objectToRemove) throws DKException,Exception
    {
        if (logger.isEnabled_debug())
            logger.debug(" + PLinkCRUDICM::removeObjectFromICMFolderWithoutTracking(holder=" + obj2String(holder) + ", objectToRemove=" + obj2String(objectToRemove) + ")");
        else if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit(" + PLinkCRUDICM::removeObjectFromICMFolderWithoutTracking(DKDDO holder, DKDDO objectToRemove)");

        if (debugMode)
            debugMessage("Removing Object from Folder (Without Tracking)...");


        DKDDO tempObject = null;
        DKFolder folder = null;
        String tempPid = null;

        // Unlike the tracked variant, a holder without a DKFolder attribute just returns, because
        // there is nothing to remove.
        String pidOfObjectToRemove = ((DKPidICM)objectToRemove.getPidObject()).getItemId();

        dkIterator iter = null;
        short dataId = 0;

        dataId = holder.dataId("ATTR", "DKFolder");

        if (dataId <= 0)
        {
            if (logger.isEnabled_debug())
                logger.debug("   No DKFolder attribute found in DDO.  The item is either not a folder or has not been retrieved with folder contents.  Returning since there is nothing that can be removed.");
            if (logger.isEnabled_debug())
                logger.debug(" - PLinkCRUDICM::removeObjectFromICMFolderWithoutTracking(holder=" + obj2String(holder) + ", objectToRemove=" + obj2String(objectToRemove) + ")  return()");
            else if (logger.isEnabled_trace_entry_exit())
                logger.trace_entry_exit(" - PLinkCRUDICM::removeObjectFromICMFolderWithoutTracking(DKDDO holder, DKDDO objectToRemove)  return()");

            return;
        }


        folder = (DKFolder)holder.getData(dataId);
        if (folder.cardinality() > 0)
        {
            iter =  folder.createIterator();
            while (iter.more())
            {
                tempObject = (DKDDO)iter.next();
                tempPid = ((DKPidICM)tempObject.getPidObject()).getItemId();

                if (tempPid.compareTo(pidOfObjectToRemove) == 0)
                {
                    //Found object!
                    folder.setTracking(false);
                    // Tracking is off only for this one removal, so the folder records no change
                    // for this member while still tracking later edits.
                    folder.removeElementAt(iter);
                    folder.setTracking(true);

                    if (debugMode)
                        debugMessage("Found and removed object (Without Tracking).");
                    if (logger.isEnabled_debug())
                        logger.debug("Found and removed object (Without Tracking).");
                    if (logger.isEnabled_debug())
                        logger.debug(" - PLinkCRUDICM::removeObjectFromICMFolderWithoutTracking(holder=" + obj2String(holder) + ", objectToRemove=" + obj2String(objectToRemove) + ")  return()");
                    else if (logger.isEnabled_trace_entry_exit())
                        logger.trace_entry_exit(" - PLinkCRUDICM::removeObjectFromICMFolderWithoutTracking(DKDDO holder, DKDDO objectToRemove)  return()");
                    return;
                }
            }
        }

        if (debugMode)
            debugMessage("Did not find object in Folder.  Could not remove it.");
        if (logger.isEnabled_debug())
            logger.debug("Did not find object in Folder.  Could not remove it.");
        if (logger.isEnabled_debug())
            logger.debug(" - PLinkCRUDICM::removeObjectFromICMFolderWithoutTracking(holder=" + obj2String(holder) + ", objectToRemove=" + obj2String(objectToRemove) + ")");
        else if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit(" - PLinkCRUDICM::removeObjectFromICMFolderWithoutTracking(DKDDO holder, DKDDO objectToRemove)");

        return;

    }

    /**
     * Returns a Vector of the DKLinks of all directions held in the DDO.
     * The source and target objects are not fetched from the server.
     */
    public synchronized Vector getLinkObjects(DKDDO tempDDO) throws DKException, Exception
    {
        if (logger.isEnabled_debug())
            logger.debug(" + PLinkCRUDICM::getLinkObjects(" + obj2String(tempDDO) + ")");
        else if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit(" + PLinkCRUDICM::getLinkObjects(DKDDO ddo)");

        // A new Vector is made on each call. The private overload fills it and is given a null
        // collection target.
        Vector linkObjects = new Vector();
        // 0 = all directions
        getLinkObjects(tempDDO, 0, linkObjects, null);

        if (logger.isEnabled_debug())
            logger.debug(" - PLinkCRUDICM::getLinkObjects(" + obj2String(tempDDO) + ")  return(" + obj2String(linkObjects) + ")");
        else if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit(" - PLinkCRUDICM::getLinkObjects(DKDDO ddo)  return(Vector linkObjects)");

        return linkObjects;
    }

    public synchronized Vector getOnlyInboundLinkObjects(DKDDO tempDDO) throws DKException, Exception
    {
        if (logger.isEnabled_debug())
            logger.debug(" + PLinkCRUDICM::getOnlyInboundLinkObjects(" + obj2String(tempDDO) + ")");
        else if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit(" + PLinkCRUDICM::getOnlyInboundLinkObjects(DKDDO ddo)");

        // Inbound means that the DDO's item ID is not the link's source item ID (see isInbound),
        // so any link whose source is another item counts.
        Vector linkObjects = new Vector();
        // 1 = inbound
        getLinkObjects(tempDDO, 1, linkObjects, null);

        if (logger.isEnabled_debug())
            logger.debug(" - PLinkCRUDICM::getOnlyInboundLinkObjects(" + obj2String(tempDDO) + ")  return(" + obj2String(linkObjects) + ")");
        else if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit(" - PLinkCRUDICM::getOnlyInboundLinkObjects(DKDDO ddo)  return(Vector linkObjects)");

        return linkObjects;
    }

    public synchronized Vector getOnlyOutboundLinkObjects(DKDDO tempDDO) throws DKException, Exception
    {
        if (logger.isEnabled_debug())
            logger.debug(" + PLinkCRUDICM::getOnlyOutboundLinkObjects(" + obj2String(tempDDO) + ")");
        else if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit(" + PLinkCRUDICM::getOnlyOutboundLinkObjects(DKDDO ddo)");

        // Outbound means that the link's source item ID equals the DDO's item ID.
        Vector linkObjects = new Vector();
        // 2 = outbound
        getLinkObjects(tempDDO, 2, linkObjects, null);

        if (logger.isEnabled_debug())
            logger.debug(" - PLinkCRUDICM::getOnlyOutboundLinkObjects(" + obj2String(tempDDO) + ")  return(" + obj2String(linkObjects) + ")");
        else if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit(" - PLinkCRUDICM::getOnlyOutboundLinkObjects(DKDDO ddo)  return(Vector linkObjects)");

        return linkObjects;
    }

    /**
     * Collects the links of the given direction (0 = all, 1 = inbound, 2 = outbound) from every
     * link type of the DDO into the destination vector and/or collection, whichever is not null.
     */
    private void getLinkObjects(DKDDO tempDDO, int quantumDirection, Vector destinationVector, dkCollection destinationColl) throws DKException, Exception
    {
        if (logger.isEnabled_debug())
            logger.debug(" + PLinkCRUDICM::getLinkObjects(" + obj2String(tempDDO) + ", direction=" + direction2String(quantumDirection) + ", destinationVector=" + obj2String(destinationVector) + ", destinationColl=" + obj2String(destinationColl) + ")");
        else if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit(" + PLinkCRUDICM::getLinkObjects(DKDDO ddo, int directionConstant, Vector destinationVector, dkCollection destinationColl)");

        if (debugMode)
            debugMessage("Getting Link Objects of direction '" + direction2String(quantumDirection) + "' from DDO...");

        // Walks link types the same way getLinkChanges does, but reads current members rather than
        // tracked changes.
        String[] linkTypeNames = dsDefICM.listLinkTypeNames();

        for (int i = 0; i < linkTypeNames.length; i++)
        {
            String linkTypeName = linkTypeNames[i];
            short typeDataId = tempDDO.dataId("LINK", linkTypeNames[i]);

            if (typeDataId != 0)
            {
                if (debugMode)
                    debugMessage("Getting links of type '" + linkTypeName + "' for this DDO...");
                if (logger.isEnabled_debug())
                    logger.debug("Getting links of type '" + linkTypeName + "' for this DDO...");

                DKLinkCollection linkColl = (DKLinkCollection) tempDDO.getData(typeDataId);
                if (linkColl.cardinality() > 0)
                {
                    dkIterator iter = linkColl.createIterator();
                    while (iter.more())
                    {
                        DKLink link = (DKLink) iter.next();

                        // Direction 0 takes every link, and 1 and 2 test direction. Any other
                        // value adds nothing. Each accepted link goes to whichever of
                        // destinationVector and destinationColl is non-null, or to both.
                        if (quantumDirection == 0)
                        {
                            if (destinationVector != null)
                                destinationVector.add(link);
                            if (destinationColl != null)
                                destinationColl.addElement(link);
                            continue;
                        }
                        if (quantumDirection == 1 && isInbound(link, tempDDO))
                        {
                            if (destinationVector != null)
                                destinationVector.add(link);
                            if (destinationColl != null)
                                destinationColl.addElement(link);
                            continue;
                        }
                        if (quantumDirection == 2 && isOutbound(link, tempDDO))
                        {
                            if (destinationVector != null)
                                destinationVector.add(link);
                            if (destinationColl != null)
                                destinationColl.addElement(link);
                        }
                    }
                }
            }
            else
            {
                if (debugMode)
                    debugMessage("No links of type '" + linkTypeName + "' in this DDO.");
                if (logger.isEnabled_debug())
                    logger.debug("No links of type '" + linkTypeName + "' in this DDO.");
            }
        }

        // The debug listing wraps each DKLink in a throwaway PLink with action -1 only to use its
        // toString. It is built only when a vector target was given.
        if (debugMode && destinationVector != null)
        {
            if (debugMode)
                debugMessage("Obtained Link Objects of direction '" + direction2String(quantumDirection) + "' from DDO:");
            String linkString = "[";
            for (int i = 0; i < destinationVector.size(); i++)
            {
                linkString += (new PLink((DKLink) destinationVector.get(i), (short) -1)).toString();
                linkString += ",";
            }
            if (debugMode)
                debugMessage(linkString);
        }

        if (logger.isEnabled_debug() && destinationVector != null)
        {
            logger.debug("Obtained Link Objects of direction '" + direction2String(quantumDirection) + "' from DDO:");
            String linkString = "[";
            for (int i = 0; i < destinationVector.size(); i++)
            {
                linkString += (new PLink((DKLink) destinationVector.get(i), (short) -1)).toString();
                linkString += ",";
            }
            logger.debug(linkString);
        }

        if (logger.isEnabled_debug())
            logger.debug(" - PLinkCRUDICM::getLinkObjects(" + obj2String(tempDDO) + ", direction=" + direction2String(quantumDirection) + ", destinationVector=" + obj2String(destinationVector) + ", destinationColl=" + obj2String(destinationColl) + ")  results in destinationVector and/or destinationColl (" + obj2String(destinationVector) + " / " + obj2String(destinationColl) + ")");
        else if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit(" - PLinkCRUDICM::getLinkObjects(DKDDO ddo, int directionConstant, Vector destinationVector, dkCollection destinationColl)  results in destinationVector and/or destinationColl");
    }

    /**
     * Stores the links count reported for a retrieved DDO as the Integer property "selected
     * inbound links" (direction 1) or "selected outbound links" (direction 2). An existing value
     * is replaced. Direction 0 or any other value throws 3854. It is called per result row when
     * the retrieval asked for counts.
     */
    void setSubLinksCount(DKDDO ddo, int directionConstant, int count) throws DKException, Exception
    {
        if (logger.isEnabled_debug())
            logger.debug(" + PLinkCRUDICM::setSubLinksCount(ddo = " + obj2String(ddo) + ", directionConstant= " + direction2String(directionConstant) + ", count = " + count);
        else if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit(" + PLinkCRUDICM::setSubLinksCount(DKDDO ddo, int directionConstant, int count)");

        // Take the count and store it as a property of the DDO
        short propId;
        String propName = null;
        switch (directionConstant)
        {
            case 1:
                propName = "selected inbound links";
                break;
            case 2:
                propName = "selected outbound links";
                break;
            default:
                DKUsageError dku = new DKUsageError(DKMessageICM.getMessage(3854) + ", internal error determining direction of link requested for retrieval. Unexpected direction value " + directionConstant, 3854);
                throw dku;
        }

        // A property ID of 0 or less means the property is absent, so it is added the first time
        // and overwritten after that.
        propId = ddo.propertyId(propName);
        if (propId <= 0)
            ddo.addProperty(propName, new Integer(count));
        else
            ddo.setProperty(propId, new Integer(count));

        if (logger.isEnabled_debug())
            logger.debug(" - PLinkCRUDICM::setSubLinksCount(" + obj2String(ddo) + ", direction=" + direction2String(directionConstant) + ", count=" + count);
        else if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit(" - PLinkCRUDICM::setSubLinksCount(DKDDO ddo, int directionConstant, int count");
    }

  /** INTERNAL ONLY.
   * Get link type choice from DDO (if present).
   * @param ddo DKDDO to potentially contain link type specified.
   * @return Link Type ID.
   * @exception DKException Underlying access exception.
   */
  int getLinkTypeSelection(DKDDO ddo) throws com.ibm.mm.sdk.common.DKException , java.lang.Exception
  {
    if ( logger.isEnabled_debug() )
      logger.debug( " + PLinkCRUDICM::getLinkTypeSelection(ddo = " + obj2String(ddo) );
    else if ( logger.isEnabled_trace_entry_exit() )
      logger.trace_entry_exit( " + PLinkCRUDICM::getLinkTypeSelection(DKDDO ddo)" );

    // assume no link types (all link types)
    int linkTypeId  = -1;

    // The optional String property "link type selection" decides the result. If it is absent or
    // empty the result is -1, meaning all link types. Otherwise the name is resolved to its link
    // type ID.
    String linkTypeSelection = null;
    short linkTypeSelPropertyId  = 0;
    // just check to see if the property exists
    linkTypeSelPropertyId = ddo.propertyId("link type selection");
    if (linkTypeSelPropertyId > 0)
    {
      linkTypeSelection = (String) ddo.getProperty(linkTypeSelPropertyId);
      // An empty string is an explicit request for all link types, the same as having no property
      // at all.
      if ("".equals(linkTypeSelection))
      {
      	if ( logger.isEnabled_debug() )
      	  logger.debug("   PLinkCRUDICM::getLinkTypeSelection(DKDDO): DDO contains link type selection specified for ALL LINKTYPES." );
      }
      else
      {
      	if ( logger.isEnabled_debug() )
      	  logger.debug("   PLinkCRUDICM::getLinkTypeSelection(DKDDO): DDO contains link type selection " + linkTypeSelection );

        // An unknown name resolves to an ID of 0 or less, which throws 3846 with the name
        // appended.
        linkTypeId = dsDefICM.getLinkTypeIDByName(linkTypeSelection);

        if (linkTypeId <= 0 ) // if it doesn't exist throw an exception
          throw new com.ibm.mm.sdk.common.DKUsageError(
                        com.ibm.mm.sdk.common.DKMessageICM.getMessage( 3846 )
                        + ", LinkTypeName = " + linkTypeSelection
                        , 3846 );
        if ( logger.isEnabled_debug() )
          logger.debug("   PLinkCRUDICM::getLinkTypeSelection(DKDDO): Determined link type ID " + linkTypeId );
      }
    }
    else
    {
      if ( logger.isEnabled_debug() )
        logger.debug("   PLinkCRUDICM::getLinkTypeSelection(DKDDO): No link type selection found in DDO.  Using default of all link types.");
    }
    if ( logger.isEnabled_debug() )
      logger.debug(" - PLinkCRUDICM::getLinkTypeSelection(ddo = " + obj2String(ddo)  + "), return linkTypeId = " + linkTypeId );
    else if ( logger.isEnabled_trace_entry_exit() )
      logger.trace_entry_exit( " - PLinkCRUDICM::getLinkTypeSelection(DKDDO ddo)" );

    return linkTypeId;
  }

  
  /** INTERNAL ONLY.
   * Get property DK_CM_PROPERTY_RECORD_FOLDER_SOURCES 
   *  (DKConstant equivalent = "record folder sources") 
   * and return its value true/false if present.
   * @param ddo DKDDO to potentially contain the record folder sources choice.
   * @return The record folder sources choice, false if not specified.
   * @exception DKException Underlying access exception.
   */
  boolean getRecordFolderSourceChoice(DKDDO ddo) throws com.ibm.mm.sdk.common.DKException , java.lang.Exception
  {
    if ( logger.isEnabled_debug() )
      logger.debug( " + PLinkCRUDICM::getRecordFolderSourceChoice(ddo = " + obj2String(ddo) + ")" );
    else if ( logger.isEnabled_trace_entry_exit() )
      logger.trace_entry_exit( " + PLinkCRUDICM::getRecordFolderSourceChoice(DKDDO ddo)" );

    // assume false and then update with choice if found
    boolean choice = false;
    // Defaults to false when the DDO has no "record folder sources" property.
    short recFolderSourcesPropID = 0;
   
  // just check to see if the property exists
  recFolderSourcesPropID = ddo.propertyId("record folder sources");   //  DK_CM_PROPERTY_RECORD_FOLDER_SOURCES
    String choiceStr = "";
    if (recFolderSourcesPropID > 0)
    {
      // The value is cast to String, so a Boolean stored under this name would throw
      // ClassCastException.
      choiceStr = (String) ddo.getProperty(recFolderSourcesPropID);
    	if ( logger.isEnabled_debug() )
    	  logger.debug("   PLinkCRUDICM::getRecordFolderSourceChoice(DKDDO): Detected folder record choice property DK_CM_PROPERTY_RECORD_FOLDER SOURCES (record folder sources) = " + choiceStr );
      // Only the exact upper-case strings "TRUE" and "FALSE" are accepted. "true", an empty string
      // or any other text throws 314.
      if ("TRUE".equals(choiceStr))
        choice = true;
      else if ("FALSE".equals(choiceStr))
        choice = false;
      else
        throw new com.ibm.mm.sdk.common.DKUsageError(
                        com.ibm.mm.sdk.common.DKMessageICM.getMessage( 314 )
                        + ",PLinkCRUDICM.getRecordFolderSourceChoice(): Invalid choice for value of property DK_CM_PROPERTY_RECORD_FOLDER_SOURCES = "
                        + "record folder sources" + " Expected value TRUE or FALSE, choiceStr = " + choiceStr
                        , 314 );
    }
    else if ( logger.isEnabled_debug() )
    {
        logger.debug("   PLinkCRUDICM::getRecordFolderSourceChoice(DKDDO): No record folder source choice specified in DDO.  Assuming default of " + choice );
    }

    if ( logger.isEnabled_debug() )
      logger.debug( " - PLinkCRUDICM::getRecordFolderSourceChoice(ddo = " + obj2String(ddo) + "), return choice = " + choice );
    else if ( logger.isEnabled_trace_entry_exit() )
      logger.trace_entry_exit( " - PLinkCRUDICM::getRecordFolderSourceChoice(DKDDO ddo)" );

    return choice;
  }


  /** INTERNAL ONLY.
   * Determines the content retrieval options from the specified
   * input retrieve options.
   * 
   * TO BE USED FOR LINKS ONLY (!!)
   * 
   * @param retrieveOptions DK_CM_CONTENT_LEVEL_ONE, DK_CM_CONTENT_LEVELTWO_COUNT,
   *      DK_CM_CONTENT_LEVELTWO_ALL, DK_CM_CONTENT_LEVELTHREE_ALL or DK_CM_CONTENT_NONE
   * @return 0 = none, 1 = count, 2 = all.
   */
  short getLinkRetrieveDetailChoice(int retrieveOptions)
  {
    if ( logger.isEnabled_debug() )
      logger.debug( " + PLinkCRUDICM::getLinkRetrieveDetailChoie( retrieveOptions = " + retrieveOptions + ")" );
    else if ( logger.isEnabled_trace_entry_exit() )
      logger.trace_entry_exit( " + PLinkCRUDICM::getLinkRetrieveDetailChoice(int retrieveOptions)" );

    // assume none
    int detailChoice = 0;
    // check if we should get counts or all content
    // we don't care about level one as this is desired anyway
    // if don't care about level two, then don't retrieve
    if ( (retrieveOptions & 0x2000) > 0)  // DK_CM_CONTENT_LEVELTWO
    {
      if ( logger.isEnabled_debug() )
      	logger.debug("   PLinkCRUDICM::getLinkRetrieveDetailChoice(): Detected retrieve option choice DK_CM_CONTENT_LEVELTWO");
      // LEVELTWO (0x2000) is tested first, so options carrying both bits give 2. For example
      // 0x6000 gives 2, 0x4000 gives 1 and 0x1000 gives 0. The result is sent as procedure
      // parameter 13 and picks the result-set column layout in performRetrieveLinks.
      detailChoice = 2;
    }
    else if ( (retrieveOptions & 0x4000) > 0)  // DK_CM_CONTENT_LEVELTWO_COUNT
    {
      if ( logger.isEnabled_debug() )
      	logger.debug("   PLinkCRUDICM::getLinkRetrieveDetailChoice(): Detected retrieve option choice DK_CM_CONTENT_LEVELTWO_COUNT");
      detailChoice = 1;
    }

    if ( logger.isEnabled_debug() )
      logger.debug( " - PLinkCRUDICM::getLinkRetrieveDetailChoie( retrieveOptions = " + retrieveOptions + "), return detailChoice = " + detailChoice );
    else if ( logger.isEnabled_trace_entry_exit() )
      logger.trace_entry_exit( " - PLinkCRUDICM::getLinkRetrieveDetailChoice(int retrieveOptions)" );

    return (short) detailChoice;
  }


  /** INTERNAL ONLY.
   * Creates a property named "folder sources" and associates
   * it with the specified DDO or deletes all elements in
   * an existing collection.
   * @param ddo DDO to use for adding name-value pair on folder sources.
   * @return Pointer to collection.
   * @exception DKException Underlying access exception.
   */
  dkCollection setNewFolderSourcesProperty(DKDDO ddo) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception
  {
    if ( logger.isEnabled_debug() )
      logger.debug( " + PLinkCRUDICM::setNewFolderSourcesProperty ( " + obj2String(ddo) + ")" );
    else if ( logger.isEnabled_trace_entry_exit() )
      logger.trace_entry_exit( " + PLinkCRUDICM::setNewFolderSourcesProperty(DKDDO ddo)" );

    // Makes sure the DDO's "folder sources" property holds an empty collection and returns that
    // collection. An existing collection object is emptied and reused rather than replaced, so
    // anyone already holding it sees the new contents.
    dkCollection coll = null;
    short folderSrcsPropID = 0;
                  
    // check to see if the property exists
    folderSrcsPropID = ddo.propertyId("folder sources");
    if (folderSrcsPropID > 0)
    {
      if ( logger.isEnabled_debug() )
        logger.debug("  PLinkCRUDICM::setNewFolderSourcesProperty(): Property already exists.  Deleting existing contents...");
      // An existing value must be a dkCollection or the cast throws. A null value is replaced by a
      // new DKSequentialCollection.
      coll = (dkCollection) ddo.getProperty(folderSrcsPropID);
      if (coll != null) // clear the existing collection
      {
        coll.removeAllElements();
      }
      else // if it doesn't exist, then create the new one
      {
        coll = new com.ibm.mm.sdk.common.DKSequentialCollection();
        ddo.setProperty(folderSrcsPropID, (dkCollection) coll);
      }
    }
    else
    {
      if ( logger.isEnabled_debug() )
        logger.debug(" PLinkCRUDICM::setNewFolderSourcesProperty(): Property does not exist.  Creating.");
      // create the new collection since one does not exist
      coll = new com.ibm.mm.sdk.common.DKSequentialCollection();

      // The first call for a DDO adds the property. Later calls take one of the branches above.
      ddo.addProperty("folder sources", coll);
    }  
    if ( logger.isEnabled_debug() )
      logger.debug( " - PLinkCRUDICM::setNewFolderSourcesProperty ( ddo = " + obj2String(ddo) + "), return coll = " + obj2String(coll) );
    else if ( logger.isEnabled_trace_entry_exit() )
      logger.trace_entry_exit( " - PLinkCRUDICM::setNewFolderSourcesProperty(DKDDO ddo)" );

    return coll;
  }
  
  
  // Returns the DDOs held in the DKFolder collection of the given folder DDO.
  public synchronized Vector getICMFolderContents(DKDDO icmFolder)
  throws com.ibm.mm.sdk.common.DKException , java.lang.Exception
  {
    if ( logger.isEnabled_debug() )
      logger.debug( " + PLinkCRUDICM::getICMFolderContents(" + obj2String(icmFolder) + ")" );
    else if ( logger.isEnabled_trace_entry_exit() )
      logger.trace_entry_exit( " + PLinkCRUDICM::getICMFolderContents(DKDDO icmFolder)" );
      
    if (debugMode) debugMessage("Getting Folder Contents...");

    // Copies the member DDO references into a new Vector in iteration order. Adding or removing
    // folder members later does not change this Vector.
    Vector tmpC = new Vector();
   
    short id = icmFolder.dataId("ATTR", "DKFolder");
     // Throws 5047 when the DDO has no DKFolder attribute.
     if (id <= 0)
      throw new com.ibm.mm.sdk.common.DKUsageError(DKMessageICM.getMessage(5047), 5047);
       
    DKFolder dkf = (DKFolder)icmFolder.getData(id);
    int numItems = dkf.cardinality();
    if (numItems > 0)
    {
      dkIterator diter = dkf.createIterator();
      while (diter.more())
      {
        tmpC.add((DKDDO)diter.next());
      }
    }
    if (debugMode) debugMessage("Got '"+numItems+"' Folder Contents.");
    if ( logger.isEnabled_debug() )
      logger.debug("Got '"+numItems+"' Folder Contents.");
    if ( logger.isEnabled_debug() )
      logger.debug(" - PLinkCRUDICM::getICMFolderContents(" + obj2String(icmFolder) + ")  return(" + obj2String(tmpC) + ")");
    else if ( logger.isEnabled_trace_entry_exit() )
      logger.trace_entry_exit( " - PLinkCRUDICM::getICMFolderContents(DKDDO icmFolder)  return(Vector contents)" );
      
    return tmpC;
  }

  // Returns the number of items in the DKFolder collection of the given folder DDO.
  public synchronized int numItemsInICMFolder(DKDDO icmFolder)
  throws com.ibm.mm.sdk.common.DKException , java.lang.Exception
  {  
    if ( logger.isEnabled_debug() )
      logger.debug( " + PLinkCRUDICM::numItemsInICMFolder(" + obj2String(icmFolder) + ")" );
    else if ( logger.isEnabled_trace_entry_exit() )
      logger.trace_entry_exit( " + PLinkCRUDICM::numItemsInICMFolder(DKDDO icmFolder)" );
      
    // Counts the members currently held in memory, not in the datastore. The same 5047 check
    // applies.
    short id = icmFolder.dataId("ATTR", "DKFolder");
    if (id <= 0)
      throw new com.ibm.mm.sdk.common.DKUsageError(DKMessageICM.getMessage(5047), 5047);
    DKFolder dkf = (DKFolder)icmFolder.getData(id);
    int numItems = dkf.cardinality();
    if ( logger.isEnabled_debug() )
      logger.debug(" - PLinkCRUDICM::numItemsInICMFolder(" + obj2String(icmFolder) + ")  return(" + numItems + ")");
    else if ( logger.isEnabled_trace_entry_exit() )
      logger.trace_entry_exit( " - PLinkCRUDICM::numItemsInICMFolder(DKDDO icmFolder)  return(int size)" );
    return numItems;
  }

  /** INTERNAL USE ONLY.
  * Determine if a link exists in the specified DDO.
  *
  * @param ddo is the DKDDO in which to check for link existence.
  * @param lookingForDKLink is the DKLink to look for in the DDO.
  * @return boolean true if found, false if not found.
  */
  public synchronized boolean linkExistsInDDO(DKDDO ddo, DKLink lookingForDKLink) throws com.ibm.mm.sdk.common.DKUsageError
  {
    if ( logger.isEnabled_debug() )
      logger.debug( " + PLinkCRUDICM::linkExistsInDDO(" + obj2String(ddo) + ", " + obj2String(lookingForDKLink) + ")" );
    else if ( logger.isEnabled_trace_entry_exit() )
      logger.trace_entry_exit( " + PLinkCRUDICM::linkExistsInDDO(DKDDO ddo, DKLink lookingForDKLink)" );

    if (debugMode) debugMessage("Determining if a link exists in the specified DDO...");

    DKLinkCollection dkL = null;
    DKLink tL = null;  
    short lid = 0;
    DKPidICM tPid = null;
    String spid = null;
    String spid2 = null;
    String tPid2 = null;
    String tid = null; 
    
    // Just grab PID and compare
    spid = ((DKPidICM) lookingForDKLink.getSource().getPidObject()).getItemId();   
    // A link exists when the collection of the same type name holds a link whose source and target
    // item IDs both equal those given. Link items are ignored, and a link in the reverse
    // orientation does not count.
    spid2 = ((DKPidICM) lookingForDKLink.getTarget().getPidObject()).getItemId(); 
    // check data type
    
    lid = ddo.dataId("LINK", lookingForDKLink.getTypeName());
    
    // No collection of this type means no such link, so the method returns false.
    if (lid != 0) // if some exist
    {
      if (debugMode) debugMessage("Looking at links of type '" + lookingForDKLink.getTypeName()+ "'...");
      if ( logger.isEnabled_debug() )
        logger.debug("Looking at links of type '" + lookingForDKLink.getTypeName()+ "'...");
      dkL = (DKLinkCollection)ddo.getData(lid);
      if (dkL.cardinality() > 0) // if there are any links, then proceed to determine dupe
      {
        dkIterator iterColl = dkL.createIterator();
        while (iterColl.more())
        {
          tL = (DKLink) iterColl.next();
          // Just grab PID and compare
          tPid = (DKPidICM) tL.getSource().getPidObject();
          tPid2 = ((DKPidICM) tL.getTarget().getPidObject()).getItemId();
          // check data type
          tid = tPid.getItemId();
          if (spid.compareTo(tid) == 0 && spid2.compareTo(tPid2) == 0)
          {
            if ( logger.isEnabled_debug() )
              logger.debug(" - PLinkCRUDICM::linkExistsInDDO(" + obj2String(ddo) + ", " + obj2String(lookingForDKLink) + ")  return(true)");
            else if ( logger.isEnabled_trace_entry_exit() )
              logger.trace_entry_exit( " - PLinkCRUDICM::linkExistsInDDO(DKDDO ddo, DKLink lookingForDKLink)  return(true)" );
            return true;
          }
        }
      }
    }
    else // if none exist in this DDO
    {
      if (debugMode) debugMessage("No links of type '" + lookingForDKLink.getTypeName()+ "' in this DDO.");
      if ( logger.isEnabled_debug() )
        logger.debug("No links of type '" + lookingForDKLink.getTypeName()+ "' in this DDO.");
    }
    if (debugMode) debugMessage("Link Not Found in DDO.");
    if ( logger.isEnabled_debug() )
      logger.debug("Link Not Found in DDO.");

    if ( logger.isEnabled_debug() )
      logger.debug(" - PLinkCRUDICM::linkExistsInDDO(" + obj2String(ddo) + ", " + obj2String(lookingForDKLink) + ")  return(false)");
    else if ( logger.isEnabled_trace_entry_exit() )
      logger.trace_entry_exit( " - PLinkCRUDICM::linkExistsInDDO(DKDDO ddo, DKLink lookingForDKLink)  return(false)" );

    return false;
  }

  /** INTERNAL USE ONLY.
  * Determine if a object exists in the specified Folder DDO.
  *
  * @param icmFolder is the folder DKDDO in which to check for the object.
  * @param object is the DKDDO to look for in the folder.
  * @return boolean true if found, false if not found.
  */
  public synchronized boolean isObjectInICMFolder(DKDDO icmFolder, DKDDO object) throws com.ibm.mm.sdk.common.DKUsageError
  {
    if ( logger.isEnabled_debug() )
      logger.debug( " + PLinkCRUDICM::isObjectInICMFolder(folder=" + obj2String(icmFolder) + ", object=" + obj2String(object) + ")" );
    else if ( logger.isEnabled_trace_entry_exit() )
      logger.trace_entry_exit( " + PLinkCRUDICM::isObjectInICMFolder(DKDDO icmFolder, DKDDO object)" );

    if (debugMode) debugMessage("Determining if an object is in the specified Folder...");
    
    DKDDO tddo = null;
    short id = 0;
    // Membership is judged by item ID only, so DDOs that share an item ID but differ in version or
    // component still match.
    DKPidICM tpid = (DKPidICM) object.getPidObject();
    DKPidICM fpid = null;
    String itemId = tpid.getItemId();
    
    id = icmFolder.dataId("ATTR", "DKFolder");
    // A DDO without a DKFolder attribute yields false instead of the error that
    // getICMFolderContents throws.
    if (id != 0)
    {
      DKFolder dkf  = (DKFolder)icmFolder.getData(id);
      if ( dkf.cardinality() > 0 )
      {
        dkIterator diter = dkf.createIterator();
        while (diter.more())
        {
          tddo = (DKDDO)diter.next();
          fpid = (DKPidICM) tddo.getPidObject();
          if (itemId.compareTo(fpid.getItemId()) == 0)
          {
            if ( logger.isEnabled_debug() )
              logger.debug(" - PLinkCRUDICM::isObjectInICMFolder(folder=" + obj2String(icmFolder) + ", object=" + obj2String(object) + ")  return(true)");
            else if ( logger.isEnabled_trace_entry_exit() )
              logger.trace_entry_exit( " - PLinkCRUDICM::isObjectInICMFolder(DKDDO icmFolder, DKDDO object)  return(true)" );
            return true;
          }
        }
      }
    }
    else
    {
      if (debugMode) debugMessage("DDO specified passed in as the Folder does not have a DKFolder Attribute & Collection.  The following may be causes:  1. It not a DDO of type Folder.  2. It was not created using the DKDatastoreICM.createDDO() function.  3. Or it is not retrieved.");
      if ( logger.isEnabled_debug() )
        logger.debug("DDO specified passed in as the Folder does not have a DKFolder Attribute & Collection.  The following may be causes:  1. It not a DDO of type Folder.  2. It was not created using the DKDatastoreICM.createDDO() function.  3. Or it is not retrieved.");
    }
    if (debugMode) debugMessage("Object not found in Folder.");
    if ( logger.isEnabled_debug() )
      logger.debug(" - PLinkCRUDICM::isObjectInICMFolder(folder=" + obj2String(icmFolder) + ", object=" + obj2String(object) + ")  return(false)");
    else if ( logger.isEnabled_trace_entry_exit() )
      logger.trace_entry_exit( " - PLinkCRUDICM::isObjectInICMFolder(DKDDO icmFolder, DKDDO object)  return(false)" );
    
    return false;
  }
  /**
   * Checks every proposed PLink in order. First its DDOs must already exist in the datastore,
   * otherwise 3982, 3983 or 3984 is thrown at once. Then validateLink applies the structural
   * rules. Nothing is sent to the datastore until the whole vector has passed.
   */
  private synchronized void validatePLinks(Vector proposedPLinks) throws DKUsageError, DKException, Exception
  {

    if(logger.isEnabled_debug())
    {
      logger.debug(" + PLinkCRUDICM::validatePLinks(" + obj2String(proposedPLinks) + ")");
    }
    else if(logger.isEnabled_trace_entry_exit())
    {
      logger.trace_entry_exit(" + PLinkCRUDICM::validatePLinks(Vector proposedPLinks)");
    }

    boolean b_containsALinkThatDidNotValidate=false;

    if(debugMode) debugMessage("   Validating PLinks: " + getPLinkDescriptions(proposedPLinks));
    if(logger.isEnabled_debug()) logger.debug("Validating PLinks: " + getPLinkDescriptions(proposedPLinks));

    //clean up any previous data that may exist in these member variables (there shouldn't be any)
    if(validatePLinks_pLinksThatFailedValidation==null)
    {
      validatePLinks_pLinksThatFailedValidation = new Vector();
    }
    else if(validatePLinks_pLinksThatFailedValidation.size()>0)
    {
      validatePLinks_pLinksThatFailedValidation.removeAllElements();
    }


    //start validating the proposed links
    for(int i=0; i<proposedPLinks.size(); i++)
    {
      PLink pLink = (PLink) proposedPLinks.get(i);

      //confirm that the linked ddos of the PLink object are in the state 'added' or 'retrieve'
      //(otherwise they cannot have links)
      enforceLinkedDDOsMustAlreadyBeAdded(pLink);
      DKDDO sourceDDO = pLink.getSource();
      DKDDO targetDDO = pLink.getTarget();
      String linkTypeName = pLink.getLinkTypeName();
      if(debugMode) debugMessage("Validating Link: " + (new PLink(new DKLink(linkTypeName,sourceDDO,targetDDO),(short) 0)).toString());
      if(logger.isEnabled_debug()) logger.debug("Validating Link: " + (new PLink(new DKLink(linkTypeName,sourceDDO,targetDDO),(short) 0)).toString());
      // validateLink returns true or throws, so the first invalid PLink ends validation with its
      // own specific message.
      if(validateLink( sourceDDO, targetDDO, linkTypeName ))
      {
        if(debugMode) debugMessage("Link Validated.");
        if(logger.isEnabled_debug()) logger.debug("Link Validated.");
      }
      else
      {
        validatePLinks_pLinksThatFailedValidation.add(pLink);
        b_containsALinkThatDidNotValidate=true;
        if(debugMode) debugMessage("Link Failed Validation.");
        if(logger.isEnabled_debug()) logger.debug("Link Failed Validation.");
      }


    }
    if(b_containsALinkThatDidNotValidate)
    {
      String string1 = getPLinkDescriptions(validatePLinks_pLinksThatFailedValidation);
      throw new DKUsageError(DKMessageICM.getMessage(3975) + ": " + string1, 3975);
    }
    if(debugMode) debugMessage("Validated PLinks: " + getPLinkDescriptions(validatePLinks_pLinksThatFailedValidation));
    if(logger.isEnabled_debug()) logger.debug("Validated PLinks: " + getPLinkDescriptions(validatePLinks_pLinksThatFailedValidation));

    //clean up data
    if(validatePLinks_pLinksThatFailedValidation.size()>0)
    {
      validatePLinks_pLinksThatFailedValidation.removeAllElements();
    }

    if(logger.isEnabled_debug())
    {
      logger.debug(" - PLinkCRUDICM::validatePLinks(" + obj2String(proposedPLinks) + ")");
    }
    else if(logger.isEnabled_trace_entry_exit())
    {
      logger.trace_entry_exit(" - PLinkCRUDICM::validatePLinks(Vector proposedPLinks)");
    }
  }

  /**
  * Confirms that the source, target and (if present) link DDO of the PLink object
  * have already been added or retrieved.
  */
  private static void enforceLinkedDDOsMustAlreadyBeAdded(PLink plink) throws DKException, Exception
  {
    if(logger.isEnabled_debug())
    {
      logger.debug(" + PLinkCRUDICM::enforceLinkedDDOsMustAlreadyBeAdded(" + obj2String(plink) + ")");
    }
    else if(logger.isEnabled_trace_entry_exit())
    {
      logger.trace_entry_exit(" + PLinkCRUDICM::enforceLinkedDDOsMulstAlreadyBeAdded(PLink plink)");
    }

    // hasBeenAddedOrRetrieved looks only at the PID's primary ID, so a DDO built locally and never
    // added fails here.
    if( ! hasBeenAddedOrRetrieved(plink.getSource()) )
    {
      throw new DKUsageError(DKMessageICM.getMessage(3982), 3982);
    }

    if( ! hasBeenAddedOrRetrieved(plink.getTarget()) )
    {
      throw new DKUsageError(DKMessageICM.getMessage(3983), 3983);
    }

    // The link DDO is optional. It is checked only when present, and then it must also already be
    // persisted.
    if( ((plink.getLinkDDO() != null) && !(hasBeenAddedOrRetrieved(plink.getLinkDDO())) ))
    {
      throw new DKUsageError(DKMessageICM.getMessage(3984), 3984);
    }


    if(logger.isEnabled_debug())
    {
      logger.debug(" - PLinkCRUDICM::enforceLinkedDDOsMustAlreadyBeAdded(" + obj2String(plink) + ")");
    }
    else if(logger.isEnabled_trace_entry_exit())
    {
      logger.trace_entry_exit(" - PLinkCRUDICM::enforceLinkedDDOsMulstAlreadyBeAdded(PLink plink)");
    }
  }


  /**
  * Validate the link between the source and target parts
  * @param dkLink - link object to validate
  * @return boolean validate - true if the DKLink is valid
  * @throws DKUsageError when the link is not valid.
  */
  public synchronized boolean validateLink(DKLink dkLink) throws DKUsageError, Exception
  {
    if(logger.isEnabled_debug())
    {
      logger.debug(" + PLinkCRUDICM::validateLink(" + obj2String(dkLink) + ")");
    }
    else if(logger.isEnabled_trace_entry_exit())
    {
      logger.trace_entry_exit(" + PLinkCRUDICM::validateLink(DKLink dklink)");
    }

    boolean validated=false;
    // The casts assume that both ends of the link are DKDDO objects.
    validated=validateLink((DKDDO)dkLink.getSource(),(DKDDO)dkLink.getTarget(),dkLink.getTypeName());

    if(logger.isEnabled_debug())
    {
      logger.debug(" - PLinkCRUDICM::validateLink(" + obj2String(dkLink) + ")  return(" + bool2String(validated) + ")");
    }
    else if(logger.isEnabled_trace_entry_exit())
    {
      logger.trace_entry_exit(" - PLinkCRUDICM::validateLink(DKLink dklink)  return(boolean validated)");
    }

    return validated;
  }


  /**
  * Validate the link between the source and target parts
  * @param sourceDDO - source part
  * @param targetDDO - target part
  * @param linkTypeName - link type name
  * @return boolean validate - true if the link is valid
  * @throws DKUsageError when the link is not valid.
  */
  public synchronized boolean validateLink(DKDDO sourceDDO, DKDDO targetDDO,String linkTypeName) throws DKUsageError, Exception
  {
    if(logger.isEnabled_debug())
    {
      logger.debug(" + PLinkCRUDICM::validateLink(sourceDDO=" + obj2String(sourceDDO) + ", targetDDO=" + obj2String(targetDDO) + ", linkTypeName=" + linkTypeName + ")");
    }
    else if(logger.isEnabled_trace_entry_exit())
    {
      logger.trace_entry_exit(" + PLinkCRUDICM::validateLink(DKDDO sourceDDO, DKDDO targetDDO, String linkTypeName)");
    }

    // The rules are checked in this order: both ends are root components, both are non-null, they
    // are not the same item, the link type name is non-empty, and a "DKFolder" link has a source
    // whose item-type property is 2. Each broken rule throws its own DKUsageError. Existing links
    // in the datastore are not consulted.
    if (! isRoot(sourceDDO) )//check to see if the root part
    {
      throw new DKUsageError(DKMessageICM.getMessage(5139), 5139);
    }
    if (! isRoot(targetDDO) )//check to see if the root part
    {
      throw new DKUsageError(DKMessageICM.getMessage(5140), 5140);
    }

    //confirm source and target DDOs are present
    if (sourceDDO == null)
    {
      throw new DKUsageError(DKMessageICM.getMessage(5141), 5141);

    }
    if (targetDDO == null)
    {
      throw new DKUsageError(DKMessageICM.getMessage(5142), 5142);

    }
    //comparisons for pid equality
    if( ( ((DKPidICM)sourceDDO.getPidObject()).getItemId().compareTo( ((DKPidICM)targetDDO.getPidObject()).getItemId() )) == 0)
    {
      throw new DKUsageError(DKMessageICM.getMessage(5143), 5143);
    }

    //check link type
    if( (linkTypeName==null) || (linkTypeName.compareTo("") == 0) )
    {
      throw new DKUsageError(DKMessageICM.getMessage
                      (5144), 5144);
    }
    //a folder link needs a source of semantic type 2
    if( (linkTypeName.compareTo("DKFolder")==0) && (getDDOSemanticType(sourceDDO) != 2 ) )
    {
      // The && short-circuits, so getDDOSemanticType, and with it the "item-type" property, is
      // needed only for "DKFolder" links.
      throw new DKUsageError(DKMessageICM.getMessage
                       (5145), 5145);
    }

    if(logger.isEnabled_debug())
    {
      logger.debug(" - PLinkCRUDICM::validateLink(sourceDDO=" + obj2String(sourceDDO) + ", targetDDO=" + obj2String(targetDDO) + ", linkTypeName=" + linkTypeName + ")  return(true)");
    }
    else if(logger.isEnabled_trace_entry_exit())
    {
      logger.trace_entry_exit(" - PLinkCRUDICM::validateLink(DKDDO sourceDDO, DKDDO targetDDO, String linkTypeName)  return(true)");
    }

    return true;
  }

  /**
  * Validates the given link for outbound relationship
  * @param link - link object
  * @param ddo - part object to compare with the link's source
  * @return boolean isOutbound - true if the DKLink is outbound, otherwise false
  */
  private boolean isOutbound(DKLink link, DKDDO ddo)
  {
    if(logger.isEnabled_debug())
    {
      logger.debug(" + PLinkCRUDICM::isOutbound(link=" + obj2String(link) + ", ddo=" + obj2String(ddo) + ")");
    }
    else if(logger.isEnabled_trace_entry_exit())
    {
      logger.trace_entry_exit(" + PLinkCRUDICM::isOutbound(DKLink link, DKDDO ddo)");
    }

    boolean bIsOutbound=false;
    // Compares item IDs only, so the DDO counts as the source even when the link was built from a
    // different DDO instance, or another version, of the same item.
    if(((DKPidICM)link.getSource().getPidObject()).getItemId().compareTo(((DKPidICM)ddo.getPidObject()).getItemId())==0) bIsOutbound=true;

    if(logger.isEnabled_debug())
    {
      logger.debug(" - PLinkCRUDICM::isOutbound(link=" + obj2String(link) + ", ddo=" + obj2String(ddo) + ")  return(" + bool2String(bIsOutbound) + ")");
    }
    else if(logger.isEnabled_trace_entry_exit())
    {
      logger.trace_entry_exit(" - PLinkCRUDICM::isOutbound(DKLink link, DKDDO ddo)  return(boolean bIsOutbound)");
    }
    return bIsOutbound;
  }



  /**
  * Validates the given link for inbound relationship
  * @param link - link object
  * @param ddo - part object to compare with the link's source
  * @return boolean isInbound - true if the DKLink is inbound, otherwise false
  */
  private boolean isInbound(DKLink link, DKDDO ddo)
  {
    if(logger.isEnabled_debug())
    {
      logger.debug(" + PLinkCRUDICM::isInbound(link=" + obj2String(link) + ", ddo=" + obj2String(ddo) + ")");
    }
    else if(logger.isEnabled_trace_entry_exit())
    {
      logger.trace_entry_exit(" + PLinkCRUDICM::isInbound(DKLink link, DKDDO ddo)");
    }

    // Defined as "not outbound", so a link in which neither end is this DDO is also reported as
    // inbound.
    boolean bIsInbound=!isOutbound(link,ddo);

    if(logger.isEnabled_debug())
    {
      logger.debug(" - PLinkCRUDICM::isInbound(link=" + obj2String(link) + ", ddo=" + obj2String(ddo) + ")  return(" + bool2String(bIsInbound) + ")");
    }
    else if(logger.isEnabled_trace_entry_exit())
    {
      logger.trace_entry_exit(" - PLinkCRUDICM::isInbound(DKLink link, DKDDO ddo)  return(boolean bIsInbound)");
    }
    return bIsInbound;
  }


  //================================================================================
  //Create Link Methods
  //================================================================================


  public synchronized void createAddedLinks(DKDDO ddo) throws DKUsageError, DKException, Exception
  {
    if(logger.isEnabled_debug())
    {
      logger.debug(" + PLinkCRUDICM::createAddedLinks(" + obj2String(ddo) + ")");
    }
    else if(logger.isEnabled_trace_entry_exit())
    {
      logger.trace_entry_exit(" + PLinkCRUDICM::createAddedLinks(DKDDO ddo)");
    }
    // Uses update options 0, so performLinkingOrUnlinking keeps mirroring the new links into the
    // DDOs.
    createAddedLinks(ddo, 0);
    if(logger.isEnabled_debug())
    {
      logger.debug(" - PLinkCRUDICM::createAddedLinks(" + obj2String(ddo) + ")");
    }
    else if(logger.isEnabled_trace_entry_exit())
    {
      logger.trace_entry_exit(" - PLinkCRUDICM::createAddedLinks(DKDDO ddo)");
    }
  }


  public synchronized void createAddedLinks(DKDDO ddo, int bitwiseUpdateOptionsInt) throws DKUsageError, DKException, Exception
  {
    if(logger.isEnabled_debug())
    {
      logger.debug(" + PLinkCRUDICM::createAddedLinks(" + obj2String(ddo) + "), bitwiseUpdateOptionsInt = " + bitwiseUpdateOptionsInt);
    }
    else if(logger.isEnabled_trace_entry_exit())
    {
      logger.trace_entry_exit(" + PLinkCRUDICM::createAddedLinks(DKDDO ddo, int bitwiseUpdateOptionsInt )");
    }
    // Direction 0 persists the additions of every direction.
    createAddedLinks(ddo, 0, bitwiseUpdateOptionsInt);
    if(logger.isEnabled_debug())
    {
      logger.debug(" - PLinkCRUDICM::createAddedLinks(" + obj2String(ddo) + "), bitwiseUpdateOptionsInt = " + bitwiseUpdateOptionsInt);
    }
    else if(logger.isEnabled_trace_entry_exit())
    {
      logger.trace_entry_exit(" - PLinkCRUDICM::createAddedLinks(DKDDO ddo,  int bitwiseUpdateOptionsInt)");
    }
  }
  /**
   * Persists only the links added to the DDO's LINK collections since tracking was last cleared.
   * The steps run in a fixed order: collect change 3, validate, link in the datastore, then clear
   * tracking. If any earlier step throws, clearing is skipped and the scratch vector keeps its
   * PLinks until the next call empties it, so a retry sees the same changes.
   */
  private void createAddedLinks(DKDDO ddo, int plinkcrudicm_direction_constant, int bitwiseUpdateOptionsInt) throws DKUsageError, DKException, Exception
  {
    if(logger.isEnabled_debug())
    {
      logger.debug(" + PLinkCRUDICM::createAddedLinks(" + obj2String(ddo) + ",direction=" + direction2String(plinkcrudicm_direction_constant) + "), bitwiseUpdateOptionsInt " + bitwiseUpdateOptionsInt);
    }
    else if(logger.isEnabled_trace_entry_exit())
    {
      logger.trace_entry_exit(" + PLinkCRUDICM::createAddedLinks(DKDDO ddo, int plinkcrudicm_direction_constant, int bitwiseUpdateOptionsInt)");
    }

    if(debugMode) debugMessage("Creating Added Links...");


    //clean up any previous data that may exist in these member variables (there shouldn't be any)
    if(createAddedLinks_pLinks==null)
    {
      createAddedLinks_pLinks = new Vector();
    }
    else if(createAddedLinks_pLinks.size()>0)
    {
      createAddedLinks_pLinks.removeAllElements();
    }


    // Collects only tracked additions, as action-1 PLinks, for the requested direction.
    getLinkChanges(ddo, plinkcrudicm_direction_constant, 3, createAddedLinks_pLinks);
    validatePLinks(createAddedLinks_pLinks);
    performLinkingOrUnlinking(createAddedLinks_pLinks, bitwiseUpdateOptionsInt);
    // Clearing with 5 drops every tracked change, removals included, so removals pending on this
    // DDO are discarded here without reaching the datastore. updateLinks persists both kinds in
    // one pass.
    clearLinkChanges(ddo, 5);

    //clean up data
    if(createAddedLinks_pLinks.size()>0)
    {
      createAddedLinks_pLinks.removeAllElements();
    }

    if(debugMode) debugMessage("Created Added Links.");
    if(logger.isEnabled_debug())
    {
      logger.debug(" - PLinkCRUDICM::createAddedLinks(" + obj2String(ddo) + ",direction=" + direction2String(plinkcrudicm_direction_constant) + "),bitwiseUpdateOptionsInt" + bitwiseUpdateOptionsInt);
    }
    else if(logger.isEnabled_trace_entry_exit())
    {
      logger.trace_entry_exit(" - PLinkCRUDICM::createAddedLinks(DKDDO ddo, int plinkcrudicm_direction_constant,int bitwiseUpdateOptionsInt)");
    }
  }
  public synchronized void createAddedICMFolderRelationships(DKDDO dkddo) throws DKUsageError, DKException, Exception
  {
    if(logger.isEnabled_debug())
    {
      logger.debug(" + PLinkCRUDICM::createAddedICMFolderRelationships(" + obj2String(dkddo) + ")");
    }
    else if(logger.isEnabled_trace_entry_exit())
    {
      logger.trace_entry_exit(" + PLinkCRUDICM::createAddedICMFolderRelationships(DKDDO icmFolder)");
    }

    if(debugMode) debugMessage("Creating Added Folder Relationships (Creating Links for Objects Added to a Folder)...");

    // Update options 0. Mirroring stays on, though it skips folder links anyway.
    createAddedICMFolderRelationships(dkddo, 0);

    if(logger.isEnabled_debug())
    {
      logger.debug(" - PLinkCRUDICM::createAddedICMFolderRelationships(" + obj2String(dkddo) + ")");
    }
    else if(logger.isEnabled_trace_entry_exit())
    {
      logger.trace_entry_exit(" - PLinkCRUDICM::createAddedICMFolderRelationships(DKDDO icmFolder)");
    }
  }

  /**
   * Folder counterpart of createAddedLinks. Members added to the DKFolder attribute become
   * "DKFolder" links from the folder, validated and linked in one call.
   */
  public synchronized void createAddedICMFolderRelationships(DKDDO dkddo, int bitwiseUpdateOptionsInt) throws DKUsageError, DKException, Exception
  {
    if(logger.isEnabled_debug())
    {
      logger.debug(" + PLinkCRUDICM::createAddedICMFolderRelationships(" + obj2String(dkddo) + "), bitwiseUpdateOptionsInt " + bitwiseUpdateOptionsInt);
    }
    else if(logger.isEnabled_trace_entry_exit())
    {
      logger.trace_entry_exit(" + PLinkCRUDICM::createAddedICMFolderRelationships(DKDDO icmFolder, int bitwiseUpdateOptionsInt)");
    }

    if(debugMode) debugMessage("Creating Added Folder Relationships (Creating Links for Objects Added to a Folder)...");

    //clean up any previous data that may exist in these member variables (there shouldn't be any)
    if(createAddedICMFolderRealationships_pLinks==null)
    {
      createAddedICMFolderRealationships_pLinks = new Vector();
    }
    else if(createAddedICMFolderRealationships_pLinks.size()>0)
    {
      createAddedICMFolderRealationships_pLinks.removeAllElements();
    }

    // Change 3 turns only tracked additions of members into action-1 PLinks.
    getICMFolderChanges(dkddo, 3, createAddedICMFolderRealationships_pLinks);
    validatePLinks(createAddedICMFolderRealationships_pLinks);
    performLinkingOrUnlinking(createAddedICMFolderRealationships_pLinks, bitwiseUpdateOptionsInt);
    // Runs only after the links were persisted. Clearing with 5 also discards tracked member
    // removals.
    clearICMFolderChanges(dkddo, 5);

    //clean up data
    if(createAddedICMFolderRealationships_pLinks.size()>0)
    {
      createAddedICMFolderRealationships_pLinks.removeAllElements();
    }

    if(debugMode) debugMessage("Created Added Folder Relationships.");
    if(logger.isEnabled_debug())
    {
      logger.debug(" - PLinkCRUDICM::createAddedICMFolderRelationships(" + obj2String(dkddo) + "), bitwiseUpdateOptionsInt" + bitwiseUpdateOptionsInt);
    }
    else if(logger.isEnabled_trace_entry_exit())
    {
      logger.trace_entry_exit(" - PLinkCRUDICM::createAddedICMFolderRelationships(DKDDO icmFolder, int bitwiseUpdateOptionsInt)");
    }
  }

  /**
  * Create a link between specified source and target parts
  *
  * @param srcDDO - source part
  * @param tarDDO - target part
  * @param linkType - link type
  */
  public synchronized void createLink (DKDDO srcDDO, DKDDO tarDDO, String linkType) throws DKUsageError, DKException, Exception
  {
    if(logger.isEnabled_debug())
    {
      logger.debug(" + PLinkCRUDICM::createLink(sourceDDO=" + obj2String(srcDDO) + ", targetDDO=" + obj2String(tarDDO) + ", linkTypeName=" + linkType + ")");
    }
    else if(logger.isEnabled_trace_entry_exit())
    {
      logger.trace_entry_exit(" + PLinkCRUDICM::createLink(DKDDO sourceDDO, DKDDO targetDDO, String linkTypeName)");
    }
    // Delegates with no link item DDO.
    createLink (srcDDO, tarDDO, linkType, null);
    if(logger.isEnabled_debug())
    {
      logger.debug(" - PLinkCRUDICM::createLink(sourceDDO=" + obj2String(srcDDO) + ", targetDDO=" + obj2String(tarDDO) + ", linkTypeName=" + linkType + ")");
    }
    else if(logger.isEnabled_trace_entry_exit())
    {
      logger.trace_entry_exit(" - PLinkCRUDICM::createLink(DKDDO sourceDDO, DKDDO targetDDO, String linkTypeName)");
    }
  }

  /**
   * Builds a DKLink that carries the optional link item, so linkData may be null.
   */
  public synchronized void createLink(DKDDO srcDDO, DKDDO tarDDO, String linkTypeName, DKDDO linkData) throws DKUsageError, DKException, Exception
  {
    if(logger.isEnabled_debug())
    {
      logger.debug(" + PLinkCRUDICM::createLink(sourceDDO=" + obj2String(srcDDO) + ", targetDDO=" + obj2String(tarDDO) + ", linkTypeName=" + linkTypeName + ", linkDDO=" + obj2String(linkData) + ")");
    }
    else if(logger.isEnabled_trace_entry_exit())
    {
      logger.trace_entry_exit(" + PLinkCRUDICM::createLink(DKDDO sourceDDO, DKDDO targetDDO, String linkTypeName, DKDDO linkDDO)");
    }
    createLink(new DKLink(linkTypeName, srcDDO, tarDDO, linkData));
    if(logger.isEnabled_debug())
    {
      logger.debug(" - PLinkCRUDICM::createLink(sourceDDO=" + obj2String(srcDDO) + ", targetDDO=" + obj2String(tarDDO) + ", linkTypeName=" + linkTypeName + ", linkDDO=" + obj2String(linkData) + ")");
    }
    else if(logger.isEnabled_trace_entry_exit())
    {
      logger.trace_entry_exit(" - PLinkCRUDICM::createLink(DKDDO sourceDDO, DKDDO targetDDO, String linkTypeName, DKDDO linkDDO)");
    }
  }
	/**
	 * createLink() method
	 * 
	 * @param DKLink
	 *            dkLink
	 * @exception DKUsageError
	 * @exception DKException
	 * @exception Exception
	 */
	public synchronized void createLink(DKLink dkLink)
			throws DKUsageError, DKException, Exception {
		// Creates one link in the datastore at once, independent of the DDOs' tracked changes. The
		// link is wrapped as action 1, validated and sent with update options 0. The mirroring
		// step then adds it to both DDOs without tracking, so they show the link with no pending
		// change.
		if (logger.isEnabled_debug()) {
			logger.debug(" + PLinkCRUDICM::createLink("
					+ PLinkCRUDICM.obj2String(dkLink) + ")");
		} else if (logger.isEnabled_trace_entry_exit()) {
			logger.trace_entry_exit(" + PLinkCRUDICM::createLink(DKLink dkLink)");
		}

		/* Show debug message, if necessary. */
		if (debugMode)
			debugMessage("Creating Link...");

		/* Create createLink_pLinks Vector. */
		if (createLink_pLinks == null)
			createLink_pLinks = new Vector();
		else if (createLink_pLinks.size() > 0)
			createLink_pLinks.removeAllElements();

		/* Create pLink object. */
		PLink pLink = new PLink(dkLink, (short) 1);
		// The single-element scratch vector lets the batch machinery serve one link. It is emptied
		// on entry in case an earlier call threw before cleaning up.
		createLink_pLinks.add(pLink);

		/* Call validatePLinks(). */
		this.validatePLinks(createLink_pLinks);

		/*
		 * Call performLinkingOrUnlinking(). This creates the link in the
		 * Persistent Datastore
		 */
		this.performLinkingOrUnlinking(createLink_pLinks);

		/* Delete all pLinks. */
		if (createLink_pLinks.size() > 0)
			createLink_pLinks.removeAllElements();

		/* Show debug message, if necessary. */
		if (debugMode)
			debugMessage("Created Link.");

		if (logger.isEnabled_debug()) {
			logger.debug(" - PLinkCRUDICM::createLink("
					+ PLinkCRUDICM.obj2String(dkLink) + ")");
		} else if (logger.isEnabled_trace_entry_exit()) {
			logger.trace_entry_exit(" - PLinkCRUDICM::createLink(DKLink dkLink)");
		}
	}

	/**
	 * createICMFolderRelatinship() method. Creates a link of type "DKFolder"
	 * between an ICM folder and an object that has been added to that folder.
	 * 
	 * @param DKDDO
	 *            holder
	 * @param DKDDO
	 *            object
	 * @exception DKUsageError
	 * @exception DKException
	 * @exception Exception
	 */
	public synchronized void createICMFolderRelatinship(DKDDO holder,
			DKDDO object) throws DKUsageError, DKException, Exception {
		if (logger.isEnabled_debug()) {
			logger.debug(" + PLinkCRUDICM::createICMFolderRelationship"
					+ "(holder=" + PLinkCRUDICM.obj2String(holder)
					+ ", object=" + PLinkCRUDICM.obj2String(object) + ")");
		} else if (logger.isEnabled_trace_entry_exit()) {
			logger
					.trace_entry_exit(" + PLinkCRUDICM::createICMFolderRelationship"
							+ "(DKDDO holder, DKDDO object)");
		}

		/* Show debug message, if necessary. */
		if (debugMode)
			debugMessage("Creating a Folder Relationship"
					+ " (Creating a Link for an object added to a Folder)...");

		/* Create createICMFolderRelationship_pLinks Vector. */
		if (createICMFolderRelationship_pLinks == null)
			createICMFolderRelationship_pLinks = new Vector();
		else if (createICMFolderRelationship_pLinks.size() > 0)
			createICMFolderRelationship_pLinks.removeAllElements();

		/* Create pLink object. */
		DKLink dkLink = new DKLink("DKFolder", holder, object);
		// The folder is the source and the object is the target, so validation requires the
		// holder's item-type property to be 2. The holder's in-memory DKFolder is not changed,
		// because mirroring skips folder links.
		PLink pLink = new PLink(dkLink, (short) 1);
		createICMFolderRelationship_pLinks.add(pLink);

		/* Call validatePLinks(). */
		this.validatePLinks(createICMFolderRelationship_pLinks);

		/*
		 * Call performLinkingOrUnlinking(). This creates the link in the
		 * Persistent Datastore
		 */
		this.performLinkingOrUnlinking(createICMFolderRelationship_pLinks);

		/* Delete all pLinks. */
		if (createICMFolderRelationship_pLinks.size() > 0)
			createICMFolderRelationship_pLinks.removeAllElements();

		/* Show debug message, if necessary. */
		if (debugMode)
			debugMessage("Created Folder Relationship.");

		if (logger.isEnabled_debug()) {
			logger.debug(" - PLinkCRUDICM::createICMFolderRelationship"
					+ "(holder=" + PLinkCRUDICM.obj2String(holder)
					+ ", object=" + PLinkCRUDICM.obj2String(object) + ")");
		} else if (logger.isEnabled_trace_entry_exit()) {
			logger
					.trace_entry_exit(" - PLinkCRUDICM::createICMFolderRelationship"
							+ "(DKDDO holder, DKDDO object)");
		}
	}

	/**
	 * deleteRemovedLinks() method(s).
	 * 
	 * @param DKDDO
	 *            ddo
	 * @exception DKUsageError
	 * @exception DKException
	 * @exception Exception
	 */
	// ------------------------------------------------------------------------
	public synchronized void deleteRemovedLinks(DKDDO ddo)
			throws DKUsageError, DKException, Exception {
		if (logger.isEnabled_debug()) {
			logger.debug(" + PLinkCRUDICM::deleteRemovedLinks("
					+ PLinkCRUDICM.obj2String(ddo) + ")");
		} else if (logger.isEnabled_trace_entry_exit()) {
			logger
					.trace_entry_exit(" + PLinkCRUDICM::deleteRemovedLinks(DKDDO ddo)");
		}

		/* Call private method to get the work done... */
		this.deleteRemovedLinks(ddo, 0);

		if (logger.isEnabled_debug()) {
			logger.debug(" - PLinkCRUDICM::deleteRemovedLinks("
					+ PLinkCRUDICM.obj2String(ddo) + ")");
		} else if (logger.isEnabled_trace_entry_exit()) {
			logger
					.trace_entry_exit(" - PLinkCRUDICM::deleteRemovedLinks(DKDDO ddo)");
		}
	}

	/**
	 * Persists only tracked removals (change 4) by breaking those links in the datastore. No
	 * validation runs for removals, so the link ends need not pass validateLink. Clearing with 5
	 * afterwards also discards tracked additions that were not persisted.
	 */
	private void deleteRemovedLinks(DKDDO ddo, int direction)
			throws DKUsageError, DKException, Exception {
		if (logger.isEnabled_debug()) {
			logger.debug(" + PLinkCRUDICM::deleteRemovedLinks("
					+ PLinkCRUDICM.obj2String(ddo) + ",direction="
					+ direction2String(direction) + ")");
		} else if (logger.isEnabled_trace_entry_exit()) {
			logger.trace_entry_exit(" + PLinkCRUDICM::deleteRemovedLinks(DKDDO ddo, int plinkcrudicm_direction_constant)");
		}

		/* Show debug message, if necessary. */
		if (debugMode)
			debugMessage("Deleting Removed Links (Breaks links in Datastore)...");

		/* Create deleteRemovedLinks_pLinks Vector. */
		if (deleteRemovedLinks_pLinks == null)
			deleteRemovedLinks_pLinks = new Vector();
		else if (deleteRemovedLinks_pLinks.size() > 0)
			deleteRemovedLinks_pLinks.removeAllElements();

		/* Populate pLinks Vector. */
		this.getLinkChanges(ddo, direction, 4, deleteRemovedLinks_pLinks);

		/*
		 * Call performLinkingOrUnlinking(). This deletes Links in the
		 * Persistent Datastore
		 */
		this.performLinkingOrUnlinking(deleteRemovedLinks_pLinks);

		/*
		 * Call clearLinkChanges(). This clears the link change records for the
		 * object (DDO).
		 */
		this.clearLinkChanges(ddo, 5);

		/* Delete all pLinks. */
		if (deleteRemovedLinks_pLinks.size() > 0)
			deleteRemovedLinks_pLinks.removeAllElements();

		/* Show debug message, if necessary. */
		if (debugMode)
			debugMessage("Deleted Removed Links.");

		if (logger.isEnabled_debug()) {
			logger.debug(" - PLinkCRUDICM::deleteRemovedLinks("
					+ PLinkCRUDICM.obj2String(ddo) + ",direction="
					+ direction2String(direction) + ")");
		} else if (logger.isEnabled_trace_entry_exit()) {
			logger.trace_entry_exit(" - PLinkCRUDICM::deleteRemovedLinks(DKDDO ddo, int plinkcrudicm_direction_constant)");
		}
	}

	/**
	 * deleteRemovedICMFolderRelationships() method.
	 * 
	 * @param DKDDO
	 *            icmFolder
	 * @exception DKUsageError
	 * @exception DKException
	 * @exception Exception
	 */
	// ------------------------------------------------------------------------
	public synchronized void deleteRemovedICMFolderRelationships(DKDDO icmFolder)
			throws DKUsageError, DKException, Exception {
		// Breaks the folder links of members removed from the DKFolder attribute, without
		// validation, and then drops every tracked folder change, additions included.
		if (logger.isEnabled_debug()) {
			logger.debug(" + PLinkCRUDICM::"
					+ "deleteRemovedICMFolderRelationships("
					+ PLinkCRUDICM.obj2String(icmFolder) + ")");
		} else if (logger.isEnabled_trace_entry_exit()) {
			logger.trace_entry_exit(" + PLinkCRUDICM::"
					+ "deleteRemovedICMFolderRelationships(DKDDO icmFolder)");
		}

		/* Show debug message, if necessary. */
		if (debugMode)
			debugMessage("Deleting Folder Relationships (Breaking Links)"
					+ " for objects removed from the folder...");

		/* Create deleteRemovedICMFolderRelationships_pLinks Vector. */
		if (deleteRemovedICMFolderRelationships_pLinks == null)
			deleteRemovedICMFolderRelationships_pLinks = new Vector();
		else if (deleteRemovedICMFolderRelationships_pLinks.size() > 0)
			deleteRemovedICMFolderRelationships_pLinks.removeAllElements();

		/* Populate pLinks Vector. */
		this.getICMFolderChanges(icmFolder, 4,
				deleteRemovedICMFolderRelationships_pLinks);

		/*
		 * Call performLinkingOrUnlinking(). This deletes Links in the
		 * Persistent Datastore
		 */
		this.performLinkingOrUnlinking(deleteRemovedICMFolderRelationships_pLinks);

		/*
		 * Call clearICMFolderChanges(). This clears the folder change records
		 * for the object (icmFolder).
		 */
		this.clearICMFolderChanges(icmFolder, 5);

		/* Delete all pLinks. */
		if (deleteRemovedICMFolderRelationships_pLinks.size() > 0)
			deleteRemovedICMFolderRelationships_pLinks.removeAllElements();

		/* Show debug message, if necessary. */
		if (debugMode)
			debugMessage("Deleted Folder Relationships (Links)"
					+ " for objects removed from the folder.");

		if (logger.isEnabled_debug()) {
			logger.debug(" - PLinkCRUDICM::"
					+ "deleteRemovedICMFolderRelationships("
					+ PLinkCRUDICM.obj2String(icmFolder) + ")");
		} else if (logger.isEnabled_trace_entry_exit()) {
			logger.trace_entry_exit(" - PLinkCRUDICM::"
					+ "deleteRemovedICMFolderRelationships(DKDDO icmFolder)");
		}
	}

	/**
	 * deleteLink() method(s).
	 * 
	 * @param DKDDO
	 *            sourceDDO
	 * @param DKDDO
	 *            targetDDO
	 * @param String
	 *            linkTypeName
	 * @exception DKUsageError
	 * @exception DKException
	 * @exception Exception
	 */
	// ------------------------------------------------------------------------
	public synchronized void deleteLink(DKDDO sourceDDO, DKDDO targetDDO,
			String linkTypeName) throws DKUsageError, DKException, Exception {
		if (logger.isEnabled_debug()) {
			logger.debug(" + PLinkCRUDICM::deleteLink(" + "sourceDDO="
					+ PLinkCRUDICM.obj2String(sourceDDO) + ", targetDDO="
					+ PLinkCRUDICM.obj2String(targetDDO) + ", linkTypeName="
					+ linkTypeName + ")");
		} else if (logger.isEnabled_trace_entry_exit()) {
			logger
					.trace_entry_exit(" + PLinkCRUDICM::deleteLink(DKDDO sourceDDO, DKDDO targetDDO, String linkTypeName)");
		}

		// Call the version of deleteLink() that also takes a link DDO.
		this.deleteLink(sourceDDO, targetDDO, linkTypeName, null);

		if (logger.isEnabled_debug()) {
			logger.debug(" - PLinkCRUDICM::deleteLink(" + "sourceDDO="
					+ PLinkCRUDICM.obj2String(sourceDDO) + ", targetDDO="
					+ PLinkCRUDICM.obj2String(targetDDO) + ", linkTypeName="
					+ linkTypeName + ")");
		} else if (logger.isEnabled_trace_entry_exit()) {
			logger
					.trace_entry_exit(" - PLinkCRUDICM::deleteLink(DKDDO sourceDDO, DKDDO targetDDO, String linkTypeName)");
		}
	}

	/**
	 * Wraps the arguments in a DKLink. No validation follows, and the link type name is first
	 * resolved to an ID inside performLinkingOrUnlinking.
	 */
	public synchronized void deleteLink(DKDDO sourceDDO, DKDDO targetDDO,
			String linkTypeName, DKDDO linkDDO) throws DKUsageError,
			DKException, Exception {
		if (logger.isEnabled_debug()) {
			logger.debug(" + PLinkCRUDICM::deleteLink(" + "sourceDDO="
					+ PLinkCRUDICM.obj2String(sourceDDO) + ", targetDDO="
					+ PLinkCRUDICM.obj2String(targetDDO) + ", linkTypeName="
					+ linkTypeName + ", linkDDO="
					+ PLinkCRUDICM.obj2String(linkDDO) + ")");
		} else if (logger.isEnabled_trace_entry_exit()) {
			logger
					.trace_entry_exit(" + PLinkCRUDICM::deleteLink(DKDDO sourceDDO, DKDDO targetDDO, "
							+ "String linkTypeName, DKDDO linkDDO)");
		}

		// Create a DKLink object, then call version of deleteLink() that takes
		// a DKLink object for its parameter.
		DKLink dkLink = new DKLink(linkTypeName, sourceDDO, targetDDO, linkDDO);
		this.deleteLink(dkLink);

		if (logger.isEnabled_debug()) {
			logger.debug(" - PLinkCRUDICM::deleteLink(" + "sourceDDO="
					+ PLinkCRUDICM.obj2String(sourceDDO) + ", targetDDO="
					+ PLinkCRUDICM.obj2String(targetDDO) + ", linkTypeName="
					+ linkTypeName + ", linkDDO="
					+ PLinkCRUDICM.obj2String(linkDDO) + ")");
		} else if (logger.isEnabled_trace_entry_exit()) {
			logger
					.trace_entry_exit(" - PLinkCRUDICM::deleteLink(DKDDO sourceDDO, DKDDO targetDDO, "
							+ "String linkTypeName, DKDDO linkDDO)");
		}
	}

	/**
	 * Breaks one link in the datastore as action 2. Through the mirroring step it also removes the
	 * link from the source and target DDOs without tracking. Those DDOs' other tracked changes are
	 * left untouched.
	 */
	public synchronized void deleteLink(DKLink dkLink) throws DKUsageError,
			DKException, Exception {
		if (logger.isEnabled_debug()) {
			logger.debug(" + PLinkCRUDICM::deleteLink("
					+ PLinkCRUDICM.obj2String(dkLink) + ")");
		} else if (logger.isEnabled_trace_entry_exit()) {
			logger
					.trace_entry_exit(" + PLinkCRUDICM::deleteLink(DKLink dkLink)");
		}

		/* Show debug message, if necessary. */
		if (debugMode)
			debugMessage("Deleting Link...");

		/* Create deleteLink_pLinks Vector. */
		if (deleteLink_pLinks == null)
			deleteLink_pLinks = new Vector();
		else if (deleteLink_pLinks.size() > 0)
			deleteLink_pLinks.removeAllElements();

		/* Create pLink object. */
		PLink pLink = new PLink(dkLink, (short) 2);
		deleteLink_pLinks.add(pLink);

		/*
		 * Call performLinkingOrUnlinking(). This deletes the Link in the
		 * Datastore
		 */
		this.performLinkingOrUnlinking(deleteLink_pLinks);

		/* Delete all pLinks. */
		if (deleteLink_pLinks.size() > 0)
			deleteLink_pLinks.removeAllElements();

		/* Show debug message, if necessary. */
		if (debugMode)
			debugMessage("Deleted Link.");

		if (logger.isEnabled_debug()) {
			logger.debug(" - PLinkCRUDICM::deleteLink("
					+ PLinkCRUDICM.obj2String(dkLink) + ")");
		} else if (logger.isEnabled_trace_entry_exit()) {
			logger
					.trace_entry_exit(" - PLinkCRUDICM::deleteLink(DKLink dkLink)");
		}
	}

	/**
	 * deleteICMFolderRelationship() method. Deletes the "DKFolder" link
	 * between an ICM folder and an object, so there is no longer a
	 * relationship between those two items.
	 * 
	 * @param DKDDO
	 *            holder
	 * @param DKDDO
	 *            object
	 * @exception DKUsageError
	 * @exception DKException
	 * @exception Exception
	 */
	// ------------------------------------------------------------------------
	public synchronized void deleteICMFolderRelationship(DKDDO holder,
			DKDDO object) throws DKUsageError, DKException, Exception {
		if (logger.isEnabled_debug()) {
			logger.debug(" + PLinkCRUDICM::"
					+ "deleteICMFolderRelationship(holder="
					+ PLinkCRUDICM.obj2String(holder) + ", object="
					+ PLinkCRUDICM.obj2String(object) + ")");
		} else if (logger.isEnabled_trace_entry_exit()) {
			logger.trace_entry_exit(" + PLinkCRUDICM::"
					+ "deleteICMFolderRelationship(DKDDO holder, DKDDO object)");
		}

		/* Show debug message, if necessary. */
		if (debugMode)
			debugMessage("Deleting Folder Relationship"
					+ " (Deleting Link in Persistent Datastore)...");

		/* Create deleteICMFolderRelationship_pLinks Vector. */
		if (deleteICMFolderRelationship_pLinks == null)
			deleteICMFolderRelationship_pLinks = new Vector();
		else if (deleteICMFolderRelationship_pLinks.size() > 0)
			deleteICMFolderRelationship_pLinks.removeAllElements();

		/* Create pLink object. */
		DKLink dkLink = new DKLink("DKFolder", holder, object);
		// Breaks the "DKFolder" link in the datastore only. The holder's in-memory DKFolder still
		// lists the object, because mirroring skips folder links.
		PLink pLink = new PLink(dkLink, (short) 2);
		deleteICMFolderRelationship_pLinks.add(pLink);

		/*
		 * Call performLinkingOrUnlinking(). This deletes a Link in the
		 * Persistent Datastore
		 */
		this.performLinkingOrUnlinking(deleteICMFolderRelationship_pLinks);

		// Delete all pLinks.
		if (deleteICMFolderRelationship_pLinks.size() > 0)
			deleteICMFolderRelationship_pLinks.removeAllElements();

		/* Show debug message, if necessary. */
		if (debugMode)
			debugMessage("Deleted Folder Relationship (Link).");

		if (logger.isEnabled_debug()) {
			logger.debug(" - PLinkCRUDICM::"
					+ "deleteICMFolderRelationship(holder="
					+ PLinkCRUDICM.obj2String(holder) + ", object="
					+ PLinkCRUDICM.obj2String(object) + ")");
		} else if (logger.isEnabled_trace_entry_exit()) {
			logger.trace_entry_exit(" - PLinkCRUDICM::"
					+ "deleteICMFolderRelationship(DKDDO holder, DKDDO object)");
		}
	}

	/**
	 * deleteLinks() method.
	 * 
	 * @param DKLinkCollection
	 *            links
	 * @exception DKUsageError
	 * @exception DKException
	 * @exception Exception
	 */
	// ------------------------------------------------------------------------
	public synchronized void deleteLinks(DKLinkCollection links)
			throws DKUsageError, DKException, Exception {
		if (logger.isEnabled_debug()) {
			logger.debug(" + PLinkCRUDICM::deleteLinks("
					+ PLinkCRUDICM.obj2String(links) + ")");
			logger.debug("   Links to be deleted:  ");
			logger.debug(this.getLinkDescriptions(links));

		} else if (logger.isEnabled_trace_entry_exit()) {
			logger
					.trace_entry_exit(" + PLinkCRUDICM::deleteLinks(DKLinkCollection links)");
		}

		// Declare local variables.
		DKLink dkLink = null;

		/* Create deleteLinks_pLinks Vector. */
		if (deleteLinks_pLinks == null)
			deleteLinks_pLinks = new Vector();
		else if (deleteLinks_pLinks.size() > 0)
			deleteLinks_pLinks.removeAllElements();

		/* Populate pLinks Vector. */
		DKSequentialIterator linksIterator = null;
		// The cast assumes that createIterator returns a DKSequentialIterator. Every link becomes
		// an action-2 PLink. An empty collection reaches performLinkingOrUnlinking, which returns
		// without starting a transaction.
		linksIterator = (DKSequentialIterator) links.createIterator();
		while (linksIterator.more()) {
			dkLink = (DKLink) linksIterator.next();
			PLink pLink = new PLink(dkLink, (short) 2);
			deleteLinks_pLinks.add(pLink);
		}

		/*
		 * Call performLinkingOrUnlinking(). This deletes Links in the
		 * Persistent Datastore
		 */
		this.performLinkingOrUnlinking(deleteLinks_pLinks);

		/* Delete all pLinks. */
		if (deleteLinks_pLinks.size() > 0)
			deleteLinks_pLinks.removeAllElements();

		if (logger.isEnabled_debug()) {
			logger.debug(" - PLinkCRUDICM::deleteLinks("
					+ PLinkCRUDICM.obj2String(links) + ")");
		} else if (logger.isEnabled_trace_entry_exit()) {
			logger
					.trace_entry_exit(" - PLinkCRUDICM::deleteLinks(DKLinkCollection links)");
		}
	}

	/**
	 * deleteICMFolderRelationships() method.
	 * 
	 * @param DKDDO
	 *            folderDDO
	 * @param DKFolder
	 *            dkFolder
	 * @exception DKUsageError
	 * @exception DKException
	 * @exception Exception
	 */
	// ------------------------------------------------------------------------
	public synchronized void deleteICMFolderRelationships(DKDDO folderDDO,
			DKFolder dkFolder) throws DKUsageError, DKException, Exception {
		if (logger.isEnabled_debug()) {
			logger.debug(" + PLinkCRUDICM::"
					+ "deleteICMFolderRelationships(folderDDO="
					+ PLinkCRUDICM.obj2String(folderDDO) + ", dkFolder="
					+ PLinkCRUDICM.obj2String(dkFolder) + ")");
		} else if (logger.isEnabled_trace_entry_exit()) {
			logger.trace_entry_exit(" + PLinkCRUDICM::"
					+ "deleteICMFolderRelationships(DKDDO icmFolder, DKFolder dkFolder)");
		}

		/* Show debug message, if necessary. */
		if (debugMode)
			debugMessage("Deleting Folder Relationships"
					+ " (Deleting Links in Persistent Datastore)...");

		// Declare local variables.
		DKDDO member = null;
		DKLink dkLink = null;

		/* Create deleteICMFolderRelationships_pLinks Vector. */
		if (deleteICMFolderRelationships_pLinks == null)
			deleteICMFolderRelationships_pLinks = new Vector();
		else if (deleteICMFolderRelationships_pLinks.size() > 0)
			deleteICMFolderRelationships_pLinks.removeAllElements();

		/* Populate pLinks Vector. */
		DKSequentialIterator dkIterator = null;
		// One "DKFolder" PLink is made per current member of dkFolder, which need not be the
		// holder's own attribute. The collection itself is not changed here.
		dkIterator = (DKSequentialIterator) dkFolder.createIterator();
		while (dkIterator.more()) {
			member = (DKDDO) dkIterator.next();
			dkLink = new DKLink("DKFolder", folderDDO, member);
			PLink pLink = new PLink(dkLink, (short) 2);
			deleteICMFolderRelationships_pLinks.add(pLink);
		}

		/*
		 * Call performLinkingOrUnlinking(). This deletes Links in the
		 * Persistent Datastore
		 */
		this.performLinkingOrUnlinking(deleteICMFolderRelationships_pLinks);

		// Delete all pLinks.
		if (deleteICMFolderRelationships_pLinks.size() > 0)
			deleteICMFolderRelationships_pLinks.removeAllElements();

		/* Show debug message, if necessary. */
		if (debugMode)
			debugMessage("Deleted Folder Relationships (Links).");

		if (logger.isEnabled_debug()) {
			logger.debug(" - PLinkCRUDICM::"
					+ "deleteICMFolderRelationships(folderDDO="
					+ PLinkCRUDICM.obj2String(folderDDO) + ", dkFolder="
					+ PLinkCRUDICM.obj2String(dkFolder) + ")");
		} else if (logger.isEnabled_trace_entry_exit()) {
			logger.trace_entry_exit(" - PLinkCRUDICM::"
					+ "deleteICMFolderRelationships(DKDDO icmFolder, DKFolder dkFolder)");
		}
	}

	/**
	 * deleteAllLinksThatUseDDO() method. This includes both inbound and
	 * outbound links.
	 * 
	 * @param DKDDO
	 *            ddo
	 * @exception DKException
	 * @exception Exception
	 */
	public synchronized void deleteAllLinksThatUseDDO(DKDDO ddo)
			throws DKException, Exception {
		if (logger.isEnabled_debug()) {
			logger.debug(" + PLinkCRUDICM::deleteAllLinksThatUseDDO("
					+ PLinkCRUDICM.obj2String(ddo) + ")");
		} else if (logger.isEnabled_trace_entry_exit()) {
			logger
					.trace_entry_exit(" + PLinkCRUDICM::deleteAllLinksThatUseDDO(DKDDO ddo)");
		}

		// Direction 0 deletes inbound and outbound links.
		this.deleteAllLinksThatUseDDO(ddo, 0);

		if (logger.isEnabled_debug()) {
			logger.debug(" - PLinkCRUDICM::deleteAllLinksThatUseDDO("
					+ PLinkCRUDICM.obj2String(ddo) + ")");
		} else if (logger.isEnabled_trace_entry_exit()) {
			logger
					.trace_entry_exit(" - PLinkCRUDICM::deleteAllLinksThatUseDDO(DKDDO ddo)");
		}
	}

	/**
	 * deleteOnlyInboundLinksThatUseDDO() method.
	 * 
	 * @param DKDDO
	 *            ddo
	 * @exception DKException
	 * @exception Exception
	 */
	public synchronized void deleteOnlyInboundLinksThatUseDDO(DKDDO ddo)
			throws DKException, Exception {
		if (logger.isEnabled_debug()) {
			logger.debug(" + PLinkCRUDICM::deleteOnlyInboundLinksThatUseDDO("
					+ PLinkCRUDICM.obj2String(ddo) + ")");
		} else if (logger.isEnabled_trace_entry_exit()) {
			logger
					.trace_entry_exit(" + PLinkCRUDICM::deleteOnlyInboundLinksThatUseDDO(DKDDO ddo)");
		}

		// Direction 1 deletes only links whose source is not this DDO.
		this.deleteAllLinksThatUseDDO(ddo, 1);

		if (logger.isEnabled_debug()) {
			logger.debug(" - PLinkCRUDICM::deleteOnlyInboundLinksThatUseDDO("
					+ PLinkCRUDICM.obj2String(ddo) + ")");
		} else if (logger.isEnabled_trace_entry_exit()) {
			logger
					.trace_entry_exit(" - PLinkCRUDICM::deleteOnlyInboundLinksThatUseDDO(DKDDO ddo)");
		}
	}

  /**
  * deletes the outbound links of the DDO in the datastore and removes them
  * from the DDO.
  *
  * @param ddo DKDDO whose outbound links are deleted.
  */
  public synchronized void deleteOnlyOutboundLinksThatUseDDO(DKDDO ddo)
    throws DKException, Exception
  {
    if (logger.isEnabled_debug())
    {
      logger.debug(new StringBuffer("")
        .append(" + PLinkCRUDICM::deleteOnlyOutboundLinksThatUseDDO(")
        .append(obj2String(ddo))
        .append(")").toString());
    }
    else
    if (logger.isEnabled_trace_entry_exit())
    {
      logger.trace_entry_exit(" + PLinkCRUDICM::deleteOnlyOutboundLinksThatUseDDO(DKDDO ddo)");
    }
    // 2 = outbound direction
    deleteAllLinksThatUseDDO(ddo, 2);
    if (logger.isEnabled_debug())
    {
      logger.debug(new StringBuffer("")
        .append(" - PLinkCRUDICM::deleteOnlyOutboundLinksThatUseDDO(")
        .append(obj2String(ddo))
        .append(")").toString());
    }
    else
    if (logger.isEnabled_trace_entry_exit())
    {
      logger.trace_entry_exit(" - PLinkCRUDICM::deleteOnlyOutboundLinksThatUseDDO(DKDDO ddo)");
    }
  }


  /**
   * Breaks in the datastore every link of the direction that the DDO currently holds in memory.
   * Links that were never retrieved into the DDO are not touched. The DDO then loses those links
   * without tracking, while other DDOs holding the same links are updated by the mirroring step
   * inside deleteLinks.
   */
  private void deleteAllLinksThatUseDDO(DKDDO ddo,
    int plinkcrudicm_direction_constant)
    throws DKException, Exception
  {
    if (logger.isEnabled_debug())
    {
      logger.debug(new StringBuffer("")
        .append(" + PLinkCRUDICM::deleteAllLinksThatUseDDO(")
        .append(obj2String(ddo))
        .append(",direction=")
        .append(direction2String(plinkcrudicm_direction_constant))
        .append(")").toString());
    }
    else
    if (logger.isEnabled_trace_entry_exit())
    {
      logger.trace_entry_exit(" + PLinkCRUDICM::deleteAllLinksThatUseDDO(DKDDO ddo, int plinkcrudicm_direction_constant)");
    }
    if (debugMode)
    {
      debugMessage("Deleting All Links That Use DDO...");
    }

    // create memory collection if it's not there yet
    if (deleteAllLinksThatUseDDO_links==null)
      deleteAllLinksThatUseDDO_links = new DKLinkCollection();
    else
    // Reset collection
    if (deleteAllLinksThatUseDDO_links.cardinality() > 0)
      deleteAllLinksThatUseDDO_links.removeAllElements();

    // Step 1: Collect All Links Involving This DDO
    getLinkObjects(ddo, plinkcrudicm_direction_constant, null, deleteAllLinksThatUseDDO_links);

    // Step 2: Delete All Links
    if (deleteAllLinksThatUseDDO_links.cardinality() > 0)
    {
      deleteLinks(deleteAllLinksThatUseDDO_links);

      // Runs only when something was deleted, so an empty selection leaves the DDO's collections
      // as they are. It runs after deleteLinks, so a failed deletion keeps the links in memory.
      removeLinkObjectsFromDDO(ddo, plinkcrudicm_direction_constant);
    }

    if (deleteAllLinksThatUseDDO_links.cardinality() > 0)
      deleteAllLinksThatUseDDO_links.removeAllElements();

    if (debugMode)
    {
      debugMessage("Deleted All Links That Use DDO.");
    }
    if (logger.isEnabled_debug())
    {
      logger.debug(new StringBuffer("")
        .append(" - PLinkCRUDICM::deleteAllLinksThatUseDDO(")
        .append(obj2String(ddo))
        .append(",direction=")
        .append(direction2String(plinkcrudicm_direction_constant))
        .append(")").toString());
    }
    else
    if (logger.isEnabled_trace_entry_exit())
    {
      logger.trace_entry_exit(" - PLinkCRUDICM::deleteAllLinksThatUseDDO(DKDDO ddo, int plinkcrudicm_direction_constant)");
    }
  }


/**
* removes all Items from ICM Folder in memory.  Does Not Update Datastore!
*/
  public synchronized void removeAllElementsFromICMFolder(DKDDO icmFolder)
    throws DKException, Exception
  {
    if (logger.isEnabled_debug())
    {
      logger.debug(new StringBuffer("")
        .append(" + PLinkCRUDICM::removeAllElementsFromICMFolder(")
        .append(obj2String(icmFolder))
        .append(")").toString());
    }
    else
    if (logger.isEnabled_trace_entry_exit())
    {
      logger.trace_entry_exit(" + PLinkCRUDICM::removeAllElementsFromICMFolder(DKDDO icmFolder)");
    }

    if (debugMode)
    {
      debugMessage("Removing All Elements From Folder (Removes Contents in Memory Only.  DKDDO.update Needed).");
    }
    // Tracking stays on during the clear, unlike in the WithoutTracking variant below, so the
    // emptied members can later be persisted as removals.
    short dkFolderDataId = icmFolder.dataId("ATTR", "DKFolder");
    if (dkFolderDataId <= 0)
    {
      throw new DKUsageError(DKMessageICM.getMessage(5047), 5047);
    }
    ((DKFolder)icmFolder.getData(dkFolderDataId)).removeAllElements();

    if (debugMode)
    {
      debugMessage("Removed All Elements From Folder (Memory Only.  Update makes persistent).");
    }
    if (logger.isEnabled_debug())
    {
      logger.debug(new StringBuffer("")
        .append(" - PLinkCRUDICM::removeAllElementsFromICMFolder(")
        .append(obj2String(icmFolder))
        .append(")").toString());
    }
    else
    if (logger.isEnabled_trace_entry_exit())
    {
      logger.trace_entry_exit(" - PLinkCRUDICM::removeAllElementsFromICMFolder(DKDDO icmFolder)");
    }
  }


  /**
   * Empties the in-memory folder without recording the removals. performRetrieveLinks uses it
   * before refilling a folder with retrieved children, so the refill does not look like changes
   * made by the user.
   */
  private void removeAllElementsFromICMFolderWithoutTracking(DKDDO icmFolder)
    throws DKException, Exception
  {
    if (logger.isEnabled_debug())
    {
      logger.debug(new StringBuffer("")
        .append(" + PLinkCRUDICM::removeAllElementsFromICMFolderWithoutTracking(")
        .append(obj2String(icmFolder))
        .append(")").toString());
    }
    else
    if (logger.isEnabled_trace_entry_exit())
    {
      logger.trace_entry_exit(" + PLinkCRUDICM::removeAllElementsFromICMFolderWithoutTracking(DKDDO icmFolder)");
    }
    if (debugMode)
    {
      debugMessage("Removing All Elements From Folder (Without Tracking)...");
    }

    short dkFolderDataId = icmFolder.dataId("ATTR", "DKFolder");
    if (dkFolderDataId <= 0)
    {
      throw new DKUsageError(DKMessageICM.getMessage(5047), 5047);
    }
    DKFolder dkFolder = (DKFolder)icmFolder.getData(dkFolderDataId);
    // If removeAllElements throws, tracking stays off on this folder.
    dkFolder.setTracking(false);
    dkFolder.removeAllElements();
    dkFolder.setTracking(true);

    if (debugMode)
    {
      debugMessage("Removed All Elements From Folder. (Without Tracking)");
    }
    if (logger.isEnabled_debug())
    {
      logger.debug(new StringBuffer("")
        .append(" - PLinkCRUDICM::removeAllElementsFromICMFolderWithoutTracking(")
        .append(obj2String(icmFolder))
        .append(")").toString());
    }
    else
    if (logger.isEnabled_trace_entry_exit())
    {
      logger.trace_entry_exit(" - PLinkCRUDICM::removeAllElementsFromICMFolderWithoutTracking(DKDDO icmFolder)");
    }
  }

/**
* removes all Items from the ICM Folder in memory and in the persistent
* storage.
*/
  public synchronized void removeAllMembersFromICMFolder(DKDDO icmFolder)
    throws DKException, Exception
  {
    if (logger.isEnabled_debug())
    {
      logger.debug(new StringBuffer("")
        .append(" + PLinkCRUDICM::removeAllMembersFromICMFolderWithoutTracking(")
        .append(obj2String(icmFolder))
        .append(")").toString());
    }
    else
    if (logger.isEnabled_trace_entry_exit())
    {
      logger.trace_entry_exit(" + PLinkCRUDICM::removeAllMembersFromICMFolderWithoutTracking(DKDDO icmFolder)");
    }
    if (debugMode)
    {
      debugMessage("Removing All Members From Folder (Removes from Memory & Persistent Datastore).");
    }

    short dkFolderDataId = icmFolder.dataId("ATTR", "DKFolder");
    if (dkFolderDataId <= 0)
    {
      throw new DKUsageError(DKMessageICM.getMessage(5047), 5047);
    }
    DKFolder dkFolder = (DKFolder)icmFolder.getData(dkFolderDataId);

    // Breaks the links in the datastore first and clears memory second. A failure in the procedure
    // call therefore throws before the members are cleared, and memory still matches the
    // datastore. The clear is untracked because the datastore already reflects it.
    deleteICMFolderRelationships(icmFolder,dkFolder);

    dkFolder.setTracking(false);
    dkFolder.removeAllElements();
    dkFolder.setTracking(true);

    if (debugMode)
    {
      debugMessage("Removed All Members From Folder.");
    }
    if (logger.isEnabled_debug())
    {
      logger.debug(new StringBuffer("")
        .append(" - PLinkCRUDICM::removeAllMembersFromICMFolderWithoutTracking(")
        .append(obj2String(icmFolder))
        .append(")").toString());
    }
    else
    if (logger.isEnabled_trace_entry_exit())
    {
      logger.trace_entry_exit(" - PLinkCRUDICM::removeAllMembersFromICMFolderWithoutTracking(DKDDO icmFolder)");
    }
  }


  /**
   * Drops links of a direction from the DDO's in-memory LINK collections without recording any
   * change. Direction 0 empties each collection in place. Directions 1 and 2 build a new untracked
   * collection that keeps only links not in that direction and install it with setData, so the old
   * collection's tracked changes go with it.
   */
  private void removeLinkObjectsFromDDO(DKDDO ddo,
    int plinkcrudicm_direction_constant)
    throws DKException, Exception
  {
    if (logger.isEnabled_debug())
    {
      logger.debug(new StringBuffer("")
        .append(" + PLinkCRUDICM::removeLinkObjectsFromDDO(")
        .append(obj2String(ddo))
        .append(",direction=")
        .append(direction2String(plinkcrudicm_direction_constant))
        .append(")").toString());
    }
    else
    if (logger.isEnabled_trace_entry_exit())
    {
      logger.trace_entry_exit(" + PLinkCRUDICM::removeLinkObjectsFromDDO(DKDDO ddo, int plinkcrudicm_direction_constant)");
    }

    DKLinkCollection linkObjs = null;
    dkIterator iter = null;
    DKLink link = null;

  // Get the link types and their corresponding dataids
  String[] linkTypes = dsDefICM.listLinkTypeNames();
  for (int ndx = 0; ndx < linkTypes.length; ndx++)
  {
    String linkType = linkTypes[ndx];
    short linkTypeDataId = ddo.dataId("LINK", linkTypes[ndx]);
    if (linkTypeDataId != 0)
    {
      if (logger.isEnabled_debug())
      {
        logger.debug(new StringBuffer("")
          .append("Getting links of type '")
          .append(linkType)
          .append("' for this DDO...").toString());
      }
      linkObjs = (DKLinkCollection)ddo.getData(linkTypeDataId);

      // 0 = both directions: drop every link of this type
      if (plinkcrudicm_direction_constant == 0)
      {
        linkObjs.setTracking(false);
        linkObjs.removeAllElements();
        linkObjs.setTracking(true);
      }
      else
      if (linkObjs.cardinality() > 0)
      {
        // keep only the links that are not in the given direction
        DKLinkCollection newLinks = new DKLinkCollection();
        // Tracking is off while copying, so the kept links are not recorded as additions.
        newLinks.setTracking(false);

        iter = linkObjs.createIterator();
        while (iter.more())
        {
          link = (DKLink)iter.next();
          if (!isDirection(link,ddo,plinkcrudicm_direction_constant))
          {
            newLinks.addElement(link);
          }
        }
        newLinks.setTracking(true);

        // Replaces the collection object. Anyone still holding the old collection keeps the
        // unfiltered links.
        ddo.setData(linkTypeDataId, newLinks);
      }
    }
    else
    {
      if (logger.isEnabled_debug())
      {
        logger.debug(new StringBuffer("")
          .append("PLinkCRUDICM.removeLinkObjectsFromDDO:  No links of type '")
          .append(linkType)
          .append("' in this DDO.").toString());
      }
    }
  }

  if (logger.isEnabled_debug())
  {
    logger.debug(new StringBuffer("")
      .append(" - PLinkCRUDICM::removeLinkObjectsFromDDO(")
      .append(obj2String(ddo))
      .append(",direction=")
      .append(direction2String(plinkcrudicm_direction_constant))
      .append(")").toString());
  }
  else
  if (logger.isEnabled_trace_entry_exit())
  {
    logger.trace_entry_exit(" - PLinkCRUDICM::removeLinkObjectsFromDDO(DKDDO ddo, int plinkcrudicm_direction_constant)");
  }

  }




/**
* updates links in both directions without any update options.
*/
  public synchronized void updateLinks(DKDDO ddo)
    throws DKUsageError,DKException, Exception
  {
    if (logger.isEnabled_debug())
    {
      logger.debug(new StringBuffer("")
        .append(" + PLinkCRUDICM::updateLinks(")
        .append(obj2String(ddo))
        .append(")").toString());
    }
    else
    if (logger.isEnabled_trace_entry_exit())
    {
      logger.trace_entry_exit(" + PLinkCRUDICM::updateLinks(DKDDO ddo)");
    }

    if (debugMode)
    {
      debugMessage("Updating Links in Datastore (if needed)...");
    }

    // Direction 0 and update options 0.
    updateLinks(ddo,0,0);

    if (logger.isEnabled_debug())
    {
      logger.debug(new StringBuffer("")
        .append(" - PLinkCRUDICM::updateLinks(")
        .append(obj2String(ddo))
        .append(")").toString());
    }
    else
    if (logger.isEnabled_trace_entry_exit())
    {
      logger.trace_entry_exit(" - PLinkCRUDICM::updateLinks(DKDDO ddo)");
    }

  }

  public synchronized void updateLinks(DKDDO ddo, int bitwiseUpdateOptionsInt)
    throws DKUsageError,DKException, Exception
  {
    if (logger.isEnabled_debug())
    {
      logger.debug(new StringBuffer("")
        .append(" + PLinkCRUDICM::updateLinks(")
        .append(obj2String(ddo))
        .append(", bitwiseUpdateOptionsInt ").append(bitwiseUpdateOptionsInt)
        .append(")").toString());
    }
    else
    if (logger.isEnabled_trace_entry_exit())
    {
      logger.trace_entry_exit(" + PLinkCRUDICM::updateLinks(DKDDO ddo, int bitwiseUpdateOptionsInt)");
    }

    if (debugMode)
    {
      debugMessage("Updating Links in Datastore (if needed)...");
    }

    updateLinks(ddo,0,bitwiseUpdateOptionsInt);

    if (logger.isEnabled_debug())
    {
      logger.debug(new StringBuffer("")
        .append(" - PLinkCRUDICM::updateLinks(")
        .append(obj2String(ddo))
        .append(",bitwiseUpdateOptionsInt = ").append(bitwiseUpdateOptionsInt)
        .append(")").toString());
    }
    else
    if (logger.isEnabled_trace_entry_exit())
    {
      logger.trace_entry_exit(" - PLinkCRUDICM::updateLinks(DKDDO ddo, int bitwiseUpdateOptionsInt)");
    }

  }

/**
* updates the links of the given direction(s) whose tracked collection
* changed.
*
* @param ddo DKDDO whose links are updated.
* @param plinkcrudicm_direction_constant direction(s) of the links to update.
* @param bitwiseUpdateOptionsInt update options passed on to the linking and
*        unlinking.
*/
  private void updateLinks(DKDDO ddo,
    int plinkcrudicm_direction_constant,
    int bitwiseUpdateOptionsInt)
    throws DKUsageError,DKException, Exception
  {
    if (logger.isEnabled_debug())
    {
      logger.debug(new StringBuffer("")
        .append(" + PLinkCRUDICM::updateLinks(")
        .append(obj2String(ddo))
        .append(",direction=")
        .append(direction2String(plinkcrudicm_direction_constant))
        .append("), bitwiseUpdateOptionsInt ").append(bitwiseUpdateOptionsInt)
        .toString());
    }
    else
    if (logger.isEnabled_trace_entry_exit())
    {
      logger.trace_entry_exit(" + PLinkCRUDICM::updateLinks(DKDDO ddo, int plinkcrudicm_direction_constant)");
    }
    if (debugMode)
    {
      debugMessage("Updating Links in Datastore (if needed)...");
    }
    if (updateLinks_pLinks==null)
      updateLinks_pLinks = new java.util.Vector();
    else
    if (updateLinks_pLinks.size() > 0)
      updateLinks_pLinks.removeAllElements();

    // Change 5 collects tracked additions (action 1) and removals (action 2) in tracking order.
    // All of them go through validatePLinks, so removals must satisfy validateLink here, unlike in
    // deleteRemovedLinks. They are then sent in that same order.
    getLinkChanges(ddo,plinkcrudicm_direction_constant,5,updateLinks_pLinks);
    // A validation failure throws before anything is sent, and the tracked changes stay on the
    // DDO.
    validatePLinks(updateLinks_pLinks);
    performLinkingOrUnlinking(updateLinks_pLinks, bitwiseUpdateOptionsInt);
    clearLinkChanges(ddo,5);

    if (updateLinks_pLinks.size() > 0)
    {
      updateLinks_pLinks.removeAllElements();
    }
    if (debugMode)
    {
      debugMessage("Updated Links in Datastore (if needed).");
    }
    if (logger.isEnabled_debug())
    {
      logger.debug(new StringBuffer("")
        .append(" - PLinkCRUDICM::updateLinks(")
        .append(obj2String(ddo))
        .append(",direction=")
        .append(direction2String(plinkcrudicm_direction_constant))
        .append(", bitwiseUpdateOptionsInt= ").append(bitwiseUpdateOptionsInt)
        .append(")").toString());
    }
    else
    if (logger.isEnabled_trace_entry_exit())
    {
      logger.trace_entry_exit(" - PLinkCRUDICM::updateLinks(DKDDO ddo, int plinkcrudicm_direction_constant,int bitwiseUpdateOptionsInt)");
    }
  }




/**
* Updates ICM Folders with links and/or removal of link based upon
* any additions or removals.
*/
  public synchronized void updateICMFolderRelationships(DKDDO icmFolderDDO)
    throws DKUsageError, DKException, Exception
  {
    if (logger.isEnabled_debug())
    {
      logger.debug(new StringBuffer("")
        .append(" + PLinkCRUDICM::updateICMFolderRelationships(")
        .append(obj2String(icmFolderDDO))
        .append(")").toString());
    }
    else
    if (logger.isEnabled_trace_entry_exit())
    {
      logger.trace_entry_exit(" + PLinkCRUDICM::updateICMFolderRelationships(DKDDO icmFolder)");
    }
    if (debugMode)
    {
      debugMessage("Updating Folder Relationships in Datastore (Create or Break Links as needed for contents added or removed)...");
    }

    updateICMFolderRelationships(icmFolderDDO,0);

    if (debugMode)
    {
      debugMessage("Updated Folder Relationships (Links).");
    }
    if (logger.isEnabled_debug())
    {
      logger.debug(new StringBuffer("")
        .append(" - PLinkCRUDICM::updateICMFolderRelationships(")
        .append(obj2String(icmFolderDDO))
        .append(")").toString());
    }
    else
    if (logger.isEnabled_trace_entry_exit())
    {
      logger.trace_entry_exit(" - PLinkCRUDICM::updateICMFolderRelationships(DKDDO icmFolder)");
    }
  }



  public synchronized void updateICMFolderRelationships(DKDDO icmFolderDDO, int bitwiseUpdateOptionsInt)
    throws DKUsageError, DKException, Exception
  {
    if (logger.isEnabled_debug())
    {
      logger.debug(new StringBuffer("")
        .append(" + PLinkCRUDICM::updateICMFolderRelationships(")
        .append(obj2String(icmFolderDDO))
        .append(", bitwiseUpdateOptionsInt = ").append(bitwiseUpdateOptionsInt)
        .append(")").toString());
    }
    else
    if (logger.isEnabled_trace_entry_exit())
    {
      logger.trace_entry_exit(" + PLinkCRUDICM::updateICMFolderRelationships(DKDDO icmFolder,int bitwiseUpdateOptionsInt)");
    }
    if (debugMode)
    {
      debugMessage("Updating Folder Relationships in Datastore (Create or Break Links as needed for contents added or removed)...");
    }

    if (updateICMFolderRelationships_pLinks==null)
      updateICMFolderRelationships_pLinks = new java.util.Vector();
    else
    if (updateICMFolderRelationships_pLinks.size() > 0)
      updateICMFolderRelationships_pLinks.removeAllElements();

    // Change 5 for the folder: tracked member additions and removals become action-1 and action-2
    // "DKFolder" PLinks, validated together before any is sent.
    getICMFolderChanges(icmFolderDDO,5,updateICMFolderRelationships_pLinks);
    validatePLinks(updateICMFolderRelationships_pLinks);
    performLinkingOrUnlinking(updateICMFolderRelationships_pLinks, bitwiseUpdateOptionsInt);
    clearICMFolderChanges(icmFolderDDO,5);

    if (updateICMFolderRelationships_pLinks.size() > 0)
    {
      updateICMFolderRelationships_pLinks.removeAllElements();
    }

    if (debugMode)
    {
      debugMessage("Updated Folder Relationships (Links).");
    }
    if (logger.isEnabled_debug())
    {
      logger.debug(new StringBuffer("")
        .append(" - PLinkCRUDICM::updateICMFolderRelationships(")
        .append(obj2String(icmFolderDDO))
        .append(")").toString());
    }
    else
    if (logger.isEnabled_trace_entry_exit())
    {
      logger.trace_entry_exit(" - PLinkCRUDICM::updateICMFolderRelationships(DKDDO icmFolder)");
    }
  }


/**
* retrieves the links of the DDO in both directions.
*
* @param ddo DKDDO whose links are retrieved.
*/
  public void retrieveLinks(DKDDO ddo,
    int retrieveOptions)
    throws DKException, DKUsageError, Exception
  {
    if (logger.isEnabled_debug())
    {
      logger.debug(new StringBuffer("")
        .append(" + PLinkCRUDICM::retrieveLinks(")
        .append("ddo = ").append(obj2String(ddo)).append(")")
        .append(", retrieveOptions = ").append(retrieveOptions)
        .toString());
    }
    else
    if (logger.isEnabled_trace_entry_exit())
    {
      logger.trace_entry_exit(" + PLinkCRUDICM::retrieveLinks(DKDDO ddo, int retrieveOptions)");
    }
    // Direction 0 fetches parents and then children. These public retrieve methods are not
    // synchronized themselves, but the private overload they call is.
    retrieveLinks(ddo,0,retrieveOptions);



    if (logger.isEnabled_debug())
    {
      logger.debug(new StringBuffer("")
        .append(" - PLinkCRUDICM::retrieveLinks(")
        .append(obj2String(ddo)).append(")")
        .append(", retrieveOptions = ").append(retrieveOptions)
        .toString());
    }
    else
    if (logger.isEnabled_trace_entry_exit())
    {
      logger.trace_entry_exit(" - PLinkCRUDICM::retrieveLinks(DKDDO ddo, int retrieveOptions)");
    }
  }



/**
* retrieves only the inbound links of the DDO.
*
* @param ddo DKDDO whose links are retrieved.
*/
  public void retrieveOnlyInboundLinks(DKDDO ddo,
    int retrieveOptions)
    throws DKException, DKUsageError, Exception
  {
    if (logger.isEnabled_debug())
    {
      logger.debug(new StringBuffer("")
        .append(" + PLinkCRUDICM::retrieveOnlyInboundLinks(")
        .append(obj2String(ddo))
        .append("), retrieveOptions = ").append(retrieveOptions)
        .toString());
    }
    else
    if (logger.isEnabled_trace_entry_exit())
    {
      logger.trace_entry_exit(" + PLinkCRUDICM::retrieveOnlyInboundLinks(DKDDO ddo, int retrieveOptions)");
    }
    // 1 = inbound direction
    retrieveLinks(ddo,1,retrieveOptions);

    if (logger.isEnabled_debug())
    {
      logger.debug(new StringBuffer("")
        .append(" - PLinkCRUDICM::retrieveOnlyInboundLinks(")
        .append(obj2String(ddo))
        .append("), retriveOptions = ").append(retrieveOptions)
        .toString());
    }
    else
    if (logger.isEnabled_trace_entry_exit())
    {
      logger.trace_entry_exit(" - PLinkCRUDICM::retrieveOnlyInboundLinks(DKDDO ddo, int retrieveOptions)");
    }
  }


/**
* retrieves only the outbound links of the DDO.
*
* @param ddo DKDDO whose links are retrieved.
*/
  public void retrieveOnlyOutboundLinks(DKDDO ddo,
    int retrieveOptions)
    throws DKException, DKUsageError, Exception
  {
    if (logger.isEnabled_debug())
    {
      logger.debug(new StringBuffer("")
        .append(" + PLinkCRUDICM::retrieveOnlyOutboundLinks(")
        .append(obj2String(ddo))
        .append("), retrieveOptions = ").append(retrieveOptions)
        .toString());
    }
    else
    if (logger.isEnabled_trace_entry_exit())
    {
      logger.trace_entry_exit(" + PLinkCRUDICM::retrieveOnlyOutboundLinks(DKDDO ddo, int retrieveOptions)");
    }
    // 2 = outbound direction
    retrieveLinks(ddo,2,retrieveOptions);


    if (logger.isEnabled_debug())
    {
      logger.debug(new StringBuffer("")
        .append(" - PLinkCRUDICM::retrieveOnlyOutboundLinks(")
        .append(obj2String(ddo)).append(")")
        .toString());
    }
    else
    if (logger.isEnabled_trace_entry_exit())
    {
      logger.trace_entry_exit(" - PLinkCRUDICM::retrieveOnlyOutboundLinks(DKDDO ddo)");
    }
  }


   /**
    * Replaces the DDO's in-memory links of the direction with what the datastore returns. The old
    * links are removed without tracking, the DDO is set up again as a folder, and
    * performRetrieveLinks fills it. Because the removal comes first, a failed retrieval leaves the
    * DDO without those links.
    */
   private synchronized void retrieveLinks(
      DKDDO           ddo
   ,  int             direction		// 1 = parents, 2 = children, 0 = both
   ,  int             retrieveOptions
   )
            throws DKException, DKUsageError, Exception
   {
      if (logger.isEnabled_debug()) {
         logger.debug(" + PLinkCRUDICM::retrieveLinks("
            + obj2String(ddo)
            + ", direction = " + direction2String(direction)
            + "), retrieveOptions = " + retrieveOptions
            );
      }
      else if (logger.isEnabled_trace_entry_exit()) {
         logger.trace_entry_exit(" + PLinkCRUDICM::retrieveLinks(DKDDO ddo, int direction, int retrieveOptions)");
      }

      this.removeLinkObjectsFromDDO(ddo,direction);

      // Ensure that this DDO is set up as an ICM Folder.
      dsICM.reSetupAsICMFolder(ddo);

      this.performRetrieveLinks(ddo,direction,retrieveOptions);
      if (logger.isEnabled_debug()) {
         logger.debug("   PLinkCRUDICM::retrieveLinks: Retrieval Complete.");
      }

      if (logger.isEnabled_debug()) {
         logger.debug(" - PLinkCRUDICM::retrieveLinks("
            + obj2String(ddo)
            + ",direction=" + direction2String(direction)
            + "), retrieveOptions = " + retrieveOptions
            );
      }
      else if (logger.isEnabled_trace_entry_exit()) {
         logger.trace_entry_exit(" - PLinkCRUDICM::retrieveLinks(DKDDO ddo, int direction,int retrieveOptions)");
      }
   }

   /**
    * For direction 1 (parents) or 2 (children), calls the retrieval procedure in an implicit
    * transaction. Each result row becomes a skeleton DDO for the other item. A "DKFolder" row then
    * becomes folder content (children) or a folder-sources entry (parents, when requested). Any
    * other row becomes a DKLink added without tracking. Afterwards, links with a link item get
    * that item fetched by createLinkItemDDOsWorkaround.
    */
   private void performRetrieveLinks(
      DKDDO		ddo
   ,  int		direction
   ,  int		retrieveOptions
   )
            throws DKException, DKUsageError, Exception
   {
      if (logger.isEnabled_debug()) {
         logger.debug(" + PLinkCRUDICM::performRetrieveLinks("
            + obj2String(ddo)
            + ",direction=" + direction2String(direction)
            + "), retrieveOptions = " + retrieveOptions
            );
      }
      else if (logger.isEnabled_trace_entry_exit()) {
         logger.trace_entry_exit(" + PLinkCRUDICM::performRetrieveLinks(DKDDO ddo, int direction, int retrieveOptions)");
      }


      // Column positions. They stay 0 until the detail choice below sets them, and -1 marks a
      // column that the chosen detail level does not return.
      int rsCol_linkTypeId                        	= 0;
      int rsCol_input_itemId                      	= 0;
      int rsCol_other_itemId                      	= 0;
      int rsCol_other_componentId                 	= 0;
      int rsCol_other_itemTypeId                  	= 0;
      int rsCol_other_componentTypeId             	= 0;
      int rsCol_other_versionId                   	= 0;
      int rsCol_other_lastChangedTs               	= 0;
      int rsCol_other_linksCount                  	= 0;
      int rsCol_description_itemId                	= 0;
      CallableStatement cStmt 		= null;

      dkCollection  newFolderSources	= null;
      boolean	    setupNewFolderSources 	= false;

      if (this.performRetrieveLinks_workaroundDKLinks == null)
      {
         this.performRetrieveLinks_workaroundDKLinks = new Vector();
      }
      else if (this.performRetrieveLinks_workaroundDKLinks.size() > 0)
      {
         this.performRetrieveLinks_workaroundDKLinks.removeAllElements();
      }


      // Each recursive call clears and processes the workaround vector itself, so the outer call
      // has nothing left to do and returns without opening a transaction.
      if (direction == 0)
      // both parents and children
      {
         this.performRetrieveLinks(ddo,1,retrieveOptions);
         this.performRetrieveLinks(ddo,2,retrieveOptions);

         if (logger.isEnabled_debug())
         {
            logger.debug(" - PLinkCRUDICM::performRetrieveLinks("
               + obj2String(ddo)
               + ",direction=" + direction2String(direction)
               + "), retrieveOptions = " + retrieveOptions
               );
         }
         else if (logger.isEnabled_trace_entry_exit())
         {
            logger.trace_entry_exit(" - PLinkCRUDICM::performRetrieveLinks(DKDDO ddo, int direction, int retrieveOptions)");
         }

         return;
      }




      // Throws when the DDO's "link type selection" names a link type that does not exist.
      this.getLinkTypeSelection(ddo);
      // Detail choice 0, 1 or 2 sets both procedure parameter 13 and the column layout below.
      short retrieveOptions_retrieveDetailChoice = this.getLinkRetrieveDetailChoice(retrieveOptions);

      if (direction == 1)
      {
         // Folder sources are gathered only for parents. The "folder sources" property is reset to
         // an empty collection only when "record folder sources" is "TRUE".
         setupNewFolderSources = this.getRecordFolderSourceChoice(ddo);
         if (setupNewFolderSources == true)
         {
            newFolderSources = this.setNewFolderSourcesProperty(ddo);
         }
      }
      
      // For the children of a folder, the in-memory members are dropped without tracking, because
      // every "DKFolder" row adds its child back the same way.
      if ( (direction == 2)
         &&(dsICM.isSetupLikeICMFolder(ddo) == true)
         )
      // then this is an ICM Folder
      {
         this.removeAllElementsFromICMFolderWithoutTracking(ddo);
      }

      if (debugMode)
            debugMessage( "Retrieving Links...\t(Direction '" + direction2String(direction) + "')" );

      if (logger.isEnabled_debug())
      {
         logger.debug("   Retrieving Links...\t(Direction '" + direction2String(direction) + "')");
      }


      // Stored procedure input parameters:
      //   10 = item id of the input item
      //   11 = number of levels to return
      //   12 = link direction (0 for parents, 1 for children)
      //   13 = level of detail to return
      try
      {
	 if (logger.isEnabled_debug()) {
	   logger.debug("SP Callable Statement:  " + cStmt);
	 }
         // The implicit transaction starts before the statement is prepared from txMgr's
         // connection, and every exit below either commits or rolls it back.
         txMgr.startImplicitTx();

         cStmt = this.prepareCallableStatement(2);
         PSpParmICM spParmUtil = new PSpParmICM(cStmt,icmHandle,false);

         cStmt.setString(10,((DKPidICM)ddo.getPidObject()).getItemId());
         cStmt.setInt(   11,-1        );  // -1 means return all levels.

         // Inbound (1) is sent as procedure value 0 and outbound (2) as 1. Direction 0 returned
         // earlier, and any other value throws 3854.
         switch(direction)
         {
         case 1:
            // input = Child, output = Parents
            cStmt.setShort( 12,(short)0);
            break;
         case 2:
            // input = Parent, output = Children
            cStmt.setShort( 12,(short)1);
            break;
         default:
            throw new DKUsageError(
               DKMessageICM.getMessage(3854)
            ,  3854
            );
         }

         cStmt.setShort(13,retrieveOptions_retrieveDetailChoice);

         // With doNotExecute the statement is closed and the transaction rolled back before any
         // call. The DDO keeps the removal of its old links made by retrieveLinks and is not
         // refilled.
         if (doNotExecute)
         {
            if (debugMode)
               debugMessage( "Debug Option: DO NOT EXECUTE in place. Operation Bypassed as Requested." );

	    if (logger.isEnabled_debug())
	    {
	       logger.debug("Debug Option: DO NOT EXECUTE in place. Operation Bypassed as Requested.");
	    }

            try { if (cStmt != null) { cStmt.close(); } } catch (Exception eIgnore) { }
            txMgr.rollbackImplicitTx();
	    if (logger.isEnabled_debug())
		    {
	       logger.debug(
                     " - PLinkCRUDICM::performRetrieveLinks("
                   + obj2String(ddo)
                   + ",direction=" + direction2String(direction)
                   + ")  return()"
                   );
            }
	    else if (logger.isEnabled_trace_entry_exit())
	    {
	       logger.trace_entry_exit(" - PLinkCRUDICM::performRetrieveLinks(DKDDO ddo, int direction)  return()");
	    }
            return; // just return
         }
	    
         dsICM.callSP(spParmUtil);

         if (debugMode)
            debugMessage( "Finished Executing, now creating objects..." );
            
         if (logger.isEnabled_debug())
         {
            logger.debug("Finished Executing, now creating objects...");
         }


         // A non-zero return code maps 7123, 7000 and 7015 to their own messages, and any other
         // code is mapped through dkAbstractItemCRUDICM. The resulting exception passes through
         // the catch below, which rolls back.
         if (spParmUtil.returnCode() != 0)
         // then error occurred
         {
            if (debugMode) {
               debugMessage( "retrieveLinks: Return Codes not OK.  Rolling Back & Throwing Retrieve Links Failed Exception." );
            }
		    
            if (logger.isEnabled_debug())
            {
               logger.debug("performRetrieveLinks: Return Codes not OK.  Rolling Back & Throwing Retrieve Links Failed Exception.");
            }

            if (debugMode)
               printReturnCodes(spParmUtil);

            int     retCode    = spParmUtil.returnCode    ();
            spParmUtil.reasonCode    ();
            spParmUtil.extReturnCode ();
            spParmUtil.extReasonCode ();
            int     mesgId = 0;
            String  mesg = "";


            switch (retCode)
            {
            case 7123:
               mesg = DKMessageICM.getMessage(5136, retCode);
               mesgId = 5136;
               break;
            case 7000:
               mesg = DKMessageICM.getMessage(5137, retCode);
               mesgId = 5137;
               break;
            case 7015:
               mesg = DKMessageICM.getMessage(5138, retCode);
               mesgId = 5138;
               break;
            default:
               mesg = dkAbstractItemCRUDICM.getErrorMessageICM(retCode);
               mesgId = dkAbstractItemCRUDICM.getErrorMessageIdICM(retCode);
               break;
            }
            
            // The SQL state from the call is carried in the exception together with the return
            // code.
            String sqlState = spParmUtil.getState();
            throw new DKUsageError(
               (DKMessageICM.getMessage(3853) + ": " + mesg)
            ,  mesgId
            ,  sqlState
            ,  retCode
            );
         }

         ResultSet rs = cStmt.getResultSet();


         // -1 means that this column is not returned for the requested level of detail
         rsCol_input_itemId     = -1;
         rsCol_other_linksCount = -1;
         int callSP_recordCount  = 0;
         int recordsCreatedCount = 0;
         int linkFolderCheckCount = 0;


         switch (retrieveOptions_retrieveDetailChoice)
         {
            case 0:
               rsCol_linkTypeId                  = 4;
               rsCol_other_itemId                = 1;
               rsCol_other_itemTypeId            = 2;
               rsCol_other_componentId           = 8;
               rsCol_other_componentTypeId       = 6;
               rsCol_other_versionId             = 7;
               rsCol_other_lastChangedTs         = 3;

               rsCol_description_itemId          = 5;
               break;
            // Both level-two layouts add the input item ID at column 2 and shift the other item's
            // columns to 3 through 8.
            case 1:
               rsCol_linkTypeId                  = 1;
               rsCol_input_itemId                = 2;
               rsCol_other_itemId                = 3;
               rsCol_other_itemTypeId            = 4;
               rsCol_other_componentId           = 5;
               rsCol_other_componentTypeId       = 6;
               rsCol_other_versionId             = 7;
               rsCol_other_lastChangedTs         = 8;
               rsCol_other_linksCount            = 9;

               rsCol_description_itemId          = 10;
               break;
            case 2:
               rsCol_linkTypeId                  = 1;
               rsCol_input_itemId                = 2;
               rsCol_other_itemId                = 3;
               rsCol_other_itemTypeId            = 4;
               rsCol_other_componentId           = 5;
               rsCol_other_componentTypeId       = 6;
               rsCol_other_versionId             = 7;
               rsCol_other_lastChangedTs         = 8;

               rsCol_description_itemId          = 10;
               break;
            default:
               // then error!!
               throw new DKUsageError(
               (  DKMessageICM.getMessage(3854)
                + "PLinkCRUDICM.retrieveLinks() internal error determining level of detail requested.  "
                + "Unexpected detail flag "
                + retrieveOptions_retrieveDetailChoice
               )
               ,  3854
               );
         }

	 if (logger.isEnabled_debug()) {
	   logger.debug(" rsCol_linkTypeId            = " + rsCol_linkTypeId );
	   logger.debug(" rsCol_input_itemId          = " + rsCol_input_itemId  );
	   logger.debug(" rsCol_other_itemId          = " + rsCol_other_itemId  );
	   logger.debug(" rsCol_other_itemTypeId      = " + rsCol_other_itemTypeId  );
	   logger.debug(" rsCol_other_componentId     = " + rsCol_other_componentId  );
	   logger.debug(" rsCol_other_componentTypeId = " + rsCol_other_componentTypeId  );
	   logger.debug(" rsCol_other_versionId       = " + rsCol_other_versionId  );
	   logger.debug(" rsCol_other_lastChangedTs   = " + rsCol_other_lastChangedTs  );
	   logger.debug(" rsCol_other_linksCount      = " + rsCol_other_linksCount  );
	   logger.debug(" rsCol_description_itemId    = " + rsCol_description_itemId  );
	 }


         try
         {

         // Each row describes one link between the DDO and another item. callSP_recordCount counts
         // every row, even those skipped as unreadable.
         while(rs.next())
         {
            callSP_recordCount++;

            rs.getInt(rsCol_linkTypeId);

            if (rsCol_input_itemId        != -1)
            {
               rs.getString(rsCol_input_itemId);
            }

            String  local_rsCol_other_itemId         = rs.getString(rsCol_other_itemId);
            int     local_rsCol_other_itemTypeId     = rs.getInt(rsCol_other_itemTypeId);
            String  local_rsCol_other_componentId    = rs.getString(rsCol_other_componentId);
            int     local_rsCol_other_componentTypeId= rs.getInt(rsCol_other_componentTypeId);
            short   local_rsCol_other_versionId      = rs.getShort(rsCol_other_versionId);
            int     local_rsCol_other_linksCount     = 0;

            // Only the count detail level returns column 9, so other levels leave the count at 0
            // and store no count property.
            if (rsCol_other_linksCount != -1) // if = -1, then this column is not returned at all by the SP
            {
               local_rsCol_other_linksCount   = rs.getInt(rsCol_other_linksCount);  
            }

            String  local_rsCol_description_itemId= rs.getString(rsCol_description_itemId);

            
            DKDDO sourceDDO = null;
            DKDDO destDDO   = null;

            // For parents, the other item is the link source and the DDO the target. For children
            // it is the reverse. A returned links count is stored on the other DDO under the same
            // direction.
            if (direction == 1)
            {
               sourceDDO = this.createDDO(
                  local_rsCol_other_itemId
               ,  local_rsCol_other_itemTypeId
               ,  local_rsCol_other_componentId
               ,  local_rsCol_other_componentTypeId
               ,  String.valueOf(local_rsCol_other_versionId)
               );
               destDDO = ddo;

               if (rsCol_other_linksCount != -1)
               {
                  this.setSubLinksCount(sourceDDO,direction,local_rsCol_other_linksCount);
               }
            }
            else if (direction == 2)
            {
               sourceDDO = ddo;
               destDDO = this.createDDO(
                  local_rsCol_other_itemId
               ,  local_rsCol_other_itemTypeId
               ,  local_rsCol_other_componentId
               ,  local_rsCol_other_componentTypeId
               ,  String.valueOf(local_rsCol_other_versionId)
               );

               if (rsCol_other_linksCount != -1)
               {
                  this.setSubLinksCount(destDDO,direction,local_rsCol_other_linksCount);
               }
            }
            else
               throw new DKUsageError(DKMessageICM.getMessage(3854),3854);

            // A skeleton DDO stands in for the link item when the row carries a non-empty
            // description item ID, and null otherwise.
            DKDDO workaroundDDO = this.createDDO(local_rsCol_description_itemId,String.valueOf(local_rsCol_other_versionId));


            // createDDO returns null when the other item's type name or active view cannot be
            // found. Such rows are counted as returned but not as readable, and are skipped.
            if ( (sourceDDO != null)
               &&(destDDO   != null)
               )
            {
               recordsCreatedCount++;

               // The link type ID is turned into its name through pdsDefICM with category code 4.
               int local_rsCol_linkTypeId = rs.getInt(rsCol_linkTypeId);

               String              local_linkTypeName = pdsDefICM.retrieveName((short)4,local_rsCol_linkTypeId);

               if (local_linkTypeName.compareTo("DKFolder") == 0)
               // Folder links are not turned into DKLink objects: children become folder contents,
               // parents are recorded as folder sources if requested.
               {
                  if (direction == 2)
                  {
                     linkFolderCheckCount++;
                     // Added untracked, so the refilled folder shows no pending member changes.
                     // linkFolderCheckCount is only reported in the debug log.
                     this.addObjectToICMFolderWithoutTracking(ddo,destDDO);
                  }
                  else if (setupNewFolderSources == true)
                  {
                     // newFolderSources is non-null here, because setupNewFolderSources being true
                     // is what created it.
                     newFolderSources.addElement(sourceDDO);
                  }
               }
               else
               {
                  // The link goes only into this DDO's collection of that type. The skeleton DDO
                  // at the other end does not receive it.
                  DKLink link = this.makeDKLinkAndAddToCollection(ddo,sourceDDO,destDDO,local_rsCol_linkTypeId,workaroundDDO);

                  // workaroundDDO is the link item given to the new DKLink, so the links collected
                  // here are exactly those whose link item is a skeleton.
                  if (workaroundDDO != null)
                  {
                     this.performRetrieveLinks_workaroundDKLinks.addElement(link);
                  }
               }
            }
         }


         if (logger.isEnabled_debug()) {
           logger.debug("PLinkCRUDICM::performRetrieveLinks: Number of Links Returned From SP: '" + callSP_recordCount + "',  Number of Links Readable (by this user): '" + recordsCreatedCount + "',  Number turned into Folder Contents '"+linkFolderCheckCount+"'.");
         }

         } finally
         {
              // rs is closed even when building a DDO throws, and the outer catch then rolls back.
              rs.close();
         }


         // The commit comes only after every row has been turned into objects, so a failure
         // part-way through rolls the whole retrieval back.
         if (spParmUtil.returnCode() == 0)
         {
            txMgr.commitImplicitTx();
         }

      }
      catch (Exception e)
      {
         if (debugMode)
            debugMessage("retrieveLinks: Execute Threw Exception.  Rolling Back & Rethrowing Exception...");
            
         if (logger.isEnabled_debug())
         {
            logger.debug("performRetrieveLinks: Execute Threw Exception.  Rolling Back & Rethrowing Exception...");
         }

         if (logger.isEnabled_error())
         {
            logger.error("PLinkCRUDICM.performRetrieveLinks: Execute Threw Exception.  Rolling Back & Rethrowing Exception...");
         }

         // cStmt may still be null if preparing failed. That close then throws inside its own try
         // and is only logged.
         txMgr.rollbackImplicitTx();
         try
         {
            cStmt.close();
         }
         catch (Exception eIgnoreAlso)
         {
            logger.error(PDKLogUtil.format_msg_exception(eIgnoreAlso));
         }
         // DKException instances pass through unchanged. Any other exception is logged and
         // replaced by a DKException that carries only its message.
         if (e instanceof DKException)
            throw e;

         logger.error(PDKLogUtil.format_msg_exception(e));
         throw new DKException(e.getMessage());   // so that all that is returned to the app is an SDK defined exception...
      }
      finally
      {
         // Closes on every path. Under JDBC, closing an already closed statement has no effect.
         try { if (cStmt != null) { cStmt.close(); } } catch (Exception eIgnore) { }
      }


      // Runs after the transaction has ended and issues its own query. Links whose link item is
      // not returned end up with no link item.
      this.createLinkItemDDOsWorkaround(this.performRetrieveLinks_workaroundDKLinks);
      if (this.performRetrieveLinks_workaroundDKLinks.size() > 0)
         this.performRetrieveLinks_workaroundDKLinks.removeAllElements();


      if (debugMode)
            debugMessage( "Retried Links.   (Direction '" + direction2String(direction) + "')" );


      if (logger.isEnabled_debug())
      {
         logger.debug(" - PLinkCRUDICM::performRetrieveLinks("
            + obj2String(ddo)
            + ",direction=" + direction2String(direction)
            + ")"
            );
      }
      else if (logger.isEnabled_trace_entry_exit())
      {
         logger.trace_entry_exit(" - PLinkCRUDICM::performRetrieveLinks(DKDDO ddo, int direction)");
      }

      return;
   }


   /**
    * Builds a bare DDO for the other item of a result row. The item type ID is translated to its
    * base type name and then to the active item type view. The view's name and component view ID
    * go into the PID together with the row's item ID, version and component ID. Null, not an
    * exception, is returned for a null item ID or when the name or view cannot be found.
    */
   private DKDDO createDDO(
         String		itemID         
      ,  int		itemTypeID     
      ,  String		componentID    
      ,  int		componentTypeID
      ,  String		version        
      )
         throws DKException, Exception
   {
      if (logger.isEnabled_debug())
      {
         logger.debug(" + PLinkCRUDICM::createDDO(itemID='"         + itemID 
                                    + "', itemTypeID='"     + itemTypeID 
                                    + "', componentID='"    + componentID 
                                    + "', componentTypeID='"+ componentTypeID 
                                    + "', version="         + version 
                                    + ")"
                     );
      }
      else if (logger.isEnabled_trace_entry_exit())
      {
         logger.trace_entry_exit(" + PLinkCRUDICM::createDDO(String itemID, int itemTypeID, String componentID, int componentTypeID, String version)");
      }


      if (itemID == null)
      {
         if (logger.isEnabled_debug())
         {
            logger.debug("   PLinkCRUDICM::createDDO: Item ID is NULL.  Since no Item ID was specified, returning DDO reference as NULL.");

            logger.debug(" - PLinkCRUDICM::createDDO(itemID='"         + itemID 
                                       + "', itemTypeID='"     + itemTypeID 
                                       + "', componentID='"    + componentID 
                                       + "', componentTypeID='"+ componentTypeID 
                                       + "', version="         + version 
                                       + ")"
                                       + "  return(null)"
                        );
         }
         else if (logger.isEnabled_trace_entry_exit())
         {
            logger.trace_entry_exit(" - PLinkCRUDICM::createDDO(String itemID, int itemTypeID, String componentID, int componentTypeID, String version)  return(DKDDO ddo)  return(null)");
         }
         return null;
      }

      String objectType = dsDefICM.getEntityNameById(itemTypeID);
      if (objectType == null)
      // then the user may not have the privilege to see this item type, so the DDO reference will be null
      {
         if (logger.isEnabled_debug())
         {
            logger.debug("   PLinkCRUDICM::createDDO: No Item Type Name was returned based on Item Type ID '"+itemTypeID+"'.  User probably does not have the privilege.  Null will be returned for the DDO reference value.");

            logger.debug(" - PLinkCRUDICM::createDDO(itemID='"         + itemID 
                                       + "', itemTypeID='"     + itemTypeID 
                                       + "', componentID='"    + componentID 
                                       + "', componentTypeID='"+ componentTypeID 
                                       + "', version="         + version 
                                       + ")"
                                       + "  return(null)"
                        );
         }
         else if (logger.isEnabled_trace_entry_exit())
         {
            logger.trace_entry_exit(" - PLinkCRUDICM::createDDO(String itemID, int itemTypeID, String componentID, int componentTypeID, String version)  return(DKDDO ddo)  return(null)");
         }
         return null;
      }


      // Get the active Item Type View
      DKItemTypeViewDefICM ity_ICM  = dsDefICM.getActiveItemTypeView(objectType);
      if (ity_ICM == null)
      // then there may be no active item type view that user has access to, so the DDO reference will be null
      {
         if (logger.isEnabled_debug())
         {
            logger.debug("   PLinkCRUDICM::createDDO: No Active Item Type View was found based on Item Type ID '"+itemTypeID+"'.  User probably does not have the privilege.  Null will be returned for the DDO reference value.");

            logger.debug(" - PLinkCRUDICM::createDDO(itemID='"         + itemID 
                                       + "', itemTypeID='"     + itemTypeID 
                                       + "', componentID='"    + componentID 
                                       + "', componentTypeID='"+ componentTypeID 
                                       + "', version="         + version 
                                       + ")"
                                       + "  return(null)"
                        );
         }
         else if (logger.isEnabled_trace_entry_exit())
         {
            logger.trace_entry_exit(" - PLinkCRUDICM::createDDO(String itemID, int itemTypeID, String componentID, int componentTypeID, String version)  return(DKDDO ddo)  return(null)");
         }
         return null;
      }

      String objectTypeInternal  =  ity_ICM.getName();
      // The PID's component type ID comes from the active view's component view ID, not from the
      // componentTypeID argument, which is only logged.
      String componentTypeId     =  new Integer(ity_ICM.getComponentViewId()).toString();

      if (logger.isEnabled_debug()) {
          logger.debug(getClass().getName()+"::createDDO: Item Type ID: '"+itemTypeID+"' -> Base Item Type Name: '"+objectType+"' -> Active Item Type View Name: '"+objectTypeInternal+"' -> PID Object Type");
          logger.debug(getClass().getName()+"::createDDO: Item Type View Def (from above) -> Component View ID: '"+componentTypeId+"' -> PID Component ID");
      }

      DKPidICM pid = new DKPidICM();

      pid.setItemId( itemID );
      pid.setVersionNumber( version );
      pid.setComponentId( componentID );
      pid.setComponentTypeId( componentTypeId );
      pid.setObjectType( objectTypeInternal );
      pid.setDatastoreName( dsICM.datastoreName() );

      DKDDO newDDO = dsICM.createDDO(pid);

      
      if (logger.isEnabled_debug())
      {
         logger.debug(" - PLinkCRUDICM::createDDO(itemID='"         + itemID 
                                 + "', itemTypeID='"     + itemTypeID 
                                 + "', componentID='"    + componentID 
                                 + "', componentTypeID='"+ componentTypeID 
                                 + "', version="         + version 
                                 + ")"
                                 + "  return("
                                 + obj2String(newDDO)
                                 + ")"
                           );
      }
      else if (logger.isEnabled_trace_entry_exit())
      {
         logger.trace_entry_exit(" - PLinkCRUDICM::createDDO(String itemID, int itemTypeID, String componentID, int componentTypeID, String version)  return(DKDDO ddo)");
      }
      return newDDO;
   }

	/**
	 * Creates a skeleton DDO for the given item ID that is marked as not yet complete.
	 * 
	 * @param itemID
	 * @param version
	 * @return the skeleton DDO, or null if no item ID is given
	 * @throws DKException
	 * @throws Exception
	 */
	private DKDDO createDDO(String itemID, String version) throws DKException, Exception {

		if ( logger.isEnabled_debug() )
			logger.debug(" + PLinkCRUDICM::createDDO(itemID='"+itemID+"', version="+version+")");
		else if ( logger.isEnabled_trace_entry_exit() )
			logger.trace_entry_exit(" + PLinkCRUDICM::createDDO(String itemID, String version)");
		
		// Null and empty item IDs both give null, which leaves the link without a link item.
		if( itemID==null ) {
			if( logger.isEnabled_debug() ) {
				logger.debug("   PLinkCRUDICM::createDDO: No Item ID Specified.  Returning 'null'.");
				logger.debug(" - PLinkCRUDICM::createDDO(itemID='"+itemID+"', version="+version+")  return(null)");
			} else if ( logger.isEnabled_trace_entry_exit() ) {
				logger.trace_entry_exit(" - PLinkCRUDICM::createDDO(String itemID, String version)  return(null)");
			}
			return null;
		}
		
		if( itemID.compareTo("")==0 ) {
			if( logger.isEnabled_debug() ) {
				logger.debug("   PLinkCRUDICM::createDDO: No Item ID Specified.  Returning 'null'.");
				logger.debug(" - PLinkCRUDICM::createDDO(itemID='"+itemID+"', version="+version+")  return(null)");
			} else if ( logger.isEnabled_trace_entry_exit() ) {
				logger.trace_entry_exit(" - PLinkCRUDICM::createDDO(String itemID, String version)  return(null)");
			}
			return null;
		}
		
		// The component ID marks the DDO as a skeleton that is not yet complete.
		DKPidICM pid = new DKPidICM();
		pid.setItemId(itemID);
		pid.setComponentId("LINK RETRIEVAL PROCESS - Skeleton DDO that is not yet complete.");
		// Built directly with the DKDDO constructor, with only the item ID and the marker
		// component ID set. The version argument appears only in the log.
		DKDDO linkItemDDO = new DKDDO(dsICM, pid);
		if( logger.isEnabled_debug() )
			logger.debug(" - PLinkCRUDICM::createDDO(itemID='"+itemID+"', version="+version+")  return("+obj2String(linkItemDDO)+")");
		else if ( logger.isEnabled_trace_entry_exit() )
			logger.trace_entry_exit(" - PLinkCRUDICM::createDDO(String itemID, String version)  return(DKDDO ddo)");
		return linkItemDDO;
	}

	/**
	 * Replaces the skeleton link items of the given links with the items
	 * retrieved by one query on their item IDs. Links whose skeleton item
	 * was not replaced get no link item.
	 * 
	 * @param workaroundDKLinks
	 * @throws DKException
	 * @throws Exception
	 */
	private void createLinkItemDDOsWorkaround( Vector workaroundDKLinks )
	throws DKException, Exception {
		
		if ( logger.isEnabled_debug() )
			logger.debug(" + PLinkCRUDICM::createLinkItemDDOsWorkaround("+obj2String(workaroundDKLinks)+")");
		else if ( logger.isEnabled_trace_entry_exit() )
			logger.trace_entry_exit(" + PLinkCRUDICM::createLinkItemDDOsWorkaround(Vector workaroundDKLinks)");
		
        String query = "";

		String searchTemplate = "";

		// Fetches every skeleton link item of the batch with one query and puts each result on the
		// links that point to its item ID. A link that still carries a skeleton afterwards gets
		// null as its link item. An empty vector returns at once.
		int workaroundDKLinksSize = workaroundDKLinks.size();
		int p = 0;
		int cardinality=0;
		int matches=0;
		
		if( workaroundDKLinksSize<=0 ) {
			if( logger.isEnabled_debug() ) {
				logger.debug("   PLinkCRUDICM::createLinkItemDDOsWorkaround: No links to process for this workaround.  Returning.");
				logger.debug(" - PLinkCRUDICM::createLinkItemDDOsWorkaround("+obj2String(workaroundDKLinks)+")  return()");
			} else if ( logger.isEnabled_trace_entry_exit() ) {
				logger.trace_entry_exit(" - PLinkCRUDICM::createLinkItemDDOsWorkaround(Vector workaroundDKLinks)  return()");
			}
			return;
		}
		
		/* ***********************************************************************************************************
		 * Run the query for the item ID.
		 * *********************************************************************************************************** */
			
			searchTemplate = query + "/*[";
			for( p = 0; p<workaroundDKLinksSize; p++ ) {
				DKLink link = (DKLink)workaroundDKLinks.elementAt(p);
				String itemID = ((DKPidICM)link.getLinkItem().getPidObject()).getItemId();
				if( p!=0 ) searchTemplate = searchTemplate + " OR ";
				searchTemplate = searchTemplate + "@ITEMID=\"" + itemID + "\"";
			}
			
			searchTemplate = searchTemplate + "]";

			// This is the query string for link items that is actually executed.
			query = searchTemplate;

			if( debugMode ) debugMessage("Runing query for Link Items: "+query);
			if( logger.isEnabled_debug() )
				logger.debug("Runing query for Link Items: "+query);
		
			// MAX_RESULTS equals the number of links, and a result count above that raises 5256
			// further down.
			DKNVPair option1 = new DKNVPair( "MAX_RESULTS", workaroundDKLinksSize+"" );

			DKNVPair option3 = new DKNVPair( "RETRIEVE_OPTION", new Integer(4) );
			// Also retrieve no properties for the link items.
			DKNVPair option4 = new DKNVPair( "RETRIEVE_OPTION", new Integer(256) );
			
			DKNVPair options[] = new DKNVPair[4];
			options[0] = option1;
			options[1] = option3;
			options[2] = option4;
			options[3] = new DKNVPair("End", null);
		
			/* ***********************************************************************************************************
			 * Select into a results object.
			 * *********************************************************************************************************** */
			if( isCICS ) {
				
				// With isCICS the whole result is evaluated into DKResults. Otherwise a cursor is
				// fetched row by row and destroyed afterwards. Both branches apply the same
				// matching.
				DKResults results0 = (DKResults)dsICM.evaluate(query, (short) 7, options);
				dkIterator iterator = results0.createIterator();
				while (iterator.more()) {
					DKDDO linkItem = (DKDDO) iterator.next();
					boolean workaroundDKLinkSet = false;
					for( p = 0; p<workaroundDKLinksSize; p++ ) {
						DKLink link = (DKLink)workaroundDKLinks.elementAt(p);
						String itemID = ((DKPidICM)linkItem.getPidObject()).getItemId();
						if( itemID.compareTo(((DKPidICM)link.getLinkItem().getPidObject()).getItemId())==0 ) {
							// workaroundDKLinkSet resets for each fetched item, so only the first
							// matching link receives the fetched DDO object itself.
							if( workaroundDKLinkSet==false ) {
								link.setLinkItem(linkItem);
								workaroundDKLinkSet = true;
							} else {
								// Every further matching link gets its own DDO created by the datastore.
								DKPidICM pid = (DKPidICM) linkItem.getPidObject();
								link.setLinkItem(dsICM.createDDO(pid));
							}
						}
					}
				}
				cardinality = results0.cardinality();
				// The count check runs after the links were already updated, so when 5256 is
				// thrown some links already hold fetched items.
				if( cardinality > workaroundDKLinksSize ) {
					DKLogMessageInserts mis = new DKLogMessageInserts();
					mis.insert(new Integer(cardinality).toString());
					mis.insert(new Integer(workaroundDKLinksSize).toString());
					throw new DKException(DKMessageICM.getMessage(5256), 5256, mis);
				}
				
			} else {
				dkResultSetCursor resultSet =  dsICM.execute(query, (short) 7, options);

				DKDDO linkItem = null;
				
				while( (linkItem=resultSet.fetchNext())!=null ) {
					matches++;
					boolean workaroundDKLinkSet = false; 
					for( p = 0; p<workaroundDKLinksSize; p++ ) {
						DKLink link = (DKLink)workaroundDKLinks.elementAt(p);
						String itemID = ((DKPidICM)linkItem.getPidObject()).getItemId();
						if( itemID.compareTo(((DKPidICM)link.getLinkItem().getPidObject()).getItemId())==0 ) {
							if( workaroundDKLinkSet==false ) {
								link.setLinkItem(linkItem);
								workaroundDKLinkSet = true;
							} else {
								// Every further matching link gets its own DDO created by the datastore.
								DKPidICM pid = (DKPidICM) linkItem.getPidObject();
								link.setLinkItem(dsICM.createDDO(pid));
							}
						}
					}
				}
				resultSet.destroy();
				
				// Same limit as in the other branch, based on the number of rows fetched.
				if( matches > workaroundDKLinksSize ) {
					DKLogMessageInserts mis = new DKLogMessageInserts();
					mis.insert(new Integer(matches).toString());
					mis.insert(new Integer(workaroundDKLinksSize).toString());
					throw new DKException(DKMessageICM.getMessage(5256), 5256, mis);
				}
				
			}

			/* ***********************************************************************************************************
			 * Cleanup temporary items.
			 * *********************************************************************************************************** */
	        for( p = 0; p<workaroundDKLinksSize; p++ ) {
	        	DKLink link = (DKLink)workaroundDKLinks.elementAt(p);
	        	DKDDO dkddo = (DKDDO)link.getLinkItem();
				// A link whose item was not among the results still carries the marker component
				// ID, so its link item is reset to null.
				String componentID = ((DKPidICM)dkddo.getPidObject()).getComponentId();
				if( componentID.compareTo("LINK RETRIEVAL PROCESS - Skeleton DDO that is not yet complete.")==0 ) {
					link.setLinkItem(null);
				}
	        }
		
		if ( logger.isEnabled_debug() )
			logger.debug(" - PLinkCRUDICM::createLinkItemDDOsWorkaround("+obj2String(workaroundDKLinks)+")");
		else if ( logger.isEnabled_trace_entry_exit() )
			logger.trace_entry_exit(" - PLinkCRUDICM::createLinkItemDDOsWorkaround(Vector workaroundDKLinks)");
	}
	
	/**
	 * Creates a DKLink from the given DDOs and adds it to the link collection
	 * of the owner DDO without tracking.
	 */
	private DKLink makeDKLinkAndAddToCollection(DKDDO ownerDKDDO, DKDDO sourceDKDDO, DKDDO targetDKDDO, int linkTypeID, DKDDO linkDKDDO ) throws DKException, Exception {

		if ( logger.isEnabled_debug() )
			logger.debug(" + PLinkCRUDICM::makeDKLinkAndAddToCollection(ownerDDO="+obj2String(ownerDKDDO)+", sourceDDO="+obj2String(sourceDKDDO)+", targetDDO="+obj2String(targetDKDDO)+", linkTypeID="+linkTypeID+", linkDDO="+obj2String(linkDKDDO)+")");
		else if ( logger.isEnabled_trace_entry_exit() )
			logger.trace_entry_exit(" + PLinkCRUDICM::makeDKLinkAndAddToCollection(DKDDO ownerDDO, DKDDO sourceDDO, DKDDO targetDDO, int linkTypeID, DKDDO linkDDO)");
		
		// The owner receives the link without tracking, so retrieved links do not look like
		// additions waiting to be persisted.
		DKLink dklink = makeDKLink( sourceDKDDO, targetDKDDO, linkTypeID, linkDKDDO );
		addLinkToDDOWithoutTracking(ownerDKDDO, dklink);

		if ( logger.isEnabled_debug() )
			logger.debug(" - PLinkCRUDICM::makeDKLinkAndAddToCollection(ownerDDO="+obj2String(ownerDKDDO)+", sourceDDO="+obj2String(sourceDKDDO)+", targetDDO="+obj2String(targetDKDDO)+", linkTypeID="+linkTypeID+", linkDDO="+obj2String(linkDKDDO)+")  return("+obj2String(dklink)+")");
		else if ( logger.isEnabled_trace_entry_exit() )
			logger.trace_entry_exit(" - PLinkCRUDICM::makeDKLinkAndAddToCollection(DKDDO ownerDDO, DKDDO sourceDDO, DKDDO targetDDO, int linkTypeID, DKDDO linkDDO)  return(DKLink dklink)");
		
		return dklink;
	}

	/**
	 * Converts DKDDO to DKLink.
	 */
	private DKLink makeDKLink( DKDDO sourceDKDDO,
							   DKDDO targetDKDDO,
							   int linkTypeID,
							   DKDDO linkDKDDO )
													throws DKException, Exception {

		if ( logger.isEnabled_debug() )
			logger.debug(" + PLinkCRUDICM::makeDKLink(sourceDDO="+obj2String(sourceDKDDO)+", targetDDO="+obj2String(targetDKDDO)+", linkTypeID="+linkTypeID+", linkDDO="+obj2String(linkDKDDO)+")");
		else if ( logger.isEnabled_trace_entry_exit() )
			logger.trace_entry_exit(" + PLinkCRUDICM::makeDKLink(DKDDO sourceDDO, DKDDO targetDDO, int linkTypeID, DKDDO linkDDO)");
		
		DKLink dkLink = null;

		String linkTypeName = null;
		
		// The ID is translated to a name through dsDefICM. An ID it does not know gives whatever
		// name that lookup returns.
		linkTypeName = dsDefICM.getLinkTypeNameByID(linkTypeID);
		dkLink = new DKLink(linkTypeName, sourceDKDDO, targetDKDDO, linkDKDDO);
	    
	    if (debugMode)
			debugMessage("Created DKLink Object: "+new PLink(dkLink, (short) 0).toString());

		if( logger.isEnabled_debug() )
			logger.debug("   Link Type ID '"+linkTypeID+"' Converted to Link Type Name '"+linkTypeName+"'.");

		if ( logger.isEnabled_debug() )
			logger.debug(" - PLinkCRUDICM::makeDKLink(sourceDDO="+obj2String(sourceDKDDO)+", targetDDO="+obj2String(targetDKDDO)+", linkTypeID="+linkTypeID+", linkDDO="+obj2String(linkDKDDO)+")  return("+obj2String(dkLink)+")");
		else if ( logger.isEnabled_trace_entry_exit() )
			logger.trace_entry_exit(" - PLinkCRUDICM::makeDKLink(DKDDO sourceDDO, DKDDO targetDDO, int linkTypeID, DKDDO linkDDO)  return(DKLink dklink)");
		
		return dkLink;
	}

	/**
	 * Finds or creates the owner's LINK collection for the link's type and appends the link with
	 * tracking off. No duplicate check is made here. addOrRemoveFromAllDDOsInvolvedIfNotAlready
	 * checks before calling, while the retrieval path does not.
	 */
	private void addLinkToDDOWithoutTracking(DKDDO ownerDKDDO, DKLink linkToAdd) throws DKException, Exception {
		
		if( logger.isEnabled_debug() )
			logger.debug(" + PLinkCRUDICM::addLinkToDDOWithoutTracking("+obj2String(ownerDKDDO)+", "+obj2String(linkToAdd)+")");
		else if( logger.isEnabled_trace_entry_exit() )
			logger.trace_entry_exit(" + PLinkCRUDICM::addLinkToDDOWithoutTracking(DKDDO owner, DKLink linkToAdd)");
		
		DKLinkCollection linkCollectionFound = null;
		short colId = 0;
		
		colId = ownerDKDDO.dataId("LINK", linkToAdd.getTypeName());	
		
		if(colId==0) colId =  createNewLinkCollection(ownerDKDDO, linkToAdd.getTypeName());
		linkCollectionFound = (DKLinkCollection) ownerDKDDO.getData(colId);
		
		// A data item that exists but holds no collection gets a new one through
		// createNewLinkCollection.
		if( linkCollectionFound == null ) 
			linkCollectionFound =  (DKLinkCollection) ownerDKDDO.getData(createNewLinkCollection(ownerDKDDO, linkToAdd.getTypeName()));

		linkCollectionFound.setTracking(false);
		linkCollectionFound.addElement(linkToAdd);
		linkCollectionFound.setTracking(true);
		
		if( logger.isEnabled_debug() )
			logger.debug(" - PLinkCRUDICM::addLinkToDDOWithoutTracking("+obj2String(ownerDKDDO)+", "+obj2String(linkToAdd)+")");
		else if( logger.isEnabled_trace_entry_exit() )
			logger.trace_entry_exit(" - PLinkCRUDICM::addLinkToDDOWithoutTracking(DKDDO owner, DKLink linkToAdd)");
	}

	/**
	 * Tracked variant of the method above. The added link is recorded, so a later createAddedLinks
	 * or updateLinks persists it. No duplicate check is made.
	 */
	synchronized public void addLinkToDDO(DKDDO ownerDKDDO, DKLink linkToAdd) throws DKException, Exception {
		if( logger.isEnabled_debug() )
			logger.debug(" + PLinkCRUDICM::addLinkToDDO("+obj2String(ownerDKDDO)+", "+obj2String(linkToAdd)+")");
		else if( logger.isEnabled_trace_entry_exit() )
			logger.trace_entry_exit(" + PLinkCRUDICM::addLinkToDDO(DKDDO owner, DKLink linkToAdd)");
		
		DKLinkCollection lC = null;
		short colId = 0;
		colId = ownerDKDDO.dataId("LINK",linkToAdd.getTypeName());	
		
		if(colId==0) colId =  createNewLinkCollection(ownerDKDDO, linkToAdd.getTypeName());
		lC = (DKLinkCollection) ownerDKDDO.getData(colId);
		
		if(lC==null) lC =  (DKLinkCollection) ownerDKDDO.getData(createNewLinkCollection(ownerDKDDO, linkToAdd.getTypeName()));
		  lC.addElement(linkToAdd);

		if( logger.isEnabled_debug() )
			logger.debug(" - PLinkCRUDICM::addLinkToDDO("+obj2String(ownerDKDDO)+", "+obj2String(linkToAdd)+")");
		else if( logger.isEnabled_trace_entry_exit() )
			logger.trace_entry_exit(" - PLinkCRUDICM::addLinkToDDO(DKDDO owner, DKLink linkToAdd)");
	}

	/**
	 * Adds a member to the folder's in-memory DKFolder, tracked, so a later update persists the
	 * folder link. There is no duplicate check, and a DDO without the DKFolder attribute throws
	 * 5047.
	 */
	synchronized public void addObjectToICMFolder(DKDDO dkDDO, DKDDO dkCMObject) throws DKException, Exception {

		if( logger.isEnabled_debug() )
			logger.debug(" + PLinkCRUDICM::addObjectToICMFolder(holder="+obj2String(dkDDO)+", object="+obj2String(dkCMObject)+")");
		else if( logger.isEnabled_trace_entry_exit() )
			logger.trace_entry_exit(" + PLinkCRUDICM::addObjectToICMFolder(DKDDO holder, DKDDO object)");
		
		short id = dkDDO.dataId("ATTR", "DKFolder");	
		if (id <= 0)
 		  throw new DKUsageError(DKMessageICM.getMessage(5047), 5047);
	
		DKFolder h = (DKFolder)dkDDO.getData(id);
		// An attribute that exists with a null value gets a new DKFolder before the add.
		if(h==null) {
			h = new DKFolder();
		    dkDDO.setData(id,h);
		}
		
		h.addElement(dkCMObject);

		if( logger.isEnabled_debug() )
			logger.debug(" - PLinkCRUDICM::addObjectToICMFolder(holder="+obj2String(dkDDO)+", object="+obj2String(dkCMObject)+")");
		else if( logger.isEnabled_trace_entry_exit() )
			logger.trace_entry_exit(" - PLinkCRUDICM::addObjectToICMFolder(DKDDO holder, DKDDO object)");
	}
	
	private void addObjectToICMFolderWithoutTracking(DKDDO dkDDO, DKDDO dkCMObject) throws DKException, Exception {
		
		if( logger.isEnabled_debug() )
			logger.debug(" + PLinkCRUDICM::addObjectToICMFolderWithoutTracking(holder="+obj2String(dkDDO)+", object="+obj2String(dkCMObject)+")");
		else if( logger.isEnabled_trace_entry_exit() )
			logger.trace_entry_exit(" + PLinkCRUDICM::addObjectToICMFolderWithoutTracking(DKDDO holder, DKDDO object)");
		
		short id = dkDDO.dataId("ATTR", "DKFolder");	
		if (id <= 0)
 		  throw new DKUsageError(DKMessageICM.getMessage(5047), 5047);
	
		DKFolder h = (DKFolder)dkDDO.getData(id);
		if(h==null){
			h = new DKFolder();
		    dkDDO.setData(id,h);
		}
		
		// Untracked, so members added during retrieval are not persisted again.
		h.setTracking(false);
		h.addElement(dkCMObject);
		h.setTracking(true);
		
		if( logger.isEnabled_debug() )
			logger.debug(" - PLinkCRUDICM::addObjectToICMFolderWithoutTracking(holder="+obj2String(dkDDO)+", object="+obj2String(dkCMObject)+")");
		else if( logger.isEnabled_trace_entry_exit() )
			logger.trace_entry_exit(" - PLinkCRUDICM::addObjectToICMFolderWithoutTracking(DKDDO holder, DKDDO object)");
	}

	/**
	 * Prepares the owner for links of a type. It sets "islinked" to true if absent, adds the LINK
	 * data item if needed, and sets its "type" data property to 1071. It always installs a new
	 * empty DKLinkCollection, replacing any collection already there, and returns the data ID.
	 */
	private short createNewLinkCollection(DKDDO ownerDKDDO,String linkTypeName) throws DKException, Exception,
			DKUsageError {

		if( logger.isEnabled_debug() )
			logger.debug(" + PLinkCRUDICM::createNewLinkCollection(ownerDDO="+obj2String(ownerDKDDO)+", linkTypeName='"+linkTypeName+"')");
		else if( logger.isEnabled_trace_entry_exit() )
			logger.trace_entry_exit(" + PLinkCRUDICM::createNewLinkCollection(DKDDO ownerDDO, String linkTypeName)");
		
		if (debugMode)
			debugMessage("Creating new link collection of link type '"
					+ linkTypeName + "'.");

		short oData;
		short oDataProp;

		// ddoHasLinks reads this property, and this class never sets it back to false.
		if (ownerDKDDO.propertyId("islinked") == 0)
			ownerDKDDO.addProperty("islinked", new Boolean(true));

		oData = ownerDKDDO.dataId("LINK",linkTypeName);

		if (oData == 0)
			oData = ownerDKDDO.addData("LINK",linkTypeName);

		oDataProp = ownerDKDDO.dataPropertyId(oData, "type");
		if (oDataProp == 0) {
			ownerDKDDO.addDataProperty(oData, "type", new Short((short) 1071));
		} else
			ownerDKDDO.setDataProperty(oData, oDataProp, new Short((short) 1071));

		// Replaces any existing collection. Callers reach this only when no collection was found.
		ownerDKDDO.setData(oData, new DKLinkCollection());

		if (debugMode)
			debugMessage("Created new link collection of link type '"
					+ linkTypeName + "'.\tDataid = '" + oData + "'.");
		
		if( logger.isEnabled_debug() )
			logger.debug(" - PLinkCRUDICM::createNewLinkCollection(ownerDDO="+obj2String(ownerDKDDO)+", linkTypeName='"+linkTypeName+"')  return(dataid='"+oData+"')");
		else if( logger.isEnabled_trace_entry_exit() )
			logger.trace_entry_exit(" - PLinkCRUDICM::createNewLinkCollection(DKDDO ownerDDO, String linkTypeName)  return(int dataid)");
		
		return oData;
	}


    /**
     * Prepares, on the transaction manager's connection, the call to ICMLINKITEMS (1) or
     * ICMGETLINKEDITEMS (2). Any other code throws 3854. The caller owns the returned statement
     * and must close it.
     */
    private CallableStatement prepareCallableStatement(
        int spProcedure) throws DKUsageError, DKException, Exception
    {
        if ( logger.isEnabled_debug() )
        {
            logger.debug(
                " + PLinkCRUDICM::prepareCallableStatement(command="
                + spCommand2String( spProcedure ) + ")" );
        }
        else if ( logger.isEnabled_trace_entry_exit() )
        {
            logger.trace_entry_exit(
                " + PLinkCRUDICM::prepareCallableStatement(int command)" );
        }

        // The connection is cast to PConnectionICM for prepareCallByName, so txMgr must hand out
        // that type.
        Connection conn = txMgr.connection();
        CallableStatement cs = null;
        switch ( spProcedure )
        {
            // link or unlink items
            case 1 :
                cs = ((PConnectionICM)conn).prepareCallByName(
                    "ICMLINKITEMS", PDBCallSpecICM.callSpec);
                break;
        
            // retrieve linked items
            case 2 :
                cs = ((PConnectionICM)conn).prepareCallByName(
                    "ICMGETLINKEDITEMS", PDBCallSpecICM.callSpec);
                break;
        
            default :
                throw new DKUsageError(
                    DKMessageICM.getMessage(3854), 3854);
        }

        if ( logger.isEnabled_debug() )
        {
            logger.debug(
                " - PLinkCRUDICM::prepareCallableStatement(command="
                + spCommand2String( spProcedure ) + ")"
                + "  return(CallableStatement="
                + cs + ")" );
        }
        else if ( logger.isEnabled_trace_entry_exit() )
        {
            logger.trace_entry_exit(
                " - PLinkCRUDICM::prepareCallableStatement(int command)"
                + "  return(CallableStatement stmt)" );
        }
        return cs;
    }


    /**
     * Convenience form with update options 0, so mirroring into the DDOs stays on.
     */
    private void performLinkingOrUnlinking(
        Vector pLinks) throws DKException, Exception, DKUsageError
    {
        if ( logger.isEnabled_debug() )
        {
            logger.debug(
                " + PLinkCRUDICM::performLinkingOrUnlinking(pLinks="
                + obj2String( pLinks ) + ")" );
            logger.debug(
                "   Processing the following links for persistent linking"
                + " or unlinking: " + getPLinkDescriptions(pLinks)
                + ")" );
        }
        else if ( logger.isEnabled_trace_entry_exit() )
        {
            logger.trace_entry_exit(
                " + PLinkCRUDICM::performLinkingOrUnlinking(Vector pLinks)" );
        }

        // call and flow through to next function
        performLinkingOrUnlinking(pLinks, 0);

        if ( logger.isEnabled_debug() )
        {
            logger.debug(
                " - PLinkCRUDICM::performLinkingOrUnlinking(pLinks="
                + obj2String( pLinks ) + ")" );
        }
        else if ( logger.isEnabled_trace_entry_exit() )
        {
            logger.trace_entry_exit(
                " - PLinkCRUDICM::performLinkingOrUnlinking(Vector pLinks)" );
        }
    }


    /**
     * Sends the PLinks to the linking procedure in batches of at most 3000 inside one implicit
     * transaction. The commit comes only after the last batch, so any failure rolls back every
     * batch of the call. Unless option bit 0x20 is set, it then mirrors each change into its
     * source and target DDOs.
     */
    private void performLinkingOrUnlinking(
        Vector pLinks,
        int bitwiseUpdateOptionInt
        ) throws DKException, Exception, DKUsageError
    {
        if ( logger.isEnabled_debug() )
        {
            logger.debug(
                " + PLinkCRUDICM::performLinkingOrUnlinking(pLinks="
                + obj2String( pLinks )
                + ", bitwiseUpdateOptionInt = " + bitwiseUpdateOptionInt + ")" );
            logger.debug(
                "   Processing the following links for persistent linking"
                + " or unlinking: " + getPLinkDescriptions(pLinks)
                + ")" );
        }
        else if ( logger.isEnabled_trace_entry_exit() )
        {
            logger.trace_entry_exit(
                " + PLinkCRUDICM::performLinkingOrUnlinking(Vector pLinks,"
                + " int bitwiseUpdateOptionInt)" );
        }

        PLink pLink = null;
        String sourceItemClassName = "";
        String targetItemClassName = "";
        String sourceItemId = null;
        String targetItemId = null;
        String linkTypeName = null;
        String linkItemId = null;
        int linkCount = pLinks.size();
        // Same value as MAXIMUM_LINK_UPDATES_PER_LS_SP_ICMLINKITEMS_CALL.
        int linkBatchSize = 3000;
        int linkBatchCount = 0;
        int linkSubLc = 0;
        int tmpcount = 0;
        int spReturnCode = -1;
        CallableStatement cs = null;
        PSpParmICM spParms = null;

    	DKItemTypeViewDefICM itemTypeView = null;
    	// When the handle enables it, each end's item type view ID is looked up by object type and
    	// sent together with that end's item ID.
    	boolean useViewForLinkAndDeleteEnabled = icmHandle.isUseViewForLinkAndDeleteEnabled();


        // Log and don't do anything if there is nothing to process

        if (linkCount <= 0)
        {
            // An empty list returns here, before any transaction is started.
            if (this.debugMode)
            {
                this.debugMessage( "No Links to Link or Unlink in Datastore." );
            }

            if ( logger.isEnabled_debug() )
            {
                logger.debug(
                    "   No Links to Link or Unlink in Datastore." );

                logger.debug(
                    " - PLinkCRUDICM::performLinkingOrUnlinking(pLinks="
                    + obj2String( pLinks )
                    + ")  return()" );
            }
            else if ( logger.isEnabled_trace_entry_exit() )
            {
                logger.trace_entry_exit(
                    " - PLinkCRUDICM::performLinkingOrUnlinking(Vector pLinks)"
                    + "  return()" );
            }
            return;
        }


        // Set linkBatchCount correctly so we will fit the max number of items
        // in a given batch and will process the complete set of items

        linkBatchCount = linkCount / linkBatchSize;
        // Rounds the batch count up. For 6500 links, 6500 / 3000 = 2 leaves 500 over, so there are
        // 3 calls carrying 3000, 3000 and 500 links.
        if ((linkCount - (linkBatchCount * linkBatchSize)) > 0) linkBatchCount++;
        if (logger.isEnabled_debug())
        {
             logger.debug("Total of '" + linkCount
                       + "' Link Updates will be broken up into '" + linkBatchCount
                       + "' LS SP Calls Based on the 'Maximum Links Per LS SP "
                       + "ICMLINKITEMS Call' of '" + linkBatchSize + "'.");
        }


        // Execute the SP number of calls required to process the LINK
        // request properly

        try
        {
            txMgr.startImplicitTx();  // We use LOBs so use implicit transactions

            for (int batchNum = 0; batchNum < linkBatchCount; batchNum++)
            {
                // linkCount now counts the links still unpacked. tmpcount runs on across batches,
                // so each PLink is packed exactly once.
                if (linkCount > linkBatchSize) linkSubLc = linkBatchSize;
                else linkSubLc = linkCount;
                linkCount = linkCount - linkSubLc;
                if (logger.isEnabled_debug())
                {
                    logger.debug("Preparing/Packaging SP Call # '"
                        + (batchNum + 1) + "' of '" + linkBatchCount
                        + "'.  Packaging '" + linkSubLc
                        + "' Link Updates Leaving '" + linkCount
                        + "' Remaining for Further SP Call Packages.");
                }

                // Get a PreparedStatement for linking items
                cs = prepareCallableStatement(1);

                // Setup SP specific input parameters

                spParms = new PSpParmICM(cs, icmHandle, true); //dedicated parms for setting LOB positions

                // Prepare the SP
                for (int iii=0; iii<linkSubLc; iii++)
                {
                    pLink = (PLink) pLinks.get(tmpcount);
                    tmpcount++;

                    // Extract and set this one link's keyword data on
                    // the SP

                    DKDDO dkSourceDDO = pLink.getSource();
                    boolean sourceViewFound = false;
                    int sourceItemTypeViewId = 0;
                    if (dkSourceDDO != null)
                    {
                        DKPidICM dkSourcePid = (DKPidICM)dkSourceDDO.getPidObject();
                        sourceItemClassName = (String) dkSourcePid.getObjectType();
                        sourceItemId = (String) dkSourcePid.getItemId();

                        if(useViewForLinkAndDeleteEnabled){
                        	  if ( logger.isEnabled_debug() )
                              {
                         		 trcBuf.append(" --PLinkCRUDICM::performLinkingOrUnlinking() Search for source ItemType View : ")
                         	 				   .append(sourceItemClassName);
                         		logger.debug(trcBuf.toString());
                         		trcBuf.setLength(0);
                              }
	                           // An empty object type skips the view lookup, so no view ID is sent
	                           // for that end.
	                           if(!sourceItemClassName.equals(""))
	                           {
		                           itemTypeView = dsDefICM.retrieveItemTypeView( sourceItemClassName );
		                           if (itemTypeView !=null){
		                      		sourceItemTypeViewId = itemTypeView.getItemTypeViewId();
		                               itemTypeView = null;
		                               sourceViewFound = true;
		                           }
	                           }
                        }//end View
                    }

                    DKDDO dkTargetDDO = pLink.getTarget();
                    boolean targetViewFound = false;
                    int targetItemTypeViewId = 0;
                    if (dkTargetDDO != null)
                    {
                        DKPidICM dkTargetPid = (DKPidICM)dkTargetDDO.getPidObject();
                        targetItemClassName = (String) dkTargetPid.getObjectType();
                        targetItemId = (String) dkTargetPid.getItemId();

                        if(useViewForLinkAndDeleteEnabled){
                            // Get the target itemtype view id
                           if ( logger.isEnabled_debug() )
                           {
                        		 trcBuf.append(" --PLinkCRUDICM::performLinkingOrUnlinking() Search for target ItemType View : ")
                        	 				  .append(targetItemClassName);
                        		logger.debug(trcBuf.toString());
                        		trcBuf.setLength(0);
                           }
	                        if(!targetItemClassName.equals(""))
	                        {
		                       itemTypeView = dsDefICM.retrieveItemTypeView( targetItemClassName  );
		                        if (itemTypeView !=null){
		                   		targetItemTypeViewId = itemTypeView.getItemTypeViewId();
		                            itemTypeView = null;
		                            targetViewFound = true;
		                        }
	                       }

                        }//end View
                    }


                    DKDDO linkDDO = pLink.getLinkDDO();
                    String indclassname = "";
                    // Reset for each link, so a link without a link DDO sends an empty link item
                    // ID.
                    linkItemId = "";
                    boolean linkViewFound = false;
                    int linkItemTypeViewId = 0;

                    if (linkDDO != null)
                    {

                    	 DKPidICM dkLinkDDOPid = (DKPidICM)linkDDO.getPidObject();

                    	indclassname = dkLinkDDOPid.getObjectType();
	                     linkItemId = (String) dkLinkDDOPid.getItemId();
	                     if(useViewForLinkAndDeleteEnabled){
	                      	 // Get the link itemtype view id
		                    	if ( logger.isEnabled_debug() )
		                    	{
		                     		trcBuf.append(" --PLinkCRUDICM::performLinkingOrUnlinking() Search For link ItemType View : ")
		                      						   .append(indclassname);
		                     		logger.debug(trcBuf.toString());
		                     		trcBuf.setLength(0);
		            	        }

	                         if(!indclassname.equals(""))
	                         {
		                         itemTypeView = dsDefICM.retrieveItemTypeView( indclassname );
		                         if (itemTypeView !=null){
		                    		linkItemTypeViewId = itemTypeView.getItemTypeViewId();
		                             itemTypeView = null;
		                             linkViewFound = true;
		                         }
	                         }
	                     }//end View
                    }


                    short linkAction = pLink.getAction();
                    if(logger.isEnabled_debug())
                    	logger.debug("  PLinkCRUDICM::performLinkingOrUnlinking(Vector) action: "
                    		+ linkAction + " target: " + targetItemId+ " source: " + sourceItemId+" link item: "+linkItemId);

                    linkTypeName = ((PLink)pLink).getLinkTypeName();
                    // The link type name is resolved to its ID with category code 4. It is sent
                    // under code 63 below.
                    int linkTypeNameId = pdsDefICM.retrieveID((short) 4, linkTypeName);

                    // Store Link specific input parameters
                    spParms.store((short) 15, linkAction);

                    // Per link, the values are stored in this order: action (15), target item ID
                    // (97), source item ID (95), link item ID (61) and link type ID (63). Code 138
                    // is stored for each view that was found, each time directly before the ID of
                    // the end it belongs to.
                    if (useViewForLinkAndDeleteEnabled && targetViewFound)
                    {
               	    			if ( logger.isEnabled_debug() )
                				{
                    				trcBuf.append(" --PLinkCRUDICM::performLinkingOrUnlinking() target ItemType View : ")
                    							   .append(targetItemClassName);
                    				trcBuf.append("  found - ItemType ViewId: ").append(targetItemTypeViewId);
                    				logger.debug(trcBuf.toString());
                    				trcBuf.setLength(0);
                				}
		                         spParms.store((short) 138, targetItemTypeViewId);
	                 }
                    spParms.store((short) 97, targetItemId);

                    if (useViewForLinkAndDeleteEnabled && sourceViewFound)
                     {
               	    			if ( logger.isEnabled_debug() )
                				{
                    				trcBuf.append(" --PLinkCRUDICM::performLinkingOrUnlinking() source ItemType View : ")
                    							   .append(sourceItemClassName);
                    				trcBuf.append("  found - ItemType ViewId: ").append(sourceItemTypeViewId);
                    				logger.debug(trcBuf.toString());
                    				trcBuf.setLength(0);
                				}
                          spParms.store((short) 138, sourceItemTypeViewId);
                     }
                     spParms.store((short) 95, sourceItemId);

                    if (useViewForLinkAndDeleteEnabled && linkViewFound)
                     {
                        	if ( logger.isEnabled_debug() )
                			{
                				trcBuf.append(" --PLinkCRUDICM::performLinkingOrUnlinking() link ItemType View : ")
                							   .append(targetItemClassName);
                				trcBuf.append("  found - ItemType ViewId: ").append(linkItemTypeViewId);
                				logger.debug(trcBuf.toString());
                				trcBuf.setLength(0);
                			}
                                spParms.store((short) 138, linkItemTypeViewId);
                     }
                    spParms.store((short) 61, linkItemId);

                    spParms.store((short) 63, linkTypeNameId);

               }

                // doNotExecute stops after packing the first batch. The statement is closed and
                // the whole transaction rolled back, so nothing is linked and no DDO is mirrored.
                if ( doNotExecute )
                {
                    if (this.debugMode)
                    {
                        this.debugMessage(
                            "Debug Option: DO NOT EXECUTE in place."
                            + " Operation Bypassed as Requested." );
                        this.debugMessage(
                            "Processed Links: "
                            +  getPLinkDescriptions(pLinks) );
                    }
                    if ( logger.isEnabled_debug() )
                    {
                        logger.debug(
                            "Debug Option: DO NOT EXECUTE in place."
                            + " Operation Bypassed as Requested." );
                        logger.debug(
                            "Processed Links: "
                            +  getPLinkDescriptions(pLinks) );
                    }

                    // close prepared statement and return
                    try { if (cs != null) cs.close(); } catch (Exception nsp) { }
                    txMgr.rollbackImplicitTx();

                    if ( logger.isEnabled_debug() )
                    {
                        logger.debug(
                            " - PLinkCRUDICM::performLinkingOrUnlinking(pLinks="
                            + obj2String( pLinks )
                            + ")  return()" );
                    }
                    else if ( logger.isEnabled_trace_entry_exit() )
                    {
                        logger.trace_entry_exit(
                            " - PLinkCRUDICM::performLinkingOrUnlinking(Vector pLinks)"
                            + "  return()" );
                    }
                    return;
                }
                // number of links packaged in this call
                cs.setInt(12, linkSubLc);

                // The stored per-link values are handed to the statement through setLobParameters
                // starting at position 10.
                spParms.setLobParameters(10);


                if ( logger.isEnabled_debug() )
                {
                    logger.debug( "Executing SP Callable Statement Num '" + (batchNum + 1) + "' of '" + linkBatchCount + "':  " +  cs );
                }

                if ( logger.isEnabled_debug() )
                {
                    logger.debug( "   PLinkCRUDICM::performLinkingOrUnlinking: Sent '" + linkSubLc + "' links to the SP." );
                }
                dsICM.callSP( spParms);
                spReturnCode = spParms.returnCode();

                // A failing batch ends the loop by setting batchNum to the count. Later batches
                // are never sent, and cs is left for the finally block to close.
                if (spReturnCode != 0)
                {
                    // Bail on out and throw exception if retcode is at all in error
                    if ( logger.isEnabled_debug() )
                    {
                        logger.debug( "LS SP Call Num '" + (batchNum + 1) + "' of '" + linkBatchCount + "' Returned in Failure from the Library Server.  Will not make further calls." );
                    }
                    batchNum = linkBatchCount;
                }
                else
                {
                    // close prepared statement and continue loop
                    try { if (cs != null) cs.close(); cs = null;} catch (Exception nsp) { }
                }
            }

            if ( spReturnCode != 0 )
            {
                if (this.debugMode)
                {
                    this.debugMessage( "performLinkingOrUnlinking: Return Codes Not OK.  Rolling Back & Throwing Link-Unlink Failed Exception..." );
                }
                if ( logger.isEnabled_debug() )
                {
                    logger.debug( "performLinkingOrUnlinking: Return Codes Not OK.  Rolling Back & Throwing Link-Unlink Failed Exception..." );
                }
                if (this.debugMode)
                {
                    PLinkCRUDICM.printReturnCodes( spParms);
                    this.debugMessage( "Processed Links: "
                                         +  getPLinkDescriptions(pLinks) );
                }

                String retcodestates = spParms.getState();
                int xSqlCode = spParms.extReturnCode();

                // Return code 7015 is split by the extended SQL code. A duplicate row gives
                // DKUsageError 3855, the not-found code gives 5146 and anything else gives 5133.
                // The other listed return codes have fixed messages, and the rest are mapped
                // through dkAbstractItemCRUDICM.
                switch ( spReturnCode )
                {
                    case 7015 :
                    {
                        // duplicate key and not-found SQL codes depend on the database type
                        int sqlExpected = -803;
                        int sqlAlternate = 100;
                        // Database types other than 0 and 1 keep the type-0 codes set above.
                        short dbType = dsICM.getDBType();
                        if (dbType == 0)
                        {
                        	sqlExpected = -803;
                        	sqlAlternate = 100;
                        }
                        else if (dbType == 1)
                        {
                        	sqlExpected = -1;
                        	sqlAlternate = 1403;
                        }
                    	// For type 1, an extended code of 1 also counts as a duplicate, besides
                    	// -1.
                    	if(xSqlCode==sqlExpected || (dbType==1 && xSqlCode==1)){
                            throw new DKUsageError(
                            DKMessageICM.getMessage(3855)
                            +" :::: "+DKMessageICM.getMessage(5043, spReturnCode),
                            3855, retcodestates, spReturnCode);
                    	}
                    	else if ((xSqlCode == sqlAlternate) ){
                    		throw new DKException(
                    		        DKMessageICM.getMessage(5146, spReturnCode), 5146,
                    		        retcodestates, spReturnCode);
                    	}
                    	else{
                    		throw new DKException(
                		        DKMessageICM.getMessage(5133, spReturnCode), 5133,
                		        retcodestates, spReturnCode);
                    	}
                    }
                    case 7102 :
                        throw new DKException(
                            DKMessageICM.getMessage(5135, spReturnCode), 5135,
                            retcodestates, spReturnCode);
                    case 7121 :
                        throw new DKException(
                            DKMessageICM.getMessage(5134, spReturnCode), 5134,
                            retcodestates, spReturnCode);
                    case 7123 :
                        throw new DKException(
                            DKMessageICM.getMessage(5132, spReturnCode), 5132,
                            retcodestates, spReturnCode);
                    case 7209 :
                        throw new DKException(
                            DKMessageICM.getMessage(3682, spReturnCode), 3682,
                            retcodestates, spReturnCode);
                    default :
                        String errMessage = dkAbstractItemCRUDICM.getErrorMessageICM(spReturnCode);
                        int errMessageId = dkAbstractItemCRUDICM.getErrorMessageIdICM(spReturnCode);
                        throw new DKUsageError(
                            DKMessageICM.getMessage(3855) + ": " + errMessage,
                            errMessageId, retcodestates, spReturnCode);
                }
            }

            // The datastore change is committed before the DDOs are updated in memory.
            txMgr.commitImplicitTx();

            // 0x20: no links memory currency requested
            if ( (bitwiseUpdateOptionInt & 0x20) == 0 )
            {
                if ( logger.isEnabled_debug() )
                {
                    logger.debug(
                        "PLinkCRUDICM::performLinkingOrUnlinking: Links Memory Currency Requested (by default)." +
                        "  Calling in-memory links currency update for all links individually." +
                        "  See documentation for DKconstantICM.DK_ICM_NO_LINKS_MEMORY_CURRENCY for more information" );
                }

                // Mirrors every PLink of the call in order. Folder links are skipped inside.
                for (int j=0; j<pLinks.size(); j++)
                {
                    pLink = (PLink) pLinks.get(j);
                    addOrRemoveFromAllDDOsInvolvedIfNotAlready(pLink);
                }
            }
            else
            {
                if ( logger.isEnabled_debug() )
                {
                    logger.debug(
                        "PLinkCRUDICM::performLinkingOrUnlinking: Links Memory Currency DISABLED by Request." +
                        " Skipping in-memory links currency update for all links." +
                        " See documentation for DKconstantICM.DK_ICM_NO_LINKS_MEMORY_CURRENCY for more information" );
                }
            }
        }
        catch (Exception e)
        {
            // Rolls back all batches of this call. DKExceptions are rethrown as they are, and
            // anything else is logged and wrapped.
            txMgr.rollbackImplicitTx( );

            if (this.debugMode)
            {
                this.debugMessage( "performLinkingOrUnlinking: Execute Threw Exception.  Rolling Back & Rethrowing Exception..." );
            }
            if ( logger.isEnabled_debug() )
            {
                logger.debug( "performLinkingOrUnlinking: Execute Threw Exception.  Rolling Back & Rethrowing Exception..." );
            }
            logger.error( "PLinkCRUDICM.performLinkingOrUnlinking: Execute Threw Exception.  Rolling Back & Rethrowing Exception..." );

            if (e instanceof DKException)
            {
                throw e;
            }

            logger.error( PDKLogUtil.format_msg_exception(e) );
            throw new DKException(e.getMessage());
        }
        finally
        {
            // close prepared statement
            try
            {
                // cs is non-null here only when the last statement was not closed in the loop, for
                // example after a failed batch or an exception.
                if ( cs != null )
                {
                    cs.close();
                }
            }
            catch ( Exception nsp )
            {
            }
        }

        if ( logger.isEnabled_debug() )
        {
            logger.debug(
                " - PLinkCRUDICM::performLinkingOrUnlinking(pLinks="
                + obj2String( pLinks )
                + ", bitwiseUpdateOptionInt = " + bitwiseUpdateOptionInt + ")" );
        }
        else if ( logger.isEnabled_trace_entry_exit() )
        {
            logger.trace_entry_exit(
                " - PLinkCRUDICM::performLinkingOrUnlinking(Vector pLinks,"
                + " int bitwiseUpdateOptionInt)" );
        }
    }

	/**
	    * Adds the link to, or removes it from, both its source and its target DDO
	    * where it is not already there (or still there); folder links are skipped.
	    *
	    * @param pLink The link change to apply.
	    * @exception Exception When the link action is unsupported or the processing fails
	    */
	private void addOrRemoveFromAllDDOsInvolvedIfNotAlready(PLink pLink)
			throws Exception
	{
		DKLink dkLink;

		if (logger.isEnabled_debug()) {
			logger.debug(" + PLinkCRUDICM::addOrRemoveFromAllDDOsInvolvedIfNotAlready("
					+ obj2String(pLink) + ")");
		} else {
			if (logger.isEnabled_trace_entry_exit()) {
				logger
						.trace_entry_exit(" + PLinkCRUDICM::addOrRemoveFromAllDDOsInvolvedIfNotAlready(PLink pLink)");
			}
		}

		//If it is a DKFolder relationship, it doesn't need the additional processing
		if (pLink.getLinkTypeName().compareTo("DKFolder") == 0) {
			if (logger.isEnabled_debug()) {
				logger
						.debug("   PLinkCRUDICM::addOrRemoveFromAllDDOsInvolvedIfNotAlready: "
								+ "Link determined to be a folder relationship.  No additional processing "
								+ "is required on this type of link by this function.  Returning.");
				logger
						.debug(" - PLinkCRUDICM::addOrRemoveFromAllDDOsInvolvedIfNotAlready("
								+ obj2String(pLink) + ")  return()");
			} else {
				if (logger.isEnabled_trace_entry_exit()) {
					logger
							.trace_entry_exit(" - PLinkCRUDICM::addOrRemoveFromAllDDOsInvolvedIfNotAlready(PLink pLink)  return()");
				}
			}

			return; //we have pure folder type links
		}

		// One new DKLink is built from the PLink parts, and that same instance is stored in both
		// DDOs when they lack the link.
		dkLink = new DKLink(pLink.getLinkTypeName(), pLink.getSource(), pLink
				.getTarget(), pLink.getLinkDDO());

		// action 1 adds the link, action 2 removes it
		if (pLink.action == 1) {
			// The existence check keeps a link the user already added in memory from being added a
			// second time.
			if (!linkExistsInDDO(pLink.getSource(), dkLink)) {
				addLinkToDDOWithoutTracking(pLink.getSource(), dkLink);
			} //if

			if (!linkExistsInDDO(pLink.getTarget(), dkLink)) {
				addLinkToDDOWithoutTracking(pLink.getTarget(), dkLink);
			} //if
		} else {
			if (pLink.action == 2) {
				// Removal matches by item IDs, so the DDO's own copy of the link is removed even
				// when it is a different DKLink object.
				if (linkExistsInDDO(pLink.getSource(), dkLink)) {
					removeLinkFromDDOWithoutTracking(pLink.getSource(), dkLink);
				} //if

				if (linkExistsInDDO(pLink.getTarget(), dkLink)) {
					removeLinkFromDDOWithoutTracking(pLink.getTarget(), dkLink);
				} //if
			} else {
				// Any action other than 1 or 2 throws 562. This check runs after the datastore
				// commit.
				throw new DKException(
						DKMessage
								.getMessage(562)
								+ ": Unsupported Link action in PLinkCRUDICM.addOrRemoveLinkFromAllDDOsInvolvedIfNotAlready().",
						562);
			} //if
		} //if

		if (logger.isEnabled_debug()) {
			logger.debug(" - PLinkCRUDICM::addOrRemoveFromAllDDOsInvolvedIfNotAlready("
					+ obj2String(pLink) + ")");
		} else {
			if (logger.isEnabled_trace_entry_exit()) {
				logger
						.trace_entry_exit(" - PLinkCRUDICM::addOrRemoveFromAllDDOsInvolvedIfNotAlready(PLink pLink)");
			}
		}
	} //addOrRemoveFromAllDDOsInvolvedIfNotAlready()

	/**
	    * Removes every link of the given DDO from the DDO on the other end of
	    * that link, without tracking the change.
	    *
	    * @param ddo The DDO whose links are removed from the other DDOs.
	    * @exception DKException When the PDK internal processing fails
	    */
	protected synchronized void removeLinksFromOtherDDOsWithoutTracking(DKDDO ddo)
			throws DKException, Exception
	{
		if (logger.isEnabled_debug()) {
			logger.debug(" + PLinkCRUDICM::removeLinksFromOtherDDOsWithoutTracking("
					+ obj2String(ddo) + ")");
		} else {
			if (logger.isEnabled_trace_entry_exit()) {
				logger
						.trace_entry_exit(" + PLinkCRUDICM::removeLinksFromOtherDDOsWithoutTrcking(DKDDO ddo)");
			}
		}

		if (removeLinksFromOtherDDOsWithoutTracking_dkLinks == null) {
			removeLinksFromOtherDDOsWithoutTracking_dkLinks = new Vector();
		} else {
			if (removeLinksFromOtherDDOsWithoutTracking_dkLinks.size() > 0) {
				removeLinksFromOtherDDOsWithoutTracking_dkLinks.removeAllElements();
			}
		}

		// Takes every link of this DDO from memory. For each link, the end whose item ID differs
		// from this DDO's is the other DDO, and that DDO loses its copy of the link without
		// tracking. This DDO's own collections are left unchanged.
		String sItemId = ((DKPidICM) ddo.getPidObject()).getItemId();
		getLinkObjects(ddo, 0, removeLinksFromOtherDDOsWithoutTracking_dkLinks, null);
		int nSize = removeLinksFromOtherDDOsWithoutTracking_dkLinks.size();
		for (int i = 0; i < nSize; i++) {
			DKLink dkLink = (DKLink) removeLinksFromOtherDDOsWithoutTracking_dkLinks.elementAt(i);
			String sSourceItemId = ((DKPidICM) dkLink.getSource().getPidObject()).getItemId();
			((DKPidICM) dkLink.getTarget().getPidObject()).getItemId();
			DKDDO otherDDO;

			//the other DDO is whichever end of the link is not this DDO
			if (sItemId.compareTo(sSourceItemId) == 0) {
				otherDDO = (DKDDO) dkLink.getTarget();
			} else {
				otherDDO = (DKDDO) dkLink.getSource();
			} //if
			removeLinkFromDDOWithoutTracking(otherDDO, dkLink);
		} //for

		if (removeLinksFromOtherDDOsWithoutTracking_dkLinks.size() > 0) {
			removeLinksFromOtherDDOsWithoutTracking_dkLinks.removeAllElements();
		}

		if (logger.isEnabled_debug()) {
			logger.debug(" - PLinkCRUDICM::removeLinksFromOtherDDOsWithoutTracking("
					+ obj2String(ddo) + ")");
		} else {
			if (logger.isEnabled_trace_entry_exit()) {
				logger
						.trace_entry_exit(" - PLinkCRUDICM::removeLinksFromOtherDDOsWithoutTrcking(DKDDO ddo)");
			}
		}
	} //removeLinksFromOtherDDOsWithoutTracking()

	/**
	    * Filters the tracked changes of a link collection by change type and
	    * direction and appends them as PLinks to the destination vector.
	    *
	    * @param linkCollection The collection whose tracked changes are read.
	    * @param change 3 for additions, 4 for removals, 5 for both.
	    * @param ddo The DDO from whose point of view the direction is judged.
	    * @param direction 0 for any, 1 for inbound, 2 for outbound.
	    * @param destinationVector The vector the results are added to.
	    * @return The destination vector.
	    * @exception DKUsageError When the change type is unsupported
	    */
	private Vector getPLinksFromCollection(DKLinkCollection linkCollection, int change, DKDDO ddo,
			int direction, Vector destinationVector) throws DKException, DKUsageError
	{
		if (logger.isEnabled_debug()) {
			logger.debug(" + PLinkCRUDICM::getPLinksFromCollection(sourceLinkCollection="
					+ obj2String(linkCollection) + ", change=" + change2String(change) + ", ownerDDO="
					+ obj2String(ddo) + ", direction=" + direction2String(direction)
					+ ", destinationVector=" + obj2String(destinationVector) + ")");
		} else {
			if (logger.isEnabled_trace_entry_exit()) {
				logger
						.trace_entry_exit(" + PLinkCRUDICM::getPLinksFromCollection(DKLinkCollection linkCollection, int change, DKDDO ddo, int direction, Vector destinationVector)");
			}
		}

		if (logger.isEnabled_debug()) {
			logger.debug("Filtering collection for changes of type '"
					+ change2String(change) + "' and direction '" + direction2String(direction)
					+ "' and then storing results in destinationVector.");
		}

		// Reads the tracking list in recorded order. For example, with change 5 and direction 2, a
		// tracked addition of an outbound link becomes an action-1 PLink, while a tracked removal
		// of an inbound link is skipped.
		dkIterator trackingItr = linkCollection.listTracking().createIterator();
		while (trackingItr.more()) {
			// op code 1 is an added member, 2 a removed one
			PCollItemNode node = (PCollItemNode) trackingItr.next();
			if (change == 3) {
				if (node.getOpCode() == 1) {
					DKLink dkLink = (DKLink) node.getMember();
					if (isDirection(dkLink, ddo, direction)) {
						destinationVector.add(new PLink(dkLink, (short) 1));
					}
				}
				continue;
			}
			if (change == 4) {
				if (node.getOpCode() == 2) {
					DKLink dkLink = (DKLink) node.getMember();
					if (isDirection(dkLink, ddo, direction)) {
						destinationVector.add(new PLink(dkLink, (short) 2));
					}
				}
				continue;
			}
			// Any change code other than 3, 4 or 5 throws 3854, but only when the tracking list is
			// non-empty.
			if (change != 5) {
				throw new DKUsageError(DKMessageICM.getMessage(3854), 3854);
			}
			if (node.getOpCode() == 1) {
				DKLink dkLink = (DKLink) node.getMember();
				if (isDirection(dkLink, ddo, direction)) {
					destinationVector.add(new PLink(dkLink, (short) 1));
				}
				continue;
			}
			if (node.getOpCode() == 2) {
				DKLink dkLink = (DKLink) node.getMember();
				if (isDirection(dkLink, ddo, direction)) {
					destinationVector.add(new PLink(dkLink, (short) 2));
				}
			}
		} //while

		if (debugMode) {
			debugMessage("Filtered for change type '" + change2String(change)
					+ "'.  Found: " + getPLinkDescriptions(destinationVector));
		}

		if (logger.isEnabled_debug()) {
			logger.debug("Filtered for change type '" + change2String(change)
					+ "'.  Found: " + getPLinkDescriptions(destinationVector));
		}

		if (logger.isEnabled_debug()) {
			logger.debug(" - PLinkCRUDICM::getPLinksFromCollection(sourceLinkCollection="
					+ obj2String(linkCollection) + ", change=" + change2String(change) + ", ownerDDO="
					+ obj2String(ddo) + ", direction=" + direction2String(direction)
					+ ", destinationVector=" + obj2String(destinationVector)
					+ ")  results added to destinationVector");
		} else {
			if (logger.isEnabled_trace_entry_exit()) {
				logger
						.trace_entry_exit(" - PLinkCRUDICM::getPLinksFromCollection(DKLinkCollection linkCollection, int change, DKDDO ddo, int direction, Vector destinationVector)  results added to destinationVector.");
			}
		}

		return destinationVector;
	} //getPLinksFromCollection()

	/**
	    * Clears the tracked changes of a link collection; only change type 5
	    * (all changes) is supported.
	    *
	    * @param linkCollection The collection to clear.
	    * @param change The change type.
	    * @exception DKUsageError When the change type is unsupported
	    */
	public static void clearChangesInCollection(DKLinkCollection linkCollection, int change)
			throws DKException, DKUsageError
	{
		if (logger.isEnabled_debug()) {
			logger.debug(" + PLinkCRUDICM::clearChangesInCollection("
					+ obj2String(linkCollection) + ", change=" + change2String(change) + ")");
		} else {
			if (logger.isEnabled_trace_entry_exit()) {
				logger
						.trace_entry_exit(" + PLinkCRUDICM::clearChangesInCollection(DKLinkCollection linkCollection, int change)");
			}
		}

		// Only change 5 is accepted, and it deletes the whole tracking list. Change 3 or 4 throws
		// with the change's name and any other code with its number, so partial clearing is not
		// possible.
		if (change == 5) {
			linkCollection.deleteItemList();
			if (logger.isEnabled_debug()) {
				logger.debug(" - PLinkCRUDICM::clearChangesInCollection("
						+ obj2String(linkCollection) + ", change=" + change2String(change) + ")");
			} else {
				if (logger.isEnabled_trace_entry_exit()) {
					logger
							.trace_entry_exit(" - PLinkCRUDICM::clearChangesInCollection(DKLinkCollection linkCollection, int change)");
				}
			}
			return;
		}

		if (change != 3 && change != 4) {
			throw new DKUsageError(DKMessageICM.getMessage(3854) + " :::: "
					+ DKMessage.getMessage(303) + ":  " + change, 3854);
		}
		throw new DKUsageError(DKMessageICM.getMessage(3854) + " :::: "
				+ DKMessage.getMessage(303) + ":  " + change2String(change), 3854);
	} //clearChangesInCollection(DKLinkCollection linkCollection, int change)

	/**
	    * Clears the tracked changes of a folder; only change type 5 (all
	    * changes) is supported.
	    *
	    * @param dkFolder The folder to clear.
	    * @param change The change type.
	    * @exception DKUsageError When the change type is unsupported
	    */
	public static void clearChangesInCollection(DKFolder dkFolder, int change)
			throws DKException, DKUsageError
	{
		if (logger.isEnabled_debug()) {
			logger.debug(" + PLinkCRUDICM::clearChangesInCollection("
					+ obj2String(dkFolder) + ", change=" + change2String(change) + ")");
		} else {
			if (logger.isEnabled_trace_entry_exit()) {
				logger
						.trace_entry_exit(" + PLinkCRUDICM::clearChangesInCollection(DKFolder dkFolder, int change)");
			}
		}

		// Same rule as for link collections: only 5 clears, and everything else throws.
		if (change == 5) {
			dkFolder.deleteItemList();
			if (logger.isEnabled_debug()) {
				logger.debug(" - PLinkCRUDICM::clearChangesInCollection("
						+ obj2String(dkFolder) + ", change=" + change2String(change) + ")");
			} else {
				if (logger.isEnabled_trace_entry_exit()) {
					logger
							.trace_entry_exit(" - PLinkCRUDICM::clearChangesInCollection(DKFolder dkFolder, int change)");
				}
			}
			return;
		}

		if (change != 3 && change != 4) {
			throw new DKUsageError(DKMessageICM.getMessage(3854) + " :::: "
					+ DKMessage.getMessage(303) + ":  " + change, 3854);
		}
		throw new DKUsageError(DKMessageICM.getMessage(3854) + " :::: "
				+ DKMessage.getMessage(303) + ":  " + change2String(change), 3854);
	} //clearChangesInCollection(DKFolder dkFolder, int change)

	/**
	    * Tells whether the link has the given direction as seen from the DDO:
	    * 0 matches any link, 1 inbound links, 2 outbound links.
	    *
	    * @param dkLink The link to check.
	    * @param pointOfViewDDO The DDO from whose point of view the direction is judged.
	    * @param direction The direction to check for.
	    * @return true if the link has that direction.
	    */
	private boolean isDirection(DKLink dkLink, DKDDO pointOfViewDDO, int direction)
	{
		if (logger.isEnabled_debug()) {
			logger.debug(" + PLinkCRUDICM::isDirection(link=" + obj2String(dkLink)
					+ ", pointOfViewDDO=" + obj2String(pointOfViewDDO) + ", direction="
					+ direction2String(direction) + ")");
		} else {
			if (logger.isEnabled_trace_entry_exit()) {
				logger
						.trace_entry_exit(" + PLinkCRUDICM::isDirection(DKLink dklink, DKDDO pointOfViewDDO, int direction)");
			}
		}

		boolean bIsDirection = false;
		// Any direction other than 0, 1 or 2 yields false.
		if (direction == 0) {
			bIsDirection = true;
		} else {
			if (direction == 1) {
				bIsDirection = isInbound(dkLink, pointOfViewDDO);
			} else {
				if (direction == 2) {
					bIsDirection = isOutbound(dkLink, pointOfViewDDO);
				}
			}
		}

		if (logger.isEnabled_debug()) {
			logger.debug(" - PLinkCRUDICM::isDirection(link=" + obj2String(dkLink)
					+ ", pointOfViewDDO=" + obj2String(pointOfViewDDO) + ", direction="
					+ direction2String(direction) + ")  return(" + bool2String(bIsDirection) + ")");
		} else {
			if (logger.isEnabled_trace_entry_exit()) {
				logger
						.trace_entry_exit(" - PLinkCRUDICM::isDirection(DKLink dklink, DKDDO pointOfViewDDO, int direction)  return(boolean bIsDirection)");
			}
		}

		return bIsDirection;
	} //isDirection()

	/**
	    * Tells whether the DDO has been added to or retrieved from the datastore,
	    * judged by whether its PID has a primary id.
	    *
	    * @param dkddo The DDO to check.
	    * @return true if the primary id is not empty.
	    */
	public static boolean hasBeenAddedOrRetrieved(DKDDO dkddo)
	{
		if (logger.isEnabled_debug()) {
			logger.debug(" + PLinkCRUDICM::hasBeenAddedOrRetrieved("
					+ obj2String(dkddo) + ")");
		} else {
			if (logger.isEnabled_trace_entry_exit()) {
				logger
						.trace_entry_exit(" + PLinkCRUDICM::hasBeenAddedOrRetrieved(DKDDO dkddo)");
			}
		}

		// The primary ID must be non-null for equals. Only the empty string counts as not yet
		// persisted.
		String sPrimaryId = dkddo.getPidObject().getPrimaryId();
		boolean bHasBeenAddedOrRetrieved;
		if (sPrimaryId.equals("")) {
			bHasBeenAddedOrRetrieved = false;
		} else {
			bHasBeenAddedOrRetrieved = true;
		}

		if (logger.isEnabled_debug()) {
			logger.debug(" - PLinkCRUDICM::hasBeenAddedOrRetrieved("
					+ obj2String(dkddo) + ")  return(" + bool2String(bHasBeenAddedOrRetrieved) + ")");
		} else {
			if (logger.isEnabled_trace_entry_exit()) {
				logger
						.trace_entry_exit(" - PLinkCRUDICM::hasBeenAddedOrRetrieved(DKDDO dkddo)  return(boolean bHasBeenAddedOrRetrieved)");
			}
		}

		return bHasBeenAddedOrRetrieved;
	} //hasBeenAddedOrRetrieved()

	public synchronized boolean isSetupLikeICMFolder(DKDDO ddo)
			throws DKUsageError, Exception
	{
		if (logger.isEnabled_debug()) {
			logger.debug(" + PLinkCRUDICM::isSetupLikeICMFolder(" + obj2String(ddo) + ")");
		} else {
			if (logger.isEnabled_trace_entry_exit()) {
				logger
						.trace_entry_exit(" + PLinkCRUDICM::isSetupLikeICMFolder(DKDDO ddo)");
			}
		}

		// These four wrappers only delegate to the datastore's own check and add logging. They are
		// synchronized like the other public methods.
		boolean bIsSetupLikeICMFolder = dsICM.isSetupLikeICMFolder(ddo);

		if (logger.isEnabled_debug()) {
			logger.debug(" - PLinkCRUDICM::isSetupLikeICMFolder(" + obj2String(ddo)
					+ ")  return(" + bool2String(bIsSetupLikeICMFolder) + ")");
		} else {
			if (logger.isEnabled_trace_entry_exit()) {
				logger
						.trace_entry_exit(" - PLinkCRUDICM::isSetupLikeICMFolder(DKDDO ddo)  return(bIsSetupLikeICMFolder)");
			}
		}

		return bIsSetupLikeICMFolder;
	} //isSetupLikeICMFolder()

	public synchronized boolean isSetupLikeICMDocumentModelDocument(DKDDO ddo)
			throws DKUsageError, Exception
	{
		if (logger.isEnabled_debug()) {
			logger.debug(" + PLinkCRUDICM::isSetupLikeICMDocumentModelDocument("
					+ obj2String(ddo) + ")");
		} else {
			if (logger.isEnabled_trace_entry_exit()) {
				logger
						.trace_entry_exit(" + PLinkCRUDICM::isSetupLikeICMDocumentModelDocument(DKDDO ddo)");
			}
		}

		boolean bRetVal = dsICM.isSetupLikeICMDocumentModelDocument(ddo);

		if (logger.isEnabled_debug()) {
			logger.debug(" - PLinkCRUDICM::isSetupLikeICMDocumentModelDocument("
					+ obj2String(ddo) + ")  return(" + bool2String(bRetVal) + ")");
		} else {
			if (logger.isEnabled_trace_entry_exit()) {
				logger
						.trace_entry_exit(" - PLinkCRUDICM::isSetupLikeICMDocumentModelDocument(DKDDO ddo)  return(boolean retval)");
			}
		}

		return bRetVal;
	} //isSetupLikeICMDocumentModelDocument()

	public synchronized boolean isDefinedAsICMDocumentModel(DKDDO ddo)
			throws DKUsageError, Exception
	{
		if (logger.isEnabled_debug()) {
			logger.debug(" + PLinkCRUDICM::isDefinedAsICMDocumentModel("
					+ obj2String(ddo) + ")");
		} else {
			if (logger.isEnabled_trace_entry_exit()) {
				logger
						.trace_entry_exit(" + PLinkCRUDICM::isDefinedAsICMDocumentModel(DKDDO ddo)");
			}
		}

		boolean bRetVal = dsICM.isDefinedAsICMDocumentModel(ddo);

		if (logger.isEnabled_debug()) {
			logger.debug(" - PLinkCRUDICM::isDefinedAsICMDocumentModel("
					+ obj2String(ddo) + ")  return(" + bool2String(bRetVal) + ")");
		} else {
			if (logger.isEnabled_trace_entry_exit()) {
				logger
						.trace_entry_exit(" - PLinkCRUDICM::isDefinedAsICMDocumentModel(DKDDO ddo)  return(boolean retval)");
			}
		}

		return bRetVal;
	} //isDefinedAsICMDocumentModel()

	public synchronized boolean isDefinedAsICMDocumentModelDocument(DKDDO ddo)
			throws DKUsageError, Exception
	{
		if (logger.isEnabled_debug()) {
			logger.debug(" + PLinkCRUDICM::isDefinedAsICMDocumentModelDocument("
					+ obj2String(ddo) + ")");
		} else {
			if (logger.isEnabled_trace_entry_exit()) {
				logger
						.trace_entry_exit(" + PLinkCRUDICM::isDefinedAsICMDocumentModelDocument(DKDDO ddo)");
			}
		}

		boolean bRetVal = dsICM.isDefinedAsICMDocumentModelDocument(ddo);

		if (logger.isEnabled_debug()) {
			logger.debug(" - PLinkCRUDICM::isDefinedAsICMDocumentModelDocument("
					+ obj2String(ddo) + ")  return(" + bool2String(bRetVal) + ")");
		} else {
			if (logger.isEnabled_trace_entry_exit()) {
				logger
						.trace_entry_exit(" - PLinkCRUDICM::isDefinedAsICMDocumentModelDocument(DKDDO ddo)  return(boolean retval)");
			}
		}

		return bRetVal;
	}

    /**
     * Finds the folders that hold childDDO. It builds a separate DDO from the same PID, sets "link
     * type selection" to "DKFolder" and "record folder sources" to "TRUE", and retrieves it with
     * the option value 4100. It then returns that DDO's "folder sources" collection.
     */
    public synchronized DKSequentialCollection GetFoldersContainingDDO (DKDDO childDDO) throws DKUsageError, Exception {
        if (logger.isEnabled_debug()) { logger.debug ( " + PLinkCRUDICM::GetFoldersContainingDDO(" + obj2String(childDDO) +")"); }
        else if (logger.isEnabled_trace_entry_exit())  { logger.trace_entry_exit( " + PLinkCRUDICM::GetFoldersContainingDDO(DKDDO ddo)"); }

        if (logger.isEnabled_debug()) { logger.debug("Obtaining all folders that contain the specified DDO..."); }

        // A null DDO, PID or datastore each throws 385, with a note saying which one was null.
        if (null == childDDO)
        {
            throw new DKUsageError(DKMessage.getMessage(385) + " :: DKDDO(ddo) object is null", 385);
        }

        DKPidICM childPIDICM = (DKPidICM)childDDO.getPidObject();
        if (null == childPIDICM)
        {
            throw new DKUsageError(DKMessage.getMessage(385) + " :: DKPidICM(pid) object is null", 385);
        }

        DKDatastoreICM childDS = (DKDatastoreICM)childDDO.getDatastore();
        if (null == childDS)
        {
            throw new DKUsageError(DKMessage.getMessage(385) + " :: DKDatastoreICM(dsICM) object is null", 385);
        }

        DKSequentialCollection foundSourceFoldersColl = null;

        DKDDO folderDDO = (DKDDO)childDS.createDDO(childPIDICM);
        if (logger.isEnabled_debug()) { logger.debug ( " + PLinkCRUDICM::GetFoldersContainingDDO, Create a temp ddo, ddo item id = " + childPIDICM.getItemId()); }
        short propId = childDDO.propertyId("link type selection");
        if (logger.isEnabled_debug()) { logger.debug ( " + PLinkCRUDICM::GetFoldersContainingDDO, propId for DK_CM_PROPERTY_LINKTYPE_SELECTED = " + propId); }
        if (propId > 0) {
            folderDDO.setProperty(propId, "DKFolder");
        }
        else {
            folderDDO.addProperty("link type selection", "DKFolder");
        }
        propId = childDDO.propertyId("record folder sources");
        if (logger.isEnabled_debug()) { logger.debug ( " + PLinkCRUDICM::GetFoldersContainingDDO, propId for DK_CM_PROPERTY_RECORD_FOLDER_SOURCES = " + propId); }
        if (propId > 0) {
            folderDDO.setProperty(propId, "TRUE");
        }
        else {
            folderDDO.addProperty("record folder sources", "TRUE");
        }
        folderDDO.retrieve(4100);
        propId = folderDDO.propertyId("folder sources");
        if (logger.isEnabled_debug()) { logger.debug ( " + PLinkCRUDICM::GetFoldersContainingDDO, after retrieving propId for DK_CM_PROPERTY_FOLDER_SOURCES = " + propId); }
        if (propId > 0) {
            foundSourceFoldersColl = (DKSequentialCollection)folderDDO.getProperty(propId);
        }
        folderDDO = null;
        // Without a "folder sources" property an empty collection is returned, never null.
        if (foundSourceFoldersColl == null) {
            foundSourceFoldersColl = new DKSequentialCollection();
        }

        if (logger.isEnabled_debug()) { logger.debug("Found '" + foundSourceFoldersColl.cardinality() + "' folders containing the DDO.");}

        if (logger.isEnabled_debug()) { logger.debug ( " - PLinkCRUDICM::GetFoldersContainingDDO(" + obj2String(childDDO) +")  return(" + obj2String(foundSourceFoldersColl) + ")"); }
        else if (logger.isEnabled_trace_entry_exit())  { logger.trace_entry_exit( " - PLinkCRUDICM::GetFoldersContainingDDO(DKDDO ddo)  return(DKSequentialCollection foundSourceFoldersColl)"); }

        return foundSourceFoldersColl;
    }

    public synchronized boolean isRoot( DKDDO ddo) throws DKUsageError, Exception {
        if (logger.isEnabled_debug()) { logger.debug ( " + PLinkCRUDICM::isRoot(" + obj2String(ddo) +")"); }
        else if (logger.isEnabled_trace_entry_exit())  { logger.trace_entry_exit( " + PLinkCRUDICM::isRoot(DKDDO ddo)"); }

        String objectType = ((DKPidICM)ddo.getPidObject()).getObjectType();

        // Looks up the component type view by the PID's object type and asks whether it is the
        // root component. validateLink requires this of both ends.
        boolean bIsRoot = (((DKComponentTypeViewDefICM)this.dsDefICM.retrieveComponentTypeView(objectType))).isRoot();
        if (logger.isEnabled_debug()) { logger.debug ( " - PLinkCRUDICM::isRoot(" + obj2String(ddo) +")  return(" + bool2String(bIsRoot) + ")"); }
        else if (logger.isEnabled_trace_entry_exit())  { logger.trace_entry_exit( " - PLinkCRUDICM::isRoot(DKDDO ddo)  return(boolean bIsRoot)"); }

        return bIsRoot;
    }

    /**
     * Reads the "islinked" property that createNewLinkCollection sets; an absent property means
     * false. This class never resets it when links are removed, so true means a link collection
     * was created at some point, not that one is non-empty now.
     */
    public static boolean ddoHasLinks( DKDDO ddo) throws DKUsageError {
        if (logger.isEnabled_debug()) { logger.debug ( " + PLinkCRUDICM::ddoHasLinks(" + obj2String(ddo) +")"); }
        else if (logger.isEnabled_trace_entry_exit())  { logger.trace_entry_exit( " + PLinkCRUDICM::ddoHasLinks(DKDDO ddo)"); }

        Boolean bHasLinks = new Boolean(false);

        int size = 0;
        short propId = ddo.propertyId("islinked");
        if ( propId != 0 )
            bHasLinks = (Boolean)ddo.getProperty(propId);

        if (logger.isEnabled_debug()) { logger.debug ( " - PLinkCRUDICM::ddoHasLinks(" + obj2String(ddo) +")  return(" + bool2String(bHasLinks.booleanValue() ) + ")"); }
        else if (logger.isEnabled_trace_entry_exit())  { logger.trace_entry_exit( " - PLinkCRUDICM::ddoHasLinks(DKDDO ddo)  return(boolean bHasLinks)"); }

        return bHasLinks.booleanValue();
    }

    /**
     * Builds a multi-line listing. For two links it gives: separator, "[ Links:  (Total = '2')",
     * separator, "    <link1>,", separator, "    <link2>]". The comma and separator appear only
     * between entries.
     */
    private String getLinkDescriptions( DKLinkCollection links) throws DKUsageError 
    {
        StringBuffer lDescriptions = new StringBuffer();
        lDescriptions.append(DKConstant.DK_CM_LINE_SEPARATOR);
        lDescriptions.append("[ Links:  (Total = '" + links.cardinality() + "')");
        lDescriptions.append(DKConstant.DK_CM_LINE_SEPARATOR);

        for (dkIterator iter = links.createIterator(); iter.more();){
            DKLink link = (DKLink)iter.next();
            lDescriptions.append("    ");
            lDescriptions.append(PLink.toString( link ));

            if( iter.more())
            {
                lDescriptions.append(",");
                lDescriptions.append(DKConstant.DK_CM_LINE_SEPARATOR);
            }
        }
        lDescriptions.append("]");

        return lDescriptions.toString();
    }

    /**
     * Same layout for a Vector, using each PLink's toString. Every element must be a PLink or the
     * cast throws.
     */
    private String getPLinkDescriptions( Vector plinks)
    {
        StringBuffer lDescriptions = new StringBuffer();
        lDescriptions.append(DKConstant.DK_CM_LINE_SEPARATOR);
        lDescriptions.append("[ Links:  (Total = '" + plinks.size() + "')");
        lDescriptions.append(DKConstant.DK_CM_LINE_SEPARATOR);

        for (int i = 0; i < plinks.size(); i++)
        {
            lDescriptions.append("    ");
            lDescriptions.append(((PLink)plinks.get(i)).toString());

            if ( i != plinks.size() - 1)
            {
                lDescriptions.append(",");
                lDescriptions.append(DKConstant.DK_CM_LINE_SEPARATOR);
            }
        }
        lDescriptions.append("]");

        return lDescriptions.toString();
    }

    /**
     * Prints to standard output whatever debugMode is set to. The action-0 PLinks serve only for
     * formatting.
     */
    public synchronized void printAllLinks (DKDDO ddo) throws DKException, Exception {
        Vector plinks = new Vector();
        Vector links = getLinkObjects(ddo);

        for (int i = 0; i < links.size(); i++) {
            plinks.add( new PLink((DKLink)links.elementAt(i),(short)0));
        }

        System.out.println("All Links in DDO: " + DKConstant.DK_CM_LINE_SEPARATOR + getPLinkDescriptions(plinks));
    }    

    /**
     *Static Utility Methods
     */
    public static void printReturnCodes(PSpParmICM pSpParmICM) throws DKException, Exception {
        // Prints the four codes of the last procedure call. In this class it is called only when
        // debugMode is on, after a failed call.
        System.out.println(" Return Code\t = " + pSpParmICM.returnCode());
        System.out.println(" Reason Code\t = " + pSpParmICM.reasonCode());
        System.out.println(" Ext Return Code = " + pSpParmICM.extReturnCode());
        System.out.println(" Ext Reason Code = " + pSpParmICM.extReasonCode());
    }

    public static void printLink(DKLink link) {
        System.out.println(getLinkDesription(link));
    }
    
    public static String getLinkDesription(DKLink link) {
            return PLink.toString(link);
    }
    
    /**
     * Pseudo-XML dump meant for reading. Values are printed as they are, without escaping.
     */
    public static void printLinkExtended(DKLink link) throws DKException, Exception {
        System.out.println("        <Link>");
        System.out.println("            <LinkTypeName>" + link.getTypeName() + "<LinkTypeName>");
        System.out.println("                <Source>");
        printDDOCoreInfoForLinkedDDOs ((DKDDO)link.getSource());
        System.out.println("                </Source>");
        System.out.println("                <Target>");
        printDDOCoreInfoForLinkedDDOs ((DKDDO)link.getTarget());
        System.out.println("                </Target>");
        System.out.println("                <Link Item>");
        if (link.getLinkItem() == null) {
            System.out.println("                    Not Specified");
        }
        else {
            printDDOCoreInfoForLinkedDDOs ((DKDDO)link.getLinkItem());
        }
        System.out.println("                </Link Item>");
        System.out.println("        </Link>");
        return;
    }

    /**
     * Lists the PID fields and every data item. Data IDs run from 1 to dataCount, and link or
     * child collections are shown by size rather than by content.
     */
    private static void printDDOCoreInfoForLinkedDDOs( DKDDO ddo) throws DKException, Exception {
        String value = null;
        DKPidICM pid = (DKPidICM) ddo.getPidObject();
        System.out.println("                    <PID>");
        System.out.println("                        <OBJECT TYPE>" + pid.getObjectType() + "</OBJECT TYPE>");
        System.out.println("                        <ITEM ID>" + pid.getItemId() + "</ITEM ID>");
        System.out.println("                        <COMPONENT ID>" + pid.getComponentId() + "</COMPONENT ID>");
        System.out.println("                        <COMPONENT TYPE ID>" + pid.getComponentTypeId() + "</COMPONENT TYPE ID>");
        System.out.println("                        <PRIMARY ID>" + pid.getPrimaryId() + "</PRIMARY ID>");
        System.out.println("                        <DATASTORE TYPE>" + pid.getDatastoreType() + "</DATASTORE TYPE>");
        System.out.println("                        <VERSION>" + pid.getVersionNumber() + "</VERSION>");
        System.out.println("                    </PID>");
        System.out.println("                    <NUMBER ATTRIBUTES>" + ddo.dataCount() + "</NUMBER ATTRIBUTES>");
        // dataCount is read again on each pass, so the loop follows the DDO's current number of
        // data items.
        for ( short i = 1; i <= ddo.dataCount(); i++) {
            if (ddo.getData(i) instanceof DKLinkCollection) {
                value = " DKLinkCollection: " + ((DKLinkCollection) ddo.getData(i)).cardinality();
            }
            else if (ddo.getData(i) instanceof DKChildCollection) {
                value = " DKChildCollection: " + ((DKChildCollection) ddo.getData(i)).cardinality();
            }
            else {
                value = new String("") + ddo.getData(i);
            }
            System.out.println("                    <ATTRIBUTE>");
            System.out.println("                        <NAME>" + ddo.getDataName(i) + "</NAME>");
            System.out.println("                        <VALUE>" + value + "</VALUE>");
            System.out.println("                    </ATTRIBUTE>");
        }            
    }

    public synchronized void printLinks( DKDDO ddo) throws DKException, Exception {
        Vector links = getLinkObjects(ddo);
        System.out.println("    <Links>");
        System.out.println("        <Total Number>" + links.size() + "</Total Number>");
        for (int i = 0; i < links.size(); i++) {
            printLinkExtended((DKLink)links.get(i));
        }            
        System.out.println("    </Links>");
        return;
    }

    /**
     * Prints nothing for a DDO that is not set up as a folder.
     */
    public synchronized void printICMFolder( DKDDO ddo) throws DKException, Exception {
        if (dsICM.isSetupLikeICMFolder(ddo)) {
            Vector folderContents = getICMFolderContents(ddo);
            System.out.println("    <ICM Document Model Folder>");
            System.out.println("        <Total Number>" + folderContents.size() + "</Total Number>");
            for (int i = 0; i < folderContents.size(); i++) {
                DKDDO ariDDO = (DKDDO)folderContents.get(i);
                System.out.println("            <DDO>");
                printDDOCoreInfoForLinkedDDOs(ariDDO);
                System.out.println("            </DDO>");
            }            
            System.out.println("    </ICM Document Model Folder>");
        }
        return;
    }
    /**
     * Prints only in debug mode. Most callers test debugMode as well, so this check is a second
     * guard.
     */
    private void debugMessage(String message) {
        if (debugMode) {
            debugMessage(message, true);
        }
        return;
    }
    /**
     * Static form that takes the flag explicitly and prints the message to standard output when it
     * is true.
     */
    private static void debugMessage(String message, boolean debugMode) {
        if (debugMode) {
            System.out.println(message);
        }
        return;
    }
} //end class
