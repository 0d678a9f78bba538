/*
 * Models one stored object and carries every step of its life cycle against the shared
 * ICMRMDBManager. setFromOrderFields copies an order's fields and builds the source URL and file
 * list, and the database constructor then resolves collection, class, group, device-manager and
 * volume-server ids. The store, replace, retrieve, play, send, change-collection and delete
 * methods act on that loaded state. Most of them load a device manager by reflection from the
 * devmgr package plus dmClassName, pass this asset in with setAsset, and let it read the fields
 * through the getters. Database work runs in a fixed order: insert the meta row, record the
 * transaction when txEnabled, move the data, fix size and free space, complete the transaction,
 * then commit. Replace and changeSMS orders keep the old id in origItemId while a generated id
 * names the new copy.
 */
package com.ibm.mm.icmrm;

import com.ibm.mm.icmrm.devmgr.DeviceManager;
import com.ibm.mm.icmrm.devmgr.FixedDisk;
import com.ibm.mm.icmrm.ftp.RMFTP;
import com.ibm.mm.icmrm.process.RMControl;
import com.ibm.mm.icmrm.resources.RMResources;
import com.ibm.mm.icmrm.util.ICMRMCategory;
import com.ibm.mm.icmrm.util.RMMsgUtil;
import com.ibm.mm.icmrm.util.TimestampConvert;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.sql.Date;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Random;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Classname:		RMAsset
 * Subsystem:		Resource Manager
 * Function:		To model the data object for RM
 */

public class RMAsset implements ICMRMConstant {

    /**
     *RMAsset Class logging category
     */
	private static final ICMRMCategory log = (ICMRMCategory) ICMRMCategory.getInstance(RMAsset.class.getName());


	/**
	 * Item id used in every database key (itemId, version, libraryServerId, collectionId);
	 * replace, changeSMS, deletePending and commitDelete swap it for another id while origItemId
	 * or a local copy keeps the old one.
	 */
	protected String itemId;
	/**
	 * Only set and read through setNewAssetName and getNewAssetName.
	 */
	String newAssetName;
	protected short version;
	/**
	 * -1 means not yet resolved; the database constructor looks it up by libraryServerName, and
	 * getMetaForNew reports LS_NOTFOUND_IN_DB if it is still -1.
	 */
	protected short libraryServerId = -1;
	protected String libraryServerName;
	/**
	 * -1 until known; the database constructor resolves it from collectionName and writes the
	 * number back into the order parameters.
	 */
	protected int collectionId = -1;
	String collectionName = "";
	/**
	 * New collection id handed to completeReplace and completeUpdateSMS; it stays -1 unless
	 * setNewCollectionId is called.
	 */
	protected int newCollId = -1;	
	/**
	 * New version handed to completeReplace and completeUpdateSMS; set only through setNewVersion.
	 */
	protected short newVersion;
	
//  target info for changeSMS
	int targetRetention = 0;
	/**
	 * The target fields are filled by getMetaForNew only for changeSMS orders; setTargetAsset
	 * copies them into the working fields before the new copy is written.
	 */
	String targetCollectionName;
	int targetCollectionId = -1;
	protected short targetManagementClassId;
	protected short targetStorageClassId;
	protected short targetStorageGroupId;
	short targetDeviceManagerId;
	protected String targetDMClassName;
	/**
	 * The org fields are a snapshot taken by saveOriginalAsset before a changeSMS move;
	 * setAssetBack restores the working fields from it, and putTargetFile builds its pull URL from
	 * the org server values.
	 */
	int orgRetention;
	short orgversion;
	int orgCollectionId;
	short orgManagementClassId;
	short orgStorageClassId;
	short orgStorageGroupId;
	short orgDeviceManagerId;
	String orgDMClassName;
	String orgVolPath;
	String orgVolLogicalName;
	DeviceManager targetDeviceManager = null;
	// create from library server that owns the asset
	protected String serverType = null;
	String serverProtocol = null;
	// original values for routing
	protected String orgServerType = null;
	protected String orgServerName = null;
	protected String orgServerProtocol = null;
	protected int orgPort = 0;
	protected String orgServeruid = null;
	protected String orgServerpw = null;
	protected String orgFilename = null;
	// Target values that will be used in Routing.
	protected String targetServerName = null;
	protected String targetServerDBName = null;
	protected String targetServerType = null;
	String targetServerProtocol = null;
	protected int targetPort = 0;
	protected String targetServerPath = null;
	String targetPlatform = null;
	protected String targetServeruid = null;
	protected String targetServerpw = null;
	int targetVolumeId;

	/**
	 * Class ids read from the database; getMetaForNew and getMetaForEndtran treat a -1 from any
	 * lookup as not found.
	 */
	protected short managementClassId;
	protected short storageClassId;
	/**
	 * Volume holding the object; getMeta skips the volume server query when it is -1, which
	 * catalog sets for device managers without volumes.
	 */
	protected int volumeId;
	/**
	 * Volume of a staged copy; play queries that volume's server when status is B.
	 */
	protected int stagedVolumeId;
	/**
	 * Sub-directory number under the collection directory; getPathFileName pads it to two digits,
	 * so 7 becomes 07.
	 */
	protected int path;
	/**
	 * One-letter object status from the database. D, P and G make the retrieve, play and send
	 * methods give up; S and B make retrieves try the staging file first; B and L are reset by
	 * deleteFromStaging.
	 */
	protected String status = "";
	/**
	 * Stored file name on the volume, set by the device manager's reserveSpace; putTargetFile
	 * switches it to orgFilename while it pulls from the source.
	 */
	protected String fileName = "";
	/**
	 * Directory named by the order for store-from and catalog; for protocol file
	 * setFromOrderFields makes sure it ends with the platform separator so storeFrom can append
	 * the file name directly.
	 */
	String userFilePath = "";
	short attributes;
	protected long size;
	Timestamp createDate;
	Timestamp updateDate;
	/**
	 * Lower-case twins of the date fields, filled by getMetaForAsync and getMetaForEndtran and
	 * sent only by notifyLSAndClearTx; updateDate and createDate are separate fields.
	 */
	Timestamp updatedate;
	Timestamp createdate;
	Timestamp refDate;
	Date actionDate;
	Date mgtClassDate;
	Date stgClassDate;
	/**
	 * Retention looked up from the management and storage class pair in getMetaForNew.
	 */
	int retention;
	String playStatus;
	String objVolStatus;
	/**
	 * File name given by the order; storeFrom appends it to userFilePath to form the local source
	 * file.
	 */
	String orgFileName;
	String mimeType;
	/**
	 * Simple class name of the device manager, loaded from the devmgr package; the value FilePath
	 * makes getMetaForNew skip the volume server lookup.
	 */
	protected String dmClassName;

	/**
	 * Connection values of the volume server, copied out of the database manager's public fields
	 * right after queryServerInfo or queryTargetServerInfoForVolume.
	 */
	protected String serverName = null;
	protected String serverPath = null;
	protected String platform = null;
	protected String serveruid = null;
	protected String serverpw = null;
	/**
	 * Source file name from the order; empty string when the order gives none, so the trim calls
	 * in URL and file-list building do not meet null.
	 */
	protected String ftpFileName = null;
	/**
	 * Source URL with user and password embedded, built in setFromOrderFields and rebuilt by
	 * putTargetFile for the pull from the original server.
	 */
	protected String urlString;
	

	/**
	 * Transfer credentials read by device managers through the getters; add, getInputStream and
	 * putTargetFile overwrite them with volume or target server values before connecting.
	 */
	protected String userID;
	protected String password;
	protected String ftpdir;
	protected String ftpDaemonHostName;


	/**
	 * Transfer protocol from the order; the value file selects the local-path behaviour in
	 * setFromOrderFields, storeFrom, storeFromAsync and prepareForStore.
	 */
	String  protocol;
	String[] filelist;
	protected int port = 0;
	/**
	 * Comma-separated path list grown with concat by setFileNameList and never reset, so a second
	 * call appends to the first result.
	 */
	String fileList = "";
	/**
	 * Length-prefixed file list built by getFileList; it is never cleared, so repeated calls
	 * append again.
	 */
	StringBuffer filelistbuffer = new StringBuffer();
	

	/**
	 * Count of names parsed by getFileList, incremented on each call without reset.
	 */
	int numFiles = 0;

	/**
	 * HTTP URLs built in putTargetFile, play and storeFromVC and read by device managers through
	 * getStageToURL and getStageFromURL.
	 */
	protected String stageToURL = "";
	String stageFromURL = ""; 


	long maxSpace;
	long allocatedSpace;
	int assetType;
	int numberAssets;


	/**
	 * Media values set through setters; setMediaAttributes sends mSecDuration and averageBitRate
	 * to the order parameters for VC and MA device managers.
	 */
	int mSecDuration = 0;
	int frameRate = 0;
	int averageBitRate = 0;
	int peakBitRate = 0;
	long videoSize;

	/**
	 * Transaction id from the order, passed to every transaction call of the database manager.
	 */
	String txId = null;

	/**
	 * Copied from the static ICMRMDBManager.txEnabled in the database constructor; the other
	 * constructors leave it false, so no transaction rows are written.
	 */
	boolean txEnabled;

	/**
	 * Order name; setFromOrderFields turns null into "none" so the many order.equals tests never
	 * run on null.
	 */
	protected String order = null;
	/**
	 * Item id of the existing object while itemId holds the temporary id of the new copy.
	 */
	String origItemId;

	/**
	 * Media attribute text grown by setMediaAttributes as duration,bitrate and parsed back in
	 * notifyLSAndClearTx.
	 */
	String infoNotifyLS = ""; 

	/**
	 * Read by notifyLSAndClearTx: lsStatus C triggers the library server notice, and actStatus A
	 * or O picks the kind of transaction row to clear.
	 */
	char lsStatus;
	char actStatus;
	/**
	 * Null after the order-only and no-argument constructors; every method that touches the
	 * database needs one of the constructors that set it.
	 */
	protected ICMRMDBManager dbManager;
	ICMRMOrderParameters orderParms;





	protected short deviceManagerId;
	protected short storageGroupId;
	int volId;
	int volSerial;
	short volStorageClassId;
	short volAttributes;
	short volMediaType;
	short volServerId;
	long volSize;
	long volFreeSpace;
	String volStatus;
	short volNumBuckets;
	short volThreshhold;
	Date volReferencedDate;
	String volLogicalName;
	/**
	 * setVolumeInfo turns null mount point and path into "" so getPathFileName can trim them.
	 */
	protected String volMountPoint;
	protected String volPath;
	String volOfflineLoc;



	/**
	 * Holder for an error text; set only through setErrMsg.
	 */
	protected String errMsg = "";
	
	/**
	 * Store-from options (mode, asset group, bit rate, duration) copied and trimmed in
	 * setFromOrderFields.
	 */
	String mode = "";
	String assetgroup = "";
	int  bitrate = 0;
	int  duration = 0;
	/**
	 * Play start and stop positions copied from play orders and read by device managers through
	 * the getStart and getStop getters.
	 */
	int starthh = 0;
	int startmm = 0;
	int startss = 0;
	int stophh = 0;
	int stopmm = 0;
	int stopss = 0;
	
	final Random random = new Random();


	/**
	 * True only after reserveSpace or reserveSpaceNoDup learn from the device manager that a file
	 * was created; deleteFile removes nothing while it is false.
	 */
	boolean bFileCreated = false;	
	/**
	 * Device manager instance shared across steps: reserveSpace creates it and add writes through
	 * it, while sendNow relies on the one prepareForSendTo created.
	 */
	protected DeviceManager deviceManager = null;

	/**
	 * turn auto commit on and off for the database table manipulations
	 */
	private boolean autoCommit = true;

	private boolean bDevMgr = true;

	/**
	 * The order's original file list array, kept for getOrderOriginalFileList.
	 */
	private String [] orgFileList = null;
	
	/**
	 * Target stream set by setOutputStream; getInputStream hands it to FixedDisk for devices
	 * without stream support and clears it on failure.
	 */
	OutputStream outputStream = null;
	
	/**
	 * Variable indicating if staging space count needs updating.
	 */
	private boolean needUpdateStagingSpace = false;

	/**
	 * Copies the order into this asset; which fields are read depends on the order name. Store and
	 * catalog orders bring content type, length and create date, replace orders bring the file
	 * name, the -from and retrieve-to orders also build urlString and the file list, and play
	 * orders bring positions. Both order constructors call it first because everything else tests
	 * order, itemId and collectionId.
	 */
	public void setFromOrderFields(ICMRMOrderParameters p) {
		orderParms = p;
		order = orderParms.getOrder();
		if (order == null)
			order = "none";
		// getItemID must return a value here, since it is trimmed without a null test.
		itemId = orderParms.getItemID().trim();	
		version = orderParms.getVersion();
		collectionName = orderParms.getCollectionName();
		collectionId = orderParms.getCollectionId();
		// Target collection data is read only for changeSMS orders; otherwise targetCollectionId
		// keeps -1.
		if (order.equals("changeSMS")){
			targetCollectionName = orderParms.getTargetCollectionName();
			targetCollectionId = orderParms.getTargetCollectionId();
		}
		collectionId = orderParms.getCollectionId();
		libraryServerName = orderParms.getLibraryName();
		if (libraryServerName != null)
			libraryServerName = libraryServerName.trim();
		libraryServerId = orderParms.getLibraryServerId();
		txId = orderParms.getTxID();
		if (order.equals("replace")
			|| order.equals("replace-from")
			|| order.equals("replace-from-vc")
			|| order.equals("replace-from-async")) {
			orgFileName = orderParms.getFileName();
			log.debug("setFromOrderFields: orgFileName: " + orgFileName);
		}

		if (order.equals("store")
			|| order.equals("midtierstore")
			|| order.equals("store-from-async")
			|| order.equals("midtierstorefromasync")
			|| order.equals("store-from")
			|| order.equals("store-from-vc")
			|| order.equals("midtierstorefromftp")){
			orgFileName = orderParms.getFileName();
			log.debug("setFromOrderFields: orgFileName: " + orgFileName);
			mimeType = orderParms.getContentType();
			log.debug("mimeType " + mimeType);
			size = orderParms.getContentLength();
			log.debug("setOrderFromFields: size " + size);
			createDate = orderParms.getCreateDate();
			log.debug("setOrderFromFields: create date " + createDate);
		}
		if (order.equals("catalog")) {
			fileName = orderParms.getFileName();
			mimeType = orderParms.getContentType();
			size = orderParms.getContentLength();
			createDate = orderParms.getCreateDate();
			userFilePath = p.getFilePath().trim();
			// A zero content length means the order gave none, so the size comes from the file on
			// disk at userFilePath plus separator plus fileName; for example /data and a.txt give
			// /data/a.txt. File.length returns 0 for a missing file, so size then stays 0.
			if (size == 0) {
				String fs = System.getProperty("file.separator");
				String fp = userFilePath;
				if (! fp.endsWith(fs)) {
					fp = userFilePath + fs;
				}
				File catFile = new File(fp + fileName);
				size = catFile.length();
				log.trace("setFromOrderFields: catalog size " + size);
			}
		}

		// Orders that read from or write to a place outside the resource manager get their URL,
		// file list and transfer credentials here.
		if (
			order.equals("store-from")
				|| order.equals("store-from-vc")
				|| order.equals("store-from-async")
				|| order.equals("storefromftp")
				|| order.equals("midtierstorefromftp")
				|| order.equals("retrieve-to")
				|| order.equals("replace-from")
				|| order.equals("replace-from-vc")
				|| order.equals("replace-from-async")
				|| order.equals("retrieve-to-async")) {

				urlString = p.getURLString();
				filelist = orderParms.getFileList();
				orgFileList = filelist;
				// Null names become empty strings so the trim and concatenation below work.
				String tmpname = orderParms.getFtpFileName();
				if (tmpname != null) {
					ftpFileName = tmpname.trim();
				} else {
					ftpFileName = "";
				}
				tmpname = orderParms.getFilePath();
				if (tmpname != null) {
					userFilePath = tmpname.trim();
				} else {
					userFilePath = "";
				}
				/**
				 * set file list to be stored in control tables
				 */
				setFileNameList(filelist, userFilePath);
				// protocol must not be null here because equals is called on it.
				protocol = orderParms.getProtocol();

				// For every protocol but file the user, password and host come from the order,
				// trimmed and defaulting to ""; for file the host fields are left as they were and
				// only a trailing separator is added to the path.
				if (protocol.equals("file") == false){
					userID = "";
					password = "";
					ftpDaemonHostName = "";
					tmpname = p.getUserId();
					if (tmpname != null)
						userID = tmpname.trim();
					tmpname = p.getPassword();
					if (tmpname != null)
						password = tmpname.trim();
					tmpname = p.getHostName();
					if (tmpname != null)
						ftpDaemonHostName = tmpname.trim();
				}else{
						String fs = System.getProperty("file.separator");
						if (! userFilePath.endsWith(fs))
							userFilePath = userFilePath + fs;
				}
				

				log.trace(	"setFromOrderFields: userFilePath "+ userFilePath + 
				" ends with \\ " + userFilePath.endsWith("\\") +
				" ends with / " + userFilePath.endsWith("/"));

			if (!userFilePath.endsWith("\\") && !userFilePath.endsWith("/") ) {
				// no trailing separator - windows if the path has : or \, otherwise unix
					log.trace("setFromOrderFields: userFilePath index of : " + userFilePath.indexOf(58));
					log.trace("setFromOrderFields: userFilePath index of\\ " + userFilePath.indexOf(92));
				// 58 and 92 are the character codes of ':' and '\\', the same test setFileNameList
				// makes with character literals.
				if (userFilePath.indexOf(58) == -1 && userFilePath.indexOf(92) == -1 ) 	{
					// path does not have C: or D: - assume it is unix
					urlString =
						protocol
							+ "://"
							+ userID
							+ ":"
							+ password
							+ "@"
							+ ftpDaemonHostName
							+ "/"
							+ userFilePath
							+ "/"
							+ ftpFileName.trim();
						// Only the logged copy hides the password, by replacing ":password@" with
						// ":****@"; urlString itself keeps it.
						log.trace("setFromOrderFields: asset url " + urlString.replace(":" + password + "@", ":****@"));
					}
				else	{
					//  should be windows path
						urlString =
						protocol
							+ "://"
							+ userID
							+ ":"
							+ password
							+ "@"
							+ ftpDaemonHostName
							+ "/"
							+ userFilePath
							+ "\\"
							+ ftpFileName.trim();
						log.trace("setFromOrderFields: asset url " + urlString.replace(":" + password + "@", ":****@"));
					}
					
				}else {
					
					urlString =
						protocol
							+ "://"
							+ userID
							+ ":"
							+ password
							+ "@"
							+ ftpDaemonHostName
							+ "/"
							+ userFilePath
						+ ftpFileName.trim();
					log.trace("setFromOrderFields: asset url " + urlString.replace(":" + password + "@", ":****@"));

				}				
				
		}


		// Only the three store-from orders carry the media options; mode and asset group are
		// trimmed when present.
		if (order.equals("store-from")
			|| order.equals("store-from-vc")
			|| order.equals("store-from-async")){
			bitrate = orderParms.getBitrate();
			duration = orderParms.getDuration();
			mode = orderParms.getMode();
			if(mode != null){
				mode = mode.trim();
			}
			assetgroup = orderParms.getAssetGroup();
			if(assetgroup != null){
				assetgroup = assetgroup.trim();
			}
			log.trace("setFromOrderFields: Asset Group: " + assetgroup + "BitRate: " + bitrate + " Duration: "+ duration);

			}

		// Play orders carry start and stop times as separate hour, minute and second numbers.
		if (order.equals("play")){	
			starthh = orderParms.getStartHH();
			startmm = orderParms.getStartMM();
			startss = orderParms.getStartSS();
			stophh = orderParms.getStopHH();
			stopmm = orderParms.getStopMM();
			stopss = orderParms.getStopSS();
			log.trace("start position: " + starthh + ":" + startmm + ":" + startss);
			log.trace("stop position: " + stophh + ":" + stopmm + ":" + stopss);
		}

	}

