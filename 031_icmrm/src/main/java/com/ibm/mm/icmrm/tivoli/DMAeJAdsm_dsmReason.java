package com.ibm.mm.icmrm.tivoli;

/**
 * This <i>DMAeJAdsm_dsmReason</i> is a class wrapper of the JSDK dsmReason C
 * structure
 */
public final class DMAeJAdsm_dsmReason {

    /**
	 * @J2gen
     * Copyright information for the generated javadoc
     * */
      static final String copyright =
      		"Licensed Materials-Property of Example Vendor \nContent Manager for Multiplatforms V8.1  (program number 5724-B19) \n(c ) Copyright Example Vendor 1994, 2002. All Rights Reserved. \nUS Government Users Restricted Rights - \nUse, duplication or disclosure restricted by GSA ADP Schedule \nContract with Example Vendor\n";

    /**
     * Holds the reason code as a short. It stays 0 until setReason is called, and neither accessor
     * checks the range of the value.
     */
    private short reason;

    /**
     * get Method: reason
     * @return the reason code
     */
    public short getReason() {
		return reason;
	}

    /**
     * set Method: reason
     * @param reason the reason code
     */
	public void setReason(short reason) {
		this.reason = reason;
	}
}
