package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDatastoreDefICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.common.DKParts;
import com.ibm.mm.sdk.common.DKPidICM;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkDatastoreIntICM;
import com.ibm.mm.sdk.common.dkIterator;

/**
 * Routes update, delete and move calls to helper objects that are created on first use and then
 * reused by this instance. Each helper is built with the transaction manager that txManager()
 * returns at that moment.
 */
public class DKDatastoreICM extends dkAbstractDatastore implements dkDatastoreIntICM {

  private boolean _connected = false;
  private String _datastore_name;
  private String _datastore_type;
  private String _user_name;
  private DKHandle _handle;
  private DKHandle _newHandle;

  private DKDatastoreDefICM _dsDef = null;

  private PTxManagerICM _txMgr = null; /* Tx manager object */

  /**
   * These stay null until the first call that needs them, so a datastore that only reads never
   * builds them.
   */
  private PDeleteItemAndLinksICM deleteItem = null;
  private PUpdateItemICM updateItem = null;
  private PDocItemICM docItem = null;
  private PMoveObjectICM _pMoveObj = null;

  public void updateObject(dkDataObject obj, int option) throws DKException, Exception {
    // The cast comes before the null check because casting null is legal in Java. A non-DKDDO
    // argument fails here with ClassCastException before anything is logged.
    DKDDO ddo = (DKDDO) obj;
    if (logger.isEnabled_perf()) {
      if (obj == null) {
        logger.perf(
            " + DKDatastoreICM::updateObject(ddo='null',option='"
                + option
                + "') "
                + this);
      } else {
        logger.perf(
            " + DKDatastoreICM::updateObject(ddo='"
                + obj.getObjectType()
                + "[ITEMID='"
                + ((DKPidICM) obj.getPidObject()).getItemId()
                + "']',option='"
                + option
                + "') "
                + this);
      }
    }
    // This check runs after the entry perf log, which is why that log has its own null branch.
    if (ddo == null) {
      throw new DKUsageError(
          DKMessage.getMessage(303) + " :  " + DKMessage.getMessage(385),
          303);
    }
    // Only a root component may be updated. Child components must be changed in the tree under the
    // root, and the root DDO is then updated.
    if (!isRoot(ddo)) {
      logger.error(
          "DKDatatoreICM.updateOjbect(): USAGE ERROR:  An item version can "
              + "only be updated through the root component.  An update was attempted "
              + "on a component that was not a root.  Modify the desired component "
              + "under the root component and then call update on the root component "
              + "DDO.  Child component type '"
              + obj.getObjectType()
              + "' detected.");
      throw new DKUsageError(
          DKMessageICM.getMessage(5251)
              + " :  "
              + DKMessageICM.getMessage(3921),
          5251);
    }

    // Any object type that contains ';' is rejected, whatever the rest of the name is.
    if (obj.getObjectType().indexOf(';') >= 0) {
      logger.error(
          "DKDatatoreICM.updateOjbect(): USAGE ERROR:  Update is not "
              + "supported for Federated DDOs in this connector.  Retreive and "
              + "update the native item.  The item version specified for update has "
              + "been detected to be a federated component DDO based on the object type '"
              + obj.getObjectType()
              + "'.");
      throw new DKUsageError(DKMessageICM.getMessage(5251), 5251);
    }

    // The DDO is bound to this datastore before dispatch, so the helpers below operate on this
    // connection whatever datastore it had before.
    ddo.setDatastore(this);
    if (logger.isEnabled_trace()) {
      logger.trace(
          "DKDatastoreICM::updateObject(ddo,int) - pidString = "
              + obj.getPidObject().pidString()
              + " "
              + this);
    }
    // Documents are tested before resources, so a DDO that passes both tests takes the document
    // path.
    if (isDocument(ddo)) {
      short partsAttrId = ddo.dataId("ATTR", "DKParts");

      // A zero id is taken to mean the DDO has no DKParts attribute, so there are no parts to
      // bind.
      if (partsAttrId != 0) {
        // Set the datastore on each part DDO

        DKParts partsCollectionRoot = (DKParts) ddo.getData(partsAttrId);

        // A DKParts attribute with no value is skipped, and the document is updated without parts.
        if (partsCollectionRoot != null) {
          dkIterator partsIter = partsCollectionRoot.createIterator();

          DKDDO currPart = null;

          // Every part is bound to this datastore before updateDoc, so the parts are saved through
          // the same connection as their root.
          while (partsIter.more()) {
            currPart = (DKDDO) partsIter.next();
            currPart.setDatastore(this);
          }
        }
      }

      ///////////////////////////////////////////
      // Update the document
      ///////////////////////////////////////////
      if (docItem == null) {
        docItem = new PDocItemICM(this, txManager(), _dsDef);
      }
      docItem.updateDoc(ddo, option, (short) 1);

    } else if (isResource(ddo)) {
      // Resource DDOs update themselves. No cached helper is used on this path.
      ddo.update(option);
    } else {
      //////////////////////////////////////////////////
      // Update the item
      //////////////////////////////////////////////////
      if (updateItem == null) {
        updateItem = new PUpdateItemICM(this, txManager());
      }
      updateItem.updateItem(obj, option);
    } //end of else

    if (logger.isEnabled_perf()) {
      logger.perf(
          " - DKDatastoreICM::updateObject(ddo='"
              + obj.getObjectType()
              + "[ITEMID='"
              + ((DKPidICM) obj.getPidObject()).getItemId()
              + "']',option='"
              + option
              + "') "
              + this);
    }
  } /* updateObject */

