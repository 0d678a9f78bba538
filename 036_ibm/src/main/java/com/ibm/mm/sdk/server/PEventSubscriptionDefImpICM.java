/*
 * Reads and writes event subscription definitions on the content server through two stored
 * procedures: ICMGETEVENTSUBSC for listing, and ICMDEFEVENTSUBSC for add, update and delete.
 * Listing takes a flat result set and builds DKEventSubscriptionDefICM objects, each holding a
 * collection of DKEventSubscriptionAttrDefICM objects, turning numeric ids back into names through
 * the datastore definition. Each write first runs validateEventSubscription, which checks the
 * server level, the id against the action, the item type and, except for delete, the codes, the
 * integration type and every attribute. defineEventSubscription then sends the definition with
 * action code 1, 2 or 3. Validation must run first, because it sets each attribute's component
 * kind and has already rejected names the write looks up without null checks.
 */
package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKAlreadyExistException;
import com.ibm.mm.sdk.common.DKAttrDefICM;
import com.ibm.mm.sdk.common.DKAttrGroupDefICM;
import com.ibm.mm.sdk.common.DKComponentTypeDefICM;
import com.ibm.mm.sdk.common.DKDatastoreAccessError;
import com.ibm.mm.sdk.common.DKDatastoreDefICM;
import com.ibm.mm.sdk.common.DKEventSubscriptionAttrDefICM;
import com.ibm.mm.sdk.common.DKEventSubscriptionDefICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKItemTypeDefICM;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.common.DKMessageLS;
import com.ibm.mm.sdk.common.DKNotExistException;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKTimestamp;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.internal.PConnectHandleICM;
import com.ibm.mm.sdk.internal.PSpParmICM;
import com.ibm.mm.sdk.internal.sql.PConnectionICM;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.DKLogMessageInserts;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import com.ibm.mm.sdk.logtool.dkLog;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.ArrayList;

/**
 * The methods are package-private and work on the datastore given at construction. Server calls
 * run in an implicit transaction that is committed on success and rolled back on any exception.
 */
public class PEventSubscriptionDefImpICM
{
  /**
   * Keeps the datastore and the definition cache, and fetches the connect handle registered under
   * DSICM. A DKException from that lookup is rethrown as it is. Any other exception is logged and
   * rewrapped in a DKException that carries only its message.
   */
  PEventSubscriptionDefImpICM(dkDatastore ds, PDatastoreDefCacheICM defCache)
    throws DKException, Exception
  {
    this._ds = ds;
    this._defCache = defCache;
    try
    {
      this._icmHandle = ((PConnectHandleICM)this._ds.handle("DSICM").handle());
    }
    catch (DKException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      logger.error(PDKLogUtil.format_msg_exception(e));
      throw new DKException(e.getMessage());
    }
  }

  /**
   * Lists subscriptions for every item type by delegating with an empty name, which leaves the
   * item type id sent to the server at 0.
   */
  dkCollection listEventSubscriptions()
    throws DKException, Exception
  {
    if (logger.isEnabled_trace_entry_exit()) {
      logger.trace_entry_exit("+ PEventSubscriptionDefImpICM::listEventSubscriptions() " + this);
    }
    dkCollection eventSubscriptionDefColl = listEventSubscriptions("");
    if (logger.isEnabled_trace_entry_exit()) {
      logger.trace_entry_exit("- PEventSubscriptionDefImpICM::listEventSubscriptions() " + this);
    }
    return eventSubscriptionDefColl;
  }

