/*
 * Holds a large object's bytes in memory with flags that record whether a value was given and
 * whether it changed since loading. Content comes in from another instance, a byte array, a client
 * file or chunked appends. It can be edited as text with 1-based positions, written to files, or
 * handed to an external open handler through a work file. `_lobDataBytes` holds the bytes and
 * `_length` counts the valid ones. Most modifiers update `_length`, `_set` and `_changedContent`
 * together. `setInstanceOpenHandlerV` has to run before `openV`, because `openV` splits the
 * handler string into the command it runs.
 */
package com.ibm.mm.sdk.internal;

import com.ibm.mm.sdk.common.DKConstant;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageId;
import com.ibm.mm.sdk.common.DKXDOError;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.dkLog;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.StringTokenizer;

/**************************************************************************/
/* PLobDataV4 - lob data class                                            */
/**************************************************************************/

public class PLobDataV4 implements DKConstant, DKMessageId, Serializable {

    // Special operators
    public PLobDataV4()
   {
        // Starts unset with an empty array, so `lengthV`, `isNullV` and `getContentV` all report
        // no data until content is given.
        _lobDataBytes = (new String ("")).getBytes();
        _length = 0;
        _size = 0 ;
        wkfile = new String("");
        _affTocFlag = false;
        _changedContent  = false;
        _set  = false;
   }

  // Copy constructor, shares the data bytes of the source
  public PLobDataV4(PLobDataV4 source)
   {
       _set = source._set;
       _lobType = source._lobType;
       // Both objects now point at one array, so an in-place write such as a later
       // `appendToByteArray` with `firstTime` 0 shows through in both.
       _lobDataBytes = source._lobDataBytes;
       _changedContent = source._changedContent;
       _affTocFlag = source._affTocFlag;
       instanceOpenHandler = source.instanceOpenHandler;
       instanceSynchronousFlag = source.instanceSynchronousFlag;
       _length = source._length;
       _size = source._size ;
       // The work file name is not copied, so `openV` on the copy only ever deletes a file the
       // copy wrote itself.
       wkfile = new String("");
   }


  // copy meta data only, the data bytes are kept
  public void copyData(PLobDataV4 source)
   {
     if ((source != null ) && (this != source))
     {
       _set = source._set;
       _lobType = source._lobType;
       _changedContent = source._changedContent;
       _affTocFlag = source._affTocFlag;
       instanceOpenHandler = source.instanceOpenHandler;
       instanceSynchronousFlag = source.instanceSynchronousFlag;
       // The array stays this object's own, so the length is capped to it; e.g. a source length of
       // 500 with a 200-byte own array gives 200.
       _length = Math.min(source._length, _lobDataBytes.length);
       _size = source._size ;
    }
   }
  // copy all data
  public void copyDataAll(PLobDataV4 source)
   {
     if ((source != null ) && (this != source))
     {
       _set = source._set;
       _lobType = source._lobType;
       // Unlike `copyData`, this shares the source's array, so the copied `_length` always fits
       // it.
       _lobDataBytes = source._lobDataBytes;
       _changedContent = source._changedContent;
       _affTocFlag = source._affTocFlag;
       instanceOpenHandler = source.instanceOpenHandler;
       instanceSynchronousFlag = source.instanceSynchronousFlag;
       _length = source._length;
       _size = source._size ;
    }
   }


  // comparison
  public boolean equals(PLobDataV4 other)
   {
     // Takes a `PLobDataV4` parameter, so it overloads rather than overrides `Object.equals`;
     // `other` must be non-null, or `other._lobType` throws `NullPointerException`.
     if (this == other)
         return true;
     if (_lobType != other._lobType)
         return false;
     if (_length != other._length)
         return false;
     // Only the first `_length` bytes are compared, once the lengths match, so bytes past
     // `_length` never decide equality.
     for (int i = 0; i < _length; i++)
     {
       if (_lobDataBytes[i] != other._lobDataBytes[i])
           return false;
     }
     return true;
   }

 /**
  * Same byte test as `equals` but ignores `_lobType`, so a binary and a character value with equal
  * bytes compare true here.
  */
 public boolean compareData(PLobDataV4 other)
  {
     if (this == other)
         return true;
     if ( _length != other._length)
         return false;
    for ( int i = 0; i < _length; i++)
    {
        if (_lobDataBytes[i] != other._lobDataBytes[i])
            return false;
    }
    return true;
  }

