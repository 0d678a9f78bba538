/*
 * Represents a binary LOB for a datastore whose type is "DD". Its content and state live in a
 * PLobDataDD held in _lobData, which is created on first use. Reads such as retrieve, mimeType and
 * size go through a PLobExtDD extension. That extension is fetched from the datastore under
 * "PLobImpDD" and cached in imp. prime creates the lob data and retrieves it when it is not yet
 * set, and getContent, getContentToClientFile, open and compareData rely on it. The open handler
 * settings are static, so they are shared by every instance and copied into each newly created lob
 * data. Most write and edit operations throw a usage error carrying message 341.
 */
package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PLobDataDD;
import com.ibm.mm.sdk.internal.PLobExtDD;

import java.io.File;
import java.io.Serializable;

/** 
 * 
 * DKBlobDD class for the "DD" datastore type.
 * 
 * @see dkBlob
 */

public class DKBlobDD extends dkBlob implements DKConstantDD, DKMessageIdDD, Serializable
{
    
    /** 
     * DKBlobDD
     * 
     * DKBlobDD - Create an instance of DKBlobDD.
     * 
     * @throws  exception  if the super class construction fails
     * @see     DKBlobDD#DKBlobDD(dkDatastore)
     */
    public DKBlobDD() throws DKException, Exception
    {
        // Everything starts null. The lob data is created later by initLobData, and the pid stays
        // null until setPid or setPidObject is called.
        super();
        datastore = null;
        pidP = null;
        imp = null;
        _lobData = null;
    }

    /**
     * DKBlobDD
     * 
     * DKBlobDD - Create an instance of DKBlobDD.
     * 
     * @param   _datastore a non-null datastore
     * @throws  exception  if the datastore is not a "DD" datastore
     * @see     DKBlobDD#DKBlobDD(dkDatastore)
     */
    public DKBlobDD(dkDatastore _datastore) throws DKUsageError, Exception
    {
        super();
        datastore = _datastore;
        
        // The datastore must be non-null because its type is read here. Any type other than "DD"
        // throws message 342 before a pid is built.
        if (_datastore.datastoreType().equals("DD"))
        {
            pidP = new DKPidXDO();
            pidP.setObjectType("DKBlobDD");
            pidP.setDatastoreType(_datastore.datastoreType());
            pidP.setDatastoreName(_datastore.datastoreName());

            imp = null;
            _lobData = null;
        }
        else
        {
            throw new DKUsageError(DKMessage.getMessage(342), 342);
        }
    }

    /**
     * DKBlobDD
     *
     * DKBlobDD - Create an instance of DKBlobDD.
     *
     * @param   _datastore  a non-null datastore
     * @param   theData  a non-null byte[] of data content to be loaded into Blob.
     * @throws  exception  if the datastore is not a "DD" datastore
     * @see     DKBlobDD#DKBlobDD(dkDatastore,byte[])
     */
    public DKBlobDD(dkDatastore _datastore, byte[] theData) throws DKUsageError, Exception
    {
        super();
        datastore = _datastore;

        if (_datastore.datastoreType().equals("DD"))
        {
            _lobData = new PLobDataDD();
            // Lob type 1 and the class-wide open handler are the same values initLobData uses, so
            // preloaded and lazily created lob data start alike. The handler is the one current
            // when the constructor runs.
            _lobData.setLobType(1);
            _lobData.setContentV(theData);                        // do this first
            _lobData.setInstanceOpenHandlerV(_classOpenHandler, _classSynchronousFlag);   // then this

            pidP = new DKPidXDO();
            pidP.setObjectType("DKBlobDD");
            pidP.setDatastoreType(_datastore.datastoreType());
            pidP.setDatastoreName(_datastore.datastoreName());

            imp = null;
        }
        else
        {
            throw new DKUsageError(DKMessage.getMessage(342), 342);
        }
    }

