package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PApiParmICM;
import com.ibm.mm.sdk.internal.PLobResourceICM;
import com.ibm.mm.sdk.internal.PLobUtilICM;
import com.ibm.mm.sdk.internal.PResItemICM;
import com.ibm.mm.sdk.internal.PResourceMetaICM;
import com.ibm.mm.sdk.logtool.DKLogMessageInserts;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import java.io.InputStream;
import java.io.Serializable;

/**
 * Resource item whose content is kept on a resource manager. The transient fields are not
 * serialized and must be set up again after deserialization.
 */
public class DKLobICM extends dkResource implements DKConstantICM, DKMessageIdICM, Serializable
{
    protected transient DKReplicaInfoICM replicas = null;
    protected transient PLobUtilICM lobUtil = null;
    protected PApiParmICM icmParm = null;
    protected transient PLobResourceICM resource = null;
    protected transient PResourceMetaICM resourceMeta = null;
    protected transient PResItemICM resImplObj = null;
    protected transient DKStorageManageInfoICM storageInfo= null;
    protected StringBuffer logBuf = new StringBuffer();
    protected String lineSep = DKConstant.DK_CM_LINE_SEPARATOR;
    private int  rmCode = -1;
    public boolean _isStreamObject = false;
    private boolean _isChangeSMSRequested = false;
    protected transient dkDatastore datastore = null;
    
    private DKNVPair[] _addLocation = null;
    private String     _addOp       = null;

    public synchronized void changeStorage()throws DKException,Exception
    {
        if(logger.isEnabled_perf())
           logger.perf("+ DKLobICM::changeStorage()");
        
	// A part can only change collection through its parent document, so calling this on a part
	// fails with 7181 before any transaction starts.
	if(lobUtil.isPart(this))
	{
            logger.error("DKLobICM::changeStorage()--> changeSMS collection operation is not allowed directly on the part.");
           throw new DKException(DKMessageICM.getMessage(7181), 7181);
	}
        try
        {
          // The resource meta must be current before the RM code is read for the collection check.
          retrieveMeta();

          validateRMForChangeSMS();

       	  if( lobUtil.validateSMSCollection(storageInfo.getCollectionName(),
            (short) resourceMeta.getRMCode()) != true)
          {
           logBuf.append("The collection[").append(storageInfo.getCollectionName()).append("] set in the DKStorageManageInfoICM extension object is not valid ").append("with in the context of resource manager[").append(
			 lobUtil.getRMNameById((short) resourceMeta.getRMCode())).append("]");

             logger.error(logBuf.toString());
             // logBuf is shared by the whole object, so it is emptied after every message to keep
             // the next one from carrying this text.
             logBuf.setLength(0);
             throw new DKException(DKMessageICM.getMessage(7174) + ": "+storageInfo.getCollectionName(), 7174);
          }
          if(logger.isEnabled_debug())
          {
            logBuf.append("DKLobICM::changeStorage()-->Validating the changed smscollection ")
              .append(storageInfo.getCollectionName()).append("returned : TRUE").append(lineSep)
              .append("DKLobICM::changeStorage()-->START IMPLICIT TRANSACTION");
            logger.debug(logBuf.toString());
            logBuf.setLength(0);
          }
          _isChangeSMSRequested = true;

          startImplicitTransaction();

	   //save the RM code, collection code and resource flag of the resource meta object,
	   //they are restored after PResItemICM::prepareForChangeSMS(...)
	  int saveRMCode =  resourceMeta.getRMCode();
          int saveCollCode = resourceMeta.getSMSCollCode();
          short saveResourceFlag = resourceMeta.getResoureFlag();


          // Adjust for new collection code.
          resImplObj.prepareForChangeSMS(this, true);
	  resourceMeta.setRMCode(saveRMCode);
          resourceMeta.setSMSCollCode(saveCollCode);
          resourceMeta.setResourceFlag(saveResourceFlag);
	  // This is read after the restore, so it names the collection the object is in now, not the
	  // target collection; the 7166 error reports both names.
	  String saveSmsCollectionName = lobUtil.getCollNameById(this.getCollCode(),this.getRMCode());
	   
          if (resImplObj.getUpdateOnRMWithReplaceOrder()) {
		prepareChangeSMSOrder(saveSmsCollectionName);
		// On the replace-order path the primary RM must accept the store before any data is
		// updated; otherwise the change fails and the transaction is rolled back in the catch
		// below.
		if (!validatePrimaryRMForStoreOrReplace(-1, 7, null, -1L, -1))
		{
			DKLogMessageInserts mi = new DKLogMessageInserts();
			mi.insert(saveSmsCollectionName);
			mi.insert(storageInfo.getCollectionName());		
			throw new DKException(DKMessageICM.getMessage(7166), mi);
		}
          }

          //set the new collection code unless the RM platform is 3
          if( lobUtil.getRM(this.getRMCode()).getPlatform() != 3)
          {
            // Looked up by name within this object's RM, after the check above confirmed the name
            // is valid for that RM.
            int saveMaxCollCode = lobUtil.getCollIdByName(storageInfo.getCollectionName(), this.getRMCode());
            this.setCollCode(saveMaxCollCode);
            if(logger.isEnabled_debug())
             logger.debug(new StringBuffer().append("DKLobICM::changeStorage():collection code for the target collection").append(saveMaxCollCode).toString());

          }
          resImplObj.updateObjectData(this, 0, false);
          if(logger.isEnabled_debug())
            logger.debug("DKLobICM::changeStorage()--> send the rminfo to txmgr");

          // The transaction manager gets the new RM information before the commit, so a rollback
          // never leaves it recorded.
          getTxManager().updateObjectData(this);
          if (logger.isEnabled_trace())
            logger.trace("DKLobICM::changeStorage()-->COMMIT IMPLICIT TRANSACTION");

          commitImplicitTransaction();
        }

        catch(Exception e)
        {
          // Every failure rolls back the implicit transaction. A DKException is rethrown as it is;
          // any other exception is logged and rethrown as a DKException with only its message.
          rollbackImplicitTransaction();
          if(e instanceof com.ibm.mm.sdk.common.DKException)
           throw e;
          else
            {
              logger.error(PDKLogUtil.format_msg_exception(e));
              throw new com.ibm.mm.sdk.common.DKException(e.getMessage());
            }
        }
        if(logger.isEnabled_perf())
          logger.perf("- DKLobICM::changeStorage()");

     }


