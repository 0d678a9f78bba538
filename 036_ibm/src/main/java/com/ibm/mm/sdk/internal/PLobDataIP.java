/*
 * Holds one LOB value as a byte array, with flags for whether content is set, whether it changed,
 * document-size completion, a type code, a separate size value, and an external open handler.
 * Content comes in from a byte array, another instance, a client file or the concat and insert
 * methods. It goes out through getContentV, strToFile, or openV, which writes a work file and
 * launches the handler as a process. The string-style editors decode the bytes with the platform
 * default charset and use 1-based positions. The work-file counter is static and shared by every
 * instance.
 */
package com.ibm.mm.sdk.internal;

import com.ibm.mm.sdk.common.DKConstantIP;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageIdIP;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.DKXDOError;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.StringTokenizer;

/**
 * Declares a container for LOB content data.
 * <p>
*/

public class PLobDataIP implements DKConstantIP, DKMessageIdIP , java.io.Serializable
{
  /**
   * Starts unset and empty; _lobType keeps its field default of 0.
   */
  public PLobDataIP()
  {
    _set= false;
    _lobDataBytes= "".getBytes();
    _changedContent= false;
    _length = 0;
    _size = 0;
    _docSizeFlag = false;
    wkfile = new String("");
  }

  /**
   * Shares the source's byte array rather than copying it, so later in-place changes to that array
   * show in both objects; the work file name starts empty and defaultOpenFile is not carried over.
   */
  public PLobDataIP(PLobDataIP ip)
  {
    _set = ip._set;
    _lobType = ip._lobType;
    _lobDataBytes = ip._lobDataBytes;
    _changedContent = ip._changedContent;
    _docSizeFlag = ip._docSizeFlag;
    instanceOpenHandler = ip.instanceOpenHandler;
    instanceSynchronousFlag = ip.instanceSynchronousFlag;
    _length = ip._length;
    _size = ip._size;
    wkfile = new String("");
  }

  /**
   * Copies the flags, type, handler and size but keeps this object's own bytes; _length is clamped
   * to the local array, e.g. source length 10 with a local 4-byte array gives _length 4. A null or
   * self argument is ignored.
   */
  public void copyData(PLobDataIP ip)
  {
    if ((null != ip) && (this != ip))
    {
      _set = ip._set;
      _lobType = ip._lobType;
      _changedContent = ip._changedContent;
      _docSizeFlag = ip._docSizeFlag;
      instanceOpenHandler = ip.instanceOpenHandler;
      instanceSynchronousFlag = ip.instanceSynchronousFlag;
      _length = Math.min(ip._length, _lobDataBytes.length);
      _size = ip._size;
    }
  }

  /**
   * Like copyData but also takes the source's byte array reference and length unchanged.
   */
  public void copyDataAll(PLobDataIP ip)
  {
    if ((null != ip) && (this != ip))
    {
      _set = ip._set;
      _lobType = ip._lobType;
      _lobDataBytes = ip._lobDataBytes;
      _changedContent = ip._changedContent;
      _docSizeFlag = ip._docSizeFlag;
      instanceOpenHandler = ip.instanceOpenHandler;
      instanceSynchronousFlag = ip.instanceSynchronousFlag;
      _length = ip._length;
      _size = ip._size;
    }
  }

  /**
   * Equal when the type, the valid length and the first _length bytes all match; a null argument
   * throws NullPointerException at the field access.
   */
  public boolean equals(PLobDataIP ip)
  {
    if (this == ip)
      return true;

    if (_lobType != ip._lobType)
      return false;

    if (_length != ip._length)
      return false;

    boolean out = true;

    for (int i=0; i<_length; i++)
    {
      if (_lobDataBytes[i] != ip._lobDataBytes[i])
      {
        out = false;
        break;
      }
    }

    return out;
  }

  /**
   * Same byte comparison as equals(PLobDataIP) but ignores the LOB type.
   */
  public boolean compareData(PLobDataIP ip)
  {
    if (this == ip)
      return true;

    if (_length != ip._length)
      return false;

    boolean out = true;

    for (int i=0; i<_length; i++)
    {
      if (_lobDataBytes[i] != ip._lobDataBytes[i])
      {
        out = false;
        break;
      }
    }

    return out;
  }

