package com.ibm.mm.framework.rest.next.catalog.exception;

import com.ibm.mm.framework.rest.next.exception.Helper;
import com.ibm.mm.framework.rest.next.exception.MalformedUrlException;

import java.util.Locale;

/**
 * This exception is thrown when an invalid URL can not be parsed to REST resource.
 * It extends {@link com.ibm.mm.framework.rest.next.exception.MalformedUrlException}
 * with an optional text id and message attributes for the title.
 */
@SuppressWarnings("serial")
public class CatalogRESTMalformedUrlException extends MalformedUrlException {

	private static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor, , " +
		"(C) 5724-U69 Copyright Example Vendor 2008, 2010 - All Rights reserved. " +
		"US Government Users Restricted Rights - Use, duplication or disclosure " +
		"restricted by GSA ADP Schedule Contract with Example Vendor.";
	/**
	 * When key is null, getTitle falls back to the inherited title.
	 */
	private String key = null;
	/**
	 * This stays null unless the (textID, atts) constructor set it, so Helper.getTitle may receive
	 * null attributes.
	 */
	private Object[] atts = null;

	/**
	 * Constructs a <code>CatalogRESTMalformedUrlException</code> with no detail message.
	 */
	public CatalogRESTMalformedUrlException() {
		super();
	}

	/**
	 * Constructs a <code>CatalogRESTMalformedUrlException</code> with an exception cause of
	 * <code>Throwable</code>.
	 * @param cause
	 *  The exception cause.
	 */
	public CatalogRESTMalformedUrlException(Throwable cause) {
		super(cause);
	}

	/**
	 * Constructs a <code>CatalogRESTMalformedUrlException</code> with attributes.
	 *
	 * @param textID
	 * 	The text id of the detail message.
	 * @param atts
	 * 	The message attributes, if any.
	 */
	public CatalogRESTMalformedUrlException(String textID, Object[] atts) {
		super();
		this.key = textID;
		this.atts = atts;
	}

	/**
	 * Constructs a <code>CatalogRESTMalformedUrlException</code> with an exception cause of
	 * <code>Throwable</code> and text id.
	 *
	 * @param textID
	 * @param cause
	 */
	public CatalogRESTMalformedUrlException(String textID, Throwable cause) {
		// No attributes can be given with a cause, so a title built from this key always gets null
		// attributes.
		super(cause);
		this.key = textID;
	}

	/**
	 * Returns the title for this exception.
	 *
	 * @param locale
	 * 	The locale for the status message.
	 *
     * @return The status message.
	 */
	public String getTitle(Locale locale) {
		// A null textID passed to a constructor lands here as well and gives the base title.
		if (this.key != null) {
			return com.ibm.mm.framework.rest.next.exception.Helper.getTitle(key, atts, locale );
		}
		return super.getTitle(locale);

	}

}