    /**
     * The clone gets only a copy of the pid and the new-version setting, with no content and no
     * resource meta. A DKException passes through; any other failure becomes a DKUsageError.
     */
    public dkXDO cloneSkeleton() throws DKUsageError,Exception
    {
        DKLobICM cloned = null;
        try
        {
            dkDatastore ds = this.getDatastore();
            DKPidICM opid  = (DKPidICM)getPidObject();
            cloned = new DKLobICM(ds);
            cloned.setPidObject((DKPidICM)opid.clone());
            cloned.setNewVersion(getNewVersion());
            return cloned;
        }
        catch(DKException de)
        {
            throw de;
        }
        catch (Exception e)
        {
            throw new DKUsageError(e.toString());
        }
    }

    public java.lang.String getResourceName()
    {
        return resourceMeta.getExtObjectName();
    }

    public void setResourceName(String rn)
    {
        resourceMeta.setExtObjectName(rn);
    }

    /**
     * Setting the same datastore instance again returns at once, without revalidating.
     */
    public void setDatastore(dkDatastore aDkDatastore1)
    {
        // check for same ds
        if (super.getDatastore() == aDkDatastore1)
            return;

        try
        {
            // if the ds is changed, we have to validate it and all extension objects
            super.setDatastore(aDkDatastore1);
            String dsType1 = aDkDatastore1.datastoreType();
            if (!dsType1.equals("ICM"))
            {
                throw new DKUsageError(DKMessage.getMessage(342), 342);
            }
            if (!aDkDatastore1.isConnected())
            {
                throw new DKUsageError(DKMessage.getMessage(391), 391);
            }
            //set the specified datastore on the extension objects that have none
            if((getResourceObject() != null) && (resource.getDatastore()== null))
                  resource.setDatastore(aDkDatastore1);
            if((getReplicaInfo() != null) && (replicas.getDatastore() == null))
                  replicas.setDatastore(aDkDatastore1);
            if((getResourceMeta() != null ) && (resourceMeta.getDatastore() == null))
                  resourceMeta.setDatastore(aDkDatastore1);

            if((lobUtil != null ) && (lobUtil.getDatastore() == null))
                  lobUtil.setDatastore(aDkDatastore1);     

            // The resource-item extension is always taken from the newly set datastore.
            resImplObj = (PResItemICM)aDkDatastore1.getExtension("PResItemICM");
        }
        catch(Exception exp)
        {
            PUtil.logErrorMessageAndStackTrace(exp);
            exp.printStackTrace();
        }
    }

