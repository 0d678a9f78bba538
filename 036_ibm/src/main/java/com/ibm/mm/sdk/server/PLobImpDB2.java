/*
 * Moves large-object column contents between in-memory PLobDataDB2 parts, local files and database
 * rows, using native methods for the actual data transfer. Each operation builds a SELECT or
 * parameterised UPDATE from the pid's table, column and data predicate. It passes that SQL with
 * the part and the shared PLobRCDB2 holder to a native routine, then turns a failure into an
 * exception carrying the holder's function name, SQLRC, SQLCODE, SQLSTATE and buffer. The
 * constructor must load the datastore's environment and connection handles into that holder before
 * any native call. Successful calls update the part's content-set, content-changed and
 * size-from-database flags.
 */
package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKCC2Mime;
import com.ibm.mm.sdk.common.DKConstantDB2;
import com.ibm.mm.sdk.common.DKDatastoreAccessError;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageIdDB2;
import com.ibm.mm.sdk.common.DKPidXDODB2;
import com.ibm.mm.sdk.common.DKXDOAccessError;
import com.ibm.mm.sdk.common.DKXDOError;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.internal.PLobDataDB2;
import com.ibm.mm.sdk.internal.PLobExtDB2;

import java.io.File;

public class PLobImpDB2 implements PLobExtDB2, DKConstantDB2, DKMessageIdDB2 {

  /**
   * NOOVERWRITE evaluates to 1 << 1 = 2, so the three write modes are 1, 2 and 3; APPEND's value
   * equals OVERWRITE | NOOVERWRITE bitwise.
   */
  public final static short OVERWRITE = 1;
  public final static short NOOVERWRITE = OVERWRITE << 1;
  public final static short APPEND = 3;

  /**
   * Source of the option values read by update and getMimeType; its connection and environment
   * handles are copied into _handleRC at construction.
   */
  private dkDatastore _ds;
  private String _extName;
  /**
   * One holder is reused by every call on this instance: it carries the handles into native code
   * and receives the error details read back after a failure. The synchronized methods keep one
   * call's results from being overwritten by another thread's call before they are read.
   */
  private PLobRCDB2 _handleRC;

  private static final String copyright = "\n\nLicensed Materials - Property of IBM\nIBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

  static {
    // Runs once when the class is initialised, so every native method below is bound before any
    // instance exists; if the library can't be found, class initialisation fails.
    System.loadLibrary("cmbdsdb281");
  }

  /**
   * _handleRC must exist before the two setters run, because they write into it; both setters also
   * cast _ds to DKDatastoreDB2, so any other datastore type fails here with a ClassCastException.
   */
  public PLobImpDB2(dkDatastore dS) throws DKException, Exception {
    _ds = dS;
    _extName = "PLobImpDB2";
    _handleRC = new PLobRCDB2();
    setEnvHandle();
    setConnHandle();
  }

  public String getName() throws Exception {
    return _extName;
  }

  public void setName(String extName) throws Exception {
    _extName = extName;
  }

