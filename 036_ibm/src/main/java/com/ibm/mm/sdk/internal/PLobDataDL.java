/*
 * Holds one large object's content as a byte buffer together with a count of bytes in use, a
 * content-set flag, a changed flag and several status flags. Callers fill it from a byte array,
 * another instance or a client file, and read it back as bytes, as a file or through text-style
 * operations (search, substring, remove, insert, concatenate) that use 1-based positions and
 * round-trip through the platform default charset. Most operations only act when the set flag is
 * true and the length is positive. openV writes the content to a work file and launches the
 * configured open handler on it, either waiting and then deleting the file, or leaving the file
 * for the next call to delete.
 */
package com.ibm.mm.sdk.internal;

import com.ibm.mm.sdk.common.DKConstant;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageId;
import com.ibm.mm.sdk.common.DKXDOError;

import java.io.ByteArrayOutputStream;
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
 * Implements Serializable, so every non-transient instance field, including the byte buffer, is
 * part of the serialized form; the static file counter is not.
 */
public class PLobDataDL implements DKConstant, DKMessageId, Serializable {

  /**
   * Starts as an empty, unset lob: zero-length buffer, zero length and size, and no pending work
   * file; _lobType stays 0 and the open handler stays null until set.
   */
  public PLobDataDL() {
                _qSmsFlag           = false;
                _qMediaFlag         = false;
                _qIndexFlag         = false;
                _mediaFlag          = false;
                _indexFlag          = false;
                _lobDataBytes = "".getBytes();
                _length       = 0;
                _size         = 0;
                wkfile        = new String(""); 
                _affTocFlag     = false;
                _changedContent = false;
                _set            = false;
                _retrieveAsyncFlag = false;
                _concatAsyncFlag = false;
                _retrieveAsyncLength = 0;
                _hOA                 = 0;
                _lobSizeLeft         = 0;

  }

  //==========================================================
  // copy the variable values and the actual lob data by reference
  //==========================================================
  public PLobDataDL(PLobDataDL srcLobData) {
    // Shares the source's byte array rather than copying it, so a later in-place change to either
    // buffer shows in both. The asynchronous fields, handle and size-left are not copied and keep
    // their defaults, and the work file name starts empty.
    _set              = srcLobData._set;
    _lobType          = srcLobData._lobType;
    _lobDataBytes     = srcLobData._lobDataBytes;
    _changedContent   = srcLobData._changedContent;
    _indexFlag        = srcLobData._indexFlag;
    _qIndexFlag       = srcLobData._qIndexFlag;
    _mediaFlag        = srcLobData._mediaFlag;
    _qMediaFlag       = srcLobData._qMediaFlag;
    _affTocFlag       = srcLobData._affTocFlag;
    instanceOpenHandler    = srcLobData.instanceOpenHandler;
    instanceSynchronousFlag = srcLobData.instanceSynchronousFlag;
    _length         = srcLobData._length;    
    _size           = srcLobData._size;
    wkfile          = new String(""); 
    _qSmsFlag         = srcLobData._qSmsFlag;
  }
  
  /**
   * Copies every flag, counter and handler field but not the byte buffer or the work file name, so
   * this object keeps its own bytes while taking the source's _length. Null or self arguments are
   * ignored.
   */
  public void copyData(PLobDataDL srcLobData) {
  if ( srcLobData != null  &&  this != srcLobData ) {
    this._set              = srcLobData._set;
    this._lobType          = srcLobData._lobType;
    this._changedContent   = srcLobData._changedContent;
    this._indexFlag        = srcLobData._indexFlag;
    this._qIndexFlag       = srcLobData._qIndexFlag;
    this._mediaFlag        = srcLobData._mediaFlag;
    this._qMediaFlag       = srcLobData._qMediaFlag;
    this._affTocFlag       = srcLobData._affTocFlag;
    this.instanceOpenHandler    = srcLobData.instanceOpenHandler;
    this.instanceSynchronousFlag = srcLobData.instanceSynchronousFlag;
    this._length         = srcLobData._length;    
    this._size           = srcLobData._size;
    this._retrieveAsyncFlag    =  srcLobData._retrieveAsyncFlag;
    this._concatAsyncFlag    =  srcLobData._concatAsyncFlag;
    this._retrieveAsyncLength    =  srcLobData._retrieveAsyncLength ;
    this._hOA                      = srcLobData._hOA;
    this._lobSizeLeft           = srcLobData._lobSizeLeft;
    this._qSmsFlag         = srcLobData._qSmsFlag;
    }
  }

