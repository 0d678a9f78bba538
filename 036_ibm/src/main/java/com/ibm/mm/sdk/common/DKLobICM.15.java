package com.ibm.mm.sdk.common;
import com.ibm.mm.sdk.internal.PLobResourceICM;
import com.ibm.mm.sdk.internal.PLobUtilICM;
import com.ibm.mm.sdk.internal.PResItemICM;
import com.ibm.mm.sdk.internal.PResourceMetaICM;
import com.ibm.mm.sdk.internal.PTxManagerExtICM;
import com.ibm.mm.sdk.server.DKDatastoreICM;
import java.io.Serializable;

public class DKLobICM extends dkResource implements DKConstantICM, DKMessageIdICM, Serializable {
  private PTxManagerExtICM txMgr = null;

  protected transient DKReplicaInfoICM replicas = null;
  protected transient DKDatastoreDefICM dsDef = null;
  protected transient PLobUtilICM lobUtil = null;
  protected transient PLobResourceICM resource = null;
  protected transient PResourceMetaICM resourceMeta = null;
  protected transient PResItemICM resImplObj = null;

  protected StringBuffer logBuf = new StringBuffer();

  // Default value as -1
  private int collCode = -1;
  // Operation that will be performed on this LobObject
  private int operation = 0;
  private boolean _isChangeSMSRequested = false;
  private boolean _isPrefetchRequested = false;

  protected transient dkDatastore datastore = null;
  
  // Whether the meta-data of the object has already been retrieved
  private boolean _isMetaRetrieved = false;
  // Content URL saved when the meta-data is retrieved
  private String _contentUrlForRetrieve = "";  
  private boolean timeout_flag = true;
  private long timeout = 5000L;
  private long interval = 5L;
  private boolean _useSSLForURLBasedRetrieves = false;

  /**
   * Returns true if one of the given pairs has the given name.
   */
  private boolean verifyLocationFromNVPair(String name, DKNVPair[] nvPairs) {
    boolean found = false;
    for (int i = 0; i < nvPairs.length; i++) {
      // A null nvPairs array or a null name on a pair throws NullPointerException; with duplicate
      // names the first match ends the search.
      if (nvPairs[i].getName().equals(name)) {
        found = true;
        break;
      }
    }
    return found;
  }

  public void setChangeSMSRequested(boolean changeSMS)
    throws DKException, Exception {
    _isChangeSMSRequested = changeSMS;
  }

  public boolean isChangeSMSRequested()
    throws DKException, Exception {
    return _isChangeSMSRequested;
  }
  
  private DKLobICM(DKLobICM src) throws DKException, Exception {
  }

  public PLobUtilICM getLobUtil() {
    return lobUtil;
  }

  /**
   * Retrieves the HTTP URL(s) for the content, using the retrieve operation.
   * The URLs are used to retrieve contents programmatically over the Web (HTTP).
   *  
   * @param retrieveOption retrieve + checkout options
   * @param offset start byte of the content from which the bytes will be retrieved,
   *               -1 together with length -1 for the whole content
   * @param length length of the bytes to be retrieved, -1 together with offset -1
   *               for the whole content
   * @param replicaOption DK_ICM_GETALLREPLICAURLS for the URLs of all replicas,
   *               otherwise the URL of the replica where the object is initially stored
   * @return
   *       array of content URLs       
   * @see  			DKRetrieveOptionsICM
   * @see 			DKDatastoreICM
   * @see 			DKConstantICM
   */	  	
  public synchronized String[] getContentURLs(int retrieveOption,
			        int offset,
			        int length,
				    int replicaOption) 
    throws DKException, Exception {
  	  
	// retrieve operation
	return getContentURLs(1, retrieveOption, offset, length,
		replicaOption);

  }
  	