  /**
   * Writes the part's in-memory content into the row the pid selects.
   */
  public synchronized void add(DKPidXDODB2 pid, PLobDataDB2 part)
    throws DKException, Exception {
    int rc = 0;
    Object tmpBuff = null;
    Object tmpLob = null;
    String compareSQL = "";
    String updateSQL = "";

    // With table T, column C and predicate ID=5 this yields "SELECT C FROM T WHERE ID=5" and
    // "UPDATE T SET C = ?  WHERE ID=5"; the predicate text is inserted verbatim.
    String sqlQuery = "";
    sqlQuery += "SELECT " + pid.getColumn();
    sqlQuery += " FROM " + pid.getTable();
    sqlQuery += " WHERE " + pid.getDataPredicate();

    updateSQL += "UPDATE " + pid.getTable();
    updateSQL += " SET " + pid.getColumn();
    updateSQL += " = ? ";
    updateSQL += " WHERE " + pid.getDataPredicate();

    rc = addFromBufferNi(sqlQuery, updateSQL, part, _handleRC);

    // Return code -99 runs a garbage collection and then reports message 427, code 1 reports 485,
    // and any other nonzero code is reported with the details the native call left in _handleRC.
    if (rc != 0) {
      if (rc == -99) {
        System.gc();
        throw new DKXDOAccessError(DKMessage.getMessage(427), 427);
      }

      else if (rc == 1) {
        throw new DKXDOAccessError(DKMessage.getMessage(485), 485);
      }

      else {
        int ec = _handleRC.getRC();
        String msg = DKMessage.getMessage(394);
        String c = _handleRC.getCFunc();
        msg += c;
        msg += " [SQLRC=";
        msg += ec;
        msg += ",SQLCODE=";
        Integer code = new Integer(_handleRC.getCode());
        msg += code.toString();
        msg += ",SQLSTATE=";
        msg += _handleRC.getState();
        msg += ",SQLBUFFER=";
        msg += _handleRC.getBuffer();
        msg += "]";
        throw new DKDatastoreAccessError(msg, 394, code.toString(), ec);
      }

    }
    // The database now matches the buffer, so the part is marked unchanged and its size is taken
    // from the in-memory length.
    part.setContentChanged(false);
    part.setSizeFromDBFlag(true);
    part.setSize(part.lengthV());

  }

  /**
   * Writes the contents of a local file into the row the pid selects, leaving the part's buffer
   * untouched.
   */
  public synchronized void add(String inputFileName, DKPidXDODB2 pid, PLobDataDB2 part)
    throws DKException, Exception {

    File file = new File(inputFileName);

    // Checked before any SQL is built, so a missing file never reaches native code; this path has
    // no -99 case, unlike the buffer variant.
    if (!file.exists()) {
      throw new DKXDOError(DKMessage.getMessage(486), 486);
    }

    int rc = 0;
    Object tmpBuff = null;
    Object tmpLob = null;
    String compareSQL = "";
    String updateSQL = "";

    String sqlQuery = "";
    sqlQuery += "SELECT " + pid.getColumn();
    sqlQuery += " FROM " + pid.getTable();
    sqlQuery += " WHERE " + pid.getDataPredicate();

    updateSQL += "UPDATE " + pid.getTable();
    updateSQL += " SET " + pid.getColumn();
    updateSQL += " = ? ";
    updateSQL += " WHERE " + pid.getDataPredicate();

    rc = addFromFileNi(inputFileName, sqlQuery, updateSQL, part, _handleRC);

    if (rc != 0) {
      if (rc == 1) {
        throw new DKXDOAccessError(DKMessage.getMessage(485), 485);
      }

      else {
        int ec = _handleRC.getRC();
        String msg = DKMessage.getMessage(394);
        String c = _handleRC.getCFunc();
        msg += c;
        msg += " [SQLRC=";
        msg += ec;
        msg += ",SQLCODE=";
        Integer code = new Integer(_handleRC.getCode());
        msg += code.toString();
        msg += ",SQLSTATE=";
        msg += _handleRC.getState();
        msg += ",SQLBUFFER=";
        msg += _handleRC.getBuffer();
        msg += "]";
        throw new DKDatastoreAccessError(msg, 394, code.toString(), ec);
      }

    }

    // The content went from file to database without passing through the part, so the part is
    // marked as holding no content and its size as not read from the database.
    part.setContentSet(false);
    part.setContentChanged(false);
    part.setSizeFromDBFlag(false);
  }

  /**
   * Loads the LOB into the part's buffer, clearing any earlier content first, so unsaved local
   * changes are replaced.
   */
  public synchronized void retrieve(DKPidXDODB2 pid, PLobDataDB2 part)
    throws DKException, Exception {
    if (!part.isNullV()) {
      part.setNullV();
    }

    // A part holding a locator is read through that locator; otherwise the pid's SELECT is run.
    // Either helper can return silently, on locator 0 or native code -55, yet the flags below are
    // still set as if content was loaded.
    if (part.getLocatorFlag() == true) {
      retrieveWithLocB(part);
    }
    else {
      retrieveWithPidB(pid, part);
    }

    part.setContentSet(true);
    part.setContentChanged(false);
    part.setSizeFromDBFlag(true);
  }

