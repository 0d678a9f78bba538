package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PApiParmICM;
import com.ibm.mm.sdk.internal.PHttpPut;
import com.ibm.mm.sdk.internal.PLobResourceICM;
import com.ibm.mm.sdk.internal.PLobUtilICM;
import com.ibm.mm.sdk.internal.PResItemICM;
import com.ibm.mm.sdk.internal.PResourceMetaICM;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import java.io.InputStream;
import java.io.Serializable;

/**
*	DKLobICM class represents a large object resource whose content is
*	stored on a resource manager.
*
*	@see com.ibm.mm.sdk.common.dkResource
*/

public class DKLobICM extends dkResource implements DKConstantICM, DKMessageIdICM, Serializable
{	
	protected DKReplicaInfoICM replicas = null;
	protected PLobUtilICM lobUtil = null;
	protected PApiParmICM icmParm = null;
	protected PLobResourceICM resource = null;
	protected PResourceMetaICM resourceMeta = null;
	protected PResItemICM resImplObj = null;
	protected String lineSep = DKConstant.DK_CM_LINE_SEPARATOR;
	public  boolean _isStreamObject = false;
	protected transient dkDatastore datastore = null;

    private boolean _isMetaRetrieved = false;

    /**
	 * Creates a copy of this object with a cloned pid and the same new version setting.
	 * 
	 * @return A dkXDO representing the cloned object.
	 * 
	 * @exception DKUsageError
	   * @exception Exception
	   */	
	public dkXDO cloneSkeleton() throws DKUsageError, Exception {
	    // The clone gets only the datastore, a cloned pid and the new-version setting. No content
	    // or resource metadata is copied.
	    DKPidICM pidLobObject = null;
	    
        try {
            dkDatastore ds = this.getDatastore();
 	       pidLobObject = (DKPidICM) this.getPidObject();
 	       DKLobICM clonedObject = new DKLobICM(ds);
 	       clonedObject.setPidObject((DKPidICM) pidLobObject.clone());
            // use same new version setting as the object we are cloning
            clonedObject.setNewVersion(this.getNewVersion());
            return clonedObject;
        }
        catch(DKException e1) {
            throw e1;
        } 
        catch(Exception e) {
            // A DKException keeps its type, and any other failure is reported as DKUsageError.
            throw new DKUsageError(e.toString());
        }
	}


	/** returns the value of the resource_name field. (external object name)
	 * @return the external object name.
	 *
	 * @see #setResourceName
	 */
	public String getResourceName()
	{
		return resourceMeta.getExtObjectName();
	}

	/** updates the value of the resource_name field.
	 * @param value External object name.
	 *
	 * @see #getResourceName
	 */
	public void setResourceName(String value)
	{
		resourceMeta.setExtObjectName(value);
	}
	
	/**
	 * Sets the dkDatastore object associated with this Resource object.
	 *
	 * @param ds A dkDatastore object of type "ICM".
	 */
	public void setDatastore(dkDatastore ds) 
	{
		// Returning on the same instance skips the type check and the extension lookup. A null
		// argument is a no-op while no datastore is set; otherwise it fails at the type check and
		// is only printed.
		if (super.getDatastore() == ds) return;
		try 
		{
			if( !ds.datastoreType().equals("ICM") )
			{
			  // This error is caught by the handler below and only printed, so the caller gets no
			  // exception and the datastore stays unchanged.
			  throw new DKUsageError( DKMessage.getMessage(342), 342 );
			}  
			super.setDatastore(ds);
			// A datastore is handed only to components that have none, so a component already
			// bound to a datastore keeps it.
			if ((getResourceObject() != null) && (resource.getDatastore() == null)) {
				resource.setDatastore(ds);
			}	
			if ((getReplicaInfo() != null) && (replicas.getDatastore() == null)) {
				replicas.setDatastore(ds);
			}	
			if ((getResourceMeta() != null) && (resourceMeta.getDatastore() == null)) {
				resourceMeta.setDatastore(ds);
			}
			if ((lobUtil != null) && (lobUtil.getDatastore() == null)) {
				lobUtil.setDatastore(ds);
			}
			// The resource item implementation is looked up again whenever the datastore actually
			// changes, so it always belongs to the current datastore.
			resImplObj = (PResItemICM) ds.getExtension("PResItemICM");
		} 
		catch (Exception ex) 
		{	ex.printStackTrace();
		}	
	}

