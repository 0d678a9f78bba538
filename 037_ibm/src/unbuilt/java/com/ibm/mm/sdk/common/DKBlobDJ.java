package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PLobDataDJ;
import com.ibm.mm.sdk.internal.PLobExtDJ;

import java.io.Serializable;

/**
 * A blob stored in a "DJ" datastore. Content and its state live in a PLobDataDJ created when first
 * needed. Server calls go through the datastore's "PLobImpDJ" extension.
 */
public class DKBlobDJ extends dkBlob implements DKConstantDJ, DKMessageIdDJ, Serializable
{	
	public static final short OVERWRITE = 1;
	public static final short NOOVERWRITE = 2;
	public static final short APPEND = 3;

	//---------------
	// Constructors
	//---------------
	
	/**
	 * Construct an instance of DKBlobDJ.  This instance is not tied to a datastore.
	 * <p>
	 * It is not possible to perform operations on Blob objects that are not 
	 * associated with a datastore instance. 
	 * 
	 * @exception DKUsageError difficulty creating a Blob instance of this type
	 */
	public DKBlobDJ()  throws DKUsageError, Exception
	{		
		super();		
		pidP = new DKPidXDODJ();
		pidP.setObjectType("DKBlobDJ"); 
		imp=null;
		lobData=null;
	}

	/**
	 * Construct an instance of DKBlobDJ.  This instance is tied to the given datastore.
	 * 
	 * @param ds the datastore to associate with this instance.
	 * @exception DKUsageError difficulty creating a Blob instance of this type
	 */
	public DKBlobDJ(dkDatastore ds)  throws DKUsageError, Exception
	{
		super();	
		datastore = ds;
		// Only a datastore of type "DJ" is accepted; any other type fails with 342.
		if(ds.datastoreType().equals("DJ") == true)
		{
			pidP = new DKPidXDODJ();
			pidP.setObjectType("DKBlobDJ"); 
			imp = null;
			lobData = null;
		}
		else
		{
		   throw new DKUsageError(DKMessage.getMessage(342) , 342);
		}	
	}
	
	/**
	 * Construct an instance of DKBlobDJ.  This instance is tied to the given datastore.
	 * 
	 * @param ds the datastore to associate with this instance.
	 * @param data the content to place into the instance of the Blob object.
	 * @exception DKUsageError difficulty creating a Blob instance of this type
	 */
	public DKBlobDJ(dkDatastore ds, byte[] data)  throws DKException, Exception 
	{
		super();
		datastore = ds;
		if(ds.datastoreType().equals("DJ") == true)
		{
			lobData = new PLobDataDJ();
			lobData.setLobType(1);
			lobData.setContentV(data);
			// New content takes the current class-wide open handler and wait flag. A
			// setClassOpenHandler call on any instance changes what later blobs get.
			lobData.setInstanceOpenHandlerV(classOpenHandler,classSynchronousFlag);
			pidP = new DKPidXDODJ();
			pidP.setObjectType("DKBlobDJ"); 	
			imp=null; 
		}
		else
		{
			throw new DKUsageError(DKMessage.getMessage(342) , 342);
		}					
	}
	
	//---------------------------------------------------
	// Copy Constructor for Clone method in base object.
	//---------------------------------------------------
	public DKBlobDJ( DKBlobDJ source ) throws DKException
	{
		super();		
		// The pid is copied, so changing it on the copy leaves the source alone. The datastore is
		// shared. imp stays null and is looked up on first use.
		pidP = new DKPidXDODJ( (DKPidXDODJ)source.pidP );
		datastore = source.datastore;
		
		// Copy the lob data only if the source has any.
		if ( source.lobData != null )
		{
			lobData = new PLobDataDJ( source.lobData );	
		}
		else
		{
			lobData = null;
		}		
	}
	
	public String getObjectType()
	{
		return "DKBlobDJ";
	}


	/**
	 * Prepare to have this blob deleted by invalidating lob pointers.
	 * 
	 */
	@Override
	public void deletingValue()
	{
		if (lobData != null)
		{
			lobData.deletingValueV();
		}
	}
	
	/**
	 * Is the content of the blob in a changed state?
	 * 
	 * @return true if the content of the Blob has changed.
	 */
	@Override
	public boolean isContentChanged()
	{		
		if (lobData == null)		
		{
			return false;
		}		
		else		
		{
			return lobData.isContentChanged();
		}
	}
	
	/** 
	 * Has this blob been loaded with content or was it created with content.
	 * 
	 * @return true if the content has been explicitly set, false if retrieve has not been called and the content has not been provided.
	 */
	@Override
	public boolean isSet()
	{		
		if (lobData == null)		
		{
			return false;
		}		
		else		
		{
			return lobData.isSet();
		}
	}
		