    /**
     * DKBlobDD
     * 
     * DKBlobDD - copy constructor
     * 
     * @param   theBlob, The DKBlobDD to be copied
     */
    public DKBlobDD(DKBlobDD theBlob) throws DKException, Exception
    {
        // Only the datastore, pid and lob data are carried over. Rank, mime type, file extension
        // and the extension handle keep their defaults, and initImp fetches the handle again on
        // demand.
        datastore = theBlob.datastore;
        // The pid is cloned rather than shared. A null pid stays null.
        pidP = (theBlob.pidP != null) ? (DKPidXDO)theBlob.pidP.clone() : null;
        
        if (theBlob._lobData != null)
        {
            _lobData = new PLobDataDD(theBlob._lobData);
        }
        else
        {
            _lobData = null;
        }
    }

    //******************************************************************************************
    /**
     * getObjectType() method
     *
     * Returns the object type of this DKBlobDD in a string.
     *
     * @return the object type of this DK BlobDD. ("DKBlobDD").
     * @see dkXDOBase
     */
    public String getObjectType()
    {
        return "DKBlobDD";
    }

    /**
     * Has no effect when no lob data has been created yet.
     */
    public void deletingValue()
    {
        if (_lobData != null)
            _lobData.deletingValueV();
    }

    //-------- XDO level methods --------
    public boolean isContentChanged()
    {
        // Without lob data nothing has been set or retrieved, so nothing can have changed.
        if (null == _lobData)
            return false;
        return _lobData.isContentChanged();
    }

    public boolean isSet()
    {
        if (null == _lobData)
            return false;
        return _lobData.isSet();
    }

    public boolean isNull()
    {
        // A missing lob data object counts as null here, while isSet and isContentChanged report
        // false for the same case.
        if (_lobData == null)
            return true;
        return _lobData.isNullV();
    }

    public void setNull()
    {
        if (_lobData != null)
            _lobData.setNullV();
    }

    /**
     * Two blobs are equal when their pids match (both null, or equal) and their set states match.
     * If both are set, their lob data must also compare equal. For example, two blobs with equal
     * pids and neither retrieved are equal without any content being compared.
     */
    public boolean equals(dkXDOBase theXDO) throws DKException
    {
        if (this == theXDO)
            return true;

        DKBlobDD theObject = (DKBlobDD)theXDO;
        boolean theObjectValueSet = theObject.isSet();
        boolean thisValueSet = isSet();

        if (getObjectType().equals(theObject.getObjectType()))
        {
            if (pidP == null ? theObject.pidP != null : !pidP.equals(theObject.pidP))
                return false;
            else
            {
                if (thisValueSet != theObjectValueSet)
                    return false;
                 
                if ((thisValueSet == true) && (theObjectValueSet == true))
                {
                    try
                    {
                        // Any exception raised while comparing the lob data counts as not equal
                        // rather than being passed on.
                        return _lobData.equals(theObject._lobData);
                    }
                    catch (Exception ee)
                    {    
                        return false;
                    }
                }
                else
                    return true;
            }
        }
        else
        {
            // Message 343 is thrown when the object types differ.
            throw new DKXDOError(DKMessage.getMessage(343), 343);
        }
    }

    public boolean notEqual(dkXDOBase theXDO) throws DKException
    {
        return !equals(theXDO);
    }

    //-------- pid methods --------

    public DKPid getPid()
    {
        // Delegates to getPidObject, so the result is never null.
        return getPidObject();
    }

    public void setPid(DKPid pid) throws DKUsageError 
    { 
        if (pid != null)
        {
            // The caller's pid object is stored as is and its object type is overwritten to
            // "DKBlobDD", so the caller sees that change too. A pid that is not a DKPidXDO fails
            // the cast with ClassCastException.
            pidP = (DKPidXDO)pid; 
            pidP.setObjectType("DKBlobDD");
        }
        else
        {
            throw new DKUsageError(DKMessage.getMessage(345), 345);
        }
    }

    public DKPid getPidObject()
    {
        // With no pid, a new empty DKPidXDO is returned on each call and is not stored. Changes
        // made to it therefore do not reach this blob.
        if (pidP == null)
            return new DKPidXDO();

        return pidP;
    }

    public void setPidObject(DKPid pid) throws DKException
    {
        if (pid != null)
        {
            // Behaves the same as setPid: the object is stored as is, its type is forced, and null
            // is rejected with message 345.
            pidP = (DKPidXDO)pid;
            pidP.setObjectType("DKBlobDD");
        }
        else
        {
            throw new DKUsageError(DKMessage.getMessage(345), 345);
        }
    }

