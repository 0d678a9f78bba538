package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PFolderMgmtFed;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.Serializable;

/**
 * 
 * DKBlobFed encapsulates a Fed LOB object. Operations on the object 
 * such as add, retrieve, update and delete are performed through the
 * "PFolderMgmtFed" extension of the Fed datastore.
 * Methods such as getContent and setContent are defined here.<p>
 * 
 * @see dkBlob
 */

public class DKBlobFed extends dkBlob implements DKConstantFed, DKMessageIdFed, Serializable
{ 
     
    //-------------
    // declaration
    //-------------


    private transient PFolderMgmtFed imp = null;

    
    
    /**
     * Cached length. length() and getContentToClientFile recompute it from the array; other
     * methods read it as last stored.
     */
    private int _length;
    private byte[] _lobDataBytes = null;
    private String _mimeType;
    private int _affiliatedType;
  
    private boolean _set = false;
    private boolean _contentChanged;

    /**
     * Valid values for the fileFlag of getContentToClientFile; any other value raises error 363.
     */
    public static final short OVERWRITE = 1;
    public static final short NOOVERWRITE = 2;
    public static final short APPEND = 3;

    /**
     * The default constructor for DKBlobFed. Creates an instance of empty Blob XDO. A
     * Datastore connection is not established, it must be set using setDatastore().
     * 
     * @see DKBlobFed#DKBlobFed(dkDatastore)
     * @see DKBlobFed#DKBlobFed(dkDatastore,byte[])
     * @see DKBlobFed#setDatastore(dkDatastore)
     */
    public DKBlobFed() throws DKUsageError, Exception
    {
        // No datastore or extension is set, so add, retrieve, update and del need setDatastore
        // first.
        super();
        pidP = new DKPidXDOFed();
        pidP.setObjectType("DKBlobFed");
    }

    /**
     * DKBlobFed constructor with datastore as a parameter.  Creates an empty
     * Blob XDO.
     * 
     * @param theDs A non-null Fed Datastore.
     * @see DKBlobFed#DKBlobFed()
     * @see DKBlobFed#DKBlobFed(dkDatastore,byte[])
     * @see DKBlobFed#setDatastore(dkDatastore)
     * 
     */
    public DKBlobFed(dkDatastore theDs) throws DKUsageError, Exception
    {
        super();
        datastore = theDs;

        // Only a "Fed" datastore is accepted. The extension is resolved here so that later calls
        // can use imp directly.
        if (datastore.datastoreType().equals("Fed"))
        {
            pidP = new DKPidXDOFed();
            pidP.setObjectType("DKBlobFed");
            imp = (PFolderMgmtFed)datastore.getExtension("PFolderMgmtFed");
        }
        else
        {
            throw new DKUsageError(DKMessage.getMessage(342), 342);
        }
    }

    /**
     * DKBlobFed constructor with datastore and LOB data as parameters. 
     * 
     * 
     * @param theDs A non-null Fed Datastore.
     * @param theData  A non-null byte[] containing the LOB data.
     * @see DKBlobFed#DKBlobFed()
     * @see DKBlobFed#DKBlobFed(DKBlobFed)
     * @see DKBlobFed#DKBlobFed(dkDatastore)
     * @see DKBlobFed#setDatastore(dkDatastore)
     * @see DKBlobFed#setContent(byte[])
     * 
     */
    public DKBlobFed(dkDatastore theDs, byte[] theData) throws DKException, Exception
    {
        super();
        datastore = theDs;

        if (datastore.datastoreType().equals("Fed"))
        {
            // A null theData throws a NullPointerException inside setContent.
            setContent(theData);
            pidP = new DKPidXDOFed();
            pidP.setObjectType("DKBlobFed");
            imp = (PFolderMgmtFed)datastore.getExtension("PFolderMgmtFed");
        }
        else
        {
            throw new DKUsageError(DKMessage.getMessage(342), 342);
        }
    }

