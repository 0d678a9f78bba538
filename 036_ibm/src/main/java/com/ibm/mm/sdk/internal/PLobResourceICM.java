/*
 * Holds the content of one large object in memory as a byte array, together with its metadata
 * object, a size, a set flag and two change flags, and moves that content between memory and
 * files. setData is the central write path: it replaces the bytes and updates size, set and both
 * change flags together, and the content constructors, copyDataAll, setContent and setNull all go
 * through it. loadDataFromFile reads a file into memory, strToFile and fileToFile write files, and
 * open writes the content to a work file and passes that file's absolute path to an external
 * command. The original file name, MIME type and the created and updated timestamps are read or
 * written through the metadata object, so meta must be present before those methods run.
 */
package com.ibm.mm.sdk.internal;

import com.ibm.mm.sdk.common.DKConstantICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.common.DKMessageIdICM;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.DKXDOError;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.DKLogMessageInserts;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import com.ibm.mm.sdk.logtool.dkLog;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.StringTokenizer;

public class PLobResourceICM implements DKConstantICM, DKMessageIdICM {

  /**
   * Content size in bytes, held as a double. setData keeps it equal to the array length, but
   * setSize can change it on its own, and strToFile and compareData use it rather than
   * data.length.
   */
  private double length = 0;
  /**
   * True once content has been supplied. setData with null and deleteData clear it, and strToFile
   * writes nothing while it is false.
   */
  private boolean set = false;
  private boolean changedContent = false;         //Indicates changes were made in content
  private boolean changedContentInMemory = false; //Indicates content in mem (true/false)
  private boolean retrieveAsyncFlag = false;
  private boolean affTocFlag = false;
  /**
   * Chooses the work file prefix in setOpenFileHeader: 1 gives B, 2 gives C, and any other value
   * gives D.
   */
  private int lobType = 0;
  private int hOA = 0;
  private PApiParmICM icmParm = null;
  private PResourceMetaICM meta = null;
  private PByteBufferICM objData = null;
  private dkLog logger = null;
  private dkDatastore _ds = null;
  private byte[] data = null;             // Raw content (binary)
  private byte[] header = null;
  private byte[] trailer = null;
  /**
   * Name of the work file most recently written by open. The next open deletes it first, and the
   * synchronous path deletes it and resets this to empty once the command exits.
   */
  private String wkfile = new String("");
  private String defaultOpenFile = new String("");
  /**
   * Command line run by open. It is split on whitespace, and the work file's absolute path is
   * appended as the last argument.
   */
  private String instanceOpenHandler = new String("");
  /**
   * When true, open waits for the command to exit and then deletes the work file. When false, open
   * launches the command and returns, leaving the file in place.
   */
  private boolean instanceSynchronousFlag = true;
  /**
   * Counter shared by all instances, used by open to number generated work file names.
   */
  private static int classFileCount = 0;
  private String orgFilename = null;
  /**
   * Records that an original file name was given, so loadDataFromFile does not replace it with the
   * load path.
   */
  private boolean orgFileNameSet = false;

  /**
   * Created and updated timestamps are cached here and, while null, are loaded lazily from the
   * metadata object by their getters. Referenced and action timestamps are kept only in this
   * object.
   */
  private String createdTimestamp = null;
  private String updatedTimestamp = null;
  private String referencedTimestamp = null;
  private String actionTimestamp = null;
  private String mgtClass = null;
  private String stgClass = null;
  /**
   * Return code and message stored for the caller; the code is -1 until setRMReturnCode is called.
   */
  private int rmReturnCode = -1;
  private String rmReturnMsg = null;

  /**
   * Public integer codes 1 to 9 for store, replace and change variants.
   */
  public final static int ICMSTORE = 1;
  public final static int ICMSTOREFROM = 2;
  public final static int ICMSTOREFROMASYNC = 3;
  public final static int ICMREPLACE = 4;
  public final static int ICMREPLACEFROM = 5;
  public final static int ICMREPLACEFROMASYNC = 6;
  public final static int ICMCHANGESMS = 7;
  public final static int ICMSTORERESOURCE = 8;
  public final static int ICMREPLACERESOURCE = 9;