    //-------- DKBlobDD level methods --------
    public void setRank(int rank)
    {
        // The rank is only stored and read back; nothing else in this class uses it.
        _rank = rank;
    }

    public int getRank()
    {
        return _rank;
    }

    public void add() throws DKException, Exception
    {
        // Each unsupported operation builds message 341 followed by the class name and method
        // name, for example "DKBlobDD.add ".
        throw new DKUsageError(DKMessage.getMessage(341) + this.getClass().getName() + ".add ", 341);       
    }

    public void add(String path) throws DKException, Exception
    {
    }

    public void retrieve() throws DKException, Exception
    {
        // initImp guarantees both imp and _lobData exist before the pid and lob data are handed to
        // the extension.
        initImp();
        imp.retrieve(pidP, _lobData);
    }

    public void retrieve(String path) throws DKException, Exception
    {
        initImp();
        // prime calls this overload with an empty path.
        imp.retrieve(path, pidP, _lobData);
    }

    public void update() throws DKException, Exception
    {
        throw new DKUsageError(DKMessage.getMessage(341) + this.getClass().getName() + ".update ", 341);       
    }

    public void update(String path) throws DKException, Exception
    {
        throw new DKUsageError(DKMessage.getMessage(341) + this.getClass().getName() + ".update ", 341);       
    }

    public void del() throws DKException, Exception
    {
        throw new DKUsageError(DKMessage.getMessage(341) + this.getClass().getName() + ".del ", 341);       
    }
    
    public void del(boolean persistent) throws DKException, Exception
    {
        throw new DKUsageError(DKMessage.getMessage(341) + this.getClass().getName() + ".del ", 341);       
    }

    public void copyData(dkXDO theXdo) throws DKException, Exception
    {
        // The argument is cast before the type check.
        DKBlobDD theBlob = (DKBlobDD)theXdo;

        if (getObjectType().equals(theXdo.getObjectType()))
        {
            // Both sides get lob data first. The source is retrieved if it is not set, so calling
            // this can change the source object as well as this one.
            initLobData();
            theBlob.initLobData();

            if (!theBlob._lobData.isSet())
                theBlob.retrieve();

            _lobData.setContentV(theBlob._lobData);        
        }
        else
            throw new DKXDOError(DKMessage.getMessage(351), 351);
    }

    public boolean compareData(dkXDO theXdo) throws DKException, Exception
    {
        DKBlobDD theBlob = (DKBlobDD)theXdo;

        if (getObjectType().equals(theXdo.getObjectType()))
        {
            initLobData();
	    theBlob.initLobData();

            // Unlike copyData, this side is primed too, so both blobs are retrieved if unset
            // before their data is compared.
            prime();

            if (!theBlob._lobData.isSet())
                theBlob.retrieve();

            return _lobData.compareData(theBlob._lobData);
        }
        else
        {
            throw new DKXDOError(DKMessage.getMessage(343), 343);
        }
    }

    public void setContent(byte[] theData)
    {
        // Needs no datastore or extension; only the local lob data is touched.
        initLobData();
        _lobData.setContentV(theData);
    }

    public byte[] getContent() throws DKException, Exception
    {
        // The first call on an unset blob retrieves the content from the datastore.
        prime();
        return _lobData.getContentV();
    }

    public void getContentToClientFile(String pathName, int fileFlag) throws DKException, Exception
    {
        // All argument checks run before prime, so bad input never triggers a retrieval. For
        // example, flag 2 with an existing file throws message 303 without contacting the
        // datastore. Flag 3 appends.
        if (pathName == null || pathName.equals(""))     
            throw new DKUsageError(DKMessage.getMessage(303), 303);

        // valid flags: 1 = overwrite, 2 = no overwrite, 3 = append
        if (fileFlag != 1 &&
            fileFlag != 2 &&
            fileFlag != 3)
            throw new DKUsageError(DKMessage.getMessage(303), 303);

        if ((fileFlag == 2) && (new File(pathName).exists() == true))
            throw new DKUsageError(DKMessage.getMessage(303), 303);
        
        prime();
        _lobData.strToFile(pathName, fileFlag);
    }

    public void setContentFromClientFile(String theFileName) throws DKException
    {
        // Reads the file into local lob data only; no extension is needed.
        initLobData();
        _lobData.setContentFromClientFileV(theFileName);
    }

