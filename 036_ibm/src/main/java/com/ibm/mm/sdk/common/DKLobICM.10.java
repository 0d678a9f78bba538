package com.ibm.mm.sdk.common;
import com.ibm.mm.sdk.internal.PLobResourceICM;
import com.ibm.mm.sdk.internal.PLobUtilICM;
import com.ibm.mm.sdk.internal.PResItemICM;
import com.ibm.mm.sdk.internal.PResourceMetaICM;
import java.io.InputStream;
import java.io.Serializable;
import java.sql.Timestamp;

/**
 * This class is the ICM implementation of a large object resource. It is a subclass of the dkResource class
 * and provides the set of methods to perform operations on the LOB object.
 * <br>
 * It makes use of three classes resourceMeta, resource, resImplObj which encapsulate the functionalities
 * specific to LOB Type.<br>
 */
public class DKLobICM extends dkResource implements DKConstantICM, DKMessageIdICM, Serializable { 

	/**
	 * Transient fields are not serialized, so after deserialization they are null until set again.
	 */
	protected transient DKReplicaInfoICM replicas  = null; // store all the replicas of this resource
	protected transient PLobUtilICM lobUtil        = null; // a utility resource
	protected transient PLobResourceICM resource   = null; // a utility resource
	protected transient PResourceMetaICM resourceMeta  = null;
	protected transient PResItemICM resImplObj = null; // a delegate object to manage storing/updating the resource metadata
	
	/**
	 * The buffer is reused for debug messages and is emptied with setLength(0) after each one.
	 */
	protected StringBuffer logBuf = new StringBuffer();
	
    protected String lineSep = DKConstant.DK_CM_LINE_SEPARATOR;
    
	private String txID       = "";
	private String itemID     = "";
	private String ver        = "";
	private String objname    = "";
	private String mimetype   = "";
	private String orgFilename= "";
	private String lsname     = "";
	private String user       = "";
	private String token      = "";

	protected String _hostname    = "";
	protected int _port           = 0;   
	protected String _protocol    = "";    
	protected String _filename    = "";    
	protected String _filelist    = "";    
	protected String _filepath    = "";
	protected String _uid         = "";
	protected String _passwd      = "";
    protected String _rclist      = "";
	protected int _retntion       = 0; 

	/**
	 * The datastore extension registered as "DATASTORE_EXTENSION" must be a dkDatastoreExt, or the
	 * cast fails.
	 */
	private void checkIn(DKLobICM obj) throws Exception
	{    
		((dkDatastoreExt) getDatastore().getExtension("DATASTORE_EXTENSION"))
		.checkIn(obj);
	}
	

	/**
	 * Replaces the content of the resource on the resource manager and
	 * updates the resource metadata in the repository.
	 * Any changes to resource metadata should be made first and then 
	 * call this method.
	 *
	 * @throws DKException
	 * @throws Exception
	 */
	public synchronized void updateResource() throws DKException, Exception 
	{ 

		// A resource that is not set but is flagged as content-changed is only marked as having no
		// content, and the resource manager is not contacted.
		if(!isSet()) {

			if(isContentChanged()){
				resourceMeta.setNoContent(true);  
				return;
			}
		}


		try {
			DKResourceItemExitsICM btm = PUtilICM.getResourceItemExits((dkDatastoreIntICM) getDatastore());
			DKExitPropertiesICM exitProperties = PUtilICM.getItemExitProperties((dkDatastoreIntICM) getDatastore());

			// The pre-replace exit runs before validation. The post-replace exit runs only when
			// the replace succeeded. A false result ends the call with message 7163.
			PCommonExitEngineICM.exitOpPreReplaceContent((DKLobICM)this, (short) 3, btm, exitProperties, logger);
			if(!validatePrimaryRMForStoreOrReplace(-1, 4,
					null, -1L, 10, btm, exitProperties))
			{
				throw new DKException(DKMessageICM.getMessage(7163), 7163);
			}
			PCommonExitEngineICM.exitOpPostReplaceContent((DKLobICM)this, (short) 3, btm, exitProperties, logger);

			// these are the response parms that need to be added to the update vector
			// ie version , updtdate 	
			addRMResonseValuesToAttrsToUpdateVector();

			// The resource-manager response values are added to the update vector before the
			// transaction manager records the new object data.
			getTxManager().updateObjectData(this); 
			return;
		}
		catch (Exception e) { 
			logger.error(e.toString());
			// rethrow the exception;
			throw e;
		}



	} 

