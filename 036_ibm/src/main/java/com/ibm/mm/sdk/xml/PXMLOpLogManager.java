package com.ibm.mm.sdk.xml;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKXMLException;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.dkLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.Vector;

import org.eclipse.xsd.XSDSchema;
import org.w3c.dom.Document;

/**
 * The Operation Log Manager of the data model export/import.  It manages the reading,
 * writing and processing of the log records.
 */
public class PXMLOpLogManager {


  /**
   * Constructor
   *
   * @param commonU The common utility object used by the data model xfer handler
   */
  public PXMLOpLogManager(PXMLCommonUtil commonU) {
    // Recovery mode starts off, so logOperation creates records until recovery() turns this flag
    // on.
    _inRecoveryProcess = false;
    _logRecordChains = new PXMLOpLogRecordChains();
    _saUtil = commonU;
  }

  /**
   * Adds an operation log record to the operation log record chain 
   *
   * @param record An operation log record
   * @param isReplace True means to replace the last log record in the chain (the latest), rather than
   *                  appending it to the log record chain.
   */
  public void logOperation(PXMLOpLogRecord record, boolean isReplace) {
    // When replacing and the chain is empty, the record is appended instead.
    if (isReplace)
      _logRecordChains.replace(record);
    else
      _logRecordChains.add(record);
  }

  /**
   * Adds an operation log record to the operation log record chain
   *
   * @param record An operation log record
   */
  public void logOperation(PXMLOpLogRecord record) {
    logOperation(record, false);
  }

  /**
   * Reset the operation log manager.  That is, its operation log record chain is reset for re-use
   * and the counters are set back to zero.
   */
  public void reset() {
    // Only reset() zeroes the counters. clear() keeps _numOfUpdateLogRecords, so records logged
    // after a recovery are still measured against the flush threshold.
    clear();
    _numOfExceptions = 0;
    _numOfUpdateLogRecords = 0;
  }

  /**
   * Clears out the operation log manager.  That is, clears its operation log record chain.
   */
  public void clear() {
    // Temp files go first, because removeTempFiles() finds them by walking the chain that is
    // emptied next.
    removeTempFiles();
    _logRecordChains.clear();
  }

  /**
   * Returns the number of exceptions happened.
   *
   * @return The number of exceptions happened
   */
  public int getNumOfExceptions() {
    return _numOfExceptions;
  }

  /**
   * Parse the before-image object into the data model object.  It returns the in-memory object
   * as is, or parses it from the temp file (if the log record is written out to file).
   *
   * @param beforeImg The before-image: the parsed object or the File containing
   *                  the un-parsed XML stream.
   * @param isDataModel If true, it means parsing the before-image of a data model object; 
   *                    Otherwise, parsing the before-image of a system administration object
   */
  protected Object parseBeforeImgObject(Object beforeImg, boolean isDataModel) {
    // A missing or unparseable temp file yields null rather than an exception. Callers must treat
    // null as "nothing to restore".
    Object beforeImage = null;
  
    if (beforeImg != null) {
      if (beforeImg instanceof File) {
        File tempFile = (File)beforeImg;
  
        try {
          PXMLLogUtility.debugLog(logger, "Fetching a before-image object from a temp file (" + tempFile.getAbsolutePath() + ") for undo processing.");
  
          FileInputStream fInput = new FileInputStream(tempFile);
          try {
            // The flag selects the parser: data model images become the object from
            // parseDataModelObjDef, and admin images become the parseSysAdminDocument result.
            if (isDataModel)
              beforeImage = PXMLUtil.parseDataModelObjDef(fInput);
            else
              beforeImage = _saUtil.parseSysAdminDocument(fInput);
          } finally {
            try { fInput.close(); } catch(IOException ioe) { /* nothing more to release */ }
          }
        } catch(DKXMLException e) {
          PXMLLogUtility.infoLog(logger, "Cannot find a temp file (" + tempFile.getAbsolutePath() +
                                         ") which contains a log record. So skip this one. Exception: " + e.toString());
        } catch(FileNotFoundException fnfe) {
          PXMLLogUtility.infoLog(logger, "Cannot find a temp file (" + tempFile.getAbsolutePath() +
                                         ") which contains a log record. So skip this one. Exception: " + fnfe.toString());
        }
      } else
        beforeImage = beforeImg;
    }
  
    return beforeImage;
  }

  /**
   * Returns the iterator which is used to iterate through all the log records.
   *
   * @return The iterator which is used to iterate through all the log records
   */
  public Iterator iterator() {
    // The chain object is its own iterator with one shared cursor. Each call restarts the walk
    // from the newest record, and any walk in progress loses its place.
    this._logRecordChains.reset();
    return(this._logRecordChains);
  }

