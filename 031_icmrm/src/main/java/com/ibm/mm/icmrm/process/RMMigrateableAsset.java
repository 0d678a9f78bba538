/*
 * Moves a stored object off its current volume, either to a target storage class on this server or
 * to a remote resource manager, and deletes objects together with any staged copy. For a local
 * move, prepareForMigration loads the metadata and saves the current location in the delete*
 * fields. setMigratorTarget then swaps in the target device manager, storage class and group.
 * migrateToTarget writes a delete row for the old copy, copies the data by one of four routes,
 * completes the migration and refreshes the volume's free space. migrateToRemote checks the item
 * out on the library server, sends an HTTP request to the target, ends the transaction and then
 * deletes locally. prepareForDelete must succeed before delete(), and most failures end in
 * closeAndRollback.
 */
package com.ibm.mm.icmrm.process;

import com.ibm.mm.icmrm.ICMRMConstant;
import com.ibm.mm.icmrm.ICMRMDBManager;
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
import java.util.Vector;

/**
 * Adds the saved source location, a days value and a volume-info flag to the movable asset; the
 * other fields this class reads and writes, such as volumeId, itemId, status, dbManager and
 * deviceManager, come from the superclass.
 */
public class RMMigrateableAsset extends RMMovableAsset implements ICMRMConstant {
    static final String copyright =
	  "Licensed Materials-Property of Acme \n" +
	  "Acme Content Manager for Multiplatforms V8.1  (program number 5724-B19) \n" +
	  "(c ) Copyright Acme Corp. 1994, 2002. All Rights Reserved. \n" +
	  "US Government Users Restricted Rights - \n" +
	  "Use, duplication or disclosure restricted by GSA ADP Schedule \n" +
	  "Contract with Acme Corporation\n";
  /**
   * Holds the value passed to setDaysInTargetStorageClass.
   */
  int daysToNextMove;
  /**
   * Caches the Class object so that the logger initializer resolves it by name through class$ only
   * while it is still null.
   */
  static Class migrateableAssetClass;
  /**
   * The logger category is the fully qualified class name, taken from the cached or newly resolved
   * Class object.
   */
  private static final ICMRMCategory log =
    (ICMRMCategory) ICMRMCategory.getInstance((migrateableAssetClass == null ?
			   (migrateableAssetClass = RMMigrateableAsset.class$("com.ibm.mm.icmrm.process.RMMigrateableAsset")) :
			 migrateableAssetClass).getName());
  /**
   * The four delete* fields are a snapshot of where the object lived when prepareForMigration ran;
   * insertRowForDeletion swaps them in briefly so that the delete row points at the old copy and
   * not at the target.
   */
  int deleteVolumeId;
  String deleteFileName;
  short deleteStorageClassId;
  int deletePath;
  /**
   * Starts false and is changed only through volumeInfoSet; hasVolumeInfo reports it.
   */
  boolean volInfoSet = false;

  /**
   * Tags this asset's request as a migration by setting the superclass's order field to "MIGRATE".
   */
  public RMMigrateableAsset(ICMRMDBManager em, RMAssetId id) {
    super(em, id);
    order = "MIGRATE";
  }

  /**
   * Copies each part of the id into the flat fields; the collection name is looked up through
   * dbManager from the id's collection id, so this setter makes a database call.
   */
  public void setAssetId(RMAssetId id) {
    assetId = id;
    libraryServerId = assetId.getLibraryId();
    collectionId = assetId.getCollectionId();
    sourceCollectionName = dbManager.getCollectionName(collectionId);
    itemId = assetId.getItemId();
    version = assetId.getVersion();
    remoteServerId = assetId.getRemoteServerId();
    remoteCollection = assetId.getRemoteCollection();
  }

  /**
   * Loads the delete metadata, writes an extra delete row when a staged copy exists, then finds
   * and loads the device manager for the storage class. It returns false on any failure, and
   * delete() depends on deviceManager being set here.
   */
  public boolean prepareForDelete() {
    try {
      if (!dbManager.getAssetMetaForDelete(this))
	return false;

      // A staged copy exists. volumeId is pointed at the staged volume, stagedVolumeId is cleared,
      // status is set to "D" and a fresh item id is given a "V" prefix, so the inserted row
      // describes the staged copy. After a successful insert only itemId and status are put back.
      if (stagedVolumeId != -1) {
	log.debug("asset is staged on video charger, insert data to delete staged object");
	int stagedVolId = stagedVolumeId;
	stagedVolumeId = -1;
	int oldVolumeId = volumeId;
	volumeId = stagedVolId;
	StringBuffer newItemId = new StringBuffer(generateUniqueItemId());
	// The prefix overwrites the same number of leading characters of the generated id: for volume
	// 12 the prefix is "V12", so a generated id "ABCDEFG" becomes "V12DEFG".
	String prefix = new StringBuffer().append("V").append(Integer.toString(volumeId)).toString();
	newItemId.replace(0, prefix.length(), prefix);
	String old = itemId;
	String oldStatus = status;
	status = "D";
	itemId = new String(newItemId);
	// If the insert fails, all four changed fields are restored before returning false, so the
	// object is left as it was loaded.
	if (!dbManager.insertAssetDeleteMeta(this, false)) {
	  log.warn("prepareForDelete: asset cannot be migrated, delete data could not be stored");
	  volumeId = oldVolumeId;
	  stagedVolumeId = stagedVolId;
	  itemId = old;
	  status = oldStatus;
	  return false;
	}

	itemId = old;
	status = oldStatus;
      }

      // The device manager id is looked up from the storage class, and its class name is looked up
      // from that id.
      deviceManagerId = dbManager.getDeviceManagerId(storageClassId);
      dmClassName = dbManager.getDeviceManagerClassName(deviceManagerId);
    }
    catch (Exception e) {
      log.warn("prepareForDelete: " + e.getMessage());
      return false;
    }
    try {
      // The stored class name is trimmed and added to a fixed package prefix; the loaded class
      // needs a public no-argument constructor and must be a DeviceManager, and otherwise the
      // catch below logs INVALID_DEVICE_MANAGER and returns false.
      String name = "com.ibm.mm.icmrm.devmgr." + dmClassName.trim();
      log.trace("prepareForDelete: creating device manager " + name);
      deviceManager = (DeviceManager)Class.forName(name).newInstance();
    } catch (Exception e) {
      log.error(RMMsgUtil.getMsg(getLogResources(), "INVALID_DEVICE_MANAGER", dmClassName), e);
      return false;
    }
    // Links the new device manager back to this asset before delete() uses it.
    deviceManager.setAsset(this);
    return true;
  }

