package com.ibm.mm.icmrm.devmgr;

import com.ibm.mm.icmrm.RMAsset;
import com.ibm.mm.icmrm.RMIOException;
import com.ibm.mm.icmrm.media.GetFtpInfo;
import com.ibm.mm.icmrm.media.GetSetLocalAttributesValues;
import com.ibm.mm.icmrm.media.GetSetSpaceUsageValues;
import com.ibm.mm.icmrm.media.MediaManagerDelete;
import com.ibm.mm.icmrm.media.MediaManagerFtpExport;
import com.ibm.mm.icmrm.media.MediaManagerFtpImport;
import com.ibm.mm.icmrm.media.MediaManagerGetFtpInfo;
import com.ibm.mm.icmrm.media.MediaManagerGetLocalAttributes;
import com.ibm.mm.icmrm.media.MediaManagerGetMetaDataFile;
import com.ibm.mm.icmrm.media.MediaManagerGetSpaceUsage;
import com.ibm.mm.icmrm.media.MediaManagerStageFrom;
import com.ibm.mm.icmrm.media.MediaManagerStageTo;
import com.ibm.mm.icmrm.resources.RMResources;
import com.ibm.mm.icmrm.util.ICMRMCategory;
import com.ibm.mm.icmrm.util.RMMsgUtil;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.util.Random;
import java.util.Vector;

/**
 * Every operation opens its own media manager connection, uses it and then disconnects. No
 * connection is kept between calls.
 */
public class VC extends DeviceManager {
	private static final ICMRMCategory log = (ICMRMCategory)ICMRMCategory.getInstance((VC.class$com$ibm$mm$icmrm$devmgr$VC == null ? (VC.class$com$ibm$mm$icmrm$devmgr$VC = classForName("com.ibm.mm.icmrm.devmgr.VC")) : VC.class$com$ibm$mm$icmrm$devmgr$VC).getName());

	final static String copyright = "Licensed Materials-Property of Example Corp \n"
		+ "Example Content Manager for Multiplatforms V8.1  (program number 5724-B19) \n"
		+ "(c ) Copyright Example Corp. 1994, 2002. All Rights Reserved. \n"
		+ "US Government Users Restricted Rights - \n"
		+ "Use, duplication or disclosure restricted by GSA ADP Schedule \n"
		+ "Contract with Example Corporation\n";

	/**
	 * This one generator per instance supplies the random name suffixes in reserveSpace().
	 */
	final Random random = new Random();
	int path;
	/**
	* VC constructor
	* @param session RMAsset
	*/
	public VC(RMAsset session) {
		super(session);
		bFileCreated = false;
	}
	/**
	* VC constructor
	*/
	public VC() {
		bFileCreated = false;
	}
	/**
	* connect
	* @return boolean
	* @exception MalformedURLException
	*/

