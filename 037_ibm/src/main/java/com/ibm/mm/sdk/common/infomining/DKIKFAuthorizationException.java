package com.ibm.mm.sdk.common.infomining;

/**
*
* <code>DKIKFAuthorizationException</code> to be thrown when a security
* privilege is missing.
*/
public class DKIKFAuthorizationException extends DKIKFRuntimeException {

	//SCCS id, version, and date
	private static final String sccsid =
		"com/ibm/mm/sdk/common/infomining/DKIKFAuthorizationException.java, "+
		"ikf_serviceapi, ikf3, IkfR3Fp1-7 1.1 02/03/21 18:40:43 @(#)";

	private static final String copyright =	"Licensed Materials - Property of Northwind\n" +
		"Northwind Enterprise Information Portal  for Multiplatforms V8.1" +
		"(program number 5724-B43)\n(c) Copyright Northwind Ltd. 1998, 2002.  " +
		"All Rights Reserved.\nUS Government Users Restricted Rights -\n" +
		"Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
		"Contract with Northwind Ltd.\n";

	/**
	 * Name of the privilege that was to be checked.
	 */
	private String privilegeName;

	/**
	 * Constructs a DKIKFAuthorizationException<p>
	 *
	 */
	public DKIKFAuthorizationException() {
		// Like the error-code-only constructor, this leaves privilegeName null; only the
		// two-argument form sets it.
		super();
	}

	/**
	 * Constructs  a DKIKFAuthorizationException with the specified errorCode
	 * <p>
	 *
	 * @param errorCode the error code for which this exception is created.
	 */
	public DKIKFAuthorizationException(int errorCode) {
		// The raw code is handed to DKIKFRuntimeException, and no privilege name is recorded.
		super(errorCode);
	}

	/**
	 * Constructs  a DKIKFAuthorizationException with the specified errorCode
	 * <p>
	 *
	 * @param errorCode the error code for which this exception is created.
	 * @param privilegeName the name of the privilege that was missing. 
	 */
	public DKIKFAuthorizationException(int errorCode, String privilegeName) {
		// The name goes to the superclass as the message insertion and is also kept here, so
		// getPrivilegeName can return it without parsing the message text.
		super(errorCode, privilegeName);
		this.privilegeName = privilegeName;
	}

	/**
	 * Gets the name of the privilege that was missing.
	 *
	 * @return the privilege name the caller required to have.
	 */
	public String getPrivilegeName() {
		return privilegeName;
	}
}
