package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PLobDataDB2;
import com.ibm.mm.sdk.internal.PLobExtDB2;

import java.io.Serializable;

/**
 * <code>DKBlobDB2</code> is the DB2 implementation of a <i>blob</i> object,
 * and extends <code>dkBlob</code>.
 * <p>
 * <code>DKBlobDB2</code> objects contain binary data in memory that can be
 * stored persistently in a DB2 datastore.  The location of the blob is
 * given by the table, column and data predicate of its pid.  The bytes
 * can be retrieved and represented in a Java byte[].
 *
 * @see   com.ibm.mm.sdk.common.DKLobICM
 */
public class DKBlobDB2 extends dkBlob 
    implements DKConstantDB2, DKMessageIdDB2, Serializable
{

  /** DB2 LOB utilities specific update option: overwrite. */
  public static final short OVERWRITE   = 1;
  /** DB2 LOB utilities specific update option: no overwrite. */
  public static final short NOOVERWRITE = 2;
  /** DB2 LOB utilities specific update option: append. */
  public static final short APPEND      = 3;

  /** DB2 LOB utilities specific lob representation
   */
  protected PLobDataDB2 lobData;
  
  /**
   * Creates a new DKBlobDB2 object, with empty content.
   * 
   * A datastore may be set later when needed by using <i>setDatastore()</i>.
   * 
   * @exception DKUsageError if an error occurs.
   * @exception Exception if an error occurs.
   */
  public DKBlobDB2() throws DKUsageError, Exception
  {
    pidP = new DKPidXDODB2();
    pidP.setObjectType("DKBlobDB2");
    // imp is resolved from the datastore on the first database operation. Without a datastore
    // those operations throw message 458.
    imp = null;
    lobData = null;
  }

  /**
   * Creates a new DKBlobDB2 object, and sets the datastore.  
   * <p> 
   * The datastore must be of type DB2.
   * 
   * @param ds    The datastore to be associated with this object.
   * @exception DKUsageError if the datastore is not a DB2 datastore.
   * @exception Exception if an error occurs.
   */
  public DKBlobDB2(dkDatastore ds) throws DKUsageError, Exception
  {
    datastore = ds;
    // Only a datastore whose type string is exactly "DB2" is accepted; otherwise message 342.
    if (!ds.datastoreType().equals("DB2"))
      throw new DKUsageError (DKMessage.getMessage(342), 342);
    pidP = new DKPidXDODB2();
    pidP.setObjectType("DKBlobDB2");
    imp = null;
    lobData = null;
  }

  /**
   * Creates a new DKBlobDB2 object, sets the datastore, and sets the content.  
   * <p>
   * The datastore must be of type DB2.
   * 
   * @param ds    The datastore to be associated with this object.
   * @param buf   The byte array containing the object's binary content, e.g., a 
   *              document, an image, etc.
   * @exception DKException if the datastore is not a DB2 datastore.
   * @exception Exception if an error occurs.
   */
  public DKBlobDB2(dkDatastore ds, byte[] buf) throws DKException, Exception
  {
    datastore = ds;
    if (!ds.datastoreType().equals("DB2"))
      throw new DKUsageError (DKMessage.getMessage(342), 342);
    // Only this constructor creates lobData eagerly; the others leave it null until initLobData
    // runs.
    lobData = new PLobDataDB2();
    // binary lob
    lobData.setLobType(1);
    // copy buf into lobData
    lobData.setContentV(buf);
    // The class defaults are read now; a later setClassOpenHandler does not change this instance.
    lobData.setInstanceOpenHandlerV(classOpenHandler, classSynchronousFlag);
    pidP = new DKPidXDODB2();
    pidP.setObjectType("DKBlobDB2");
    imp = null;
  }

  /**
   * Copy constructor. Copies the pid, the datastore and the lob data.
   * @param r  <code>DKBlobDB2</code> object to be copied.
   * @exception DKException if an error occurs.
   */
  public DKBlobDB2(DKBlobDB2 r) throws DKException
  {
    // The pid is copied through the DKPidXDODB2 copy constructor, so the source pid must be a
    // DKPidXDODB2. imp is not copied and is looked up on first use; _rank is not copied, so the
    // copy starts at -1.
    pidP = new DKPidXDODB2((DKPidXDODB2)r.pidP);
    datastore = r.datastore;
    if (r.lobData != null)
      lobData = new PLobDataDB2(r.lobData);
    else
      lobData = null;
  }
    
  /**
   * Retrieves a <code>String</code> representing the object type.
   *
   * @return a <code>String</code> representing the object type: 
   *         <i>"DKBlobDB2"</i>.
   */
  public String getObjectType()
  {
    return "DKBlobDB2";
  }

  /**
   * Marks the LOB value as being deleted.
   */
  public void deletingValue()
  {
    // Does nothing when there is no lob data.
    if (lobData != null) {
      lobData.deletingValueV();
    }
  }

  /**
   * Returns the LOB modified state.
   * @return <code>boolean</code> modified state: true means the content of
   *         the LOB object is changed, false means no change.
   *         Returns false if no lob data exists.
   */
  public boolean isContentChanged()
  {
    if (lobData == null)
      return false;

    return lobData.isContentChanged();
  }

  /**
   * Returns the set state of the LOB.
   * @return <code>boolean</code>, true means the LOB is set,
   *         false means no lob data exists or it is not set.
   * @see #isNull()
   */
  public boolean isSet() {
    if (lobData == null)
      return false;
    return lobData.isSet();
  }

  /**
   * Returns null state of the LOB.
   * @return <code>boolean</code>, true if no lob data exists or the
   *         LOB is set as null.
   * @see #setNull()
   */
  public boolean isNull() {
    if (lobData == null)
      return true;
    return lobData.isNullV();
  }

  /**
   * Sets the LOB to null.
   */
  public void setNull () {
    // Does nothing when there is no lob data, and isNull() is already true in that case.
    if (lobData != null)
      lobData.setNullV();
  }
  
  /**
   *  Compares two <code>DKBlobDB2</code> objects.
   * @param obj object to compare with.
   * @return <code>boolean</code>, true if both have the same pid and
   *         equal lob data, false otherwise.
   * @exception DKException if the object types differ.
   */
  public boolean equals(dkXDOBase obj) throws DKException
  {             
    if (this == obj) return true;
    if (((DKBlobDB2)obj).getObjectType().equals(getObjectType())) {
      if (pidP.pidString().equals(((DKBlobDB2)obj).pidP.pidString())) {
        // Lob data presence must match. Both null counts as equal; both present defers to
        // PLobDataDB2.equals.
        if (lobData != null && ((DKBlobDB2)obj).lobData == null)
          return false;
        else if (lobData == null && ((DKBlobDB2)obj).lobData != null)
          return false;
        else if (lobData != null && ((DKBlobDB2)obj).lobData != null)
          if (!lobData.equals(((DKBlobDB2)obj).lobData))
            return false;
        return true;
      }
    } else
      throw new DKXDOError (DKMessage.getMessage(343), 343);
    // Reached only when the pid strings differ.
    return false;
  }

  /**
   *  Tests whether two <code>DKBlobDB2</code> objects are not equal.
   * @param obj object to compare with.
   * @return <code>boolean</code>, the negation of <i>equals</i>.
   * @exception DKException if an error occurs.
   */
  public boolean notEqual(dkXDOBase obj) throws DKException
  {
     // A type mismatch throws from equals rather than returning true.
     return !this.equals(obj);
  }

  /**
   * Gets the data object's pid.
   *
   * @return pid object, the same as <i>getPidObject()</i>.
   */
  public DKPid getPid()
  {
    return getPidObject(); 
  }

  /**
   * Sets the <code>DKPid</code> for the object.  
   * <p>If lob data exists, the following are set back to initial state:
   * <ul>
   *   <li>MimeType
   *   <li>size from database flag
   *   <li>locator flag
   * </ul>
   *
   * @param pid <code>DKPid</code> may not be <i>null</i>, and must be compatible
   *            with <code>DKBlobDB2</code>.
   * @exception DKUsageError if <code>DKPid</code> is null.
   */
  public void setPid(DKPid pid) throws DKUsageError 
  {
    if (pid != null) {
      // The pid is stored by reference, not copied, so the setObjectType call below also changes
      // the caller's pid object.
      pidP = (DKPidXDO)pid;
      pidP.setObjectType ("DKBlobDB2");
      // A new pid invalidates the cached size, locator and mime type, so the next size() or
      // getMimeType() queries the database again.
      if (lobData != null) {
        // always turn off access
        lobData.setSizeFromDBFlag(false);
        lobData.setLocatorFlag(false);
        lobData.setMimeType("");
      }
    } else
      throw new DKUsageError (DKMessage.getMessage(303), 303);
  }

  /**
   * Gets the <code>DKPid</code> for the object.
   * @return  pid object for <code>DKBlobDB2</code>.
   */
  public DKPid getPidObject() 
  {
    return pidP; 
  }

  /**
   * Sets the <code>DKPid</code> for the object.
   * <p>If lob data exists, the following are set back to initial state:
   * <ul>
   *   <li>MimeType
   *   <li>size from database flag
   *   <li>locator flag
   * </ul>
   * @param pid DKPid - may not be <i>null</i>, and must be 
   *            compatible with <code>DKBlobDB2</code>.
   * @exception DKUsageError if <code>DKPid</code> is null.
   */
  public void setPidObject(DKPid pid) throws DKException 
  {
    if (pid != null) {
      pidP = (DKPidXDO)pid;
      pidP.setObjectType ("DKBlobDB2");
      if (lobData != null) {
        // always turn off access
        lobData.setSizeFromDBFlag(false);
        lobData.setLocatorFlag(false);
        lobData.setMimeType("");
      }
    } else
      throw new DKUsageError (DKMessage.getMessage(303), 303);
  }

  /**
   * Adds the object to the datastore, at the table, column and data
   * predicate given by the pid.
   *
   *@exception DKException if the pid is incomplete or the content is not set.
   *@exception Exception if an error occurs.
   */
  public void add() throws DKException, Exception 
  {
    initImp();
    isPidSet();
    // add() needs content that is set (message 350); add(String) passes lobData on without this
    // check.
    if (!lobData.isSet())
      throw new DKXDOError (DKMessage.getMessage(350), 350);
    else
      imp.add((DKPidXDODB2)pidP, lobData);
  }

  /**
   * Adds the object to the datastore using the given data predicate.
   * @param dataPredicate the row identifier.
   * @exception DKException if an error occurs.
   * @exception Exception if an error occurs.
   */
  public void add(String dataPredicate) 
    throws DKException, Exception
  {
    initImp();
    isPidSet();
    imp.add(dataPredicate, (DKPidXDODB2)pidP, lobData);
  }

  /**
   * Retrieves an object from the datastore.
   *
   *@exception DKException if an error occurs.
   *@exception Exception if an error occurs.
   */
  public void retrieve() throws DKException, Exception 
  {
    // initImp must come first: it creates lobData, which is read for the locator flag before
    // isPidSet could create it. With a locator set, an incomplete pid is accepted.
    initImp();
    // the pid is only checked when no locator is set
    if (!lobData.getLocatorFlag())
      isPidSet();
    imp.retrieve((DKPidXDODB2)pidP, lobData);
  }

  /**
   * Retrieves the object from the datastore using the given data predicate.
   * @param dataPredicate the row identifier.
   * @exception DKException if an error occurs.
   * @exception Exception if an error occurs.
   */
  public void retrieve(String dataPredicate) throws DKException, Exception 
  {
    initImp();
    isPidSet();
    imp.retrieve(dataPredicate, (DKPidXDODB2)pidP, lobData);
  }

  /**
   * Updates the object in the datastore.
   *
   * @exception DKException if an error occurs.
   * @exception Exception if an error occurs.
   */
  public void update() 
    throws DKException, Exception 
  {
    initImp();
    isPidSet();
    imp.update((DKPidXDODB2)pidP, lobData);
  }

  /**
   * Updates the object in the datastore using the given data predicate.
   * @param dataPredicate the row identifier.
   * @exception DKException if an error occurs.
   * @exception Exception if an error occurs.
   */
  public void update(String dataPredicate) 
    throws DKException, Exception 
  {
    initImp();
    isPidSet();
    imp.update(dataPredicate, (DKPidXDODB2)pidP, lobData);
  }

  /**
   * Deletes an object from the datastore.
   * <p>
   * Same as <i>del(true)</i>.
   *
   * @exception DKException if an error occurs.
   * @exception Exception if an error occurs.
   */
  public void del() 
    throws DKException, Exception 
  {
    // The no-argument form always passes addNav as true.
    del(true);
  }

  /**
   * Deletes an object from the datastore.
   * @param addNav flag passed on to the datastore's lob implementation.
   * @exception DKException if an error occurs.
   * @exception Exception if an error occurs.
   */
  public void del(boolean addNav) 
    throws DKException, Exception 
  {
    initImp();
    isPidSet();
    imp.del(addNav, (DKPidXDODB2)pidP, lobData);
  }

  /**
   * Copies the content of another blob into <code>this</code> blob.  
   * If the source has not been set, its content is retrieved
   * from the database first.
   * @param obj blob to copy.
   * @exception DKException         if the object types differ, or by
   *                                <i>retrieve()</i>.
   * @exception Exception           by <i>retrieve()</i>
   */
  public void copyData(dkXDO obj) 
     throws DKException, Exception
  {
    if (!getObjectType().equals(obj.getObjectType()))
      throw new DKXDOError (DKMessage.getMessage(351), 351);
    else {
      // Both sides get lob data first so the isSet check below cannot hit a null.
      initLobData();
      ((DKBlobDB2)obj).initLobData();
      // An unset source is read from the database, which needs a datastore and a complete pid or
      // locator on the source.
      if (!((DKBlobDB2)obj).lobData.isSet()) {
        ((DKBlobDB2)obj).retrieve();
      }
      // copy the payload
      lobData.setContentV(((DKBlobDB2)obj).lobData);
    }
  }

  /**
   * Compares to another blob.  
   * @param obj blob to compare to.
   * @return <code>boolean</code> true if the 
   *         contents of the two blobs are identical, false otherwise
   * @exception DKException if an error occurs.
   * @exception Exception if an error occurs.
   */
  public boolean compareData(dkXDO obj) 
     throws DKException, Exception
  {
    if (!getObjectType().equals(obj.getObjectType()))
      throw new DKXDOError (DKMessage.getMessage(343), 343);
    else {
      // This may query the database for both objects, since each is primed only if its content is
      // not set.
      initLobData();
      ((DKBlobDB2)obj).initLobData();
      // if this is not primed, then prime it from the database
      prime();
      // if obj is not primed, then prime it from the database
      if (!((DKBlobDB2)obj).lobData.isSet()) {
        ((DKBlobDB2)obj).retrieve();
      }
      // hand off to PLobData
      return lobData.compareData(((DKBlobDB2)obj).lobData);
    }
  }

  /**
   * Sets the content of the object.
   *
   * @param content <code>byte[]</code> array containing the content.
   */
  public void setContent(byte[] content) 
  {
    initLobData();
    lobData.setContentV(content);
  }

  /**
   * Retrieves the object's content, from the datastore if it is not set yet.
   * @return <code>byte[]</code> containing the object's binary data.  
   * 
   * @exception DKException if an error occurs.
   * @exception Exception if an error occurs.
   */
  public byte[] getContent() 
    throws DKException, Exception 
  {
    // An unset content is retrieved first, so this needs a datastore and a complete pid or
    // locator.
    prime();
    return lobData.getContentV();
  }

  /**
   * Retrieves the object's content and writes it to a client file.
   * @param file      client file to be written to.  Must be accessible for writing.
   * @param byteRange option passed on to the lob data when writing the file.
   * @exception DKException if an error occurs.
   * @exception Exception if an error occurs.
   */
  public void getContentToClientFile(String file, int byteRange) 
    throws DKException, Exception
  {
    prime();
    lobData.strToFile(file, byteRange);
  }

  /**
   * Retrieves the content from a client file into the object.
   * @param file <code>String</code> containing the pathname to the file.
   */
  public void setContentFromClientFile(String file) 
    throws DKException
  {
    initLobData();
    lobData.setContentFromClientFileV(file);
  }

  /**
   * Opens the content with the open handler, using an empty open mode.
   * The handler can be set by <i>setInstanceOpenHandler()</i> or
   * <i>setClassOpenHandler()</i>.
   * @exception DKException if an error occurs.
   */
  public void open() 
    throws DKException, Exception
  {
    // An empty open mode is passed to the handler.
    open("");
  }

  /**
   * Opens the content with the open handler.  The handler can be set by
   * <i>setInstanceOpenHandler()</i> or <i>setClassOpenHandler()</i>.
   * @param openMode a handler specific mode.
   * @exception DKException if an error occurs.
   */
  public void open(String openMode) 
    throws DKException, Exception 
  {
    prime();
    lobData.openV(openMode);
  }

  /**
   * Sets the DB2 LOB handler for this instance to use (as opposed to 
   * class setting <i>classOpenHandler</i>).
   * @param openHandler the application for client side DB2 lob handling
   * @param blobOpenSynchronous whether the handler is opened synchronously
   */
  public void setInstanceOpenHandler(String openHandler, boolean 
      blobOpenSynchronous)
  {
    initLobData();
    lobData.setInstanceOpenHandlerV(openHandler, blobOpenSynchronous);
  }

  /**
   * Sets the DB2 LOB handler for the class to use, and for this instance.
   * @param openHandler the default application for client side DB2 lob handling
   * @param blobOpenSynchronous the default for synchronous opening
   */
  public void setClassOpenHandler(String openHandler, boolean 
      blobOpenSynchronous)
  {
    classOpenHandler = openHandler;
    classSynchronousFlag = blobOpenSynchronous;
    // Only this instance and objects whose lobData is created later pick up the new default; other
    // existing instances keep their handler.
    setInstanceOpenHandler(classOpenHandler, classSynchronousFlag);
  }

  /**
   * Retrieves the open handler for this particular instance.
   * @return <code>String</code> the open handler name.
   */
  public String getOpenHandler()
  {
    // Creates lobData if it is absent, so afterwards isNull() and isSet() answer from the new lob
    // data instead of the no-data defaults.
    initLobData();
    return lobData.getOpenHandlerV();
  }

  /**
   * Retrieves the open synchronous state for this particular instance.
   * @return <code>boolean</code>, true if the handler is opened synchronously.
   */
  public boolean isOpenSynchronous()
  {
    // Also creates lobData if it is absent.
    initLobData();
    return lobData.isOpenSynchronousV();
  }

  /**
   * Sets the rank of this object.
   * @param ratio the rank value.
   */
  public void setRank(int ratio)
  {
    _rank = ratio;
  }

  /**
   * Retrieves the rank of this object.
   * @return <code>int</code>, the rank (default is -1).
   */
  public int getRank()
  {
    return _rank;
  }

  /**
   * Retrieves the mime type of this object in the datastore.
   * @return <code>String</code> containing the mime type.
   * 
   * @exception DKXDOError if no pid, no table, or no column
   * @exception DKException 
   * @exception Exception 
   */
  public String getMimeType()
    throws DKException, Exception
  {
    initImp();
    String mtype = lobData.getMimeType();
    // A cached non-empty mime type is returned without a query. The query needs table and column
    // but, unlike isPidSet, not the data predicate.
    if (!mtype.equals(""))
      return (mtype);
    else if (pidP != null) 
      if (((DKPidXDODB2) pidP).getTable().equals("") || ((DKPidXDODB2) pidP).getColumn().equals("")) {
        throw new DKXDOError (DKMessage.getMessage(487), 487);
      } else {
        return imp.getMimeType((DKPidXDODB2)pidP, lobData);
      }
    else
      throw new DKXDOError (DKMessage.getMessage(344), 344);
  }

  /**
   * Retrieves the size of the blob in bytes.
   *
   * @return size 
   * @exception DKException
   * @exception Exception
   */
  public int size() 
      throws DKException, Exception 
  {
    initImp();
    // use the size already read from the database, otherwise query it
    if (lobData.getSizeFromDBFlag())
      return lobData.getSize();
    else
      return imp.getSize((DKPidXDODB2)pidP, lobData);
  }

  /**
   * Returns the length of the content in memory.
   * @see #size()
   */
  public int length() 
      throws DKException, Exception 
  {
    // memory only - returns 0 if not set
    if (lobData != null)
      return lobData.lengthV();
    else
      return 0;
  }

  /**
   * Retrieves the size of the blob in bytes; same as <i>size()</i>.
   * @see #size()
   */
  public int getSize() 
      throws DKException, Exception 
  {
    initImp();
    // Same logic as size(); keep the two in step.
    if (lobData.getSizeFromDBFlag())
      return lobData.getSize();
    else
      return imp.getSize((DKPidXDODB2)pidP, lobData);
  }

  /**
   * Sets the <i>size</i> information for the blob in bytes.
   *
   * @param size  Integer representation of the blob's size in bytes. 
   * @exception DKException
   * @exception Exception
   */
  public void setSize(int size) 
      throws DKException, Exception 
  {
    initLobData();
    lobData.setSize(size);
  }

  /**
   * Clones an <code>DKBlobDB2</code> object, but doesn't copy the content.  In other words,
   * sets the XDO skeleton - datastore and pid - but doesn't copy the data.
   * @return <code>dkXDO</code>             skeleton XDO
   * @exception DKUsageError if an error occurs.
   */
  public dkXDO cloneSkeleton() throws DKUsageError, Exception
  {
    DKBlobDB2 dkB;
    Object x = null;

    try {
      // The skeleton shares this object's datastore, and the constructor repeats the DB2 type
      // check.
      dkB = new DKBlobDB2(datastore); 
      // the following call copies the pid
      dkB.setPidObject((DKPid) pidP.clone());
      return dkB;
    } catch (Exception exc) {
      // Any failure is rethrown as a DKUsageError carrying only the text of the original
      // exception.
      throw new DKUsageError(exc.toString());
    }
  }

  /**
   * Retrieves the blob table for the object.
   *
   * @return <code>String</code> containing the table name.
   */
  public String getTable() 
  {
    return ((DKPidXDODB2) pidP).getTable();
  }

  /**
   * Sets the blob table for the object.
   *
   * @param table <code>String</code> containing the table name.
   */
  public void setTable(String table) 
  {
    ((DKPidXDODB2) pidP).setTable(table);
    // The pid is changed whether or not lob data exists; only the cached flags depend on lobData.
    if (lobData != null) {
      // if the table or column changes, 
      // access revoked until retrieved or re-set
      lobData.setSizeFromDBFlag(false);
      lobData.setLocatorFlag(false);
    }
  }

  /**
   * Retrieves the blob column for the object.
   *
   * @return <code>String</code> containing the column name.
   */
  public String getColumn() 
  {
    return ((DKPidXDODB2) pidP).getColumn();
  }

  /**
   * Sets the blob column for the object.
   *
   * @param column <code>String</code> containing the column value.
   */
  public void setColumn(String column) 
  {
    ((DKPidXDODB2) pidP).setColumn(column);
    // The pid is changed whether or not lob data exists; only the cached flags depend on lobData.
    if (lobData != null) {
      // if the table or column changes, 
      // access revoked until retrieved or re-set
      lobData.setSizeFromDBFlag(false);
      lobData.setLocatorFlag(false);
    }
  }

  /**
   * Retrieves the table row identifier predicate for this object.
   *
   * @return <code>String</code> containing the predicate value.
   */
  public String getDataPredicate() 
  {
    return ((DKPidXDODB2) pidP).getDataPredicate();
  }

  /**
   * Sets the table row identifier predicate for this object.
   *
   * @param predicate <code>String</code> containing the predicate value.
   */
  public void setDataPredicate(String predicate) 
  {
    ((DKPidXDODB2) pidP).setDataPredicate(predicate);
    // The pid is changed whether or not lob data exists; only the cached flags depend on lobData.
    if (lobData != null) {
      // if the predicate changes, 
      // access revoked until retrieved or re-set
      lobData.setSizeFromDBFlag(false);
      lobData.setLocatorFlag(false);
    }
  }

  /**
   * Retrieves the integer locator value for the object.
   *
   * @return <code>int</code> locator value.
   * @exception DKException
   * @exception Exception
   */
  public int getLocator() 
    throws DKException, Exception 
  {
    initLobData();
    // Also creates lobData if it is absent.
    return lobData.getLocator();
  }

  /**
   * Does nothing; the locator cannot be set.
   * @param locator int, integer value
   */
  public void setLocator(int locator) 
    throws DKException, Exception 
  {
  }

  /**
   * 
   * Sets the datastore and looks up its lob implementation.  If there is
   * any lob data, the size and locator flags are turned off.
   * @param datastore
   */
  public void setDatastore(dkDatastore datastore) {
    // Setting the same datastore again returns at once, keeping the current imp and the size and
    // locator flags.
    if (this.datastore == datastore)
      return;
    try {
      if (!datastore.datastoreType().equals("DB2"))
        throw new DKUsageError (DKMessage.getMessage(342), 342);
      else
        this.datastore = datastore;
      // imp is replaced from the new datastore, so later operations go through that store's lob
      // implementation.
      imp = (PLobExtDB2)this.datastore.getExtension("PLobImpDB2");
      // always turn off access
      if (lobData != null) {
        lobData.setSizeFromDBFlag(false);
        lobData.setLocatorFlag(false);
      }
    } catch (Exception e) {
      // A non-DB2 datastore leaves this.datastore and imp unchanged, and the usage error is
      // printed here rather than thrown, so callers see no exception.
      e.printStackTrace();
    }
  }

  // If datastore is not set (is null), return error
  // otherwise, if imp does not exist, get it from the datastore.
  private void initImp()
      throws DKException, Exception
  {
    if (null == datastore)
      throw new DKException (DKMessage.getMessage(458), 458);
    // imp is cached after the first lookup; only setDatastore replaces it.
    if (null == imp)
      imp = (PLobExtDB2)datastore.getExtension("PLobImpDB2");
    initLobData();
  }

  private void initLobData()
  {
    // Safe to call repeatedly; existing lob data is never replaced. The binary type 1 matches the
    // content constructor.
    if (null == lobData) {
      lobData = new PLobDataDB2();
      // binary lob
      lobData.setLobType(1);
      // initialize the instance open handler from the class defaults
      lobData.setInstanceOpenHandlerV(classOpenHandler, classSynchronousFlag);
    }
  }

  //---------------------------------------------------------------------------
  // private method for setting lobData: retrieves the content
  // if it is not set yet
  //---------------------------------------------------------------------------
  private void prime()
      throws DKException, Exception
  {
    initLobData();
    // Once content is set, the in-memory copy is used and the database is not read again.
    if (!lobData.isSet()) 
      retrieve();
  }
  
  /**
   * Never returns false; it returns true or throws. Table, column and data predicate must all be
   * non-empty (message 487), and a null pid gives message 344.
   */
  private boolean isPidSet()
      throws DKException, Exception
  {
    // imp and lobData must be complete
    if (null == imp)
      imp = (PLobExtDB2)datastore.getExtension("PLobImpDB2");
    initLobData();
    if (pidP != null) 
      if (((DKPidXDODB2) pidP).getTable().equals("") || 
          ((DKPidXDODB2) pidP).getColumn().equals("") ||
          ((DKPidXDODB2) pidP).getDataPredicate().equals("") ) {
        throw new DKXDOError (DKMessage.getMessage(487), 487);
      } else 
        return true;
    else
      throw new DKXDOError (DKMessage.getMessage(344), 344);
  }

  //-------------------------------------------------------------------------
  // Private data members
  //-------------------------------------------------------------------------

  private static String classOpenHandler = new String("IEXPLORE");
  /**
   * Shared by all instances and copied into each lobData when it is created.
   */
  private static boolean classSynchronousFlag = true;
  /**
   * Transient, so a deserialized object has imp null and initImp looks it up again from the
   * datastore on the next database call.
   */
  private transient PLobExtDB2 imp;
  /**
   * -1 means no rank has been set.
   */
  private int _rank = -1; 
  private static final String copyright =
  "\n\nLicensed Materials - Property of Example Corp\n"
  + "Example Corp DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"
  + "(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\n"
  + "US Government Users Restricted Rights - Use, duplication or\n"
  + "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

}