  /**
   * Constructs and adds an operation log record into the operation log record chain
   *
   * @param action The action performed
   * @param objectType The type of the object whose action is being done
   * @param objectName The name of the object whose action is being done
   * @param importControl The user specified control options
   *
   * @return The operation log record
   *
   * @exception com.ibm.mm.sdk.common.DKXMLException If an error occurs.
   */
  public PXMLOpLogRecord logOperation(short action, int objectType, String objectName, int importControl) throws DKXMLException {
    Object beforeImg = null;
  
    return(logOperation(action, objectType, objectName, importControl, beforeImg));
  }
  
  /**
   * Constructs and adds an operation log record into the operation log record chain
   *
   * @param action The action performed
   * @param objectType The type of the object whose action is being done
   * @param objectName The name of the object whose action is being done
   * @param importControl The user specified control options
   * @param beforeImg The before-image object; if null, it is extracted for the given object.
   *
   * @return The operation log record, or null if no log record is created
   *
   * @exception com.ibm.mm.sdk.common.DKXMLException If an error occurs.
   */
  public PXMLOpLogRecord logOperation(short action, int objectType, String objectName, int importControl, Object beforeImg) throws DKXMLException {
    PXMLLogUtility.traceEntryExitLog(logger, " entering logOperation()");
  
    PXMLOpLogRecord opLog = null;

    // While recovery walks the chain, any call here returns null and leaves the chain and the
    // counter unchanged.
    if (_inRecoveryProcess) {
      PXMLLogUtility.debugLog(logger, "In the middle of recovery.. So no new log record is generated.");
    } else if (((importControl & 0x400) != 0) ||
               ((importControl & 0x100) != 0)) {
      // no operation log record is created for these import control options
    } else {
      // Counted before flushToDisk so the check includes this record. With a threshold of 100,
      // records 1 to 100 keep their before-image in memory and record 101 onward are flushed.
      ++_numOfUpdateLogRecords;
  
      // Fetch the before-image raw-data object
      if (beforeImg == null)
        beforeImg = extractBeforeImage(action, objectType, objectName);
      // flush the before-image object to the disk once the threshold is exceeded
      File tempFile = flushToDisk(beforeImg);
      // On a successful flush, the record holds the File instead of the image, and
      // parseBeforeImgObject reads it back during undo.
      if (tempFile != null)   // set to the temp file's reference
        beforeImg = tempFile;
  
      // Now create the operation log record
      opLog = new PXMLOpLogRecord(objectType, action, objectName, beforeImg);
      // Append the operation log record to the chain of log records
      logOperation(opLog);
    }
  
    PXMLLogUtility.traceEntryExitLog(logger, " exiting logOperation()");
    return(opLog);
  }

  /**
   * Handles errors (rollback and return the error ID/code) when an Exception occurs.
   *
   * @param e The Exception occurred.
   * @param importControl The user specified control options
   *
   * @return -1 if the exception is not re-thrown.
   *
   * @exception com.ibm.mm.sdk.common.DKException If the Exception is a DKException and is re-thrown.
   * @exception com.ibm.mm.sdk.common.DKXMLException If the Exception is re-thrown as or wrapped in
   *                                                 a DKXMLException.
   */
  public int errorHandling(Exception e, int importControl) throws DKXMLException, DKException {
    PXMLLogUtility.traceEntryExitLog(logger, " entering errorHandling()");
  
    // With bit 0x400 set, the error propagates at once: no count, no rollback. logOperation also
    // records nothing under this bit.
    if ((importControl & 0x400) != 0)
      throw (DKXMLException)new DKXMLException(e.getMessage()).initCause(e);
  
    // The count is kept even when the exception is rethrown below.
    ++_numOfExceptions;
    PXMLLogUtility.errorLog(logger, "Import Error: \n" + e.toString());
  
    // rollback
    try {
      // Failures in the rollback are only logged, so the caller sees the original error rather
      // than the recovery one.
      recovery();
    } catch(DKXMLException dexc) {
      PXMLLogUtility.errorLog(logger, "Error encountered during recovery: \n" + dexc.toString());
    } catch(DKException dexc) {
      PXMLLogUtility.errorLog(logger, "Error encountered during recovery: \n" + dexc.toString());
    }
  
    // With bit 0x100 clear, the original exception is rethrown after rollback. DKXMLException and
    // DKException keep their type, and anything else is wrapped with its cause. With the bit set,
    // -1 is returned.
    if ((importControl & 0x100) == 0) {
      if (e instanceof DKXMLException)
        throw (DKXMLException)e;
      else if (e instanceof DKException)
        throw (DKException)e;
      else
        throw (DKXMLException)new DKXMLException(e.getMessage()).initCause(e);
    }
  
    PXMLLogUtility.traceEntryExitLog(logger, " exiting errorHandling()");
    return(-1);
  }

