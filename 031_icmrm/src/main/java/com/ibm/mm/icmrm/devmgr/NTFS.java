package com.ibm.mm.icmrm.devmgr;

import com.ibm.mm.icmrm.RMAsset;
import com.ibm.mm.icmrm.jni.DevMgr;
import com.ibm.mm.icmrm.util.ICMRMCategory;

/**
 * This class extends FixedDisk
 * for writing VARIABLE TO FIXED sized disk.
 *
 *
 * @see        com.ibm.mm.icmrm.devmgr.FixedDisk
 */

public class NTFS extends FixedDisk
{

  static final String copyright =
  "Licensed Materials-Property of Example Vendor \n" +
  "Example Vendor Content Manager for Multiplatforms V8.1  (program number 5724-B19) \n" +
  "(c ) Copyright Example Vendor 1994, 2002. All Rights Reserved. \n" +
  "US Government Users Restricted Rights - \n" +
  "Use, duplication or disclosure restricted by GSA ADP Schedule \n" +
  "Contract with Example Vendor\n";

  private static final ICMRMCategory cat = (ICMRMCategory) ICMRMCategory.getInstance(NTFS.class.getName());

  public NTFS(RMAsset rmAsset)
  {
    super(rmAsset);
  }

  public NTFS()
  {
  }

  /**
   * NTFS.setFileWriteable
   * This method is used to set the file to writeable
   *
   * @param    FileName        String
   */

  public void setFileWriteable(String FileName)
  {
    // Any Throwable from creating DevMgr or from the native call is logged and swallowed, so this
    // method never throws. setFileReadOnly has no such guard.
    try {		
	    DevMgr devmgr = new DevMgr();
	    if(!devmgr.setFileWriteable(FileName))
	    {
	    	// A false result is logged only as a warning and the method returns normally.
	    	cat.warn("Unable to set the file to write mode");
	    }
    } catch (Throwable t) {
    	cat.error(t.getMessage(), t);
    }
  }

  /**
   * NTFS.setFileReadOnly
   * This method is used to set the file to readonly
   *
   * @param    FileName        String
   */

  public void setFileReadOnly(String FileName)
  {
    if(!DevMgr.setFileReadable(FileName))
    {
      cat.warn("Unable to set the file to read mode");
    }
  }

  /**
   * NTFS.getFreeSpace()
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
   * NTFS.getVolumeSize()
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
