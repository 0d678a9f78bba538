package com.ibm.mm.sdk.common;

import java.io.Serializable;

/**
 * This class handles authentication data to the datastore.
 */
public class DKAuthenticationData implements Serializable
{
    /**
	 * Sets a credential object.<br>
     * The credential object is an implementation-dependent object
	 * used to pass authentication information to the datastore
	 * implementation.
	 *
	 * @param cred    the credential object.
     */
    public void setCredential(Object cred) {
		// Stored as given; any object is accepted and its meaning is up to the datastore
		// implementation.
		_cred = cred;
    }

    /**
     * Returns the credential object.
     * @return the credential object.
     */
    public Object getCredential() {
		return _cred;
    }

    /**
	 * Sets the mapped userid.<br>
     * The mapped userid is an implementation-dependent user defined userid.
	 *
	 * @param mid    the mapped userid.
     */
	public void setMappedUserid(String mid){
		_mUserid = mid;
	}

    /**
     * Returns the mapped userid.
     * @return the mapped userid.
     */
	public String getMappedUserid() {
		return _mUserid;
	}

    /**
	 * Sets the mapped password.<br>
     * The mapped password is an implementation-dependent user defined password.
	 *
	 * @param mp    the mapped password.
     */
	public void setMappedPassword(String mp) {
		_mPasswd = mp;
	}

    /**
     * Returns the mapped password.
     * @return the mapped password.
     */
	public String getMappedPassword() {
		return _mPasswd;
	}

	/**
	 * Until set, the userid and password read as empty strings and the credential as null. None of
	 * the fields is transient, so all are written when this object is serialized, and that fails
	 * unless the credential is itself Serializable.
	 */
	private String _mPasswd = "";
	private String _mUserid = "";
    private Object _cred = null;

	private static final String copyright = 
        "\n\nLicensed Materials - Property of Acme Corp\n" +
        "Acme Archive Server Enterprise Edition V8  (program number 5724-B19)\n" +
        "(C) Copyright Acme Corp. 1998, 2004. All Rights Reserved." +
        "\nUS Government Users Restricted Rights - Use, duplication or" +
        "\ndisclosure restricted by GSA ADP Schedule Contract with Acme Corp.\n\n";
}
