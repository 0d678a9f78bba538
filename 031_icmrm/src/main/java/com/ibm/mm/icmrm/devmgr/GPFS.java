package com.ibm.mm.icmrm.devmgr;

import com.ibm.mm.icmrm.RMAsset;
import com.ibm.mm.icmrm.jni.DevMgr;
import com.ibm.mm.icmrm.util.ICMRMCategory;

/**
 * This class extends FixedDisk
 * for writing VARIABLE TO FIXED GPFS disk.
 *
 *
 * @see        com.ibm.mm.icmrm.devmgr.FixedDisk
 */

public class GPFS extends FixedDisk
{

  static final String copyright =
  "Licensed Materials-Property of Example Vendor \n" +
  "Example Vendor Content Manager for Multiplatforms V8.1  (program number 5724-B19) \n" +
  "(c ) Copyright Example Vendor 1994, 2002. All Rights Reserved. \n" +
  "US Government Users Restricted Rights - \n" +
  "Use, duplication or disclosure restricted by GSA ADP Schedule \n" +
  "Contract with Example Vendor\n";

  private static final ICMRMCategory cat = (ICMRMCategory) ICMRMCategory.getInstance(GPFS.class.getName());

  public GPFS(RMAsset rmAsset)
  {
    super(rmAsset);
  }

  public GPFS()
  {
  }

  /**
   * GPFS.setFileWriteable
   * This method is used to set the file to writeable
   *
   * @param    FileName        String
   */

  public void setFileWriteable(String FileName)
  {
    // A new DevMgr is created on every call. The read-only method below calls setFileReadable
    // statically instead.
    DevMgr devmgr = new DevMgr();
    // A false result is only logged as an error. The method still returns normally, so the caller
    // gets no failure signal.
    if(!devmgr.setFileWriteable(FileName))
    {
      cat.error("Unable to set the file to write mode");
    }
  }

  /**
   * GPFS.setFileReadOnly
   * This method is used to set the file to readonly
   *
   * @param    FileName        String
   */

  public void setFileReadOnly(String FileName)
  {
    if(!DevMgr.setFileReadable(FileName))
    {
      cat.error("Unable to set the file to read mode");
    }
  }

  /**
   * GPFS.getFreeSpace()
   * This method is used to get the free disk space of
   * the underlying volume
   */

  public long getFreeSpace()
  {
    // Both size queries use the asset's mount point, so they describe the whole volume. The DevMgr
    // value is returned without any range check.
    String mountpoint = Asset.getMountPoint();
    DevMgr devmgr = new DevMgr();
    long fs;
    fs = devmgr.FreeDiskSpace(mountpoint);
    cat.debug("Free disk space " + mountpoint + ": "+ fs);
    return(fs);
  }

  /**
   * GPFS.getVolumeSize()
   *
   * Gets the total size of the volume
   *
   * @return          long, volume size
   */
  public long getVolumeSize()
  {
    String mountpoint = Asset.getMountPoint();
    DevMgr devmgr = new DevMgr();
    long vs = devmgr.GetVolumeSize(mountpoint);
    cat.debug("Volume Size " + mountpoint + ": "+vs);
    return(vs);
  }
}