    public dkBlob concatReplace(dkBlob theBlob) throws DKException, Exception
    {
        throw new DKUsageError(DKMessage.getMessage(341) + this.getClass().getName() + ".concatReplace ", 341);       
    }

    public dkBlob concatReplace(byte[] theBytes) throws DKException, Exception
    {
        throw new DKUsageError(DKMessage.getMessage(341) + this.getClass().getName() + ".concatReplace ", 341);       
    }

    public int length()
    {
        // Never retrieves, so unlike getContent it reports only the data already held. It returns
        // 0 when no lob data exists.
        if (_lobData != null)
        {
            return _lobData.lengthV();
        }                

        return 0;
    }

    public int indexOf(String theStringOne, int theInt) throws DKException, Exception
    {
        throw new DKUsageError(DKMessage.getMessage(341) + this.getClass().getName() + ".indexOf ", 341);       
    }

    public int indexOf(dkBlob theBlob, int theInt) throws DKException, Exception
    {
        throw new DKUsageError(DKMessage.getMessage(341) + this.getClass().getName() + ".indexOf ", 341);       
    }

    public String subString(int x, int y) throws DKException, Exception
    {
        throw new DKUsageError(DKMessage.getMessage(341) + this.getClass().getName() + ".subString ", 341);       
    }

    public dkBlob remove(int start, int end) throws DKException, Exception
    {
        throw new DKUsageError(DKMessage.getMessage(341) + this.getClass().getName() + ".remove ", 341);       
    }

    public dkBlob insert(String data, int position) throws DKException, Exception
    {
        throw new DKUsageError(DKMessage.getMessage(341) + this.getClass().getName() + ".insert ", 341);       
    }

    public dkBlob insert(dkBlob data, int position) throws DKException, Exception
    {
        throw new DKUsageError(DKMessage.getMessage(341) + this.getClass().getName() + ".insert ", 341);       
    }

    //-------- LOB level methods --------
    /**
     * Opens the LOB content with the given application,
     * retrieving the content first if it is not set.
     **/
    public void open(String whichApp) throws DKException, Exception
    { 
        // The content is retrieved first if needed, then opened with the pid and the named
        // application.
        prime();
        _lobData.openV(pidP, whichApp);                    
    }

    public void setInstanceOpenHandler(String open, boolean synchronous)
    {
        // Affects only this instance's lob data. The class-wide default is unchanged.
        initLobData();
        _lobData.setInstanceOpenHandlerV(open, synchronous);
    }

    /**
     * Sets the open handler and synchronous flag used by all DKBlobDD instances
     * whose LOB data is created afterwards, and applies them to this instance.
     * @param open the open handler to use.
     * @param synchronous whether the open handler works synchronously.
     */
    public void setClassOpenHandler(String open, boolean synchronous)
    {
        // Changes the defaults for lob data created afterwards in every instance, through both
        // initLobData and the byte[] constructor. Lob data that already exists in other instances
        // is untouched. The values are static, so they are not part of serialized state.
        _classOpenHandler = open;
        _classSynchronousFlag = synchronous;
        setInstanceOpenHandler(open, synchronous);
    }

    /**
     * Returns the open handler of this instance.
     */
    public String getOpenHandler()
    {
        // Creating lob data here means a fresh instance reports the current class-wide default.
        initLobData();
        return _lobData.getOpenHandlerV();
    }

    /**
     * Returns whether the open handler of this instance works synchronously.
     */
    public boolean isOpenSynchronous()
    {
        initLobData();
        return _lobData.isOpenSynchronousV();
    }

    //-------- misc level methods -------
    public dkXDO cloneSkeleton() throws DKUsageError, Exception
    {
        Object rc = null;      
      
        try
        {
            // The skeleton goes through the DD constructor with the same datastore, so it has no
            // content. Any failure, including a type mismatch, is rewrapped as a DKUsageError
            // carrying only the message text.
            DKBlobDD theBlob = new DKBlobDD(this.datastore);

            theBlob.setPidObject((DKPid)pidP.clone());

            return theBlob;
        }
        catch (Exception ee)
        {
            throw new DKUsageError(ee.toString());
        }
    }

