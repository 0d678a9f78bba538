package com.ibm.mm.sdk.common;
import com.ibm.mm.sdk.internal.PHTMLFormData;
import com.ibm.mm.sdk.internal.PHttpPut;
import com.ibm.mm.sdk.internal.PLobResourceICM;
import com.ibm.mm.sdk.internal.PLobUtilICM;
import com.ibm.mm.sdk.internal.PResItemICM;
import com.ibm.mm.sdk.internal.PResourceMetaICM;
import com.ibm.mm.sdk.internal.PTxManagerExtICM;
import com.ibm.mm.sdk.logtool.DKLogMessageInserts;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import java.io.InputStream;
import java.io.Serializable;
import java.util.Hashtable;

/**
 * Large-object resource kept on a resource manager; each store, replace or collection change
 * validates the primary RM and then hands this object to the transaction manager through
 * updateObjectData.
 */
public class DKLobICM extends dkResource implements DKConstantICM, DKMessageIdICM, Serializable
{
	/**
	 * Transient fields come back null after deserialization and must be set again before any store
	 * or replace call.
	 */
	protected transient DKReplicaInfoICM replicas = null;
	protected transient PLobUtilICM lobUtil     = null;
	protected DKRMConfigurationMgmtICM rmCfg    = null;
	protected transient PLobResourceICM resource                    = null;
	protected transient PResourceMetaICM resourceMeta               = null;
	protected transient PResItemICM resImplObj                      = null;
	protected transient DKStorageManageInfoICM storageInfo          = null;
	protected StringBuffer logBuf = new StringBuffer();
	protected String lineSep = DKConstant.DK_CM_LINE_SEPARATOR;
	private int operation = 0;
	public boolean _isStreamObject = false;
	private boolean _isMetaRetrieved = false; // used in the replace commands
	// hashtable to hold parms for RM
	protected Hashtable rmParmsList         = null;
	private boolean timeout_flag = true; // passed to the PUT request as its RM flag
	private long timeout = 5000L;        // the timeout value
	private long interval = 5L;          // the sleep interval
	

	/**
	 * Stores this resource from the third-party source given in its parameters.
	 *
	 * A header or trailer set on the resource is ignored.
	 *
	 * @throws DKException A runtime exception containing the error message.
	 */
	public void storeFrom() throws DKException, Exception
	{
		try
		{
			if (logger.isEnabled_perf())
				logger.perf("+ DKLobICM::storeFrom()");

			if (logger.isEnabled_debug())
				logger.debug("DKLobICM.storeFrom():check3rdPartyParameters..");

			check3rdPartyParameters("storeFrom");
			// Set before validatePrimaryRMForStoreOrReplace because buildHttpPUTRequest passes the
			// negation of this flag to openConnection.
			_isStreamObject = true;
			resourceMeta.setNoContent(false);
			if(resource.getHeader()!=null || resource.getTrailer()!=null)
			{
				logger.info("Warning: DKLobICM::storeFrom --> header/trailer set will be ignored,bcoz"+
						"3rdParty requests does not support adding header or trailer to content");        		
			}
			// A false result becomes message 7162 for a part and 5025 otherwise; only the last
			// argument differs from storeFromAsync.
			if( !validatePrimaryRMForStoreOrReplace(
					-1,7,null,-1l,
					2)) 
			{
				if(lobUtil.isPart(this)){
					throw new DKException(DKMessageICM.getMessage(7162));
				}
				throw new DKException(DKMessageICM.getMessage(5025));	
			}

			// Checked again after validation so the object reaches the transaction manager with
			// content marked present.
			if (resourceMeta.isNoContent())
			{
				resourceMeta.setNoContent(false);
			}

			getTxManager().updateObjectData(this);
		}
		catch(Exception e)
		{
			logger.error(e.toString());
			throw e;
		}
		// Reached only on success, because the catch block rethrows.
		if (logger.isEnabled_perf())
			logger.perf("- DKLobICM::storeFrom()...");
	}