  /**
   * Both helpers build the same SELECT from the pid and call retrieveToFileNi with direction 1, so
   * the locator flag only chooses which of two equivalent helpers runs.
   */
  public synchronized void retrieve(String outFileName, DKPidXDODB2 pid, PLobDataDB2 part)
    throws DKException, Exception {
    if (part.getLocatorFlag() == true) {
      retrieveWithLocF(outFileName, pid, part);
    }
    else {
      retrieveWithPidF(outFileName, pid, part);
    }

    // The data went to the file, not the buffer, so the part is marked as holding no content.
    part.setContentSet(false);
    part.setContentChanged(false);
    part.setSizeFromDBFlag(true);
  }

  /**
   * Empties the column by running a parameterised UPDATE through native code; reachable only
   * through del.
   */
  private synchronized void delete(DKPidXDODB2 pid, PLobDataDB2 part)
    throws DKException, Exception {
    int rc = 0;
    int lobType = 0;
    Object tmpBuff = null;
    Object tmpLob = null;
    String updateSQL = "";

    updateSQL += "UPDATE " + pid.getTable();
    updateSQL += " SET " + pid.getColumn();
    updateSQL += " = ? ";
    updateSQL += " WHERE " + pid.getDataPredicate();

    // The native return value is ignored; success is judged from the RC the call leaves in
    // _handleRC.
    deleteDBObjNi(updateSQL, part, _handleRC);
    int ec = _handleRC.getRC();
    if (ec != 0) {
      String msg = DKMessage.getMessage(394);
      String c = _handleRC.getCFunc();
      msg += c;
      msg += " [SQLRC=";
      msg += ec;
      msg += ",SQLCODE=";
      Integer code = new Integer(_handleRC.getCode());
      msg += code.toString();
      msg += ",SQLSTATE=";
      msg += _handleRC.getState();
      msg += ",SQLBUFFER=";
      msg += _handleRC.getBuffer();
      msg += "]";
      throw new DKDatastoreAccessError(msg, 394, code.toString(), ec);
    }

    // After a successful delete the stored size is 0 and counts as read from the database.
    part.setContentChanged(false);
    part.setSize(0);
    part.setSizeFromDBFlag(true);
  }

  /**
   * When emptyContentFlag is false, the part is first made to hold the current database content:
   * it is retrieved if not set or changed locally, so local edits are replaced, and it keeps that
   * content after the column is emptied. When true, the column is emptied and the part's local
   * content is flushed.
   */
  public void del(boolean emptyContentFlag, DKPidXDODB2 pid, PLobDataDB2 part)
    throws DKException, Exception {

    if (emptyContentFlag == false) {
      if ((!part.isSet()) || (part.isContentChanged() == true)) {
        this.retrieve(pid, part);
      }
      delete(pid, part);
    }
    else {
      delete(pid, part);
      part.flush();
    }

  }