  // data modifiers
  public void setContentV(PLobDataV4 source)
   {
     // Shares the source's array rather than copying it, and leaves this object's `_lobType` and
     // `_affTocFlag` as they were.
     _set = true;
     _changedContent = true;
     instanceOpenHandler = source.instanceOpenHandler;
     instanceSynchronousFlag = source.instanceSynchronousFlag;
     _lobDataBytes = source._lobDataBytes;
     _length = source._length;
     _size = source._size;
   }

  public void setContentV(byte[] bytes)
  {
     // `setNullV` runs first so `_affTocFlag` is cleared; the given array is then kept by
     // reference, and a null array throws at the `.length` read below.
     setNullV();
     _set = true;
     _changedContent = true;
    _lobDataBytes = bytes;
    _length = _lobDataBytes.length;
  }


  public byte[] getContentV() throws DKException
  {
      // Hands back the internal array itself, not a copy, so a caller that writes into it changes
      // this object; an unset or empty value gets a fresh empty array.
      if (_set && ( lengthV() > 0))
      {
          return _lobDataBytes;
      }
      else
      {
          return (new String ("")).getBytes();
      }
  }

  // release the data bytes
  public void flush()
  {
      // Only the bytes and `_length` are dropped; `_set` and `_changedContent` keep their values.
      _lobDataBytes = (new String ("")).getBytes();
      _length=0;
  }

  // data null related
  public void setNullV()
  {
    // Leaves a value that counts as given but empty, with the change flag off.
    _lobDataBytes = (new String ("")).getBytes();
    _affTocFlag = false;
    _length = 0 ;
    _set = true;
    _changedContent = false;
  }

  public boolean isNullV()
   {
     // Tests `_length` only, so both an unset object and a set, zero-length value report null.
     if (_length == 0)
        return true;
     else
        return false;
   }

   // instance level open handler
   public void setInstanceOpenHandlerV(String instanceOpenHandler,
                                       boolean instanceSynchronousFlag)
   {
       // The handler string is later split on whitespace by `buildOpenCommand`, with the work file
       // path added as the last argument.
       this.instanceOpenHandler = instanceOpenHandler;
       this.instanceSynchronousFlag = instanceSynchronousFlag;
   }

   public String getOpenHandlerV()
   {
       return instanceOpenHandler;
   }

   public boolean isOpenSynchronousV()
   {
        return instanceSynchronousFlag;
   }


   public int lengthV()
    {
      // Counts the array, not `_length`, so the two can differ, e.g. after `copyData` keeps a
      // longer own array.
      return _lobDataBytes.length;
    }

   public void setContentFromClientFileV(String filePath) throws DKException
    {
        try
        {
             File inf = new File(filePath);
             // The buffer is sized from the file's length at this moment, cast to int.
             byte[] fileBytes = new byte[(int)inf.length()];
             // _set stays false during the read, so if the read throws, the object reads as unset,
             // with its old content.
             _set = false;
             DataInputStream rf = new DataInputStream(new FileInputStream(filePath));
             try
             {
               // One read call fills the buffer; the old bytes are replaced only after the stream
               // is closed.
               rf.read(fileBytes);
             }
             finally
             {
               rf.close();
             }
             _lobDataBytes = fileBytes;
             _length = _lobDataBytes.length;
             _set = true;
             _changedContent = true;
        }
        catch ( FileNotFoundException exc)
        {
           // File errors surface as `DKXDOError` carrying the exception text, leaving the previous
           // content in place.
           throw new DKXDOError(exc.toString());
        }
        catch ( IOException e)
        {
           throw new DKXDOError(e.toString());
        }
    }