	/**
	 * Updates the resource header, trailer, and file name with a file and all attributes.
	 * This API is used to set resource metadata and content in the repository.
	 * This API should be used when there are changes made to the original file name, header,
	 * trailer, or any other resource attributes.
	 * This API updates resource attributes and content.
	 *
	 * @param fileName  Name of the file containing content.
	 * @throws 	 DKException
	 * @throws       Exception
	 */
	public synchronized void update(String fileName)   throws DKException, Exception
	{ 
		if (logger.isEnabled_perf())
		{
			logger.perf("+ DKLobICM::update(String) "+this);    		
		}
		
		// Option 0 sets no option bits, so the check-in bit is never set from this overload.
		update (fileName, 0); 
		
		
		if (logger.isEnabled_perf())
		{
			logger.perf("- DKLobICM::update(String) "+this);    		
		}
		
	}

	/**
	 * Updates the resource header, trailer, and file name with a file and all attributes.
	 * This API is used to set resource metadata and content in the repository.
	 * This API should be used when there are changes made to the original file name, header,
	 * trailer, or any other resource attributes.
	 *	This API updates both resource attributes and content.
	 *
	 *@param fileName  Name of the file containing content.
	 *@param updateOptionsConstant   Constant indicating the options to use in the update.
	 *
	 * @throws DKException
	 * @throws Exception
	 */
	public synchronized void update(String fileName, int updateOptionsConstant) throws DKException, Exception
	{    
		if (logger.isEnabled_perf())
		{
			logger.perf("+ DKLobICM::update(String, int) "+this);    		
		}
		
		if(logger.isEnabled_debug() && fileName !=null)
		{
			logger.debug(" DKLobICM::update(String,int) FileName = "+fileName +" "+this);    		
		}

		// Validate that DKLob is associated with a datastore
		if (_ds == null){
			throw new DKUsageError(DKMessage.getMessage(422),422);
		}

		boolean isContentChanged = false;

		// Parts are rejected with message 7181 before any validation or transaction work.
		if(lobUtil.isPart(this)){
			throw new DKException (DKMessageICM.getMessage(7181),
					7181);
		}

		if (logger.isEnabled_trace_entry_exit())	logger.trace_entry_exit("Entry#DKLobICM.update(fileName):");

		// The size comes from the file and is set before the transaction starts. A size of 0 makes
		// hasData false and marks the resource as having no content.
		long fileSize = validateFile(fileName);
		setSize(fileSize);

		// Store the name of the file as original file name.
		// If the original file name is not specified store the fileName provided as the
		// original file name.
		if(!(resource.isOrginalFileNameSet())){
			setOrgFileName(fileName);
		}

		resource.setDataChangedDeferredRead();
		DKItemExitsICM ct = null;
		PTxManagerExtICM txMgr = null;
		DKExitPropertiesICM exitProperties = null;
		try{		
			if (logger.isEnabled_trace())logger.trace("DKLobICM::update(String,int)-->START IMPLICIT TRANSACTION");


			// Everything up to commitImplicitTransaction belongs to one implicit transaction. Any
			// exception rolls it back through rollbackAndLogError.
			startImplicitTransaction();

			boolean hasData = true;			
			if(getSize()==0){
				hasData=false;
			}

			boolean isAttrFlagSet = resImplObj.isAttrsChanged(this);

			// With neither attributes nor content changed, no exits run and nothing is sent to the
			// resource manager. Only links are updated, and the item may be checked in.
			if(isAttrFlagSet || isContentChanged()) 
			{	
				ct = PUtilICM.getItemExits((dkDatastoreIntICM) getDatastore());
				DKResourceItemExitsICM btm = PUtilICM.getResourceItemExits((dkDatastoreIntICM) getDatastore());
				exitProperties = PUtilICM.getItemExitProperties((dkDatastoreIntICM) getDatastore());

				PCommonExitEngineICM.exitOpContinueExits((DKLobICM)this, (short) 1, ct, exitProperties, logger);

				PCommonExitEngineICM.exitOpPreUpdateMeta((DKLobICM)this, (short) 1, ct, exitProperties, logger);

				// call the next method to do the dirty work
				int retVersionId = resImplObj.prepareUpdateResItem(this, updateOptionsConstant, 
						hasData, false, isAttrFlagSet);

				DKPidICM id=(DKPidICM)getPidObject();  

				if(lobUtil.versionIdChanged(id,new Short((short)retVersionId))){

					// transaction has not been committed, keep the old version
					// so it can be restored on failure
					resourceMeta.setOldVersionId(id.getVersionNumber());

					if (logger.isEnabled_debug()){

						logBuf.append("DKLobICM::update(String)-->versionId has changed, the old")
						.append("version : ").append(id.getVersionNumber()).append(" and the new")					  
						.append("version : ").append(retVersionId); 
						logger.debug(logBuf.toString());

						logBuf.setLength(0);
					}
					id.setVersionNumber(String.valueOf(retVersionId));

				}
				if(getSize()==0){
					resourceMeta.setNoContent(true);
					if(resource.getHeader() != null || resource.getTrailer() !=null)
						logger.info("Warning: Header/trailer is not added " +
						"to the content because," +
					"there is not content set for this item");
				}

				// The item is either stored first or replaced after the user attributes are
				// queued; the resource item decides which order applies.
				if(resImplObj.getUpdateOnRMWithStoreOrder())
				{        		
					storeResource(fileName);
					addRMResonseValuesToAttrsToUpdateVector();
				}

				// these are the attribs that the user can set so blindly
				// add them to update vector
				addUserSettableResAttrsToUpdateVector();
				if(resImplObj.getUpdateOnRMWithReplaceOrder()){
					PCommonExitEngineICM.exitOpPreReplaceContent((DKLobICM)this, (short) 1, btm, exitProperties, logger);
					if(!validatePrimaryRMForStoreOrReplace(-1, 5,
							fileName, -1L, 7, btm, exitProperties))
					{
						throw new DKException(DKMessageICM.getMessage(7160), 7160);
					}
					PCommonExitEngineICM.exitOpPostReplaceContent((DKLobICM)this, (short) 1, btm, exitProperties, logger);
					addRMResonseValuesToAttrsToUpdateVector();
				}

				// An empty update forces the replace order, so the transaction manager is told to
				// update the object data below even when the resource item chose the store order.
				if(getSize()==0){
					resourceMeta.setNoContent(true);
					resImplObj.setUpdateOnRMWithReplaceOrder(true);					
					// A zero-size resource carries no real MIME type or external object name, so
					// placeholder values are sent instead.
					resourceMeta.setMime("dummy");
					resourceMeta.setExtObjectName("");
					// Timestamp.toString gives the JDBC escape format yyyy-mm-dd
					// hh:mm:ss.fffffffff.
					Timestamp updatedTime =  new Timestamp(System.currentTimeMillis());
					resourceMeta.setObjectUpdatedTS(updatedTime.toString()); 
					addRMResonseValuesToAttrsToUpdateVector();
				}

				// depending on the store order above
				// update the item , so the version id and lastmod has a valid value
				resImplObj.updateResItem(this, updateOptionsConstant, false);

				if(resImplObj.getUpdateOnRMWithReplaceOrder()){
					txMgr = getTxManager();
					txMgr.updateObjectData(this);
				}

				isContentChanged=true;
			}

			resImplObj.updateLinks(this);

			// nothing was updated: check the item in if the check-in option is set
			if ((!isContentChanged) && ((updateOptionsConstant & 0x2000) > 0))
			{   
				checkIn(this);
			}

			if (logger.isEnabled_trace())logger.trace("DKLobICM::update(String,int)-->COMMIT IMPLICIT TRANSACTION");

			// The post-update exit runs only after a successful commit, and only when the changed
			// branch ran, since ct and exitProperties are null otherwise.
			commitImplicitTransaction();
			if(isContentChanged){
				PCommonExitEngineICM.exitOpPostUpdateMeta((DKLobICM)this, (short) 1, ct, exitProperties, logger);
			}
			if (logger.isEnabled_trace_entry_exit())	logger.trace_entry_exit("Exit#DKLobICM::update(String)...");			    	
		}
		catch(Exception e){
			// reset the old versionID
			((DKPidICM)getPidObject()).setVersionNumber(resourceMeta.getOldVersionId());

			// ct and exitProperties are still null here when the failure happened before the exits
			// were looked up.
			PCommonExitEngineICM.exitOpFailureCleanup((DKLobICM)this, (short) 1, ct, exitProperties, logger);
			rollbackAndLogError(e);
		}
		finally{    		

			if (logger.isEnabled_debug())logger.debug("clear the attributes of update vector in the resourceMeta object");	    	
			resourceMeta.clearResAttrsToUpdate();
			resImplObj.clearStateAfterUpdate();
			resource.clearDataChanged();
			resourceMeta.setChangedFlag(false); 
			// The flag is reset after every call, so the next file update takes its file name as
			// the original name again unless one is set first.
			resource.setOrginalFileNameSet(false);
			replicas.clearAll(); 
		}
		
		if (logger.isEnabled_perf())
		{
			logger.perf("- DKLobICM::update(String, int) "+this);    		
		}

	}

