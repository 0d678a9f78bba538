package com.ibm.mm.sdk.common;
import com.ibm.mm.sdk.internal.PLobResourceICM;
import com.ibm.mm.sdk.internal.PLobUtilICM;
import com.ibm.mm.sdk.internal.PResItemICM;
import com.ibm.mm.sdk.internal.PResourceMetaICM;
import java.io.InputStream;
import java.io.Serializable;
import java.sql.Timestamp;

public class DKLobICM extends dkResource implements DKConstantICM, DKMessageIdICM, Serializable {

  protected DKReplicaInfoICM replicas = null;
  protected PLobUtilICM lobUtil = null;
  protected PLobResourceICM resource = null;
  protected PResourceMetaICM resourceMeta = null;
  protected PResItemICM resImplObj = null;
  /**
   * The buffer is reused for debug messages and emptied with setLength(0) after each one.
   */
  protected StringBuffer logBuf = new StringBuffer();

  private String txID = ""; 
  private String itemID = "";  
  private String ver = "";
  private String objname = "";
  private String mimetype = "";
  private String orgFilename = "";
  private String lsname = "";
  private String user = "";
  private String token = ""; 

  // parameters for requests to the resource manager
  protected String _hostname = ""; 
  protected int _port = 0;
  protected String _protocol = "";  
  protected String _filename = ""; 
  protected String _filelist = ""; 
  protected String _filepath = "";
  protected String _uid = "";
  protected String _passwd = "";
  protected String _rclist = "";
  protected int _retntion = 0;