 // OpCode: 1 = replace, 2 = new file only, 3 = append
 public boolean strToFile(String filePath, int OpCode)  throws DKException
 {
        boolean rc;
        try
        {
          // Every branch writes only the first `_length` bytes; the method returns true or throws,
          // never false.
          if ( OpCode == 1 )
          {
             DataOutputStream outfile = new DataOutputStream(new FileOutputStream (filePath));
             try
             {
               outfile.write(_lobDataBytes, 0, _length);
             }
             finally
             {
               outfile.close();
             }
             rc = true;
          }
          else if ( OpCode == 2)
          {
             File inf = new File(filePath);
             // With code 2 an existing file is never opened; the error carries message 359 with
             // the path appended.
             if ( inf.exists() )
             {
               String tmp;
               tmp = DKMessage.getMessage(359) + "(" + filePath + ")";
               throw new DKXDOError(tmp, 359);
             }
             else
             {
               DataOutputStream outfile = new DataOutputStream(new FileOutputStream (filePath));
               try
               {
                 outfile.write(_lobDataBytes, 0, _length);
               }
               finally
               {
                 outfile.close();
               }
               rc = true;
             }
          }
          else if ( OpCode == 3 )
          {
              byte[] existingBytes;
             File inf = new File(filePath);
               if ( inf.exists() )
               {
                 // Code 3 reads the whole existing file and rewrites it followed by the data; e.g.
                 // 10 existing bytes and `_length` 5 give a 15-byte file.
                 existingBytes = new byte[(int)inf.length()];
                 DataInputStream rf = new DataInputStream(new FileInputStream(filePath));
                 try
                 {
                   rf.read(existingBytes);
                 }
                 finally
                 {
                   rf.close();
                 }
                 DataOutputStream outfile = new DataOutputStream(new FileOutputStream (filePath));
                 try
                 {
                   outfile.write(existingBytes, 0, existingBytes.length);
                   outfile.write(_lobDataBytes, 0, _length);
                 }
                 finally
                 {
                   outfile.close();
                 }
                 rc = true;
               }
               else
               {
                 DataOutputStream outfile = new DataOutputStream(new FileOutputStream (filePath));
                 try
                 {
                   outfile.write(_lobDataBytes, 0, _length);
                 }
                 finally
                 {
                   outfile.close();
                 }
                 rc = true;
               }
          }
          else
          {
            // error, illegal operation
            throw new DKXDOError(DKMessage.getMessage(363), 363);
          }
          return rc;
        }
        catch ( FileNotFoundException exc)
        {
          throw new DKXDOError(exc.toString());
        }
        catch ( IOException e)
        {
          throw new DKXDOError(e.toString());
        }
  }


public void setOpenFileHeader()
{
    // Picks the work file prefix from `_lobType`: 1 gives "B", 2 gives "C", anything else "D".
    if ( _lobType == 1)
         defaultOpenFile="B";
    else if (_lobType == 2)
         defaultOpenFile="C";
    else
         defaultOpenFile="D";
}

/****************************************************************************
 * Method    openV
 *
 * Description  writes the data to a work file and runs the instance open
 *              handler on it
 * Parameters  String fileName The fileName if non-empty
 ***************************************************************************/
public void openV(String fileName) throws DKException
 {
  // remove the previous work file
  File inf = new File(wkfile);
  // Removes the work file an earlier asynchronous open left behind, since that branch does not
  // delete it.
  if ( inf.exists() )
  {
    inf.delete();   // remove the temp work file
  }
  // set the default open file
  setOpenFileHeader();

  //init
  wkfile= "";

  // `fileName` must be non-null; only the empty string selects a generated name.
  if ( fileName.equals(""))
  {
    // The counter is static and so shared by all instances; it runs 1 to 9999999 and wraps back to
    // 1.
    classFileCount++;
    if (classFileCount > 9999999)
        classFileCount = 1;

    wkfile = defaultOpenFile ;

    String strToStringInt = String.valueOf(classFileCount);

    // Zero-pads the counter to seven digits, so with `_lobType` 1 and counter 42 the name becomes
    // "B0000042.DAT".
    for (int i=strToStringInt.length(); i < 7; ++i)
        wkfile = wkfile.concat("0");

    wkfile =  wkfile + strToStringInt + ".DAT";
  }
  else
  {
    wkfile = fileName;
  }

  Runtime rt = Runtime.getRuntime();
  Process proc = null;

  File ftmp  = new File(wkfile);
  // The command gets the absolute path, so the handler finds the file whatever its own working
  // directory is.
  String[] cmdArray = buildOpenCommand(instanceOpenHandler, ftmp.getAbsolutePath());

  // Writes the data in replace mode, overwriting any file of that name, before the handler is
  // started.
  strToFile(wkfile, 1);

  if (instanceSynchronousFlag == true) // in synchronous
  {
     try
     {
         proc = rt.exec(cmdArray);
         // Blocks until the handler process ends, so the work file can be deleted right after.
         proc.waitFor();
     }
     catch ( IOException exc)
     {
        throw new DKXDOError(exc.toString());
     }
     catch ( InterruptedException exc2)
     {
        throw new DKXDOError(exc2.toString());
     }

     ftmp = new File(wkfile);
     if ( ftmp.exists() )
     {
       ftmp.delete();   // remove the temp work file
     }
     wkfile = "";
  }
  else   // non synchronous
  {
     try
     {
       // Returns without waiting; the file and its name stay so the next `openV` on this object
       // removes it.
       proc = rt.exec(cmdArray);
     }
     catch ( IOException exc)
     {
        throw new DKXDOError(exc.toString());
     }
   }
 }