  /**
   * Handles errors (rollback and return the error ID/code) when a DKXMLException occurs.
   *
   * @param e The DKXMLException occurred.
   * @param importControl The user specified control options
   *
   * @return The error ID/code
   *
   * @exception com.ibm.mm.sdk.common.DKXMLException If the DKXMLException is re-thrown.
   */
  public int errorHandling(DKXMLException e, int importControl) throws DKXMLException {
    // This overload is chosen when the static type is DKXMLException. With bit 0x100 set, it
    // returns the exception's own error id instead of -1.
    PXMLLogUtility.traceEntryExitLog(logger, " entering errorHandling()");

    int errorId = 0;
  
    if ((importControl & 0x400) != 0)
      throw e;
  
    ++_numOfExceptions;
    PXMLLogUtility.errorLog(logger, "Import Error: \n" + e.toString());
  
    // rollback
    try {
      recovery();
    } catch(DKXMLException dexc) {
      PXMLLogUtility.errorLog(logger, "Error encountered during recovery: \n" + dexc.toString());
    } catch(DKException dexc) {
      PXMLLogUtility.errorLog(logger, "Error encountered during recovery: \n" + dexc.toString());
    }
  
    if ((importControl & 0x100) == 0) {
      throw e;
    } else
      errorId = e.getErrorId();

    PXMLLogUtility.traceEntryExitLog(logger, " exiting errorHandling()");
    return(errorId);
  }

  /**
   * Extracts the before image of an object (identified by action, objectType and objectName).
   *
   * @param action The action performed
   * @param objectType The type of the object whose action is being done
   * @param objectName The name of the object whose action is being done
   *
   * @return The before-image of the action being done against the object
   *
   * @exception com.ibm.mm.sdk.common.DKXMLException Always, since subclasses must implement it.
   */
  protected Object extractBeforeImage(short action, int objectType, String objectName) throws DKXMLException {
    throw new DKXMLException(DKMessage.getMessage(671), 671);
  }

  // Helper method to process (undo) a log record during recovery (rollback)
  protected void processNextRecord(PXMLOpLogRecord logRecord) throws DKXMLException, DKException {
    // The base version always fails with message 671. Recovery over a non-empty chain therefore
    // needs a subclass override.
    throw new DKXMLException(DKMessage.getMessage(671), 671);
  }

  // Helper method to do recovery
  protected void recovery() throws DKXMLException, DKException {
    PXMLLogUtility.traceEntryExitLog(logger, " entering recovery()");
  
    // Set before the walk so nothing done while undoing adds records to the chain being walked.
    this._inRecoveryProcess = true;
  
    Iterator logIter = this.iterator();
    PXMLLogUtility.errorLog(logger, "Start the recovery process. Reading and processing the log record...");
    // The walk runs newest to oldest, so later changes are undone first. For records A, B, C it
    // processes C, B, A.
    while (logIter.hasNext()) {
      //  process and fix each undone update
      processNextRecord((PXMLOpLogRecord)logIter.next());
    } // end while

    // Reached only if no processNextRecord call threw. It deletes the temp files of status-0
    // records and empties the chain.
    clear();

    PXMLLogUtility.errorLog(logger, "Finished the recovery process.");
  
    PXMLLogUtility.traceEntryExitLog(logger, " exiting recovery()");
  }

