package com.ibm.mm.icmrm.tivoli;

/**
 * This class holds static variable values indicating the type of operation
 * <pre>
 *  such as backup or archive which is accompanied by an dsmSendBuff wrapper call
 *  e.g. stArchive, stBackup
 *  </pre>
 */


public final class DMAeJAdsm_dsmSendType {

    /** @J2gen
	 * Copyright information for the generated javadoc
	 * */
      static final String copyright =
      		"Licensed Materials-Property of Example Vendor \nContent Manager for Multiplatforms V8.1  (program number 5724-B19) \n(c ) Copyright Example Vendor 1994, 2002. All Rights Reserved. \nUS Government Users Restricted Rights - \nUse, duplication or disclosure restricted by GSA ADP Schedule \nContract with Example Vendor\n";

    /**
     * specified operation constant is: backing up
     * */
    public static final byte stBackup            =  0;

    
    /**
     * specified operation constant is: archiving
     * */
    public static final byte stArchive           =  1;

        
    /**
     * specified operation constant is: waiting for a mount on a backup object
     * */
    public static final byte stBackupMountWait   =  2;

    
    /**
     * specified operation constant is: waiting for a mount on an archived object
     * */
    public static final byte stArchiveMountWait  =  3;


}