	public String getOrgFileName() throws DKException, Exception {
		return resource.getOrgFileName();
	}

    public void setOrgFileName(String filename)
    {
            resource.setOrgFileName(filename);
    }

		
	private void initICMParm()
	{
		// Only the first call builds the parameters, and the affinity TOC flag is reset only then.
		if (icmParm == null)
		{
			icmParm = new PApiParmICM();
			if (resource != null) {
				resource.setAffTocFlag(false);
			}	
			if (super.getDatastore() != null)
			{
				try
				{
					// retrieve action and delete option from the datastore options
					int retActLob = ((Integer)super.getDatastore().getOption(1004)).intValue();
					icmParm.setRetrievalAction(retActLob);
					int delObj = ((Integer)super.getDatastore().getOption(1007)).intValue();
					icmParm.setDeleteOption(delObj);					
				}	
				catch (Exception e) 
				{
					
				}	
			}	
		}	
	}	
	
	public synchronized void add() throws DKException, Exception  
    {
        try 
        {
            if(logger.isEnabled_trace_entry_exit())		
            {
                logger.trace_entry_exit("Enter DKLobICM.add()");
            }
        	this.add(0);
           	
            if(logger.isEnabled_trace_entry_exit())		
            {
                logger.trace("Exit DKLobICM.add().....");
            }
		} 
        catch (Exception ex) 
        {
			rollbackAndLogError(ex);
        }
        finally
        {
            if(logger.isEnabled_debug())
            {
                logger.debug("clear the attributes of update vector in the resourceMeta object");
            }
            resourceMeta.clearResAttrsToUpdate();
            setContentChanged(false);
        }   
	}
	
