/*
 * Replicates one stored object from this resource manager to a replication target, either by
 * writing it locally through a device manager or by sending it to a remote server over a socket.
 * prepareForReplication loads the destination entry, the asset metadata and the device manager for
 * the storage class. setReplicatorTarget saves the source volume, collection and management class,
 * then switches the asset's fields to the target values. replicateToTarget and
 * replicateToRemoteTarget both load target server details, resolve RM and collection codes, check
 * the item out of the library server, copy the bytes, update object data and complete the
 * replication. Most state lives in inherited fields that these methods read and overwrite, so each
 * result depends on which earlier call filled those fields.
 */
package com.ibm.mm.icmrm.process;

import com.ibm.mm.icmrm.ICMRMConstant;
import com.ibm.mm.icmrm.ICMRMDBManager;
import com.ibm.mm.icmrm.RMDataNotFoundException;
import com.ibm.mm.icmrm.RMDatabaseException;
import com.ibm.mm.icmrm.RMIOException;
import com.ibm.mm.icmrm.devmgr.DeviceManager;
import com.ibm.mm.icmrm.util.ICMRMCategory;
import com.ibm.mm.sdk.internal.PBase64;
import com.ibm.mm.icmrm.util.RMMsgUtil;
import com.ibm.mm.icmrm.util.StreamCopier;
import com.ibm.mm.icmrm.util.TimestampConvert;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.sql.Timestamp;
import java.util.Vector;

import org.apache.log4j.Category;

/**
 * Holds an asset that is to be replicated to a target resource manager.
 */
public class RMReplicatableAsset extends RMMovableAsset implements ICMRMConstant
{
    static final String copyright = 
          "Licensed Materials-Property of Acme \n" +
          "Acme Content Manager for Multiplatforms V8.1  (program number 5724-B19) \n" +
          "(c ) Copyright Acme Corp. 1994, 2002. All Rights Reserved. \n" +
          "US Government Users Restricted Rights - \n" +
          "Use, duplication or disclosure restricted by GSA ADP Schedule \n" +
          "Contract with Acme Corporation\n";


    /**
     * Collection id of the source, saved by setReplicatorTarget before collectionId is switched to
     * the replication collection. Each local copy path in replicateToTarget puts it back into
     * collectionId before calling updateMovableObjData. Holds -1 until setReplicatorTarget runs.
     */
    int sourceCollId = -1;
    /**
     * Management class id of the source, saved by setReplicatorTarget just before
     * managementClassId takes the target value; -1 until then.
     */
    int sourceMgtClassId = -1;
	String repstype;

    /**
     * Logger named after this class.
     */
    private static final ICMRMCategory log = (ICMRMCategory) ICMRMCategory.getInstance(RMReplicatableAsset.class.getName()); 
	// associated with a replication destination entry
	private String reptype;          // replicate type 
	private String repCollName;
	/**
	 * Replication collection id from the destination entry. setReplicatorTarget copies it into
	 * collectionId, so until replicateToTarget resets collectionId the asset points at this
	 * collection rather than the source one.
	 */
	private int repCollId;
	/**
	 * These destination values are filled only through the setters below; of them, only
	 * repObjservId and the two dates have getters in this class.
	 */
	private short repMgtClsId;
	private short repStgClsId;
	private short repObjservId;
	private long repSize;
	private Timestamp    repCreateDate;
	private Timestamp    repUpdateDate;

    /**
     * Creates a replicatable asset for the given asset id.
     * @param dbMgr
     * @param assetId
     */
    public RMReplicatableAsset(ICMRMDBManager dbMgr,RMAssetId assetId)
    {
        super(dbMgr,assetId);
        // Fills the inherited order field with REPLICATE for every object built here, before any
        // other setup runs.
        this.order="REPLICATE";
    }

    /**
     * Sets the assetId and takes the replicate type from it.
     * @param assetId
     */
    public void setAssetId(RMAssetId assetId)
    {
        super.setAssetId(assetId);
        // Keeps reptype in step with the id, so replacing the id also replaces the replicate type.
        // A later setReplicateType call can still override it.
        this.reptype = assetId.getRepType();
    }

    public void setReplicateType(String reptype)
    {
        this.reptype = reptype;
    }
    public void setRepCollName(String repCollName)
    {
        this.repCollName = repCollName;
    }
    public void setRepCollectionId(int repCollId)
    {
        this.repCollId = repCollId;
    }

    public void setRepSize(long repSize)
    {
        this.repSize = repSize;
    }

    public void setRepMgtClassId(short repMgtClsId)
    {
        this.repMgtClsId = repMgtClsId;
    }

    public void setRepStgClassId(short repStgClsId)
    {
        this.repStgClsId = repStgClsId;
    }

    public void setRepObjserverId(short repObjservId)
    {
        this.repObjservId = repObjservId;
    }
    public void setRepCreateDate(Timestamp repCreateDate)
    {
        this.repCreateDate = repCreateDate;
    }
    public void setRepUpdateDate(Timestamp repUpdateDate)
    {
        this.repUpdateDate = repUpdateDate;
    }

    /**
     * Gets the collectionId.
     * @return collectionId
     */
    public int getCollectionId()
    {
        // Returns whatever collectionId holds at the moment of the call: the source collection
        // before setReplicatorTarget, repCollId after it, and the source collection again once
        // replicateToTarget switches it back.
        return collectionId;
	}

    public String getReplicateType()
    {
        // Holds the type from setAssetId or setReplicateType, whichever of the two ran last.
        return this.reptype;
    }
    public String getRepCollName()
    {
        return this.repCollName;
    }

    public short getRepObjserverId()
    {
        return this.repObjservId;
    }
    public java.sql.Timestamp getRepCreateDate()
    {
        return this.repCreateDate;
    }
    public java.sql.Timestamp getRepUpdateDate()
    {
        return this.repUpdateDate;
    }

    /**
     * Only traces the call; nothing is deleted.
     */
    public void delete()
    {
        log.trace("Entering delete()");

    }

	/**
     *  replication: replication information associated with the destination to replicate
     *	
     *  @return <code>true</code> if db info is successful
     *  <code>false</code> otherwise.
     */
    public boolean prepareForReplication()
    {
        ((Category)log).debug("Entering prepareForReplication");
		int rc=0;

		try 
		{
		    // Destination metadata is read first, and asset metadata only if that read succeeds.
		    // When the second read fails, closeReplicate is called and the transaction rolled back
		    // before the method reports false.
		    boolean done = dbManager.getRepAssetMetaForReplication(this);
		    if (done) {
		        done = dbManager.getAssetMetaForReplication(this);
		        if (!done) {
		            dbManager.closeReplicate(this);
		            dbManager.rollback();
		        }
		    }
		    // Either read returning false leaves done false, so the method returns without looking
		    // up the device manager or saving the original asset.
		    if (!done)
            {
                ((Category)log).warn("prepareForReplication: asset cannot be replicated");
                return false;
            }
		}
		catch (Exception x)
		{
            ((Category)log).error(RMMsgUtil.getMsg(getLogResources(),"UNKNOWN_EXCEPTION", x.getMessage()),x);
            // Any exception from the metadata reads is logged and turned into a false return;
            // nothing is thrown to the caller.
            return false;
		}

		// extract Device Manager information with storage class id.
		try {
		    // The device manager id comes from the storage class loaded by the reads above, and
		    // the class name from that id. saveOriginalAsset runs only after both lookups succeed.
		    deviceManagerId = dbManager.getDeviceManagerId(storageClassId);
		    dmClassName = dbManager.getDeviceManagerClassName(deviceManagerId);
		    saveOriginalAsset();
		}
		catch (Exception x) 
		{
            ((Category)log).error(RMMsgUtil.getMsg(getLogResources(),"INVALID_DEVICE_MANAGER", dmClassName), x);
            // On failure the logged message shows whatever dmClassName held when the exception
            // came, which may be an earlier value if the id lookup failed.
            return false;
        }       
		return true;
	}

