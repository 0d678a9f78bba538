package com.ibm.mm.icmrm.devmgr;

import com.ibm.mm.icmrm.RMAsset;
import com.ibm.mm.icmrm.jni.DevMgr;
import com.ibm.mm.icmrm.util.ICMRMCategory;

/**
 * This class is to support the UFS volume type.
 */
public class UFS extends FixedDisk {

    static final String copyright =
        "Licensed Materials-Property of IBM \n"
        + "IBM Content Manager for Multiplatforms V8.1  (program number 5724-B19) \n"
        + "(c ) Copyright IBM Corp. 1994, 2002. All Rights Reserved. \n"
        + "US Government Users Restricted Rights - \n"
        + "Use, duplication or disclosure restricted by GSA ADP Schedule \n"
        + "Contract with IBM Corporation\n";

    final private static ICMRMCategory cat =
        (ICMRMCategory)
        ICMRMCategory.getInstance(UFS.class.getName());

    /**
     * Creates the volume for the given asset.
     *
     * @param asset The asset.
     */
    public UFS(RMAsset asset) {
        super(asset);
    }

    public UFS() {
    }

    /**
     * Set this file to writeable mode for overwriting.
     *
     * @param filename The filename.
     */
    public void setFileWriteable(String filename) {
        // A failure is only logged; the caller is not told and carries on.
        if( !(new DevMgr()).setFileWriteable(filename) ) {
            cat.error("Unable to set the file to write mode");
        }
    }
    /**
     * Set this file to readable mode after migration.
     *
     * @param filename The filename.
     */
    public void setFileReadOnly(String filename) {
        if( !DevMgr.setFileReadable(filename) ) {
            cat.error("Unable to set the file to read mode");
        }
    }

    /**
     * Returns the free disk space of the mount point.
     *
     * @return The free disk space.
     */
    public long getFreeSpace() {

        // Space is measured for the asset's whole mount point, not for a directory below it.
        String dirname = Asset.getMountPoint(); 

        // The value is passed back unchanged, in whatever unit DevMgr.FreeDiskSpace returns.
        long df = (new DevMgr()).FreeDiskSpace(dirname);
        cat.debug("Free disk space for " + dirname + ": " + df);
        return df;
    }

    /**
     * Returns the volume size of the mount point.
     *
     * @return The volume size.
     */
    public long getVolumeSize() {

        String dirname = Asset.getMountPoint(); 
        // The value is passed back unchanged, in whatever unit DevMgr.GetVolumeSize returns.
        long volume_size =  (new DevMgr()).GetVolumeSize(dirname);

        cat.debug("Volume Size " + dirname + ": " + volume_size);
        return volume_size;

    }
}