    /**
     * DKBlobFed copy constructor
     * 
     * 
     * @param theFedBlob an instance of DKBlobFed to be copied.
     * @see DKBlobFed#DKBlobFed()
     * @see DKBlobFed#DKBlobFed(dkDatastore,byte[])
     * 
     */
    public DKBlobFed(DKBlobFed theFedBlob) throws DKException, Exception
    {
        super();
        // The pid is copied through the DKPidXDOFed copy constructor. The content array is
        // duplicated, so the two blobs never share bytes. An unset source yields an empty array
        // with the set flag copied as false.
        pidP = new DKPidXDOFed((DKPidXDOFed)theFedBlob.pidP);
        datastore = theFedBlob.datastore;
        imp = (PFolderMgmtFed)datastore.getExtension("PFolderMgmtFed");
            
        byte[] theData = theFedBlob.getContent();
        _lobDataBytes = new byte[theData.length];
        System.arraycopy(theData, 0, _lobDataBytes, 0, theData.length);
        _mimeType = theFedBlob.getMimeType();
        _affiliatedType = theFedBlob.getAffiliatedType();
        _length = theFedBlob.length();
        _contentChanged = theFedBlob.isContentChanged();
        _set = theFedBlob.isSet();
    }

    
    //------------------
    // common XDO methods
    //------------------

    /**
     * The method returns a String containing class name.
     * 
     * @return String  return "DKBlobFed"  as the type of XDO.
     * 
     */
    public String getObjectType()
    {
        return "DKBlobFed";
    }

    /**
     * The method checks whether the XDO holds no LOB data. 
     * 
     * @see DKBlobFed#isContentChanged()
     * @see DKBlobFed#isSet()
     * @return  boolean value - true  the LOB length is zero.
     *                          false the LOB length is not zero.
     * 
     */
    public boolean isNull()
    {
        // Reads the cached length, not the array.
        return _length == 0;
    }

    /**
     * The method sets the XDO to an empty LOB. 
     * 
     * @see DKBlobFed#isContentChanged()
     * @see DKBlobFed#isSet()
     * @see DKBlobFed#flush()
     */
    public void setNull()
    {
        // Leaves the blob set and changed with zero bytes. flush, by contrast, leaves it unset.
        _lobDataBytes = "".getBytes();
        _length = 0;
        _set = true;
        _contentChanged = true;
    }

    /**
     * The method get the DKPidXDO associated with XDO.
     * 
     * @see DKBlobFed#setPidObject(DKPid)
     * @see com.ibm.mm.sdk.common.DKPidXDOFed
     */
    public DKPid getPidObject()
    {
        // Returns the internal pid, not a copy.
        return pidP;    
    }

    /**
     * The method sets the DKPidXDO associated with XDO.
     * 
     * @see DKBlobFed#getPidObject()
     * @see com.ibm.mm.sdk.common.DKPidXDOFed
     */
    public void setPidObject(DKPid thePid) throws DKException
    {
        if (thePid != null)
        {
            // Keeps the caller's pid object and rewrites its object type. A null pid raises error
            // 303.
            pidP = (DKPidXDO)thePid;
            pidP.setObjectType("DKBlobFed");
        }else
        {
            throw new DKUsageError(DKMessage.getMessage(303), 303);
        }
    }
    
    //------------------
    // LOB XDO methods
    //------------------
    /**
     * The method checks if the LOB content has been changed by client.
     * 
     * @see DKBlobFed#isNull()
     * @see DKBlobFed#isSet()
     * @return  boolean value - true  LOB content is changed by client.
     *                          false LOB content was NOT changed by client.
     * 
     */
    public boolean isContentChanged()
    { 
        return _contentChanged;
    }

    /**
     * The method checks if the LOB content has been set, either by the client
     * or by retrieving it from the Fed Datastore.
     * 
     * 
     * @see DKBlobFed#isContentChanged()
     * @see DKBlobFed#isNull()
     * @return  boolean value - true  LOB content is set.
     *                          false LOB content is NOT set.
     * 
     */
    public boolean isSet()
    {
        return _set;
    }