  public void deleteObject(dkDataObject obj) throws DKException, Exception {
    if (logger.isEnabled_trace_entry_exit()) {
      logger.trace_entry_exit("+ DKDatastoreICM::deleteObject(dkDataObject ddo) " + this);
    }

    // The one-argument form always uses option 0.
    deleteObject(obj, 0);

    if (logger.isEnabled_trace_entry_exit()) {
      logger.trace_entry_exit("- DKDatastoreICM::deleteObject(dkDataObject ddo) " + this);
    }
  } /* deleteObject */

  public void deleteObject(dkDataObject obj, int option) throws DKException, Exception {
    DKDDO ddo = (DKDDO) obj;
    if (logger.isEnabled_perf()) {
      if (obj == null) {
        logger.perf(
            " + DKDatastoreICM::deleteObject(ddo='null',option='"
                + option
                + "') "
                + this);
      } else {
        logger.perf(
            " + DKDatastoreICM::deleteObject(ddo='"
                + obj.getObjectType()
                + "[ITEMID='"
                + ((DKPidICM) obj.getPidObject()).getItemId()
                + "']',option='"
                + option
                + "') "
                + this);
      }
    }
    // Only options 0, -1, 131072, 131071 and 32 are accepted. The option is checked before the
    // null check, so a bad option with a null DDO reports message 312, not 303.
    if ((option != 0)
        && (option != -1)
        && (option != 131072)
        && (option != 131071)
        && (option != 32)) {
      throw new DKUsageError(DKMessage.getMessage(312), 312);
    }
    if (obj == null) {
      throw new DKUsageError(
          DKMessage.getMessage(303) + " :  " + DKMessage.getMessage(385),
          303);
    }

    // The datastore is replaced only when it is not a DKDatastoreICM. A DDO already bound to
    // another DKDatastoreICM instance keeps that binding.
    if (!(ddo.getDatastore() instanceof DKDatastoreICM)) {
      ddo.setDatastore(this);
    }

    if (!isRoot(ddo)) {
      logger.error(
          "DKDatatoreICM.deleteOjbect(): USAGE ERROR:  Delete was attempted "
              + "on a component that was not a root component.  Item versions may only "
              + "be deleted through the root component.  Individual child components "
              + "and parts must be removed from the item tree under the root component "
              + "and then call update on the root component DDO.  Child component type "
              + "'"
              + obj.getObjectType()
              + "' detected.");
      throw new DKUsageError(
          DKMessageICM.getMessage(5251)
              + " :  "
              + DKMessageICM.getMessage(3921),
          5251);
    }

    // This test runs after the root test, so a document part reaches it only if it counts as a
    // root.
    if (isDocPart(ddo)) {
      logger.error(
          "DKDatatoreICM.deleteOjbect(): USAGE ERROR:  Delete was attempted "
              + "on a document part.  Document parts may not be deleted directly.  "
              + "Individual parts must be removed from the root component of the document "
              + "and then call update on the document's root component DDO.  Part "
              + "type '"
              + obj.getObjectType()
              + "' detected.");
      throw new DKUsageError(DKMessageICM.getMessage(7181), 7181);
    }

    if (logger.isEnabled_trace()) {
      logger.trace(
          "DKDatastoreICM::deleteObject(ddo,int) - pidString = "
              + obj.getPidObject().pidString()
              + " "
              + this);
    }
    if (isDocument(ddo)) {
      ///////////////////////////////////////////////////
      // Delete the document
      ///////////////////////////////////////////////////
      if (docItem == null) {
        docItem = new PDocItemICM(this, txManager(), _dsDef);
      }
      docItem.deleteDoc(ddo, option);

    } else {
      ////////////////////////////////////////////////////////////
      // Delete the item
      ////////////////////////////////////////////////////////////
      if (deleteItem == null) {
        deleteItem = new PDeleteItemAndLinksICM(this, txManager());
      }
      deleteItem.deleteItem(obj, option);
    } //end of else .. if document

    if (logger.isEnabled_perf()) {
      logger.perf(
          " - DKDatastoreICM::deleteObject(ddo='"
              + obj.getObjectType()
              + "[ITEMID='"
              + ((DKPidICM) obj.getPidObject()).getItemId()
              + "']',option='"
              + option
              + "') "
              + this);
    }
  } /* deleteObject */

