package com.ibm.mm.sdk.server;
import com.ibm.mm.sdk.common.DKCQExpr;
import com.ibm.mm.sdk.common.DKComponentTypeViewDefICM;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDatastoreDefICM;
import com.ibm.mm.sdk.common.DKDatastoreError;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKItemTypeViewDefICM;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKParts;
import com.ibm.mm.sdk.common.DKPidICM;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkCallback;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkDatastoreIntICM;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.common.dkResultSetCursor;
import java.util.StringTokenizer;

/**
 * This class routes CRUD calls to helper classes. Documents, resources and other items take
 * separate add paths, and retrieves split on whether the DDO is federated.
 */
public class DKDatastoreICM extends dkAbstractDatastore implements dkDatastoreIntICM {

  private DKDatastoreDefICM _dsDef = null;

  // instances of auxiliary classes that performs CRUD on documents and
  //  collection items.
  private PCreateItemICM createItem = null;
  private PDocItemICM  docItem  = null;

  /*
   * Executes a DKCQExpr within the given transaction manager and returns
   * the resulting cursor.
   */
  private dkResultSetCursor execute (DKCQExpr cqe, PTxManagerICM txMgr, boolean openCursor)
      throws DKException, Exception
  {

    if (logger.isEnabled_trace_entry_exit()) {
      logger.trace_entry_exit("+ DKDatastoreICM::execute(DKCQExpr cqe,PTxManagerICM txManager, boolean openCursor : "
          + openCursor + ") "
          + this);
    }

    dkResultSetCursor crs = null;

    // Validation failures throw before the exit trace, so a failed call logs an entry line with no
    // matching exit.
    if (cqe == null) {
      throw new DKUsageError(DKMessageICM.getMessage(5268),
          5268);
    }

    if (txMgr == null) {
      throw new DKDatastoreError(DKMessage.getMessage(562),
          562);
    }

    // set cqe data source type
    cqe.setDatastoreType(datastoreType());

    // set cqe data source name
    cqe.setDatastoreName(datastoreName());

    // The caller's cqe has been modified by the two set calls above, so the cursor is built with
    // this datastore's type and name. A reused expression keeps these values.
    crs = new DKResultSetCursorICM(this, cqe, txMgr, openCursor);

    if (logger.isEnabled_trace_entry_exit()) {
      logger.trace_entry_exit("- DKDatastoreICM::execute(DKCQExpr cqe,PTxManagerICM txManager, boolean openCursor) "
          + this);
    }

    return crs;
  }

  /* Executes a command with callback from within a daemon thread.<br>
     The command is executed with a new transaction manager and the
     resulting cursor is handed over to a callback thread.

    @param command          the command to execute.
    @param commandLangType  the command language type.
    @param params           an array of DKNVPair objects that provide per-call options
    @param callbackObj      the object that defines the callback
    @exception  DKException       Encountered a problem during execution.
    @exception  Exception         Contains a description of the problem.
    */
  public void executeWithCallback (String command,
                                   short commandLangType,
                                   DKNVPair params[],
                                   dkCallback callbackObj)
      throws DKException, Exception
  {
    if (logger.isEnabled_trace_entry_exit()) {
      logger.trace_entry_exit("+ DKDatastoreICM::executeWithCallback(String command,short commandLangType,DKNVPair params[], dkCallback callbackObj) " + this);
    }

    // Holds the query response
    dkResultSetCursor rsc = null;

    // Transaction Manager
    PTxManagerICM txMgr = null;

    // Register the query with the transaction manager
    txMgr = getNewTxManager();

    // Execute and get the result set
    // Open the cursor
    rsc = execute (command, commandLangType, params, txMgr, true);

    // The flag is set only after execute has opened the cursor. If execute throws, no thread is
    // started and the flag stays unset. Setting it before start() makes the write visible to the
    // new thread.
    txMgr.isCallbackTransaction(true);

    // Kick off a thread.  That thread takes control from here on.
    PCallbackThreadICM callbackThread = new PCallbackThreadICM(this, rsc, callbackObj, txMgr);
    // setDaemon must precede start() or Thread throws IllegalThreadStateException. As a daemon,
    // the callback thread does not keep the JVM alive, so delivery can be cut short when the JVM
    // exits.
    callbackThread.setDaemon(true);
    callbackThread.start();

    if (logger.isEnabled_trace_entry_exit()) {
      logger.trace_entry_exit("- DKDatastoreICM::executeWithCallback(String command,short commandLangType,DKNVPair params[], dkCallback callbackObj) " + this);
    }
    // The caller returns at once. From here on, the cursor and the transaction manager belong to
    // the callback thread and must not be used on this thread.
    return;
  }