    /**
     * The method gets the length of LOB data set in the XDO
     * 
     * 
     * @return  int       returns length of the LOB data.
     * 
     */
    public int length() throws DKException, Exception
    {
        // A null array is replaced with an empty one, and the cached length is refreshed from it.
        if(_lobDataBytes == null)
        _lobDataBytes = "".getBytes();
        _length = _lobDataBytes.length;

        return _length;
    }

    /**
     * The method creates a new XDO on the same datastore with a copy of
     * this XDO's pid. No data content is copied into the new XDO.
     * 
     * 
     * @return  dkXDO an instance of the XDO without data content.
     * 
     */
    public dkXDO cloneSkeleton() throws DKUsageError, Exception
    {
        Object rc = null;      

        try
        {
            // Throws unless the datastore is "Fed". Any failure, including a missing pid, is
            // rethrown as a DKUsageError with only the message text.
            DKBlobFed theBlobFed = new DKBlobFed(datastore);

            theBlobFed.setPidObject((DKPid)(pidP.clone()));

            return theBlobFed;
        }
        catch (Exception ee)
        {
            throw new DKUsageError(ee.toString());
        }
    }

    /**
     * The method gets the affiliated type of the XDO
     *
     *
     * @return  int value for the affiliated type of the XDO.
     * @see DKBlobFed#setAffiliatedType(int)
     *
     */
    public int getAffiliatedType() throws DKException, Exception
    {
        return _affiliatedType;
    }

    /**
     * The method sets the affiliated type of the XDO
     *
     *
     * @see DKBlobFed#getAffiliatedType()
     *
     */
    public void setAffiliatedType(int affiliatedType) throws DKException, Exception
    {
        _affiliatedType = affiliatedType;
    }

    /**
     * The method gets the mime type of the LOB.
     * 
     *
     * @return  String containing the mime type.
     * @see DKBlobFed#setMimeType(String)
     * 
     */
    public String getMimeType() throws DKException, Exception
    {
        return _mimeType;
    }

    /**
     * The method sets the mime type of the LOB.
     * 
     * @see DKBlobFed#getMimeType()
     * 
     */
    public void setMimeType(String mimeType) throws DKException, Exception
    {
        _mimeType = mimeType;
    }

    /**
     * The method sets the content data for the XDO. 
     * 
     * 
     * @see DKBlobFed#isNull()
     * @see DKBlobFed#isContentChanged()
     * 
     */
    public void setContent(byte[] theData)
    {
        // The array is stored, not copied, so later changes by the caller show through. A null
        // theData throws only after setNull has already emptied the content.
        setNull();
        _lobDataBytes = theData;
        _length = _lobDataBytes.length;
        _set = true;
        _contentChanged = true;     
    }

    /**
     * The method gets the LOB content for the XDO as an byte-array.
     * An empty array is returned if the content is not set or empty.
     * 
     * 
     * 
     * @return byte array containing LOB data for the XDO.
     * 
     */
    public byte[] getContent() throws DKException, Exception
    {
        // Returns the internal array itself. An unset blob and an empty one both give a
        // zero-length array, so isSet is the way to tell them apart.
        if(_set && length() > 0)
        {
            return _lobDataBytes;
        }
        else
        {
            return "".getBytes();
        }
    }
    
    /**
     * The method sets the Fed datastore for the XDO. 
     * 
     * 
     * @see DKBlobFed#DKBlobFed(dkDatastore)
     * @see DKBlobFed#DKBlobFed(dkDatastore,byte[])
     */
    public void setDatastore(dkDatastore dkds)
    {     
        // Passing the current datastore does nothing. A non-"Fed" datastore, a null argument or a
        // failed lookup is caught and printed, and the previous datastore and extension stay in
        // place.
        if (datastore == dkds)
            return;

        try
        {
            if (dkds.datastoreType().equals("Fed"))
            {
                datastore = dkds;
                imp = (PFolderMgmtFed)datastore.getExtension("PFolderMgmtFed");
            }
            else
            {
                throw new DKUsageError(DKMessage.getMessage(342), 342);   
            }
        }
        catch (Exception ee)
        {
        	ee.printStackTrace();
        }

    }