  /**
   * Retrieves URL(s) for the attribute or part depending on operation passed in the option argument.
   * The URLs are used to retrieve contents programmatically over the Web (HTTP).
   * Only the retrieve operation returns URLs; the store and update operations
   * throw a DKUsageError. Checking out a part exclusively is not allowed.
   *  
   * @param option operation for which the URLs are needed (retrieve, store or update)
   * @param retrieveOption retrieve + checkout options, -1 for the default
   * @param offset start byte of the content from which the bytes will be retrieved,
   *               -1 together with length -1 for the whole content
   * @param length length of the bytes to be retrieved, -1 together with offset -1
   *               for the whole content
   * @param replicaOption DK_ICM_GETALLREPLICAURLS for the URLs of all replicas,
   *               otherwise the URL of the replica where the object is initially stored
   * @return
   *       array of content URLs       
   * @see  			DKRetrieveOptionsICM
   * @see 			DKDatastoreICM
   * @see 			DKConstantICM
   */	
  public synchronized String[] getContentURLs(int option,
			        int retrieveOption,
			        int offset,
			        int length,
				    int replicaOption) 
    throws DKException, Exception {
    	
     // Trace for entry/exit
	if (logger.isEnabled_trace_entry_exit()) {
      logger.trace_entry_exit("+ DKLobICM::getContentURLs"); //$NON-NLS-1$
	}
	
	// set default replicaOption to getting DK_ICM_GETINITIALRMURL
	if (replicaOption != 2)
	{
		// Anything other than 2 is treated as 1, so an unknown value such as 0 or 7 falls back to
		// the single URL of the initially stored copy.
		replicaOption = 1;
	}

    if (logger.isEnabled_debug()) {
      logger.debug("DKLobICM::getContentURLs(option,offset,len, repopt): "
				+ "replicaOption = " + replicaOption); //$NON-NLS-1$
	}
									    	
	// checkout exclusively of a part is not allowed
	if (lobUtil.isPart(this) && ((retrieveOption & 8) > 0)) {
		// This check runs before the operation is looked at, so an exclusive checkout (bit 8) on a
		// part is refused with 303 for store and update as well as retrieve.
		logger.error("DKLobICM::getContentURLs()--> " //$NON-NLS-1$
				 + "checkout exclusively of a part is not allowed."); //$NON-NLS-1$
		throw new DKUsageError(DKMessage.getMessage(303),
                               303);

	}
		
	// Bits are tested in the order 1, 2, 4, so an option with several bits set takes the first
	// match; option 3 is handled as a retrieve.
	if ((option & 1) > 0) {
		if (retrieveOption == -1)
		  retrieveOption = 1;
		// Options with bits outside 0x109 are refused with 303; for example 0x109 passes and 0x011
		// throws.
		if ((retrieveOption & ~0x109) > 0)
		  throw new DKUsageError(DKMessage.getMessage(303),
		                         303);

		DKNVPair[] subValueArray = null;
		
		//retrieve by offset and length
		boolean hasRange = true;
		// The range is dropped only when both values are -1; offset -1 with length 10 still counts
		// as a range.
		if (offset == -1 && length == -1) {
		    hasRange = false;
		}
		
		if (logger.isEnabled_debug()) {
		  logger.debug("DKLobICM::getContentURLs(option,offset,len):values(" + 
		  	retrieveOption + "," + offset + "," + length + ")"); //$NON-NLS-1$
		}
		
		// retrieve the meta-data of the object before getting the URLs
		if (logger.isEnabled_trace()) {
          logger.trace("DKLobICM::getContentURLs():call retrieve(option,offset,len).."); //$NON-NLS-1$
		}
		// Must run before _contentUrlForRetrieve and the replica list are read below.
		initRetrieve(retrieveOption, hasRange, offset, length,
			_isMetaRetrieved, false, true);

                if (replicaOption == 1 )
                {
		    // The URL is copied out before resetStateAfterRetrieve is called; the all-replica path
		    // below never calls it.
		    String urlVector[] = new String[1];
      		    // prepare the URLs for retrieve
		    urlVector[0] = _contentUrlForRetrieve;
		    resetStateAfterRetrieve();
		    if (logger.isEnabled_trace()) {
		      logger.trace(
			 "DKLobICM::getContentURLs()--> : OPTION - DK_ICM_GETINITIALRMURL :" 
			  + urlVector[0] ); 
              logger.trace(
                "DKLobICM::getContentURLs()--> : DK_ICM_GETINITIALRMURL - URL :" 
			    +	 urlVector[0] ); 
			}
		    // This early return skips the exit trace at the end of the retrieve branch.
		    return urlVector;

	        }
		//create the replica vector with only one replica(initially stored) 
		DKRMInfoICM repInfo = (DKRMInfoICM) replicas.getSpecificRMInfo(0);
		// Keep only entry 0, the initially stored copy, so the list starts from it before the
		// other replicas are fetched into it.
		replicas.clearAll();
		replicas.addRMInfo(repInfo);		
		

		// Retrieve all the replicas using ICM Stored Procedure
		if (replicaOption != 1 )
		{
			// By this point replicaOption can only be 2, because it was normalised to 1 or 2 above
			// and 1 has already returned, so this branch always runs.
			if (logger.isEnabled_trace())
		    {
               logger.trace(
					"DKLobICM::getContentURLs()--> : OPTION - DK_ICM_GETALLREPLICAURLS "); 
			}
			DKPidICM masteritemId = getICMPid();
			String[] tempItemIds = new String[1];
      		// The item key has the form itemId:version; for example item A1 at version 3 gives
      		// "A1:3".
      		tempItemIds[0] = new String (masteritemId.getItemId()+":"+
      									masteritemId.getVersionNumber());
			// The last argument here is 1, while getReplicaList passes 0 for the same call.
			resImplObj.retrieveReplicasOfResItem(this, tempItemIds,
													   (short)1, (short)1);
		}
		
		// build a URL for each replica
		String returnURL = "";
		int arrayListSize = replicas.cardinality();
        // Sized after the replica fetch, so the URLs are in the same order as the replica list,
        // one per entry.
        String urlVector[] = new String[arrayListSize];

		for(int vecCounter = 0; vecCounter < arrayListSize ; vecCounter ++) {
		  DKRMInfoICM rmInfo = (DKRMInfoICM) replicas.getSpecificRMInfo(vecCounter);
		  // retrieve the urls of all the replicas available/stored in this attribute
		  returnURL = buildHttpGetRequest(rmInfo, hasRange, offset, length, true);
		  urlVector[vecCounter] = returnURL;
		  if (logger.isEnabled_trace()) {
		    logger.trace("DKLobICM::getContentURLs()--> :" + returnURL); //$NON-NLS-1$
		  }

		}
		
	    // trace exit for this method
	    if (logger.isEnabled_trace_entry_exit()) {
		  logger.trace_entry_exit("- DKLobICM::getContentURLs"); //$NON-NLS-1$
		}
		
		return urlVector;
		 
	}	 
	else if ((option & 2) > 0) {
	  // For store, -1 defaults to 8192, and only the bits in 0x2008 (8 and 8192) are accepted
	  // before the final refusal.
	  if (retrieveOption == -1)
		  retrieveOption = 8192;
	  if ((retrieveOption & ~0x2008) > 0)
		  throw new DKUsageError(DKMessage.getMessage(303),
		                         303);
	 // In transaction state 2 the caller gets 5048 instead of 341; in every case a store request
	 // ends in an exception.
	 if(txMgr!=null && txMgr.getTxState() == 2){
          throw new DKUsageError(DKMessageICM.getMessage(5048),
                                      5048); 
         }
	  throw new DKUsageError(
	    DKMessage.getMessage(341)
	      + getClass().getName() + ".getContentURLs() with DK_CM_STORE operation",
	    341); 
	}
	else if ((option & 4) > 0) {
	  // Update follows the same rules as store: -1 defaults to 8192, the bits must lie in 0x2008,
	  // and the call always throws.
	  if (retrieveOption == -1)
		  retrieveOption = 8192;
	  if ((retrieveOption & ~0x2008) > 0)
		  throw new DKUsageError(DKMessage.getMessage(303),
	        303);
	  // In transaction state 2 the error is 5048; otherwise it is 341.
	  if(txMgr!=null && txMgr.getTxState() == 2){
       throw new DKUsageError(DKMessageICM.getMessage(5048),
                                      5048); 
        }
	  throw new DKUsageError(
	    DKMessage.getMessage(341)
	      + getClass().getName() + ".getContentURL() with DK_CM_UPDATE operation",
	    341); 
	}
	else {
	  // Invalid option specified
	  throw new DKUsageError(DKMessage.getMessage(303),
                              303);
    }	
  }// end getContentURLs()
  