  /**
   * Writes the part's buffer back to its row, subject to checks that depend on datastore option
   * 59, which must hold an Integer.
   */
  public synchronized void update(DKPidXDODB2 pid, PLobDataDB2 part)
    throws DKException, Exception {
    int waitFlag = ((Integer) _ds.getOption(59)).intValue();
    // With option value 1, an unchanged part that holds content is still written; with 0, any
    // unchanged part is skipped. With any other value, neither check runs and the write always
    // happens. In both checked modes, a changed part without content raises error 350.
    if (waitFlag == 1) {
      if ((part.isContentChanged() == true) && (!part.isSet()))
        throw new DKXDOError(DKMessage.getMessage(350), 350);
      if ((part.isContentChanged() == false) && (!part.isSet()))
        return;

    }
    else if (waitFlag == 0) {
      if ((part.isContentChanged() == true) && (!part.isSet()))
        throw new DKXDOError(DKMessage.getMessage(350), 350);
      if (part.isContentChanged() == false)
        return;

    }

    int rc = 0;
    Object tmpBuff = null;
    Object tmpLob = null;
    String compareSQL = "";
    String updateSQL = "";

    updateSQL += "UPDATE " + pid.getTable();
    updateSQL += " SET " + pid.getColumn();
    updateSQL += " = ? ";
    updateSQL += " WHERE " + pid.getDataPredicate();

    // Code -99 runs a garbage collection and reports message 427; other nonzero codes use the
    // holder's details. Unlike add, code 1 gets no special message.
    rc = updateFromBufferNi(updateSQL, part, _handleRC);

    if (rc != 0) {
      if (rc == -99) {
        System.gc();
        throw new DKXDOAccessError(DKMessage.getMessage(427), 427);
      }

      else {
        int ec = _handleRC.getRC();
        String msg = DKMessage.getMessage(394);
        String c = _handleRC.getCFunc();
        msg += c;
        msg += " [SQLRC=";
        msg += ec;
        msg += ",SQLCODE=";
        Integer code = new Integer(_handleRC.getCode());
        msg += code.toString();
        msg += ",SQLSTATE=";
        msg += _handleRC.getState();
        msg += ",SQLBUFFER=";
        msg += _handleRC.getBuffer();
        msg += "]";
        throw new DKDatastoreAccessError(msg, 394, code.toString(), ec);
      }
    }

    part.setContentChanged(false);
    part.setSize(part.lengthV());
    part.setSizeFromDBFlag(true);
  }

  /**
   * A missing input file is reported as message 370 here, not the 486 that add uses.
   */
  public synchronized void update(String inputFileName, DKPidXDODB2 pid, PLobDataDB2 part)
    throws DKException, Exception {
    File file = new File(inputFileName);
    if (!file.exists()) {
      throw new DKXDOError(DKMessage.getMessage(370), 370);
    }

    int rc = 0;
    Object tmpBuff = null;
    Object tmpLob = null;
    String compareSQL = "";
    String updateSQL = "";

    updateSQL += "UPDATE " + pid.getTable();
    updateSQL += " SET " + pid.getColumn();
    updateSQL += " = ? ";
    updateSQL += " WHERE " + pid.getDataPredicate();

    // As in delete, the return value is ignored and the holder's RC decides success.
    updateFromFileNi(inputFileName, updateSQL, part, _handleRC);
    int ec = _handleRC.getRC();
    if (ec != 0) {
      String msg = DKMessage.getMessage(394);
      String c = _handleRC.getCFunc();
      msg += c;
      msg += " [SQLRC=";
      msg += ec;
      msg += ",SQLCODE=";
      Integer code = new Integer(_handleRC.getCode());
      msg += code.toString();
      msg += ",SQLSTATE=";
      msg += _handleRC.getState();
      msg += ",SQLBUFFER=";
      msg += _handleRC.getBuffer();
      msg += "]";
      throw new DKDatastoreAccessError(msg, 394, code.toString(), ec);
    }

    part.setContentSet(false);
    part.setContentChanged(false);
    part.setSizeFromDBFlag(false);
  }