  /**
   * Completes the delete in the database, removes the staged file when one applies, then deletes
   * the main file. A successful file delete leads to a free-space update and commit; a failed one
   * rolls back. closeDelete runs at the end of both outcomes, but on success it is skipped if the
   * free-space update or commit throws.
   */
  public void delete() {
    log.trace("Entering delete()");
    dbManager.completeDelete(this, false);
    log.debug("object status " + status);

    // Only an object with status "G" that still records a staged volume has its staging file
    // removed.
    if ((status.equals("G")) && (stagedVolumeId != -1)) {
      deleteFileFromStaging();
    }

    // Flagging the file as created, making it writeable and then deleting it is the same sequence
    // migrateToTarget uses to clean up a file it set read only; a failure in setFileWriteable is
    // only logged and the delete is still tried.
    deviceManager.setFileCreated(true);
    String pfn = getPathFileName();
    try {
      deviceManager.setFileWriteable(pfn);
    } catch (Throwable t) {
      log.warn("error in device manager, could not set file writeable : " + pfn + " " + t.getMessage(), t);
    }
    // The boolean result of deleteFile decides between commit and rollback of the work started by
    // completeDelete.
    if (deviceManager.deleteFile(pfn)) {
      log.trace("delete: asset deleted " + pfn);
      try {
	long freeSpaceInit = deviceManager.getFreeSpace();
	long volSize = deviceManager.getVolumeSize();
	if (deviceManager.freeSpaceSupported()) {
	  dbManager.updateVolumeFreeSpaceSize(getVolumeId(), freeSpaceInit, volSize);
	}
	dbManager.commit();

	dbManager.closeDelete(this);
      } catch (Throwable t) {
	log.warn(RMMsgUtil.getMsg(getLogResources(), "VOL_FSUPDATE_ERR", Integer.toString(getVolumeId()) + " " + t.getMessage()));
      }
    } else {
      log.trace("file deletion failed for file : " + pfn);
      dbManager.rollback();
      dbManager.closeDelete(this);
    }
  }

  /**
   * Removes the staged copy and lowers the recorded staging space by its size. Failures are logged
   * and never thrown, so delete() carries on either way.
   */
  private void deleteFileFromStaging()
  {
    String stagePath = dbManager.getStagingPath().trim();

    // The platform separator is dropped when the staging path already ends with it, so exactly one
    // separator joins the path and the file name.
    String fs = System.getProperty("file.separator");
    if (stagePath.endsWith(fs)) {
      fs = "";
    }
    log.debug("file to delete from staging " + stagePath + fs + "L" + libraryServerId + "." + "C" + collectionId + "." + itemId.trim() + "." + "V" + version);

    // The name has the form L<library>.C<collection>.<item>.V<version>; with staging path
    // "/stage/", library "LIB", collection 3, item "ABC" and version 1 it gives
    // "/stage/LLIB.C3.ABC.V1".
    String stageFile = new StringBuffer().append(stagePath).append(fs).append("L").append(libraryServerId).append(".").append("C").append(collectionId).append(".").append(itemId.trim()).append(".").append("V").append(version).toString();

    File streamData = new File(stageFile);
    // The length is read before the delete because File.length returns 0 once the file is gone,
    // and the negative value is what reduces the staging space used.
    long fileLength = streamData.length();
    log.debug("deleteFileFromStaging: stage file " + stageFile + " length " + fileLength);
    if (!streamData.delete()) {
      log.warn("deleteFileFromStaging: could not delete from staging");
    }
    else try {
      dbManager.updateStagingSpaceUsed(-fileLength);
      dbManager.commit();
    } catch (RMDatabaseException e1) {
      log.warn("deleteFileFromStaging: could not update staging space " + e1, e1);
    } catch (Exception e2) {
      log.error("deleteFileFromStaging: error updating staging space " + e2, e2);
    }
  }