  /**
   * Retrieves the replicas related information for a particular object in the
   * form of DKRMSMSPairDefICM  
   *
   * @return
   *       List of DKRMSMSPairDefICM objects for the attribute   
   */	  	
  public DKRMSMSPairDefICM[] getReplicaList() 
    throws DKException, Exception {
    	
    if (logger.isEnabled_trace_entry_exit()) 
      logger.trace_entry_exit("Entry - DKLobICM::getReplicaList"); 
        
    // retrieve the meta-data of the object before getting the replicas
    if (!_isMetaRetrieved)
    	retrieve(0);

	//create the replica vector with only one replica(initially stored) 
	DKRMInfoICM repInfo = (DKRMInfoICM) replicas.getSpecificRMInfo(0);
	// Trims the list to the initially stored copy before all replicas are retrieved, as in
	// getContentURLs.
	replicas.clearAll();
	replicas.addRMInfo(repInfo);	
	DKPidICM masteritemId = getICMPid();
	String[] tempItemIds = new String[1];
    // Same itemId:version key as in getContentURLs, for example "A1:3".
    tempItemIds[0] = new String (masteritemId.getItemId()+":"+ //$NON-NLS-1$
		                         masteritemId.getVersionNumber());   //$NON-NLS-1$

	// retrieve all the replicas 
	resImplObj.retrieveReplicasOfResItem(this, tempItemIds, (short)1, (short)0);
	
	int arrayListSize = replicas.cardinality();
	DKRMSMSPairDefICM[] mList = new DKRMSMSPairDefICM[arrayListSize];
	
	for(int vecCounter=0; vecCounter < arrayListSize ; vecCounter++) {
	  DKRMInfoICM rmInfo = (DKRMInfoICM) replicas.getSpecificRMInfo(vecCounter);
	  mList[vecCounter] = new DKRMSMSPairDefICM(rmInfo.getRMname(),rmInfo.getCollection());
	  // RM and collection codes are narrowed to short here.
	  mList[vecCounter].setRMCode((short)rmInfo.getRMCode());
	  mList[vecCounter].setSMSCode((short)rmInfo.getCollectionId());
	  if (logger.isEnabled_trace()) 
	    logger.trace("DKLobICM::getReplicaList()--> :" + mList[vecCounter]); //$NON-NLS-1$

	}
	
    // trace exit for this method
    if (logger.isEnabled_trace_entry_exit()) 
      logger.trace_entry_exit("Exit - DKLobICM::getReplicaList"); //$NON-NLS-1$
            
	// Meta is retrieved only for this method
	_isMetaRetrieved = false;
	
	// The meta flag was cleared just above, so the next call retrieves the meta-data again.
	return mList;

  }// end getReplicaList()