  /**
   * Same as copyData but also takes the source's byte array by reference, so both objects then
   * share one buffer.
   */
  public void copyDataAll(PLobDataDL srcLobData) {
    if ( srcLobData != null  &&  this != srcLobData ) {
      this._set              = srcLobData._set;
      this._lobType          = srcLobData._lobType;
      this._lobDataBytes     = srcLobData._lobDataBytes;
      this._changedContent   = srcLobData._changedContent;
      this._indexFlag        = srcLobData._indexFlag;
      this._qIndexFlag       = srcLobData._qIndexFlag;
      this._mediaFlag        = srcLobData._mediaFlag;
      this._qMediaFlag       = srcLobData._qMediaFlag;
      this._affTocFlag       = srcLobData._affTocFlag;
      this.instanceOpenHandler    = srcLobData.instanceOpenHandler;
      this.instanceSynchronousFlag = srcLobData.instanceSynchronousFlag;
      this._length         = srcLobData._length;    
      this._size           = srcLobData._size;
      this._retrieveAsyncFlag    =  srcLobData._retrieveAsyncFlag;
      this._concatAsyncFlag    =  srcLobData._concatAsyncFlag;
      this._retrieveAsyncLength    =  srcLobData._retrieveAsyncLength ;
      this._hOA                      = srcLobData._hOA;
      this._lobSizeLeft           = srcLobData._lobSizeLeft;
      this._qSmsFlag         = srcLobData._qSmsFlag;
    }
  }  
  
  //===============================================
  // compare whether the variables and actual lob data are equal
  // return true or false
  //===============================================
  public boolean equals(PLobDataDL srcLobData) {
    // Equal when lob type, index flag, media flag and _length match and the first _length bytes
    // match; other flags, size and handler are not compared.
    if(this == srcLobData)
      return true;

    if(_lobType != srcLobData._lobType)
      return false;

    if(_indexFlag != srcLobData._indexFlag)
      return false;

    if(_mediaFlag != srcLobData._mediaFlag)
      return false;

    // The byte loop only reads indexes below _length, so bytes past _length in either buffer do
    // not affect the result.
    boolean status = true;

    if(_length != srcLobData._length)
      return false;
    for(int x=0; x < _length; x++) {
      if (_lobDataBytes[x] != srcLobData._lobDataBytes[x]) {
      status = false;
      break;
      }
    }
    return status;
  }

  /**
   * Content-only comparison: the same byte check as equals without the type and flag checks.
   */
  public boolean compareData(PLobDataDL srcLobData) {
    if(this == srcLobData)
      return true;

    boolean status = true;

    if(_length != srcLobData._length)
      return false;
    for(int x=0; x < _length; x++) {
      if (_lobDataBytes[x] != srcLobData._lobDataBytes[x]) {
      status = false;
      break;
      }
    }
    return status;
  }  
  