  public void deleteObjects(dkCollection obj) throws DKException, Exception {
    if (logger.isEnabled_trace_entry_exit()) {
      logger.trace_entry_exit("+ DKDatastoreICM::deleteObjects(dkCollection ddoCollection) " + this);
    }

    // The one-argument form always uses option 0.
    deleteObjects(obj, 0);

    if (logger.isEnabled_trace_entry_exit()) {
      logger.trace_entry_exit("- DKDatastoreICM::deleteObjects(dkCollection ddoCollection) " + this);
    }
  } /* deleteObjects */

  public void deleteObjects(dkCollection obj, int option) throws DKException, Exception {
    if (logger.isEnabled_perf()) {
      if (obj == null) {
        logger.perf(
            " + DKDatastoreICM::deleteObjects(ddoCollection='null',option='"
                + option
                + "') "
                + this);
      } else {
        logger.perf(
            " + DKDatastoreICM::deleteObjects(ddoCollection['"
                + obj.cardinality()
                + "'],option='"
                + option
                + "') "
                + this);
      }
    }
    // The batch form accepts 0, -1, 131072 and 131071; option 32 is rejected here with message
    // 312.
    if ((option != 0)
        && (option != -1)
        && (option != 131072)
        && (option != 131071)) {
      throw new DKUsageError(DKMessage.getMessage(312), 312);
    }

    dkIterator iter = null;
    DKDDO ddo = null;
    DKSequentialCollection docs = new DKSequentialCollection();
    DKSequentialCollection items = new DKSequentialCollection();
    iter = obj.createIterator();
    iter.reset();

    // Start to group documents and items
    while (iter.more()) {
    	ddo = (DKDDO) iter.next();
    	if (ddo == null) {
    		throw new DKUsageError(
    				DKMessage.getMessage(303) + " :  " + DKMessage.getMessage(385),
    				303);
    	}
        if (!isRoot(ddo)) {
            logger.error(
                    "DKDatatoreICM.deleteOjbects(): USAGE ERROR:  Delete was attempted "
                        + "on a component that was not a root component.  Item versions may only "
                        + "be deleted through the root component.  Individual child components "
                        + "and parts must be removed from the item tree under the root component "
                        + "and then call update on the root component DDO.  Child component type "
                        + "'"
                        + ddo.getObjectType()
                        + "' detected.");
                throw new DKUsageError(
                    DKMessageICM.getMessage(5251)
                        + " :  "
                        + DKMessageICM.getMessage(3921),
                    5251);
        }

        if (isDocPart(ddo)) {
          logger.error(
              "DKDatatoreICM.deleteOjbects(): USAGE ERROR:  Delete was attempted "
                  + "on a document part.  Document parts may not be deleted directly.  "
                  + "Individual parts must be removed from the root component of the document "
                  + "and then call update on the document's root component DDO.  Part "
                  + "type '"
                  + ddo.getObjectType()
                  + "' detected.");
          throw new DKUsageError(DKMessageICM.getMessage(7181), 7181);
        }

        if (isDocument(ddo)) {
          docs.addElement(ddo);
        } else {
          items.addElement(ddo);
        }
    }

    // Now, delete Document first
    if (docs.cardinality() > 0) {
		if (docItem == null) {
			docItem = new PDocItemICM(this, txManager(), _dsDef);
		}
		docItem.deleteDoc(docs, option);
    }

    // Now, delete items
    if (items.cardinality() > 0) {
		if (deleteItem == null) {
			deleteItem = new PDeleteItemAndLinksICM(this, txManager());
		}
		deleteItem.deleteItem(items, option);
    }
    
    if (logger.isEnabled_perf()) {
      logger.perf(
          " - DKDatastoreICM::deleteObjects(ddoCollection['"
              + obj.cardinality()
              + "'],option='"
              + option
              + "') "
              + this);
    }
  } /* deleteObjects */