  /**
   * Returns the status of asynchronous operation
   * @return boolean value;
   *         true if asynchronous operation failed
   *         false otherwise
   */
  public boolean getAsyncStatus() {
    // True means the asynchronous operation failed.
    return resourceMeta.isAsyncFailed();
  }

  /**
  * Finds out the timeout value used for retrieve/checkout operations
  * and sets it in this LOB object; keeps the defaults if there is no datastore.
  * Also finds out the value of flag related to SSL and sets it
  * in this LOB object
  * @throws DKException, Exception
  */
  private void setRMtimeoutInfo()
      throws DKException, Exception {

    // The datastore field is refreshed on every call; when it is null, the timeout, interval and
    // SSL fields keep their current values.
    datastore = getDatastore();
    if (datastore != null) {
      // Get options flag for timeout behavior
      timeout_flag = ((Boolean) datastore.getOption(102)).booleanValue();
      // When the flag is off, timeout and interval keep their previous values, which are 5000 and
      // 5 on a new object.
      if (timeout_flag) {
        timeout = ((Long) datastore.getOption(100)).longValue();
        interval = ((Long) datastore.getOption(101)).longValue();
      }
// flag to use SSL or not during generation of urls
      _useSSLForURLBasedRetrieves = ((Boolean) datastore.getOption(103)).booleanValue();
    }
  }

