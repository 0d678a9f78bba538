package com.ibm.mm.sdk.internal;

import com.ibm.mm.sdk.common.DKAccessTypeDef;
import com.ibm.mm.sdk.common.DKComponentTypeViewDefICM;
import com.ibm.mm.sdk.common.DKConfigurationMgmtICM;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDatastoreAdminICM;
import com.ibm.mm.sdk.common.DKDatastoreDefICM;
import com.ibm.mm.sdk.common.DKDate;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKItemTypeDefICM;
import com.ibm.mm.sdk.common.DKItemTypeRelationDefICM;
import com.ibm.mm.sdk.common.DKItemTypeViewDefICM;
import com.ibm.mm.sdk.common.DKLSConfigurationMgmtICM;
import com.ibm.mm.sdk.common.DKLobICM;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKPidICM;
import com.ibm.mm.sdk.common.DKRMConfigurationMgmtICM;
import com.ibm.mm.sdk.common.DKRMInfoICM;
import com.ibm.mm.sdk.common.DKRMSMSPairDefICM;
import com.ibm.mm.sdk.common.DKResourceMgrDefICM;
import com.ibm.mm.sdk.common.DKSMSCollectionDefICM;
import com.ibm.mm.sdk.common.DKStorageManageInfoICM;
import com.ibm.mm.sdk.common.DKTime;
import com.ibm.mm.sdk.common.DKTimestamp;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.DKLogMessageInserts;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import com.ibm.mm.sdk.logtool.dkLog;
import com.ibm.mm.sdk.server.DKDatastoreICM;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;
import java.util.Hashtable;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

/**
 * Helper for large-object work: it resolves resource manager and collection definitions through
 * the datastore's RM configuration, checks resource states, builds prefetch orders and reads RM
 * timeout settings. It holds mutable per-instance state (trcBuf, the ini values and flags), so
 * concurrent callers sharing one instance would interleave trace text and settings.
 */
public class PLobUtilICM {

	//datastore object
	dkDatastore _ds = null;
	DKDatastoreDefICM _dsDef = null;

	// config objects to retrieve collections from
	DKRMConfigurationMgmtICM rmCfg = null;
	DKLSConfigurationMgmtICM lsCfg = null;

	private StringBuffer trcBuf = new StringBuffer();

	dkLog logger = null;
	private Runtime runtime;

	/*
	 * Default Constructor
	 */
	public PLobUtilICM() {
		runtime = Runtime.getRuntime();
	}

	/**
	 * Constructor with Log object
	* @param logger
	*/
	public PLobUtilICM(dkLog logger) {
		this.logger = logger;
		runtime = Runtime.getRuntime();
	}

	/**
	 * Constructor with datastore and Log object
	 * @param ds
	* @param logger
	*/
	public PLobUtilICM(dkDatastore ds, dkLog logger) throws Exception {
		this._ds = ds;
		_dsDef = (DKDatastoreDefICM) _ds.datastoreDef();
		getConfigurationMgmt();
		this.logger = logger;
		runtime = Runtime.getRuntime();
	}

	/**
	 * Gets the DKConfigurationMgmt object for this datastore.
	 * @exception	dkException if the configuration object was not obtained
	 * @exception Exception
	 */
	public void getConfigurationMgmt() throws DKException, Exception {
		// Every lazy configuration lookup in this class ends here, so any method needing rmCfg
		// fails with 458 when no datastore was given.
		if (_ds == null) {
			String msg =
				"PLobUtilICM::getConfigurationMgmt()"
					+ " --> datastore is not set for this object";

			logger.error(msg);
			throw new DKException(
				DKMessage.getMessage(458));
		}

		// The definition is fetched lazily for instances whose datastore was set without it.
		if (_dsDef == null) {
			_dsDef = (DKDatastoreDefICM) _ds.datastoreDef();
		}

		DKConfigurationMgmtICM configMgmt =
			(DKConfigurationMgmtICM) ((DKDatastoreAdminICM) _dsDef
				.datastoreAdmin())
				.configurationManagement();

		lsCfg = configMgmt.lsConfigurationMgmt();
		rmCfg = configMgmt.rmConfigurationMgmt();
	}

	/**
	 * Holds both stream monitors, input then output, for the whole copy, so other code
	 * synchronizing on either stream waits until end of input. Neither stream is closed here.
	 */
	private void streamCopy(InputStream in, OutputStream out)
		throws DKException, Exception {
		synchronized (in) {
			synchronized (out) {
				byte[] buffer = new byte[256];
				while (true) {
					int bytesRead = in.read(buffer);
					if (bytesRead == -1)
						break;
					out.write(buffer, 0, bytesRead);
				}
			}
		}
	}

	/**
	* The method is for checking the available memory
	* when you are trying retrieve and object into memory
	*@param streamLength - length of the object in bytes
	*@exception DKException if the object is larger than the memory of the virtual machine
	*/
	public void checkForAvailableMemory(int streamLength) throws DKException {
		// The check is against the heap the JVM can still obtain (maximum heap less the heap in
		// use). It throws 5372 only when the requested length exceeds that figure.
		long availableMemory = runtime.maxMemory() - (runtime.totalMemory() - runtime.freeMemory());
		if (streamLength > availableMemory) {
			trcBuf.append("The object with ").append(streamLength).append(
				" cannot be retrieved");
			trcBuf.append(" into memory as there was not");
			trcBuf.append("enough memory ").append(availableMemory).append(
				" available in the");
			trcBuf.append(" virtual machine. use other methods");
			trcBuf.append(
				"such as retrieve to file or change the default heap size in");
			trcBuf.append("the virtual machine");
			logger.error(trcBuf.toString());
			trcBuf.setLength(0);
			throw new DKException(
				DKMessageICM.getMessage(5372),
				5372);
		}
	}

	/**
	 * Reads the whole file into one array sized from the file length narrowed to int. The loop
	 * repeats because read may return fewer bytes than asked.
	 */
	private byte[] streamCopyToMemory(String fileName)
		throws DKException, Exception {
		byte[] data = null;
		File f = new File(fileName);
		FileInputStream is = new FileInputStream(f);
		int bytestoread = (int) f.length();
		int bytesRead = 0;
		int offset = 0;
		data = new byte[bytestoread];

		do {
			bytesRead = is.read(data, offset, bytestoread);
			offset = offset + bytesRead;
			bytestoread = bytestoread - bytesRead;
		} while ((bytesRead != -1) && (bytestoread != 0));
		is.close();
		return data;
	}

	/**
	 * This method streams the inputstream to a byte array.
	 * This method will be used by server side classes.  Not exposed to the
	 * end user.
	 * @param length required.
	 * @param is required.
	 */
	private byte[] streamCopyToMemory(long length, InputStream is)
		throws DKException, Exception {

		// The stream passed in is closed here, so callers cannot read from it afterwards. length
		// must fit in an int.
		byte[] data = null;
		int bytestoread = (int) length;
		int offset = 0;
		int bytesRead = 0;
		data = new byte[bytestoread];
		do {
			bytesRead = is.read(data, offset, bytestoread);
			offset = offset + bytesRead;
			bytestoread = bytestoread - bytesRead;
		} while ((bytesRead != -1) && (bytestoread != 0));
		is.close();
		return data;
	}
	
	public void setDatastore(dkDatastore datastore) throws DKException, Exception {
		this._ds = datastore;
		_dsDef = (DKDatastoreDefICM) _ds.datastoreDef();
		getConfigurationMgmt();		
	}
	
