/*
 * Deletes one or more content items with a single call to the ICMDELETEITEM stored procedure,
 * after first stripping the links that other items hold to each item. deleteItem runs the continue
 * and pre-delete exits for each item and removes its inbound links. It then starts an implicit
 * transaction, prepares the callable statement and fills one PSpParmICM with a delete structure
 * per item. It executes the call, checks the return codes and commits, and runs post-delete exits
 * only after that commit. On any exception it rolls back, runs failure-cleanup exits for every
 * item and rethrows it as a DKException.
 */
package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKComponentTypeDefICM;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDatastoreDefICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKExitPropertiesICM;
import com.ibm.mm.sdk.common.DKItemExitsICM;
import com.ibm.mm.sdk.common.DKItemTypeViewDefICM;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.common.DKPidICM;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.PCommonExitEngineICM;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.internal.PConnectHandleICM;
import com.ibm.mm.sdk.internal.PDatastoreDefExtICM;
import com.ibm.mm.sdk.internal.PLogAccessorICM;
import com.ibm.mm.sdk.internal.PSpParmICM;
import com.ibm.mm.sdk.internal.sql.PConnectionICM;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import com.ibm.mm.sdk.logtool.dkLog;

import java.sql.CallableStatement;
import java.sql.Connection;

public class PDeleteItemAndLinksICM {
  // datastore impl only
  private DKDatastoreICM dsICM;
  private DKDatastoreDefICM dsDefICM;
  private PDatastoreDefExtICM dsExtICM;

  // turn debug flag on for development
  private boolean fdebug = true;
  /**
   * Connection fetched again by every prepareCallableStatement call; it is overwritten on each
   * delete.
   */
  private Connection conn;
  /**
   * Source of the useViewForLinkAndDeleteEnabled flag, and the handle passed to every PSpParmICM
   * built here.
   */
  private PConnectHandleICM icmHandle;
  /**
   * Owns the implicit transaction that brackets the stored procedure call; start, commit and
   * rollback all go through it.
   */
  private PTxManagerICM txMgr;

  private DKComponentTypeDefICM componentTypeDef;
  private PLinkCRUDICM linkCRUD;
  private PLSUtilICM LSUtil;

  private static final String copyright =
      "\n\n"
          + "Licensed Materials - Property of Sample Vendor\n"
          + "Sample Vendor DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"
          + "(C) Copyright Sample Vendor 1998, 2004. All Rights Reserved.\n"
          + "US Government Users Restricted Rights - Use, duplication or\n"
          + "disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.\n"
          + "\n";

  // trace buffer used for debug logging
  private static final int INITIALTRACEBUFFER = 50;
  /**
   * Shared debug buffer; each use resets it to length 0 after logging so messages do not pile up
   * between items or calls.
   */
  StringBuffer trcBuf = new StringBuffer(INITIALTRACEBUFFER);

  /**
   * Stored under parameter 96 so the stored procedure reads each appended structure as a
   * delete-item structure.
   */
  private static final int ICM_STRUCT_DELETEITEM = 1012;

  /**
   * Parameter positions in the ICMDELETEITEM call: 10 carries the item count, 11 the LOB
   * parameters and 13 the item request number, which is registered as an output.
   */
  private static final int CSPH_NOOFITEMS = 10;
  private static final int CSPH_CLOB = 11;
  private static final int CSPH_BLOB = 12;
  private static final int CSPH_ITEMREQNUM = 13;
  /**
   * Field initializers run before the constructor body, so dsICM is still null here; the
   * constructor rebuilds the logger once the datastore is known.
   */
  private dkLog logger =
      new PLogAccessorICM(dsICM, PDeleteItemAndLinksICM.class.getName()).getLogger();

  // Constructor
  public PDeleteItemAndLinksICM(dkDatastore ds, PTxManagerICM tx) throws DKUsageError, DKException,
      Exception {
    // Both arguments are required, otherwise usage error 385 is thrown. The datastore is cast to
    // DKDatastoreICM, so any other datastore type fails with a ClassCastException.
    if (tx != null && (ds != null)) {
      dsICM = (DKDatastoreICM) ds;
      logger = new PLogAccessorICM(dsICM, PDeleteItemAndLinksICM.class.getName()).getLogger();
      dsDefICM = (DKDatastoreDefICM) ds.datastoreDef();
      dsExtICM =
          (com.ibm.mm.sdk.internal.PDatastoreDefExtICM) ds
              .getExtension("PDatastoreDefImpICM");
      icmHandle =
          (com.ibm.mm.sdk.internal.PConnectHandleICM) dsICM.handle("DSICM").handle();
      txMgr = tx;
      linkCRUD = new PLinkCRUDICM(dsICM, false);
      LSUtil = new PLSUtilICM(dsICM);
    } else {
      throw new DKUsageError(DKMessage.getMessage(385), 385);
    }
  }

