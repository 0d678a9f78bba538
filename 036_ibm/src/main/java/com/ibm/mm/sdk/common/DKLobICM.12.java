package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PHttpPut;
import com.ibm.mm.sdk.internal.PLobResourceICM;
import com.ibm.mm.sdk.internal.PLobUtilICM;
import com.ibm.mm.sdk.internal.PResItemICM;
import com.ibm.mm.sdk.internal.PResourceMetaICM;
import com.ibm.mm.sdk.logtool.DKLogMessageInserts;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import java.io.Serializable;
import java.util.Hashtable;

/**
 * Content object held on a resource manager (RM). The helper and metadata fields are transient, so
 * they are null after deserialization and must be set up again before use.
 */
public class DKLobICM extends dkResource implements DKConstantICM, DKMessageIdICM, Serializable {

	protected transient DKReplicaInfoICM replicas = null;
	protected transient PLobUtilICM lobUtil = null;
	protected transient PLobResourceICM resource = null;
	protected transient PResourceMetaICM resourceMeta = null;
	protected transient PResItemICM resImplObj = null;
	protected transient DKStorageManageInfoICM storageInfo = null;

	/**
	 * Shared buffer for building log messages. Each writer clears it with setLength(0) after
	 * logging so the next message starts empty.
	 */
	protected StringBuffer logBuf = new StringBuffer();

	protected String lineSep = DKConstant.DK_CM_LINE_SEPARATOR;

	// Primary RM code and SMS collection code; -1 until set or retrieved
	private int
	rmCode =
		-1,
		collCode = -1;

	/**
	 * Indicates whether prefetch was requested or not.
	 */
	private boolean _isPrefetchRequested = false;

	private String txID="";
	private String itemID="";
	private String ver ="";
	private String lsname = "";
	private String user = "";

	protected String _rclist="";

	// content length
	protected long _clength=0;

	// retention period
	protected int _retntion = 0;

	public synchronized void changeSMSInfo(String collectionName)
		throws DKException, Exception {
		if (logger.isEnabled_perf()) {
			logger.trace_entry_exit("+ DKLobICM::changeSMSInfo()");
		}

		// The target collection must be stored before changeStorage, because prepareChangeSMSOrder
		// reads "target-collection" from storageInfo.
		storageInfo.setCollectionName(collectionName);
		changeStorage();

		if (logger.isEnabled_perf()) {
			logger.trace_entry_exit("- DKLobICM::changeSMSInfo()");
		}
	}

	// FOR CHANGESMS()
	private void prepareChangeSMSOrder(String srcCollectionName)
		throws DKException, Exception {
		// This local shadows the txID field, so the change order carries the transaction manager's
		// current id; the field is not used here.
		String txID = getTxManager().getTxId();
		String logId = getLogId();
		String logLevel = getLogLevel();
		if ( logger.isEnabled_debug() ) {
			logBuf.append("order  =").append("changeSMS").append(lineSep);
			logBuf.append("lsname  =").append(lsname).append(lineSep);
			// The token is masked in the log; the real value goes only into the RM parameters.
			logBuf.append("token   =").append("********").append(lineSep);
			logBuf.append("objname  =").append(getResourceName()).append(lineSep);
			logBuf.append("itemid  =").append(itemID).append(lineSep);
			logBuf.append("version  =").append(ver).append(lineSep);
			logBuf.append("Source collection  =").append(srcCollectionName).append(lineSep);
			logBuf.append("txid  =").append(txID).append(lineSep);
			logBuf.append("user  =").append(user).append(lineSep);
			logBuf.append(
				"CreatedTimestamp  =").append(
				getCreatedTimestamp()).append(
				lineSep);
			logBuf.append(
				"targetCollectoin  =").append(
				storageInfo.getCollectionName()).append(
				lineSep);
			logBuf.append("logId      =").append(logId).append(lineSep);
			logBuf.append("logLevel      =").append(logLevel).append(lineSep);

			logger.debug(logBuf.toString());
			logBuf.setLength(0);
		}

		// log-level is sent only when user trace is on; log-id is always sent.
		checkAndSetRMParms("order", "changeSMS");
		checkAndSetRMParms("libname", getLSTuple());
		checkAndSetRMParms("token", getToken());
		checkAndSetRMParms("objname", getResourceName());
		checkAndSetRMParms("item-id", getItemId());
		checkAndSetRMParms("version", getVersionNumber());
		checkAndSetRMParms("collection", srcCollectionName);
		checkAndSetRMParms("user", user);
		checkAndSetRMParms("txid", txID);
		checkAndSetRMParms("create-date", getCreatedTimestamp());
		checkAndSetRMParms( "target-collection", storageInfo.getCollectionName());
		if(isUserTraceLevelON())
			checkAndSetRMParms("log-level", logLevel);
		checkAndSetRMParms("log-id", logId);
	}