  private void validateRMForChangeSMS() throws DKException, Exception {
    DKRMInfoICM rmInfo = (DKRMInfoICM)replicas.getSpecificRMInfo(0);
    // Changing the collection requires the object's RM code to match that of the first replica;
    // otherwise 7186 is thrown with the RM name appended.
    if(resourceMeta.getRMCode() != rmInfo.getRMCode()) {
    	String rmName = lobUtil.getRMNameById((short)rmInfo.getRMCode());
      logBuf.append("Failed to change the storage of the object from one collection to other because ")
      .append("the Resource manager [")
      .append(rmName)
      .append("] is not available or online");
      logger.error(logBuf.toString());
      throw new DKException(DKMessageICM.getMessage(7186)+ ": " + rmName ,7186); 
    }
    
  }

  /**
  * This method will cause to the addition of specified header at the very 
  * beginning of the resource.
  * @param byte[] contains header data passed by user
  * 
  */
  public void addContentHeader(byte[] dataHeaderInfo) {
    resource.setHeader(dataHeaderInfo);	
  }

  /**
  * This method will cause to the addition of specified trailer at the very 
  * end of the resource.
  * @param byte[] contains trailer data passed by user
  * 
  */
  public void addContentTrailer(byte[] dataTrailerInfo) {
    resource.setTrailer(dataTrailerInfo);	
  }

  /**
  * This method will update the SMS collection name and code to the
  * changed collection
  * @throw DKException, Exception
  */
  private void updateChangedCollName()
    throws DKException, Exception {

    String changedCollName = resourceMeta.getChangedCollectionName();
    if (logger.isEnabled_debug())
      logger.debug("DKLobICM::updateChangedCollection -> changed collection name="+changedCollName);
    int collId = -1;
    // The collection id is looked up against the current RM code, and it is used whenever no
    // target collection replaces it.
    collId = lobUtil.getCollIdByName(changedCollName, getRMCode());
    if (lobUtil.isPart(this)) {
      // A part with change SMS requested under operation 5 switches both code and name to the
      // target collection.
      if (isChangeSMSRequested() && operation==5) {     		
    		  changedCollName = resourceMeta.getChangedTargetCollectionName();
    		  collId = lobUtil.getCollIdByName(changedCollName, getRMCode());
    		  collCode = collId;
    		  resourceMeta.setSMSCollCode(collId);
    		  this.setSMSCollName(changedCollName);
      }   	  
      else if (isChangeSMSRequested() && operation != 5) {     		
    		  resourceMeta.setSMSCollCode(collId);
    	    collCode = collId; 
      }   	  
    	else {
        resourceMeta.setSMSCollCode(collId);
        this.setSMSCollName(changedCollName);
        collCode = collId; 
      }           
    }
    else {
      // For a non-part, a change SMS request always moves code and name to the target collection,
      // whatever the operation.
      if (isChangeSMSRequested()) { // change sms requested: use the target collection
        changedCollName = resourceMeta.getChangedTargetCollectionName();
        collId = lobUtil.getCollIdByName(changedCollName, getRMCode());
        collCode = collId; 
        resourceMeta.setSMSCollCode(collId);
        this.setSMSCollName(changedCollName);
      }
      else {
        resourceMeta.setSMSCollCode(collId);
        this.setSMSCollName(changedCollName);
        collCode = collId;
      }        
    }
    // Only the first replica is updated, and an empty replica list is left as it is.
    if (replicas.cardinality() > 0 ){
    	DKRMInfoICM rmInfo = (DKRMInfoICM)replicas.getSpecificRMInfo(0);
    	rmInfo.setCollection(changedCollName);
    	rmInfo.setCollectionId(collId);
    	replicas.updateRMInfo(rmInfo,0);
    }
  }
  