  /* 
   * Executes a DKCQExpr with callback from within a daemon thread.
   * The query is executed with a new transaction manager and the
   * resulting cursor is handed over to a callback thread.
   *
   * @param cqe          the query expression to execute.
   * @param callbackObj  implements the interface dkCallback.  Description
   *                     of the callback to execute.
   * @exception DKException Encountered a problem during execution.
   * @exception Exception Contains a description of the problem. 
   */
  public void executeWithCallback (DKCQExpr cqe,
                                   dkCallback callbackObj)
  throws DKException, Exception {

    if (logger.isEnabled_trace_entry_exit()) {
      logger.trace_entry_exit("+ DKDatastoreICM::executeWithCallback(DKCQExpr cqe, dkCallback callbackObj) " + this);
    }
    
    // Holds the query response
    dkResultSetCursor rsc = null;

    // Transaction Manager
    PTxManagerICM txMgr = null;

    // Register the query with the transaction manager
    txMgr = getNewTxManager();
    
    // Execute and get the result set
    // Open the cursor
    rsc = execute(cqe, txMgr, true);
    
    txMgr.isCallbackTransaction(true);
    
    // Kick off a thread.  That thread takes control from here on.
    PCallbackThreadICM callbackThread = new PCallbackThreadICM(this, rsc, callbackObj, txMgr);
    callbackThread.setDaemon(true);
    callbackThread.start();

    if (logger.isEnabled_trace_entry_exit()) {
      logger.trace_entry_exit("- DKDatastoreICM::executeWithCallback(DKCQExpr cqe, dkCallback callbackObj) "  + this);
    }
    return;
  }

  /**
    Retrieves the semantic type of the specified DKDDO.

    @param  localDDO   the DKDDO for which to retrieve the semantic type
    @return int     the semantic type of the DKDDO
    @exception DKUsageError        a usage error has occurred
  */
  protected int getSemanticTypeOfDDO (DKDDO localDDO) throws DKUsageError
  {
    int semanticType;

    if (logger.isEnabled_trace_entry_exit()) {
      logger.trace_entry_exit("+ DKDatastoreICM::getSemanticTypeOfDDO(DKDDO localDDO) " + this);
    }

    // The property must hold an Integer. Any other type throws ClassCastException, and a null
    // value throws NullPointerException on intValue().
    semanticType = ( (Integer)localDDO.getPropertyByName("semantic-type")).intValue();

    if (logger.isEnabled_trace_entry_exit()) {
      logger.trace_entry_exit("- DKDatastoreICM::getSemanticTypeOfDDO(DKDDO localDDO) " + this);
    }

    return semanticType;
  }

  /**
    Retrieves the item type of the specified DKDDO.

    @param  localDDO   the DKDDO for which to retrieve the item type
    @return short   the item type of the DKDDO
    @exception DKUsageError        a usage error has occurred
  */
  protected short getItemTypePropertyOfDDO (DKDDO localDDO) throws DKUsageError
  {
    short itemType;

    if (logger.isEnabled_trace_entry_exit()) {
      logger.trace_entry_exit("+ DKDatastoreICM::getItemTypePropertyOfDDO(DKDDO localDDO) " + this);
    }

    // The property must hold a Short. Any other type throws ClassCastException, and a null value
    // throws NullPointerException on shortValue().
    itemType = ( (Short)localDDO.getPropertyByName("item-type")).shortValue();

    if (logger.isEnabled_trace_entry_exit()) {
      logger.trace_entry_exit("- DKDatastoreICM::getItemTypePropertyOfDDO(DKDDO localDDO) " + this);
    }

    return itemType;
  }

  /**
    Adds a DKDDO to the datastore with the default option.

    @param  object a dkDataObject
    @exception  DKException       Encountered a problem during execution.
    @exception  Exception         Contains a description of the problem.
  */
  public void addObject (dkDataObject object) throws DKException, Exception {

    if (logger.isEnabled_trace_entry_exit()) {
      logger.trace_entry_exit("+ DKDatastoreICM::addObject(dkDataObject ddo) " + this);
    }

    // Option 0 is the default add option, and addObject(object, option) handles it.
    addObject(object, 0);

    if (logger.isEnabled_trace_entry_exit()) {
      logger.trace_entry_exit("- DKDatastoreICM::addObject(dkDataObject ddo) " + this);
    }
  }

