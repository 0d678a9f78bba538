package com.ibm.mm.sdk.common;
import com.ibm.mm.sdk.internal.PLobResourceICM;
import com.ibm.mm.sdk.internal.PLobUtilICM;
import com.ibm.mm.sdk.internal.PResourceMetaICM;
import java.io.InputStream;
import java.io.Serializable;

/**
 * A content resource whose add and update sources are described by name/value location arrays
 * (MEMORY, FILE, STREAM with LENGTH, THIRD_PARTY). It can also store, replace or retrieve content
 * through a third-party server definition.
 */
public class DKLobICM extends dkResource implements DKConstantICM, DKMessageIdICM, Serializable
{
	/**
	 * Transient, so these are null after deserialization until set again. The methods below
	 * dereference them without a null check.
	 */
	protected transient PLobUtilICM	 lobUtil = null;
	protected transient PLobResourceICM resource = null;
    protected transient PResourceMetaICM resourceMeta = null;
	
	public boolean _asyncflag = false;
	protected String _hostname = "";
	protected int _port = 0;
	protected String _protocol = "";
	protected String _filename = "";
	protected String _filelist = "";
	protected String _filepath = "";
	protected String _uid = "";
	protected String _passwd = "";
	protected String _cdate = "";
	protected long _clength = 0;
	protected int _retntion = 0;
	protected String _upddate = "";
	
	/**
	 * Validated by checkLocationParameters whenever a setter stores a new array.
	 */
	private DKNVPair[] _addLocation = null;
	private DKNVPair[] _updateLocation = null;
	
	private DKNVPair[] optionNVPair = null;
	
	// used to know from which location the user wants to add and update object
	private String _addOp = null;
	private String _updateOp = null;
	private String _retrieveOp = null;
	
	/**
	 * Retrieves content of the object on the server to the third-party server.
	 */
	public synchronized void retrieve(DKThirdPartyServerDef tpserver, int Option) throws DKException, Exception
	{
		if (logger.isEnabled_trace_entry_exit())
		    logger.trace_entry_exit("+ DKLobICM::retrieve(DKThirdPartyServerDef,int) "+ this);
		if (logger.isEnabled_debug())
		    logger.debug(" DKLobICM::retrieve(DKThirdPartyServerDef,int) option = "
							 + Option + " " + this);

		// Must run first. It fills the fields, the resource timestamps and the size that the
		// retrieval works with, and a null server fails before anything is retrieved.
		extractThirdPartyParameters(tpserver);

		retrieveTo(Option);

		// Runs after the retrieval so the caller's server definition carries the timestamps the
		// resource holds afterwards.
		populateBackThirdPartyParameters(tpserver);
		
		if (logger.isEnabled_trace_entry_exit())
		    logger.trace_entry_exit("- DKLobICM::retrieve(DKThirdPartyServerDef,int) " + this);
	}

	/**
	 * Retrieves the object to a specified third-party server.
	 * This method uses DKNVPair to indicate the retrieve option.
	 *
	 * @param tpserver   third-party server definition.
	 * @param optionNVPair   option NVPair user can send to notify retrieval options.
	 *
	 * @exception DKException       General exception.
	 * @exception Exception       General exception.
	 */
	public synchronized void retrieve(DKThirdPartyServerDef tpserver, DKNVPair optionNVPair[]) throws DKException, Exception
	{
		if (logger.isEnabled_trace_entry_exit())
		    logger.trace_entry_exit("+ DKLobICM::retrieve(DKThirdPartyServerDef,DKNVPair[]) "+ this);
		int lOption = 0;
		this.optionNVPair = optionNVPair;
		// The option is read before the server is looked at, so a null option array fails before a
		// null server would.
		lOption = extractNVPairRetrieveOption(optionNVPair);
		extractThirdPartyParameters(tpserver);
		retrieveTo(lOption);
		populateBackThirdPartyParameters(tpserver);
		
		if (logger.isEnabled_trace_entry_exit())
		    logger.trace_entry_exit("- DKLobICM::retrieve(DKThirdPartyServerDef,DKNVPair[]) " + this);
	}

