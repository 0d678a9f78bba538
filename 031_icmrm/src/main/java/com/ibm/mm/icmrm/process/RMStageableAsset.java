package com.ibm.mm.icmrm.process;

import com.ibm.mm.icmrm.ICMRMDBManager;
import com.ibm.mm.icmrm.RMAsset;
import com.ibm.mm.icmrm.devmgr.DeviceManager;
import com.ibm.mm.icmrm.util.ICMRMCategory;
import com.ibm.mm.icmrm.util.RMMsgUtil;

import java.sql.ResultSet;
import java.sql.Statement;

/**
 * <p>  
 * This class extends RMAsset functionality for use by the stager process.<p>
 * 
 * This methods in this class are used to provide information required for
 * a stager process to access the files for which it is responsible 
 * and to perform server-side callouts for deleting the files.
 * 
 * 
 */
public class RMStageableAsset extends RMAsset
{
  static final String copyright =
    "Licensed Materials-Property of Sample Vendor \n" +
    "Sample Vendor Content Manager for Multiplatforms V8.1  (program number 5724-B19) \n" +
    "(c ) Copyright Sample Vendor 1994, 2002. All Rights Reserved. \n" +
    "US Government Users Restricted Rights - \n" +
    "Use, duplication or disclosure restricted by GSA ADP Schedule \n" +
    "Contract with Sample Vendor\n";
  
  RMAssetId assetId;
  ResultSet assetResultSet;
  Statement assetStatement;
  DeviceManager dm = null;
  int vid;
  private static final ICMRMCategory cat = 
  (ICMRMCategory) ICMRMCategory.getInstance(
  RMStageableAsset.class.getName());

  /**
   * Constructor
   * @param dbMgr the database manager for retrieving object data.
   * @param id asset id object containing the asset identifiers.
   */
  public RMStageableAsset(ICMRMDBManager dbMgr, RMAssetId id)
  {
    // The constructor accepts a null id and then leaves the asset fields unset, so RMStager can
    // build one instance and fill it later through setAssetId.
    assetId = id;
    this.dbManager = dbMgr;
    if (id != null)
    { 
      libraryServerId = id.getLibraryId();
      collectionId = id.getCollectionId();
      itemId = id.getItemId();
      version = id.getVersion();
    }  
  }

  /**
   * Used by iterative processes, it allows object resuse by resetting the data fields.
   * @param id assetId object containing the new asset information
   */
  public void setAssetId(RMAssetId id)
  {
    // The id must not be null here, because there is no null check as there is in the constructor.
    // Every field is overwritten, so one instance can be reused for each candidate.
    assetId = id;
    libraryServerId = id.getLibraryId();
    collectionId = id.getCollectionId();
   
    itemId = id.getItemId();
    version = id.getVersion();    

  }

  /**
   * Sets the Volume Id for the staging area volume to process.
   * @param volId Id of the volume to purge. 
   */
  public void setVolId(int volId)
  {
    this.vid = volId;
  }
  
   /**
   *  Get the volume identifier
   * @return the Volume table identifier
   */
  public int getVolId()
  {
    return vid;
  }

  /**
   * Gets the result set containing the metadata attributes for this asset.
   * @return the result set.
   */
  public ResultSet getResultSet()
  {
    return assetResultSet;
  }

  /**
   * Gets the statement used to create the result set for this asset.
   * @return the statement.
   */
  public Statement getStatement()
  {
    return assetStatement;
  }

  /**
   * Sets the result set for this asset's metadata attributes.
   * @param rs the new result set.
   */
  public void setResultSet(ResultSet rs)
  {
    assetResultSet = rs;
  }

  /**
   * Sets the statement used to create the result set for this asset. 
   * @param s the new statement.
   */
  public void setStatement(Statement s)
  {
    assetStatement = s;
  }

  /**
   *  Prepare for delete method gets all metadata attributes,
   *  creates the device manager instance and 
   *  initializes it.
   *  @return boolean true if preparation was successful, false if an exception was thrown
   */
  public boolean prepareForDelete() 
  {
    // The class name read from the database is appended to this package prefix, so the stored name
    // must be a simple class name in this package.
    String dm_fullname = "com.ibm.mm.icmrm.devmgr." ;
   
    
    try 
    {
        // If the metadata lookup fails, no device manager is created and the caller skips delete
        // for this asset.
        if (!this.dbManager.getAssetMetaForMPurge(this))
          return false;
        cat.trace("Volume id: "+getVolId());
        
        // The storage class is looked up from the volume id, so setVolId must be called before
        // this method.
        short sci = dbManager.getStorageClassId(getVolId());
        this.deviceManagerId = dbManager.getDeviceManagerId(sci);
        this.dmClassName = dbManager.getDeviceManagerClassName(this.deviceManagerId);
    } 
    catch (Exception re) 
    {
            cat.warn("prepareForDelete: " + re.getMessage());
            re.printStackTrace();
            return false;
    }
   
    
    //Try to get the classname and instantiate the Device Manager
    try 
    {
      // If the stored class name is null, this throws, the catch below handles it and the method
      // returns false.
      dm_fullname = dm_fullname + this.dmClassName.trim();
      cat.trace("trying to get dm "+dm_fullname);
      // The class needs a no-argument constructor and must implement DeviceManager. Otherwise the
      // cast throws, the catch below handles it and the method returns false.
      this.deviceManager = (DeviceManager)Class.forName(dm_fullname).newInstance();
    }
    catch (Exception e) 
    {
        cat.error(
         RMMsgUtil.getMsg(getLogResources(),
                          "INVALID_DEVICE_MANAGER",
                          this.dmClassName),
                          e);
      return false;
    }
    //Set the asset on the device manager
    this.deviceManager.setAsset(this);
    
    return true;
  }

  /**
   * Deletes the file from staging.  If successful, updates the volume
   * space information and completes the purge update.
   */
  
  public void delete()
  {
    cat.trace("Entering RMStageableAsset delete");
    
    this.deviceManager.setFileCreated(true);

    
    // Call this only after prepareForDelete has returned true, because that is where deviceManager
    // is assigned for the current asset. If deleteFile fails, nothing below runs.
    if (deviceManager.deleteFile(getPathFileName())) 
    {
      // Both sizes are read after the file is removed, so the freed space is included.
      long tempSizeKb = deviceManager.getFreeSpace();
      long totalSizeKb = deviceManager.getVolumeSize();
      try
      {
        if(this.deviceManager.freeSpaceSupported())
        {
          dbManager.updateVolumeFreeSpaceSize(getVolId(), 
                                             tempSizeKb, 
                                             totalSizeKb);
        }
        // The commit runs even when free space is not supported by the device manager.
        dbManager.commit();
      }
      catch(Exception e)
      {
        // A failure here is only logged, and the purge update below still runs.
        cat.warn("could not update volume freespace/size", e);
      }
      
      dbManager.completeMPurgeUpdate(this);
     
    }
    
    
    
  }
    
  /**
   * This is called once per volume after its last candidate, and it runs even if no candidate was
   * processed.
   */
  public void finishDelete()
  {
    cat.trace("finish");
    dbManager.closeMPurge(this);

  }
}
