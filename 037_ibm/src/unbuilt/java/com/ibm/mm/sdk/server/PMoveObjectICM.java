/*
 * Moves a root item from one item type or view into another. It checks both type definitions,
 * merges the source's attributes, ACL code and ids into a destination data object, and stores the
 * result through the ICMREINDEXITEM stored procedure. The five-argument moveObject is the entry
 * point: it validates inputs and type compatibility, creates or takes the destination object,
 * calls mergeDDO, and then hands off to the seven-argument moveObject. That second method runs
 * inside an implicit transaction and prepares the call through prepareReIndexCallableStatement and
 * prepareReIndexSPParms. It then executes the call and parses the returned values back into the
 * destination. The trace flags and trace buffer are instance fields set at the start of the entry
 * method and read by every other method here.
 */
package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKAttrDefICM;
import com.ibm.mm.sdk.common.DKComponentTypeDefICM;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDatastoreDefICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKItemTypeDefICM;
import com.ibm.mm.sdk.common.DKItemTypeViewDefICM;
import com.ibm.mm.sdk.common.DKLobICM;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.common.DKPid;
import com.ibm.mm.sdk.common.DKSystemError;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.DKXDOClassificationDefICM;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.internal.PConnectHandleICM;
import com.ibm.mm.sdk.internal.PSpParmICM;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.DKLogMessageInserts;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import com.ibm.mm.sdk.logtool.dkLog;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.Types;
import java.util.Vector;

/**
 * Relies on inherited members of PCreateItemICM for the datastore (dsICM), the transaction manager
 * (txMgr), the implicit transaction helpers, statement execution and return parsing. Trace state
 * lives in instance fields that the methods share between calls.
 */
class PMoveObjectICM extends PCreateItemICM
{
  /**
   * Constructor that calls the superclass with datastore and transaction
   * manager.
   */
  PMoveObjectICM(DKDatastoreICM d, PTxManagerICM txManager)
    throws DKUsageError, DKException, Exception
  {
    super(d, txManager);
    // Caches the datastore definition; every item type, view and XDO classification lookup in this
    // class goes through it.
    _dsDefICM = (DKDatastoreDefICM) d.datastoreDef();
  }