    public String getOrgFileName() throws DKException,Exception
    {
        return resource.getOrgFileName();
    }

    public void setOrgFileName(String orgFileName)
    {
        resource.setOrgFileName(orgFileName);
    }



////////////////////////////////////////////////////////////////
//////////////// data access /////////////////////////////
    private void initICMParm()
    {
        // The parameters are built only once. Later calls keep the options read the first time.
        if (icmParm ==null)
        {
            icmParm = new PApiParmICM();
            if(resource != null)
               resource.setAffTocFlag(false);

         // If either datastore option cannot be read, the defaults of PApiParmICM stay in place.
         if (super.getDatastore() !=null)
         {
               try
              {
                  int action   = ((Integer)super.getDatastore().getOption(1004)).intValue();
                  icmParm.setRetrievalAction(action);
                  // get deleteoption
                  int deleteOption  = ((Integer)super.getDatastore().getOption(1007)).intValue();
                  icmParm.setDeleteOption(deleteOption);
              }
              catch(Exception exp)
              {
          // keep the default options if the datastore options cannot be read
              }
	   }
       }
    }

    public synchronized void add()
    throws DKException, Exception
    {
        if (logger.isEnabled_trace_entry_exit())
        {  logger.trace_entry_exit("+ DKLobICM.add()  this="+this);  }

        try
        {
            // add data and create meta
            add(0);
        }
        catch (Exception e)
        {
            // if not persistent object then just pass on exception
            if (_ds == null)
            {
                throw e;
            }
            this.rollbackAndLogError(e);
        }
        finally
        {
            //// clean the resource meta object 
            if(logger.isEnabled_debug())
              logger.debug("  DKLobICM.add(): (Finally Block) Attributes of update vector in resourceMeta object cleared "+ this);
            
            // Runs even after a failure, so the update vector and the data-changed mark never
            // carry over to the next call.
            resourceMeta.clearResAttrsToUpdate();
            resource.clearDataChanged();
        }

        if (logger.isEnabled_trace_entry_exit())
        {  logger.trace_entry_exit("- DKLobICM.add()  this="+this);  }
    }

    
    public synchronized void add(int bitwiseAddOptions)
    throws DKException, Exception
    {
        if (logger.isEnabled_trace_entry_exit())
          logger.trace_entry_exit("+ DKLobICM::add(int bitwiseAddOptions="+bitwiseAddOptions+")  this="+this);
        else if (logger.isEnabled_perf())
          logger.perf("+ DKLobICM::add(int bitwiseAddOptions)  this="+this);
            
        if (_ds == null)
        {
            throw new DKUsageError(DKMessage.getMessage(422), 422);
        }

        // Parts are saved only through their parent document, so an add on a part fails with 7180.
        if (lobUtil.isPart(this))
        {
            if (logger.isEnabled_error())
              logger.error("  DKLobICM::add(int bitwiseAddOptions): (!) ERROR (!): You cannot diretly call add() on a document part.  You must save parts by saving the parent document.");
            throw new DKException(DKMessageICM.getMessage(7180), 7180);
        }
        
        // A location set by setAddLocation is used only while the in-memory content is unchanged.
        // Changed content always goes through add_impl, and the location is ignored.
        if ( (!resource.isDataChangedInMemory())  &&  (_addLocation != null ) )
          {
            if (logger.isEnabled_debug())
              logger.debug("  DKLobICM::add(int bitwiseAddOptions): "+
                           "Detected DKLobICM::setAddLocation(...) specified and "+
                           "local in-memory content is *NOT* changed.  "+
                           "Honoring setAddLocation request.  Calling appropriate "+
                           "public DKLobICM.add(...) variation based on "+
                           "DKLobICM::setAddLocationOption() or default and "+
                           "DKLobICM::setAddLocation().");
            // _addOp must not be null whenever _addLocation is set, because it is compared here
            // without a null check.
            if (_addOp.compareTo("STREAM") == 0)
              {
                if (logger.isEnabled_debug())
                  logger.debug("  DKLobICM::add(int bitwiseAddOptions): "+
                               "Detected STREAM Add Location requested by "+
                               "DKLobICM::setAddLocation(...) and setAddLocationOption().");
                // The stream length must be a Long in the element right after the STREAM pair. A
                // missing element or a different type fails here, before any transaction starts.
                int nameValueIndex = findIndexOfNameInDKNVPair("STREAM", _addLocation, true);
                // Don't catch, let it bubble back on up if it is thrown.
                // The stream size is stored in the pair after the stream.
                add( (InputStream) _addLocation[nameValueIndex].getValue(),
                     ( (Long) _addLocation[nameValueIndex+1].getValue()).longValue(),
                     bitwiseAddOptions);
              }
            else if (_addOp.compareTo("FILE") == 0)
              {
                if (logger.isEnabled_debug())
                  logger.debug("  DKLobICM::add(int bitwiseAddOptions): "+
                               "Detected FILE Add Location requested by "+
                               "DKLobICM::setAddLocation(...) and setAddLocationOption().");
                int nameValueIndex = findIndexOfNameInDKNVPair("FILE", _addLocation, true);
                // Don't catch, let it bubble back on up if it is thrown.                
                add((String) _addLocation[nameValueIndex].getValue(), bitwiseAddOptions);
              }
            else if (_addOp.compareTo("MEMORY") == 0)
              {
                if (logger.isEnabled_debug())
                  logger.debug("  DKLobICM::add(int bitwiseAddOptions): "+
                               "Detected MEMORY Add Location requested by "+
                               "DKLobICM::setAddLocation(...) and setAddLocationOption().");
                // Don't catch, let it bubble back on up if it is thrown.
                add_impl(bitwiseAddOptions);
              }
            else if (_addOp.compareTo("THIRD_PARTY")==0) 
              {
                if (logger.isEnabled_debug())
                  logger.debug("  DKLobICM::add(int bitwiseAddOptions): "+
                               "Detected THIRD_PARTY Add Location requested by "+
                               "DKLobICM::setAddLocation(...) and setAddLocationOption().");
                int nameValueIndex = findIndexOfNameInDKNVPair("THIRD_PARTY", _addLocation, true);
                // Don't catch, let it bubble back on up if it is thrown.
                add((DKThirdPartyServerDef)_addLocation[nameValueIndex].getValue(), bitwiseAddOptions);
              }
            else
              {
                if (logger.isEnabled_debug())
                  logger.debug("  DKLobICM::add(int bitwiseAddOptions): "+
                               "Detected UNRECOGNIZED (\""+_addOp+"\") Add Location "+
                               "requested by DKLobICM::setAddLocation(...) and "+
                               "setAddLocationOption().");
                // If I cannot figure out what the add location is,
                // then do not try, catch, or otherwise recuperate.
                if (logger.isEnabled_error())
                  logger.error("  DKLobICM::add(int bitwiseAddOptions): "+
                               "(!) ERROR (!): Fell through all expected Add Operation "+
                               "Values.  The '_addOp' value should have been set to "+
                               "a known value by a call to DKLobICM::setAddLocation"+
                               "(DKNVPair[]) or setAddLocationOption(String).  The "+
                               "current value is '"+_addOp+"'.  Expected only valued "+
                               "DKConstantICM.MEMORY, FILE, STREAM, or THIRD_PARTY.  "+
                               "CATALOG is not currently supported by setAddLocation().");
                // Any option other than MEMORY, FILE, STREAM or THIRD_PARTY fails with 562 and
                // nothing is added.
                throw new DKException(DKMessageICM.getMessage(562) + " :: [DKLobICM::getAddLocationOption()=='"+_addOp+"' != DKConstantICM.MEMORY|FILE|STREAM|THIRD_PARTY]", 562);
              } // End of if-elseif-...-else leg              
          } // End of honoring DKLobICM::setAddLocation(...)
        else // No add location or possibly modified in-memory content (add location will be ignored)
          {
              add_impl(bitwiseAddOptions);
          }

        if (logger.isEnabled_trace_entry_exit())
          logger.trace_entry_exit("- DKLobICM::add(int bitwiseAddOptions="+bitwiseAddOptions+")  this="+this);
        else if (logger.isEnabled_perf())
          logger.perf("- DKLobICM::add(int bitwiseAddOptions)  this="+this);
    }
    
