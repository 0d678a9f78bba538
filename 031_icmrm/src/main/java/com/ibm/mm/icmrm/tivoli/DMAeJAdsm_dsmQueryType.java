package com.ibm.mm.icmrm.tivoli;

/**
 * Query type constants used with dsmQueryBuff:
 * <pre>    qtArchive
 *          qtBackup
 *          qtBackupActive
 *          qtFilespace
 *          qtMC
 *  </pre>
 * @see DMAeJAdsm_dsmQueryBuff
 */
public final class DMAeJAdsm_dsmQueryType {

    /** @J2gen
	 *	Copyright info for the javadoc
	 */
      static final String copyright =
	"Licensed Materials-Property of Example Vendor \nContent Manager for Multiplatforms V8.1  (program number 5724-B19) \n(c ) Copyright Example Vendor 1994, 2002. All Rights Reserved. \nUS Government Users Restricted Rights - \nUse, duplication or disclosure restricted by GSA ADP Schedule \nContract with Example Vendor\n";

    /** @J2gen
	 * qtArchive: TSM calling operation constant value accompanying dsmQueryBuff
	 * */
    public static final byte qtArchive       =  0;

    
    /**
     * @J2gen
     * qtBackup: TSM calling operation constant value accompanying dsmQueryBuff
     * */
    public static final byte qtBackup        =  1;

    
    /**
     * @J2gen
     * qtBackupActive: TSM calling operation  constant value accompanying dsmQueryBuff
     * */
    public static final byte qtBackupActive  =  2;

    
    /**
     * @J2gen
     * qtFilespace: TSM calling operation  constant value accompanying dsmQueryBuff
     * */
    public static final byte qtFilespace     =  3;

    
    /**
     * @J2gen
     * qtMC:TSM calling operation  constant value accompanying dsmQueryBuff
     * */
    public static final byte qtMC            =  4;

}