  /**
    Queries to see if the DKDDO is a document.

    @param  ddo     the DKDDO to query
    @return boolean true if the DKDDO is a document and false otherwise
    @exception  DKUsageError        a usage error has occurred
    @exception  Exception           an unexpected error has occurred
   */
  protected boolean isDocument (DKDDO ddo)
      throws DKUsageError, Exception
  {

    if (logger.isEnabled_trace_entry_exit()) {
      logger.trace_entry_exit("+ DKDatastoreICM::isDocument(DKDDO ddo) " + this);
    }

    boolean isDoc = false;
    // The object type may be compound, separated by ';'. With two or more tokens the third token
    // is the component name, so "A;B;C" looks up "C". With exactly two tokens the name becomes "",
    // and with no ';' the whole string is used as it is.
    String ddoObjectType = ddo.getPidObject().getObjectType();
    StringTokenizer st = new StringTokenizer(ddoObjectType, String.valueOf(';'));
    if (st.countTokens() > 1) {
      String libServer = st.hasMoreTokens() ? st.nextToken() : "";
      String ddoRoot = st.hasMoreTokens() ? st.nextToken() : "";
      String componentName = st.hasMoreTokens() ? st.nextToken() : "";
      ddoObjectType = componentName;
    }

    // _dsDef is dereferenced without a null check, so it must be set before isDocument or
    // addObject runs. An unknown component name returns null and counts as not a document.
    DKComponentTypeViewDefICM ctVDef =
        (DKComponentTypeViewDefICM) _dsDef.retrieveComponentTypeView(ddoObjectType);

    if (ctVDef == null) {
      isDoc = false;
    }

    // If the component is not a root component, it cannot be a document
    else if (ctVDef.isRoot() == false) {
      isDoc = false;
    }

    // if the classification is document, it is a document
    else if ( ( (DKItemTypeViewDefICM) ctVDef).getClassification() == 2) {
      isDoc = true;
    }

    if (logger.isEnabled_trace_entry_exit()) {
      logger.trace_entry_exit("- DKDatastoreICM::isDocument(DKDDO ddo) " + this);
    }

    return isDoc;
  }


  /**
    Adds a DKDDO to the datastore. Only root components may be added; document
    parts are added together with their document.

    @param  object a dkDataObject
    @param  option the add option
    @exception  DKException       Encountered a problem during execution.
    @exception  Exception         Contains a description of the problem.
  */

