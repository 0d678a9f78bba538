/*
 * Reports that a collection of the requested resource cannot be fetched, answering with HTTP 403
 * Forbidden and a localized title looked up from a fixed message key.
 */
package com.ibm.mm.framework.rest.next.resource.exception;

import com.ibm.mm.framework.rest.next.exception.Helper;
import com.ibm.mm.framework.rest.next.exception.ResolutionException;

import java.util.Locale;

import javax.servlet.http.HttpServletResponse;

/**
 * A resource exception that is thrown if getting a collection of the requested resource is not supported.
 *
 */
public class GetCollectionNotSupportedException extends ResolutionException {
    private static final String COPYRIGHT = "Licensed Materials - Property of IBM, , " +
    "(C) 5724-U69 Copyright IBM Corp. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - " +
    "Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    private static final long serialVersionUID = 1L;

    /**
     * Message key passed to Helper.getTitle; this title takes no arguments.
     */
    private static final String messageKey = "RESOURCE_GET_COLLECTION_UNSUPPORTED";

    @Override
	public int getStatus() {
        // The status is constant: every instance maps to 403 Forbidden, whatever the request.
        return HttpServletResponse.SC_FORBIDDEN;
    }

    @Override
	public String getTitle(Locale locale) {
        // Null is passed as the argument array because the message has no placeholders.
        return Helper.getTitle(messageKey, null, locale);
    }
}