	public dkDatastore getDatastore() {
		return this._ds;
	}

	/**
	* This method returns the DKAccessTypeDef object for 
	* an HTTP access type for an RMCode
	* @param rmcode resource manager code for which the access type have to be found.
	* @return DKAccessTypeDef - represents the definition of the the HTTP accessTyppe 
	*/
	public DKAccessTypeDef getHttpAccessType(int rmCode)
		throws DKException, Exception {
		return getHttpAccessType(rmCode, false);
	}
	
	public DKAccessTypeDef getHttpAccessType(DKResourceMgrDefICM rm)
			throws DKException, Exception {
			return getHttpAccessType(rm, false);
	}
	
	public DKAccessTypeDef getHttpsAccessType(int rmCode)
			throws DKException, Exception {
		return getHttpAccessType(rmCode, true);
	}
	
	public DKAccessTypeDef getHttpsAccessType(DKResourceMgrDefICM rm)
		throws DKException, Exception {
		return getHttpAccessType(rm, true);
	}
	
	/**
	 * Matches the access type name ignoring case, "http" or "https", and stops at the first match.
	 */
	private DKAccessTypeDef getHttpAccessType(int rmCode, boolean isSecure)
		throws DKException, Exception {
		String accessTypeKey = new String();
		if(isSecure == false) {
			accessTypeKey = "http";
		} else {
			accessTypeKey = "https";
		}
		DKAccessTypeDef httpAccessType = null;
		dkIterator myIt =
			rmCfg
				.retrieveResourceMgrByID((short) rmCode)
				.getAccessType()
				.createIterator();
		while (myIt.more()) {
			httpAccessType = (DKAccessTypeDef) myIt.next();
			if (httpAccessType != null) {
				String accessTypeName = httpAccessType.getName();
				if (accessTypeName.equalsIgnoreCase(accessTypeKey)) {
					return httpAccessType;
				}
			}
		}
		return null;
	}

	private DKAccessTypeDef getHttpAccessType(DKResourceMgrDefICM rm, boolean isSecure)
		throws DKException, Exception {
		String accessTypeKey = new String();
		if(isSecure == false) {
			accessTypeKey = "http";
		} else {
			accessTypeKey = "https";
		}
		DKAccessTypeDef httpAccessType = null;
		dkIterator myIt =  rm.getAccessType().createIterator();
		while (myIt.more()) {
			httpAccessType = (DKAccessTypeDef) myIt.next();
			if (httpAccessType != null) {
				String accessTypeName = httpAccessType.getName();
				if (accessTypeName.equalsIgnoreCase(accessTypeKey)) {
					break;
				}
			}
		}
		return httpAccessType;
	}	

	/**
	* This method returns the DKAccessTypeDef object for 
	* an FTP access type for an RMCode
	* @param rmcode resource manager code for which the access type have to be found.
	* @return DKAccessTypeDef - always null, FTP access types are not looked up 
	*/
	public DKAccessTypeDef getFtpAccessType(int rmCode) {
		// to be implemented
		return null;
	}

	/**
	 * This method validates the DKSMSCollectionDef object.
	 * @param collectionName collection name for which the validation have to be done.
	 * rmCode The rmCode in which the collection need to be validated.
	 * @return boolean - true if the collection is defined on the resource manager
	 */
	public boolean validateSMSCollection(String collectionName, short rmCode)
		throws DKException, Exception {
		// Every failure gives false rather than an exception: a null name, no RM configuration, a
		// lookup error, or a missing collection. Only getConfigurationMgmt itself can throw.
		if (collectionName == null) {
			return false;
		}
		if (rmCfg == null) {
			getConfigurationMgmt();
		}
		if (rmCfg != null) {
			try {
				DKSMSCollectionDefICM collectionDef =
					rmCfg.retrieveSMSCollection(
						collectionName,
						rmCode);
				if (collectionDef == null) {
					return false;
				} else {
					return true;
				}
			} catch (Exception exp) {
				logger.error(
					"PLobUtilICM::validateSMSCollection()-->retrieveSMSCollection("
						+ collectionName
						+ ",rmCode="
						+ rmCode
						+ ") failed");
				return false;
			}
		} else {
			return false;
		}
	}

	/**
	 * Unlike the lookups around it, this does not load the configuration, so rmCfg must already be
	 * set. A missing collection raises 3911.
	 */
	public int getCollIdByName(String collName, int rmCode)
		throws DKException, Exception {
		int intCollectionCode = -1;

		DKSMSCollectionDefICM collection =
			rmCfg.retrieveSMSCollection(
				collName,
				(short) rmCode);
		if (collection == null) {
			String msg =
				"PLobUtilICM::getCollNameById()"
					+ "-->retrieveSMSCollectionByID(SMSCollectionName="
					+ collName
					+ ",RMCode="
					+ rmCode
					+ ")"
					+ "--> returned NULL";
			logger.error(msg);
			throw new DKException(DKMessageICM.getMessage(3911));

		}

		intCollectionCode = collection.getSMSCollectionCode();
		return intCollectionCode;
	}

	/**
	 * This method prepares the smoCollectionName by using collectionID and RMCode.
	 * @param collectionCode - collection code of the collection which need to be added to smo_collection_name
	 * @param RMCode is to be used to look up the collection name in the given rm.
	 */
	public String getCollNameById(int collectionCode, int rmCode)
		throws DKException, Exception {
		// Any failure, including the 3911 thrown just below, ends as a null return, so callers see
		// null rather than an exception.
		String smoCollectionName = null;
		DKSMSCollectionDefICM collection = null;
		try{
			if (rmCfg == null) {
				getConfigurationMgmt();
			}
			collection =
				rmCfg.retrieveSMSCollectionByID(
								(short) collectionCode,
					(short) rmCode);
			if (collection == null) {
				String msg =
					"PLobUtilICM::getCollNameById()"
						+ "-->retrieveSMSCollectionByID(SMSCollectionID="
						+ collectionCode
						+ ",RMCode="
						+ rmCode
						+ ")"
						+ "--> returned NULL";
				logger.error(msg);
				throw new DKException(
					DKMessageICM.getMessage(3911));
			}else{
				smoCollectionName = collection.getName();
			}
		}catch(DKException dke){
		}catch(Exception e){
			DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
		}
		return smoCollectionName;
	}

	/**
	 * This method prepares the RMName by using RMCode.
	 * @param RMCode is used to get the RMName
	 */
	public String getRMNameById(int rmCode) throws DKException, Exception {
		// A missing RM raises 3901.
		String rmName = null;
		DKResourceMgrDefICM rm = null;
		if (rmCfg == null) {
			getConfigurationMgmt();
		}

		rm =
			rmCfg.retrieveResourceMgrByID((short) rmCode);
		if (rm == null) {
			String msg =
				"PLobUtilICM::getRMNameById()"
					+ "-->retrieveResourceMgrByID(RMCode="
					+ rmCode
					+ ")"
					+ "--> returned NULL";
			logger.error(msg);
			throw new DKException(DKMessageICM.getMessage(3901));
		}
		rmName = rm.getName();
		return rmName;
	}

	/**
	 * Returns null when no RM has that code, and needs rmCfg to be already set.
	 */
	public DKResourceMgrDefICM getRM(int rmCode) throws Exception {
		return rmCfg.retrieveResourceMgrByID((short)rmCode);
	}
	