  /**
   * Turn on/off the prefetch option at the part level. This method is applicable
   * only for the part level LobObjects.
   * 
   * @param boolean prefetch -  value indicating the prefetch option
   *        		true  Metadata of preceding parts will be cached
   *        		false Metadata of preceding parts will not be cached		
   * 
   * @throw DKException, Exception
   */
  public void setPrefetchRequested(boolean prefetch)
    throws DKException, Exception {

  	// Only parts accept the prefetch setting; any other object gets 5251.
  	if (!lobUtil.isPart(this)) {
      logger.error("This method should be called on the DKLobICM, "
      	+ "only in the context of part");
      throw new DKException(DKMessageICM.getMessage(5251) , 
                                            5251); 				    	
    }
  	
    _isPrefetchRequested = prefetch; 	

  } 
  
  /**
   * Returns true if prefetch Requested is set, false otherwise.
   * 
   * @return boolean - result
   * 
   * @throw DKException, Exception
   */
  public boolean isPrefetchRequested()
    throws DKException, Exception {
      
    return _isPrefetchRequested;  
  }  
  
  /**
   * Returns if user trace is ON which will be passed to server-side
   * 
   * @return boolean - setting
   * 
   */
  private boolean isUserTraceLevelON() {
  	
  	logger.trace_entry_exit("+DKLobICM.isUserTraceLevelON()"); //$NON-NLS-1$

    short userTraceLevel = 0; //default - switched off
    boolean isUserTraceLevelON = false;
    
    if (getDatastore() != null) {
      if (getDatastore() instanceof DKDatastoreICM) {
        userTraceLevel = ((DKDatastoreICM)getDatastore()).getUserTraceLevel();
      }
    }
    
    // Any nonzero level counts as on, for example 1 or 3.
    if (userTraceLevel != 0){
      isUserTraceLevelON = true;
    }
      
    logger.trace_entry_exit("-DKLobICM.isUserTraceLevelON() returned" + isUserTraceLevelON); //$NON-NLS-1$
          
    return isUserTraceLevelON;
    
  }	
  
  /**
   * Returns logging tracing level for logging into DB used from server-side
   * 
   * @return String - traceLevel
   * 
   */
  private String getLogLevel() {
  	
  	logger.trace_entry_exit("+DKLobICM.getLogLevel()"); //$NON-NLS-1$

    // Stays empty unless the datastore is a DKDatastoreICM; the level is appended in decimal, so
    // level 3 gives "3".
    String traceLevel = "";
    
    if (getDatastore() != null) {
      if (getDatastore() instanceof DKDatastoreICM) {
        traceLevel += ((DKDatastoreICM)getDatastore()).getUserTraceLevel();
      }
    }

    logger.trace_entry_exit("-DKLobICM.getLogLevel() returned" + traceLevel); //$NON-NLS-1$
          
    return traceLevel;
    
  }	

  /**
   * Returns logId to be used for logging into DB and Trace used from server-side
   * 
   * @return String - logId
   * 
   */
  private String getLogId() {
  	
    logger.trace_entry_exit("+DKLobICM.getLogId()"); //$NON-NLS-1$

    // "?" is returned when there is no DKDatastoreICM.
    String logId = "?";
    
    if (getDatastore() != null) {
      if (getDatastore() instanceof DKDatastoreICM) {
        logId = ((DKDatastoreICM)getDatastore()).getLogID();
      }
    }

    logger.trace_entry_exit("-DKLobICM.getLogId() returned" + logId); //$NON-NLS-1$
          
    return logId;
    
  }	
  