 // splits the open handler into its words and adds the work file as one argument
 private static String[] buildOpenCommand(String handler, String path)
 {
   // Splits on the default whitespace delimiters; e.g. "viewer -r" with path /tmp/B0000001.DAT
   // gives the three elements viewer, -r, /tmp/B0000001.DAT.
   StringTokenizer st = new StringTokenizer(handler);
   String[] cmd = new String[st.countTokens() + 1];
   for (int i = 0; st.hasMoreTokens(); i++)
       cmd[i] = st.nextToken();
   // The path goes in as one element, so spaces inside it do not split it.
   cmd[cmd.length - 1] = path;
   return cmd;
 }

 public void fileToFile(String fromPath, String toPath)  throws DKException
 {
  DataInputStream dataIn;
  DataOutputStream dataOut;
  int count;
  // Copies in 128-byte chunks without touching this object's data or flags.
  byte tmpbuf[] = new byte[128];

  try
  {
     dataIn = new DataInputStream(new FileInputStream(fromPath));
     try
     {
       dataOut = new DataOutputStream(new FileOutputStream (toPath));
       try
       {
         while ((count = dataIn.read(tmpbuf)) != -1)
            dataOut.write(tmpbuf, 0, count);
       }
       finally
       {
         // The output is closed before the input, and each close runs even when the copy throws.
         dataOut.close();
       }
     }
     finally
     {
       dataIn.close();
     }
  }
  catch ( FileNotFoundException exc)
  {
     throw new DKXDOError(exc.toString());
  }
  catch ( IOException e)
  {
     throw new DKXDOError(e.toString());
  }
 }

 public void deletingValueV()
  {
     // same as we set to NULL
     this.setNullV();
     // Ends as a set, empty value that is not flagged as changed, the same state `setNullV`
     // leaves.
     _set = true;
     _changedContent = false;
  }

  public void setLobType(int xtype)
  {
    // The type chooses the work file prefix in `setOpenFileHeader` and is checked by `equals`.
    _lobType = xtype;
  }

  public int  getLobType()
  {
    return _lobType;
  }

  public void setAffTocFlag(boolean flag)
  {
    _affTocFlag = flag;
  }

  public boolean getAffTocFlag()
  {
    return _affTocFlag;
  }

  public void setContentChanged(boolean flag)
  {
    // The content modifiers set this true; `setNullV` and `deletingValueV` set it false.
    _changedContent = flag;
  }

  public boolean isContentChanged()
  {
    return _changedContent;
  }

  public void setContentSet(boolean flag)
  {
    // With false, `getContentV`, `indexOfV`, `subStringV` and the other editors treat the data as
    // absent.
    _set = flag;
  }

  public boolean isSet()
  {
    return _set;
  }

  public void setSize(int isize)
  {
   // Stored and copied only; no method here derives it from the data.
   _size = isize;
  }

  public int getSize()
  {
    return _size;
  }

  public void concatReplace(PLobDataV4 strToBeConcat)
  {
    int mylen = _length;
    int slen = strToBeConcat._length;
    boolean myset = false;
    boolean sset = false ;
    String str1,str2;

    // The source is joined only when both sides are set and non-empty; it is taken over when only
    // the source is; otherwise nothing changes.
    if (_set && (mylen > 0))
        myset = true;
    if (strToBeConcat._set && (slen> 0))
        sset = true;

    if (myset && sset)
    {
        // Both arrays are decoded with the platform default charset and the joined text
        // re-encoded, so `_length` comes from the re-encoded bytes; the source's whole array is
        // used, not just its `_length` bytes.
        str1 = new String(_lobDataBytes);
        str2 = new String(strToBeConcat._lobDataBytes);
        str1  = str1 + str2;
        _lobDataBytes = str1.getBytes();
        _length = _lobDataBytes.length;
        _changedContent = true;
    }
    else if ( (!myset)  && sset)
    {
        // Shares the source's array instead of copying it.
        _lobDataBytes = strToBeConcat._lobDataBytes;
        _length = _lobDataBytes.length ;
        _changedContent = true;
        _set = true;
    }
  }