	public synchronized void add(int annotation) throws DKException, Exception 
    {
		// Parts are rejected before the implicit transaction starts, so there is nothing to roll
		// back.
		if (lobUtil.isPart(this)) 
		{
			logger.error("This is a part and add(int) operation is not allowed directly on part");		
			throw new DKException(DKMessageICM.getMessage(7180), 7180);
		}	
    	// The size is saved because it is overwritten from the in-memory length before storing,
    	// and it is restored if the add fails.
    	long prevSize = this.getSize();
       
    	try 
    	{
            // trace this method
            if(logger.isEnabled_trace_entry_exit())
            {
                logger.trace_entry_exit("Enter#DKLobICM::add(int)" + lineSep);
            }

    		//set up implicit transaction
    		if(logger.isEnabled_debug())
    		{
    			logger.debug("DKLobICM::add(int)-->START IMPLICIT TRANSACTION");
    		}	
    		this.startImplicitTransaction();
    		
                setSize(this.lengthInMemory());

    		// trace this method
    		if(logger.isEnabled_trace())
    		{
    			logger.trace("DKLobICM::add(int)--> Prepare Create Resource Item" + lineSep);
    		}	
    		// Let the resource item implementation prepare the Create Resource Item statement
                boolean contentIsSet = true; 
                if ( ! this.isSet() )
                {
                    contentIsSet = false;
                }
    		resImplObj.prepareCreateResItem(this, annotation, contentIsSet);

    		if ( (!_isStreamObject) &&  (!isSet()) )
    		{
    			// content is not set and its not stream object- set content as no content
                        resourceMeta.setNoContent(true);
    		}	
    		
    		// Ask the Object Server to store the content
    		if (isSet())
        {
    			// Prepare the PUT/POST parameters
    			prepareParmsToBeSentToRM(1);
    			
    			if(!validatePrimaryRMForStoreOrReplace(-1, 4, null, -1L))
    			{
    				throw new DKException(DKMessageICM.getMessage(5025), 5025);
    			}	
        }	
    		addResAttrsForCreateSP();
    		
			// trace this method
    		if(logger.isEnabled_trace())		
    		{
    			logger.trace("DKLobICM.add(int):" + "Create resource item.");
    		}	
    		//ask the resource item implementation to create the resource item
    		resImplObj.createResItem(this, annotation);

    		//send the parsed response values to Txmgr
    		// tell it to perform the appropriate actions
    		if(isSet())
    		{
    			if(logger.isEnabled_debug())
    			{
    				logger.debug("DKLobICM::add(int)--> send the rminfo to txmgr");
    			}	
	        	getTxManager().updateObjectData(this);
    		}	
            if(logger.isEnabled_trace())
            {
    	    	logger.trace("DKLobICM::add(int)-->COMMIT IMPLICIT TRANSACTION");
            }
    	    commitImplicitTransaction();
    	    
            if(logger.isEnabled_trace_entry_exit())	
            {
                logger.trace_entry_exit("Exit DKLobICM.add(option).....");
            }
        } 
        catch (Exception ex) 
        {
			// Runs for any failure after the part check, including a failed RM store or item
			// creation.
			rollbackAndLogError(ex);
    		this.setSize(prevSize);
 	    }
        finally
        {
            // These resets run on success and failure alike, so a retried add starts with an empty
            // update vector and cleared change flags.
            if(logger.isEnabled_debug())
            {
                logger.debug("clear the attributes of update vector in the resourceMeta object");
            }
            resourceMeta.clearResAttrsToUpdate();
            setContentChanged(false);
            resourceMeta.setChangedFlag(false);
            resource.setOrginalFileNameSet(false);
        }  
	}
	
	private boolean validatePrimaryRMForStoreOrReplace(int operationType, int contentFormat, Object fileNameorStreamObj, long length) throws DKException, Exception
	{
		if (logger.isEnabled_trace_entry_exit()) 
		{
			logger.trace_entry_exit("validatePrimaryRMForStoreOrReplace(option,call,fileNameorStreamObj,length):");
		}				

		boolean operationSuccess = false;
		if(logger.isEnabled_debug()){
			logger.debug("validatePrimaryRMForStoreOrReplace:operationSuccess="+operationSuccess);
		}
		
		// initialize the RM parameters from the create entry of the collection
		DKRMInfoICM primaryRMTuple = this.getORCreateRMInfo(this.getRMCode(), this.getCollCode());
		this.initRMTuple(primaryRMTuple);
		
		int rc=-1;
		try
		{
			if (logger.isEnabled_trace()) {
				logger.trace("validatePrimaryRMForStoreOrReplace: store the object on RM..");
			}
                   
        	rc = this.storeOnObjectServer(operationType, contentFormat, fileNameorStreamObj, length);
            
			if(logger.isEnabled_debug()){
				logger.debug("validatePrimaryRMForStoreOrReplace:rc="+rc);
			}
		} catch(Exception ex)
		{
            if(ex instanceof DKException)
                throw (DKException)ex;
            
			logger.error(PDKLogUtil.format_msg_exception(ex));
			DKException e1 = new DKException(ex.getMessage());
			throw(e1);
		}
		
		// Returns true only when the store reported rc 0. Exceptions from the store propagate, and
		// a DKException passes through unchanged.
		if(rc == 0){
			operationSuccess = true;
		}
		
		if(logger.isEnabled_debug()){
			logger.debug("validatePrimaryRMForStoreOrReplace:operationSuccess="+operationSuccess);
		}
		if (logger.isEnabled_trace_entry_exit()) 
		{
			logger.trace("Exit validatePrimaryRMForStoreOrReplace()....");
		}
		return operationSuccess;
	}
	