  // deleteitem
  public void deleteItem(dkDataObject ddo) throws DKUsageError, DKException, Exception {
    // Option 0 deletes only the version named in the item's pid and does not request destroy.
    deleteItem(ddo, 0);
  }

  public void deleteItem(dkDataObject ddo, int option) throws DKUsageError, DKException, Exception {

    // Accepted options are 0 (pid version), -1 (all versions), 131072 (destroy) and 131071
    // (destroy plus all versions); anything else gives usage error 312.
    if (!((option == 0)
        || (option == -1)
        || (option == 131072) || (option == 131071))) {
      // usage error invalid argument
      throw new DKUsageError(DKMessage.getMessage(312), 312);
    }
    // allow 1 item to be deleted
    // use existing deleteitem function taking a collection
    DKSequentialCollection coll = new DKSequentialCollection();
    // A single item is wrapped in a one-element collection so that one code path builds the stored
    // procedure call.
    coll.addElement(ddo);
    deleteItem(coll, option);
  }

  public void deleteItem(dkCollection coll) throws DKUsageError, DKException, Exception {
    deleteItem(coll, 0);
  }

  public void deleteItem(dkCollection coll, int option) throws DKUsageError, DKException, Exception {
    if (logger.isEnabled_trace_entry_exit()) {
      if (coll == null)
        logger.trace_entry_exit(new StringBuffer().append(
            " + PDeleteItemAndLinksICM.deleteItem(dkCollection=NULL,option=").append(option)
            .append(")").toString());
      else
        logger.trace_entry_exit(new StringBuffer().append(
            " + PDeleteItemAndLinksICM.deleteItem(dkCollection[").append(coll.cardinality())
            .append("],option=").append(option).append(")").toString());
    }

    // Checked again because callers may use the collection overloads directly and skip the
    // single-item check.
    if (!((option == 0)
        || (option == -1)
        || (option == 131072) || (option == 131071))) {
      // usage error invalid argument
      throw new DKUsageError(DKMessage.getMessage(312), 312);
    }

    CallableStatement cs = null;
    int connectionType = 0;

    // prepare the callable statement
    short numberOfItems = (short) coll.cardinality();

    PSpParmICM spParmICM;
    DKDDO ddo;

    dkIterator it = coll.createIterator();
    it.reset();
    ddo = null;

    // Exits and their properties are fetched once and reused for the pre, post and failure phases
    // of every item.
    DKItemExitsICM itemExits = PUtilCRUDICM.getItemExits(dsICM);
    DKExitPropertiesICM extProps = PUtilCRUDICM.getItemExitProperties(dsICM);

    try {
      while (it.more()) {
        // Every collection element must be a DKDDO, or the cast throws. The throw is caught below
        // and wrapped in a DKException.
        ddo = (DKDDO) it.next();

        // exit: continue batch
        PCommonExitEngineICM.exitOpContinueExits(ddo, (short) 0, itemExits, extProps, logger);

        // exit: pre-delitemmeta
        PCommonExitEngineICM.exitOpPreDeleteMeta(ddo, (short) 0, itemExits, extProps, logger);

        //
        // remove all links from all other linking ddo's IF there are links to remove.
        //
        if (linkCRUD.ddoHasLinks(ddo)) {
          // must remove links to this ddo from all other ddos
          linkCRUD.removeLinksFromOtherDDOsWithoutTracking(ddo);
        }
      }

      // The order matters: the transaction starts before the statement is prepared, and return
      // codes are parsed before commit. A nonzero return code therefore throws into the catch
      // block and is rolled back, not committed.
      startImplicitTransaction();

      cs = prepareCallableStatement(numberOfItems, connectionType);

      spParmICM = prepareSPParms(coll, cs, option);

      executeCallableStatement(spParmICM);

      parseReturnParameters(spParmICM, cs);

      commitImplicitTransaction();

      // The first loop exhausted the iterator, so it is reset. Post-delete exits run only once the
      // commit has succeeded.
      it.reset();
      while (it.more()) {
        ddo = (DKDDO) it.next();

        // exit: post-delitemmeta
        PCommonExitEngineICM.exitOpPostDeleteMeta(ddo, (short) 0, itemExits, extProps, logger);
      }

    } catch (Exception e) {
      // The catch also covers the first loop, so rollback is called even when an exit or link
      // removal failed before startImplicitTransaction ran.
      rollbackImplicitTransaction();

      it.reset();
      // Every item gets a failure-cleanup exit, passed -1 where the other phases pass 0, whichever
      // item actually failed.
      while (it.more()) {
        ddo = (DKDDO) it.next();

        // exit: failure-cleanup
        PCommonExitEngineICM.exitOpFailureCleanup(ddo, (short) -1, itemExits, extProps, logger);
      }

      // DKExceptions propagate unchanged; any other exception, such as a NumberFormatException
      // from version parsing, is wrapped in a DKException carrying a formatted message.
      if (e instanceof DKException) {
        throw e;
      } else {
        throw new DKException(PDKLogUtil.format_msg_exception(e));
      }

    } finally {
      // Errors from closing the statement are swallowed so they cannot replace the result or the
      // exception already thrown.
      try {
        if (cs != null) {
          cs.close();
        }
      } catch (Exception ignorex) {}
    }

    if (logger.isEnabled_trace_entry_exit()) {
      if (coll == null)
        logger.trace_entry_exit(new StringBuffer().append(
            " - PDeleteItemAndLinksICM.deleteItem(dkCollection=NULL,option=").append(option)
            .append(")").toString());
      else
        logger.trace_entry_exit(new StringBuffer().append(
            " - PDeleteItemAndLinksICM.deleteItem(dkCollection[").append(coll.cardinality())
            .append("],option=").append(option).append(")").toString());
    }

    return;
  }