	/**
	* This method returns the collection replica collection dkCollection object.
	* It gets the SMSCollection from the RM configuration 
	* then the replica collections for that smscollection and returns them in dkCollection object.
	* @param rmName the name of the resource manager
	* @param collectionName The name of the collection which need it be found.
	* @return dkCollection - collection of replica collections
	*/
	public dkCollection getReplicaCollection(
		String rmName,
		String collectionName)
		throws DKException, Exception {
		dkCollection replicaCollection = null;
		replicaCollection =
			rmCfg.retrieveSMSCollection(
				collectionName,
				rmName)
				.listReplica();
		return replicaCollection;
	}

	/**
	* This method returns the collection replica collection dkCollection object.
	* It gets the SMSCollection from the RM configuration 
	* then the replica collections for that smscollection and returns them in dkCollection object.
	* @param collectionName, rmcode
	* @return dkCollection - collection of replica collections
	*/
	public dkCollection getReplicaCollection(
		int rmCode,
		String collectionName)
		throws DKException, Exception {
		dkCollection replicaCollection = null;

		replicaCollection =
			rmCfg.retrieveSMSCollection(
				collectionName,
				(short) rmCode)
				.listReplica();

		return replicaCollection;
	}

	/**
	* This method returns the String representatio of the replica collection dkCollection object
	* @param rmName,collectionName
	* @return String - String rep of the replica collections
	*/
	public String prepareReplicasList(String rmName, String collectionName)
		throws DKException, Exception {
		String collectionStr = null;
		StringBuffer replicaTupeList = null;
		dkCollection replicas = null;
		replicas = getReplicaCollection(rmName, collectionName);
		if (replicas != null) {
			replicaTupeList = new StringBuffer();
			createReplicaTupleList(replicaTupeList, replicas);
			collectionStr = replicaTupeList.toString();
		}
		return collectionStr;
	}

	/**
	* This method returns the String representatio of the replica collection dkCollection object
	* @param RMCode,collectionName
	* @return String - String rep of the replica collections
	*/
	public String prepareReplicasList(int rmCode, String collectionName)
		throws DKException, Exception {
		String collectionStr = null;
		StringBuffer replicaTupeList = null;
		dkCollection replicas = null;
		replicas = getReplicaCollection(rmCode, collectionName);
		if (replicas != null) {
			replicaTupeList = new StringBuffer();
			createReplicaTupleList(replicaTupeList, replicas);
			collectionStr = replicaTupeList.toString();
		}
		return collectionStr;
	}
	/**
	* This method returns the String representatio of the replica collection dkCollection object
	* @param replicaTupleList,replicas
	* @return StringBuffer - String rep of the replica collections
	*/
	public StringBuffer createReplicaTupleList(
		StringBuffer replicaTupleList,
		dkCollection replicas)
		throws DKException, Exception {
		// Joins one tuple per RM/collection pair with commas and no trailing comma; a pair whose RM
		// is unknown is left out. For example, two pairs give
		// "rm1:host1:http:80:c1,rm2:host2:http:80:c2".
		DKRMSMSPairDefICM rmSMSPairDef = null;
		DKRMInfoICM rmInfo = null;
		dkIterator it = null;
		int RMCode = -1;
		int SMSCode = -1;

		if (replicas != null) {
			it = replicas.createIterator();
			int i = 0;
			while (it.more()) {
				rmSMSPairDef = (DKRMSMSPairDefICM) it.next();
				RMCode = (int) rmSMSPairDef.getRMCode();
				SMSCode = rmSMSPairDef.getSMSCode();
				rmInfo = createRMInfo(RMCode, SMSCode);
				if (rmInfo == null)
					continue;
				if (i > 0)
					replicaTupleList.append(",");
				i++;
				createReplicaTuple(replicaTupleList, rmInfo);
			}
		}
		return replicaTupleList;
	}

	private String RMTUPLESEP = ":";

	/**
	 * This method appends the replica string built from the RMInfo object
	 * @param replicaTuple,rmInfo
	 */
	public void createReplicaTuple(
		StringBuffer replicaTuple,
		DKRMInfoICM rmInfo) {

		// Tuple layout is name:host:protocol:port:collection, in that fixed order. Readers of the
		// list depend on this order.
		replicaTuple.append(rmInfo.getRMname()).append(RMTUPLESEP);
		replicaTuple.append(rmInfo.getHost()).append(RMTUPLESEP);
		replicaTuple.append(rmInfo.getProtocol()).append(RMTUPLESEP);
		replicaTuple.append(rmInfo.getPort()).append(RMTUPLESEP);
		replicaTuple.append(rmInfo.getCollection());

	}

	/**
	 * This method prepares a DKRMInfo object with the given RMCode & collectionID
	 * @param RMCode, collectionID
	 * @return DKRMInfo - RM information 
	 */
	public DKRMInfoICM createRMInfo(int rmCode, int collectionID)
		throws DKException, Exception {

		// Returns null when the RM code is unknown. The protocol, port and servlet always come
		// from the plain "http" access type, not "https".
		DKResourceMgrDefICM resourceManager = null;
		DKRMInfoICM rmInfo = null;

		resourceManager = getRM(rmCode);
		if (resourceManager != null) {
			rmInfo = new DKRMInfoICM();
			rmInfo.setRMCode(rmCode);
			rmInfo.setRMName(resourceManager.getName());
			rmInfo.setCollectionId(collectionID);
			rmInfo.setCollection(getCollNameById(collectionID, rmCode));

			DKAccessTypeDef httpAccessType =
				getHttpAccessType(resourceManager);

			rmInfo.setHost(resourceManager.getINETAddress());
			if (httpAccessType != null) {
				rmInfo.setProtocol(httpAccessType.getName());
				rmInfo.setPort(httpAccessType.getPortNumber());
				rmInfo.setServlet(httpAccessType.getAccessData());
			}
		}

		return rmInfo;

	}

	/**
	 * This method checks whether the given object is a part or a document.
	 * @param lob - The object to check.
	 * @return boolean - boolean value whether the object is a part or not.
	 */
	public boolean isPart(DKLobICM lob) throws DKException, Exception {
		// The object type may carry a federated prefix separated by ';'. Only the part after the
		// last ';' names the component type.
		dkDatastore datastore = lob.getDatastore();

		if (datastore == null) {
			String msg = "PLobUtilICM::isPart()"
						+ "--> datastore is not set for this object";

			logger.error(msg);
			throw new DKException(
				DKMessage.getMessage(458));
		}
	
		DKDatastoreDefICM ddsDefICM =
			(DKDatastoreDefICM) datastore
				.datastoreDef();
		String recId = lob.getPidObject().getObjectType();
		
		if(isFedEntityName(recId)){
			recId = stripObjectTypeOfFedMapping(recId);
		}
		
		DKComponentTypeViewDefICM itemTypeView = null;
		itemTypeView =
				(DKComponentTypeViewDefICM) ddsDefICM.retrieveComponentTypeView(
						recId);
		checkEntityTypeDef(itemTypeView,recId);
		int itemType = ((DKItemTypeViewDefICM)itemTypeView).getClassification();
		// Only classification 3 counts as a part, and every other value is a document.
		boolean isPart = (itemType == 3 ? true : false);
		return isPart;
	}