  /**
   * Store the contents of a buffer.
   * <p>
   *
   * @param byteContent content data as byte array
  */
  public void setContentV(byte[] byteContent)
  {
    // setNullV runs first so the doc-size flag is cleared and the changed flag is then raised; the
    // caller's array is stored by reference, and a null array throws at .length.
    setNullV();
    _set = true;
    _changedContent = true;
    _lobDataBytes = byteContent;
    _length = _lobDataBytes.length;
  }

  /**
   * Unlike the byte-array form, this leaves _lobType and _docSizeFlag as they were and shares the
   * source's array.
   */
  public void setContentV(PLobDataIP ip)
  {
    _set = true;
    _changedContent = true;
    instanceOpenHandler = ip.instanceOpenHandler;
    instanceSynchronousFlag = ip.instanceSynchronousFlag;
    _lobDataBytes = ip._lobDataBytes;
    _length = ip._length;
    _size = ip._size;
  }

  /**
   * Get the contents of a buffer.
   * <p>
   *
   * @return byte array The content data as byte array, or an empty array if none is set
  */
  public byte[] getContentV()
    throws DKException
  {
    // Returns the internal array itself, not a copy, only when content is set and the array is
    // non-empty; otherwise a fresh empty array.
    if (_set)
    {
      if (lengthV() > 0)
      {
        return _lobDataBytes;
      }
    }
    return "".getBytes();
  }

  /**
   * This method flushes the contents of the data container.
   * <p>
  */
  public void flush()
  {
    // Clears only the data; _set and _changedContent keep their values.
    _lobDataBytes = "".getBytes();
    _length = 0;
  }

  /**
   * This method sets the lob data to null.
   * <p>
  */
  public void setNullV()
  {
    // A "null" LOB here is set content of zero length, so getContentV then returns an empty array.
    _lobDataBytes = "".getBytes();
    _length = 0;
    _set= true;
    _changedContent= false;
    _docSizeFlag= false;
  }

  /**
   * This method returns true if the blob is null.
   * <p>
  */
  public boolean isNullV()
  {
    // Tests the tracked _length, not the array's own length.
    return _length==0;
  }

  /**
   * This method sets the viewer and flag.
   * <p>
  */
  public void setInstanceOpenHandlerV(String openHandler, boolean synchronousFlag)
  {
    instanceOpenHandler = openHandler;
    instanceSynchronousFlag = synchronousFlag;
  }

  /**
   * This method gets the content open handler
   * 
   * @return String
  */
  public String getOpenHandlerV()
  {
    return instanceOpenHandler;
  }
  
  /**
   * This method gets the open flag
   * 
   * @return boolean
  */
  public boolean isOpenSynchronousV()
  {
    return instanceSynchronousFlag;
  }

  /**
   * Returns the length in bytes of the content data.
   *
   * @return length
   */
  public int lengthV()
  {
     // Reads the array length, which can differ from _length after copyData clamps it.
     return _lobDataBytes.length;
  }

/**
   * This method loads the LOB object with the content
   * from a file on the client.
   *
   * @param fileName Name of file to load
   */
  public void setContentFromClientFileV(
    String fileName)
    throws DKException
  {
    // _set is dropped to false before opening, so if the open or read fails the object stays unset
    // while its previous bytes remain; both I/O exception types are rethrown as DKXDOError with
    // the original text.
    try
    {
      File afile = new File(fileName);
      // create a byte array of this size
      byte[] fileBytes = new byte[(int) afile.length()];
      this._set = false;
      DataInputStream frombytes = new DataInputStream ( new FileInputStream( fileName ) );

      try
      {
        frombytes.read( fileBytes );
      }
      finally
      {
        frombytes.close();
      }
      this._lobDataBytes = fileBytes;
      this._length = this._lobDataBytes.length;
      this._set = true;
      this._changedContent= true;
    }
    catch ( FileNotFoundException e )
    {
      throw new DKXDOError( e.toString() );
    }
    catch ( IOException e )
    {
      throw new DKXDOError( e.toString() );
    }
  }

