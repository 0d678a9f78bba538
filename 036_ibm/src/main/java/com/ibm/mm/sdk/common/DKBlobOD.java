/*
 * Represents a binary large object bound to an "OD" datastore: the content lives locally in a
 * PLobDataOD, and persistent operations go to a PLobExtOD implementation fetched from the
 * datastore on first use. initLobData creates the content holder on demand. Reads such as
 * getContent, open, client-file export and compareData go through prime, which calls retrieve when
 * no content is set yet. Each datastore operation first runs initImp, which pushes the current
 * datastore and entity id into the implementation. Add, update and delete send an attached
 * annotation or view-data extension in place of the content when one is present.
 */
package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PLobDataOD;
import com.ibm.mm.sdk.internal.PLobExtOD;
import com.ibm.mm.sdk.internal.PUtilOD;

import java.io.Serializable;

public class DKBlobOD extends dkBlob
  implements DKConstantOD, DKMessageId, Serializable
{
  public static final short TODO = 1;
  public static final short OVERWRITE = 1;
  public static final short NOOVERWRITE = 2;
  public static final short APPEND = 3;
  /**
   * Local content holder; it stays null after the one-argument constructor until initLobData
   * creates it, so every null-tolerant accessor below checks it first.
   */
  protected PLobDataOD lobData;

  /**
   * Creates an empty blob; no content holder is made here, so isNull is true and isSet is false
   * until content is set or retrieved.
   */
  public DKBlobOD(dkDatastore aDatastore)
    throws DKUsageError, Exception
  {
    if (PUtilOD.traceOn)
      PUtilOD.traceEntry("***Constructor#1: DKBlobOD.DKBlobOD(aDatastore)***");
    if (PUtilOD.traceOn)
      PUtilOD.traceln("  aDatastore=" + aDatastore);
    this.datastore = aDatastore;
    // Only a datastore whose type string is exactly "OD" is accepted; any other type throws
    // DKUsageError 342 and leaves this object only partly initialised.
    if (this.datastore.datastoreType().equals("OD"))
    {
      // A fresh pid is stamped with this class's object type so the datastore implementation can
      // tell what kind of object it identifies.
      this.pidP = new DKPidXDOOD();
      this.pidP.setObjectType("DKBlobOD");
      // The implementation is fetched lazily by initImp, so nothing is looked up on the datastore
      // during construction.
      this.imp = null;
      this.lobData = null;

      if (PUtilOD.traceOn)
        PUtilOD.traceExit("***Constructor#1: DKBlobOD.DKBlobOD(aDatastore)");
    }
    else
    {
      throw new DKUsageError(DKMessage.getMessage(342), 342);
    }
  }

  /**
   * Creates a blob whose content comes from the given bytes, under the same "OD" datastore check
   * as the empty constructor.
   */
  public DKBlobOD(dkDatastore aDatastore, byte[] aByteArr)
    throws DKException, Exception
  {
    if (PUtilOD.traceOn) {
      PUtilOD.traceEntry("***Constructor#2: common.DKBlobOD(aDatastore,aByteArr)");
    }

    if (PUtilOD.traceOn) {
      PUtilOD.traceln("  aDatastore=" + aDatastore + ", aByteArr=" + aByteArr);
    }

    this.datastore = aDatastore;
    if (this.datastore.datastoreType().equals("OD"))
    {
      this.lobData = new PLobDataOD();
      // Lob type 1 is set the same way in initLobData, so content holders made either way are
      // configured alike.
      this.lobData.setLobType(1);
      this.lobData.setContentV(aByteArr);
      // The open handler and synchronous flag come from the class-wide defaults current at
      // construction time; a later setClassOpenHandler call on another instance does not change
      // this one.
      this.lobData.setInstanceOpenHandlerV(classOpenHandler, classSynchronousFlag);
      this.pidP = new DKPidXDOOD();
      this.pidP.setObjectType("DKBlobOD");
      this.imp = null;

      if (PUtilOD.traceOn)
        PUtilOD.traceExit("***Constructor#2: common.DKBlobOD(aDatastore,aByteArr)");
    }
    else
    {
      throw new DKUsageError(DKMessage.getMessage(342), 342);
    }
  }

  /**
   * Copies the pid and the content holder into new objects, so changing the copy's pid or content
   * does not touch the source. The extensions, options, rank, MIME type and entity id are not
   * copied and keep their defaults, and the implementation stays null until the first datastore
   * call.
   */
  public DKBlobOD(DKBlobOD aDKBlobOD)
    throws DKException
  {
    if (PUtilOD.traceOn)
      PUtilOD.traceEntry("***Copy Constructor: DKBlobOD.DKBlobOD(aDKBlobOD)***");
    if (PUtilOD.traceOn)
      PUtilOD.traceln("  aDKBlobOD=" + aDKBlobOD);
    // The cast requires the source pid to be a DKPidXDOOD; any other pid type throws
    // ClassCastException.
    this.pidP = new DKPidXDOOD((DKPidXDOOD)aDKBlobOD.pidP);
    this.datastore = aDKBlobOD.datastore;
    if (aDKBlobOD.lobData != null)
    {
      this.lobData = new PLobDataOD(aDKBlobOD.lobData);
    }
    else
    {
      this.lobData = null;
    }
    if (PUtilOD.traceOn)
      PUtilOD.traceExit("***Copy Constructor: DKBlobOD.DKBlobOD(aDKBlobOD)");
  }

  public String getObjectType()
  {
    return "DKBlobOD";
  }

  public long getEntityId()
  {
    if (PUtilOD.traceOn)
      PUtilOD.traceEntry("DKBlobOD.getEntityId()...");
    if (PUtilOD.traceOn)
      PUtilOD.traceExit("DKBlobOD.getEntityId()..._entityid=" + this._entityid);
    return this._entityid;
  }

  /**
   * The stored id is not used by this class directly; initImp passes it to the implementation
   * before every datastore operation.
   */
  public void setEntityId(long id)
  {
    if (PUtilOD.traceOn)
      PUtilOD.traceEntry("DKBlobOD.setEntityId(id)...id=" + id);
    this._entityid = id;
    if (PUtilOD.traceOn)
      PUtilOD.traceExit("DKBlobOD.setEntityId(id)...");
  }

  /**
   * Forwards the deletion notice only when content exists; a blob without a content holder ignores
   * the call.
   */
  public void deletingValue()
  {
    if (this.lobData != null)
      this.lobData.deletingValueV();
  }

  public boolean isContentChanged()
  {
    if (this.lobData == null)
      return false;
    return this.lobData.isContentChanged();
  }

  public boolean isSet()
  {
    if (this.lobData == null)
      return false;
    return this.lobData.isSet();
  }

  /**
   * A blob with no content holder counts as null, which matches isSet returning false in that
   * state.
   */
  public boolean isNull()
  {
    if (this.lobData == null)
      return true;
    return this.lobData.isNullV();
  }

  /**
   * Does nothing when no content holder exists, since such a blob already reports isNull as true.
   */
  public void setNull()
  {
    if (this.lobData != null)
      this.lobData.setNullV();
  }

  /**
   * Two blobs are equal when their pid strings match and their content holders are both null or
   * equal by PLobDataOD.equals. Extensions, options and rank are not compared.
   */
  public boolean equals(dkXDOBase aDKBase)
    throws DKException
  {
    boolean rc = false;
    if (this == aDKBase)
      return true;
    // An argument that is not a DKBlobOD throws DKXDOError 343 instead of returning false, so
    // callers comparing mixed object types must be ready to catch it.
    if (aDKBase instanceof DKBlobOD && getObjectType().equals(((DKBlobOD)aDKBase).getObjectType()))
    {
      if (!this.pidP.pidString().equals(((DKBlobOD)aDKBase).pidP.pidString()))
        return false;

      // These two checks reject the cases where only one side has a content holder, before the
      // null-safe content comparison below.
      if ((this.lobData != null) && (((DKBlobOD)aDKBase).lobData == null))
        return false;
      if ((this.lobData == null) && (((DKBlobOD)aDKBase).lobData != null))
        return false;
      if ((this.lobData != null) && (((DKBlobOD)aDKBase).lobData != null) && (!this.lobData.equals(((DKBlobOD)aDKBase).lobData)))
      {
        return false;
      }
      rc = true;
    }
    else
    {
      throw new DKXDOError(DKMessage.getMessage(343), 343);
    }
    return rc;
  }

  /**
   * Inherits equals' behaviour, so a non-DKBlobOD argument throws here too rather than returning
   * true.
   */
  public boolean notEqual(dkXDOBase aDKObj)
    throws DKException
  {
    return !equals(aDKObj);
  }

  /**
   * Creates an unstamped pid on demand when none is held, so callers such as partId always get a
   * non-null pid.
   */
  public DKPid getPid()
  {
    if (PUtilOD.traceOn)
      PUtilOD.traceEntry("common.DKBlobOD.getPid()...");
    if (this.pidP == null)
    {
      this.pidP = new DKPidXDOOD();
    }
    if (PUtilOD.traceOn)
      PUtilOD.traceExit("common.DKBlobOD.getPid()...pidP=" + this.pidP);
    return this.pidP;
  }

  /**
   * Stores the caller's pid object itself and stamps its object type, so the caller's instance is
   * changed as a side effect; null throws DKUsageError 345.
   */
  public void setPid(DKPid aDKPid)
    throws DKUsageError
  {
    if (PUtilOD.traceOn)
      PUtilOD.traceEntry("common.DKBlobOD.setPid()...aDKPid=" + aDKPid);
    if (aDKPid != null)
    {
      this.pidP = ((DKPidXDO)aDKPid);
      this.pidP.setObjectType("DKBlobOD");
      if (PUtilOD.traceOn)
        PUtilOD.traceExit("common.DKBlobOD.setPid()...");
    }
    else {
      throw new DKUsageError(DKMessage.getMessage(345), 345);
    }
  }

  /**
   * Unlike getPid, returns the held pid as is, which may be null.
   */
  public DKPid getPidObject()
  {
    if (PUtilOD.traceOn)
      PUtilOD.traceEntry("common.DKBlobOD.getPidObject()...");
    if (PUtilOD.traceOn) {
      PUtilOD.traceExit("common.DKBlobOD.getPidObject()...pidP=" + this.pidP);
    }
    return this.pidP;
  }

  /**
   * Same effect as setPid, except that a null pid throws message 303 instead of 345.
   */
  public void setPidObject(DKPid aDKPid)
    throws DKException
  {
    if (PUtilOD.traceOn)
      PUtilOD.traceEntry("common.DKBlobOD.setPidObject(aPidXDO)...aPidXDO=" + aDKPid);
    if (aDKPid != null)
    {
      this.pidP = ((DKPidXDO)aDKPid);
      this.pidP.setObjectType("DKBlobOD");
      if (PUtilOD.traceOn)
        PUtilOD.traceExit("common.DKBlobOD.setPidObject(aPidXDO)...");
    }
    else {
      throw new DKUsageError(DKMessage.getMessage(303), 303);
    }
  }

  /**
   * Stores the object through the implementation. Without extensions the content holder is sent;
   * otherwise the attached extension is sent in its place.
   */
  public void add()
    throws DKException, Exception
  {
    if (PUtilOD.traceOn)
      PUtilOD.traceEntry("common.DKBlobOD.add()...");
    initImp();

    if ((this._annotation == null) && (this._viewdata == null))
      this.imp.add((DKPidXDOOD)this.pidP, this.lobData);
    else
    {
      // When both an annotation and view data are attached, the annotation wins, and the
      // fixed-view-data extension never takes part in this choice.
      this.imp.add((DKPidXDOOD)this.pidP, this._annotation == null ? (Object)this._viewdata : (Object)this._annotation);
    }

    if (PUtilOD.traceOn)
      PUtilOD.traceExit("common.DKBlobOD.add()...");
  }

  /**
   * Stores the named client file as the object's content; the file name and content holder are
   * passed together and the implementation decides which one it reads from.
   */
  public void add(String aFullFileName)
    throws DKException, Exception
  {
    if (PUtilOD.traceOn)
      PUtilOD.traceEntry("common.DKBlobOD.add(aFullFileName)...");
    if (PUtilOD.traceOn)
      PUtilOD.traceln("  aFullFileName=>" + aFullFileName + "<=");
    initImp();
    this.imp.add(aFullFileName, (DKPidXDOOD)this.pidP, this.lobData);
    if (PUtilOD.traceOn)
      PUtilOD.traceExit("common.DKBlobOD.add(aFullFileName)...");
  }

  /**
   * Passing this object as the last argument lets the implementation write results back into it as
   * well as into the content holder.
   */
  public void retrieve()
    throws DKException, Exception
  {
    if (PUtilOD.traceOn)
      PUtilOD.traceEntry("common.DKBlobOD.retrieve()...");
    initImp();
    this.imp.retrieve((DKPidXDOOD)this.pidP, this.lobData, this);
    if (PUtilOD.traceOn)
      PUtilOD.traceExit("common.DKBlobOD.retrieve()...");
  }

  /**
   * Retrieves into the named file. The content holder and this object are handed over too, so
   * either may be filled as well.
   */
  public void retrieve(String aFileName)
    throws DKException, Exception
  {
    if (PUtilOD.traceOn)
      PUtilOD.traceEntry("common.DKBlobOD.retrieve(aFileName)...");
    if (PUtilOD.traceOn)
      PUtilOD.traceln("  aFileName=>" + aFileName + "<=");
    initImp();
    this.imp.retrieve(aFileName, (DKPidXDOOD)this.pidP, this.lobData, this);
    if (PUtilOD.traceOn)
      PUtilOD.traceExit("common.DKBlobOD.retrieve(aFileName)...");
  }

  /**
   * Updates the stored object using the same extension-over-content choice as add and del.
   */
  public void update()
    throws DKException, Exception
  {
    if (PUtilOD.traceOn)
      PUtilOD.traceEntry("common.DKBlobOD.update()...");
    initImp();
    if (PUtilOD.traceOn) {
      PUtilOD.traceln("_annotation=" + this._annotation + ", _viewdata=" + this._viewdata);
    }

    if ((this._annotation == null) && (this._viewdata == null))
      this.imp.update((DKPidXDOOD)this.pidP, this.lobData);
    else
    {
      this.imp.update((DKPidXDOOD)this.pidP, this._annotation == null ? (Object)this._viewdata : (Object)this._annotation);
    }

    if (PUtilOD.traceOn)
      PUtilOD.traceExit("common.DKBlobOD.update()...");
  }

  /**
   * Always throws DatastoreError 341, whatever the file name.
   */
  public void update(String aFullFileName) throws DKException, Exception {
    throw new DKDatastoreError(DKMessage.getMessage(341), 341);
  }

  public void del()
    throws DKException, Exception
  {
    if (PUtilOD.traceOn)
      PUtilOD.traceEntry("common.DKBlobOD.del()...");
    initImp();
    del(true);
    if (PUtilOD.traceOn)
      PUtilOD.traceExit("common.DKBlobOD.del()...");
  }

  /**
   * The flush flag is passed through unchanged; the no-argument del always passes true.
   */
  public void del(boolean flush)
    throws DKException, Exception
  {
    if (PUtilOD.traceOn)
      PUtilOD.traceEntry("common.DKBlobOD.del(flush)...");
    if (PUtilOD.traceOn)
      PUtilOD.traceln("  flush=" + flush);
    initImp();
    if (PUtilOD.traceOn) {
      PUtilOD.traceln("_annotation=" + this._annotation + ", _viewdata=" + this._viewdata);
    }

    // The same annotation-first, then view-data, then content choice as add and update picks what
    // the implementation deletes.
    if ((this._annotation == null) && (this._viewdata == null))
      this.imp.del(flush, (DKPidXDOOD)this.pidP, this.lobData, this);
    else
    {
      this.imp.del(flush, (DKPidXDOOD)this.pidP, this._annotation == null ? (Object)this._viewdata : (Object)this._annotation, this);
    }

    if (PUtilOD.traceOn)
      PUtilOD.traceExit("common.DKBlobOD.del(flush)...");
  }

  /**
   * Replaces this blob's content with another blob's. The source must report the same object type,
   * otherwise XDOError 351 is thrown.
   */
  public void copyData(dkXDO aDKXDO)
    throws DKException, Exception
  {
    if (PUtilOD.traceOn)
      PUtilOD.traceEntry("common.DKBlobOD.copyData(adkXDO)...adkXDO=" + aDKXDO);
    if (getObjectType().equals(aDKXDO.getObjectType()))
    {
      // Both holders are created first so that the isSet test and the content copy below never see
      // a null holder.
      initLobData();
      ((DKBlobOD)aDKXDO).initLobData();
      // A source whose content was never set is first retrieved from its datastore, so copying
      // from a freshly identified blob still copies its stored content.
      if (!((DKBlobOD)aDKXDO).lobData.isSet())
      {
        ((DKBlobOD)aDKXDO).retrieve();
      }
      // Only the content moves; this blob's pid, extensions and options stay as they were, and
      // this blob is not retrieved before being overwritten.
      this.lobData.setContentV(((DKBlobOD)aDKXDO).lobData);

      if (PUtilOD.traceOn)
        PUtilOD.traceExit("common.DKBlobOD.copyData(adkXDO)...");
    }
    else
    {
      throw new DKXDOError(DKMessage.getMessage(351), 351);
    }
  }

  /**
   * Compares content, not identity. Unlike copyData, a type mismatch throws message 343, and both
   * sides are loaded from their datastores when not yet set.
   */
  public boolean compareData(dkXDO aDKXDO)
    throws DKException, Exception
  {
    if (PUtilOD.traceOn)
      PUtilOD.traceEntry("common.DKBlobOD.compareData(adkXDO)...adkXDO=" + aDKXDO);
    boolean rc = false;
    if (getObjectType().equals(aDKXDO.getObjectType()))
    {
      initLobData();
      ((DKBlobOD)aDKXDO).initLobData();
      // prime retrieves this blob when its content was never set, so an unloaded blob is compared
      // by its stored content rather than as empty.
      prime();
      if (!((DKBlobOD)aDKXDO).lobData.isSet())
      {
        ((DKBlobOD)aDKXDO).retrieve();
      }
      rc = this.lobData.compareData(((DKBlobOD)aDKXDO).lobData);
    }
    else {
      throw new DKXDOError(DKMessage.getMessage(343), 343);
    }
    if (PUtilOD.traceOn) {
      PUtilOD.traceExit("common.DKBlobOD.compareData(adkXDO)...rc=" + rc);
    }
    return rc;
  }

  /**
   * Sets content locally only; nothing reaches the datastore until add or update is called.
   */
  public void setContent(byte[] aByteArray)
  {
    if (PUtilOD.traceOn)
      PUtilOD.traceEntry("common.DKBlobOD.setContent(aByteArray)...");
    if (PUtilOD.traceOn)
      PUtilOD.traceln("  aByteArray=" + aByteArray);
    if (PUtilOD.traceOn) {
      // This trace line reads the array length, so a null array throws NullPointerException only
      // when tracing is on.
      PUtilOD.traceln("  aByteArray.length=" + aByteArray.length);
    }
    if (PUtilOD.traceOn) {
      PUtilOD.tracebuf(aByteArray, "***ByteArrary Content***", true);
    }
    initLobData();
    this.lobData.setContentV(aByteArray);
    if (PUtilOD.traceOn)
      PUtilOD.traceExit("common.DKBlobOD.setContent(aByteArray)...");
  }

  /**
   * Loads the content from the datastore on first access through prime, then returns whatever the
   * holder yields for the content.
   */
  public byte[] getContent()
    throws DKException, Exception
  {
    if (PUtilOD.traceOn)
      PUtilOD.traceEntry("common.DKBlobOD.getContent()...");
    prime();
    byte[] rc = this.lobData.getContentV();
    if (PUtilOD.traceOn) {
      PUtilOD.traceExit("common.DKBlobOD.getContent()...byte[] rc=" + rc);
    }
    return rc;
  }

  /**
   * Writes the content to a client file, retrieving it first when not yet set; the flags are
   * passed through to the holder unchanged.
   */
  public void getContentToClientFile(String aFileName, int aFlags) throws DKException, Exception {
    prime();
    this.lobData.strToFile(aFileName, aFlags);
  }

  /**
   * Fills the content from a local file without retrieving from the datastore first.
   */
  public void setContentFromClientFile(String aFileName) throws DKException {
    initLobData();
    this.lobData.setContentFromClientFileV(aFileName);
  }

  public dkBlob concatReplace(dkBlob aLob)
    throws DKException, Exception
  {
    return null;
  }

  public dkBlob concatReplace(byte[] aByteArray) throws DKException, Exception {
    return null;
  }

  /**
   * Reports the local content length and never contacts the datastore; a blob with no holder gives
   * 0, as a not-yet-retrieved blob may also do.
   */
  public int length()
  {
    if (this.lobData != null) {
      return this.lobData.lengthV();
    }
    return 0;
  }

  public int indexOf(String aStr, int aStartOffset) throws DKException, Exception {
    return -1;
  }

  public int indexOf(dkBlob aStr, int aStartOffset)
    throws DKException, Exception
  {
    return -1;
  }

  public String subString(int aBeginOffset, int aEndOffset) throws DKException, Exception {
    return null;
  }

  public dkBlob remove(int aBeginIndex, int aEndIndex) throws DKException, Exception {
    return null;
  }

  public dkBlob insert(String aStr, int aOffset) throws DKException, Exception {
    return null;
  }

  public dkBlob insert(dkBlob aRepLob, int aOffset) throws DKException, Exception {
    return null;
  }

  /**
   * Opening with the empty handler name leaves the choice of viewer to the content holder.
   */
  public void open()
    throws DKException, Exception
  {
    open("");
  }

  /**
   * Ensures the content is loaded before handing it to the named handler.
   */
  public void open(String aHandler)
    throws DKException, Exception
  {
    prime();
    this.lobData.openV(aHandler);
  }

  /**
   * Changes the handler for this blob only, creating the content holder if needed.
   */
  public void setInstanceOpenHandler(String openHandler, boolean synchronousFlag)
  {
    initLobData();
    this.lobData.setInstanceOpenHandlerV(openHandler, synchronousFlag);
  }

  /**
   * Updates the static defaults shared by all instances and applies them to this one. Other
   * existing blobs keep their own handlers; only holders created later pick up the new defaults.
   */
  public void setClassOpenHandler(String openHandler, boolean synchronousFlag)
  {
    classOpenHandler = openHandler;
    classSynchronousFlag = synchronousFlag;
    setInstanceOpenHandler(classOpenHandler, classSynchronousFlag);
  }

  /**
   * Creates the content holder when missing, so a fresh blob reports the class default handler.
   */
  public String getOpenHandler()
  {
    initLobData();
    return this.lobData.getOpenHandlerV();
  }

  public boolean isOpenSynchronous()
  {
    initLobData();
    return this.lobData.isOpenSynchronousV();
  }

  public int getAffiliatedType()
  {
    return this._affiliatedType;
  }

  public void setAffiliatedType(int aType)
  {
    this._affiliatedType = aType;
  }

  public DKAnnotationOD getAffiliatedData()
  {
    return this._annotation;
  }

  public void setAffiliatedData(DKAnnotationOD anno)
  {
    this._annotation = anno;
  }

  public DKBlobOD concatenate(DKBlobOD aLob)
    throws DKException, Exception
  {
    DKBlobOD newBlobObj = new DKBlobOD(this);
    newBlobObj.concatReplace(aLob);
    return newBlobObj;
  }

  public DKBlobOD concatenate(byte[] aByteArray)
    throws DKException, Exception
  {
    DKBlobOD newBlobObj = new DKBlobOD(this);
    newBlobObj.concatReplace(aByteArray);
    return newBlobObj;
  }

  DKBlobOD concatenate(byte[] aByteArray, DKBlobOD aLob) throws DKException, Exception {
    DKBlobOD newBlobObj = new DKBlobOD(aLob.datastore, aByteArray);
    newBlobObj = newBlobObj.concatenate(aLob);
    return newBlobObj;
  }

  public DKBlobOD subLob(int aBeginOffset, int aEndOffset) throws DKException, Exception {
    return null;
  }

  public void setRank(int aRank)
  {
    this._rank = aRank;
  }

  public int getRank()
  {
    return this._rank;
  }

  /**
   * Both names return the same value, through mimeType.
   */
  public String getMimeType()
    throws DKException, Exception
  {
    return mimeType();
  }

  public String mimeType()
    throws DKException, Exception
  {
    if (PUtilOD.traceOn)
      PUtilOD.traceEntry("==DKBlobOD.mimeType()...");
    initImp();
    String rc;
    // An empty stored MIME type means none was set locally, so the implementation is asked; any
    // non-empty value set through setMimeType takes precedence over it.
    if (this._mimeType.equals("")) {
      rc = this.imp.mimeType();
      if (PUtilOD.traceOn)
        PUtilOD.traceExit("(B)Exiting DKBlobOD.mimeType()...imp_mimeType=" + rc);
    }
    else {
      rc = this._mimeType;
      if (PUtilOD.traceOn) {
        PUtilOD.traceExit("(A)DKBlobOD.mimeType()..._mimeType=" + rc);
      }
    }
    return rc;
  }

  public void setMimeType(String aType)
  {
    if (PUtilOD.traceOn)
      PUtilOD.traceEntry("common.DKBlobOD.setMimeType()...mimetype=" + aType);
    this._mimeType = aType;
    if (PUtilOD.traceOn)
      PUtilOD.traceExit("common.DKBlobOD.setMimeType()");
  }

  /**
   * Same as getSize.
   */
  public int size()
    throws DKException, Exception
  {
    return getSize();
  }

  /**
   * The size comes from the implementation, which receives the pid and the local content holder,
   * unlike length, which reads only the local holder.
   */
  public int getSize()
    throws DKException, Exception
  {
    if (PUtilOD.traceOn)
      PUtilOD.traceEntry("common.DKBlobOD.getSize()...");
    initImp();

    int rc = this.imp.getSize((DKPidXDOOD)this.pidP, this.lobData);
    if (PUtilOD.traceOn)
      PUtilOD.traceExit("common.DKBlobOD.getSize()...size=" + rc);
    return rc;
  }

  /**
   * Sets the size on the local content holder only; no datastore call is made.
   */
  public void setSize(int aObjectSize)
  {
    if (PUtilOD.traceOn)
      PUtilOD.traceEntry("common.DKBlobOD.setSize(aObjectSize)...aObjectSize=" + aObjectSize);
    initLobData();
    this.lobData.setSize(aObjectSize);
    if (PUtilOD.traceOn)
      PUtilOD.traceExit("common.DKBlobOD.setSize(aObjectSize)...");
  }

  /**
   * Returns the stored option value, boxed as Integer for 552, 550 and 551 and as a String for
   * 557.
   */
  public Object getOption(int aOption)
    throws DKException, Exception
  {
    if (PUtilOD.traceOn)
      PUtilOD.traceEntry("common.DKBlobOD.getOption(option)...option=" + aOption);
    Object retObj = null;
    int iVal = 0;
    String sVal = "";
    switch (aOption) {
    // For example, after setOption(552, Integer 555) this returns Integer 555; with no earlier set
    // it returns Integer 0.
    case 552:
      iVal = this._ViewerOption;
      retObj = new Integer(iVal);
      if (PUtilOD.traceOn) {
        PUtilOD.traceln("2--iVal=" + iVal);
      }

      break;
    case 557:
      sVal = this._ViewerOptionURL;
      retObj = sVal;
      if (PUtilOD.traceOn) {
        PUtilOD.traceln("3--sVal=" + this._ViewerOptionURL);
      }

      break;
    case 550:
    // Codes 550 and 551 share one field, so setting either one changes what both return.
    case 551:
      iVal = this._ConvertOption;
      retObj = new Integer(iVal);
      if (PUtilOD.traceOn) {
        PUtilOD.traceln("1--iVal=" + iVal);
      }

      break;
    case 553:
    case 554:
    case 555:
    case 556:
    // Any other code, including the listed 553 to 556, throws DKUsageError 312.
    default:
      throw new DKUsageError(DKMessage.getMessage(312), 312);
    }
    if (PUtilOD.traceOn) {
      PUtilOD.traceExit("common.DKBlobOD.getOption(option)...retObj=" + retObj);
    }
    return retObj;
  }

  /**
   * Same lookup as getOption without boxing. Code 557 is not handled here and throws 312 because
   * its value is a String.
   */
  public int getOptionInt(int aOption)
    throws DKException, Exception
  {
    if (PUtilOD.traceOn)
    {
      PUtilOD.traceEntry("common.DKBlobOD.getOptionInt(option=" + aOption + ")...");
    }
    int iVal = 0;
    switch (aOption) {
    case 552:
      iVal = this._ViewerOption;
      if (PUtilOD.traceOn) {
        PUtilOD.traceln("2--iVal=" + iVal);
      }

      break;
    case 550:
    case 551:
      iVal = this._ConvertOption;
      if (PUtilOD.traceOn) {
        PUtilOD.traceln("2--iVal=" + iVal);
      }

      break;
    case 553:
    case 554:
    case 555:
    case 556:
    default:
      throw new DKUsageError(DKMessage.getMessage(312), 312);
    }
    if (PUtilOD.traceOn) {
      PUtilOD.traceExit("common.DKBlobOD.getOptionInt(option)...iVal=" + iVal);
    }
    return iVal;
  }

  /**
   * Validates the value type first, then the value range, and only then stores it; a rejected call
   * leaves every option unchanged.
   */
  public void setOption(int aOption, Object aObjectValue)
    throws DKException, Exception
  {
    if (PUtilOD.traceOn)
    {
      PUtilOD.traceEntry("common.DKBlobOD.setOption(option,value)..");
    }
    if (PUtilOD.traceOn)
      PUtilOD.traceln("  option=" + aOption + ", value=" + aObjectValue);
    int iVal = 0;
    String sVal = "";

    // Code 557 requires a String and every other code an Integer; a mismatch throws message 313
    // before the option code itself is checked.
    if (aOption != 557)
    {
      if (!(aObjectValue instanceof Integer)) {
        throw new DKUsageError(DKMessage.getMessage(313), 313);
      }
    }
    if (aOption == 557) {
      if (!(aObjectValue instanceof String))
        throw new DKUsageError(DKMessage.getMessage(313), 313);
    }
    switch (aOption) {
    case 552:
      iVal = ((Integer)aObjectValue).intValue();
      if (PUtilOD.traceOn) {
        PUtilOD.traceln(" (2)...iVal=" + iVal);
      }
      // Option 552 accepts only the values 555 or 556; for example Integer 554 throws message 314
      // and keeps the old value.
      switch (iVal) {
      case 555:
      case 556:
        this._ViewerOption = iVal;
        break;
      default:
        if (PUtilOD.traceOn) {
          PUtilOD.traceln(" (2b)throw DKUsageError for DKMSG_BADOPTVALUE...");
        }

        throw new DKUsageError(DKMessage.getMessage(314), 314);
      }

      break;
    case 557:
      sVal = (String)aObjectValue;
      this._ViewerOptionURL = sVal;
      if (PUtilOD.traceOn) {
        PUtilOD.traceln(" (3)...sVal=" + this._ViewerOptionURL);
      }

      break;
    case 550:
    case 551:
      iVal = ((Integer)aObjectValue).intValue();
      if (PUtilOD.traceOn) {
        PUtilOD.traceln(" (1)...iVal=" + iVal);
      }

      // Options 550 and 551 accept 553, 554, 0 or 1 and store them in the shared conversion field;
      // any other value throws 314.
      switch (iVal) {
      case 553:
      case 554:
      case 0:
      case 1:
        this._ConvertOption = iVal;
        break;
      default:
        if (PUtilOD.traceOn) {
          PUtilOD.traceln(" (1b)throw DKUsageError for DKMSG_BADOPTVALUE...");
        }

        throw new DKUsageError(DKMessage.getMessage(314), 314);
      }

      break;
    // Reached by an unknown Integer option, for example code 553 with an Integer value, which
    // throws message 312.
    default:
      if (PUtilOD.traceOn) {
        PUtilOD.traceln(" (4)throw DKUsageError for DKMSG_UNKWNOPTION...");
      }

      throw new DKUsageError(DKMessage.getMessage(312), 312);
    }

    if (PUtilOD.traceOn)
      PUtilOD.traceExit("common.DKBlobOD.setOption(option,value)..");
  }

  /**
   * Attaches an extension under one of three fixed names and replaces any earlier one under that
   * name. The object is cast to the matching type, so a wrong type throws ClassCastException; an
   * unknown name throws message 303.
   */
  public void setExtension(String aExt, dkExtension aObj)
    throws DKException, Exception
  {
    if (PUtilOD.traceOn)
    {
      PUtilOD.traceEntry("common.DKBlobOD.setExtension(extensionName,extensionObj)...");
    }
    if (PUtilOD.traceOn)
      PUtilOD.traceln("  extensionName=>" + aExt + "<=, extensionObj=" + aObj);
    // An attached annotation, or view data, changes what add, update and del send to the
    // datastore.
    if (aExt.equals("dkAnnotationExt")) {
      this._annotation = ((DKAnnotationOD)aObj);
    }
    else if (aExt.equals("DKViewDataDefOD")) {
      this._viewdata = ((DKViewDataDefOD)aObj);
    }
    else if (aExt.equals("DKFixedViewDataOD")) {
      this._fixedviewdata = ((DKFixedViewDataOD)aObj);
    }
    else {
      throw new DKUsageError(DKMessage.getMessage(303), 303);
    }

    if (PUtilOD.traceOn)
      PUtilOD.traceExit("common.DKBlobOD.setExtension(extensionName,extensionObj)...");
  }

  /**
   * Same as setExtension, so adding twice under one name keeps only the last object.
   */
  public void addExtension(String aExt, dkExtension aObj)
    throws DKException, Exception
  {
    setExtension(aExt, aObj);
  }

  /**
   * Returns null for a known name with nothing attached, and throws message 303 for an unknown
   * name.
   */
  public dkExtension getExtension(String aExt)
    throws DKException, Exception
  {
    if (PUtilOD.traceOn)
    {
      PUtilOD.traceEntry("common.DKBlobOD.getExtension(extensionName)...");
    }
    if (PUtilOD.traceOn)
      PUtilOD.traceln("  extensionName=" + aExt);
    if (aExt.equals("dkAnnotationExt"))
    {
      if (PUtilOD.traceOn)
        PUtilOD.traceExit("(A)**DKBlobOD.getExtension(extensionName)...");
      return this._annotation;
    }if (aExt.equals("DKViewDataDefOD"))
    {
      if (PUtilOD.traceOn)
        PUtilOD.traceExit("(B)**DKBlobOD.getExtension(extensionName)...");
      return this._viewdata;
    }if (aExt.equals("DKFixedViewDataOD"))
    {
      if (PUtilOD.traceOn) {
        PUtilOD.traceExit("(C)**DKBlobOD.getExtension(extensionName)...");
      }
      return this._fixedviewdata;
    }
    throw new DKUsageError(DKMessage.getMessage(303), 303);
  }

  /**
   * Clearing the annotation and view data makes add, update and del send the content holder again.
   */
  public void removeExtension(String aExt)
    throws DKException
  {
    if (PUtilOD.traceOn)
    {
      PUtilOD.traceEntry("common.DKBlobOD.removeExtension(extensionName)...");
    }
    if (PUtilOD.traceOn)
      PUtilOD.traceln("  extensionName=" + aExt);
    if (aExt.equals("dkAnnotationExt"))
    {
      this._annotation = null;
    }
    else if (aExt.equals("DKViewDataDefOD"))
    {
      this._viewdata = null;
    }
    else if (aExt.equals("DKFixedViewDataOD"))
    {
      this._fixedviewdata = null;
    }
    else
    {
      throw new DKUsageError(DKMessage.getMessage(303), 303);
    }if (PUtilOD.traceOn)
      PUtilOD.traceExit("common.DKBlobOD.removeExtension(extensionName)...");
  }

  public boolean isCategoryOf(int aCategory) throws DKException, Exception {
    boolean rc = false;

    initImp();


    return rc;
  }

  public int retrieveObjectState(int aStateMap) throws DKException, Exception {
    int rc = 0;

    initImp();


    return rc;
  }

  /**
   * Makes a blob on the same datastore with a cloned pid and no content, extensions or options.
   * Any failure, including a pid clone error, is rethrown as DKUsageError carrying the original
   * exception's text.
   */
  public dkXDO cloneSkeleton()
    throws DKUsageError, Exception
  {
    DKBlobOD rc = null;
    try {
      rc = new DKBlobOD(this.datastore);
      // setPidObject stamps the clone's object type, so the skeleton's pid does not share state
      // with this blob's pid.
      rc.setPidObject((DKPid)this.pidP.clone());
    }
    catch (Exception e) {
      throw new DKUsageError(e.toString());
    }

    return rc;
  }

  /**
   * Relies on getPid never returning null, and on the held pid being a DKPidXDOOD for the cast.
   */
  public int partId()
  {
    return ((DKPidXDOOD)getPid()).getPartId();
  }

  /**
   * Moves the blob to another "OD" datastore. Passing the current store returns at once with no
   * reset.
   */
  public void setDatastore(dkDatastore ds)
  {
    if (this.datastore == ds) {
      return;
    }
    try
    {
      // A non-"OD" store fails here; the exception is printed rather than thrown, so the blob
      // keeps its previous datastore.
      if (!ds.datastoreType().equals("OD"))
        throw new DKUsageError(DKMessage.getMessage(342), 342);
      this.datastore = ds;
      // An implementation already fetched is replaced by the new store's one, while an unfetched
      // one stays null for initImp to fetch later.
      if (this.imp != null)
      {
        this.imp = null;
        this.imp = ((PLobExtOD)this.datastore.getExtension("PLobImpOD"));
      }
      // The cached size on the content holder is reset to 0, while the content bytes themselves
      // stay.
      if (this.lobData != null)
        this.lobData.setSize(0);
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Prepares the implementation before any datastore call. The datastore and entity id are
   * re-applied on every call, so changes made through setDatastore or setEntityId reach it before
   * the next operation.
   */
  private void initImp()
    throws DKException, Exception
  {
    if (PUtilOD.traceOn)
      PUtilOD.traceEntry("common.DKBlobOD.initImp()");
    // Fetched only once per instance; the field is transient, so a deserialised blob fetches it
    // again here on first use.
    if (this.imp == null)
    {
      if (PUtilOD.traceOn)
        PUtilOD.traceln("  imp is null--calling datastore.getExtension(\"PLobImpOD\")...");
      this.imp = ((PLobExtOD)this.datastore.getExtension("PLobImpOD"));
      if (PUtilOD.traceOn)
        PUtilOD.traceln("  called datastore.getExtension(\"PLobImpOD\")...imp=" + this.imp);
    }
    this.imp.setDatastore(this.datastore);

    if (PUtilOD.traceOn)
      PUtilOD.traceln("calling imp.setEntityId()...");
    this.imp.setEntityId(getEntityId());

    // Guarantees a non-null content holder for the implementation calls that follow, even on a
    // blob built with the empty constructor.
    initLobData();
    if (PUtilOD.traceOn)
      PUtilOD.traceExit("common.DKBlobOD.initImp()");
  }

  /**
   * Creates the content holder with lob type 1 and the current class-wide open handler defaults,
   * only when none exists yet.
   */
  private void initLobData() {
    if (PUtilOD.traceOn)
      PUtilOD.traceEntry("common.DKBlobOD.initLobData()..");
    if (this.lobData == null)
    {
      if (PUtilOD.traceOn) {
        PUtilOD.traceln("  lobData=" + this.lobData);
      }
      this.lobData = new PLobDataOD();
      this.lobData.setLobType(1);
      this.lobData.setInstanceOpenHandlerV(classOpenHandler, classSynchronousFlag);
    }
    if (PUtilOD.traceOn)
      PUtilOD.traceExit("common.DKBlobOD.initLobData()..");
  }

  /**
   * Loads content lazily: when the holder reports nothing set, retrieve fetches it from the
   * datastore, so reads after setContent use the local bytes without a datastore call.
   */
  private void prime()
    throws DKException, Exception
  {
    if (PUtilOD.traceOn)
      PUtilOD.traceEntry("common.DKBlobOD.prime()..");
    initLobData();
    if (!this.lobData.isSet())
    {
      retrieve();
    }
    if (PUtilOD.traceOn)
      PUtilOD.traceExit("common.DKBlobOD.prime()..");
  }

  /**
   * Class-wide open handler default applied to each content holder at creation;
   * setClassOpenHandler changes it for all instances created afterwards.
   */
  private static String classOpenHandler = new String("IEXPLORE");
  private static boolean classSynchronousFlag = true;

  /**
   * Datastore implementation for this blob; transient, so it is never serialised and is rebuilt by
   * initImp.
   */
  private transient PLobExtOD imp;

  private long _entityid;

  private int _affiliatedType;

  /**
   * When set, replaces the content holder as the object sent by add, update and del, ahead of the
   * view data.
   */
  private DKAnnotationOD _annotation = null;

  private DKViewDataDefOD _viewdata = null;

  /**
   * Only stored and returned through the extension methods; no datastore operation in this class
   * reads it.
   */
  private DKFixedViewDataOD _fixedviewdata = null;

  /**
   * -1 means no rank was set.
   */
  private int _rank = -1;

  private int _ConvertOption = 0;

  private int _ViewerOption = 0;

  private String _ViewerOptionURL = "";

  /**
   * An empty string makes mimeType ask the implementation instead of returning this field.
   */
  private String _mimeType = "";

  private static final String copyright = "\n\nLicensed Materials - Property of Acme\nAcme DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n(C) Copyright Acme Corp. 1998, 2004. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Acme Corp.\n\n";
}