	/** 
	 * Check for the value of Blob being null.
	 * <p>
	 * If the content has not been set, or is set to null, then this routine returns true.
	 * 
	 * @return true if the value of the blob is null.
	 */
	@Override
	public boolean isNull()
	{
		if (lobData == null)		
		{
			return true;
		}		
		else		
		{
			return lobData.isNullV();
		}
	}	

	public void setNull()
	{
		if (lobData != null)
		{
		   lobData.setNullV();
		}
	}
	
	/**
	 * Compare this blob to the passed blob.
	 * <p>
	 * Both blobs must have the same pid and equal lob data.
	 * 
	 * @param dkObj1 an object to compare to this blob.
	 * @return true if the objects are equal and false otherwise
	 * @exception DKException general exception, or the object is of another type
	 */
	@Override
	public boolean equals(dkXDOBase dkObj1) throws DKException
	{
		if (this == dkObj1)
		{
			return true;
		}
		else if (dkObj1 instanceof DKBlobDJ && getObjectType().equals(((DKBlobDJ)dkObj1).getObjectType()))
		{
			// Blobs are equal when their pid strings match and either both lack lob data or their
			// lob data compare equal.
			if (pidP.pidString().equals(((DKBlobDJ)dkObj1).pidP.pidString()) == false)
			{
				return false;
			}
			if  ((lobData != null) &&
				(((DKBlobDJ)dkObj1).lobData) == null)
			{
				return false;
			}			
			else if ((lobData == null) &&
				(((DKBlobDJ)dkObj1).lobData != null))
			{
				return false;
			}			
			else if  ((lobData != null) &&
				((DKBlobDJ)dkObj1).lobData != null &&
				lobData.equals(((DKBlobDJ)dkObj1).lobData) == false)
			{
				return false;
			}
		}
		else
		{
	      throw new DKXDOError(DKMessage.getMessage(343) , 343);
		}
		return true;
	}

	@Override
	public boolean notEqual(dkXDOBase dkObj1) throws DKException
	{
		return !this.equals(dkObj1);
	}	

	@Override
	public DKPid getPid()
	{	
		return getPidObject();
	}

	@Override
	public void setPid(DKPid pid)
			throws DKUsageError
	{
		if (pid != null) {
			// A new pid names a different stored object, so the size, locator and MIME type cached
			// for the old one are dropped. The next size() or getMimeType() asks the server again.
			pidP = (DKPidXDO) pid;
			pidP.setObjectType("DKBlobDJ");
			if (lobData != null) {
				lobData.setSizeFromDBFlag(false);
				lobData.setLocatorFlag(false);
				lobData.setMimeType("");
			}
		}
		else {
			throw new DKUsageError(DKMessage.getMessage(303), 303);
		}			
	}	

	public DKPid getPidObject()
	{
		return pidP;
	}

	@Override
	public void setPidObject(DKPid pid)
			throws DKException
	{
		if (pid != null) {
			pidP = (DKPidXDO) pid;
			pidP.setObjectType("DKBlobDJ");
			if (lobData != null) {
				lobData.setSizeFromDBFlag(false);
				lobData.setLocatorFlag(false);
				lobData.setMimeType("");
			}
		}
		else {
			throw new DKUsageError(DKMessage.getMessage(303), 303);
		}			
	}

	@Override
	public void add()
			throws DKException, Exception
	{
		initImp();
		isPidSet();
		// add() needs content in hand. add(String) makes no such check.
		if (lobData.isSet() == false)
		{
			throw new DKXDOError(DKMessage.getMessage(350) , 350);  
		}
		imp.add((DKPidXDODJ)pidP,lobData);
	}		

	@Override
	public void add(String loadType)
			throws DKException, Exception
	{
		initImp();
		isPidSet();
		imp.add(loadType,(DKPidXDODJ)pidP,lobData);
	}		

	@Override
	public void retrieve()
			throws DKException, Exception
	{
		initImp();
		// With a locator already held, the content can be fetched without the table, column and
		// predicate, so the pid check is skipped.
		if (!lobData.getLocatorFlag())
		{
			isPidSet();
		}
		imp.retrieve((DKPidXDODJ)pidP,lobData);
	}
		
	@Override
	public void retrieve(String logicalOp)
			throws DKException, Exception
	{
		initImp();
		isPidSet();
		imp.retrieve(logicalOp,(DKPidXDODJ)pidP,lobData);
	}		
	
