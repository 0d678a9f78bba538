/*
 * Resolution error whose status is always HTTP 403 Forbidden and whose title is localized text
 * that Helper looks up under one fixed key, with no message arguments.
 */
package com.ibm.mm.framework.rest.next.fragment.exception;

import com.ibm.mm.framework.rest.next.exception.Helper;
import com.ibm.mm.framework.rest.next.exception.ResolutionException;

import java.util.Locale;

import javax.servlet.http.HttpServletResponse;

/**
 * Exception used for fragment page responses that would be too large for the
 * HTML implementation to handle.
 */
public class FragmentMediaTooLargeException extends ResolutionException {

    private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp., , (C) 0000-X00 Copyright Example Corp. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    private static final long serialVersionUID = 1L;

    /**
     * Every instance shares this key, so the title varies only with the locale passed to getTitle.
     */
    private static final String messageKey = "PAGE_HTML_TOO_BIG";

    @Override
    public int getStatus() {
        return HttpServletResponse.SC_FORBIDDEN;
    }
    
    @Override
    public String getTitle(Locale locale) {
        // Only the key and locale are supplied; null is passed where message arguments would go.
        return com.ibm.mm.framework.rest.next.exception.Helper.getTitle(
                messageKey,
                null,
                locale);
    }
}