  //=================================================================
  // set the contents of the LOB field from another lob
  //                           By reference
  //=================================================================
  public void setContentV(PLobDataDL srcLobData) {
    // Takes the source buffer by reference along with its length, size and open handler; the
    // index, media and other status flags of this object are left as they were.
    _set = true;
    _changedContent = true; 
    instanceOpenHandler = srcLobData.instanceOpenHandler;
    instanceSynchronousFlag = srcLobData.instanceSynchronousFlag;    
    _lobDataBytes = srcLobData._lobDataBytes;
    _length       = srcLobData._length;    
    _size         = srcLobData._size;
  }
  //=================================================================
  // set the contents of the BLOB field through a byte array
  //                           By reference
  //=================================================================
  public void setContentV(byte [] srcBytes) {
    // setNullV first clears the TOC and qSMS flags and empties the buffer, then the caller's array
    // is stored by reference and _length is set from its full length; _size is left unchanged.
    setNullV();
    _set = true;
    _changedContent = true; 
    _lobDataBytes = srcBytes;
    _length       = _lobDataBytes.length;
  }
  //=================================================================
  // get the content of the LOB field through a byte array
  //=================================================================
  public byte [] getContentV() throws DKException {
    // Returns the internal array itself, not a copy, so a caller changing it changes the lob. A
    // set lob whose buffer is empty, or an unset lob, yields a new zero-length array.
    if(_set == true && lengthV() > 0)
       return _lobDataBytes;
    else
      return "".getBytes();
  }

  //=======================================
  // remove the data
  //=======================================
  public void flush() {
    // Empties the buffer and length but keeps the set and changed flags, unlike setNullV.
    _lobDataBytes = "".getBytes();
    _length       = 0;
  }
  
  //===================================================================
  // make a lob null
  //===================================================================
  public void setNullV(){
    // A null lob here is still marked set with unchanged content, so getContentV returns an empty
    // array and isNullV reports true.
    _lobDataBytes = "".getBytes();
    _affTocFlag = false;
    _qSmsFlag     = false;
    _length       = 0;
    _set          = true;
    _changedContent = false; 
  }
  //===================================================================
  // determine if this is a null lob
  // return true if it is, else return false
  //===================================================================
  public boolean isNullV(){
    // Tests _length, not the buffer size; after concateAsyncBytes the buffer can be longer than
    // _length.
    return (_length==0);
  }

  //===============================================================
  // set the OpenHandler from the LOB field data
  // nothing to return
  //===============================================================
  public void setInstanceOpenHandlerV(String srcInstanceOpenHandler,boolean srcInstanceSynchronousFlag) {
    // The handler string is split on whitespace by buildOpenCommand when openV runs; the flag
    // decides whether openV waits for that process.
    instanceOpenHandler = srcInstanceOpenHandler;
    instanceSynchronousFlag = srcInstanceSynchronousFlag ;
  }
  
  //===============================================================
  // get the OpenHandler from the LOB field data
  // return the open handler string
  //===============================================================
  public String getOpenHandlerV() {
    return instanceOpenHandler;
  }
  
  
  //===============================================================
  // check whether the open should be done synchronously
  // return true if synchronous, else false (asynchronously)
  //===============================================================
  public boolean isOpenSynchronousV(){
    return instanceSynchronousFlag;
  }

  //===================================================================
  // get the length of the lob field
  // return length as an integer
  //===================================================================
  public int lengthV() {
    // Reports the buffer's size, which can differ from _length after concateAsyncBytes or a direct
    // _length assignment.
    return _lobDataBytes.length;
    
  }

  /**
   * Sizes the buffer from the file length, casting to int, then fills it with one read call. _set
   * is false while reading, so if an exception interrupts, the lob is left unset with the new
   * buffer.
   */
  public void setContentFromClientFileV(String filename) throws DKException {

    try {
       DataInputStream  inputStream;

       File file = new File(filename);

      _lobDataBytes = new byte[(int) file.length()];
      _set = false; 
      inputStream = new DataInputStream(new FileInputStream(filename));
      inputStream.read(_lobDataBytes);
      inputStream.close();
      _length = _lobDataBytes.length;
      _set = true;
      _changedContent = true;
    } catch ( java.io.FileNotFoundException e ) {
   		throw new DKXDOError(e.toString()) ;        
    } catch ( IOException e ) {
   		throw new DKXDOError(e.toString()) ;        
    }

  }  
  