	////////////////////////////////////   QUERY   ///////////////////////////////////

	private void prepareQueryOrder() throws DKException, Exception {
		// Builds the parameters for a query order against the item's current SMS collection.
		String smsCollection = getSMSCollName();
		String logId = getLogId();
		String logLevel = getLogLevel();
		if (logger.isEnabled_debug()) {
			logBuf.append("DKLobICM::prepareQueryOrder==>").append(lineSep);
			logBuf.append("order  =query\n");
			logBuf.append(new StringBuffer().append("lsname  =").append(lsname).append("\n").toString());
			logBuf.append(new StringBuffer().append("token   =").append("********").append("\n").toString());
			logBuf.append(new StringBuffer().append("objname  =").append(getResourceName()).append("\n").toString());
			logBuf.append(new StringBuffer().append("itemid  =").append(getItemId()).append("\n").toString());
			logBuf.append(new StringBuffer().append("version  =").append(getVersionNumber()).append("\n").toString());
			logBuf.append(new StringBuffer().append("collection  =").append(smsCollection).append("\n").toString());
			logBuf.append(new StringBuffer().append("txid  =").append(txID).append("\n").toString());
			logBuf.append(new StringBuffer().append("user  =").append(user).append("\n").toString());
			logBuf.append(
				new StringBuffer().append(
					"UpdatedTimestamp  =").append(
					getUpdatedTimestamp()).append(
					"\n").toString());
			logBuf.append("logId      =").append(logId).append(lineSep);
			logBuf.append("logLevel      =").append(logLevel).append(lineSep);

			logger.debug(logBuf.toString());
			logBuf.setLength(0);
		}

		checkAndSetRMParms("order", "query");
		checkAndSetRMParms("libname", getLSTuple());
		checkAndSetRMParms("token", getToken());
		checkAndSetRMParms("objname", getResourceName());
		checkAndSetRMParms("item-id", getItemId());
		checkAndSetRMParms("version", getVersionNumber());
		checkAndSetRMParms("collection", smsCollection);
		checkAndSetRMParms("update-date", getUpdatedTimestamp());
		if(isUserTraceLevelON())
			checkAndSetRMParms("log-level", logLevel);
		checkAndSetRMParms("log-id", logId);
	} // end prepareQueryOrder

	/////////////////////////////////////////////////////////////////////////////////

	//// PREFETCH ////////////////////////////////////////////////////////////

	/**
	 * Initiates an asynchronous prefetch request.
	 *
	 * @return boolean
	 * @exception com.ibm.mm.sdk.common.DKException
	 */
	public boolean prefetchContent() throws DKException, Exception {
		// Always asynchronous. A failure is thrown rather than returned, so the result is always
		// true.
		DKNVPair[] optionsArr = new DKNVPair[1];
		optionsArr[0] = new DKNVPair("synchronous", "false");
		prefetchContent(optionsArr);
		return true;
	} // end prefetchContent