	public boolean connect() throws MalformedURLException {
		boolean success = false;
		int returnval = 0;
		MediaManagerFtpImport mediaMgr = new MediaManagerFtpImport();
		StringBuffer serverName = new StringBuffer();

		try {
			//get the player information
			serverName = serverName.append(Asset.getServerName().trim());

			returnval = mediaMgr.Connect(serverName.toString(),Asset.getMMPort());

			if(returnval != 0)// failed to connect
			{
				log.debug("connect: returnval: "+ returnval);

				// MalformedURLException is an IOException, so the catch below logs this one and
				// throws a fresh one. A non-zero code is therefore logged twice.
				throw new MalformedURLException();

			}// end of if

			else {
				success = true;
				mediaMgr.Disconnect();
			}

		}// end of try
		catch(IOException ioe) {// exceptions
			log.error(ioe, ioe);
			throw new MalformedURLException();
		}
		catch(Exception e) {// exceptions
			log.error(e, e);
			throw new MalformedURLException();
		}

		return success;
	}
	/**
	* put
	* @return long
	* @exception RMIOException
	*/
	public long put() throws RMIOException {
		int returnval = 0;
		long size = 0;
		MediaManagerFtpImport mediaMgr = new MediaManagerFtpImport();

		try {
			//get the player information
			String hostName = Asset.getServerName().trim();

			int port = Asset.getMMPort();
			log.debug("put: videocharger: " + hostName + " port: " + port);

			// connect to the Video Charger
			returnval = mediaMgr.Connect(hostName, port);

			if(returnval != 0) { // failed to connect
				Vector msgvec = new Vector();

				msgvec.addElement(hostName);
				msgvec.addElement(String.valueOf(Asset.getMMPort()));

				log.error(RMMsgUtil.getMsg(Asset.getLogResources(), "CONNECT_FAIL_SRV", msgvec));

				throw new RMIOException();

			}// end of if

			StringBuffer fileList = Asset.getFileList();
			String authenix = "";
			String assetName = Asset.getAssetName().trim();
			String hostName2 = "";
			String hostName3 = Asset.getFtpHostName();
			String user = "";
			String userID = Asset.getUserID();
			String pass1 = "";
			String password = Asset.getPassword();
			int passwordLen = 0;
			int fileNum = Asset.getNumFiles();
			// The password is masked so it never reaches the log.
			log.debug("put: Asset Name: " + assetName + "   Host Name: " + hostName3 + "   User ID: " + userID + "   Password: ********"
				+ " Num files: " + fileNum + "   File list: " + fileList.toString());

			// fileNum entries from fileList are fetched from the FTP host into assetName. A
			// non-zero code disconnects and throws.
			returnval = mediaMgr.FtpImport(assetName, hostName3, userID, password, fileNum, fileList, 0);

			//If ftpimport fail
			if(returnval != 0) {
				log.debug("put: ftpimport return code = " + returnval + " assetname: " + assetName + " hostname: " + hostName3 + " userId " + userID
					+ " number of files: " + fileNum + " list: " + fileList);
				mediaMgr.Disconnect();

				throw new RMIOException();

			}// end of if

			else {
				// This is set before the size lookup, so it stays true even if that lookup throws.
				bFileCreated = true;
				// close the handle
				mediaMgr.Disconnect();
				// The size the server reports for the video is used when the attribute query finds
				// the asset; otherwise the asset's own size is used. The query opens its own
				// connection, and if that connection fails it throws, and the catch below turns
				// that into RMIOException.
				size = getVideoAttribute() ? Asset.getVideoSize() : Asset.getSize();
				RealSpaceUsed = size; // record the size of this file
			}

			return(size);

		}// end of try
		catch(Exception Except) {
			Except.printStackTrace();
			throw new RMIOException();
		}

	}
	/**
	* putFile
	* @return boolean
	* @exception RMIOException
	*/
	public boolean putFile() throws RMIOException {
		int returnval = 0;
		boolean success = false;
		MediaManagerFtpExport mediaMgr = new MediaManagerFtpExport();

		try { //get the player information
			String hostName = Asset.getServerName().trim();

			// connect to the Video Charger
			returnval = mediaMgr.Connect(hostName, Asset.getMMPort());

			if(returnval != 0) { // failed to connect
				Vector msgvec = new Vector();

				msgvec.addElement(hostName);
				msgvec.addElement(String.valueOf(Asset.getMMPort()));

				log.error(RMMsgUtil.getMsg(Asset.getLogResources(), "CONNECT_FAIL_SRV", msgvec));
				returnval = 0;

				throw new RMIOException();

			}// end of if

			// get the parameters for the export request
			String authenix = "";
			String assetName = Asset.getAssetName().trim();
			String hostName2 = "";
			String hostName3 = Asset.getFtpHostName();
			String user = "";
			String userID = Asset.getUserID();
			String pass1 = "";
			String password = Asset.getPassword();
			StringBuffer fileName = new StringBuffer();
			String path = Asset.getUserFilePath();
			log.debug("putFile: vc path " + path + " ends with \\ " + (path.endsWith("\\")) + " ends with / " + (path.endsWith("/")));

			if(!path.endsWith("\\") && !path.endsWith("/")) { // path has no trailing separator
				log.debug("putFile: path index of : " + path.indexOf(':'));
				log.debug("putFile: path index of \\ " + path.indexOf('\\'));

				// A path with neither ':' nor '\' is joined with '/'; any other path is joined
				// with '\'. For example, "/video/in" and "clip.mpg" give "/video/in/clip.mpg", and
				// "C:\in" gives "C:\in\clip.mpg".
				if(path.indexOf(':') == -1 && path.indexOf('\\') == -1) {
					fileName.append(path + "/" + Asset.getFTPFileName().trim());

				}
				else {
					fileName.append(path + "\\" + Asset.getFTPFileName().trim());

				}
			}
			else { // path already ends with a separator
				// The separator is already there, so the name is appended directly.
				fileName.append(path + Asset.getFTPFileName().trim());

			}

			log.debug("putFile: Asset Name: " + assetName + "   Host Name: " + hostName3 + "   User ID: " + userID + "   Password: ********"
				+ "   File name: " + fileName.toString());

			returnval = mediaMgr.FtpExport(assetName, hostName3, userID, password, fileName.toString(), 0);

			//If export request fail
			if(returnval != 0) {
				returnval = 0;
				mediaMgr.Disconnect();

				throw new RMIOException();

			}// end of if

			else {
				success = true;
			}

			// close the handle
			mediaMgr.Disconnect();
		}// end of try
		catch(Exception Except) {
			log.error(Except, Except);
			throw new RMIOException();
		}
		return success;
	}
	/**
	* playSupported
	* @return boolean
	*/
	public boolean playSupported() {
		return true;
	}
	/**
	* catalogSupported
	* @return boolean
	*/
	public boolean catalogSupported() {
		return true;
	}
	/**
	* verifyFile
	* @return the file name if the asset exists, otherwise null
	*/
	public String verifyFile() {
		try {
			//set the new name
			Asset.setNewAssetName(Asset.getFileName());

			// A name is reported only when both the metadata and the attribute queries find it. A
			// connection failure in either query is caught here and gives null.
			if(retrieve() && queryVideoAttribute()) {
				return Asset.getFileName();
			}
			else {
				return null;
			}

		}// end of try
		catch(Exception Except) {// error
			log.error(Except, Except);

			return null;
		}
	}
	/**
	* getFtpDirectory
	* @return the ftp directory reported by the media manager
	*/
	public String getFtpDirectory() {
		// This connects to the FTP host name, not to the server name that every other method uses.
		String ftpDirectory = null;
		MediaManagerGetFtpInfo mediaMgr = new MediaManagerGetFtpInfo();
		int rc = 0;
		// connect to MM server
		rc = mediaMgr.Connect(Asset.getFtpHostName(), Asset.getMMPort());
		if(rc != 0) {
			log.debug("getFtpDirectory: connect return code: " + rc);
			return null;
		}

		GetFtpInfo info = new GetFtpInfo();
		info = mediaMgr.GetFtpInformation();
		mediaMgr.Disconnect();
		if(info != null) {
			ftpDirectory = info.getFtpDir();
		}
		log.debug("getFtpDirectory: got directory: "+ftpDirectory);
		return ftpDirectory;
	}
	/**
	* retrieve
	* @return boolean
	*/
	public boolean retrieve() throws RMIOException {
		boolean success = false;
		int returnval = 0;
		MediaManagerGetMetaDataFile mediaMgr = new MediaManagerGetMetaDataFile();
		ByteArrayInputStream ivsFile = null;
		try {
			//get the player information
			String hostName = Asset.getServerName().trim();

			//get the port
			int port = Asset.getMMPort();
			log.debug("retrieve: Video charger name: " + hostName + "port: " + port);
			// connect to the Video Charger
			returnval = mediaMgr.Connect(hostName, port);

			if(returnval != 0) // failed to connect
			{
				Vector msgvec = new Vector();
				msgvec.addElement(hostName);
				msgvec.addElement(String.valueOf(Asset.getMMPort()));
				log.error(RMMsgUtil.getMsg(Asset.getLogResources(), "CONNECT_FAIL_SRV", msgvec));
				returnval = 0;

				throw new RMIOException();

			}// end of if

			// All six start and stop fields are zero here because only existence is checked.
			// play() passes the asset's real start and stop times.
			ivsFile = mediaMgr.MediaManagerGetMetaDataFile(Asset.getNewAssetName(), 0, 0, 0, 0, 0, 0);

			// no metadata means the asset does not exist
			if(ivsFile == null) {
				log.debug("retrieve: Asset not existed ");
			}
			else
			{
				log.debug("retrieve: Asset  existed ");

				success = true;
			}

			// close the handle
			mediaMgr.Disconnect();

		}// end of try
		catch(Exception Except) {// error
			log.error(Except, Except);

			throw new RMIOException();
		}

		return success;

	}// end of retrieve
	/**
	* play
	* @return InputStream
	* @exception RMIOException
	*/