  /**
   * Returns whether retrieving content from the given resource manager
   * is to be logged as an event
   */
  protected boolean logRMEvent(DKRMInfoICM rminfo) 
    throws DKException, Exception {
    
    dkDatastore mdatastore = getDatastore();
    
    // The definition is fetched once and reused on later calls.
    if (dsDef == null)
      dsDef = (DKDatastoreDefICM) mdatastore.datastoreDef();
        
    // If not part
    // Retrieve the Viewlist to get the ItemTypeId
    // The ItemViewName == ObjectType Id
    // Retrieve the ItemView using the above info
    // Retrieve the ItemType using the above info
    // Set the flag
    
    // If part
    // Retrieve the Document ItemType Name 
    // Retrieve the ItemView using the above info
    // Retrieve the ItemType using the above info
    // Set the flag
    
    DKItemTypeDefICM itemTypeDef = null;
    DKItemTypeViewDefICM itemTypeViewDef = null;

    if (!lobUtil.isPart(this)) {
      itemTypeViewDef = dsDef.retrieveItemTypeView(getObjectType());
      if (itemTypeViewDef != null) {
        itemTypeDef = (DKItemTypeDefICM) dsDef.retrieveEntity(itemTypeViewDef.getItemTypeId());
      }
      if (logger.isEnabled_debug()) {
        logger.debug("DKLobICM::logRMEvent() -> ViewName " + getObjectType()); //$NON-NLS-1$
        logger.debug("DKLobICM::logRMEvent() -> View " + itemTypeViewDef); //$NON-NLS-1$
        logger.debug("DKLobICM::logRMEvent() -> itemType " + itemTypeDef); //$NON-NLS-1$
      }
    }
    else {
    	// For a part, the view is looked up only when the document item type name is non-empty;
    	// otherwise itemTypeDef stays null and the result is false.
    	if ((getResourceMeta().getDocumentItemTypeName() != null) && (getResourceMeta().getDocumentItemTypeName().length() > 0)) {
          itemTypeViewDef = dsDef.retrieveItemTypeView(this.getResourceMeta().getDocumentItemTypeName());
    	}
        if (itemTypeViewDef != null) {
          itemTypeDef = (DKItemTypeDefICM) dsDef.retrieveEntity(itemTypeViewDef.getItemTypeId());
        }
        if (logger.isEnabled_debug()) {
          logger.debug("DKLobICM::logRMEvent() -> ViewName " + this.getResourceMeta().getDocumentItemTypeName()); //$NON-NLS-1$
          logger.debug("DKLobICM::logRMEvent() -> View " + itemTypeViewDef); //$NON-NLS-1$
          logger.debug("DKLobICM::logRMEvent() -> itemType " + itemTypeDef); //$NON-NLS-1$
        }
    }
    boolean isAuditLoggingEnabled = false;
    
    DKResourceMgrDefICM resourceMgrDef = null;
    // A null rminfo leaves resourceMgrDef null, so the result is false.
    if (rminfo!=null) resourceMgrDef = lobUtil.getRM(rminfo.getRMCode());
    
    // retrieve-content event flag set, library server level supports it and not an HTTP resource manager
    if (itemTypeDef != null && resourceMgrDef != null
        && (itemTypeDef.getItemEventFlag() & 0x20) > 0
        && getConnectHandle().isLSVersionEqualOrAbove83FP1() && resourceMgrDef.getPlatform() != 3) {
      // All four conditions must hold: event flag bit 0x20, a known RM, library server at 8.3 FP1
      // or above, and an RM platform other than 3; for example flag 0x21 qualifies and 0x01 does
      // not.
      isAuditLoggingEnabled = true;
      if (logger.isEnabled_debug()) 
        logger.debug("DKLobICM.logRMEvent(): logRMEvent =" + isAuditLoggingEnabled); //$NON-NLS-1$
    }
    if (logger.isEnabled_debug()) { 
      if (itemTypeDef != null) {
        boolean itemtypeEventLogEnabled = ((itemTypeDef.getItemEventFlag() & 0x20) > 0);
        logger.debug("DKLobICM::logRMEvent() -> Audit-flag set : " + itemtypeEventLogEnabled);  //$NON-NLS-1$
      }
      else {
        logger.debug("DKLobICM::logRMEvent() -> itemTypeDef is null , so itemtypeEventLogEnabled is false");
      }
    }

          
    return isAuditLoggingEnabled;
  } // logRMEvent

} // end class DKLobICM