	/**
	 * Stores this resource from the third-party source given in its parameters
	 * and marks the copy as pending.
	 *
	 * A header or trailer set on the resource is ignored.
	 *
	 * @throws DKException A runtime exception containing the error message.
	 */
	public void storeFromAsync() throws DKException, Exception
	{
		try
		{
			if (logger.isEnabled_perf())
				logger.perf("+ DKLobICM::storeFromAsync()");
			if (logger.isEnabled_debug())
				logger.debug("DKLobICM.storeFromAsync():check3rdPartyParameters..");

			check3rdPartyParameters("storeFromAsync");
			_isStreamObject = true;
			resourceMeta.setNoContent(false);
			if(resource.getHeader()!=null || resource.getTrailer()!=null)
			{
				logger.error("DKLobICM::"+
						"storeFromAsync --> header/trailer set will be ignored,bcoz"+
						"3rdParty requests  does not support adding header or trailer to content");    			
			}

			if( !validatePrimaryRMForStoreOrReplace(
					-1,7,null,-1L,
					3)) 
			{
				if(lobUtil.isPart(this))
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
			// Set after validation and before updateObjectData, so the copy-pending state is
			// recorded with the stored object.
			resourceMeta.setCopyPending(true);
			getTxManager().updateObjectData(this);

		}
		catch(Exception e)
		{
			logger.error(e.toString());
			throw e;
		}
		if (logger.isEnabled_perf())
			logger.perf("- DKLobICM::storeFromAsync()");
	}

	/**
	 * Replaces the content associated with this resource with the content
	 * from the third-party source given in its parameters.
	 *
	 * Fails if an asynchronous load of this resource is still pending.
	 * For audio and video stream types the duration and bit rate are
	 * added to the attributes to update.
	 *
	 * @throws DKException A runtime exception containing the error message.
	 */
	public void replaceFrom() throws DKException, Exception
	{
		try
		{
			if (logger.isEnabled_perf())
				logger.perf("+ DKLobICM::replaceFrom()");
			// A pending asynchronous load blocks the replace only when metadata was retrieved
			// after the previous replace, because the finally block clears _isMetaRetrieved.
			if (_isMetaRetrieved && resourceMeta.isLoadPending())
			{
				if (logger.isEnabled_debug())
				{
					logger.debug("replaceFromAsync():isLoadPending()" + resourceMeta.isLoadPending());
				}
				throw new DKXDOError(DKMessageICM.getMessage(5106));
			}
			if (logger.isEnabled_debug())
				logger.debug("DKLobICM.replaceFrom():check3rdPartyParameters..");

			check3rdPartyParameters("updateFrom");
			_isStreamObject = true;
			resource.setDataChangedDeferredRead();
			if( !validatePrimaryRMForStoreOrReplace(
					-1,7,null,-1L,
					8)) 
			{
				if(lobUtil.isPart(this)){
					throw new DKException(DKMessageICM.getMessage(7163));
				}
				else
				{
					throw new DKException(DKMessageICM.getMessage(7160));
				}
			}
			// Class ids 4 and 5 are the audio and video stream types named in the method comment;
			// their duration and bit rate must be queued before the RM response values and the
			// update.
			int doc_type = lobUtil.getXDOClassId(this);
			if (doc_type == 4
					|| doc_type == 5)
			{
				// set duration and bit rate updates in resourceMeta
				DKNVPair pair = new DKNVPair("MEDIADURSECONDS", new Integer(resourceMeta.getStreamDuration()));
				resourceMeta.setAttributesToUpdate(pair);
				pair = new DKNVPair("MEDIABITRATE", new Integer(resourceMeta.getStreamBitrate()));
				resourceMeta.setAttributesToUpdate(pair);
			}

			addRMResonseValuesToAttrsToUpdateVector(); 
			getTxManager().updateObjectData(this);
		}catch(Exception e)
		{
			logger.error(e.toString());
			throw e;
		}
		finally{
			// Cleared even when the replace fails, so the pending-load check at the start only
			// applies when metadata was retrieved again since the last replace call.
			_isMetaRetrieved = false;
		}
		if (logger.isEnabled_perf())
			logger.perf("- DKLobICM::replaceFrom()");    
	}


	/**
	 * Replaces the content associated with this resource with the content
	 * from the third-party source given in its parameters and marks the
	 * replace as pending.
	 *
	 * Fails if an asynchronous load of this resource is still pending.
	 *
	 * @throws DKException A runtime exception containing the error message.
	 */
	public void replaceFromAsync() throws DKException, Exception
	{

		try
		{
			if (logger.isEnabled_perf())
				logger.perf("+ DKLobICM::replaceFromAsync()");
			if (_isMetaRetrieved && resourceMeta.isLoadPending())
			{
				if (logger.isEnabled_debug())
				{
					logger.debug("replaceFromAsync():isLoadPending()" + resourceMeta.isLoadPending());
				}
				throw new DKXDOError(DKMessageICM.getMessage(5106));
			}
			if (logger.isEnabled_debug())
				logger.debug("DKLobICM.replaceFromAsync():check3rdPartyParameters..");

			check3rdPartyParameters("updateFrom");
			_isStreamObject = true;
			resource.setDataChangedDeferredRead();        	
			if( !validatePrimaryRMForStoreOrReplace(
					-1,7,null,-1L,
					9)) 
			{
				if(lobUtil.isPart(this))
					throw new DKException(DKMessageICM.getMessage(7163)); 
				else
					throw new DKException(DKMessageICM.getMessage(7160));
			}

			// Unlike replaceFrom, no stream duration or bit rate is queued here.
			resourceMeta.setReplacePending(true);
			addRMResonseValuesToAttrsToUpdateVector();
			getTxManager().updateObjectData(this);
			if (logger.isEnabled_trace_entry_exit())
				logger.trace_entry_exit("Exit DKLobICM::replaceFromAsync()...");
		}catch(Exception e)
		{
			logger.error(e.toString());
			throw e;
		}
		finally{
			_isMetaRetrieved = false;
		}
		if (logger.isEnabled_perf())
			logger.perf("- DKLobICM::replaceFromAsync()");
	}

	public PResItemICM getResImplObj()
	{
		return resImplObj;
	}

	/**
	 * Both storeResource overloads synchronize on this object, so two stores on the same instance
	 * never overlap; the third-party methods are not synchronized.
	 */
	public synchronized void storeResource(String srcFile) throws DKException, Exception
	{
		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit("DKLobICM.StoreResource(fileName):");

		// A zero-length file marks the metadata as no content and returns without running the
		// exits, contacting the RM or calling the transaction manager.
		long filelen = validateFile(srcFile);
		setSize(filelen);
		if (getSize() == 0)
		{
			if (logger.isEnabled_trace())
			{
				logger.trace("FileLenth to store is \"ZERO\".Content is not set return.");                
			}
			resourceMeta.setNoContent(true);
			return;

		}

		try
		{
			DKResourceItemExitsICM resItemExits = PUtilICM.getResourceItemExits((dkDatastoreIntICM)getDatastore());
			DKExitPropertiesICM  exitProperties = PUtilICM.getItemExitProperties((dkDatastoreIntICM)getDatastore());
			// The pre-store exit runs before the RM is contacted; the post-store exit runs only
			// when validation succeeded, since a false result throws first.
			PCommonExitEngineICM.exitOpPreStoreContent(this, (short) -1,  resItemExits,exitProperties,logger);
			//FROM FILE
			if( !validatePrimaryRMForStoreOrReplace(
					-1,5,srcFile,-1L,
					4,resItemExits,exitProperties)) 
			{
				if(lobUtil.isPart(this)){
					throw new DKException(
							DKMessageICM.getMessage(7162),
							7162);
				}
				throw new DKException(
						DKMessageICM.getMessage(5025),
						5025);
			}
			PCommonExitEngineICM.exitOpPostStoreContent(this, (short) -1,  resItemExits,exitProperties,logger);
			if (resourceMeta.isNoContent())
			{
				resourceMeta.setNoContent(false);

			}
			getTxManager().updateObjectData(this);
			if (logger.isEnabled_trace_entry_exit()){
				logger.trace_entry_exit("Exit StoreResource(String)...");
			}
		}
		catch(Exception e)
		{
			// A DKException passes through unchanged; any other exception is logged and rewrapped
			// in a DKException that carries only its message.
			if( e instanceof DKException)
			{
				throw e;
			}
			else
			{
				logger.error(PDKLogUtil.format_msg_exception(e));    
				throw new DKException (e.getMessage());
			}
		}
	}

	public synchronized void storeResource(InputStream srcStream, long streamLen)
	throws DKException, Exception    
	{
		if (logger.isEnabled_trace_entry_exit()){
			logger.trace_entry_exit("DKLobICM.StoreResource(stream,len):");
		}

		lobUtil.validateInputStreamForStore(srcStream, streamLen);

		setSize(streamLen);

		// Nothing to store if content len is ZERO bytes.
		if (getSize() == 0)
		{
			if (logger.isEnabled_trace())
			{
				logger.trace("StreamLenth to store is \"ZERO\".Content is not set return.");                
			}
			resourceMeta.setNoContent(true);
			return;

		}

		try
		{
			DKResourceItemExitsICM resItemExits = PUtilICM.getResourceItemExits((dkDatastoreIntICM)getDatastore());
			DKExitPropertiesICM  exitProperties = PUtilICM.getItemExitProperties((dkDatastoreIntICM)getDatastore());
			PCommonExitEngineICM.exitOpPreStoreContent(this, (short) -1,  resItemExits,exitProperties,logger);
			if( !validatePrimaryRMForStoreOrReplace(
					-1,6,srcStream,streamLen,
					4,resItemExits,exitProperties)) 
			{
				if(lobUtil.isPart(this)){
					throw new DKException(
							DKMessageICM.getMessage(7162),
							7162
							);
				}
				throw  new DKException(DKMessageICM.getMessage(5025),5025);
			}
			PCommonExitEngineICM.exitOpPostStoreContent(this, (short) -1,  resItemExits,exitProperties,logger);      
			if (resourceMeta.isNoContent())
			{
				resourceMeta.setNoContent(false);

			}
			getTxManager().updateObjectData(this);
			if (logger.isEnabled_trace_entry_exit())
				logger.trace_entry_exit("Exit StoreResource(InputStream,length)...");
		}
		catch(Exception e)
		{
			if( e instanceof DKException)
			{
				throw e;
			}
			else
			{
				logger.error(PDKLogUtil.format_msg_exception(e));    
				throw new DKException (e.getMessage());
			}
		}              	       
	}

	/**
	 * Changes the storage collection for the ddo in a 
	 * different storagemanagementservice collection.
	 *
	 * The <code>setStorageManageInfo(dkExtension extension)</code> must be set.
	 * This <code>DKStorageManageInfoICM</code> extension is used to identify 
	 * the storagemanagementservice collection.
	 * @throws DKException
	 * @throws Exception
	 */
	public void changeSMSForPart() throws DKException, Exception
	{
		if (logger.isEnabled_perf())
			logger.perf("+ DKLobICM::changeSMSForPart()-->");

		try
		{

			// Metadata must be current before the collection check and the temp RM, collection and
			// flag values are copied below.
			retrieveMeta();

			validateRMForChangeSMS();
			// validate if changedSMS collection is valid or not within the context of RM.
			if(lobUtil.validateSMSCollection(storageInfo.getCollectionName(), (short)resourceMeta.getRMCode()))
			{
				if(logger.isEnabled_debug()){
					logBuf.append("DKLobICM::changeStorage()-->Validating the changed smscollection ");
					logBuf.append(storageInfo.getCollectionName());
					logBuf.append("returned : TRUE").append(lineSep);
					logger.debug(logBuf.toString());
					// logBuf is an instance buffer shared by all log messages, so it is emptied
					// after each use to keep messages from running together.
					logBuf.setLength(0);
				}
			}else{
				logBuf.append("The collection[").append(storageInfo.getCollectionName());
				logBuf.append("] set in the DKStorageManageInfoICM extension object is not valid ");
				logBuf.append("with in the context of resource manager[");
				logBuf.append(lobUtil.getRMNameById((short)resourceMeta.getRMCode()));
				logBuf.append("]");
				logger.error(logBuf.toString());
				logBuf.setLength(0);
				throw new DKException(
						DKMessageICM.getMessage(7174)
						+ ": " + storageInfo.getCollectionName(), 7174
						);
			}
			// set the operation
			operation = 5;

			// Set the temp.RM's data to rmInfo.
			resourceMeta.setRMCode(resourceMeta.getTempRMCode());
			resourceMeta.setSMSCollCode(resourceMeta.getTempCollCode());
			resourceMeta.setResourceFlag((short) (resourceMeta.getTempResFlag()));

			// Looked up before setCollCode below, so it names the collection the content is moving
			// from, under the RM code just copied from the temp code.
			String srcCollName = lobUtil.getCollNameById(getCollCode(), getRMCode());
			prepareChangeSMSOrder(srcCollName);
			if( !validatePrimaryRMForStoreOrReplace(
					-1,7 , null, -1L,
					-1)) 
			{
				// Message 7166 receives the source collection name first, then the target
				// collection name.
				DKLogMessageInserts errMsg = new DKLogMessageInserts();
				errMsg.insert(srcCollName);
				errMsg.insert(storageInfo.getCollectionName());
				throw new DKException(DKMessageICM.getMessage(7166),errMsg);   
			}       
			// Platform 3 does not get its collection code here; parseHttpXMLResponse calls
			// updateChangedCollName for that platform instead, and only when committing.
			if (lobUtil.getRM(getRMCode()).getPlatform() != 3)
			{
				int collCode = lobUtil.getCollIdByName(storageInfo.getCollectionName(),
						getRMCode());
				setCollCode(collCode);
				if(logger.isEnabled_debug())
					logger.debug("DKLobICM::changeStorage():collection code for the target collection" + collCode);
			}
			if (logger.isEnabled_debug())
				logger.debug("DKLobICM::changeStorage()--> send the rminfo to txmgr");
			getTxManager().updateObjectData(this);

			if (logger.isEnabled_trace_entry_exit())
				logger.trace_entry_exit("Exit#DKLobICM::changeSMSForPart()..");
		} catch (Exception e) {
			if( e instanceof DKException ) {
				throw e;
			} else {
				logger.error(PDKLogUtil.format_msg_exception(e));
				throw new DKException(e.getMessage());
			}
		}

		if (logger.isEnabled_perf())
			logger.perf("- DKLobICM::changeSMSForPart()");
	}


	/*
     Builds the error text for a failed response; always returns true.
	 */

	private boolean validateResponseCode(PHttpPut __httpReq ) throws DKXDOError
	{

		if ( __httpReq.getResponseCode() >= 400 ){

			StringBuffer msg = new StringBuffer();
			msg.append( " with message : \"" ).append( __httpReq.getResponseMessage() ).append("\"");
			msg.append("  and response code :").append(__httpReq.getResponseCode());

			msg.append("\n Resouce Manager response :").append("\"").append(resource.getRMReturnMsg()).append("\"");
			msg.append("  and response code :").append(resource.getRMReturnCode());
		}
		return true;
	}


	/*
     Sets up the header and the body (with content from the DDO )
	 */

	private PHTMLFormData buildHttpPOSTRequest() throws DKException, Exception
	{
		PHTMLFormData __httpPOSTReq = new PHTMLFormData(1);
		// the rm parameters and the content are set up in the buffer for the post body of the request
		__httpPOSTReq.makeBuffer(rmParmsList,getOrgFileName(),getMimeType(),getContent());
		// create the http connection
		__httpPOSTReq.createHTTPURLConnection("POST", replicas.getRMInfo());
		__httpPOSTReq.sendMultiPartFormDataRequest();

		return __httpPOSTReq;
	}
	/*
     Sets up the header params
	 */
	private PHttpPut buildHttpPUTRequest
	(
			int rmOrder, int smsOrder
	) throws DKException, Exception
	{
		PHttpPut _httpPUTReq = new PHttpPut(logger);
		// With the default fields, the PUT request is flagged and setRMtimeoutInfo receives 5000
		// and 5.
		_httpPUTReq.setRMflag(timeout_flag);
		if (timeout_flag)
			_httpPUTReq.setRMtimeoutInfo(timeout, interval);

		DKRMInfoICM rmInfo = replicas.getRMInfo(rmOrder, smsOrder);

		// The same rmInfo is recorded by initRMTuple and then used to open the connection.
		initRMTuple(rmInfo);

		// set up headers and establish connection
		_httpPUTReq.openConnection(rmInfo, rmParmsList, (!_isStreamObject));
		return _httpPUTReq;
	}

	/*
     Parse the response and set up the remaining parameters of the DDO.
     A DKXDOError is thrown if there is no response.
	 */
	private void parseHttpXMLResponse(byte [] xmlResponse) throws DKException, Exception
	{
		// This overload always commits, so the platform 3 collection-name update can run.
		parseHttpXMLResponse(xmlResponse, true);
	}
	private void parseHttpXMLResponse(byte [] xmlResponse, boolean doCommit) throws DKException, Exception
	{
		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit("Entry#DKLobICM::parseHttpXMLResponse():");

		// A null array throws 5024; an empty array is still decoded and passed to the parser.
		if ( xmlResponse != null )
		{
			// response xml is converted to utf format
			String httpXMLResponse = new String(xmlResponse,"UTF-8");

			if (logger.isEnabled_debug())
				logger.debug("DKLobICM::parseHttpXMLResponse-->RMXML Response: " + httpXMLResponse);

			DKParseRMResponseICM parse = new DKParseRMResponseICM();
			parse.parse(httpXMLResponse,this);

			// on RM platform 3 the changed collection name is updated
			if ((replicas.getRMInfo(getRMCode(), getCollCode()).getRMPlatform() == 3) && 
					doCommit) {
				updateChangedCollName();
			}
			if (logger.isEnabled_trace_entry_exit())
				logger.trace_entry_exit("Exit#DKLobICM.parseHttpXMLResponse().....");

		}
		else
		{
			logger.error("DKLobICM::parseHttpXMLResponse()-->XML reponse from RM is NULL");
			throw  new DKXDOError(DKMessageICM.getMessage(5024),5024);
		}
	}

	/*
     send the object data to the txMgr if requested, then commit the implicit transaction
	 */
	private void updateObjectMetaData(boolean updateMetaData) throws DKException, Exception {
		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit("+ DKLobICM.updateObjectMetaData(boolean): "+this);
		if (logger.isEnabled_debug())
			logger.debug("DKLobICM.updateObjectMetaData(boolean) : updateMetaData= "+updateMetaData+" "+this);
		PTxManagerExtICM txMgrObj = getTxManager();
		// send the info needed for updateObjSP to txMgr
		if (updateMetaData){
			if (logger.isEnabled_trace())
				logger.trace("DKLobICM.updateObjectMetaData(booelan) : send the info needed for updateObjSP to txMgr "+this);
			txMgrObj.updateObjectData(this);
			if (logger.isEnabled_trace())
				logger.trace("DKLobICM.updateObjectMetaData(boolean) : commit implicit transaction "+this);
			txMgrObj.commitImplicitTx();
			resource.clearDataChanged();
			if (logger.isEnabled_trace_entry_exit())
				logger.trace_entry_exit("- DKLobICM.updateObjectMetaData(boolean): "+this);
		}
		else{
			if (logger.isEnabled_trace())
				logger.trace("DKLobICM.updateObjectMetaData(boolean) : commit implicit transaction "+this);
			txMgrObj.commitImplicitTx();
			if (logger.isEnabled_trace_entry_exit())
				logger.trace_entry_exit("- DKLobICM.updateObjectMetaData(boolean): "+this);			
		}
	}

	/*
	 * send the object data with the given RMInfo to the txMgr, then commit the implicit transaction.
	 */
	private void updateObjectMetaData(DKRMInfoICM rmInfo) throws DKException, Exception  {
		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit("+ DKLobICM.updateObjectMetaData(rmInfo): "+this);
		PTxManagerExtICM txMgrObj = getTxManager();
		// A null rmInfo is not rejected; it is logged only when debug is enabled and is still
		// passed to the transaction manager.
		if (logger.isEnabled_debug() && rmInfo == null)
			logger.error("DKLobICM.updateObjectMetaData(rmInfo):rmInfo parm NULL "+this);
		if (logger.isEnabled_trace())
			logger.trace("DKLobICM.updateObjectMetaData(rmInfo) : send the info needed for updateObjSP to txMgr "+this);
		txMgrObj.updateObjectData(rmInfo,this);
		if (logger.isEnabled_trace())
			logger.trace("DKLobICM.updateObjectMetaData(rmInfo) : commit implicit transaction "+this);	
		txMgrObj.commitImplicitTx();
		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit("- DKLobICM.updateObjectMetaData(rmInfo): "+this);	
	}

	private int getUserIntendedRMCode() throws DKNotExistException, Exception {
		int rmCode = -1;
		DKRMConfigurationMgmtICM rmCfgMgr = null;
		// A null or empty RM name falls back to the RM code already held in resourceMeta.
		if (this.getRMName() != null && !this.getRMName().equals("")) {
			rmCfgMgr = this.rmCfg;
			rmCode = rmCfgMgr.retrieveResourceMgr(this.getRMName()).getRMCode();
		} else
			rmCode = resourceMeta.getRMCode();
		return rmCode;
	}

	private int getUserIntendedSMSCollCode(int rmCode) throws Exception {
		DKRMConfigurationMgmtICM rmCfgMgr = null;
		if (this.getSMSCollName() != null && !this.getSMSCollName().equals("")) {
			rmCfgMgr = this.rmCfg;
			rmCfgMgr.retrieveSMSCollection(this.getSMSCollName(), (short) rmCode).getSMSCollectionCode();
		} else
			resourceMeta.getSMSCollCode();
		return rmCode;
	}

	private void validateUserIntendedRMandSMSColl() throws Exception {
		int rmCode = -1;
		// DKNotExistException from either lookup is swallowed; every other exception propagates.
		try {
			rmCode = getUserIntendedRMCode();
			getUserIntendedSMSCollCode(rmCode);
		} catch (DKNotExistException ne) {
			// a missing RM or collection is ignored
		}
	}
}