  /**
   * Writes the content data to a file on the client.
   * Mode 1 replaces the file, mode 2 creates it and fails if it
   * already exists, mode 3 appends to it.
   *
   * @param fileName Name of file to write
   * @param mode     strToFileMode
   *
   * @return true if copied to file successfully
   */
  public boolean strToFile(
    String   fileName,
    int      mode )
    throws DKException
  {
    try
    {
      // Only the first _length bytes of the array are written in every mode; every path that does
      // not throw sets wfile, so a return is always true.
      int     fnexist = 0;
      boolean wfile = false;

      if( mode == 1 )
      {
        DataOutputStream tobytes = new DataOutputStream ( new FileOutputStream ( fileName ) );
        tobytes.write( this._lobDataBytes, 0, this._length );
        tobytes.close();
        wfile = true;
      }

      else if( mode == 2 )
      {
        // Mode 2 refuses an existing file with message 359, with the file name appended in
        // parentheses.
        File file = new File(fileName);
        if(file.exists() == true)
        {
          String msg = DKMessage.getMessage(359);
          msg = msg + "(" + fileName + ")";
          throw new DKXDOError(msg, 359);
        }
        DataOutputStream tobytes = new DataOutputStream ( new FileOutputStream ( fileName ) );
        tobytes.write( this._lobDataBytes, 0, this._length );
        tobytes.close();
        wfile = true;
      }
      else if( mode == 3 )
      {
        // Mode 3 reads the whole existing file, then rewrites it as old bytes followed by this
        // content; a missing file is simply created.
        File afile = new File(fileName);
        if(afile.exists())
        {
          byte []orgdoc = new byte[(int)afile.length()];
          DataInputStream frombytes = new DataInputStream ( new FileInputStream( fileName ) );
          frombytes.read(orgdoc);
          frombytes.close();
          DataOutputStream tobytes = new DataOutputStream ( new FileOutputStream ( fileName ) );
          tobytes.write(orgdoc, 0, orgdoc.length);
          tobytes.write( this._lobDataBytes, 0, this._length );
          tobytes.close();
          wfile = true;
        }
        else
        {
          DataOutputStream tobytes = new DataOutputStream ( new FileOutputStream ( fileName ) );
          tobytes.write( this._lobDataBytes, 0, this._length );
          tobytes.close();
          wfile = true;
        }
      }
      else
      {
        // Any mode other than 1, 2 or 3 fails with message 363.
        throw new DKXDOError(DKMessage.getMessage(363),
          363);
      }
      return wfile;

    }
    catch ( FileNotFoundException e )
    {
      throw new DKXDOError( e.toString() );
    }
    catch ( IOException e )
    {
      throw new DKXDOError( e.toString() );
    }
  }

  /**
   * Picks the first letter of a generated work file name: type 1 gives "B", type 2 gives "C", any
   * other type "D".
   */
  public void setOpenFileHeader()
  {
    if (_lobType == 1)
    {
      defaultOpenFile = "B";
    }
    else
    {
      if (_lobType == 2)
      {
        defaultOpenFile = "C";
      }
      else
      {
        defaultOpenFile = "D";
      }
    }
  }

  /**
   * Writes the content data to a work file and opens it with the
   * configured open handler.
   *
   * @param fileName Name of the work file, or "" to generate one
  */
  public void openV(
    String fileName)
    throws DKException
  {
    // The work file left by the previous asynchronous open is removed first; on the first call
    // wkfile is empty and nothing is deleted.
    File delfile = new File(wkfile);
    if (delfile.exists())
    {
      delfile.delete();
    }

    setOpenFileHeader();
    wkfile = "";

    // Example: type 1 with the counter moving to 42 gives "B" plus "00000" plus "42" plus ".DAT",
    // i.e. "B0000042.DAT"; the counter goes back to 1 after 9999999 so the digits stay at seven.
    if (fileName.equals(""))
    {
      // generated name: type letter, 7-digit counter, ".DAT"
      classFileCount = classFileCount + 1;
      if (classFileCount > 9999999)
      {
        classFileCount = 1;
      }
      wkfile = defaultOpenFile;

      String snum = new String(String.valueOf(classFileCount));
      for (int ii=snum.length(); ii < 7; ii++)
      {
        wkfile = wkfile.concat("0");
      }
      wkfile = wkfile + snum + ".DAT";
    }
    else
    {
      wkfile = fileName;
    }
    Runtime r = Runtime.getRuntime();
    Process p = null;

    String cmd = instanceOpenHandler;

    // wkfile already holds the new name when this check throws DKUsageError 364, although nothing
    // has been written to it.
    if (
        (instanceOpenHandler == null) || 
        (instanceOpenHandler.equalsIgnoreCase("frnjview")) ||
        (instanceOpenHandler.equals(""))) 
    {
      String msg =DKMessage.getMessage(364);
      throw new DKUsageError(msg, 364);
    }
    else
    {
      // A relative work file name resolves against the process working directory; the command is
      // built before the file is replaced with the content by strToFile mode 1.
      File fileHandle = new File(wkfile);
      String[] cmdArray = buildOpenCommand(cmd, fileHandle.getAbsolutePath());
      strToFile(wkfile, 1);
      // Synchronous opens wait for the process, then delete the work file and clear wkfile;
      // asynchronous opens leave the file for the viewer and keep its name so the next openV call
      // deletes it.
      if (instanceSynchronousFlag == true)
      {
        try
        {
          p = r.exec(cmdArray);
          p.waitFor();
        }
        catch (IOException e)
        {
          throw new DKXDOError( e.toString() );
        }
        catch (InterruptedException e1)
        {
          throw new DKXDOError( e1.toString() );
        }

        File delfile2 = new File(wkfile);
        if (delfile2.exists())
        {
          delfile2.delete();
        }
        wkfile = "";
      }
      else
      {
        // support asynchronously
        try
        {
          p = r.exec(cmdArray);
        }
        catch (IOException e)
        {
          throw new DKXDOError( e.toString() );
        }
      }
    }
  }