  public void addObject (dkDataObject object, int option)
      throws DKException, Exception {

    // Code to print element IDs for performance measurements
    if (logger.isEnabled_perf()) {
      // Null is handled separately here so that perf logging can run before the null check without
      // calling getObjectType() on null.
      if (object == null)
        logger.perf(" + DKDatastoreICM::addObject(ddo='null',option='" + option + "') " + this);
      else
        logger.perf(" + DKDatastoreICM::addObject(ddo='" + object.getObjectType () + "',option='" + option + "') " + this);

    }

    // This check sits after the perf log, so a null object still produces a perf entry before the
    // usage error.
    if (object == null) {
      throw new DKUsageError(DKMessage.getMessage(303)
                             + " :  " + DKMessage.getMessage(385),
                             303);
    }

    // Verify the object is a root component
    if ( !isRoot( (DKDDO) object) ) {
      logger.error("DKDatatoreICM.addOjbect(): USAGE ERROR:  AddObject() was attempted on a component that was not a root component.  Only root components for a new item may be added.  Individual child components and parts may be added by adding them to the item tree under the root component and then call update on the root component DDO.  Child component type '"
                   + object.getObjectType () + "' detected.");
      throw new DKUsageError(
          DKMessageICM.getMessage(5251) + " :  " + DKMessageICM.getMessage(3921),
          5251);
    }

    // Verify the object is not a part
    if (isDocPart( (DKDDO) object)) {
      logger.error("DKDatatoreICM.addOjbect(): USAGE ERROR:  AddObject() was attempted on a document part.  Document parts may not be add independently from the document.  Individual parts must be added to the root component of the document and then call update on the document's root component DDO.  Part type '"
                   + object.getObjectType () + "' detected.");
      throw new DKUsageError(
          DKMessageICM.getMessage(5251) + " :  " + DKMessageICM.getMessage(3921) +
          " :  " + DKMessageICM.getMessage(7181),
          7181);
    }

    // Set datastore
    ( (DKDDO) object).setDatastore(this);

    // Clear ddo pids before add
    PUtilICM.clearPids( (DKDDO) object);

    // Determine if object is a document, a resource or another item.
    if (isDocument( (DKDDO) object)) { // document -- may have parts.

      // A dataId of 0 means the DDO has no DKParts attribute, so no parts are prepared. A present
      // attribute holding null is skipped the same way.
      short dataId = ( (DKDDO) object).dataId("ATTR", "DKParts");

      if (dataId != 0) {
        DKParts docParts = (DKParts) ( ( (DKDDO) object).getData(dataId));
        if (docParts != null) {
          dkIterator iterParts = docParts.createIterator();
          DKDDO docPart = null;
          while (iterParts.more()) {
            // We must set the datastore for any part that was added to an item before the
            // item is associated with a datastore.
            docPart = (DKDDO) iterParts.next();
            docPart.setDatastore(this);
            // We must clear the part pids too
            PUtilICM.clearPids(docPart);
          }
        }
      }

      // Create the PDocItemICM instance if necessary.
      if (docItem == null) {
        // The helper is created on the first document add and reused for all later adds on this
        // datastore. The txManager() and _dsDef in effect on that first call are the ones handed
        // to it.
        docItem = new PDocItemICM(this, txManager(), _dsDef);
      }

      // create document
      docItem.createDoc( (DKDDO) object, option, (short) 1);

    } // end document case

    // Handle create resource case.
    else if (isResource( (DKDDO) object)) { // resource

      // Create resource
      ( (DKDDO) object).add(option);
    } // end resource case

    else {

      // Create createItem instance of PCreateItemICM if necessary.
      if (createItem == null) {
        // The helper is created lazily like docItem and reused for every later non-document,
        // non-resource add.
        createItem = new PCreateItemICM(this, txManager());
      }

      createItem.createItem(object, option);
    }

    // The pid is read after creation, so this logs the identifiers assigned by the add, not the
    // ones cleared earlier.
    if (logger.isEnabled_trace()) {
      logger.trace("DKDatastoreICM::addObject(ddo) - pidString = " + object.getPidObject().pidString() + " " + this);
    }

    if (logger.isEnabled_perf ()) {
      logger.perf(" - DKDatastoreICM::addObject(ddo='" + object.getObjectType () + "[ITEMID='" + 
                  ((DKPidICM) object.getPidObject()).getItemId() + "']',option='" + option + "') " + this);
    }

    return;
  }

  /**
    Retrieves a DKDDO from the datastore using the identifier supplied in the DKDDO.
    The object is filled with the data retrieved from the datastore.

    @param  object a dkDataObject
    @exception  DKException       Encountered a problem during execution.
    @exception  Exception         Contains a description of the problem.
  */
  public void retrieveObject (dkDataObject object)
      throws DKException, Exception {

    if (logger.isEnabled_perf()) {
      logger.perf("");
      // This logs before the null check. String concatenation prints a null object as "null", so
      // the log line cannot throw.
      logger.perf("+ DKDatastoreICM::retrieveObject(ddo = " + object + ") " + this);
    }

    if (object == null) {
      throw new DKUsageError(DKMessage.getMessage(303)
                             + " :  " + DKMessage.getMessage(385),
                             303);
    }

    // Set datastore
    ( (DKDDO) object).setDatastore(this);

    if (logger.isEnabled_trace()) {
      logger.trace("DKDatastoreICM::retrieveObject(ddo) - pidString = " + object.getPidObject().pidString() + " " + this);
    }

    // Federated items are retrieved through PFedItemICM.
    if ( PUtilCRUDICM.isFedDDO( (DKDDO) object)) {
      // Each retrieve builds a fresh helper bound to the current txManager(), unlike the add
      // helpers, which are cached in fields.
      PFedItemICM fedCRUDObj = new PFedItemICM(this, txManager(), _dsDef);
      // The one-argument form always passes 128 to the federated helper. retrieveObject(ddo, 0)
      // passes 0 straight through on that branch, so the two calls are not equivalent for
      // federated items.
      fedCRUDObj.retrieve( (DKDDO) object, 128);
    }
    else {
      PRetrieveCollItemICM retrieveObj = new PRetrieveCollItemICM(this, txManager());
      retrieveObj.retrieveItem(object, 65);
    }

    if (logger.isEnabled_perf()) {
      logger.perf("- DKDatastoreICM::retrieveObject(ddo = " + object + ") " + this);
      logger.perf("");
    }

  }