  dkCollection listEventSubscriptions(String itemTypeName)
    throws DKException, Exception
  {
    if (logger.isEnabled_trace_entry_exit()) {
      logger.trace_entry_exit("+ PEventSubscriptionDefImpICM::listEventSubscriptions(String) " + this);
    }
    if (logger.isEnabled_debug()) {
      logger.debug("  PDatastoreDefImpICM::listEventSubscriptions(String) itemTypeName: " + itemTypeName + ", " + this);
    }
    dkCollection collection = new DKSequentialCollection();
    PTxManagerICM icmTx = ((DKDatastoreICM)this._ds).txManager();
    CallableStatement stmt = null;
    ResultSet rs = null;
    // Both ids start at 0, so the first row with a nonzero id opens a new definition.
    int currentEventSubsId = 0;
    int previousEventSubsId = 0;
    // The definition and attribute collection being filled live outside the loop, so later rows
    // with the same subscription id append to them.
    DKEventSubscriptionDefICM eventSubscriptionDefICM = null;
    dkCollection eventSubscriptionAttrCollection = null;
    DKDatastoreDefICM datastoreDefICM = (DKDatastoreDefICM)this._ds.datastoreDef();
    String compName = "";
    String attrGroupName = "";
    String attrName = "";
    String mappingAttrName = "";

    int itemTypeId = 0;
    int componentType = 0;
    short componentKind = 0;

    PConnectHandleICM pdkhandle = (PConnectHandleICM)this._ds.handle("DSICM").handle();

    if (!pdkhandle.isLSVersionEqualtoOrAbove(8, 4, 1, 0)) {
      DKLogMessageInserts inserts = new DKLogMessageInserts();
      inserts.insert("Event Subscription");
      inserts.insert(pdkhandle.getLSVersion());
      throw new DKUsageError(DKMessageICM.getMessage(7255), 7255, inserts);
    }

    // An empty name skips the lookup, so itemTypeId stays 0. A non-empty name that the datastore
    // definition cannot resolve fails with 3721 before any transaction starts.
    if (!itemTypeName.equals("")) {
      DKItemTypeDefICM itemTypeDefICM = (DKItemTypeDefICM)datastoreDefICM.retrieveEntity(itemTypeName);
      if (itemTypeDefICM == null) {
        DKLogMessageInserts inserts = new DKLogMessageInserts();
        inserts.insert(itemTypeName);
        throw new DKUsageError(DKMessageICM.getMessage(3721), 3721, inserts);
      }
      itemTypeId = itemTypeDefICM.getItemTypeId();
    }
    try
    {
      // The transaction begins before the statement is prepared, so every later failure reaches
      // the catch below, which closes resources and rolls back.
      icmTx.startImplicitTx();
      PConnectionICM con = (PConnectionICM)this._ds.handle("ICM").handle();
      stmt = con.prepareCallByName("ICMGETEVENTSUBSC", PDBCallSpecICM.callSpec);

      // The read path builds its PSpParmICM with false; the write path uses true.
      PSpParmICM spparms = new PSpParmICM(stmt, pdkhandle, false);
      // Only index 10 is set here, with the filter id worked out above.
      stmt.setInt(10, itemTypeId);
      boolean success = ((DKDatastoreICM)this._ds).callSP(spparms);

      // The return, extended SQL and reason codes are read after the call. Only the return code
      // decides the outcome; the other two appear only in debug output.
      int spRC = spparms.returnCode();
      int spSQLRC = spparms.extReturnCode();
      int spRSNRC = spparms.reasonCode();

      if (logger.isEnabled_debug()) {
        this.SB = new StringBuffer(150);
        this.SB.append("PEventSubscriptionDefImpICM::listEventSubscriptions ").append("-> success = ").append(success).append(", spRC = ").append(spRC).append(", spSQLRC = ").append(spSQLRC).append(", spRSNRC = ").append(spRSNRC);
        logger.debug(this.SB.toString());
      }

      // Any nonzero return code is reported as 7286 with the procedure's state, whatever the
      // success flag says.
      if (spRC != 0) {
        String errorState = spparms.getState();
        throw new DKUsageError(DKMessageICM.getMessage(7286, spRC), 7286, errorState, spRC);
      }

      // If the call reports no success but a zero code, no rows are read and the empty collection
      // is committed and returned.
      if (success) {
        int nRec = 0;

        rs = stmt.getResultSet();

        // One row per attribute; a new subscription id starts a new definition
        while (rs.next())
        {
          // Rows of one subscription must arrive next to each other, because a change of id starts
          // a new definition. Rows with ids 5, 5, 7 give two definitions, the first holding two
          // attributes. Rows 5, 7, 5 would give three definitions, two of them with id 5.
          currentEventSubsId = rs.getInt(1);

          if (currentEventSubsId != previousEventSubsId) {
            eventSubscriptionDefICM = new DKEventSubscriptionDefICM(this._ds);

            eventSubscriptionDefICM.setId(currentEventSubsId);

            // Maps the stored event code to the enum: 301 add, 302 update, 303 delete, 306 move to
            // another item type, 307 add to folder, 308 remove from folder, 309 checkin, 310
            // checkout. Any other value stays UNDEFINED instead of failing.
            int rsEventCode = rs.getInt(2);
            DKEventSubscriptionDefICM.DK_ICM_EVENT_SUBSCRIPTION_EVENT_CODE eventSubsCode = DKEventSubscriptionDefICM.DK_ICM_EVENT_SUBSCRIPTION_EVENT_CODE.UNDEFINED;

            switch (rsEventCode) {
            case 301:
              eventSubsCode = DKEventSubscriptionDefICM.DK_ICM_EVENT_SUBSCRIPTION_EVENT_CODE.ADD_ITEM;
              break;
            case 302:
              eventSubsCode = DKEventSubscriptionDefICM.DK_ICM_EVENT_SUBSCRIPTION_EVENT_CODE.UPDATE_ITEM;
              break;
            case 303:
              eventSubsCode = DKEventSubscriptionDefICM.DK_ICM_EVENT_SUBSCRIPTION_EVENT_CODE.DELETE_ITEM;
              break;
            case 309:
              eventSubsCode = DKEventSubscriptionDefICM.DK_ICM_EVENT_SUBSCRIPTION_EVENT_CODE.CHECKIN;
              break;
            case 310:
              eventSubsCode = DKEventSubscriptionDefICM.DK_ICM_EVENT_SUBSCRIPTION_EVENT_CODE.CHECKOUT;
              break;
            case 306:
              eventSubsCode = DKEventSubscriptionDefICM.DK_ICM_EVENT_SUBSCRIPTION_EVENT_CODE.MOVE_ITEM_TO_ITEMTYPE;
              break;
            case 307:
              eventSubsCode = DKEventSubscriptionDefICM.DK_ICM_EVENT_SUBSCRIPTION_EVENT_CODE.ADD_ITEM_TO_FOLDER;
              break;
            case 308:
              eventSubsCode = DKEventSubscriptionDefICM.DK_ICM_EVENT_SUBSCRIPTION_EVENT_CODE.REMOVE_ITEM_FROM_FOLDER;
            }

            eventSubscriptionDefICM.setEventCode(eventSubsCode);

            int rsItemTypeId = rs.getInt(3);
            // The item type id is turned back into a name through the datastore definition. A
            // missing or empty name fails the whole listing with 3721 and rolls it back.
            String rsItemTypeName = datastoreDefICM.getEntityNameById(rsItemTypeId);
            if ((rsItemTypeName == null) || (rsItemTypeName.equals(""))) {
              throw new DKUsageError(DKMessageICM.getMessage(3721) + " for item type Id: " + rsItemTypeId, 3721);
            }

            eventSubscriptionDefICM.setItemTypeName(rsItemTypeName);

            // A null process id or process version becomes an empty string, so listed objects
            // never hold null for either.
            String rsProcessId = rs.getString(4);
            if (rsProcessId == null)
              eventSubscriptionDefICM.setProcessId("");
            else {
              eventSubscriptionDefICM.setProcessId(rsProcessId);
            }
            String rsProcessVersion = rs.getString(5);
            if (rsProcessVersion == null)
              eventSubscriptionDefICM.setProcessVersion("");
            else {
              eventSubscriptionDefICM.setProcessVersion(rsProcessVersion);
            }
            // Application type codes 1 and 2 map to their enum constants; any other code stays
            // UNDEFINED.
            int rsApplTypeCode = rs.getInt(6);
            DKEventSubscriptionDefICM.DK_ICM_EVENT_SUBSCRIPTION_APPL_TYPE applTypeCode = DKEventSubscriptionDefICM.DK_ICM_EVENT_SUBSCRIPTION_APPL_TYPE.UNDEFINED;

            switch (rsApplTypeCode) {
            case 1:
              applTypeCode = DKEventSubscriptionDefICM.DK_ICM_EVENT_SUBSCRIPTION_APPL_TYPE.FILENET_BPM;
              break;
            case 2:
              applTypeCode = DKEventSubscriptionDefICM.DK_ICM_EVENT_SUBSCRIPTION_APPL_TYPE.OTHER;
            }

            eventSubscriptionDefICM.setApplicationType(applTypeCode);

            DKEventSubscriptionDefICM.DK_ICM_EVENT_SUBSCRIPTION_INTEGRATION_TYPE integrationType = DKEventSubscriptionDefICM.DK_ICM_EVENT_SUBSCRIPTION_INTEGRATION_TYPE.UNDEFINED;

            // Integration type is not read from the row but derived: a non-empty process id gives
            // PROCESS, and a null or empty one gives GENERAL. This matches the rule
            // validateEventSubscription enforces on writes.
            if ((rsProcessId != null) && (!rsProcessId.equals("")))
              integrationType = DKEventSubscriptionDefICM.DK_ICM_EVENT_SUBSCRIPTION_INTEGRATION_TYPE.PROCESS;
            else {
              integrationType = DKEventSubscriptionDefICM.DK_ICM_EVENT_SUBSCRIPTION_INTEGRATION_TYPE.GENERAL;
            }

            eventSubscriptionDefICM.setIntegrationType(integrationType);

            Timestamp ts = rs.getTimestamp(7);
            DKTimestamp dkts = new DKTimestamp(ts.getYear(), ts.getMonth(), ts.getDate(), ts.getHours(), ts.getMinutes(), ts.getSeconds(), ts.getNanos());
            eventSubscriptionDefICM.setCreatedTimestamp(dkts);

            ts = rs.getTimestamp(8);
            dkts = new DKTimestamp(ts.getYear(), ts.getMonth(), ts.getDate(), ts.getHours(), ts.getMinutes(), ts.getSeconds(), ts.getNanos());
            eventSubscriptionDefICM.setUpdatedTimestamp(dkts);

            eventSubscriptionDefICM.setCreateUser(rs.getString(9));

            // A new attribute collection is attached before the definition joins the result, so
            // the attribute rows that follow fill the object already returned.
            eventSubscriptionAttrCollection = new DKSequentialCollection();

            previousEventSubsId = currentEventSubsId;

            eventSubscriptionDefICM.setEventSubscriptionAttributes(eventSubscriptionAttrCollection);

            collection.addElement(eventSubscriptionDefICM);
          }

          // Any row, including the first row of a subscription, can carry one attribute. A
          // component type id of 0 or less means the row has none, which yields a subscription
          // with an empty attribute collection.
          componentType = rs.getInt(10);

          if (componentType > 0)
          {
            DKEventSubscriptionAttrDefICM eventSubscriptionAttrDefICM = new DKEventSubscriptionAttrDefICM(this._ds);

            // The component type id must resolve to a non-empty name, otherwise 3642 is thrown.
            compName = datastoreDefICM.getCompNameById(componentType);
            if ((compName == null) || (compName.equals(""))) {
              throw new DKUsageError(DKMessageICM.getMessage(3642) + " for component type Id: " + componentType, 3642);
            }

            eventSubscriptionAttrDefICM.setComponentTypeName(compName);

            componentKind = rs.getShort(11);

            eventSubscriptionAttrDefICM.setComponentKind(componentKind);

            int attrGroupId = rs.getInt(12);

            // A group id of 0 or less leaves the group name unset on the attribute. A positive id
            // that resolves to no name fails with 3798.
            if (attrGroupId > 0) {
              attrGroupName = datastoreDefICM.getAttrGroupNameById(attrGroupId);
              if ((attrGroupName == null) || (attrGroupName.equals(""))) {
                throw new DKUsageError(DKMessageICM.getMessage(3798) + "" + " for attribute group Id: " + attrGroupId, 3798);
              }

              eventSubscriptionAttrDefICM.setAttributeGroupName(attrGroupName);
            }

            int attrId = rs.getInt(13);

            // A positive attribute id must resolve to a name; an id of 0 or less sets the
            // attribute name to an empty string.
            if (attrId > 0) {
              attrName = datastoreDefICM.getAttrNameByID(attrId);
              if ((attrName == null) || (attrName.equals(""))) {
                throw new DKUsageError(DKMessageICM.getMessage(3798) + " for attribute group Id: " + attrGroupId, 3798);
              }

              eventSubscriptionAttrDefICM.setAttributeName(attrName);
            } else if (attrId <= 0) {
              eventSubscriptionAttrDefICM.setAttributeName("");
            }
            // A null mapping name becomes an empty string, which validateAttrDefs treats as no
            // mapping.
            mappingAttrName = rs.getString(14);
            if (mappingAttrName == null)
              eventSubscriptionAttrDefICM.setMappingAttributeName("");
            else {
              eventSubscriptionAttrDefICM.setMappingAttributeName(mappingAttrName);
            }

            eventSubscriptionAttrCollection.addElement(eventSubscriptionAttrDefICM);
          }

          nRec++;
        }

      }

      // Resources are closed before the commit. A close failure is swallowed so it cannot turn a
      // completed read into a rollback.
      try
      {
        if (rs != null) {
          rs.close();
          rs = null;
        }

        if (stmt != null) {
          stmt.close();
          stmt = null;
        }
      }
      catch (Exception e)
      {
      }
      // The commit happens only after every row has become an object, so a name lookup failure
      // inside the loop rolls back instead.
      icmTx.commitImplicitTx();
    }
    catch (Exception e)
    {
      // Close errors are ignored here as well, so the exception that is reported is the original
      // one.
      try
      {
        if (rs != null) {
          rs.close();
          rs = null;
        }

        if (stmt != null) {
          stmt.close();
          stmt = null;
        }
      }
      catch (Exception exception)
      {
      }
      icmTx.rollbackImplicitTx();

      // A DKException passes through unchanged. Anything else, such as an SQLException from the
      // driver, is logged and rewrapped with only its message.
      if ((e instanceof DKException)) {
        throw e;
      }

      logger.error(PDKLogUtil.format_msg_exception(e));
      throw new DKException(e.getMessage());
    }

    if (logger.isEnabled_trace_entry_exit()) {
      logger.trace_entry_exit("- PEventSubscriptionDefImpICM::listEventSubscriptions(String) " + this);
    }

    return collection;
  }