	@Override
	public void update()
			throws DKException, Exception
	{
		initImp();
		isPidSet();
		imp.update((DKPidXDODJ)pidP,lobData);
	}		
	
	@Override
	public void update(String logicalOp)
			throws DKException, Exception
	{
		initImp();
		isPidSet();
		imp.update(logicalOp,(DKPidXDODJ)pidP,lobData);
	}		
	
	@Override
	public void del()
			throws DKException, Exception
	{
		// Deleting without an argument purges.
		del(true);
	}	
	
	@Override
	public void del(boolean purge)
			throws DKException, Exception
	{
		initImp();
		isPidSet();
		imp.del(purge,(DKPidXDODJ)pidP,lobData);
	}	
		
	@Override
	public void copyData(dkXDO dkObj1)
			throws DKException, Exception
	{
		if (this.getObjectType().equals(dkObj1.getObjectType()))
		{
			// A source without content is first retrieved from its datastore, so copying from an
			// unloaded blob reads from the server.
			initLobData();
			((DKBlobDJ)dkObj1).initLobData();
		  if (((DKBlobDJ)dkObj1).lobData.isSet() == false)
		  {
			 ((DKBlobDJ)dkObj1).retrieve();   
		  }			
		  lobData.setContentV(((DKBlobDJ)dkObj1).lobData);
		}
		else
		{
			  throw new DKXDOError(DKMessage.getMessage(351) , 351);
		}			
	}	


	@Override
	public boolean compareData(dkXDO dkObj1)
			throws DKException, Exception
	{
		boolean match;
		
		if (this.getObjectType().equals(dkObj1.getObjectType()))
		{
 			initLobData();
			((DKBlobDJ)dkObj1).initLobData();
			// Both sides are loaded before the comparison, which can mean two server reads.
			this.prime();
			if (((DKBlobDJ)dkObj1).lobData.isSet() == false)
			{
				((DKBlobDJ)dkObj1).retrieve();   
			}			
			match = lobData.compareData(((DKBlobDJ)dkObj1).lobData);
			return match;
		}
		else
		{
			throw new DKXDOError(DKMessage.getMessage(343) , 343);
		}		
	}
	
	@Override
	public void setContent(byte[] arg)
	{
		 initLobData();
		 lobData.setContentV(arg);
	}
	
	@Override
	public byte[] getContent()
			throws DKException, Exception
	{
		this.prime();	
		return lobData.getContentV();
	}
		
	@Override
	public void getContentToClientFile(String fileName, int options)
			throws DKException, Exception
	{

		this.prime();
		lobData.strToFile(fileName,options);
		return;
	}	
	
	@Override
	public void setContentFromClientFile(String fileName)
			throws DKException
	{
		initLobData();
		lobData.setContentFromClientFileV(fileName);
	}	

	/**
	 * Open this Blob with the open handler, using a temporary file.
	 * 
	 * @exception DKException general dk exception
	 */ 	
	@Override
	public void open()
	throws DKException, Exception
	{
		open(""); 
	}

	/**
	 * Open this Blob with the open handler, using a file of the given name.
	 * The content is retrieved first if it has not been set.
	 * 
	 * @param filename the file name of the file
	 * @exception DKException general dk exception
	 */
	@Override
	public void open(String filename) throws DKException, Exception
	{
			this.prime();
			lobData.openV(filename);
	}	
	
	@Override
	public void setInstanceOpenHandler(String openHandler, boolean boolvalue)
	{
		initLobData();
		lobData.setInstanceOpenHandlerV(openHandler,boolvalue);
	}	
	
	/**
	 * Set the default open handler for this class. The default is <b>IEXPLORE</b>
	 * @param openHandler An application that the object is opened with locally.
	 * @param boolvalue a flag indicating whether the calling thread should wait (synchronously) for <code>openHandler</code> to complete.
	 */
	public void setClassOpenHandler(String openHandler, boolean boolvalue)
	{
		// This changes the default for every DKBlobDJ whose lob data is created afterwards, and
		// also applies it to this instance.
		classOpenHandler = openHandler;
		classSynchronousFlag = boolvalue;
		setInstanceOpenHandler(classOpenHandler,classSynchronousFlag);	
	}	
	
	@Override
	public String getOpenHandler()
	{
		initLobData();
		return lobData.getOpenHandlerV();
	}	
	
	@Override
	public boolean isOpenSynchronous()
	{
		initLobData();
		return lobData.isOpenSynchronousV();
	}	
		
	/*
	* setRank - internal toolkit interface to set rank field of an object
	* @param rank - the rank value to set
	*/
	public void setRank(int rank)
	{
		_rank = rank;
	}