	/**
	 * Sets the <CODE>DKNVPair</CODE> array that contains location information for add operation.
	 * @param	newAddLocation	The <CODE>DKNVPair</CODE> array giving location information.
	 */
	public void setAddLocation(DKNVPair[] newAddLocation) throws DKUsageError {
	
		// The array is stored before it is checked, so an array that fails the check stays in
		// place and getAddLocation returns it.
		_addLocation = newAddLocation;
		
		checkLocationParameters("ADD");
		
		// Set changed and changed not yet read back 
		resource.setDataChangedDeferredRead();
		
		return;
	
	}
	/**
	 * Returns the <CODE>DKNVPair</CODE> array that contains location information for add operation.
	 * @return	The <CODE>DKNVPair</CODE> array giving location information.
	 */
	public DKNVPair[] getAddLocation() {
		
		return _addLocation;
		
	}
	
	/**
	 * Sets the <CODE>DKNVPair</CODE> array that contains location information for update operation.
	 * @param	newUpdateLocation	The <CODE>DKNVPair</CODE> array giving location information.
	 */
	public void setUpdateLocation(DKNVPair[] newUpdateLocation) throws DKUsageError {
	
		// As with the add array, a rejected array still stays stored.
		_updateLocation = newUpdateLocation;
		
		checkLocationParameters("UPDATE");
		
		// Set changed and changed not yet read back 
		resource.setDataChangedDeferredRead();
		
		return;
	
	}
	
	/**
	 * Returns the <CODE>DKNVPair</CODE> array that contains location information for update operation.
	 * @return	The <CODE>DKNVPair</CODE> array giving location information.
	 */
	public DKNVPair[] getUpdateLocation() {
		
		return _updateLocation;
		
	}

	/**
	 * Sets the exact location defined in the <CODE>DKNVPair</CODE> array for add operation.
	 * @param newAddLocationOption identifies the exact location.
	 * Valid options are: MEMORY, STREAM, FILE and THIRD_PARTY
	 * @throws DKUsageError Indicating a usage error by customer application software.
	 * @throws DKException General exception.
	 */	
	public void setAddLocationOption(String newAddLocationOption) throws DKException {

		if (logger.isEnabled_debug())
		{
	      logger.debug("DKLobICM::setAddLocationOption() - Location to be set to " + newAddLocationOption);
		}
		
		// check if array has been set
		if (_addLocation == null || _addLocation.length == 0 || _addLocation[0] == null)
		{
	      // An option can only narrow an array already given through setAddLocation; without one
	      // it is rejected.
	      logger.error("DKLobICM.setAddLocationOption()-->Trying to change a location which has not been set");
	      throw new DKUsageError(DKMessageICM.getMessage(3657), 3657);
		}
		
		// Matched after trimming and uppercasing, so " file " selects FILE.
		String option = newAddLocationOption.trim().toUpperCase();
		
		if (option.equals("MEMORY"))
		{
			_addOp = "MEMORY";
		}
		else if (option.equals("FILE"))
		{
			_addOp = "FILE";
		}
		else if (option.equals("STREAM"))
		{
			_addOp = "STREAM";
		}
		else if (option.equals("THIRD_PARTY"))
		{
			_addOp = "THIRD_PARTY";
		}
		else if (option.equals("CATALOG"))
		{
	      // CATALOG gets its own message here; setUpdateLocationOption treats it like any other
	      // unknown option.
	      logger.error("DKLobICM.setAddLocationOption()-->" + "CATALOG operation not supported at this time");
	      throw new DKUsageError(DKMessage.getMessage(341) +
	          this.getClass().getName() + ".add() ", 341);
		}
		else
		{
	      logger.error("DKLobICM.setAddLocationOption()-->Invalid parameter passed : " + newAddLocationOption);
	      throw new DKUsageError(DKMessageICM.getMessage(3657), 3657);
		}
		
		// _addOp is already assigned at this point, so when the array does not contain the option,
		// the new value stays set while the exception is thrown.
		if (!verifyLocationFromNVPair(_addOp, _addLocation))
		{
	      logger.error("DKLobICM.setAddLocationOption()-->Specified location : " + newAddLocationOption
	            + "not found in Location NVPair array");
	      throw new DKUsageError(DKMessageICM.getMessage(3657), 3657);
		}
		
		if (logger.isEnabled_debug())
		{
	      logger.debug("DKLobICM::setAddLocationOption() - Location set to " + _addOp);
		}
	
		return;
	
	}
	
