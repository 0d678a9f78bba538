/*
 * Holds an FTP host name, directory and port as a plain mutable value object; each setter stores
 * its argument unchanged and the matching getter returns it, with no validation and no connection
 * made here.
 */
package com.ibm.mm.icmrm.media;

import com.ibm.mm.icmrm.util.ICMRMCategory;

public class GetFtpInfo {
    final static String copyright = "Licensed Materials-Property of Example Vendor \nExample Vendor Content Manager for Multiplatforms V8.1  (program number 5724-B19) \n(c ) Copyright Example Vendor 1994, 2002. All Rights Reserved. \nUS Government Users Restricted Rights - \nUse, duplication or disclosure restricted by GSA ADP Schedule \nContract with Example Vendor\n";
    private static final ICMRMCategory log = (ICMRMCategory) ICMRMCategory.getInstance(GetFtpInfo.class.getName());


    /**
     * Host name and directory stay null until their setters run, so a caller reading them first
     * must expect null.
     */
    private String ftphostName = null;
    private String ftpdir = null;
    /**
     * Port starts at 0 and any int, including a negative one, is accepted as given.
     */
    private int ftpport = 0;



    /** Default constructor.
     */
    public GetFtpInfo()
    {
    }

    public void setFtpHostName( String hostName )
    {
        ftphostName = hostName;
    }

    public String getFtpHostName()
    {
        return ftphostName;
    }

    public void setFtpPort( int port )
    {
        ftpport  =port;
    }

    public int getFtpPort()
    {
        return ftpport;
    }

    public void setFtpDir( String dir )
    {
        ftpdir  = dir;
    }

    public String getFtpDir()
    {
        return ftpdir;
    }
}