  /**
    * Updates the changed attributes and the in-memory content of this object
    * on the library server and the resource manager within an implicit transaction.
    * Parts cannot be updated with this method.
    *
    * @param option	int update options; the 0x2000 bit checks the object in
    *               when nothing had to be updated
    */
    public synchronized void update(int option) throws DKException, Exception
    {
        // Set only once attribute or content changes were sent; it decides whether the object may
        // be checked in.
        boolean done = false;        

        if (lobUtil.isPart(this))
           throw new DKException(DKMessageICM.getMessage(7181), 7181);

        if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit("Entry#" + "DKLobICM." + "update(option):");

        if (logger.isEnabled_debug())
            logger.debug("DKLobICM.update(option)" + "option=" + option);

        // The size is saved before it is recomputed from the in-memory content, so a failure can
        // put back the size the caller saw.
        long tempSize = getSize(); // save this in case we rollback
        try
        {
            if (logger.isEnabled_trace())
                logger.trace("DKLobICM::update()-->" + "START IMPLICIT TRANSACTION");
            startImplicitTransaction();

            if (isContentChanged())
            {
                // The size follows the in-memory content only when that content changed; otherwise
                // the stored size is kept.
                long dataLength = lengthInMemory();
                setSize(dataLength);
            }

            // determine if we need to replace the content            
            boolean replaceContent = true;
            // Without in-memory content there is nothing to replace, so only attributes can be
            // sent.
            if (!isSet())
                replaceContent = false;

            // need to know if there were any attributes updated
            boolean areAttrsChanged = resImplObj.isAttrsChanged(this);

            // as long as either attributes or content were changed, make the calls
            if (areAttrsChanged || isContentChanged())
            {
                // The returned id is the version the item will have after this update; it differs
                // from the pid's version when the update creates a new version.
                int newVerId = resImplObj.prepareUpdateResItem(this, option, replaceContent, false, areAttrsChanged);

                // check if the version id changed
                DKPidICM pidObj = (DKPidICM)getPidObject();
                // The cast to short keeps only the low 16 bits, so a new version id above 32767
                // wraps (32768 becomes -32768) before it is compared with the pid's version.
                if (lobUtil.versionIdChanged(pidObj, new Short((short)newVerId)))
                {
                    // The current version is saved before the pid is changed so the catch block
                    // can put it back; the finally block resets it to "-1" so a later call never
                    // restores a stale version.
                    resourceMeta.setOldVersionId(pidObj.getVersionNumber());
                    if (logger.isEnabled_debug())
                    {
                        logBuf.append("DKLobICM::update(String)-->versionId has changed, the old")
                              .append("version : ").append(pidObj.getVersionNumber())
                              .append(" and the new").append("version : ").append(newVerId);
                        logger.debug(logBuf.toString());
                        logBuf.setLength(0);
                    }
                             
                    // The pid holds the version as a string, e.g. 3 becomes "3".
                    pidObj.setVersionNumber(String.valueOf(newVerId)); 
                }

                // store the content on the RM with order = store
                if (resImplObj.getUpdateOnRMWithStoreOrder())
                {
                     // The RM response values are added to the attributes to update before
                     // updateResItem runs, so they reach the library server in the same update.
                     storeResource();
                     addRMResonseValuesToAttrsToUpdateVector();
                }

                // replace the content on the RM with order = replace
                if (resImplObj.getUpdateOnRMWithReplaceOrder())
                {
                    prepareParmsToBeSentToRM(7);      
                    if (!validatePrimaryRMForStoreOrReplace(-1, 4, null, -1L))
                        throw new DKException(DKMessageICM.getMessage(7160), 7160);

                    addRMResonseValuesToAttrsToUpdateVector();
                 }

                // if no content was ever set, mark the resource as having no content
                if (!isSet() && isContentChanged())
                {
                    // Content that is marked changed but not set leaves the resource empty: no
                    // content, a placeholder mime type, no external object name and a fresh update
                    // timestamp.
                    resourceMeta.setNoContent(true);
                    resourceMeta.setMime("dummy");
                    resourceMeta.setExtObjectName(""); 
                    // Timestamp.toString gives the form yyyy-mm-dd hh:mm:ss.fffffffff, e.g.
                    // "2001-02-03 04:05:06.7".
                    Timestamp  ts = new Timestamp(System.currentTimeMillis());
                    String objectUpdatedTS = ts.toString();
                    resourceMeta.setObjectUpdatedTS(objectUpdatedTS);

                    // When the library server creates a new version itself, no separate RM call is
                    // made, but the response values are still added below.
                    if (!resImplObj.getUpdateOnLSToCreateNewVersion())
                    {
                        prepareParmsToBeSentToRM(17);
                        if (!validatePrimaryRMForStoreOrReplace(-1, 7, null, -1L))
                            throw new DKException(DKMessageICM.getMessage(3904));
                    }
                    addRMResonseValuesToAttrsToUpdateVector();
                }

                // update the server's resource Item with the attributes                  
                resImplObj.updateResItem(this, option, false);

                // The object data is refreshed in the transaction manager only after the resource
                // item update has succeeded, and only for the replace order.
                if (resImplObj.getUpdateOnRMWithReplaceOrder())            
                    getTxManager().updateObjectData(this);

                done = true;
            } // end if areAttrsChanged or isContentChanged

            // Links are updated on every call, even when neither attributes nor content changed.
            resImplObj.updateLinks(this);

            // check in the object if nothing was updated and the option asks for it
            if (done == false)
            {
                // 0x2000 fits in a positive int, so the masked value is either 0 or 0x2000 and ">
                // 0" is a plain bit test.
                if ((option & 0x2000) > 0)
                {
                    checkIn(this);
                }
            }

            // if everything succeeds, commit the transaction
            if (logger.isEnabled_trace())
                logger.trace("DKLobICM::update(int)-->COMMIT IMPLICIT TRANSACTION");
            // The commit is the last step, so any exception above rolls back the library server
            // and RM work together.
            commitImplicitTransaction();      
            if (logger.isEnabled_trace_entry_exit())
                   logger.trace_entry_exit("Exit#" + "DKLobICM::update(int)...");
        }
        catch (Exception e)
        {
            // reverse tempversionid if changed
            if (Integer.parseInt(resourceMeta.getOldVersionId()) > 0)
                ((DKPidICM)getPidObject()).setVersionNumber(resourceMeta.getOldVersionId());

            // reverse tempsize if changed
            setSize(tempSize);

            rollbackImplicitTransaction();

            logger.error(e.toString());

            // The original exception is rethrown after the rollback, so callers see the real
            // cause.
            throw e;
        }
        finally
        {
            if (logger.isEnabled_debug())
                logger.debug("clear the attributes of update vector in the resourceMeta object");

            // clear the attributes to update
            resourceMeta.clearResAttrsToUpdate();

            // clear internal temporary flags set by the algorithm
            resImplObj.clearStateAfterUpdate();

            // changing content has now been reset
            setContentChanged(false);

            // set the changed flag to false for part or resource
            resourceMeta.setChangedFlag(false);

            // make sure we don't use the old file name
            resource.setOrginalFileNameSet(false);

            // reset the old version id so it doesn't get reused
            resourceMeta.setOldVersionId("-1"); 
        }
    }