  /**
   * Returns the id the server assigned. Validation requires the incoming id to be 0, and with
   * action 1 defineEventSubscription stores the returned id on the object before it is read back
   * here.
   */
  int addEventSubscription(DKEventSubscriptionDefICM eventSubscription)
    throws DKException, Exception
  {
    int eventId = 0;
    if (logger.isEnabled_trace_entry_exit()) {
      logger.trace_entry_exit("+ PEventSubscriptionDefImpICM::addEventSubscription(DKEventSubscriptionDefICM) " + this);
    }

    DKItemTypeDefICM itemTypeDef = validateEventSubscription(eventSubscription, "add");
    defineEventSubscription(eventSubscription, itemTypeDef, (short)1);
    eventId = eventSubscription.getId();

    if (logger.isEnabled_trace_entry_exit()) {
      logger.trace_entry_exit("- PEventSubscriptionDefImpICM::addEventSubscription(DKEventSubscriptionDefICM) " + this);
    }

    return eventId;
  }

  /**
   * Action 3 deletes by the subscription's id. Validation stops after the id and item type checks,
   * so the event code, the types and the attributes are not examined.
   */
  void delEventSubscription(DKEventSubscriptionDefICM eventSubscription)
    throws DKNotExistException, DKException, Exception
  {
    if (logger.isEnabled_trace_entry_exit()) {
      logger.trace_entry_exit("+ PEventSubscriptionDefImpICM::delEventSubscription(DKEventSubscriptionDefICM) " + this);
    }

    DKItemTypeDefICM itemTypeDef = validateEventSubscription(eventSubscription, "delete");
    defineEventSubscription(eventSubscription, itemTypeDef, (short)3);

    if (logger.isEnabled_trace_entry_exit())
      logger.trace_entry_exit("- PEventSubscriptionDefImpICM::delEventSubscription(DKEventSubscriptionDefICM) " + this);
  }