    public void setReplicatorTarget()
	{
        // Source file name, mount point and path are saved only when a volume is assigned. With
        // volumeId -1 the earlier source values stay as they were, while sourceVolumeId below
        // still becomes -1.
        if (volumeId != -1)
        {
            sourceFileName = getPathFileName();
            sourceVolMountPoint = volMountPoint;
            log.trace("setReplicatorTarget: setting sourceVolMountPoint to " + sourceVolMountPoint);
            sourceVolPath = volPath;
        }
        
        // The source ids must be saved before the target values overwrite storage class, storage
        // group, management class and collection, or they would be lost.
        sourceVolumeId = volumeId;
		sourceCollId = collectionId;
		sourceMgtClassId = managementClassId;
		
		dmClassName = targetDMClassName;
		log.trace("setReplicatorTarget: setting scid to " + targetStorageClassId);
		storageClassId = targetStorageClassId;
		storageGroupId = targetStorageGroupId;
		managementClassId = targetManagementClassId;
		// collectionId now takes the replication collection id from repCollId, not from any target
		// collection field.
		collectionId = repCollId;

	}

	/**
	 * Get the contents of a replicated object and store it on the target,
	 * then update the object data and complete the replication.
	 *
	 * @param iStream the input stream for the asset.
	 */
	public void replicateToTarget(InputStream iStream) throws
		RMReplicateFailureException,MalformedURLException, RMDatabaseException, RMDataNotFoundException
	{
		log.trace("Entering replicateToTarget");
		
		long updateAmount = 0;
        int rc=0;
        // Negative of the object size, e.g. size 4096 gives -4096. It is passed to
        // updateVolumeFreespace only when the metadata insert fails.
        long free_size_delta = 0-size;
        // Both stay -1 until read back from the device manager after the copy.
        long prevVolSize = -1L;
        long prevFreeSize = -1L;

		// Loads target server details into this asset. Without them no target codes can be
		// resolved, so the method stops here with a failure.
		if (!dbManager.queryRepTargetServerInfo(remoteServerId, this))
		{		    
		    throw new RMReplicateFailureException("restoreFromRemote: server information not found.");
		}
        
        //  get the rmCode for this resource manager
        ((Category)log).debug ("Here 1: " + rmDBName);
        // Codes are resolved for both the source and the target RM and collection. Only a -1 on
        // the target side is treated as a failure below.
        sourceRMCode = getRMCode(rmDBName);
        sourceCollCode = getCollCode (sourceCollectionName, sourceRMCode);
                
        //  get the targetCode for the target collection where the asset will reside
        ((Category)log).debug ("Here 2: " + targetServerDBName);
        targetRMCode = getRMCode (targetServerDBName);
        targetCollCode = getCollCode (remoteCollection, targetRMCode);
        
        if ((targetRMCode == -1) || (targetCollCode == -1))	
        {
            Vector vec = new Vector();
            vec.addElement(targetServerDBName);
            vec.addElement(remoteCollection);
            ((Category)log).error(RMMsgUtil.getMsg(getLogResources(),"LS_RMCODE_FAILURE", vec));
            throw new RMReplicateFailureException("rm or collection code failure");
        }

        //  check out this object (or object version) from the LS.
        //  7653: nothing to move; 7651 and 7652 still allow the insert to go on,
        //  any other non-zero code is an error.
        int checkOutRC = dbManager.checkOutLSItemForMove (this, (short) 1);
        
        // Only 0, 7651 and 7652 reach the metadata insert. 7653 returns without an exception and
        // without any change, which a void caller sees the same way as a completed replication.
        if (checkOutRC != 0)
        {
            if (checkOutRC == 7653) // none to move, return
            {
                ((Category)log).warn ("No need for replicate at this time");
                return;
            }
            else if ((checkOutRC != 7651) && (checkOutRC != 7652))
            {
                ((Category)log).warn ("replicateToRemoteTarget: object could not be checked out of from library server, error.");
                throw new RMReplicateFailureException ("replicateToTarget: object could not be checked out from library server, error");
            } 
        }
        ((Category)log).debug (" rcCheckout: " + checkOutRC);
        
		// insert the Asset metadata into the database
		if (!dbManager.insertAssetMeta (this, false)) 
		{
		    // we got back a failure, but why?
            int updateInProcess = 0;
		    try
            {
                // The insert's reason is taken from getErrMsg. Only STOR_FAIL_DUPLICATE leads into
                // the duplicate handling; any other reason cleans up and fails.
                if (!(getErrMsg().equals("STOR_FAIL_DUPLICATE"))) //if not a dup
                {
                    ((Category)log).error (RMMsgUtil.getMsg(getLogResources(),"META_INSERT_FAILURE"));
                    // Cleanup runs file, then metadata, then free space. A free space update error
                    // is only logged, so the insert failure is what the caller receives.
                    deleteFile();
                    dbManager.rollbackAssetMeta();
                    try // free space updating could fail, but we can continue
                    {
                        updateVolumeFreespace (free_size_delta);
                    }
                    catch (RMDatabaseException ex1)
                    {
                        ((Category)log).error (RMMsgUtil.getMsg(getLogResources(),"VOL_FSUPDATE_ERR",Integer.toString(volumeId)),ex1);
                    }
                    throw new RMReplicateFailureException ();
                }
                else // if duplicate
                {
                    // A duplicate row is acceptable only when the checkout returned 7651, the same
                    // code that makes sendCopy ask for a replace. With 0 or 7652 the duplicate is
                    // handled like any other insert failure.
                    if (checkOutRC != 7651)
                    {
                        ((Category)log).error (RMMsgUtil.getMsg(getLogResources(),"META_INSERT_FAILURE"));
                        deleteFile();
                        dbManager.rollbackAssetMeta();
                        try
                        {
                            updateVolumeFreespace (free_size_delta);
                        }
                        catch (RMDatabaseException ex1)
                        {
                            ((Category)log).error (RMMsgUtil.getMsg(getLogResources(),"VOL_FSUPDATE_ERR",Integer.toString(volumeId)),ex1);
                        }
                        throw new RMReplicateFailureException ();
                    }
                    else // duplicate with checkout code 7651: look at the status of the existing object
                    {
                        // The status of the existing row decides the next step. D or G means
                        // nothing to sync and throws RMDataNotFoundException; any other status
                        // deletes the duplicate, commits, and retries the insert once.
                        String currUpdatingProcess = dbManager.getObjectStatus (itemId, version, libraryServerId, collectionId);
                        ((Category)log).debug("replicateToTarget: itemid,version,status " + itemId + " " + version + " " + currUpdatingProcess);
                        // Set before any status change, so the RMDatabaseException handler below
                        // knows a status update may need rolling back.
                        updateInProcess=1;
                        if ((currUpdatingProcess.equals("D")) || (currUpdatingProcess.equals("G")))
                        {
                            //throw our special exception to say nothing to synch
                            throw new RMDataNotFoundException();
                        }
                        else
                        {
                            dbManager.processDeleteDuplicateAsset (itemId, version, libraryServerId, collectionId, currUpdatingProcess);

                            //commit the status update before we reinsert
                            dbManager.commitStatusUpdate ();

                            // The status change was committed just before this second insert, so a
                            // retry failure here does not restore the deleted duplicate.
                            if (!dbManager.insertAssetMeta (this, false)) 
                            {
                                ((Category)log).error (RMMsgUtil.getMsg(getLogResources(),"META_INSERT_FAILURE"));
                                deleteFile();
                                dbManager.rollbackAssetMeta();
                                try
                                {
                                    updateVolumeFreespace (free_size_delta);
                                }
                                catch (RMDatabaseException ex1)
                                {
                                    ((Category)log).error (RMMsgUtil.getMsg(getLogResources(),"VOL_FSUPDATE_ERR",Integer.toString(volumeId)),ex1);
                                }
                                throw new RMReplicateFailureException ();
                            }
                        }
                    }
                }
            }
            catch (RMDatabaseException ex2)
            {
                ((Category)log).error(ex2,ex2);
                // rollbackStatusUpdate runs only once the duplicate path was entered. Its own
                // failure is logged, so a new RMDatabaseException still reaches the caller; the
                // first exception is not attached to it.
                if (updateInProcess==1)
                {
                    try
                    {
                        dbManager.rollbackStatusUpdate ();
                    }
                    catch (RMDatabaseException ex3)
                    {
                        ((Category)log).error (ex3, ex3);
                    }
                }
                throw new RMDatabaseException();
            }
            catch (RMDataNotFoundException ex4)
            {
                ((Category)log).error (ex4, ex4);
                // A new RMDataNotFoundException is thrown after logging, passing the
                // nothing-to-sync case up to the caller.
                throw new RMDataNotFoundException();
            }
		}

		//if streaming is supported
		if ((iStream != null)&&(deviceManager.streamSupported()))
		{
            long amountCopied;
            try 
			{
				// putInputStream returns the number of bytes it wrote, which is checked against
				// size below. Any exception here closes the stream and rolls back the metadata
				// before failing.
				amountCopied = deviceManager.putInputStream(size, iStream, getPathFileName());
                ((Category)log).debug("replicateToTarget: set file to read only");
				deviceManager.setFileReadOnly(getPathFileName());
            }
            catch (Exception ioe) 
			{
				try 
				{
					iStream.close();
				} 
				catch (IOException ioe2) 
				{
					((Category)log).error(RMMsgUtil.getMsg(getLogResources(),"STREAM_CLOSE_ERR",ioe.getMessage()),ioe);
				}
				dbManager.rollbackAssetMeta();
				throw new RMReplicateFailureException(ioe.getMessage());
			}

			try 
			{
				// The stream is closed on success as well; a close error is only logged.
				iStream.close();
			} 
			catch (IOException ioe) 
			{
				((Category)log).error(RMMsgUtil.getMsg(getLogResources(),"STREAM_CLOSE_ERR",ioe.getMessage()),ioe);
			}

			//check if the number of bytes copied was the same
			//as the file size we were passed for the input stream
			// If not, discard and rollback
			if (amountCopied != size) 
			{
				dbManager.rollbackAssetMeta();
				((Category)log).error(RMMsgUtil.getMsg(getLogResources(),"SIZE_MISMATCH_ERR"));
				// The file was set read-only right after writing, so it is marked as created and
				// made writable before deleteFile. A failure to make it writable is only logged
				// and the delete is still tried.
				deviceManager.setFileCreated(true);
				try 
				{
					deviceManager.setFileWriteable(getPathFileName());
				} 
				catch (Throwable thr) 
				{
                    ((Category)log).warn("could not set file writeable "+thr.getMessage(),thr);
				}
				deviceManager.deleteFile(getPathFileName());
				throw new RMReplicateFailureException();
			}
			
		    log.trace("replicateToTarget: getting freespace, vol size from db2");

            // path of the stored file, taken before the collection is switched back
            String pathFileName = getPathFileName();
            // collectionId returns to the source collection before updateMovableObjData, which
            // receives this asset with the source ids. For example, with repCollId 12 and
            // sourceCollId 3, collectionId is 3 from here on.
            collectionId=sourceCollId;

			// On failure, metadata rollback and file removal come first. The free space refresh
			// afterwards may fail without hiding the exception thrown at the end.
			if (!dbManager.updateMovableObjData(this, true, (short) 1))
			{
				//this is an unlikely error,
				//but if it happens, 
				//we need to remove the item and roll back 
				dbManager.rollbackAssetMeta();
                //set writable to make sure we can delete the file we created
                deviceManager.setFileCreated(true);
                try     //this is db or file rollback, free space updating 
                {       //errors should not break us out of rollback
                    deviceManager.setFileWriteable(pathFileName);
                }
                catch (Throwable thr)
                {
                    ((Category)log).warn("could not set file writeable "+thr.getMessage(),thr);
                }
				deviceManager.deleteFile(pathFileName);

                try
                {
					// Free space and volume size are read from the device even when
					// freeSpaceSupported is false. Only the database update is skipped, and commit
					// runs in both cases.
					prevFreeSize = deviceManager.getFreeSpace();
				    prevVolSize = deviceManager.getVolumeSize();

                    if (deviceManager.freeSpaceSupported())
					{
                        dbManager.updateVolumeFreeSpaceSize (this.getVolumeId(), prevFreeSize,prevVolSize);
					}
                    dbManager.commit();
                }
                catch (Throwable x)
                {
                    ((Category)log).warn(RMMsgUtil.getMsg(getLogResources(),"VOL_FSUPDATE_ERR",(Integer.toString(getVolumeId())+" "+x.getMessage())));
                }
				((Category)log).error("replicateToTarget: update object data stored procedure failed.");
				throw new RMReplicateFailureException("replicateToTarget: LS object data not updated.");
			}
 
            // completeReplicationDone decides the outcome. When it returns false, this branch
            // rolls back, deletes the file, calls completeReplication and refreshes free space,
            // then continues without throwing.
            if (dbManager.completeReplicationDone(this)) 
			{
                ((Category)log).debug("replicateToTarget: completeReplicationDone.");

                // update volume freespace/size after commit of completeReplicationDone
                try
                {
                    prevFreeSize = deviceManager.getFreeSpace();
                    prevVolSize = deviceManager.getVolumeSize();
                    if (deviceManager.freeSpaceSupported())
                    {
                        dbManager.updateVolumeFreeSpaceSize (this.getVolumeId(), prevFreeSize, prevVolSize);
                    }
                    dbManager.commit();
                }
                catch (Throwable x)
                {
                    ((Category)log).warn(RMMsgUtil.getMsg(getLogResources(),"VOL_FSUPDATE_ERR",(Integer.toString(getVolumeId())+" "+x.getMessage())));
                }
			}
			else 
			{
                ((Category)log).debug("replicateToTarget:completeReplicationDone failed.");
				((Category)log).error(RMMsgUtil.getMsg(getLogResources(),"REPLICA_FAILURE"));
				dbManager.rollbackAssetMeta();
                //set writable to make sure we can delete the file we created
                deviceManager.setFileCreated(true);
                try     //this is db or file rollback, free space updating 
                {       //errors should not break us out of rollback
                    deviceManager.setFileWriteable(pathFileName);
                }
                catch (Throwable thr)
                {
                    ((Category)log).warn("could not set file writeable "+thr.getMessage(),thr);
                }
				deviceManager.deleteFile(pathFileName);
				// completeReplication is called here after the local cleanup, in place of the
				// successful completeReplicationDone.
				dbManager.completeReplication(this);
                try
                {
					prevFreeSize = deviceManager.getFreeSpace();
				    prevVolSize = deviceManager.getVolumeSize();
                    if (deviceManager.freeSpaceSupported())
                    {
                        dbManager.updateVolumeFreeSpaceSize (this.getVolumeId(), prevFreeSize,prevVolSize);
                    }
                    dbManager.commit();
                }
                catch (Throwable x)
                {
                    ((Category)log).warn(RMMsgUtil.getMsg(getLogResources(),"VOL_FSUPDATE_ERR",(Integer.toString(getVolumeId())+" "+x.getMessage())));
                }

			}


            //restore the Source Volume
			restoreSourceVolume(); 
		}	// end of if streaming is supported
		else
		{
			// no input stream but the target supports streaming: fetch the file from the original server
			if (iStream == null && deviceManager.streamSupported())
			{
				log.trace("replicateTarget: server name " + orgServerName + " serveruid " + orgServeruid + 
						" serverpw **** protocol " + orgServerProtocol);
				// Builds a URL from the original server's protocol, user, password, host and file
				// name with a fixed port. The connection fields below are set to the original
				// server's values before the device manager receives this asset.
				urlString = orgServerProtocol.trim() + "://" + orgServeruid + ":" + orgServerpw + "@" + 
						orgServerName.trim() + ":" + "4324" + "/" + orgFilename.trim();
				ftpDaemonHostName = orgServerName.trim();
				serverType = orgServerType;
				userID = orgServeruid;
				password = orgServerpw;
				port = orgPort;

				String pathFileName;
				try
				{
					pathFileName = getPathFileName();
					// For a device manager class named TSM in any letter case, the file is written
					// to the stage file name instead. The size check, read-only step and any
					// delete then use that same chosen name.
					if (dmClassName.equalsIgnoreCase("TSM"))
					{
						pathFileName = getStageFileName();
					}
					log.trace("replicateToTarget: getFile pathFileName: " + pathFileName);
					FileOutputStream fileOut = new FileOutputStream(new File(pathFileName));
					fileName = orgFilename;
					deviceManager.setAsset(this);
					// A false from getFile and a file size different from size both roll back the
					// metadata and delete the written file before throwing.
					if (!deviceManager.getFile(fileOut))
					{
						dbManager.rollbackAssetMeta();
						deviceManager.deleteFile(pathFileName);
						throw new RMReplicateFailureException();
					}
					if (deviceManager.getFileSize(pathFileName) != size)
					{
						dbManager.rollbackAssetMeta();
						deviceManager.deleteFile(pathFileName);
						throw new RMReplicateFailureException();
					}
					deviceManager.setFileReadOnly(pathFileName);
				}
				catch (FileNotFoundException fnfe)
				{
					((Category)log).error(RMMsgUtil.getMsg(getLogResources(),"FILE_NOT_FOUND",getPathFileName()), fnfe);
					// A missing path and an I/O error from the device manager are both turned into
					// RMReplicateFailureException after logging.
					throw new RMReplicateFailureException();
				}
				catch (RMIOException ioe)
				{
					((Category)log).error(RMMsgUtil.getMsg(getLogResources(),"IO_EXCEPTION",ioe.getMessage()), ioe);
					throw new RMReplicateFailureException();
				}

				log.trace("replicateToTarget: getting freespace, vol size from db2");

				// Same order as the streaming branch: collection back to the source, then update
				// object data, then complete the replication.
				collectionId=sourceCollId;

				if (!dbManager.updateMovableObjData(this, true, (short) 1))
				{
					dbManager.rollbackAssetMeta();
					deviceManager.deleteFile(pathFileName);
					// Unlike the streaming branch, the device reads sit outside the try, so only
					// the database update and commit are guarded here.
					prevFreeSize = deviceManager.getFreeSpace();
					prevVolSize = deviceManager.getVolumeSize();
					try
					{
						if (deviceManager.freeSpaceSupported())
						{
							dbManager.updateVolumeFreeSpaceSize (this.getVolumeId(), prevFreeSize,prevVolSize);
						}
						dbManager.commit();
					}
					catch (Exception x)
					{
						((Category)log).warn("replicateToTarget: could not update volume freespace/size");
					}
					((Category)log).debug("replicateToTarget: store procedure call update rm data failed.");
					((Category)log).error(RMMsgUtil.getMsg(getLogResources(),"REPLICA_FAILURE"));
					throw new RMReplicateFailureException("replicateToTarget: LS object data not updated.");
				}

				// As in the streaming branch, a false here cleans up and calls
				// completeReplication, then carries on without throwing.
				if (dbManager.completeReplicationDone(this))
				{
					prevFreeSize = deviceManager.getFreeSpace();
					prevVolSize = deviceManager.getVolumeSize();
					try
					{
						if (deviceManager.freeSpaceSupported())
						{
							dbManager.updateVolumeFreeSpaceSize (this.getVolumeId(), prevFreeSize, prevVolSize);
						}
						dbManager.commit();
					}
					catch (Exception x)
					{
						((Category)log).warn("replicateToTarget: could not update volume freespace/size");
					}
				}
				else
				{
					((Category)log).debug("replicateToTarget: completeReplicationDone failed.");
					((Category)log).error(RMMsgUtil.getMsg(getLogResources(),"REPLICA_FAILURE"));
					dbManager.rollbackAssetMeta();
					deviceManager.deleteFile(pathFileName);
					dbManager.completeReplication(this);
					prevFreeSize = deviceManager.getFreeSpace();
					prevVolSize = deviceManager.getVolumeSize();
					try
					{
						if (deviceManager.freeSpaceSupported())
						{
							dbManager.updateVolumeFreeSpaceSize (this.getVolumeId(), prevFreeSize,prevVolSize);
						}
						dbManager.commit();
					}
					catch (Exception x)
					{
						((Category)log).warn("replicateToTarget: could not update volume freespace/size");
					}
				}
				log.trace("replicateToTarget:  " + sourceFileName);
				restoreSourceVolume();
			}

			// neither side streams: stage the object to the target
			if ((iStream == null && !deviceManager.streamSupported()))
			{
	            log.trace("replicateToTarget: replicating from non-stream to non-stream");
				// The asset name is read before setAssetBack changes the volume. tempAssetName
				// keeps it for deleting the staged object if the later database steps fail.
				stageToURL = "http://" + targetServerName.trim() + "/" + getAssetName();
				
				String tempAssetName = getAssetName();

				//temporally reset the volume on the asset
				setAssetBack();
		
				fileName = orgFilename;
				//do the staging
				try 
				{
					// A false from stageTo throws inside the try and is caught by the generic
					// handler below, which rolls back the metadata before throwing again.
					if (!deviceManager.stageTo()) 	
					{
						throw new RMReplicateFailureException();
					}
				} 
				catch (RMIOException ioe) 
				{
					dbManager.rollbackAssetMeta();
					((Category)log).error(RMMsgUtil.getMsg(getLogResources(),"IO_EXCEPTION",ioe.getMessage()), ioe);
					throw new RMReplicateFailureException();
				}
				catch (Exception dme) 
				{
					dbManager.rollbackAssetMeta();
					((Category)log).error(RMMsgUtil.getMsg(getLogResources(),"UNKNOWN_EXCEPTION",dme.getMessage()), dme);
					throw new RMReplicateFailureException();
				}

	            //reset serverName and port to the target
	            port = targetPort;
	            serverName = targetServerName;  

	            log.trace("replicateToTarget: getting freespace, vol size from db2");

	            collectionId=sourceCollId;

				// Rollback in this branch deletes by tempAssetName rather than by a path file
				// name.
				if (!dbManager.updateMovableObjData(this, true, (short) 1))
				{
					//this is an unlikely error, but if it happens, we need to remove the item
					// and roll back
					dbManager.rollbackAssetMeta();
					deviceManager.deleteFile(tempAssetName);
					prevFreeSize = deviceManager.getFreeSpace();
				    prevVolSize = deviceManager.getVolumeSize();
	                try
	                {
	                    if (deviceManager.freeSpaceSupported())
						{
	                        dbManager.updateVolumeFreeSpaceSize (this.getVolumeId(), prevFreeSize,prevVolSize);
						}
	                    dbManager.commit();
	                }
	                catch (Exception x)
	                {
	                    ((Category)log).warn("replicateToTarget: could not update volume freespace/size");
	                }
					((Category)log).debug("replicateToTarget: update object data stored procedure failed.");
					throw new RMReplicateFailureException("replicateToTarget: LS object data not updated.");
				}
	 
				// A false here cleans up and calls completeReplication without throwing, then the
				// source volume is restored in both cases.
				if (dbManager.completeReplicationDone(this)) 
				{
	                log.trace("replicateToTarget: completeReplicationDone.");
					// we are done.
	                prevFreeSize = deviceManager.getFreeSpace();
	                prevVolSize = deviceManager.getVolumeSize();
	                try
	                {
	                    if (deviceManager.freeSpaceSupported())
	                    {
	                        dbManager.updateVolumeFreeSpaceSize (this.getVolumeId(), prevFreeSize, prevVolSize);
	                    }
	                    dbManager.commit();
	                }
	                catch (Exception x)
	                {
	                    ((Category)log).warn("replicateToTarget: could not update volume freespace/size");
	                }
				}
				else 
				{
	                ((Category)log).debug("replicateToTarget: completeReplicationDone failed.");
					((Category)log).error(RMMsgUtil.getMsg(getLogResources(),"REPLICA_FAILURE"));
					dbManager.rollbackAssetMeta();
					deviceManager.deleteFile(tempAssetName);
					dbManager.completeReplication(this);
					prevFreeSize = deviceManager.getFreeSpace();
				    prevVolSize = deviceManager.getVolumeSize();
	                try
	                {
	                    if (deviceManager.freeSpaceSupported())
	                    {
	                        dbManager.updateVolumeFreeSpaceSize (this.getVolumeId(), prevFreeSize,prevVolSize);
	                    }
	                    dbManager.commit();
	                }
	                catch (Exception x)
	                {
	                    ((Category)log).warn("replicateToTarget: could not update volume freespace/size");
	                }
				}
				//restore the Source Volume
				restoreSourceVolume();

			}

	        // target does not stream: push the input stream through the source device manager
			if ((iStream != null && !deviceManager.streamSupported()))
			{
	            /* from fd to vc */
	            log.trace("replicateToTarget: replicating from fd to vc");

				log.trace ("replicateToTarget: server data " + serverType + " " + userID + " ****");
				log.trace ("replicateToTarget: target server data " + targetServerName + " " + targetServerType + " " + 
						    targetServeruid + " ****");
				
					//remember that the source server is the outbound one and the target server is the inbound one
				   ftpDaemonHostName = targetServerName.trim();
				   serverType = targetServerType;
				   userID = targetServeruid;
				   password = targetServerpw;
				   port = targetPort;

				 // The asset name is kept so the object can be deleted by name if the database
				 // steps after the transfer fail.
				 String tempAssetName = getAssetName();

				 log.trace(" The asset name in VC " + tempAssetName);

				try 
				{
					// The connection fields were just switched to the target. A false from
					// putFileTo is thrown inside the try and handled by the generic catch, which
					// rolls back the metadata.
					sourceDeviceManager.connect();
				
					if (!sourceDeviceManager.putFileTo(iStream)) 	
					{
						throw new RMReplicateFailureException();
					}
				} 
				catch (MalformedURLException me)
				{
						((Category)log).error(RMMsgUtil.getMsg(getLogResources(),"INVALID_URL" ,me.getMessage()), me);
						dbManager.rollbackAssetMeta();
						// After the rollback a new MalformedURLException is thrown without the
						// first message, which was already logged.
						throw new MalformedURLException();
				}
				catch (Exception dme) 
				{
				
					((Category)log).error(RMMsgUtil.getMsg(getLogResources(),"UNKNOWN_EXCEPTION" ,dme.getMessage()), dme);
					dbManager.rollbackAssetMeta();
					throw new RMReplicateFailureException();
				}

	            log.trace("replicateToTarget: getting freespace, vol size from db2");

	            collectionId=sourceCollId;

				if (!dbManager.updateMovableObjData(this, true, (short) 1))
				{
					//this is an unlikely error,
					//but if it happens, 
					//we need to remove the item and roll back 
					dbManager.rollbackAssetMeta();

					deviceManager.deleteFile(tempAssetName);

					((Category)log).debug("replicateToTarget: update object data stored procedure failed.");
					((Category)log).error(RMMsgUtil.getMsg(getLogResources(),"REPLICA_FAILURE"));
					prevFreeSize = deviceManager.getFreeSpace();
				    prevVolSize = deviceManager.getVolumeSize();
	                try
	                {
	                    if (deviceManager.freeSpaceSupported())
						{
	                        dbManager.updateVolumeFreeSpaceSize (this.getVolumeId(), prevFreeSize,prevVolSize);
						}
	                    dbManager.commit();
	                }
	                catch (Exception x)
	                {
	                    ((Category)log).warn("replicateToTarget: could not update volume freespace/size");
	                }
					throw new RMReplicateFailureException("replicateToTarget: LS object data not updated.");
				}
	 			// Unlike the other three branches, a false here throws after cleanup and
	 			// completeReplication instead of returning normally.
	 			if (!dbManager.completeReplicationDone(this)) 
				{
	                //this is an unlikely error,
					//but if it happens, 
					//we need to remove the item and roll back 
	                dbManager.rollbackAssetMeta();

					deviceManager.deleteFile(tempAssetName);
					
				    ((Category)log).debug("replicateToTarget: completeReplicationDone  failed.");
	                ((Category)log).error(RMMsgUtil.getMsg(getLogResources(),"REPLICA_FAILURE"));
					  dbManager.completeReplication(this);
					  prevFreeSize = deviceManager.getFreeSpace();
				      prevVolSize = deviceManager.getVolumeSize();
	                  try
	                  {
	                      if (deviceManager.freeSpaceSupported())
	                      {
	                          dbManager.updateVolumeFreeSpaceSize (this.getVolumeId(), prevFreeSize,prevVolSize);
	                      }
	                      dbManager.commit();
	                  }
	                  catch (Exception x)
	                  {
	                      ((Category)log).warn("replicateToTarget: could not update volume freespace/size");
	                  }
	 				throw new RMReplicateFailureException("replicateToTarget: completeReplication done failed.");
				}
				else 
				{
	                // we are done.
	                ((Category)log).debug("replicateToTarget: completeReplicationDone.");
	                prevFreeSize = deviceManager.getFreeSpace();
	                prevVolSize = deviceManager.getVolumeSize();
	                try
	                {
	                    if (deviceManager.freeSpaceSupported())
	                    {
	                        dbManager.updateVolumeFreeSpaceSize (this.getVolumeId(), prevFreeSize, prevVolSize);
	                    }
	                    dbManager.commit();
	                }
	                catch (Exception x)
	                {
	                    ((Category)log).warn("replicateToTarget: could not update volume freespace/size");
	                }
				}
	        }
		}
        return;
	}
    /**
     * Sends the object to the target via remote transfer.
     *
     * @exception IOException if an IO exception occurs
     */

