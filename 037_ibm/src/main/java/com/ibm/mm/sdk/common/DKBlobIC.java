package com.ibm.mm.sdk.common;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.Arrays;
import java.util.StringTokenizer;

/**
 * A blob whose content is held only in memory as a byte array. add, update and del always fail
 * with 341, and retrieve does nothing, so content comes only from the constructors, setContent,
 * copyData or a client file.
 */
public class DKBlobIC extends dkBlob implements DKConstantIC, DKMessageIdIC, Serializable
{
	public static final short OVERWRITE = 1;
	public static final short NOOVERWRITE = 2;
	public static final short APPEND = 3;

	//----------------
	// Constructors
	//----------------
	
	/**
	 * Construct an instance of DKBlobIC.  This instance is tied to the given datastore.
	 * 
	 * @param ds the datastore to establish as the pidDatastore name.
	 * @exception DKUsageError difficulty creating a Blob instance of this type
	 */
	public DKBlobIC(dkDatastore ds)  throws DKUsageError, Exception
	{
		super();
		datastore = ds;
		if(ds.datastoreType().equals("IC") == true)
		{
			pidP = new DKPidXDOIC();
			pidP.setObjectType("DKBlobIC");
			pidP.setDatastoreType(datastore.datastoreType());
			pidP.setDatastoreName(datastore.datastoreName());
			lobData = null;	
		}
		else			
		{
		   throw new DKUsageError(DKMessage.getMessage(342) , 342);
		}
	}
	
	/**
	 * Construct an instance of DKBlobIC.  This instance is tied to the given datastore.
	 * 
	 * @param ds the datastore to associate with this instance.
	 * @param data the content to place into the instance of the Blob object.
	 * @exception DKUsageError difficulty creating a Blob instance of this type
	 */
	public DKBlobIC(dkDatastore ds, byte[] data)  throws DKException, Exception 
	{
		// this(ds) has already rejected a datastore whose type is not "IC". The array is kept by
		// reference, so later changes to data show in the blob.
		this(ds);
		lobData = data;
		pidP = new DKPidXDOIC();
		pidP.setObjectType("DKBlobIC");	
		pidP.setDatastoreType(datastore.datastoreType());
		pidP.setDatastoreName(datastore.datastoreName());
	}

	//---------------------------------------------------
	// Copy Constructor for Clone method in base object.
	//---------------------------------------------------
	public DKBlobIC( DKBlobIC source ) throws DKException, Exception
	{
		super();
		pidP = new DKPidXDOIC( (DKPidXDOIC)source.pidP );
		datastore = source.datastore;
		
		// Content is shared with the source, not copied, so a change to the bytes of one shows in
		// the other.
		lobData = source.lobData;
		setMimeType(source.getMimeType());
	}
	
	public String getObjectType()
	{
		return "DKBlobIC";
	}
	 
	/**
	 * Prepare to have this blob deleted by invalidating lob pointers.
	 * 
	 */
	@Override
	public void deletingValue()
	{
		lobData = null;	
	}
	
	/**
	 * Is this Blob marked as changed?
	 * 
	 * @return boolean true if the Blob has been changed
	 */
	@Override
	public boolean isContentChanged()
	{
		// Content is never reported as changed.
		return false;
	}	
	
	
	/** 
	 * Check for the content of the Blob been set.
	 * 
	 * @return true if the content of the blob has been set, false otherwise.
	 */
	@Override
	public boolean isSet()
	{
		boolean retValue = true ;
		if (lobData==null)
		{
			retValue= false;
		}
		return retValue;
	}
		
	/** 
	 * Check for the value of Blob being null.
	 * 
	 * @return true if the value of the blob is null.
	 */
	@Override
	public boolean isNull() 
	{
		boolean retValue =false;
		// An empty array counts as null, though isSet still reports it as set.
		if ((lobData==null) || (lobData.length == 0))
		{
		  retValue=true;
		}  
	 return retValue;
	}	