	/**
	 * Sets the exact location defined in the <CODE>DKNVPair</CODE> array for update operation.
	 * @param newUpdateLocationOption identifies the exact location.
	 * Valid options are: MEMORY, STREAM, FILE and THIRD_PARTY
	 * @throws DKUsageError Indicating a usage error by customer application software.
	 * @throws DKException General exception.
	 */	
	public void setUpdateLocationOption(String newUpdateLocationOption) throws DKException {

		if (logger.isEnabled_debug())
		{
	      logger.debug("DKLobICM::setUpdateLocationOption() - Location to be set to " + newUpdateLocationOption);
		}
		
		// check if array has been set
		if (_updateLocation == null || _updateLocation.length == 0 || _updateLocation[0] == null)
		{
	      // An option can only narrow an array already given through setUpdateLocation.
	      logger.error("DKLobICM.setUpdateLocationOption()-->Trying to change a location which has not been set");
	      throw new DKUsageError(DKMessageICM.getMessage(3657), 3657);
		}
		
		// Matched after trimming and uppercasing, as for the add option.
		String option = newUpdateLocationOption.trim().toUpperCase();
		
		if (option.equals("MEMORY"))
		{
			_updateOp = "MEMORY";
		}
		else if (option.equals("FILE"))
		{
			_updateOp = "FILE";
		}
		else if (option.equals("STREAM"))
		{
			_updateOp = "STREAM";
		}
		else if (option.equals("THIRD_PARTY"))
		{
			_updateOp = "THIRD_PARTY";
		}
		else
		{
	      logger.error("DKLobICM.setUpdateLocationOption()-->Invalid parameter passed : " + newUpdateLocationOption);
	      throw new DKUsageError(DKMessageICM.getMessage(3657)
	        + " - unsupported option "
	        + newUpdateLocationOption, 3657);
		}
		
		// _updateOp is already assigned here, so a rejected option stays set while the exception
		// is thrown.
		if (!verifyLocationFromNVPair(_updateOp, _updateLocation))
		{
	      logger.error("DKLobICM.setAddLocationOption()-->Specified location : " + newUpdateLocationOption
	            + "not found in Location NVPair array");
	      throw new DKUsageError(DKMessageICM.getMessage(3657), 3657);
		}
		
		if (logger.isEnabled_debug())
		{
	      logger.debug("DKLobICM::setUpdateLocationOption() - Location set to " + _updateOp);
		}

		return;
	
	}
	
	/**
	 * Copies the resource timestamps back into the third-party server definition.
	 */
	private void populateBackThirdPartyParameters(DKThirdPartyServerDef server) throws DKException, Exception {
		
		// Both values come from the resource, which extractThirdPartyParameters primed from this
		// same definition.
		server.setCreationDate(resource.getCreatedTimestamp());
		server.setUpdateDate(resource.getUpdatedTimestamp());

		return;
		
	} 
	