  /**
   * Moves the source root item into the destination item type. The source
   * attributes are merged either into a new item of the named destination
   * item type or into the given target object.
   */
  void moveObject(dkDataObject root_object,
                  dkDataObject targetObject,
                  String destItemTypeName,
                  int target_option,
                  boolean is_root) throws DKException, Exception
  {
    // The assignment inside the condition stores the flag in a field. The closing trace at the end
    // of this method and the second moveObject read that field later.
    if (_entryExit = log.isEnabled_trace_entry_exit())
    {
      log.trace_entry_exit("+ PMoveObjectICM::moveObject"
                           + "(srcDDO, targetDDO, destItemTypeName,"
                           + " options, isSecond)");
    }
    _trace = log.isEnabled_trace();
    if (_trace)
    {
      log.trace("PMoveObjectICM:: <internal steps> \t <verify input"
                + " parameters>");
      // The buffer is recreated after each trace write, so every message starts with the class
      // prefix and text is never written twice.
      _traceBuff = new StringBuffer("PMoveObjectICM::");
    }
    if (root_object == null)
    {
      // Message 303 covers every missing or empty input checked here.
      throw new DKUsageError(DKMessage.getMessage(303), 303);
    }

    /* Without a target object the destination item type name is required */
    if (!is_root)
    {
      // When no target object is used, the destination must be named; both null and "" are
      // rejected.
      if (destItemTypeName == null || destItemTypeName.equals(""))
      {
        throw new DKUsageError(DKMessage.getMessage(303), 303);
      }
    }
    else /* the target object itself is required */
    {
      if (targetObject == null)
      {
        throw new DKUsageError(DKMessage.getMessage(303), 303);
      }

    }

    /*
     * option bits: 2 = DK_CM_VERSION_NEW, 0x2000 = DK_CM_CHECKIN
     */
    boolean version = ((2 & target_option) > 0);
    // Example: a target_option of 0x2002 makes version and checkin both true, and 0x2000 alone
    // makes only checkin true. checkin is only written to the trace below, while version is
    // checked again for classification 1 destinations.
    boolean checkin = ((0x2000 & target_option) > 0);

    String srcItemTypeOrView = null;
    com.ibm.mm.sdk.common.DKPid objPid = ((dkDataObject) root_object)
      .getPidObject();

    // The source pid's object type may name either an item type or a view, so the definitions
    // below are handled as either.
    srcItemTypeOrView = objPid.getObjectType();

    DKComponentTypeDefICM srcItemTypeOrViewDef = null;
    DKComponentTypeDefICM destItemTypeOrViewDef = null;

    try
    {
      // If the named entity is not a component type definition, the cast fails and the catch turns
      // it into usage error 4021.
      srcItemTypeOrViewDef = (DKComponentTypeDefICM) _dsDefICM
        .retrieveEntity(srcItemTypeOrView);

      if (is_root)
      {
        // destination type is taken from the target object
        destItemTypeName = targetObject.getPidObject().getObjectType();
        // In this branch any destItemTypeName the caller passed is replaced by the target object's
        // pid object type.
        destItemTypeOrViewDef = (DKComponentTypeDefICM) _dsDefICM
          .retrieveEntity(destItemTypeName);
      }
      else
      {
        destItemTypeOrViewDef = (DKComponentTypeDefICM) _dsDefICM
          .retrieveEntity(destItemTypeName);
      }

    }
    catch (java.lang.ClassCastException x)
    {
      throw new DKUsageError(DKMessageICM.getMessage(4021), 4021);
    }

    // A null definition means the name is not known to the datastore definition; the name is
    // inserted into message 3721.
    if (srcItemTypeOrViewDef == null)
    {
      DKLogMessageInserts insert = new DKLogMessageInserts();
      insert.insert(srcItemTypeOrView);
      throw new DKUsageError(DKMessageICM.getMessage(3721), 3721, insert);
    }

    if (destItemTypeOrViewDef == null)
    {
      DKLogMessageInserts insert = new DKLogMessageInserts();
      insert.insert(destItemTypeName);
      throw new DKUsageError(DKMessageICM.getMessage(3721), 3721, insert);
    }

    // Both sides must be root component types; child components cannot be moved by this path.
    if (srcItemTypeOrViewDef.isRoot() != true)
    {
      throw new DKUsageError((DKMessageICM.getMessage(4021) + " : "
                              + srcItemTypeOrViewDef.getName()),
                             4021);
    }
    if (destItemTypeOrViewDef.isRoot() != true)
    {
      throw new DKUsageError(DKMessageICM.getMessage(4021) + " : "
                             + destItemTypeOrViewDef.getName(),
                             4021);

    }
    // Both component type ids must be positive before any classification is read.
    if (destItemTypeOrViewDef.getComponentTypeId() <= 0 ||
        srcItemTypeOrViewDef.getComponentTypeId() <= 0)
    {
      throw new DKUsageError(DKMessageICM.getMessage(3898), 3898);

    }

    short rootClassification = 0;
    short rootClassification2 = 0;
    short rootVersionCntl = 0;
    int xdoClassID = 0;

    try
    {
      // A view and an item type definition need different casts. Version control and the XDO class
      // id are read only from the source; the destination supplies only its classification.
      if (srcItemTypeOrViewDef.isView())
      {
        rootClassification = ((DKItemTypeViewDefICM) srcItemTypeOrViewDef)
          .getClassification();
        rootVersionCntl = ((DKItemTypeViewDefICM) srcItemTypeOrViewDef)
          .getVersionControl();
        xdoClassID = ((DKItemTypeViewDefICM) srcItemTypeOrViewDef)
          .getXDOClassID();
      }
      else
      {
        rootClassification = ((DKItemTypeDefICM) srcItemTypeOrViewDef)
          .getClassification();
        rootVersionCntl = ((DKItemTypeDefICM) srcItemTypeOrViewDef)
          .getVersionControl();
        xdoClassID = ((DKItemTypeDefICM) srcItemTypeOrViewDef).getXDOClassID();
      }

      if (destItemTypeOrViewDef.isView())
      {
        rootClassification2 = ((DKItemTypeViewDefICM) destItemTypeOrViewDef)
          .getClassification();
      }
      else
      {
        rootClassification2 = ((DKItemTypeDefICM) destItemTypeOrViewDef)
          .getClassification();
      }
    }
    catch (java.lang.ClassCastException x)
    {
      throw new DKUsageError(DKMessageICM.getMessage(4021), 4021);

    }
    // Catch Classification mismatch first - for XDO
    if (rootClassification != rootClassification2)
    {
      // Because the classifications must be equal, the later checks on rootClassification2
      // describe the source as well.
      throw new DKUsageError(DKMessageICM.getMessage(4026), 4026);

    }

    // The names are compared without case, so moving from "ITEMA" to "itema" is rejected as the
    // same type.
    if (srcItemTypeOrView.equalsIgnoreCase(destItemTypeName))
    {
      throw new DKUsageError(DKMessageICM.getMessage(4031), 4031);
    }

    // Comparing the base item types also rejects moving a view into its own item type, or into
    // another view of the same item type.
    String srcItemType = srcItemTypeOrViewDef.getItemTypeName();
    String destItemType = destItemTypeOrViewDef.getItemTypeName();
    if (srcItemType.equalsIgnoreCase(destItemType))
    {
      if (_trace)
      {
        _traceBuff.append("Source item type or view = ")
          .append(srcItemTypeOrView)
            .append("; Dest item type or view = ")
              .append(destItemTypeName)
                .append("; Source base item type = ")
                  .append(srcItemType)
                    .append("; Dest base item type = ")
                      .append(destItemType);
        log.trace(_traceBuff.toString());
        _traceBuff = new StringBuffer("PMoveObjectICM::");
      }
      throw new DKUsageError(DKMessageICM.getMessage(4031), 4031);
    }

    if (_trace)
    {
      _traceBuff.append("Source Version Control = ")
        .append(rootVersionCntl).append("; Options: DK_CM_CHECKIN = ")
          .append(checkin).append("; DK_CM_VERSION_NEW = ").append(version);
      log.trace(_traceBuff.toString());
      _traceBuff = new StringBuffer("PMoveObjectICM::");
    }

    /*
     * check XDO ATTRGRP
     */
    String XDOAttrGrp = "";
    // Only classification 1 needs the XDO attribute group name; for any other classification
    // XDOAttrGrp stays empty when it is passed on.
    if (rootClassification2 == 1)
    {
      // With classification 1, asking for a new version (option bit 2) is refused with 4027.
      if (version == true)
      {
        throw new DKUsageError(DKMessageICM.getMessage(4027), 4027);
      }
      // The class id comes from the source definition. That is valid for the destination too,
      // since the classifications were found equal above.
      DKXDOClassificationDefICM xDocls = _dsDefICM
        .retrieveXdoClassification(xdoClassID);
      if (xDocls == null)
      {
        throw new DKSystemError((DKMessage.getMessage(303)
          + ": XDO Classification Id = [" + xdoClassID + "]"), 303);
      }
      XDOAttrGrp = xDocls.getAttrGroupName();
      // A classification without an attribute group name is a system error, not a usage error.
      if (XDOAttrGrp == null || XDOAttrGrp.length() == 0)
      {
        throw new DKSystemError((DKMessage.getMessage(303)
          + ": XDO Classification Id = [" + xdoClassID + "]"), 303);
      }
      if (_trace)
      {
        log.trace("PMoveObjectICM:: *** XDO Resource"
          + " Attribute Group Name is [" + XDOAttrGrp + "]");
      }
    }

    /*
     * merge attributes from root_object into the destination data object
     */
    if (_trace)
    {
      _traceBuff.append(" <internal steps> \t <merge data object> \n")
        .append("<From> \t <")
          .append(srcItemTypeOrViewDef.getName())
            .append("> \t")
              .append("<To> \t <").append(destItemTypeName).append(">");
      log.trace(_traceBuff.toString());
      _traceBuff = new StringBuffer("PMoveObjectICM::");
    }
    DKDDO destDDO = null;

    if (is_root == false)
    {
      // If the source has neither property, semanticType stays 0 for createDDO.
      int semanticType = 0;
      short propertyID = ((DKDDO) root_object).propertyId("semantic-type");
      if (propertyID > 0)
      {
        // "semantic-type" holds an Integer and "item-type" a Short, so each needs its own cast
        // before intValue.
        semanticType = ((Integer) ((DKDDO) root_object).getProperty(propertyID))
          .intValue();
      }
      else
      {
        propertyID = ((DKDDO) root_object).propertyId("item-type");
        if (propertyID > 0)
        {
          semanticType = ((Short) ((DKDDO) root_object).getProperty(
              propertyID))
            .intValue();
        }
      }

      // A fresh destination object of the named type is created here, and mergeDDO then fills its
      // attributes from the source.
      destDDO = dsICM.createDDO(destItemTypeName, semanticType);
      mergeDDO((DKDDO) root_object, destDDO, XDOAttrGrp,
               destItemTypeOrViewDef);
      if (_trace)
      {
        log.trace("PMoveObjectICM:: *** moveObject"
          + " first method, pidString = ["
            + destDDO.getPidObject().pidString() + "]");
      }
    }
    else
    {

      // Merging writes straight into the caller's target object, and destDDO then refers to that
      // same object, so the caller sees every attribute, ACL and pid change.
      mergeDDO((DKDDO) root_object, (DKDDO) targetObject, XDOAttrGrp,
               destItemTypeOrViewDef);
      destDDO = (DKDDO) targetObject;
      if (_trace)
      {
        log.trace("PMoveObjectICM:: *** moveObject"
          + " second method, dest. pidString = ["
            + destDDO.getPidObject().pidString() + "]");
      }
    }
    // Storage is a separate step, so all validation and merging failures above happen before any
    // transaction begins.
    moveObject(destDDO, srcItemTypeOrViewDef, rootClassification,
               destItemTypeOrViewDef, target_option, is_root, XDOAttrGrp);

    if (_trace)
    {
      log.trace("PMoveObjectICM:: *** after moveObject,"
        + " dest. pidString = ["
          + destDDO.getPidObject().pidString() + "]");
    }
    if (_entryExit)
    {
      log.trace_entry_exit("- PMoveObjectICM::moveObject"
                           + "(srcDDO, targetDDO, destItemTypeName,"
                           + " options, isSecond)");
    }
  }