  // access_mode: 1 overwrite, 2 create only, 3 append
  public boolean strToFile(String filename, int access_mode) throws DKException {
        
    // Writes the first _length bytes of the buffer. Modes: 1 truncates or creates, 2 fails with
    // message 359 if the file exists, 3 keeps existing bytes and adds this lob after them; any
    // other mode raises message 363.
    try {
       FileOutputStream fstream;
       DataOutputStream ioStream;
       DataInputStream  inputStream;
       byte tmpBytes[];
      
      if( access_mode == 1) {
        // Overwrite
        fstream = new FileOutputStream(filename);
        ioStream = new DataOutputStream(fstream);
        ioStream.write(_lobDataBytes, 0, _length);
        ioStream.close();
        return true;
      } else if( access_mode == 2) {
          // The existence check and the later create are separate steps, so mode 2 only refuses
          // files present at the moment of the check.
          File test = new File(filename);
          if (test.exists()) {
               String data = DKMessage.getMessage(359) + "(" + filename + ")" ;
              throw new DKXDOError(data,359) ;
           }
        //Create Only
        fstream = new FileOutputStream(filename);
              ioStream = new DataOutputStream(fstream);
              ioStream.write(_lobDataBytes, 0, _length);
              ioStream.close();
        return true;
      }
      else if( access_mode == 3) {
        // Append is done by reading the whole existing file into memory, reopening it for
        // overwrite, and writing old bytes followed by the lob bytes; a missing file is simply
        // created.
        File test = new File(filename);
        if (test.exists()) {
           tmpBytes = new byte[(int) test.length()];
           inputStream = new DataInputStream(new FileInputStream(filename));
           inputStream.read(tmpBytes);
           inputStream.close();
              fstream = new FileOutputStream(filename);
              ioStream = new DataOutputStream(fstream);
              ioStream.write(tmpBytes, 0, tmpBytes.length);
              ioStream.write(_lobDataBytes, 0, _length);
              ioStream.close();
           return true;
        } else {
           fstream = new FileOutputStream(filename);
              ioStream = new DataOutputStream(fstream);
              ioStream.write(_lobDataBytes, 0, _length);
              ioStream.close();
           return true;
        }
      }
      else
        throw new DKXDOError(DKMessage.getMessage(363), 363);

    } catch ( java.io.FileNotFoundException e ) {
   		throw new DKXDOError(e.toString()) ;        
    } catch ( IOException e ) {
   		throw new DKXDOError(e.toString()) ;        
    }
  }

  public void setOpenFileHeader() {

    // Picks the work file prefix from the lob type: 1 gives "B", 2 gives "C", any other value
    // gives "D".
    if(_lobType == 1)
      defaultOpenFile = "B";
    else if (_lobType == 2)
      defaultOpenFile = "C";
    else
      defaultOpenFile = "D";
  }

  public void openV(String openFile) throws DKException {
     String FileName;

    // Deletes the work file left by a previous asynchronous open before a new name is chosen,
    // since wkfile is the only record of it.
    File file = new File(wkfile);
    if(file.exists())
      file.delete();

    setOpenFileHeader();

    wkfile = "";
    // An empty argument means an automatic name. Example: lob type 1 and counter reaching 42 gives
    // "B" plus five zeros to pad to seven digits, then "42.DAT", i.e. "B0000042.DAT".
    if(openFile.equals("")) {
       // default work file name: header letter, zero-padded counter, ".DAT"
       classFileCount++;
       // The counter is static, shared by all instances, and wraps from 10000000 back to 1 so the
       // number never needs more than seven digits.
       if(classFileCount > 9999999) classFileCount = 1;
    		wkfile = defaultOpenFile;
       String tmpFileName = String.valueOf(classFileCount);
      int    len         = tmpFileName.length(); 
 
       for( int i = len; i < 7; i++)
         wkfile = wkfile.concat("0");
       wkfile = wkfile + tmpFileName + ".DAT";
    } else {
      wkfile = openFile;
    }

  Runtime runtime = Runtime.getRuntime();
  Process process = null;

    // The command is the handler's whitespace-separated words followed by the absolute path of the
    // work file, resolved against the current directory.
    String outputHandler = new String(instanceOpenHandler);
  File  workFile = new File(wkfile);
   FileName = workFile.getAbsolutePath();
   String[] command = buildOpenCommand(outputHandler, FileName);
    
  // Content is written with mode 1 before the process starts, so the handler always sees the
  // current bytes, replacing any old file of the same name.
  strToFile(wkfile, 1);
  // Synchronous mode waits for the handler to exit, then deletes the work file and clears wkfile.
  // Asynchronous mode returns at once and leaves the file in place with its name kept in wkfile.
  if(instanceSynchronousFlag) {
     try {
         process = runtime.exec(command);
        process.waitFor();
     } catch ( IOException e ){
            throw new DKXDOError(e.toString()) ;
     } catch ( InterruptedException e ) {
            throw new DKXDOError(e.toString()) ;
     }
   File deleteFile = new File(wkfile);
    if(deleteFile.exists())
      deleteFile.delete();
       wkfile = "";
  } else {
   try {
       process = runtime.exec(command);
   } catch ( IOException e ) {
     throw new DKXDOError(e.toString()) ;
   }
  }
    

    
  }