  private static final String copyright =
    "\n\nLicensed Materials - Property of Acme\n" +
    "Acme DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
    "Acme DB2 Content Manager Express Edition V8 (program number 5724-F73)\n" +
    "Acme DB2 Content Manager for z/OS V8 (program number 5697-H60)\n" +
    "Copyright Acme Ltd. 1994, 2007.  All Rights Reserved.\n" +
    "Acme DB2 Information Integrator for Content  V8 (program number 5724-B43)\n" +
    "Copyright Acme Ltd. 1998, 2007.  All Rights Reserved.\n" +
    "US Government Users Restricted Rights - Use, duplication or\n" +
    "disclosure restricted by GSA ADP Schedule Contract with Acme Ltd.\n\n";

 
  public PLobResourceICM() {
  }
 

  /**
   * Create a resource with the given metadata and logger.
   */
  public PLobResourceICM(PResourceMetaICM meta, dkLog logger) {
    this.meta = meta;

    this.logger = logger;
  }

 
  /**
   * Create a resource holding the given content.
   */
  public PLobResourceICM(byte[] data) {
    // Going through setData means size, the set flag and both change flags are updated along with
    // the bytes.
    setData(data);
  }

  /**
   * Create a resource holding the given content and metadata.
   */
  public PLobResourceICM(byte[] data, PResourceMetaICM meta) {

    setData(data);
    this.meta = meta;

  }

 
  /**
   * Get the resource metadata
   */
  public PResourceMetaICM getMeta() {

    return meta;

  }
 

  /*
   * Set the datastore object 
   */
  public void setDatastore(dkDatastore ds) {
  
    _ds = ds;   
     
    // A null datastore is accepted and stored. It is only reported to the log, and only when debug
    // logging is enabled.
    if( _ds == null ) {
      if(logger.isEnabled_debug())
        logger.error("PLobResourceICM::setDatastore():datastore set is NULL");

    } 
  
  }


  /* 
   * Get the datastore object
   */
  public dkDatastore getDatastore() {

    return _ds;

  }


  /* 
   * Set the original file name 
   */ 
  public void setOrgFileName(String orgFileName) {

    // The name is stored in the metadata object, not in this object, and is then marked as
    // explicitly set so a later file load keeps it.
    meta.setOriginalFileName(orgFileName);
    orgFileNameSet = true;

    if(logger.isEnabled_debug() )
      logger.debug("PLobResourceICM::setOrgFileName() orginalFileName="+ orgFileName);
    
  }


  /* 
   * Get the original file name
   */
  public String getOrgFileName() {

    return meta.getOriginalFileName();
    
  }

  /**
   * Copy entire contents of a PLobResourceICM to self.
   */
  public void copyDataAll(PLobResourceICM fromObj) {

    // setData comes first, so the flags and the size copied after it are kept.
    setData(fromObj.getData());
    set = fromObj.isSet();
    changedContent = fromObj.isDataChanged();
    changedContentInMemory = fromObj.isDataChangedInMemory();

    // The metadata object is shared by reference, not copied, so later changes made through either
    // resource are seen by both.
    meta = fromObj.getMeta();
    instanceOpenHandler = fromObj.instanceOpenHandler;
    instanceSynchronousFlag  = fromObj.instanceSynchronousFlag;
    setSize(fromObj.getSize());
    setUpdatedTimeStamp(fromObj.getUpdatedTimestamp());
    setCreatedTimeStamp(fromObj.getCreatedTimestamp());
    setReferencedTimeStamp(fromObj.getReferencedTimestamp());
    setActionTimeStamp(fromObj.getActionTimestamp());
    setRMReturnCode(fromObj.getRMReturnCode());
    setRMReturnMsg(fromObj.getRMReturnMsg());
    setDatastore(fromObj.getDatastore());
    setMgtClass(fromObj.getMgtClass());
    setStorageClass(fromObj.getStorageClass());
    // setOrgFileName also marks the name as explicitly set on this object, even when the source
    // never set one.
    setOrgFileName(fromObj.getOrgFileName());

  }


  /**
   * Check for a match with given byte[] object.
   */
  public boolean equals(byte[] obj) {

    // Compares only the content bytes: two null arrays match, and null against non-null does not.
    // This overloads rather than overrides Object.equals, so it is picked only when the argument's
    // static type is byte[].
    return java.util.Arrays.equals(data, obj);
 
  }