	public InputStream play() throws RMIOException {
		log.debug("VC.play()");
		boolean success = false;
		InputStream ivsFile = null;
		int returnval = 0;
		MediaManagerGetMetaDataFile mediaMgr = new MediaManagerGetMetaDataFile();

		try {
			//get the player information
			String hostName = Asset.getServerName().trim();

			//get the port
			int port = Asset.getMMPort();

			log.debug("play: video charger: " + hostName + " port: " + port);

			// connect to the Video Charger
			returnval = mediaMgr.Connect(hostName, port);

			if(returnval != 0) // failed to connect
			{
				Vector msgvec = new Vector();
				msgvec.addElement(hostName);
				msgvec.addElement(String.valueOf(Asset.getMMPort()));
				log.error(RMMsgUtil.getMsg(Asset.getLogResources(), "CONNECT_FAIL_SRV", msgvec));

				throw new RMIOException();

			}// end of if

			// This uses the asset name, not the new asset name that retrieve() and
			// queryVideoAttribute() use.
			ivsFile = mediaMgr.MediaManagerGetMetaDataFile(Asset.getAssetName(), Asset.getStartHH(), Asset.getStartMM(), Asset.getStartSS(), Asset
				.getStopHH(), Asset.getStopMM(), Asset.getStopSS());
			// no metadata means the asset does not exist
			if(ivsFile == null) {
				log.error(RMMsgUtil.getMsg(Asset.getLogResources(), "ASSET_NOT_FOUND", Asset.getAssetName()));
			}
			else
			{
				log.debug("play: ivs length: " + ivsFile.available());
				// Nothing has been read from the stream yet, so available() gives its whole
				// length. This must happen before the stream is handed out.
				Asset.setOrderFileLength(ivsFile.available());
				log.debug("play:  Asset  existed ");
			}

			// close the handle
			mediaMgr.Disconnect();

		}// end of try
		catch(Exception Except) {// error
			log.error(Except, Except);

			throw new RMIOException();
		}

		// return the stream
		return ivsFile;

	}// end of play
	/**
	* getFreeSpace
	* @return free space, or -1 on failure
	*/
	public long getFreeSpace() {
		int returnval = 0;
		MediaManagerGetSpaceUsage mediaMgr = new MediaManagerGetSpaceUsage();

		try {
			String hostName = Asset.getServerName().trim();
			returnval = mediaMgr.Connect(hostName, Asset.getMMPort());
			if(returnval != 0) {
				Vector msgvec = new Vector();
				msgvec.addElement(hostName);
				msgvec.addElement(String.valueOf(Asset.getMMPort()));

				log.error(RMMsgUtil.getMsg(Asset.getLogResources(), "CONNECT_FAIL_SRV", msgvec));
				return -1;
			}

			// get the space usage
			GetSetSpaceUsageValues spaceusage = new GetSetSpaceUsageValues();
			spaceusage = mediaMgr.GetSpaceUsage();
			mediaMgr.Disconnect();
			if(spaceusage != null) {
				// Free space is max minus allocated. For example, 5000 max and 1200 allocated give
				// 3800. The value is in the server's units.
				return spaceusage.getMaxSpace() - spaceusage.getAllocatedSpace();
			}
			else {
				return -1;
			}
		}// end of try
		catch(Exception e) {// error
			log.error(e, e);
			return -1;
		}

	}