  /**
   * Stores the merged destination item through the ICMREINDEXITEM stored
   * procedure within an implicit transaction. When a target object was
   * given, folder relationships and links are created as well.
   */
  void moveObject(DKDDO dest,
                  DKComponentTypeDefICM srcITD,
                  int rootClassification,
                  DKComponentTypeDefICM destITD,
                  int target_option,
                  boolean is_root,
                  String XDOAttrGrp) throws DKException, Exception
  {
    if (_entryExit)
    {
      log.trace_entry_exit("+ PMoveObjectICM::moveObject"
                           + "(srcDDO, targetDDO, destItemTypeName,"
                           + " options, isSecond, XDOAttrGrp)");
    }
    // The statement is declared outside the try so the finally block can close it whether the move
    // succeeds or fails.
    CallableStatement callStmt = null;
    // Stays 0 until the implicit transaction has started. If a failure comes earlier, the catch
    // block rolls back only when the transaction state then equals 0.
    int state = 0;

    if (_trace)
    {
      _traceBuff.append("==> before starting implicit TX, "
        + " Tx State = ").append(String.valueOf(txMgr.getTxState()));
      log.trace(_traceBuff.toString());
      _traceBuff = new StringBuffer("PMoveObjectICM::");
    }
    try
    {
      /*
       * begin implicit transaction
       */
      Connection con = startImplicitTransaction();
      // The state recorded after the transaction starts is compared in the catch to decide whether
      // a rollback is still needed.
      state = txMgr.getTxState();
      // The connection handle is taken from the datastore's "DSICM" handle and passed to the
      // parameter object, separately from the JDBC connection used to prepare the call.
      PConnectHandleICM conn = (PConnectHandleICM) dsICM.handle("DSICM").handle();
      if (_trace)
      {
        _traceBuff.append("==> after starting implicit TX, "
                            + " Tx State = ").append(String.valueOf(txMgr.getTxState()));
        log.trace(_traceBuff.toString());
        _traceBuff = new StringBuffer("PMoveObjectICM::");
      }

      // rootClassification is passed as the dk_cm_action argument, so the transaction flag set on
      // the statement is derived from the root classification.
      callStmt = prepareReIndexCallableStatement(MOVE_OBJECT_STATEMENT, con,
        rootClassification);

      /*
       * Build parameter list
       */
      Vector attrNames = new Vector();
      Vector attrValues = new Vector();
      // The item structure fills attrNames and attrValues while packing the data; attrValues is
      // later passed to the return parsing.
      PSpParmICM spParm = prepareReIndexSPParms(dest, callStmt, conn,
        target_option, attrNames, attrValues);

      /*
       * Transaction state for exception handling
       */
      state = txMgr.getTxState();

      /*
       * Execute statement (result of this operation is discarded)
       */
      if (_trace)
      {
        log.trace("PMoveObjectICM:: ==>> before SQL execute ");
      }
      // After execution, parseCreateReturnParameters writes the returned values into dest. It is
      // passed the literal 14, which equals the CS_TXID_PH position.
      executeCallableStatement(spParm);
      if (_trace)
      {
        log.trace("PMoveObjectICM:: ==>> after SQL execute ");
      }

      /*
       * Get return parameters for new item.
       */
      parseCreateReturnParameters(spParm, dest, callStmt,
                                  14, attrValues);
      if (_trace)
      {
        log.trace("PMoveObjectICM:: ==>> after parse return param ");
      }

      // Folder relationships and links are created only for a caller-supplied target and inside
      // the same transaction, so a failure in them reaches the catch and rolls back the whole
      // move.
      if (is_root == true)
      {
        /*
         * create folder relationships and links for the destination item.
         */
        createICMFolderRelationships(dest);
        createLinks(dest);
      }

      if (_trace)
      {
        _traceBuff.append("==> before commit implicit Tx, "
          + " Tx State = ").append(String.valueOf(txMgr.getTxState()));
        log.trace(_traceBuff.toString());
        _traceBuff = new StringBuffer("PMoveObjectICM::");
      }
      // Child collection tracking is cleared and reset only after a successful commit; on failure
      // it is left untouched.
      commitImplicitTransaction();
      clearAndSetChildCollectionTracking(true);
    }
    catch (Exception e)
    {
      /*
       * exception caught
       */
      if (_trace)
      {
        _traceBuff.append("==> before rollback implicit Tx, "
          + " Tx State = ").append(String.valueOf(txMgr.getTxState()));
        log.trace(_traceBuff.toString());
        _traceBuff = new StringBuffer("PMoveObjectICM::");
      }
      // A rollback happens only when the transaction state still equals the last recorded value.
      // If something has already changed the state, the rollback is skipped.
      if (state == txMgr.getTxState())
      { // roll back if not rolled back before
        if (_trace)
        {
          log.trace("PMoveObjectICM:: ==> transaction rollback ");
        }
        rollbackImplicitTransaction();
      }
      else
      {
        if (_trace)
        {
          log.trace("PMoveObjectICM:: ==> Tx already rolled back ");
        }
      }

      /*
       * rethrow exception
       */
      if (e instanceof DKException)
      {
        // DKException subclasses are rethrown unchanged so callers keep their message numbers.
        throw e;
      }
      else
      {
        // Any other exception is logged and wrapped in a plain DKException that keeps only its
        // message text.
        log.error(PDKLogUtil.format_msg_exception(e));
        throw new DKException(e.getMessage());
      }
    }
    finally
    {
      if (_trace)
      {
        log.trace("PMoveObjectICM:: ==> exitting PMoveObjectICM ");
      }
      // Closing here covers both the commit path and the rethrow path.
      if (callStmt != null)
      {
        callStmt.close();
      }

    }
    if (_entryExit)
    {
      log.trace_entry_exit("- PMoveObjectICM::moveObject"
                           + "(srcDDO, targetDDO, destItemTypeName,"
                           + " options, isSecond, XDOAttrGrp)");
    }

  }