  /**
   * Action 2 needs a nonzero id and passes the full validation, including every attribute, before
   * the definition is sent again.
   */
  void updateEventSubscription(DKEventSubscriptionDefICM eventSubscription)
    throws DKNotExistException, DKException, Exception
  {
    if (logger.isEnabled_trace_entry_exit()) {
      logger.trace_entry_exit("+ PEventSubscriptionDefImpICM::updateEventSubscription(DKEventSubscriptionDefICM) " + this);
    }

    DKItemTypeDefICM itemTypeDef = validateEventSubscription(eventSubscription, "update");
    defineEventSubscription(eventSubscription, itemTypeDef, (short)2);

    if (logger.isEnabled_trace_entry_exit())
      logger.trace_entry_exit("- PEventSubscriptionDefImpICM::updateEventSubscription(DKEventSubscriptionDefICM) " + this);
  }

  /**
   * Checks run in a fixed order and the first failure throws: server level, checkin or checkout
   * level, id against action, item type. For add and update only, it then checks the event code,
   * application type, integration type, process id and mapping consistency, and the attributes. An
   * action string other than add, update or delete skips the id check but runs everything after
   * it.
   */
  private DKItemTypeDefICM validateEventSubscription(DKEventSubscriptionDefICM eventSubscription, String action)
    throws DKException, Exception
  {
    DKItemTypeDefICM itemTypeDefICM = null;
    if (logger.isEnabled_trace_entry_exit()) {
      logger.trace_entry_exit("+ PEventSubscriptionDefImpICM::validateEventSubscription(DKEventSubscriptionDefICM) " + this);
    }

    PConnectHandleICM pdkhandle = (PConnectHandleICM)this._ds.handle("DSICM").handle();

    if (!pdkhandle.isLSVersionEqualtoOrAbove(8, 4, 1, 0)) {
      DKLogMessageInserts inserts = new DKLogMessageInserts();
      inserts.insert("Event Subscription");
      inserts.insert(pdkhandle.getLSVersion());
      throw new DKUsageError(DKMessageICM.getMessage(7255), 7255, inserts);
    }

    if ((eventSubscription.getEventCode() == DKEventSubscriptionDefICM.DK_ICM_EVENT_SUBSCRIPTION_EVENT_CODE.CHECKIN) || (eventSubscription.getEventCode() == DKEventSubscriptionDefICM.DK_ICM_EVENT_SUBSCRIPTION_EVENT_CODE.CHECKOUT))
    {
      if (!pdkhandle.isLSVersionEqualtoOrAbove(8, 4, 2, 0)) {
        DKLogMessageInserts inserts = new DKLogMessageInserts();
        inserts.insert("Checkin Or Checkout Event Subscription");
        inserts.insert(pdkhandle.getLSVersion());
        throw new DKUsageError(DKMessageICM.getMessage(7255), 7255, inserts);
      }
    }

    dkCollection attrCollection = null;
    dkIterator attrIterator = null;
    boolean minimumMapping = false;

    if (logger.isEnabled_debug()) {
      this.SB = new StringBuffer(180);
      this.SB.append("PEventSubscriptionDefImpICM::validateEventSubscription ").append("-> input parameters: ").append("eventId = ").append(eventSubscription.getId()).append(", ").append("eventCode = ").append(eventSubscription.getEventCode()).append(", ").append("eventCodeId = ").append(eventSubscription.getEventCodeId()).append(", ").append("applicationType = ").append(eventSubscription.getApplicationType()).append(", ").append("itemTypeName = ").append(eventSubscription.getItemTypeName()).append(", ").append("processId = ").append(eventSubscription.getProcessId()).append(", ").append("processVersion = ").append(eventSubscription.getProcessVersion()).append(", ").append("action = ").append(action);

      logger.debug(this.SB.toString());
    }

    // Add needs id 0, because the server assigns the id (7288). Update (7281) and delete (7282)
    // need a nonzero id to identify the stored row.
    if (action.equals("add")) {
      if (eventSubscription.getId() != 0) {
        throw new DKUsageError(DKMessageICM.getMessage(7288) + " in PEventSubscriptionDefImpICM::validateEventSubscription().", 7288);
      }

    }
    else if (action.equals("update")) {
      if (eventSubscription.getId() == 0) {
        throw new DKUsageError(DKMessageICM.getMessage(7281) + " in PEventSubscriptionDefImpICM::validateEventSubscription().", 7281);
      }

    }
    else if ((action.equals("delete")) && 
      (eventSubscription.getId() == 0))
    {
      throw new DKUsageError(DKMessageICM.getMessage(7282) + " in PEventSubscriptionDefImpICM::validateEventSubscription().", 7282);
    }

    // The item type is checked for every action, so even a delete needs a valid, non-empty item
    // type name.
    itemTypeDefICM = validateItemType(eventSubscription);

    // Delete returns here, before the event code, the types and the attributes are looked at.
    if (action.equals("delete")) {
      return itemTypeDefICM;
    }

    DKEventSubscriptionDefICM.DK_ICM_EVENT_SUBSCRIPTION_EVENT_CODE eventCode = DKEventSubscriptionDefICM.DK_ICM_EVENT_SUBSCRIPTION_EVENT_CODE.UNDEFINED;

    eventCode = eventSubscription.getEventCode();

    // Each of the three enums must be something other than UNDEFINED. They are checked in the
    // order event code (7308), application type (7309), integration type (7310).
    if (eventCode == DKEventSubscriptionDefICM.DK_ICM_EVENT_SUBSCRIPTION_EVENT_CODE.UNDEFINED) {
      throw new DKUsageError(DKMessageICM.getMessage(7308) + " in PEventSubscriptionDefImpICM::validateEventSubscription().", 7308);
    }

    DKEventSubscriptionDefICM.DK_ICM_EVENT_SUBSCRIPTION_APPL_TYPE applType = DKEventSubscriptionDefICM.DK_ICM_EVENT_SUBSCRIPTION_APPL_TYPE.UNDEFINED;

    applType = eventSubscription.getApplicationType();

    if (applType == DKEventSubscriptionDefICM.DK_ICM_EVENT_SUBSCRIPTION_APPL_TYPE.UNDEFINED) {
      throw new DKUsageError(DKMessageICM.getMessage(7309) + " in PEventSubscriptionDefImpICM::validateEventSubscription().", 7309);
    }

    DKEventSubscriptionDefICM.DK_ICM_EVENT_SUBSCRIPTION_INTEGRATION_TYPE integrType = DKEventSubscriptionDefICM.DK_ICM_EVENT_SUBSCRIPTION_INTEGRATION_TYPE.UNDEFINED;

    integrType = eventSubscription.getIntegrationType();

    if (integrType == DKEventSubscriptionDefICM.DK_ICM_EVENT_SUBSCRIPTION_INTEGRATION_TYPE.UNDEFINED) {
      throw new DKUsageError(DKMessageICM.getMessage(7310) + " in PEventSubscriptionDefImpICM::validateEventSubscription().", 7310);
    }

    String processId = eventSubscription.getProcessId();

    attrCollection = eventSubscription.getEventSubscriptionAttributes();

    attrIterator = attrCollection.createIterator();

    DKEventSubscriptionAttrDefICM eventSubscriptionAttrDef = null;
    String mappingAttrName = "";

    // Scans only until the first attribute with a non-empty mapping name. An empty collection
    // leaves minimumMapping false.
    while ((!minimumMapping) && 
      (attrIterator.more())) {
      eventSubscriptionAttrDef = (DKEventSubscriptionAttrDefICM)attrIterator.next();
      mappingAttrName = eventSubscriptionAttrDef.getMappingAttributeName();
      if (!mappingAttrName.equals("")) {
        minimumMapping = true;
      }

    }

    // PROCESS needs both a process id and at least one mapped attribute, otherwise 7311. GENERAL
    // must have neither, otherwise 7312. For example, GENERAL with an empty process id and one
    // mapped attribute still fails with 7312, because minimumMapping is true.
    if ((integrType == DKEventSubscriptionDefICM.DK_ICM_EVENT_SUBSCRIPTION_INTEGRATION_TYPE.PROCESS) && (
      (processId.equals("")) || (!minimumMapping))) {
      throw new DKUsageError(DKMessageICM.getMessage(7311) + " in PEventSubscriptionDefImpICM::validateEventSubscription().", 7311);
    }

    if ((integrType == DKEventSubscriptionDefICM.DK_ICM_EVENT_SUBSCRIPTION_INTEGRATION_TYPE.GENERAL) && (
      (!processId.equals("")) || (minimumMapping))) {
      throw new DKUsageError(DKMessageICM.getMessage(7312) + " in PEventSubscriptionDefImpICM::validateEventSubscription().", 7312);
    }

    // Attribute checks run last. They also set each attribute's component kind, which
    // defineEventSubscription later sends.
    validateAttrDefs(eventSubscription, itemTypeDefICM);

    if (logger.isEnabled_trace_entry_exit())
      logger.trace_entry_exit("- PEventSubscriptionDefImpICM::validateEventSubscription(DKEventSubscriptionDefICM) " + this);
    return itemTypeDefICM;
  }