	/**
	 * Initiates a prefetch request, with options to specify whether the prefetch
	 * operation should be synchronous or asynchronous.
	 *
	 * @param optionsArr (in) Array containing prefetch options
	 * @return boolean
	 * @exception com.ibm.mm.sdk.common.DKException
	 */
	public boolean prefetchContent(DKNVPair optionsArr[]) throws DKException, Exception {
		if (logger.isEnabled_trace_entry_exit()) {
			logger.trace_entry_exit(" + DKLobICM.prefetchContent()");
		}
		PHttpPut clientHttpPut = null;

		int responseCode = -1;

		// Metadata and replica information must be loaded before the content, part and RM checks
		// below.
		retrieveMeta(1);
		
		boolean isPart = lobUtil.isPart(this);
		
		// Only non-parts without content are rejected here (7154); parts are checked through their
		// prefetch collection code instead.
		if (!isPart && resourceMeta.isNoContent()) {
			logBuf.append("This item does not have a content").append("assoicated with it, so cannot be prefetched");
			logger.error(logBuf.toString());
			logBuf.setLength(0);
			throw new DKUsageError(DKMessageICM.getMessage(7154), 7154);
		}
		
		if (isPart) {
			
			if( logger.isEnabled_debug() )
				logger.debug("DKLobICM::prefetchContent() : isPart = true");
			
			// A part can be prefetched only when its prefetch collection code is above 0.
			int prefetchColl= resourceMeta.getPrefetchCollCode();
			if( prefetchColl <= 0 ){
				logger.error("Parts cannot be directly prefetched to the DB2 Content Manager");
				throw new DKException(DKMessageICM.getMessage(7180), 7180);
			}
		}

		// verify if the content is on primary RM
		Hashtable optionName_Value_Pair = lobUtil.validatePrefetchOptions(optionsArr, getRMCode());
		DKRMInfoICM primaryRMInfo = replicas.getSpecificRMInfo(0);

		short rmType = primaryRMInfo.getRMFlag();
		// Prefetch goes only to the primary replica (index 0) and only when its RM flag does not
		// have the sysadm availability bit set. This object is then repointed to that RM,
		// collection and resource flag, so the later getRMCode and getCollCode calls and the HTTP
		// request all target the primary.
		boolean isAllowed = !resourceMeta.isRMAvailableSysAdmBitSet(rmType);
		if (isAllowed) {
			setRMCode(primaryRMInfo.getRMCode());
			resourceMeta.setRMFlag(rmType);
			setCollCode(primaryRMInfo.getCollectionId());
			resourceMeta.setResourceFlag((short)primaryRMInfo.getResourceFlag());
			if(logger.isEnabled_debug()) {
				logBuf.append(new StringBuffer().append("setting PrimaryRMInfo : rmcode =").append(getRMCode()).toString()).append(
					new StringBuffer().append("collection = ").append(getCollCode()).toString()).append(
					new StringBuffer().append(" resourceflag=").append(resourceMeta.getResoureFlag()).toString());
				logger.debug(logBuf.toString());
				logBuf.setLength(0);
			}
		} else {
			//Prefetch is not allowed
			DKLogMessageInserts logMsgInserts = new DKLogMessageInserts();
			
			logMsgInserts.insert(getRMName());

			logger.error("Object can be prefetched only to the RM assoicated with the itemtype");

			throw new DKException( DKMessageICM.getMessage(7186), 7186, logMsgInserts );
		}

		int item_rmcode = -1;
		
		if (!isPart) {
			DKDatastoreDefICM dsDefICM = (DKDatastoreDefICM)_ds.datastoreDef();
			DKItemTypeDefICM iTypeDefICM = (DKItemTypeDefICM)dsDefICM.retrieveEntity(getObjectType());
			
			item_rmcode = iTypeDefICM.getDefaultRMCode();
			
		} else {
			if (resourceMeta.getDocumentItemTypeName().equals("") ) {
				
			logBuf.append("DKLobICM::prefetchContent()--> There is some inconsisteny that")
				  .append("retrieve doc toc did not set the docpartitemtypename into the logger");
			
			logger.error(logBuf.toString());
			
			logBuf.setLength(0);
			
			throw new DKException(DKMessageICM.getMessage(3854), 3854);
			}
			
			item_rmcode = lobUtil.getPartRMCode(resourceMeta.getDocumentItemTypeName(), this);
			
			if( logger.isEnabled_debug() )
				logger.debug(new StringBuffer().append("DKLobICM::prefetchContent()--> documentItemTypeName of this part is ").append(resourceMeta.getDocumentItemTypeName()).toString());
		}

		if( logger.isEnabled_debug() )
			logger.debug(new StringBuffer().append("ItemTypeRMCode :  =").append(item_rmcode).toString());

		// Verify that primary replica is on the same RM as the ItemType.
		if (item_rmcode != getRMCode()) {
			throw new DKException("Item can only be prefetched to default resource manager of itemtype");
		} // endif

		try { 
			byte[] xmlOrder = preparePrefetchOrder(optionName_Value_Pair, isPart);
			clientHttpPut = buildHttpPUTRequest(getRMCode(), getCollCode());
			clientHttpPut.sendHTTPRequest(xmlOrder, "text/xml");

			byte[] rawByteArr = null;

			rawByteArr = clientHttpPut.getHTTPResponse();

			try {
				// A DKException from parsing passes through unchanged. Any other parse failure is
				// logged and replaced by message 5024.
				parseHttpXMLResponse(rawByteArr);
			}
			catch (Exception e) {
				int parseFailureCode = -1;
				logger.error("  DKLobICM::prefetchContent() -> Failed to parse XML Response");
				if (e instanceof DKException) {
					throw e;
				}
				logger.error(PDKLogUtil.format_msg_exception(e));
				logger.error(new StringBuffer().append("HTTP response : ").append(rawByteArr).toString());
				throw new DKException(DKMessageICM.getMessage(5024), 5024);
			} // endcatch

			responseCode = clientHttpPut.getResponseCode();
			int errCode = resource.getRMReturnCode();
			// 200 (OK) and 201 (Created) are both accepted as success
			if ((responseCode != 200 && responseCode != 201) || errCode != 0) {
				logger.error("PREFETCH OPERATION FAILED");
			
			throw new DKDatastoreAccessError(DKMessageICM.getMessage(5025) + "  " +
							resource.getRMReturnMsg() +
							" [RM RC = " + errCode +
							", HTTP RC = " + responseCode + ": " + clientHttpPut.getResponseMessage() + "]", 5025);
			} // endif

			if (logger.isEnabled_debug()) {
				logger.debug( new StringBuffer().append("DKLobICM.prefetchContent() : rc=").append( 0 ).toString() );
			}
		} // end try
		catch (Exception e) {
			// DKExceptions pass through as they are. Other exceptions are logged and rethrown as a
			// DKException carrying their message.
			if (e instanceof DKException) {
				throw e;
			} // endif
			logger.error(PDKLogUtil.format_msg_exception(e));
			throw new DKException(e.getMessage());
		} // end catch
		finally {

			// clear the prefetch collection code
			resourceMeta.setPrefetchCollCode(-1);
			// The finally block runs on failure too, so a part must have its prefetch collection
			// code set again before each call; otherwise the check for a code above 0 fails with
			// 7180.
			_isPrefetchRequested = false;
			// clientHttpPut is still null if the failure came before buildHttpPUTRequest returned.
			if (clientHttpPut != null) {
				clientHttpPut.closeConnection();
			} // endif
		} // end finally
		if (logger.isEnabled_trace_entry_exit()) {
			logger.trace_entry_exit(" + DKLobICM.prefetchContent()");
		}
		return true;
	} // end prefetchContent