  /**
   * This attribute-by-attribute merges source into destination
   *
   */

  private void mergeDDO(DKDDO srcDDO,
                        DKDDO destDDO,
                        String XDOattrgrp,
                        DKComponentTypeDefICM destinationITD)
    throws DKException, Exception
  {
    // For each source attribute it fills the matching destination attribute only when that
    // attribute is unset or still holds its default value. It then carries over the ACL code and
    // pid ids.
    if (_entryExit)
    {
      log.trace_entry_exit("+ PMoveObjectICM::mergeDDO ");
    }
    short ddoID = 0;
    short found = 0;
    String dataName = null;
    boolean replaceVal = false;
    short[] ids = null;

    // Resource items are exempt from the empty-destination check below.
    boolean blob = (srcDDO instanceof DKLobICM);

    if (blob == true && _trace)
    {
      log.trace("PMoveObjectICM::mergeDDO:"
        + " this is a resource item ");
    }

    // Only data items in the "ATTR" name space are merged; other name spaces are ignored.
    ids = srcDDO.dataIdsByNameSpace("ATTR");
    short attrCount = (short) ids.length;
    if (_trace)
    {
      log.trace(" source DDO attribute count = " + attrCount);
    }
    DKAttrDefICM attrDef = null;
    short i;
    for (i = 0; i < attrCount; i++)
    {
      short ddoId = ids[i];
      replaceVal = false;
      dataName = srcDDO.getDataName(ddoId);
      // The lookup goes by name because data ids differ between the two types; an id of 0 or less
      // means the destination type has no such attribute.
      ddoID = destDDO.dataId(dataName);
      if (ddoID <= 0)
      {
        if (_trace)
        {
          log.trace("PMoveObjectICM:: dest DDO [" + dataName +
                    "] does not exist");
        }
        continue;
      }
      // An unset destination attribute is always replaceable. A set one is replaced only if it
      // still equals its declared default.
      if (!destDDO.isDataSet(ddoID))
      {
        replaceVal = true;
      }
      else
      {
        attrDef = (DKAttrDefICM) destinationITD
          .retrieveAttr(dataName);
        if (attrDef == null)
        {
          continue;
        }
        // Example: a default type other than 0 with default value "0", while the destination holds
        // Integer 0, gives "0" equal to "0", so the source value replaces it.
        if (attrDef.getDefaultType() != 0)
        {
          String defValue = attrDef.getDefaultValue();
          Object dataObj = destDDO.getData(ddoID);
          if (dataObj != null &&
              ((dataObj.toString()).equals(defValue)))
          {
            replaceVal = true;
          }
        }
      }

      if (replaceVal)
      {
        // Values are copied only when both sides report the same "type" property. An attribute
        // whose types differ is skipped and not counted.
        Short s1 = (Short) srcDDO.getDataPropertyByName(ddoId, "type");
        Short s2 = (Short) destDDO.getDataPropertyByName(ddoID,
          "type");

        if (s1.compareTo(s2) == 0) // both source and target
                                   // has the same attr data
                                   // type
        {
          Object obj = srcDDO.getData(ddoId);
          // A null source value is not written, but it still counts as found, so it keeps the
          // empty check below from firing.
          if (obj != null)
          {
            if (_trace)
            {
              _traceBuff.append(" copy attr [")
                .append(dataName)
                  .append("], value = [")
                    .append(obj.toString())
                      .append("] ");
              log.trace(_traceBuff.toString());
              _traceBuff = new StringBuffer("PMoveObjectICM::");
            }
            destDDO.setData(ddoID, obj);
          }
          else
          {
            if (_trace)
            {
              log.trace("PMoveObjectICM:: copy attr : "
                + dataName + ", value = null");
            }
          }
          found++;
        }
      }
      else
      {
        if (_trace)
        {
          log.trace("PMoveObjectICM:: dest DDO id"
            + " [" + ddoID + "] not set");
        }
      }

    }

    // Example: the source has A and B, the destination type has neither, and nothing in the
    // destination is set, so a non-resource item fails with 4022.
    if (found == 0)
    { // if 0 means no attribute found at all
      boolean emptyDDO = true;
      short k1 = destDDO.dataCount();
      // Data ids run from 1 to dataCount, so the loop visits every destination data item until it
      // finds one that is set.
      for (short l = 1; l <= k1; l++)
      {
        if (destDDO.isDataSet(l))
        {
          emptyDDO = false;
          break;
        }
      }
      if (emptyDDO && blob == false)
      {
        /*
         * no attribute to be moved to destination item. must throw exception
         */
        if (_trace)
        {
          log.trace(" There is no attribute to"
                    + " be moved to destination item type ");
        }
        throw new DKUsageError(DKMessageICM.getMessage(4022), 4022);

      }
    }

    short propertyID = srcDDO.propertyId("SYSROOTATTRS.ACLCODE");
    // propertyId returns 0 when the property is absent; in that case the destination ACL is left
    // as it is.
    if (propertyID != 0)
    {
      String srcACL = (String) srcDDO.getProperty(propertyID);

      if (srcACL != null)
      {
        propertyID = destDDO.propertyId("SYSROOTATTRS.ACLCODE");
        if (propertyID != 0)
        {
          String destACL = (String) destDDO.getProperty(propertyID);

          // if source and destination ACL code are
          // different, then use the source ACL code only
          // if the destination ACL code is missing or
          // "defaultACL".
          if (!srcACL.equals(destACL) &&
              (destACL == null || destACL.equals("defaultACL")))
          {
            // Example: a source code "A1" with a destination of "defaultACL" or null makes the
            // destination "A1"; any other destination code is kept.
            destDDO.setProperty(propertyID, srcACL);
          }
        }
        else
        {
          // need to add the SYSROOTATTRS.ACLCODE
          destDDO.addProperty("SYSROOTATTRS.ACLCODE", srcACL);
        }
      }
    }

    /*
     * Copy the source ids into the destination pid; id string 2 only if
     * both pids have the same length
     */
    DKPid srcPid = srcDDO.getPidObject();
    // The destination pid is edited and then set back, so the ids travel with destDDO into the
    // stored procedure call.
    DKPid destPid = destDDO.getPidObject();

    int srcIdLen = srcPid.getIdStringCount();
    int destIdLen = destPid.getIdStringCount();

    // Example: if both pids have 4 id strings, string 2 is copied; if the source has 4 and the
    // destination 5, or either has 3 or fewer, it is not.
    if (srcIdLen > 3 && srcIdLen == destIdLen)
    {
      destPid.setIdString(2, srcPid.getIdString(2));
    }
    // The primary id is always copied, so the destination pid carries the source item's primary id
    // into the call.
    destPid.setPrimaryId(srcPid.getPrimaryId());

    /*
     * Don't forget to set the PID back into the dataDoObject
     */
    destDDO.setPidObject(destPid);

    if (_entryExit)
    {
      log.trace_entry_exit("- PMoveObjectICM::mergeDDO ");
    }
  }