  private void startImplicitTransaction() throws Exception {
    txMgr.startImplicitTx();
  }

  private void rollbackImplicitTransaction() throws Exception {
    txMgr.rollbackImplicitTx();
  }

  private void commitImplicitTransaction() throws Exception {
    txMgr.commitImplicitTx();
  }

  /**
   * Executes the callable statement passed in
   */
  private void executeCallableStatement(PSpParmICM spParmICM) throws Exception {
    dsICM.callSP(spParmICM);
  }

  /**
   * Parses the return code and throws a usage error if the call failed
   */
  private void parseReturnParameters(PSpParmICM spParmICM, CallableStatement cs)
      throws DKUsageError, DKException, Exception {
    String connectString = "";
    // parse return parameters
    spParmICM.setReturnCodes();
    // A return code of 0 means success and the method returns without throwing.
    int rc = spParmICM.returnCode();
    if (rc != 0) {
      long extRc = spParmICM.extReturnCode();

      java.lang.String dkErrorText = null;
      int dkError = 0;
      // Return code 7015 with extended code -532 is reported as message 3972. The logged detail
      // describes it as a foreign key delete rule set to restrict; other codes map through the
      // generic ICM lookup.
      if (rc == 7015 && extRc == -532) {
        dkErrorText = DKMessageICM.getMessage(3972);
        dkError = 3972;

        String errorDetail = " USAGE ERROR:  Deletion of this item violates a";
        errorDetail += " foreign key constraint delete rule that is set to restrict.";
        errorDetail += " This is most likely a result of a user-defined foreign key";
        errorDetail += " constraint, reference attribute delete rule, or child";
        errorDetail += " component delete rule.  In order to successfully delete";
        errorDetail += " this item, delete or remove all references to other items";
        errorDetail += " or components that would be subject to this referencial";
        errorDetail += " constraint 'restrict' delete rule.  Please be advised that";
        errorDetail += " the purpose of this delete rule specification was most";
        errorDetail += " likely to prevent deletion while such references exist or";
        errorDetail += " to require intentional removal or deletion of such";
        errorDetail += " referenced items or components.";

        logger.error(errorDetail);
      } else {
        // usage error:  text obtained from server is not used here.
        dkErrorText = dkAbstractItemCRUDICM.getErrorMessageICM(rc);
        dkError = dkAbstractItemCRUDICM.getErrorMessageIdICM(rc);
      }

      // the sqlstate is passed up with the usage error
      String state = spParmICM.getState();

      // The SQL state and raw return code travel with the usage error, so callers can tell server
      // failures apart.
      throw new DKUsageError(dkErrorText, dkError, state, rc);

    } // rc != 0

  } // parseReturnParameters