  public void concatReplace(byte[] bytesToBeConcat)
  {
    int mylen = _length;
    // A null array throws here; an empty one leaves this object unchanged.
    int slen = bytesToBeConcat.length;
    boolean myset = false;
    boolean sset = false ;
    String str1,str2;

    if (_set && (mylen > 0))
        myset = true;
    if ((slen> 0))
        sset = true;

    if (myset && sset)
    {
        str1 = new String(_lobDataBytes);
        str2 = new String(bytesToBeConcat);
        str1  = str1 + str2;
        _lobDataBytes = str1.getBytes();
        _length = _lobDataBytes.length;
        _changedContent = true;
    }
    else if ( (!myset) && sset)
    {
        _lobDataBytes = bytesToBeConcat;
        _length = _lobDataBytes.length ;
        _changedContent = true;
        _set = true;
    }
  }


 public int indexOfV(String targetStr, int iPosition) throws DKException
{
 String str = "";


 // if DDO is not set or it's length is zero
 if ((_set == false) || (_length <=0))
 {
     return 0;
 }

 // convert the iPosition to javaIndex
 iPosition--;

 // Positions are 1-based and may point at most one past the last byte; out of range, unset, empty
 // data or an empty target all give 0.
 if ( (iPosition < 0) || (iPosition > _length) )
 {
     return 0 ;
 }

 if (targetStr.equals("") )
 {
     return 0;
 }


 str = new String(_lobDataBytes);

 // `String.indexOf` gives -1 on no match, which the increment turns into 0; e.g. "abcabc", target
 // "c", position 4 searches from index 3, finds 5 and returns 6.
 int result = str.indexOf(targetStr, iPosition);
 result++; // convert result to actual position

 return result;

}


 //  this function can NOT be used for new binary data.
 public String subStringV(int iPosition, int iLen) throws DKException
 {
    int javaIndex;
    String str= "";

    javaIndex = iPosition - 1;
    // E.g. "hello" with position 2 and length 3 gives "ell"; length 10 runs past the end and gives
    // "ello".
    if ((_set == false) || (_length <= 0) || (javaIndex > _length -1) || (javaIndex < 0))
      {
        return (new String("")) ;
      }
    else if (iLen >= (_length - javaIndex))
      {
       str = new String(_lobDataBytes);
        str = str.substring(javaIndex);
      }
    else
      {
         str = new String(_lobDataBytes);
         str = str.substring(javaIndex, javaIndex + iLen);
      }
     return str;
 }

  public void subLobV(PLobDataV4 strDDO, int iPosition, int iLen) throws DKException
 {
 int     javaIndex;
 String str= "";


  javaIndex = iPosition - 1;
  // Bounds here use the decoded text's char count, while `_length` counts bytes.
  int textLen = new String(_lobDataBytes).length();
  if ((_set == false) || (_length <= 0) || (javaIndex > textLen -1) || (javaIndex < 0))
    {
        // Out of range still leaves the target set, with empty content and its change flag on.
        strDDO.setContentV( str.getBytes() ) ;
       strDDO._length = strDDO._lobDataBytes.length;

    }
  else if (iLen >= (textLen - javaIndex))
    {
        str = new String(_lobDataBytes);
       str = str.substring(javaIndex);
        strDDO.setContentV( str.getBytes() ) ;
        strDDO._length = strDDO._lobDataBytes.length;
    }
  else
    {
         str = new String(_lobDataBytes);
       str = str.substring(javaIndex, javaIndex + iLen);
        strDDO.setContentV( str.getBytes() ) ;
        strDDO._length = strDDO._lobDataBytes.length;
    }
 }


  public void removeV(int iPosition, int iLen) throws DKException
 {
 int     javaIndex;
 String str= "";

        // E.g. "hello" with position 2 and length 2 keeps "h" and "lo", giving "hlo"; a length
        // reaching the end cuts the rest off.
        javaIndex = iPosition - 1;
        int textLen = new String(_lobDataBytes).length();
        if ((_set == false) || (_length <= 0) || (javaIndex > textLen -1) || (javaIndex < 0))
        {
              // Out-of-range or unset data returns with `_length` and the change flag untouched.
              return;
        }
        else if (iLen >= (textLen - javaIndex))
        {
              str = new String(_lobDataBytes);
         str = str.substring(0, javaIndex);
              _lobDataBytes = str.getBytes();
        }
      else
      {
              str = new String(_lobDataBytes);
         str = str.substring(0, javaIndex).concat(str.substring(javaIndex + iLen));
              _lobDataBytes = str.getBytes();
      }
        _length = _lobDataBytes.length;
        _changedContent = true;
 }