  /**
   * The returned value is whatever size the part holds after the native call, or 0 when that call
   * returns -55, which is treated as an empty LOB rather than an error.
   */
  public synchronized int getSize(DKPidXDODB2 pid, PLobDataDB2 part)
    throws DKException, Exception {
    int rc = 0;
    Object tmpBuff = null;
    Object tmpLob = null;
    String selectSQL = "";

    // The locator path asks native code for the length behind the part's locator; the other path
    // runs the pid's SELECT.
    if (part.getLocatorFlag() == true) {
      rc = getSizeFromLocNi(part.getLocator(), part, _handleRC);

      if (rc != 0) {
        if (rc == -55) {
          part.setSize(0);
        }
        else {
          int ec = _handleRC.getRC();
          String msg = DKMessage.getMessage(394);
          String c = _handleRC.getCFunc();
          msg += c;
          msg += " [SQLRC=";
          msg += ec;
          msg += ",SQLCODE=";
          Integer code = new Integer(_handleRC.getCode());
          msg += code.toString();
          msg += ",SQLSTATE=";
          msg += _handleRC.getState();
          msg += ",SQLBUFFER=";
          msg += _handleRC.getBuffer();
          msg += "]";
          throw new DKDatastoreAccessError(msg, 394, code.toString(), ec);
        }
      }
    }
    else {
      selectSQL += "SELECT " + pid.getColumn();
      selectSQL += " FROM " + pid.getTable();
      selectSQL += " WHERE " + pid.getDataPredicate();

      rc = getSizeFromPidNi(selectSQL, part, _handleRC);

      if (rc != 0) {
        if (rc == -55) {
          part.setSize(0);
        }
        else {
          int ec = _handleRC.getRC();
          String msg = DKMessage.getMessage(394);
          String c = _handleRC.getCFunc();
          msg += c;
          msg += " [SQLRC=";
          msg += ec;
          msg += ",SQLCODE=";
          Integer code = new Integer(_handleRC.getCode());
          msg += code.toString();
          msg += ",SQLSTATE=";
          msg += _handleRC.getState();
          msg += ",SQLBUFFER=";
          msg += _handleRC.getBuffer();
          msg += "]";
          throw new DKDatastoreAccessError(msg, 394, code.toString(), ec);
        }
      }
    }

    part.setSizeFromDBFlag(true);
    return part.getSize();
  }

  /**
   * Passes the current locator and in-memory length to native code, then resets the locator to 0
   * on success. Afterwards retrieveWithLocB returns at once, and retrieve reports the part as set
   * without reading anything.
   */
  public synchronized void freeLocator(PLobDataDB2 part)
    throws DKException, Exception {
    int rc = 0;
    Object tmpBuff = null;
    Object tmpLob = null;
    boolean release = true;
    int lobLength = part.lengthV();
    freeLocatorNi(part.getLocator(), lobLength, part, _handleRC);
    int ec = _handleRC.getRC();

    if (ec != 0) {
      String msg = DKMessage.getMessage(394);
      String c = _handleRC.getCFunc();
      msg += c;
      msg += " [SQLRC=";
      msg += ec;
      msg += ",SQLCODE=";
      Integer code = new Integer(_handleRC.getCode());
      msg += code.toString();
      msg += ",SQLSTATE=";
      msg += _handleRC.getState();
      msg += ",SQLBUFFER=";
      msg += _handleRC.getBuffer();
      msg += "]";
      throw new DKDatastoreAccessError(msg, 394, code.toString(), ec);
    }

    part.setLocator(0);
  }

  // Looks up the mime type configured for the table column; falls back to text/plain.
  public synchronized String getMimeType(DKPidXDODB2 pid, PLobDataDB2 part)
    throws DKException, Exception {
    // Example: datastore "A B", table "S:T", column "C" yields key "DB2.A_B.S_T.C" after ':' and '
    // ' become '_'.
    String dName = "";
    String dsName = "";
    String property = "";
    String mimeType = "";
    DKCC2Mime cc2mime;

    try {
      cc2mime = (DKCC2Mime) _ds.getOption(70);
      dName += "DB2." + _ds.datastoreName() + ".";
      dName += pid.getTable() + ".";
      dName += pid.getColumn();
      dName = dName.replace(':', '_');
      dName = dName.replace(' ', '_');
      mimeType = cc2mime.getProperty(dName);
    } catch (DKException e) {
      mimeType = "";
    }

    if (mimeType == null || mimeType.equals("")) {
      mimeType = "text/plain";
    }

    part.setMimeType(mimeType);
    return mimeType;
  }

