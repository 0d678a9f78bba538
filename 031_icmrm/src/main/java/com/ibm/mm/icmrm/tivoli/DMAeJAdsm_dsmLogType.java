package com.ibm.mm.icmrm.tivoli;

/**
 * <i>DMAeJAdsm_dsmLogType</i> specifies where logging is to occur
 * <pre>e.g. logServer, logLocal, logBoth</pre>
 */
public final class DMAeJAdsm_dsmLogType {

    /** @J2gen
	 * Copyright information for the generated javadoc
	 */
      static final String copyright =
      		"Licensed Materials-Property of Example Vendor \nContent Manager for Multiplatforms V8.1  (program number 5724-B19) \n(c ) Copyright Example Vendor 1994, 2002. All Rights Reserved. \nUS Government Users Restricted Rights - \nUse, duplication or disclosure restricted by GSA ADP Schedule \nContract with Example Vendor\n";

    /** @J2gen
	 *  logs on the server
	 * */
    public static final byte logServer =  0;

    /** @J2gen
	 * logs locally on the client
	 * */
    public static final byte logLocal	=  1;

    /** @J2gen
	 *  logs on the server and locally on the client
	 * */
    public static final byte logBoth	=  2;

}