	/**
	 * The checks run in order: a missing view raises 400, a non-root view 5233, an unset internal
	 * id 3654, and an unset component type id 3642.
	 */
	private void checkEntityTypeDef(DKComponentTypeViewDefICM typeView, String recId) throws DKUsageError{
		if(typeView == null){
			throw new DKUsageError(
									DKMessage.getMessage(400)
									+ recId,
								400);	
		}

		if (typeView.isRoot() == false) {
			String error = DKMessageICM.getMessage(5233);
			 
					  DKLogMessageInserts inserts = new DKLogMessageInserts();
					  inserts.insert(recId);
					  throw new DKUsageError(error,5233,inserts); 
		}

		if (typeView.getIntId() == -1 ) {
			throw new DKUsageError(
				DKMessageICM.getMessage(3654)
					+ recId,
				3654);	
		}  
        if (typeView.getComponentTypeId() == -1 ) {
			  throw new DKUsageError(
			     DKMessageICM.getMessage(3642)
				+ recId,
			   3642);
		  } 	
	}
	
	/**
	 * This method checks a string is a federated entity name or not
	 * @param String fed-entity-name
	 * @exception DKUsageError if the name is null or empty
	 */
	public boolean isFedEntityName(String fedEntityName) throws DKUsageError, DKException, Exception{
		// Null or empty input raises 5241. StringTokenizer drops empty tokens, so "a;b" is
		// federated but "a;" and ";a" are not.
		if(fedEntityName == null || 
				      fedEntityName.length() == 0){
			throw new DKUsageError(
				DKMessageICM.getMessage(
					5241),5241);
		}		
		
        StringTokenizer token = new StringTokenizer(fedEntityName,String.valueOf(';'));
        if (token.countTokens()==1) {   			
        	return false;
        }
		return true;
	}
	
	/**
	 * This method gets the real entity name of a federated entity
	 * @param String fed-entity-name
	 */	
	public String stripObjectTypeOfFedMapping(String fedEntityName){
		// Returns the text after the last ';'. For example, "x;y;z" gives "z", and a name without
		// ';' is returned whole.
		if(fedEntityName == null){
			return null;
		}
		String entityName;
		
		int lastSemi = fedEntityName.lastIndexOf(';');
		if (lastSemi < 0) {
			entityName = fedEntityName;
		}
		else {
			entityName = fedEntityName.substring(lastSemi+1, fedEntityName.length());		
		}
			
		return entityName;
	}	
	
	/**
	 * Method checkResourceFlagForRetrieve
	 * This is a utility method which based on the PResourceMetaICM Object 
	 * throws an error when the retrieve operations to be stpped because 
	 * of the resource attributes.
	 * @param PResourceMetaICM object.
	 * @throws DKUsageError if 
	 * 1. The flag for resourceStatus is DK_ICM_RESOURCE_STATUS_COPY_PENDING
	 * 2. The flag for resourceStatus is DK_ICM_RESOURCE_STATUS_REPLACE_PENDING
	 * 3. The flag for resourceStatus is DK_ICM_RESOURCE_STATUS_AWAITING_REPLICATION
	 */
	public boolean checkResourceFlagForRetrieve(
		PResourceMetaICM _resourceMeta) throws DKUsageError {
		// States are checked in a fixed order, and the first pending state raises its error. A
		// false return means only metadata can be retrieved, because no content is set.
		if (_resourceMeta.isCopyPending()) {
			logger.info("***The object is copy in pending state.***");
			throw new DKUsageError(
				DKMessageICM.getMessage(7152),
				7152);
		} else if (_resourceMeta.isReplacePending()) {
			logger.info("***The object is replace in pending state.***");
			throw new DKUsageError(
				DKMessageICM.getMessage(7153),
				7153);
		} else if (_resourceMeta.isAwaitingReplication()) {
			logger.info("***This item has not been replicated yet***");
			throw new DKUsageError(
				DKMessageICM.getMessage(7161),
				7161);
		} else if (_resourceMeta.isNoContent()) {
			logger.info("***There is not content set for the object.So retrieved the meta data only***");
			return false;
		}
		return true;
	}	

	public boolean checkResourceFlagForReplace(
		PResourceMetaICM resourceMeta) throws DKUsageError {
		// Only copy-pending and replace-pending block a replace, and any other state returns true.
		if (resourceMeta.isCopyPending()) {
			logger.info("Cannot be replace the object , because the object is in copy pending state");
			throw new DKUsageError(
				DKMessageICM.getMessage(7155),
				7155);
		} else if (resourceMeta.isReplacePending()){
			logger.info("Cannot be replace the object , because the object is in replace pending state");
			throw new DKUsageError(
				DKMessageICM.getMessage(7156),
				7156);
		}else {
			return true;
		}		
	}

	/**
* This method validates the InputStream.
* @param is, length
* @exception Exception
* @return false if the stream is not null
*/
	public boolean validateInputStreamForStore(
		java.io.InputStream is,
		long length)
		throws DKException, Exception {
		// A null stream raises 385. A non-null stream returns false, so the result does not signal
		// validity.
		if (is == null) {
			if (logger.isEnabled_trace_entry_exit()) {
				logger.trace(
					"Enter PLobUtilICM.validateInputStreamForStore()"
						+ "INPUTSTREAM PARM IS NULL");
			}
			throw new DKUsageError(
				DKMessage.getMessage(385),
				385);
		}
		return false;
	}

	/**
	 * This method gets the getXDOClassId from the itemType
	 * @param DKLobICM the lob object
	 * @exception Exception catch all error
	 */
	public int getXDOClassId(DKLobICM lob) throws DKException, Exception {
		// An item type view that cannot be found raises 3854.
		DKDatastoreDefICM datastoreDef =
			(DKDatastoreDefICM) lob.getDatastore().datastoreDef();
		String objectType = lob.getObjectType();
		DKItemTypeViewDefICM itemTypeView = null;
		itemTypeView =
			datastoreDef.retrieveItemTypeView(
				objectType);
		if (itemTypeView == null) {
			String msg =
				"PLobUtilICM::getXDOClassId()"
					+ "--> RetrieveEntity with EntityName("
					+ objectType
					+ ") returned NULL";
			logger.error(msg);
			throw new DKException(DKMessageICM.getMessage(3854));
		}
		if (logger.isEnabled_debug()) {
			String msg =
				"PLobUtilICM::getXDOClassId()" + "-->XdoClassId for the itemType "
					+ objectType
					+ " is : "
					+ itemTypeView.getXDOClassID();
			logger.debug(msg);
		}
		return itemTypeView.getXDOClassID();
	}

	/**
	 * Is the version-ids stored on the server less than the
	 * checked out version id.
	 */
	public boolean versionIdChanged(DKPidICM pid, Short vid) {
		// True only when the given version id is greater than the pid's version number. Equal ids
		// give false.
		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit(" + PLobUtilICM::versionIdChanged");

		if (logger.isEnabled_trace()) {
			trcBuf.append(" --pid : ").append(pid);
			trcBuf.append(" --versionId : ").append(vid);
			logger.trace(trcBuf.toString());
			trcBuf.setLength(0);

		}
		Short databaseVid = new Short(pid.getVersionNumber());

		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit(" - PLobUtilICM::versionIdChanged");
		return vid.compareTo(databaseVid) > 0;
	}