  /**
   * Splits the handler on whitespace and appends the path as the last argument, e.g. "viewer -r"
   * and "/tmp/B0000001.DAT" give three elements; passing an array to exec keeps a path with spaces
   * as a single argument.
   */
  private static String[] buildOpenCommand(String handler, String path)
  {
    StringTokenizer st = new StringTokenizer(handler);
    String[] cmdArray = new String[st.countTokens() + 1];
    int i = 0;
    while (st.hasMoreTokens())
    {
      cmdArray[i++] = st.nextToken();
    }
    cmdArray[i] = path;
    return cmdArray;
  }

  /**
   * Copies source to target in 128-byte chunks without touching this object's state; the target is
   * created or truncated.
   */
  public void fileToFile(
    String source,
    String target)
    throws DKException
  {
    try
    {
      DataInputStream frombytes = null;
      DataOutputStream tobytes = null;
      try
      {
        frombytes = new DataInputStream ( new FileInputStream ( source ) );
        tobytes = new DataOutputStream ( new FileOutputStream ( target ) );
        byte [] rbyte = new byte[128];
        int count;
        while ((count = frombytes.read(rbyte)) != -1)
        {
          tobytes.write(rbyte,0,count);
        }
      }
      finally
      {
        // The nested finally closes the input stream even if closing the output stream throws.
        try
        {
          if (tobytes != null)
            tobytes.close();
        }
        finally
        {
          if (frombytes != null)
            frombytes.close();
        }
      }
    }
    catch ( FileNotFoundException e )
    {
      throw new DKXDOError( e.toString() );
    }
    catch ( IOException e )
    {
      throw new DKXDOError( e.toString() );
    }
  }

  /**
   * Leaves the value empty but set, with the changed flag cleared, as setNullV also does.
   */
  public void deletingValueV()
  {
    setNullV();
    _set = true;
    _changedContent= false;
  }

  /**
   * set Lob Type
   *
   * @param type
   */
  public void setLobType(int type)
  {
    _lobType = type;
  }

  /**
   * get Lob Type
   *
   * @return int lobType
   */
  public int getLobType()
  {
    return _lobType;
  }

  /**
   * set Document size Complete Flag
   *
   * @param boolean docSizeFlag
   */
  public void setDocSizeFlag(boolean docSizeFlag)
  {
    _docSizeFlag = docSizeFlag;
  }
  
  /**
   * get Document size Complete Flag
   * 
   * @return boolean docSizeFlag
   */
  public boolean getDocSizeFlag()
  {
    return _docSizeFlag;
  }

  /**
   * set Content Changed Flag
   *
   * @param boolean changedContent
   */
  public void setContentChanged(boolean changedContent)
  {
    _changedContent = changedContent;
  }

  /**
   * get Content Changed Flag
   *
   * @return boolean
   */
  public boolean isContentChanged()
  {
    return _changedContent;
  }

  /**
   * set Content Set Flag
   *
   * @param boolean set
   */
  public void setContentSet(boolean set)
  {
    // Setting this false makes getContentV, the concat, search and edit methods treat existing
    // bytes as absent.
    _set = set;
  }

  /**
   * get Content Set Flag
   *
   * @return boolean
   */
  public boolean isSet()
  {
    return _set;
  }

  /**
   * Set LOB Size.
   * <p>
   * @param lobSize
   */
  public void setSize(int lobSize)
  {
    // _size is stored and copied but never derived from or checked against the content length.
    this._size = lobSize;
  }