  /**
   * Method to prepare the callable statement for the ICMREINDEXITEM
   * stored procedure.
   *
   * @param  stmt  The statement to prepare
   * @param  con   A connection
   * @param  dk_cm_action  Action used to get the transaction flag
   * @return  The callable statement
   */

  private CallableStatement prepareReIndexCallableStatement(String stmt,
                                                        Connection con, int dk_cm_action)
    throws Exception
  {
    if (_entryExit)
    {
      log.trace_entry_exit("+ PMoveObjectICM::"
                           + "prepareReIndexCallableStatement");
    }

    // The library id is fixed at 1, and the transaction id comes from the transaction manager's
    // current transaction.
    CallableStatement callReIndex = con.prepareCall(stmt);
    callReIndex.setShort(CS_LIBRARYID_PH, (short) 1);
    // In this class dk_cm_action holds the root classification, so the flag depends on the item
    // classification rather than on the move options.
    callReIndex.setShort(CS_TXFLAG_PH, txMgr.getTxFlag(dk_cm_action));
    callReIndex.setString(CS_TXID_PH, txMgr.getTxId());

    // INOUT Parameter - Txtoken
    callReIndex.registerOutParameter(CS_TXID_PH, Types.CHAR);
    // Registering the transaction id position as an output after setting it makes that placeholder
    // INOUT; the token position is output only.
    callReIndex.registerOutParameter(CS_TXTOKEN_PH, Types.CHAR);
    if (_trace)
    {
      _traceBuff.append(" <LIBRARYID> \t <")
        .append(String.valueOf(1))
          .append("> \n")
            .append("<CS_TXFLAG_PH> \t <")
              .append(String.valueOf(txMgr.getTxFlag(dk_cm_action)))
                .append("> \n")
                  .append("<CS_TXID_PH> \t <")
                    .append(String.valueOf(txMgr.getTxId()))
                      .append("> ");
      log.trace(_traceBuff.toString());
      _traceBuff = new StringBuffer("PMoveObjectICM::");
    }

    if (_entryExit)
    {
      log.trace_entry_exit("- PMoveObjectICM::"
                           + "prepareReIndexCallableStatement");
    }
    return callReIndex;
  }

