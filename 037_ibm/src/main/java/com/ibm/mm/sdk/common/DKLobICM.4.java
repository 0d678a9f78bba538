package com.ibm.mm.sdk.common;
import com.ibm.mm.sdk.internal.PConnectHandleICM;
import com.ibm.mm.sdk.internal.PLobResourceICM;
import com.ibm.mm.sdk.internal.PLobUtilICM;
import com.ibm.mm.sdk.internal.PResItemICM;
import com.ibm.mm.sdk.internal.PResourceMetaICM;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;

public class DKLobICM extends dkResource implements DKConstantICM, DKMessageIdICM, Serializable {

	// Cached storage manager information
	private DKRMInfoICM rminfo = null;

	// Storage manager information per resource manager
	protected DKReplicaInfoICM replicas = null;

	protected PLobUtilICM lobUtil = null;

	protected DKRMConfigurationMgmtICM rmCfg = null;

	protected PLobResourceICM resource = null;

	protected PResourceMetaICM resourceMeta = null;

	protected PResItemICM resImplObj = null;

	// Ingest properties
	public boolean _asyncflag;

	public boolean _isStreamObject;

	public boolean _thirdpartIngest;

	private String objname = "";

	private boolean userDfltInfoRetrieved = false;

	// OBJECT PROPERTIES
	protected String _hostname = "";

	protected int _port;

	protected String _protocol = "";

	protected String _filename = "";

	protected String _filelist = "";

	protected String _filepath = "";

	protected String _uid = "";

	protected String _passwd = "";

	protected String _cdate = "";

	protected long _clength;

	protected int _retntion;

	protected String _upddate = "";

	/**
	 * Retrieves the user's default resource manager and SMS collection information.
	 * 
	 * @exception com.ibm.mm.sdk.common.DKException
	 *                , java.lang.Exception
	 * 
	 */
	protected void _initUserDfltRMInfo(DKRMInfoICM rminfo) throws DKException, Exception {
		PConnectHandleICM ch = getConnectHandle();
		int rmcode = -1;
		int collid = -1;

		String retrievedHost = null;
		String retrievedProtocol = null;
		
		int dftRM = ch.dftUsrRMCode();
		int dftColl = ch.dftUsrSMSCollCode();
		String dftRMName = ch.dftUsrRMName();
		String dftCollName = ch.dftUsrSMSCollName();

		// set user defaults
		setRMCode(dftRM);
		setCollCode(dftColl);

		// An existing replica entry is reused, so its host, port and protocol survive unless the
		// configuration lookup below finds the RM.
		DKRMInfoICM tmp = replicas.getRMInfo(dftRM);
		if (tmp == null) {
			tmp = new DKRMInfoICM();
			tmp.setRMCode(dftRM);
			tmp.setCollectionId(dftColl);
			tmp.setRMName(dftRMName);
			tmp.setCollection(dftCollName);
		} else {
			tmp.setRMName(dftRMName);
			tmp.setCollection(dftCollName);
			tmp.setCollectionId(dftColl);
		}
		// The token and transaction id come from the caller's info when given. Otherwise only the
		// token is refreshed and the cached transaction id is kept.
		if (rminfo != null) {
			tmp.setToken(rminfo.getToken());
			tmp.setTxId(rminfo.getTxId());
		} else
			tmp.setToken(getToken());
		
		// RM code 0 is rejected, but collection code 0 is accepted; only negative collection codes
		// fail.
		if (dftRM <= 0) {
			throw new DKUsageError(DKMessageICM.getMessage(3901) + "(ResourceManager " + "\"" + dftRMName + "\"" + " not found)", 3901);
		}
		if (dftColl < 0) {
			throw new DKUsageError(DKMessageICM.getMessage(3911) + "(SMSCollection " + "\"" + dftCollName + "\"" + " not found)", 3911);
		}

		if (rmCfg == null) {
			_initRMConfig();
		}

		DKResourceMgrDefICM aResRepo = rmCfg.retrieveResourceMgrByID((short) getRMCode());
		if (aResRepo != null) {
			tmp.setHost(aResRepo.getINETAddress());
			// Only the first access type of the RM is used for protocol, servlet and port.
			DKAccessTypeDef access = (DKAccessTypeDef) aResRepo.getAccessType().createIterator().next();
			if (access != null) {
				tmp.setProtocol(access.getName());
				tmp.setServlet(access.getAccessData());
				tmp.setPort(access.getPortNumber());
			}
		}

		if (replicas != null) {
			replicas.addRMInfo(getRMCode(), tmp);
		}

		if (logger.isEnabled_debug()) {
			logger.debug("There is no itemtype default rmcode set , so retrieving user rm info");
			logger.debug("User RMCode        :" + getRMCode());
			logger.debug("User CollCode      :" + getCollCode());
			logger.debug("HostName           :" + tmp.getHost());
			logger.debug("port               :" + tmp.getPort());
			logger.debug("protocol           :" + tmp.getProtocol());
			logger.debug("accessdata         :" + tmp.getServlet());
		}
		userDfltInfoRetrieved = true;
	}