	private void prepareParmsToBeSentToRM(	int operationType) throws DKException, Exception 
	{
		//Prepare the PUT/POST parameters
		_init();
		// Maps an operation code to an RM order: 1 and 4 are "store", 2 "store-from", 3
		// "store-from-async", 8 "replace-from", 9 "replace-from-async", 7 and 10 update
		// parameters, and 17 the delete order. Other codes throw message 3854.
		switch (operationType)
		{
			case 1:
				this.prepareRMAddParameters("store");
				break;		
		
			case 2:
				this.prepareRMAddParameters("store-from");
				break;		
		
			case 3:
				this.prepareRMAddParameters("store-from-async");
				break;		
		
			case 4:
				this.prepareRMAddParameters("store");
				break;		
		
			case 7:
				this.prepareRMUpdateParameters();
				break;		

			case 8:
				this.prepareRMAddParameters("replace-from");
				break;		
		
			case 9:
				this.prepareRMAddParameters("replace-from-async");
				break;		

			case 10:
				this.prepareRMUpdateParameters();
				break;

			case 17:
				this.prepareRMDeleteOrderParameters();
				break;
		
			default:
				logger.error("DKLobICM::prepareParmsToBeSentToRM-->Not a valid RM Order");
				throw new DKException(DKMessage.getMessage(3854));			
		}		
	}
	