	/*
	* getRank - internal toolkit interface to get rank field of an object
	* @return int - the rank field
	*/
	public int getRank()
	{
		return _rank;
	}	
	
	/**
	 * Return the Mime type of this Blob.
	 * 
	 * @return the String type of the MimeType
	 * @exception DKException Usage or Server error issuing the request
	 */
	@Override
	public String getMimeType()
	throws DKException, Exception
	{
		// use the locally known MIME type, otherwise ask the server
		initImp();
		// A non-empty MIME type already held is returned without a server call. setPid and
		// setPidObject clear it, so a value from an earlier pid is not reused.
		String mimeType = lobData.getMimeType();
		if (!mimeType.equals("")) {
			return mimeType;
		}

		if (pidP != null)
		{						
			// Only the table and column are required here. The data predicate is not, unlike in
			// isPidSet.
			if (((DKPidXDODJ) pidP).getTable().equals("") ||
				((DKPidXDODJ) pidP).getColumn().equals(""))
			{				
					throw new DKXDOError(DKMessage.getMessage(487),487);
			}
			mimeType= imp.getMimeType((DKPidXDODJ)pidP,lobData);
		}
		else
		{
			throw new DKXDOError(DKMessage.getMessage(344),344);
		}
		return mimeType;
	}
	
	@Override
	public int size()
			throws DKException, Exception
	{
		int retValue=0;
		initImp();
		// The size is read from lobData only when it is flagged as coming from the database;
		// otherwise the server is asked. Changing the pid, table, column, predicate or datastore
		// clears that flag.
		if (lobData.getSizeFromDBFlag())
		{
		  retValue=lobData.getSize();	
		}
		else
		{
		  retValue=imp.getSize((DKPidXDODJ) pidP,lobData);
		}
		return retValue;
	}	
		
	/**
	 * Return the length of the content stored in this instance.
	 * <p>
	 * Unlike size(), this does not ask the server for the size of the object;
	 * it only reports the length of the content held in this instance.
	 * 
	 * @return the size of the content of this blob.
	 * @exception DKException
	 */
	@Override
	public int length()
			throws DKException, Exception
	{
		int retValue=0;
		if (lobData != null)
		{  
	      // Returns zero when no lob data exists, and never calls the server.
	      retValue = lobData.lengthV();
		}
		return retValue;
	}
		
	@Override
	public int getSize()
			throws DKException, Exception
	{
		int retSize=0;
		initImp();
		// Follows the same rule as size().
		if (lobData.getSizeFromDBFlag())
		{
		  retSize=lobData.getSize();
		}
		else
		{
		  retSize=imp.getSize((DKPidXDODJ) pidP,lobData);
		}
		return retSize;
	}		
	
	/**
	 * Provide a hint about the size of the content being stored in this blob.
	 * 
	 * @param count the size in bytes of the content being stored in this blob.
	 * @exception DKException general exception
	 */
	public void setSize(int count)
			throws DKException, Exception
	{
		initLobData();
		lobData.setSize(count);
	}		
	
	@Override
	public dkXDO cloneSkeleton()
			throws DKUsageError, Exception
	{
		DKBlobDJ retObj = null;   		
    	try
    	{
        	retObj = new DKBlobDJ(datastore);   
			// The skeleton gets a copy of the pid but no content. Any failure, including a
			// datastore of another type, is reported as DKUsageError.
			retObj.setPidObject((DKPid) pidP.clone());
    	}
    	catch (Exception ex)
    	{
         	throw new DKUsageError(ex.toString());
    	}
		return retObj;
	}

	public String getTable()
	{
	    return ((DKPidXDODJ)pidP).getTable();
	}	
	
	/**
		Set the table name field in the pid.
		@param tableName new table name to be set.
	*/

	public void setTable(String tableName )
	{
	   ((DKPidXDODJ)pidP).setTable(tableName);
	   
	   if (lobData != null)
	   {
		  // A different table means the cached size, locator and MIME type no longer apply.
		  lobData.setSizeFromDBFlag(false);
		  lobData.setLocatorFlag(false);
		  lobData.setMimeType("");
		}	   
	}	
	
	/**
		Return the column name field from the pid.
		@return String column name is to be returned.
	*/
	public String getColumn()
	{
		return ((DKPidXDODJ)pidP).getColumn();
	}

	/**
		Set the column name field in the pid.
		@param columnName column name is to be set.
	*/
	public void setColumn( String columnName )
	{
			((DKPidXDODJ)pidP).setColumn(columnName);
			
			if (lobData != null)
			   {
			   	 lobData.setSizeFromDBFlag(false);
			   	 lobData.setLocatorFlag(false);
			   	 lobData.setMimeType("");
			   }
	}