  /**
   * Resolves the subscription's item type name through the datastore definition. An empty name
   * fails with 7292, an unknown name with 3721, and an item type whose classification is 3 with
   * 7329. The resolved definition is returned so callers can read its ids.
   */
  private DKItemTypeDefICM validateItemType(DKEventSubscriptionDefICM eventSubscription)
    throws DKException, Exception
  {
    if (logger.isEnabled_trace_entry_exit()) {
      logger.trace_entry_exit("+ PEventSubscriptionDefImpICM::validateItemType(DKEventSubscriptionDefICM) " + this);
    }

    DKItemTypeDefICM itemTypeDef = null;

    if (eventSubscription.getItemTypeName().equals("")) {
      throw new DKUsageError(DKMessageICM.getMessage(7292) + " in PEventSubscriptionDefImpICM::validateItemType().", 7292);
    }

    itemTypeDef = (DKItemTypeDefICM)((DKDatastoreDefICM)this._ds.datastoreDef()).retrieveEntity(eventSubscription.getItemTypeName());

    if (itemTypeDef == null) {
      DKLogMessageInserts inserts = new DKLogMessageInserts();
      inserts.insert(eventSubscription.getItemTypeName());
      throw new DKUsageError(DKMessageICM.getMessage(3721), 3721, inserts);
    }

    int itemKind = itemTypeDef.getClassification();

    if (itemKind == 3) {
      DKLogMessageInserts inserts = new DKLogMessageInserts();
      inserts.insert(eventSubscription.getItemTypeName());
      throw new DKUsageError(DKMessageICM.getMessage(7329), 7329, inserts);
    }

    if (logger.isEnabled_trace_entry_exit())
      logger.trace_entry_exit("- PEventSubscriptionDefImpICM::validateItemType(DKEventSubscriptionDefICM) " + this);
    return itemTypeDef;
  }