	/**
	* getVolumeSize
	* @return size of volume in the same unit as showed for getFreeSpace()
	*/
	public long getVolumeSize() {
		int returnval = 0;
		MediaManagerGetSpaceUsage mediaMgr = new MediaManagerGetSpaceUsage();

		try {
			String hostName = Asset.getServerName().trim();
			returnval = mediaMgr.Connect(hostName, Asset.getMMPort());
			if(returnval != 0) {
				Vector msgvec = new Vector();
				msgvec.addElement(hostName);
				msgvec.addElement(String.valueOf(Asset.getMMPort()));

				log.error(RMMsgUtil.getMsg(Asset.getLogResources(), "CONNECT_FAIL_SRV", msgvec));
				return -1;
			}

			// get the space usage
			GetSetSpaceUsageValues spaceusage = new GetSetSpaceUsageValues();
			spaceusage = mediaMgr.GetSpaceUsage();
			mediaMgr.Disconnect();
			if(spaceusage != null) {
				return spaceusage.getMaxSpace();
			}
			else {
				return -1;
			}
		}// end of try
		catch (Exception e) {// error
			log.error (e, e);
			return -1;
		}

	}

	/**
	 * The server, port and message resources are passed in, so this overload does not read Asset
	 * at all.
	 */
	public long getFreeSpace(String serverName, int port, RMResources messages) {
		int returnval = 0;
		MediaManagerGetSpaceUsage mediaMgr = new MediaManagerGetSpaceUsage();

		try {
			String hostName = serverName.trim();
			returnval = mediaMgr.Connect(hostName, port);
			if(returnval != 0) {
				Vector msgvec = new Vector();
				msgvec.addElement(serverName);
				msgvec.addElement(String.valueOf(port));

				log.error(RMMsgUtil.getMsg(messages, "CONNECT_FAIL_SRV", msgvec));
				return -1;
			}

			// get the space usage
			GetSetSpaceUsageValues spaceusage = new GetSetSpaceUsageValues();
			spaceusage = mediaMgr.GetSpaceUsage();
			mediaMgr.Disconnect();
			if(spaceusage != null) {
				return spaceusage.getMaxSpace() - spaceusage.getAllocatedSpace();
			}
			else {
				return -1;
			}
		}// end of try
		catch(Exception e) {// error
			log.error(e, e);

			return -1;
		}

	}