    /**
     * Utility method for collapsing repeated fatal error message creation/throw blocks.
     * Finds the index of a name-value pair in a DKNVPair[] datastructure, such as
     * the add location.
     *
     * @param   name                      The name to be used as a search key in the DKNVPair[].
     * @param   nameValuePairs            The DKNVPair[] to be searched.
     * @param   throwInternalErrorIfNotFound When false, no exception is thrown if no element
     *                                       can be found matching key 'name'.  When true an 
     *                                       exception is thrown if no element can be found 
     *                                       matching key 'name'.
     * @return  int     The zero-based index to the first array element whose name
     *                  compares equal to 'name' if found; otherwise "-1".                     
     * @exception       DKException If no element matching key 'name' can be found and boolean
     *                              throwInternalErrorIfNotFound is true. 
     */
    private int findIndexOfNameInDKNVPair(String name, DKNVPair[] nameValuePairs, boolean throwInternalErrorIfNotFound) throws DKException
    {
      if (logger.isEnabled_trace_entry_exit())
        logger.trace_entry_exit("+ DKLobICM::findIndexOfNameInDKNVPair(name=\""+name+"\",DKNVPair[],throwInternalErrorIfNotFound='"+throwInternalErrorIfNotFound+"')");
      int returnIdx = -1;
      // Stops at the first match, so with duplicate names the lowest index wins. An empty array
      // returns -1, or throws 562 when asked to.
      for (int x = 0; ((x < nameValuePairs.length) && (returnIdx < 0)); x++) {
        if (nameValuePairs[x].getName().compareTo(name) == 0) returnIdx = x;
      }
      if (throwInternalErrorIfNotFound && (returnIdx < 0)) {
        if (logger.isEnabled_error())
          logger.error("  DKLobICM::findIndexOfNameInDKNVPair(name=\""+name+"\",DKNVPair[],throwInternalErrorIfNotFound='"+throwInternalErrorIfNotFound+"'): (!) ERROR (!): Failed to find a name-value pair in the DKNVPair[] named '"+name+"' in any of the '"+nameValuePairs.length+"' DKNVPair[] elements.  The caller of this utility method requested that an internal error be thrown if not found.");
        throw new DKException(DKMessageICM.getMessage(562) + " :: [DKNVPair[0]-DKNVPair["+(nameValuePairs.length - 1)+"].getName() != \""+name+"\"]", 562);
      }
      if (logger.isEnabled_trace_entry_exit())
        logger.trace_entry_exit("- DKLobICM::findIndexOfNameInDKNVPair(name=\""+name+"\",DKNVPair[],boolean) return("+returnIdx+")");
      return(returnIdx);
    }
    
    
      private void add_impl(int bitwiseAddOptions)
      throws DKException, Exception
      {
        if (logger.isEnabled_trace_entry_exit())
          logger.trace_entry_exit("+ DKLobICM::add_impl(int bitwiseAddOptions="+bitwiseAddOptions+")  this="+this);
        else if (logger.isEnabled_perf())
          logger.perf("+ DKLobICM::add_impl(int bitwiseAddOptions)  this="+this);
            
	// Saved so the size can be restored if the add fails. The size is replaced below by the
	// in-memory length.
	long orgSize = getSize();

        // The pids are cleared before the transaction starts, and the catch block does not restore
        // them.
        PUtilICM.clearPids(this);

        DKItemExitsICM       itemExt = null;
        DKResourceItemExitsICM resItemExt = null;
        DKExitPropertiesICM exitProps = null;
        try
        {
            // implicit START transaction
            if (logger.isEnabled_debug())
              logger.debug("  DKLobICM::add_impl(int): START IMPLICIT TRANSACTION");
            startImplicitTransaction();

	      // calculate size from in-memory content
              setSize(lengthInMemory());

            // calling into an extension to create the Resource Item
            //contentSet is true for the case of setContent,setContentVector, setContentStream
            if (logger.isEnabled_trace())
              logger.trace("  DKLobICM::add_impl(int): prepare Create Resource Item");
            boolean contentSet = true;

            if(isSet() == false)
              contentSet = false;

	    // Prepare exit engines and call pre-add exits
	    itemExt = PUtilICM.getItemExits((dkDatastoreIntICM)getDatastore());
	    resItemExt = PUtilICM.getResourceItemExits((dkDatastoreIntICM)getDatastore());
	    exitProps = PUtilICM.getItemExitProperties((dkDatastoreIntICM)getDatastore());
	    // The exits run in a fixed order: continue, then pre-add meta, both before the resource
	    // item is prepared. Exits that throw abort the add through the catch below.
	    PCommonExitEngineICM.exitOpContinueExits(this, (short) 1, itemExt, exitProps, logger);
	    PCommonExitEngineICM.exitOpPreAddMeta(this, (short) 1, itemExt, exitProps, logger);
                                                                                                                                                                                                                                                                     
            resImplObj.prepareCreateResItem(this, bitwiseAddOptions, contentSet);

            // No content and no stream object: the item is stored with the no-content flag. A
            // header or trailer set on it is only reported at info level and has no other effect
            // here.
            if( (_isStreamObject == false) && (isSet()== false))
            {
               resourceMeta.setNoContent(true); //mark the item as having no content
	       if( ((resource.getHeader()!= null) || (resource.getTrailer() != null)) &&
			   logger.isEnabled_info())
			{
			        logger.info("Warning: DKLobICM::The Header/Trailer should not be set when there is not content in the object");
			}
            }
            if(isSet())
            {
	        PCommonExitEngineICM.exitOpPreStoreContent(this, (short) 1, resItemExt, exitProps, logger);
		// Content is stored between the pre-store and post-store exits. If the primary RM is not
		// accepted, the add fails with 5025 and the item is never created.
		if (!validatePrimaryRMForStoreOrReplace(-1, 4, null, -1L, 1,
				resItemExt, exitProps))
			throw new DKException(DKMessageICM.getMessage(5025),
                                                         5025);
 	        PCommonExitEngineICM.exitOpPostStoreContent(this, (short) 1, resItemExt, exitProps, logger);
            }

            // The create attributes must be queued before createResItem, because the finally block
            // clears that update vector.
            addResAttrsForCreateSP();

            if (logger.isEnabled_trace())
              logger.trace("  DKLobICM.add_impl(int): Create resource item.");
            resImplObj.createResItem(this, bitwiseAddOptions);


            // Only content that was actually stored has RM information for the transaction
            // manager.
            if(isSet())
            {
	       if (logger.isEnabled_debug())
                 logger.debug("  DKLobICM::add_impl(int): Send the rminfo to txmgr");

               // update txmgr data
               getTxManager().updateObjectData(this);
            }

            // implicit COMMIT transaction
            if (logger.isEnabled_trace())
              logger.trace("  DKLobICM::add_impl(int): COMMIT IMPLICIT TRANSACTION");
            commitImplicitTransaction();

	    // Merge header and trailer into the content
	    if (isSet())
            { lobUtil.mergeHeaderAndTrailerToContent(this); }

	    // Call post-add exits
	    PCommonExitEngineICM.exitOpPostAddMeta(this, (short) 1, itemExt, exitProps, logger);                                                               
            // The storage change flag is reset only on success. After a failure it stays set.
            storageInfo.setChangeFlag(false);

        }
        catch(Exception  e)
        {
	    // Failure path: restore the original size, let the exits clean up, then roll back.
	    // rollbackAndLogError is also responsible for reporting the error.
	    setSize(orgSize);
	    PCommonExitEngineICM.exitOpFailureCleanup(this, (short) 1, itemExt, exitProps, logger);
            rollbackAndLogError(e); 
        }
	finally
	{
	    /// reset meta object
            resourceMeta.clearResAttrsToUpdate();
            if (logger.isEnabled_debug())
               logger.debug("  DKLobICM::add_impl(int): (Finally Block) Update vector attrs in resourceMeta cleared");                                    
            //// reset resource object
            resource.clearDataChanged();
            resourceMeta.setChangedFlag(false); // Reset the flag
            resource.setOrginalFileNameSet(false); // Clear any setOrginalFileName() parameters...
            replicas.clearAll();
	}

        // Trace the exit.
        if (logger.isEnabled_trace_entry_exit())
          logger.trace_entry_exit("- DKLobICM::add_impl(int bitwiseAddOptions="+bitwiseAddOptions+")  this="+this);
        else if (logger.isEnabled_perf())
          logger.perf("- DKLobICM::add_impl(int bitwiseAddOptions)  this="+this);
      } // End of add_impl(int bitwiseAddOptions) method
  }