	/**
	 * Token and transaction id are not copied. A null argument yields an empty info object, not
	 * null.
	 */
	private DKRMInfoICM copyRMInfo(DKRMInfoICM orig) {
		DKRMInfoICM returnValue = null;

		returnValue = new DKRMInfoICM();
		if (orig != null) {
			returnValue.setCollection(orig.getCollection());
			returnValue.setCollectionId(orig.getCollectionId());
			returnValue.setRMCode(orig.getRMCode());
			returnValue.setHost(orig.getHost());
			returnValue.setPartNumber(orig.getPartNumber());
			returnValue.setPort(orig.getPort());
			returnValue.setProtocol(orig.getProtocol());
			returnValue.setServlet(orig.getServlet());
		}

		return returnValue;
	}

	/**
	 * Returns the part number.
	 * 
	 * @return int part number
	 */
	public int getPartNumber() {
		return resourceMeta.getPartNumber();
	}

	/**
	 * Sets the part number.
	 * 
	 * @param partNumber
	 */
	public void setPartNumber(int partNumber) {
		resourceMeta.setPartNumber(partNumber);
	}

	public synchronized void add(String fileName) throws DKException, Exception {
		add(fileName, 0);
	}

	/**
	 * Parts cannot be added this way (7180). Order matters: prepareCreateResItem must run before
	 * prepareParmsToBeSentToRM and the RM store, and the content is stored on the RM before
	 * createResItem writes the item row. A zero-length file skips token generation, the RM store
	 * and the txmgr update, and only marks the item noContent.
	 */
	public synchronized void add(String fileName, int semantic) throws DKException, Exception {
		if (lobUtil.isPart(this))
			throw new DKException(DKMessageICM.getMessage(7180), 7180);

		if (logger.isEnabled_trace_entry_exit()) {
			logger.trace("Enter DKLobICM.add(filename):" + fileName);
		}
		long size;
		if (logger.isEnabled_trace()) {
			logger.trace("DKLobICM.add(filename): Attempting to validate file");
		}
		size = validateFile(fileName);
		setSize(size);

		// A caller-set original file name is kept; otherwise the path given here is used.
		if (resource.isOrginalFileNameSet() == false) {
			setOrgFileName(fileName);
		}

		try {
			// Start Implicit Transaction
			if (logger.isEnabled_trace()) {
				logger.trace("DKLobICM::add(filename)-->START IMPLICIT TRANSACTION");
			}
			startImplicitTransaction();

			if (logger.isEnabled_trace()) {
				logger.trace("Call prepareCreateResourceItemSP to generate pid,secToken,txToken,txId");
			}
			boolean generateToken = true;

			if (getSize() == 0)
				generateToken = false;

			// Prepare resource item for create
			resImplObj.prepareCreateResItem(this, semantic, generateToken);

			// If the resource object contains no content, set the flag noContent
			if (getSize() == 0) {
				resourceMeta.setNoContent(true);
			}

			if (getSize() > 0) {
				prepareParmsToBeSentToRM(1);

				// False means the RM did not accept the content (5025), which rolls back before
				// any item row exists.
				boolean bDataAdded = validatePrimaryRMForStoreOrReplace(-1, 5, fileName, -1);
				if (!bDataAdded)
					throw new DKException(DKMessageICM.getMessage(5025), 5025);
			}

			addResAttrsForCreateSP();

			// Send the command to add the resource item.
			if (logger.isEnabled_trace()) {
				logger.trace("DKLobICM.add():create resource item.");
			}
			resImplObj.createResItem(this, semantic);

			// The change of content must be send to txmgrcallback.
			if (getSize() > 0) {
				if (logger.isEnabled_debug()) {
					logger.debug("DKLobICM::add(String,int)--> send the rminfo to txmgr");
				}
				getTxManager().updateObjectData(this);
			}

			// Commit Implicit Transaction
			if (logger.isEnabled_trace()) {
				logger.trace("DKLobICM::add(String,int)-->COMMIT IMPLICIT TRANSACTION");
			}
			commitImplicitTransaction();
			if (logger.isEnabled_trace_entry_exit()) {
				logger.trace_entry_exit("Exit DKLobICM.add(filename)");
			}
		} catch (Exception e) {
			rollbackAndLogError(e); // Rollback the Implicit Transaction and
									// log the error.
		} finally {
			if (logger.isEnabled_debug()) {
				logger.debug("clear the attributes of update vector in the resourceMeta object");
			}

			// clear the attributes of update vector in the resourceMeta object
			resourceMeta.clearResAttrsToUpdate();
			setContentChanged(false);
			resourceMeta.setChangedFlag(false);
			resource.setOrginalFileNameSet(false);
		}
	}

