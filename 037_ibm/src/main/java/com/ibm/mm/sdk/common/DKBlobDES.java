package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PLobDataDES;
import com.ibm.mm.sdk.internal.PLobExtDES;

import java.io.Serializable;

/**
 * <code>DKBlobDES</code> represents a large object in the datastore.
 * This class can be used only with the DES datastore.
 */

public class DKBlobDES extends dkBlob implements DKConstantDES,
	DKMessageIdDES, Serializable
{

    /**
     * The open handler used by default for instances of this class.
     */
    private static String classOpenHandler = new String( "IEXPLORE" );

    /**
     * Whether instances of this class open synchronously by default.
     */
    private static boolean classSynchronousFlag = true;

    /**
     * Reference data. The lobData stores the actual content of a DKBlobDES
     * object.
     */
    protected PLobDataDES lobData = null;

    /**
     * The following represent the three constant data members used to
     * indicate the retrieved item should overwrite an existing file,
     * not overwrite an existing file, or append to an existing file.
     */
    public static final short OVERWRITE   = 0x01;
    /**
     * The three write modes are 1, 2 and 3 and are passed to strToFile unchanged.
     */
    public static final short NOOVERWRITE = 0x02;
    public static final short APPEND      = 0x03;

    /**
     * Implementationg extension object.
     */
    private PLobExtDES imp;

    /**
     * The following data member contains the relevance ranking
     * for this item if the item was returned as a result of a query search.
     */
    private int _rank = -1;

    /**
     * The following data member contains the MIME type of the item.
     */
    private String _mimeType = "";

    /**
     * Create a new instance of a DKBlob object.
     */
    public DKBlobDES ( dkDatastore datastore )
            throws DKUsageError, Exception
    {

    	this.datastore = datastore;

	// The type must be exactly "DES" (case-sensitive); any other datastore raises 342 after the
	// datastore field is already assigned.
	if( datastore.datastoreType().equals( "DES" ))
	{
		// Create a new pid
		pidP = new DKPidXDODES();

	    	// Set object type in the pid.
		pidP.setObjectType( "DKBlobDES" );

		pidP.setDatastoreType(this.datastore.datastoreType() );
		pidP.setDatastoreName(this.datastore.datastoreName() );
	}
	else
	{
		throw new DKUsageError( DKMessage.getMessage( 342 ),  
			342 );	
	}
	
	// No content yet.
	lobData = null;
    }     

    /**
       Create a new instance of a DKBlobDES object with an array of bytes.
     
       @param datastore The datastore for this pid.
       @param content  The binary content of the lob.
    */   
    public DKBlobDES ( dkDatastore datastore, byte []content )
            throws DKException, Exception 
    {
	this.datastore = datastore;

	 if( datastore.datastoreType().equals( "DES" ))
	 {       	
		// Create a new lobData
		lobData = new PLobDataDES();

		//set lob type
	      	lobData.setLobType(1);

		// Set the value 
		lobData.setContentV( content );

		// Set the open handler.
		lobData.setInstanceOpenHandlerV( classOpenHandler, classSynchronousFlag );

		// Create a new pid.
		pidP = new DKPidXDODES();

		// Set object type in the pid.
		pidP.setObjectType( "DKBlobDES" );

		pidP.setDatastoreType( this.datastore.datastoreType() );
		pidP.setDatastoreName( this.datastore.datastoreName() );
	  }	
	  else
	  {
		throw new DKUsageError( DKMessage.getMessage( 342 ),  
			342 );		
	   }
   }

    /**
       DKBlobDES copy constructor.
    */ 
    public DKBlobDES (DKBlobDES dataP) throws DKException, Exception
    {
	// The copy gets its own pid and lobData through their copy constructors, so later edits to
	// either object do not show in the other. The rank is not copied, so a copy reports -1 until
	// setRank is called. imp is not copied either; the copy looks up its own extension on its
	// first retrieve.
	pidP = new DKPidXDODES( (DKPidXDODES)dataP.pidP );
	this.datastore = dataP.datastore;
	if (dataP.lobData != null)
	    lobData = new PLobDataDES( dataP.lobData );
	else
	    lobData = null;
	setMimeType(dataP.getMimeType());
    }

    /**
     * Get the object type of this lob object.
     * 
     * @return the object type of this lob object.
     */
	public String getObjectType() { return "DKBlobDES"; };
    
    /**
     * This method deletes values.
     */
    public void deletingValue()
    {
	// This is a no-op when no content was ever created.
	if (lobData != null) 
	    lobData.deletingValueV();
    }
    
    /**
     * Return true if the content of the lob has been changed.
     * 
     * @return true if the content of the lob has been changed.
     */
    public boolean isContentChanged()
    {
        // Without lobData nothing can have changed, so this returns false without creating one.
        if (lobData == null)
            return false;
	return lobData.isContentChanged();
    }

    
    /**
     * Returns whether or not the content has been set.
     * 
     * @return <i>true</i> if set; otherwise, <i>false</i>.
     */
    public boolean isSet() 
    { 
        if (lobData == null) return false;
        return lobData.isSet();
    }			// the content has been set or not

    public boolean isNull() { 
        // An object with no lobData counts as null. setNull is then a no-op, which keeps this
        // result unchanged.
        if (lobData == null) return true;
        return lobData.isNullV();
    }			// the content is null or not
    public void setNull() {
        if (lobData != null) lobData.setNullV();
    }		// set to the null value
    
    /**
     * Return true if two DKBlobDES objects are "equal". Beside the pid, one
     * DKBlobDES is equal to another if the content of one's lobData is equal to 
     * the other's lobData.
     * 
     * @return <i>true</i> if equal; otherwise, <i>false</i>.
     */
    public boolean
	equals(dkXDOBase other) throws DKException
	{
	    if( this == other )
		return true;
	    // The type check comes before any comparison. A DKBlobDES whose object type differs raises
	    // error 343 rather than returning false, and notEqual propagates that error.
	    if (!(this.getObjectType().equals( ((DKBlobDES)other).getObjectType() )))
		// Not the same type of object, cannot be equal.
		throw new DKXDOError( DKMessage.getMessage( 343 ), 343 );
	    // Compare the pids.
	    if (!(pidP.pidString().equals(((DKBlobDES)other).pidP.pidString())))
		return false;
	    // When exactly one side has no lobData, the objects are unequal. When both lack one, they
	    // are equal as long as their pid strings match.
	    if ((lobData != null) && (((DKBlobDES)other).lobData == null))
		return false;
	    if ((lobData == null) && (((DKBlobDES)other).lobData != null))
		return false;
	    if ((lobData != null) && (((DKBlobDES)other).lobData != null)
		&& (!(lobData.equals(((DKBlobDES)other).lobData))))
		return false;
	    return true;
	}
    
    /**
     * Return true if two DKBlobDES objects are not equal. Beside the pid, one
     * DKBlobDES is not equal to another if the content of one's lobData is not equal
     * to the other's lobData.
     * 
     * @return <i>true</i> if not equal; otherwise, <i>false</i>.
     */
    public boolean
	notEqual(dkXDOBase other) throws DKException
	{
	    return !equals(other);
	}

    /**
     * Get the pid of this object, creating one if none exists.
     * 
     * @return the pid of this object.
     */
    public DKPid
	getPid()
	{
	    // The pid is created on demand so callers never receive null. getPidObject returns pidP as
	    // it stands.
	    if( pidP == null )
	    {
		 // Create a new pid
		 pidP = new DKPidXDODES();
	    }

	    return pidP;
	}
    
    /**
     * Set the pid for this object, facilitating group operations.
     * 
     * @param pidObj the new pid; must not be null.
     */
    public void 
	setPid(DKPid pidObj) throws DKUsageError
	{
		if( pidObj != null )
		{
	    	// The cast means only DKPidXDO pids are accepted. The object type is forced to
	    	// "DKBlobDES" whatever the pid carried.
	    	pidP = (DKPidXDO) pidObj;

	    	// Need to set the object type in the pid.
	    	pidP.setObjectType( "DKBlobDES" );

            // Changing the pid clears these three lobData flags. setPidObject and setItemId do the
            // same, while setDatabaseName, setDocId and setFieldName leave them alone.
            if (lobData != null) {
	            lobData.setAffTocFlag(false);
	            lobData.setQIndexFlag(false);
	            lobData.setQMediaFlag(false);
            }
		}
		else
		{
		// A null pid is rejected with 345 here, while setPidObject uses 303 for the same case.
		throw new DKUsageError( DKMessage.getMessage( 345 ),
					345 );
		}
	}
        
    public DKPid
	getPidObject()
	{
	    return pidP;
	}
    
    public void
	setPidObject(DKPid pidObject) throws DKException
	{
		if( pidObject != null )
		{
	    	pidP = (DKPidXDO) pidObject;

	    	// Need to set the object type in the pid.
	    	pidP.setObjectType( "DKBlobDES" );
      
         if (lobData != null) {
            lobData.setAffTocFlag(false);
            lobData.setQIndexFlag(false);
            lobData.setQMediaFlag(false);
         }
		}
		else
		{
			throw new DKUsageError( DKMessage.getMessage( 303 ), 
						303 );
		}
  }

	/** 
     * Add a DKBlob object to the datastore.
     *
     * <p>Note: Method not applicable.
     * 
     * @exception DKUsageError Method not applicable.
     */
   public void add()
	throws DKException, Exception 
	{
		// The message names the runtime class, so a subclass shows its own name.
		throw new DKUsageError ( 
			DKMessage.getMessage( 341 ) +
			this.getClass ().getName()  + ".add() ",
			341
			);
	}

    /**
     * Add a DKBlob object to the datastore.
     *
     * <p>Note: Method not applicable.
     * 
     * @param parms not used.
     * @exception DKUsageError Method not applicable.
     */
    public void add(String parms)
	throws DKException, Exception
	{
		throw new DKUsageError ( 
			DKMessage.getMessage( 341 ) +
			this.getClass ().getName()  + ".add(String) ",
			341
			);
	}

    /**
     * Retrieve the content of this object from the datastore.
     */
    public void 
	retrieve() throws DKException, Exception 
	{ 
		// Do some init.
		initImp();

		// Call retrieve.
		imp.retrieve((DKPidXDODES)pidP, lobData);
	}

    /**
     * Retrieve the content of this object from the datastore.
     *
     * @param parms retrieve options passed to the implementation.
     */
    public void 
	retrieve(String parms)throws DKException, Exception 
	{ 
		// Do some init.
		initImp();

		// Call retrieve.
		imp.retrieve(parms, (DKPidXDODES)pidP, lobData);
	}
    
    /**
     * Update a DKBlob object in the datastore.
     *
     * <p>Note: Method not applicable.
     * 
     * @param parms not used.
     * @exception DKUsageError Method not applicable.
     */
    public void update(String parms)
	throws DKException, Exception
	{
		throw new DKUsageError ( 
			DKMessage.getMessage( 341 ) +
			this.getClass ().getName()  + ".update(String) ",
			341
			);
	}

    /**
     * Update this Document LOB to the object store.
     *
     * <p>Note: Method not applicable.
     * 
     * @exception DKUsageError Method not applicable.
     */
    public void update()
	throws DKException, Exception 
	{
		throw new DKUsageError ( 
			DKMessage.getMessage( 341 ) +
			this.getClass ().getName()  + ".update() ",
			341
			);
	}
   
  public void del() throws DKException, Exception 
	{
		throw new DKUsageError ( 
			DKMessage.getMessage( 341 ) +
			this.getClass ().getName()  + ".del() ",
			341
			);

  }

  /**
     * Delete this object from the object store.
     *
     * <p>Note: Method not applicable.
     * 
     * @param parms not used.
     * @exception DKUsageError Method not applicable.
     */
    public void 
	del(boolean parms) 
	throws DKException, Exception
	{
		throw new DKUsageError ( 
			DKMessage.getMessage( 341 ) +
			this.getClass ().getName()  + ".del(boolean) ",
			341
			);
	}

    /**
     * Copy the content of the passed-in object to this object.
     * This method accepts a a DKBlobDES instance as an argument. 
     *
     * @param parmObject  A dkBlob object whose content is copied to this object.
     */    
    public void
	copyData(dkXDO parmObject) throws DKException, Exception 
	{
	    if(this.getObjectType().equals( parmObject.getObjectType() ))
	    {
		    initLobData();
		    ((DKBlobDES)parmObject).initLobData();

		    // The source object may be retrieved here as a side effect, so after the call it holds
		    // its datastore content. This object is not primed, because its content is replaced
		    // wholesale.
		    if (((DKBlobDES)parmObject).lobData.isSet() == false)	    
		    	((DKBlobDES)parmObject).retrieve();

		    lobData.setContentV( ((DKBlobDES)parmObject).lobData);
	    }
	    else
	    {
	    	throw new DKXDOError( DKMessage.getMessage( 351 ), 
					351 );
	    }
	}
    
    /**
     * This method compares the documents.
     * @return true if the documents to compare have the same value
     * or false if not.
     */
    public boolean
	compareData(dkXDO parmObject) throws DKException, Exception 
    {
	    if(this.getObjectType().equals( parmObject.getObjectType() ))
        {
		    initLobData();
		    ((DKBlobDES)parmObject).initLobData();

		    // Unlike copyData, both sides must hold content before comparing, so this object is
		    // primed as well as the source.
		    prime();	
		    if (((DKBlobDES)parmObject).lobData.isSet() == false)	    
		    	((DKBlobDES)parmObject).retrieve();

		    return lobData.compareData(((DKBlobDES)parmObject).lobData);
	    }
        else
	    {
	    	throw new DKXDOError( DKMessage.getMessage( 343 ), 
					343 );
	    }
    }
    
    /**
     * This method sets the document content from a byte array,
     * which is treated as binary data.
     * 
     * @param parm the content to be set on the document
     */
    public void
	setContent(byte []parm) 
	{
		// No retrieve happens first; the given bytes replace whatever lobData held.
		initLobData();
		lobData.setContentV(parm);
	}
    
    /**
     * This method gets the document content as a byte array, retrieving it
     * from the datastore first if it has not been set.
     * 
     * @return the document content.
     */
    public byte[]
	getContent() throws DKException, Exception 
	{
		// The first read of an unset object goes to the datastore.
		prime();
		return lobData.getContentV();
	}

    /**
     * This method gets the binary large object from the asset server and store it in a
     * file specified by the caller.
     * 
     * @param fileName a file to store lob data.
     * @param writeMode
     *              <p> Possible writeMode:<br>
     *            	- DKBlobDES.OVERWRITE  <br>
     *           	- DKBlobDES.APPEND     <br>
     *          	- DKBlobDES.NOOVERWRITE <br></p>
     */
    public void
	getContentToClientFile(String fileName, int writeMode) throws DKException, Exception
	{
		// The whole content is primed before writing. writeMode takes one of the short constants,
		// widened to int.
		prime();		
		lobData.strToFile(fileName, writeMode);
	}

    /**
     * This method sets the content of this object from a file
     * specified by the caller.
     *
     * @param fileName the file to read the content from.
     *
     */
    public void
	setContentFromClientFile(String fileName) throws DKException
	{
	    // As with setContent, the file content replaces the current content without a prior
	    // retrieve.
	    initLobData();
	    lobData.setContentFromClientFileV(fileName);
	}
    
    /**
     * This method appends the incoming dkBlob object to the current dkBlob
     * object and replace the existing data.
     * 
     * @return a dkBlob.
     */
    public dkBlob
	concatReplace(dkBlob parmBlob) throws DKException, Exception 
	{
	    if(getObjectType().equals( parmBlob.getObjectType() ))
	    {
		    initLobData();
		    ((DKBlobDES)parmBlob).initLobData();

                    // Both operands are loaded before joining. This object is modified in place
                    // and returned, not a new one.
                    prime();

		    if (((DKBlobDES)parmBlob).lobData.isSet() == false)    
    			((DKBlobDES)parmBlob).retrieve();

		    lobData.concatReplace(((DKBlobDES)parmBlob).lobData);

		    return this;
	    }
	    else
	    {
	    	throw new DKXDOError( DKMessage.getMessage( 355 ), 
					355 );
	    }
	}
    
    /**
     * This method appends the incoming byte array to the current dkBlob
     * object and replace the existing data.
     * 
     * @return a dkBlob.
     */
    public dkBlob
	concatReplace(byte de[]) throws DKException, Exception 
	{
		prime();
		lobData.concatReplace(de);
		return this;
	}

    /**
     * This method returns the length of the dkBlob object.
     * 
     * @return the length, or 0 if there is no content.
     */
    public int
	length() throws DKException, Exception 
	{
	    // This does not prime, so an object whose content was never loaded reports 0 even if the
	    // datastore holds data.
	    if (lobData != null)
		return lobData.lengthV();
	    return 0;
	}
    
    /**
     * Get the first index of a specified substring within the dkBlob object.
     * 
     * @param target the substring.
     * @param fromIndex the positin at which the search begins.
     * @return an integer value indicating the position where the substring begins. 
     * returns -1 if the substring is not found.
     */
    public int
	indexOf(String target, int fromIndex) throws DKException, Exception
	{
		prime();
		return lobData.indexOfV(target,fromIndex);
	}
    
    /**
     * This method returns the index from an incoming dkBlob object.
     * @param parmBlob an dkBlob object.
     * @param parmNum specifies the position from which the search for the substring 
     * is to begin.
     * @return a integer value that representing the index from the incoming dkBlob object.
     */
    public int
	indexOf(dkBlob parmBlob, int parmNum) throws DKException, Exception 
    {
        // The bytes are decoded with the platform default charset before searching. There is no
        // object-type check here, so a non-DKBlobDES argument fails on the cast rather than with a
        // DKXDOError.
        return indexOf((new String((byte[])((DKBlobDES)parmBlob).getContent())), parmNum);
    }  
    
    /**
     * Return a substring within the range from beginindex to endindex.
     * 
     * @param beginindex the beginning index and is inclusive.
     * @param endindex the ending index exclusive.
     * @return a substring within the range from beginindex to endindex.
     */
    public String subString(int beginindex, int endindex) throws DKException, Exception
    {
	prime();
	return lobData.subStringV(beginindex, endindex);
    }

    /**
     * This method removes the contents from beginIndex to endIndex.
     * 
     * @param beginIndex the beginning index and is inclusive.
     * @param endIndex the ending index exclusive.
     * @return a DKBlobDES object.
     */	
    public dkBlob 
	remove(int beginIndex, int endIndex) throws DKException, Exception
    {
	prime();
	lobData.removeV(beginIndex, endIndex);
	return this;
    }
    
    /**
     * This method inserts a string to a given location
     * 
     * @param markup the new string.
     * @param offset the position of insertion.
     * @return a DKBlobDES object.
     */
    public dkBlob
	insert(String markup, int offset) throws DKException, Exception 
    {
	prime();	
	lobData.insertV(markup, offset);
	return this;
    }
    
    /**
     * This method inserts a dkBlob to a given location
     * 
     * @param parmBlob a dkBlob.
     * @param offset the position of insertion.
     * @return a DKBlobDES object.
     */
    public dkBlob insert(dkBlob parmBlob, int offset) throws DKException, Exception
    {
        if(getObjectType().equals( parmBlob.getObjectType() ))
        {
	        // The inserted content goes through the platform default charset, as in
	        // indexOf(dkBlob, int).
	        return insert((new String((byte [])((DKBlobDES)parmBlob).getContent())), offset);
        }
        else
	    {
	    	throw new DKXDOError( DKMessage.getMessage( 357 ), 
					357 );
	    }
    }
    
    /**
     * Open this object using the default mode. 
     */
    public void open()  throws DKException, Exception 
	{
		// An empty string selects the default mode.
		this.open("");
	}
    
    /**
     * Open this object in a specific mode.
     * 
     * @param mode open mode.
     */
    public void
	open(String mode) throws DKException, Exception 
	{ 
		prime();
		lobData.openV(mode);
	}
    
    /** 
     * Set the instance open handler and the instance open flag.
     *  
     * @param openMode the open mode.
     * @param openFlag specify the open mode in the asyncronous or syncronous.
     */
    public void 
	setInstanceOpenHandler(String openMode, boolean openFlag)
	{
	    initLobData();
	    lobData.setInstanceOpenHandlerV(openMode, openFlag);
	}

    /** 
     * Set the class open handler of the dkBlobDES object and the instance open handler.
     * This method calls setInstanceOpenHandler to set the instance open handler.
     * 
     * @param classOpenHandler the open mode.
     * @param classSynchronousFlag specify the open mode in the asyncronous or syncronous.
     */
    public void 
	setClassOpenHandler(String classOpenHandler, boolean classSynchronousFlag)
	{
	    // The statics apply to every lobData created afterwards, through initLobData or the
	    // byte-array constructor. Other existing instances keep their current handler; only this
	    // instance is updated directly.
	    DKBlobDES.classOpenHandler = classOpenHandler;
	    DKBlobDES.classSynchronousFlag = classSynchronousFlag;
	    setInstanceOpenHandler(classOpenHandler, classSynchronousFlag);
	}

    /** 
     * Get the instance open handler.
     *  
     * @return a String Open mode.
     */
    public String 
	getOpenHandler()
	{
	    // Calling this creates lobData if it is missing, so a fresh object reports the class
	    // defaults current at this moment.
	    initLobData();
	    return lobData.getOpenHandlerV();
	}
    
    /**
     * See if the open is synchronous (blocking call) or asynchronous (non-blocking call)
     * @return true if the open is synchronous. If is asynchronous, return false.
     */
    public boolean isOpenSynchronous(){
	    // Like getOpenHandler, this creates lobData as a side effect.
	    initLobData();

	    return lobData.isOpenSynchronousV();
    }
    
    /**
     * Get the item ID.
     * 
     * @return a String containing the item ID.
     */
    public String 
	getItemId()
	{
	    // The pid accessors cast pidP to DKPidXDODES, so a pid installed by setPid must be of that
	    // type.
	    return ((DKPidXDODES)pidP).getPrimaryId();
	}
    
    /**
     * Set the item ID.
     * 
     * @param itemId a String containing the item ID.
     */
    public void 
	setItemId(String itemId)
	{
	    ((DKPidXDODES)pidP).setPrimaryId(itemId);
            if (lobData != null) {
                lobData.setAffTocFlag(false);
                lobData.setQIndexFlag(false);
                lobData.setQMediaFlag(false);
            }
	}

    /**
     * Get the database name.
     * 
     * @return a String containing the database name.
     */
    public String 
	getDatabaseName()
	{
	    return ((DKPidXDODES)pidP).getDatabaseName();
	}
    
    /**
     * Set the database name.
     * 
     * @param databaseName a String containing the database name.
     */
    public void 
	setDatabaseName(String databaseName)
	{
	    ((DKPidXDODES)pidP).setDatabaseName(databaseName);
	}
    
   	/**
     * Get the document ID (full pid).
     * 
     * @return a String containing the document ID.
     */
    public String 
	getDocId()
	{
	    return ((DKPidXDODES)pidP).getDocId();
	}

    /**
     * Set the document ID (full pid).
     * 
     * @param docId a String containing the document ID.
     */
    public void 
	setDocId(String docId )
	{	
	  ((DKPidXDODES)pidP).setDocId(docId);
	}

    /**
     * Get the field name.
     * 
     * @return a String containing the field name 
     */
    public String 
	getFieldName()
	{
	    return ((DKPidXDODES)pidP).getFieldName();
	}
    
    /**
     * Set the field name.
     * 
     * @param fieldName a String containing the field name.
     */
    public void 
	setFieldName(String fieldName)
	{
	    ((DKPidXDODES)pidP).setFieldName(fieldName);
	}
    
    /**
     * Concatenates the other LOB to a copy of this object.
     * 
     * @param other The other LOB.
     * @return a new object holding the concatenated content.
     */
    public DKBlobDES 
    	concatenate(DKBlobDES other) throws DKException, Exception 
    {
		//  Create the new Lob...
		DKBlobDES result = new DKBlobDES(this);
	
		// The copy is taken before concatReplace, so this object keeps its content. The copy is
		// primed inside concatReplace, and other may be retrieved as a side effect.
		result.concatReplace(other);
	
		return result;  // return the concatenated blob
	}
    
    /**
     * Concatenates the given bytes to a copy of this object.
     * 
     * @param de The bytes to append.
     * @return a new object holding the concatenated content.
     */
    public DKBlobDES 
    	concatenate(byte [] de) throws DKException, Exception 
    {
		DKBlobDES result = new DKBlobDES( this );
		result.concatReplace(de);
		return result;
    }
    
    DKBlobDES concatenate(byte [] de, DKBlobDES other) throws DKException, Exception {
    	// The result holds de followed by other's content and uses other's datastore, for example
    	// bytes "ab" plus other "cd" gives "abcd".
    	DKBlobDES temp = new DKBlobDES(other.datastore, de);
    	return temp.concatenate(other);
    }
    
    
    /**
     * Does a substring of the LOB object.
     * This does not allow you to add a substring to an existing lob object,
     * you can only create a new LOB object, hence the result is always a new LOB.
     * 
     * @param beginindex The begin index
     * @param endindex The end index
     * @return  A new Lob object (with the type same as this) specified by the user.
     */
    public DKBlobDES 
    	subLob(int beginindex,int endindex) throws DKException, Exception 
    {
		// Priming before the copy means the copy already carries a non-null lobData, which subLobV
		// then fills with the range [beginindex, endindex).
		prime();
		DKBlobDES result = new DKBlobDES( this );
		lobData.subLobV(result.lobData, beginindex, endindex);
		return result;
    }

    /**
     * Sets the associated ranking information, if available, of the object.
     * 
     * @param n The rank of the object.
     */
    public void
	setRank( int n )
	{
		// The value -1 is the default for objects that did not come from a query search.
		_rank = n;
	}

    /**
     * Gets the associated ranking information, if available, of the object.
     * 
     * @return The rank of the object.
     */
    public int 
	getRank()
	{
		return _rank;
	}

    /**
     * Set the MIME Type  
     * 
     * @param type a String containing the MIME Type
     */
    public void
	setMimeType(String type) throws DKException, Exception
	{
		_mimeType = type;
	}
      
    /**
     * Get the MIME Type string as used in Internet transmissions.
     * 
     * @return the MIME Type
     */
    public String
	getMimeType() throws DKException, Exception
	{
		return mimeType();
	}
      
    /**
     * Get the MIME Type string as used in Internet transmissions.
     * 
     * @return the MIME Type
     */
    public String
	mimeType() throws DKException, Exception
	{
		return _mimeType;
	}
      
    /**
     * Extensions are not supported; always throws.
     * 
     * @param key a String as key
     * @param ext a dkExtension as value
     */
    public void 
	setExtension(String key, dkExtension ext) throws DKException, Exception
	{
	    throw new DKUsageError( DKMessage.getMessage( 303 ), 
				    303 );
	}

    /**
     * Extensions are not supported; delegates to setExtension, which throws.
     * 
     * @param key an String as key
     * @param ext a dkExtension as value 
     */
    public void
	addExtension(String key, dkExtension ext) throws DKException, Exception
	{
		setExtension(key, ext);
	}
      
    /**
     * Extensions are not supported; always throws.
     * 
     * @param key a String as key
     */
    public dkExtension
	getExtension(String key) throws DKException, Exception
	{
	    throw new DKUsageError( DKMessage.getMessage( 303 ), 
				    303 );
	}

    /**
     * Extensions are not supported; always throws.
     * 
     * @param  key a String as key
     */
    public void 
	removeExtension(String key) throws DKException
	{
	    throw new DKUsageError( DKMessage.getMessage( 303 ), 
				    303 );
	}

    /**
     * Creates a copy of this object without the content, carrying a clone of the pid.
     * 
     * @return the new object.
     */
    public dkXDO
	cloneSkeleton() throws DKUsageError, Exception
	{
	    try {
		// The new object starts with a fresh pid and no content.
		DKBlobDES db = new DKBlobDES( this.datastore );
		// The cloned pid replaces the fresh one from the constructor. lobData is still null at
		// this point, so the flag reset in setPidObject is skipped and the skeleton has no
		// content.
		db.setPidObject((DKPid)pidP.clone());
		return db;
	    }
	    catch (Exception e) {
		// Any failure, including a DKUsageError from the constructor, is rethrown as a
		// DKUsageError carrying only its text.
		throw new DKUsageError( e.toString() );
	    }
	}

    /**
     * Initialize the implementation extension.
     */
    private void 
	initImp()  throws DKException, Exception 
	{
	    System.out.println("in DKBlobDES::initImp()..");
	    // The extension is looked up once and cached. initLobData runs on every call, so retrieve
	    // always receives a non-null lobData to fill.
	    if (imp == null)
		imp = (PLobExtDES)datastore.getExtension("PLobImpDES");
		initLobData();
	}

    /**
     * Make sure we have a place to store the data.
     */
    private void
	initLobData()
	{
		// lob type 1 and the class open handler match the byte-array constructor, so lazily
		// created content behaves the same as content set at construction.
		if( lobData == null )
		{
	    	lobData = new PLobDataDES();

    	  	lobData.setLobType(1);
			
	    	lobData.setInstanceOpenHandlerV(classOpenHandler, classSynchronousFlag);
		}
	}	

    /**
     * Prime the pump by reading in the part (and toc).
     */
    private void 
	prime() throws DKException, Exception 
	{ 
		initLobData();
		// Only a lobData that reports unset is filled from the datastore. Content already held
		// locally is used as is and is not overwritten by a retrieve.
		if ( lobData.isSet() == false)
			retrieve();
	}
	private static final String ibmid = "5724-B43 (c ) Copyright IBM Corp. 1998,2002.";
}
