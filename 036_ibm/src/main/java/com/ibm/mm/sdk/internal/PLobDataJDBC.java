/*
 * Holds one large-object value as an in-memory byte array, with flags for whether it is set,
 * whether it changed, whether a database locator is attached, and whether the size comes from the
 * database. Content comes in from byte arrays, from other instances or from a client file. It goes
 * out as the raw array, to a file in one of three write modes, or to a working file that is handed
 * to an external program by openV. Call setInstanceOpenHandlerV before openV, because the launch
 * command is built from that handler. A static counter shared by every instance numbers the
 * generated working files.
 */
package com.ibm.mm.sdk.internal;

import com.ibm.mm.sdk.common.DKConstant;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageId;
import com.ibm.mm.sdk.common.DKXDOError;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.StringTokenizer;

public class PLobDataJDBC implements DKConstant, DKMessageId, Serializable
{
  /**
   * Starts out empty: a zero-length array, not set, not changed, no locator, no working file and
   * an empty MIME type.
   */
  public PLobDataJDBC()
  {
    _locatorFlag = false;
    _sizeFromDB = false;
    _lobDataBytes = "".getBytes();
    _length = 0;
    _size = 0;
    _wkfile = new String("");
    _changedContent = false;
    _set = false;
    _lobLocator = null;

    _mimeType = "";
  }

  /**
   * The new instance shares the byte array with the source instead of copying it. The working file
   * name is not carried over, so each instance tracks only the file it wrote itself.
   */
  public PLobDataJDBC(PLobDataJDBC other)
  {
    _set = other._set;
    _lobType = other._lobType;
    _lobDataBytes = other._lobDataBytes;
    _changedContent = other._changedContent;
    _sizeFromDB = other._sizeFromDB;
    _locatorFlag = other._locatorFlag;
    _lobLocator = other._lobLocator;
    _instanceOpenHandler = other._instanceOpenHandler;
    _instanceSynchronousFlag = other._instanceSynchronousFlag;
    _length = other._length;
    _size = other._size;
    _wkfile = new String("");

    _mimeType = other._mimeType;
  }

  /**
   * Copies the metadata but keeps this object's own byte array. _length is clamped to that array
   * so it never points past the held bytes: if other has length 100 and this array holds 40 bytes,
   * _length becomes 40.
   */
  public void copyData(PLobDataJDBC other)
  {
    if ((other != null) && (this != other)) {
      _set = other._set;
      _lobType = other._lobType;
      _changedContent = other._changedContent;
      _sizeFromDB = other._sizeFromDB;
      _locatorFlag = other._locatorFlag;
      _lobLocator = other._lobLocator;
      _instanceOpenHandler = other._instanceOpenHandler;
      _instanceSynchronousFlag = other._instanceSynchronousFlag;
      _length = Math.min(other._length, _lobDataBytes.length);
      _size = other._size;

      _mimeType = other._mimeType;
    }
  }

  /**
   * Unlike copyData, this also takes over the other instance's byte array, by reference.
   */
  public void copyDataAll(PLobDataJDBC other)
  {
    if ((other != null) && (this != other)) {
      _set = other._set;
      _lobType = other._lobType;
      _lobDataBytes = other._lobDataBytes;
      _changedContent = other._changedContent;
      _sizeFromDB = other._sizeFromDB;
      _locatorFlag = other._locatorFlag;
      _lobLocator = other._lobLocator;
      _instanceOpenHandler = other._instanceOpenHandler;
      _instanceSynchronousFlag = other._instanceSynchronousFlag;
      _length = other._length;
      _size = other._size;

      _mimeType = other._mimeType;
    }
  }

  /**
   * Matches on LOB type, then on _length, then on the first _length bytes. Its parameter is
   * PLobDataJDBC, so it overloads Object.equals rather than overriding it.
   */
  public boolean equals(PLobDataJDBC obj)
  {
    if (this == obj) return true;

    if (_lobType != obj._lobType)
      return false;

    if (_length != obj._length)
      return false;

    boolean rc = true;
    for (int i = 0; i < _length; i++) {
      if (_lobDataBytes[i] != obj._lobDataBytes[i]) {
        rc = false;
        break;
      }
    }
    return rc;
  }

