package com.ibm.mm.sdk.common;
import com.ibm.mm.sdk.internal.PLobUtilICM;
import com.ibm.mm.sdk.internal.PResItemICM;
import com.ibm.mm.sdk.internal.PResourceMetaICM;
import com.ibm.mm.sdk.internal.PXMLUtilInstanceInfo;
import java.io.Serializable;

import org.w3c.dom.Element;

	public class DKLobICM extends dkResource implements DKConstantICM, DKMessageIdICM,
			Serializable
	{
		/**
		 * addRMInfo uses this without a null check, so it must be assigned before that call.
		 */
		protected DKReplicaInfoICM replicas = null;

		protected PLobUtilICM lobUtil = null;

		protected PResourceMetaICM resourceMeta = null;

		protected PResItemICM resImplObj = null;

		protected DKStorageManageInfoICM storageInfo = null;

		protected StringBuffer logBuf = new StringBuffer();

		protected String lineSep = DKConstant.DK_CM_LINE_SEPARATOR;

		public boolean _asyncflag = false; // flag to store if object is stored

											// asynchronously

		public boolean _isStreamObject = false; // flag to store if object is

												// doc or stream

		private String txID = "";

		private String itemID = "";

		private String ver = "";

		private String lsname = "";

		private String user = "";

		/**
		 * -1 means no part number has been set. Only positive values are exported to XML.
		 */
		private int _partNumber = -1;

		/**
		 * This is reset to false at the end of every update attempt, whether the update succeeds
		 * or fails.
		 */
		private boolean _isMetaRetrieved = false;

		protected String _hostname = "";

		protected int _port = 0;

		protected String _protocol ="";

		protected String _filename = "";

		protected String _uid = "";

		protected String _passwd = "";


		/**
		 * Update the content from the file name specified in the m_filename
		 * member variable. The version number of the source document version is
		 * updated and the object is checkedout and checkedin to the persistent
		 * storage tier after the content has been updated.
		 * <p>
		 * <b>EXCEPTIONS throws</b>:
		 * <ul>
		 * <li><b>DKException</b></li>
		 * <li><b>Exception</b></li>
		 * <li> <b>Required privileges:</b> Execute permission to the content
		 * object, Read and Write access to the item, and Connect access to the
		 * library.</li>
		 * </ul>\
		 * 
		 * @exception com.ibm.mm.sdk.common.DKException
		 *                Thrown if a C++ library error was encountered.
		 * @exception java.lang.Exception
		 *                Thrown if an unexpected error occurred.
		 * @param options
		 *            options Options available are:
		 *            <ul>
		 *            <li>DK_CM_CONTENT - Replace the content </li>
		 *            <li>DK_CM_PART_NUMBER - Replace a content part at index
		 *            <i>partNumber.</i> </li>
		 *            <li>DK_CM_AUTO_CHECKIN - Check the object in after the
		 *            updateFrom(). </li>
		 *            <li>DK_CM_CHECKIN_NO_REPLACE - Check the object in after
		 *            the updateFrom() but do not replace similarly named
		 *            objects. </li>
		 *            <li>DK_CM_CONTENT_PREFETCH - Prefetch the content to the
		 *            client after the update.</li>
		 *            <li>DK_CM_MIME_DOC_TYPE - Store the document content into
		 *            the system. If the flag is not specified, a stream
		 *            document is assumed.</li>
		 *            </ul>
		 *            </p>
		 */
		public synchronized void updateFrom(int options) throws DKException,
				Exception
		{
			boolean updateRM = true;
			boolean updateMadeByAnother = false;
			// A content part is rejected with message 7181 before anything is logged or any
			// transaction starts.
			if (lobUtil.isPart(this))
			{ // content part can only be updated by component data handler
				throw new DKException(DKMessageICM.getMessage(7181), 7181);
			}
			if (logger.isEnabled_trace_entry_exit())
			{
				logger.trace_entry_exit("Enter DKLobICM.updateFrom():");
			}
			// Check if previously retrieved metadata is outdated, then throw an
			// exception
			// so that app can deal with it.

			if (_isMetaRetrieved && (resourceMeta.isLoadPending()))
			{
				if (logger.isEnabled_debug())
				{
					logger
							.debug("updateFrom():isLoadPending()"
									+ resourceMeta.isLoadPending());
				}
				throw new DKXDOError(DKMessageICM
						.getMessage(5106));
			}

			if (logger.isEnabled_trace())
			{
				logger.trace("updateFrom():Check3rdPartyParameters....");
			}
			// This check runs before the content is flagged as changed and before the transaction
			// starts, so a rejection here leaves no transaction open and no flag set.
			check3rdPartyParameters("updateFrom");
			setContentChanged(true);
			try
			{
				if (logger.isEnabled_trace())
				{
					logger
							.trace("DKLobICM::updateFrom(int)-->START IMPLICIT TRANSACTION");
				}
				startImplicitTransaction();
				// This is set inside the transaction and is not reset if the update fails.
				_isStreamObject = true;

				// validate if Pid object of item changed.
				// Versioning creates a new item in the DM server.
				// If item id changes, this method throws an exception.

				DKPidICM pidObject = getICMPid();
				validateICMPid(pidObject);

				int newVersionId = 0;
				updateRM = true;
				boolean attrsChanged = resImplObj.isAttrsChanged(this);

				if (attrsChanged || isContentChanged())
				{
					newVersionId = resImplObj.prepareUpdateResItem(this,
							options, updateRM, true, attrsChanged);

					// Retrieve the pid object and check if versionID has
					// changed.
					pidObject = (DKPidICM) getPidObject();
					if (lobUtil. versionIdChanged( pidObject, new Short(
							  (short) newVersionId)))
					{
						// The old version is saved before the pid is overwritten, so the catch
						// block can put it back if a later step fails.
						resourceMeta.setOldVersionId( pidObject
								.getVersionNumber());

						if (logger.isEnabled_debug())
						{
							logBuf.append(
									"DKLobICM::updateFrom()-->versionId has changed, the old")
									.append("version : ").append(
											pidObject.getVersionNumber()).append(
											" and the new").append("version : ")
									.append(newVersionId);
							// The buffer is emptied after use because logBuf is shared by every
							// method of this object.
							logger.debug(logBuf.toString());
							logBuf.setLength(0);
						}
						pidObject.setVersionNumber( String.valueOf(
								newVersionId));
					}

					// The store and replace checks are independent. When both are set, the content
					// is stored first and the replace order is sent afterwards, and each one adds
					// the Resource Manager response values to the update vector.
					if (resImplObj.getUpdateOnRMWithStoreOrder())
					{
						storeFrom();
						addRMResonseValuesToAttrsToUpdateVector();
					}
					if (resImplObj.getUpdateOnRMWithReplaceOrder())
					{
						// At this step the synchronous path passes 8, and updateFromAsync passes
						// 9.
						prepareParmsToBeSentToRM(8);
						if (!validatePrimaryRMForStoreOrReplace(
								 -1,
								 7, null, -1L))
						{
							throw new DKException(DKMessageICM
									.getMessage(3904));
						}
						// Check if the object is video or audio. If it is then
						// retrieve
						// duration and bitrate for the same. video data type is
						// 4 and audio data type is 5
						int dataClassId = lobUtil.getXDOClassId(this);
						// Duration and bitrate are queued only for these two class ids and only on
						// the replace path. The asynchronous variant never adds them.
						if ((dataClassId == 4) || (dataClassId == 5))
						{

							DKNVPair aTempAttr = new DKNVPair(
									"MEDIADURSECONDS", new Integer(resourceMeta					
											.getStreamDuration()));
							resourceMeta.setAttributesToUpdate(aTempAttr);
							aTempAttr = new DKNVPair("MEDIABITRATE",
									new Integer( resourceMeta
											.getStreamBitrate()));
							resourceMeta.setAttributesToUpdate(aTempAttr);

						}
						addRMResonseValuesToAttrsToUpdateVector();
					}
					resImplObj.updateResItem(this, options, updateMadeByAnother);
					getTxManager().updateObjectData(this);
					updateMadeByAnother = true;
				}
				resImplObj.updateLinks( this);
				// updateMadeByAnother becomes true only after updateResItem has run. The explicit
				// checkIn therefore happens only when nothing was updated and bit 0x2000 is set in
				// options.
				if (!updateMadeByAnother && ((options & 0x2000) > 0))
					checkIn(this);

				if (logger.isEnabled_trace())
				{
					logger
							.trace("DKLobICM::updateFrom(int)-->COMMIT IMPLICIT TRANSACTION");
				}
				commitImplicitTransaction();

				if (logger.isEnabled_trace_entry_exit())
				{
					logger.trace_entry_exit("Exit#DKLobICM::updateFrom()...");
				}
			}

			catch (Exception e)
			{
				( ( DKPidICM)this.getPidObject())
						.setVersionNumber(resourceMeta.getOldVersionId());
				// The pid version number has just been reset from resourceMeta, so a failed update
				// does not leave the new version id on the pid. The exception is rethrown
				// unchanged after the rollback.
				rollbackImplicitTransaction();
				logger.error(e.toString());
				throw (e);
			}
			finally
			{
				// clear the attributes of update vector in the resourceMeta
				// object

				if (logger.isEnabled_debug())
				{
					logger
							.debug("clear the attributes of update vector in the resourceMeta object");
				}
				// This runs on success and on failure. Queued attributes, changed flags and the
				// retrieved-metadata mark never carry over into the next call.
				resourceMeta.clearResAttrsToUpdate();
				// to clear the state after update

				resImplObj.clearStateAfterUpdate();

				setContentChanged(false);
				
				 resourceMeta.setChangedFlag(false);
				 
				this._isMetaRetrieved = false;
			}
		}

		/**
		 * Update the content from the third part data source specified in
		 * parameters. The version number of the source document is updated.
		 * 
		 * @param hostname
		 *            Hostname, may be null.
		 * @param uid
		 *            User ID, may be null.
		 * @param password
		 *            Password, may be null.
		 * @param thirdPartyProtocol
		 *            Protocol, i.e., http, shttp, ftp, may be null.
		 * @param port
		 *            Port number.
		 * @param filename
		 *            Filename, may be null.
		 * @param options
		 *            The option valid for all Resource Manager types: <LI>
		 *            DK_CM_PART_NUMBER. Replace a content part at index
		 *            partNumber.
		 *            </p>
		 * 
		 * @exception com.ibm.mm.sdk.common.DKException
		 *                Thrown if C++ library error has been caught.
		 * @exception java.lang.Exception
		 *                Thrown if any unexpected system exception(s) have
		 *                occurred.
		 */
		public synchronized void updateFrom(String hostname, String uid,
				String password, String thirdPartyProtocol, int port,
				String filename, int options) throws DKException, Exception
		{
			// These values stay in the fields after the call returns, whether the update succeeds
			// or fails.
			this._filename = filename;
			this._hostname = hostname;
			this._uid = uid;
			this._passwd = password;
			this._port = port;
			this._protocol = thirdPartyProtocol;
			// This clears a flag that an earlier updateFromAsync call may have left set on this
			// object.
			_asyncflag = false; // synchronous
			updateFrom(options);

		}

		/**
		 * Updates asynchronously the content from the third part data source
		 * specified in parameters. The version number of the source document is
		 * updated, however the source document's metadata will not reflect the
		 * changes - i.e. version number, update timestamp, and protocols will
		 * not be changed. After this call the developer is responsible for
		 * intermittently watching the state of the update by calling
		 * DKDDOICM::updateMeta(Options.DK_CM_LOADPENDING) and providing the
		 * source document's PID.The OUT_OF_SYNCH exception will be thrown, if
		 * any metadata field is accessed while the update is pending.
		 * 
		 * @param hostname
		 *            Hostname, may be null.
		 * @param uid
		 *            User ID, may be null.
		 * @param password
		 *            Password, may be null.
		 * @param thirdPartyProtocol
		 *            Protocol, i.e., http, shttp, ftp, may be null.
		 * @param port
		 *            Port number.
		 * @param filename
		 *            Filename, may be null.
		 * @param options
		 *            The option valid for all Resource Manager types: <LI>
		 *            DK_CM_PART_NUMBER. Replace a content part at index
		 *            partNumber.
		 *            </p>
		 * @exception com.ibm.mm.sdk.common.DKException
		 *                Thrown if C++ library error has been caught.
		 * @exception java.lang.Exception
		 *                Thrown if any unexpected system exception(s) have
		 *                occurred.
		 */
		public synchronized void updateFromAsync(String hostname, String uid,
				String password, String thirdPartyProtocol, int port,
				String filename, int options) throws DKException, Exception
		{

			this._filename = filename;
			this._hostname = hostname;
			this._uid = uid;
			this._passwd = password;
			this._port = port;
			this._protocol = thirdPartyProtocol;
			// updateFromAsync(int) reads this flag to add bit 8 to the options.
			_asyncflag = true; // asynchronous

			updateFromAsync(options);
		}

		/**
		 * Update the content asynchronously from the file name specified in the
		 * m_filename member variable. The version number of the source document
		 * version is updated. After this call the developer is responsible for
		 * intermittently watching the state of the update by calling
		 * DKDDOICM::updateMeta(Options.DK_CM_LOADPENDING) and providing the
		 * source document's PID. The OUT_OF_SYNCH exception will be thrown, if
		 * any metadata field is accessed while the update is pending. <b>
		 * EXCEPTIONS throws</b>:
		 * <ul>
		 * <li><b>DKException</b></li>
		 * <li><b>Exception</b></li>
		 * <li>
		 * <b>Required privileges:</b> Execute permission to the content object,
		 * Read and Write access to the item, and Connect access to the library.
		 * </li>
		 * </ul>\
		 * 
		 * @exception com.ibm.mm.sdk.common.DKException
		 *                Thrown if a C++ library error was encountered.
		 * @exception java.lang.Exception
		 *                Thrown if an unexpected error occurred.
		 *  
		 */
		public void updateFromAsync() throws DKException, Exception
		{
			// This method is not synchronized itself. The lock is taken by updateFromAsync(int).
			this.updateFromAsync(0);

		}

		/**
		 * Update the content asynchronously from the file name specified in the
		 * m_filename member variable. The version number of the source document
		 * version is updated. After this call the developer is responsible for
		 * intermittently watching the state of the update by calling
		 * DKDDOICM::updateMeta(Options.DK_CM_LOADPENDING) and providing the
		 * source document's PID. The OUT_OF_SYNCH exception will be thrown, if
		 * any metadata field is accessed while the update is pending. <b>
		 * EXCEPTIONS throws</b>:
		 * <ul>
		 * <li><b>DKException</b></li>
		 * <li><b>Exception</b></li>
		 * <li>
		 * <b>Required privileges:</b> Execute permission to the content object,
		 * Read and Write access to the item, and Connect access to the library.
		 * </li>
		 * </ul>\
		 * 
		 * @exception com.ibm.mm.sdk.common.DKException
		 *                Thrown if a C++ library error was encountered.
		 * @exception java.lang.Exception
		 *                Thrown if an unexpected error occurred.
		 *  
		 */
		public synchronized void updateFromAsync(int options) throws DKException,
				Exception
		{
			// The seven-argument async overload sets _asyncflag before it delegates here, so only
			// then is bit 8 added to the options passed on. The no-argument overload adds the bit
			// only if an earlier call left the flag set.
			if (_asyncflag)
				options = options | 8;

			boolean updateRM = true;
			boolean updateMadeByAnother = false;
			// Content parts are rejected with message 7181 before any other step, as in the
			// synchronous variant.
			if (lobUtil.isPart(this))
			{ // content part can only be updated by component data handler
				throw new DKException(DKMessageICM.getMessage(7181), 7181);
			}
			if (logger.isEnabled_trace_entry_exit())
			{
				logger.trace_entry_exit("Enter DKLobICM.updateFromAsync():");
			}
			// Check if previously retrieved metadata is outdated, then throw an
			// exception
			// so that app can deal with it.

			if (_isMetaRetrieved && (resourceMeta.isLoadPending()))
			{
				if (logger.isEnabled_debug())
				{
					logger
							.debug("updateFromAsync():isLoadPending()"
									+ resourceMeta.isLoadPending());
				}
				throw new DKXDOError(DKMessageICM
						.getMessage(5106));
			}

			if (logger.isEnabled_trace())
			{
				logger.trace("updateFromAsync():Check3rdPartyParameters....");
			}
			check3rdPartyParameters("updateFrom");
			setContentChanged(true);
			try
			{
				if (logger.isEnabled_trace())
				{
					logger
							.trace("DKLobICM::updateFromAsync()-->START IMPLICIT TRANSACTION");
				}
				startImplicitTransaction();
				_isStreamObject = true;

				// validate if Pid object of item changed.
				// Versioning creates a new item in the DM server.
				// If item id changes, this method throws an exception.

				DKPidICM pidObject = getICMPid();
				validateICMPid(pidObject);

				int newVersionId = 0;
				updateRM = true;
				boolean attrsChanged = resImplObj.isAttrsChanged(this);

				if (attrsChanged || isContentChanged())
				{
					newVersionId = resImplObj.prepareUpdateResItem(this,
							options, updateRM, true, attrsChanged);

					// Retrieve the pid object and check if versionID has
					// changed.
					pidObject =  (DKPidICM) getPidObject();
					if (lobUtil.versionIdChanged(pidObject, new Short(
							(short) newVersionId)))
					{
						// The old version is saved before the pid is overwritten, so the catch
						// block can restore it on failure.
						resourceMeta.setOldVersionId( pidObject
								.getVersionNumber());

						pidObject.setVersionNumber(String.valueOf( newVersionId));
					}

					// Set the flag for resource meta object to indicate that the
					// state is being loaded in background.
					resourceMeta.setLoadPending(true);

					if (resImplObj.getUpdateOnRMWithStoreOrder())
					{
						storeFromAsync();
						addRMResonseValuesToAttrsToUpdateVector();
					}
					if (resImplObj.getUpdateOnRMWithReplaceOrder())
					{
						// At this step the asynchronous path passes 9, and updateFrom(int) passes
						// 8. A failed validation here reports message 7160 instead of 3904.
						prepareParmsToBeSentToRM(9);
						if (!validatePrimaryRMForStoreOrReplace(
								 -1,
								 7, null, -1L))
						{
							throw new DKException(DKMessageICM
									.getMessage(7160));
						}
						addRMResonseValuesToAttrsToUpdateVector();
					}
					resImplObj.updateResItem(this, options, updateMadeByAnother);
					getTxManager().updateObjectData(this);
					updateMadeByAnother = true;
				}
				resImplObj.updateLinks(this);
				// This follows the same rule as in updateFrom(int): checkIn runs only when no
				// update was made and bit 0x2000 is set.
				if (!updateMadeByAnother && ((options & 0x2000) > 0))
					checkIn(this);

				if (logger.isEnabled_trace())
				{
					logger
							.trace("DKLobICM::updateFromAsync(int)-->COMMIT IMPLICIT TRANSACTION");
				}
				commitImplicitTransaction();

				if (logger.isEnabled_trace_entry_exit())
				{
					logger
							.trace_entry_exit("Exit#DKLobICM::updateFromAsync()....");
				}
			}

			catch (Exception e)
			{
				( ( DKPidICM)this.getPidObject())
						.setVersionNumber(resourceMeta.getOldVersionId());

				rollbackImplicitTransaction();
				logger.error(e.toString());
				throw (e);
			}
			finally
			{
				// clear the attributes of update vector in the resourceMeta
				// object

				if (logger.isEnabled_debug())
				{
					logger
							.debug("clear the attributes of update vector in the resourceMeta object");
				}
				// This runs on success and on failure. The next call starts with no queued
				// attributes and no retrieved-metadata mark.
				resourceMeta.clearResAttrsToUpdate();
				// to clear the state after update

				resImplObj.clearStateAfterUpdate();

				setContentChanged(false);

				resourceMeta.setChangedFlag(false);

				this._isMetaRetrieved = false;
			}
		}

		/**
		 * Delete a data item from the Library Server and all relevant tables
		 * and the data content from the Resource Manager.
		 * <p>
		 * <b> EXCEPTIONS throws</b>:
		 * <ul>
		 * <li><b>DKException</b></li>
		 * <li><b>Exception</b></li>
		 * </ul>
		 * </p>
		 * 
		 * @exception com.ibm.mm.sdk.common.DKException
		 *                Thrown if C++ library error has been caught.
		 * @exception java.lang.Exception
		 *                Thrown if any unexpected system exception(s) have
		 *                occurred.
		 */
		public void del() throws DKException, Exception
		{
			delete(true);
		}

		/**
		 * Delete a data item from the Library Server and all relevant tables .
		 * Optionally can specify to delete data content from the Resource
		 * Manager.
		 * <p>
		 * 
		 * @param clearContent
		 *            Specify whether delete data content from Resource Manager.
		 *            <ul>
		 *            <li>true - Delete the content from Resource Manager</li>
		 *            <li>false - Do not delete the content from Resource
		 *            Manager</li>
		 *            </ul>
		 *  
		 */
		public void del(boolean clearContent) throws DKException, Exception
		{
			delete(clearContent);
		}

		private synchronized void delete(boolean clearContent) throws DKException,
				Exception
		{
			try
			{
				if (logger.isEnabled_trace())
				{
					logger.trace("DKLobICM::delete()-->START IMPLICIT TRANSACTION");
				}
				// The item delete and the content clearing share one implicit transaction. Any
				// exception rolls it back and is rethrown unchanged.
				startImplicitTransaction();
				super.del();

				// The content is cleared only after super.del() returned without an exception.
				if (clearContent)
					setContent(null);

				if (logger.isEnabled_trace())
				{
					logger
							.trace("DKLobICM::delete()-->COMMIT IMPLICIT TRANSACTION");
				}
				commitImplicitTransaction();

			}
			catch (Exception e)
			{
				rollbackImplicitTransaction();
				throw e;
			}
		}

		/**
		 * Not supported; always throws a usage error.
		 * 
		 * @exception com.ibm.mm.sdk.common.DKException
		 *                Always thrown.
		 * @param rm
		 *            Resource manager code name
		 * @param collName
		 *            Collection name
		 * @param replicaLevel
		 *            Replication Level
		 * @param replicaInfo
		 *            Replication information
		 */
		public void addReplicaInfo(String rm, String collName, int replicaLevel,
				String replicaInfo) throws DKException, Exception
		{
			throw new DKUsageError(DKMessage.getMessage(341)
					+ this.getClass().getName() + ".setOption() ", 341);
		}

		/**
		 * Adds RMInfo object to the RMList
		 * 
		 * @param info
		 *            RMInfo object.
		 * 
		 * @exception DKException.
		 * @exception Exception.
		 *  
		 */
		public void addRMInfo(DKRMInfoICM info) throws DKException, Exception
		{
			// The entry is keyed by the RM code and collection id taken from the info object
			// itself. A null info throws NullPointerException here.
			replicas.addRMInfo(info.getRMCode(), info.getCollectionId(), info);
		}

		/**
		 * Not supported; always throws a usage error.
		 * 
		 * @param rmObjName
		 *            Resource Manager repository name.
		 * @param collectionName
		 *            SMS collection name.
		 * @param repIds
		 *            Replica ids.
		 * @param values
		 *            Replica location strings
		 * @exception com.ibm.mm.sdk.common.DKException
		 *                Always thrown.
		 */
		public void addReplicaInfo(String rmObjName, String collectionName,
				int[] repIds, String[] values) throws DKException, Exception
		{
			throw new DKUsageError(DKMessage.getMessage(341)
					+ this.getClass().getName() + ".setOption() ", 341);

		}

		/**
		 * Produce the XML representation of the object together with the
		 * specific info.
		 * <p>
		 * <b>EXCEPTIONS throws</b>:
		 * <ul>
		 * <li> <b>DKException</b></li>
		 * <li> <b>Exception</b></li>
		 * </ul>
		 * </p>
		 * 
		 * @exception com.ibm.mm.sdk.common.DKException
		 *                Thrown if C++ library error has been caught.
		 * @exception java.lang.Exception
		 *                Thrown if any unexpected system exception(s) have
		 *                occurred.
		 * @param options
		 *            currently not used
		 * @param xmlInfo
		 *            xml information
		 * @param parentElement
		 *            parent element node
		 */
		public void toXMLTree(Object xmlInfo, Object parentElement, int options)
				throws DKException, Exception
		{

			// content is not null or third party parameters are set
			if (getContent() != null || thirdPartyParameters())
			{
				// Nothing is written for this object when it has neither content nor third-party
				// parameters.
				Element xdoElement = produceElemXdoValue(xmlInfo,
						parentElement);
				// The specific info goes into xdoElement before the content wrapper, which fixes
				// the order of the children.
				produceElemSpecificInfo(xmlInfo, xdoElement);
				// if nolob option specified, don't generate xdoContent element
				if ((((PXMLUtilInstanceInfo) xmlInfo).options & 1) == 1)
				{
					((PXMLUtilInstanceInfo) xmlInfo).xdoFileName = "";
				}
				else
				{
					// The wrapper is built only when bit 1 of the xmlInfo options is clear.
					// Otherwise the file name in xmlInfo is emptied and no content is written.
					Element wrapper = ((PXMLUtilInstanceInfo) xmlInfo).doc
							.createElement("xdoContent");
					// Get and insert the corresponding source document's
					// content.
					getXdoContent(xmlInfo, wrapper, null);
					// bBase64 is reset right after the content is appended, so the next object
					// written with the same xmlInfo starts with it cleared.
					xdoElement.appendChild(wrapper);
					// set the flag to false
					((PXMLUtilInstanceInfo) xmlInfo).bBase64 = false;
				}
				((Element) parentElement).appendChild(xdoElement);
			}
		}

		/**
		 * Produces the part specific information for the current source document
		 * content part.
		 * 
		 * @exception com.ibm.mm.sdk.common.DKException
		 *                Thrown if a C++ library error was caught.
		 * @exception java.lang.Exception
		 *                Thrown if an unexpected error occurred.
		 * @param xmlInfo
		 *            Pointer to a PXMLUtilInstanceInfo helper structure
		 *            containing information and flags.
		 * @param parentElement
		 *            The parent element node.
		 */
		protected void produceElemSpecificInfo(Object xmlInfo, Object parentElement)
				throws DKException, Exception
		{
			Element specInfo = null;
			// _partNumber starts at -1, so a part number element is written only after the number
			// has been set above zero.
			if (_partNumber > 0)
			{
				Integer index = new Integer( _partNumber);
				specInfo = ((PXMLUtilInstanceInfo) xmlInfo).doc
						.createElement("specificInfo");
				specInfo.setAttribute("infoGroup", "partsInfo");
				specInfo.setAttribute("infoName", "partNumber");
				specInfo.setAttribute("infoValue", index.toString());
				((Element) parentElement).appendChild(specInfo);
			}

			// Each value gets an element only when it is non-null and non-empty. The numeric
			// values need to be non-zero. Unset values leave no element, and the elements always
			// appear in this order.
			String hostname = null;
			hostname = getThirdPartyHostname();
			if (hostname != null && !hostname.equals(""))
			{
				specInfo = ((PXMLUtilInstanceInfo) xmlInfo).doc
						.createElement("specificInfo");
				specInfo.setAttribute("infoGroup", "thirdPartyInfo");
				specInfo.setAttribute("infoName", "hostName");
				specInfo.setAttribute("infoValue", hostname);
				((Element) parentElement).appendChild(specInfo);
			}

			String user = null;
			user = getThirdPartyUserid();
			if (user != null && !user.equals(""))
			{
				specInfo = ((PXMLUtilInstanceInfo) xmlInfo).doc
						.createElement("specificInfo");
				specInfo.setAttribute("infoGroup", "thirdPartyInfo");
				specInfo.setAttribute("infoName", "user");
				specInfo.setAttribute("infoValue", user);
				((Element) parentElement).appendChild(specInfo);
			}

			String password = null;
			password = getThirdPartyPassword();
			if (password != null && !password.equals(""))
			{
				specInfo = ((PXMLUtilInstanceInfo) xmlInfo).doc
						.createElement("specificInfo");
				specInfo.setAttribute("infoGroup", "thirdPartyInfo");
				specInfo.setAttribute("infoName", "password");
				specInfo.setAttribute("infoValue", password);
				((Element) parentElement).appendChild(specInfo);
			}

			int port = 0;
			port = getThirdPartyPort();
			if (port != 0)
			{
				Integer portint = new Integer(port);
				specInfo = ((PXMLUtilInstanceInfo) xmlInfo).doc
						.createElement("specificInfo");
				specInfo.setAttribute("infoGroup", "thirdPartyInfo");
				specInfo.setAttribute("infoName", "port");
				specInfo.setAttribute("infoValue", portint.toString());
				((Element) parentElement).appendChild(specInfo);
			}

			String filename = null;
			filename = this.getInputFilename();
			if (filename != null && !filename.equals(""))
			{
				specInfo = ((PXMLUtilInstanceInfo) xmlInfo).doc
						.createElement("specificInfo");
				specInfo.setAttribute("infoGroup", "thirdPartyInfo");
				specInfo.setAttribute("infoName", "fileName");
				specInfo.setAttribute("infoValue", filename);
				((Element) parentElement).appendChild(specInfo);
			}

			String filelist = null;
			filelist = this.getInputFilelist();
			if (filelist != null && !filelist.equals(""))
			{
				specInfo = ((PXMLUtilInstanceInfo) xmlInfo).doc
						.createElement("specificInfo");
				specInfo.setAttribute("infoGroup", "thirdPartyInfo");
				specInfo.setAttribute("infoName", "fileList");
				specInfo.setAttribute("infoValue", filelist);
				((Element) parentElement).appendChild(specInfo);
			}

			String filepath = null;
			filepath = this.getInputFilepath();
			if (filepath != null && !filepath.equals(""))
			{
				specInfo = ((PXMLUtilInstanceInfo) xmlInfo).doc
						.createElement("specificInfo");
				specInfo.setAttribute("infoGroup", "thirdPartyInfo");
				specInfo.setAttribute("infoName", "filePath");
				specInfo.setAttribute("infoValue", filepath);
				((Element) parentElement).appendChild(specInfo);
			}

			String protocol = null;
			protocol = getInputProtocol();
			if (protocol != null && !protocol.equals(""))
			{
				specInfo = ((PXMLUtilInstanceInfo) xmlInfo).doc
						.createElement("specificInfo");
				specInfo.setAttribute("infoGroup", "thirdPartyInfo");
				specInfo.setAttribute("infoName", "inputProtocol");
				specInfo.setAttribute("infoValue", protocol);
				((Element) parentElement).appendChild(specInfo);
			}

			int length = 0;
			length = getInputContentlength();
			if (length != 0)
			{
				Integer lengthint = new Integer(length);
				specInfo = ((PXMLUtilInstanceInfo) xmlInfo).doc
						.createElement("specificInfo");
				specInfo.setAttribute("infoGroup", "thirdPartyInfo");
				specInfo.setAttribute("infoName", "length");
				specInfo.setAttribute("infoValue", lengthint.toString());
				((Element) parentElement).appendChild(specInfo);
			}
		}

		/*
		 * Indicates if third party parameters exist or not
		 */
		protected boolean thirdPartyParameters()
		{
			// Protocol and content length are not checked here. Either one alone does not make
			// this return true, even though produceElemSpecificInfo writes both.
			String hostname = null;

			hostname = getThirdPartyHostname();
			if (hostname != null && !hostname.equals(""))
			{
				return true;
			}

			String user = null;
			user = getThirdPartyUserid();
			if (user != null && !user.equals(""))
			{
				return true;
			}

			String password = null;
			password = getThirdPartyPassword();
			if (password != null && !password.equals(""))
			{
				return true;
			}

			if (getThirdPartyPort() != 0)
				return true;

			String filename = null;
			filename = this.getInputFilename();
			if (filename != null && !filename.equals(""))
			{
				return true;
			}

			String filelist = null;
			filelist = this.getInputFilelist();
			if (filelist != null && !filelist.equals(""))
			{
				return true;
			}

			String filepath = null;
			filepath = this.getInputFilepath();
			if (filepath != null && !filepath.equals(""))
			{
				return true;
			}

			// goes only if all return values were false
			return false;
		}

		/*
		 * Retrieves the metadata and sends a query order to the resource
		 * manager.
		 */
		public void querySMSInfo() throws DKException, Exception
		{
			// Metadata is retrieved before the order is prepared, so the order carries the current
			// version and update timestamp. Message 7167 is thrown if validation fails.
			retrieveMeta();
			prepareQueryOrder();
			if (!validatePrimaryRMForStoreOrReplace( -1,
					 7, null, -1L))
			{
				throw new DKException(DKMessageICM.getMessage(7167));
			}
		}

		// Not supported; always throws a usage error.
		public synchronized void changeSMSInfo(String targetResourceName,
				String targetCollectionName) throws DKException, Exception
		{
			throw new DKUsageError(DKMessage.getMessage(341)
					+ this.getClass().getName() + ".add() ", 341);
		}

		public synchronized void changeSMSInfo(String targetCollectionName)
				throws DKException, Exception
		{
			if (logger.isEnabled_trace_entry_exit())
			{
				logger.trace_entry_exit("Enter#DKLobICM::changeSMSInfo()-->");
			}
			// set the target collection
			storageInfo.setCollectionName( targetCollectionName);
			// calls change storage to perform the actual work.
			changeStorage();
			if (logger.isEnabled_trace_entry_exit())
			{
				logger.trace_entry_exit("Exit#DKLobICM::changeSMSInfo()..");
			}
		}

		/**
		 * Prepares changeSMS order to be sent to the RM.
		 */
		private void prepareChangeSMSOrder(String sourceCollectionName)
				throws DKException, Exception
		{
			// The transaction id is read once, so the debug log and the order carry the same
			// value.
			String txId = null;
			txId = getTxManager().getTxId();

			if (logger.isEnabled_debug())
			{
				// logBuf is a shared field. It is emptied after each debug message so that text
				// does not pile up across calls.
				logBuf.append("order  =").append("changeSMS").append(
						lineSep);
				logBuf.append("lsname  =").append(lsname).append(lineSep);
				logBuf.append("token   =").append(getToken()).append(lineSep);
				logBuf.append("objname  =").append(getResourceName()).append(
						lineSep);
				logBuf.append("itemid  =").append(itemID).append(lineSep);
				logBuf.append("version  =").append(ver).append(lineSep);
				logBuf.append("Source collection  =").append(
						sourceCollectionName).append(lineSep);

				logBuf.append("txid  =").append(txId).append(lineSep);
				logBuf.append("user  =").append(user).append(lineSep);

				logBuf.append("CreatedTimestamp  =").append(getCreatedTimestamp())
						.append(lineSep);
				logBuf.append("targetCollectoin  =").append(
						storageInfo.getCollectionName()).append(lineSep);
				logger.debug(logBuf.toString());
				logBuf.setLength(0);
			}

			// The order values come from the getters and from the caller's source collection. The
			// target collection is the one stored in storageInfo by changeSMSInfo.
			checkAndSetRMParms("order",  "changeSMS");
			checkAndSetRMParms("libname", getLSTuple());
			checkAndSetRMParms("token", getToken());
			checkAndSetRMParms("objname", getResourceName());
			checkAndSetRMParms("item-id", getItemId());
			checkAndSetRMParms("version", getVersionNumber());
			// Source collection name is being set by caller as the collection
			// when
			// object was first stored, may not be the current loc of object.
			checkAndSetRMParms("collection", sourceCollectionName);
			checkAndSetRMParms("user", this.user);
			checkAndSetRMParms("txid", txId);
			checkAndSetRMParms("create-date", getCreatedTimestamp());
			checkAndSetRMParms("target-collection", storageInfo
					.getCollectionName());

		}

		/**
		 * Prepares query order to be send to the RM to get the attributes of
		 * the object from the RM
		 */
		private void prepareQueryOrder() throws DKException, Exception
		{
			// The collection name is read once, so the logged value and the order value agree.
			String collectionName = this.getSMSCollName();

			if (logger.isEnabled_debug())
			{
				logBuf.append("DKLobICM::prepareQueryOrder==>").append(
						lineSep);
				logBuf.append("order  =query").append("\n");

				logBuf.append("lsname  =" + this.lsname + "\n");
				logBuf.append("token   =" + this.getToken() + "\n");
				logBuf.append("objname  =" + this.getResourceName() + "\n");
				logBuf.append("itemid  =" + this.getItemId() + "\n");
				logBuf.append("version  =" + getVersionNumber() + "\n");

				logBuf.append("collection  =" + collectionName + "\n");
				logBuf.append("txid  =" + this.txID + "\n");
				logBuf.append("user  =" + this.user + "\n");
				logBuf
						.append("UpdatedTimestamp  =" + getUpdatedTimestamp()
								+ "\n");
				logger.debug(logBuf.toString());
				logBuf.setLength(0);
			}

			// The query order sends the update timestamp, not the creation timestamp. It carries
			// no user or transaction id.
			checkAndSetRMParms("order", "query");
			checkAndSetRMParms("libname", getLSTuple());
			checkAndSetRMParms("token", getToken());
			checkAndSetRMParms("objname", getResourceName());
			checkAndSetRMParms("item-id", getItemId());
			checkAndSetRMParms("version", getVersionNumber());
			checkAndSetRMParms("collection", collectionName);
			checkAndSetRMParms("update-date", getUpdatedTimestamp());

		}

		/**
		 * Not supported; always throws a usage error.
		 */
		public boolean prefetchContent() throws DKException, Exception
		{
			throw new DKUsageError(DKMessage.getMessage(341)
					+ this.getClass().getName() + ".add() ", 341);

		}
	}
