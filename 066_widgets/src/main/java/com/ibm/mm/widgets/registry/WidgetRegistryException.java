/*
 * Checked exception that LocalWidgetRegistry throws when adding a widget to a user palette fails;
 * each constructor passes its arguments straight to Exception.
 */
package com.ibm.mm.widgets.registry;

/**
 * Thrown when a widget registry operation fails.
 */
public class WidgetRegistryException extends Exception {
	
	private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp, "+
	                                        ", (C) 5724-U69 Copyright Example Corp. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	/**
	 * Changing this value stops earlier serialized instances from deserializing.
	 */
	private static final long	serialVersionUID	= -3202595690756730787L;

	public WidgetRegistryException() {
	}

	public WidgetRegistryException(String message) {
		super(message);
	}

	/**
	 * Used to wrap catalog controller exceptions; the message becomes the cause's toString().
	 */
	public WidgetRegistryException(Throwable cause) {
		super(cause);
	}

	public WidgetRegistryException(String message, Throwable cause) {
		super(message, cause);
	}
	
}