  /**
   * Same byte comparison as equals, but the LOB type is ignored.
   */
  public boolean compareData(PLobDataJDBC obj)
  {
    if (this == obj) return true;

    if (_length != obj._length)
      return false;

    boolean rc = true;
    for (int i = 0; i < _length; i++) {
      if (_lobDataBytes[i] != obj._lobDataBytes[i]) {
        rc = false;
        break;
      }
    }

    return rc;
  }

  /**
   * Takes the content and open-handler settings from lob and shares its array; type, locator and
   * MIME type stay as they were.
   */
  public void setContentV(PLobDataJDBC lob)
  {
    _set = true;
    _changedContent = true;
    _instanceOpenHandler = lob._instanceOpenHandler;
    _instanceSynchronousFlag = lob._instanceSynchronousFlag;

    _lobDataBytes = lob._lobDataBytes;
    _length = lob._length;
    _size = lob._size;
  }

  /**
   * setNullV runs first so the flags start from a known state, then the array is stored as given
   * and _length comes from its size.
   */
  public void setContentV(byte[] ba)
  {
    setNullV();
    _set = true;
    _changedContent = true;
    _lobDataBytes = ba;
    _length = _lobDataBytes.length;
  }

  /**
   * Returns a fresh empty array when nothing is set or the array is empty, and otherwise the held
   * array itself.
   */
  public byte[] getContentV()
    throws DKException
  {
    if ((!_set) || (lengthV() <= 0)) {
      return "".getBytes();
    }

    return _lobDataBytes;
  }

  /**
   * Drops the bytes but, unlike setNullV, leaves the set and changed flags alone.
   */
  public void flush()
  {
    _lobDataBytes = "".getBytes();
    _length = 0;
  }

  /**
   * Counts as an explicit empty value: set is true but changed is false.
   */
  public void setNullV()
  {
    _lobDataBytes = "".getBytes();
    _length = 0;
    _set = true;
    _changedContent = false;
  }

  /**
   * Judged by _length, the count of valid bytes, not by the array size that lengthV reports.
   */
  public boolean isNullV()
  {
    if (_length == 0) {
      return true;
    }
    return false;
  }

  public void setInstanceOpenHandlerV(String handler, boolean synchronous)
  {
    _instanceOpenHandler = handler;
    _instanceSynchronousFlag = synchronous;
  }

  public String getOpenHandlerV()
  {
    return _instanceOpenHandler;
  }

  public boolean isOpenSynchronousV()
  {
    return _instanceSynchronousFlag;
  }

  /**
   * Reports the array size, which can be larger than _length after copyData.
   */
  public int lengthV()
  {
    return _lobDataBytes.length;
  }

  /**
   * The buffer is sized from File.length cast to int and filled by one read call. _set stays false
   * until the bytes are stored, so an exception leaves the object unset.
   */
  public void setContentFromClientFileV(String file)
    throws DKException
  {
    try
    {
      File tmpFile = new File(file);
      int fileLen = (int)tmpFile.length();
      byte[] fileBytes = new byte[fileLen];
      _set = false;

      BufferedInputStream bis = 
        new BufferedInputStream(
        new FileInputStream(file), 
        fileLen + 1);

      try {
        bis.read(fileBytes);
      } finally {
        bis.close();
      }
      _lobDataBytes = fileBytes;

      _length = _lobDataBytes.length;
      _set = true;
      _changedContent = true;
    }
    catch (FileNotFoundException exc) {
      // Both kinds of I/O failure come back as DKXDOError carrying the exception text.
      throw new DKXDOError(exc.toString()); } catch (IOException exc) {
      throw new DKXDOError(exc.toString());
    }
  }