	/**
	 * This returns max space only, in the same units as getFreeSpace. It gives -1 on every kind of
	 * failure.
	 */
	public long getVolumeSize(String serverName, int port, RMResources messages) {
		int returnval = 0;
		MediaManagerGetSpaceUsage mediaMgr = new MediaManagerGetSpaceUsage();

		try {
			String hostName = serverName.trim();
			returnval = mediaMgr.Connect(hostName, port);
			if(returnval != 0) {
				Vector msgvec = new Vector();
				msgvec.addElement(serverName);
				msgvec.addElement(String.valueOf(port));

				log.error(RMMsgUtil.getMsg(messages, "CONNECT_FAIL_SRV", msgvec));
				return -1;
			}

			// get the space usage
			GetSetSpaceUsageValues spaceusage = new GetSetSpaceUsageValues();
			spaceusage = mediaMgr.GetSpaceUsage();
			mediaMgr.Disconnect();
			if(spaceusage != null) {
				return spaceusage.getMaxSpace();
			}
			else {
				return -1;
			}
		}// end of try
		catch(Exception e) {// error
			log.error(e, e);
			return -1;
		}

	}
	/**
	* getVideoSpaceUsage
	* @return boolean
	* @exception RMIOException
	*/
	public boolean getVideoSpaceUsage() throws RMIOException {
		boolean success = false;
		int returnval = 0;
		MediaManagerGetSpaceUsage mediaMgr = new MediaManagerGetSpaceUsage();
		try {
			String hostName = Asset.getServerName().trim();

			returnval = mediaMgr.Connect(hostName, Asset.getMMPort());

			if(returnval != 0) {
				Vector msgvec = new Vector();
				msgvec.addElement(hostName);
				msgvec.addElement(String.valueOf(Asset.getMMPort()));
				log.error(RMMsgUtil.getMsg(Asset.getLogResources(), "CONNECT_FAIL_SRV", msgvec));

				throw new RMIOException();
			}
			// get the space usage
			GetSetSpaceUsageValues spaceusage = new GetSetSpaceUsageValues();
			spaceusage = mediaMgr.GetSpaceUsage();
			mediaMgr.Disconnect();
			if(spaceusage != null) {
				success = true;
				// Max space, allocated space and asset count are copied into Asset only when usage
				// was returned. Otherwise Asset is left unchanged and false is returned.
				Asset.setMaxSpace(spaceusage.getMaxSpace());
				Asset.setAllocatedSpace(spaceusage.getAllocatedSpace());
				Asset.setNumberAssets(spaceusage.getNumberAssets());

			}
			else {
				return success;
			}
		}// end of try
		catch(Exception e) {// error
			log.error(e, e);

			throw new RMIOException();
		}

		return success;
	}
	/**
	* queryVideoAttribute
	* @return boolean
	* @exception RMIOException
	*/
	public boolean queryVideoAttribute() throws RMIOException {
		boolean success = false;
		int returnval = 0;
		MediaManagerGetLocalAttributes mediaMgr = new MediaManagerGetLocalAttributes();
		try {
			String hostName = Asset.getServerName().trim();

			returnval = mediaMgr.Connect(hostName, Asset.getMMPort());

			if(returnval != 0) {
				Vector msgvec = new Vector();
				msgvec.addElement(hostName);
				msgvec.addElement(String.valueOf(Asset.getMMPort()));
				log.error(RMMsgUtil.getMsg(Asset.getLogResources(), "CONNECT_FAIL_SRV", msgvec));

				throw new RMIOException();

			}
			// get the video attributes
			GetSetLocalAttributesValues videoattr = new GetSetLocalAttributesValues();
			// This only checks that the asset exists under the new name. Unlike
			// getVideoAttribute(), it copies no attributes.
			videoattr = mediaMgr.GetLocalAttributes(Asset.getNewAssetName());
			mediaMgr.Disconnect();
			if(videoattr != null) {
				success = true;
			}
			else {
				return success;
			}

		}// end of try
		catch(Exception e) {// error
			e.printStackTrace();

			throw new RMIOException();
		}

		return success;
	}
	/**
	* getVideoAttribute
	* @return boolean
	* @exception RMIOException
	*/
	public boolean getVideoAttribute() throws RMIOException {
		boolean success = false;
		int returnval = 0;
		MediaManagerGetLocalAttributes mediaMgr = new MediaManagerGetLocalAttributes();
		try {
			String hostName = Asset.getServerName().trim();
			returnval = mediaMgr.Connect(hostName, Asset.getMMPort());
			if(returnval != 0) {
				Vector msgvec = new Vector();
				msgvec.addElement(hostName);
				msgvec.addElement(String.valueOf(Asset.getMMPort()));

				log.error(RMMsgUtil.getMsg(Asset.getLogResources(), "CONNECT_FAIL_SRV", msgvec));
				throw new RMIOException();
			}

			// get the video attributes
			GetSetLocalAttributesValues videoattr = new GetSetLocalAttributesValues();
			// This looks up the asset name, not the new asset name. On success it copies type,
			// duration, frame rate, bit rates and size into Asset.
			videoattr = mediaMgr.GetLocalAttributes(Asset.getAssetName());
			mediaMgr.Disconnect();
			if(videoattr != null) {
				success = true;
				Asset.setAssetType(videoattr.getAssetType());
				Asset.setMsecDuration(videoattr.getMsecDuration());
				Asset.setFrameRate(videoattr.getFrameRate());
				Asset.setAverageBitRate(videoattr.getAverageBitRate());
				Asset.setPeakBitRate(videoattr.getPeakBitRate());
				Asset.setVideoSize(videoattr.getSize());
			}
			else {
				return success;
			}

		}// end of try
		catch(Exception e) {// error
			log.error(e, e);

			throw new RMIOException();
		}

		return success;
	}