	/**
	 * Always throws. DKException passes through unchanged. Any other exception is logged and
	 * rewrapped with only its message, so its type and stack are lost to the caller.
	 */
	private void rollbackAndLogError(Exception e) throws Exception {
		if (logger.isEnabled_trace_entry_exit()) {
			logger.trace_entry_exit("DKLobICM --> Rollback the implicit transaction");
		}
		rollbackImplicitTransaction();

		if (e instanceof DKException) {
			throw e;
		} else {
			logger.error(PDKLogUtil.format_msg_exception(e));
			throw new DKException(e.getMessage());
		}
	}

	/**
	 * Returns the size in bytes. Null names fail with 486. A missing path or a directory fails
	 * with 370.
	 */
	private long validateFile(String fileName) throws DKException, Exception {
		if (logger.isEnabled_trace())
			logger.trace("DKLobICM::validateFile()->validating file...");
		// Check file name
		if (fileName == null || fileName.length() < 0)
			throw new DKXDOError(DKMessage.getMessage(486), 486);

		File file = new File(fileName); // Create the file system abstraction
		if (file.exists() == false) {
			logger.error("The file \"" + fileName + "\"" + " does not exist");
			throw new DKXDOError(DKMessage.getMessage(370), 370);
		}
		if (file.isFile() == false) {
			throw new DKXDOError(DKMessage.getMessage(370), 370);
		}
		return file.length();
	}

	/**
	 * Unlike the other overload, directories are not rejected. With fErrorOnMissing false, a
	 * missing file returns 0, because File.length() reports 0 for it.
	 */
	private long validateFile(String fileName, boolean fErrorOnMissing) throws DKException, Exception {
		if (logger.isEnabled_trace())
			logger.trace("DKLobICM::validateFile()->validating file...");
		// Check file name
		if (fileName == null) {
			throw new DKXDOError(DKMessage.getMessage(486), 486);
		} else if (fileName.length() < 0) {
			throw new DKXDOError(DKMessage.getMessage(486), 486);
		}

		File file = new File(fileName); // Create the file system abstraction
		if (fErrorOnMissing && file.exists() == false) {
			logger.error("The file \"" + fileName + "\"" + " does not exist");
			throw new DKXDOError(DKMessage.getMessage(370), 370);
		}
		return file.length();
	}