	private void extractThirdPartyParameters(DKThirdPartyServerDef server) throws DKException, Exception {
		
		if (server == null)
		{
	      logger.error("DKLobICM.extractThirdPartyParameters()" + "-->DKThirdPartyServerDef passed is null");
	      throw new DKUsageError(DKMessageICM.getMessage(3657), 3657);
		}
		else
		{	
			// Every field is overwritten from the definition, so nothing carries over from an
			// earlier call.
			_hostname = server.getHostName();
			_port = server.getPort();
			_protocol = server.getProtocol();
			_filename = server.getFileName();
			
			_filelist = server.getInputFileList();
			_filepath = server.getFilePath();
			_uid = server.getUserId();
			_passwd = server.getPassword();
			_cdate = server.getCreationDate();
			// The dates and the input content length are also pushed into the resource and the
			// size, not just kept in fields.
			resource.setCreatedTimeStamp(_cdate);
			_clength = server.getInputContentLength();
			setSize(_clength);
			_retntion = server.getRetention();
			_upddate = server.getUpdateDate();
			resource.setUpdatedTimeStamp(_upddate);
			_asyncflag = server.isAsyncOperation(); 
			
			// A blank MIME type keeps the resource's current one.
			if (server.getMimeType().trim().length() > 0)
			{
				resourceMeta.setMime(server.getMimeType());
			}

		}
		return;
		
	}

	
    /* This method is responsible for verifying the content of _addLocation
     * and _updateLocation and for setting the matching location option
	 */
	private void checkLocationParameters(String operation) throws DKUsageError {
	
		DKNVPair location[] = null;
		String type = null;
		String filename = "";
		String strNextParam = null;

	if (logger.isEnabled_trace())
	{
		logger.trace("DKLobICM::checkLocationParameters()- Enter");
	}

		// operation can be a retrieve, an add or an update operation

		if (logger.isEnabled_debug())
		{
	      logger.debug("DKLobICM::checkLocationParameters() - action is " + operation);
		}
		// Only ADD and UPDATE pick an array. Any other operation leaves location null and fails
		// the check below.
		if (operation.equals("ADD"))
		{
			location = _addLocation; 
		}
		else if (operation.equals("UPDATE"))
		{
			location = _updateLocation;
		}
		
		
		if (location == null || location.length == 0 || location[0] == null)
		{
	      logger.error("DKLobICM.checkLocationParameters()-->DKNVPair passed is null");
	      throw new DKUsageError(DKMessageICM.getMessage(3657), 3657);
		}
	  {
		    // Each recognised name overwrites type, so with several locations the last one becomes
		    // the option. For example, [FILE, MEMORY] ends as MEMORY, though the FILE name was
		    // still checked.
		    for (int index = 0; index < location.length; index++)
		    {
		    	// look for operator as the name of the DKNV pair
		    	strNextParam = location[index].getName().trim().toUpperCase();
				if (strNextParam.equalsIgnoreCase("MEMORY"))  /* process MEMORY parameter */
				{
					type = "MEMORY";
	
			    	if (logger.isEnabled_debug())
			    		logger.debug("DKLobICM::checkLocationParameters() - Location found MEMORY");	
	
				}
				else if (strNextParam.equalsIgnoreCase("FILE"))   /* process FILE parameter */
				{
					type = "FILE";

					if (logger.isEnabled_debug())
				    	logger.debug("DKLobICM::checkLocationParameters() - Location found FILE");				
	
					filename = location[index].getValue().toString().trim();
					
			    	if (logger.isEnabled_debug())
				    	logger.debug("DKLobICM::checkLocationParameters() - filename is " + filename);
					
					// A blank or whitespace-only file name is rejected; the file itself is not
					// looked at here.
					if (filename.length() <= 0)
					{
				      logger.error("DKLobICM.checkLocationParameters()-->invalid Filename in the DKNVPair");
				      throw new DKUsageError(DKMessageICM.getMessage(3657), 3657);
					}
			    	
				}
				else
				{
					if (strNextParam.equalsIgnoreCase("STREAM")) /* process STREAM parameter */
					{
						type = "STREAM";
		
						if (logger.isEnabled_debug()) 
							logger.debug("DKLobICM::checkLocationParameters() - Location found STREAM");
		
						// A null value fails instanceof too, so a STREAM pair without a stream is
						// rejected.
						if (!(location[index].getValue() instanceof InputStream))
						{
					      throw new DKUsageError(DKMessageICM.getMessage(3657)
					          + " - invalid STREAM object in the DKNVPair", 3657);
						}
					  
						// the stream must be followed by its LENGTH pair
						index ++;
						// The increment above consumes the pair after STREAM, so the loop never
						// examines it as a location. A STREAM in the last slot has no LENGTH pair
						// and is rejected.
						if (index >= location.length)
						{
					      throw new DKUsageError(DKMessageICM.getMessage(3657)
					          + " - invalid stream LENGTH in the DKNVPair", 
					        3657);
						}				  
						// look for operator as the name of the DKNV pair
						strNextParam = location[index].getName().toString().trim();			
						if (logger.isEnabled_debug())
							logger.debug("DKLobICM::checkLocationParameters() - next parameter is " + strNextParam);						
						// The LENGTH name is matched case-insensitively, and its value is not
						// checked here.
						if (!strNextParam.equalsIgnoreCase("LENGTH"))
						{
					      logger.error("DKLobICM.checkLocationParameters()-->invalid stream LENGTH in the DKNVPair");
					      throw new DKUsageError(DKMessageICM.getMessage(3657), 3657);
						}
		
					}
					/* Set third party operation */
					else if (strNextParam.equalsIgnoreCase("THIRD_PARTY"))
					{
						type = "THIRD_PARTY";
						
						if (logger.isEnabled_debug())
							logger.debug("DKLobICM::checkLocationParameters() - Location is THIRD_PARTY");
							
							// A null value fails instanceof as well, so the pair must carry a real
							// server definition.
							if (!(location[index].getValue() instanceof DKThirdPartyServerDef))
							{
						      logger.error("DKLobICM.checkLocationParameters()" + "-->invalid ThirdPartyServerDef object in the DKNVPair");
						      throw new DKUsageError(DKMessageICM.getMessage(3657), 3657);
							}
							
					}
					
					else if (strNextParam.equalsIgnoreCase("CATALOG")) /*CATALOG operation not supported at this time*/
					{
				      logger.error("DKLobICM.checkLocationParameters -->" + "CATALOG operation not supported at this time");
				      throw new DKUsageError(DKMessage.getMessage(341) +
				          this.getClass().getName() + ".add() ", 341);
					}

					// Only names other than MEMORY and FILE reach this check. An unknown name
					// throws only while no location has been recognised yet; after one was found,
					// later unknown names are skipped.
					if (type == null)
					{
				      logger.error("DKLobICM.checkLocationParameters()-->no valid parameter found in the DKNVPair");
				      throw new DKUsageError(DKMessageICM.getMessage(3657), 3657);
					}
				if (logger.isEnabled_trace_entry_exit())
				{
		          logger.trace_entry_exit("DKLobICM::checkLocationParameters()- return");
				}
				}
		    }
	    }
		
		// The result replaces any option chosen earlier through setAddLocationOption or
		// setUpdateLocationOption.
		if (operation.equals("ADD"))
		{
			_addOp = type;
		}
		else if (operation.equals("UPDATE"))
		{
			_updateOp = type;
		}
		else if (operation.equals("RETRIEVE"))
		{
			_retrieveOp = type;
		}
		return;

	}
	