  /**
    Retrieves a DKDDO from the datastore using the identifier supplied in the DKDDO.
    The object is filled with the data retrieved from the datastore.

    @param  ddo a dkDataObject
    @param  option the retrieve option; 0 selects the default option
    @exception  DKException       Encountered a problem during execution.
    @exception  Exception         Contains a description of the problem.
  */
  public void retrieveObject (dkDataObject ddo, int option)
      throws DKException, Exception {

    if (logger.isEnabled_perf()) {
      logger.perf("");
      logger.perf("+ DKDatastoreICM::retrieveObject(ddo = " + ddo + "option = " + option + ")");
    }

    if (ddo == null) {
      throw new DKUsageError(DKMessage.getMessage(303) +
                             " :  " + DKMessage.getMessage(385), 303);
    }

    // Set datastore
    ( (DKDDO) ddo).setDatastore(this);

    if (logger.isEnabled_trace()) {
      logger.trace("DKDatastoreICM::retrieveObject(ddo,int) - pidString = " + ddo.getPidObject().pidString() + " " + this);
    }

    // Federated items are retrieved through PFedItemICM.
    if ( PUtilCRUDICM.isFedDDO( (DKDDO) ddo)) {
      PFedItemICM fedCRUDObj = new PFedItemICM(this, txManager(), _dsDef);
      fedCRUDObj.retrieve( (DKDDO) ddo, option);
    }
    else {
      PRetrieveCollItemICM retrieveObj = new PRetrieveCollItemICM(this, txManager());
      // 0 is mapped to 65 only on the non-federated branch. The exit perf line therefore logs 65,
      // not the 0 the caller passed.
      if (option == 0) {
         option = 65;
      }
      retrieveObj.retrieveItem(ddo, option);
    }

    if (logger.isEnabled_perf()) {
      logger.perf("- DKDatastoreICM::retrieveObject(ddo = " + ddo + "option = " + option + ")");
      logger.perf("");
    }
  }


  /**
    Retrieves the objects of a collection from the datastore.

    @param  collectionObject dkCollection
    @exception  DKException       Encountered a problem during execution.
    @exception  Exception         Contains a description of the problem.
  */
  public void retrieveObjects (dkCollection collectionObject)
      throws DKException, Exception {

    // Unlike the single-object forms, this method does not null-check collectionObject before
    // using it.
    if (logger.isEnabled_perf()) {
      logger.perf("");
      logger.perf("+ DKDatastoreICM::retrieveObjects(dkCollection " + collectionObject + ") " + this);
    }

    // Federated items are retrieved through PFedItemICM.
    if (PUtilCRUDICM.isFedDDO(collectionObject))  {
      PFedItemICM fedCRUDObj = new PFedItemICM(this,
                                               txManager(),
                                               _dsDef);
      // Federated collections get 640 here, while single federated objects get 128. The
      // non-federated path uses 65 in both cases.
      fedCRUDObj.retrieve(collectionObject, 640);

    }  else {
      PRetrieveCollItemICM retrieveObj = new PRetrieveCollItemICM(this,
          txManager());
      retrieveObj.retrieveItem(collectionObject, 65);
    }


    if (logger.isEnabled_perf()) {
      logger.perf("- DKDatastoreICM::retrieveObjects(dkCollection " + collectionObject + ") " + this);
      // cardinality() is read after the retrieve, so it reports the collection's size as filled by
      // the datastore.
      logger.perf(" with cardinality " + collectionObject.cardinality());
      logger.perf("");
    }
  }

  /**
   * Retrieves the objects of a collection from the datastore.
   * 
   * @param collectionObject
   *            dkCollection
   * @param option
   *            the retrieve option; 0 selects the default option.
   * @exception DKException
   *                Encountered a problem during execution.
   * @exception Exception
   *                Contains a description of the problem.
   */
  public void retrieveObjects(dkCollection collectionObject, int option)
      throws DKException, Exception {

    if (logger.isEnabled_perf()) {
      logger.perf("");
      logger.perf("+ DKDatastoreICM::retrieveObjects(dkCollection "
          + collectionObject + " , option " + option + " " + this);
    }

    // Federated items are retrieved through PFedItemICM.
    if (PUtilCRUDICM.isFedDDO(collectionObject)) {
      PFedItemICM fedCRUDObj = new PFedItemICM(this, txManager(), _dsDef);
      fedCRUDObj.retrieve(collectionObject, option);

    } else {
      PRetrieveCollItemICM retrieveObj = new PRetrieveCollItemICM(this, txManager());

      // As in retrieveObject(ddo, option), 0 becomes 65 only for non-federated collections.
      // Federated collections receive the caller's option unchanged, including 0.
      if (option == 0) {
         option = 65;
      }

      retrieveObj.retrieveItem(collectionObject, option);
    }

    if (logger.isEnabled_perf()) {
      logger.perf("- DKDatastoreICM::retrieveObjects(dkCollection "
          + collectionObject + " , option " + option + " " + this);
      logger.perf("");
    }
  }

