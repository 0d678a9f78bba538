package com.ibm.mm.sdk.common;
import com.ibm.mm.sdk.internal.PLobResourceICM;
import com.ibm.mm.sdk.internal.PLobUtilICM;
import com.ibm.mm.sdk.internal.PResItemICM;
import com.ibm.mm.sdk.internal.PResourceMetaICM;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;

public class DKLobICM extends dkResource
	implements DKConstantICM, DKMessageIdICM, Serializable
{
	/**
	 * Transient fields are not serialized. After deserialization they are null until set again.
	 */
	protected transient DKReplicaInfoICM replicas = null;
	/**
	 * LOB Utility class to do the LOB metadata operations.
	 */
	protected transient PLobUtilICM lobUtil = null;
	protected transient PLobResourceICM resource = null;
	/**
	 * Java Object that represents the Implicit Resource table
	 */
	protected transient PResourceMetaICM resourceMeta = null;
	/**
	 * Java Object that represents the Underlying Resource Item table
	 */
	protected transient PResItemICM resImplObj = null;
	protected transient DKStorageManageInfoICM storageInfo = null;
	protected StringBuffer logBuf = new StringBuffer();

	// -----------------------------------------------------------------------
	// Third party store attributes
	// -----------------------------------------------------------------------
	public boolean _asyncflag = false;
	public boolean _isStreamObject = false;
	public boolean _thirdpartIngest = false;

	// when true, the HTTP connection goes to the default user resource manager
	public boolean _isLanCache = false;

	protected String _hostname = "";
	protected int _port = 0;
	protected String _protocol = "";
	protected String _filename = "";
	protected String _filelist = "";
	protected String _filepath = "";
	protected String _uid = "";
	protected String _passwd = "";
	protected String _cdate = "";
	protected long _clength = 0L;
	protected int _retntion = 0;
	protected String _upddate = "";

	/*
	 * @param filename The fully qualified filename.
	 * @exception DKException The documented SDK exception base class
	 * @exception java.lang.Exception The documented Java exception base class
	 */
	private long validateFile(String filename) throws DKException, Exception
	{
		if (logger.isEnabled_trace())
			logger.trace("DKLobICM::validateFile()->validating file...");

		if ((filename == null) || (filename.length() < 0))
			throw new DKXDOError(DKMessage.getMessage(486),
				486);

		File temp = new File(filename);
		if (temp.exists() == false)
		{
			logger.error("The file \"" + filename + "\"" + " does not exist");
			throw new DKXDOError(DKMessage.getMessage(370),
				370);
		}
		if (temp.isFile() == false) // if it exists but is not a file
			throw new DKXDOError(DKMessage.getMessage(370),
				370);
		else
			return temp.length();
	}

	/*
	 * @param filename The fully qualified filename.
	 * @param verifyExists True if the file must exist.
	 * @exception DKException The documented SDK exception base class
	 * @exception java.lang.Exception The documented Java exception base class
	 */
	private long validateFile(String filename, boolean verifyExists) throws DKException, Exception
	{
		if (logger.isEnabled_trace())
			logger.trace("DKLobICM::validateFile()->validating file...");

		if (filename != null)
		{
			if (filename.length() < 0)
				throw new DKXDOError(DKMessage.getMessage(486),
					486);

			File temp = new File(filename);
			if (verifyExists && (temp.exists() == false))
			{
				logger.error("The file \"" + filename + "\"" + " does not exist");
				throw new DKXDOError(DKMessage.getMessage(370),
					370);
			}
			return temp.length();
		}
		else
			throw new DKXDOError(DKMessage.getMessage(486),
				486);
	}

	/**
	 * Adds the LOB, reading its content from the given stream.
	 *
	 * @param iStream The input stream of the new LOB content.
	 * @param length The length of the input data stream
	 */
	public synchronized void add(java.io.InputStream iStream, long length) throws DKException, Exception
	{
		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit("+ DKLobICM::add(InputStream,long length='" + length + "')  this=" + this);
		else if (logger.isEnabled_perf())
			logger.perf("+ DKLobICM.add(InputStream,long length)  this=" + this);

		// Option value 0 adds the LOB with no add options set.
		add(iStream, length, 0);

		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit("- DKLobICM::add(InputStream,long length='" + length + "')  this=" + this);
		else if (logger.isEnabled_perf())
			logger.perf("- DKLobICM.add(InputStream,long length)  this=" + this);
	}

	public synchronized void add(java.io.InputStream iStream, long length, int bitwiseAddOptions) throws DKException, Exception
	{
		boolean addFailed = false;

		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit("+ DKLobICM::add(InputStream,long length='" + length + "',int bitwiseAddOptions='" + bitwiseAddOptions + "')  this=" + this);
		else if (logger.isEnabled_perf())
			logger.perf("+ DKLobICM.add(InputStream,long length,int bitwiseAddOptions)  this=" + this);

		// Check to see if we have a Datastore set.
		//
		if (_ds == null)
		{
			throw new DKUsageError(DKMessage.getMessage(422), 422);

		}

		// Parts are rejected before any pids or sizes on this object are touched.
		if (lobUtil.isPart(this))
		{
			throw new DKException(DKMessageICM.getMessage(7180), 7180);

		}

		PUtilICM.clearPids(this);

		lobUtil.validateInputStreamForStore(iStream, length);

		// The size must be set here because every later getSize() check depends on it.
		setSize(length);

		DKItemExitsICM itemExit = null;
		DKResourceItemExitsICM resitemExit = null;
		DKExitPropertiesICM exitProperties = null;

		try
		{
			// Start implicit transaction
			if (logger.isEnabled_trace())
				logger.trace("DKLobICM.add(InputStream,long,int)-->START IMPLICIT TRANSACTION");
			startImplicitTransaction();

			// Call the SP prepareCreateResourceItem to obtain the new PID
			//
			if (logger.isEnabled_trace())
				logger.trace("DKLobICM.add(InputStream,long,int) Call prepareCreateResourceItemSP to generate pid,secToken,txToken,txId");

			boolean hasContent = true;

			// A length of 0 means the item is created with metadata only. No content is sent to a
			// resource manager and nothing is passed to the transaction manager.
			if (getSize() == 0)
			{
				hasContent = false;
			}

			itemExit = PUtilICM.getItemExits(((dkDatastoreIntICM) getDatastore()));
			resitemExit = PUtilICM.getResourceItemExits(((dkDatastoreIntICM) getDatastore()));
			exitProperties = PUtilICM.getItemExitProperties(((dkDatastoreIntICM) getDatastore()));

			// Call the EIP before the metadata is set for the object
			PCommonExitEngineICM.exitOpContinueExits(this, (short) 1, itemExit, exitProperties, logger);

			PCommonExitEngineICM.exitOpPreAddMeta(this, (short) 1, itemExit, exitProperties, logger);

			resImplObj.prepareCreateResItem(this, bitwiseAddOptions, hasContent);

			// With no content, header and trailer are only warned about, not rejected. They are
			// still cleared in the finally block when the add succeeds.
			if (getSize() == 0)
            {
                resourceMeta.setNoContent(true);
                if (resource.getHeader() !=null || resource.getTrailer() != null)
                {
                    logger.info("Warning: DKLobICM::add(InputStream,long,int)--> The Header/Trailer should not be set when there is not content in the object");
                }
            }
			// Content is stored only when the size is positive. Pre-store exits run before the
			// primary resource manager is written, and post-store exits after.
			if (getSize() > 0)
			{
				//
				// RUN PRE-STORE EXITS
				//
				PCommonExitEngineICM.exitOpPreStoreContent(this, (short) 1, resitemExit, exitProperties, logger);

				boolean rc = this.validatePrimaryRMForStoreOrReplace(-1, 6, iStream, length, 1, resitemExit, exitProperties);

				if (rc == false)
				{
					throw new DKException(DKMessageICM.getMessage(5025), 5025);
				}
				//
				// RUN POST-STORE EXITS
				//
				PCommonExitEngineICM.exitOpPostStoreContent(this, (short) 1, resitemExit, exitProperties, logger);

			}

			addResAttrsForCreateSP();


			// Create the resource Item with the changed data members.
			//
			if (logger.isEnabled_trace())
				logger.trace("DKLobICM.add(InputStream,long,int):create resource item.");
			resImplObj.createResItem(this, bitwiseAddOptions);

			if (getSize() > 0)
			{

				// If there is content in the object, then send the partial rminfo
				// to the Transaction manager
				//
				if (logger.isEnabled_debug())
					logger.debug("DKLobICM::add(InputStream,long,int)--> send the rminfo to txmgr");

				// Only items that have content report their resource manager data to the
				// transaction manager.
				getTxManager().updateObjectData(this);

			}

			// Commit implicit transaction
			if (logger.isEnabled_trace())
				logger.trace("DKLobICM::add(InputStream,long,int)-->COMMIT IMPLICIT TRANSACTION");
			// Commit comes before the post-add exit, so that exit never runs for an add that was
			// rolled back.
			commitImplicitTransaction();

			PCommonExitEngineICM.exitOpPostAddMeta(this, (short) 1, itemExit, exitProperties, logger);

		}
		catch (Exception exception)
		{
			addFailed = true;
			// rollback insert on exception
			PCommonExitEngineICM.exitOpFailureCleanup(this, (short) 1, itemExit, exitProperties, logger);
			rollbackAndLogError(exception);
		}
		finally
		{
            if (logger.isEnabled_debug())
                logger.debug("DKLobICM::add(InputStream,long,int) clear the attributes of update vector in the resourceMeta object");            
			resourceMeta.clearResAttrsToUpdate();
			resource.clearDataChanged();

			// Header and Trailer are cleared only when the add did not fail.
			//
			if (addFailed == false)
			{
				resource.setHeader(null);
				resource.setTrailer(null);
			}
			resourceMeta.setChangedFlag(false);

			replicas.clearAll();
			storageInfo.setChangeFlag(false);
            
		}
		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit("- DKLobICM::add(InputStream,long length='" + length + "',int bitwiseAddOptions='" + bitwiseAddOptions + "')  this=" + this);
		else if (logger.isEnabled_perf())
			logger.perf("- DKLobICM.add(InputStream,long length,int bitwiseAddOptions)  this=" + this);

	}

	/**
	 * Opens an HTTP connection to the resource manager with the given request method.
	 * Returns null if the connection cannot be set up.
	 */
	protected HttpURLConnection createHTTPURLConnection(String methodName) throws DKException, Exception
	{
		if (logger.isEnabled_perf())
			logger.perf("+ DKLobICM.createHTTPURLConnection(String) " + this);

		String protocol = null;
		String rmhost = null;
		int portNumber = 0;
		String rmServlet = null;

		// In LAN cache mode the connection goes to the user's default resource manager. Otherwise
		// it goes to the resource manager recorded for this item's RM code and collection.
		if (_isLanCache == true)
		{
			int rmCode = this.getConnectHandle().dftUsrRMCode();

			DKResourceMgrDefICM UserRM = lobUtil.getRM(rmCode);
			rmhost = UserRM.getINETAddress();

			DKAccessTypeDef housedAT = lobUtil.getHttpAccessType(UserRM);
			protocol = housedAT.getName();
			portNumber = housedAT.getPortNumber();
			rmServlet = housedAT.getAccessData();

			if (logger.isEnabled_debug())
			{
				logBuf.append("DKLobICM::createHTTPURLConnection()--> lanCache = true;");
				logBuf.append("UserRMInfo : rmhost=" + rmhost);
				logBuf.append("UserRMInfo : port=" + portNumber);
				logBuf.append("UserRMInfo : protocol=" + protocol);
				logBuf.append("UserRMInfo : rmServlet=" + rmServlet);

				logger.debug(logBuf.toString() + " " + this);

				// logBuf is shared by the object, so it is emptied after each debug message to
				// keep messages from running together.
				logBuf.setLength(0);
			}

		}
		else
		{
			DKRMInfoICM rminfo = getORCreateRMInfo(getRMCode(), getCollCode());

			protocol = rminfo.getProtocol();
			rmhost = rminfo.getHost();
			portNumber = rminfo.getPort();
			rmServlet = rminfo.getServlet();
			if (logger.isEnabled_debug())
			{
				logBuf.append("DKLobICM::createHTTPURLConnection()-->");
				logBuf.append("rmhost=" + rmhost);
				logBuf.append("port=" + portNumber);
				logBuf.append("protocol=" + protocol);
				logBuf.append("rmServlet=" + rmServlet);

				logger.debug(logBuf.toString() + " " + this);

				logBuf.setLength(0);
			}
		}
		URL connectEndPoint = null;
		StringBuffer tempBuf = null;

		// The protocol match ignores case, so "HTTP" also builds a URL.
		if (protocol.compareToIgnoreCase("http") == 0)
		{
			tempBuf = new StringBuffer();
			if (portNumber == 0)
				tempBuf.append(protocol + "://" + rmhost + rmServlet);
			else
				tempBuf.append(protocol + "://" + rmhost + ":"  + String.valueOf(portNumber) + rmServlet);
		}

		// Make the URL
		connectEndPoint = new URL(tempBuf.toString());

		HttpURLConnection httpConn = null;
		try
		{
			httpConn = (HttpURLConnection) connectEndPoint.openConnection();
			// configure the Http URL connection
			httpConn.setDoInput(true);
			httpConn.setDoOutput(true);
			httpConn.setUseCaches(false);
			// The method name is upper-cased, so "post" becomes "POST". An unsupported method
			// raises a ProtocolException, which the catch below turns into a null return.
			httpConn.setRequestMethod(methodName.toUpperCase());
			httpConn.setDefaultUseCaches(false);

		}
		// return null if I/O errors occur
		catch (IOException e)
		{
			return null;
		}

		if (logger.isEnabled_perf())
			logger.perf("- DKLobICM.createHTTPURLConnection(String) " + this);

		return httpConn;
	}

	/**
	 * Adds the LOB by using the third party method. The content is taken from a
	 * third party host, reached through the host name, user id, password,
	 * protocol and port set on this object.
	 */
	public synchronized void addFrom() throws DKException, Exception
	{
		addFrom(0);
	}

	/**
	 * Adds the LOB by using the third party method. The content is taken from a
	 * third party host, reached through the host name, user id, password,
	 * protocol and port set on this object.
	 *
	 * @param createFlags A bitwise OR of add options.
	 */
	public synchronized void addFrom(int createFlags) throws DKException, Exception
	{
		if(logger.isEnabled_perf())
			logger.perf("+ DKLobICM::addFrom()");

		if (_ds == null)
		{
			throw new DKUsageError(DKMessage.getMessage(422),
				422);
		}

		// The asynchronous flag is folded into the caller's flags as bit value 8. Because
		// _asyncflag is a field, a value set by addFromAsync stays in effect for later addFrom
		// calls until something resets it.
		if (_asyncflag == true)
		{
			createFlags |= 8;
		}

		if (lobUtil.isPart(this))
		{
			throw new DKException(DKMessageICM.getMessage(7180),7180 );
		}

		if (logger.isEnabled_trace())
			logger.trace("DKLobICM::addFrom()-->check3rdPartyParameters()");

		// The parameters are checked before the pids are cleared, so bad third party settings
		// leave the object unchanged. The check can also change _port and sets the original file
		// name.
		this.check3rdPartyParameters("storeFrom");

		PUtilICM.clearPids(this);

		DKItemExitsICM itemExit = null;
		DKResourceItemExitsICM resitemExit = null;
		DKExitPropertiesICM exitProperties = null;

		//
		// First call PUtilICM static method to obtain a DKItemExitsICM object
		//
		try
		{
			itemExit = PUtilICM.getItemExits(((dkDatastoreIntICM) getDatastore()));
			exitProperties = PUtilICM.getItemExitProperties(((dkDatastoreIntICM) getDatastore()));

			// Call the continueable EIP.
			PCommonExitEngineICM.exitOpContinueExits(this, (short) 1, itemExit, exitProperties, logger);

			PCommonExitEngineICM.exitOpPreAddMeta(this, (short) 1, itemExit, exitProperties, logger);

            // Third party adds never send header or trailer. The finally block below clears them
            // whether the add succeeds or fails.
            if ((resource.getHeader() != null || resource.getTrailer() != null) )
                logger.info("Warning: DKLobICM::addFrom --> header/trailer set will be ignored,bcoz3rdParty request such as addFrom/addFromAsync does not support adding header or trailer to content");

			if (!lobUtil.isPart(this))
			{
				//
				// Start implicit transaction
				//
				if (logger.isEnabled_trace())
					logger.trace("DKLobICM::addFrom()-->START IMPLICIT TRANSACTION");

				startImplicitTransaction();

				resImplObj.prepareCreateResItem(this, createFlags, true);
			}

			// Marks the object as a stream object. Nothing shown here resets it to false.
			this._isStreamObject = true;

			boolean rc = false;

			if (_asyncflag == true)
			{
			    rc = validatePrimaryRMForStoreOrReplace(-1, 7, null, -1, 3);

				if (!rc)
				{
					throw new DKException(DKMessageICM.getMessage(5025));
				}
			}
			else
			{
				rc = validatePrimaryRMForStoreOrReplace(-1, 7, null, -1, 2);

				if (!rc)
				{
					throw new DKException(DKMessageICM.getMessage(5025));
				}
			}

			if (!lobUtil.isPart(this))
			{
			    if (_asyncflag == true)
				{
					// Copy pending must be set before addResAttrsForCreateSP() so that it is part
					// of the attributes sent with the create.
					resourceMeta.setCopyPending(true);
				}

				// Create the resource Item with the changed data members.
				//
				// set the resource attributes that need to be updated
				addResAttrsForCreateSP();

				if (logger.isEnabled_trace())
                {
					logger.trace("DKLobICM.add():create resource item.");
                }

				resImplObj.createResItem(this, createFlags);

				// send the partial rminfo to the Transaction manager
				//
				if (logger.isEnabled_debug())
					logger.debug("DKLobICM::addFrom(int)--> send the rminfo to txmgr");

				getTxManager().updateObjectData(this);

				//
				// Commit implicit transaction
				//
				if (logger.isEnabled_trace())
					logger.trace("DKLobICM::addFrom(int)-->COMMIT IMPLICIT TRANSACTION");

				commitImplicitTransaction();

				PCommonExitEngineICM.exitOpPostAddMeta(this, (short) 1, itemExit, exitProperties, logger);

			}

			// On success the storage info change flag is reset too. On failure it stays set,
			// unlike in add(InputStream,long,int).
			resource.clearDataChanged();
			storageInfo.setChangeFlag(false);
		}
		catch (Exception exception)
		{
			// rollback insert on exception
			//
			PCommonExitEngineICM.exitOpFailureCleanup(this, (short) 1, itemExit, exitProperties, logger);

			rollbackAndLogError(exception);
		}
		finally
		{
			if (logger.isEnabled_debug())
				logger.debug("clear the attributes of update vector in the resourceMeta object");
			resourceMeta.clearResAttrsToUpdate();
			resource.setHeader(null);
			resource.setTrailer(null);
			resource.clearDataChanged();
			resourceMeta.setChangedFlag(false);

			replicas.clearAll();
		}

		if(logger.isEnabled_perf())
			logger.perf("- DKLobICM::addFrom()");
	}

	/**
	 * Checks the third party parameters for the given operation, defaults the
	 * port for http and ftp, and sets the original file name.
	 */
	private void check3rdPartyParameters(String operation) throws DKException, Exception
	{
		if (logger.isEnabled_trace())
			logger.trace("DKLobICM:check3rdPartyParameters()");

		String protocol = _protocol.trim();

		// The protocol is trimmed and compared without regard to case, so " FTP " is accepted.
		// Anything other than http, ftp or file is rejected with 3948.
		if (!protocol.equalsIgnoreCase("http") &&
			!protocol.equalsIgnoreCase("ftp") && !protocol.equalsIgnoreCase("file"))
		{
			throw new DKException(DKMessageICM.getMessage(3948));
		}

		// The file protocol skips the host, user, password, port and content length checks; only
		// the file name is required.
		if (!protocol.equalsIgnoreCase("file"))
		{
   			// port has not been set default it.
			if ( _port == 0 )
			{
			   	if (protocol.equalsIgnoreCase("http"))
			   	{
			        _port = 80;
			    }
				else if (protocol.equalsIgnoreCase("ftp"))
				{
					_port= 21;
			    }
			}
			if (_hostname.trim() == null || _hostname.trim().length()==0)
			{
				if (logger.isEnabled_trace())
					logger.trace("DKLobICM:check3rdPartyParameters - Hostname not set");
				throw new DKException(DKMessageICM.getMessage(3943));
			}
	 		// A user id and a password are required only for ftp.
	 		if ((_uid.trim() == null || _uid.trim().length() == 0) && protocol.compareToIgnoreCase("ftp") == 0)
			{
				if (logger.isEnabled_trace())
					logger.trace("DKLobICM:checkPartyParameters - UserId not set");
				throw new DKException(DKMessageICM.getMessage(3944));
			}

			if ((_passwd.trim() == null || _passwd.trim().length() == 0) && protocol.compareToIgnoreCase("ftp") == 0)
			{
				if (logger.isEnabled_trace())
					logger.trace("DKLobICM:check3rdPartyParameters - Password not set");
				throw new DKException(DKMessageICM.getMessage(3945));
			}
			if (_port == 0 )
			{
				if (logger.isEnabled_trace())
					logger.trace("DKLobICM:check3rdPartyParameters - Port not set ");
				throw new DKException(DKMessageICM.getMessage(3947));
			}

			// A content length is required for every operation except "retrieveTo".
			if (! operation.equals("retrieveTo"))
			{
				if (_clength == 0)
				{
					if (logger.isEnabled_trace())
						logger.trace("DKLobICM:check3rdPartyParameters- content length not set");
					throw new DKException(DKMessageICM.getMessage(3976));
				}
			}
		}

		if ((_filename.trim() == null || _filename.trim().length() == 0) )
		{
			if (logger.isEnabled_trace())
				logger.trace("DKLobICM:check3rdPartyParameters - Filename not set");
			throw new DKException(DKMessageICM.getMessage(3946));
		}

		// The path and name are joined with the platform separator. For example, "/data" and
		// "a.mpg" give "/data/a.mpg" on Unix. When _filepath is left at its default "", the result
		// is the separator followed by the name, such as "/a.mpg".
		if (_filepath != null)
		{
			setOrgFileName(_filepath+System.getProperty("file.separator")+_filename);
		}
		else
		{
			setOrgFileName(_filename);
		}
	}

   /**
	* Adds the LOB by using the third party method, taking the content from the
	* given third party host.
	*
	* @param hostName The hostname of the third party host
	* @param userId The user name of the third party host
	* @param password The password of the third party host
	* @param protocol The protocol used to access the third party host: http, ftp or file
	* @param port The port number of the third party host
	* @param localTransientName The file name of the content object
	* @param createFlags A bitwise OR of add options.
	*/
	public synchronized void addFrom(String hostName, String userId, String password,
		String protocol, int port,  String localTransientName, int createFlags) throws DKException, Exception
	{
		// These values are stored without trimming, unlike the single-value setters.
		// check3rdPartyParameters trims them when it tests them, and a null host, user, password,
		// protocol or file name fails there. _filepath is not reset, so a path set earlier still
		// applies.
		_hostname = hostName;
		_uid = userId;
		_passwd = password;
		_protocol = protocol;
		_port = port;
		_filename = localTransientName;
		_asyncflag = false;

	    addFrom(createFlags);
	}

	public synchronized void addFromAsync(String hostName, String userId, String password,
		String protocol, int port,  String localTransientName, int createFlags) throws DKException, Exception
	{
		_hostname = hostName;
		_uid = userId;
		_passwd = password;
		_protocol = protocol;
		_port = port;
		_filename = localTransientName;
		_asyncflag = true;
	    addFrom(createFlags);
	}

	public synchronized void addFromAsync() throws DKException, Exception
	{
		// The flag stays true after this call, so a later plain addFrom() also runs
		// asynchronously.
		_asyncflag = true;
		addFrom();
	}


	/**
	 * Sets whether the content is ingested from a third party host.
	 *
	 * @param aBoolean true for a third party ingest
	 */
	public void setThirdPartyStore(boolean aBoolean)
	{
		// Changing this metadata value marks the resource as changed so the new value is picked
		// up.
		_thirdpartIngest = aBoolean;
		//metadata  attribute is changed, so need to set the flag as true
		resource.setDataChangedDeferredRead();
	}
	/**
	 * Gets whether the content is ingested from a third party host.
	 *
	 * @return true for a third party ingest
	 */
	public boolean getThirdPartyStore()
	{
		return _thirdpartIngest;
	}

	/**
	 * Set third party host for userid value
	 *
	 * @param aUserid userid of the 3rd party host
	 */
	public void setThirdPartyUserid(String aUserid)
	{
		// The setters trim their argument, so a null argument throws NullPointerException.
		_uid = aUserid.trim();
	}

	/**
	 * Set third party host for password value
	 *
	 * @param aPassword Password of the 3rd party host
	 */
	public void setThirdPartyPassword(String aPassword)
	{
		_passwd = aPassword.trim();
	}

	/**
	 * Set third party host for hostname value
	 *
	 * @param aHostname Host name or ip address of the 3rd party host
	 */
	public void setThirdPartyHostname(String aHostname)
	{
		_hostname = aHostname.trim();
	}

	/**
	 * Set third party host for file name value
	 *
	 * @param aFilename File name for the content object
	 */
	public void setInputFilename(String aFilename)
	{
		_filename = aFilename.trim();
	}

	/**
	 * Set the file list for adding stream object
	 *
	 * @param aFilelist Files contained in the stream object
	 */
	public void setInputFilelist(String aFilelist)
	{
		_filelist = aFilelist.trim();
	}

	/**
	 * Set third party host for port value
	 *
	 * @param aPort Port number for the 3rd party host
	 */
	public void setThirdPartyPort(int aPort)
	{
		_port = aPort;
	}

	/**
	 * Set third party host for file path
	 *
	 * @param aFilepath File path for the object file
	 */
	public void setInputFilepath(String aFilepath)
	{
		_filepath = aFilepath.trim();
	}

	/**
	 * Not supported; always throws DKUsageError.
	 */
	public void setInputRclist(String bringWeirdness) throws DKUsageError
	{
		// Always throws usage error 341; a file list of this kind is not supported.
		throw new DKUsageError(DKMessage.getMessage(341) +
		this.getClass().getName() + ".add() ", 341);
	}

	/**
	 * The created date is stored on the resource as well as locally. The getter reads it back from
	 * the resource, not from _cdate.
	 */
	public void setInputCreatedate(String aCreatedate) throws DKException, Exception
	{
		resource.setCreatedTimeStamp(aCreatedate.trim());
		_cdate = aCreatedate.trim();
	}

	/**
	 * The same value sets both the LOB size and the content length that the third party check
	 * requires to be non-zero.
	 */
	public void setInputContentlength(int aContentlength)
	{
		setSize(aContentlength);
	 	_clength = new Integer(aContentlength).longValue();
	}

	public void setInputRetention(int aRetention)
	{
		_retntion = aRetention;
	}
	/**
	 * Accepts the protocol user want to use for specifying
	 * third party RM
	 */
	public void setInputProtocol(String aProtocol)
	{
		// only http, ftp and file are accepted by the parameter check
		_protocol = aProtocol.trim();
	}

	/**
	 * The update date is stored on the resource as well as locally. getUpdateDate returns the
	 * local copy.
	 */
	public void setUpdateDate(String aUpddate)
	{
		resource.setUpdatedTimeStamp(aUpddate.trim());
		_upddate = aUpddate.trim();
	}

	public String getThirdPartyHostname()
	{
		return _hostname;
	}

	public String getThirdPartyUserid()
	{
		return _uid;
	}

	public String getThirdPartyPassword()
	{
		return _passwd;
	}

	public int getThirdPartyPort()
	{
		return _port;
	}

	public String getInputFilename()
	{
		return _filename;
	}

    /**
     * gets the file list for adding stream objects.
     * @return the file list
     */
    public String getInputFilelist()
    {
        return _filelist;
    }

    public String getInputFilepath()
	{
		return _filepath;
	}

	public String getInputRclist() throws DKUsageError
	{
		throw new DKUsageError(DKMessage.getMessage(341) +
		this.getClass().getName() + ".add() ", 341);
	}

	public String getInputCreatedate() throws DKException, Exception
	{
		return getCreatedTimestamp();
	}

	public int getInputContentlength()
	{
		// Narrows the long to an int. The only setter shown takes an int, so a value set through
		// it comes back unchanged.
		return new Long(_clength).intValue();
	}


	public int getInputRetention()
	{
		return _retntion;
	}


	public String getInputProtocol()
	{
		return _protocol;
	}

	public String getUpdateDate()
	{
		return _upddate;
	}
}