	/**
	 * This api is used for updating the resource header, trailer, and file name with a stream or buffer object
	 * and all attributes.
	 * This api is used when the user wants to update the content.
	 *
	 * @param inputStream The stream containing content.
	 * @param fileSize    File size
	 * @throws             DKException
	 * @throws             Exception
	 */
	public synchronized void update(InputStream inputStream, long fileSize) throws DKException, Exception
	{ 

		if (logger.isEnabled_perf())
		{
			logger.perf("+ DKLobICM::update(InputString,long) "+this);    		
		}
		
		int updateOptionsConstant=0;
		// Option 0 sets no option bits, so the check-in bit is never set from this overload.
		update(inputStream, fileSize, updateOptionsConstant);
		
		if (logger.isEnabled_perf())
		{
			logger.perf("- DKLobICM::update(InputString,long) "+this);    		
		}

	}

	/**
	 *	This api is used for updating the resource header, trailer, and file name with a stream or buffer object
	 *	and all attributes.
	 *	This api is used when the user wants to update the content.
	 *
	 *	@param inputStream 	the input stream
	 *	@param fileSize      	File size
	 *	@param updateOptionsConstant 	Update Options constant
	 *	@throws             	DKException
	 *	@throws             	Exception
	 */
	public synchronized void update(InputStream inputStream, long fileSize, int updateOptionsConstant)
	throws DKException, Exception
	{ 
		if (logger.isEnabled_perf())
		{
			logger.perf("+ DKLobICM::update(InputString,long,int) "+this);    		
		}
		
		int retVersionId = 0;
		int keepRefCount = 0;

		// Validate that DKLob is associated with a datastore
		if (_ds == null){
			throw new DKUsageError(DKMessage.getMessage(422),422);
		}

		boolean isContentChanged = false;

		if(lobUtil.isPart(this)){
			throw new DKException (DKMessageICM.getMessage(7181),
					7181);
		}

		if (logger.isEnabled_trace_entry_exit())	logger.trace_entry_exit("Entry#DKLobICM.update(InputStream,length):");

		// The stream is checked against the given size before the size is stored or a transaction
		// starts.
		lobUtil.validateInputStreamForStore(inputStream, fileSize);

		setSize(fileSize);
		resource.setDataChangedDeferredRead();
		DKItemExitsICM ct = null;
		PTxManagerExtICM txMgr = null;
		DKExitPropertiesICM exitProperties = null; 

		try{

			if (logger.isEnabled_trace())logger.trace("DKLobICM::update(InputStream,int,int)-->START IMPLICIT TRANSACTION");

			startImplicitTransaction();

			boolean hasData = true;

			if(getSize()==0){
				hasData=false;
			}

			boolean isAttrFlagSet = resImplObj.isAttrsChanged(this);

			if(isAttrFlagSet || isContentChanged()) 
			{	
				ct = PUtilICM.getItemExits((dkDatastoreIntICM) getDatastore());
				DKResourceItemExitsICM btm = PUtilICM.getResourceItemExits((dkDatastoreIntICM) getDatastore());
				exitProperties = PUtilICM.getItemExitProperties((dkDatastoreIntICM) getDatastore());

				PCommonExitEngineICM.exitOpContinueExits((DKLobICM)this, (short) 1, ct, exitProperties, logger);

				PCommonExitEngineICM.exitOpPreUpdateMeta((DKLobICM)this, (short) 1, ct, exitProperties, logger);

				// call the next method to do the dirty work
				retVersionId = resImplObj.prepareUpdateResItem(this, updateOptionsConstant, 
						hasData, false, isAttrFlagSet);

				DKPidICM id=(DKPidICM)getPidObject();  

				if(lobUtil.versionIdChanged(id,new Short((short)retVersionId))){

					// transaction has not been committed, keep the old version
					// so it can be restored on failure
					resourceMeta.setOldVersionId(id.getVersionNumber());

					if (logger.isEnabled_debug()){

						logBuf.append("DKLobICM::update(InputStream)");
						logBuf.append("-->versionId has changed, the old");
						logBuf.append("version : ");
						logBuf.append(id.getVersionNumber());
						logBuf.append(" and the new");					  
						logBuf.append("version : ").append(retVersionId); 
						logger.debug(logBuf.toString());

						logBuf.setLength(0);
					}
					id.setVersionNumber(String.valueOf(retVersionId));

				}
				if(getSize() ==0){

					resourceMeta.setNoContent(true);

					// if Header/Trailer has been set then log a info message saying
					//header and trailer is not set on this document.  The content
					//of the document will not have  this header/trailer information
					//in the content.


					if(resource.getHeader() != null || resource.getTrailer() !=null)
						logger.info("Warning: Header/trailer is not added " +
								"to the content because," +
						"there is no content set for this item");

				}

				// If store is invoked before update

				if(resImplObj.getUpdateOnRMWithStoreOrder())
				{        		
					storeResource(inputStream, fileSize);
					addRMResonseValuesToAttrsToUpdateVector();
				}

				// these are the attribs that the user can set so blindly
				// add them to update vector
				addUserSettableResAttrsToUpdateVector(); 

				// If Replace is invoked before Update
				if(resImplObj.getUpdateOnRMWithReplaceOrder())
				{
					PCommonExitEngineICM.exitOpPreReplaceContent((DKLobICM)this, (short) 1, btm, exitProperties, logger);
					if(!validatePrimaryRMForStoreOrReplace(-1, 6,
							inputStream, fileSize, 7, btm, exitProperties))
					{
						throw new DKException(DKMessageICM.getMessage(7160), 7160);
					}

					PCommonExitEngineICM.exitOpPostReplaceContent((DKLobICM)this, (short) 1, btm, exitProperties, logger);
					addRMResonseValuesToAttrsToUpdateVector();

				}        		

				if(getSize()==0){
					resourceMeta.setNoContent(true);
					resImplObj.setUpdateOnRMWithReplaceOrder(true);
					
					resourceMeta.setMime("dummy");
					resourceMeta.setExtObjectName("");
					Timestamp updatedTime =  new Timestamp(System.currentTimeMillis());
					resourceMeta.setObjectUpdatedTS(updatedTime.toString()); 
					
					
					addRMResonseValuesToAttrsToUpdateVector();
				}       		

				// depending on the store order above
				// update the item , so the version id and lastmod has a valid value
				resImplObj.updateResItem(this, updateOptionsConstant, false);
				if(resImplObj.getUpdateOnRMWithReplaceOrder()){
					txMgr = getTxManager();
					txMgr.updateObjectData(this);
				}

				isContentChanged=true;

			}
			resImplObj.updateLinks(this);

			// nothing was updated: check the item in if the check-in option is set
			if ((!isContentChanged) && ((updateOptionsConstant & 0x2000) > 0))
			{   
				checkIn(this);
			}

			if (logger.isEnabled_trace())logger.trace("DKLobICM::update(InputStream,int,int)-->COMMIT IMPLICIT TRANSACTION");

			commitImplicitTransaction();    		

			if(isContentChanged){
				PCommonExitEngineICM.exitOpPostUpdateMeta((DKLobICM)this, (short) 1, ct, exitProperties, logger);
			}

			if (logger.isEnabled_trace_entry_exit())	logger.trace_entry_exit("Exit#DKLobICM::update(InputStream,long)...");			    	

		}
		catch(Exception e){
			((DKPidICM)getPidObject()).setVersionNumber(resourceMeta.getOldVersionId());

			PCommonExitEngineICM.exitOpFailureCleanup((DKLobICM)this, (short) 1, ct, exitProperties, logger);
			rollbackAndLogError(e);
		}
		finally{

			if (logger.isEnabled_debug())logger.debug("clear the attributes of update vector in the resourceMeta object");	    	    	
			resourceMeta.clearResAttrsToUpdate();
			resImplObj.clearStateAfterUpdate();
			resourceMeta.setChangedFlag(false); 
			replicas.clearAll(); 
			// keepRefCount is 0 here, so the header and trailer are cleared after the stream
			// update.
			if(keepRefCount==0) {
				resource.setHeader( null );
				resource.setTrailer( null );
			} 
			resource.clearDataChanged();
		}
		
		if (logger.isEnabled_perf())
		{
			logger.perf("- DKLobICM::update(InputString,long,int) "+this);    		
		}
	}
	/**
	 * Returns a separate DKPidICM filled from this item's pid instead of the pid object itself.
	 */
	private DKPidICM getICMPid(){
		DKPidICM pid = new DKPidICM();
		pid.copyData(getPidObject());
		return pid;
	}
	/**
	 * Null pid gives message 487. Any of item id, component id, version number or object type
	 * being null gives message 3974.
	 */
	private void validateICMPid(DKPidICM pid) throws DKException, Exception {
		if (pid == null)
		{
			throw new DKUsageError(DKMessage.getMessage(487),487);
		}
		if ((pid.getItemId() == null) || (pid.getComponentId() == null) || (pid.getVersionNumber() == null) || (pid.getObjectType() == null))
		{
			throw new DKUsageError(DKMessageICM.getMessage(3974),3974);
		}
	}