  /**
   * Method that prepares parameters for the call to the ICMREINDEXITEM
   * stored procedure
   *
   * @param  ddo       The data object for the call
   * @param  stmt      The callable statement
   * @param  conn      A connection
   * @param  dk_cm_action  The move options
   * @param  attrNames   out parameter for store attribute names (errors)
   * @param  attrValues    out parameter for store attribute values (errors)
   * @return  The parameter object
   * @exception  DKException,Exception
   */
  private PSpParmICM prepareReIndexSPParms(DKDDO ddo,
                             CallableStatement stmt, PConnectHandleICM conn,
                             int dk_cm_action, Vector attrNames, Vector attrValues)
    throws com.ibm.mm.sdk.common.DKException, Exception
  {
    if (_entryExit)
    {
      log.trace_entry_exit("+ PMoveObjectICM::prepareReIndexSPParms");
    }
    // Create Parameter Object
    PSpParmICM sp = new PSpParmICM(stmt, conn, true);

    // pack input parameters
    PBaseItemInStructICM is = new PBaseItemInStructICM(dsICM);

    // store can throw a db-exception, DKException, Exception
    is.store(sp, ddo, dk_cm_action, false, attrNames, attrValues, null, null,
             (short) 10, 1);

    // Initialize parameters as NULL
    if (ddo instanceof DKLobICM)
    {
      // For resource items, parameter ids 173, 174, 175 and 100 are initialized to 0 after the
      // item structure is stored.
      sp.store((short) 173, (short) 0);
      sp.store((short) 174, (short) 0);
      sp.store((short) 175, (short) 0);
      sp.store((short) 100, (short) 0);
    }

    // Store params
    boolean versionFlag = ((dk_cm_action & 2) > 0);
    // stored as 0 when option bit 0x10000 is set, otherwise 1
    boolean removeFromAutoFolder = ((dk_cm_action & 0x10000) > 0);
    short option_link = 0;// no link option
    // Example: options 0x2002 store 1 under 106 for the version flag and, since bit 0x10000 is
    // clear, 1 under 147.
    sp.store((short) 106, (short) (
      ((versionFlag == true ? 1 : 0))));
    sp.store((short) 147, (short) (
             (removeFromAutoFolder == true ? 0 : 1)));
    // The link option is always 0 here. After it is stored, the CLOB placeholder at position 11 is
    // registered for output.
    sp.store((short) 62, option_link);

    // set LOB params for output
    sp.setLobParametersForOutput(CS_CLOB_PH);

    if (_trace)
    {
      _traceBuff.append(" <store PBaseItemInStruct> \n")
        .append("<DK_ICM_ID_VERSION_FLAG> \t <")
          .append(String.valueOf(versionFlag == true ? 1 : 0))
            .append("> \n")
              .append("<DK_ICM_ID_REMOVEFROMAUTOFLDR_ID> \t <")
                .append(String.valueOf(removeFromAutoFolder == true ? 0 : 1))
                  .append("> \n")
                    .append("<DK_ICM_ID_LINK_OPTION> \t <")
                      .append(String.valueOf(option_link))
                        .append("> \n")
                          .append("<setLobParamOutput> \t <")
                            .append(String.valueOf(CS_CLOB_PH))
                              .append("> ");
      log.trace(_traceBuff.toString());
      _traceBuff = new StringBuffer("PMoveObjectICM::");
    }

    if (_entryExit)
    {
      log.trace_entry_exit("- PMoveObjectICM::prepareReIndexSPParms");
    }
    return sp;
  }