  /**
   * Builds an argument array without a shell. Example: handler "viewer -r" and path
   * "/tmp/B0000001.DAT" give {"viewer", "-r", "/tmp/B0000001.DAT"}; an empty handler gives just
   * the path.
   */
  private static String[] buildOpenCommand(String handler, String path) {
    StringTokenizer st = new StringTokenizer(handler);
    String[] cmd = new String[st.countTokens() + 1];
    int i = 0;
    while (st.hasMoreTokens())
      cmd[i++] = st.nextToken();
    cmd[i] = path;
    return cmd;
  }

  /**
   * Copies fileIn to fileOut in 128-byte chunks, overwriting fileOut; the lob's own content is not
   * involved.
   */
  public void fileToFile(String fileIn, String fileOut) throws DKException {

    try {
       DataInputStream  inputStream;
      DataOutputStream ioStream;
       int nbytes;
       byte b[] = new byte[128];
    
      inputStream = new DataInputStream(new FileInputStream(fileIn));
        ioStream = new DataOutputStream(new FileOutputStream(fileOut));
       
      while( (nbytes = inputStream.read(b)) != -1)
            ioStream.write(b, 0, nbytes);
      inputStream.close();
      ioStream.close();

    } catch ( java.io.FileNotFoundException e ) {
   		throw new DKXDOError(e.toString()) ;
    } catch ( IOException e ) {
   		throw new DKXDOError(e.toString()) ;
    }
  }

  public void deletingValueV() {
    // setNullV already leaves _set true and _changedContent false, so the result is the same null,
    // set, unchanged state.
    setNullV();
    _set            = true;
    _changedContent = false;
  }

  public void setLobType(int srcLobType) {
    _lobType = srcLobType;
  }

  public int getLobType() {
    return _lobType;
  }

  public void setIndexFlag(boolean srcIndexFlag) {
    _indexFlag = srcIndexFlag;
  }

  public boolean getIndexFlag() {
    return _indexFlag;
  }

  public void setMediaFlag(boolean srcMediaFlag) {
    _mediaFlag = srcMediaFlag;
  }

  public boolean getMediaFlag() {
    return _mediaFlag;
  }
 
  public void setQIndexFlag(boolean srcQIndexFlag) {
    _qIndexFlag = srcQIndexFlag;
  }

  public boolean getQIndexFlag() {
    return _qIndexFlag;
  }

  public void setQMediaFlag(boolean srcQMediaFlag) {
    _qMediaFlag = srcQMediaFlag;
  }

  public boolean getQMediaFlag() {
    return _qMediaFlag;
  }

  public void setAffTocFlag(boolean srcAffTocFlag) {
    _affTocFlag = srcAffTocFlag;
  }
  public boolean getAffTocFlag() {
    return _affTocFlag;
  }

  public void setContentChanged(boolean flag) {
    _changedContent = flag;
  }
  public boolean isContentChanged() {
    return _changedContent;
  }