	/**
	 * The XML body is built from a one-element array holding this object. String.getBytes()
	 * encodes it with the platform default charset.
	 */
	private byte[] preparePrefetchOrder(Hashtable optionName_Value_Pair, boolean isPart) throws DKException, Exception {
		DKLobICM lObjsArr[] = new DKLobICM[1];
		lObjsArr[0] = this;

		checkAndSetRMParms("order", "prefetch");
		checkAndSetRMParms("libname", getLSTuple());
		checkAndSetRMParms("sync", ((Boolean)optionName_Value_Pair.get("synchronous")).toString());

		return lobUtil.getXMLPrefetchOrder(lObjsArr, isPart).getBytes();
	} // end preparePrefetchOrder

	/////////////////////////////////////////////////////////////////////////////////

	//////  Unsupported functions for DKLobICM  /////////////////////////


	/**
	 * 
	 * @exception com.ibm.mm.sdk.common.DKException  
	 */
	public void listContentMeta() throws DKException, Exception {
		// Always throws DKUsageError 341; this operation is not supported for this class.
		throw new DKUsageError(
			new StringBuffer().append(
				DKMessage.getMessage(341)).append(
				this.getClass().getName()).append(
				".add() ").toString(),
			341);
	} // end listContentMeta

	/**
	 * 
	 * @exception com.ibm.mm.sdk.common.DKException  
	 */
	public void retrieveFromCache() throws DKException, Exception {
		throw new DKUsageError(
			new StringBuffer().append(DKMessage.getMessage(341)).append(
			this.getClass().getName()).append(".add() ").toString(),
			341);
	} // end retrieveFromCache