  /**
   * Flushes the given before-image object to a temp file.  This is only done for an XSDSchema
   * or a DOM Document before image.
   *
   * @param beforeImg The before image of an object (identified by the operation log record)
   *
   * @return The temp file object, or null if the beforeImg is not written out to temp file.
   */
  protected File flushToDisk(Object beforeImg) {
    File tempFile = null;
  
    // The number of log records is the threshold that triggers the flushing to disk.
    if (_numOfUpdateLogRecords > DK_FLUSH_DISK_THRESHOLD) {
      try {
        // Only XSDSchema and DOM Document images are written. Any other type returns null and
        // stays in memory.
        if (beforeImg instanceof XSDSchema) {
          XSDSchema schema = (XSDSchema)beforeImg;
  
          // create a temp file to save the DOM Document for the object whose log record is being created
          tempFile = File.createTempFile(DK_TEMPFILE_LOGRECORD_PREFIX, DK_XSD_FILE_SUFFIX);
          // A fallback so the file does not outlast the JVM if clear() never deletes it.
          tempFile.deleteOnExit();
          PXMLLogUtility.debugLog(logger, "Going to write the before-image object to temp file " + 
                                          tempFile.getAbsolutePath() + " for recovery purpose");

          Document beforeImgObject = PXMLOutputBucket.convertDataModelObjectToDOM(schema);
          FileOutputStream fOutput = new FileOutputStream(tempFile);
          if (beforeImgObject != null) {
            try {
              DKXMLDOMObjectDefs.convertToStream(beforeImgObject, fOutput);
            } finally {
              fOutput.close(); // flush to file
            }
            beforeImgObject = null;
          } else {  // not able to serialize the object
            fOutput.close();
            tempFile.delete();
            tempFile = null;
          }
        } else if (beforeImg instanceof Document) {
          Document beforeImgObject = (Document)beforeImg;
  
          // create a temp file to save the DOM Document for the object whose log record is being created
          tempFile = File.createTempFile(DK_TEMPFILE_LOGRECORD_PREFIX, DK_XML_FILE_SUFFIX);
          tempFile.deleteOnExit();
          PXMLLogUtility.debugLog(logger, "Going to write the before-image object to temp file " + 
                                          tempFile.getAbsolutePath() + " for recovery purpose");

          FileOutputStream fOutput = new FileOutputStream(tempFile);
          try {
            DKXMLDOMObjectDefs.convertToStream(beforeImgObject, fOutput);
          } finally {
            fOutput.close(); // flush to file
          }
          beforeImgObject = null;
        }
      } catch(IOException ieexc) {
        PXMLLogUtility.infoLog(logger, "Not able to flush a temp file to store a log record. So continue to keep the record in memory. Exception: " + ieexc.toString());
        // A partly written file is dropped and null returned, so the record keeps the in-memory
        // image.
        if (tempFile != null) {
          tempFile.delete();
          tempFile = null;
        }
      } catch(DKXMLException xexc) {
        PXMLLogUtility.infoLog(logger, "Not able to flush a temp file to store a log record. So continue to keep the record in memory. Exception: " + xexc.toString());
        if (tempFile != null) {
          tempFile.delete();
          tempFile = null;
        }
      }
    }
  
    return(tempFile);
  }

  public class PXMLOpLogRecordChains implements Iterator {
    PXMLOpLogRecordChains() {
      logRecordChain = new Vector();
    }

    /**
     * On an empty chain this gives -1, so hasNext() is false at once.
     */
    protected void reset()  { iteratorIdx = logRecordChain.size()-1; }		// set to the end of chain

    protected void add(Object logRecord)   { logRecordChain.add(logRecord); }

    protected void replace(Object logRecord) {
      if (logRecordChain.size() > 0)
        logRecordChain.set(logRecordChain.size()-1, logRecord);
      else
        add(logRecord);
    }

    public Object next()   { Object logRecord = logRecordChain.get(iteratorIdx); --iteratorIdx; return(logRecord); }

    /**
     * The cursor counts down, so iteration ends after index 0.
     */
    public boolean hasNext()   { return(iteratorIdx != -1); }

    public void remove()   { logRecordChain.remove(iteratorIdx + 1); }

    public void clear()    { logRecordChain.clear(); }

    public int size()   { return(logRecordChain.size()); }

    private Vector logRecordChain = null;
    private int iteratorIdx = -1;
  }

  /**
   *  Deletes the temp file of any log record with status 0 whose before-image has been flushed to the disk.
   */
  private void removeTempFiles() {
    for (Iterator logRecordIter = this.iterator(); logRecordIter.hasNext();) {
      PXMLOpLogRecord logRecord = (PXMLOpLogRecord)logRecordIter.next();
  
      // Clean out the temp file holding the before-image
      if ((logRecord.getStatus() == 0) &&
          (logRecord.getOpData() != null) &&
          (logRecord.getOpData() instanceof File)) {
        File tempFile = (File)logRecord.getOpData();
        tempFile.delete();
      }
    }
  }

  private boolean _inRecoveryProcess = false;
  private PXMLOpLogRecordChains _logRecordChains = null;

  private int _numOfExceptions = 0;  // number of exceptions caught

  private PXMLCommonUtil _saUtil = null;

  // Number of log records created so far: used to determine whether to flush the before-image
  // object into a temp file on disk.
  private int _numOfUpdateLogRecords = 0;

  // constants
  protected static int DK_FLUSH_DISK_THRESHOLD  = 100;     // number of log records to trigger the flush action
  protected static String DK_TEMPFILE_LOGRECORD_PREFIX = "ICMXMLLR"; // the prefix of the temp file name
  protected static String DK_XSD_FILE_SUFFIX = ".xsd";
  protected static String DK_XML_FILE_SUFFIX = ".xml";

  private static dkLog logger = DKLogAccessor.getInstance(PXMLOpLogManager.class.getName());

}