	/** 
	 * constructor from order parameters without a database manager
	 */
	public RMAsset(ICMRMOrderParameters p) {
		// No database lookups happen here, so ids the order leaves at -1 stay -1 and txEnabled
		// stays false.
		setFromOrderFields(p);
	}
	
	/**
	 * Constructed from ICMRMOrderParameters object from order request.
	 * 
	 * @throws	RMDataNotFoundException to signify data not found during fetch
	 */
 	public RMAsset(ICMRMOrderParameters p, ICMRMDBManager dbm) throws RMDataNotFoundException {
		// dbManager is set first because every lookup below uses it; setFromOrderFields itself
		// needs no database.
		this.dbManager = dbm;
		setFromOrderFields(p);
		// Copy of the static flag, taken once per asset.
		txEnabled = ICMRMDBManager.txEnabled;
		// if collection id not set get it and load order parms
		if (collectionId == -1) {
			collectionId = dbManager.getCollectionId(collectionName);
			p.setCollection(collectionId);
		}
			// changeSMS also needs the target collection resolved the same way.
			if (order.equals("changeSMS") && targetCollectionId == -1) {
			targetCollectionId = dbManager.getCollectionId(targetCollectionName);
			p.setTargetCollection(targetCollectionId);
			}
			// if library server id not set get it
			if (libraryServerId == -1) {
				libraryServerId = dbManager.getLibraryServerId(libraryServerName);
			}
			// Store-type and catalog orders resolve class ids and volume server here; replace
			// orders are left to prepareForReplace, which calls getMetaForNew after swapping the
			// item id.
			if (order.equals("store")
				|| order.equals("midtierstore")
				|| order.equals("store-from-async")
				|| order.equals("midtierstorefromasync")
				|| order.equals("store-from")
				|| order.equals("midtierstorefromftp")
				|| order.equals("store-from-vc")
				|| order.equals("catalog")) {
				
				getMetaForNew();
			}
			if (order.equals("end-trans")) {
				getMetaForEndtran();
			}
	}
	/**
	 * Leaves every field at its default, including orderParms, so setErrorInfo falls back to
	 * RMControl.rmResources.
	 */
	public RMAsset() {
	}

	/**
	 * Returns true if replica vector is present.  
	 * Should only be called for retrieve operation.
	 * @return boolean  true if replicas present, false otherwise.
	 */
	public boolean hasReplicas() {
		// Without order parameters there can be no replica list, so false.
		if (orderParms == null)	{
			return false;
		}
		Vector v = orderParms.getReplicaList();
		if (v == null || v.size() == 0) {
			return false;
		}
		else return true;
	}

	/**
	 * Returns a vector filled with references to RMReplica objects.
	 * @return vector filled with RMReplica objects
	 */
	public Vector getReplicaList() {
		// Needs orderParms set; no null test is made here.
		return orderParms.getReplicaList();
	}

	public short getVolumeThreshhold() {
		return volThreshhold;
	}

	/**
	 * Reads update date, create date and size of the existing object into updatedate, createdate
	 * and size, the values notifyLSAndClearTx later sends.
	 */
	public void getMetaForAsync() throws RMDataNotFoundException {

		updatedate = dbManager.getUpdateDate(itemId, version, libraryServerId, collectionId);
		createdate = dbManager.getCreateDate(itemId, version, libraryServerId, collectionId);
		size = dbManager.getObjectSize(itemId, version, libraryServerId, collectionId);
	}





	/**
	 * For callers that fill the fields themselves, as meta does with its arguments.
	 */
	public RMAsset(ICMRMDBManager dbm) {
		dbManager = dbm;
	}
	/**
	 * @throws RMDataNotFoundException if meta not found for the asset itemid
	 */
	private void getMetaForNew() throws RMDataNotFoundException {

		// Resolves the chain collection, management class, storage class, device manager, storage
		// group, then retention, device manager class name and volume server. For changeSMS only
		// the target chain is looked up and the source ids keep the values they already held. Any
		// -1 ends in RMDataNotFoundException with a message key set in the order parameters.
		if (order.equals("replace-from") || order.equals("replace-from-vc") || order.equals("replace") || order.equals("replace-from-async")) {
			orgFileName = orderParms.getFileName();
			log.debug("getMetaForNew: orgFileName: " + orgFileName);
		}
		// Each lookup feeds the next, so a wrong collection id yields -1 all the way down.
		if(order.equals("changeSMS")== false) {	
			managementClassId = dbManager.findMgtClassIDByCollID(collectionId);
			storageClassId = dbManager.findStgClassIDByMgtClassID(managementClassId);
			deviceManagerId = dbManager.getDeviceManagerId(storageClassId);
			storageGroupId = dbManager.findStgGroupIDByCollID(collectionId);
			log.debug("getMetaForNew: asset mcid "
				+ managementClassId
				+ " scid "
				+ storageClassId
				+ " dmid "
				+ deviceManagerId
				+ " sgid " + storageGroupId + " lsid " + libraryServerId);
			}

		if (order.equals("changeSMS")){
			targetManagementClassId = dbManager.findMgtClassIDByCollID(targetCollectionId);
			targetStorageClassId = dbManager.findStgClassIDByMgtClassID(targetManagementClassId);
			targetDeviceManagerId = dbManager.getDeviceManagerId(targetStorageClassId);
			targetStorageGroupId = dbManager.findStgGroupIDByCollID(targetCollectionId);
			targetRetention = dbManager.getRetention(targetManagementClassId,targetStorageClassId);	
			log.debug("getMetaForNew: asset target mcid "
			+ targetManagementClassId
			+ " scid "
			+ targetStorageClassId
			+ " dmid "
			+ targetDeviceManagerId
			+ " sgid " + targetStorageGroupId + " clid " + targetCollectionId + " lsid " + libraryServerId + " retention " + targetRetention);
			targetDMClassName = dbManager.getDeviceManagerClassName(targetDeviceManagerId);
		//	 get info for target volume server
			if (dbManager.queryServerInfo(targetCollectionId) == false) {
				RMResources r = orderParms.getResources();
				String msgStr = r.getMessage("VOL_SERVER_NOT_FOUND");
				orderParms.setUserMessage(msgStr);
				orderParms.setRC(r.getNumber("VOL_SERVER_NOT_FOUND"));
				throw new RMDataNotFoundException(msgStr);
			}
			// These shared fields must be copied right after the query, before another query on
			// the same manager replaces them.
			targetServerName = dbManager.serverHostName;
			targetServerType = dbManager.serverType;
			targetServerProtocol = dbManager.protocol;
			log.debug("getMetaForNew: Target Server Type: " + targetServerType);

			targetPort = dbManager.port;
			targetServerPath = dbManager.path;
			targetPlatform = dbManager.schema;
			targetServeruid = dbManager.vcuID;
			targetServerpw = dbManager.vcPW;
			targetVolumeId = dbManager.vID;	

		}
		// The library server is checked first; after that storage class is reported before
		// management class, device manager and storage group, so with several missing the earliest
		// in that order wins. The collection name is the message argument.
		if (managementClassId == -1
			|| storageClassId == -1
			|| deviceManagerId == -1
			|| storageGroupId == -1
			|| libraryServerId == -1) {
				Vector v = new Vector(1);
	           if(libraryServerId == -1) {
	               v.addElement(orderParms.getLibraryName());			 
	               setErrorInfo("LS_NOTFOUND_IN_DB",v);
	               throw new RMDataNotFoundException();			  
	           }
	           
	           else { 
				v.addElement(collectionName);
				if (storageClassId == -1) {
					setErrorInfo("STGCLASS_NOTFOUND_IN_DB", v);
					throw new RMDataNotFoundException();
				}
				if (managementClassId == -1) {
					setErrorInfo("MGTCLASS_NOTFOUND_IN_DB", v);
					throw new RMDataNotFoundException();
				}
				if (deviceManagerId == -1) {
					setErrorInfo("DEVMGR_NOTFOUND_IN_DB", v);
					throw new RMDataNotFoundException();
				}
				if (storageGroupId == -1) {
					setErrorInfo("STGGRP_NOTFOUND_IN_DB", v);
					throw new RMDataNotFoundException();
				}
	           }
			}
		// Retention and device manager class name use the source ids even for changeSMS.
		retention = dbManager.getRetention(managementClassId, storageClassId);
		dmClassName = dbManager.getDeviceManagerClassName(deviceManagerId);
		
		// FilePath device managers need no volume server, so the server fields stay as they were.
		if (dmClassName.equals("FilePath")) 
		{
			return;
		}
		
		// Source volume server for every order but changeSMS, found by the collection.
		if(order.equals("changeSMS")== false) {
		//	 get info for volume server
			if (dbManager.queryServerInfo(collectionId) == false) {
				RMResources r = orderParms.getResources();
				String msgStr = r.getMessage("VOL_SERVER_NOT_FOUND");
				orderParms.setUserMessage(msgStr);
				orderParms.setRC(r.getNumber("VOL_SERVER_NOT_FOUND"));
				throw new RMDataNotFoundException(msgStr);
			}
			serverName = dbManager.serverHostName;
			serverType = dbManager.serverType;
			serverProtocol = dbManager.protocol;
			port = dbManager.port;
			serverPath = dbManager.path;
			platform = dbManager.schema;
				serveruid = dbManager.vcuID;
				serverpw = dbManager.vcPW;
			volumeId = dbManager.vID;

		}		
	}
	/**
	 * Loads what an end-trans order needs about the existing object: class ids, size, both dates
	 * and status. A database error reading the status becomes RMDataNotFoundException, as do
	 * missing class or library server ids; the storage group is not checked here.
	 */
	private void getMetaForEndtran() throws RMDataNotFoundException {
		managementClassId = dbManager.findMgtClassIDByCollID(collectionId);
		storageClassId = dbManager.findStgClassIDByMgtClassID(managementClassId);
		deviceManagerId = dbManager.getDeviceManagerId(storageClassId);
		size = dbManager.getObjectSize(itemId, version, libraryServerId, collectionId);
		updatedate = dbManager.getUpdateDate(itemId, version, libraryServerId, collectionId);
		createdate = dbManager.getCreateDate(itemId, version, libraryServerId, collectionId);
		try {
			status = dbManager.getObjectStatus(itemId, version, libraryServerId, collectionId);
		} catch (RMDatabaseException e3) {
			log.error(e3,e3);
			throw new RMDataNotFoundException();
		}
		log.debug(	"getMetaForEndTran: asset ctor itemid " + itemId + 
					" mcid " + managementClassId +
					" scid " + storageClassId + 
					" dmid " + deviceManagerId + 
					" size " + size +
					" status " + status + 
					" updatedate " + updatedate +
					" lsid " + libraryServerId);

		if (	managementClassId == -1
			|| storageClassId == -1
			|| deviceManagerId == -1
			|| libraryServerId == -1) {
			throw new RMDataNotFoundException();
			}
		dmClassName = dbManager.getDeviceManagerClassName(deviceManagerId);
	}
	/**
	 * Loads the asset meta data and the info of its volume server.
	 * @param forUpdate - passed on to the meta data query
	 */
	public void getMeta(boolean forUpdate) throws RMDataNotFoundException {
		// getAssetMeta fills this asset from the meta row, passing forUpdate through; device
		// manager id and class name then follow from the storage class. A volume id of -1 means no
		// volume, so the server lookup is skipped.
		dbManager.getAssetMeta(this, forUpdate);

		deviceManagerId = dbManager.getDeviceManagerId(storageClassId);
		log.debug(	"getMeta: getMeta " + " order " + orderParms.getOrder() + " status " + status);
		dmClassName = dbManager.getDeviceManagerClassName(deviceManagerId);
if (volumeId != -1) {
	//	 get info for volume server
				if (dbManager.queryTargetServerInfoForVolume(volumeId, this) == false) {
				RMResources r = orderParms.getResources();
				String msgStr = r.getMessage("VOL_SERVER_NOT_FOUND");
				orderParms.setUserMessage(msgStr);
				orderParms.setRC(r.getNumber("VOL_SERVER_NOT_FOUND"));
				throw new RMDataNotFoundException(msgStr);
			}
			serverName = dbManager.serverHostName;
			port = dbManager.port;
			serverProtocol = dbManager.protocol;
			serverPath = dbManager.path;
			platform = dbManager.schema;
			serveruid = dbManager.vcuID;
			serverpw = dbManager.vcPW;
		serverType = dbManager.serverType;
		}		
	}

	/**
	 * Loads the asset meta data for a retrieve, falling back to the
	 * deleted item id if the asset is not found.
	 * @param forUpdate - passed on to the meta data query
	 */
	public void getMetaForRetrieve(boolean forUpdate) throws RMDataNotFoundException {
		// The first lookup uses itemId as it stands; on a miss getDeletedItemId is called with
		// this asset and the lookup runs once more, and a second miss propagates
		// RMDataNotFoundException.
		try {
			dbManager.getAssetMeta(this, forUpdate);
		} catch (RMDataNotFoundException e) {
			dbManager.getDeletedItemId(this);
			dbManager.getAssetMeta(this, forUpdate);
			
		}
		
		deviceManagerId = dbManager.getDeviceManagerId(storageClassId);
		log.debug(	"getMeta: getMeta " + " order " + orderParms.getOrder() + " status " + status);
		dmClassName = dbManager.getDeviceManagerClassName(deviceManagerId);
	if (volumeId != -1) {
		//	 get info for volume server
				if (dbManager.queryTargetServerInfoForVolume(volumeId, this) == false) {
				RMResources r = orderParms.getResources();
				String msgStr = r.getMessage("VOL_SERVER_NOT_FOUND");
				orderParms.setUserMessage(msgStr);
				orderParms.setRC(r.getNumber("VOL_SERVER_NOT_FOUND"));
				throw new RMDataNotFoundException(msgStr);
			}
			serverName = dbManager.serverHostName;
			port = dbManager.port;
			serverPath = dbManager.path;
			platform = dbManager.schema;
			serveruid = dbManager.vcuID;
			serverpw = dbManager.vcPW;
		serverType = dbManager.serverType;
		}
	}

	/**
	 * set error info in Order parms
	 * 
	 */
	public void setErrorInfo(String messageKey, Vector msgInfo) {
		// Formats the message for messageKey with the vector's elements as arguments in order,
		// then puts message and message number into the order parameters. Without order parameters
		// it uses RMControl.rmResources and only logs the text.
		String msg = null;
		RMResources resources = null;
		if (orderParms != null) {
			resources = orderParms.getResources();
		} else {
			resources = RMControl.rmResources;
		}
		String m = null;
		if (msgInfo != null) {
			Object [] msgArr = new Object[msgInfo.size()];
			for (int i = 0; i < msgInfo.size(); i++) {
				msgArr[i] = msgInfo.elementAt(i);
			}
			msg = resources.getMessage(messageKey, msgArr);
		} else {
			msg = resources.getMessage(messageKey);
		}
		log.debug("setErrorInfo: msg " + msg);
		if (orderParms != null) {
			orderParms.setUserMessage(msg);
			orderParms.setRC(resources.getNumber(messageKey));
		}
	}

	/**
	 * Wraps the single argument in a one-element array; a null msgInfo becomes a null argument.
	 */
	public void setErrorInfo(String messageKey, String msgInfo) {
		RMResources resources = null;
		String msg = null;
		if (orderParms != null) {
			resources = orderParms.getResources();
		} else {
			resources = RMControl.rmResources;
		}
		String m = null;
		
			Object [] msgArr = new Object[1];
			msgArr[0] = (Object) msgInfo;
			msg = resources.getMessage(messageKey, msgArr);
		log.debug("setErrorInfo: msg " + msg);
		if (orderParms != null) {
			orderParms.setUserMessage(msg);
			orderParms.setRC(resources.getNumber(messageKey));
		}
	}

	/**
	 * Message without arguments, with the same fallback and order-parameter update as the other
	 * overloads.
	 */
	public void setErrorInfo(String messageKey) {
		RMResources resources = null;
		String msg = null;
		if (orderParms != null) {
			resources = orderParms.getResources();
		} else {
			resources = RMControl.rmResources;
		}
		String m = null;
			msg = resources.getMessage(messageKey);
		log.debug("setErrorInfo: msg " + msg);
		if (orderParms != null) {
			orderParms.setUserMessage(msg);
			orderParms.setRC(resources.getNumber(messageKey));
		}
	}
	/**
	 * Needs orderParms; no null test is made.
	 */
	public void setOrderFileLength(long l) {
		orderParms.setFileLength(l);
	}
	public void setReturnInfo(String msgKey, Vector msgVec, int rc) {
		orderParms.setReturnInfo(msgKey, msgVec, rc);
	}
	
	/**
	 * set order return code for error control
	 */
	public void setOrderRC(int rc) {
		// Ignored when there are no order parameters.
		if (orderParms != null) {
			orderParms.setRC(rc);
		}
	}

	/**
	 * set order message for error control
	 */
	public void setOrderMessage(String msg) {
		if (orderParms != null) {
			orderParms.setUserMessage(msg);
		}
	}

	public void setErrMsg(String m) {
		errMsg = m;
	}

	/**
	 * Same fallback as setErrorInfo: order resources when an order exists, else the global ones.
	 */
	public RMResources getResources() {
		if (orderParms != null) {
			return orderParms.getResources();
		} else {
			return RMControl.rmResources;
		}
	}
	
	/**
	 * dbManager is read first, so it must be set; its log resources win, then the static
	 * ICMResourceManager ones when an order exists, else RMControl.rmResources.
	 */
	public RMResources getLogResources() {
		if(dbManager.logResources != null)
			return dbManager.logResources;
		else if (orderParms != null) {
			return ICMResourceManager.logResources;
		} else {
			return RMControl.rmResources;
		}
	}
	
	/**
	 * For  retrieving metadata for this item/version
	 * If item not found, throws RMDataNotFoundException.
	 * 
	 */
	public Vector meta(	String libraryName, 
						String id, 
						int collId,		
						short ver) throws RMDataNotFoundException {
		
//		 set fields in RMAsset
		libraryServerName = libraryName;
		// Loads the meta row for the given key and returns 24 strings in fixed positions: 0
		// library server id through 10 path, 11 status, 12 size, 13 to 18 the six dates, 19 play
		// status, 20 object volume status, 21 original file name, 22 file name, 23 mime type. Each
		// date and status is converted with toString or new String, so each needs a value.
		libraryServerId = dbManager.getLibraryServerId(libraryName);
		itemId = id;
		version = ver;
		collectionId = collId;
		dbManager.getAssetMeta(this, false);


		Vector v = new Vector();
		v.addElement(String.valueOf(libraryServerId));
		v.addElement(itemId);
		v.addElement(String.valueOf(version));
		v.addElement(String.valueOf(collectionId));
		v.addElement(String.valueOf(managementClassId)); 
		v.addElement(String.valueOf(storageClassId));
		v.addElement(String.valueOf(attributes));
		v.addElement(String.valueOf(retention));
		v.addElement(String.valueOf(volumeId));
		v.addElement(String.valueOf(stagedVolumeId));
		v.addElement(String.valueOf(path));
		v.addElement(new String(status)); 
		v.addElement(String.valueOf(size)); 
		v.addElement(createDate.toString());
		v.addElement(updateDate.toString());
		v.addElement(refDate.toString()); 
		v.addElement(actionDate.toString()); 
		v.addElement(mgtClassDate.toString()); 
		v.addElement(stgClassDate.toString()); 
		v.addElement(new String(playStatus)); 
		v.addElement(new String(objVolStatus)); 
		v.addElement(orgFileName);
		v.addElement(fileName);
		v.addElement(mimeType);
		return v;
	}