	/**
	 * Builds the parameter set for a replace request on the resource manager from the current
	 * item, collection and transaction state.
	 */
	private void prepareRMUpdateParameters()throws DKException, Exception
	{

		// Replica information must be loaded first, because the replica tuple list below depends
		// on it.
		replicas.getRMInfo(getRMCode(), getCollCode());
		itemID=getItemId();
		ver=getVersionNumber();
		objname = getResourceName();
		mimetype=getMimeType();
		orgFilename=getOrgFileName();
		token = getToken();
		txID = getTxManager().getTxId();
		lsname  = getLSTuple();
		user  = getUser();
		String collName=lobUtil.getCollNameById(getCollCode(),getRMCode());
		String logId = getLogId();
		String logLevel = getLogLevel();

		// When there are no replicas, _rclist is not rebuilt and keeps whatever value it already
		// held.
		if(replicas.cardinality()>0)
			_rclist = replicas.getReplicaTupleList(getRMCode(), getCollCode());

		if (logger.isEnabled_debug()){

			logBuf = new StringBuffer();
			logBuf.append("order  =replace\n");
			logBuf.append("lsname  ="+lsname+"\n");
			logBuf.append("token   ="+token+"\n");
			logBuf.append("objname  ="+objname+"\n");
			logBuf.append("itemid  ="+itemID+"\n");
			logBuf.append("version  ="+ver+"\n");
			logBuf.append("collection  ="+collName+"\n");
			logBuf.append("rclist  ="+_rclist+"\n");
			logBuf.append("txid  ="+txID+"\n");
			logBuf.append("user  ="+user+"\n");
			logBuf.append("retention  ="+_retntion+"\n");
			logBuf.append("filename  ="+_filename+"\n");
			logBuf.append("filepath  ="+_filepath+"\n");
			logBuf.append("hostname  ="+_hostname+"\n");
			logBuf.append("protocol  ="+_protocol+"\n");
			logBuf.append("port  ="+_port+"\n");
			logBuf.append("filelist  ="+_filelist+"\n");
			logBuf.append("_userid  ="+_uid+"\n");
			// The password is never written to the log; a fixed mask is printed instead.
			logBuf.append("_pwd  ="+"********"+"\n");
			logBuf.append("logId      ="+logId).append(lineSep);
			logBuf.append("logLevel      ="+logLevel).append(lineSep);
			logger.debug(logBuf.toString()+" "+this);

			logBuf.setLength(0);
		}
		checkAndSetRMParms("order",   "replace");
		checkAndSetRMParms("libname",       lsname);
		checkAndSetRMParms("token",         token);
		checkAndSetRMParms("objname",       objname);				   
		checkAndSetRMParms("item-id",       itemID);
		checkAndSetRMParms("version",       ver);
		checkAndSetRMParms("collection",  collName);
		checkAndSetRMParms("rclist", _rclist);				   
		checkAndSetRMParms("user",	       user);
		checkAndSetRMParms("txid",	       txID);

		// Content type and length are sent only for POST stores. The comparison ignores case, so
		// "post" also matches.
		if (getHttpStoreMethod().equalsIgnoreCase("POST")) {

			checkAndSetRMParms("content-type",    mimetype);
			checkAndSetRMParms("content-length",    String.valueOf(getSize()));
		}
		checkAndSetRMParms("filename",  getOrgFileName());
		checkAndSetRMParms("update-date",    resource.getUpdatedTimestamp());
		checkAndSetRMParms("create-date",    resource.getCreatedTimestamp());

		// log-level is sent only while user tracing is on, but log-id is always sent.
		if(isUserTraceLevelON())
			checkAndSetRMParms("log-level",    logLevel);

		checkAndSetRMParms("log-id",    logId);		
	}
	
	/**
     * Calls updateFrom(int) with no update options.
     *
     * @throws DKException
     * @throws Exception
     */
    public void updateFrom() throws DKException, Exception
    {
        // Option 0 passes no update option bits.
        updateFrom(0);
    }
}