  public void setContentSet(boolean flag) {
    _set = flag;
  }
  public boolean isSet(){
    return _set;
  }

  public void setSize(int srcSize) {
     _size = srcSize;
  } 

  public int getSize() {
     return _size;
  }

  //=================================================================
  // append the contents of another lob to this one, or take them over
  // if this lob has no content
  //=================================================================
  public void concatReplace(PLobDataDL   srcLobData){
  
    // Four cases: both sides have content gives this followed by source; only the source has
    // content means this takes the source's array by reference; a source with no content, or
    // unset, leaves this unchanged either way.
    int replaceLength = _length;
    int srcDataLength = srcLobData._length; 
    
    boolean replaceData = false;
    boolean srcData     = false;
    if ((_set)&&(replaceLength>0))
       replaceData = true;

    if (srcLobData._set && srcDataLength > 0)
       srcData = true;
       
    if (replaceData && srcData) {
       // Joining goes through String using the default charset, so bytes that do not decode
       // cleanly may not come back identical and the new length can differ from the sum of both
       // lengths.
       String mainString   = new String(_lobDataBytes);
       String insertString = new String(srcLobData._lobDataBytes);
       mainString = mainString.concat(insertString);
       _lobDataBytes = mainString.getBytes();
       _length = _lobDataBytes.length;
       _changedContent = true;
    } else
    if ((replaceData == false)&&(srcData)){
       _lobDataBytes = srcLobData._lobDataBytes;
       _length    = _lobDataBytes.length;
       _changedContent = true;
       // _set is raised here because this lob may have been unset before taking over the source
       // content.
       _set = true;
    }
  }

  public void concatReplace(byte srcData[]){
 
    // Same rules as the lob overload, except the array only needs a positive length, with no set
    // flag to check.
    int replaceLength  = _length;
    int srcDataLength  = srcData.length; 

    boolean replaceData = false;
    boolean srcDataFlag = false;
    if( (_set) &&  (replaceLength>0))
       replaceData = true;

    if(srcDataLength > 0)
       srcDataFlag = true;
       
    if (replaceData&&srcDataFlag) {
       String mainString   = new String(_lobDataBytes);
       String insertString = new String(srcData);
       mainString = mainString.concat(insertString);
       _lobDataBytes = mainString.getBytes();
       _length = _lobDataBytes.length;
       _changedContent = true;
    } else
    if ((replaceData == false)&&(srcDataFlag)){
       // An empty lob keeps the caller's array by reference rather than a copy.
       _lobDataBytes = srcData;
       _length  = _lobDataBytes.length;
       _changedContent = true;
       _set = true;
    }
  }  
  
  //=================================================================
  // get the index of a string in a LOB by searching specified location
  // return index of searched string or 0 if not found
  // this assumes a CLOB data type
  //=================================================================
  public int indexOfV(String searchString,int location) throws DKException {
     int count;

     // Positions are 1-based and 0 means not found. Example: content "hello", search "l" from
     // location 1 gives index 2 from String.indexOf, returned as 3.
     if ((_set == false)||(_length <= 0)) return 0;

    location = location - 1;
    // A location of _length + 1 passes this check and searches past the last character, which
    // yields 0.
    if(location < 0 ||  location > _length || searchString.equals(""))
  	  return 0;
      
    String lvalue = new String(_lobDataBytes);
      
    count =  lvalue.indexOf(searchString,location);
    if( count < 0 )
  	  return 0;
    count = count + 1;
    return count;	
  }
  
  //==================================================================
  // get a substring from a LOB
  // number of bytes to get and starting location given
  // number of bytes should not be more than end of lob or a null lob
  // is returned
  // return a string containing the requested substring
  //==================================================================
  public String subStringV(int location,int  bytes) throws DKException {

    // Location is 1-based; bytes is a character count on the decoded text. Example: "hello",
    // location 2, bytes 3 gives loc 1 and substring(1, 4), "ell"; bytes 10 returns "ello" to the
    // end.
    int loc = (location - 1);

    if( (_set == false) || (_length <= 0) || (loc > (_length-1)) || (loc < 0))
      return new String("");

    if(bytes >= (_length - loc))
       return new String(_lobDataBytes).substring(loc);
    else
       return new String(_lobDataBytes).substring(loc, (loc+bytes));
  }