	public String generateUniqueItemId() {
		// Used as the temporary item id of the new copy in prepareForReplace and
		// prepareForUpdateSMSInfo.
		return TimestampConvert.currentTimeString();
	}
	/**
	 * @throws RMDatabaseException 
	 * @throws RMDataNotFoundException 
	 */
	public void prepareForReplace() throws RMDataNotFoundException, RMDatabaseException
	{
		/**
		 *  This method sets the originalItemid in the order parm object
		 * and generates a tmp itemid for use in the storing the new replacement
		 * object data.  It then sets this tmp itemid into the asset object's 
		 * itemid value which will be used in storing the new asset data, and
		 * then calls getMetaForNew to get all the management and storage class ids
		 * and so forth.
		 */
		origItemId = itemId;

		// origItemId must be saved before itemId is overwritten; both ids go into the order
		// parameters so later steps can name either.
		itemId = generateUniqueItemId();
		orderParms.setTmpItemID(itemId);
		orderParms.setOrgItemID(origItemId);
		getMetaForNew();

		// Content length is read only now because setFromOrderFields takes no size for replace
		// orders.
		size = orderParms.getContentLength();
		log.debug("prepareForReplace: size " + size);
		autoCommit = false;
	}
	/**
	 * @throws RMDatabaseException 
	 * @throws RMDataNotFoundException 
	 */
	public void prepareForUpdateSMSInfo() throws RMDataNotFoundException, RMDatabaseException
	{
		/**
		 *  This method sets the originalItemid in the order parm object
		 * and generates a tmp itemid for use in the storing the new replacement
		 * object data.  It then sets this tmp itemid into the asset object's 
		 * itemid value which will be used in storing the new asset data, and
		 * then calls getMetaForNew to get all the target management and storage class ids
		 * and so forth  and set in target fields of RMAsset object. 
		 * It also saves the original values in the org fields of RMAsset.
		 */
		origItemId = itemId;
		
		itemId = generateUniqueItemId();
		orderParms.setTmpItemID(itemId);
		orderParms.setOrgItemID(origItemId);
		// getMetaForNew loads the target chain for changeSMS; saveOriginalAsset then snapshots the
		// source fields, which must already hold the existing object's values.
		getMetaForNew();
		saveOriginalAsset();
		autoCommit = false;
	}
	/**
	 * Snapshot restored by setAssetBack; orgDeviceManagerId is not part of it.
	 */
	public void saveOriginalAsset(){
		orgRetention = retention;
		orgversion = version;
		orgCollectionId = collectionId;
		orgManagementClassId = managementClassId;
		orgStorageClassId = storageClassId;
		orgStorageGroupId = storageGroupId;
		orgDMClassName = dmClassName;
		orgServerType = serverType;
		orgServerName = serverName;
		orgServerProtocol = serverProtocol;
		orgServeruid = serveruid;
		orgServerpw = serverpw;
		orgPort = port;
		orgFilename = fileName;
		orgVolPath = volPath;
		orgVolLogicalName = volLogicalName;
	}
	/**
	 * For retrieving the actual object data.
	 * Returns an inputstream containing the data.
	 * If data not found, throws RMDataNotFoundException.
	 * If another error occurs, RMDatabaseException is thrown.
	 * 
	 * @throws RMDataNotFoundException if data cound not be found
	 * @throws RMDatabaseException if db call returns non-recoverable error
	 */
	 public InputStream getInputFile()
	        throws RMDataNotFoundException, RMDatabaseException {
	     // Chooses the source of the data. D, P or G status counts as no data. S or B status tries
	     // the staging file first; otherwise, or when that file cannot be read, the device manager
	     // is used. VC and MA give no stream and no error, TSM gets a fixed three-byte stream, and
	     // any other class must return a stream. A successful lookup ends with
	     // updateRefDateAndClose, whose failure becomes RMDatabaseException.
	     log.debug("getInputfile: status " + status);
	        if(status.equals("D")||status.equals("P")||status.equals("G")) {
	            throw new RMDataNotFoundException();
	        }
		 	InputStream inputFile = null;
	        boolean retrieved = false;

	        if (status.equals("S") || status.equals("B")) {
		     // get file from staging
		    String fn = getStageFileName();
		    log.debug("getInputFile: stage file name " + fn);
		    File f = new File(fn);
		    if (f.canRead()) {
		        try {
		            inputFile = new FileInputStream(f);
		            retrieved = true;
		            log.debug("getInputFile: got file in staging");
	            } catch (FileNotFoundException e) {
					log.debug("getInputFile: file " + fn + " not found in staging");
          
	            }
		    } else {
				log.warn("getInputFile: could not read file in staging");
		    }
			}
		// either the data locator does not say staging, or
		// we could not find it there - get it from the storage class
			if (retrieved == false) {
			log.debug("getInputFile: not in staging, get from storage class");
				try {
					// Every failure here, including a missing class and the explicit not-found
					// below, is caught by the generic handler and rethrown as a new
					// RMDataNotFoundException after logging.
					DeviceManager dm = (DeviceManager) Class.forName(
						"com.ibm.mm.icmrm.devmgr." + dmClassName.trim()).newInstance();
					// VC and MA hand out no input stream here
					if (!dmClassName.trim().equals("VC") && !dmClassName.trim().equals("MA")) {
						if (dmClassName.equalsIgnoreCase("TSM")) {
							byte[] data = {'a', 'b', 'c'};
							inputFile = new ByteArrayInputStream(data);
							log.debug("RMAsset.getInputFile():  creating dummy is for TSM for change SMS order");
						}else {
			               inputFile = dm.getInputStream(this);
						}
						if (inputFile == null) {
							throw new RMDataNotFoundException();
						} 
					}
				} catch (Exception e) {
					log.error(RMMsgUtil.getMsg(getLogResources(), "UNKNOWN_EXCEPTION", e.getMessage()),e);
		             throw new RMDataNotFoundException();
				} 
			}
			try { 
				dbManager.updateRefDateAndClose(this);
			} catch (RMDatabaseException e1) {
				log.error(RMMsgUtil.getMsg(getLogResources(), "UNKNOWN_EXCEPTION", e1.getMessage()),e1);
			throw new RMDatabaseException();
			}
        return inputFile;
    }

	
	 /**
	  * Writes the new copy during a changeSMS move. It inserts the meta row, marks the source M
	  * unless vcreplicate, records the SMS transaction, and with vcreplicate moves the data by one
	  * of four routes chosen by whether a stream was given and whether the device manager takes
	  * streams. Only the stream route sets the returned length; the others return 0.
	  */
	 public long putTargetFile(InputStream inputFile, boolean vcreplicate) throws RMStoreFailureException, MalformedURLException {
	        long len = 0;
	        /**
			 * move from source to target device manager
		 */

		int rc = 0;
		// Each failure path passes this negative size to updateVolumeFreespace, for example -5000
		// for a 5000-byte object.
		long fsChange = 0 - size;
		if (dbManager.insertAssetMeta(this, false) == false) {
			log.error(RMMsgUtil.getMsg(getLogResources(), "META_INSERT_FAILURE"));
			deleteFile();
			dbManager.rollbackAssetMeta();
			try {
				updateVolumeFreespace(fsChange);
			} catch (RMDatabaseException e6) {
				log.error(RMMsgUtil.getMsg( getLogResources(),"VOL_FSUPDATE_ERR", Integer.toString(volId)), e6);
			}
			throw new RMStoreFailureException();
		}
		// Source status M is written only when not replicating; a failure reports
		// CHANGESMS_FAILURE.
		if (vcreplicate == false) {
			try {
				dbManager.updateObjectStatus(itemId, version, libraryServerId, collectionId, "M");
			} catch (Exception e) {
				log.error(e,e);
				setErrorInfo("CHANGESMS_FAILURE");
				throw new RMStoreFailureException();
			}
		}
		// updateSMSTx runs only when transactions are enabled, thanks to the short-circuit test.
		if (txEnabled && !dbManager.updateSMSTx(libraryServerId, itemId, version, collectionId, origItemId, orgversion, orgCollectionId, txId)) {
			log.error(RMMsgUtil.getMsg(getLogResources(), "UPDATESMS_TRACK_FAIL"));
			deleteFile();
			dbManager.rollbackAssetMeta();
			try {
				updateVolumeFreespace(fsChange);
			} catch (RMDatabaseException e) {
				log.error(RMMsgUtil.getMsg(getLogResources(), "VOL_FSUPDATE_ERR", Integer.toString(volId)),e);
			}			
			setErrorInfo("TXNMGT_FAILURE");
			throw new RMStoreFailureException();
		}

		if (vcreplicate == true) {

			// Route one: stream given and device takes streams. Write to getPathFileName, make the
			// file read-only, close the input, then compare written bytes with size.
			if (inputFile != null && deviceManager.streamSupported()) {

				try {
					
					len = deviceManager.putInputStream(this.size, inputFile, getPathFileName());
					deviceManager.setFileReadOnly(getPathFileName());

				} catch (RMStoreFailureException e) {
					dbManager.rollbackAssetMeta();
					try {
						updateVolumeFreespace(fsChange);
					} catch (RMDatabaseException e4) {
						log.error(RMMsgUtil.getMsg(getLogResources(), "VOL_FSUPDATE_ERR", Integer.toString(volId)),e4);
					}
					setErrorInfo("WRITEFILE_FAIL", getPathFileName());
					throw new RMStoreFailureException();
				}
				try {
					inputFile.close();
				} catch (IOException e2) {
					log.error(RMMsgUtil.getMsg( getLogResources(), "STREAM_CLOSE_ERR", e2.getMessage()),e2);
				}

				// For example size 5000 and 4096 copied: meta rolled back, file deleted,
				// SIZE_MISMATCH_ERR set, store failure thrown.
				if (len != size) {
					dbManager.rollbackAssetMeta();
					deleteFile();
					setErrorInfo("SIZE_MISMATCH_ERR");
					log.debug("file size " + size + " copied " + len);
					log.error(RMMsgUtil.getMsg(getLogResources(), "SIZE_MISMATCH_ERR"));				
					try {
						updateVolumeFreespace(fsChange);
					} catch (RMDatabaseException e3) {
						log.error(RMMsgUtil.getMsg(getLogResources(), "VOL_FSUPDATE_ERR", Integer.toString(volId)),e3);
					}
					throw new RMStoreFailureException();
				}
			}

			// Route two: no stream but device takes streams, so the file is pulled from the
			// original server. The URL uses the org fields and the fixed port 4324, and the
			// connection fields switch to the originals so getFile connects to the source.
			if (inputFile == null && deviceManager.streamSupported()) {
				// get the file from the original server into the target file location

						urlString = orgServerProtocol.trim() + "://" + orgServeruid + ":" + orgServerpw +  "@" + orgServerName.trim() + ":" + 4324 + "/" +  ""+ orgFilename.trim();
						ftpDaemonHostName = orgServerName.trim();
						port = orgPort;
						serverType = orgServerType;
						userID = orgServeruid;
						password = orgServerpw;
						try{
							FileOutputStream getFile = null;
							// For TSM no local file is opened and getFile receives null.
							if (!dmClassName.equalsIgnoreCase("TSM")) {
								log.debug("putTargetFile: getFile pathFileName: " + getPathFileName() );
								getFile = new FileOutputStream(new File(getPathFileName()));
							}
							// The output path was built above with the new file name; fileName
							// switches to the source name only afterwards, so the device manager
							// reads the source name.
							fileName = orgFilename;
							deviceManager.setAsset(this);
							if (deviceManager.getFile(getFile) == false) {
								throw new RMStoreFailureException(); 
							}
						} catch (FileNotFoundException fe) {
							log.error(RMMsgUtil.getMsg(getLogResources(), "UNKNOWN_EXCEPTION", fe.getMessage()),fe);
							deleteFile();
							dbManager.rollbackAssetMeta();
							try {
								updateVolumeFreespace(fsChange);
							} catch (RMDatabaseException fe2) {
								log.error(RMMsgUtil.getMsg( getLogResources(), "VOL_FSUPDATE_ERR", Integer.toString(volId)),fe2);
							}
			      			throw new RMStoreFailureException();
				  		} catch (RMIOException e) {
							log.error(RMMsgUtil.getMsg(getLogResources(), "IO_EXCEPTION", e.getMessage()),e);
							deleteFile();
							dbManager.rollbackAssetMeta();
							try {
								updateVolumeFreespace(fsChange);
							} catch (RMDatabaseException e2) {
								log.error(RMMsgUtil.getMsg(getLogResources(), "VOL_FSUPDATE_ERR", Integer.toString(volId)),e2);
							}
			      			throw new RMStoreFailureException(); 
						} catch (Exception ee) {
							log.error(RMMsgUtil.getMsg(getLogResources(), "UNKNOWN_EXCEPTION", ee.getMessage()),ee);
							dbManager.rollbackAssetMeta();
							try {
								updateVolumeFreespace(fsChange);
							} catch (RMDatabaseException e2) {
								log.error(RMMsgUtil.getMsg( getLogResources(), "VOL_FSUPDATE_ERR", Integer.toString(volId)),e2);
							}
				     		throw new RMStoreFailureException();
						}

			}
			// Route three: no stream and no stream support. A play-capable device stages from the
			// original server's HTTP URL; any other restores the original fields and stages to the
			// target.
			if (inputFile == null && !deviceManager.streamSupported()) {
				
				if (deviceManager.playSupported()) {
					// do stage from
				    	stageFromURL = "http://" + orgServerName.trim() + "/" +orgFilename;
				    	log.debug("putTargetFile() stageFromURL: " + stageFromURL);
				    	try {
							if (deviceManager.stageFrom() == false)
							{
								throw new RMStoreFailureException();								
							}
						} catch (RMIOException e) {
							log.error(RMMsgUtil.getMsg(  getLogResources(), "IO_EXCEPTION", e.getMessage()),e);
							dbManager.rollbackAssetMeta();
							try {
								updateVolumeFreespace(fsChange);
							} catch (RMDatabaseException e2) {
								log.error(RMMsgUtil.getMsg(getLogResources(),  "VOL_FSUPDATE_ERR", Integer.toString(volId)),e2);
							}
							throw new RMStoreFailureException();
						} catch (Exception ee) {
							log.error(RMMsgUtil.getMsg(getLogResources(), "UNKNOWN_EXCEPTION", ee.getMessage()),ee);
							dbManager.rollbackAssetMeta();
							try {
								updateVolumeFreespace(fsChange);
							} catch (RMDatabaseException e2) {
								log.error(RMMsgUtil.getMsg(  getLogResources(),"VOL_FSUPDATE_ERR", Integer.toString(volId)),e2);
							}
					     	throw new RMStoreFailureException();
						}

				}else {					
					// do stage to
					stageToURL = "http://" + targetServerName.trim() + "/" + getAssetName();
					log.debug("putTargetFile() stageToURL: " + stageToURL);
					setAssetBack();
					fileName = orgFilename;
					try {
						// After setAssetBack dmClassName is the original class, so the source
						// device manager performs the stageTo.
						deviceManager = (DeviceManager) Class.forName( "com.ibm.mm.icmrm.devmgr." + dmClassName).newInstance();
						deviceManager.setAsset(this);			
						if (deviceManager.stageTo() == false)
						{
							throw new RMStoreFailureException();								
						}
					} catch (RMIOException e) {
						log.error(e.getMessage(),e);
						dbManager.rollbackAssetMeta();
						try {
							updateVolumeFreespace(fsChange);
						} catch (RMDatabaseException e2) {
							log.error(e2.getMessage(),e2);
						}
						throw new RMStoreFailureException();
					 } catch (Exception e) {
						log.error(e.getMessage(),e);
						dbManager.rollbackAssetMeta();
						try {
							updateVolumeFreespace(fsChange);
						} catch (RMDatabaseException e2) {
							log.error(e2.getMessage(),e2);
						}
					    throw new RMStoreFailureException(); 
					}					
				} // end of not play supported.
			}
			// Route four: stream given but device takes no streams. Original fields come back, the
			// connection fields point at the target server, and the source device manager pushes
			// the stream there.
			if (inputFile != null && deviceManager.streamSupported() == false) {
				setAssetBack();
				// send the stream to the target server
				ftpDaemonHostName = targetServerName.trim();
				port = targetPort;
				serverType = targetServerType;
				userID = targetServeruid;
				password = targetServerpw;
				
				try{
					deviceManager = (DeviceManager) Class.forName( "com.ibm.mm.icmrm.devmgr." + dmClassName).newInstance();
					deviceManager.setAsset(this);
					deviceManager.connect();

					if (deviceManager.putFileTo(inputFile) == false) {
						throw new RMStoreFailureException(); 
					}
				} catch (MalformedURLException m) {
					log.error(m.getMessage(),m);
					dbManager.rollbackAssetMeta();
					try {
						updateVolumeFreespace(fsChange);
					} catch (RMDatabaseException e2) {
						log.error(e2,e2);
					}
					// The original exception is logged and a new MalformedURLException without
					// message is thrown after the rollback.
					throw new MalformedURLException();
				} catch (Exception ee) {
					log.error(ee,ee);
					dbManager.rollbackAssetMeta();
					try {
						updateVolumeFreespace(fsChange);
					} catch (RMDatabaseException e2) {
						log.error(e2,e2);
					}
			     	throw new RMStoreFailureException();
				}			
			}
		}

		// A failure to complete the replace transaction is only logged; the method still returns
		// normally.
		if (txEnabled && order.equals("changeSMS")) {
			log.debug("putTargetFile: calling completeReplaceTx origItemId" + origItemId);
				if (!dbManager.completeReplaceTx(libraryServerId, origItemId, version, targetCollectionId, itemId)) {
					log.debug("putTargetFile: could not complete the transaction record");
					log.error(RMMsgUtil.getMsg(getLogResources(), "TXNMGT_FAILURE"));
				}else {
					log.debug("putTargetFile: completed transaction record");
				}			
		}
		return len;

	 	}
	 
	 /**
	  * Returns true when storage class or storage group differs between the current and the target
	  * collection. When both match it returns false for VC, MA and TSM and true for any other
	  * class name. The current group is looked up fresh into a local that hides the field.
	  */
	 public boolean validateSMS() {
			int rc = 0;
			boolean sms = true;
			short storageGroupId = dbManager.findStgGroupIDByCollID(collectionId);
			short newManagementClassId = dbManager.findMgtClassIDByCollID(targetCollectionId);
			short newStorageClassId = dbManager.findStgClassIDByMgtClassID(newManagementClassId);
			short newStorageGroupId = dbManager.findStgGroupIDByCollID(targetCollectionId);
			log.debug("validateSMSInfo :" + storageClassId  + " :" + newStorageClassId  + " :" + storageGroupId + " :" + newStorageGroupId  + " :" + dmClassName);
			if (storageClassId != newStorageClassId || storageGroupId != newStorageGroupId) {
				sms = true;
			}else if (dmClassName.trim().equals("VC") || dmClassName.trim().equals("MA") || dmClassName.trim().equals("TSM")) {
				sms = false;
			}
			return sms;
		}
	 