	private int storeOnObjectServer(int operationType, int contentFormat, Object fileNameorStreamObj, long length) throws DKException, Exception 
	{
		if (logger.isEnabled_trace_entry_exit()) 
		{
			logger.trace_entry_exit("DKLobICM::storeOnObjectServer():");
		}				

		int httpResponseCode = -1;
		int rmReturnCode = -1;
		int rc = -1;
		PHttpPut HttpPutRequest = null;
		byte[] httpResponse = null;
		
		//pick the HTTP method configured for the store operation
		String httpMethodType = this.getHttpStoreMethod();
		
		if(httpMethodType.equalsIgnoreCase("POST"))
		{
			// build and send the HTTP Post request
			this.buildHttpPOSTRequest().getHTTPResponse();
		}	
		
		// Only the PUT branch can set rc to 0, so the caller's success check depends on this path;
		// any other outcome here throws. A DKException passes through unchanged, and anything else
		// is rewrapped as a DKException carrying only the message.
		try
		{
		if(httpMethodType.equalsIgnoreCase("PUT"))
		{
			// build HTTP Put request
			try
			{
				if(logger.isEnabled_debug())
				{
					logger.debug("DkLobICM::storeOnObjectServer()-->buildHttpPUTRequest(rmcode),values(" + this.getRMCode() + ")");
				}		
				HttpPutRequest = this.buildHttpPUTRequest(this.getRMCode(), this.getCollCode());
			} 
			catch(Exception ex)
			{
				rc  = -1;
				if(ex instanceof DKException)
					throw (DKException)ex;
				logger.error(PDKLogUtil.format_msg_exception(ex));
				DKException e1 = new DKException(ex.getMessage());
				throw(e1);
			}

            //send the create method HTTP request
            if (contentFormat == 4)
            {
                if(logger.isEnabled_debug())
                {
                    logger.debug("  DKLobICM::storeOnObjectServer -> mimeType=" + this.getMimeType());
                }
                HttpPutRequest.sendHTTPRequest(this.getContent(), this.getMimeType());
            }
            else if (contentFormat == 5)
            {
                if(logger.isEnabled_debug())
                {
                    logger.debug("  DKLobICM::storeOnObjectServer -> sending CONTENT_FROM_FILE to RM");
                }
                
                String fileName = (String) fileNameorStreamObj;
                if(logger.isEnabled_debug())
                {
                    logger.debug("  DKLobICM::storeOnObjectServer -> mimeType=" + this.getMimeType() + "fileName=" + fileName);
                }
                HttpPutRequest.sendHTTPRequest(fileName, this.getMimeType());
            }
            else if (contentFormat == 6)
            {
                if(logger.isEnabled_debug())
                {
                    logger.debug("  DKLobICM::storeOnObjectServer -> sending CONTENT_FROM_STREAM to RM");
                }
                
                InputStream is = (InputStream)fileNameorStreamObj;
                 if(logger.isEnabled_debug())
                 {
                     logger.debug("  DKLobICM::storeOnObjectServer -> mimeType=" + this.getMimeType() + "length=" + length);
                 }
                HttpPutRequest.sendHTTPRequest(is, length, this.getMimeType());
            }
            else if (contentFormat == 7)
            {
				if(logger.isEnabled_debug())
				{
                    logger.debug("DKLobICM.storeOnObjectServer() : CONTENT_FROM_NOCONTENT");
                }	
                // for content from, no content will be sent in http request
				HttpPutRequest.sendHTTPRequest();
            }
            // get httpResponse
            httpResponse = HttpPutRequest.getHTTPResponse();
			// Parse the HTTP response
			try 
			{
	        	this.parseHttpXMLResponse(httpResponse);
			} 
			catch(Exception e)
			{
				rc = -1;
				logger.error("  DKLobICM::storeOnObjectServer -> "+"Failed to parse XML Response");
				if(e instanceof DKException)
					throw (DKException)e;
				logger.error(PDKLogUtil.format_msg_exception(e));
				logger.error("HTTP response : "+httpResponse);
				throw new DKException(DKMessageICM.getMessage(5024), 5024);
			}
			// Get the HTTP Responsecode
			httpResponseCode = HttpPutRequest.getResponseCode();

			// Get the RM return code
			rmReturnCode = resource.getRMReturnCode();
			// Success needs both layers: HTTP 200 or 201, and an RM return code of 0. Any other
			// mix throws DKDatastoreAccessError 5025 with both codes in the message. For example,
			// HTTP 200 with RM RC 4 still fails.
			if(httpResponseCode == 200 || httpResponseCode == 201){
				if (rmReturnCode == 0){
					rc = 0;
					if(logger.isEnabled_debug())
					{
						logger.debug("DKLobICM.storeOnObjectServer() : rc="+rc);
					}	
				}	//RM RC NOT OK
				else{					
					// for a valid store operation on the DOC object, both http response code and rm return code 
					// needs to be ok, hence throwing an exception if any of the codes is not
					throw new DKDatastoreAccessError(	DKMessageICM.getMessage(5025) 
														+ "  " 
														+ resource.getRMReturnMsg() 
														+ " [RM RC = "
														+ rmReturnCode
														+ ", "
														+ "HTTP RC = " 
														+ httpResponseCode
														+ ": "
														+ HttpPutRequest.getResponseMessage() 
														+ "]" , 5025);
				}		 
			}
			else{
				throw new DKDatastoreAccessError(	DKMessageICM.getMessage(5025) 
													+ "  " 
													+ resource.getRMReturnMsg() 
													+ " [RM RC = "
													+ rmReturnCode
													+ ", "
													+ "HTTP RC = " 
													+ httpResponseCode
													+ ": "
													+ HttpPutRequest.getResponseMessage() 
													+ "]" 
													, 5025);
							}						

		}	
		}
		catch(Exception ex)
		{
			if(ex instanceof DKException)
				throw (DKException)ex;
			logger.error(PDKLogUtil.format_msg_exception(ex));
			throw new DKException(ex.getMessage());
		}
		// close the connection
		finally
		{
			// Runs on every path, including parse and status failures. The request is null only
			// when buildHttpPUTRequest threw, and then there is no connection to close.
			if (HttpPutRequest != null) 
			{
				HttpPutRequest.closeConnection();
			}	
		}	
		return rc;		
	}	