    public void replicateToRemoteTarget() throws IOException,RMReplicateFailureException,RMMigrateFailureException
    {
        InetAddress localMachine;

        // The local host name is looked up once and reused by later calls, which find it already
        // filled. It is sent in the Host header of each request.
        if (localHostName.equals ("")) //see if we've already set the local host or not..
        {
            try
            {
                localMachine = InetAddress.getLocalHost ();
            }
            catch (UnknownHostException uhe)
            {
                ((Category)log).error(RMMsgUtil.getMsg(getLogResources(),"UNKNOWN_EXCEPTION",uhe.getMessage()),uhe);
                throw new RMReplicateFailureException (uhe.getMessage());
            }
            localHostName = localMachine.getHostName ();
        }

        // Target server details must load before anything else; the same lookup starts
        // replicateToTarget.
        if (!dbManager.queryRepTargetServerInfo(remoteServerId, this))
        {
            throw new RMReplicateFailureException("replicateToRemote: server information not found.");
        }

        //  get the rmCode for this resource manager
        sourceRMCode = getRMCode(rmDBName);
        sourceCollCode = getCollCode(sourceCollectionName,sourceRMCode);

        //  get the targetCode for the target collection where the asset will reside
        targetRMCode = getRMCode( targetServerDBName );
        targetCollCode = getCollCode( remoteCollection, targetRMCode );
                
        if ((targetRMCode == -1) || (targetCollCode == -1))    
        {
            Vector vec = new Vector();
            vec.addElement(targetServerDBName);
            vec.addElement(remoteCollection);
            ((Category)log).error(RMMsgUtil.getMsg(getLogResources(),"LS_RMCODE_FAILURE", vec));
            throw new RMReplicateFailureException("rm or collection code failure");
        }
        
        int collRC = -1;  

        // check out the LS item before copying
        int checkOutRC = dbManager.checkOutLSItemForMove (this, (short) 1);
        
        if (checkOutRC != 0)
        {
            if (checkOutRC == 7653) // none to move, return
            {
                ((Category)log).warn("No need for replication at this time");
                return;
            }
            else if ((checkOutRC != 7651) && (checkOutRC != 7652))
            {
                ((Category)log).warn("replicateToRemoteTarget: object could not be checked out from library server, error.");
                throw new RMReplicateFailureException ("replicateToRemoteTarget: object could not be checked out from library server, error");
            } 
        }

        // instantiate the specific class device manager
        try {
            // The device manager class is loaded by name from the devmgr package using the trimmed
            // dmClassName. For example, 'TSM ' gives com.ibm.mm.icmrm.devmgr.TSM. The new instance
            // replaces whatever deviceManager held.
            String dmClassName1 = "com.ibm.mm.icmrm.devmgr." + dmClassName.trim();
            log.trace("replicateToRemoteTarget: creating device manager " + dmClassName1);
            deviceManager = (DeviceManager) Class.forName(dmClassName1).newInstance();
        }
        catch (Exception e1) {
            ((Category)log).error(RMMsgUtil.getMsg(getLogResources(),"INVALID_DEVICE_MANAGER",dmClassName),e1);
            dbManager.checkInLSItem(this);
            throw new RMReplicateFailureException(dmClassName);
        }

        // tell the device manager what asset it's uploading
        deviceManager.setAsset(this);
        int responseCode;

        // Streaming device managers push the bytes with sendCopy. Others send only headers that
        // name an FTP host, path, file and credentials, with no body.
        if (deviceManager.streamSupported()) 
        {   //just check to see if we've got a password cached for this server
            boolean authenticate = false;
            String uidpwStr = null;
            String authType = null;
            Integer serverIdentifier = new Integer (remoteServerId);
            // authServers caches credentials per remote server id. A cached entry makes the first
            // attempt carry an Authorization header.
            if (authServers.containsKey (serverIdentifier))
            {
                RemoteServer server = (RemoteServer) authServers.get (serverIdentifier);
                authenticate=true;
                authType=server.authType;
                uidpwStr=server.uidpw;
            }

            responseCode = sendCopy (authenticate, authType, uidpwStr, lsToken, lsTxid, checkOutRC);
            
            // we got a 401(unauthorized), get the user name and password and try again
            if (responseCode == 401) 
            {
                // A 401 reply triggers one retry with targetServeruid:targetServerpw
                // Base64-encoded; for example, 'u:p' becomes 'dTpw'. The entry is cached before
                // the retry, so later calls send credentials at once even if this retry fails.
                String uidpw = targetServeruid + ":" + targetServerpw;
                uidpwStr = PBase64.encode (uidpw.getBytes ());
                // cache the targetServerID and uidpw
                authServers.put (new Integer(remoteServerId),new RemoteServer(this, remoteServerId, authenticationType, uidpwStr));
                responseCode = sendCopy (true,authenticationType, uidpwStr, lsToken, lsTxid, checkOutRC);
                // we don't try it again - 
                // if we get something other than a 201 then we log it and give up (consistent with other errors)
            }

            // 201 is the only accepted reply to the copy, whether or not a retry happened.
            if (responseCode != 201) 
            {
                ((Category)log).error(RMMsgUtil.getMsg(getLogResources(),"REPLICA_REMOTE_FAILURE",Integer.toString(responseCode)));
                dbManager.checkInLSItem(this);
                throw new RMReplicateFailureException ("replicateToRemoteTarget: response code from target=" + responseCode);
            }
        }
        else    // if remote copy is not supported
        {
            log.trace("replicateToRemoteTarget:  replicating to non-stream, using store-from-vc");
            // need to know what the ftp host name is and what the current staging area is 

            String ftpPath;

            ftpDaemonHostName = orgServerName.trim();

            // ftpPath is the device manager's FTP directory, sent with the original server host
            // name as the file's location.
            ftpPath  = deviceManager.getFtpDirectory();

            // begin process to construct http headers for sending to target

            StringBuffer httpHeaderBuf = new StringBuffer();

            httpHeaderBuf.append("POST " + targetServerPath.trim() + " HTTP/1.1" + "\r\n");
            
            //order: tells the target which action to perform
            if (checkOutRC==7651)
            {
                // Checkout code 7651 asks the target to replace, and any other accepted code asks
                // it to store. This is the same rule as sendCopy, but with the -from-vc orders.
                httpHeaderBuf.append("order: replace-from-vc"+"\r\n");
            }
            else
            {
                httpHeaderBuf.append("order: store-from-vc"+"\r\n");
            }
        
            httpHeaderBuf.append("libname: ");
            // libname is host:name:schema, with host and schema left out when null or empty. For
            // example, host h, name LS and no schema give 'libname: h:LS'.
            if (( libraryServerHostName != null)&&(!libraryServerHostName.equals("")))
                httpHeaderBuf.append(libraryServerHostName.trim() + ":");
            httpHeaderBuf.append(libraryServerName.trim());

            if  ((libraryServerSchema != null)&&(!libraryServerSchema.equals("")))
                httpHeaderBuf.append(":" + libraryServerSchema.trim());
            httpHeaderBuf.append("\r\n");

            //token: the LS token for this insert instance.
            httpHeaderBuf.append("token: " + lsToken + "\r\n");
            httpHeaderBuf.append("item-id: " + itemId.trim() + "\r\n");
            // send version number info 
            httpHeaderBuf.append("version: " + version + "\r\n");
            
            httpHeaderBuf.append("collection: " + remoteCollection + "\r\n");
            //use the remote host information
            httpHeaderBuf.append("hostname: " + ftpDaemonHostName + "\r\n");
            httpHeaderBuf.append("filename: " + fileName + "\r\n");
            httpHeaderBuf.append("filepath: " + ftpPath + "\r\n");
            httpHeaderBuf.append("userid: " + serveruid + "\r\n");
            httpHeaderBuf.append("password: " + serverpw + "\r\n");
            httpHeaderBuf.append("protocol: ftp " + "\r\n");
            //send the create time 
            httpHeaderBuf.append("create-date: " + TimestampConvert.toGMT(getCreateDate()) + "\r\n");
            //send the update time
            httpHeaderBuf.append("update-date: " + TimestampConvert.toGMT(getUpdateDate()) + "\r\n");
            httpHeaderBuf.append("Accept: image/gif, image/x-xbitmap, image/jpeg, image/pjpeg, application/x-comet, */*" + "\r\n");
            httpHeaderBuf.append("Accept-Language: en-us"+ "\r\n");
            httpHeaderBuf.append("User-Agent: ICM" + "\r\n");
            httpHeaderBuf.append("Host: " + localHostName.trim() + ":" + targetPort  + "\r\n");
            httpHeaderBuf.append("Connection: Keep-Alive" + "\r\n");
            // The headers end with an empty line and are written without a body; content-length
            // still carries the object size.
            httpHeaderBuf.append("content-length: " + size + "\r\n");
            httpHeaderBuf.append("Content-Type: " + getMimeType() + "\r\n");
            httpHeaderBuf.append("Txid: " + lsTxid + "\r\n");
            httpHeaderBuf.append("\r\n");

            String httpheaders = new String(httpHeaderBuf);
            ((Category)log).debug("replicateToRemoteTarget: sending:"
                    + httpheaders.replace("password: " + serverpw + "\r\n", "password: ****\r\n"));

            InputStream input = null;
            OutputStream output = null;
            Socket outSocket = null;
                
            try  
            {
                // A new socket is opened for each request. Both reply paths close it before
                // returning or throwing.
                outSocket = new Socket (targetServerName, targetPort);

                if (outSocket == null)
                {
                    dbManager.checkInLSItem(this);
                    throw new RMReplicateFailureException ("replicateToRemoteTarget: could not create socket.");
                }
                ((Category)log).debug("replicateToRemoteTarget: getting output stream from socket");
                output = outSocket.getOutputStream();

                byte[] headerBytes = httpheaders.getBytes();
                    
                ((Category)log).debug("replicateToRemoteTarget: writing headers to outputstream");
                //writing the headers to the output stream
                output.write (headerBytes); 

                input= outSocket.getInputStream();
                // The reply is read from the same socket, and only 201 counts as success.
                responseCode = readResponse(input);
            
                if (responseCode != 201) 
                {   
                    ((Category)log).error(RMMsgUtil.getMsg(getLogResources(),"REPLICA_REMOTE_FAILURE",Integer.toString(responseCode)));
                    closeStreamsAndSocket (outSocket, input, output);  //close out  the socket and such
                    dbManager.checkInLSItem(this);
                    throw new RMReplicateFailureException ("replicateToRemoteTarget: response code from target=" + responseCode);
                }
                else 
                {
                    closeStreamsAndSocket (outSocket, input, output);
                }
            }       
            catch (IOException ioe)
            {
                ((Category)log).error(RMMsgUtil.getMsg(getLogResources(),"IO_EXCEPTION",ioe.getMessage()),ioe);
                closeStreamsAndSocket (outSocket, input, output);  //close out  the socket and such
                dbManager.checkInLSItem(this);
                throw new RMReplicateFailureException ("replicateToRemoteTarget: io exception");
            }
        }
    

        // update the object data, then tell the target to end the transaction
        if (!dbManager.updateMovableObjData(this, true, (short) 1))
        {
            ((Category)log).warn("replicateToRemote: update object data stored procedure failed.");
            
            try // send endtransaction with fail flag to target
            {
                responseCode = sendEndtrans (false, lsToken, lsTxid);
                if (responseCode != 200)
                {
                    ((Category)log).error(RMMsgUtil.getMsg(getLogResources(),"REPLICA_REMOTE_FAILURE",Integer.toString(responseCode)));
                    dbManager.checkInLSItem (this);
                    throw new RMReplicateFailureException("replicateToRemoteTarget: response code from target=" + responseCode);
                }
            }
            catch (IOException ioe2) 
            {
                ((Category)log).error(RMMsgUtil.getMsg(getLogResources(),"IO_EXCEPTION",ioe2.getMessage()),ioe2);
                dbManager.checkInLSItem(this); 
                throw new RMReplicateFailureException ("replicateToRemoteTarget: io exception");
            }

            dbManager.checkInLSItem(this); 
            throw new RMReplicateFailureException("replicateToRemoteTarget: LS object data not updated.");
        }

        try 
        {
            // Success is confirmed to the target with an end-transaction of true. This step
            // requires 200, unlike the 201 required for the copy.
            responseCode = sendEndtrans (true, lsToken, lsTxid);
            if (responseCode != 200)
            {
                ((Category)log).error(RMMsgUtil.getMsg(getLogResources(),"REPLICA_REMOTE_FAILURE",Integer.toString(responseCode)));
                dbManager.checkInLSItem (this);
                throw new RMReplicateFailureException("replicateToRemoteTarget: response code from target=" + responseCode);
            }
        }
        catch (IOException ioe3) 
        {
            ((Category)log).error(RMMsgUtil.getMsg(getLogResources(),"IO_EXCEPTION",ioe3.getMessage()),ioe3);
            dbManager.checkInLSItem(this);
            throw new RMReplicateFailureException("replicateToRemoteTarget: io exception");
        }

        // A false from completeReplicationDone falls back to completeReplication, and the method
        // still returns normally.
        if (!dbManager.completeReplicationDone(this)) 
        {
            dbManager.completeReplication (this);
        }
        return;
    }