	/**
	 * Get the <CODE>DKNVPair</CODE> array for add operation.
	 * @return <CODE>DKNVPair</CODE> array for add operation.
	 */
	public DKNVPair[] getAddNP()
	{
		return _addLocation;
	}
	
	/**
	 * Get the <CODE>DKNVPair</CODE> array for update operation.
	 * @return <CODE>DKNVPair</CODE> array for update operation.
	 */
	public DKNVPair[] getUpdateNP()
	{
		return _updateLocation;
	}

	/**
	 * Checks the location option - one of MEMORY, FILE, STREAM or THIRD_PARTY for add operation
	 * 
	 * @return a string defining location option
	 */
	public String getAddOp()
	{
		return _addOp;
	}

	/**
	 * Checks the location option for retrieve operation
	 * 
	 * @return a string defining location option
	 */
	public String getRetrieveOp()
	{
		return _retrieveOp;
	}
	/**
	 * Checks the location option - one of MEMORY, FILE, STREAM or THIRD_PARTY for update operation
	 * 
	 * @return a string defining location option
	 */
	public String getUpdateOp()
	{
		return _updateOp;
	}

	/**
	 * Stores content from a third-party server.
	 *
	 * @param tpserver	third-party server definition
	 *
	 * @exception DKException    general exception
	 * 
	 * @see #storeFrom
	 */
	public void store(DKThirdPartyServerDef tpserver) throws DKException, 
			Exception {
	
        if (logger.isEnabled_trace_entry_exit()) 
            logger.trace_entry_exit("DKLobICM::store(DKThirdPartyServerDef)-> extractThirdPartyParameters()");
    
		// Must precede the branch: _asyncflag is refreshed from the server definition only here,
		// and it decides between the asynchronous and synchronous store.
		extractThirdPartyParameters(tpserver);
		
		// Checking asynchronous flag from the third-party server definition
		if (_asyncflag) {
          if (logger.isEnabled_trace()) 
              logger.trace("DKLobICM::store(DKThirdPartyServerDef)-> storeFromAsync()");
			storeFromAsync();
		}
		else {
          if (logger.isEnabled_trace()) 
              logger.trace("DKLobICM::store(DKThirdPartyServerDef)-> storeFrom()");
			storeFrom();
		}

		return;

	}