  /**
    * Checks in the given object through the datastore extension.
    */
    private void checkIn(DKLobICM targetObj) throws Exception
    {
        // The extension is cast to dkDatastoreExt; an extension of another type fails with a
        // ClassCastException.
        dkDatastoreExt ds = (dkDatastoreExt) getDatastore().getExtension("DATASTORE_EXTENSION");
        ds.checkIn(targetObj);
    }

  public synchronized void updateResource() throws DKException, Exception
  {
    // Content marked changed but not set only sets the no-content flag; the RM is not contacted at
    // all.
    if (!isSet() && isContentChanged())
    {
        resourceMeta.setNoContent(true);
        return;
    }

    try
    {
         prepareParmsToBeSentToRM(10);      
         if (!validatePrimaryRMForStoreOrReplace(-1, 4, null, -1L))
              throw new DKException(DKMessageICM.getMessage(7163), 7163);

         // The RM response values must be in the update vector before the transaction manager is
         // given the object data.
         addRMResonseValuesToAttrsToUpdateVector();
         getTxManager().updateObjectData(this);
    }
    catch (Exception e)
    {
         logger.error(e.toString());

         throw e;
    }
  }

  /**
    * Updates this object with the content of the given file, using option 0.
    *
    *  @param fileName String of the path of the file to update with. 
    */
   public synchronized void update(String fileName) throws DKException, Exception 
   {
       update(fileName, 0); 
   }