	/**
	 * Copies the data from the content attribute to the object server
	 * and updates the object data through the transaction manager.
	 * If no content is set, the resource is marked as having no content.
	**/
	public synchronized void storeResource() throws DKException, Exception
	{
		if (logger.isEnabled_trace_entry_exit()) 
		{
			logger.trace_entry_exit("DKLobICM.StoreResource():");
		}		
		// With no content set, the resource is only marked as having no content. Nothing is sent
		// to the resource manager or the transaction manager.
		if (!isSet()) 
		{
            resourceMeta.setNoContent(true);
			return;
		}	
		try 
		{
		
			// The size is taken from the in-memory length before sending. It is not restored if
			// the store fails.
			this.setSize(this.lengthInMemory());
			// Prepare the PUT parameters
			prepareParmsToBeSentToRM(4);
			
			if( !validatePrimaryRMForStoreOrReplace(-1, 4, null, -1L))
			{
				// The error code tells a failed part store (7162) apart from a failed item store
				// (5025).
				if (lobUtil.isPart(this))
				{
					throw new DKException(DKMessageICM.getMessage(7162), 7162);
				}
				else
				{
					throw new DKException(DKMessageICM.getMessage(5025), 5025);
				}

			}
				
			// After a successful store, a resource marked as having no content is marked as having
			// content again.
			if (resourceMeta.isNoContent())
			{ 	
				resourceMeta.setNoContent(false);
			}
			   	
		  	// Update the collection table  
			getTxManager().updateObjectData(this);

			if (logger.isEnabled_trace_entry_exit()) 
			{
				logger.trace_entry_exit("Exit#DKLobICM::StoreResource()...");
			}				

		} catch(Exception ex) 
		{
            if(ex instanceof DKException)
                throw (DKException)ex;
            
			logger.error(PDKLogUtil.format_msg_exception(ex));
			DKException e1 = new DKException(ex.getMessage());
			throw(e1);
		}
	}	// end of StoreResource();


    public void storeFrom() throws DKException, Exception {
        try {   
            if (logger.isEnabled_trace_entry_exit())   
            {	             
                logger.trace_entry_exit("Entry DKLobICM::storeFrom()");
            }
        if(logger.isEnabled_debug())		
        {
            logger.debug("DKLobICM.storeFrom():" + "check3rdPartyParameters..");
        }							
        // The parameters are checked before the stream flag is set. Format 7 below means no bytes
        // are sent in the request body.
        this.check3rdPartyParameters("storeFrom");
        // The stream flag stays true even if the store fails. It also keeps add(int) from marking
        // the object as having no content.
        _isStreamObject = true;
    	prepareParmsToBeSentToRM(2);
				
    	if(!validatePrimaryRMForStoreOrReplace(-1, 7, null, -1L)) {
    		if (lobUtil.isPart(this)) {
    			throw new DKException(DKMessageICM.getMessage(7162));
    		}
    		else {
    			throw new DKException(DKMessageICM.getMessage(5025));
    		}

    	}			
				
    	if (resourceMeta.isNoContent()) {
    		resourceMeta.setNoContent(false);
    	}			   	
		  	// Update the collection table  
        getTxManager().updateObjectData(this);
        }
        catch (Exception ex) {   
            logger.error(ex.toString());
            throw ex;
        }   

        if (logger.isEnabled_trace_entry_exit())   
        {	             
            logger.trace_entry_exit("Exit DKLobICM::storeFrom()...");
        }
}

		
    public void storeFromAsync() throws DKException, Exception {
        try {   
            if (logger.isEnabled_trace_entry_exit())   
            {   
                logger.trace_entry_exit("Entry DKLobICM::storeFromAsync()");
            }
        if(logger.isEnabled_debug())
        {
            logger.debug("DKLobICM.storeFromAsync():" + "check3rdPartyParameters..");
        } 
        this.check3rdPartyParameters("storeFromAsync");
        _isStreamObject = true;
				
    	prepareParmsToBeSentToRM(3);
				
    	if(!validatePrimaryRMForStoreOrReplace(-1, 7, null, -1L))
    	{
    		if (lobUtil.isPart(this))
    		{
    			throw new DKException(DKMessageICM.getMessage(7162));
    		}
    		else
    		{
    			throw new DKException(DKMessageICM.getMessage(5025));
    		}

    	}			
				
    	if (resourceMeta.isNoContent())
    	{ 	
    		resourceMeta.setNoContent(false);
    	}		
    	// Setting load pending here lets replaceFrom and replaceFromAsync refuse a replace (5106)
    	// while this load is outstanding, once the metadata has been retrieved.
    	resourceMeta.setLoadPending(true);
		  	// Update the collection table  
        getTxManager().updateObjectData(this);
        }
        catch (Exception ex) {   
            logger.error(ex.toString());
            throw ex;
        }
        if (logger.isEnabled_trace_entry_exit())   
        {	             
            logger.trace_entry_exit("Exit DKLobICM::storeFromAsync()...");
        }
    }
			