	/**
	Return the DataPredicate field from the pid.
	@return String
	*/
	public String getDataPredicate()
	{
		return ((DKPidXDODJ) pidP).getDataPredicate();
	}
	
	/**
	Set the DataPredicate in the pid.
	@param dataPredicate DataPredicate value to be set.
	*/
	public void setDataPredicate(String dataPredicate)
	{
		((DKPidXDODJ) pidP).setDataPredicate(dataPredicate);
		
		if (lobData != null)
		{  
			lobData.setSizeFromDBFlag(false);
			lobData.setLocatorFlag(false);
		}
	}	
	
	@Override
	public int getLocator()
			throws DKException, Exception
	{
		initLobData();
		return lobData.getLocator();
	}
	
	@Override
	public void setLocator(int locator)
			throws DKException, Exception
	{ }

	@Override
	public void setDatastore(dkDatastore arg1)
	{
		// Setting the same datastore again resets nothing. Failures, including a datastore whose
		// type is not "DJ", are only printed, and the caller gets no exception. On a wrong type
		// the old datastore and extension are kept.
		if (this.datastore == arg1) return;
		try
		{			
			if (arg1.datastoreType().equals("DJ") == true)
			{
				this.datastore = arg1;
			} 
			else
			{
				throw new DKUsageError(DKMessage.getMessage(342) , 342);
			}
			// The extension is looked up again for the new datastore.
			this.imp = (PLobExtDJ)this.datastore.getExtension("PLobImpDJ");  
			if (lobData != null)
			{  
			   lobData.setSizeFromDBFlag(false);
			   lobData.setLocatorFlag(false);
			   lobData.setMimeType("");
			}
		}
 		catch (Exception ex)
		{
			ex.printStackTrace();
		}				
	}	 	

 	private void initImp() throws DKException, Exception
 	{
 		// Every server operation passes through here. Without a datastore it fails with 458 before
 		// anything else. The extension is fetched once and then kept.
 		if (datastore == null)
        {
           throw new DKException(DKMessage.getMessage(458), 458);  
		}	
		if (imp == null)
 		{
			imp = (PLobExtDJ)datastore.getExtension("PLobImpDJ");
 		} 
 		initLobData(); 	
 	}
 	
 	/**
 	 * Lob data is created empty on first need, with lob type 1 and the class-wide open handler,
 	 * the same as in the content constructor.
 	 */
 	private void initLobData()
 	{
		if (lobData == null)
		{
			lobData = new PLobDataDJ();
		  lobData.setLobType(1);
	      lobData.setInstanceOpenHandlerV(classOpenHandler,classSynchronousFlag);			
		}
 	}
 	
 	/**
 	 * Content is fetched from the server only when none has been set, so content set locally is
 	 * never replaced by a read.
 	 */
 	private void prime() throws DKException, Exception
 	{
 		initLobData();
 		if (lobData.isSet() == false)
 		{
	   		retrieve();			
 		}
 	}
	
	/**
	 * Operations that address a stored row need a table, a column and a data predicate, all
	 * non-empty (487). A missing pid gives 344. This method returns true or throws, never false.
	 */
	private boolean isPidSet() throws DKException, Exception
	{
 		if (imp == null)
 		{
			imp = (PLobExtDJ)datastore.getExtension("PLobImpDJ");
 		}				
 		initLobData();
 		if (pidP != null)
		{						
			if (((DKPidXDODJ) pidP).getTable().equals("") ||
				((DKPidXDODJ) pidP).getColumn().equals("") ||
				((DKPidXDODJ) pidP).getDataPredicate().equals(""))
			{				
					throw new DKXDOError(DKMessage.getMessage(487),487);
			}	
			else
			{
				return true;
			}				
		}
		else
		{
			throw new DKXDOError(DKMessage.getMessage(344),344);
		}
	}	
		
	protected PLobDataDJ lobData;		     
	
	/**
	 * Shared by all instances; changed only by setClassOpenHandler.
	 */
	private static String classOpenHandler = new String("IEXPLORE");
	private static boolean classSynchronousFlag = true;
	
	//--------------------------------------------------------------------------
	// Rank of the object in a search.
	// The default of -1 signifies not set in the form of a rank.
	//--------------------------------------------------------------------------
	private int _rank = -1;

	/**
	 * Not serialized, so it is null after deserialization. initImp or isPidSet then looks it up
	 * again from the datastore.
	 */
	private transient PLobExtDJ imp;		

	private static final String ibmid = "5724-B43 (c ) Copyright Example Corp. 1998,2002.";	
}