  /**
   * Compare the content data of this object with another PLobResourceICM
   * object.
   * (Metadata portion will continue to be a seperate compare)
   */
  public boolean compareData(PLobResourceICM lobResource) {

    if (this == lobResource)
      return true;

    boolean rc=true;

    // Sizes are compared first as a cheap test; for example, sizes 10 and 12 return false without
    // reading any bytes. Because size can be set apart from the array, equal sizes still lead to a
    // full byte comparison.
    if (getSize() != lobResource.getSize()) {
      rc = false;
    } else {
      rc = java.util.Arrays.equals(data, lobResource.getData());
    }
    return rc;  
  }


  /**
   * Set the content data
   */
  public void setContent(PLobResourceICM lobResource) {

    if(logger.isEnabled_trace_entry_exit() )
      logger.trace("PLobResourceICM::setContent()--->");

    /* Set buffer in memory */   
    setData(lobResource.getData());
    set = true;
    changedContent = true;
    // setData has just set this to true. Copying the source's flag here means content the source
    // marked as a deferred read stays marked as not in memory.
    changedContentInMemory = lobResource.isDataChangedInMemory();

    /* Copy open handler information */
    instanceOpenHandler = lobResource.instanceOpenHandler;
    instanceSynchronousFlag = lobResource.instanceSynchronousFlag;

    if(logger.isEnabled_trace_entry_exit() )
      logger.trace("Exit PLobResourceICM::setContent().....");

  }


  /**
   * Set content data to NULL, including deletion of underlying byte[]
   */
  public void setNull() {

    // Drops the bytes, sets size to 0 and set to false, but marks the content as changed.
    // deleteData, by contrast, clears the change flags.
    setData(null);

  }


  /**
   * Check for content data object existence
   */
  public boolean isNull() {

    if (data == null)
      return true;
    else
      return false;
  }  


  /**
   * Set the open handler command and whether opening waits for it
   */
  public void setInstanceOpenHandler(String openHandler, boolean synchronousFlag) {


    // Only stores the values. An empty or null command is rejected later, when open runs.
    instanceOpenHandler = openHandler;
    instanceSynchronousFlag = synchronousFlag;
  }


  /**
   * Get the open handler
   */
  public String getOpenHandler() {

    return instanceOpenHandler;

  }


  /**
   * Check "open is synchronous"
   */
  public boolean isOpenSynchronous() {

    return instanceSynchronousFlag;

  }

  /** 
   * Return the length of content
   */ 
  public long length() {

    // Truncates the double size to a long.
    return (long) getSize();
  
  }

  /**
   * Load content from a specified file
   */
  public boolean loadDataFromFile(String fileName) throws DKException, Exception {

    File dataFile;
    int fileLength = 0;
    FileInputStream dataStream = null;

    // A null name and an empty name both raise the same usage error, message 486.
    if (fileName == null) {
        logger.error("PLobResourceICM::loadDataFromFile():fileName is NULL");
        throw new DKUsageError( DKMessage.getMessage( 486 ), 486);
    }

    if (fileName.length() == 0) {
        logger.error("PLobResourceICM::loadDataFromFile():fileName is empty string");
        throw new DKUsageError( DKMessage.getMessage( 486 ), 486);
    }

    try {

      // Check for a file first
      dataFile = new File(fileName.trim());
      // Directories and missing paths are turned into FileNotFoundException, so the catch below
      // reports them as error 370 followed by the name.
      if (!dataFile.isFile()) {
        throw new FileNotFoundException(fileName);
      }

      // Check for the data size.
      fileLength = (int) dataFile.length();
      if (fileLength > 0) {
        dataStream = new FileInputStream(dataFile);
        // streamCopyToMemory stores the bytes straight into data and closes the stream, bypassing
        // setData, so size and the flags are set on the following lines.
        streamCopyToMemory(fileLength, dataStream);
        setSize(fileLength);
        set = true;
        changedContent = true;
        changedContentInMemory = true;
      } else {
        // An empty file clears the content through setNull, leaving size 0 and set false while
        // marking the content as changed; the method still returns true.
        setNull();
      }

      // The load path becomes the original file name only if none was set before. Because
      // setOrgFileName sets the flag, a second load keeps the first path.
      if(!isOrginalFileNameSet()) {
        setOrgFileName(fileName);
      }

    } catch (FileNotFoundException e) {
      logger.error(e.toString());
      throw new DKXDOError(DKMessage.getMessage(370) + fileName, 370);
    } finally {
      // Closing again here also covers failures that happen before streamCopyToMemory finishes.
      if (dataStream != null) {
        dataStream.close();
      }
    }

    return true;

  }


