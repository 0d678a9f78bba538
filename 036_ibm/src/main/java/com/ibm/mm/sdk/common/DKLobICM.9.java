package com.ibm.mm.sdk.common;
import com.ibm.mm.sdk.internal.PHTMLFormData;
import com.ibm.mm.sdk.internal.PLobResourceICM;
import com.ibm.mm.sdk.internal.PLobUtilICM;
import com.ibm.mm.sdk.internal.PResItemICM;
import com.ibm.mm.sdk.internal.PResourceMetaICM;
import com.ibm.mm.sdk.internal.PTxManagerExtICM;
import java.io.InputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.sql.Timestamp;
import java.util.Hashtable;

/**
 * A large object (LOB) item whose content is kept on a resource manager.
 */
public class DKLobICM extends dkResource implements DKConstantICM,
    DKMessageIdICM, Serializable {

  private PTxManagerExtICM txMgr = null;

  /* transient non-persistent members */
  protected transient DKReplicaInfoICM replicas = null;
  protected transient PLobUtilICM lobUtil = null;
  protected transient PLobResourceICM resource = null;
  protected transient PResourceMetaICM resourceMeta = null;
  protected transient PResItemICM resImplObj = null;

  public boolean _asyncflag = false;
  public boolean _isStreamObject = false;
  private String objname = "";
  /**
   * Guards retrieveMeta so the item metadata is fetched from the server only once.
   */
  private boolean _isMetaRetrieved = false;
  private DKNVPair[] _updateLocation = null;
  /**
   * When non-null, used instead of integer options for every retrieve call in this class.
   */
  private DKNVPair[] optionNVPair = null;
  /**
   * One of "STREAM", "FILE", "MEMORY" or "THIRD_PARTY"; any other value makes update(int) throw
   * 562 when an update location is in effect.
   */
  private String _updateOp = null;

  protected Hashtable rmParmsList = null;

  private String _contentUrlForRetrieve = "";
  private boolean createNewPartVersion = false;

  /**
   * For internal use only. Retrieves the bare meta data for this item from the
   * server.
   * 
   * @return boolean
   */
  private boolean retrieveMeta(int options) throws DKException, Exception {
    if (logger.isEnabled_trace_entry_exit())
      logger.trace_entry_exit("Entry DKLobICM.retrieveMeta(option):");

    // The server fetch happens only once per object. Later calls skip it but still look up or
    // create the RM info for the current RM and collection codes.
    if (!_isMetaRetrieved) {
      if (logger.isEnabled_debug())
        logger.debug("PidString of item to be retrieved :"
            + this.getPidObject().getIdString());

      // A non-null optionNVPair takes precedence over the integer options. A negative options
      // value selects the plain retrieve().
      if (optionNVPair != null) {
        if (logger.isEnabled_trace())
          logger
              .trace("Calling DKDDO.retrieve(DKNVPair[])..." + options);

        super.retrieve(optionNVPair);
      } else {
        if (options >= 0) {
          if (logger.isEnabled_trace())
            logger.trace("Calling DKDDO.retrieve(option)..." + options);

          super.retrieve(options);
        } else {
          if (logger.isEnabled_trace())
            logger.trace("Calling DKDDO.retrieve()...");

          super.retrieve();
        }
      }

      _isMetaRetrieved = true;

    }

    getORCreateRMInfo(this.getRMCode(), this.getCollCode());

    if (logger.isEnabled_debug()) {
      logger.debug("isMetaRetrieved:" + _isMetaRetrieved);
    }
    if (logger.isEnabled_trace_entry_exit()) {
      logger.trace_entry_exit("Exit DKLobICM.retrieveMeta(option):");
    }
    return _isMetaRetrieved;
  }

  /**
   * For internal use only. Retrieves the bare meta data for this item from the
   * server.
   * 
   * @return boolean
   */
  private boolean retrieveMeta(DKNVPair[] nvpair) throws DKException, Exception {
    if (logger.isEnabled_trace_entry_exit())
      logger.trace_entry_exit("Entry DKLobICM.retrieveMeta(option):");

    if (!_isMetaRetrieved) {
      if (logger.isEnabled_debug())
        logger.debug("PidString of item to be retrieved :"
            + this.getPidObject().getIdString());

      super.retrieve(nvpair);

      _isMetaRetrieved = true;

    }

    getORCreateRMInfo(this.getRMCode(), this.getCollCode());

    if (logger.isEnabled_debug()) {
      logger.debug("isMetaRetrieved:" + _isMetaRetrieved);
    }
    if (logger.isEnabled_trace_entry_exit()) {
      logger.trace_entry_exit("Exit DKLobICM.retrieveMeta(option):");
    }
    return _isMetaRetrieved;
  }

  /**
   * For internal use only. Retrieves the bare meta data for this item from the
   * server.
   */
  private void retrieveMeta() throws DKException, Exception {
    // 0 is non-negative, so this calls retrieve(0) unless optionNVPair is set.
    retrieveMeta(0);
  }

  /**
   * Returns the datastore name associated with the datastore containing this
   * resource.
   * 
   * @return The datastore name associated with the datastore containing this
   *         resource.
   */
  protected String getLSTuple() throws DKException, Exception {
    return getConnectHandle().getLSDBName();
  }

  /**
   * <p>
   * Get the URL for this item's content, with cache control parameters.
   * <p>
   * The <i>option</i> parameter specifies the cache control parameters.
   * A value of -1 selects the default, which differs for items and parts.
   * 
   * @param option
   *          The cache control parameters used when obtaining URL.
   * 
   * @return The content URL.
   */
  synchronized public String getContentURL(int option, int offset, int len)
      throws DKException, Exception {
    return getContentURL(1, option, offset, len);
  }

  synchronized public String getContentURL(int operationId, int option,
      int offset, int len) throws DKException, Exception {
    String ret = null;
    if (logger.isEnabled_perf()) {
      logger
          .perf("+ DKLobICM::getContentURL(int,int,int,int) " + this);
    }

    // Bits are tested in the order 1, 2, 4, so an operationId with several bits set is treated as
    // the lowest one. For example, 3 behaves as a retrieve. Only bit 1 can return a URL; bits 2
    // and 4 always throw.
    if ((operationId & 1) > 0) {
      boolean ispart = lobUtil.isPart(this);
      // The default option is 9 for items and 1 for parts.
      if (option == -1) {
        if (ispart == false) // item
        {
          option = 9;
        } else // part
        {
          option = 1;
        }
      }

      validateRetrieveOption(option);

      // Only bits 0x1, 0x8 and 0x100 are accepted here. The defaults 9 (0x1|0x8) and 1 pass, while
      // for example 0x10 raises usage error 303.
      if ((option & ~0x109) > 0) {
        throw new DKUsageError(DKMessage.getMessage(303),
            303);
      }

      boolean sendWholeBuffer = true;

      // Both offset and len must be -1 for a partial buffer request to be skipped. Any other pair,
      // including only one of them being -1, sends a range.
      if (offset == -1 && len == -1) {
        sendWholeBuffer = false;
      } else {
        sendWholeBuffer = true;
      }

      if (logger.isEnabled_debug())
        logger
            .debug("DKLobICM::getContentURL(option,offset,len):values("
                + option + "," + offset + "," + len + ")");

      if (logger.isEnabled_trace())
        logger
            .trace("DKLobICM::getContentURL():call initRetrieve(option,offset,len)..");

      boolean notRefetchMeta = true;
      initRetrieve(option, sendWholeBuffer, offset, len,
          _isMetaRetrieved, false, notRefetchMeta);

      if (logger.isEnabled_trace())
        logger.trace("DKLobICM::getContentURL()--> :"
            + _contentUrlForRetrieve);

      // The URL is read before resetStateAfterRetrieve() runs, so the value produced by
      // initRetrieve is the one returned.
      ret = _contentUrlForRetrieve;
      resetStateAfterRetrieve();
    } else if ((operationId & 2) > 0) {
      // The default option is 8192 (0x2000); only bits 0x2000 and 0x8 are accepted.
      if (option == -1) {
        option = 8192;
      }

      if ((option & ~0x2008) > 0) {
        throw new DKUsageError(DKMessage.getMessage(303),
            303);
      }

      // Store and update URLs are not supported. Error 5048 is reported when the transaction
      // manager is in state 2, otherwise 341.
      if (txMgr != null && txMgr.getTxState() == 2) {
        throw new DKUsageError(DKMessageICM.getMessage(5048),
            5048);
      } else {
        throw new DKUsageError(DKMessage.getMessage(341)
            + this.getClass().getName()
            + ".getContentURL() with DK_CM_STORE operation", 341);
      }
    } else if ((operationId & 4) > 0) {
      if (option == -1) {
        option = 8192;
      }

      if ((option & ~0x2008) > 0) {
        throw new DKUsageError(DKMessage.getMessage(303),
            303);
      }

      if (txMgr != null && txMgr.getTxState() == 2) {
        throw new DKUsageError(DKMessageICM.getMessage(5048),
            5048);
      } else {
        throw new DKUsageError(DKMessage.getMessage(341)
            + this.getClass().getName()
            + ".getContentURL() with DK_CM_UPDATE operation", 341);
      }

    } else {
      throw new DKUsageError(DKMessage.getMessage(303),
          303);
    }

    if (logger.isEnabled_perf()) {
      logger
          .perf("- DKLobICM::getContentURL(int,int,int,int) " + this);
    }
    return ret;
  }

  /**
   * Retrieves the contents of this DKLob with the default cache control
   * option.
   */
  public void retrieveTo() throws DKException, Exception {
    retrieveTo(512);
  }

  /**
   * Retrieves the contents of this DKLob.
   * 
   * @param cachecontrol
   *          Cache control parameters; -1 selects the default.
   */
  synchronized public void retrieveTo(int cachecontrol)
      throws DKException, Exception {
    if (logger.isEnabled_perf()) {
      logger.perf("+ DKLobICM::retrieveTo(int)");
    }

    if (_ds == null) {
      throw new DKUsageError(DKMessage.getMessage(422),
          422);
    }

    int options = cachecontrol;
    // -1 is mapped to the same default, 512, as retrieveTo().
    if (options == -1) {
      options = 512;
    }

    parseOptions(options);
    // parse the options and set the appropriate flags

    if (isOptionSet(1)) {
      // no content
      if (logger.isEnabled_debug())
        logger
            .debug("DKLobICM.retrieveTo(option,offset,len):option=DK_CM_CONTENT_NO");

      if (this.optionNVPair == null) {
        retrieveMeta(options);
      } else {
        retrieveMeta(optionNVPair);
      }
      _isMetaRetrieved = true;
      resetStateAfterRetrieve();

    }
    else if (isOptionSet(512)
        || isOptionSet(1024)) {

      if (!_isMetaRetrieved) {
        if (this.optionNVPair == null) {
          retrieveMeta(options);
        } else {
          retrieveMeta(optionNVPair);
        }
        _isMetaRetrieved = true;
      }
      // Marks this object as streamed before the resource flag check, so the flag is already set
      // if that check throws.
      _isStreamObject = true;

      // check resource flag
      if (!lobUtil.checkResourceFlagForRetrieve(resourceMeta)) {
        throw new DKUsageError(
            DKMessageICM.getMessage(7154),
            7154);
      }

      // Set the objectName
      objname = this.getResourceName();

      if (logger.isEnabled_trace())
        logger
            .trace("retrieveTo():Check3rdPartyParameters....");

      this.check3rdPartyParameters("retrieveTo");
      DKRMInfoICM rmi = getORCreateRMInfo(this.getRMCode(), this
          .getCollCode());

      // Without a LAN cache, an RM whose flag has the API or SysAdm availability bit set is
      // refused with 7186.
      if (!this.isLanCacheEnabled("true")) {
        //set the check to avoid API/Sysadm without local cache
        if (resourceMeta.isRMAvailableAPIBitSet(rmi.getRMFlag())
            || resourceMeta.isRMAvailableSysAdmBitSet(rmi
                .getRMFlag())) {
          throw new DKException(DKMessageICM
              .getMessage(7186),
              7186);
        }

      }

      // Make Http post request
      if (_asyncflag) {
        this.prepareRMAddParameters("retrieve-to-async");
      } else {
        this.prepareRMAddParameters("retrieve-to");
      }
      byte[] tmp = makeBuffer(new PHTMLFormData(
          2), rmParmsList);

      HttpURLConnection con = null;
      con = createHTTPURLConnection("POST");

      // no connection could be created
      if (con == null) {
        throw new DKXDOError(DKMessageICM
            .getMessage(5107));
      }

      this.sendURLEncodedHTTPPostRequest(con, tmp);
      byte[] inputData = (byte[]) (getHTTPGetResponse(con, 1, null));
      
    
      resetStateAfterRetrieve();

    } else {
      if (logger.isEnabled_trace())
        logger.trace("Calling DKDDO.retrieve(option)...");

      // This branch calls the superclass retrieve directly without checking _isMetaRetrieved, so
      // metadata is fetched again on every call.
      if (this.optionNVPair == null) {
        super.retrieve(options);
      } else {
        super.retrieve(optionNVPair);
      }

      _isMetaRetrieved = true;
 
      resetStateAfterRetrieve();

    }

    if (logger.isEnabled_perf()) {
      logger.perf("- DKLobICM::retrieveTo(int)");
    }
  }

  synchronized public void retrieveToAsync() throws DKException, Exception {
    // The flag stays set after this call returns, so later retrieveTo() calls on this object also
    // send "retrieve-to-async".
    _asyncflag = true; // marks the retrieve-to request as asynchronous

    this.retrieveTo();

  }

  /**
   * Sets whether a new part version is created when this object is stored.
   * @param newVersion true to create a new version, false to replace a retrieved item.
   */
  public void setNewVersion(boolean newVersion) {
    createNewPartVersion = newVersion;
  }

  /**
   * Returns the createNewVersion flag.
   */
  public boolean getNewVersion() {
    return createNewPartVersion;
  }

  /**
   * Updates object properties and content of this DKLob, if the content is
   * changed in memory.
   */
  synchronized public void update() throws DKException, Exception {
    if (logger.isEnabled_perf()) {
      logger.perf("+ DKLobICM::update() " + this);
    }

    try {
      // The default update uses no option bits; errors are logged here and rethrown unchanged.
      this.update(0);
    } catch (Exception e) {
      logger.error(e.toString());
      throw e;
    }

    if (logger.isEnabled_perf()) {
      logger.perf("- DKLobICM::update() " + this);
    }
  }

  /**
   * Updates this DKLob with the given update options, honoring an update
   * location set by setUpdateLocation(...) when the content is not changed in
   * memory.
   */
  synchronized public void update(int bitwiseUpdateOptions) 
        throws DKException, Exception {

    if (logger.isEnabled_trace_entry_exit()) {
      logger.trace_entry_exit("+ DKLobICM::update(int bitwiseUpdateOptions="
          + bitwiseUpdateOptions + ") " + " this=" + this);
    } else if (logger.isEnabled_perf()) {
      logger.perf("+ DKLobICM::update(int bitwiseUpdateOptions) "
          + " this=" + this);
    }

    if (_ds == null) {
      throw new DKUsageError(DKMessage.getMessage(422),
          422);
    }

    // Parts cannot be updated on their own; they are saved through their parent document,
    // otherwise error 7181 is raised.
    if (lobUtil.isPart(this) == true) {
      if (logger.isEnabled_error()) {
        logger
            .error("  DKLobICM::update(int bitwiseUpdateOptions): (!) ERROR (!): You cannot diretly call update() on a document part.  You must save parts by saving the parent document.");
      }
      throw new DKException(
          DKMessageICM
              .getMessage(7181),
          7181);
    }

    // Honor DKLobICM::dkLob.setUpdateLocation(...) only if the
    // content in memory is not changed
    if (resource.isDataChangedInMemory() || _updateLocation == null) {
      update_impl(bitwiseUpdateOptions);
    } else {
      if (logger.isEnabled_debug()) {
        logger
            .debug("  DKLobICM::update(int bitwiseUpdateOptions): Detected DKLobICM::setUpdateLocation(...) specified and local in-memory content is *NOT* changed.  Honoring setUpdateLocation request.  Calling appropriate public DKLobICM.update(...) variation based on DKLobICM::setUpdateLocationOption() or default and DKLobICM::setUpdateLocation().");
      }
      if (_updateOp.compareTo("STREAM") == 0) {
        if (logger.isEnabled_debug()) {
          logger
              .debug("  DKLobICM::update(int bitwiseUpdateOptions): Detected STREAM Update Location requested by DKLobICM::setUpdateLocation(...) and setUpdateLocationOption().");
        }
        // For STREAM, the matched entry holds the InputStream and the next entry holds its length
        // as a Long, so the two entries must stay adjacent and in that order.
        int valueIndex = findIndexOfNameInDKNVPair(
            "STREAM", _updateLocation, true);
        update((InputStream) _updateLocation[valueIndex].getValue(),
            ((Long) _updateLocation[valueIndex + 1].getValue())
                .longValue(), bitwiseUpdateOptions);
      } else if (_updateOp.compareTo("FILE") == 0) {
        if (logger.isEnabled_debug()) {
          logger
              .debug("  DKLobICM::update(int bitwiseUpdateOptions): Detected FILE Add Location requested by DKLobICM::setUpdateLocation(...) and setUpdateLocationOption().");
        }
        int valueIndex = findIndexOfNameInDKNVPair("FILE",
            _updateLocation, true);
        update((String) _updateLocation[valueIndex].getValue(),
            bitwiseUpdateOptions);
      } else if (_updateOp.compareTo("MEMORY") == 0) {
        if (logger.isEnabled_debug()) {
          logger
              .debug("  DKLobICM::update(int bitwiseUpdateOptions): Detected MEMORY Add Location requested by DKLobICM::setUpdateLocation(...) and setUpdateLocationOption().");
        }
        update_impl(bitwiseUpdateOptions);
      } else if (_updateOp.compareTo("THIRD_PARTY") == 0) {
        if (logger.isEnabled_debug()) {
          logger
              .debug("  DKLobICM::update(int bitwiseUpdateOptions): Detected THIRD_PARTY Add Location requested by DKLobICM::setUpdateLocation(...) and setUpdateLocationOption().");
        }
        int valueIndex = findIndexOfNameInDKNVPair(
            "THIRD_PARTY", _updateLocation, true);
        update((DKThirdPartyServerDef) _updateLocation[valueIndex].getValue(),
            bitwiseUpdateOptions);
      } else {
        if (logger.isEnabled_debug()) {
          logger
              .debug("  DKLobICM::update(int bitwiseUpdateOptions): Detected UNRECOGNIZED (\""
                  + _updateOp
                  + "\") Update Location requested by DKLobICM::setUpdateLocation(...) and setUpdateLocationOption().");
        }
        if (logger.isEnabled_error()) {
          logger
              .error("  DKLobICM::update(int bitwiseUpdateOptions): (!) ERROR (!): Fell through all expected Update Operation Values.  The '_updateOp' value should have been set to a known value by a call to DKLobICM::setUpdateLocation(DKNVPair[]) or setUpdateLocationOption(String).  The current value is '"
                  + _updateOp
                  + "'.  Expected only valued DKConstantICM.MEMORY, FILE, STREAM, or THIRD_PARTY.  CATALOG is not currently supported by setUpdateLocation().");
        }
        throw new DKException(
            DKMessageICM.getMessage(562)
                + " :: [" + "DKLobICM::getUpdateLocationOption()" + "=='"
                + _updateOp + "' != "
                + "DKConstantICM.MEMORY|FILE|STREAM|THIRD_PARTY]",
            562);
      }
    }

    if (logger.isEnabled_trace_entry_exit()) {
      logger.trace_entry_exit("- DKLobICM::update(int bitwiseUpdateOptions="
          + bitwiseUpdateOptions + ")  this=" + this);
    } else if (logger.isEnabled_perf()) {
      logger.perf("- DKLobICM::update(int bitwiseUpdateOptions)  this="
          + this);
    }
  } // end of update(int)
  
  private void update_impl(int bitwiseUpdateOptions) throws DKException,
      Exception {

    if (logger.isEnabled_trace_entry_exit()) {
      logger.trace_entry_exit("+ DKLobICM::update_impl(int bitwiseUpdateOptions="
          + bitwiseUpdateOptions + ")  this=" + this);
    } else if (logger.isEnabled_perf()) {
      logger.perf("+ DKLobICM::update_impl(int bitwiseUpdateOptions)  this="
          + this);
    }

    boolean success = false;
    
    // Save this for versioning and cleanup on bad rc
    long size = getSize();
    DKItemExitsICM itemExits = null;
    DKResourceItemExitsICM resExits = null;
    DKExitPropertiesICM extProps = null;
    
    try {

      if (logger.isEnabled_trace()) {
        logger
            .trace("  DKLobICM::update_impl(int): START IMPLICIT TRANSACTION");
      }
      this.startImplicitTransaction();

      // The recorded size follows the in-memory length whenever content changed, before the exits
      // see the item.
      if (this.isContentChanged()) {
        ((DKLobICM) this).setSize(this.lengthInMemory());
      }

      boolean contentPresent = true;
      if (this.isSet() == false) {
        contentPresent = false;
      }

      boolean metaDataUpdate = resImplObj.isAttrsChanged(this);

      // Exits, version calculation and RM work run only when attributes or content changed.
      // success is set only inside this block, so the post-update exit fires only for real
      // changes.
      if ((metaDataUpdate == true) || this.isContentChanged()) {
        itemExits = PUtilICM.getItemExits((dkDatastoreIntICM)this.getDatastore());
    	resExits = PUtilICM.getResourceItemExits((dkDatastoreIntICM)this.getDatastore());
    	extProps = PUtilICM.getItemExitProperties((dkDatastoreIntICM)this.getDatastore());

    	PCommonExitEngineICM.exitOpContinueExits(this,
    			(short) 1, itemExits, extProps, logger);
        PCommonExitEngineICM.exitOpPreUpdateMeta(this,
                (short) 1, itemExits, extProps, logger);
    	
        int calculatedVersion = resImplObj
            .prepareUpdateResItem(this, bitwiseUpdateOptions,
                contentPresent, false, metaDataUpdate);
        DKPidICM pidOfItem = (DKPidICM) this.getPidObject();
        boolean versionIdChanged = lobUtil.versionIdChanged(pidOfItem,
            new Short((short) calculatedVersion));

        // Take care of vid
        if (versionIdChanged) {
          // The old version id is saved before the pid is changed, because the catch block
          // restores the pid version from getOldVersionId().
          resourceMeta.setOldVersionId((String) pidOfItem
              .getVersionNumber());
          if (logger.isEnabled_debug()) {
            logger
                .debug("  DKLobICM::update_impl(int): versionId has changed.  Old version = '"
                    + pidOfItem.getVersionNumber()
                    + "' "
                    + "   New version = '"
                    + calculatedVersion
                    + "'.");
          }
          pidOfItem.setVersionNumber(String.valueOf(calculatedVersion));
        }

        // Add response values from storeResource()
        if (resImplObj.getUpdateOnRMWithStoreOrder()) {
          storeResource();
          addRMResonseValuesToAttrsToUpdateVector();
        }

        // Add all user settable update parameters to the array
        addUserSettableResAttrsToUpdateVector();

        // Replace content on the resource manager
        if (resImplObj.getUpdateOnRMWithReplaceOrder()) {
        	
          PCommonExitEngineICM.exitOpPreReplaceContent(this,
        		  (short) 1, resExits, extProps, logger);
            if (!validatePrimaryRMForStoreOrReplace(
                -1, // No conn input
                4, // Operation
                null, // No content in memory
                -1L, // No content length
                7, // For update meta (replace content)
                resExits, extProps))
              throw new DKException(
                  DKMessageICM
                      .getMessage(7160),
                  7160);
            
            // exit point
            PCommonExitEngineICM.exitOpPostReplaceContent(this,
                    (short) 1, resExits, extProps, logger);
            addRMResonseValuesToAttrsToUpdateVector();
        }

        // Content that was cleared in memory is recorded as no content, with a placeholder mime
        // type and an empty external name. Any header or trailer is dropped.
        if ((this.isSet() == false) && (this.isContentChanged())) {
          resourceMeta.setNoContent(true);
          resourceMeta.setMime("dummy");
          resourceMeta.setExtObjectName("");

          Timestamp timestamp = new Timestamp(
              System.currentTimeMillis());
          resourceMeta.setObjectUpdatedTS(timestamp.toString());
          addRMResonseValuesToAttrsToUpdateVector();

          if (resource.getHeader() != null
              || resource.getTrailer() != null)
            if (logger.isEnabled_info()) {
              logger
                  .info(" (!) WARNING (!): DKLobICM::update_impl(int): Header/trailer is not added to the content because,there is not content set for this item.");
            }

        }
        // Index class updateResItem
        resImplObj.updateResItem(this, bitwiseUpdateOptions,
            false);
        // The transaction manager is told about the object data only when content was replaced on
        // the RM.
        if (resImplObj.getUpdateOnRMWithReplaceOrder()) {
          this.getTxManager().updateObjectData(this);
        }

        success = true;
      }

      // Update the links
      resImplObj.updateLinks(this);

      // This is reached only when neither metadata nor content changed. With bit 0x2000 set, the
      // item is still checked in even though nothing was written.
      if (success == false && ((bitwiseUpdateOptions & 0x2000) > 0))
        checkIn(this);

      if (logger.isEnabled_trace()) {
        logger.trace("DKLobICM::update(int)-->" + "COMMIT IMPLICIT TRANSACTION");
      }
      this.commitImplicitTransaction();

      // The header and trailer are merged back into the in-memory content only after the commit,
      // so the stored content is not affected by this merge.
      if (this.isSet()) {
        lobUtil.mergeHeaderAndTrailerToContent(this);
      }

      if (success) {
    	  PCommonExitEngineICM.exitOpPostUpdateMeta(this,
  	              (short) 1, itemExits, extProps, logger);
      }
      
      if (logger.isEnabled_trace_entry_exit()) {
        logger.trace_entry_exit("Exit#DKLobICM::update(int)...");
      }

    } catch (Exception e) {
      ((DKPidICM) this.getPidObject()).setVersionNumber(resourceMeta
          .getOldVersionId());
      this.setSize(size);
      PCommonExitEngineICM.exitOpFailureCleanup(this,
    		  (short) 1, itemExits, extProps, logger);
      
      this.rollbackImplicitTransaction();
      logger.error(e.toString());
      throw e;

    } finally {
      if (logger.isEnabled_debug()) {
        logger
            .debug("  DKLobICM::update_impl(int): (Finally Block) clear the attributes of update vector in the resourceMeta object");
      }

      // This cleanup runs on success and on failure alike, so update vectors, dirty flags, the
      // original-file-name flag and replicas are always reset. A failed update therefore cannot be
      // retried with the same pending changes.
      resourceMeta.clearResAttrsToUpdate();
      resImplObj.clearStateAfterUpdate();

      // reset the dirty flag on this dkLob
      resource.clearDataChanged();
      resourceMeta.setChangedFlag(false);
      resource.setOrginalFileNameSet(false); // reset original file name
					     // after update
      replicas.clearAll();
    }
    if (logger.isEnabled_trace_entry_exit()) {
      logger.trace_entry_exit("- DKLobICM::update_impl(int bitwiseUpdateOptions="
          + bitwiseUpdateOptions + ")  this=" + this);
    } else if (logger.isEnabled_perf()) {
      logger.perf("- DKLobICM::update_impl(int bitwiseUpdateOptions)  this="
          + this);
    }
  } // end of update_impl(int)


}