	/**
	* @return long the filesize or throw exception if failed
	*/
	public long getFileSize (String fileName) throws RMIOException {
		int returnval = 0;
		long retVal = 0;
		MediaManagerGetLocalAttributes mediaMgr = new MediaManagerGetLocalAttributes();
		try {
			String hostName = Asset.getServerName().trim();
			returnval = mediaMgr.Connect(hostName, Asset.getMMPort());
			if(returnval != 0) {
				Vector msgvec = new Vector();
				msgvec.addElement(hostName);
				msgvec.addElement(String.valueOf(Asset.getMMPort()));

				log.error(RMMsgUtil.getMsg(Asset.getLogResources(), "CONNECT_FAIL_SRV", msgvec));
				throw new RMIOException();
			}

			// get the video attributes
			GetSetLocalAttributesValues videoattr = new GetSetLocalAttributesValues();
			videoattr = mediaMgr.GetLocalAttributes(fileName);
			mediaMgr.Disconnect();
			if(videoattr == null) { // the query failed
				throw new RMIOException();
			}
			retVal = videoattr.getSize();
		}// end of try
		catch(Exception e) {// error
			log.error(e, e);
			throw new RMIOException();
		}
		return retVal;
	}

	/**
	* stageTo
	* @return boolean
	* @exception RMIOException
	*/
	public boolean stageTo() throws RMIOException {
		boolean success = false;
		int returnval = 0;
		MediaManagerStageTo mediaMgr = new MediaManagerStageTo();

		try {
			//get the player information
			String hostName = Asset.getServerName().trim();

			int port = Asset.getMMPort();

			log.debug("stageTo: video charger: " + hostName + " port: " + port);

			// connect to the Video Charger
			returnval = mediaMgr.Connect(hostName, port);

			if(returnval != 0) // failed to connect
			{
				Vector msgvec = new Vector();
				msgvec.addElement(hostName);
				msgvec.addElement(String.valueOf(Asset.getMMPort()));

				log.error(RMMsgUtil.getMsg(Asset.getLogResources(), "CONNECT_FAIL_SRV", msgvec));

				throw new RMIOException();

			}// end of if

			log.debug("stageTo: Asset: " + Asset.getAssetName() + "Stage to " + Asset.getStageToURL());

			returnval = mediaMgr.StageTo(Asset.getAssetName(), Asset.getStageToURL(), 0);

			//If stage request fail
			if(returnval != 0) {
				Vector msgvec = new Vector();
				msgvec.addElement(Asset.getAssetName());
				msgvec.addElement(Asset.getStageToURL());
				log.error(RMMsgUtil.getMsg(Asset.getLogResources(), "STAGE_TO_ERROR", msgvec));
			}// end of if
			else {
				// The created flag is set only when staging succeeds.
				bFileCreated = true;
				success = true;
			}

			// close the handle
			mediaMgr.Disconnect();

		}// end of try
		catch(Exception Except) {// error
			log.error(Except, Except);

			throw new RMIOException();
		}

		return success;

	}// end of stageTo for MM