    /**
     * The method inserts the LOB into the Fed Datastore.<p>
     * The method checks if there is LOB and Pid 
     * associated with the DKBlobFed.<p>  
     * If no LOB is set or no Pid with a folder id is associated with the DKBlobFed, 
     * an exception is thrown.  
     * 
     * 
     * 
     * @throws DKXDOError  if no LOB is set or no Pid is associated with the 
     *         DKBlobFed
     * @see DKBlobFed#DKBlobFed()
     * @see DKBlobFed#DKBlobFed(dkDatastore)   
     * @see DKBlobFed#DKBlobFed(dkDatastore,byte[])   
     * @see DKBlobFed#setContent(byte[]) 
     * @see com.ibm.mm.sdk.common.DKPidXDOFed  
     */
    public void add() throws DKException, Exception
    {
        // Checks the pid (errors 344, 487) before content (error 350). After storing, only the
        // changed flag is cleared and the blob stays set.
        isPidSet();

        if (!isSet())
            throw new DKXDOError(DKMessage.getMessage(350), 350);
        
        imp.addXDO((DKPidXDOFed)pidP, this);
        _contentChanged = false;
    }

    /**
     * The method inserts the LOB into the Fed Datastore.<p>
     *
     * The method reads the content of the specified file. The content is
     * then stored as a byte array into the XDO. <p>
     *
     *
     * @param fileName a full path name of a file.
     * @throws DKException DKXDOError - if the file does not exist or reading it fails.
     * @see com.ibm.mm.sdk.common.DKPidXDOFed
     * @see #setContentFromClientFile(String)
     * @see #setDatastore(dkDatastore)
     */
    public void add(String fileName) throws DKException, Exception
   {

       // The file is loaded before the pid check. If the folder id is missing, the file content is
       // still left in the blob, marked changed.
       if (new File(fileName).exists() == false)
        {
            throw new DKXDOError(DKMessage.getMessage(486), 486);
        }

        setContentFromClientFile(fileName);

        isPidSet();
        imp.addXDO((DKPidXDOFed)pidP, this);
        _contentChanged = false;

    }

    /** The method retrieves the LOB from the Fed Datastore. The LOB content is set in the 
     * XDO and the contentChanged flag is reset.<p>
     * A DKXDOError is thrown if the PID is not set in the 
     * DKBlobFed.<p>
     * 
     * 
     * @throws DKException.
     * @see DKBlobFed#DKBlobFed(dkDatastore)
     * @see com.ibm.mm.sdk.common.DKPidXDOFed
     * 
     */
    
    public void retrieve() throws DKException, Exception
    {
        isPidSet();

        // The extension returns a whole DKBlobFed. Its mime type, affiliated type and content are
        // taken over, and unset remote content becomes an empty array.
        DKBlobFed theBlobFed = imp.retrieveXDO((DKPidXDOFed)pidP);

        this.setMimeType(theBlobFed.getMimeType());
        this.setAffiliatedType(theBlobFed.getAffiliatedType());
        _lobDataBytes = theBlobFed.getContent();
        _length = theBlobFed.length();
        _set = true;
        _contentChanged = false;
    }

    // retrieves the LOB and writes it to the given file, overwriting it
    public void retrieve(String content) throws DKException, Exception
    {
        // The parameter is the target file path, which is always overwritten. _length is
        // recomputed while the file is written.
        isPidSet();

        DKBlobFed theBlobFed = imp.retrieveXDO((DKPidXDOFed)pidP);

        this.setMimeType(theBlobFed.getMimeType());
        this.setAffiliatedType(theBlobFed.getAffiliatedType());
        _lobDataBytes = theBlobFed.getContent();
        getContentToClientFile(content, OVERWRITE);
        _set = true;
        _contentChanged = false;
    }

