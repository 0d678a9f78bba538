package com.ibm.mm.icmrm.jni;

import com.ibm.mm.icmrm.util.ICMRMCategory;

import java.io.File;

/**
 * Volume information and file attributes for the device managers.
 */
public class DevMgr  {
	final static String copyright = "Licensed Materials-Property of Example Vendor \nExample Vendor Content Manager for Multiplatforms V8.1  (program number 5724-B19) \n(c ) Copyright Example Vendor 1994, 2002. All Rights Reserved. \nUS Government Users Restricted Rights - \nUse, duplication or disclosure restricted by GSA ADP Schedule \nContract with Example Vendor\n";

    private static final ICMRMCategory cat = (ICMRMCategory) ICMRMCategory.getInstance( DevMgr.class.getName() );

    // The native icmrm library can't be had: these Java bodies stand in for it on this machine's
    // file systems.
    public long FreeDiskSpace(String VolPath) {
        return new File(VolPath).getUsableSpace();
    }
    public long GetVolumeSize(String VolPath) {
        return new File(VolPath).getTotalSpace();
    }
    public boolean setFileWriteable(String FilePath) {
        return new File(FilePath).setWritable(true);
    }
    public String getVolumesOnThisSystem() {
        StringBuffer sb = new StringBuffer();
        File[] roots = File.listRoots();
        for (int i = 0; i < roots.length; i++)
            sb.append("<volume>").append(roots[i].getPath()).append("</volume>");
        return sb.toString();
    }
    public String getVolumeInformation(String VolPath) {
        File f = new File(VolPath);
        return "    <volume>\n      <mount-point>" + VolPath + "</mount-point>\n"
            + "      <media-type>ICMRM_VOL_TYPE_LOCAL</media-type>\n      <server-name></server-name>\n"
            + "      <size>" + f.getTotalSpace() + "</size>\n      <freespace>" + f.getUsableSpace() + "</freespace>\n    </volume>\n";
    }
    public String getAllVolumeInformation() {
        StringBuffer sb = new StringBuffer();
        File[] roots = File.listRoots();
        for (int i = 0; i < roots.length; i++)
            sb.append(getVolumeInformation(roots[i].getPath()));
        return sb.toString();
    }
    /** The port that /etc/services gives the service name, or -1. */
    public long getServicesPort(String ServiceName) {
        try {
            java.io.BufferedReader in = new java.io.BufferedReader(new java.io.FileReader("/etc/services"));
            try {
                String line;
                while ((line = in.readLine()) != null) {
                    String[] f = line.trim().split("\\s+");
                    if (f.length > 1 && f[0].equals(ServiceName) && f[1].indexOf('/') > 0)
                        return Long.parseLong(f[1].substring(0, f[1].indexOf('/')));
                }
            } finally {
                in.close();
            }
        } catch (Exception e) {
            cat.debug(e.getMessage());
        }
        return -1;
    }

    /**
     * Runs the native volume calls against the path given as the first argument and prints their
     * results.
     */
    public static void main(String[] args)     {
        if (args.length > 0)
        {
          DevMgr devmgrobj = new DevMgr();
          long freespace = devmgrobj.FreeDiskSpace(args[0]);
          System.out.println( "Free disk space : " + freespace);
          long volsize = devmgrobj.GetVolumeSize(args[0]);
          System.out.println( "Total volume size : " + volsize);

          System.out.println("Trying to make a JNI call to getVolumesOnThisSystem\n");
          String volList = devmgrobj.getVolumesOnThisSystem();
          System.out.println(volList);
          System.out.println("Trying to make a JNI call to getVolumeInformation\n");
          String volInfoString = devmgrobj.getVolumeInformation(args[0]);
          System.out.println(volInfoString);
        }
        else
        {
          System.out.println("Usage: \"java DevMgr c:\\ \" on Windows");
          System.out.println("Usage: \"java DevMgr / \" on Unix");
        }
    }

    /**
     * Returns true when sizeneeded is at most the free space reported natively for vol, so an
     * equal amount counts as enough. Example: 500 needed with 500 free gives true.
     */
    public static boolean IsEnoughFreeDiskSpace( String vol, long sizeneeded )
    {
      DevMgr devmgrobj = new DevMgr();
      long freespace = devmgrobj.FreeDiskSpace( vol );
      boolean rc = false;
      if ( sizeneeded <= freespace )
      {
        rc = true;
      }
      cat.debug("IsEnoughFreeDiskSpace is :" + rc);
      return rc;
    }

    public static boolean setFileReadable( String uricompletepath )
    {
      // Marks the file read-only through java.io.File. The result is false if the file does not
      // exist or the change fails.
      File f = new File(uricompletepath);
      cat.debug("Going to set file "+uricompletepath+" to read only mode");
      return f.setReadOnly();
    }
}