  /**
    * Updates the changed attributes of this object and its content from the
    * given file within an implicit transaction.
    *
    *  @param fileName String of the path of the file to update with. 
    *  @param option  int update options
    */
    public synchronized void update(String fileName, int option) throws DKException, Exception 
    {
        boolean done = false;
        if (lobUtil.isPart(this))
           throw new DKException(DKMessageICM.getMessage(7181), 7181);

        if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit("Entry#" + "DKLobICM." + "update(fileName):");

        // validateFile returns the file's length, which becomes the new size before the
        // transaction starts.
        setSize(validateFile(fileName));
        // The caller's path is kept only when no original file name has been set yet; the finally
        // block clears that flag so the next call records its own name.
        if (!resource.isOrginalFileNameSet())
            // save the file name untouched
            setOrgFileName(fileName);

        // A file update always counts as a content change, so the calls below run even when no
        // attribute changed.
        setContentChanged(true);

        try
        {
            if (logger.isEnabled_trace())
                logger.trace("DKLobICM::update(String,int)-->START IMPLICIT TRANSACTION");
            startImplicitTransaction();

            // determine if we need to replace the content
            boolean replaceContent = true;
            // An empty file has nothing to replace; it is handled below as a resource without
            // content.
            if (getSize() == 0)
                replaceContent = false;

            // need to know if there were any attributes updated
            boolean areAttrsChanged = resImplObj.isAttrsChanged(this);

            // as long as either attributes or content were changed, make the calls
            if (areAttrsChanged || isContentChanged())
            {
                int newVerId = resImplObj.prepareUpdateResItem(this, option, replaceContent, false, areAttrsChanged);

                // check if the version id changed
                DKPidICM pidObj = (DKPidICM)getPidObject();
                if (lobUtil.versionIdChanged(pidObj, new Short((short)newVerId)))
                {
                    resourceMeta.setOldVersionId(pidObj.getVersionNumber());

                    if (logger.isEnabled_debug())
                    {
                        logBuf.append("DKLobICM::update(String)-->versionId has changed, the old")
                              .append("version : ").append(pidObj.getVersionNumber())
                              .append(" and the new").append("version : ").append(newVerId);
                        logger.debug(logBuf.toString());
                        logBuf.setLength(0);
                    }

                    pidObj.setVersionNumber(String.valueOf(newVerId)); 
                }
                // set the noContent flag based on the size, ie - 0
                if (getSize() == 0)
                    resourceMeta.setNoContent(true);

                // store the content on the RM with order = store
                if (resImplObj.getUpdateOnRMWithStoreOrder())
                {
                    storeResource(fileName);
                    addRMResonseValuesToAttrsToUpdateVector();
                }

                // replace the content on the RM with order = replace
                if (resImplObj.getUpdateOnRMWithReplaceOrder())
                {
                    prepareParmsToBeSentToRM(7);       
                    if (!validatePrimaryRMForStoreOrReplace(-1, 5, fileName, -1L))
                        throw new DKException(DKMessageICM.getMessage(7160), 7160);

                    addRMResonseValuesToAttrsToUpdateVector();
                }   // if replaceOrder

                // an empty file leaves the resource without content
                if (getSize() == 0)
                {
                    resourceMeta.setNoContent(true);
                    resourceMeta.setMime("dummy");
                    resourceMeta.setExtObjectName(""); 
                    Timestamp  ts = new Timestamp(System.currentTimeMillis());
                    String objectUpdatedTS = ts.toString();
                    resourceMeta.setObjectUpdatedTS(objectUpdatedTS);

                    if (!resImplObj.getUpdateOnLSToCreateNewVersion())
                    {
                        prepareParmsToBeSentToRM(17);
                        if (!validatePrimaryRMForStoreOrReplace(-1, 7, null, -1L))
                            throw new DKException(DKMessageICM.getMessage(3904));
                    }

                    addRMResonseValuesToAttrsToUpdateVector();
                }

                // update the server's resource Item with the attributes                  
                resImplObj.updateResItem(this, option, false);
                               
                if (resImplObj.getUpdateOnRMWithReplaceOrder())
                   getTxManager().updateObjectData(this);

                done = true;
            } // end if areAttrsChanged or isContentChanged

            resImplObj.updateLinks(this);

            // check in the object if nothing was updated and the option asks for it
            if (done == false)
            {
                if ((option & 0x2000) > 0)
                {
                    checkIn(this);
                }
            }

            if (logger.isEnabled_trace())
                logger.trace("DKLobICM::update(String,int)-->COMMIT IMPLICIT TRANSACTION");
            commitImplicitTransaction();      
            if (logger.isEnabled_trace_entry_exit())
                logger.trace_entry_exit("Exit#" + "DKLobICM::update(String)...");
        }
        catch (Exception e)
        {
            // reverse tempversionid if changed
            if (Integer.parseInt(resourceMeta.getOldVersionId()) > 0)
                ((DKPidICM)getPidObject()).setVersionNumber(resourceMeta.getOldVersionId());

            rollbackAndLogError(e);
        }
        finally
        {
            if (logger.isEnabled_debug())
                logger.debug("clear the attributes of update vector in the resourceMeta object");

            // clear the attributes to update
            resourceMeta.clearResAttrsToUpdate();

            // clear internal temporary flags set by the algorithm
            resImplObj.clearStateAfterUpdate();

            // changing content has now been reset
            setContentChanged(false);

            // set the changed flag to false for part or resource
            resourceMeta.setChangedFlag(false);

            // make sure we don't use the old file name
            resource.setOrginalFileNameSet(false);

            // reset the old version id so it doesn't get reused
            resourceMeta.setOldVersionId("-1");
        }
    }

  /**
    * Updates this object with the content of the given stream, using option 0.
    *
    *  @param stream InputStream instance from which to read
    *  @param length long number of bytes of the content
    */
    public synchronized void update(InputStream stream, long length) throws DKException, Exception 
    {
        update(stream, length, 0); 
    }