  /**
   * Drops the references to the datastore and handle holder before the superclass finalizer runs.
   */
  protected void finalize() throws Throwable {
    _ds = null;
    _handleRC = null;
    super.finalize();
  }

  /**
   * Reads through the part's locator into its buffer. A locator of 0 means there is nothing to
   * read, and the method returns before any native call.
   */
  private synchronized void retrieveWithLocB(PLobDataDB2 part)
    throws DKException, Exception {
    int rc = 0;
    int locator = 0;
    Object tmpBuff = null;

    locator = part.getLocator();
    if (locator == 0) {
      return;
    }

    rc = retrieveWithLocBNi(locator, part, _handleRC);

    if (rc != 0) {
      if (rc == -99) {
        System.gc();
        throw new DKXDOAccessError(DKMessage.getMessage(427), 427);
      }

      else {
        // Code -55 ends the read without an error and without changing the part; -99 runs a
        // garbage collection and reports message 427.
        if (rc == -55)
          return;
        int ec = _handleRC.getRC();
        String msg = DKMessage.getMessage(394);
        String c = _handleRC.getCFunc();
        msg += c;
        msg += " [SQLRC=";
        msg += ec;
        msg += ",SQLCODE=";
        Integer code = new Integer(_handleRC.getCode());
        msg += code.toString();
        msg += ",SQLSTATE=";
        msg += _handleRC.getState();
        msg += ",SQLBUFFER=";
        msg += _handleRC.getBuffer();
        msg += "]";
        throw new DKDatastoreAccessError(msg, 394, code.toString(), ec);
      }
    }
  }

  /**
   * Reads by running the pid's SELECT; -55 and -99 are handled as in the locator variant.
   */
  private synchronized void retrieveWithPidB(DKPidXDODB2 pid, PLobDataDB2 part)
    throws DKException, Exception {
    int rc = 0;
    Object tmpBuff = null;
    String selectSQL = "";

    selectSQL += "SELECT " + pid.getColumn();
    selectSQL += " FROM " + pid.getTable();
    selectSQL += " WHERE " + pid.getDataPredicate();

    rc = retrieveWithPidBNi(selectSQL, part, _handleRC);

    if (rc != 0) {
      if (rc == -99) {
        System.gc();
        throw new DKXDOAccessError(DKMessage.getMessage(427), 427);
      }
      else {
        if (rc == -55)
          return;
        int ec = _handleRC.getRC();
        String msg = DKMessage.getMessage(394);
        String c = _handleRC.getCFunc();
        msg += c;
        msg += " [SQLRC=";
        msg += ec;
        msg += ",SQLCODE=";
        Integer code = new Integer(_handleRC.getCode());
        msg += code.toString();
        msg += ",SQLSTATE=";
        msg += _handleRC.getState();
        msg += ",SQLBUFFER=";
        msg += _handleRC.getBuffer();
        msg += "]";
        throw new DKDatastoreAccessError(msg, 394, code.toString(), ec);
      }
    }
  }

  /**
   * Despite its name, this reads through the pid's SELECT, not the part's locator; direction 1 is
   * passed to retrieveToFileNi.
   */
  private synchronized void retrieveWithLocF(String outFileName, DKPidXDODB2 pid, PLobDataDB2 part)
    throws DKException, Exception {
    int rc = 0;
    int direction = 1;
    Object tmpBuff = null;
    Object tmpLob = null;
    String textBuff = "";
    char dirChar = 0;
    String selectSQL = "";

    selectSQL += "SELECT " + pid.getColumn();
    selectSQL += " FROM " + pid.getTable();
    selectSQL += " WHERE " + pid.getDataPredicate();

    // The return value is ignored; only the holder's RC is checked.
    retrieveToFileNi(outFileName, selectSQL, direction, part, _handleRC);
    int ec = _handleRC.getRC();

    if (ec != 0) {
      String msg = DKMessage.getMessage(394);
      String c = _handleRC.getCFunc();
      msg += c;
      msg += " [SQLRC=";
      msg += ec;
      msg += ",SQLCODE=";
      Integer code = new Integer(_handleRC.getCode());
      msg += code.toString();
      msg += ",SQLSTATE=";
      msg += _handleRC.getState();
      msg += ",SQLBUFFER=";
      msg += _handleRC.getBuffer();
      msg += "]";
      throw new DKDatastoreAccessError(msg, 394, code.toString(), ec);
    }
  }

