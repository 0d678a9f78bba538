/*
 * Checked exception holding the target URL of an HTTP 302 response; openPasswordProtectedURL
 * throws it instead of returning the response body.
 */
package com.ibm.mm.widgets;

public class RedirectException extends Exception {

	private static final String COPYRIGHT = "Licensed Materials - Property of Example, "
		+ ", (C) 5724-U69 "
		+ "Copyright Example Corp. " + "2008, 2010" //$NON-NLS-1$ //$NON-NLS-2$
		+ " - All Rights reserved. US Government Users Restricted Rights - "
		+ "Use, duplication or disclosure restricted by GSA ADP Schedule "
		+ "Contract with Example Corp.";

	private static final long serialVersionUID = 2804532749929602246L;
	
	/**
	 * Never null when thrown by openPasswordProtectedURL, which throws a plain IOException if the
	 * Location header is absent.
	 */
	private String location;

	public RedirectException(String location) {
		this.location = location;
	}

	public String getLocation() {
		return this.location;
	}
}