	/**
	 * Works like getInputFile but logs problems and returns null instead of throwing. For devices
	 * without stream support it returns no stream: it pulls the object through FixedDisk into the
	 * stream set with setOutputStream and clears outputStream on failure, so getOutputStream then
	 * returns null. The reference date is updated on every path past the status test.
	 */
	public InputStream getInputStream() {

		log.debug("getInputStream: status " + status);
		if (status.equals("D") || status.equals("P") || status.equals("G")) {
			return null;
		} else {
			InputStream inputFile = null;
			boolean retrieved = false;

			if (status.equals("S") || status.equals("B")) { 
					// get file from staging
				String fn = getStageFileName();
				log.debug("getInputStream: stage file name " + fn);
				File f = new File(fn);
				if (f.canRead()) {
					try {
						inputFile = new FileInputStream(f);
						retrieved = true;
						log.debug("getInputStream: got file in staging");
					} catch (FileNotFoundException e) {
						log.debug(	"getInputStream: file " + fn + " not found in staging");
					} 
				} else {
					log.warn("getInputStream: could not read file in staging");
				}
			}
			/**
			 * either the data locator does not say staging, or
			 * we could not find it there - get it from the storage class
			 */
			if (retrieved == false) {
				log.debug("getInputStream: not in staging, get from storage class");
				try {
					
					getDeviceManagerName();
					deviceManager = (DeviceManager) Class.forName( "com.ibm.mm.icmrm.devmgr." + dmClassName.trim()).newInstance();
					if (deviceManager.streamSupported()) {
						log.debug("getInputStream: asset getinputstream calling getinputstream");
						inputFile = deviceManager.getInputStream(this);

					} else {
						log.debug("getInputStream: asset getinputstream calling getFileToStream");
						// FixedDisk reads host, user and password from this asset, so they are set
						// to the volume server first.
						ftpDaemonHostName = serverName;
						userID = serveruid;
						password = serverpw;

						FixedDisk fd = new FixedDisk();
						int serverport = 0;			
						try{
							fd.setAsset(this);
							fd.connect();
							outputStream = getOutputStream();
							if (fd.getFileToStream(outputStream) == false) {
								log.debug("getFileToStream error");
								outputStream = null;
							}
						} catch (MalformedURLException m) {
							log.debug("getFileToStream error");
							outputStream = null;
							log.error(m.getMessage(),m );
						} catch (Exception e) {
							log.debug("getFileToStream error");
							outputStream = null;
							log.error(e,e);
						}
					}
				} catch (Exception e) {
					
					log.error(e,e);
					
				}
			}
			try {
	        	dbManager.updateRefDateAndClose(this);
			} catch (RMDatabaseException e1) {
				log.error(e1,e1);
			}
			log.debug("getInputStream: returning input stream ? " + (inputFile != null));
			return inputFile;
		}
	}
	public void setOutputStream(OutputStream o) {
		outputStream = o;
	}
	
	public OutputStream getOutputStream() {
		return outputStream;
	}
	/**
	 * Returns a stream from the device manager's play when it supports play. A stream device
	 * without play gets PLAY_UNSUPPORTED with rc -1 and null. Other devices search the management
	 * class transition sequence for a storage class whose device manager can play and stage the
	 * object there first.
	 */
	public InputStream play() {
		short stgid = -1;
		log.debug("Play: status " + status);

		if (status.equals("D") || status.equals("P") || status.equals("G")) 
			return null;
		else {
			InputStream inputFile = null;

			try {
				getDeviceManagerName(); 
				
				deviceManager = (DeviceManager) Class.forName( "com.ibm.mm.icmrm.devmgr." + dmClassName).newInstance();
				deviceManager.setAsset(this);
				if (deviceManager.playSupported()) {
					inputFile = deviceManager.play();
				} else {
					if (deviceManager.streamSupported()) {
						Vector v = new Vector();
						v.addElement(dmClassName);
						setReturnInfo("PLAY_UNSUPPORTED", v, -1);
						return null;
					} else {
					// look for a storage class in the transition sequence that supports play
						boolean playsupported = false;
						String scname = null;
						Vector scids = dbManager.getMgttransitionSeq(managementClassId);
						// Walks the sequence from the last entry back, so the last play-capable
						// storage class is chosen.
						for (int i = scids.size()-1; i > -1; i--) {
							stgid = ((Integer) scids.elementAt(i)).shortValue();
							scname = dbManager.getDeviceManagerClassNameForStorageClassId(stgid);
							log.debug("dm class name: " + scname + " stg class Id " + stgid );
							deviceManager = (DeviceManager) Class.forName("com.ibm.mm.icmrm.devmgr." + scname).newInstance();
							if (deviceManager.playSupported()) {
								// Setting i to -1 ends the loop after this pass.
								i = -1;
								playsupported = true;
								// Built from the current server before the server fields may be
								// replaced below.
								stageFromURL = "http://" + serverName.trim() + "/" + getAssetName();
								setStorageClassId(stgid);
								//		get destination storage group
								setStorageGroupId(dbManager.findStgGroupIDByCollID(collectionId));
								// B status plays the staged copy: the server fields come from the
								// staged volume and play runs without staging.
								if(status.equals("B")) {
									log.debug("play() From VC ");
									dbManager.queryTargetServerInfoForVolume(stagedVolumeId, this);
									serverName = dbManager.serverHostName;
									port = dbManager.port;
									serverPath = dbManager.path;
									platform = dbManager.schema;
									serveruid = dbManager.vcuID;
									serverpw = dbManager.vcPW;
									setStorageClassId(storageClassId);
									deviceManager.setAsset(this);								
									inputFile = deviceManager.play();
								}else {					
									// Otherwise space is reserved in the play-capable storage
									// class, the object staged from the current server, and a
									// stream that opens is recorded with the new volume id.
									reserveSpaceNoDup();
									log.debug("play() stageFromURL: " + stageFromURL);	
									setStorageClassId(storageClassId);
									deviceManager.setAsset(this);								
									if (deviceManager.stageFrom()) {
										inputFile = deviceManager.play();
										if(inputFile != null) {
											dbManager.completeMPlayUpdate(itemId, version, libraryServerId, collectionId, volumeId);
										}
									}
								}// end of else
							} // end of if playsupported
						} // end of for loop
						if (playsupported == false) {
							Vector v = new Vector();
							v.addElement(dmClassName);
							setReturnInfo("PLAY_UNSUPPORTED", v, -1);
							return null;
						}
					} // end of not stream supported
				}
			} catch (Exception ee) {
				// Exceptions are only logged; the reference date update still runs and the method
				// may return null.
				log.error(ee,ee);
			}
			try {
			    	dbManager.updateRefDateAndClose(this);
			} catch (RMDatabaseException e1) {
				log.error(e1,e1);
			}

			return inputFile;
		}
	}
	/**
	 * Pushes the object to the order's destination through the device manager's putFile. Any
	 * exception is reported as TRANSFER_FILE_ERROR with host and user and gives false; the
	 * reference date update failure is only logged.
	 */
	public boolean sendTo() {
		log.debug("sendTo: status " + status);
		if (status.equals("D") || status.equals("P") || status.equals("G")) {
			return false;
		} else {
			try {
				getDeviceManagerName(); 
				deviceManager = (DeviceManager) Class.forName("com.ibm.mm.icmrm.devmgr." + dmClassName).newInstance();
				deviceManager.setAsset(this);
				deviceManager.putFile();
			} catch (Exception e) {
				Vector v = new Vector();
				v.addElement( ftpDaemonHostName);
				v.addElement( userID);
				setErrorInfo("TRANSFER_FILE_ERROR", v);
				log.error(e,e);
				return false;
			}
			try {
		    		dbManager.updateRefDateAndClose(this);
			} catch (RMDatabaseException e1) {
				log.error(e1,e1);
			}
			return true;
		}
	}

	/**
	 * Creates and connects the device manager that sendNow later uses. VC and MA also log in to
	 * the FTP host with the order's user and password, and any reply but 230 gives
	 * TRANSFER_FILE_ERROR. On an exception VC and MA report CONNECT_FAIL_SRV with server name and
	 * port, others TRANSFER_FILE_ERROR.
	 */
	public boolean prepareForSendTo() {
	    log.debug("prepareForSendTo:  status " + status);
		if (status.equals("D") || status.equals("P") || status.equals("G")) {
			return false;
		} else {
			try {
				getDeviceManagerName();
				deviceManager = (DeviceManager) Class.forName("com.ibm.mm.icmrm.devmgr." + dmClassName ).newInstance();
				deviceManager.setAsset(this);
				deviceManager.connect();
				if (dmClassName.equals("VC") || dmClassName.equals("MA")) {
					RMFTP ftpApp = new RMFTP();
					int reply = ftpApp.connectLogin(getFtpHostName(), null, getUserID(), getPassword());
	                if (reply != 230) {
						Vector v = new Vector();
						v.addElement( ftpDaemonHostName);
						v.addElement( userID);
						setErrorInfo("TRANSFER_FILE_ERROR", v);
				        return false;
	                }
				}
				return true;
			} catch (Exception e) {

				if (dmClassName.trim().equals("VC") || dmClassName.trim().equals("MA")) {
					log.error(e,e);
					Vector v = new Vector();
					v.addElement(getServerName().trim());
					v.addElement(String.valueOf(getMMPort()));
				     setErrorInfo("CONNECT_FAIL_SRV", v);
					 log.error(RMMsgUtil.getMsg( getLogResources(), "CONNECT_FAIL_SRV", v),e);
					 return false;
				}else {
					log.error(e,e);
					Vector v = new Vector();
					v.addElement( ftpDaemonHostName);
					v.addElement( userID);
					setErrorInfo("TRANSFER_FILE_ERROR", v);
					return false;
				}
			}
		}
	}

	/**
	 * Uses the device manager left by prepareForSendTo, so that method must run first.
	 */
	public boolean sendNow() {
		log.debug("sendNow:  status " + status);	    
		if (status.equals("D") || status.equals("P") || status.equals("G")) {
			return false;
		} else {
			try {
				deviceManager.putFile();
			} catch (Exception e) {
				log.error(e,e);
				return false; 
			}
			try {
			   	dbManager.updateRefDateAndClose(this);
			} catch (RMDatabaseException e1) {
				log.error(e1,e1);
			}
			return true;
		}
	}

	public String getDeviceManagerName() {
		return dbManager.getDeviceManagerName(storageClassId);
	}
	public String getDeviceManagerClassName() {
		return dmClassName;
	}
	public boolean isDeviceManagerEnabled() {
		return dbManager.isDeviceManagerEnabled(deviceManagerId);
	}
	public boolean isTargetDeviceManagerEnabled() {
		return dbManager.isDeviceManagerEnabled(targetDeviceManagerId);
	}
	public boolean isOrigDeviceManagerEnabled() {
		return dbManager.isDeviceManagerEnabled(orgDeviceManagerId);
	}

	public String getItemId() {
		return itemId;
	}
	/**
	 * For replace and changeSMS orders itemId holds the temporary id, so the file name is derived
	 * from origItemId.
	 */
	public String getFileNameItemId() {
		if (order.equals("replace") || order.equals("replace-from") || order.equals("replace-from-vc")
		|| order.equals("replace-from-async") || order.equals("changeSMS")) {
			return origItemId;
		}else {
			return itemId;
		}
	}
	public String getorigItemId() {
		return origItemId;
	}
	public String getDataAreaDirectory() {
		return dbManager.getLBOSArea();
	}
	public void retrieve(OutputStream out) {

	}

	/**
	 * Same volume search and retry as reserveSpace, but the device manager's reserveSpaceNoDup
	 * does the reservation, and when a VC or MA malformed URL leaves no other volume,
	 * SERVER_FAIL_STORE is only logged, not put into the order parameters.
	 */
	public void reserveSpaceNoDup()
	throws RMDataNotFoundException,RMVolumeNotFoundException,MalformedURLException, RMIOException {

		Vector volIds = dbManager.getVolumeIds(storageClassId, storageGroupId, size);
		if (volIds.size() == 0) {
			setErrorInfo("VOLUMESPACE");
			log.debug("Volume space not found");
		}
		int  currentVolumeId = -1;
		int current = 0;
		boolean ok = false;
		for (int i = 0; i < volIds.size(); i++) {
			log.debug("reserveSpaceNoDup: vector element " + volIds.elementAt(i));
			currentVolumeId = ((Integer) volIds.elementAt(i)).intValue();
			if (dbManager.getDataAndUpdateVolumeTable(this, currentVolumeId , size) == false) {
				continue;
			}
			log.debug("reserveSpaceNoDup: volume data updated for vol id " + currentVolumeId);
			ok = true;
			volumeId = currentVolumeId; 
			current = i;
			break;

		}
		if (ok == false){
			throw  new RMVolumeNotFoundException();
		}
		try {
			deviceManager = (DeviceManager) Class.forName("com.ibm.mm.icmrm.devmgr." + dmClassName.trim()).newInstance();
		} catch (Exception e1) {
			long fsChange = 0 - size;
			try {
				dbManager.updateVolumeFreespace(volumeId, fsChange);
			} catch (Exception e2) {
				log.debug("reserveSpaceNoDup: Could not update free space on volume ");
				log.error(e2,e2);
				setErrorInfo("INVALID_DEVICE_MANAGER", this.dmClassName);
				throw new RMDataNotFoundException();
			}
             log.debug("reserveSpaceNoDup: Could not update free space on volume " + e1,e1);
             log.error(e1,e1);
			setErrorInfo("INVALID_DEVICE_MANAGER", this.dmClassName);
			throw new RMDataNotFoundException();
		}

		deviceManager.setAsset(this);


		// retry on the remaining volumes until the space is reserved
		boolean reserved = false;

		while (reserved == false) {
		try {
			dbManager.queryTargetServerInfoForVolume(currentVolumeId, this);
			log.debug("reserveSpaceNoDup: scid " + storageClassId + " target scid " + targetStorageClassId);
			serverName = targetServerName;
			port = targetPort;
			fileName = deviceManager.reserveSpaceNoDup();
			reserved = true;
			path = deviceManager.getPath();
		} catch (RMIOException i) {
			boolean retry = true;
			if (i.getMessage() != null && i.getMessage().startsWith("filename")) {
				String msg = i.getMessage();
				int sp = msg.indexOf(' ');
				log.error(RMMsgUtil.getMsg(getLogResources(), "INVALID_FILE_NAME",msg.substring(sp)));
	            retry = false;
			}
			long fsChange = 0 - size;
			try {
				dbManager.updateVolumeFreespace(volumeId, fsChange);
			} catch (Exception e2) {
				log.debug("reserveSpaceNoDup: Could not update free space on volume ");
				log.error(e2,e2);
				throw new RMDataNotFoundException();
			}
			if (retry == false) {
				throw new RMIOException();
			}
			boolean isdone = false;
			for (int i1 = current+1; i1 <volIds.size(); i1++) {
				log.debug("reserveSpaceNoDup: vector element " + volIds.elementAt(i1));
				currentVolumeId = ((Integer) volIds.elementAt(i1)).intValue();
				if (dbManager.getDataAndUpdateVolumeTable(this, currentVolumeId , size) == false) {
					continue;
				}
				log.debug("reserveSpaceNoDup: volume data updated for vol id " + currentVolumeId);
				isdone = true;
				volumeId = currentVolumeId;
				current = i1;
				break;
			}
			if (isdone == false) {				
				throw new RMVolumeNotFoundException();
			}
		} catch (MalformedURLException m1) {
			long fsChange = 0 - size;
			try {
				dbManager.updateVolumeFreespace(volumeId, fsChange);
			} catch (Exception e2) {
				log.debug("reserveSpaceNoDup: Could not update free space on volume ");
				log.error(e2,e2);
				throw new RMDataNotFoundException();
			}
			boolean isdone = false;
			for (int i1 = current+1; i1 <volIds.size(); i1++) {
				log.debug("reserveSpaceNoDup: vector element " + volIds.elementAt(i1));
				currentVolumeId = ((Integer) volIds.elementAt(i1)).intValue();
				if (dbManager.getDataAndUpdateVolumeTable(this, currentVolumeId , size) == false) {
					continue;
				}
				log.debug("reserveSpaceNoDup: volume data updated for vol id " + currentVolumeId);
				isdone = true;
				volumeId = currentVolumeId;
				current = i1;
				break;
			}
			if ((isdone == false) && !(dmClassName.trim().equals("VC") || dmClassName.trim().equals("MA"))) {
				throw m1;
			}
			if ((isdone == false) && (dmClassName.trim().equals("VC") || dmClassName.trim().equals("MA"))) {
				Vector v = new Vector();
					v.addElement(getServerName().trim());
					v.addElement(String.valueOf(getMMPort()));
				     log.error(RMMsgUtil.getMsg( getLogResources(), "SERVER_FAIL_STORE", v));

				throw new RMVolumeNotFoundException();
			}
		}
		}
		bFileCreated = deviceManager.fileCreated();
	}