	/**
	 * Replaces content from a third-party server.
	 *
	 * @param tpserver	third-party server definition
	 *
	 * @exception DKException    general exception
	 *
	 * @see #replaceFrom
	 */
	public void replace(DKThirdPartyServerDef tpserver) throws DKException, 
			Exception 
	{
		if (logger.isEnabled_trace()) 
		    logger.trace("DKLobICM::update(DKThirdPartyServerDef)- Enter");

		// As in store, this refreshes _asyncflag before it picks the asynchronous or synchronous
		// replace.
		extractThirdPartyParameters(tpserver);

		if (_asyncflag) {
            if (logger.isEnabled_trace()) 
                logger.trace("DKLobICM::update(DKThirdPartyServerDef)-> replaceFromAsync()");
			replaceFromAsync();
		}
		else {
            if (logger.isEnabled_trace()) 
                logger.trace("DKLobICM::update(DKThirdPartyServerDef)-> replaceFrom()");
			replaceFrom();
		}

	}
	/**
	 * Replaces the content with the content of the given file.
	 */
	public synchronized void updateResource(String fileName) throws DKException,
	    Exception
	{
		if (logger.isEnabled_trace_entry_exit())
		{
	      logger.trace("DKLobICM.updateResource(fileName):");
		}
		// Validate the input file
		setSize(validateFile(fileName));
		// Reached only if validateFile returns, so a rejected file leaves the size and name as
		// they were.
		setOrgFileName(fileName);
		// Set changed and changed not yet read back 
		resource.setDataChangedDeferredRead();
		try
		{
	        // A zero-byte file still goes through the exits, the store and the commit, only
	        // flagged as having no content; the stream variant returns early instead.
	        if (getSize() == 0) 
	            resourceMeta.setNoContent(true);
	        DKResourceItemExitsICM resourceItemexits = PUtilICM
	            .getResourceItemExits((dkDatastoreIntICM) getDatastore());
	        DKExitPropertiesICM exitProperties = PUtilICM
	            .getItemExitProperties((dkDatastoreIntICM) getDatastore());
	        // Run the replace exits around the store on the primary resource manager
	        PCommonExitEngineICM.exitOpPreReplaceContent(this,
	            (short) 3, resourceItemexits,
	            exitProperties, logger);
	        // When this check fails, the pre-replace exit has already run and the post-replace
	        // exit never runs.
	        int startingWrc = 7;
	        if (!validatePrimaryRMForStoreOrReplace(-1, 5, fileName, -1,
	            startingWrc, resourceItemexits, exitProperties))
	            throw new DKException(DKMessageICM.getMessage(7160), 7160);
	        PCommonExitEngineICM.exitOpPostReplaceContent(this,
	            (short) 3, resourceItemexits,
	            exitProperties, logger);
			// Only after a successful store are the response values queued as attributes, the
			// object data updated and the implicit transaction committed, in that order.
			addRMResonseValuesToAttrsToUpdateVector();			
			getTxManager().updateObjectData(this); 
		    if (logger.isEnabled_trace())
		    	logger.trace("DKLobICM::update(String,int)-->COMMIT IMPLICIT TRANSACTION");                    
			commitImplicitTransaction();			
		}
		catch (Exception e) 
		{
          // Logs and rethrows the same exception; nothing already done here is undone.
          logger.error(e.toString());
			throw e;
		}

	}
	/**
	 * Replaces the content with the given number of bytes from the input stream.
	 */
	public synchronized void updateResource(InputStream inputStream,long length)
	throws DKException, Exception
	{
		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit("DKLobICM.updateResource(InputStream,length):");
		// Validate input stream exists,is valid
		lobUtil.validateInputStreamForStore(inputStream,length);
		setSize(length);
		// Set changed and changed not yet read back 
		resource.setDataChangedDeferredRead();
		try {
	        // Zero length returns before the exits, the store and the commit, though the data is
	        // already marked changed. For example, length 0 with a header set only logs an info
	        // message.
	        if (getSize() == 0) { 
	            resourceMeta.setNoContent(true);
	            // If header/trailer aren't used, dont add warning
	            if (resource.getHeader() != null ||
	                resource.getTrailer() != null)
	                logger.info("Warning: DKLobICM::updateResource()-->"
	                    + "Header/trailer is not added to the content because,"
	                    + "there is not content set for this item");
	            return;
	        }
	        DKResourceItemExitsICM resourceItemexits = PUtilICM
	            .getResourceItemExits((dkDatastoreIntICM) getDatastore());
	        DKExitPropertiesICM exitProperties = PUtilICM
	            .getItemExitProperties((dkDatastoreIntICM) getDatastore());
	        // Run the replace exits around the store on the primary resource manager
	        PCommonExitEngineICM.exitOpPreReplaceContent(this,
	            (short) 3, resourceItemexits,
	            exitProperties, logger);
	        int startingWrc = 7;
	        // The declared length is passed on with the stream, so it must match what the stream
	        // delivers.
	        if (!validatePrimaryRMForStoreOrReplace(-1, 6, inputStream,
	            length, startingWrc, resourceItemexits, exitProperties)) {
	            throw new DKException(DKMessageICM.getMessage(7160), 7160);
	        }
	         PCommonExitEngineICM.exitOpPostReplaceContent(this,
	            (short) 3, resourceItemexits,
	            exitProperties, logger);
			addRMResonseValuesToAttrsToUpdateVector();	            
			getTxManager().updateObjectData(this);
            if (logger.isEnabled_trace())
            	logger.trace("DKLobICM::updateResource(InputStream,int,int)-->COMMIT IMPLICIT TRANSACTION");
			commitImplicitTransaction();			
		}
		catch (Exception e)
		{
          // Logs and rethrows; the changed flag and size set above remain.
          logger.error(e.toString());
			throw e;
		}

	}
	
