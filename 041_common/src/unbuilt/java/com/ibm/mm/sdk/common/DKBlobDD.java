package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PLobDataDD;
import com.ibm.mm.sdk.internal.PLobExtDD;

import java.io.File;
import java.io.Serializable;

/**
  *
  * Document LOB object
  
*/
public class DKBlobDD extends dkBlob implements DKConstantDD,
                                                 DKMessageIdDD,
                                                 Serializable {

  ///////////////////////////////////////////////////////////////////////////////////////////
  // Construction and class info
  ///////////////////////////////////////////////////////////////////////////////////////////
  // raw construction invoked by factory
  public DKBlobDD()
      throws DKException, java.lang.Exception {

    // construct all members
    super();

    // reset all members
    datastore = null;
    // The default constructor leaves pid, extension and data object null. Later calls create the
    // data object on demand through initLobData, and getPidObject hands out a blank pid while pidP
    // is null.
    pidP = null;
    imp = null;
    _lobData = null;
  }

  // construct without reality
  public DKBlobDD(dkDatastore datastoreA)
      throws DKUsageError, java.lang.Exception {

    // initialize instance fields
    datastore = datastoreA;

    // verify datastore is DD
    if (!datastoreA.datastoreType().equals("DD")) {
      // datastore is not DD
      throw new DKUsageError(DKMessage.getMessage(342), 342);
    }

    // initialize pid
    pidP = new DKPidXDO();

    // initialize pid to identify blob
    ((com.ibm.mm.sdk.common.DKPid)pidP).setObjectType("DKBlobDD");
    ((com.ibm.mm.sdk.common.DKPid)pidP).setDatastoreType(datastoreA.datastoreType());
    ((com.ibm.mm.sdk.common.DKPid)pidP).setDatastoreName(datastoreA.datastoreName());

    // no implementation class
    imp = null;

    // initiate empty data object
    _lobData = null;
  }

  // construct with binary content
  public DKBlobDD(dkDatastore datastoreA, byte[] contentA)
      throws DKUsageError, java.lang.Exception {

    // initialize instance fields
    datastore = datastoreA;

    // verify datastore is DD
    if (!datastoreA.datastoreType().equals("DD")) {
      // datastore is not DD
      throw new DKUsageError(DKMessage.getMessage(342), 342);
    }

    // initiate data object with content
    _lobData = new PLobDataDD();
    // Uses the same lob type and open-handler defaults as initLobData, so a blob built with
    // content starts out like one whose data object was created lazily.
    _lobData.setLobType(1);
    _lobData.setContentV(contentA);
    // Takes the class-wide handler and flag as they stand right now. A later setClassOpenHandler
    // on another blob does not reach this data object.
    _lobData.setInstanceOpenHandlerV(_classOpenHandler, _classSynchronousFlag);

    // initialize pid
    pidP = new DKPidXDO();

    // initialize pid to identify blob
    ((com.ibm.mm.sdk.common.DKPid)pidP).setObjectType("DKBlobDD");
    ((com.ibm.mm.sdk.common.DKPid)pidP).setDatastoreType(datastoreA.datastoreType());
    ((com.ibm.mm.sdk.common.DKPid)pidP).setDatastoreName(datastoreA.datastoreName());

    // no implementation class
    imp = null;
  }

  // copy constructor
  public DKBlobDD(DKBlobDD blobA)
      throws com.ibm.mm.sdk.common.DKException, java.lang.Exception {

    // construct all members
    super();

    // set pointer to cooresponding datastore
    datastore = ((dkAbstractXDO)blobA).datastore;

    // copy pid
    pidP = (((dkAbstractXDO)blobA).pidP == null) ? null : (DKPidXDO) ((dkAbstractXDO)blobA).pidP.clone();

    // copy data construct if necessary
    if ( blobA._lobData != null) {
      // The data object is built through the PLobDataDD copy constructor rather than shared by
      // reference. imp is not copied, so initImp looks the extension up again for the copy.
      _lobData = new PLobDataDD(blobA._lobData);
    } else {
      _lobData = null;
    }
  }

  // object type
  // [in] None
  // [out] None
  public String getObjectType() {
    // This string must match the object type written into the pid by the constructors and setPid.
    // equals, copyData and compareData reject a partner whose type differs.
    return "DKBlobDD";
  }

  ///////////////////////////////////////////////////////////////////////////////////////////
  // Document inheritence methods
  ///////////////////////////////////////////////////////////////////////////////////////////

  // deleting value - marks _blob value deleted
  // [in] None
  // [out] None
  public void deletingValue() {
    // Does nothing while no data object exists.
    if (_lobData != null)
      _lobData.deletingValueV();
  }

  // is _blob changed
  // [in] None
  // [out] None
  public boolean isContentChanged(){
    // A blob whose data object was never created counts as unchanged.
    boolean ret = false;
    if (_lobData == null) {
      ret = false;
    }
    else
      ret = _lobData.isContentChanged();

    return ret;
  }

  // indicate set
  // [in] None
  // [out] None
  public boolean isSet() {
    // Despite the variable name, this holds the "set" state. With no data object the blob is not
    // set.
    boolean blobNull = true;
    if (_lobData == null) {
      blobNull = false;
    }
    else
      blobNull = _lobData.isSet();

    return blobNull;

  }

  // indicate null
  // [in] None
  // [out] None
  public boolean isNull() {
    // With no data object the blob always reports null.
    boolean blobNull = true;
    if (_lobData == null) {
      blobNull = true;
    }
    else
      blobNull = _lobData.isNullV();

    return blobNull;
  }

  // set null
  // [in] None
  // [out] None
  public void setNull() {
    // Does nothing while no data object exists, so isNull stays true in that case anyway.
    if (_lobData != null)
      _lobData.setNullV();
  }

  // equality
  // [in] None
  // [out] None
  public boolean equals(dkXDOBase objA)
      throws DKException {

    // if self
    if (this == objA)
      return true;

    // cast other
    DKBlobDD otherBlobP = (DKBlobDD) objA;

    // is other initialized
    boolean otherSet = otherBlobP.isSet();
    // The order of checks is: type (throws on a mismatch), then pid, then set state, then content.
    // Two unset blobs with equal pids are equal.
    boolean thisSet = isSet();

    // is same type
    if (!getObjectType().equals(otherBlobP.getObjectType()))
      throw new DKXDOError(DKMessage.getMessage(343), 343);

    // compare pids
    if (pidP == null ? ((dkAbstractXDO)otherBlobP).pidP != null : !((DKPid) pidP).equals(((dkAbstractXDO)otherBlobP).pidP))
      return false;

    // if same initialization status
    if (thisSet != otherSet)
      return false;
    // if bother are initialized compare buffers
    else if (thisSet && otherSet) {
      boolean ret;
      try {
        // Both sides being set implies both data objects exist, because isSet is false when the
        // data object is null.
        ret =  _lobData.equals(otherBlobP._lobData);
      }
      catch (java.lang.Exception e) {
        // Any failure while comparing content is reported as "not equal" instead of being thrown
        // to the caller.
        ret = false;
      }
      return ret;
    } else {
      // both are not initialized so consider them equal
      return true;
    }
  }

  // not equality
  // [in] None
  // [out] None
  public boolean notEqual(dkXDOBase objA)
      throws DKException {

    // not equals
    return (!this.equals(objA));
  }

  // get pid
  // [in] None
  // [out] None
  public DKPid getPid() {
    // Never returns null.
    return getPidObject();
  }

  // set pid
  // [in] None
  // [out] None
  public void setPid(DKPid pidA)
      throws DKUsageError {

    // if pid does not exist
    if (pidA == null)
      throw new DKUsageError(DKMessage.getMessage(345), 345);

    // get implementation pid
    pidP = (DKPidXDO) pidA;

    // set the objecty type to indicate what the pid represents
    ((com.ibm.mm.sdk.common.DKPid)pidP).setObjectType("DKBlobDD");
  }

  // get pid
  // [in] None
  // [out] None
  public DKPid getPidObject() {
    if (pidP == null) {
      // A new blank pid is built on every call and is not stored, so changes to it do not affect
      // this blob.
      return new DKPidXDO();    // return blank pid
    }
    else
      return pidP;
  }

  // set pid
  // [in] None
  // [out] None
  public void setPidObject(DKPid pidA)
      throws DKException {

    // if pid does not exist
    if (pidA == null)
      throw new DKUsageError(DKMessage.getMessage(345), 345);

    // get implementation pid
    pidP = (DKPidXDO) pidA;

    // set the objecty type to indicate what the pid represents
    ((com.ibm.mm.sdk.common.DKPid)pidP).setObjectType("DKBlobDD");
  }

  // set rank
  // [in] None
  // [out] None
  public void setRank(int rankA) {

    // set value
    _rank = rankA;
  }

  // get rank
  // [in] None
  // [out] None
  public int getRank() {
    // return rank
    return _rank;
  }

  // add
  // [in] None
  // [out] None
  public void add()
      throws DKException, java.lang.Exception {

    // usage error
    throw new DKUsageError(DKMessage.getMessage(341) +
                            this.getClass().getName() + ".add ",
                            341);
  }

  // add
  // [in] reality hint
  // [out] None
  public void add(java.lang.String entityHintA)
      throws DKException, java.lang.Exception {
    // no operation
  }

  // retrieve
  // [in] None
  // [out] None
  public void retrieve()
      throws DKException, java.lang.Exception {

    // get implementation
    initImp();

    // retrieve object
    imp.retrieve(pidP, _lobData);
  }

  // retrieve
  // [in] None
  // [out] None
  public void retrieve(java.lang.String entityHintA)
      throws DKException, java.lang.Exception {

    // get implementation
    initImp();

    // retrieve object
    imp.retrieve(entityHintA, pidP, _lobData);
  }

  // update
  // [in] None
  // [out] None
  public void update()
      throws DKException, java.lang.Exception {
    // usage error
    throw new DKUsageError(DKMessage.getMessage(341) +
                            this.getClass().getName() + ".update ",
                      341);
  }

  // update
  // [in] None
  // [out] None
  public void update(java.lang.String entityHintA)
      throws DKException, java.lang.Exception {
    // usage error
    throw new DKUsageError(DKMessage.getMessage(341) +
                            this.getClass().getName() + ".update ",
                            341);
  }

  // delete
  // [in] None
  // [out] None
  public void del()
      throws DKException, java.lang.Exception {
    // usage error
    throw new DKUsageError(DKMessage.getMessage(341) +
                            this.getClass().getName() + ".del ",
                      341);
  }

  // delete
  // [in] None
  // [out] None
  public void del(boolean cascadeFlagA)
      throws DKException, java.lang.Exception {
    // usage error
    throw new DKUsageError(DKMessage.getMessage(341) +
                            this.getClass().getName() + ".del ",
                            341);
  }

  // copy data
  // [in] None
  // [out] None
  public void copyData(dkXDO otherA)
      throws DKException, java.lang.Exception {

    // cast to correct type
    DKBlobDD otherBlobP = (DKBlobDD) otherA;

    // is same type
    if (!getObjectType().equals(otherBlobP.getObjectType()))
      throw new DKXDOError(DKMessage.getMessage(351), 351);

    // set members
    initLobData();
    // Both data objects are created before isSet is read, so the check cannot hit a null data
    // object.
    otherBlobP.initLobData();
    // if blob is set copy directly
    if (otherBlobP._lobData.isSet() )     
      _lobData.setContentV(otherBlobP._lobData);
    // retrieve blob then copy
    else {
      // Fetches the other blob's content from its datastore, which changes that blob's state as a
      // side effect.
      otherBlobP.retrieve();
      _lobData.setContentV(otherBlobP._lobData);
    }
  }

  // compare data
  // [in] None
  // [out] None
  public boolean compareData(dkXDO otherA)
      throws DKException, java.lang.Exception {

    // cast to correct type
    DKBlobDD otherBlobP = (DKBlobDD) otherA;

    // is same type
    if (!getObjectType().equals(otherBlobP.getObjectType()))
      throw new DKXDOError(DKMessage.getMessage(343), 343);

    // set members
    initLobData();
    // Both sides are primed before comparing. This blob retrieves itself if unset, and the other
    // blob is retrieved just below.
    otherBlobP.initLobData();

    // retrieve to be sure everything is set
    prime();

    // if blob is not set set retrieve first
    if (!otherBlobP._lobData.isSet()) otherBlobP.retrieve();

    // compare buffers
    return(_lobData.compareData(otherBlobP._lobData));
  }

  ///////////////////////////////////////////////////////////////////////////////////////////
  // DKBlob methods
  ///////////////////////////////////////////////////////////////////////////////////////////


  // set content
  // [in] None
  // [out] None
  public void setContent(byte[] contentA) {

    // use content buffer
    initLobData();
    // Content set here marks the data object as set, so prime will not overwrite it with a fetch.
    _lobData.setContentV(contentA);
  }

  // get content
  // [in] None
  // [out] None
  public byte[] getContent()
      throws DKException, java.lang.Exception {

    // retrieve to be sure everything is set
    prime();

    // return content
    return(_lobData.getContentV());
  }

  // get content to client file
  // [in] None
  // [out] None
  public void getContentToClientFile(java.lang.String filePathA, int modeA)
      throws DKException, java.lang.Exception {

    // if file path is missing
    if ((filePathA == null) ||
       (filePathA.equals("")))
      throw new DKUsageError(DKMessage.getMessage(303), 303);

    // verify mode specification is valid
    if ( ((modeA != 1) && (modeA != 2) && (modeA != 3)) ||
         ((modeA == 2) && (new File(filePathA).exists()))) {
      // throw mode not legal
      throw new DKUsageError(DKMessage.getMessage(303), 303);
    }

    // retrieve to be sure everything is set
    prime();

    // convert to stream
    _lobData.strToFile(filePathA, modeA);
  }

  // set content to client file
  // [in] None
  // [out] None
  public void setContentFromClientFile(java.lang.String filePathA)
      throws DKException {

    // use content buffer
    initLobData();

    // Creates the data object first so that loading from the file always has a target.
    _lobData.setContentFromClientFileV(filePathA);
  }

  // concatReplace
  // [in] *blobA
  // [out] *this
  public dkBlob concatReplace(dkBlob blobA)
      throws com.ibm.mm.sdk.common.DKException, java.lang.Exception {

    // not applicable
    throw new DKUsageError(DKMessage.getMessage(341) +
                            this.getClass().getName() + ".concatReplace ",
                            341);
  }

  // concatReplace
  // [in] *charsA
  // [out] *this
  public dkBlob concatReplace(byte[] charsA)
      throws com.ibm.mm.sdk.common.DKException, java.lang.Exception {

    // not applicable
    throw new DKUsageError(DKMessage.getMessage(341) +
                            this.getClass().getName() + ".concatReplace ",
                            341);
  }

  // length in bytes
  // [in] None
  // [out] None
  public int length() {

    // return length
    if (_lobData != null)
      return(_lobData.lengthV());
    else
      return(0);
  }

  // indexOf
  // [in] Returns the index within this string of the first occurrence of the specified substring
  //      see String.indexOf()
  // [out] *this
  public int indexOf(java.lang.String strA, int fromIndexA)
      throws com.ibm.mm.sdk.common.DKException, java.lang.Exception {

    // not applicable
    throw new DKUsageError(DKMessage.getMessage(341) +
                            this.getClass().getName() + ".indexOf ",
                            341);
  }

  // indexOf
  // [in] Returns the index within this string of the first occurrence of the specified substring
  //      see String.indexOf()
  // [out] *this
  public int indexOf(dkBlob blobA, int fromIndexA)
      throws com.ibm.mm.sdk.common.DKException, java.lang.Exception {

    // not applicable
    throw new DKUsageError(DKMessage.getMessage(341) +
                            this.getClass().getName() + ".indexOf ",
                            341);
  }

  // subString
  // [in] None
  // [out] *this
  public String subString(int startIndexA, int endIndexA)
      throws DKException, java.lang.Exception {

    // not applicable
    throw new DKUsageError(DKMessage.getMessage(341) +
                            this.getClass().getName() + ".subString ",
                            341);
  }

  // remove
  // [in] None
  // [out] None
  public dkBlob remove(int startIndexA, int endIndexA)
      throws DKException, java.lang.Exception {

    // not applicable
    throw new DKUsageError(DKMessage.getMessage(341) +
                           this.getClass().getName() + ".remove ",
                           341);
  }

  // insert
  // [in] None
  // [out] None
  public dkBlob insert(java.lang.String strA, int offsetA)
      throws DKException, java.lang.Exception {

    // not applicable
    throw new DKUsageError(DKMessage.getMessage(341) +
                            this.getClass().getName() + ".insert ",
                            341);
  }

  // insert
  // [in] None
  // [out] None
  public dkBlob insert(dkBlob blobA, int offsetA)
      throws DKException, java.lang.Exception {

    // not applicable
    throw new DKUsageError(DKMessage.getMessage(341) +
                            this.getClass().getName() + ".insert ",
                            341);
  }

  // open blob
  // [in] None
  // [out] None
  public void open(java.lang.String handlerA)
      throws DKException, java.lang.Exception {

    // retrieve to be sure everything is set
    prime();
    // prime runs first so that openV always works on retrieved or explicitly set content.
    _lobData.openV(pidP, handlerA);
  }

  // set object open handler
  // [in] None
  // [out] None
  public void setInstanceOpenHandler(java.lang.String openHandlerA, boolean symchronousFlagA) {

    // set open handler
    initLobData();
    // Creates the data object if needed. The handler applies to this instance only.
    _lobData.setInstanceOpenHandlerV(openHandlerA, symchronousFlagA);
  }

  // set class open handler
  // [in] None
  // [out] None
  public void setClassOpenHandler(java.lang.String openHandlerA, boolean symchronousFlagA) {

    // set static
    _classOpenHandler = openHandlerA;
    // These statics are read when any later blob creates its data object. Blobs that already have
    // a data object keep their old handler.
    _classSynchronousFlag = symchronousFlagA;

    // set instance
    setInstanceOpenHandler(openHandlerA, symchronousFlagA);
  }

  // get open application
  // [in] None
  // [out] None
  public java.lang.String getOpenHandler() {

    // return value
    initLobData();
    // Reading the handler creates the data object as a side effect. A fresh one reports the class
    // defaults.
    return _lobData.getOpenHandlerV();
  }

  // get open application synchronous indicator
  // [in] None
  // [out] None
  public boolean isOpenSynchronous() {

    // return synchronous flag
    initLobData();
    // Same side effect as getOpenHandler: the data object is created if missing.
    return _lobData.isOpenSynchronousV();
  }

  // clone skeleton
  // [in] None
  // [out] None
  public dkXDO cloneSkeleton()
      throws DKUsageError, java.lang.Exception  {

    // construct object
    dkXDO newObjP = null;
    // The skeleton copies only the datastore and a cloned pid, not the content. Content is fetched
    // later by prime. Any failure, including a non-DD datastore or a null pid, comes back as a
    // DKUsageError carrying only the message text.
    try {
      // construct doc
      newObjP = new DKBlobDD(datastore);

      // set pid
      ((dkAbstractXDO) newObjP).setPidObject( (DKPid) pidP.clone());
    }
    catch (java.lang.Exception e) {
      throw new DKUsageError(e.toString());
    }
    return newObjP;
  }

  // set document id
  // [in] None
  // [out] None
  public void setPidDocumentId(java.lang.String documentIdA) {

    // Pid id strings are laid out as index 0 for the document id and index 1 for the file
    // extension. The count is forced to 2 before either slot is written. Nothing happens while
    // pidP is null.
    if (pidP != null) {

      // ensure array is set up to two strings
      ((com.ibm.mm.sdk.common.DKPid)pidP).setIdStringCount(2);

      try {
        // set document id
        ((com.ibm.mm.sdk.common.DKPid)pidP).setIdString(0, documentIdA);
      } catch (DKException e) {
        // A failure is printed and not propagated, so the caller cannot tell the id was not
        // stored.
        e.printStackTrace();
      }
    }
  }

  // get document id
  // [in] None
  // [out] None
  public java.lang.String getPidDocumentId() {

    try {
      // document id is the first id string
      if (pidP != null){
        // The document id is read from slot 0, the same slot setPidDocumentId writes.
        return ((com.ibm.mm.sdk.common.DKPid)pidP).getIdString(0);
      }
      else
        return null;


    } catch (DKException e) {
      e.printStackTrace();
    }

    // Reached only when reading the id string threw.
    return null;
  }

  // get MIME type
  // [in] None
  // [out] None
  public java.lang.String getMimeType()
                  throws DKException, java.lang.Exception {

    // A non-null, non-empty MIME type set through setMimeType takes precedence. Otherwise the
    // extension is asked.
    return (mimeType());
  }

  // get MIME type
  // [in] None
  // [out] None
  public java.lang.String mimeType()
                  throws DKException, java.lang.Exception {

    // if mime type is not blank
    if (_mimeType != null && !_mimeType.equals("")) {
      // return mime type
      return _mimeType;
    }

    // get implementation
    initImp();

    // return call to implementation
    return(imp.mimeType(pidP, _lobData));

  }

  // set MIME type
  // [in] mime type string
  // [out] None
  public void setMimeType(java.lang.String mimeTypeA) {
    // set type indicator
    _mimeType = mimeTypeA;

  }

  // get size
  // [in] None
  // [out] None
  public int size()
      throws DKException, java.lang.Exception{

    // set value
    int szi = 0;

    // get implementation
    initImp();

    // call implemntation
    szi = imp.getSize(pidP, _lobData);

    // size and getSize run the same lookup through the extension. Neither reads the value stored
    // by setSize directly.
    return(szi);
  }

  // get size
  // [in] None
  // [out] None
  public int getSize()
      throws DKException, java.lang.Exception{

    // set value
    int szi = 0;

    // get implementation
    initImp();

    // call implemntation
    szi = imp.getSize(pidP, _lobData);

    // Same as size().
    return(szi);
  }

  // set size
  // [in] integer number of bytes
  // [out] None
  public void setSize(int sizeA){

    // just set value
    initLobData();
    // Only records the value on the data object, creating it first if needed.
    _lobData.setSize(sizeA);
  }

  // set document file extension
  // [in] DOM document file extension
  // [out] None
  public void setDomDocFileExtension(java.lang.String docFileExtensionA){

    // just set value
    _DomDocFileExtension = docFileExtensionA;

       // The extension is always kept in the field. It is copied into pid slot 1 only when a pid
       // exists and the value is non-null.
       if (pidP != null && !(docFileExtensionA == null)) {

          // ensure array is set up to two strings
          ((com.ibm.mm.sdk.common.DKPid)pidP).setIdStringCount(2);

          // Slot 1 holds the extension. Slot 0 is the document id, left as it was.
          try {
            // set extension
            ((com.ibm.mm.sdk.common.DKPid)pidP).setIdString(1, docFileExtensionA);
          } catch (DKException e) {
            // A failure is printed and not propagated. The field still holds the new extension.
            e.printStackTrace();
          }
       }

  }

  // get document file extension
  // [in] None
  // [out] None
  public java.lang.String getDomDocFileExtension(){

    // just return value
    return _DomDocFileExtension;
  }

  ///////////////////////////////////////////////////////////////////////////////////////////
  // Implementation
  ///////////////////////////////////////////////////////////////////////////////////////////

  // iniatialize implementation
  // [in] None
  // [out] None
  private void initImp()
      throws DKException, java.lang.Exception {

    // if implementation does not exist
    if (imp == null) {

      // get implementation
      try {
        // The extension is looked up once and then cached. Because imp is transient, it is null
        // again after deserialization and gets looked up anew.
        imp = (PLobExtDD)datastore.getExtension("PLobImpDD");
      } catch (java.lang.Exception e){
        // A failed lookup is passed to the caller. imp stays null and initLobData is skipped on this path.
        imp = null;
        // Throwing here means the caller never uses a null imp.
        throw e;
      }
    }

    // Every method that passes _lobData to the extension relies on it being non-null after initImp
    // succeeds.
    initLobData();
  }

  // initialize data
  // [in] None
  // [out] None
  private void initLobData() {
    // create value if necessary
    if (_lobData == null) {
      // use content buffer
      _lobData = new PLobDataDD();
      // Same defaults as the content constructor: the same lob type, plus the class-wide handler
      // and flag at the moment of creation.
      _lobData.setLobType(1);
      // set open handler information defaulted from class information
      _lobData.setInstanceOpenHandlerV(_classOpenHandler, _classSynchronousFlag);
    }
  }

  // lazy initialize data
  // [in] None
  // [out] None
  private void  prime()
      throws DKException, java.lang.Exception {
    // initialize ertrieve to be sure everything is set
    initLobData();
    // Only an unset blob is fetched, so content already set locally is never replaced by a
    // retrieve.
    if (!_lobData.isSet())
      retrieve("");
  }

  /**
   * Null until first needed. Every reader either checks for null or calls initLobData first.
   */
  protected PLobDataDD _lobData = null;
  private String _DomDocFileExtension;

  ///////////////////////////////////////////////////////////////////////////////////////////
  // Instance variables
  ///////////////////////////////////////////////////////////////////////////////////////////
  static private String _classOpenHandler = new String("IEXPLORE");
  /**
   * Shared by every instance together with _classOpenHandler. Changed only through
   * setClassOpenHandler.
   */
  static private boolean _classSynchronousFlag = true;
  private int _rank;
  /**
   * Not serialized. initImp fetches it again from the datastore when needed.
   */
  private transient PLobExtDD imp = null;
  /**
   * Null or empty means the MIME type comes from the extension.
   */
  private String _mimeType = null;

  static final String copyright =
      "@copyright(internal) \n" +
      "Acme Confidential\n" +
      "OCO Source Materials\n\n" +
      "Acme Enterprise Information Portal for Multiplatforms V8.1 (program number 5724-B43) \n" +
      "(c ) Copyright Acme Corp. 1998,2002. \n\n" +
      "The source code for this program is not published or otherwise divested\n" +
      "of its trade secrets, irrespective of what has been deposited with\n" +
      "the U.S. Copyright Office.\n" +
      "@endCopyright\n";
}