  public void moveObject(dkDataObject ddo, String destinationItemType)
      throws DKException, Exception {
    if (logger.isEnabled_trace_entry_exit()) {
      logger.trace_entry_exit("+ DKDatastoreICM::moveObject(dkDataObject ddo, String destinationItemType) " + this);
    }

    // The public two-argument form always moves with options 0.
    moveObject(ddo, destinationItemType, 0);

    if (logger.isEnabled_trace_entry_exit()) {
      logger.trace_entry_exit("- DKDatastoreICM::moveObject(dkDataObject ddo, String destinationItemType) " + this);
    }
  }

  /**
   * This form moves by destination item type. It passes a null destination DDO and false as the
   * last flag, while the DDO-to-DDO form passes a null type and true.
   */
  private void moveObject(dkDataObject ddo, String destinationItemType, int options)
      throws DKException, Exception {
    if (logger.isEnabled_trace_entry_exit()) {
      if (ddo == null) {
        logger.trace_entry_exit(
            " + DKDatastoreICM::moveObject(ddo='null',destinationItemType='"
                + destinationItemType
                + "',options='"
                + options
                + "') "
                + this);
      } else {
        logger.trace_entry_exit(
            " + DKDatastoreICM::moveObject(ddo='"
                + ddo.getObjectType()
                + "[ITEMID='"
                + ((DKPidICM) ddo.getPidObject()).getItemId()
                + "']',destinationItemType='"
                + destinationItemType
                + "',options='"
                + options
                + "') "
                + this);
      }
    }

    if (logger.isEnabled_trace() && ddo != null) {
      logger.trace(
          "DKDatastoreICM::moveObject(ddo,String,int) - pidString = "
              + ddo.getPidObject().pidString()
              + " "
              + this);
    }

    if (_pMoveObj == null) {
      _pMoveObj = new PMoveObjectICM(this, txManager());
    }

    // do the move
    _pMoveObj.moveObject(ddo, null, destinationItemType, options, false);

    // give the source DDO a copy of its PID carrying the destination item type
    DKPidICM pid = (DKPidICM) ddo.getPidObject();
    // If the DDO has no PID, or the clone comes back null, the DDO keeps its old PID and its old
    // object type.
    if (pid != null) {
      DKPidICM newPid = (DKPidICM) pid.clone();
      if (newPid != null) {
        newPid.setObjectType(destinationItemType);
        ddo.setPidObject(newPid);
      }
    }

    if (logger.isEnabled_trace_entry_exit()) {
      // This runs after the PID is replaced, so the logged item id is read from the new PID.
      logger.trace_entry_exit(
          " - DKDatastoreICM::moveObject(ddo='"
              + ddo.getObjectType()
              + "[ITEMID='"
              + ((DKPidICM) ddo.getPidObject()).getItemId()
              + "']',destinationItemType='"
              + destinationItemType
              + "',options='"
              + options
              + "') "
              + this);
    }
  } /* moveObject */