	/**
	 * Only traces entry and exit; no content is deleted here.
	 * 
	 * @exception DKException       General exception.
	 */		
	public synchronized void deleteResource() throws DKException, Exception
    {
      if (logger.isEnabled_trace_entry_exit())
      {
          logger.trace_entry_exit ("Entry#DKLobICM::deleteResource()-->");
      }
      if (logger.isEnabled_trace_entry_exit())
      {
          logger.trace_entry_exit ("Exit#DKLobICM::deleteResource()..");
      }
    }	
	
	/**
	 * Retrieves the object or a portion of the object, using the retrieve option
	 * passed in the DKNVPair array.
	 *
	 * @param optionNVPair      option NVPair user can send to notify retrieval options.
	 * @param startPos          start position of the retrieval of the object.
     * @param endPos            end position of the retrieval of the object.
	 */
	public synchronized Object retrieve(DKNVPair optionNVPair[], long startPos, long endPos) throws DKException, Exception
	{
		Object retrieveContent = null;
		if (logger.isEnabled_perf())
			logger.perf("+ DKLobICM::retrieve(DKNVPair[],long,long) "+ this);
		this.optionNVPair = optionNVPair;
		retrieveContent = retrieve(extractNVPairRetrieveOption(optionNVPair), startPos, endPos);
		if (logger.isEnabled_perf())
			logger.perf("- DKLobICM::retrieve(DKNVPair[],long,long) " + this);
		return retrieveContent;
	}
	
	/**
	 * Retrieves the object or a portion of the object using the given file name,
	 * with the retrieve option passed in the DKNVPair array.
	 *
	 * @param optionNVPair      NVPair input Object that defines retrieval options.
	 * @param fileName          name of the file.
	 * @param startPos          start position of the retrieval of the object.
     * @param length            length of the portion to retrieve.
	 **/	