	public synchronized void add(InputStream stream, long length) throws DKException, Exception {
		add(stream, length, 0);
	}

	/**
	 * The size comes from the length argument, not from reading the stream, and is checked with
	 * the stream before any transaction starts. Unlike the file overload, the original-file-name
	 * flag is left as is.
	 */
	public synchronized void add(InputStream stream, long length, int semantic) throws DKException, Exception {
		if (lobUtil.isPart(this))
			throw new DKException(DKMessageICM.getMessage(7180), 7180);
		if (logger.isEnabled_trace_entry_exit()) {
			logger.trace_entry_exit("Enter DKLobICM.add(InputStream,length):");
		}

		// Check the stream & source length
		lobUtil.validateInputStreamForStore(stream, length);

		setSize(length);

		try {
			// Start transaction
			if (logger.isEnabled_trace()) {
				logger.trace("DKLobICM.add(InputStream,length)-->START IMPLICIT TRANSACTION");
			}
			startImplicitTransaction();

			if (logger.isEnabled_trace()) {
				logger.trace("Call prepareCreateResourceItemSP to generate pid,secToken,txToken,txId");
			}

			boolean generateToken = true;

			if (getSize() == 0)
				generateToken = false;

			// Generate token, token id and pid for the resourceitem
			resImplObj.prepareCreateResItem(this, semantic, generateToken);

			if (getSize() == 0) {
				resourceMeta.setNoContent(true);
			}

			if (getSize() > 0) {
				prepareParmsToBeSentToRM(1);

				boolean bDataAdded = validatePrimaryRMForStoreOrReplace(-1, 6, stream, length);
				if (!bDataAdded)
					throw new DKException(DKMessageICM.getMessage(5025), 5025);
			}

			addResAttrsForCreateSP();

			// Send the command to add the resource item
			if (logger.isEnabled_trace()) {
				logger.trace("DKLobICM.add():create resource item.");
			}
			resImplObj.createResItem(this, semantic);

			// The change of content must be send to txmgrcallback.
			if (getSize() > 0) {
				if (logger.isEnabled_debug()) {
					logger.debug("DKLobICM::add(InputStream,int,int)--> send the rminfo to txmgr");
				}
				getTxManager().updateObjectData(this);
			}

			// commit transaction
			if (logger.isEnabled_trace()) {
				logger.trace("DKLobICM::add(InputStream,int,int)-->COMMIT IMPLICIT TRANSACTION");
			}
			commitImplicitTransaction();
			if (logger.isEnabled_trace_entry_exit()) {
				logger.trace_entry_exit("Exit DKLobICM.add(InputStream,length)...");
			}
		} catch (Exception e) {
			rollbackAndLogError(e); // Rollback the Implicit Transaction and
									// log the error.
		} finally {
			if (logger.isEnabled_debug()) {
				logger.debug("clear the attributes of update vector in the resourceMeta object");
			}

			// clear the attributes of update vector in the resourceMeta object
			resourceMeta.clearResAttrsToUpdate();
			setContentChanged(false);
			resourceMeta.setChangedFlag(false);
		}
	}