  // mode 1 overwrites, mode 2 fails if the file exists, mode 3 appends
  public boolean strToFile(String file2Write, int mode)
    throws DKException
  {
    // Only the first _length bytes are written, and rc becomes true only after a write branch
    // finishes.
    boolean rc = false;
    try
    {
      if (mode == 1)
      {
        BufferedOutputStream bos = 
          new BufferedOutputStream(
          new FileOutputStream(file2Write), 
          _length + 1);

        bos.write(_lobDataBytes, 0, _length);
        bos.close();
        rc = true;
      } else if (mode == 2)
      {
        File tmpFile = new File(file2Write);
        if (tmpFile.exists()) {
          // The error text is message 359 followed by the target path in parentheses.
          String info = new StringBuffer().append(DKMessage.getMessage(359)).append("(").append(file2Write).append(")").toString();

          throw new DKXDOError(info, 
            359);
        }
        BufferedOutputStream bos = 
          new BufferedOutputStream(
          new FileOutputStream(file2Write), 
          _length + 1);

        bos.write(_lobDataBytes, 0, _length);
        bos.close();
        rc = true;
      }
      else if (mode == 3) {
        File tmpFile = new File(file2Write);
        if (tmpFile.exists())
        {
          // An append is done by reading the whole existing file into memory and rewriting it with
          // the old bytes followed by the LOB bytes.
          byte[] data = new byte[(int)tmpFile.length()];
          BufferedInputStream bis = 
            new BufferedInputStream(
            new FileInputStream(file2Write), 
            _length + 1);

          bis.read(data);
          bis.close();
          BufferedOutputStream bos = 
            new BufferedOutputStream(
            new FileOutputStream(file2Write), 
            _length + 1);

          bos.write(data, 0, data.length);
          bos.write(_lobDataBytes, 0, _length);
          bos.close();
          rc = true;
        }
        else {
          BufferedOutputStream bos = 
            new BufferedOutputStream(
            new FileOutputStream(file2Write), 
            _length + 1);

          bos.write(_lobDataBytes, 0, _length);
          bos.close();
          rc = true;
        }
      }
      else {
        // Any mode other than 1, 2 or 3 is rejected with message 363.
        throw new DKXDOError(DKMessage.getMessage(363), 
          363);
      }
    }
    catch (FileNotFoundException exc) {
      throw new DKXDOError(exc.toString()); } catch (IOException exc) {
      throw new DKXDOError(exc.toString());
    }

    return rc;
  }

  /**
   * Picks the first letter of generated file names: type 1 gives B, type 2 gives C, and every
   * other type gives D.
   */
  public void setOpenFileHeader()
  {
    if (_lobType == 1) {
      _defaultOpenFile = "B";
    }
    else if (_lobType == 2) {
      _defaultOpenFile = "C";
    }
    else
      _defaultOpenFile = "D";
  }

  /**
   * Removes the previous working file, picks a new name, writes the content to it, and runs the
   * handler with the file's absolute path.
   */
  public void openV(String file)
    throws DKException
  {
    File f = new File(_wkfile);
    if (f.exists()) {
      f.delete();
    }
    setOpenFileHeader();

    _wkfile = "";
    if (file.equals("")) {
      // generated name: header letter plus a zero-padded 7-digit counter
      _classFileCount += 1;

      // The counter wraps after 9999999 so the number always fits seven digits. For example, type
      // 1 with counter 42 gives B0000042.DAT.
      if (_classFileCount > 9999999) {
        _classFileCount = 1;
      }
      _wkfile = _defaultOpenFile;
      String count = String.valueOf(_classFileCount);
      for (int i = count.length(); i < 7; i++) {
        _wkfile = _wkfile.concat("0");
      }
      _wkfile = new StringBuffer().append(_wkfile).append(count).append(".DAT").toString();
    }
    else {
      _wkfile = file;
    }

    Runtime r = Runtime.getRuntime();
    Process p = null;
    String[] command = null;
    // The command comes from the handler set by setInstanceOpenHandlerV.
    String exe = new String(_instanceOpenHandler);
    f = new File(_wkfile);
    command = buildOpenCommand(exe, f.getAbsolutePath());

    // The content is written before the process starts so that the program can read it.
    strToFile(_wkfile, 1);
    // In synchronous mode the caller blocks until the program exits, and the file is deleted at
    // once. In asynchronous mode the file stays on disk until the next openV call removes it.
    if (_instanceSynchronousFlag)
    {
      try {
        p = r.exec(command);
        p.waitFor();
      }
      catch (IOException exc) {
        throw new DKXDOError(exc.toString());
      }
      catch (InterruptedException exc)
      {
        throw new DKXDOError(exc.toString());
      }

      f = new File(_wkfile);
      if (f.exists())
        f.delete();
      _wkfile = "";
    }
    else
      try {
        p = r.exec(command);
      }
      catch (IOException exc)
      {
        throw new DKXDOError(exc.toString());
      }
  }