	public synchronized void retrieve(DKNVPair optionNVPair[], String fileName, int startPos,
		 int length) throws DKException, Exception
	{
			if (logger.isEnabled_perf()) 
				logger.perf("+ DKLobICM::retrieve(DKNVPair[],String,int,int) "+ this);			
			this.optionNVPair = optionNVPair;			
			int retrieveOption = extractNVPairRetrieveOption(optionNVPair);							
			retrieve(retrieveOption, fileName, startPos, length);
			if (logger.isEnabled_perf()) 
				logger.perf("- DKLobICM::retrieve(DKNVPair[],String,int,int) " + this);
        	return ;
	}
	
	/**
     * Returns an input stream on the object content, using the retrieve option
     * passed in the DKNVPair array.
     *
     * @param optionNVPair      option NVPair user can send to notify retrieval options.
     * @exception DKException       General exception.
     * @exception Exception       Exception.
     */
    public synchronized InputStream getInputStream(DKNVPair optionNVPair[], int startPos,
           int endPos)
           throws DKException, Exception
    {
        this.optionNVPair = optionNVPair;
        InputStream is = getInputStream(extractNVPairRetrieveOption(optionNVPair), startPos, endPos);
        return is;
	}	
	
	
	/**
	 * Retrieves the object using the retrieve option passed in the DKNVPair array.
	 *
	 * @param optionNVPair      option NVPair user can send to notify retrieval options.
	 *
	 * @exception DKException       General exception.
	 * @exception Exception       General exception.
	 */
	
	public void retrieve(DKNVPair optionNVPair[]) throws DKException, 
			Exception
	{
		if (logger.isEnabled_perf()) 
			logger.perf("+ DKLobICM::retrieve(DKNVPair[]) "+ this); 
		this.optionNVPair = optionNVPair;
		retrieve(extractNVPairRetrieveOption(optionNVPair));
		if (logger.isEnabled_perf()) 
			logger.perf("- DKLobICM::retrieve(DKNVPair[]) " + this);
	    return;

	}

	/**
	 * Retrieves the object using the given file name, with the retrieve option
	 * passed in the DKNVPair array.
	 *
	 * @param fileName          name of the file.
	 * @param optionNVPair      option NVPair user can send to notify retrieval options.
	 */

	public synchronized void retrieve(String fileName, DKNVPair optionNVPair[])
		 throws DKException, Exception
	{
			if (logger.isEnabled_perf()) 
				logger.perf("+ DKLobICM::retrieve(String,DKNVPair[]) "+ this);			
			this.optionNVPair = optionNVPair;			
			int retrieveOption = extractNVPairRetrieveOption(optionNVPair);							
			retrieve(retrieveOption, fileName, -1, -1);
			if (logger.isEnabled_perf()) 
				logger.perf("- DKLobICM::retrieve(String,DKNVPair[]) " + this);
        	return ;
	}
	/**
	 * this method extracts the retrieve option from the NVpair
	 */
	private int extractNVPairRetrieveOption(DKNVPair nvpair[]) throws DKException, Exception 
	{
		int i = 0;
		String strNextParam = null;
		Object retrieveoptn = null; 
		
		// A null array is rejected before any retrieval or server handling starts.
		if (nvpair == null)
		{
	      logger.error("DKLobICM.extractNVPairRetrieveOption()" + "-->DKNVPair passed is null");
	      throw new DKUsageError(DKMessageICM.getMessage(3657), 3657);
		}
		  else
		  {
		    for (i = 0; i < nvpair.length; i++) 
		    {
			  // search for known parameters in nv list 
			  strNextParam = nvpair[i].getName();

			  // Unlike the location check, this name match is exact and case-sensitive; pairs with
			  // other names are ignored.
			  if (strNextParam.equals("RETRIEVE_OPTION")) 
			  {
			    // Found one
			    retrieveoptn = nvpair[i].getValue();
			  }
		    }
		  }
		// The value must be an Integer. If several pairs are named RETRIEVE_OPTION, the last one
		// in the array wins.
		return ((Integer)retrieveoptn).intValue();
	}

}