  /**
    * Updates the changed attributes of this object and its content from the
    * given stream within an implicit transaction.
    *
    *  @param stream InputStream instance from which to read
    *  @param length long number of bytes of the content
    *  @param option int update options
    */
    public synchronized void update(InputStream stream, long length, int option) throws DKException, Exception
    {
        boolean done = false;
        if (lobUtil.isPart(this))
           throw new DKException(DKMessageICM.getMessage(7181), 7181);

        if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit("Entry#" + "DKLobICM." + "update(InputStream,length):");

        // The stream and length are checked before the size is set or any transaction starts, so
        // an invalid stream changes nothing.
        lobUtil.validateInputStreamForStore(stream, length);
        setSize(length);
        // A stream update always counts as a content change, so the calls below run even when no
        // attribute changed.
        setContentChanged(true);

        try
        {
            if (logger.isEnabled_trace())
                logger.trace("DKLobICM::update(InputStream,int,int)-->START IMPLICIT TRANSACTION");
            startImplicitTransaction();

            // determine if we need to replace the content            
            boolean replaceContent = true;
            if (getSize() == 0)
                replaceContent = false;

            // need to know if there were any attributes updated
            boolean areAttrsChanged = resImplObj.isAttrsChanged(this);

            // as long as either attributes or content were changed, make the calls
            if (areAttrsChanged || isContentChanged())
            {
                int newVerId = resImplObj.prepareUpdateResItem(this, option, replaceContent, false, areAttrsChanged);

                // check if the version id changed
                DKPidICM pidObj = (DKPidICM)getPidObject();
                if (lobUtil.versionIdChanged(pidObj, new Short((short)newVerId)))
                {
                    resourceMeta.setOldVersionId(pidObj.getVersionNumber());
                    if (logger.isEnabled_debug())
                    {
                        logBuf.append("DKLobICM::update(InputStream)-->versionId has changed, the old")
                              .append("version : ").append(pidObj.getVersionNumber())
                              .append(" and the new").append("version : ").append(newVerId);
                        logger.debug(logBuf.toString());
                        logBuf.setLength(0);
                    }
                             
                    pidObj.setVersionNumber(String.valueOf(newVerId)); 
                }
                // set the noContent flag based on the size, ie - 0
                if (getSize() == 0)
                    resourceMeta.setNoContent(true);

                // store the content on the RM with order = store
                if (resImplObj.getUpdateOnRMWithStoreOrder())
                {
                    storeResource(stream, length);
                    addRMResonseValuesToAttrsToUpdateVector();
                }

                // replace the content on the RM with order = replace
                if (resImplObj.getUpdateOnRMWithReplaceOrder())
                {
                    prepareParmsToBeSentToRM(7);       
                    // The stream is passed on together with its length for the replace request.
                    if (!validatePrimaryRMForStoreOrReplace(-1, 6, stream, length))
                        throw new DKException(DKMessageICM.getMessage(7160), 7160);

                    addRMResonseValuesToAttrsToUpdateVector();
                }   // if replaceOrder

                // an empty stream leaves the resource without content
                if (getSize() == 0)
                {
                    resourceMeta.setNoContent(true);

                    resourceMeta.setMime("dummy");

                    resourceMeta.setExtObjectName(""); 

                    Timestamp  ts = new Timestamp(System.currentTimeMillis());
                    String objectUpdatedTS = ts.toString();
                    resourceMeta.setObjectUpdatedTS(objectUpdatedTS);

                    if (!resImplObj.getUpdateOnLSToCreateNewVersion())
                    {
                        prepareParmsToBeSentToRM(17);
                        if (!validatePrimaryRMForStoreOrReplace(-1, 7, null, -1L))
                            throw new DKException(DKMessageICM.getMessage(3904));
                    }     
                    addRMResonseValuesToAttrsToUpdateVector();
                }

                // update the server's resource Item with the attributes                  
                resImplObj.updateResItem(this, option, false);
                               
                if (resImplObj.getUpdateOnRMWithReplaceOrder())
                   getTxManager().updateObjectData(this);

                done = true;
            } // end if areAttrsChanged or isContentChanged

            resImplObj.updateLinks(this);

            // check in the object if nothing was updated and the option asks for it
            if (done == false)
            {
                if ((option & 0x2000) > 0)
                {
                    checkIn(this);
                }
            }

            if (logger.isEnabled_trace())
                logger.trace("DKLobICM::update(InputStream,int,int)-->COMMIT IMPLICIT TRANSACTION");
            commitImplicitTransaction();
            if (logger.isEnabled_trace_entry_exit())
                logger.trace_entry_exit("Exit#" + "DKLobICM::update(InputStream,long)...");
        }
        catch (Exception e)
        {
            // reverse tempversionid if changed
            if (Integer.parseInt(resourceMeta.getOldVersionId()) > 0)
                ((DKPidICM)getPidObject()).setVersionNumber(resourceMeta.getOldVersionId());

            rollbackAndLogError(e);
        }
        finally
        {
            if (logger.isEnabled_debug())
                logger.debug("clear the attributes of update vector in the resourceMeta object");

            // clear the attributes to update
            resourceMeta.clearResAttrsToUpdate();

            // clear internal temporary flags set by the algorithm
            resImplObj.clearStateAfterUpdate();

            // changing content has now been reset
            setContentChanged(false);

            // set the changed flag to false for part or resource
            resourceMeta.setChangedFlag(false);

            // reset the old version id so it doesn't get reused
            resourceMeta.setOldVersionId("-1");
        }
    }
   /**
    * Builds a new DKPidICM and fills it from this object's pid instead of handing out the pid
    * itself.
    */
   private DKPidICM getICMPid()
   {
       DKPidICM pid = new DKPidICM();
       pid.copyData(getPidObject());
       return pid;
   }
   /**
    * A null pid fails with usage error 487; a pid missing its item id, component id, version
    * number or object type fails with 3974.
    */
   private void validateICMPid(DKPidICM pid) throws DKException, Exception 
   {
       if (pid == null)
           throw new DKUsageError(DKMessage.getMessage(487), 487);

       if ((pid.getItemId() == null)  ||
           (pid.getComponentId() == null)  ||
           (pid.getVersionNumber() == null) ||
           (pid.getObjectType() == null))
            throw new DKUsageError(DKMessageICM.getMessage(3974), 3974);       
   }