  /**
   * getLobSize
   *
   * @return int LOB SIZE
   */
  public int getSize()
  {
   return this._size;
  }

  /**
   * concatReplace
   *
   */
  public void concatReplace(PLobDataIP obj)
  {
    // A side counts as present only when set with a positive length; with both present the bytes
    // are decoded, joined and re-encoded in the default charset, e.g. "ab" and "cd" give "abcd"
    // with length 4, which matches a plain byte join only for content that round-trips in that
    // charset.
    int orgLen = this._length;
    int joinLen = obj._length;

    boolean orgFlag = false;
    boolean joinFlag = false;
    if ((this._set == true) && (orgLen > 0))
    {
      orgFlag = true;
    }
    else
    {
      orgFlag = false;
    }

    if ((obj._set == true) && (joinLen > 0))
    {
      joinFlag = true;
    }
    else
    {
      joinFlag = false;
    }

    if ((orgFlag == true) && (joinFlag == true))
    {

      String text = new String(this._lobDataBytes);
      String joinText = new String(obj._lobDataBytes);
      this._lobDataBytes = (text + joinText).getBytes();
      this._length = this._lobDataBytes.length;
      this._changedContent= true;
    }
    else if ((orgFlag == false) && (joinFlag == true))
    {
      this._lobDataBytes = obj._lobDataBytes;
      this._length = this._lobDataBytes.length;
      this._changedContent= true;
      this._set = true;
    }
  }

  /**
   * concatReplace
   *
   */
  public void concatReplace(byte[] obj)
  {
    // Same cases as the PLobDataIP form, but the array has no set flag, so only its length
    // decides; a null array throws.
    int orgLen = this._length;
    int joinLen = obj.length;

    boolean orgFlag = false;
    boolean joinFlag = false;
    if ((this._set == true) && (orgLen > 0))
    {
      orgFlag = true;
    }
    else
    {
      orgFlag = false;
    }

    if (joinLen > 0)
    {
      joinFlag = true;
    }
    else
    {
      joinFlag = false;
    }

    if ((orgFlag == true) && (joinFlag == true))
    {
      String text = new String(this._lobDataBytes);
      String joinText = new String(obj);
      this._lobDataBytes = (text + joinText).getBytes();
      this._length = this._lobDataBytes.length;
      this._changedContent= true;
    }
    else if ((orgFlag == false) && (joinFlag == true))
    {
      this._lobDataBytes = obj;
      this._length = this._lobDataBytes.length;
      this._changedContent= true;
      this._set = true;
    }
  }

  /**
   * search the position of the string
   * @param search word
   * @return int
   */
  public int indexOfV(String match, int offset)
    throws DKException
  {
    // Both offset and result are 1-based: for "hello world", match "o" and offset 6 search from
    // index 5, find index 7 and return 8.
    int len = this._length;

    if ((this._set == true) && (len > 0))
    {
      // The offset is bounded by the byte count while the search runs over decoded characters; an
      // empty match, an out-of-range offset, unset or empty content all return 0.
      if (((offset-1) >= 0) && ((offset-1) <= len) && (!match.equals("")))
      {
        String text = new String(this._lobDataBytes);
        int start = text.indexOf(match, offset -1);
        // A miss gives -1 from indexOf, so the method returns 0, the same as invalid input.
        return start + 1;
      }
      else
      {
        return 0;
      }
    }
    else
    {
      return 0;
    }
  }

  /**
   * set substring
   * @param int startPosition
   * @param int length
   * @return String
   */
  public String subStringV(int startPos,
                           int len)
    throws DKException
  {
    int remLen = 0;

    // Converts the 1-based start to an index, e.g. "abcdef" with start 3 and length 2 gives index
    // 2, remLen 4 and returns "cd".
    startPos = startPos - 1;
    if ((this._set == true) &&
      (this._length > 0) &&
      (startPos <= (this._length -1)) &&
      (startPos >= 0) )
    {
      remLen = this._length - startPos;
      // A length reaching the end of the content returns the whole tail; the bounds check uses the
      // byte count _length, while the cut is made on decoded characters.
      if (len >= remLen)
      {
        String text = new String(this._lobDataBytes);
        return text.substring(startPos);
      }
      else
      {
        String text = new String(this._lobDataBytes);
        return text.substring(startPos, startPos + len);
      }
    }
    else
    {
      // Unset, empty or out-of-range starts give an empty string rather than an error.
      return new String("");
    }
  }

