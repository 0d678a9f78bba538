/*
 * Exception for a configuration element or document that lacks a required attribute; both
 * constructors pass the message key, its arguments, the bundle name and the class loader straight
 * on to MashupException.
 */
package com.ibm.mm.framework.utils;

import com.ibm.mm.framework.exception.MashupException;

/**
 * A configuration element or document lacks an attribute that is required.
 */
public class MissingAttributeException extends MashupException {

    private static final long serialVersionUID = 1L;

    public MissingAttributeException(String messageKey, Object[] arguments, String bundleName, ClassLoader loader) {
        super(messageKey, arguments, bundleName, loader);
    }

    /**
     * Same as the first constructor, with the underlying failure passed first as the cause.
     */
    public MissingAttributeException(Throwable cause, String messageKey, Object[] arguments, String bundleName,
            ClassLoader loader) {
        super(cause, messageKey, arguments, bundleName, loader);
    }
}