  /**
   * Copy all data from an InputStream object to memory.  The approximate
   * size of the stream is indicated by the given size parameter.
   */

  private byte[] streamCopyToMemory(long sizeEst, InputStream is) throws DKException, Exception {

    // The buffer is sized exactly from the estimate, so at most sizeEst bytes are read and
    // anything beyond that stays in the stream.
    byte[] b = new byte[(int)sizeEst];

    // Read until the buffer is full or the stream ends
    int numRead = 0;
    int offset = 0;
    int numRemaining = b.length;

    // read can return fewer bytes than requested, so the loop keeps advancing offset. For example,
    // sizeEst 100 with reads of 60 and then 40 ends with offset 100 and numRemaining 0.
    do {
      numRead = is.read(b, offset, numRemaining);
      offset += numRead;
      numRemaining -= numRead;
    } while (!((numRead == -1) || (numRemaining == 0)));

    // Closes the caller's stream and replaces data without touching size or flags; the caller sets
    // those.
    is.close();
    data = b;
    return b;
  }


  /**
   * Copy contents of member data object `data' to file with given fileName
   * using specified mode of write.

   * Modes of write are specified as follow:
   *
   *  1 = Create/overwrite file
   *  2 = Create file (fails if file exists)
   *  3 = Append to file (creates file if needed)
   * 
   */
  public boolean strToFile(String fileName, int writeMode) throws DKException {
    DataOutputStream out = null;
    DataInputStream input = null;
    byte [] buf = null;
    // The byte count comes from the stored size, not the array length, so a size larger than the
    // array makes the writes fail.
    int totalsize = (int) getSize();

    try {

      // When object not set, there is nothing to store.
      if (isSet() != true )
        return false;

      // Process based on write mode
      if (writeMode == 1) {

        out = new DataOutputStream(new FileOutputStream(fileName));
        try {
          out.write(getData(), 0, totalsize);
        } finally {
          out.close();
        }
        return true;

      } else if (writeMode == 2) {

        File file = new File(fileName);

        // In mode 2 an existing file raises error 359, with the file name appended in parentheses.
        if (file.exists()) {
          String emsg = DKMessage.getMessage( 359 ) ;
          emsg += "(" + fileName + ")";
          throw new DKXDOError(emsg, 359);
        }

        out = new DataOutputStream(new FileOutputStream(fileName));
        try {
          out.write(getData(), 0, totalsize);
        } finally {
          out.close();
        }
        return true;

      } else if (writeMode == 3) {

        File file = new File(fileName);
        if (file.exists()) {
          // Appending works by reading the whole existing file into memory and rewriting it with
          // the content after it, not by opening the file in append mode.
          buf = new byte[(int) file.length()];
          input = new DataInputStream(new FileInputStream(fileName));
          try {
            input.read(buf);
          } finally {
            input.close();
          }
          out = new DataOutputStream(new FileOutputStream(fileName));
          try {
            out.write(buf, 0, buf.length);
            out.write(getData(), 0, totalsize);
          } finally {
            out.close();
          }
          return true;
        } else {
          out = new DataOutputStream(new FileOutputStream(fileName));
          try {
            out.write(getData(), 0, totalsize);
          } finally {
            out.close();
          }
          return true;
        }

      } else {
        // Any mode other than 1, 2 or 3 raises error 363.
        String msg = DKMessage.getMessage( 363 );
        throw new DKXDOError( msg, 363);
      }

    } catch (FileNotFoundException e) {
       // File and I/O failures are logged through the shared log accessor, not this object's
       // logger, and rethrown as DKXDOError carrying the exception text.
       DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e)); 
       throw new DKXDOError(e.toString());
    } catch (IOException e) {
      DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e)); 
      throw new DKXDOError(e.toString());
    }

  }

  /**
   * Create a zero length file on the system
   */
  public void strZeroLengthFile(String fileName) throws FileNotFoundException, Exception {
    
    // Opening a FileOutputStream creates the file or truncates it to zero bytes, and closing it at
    // once writes nothing.
    new FileOutputStream(fileName).close();

  }

  /**
   * Select the work file name prefix from the LOB type.
   */
  public void setOpenFileHeader() {

    if(lobType == 1)
      defaultOpenFile = "B";
    else if(lobType == 2)
      defaultOpenFile = "C";
    else
      defaultOpenFile = "D";

  }


  /**
   * Open the resource information using openHandler.
   */
  public void open(String fileName) throws DKException {

    // Deletes the work file left by this instance's previous open, which an asynchronous launch
    // leaves behind.
    File file = new File(wkfile);

    // Remove temporary files
    if(file.exists()) {
      file.delete();
    }
    setOpenFileHeader();
    wkfile = "";
    // An empty name asks for a generated one. A non-empty name is used as given, and in
    // synchronous mode that caller-named file is still deleted after the command exits.
    if( fileName.equals("") ) {
      // The counter is shared by all instances and wraps from 9999999 back to 1. Example: prefix D and count
      // 42 give D0000042.DAT.
      classFileCount++;
      // reset counter at a maximum of 9999999.
      if (classFileCount > 9999999)
        classFileCount = 1;

      wkfile = defaultOpenFile;
      String newString = String.valueOf(classFileCount);
      // Pads the count with leading zeros to seven digits.
      for(int i = newString.length(); i < 7; i++) {
        wkfile = wkfile.concat("0");
      }
      wkfile = wkfile +  newString + ".DAT";
    } else {
      wkfile = fileName;
    }

    Process pid = null;
    Runtime r = Runtime.getRuntime();

    // The handler is checked only after the counter has advanced and the previous work file has
    // been deleted.
    if(instanceOpenHandler==null || instanceOpenHandler.length() == 0 ) {
      logger.error("PLobResourceICM:: instanceOpenHandler is NULL or empty");
      throw new DKXDOError(DKMessageICM.getMessage( 7178 ), 7178 );
    } else {
      file = new File(wkfile);
      String specFile = file.getAbsolutePath();
      // Splitting on whitespace turns each word of the handler into its own argument, while the
      // file path is appended whole. For example, handler "viewer -r" gives the arguments viewer,
      // -r and the absolute path of D0000042.DAT.
      StringTokenizer handlerTokens = new StringTokenizer(instanceOpenHandler);
      String[] cmdArray = new String[handlerTokens.countTokens() + 1];
      int argIndex = 0;
      while (handlerTokens.hasMoreTokens()) {
        cmdArray[argIndex++] = handlerTokens.nextToken();
      }
      cmdArray[argIndex] = specFile;

      // The content is written in mode 1, overwriting any existing file, before the launch so that
      // the command finds the file.
      strToFile(wkfile, 1);

      if(instanceSynchronousFlag) {
        try {
          // Merging standard error into standard output leaves a single stream, which is passed to
          // PLobDataOD.drain before waitFor.
          pid = new ProcessBuilder(cmdArray).redirectErrorStream(true).start();
          PLobDataOD.drain(pid.getInputStream());
          pid.waitFor();
        } catch(IOException io) {
          DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(io)); 

          //Exception handler of a program that is given an invalid application name
          DKLogMessageInserts inserts = new DKLogMessageInserts();
          // The handler string is quoted and passed as the insert for error 7179.
          inserts.insert("\"" + instanceOpenHandler + "\"");
          throw new DKXDOError(DKMessageICM.getMessage( 7179 ), inserts );
        } catch (java.lang.InterruptedException e) {
          DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e)); 

          //Thread interrupted
          throw new DKXDOError( e.toString() );
        }
        // The work file is removed only after the command exits, and wkfile is cleared so the next
        // open has nothing to delete.
        file = new File(wkfile);
        if(file.exists())file.delete();
        wkfile = "";
      } else {
        // Launch without waiting
        try {
          // Runtime.exec starts the process without waiting for it or reading its output. wkfile
          // stays set, so the next open on this instance deletes that file.
          pid = r.exec(cmdArray);
        } catch(IOException io) {
          DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(io)); 

          //Exception handler of a program that is given an invalid application name
          DKLogMessageInserts inserts = new DKLogMessageInserts();
          inserts.insert("\"" + instanceOpenHandler + "\"");
 
          throw new DKXDOError(DKMessageICM.getMessage( 7179 ), inserts );
        }
      }
    }
  }

  /**
   * Copy a file to another file byte for byte.
   */
  public void fileToFile(String sourceFile, String targetFile) throws DKException {

    DataInputStream in = null;
    DataOutputStream out = null;

    try {

      in = new DataInputStream(new FileInputStream(sourceFile));
      // The nested finally blocks close the output before the input, and close each stream even if
      // the other stream fails to open or the copy fails.
      try {
        out = new DataOutputStream(new FileOutputStream(targetFile));
        try {
          // Copy in 128-byte chunks
          byte buf[] = new byte[128];
          int len;

          // Loops until read returns -1, writing only the bytes actually read into each 128-byte
          // chunk.
          while ((len = in.read(buf)) != -1) {
            out.write(buf, 0, len);
          }
        } finally {
          out.close();
        }
      } finally {
        in.close();
      }

    } catch (FileNotFoundException e) {
       DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e)); 
       throw new DKXDOError( e.toString());
    } catch (IOException e) {
       DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e)); 
       throw new DKXDOError( e.toString());
     } 
  }


  public PApiParmICM getICMParm() {
    return icmParm;
  }

  public void setICMParm(PApiParmICM parm) {
    this.icmParm = parm;
  }


  public int getLobType() {
    // Returns the metadata object's class id, not the lobType field, so meta must be set.
    return meta.getXDOClassId();
  }

  public void setAffTocFlag(boolean newFlag) {
    affTocFlag = newFlag;
  }

  public boolean getAffTocFlag() {
    return affTocFlag;
  }

  /**
   * Marks the content as changed while recording that the bytes are not held in memory, unlike
   * setDataChangedInMemory.
   */
  public void setDataChangedDeferredRead() {

    changedContent = true;
    changedContentInMemory = false;

    if (logger.isEnabled_debug())
      logger.trace("  PLobResourceICM::setDataChangedDeferredRead(): Noted -- Content Changed (Deferred Read)");
  }

  public void setDataChangedInMemory() {

    changedContent = true;
    changedContentInMemory = true;

    if (logger.isEnabled_debug())
      logger.trace("  PLobResourceICM::setDataChangedInMemory(): Noted -- Content Changed (In Memory)");
  }

  /**
   * Clears both change flags but leaves data, size and set untouched.
   */
  public void clearDataChanged() {

    changedContent = false;
    changedContentInMemory = false;

    if (logger.isEnabled_debug())
      logger.trace("  PLobResourceICM::clearDataChanged(): Cleared -- Content Changed Flags");

  }

  public boolean isDataChanged() {
    return changedContent;
  }

  public boolean isDataChangedInMemory() {
    return changedContentInMemory;
  }

  /**
   * Changes only the set flag, not data or size; strToFile writes nothing while it is false.
   */
  public void setContentSet(boolean newSet) {
    set = newSet;

    if(logger.isEnabled_debug() )
      logger.trace("PLobResourceICM::setContentSet() set=" + set);
    
  }

  public boolean isSet() {
    return set;
  }

  public void setSize(double length) {
    this.length = length;
  }

  public double getSize() {
    return length;
  }

 
  public void setObjectAccessHandle(int hOA) {
    this.hOA = hOA;
  }

  public int getObjectAccessHandle() {
    return hOA;
  }

  public void setRetrieveAsyncFlag(boolean newFlag)
  {
    retrieveAsyncFlag = newFlag;
  }

  public boolean getRetrieveAsyncFlag()
  {
    return retrieveAsyncFlag;
  }

  public void concateAsyncBytes(byte[] newData)
  {
  }

  public void setMime(String newMime) throws DKException, Exception {

    // Delegates to the metadata object.
    meta.setMime(newMime);

  }

 
  public void setData(byte[] newData) {

    // Non-null bytes are stored by reference, not copied, and size becomes their length. Both
    // branches set both change flags.
    if (newData != null) {

      data = newData;
      setSize(newData.length);
      set = true;
      changedContent = true;
      changedContentInMemory = true;

    } else {   //data is NULL
      // Null clears the bytes, sets size to 0 and set to false, yet still flags the content as
      // changed.
      data = null;
      setSize(0);
      changedContent = true;
      changedContentInMemory = true;

      if (logger.isEnabled_debug())
        logger.debug("PLobResourceICM::setData()--> data = null , contentChanged :true");

      set = false;

    }

  }

 
  public void setHeader(byte[] newData) {
    header = newData;
  }

  public byte[] getHeader() {
    return header;
  }

  public void setTrailer(byte[] newData) {
    trailer = newData;
  }

  public byte[] getTrailer() {
    return trailer;
  }

  public byte[] getData() {

    if (data != null)
      return data;
    else
      return null;

  }

  /**
   * Unlike setNull, this also clears the change flags and leaves size unchanged, so getSize still
   * reports the old length.
   */
  public void deleteData() {

    data = null;
    set = false;
    changedContent = false;
    changedContentInMemory = false;
  }

  