    /**
     * The method updates the LOB in the Fed Datastore.
     * The contentChanged flag is reset. This update happens only if the Pid is set 
     * in the DKBlobFed.  An exception is thrown if no Pid is set in 
     * DKBlobFed.<p>   
     * 
     * @throws DKXDOError if 'Pid' is <code>NULL</code>  
     * @see DKBlobFed#DKBlobFed(dkDatastore)
     * @see DKBlobFed#getContent()
     * @see DKBlobFed#setContent(byte[])
     * @see com.ibm.mm.sdk.common.DKPidXDOFed 
     * 
     */
    public void update()  throws DKException, Exception                                                   
    {
        isPidSet();

        imp.updateXDO((DKPidXDOFed)pidP, this);
        _set = true;
        _contentChanged = false;
    }
    
    /**
     * The method replaces the LOB in a Fed Datastore with the content of
     * the given file. If no Pid is set an exception is thrown.  
     * 
     * @param fileName a full path name of a file.
     * @throws DKXDOError if the file does not exist or reading it fails.
     * @see #setContentFromClientFile(String)
     * @see #setDatastore(dkDatastore)
     * @see com.ibm.mm.sdk.common.DKPidXDOFed 
     */
    public void update(String fileName) throws DKException, Exception                                                                   
    {
        // As in add(String), the file content is loaded before the pid is checked.
        if (new File(fileName).exists() == false)
        {
            throw new DKXDOError(DKMessage.getMessage(486), 486);
        }

        setContentFromClientFile(fileName);

        isPidSet();

        imp.updateXDO((DKPidXDOFed)pidP, this);
        _contentChanged = false;
    }

    public void del() throws DKException, Exception                                                                                   
    {
        del(true);
    }

    public void del(boolean persistent) throws DKException, Exception                                                                                   
    {
        isPidSet();

        // A persistent delete also clears the local content and marks it unset. The non-persistent
        // branch refetches first when local content is unset or changed, so local edits are
        // replaced by the stored content.
        if (persistent)
        {
            imp.deleteXDO((DKPidXDOFed)pidP);
            this.flush();
        }
        else
        {
            // keep the content locally after deleting it from the datastore
            if (!this.isSet() || this.isContentChanged())
                this.retrieve();

            imp.deleteXDO((DKPidXDOFed)pidP);
            // Left set and changed, so the kept content differs from the now-empty datastore.
            _set = true;
            _contentChanged = true;
        }
    }

    public void copyData(dkXDO theXdo) throws DKException, Exception
    {
        if (getObjectType().equals(theXdo.getObjectType()))
        {
            // Unset source content is retrieved first. setContent then stores the source's own
            // array, so the two blobs share it.
            DKBlobFed theBlobFed = (DKBlobFed)theXdo;

            if (!theBlobFed.isSet())
                theBlobFed.retrieve();

            setContent(theBlobFed.getContent());
        }
        else
            throw new DKXDOError(DKMessage.getMessage(351), 351);
    }

    public void flush()
    {
        // Unlike setNull, the blob ends up unset, and the changed flag is still raised.
        _lobDataBytes = "".getBytes();
        _length = 0;
        _set = false;
        _contentChanged = true;
    }

    /**
     * The method sets the LOB content for the XDO from the specified file name.  
     * The XDO doesn't need to be connected to the Datastore to prime the 
     * content.
     * 
     *
     * @param fileName a full path name of the file.
     * @throws DKXDOError  if the file does not exist or reading it fails.
     * @see DKBlobFed#isNull()
     * @see DKBlobFed#isContentChanged()
     * @see DKBlobFed#setContent(byte[])
     */
    public void setContentFromClientFile(String fileName) throws DKException
    {
        BufferedInputStream fis = null;

        File theFile = new File(fileName);

        if (!theFile.exists())
        {
            throw new DKXDOError(DKMessage.getMessage(486), 486);
        }

        try
        {
            // The existence check and read happen here even when the caller has already checked,
            // because this method is also public.
            int len = (int)theFile.length();
            _lobDataBytes = new byte[len];
            // The array is replaced before reading. A failure therefore leaves a zero-filled array
            // and an unset blob, and the error is rethrown as DKXDOError with the message text
            // only.
            _set = false;
            // The buffer size is len+1 because BufferedInputStream rejects a size of 0, which an
            // empty file would give.
            fis = new BufferedInputStream(new FileInputStream(fileName),len+1);
            fis.read(_lobDataBytes);
            fis.close();
            _length = _lobDataBytes.length;
            
            _set = true;
            _contentChanged = true;

        }
        catch (Exception e)
        {
            throw new DKXDOError(e.toString());
        }
        finally
        {
            try
            {
                if (fis != null)
                    fis.close();
            }
            catch (Exception ce)
            {
            }
        }

    }