    public void replaceFrom() throws DKException, Exception {
       try {
            if (logger.isEnabled_trace_entry_exit())   
            {	             
                logger.trace_entry_exit("Entry DKLobICM::replaceFrom()");
            }
            
        // If the metadata was retrieved and load is pending, return an error.
        if (_isMetaRetrieved && resourceMeta.isLoadPending()) {
            if (logger.isEnabled_debug())
            {
                logger.debug("replaceFromAsync():isLoadPending()" + resourceMeta.isLoadPending());
            }		
            throw new DKXDOError(DKMessageICM.getMessage(5106));
        }
        
        if(logger.isEnabled_debug())
        {
            logger.debug("DKLobICM.replaceFrom():" + "check3rdPartyParameters..");
        }							
        // Both replace variants validate with the "updateFrom" operation name.
        this.check3rdPartyParameters("updateFrom");
        _isStreamObject = true;
				
    	prepareParmsToBeSentToRM(8);
				
    	if(!validatePrimaryRMForStoreOrReplace(-1, 7, null, -1L))
    	{
    		if (lobUtil.isPart(this))
    		{
    			// Replace failures use 7163 for parts and 7160 otherwise, which differs from the
    			// store codes 7162 and 5025.
    			throw new DKException(DKMessageICM.getMessage(7163));
    		}
    		else
    		{
    			throw new DKException(DKMessageICM.getMessage(7160));
    		}

    	}	
    	// Duration and bitrate are read from the resource metadata and queued before the RM
    	// response values are added.
    	int mediaCode = lobUtil.getXDOClassId(this);
		// stream media objects also update duration and bitrate
		if (mediaCode == 4 || mediaCode == 5)
		{
			DKNVPair nvPair = new DKNVPair("MEDIADURSECONDS", new Integer(resourceMeta.getStreamDuration()));
			resourceMeta.setAttributesToUpdate(nvPair);	
			nvPair = new DKNVPair("MEDIABITRATE", new Integer(resourceMeta.getStreamBitrate()));
			resourceMeta.setAttributesToUpdate(nvPair);	
		}
		this.addRMResonseValuesToAttrsToUpdateVector();		
	  	// Update the collection table  
        getTxManager().updateObjectData(this);
        }
        catch (Exception ex) {   
            logger.error(ex.toString());
            throw ex;
        }   
        finally {
            // Set the flag as false so that the next replaceFrom() will not be blocked. 
            _isMetaRetrieved = false;
            if (logger.isEnabled_trace_entry_exit())   
            {	             
                logger.trace_entry_exit("Exit DKLobICM::replaceFrom()...");
            }
        }
}