  /**
    Retrieves a DKDDO from the datastore using the identifier supplied in the DKDDO.
    The object is filled with the data retrieved from the datastore.

    @param  object a dkDataObject
    @param  props an array of DKNVPair objects with the retrieve options
    @exception  Exception         Contains a description of the problem.
  */
  public void retrieveObject (dkDataObject object, DKNVPair props[])
      throws Exception {

    if (logger.isEnabled_perf()) {
      logger.perf("");
      logger.perf("+ DKDatastoreICM::retrieveObject(ddo" + object + " , DKNVPair[] " + this);
    }

    if (object == null) {
      throw new DKUsageError(DKMessage.getMessage(303)
                             + " :  " + DKMessage.getMessage(385),
                             303);
    }

    // Set datastore
    ( (DKDDO) object).setDatastore(this);

    if (logger.isEnabled_trace()) {
      logger.trace("DKDatastoreICM::retrieveObject(ddo,DKNVPair[]) - pidString = " + object.getPidObject().pidString() + " " + this);
    }

    // Federated items are retrieved through PFedItemICM.
    if ( PUtilCRUDICM.isFedDDO( (DKDDO) object)) {
      PFedItemICM fedCRUDObj = new PFedItemICM(this, txManager(), _dsDef);
      // The props array is passed through unchanged on both branches. No default option is
      // supplied here.
      fedCRUDObj.retrieve( (DKDDO) object, props);
    }
    else {
      PRetrieveCollItemICM retrieveObj = new PRetrieveCollItemICM(this, txManager());
      retrieveObj.retrieveItem(object, props);
    }

    if (logger.isEnabled_perf()) {
      logger.perf("- DKDatastoreICM::retrieveObject(ddo" + object + " , DKNVPair[] " + this);
      logger.perf("");
    }

  }

  /**
    Retrieves the objects of a collection from the datastore.

    @param  collectionObject a dkCollection
    @param  props an array of DKNVPair objects with the retrieve options
    @exception  Exception         Contains a description of the problem.
  */
  public void retrieveObjects (dkCollection collectionObject, DKNVPair props[])
      throws Exception {

    if (logger.isEnabled_perf()) {
      logger.perf("");
      logger.perf("+ DKDatastoreICM::retrieveObjects dkCollection " + collectionObject + " ,DKNVPair[] " + this);
    }

    if (PUtilCRUDICM.isFedDDO(collectionObject))  {
      PFedItemICM fedCRUDObj = new PFedItemICM(this, txManager(), _dsDef);
      fedCRUDObj.retrieve(collectionObject, props);

    }
    else
    {
      PRetrieveCollItemICM retrieveObj = new PRetrieveCollItemICM(this, txManager());
      // As in retrieveObject(object, props), the option array is forwarded as given, with no null
      // check on the collection.
      retrieveObj.retrieveItem(collectionObject, props);
    }

    if (logger.isEnabled_perf()) {
      logger.perf("- DKDatastoreICM::retrieveObjects dkCollection " + collectionObject + " ,DKNVPair[] " + this);
      logger.perf("");
    }

  }

  /**
    Updates a DKDDO object in the datastore with the default option.

    @param  object The DKDDO object to be updated
    @exception  DKException Encountered a problem during execution.
    @exception  Exception Contains a description of the problem.
  */
  public void updateObject (dkDataObject object)
      throws DKException, Exception {

    if (logger.isEnabled_trace_entry_exit()) {
      logger.trace_entry_exit("+ DKDatastoreICM::updateObject(dkDataObject ddo) " + this);
    }

    // Option 0 is the default update option, and updateObject(object, option) handles it.
    updateObject(object, 0);

    if (logger.isEnabled_trace_entry_exit()) {
      logger.trace_entry_exit("- DKDatastoreICM::updateObject(dkDataObject ddo) " + this);
    }
  }
}