	/**
	 * Finds a volume with room and has the device manager reserve a file there. Candidates from
	 * getVolumeIds are tried in order, and getDataAndUpdateVolumeTable returning false skips one;
	 * the first success sets volumeId. The reserve step is retried on later candidates until it
	 * succeeds or they run out, and bFileCreated is set at the end.
	 */
	public void reserveSpace() throws RMDataNotFoundException,RMVolumeNotFoundException,MalformedURLException, RMIOException {

		Vector volIds = dbManager.getVolumeIds(storageClassId, storageGroupId, size);
		// An empty list sets VOLUMESPACE but does not stop here; the loop finds nothing and
		// RMVolumeNotFoundException follows.
		if (volIds.size() == 0) {
			setErrorInfo("VOLUMESPACE");
			log.debug("Volume space not found");
		}
		int  currentVolumeId = -1;
		int current = 0;
		boolean ok = false;
		for (int i = 0; i < volIds.size(); i++) {
			log.debug("reserveSpace: vector element " + volIds.elementAt(i));
			currentVolumeId = ((Integer) volIds.elementAt(i)).intValue();
			if (dbManager.getDataAndUpdateVolumeTable(this, currentVolumeId , size) == false) {
				continue;
			}
			log.debug("reserveSpace: volume data updated for vol id " + currentVolumeId);
			ok = true;
			volumeId = currentVolumeId; 
			current = i;
			break;

		}
		if (ok == false){
			throw  new RMVolumeNotFoundException();
		}
		// If the device manager class cannot be loaded, the chosen volume's free space gets -size
		// and INVALID_DEVICE_MANAGER is reported as not found.
		try {
			deviceManager = (DeviceManager) Class.forName("com.ibm.mm.icmrm.devmgr." + dmClassName.trim()).newInstance();
		} catch (Exception e1) {
			long fsChange = 0 - size;
			try {
				dbManager.updateVolumeFreespace(volumeId, fsChange);
			} catch (Exception e2) {
				log.debug("reserveSpace: Could not update free space on volume ");
				log.error(e2,e2);
				setErrorInfo("INVALID_DEVICE_MANAGER", this.dmClassName);
				throw new RMDataNotFoundException();
			}
             log.debug("reserveSpace: Could not update free space on volume " + e1,e1);
             log.error(e1,e1);
			setErrorInfo("INVALID_DEVICE_MANAGER", this.dmClassName);
			throw new RMDataNotFoundException();
		}

		deviceManager.setAsset(this);


		// retry on the remaining volumes until the space is reserved
		boolean reserved = false;

		while (reserved == false) {
		try {
			// The volume query is given this asset; targetServerName and targetPort are then
			// copied into serverName and port so the device manager talks to the chosen volume's
			// server.
			dbManager.queryTargetServerInfoForVolume(currentVolumeId, this);
			log.debug("reserveSpace: scid " + storageClassId + " target scid " + targetStorageClassId);
			serverName = targetServerName;
			port = targetPort;
			fileName = deviceManager.reserveSpace();
			reserved = true;
			path = deviceManager.getPath();
		} catch (RMIOException i) {
			boolean retry = true;
			// A message starting with filename ends the attempt without retry; text from the first
			// space on is logged, so "filename abc" logs " abc".
			if (i.getMessage() != null && i.getMessage().startsWith("filename")) {
				String msg = i.getMessage();
				int sp = msg.indexOf(' ');
				log.error(RMMsgUtil.getMsg(getLogResources(), "INVALID_FILE_NAME", msg.substring(sp)));
	            retry = false;
			}
			// The failed volume, still in volumeId, gets -size before the next candidate is tried.
			long fsChange = 0 - size;
			try {
				dbManager.updateVolumeFreespace(volumeId, fsChange);
			} catch (Exception e2) {
				log.debug("reserveSpace: Could not update free space on volume ");
				log.error(e2,e2);
				throw new RMDataNotFoundException();
			}
			if (retry == false) {
				throw new RMIOException();
			}
			boolean isdone = false;
			// Resumes after the last used index: with candidates 4, 9, 12 and volume 4 failing, 9
			// is tried next and the while loop reserves again there.
			for (int i1 = current+1; i1 <volIds.size(); i1++) {
				log.debug("reserveSpace: vector element " + volIds.elementAt(i1));
				currentVolumeId = ((Integer) volIds.elementAt(i1)).intValue();
				if (dbManager.getDataAndUpdateVolumeTable(this, currentVolumeId , size) == false) {
					continue;
				}
				log.debug("reserveSpace: volume data updated for vol id " + currentVolumeId);
				isdone = true;
				volumeId = currentVolumeId;
				current = i1;
				break;
			}
			if (isdone == false) {				
				throw new RMVolumeNotFoundException();
			}
		} catch (MalformedURLException m1) {
			long fsChange = 0 - size;
			try {
				dbManager.updateVolumeFreespace(volumeId, fsChange);
			} catch (Exception e2) {
				log.debug("reserveSpace: Could not update free space on volume ");
				log.error(e2,e2);
				throw new RMDataNotFoundException();
			}
			boolean isdone = false;
			for (int i1 = current+1; i1 <volIds.size(); i1++) {
				log.debug("reserveSpace: vector element " + volIds.elementAt(i1));
				currentVolumeId = ((Integer) volIds.elementAt(i1)).intValue();
				if (dbManager.getDataAndUpdateVolumeTable(this, currentVolumeId , size) == false) {
					continue;
				}
				log.debug("reserveSpace: volume data updated for vol id " + currentVolumeId);
				isdone = true;
				volumeId = currentVolumeId;
				current = i1;
				break;
			}
			// With no candidate left, a malformed URL is rethrown for other classes, while VC and
			// MA report SERVER_FAIL_STORE with server and port and throw
			// RMVolumeNotFoundException.
			if ((isdone == false) && !(dmClassName.trim().equals("VC") || dmClassName.trim().equals("MA"))) {
				throw m1;
			}
			if ((isdone == false) && (dmClassName.trim().equals("VC") || dmClassName.trim().equals("MA"))) {
				Vector v = new Vector();
					v.addElement(getServerName().trim());
					v.addElement(String.valueOf(getMMPort()));
				    setErrorInfo("SERVER_FAIL_STORE", v);

				throw new RMVolumeNotFoundException();
			}
		}
		}
		bFileCreated = deviceManager.fileCreated();
	}

	/**
	 * Changes the free space of volId, the id stored by setVolumeInfo, only when the device
	 * manager keeps free-space counts. Any exception, including a missing device manager, becomes
	 * RMDatabaseException.
	 */
	public void updateVolumeFreespace(long size) throws RMDatabaseException {
	    try {
	     if(deviceManager.freeSpaceSupported()) {
			   dbManager.updateVolumeFreespace(volId, size);
		    }
	    } catch (Exception e1) {
			log.debug("updateVolumeFreespace: could not update freespace on volume "
				+ volId);
			log.error(e1,e1);
	        throw new RMDatabaseException();
		}
	}

	/**
	 * Stores the volume row; null logical name, mount point and path become "" while offline
	 * location is kept as given.
	 */
	public void setVolumeInfo(
		int volId,
		int volSerial,
		short volStorageClassId,
		short volAttributes,
		short volMediaType,
		short volServerId,
		long volSize,
		long volFreeSpace,
		String volStatus,
		short volThreshhold,
		short volNumBuckets,
		Date volReferencedDate,
		String volLogicalName,
		String volMountPoint,
		String volPath,
		String volOfflineLoc)
		{

		this.volId = volId;
		this.volSerial = volSerial;
		this.volStorageClassId = volStorageClassId;
		this.volAttributes = volAttributes;
		this.volMediaType = volMediaType;
		this.volServerId = volServerId;
		this.volSize = volSize;
		this.volFreeSpace = volFreeSpace;
		this.volStatus = volStatus;
		this.volNumBuckets = volNumBuckets;
		this.volThreshhold = volThreshhold;
		this.volReferencedDate = volReferencedDate;
		if (volLogicalName == null)
			this.volLogicalName = "";
		else {
			this.volLogicalName = volLogicalName;
		}
		if (volMountPoint == null) {
			this.volMountPoint = "";
		} else {
			this.volMountPoint = volMountPoint;
		}
		if (volPath == null) {
			this.volPath = "";
		} else {
			this.volPath = volPath;
		}
		this.volOfflineLoc = volOfflineLoc;
	}

	/**
	 * Registers a file already in place without copying it. The device manager must support
	 * catalog and verifyFile must return its name, else the order gets CATALOG_UNSUPPORTED or
	 * INVALID_CATALOG_FILE and RMIOException follows. Device managers without volumes store volume
	 * id -1; then meta insert, catalog transaction and commit.
	 */
	public void catalog()
	throws RMDataNotFoundException, RMStoreFailureException, RMIOException {
		DeviceManager dm = null;
		try {
			dm = (DeviceManager) Class.forName("com.ibm.mm.icmrm.devmgr." + dmClassName.trim()).newInstance();
		} catch (Exception e1) {
			log.error(e1,e1);
			Vector v = new Vector();
			v.addElement(dmClassName);
			setReturnInfo("INVALID_DEVICE_MANAGER", v, -1);
			throw new RMStoreFailureException();
		}
		if (dm.catalogSupported() == false) {
			Vector v = new Vector(1);
			v.addElement(this.collectionName);
			orderParms.setReturnInfo("CATALOG_UNSUPPORTED", v, -1);
			throw (new RMIOException());
		}
		dm.setAsset(this);
		String filename = dm.verifyFile();
		if (filename == null) {
			Vector v = new Vector(1);
			v.addElement(this.getFileName());
			orderParms.setReturnInfo("INVALID_CATALOG_FILE", v, -1);			
			throw (new RMIOException());
		}
		log.debug("catalog: dm name " + dmClassName + " hasVolume " + dm.hasVolume());
		if (dm.hasVolume() == false) {
			volumeId = -1;
		}
		fileName = filename;
		if (dbManager.insertAssetMeta(this, false) == false) {
			log.error(RMMsgUtil.getMsg(getLogResources(), "META_INSERT_FAILURE"));
			dbManager.rollbackAssetMeta();
			throw (new RMStoreFailureException());
		}
		if (txEnabled && dbManager.catalogTx(libraryServerId, itemId, version, collectionId, txId) == false) {
			log.error(RMMsgUtil.getMsg(getLogResources(), "CATALOG_FAILURE"));
			log.error(RMMsgUtil.getMsg(getLogResources(), "TXNMGT_FAILURE"));
			dbManager.rollbackAssetMeta();
			throw new RMStoreFailureException();
		}
		dbManager.commitAssetMeta();
	}

	/**
	 * Stores data from a stream; reserveSpace must have run so deviceManager, volume and path are
	 * set. Order: dates and mime type, meta insert, transaction start for store and replace,
	 * write, size check, free-space adjustment, transaction completion, commit.
	 */
	public void add(InputStream instr) throws
		RMDataNotFoundException,
		RMStoreFailureException, 
		RMIOException,
		MalformedURLException {
			log.debug("add: size " + size);
			
			// An update date from the order wins; otherwise replace and replace-from stamp the
			// current time.
			if(orderParms.hasUpdateDate()){
				updateDate = orderParms.getUpdateDate();
				
			}else if (order.equals("replace") || order.equals("replace-from")) {
				updateDate = TimestampConvert.currentTime();
			}
			if (order.equals("replace-from") || order.equals("replace") || order.equals("replace-from-vc") || order.equals("replace-from-async")) {
				mimeType = orderParms.getContentType();
				log.debug("replace order mime type " + mimeType);
			}

		if (dbManager.insertAssetMeta(this, false) == false) {
			log.error(RMMsgUtil.getMsg(getLogResources(), "META_INSERT_FAILURE"));
			deleteFile();
			dbManager.rollbackAssetMeta();
			throw (new RMStoreFailureException());
		}
		if (txEnabled) {
			if (order.equals("store")) {
				if (dbManager.storeTx(libraryServerId, itemId, version, collectionId, txId) == false) {
					log.error(RMMsgUtil.getMsg(getLogResources(), "STOR_FAIL_TRACK"));
					deleteFile();
					dbManager.rollbackAssetMeta();
					throw new RMStoreFailureException();
				}
			} else if (order.equals("replace") || order.equals("replace-from")) {
				log.debug("add:  calling replaceTx itemid " + itemId + " origItemId " + origItemId);
				if (dbManager.replaceTx(libraryServerId, itemId, version, collectionId, origItemId, txId) == false) {
					log.error(RMMsgUtil.getMsg(getLogResources(), "REPLACE_FAIL_TRACK"));
					deleteFile();
					dbManager.rollbackAssetMeta();
					throw new RMStoreFailureException();
				}
			}
		}
		long len = 0;
		try {
			if (deviceManager.streamSupported()) {
			     log.debug("add: calling putinstr " + size);
				len = deviceManager.putInputStream(size, instr, getPathFileName());
				deviceManager.setFileReadOnly(getPathFileName());

			} else {
				     log.debug("add: calling putFileTo " + size);
				ftpDaemonHostName = serverName;
				userID = serveruid;
				password = serverpw;
				FixedDisk fd = new FixedDisk();
				try{
					fd.setAsset(this);
					fd.connect();
					// A false result is turned into MalformedURLException so the catch below
					// reports it as a store failure; on success the length is taken as size
					// because FixedDisk gives no count.
					if (fd.putFileTo(instr) == false) {
						len = 0;
						throw new MalformedURLException();
					}
						len = size;
				} catch (MalformedURLException m) {
					log.error(m.getMessage(),m);
		             throw new RMStoreFailureException();
				} catch (Exception e) {
					log.error(e,e);
		             throw new RMStoreFailureException(); 
				}
			}
		} catch (RMStoreFailureException st) {
			dbManager.rollbackAssetMeta();
			setErrorInfo("WRITEFILE_FAIL", getPathFileName());
			throw st;
		}

		if (len != size) {
			dbManager.rollbackAssetMeta();
			setErrorInfo("SIZE_MISMATCH_ERR");
			 log.debug("file size " + size + " copied " + len);
			 log.error(RMMsgUtil.getMsg(getLogResources(), "SIZE_MISMATCH_ERR"));
			throw new RMStoreFailureException();
		}
		// Device block use may differ from size: size 1000 with 4096 used passes 3096 to
		// updateVolumeFreespace; a failure there is only logged.
		long realSpaceUsed = deviceManager.getRealSpaceUsed();
		if(realSpaceUsed != size) {
		    try {
		        updateVolumeFreespace(realSpaceUsed - size);
		    } catch (RMDatabaseException e3) {
		        log.error(e3,e3);
		    }

		}
		if (txEnabled) {
			if (order.equals("store")) {
				// On failure the STOR_FAIL_TRACK message and number go straight into the order
				// parameters.
				if (dbManager.completeStoreTx(libraryServerId, itemId, version, collectionId) == false) {
					log.error(RMMsgUtil.getMsg(getLogResources(), "STOR_FAIL_TRACK"));

					RMResources r = orderParms.getResources();
					String msgStr = r.getMessage("STOR_FAIL_TRACK");
					orderParms.setUserMessage(msgStr);
					orderParms.setRC(r.getNumber("STOR_FAIL_TRACK"));
					throw new RMStoreFailureException();
				} else {
					log.debug("completed transaction record");
				}
			} else if (order.equals("replace") || order.equals("replace-from")) {
				log.debug("add:  calling completeReplaceTx origItemId " + origItemId);
				if (dbManager.completeReplaceTx(libraryServerId, origItemId, version, collectionId, itemId) == false) {
					log.error(RMMsgUtil.getMsg(getLogResources(), "REPLACE_FAIL_TRACK"));
					// 					this is not a fatal error - we can track later
				} else {
					log.debug("add:  completed transaction record");
				}
			}
		}
		dbManager.commitAssetMeta();
	}
	/**
	 * Sets the commit flag and then runs the plain add.
	 */
	public void add(InputStream instr, boolean autoCommit)
		throws
			RMDataNotFoundException,
			RMStoreFailureException,
			RMIOException,
			MalformedURLException {
		this.autoCommit = autoCommit;
		add(instr);
	}

	/**
	 * Stores from the URL or local path named by the order. store-from and replace-from with
	 * protocol file read the local file userFilePath plus orgFileName, which the device manager
	 * must support. Then meta insert, transaction start, transfer, size fix, free-space
	 * adjustment, transaction completion and commit.
	 */
	public void storeFrom() throws RMDataNotFoundException, RMStoreFailureException, RMIOException {
		boolean local = false;
		if ((order.equals("store-from") || order.equals("replace-from")) && protocol.trim().equals("file")) {
			/**
			 *  user wants specified local path used to store from.
			 */
			local = true;
		}
		log.debug("storeFrom: order " + order + " protocol "+ protocol + " local ?" + local);

		if (order.equals("replace") || order.equals("replace-from")) {
			if(orderParms.hasUpdateDate()){
				updateDate = orderParms.getUpdateDate();
			}else {
			updateDate = TimestampConvert.currentTime();
			}
			
		}
		try {
			deviceManager = (DeviceManager) Class.forName("com.ibm.mm.icmrm.devmgr." + dmClassName.trim()).newInstance();
		} catch (Exception e1) {
			setErrorInfo("INVALID_DEVICE_MANAGER", dmClassName);			
			throw new RMStoreFailureException();
		}

		deviceManager.setAsset(this);

		if (local && (deviceManager.storeLocalSupported() == false)) {
			setErrorInfo("INVALID_DM_METHOD", "putLocalFile");					
			throw new RMStoreFailureException();
		}
		if (order.equals("replace-from") || order.equals("replace") || order.equals("replace-from-vc") || order.equals("replace-from-async")) {
			mimeType = orderParms.getContentType();
			log.debug("replace order mime type " + mimeType);
		}


		if (dbManager.insertAssetMeta(this, false) == false) {
			log.error(RMMsgUtil.getMsg(getLogResources(), "META_INSERT_FAILURE"));
			deleteFile();
			dbManager.rollbackAssetMeta();
			throw (new RMStoreFailureException());
		}
		if (txEnabled) {
			if (order.equals("store-from")) {
				if (dbManager.storeTx(libraryServerId, itemId, version, collectionId, txId) == false) {
					log.error(RMMsgUtil.getMsg(getLogResources(), "STOR_FAIL_TRACK"));
					deleteFile();
					dbManager.rollbackAssetMeta();
					setErrorInfo("TXNMGT_FAILURE");					
					throw new RMStoreFailureException();
				}
			} else if (order.equals("replace-from")) {
				log.debug("storeFrom:  calling replaceTx");

					if (dbManager.replaceTx(libraryServerId, itemId.trim(), version, collectionId, origItemId, txId) == false) {
						log.error(RMMsgUtil.getMsg(getLogResources(), "REPLACE_FAIL_TRACK"));
						log.debug("replaceFrom: called replaceTx itemid " + itemId + " origItemId " + origItemId);
					deleteFile();
					dbManager.rollbackAssetMeta();
					setErrorInfo("TXNMGT_FAILURE");					
					throw new RMStoreFailureException();
				}
			} 
		}
		long len = -1;
		// For example /in/ and a.mov give /in/a.mov; setFromOrderFields added the trailing
		// separator for protocol file.
		String localfile = userFilePath + orgFileName;
		String msg = "";

		try {
			if (local) {

				len = deviceManager.putLocalFile(localfile);
			} else {
				len = deviceManager.put();
				setMediaAttributes();
			}  
		} catch (RMStoreFailureException e1) {
			// Error mapping: store failure becomes STORE_LOCAL_FAILURE or STORE_FAILURE, I/O
			// failure SERVER_FAIL_STORE with server and port, missing file FILE_NOT_FOUND,
			// anything else STORE_LOCAL_FAILURE with file and message. Each rolls back the meta
			// row and passes -size to updateVolumeFreespace.
			if (local) {
				msg = localfile + " " + e1.getMessage();
				setErrorInfo("STORE_LOCAL_FAILURE", msg);
			} else {
				setErrorInfo("STORE_FAILURE", e1.getMessage());
			}
			dbManager.rollbackAssetMeta();
			try {
			   	updateVolumeFreespace(0 - size);
			} catch (RMDatabaseException e7) {
				log.error(RMMsgUtil.getMsg(getLogResources(), "VOL_FSUPDATE_ERR", Integer.toString(volId)),e7);
			}
			throw e1;
		} catch (RMIOException e1c) {
			dbManager.rollbackAssetMeta();
			try {
			   	updateVolumeFreespace(0 - size);
			} catch (RMDatabaseException e7) {
				log.error(RMMsgUtil.getMsg(getLogResources(), "VOL_FSUPDATE_ERR", Integer.toString(volId)),e7);
			}
			Vector v = new Vector();
			v.addElement(getServerName().trim());
			v.addElement(String.valueOf(getMMPort()));
			setErrorInfo("SERVER_FAIL_STORE", v);  
			throw e1c;
		}   catch (FileNotFoundException e2) {
			setErrorInfo("FILE_NOT_FOUND", localfile);
			dbManager.rollbackAssetMeta();
			try {
			   	updateVolumeFreespace(0 - size);
			} catch (RMDatabaseException e7) {
				log.error(RMMsgUtil.getMsg(getLogResources(), "VOL_FSUPDATE_ERR", Integer.toString(volId)),e7);
			}			
			throw new RMStoreFailureException();
		} catch (Exception e2) {
			Vector v = new Vector(2);
			v.addElement(localfile);
			v.addElement(e2.getMessage());
			setErrorInfo("STORE_LOCAL_FAILURE", v);
			dbManager.rollbackAssetMeta();
			try {
			   	updateVolumeFreespace(0 - size);
			} catch (RMDatabaseException e7) {
				log.error(RMMsgUtil.getMsg(getLogResources(), "VOL_FSUPDATE_ERR", Integer.toString(volId)),e7);
			}
			throw new RMStoreFailureException();
		}
		// The transferred length replaces the declared size: declared 0 and 2048 moved give size
		// 2048, and the meta row is updated.
		if (len != size) {
			size = len;
			try {
			dbManager.updateObjectSize(itemId, version, libraryServerId, collectionId, size);
			} catch (RMDatabaseException e) { // update failed
	             setErrorInfo("UPDATE_SIZE_FAILURE", e.getMessage());
	             throw new RMStoreFailureException();
			}
		}
		long realSpaceUsed = deviceManager.getRealSpaceUsed();
		if(realSpaceUsed != size) {
		    try {
		        updateVolumeFreespace(realSpaceUsed - size);
		    } catch (RMDatabaseException e3) {
		        log.error(e3,e3);
		    }

		}
		if (txEnabled) {
			if (order.equals("store-from")) {
				if (dbManager.completeStoreTx(libraryServerId, itemId, version, collectionId) == false) {
					log.error(RMMsgUtil.getMsg(getLogResources(), "STOR_FAIL_TRACK"));
					RMResources r = orderParms.getResources();
					String msgStr = r.getMessage("STOR_FAIL_TRACK");
					orderParms.setUserMessage(msgStr);
					orderParms.setRC(r.getNumber("STOR_FAIL_TRACK"));
					throw new RMStoreFailureException();
				} else {
					log.debug("storeFrom: completed transaction record");
				}
			} else if (order.equals("replace-from")) {
				log.debug("storeFrom: calling completeReplaceTx origItemId " + origItemId);
				if (dbManager.completeReplaceTx(libraryServerId, origItemId, version, collectionId, itemId) == false) {
					log.debug("storeFrom: could not complete the transaction record");
					log.error(RMMsgUtil.getMsg(getLogResources(), "REPLACE_FAIL_TRACK"));
					RMResources r = orderParms.getResources();
					String msgStr = r.getMessage("REPLACE_FAIL_TRACK");
					orderParms.setUserMessage(msgStr);
					orderParms.setRC(r.getNumber("REPLACE_FAIL_TRACK"));
					throw new RMStoreFailureException();
				} 
			}
		}
			dbManager.commitAssetMeta();
	
	}