	/**
	 * Null or blank input is returned unchanged. Input already in Java/SQL form is also returned
	 * unchanged, but only after its pieces parse. Anything else is rebuilt with ' ' between date
	 * and time, ':' between time fields and a 9-digit fraction.
	 */
	public static String convertToJavaSqlTimestamp(String timestamp) {
		if ((timestamp == null) || (timestamp.trim().equals(""))) {
			return timestamp;
		}
		String listStr = "000000000";
		char jts_char2 = JavaSqlDateTimeSeparator;
		char jts_char3 = JavaSqlTimeSeparator;
		boolean javaSqlFormatFound = false; // already in Java/Sql format?

		String _year = null;
		String _month = null;
		String _day = null;
		String _hour = null;
		String _min = null;
		String _sec = null;
		String _fsec = "0";
		String _nanos = "000000000";

		int jts_index1 = -1;
		int jts_index2 = -1;
		int jts_index3 = -1;
		int jts_index4 = -1;
		int jts_index5 = -1;
		int jts_index6 = -1;

		// Check whether it is already a Java/Sql Timestamp:
		// YYYY-MM-DD HH:MM:SS.NANOS
		jts_index1 = timestamp.indexOf(DKDate.DateSeparator);
		// Each search starts after the previous hit. A missing separator gives -1, and the
		// substring calls below then throw.
		jts_index2 = timestamp.indexOf(DKDate.DateSeparator, jts_index1 + 1);
		// Java/SQL form is recognised by two date separators followed by a space.
		jts_index3 = timestamp.indexOf(jts_char2, jts_index2 + 1);
		if ((jts_index1 >= 0)
			&& (jts_index2 >= 0)
			&& ((jts_index3 >= 0) && (jts_index3 <= timestamp.length()))) {
			javaSqlFormatFound = true;
			jts_index4 = timestamp.indexOf(jts_char3, jts_index3 + 1);
			jts_index5 = timestamp.indexOf(jts_char3, jts_index4 + 1);
		} else {
			// otherwise parse it with the datastore timestamp separators
			jts_index1 = timestamp.indexOf(DKDate.DateSeparator);
			jts_index2 = timestamp.indexOf(DKDate.DateSeparator, jts_index1 + 1);
			jts_index3 = timestamp.indexOf(DKTimestamp.DateTimeSeparator, jts_index2 + 1);
			jts_index4 =
				timestamp.indexOf(DKTime.TimeSeparator, jts_index3 + 1);
			jts_index5 =
				timestamp.indexOf(DKTime.TimeSeparator, jts_index4 + 1);
		}
		// The fraction dot is searched only after the last time separator, so a dot in the date
		// part is not taken as the fraction.
		jts_index6 = timestamp.indexOf('.', jts_index5 + 1);

		try {
			_day = timestamp.substring(jts_index2 + 1, jts_index3);
			_hour = timestamp.substring(jts_index3 + 1, jts_index4);
			_min = timestamp.substring(jts_index4 + 1, jts_index5);
			if (jts_index6 > 0) {
				_sec = timestamp.substring(jts_index5 + 1, jts_index6);
				_fsec = timestamp.substring(jts_index6 + 1);
				int len = _fsec.length();
				// A short fraction is right-padded to nanoseconds. For example, "5" becomes
				// "500000000" and "123" becomes "123000000". Without a fraction, the nanos stay
				// "000000000".
				if (len < 9)
					_fsec = _fsec + listStr.substring(0, 9 - len);
				_nanos = _fsec;
			} else {
				_sec = timestamp.substring(jts_index5 + 1);
			}
			_month = timestamp.substring(jts_index1 + 1, jts_index2);
			_year = timestamp.substring(0, jts_index1);
		} catch (StringIndexOutOfBoundsException e) {
			// Malformed input surfaces as StringIndexOutOfBoundsException, even when it would
			// otherwise have been returned unchanged.
			throw e;
		}
		// if Java/sql format return original ts else return converted ts string
		if (javaSqlFormatFound) {
			return timestamp;
		} else {
			return _year
				+ DKDate.DateSeparator
				+ _month
				+ DKDate.DateSeparator
				+ _day
				+ jts_char2
				+ _hour
				+ jts_char3
				+ _min
				+ jts_char3
				+ _sec
				+ DKTime.TimeSeparator
				+ _nanos;
		}
	}

	// Reads the RM timeout, interval and SSL settings from the RM ini file.
	public void setRMtimeoutInfo(){
		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit(" + PLobUtilICM::setRMtimeoutInfo");
	    setupInput();
	    BufferedReader rmIni = null;
	    final String TIMEOUTtag = "RM_Timeout";
	    final String INTERVALtag = "RM_Interval";
	    final String SSL_SETTING = "RM_SSL_FOR_URL_RETRIEVES";
	    String line = "";
	    
	    //read the settings from the ini file, first from the URL, then from the file
        if(TIMEOUTstr.equals("")){
            rmIni = null;
		    if (!_strURL.equals("")) {
			    try {
				    URL url = new URL(_strURL);
				    rmIni =
					    new BufferedReader(new InputStreamReader(url.openStream()));
				    while ((line = rmIni.readLine()) != null) {
					    // Keys match by prefix and the value is everything after the first '='. A
					    // later matching line overrides an earlier one. A line without '=' yields
					    // the whole line, which then fails Long.parseLong below.
					    if (line.startsWith(TIMEOUTtag)) {
						    TIMEOUTstr = line.substring(line.indexOf('=') + 1);
					    }
					    if (line.startsWith(INTERVALtag)) {
						    INTERVALstr = line.substring(line.indexOf('=') + 1);
					    }
					    if (line.startsWith(SSL_SETTING)) {
						    SSLSettingStr = line.substring(line.indexOf('=') + 1);
					    }
				    } //end while
				    closeStream(rmIni);
			    } catch (Exception ex) {
                    // Any failure on the URL path switches to the local file. Values already taken
                    // from the URL stay unless the file overrides them.
                    try{
                      closeStream(rmIni);
                      rmIni = new BufferedReader(new FileReader(_strFile));
                      while ((line = rmIni.readLine()) != null) {
                          if (line.startsWith(TIMEOUTtag)) {
                              TIMEOUTstr = line.substring(line.indexOf('=') + 1);
                          }
                          if (line.startsWith(INTERVALtag)) {
                              INTERVALstr = line.substring(line.indexOf('=') + 1);
                          }
						  if (line.startsWith(SSL_SETTING)) {
							  SSLSettingStr = line.substring(line.indexOf('=') + 1);
						  }
                      } //end while
                      closeStream(rmIni);
                    }catch(Exception e){
                      // the checks below will catch this.
                      RM_TIMEOUT = -1; // timeout not set
                      _useSSLForURLBasedRetrieves = false; // default SSL to false
                      closeStream(rmIni);
                    }
			    }// end catch

		    } else {
			    try {
				    rmIni = new BufferedReader(new FileReader(_strFile));
                    while ((line = rmIni.readLine()) != null) {
						if (line.startsWith(TIMEOUTtag)) {
							TIMEOUTstr = line.substring(line.indexOf('=') + 1);
						}
						if (line.startsWith(INTERVALtag)) {
							INTERVALstr = line.substring(line.indexOf('=') + 1);
						}
						if (line.startsWith(SSL_SETTING)) {
							SSLSettingStr = line.substring(line.indexOf('=') + 1);
						}
                    }
				    closeStream(rmIni);
			    } catch (Exception ex) {
                    // the checks below will catch this.
                    RM_TIMEOUT = -1; // timeout not set
					_useSSLForURLBasedRetrieves = false; // default SSL to false
                    closeStream(rmIni);
			    }
		    }
        }// end if
		// A timeout string that was read still wins over the -1 set by a failed read. Non-numeric
		// text makes Long.parseLong throw NumberFormatException out of this method.
		if(!TIMEOUTstr.trim().equals("")){
			RM_TIMEOUT = Long.parseLong(TIMEOUTstr.trim());
		}
        if(!INTERVALstr.trim().equals("")){
			RM_INTERVAL = Long.parseLong(INTERVALstr.trim());
        }
		if(!SSLSettingStr.trim().equals("")) {
			// Only the text "1", ignoring surrounding whitespace, turns SSL on. An empty or other
			// value keeps the previous setting.
			if(0 == SSLSettingStr.trim().compareTo("1")) {
				_useSSLForURLBasedRetrieves = true;
			}
		}
        // Timeout handling is on only when both values are non-negative. A negative timeout, such
        // as the -1 from a failed read with nothing parsed, turns the flag off.
        if(RM_TIMEOUT >= 0 && RM_INTERVAL >= 0){
            rm_timeout_flag = true;
            //set the default timeout value
            if(RM_TIMEOUT ==0 || RM_INTERVAL ==0 || RM_TIMEOUT < RM_INTERVAL || RM_INTERVAL >2000){
                RM_TIMEOUT =5000;
                RM_INTERVAL =5;
                if(logger.isEnabled_trace())
                    logger.trace(" use default timeout values.");
            }
        }else{
            rm_timeout_flag = false;
        }
        if (logger.isEnabled_trace()) {
            trcBuf.append(" rm_timeout = ").append(RM_TIMEOUT);
            trcBuf.append(" rm_interval = ").append(RM_INTERVAL);
			trcBuf.append(" use ssl = ").append(_useSSLForURLBasedRetrieves);
            logger.trace(trcBuf.toString());
            trcBuf.setLength(0);
        }
	    
        if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit(" - PLobUtilICM::setRMtimeoutInfo");   
    }
    