  /**
   * Splits the handler on whitespace and adds the path as the last argument: "viewer -r" with
   * /tmp/B0000001.DAT gives [viewer, -r, /tmp/B0000001.DAT]. Quoted tokens are not grouped.
   */
  private static String[] buildOpenCommand(String exe, String path)
  {
    StringTokenizer st = new StringTokenizer(exe);
    String[] cmd = new String[st.countTokens() + 1];
    for (int i = 0; st.hasMoreTokens(); i++) {
      cmd[i] = st.nextToken();
    }
    cmd[cmd.length - 1] = path;
    return cmd;
  }

  /**
   * Copies fileR to fileW in 128-byte chunks. The nested finally blocks close the output stream
   * before the input stream, including when the copy throws.
   */
  public void fileToFile(String fileR, String fileW)
    throws DKException
  {
    File f = new File(fileR);
    int fileLen = (int)f.length();
    try {
      BufferedInputStream bis = 
        new BufferedInputStream(
        new FileInputStream(fileR), 
        fileLen + 1);

      try {
        BufferedOutputStream bos = 
          new BufferedOutputStream(
          new FileOutputStream(fileW), 
          fileLen + 1);

        byte[] data = new byte[128];
        int readLen = 0;
        try {
          while ((readLen = bis.read(data)) != -1) {
            bos.write(data, 0, readLen);
          }
        } finally {
          bos.close();
        }
      } finally {
        bis.close();
      }
    }
    catch (FileNotFoundException exc) {
      throw new DKXDOError(exc.toString()); } catch (IOException exc) {
      throw new DKXDOError(exc.toString());
    }
  }

  /**
   * Leaves the same state as setNullV; the flags are set again explicitly.
   */
  public void deletingValueV()
  {
    setNullV();
    _set = true;
    _changedContent = false;
  }

  public void setLobType(int lobType)
  {
    _lobType = lobType;
  }

  public int getLobType()
  {
    return _lobType;
  }

  public void setSizeFromDBFlag(boolean flag)
  {
    _sizeFromDB = flag;
  }

  public boolean getSizeFromDBFlag()
  {
    return _sizeFromDB;
  }

  public void setLocatorFlag(boolean flag)
  {
    _locatorFlag = flag;
  }

  public boolean getLocatorFlag()
  {
    return _locatorFlag;
  }

  /**
   * A non-null locator turns the locator flag on and clears the size-from-database flag. A null
   * locator only turns the locator flag off.
   */
  public void setLocator(Object obj)
  {
    _lobLocator = obj;

    if (obj == null) {
      _locatorFlag = false;
    } else {
      _locatorFlag = true;

      _sizeFromDB = false;
    }
  }

  public Object getLocator()
  {
    return _lobLocator;
  }

  public void setContentChanged(boolean flag)
  {
    _changedContent = flag;
  }

  public boolean isContentChanged()
  {
    return _changedContent;
  }

  public void setContentSet(boolean flag)
  {
    _set = flag;
  }

  public boolean isSet()
  {
    return _set;
  }

  public void setSize(int size)
  {
    _size = size;
  }

  public int getSize()
  {
    return _size;
  }

  public String getMimeType()
  {
    return _mimeType;
  }

  public void setMimeType(String mt)
  {
    _mimeType = mt;
  }

  private Object _lobLocator;
  private boolean _sizeFromDB;
  private boolean _set = false;
  private boolean _changedContent;
  private int _lobType = 0;
  /**
   * Count of valid bytes; writes, equality checks and isNullV all use it.
   */
  private int _length;
  /**
   * Separate from _length: it is only stored, copied and returned, never computed from the
   * content.
   */
  private int _size;
  private byte[] _lobDataBytes;
  private boolean _locatorFlag;
  private String _mimeType;

  /**
   * Shared by all instances, so each generated-name call from any instance advances the same
   * sequence.
   */
  private static int _classFileCount = 0;

  private String _instanceOpenHandler = null;
  private boolean _instanceSynchronousFlag = false;
  /**
   * Name of the file written by the last openV, or empty when there is none. It is deleted at the
   * next openV or straight after a synchronous run.
   */
  private String _wkfile;
  private String _defaultOpenFile;

  private static final String copyright = "\n\nLicensed Materials - Property of Acme\nAcme DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n(C) Copyright Acme Corp. 1998, 2004. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Acme Corp.\n\n";
}