  /**
   * Loads the migration metadata and saves the current location in the delete* fields. It rejects
   * the object if it is not on the volume being migrated, then resolves the device manager class
   * name and saves the original asset. It must run before setMigratorTarget, which overwrites the
   * storage class.
   */
  public boolean prepareForMigration(int volId)
  {
    log.debug("Entering prepareForMigration");
    try {
      if (!dbManager.getAssetMetaForMigration(this)) {
	log.warn("prepareForMigration: asset cannot be migrated");
	return false;
      }
      deleteVolumeId = volumeId;
      deleteFileName = fileName;
      deleteStorageClassId = storageClassId;
      deletePath = path;
    }
    catch (Exception e) {
      log.error(RMMsgUtil.getMsg(getLogResources(), "UNKNOWN_EXCEPTION", e.getMessage()), e);
      return false;
    }

    // With volId 7 and a loaded volumeId of 9 the object is not on the volume being drained, so
    // the migration work is rolled back and false is returned.
    if (volId != volumeId) {
      log.warn("asset not on migrate volume, may already be migrated, rollback");

      dbManager.rollbackMigration();
      return false;
    }
    try {
      deviceManagerId = dbManager.getDeviceManagerId(storageClassId);
      dmClassName = dbManager.getDeviceManagerClassName(deviceManagerId);
      saveOriginalAsset();
    } catch (Exception e2) {
      log.error(RMMsgUtil.getMsg(getLogResources(), "INVALID_DEVICE_MANAGER", dmClassName), e2);
      return false;
    }
    return true;
  }

  /**
   * Writes a delete row for the old copy by swapping in a new item id, status "D" and the saved
   * delete* location, then restoring all six changed fields. The restore happens on both outcomes,
   * so the asset always leaves with its target location intact.
   */
  private boolean insertRowForDeletion() {
    String old = "";
    int oldVolumeId = -1;
    String oldFileName = "";
    int oldPath = -1;
    short sid = -1;
    StringBuffer newItemId = new StringBuffer(generateUniqueItemId());
    // The prefix uses volumeId as it stands at call time, before the saved delete volume is
    // swapped in; volume 4 gives "D4" over the first two characters of the generated id.
    String prefix = new StringBuffer().append("D").append(Integer.toString(volumeId)).toString();
    newItemId.replace(0, prefix.length(), prefix);
    old = itemId;
    String oldStatus = status;
    status = "D";
    itemId = new String(newItemId);

    oldVolumeId = volumeId;
    oldFileName = fileName;
    oldPath = path;
    sid = storageClassId;

    volumeId = deleteVolumeId;
    fileName = deleteFileName;
    storageClassId = deleteStorageClassId;
    path = deletePath;

    log.debug("inserting delete row: vol " + volumeId + " fn " + fileName + " scid " + storageClassId + " path " + path);

    if (!dbManager.insertAssetDeleteMeta(this, false)) {
      log.warn("prepareForMigration: asset cannot be migrated, delete data could not be stored");

      itemId = old;
      status = oldStatus;

      volumeId = oldVolumeId;
      fileName = oldFileName;
      path = oldPath;
      storageClassId = sid;

      return false;
    }

    volumeId = oldVolumeId;
    fileName = oldFileName;

    itemId = old;
    status = oldStatus;

    path = oldPath;
    storageClassId = sid;

    return true;
  }

  /**
   * Stores the number of days the object is to stay in its target storage class.
   */
  public void setDaysInTargetStorageClass(int days) {
    daysToNextMove = days;
  }

  /**
   * Records whether volume information has been set for this asset.
   */
  public void volumeInfoSet(boolean info) {
    volInfoSet = info;
  }

  public boolean hasVolumeInfo() {
    return volInfoSet;
  }

  /**
   * Switches the asset from its source to its target. The source file name, mount point and volume
   * path are saved only when a volume is assigned (volumeId is not -1), while sourceVolumeId is
   * always copied, even when it is -1. The device manager class name, storage class and storage
   * group are then set from the target values; volumeId itself is not changed here.
   */
  public void setMigratorTarget()
  {
    if (volumeId != -1) {
      sourceFileName = getPathFileName();

      sourceVolMountPoint = volMountPoint;
      log.trace("setMigratorTarget: setting sourceVolMountPoint to " + sourceVolMountPoint);

      sourceVolPath = volPath;
    }

    sourceVolumeId = volumeId;

    dmClassName = targetDMClassName;

    log.trace("setMigratorTarget: setting scid to " + targetStorageClassId);
    storageClassId = targetStorageClassId;

    storageGroupId = targetStorageGroupId;
  }