/**************************************
    Getter and Setter for other public variable for other functions
    ***********************************/
  public void setMgtClass(String newMgtClass) {
    mgtClass = newMgtClass;

    if(logger.isEnabled_debug() )
      logger.trace("PLobResourceICM::setMgmtClass() mgmtClass=" + mgtClass);
    
  }

  public String getMgtClass() {
    return mgtClass;
  }

  public void setStorageClass(String newStgClass) {
    stgClass = newStgClass;

    if(logger.isEnabled_debug() )
      logger.trace("PLobResourceICM::setStorageClass() storageClass=" + stgClass);

  }

  public String getStorageClass() {
    return stgClass;
  }

  public String getCreatedTimestamp() {
    // While the cache is null, every call reads the timestamp from the metadata object again.
    if(createdTimestamp == null)
      createdTimestamp = meta.getObjectCreatedTS();
    return createdTimestamp;
  }

  // set MetaCreatedTS
  public void setCreatedTimeStamp(String timeStamp) {
    createdTimestamp = timeStamp;
    // Writes both the cache and the metadata object, so a later getter returns this value.
    meta.setObjectCreatedTS(createdTimestamp);

    if(logger.isEnabled_debug() )
       logger.trace("PLobResourceICM::setCreatedTiemstamp() createdTS=" + createdTimestamp);

  }

  public String getUpdatedTimestamp() {
    if(updatedTimestamp == null)
      updatedTimestamp = meta.getObjectUpdatedTS();
    return updatedTimestamp;
  }

  // set MetaModifiedTS
  public void setUpdatedTimeStamp(String timeStamp) {
    updatedTimestamp = timeStamp;
    meta.setObjectUpdatedTS(updatedTimestamp);
      
    if(logger.isEnabled_debug() )
      logger.trace("PLobResourceICM::setUpdatedTiemstamp() createdTS=" + updatedTimestamp);

  }

  public String getReferencedTimestamp() {
    return referencedTimestamp;
  }

  // set the referenced time stamp
  public void setReferencedTimeStamp(String timeStamp) {
    // Stored only in this object; nothing is written to the metadata.
    referencedTimestamp = timeStamp;
    
    if(logger.isEnabled_debug() )
      logger.trace("PLobResourceICM::setReferencedTiemstamp() createdTS=" + referencedTimestamp);

  }

  public String getActionTimestamp() {
    return actionTimestamp;
  }

  // set the time stamp based on the action
  public void setActionTimeStamp(String actionTimestamp) {
    this.actionTimestamp = actionTimestamp;
  }

  public String getRMReturnMsg() {
    return rmReturnMsg;
  }

  public void setRMReturnMsg(String returnMsg) {
    rmReturnMsg = returnMsg;
  }


  public int getRMReturnCode() {

    return rmReturnCode;
  }

  public int setRMReturnCode(int returnCode) {

    rmReturnCode = returnCode;
    // Returns the value that was just stored.
    return rmReturnCode;
  }

  public void setOrginalFileNameSet(boolean newFlag)
  {
    // Clearing the flag lets a later file load set the original file name again.
    orgFileNameSet = newFlag;
  }

  public boolean isOrginalFileNameSet()
  {
    return orgFileNameSet;
  }
}