	/**
	 * This methods creates a HttpURLConnection to a server
	 */
	protected HttpURLConnection createHTTPURLConnection(String httpRequestMethod) throws DKException, Exception {
		rminfo = replicas.getRMInfo(getRMCode(), getCollCode());
		if (getRMCode() <= 0) {
			_initUserDfltRMInfo(rminfo);
		}

		String protocol_tmp = rminfo.getProtocol();
		String host_tmp = rminfo.getHost();
		int port_tmp = rminfo.getPort();
		String servlet_tmp = rminfo.getServlet();

		String wcmBase = new String();
		StringBuffer sbUrl = null;

		// Side effect: objname is refreshed from the resource name on every call.
		objname = getResourceName();

		if (protocol_tmp.compareToIgnoreCase("http") == 0) {
			sbUrl = new StringBuffer();
			if (port_tmp == 0) { // Port not set
				sbUrl.append(protocol_tmp + "://" + host_tmp + servlet_tmp);
			} else {
				sbUrl.append(protocol_tmp + "://" + host_tmp + ":" + String.valueOf(port_tmp) + servlet_tmp);
			}
		}
		URL url = new URL(sbUrl.toString());
		HttpURLConnection rc = null;
		try {
			rc = (HttpURLConnection) url.openConnection();
			rc.setDoInput(true);// reading from url
			rc.setDoOutput(true);// writing to url
			rc.setUseCaches(false);
			rc.setRequestMethod(httpRequestMethod
					.toUpperCase());
			rc.setDefaultUseCaches(false);
		} catch (IOException e) {
			return null;
		}
		return rc;
	}

	public synchronized void addFrom() throws DKException, Exception {
		addFrom(0);
	}

	/**
	 * Stores content that the RM pulls from a third-party host rather than sending it from here.
	 * Semantic bit 8 is added whenever _asyncflag is set. The connection fields are checked before
	 * the transaction starts.
	 */
	public synchronized void addFrom(int semantic) throws DKException, Exception {
		if (_asyncflag)
			semantic |= 8;

		if (lobUtil.isPart(this))
			throw new DKException(DKMessageICM.getMessage(7180), 7180);

		if (logger.isEnabled_trace_entry_exit()) {
			logger.trace_entry_exit("Enter#DKLobICM::addFrom():");
		}
		// First check if all necessary parameters present in the object for
		// third party server
		if (logger.isEnabled_trace()) {
			logger.trace("DKLobICM::addFrom()-->check3rdPartyParameters()");
		}
		check3rdPartyParameters("storeFrom");

		try {
			// Start Transaction
			if (!lobUtil.isPart(this)) {
				if (logger.isEnabled_trace()) {
					logger.trace("DKLobICM::addFrom()-->START IMPLICIT TRANSACTION");
				}
				startImplicitTransaction();

				resImplObj.prepareCreateResItem(this, semantic, true);
			}
			// This flag is never cleared here, so it stays true for later calls on this object.
			_isStreamObject = true;
			if (_asyncflag)
				prepareParmsToBeSentToRM(3);
			else
				prepareParmsToBeSentToRM(2);

			boolean bDataAdded = validatePrimaryRMForStoreOrReplace(-1, 7, null, -1);
			if (!bDataAdded)
				throw new DKException(DKMessageICM.getMessage(5025));

			// Insert the record in database...
			if (!lobUtil.isPart(this)) {
				// In async mode the item is created as load-pending before createResItem runs.
				if (_asyncflag) {
					resourceMeta.setLoadPending(true);
				}
				addResAttrsForCreateSP();
				if (logger.isEnabled_trace()) {
					logger.trace("DKLobICM.add():create resource item.");
				}
				resImplObj.createResItem(this, semantic);
				if (logger.isEnabled_debug()) {
					logger.debug("DKLobICM::addFrom(int)--> send the rminfo to txmgr");
				}
				getTxManager().updateObjectData(this);
				if (logger.isEnabled_trace()) {
					logger.trace("DKLobICM::addFrom(int)-->COMMIT IMPLICIT TRANSACTION");
				}
				commitImplicitTransaction();
			}
			setContentChanged(false);
		} catch (Exception e) {
			rollbackAndLogError(e); // Rollback the Implicit Transaction and
									// log the error.
		} finally {
			if (logger.isEnabled_debug()) {
				logger.debug("clear the attributes of update vector in the resourceMeta object");
			}

			// clear the attributes of update vector in the resourceMeta object
			resourceMeta.clearResAttrsToUpdate();
			setContentChanged(false);
			resourceMeta.setChangedFlag(false);
		}
	}