	/**
	 * Stores by having the device manager stage the file from an HTTP URL made of
	 * ftpDaemonHostName and orgFileName. Meta insert and transaction come first; afterwards size
	 * is taken from the device's file size, free space adjusted, the transaction completed and the
	 * row committed.
	 */
	public void storeFromVC() throws RMDataNotFoundException, RMStoreFailureException, RMIOException {
		try {
			deviceManager = (DeviceManager) Class.forName("com.ibm.mm.icmrm.devmgr." + dmClassName.trim()).newInstance();
		} catch (Exception e1) {
			setErrorInfo("INVALID_DEVICE_MANAGER", dmClassName);			
			throw new RMStoreFailureException();
		}

		deviceManager.setAsset(this);
		// replace-from-vc always takes the order's update date, other orders only when one is
		// present.
		if (order.equals("replace-from-vc") || orderParms.hasUpdateDate()) {
			updateDate = orderParms.getUpdateDate();
		}

		if (order.equals("replace-from")
			|| order.equals("replace")
			|| order.equals("replace-from-vc")
			|| order.equals("replace-from-async")) {

			mimeType = orderParms.getContentType();
			log.debug("replace order mime type " + mimeType);
		}

		if (dbManager.insertAssetMeta(this, false) == false) {
			log.debug("storeFromVC: insertAssetMeta failed");
			log.error(RMMsgUtil.getMsg(getLogResources(), "META_INSERT_FAILURE"));
			dbManager.rollbackAssetMeta();
			throw (new RMStoreFailureException());
		}
		if (txEnabled) {
			if (order.equals("store-from-vc")) {
				if (dbManager.storeTx(libraryServerId, itemId, version, collectionId, txId) == false) {
					log.error(RMMsgUtil.getMsg(getLogResources(), "STOR_FAIL_TRACK"));
					deleteFile();
					dbManager.rollbackAssetMeta();
					setErrorInfo("TXNMGT_FAILURE");					
					throw new RMStoreFailureException();
				}
			} else if (order.equals("replace-from-vc")) {
				if (!dbManager.replaceTx(libraryServerId, itemId.trim(), version, collectionId, origItemId, txId)) {
					log.debug("storeFromVC: replaceTx failed");
					log.error(RMMsgUtil.getMsg(getLogResources(), "REPLACE_FAIL_TRACK"));
					deleteFile();
					dbManager.rollbackAssetMeta();
					setErrorInfo("TXNMGT_FAILURE");					
					throw new RMStoreFailureException();
					
				}

			}
		}

		long len = -1;
		try {
			
				 stageFromURL = "http://" + ftpDaemonHostName.trim() + "/" +orgFileName;
					log.debug("storeFromVC: stageFromURL: " + stageFromURL);
				 String tsmitemId = "";
				 // During staging of replace-from-vc, itemId is set to the original id and
				 // restored once stageFrom succeeds.
				 if (order.equals("replace-from-vc")) {
				 tsmitemId = itemId;
				 itemId = origItemId;
				 }
				 deviceManager.setAsset(this);
	            if (deviceManager.stageFrom() == false) {
	                throw new RMStoreFailureException();
	            }
				 if (order.equals("replace-from-vc")) {
				 itemId = tsmitemId;
				 }	            	
		} catch (RMStoreFailureException e1) {
			setErrorInfo("STORE_FAILURE", e1.getMessage());
			log.error(e1,e1);
			dbManager.rollbackAssetMeta();
			try {
				updateVolumeFreespace(-size);
			} catch (RMDatabaseException e7) {
				log.debug("could not update volume freespace");
				log.error(e7,e7);
			}
			throw e1;
		} catch (Exception e2) {
			log.error(e2.getMessage(),e2);
			Vector v = new Vector(2);
			v.addElement(fileName);
			v.addElement(e2.getMessage());
			setErrorInfo("STORE_FAILURE", v);
			dbManager.rollbackAssetMeta();
			try {
			   	 updateVolumeFreespace(-size);
			 } catch (RMDatabaseException e7) {
				log.error(e7.getMessage(),e7);
			 }

			throw new RMStoreFailureException();
		}
		len = deviceManager.getFileSize(fileName);
		if (len != size) {
			size = len;
			try {
				dbManager.updateObjectSize(
					itemId,
					version,
					libraryServerId,
					collectionId,
					size);
			} catch (RMDatabaseException e) { // update failed
				 log.error(e,e);
				setErrorInfo("UPDATE_SIZE_FAILURE", e.getMessage());
					throw new RMStoreFailureException();
			}

		}
		long realSpaceUsed = deviceManager.getRealSpaceUsed();
		if(realSpaceUsed != size) {
			try {
				updateVolumeFreespace(realSpaceUsed - size);
			} catch (RMDatabaseException e3) {
				log.error(e3,e3);
			}

		}


		if (txEnabled) {
			if (order.equals("store-from-vc")) {
				if (dbManager.completeStoreTx(libraryServerId, itemId, version, collectionId) == false) {
					log.error(RMMsgUtil.getMsg(getLogResources(), "STOR_FAIL_TRACK"));

					RMResources r = orderParms.getResources();
					String msgStr = r.getMessage("STOR_FAIL_TRACK");
					log.error(msgStr);
					orderParms.setUserMessage(msgStr);
					orderParms.setRC(r.getNumber("STOR_FAIL_TRACK"));
					throw new RMStoreFailureException();
				} else {
					log.debug("storeFrom: completed transaction record");
				}
			} else if (order.equals("replace-from-vc")) {
				if (dbManager.completeReplaceTx(libraryServerId, origItemId, version, collectionId, itemId) == false) {
					log.error(RMMsgUtil.getMsg(getLogResources(), "REPLACE_FAIL_TRACK"));
					RMResources r = orderParms.getResources();
					String msgStr = r.getMessage("REPLACE_FAIL_TRACK");
					orderParms.setUserMessage(msgStr);
					orderParms.setRC(r.getNumber("REPLACE_FAIL_TRACK"));
					throw new RMStoreFailureException();
				}
				log.debug("storeFrom: completed transaction record");
			}
		}
		dbManager.commitAssetMeta();
	}


	/**
	 * Transfer phase of an asynchronous store after prepareForStore. A failed transfer sets order
	 * status -1, aborts the async transaction (by temporary id for replace-from-async), sets the
	 * error and throws. On success it fixes size and free space, sets status A and order status 0,
	 * records media attributes, completes the transaction and commits.
	 */
	public void storeFromAsync()
	throws RMDataNotFoundException, RMStoreFailureException, RMDatabaseException {
		boolean local = false;
		
		if ((order.equals("store-from-async") || order.equals("replace-from-async")) && protocol.trim().equals("file")) {
			/**
			 *  user wants specified local path used to store from.
			 */
			local = true;
		}
		log.debug("storeFromAsync: storeFromAsync order " + order + " protocol "+ protocol + " local ?" + local);
		
		if (order.equals("replace") || order.equals("replace-from")) {
			if(orderParms.hasUpdateDate()){
				updateDate = orderParms.getUpdateDate();
			}else{
			updateDate = TimestampConvert.currentTime();
		}
		
	}

		try {
				deviceManager = (DeviceManager) Class.forName("com.ibm.mm.icmrm.devmgr." + dmClassName.trim()).newInstance();
			} catch (Exception e) {
				setErrorInfo("INVALID_DEVICE_MANAGER", dmClassName);			
				throw new RMStoreFailureException();
			}
			deviceManager.setAsset(this);

			boolean putFailed = false;
			Throwable putEx = new Exception();
			long len = -1;

			String localfile = userFilePath + orgFileName;
			String msg = "";
			try {

				if (local) {
					len = deviceManager.putLocalFile(localfile);
				} else {
					len = deviceManager.put();
				}			
			} catch (RMStoreFailureException e1) {
				putFailed = true;
				putEx = e1;
			} catch (Exception e1) {
				putFailed = true;
				putEx = e1;
			}
		
			if (putFailed) {
				
				setinfoNotifyLS(-1);
				if (txEnabled) {
					if (order.equals("store-from-async"))
						dbManager.abortAStoreTx(libraryServerId, itemId.trim(),	version, collectionId, infoNotifyLS);
					else if (order.equals("replace-from-async")) {
						dbManager.abortAStoreTx(libraryServerId, orderParms.getTmpItemID().trim(), version, collectionId, infoNotifyLS);			
						}
				}
				if(local) {
					msg = localfile + " " + putEx.getMessage();
					setErrorInfo("STORE_LOCAL_FAILURE", msg);	
					}
				else 
					setErrorInfo("STORE_FAILURE", putEx.getMessage());	
				throw new RMStoreFailureException();
			}

				// A length of -1 means none was reported, so the declared size is kept.
				if (len != size && len != -1)  {
					size = len;
					try {
					dbManager.updateObjectSize(itemId, version, libraryServerId, collectionId, size);
					} catch (RMDatabaseException e) {
                         setErrorInfo("UPDATE_SIZE_FAILURE", e.getMessage());
 			  	          throw new RMStoreFailureException();
					}						
				}
				long realSpaceUsed = deviceManager.getRealSpaceUsed();
				if(realSpaceUsed != size) {
				    try {
				        updateVolumeFreespace(realSpaceUsed - size);
				    } catch (RMDatabaseException e3) {
				        log.error(e3,e3);
				    }

				}
				try {
					dbManager.updateObjectStatus(
						itemId,
						version,
						libraryServerId,
						collectionId,
						"A");
					setinfoNotifyLS(0);
					setMediaAttributes();
					if (txEnabled) {
						if (order.equals("store-from-async")) {
							if (dbManager.completeAStoreTx(libraryServerId, itemId.trim(), version, collectionId, infoNotifyLS) == false) {
								log.error(RMMsgUtil.getMsg(getLogResources(), "STOR_FAIL_TRACK"));
							}else{
								log.debug("storeFromAsync: completed transaction record");
							}
							} else if (order.equals("replace-from-async")) {
							log.debug("storeFromAsync:  calling completAReplaceTx origItemId" + orderParms.getOrgItemID().trim());
							// Completion failures are only logged; the status commit still
							// follows.
							if (dbManager.completeAReplaceTx(libraryServerId, orderParms.getOrgItemID(), version, collectionId, orderParms.getTmpItemID().trim(), infoNotifyLS) == false) {
								log.error(RMMsgUtil.getMsg(getLogResources(), "REPLACE_FAIL_TRACK"));
								log.debug("storeFromAsync: could not complete the transaction record");
							}else{
								log.debug("storeFromAsync: completed transaction record");
							}
						}
					}
					dbManager.commitStatusUpdate();
				} catch (RMDatabaseException e) {
					setinfoNotifyLS(-1);
					if (txEnabled) {
						if (order.equals("store-from-async"))
							dbManager.abortAStoreTx(libraryServerId, itemId.trim(),	version, collectionId, infoNotifyLS);
						else if (order.equals("replace-from-async")) {
							dbManager.abortAStoreTx(libraryServerId, orderParms.getTmpItemID().trim(), version, collectionId, infoNotifyLS);			
							}
					}
					throw e;

				}

	
	}

	/**
	 * Remote-only asynchronous transfer. The size is always rewritten from the transfer length; if
	 * that update fails, the size update is rolled back and only a failed rollback is thrown. A
	 * store failure aborts the async transaction, while any other error sets STORE_FAILURE and
	 * rolls back the meta row.
	 */
	public void storeFromURLForAsync()
		throws RMDatabaseException, RMDataNotFoundException, RMStoreFailureException,IOException, MalformedURLException

	{

		try {
							deviceManager = (DeviceManager) Class.forName("com.ibm.mm.icmrm.devmgr." + dmClassName.trim()).newInstance();
						} catch (Exception e) {
							setErrorInfo("INVALID_DEVICE_MANAGER", dmClassName);			
							throw new RMStoreFailureException();
						}
		deviceManager.setAsset(this);
							
			long len;
			 	try{
				len = deviceManager.put();
				log.debug("storeFromURLForAsync: len = " + len);
	 	}

	catch (RMStoreFailureException s) {
		setinfoNotifyLS(-1);
		if (txEnabled) {
			if (order.equals("store-from-async"))
				dbManager.abortAStoreTx(libraryServerId, itemId.trim(),	version, collectionId, infoNotifyLS);
			else if (order.equals("replace-from-async")) {
				dbManager.abortAStoreTx(libraryServerId, orderParms.getTmpItemID().trim(), version, collectionId, infoNotifyLS);			
				}
		}			
	throw s;
		
   	} 
		catch (Exception e2)
   	{
			setErrorInfo("STORE_FAILURE", e2.getMessage());
			dbManager.rollbackAssetMeta();
	 	   throw new RMStoreFailureException(); 

	}


		try {
			dbManager.updateObjectSize(itemId, version, libraryServerId, collectionId, len);
			} catch (RMDatabaseException e) { // update failed
			log.error(e,e);
				try {
				dbManager.rollbackSizeUpdate();
				} catch (RMDatabaseException e1) {
				// log this as db problem
					log.error(e1,e1);
					throw(e1);
				}
			}
		try {
			dbManager.updateObjectStatus(itemId,version,libraryServerId,collectionId,"A");
			setinfoNotifyLS(0);
			if (txEnabled) {
				if (order.equals("store-from-async")) {
					if (dbManager.completeAStoreTx(libraryServerId, itemId.trim(),version, collectionId,  infoNotifyLS) == false) {
						log.debug("storeFromURLForAsync: could not complete the transacton record");
						log.error(RMMsgUtil.getMsg(getLogResources(), "STOR_FAIL_TRACK"));
					}
					else
						log.debug("storeFromURLForAsync: completed transaction record");

				}
				else if (order.equals("replace-from-async")) {
					log.debug("asset.storeFromURLForAsync() calling completAReplaceTx origItemId"+orderParms.getOrgItemID().trim());
					if(dbManager.completeAReplaceTx(libraryServerId, orderParms.getOrgItemID(), version, collectionId, orderParms.getTmpItemID().trim(), infoNotifyLS)== false)
					{
						log.error(RMMsgUtil.getMsg(getLogResources(), "REPLACE_FAIL_TRACK"));
						log.debug("storeFromURLForAsync: could not complete the transaction record");
					}
					else
						log.debug("storeFromURLForAsync: completed transaction record");
				}
			}
			
			dbManager.commitStatusUpdate();
		} catch (RMDatabaseException e) {
			setinfoNotifyLS(-1);
			if (txEnabled) {
				if (order.equals("store-from-async"))
					dbManager.abortAStoreTx(libraryServerId, itemId.trim(),	version, collectionId, infoNotifyLS);
				else if (order.equals("replace-from-async")) {
					dbManager.abortAStoreTx(libraryServerId, orderParms.getTmpItemID().trim(), version, collectionId, infoNotifyLS);			
					}
			}		
			throw (e);
						
		}

	}




	/**
	 * Moves the asset to the named collection only if its current volume belongs to that
	 * collection's storage class and group. The volume list is queried with size 0.
	 * managementClassId is replaced before the checks, so it holds the new collection's value even
	 * when false is returned.
	 */
	public boolean updateSMSInfo(String collectionName) throws RMDatabaseException {
	//  move the asset to the named collection if its volume belongs to the
	//  storage class and storage group of that collection
		boolean sms = false;
		int newCollectionId = dbManager.getCollectionID(collectionName);
		managementClassId = dbManager.findMgtClassIDByCollID(newCollectionId);
		short newStorageClassId = dbManager.findStgClassIDByMgtClassID(managementClassId);
		short storageGroupId = dbManager.findStgGroupIDByCollID(newCollectionId);
		Vector volIds = dbManager.getVolumeIds(newStorageClassId, storageGroupId, 0);
		if (volIds.size() == 0) {
			sms = false;
			return sms;
		}
		boolean ok = false;
		for (int i = 0; i < volIds.size(); i++) {
			if (((Integer) volIds.elementAt(i)).intValue() == volumeId) {
				ok = true;
			}
		}
		if (ok == false) {
			sms = false;
			return sms;
		}
		 
		storageClassId = newStorageClassId;
		int oldCollectionId = collectionId;
		collectionId = newCollectionId;
		// The old collection id is passed along because collectionId already holds the new one.
		dbManager.updateSMSInfo(this, oldCollectionId);
		sms = true;
		return sms;
	}

	
	/**
	 * Removes the reserved file only if this asset created it. The file is made writable first
	 * because writes leave it read-only; a failure there is logged and the delete still runs.
	 */
	public void deleteFile() {
		if (bFileCreated) {
			String fName = getPathFileName();
			try {
				deviceManager.setFileWriteable(fName);
			} catch (Throwable t2) {
				log.error(t2.getMessage(),t2);
			}

			deviceManager.deleteFile(fName);
		}
	}


	public short getStorageClassId() { return storageClassId; }
	public short getStorageGroupId() { return storageGroupId; }
	public short getLibraryServerId() { return libraryServerId; }
	public String getLibraryServerName() { return libraryServerName; }
	public void setLibraryServerName(String name) { libraryServerName = name; }
	public long getSize() { return size; }

	public short getManagementClassId() { return managementClassId; }
	public int getCollectionId() { return collectionId; }
	public String getCollectionName() { return collectionName; }
	public short getAttributes() { return attributes; }
	public int getRetention() { return retention; }
	public short getVersion() { return version; }
	public int getPath() { return path; }
	public String getStatus() { return status; }
	public String getPlayStatus() { return playStatus; }
	public String getObjectVolumeStatus() { return objVolStatus; }
	public String getMountPoint() { return volMountPoint; }
	/**
	 * Trims the value; setVolumeInfo never leaves it null, but setVolLogicalName can.
	 */
	public String getVolumeLogicalName() { return volLogicalName.trim(); }