	/**
	* delete
	* @return boolean
	* @exception RMIOException
	*/
	public boolean delete() throws RMIOException {
		boolean success = false;
		int returnval = 0;
		MediaManagerDelete mediaMgr = new MediaManagerDelete();

		try {
			//get the player information
			String hostName = Asset.getServerName().trim();

			// connect to the Video Charger
			returnval = mediaMgr.Connect(hostName, Asset.getMMPort());

			if(returnval != 0) // failed to connect
			{
				Vector msgvec = new Vector();
				msgvec.addElement(hostName);
				msgvec.addElement(String.valueOf(Asset.getMMPort()));
				log.error(RMMsgUtil.getMsg(Asset.getLogResources(), "CONNECT_FAIL_SRV", msgvec));

				throw new RMIOException();

			}// end of if

			// perform the deletion
			log.debug("delete: Delete video asset " + Asset.getAssetName());

			returnval = mediaMgr.Delete(Asset.getAssetName());

			//If delete request fail
			if(returnval != 0) {
				log.error(RMMsgUtil.getMsg(Asset.getLogResources(), "DELETE_FAILURE"));
			}
			else {
				success = true;
			}

			// close the handle
			mediaMgr.Disconnect();

		}// end of try
		catch(Exception Except) {// error
			log.error(Except, Except);

			throw new RMIOException();
		}

		return success;

	}// end of delete

	/**
	* stageFrom
	* @return boolean
	* @exception RMIOException
	*/
	public boolean stageFrom() throws RMIOException {
		boolean success = false;
		int returnval = 0;
		MediaManagerStageFrom mediaMgr = new MediaManagerStageFrom();

		try {
			//get the player information
			String hostName = Asset.getServerName().trim();

			// connect to the Video Charger
			returnval = mediaMgr.Connect(hostName, Asset.getMMPort());

			if(returnval != 0) // failed to connect
			{
				Vector msgvec = new Vector();
				msgvec.addElement(hostName);
				msgvec.addElement(String.valueOf(Asset.getMMPort()));
				log.error(RMMsgUtil.getMsg(Asset.getLogResources(), "CONNECT_FAIL_SRV", msgvec));

				throw new RMIOException();

			}// end of if

			log.debug("stageFrom() assetName: " + Asset.getAssetName() + "URL" +
				Asset.getStageFromURL());

			returnval = mediaMgr.StageFrom(Asset.getAssetName(), Asset
				.getStageFromURL(), 0);

			//If stage request fail
			if(returnval != 0) {
				Vector msgvec = new Vector();
				msgvec.addElement(Asset.getAssetName());
				msgvec.addElement(Asset.getStageFromURL());
				log.error(RMMsgUtil.getMsg(Asset.getLogResources(), "STAGE_FROM_ERROR", msgvec));

			}
			else {
				success = true;
			}

			// close the handle
			mediaMgr.Disconnect();

		}// end of try
		catch(Exception Except) {// error
			log.error(Except, Except);

			throw new RMIOException();
		}

		return success;

	}// end of stageFrom for MM