    // set up ini file location
    private void setupInput() {
        // Resolution order: CMCOMMON_URL plus "/cmbrm.ini" as the URL, otherwise CMCFGDIR plus
        // "/cmbrm.ini" as the file, otherwise the bare file name. If CMCOMMON_URL is missing and
        // CMCFGDIR is also missing, the inner lookup throws, and the outer catch applies the bare
        // name.
        ResourceBundle controlBundle = null;
        try {
            controlBundle = ResourceBundle.getBundle("cmbcmenv");
            try {
                // look for CMCOMMON_URL first
                /*
                 * Sample RM_URL:
                 * http://myhost:myport/cmcommon/cmbrm.ini
                 */
                _strURL = controlBundle.getString("CMCOMMON_URL");
                _strURL = _strURL + "/" + RMFILE;
            } catch (MissingResourceException e) {
                 //if the URL is missing, try to find the config dir
                _strFile =
                    controlBundle.getString("CMCFGDIR") + "/" + RMFILE;
            }
            // _strFile is still empty only when the URL was found. The config directory is then
            // also looked up, so setRMtimeoutInfo has a file to fall back on if the URL read
            // fails.
            if (_strFile.equals("")) {
                try {
                    //look for CMCFGDIR
                    _strFile =
                        controlBundle.getString("CMCFGDIR")
                            + "/"
                            + RMFILE;
                } catch (MissingResourceException e) {
                    //if we can't find any, the last thing we'll try
                    //is the plain cmbrm.ini file name
                    _strFile = RMFILE;
                }
            }
        } catch (MissingResourceException e) {
            //no environment bundle found => not a CM install
            // for the last resort, we will try the plain file name
            _strFile = RMFILE;
        }
    }

    private void closeStream(BufferedReader rmIni){
        try {
            if(rmIni != null){
                rmIni.close();
            }
        } catch (Exception e) {
        }
    }  
  
	public long getRMTimeout(){
		return RM_TIMEOUT;
	} 
    
	public long getRMInterval(){
		return RM_INTERVAL;
	}

	public boolean getRMtimeoutFlag(){
		return rm_timeout_flag;
	} 

	public boolean useSSLForURLBasedRetrieves() {
		return _useSSLForURLBasedRetrieves;
	}

   /* 
	* This method merges the header and trailer to the content
	* as part retrieve might return header and trailer along with content-data
	* 
	* @param aLob the source object.
	*
	* @exception DKException caused by error specific to dkDataObjectBase.
	* @exception Exception indicates a generic system exception.
	*/
 	public void mergeHeaderAndTrailerToContent(DKLobICM aLob)
 	throws DKException, Exception
 	{
 	    // Builds one array of header, data and trailer, in that order. For example, header 10,
 	    // data 100 and trailer 5 give 115 bytes: data starts at 10 and the trailer at 110. With
 	    // neither header nor trailer present, nothing changes.
 	    PLobResourceICM resourceObject = aLob.getResourceObject();
 	    // merge header-part and trailer-part with the data part an add to the data part of the resource in memory
 	    int headerLength = resourceObject.getHeader() == null ? 0 : resourceObject.getHeader().length;
 	    int trailerLength = resourceObject.getTrailer() == null ? 0 : resourceObject.getTrailer().length;
 	     if(headerLength > 0 || trailerLength > 0){
 	        int totalLength = (int)(headerLength + trailerLength + aLob.lengthInMemory()) ;
 	        byte[] header = resourceObject.getHeader();
 	        byte[] data = resourceObject.getData();
 	        byte[] trailer = resourceObject.getTrailer();
 	        byte[] whole = new byte[totalLength];
 	        if(header != null)
 	           System.arraycopy(header, 0, whole, 0, headerLength);
 	        // The data array must be non-null. It is copied with data.length, while the total size
 	        // uses lengthInMemory(), so the two are expected to agree.
 	        System.arraycopy(data, 0, whole, headerLength, data.length);
 	        if(trailer != null)
 	           System.arraycopy(trailer, 0, whole, headerLength+data.length, trailerLength);
 	        resourceObject.setData(whole);
 	        resourceObject.clearDataChanged();
 	        /** set header and trailer to null as data now contains them
 	         *  if we do not set the header and trailer to null, then bytes will be appended to header and trailer portions 
 	         *  on subsequent retrieves without locking
 	         */
 	        resourceObject.setHeader(null);
 	        resourceObject.setTrailer(null);
 	     } 
 	}