  /**
   * Writes the delete row first, then copies the data by one of four routes, depending on whether
   * an input stream is passed and whether the device manager supports streams. Each route
   * completes the migration and then updates free space. Any failure before completion rolls back
   * and throws RMMigrateFailureException.
   */
  public void migrateToTarget(InputStream is) throws RMMigrateFailureException, MalformedURLException {
    log.trace("Entering migrateToTarget");
    long fileSize = 0L;
    if (!insertRowForDeletion()) {
      closeAndRollback();
      throw new RMMigrateFailureException();
    }

    boolean result = false;

    // The input stream is written straight to the target path, and the byte count returned is
    // checked against the expected size.
    if ((is != null) && (deviceManager.streamSupported()))
    {
      try
      {
	fileSize = deviceManager.putInputStream(size, is, getPathFileName());
	log.debug("migrateToTarget: set file to read only");
	deviceManager.setFileReadOnly(getPathFileName());
      } catch (Exception e) {
	// The stream is closed before rolling back so it is released even though the exception ends
	// the method.
	try {
	  is.close();
	} catch (IOException e1) {
	  log.error(RMMsgUtil.getMsg(getLogResources(), "STREAM_CLOSE_ERR", e.getMessage()), e);
	}
	closeAndRollback();
	throw new RMMigrateFailureException(e.getMessage());
      }
      try
      {
	is.close();
      } catch (IOException e1) {
	log.error(RMMsgUtil.getMsg(getLogResources(), "STREAM_CLOSE_ERR", e1.getMessage()), e1);
      }

      // A short write fails the migration: with size 1000 and 998 bytes written, the file just
      // made read only is flagged, made writeable and deleted before the exception is thrown.
      if (fileSize != size) {
	closeAndRollback();
	log.error(RMMsgUtil.getMsg(getLogResources(), "SIZE_MISMATCH_ERR"));

	deviceManager.setFileCreated(true);
	try {
	  deviceManager.setFileWriteable(getPathFileName());
	} catch (Throwable t) {
	  log.warn("could not set file writeable " + t.getMessage(), t);
	}

	deviceManager.deleteFile(getPathFileName());
	throw new RMMigrateFailureException();
      }

      // If the database cannot record the completed migration, the already written copy is removed
      // so that no unreferenced file remains.
      if (!dbManager.completeMigrate(this)) {
	closeAndRollback();
	log.error(RMMsgUtil.getMsg(getLogResources(), "MIG_COMPLETE_FAILURE"));

	try {
	  deviceManager.setFileWriteable(getPathFileName());
	} catch (Throwable t) {
	  log.warn("could not set file writeable " + t.getMessage(), t);
	}
	deviceManager.deleteFile(getPathFileName());
	throw new RMMigrateFailureException();
      }

      log.trace("migrateToTarget: getting freespace, vol size from db2");

      // Free-space problems are only logged, because the migration is already complete by this
      // point.
      long freeSpaceInit = -1L;
      long volumeSizeInit = -1L;
      try {
	log.debug("getting free space for volume");
	freeSpaceInit = deviceManager.getFreeSpace();
	volumeSizeInit = deviceManager.getVolumeSize();
	if (deviceManager.freeSpaceSupported()) {
	  dbManager.updateVolumeFreeSpaceSize(getVolumeId(), freeSpaceInit, volumeSizeInit);
	}
	dbManager.commit();
      } catch (Throwable t) {
	log.warn(RMMsgUtil.getMsg(getLogResources(), "VOL_FSUPDATE_ERR", Integer.toString(getVolumeId()) + " " + t.getMessage()));

	log.debug(t.getMessage(), t);
      }

      log.trace("migrateToTarget: successfully migrated " + sourceFileName);
    }
    else
    {
      // The else holds three ifs whose conditions exclude each other, so exactly one route runs.
      // Here, with no stream and a stream-capable device, the file is fetched from the original
      // server into a local file. Before getFile is called, the connection fields, including
      // fileName, are set from the org* values, and fileName is not restored.
      if ((is == null) && (deviceManager.streamSupported()))
      {
	FileOutputStream fos = null;
	log.trace("migrateToTarget: server name " + orgServerName + " serveruid " + orgServeruid + " protocol " + orgServerProtocol);

	urlString = new StringBuffer().append(orgServerProtocol.trim()).append("://").append(orgServeruid).append(":").append(orgServerpw).append("@").append(orgServerName.trim()).append(":").append("4324").append("/").append("").append(orgFilename.trim()).toString();

	ftpDaemonHostName = orgServerName.trim();
	serverType = orgServerType;
	userID = orgServeruid;
	password = orgServerpw;
	fileName = orgFilename;
	port = orgPort;

	String localFileName = "";
	try {
	  localFileName = getPathFileName();
	  // For the "TSM" class name, compared without regard to case, the data goes to the stage file
	  // name and not to the final path.
	  if (dmClassName.equalsIgnoreCase("TSM")) {
	    localFileName = getStageFileName();
	  }

	  log.trace("migrateToTarget: getFile pathFileName: " + localFileName);
	  fos = new FileOutputStream(new File(localFileName));
	  if (!deviceManager.getFile(fos)) {
	    closeAndRollback();
	    throw new RMMigrateFailureException();
	  }
	  // The size of the fetched file must equal the asset size; on a mismatch the local file is
	  // deleted after the rollback.
	  long fileLen = deviceManager.getFileSize(localFileName);
	  if (fileLen != size) {
	    closeAndRollback();
	    deviceManager.deleteFile(localFileName);
	    throw new RMMigrateFailureException();
	  }
	  deviceManager.setFileReadOnly(getPathFileName());
	}
	catch (FileNotFoundException fnf) {
	  log.error(RMMsgUtil.getMsg(getLogResources(), "FILE_NOT_FOUND", getPathFileName()), fnf);
	  closeAndRollback();
	  throw new RMMigrateFailureException();
	}
	catch (RMIOException ie) {
	  log.error(RMMsgUtil.getMsg(getLogResources(), "IO_EXCEPTION", ie.getMessage()), ie);
	  closeAndRollback();
	  throw new RMMigrateFailureException();
	}
	finally {
	  if (fos != null) {
	    try {
	      fos.close();
	    } catch (IOException e1) {
	      log.warn("migrateToTarget: could not close " + localFileName);
	    }
	  }
	}

	if (!dbManager.completeMigrate(this)) {
	  log.error(RMMsgUtil.getMsg(getLogResources(), "MIG_COMPLETE_FAILURE"));
	  closeAndRollback();
	  deviceManager.deleteFile(localFileName);
	  throw new RMMigrateFailureException();
	}

	log.trace("migrateToTarget: getting freespace, vol size from db2");
	long freeSpaceInit = deviceManager.getFreeSpace();
	long volumeSizeInit = deviceManager.getVolumeSize();
	try {
	  if (deviceManager.freeSpaceSupported()) {
	    dbManager.updateVolumeFreeSpaceSize(getVolumeId(), freeSpaceInit, volumeSizeInit);
	  }
	  dbManager.commit();
	} catch (Exception ex) {
	  log.warn("migrateToTarget: could not update volume freespace/size");
	}
      }

      if ((is == null) && (!deviceManager.streamSupported())) {
	log.trace("migrateToTarget: migrating from non-stream to non-stream");

	stageToURL = new StringBuffer().append("http://").append(targetServerName.trim()).append("/").append(getAssetName()).toString();

	// serverName, port and fileName take the original server's values for stageTo; fileName is put
	// back only after stageTo succeeds.
	serverName = orgServerName;
	port = orgPort;
	String oldFilename = fileName;
	fileName = orgFilename;
	try {
	  result = deviceManager.stageTo();
	}
	catch (RMIOException ie) {
	  log.error(RMMsgUtil.getMsg(getLogResources(), "IO_EXCEPTION", ie.getMessage()), ie);
	  closeAndRollback();
	  throw new RMMigrateFailureException();
	} catch (Exception e) {
	  log.error(RMMsgUtil.getMsg(getLogResources(), "UNKNOWN_EXCEPTION", e.getMessage()), e);
	  closeAndRollback();
	  throw new RMMigrateFailureException();
	}
	if (!result) {
	  closeAndRollback();
	  throw new RMMigrateFailureException();
	}

	fileName = oldFilename;

	if (!dbManager.completeMigrate(this)) {
	  log.error(RMMsgUtil.getMsg(getLogResources(), "MIG_COMPLETE_FAILURE"));
	  closeAndRollback();
	  throw new RMMigrateFailureException();
	}
	log.trace("migrateToTarget: getting freespace, vol size from db2");
	// serverName and port are switched to the target's values before the free space and volume
	// size are read.
	serverName = targetServerName;
	port = targetPort;
	long freeSpaceInit = deviceManager.getFreeSpace();
	long volumeSizeInit = deviceManager.getVolumeSize();
	try {
	  if (deviceManager.freeSpaceSupported()) {
	    dbManager.updateVolumeFreeSpaceSize(getVolumeId(), freeSpaceInit, volumeSizeInit);
	  }
	  dbManager.commit();
	} catch (Exception ex) {
	  log.warn("migrateToTarget: could not update volume freespace/size");
	}
      }

      // With a stream but no stream support, the connection fields are set to the target server,
      // and the source device manager connects and pushes the stream.
      if ((is != null) && (!deviceManager.streamSupported())) {
	log.trace("migrateToTarget: migrating from fd to vc");

	log.trace("migrateToTarget: server data " + serverType + " " + userID);
	log.trace("migrateToTarget: target server data " + targetServerName + " " + targetServerType + " " + targetServeruid);

	ftpDaemonHostName = targetServerName.trim();
	serverType = targetServerType;
	userID = targetServeruid;
	password = targetServerpw;
	port = targetPort;
	try {
	  sourceDeviceManager.connect();
	  result = sourceDeviceManager.putFileTo(is);
	  // A false result rolls back here inside the try, and the exception is thrown after it, so
	  // the rollback is not repeated.
	  if (!result) {
	    closeAndRollback();
	  }
	}
	catch (MalformedURLException me) {
	  log.error(RMMsgUtil.getMsg(getLogResources(), "INVALID_URL", me.getMessage()), me);
	  closeAndRollback();
	  // This is rethrown as a new MalformedURLException, which is why the method declares that
	  // exception type.
	  throw new MalformedURLException();
	} catch (Exception e) {
	  log.error(RMMsgUtil.getMsg(getLogResources(), "UNKNOWN_EXCEPTION", e.getMessage()), e);
	  closeAndRollback();
	  throw new RMMigrateFailureException();
	}

	if (!result) {
	  throw new RMMigrateFailureException();
	}

	if (!dbManager.completeMigrate(this)) {
	  log.error(RMMsgUtil.getMsg(getLogResources(), "MIG_COMPLETE_FAILURE"));
	  closeAndRollback();
	  throw new RMMigrateFailureException();
	}

	log.trace("migrateToTarget: getting freespace, vol size from db2");
	long freeSpaceInit = deviceManager.getFreeSpace();
	long volumeSizeInit = deviceManager.getVolumeSize();
	try {
	  if (deviceManager.freeSpaceSupported()) {
	    dbManager.updateVolumeFreeSpaceSize(getVolumeId(), freeSpaceInit, volumeSizeInit);
	  }
	  dbManager.commit();
	} catch (Exception ex) {
	  log.warn("migrateToTarget: could not update volume freespace/size");
	}
      }
    }
  }