	/**
	* Builds the asset name for this item and fails if it is already taken.
	*/
	public String reserveSpaceNoDup() throws MalformedURLException {
		StringBuffer sb = new StringBuffer();

		sb = sb.append("L" + Asset.getLibraryServerId() + "." + Asset.getFileNameItemId() + "." + "V" + Asset.getVersion());

		log.debug("reserveSpace: Asset name for VC:" + sb.toString());

		String gen_name = new String(sb);
		boolean there = false;

		// Both queries read Asset.getNewAssetName(), so the generated name is stored first.
		Asset.setNewAssetName(sb.toString()); // query with generated asset name

		try {
			there = queryVideoAttribute();

			if(!there)
				there = retrieve();

		}
		catch(RMIOException e) {
			log.error(e, e);
			throw new MalformedURLException();
		}
		// A name that is already taken is reported with the same exception as a failed query, so
		// callers cannot tell the two apart.
		if(there)
			throw new MalformedURLException();
		return gen_name;
		}
	public String reserveSpace() throws MalformedURLException {
		StringBuffer sb = new StringBuffer();

		sb = sb.append("L" + Asset.getLibraryServerId() + "." + Asset.getFileNameItemId() + "." + "V" + Asset.getVersion());

		log.debug("reserveSpace: Asset name for VC:" + sb.toString());

		int maxRand = 1000; // upper bound of the random suffix
		short failsafe = 1000; // loop stops after 1000 attempts
		String im; // the thing we are returning
		String gen_name = new String(sb);
		String rand_num = "";
		String rand_name = "";
		boolean there = false;
		boolean found = false; // a free name has been found

		// This must be set before the queries, because queryVideoAttribute() and retrieve() both
		// look up Asset.getNewAssetName(). With library server id 3, item id A1 and version 1, the
		// base name is "L3.A1.V1".
		Asset.setNewAssetName(sb.toString()); // query with generated asset name
		try {
			// A name counts as taken if the attribute query finds it. The metadata query runs only
			// when that one does not.
			there = queryVideoAttribute();

			if(!there)
				there = retrieve();

		}
		catch(RMIOException e) {
			log.error(e, e);
			throw new MalformedURLException();
		}

		if(there) { // name taken, try random suffixes
			// At most 1000 random names are tried. If every one is taken, found stays false and
			// the method throws below.
			while(!found && (failsafe > 0)) {
				// nextFloat() is in [0,1), so the cast yields 1..1000, and Math.min keeps rounding
				// from ever giving 1001. For example, 0.4567 gives 457, so the name tried is
				// "L3.A1.V1.457". Suffixes are not remembered, so a number can be drawn again on a
				// later attempt.
				rand_num = Integer.toString(Math.min(
					(int)(random.nextFloat() * maxRand + 1.0), maxRand));
				rand_name = gen_name + "." + rand_num;

				// The asset's new name is left at the last name tried, which is the returned name
				// when a free one is found.
				Asset.setNewAssetName(rand_name); // query with generated asset name
				log.debug("reserveSpace: trying name " + rand_name);
				try {
					there = queryVideoAttribute();

					if(!there)
						there = retrieve();

					if(!there)
						found = true;

					// The count goes down only after both queries return. A query exception leaves
					// the method through the throw, not through the loop test.
					failsafe--; // decrement so it can't loop forever
				}
				catch(RMIOException e) {
					log.error(e, e);
					throw new MalformedURLException();
				}
			}// while
		}
		else {
			found = true;
		}
		if(!found)
			throw new MalformedURLException();
		if((rand_num != null) && (rand_num != "")) // empty when no random suffix was needed
			im = rand_name.trim();
		else
			im = gen_name;
		return im;

	}

	/**
	*
	* @param fileName String
	* @return boolean
	*/
	public boolean deleteFile(String fileName) {
		boolean success = false;
		int returnval = 0;
		MediaManagerDelete mediaMgr = new MediaManagerDelete();

		try {
			//get the player information
			String hostName = Asset.getServerName().trim();

			//get the port
			int port = Asset.getMMPort();
			log.debug("deleteFile: server " + hostName + " port " + port);
			// connect to the Video Charger
			returnval = mediaMgr.Connect(hostName, port);

			if(returnval != 0) // failed to connect
			{
				Vector msgvec = new Vector();
				msgvec.addElement(hostName);
				msgvec.addElement(String.valueOf(Asset.getMMPort()));
				log.error(RMMsgUtil.getMsg(Asset.getLogResources(), "CONNECT_FAIL_SRV", msgvec));
				return false;
			}// end of if

			// perform the deletion
			log.debug("deleteFile: Delete video asset " + fileName);

			// The name is trimmed, so stray spaces around it do not change which asset is deleted.
			returnval = mediaMgr.Delete(fileName.trim());

			//If delete request fail
			if(returnval != 0) {
				log.error(RMMsgUtil.getMsg(Asset.getLogResources(), "DELETE_FAILURE"));
			}
			else {
				success = true;
			}

			// close the handle
			mediaMgr.Disconnect();

		}// end of try
		catch(Exception Except) {// error
			log.error(Except, Except);
		}

		return success;
	}

	public int getPath() {
		return 0;
	}
	/**
	*
	* @return boolean
	*/
	public boolean fileCreated() {
		return(bFileCreated);
	}

   /**
    * A missing class becomes NoClassDefFoundError, so the logger setup fails with an Error rather
    * than a checked exception.
    */
   static Class classForName (String className) {
      try {
         return Class.forName (className);
      } catch (ClassNotFoundException e) {
         throw new NoClassDefFoundError (e.getMessage ());
      }
   }

	static Class class$com$ibm$mm$icmrm$devmgr$VC;
}