   /**
    * Gathers the values for a replace request on the RM and sets them as request parameters.
    */
   private void prepareRMUpdateParameters() throws DKException, Exception 
   {
       // The RM information is loaded for this object's RM code before any parameter is read.
       replicas.getRMInfo(getRMCode());

       itemID = getItemId();
       ver = getVersionNumber();
       objname = getResourceName();
       mimetype = getMimeType();
       orgFilename = getOrgFileName();
       token = getToken(); 
       txID = getTxManager().getTxId();

       lsname = getLSTuple();
       user = getUser();
       // The collection name is looked up from both the collection code and the RM code.
       String _collection = lobUtil.getCollNameById(getCollCode(), getRMCode());

       if (logger.isEnabled_debug())
       {
           logBuf = new StringBuffer();;
           logBuf.append("order  =replace\n");
           logBuf.append("lsname  =" + lsname + "\n");
           // The token and the password are masked in the debug output.
           logBuf.append("token   =" + "********" + "\n");
           logBuf.append("objname  =" + objname + "\n");
           logBuf.append("itemid  =" + itemID + "\n");
           logBuf.append("version  =" + ver + "\n");
           logBuf.append("collection  =" + _collection + "\n");
           logBuf.append("rclist  =" + _rclist + "\n");
           logBuf.append("txid  =" + txID + "\n");
           logBuf.append("user  =" + user + "\n");
           logBuf.append("retention  =" + _retntion + "\n");
           logBuf.append("filename  =" + _filename + "\n");
           logBuf.append("filepath  =" + _filepath + "\n");
           logBuf.append("hostname  =" + _hostname + "\n");
           logBuf.append("protocol  =" + _protocol + "\n");
           logBuf.append("port  =" + _port + "\n");
           logBuf.append("filelist  =" + _filelist + "\n");
           logBuf.append("_userid  =" + _uid + "\n");
           logBuf.append("_pwd  =" + "********" + "\n");
           logger.debug(logBuf.toString());  
           logBuf.setLength(0);
       }
        
       checkAndSetRMParms("order", "replace");
       checkAndSetRMParms("libname", lsname);
       checkAndSetRMParms("token", token);
       checkAndSetRMParms("objname", objname);
       checkAndSetRMParms("item-id", itemID);
       checkAndSetRMParms("version",  ver);
       checkAndSetRMParms("collection", _collection);
       checkAndSetRMParms("user", user);
       checkAndSetRMParms("txid", txID);

       // Content type and length are only sent for the POST store method; the check ignores case,
       // so "post" matches as well.
       if (getHttpStoreMethod().equalsIgnoreCase("POST"))
       {
           checkAndSetRMParms("content-type", mimetype);
           // The length is sent as a decimal string, e.g. 1048576 becomes "1048576".
           checkAndSetRMParms("content-length", String.valueOf(getSize()));
       }

       // The file name is the original file name, not _filename.
       checkAndSetRMParms("filename", getOrgFileName());  
   }

    /*
     * Calls updateFrom(int) with option 0.
     */
  public void updateFrom() throws DKException, Exception
  {
       updateFrom(0);
  } // End of updateFrom()

}