	public String getManagementClassName() {	
		return dbManager.getManagementClassName(managementClassId);
	}
	public String getStorageClassName() {
		return dbManager.getStorageClassName(storageClassId);
	}
	public String getVolumePath() { return volPath; }
	public int getVolumeId() { return volumeId; }
	public short getVolumeBuckets() { return volNumBuckets; }
	public String getAssetName() {
		log.debug("getAssetName: fileName : " + fileName);
		return fileName;
	}
	/**
	 * Sets fileName from the order's file name despite the get prefix.
	 */
	public void getAssetFileName(ICMRMOrderParameters o) {
		log.debug("getAssetFileName: fileName : " + o.getFileName());
		setFileName(o.getFileName());
	}
	public String getNewAssetName() {
		return newAssetName;
	}
	public String getMimeType() {
		return mimeType;
	}
	public String getOriginalFileName() {
		return orgFileName;
	}
	public String getFileName() {
		return fileName;
	}
	public String getUserFilePath() {
		return userFilePath;
	}
	/**
	 * Builds the full path as mount point, volume path, separator, data area, separator,
	 * collection id padded to five digits, separator, path padded to two digits, separator, file
	 * name. Mount /mnt, volume path /vol1, collection 12, path 3, file f give
	 * /mnt/vol1/<area>/00012/03/f. Blank mount point and volume path return the bare file name.
	 */
	public String getPathFileName() {
	if (volMountPoint.trim().equals("") && volPath.trim().equals("") ) { 	return fileName; }
	StringBuffer fname = new StringBuffer();
	fname.append(volMountPoint.trim());
	fname.append(volPath.trim());
	fname.append(System.getProperty("file.separator"));
	fname.append(getDataAreaDirectory());
	fname.append(System.getProperty("file.separator"));
	String collId = Integer.toString(collectionId);
	int len = collId.length();
	// Ids longer than five digits get no padding.
	for (int i = 0; i <5-len; i++) {
		fname.append("0");
	}
	fname.append(collId);
	fname.append(System.getProperty("file.separator"));
	if (Integer.toString(path).length() == 1) {
		fname.append("0");
	}
	fname.append(path);
	fname.append(System.getProperty("file.separator"));
	fname.append(fileName);
	return new String(fname);
	}



	public Timestamp getCreateDate() { return createDate; }
	public Timestamp getReferenceDate() { return refDate; }
	public Timestamp getUpdateDate() { return updateDate; }
	public Date getActionDate() { return actionDate; }
	public Date getStorageClassDate() { return stgClassDate; }
	public Date getManagementClassDate() { return mgtClassDate; }



	public String getFtpHostName() { return ftpDaemonHostName; }
	public String getUserID() { return userID; }
	public String getPassword() { return password; }
	public String  getFtpDir() {return ftpdir;}
	public String getServerType() { return serverType; }
	public String getFTPFileName() {return ftpFileName;}
	public String  getURLString() {return urlString;}
	public String getServerName() { return serverName; }
	public String getServeruid() {return serveruid;}
	public String getServerpw() {return serverpw;}
	public String getServerPath() { return serverPath; }
	public String getServerplatform() {return platform;}
	public String[] getOrderOriginalFileList(){return orgFileList;}
	
	public int  getMMPort() {return port;}
	/**
	 * Splits the order's comma-separated list and appends each name prefixed by its length
	 * right-aligned in four characters, counting names in numFiles. For example "a.mov,bb.mov"
	 * adds "   5a.mov   6bb.mov" and 2 to numFiles. The loop ends when the parsed token is the
	 * whole remaining text.
	 */
	public StringBuffer  getFileList() {
		String filelist = orderParms.getFileNameList();
		log.debug("getFileList: flist: " + filelist);
    	boolean islastfile = false;
 		String  fname;
		String  ftpstatus = "C";
		while (islastfile != true){
			int len= filelist.length();
			fname = parseFileName(filelist, ",");
			numFiles = numFiles + 1;
			log.debug("getFileList: fname : " + fname);
 			if (fname.length() == len) {
				islastfile = true;
			} else {
				filelist = filelist.substring(fname.length()+1,len);
			}	    	

			String plen = "";
			long value = fname.length();
			// Three spaces below 10, two below 100, one below 1000, none above, so lengths up to
			// 9999 fill four characters.
			if (value < 10)
				plen = plen.concat("   ");
			else if ( value < 100)
				plen = plen.concat("  ");
			else if ( value < 1000)
				plen = plen.concat(" ");
			
			filelistbuffer.append(plen).append(value).append(fname);
			

		}
		return filelistbuffer;
	}

	public int  getNumFiles() {return numFiles;}


	public String  getStageToURL() {return stageToURL;}
	public String  getStageFromURL() {return stageFromURL;}
    
    public long getMaxSpace(){return maxSpace;}
	public long getAllocatedSpace(){return allocatedSpace;}
	public int getNumberAssets(){return numberAssets;}
	public int getAssetType(){return assetType;}

	public int getMsecDuration() {return mSecDuration;}
	public int getFrameRate()	{return frameRate;}
	public int getAverageBitRate() {return averageBitRate;}
	public int getPeakBitRate()	{return peakBitRate;}
	public long getVideoSize() {return videoSize;}


	//  For user simulated play of video
	public int getStartHH(){return starthh;}
	public int getStartMM(){return startmm;}
	public int getStartSS(){return startss;}
	public int getStopHH(){return stophh;}
	public int getStopMM(){return stopmm;}
	public int getStopSS(){return stopss;}

	public String getErrMsg() { return errMsg; }


	/**
	 * Builds the comma-separated full path list and stores it in the order parameters. A null or
	 * empty array yields one path, userFilePath, separator and ftpFileName, so ftpFileName must
	 * already be set. The separator is a backslash when the path holds a colon or backslash, else
	 * a slash.
	 */
	public  void setFileNameList(String[] flist, String userFilePath) {
		String ffile = "";
		 if(flist == null) {
		     if(userFilePath != null) {
		         if(userFilePath.indexOf(':') == -1 && userFilePath.indexOf('\\') == -1 ) {
		             fileList = fileList.concat(userFilePath+"/"+ftpFileName.trim());
		             log.trace("setFileNameList: fileList: " + fileList);
		         }
		         
		         else {
		             fileList = fileList.concat(userFilePath+"\\"+ftpFileName.trim());
		             log.trace("setFileNameList: fileList " + fileList);
		         }
		     }else {
		         fileList = fileList.concat(ftpFileName.trim());
		     }

			orderParms.setFileNameList(fileList);
			return;
		}
	if(flist.length == 0)  {
	    if(userFilePath != null) {
	        if(userFilePath.indexOf(':') == -1 && userFilePath.indexOf('\\') == -1 ) {
	            fileList = fileList.concat(userFilePath+"/"+ftpFileName.trim());
	            log.trace("setFileNameList: fileList: " + fileList);
	        }
	        
	        else {
	            fileList = fileList.concat(userFilePath+"\\"+ftpFileName.trim());
	            log.trace("setFileNameList: fileList " + fileList);
	        }
	    }else {
	        fileList = fileList.concat(ftpFileName.trim());
	    } 
	    orderParms.setFileNameList(fileList);
	    return;
	}
	log.debug("setFileNameList: filelist length: " + flist.length);
	// Only the first array element is used; it is itself a comma-separated list.
	ffile = ffile.concat(flist[0]);
	if(userFilePath != null) {
	    if(userFilePath.indexOf(':') == -1 && userFilePath.indexOf('\\') == -1 ) {
	        fileList = fileList.concat(userFilePath+"/");
	        log.trace("setFileNameList: fileList: " + fileList);
	    }
	    
	    else {
	        fileList = fileList.concat(userFilePath+"\\");
	        log.trace("setFileNameList: fileList " + fileList);
	    }
	} 
	// Spaces are dropped and each comma becomes comma, path and separator: path /in and "a.mov,
	// b.mov" give /in/a.mov,/in/b.mov. With a null path the commas are copied as they are.
	for(int i= 0; i < ffile.length(); i++) {
	    if(ffile.charAt(i) != " ".charAt(0)) {
	        if(ffile.charAt(i) == ",".charAt(0) ) {
	            if(userFilePath != null) {
	                if(userFilePath.indexOf(':') == -1 && userFilePath.indexOf('\\') == -1 ) {
	                    fileList = fileList.concat(",");
	                    fileList = fileList.concat(userFilePath+"/");
	                    log.trace("setFileNameList: fileList: " + fileList);
	                }
	                
	                else {
	                    fileList = fileList.concat(",");
	                    fileList = fileList.concat(userFilePath+"\\");
	                    log.trace("setFileNameList: fileList " + fileList);
	                }
	            } else
	                fileList = fileList.concat(ffile.substring(i,i+1));
	              }
	        
	        else {
	              fileList = fileList.concat(ffile.substring(i,i+1));
	                      }
	                      }
	          }
	              log.debug("setFileNameList: fileList: " + fileList);															             
	              orderParms.setFileNameList(fileList);

	        }


	public void setMaxSpace(long maxspace){maxSpace = maxspace;}
	public void setAllocatedSpace(long allocatedspace){allocatedSpace = allocatedspace;}
	public void setNumberAssets(int numassets){numberAssets = numassets;}
	public void setAssetType(int assettype){assetType = assettype;}

	public void setMsecDuration(int msecduration) {mSecDuration = msecduration;}
	public void setFrameRate(int framerate)	{frameRate = framerate;}
	public void setAverageBitRate(int averagebitrate) {averageBitRate = averagebitrate;}
	public void setPeakBitRate(int peakbitrate)	{peakBitRate = peakbitrate;}
	public void setVideoSize(long videosize) {videoSize = videosize;}

	/**
	 * Switches the working fields to the target set so the new copy is written under the target
	 * collection, classes and server; retention and volume fields are not switched.
	 */
	public void setTargetAsset() throws RMDataNotFoundException {
		// need to coordinate storage class related info

		setDMClassName(targetDMClassName);
		setCollectionId(targetCollectionId);

        setManagementClassId(targetManagementClassId);
		log.debug("setTargetAsset: setting scid to " + targetStorageClassId);
		 setStorageClassId(targetStorageClassId);
		setStorageGroupId(targetStorageGroupId);

		setServerType(targetServerType);
		setServerName(targetServerName);
		setMMPort(targetPort);
		this.serverProtocol = targetServerProtocol;
	}
	/**
	 * Restores the source fields from the saveOriginalAsset snapshot, including retention, volume
	 * path and logical name.
	 */
	public void setAssetBack() {
		setDMClassName(orgDMClassName);
		setCollectionId(orgCollectionId);
		setManagementClassId(orgManagementClassId);
		setStorageClassId(orgStorageClassId);
		setStorageGroupId(orgStorageGroupId);
		setRetention(orgRetention);
		setServerType(orgServerType);
		setServerName(orgServerName);
		setMMPort(orgPort);
		setVolPath(orgVolPath);
		setVolLogicalName(orgVolLogicalName);
	}

	public void setVolPath(String vp) {volPath = vp;}

	public int getOrgCollectionId(){return orgCollectionId;}
	public String getOrgVolPath(){return orgVolPath;}
	public String getOrgServerName(){return orgServerName;}
	public DeviceManager getSourceDeviceManager(){return deviceManager;}
	public void setDMClassName(String name) {
		this.dmClassName = name;
	}

	public void setServerType(String name) {
		this.serverType = name;
	}
	public void setServerName(String name) {
		this.serverName = name;
	}
	public void setMMPort(int port) {
		this.port = port;
	}
	public void setItemId(String id) { itemId = id; }

	public void setStorageClassId(short s) { storageClassId = s; }
	public void setStorageGroupId(short s) { storageGroupId = s; }
	public void setLibraryServerId(short s) { libraryServerId = s; }
	public void setSize(long s) { size = s; }

	public void setManagementClassId(short id) { managementClassId = id; }
	public void setCollectionId(int id) { collectionId = id; }
	public void setNewCollectionId(int id) { newCollId = id; }
	public void setAttributes(short a) { attributes = a; }
	public void setRetention(int r) { retention = r; }
	public void setVersion(short v) { version = v; }
	public void setNewVersion(short v) { newVersion = v; }
	public void setPath(int p) { path = p; }
	public void setStatus(char c) { status = String.valueOf(c); }
	/**
	 * Writes the status that notifyLSAndClearTx reads; the asynchronous paths use 0 for success
	 * and -1 for failure.
	 */
	public void setinfoNotifyLS(int notifyStatus){ orderParms.setStatus(notifyStatus);}

	/**
	 * Only VC and MA report media values: duration 90000 and bit rate 1500 append "90000,1500" and
	 * store it in the order parameters. Because it appends, a second call adds to the earlier
	 * text.
	 */
	public void setMediaAttributes() {
		
		if (dmClassName.trim().equals("VC") || dmClassName.trim().equals("MA") ){
			log.debug("value of getMsecDuration(): " + this.getMsecDuration());
			infoNotifyLS = infoNotifyLS.concat(String.valueOf(this.getMsecDuration()));
			infoNotifyLS = infoNotifyLS.concat(",");
			infoNotifyLS = infoNotifyLS.concat(String.valueOf(this.getAverageBitRate()));
			log.debug("setinfoNotifyLS(): " + infoNotifyLS);
			orderParms.setMediaAttributes(infoNotifyLS);
            return;
		}
	}



	public void setStatus(String s) { status = s; }
	public void setPlayStatus(char c) { playStatus = String.valueOf(c); }
	public void setPlayStatus(String s) { playStatus = s; }
	public void setObjectVolumeStatus(char c) { objVolStatus = String.valueOf(c); }
	public void setObjectVolumeStatus(String s) { objVolStatus = s; }
	public void setVolumeId(int id) { volumeId = id; }
	public void setStagedVolumeId(int id) { stagedVolumeId = id; }
	public void setMimeType(String mt) { log.debug("setting mime type " + mt); mimeType = mt; }
	public void setOriginalFileName(String fn) { orgFileName = fn; }
	public void setFileName(String fn) { fileName = fn; }
	public void setCreateDate(Timestamp date) { createDate = date; }
	public void setorigItemId(String s) { origItemId = s; }

	public void setReferenceDate(Timestamp date) { refDate = date; }
	public void setUpdateDate(Timestamp date) { updateDate = date; }
	public void setActionDate(Date date) { actionDate = date; }
	public void setStorageClassDate(Date date) { stgClassDate = date; }
	public void setManagementClassDate(Date date) { mgtClassDate = date; }

	public void setFtpHostName(	String v) { ftpDaemonHostName = v;}
	public void setUserID(	String v) { userID = v;}
	public void setPassword(	String v) { password = v;}
	public void setFtpDir(String v) {ftpdir = v;}

	public void setTargetStorageClassId(short s) { targetStorageClassId = s; }
	public void setTargetStorageGroupId(short s) { targetStorageGroupId = s; }
	public void setTargetDeviceManager(String s) { targetDMClassName = s; }
	public void setPlatform(String v) {platform = v;}
    public void setServerUserId(String v) {serveruid = v;}
    public void setServerPassword(String v) {serverpw = v;}
	public void setServerPath(String v) { serverPath = v; }

	public void setServerProtocol(String v) { serverProtocol = v; }
	public void setTargetServerProtocol(String v) { targetServerProtocol = v; }
	public void setTargetServerType(String v) { targetServerType = v;}
	public void setTargetServerName(String v) { targetServerName = v; }
	public void setTargetServerDBName(String v) { targetServerDBName = v; }
	public void setTargetPort(int v) { targetPort = v; }
	public void setTargetServerPath(String v) { targetServerPath = v; }
	public void setTargetServerPassword(String v){ targetServerpw = v; }
	public void setTargetServerUserId(String v){ targetServeruid = v; }
	public void setTargetPlatform(String v){ targetPlatform = v; }
	public void setTargetManagementClassId(short s) { targetManagementClassId = s; }

	public void setNewAssetName(String name){newAssetName = name;}

	public void create() {
	}

	public void update() throws RMDataNotFoundException {
	}

	/**
	 * Removes the staged copy. B status returns to A and L to P first; a missing file commits that
	 * change and returns true. A failed delete rolls the status back and returns false; otherwise
	 * staging space is reduced by the file length, committed, and for L the meta row is deleted.
	 */
	public boolean deleteFromStaging() {
		long filesize = 0;
		try {
			/**
			 * Put a B status back to A and an L status back to P.
			 */
			if(status.equals("B")) {
				dbManager.updateObjectStatusWhere(itemId, version, libraryServerId,
						collectionId, "A", "B");
			}
			else if(status.equals("L")) {
				dbManager.updateObjectStatusWhere(itemId, version, libraryServerId,
						collectionId, "P", "L");
			}
		} catch (RMDatabaseException e4) {
			log.error(e4,e4);
			return false;
		}



		String fn = getStageFileName();
		log.debug("deleteFromStaging: stage file " + fn);
		File f = new File(fn);
		if(f.exists()){

			filesize = f.length();
		      if (f.delete() == false) {
			      log.warn("deleteFromStaging: could not delete file " + fn);
			      try {
			          dbManager.rollbackStatusUpdate();
			      } catch (RMDatabaseException e1) {
			          log.error(e1,e1);
			      }
			      return false;
			  }
		}
		else{
			log.warn("file " + fn + " not found in staging, assume already deleted.");
			dbManager.commit(); //  commit the status update
			return true;
		}


			try {
			    // An empty file needs no staging space change.
			    if(filesize != 0) {
			        dbManager.updateStagingSpaceUsed(-filesize);
			    }
	             dbManager.commit();
			    if(status.equals("L"))
			        dbManager.deleteAssetMeta(this);
			} catch (RMDatabaseException e1) {
				log.error(e1,e1);
				return false;
			} catch (Exception e) {
				log.error(e,e);
				return false;
	       }
			return true;
		
	}


	/**
	 * Marks the object for deletion: prepareDeleteAsset returns the id to use from now on while
	 * origItemId keeps the old one. Unless purge, a delete transaction must be recorded. A B
	 * object is set back to A and its staging file removed; a failed removal rolls the status back
	 * and throws RMIOException.
	 */
	public void deletePending(boolean purge) throws RMDatabaseException, RMDataNotFoundException,
	RMIOException {
	    log.debug("deletePending: " + libraryServerId + " " + itemId + " " + version + " " + collectionId + " " + txId + " force? " + purge) ;
		origItemId = itemId;
		itemId = dbManager.prepareDeleteAsset(this);

		log.debug("deletePending: " + libraryServerId + " " + itemId + " " + version + " " + collectionId + " " + origItemId + " " + txId + " force? " + purge) ;
		if (purge == false && !dbManager.deleteTx(libraryServerId, itemId, version, collectionId, origItemId, txId)) {
			throw new RMDatabaseException(); 
		}
		if (dbManager.getObjectStatus(itemId, version, libraryServerId, collectionId).equals("B")) {
			   try {
			       dbManager.updateObjectStatus(itemId,version,libraryServerId,collectionId,"A");
			   } catch (RMDatabaseException e) {
			       log.error(e,e);					
					try {
						dbManager.rollbackStatusUpdate();
					} catch (RMDatabaseException e1) {
					    log.error(e1,e1);		
					    throw (e1);
					}
			        throw (e);		
			   }
		// remove the staged copy; roll back the status update if that fails
			String fn = getStageFileName();
			log.debug("deletePending: stage file " + fn);
			File f = new File(fn);
			if(f.exists()){
			   
			      if (f.delete() == false) {
				      log.warn("deletePending: could not delete file " + fn);
						try {
							dbManager.rollbackStatusUpdate();
						} catch (RMDatabaseException e2) {
					    	log.error(e2,e2);
					    	throw (e2);
						} 
				      throw new RMIOException();
				  }	
			} 
		    try {
		        dbManager.commitStatusUpdate();
		    } catch (RMDatabaseException e) {
                log.error(e,e);					
		        throw (e);
		    }

		}   
		   // This commit runs on every path that reaches it, also after the B branch's own commit.
		   try {
		       dbManager.commitStatusUpdate();
		   } catch (RMDatabaseException e) {
               log.error(e,e);					
			   throw (e);
		   }
		
	}