	/**
	 * 
	 * @exception com.ibm.mm.sdk.common.DKException
	 */
	public void sendMessage(String bstring, String astring) throws DKException, Exception {
		throw new DKUsageError(
			new StringBuffer().append(
				DKMessage.getMessage(341)).append(
				this.getClass().getName()).append(
				".add() ").toString(),
			341);
	} // end sendMessage

	/**
	 * 
	 * @exception com.ibm.mm.sdk.common.DKException  
	 */
	public synchronized void add(int i, DKRMSMSPairDefICM adkrmsmspairdef[])
		throws DKException, Exception {
		throw new DKUsageError(
			new StringBuffer().append(
				DKMessage.getMessage(341)).append(
				this.getClass().getName()).append(
				".add() ").toString(),
			341);
	} // end add

	/**
	 * 
	 * @exception com.ibm.mm.sdk.common.DKException  
	 */
	public void update(int i, DKRMSMSPairDefICM adkrmsmspairdef[])
		throws DKException, Exception {
		throw new DKUsageError(
			new StringBuffer().append(
				DKMessage.getMessage(341)).append(
				this.getClass().getName()).append(
				".add() ").toString(),
			341);
	}

	/**
	 * 
	 * @exception com.ibm.mm.sdk.common.DKException
	 */
	public boolean replicate(DKRMSMSPairDefICM adkrmsmspairdef[])
		throws DKException, Exception {
		throw new DKUsageError(
			new StringBuffer().append(
				DKMessage.getMessage(341)).append(
				this.getClass().getName()).append(
				".add() ").toString(),
			341);
	} // end replicate

	/**
	 * 
	 * @exception com.ibm.mm.sdk.common.DKException  
	 */
	public boolean replicate() throws DKException, Exception {
		throw new DKUsageError(
			new StringBuffer().append(
				DKMessage.getMessage(341)).append(
				this.getClass().getName()).append(
				".add() ").toString(),
			341);
	} // end replicate

	/**
	 * Narrows a long to int, so sizes above Integer.MAX_VALUE wrap: 3,000,000,000 bytes becomes
	 * -1,294,967,296. This is the in-memory size from the resource, not the datastore length used
	 * by size().
	 */
	public int length() throws DKException, Exception
	{
		return (int)lengthInMemory();
	}

	public synchronized long lengthInMemory()
	{
		return (long)resource.getSize();
	}

	/**
	 * Same int narrowing as length(), applied to the datastore length from the resource meta.
	 */
	public int size() throws DKException, Exception
	{
		return (int)getSize();
	}

	public synchronized long getSize()
	{
		return sizeInDatastore();
	}

	/**
	 * Changes the datastore length reported by getSize and sizeInDatastore, but not length() or
	 * lengthInMemory().
	 */
	protected synchronized void setSize(long value)
	{
		resourceMeta.setResourceLength(value);
	}

	public synchronized long sizeInDatastore()
	{
		return resourceMeta.getResourceLength();
	}

	/**
	 * 
	 * @exception com.ibm.mm.sdk.common.DKException  
	 */
	public void addURLInfo(DKRMInfoICM dkrminfoicm) throws DKException, Exception {
		addRMInfo(dkrminfoicm);
	} // end addURLInfo