  /**
   * Prepares the callable statement for the delete item stored procedure
   */
  private CallableStatement prepareCallableStatement(short noOfItems, int connectionType)
      throws Exception {
    try {
      // DKExceptions from the handle lookup pass through unchanged; any other failure is rethrown
      // as a DKException with only its message.
      conn = (Connection) dsICM.handle("ICM").handle();
    } catch (DKException e) {
      throw e;
    } catch (Exception e) {
      throw new DKException(e.getMessage());
    }

    CallableStatement cs = null;
    // The connection must be a PConnectionICM to prepare the call by name with the shared call
    // specification.
    cs = ((PConnectionICM) conn).prepareCallByName(
        "ICMDELETEITEM", PDBCallSpecICM.callSpec);

    // multiple out-parms call for delete item
    cs.setShort(CSPH_NOOFITEMS, noOfItems);

    // The item request number starts at 0 and is registered as a SMALLINT output so the server can
    // return it.
    cs.setShort(CSPH_ITEMREQNUM, (short) 0);

    cs.registerOutParameter(CSPH_ITEMREQNUM, java.sql.Types.SMALLINT);

    return cs;
  }

  /**
   * Populates the parameters of the callable statement
   */
  private PSpParmICM prepareSPParms(dkCollection coll, CallableStatement cs) throws DKException,
      Exception {
    // Defaults to option 0, the same as the public deleteItem overloads.
    return prepareSPParms(coll, cs, 0);
  }

  private PSpParmICM prepareSPParms(dkCollection coll, CallableStatement cs, int option)
      throws DKException, Exception {
    DKDDO ddo;

    // One parameter object collects the structures for all items in the batch, in iteration order.
    PSpParmICM spParmICM = new PSpParmICM(cs, icmHandle, true);

    dkIterator it = coll.createIterator();
    it.reset();
    ddo = null;
    while (it.more()) {
      ddo = (DKDDO) it.next();
      // A failure for any item, such as a destroy request on an older server, aborts the whole
      // batch before the call executes.
      prepareDeleteItemStruct(spParmICM, ddo, option);
    }

    // LOB parameters are set only after every item structure has been stored, at position 11.
    spParmICM.setLobParameters(CSPH_CLOB);

    return spParmICM;
  }

  /**
   * prepares the deleteItemStruct for delete item
   */
  private void prepareDeleteItemStruct(PSpParmICM spCmdData, DKDDO ddo) throws Exception,
      DKException {
    // Defaults to option 0: the pid's own version and no destroy.
    prepareDeleteItemStruct(spCmdData, ddo, 0);
  }