	/**
	 * Returns null for a null or empty array. Otherwise it returns one prefetch order with an
	 * entry per lob, in array order.
	 */
	public String getXMLPrefetchOrder(DKLobICM[] lobArray,boolean useResMeta) 
				throws DKException, Exception{		
		String xmlStr = null;
		StringBuffer sb = null;
		String collName = null;
		DKLobICM lob = null;
		DKDatastoreDefICM dsDef = null;
		short collCode;
		String objectType = null;


		if (lobArray != null && lobArray.length > 0){
			sb = new StringBuffer();
				sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
				sb.append("<?xml-stylesheet type=\"text/xsl\" href=\"icmrm.xsl\"?>\n");
				sb.append("<!DOCTYPE icmrm SYSTEM \"icmrm.dtd\">\n");
				sb.append("<icmrm>\n");	
				sb.append("<order>prefetch</order>\n");
				for(int i = 0; i < lobArray.length; i++){
					lob = lobArray[i];
					sb.append("<prefetch>\n");
					sb.append("<itemid>").append(lob.getItemId()).append("</itemid>\n");
					sb.append("<version>").append(lob.getVersionNumber()).append("</version>\n");      
					sb.append("<collection>").append(lob.getSMSCollName()).append("</collection>\n");
					sb.append("<objectname>").append(lob.getResourceName()).append("</objectname>\n");
					sb.append("<updatedate>").append(lob.getUpdatedTimestamp()).append("</updatedate>\n");
					objectType = lob.getObjectType();
					if(rmCfg == null){
						getConfigurationMgmt();
					}
					DKSMSCollectionDefICM collection = null;
					// The prefetch collection comes from the item type's default prefetch
					// collection code, or, when useResMeta is true, from the lob's resource
					// metadata. Either code is looked up on the lob's own RM.
					if(useResMeta == false){
						dsDef = (DKDatastoreDefICM)lob.getDatastore().datastoreDef();
						 collCode =((DKItemTypeDefICM)dsDef
							.retrieveEntity(objectType))
							.getDefaultPrefchCollCode();
						collection =	rmCfg.retrieveSMSCollectionByID(collCode,(short)lob.getRMCode());
						collName = collection.getName();
					}
					else{
						short collection_code =	(short)lob.getResourceMeta().getPrefetchCollCode();
						collection = rmCfg.retrieveSMSCollectionByID(collection_code,(short) lob.getRMCode());
						collName = collection.getName();							
					}
					// A prefetch indicator below 1 means the collection cannot be used for
					// prefetch, so the whole order fails and no partial XML is returned.
					if(1 > collection.getPrefetchInd()){
						throw new DKException("Collection "+collName+"  is not a prefetch collection");
					}
					sb.append("<prefetch-collection>").append(collName).append("</prefetch-collection>\n");
					sb.append("<token>").append(lob.getToken()).append("</token>\n");
					sb.append("</prefetch>\n");
				}				
				sb.append("</icmrm>\n");
				if(logger.isEnabled_debug()){
					logger.debug(sb.toString());
				}
				xmlStr = sb.toString();
			}//End if
			return xmlStr;

	}//End getXMLPrefetchOrder

        /**
         * Option names are matched case-sensitively, and "true" values are matched ignoring case.
         * A null pair or an unknown name raises 312, and a non-String value raises 313. An empty
         * target-RM is treated as not given.
         */
        public Hashtable validatePrefetchOptions(DKNVPair[] options, int wgRmId)
		 throws DKException, Exception {
		String targetRMName = "";
                boolean sync =false;
                boolean stg = false;
                String TARGET_RMNAME="";
                Hashtable results = new Hashtable();
                                                                                                                    
		//First let's parse the options specified
		if (options != null){
			for (int  i = 0; i < options.length ; i++) {
				DKNVPair option = options[i];
	
				if(option == null){
				   String msg = "The name/value pair in the input nvpairs[" + i + "] is null";
					logger.error(msg);
					throw new DKUsageError(DKMessage.getMessage(
						   312),
						   312);
				}
				String optionType = option.getName();
	
				if (optionType.equals("synchronous")) {
                                                                                                                             
					Object optionvalue = option.getValue();
					if (optionvalue!=null){
                                                                                                                             
						if (!(optionvalue instanceof String)){
							throw new DKUsageError(DKMessage.getMessage(313),313);
						}else if (((String) optionvalue).equalsIgnoreCase("true")) {
							sync = true;
						}
					}
				}else if (optionType.equals("staging")) {
                                                                                                                             
					Object optionvalue = option.getValue();	
					if (optionvalue!=null){
						if(optionvalue instanceof String){
							if (((String) optionvalue).equalsIgnoreCase("true")) {   
								stg = true;
							} 
						}
						else
							throw new DKUsageError(
								DKMessage.getMessage(313),
								313);															
					}										
				}else if (optionType.equals("target-RM")){
					Object optionvalue = option.getValue();
					if (optionvalue!=null) {
						if (!(optionvalue instanceof String)) {
							throw new DKUsageError(
								DKMessage.getMessage(
									313),							313);
						} else {
							TARGET_RMNAME = (String) optionvalue;
							if(TARGET_RMNAME.length() > 0){
                                                                targetRMName = TARGET_RMNAME;
                                                        }
						}
					}
				}				
				
				else{
					throw new DKUsageError(DKMessage.getMessage(
						   312),
						   312); 
				}
			}//End for
		}//options != null
 
		if(logger.isEnabled_debug()){
			trcBuf.append("PLobUtilICM::validatePrefetchOptions()")
				  .append("--> Parsed Prefetch Options :")
				  .append("DK_ICM_SYNCHRONOUS :").append(sync)
				  .append("DK_ICM_STAGE_IT :").append(stg)
				  .append("DK_ICM_TARGET_RMNAME :").append(targetRMName)
				  ;
			logger.debug(trcBuf.toString());
			trcBuf.setLength(0);
		}
                                                                                                                    
		// let's validate the options parsed
		// if Synchronous option is specified and is set to true, throw exception saying
		// this option is not supported  
		if(sync == true){
			logger.error("Synchronous Prefetch is not supported for this release, so option DK_ICM_SYNCHRONOUS=true is not valid for this release ");
			throw new DKException(DKMessageICM.getMessage(5251),5251);
		}
                                                                                                                             
		//Invalid combination:  If the target RM is zOS then you can't specify TARGET-RM and or StageIt option. 
		if(getRM(wgRmId).getPlatform() == 3){
			if (stg == true || !targetRMName.equals("")) {
				logger.error("Options DK_ICM_TARGET_RMNAME and DK_ICM_STAGE_IT are not valid when the targetRM is zOS");
				throw new DKUsageError(DKMessageICM.getMessage(3657),3657);
			}
		}
                                                                                                                             
		// Result keys mirror the option names: "synchronous" and "staging" map to Boolean, and
		// "target-RM" maps to a String that is empty when not given.
		results.put("synchronous", new Boolean(sync));
		results.put("staging", new Boolean(stg));
		results.put("target-RM", targetRMName);
                                                                                                                             
		return results;
	}//End validatePrefetchOptions

