/*
 * Resolution error for a page without an index HTML, always answered with HTTP 403 Forbidden and a
 * title that Helper localizes from one fixed key without message arguments.
 */
package com.ibm.mm.framework.rest.next.fragment.exception;

import com.ibm.mm.framework.rest.next.exception.Helper;
import com.ibm.mm.framework.rest.next.exception.ResolutionException;

import java.util.Locale;

import javax.servlet.http.HttpServletResponse;

public class MissingIndexHtmlException extends ResolutionException {

    private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp., , (C) 0000-X00 Copyright Example Corp. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    private static final long serialVersionUID = 1L;

    /**
     * All instances share this key, so the title changes only with the locale passed to getTitle.
     */
    private static final String messageKey = "PAGE_MISSING_INDEX_HTML";

    @Override
    public int getStatus() {
        // The status is fixed; callers cannot choose another code.
        return HttpServletResponse.SC_FORBIDDEN;
    }
    
    @Override
    public String getTitle(Locale locale) {
        return com.ibm.mm.framework.rest.next.exception.Helper.getTitle(
                messageKey,
                null,
                locale);
    }
}