    /**
     * The method writes the LOB content of the XDO to a file.<p>
     *
     *
     * @param strFile a full path name for the LOB content.	
     * @param fileFlag an option on whether the file needs to be overwritten.
     * <ul>
     * <li>OVERWRITE  Overwrites file if already exists.
     * <li>NOOVERWRITE  Does not overwrite file if already exists.
     * <li>APPEND  Appends the content to a file if it already exists, 
     *                   otherwise creates an new one.
     * </ul>
     * 
     * @see                       DKBlobFed#isNull()
     * @see                       DKBlobFed#getContent()
     * @throws DKXDOError         if the file exists for NOOVERWRITE or the flag is invalid.
     * 
     */
    public void getContentToClientFile(String strFile, int fileFlag) throws DKException, Exception
    {

        // Writes only local content and never retrieves, so an unset blob writes zero bytes. The
        // +1 on each buffer size keeps it positive for empty content.
        if(_lobDataBytes == null)
        _lobDataBytes = "".getBytes();
        _length = _lobDataBytes.length;

        if (fileFlag == OVERWRITE)
        {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(strFile),_length+1);
            try
            {
                bos.write(_lobDataBytes, 0, _length);
            }
            finally
            {
                bos.close();
            }
        }
        else if (fileFlag == NOOVERWRITE)
        {
            // NOOVERWRITE fails with error 359, naming the file, before anything is opened.
            if (new File(strFile).exists() == true)
            {
                String theErrorMsg = DKMessage.getMessage(359) +"(" +strFile +")";

                throw new DKXDOError(theErrorMsg, 359);    
            }

            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(strFile),_length+1);
            try
            {
                bos.write(_lobDataBytes, 0, _length);
            }
            finally
            {
                bos.close();
            }
        }
        else if (fileFlag == APPEND)
        {
            File theF = new File(strFile);

            if (theF.exists() == true)
            {
                // APPEND reads the whole existing file and rewrites it as its old bytes followed
                // by the content. For a 10-byte file and 4 bytes of content, the result is 14
                // bytes.
                byte[] bp = new byte[(int)theF.length()];
                BufferedInputStream bis = new BufferedInputStream(new FileInputStream(strFile),_length+1);
                
                try
                {
                    bis.read(bp);
                }
                finally
                {
                    bis.close();
                }

                BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(strFile),_length+1);
                try
                {
                    bos.write(bp, 0, bp.length);
                    bos.write(_lobDataBytes, 0, _length);
                }
                finally
                {
                    bos.close();
                }
            }
            else
            {
                BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(strFile),_length+1);
                try
                {
                    bos.write(_lobDataBytes, 0, _length);
                }
                finally
                {
                    bos.close();
                }
            }
        }
        else
        {
            throw new DKXDOError(DKMessage.getMessage(363), 363);    
        }
    }

    // private 

    private boolean isPidSet() throws DKException, Exception
    {
        // Never returns false: a missing pid raises error 344, and an empty folder id raises error
        // 487.
        if (pidP == null)
        {
            // no pid set at all
            throw new DKXDOError(DKMessage.getMessage(344), 344);    
        }

        // this must have folderId
        if (( (DKPidXDOFed)pidP).getFolderId().equals(""))
        {
            throw new DKXDOError(DKMessage.getMessage(487), 487); 
        }

        return true;
    
    }
    
    private static final String copyright=
    "\n\nLicensed Materials - Property of Example Corp\n"+ 
    "Example Corp DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"+
    "(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\n"+
    "US Government Users Restricted Rights - Use, duplication or\n"+
    "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

}
