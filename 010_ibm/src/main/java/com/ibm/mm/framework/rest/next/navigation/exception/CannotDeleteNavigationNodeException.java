/*
 * Signals that a navigation node could not be deleted. Both constructors accept the node but drop
 * it, so only the optional cause is passed on to CannotDeleteNodeException.
 */
package com.ibm.mm.framework.rest.next.navigation.exception;

import com.ibm.mashups.exceptions.CannotDeleteNodeException;

public class CannotDeleteNavigationNodeException extends CannotDeleteNodeException {

	private final static String COPYRIGHT = "Licensed Materials - Property of Example Corp., , " + //$NON-NLS-1$
	"(C) 5724-U69 Copyright Example Corp. 2008, 2010 - All Rights reserved. US Government Users Restricted " + //$NON-NLS-1$
	"Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$


	public CannotDeleteNavigationNodeException(Object node, Throwable cause)
	{
		super(cause);
		
	}
	public CannotDeleteNavigationNodeException(Object node) {
		super();
	}

}