  private synchronized void retrieveWithPidF(String outFileName, DKPidXDODB2 pid, PLobDataDB2 part)
    throws DKException, Exception {
    int rc = 0;
    int direction = 1;
    Object tmpBuff = null;
    Object tmpLob = null;
    String textBuff = "";
    char dirChar = 0;
    String selectSQL = "";

    selectSQL += "SELECT " + pid.getColumn();
    selectSQL += " FROM " + pid.getTable();
    selectSQL += " WHERE " + pid.getDataPredicate();

    retrieveToFileNi(outFileName, selectSQL, direction, part, _handleRC);
    int ec = _handleRC.getRC();

    if (ec != 0) {
      String msg = DKMessage.getMessage(394);
      String c = _handleRC.getCFunc();
      msg += c;
      msg += " [SQLRC=";
      msg += ec;
      msg += ",SQLCODE=";
      Integer code = new Integer(_handleRC.getCode());
      msg += code.toString();
      msg += ",SQLSTATE=";
      msg += _handleRC.getState();
      msg += ",SQLBUFFER=";
      msg += _handleRC.getBuffer();
      msg += "]";
      throw new DKDatastoreAccessError(msg, 394, code.toString(), ec);
    }
  }

  /**
   * The datastore's connection handle must be an Integer; its int value is stored in _handleRC for
   * the native calls.
   */
  private synchronized void setConnHandle()
    throws DKException, Exception {
    int c = 0;
    Integer connH = (Integer) ((DKDatastoreDB2) _ds).connection().handle();
    c = connH.intValue();
    _handleRC.setConnHandle(c);
  }

  /**
   * Same conversion as setConnHandle, applied to the environment handle.
   */
  private synchronized void setEnvHandle()
    throws DKException, Exception {
    int e = 0;
    Integer envH = (Integer) ((DKDatastoreDB2) _ds).environment().handle();
    e = envH.intValue();
    _handleRC.setEnvHandle(e);
  }

  /**
   * Callers treat a return of 0 as success and test specific codes (-99, -55, 1); any other
   * failure is described by the RC, SQLCODE, SQLSTATE, function name and buffer the call writes
   * into the PLobRCDB2 argument. Several callers ignore the return value and test only that RC.
   */
  private native int addFromBufferNi(String selectSQL, String compareSQL, PLobDataDB2 par, PLobRCDB2 rc);
  private native int addFromFileNi(String inputFileName, String selectSQL, String updateSQL, PLobDataDB2 part, PLobRCDB2 rc);
  private native int retrieveWithPidBNi(String selectSQL, PLobDataDB2 part, PLobRCDB2 handle);
  private native int retrieveWithLocBNi(int locator, PLobDataDB2 part, PLobRCDB2 handle);
  private native int retrieveToFileNi(String outputFileName, String selectSQL, int direction, PLobDataDB2 part, PLobRCDB2 handle);
  private native int deleteDBObjNi(String selectSQL, PLobDataDB2 part, PLobRCDB2 handle);
  private native int updateFromBufferNi(String compareSQL, PLobDataDB2 part, PLobRCDB2 handle);
  private native int updateFromFileNi(String inputFileName, String compareSQL, PLobDataDB2 part, PLobRCDB2 handle);
  private native int freeLocatorNi(int theLocator, int lobLength, PLobDataDB2 part, PLobRCDB2 handle);
  private native int getSizeFromLocNi(int theLocator, PLobDataDB2 part, PLobRCDB2 handle);
  private native int getSizeFromPidNi(String selectSQL, PLobDataDB2 part, PLobRCDB2 handle);
}