  //==================================================================
  // substring the srcLob into the destLob
  // destLob becomes null if the substring is null
  // if substring goes over the end of the entire lob, destLob is also
  // null
  //==================================================================  
  public void subLobV(PLobDataDL destLob, int location,int bytes) throws DKException {
    int loc = (location - 1);

    // An unset or empty source, or a location outside 1.._length, gives destLob empty content and
    // a zero length.
    if((_set == false) || (_length <= 0) || (loc > (_length-1)) || (loc < 0)) {
      // setContentV on destLob first runs its setNullV, so destLob's TOC and qSMS flags are
      // cleared and it is marked set and changed.
      destLob.setContentV("".getBytes());
      destLob._length = 0;
    } else {
      
      if(bytes >= (_length - loc)) {
         destLob.setContentV((new String(_lobDataBytes).substring(loc)).getBytes());
         // _length is taken from the re-encoded bytes, which can differ from the number of
         // characters selected when the charset uses multi-byte characters.
         destLob._length = destLob._lobDataBytes.length; 
      }
      else {  
         destLob.setContentV((new String(_lobDataBytes).substring(loc, (loc+bytes))).getBytes());
         destLob._length = destLob._lobDataBytes.length;
      }                                                                    
    }
  }
  //==============================================================
  // remove a string from a lob
  // remove at location and number of bytes to remove specified
  // does nothing if requesting to remove beyond the end of the lob or if
  // this is a null lob
  //==============================================================
  public void removeV(int location,int bytes) throws DKException {
    // Example: "hello", location 2, bytes 2 keeps "h" and "lo", giving "hlo"; bytes 4 or more
    // keeps only "h".
    int loc = (location - 1);

    // Out-of-range positions or an unset or empty lob leave content, length and changed flag
    // untouched.
    if((_set == false) || (_length <= 0) || (loc > (_length-1)) || (loc < 0))
      return;

    if(bytes >= (_length - loc))
      _lobDataBytes = new String(_lobDataBytes).substring(0,loc).getBytes();
    else
      _lobDataBytes = new String(_lobDataBytes).substring(0, loc).concat(new String(_lobDataBytes).substring(loc + bytes)).getBytes();
    
    _length = _lobDataBytes.length;
    _changedContent = true;
  }
  //==============================================================
  // insert a string in a CLOB field at a specified location
  // insert nothing if null lob
  //==============================================================
  public void insertV(String insertString, int location) throws DKException{
    int insertLocation;
    int insertLength;

    // Location is 1-based and may be _length + 1 to append. Example: "hello" with "XY" at 1 gives
    // "XYhello", at 6 gives "helloXY". Unlike the other edits, an empty but set lob still accepts
    // an insert at 1.
    insertLocation = location -1;
    // insertLength is computed but the insert itself uses the whole string through
    // StringBuffer.insert.
    insertLength = insertString.length();
     

    if((_set == false) || (insertLocation > _length) || (insertLocation < 0))
      return;

    StringBuffer mainString = new StringBuffer(new String(_lobDataBytes));
    mainString.insert(insertLocation, insertString);
    _lobDataBytes = mainString.toString().getBytes();
    _length = _lobDataBytes.length;
    _changedContent = true;
  }
  //==================================================================
  // set and get number of bytes remaining in a PLob to be read
  //==================================================================   
  public void setLobSizeLeft(int lobSizeLeft) {
    // Only stored and returned here; callers keep it current.
    _lobSizeLeft = lobSizeLeft;
  }
  
  public int getLobSizeLeft() {
    return _lobSizeLeft;
  }
  //==================================================================
  // set and get number of length of an asynchronous retrieve
  //==================================================================   
  public void setRetrieveAsyncLength(int length) {
    _retrieveAsyncLength = length;
  }
  