	public void setNull()
	{
		lobData = null;
	}
	
	@Override
	public boolean equals(dkXDOBase dkObj1) throws DKException
	{
		if (this == dkObj1)
		{
			return true;
		}
		else if (dkObj1 instanceof DKBlobIC && getObjectType().equals(((DKBlobIC)dkObj1).getObjectType()))
		{
			byte[] lobData2 = ((DKBlobIC)dkObj1).lobData; 
			if (this.pidP.pidString().equals(((DKBlobIC)dkObj1).pidP.pidString()) == false)
			{
				return false;
			}
			if  (this.lobData != null &&
				lobData2 == null)
			{
				return false;
			}			
			else if  (this.lobData == null &&
					  lobData2 != null)
			{
				return false;
			}			
			else if  (this.lobData != null &&
				lobData2 != null &&
				Arrays.equals(this.lobData, lobData2) == false)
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
	   // Never returns null; a missing pid is replaced by a new empty one.
	   if (pidP == null)
	   {
	   	 pidP = new DKPidXDOIC();
	   }
	   return pidP;
	}

	@Override
	public void setPid(DKPid pid)
			throws DKUsageError
	{
		if (pid != null) {
			pidP = (DKPidXDO) pid;
		}
		else {
			throw new DKUsageError(DKMessage.getMessage(345), 345);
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
		}
		else {
			throw new DKUsageError(DKMessage.getMessage(303), 303);
		}

	}

	@Override
	public void add()
			throws DKException, Exception
	{
		throw new DKUsageError(DKMessage.getMessage(341)   +
			 getClass().getName() + ".add() ", 341);
	}		

	@Override
	public void add(String loadType)
			throws DKException, Exception
	{
		throw new DKUsageError(DKMessage.getMessage(341)   +
			 getClass().getName() + ".add(String) ", 341);
	}		

	@Override
	public void retrieve()
			throws DKException, Exception
	{
   	}
		
	@Override
	public void retrieve(String logicalOp)
			throws DKException, Exception
	{
	    //do nothing
	}		
	
	@Override
	public void update(String s)
			throws DKException, Exception
	{
		throw new DKUsageError(DKMessage.getMessage(341)   +
			getClass().getName() + ".update(String) ", 341);
	}		

	@Override
	public void update()
			throws DKException, Exception
	{
		throw new DKUsageError(DKMessage.getMessage(341)   +
			getClass().getName() + ".update() ", 341);
	}		
	
	@Override
	public void del()
			throws DKException, Exception
	{
		throw new DKUsageError(DKMessage.getMessage(341)   +
			 getClass().getName() + ".del() ", 341);
	}	
	
	@Override
	public void del(boolean purge)
			throws DKException, Exception
	{
		throw new DKUsageError(DKMessage.getMessage(341)   +
			 getClass().getName() + ".del(boolean) ", 341);
	}	
		
	@Override
	public void copyData(dkXDO dkObj1)
			throws DKException, Exception
	{
		if (this.getObjectType().equals(dkObj1.getObjectType()))
		{
		  // The array is shared with dkObj1, not copied.
		  lobData =  ((DKBlobIC)dkObj1).lobData;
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
		// This is the same as equals, so the pids must match as well, not just the bytes.
		return this.equals(dkObj1);
	}
	
	@Override
	public void setContent(byte[] arg)
	{
		lobData=arg;
	}

	@Override
	public byte[] getContent()
			throws DKException, Exception
	{
		return lobData;
	}
		
	@Override
	public void getContentToClientFile(String fileName, int options)
			throws DKException, Exception
	{
		// Creates a new file and writes this Blob content to it.
		// If copy option is set to overwrite, then the file will be overwritten.
		// If  copy option is set to no-overwrite, and if file with name already exists, an exception will be thrown.
		// If  copy option is set to append mode, the content will be appended to an existing file.
		try
		{
		  
		  // Only OVERWRITE, NOOVERWRITE and APPEND are accepted; anything else fails with 363.
		  if ((options != OVERWRITE) && (options != NOOVERWRITE) && (options != APPEND))
	      {
	        throw new DKXDOError(DKMessage.getMessage(363), 363);  
	      }
			
          // With NOOVERWRITE and an existing file, the call fails with 359 and the file name is
          // added to the message.
          if ((options == NOOVERWRITE) && (new File(fileName).exists()))
	      {
	        String s = DKMessage.getMessage(359);
			s = s+ "(" + fileName + ")";
	        throw new DKXDOError(s, 359);  
	      }
		
		  // Passing true appends for APPEND. OVERWRITE and NOOVERWRITE both create the file or
		  // truncate it.
		  DataOutputStream dataOut =
		    new DataOutputStream(
		      new FileOutputStream(fileName, options == APPEND));
		  try {
			dataOut.write(lobData, 0, lobData.length);
		  } finally {
		    dataOut.close();
		  }
		}
		catch(FileNotFoundException e)
		{
			throw(new DKXDOError(e.toString()));
		}
		catch (IOException e)
		{
			throw(new DKXDOError(e.toString()));
		}
	}	
	
	@Override
	public void setContentFromClientFile(String fileName)
			throws DKException
	{
	    try
		{
			// Content is cleared first, so a failed read leaves the blob with no content rather
			// than the old bytes.
			lobData = null;
			File file = new File(fileName);
			byte[] data = new byte[(int)file.length()];
	
			DataInputStream dataIn = new DataInputStream(new FileInputStream(file));
	
			try {
				dataIn.readFully(data);
			} finally {
				dataIn.close();
			}
	
			lobData = data;
	    }
		catch(FileNotFoundException e)
		{
			throw (new DKXDOError(e.toString()));
		}
		catch (IOException e)
		{
			throw (new DKXDOError(e.toString()));
		}
	}	

	@Override
	public dkBlob concatReplace(dkBlob arg)
			throws DKException, Exception
	{	
		// Concats this blob with arg and replaces the lob data with the new concated
		// value.
		if (this.getObjectType().equals(arg.getObjectType()))
		{
			// The argument's bytes are handed to the byte[] overload.
			return concatReplace( ((DKBlobIC)arg).lobData );
		}
		else
		{
		   throw new DKXDOError(DKMessage.getMessage(355) , 355);
		}
	}

	@Override
	public int length()
			throws DKException, Exception
	{
		int retInt = 0;
		if (lobData != null)
		{
		   retInt = lobData.length;
		}
		return retInt;
	}

	// file last written by open(); removed on the next call to open()
	private File vFile = null;

	/**
	 * Open this Blob in a temporary file.
	 * <p>
	 * This operation writes the content of the Blob to a temporary file
	 * and passes the path of that file to the open handler.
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
	 * Open this Blob in a file of the given name. <br>
	 * If the filename is null or empty, a temporary file will be created.
	 * <p>
	 * This operation writes the content of the Blob to the file and passes
	 * the path of that file to the open handler.  If the open is synchronous,
	 * the file is deleted once the handler has finished.
	 * 
	 * @param filename the file name of the file
	 * @exception DKException general dk exception
	 */ 	
	@Override
	public void open(String filename)
			throws DKException, Exception
	{
		try
		{
			// The file from the previous open is removed before a new one is written. With an
			// asynchronous handler this is the only cleanup.
			if (vFile != null && vFile.exists()) {
				vFile.delete();
			}
			if (null != filename && !"".equals(filename)) {
				vFile = new File(filename);
			} else {
				// The temporary file is named with the "DKBlobIC" prefix and ".dat" suffix in the
				// system temp directory, for example DKBlobIC123.dat.
				vFile = File.createTempFile("DKBlobIC", ".dat");
			}
			getContentToClientFile(vFile.getAbsolutePath(), OVERWRITE);

			// The handler command is split into words and the absolute path is passed as one
			// further argument.
			StringTokenizer st = new StringTokenizer(instanceOpenHandler);
			String[] cmd = new String[st.countTokens() + 1];
			for (int i = 0; i < cmd.length - 1; i++) {
				cmd[i] = st.nextToken();
			}
			cmd[cmd.length - 1] = vFile.getAbsolutePath();
			Process p = Runtime.getRuntime().exec(cmd);
			// Only a synchronous open waits for the handler and deletes the file at once.
			// Otherwise the file stays until the next open.
			if (isOpenSynchronous()) {
				p.waitFor();
				vFile.delete();
			}
		}
		catch(Exception e)
		{
			// Any failure, including an interrupted wait, becomes a DKXDOError carrying the
			// exception's text.
			throw(new DKXDOError(e.toString()));
		}
	}

	@Override
	public void setInstanceOpenHandler(String command, boolean waitFlag)
	{
		instanceSynchronousFlag = waitFlag;
		instanceOpenHandler = command;
	}
	
	/**
	 * Set the default open handler for this class. The default is <b>IEXPLORE</b>
	 * @param command An application that the object is opened with locally.
	 * @param waitFlag a flag indicating whether the calling thread should wait (synchronously) for <code>command</code> to complete.
	 */
	public void setClassOpenHandler(String command, boolean waitFlag)
	{
		// The static default affects instances created later and is also applied to this one.
		// Other existing instances keep their own handler.
		classOpenHandler = command;
		classSynchronousFlag = waitFlag;
		setInstanceOpenHandler(classOpenHandler,classSynchronousFlag);
	}
		
	@Override
	public String getOpenHandler()
	{
		return instanceOpenHandler;
	}
	
	@Override
	public boolean isOpenSynchronous()
	{
		return instanceSynchronousFlag;
	}
		
	/*
	* setRank - internal toolkit interface to set rank field of an object
	* @param rank - the rank value to set
	*/
	@Override
	public void setRank(int rank)
	{
		_rank = rank;
	}

	/*
	* getRank - internal toolkit interface to get rank field of an object
	* @return int - the rank field
	*/
	@Override
	public int getRank()
	{
		return _rank;
	}	
	
	/**
	 * Set the Mime type of this Blob.
	 * <p>
	 * 
	 * @param mimeType the new MIME type value.
	 * @exception DKException Usage or Server error processing the request
	 */
	@Override
	public void setMimeType(String mimeType)
	throws DKException, Exception
	{
		_mimeType=mimeType;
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
		return mimeType();
	}

	public String mimeType()
	throws DKException, Exception
	{
		return _mimeType;
	}

  	@Override
	public dkXDO cloneSkeleton()
		throws DKUsageError, Exception
	{
		DKBlobIC retObj = null;   		
    	 try
    	 {
        	 retObj = new DKBlobIC(datastore);   
        	 retObj.setPidObject((DKPid) pidP.clone());
		 }
		 catch (Exception ex)
		 {
         throw new DKUsageError(ex.toString());
		 }
		 return retObj;
	}
	   
    //----------------
    // Variables
    //----------------	    
		     
    protected byte[] lobData = null; 
	/**
	 * There is no initializer, so the rank starts at 0, not -1 as in DKBlobDJ.
	 */
	int _rank;  //Set up member variable to hold rank of object in search.
	
	 private static String classOpenHandler = new String("IEXPLORE");
	 private static boolean classSynchronousFlag = true;	 	 	
	 /**
	  * These are copied from the class defaults when the instance is created.
	  */
	 private String instanceOpenHandler = classOpenHandler;
	 private boolean instanceSynchronousFlag = classSynchronousFlag;
	 /**
	  * Empty until set. The copy constructor takes it from the source.
	  */
	 private String _mimeType = "";
	 	
}