	/////////////////////////////////////////////////////////////////////////////////
	public synchronized void catalogContent(String fileName, String rmScopeFilePath)
		throws DKException, Exception {
		if (logger.isEnabled_perf()) {
			logger.perf("+ DKLobICM::catalogContent(filename, rmScopeFilePath");
		}

		// Parts cannot be cataloged directly (7180).
		if (lobUtil.isPart(this)) {
			logger.error("DKLobICM::catalogContent()-->Catalog operation is not allowed directly on a part.");
			throw new DKException(DKMessageICM.getMessage(7180), 7180);
		}

		validateFile(fileName, false);

		// Existing pids are cleared so that prepareCreateResItem generates new ones for this
		// catalog.
		PUtilICM.clearPids(this);

		try {
			// Begin implicit transaction.
			if (logger.isEnabled_trace()) {
				logger.trace("DKLobICM::catalogContent()-->START IMPLICIT TRANSACTION");
			}
			// The order of steps matters. prepareCreateResItem generates the pid, tokens and txid
			// that prepareRMCatalogParameters then reads through getItemId, getToken and the
			// transaction manager. The RM check and item creation follow, and the commit comes
			// last.
			startImplicitTransaction();
			if (logger.isEnabled_trace()) {
				logger.trace("Call prepareCreateResourceItemSP to generate pid,secToken,txToken,txId");
			}
			resImplObj.prepareCreateResItem(this, 0, true);
			
			// Building the catalog order.
			prepareRMCatalogParameters( fileName,  rmScopeFilePath );
			
			if (!validatePrimaryRMForStoreOrReplace(-1, 7, null, -1, -1)) {
				DKLogMessageInserts inserts = new DKLogMessageInserts();
				inserts.insert(fileName);
				inserts.insert(rmScopeFilePath);
				throw new DKException(
					DKMessageICM.getMessage(7165),
					inserts);
			} // endif
			addResAttrsForCreateSP();
			if (logger.isEnabled_debug()) {
				logger.trace("DKLobICM.add():create resource item.");
			}
			resImplObj.createResItem(this, 0);

			if ( logger.isEnabled_debug() ) {
				logger.debug("DKLobICM::catalogContent(int)--> send the rminfo to txmgr");
			}

			getTxManager().updateObjectData(this);

			// Commit implicit stored procedure transaction.
			if (logger.isEnabled_trace()) {
				logger.trace("DKLobICM::catalogContent()-->COMMIT IMPLICIT TRANSACTION");
			}

			commitImplicitTransaction();

			// The change flag is cleared only after a successful commit.
			storageInfo.setChangeFlag(false);
		}
		catch( Exception e ) {
			// Any failure between starting and committing the implicit transaction is handed to
			// rollbackAndLogError.
			rollbackAndLogError( e );
		} finally {
			if (logger.isEnabled_debug()) {
				logger.debug("clear the attributes of update vector in the resourceMeta object");
			}
			// These are cleared on success and failure alike, so replicas and attributes to update
			// must be supplied again before the next store.
			resourceMeta.clearResAttrsToUpdate();
			resourceMeta.setChangedFlag(false);
			replicas.clearAll();
		} // end finally

		if (logger.isEnabled_perf()) {
			logger.perf("- DKLobICM::catalogContent(filename, rmScopeFilePath");
		}
	} // end catalogContent