  /**
   * Sends the object to another resource manager and deletes it locally only after the target
   * confirms. The order is: host name, target server info, RM and collection codes, delete row,
   * library-server checkout, device manager, store request, object-data update, end of
   * transaction, local delete. Failures after the codes are resolved check the item back in with
   * stopLSRemote and roll back.
   */
  public void migrateToRemote() throws RMMigrateFailureException {
    int statusCode = -1;

    // The local host name is resolved only when it is still empty, and the result is kept for
    // later calls.
    if (localHostName.equals("")) {
      InetAddress ia = null;
      try {
	ia = InetAddress.getLocalHost();
      } catch (UnknownHostException e) {
	log.error(RMMsgUtil.getMsg(getLogResources(), "UNKNOWN_EXCEPTION", e.getMessage()), e);
	closeAndRollback();
	throw new RMMigrateFailureException(e.getMessage());
      }
      localHostName = ia.getHostName();
    }
    if (!dbManager.queryTargetServerInfo(remoteServerId, this)) {
      closeAndRollback();
      throw new RMMigrateFailureException("migrateToRemote: server information not found.");
    }

    sourceRMCode = getRMCode(rmDBName);
    sourceCollCode = getCollCode(sourceCollectionName, sourceRMCode);
    targetRMCode = getRMCode(targetServerDBName);
    targetCollCode = getCollCode(remoteCollection, targetRMCode);
    // Any code of -1 fails the move. The message names the source pair if both target codes were
    // found, and the target pair otherwise; for example target codes 3 and 8 with a source
    // collection code of -1 report rmDBName and sourceCollectionName.
    if ((targetRMCode == -1) || (targetCollCode == -1) || (sourceRMCode == -1) || (sourceCollCode == -1))
    {
      Vector v = new Vector();
      if ((targetRMCode != -1) && (targetCollCode != -1)) {
	v.addElement(rmDBName);
	v.addElement(sourceCollectionName);
      } else {
	v.addElement(targetServerDBName);
	v.addElement(remoteCollection);
      }
      log.error(RMMsgUtil.getMsg(getLogResources(), "LS_RMCODE_FAILURE", v));
      closeAndRollback();
      throw new RMMigrateFailureException("rm or collection code failure");
    }

    if (!insertRowForDeletion()) {
      stopLSRemote();
      closeAndRollback();
      throw new RMMigrateFailureException();
    }

    // A nonzero checkout code never throws; every branch ends with return, so the caller sees a
    // normal return even when nothing moved.
    int returnCode = dbManager.checkOutLSItemForMove(this, (short)0);
    if (returnCode != 0) {
      log.warn("migrateToRemote: object could not be checked out from library server, error.");

      if ((returnCode == RC_REPL_TARGET_OUT_OF_DATE) || (returnCode == RC_REPL_STORE_PENDING) || (returnCode == RC_ITEM_CHECKEDOUT_BYOTHER)) {
	log.warn("cannot migrate at this time");
	closeAndRollback();
      } else if (returnCode == RC_REPL_TARGET_MORE_RECENT) {
	log.debug("target is more recent, delete it here");
	if (dbManager.updateMovableObjData(this, false, (short)2))
	  dbManager.completeDelete(this);
	else {
	  closeAndRollback();
	}
      } else {
	closeAndRollback();
      }
      return;
    }
    try {
      String name = "com.ibm.mm.icmrm.devmgr." + dmClassName.trim();
      log.trace("migrateToRemote: creating device manager " + name);
      deviceManager = (DeviceManager)Class.forName(name).newInstance();
    } catch (Exception e) {
      log.error(RMMsgUtil.getMsg(getLogResources(), "INVALID_DEVICE_MANAGER", dmClassName), e);
      stopLSRemote();
      closeAndRollback();
      throw new RMMigrateFailureException(dmClassName);
    }

    deviceManager.setAsset(this);
    // With stream support the data is streamed in a store request. Credentials cached for this
    // remote server id are used when present.
    if (deviceManager.streamSupported()) {
      boolean authorized = false;
      String auth = null;
      String authPassword = null;
      Integer key = new Integer(remoteServerId);

      boolean result = authServers.containsKey(key);

      if (result) {
	RemoteServer server = (RemoteServer)authServers.get(key);
	authorized = true;
	auth = server.authType;
	authPassword = server.uidpw;
      }

      statusCode = sendStore(authorized, auth, authPassword, objToken, lsTxid);

      // A 401 answer leads to one retry with "uid:password" encoded with Base64, and that value is
      // cached under the server id, replacing any older entry. Any final status other than 201
      // fails the move.
      if (statusCode == 401) {
	String uidpw = new StringBuffer().append(targetServeruid).append(":").append(targetServerpw).toString();

	uidpw = PBase64.encode(uidpw.getBytes());
	RemoteServer server = new RemoteServer(this, remoteServerId, authenticationType, uidpw);

	authServers.put(new Integer(remoteServerId), server);

	statusCode = sendStore(true, authenticationType, uidpw, objToken, lsTxid);
      }
      if (statusCode != 201) {
	log.error(RMMsgUtil.getMsg(getLogResources(), "MIG_REMOTE_FAILURE", Integer.toString(statusCode)));

	stopLSRemote();
	closeAndRollback();
	throw new RMMigrateFailureException(new StringBuffer().append("migrateToRemote: response code from target=").append(statusCode).toString());
      }
    }
    else
    {
      // Without stream support the request carries no body. Its headers name the original host,
      // file name, directory and credentials, with protocol ftp, and the size goes in the query
      // string rather than a content-length header.
      log.trace("migrateToRemote:  migrating to non-stream, using store-from-vc");
      ftpDaemonHostName = orgServerName.trim();
      String fileDir = deviceManager.getFtpDirectory();
      StringBuffer request = new StringBuffer();

      request.append(new StringBuffer().append("POST ").append(targetServerPath.trim()).append("?content-length=").append(size).append(" HTTP/1.1").append("\r\n").toString());

      request.append("order: store-from-vc\r\n");
      request.append("libname: ");
      // The libname value is host:name:schema with optional parts, so host "h", name "LIB" and no
      // schema give "h:LIB", and neither part gives just "LIB".
      if ((libraryServerHostName != null) && (!libraryServerHostName.equals(""))) {
	request.append(new StringBuffer().append(libraryServerHostName.trim()).append(":").toString());
      }request.append(libraryServerName.trim());
      if ((libraryServerSchema != null) && (!libraryServerSchema.equals(""))) {
	request.append(new StringBuffer().append(":").append(libraryServerSchema.trim()).toString());
      }
      request.append("\r\n");
      request.append(new StringBuffer().append("token: ").append(objToken).append("\r\n").toString());

      request.append(new StringBuffer().append("item-id: ").append(itemId.trim()).append("\r\n").toString());

      request.append(new StringBuffer().append("version: ").append(version).append("\r\n").toString());
      request.append(new StringBuffer().append("collection: ").append(remoteCollection).append("\r\n").toString());

      request.append(new StringBuffer().append("hostname: ").append(ftpDaemonHostName).append("\r\n").toString());
      request.append(new StringBuffer().append("filename: ").append(fileName).append("\r\n").toString());
      request.append(new StringBuffer().append("filepath: ").append(fileDir).append("\r\n").toString());
      request.append(new StringBuffer().append("userid: ").append(serveruid).append("\r\n").toString());
      request.append(new StringBuffer().append("password: ").append(serverpw).append("\r\n").toString());
      request.append("protocol: ftp \r\n");
      request.append(new StringBuffer().append("create-date: ").append(TimestampConvert.toGMT(getCreateDate())).append("\r\n").toString());

      request.append(new StringBuffer().append("update-date: ").append(TimestampConvert.toGMT(getUpdateDate())).append("\r\n").toString());

      request.append("Accept: image/gif, image/x-xbitmap, image/jpeg, image/pjpeg, application/x-comet, */*\r\n");

      request.append("Accept-Language: en-us\r\n");
      request.append("User-Agent: ICM\r\n");
      request.append(new StringBuffer().append("Host: ").append(targetServerName.trim()).append(":").append(targetPort).append("\r\n").toString());

      request.append("Connection: Keep-Alive\r\n");
      request.append(new StringBuffer().append("Content-Type: ").append(getMimeType()).append("\r\n").toString());

      request.append(new StringBuffer().append("Txid: ").append(lsTxid).append("\r\n").toString());
      // The empty line ends the header block, and nothing is written after it.
      request.append("\r\n");

      String requestToSend = new String(request);
      // the password header is masked in the log output
      log.debug(new StringBuffer().append("migrateToRemote: sending:").append(requestToSend.replaceAll("password: [^\r\n]*", "password: ****")).toString());

      InputStream in = null;
      OutputStream out = null;
      Socket s = null;
      try {
	s = new Socket(targetServerName, targetPort);

	if (s == null) {
	  stopLSRemote();
	  closeAndRollback();
	  throw new RMMigrateFailureException("migrateToRemote: could not create socket.");
	}

	log.debug("migrateToRemote: getting output stream from socket");
	out = s.getOutputStream();

	// getBytes uses the platform default charset to encode the headers.
	byte[] ba = requestToSend.getBytes();
	log.debug("migrateToRemote: writing headers to outputstream");
	out.write(ba);

	in = s.getInputStream();
	// Only 201 counts as success; on any other status the socket is closed, the item is checked
	// back in and the work is rolled back.
	statusCode = readResponse(in);
	if (statusCode != 201) {
	  log.error(RMMsgUtil.getMsg(getLogResources(), "MIG_REMOTE_FAILURE", Integer.toString(statusCode)));

	  closeStreamsAndSocket(s, in, out);
	  stopLSRemote();
	  closeAndRollback();
	  throw new RMMigrateFailureException(new StringBuffer().append("migrateToRemote: response code from target=").append(statusCode).toString());
	}

	closeStreamsAndSocket(s, in, out);
      } catch (IOException ioe) {
	log.error(RMMsgUtil.getMsg(getLogResources(), "IO_EXCEPTION", ioe.getMessage()), ioe);

	closeStreamsAndSocket(s, in, out);
	stopLSRemote();
	closeAndRollback();
	throw new RMMigrateFailureException("");
      }
    }

    // If the object data cannot be updated, the target is sent an end-transaction with false. The
    // move then fails with an exception whether that call returns 200 or not.
    if (!dbManager.updateMovableObjData(this, true, (short)2)) {
      int rc = -1;
      log.warn("migrateToRemote: update object data stored procedure failed.");

      try {
	rc = sendEndtrans(false, lsToken, lsTxid);
	if (rc != 200) {
	  log.error(RMMsgUtil.getMsg(getLogResources(), "MIG_REMOTE_FAILURE", Integer.toString(rc)));

	  stopLSRemote();
	  closeAndRollback();
	  throw new RMMigrateFailureException(new StringBuffer().append("migrateToRemote: response code from target=").append(rc).toString());
	}
      }
      catch (IOException ioe) {
	log.error(RMMsgUtil.getMsg(getLogResources(), "IO_EXCEPTION", ioe.getMessage()), ioe);

	stopLSRemote();
	closeAndRollback();
	throw new RMMigrateFailureException("");
      }

      stopLSRemote();
      closeAndRollback();
      throw new RMMigrateFailureException("");
    }

    try {
      // An end-transaction with true must be answered with 200 before the local copy is deleted.
      int rc = sendEndtrans(true, lsToken, lsTxid);
      if (rc != 200) {
	log.error(RMMsgUtil.getMsg(getLogResources(), "MIG_REMOTE_FAILURE", Integer.toString(rc)));

	stopLSRemote();
	closeAndRollback();
	throw new RMMigrateFailureException(new StringBuffer().append("migrateToRemote: response code from target=").append(rc).toString());
      }
    }
    catch (IOException ioe)
    {
      log.error(RMMsgUtil.getMsg(getLogResources(), "IO_EXCEPTION", ioe.getMessage()), ioe);

      stopLSRemote();
      closeAndRollback();
      throw new RMMigrateFailureException("migrateToRemote: io exception");
    }

    log.debug("migrateToRemote: delete row and commit db changes...");
    // This uses the one-argument completeDelete, unlike the two-argument call in delete().
    dbManager.completeDelete(this);
  }