	/**
	 * The protocol must be http, ftp or file, in any case (3948). For file, only the file name is
	 * checked. A port of 0 is replaced in the field itself with 80 for http or 21 for ftp. User id
	 * and password are required only for ftp. A nonzero content length is required except for
	 * "retrieveTo".
	 */
	private void check3rdPartyParameters(String API_type) throws DKException, Exception {
		// check for the parameters required to make a connection to the
		// thirdparty server
		if (logger.isEnabled_trace())
			logger.trace("DKLobICM:check3rdPartyParameters()");

		String prot = _protocol.trim();
		
		if (!(prot.equalsIgnoreCase("http") || prot.equalsIgnoreCase("ftp") || prot.equalsIgnoreCase("file")))
			throw new DKException(DKMessageICM.getMessage(3948));

		// VALIDATE THE PARAMETERS FOR HTTP AND FTP.
		if (!prot.equalsIgnoreCase("file")) {
			// VALIDATE THE PORT NUMBER
			if (_port == 0) {
				if (prot.equalsIgnoreCase("http"))
					_port = 80;
				else if (prot.equalsIgnoreCase("ftp"))
					_port = 21;
			}

			if (_hostname.trim() == null || _hostname.trim().length() == 0) {
				if (logger.isEnabled_trace())
					logger.trace("DKLobICM:check3rdPartyParameters - Hostname not set");
				throw new DKException(DKMessageICM.getMessage(3943));
			}

			if ((_uid.trim() == null || _uid.trim().length() == 0) && (prot.compareToIgnoreCase("ftp") == 0)) {
				if (logger.isEnabled_trace())
					logger.trace("DKLobICM:checkPartyParameters - UserId not set");
				throw new DKException(DKMessageICM.getMessage(3944));
			}

			if ((_passwd.trim() == null || _passwd.trim().length() == 0) && (prot.compareToIgnoreCase("ftp") == 0)) {
				if (logger.isEnabled_trace())
					logger.trace("DKLobICM:check3rdPartyParameters - Password not set");
				throw new DKException(DKMessageICM.getMessage(3945));
			}

			if (_port == 0) {
				if (logger.isEnabled_trace())
					logger.trace("DKLobICM:check3rdPartyParameters - Port not set ");
				throw new DKException(DKMessageICM.getMessage(3947));
			}

			if (API_type.compareTo("retrieveTo") != 0) {
				if (_clength == 0) {
					if (logger.isEnabled_trace())
						logger.trace("DKLobICM:check3rdPartyParameters- content length not set");
					throw new DKException(DKMessageICM.getMessage(3976));
				}
			}
		}

		// VALIDATE THE FILENAME
		if (_filename.trim() == null || _filename.trim().length() == 0) {
			if (logger.isEnabled_trace())
				logger.trace("DKLobICM:check3rdPartyParameters - Filename not set");
			throw new DKException(DKMessageICM.getMessage(3946));
		}
	}

	/**
	 * These values are stored untrimmed, unlike the single setters. _asyncflag is forced off.
	 */
	public synchronized void addFrom(String hostName, String userID, String password, String iprotocol, int port, String filename, int semantic) throws DKException, Exception {
		_hostname = hostName;
		_uid = userID;
		_passwd = password;
		_protocol = iprotocol;
		_port = port;
		_filename = filename;
		_asyncflag = false;
		addFrom(semantic);
	}

	/**
	 * _asyncflag stays true after return, so a later plain addFrom() on this object also runs
	 * async.
	 */
	public synchronized void addFromAsync(String hostName, String userID, String password, String iprotocol, int port, String filename, int semantic) throws DKException, Exception {
		_hostname = hostName;
		_uid = userID;
		_passwd = password;
		_protocol = iprotocol;
		_port = port;
		_filename = filename;
		_asyncflag = true;
		addFrom(semantic);
	}

