package com.ibm.mm.sdk.common;
import com.ibm.mm.sdk.internal.PLobResourceICM;
import com.ibm.mm.sdk.internal.PLobUtilICM;
import com.ibm.mm.sdk.internal.PResItemICM;
import com.ibm.mm.sdk.internal.PResourceMetaICM;
import com.ibm.mm.sdk.internal.PXMLUtilInstanceInfo;
import java.io.Serializable;

import org.w3c.dom.Element;

/**
* Provides methods for working with Integrated Content Manager large objects
* such as digital images, audio clips, and video clips.
* <br>
*/

public class DKLobICM extends dkResource implements DKConstantICM,
        DKMessageIdICM, Serializable {

    /**
     * The transient fields are not written by serialization.
     */
    protected transient DKReplicaInfoICM replicas = null;

    protected transient PLobUtilICM lobUtil = null;

    protected transient PLobResourceICM resource = null;

    protected transient PResourceMetaICM resourceMeta = null;
    
    protected transient PResItemICM resImplObj = null;

    /**
     * Reused for debug messages and emptied with setLength(0) after each one, so text does not
     * build up across calls.
     */
    protected StringBuffer logBuf = new StringBuffer();

    public boolean _asyncflag = false; // requests an asynchronous update from updateFromAsync(int)
    public boolean _isStreamObject = false; // flag to check for streams
 
    /**
     * -1 means no part number. Only positive values are written to XML.
     */
    private int _partNumber = -1; //For part loading/storing
 

    private boolean _isMetaRetrieved = false;

    protected String _hostname = "";

    protected int _port = 0;

    protected String _protocol = "";

    protected String _filename = "";

    protected String _uid = "";

    protected String _passwd = "";


    /**
    * Updates the content of the large object on the resource manager.
    *<br><br>
    * @param option will control the operation under various conditions.
    * <ul>
    * <li>0x2000: check the object in if nothing was updated</li>
    * </ul>
    */
    public synchronized void updateFrom(int option)
        throws DKException, Exception {
        // Without a datastore there is no transaction to start, so the call fails with 422 before
        // any state is touched.
        if (_ds == null){
            throw new DKUsageError(DKMessage.getMessage(422), 422);
		}
        boolean isUpdated = false;

         // Parts cannot be updated through this method and are rejected with 7181.
         if (lobUtil.isPart(this))
             throw new DKException(DKMessageICM.getMessage(7181), 7181);

        if (logger.isEnabled_trace_entry_exit() || logger.isEnabled_perf()) {
            logger.perf(" + DKLobICM.updateFrom()");
        }

        // Rejects the update while a load is still pending, but only when metadata was retrieved
        // for this object. Otherwise the check is skipped.
        if (_isMetaRetrieved && resourceMeta.isLoadPending()) {
            if (logger.isEnabled_debug())
                logger.debug("updateFrom():isLoadPending()"
                        + resourceMeta.isLoadPending());
            throw new DKXDOError(DKMessageICM.getMessage(5106));
        }
        
        if (logger.isEnabled_trace())
            logger.trace("updateFrom():Check3rdPartyParameters....");
        
        check3rdPartyParameters("updateFrom");
        
        // This is the only state change made before the try block. All the precondition checks
        // above throw before it.
        resource.setDataChangedDeferredRead();
        
        DKItemExitsICM itemExits = null;
        DKExitPropertiesICM itemExitProperties = null;

    try {
            // begin transaction with implicit commit/rollback
            if (logger.isEnabled_trace())
                logger.trace("DKLobICM::updateFrom(int)-->START IMPLICIT TRANSACTION");
            startImplicitTransaction();
            
            // Left true after the call, even on failure. Nothing here resets it.
            _isStreamObject = true;
            
            validateICMPid(getICMPid());
            
            boolean rmResChanged = true;
            boolean attrsChanged = resImplObj.isAttrsChanged(this);
                
            // When neither attributes nor content changed, no exits are looked up, nothing is sent
            // to the resource manager and isUpdated stays false.
            if (attrsChanged || isContentChanged()) {
              itemExits =
                PUtilICM.getItemExits((dkDatastoreIntICM) getDatastore());
        itemExitProperties =
                PUtilICM.getItemExitProperties((dkDatastoreIntICM) getDatastore());

              // perform wrapped metadata continue processing if exits supported
              PCommonExitEngineICM.exitOpContinueExits(this,
                      (short) 1, itemExits, itemExitProperties,logger);

              // perform wrapped metadata preupdate processing if exits supported
              PCommonExitEngineICM.exitOpPreUpdateMeta(this,
                      (short) 1, itemExits, itemExitProperties,logger);
                
            // The returned number is compared with the PID's version. Only a different value
            // replaces the PID version below.
            int newVersionIdChanged = resImplObj.prepareUpdateResItem(this, option, rmResChanged, true, attrsChanged);

		 	DKPidICM pid = (DKPidICM)getPidObject();
            // The old version is saved before the PID is changed, because the catch block restores
            // the PID from this saved value.
            if (lobUtil.versionIdChanged(pid,
                    new Short((short) newVersionIdChanged))) {
                // save the old versionId
                resourceMeta.setOldVersionId(pid.getVersionNumber());

                if (logger.isEnabled_debug()) {
                    logBuf
                            .append("DKLobICM::updateFrom() ");
                    logBuf
                            .append("--> versionId has changed, the old");
                    logBuf.append("version : ");
                    logBuf.append(pid.getVersionNumber());
                    logBuf.
                            append(" and the new").
                            append("version : ");
                    logBuf.append(newVersionIdChanged);
                    logger.debug(logBuf.toString());
                    logBuf.setLength(0);
                }
                // update the versionId
                pid.setVersionNumber(String
                        .valueOf(newVersionIdChanged));
            }
            // The store order and the replace order are checked independently, so one update may
            // run both branches.
            if (resImplObj.getUpdateOnRMWithStoreOrder()) {
                storeFrom();
                // The resource manager response values are queued with the other attributes, so
                // updateResItem below writes them. The finally block clears the queue.
                addRMResonseValuesToAttrsToUpdateVector();
            }
            if (resImplObj.getUpdateOnRMWithReplaceOrder()) {
                
				// Header and trailer are not sent for this request. They are only logged here and
				// are set to null in the finally block.
				if(resource.getHeader() != null || resource.getTrailer() != null){
			 		logger.info("Warning: DKLobICM::udpateFrom --> header/trailer set will be " +
			 				"ignored,bcoz3rdParty request such as updateFrom/udpateromAsync does " +
			 				"not support adding header or trailer to content");
				}
			
				// The asynchronous variant passes 9 in the last argument and reports 7160 instead
				// of 3904.
				if (!validatePrimaryRMForStoreOrReplace(-1, 7, null, -1, 8)) {
                    throw new DKException(
                            DKMessageICM.getMessage(3904));
                }

                int objClass = lobUtil.getXDOClassId(this);
                
                //For audio/video objects, store duration and bitrate info as well
                if (objClass == 4 ||
                		objClass == 5) {
                	
                	DKNVPair aValue = new DKNVPair("MEDIADURSECONDS", new Integer(resourceMeta.getStreamDuration()));
                	resourceMeta.setAttributesToUpdate(aValue);
                	
                	DKNVPair aValue2 = new DKNVPair("MEDIABITRATE", new Integer(resourceMeta.getStreamBitrate()));
                	resourceMeta.setAttributesToUpdate(aValue2);
                }

                    addRMResonseValuesToAttrsToUpdateVector();
                }
            
            // update the item in document catalog
            resImplObj.updateResItem(this, option, false);
           
            getTxManager().updateObjectData(this);

            isUpdated = true;
            }
     
            // Links are updated even when neither attributes nor content changed.
            resImplObj.updateLinks(this);
            // Check-in happens only when nothing was updated and bit 0x2000 is set. For example,
            // an option of 0x2001 checks in an unchanged object, while 0x0001 does not.
            if ((!isUpdated)
                    && (option & 0x2000) > 0) {
                checkIn(this);
            }

            // commit the implicit transaction started above
            if (logger.isEnabled_trace())
                logger.trace("DKLobICM::updateFrom(int)-->COMMIT IMPLICIT TRANSACTION");
            commitImplicitTransaction();
            // Perform any post-operation metadata processing
            if (isUpdated){
                // The post-update exit runs after the commit and only when something was updated.
                PCommonExitEngineICM.exitOpPostUpdateMeta(this,
                        (short) 1,itemExits,itemExitProperties,logger);
            }
            if (logger.isEnabled_trace_entry_exit())
                logger.trace_entry_exit("Exit#DKLobICM::updateFrom()...");
        } catch (Exception e) {
            // reset versionId from PID
            DKPidICM pid = (DKPidICM) getPidObject();
            // Restores the PID version from the value saved when the version changed, so a failed
            // update does not leave the new version number on the PID.
            pid.setVersionNumber(resourceMeta.getOldVersionId());
            rollbackImplicitTransaction();
            logger.error(e.toString());
            // perform any metadata failure cleanup
            PCommonExitEngineICM.exitOpFailureCleanup(this,
                    (short) 1,itemExits,itemExitProperties,logger);
            throw e;
        } finally {

            if (logger.isEnabled_debug()){
                logger.debug("clear the attributes of update vector "
	            + "in the resourceMeta object");
            }
            // The queued attributes, change flags, header, trailer and replica list are reset
            // whether the update succeeded or threw.
            resourceMeta.clearResAttrsToUpdate();

            // clear the state variables in the resourceObject
            resImplObj.clearStateAfterUpdate();
                       
            resource.setHeader(null);
            resource.setTrailer(null);           
            resource.clearDataChanged();
            resourceMeta.setChangedFlag(false);
            // Reset after every call, successful or not, so the load-pending check above applies
            // only after metadata is retrieved again.
            _isMetaRetrieved = false;
            // Replica information added through addRMInfo is discarded after every update, whether
            // or not it succeeded.
            replicas.clearAll();
        } // end try/finally

        if (logger.isEnabled_trace_entry_exit() || logger.isEnabled_perf()) {
            logger.perf(" - DKLobICM.updateFrom():");
        } // end if EE
    } // end updateFrom()

    /**
    * Updates the content of the large object on the
    * resource manager from a third party server.
    *<br><br>
    * @param hostname               the host name of the third party server
    * @param userid                 the user id to be used on the 3RP body
    * @param passwd                 the password
    * @param protocol               the protocol
    * @param port                   the port
    * @param filename               the name of the file
    * @param option                 will control the operation under various conditions
    */
    public synchronized void updateFrom(String hostname, String userid,
            String passwd, String protocol, int port, String filename,
            int option) throws DKException, Exception {
        // The third-party values are kept in fields for check3rdPartyParameters and the update.
        // Clearing _asyncflag makes a later updateFromAsync(int) call leave bit 8 out.
        this._hostname = hostname;
        this._uid = userid;
        this._passwd = passwd;
        this._protocol = protocol;
        this._port = port;
        this._filename = filename;
        this._asyncflag = false;
        updateFrom(option);

    }

    /**
    * Initiates an asychronous update from a third party server.
    *<br>
    *
    * @param  hostname              the host name of the third party server
    * @param  userid                the user id to be used on the 3RP body
    * @param  passwd                the password
    * @param  protocol              the protocol
    * @param  port                  the port number to the 3RP server
    * @param  filename              the name of the file on the 3RP server
    * @param  option                will control the operation under various conditions
    *
    */
    public synchronized void updateFromAsync(
            String hostname,
            String userid,
            String passwd,
            String protocol,
            int port,
            String filename,
            int option)
            throws DKException, Exception {
        // Setting _asyncflag makes updateFromAsync(int) add bit 8 to the option.
        this._hostname = hostname;
        this._uid = userid;
        this._passwd = passwd;
        this._protocol = protocol;
        this._port = port;
        this._filename = filename;
        this._asyncflag = true;
        updateFromAsync(option);        
    }

    /**
    * Initiates an asychronous update from a third party server.
    *<br>
    *
    */
    public void updateFromAsync() throws DKException, Exception {
        // Passes option 0. Bit 8 is added only if _asyncflag was set by an earlier call.
        updateFromAsync(0);
    }
    /**
    * Initiates an asychronous update from a third party server.
    *<br>
    *
    * @param  option                will control the operation under various conditions
    *<br>
    */

    public synchronized void updateFromAsync(int option)
            throws DKException, Exception {

        if (_ds == null){
            throw new DKUsageError(DKMessage.getMessage(422), 422);
		}
        
        if (_asyncflag == true) {
            // Bit 8 is added only while _asyncflag is set, for example an option of 0x2000 becomes
            // 0x2008. The flag stays true after updateFromAsync(String,...) returns, so later
            // direct calls to this method also get bit 8 until updateFrom(String,...) resets it.
            option = option | 8;
        }
        
        boolean isUpdated = false;
 
         if (lobUtil.isPart(this))
             throw new DKException(DKMessageICM.getMessage(7181), 7181);
       
        if (logger.isEnabled_trace_entry_exit()) {
            logger.trace_entry_exit("Enter DKLobICM.updateFromAsync():");
        }

        if (_isMetaRetrieved && resourceMeta.isLoadPending()) {
            if (logger.isEnabled_debug())
                logger.debug("updateFromAsync():isLoadPending()"
                        + resourceMeta.isLoadPending());
            throw new DKXDOError(DKMessageICM.getMessage(5106));
        }
        
        if (logger.isEnabled_trace())
            logger.trace("updateFromAsync():Check3rdPartyParameters....");
        // Both update variants validate the third-party parameters under the name "updateFrom".
        check3rdPartyParameters("updateFrom");
        
        resource.setDataChangedDeferredRead();
        
        DKItemExitsICM itemExits = null;
        DKExitPropertiesICM itemExitProperties = null;

       try {
            // begin transaction with implicit commit/rollback
            if (logger.isEnabled_trace())
                logger.trace("DKLobICM::updateFromAsync()-->START IMPLICIT TRANSACTION");
            startImplicitTransaction();
            
            _isStreamObject = true;
            
            validateICMPid(getICMPid());
            
            boolean rmResChanged = true;
            boolean attrsChanged = resImplObj.isAttrsChanged(this);

            if (attrsChanged || isContentChanged()) {
            itemExits =
                PUtilICM.getItemExits((dkDatastoreIntICM) getDatastore());
        itemExitProperties =
            PUtilICM.getItemExitProperties((dkDatastoreIntICM) getDatastore());

              // perform wrapped metadata continue processing if exits supported
              PCommonExitEngineICM.exitOpContinueExits(this,
                      (short) 1, itemExits, itemExitProperties,logger);

              // perform wrapped metadata preupdate processing if exits supported
              PCommonExitEngineICM.exitOpPreUpdateMeta(this,
                      (short) 1, itemExits, itemExitProperties,logger);
                
            int newVersionIdChanged = resImplObj.prepareUpdateResItem(this, option, rmResChanged, true, attrsChanged);
           
            DKPidICM pid = (DKPidICM)getPidObject();
            if (lobUtil.versionIdChanged(pid,new Short((short) newVersionIdChanged))) {
                // save the old versionId
                resourceMeta.setOldVersionId(pid.getVersionNumber());

                // update the versionId
                pid.setVersionNumber(String
                        .valueOf(newVersionIdChanged));
            }
            if (resImplObj.getUpdateOnRMWithStoreOrder()) {
                storeFromAsync();
                // The copy is marked pending after storeFromAsync, and the resource manager
                // response values are queued as in the synchronous path.
                resourceMeta.setCopyPending(true);
                    addRMResonseValuesToAttrsToUpdateVector();
            }
            if (resImplObj.getUpdateOnRMWithReplaceOrder()) {
                
				if(resource.getHeader() != null || resource.getTrailer() != null){
			 		logger.info("Warning: DKLobICM::updateFromAsync --> header/trailer set will be " +
			 				"ignored,bcoz3rdParty request such as updateFrom/udpateromAsync does " +
			 				"not support adding header or trailer to content");
				}
			
				if (!validatePrimaryRMForStoreOrReplace(-1, 7, null, -1, 9)) {
                    throw new DKException(
                            DKMessageICM.getMessage(7160));
                }
                // The replace is only marked pending here. Unlike updateFrom, this path queues no
                // duration or bitrate attributes.
                resourceMeta.setReplacePending(true);
                
                    addRMResonseValuesToAttrsToUpdateVector();
                }
            
            // update the item in document catalog
            resImplObj.updateResItem(this, option, false);

            getTxManager().updateObjectData(this);
         
            isUpdated = true;
            }
      
            resImplObj.updateLinks(this);
            if ((!isUpdated)
                    && ((option & 0x2000) > 0)) {
                checkIn(this);
            }

            // commit the implicit transaction started above
            if (logger.isEnabled_trace())
                logger.trace("DKLobICM::updateFromAsync(int)-->COMMIT IMPLICIT TRANSACTION");
            commitImplicitTransaction();
            // Perform any post-operation metadata processing
            if (isUpdated){
                PCommonExitEngineICM.exitOpPostUpdateMeta(this,
                        (short) 1,itemExits,itemExitProperties,logger);
            }
            if (logger.isEnabled_trace_entry_exit())
                logger.trace_entry_exit("Exit#DKLobICM::updateFromAsync()....");
        } catch (Exception e) {
            // reset versionId from PID
            DKPidICM pid = (DKPidICM) getPidObject();
            pid.setVersionNumber(resourceMeta.getOldVersionId());
            rollbackImplicitTransaction();
            logger.error(e.toString());
            // perform any metadata failure cleanup
            PCommonExitEngineICM.exitOpFailureCleanup(this,
                    (short) 1,itemExits,itemExitProperties,logger);
            throw e;

        } finally {
            if (logger.isEnabled_debug()){
                logger.debug("clear the attributes of update vector "
	            + "in the resourceMeta object");
            }
            resourceMeta.clearResAttrsToUpdate();
            //  clear the state variables in the resourceObject
            resImplObj.clearStateAfterUpdate();
                        
            resource.setHeader(null);
            resource.setTrailer(null);                   
            resource.clearDataChanged();
            resourceMeta.setChangedFlag(false);
            _isMetaRetrieved = false;
            replicas.clearAll();

        }

    }

    /**
    * This method deletes the object and clears its content.
    */
    public void del() throws DKException, Exception {
        if (logger.isEnabled_perf())
            logger.perf(new StringBuffer().append("+ DKLobICM.del() ")
                    .append(this).toString());
        // Without an argument, the content is cleared as well as the object deleted.
        delete(true);
       
        if (logger.isEnabled_perf())
            logger.perf(new StringBuffer().append("- DKLobICM.del() ")
                    .append(this).toString());
    }

    /**
    * This method deletes the object and, if requested, clears its content.
    *
    * @param deleteObjectContent whether the content is cleared as well
    */
    public void del(boolean deleteObjectContent)
        throws DKException, Exception {
        if (logger.isEnabled_perf())
            logger.perf(new StringBuffer().append(
                    "+ DKLobICM.del(boolean) ").append(
                    this).toString());
        delete(deleteObjectContent);
        if (logger.isEnabled_perf())
            logger.perf(new StringBuffer().append(
                    "+ DKLobICM.del(boolean) ").append(
                    this).toString());
    }

    /**
    * Deletes the object within an implicit transaction and, if requested,
    * clears its content.
    *
    * @exception        DKUsageError
    * The object has no datastore.
    */
    private synchronized void delete(boolean deleteObjectContent)
        throws DKException, Exception {

        if (logger.isEnabled_perf())
            logger.perf("+ DKLobICM::delete(boolean) ");
        if (_ds == null){
            throw new DKUsageError(DKMessage.getMessage(422), 422);
		}
        try {
            if (logger.isEnabled_trace())
                logger.trace("DKLobICM::delete()-->START IMPLICIT TRANSACTION");
            // Deleting the object and clearing its content share one implicit transaction, so a
            // failure in setContent rolls back the delete as well.
            this.startImplicitTransaction();

            super.del();

            if (deleteObjectContent)
                setContent(null);
         
            // commit the transaction if no error so far
            if (logger.isEnabled_trace())
                logger.trace("DKLobICM::delete()-->COMMIT IMPLICIT TRANSACTION");
            this.commitImplicitTransaction();
        } catch (Exception e) {
            // roll back the transaction on any error
            this.rollbackImplicitTransaction();
            throw e;
        }
        if (logger.isEnabled_perf())
            logger.perf("- DKLobICM::delete(boolean)");
    } // end delete(b)

    /**
    * Deletes the object using the given option.
    *
    * @exception        DKUsageError
    * The option is not 0, -1, 131072 or 131071.
    */
    public void del(int options) throws DKException, Exception {
        if (logger.isEnabled_perf())
            logger.perf(new StringBuffer().append("+ DKLobICM.del(int) ").append(
                    this).toString());
        // Only 0, -1, 131072 and 131071 reach the superclass. Any other value, for example 1, is
        // rejected with message 312.
        if (
            (options != 0)
                && (options != -1)
                && (options != 131072)
                && (options != 131071)) {
            throw new DKUsageError(DKMessage.getMessage(
                    312), 312);
        }
        if (logger.isEnabled_debug()) {
            logger.debug(new StringBuffer().append(
                    " DKLobICM::del(int option) option = ").append(options)
                    .append(" ").append(this).toString());
        }
        super.del(options);
        if (logger.isEnabled_perf())
            logger.perf(new StringBuffer().append("- DKLobICM.del(int) ").append(
                    this).toString());
    } // end del(i)

    /**
    * Not supported in ICM
    * @param hostname The host address or symbolic host name
    * @param userid of the tranaction
    * @param port the port number used.
    * @param filename the path of the file
    * @exception        DKUsageError
    * Always thrown
    */
    public void addReplicaInfo(
            String hostname,
            String userid,
            int port,
            String filename)
            throws DKException, Exception {
       // Always thrown, because replica information cannot be added this way. Use addRMInfo
       // instead.
       throw new DKUsageError(
                new StringBuffer().
                append(DKMessage.getMessage(341)).
                append(this.getClass().getName()).
                append(".setOption() ").toString(), 341);
    }

    /**
    * Adds resource manager information to the replica information of this object.
    *<br><br>
    * @param rmInfo the resource manager information
    */
    public void addRMInfo(DKRMInfoICM rmInfo)
            throws DKException, Exception {
        // Anything added here is cleared by the next updateFrom or updateFromAsync, because their
        // finally blocks call clearAll.
        replicas.addRMInfo(rmInfo);
    }
    /**
    * Not supported in ICM
    * @param hostname The host address or symbolic host name
    * @param userid of the tranaction
    * @param port[] the array of port numbers
    * @param filename[] the array of names of files
    * @exception        DKUsageError
    * Always thrown
    */

    public void addReplicaInfo(
            String hostname,
            String userid,
            int port[],
            String filename[])
            throws DKException, Exception {
           throw new DKUsageError(
                    new StringBuffer().append(
                            DKMessage.getMessage(341))
                            .append(this.getClass().getName()).append(
                            ".setOption() ").toString(), 341);
    }

    /**
     * Writes the content as part of the XDO element when content or
     * third party information exists.
     * @param info The XML information used to represent the object
     * @param parent The element the XDO element is appended to
     * @param level The nesting level
     */
	public void toXMLTree(Object info, Object parent, int level)
		throws DKException, Exception
    {
        boolean bContent = false;
          
        // The XDO element is written only when content exists or thirdPartyParameters() reports a
        // value. An object with only a protocol or a content length set writes nothing.
        if (getContent() != null || thirdPartyParameters()) {
            bContent = true;
        }

        // if bContent is false then it indicates that we don't have a content
		if (bContent == true) {
			Element xdo = produceElemXdoValue(info,parent);
            produceElemSpecificInfo(info,xdo); 
            
			// option bit 1 skips the content
			if ((((PXMLUtilInstanceInfo) info).options
				& 1)
				== 1) {
					((PXMLUtilInstanceInfo) info).xdoFileName = "";
				} else {
					Element xdocontent =
						((PXMLUtilInstanceInfo) info).doc.createElement("xdoContent");
					getXdoContent(info, xdocontent, null);
					xdo.appendChild(xdocontent);				

					((PXMLUtilInstanceInfo) info).bBase64 = false;
				}// xdoContent present under xdo

			((Element) parent).appendChild(xdo);

		}// if content !=null
       
	}// public void toXML()



	/**
	 * Adds "specificInfo" elements for the part number and the third party
	 * information of this object.
	 */
	protected void produceElemSpecificInfo(Object info, Object parent) throws DKException, Exception
	{
		Element element = null;

        // The default of -1, and also 0, means no part, so the partNumber element is written only
        // for positive values.
        if (_partNumber > 0) {
            element = ((PXMLUtilInstanceInfo) info).doc.createElement("specificInfo");
            ((Element)element).setAttribute(
                "infoGroup","partsInfo");   
            ((Element)element).setAttribute(
                "infoName","partNumber");       
            ((Element)element).setAttribute(
                "infoValue",new Integer(_partNumber).toString());
            ((Element)parent).appendChild(element);      
        }

         element = null;
        String thirdPartyParameter = null;
        
        // Each string value is written only when non-null and non-empty, and port and length only
        // when non-zero. The elements always appear in this order: partNumber, hostName, user,
        // password, port, fileName, fileList, filePath, inputProtocol, length.
        if ((thirdPartyParameter = getThirdPartyHostname()) != null &&
                !thirdPartyParameter.equals("")) {
            element = ((PXMLUtilInstanceInfo) info).doc.createElement(
                    "specificInfo");
            ((Element) element).setAttribute(
                    "infoGroup",
                    "thirdPartyInfo");
            ((Element) element).setAttribute(
                    "infoName",
                    "hostName");
            ((Element) element).setAttribute(
                    "infoValue",
                    thirdPartyParameter);
            
            ((Element) parent).appendChild(element);

        }
         element = null;
        
        if ((thirdPartyParameter = getThirdPartyUserid()) != null &&
                !thirdPartyParameter.equals("")) {
            element = ((PXMLUtilInstanceInfo) info).doc.createElement(
                    "specificInfo");
            ((Element) element).setAttribute(
                    "infoGroup",
                    "thirdPartyInfo");
            ((Element) element).setAttribute(
                    "infoName",
                    "user");
            ((Element) element).setAttribute(
                    "infoValue",
                    thirdPartyParameter);
            
            ((Element) parent).appendChild(element);

        }
        element = null;
        
        if ((thirdPartyParameter = getThirdPartyPassword()) != null &&
                !thirdPartyParameter.equals("")) {
            element = ((PXMLUtilInstanceInfo) info).doc.createElement(
                    "specificInfo");
            ((Element) element).setAttribute(
                    "infoGroup",
                    "thirdPartyInfo");
            ((Element) element).setAttribute(
                    "infoName",
                    "password");
            ((Element) element).setAttribute(
                    "infoValue",
                    thirdPartyParameter);
            
            ((Element) parent).appendChild(element);

        }

        element = null;
        int port = 0;
        if ((port = getThirdPartyPort()) != 0) {
                        
            element = ((PXMLUtilInstanceInfo) info).doc.createElement("specificInfo");
            ((Element)element).setAttribute(
                "infoGroup","thirdPartyInfo");   
            ((Element)element).setAttribute(
                "infoName","port");       
            ((Element)element).setAttribute(
                "infoValue",new Integer(port).toString());
            ((Element)parent).appendChild(element);                 
        }
        
        element = null;
        thirdPartyParameter = null;
        if ((thirdPartyParameter = getInputFilename()) != null &&
        	!thirdPartyParameter.equals(""))
        {
            element = ((PXMLUtilInstanceInfo) info).doc.createElement(
                    "specificInfo");
            ((Element)element).setAttribute(
                    "infoGroup","thirdPartyInfo");   
            ((Element)element).setAttribute(
                "infoName","fileName");
            ((Element)element).setAttribute(
                "infoValue",thirdPartyParameter);
            
            ((Element)parent).appendChild(element);
        }
        
        element = null;
        thirdPartyParameter = null;
        if ((thirdPartyParameter = getInputFilelist()) != null &&
        	!thirdPartyParameter.equals(""))
        {
            element = ((PXMLUtilInstanceInfo) info).doc.createElement(
                    "specificInfo");
            ((Element)element).setAttribute(
                    "infoGroup","thirdPartyInfo");   
            ((Element)element).setAttribute(
                "infoName","fileList");
            ((Element)element).setAttribute(
                "infoValue",thirdPartyParameter);
            
            ((Element)parent).appendChild(element);
        }
        
        element = null;
        thirdPartyParameter = null;
        if ((thirdPartyParameter = getInputFilepath()) != null &&
        	!thirdPartyParameter.equals(""))
        {
            element = ((PXMLUtilInstanceInfo) info).doc.createElement(
                    "specificInfo");
            ((Element)element).setAttribute(
                    "infoGroup","thirdPartyInfo");   
            ((Element)element).setAttribute(
                "infoName","filePath");
            ((Element)element).setAttribute(
                "infoValue",thirdPartyParameter);
            
            ((Element)parent).appendChild(element);
        }

        element = null;
        thirdPartyParameter = null;
        if ((thirdPartyParameter = getInputProtocol()) != null &&
        	!thirdPartyParameter.equals(""))
        {
            element = ((PXMLUtilInstanceInfo) info).doc.createElement(
                    "specificInfo");
            ((Element)element).setAttribute(
                    "infoGroup","thirdPartyInfo");   
            ((Element)element).setAttribute(
                "infoName","inputProtocol");
            ((Element)element).setAttribute(
                "infoValue",thirdPartyParameter);
            
            ((Element)parent).appendChild(element);
        }

        element = null;
        port = 0;
        // The variable named port is reused here to hold the input content length.
        if ((port = getInputContentlength()) != 0) {
                        
            element = ((PXMLUtilInstanceInfo) info).doc.createElement("specificInfo");
            ((Element)element).setAttribute(
                "infoGroup","thirdPartyInfo");   
            ((Element)element).setAttribute(
                "infoName","length");       
            ((Element)element).setAttribute(
                "infoValue",new Integer(port).toString());
            ((Element)parent).appendChild(element);                 
        }

	}// protected void produceElemSpecificInfo()
    
    
    /**
     * Returns true if any third party information exists.
     * This method is just used to determine if content exists
     * by checking if any 3rd party info is available
     * @return true if any third party information is set
     */
    protected boolean thirdPartyParameters()
    {
        // Checks the same values as produceElemSpecificInfo except the input protocol and the
        // content length. Those two alone do not count as content.
        String thirdPartyParameter = null;

        if ((thirdPartyParameter = getThirdPartyHostname()) != null &&
                !thirdPartyParameter.equals(""))
            return true;
        
        if ((thirdPartyParameter = getThirdPartyUserid()) != null &&
                !thirdPartyParameter.equals(""))
            return true;
        
        if ((thirdPartyParameter = getThirdPartyPassword()) != null &&
                !thirdPartyParameter.equals(""))
            return true;

        if (getThirdPartyPort() != 0)
            return true;
        
        if ((thirdPartyParameter = getInputFilename()) != null &&
        	!thirdPartyParameter.equals(""))
            return true;
        
        if ((thirdPartyParameter = getInputFilelist()) != null &&
        	!thirdPartyParameter.equals(""))
            return true;
        
        if ((thirdPartyParameter = getInputFilepath()) != null &&
        	!thirdPartyParameter.equals(""))
            return true;

        return false;
        
    }
    
    
    /**
     * Retrieves the metadata of this object and sends a query order to the
     * primary resource manager.
     */
    public void querySMSInfo() throws DKException, Exception {

        // Metadata is retrieved before the query order is prepared. The query is then sent to the
        // primary resource manager, and a rejection raises 7167.
        retrieveMeta();
        prepareQueryOrder();
        if (!validatePrimaryRMForStoreOrReplace(-1, 7, null, -1, -1)) {
            throw new DKException(
                    DKMessageICM.getMessage(7167));
        }
    }

    /**
     * Not supported in ICM
     * 
     * @param userId the user id
     * @param passwd the password
     */
    public synchronized void changeSMSInfo(String userId, String passwd)
        throws DKException, Exception {
        // Always thrown. The SMS information cannot be changed through this object.
        throw new DKUsageError(
                new StringBuffer().
                append(DKMessage.getMessage(341)).
                append(this.getClass().getName()).
                append(".add() ").toString(), 341);
    }

} // end class DKLobICM