  private
      void
      prepareDeleteItemStruct(PSpParmICM spCmdData, DKDDO ddo, int option)
          throws Exception, DKException {
    // Set to 1 only when view lookup is enabled and a view exists for the object type; it then
    // controls whether parameter 138 is stored.
    int viewFound = 0;
    int itemTypeViewId = 0;
    String viewDefName = "";

    // check the connection for the useViewForLinkAndDeleteEnabled option
    final boolean useViewForLinkAndDeleteEnabled =
        icmHandle.isUseViewForLinkAndDeleteEnabled();

    // get ddo pid object
    DKPidICM pidObject = (DKPidICM) ddo.getPidObject();
    pidObject.getVersionNumber();
    String objectType = pidObject.getObjectType();

    // determine whether the library server version supports the extended delete options
    boolean lsVersionIs8300 =
        LSUtil.isLSVersionEqualtoOrAbove(ddo, LSUtil.CM8202_RELEASE_MAJOR,
            LSUtil.CM8202_RELEASE_VERSION, LSUtil.CM8202_RELEASE_CSD,
            LSUtil.CM8202_RELEASE_FP);

    // Decided per item from its pid. A newer server gets marker 180 and later the destroy flag
    // 212; an older one rejects destroy requests.
    if (lsVersionIs8300) {
      spCmdData.store((short) 180, "8.3.0.300");
    }

    if (useViewForLinkAndDeleteEnabled) {
      // look up the item type view for the item's object type
      if (logger.isEnabled_debug()) {
        trcBuf
            .append(" --PDeleteItemAndLinksICM::prepareDeleteItemStruct() Search For ItemType View : ");
        trcBuf.append(objectType);
        logger.debug(trcBuf.toString());
        trcBuf.setLength(0);
      }
      viewFound = 0;

      // An empty object type skips the view lookup, so no view id is sent for that item.
      if (!objectType.equals("")) {
        DKItemTypeViewDefICM dkItemTypeViewDefICM =
            dsDefICM.retrieveItemTypeView(objectType);
        if (dkItemTypeViewDefICM != null) {
          itemTypeViewId = dkItemTypeViewDefICM.getItemTypeViewId();
          viewDefName = null;
          viewFound = 1;
        }
      }
    }

    // use deleteItemStruct for the secondary struct
    spCmdData.store((short) 96, ICM_STRUCT_DELETEITEM);

    // store itemTypeViewId only if available

    if (useViewForLinkAndDeleteEnabled && (viewFound == 1)) {
      if (logger.isEnabled_debug()) {
        trcBuf.append(" --PDeleteItemAndLinksICM::prepareDeleteItemStruct() ItemType View : ");
        trcBuf.append(objectType);
        trcBuf.append("  found - ItemType ViewId: ").append(itemTypeViewId);
        logger.debug(trcBuf.toString());
        trcBuf.setLength(0);
      }
      // The view id goes under parameter 138 only when the lookup above found a view for the
      // item's type.
      spCmdData.store((short) 138, itemTypeViewId);
    }

    // Item id under 53 and the version to delete under 107. With option -1 the version is sent as
    // -1 instead of the pid's version.
    spCmdData.store((short) 53, pidObject.getItemId());
    spCmdData.store((short) 107, getVersionToDeleted(pidObject, option));

    // pass parental parameters
    spCmdData.store((short) 41, getDeleteParentOption());

    // parent link type id (not used - passed as 0)
    spCmdData.store((short) 81, getParentLinkTypeId());

    // pass child parameters
    spCmdData.store((short) 40, getDeleteChildOption());

    // child link type id - not used - passed as 0
    spCmdData.store((short) 25, getChildLinkTypeId());

    // force delete option
    spCmdData.store((short) 45, getForceDeleteOption());

    // pass the destroy option only if the library server version supports it
    if (lsVersionIs8300)

    {
      StringBuffer sb = new StringBuffer();

      // Options 131072 and 131071 both request destroy. For example, 131071 stores 212 = 1 here
      // and version -1 under 107.
      if ((option == 131072) || (option == 131071)) {
        // Destroy option has been specified. So set the value to 1.
        spCmdData.store((short) 212, (short) 1);

        if (logger.isEnabled_debug()) {
          sb.append("PDeleteItemAndLinks::prepareDeleteItemStruct() ");
          sb.append("LS version supports destroy option ");
          sb.append("Destroy option has been specified");
          logger.debug(sb.toString());
          sb.setLength(0);
        }
      } else {
        // Destroy option has not been specified. So set the value to 0.
        spCmdData.store((short) 212, (short) 0);
        if (logger.isEnabled_debug()) {
          sb.append("PDeleteItemAndLinks::prepareDeleteItemStruct() ");
          sb.append("LS version supports destroy option ");
          sb.append("Destroy option has not been specified");
          logger.debug(sb.toString());
          sb.setLength(0);
        }
      }
    } else {
      // LS Version does not support destroy option; fail if destroy was requested
      if ((option == 131072) || (option == 131071)) {

        StringBuffer sb = new StringBuffer();
        sb.append("PDeleteItemAndLinks::prepareDeleteItemStruct() ");
        sb.append("LS version does not support Destroy option");
        logger.error(sb.toString());
        sb.setLength(0);

        // Reached only when destroy was requested on a server below the checked release. The error
        // propagates out of prepareSPParms into deleteItem's catch, which rolls back.
        throw new DKUsageError(DKMessageICM.getMessage(7191), 7191);
      }
    }
  } // prepareDeleteItemStruct

  private short getDeleteParentOption()

  {
    // Parent delete option is always 0, child delete option 1 and force delete 1; both link type
    // ids are always 0.
    return 0;
  }

  private short getParentLinkTypeId()

  {
    return 0;
  }

  private short getDeleteChildOption()

  {
    return 1;
  }

  private short getChildLinkTypeId()

  {
    return 0;
  }

  // special behavior items for deleteItem
  private short getForceDeleteOption()

  {
    return 1;
  }

  // getVersionToDeleted
  // -1 selects all versions, otherwise the version of the pid is deleted
  private short getVersionToDeleted(DKPidICM pidObject)

  {
    return getVersionToDeleted(pidObject, 0);
  }

  private short getVersionToDeleted(DKPidICM pidObject, int option)

  {
    short verToDelete = 0;
    // Options -1 and 131071 give -1 (all versions). Otherwise the pid version string is parsed:
    // "3" gives 3, and a non-numeric string throws NumberFormatException.
    if (option == -1 || option == 131071)
      verToDelete = -1;
    else
      verToDelete = Short.parseShort(pidObject.getVersionNumber());
    return verToDelete;
  }
}