  /**
   * set subLob
   * @param PLobDataIP overLob;
   * @param int startPosition
   * @param int length
   */
  public void subLobV(PLobDataIP orgLob,
                      int startPos,
                      int len)
    throws DKException
  {
    startPos = startPos - 1;
    // Bounds here use the decoded character count, unlike subStringV which uses _length.
    int textLen = new String(this._lobDataBytes).length();

    if ((this._set == true) &&
      (this._length > 0) &&
      (startPos <= (textLen -1)) &&
      (startPos >= 0) )
    {
      int remLen = textLen - startPos;
      if (len >= remLen)
      {
        String text = new String(this._lobDataBytes);
        String subText = text.substring( startPos );
        // The result goes into orgLob through setContentV, which marks it set and changed and
        // clears its doc-size flag; this object is left unchanged.
        orgLob.setContentV(subText.getBytes());
        orgLob._length = orgLob._lobDataBytes.length;
      }
      else
      {
        String text = new String(this._lobDataBytes);
        String subText2 = text.substring( startPos, startPos + len );
        orgLob.setContentV(subText2.getBytes());
        orgLob._length = orgLob._lobDataBytes.length;
      }
    }
    else
    {
      // An invalid range still overwrites orgLob with set, empty content.
      orgLob.setContentV("".getBytes());
      orgLob._length = 0;
    }
  }

  /**
   * remove byte
   * @param int startPosition
   * @param int length
   */
  public void removeV(int startPos,
                      int len)
    throws DKException
  {
    // Removes len characters from a 1-based start: "abcdef" with start 2 and length 3 keeps "a"
    // and "ef", giving "aef".
    startPos = startPos - 1;
    int textLen = new String(this._lobDataBytes).length();
    if ((this._set == true) &&
      (this._length > 0) &&
      (startPos <= (textLen -1)) &&
      (startPos >= 0) )
    {
      int remLen = textLen - startPos;
      // A length covering the rest truncates the content at the start position; an invalid start
      // leaves everything unchanged and the changed flag untouched.
      if (len >= remLen)
      {
        String text = new String(this._lobDataBytes);
        this._lobDataBytes = text.substring( 0, startPos ).getBytes();
      }
      else
      {
        String text1 = new String(this._lobDataBytes);
        String txt1 = text1.substring( 0, startPos );
        String text2 = new String(this._lobDataBytes);
        String txt2 = text2.substring( startPos + len );
        this._lobDataBytes = txt1.concat(txt2).getBytes();
      }
      this._length = this._lobDataBytes.length;
      this._changedContent= true;
    }
  }

  /**
   * insert string
   * @param String string
   * @param int startPosition
   */
  public void insertV(String joinString,
                      int startPos)
    throws DKException
  {
    // The 1-based start may equal _length plus one, which appends: "abc" with position 4 gives
    // "abcX" for "X".
    startPos = startPos - 1;
    int insertStrLen = joinString.length();

    // Empty content is allowed here, so inserting at position 1 into set, empty content works;
    // unset content is left alone.
    if ((this._set == true) &&
      (startPos <= this._length) &&
      (startPos >= 0))
    {
      StringBuffer superStr = new StringBuffer(new String(this._lobDataBytes));
      superStr.insert(startPos, joinString);
      this._lobDataBytes = superStr.toString().getBytes();
      this._length = this._lobDataBytes.length;
      this._changedContent= true;
    }
  }

  /**
   * Gate for reading and editing content; false only on a new object, during a file load, or
   * through setContentSet.
   */
  private boolean _set = false;
  /**
   * Raised by every method that replaces or edits the bytes, cleared by setNullV and
   * deletingValueV.
   */
  private boolean _changedContent;

  private boolean _docSizeFlag = false;

  private int _lobType = 0;
  /**
   * Count of valid bytes used by equals, compareData, isNullV and strToFile; most setters keep it
   * equal to the array length.
   */
  private int _length;
  private int _size;

  private byte[] _lobDataBytes;

  /**
   * Static and shared by all instances, so generated work file names advance across every object
   * in the process.
   */
  private static int classFileCount = 0;

  private String instanceOpenHandler;
  private boolean instanceSynchronousFlag;

  /**
   * Name of the last work file written by openV, deleted at the start of the next openV call.
   */
  private String wkfile;
  /**
   * Type letter set by setOpenFileHeader and used as the prefix of generated work file names.
   */
  private String defaultOpenFile;
}