  public int getRetrieveAsyncLength() {
    return _retrieveAsyncLength;
  }    
  //==================================================================
  // set and get the object access handle
  //==================================================================   
  public void setObjectAccessHandle(int handle) {
    _hOA = handle;
  }
  
  public int getObjectAccessHandle() {
    return _hOA;
  }  
  //====================================================================
  // set and get the asynchronous concat flag
  //====================================================================
  public void setConcatAsyncFlag(boolean flag) {
    _concatAsyncFlag = flag;
  }
  
  public boolean getConcatAsyncFlag() {
    return _concatAsyncFlag;
  }
  //======================================================================
  // set and get the asynchronous retrieve flag
  //======================================================================
  public void setRetrieveAsyncFlag(boolean flag) {
    _retrieveAsyncFlag = flag;
  }
  
  public boolean getRetrieveAsyncFlag() {
    return _retrieveAsyncFlag;
  }   
  //======================================================================
  // concatenate the bytes received from the asynchronous get data to
  // the buffer in this lobdata object
  //======================================================================
  public void concateAsyncBytes(byte newBytes [] ){
    
    // Appends raw bytes without charset conversion. Only the buffer grows; _length, _set and
    // _changedContent stay as they were, so lengthV reports the larger size while isNullV and the
    // text operations still use the old _length.
    int oldLength = _lobDataBytes.length;
    int newLength = newBytes.length;
    
    ByteArrayOutputStream ioStream = new ByteArrayOutputStream(oldLength+newLength);

    ioStream.write(_lobDataBytes,0,oldLength);
    ioStream.write(newBytes, 0, newLength);
    
    _lobDataBytes = ioStream.toByteArray();
  }  
  //==================================================================
  // set and get the qSMS flag
  //==================================================================
    public void setQSmsFlag(boolean srcQSmsFlag) {
    _qSmsFlag = srcQSmsFlag;
  }
  public boolean getQSmsFlag() {
    return _qSmsFlag;
  }   /*==================================================================
       Instance Data Declarations
  ==================================================================*/
  private boolean   _set  = false;          // has the lob been set with content
  private boolean   _changedContent;        // has the content been modified or
                                            // set by the user
  private boolean   _affTocFlag     = false;
  private boolean   _indexFlag;             // has this lob been indexed
  private boolean   _mediaFlag;             // has this lob been media streamed
  private boolean   _qIndexFlag;            // has this lob been queried and returning index
  private boolean   _qMediaFlag;            // has this lob been queried and returning media
  private int       _lobType  = 0;          // qualifies the type of lob
  private int       _length;                // amount of data in the lob
  private int       _size;                  // size of the lob on the server
  private byte      _lobDataBytes[];        // buffer which holds the contents
  /**
   * Shared across all instances and all threads; openV increments it without synchronization to
   * number automatic work files.
   */
  private static int classFileCount = 0;
  /**
   * Whitespace-separated command words used by openV; null until a constructor copy or
   * setInstanceOpenHandlerV supplies it.
   */
  private String     instanceOpenHandler;
  /**
   * True makes openV wait for the handler and remove the work file; false leaves the file for the
   * next openV call to delete.
   */
  private boolean    instanceSynchronousFlag;
  /**
   * Path of the pending work file from the last asynchronous openV, or empty when there is none.
   */
  private String       wkfile;
  /**
   * One-letter name prefix chosen by setOpenFileHeader just before each automatic name is built.
   */
  private String       defaultOpenFile;
  /**
   * The asynchronous flags, length, handle and size-left are only stored, returned and copied by
   * this code; nothing here reads them to change behaviour.
   */
  private boolean    _retrieveAsyncFlag;
  private boolean    _concatAsyncFlag;
  private int        _retrieveAsyncLength;
  private int        _hOA;
  private int        _lobSizeLeft;
  private boolean    _qSmsFlag;
  
}