  /**
   * Checks each attribute in collection order and throws on the first bad one. An empty collection
   * returns at once, and the duplicate check runs only after every attribute has passed.
   */
  private void validateAttrDefs(DKEventSubscriptionDefICM eventSubscription, DKItemTypeDefICM itemTypeDef)
    throws DKException, Exception
  {
    if (logger.isEnabled_trace_entry_exit()) {
      logger.trace_entry_exit("+ PEventSubscriptionDefImpICM::validateAttrDefs(DKEventSubscriptionDefICM, DKItemTypeDefICM) " + this);
    }

    DKDatastoreDefICM dsDefICM = (DKDatastoreDefICM)this._ds.datastoreDef();

    dkCollection attrColl = eventSubscription.getEventSubscriptionAttributes();
    dkIterator attrIter = null;
    ArrayList mappingNameList = new ArrayList();
    DKEventSubscriptionAttrDefICM eventSubscriptionAttrDef = null;
    DKAttrDefICM attrDefICM = null;
    String attrName = "";
    String attrGroupName = "";
    DKComponentTypeDefICM compTypeDef = null;

    if (attrColl.cardinality() <= 0) {
      return;
    }
    attrIter = attrColl.createIterator();

    int i = 0; int j = 0;
    int attrType = 0;
    boolean foundAttrname = false;
    while (attrIter.more()) {
      eventSubscriptionAttrDef = (DKEventSubscriptionAttrDefICM)attrIter.next();
      attrName = eventSubscriptionAttrDef.getAttributeName();
      foundAttrname = false;

      // Each entry must name an attribute; an empty name fails with 7289.
      if (attrName.equals("")) {
        throw new DKUsageError(DKMessageICM.getMessage(7289) + " in PEventSubscriptionDefImpICM::validateAttrDefs().", 7289);
      }

      attrGroupName = eventSubscriptionAttrDef.getAttributeGroupName();

      // When a group name is given, the group must exist (3798). It must also list a member whose
      // group member name equals the attribute name (3797).
      if (!attrGroupName.equals(""))
      {
        DKAttrGroupDefICM attrGroupDef = (DKAttrGroupDefICM)dsDefICM.retrieveAttrGroup(attrGroupName);
        if (attrGroupDef == null) {
          throw new DKUsageError(new StringBuilder().append(DKMessage.getMessage(303)).append(" :: ").append(DKMessageICM.getMessage(3798)).append(" :: ").append("[attributeGroupName='").append(attrGroupName).append("']").toString(), 3798);
        }

        dkCollection attrGroupDefCollection = attrGroupDef.listAttrs((short)90);
        dkIterator attrGroupIterator = attrGroupDefCollection.createIterator();
        DKAttrDefICM attrDef = null;

        while (attrGroupIterator.more()) {
          attrDef = (DKAttrDefICM)attrGroupIterator.next();
          if (attrName.equals(attrDef.getAttrGroupMemberName())) {
            foundAttrname = true;
            break;
          }
        }
        if (!foundAttrname) {
          throw new DKUsageError(new StringBuilder().append(DKMessage.getMessage(303)).append(" :: ").append(DKMessageICM.getMessage(3797)).append(" :: ").append("[attributeName='").append(attrName).append("', attributeGroupName='").append(attrGroupName).append("']").toString(), 3797);
        }
      }

      // The attribute must also exist on its own in the datastore definition, whether or not it
      // was named through a group. A failure gives 3729 with the name as insert.
      attrDefICM = (DKAttrDefICM)dsDefICM.retrieveAttr(attrName);

      if (attrDefICM == null)
      {
        DKLogMessageInserts logInserts = new DKLogMessageInserts();
        logInserts.insert(attrName);
        throw new DKUsageError(new StringBuilder().append(DKMessage.getMessage(303)).append(" :: ").append(DKMessageICM.getMessage(3729)).append(" :: ").append("[attributeName='").append(attrName).append("']").toString(), 3729, logInserts);
      }

      attrType = attrDefICM.getType();

      // Attribute types 18 and 19 are rejected whatever the other settings (7290). Type 8 is
      // rejected only together with the application type that the listing maps from code 1 (7313).
      if ((attrType == 18) || (attrType == 19))
      {
        throw new DKUsageError(new StringBuilder().append(DKMessageICM.getMessage(7290)).append(" in PEventSubscriptionDefImpICM::validateAttrDefs().").toString(), 7290);
      }

      if ((attrType == 8) && (eventSubscription.getApplicationType() == DKEventSubscriptionDefICM.DK_ICM_EVENT_SUBSCRIPTION_APPL_TYPE.FILENET_BPM))
      {
        throw new DKUsageError(new StringBuilder().append(DKMessageICM.getMessage(7313)).append(" in PEventSubscriptionDefImpICM::validateAttrDefs().").toString(), 7313);
      }

      // Only non-empty mapping names are collected, so several unmapped attributes never count as
      // duplicates.
      if (!eventSubscriptionAttrDef.getMappingAttributeName().equals("")) {
        mappingNameList.add(eventSubscriptionAttrDef.getMappingAttributeName());
      }
      // A component type name that is not a sub-entity of the item type falls back to the item
      // type itself, with kind 0. A found sub-entity gets kind 1. This overwrites any kind the
      // caller set, and defineEventSubscription repeats the same fallback when it picks the
      // component type id.
      compTypeDef = (DKComponentTypeDefICM)itemTypeDef.getSubEntity(eventSubscriptionAttrDef.getComponentTypeName());

      if (compTypeDef == null) {
        compTypeDef = itemTypeDef;
        eventSubscriptionAttrDef.setComponentKind((short)0);
      }
      else {
        eventSubscriptionAttrDef.setComponentKind((short)1);
      }

      // The attribute must belong to the chosen component type, either directly or through one of
      // its groups.
      validateAttrInCompType(compTypeDef, attrName);
    }

    // Compares every pair of collected mapping names with String.equals, so the comparison is case
    // sensitive. For a, b, a the pair at positions 0 and 2 matches, and 7291 reports the mapped
    // name a.
    if (mappingNameList.size() > 1) {
      for (i = 0; i < mappingNameList.size(); i++) {
        String name1 = (String)mappingNameList.get(i);
        for (j = i + 1; j < mappingNameList.size(); j++) {
          String name2 = (String)mappingNameList.get(j);
          if (name1.equals(name2)) {
            throw new DKUsageError(new StringBuilder().append(DKMessageICM.getMessage(7291)).append(" in PEventSubscriptionDefImpICM::validateAttrDefs().").toString() + "  Mapped attribute name: " + name2 + ".", 7291);
          }
        }
      }
    }

    if (logger.isEnabled_trace_entry_exit()) {
      logger.trace_entry_exit("- PEventSubscriptionDefImpICM::validateAttrDefs(DKEventSubscriptionDefICM, DKItemTypeDefICM) " + this);
    }
  }

