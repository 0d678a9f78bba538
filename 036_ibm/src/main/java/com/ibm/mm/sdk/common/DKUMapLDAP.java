/*
 * Implements the dkUMapMgmt user-mapping contract with stub bodies: add, update and delete return
 * without reading their arguments or throwing, and no state is kept between calls, so nothing set
 * through one method is seen by another.
 */
package com.ibm.mm.sdk.common;

import java.io.Serializable;

/**
*  User mapping management for LDAP; all operations are no-ops.
*
*/
public class DKUMapLDAP implements dkUMapMgmt, Serializable {

    private static final String copyright =
        "\n\nLicensed Materials - Property of Samplesoft\n" +
        "Samplesoft DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
        "(C) Copyright Samplesoft 1998, 2004. All Rights Reserved.\n" +
        "US Government Users Restricted Rights - Use, duplication or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with Samplesoft.\n\n";

	public void addMapping(java.lang.String server_id, java.lang.String server_pw, java.lang.String mapLDAP_id, java.lang.String mapGSA_id, java.lang.String mapGSA_pw) throws DKAlreadyExistException, DKException,Exception {}
	public void updateMapping(java.lang.String server_id, java.lang.String server_pw, java.lang.String mapGSA_id, java.lang.String mapLDAP_id, java.lang.String mapGSA_pw) throws DKNotExistException, DKException,Exception {}
	/**
	 * Returns a new two-element array whose entries are both null, whatever the inputs; callers
	 * reading index 0 or 1 get null rather than an exception.
	 */
	public java.lang.String[]  retrieveMapping(java.lang.String server_id,java.lang.String server_pw,java.lang.String mapLDAP_id) throws DKNotExistException, DKException,Exception {
    		java.lang.String[] result = new String[2];
		return result;
	}
    public void deleteMapping (String connectId, String connectPw, String userLDAPId) throws DKNotExistException,DKException,Exception {};
	public void setAuthenticationData (Object cred) {}
	/**
	 * Stays false even after setAuthenticated(true), since that setter stores nothing.
	 */
	public boolean isAuthenticated() { return false; }
	public void setAuthenticated (boolean set) {}
}
