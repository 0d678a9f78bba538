package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PApiParmV4;
import com.ibm.mm.sdk.internal.PLobDataV4;
import com.ibm.mm.sdk.internal.PLobExtV4;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.dkLog;

import java.io.Serializable;

/**
Provides methods to support a BLOB data type for Content Manager Version 4.

The <code>DKBlobV4</code> class is the container for the binary large object 
 (BLOB) data type.
<p>
An object of class <code>DKBlobV4</code> represents an item with data content. A blob 
 is always associated with a Version 4 <code>dkDatastore</code>, which is passed to the 
 constructor <code>DKBlobV4(dkDatastore)</code>.
<p>
You can create copies of the <code>DKBlobV4</code> object by using constructor 
 <code>DKBlobV4(DKBlobV4)</code>. You can add an item by using the <code>add()</code> method, 
 and retrieve its content by using the <code>retrieve()</code> method. If you have an existing 
 item that you would like to retrieve, set the PID using the <code>setPidObject()</code> method.
<p>
The <code>DKBlobV4</code> class also provides methods for working with the content, such as 
 <code>subString(int, int)</code>, <code>indexOf(String, int)</code>, 
 <code>concatenate(DKBlobV4)</code>, <code>concatenate(byte[])</code> and 
 <code>subLob(int, int)</code>.

*/
public class DKBlobV4 extends dkBlob
   implements DKConstantV4, DKMessageId, Serializable 
{

  /**
   * Default class constructor. 
   * <p>
   * This constructor can throw the following exceptions:
   * <ul> 
   *  <li><code>DKUsageError</code> if the dkDatastore specified is not a V4 dkDatastore.
   *  <li><code>Exception</code> if it fails to create the blob.
   *  </ul>
   * 
   * @param aDs A Content Manager Version 4 dkDatastore.
   * 
   * @exception com.ibm.mm.sdk.common.DKUsageError    The datastore is not a V4 datastore.
   * @exception java.lang.Exception                   Java Exception. 
   * 
   */
  public DKBlobV4(dkDatastore aDs) throws DKUsageError, Exception
  {
    // The datastore is stored before the type check, and a null datastore fails on
    // datastoreType(). LOB data and parameters stay null until first needed.
    datastore = aDs;
    if (datastore.datastoreType().equals("V4"))
    {
      pidP = new DKPidXDOV4();
      pidP.setObjectType("DKBlobV4");
      v4Parm = null;
      imp = null;
      lobData = null;
    }
    else
    {
      throw new DKUsageError (DKMessage.getMessage(342), 342);
    }
  }

  /**
  * Constructor using byte array.
  * <p>
  * Exceptions thrown:
  * <ul>
  *   <li><code>DKUsageError</code> if the dkDatastore specified is not a V4 dkDatastore.
  *   <li><code>Exception</code> if it fails to create the Blob.
  * </ul>
  * 
  * @param aDS A V4 data store.
  * @param aByteArray The initial content.
  *            
  * @exception com.ibm.mm.sdk.common.DKException  An error occurred during processing.
  * @exception java.lang.Exception                An error occurred during processing.
  *
  */
  public DKBlobV4 (dkDatastore aDS, byte[] aByteArray ) throws DKException, Exception
  {
    datastore = aDS;
    if (datastore.datastoreType().equals("V4"))
    {
      // Same setup as initLobData: lob type 1 plus the current class-wide open handler.
      lobData = new PLobDataV4();
      lobData.setLobType(1);      // BLOB
      lobData.setContentV(aByteArray);
      lobData.setInstanceOpenHandlerV(classOpenHandler, classSynchronousFlag);
      pidP = new DKPidXDOV4();
      pidP.setObjectType("DKBlobV4");
      v4Parm = null;
      imp = null;
    }
    else
    {
      throw new DKUsageError (DKMessage.getMessage(342), 342);
    }
  }

  /**
   * Copy Constructor. This method creates a new <code>DKBlobV4</code> object from another 
   * <code>DKBlobV4</code> object.
   * <p>
   * The following elements of the source <code>DKBlobV4</code> object are copied into the new object:
   * <ul>
   *   <li>The PID
   *   <li>The data store
   *   <li>The API parameters
   *   <li>The LOB data
   * </ul>
   *
   * @param    oBlob   DKBlobV4.
   * 
   * @exception com.ibm.mm.sdk.common.DKException  An error occurred during processing.
   *
   */
  public DKBlobV4(DKBlobV4 oBlob) throws DKException
  {
    // Copies the PID, parameters and LOB data, and shares the datastore. imp is not copied and is
    // fetched on first use. The rank stays at -1.
    pidP = new DKPidXDOV4((DKPidXDOV4) oBlob.pidP);
    datastore = oBlob.datastore;

    if (oBlob.v4Parm != null)
      v4Parm = new PApiParmV4(oBlob.v4Parm);
    else
      v4Parm = null;

    if (oBlob.lobData != null)
      lobData = new PLobDataV4(oBlob.lobData);
    else
      lobData = null;
  }

  /**
   * Gets the type of object.
   *
   * @return   A String value that identifies the type of object. For <code>DKBlobV4</code> objects, 
   *           the value is <code>DKBlobV4</code>.
   *
   */
  public String getObjectType()
  {
    return "DKBlobV4";
  }

  /**
   * Notifies the LOB data that its value is being deleted.
   *
   */
  public void deletingValue()
  {
    if (lobData != null)
      lobData.deletingValueV();
  }

  /**
   * Determines whether the member contents of a <code>DKBlobV4</code> object have changed 
   * since it was retrieved.
   *
   * @return <ul>
   *  <li><code>true</code> if the content has changed
   *  <li><code>false</code> if the content has not changed
   *  </ul>
   *
   */
  public boolean isContentChanged()
  {
    if (lobData == null)
      return false;
    else
      return lobData.isContentChanged();
  }

  /**
   * Determines whether or not the LOB data is set.
   *
   * @return A boolean value indicating whether the LOB data is set.
   *
   */
  public boolean isSet()
  {
    // No LOB data means nothing set, which makes prime retrieve on the next content access.
    if (lobData == null)
      return false;
    else
      return lobData.isSet();
  }

  /**
   * Determines whether the LOB data is null.
   *
   * @return <ul>
   *  <li><code>true</code> if the LOB data is null
   *  <li><code>false</code> if the LOB data is not null
   *  </ul>
   *
   */
  public boolean isNull()
  {
    // A blob that never had LOB data counts as null.
    if (lobData == null)
      return true;
    else
      return lobData.isNullV();
  }

  /**
   * This sets the member content of a <code>DKBlobV4</code> object to null.
   *
   */
  public void setNull()
  {
    if (logger.isEnabled_trace())
      logger.trace("+ DKBlobV4::setNull()");

    if (lobData != null)
      lobData.setNullV();

    if (logger.isEnabled_trace())
      logger.trace("- DKBlobV4::setNull()");
  }

  /**
   * equals method; used for object comparison.  If the specified object is another
   * <code>DKBlobV4</code> object with the same PID, and its parameters and LOB data are 
   * equal to those of this object, then the objects are equal.
   *
   * @param   base  A <code>DKBlobV4</code> object.
   *
   * @return <ul>
   *    <li><code>true</code> if the objects are equal
   *    <li><code>false</code> if the objects are different
   *    </ul>
   *
   * @exception com.ibm.mm.sdk.common.DKException  An error occurred during processing.
   *
   */
  public boolean equals (dkXDOBase base) throws DKException
  {
    if ( this == base)
    {
      return true;
    } 

    else if (base instanceof DKBlobV4 && getObjectType().equals(((DKBlobV4)base).getObjectType()))
    {
      // Comparison order: PID strings, then whether each side has parameters and LOB data, then
      // their values. Two blobs that both lack parameters or data count as equal on that point.
      if (!pidP.pidString().equals(((DKBlobV4)base).pidP.pidString()))
      {
        return false;
      }
      else if ((v4Parm != null) && (((DKBlobV4)base).v4Parm == null))
      {
        return false;
      }
      else if ((v4Parm == null) && (((DKBlobV4)base).v4Parm != null))
      {
        return false;
      }
      else if ((lobData != null) && (((DKBlobV4)base).lobData == null))
      {
        return false;
      }
      else if ((lobData == null) && (((DKBlobV4)base).lobData != null))
      {
        return false;
      }
      else if ((v4Parm != null) && (((DKBlobV4)base).v4Parm != null)) 
      {
        if (!v4Parm.equals(((DKBlobV4)base).v4Parm))
          return false;
      }

      // This check is outside the else-if chain, so it also runs after the parameter values
      // compared equal.
      if ((lobData != null) && (((DKBlobV4)base).lobData != null)) 
      {
        if (!lobData.equals(((DKBlobV4)base).lobData))
          return false;
      }

        return true;

    }

    else
    {
      // Objects of another type cause an error rather than a false result, and notEqual passes
      // that error on.
      throw new DKXDOError (DKMessage.getMessage(343), 343);
    }
  }

  /**
   * The <code>notEqual</code> method; used for object comparison. It returns the 
   * opposite of <code>equals</code>.
   *
   * @param   base  A <code>DKBlobV4</code> object.
   *
   * @return <ul>
   *    <li><code>true</code> if the objects are not equal
   *    <li><code>false</code> if the objects are equal
   *    </ul>
   *
   * @exception com.ibm.mm.sdk.common.DKException  An error occurred during processing.
   *
   */
  public boolean notEqual (dkXDOBase base) throws DKException
  {
    // Throws whenever equals throws, so a type mismatch never yields true here.
    return !equals(base);
  }

  /**
   * This method gets the object PID, creating an empty one if none is set.
   *
   * @return A Content Manager <code>DKPid</code> interface.
   *
   */
  public DKPid getPid()
  {
    // Never returns null. A missing PID is replaced by an empty one and kept.
    if (pidP == null)
      pidP = new DKPidXDOV4();
    return pidP;
  }

  /**
   * This method assigns a PID to the object.
   *
   * @param    aPid         The PID (Persistent Identifier) of the blob within the datastore.
   *                        The Persistent Identifier is a handle to an item.
   *                        <BR>
   *
   * @exception com.ibm.mm.sdk.common.DKUsageError  The PID is null.
   *
   */
  public void setPid(DKPid aPid)
    throws DKUsageError
  {
    if (aPid != null)
    {
      // Keeps the caller's PID object itself and sets its object type to "DKBlobV4". Later changes
      // through either reference affect both.
      pidP = (DKPidXDO) aPid;
      pidP.setObjectType("DKBlobV4");
      // Any change of identity (PID, repository type, item id, part id) clears the LOB data's
      // affiliation flag.
      if (lobData != null)
        lobData.setAffTocFlag(false);
    }

    else
    {
      // A null PID is rejected with message 345. setPidObject uses 303 for the same case.
      throw new DKUsageError (DKMessage.getMessage(345), 345);
    }
  }

  /**
   * This method gets the object PID.
   *
   * @return The DK object PID.
   *
   */
  public DKPid getPidObject()
  {
    return pidP;
  }

  /**
   * This method sets the PID of the object.
   *
   * @param aPid    The PID (Persistent Identifier) of the blob within the repository.
   *                The Persistent Identifier is a handle to an item.
   *                <BR>
   * @exception  com.ibm.mm.sdk.common.DKException   The PID is null.
   *
   */
  public void setPidObject(DKPid aPid)
    throws DKException
  {
    if (aPid != null)
    {
      pidP = (DKPidXDO) aPid;
      pidP.setObjectType("DKBlobV4");

      if (lobData != null)
        lobData.setAffTocFlag(false);
    }
    else
    {
      throw new DKUsageError (DKMessage.getMessage(303), 303);
    }
    return;
  }

  /**
   * Adds the contents of a blob to the Content Manager Version 4 datastore.
   *
   * @exception  com.ibm.mm.sdk.common.DKException    An error occurred during processing.
   * @exception  java.lang.Exception                  A general Java exception.
   *
   */
  public void add()
    throws DKException, Exception
  {
    initImp();
    // Whatever lobData holds is sent. If no content was set, that is a freshly created, empty LOB
    // data.
    imp.add((DKPidXDOV4) pidP, v4Parm, lobData);
  }

  /**
   * Adds a new <code>DKBlobV4</code> object to the datastore using a specified filename.
   *
   * @param  aFileName String value of the name of the file to be added.
   *
   * @exception com.ibm.mm.sdk.common.DKException  An error occurred during processing.
   * @exception java.lang.Exception                A Java exception.
   *
   */
  public void add(String aFileName)
    throws DKException, Exception
  {
    initImp();
    imp.add(aFileName, (DKPidXDOV4) pidP, v4Parm, lobData);
  }

  /**
   * Retrieves the data for a blob.  The PID must be set with a valid PID for the blob 
   * to be retrieved.
   *
   * @exception com.ibm.mm.sdk.common.DKException An error occurred during processing.
   * @exception java.lang.Exception               A Java exception occurred.
   *
   */
  public void retrieve()
    throws DKException, Exception
  {
    if (logger.isEnabled_trace())
      logger.trace("+ DKBlobV4::retrieve()");

    // initImp must run first, because v4Parm may still be null. The MIME type is cleared so a
    // value from earlier content does not survive the retrieve.
    initImp();                   // reset mime type before retrieving
    v4Parm.setMimeType("");
    imp.retrieve((DKPidXDOV4) pidP, v4Parm, lobData);

    if (logger.isEnabled_trace())
      logger.trace("- DKBlobV4::retrieve()");
  }
  /**
   * Not supported.
   *
   */
  public void retrieve(String aFileName)
    throws DKException, Exception
  {
    // The message is text 341 plus the runtime class name and signature. For example: "<text
    // 341>com.ibm.mm.sdk.common.DKBlobV4.retrieve(String aFileName) ".
    throw new DKUsageError (DKMessage.getMessage(341) + getClass().getName()+".retrieve(String aFileName) ",341);
  }

  /**
   * Not supported.
   *
   */
  public void update(String aFileName)
    throws DKException, Exception
  {
    throw new DKUsageError (DKMessage.getMessage(341) + getClass().getName()+".update(String aFileName) ",341);
  }

  /**
   * This method updates the content of a blob in the datastore.
   * 
   * @exception com.ibm.mm.sdk.common.DKException  An error occurred during processing.
   * @exception java.lang.Exception                A Java exception occurred.
   * 
   */
  public void update()
    throws DKException, Exception
  {
    initImp();
    imp.update((DKPidXDOV4) pidP, v4Parm, lobData);
  }

  /**
   * This method does the same thing as calling <code>del(true)</code>.
   * 
   * @exception com.ibm.mm.sdk.common.DKException  An error occurred during processing.
   * @exception java.lang.Exception                A Java exception occurred.
   * 
   */
  public void del()
    throws DKException, Exception
  {
    initImp();
    // The parameter-less delete always passes true as the option.
    this.del(true);
  }

  /**
   * This method deletes a blob associated with this object.
   * 
   * @param    aOption   The delete flag passed to the datastore implementation.
   * 
   * @exception com.ibm.mm.sdk.common.DKException  An error occurred during processing.
   * @exception java.lang.Exception                A Java exception occurred.
   * 
   */
  public void del(boolean aOption)
    throws DKException, Exception
  {
    initImp();
    imp.del(aOption, (DKPidXDOV4) pidP, v4Parm, lobData);
  }

  /**
   * This method copies the content of another blob into this blob, retrieving 
   * the source content first if it is not set.
   *
   * @param    aSrc             The blob with the data to be copied.
   *
   * @exception com.ibm.mm.sdk.common.DKException  An error occurred during processing.
   * @exception java.lang.Exception                A Java exception occurred.
   *
   */
  public void copyData(dkXDO aSrc)
    throws DKException, Exception
  {

    if (getObjectType().equals(aSrc.getObjectType()))
    {
      initLobData();
      ((DKBlobV4)aSrc).initLobData();
      // The source's content is retrieved if needed, which mutates the source. This blob's own
      // content is replaced without being loaded first.
      if (!((DKBlobV4)aSrc).lobData.isSet())
      {
        ((DKBlobV4)aSrc).retrieve();
      }

      lobData.setContentV( ((DKBlobV4)aSrc).lobData);
    }
    else
    {
      throw new DKXDOError (DKMessage.getMessage(351),351);
    }
    return;
  }

  /**
   * This method compares the data values of two items, not the item metadata.
   *
   * @param     aObj   The item object with the data to be compared to the 
   *                   data of this item.
   *
   * @return  boolean
   *
   * @exception com.ibm.mm.sdk.common.DKException  An error occurred during processing.
   * @exception java.lang.Exception                A Java exception occurred.
   * 
   */
  public boolean compareData (dkXDO aObj)
    throws DKException, Exception
  {
    /*
     * Does not compare pids; content only.
     */

    if (getObjectType().equals(aObj.getObjectType()))
    {
      initLobData();
      ((DKBlobV4)aObj).initLobData();

      /*
       * Retrieve whichever content is not loaded yet.
       */
      prime();
      // Either side's content is loaded if missing. PIDs and parameters play no part in the
      // comparison.
      if (!((DKBlobV4)aObj).lobData.isSet())
      {
        ((DKBlobV4)aObj).retrieve();
      }

      return lobData.compareData ((((DKBlobV4)aObj).lobData));
    }

    else
    {
      throw new DKXDOError (DKMessage.getMessage(343), 343);
    }

  }

  /**
   * This method sets the content attribute of the object using a byte array.
   *
   * @param aByteArray The content, in the form of a byte array.
   *
   */
  public void setContent(byte[] aByteArray)
  {
    initLobData();
    lobData.setContentV(aByteArray);
  }

  /**
   * This method returns the content attribute from this <code>DKBlobV4</code> object as a byte array.
   *
   * @return A byte array of type <code>byte[]</code> representing the data content of the object.
   *
   * @exception com.ibm.mm.sdk.common.DKException  An error occurred during processing.
   * @exception java.lang.Exception                A Java exception occurred.
   * 
   */
  public byte[] getContent()
    throws DKException, Exception
  {
    if (logger.isEnabled_trace())
      logger.trace("+ DKBlobV4::getContent()");

    prime();

    if (logger.isEnabled_trace())
      logger.trace("- DKBlobV4::getContent()");
    // prime guarantees lobData is non-null here.
    return lobData.getContentV();
  }

  /**
   * Writes the content of a blob to a specified file on the client system.
   *
   * @param aClientFile Name of the file in which to store the content found in the blob.
   * @param aMode       The file mode.
   *
   * @exception com.ibm.mm.sdk.common.DKException  An error occurred during processing.
   * @exception java.lang.Exception                A Java exception occurred.
   *
   */
  public void getContentToClientFile(String aClientFile, int aMode)
    throws DKException, Exception
  {
    prime();
    lobData.strToFile (aClientFile, aMode);

  }

  /**
   * Sets the content of a blob with the specified file.
   *
   * @param aClientFile Name of file from which to fill blob content.
   *
   */
  public void setContentFromClientFile(String aClientFile)
    throws DKException
  {
    initLobData();
    lobData.setContentFromClientFileV(aClientFile);
  }

  /**
   * This method concatenates the contents of a blob to the end of the contents of this blob. The two 
   * blob objects must be the same type.
   *
   * @param aObj   The item to be concatenated to this item object.
   * @return This blob, with the contents of <code>aObj</code> appended.
   * @exception com.ibm.mm.sdk.common.DKException  An error occurred during processing.
   * @exception java.lang.Exception                A Java exception occurred.
   *
   */
  public dkBlob concatReplace(dkBlob aObj)
    throws DKException, Exception
  {
    if (getObjectType().equals(aObj.getObjectType()))
    {
      initLobData();
      ((DKBlobV4)aObj).initLobData();
      prime();
      // Both contents must be present before joining. The argument is retrieved if it has none
      // set.
      if (!((DKBlobV4)aObj).lobData.isSet())
      {
        ((DKBlobV4)aObj).retrieve();
      }
      lobData.concatReplace ((((DKBlobV4)aObj).lobData));
      return this;
    }

    else
    {
      throw new DKXDOError (DKMessage.getMessage(355), 355);
    }
  }

  /**
   * This method appends a byte array to the contents of this blob.
   *
   * @param aByte A byte array to be concatenated to this blob.
   * @return This blob, with the byte array <code>aByte</code> appended.
   *
   * @exception com.ibm.mm.sdk.common.DKException  An error occurred during processing.
   * @exception java.lang.Exception                A Java exception occurred.
   *
   */
  public dkBlob concatReplace(byte[] aByte)
    throws DKException, Exception
  {
    // prime first, so the bytes are appended to the stored content of an unloaded blob rather than
    // to empty content.
    prime();
    lobData.concatReplace (aByte);
    return this;
  }

  /**
   * Gets the length of the blob contents.
   *
   * @return <ul>
   *    <li>0 if no LOB data exists
   *    <li>The length of the contents of this blob
   *    </ul>
   *
   * @exception com.ibm.mm.sdk.common.DKException  An error occurred during processing.
   * @exception java.lang.Exception                A Java exception occurred.
   *
   */
  public int length()
    throws DKException, Exception
  {
    // Never retrieves. An unloaded blob reports 0 or the length of whatever is held locally.
    // getSize asks the datastore instead.
    if (lobData != null)
      return lobData.lengthV();
    else
      return 0;
  }

  /**
   * Searches the object content for a specified string, starting at the specified position.
   *
   * @param    aKey             A String value specifying the string to search for 
   *                            inside the object data.
   * @param    aStartpos        The position where the search operation will begin.
   * @return The index value of the first occurrence of aKey.
   *
   * @exception com.ibm.mm.sdk.common.DKException  An error occurred during processing.
   * @exception java.lang.Exception                A Java exception occurred.
   *
   */
  public int indexOf(String aKey, int aStartpos)
    throws DKException, Exception
  {
    prime();
    return lobData.indexOfV(aKey, aStartpos);
  }

  /**
   * Searches the object data for the content of another <code>dkBlob</code> object, starting at the 
   * specified position.
   *
   * @param    aKey             A dkBlob object whose content is searched for 
   *                            within the object data.
   * @param    aStartpos        The position where the search operation will begin.
   *
   * @return    The index value of the first occurrence of <code>aKey</code>.
   *
   * @exception com.ibm.mm.sdk.common.DKException  An error occurred during processing.
   * @exception java.lang.Exception                A Java exception occurred.
   *
   */
  public int indexOf(dkBlob aKey, int aStartpos)
    throws DKException, Exception
  {
    // The key's content bytes become a String through the platform default charset. The search
    // therefore works on decoded text, not raw bytes.
    return indexOf( new String(((DKBlobV4)aKey).getContent()), aStartpos);
  }

  /**
   * Returns a substring of the content of a blob.
   *
   * @param aStart     Start position in the content array of the substring.
   * @param aEnd       End position in the content array of the substring.
   *
   * @return A String value that contains the substring.
   *
   * @exception com.ibm.mm.sdk.common.DKException  An error occurred during processing.
   * @exception java.lang.Exception                A Java exception occurred.
   *
   */
  public String subString(int aStart, int aEnd)
    throws DKException, Exception
  {
    prime();
    return lobData.subStringV(aStart, aEnd);
  }

  /**
   * This method removes a range of the contents of this blob, 
   * based on the start and end index values that you provide.
   *
   * @param aStart      Start of the range to be removed.
   * @param aEnd   	   End of the range to be removed.
   *
   * @return This blob, with the range removed.
   *
   * @exception com.ibm.mm.sdk.common.DKException  An error occurred during processing.
   * @exception java.lang.Exception                A Java exception occurred.
   *
   */
  public dkBlob remove(int aStart,int aEnd)
    throws DKException, Exception
  {
    prime();
    lobData.removeV(aStart, aEnd);
    return this;
  }

  /**
   * Inserts a string into the contents of this blob.
   *
   * @param aString     Value of String to insert.
   * @param aStart      Insert position.
   *
   * @return This blob, with the string inserted at the start position.
   * 
   * @exception com.ibm.mm.sdk.common.DKException  An error occurred during processing.
   * @exception java.lang.Exception                A Java exception occurred.
   *
   */
  public dkBlob insert(String aString, int aStart )
    throws DKException, Exception
  {
    prime();
    lobData.insertV(aString, aStart);
    return this;
  }

  /**
   * Inserts a copy of a blob into another blob.
   *
   * @param aBlob   The dkBlob object whose content is inserted into the content of this blob.
   * @param aStart  The starting position to insert the copy.
   *
   * @return This blob, with the content of <code>aBlob</code> inserted at the start position.
   *
   * @exception com.ibm.mm.sdk.common.DKException  An error occurred during processing.
   * @exception java.lang.Exception                A Java exception occurred.
   *
   */
  public dkBlob insert (dkBlob aBlob, int aStart)
    throws DKException, Exception
  {
    if (getObjectType().equals(aBlob.getObjectType()))
    {
      // Same decoding with the default charset. Bytes the charset cannot map may change when they
      // are reinserted.
      return insert( new String(((DKBlobV4)aBlob).getContent()),  aStart);
    }
    else
    {
      throw new DKXDOError (DKMessage.getMessage(357),357);
    }
  }

  /**
   * Opens the blob data for viewing.
   *
   * @exception com.ibm.mm.sdk.common.DKException  An error occurred during processing.
   * @exception java.lang.Exception                A Java exception occurred.
   *
   */

  public void open()
    throws DKException, Exception
  {
    open("");
  }

  /**
   * Opens the blob data for viewing.
   *
   * @param aData String passed to the open handler.
   *
   * @exception com.ibm.mm.sdk.common.DKException  An error occurred during processing.
   * @exception java.lang.Exception                A Java exception occurred.
   *
   */

  public void open (String aData)
    throws DKException, Exception
  {
    prime();
    lobData.openV(aData);
  }

  /**
   * This sets the program to open a blob for this instance of 
   * <code>DKBlobV4</code>.
   * <p>
   * To set the default program for the class <code>DKBlobV4</code>, 
   * use the <code>setClassOpenHandler()</code> method.  
   * 
   * @param aProgram A String object containing the name of the handler program.
   * @param aSynchronousFlag Set to true to indicate the blob should be opened synchronously.
   *
   */
  public void setInstanceOpenHandler(String aProgram, boolean aSynchronousFlag)
  {
    initLobData();
    lobData.setInstanceOpenHandlerV(aProgram, aSynchronousFlag);
  }

  /**
   * This sets the default program to open a blob.  This method sets the 
   * class variables for the class <code>DKBlobV4</code> and applies them to this instance.
   * <p>
   * The default association is IEXPLORE.
   * 
   * @param aProgram A String object containing the file association name of the handler program.
   * @param aSynchronousFlag Set to true to indicate that the blob should be opened synchronously. 
   *                         This is the default.
   *
   */
  public void setClassOpenHandler(String aProgram, boolean aSynchronousFlag)
  {
    // These are static, so the new handler becomes the default for every DKBlobV4 whose LOB data
    // is created later. Other existing instances keep their own handler; only this one is updated.
    classOpenHandler = aProgram;
    classSynchronousFlag = aSynchronousFlag;
    setInstanceOpenHandler(classOpenHandler, classSynchronousFlag);
  }

  /**
   * Gets the name of the open handler program.
   *
   * @return  A String value that identifies the name of the program that is associated with 
   *          the object for viewing. 
   *
   */
  public String getOpenHandler()
  {
    // Creates LOB data if needed, so the class-wide handler is reported even before any content
    // exists.
    initLobData();
    return lobData.getOpenHandlerV();
  }

  /**
   * Returns the open-synchronously flag.
   *
   * @return  The boolean state of the <i>synchronous</i> flag.
   *
   */
  public boolean isOpenSynchronous()
  {
    initLobData();
    return lobData.isOpenSynchronousV();
  }

  /**
   * This method gets the repository type from the PID.
   *
   * @return The repository type.
   *
   */
  public String getRepType()
  {
    // setPid accepts any DKPidXDO, but this and the other PID accessors, add, retrieve, update and
    // del cast to DKPidXDOV4. A PID of another class causes a ClassCastException here.
    return ((DKPidXDOV4) pidP).getRepType();
  }

  /**
   * This method sets the repository type.
   *
   * @param aRepType     The repository type.
   *
   * @exception com.ibm.mm.sdk.common.DKException    The repository type could not be set.
   *
   */
  public void setRepType(String aRepType)
    throws DKException
  {
    try
    {
      ((DKPidXDOV4) pidP).setRepType(aRepType);
    }
    catch (DKException e)
    {
      String msg = DKMessage.getMessage(394);
      // Message layout is base text 394, then class name, "() [", the cause's message and "]". For
      // example: "<text 394>com.ibm.mm.sdk.common.DKBlobV4() [<cause>]".
      msg = msg + getClass().getName() + "() [";
      msg = msg + e.getMessage();
      msg = msg + "]";
      throw new DKUsageError(msg, 394);
    }

    // Reached only when the repository type was set, so a failed set leaves the flag alone.
    if (lobData != null)
      lobData.setAffTocFlag(false);
  }

  /**
   * This method gets the item identifier.
   *
   * @return String The Content Manager item identifier.
   *
   */
  public String getItemId()
  {
    return ((DKPidXDOV4) pidP).getItemId();
  }

  /**
   * Set the item identifier.
   *
   * @param     aId     The item identifier.
   *
   */
  public void setItemId(String aId)
  {
    ((DKPidXDOV4) pidP).setItemId(aId);
    if (lobData != null)
      lobData.setAffTocFlag(false);
  }

  /**
   * This method gets the content class.
   *
   * @return The content class.
   *
   */
  public int getContentClass()
  {
    initV4Parm();
    return v4Parm.getContentClass();
  }

  /**
   * Sets the content class.
   *
   * @param     aType    The content class.
   *
   */
  public void setContentClass(int aType)
  {
    initV4Parm();
    v4Parm.setContentClass(aType);
  }

  /**
   * This method gets the blob's affiliated data type flag.
   *
   * @exception com.ibm.mm.sdk.common.DKException  An error occurred during processing.
   * @exception java.lang.Exception                A Java exception occurred.
   *
   */
  public int getAffiliatedType()
    throws DKException, Exception
  {
    initV4Parm();
    return v4Parm.getAffiliatedType();
  }

  /**
   * This sets the blob's affiliated data type flag.
   *
   * @param aType        The type of affiliated data associated with the blob.
   *
   * @exception com.ibm.mm.sdk.common.DKException  An error occurred during processing.
   * @exception java.lang.Exception                A Java exception occurred.
   *
   */
  public void setAffiliatedType(int aType)
    throws DKException, Exception
  {
    initV4Parm();
    v4Parm.setAffiliatedType(aType);
  }

  /**
   * This method gets the affiliated data.
   *
   * @return The <code>DKAnnotation</code> object.
   *
   */
  public DKAnnotation getAffiliatedData()
  {
    initV4Parm();
    return v4Parm.getAffiliatedData();
  }

  /**
   * This method sets the blob's affiliated data.
   *
   * @param aObj        The <code>DKAnnotation</code> object.
   *
   */
  public void setAffiliatedData(DKAnnotation aObj)
  {
    initV4Parm();
    v4Parm.setAffiliatedData(aObj);
  }

  /**
   * This method indicates whether the object is ready to be indexed.
   *
   * @return Always <code>false</code>.
   *
   */
  public boolean getIndexFlag()
  {
    return false;
  }

  /**
   * Not supported.
   *
   */
  public void setIndexFlag(boolean aFlag)
    throws DKException, Exception
  {
    throw new DKUsageError (DKMessage.getMessage(341) + getClass().getName()+".setIndexFlag(boolean aFlag) ",341);
  }

  /**
   * This method joins two DKBlobV4 objects.
   *
   * @param aBlob    The blob object to be appended to this one.
   *
   * @return The concatenated blob value.
   *
   * @exception com.ibm.mm.sdk.common.DKException  An error occurred during processing.
   * @exception java.lang.Exception                A Java exception occurred.
   *
   */
  public DKBlobV4 concatenate(DKBlobV4 aBlob) 
    throws DKException, Exception
  {
    // Works on a copy so this blob is unchanged. If this blob's content was never loaded,
    // concatReplace on the copy retrieves it using the copied PID.
    DKBlobV4 blob = new DKBlobV4( this );
    blob.concatReplace(aBlob);
    return blob;
  }

  /**
   * This method concatenates a byte array to the end of a stream of bytes.
   *
   * @param aArray a byte array to be appended.
   *
   * @return The concatenated blob value.
   *
   * @exception com.ibm.mm.sdk.common.DKException  An error occurred during processing.
   * @exception java.lang.Exception                A Java exception occurred.
   *
   */
  public DKBlobV4 concatenate(byte[] aArray )
    throws DKException, Exception
  {
    DKBlobV4 blob = new DKBlobV4( this );
    blob.concatReplace(aArray);
    return blob;
  }

  /**
   * This method concatenates a byte array to the beginning of the stream of bytes in 
   * an existing blob.
   *
   * @param aArray     The byte array to be added.
   * @param aBlob      The existing blob object.
   *
   * @return The blob containing the concatenated byte array and the data from the original blob.
   * @exception com.ibm.mm.sdk.common.DKException  An error occurred during processing.
   * @exception java.lang.Exception                A Java exception occurred.
   *
   */
  DKBlobV4 concatenate(byte[] aArray, DKBlobV4 aBlob)
    throws DKException, Exception
  {
    // The result's PID is a fresh, empty one from the byte-array constructor, not aBlob's. Its
    // content is aArray followed by aBlob's content.
    return new DKBlobV4(aBlob.datastore,aArray).concatenate(aBlob);
  }

  /**
   * Gets the sub blob defined by two positions.
   *
   * @param    aRowbegin       First position.
   * @param    aRowend         Last position.
   *
   * @return The sub LOB object.
   *
   * @exception com.ibm.mm.sdk.common.DKException  An error occurred during processing.
   * @exception java.lang.Exception                A Java exception occurred.
   *
   */
  public DKBlobV4 subLob(int aRowbegin, int aRowend)
    throws DKException, Exception
  {
    prime();
    // prime must run before the copy. The copy then carries a loaded lobData for subLobV to fill
    // with the range. Copying first could leave blob.lobData null.
    DKBlobV4 blob = new DKBlobV4(this);
    lobData.subLobV(blob.lobData, aRowbegin, aRowend);
    return blob;
  }

  /**
   * This method sets the rank of the result blob.
   *
   * @param aRank an integer.
   *
   */
  public void setRank(int aRank)
  {
    _rank = aRank;
  }

  /**
   * This method gets the rank of the result blob.
   *
   * @return The rank of the result blob, or <code>-1</code> if it has not been set.
   *
   */
  public int getRank()
  {
    return _rank;
  }

  /**
   * This method returns the MIME type of the content of this blob.
   *
   * @return   A String containing the MIME type.
   *
   * @exception com.ibm.mm.sdk.common.DKException  An error occurred during processing.
   * @exception java.lang.Exception                A Java exception occurred.
   *
   */
  public String getMimeType()
    throws DKException, Exception
  {
    return mimeType();
  }
  /**
   * This method determines the MIME type of the content and stores it in the parameters.
   * If the content class is 0, the MIME type is <code>text/plain</code>.
   *
   * @return The MIME type of the content: <code>String</code>
   *
   * @exception com.ibm.mm.sdk.common.DKException  An error occurred during processing.
   * @exception java.lang.Exception                A Java exception occurred.
   *
   */
  public String mimeType()
    throws DKException, Exception
  {
    // initImp is needed even for content class 0, because v4Parm may still be null.
    initImp();
    String type = "";

    // Content class 0 is answered locally as "text/plain" without calling the datastore. Either
    // result is stored in the parameters, so it replaces any earlier MIME type.
    if ( v4Parm.getContentClass() == 0 )
    {
      type = "text/plain";
      v4Parm.setMimeType(type);
    }
    else
    {
      type = imp.mimeType(v4Parm);
      v4Parm.setMimeType(type);
    }

    return type;
  }

  /**
   * Not supported.
   *
   */
  public void setToBeIndexed()
    throws DKException, Exception
  {
    throw new DKUsageError (DKMessage.getMessage(341) + getClass().getName()+".setToBeIndexed() ",341);
  }

  /**
   * This method gets the time that the item was created.
   *
   * @return String The timestamp when the item was created.
   *
   * @exception com.ibm.mm.sdk.common.DKException  An error occurred during processing.
   * @exception java.lang.Exception                A Java exception occurred.
   *
   */
  public String getCreatedTimestamp()
    throws DKException, Exception
  {
    initImp();
    // Read through the datastore implementation. setCreatedTimestamp only changes the local
    // parameters.
    return imp.getCreatedTimestamp((DKPidXDOV4) pidP, v4Parm, lobData);
  }

  /**
   * This method sets the create time of the item.
   *
   * @param aDate The create time.
   *
   */
  public void setCreatedTimestamp(String aDate)
  {
    initV4Parm();
    v4Parm.setCreatedTimestamp(aDate);
  }

  /**
   * This method gets the time when the item was last updated.
   *
   * @return String The timestamp when the item was last updated.
   *
   * @exception com.ibm.mm.sdk.common.DKException  An error occurred during processing.
   * @exception java.lang.Exception                A Java exception occurred.
   *
   */
  public String getUpdatedTimestamp()
    throws DKException, Exception
  {
    initImp();
    return imp.getUpdatedTimestamp((DKPidXDOV4) pidP, v4Parm, lobData);
  }

  /**
   * This method sets the update time of the item.
   *
   * @param aDate The update time.
   */
  public void setUpdatedTimestamp(String aDate)
  {
    initV4Parm();
    v4Parm.setUpdatedTimestamp(aDate);
  }

  /**
   * This method sets the affiliation flag of the LOB data.
   *
   * @param    flag   The affiliation flag.
   */
  public void setAffTocFlag(boolean flag)
  {
    initLobData();
    lobData.setAffTocFlag(flag);
    return;
  }
  /**
   * This method gets the retrieval action option.
   *
   * @return The retrieval action.
   *
   */
  public int getRetrievalAction()
    throws DKException, Exception
  {
    initV4Parm();
    return v4Parm.getRetrievalAction();
  }

  /**
   * Sets the retrieval action for this object.
   *
   * @param   aOption The retrieval action.
   *
   * @exception com.ibm.mm.sdk.common.DKException  An error occurred during processing.
   * @exception java.lang.Exception                A Java exception occurred.
   *
   */
  public void setRetrievalAction(int aOption)
    throws DKException, Exception
  {
    initV4Parm();
    v4Parm.setRetrievalAction(aOption);
  }

  /**
   * Gets the size of the object; same as <code>getSize()</code>.
   * 
   * @return The size.
   * @exception com.ibm.mm.sdk.common.DKException  An error occurred during processing.
   * @exception java.lang.Exception                A Java exception occurred.
   *
   */
  public int size()
    throws DKException, Exception
  {
    return getSize();
  }

  /**
   * This method gets the size of the blob contents.
   *
   * @return The size.
   *
   * @exception com.ibm.mm.sdk.common.DKException  An error occurred during processing.
   * @exception java.lang.Exception                A Java exception occurred.
   *
   */
  public int getSize()
    throws DKException, Exception
  {
    initImp();
    // Goes through imp, so it may reach the datastore, unlike length().
    return imp.getSize((DKPidXDOV4) pidP, v4Parm, lobData);
  }

  /**
   * This method sets the size of the blob.
   *
   * @param size    The size of the content in bytes.
   *
   * @exception com.ibm.mm.sdk.common.DKException  An error occurred during processing.
   * @exception java.lang.Exception                A Java exception occurred.
   *
   */
  public void setSize(int size)
    throws DKException, Exception
  {
    initLobData();
    lobData.setSize(size);
  }

  /**
   * This method gets the value for a specific property name.
   * Supported properties are the retrieval action (1004) and the delete option (1007).
   *
   * @param     property
   * @return    property value
   *
   * @exception com.ibm.mm.sdk.common.DKUsageError  The property is not supported.
   * @exception java.lang.Exception                 A Java exception occurred.
   *
   */
  public Object getOption(int property)
    throws DKException, Exception
  {
    int x = 0;

    // Runs before the switch, so even an unsupported property creates the parameters with the
    // datastore defaults before error 312.
    initV4Parm();
    switch (property)
    {
      case 1004:      // retrieval action
      {
        x = v4Parm.getRetrievalAction();
        return (new Integer(x));
      }
      case 1007:      // delete option
      {
        x = v4Parm.getDeleteOption();
        return (new Integer(x));
      }
      default:
      {
        throw new DKUsageError (DKMessage.getMessage(312),312);
      }
    }
  }

  /**
   * This method allows you to set a property value based on the property name.
   *
   * <P> Possible property values
   * <ul>
   *    <li>Property 1004 (retrieval action): an <code>Integer</code> from 1 to 6
   *    <li>Property 1007 (delete option): an <code>Integer</code> 1 or 2
   * </ul>
   *
   * @param    property         Name of the property.
   * @param    value
   *
   * @exception com.ibm.mm.sdk.common.DKUsageError  The property or value is not valid.
   * @exception java.lang.Exception                 A Java exception occurred.
   *
   */
  public void setOption(int property, Object value)
    throws DKException, Exception
  {
    int x = 0;

    switch (property)
    {
      case 1004:      // retrieval action
      {
        if (value instanceof Integer)
        {
          x = ((Integer)value).intValue();
        }
        else
        {
          throw new DKUsageError (DKMessage.getMessage(313),313);
        }
        // The retrieval action must be 1 to 6 inclusive. For example, 0 or 7 gives error 314, and
        // a non-Integer value gives 313.
        if ((x != 1) && (x != 2) && (x != 3) && (x != 4) && (x != 5) && (x != 6))
        {
          throw new DKUsageError (DKMessage.getMessage(314),314);
        }
        else
        {
          // Parameters are created only after the value passes the checks, so rejected input
          // creates nothing.
          initV4Parm();
          v4Parm.setRetrievalAction(x);
        }
        break;
      }
      case 1007:      // delete option
      {
        if (value instanceof Integer)
        {
          x = ((Integer)value).intValue();
        }
        else
        {
          throw new DKUsageError (DKMessage.getMessage(313),313);
        }
        // The delete option must be exactly 1 or 2.
        if ((x != 1) && (x != 2))
        {
          throw new DKUsageError (DKMessage.getMessage (314),314);
        }
        else
        {
          initV4Parm();
          v4Parm.setDeleteOption(x);
        }
        break;
      }
      default:
      {
        throw new DKUsageError (DKMessage.getMessage (312),312);
      }
    }
  }

  /**
    * Sets an extension object to this object.
    * <p>
    * Exception thrown:
    * <ul>
    *   <li><code>DKUsageError</code> if the extension name is not recognized.
    *   <li><code>Exception</code> if an internal error occurs.
    * </ul>
    * 
    * @param aExtName  Name of the extension (string).
    * @param aExtObj   Extension object.
    *
    * @exception com.ibm.mm.sdk.common.DKUsageError    An error occurred during processing.
    * @exception java.lang.Exception                A Java exception occurred.
    *
    */
  public void setExtension( String aExtName, dkExtension aExtObj)
    throws DKException, Exception
  {
    // Both names refer to the same annotation slot in the parameters. The object must be a
    // DKAnnotationV4, and a null name throws NullPointerException.
    if (aExtName.equals("DKAnnotationV4") || aExtName.equals("dkAnnotationExt"))
    {
      initV4Parm();
      v4Parm.setAnnotationData((DKAnnotationV4) aExtObj);
    }
    else if (aExtName.equals("DKStorageManageInfoV4"))
    {
      initV4Parm();
      v4Parm.setStorageManageData((DKStorageManageInfoV4) aExtObj);
    }
    else
    {
      // Unknown extension names give message 303, as in getExtension and removeExtension.
      throw new DKUsageError (DKMessage.getMessage(303), 303);
    }
  }

  /**
   * This method adds an extension for this object; same as <code>setExtension</code>.
   *
   * @param aExt              The name of the extension.
   * @param aExtObj           The extension object.
   *
   */
  public void addExtension(String aExt, dkExtension aExtObj)
    throws DKException, Exception
  {
    setExtension( aExt, aExtObj);
  }

  /**
   * This method gets the extension object associated with this object.
   * <p>
   * Exceptions thrown:
   * <ul>
   *   <li><code>DKUsageError</code> If the extension is not recognized.
   *   <li><code>Exception</code> If an internal error occurs.
   * </ul>
   *
   * @param aExtName  Name of the extension (string).    
   *
   * @return The extension object.
   *
   * @exception com.ibm.mm.sdk.common.DKUsageError    The extension name is not recognized.
   * @exception java.lang.Exception                   A Java exception occurred.
   *
   */
  public dkExtension getExtension(String aExtName)
    throws DKException, Exception
  {
    // "DKAnnotationV4" returns the annotation object even when it is unset. Only "dkAnnotationExt"
    // maps an unset one to null.
    if (aExtName.equals("DKAnnotationV4"))
    {
      initV4Parm();
      return v4Parm.getAnnotationData();
    }
    else if (aExtName.equals("dkAnnotationExt"))
    {
      initV4Parm();
      // If "getPart()" is 0, then annotation is not set and should return a null pointer for the extension
      if (v4Parm.getAnnotationData().getPart() == 0)
      {
        return null;
      }
      else
        return v4Parm.getAnnotationData();
    }
    else if (aExtName.equals("DKStorageManageInfoV4"))
    {
      initV4Parm();
      return v4Parm.getStorageManageData();
    }
    else
    {
      throw new DKUsageError (DKMessage.getMessage(303), 303);
    }
  }

  /**
   * This method deletes an extension from this object.
   *
   * @param aExtName     The extension name.
   *
   */
  public void removeExtension(String aExtName)
    throws DKException
  {
    if (aExtName.equals("DKAnnotationV4") || aExtName.equals("dkAnnotationExt"))
    {
      // Without parameters there is nothing to remove, so this is silently a no-op.
      if ( v4Parm != null )
        v4Parm.delAnnotationData();
    }
    else if (aExtName.equals("DKStorageManageInfoV4"))
    {
      if ( v4Parm != null )
        v4Parm.delStorageManageData();
    }
    else
    {
      throw new DKUsageError (DKMessage.getMessage(303), 303);
    }
    return;
  }

  /**
   * Not supported; always returns <code>false</code>.
   */
  public boolean isCategoryOf(int aId)
    throws DKException, Exception
  {
    boolean ret = false;

    // Still runs initImp, so the extension, parameters and LOB data are created and lookup errors
    // can surface.
    initImp();
    return(ret);
  }

  /**
   * Not supported; always returns 0.
   */
  public int retrieveObjectState(int aOption)
    throws DKException, Exception
  {
    int ret = 0;

    initImp();
    return ret;
  }

  /**
   * Changes the storage of this object.
   */
  public void changeStorage() 
    throws DKException, Exception
  {
    initImp();
    // Only the PID and parameters are passed. The LOB data is not involved.
    imp.changeStorage((DKPidXDOV4)pidP, v4Parm);
  }

  /**
   * @return a copy of this object with no content values.
   */
  public dkXDO cloneSkeleton()
    throws DKUsageError, Exception 
  {
    DKBlobV4 cloned = null;

    try 
    {
      // Goes through the datastore constructor, so it fails for a non-V4 datastore. The skeleton
      // has no parameters or LOB data.
      cloned = new DKBlobV4 (datastore);
      // The cloned PID keeps the skeleton from sharing a PID object with this blob.
      cloned.setPidObject ((DKPid)pidP.clone());
    } 
    catch (Exception e) 
    {
      // Any failure, including a PID clone failure, is reported as a DKUsageError carrying the
      // original exception's text.
      throw new DKUsageError(e.toString()); 
    }
    
    return cloned;
  }

  /**
   * This method sets the datastore associated with this object.
   *
   * @param ds The datastore.
   *
   */
  public void setDataStore(dkDatastore ds)
  {
    datastore = ds;
  }

  /**
   * @return the part id from the PID
   */
  public int getPartId()
  {
      return ((DKPidXDOV4)pidP).getPartId();
  }

  /**
   * Sets the part id in the PID and, like the other identity setters, clears the LOB data's
   * affiliation flag.
   */
  public void setPartId(int partId)
  {
      ((DKPidXDOV4)pidP).setPartId(partId);

      if(lobData != null)
          lobData.setAffTocFlag(false);
  }

  /**
   * Lazily fetches the datastore's "PLobImpV4" extension, then makes sure the parameters and LOB
   * data exist. Every call into imp relies on this, because imp is given v4Parm and lobData
   * directly. The method is idempotent, so calling it twice, as del() does, has no extra effect.
   */
  private void initImp()
    throws DKException, Exception
  {
    if (imp == null) {

        // The extension registered under "PLobImpV4" must be a PLobExtV4, or the cast fails.
        imp = (PLobExtV4) datastore.getExtension("PLobImpV4");
    }
    initV4Parm();
    initLobData();
  }

  /**
   * Creates the parameters only once. A fresh parameter object clears the LOB data's affiliation
   * flag, the same as a PID change does.
   */
  private void initV4Parm()
  {
    if (v4Parm == null) {

        v4Parm = new PApiParmV4();
        if (lobData != null)
          lobData.setAffTocFlag(false);
        // take the retrieval action and delete option defaults from the datastore
        try
        {
          // Defaults come from the datastore options 1004 (retrieval action) and 1007 (delete
          // option). The casts need Integer values. If the first lookup fails, the delete option
          // is not read either.
          Integer value = (Integer) datastore.getOption(1004);
          int x = value.intValue();
          v4Parm.setRetrievalAction(x);
          Integer d_value = (Integer) datastore.getOption(1007);
          int x2 = d_value.intValue();
          v4Parm.setDeleteOption(x2);
        } catch (Exception e) {
             // A failure here is printed and not rethrown. The parameters then keep whatever
             // defaults PApiParmV4 gave them, and the caller is not told.
             System.out.println("Exception message " + e.getMessage() );
            e.printStackTrace();
        }
    }
  }

  private void initLobData() {
      if (lobData == null) {
        lobData = new PLobDataV4();
        lobData.setLobType(1);      // BLOB
        // Keep this setup the same as the byte-array constructor, so both paths give equal LOB
        // data.
        lobData.setInstanceOpenHandlerV(classOpenHandler, classSynchronousFlag);
      }
  }

  /**
   * Loads content on demand. Retrieval runs only when no content is set, so content set locally is
   * never overwritten by the stored copy. The PID must already identify a stored item if nothing
   * is set.
   */
  private void prime()
    throws DKException, Exception
  {
    initLobData();
    if (!lobData.isSet()) {
        retrieve();
    }
  }

  static public final short OVERWRITE  = 1;

  static public final short NOOVERWRITE = 2;

  static public final short APPEND     = 3;

  // Member variables

  /** The API parameters (V4).
  */
  protected PApiParmV4 v4Parm;

  /** The LOB data (V4).
  */
  protected PLobDataV4 lobData;

  // Used by getOpenHandler
  private static String classOpenHandler = new String("IEXPLORE");

  /**
   * Default is a synchronous open.
   */
  private static boolean classSynchronousFlag = true;

  // Member functions

  private transient PLobExtV4 imp;   // created on demand by initImp

  /**
   * Member variable for holding rank of each result blob.
   */
  private int _rank = -1;

  /* debug facility */
  private static dkLog logger = DKLogAccessor.getInstance(DKBlobV4.class.getName());
}