  public void insertV(String strToBeInserted, int iPosition) throws DKException
 {
 int            javaIndex;
 StringBuffer tmpbuf;
 String tmpstr = "";

    javaIndex = iPosition - 1;
    // fails early on a null string
    strToBeInserted.length();
    // The index may equal `_length`, so "abc" with position 4 appends; unlike the other editors,
    // set but empty data is accepted at position 1.
    if ((_set == false) ||  (javaIndex > _length) || (javaIndex < 0))
     {
           return;
     }
     else
     {
           tmpstr = new String(_lobDataBytes);
         tmpbuf =  new StringBuffer(tmpstr);
         tmpbuf.insert(javaIndex, strToBeInserted);
              _lobDataBytes = tmpbuf.toString().getBytes();
    }
       _length = _lobDataBytes.length ;
       _changedContent = true;
 }

  // copies bufferLength bytes of buf into the data at docoffset,
  // returns 0 on success and 1 on failure
  public int appendToByteArray(byte[] buf, int docoffset,                                                     int bufferLength,
                               int totalLength, int firstTime )
  {
      // Stays 1 unless the copy loop finishes.
      int rc = 1;
    if (logger.isEnabled_trace()) {
      logger.trace("+ PLobDataV4::appendToByteArray()");
    }

    try
    {
      if (firstTime == 1)
        {
           if (logger.isEnabled_trace()) {
              logger.trace("  ::appendToByteArray() firstTime size=" + totalLength);
            }
          // Only the first call allocates, sizing the array and `_length` to the whole object;
          // later calls write into it.
          _lobDataBytes = new byte[ totalLength];
          // set to the total length
        _length = totalLength;
       }
      // `docoffset` is a local copy, so the caller has to advance it; e.g. 300 bytes sent as 128,
      // 128 and 44 use offsets 0, 128 and 256.
      for (int i=0; i< bufferLength;i++)
      {
          _lobDataBytes[docoffset] = buf[i];
          docoffset++;
        }
        rc = 0; // success
      }
      catch (OutOfMemoryError oom)
      {
          // On failure the data is dropped, so a partly filled object never keeps stale bytes; an
          // offset past the array ends here via the general catch.
          flush();
         if (logger.isEnabled_trace())
         {
             logger.trace("  ::appendToByteArray() failed with OutOfMemoryError");
         }
      }
      catch (Exception e)
      {
         flush();
         if (logger.isEnabled_trace())
         {
             logger.trace("  ::appendToByteArray() failed & in Execption block");
         }
      }
 if (logger.isEnabled_trace()) {
    logger.trace("- PLobDataV4::appendToByteArray()");
  }

    return rc;
  }

  /******************
   * Member variable
   ******************/
  private boolean _set = false;
  /**
   * Turned on by content modifiers, off by `setNullV`; callers read it through `isContentChanged`.
   */
  private boolean _changedContent;
  private boolean _affTocFlag = false;
  private int    _lobType = 0;
  /**
   * Count of valid bytes that the writes, comparisons and `isNullV` go by.
   */
  private int    _length;
  private int _size ;
  private byte _lobDataBytes[];
  /**
   * Shared by all instances to number generated work file names.
   */
  private static int classFileCount = 0;
  private String instanceOpenHandler;
  private boolean instanceSynchronousFlag;
  /**
   * Name of the last work file `openV` wrote, kept for deletion at the next open.
   */
  private String wkfile;
  /**
   * Prefix set by `setOpenFileHeader` just before each work file name is built.
   */
  private String defaultOpenFile ;



  /**************************************************************************/
  /* trace                                                                  */
  /**************************************************************************/
  private static dkLog logger =
  DKLogAccessor.getInstance(PLobDataV4.class.getName());

  private static final String copyright =
  "\n\nLicensed Materials - Property of Example Vendor\n" +
  "(C) Copyright Example Vendor. All Rights Reserved.\n\n";

}
