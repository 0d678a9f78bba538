/*
 * Signals that a page ID matched no navigation node. It maps to HTTP 404 and gives a localized
 * title built from a fixed message key, with the page ID as the only argument.
 */
package com.ibm.mm.framework.rest.next.page.exception;

import com.ibm.mm.framework.rest.next.exception.Helper;
import com.ibm.mm.framework.rest.next.exception.ResolutionException;

import java.util.Locale;

import javax.servlet.http.HttpServletResponse;

public class PageNotFoundException extends ResolutionException {

	private static final String COPYRIGHT =
	    "Licensed Materials - Property of Example Vendor, , " +
	    "(C) 5724-U69 Copyright Example Vendor 2008, 2010 - All Rights reserved. " +
	    "US Government Users Restricted Rights - Use, duplication or disclosure restricted by " +
	    "GSA ADP Schedule Contract with Example Vendor.";

    private static final long serialVersionUID = 1L;
    /**
     * Key passed to Helper.getTitle; the message it names takes one argument, the page ID.
     */
    private static final String messageKey = "PAGE_EXPORT_PAGE_NOT_FOUND_1";
    private final String param;

    public PageNotFoundException(String param) {
	super();

	this.param = param;
    }

    /**
     * Keeps the underlying cause while still recording the ID shown in the title.
     */
    public PageNotFoundException(Throwable cause, String param) {
	super(cause);

	this.param = param;
    }
    
    @Override
    public String getTitle(Locale requestLocale) {
    	return Helper.getTitle(
          messageKey,
          new Object[] { getParameter() },
          requestLocale
        );
    }

    protected String getParameter() { return param; }

    @Override
    public int getStatus() { return HttpServletResponse.SC_NOT_FOUND; }
}