  /**
   * Looks for the attribute first in the component type's own attribute list, then inside each of
   * its attribute groups, and stops at the first match by group member name. No match in either
   * place fails with 3841, naming the attribute and the component type.
   */
  private void validateAttrInCompType(DKComponentTypeDefICM compTypeDef, String attrName)
    throws DKException, Exception
  {
    if (logger.isEnabled_trace_entry_exit()) {
      logger.trace_entry_exit("+ PEventSubscriptionDefImpICM::validateAttrInCompType(DKComponentTypeDefICM, String) " + this);
    }

    dkCollection attrColl = compTypeDef.listAttrs((short)90);
    dkCollection attrGroupColl = null;
    dkIterator attrIter = null;
    dkIterator attrGroupIter = null;
    DKAttrDefICM attrDefICM = null;
    boolean foundAttr = false;

    if (attrColl.cardinality() > 0) {
      attrIter = attrColl.createIterator();
      while (attrIter.more()) {
        attrDefICM = (DKAttrDefICM)attrIter.next();
        if (attrName.equals(attrDefICM.getAttrGroupMemberName())) {
          foundAttr = true;
          break;
        }
      }
    }
    if (!foundAttr) {
      // Groups are searched only when the direct attribute list had no match.
      attrGroupColl = compTypeDef.listAttrGroups((short)95);

      if (attrGroupColl.cardinality() > 0) {
        attrGroupIter = attrGroupColl.createIterator();
        DKAttrGroupDefICM attrGroupDef = null;

        // The outer loop ends as soon as an inner scan sets foundAttr; the inner break only leaves
        // the current group's scan.
        while ((attrGroupIter.more()) && (!foundAttr)) {
          attrGroupDef = (DKAttrGroupDefICM)attrGroupIter.next();
          attrColl = attrGroupDef.listAttrs((short)90);
          attrIter = attrColl.createIterator();

          while (attrIter.more()) {
            attrDefICM = (DKAttrDefICM)attrIter.next();
            if (attrName.equals(attrDefICM.getAttrGroupMemberName())) {
              foundAttr = true;
              break;
            }
          }
        }
      }
    }
    if (!foundAttr) {
      throw new DKUsageError(new StringBuilder().append(DKMessage.getMessage(303)).append(" :: ").append(DKMessageICM.getMessage(3841)).append(" :: ").append("[attributeName='").append(attrName).append("', component type name = '").append(compTypeDef.getName()).append("']").toString(), 3841);
    }

    if (logger.isEnabled_trace_entry_exit())
      logger.trace_entry_exit("- PEventSubscriptionDefImpICM::validateAttrInCompType(DKComponentTypeDefICM, String) " + this);
  }