	/**
	 * Finds the default RM code on the document item type's relation whose target item type is the
	 * lob's item type. The first match wins. It needs _dsDef, so a datastore must have been set.
	 */
	public int getPartRMCode(String docEntity,DKLobICM lob) throws DKException, Exception{		
		
		DKItemTypeViewDefICM itemTypeView = _dsDef.retrieveItemTypeView(docEntity);	
		dkIterator iterator = 
					((DKItemTypeDefICM)_dsDef.retrieveEntity(itemTypeView.getItemTypeId()))
					.retrieveItemTypeRelations()
					.createIterator();
		DKItemTypeRelationDefICM itemTypeReln = null;
		int roleItemType = ((DKItemTypeDefICM)_dsDef.retrieveEntity(lob.getObjectType())).getItemTypeId();
		int roleItemTypeTmp = -1;
		int partRMCode = -1;
		int count = 0;
		while(iterator.more()){
			count++;
			itemTypeReln =  (DKItemTypeRelationDefICM)iterator.next();			
			roleItemTypeTmp = itemTypeReln.getTargetItemTypeID() ;
			if(roleItemType == roleItemTypeTmp )	{
				partRMCode = itemTypeReln.getDefaultRMCode();
				if(logger.isEnabled_debug()){
					logger.debug("PLobUtilICM::getPartRMCode()-->DocItemTypeName : "+docEntity);
					logger.debug("partRMCode From Relation table :"+partRMCode);
				}
				return partRMCode;				
			}					
		}
		   trcBuf.append("PLobUtilICM::getPartRMCode()-->")
			  .append(" There is some inconsisteny while")
			  .append("trying to set get the rmcode for the part from the relattions table, for some reason")
			  .append("the part is not found in the document and but the docDDO has this part in the")
			  .append("in the memory");
		   logger.error(trcBuf.toString());
		   trcBuf.setLength(0);
		
		// When no relation matches, it logs and returns 0, not the -1 used internally for "not
		// found".
		return 0;
	}
   /**
    * Checks whether the library server version is equal to or above the given version.
    */ 
   public boolean isLSVersionEqualtoOrAbove(DKDDO ddo, int comparedMajor, int comparedMinor, int comparedRelease, int comparedBuild ) throws DKException, Exception
   {
	int lsmajorVersion = 0;
	int lsminorVersion = 0;
	int lsreleaseVersion = 0;
	int lsbuildVersion = 0;
	boolean returnValue = true;      
   String versionString = ((DKDatastoreICM)ddo.getDatastore()).getConnectHandle().getLSVersion();
   if(logger.isEnabled_debug()){
   	    trcBuf.append("LS version : ").append(versionString);
		logger.debug(trcBuf.toString());
		trcBuf.setLength(0);
   }	  
   // A null version string gives false. A string with fewer than four dot-separated parts makes
   // nextToken throw, and a non-numeric part makes Integer.valueOf throw.
   if(versionString == null){
   	return false;
   }else{
	   StringTokenizer token = new StringTokenizer(versionString, ".");
	   lsmajorVersion = Integer.valueOf(token.nextToken()).intValue();
	   lsminorVersion = Integer.valueOf(token.nextToken()).intValue();
	   lsreleaseVersion = Integer.valueOf(token.nextToken()).intValue();
	   lsbuildVersion = Integer.valueOf(token.nextToken()).intValue();
   }

	if (lsmajorVersion > comparedMajor) {
		returnValue=true;
   	}
   	else {
       	if (lsmajorVersion < comparedMajor) {
  			returnValue = false;
   	    }
   	    else { // lsmajorVersion == comparedMajor
       	    if (lsminorVersion > comparedMinor) {
				returnValue = true;
   				}
   			else {
	     	if (lsminorVersion < comparedMinor)  {
		  		returnValue = false;
				}
	 		else { // lsminorVersion == comparedMinor
		        if (lsreleaseVersion > comparedRelease) {
					returnValue = true;
			 		}
				else {
   		    if (lsreleaseVersion < comparedRelease)  
		   			returnValue = false;
				   else { // lsreleaseVersion == comparedRelease
		      if (lsbuildVersion >= comparedBuild) 
		   			returnValue = true;
					else
			      	returnValue = false;
				}//else
			}//else
   			}
   		}
	}
	}
	return returnValue;
  }

	public void validateRMColl(DKStorageManageInfoICM info) throws 
												DKUsageError,
												DKException,
												Exception{
		// Validation runs only when the storage info is marked changed. Otherwise the info is left
		// as is.
		if(info.getChangeFlag() == false){
		return;
		}
		validateRMColl(info.getStoreSite(),info.getCollectionName(),info);
	}


	/**
	 * Validates in order: a blank or unknown RM name raises 3901, and a collection missing on that RM raises
	 * 3911. Only then are the store site, collection name and RM/collection codes written into
	 * info, so a failure leaves info unchanged.
	 */
	public void validateRMColl(String rmname, String collName,DKStorageManageInfoICM info) throws
		com.ibm.mm.sdk.common.DKUsageError,
		com.ibm.mm.sdk.common.DKException,
		java.lang.Exception {

		boolean collPresent = true;
		int collid = -1;
		
	//the rm name is required
	if(rmname == null || rmname.trim().length() == 0){
		trcBuf = new StringBuffer();
		trcBuf.append("The RM specified ").append(rmname);
		trcBuf.append("was either null or an empty string");
		logger.error(trcBuf.toString());
		trcBuf.setLength(0);
			DKLogMessageInserts inserts = new DKLogMessageInserts();
			inserts.insert(RM + ((rmname != null) ? rmname : NULL));
			throw new DKUsageError(DKMessageICM.getMessage(
			3901),
				3901, inserts);
			}


	DKResourceMgrDefICM rm =   rmCfg.retrieveResourceMgr(rmname);
	if(rm == null){
			DKLogMessageInserts inserts = new DKLogMessageInserts();
			inserts.insert(RM + rmname);
			throw new DKUsageError(DKMessageICM.getMessage(
			3901),
				3901, inserts);
	}
	try{
		collPresent = validateSMSCollection(collName,rm.getRMCode());
	}catch( Exception e){
		trcBuf = new StringBuffer();
		trcBuf.append("The collection specified ").append(collName);
		trcBuf.append(" is not defined for the RM ").append(rmname);
		logger.error(trcBuf.toString());
		trcBuf.setLength(0);
		collPresent = false;
	}
	if(false == collPresent){
			DKLogMessageInserts inserts = new DKLogMessageInserts();
			inserts.insert(RM + rmname);
			inserts.insert(COLL + ((collName != null) ? collName : NULL));
			throw new DKUsageError(DKMessageICM.getMessage(
			3911),
				3911, inserts);

		}

	info.setStoreSite(rmname);

		info.setCollectionName(collName);	  
		collid = getCollIdByName(collName,(int)rm.getRMCode());
		info.setRMCollectionCode(rm.getRMCode(),
							(short)collid);
	 }

	/**
	* RM TIMEOUT parameters
	*/
	private long RM_TIMEOUT = 5000; 
	private long RM_INTERVAL = 5;
	
	private boolean _useSSLForURLBasedRetrieves = false; // default to false

    /**
     * A non-empty TIMEOUTstr marks the ini as already read. See setRMtimeoutInfo.
     */
    private String TIMEOUTstr = "";
    private String INTERVALstr = "";
	private String SSLSettingStr = "";
    private String _strFile = "";
    private String _strURL = "";
    private static final String RMFILE = "cmbrm.ini";
    
    private boolean rm_timeout_flag = false;

	private static final String SSL_INI_FILE_SETTING = "RM_SSL_FOR_URL_RETRIEVES";
   public static final char JavaSqlDateTimeSeparator = ' ';
	public static final char JavaSqlTimeSeparator = ':';

	public static final String SECURE_HTTP_ACCESS_TYPE = "https";
	public static final String HTTP_ACCESS_TYPE = "http";

	public static final int ICMSTORE = 1;
	public static final int ICMSTOREFROM = 2;
	public static final int ICMSTOREFROMASYNC = 3;
	public static final int ICMSTOREPART = 4;
	public static final int ICMSTOREFROMPART = 5;
	public static final int ICMSTOREFROMASYNCPART = 6;

	public static final int ICMREPLACE = 7;
	public static final int ICMREPLACEFROM = 8;
	public static final int ICMREPLACEFROMASYNC = 9;
	public static final int ICMREPLACEPART = 10;
	public static final int ICMREPLACEFROMPART = 11;
	public static final int ICMREPLACEFROMASYNCPART = 12;

	public static final int ICMCHANGESMS = 13;
	public static final int ICMCATALOG = 14;
	public static final int ICMQUERYSMS = 15;
	public static final int ICMRETRIEVE = 16;
	public static final int ICMDELETE = 17;

	public static final int ACTION_ADD = 1;
	public static final int ACTION_UPDATE = 2;
	public static final int ACTION_RETRIEVE = 3;
	public static final int ACTION_DELETE = 4;

	private static final String copyright =
		"\n\n" + "Licensed Materials - Property of Example Corp\n"
			+ "Example Corp DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"
			+ "(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

	private static final String RM = "RM: ";
	private static final String COLL = "Coll: ";
	private static final String NULL = "Null ";
}