  /**
   * The statement has 15 placeholders, and the highest position constant below is 15.
   */
  private static final String MOVE_OBJECT_STATEMENT = 
    "Call ICMREINDEXITEM(?,?,?,?,?,?,?,?,?, ?,?,?,?,?,?)";

  // Placeholder positions within MOVE_OBJECT_STATEMENT
  private static final int CS_LIBRARYID_PH = 10;
  /**
   * Positions within MOVE_OBJECT_STATEMENT; the library, CLOB, transaction flag, id and token
   * positions are used by the methods above.
   */
  private static final int CS_CLOB_PH = 11;
  private static final int CS_BLOB_PH = 12;
  private static final int CS_TXFLAG_PH = 13;
  private static final int CS_TXID_PH = 14;
  private static final int CS_TXTOKEN_PH = 15;

  private static final int USER_SPECIFIED_VERSION_CONTROL = 2;

  /**
   * Marked transient so it is left out of serialization; it is set once in the constructor.
   */
  private transient DKDatastoreDefICM _dsDefICM = null;

  /**
   * Trace state shared across the methods of this instance; _trace and _entryExit are refreshed on
   * each call to the public moveObject.
   */
  private StringBuffer _traceBuff = null;
  private boolean _trace = false;
  private boolean _entryExit = false;

  /**
   * A single static logger is used for every instance of this class.
   */
  private static dkLog log = DKLogAccessor.getInstance(
    "com.ibm.mm.sdk.server.PMoveObjectICM");
  private static final String thisClassName = "PMoveObjectICM::";

}