  /**
   * Sends one definition to ICMDEFEVENTSUBSC with action 1 for add, 2 for update or 3 for delete,
   * and for add stores the id the server returns. It depends on validateEventSubscription having
   * run first, since the component kind it sends was set there.
   */
  private void defineEventSubscription(DKEventSubscriptionDefICM eventSubscription, DKItemTypeDefICM itemTypeDef, short action)
    throws DKException, Exception
  {
    if (logger.isEnabled_trace_entry_exit()) {
      logger.trace_entry_exit("+ PEventSubscriptionDefImpICM::defineEventSubscription(DKEventSubscriptionDefICM, DKItemTypeDefICM, short) " + this);
    }

    PTxManagerICM icmTx = ((DKDatastoreICM)this._ds).txManager();
    DKDatastoreDefICM dsDefICM = (DKDatastoreDefICM)this._ds.datastoreDef();
    CallableStatement stmt = null;

    int eventSubsId = eventSubscription.getId();
    int eventCodeId = eventSubscription.getEventCodeId();
    int itemTypeId = itemTypeDef.getItemTypeId();
    String processId = eventSubscription.getProcessId();
    String processVersion = eventSubscription.getProcessVersion();
    int applTypeId = eventSubscription.getApplicationTypeId();
    dkCollection attrColl = eventSubscription.getEventSubscriptionAttributes();
    short numOfAttrs = (short)attrColl.cardinality();
    dkIterator attrIterator = null;
    DKEventSubscriptionAttrDefICM eventSubscriptionAttrDefICM = null;
    DKComponentTypeDefICM compTypeDef = null;
    DKAttrGroupDefICM attrGroupDef = null;
    int componentTypeId = 0; int attrGroupId = 0; int attrId = 0;
    String attrGroupName = "";
    int retEventSubId = 0;
    try
    {
      // The transaction starts before the handles are fetched, so any failure from here on reaches
      // the rollback in the catch.
      icmTx.startImplicitTx();

      PConnectHandleICM pdkhandle = (PConnectHandleICM)this._ds.handle("DSICM").handle();
      PConnectionICM con = (PConnectionICM)this._ds.handle("ICM").handle();
      stmt = con.prepareCallByName("ICMDEFEVENTSUBSC", PDBCallSpecICM.callSpec);

      // The write path builds its PSpParmICM with true; the read path uses false.
      PSpParmICM spparms = new PSpParmICM(stmt, pdkhandle, true);
      // Attribute values are stored only for add and update. A delete sends none, however many
      // attributes the object holds.
      if ((numOfAttrs > 0) && (action != 3)) {
        attrIterator = attrColl.createIterator();

        while (attrIterator.more()) {
          eventSubscriptionAttrDefICM = (DKEventSubscriptionAttrDefICM)attrIterator.next();
          // Same fallback as validateAttrDefs: a component type name that matches no sub-entity
          // means the item type's own component.
          compTypeDef = (DKComponentTypeDefICM)itemTypeDef.getSubEntity(eventSubscriptionAttrDefICM.getComponentTypeName());
          if (compTypeDef == null) {
            compTypeDef = itemTypeDef;
          }

          componentTypeId = compTypeDef.getComponentTypeId();

          attrGroupName = eventSubscriptionAttrDefICM.getAttributeGroupName();
          if (attrGroupName.equals("")) {
            attrGroupId = 0;
          }
          else
          {
            attrGroupDef = (DKAttrGroupDefICM)dsDefICM.retrieveAttrGroup(attrGroupName);

            // There is no null check here; validateAttrDefs has already thrown 3798 for a group
            // name that does not resolve.
            attrGroupId = attrGroupDef.getID();
          }
          DKAttrDefICM dkAttrDefICM = (DKAttrDefICM)dsDefICM.retrieveAttr(eventSubscriptionAttrDefICM.getAttributeName());

          // The attribute's group member id is what is sent for it.
          attrId = dkAttrDefICM.getGroupMemberId();

          // Each attribute adds five values to spparms in a fixed order: component type id,
          // component kind, group id, attribute id and mapping name. A null mapping name is sent
          // as an empty string.
          spparms.store((short)37, componentTypeId);
          spparms.store((short)240, eventSubscriptionAttrDefICM.getComponentKind());
          spparms.store((short)36, attrGroupId);
          spparms.store((short)16, attrId);
          if (eventSubscriptionAttrDefICM.getMappingAttributeName() == null)
            spparms.store((short)241, "");
          else {
            spparms.store((short)241, eventSubscriptionAttrDefICM.getMappingAttributeName());
          }
        }
      }

      // Parameter 11 is both input and output. It carries the current id in and, being registered
      // as java.sql.Types.INTEGER, returns the server's id after the call.
      stmt.registerOutParameter(11, 4);

      // Parameters 10 to 17 are bound by position. Changing an index changes which value the
      // procedure receives in each slot.
      stmt.setShort(10, action);

      stmt.setInt(11, eventSubsId);

      stmt.setInt(12, eventCodeId);

      stmt.setInt(13, itemTypeId);

      // A null process id or version is bound as SQL NULL, typed VARCHAR and CHAR respectively;
      // empty strings are sent as empty strings.
      if (processId == null)
        stmt.setNull(14, 12);
      else {
        stmt.setString(14, processId);
      }
      if (processVersion == null)
        stmt.setNull(15, 1);
      else {
        stmt.setString(15, processVersion);
      }

      stmt.setInt(16, applTypeId);

      // The attribute count is sent even for delete, where no attribute values were stored above.
      stmt.setShort(17, numOfAttrs);

      // Called after all per-attribute stores, with index 18.
      spparms.setLobParameters(18);

      if (logger.isEnabled_debug()) {
        this.SB = new StringBuffer(500);
        this.SB.append("   PEventSubscriptionDefImpICM::defineEventSubscription, ").append("sAction ").append(action).append(", ").append("iEventSubsId = ").append(eventSubsId).append(", ").append("iEventCode = ").append(eventCodeId).append(", ").append("itemTypeId = ").append(itemTypeId).append(", ").append("processId = ").append(processId).append(", ").append("processVersion = ").append(processVersion).append(", ").append("iAppType = ").append(applTypeId).append(", ").append("numOfAttrs = ").append(numOfAttrs);

        logger.debug(this.SB.toString());
      }

      boolean success = ((DKDatastoreICM)this._ds).callSP(spparms);

      int spRC = spparms.returnCode();
      int spSQLRC = spparms.extReturnCode();
      int spRSNRC = spparms.reasonCode();

      if (logger.isEnabled_debug()) {
        this.SB = new StringBuffer(150);
        this.SB.append("PEventSubscriptionDefImpICM::defineEventSubscription ").append("-> success = ").append(success).append(", spRC = ").append(spRC).append(", spSQLRC = ").append(spSQLRC).append(", spRSNRC = ").append(spRSNRC).append(", iEventSubsId = ").append(eventSubsId);

        logger.debug(this.SB.toString());
      }

      // Nonzero return codes become exceptions. 7015 gives 3616. 8015 gives 7282 on delete, 7281
      // on update and a 303 usage error on add. 7123 gives 303, and 8014 gives
      // DKAlreadyExistException 7293. Any other code gives 7283, 7285 or 7284 for add, delete or
      // update. Each exception carries the procedure state and the raw code.
      if (spRC != 0) {
        String errorState = spparms.getState();

        switch (spRC) {
        case 7015:
          throw new DKUsageError(DKMessageICM.getMessage(3616, spRC), 3616, errorState, spRC);
        case 8015:
          if (action == 3)
            throw new DKDatastoreAccessError(DKMessageICM.getMessage(7282, spRC), 7282, errorState, spRC);

          if (action == 2) {
            throw new DKDatastoreAccessError(DKMessageICM.getMessage(7281, spRC), 7281, errorState, spRC);
          }
          throw new DKUsageError(DKMessage.getMessage(303) + "; " + DKMessageLS.getMessage(spRC), 303, errorState, spRC);
        case 7123:
          throw new DKUsageError(DKMessage.getMessage(303) + "; " + DKMessageLS.getMessage(spRC), 303, errorState, spRC);
        case 8014:
          throw new DKAlreadyExistException(DKMessageICM.getMessage(7293, spRC), 7293, errorState, spRC);
        default:
          if (action == 1)
            throw new DKDatastoreAccessError(new StringBuilder().append(DKMessageICM.getMessage(7283)).append(": ").append(dkAbstractItemCRUDICM.getErrorMessageICM(spRC)).toString(), 7283, errorState, spRC);
          if (action == 3)
            throw new DKDatastoreAccessError(new StringBuilder().append(DKMessageICM.getMessage(7285)).append(": ").append(dkAbstractItemCRUDICM.getErrorMessageICM(spRC)).toString(), 7285, errorState, spRC);
          if (action == 2) {
            throw new DKDatastoreAccessError(new StringBuilder().append(DKMessageICM.getMessage(7284)).append(": ").append(dkAbstractItemCRUDICM.getErrorMessageICM(spRC)).toString(), 7284, errorState, spRC);
          }
          break;
        }
      }
      // The output id is read for every action that gets this far, but only add applies it to the
      // object.
      retEventSubId = stmt.getInt(11);
      try {
        if ((spRC == 0) && (stmt != null)) {
          stmt.close();
          stmt = null;
        }
      }
      catch (Exception exception)
      {
      }
      // The commit follows the close, so a close failure cannot undo the definition change.
      icmTx.commitImplicitTx();
    }
    catch (Exception e)
    {
      // For every failure, including the exceptions raised for nonzero return codes above, the
      // statement is closed and the transaction rolled back.
      try
      {
        if (stmt != null) {
          stmt.close();
          stmt = null;
        }
      }
      catch (Exception exception1)
      {
      }
      icmTx.rollbackImplicitTx();

      // Same rethrow rule as the listing: a DKException is rethrown as it is, and anything else is
      // logged and wrapped.
      if ((e instanceof DKException)) {
        throw e;
      }

      logger.error(PDKLogUtil.format_msg_exception(e));
      throw new DKException(e.getMessage());
    }

    // Only add writes the new id back; update and delete leave the object's id unchanged.
    if (action == 1) {
      eventSubscription.setId(retEventSubId);
    }

    if (logger.isEnabled_trace_entry_exit())
      logger.trace_entry_exit("- PEventSubscriptionDefImpICM::defineEventSubscription(DKEventSubscriptionDefICM, DKItemTypeDefICM, short) " + this);
  }

  /**
   * Source of the handles, the datastore definition, the transaction manager and stored procedure
   * calls. The last two require it to be a DKDatastoreICM.
   */
  private dkDatastore _ds = null;
  private PDatastoreDefCacheICM _defCache = null;
  private Connection _con = null;
  private PConnectHandleICM _icmHandle = null;

  /**
   * Scratch buffer for debug messages. It is replaced with a new StringBuffer before each use, so
   * nothing in it outlives one message.
   */
  private StringBuffer SB = null;

  private static final int DK_ICM_RC_UNIQUE_INDEX_VIOLATION = -803;

  /**
   * A single static logger named after this class, shared by all instances.
   */
  private static dkLog logger = DKLogAccessor.getInstance(PEventSubscriptionDefImpICM.class.getName());

  private static final String copyright = "\n\nLicensed Materials - Property of IBM\nIBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\nIBM DB2 Content Manager Express Edition V8 (program number 5724-F73)\nIBM DB2 Content Manager for z/OS V8 (program number 5697-H60)\nCopyright IBM Corp. 1994, 2007.  All Rights Reserved.\nIBM DB2 Information Integrator for Content  V8 (program number 5724-B43)\nCopyright IBM Corp. 1998, 2007.  All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
}
