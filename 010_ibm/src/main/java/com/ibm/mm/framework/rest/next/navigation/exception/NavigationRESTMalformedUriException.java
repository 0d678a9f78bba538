/*
 * Checked exception carrying only a message. Utils.getTargetNode throws it when the colon split
 * gives no parts, more than two, or two whose first part is not "id".
 */
package com.ibm.mm.framework.rest.next.navigation.exception;

public class NavigationRESTMalformedUriException extends Exception {

	private final static String COPYRIGHT = "Licensed Materials - Property of Example Corp., , " + //$NON-NLS-1$
	"(C) 5724-U69 Copyright Example Corp. 2008, 2010 - All Rights reserved. US Government Users Restricted " + //$NON-NLS-1$
	"Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$


	public NavigationRESTMalformedUriException(String message) {
		super(message);
    	
	}
	
}