    public void setPidDocumentId(String documentId)
    {
        if (pidP != null)
        {
            // The id string count is set to 2 so that slot 0 (document id) and slot 1 (file
            // extension) both exist. A DKException is printed and swallowed, so the caller is not
            // told of a failure. With no pid nothing happens.
            pidP.setIdStringCount(2);
            try
            {
                pidP.setIdString(0, documentId);
            }
            catch (DKException ee)
            {
                ee.printStackTrace();
            }
        }        
    }

    public String getPidDocumentId()
    {
        try
        {
            // A missing pid and a failed lookup both yield null.
            if (pidP == null)
                return null;
            return pidP.getIdString(0);
        }
        catch (DKException ee)
        {
            ee.printStackTrace();            
        }
        return null;
    }

    public String getMimeType() throws DKException, Exception
    {
        return mimeType();
    }

    public String mimeType() throws DKException, Exception
    {
        // An explicit mime type wins. A null or empty value falls back to asking the extension,
        // which happens on every call because the result is not stored.
        if (_mimeType == null || _mimeType.equals(""))
        {
            initImp();
            return imp.mimeType(pidP, _lobData);
        }

        return _mimeType;
    }

    public void setMimeType(String mimeType)
    {
        _mimeType = mimeType;
    }

    public int size() throws DKException, Exception
    {
        // size and getSize do the same thing: each call goes through the extension.
        initImp();
        return imp.getSize(pidP, _lobData);
    }

    public int getSize() throws DKException, Exception
    {
        initImp();
        return imp.getSize(pidP, _lobData);
    }

    public void setSize(int size)
    {
        // Only sets the size in local lob data; nothing is sent to the datastore.
        initLobData();
        _lobData.setSize(size);
    }

    public void setDomDocFileExtension(String fileExtension)
    {
        // The value is always kept in the field, but it is written into pid slot 1 only when a pid
        // exists and the value is non-null. A pid attached later with setPid does not receive it.
        _DomDocFileExtension = fileExtension;
        if (pidP != null)
        {
            if (_DomDocFileExtension != null)
            {
                pidP.setIdStringCount(2);
                try
                {
                    pidP.setIdString(1, fileExtension);
                }
                catch (DKException ee)
                {
                    ee.printStackTrace();
                }        
            }
        }        
    }

    public String getDomDocFileExtension()
    {
        return _DomDocFileExtension;
    }

    //-------- private mothods --------
    private void initImp() throws DKException, Exception
    {
        // The extension is looked up once and cached. If the lookup throws, imp stays null, the
        // LOB data is not created and the error goes to the caller.
        if (imp == null)
        {
            try
            {
                imp = (PLobExtDD)(datastore.getExtension("PLobImpDD"));        
            }
            catch (Exception ee)
            {
                imp = null;
                throw ee;
            }
        }

        // This runs after the extension lookup succeeds, so a failed lookup leaves _lobData as it
        // was.
        initLobData();
    }

    private void initLobData()
    {
        // This is the single lazy-creation point for code paths that may run before any content
        // exists.
        if (_lobData == null)
        {
            _lobData = new PLobDataDD();
            _lobData.setLobType(1);
            _lobData.setInstanceOpenHandlerV(_classOpenHandler, _classSynchronousFlag);
        }
    }

    private void prime() throws DKException, Exception
    {
        initLobData();
        // Retrieves only when the content is not set. The empty path selects the path-taking
        // retrieve of the extension.
        if (!_lobData.isSet())
        {
            retrieve("");
        }
    }

    //---------------------------------------------------------------------
    protected PLobDataDD  _lobData = null;

    private String _DomDocFileExtension;

    /**
     * Class-wide defaults shared by all instances. They change only through setClassOpenHandler.
     */
    private static String _classOpenHandler = new String("IEXPLORE");
    private static boolean _classSynchronousFlag = true;
    private int _rank;

    /**
     * Transient, so after deserialization it is null and initImp fetches it again.
     */
    private transient PLobExtDD imp = null;
    private String _mimeType = null;

   private static final String copyright=
   "\n\nLicensed Materials - Property of Example Corp\n"+ 
    "Example Corp DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"+
    "(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\n"+
    "US Government Users Restricted Rights - Use, duplication or\n"+
    "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
}