  /**
   * Moves the source DDO to the destination DDO. Unlike the type-based form, this method does not
   * change the source DDO's PID here.
   */
  public void moveObject(dkDataObject sourceddo, dkDataObject destinationddo, int options)
      throws DKException, Exception {
    if (logger.isEnabled_trace_entry_exit()) {
      if (sourceddo == null) {
        logger.trace_entry_exit(
            " + DKDatastoreICM::moveObject(sourceDDO='null',destinationDDO,options='"
                + options
                + "') "
                + this);
      } else {
        logger.trace_entry_exit(
            " + DKDatastoreICM::moveObject(sourceDDO='"
                + sourceddo.getObjectType()
                + "[ITEMID='"
                + ((DKPidICM) sourceddo.getPidObject()).getItemId()
                + "']',destinationDDO,options='"
                + options
                + "') "
                + this);
      }
    }

    if (_pMoveObj == null) {
      _pMoveObj = new PMoveObjectICM(this, txManager());
    }

    // do the move
    _pMoveObj.moveObject(sourceddo, destinationddo, null, options, true);

    // This trace runs after the move, so the PID strings logged show the state after the move.
    if (logger.isEnabled_trace()) {
      if (sourceddo != null) {
        logger.trace(
            "DKDatastoreICM::moveObject(ddo,ddo,int) - source pidString = "
                + sourceddo.getPidObject().pidString()
                + " "
                + this);
      }
      if (destinationddo != null) {
        logger.trace(
            "DKDatastoreICM::moveObject(ddo,ddo,int) - destination pidString = "
                + destinationddo.getPidObject().pidString()
                + " "
                + this);
      }
    }
    if (logger.isEnabled_trace_entry_exit()) {
      logger.trace_entry_exit(
          " - DKDatastoreICM::moveObject(sourceDDO='"
              + sourceddo.getObjectType()
              + "[ITEMID='"
              + ((DKPidICM) sourceddo.getPidObject()).getItemId()
              + "']',destinationDDO,options='"
              + options
              + "') "
              + this);
    }
  } /* moveObject */

  public void commit() throws DKException, Exception {
    if (logger.isEnabled_trace_entry_exit()) {
      logger.trace_entry_exit("+ DKDatastoreICM::commit() " + this);
    }
    // Inside a callback thread this commits the thread's transaction manager, not this datastore's
    // own one.
    txManager().commitExplicitTx();
    if (logger.isEnabled_trace_entry_exit()) {
      logger.trace_entry_exit("- DKDatastoreICM::commit() " + this);
    }
  } /* commit */

  public void rollback() throws DKException, Exception {
    if (logger.isEnabled_trace_entry_exit()) {
      logger.trace_entry_exit("+ DKDatastoreICM::rollback() " + this);
    }
    // Like commit, this goes to the callback thread's manager when there is one.
    txManager().rollbackExplicitTx();
    if (logger.isEnabled_trace_entry_exit()) {
      logger.trace_entry_exit("- DKDatastoreICM::rollback() " + this);
    }
  } /* rollback */

  //------------------------------------------------------------
  // local help methods
  //------------------------------------------------------------
  //
  // Inside a callback thread, use the transaction manager of that thread;
  // otherwise use (and lazily create) this datastore's own one.
  //
  PTxManagerICM txManager() throws DKException, Exception {
    // The callback thread's manager takes precedence. _txMgr is created only when a call happens
    // outside such a thread.
    PTxManagerICM txMgr = PCallbackThreadICM.getCallbackTxManager();
    if (null != txMgr) {
      return txMgr;
    }
    if (_txMgr == null) {
      _txMgr = new PTxManagerICM(this);
    }
    return _txMgr;
  }

  //
  /* Accessors */
  //-----------------------------------------------------

  public boolean isConnected() {
    return _connected;
  }

  public String datastoreName() throws Exception {
    return _datastore_name;
  }

  public String datastoreType() throws Exception {
    return _datastore_type;
  }

  public DKHandle connection() throws Exception {
    return _handle;
  }

  /**
   * The handle type must match exactly, with the same case. "DSICM" returns _newHandle and "ICM"
   * returns _handle, and either may be null if it was never set. A null handleType throws
   * NullPointerException.
   */
  public DKHandle handle(String handleType) throws Exception {
    DKHandle handle = null;
    if (handleType.equals("DSICM")) {
      handle = _newHandle;
    } else if (handleType.equals("ICM")) {
      handle = _handle;
    } else {
      // Any other name throws a usage error, and the rejected name is appended to the message.
      throw new DKUsageError(
          DKMessageICM.getMessage(5021) + "  Handle = '" + handleType + "'",
          5021);
    }
    return handle;
  }

  public String userName() throws Exception {

    return _user_name;
  }

}