	/**
	 * Same persistence of _asyncflag applies here.
	 */
	public synchronized void addFromAsync() throws DKException, Exception {
		_asyncflag = true;
		addFrom();
	}
	
	/**
	 * Also marks the content changed, so the next update treats the content as new.
	 */
	public void setThirdPartyStore(boolean bool) {
		_thirdpartIngest = bool;
		setContentChanged(true);
	}

	public boolean getThirdPartyStore() {
		return _thirdpartIngest;
	}
	
	/**
	 * The third-party setters trim their input and throw NullPointerException on null.
	 */
	public void setThirdPartyUserid(String userid) {
		_uid = userid.trim();
	}

	public void setThirdPartyPassword(String passwd) {
		_passwd = passwd.trim();
	}

	public void setThirdPartyHostname(String hostname) {
		_hostname = hostname.trim();
	}

	public void setInputFilename(String filename) {
		_filename = filename.trim();
	}
	
	public void setInputFilelist(String filelist) {
		_filelist = filelist.trim();
	}

	public void setThirdPartyPort(int port) {
		_port = port;
	}

	public void setInputFilepath(String filepath) {
		_filepath = filepath.trim();
	}

	/**
	 * Not supported; always throws.
	 */
	public void setInputRclist(String rclist) throws DKUsageError {
		throw new DKUsageError(DKMessage.getMessage(341) + getClass().getName() + ".add() ", 341);
	}

	/**
	 * Writes both the resource timestamp and the local copy. getInputCreatedate reads the
	 * resource's value, not _cdate.
	 */
	public void setInputCreatedate(String cdate) throws DKException, Exception {
		resource.setCreatedTimeStamp(cdate.trim());
		_cdate = cdate.trim();
	}

	/**
	 * Also sets the item size. A value of 0 leaves the length unset for check3rdPartyParameters.
	 */
	public void setInputContentlength(int clength) {
		setSize(clength);
		_clength = new Integer(clength).longValue();
	}

	public void setInputRetention(int retention) {
		_retntion = retention;
	}

	public void setInputProtocol(String protocol) {
		_protocol = protocol.trim();
	}
	
	public void setUpdateDate(String upddate) {
		resource.setUpdatedTimeStamp(upddate.trim());
		_upddate = upddate.trim();
	}

	/**
	 * Retrieve thirdparty server hostname
	 *
	 * @return Hostname The hostname of the thirdparty server.
	 */
	public String getThirdPartyHostname() {
		return _hostname;
	}

	/**
	 * Retrieve thirdparty server userid
	 *
	 * @return userid The userid needed to logon to the thirdparty server.
	 */
	public String getThirdPartyUserid() {
		return _uid;
	}

	/**
	 * Retrieve thirdparty password
	 *
	 * @return password The password needed to logon to the thirdparty
	 *         server.
	 */
	public String getThirdPartyPassword() {
		return _passwd;
	}
	
	public int getThirdPartyPort() {
		return _port;
	}

	public String getInputFilename() {
		return _filename;
	}

	public String getInputFilelist() {
		return _filelist;
	}

	public String getInputFilepath() {
		return _filepath;
	}

	/**
	 * Not supported; always throws.
	 */
	public String getInputRclist() throws DKUsageError {
		throw new DKUsageError(DKMessage.getMessage(341) + getClass().getName() + ".add() ", 341);
	}
	
	public String getInputCreatedate() throws DKException, Exception {
		return getCreatedTimestamp();
	}

	/**
	 * Narrows to int. A _clength above Integer.MAX_VALUE wraps, e.g. 3,000,000,000 becomes
	 * -1,294,967,296.
	 */
	public int getInputContentlength() {
		return new Long(_clength).intValue();
	}

	public int getInputRetention() {
		return _retntion;
	}

	public String getInputProtocol() {
		return _protocol;
	}

	public String getUpdateDate() {
		return _upddate;
	}
	
}