    public void replaceFromAsync() throws DKException, Exception {
        try {    
            if (logger.isEnabled_trace_entry_exit()) 
            {	logger.trace_entry_exit("Entry DKLobICM::replaceFromAsync()");
            }
            
        // If the metadata was retrieved and load is pending, return an error.
        if (_isMetaRetrieved && resourceMeta.isLoadPending()) {
            if (logger.isEnabled_debug())
            {
                logger.debug("replaceFromAsync():isLoadPending()" + resourceMeta.isLoadPending());
            }		
            throw new DKXDOError(DKMessageICM.getMessage(5106));
        }
        
        if(logger.isEnabled_debug())
        {
            logger.debug("DKLobICM.replaceFromAsync():" + "check3rdPartyParameters..");
        } 
        this.check3rdPartyParameters("updateFrom");
        _isStreamObject = true;
				
    	prepareParmsToBeSentToRM(9);
				
    	if(!validatePrimaryRMForStoreOrReplace(-1, 7, null, -1L))
    	{
    		if (lobUtil.isPart(this))
    		{
    			throw new DKException(DKMessageICM.getMessage(7163));
    		}
    		else
    		{
    			throw new DKException(DKMessageICM.getMessage(7160));
    		}

    	}		
			
    	// Unlike replaceFrom, the async replace marks the load as pending and queues no media
    	// duration or bitrate.
    	resourceMeta.setLoadPending(true);
		this.addRMResonseValuesToAttrsToUpdateVector();		
	  	// Update the collection table  
        getTxManager().updateObjectData(this);
            if (logger.isEnabled_trace_entry_exit())   
            {	             
                logger.trace_entry_exit("Exit DKLobICM::replaceFromAsync()...");
            }
        }

        catch (Exception ex) {   
            logger.error(ex.toString());
            throw ex;
        }
        finally {
            // Set the flag as false so that the next replaceFrom() will not be blocked. 
            _isMetaRetrieved = false;
        }
}

	/**
	 * Copies the data from the given file to the object server
	 * and updates the object data through the transaction manager.
	 * An empty file marks the resource as having no content.
	 *
	 * @param fileName Specifies the name of the file containing the
 	 * data to be saved.
	**/
	public synchronized void storeResource(String fileName) throws DKException, Exception
	{
		if (logger.isEnabled_trace_entry_exit()) 
		{
			logger.trace_entry_exit("DKLobICM.StoreResource(fileName):");
		}		
		
		// validateFile supplies the length that is stored as the size, and the size stays set even
		// if the store below fails.
		setSize(validateFile(fileName));
		// A zero-length file is treated like unset content: it is marked as no content and nothing
		// is sent.
		if (getSize() == 0) {
			if (logger.isEnabled_trace())
			{
				logger.trace("FileLenth to store is \"ZERO\".Content is not set return.");
            }
            resourceMeta.setNoContent(true);
            return;
		}	
		
		try 
		{
			// Prepare the PUT parameters
			this.prepareParmsToBeSentToRM(4);
			
			if( !validatePrimaryRMForStoreOrReplace(-1, 5, fileName, -1L))
			{
				if (lobUtil.isPart(this))
				{
					throw new DKException(DKMessageICM.getMessage(7162), 7162);
				}
				else
				{
					throw new DKException(DKMessageICM.getMessage(5025), 5025);
				}
			} 
			
			if (resourceMeta.isNoContent())
			{ 	
				resourceMeta.setNoContent(false);
			}	
			   	
		  	// Update the collection table  
			getTxManager().updateObjectData(this);

			if (logger.isEnabled_trace_entry_exit()) 
			{
				logger.trace_entry_exit("Exit StoreResource(String)...");
			}				

		} catch(Exception ex) 
		{
            if(ex instanceof DKException)
                throw (DKException)ex;

			logger.error(PDKLogUtil.format_msg_exception(ex));
			DKException e1 = new DKException(ex.getMessage());
			throw(e1);
		}
	}	// end of StoreResource(String filename);
}