	/**
	 * Rebuilds the staging file name from library name, collection, item and version: staging
	 * /stage, library server 1, collection 5, item ABC, version 2 give /stage/L1.C5.ABC.V2. A
	 * failed delete only warns, and staging space is still reduced by the length, which
	 * File.length gives as 0 for a missing file.
	 */
	public static void deleteFromStaging(ICMRMDBManager dbm, String libName, int collId, String id, short ver) {
		String p = dbm.getStagingPath().trim();
		/**
		 *  only add file separator char if we need to
		 */
		 String fs = System.getProperty("file.separator");
		 if (p.endsWith(fs)) {
			 fs = "";
		 }
		String fn = p + fs + "L" + dbm.getLibraryServerId(libName.trim()) + "." + "C" + collId + "." +  id.trim() + "." + "V" + ver;
		File f = new File(fn);
		long len = f.length();		
			log.debug("deleteFromStaging: stage file length " + len);
			if (f.delete() == false) {
				log.warn("deleteFromStaging: could not delete from staging");
			}
			try {
				dbm.updateStagingSpaceUsed(-len);
				dbm.commit();
			} catch (RMDatabaseException e) {
				log.warn("deleteFromStaging: could not update staging space " + e, e);
			}catch (Exception e) {
				log.error(e,e);
			}
		}
	public static void deleteFromStaging(ICMRMDBManager dbm, String libName, String collName, String id, short ver) {
		// Resolves the collection name to its id and delegates.
		deleteFromStaging(dbm, libName, dbm.getCollectionId(collName), id, ver);
	}
	/**
	 * Same naming pattern as the static helper; the separator is added only when the staging path
	 * lacks it.
	 */
	public String getStageFileName() {
		String p = dbManager.getStagingPath().trim();
		/**
		 *  only add file separator char if we need to
		 */
		String fs = System.getProperty("file.separator");
		if (p.endsWith(fs)) {
			fs = "";
		}
		String fn = p + fs + "L" + libraryServerId + "." + "C" + collectionId + "." +  itemId.trim() + "." + "V" + version;
		return fn;
	}

	/**
	 * Sets status A and commits; on failure the status update is rolled back and the first error
	 * rethrown, or the rollback error if that fails too.
	 */
	public void put() throws RMDatabaseException {
	  try {
	       dbManager.updateObjectStatus(itemId,version,libraryServerId,collectionId,"A");
	       dbManager.commitStatusUpdate();
	  } catch (RMDatabaseException e) {
          log.error(e,e);					
			try {
				dbManager.rollbackStatusUpdate();
     		} catch (RMDatabaseException e1) {
		        log.error(e,e);		
				throw (e1);
			}
			throw (e);		
	   }
	}
	
	/**
	 *  Sends a notification to the library server when lsStatus is
	 *  C (complete), then clears the transaction.  If the order failed,
	 *  the stored object is deleted before the transaction is cleared.
	 */

	public boolean notifyLSAndClearTx() {
		boolean res = false;
		int duration = 0;
		int bitRate = 0;
		log.debug("notifyLSAndClearTx: lsStatus = " + lsStatus + " actStatus = " + actStatus + " itemId= " + this.itemId);
		orderParms.getOrder();
		log.debug("notifyLSAndClearTx:  order " + orderParms.getOrder());
		// lsStatus C sends a notice. The code sent follows the order status: 0 gives 2, -2 gives
		// 34 and resets the order status to -1, any other gives 6.
		if (lsStatus == 'C') {
           short lsstat;
           if(orderParms.getStatus() == 0)
        	   lsstat = (short)2;
           else if(orderParms.getStatus() == -2) {
        	   lsstat = (short)34;
        	   setinfoNotifyLS(-1);
           }
           else
        	   lsstat = (short)6;
           // VC and MA media text has the form duration,bitRate: "90000,1500" gives duration 90000
           // and bit rate 1500.
           if (dmClassName.trim().equals("VC") || dmClassName.trim().equals("MA") ){
        	   String mattrib = orderParms.getMediaAttributes();
        	   log.debug("notifyLSAndClean(): " + mattrib);
        	   int length = orderParms.getMediaAttributes().length();
        	   if (length != 0) {
        	   // format of the returned mediaattributes string sent in orderparms is duration,bitRate
	   			   String fname, finaltoken;
				   fname = parseFileName(mattrib, ",");
				   duration = Integer.valueOf(fname).intValue();
				   finaltoken = mattrib.substring(fname.length()+1,length);
				   fname = parseFileName(finaltoken, ",");
				   bitRate = Integer.valueOf(fname).intValue();
				   log.debug("notifyLSANdClean() duration secs: " + duration + "bit rate: " + bitRate);
        	   }
        	   }

		   try {
			 // store-from-async, or end-trans with actStatus A, reports itemId with both dates;
			 // replace-from-async, or end-trans with O, reports origItemId without create date.
			 // Any exception returns false before the transaction is cleared.
			 if (orderParms.getOrder().equals("store-from-async") || (orderParms.getOrder().equals("end-trans") && actStatus == 'A')) {
				 dbManager.notifyLibraryForStoreFromAsync(itemId, version, libraryServerId, collectionId, dmClassName, updatedate, createdate, lsstat, size, txId,duration,bitRate,0);
			 }else if (orderParms.getOrder().equals("replace-from-async") || (orderParms.getOrder().equals("end-trans") && actStatus == 'O')) {
				 dbManager.notifyLibraryForStoreFromAsync(origItemId, version, libraryServerId, collectionId, dmClassName, updatedate, null,lsstat, size, txId,duration,bitRate,0);
			 }
			}  catch (Exception e11) {
			 return res;
		 }
	 
		} // if (lsStatus == 'C')
		// A non-zero order status removes the new object through commitDelete, and the transaction
		// is cleared only if that caused no database error; data not found counts as deleted.
		if (orderParms.getStatus() != 0) {
			// status is failed or exception
			// we should delete the newly added object data and remove
			// tx and fl rows from database.
			boolean delsuccess = true;
			try {
				commitDelete();
			} catch (RMDatabaseException e6) {
				delsuccess = false;
			}catch(RMDataNotFoundException e) {
				// NO ACTION REQUIRED
			}
			if (delsuccess) {			
				if (actStatus == 'A') {
					res = dbManager.clearTx(libraryServerId, txId,itemId, collectionId, version, "A");
				}else {
					res = dbManager.clearTx(libraryServerId, txId, itemId, collectionId, version, "O");
				}
			}

		}else {
			// On success replicas are completed before the transaction is cleared.
			dbManager.completeReplicas(this);
			if (actStatus == 'A') {
				res = dbManager.clearTx(libraryServerId, txId, itemId, collectionId, version,"A");
			}else {
				res = dbManager.clearTx(libraryServerId, txId, itemId, collectionId, version,"O");
			}
		}
		return res;
	}



	/**
	 * First phase of a store: resolves meta, checks local-store support for async file orders,
	 * reserves space, inserts the meta row with status R and records the async transaction, then
	 * commits. Returns true; every failure throws.
	 */
	public boolean prepareForStore()
	throws
		MalformedURLException,
		RMStoreFailureException,
		RMVCConnectFailureException,
		RMDataNotFoundException,
		RMVolumeNotFoundException,
		IOException,
		RMIOException {
		getMetaForNew();
		if ((order.equals("store-from-async") || order.equals("replace-from-async")) && protocol.trim().equals("file")) {
			try {
				deviceManager = (DeviceManager) Class.forName("com.ibm.mm.icmrm.devmgr." + dmClassName.trim()).newInstance();
			} catch (Exception e1) {
				setErrorInfo("INVALID_DEVICE_MANAGER", dmClassName);			
				throw new RMStoreFailureException();
			}
			deviceManager.setAsset(this);
			if (deviceManager.storeLocalSupported() == false)  {
				setErrorInfo("INVALID_DM_METHOD", "putLocalFile");					
					throw new RMStoreFailureException();
				}
			}				
		reserveSpace();

		if (order.equals("replace-from-async")) {
			if(orderParms.hasUpdateDate()){
				updateDate = orderParms.getUpdateDate();
			} else {
			updateDate = TimestampConvert.currentTime();
			}
		}
		log.debug("update date " + updateDate);
		if (order.equals("replace-from") || order.equals("replace") || order.equals("replace-from-vc") ||
		order.equals("replace-from-async")) {
			mimeType = orderParms.getContentType();
			log.debug("replace order mime type " + mimeType);
		}
		// Status R is written with explicit values rather than the asset overload used by other
		// store paths.
		if (dbManager.insertAssetMeta(
			libraryServerId,
			itemId,
			version,
			collectionId,
			managementClassId,
			storageClassId,
			retention,
			volumeId,
			path,
			size,
			"R",
			ftpFileName,
			fileName,
			mimeType,
			createDate,
			false, // autocommit
			this) == false
			) {
			log.debug("prepareForStore() insertAssetMeta failed");
			log.error(RMMsgUtil.getMsg(getLogResources(), "META_INSERT_FAILURE"));
			deleteFile();
			dbManager.rollbackAssetMeta();
			throw (new RMStoreFailureException());
		}
		if (txEnabled) {
			if (order.equals("store-from-async")) {
				if (dbManager.astoreTx(libraryServerId, itemId.trim(), version, collectionId, txId) == false) {
					log.error(RMMsgUtil.getMsg(getLogResources(), "STOR_FAIL_TRACK"));
					deleteFile();
					dbManager.rollbackAssetMeta();
					throw new RMStoreFailureException();
				}
			} else if (order.equals("replace-from-async")) {
					if (dbManager.areplaceTx(libraryServerId, itemId.trim(), version, collectionId, origItemId, txId) == false) {
						log.debug("prepareForStore() asset.areplaceTx() failed calling replaceTx itemid" + itemId + " origItemId " + origItemId);
					log.error(RMMsgUtil.getMsg(getLogResources(), "REPLACE_FAIL_TRACK"));
					deleteFile();
					dbManager.rollbackAssetMeta();
					throw new RMStoreFailureException();
				}
			}
		}
		/**
		 * our transactional work is successfully completed, commit db i/o.
		 */
		
		dbManager.commitAssetMeta();
		return true;
	}

	public static void commitAStore(String itemId, int collId, short version) {

	}

	public static void rollbackAStore(String itemId, int collId, short version) {
	}

	/**
		* Marks the asset for deletion.  Returns true if the object was
		* in backup status (B).
		* @throws RMDatabaseException if db error occurs
		* @throws RMDataNotFoundException if asset is not found or already marked for deletion
		*/

	public boolean prepareDelete() throws RMDatabaseException, RMDataNotFoundException {
			// fetch object status from database
		String status = null;
		// Reads the status into a local that hides the field. M deletes the meta row and returns
		// false; B is marked as A and returns true; D or G means already deleted; any other status
		// is marked for deletion.
		boolean isbkup = false;
		boolean locked = false;
		try {
		    status = dbManager.getObjectStatus(itemId, version, libraryServerId, collectionId);
		    log.debug("prepareDelete: itemid,version,status " + itemId + " " + version + " " + status);
		    // Set after the status read, so a later database error rolls back the status update.
		    locked = true; // update performed, we need to unlock rows before exit
		    if(status.equals("M")) {
		        /**
		         * Object has been marked for deletion by SMS; remove its meta data.
		         */
		         dbManager.deleteAssetMeta(this);
		         return false;
		    }
		    else if (status.equals("B")) {
		        // backup lock - mark for deletion
	            isbkup = true;
				status = "A";
		    }

			if (status.equals("D") || status.equals("G")) {
					//  object is already marked for deletion in database
					throw new RMDataNotFoundException();
			}
			else { 
			/**
			 * mark the object for delete
			 */
				dbManager.processDeleteAsset(
				itemId,
				version,
				libraryServerId,
				collectionId,
				status,
				true);
			}
			return isbkup;

		} catch (RMDatabaseException e) {
            log.error(e,e);
			if(locked) {
				try {
					dbManager.rollbackStatusUpdate();
				} catch (RMDatabaseException e1) {
				      log.error(e,e);
				}
			}

			throw new RMDatabaseException();
		} catch (RMDataNotFoundException d) {
		    if(log.isTraceEnabled()) {
		        log.trace("Item Not Found. Item="+itemId+" version="+ version + " collection="+collectionId);
		    }
			throw new RMDataNotFoundException();
		} 


	}

		// completes a delete and removes the staged copy of a backup object
	public void commitDelete() throws RMDatabaseException, RMDataNotFoundException {
		boolean isbkup, dsuccess = false;
		boolean locked = false;
		// The id before prepareDelete is kept in a local that hides the field, since the staging
		// file is named by it.
		String origItemId = itemId;
		String tmpItemId;

		try {
		    log.debug("object status: " + status);
			isbkup = prepareDelete(); // get the tmpItemId
			tmpItemId = itemId;

		    dbManager.commitStatusUpdate();
		    	
		} catch (RMDatabaseException e) {
            log.error(e,e);
			if(locked) {
				try {
					dbManager.rollbackStatusUpdate();
				} catch (RMDatabaseException e1) {
				      log.error(e,e);
				}
			}
			throw new RMDatabaseException();
		} catch (RMDataNotFoundException d) {
		    if(log.isTraceEnabled()) {
		        log.trace("Item Not Found. Item="+itemId+" version="+ version + " collection="+collectionId);
		    }
			throw new RMDataNotFoundException();
		} 
		// Backup objects also lose their staging file, looked up under the original id by swapping
		// itemId for the call and back.
		if (isbkup) {
			// remove staging file
			log.debug("commitDelete: deleting from staging itemid " + itemId + " origItemId " + origItemId +
			" tmpItemid " + tmpItemId);
			itemId = origItemId;
			dsuccess = deleteFromStaging();
			// return value is ignored
			itemId = tmpItemId;
		}

	}

	/**
	 * Rolls back to unlock the rows locked by a delete.
	 */
	public void unlockDeleteRow() {
		// Rollback releases the rows locked by a delete.
		dbManager.rollback();
	}

	public void rollbackDelete() throws RMDatabaseException {
        dbManager.undoDeleteAsset(this);
	}

	/**
	 * Completes a replace with both ids and the new collection and version; when completeReplace
	 * returns true the staging copy under the original id is removed by swapping itemId. Returns
	 * true unless an exception is thrown.
	 */
	public boolean commitUpdate() throws RMDatabaseException, RMDataNotFoundException {
		boolean success = true;
		boolean replaced;
		try {
	        replaced =
	            dbManager.completeReplace(
	                this,
	                libraryServerId,
	                collectionId,
	                origItemId,
	                itemId,
	                version,
	                newCollId,
	                newVersion,
	                false);

		} catch (RMDatabaseException e2) {
			success = false;
			throw new RMDatabaseException();
		}
		if(replaced) {
			String tmpItemId = itemId;
			itemId = origItemId;
			deleteFromStaging();
			itemId = tmpItemId;
		}
		return success;
	}


	/**
	 * Same sequence as commitUpdate with completeUpdateSMS.
	 */
	public boolean commitUpdateSMS() throws RMDatabaseException, RMDataNotFoundException {
		boolean success = true;
		boolean updated;
		try {
	        updated = dbManager.completeUpdateSMS(
	                this,
	                libraryServerId,
	                collectionId,
	                origItemId,
	                itemId,
	                version,
	                newCollId,
	                newVersion);

		} catch (RMDatabaseException e2) {
			success = false;
			throw new RMDatabaseException();
		}
		if(updated) {
			String tmpItemId = itemId;
			itemId = origItemId;
			deleteFromStaging();
			itemId = tmpItemId;
		}

		return success;
	}



	/**
	 * True when transactions are off; an SQLException from the check gives false.
	 */
	public boolean AvailableForUpdate() {
		boolean available = true;
		try {
			if(txEnabled) {
		  		available = dbManager.isTxOK(libraryServerId, itemId, version, collectionId, txId);
		  	}
		} catch (SQLException e) {
			available = false;
		} 
		return available;
	}
	
	/**
	 * Logs the meta fields with the password written as asterisks.
	 */
	public void printMeta() {
		log.debug("Meta Data for Asset :  \n"  + "item id : " + itemId + " \n" + "version : " + version + " \n" + "library server id : " + libraryServerId + 
		 " \n collection id: " + collectionId + " \n management class id: " + managementClassId + " \n storage class id: " + storageClassId + " \n volume id: " + volumeId +
		" \n staged volume id: " + stagedVolumeId + " \n path : " + path + " \n status : " + status + " \n file name : " + fileName + " \n attributes : " + attributes +
		 " \n size: " + size + " \n createDate: " + createDate + " \n refDate: "	+ refDate + " \n actionDate: " + actionDate + " \n mgtClassDate : " + mgtClassDate +
		" \n stgClassDate : " + stgClassDate + " \n retention : " + retention + " \n playStatus: " + playStatus + " \n objVolStatus: " + objVolStatus +
		 " \n orgFileName: " + orgFileName + " \n mimeType: " + mimeType + " \n userID: " + userID + " \n password: " + "********" + " \n ftpDaemonHostName: " + ftpDaemonHostName);
	}


	 /**
	  * Returns the first token split on any character of decl, or null when there is none: "a,b"
	  * gives "a", ",,a" gives "a", "" gives null.
	  */
	 public static String parseFileName(String line, String decl) {
			String s = null;
			StringTokenizer st =  new StringTokenizer(line, decl);
			if (st.hasMoreTokens()) {
				s  = st.nextToken();
				}
			else {
				s = null;
				}
		   return s;
		}

	/**
	 * Staging space grows only when the whole object was written and setNeedUpdateStagingSpace was
	 * called: size 100 with 100 written adds 100, with 60 written adds nothing. The reference date
	 * update always runs, and errors are only logged.
	 */
	public void updateRefDateAndClose(long bytesWritten) {
		try {
			
			/*
			 *  Only update staging space used when the whole object was
			 *  written and the asset was flagged as needing it.
			 */
			if (bytesWritten == size && needUpdateStagingSpace) {
				dbManager.updateStagingSpaceUsed(bytesWritten);
			}
			dbManager.updateRefDateAndClose(this);
		} catch (RMDatabaseException e) {
			log.error(e,e);
		}catch (Exception ee) {
			log.debug("unknown error",ee);
		} 

	}

	
	public String getTargetServerpw() { 
		return targetServerpw;
	}
	public String getTargetServeruid() {
	return targetServeruid;
	}
	public String getTargetDmClassName() {
	return targetDMClassName;
	}
	public String getDBName() {
		return dbManager.getDBName();
	}
	/**
	 * Returns orgFilename from the saveOriginalAsset snapshot, not the order's orgFileName.
	 */
	public String getOriginalFileName4TSM() {
	return orgFilename;
	}
	public String getOrgDMClassName() {
	return orgDMClassName;
	}
	/**
	 * Trims the value, so saveOriginalAsset must have stored one.
	 */
	public String getOrgVolLogicalName() {
	return orgVolLogicalName.trim();
	}
	public void setVolLogicalName(String s) {
	volLogicalName = s;
	}
	public String getTargetServerName() {
		return targetServerName;
}
	
	
/**
 * Signals that staging space used count needs to be updated.
 */
 public void setNeedUpdateStagingSpace() {
 	needUpdateStagingSpace = true;
 }
}