    /**
     *  copies an asset to another server. Uses a java socket 
     *  to send http headers and then copies with streamcopier to same socket.
     * @exception RMReplicateFailureException - only thrown when there is failure to replicate
     */
    private int sendCopy (boolean authenticate, String authType, String uidpwStr, String token, String txid,int checkOutRC) 
    throws RMReplicateFailureException
    {
        int responseCode;
        //begin process to construct http-headers for 
        // sending to the target.
        StringBuffer httpHeaderBuf = new StringBuffer ();

        // The header layout matches the non-streaming request in replicateToRemoteTarget. The
        // differences are the store or replace orders, no FTP fields, and an Authorization header
        // when authenticate is true.
        httpHeaderBuf.append("POST " + targetServerPath.trim() + " HTTP/1.1" + "\r\n");
        
        //order: tells the target which action to perform
        if (checkOutRC == 7651)
        {
            httpHeaderBuf.append("order: replace"+"\r\n");   
        }
        else
        {
            httpHeaderBuf.append("order: store"+"\r\n");
        }
        httpHeaderBuf.append ("libname: ");
        if (( libraryServerHostName != null)&&(!libraryServerHostName.equals("")))
            httpHeaderBuf.append (libraryServerHostName.trim() + ":");
        httpHeaderBuf.append (libraryServerName.trim());

        if  ((libraryServerSchema != null)&&(!libraryServerSchema.equals("")))
            httpHeaderBuf.append(":" + libraryServerSchema.trim());
        httpHeaderBuf.append("\r\n");
        
        //token: the LS token for this insert instance.
        httpHeaderBuf.append ("token: " + token + "\r\n");
        httpHeaderBuf.append ("item-id: " + itemId.trim() + "\r\n");
        
        // send version number info 
        httpHeaderBuf.append("version: " + version + "\r\n");

        httpHeaderBuf.append("collection: "+ remoteCollection + "\r\n");

        // create-date and update-date are sent in GMT
        httpHeaderBuf.append ("create-date: " + TimestampConvert.toGMT(getCreateDate()) + "\r\n");
        httpHeaderBuf.append ("update-date: " + TimestampConvert.toGMT(getUpdateDate()) + "\r\n");
        httpHeaderBuf.append ("Accept: image/gif, image/x-xbitmap, image/jpeg, image/pjpeg, application/x-comet, */*" + "\r\n");
        httpHeaderBuf.append ("Accept-Language: en-us"+ "\r\n");
        if (authenticate == true) 
        {        
        //  Authorization: type credentials "\r\n"
            httpHeaderBuf.append ("Authorization: " + authType + " " + uidpwStr + "\r\n");  
        } 
        httpHeaderBuf.append ("User-Agent: ICM" + "\r\n");
        httpHeaderBuf.append ("Host: " + localHostName.trim() + ":" + targetPort  + "\r\n");
        httpHeaderBuf.append ("Connection: Keep-Alive" + "\r\n");
        httpHeaderBuf.append ("content-length: " + size + "\r\n");
        httpHeaderBuf.append ("Content-Type: " + getMimeType() + "\r\n");
        httpHeaderBuf.append ("Txid: " + txid + "\r\n");
        httpHeaderBuf.append ("\r\n");

        //ready to send the headers to the output stream
        String httpheaders = new String (httpHeaderBuf);
        String loggedHeaders = httpheaders;
        // Each occurrence of the credential string is masked before logging. With no credentials,
        // the headers are logged as they are.
        if (authenticate && uidpwStr != null && uidpwStr.length() > 0)
        {
            loggedHeaders = httpheaders.replace(uidpwStr, "****");
        }
        ((Category)log).debug ("sendCopy: "+loggedHeaders);

        InputStream input = null;
        OutputStream output = null;
        Socket outSocket = null;

        try  
        {
            //create the socket for the connection to target server
            ((Category)log).debug("sendCopy: target server: "+targetServerName+" target port : "+targetPort);
            outSocket = new Socket (targetServerName, targetPort);

            if (outSocket == null) throw new RMReplicateFailureException ("copyOrder: could not create socket.");
            
            ((Category)log).debug("sendCopy: getting output stream from socket");
            output = outSocket.getOutputStream();

            byte[] headerBytes = httpheaders.getBytes();
                
            ((Category)log).debug("sendCopy: writing headers to outputstream");
            //writing the headers to the output stream
            output.write (headerBytes); 

            //copies the file onto the socket
            ((Category)log).debug("sendCopyOrder: streamcopier copying..");
            // The body is the device manager's stream for this asset, copied straight after the
            // headers onto the same socket. The reply is read only after the whole object has been
            // sent.
            StreamCopier.copy (deviceManager.getInputStream(this),output);

            input= outSocket.getInputStream();
            responseCode = readResponse (input);
            // Both branches close the socket and return the code, leaving the caller to handle 401
            // or any other status. Only I/O errors become exceptions here.
            if (responseCode != 201)
            {
                ((Category)log).error(RMMsgUtil.getMsg(getLogResources(),"REPLICA_REMOTE_FAILURE",Integer.toString(responseCode)));
                closeStreamsAndSocket (outSocket, input, output);
                return responseCode;
            }
            else
            {
                closeStreamsAndSocket (outSocket, input, output);
                return responseCode;
            }
        }       
        catch (IOException ioe)
        {
            ((Category)log).error (RMMsgUtil.getMsg(getLogResources(),"IO_EXCEPTION",ioe.getMessage()),ioe);
            closeStreamsAndSocket (outSocket, input, output);
            throw new RMReplicateFailureException("copyOrder: io exception");
        }
    }
}
