/*
 * Checked exception, so callers must catch or declare it; the constructor hands the description
 * straight to Exception as its message.
 */
package com.ibm.mm.framework.rest.next.fragment.exception;

/**
 * Signals a malformed fragment REST URI.
 */
public class FragmentRESTMalformedUriException extends Exception {

    private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp., , (C) 0000-X00 Copyright Example Corp. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    /**
     * The text passed here is what getMessage returns.
     */
    public FragmentRESTMalformedUriException(String desc) {
        super(desc);
    }
}