  /**
   * Sends a store request: the headers first, then the object body copied from the device
   * manager's input stream. It returns the status code, including 401, so that migrateToRemote can
   * retry with credentials. Only an IOException makes it check the item in, roll back and throw.
   */
  private int sendStore(boolean authorized, String authType, String uidpw, String token, String txid)
    throws RMMigrateFailureException
  {
    int statusCode = -1;
    StringBuffer request = new StringBuffer();
    request.append(new StringBuffer().append("POST ").append(targetServerPath.trim()).append(" HTTP/1.1").append("\r\n").toString());

    request.append("order: store\r\n");

    request.append("libname: ");
    if ((libraryServerHostName != null) && (!libraryServerHostName.equals(""))) {
      request.append(new StringBuffer().append(libraryServerHostName.trim()).append(":").toString());
    }request.append(libraryServerName.trim());
    if ((libraryServerSchema != null) && (!libraryServerSchema.equals(""))) {
      request.append(new StringBuffer().append(":").append(libraryServerSchema.trim()).toString());
    }
    request.append("\r\n");
    request.append(new StringBuffer().append("token: ").append(token).append("\r\n").toString());
    request.append(new StringBuffer().append("item-id: ").append(itemId.trim()).append("\r\n").toString());

    request.append(new StringBuffer().append("version: ").append(version).append("\r\n").toString());

    request.append(new StringBuffer().append("collection: ").append(remoteCollection).append("\r\n").toString());

    request.append(new StringBuffer().append("create-date: ").append(TimestampConvert.toGMT(getCreateDate())).append("\r\n").toString());

    request.append(new StringBuffer().append("update-date: ").append(TimestampConvert.toGMT(getUpdateDate())).append("\r\n").toString());

    request.append("Accept: image/gif, image/x-xbitmap, image/jpeg, image/pjpeg, application/x-comet, */*\r\n");

    request.append("Accept-Language: en-us\r\n");
    // The Authorization header is added only when credentials are supplied, as auth type, a space,
    // then the encoded value.
    if (authorized) {
      request.append(new StringBuffer().append("Authorization: ").append(authType).append(" ").append(uidpw).append("\r\n").toString());
    }

    request.append("User-Agent: ICM\r\n");
    request.append(new StringBuffer().append("Host: ").append(targetServerName.trim()).append(":").append(targetPort).append("\r\n").toString());

    request.append("Connection: Keep-Alive\r\n");
    // content-length is the asset size, so the body copied below must supply that many bytes.
    request.append(new StringBuffer().append("content-length: ").append(size).append("\r\n").toString());

    request.append(new StringBuffer().append("Content-Type: ").append(getMimeType()).append("\r\n").toString());

    request.append(new StringBuffer().append("Txid: ").append(txid).append("\r\n").toString());
    request.append("\r\n");

    String requestToSend = new String(request);
    // the credentials header is masked in the log output
    log.debug(new StringBuffer().append("migrateToRemote: sending:").append(requestToSend.replaceAll("Authorization: [^\r\n]*", "Authorization: ****")).toString());

    InputStream in = null;
    OutputStream out = null;
    Socket s = null;
    try {
      s = new Socket(targetServerName, targetPort);

      if (s == null) {
	stopLSRemote();
	closeAndRollback();
	throw new RMMigrateFailureException("migrateToRemote: could not create socket.");
      }

      log.debug("migrateToRemote: getting output stream from socket");
      out = s.getOutputStream();

      byte[] ba = requestToSend.getBytes();
      log.debug("migrateToRemote: writing headers to outputstream");
      out.write(ba);

      log.debug("migrateToRemote: streamcopier copying..");
      StreamCopier.copy(deviceManager.getInputStream(this), out);

      in = s.getInputStream();
      statusCode = readResponse(in);
      if (statusCode != 201) {
	log.error(RMMsgUtil.getMsg(getLogResources(), "MIG_REMOTE_FAILURE", Integer.toString(statusCode)));

	closeStreamsAndSocket(s, in, out);
	return statusCode;
      }

      closeStreamsAndSocket(s, in, out);
    } catch (IOException ioe) {
      log.error(RMMsgUtil.getMsg(getLogResources(), "IO_EXCEPTION", ioe.getMessage()), ioe);

      closeStreamsAndSocket(s, in, out);
      stopLSRemote();
      closeAndRollback();
      throw new RMMigrateFailureException("migrateToRemote: io exception");
    }

    return statusCode;
  }

  /**
   * Ends the delete handling in the database, then rolls back the migration, in that order.
   */
  private void closeAndRollback()
  {
    dbManager.closeDelete(this);
    dbManager.rollbackMigration();
  }

  /**
   * Checks the item back in on the library server, undoing the checkout done for a remote move.
   */
  private void stopLSRemote() {
    log.trace("entering stopLSRemote");
    dbManager.checkInLSItem(this);
  }

  /**
   * Resolves a class by name and turns ClassNotFoundException into NoClassDefFoundError; the
   * logger initializer above uses it.
   */
  static Class class$(String name) {
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