	/**
	 *  Generates the catalog order parameters and sets them for the RM.
	 */
	private void prepareRMCatalogParameters(String fileName, String rmScopeFilePath) 
		throws DKException, Exception {
		// Builds the catalog order from the ids and tokens generated by prepareCreateResItem, so
		// it must run after that call.
		String itemID = getItemId();
		String version = getVersionNumber();
		String docName = getResourceName();
		String mimeType = getMimeType();
		getOrgFileName();
		String tokenLst = getToken();
		// These locals shadow the txID and user fields.
		String txID = getTxManager().getTxId();
		String lsTuple = getLSTuple();
		String user = getUser();
		String logId = getLogId();
		String logLevel = getLogLevel();

		int colCode = getCollCode();
		String collName = lobUtil.getCollNameById(colCode, getRMCode());
		// With no replicas, _rclist is not recomputed and keeps its previous value, which starts
		// as "".
		if ( replicas.cardinality() > 0 ) {
			_rclist = replicas.getReplicaTupleList(getRMCode(), getCollCode());
		}
		if (logger.isEnabled_debug()) {
			logBuf.append("DKLobICM.setRMAddParameters()==>").append(lineSep);
			logBuf.append("order            =").append("catalog").append(lineSep);
			logBuf.append("lsname           =").append(lsTuple).append(lineSep);
			logBuf.append("token            =").append("********").append(lineSep);
			logBuf.append("objname          =").append(docName).append(lineSep);
			logBuf.append("itemid           =").append(itemID).append(lineSep);
			logBuf.append("version          =").append(version).append(lineSep);
			logBuf.append("collection       =").append(collName).append(lineSep);
			logBuf.append("rclist           =").append(_rclist).append(lineSep);
			logBuf.append("txid             =").append(txID).append(lineSep);
			logBuf.append("user             =").append(user).append(lineSep);
			logBuf.append("retention        =").append(_retntion).append(lineSep);
			logBuf.append("fileName         =").append(fileName).append(lineSep);
			logBuf.append("rmScopeFilePath  =").append(rmScopeFilePath).append(lineSep);
			logBuf.append("logId      =").append(logId).append(lineSep);
			logBuf.append("logLevel      =").append(logLevel).append(lineSep);
			logger.debug(logBuf.toString());
			logBuf.setLength(0);
		}
		checkAndSetRMParms( "order", "catalog" );
		checkAndSetRMParms( "libname", lsTuple );
		checkAndSetRMParms( "token", tokenLst );
		checkAndSetRMParms( "objname", docName );
		checkAndSetRMParms( "item-id", itemID );
		checkAndSetRMParms( "version", version );
		checkAndSetRMParms( "collection", collName );
		checkAndSetRMParms( "rclist", _rclist );
		checkAndSetRMParms( "txid", txID );
		checkAndSetRMParms( "user", user);

		// content type and length are only sent for POST
		if( getHttpStoreMethod().equalsIgnoreCase( "post" ) ){
			checkAndSetRMParms("content-type", mimeType );
			checkAndSetRMParms("content-length", String.valueOf(_clength));
		}
		
		// Retention is always sent. It is 0 unless _retntion was set, and _clength likewise starts
		// at 0.
		checkAndSetRMParms("retention", String.valueOf(_retntion));
		
		checkAndSetRMParms( "filename", fileName );
		checkAndSetRMParms( "filepath", rmScopeFilePath  );
		
		if(isUserTraceLevelON())
			checkAndSetRMParms("log-level", logLevel);
		
		checkAndSetRMParms("log-id", logId);
	}

	/**
	 * Keeps the field and the resource meta in step. Unlike getRMCode, it does not validate the
	 * code or refresh the RM name.
	 */
	public void setRMCode(int rmCode) 
	{
		this.rmCode = rmCode;
		
		resourceMeta.setRMCode(rmCode);
	}

	// Returns the RM code, retrieving it from the resource meta if not yet set.
	public int getRMCode() throws DKException, Exception {
		// Any code below 1, including the initial -1 and 0, counts as unset. The code is loaded
		// from the resource meta once, validated, and its RM name cached. A value of 1 or more is
		// never reloaded here; it changes only through setRMCode.
		if (rmCode < 1) {
			rmCode = resourceMeta.getRMCode();

			if (logger.isEnabled_debug()) {
				logger.debug( new StringBuffer().append("DKLobICM.getRMCode():rmCode=").append( rmCode ).toString() );
			} // endif

			validateRMCode(rmCode);
			
			String rmName =lobUtil.getRMNameById(rmCode);
			
			if ( logger.isEnabled_debug() ) {
				logger.debug( new StringBuffer().append("DKLobICM.getRMCode():rmName=").append( rmName ).toString() );
			} // endif
			
			setRMName( rmName);
		} // endif
		return rmCode;
	} // end getRMCode

	/**
	 * Rejects any code below 1 with message 7250.
	 */
	private void validateRMCode(int rmCode) throws DKException, Exception {
		if (rmCode < 1) {
			if (logBuf == null) {
				logBuf = new StringBuffer();
			} // endif
			logBuf.append("DKLobICM::validateRMCode():");
			logBuf.append("The Resource Manager Code is  ");
			logBuf.append(rmCode).append(" ");
			logBuf.append("Either the meta information has not been retrieved ");
			logBuf.append("from the Library Server for this item,\n");
			logBuf.append("or a meta retrieve was performed with the ");
			logBuf.append("DK_CM_CONTENT_CHILDREN retrieve option only but no ");
			logBuf.append("child items were found.");
			logger.error(logBuf.toString());
			logBuf.setLength(0);
			throw new DKException(DKMessageICM.getMessage(7250), 7250);
		} // endif
	} // end validateRMCode

	/**
	 * Keeps the field and the resource meta's SMS collection code in step.
	 */
	public void setCollCode(int collCode)
	{
		this.collCode = collCode;
		
		resourceMeta.setSMSCollCode(collCode);
	} // end of setCollCode
}
