/*
 * Each constructor passes its arguments unchanged to MashupException. It takes either a plain
 * message or a message key with arguments, optionally with a cause and optionally with a bundle
 * name and class loader.
 */
package com.ibm.mm.framework.persistence.exceptions;

import com.ibm.mm.framework.exception.MashupException;

/**
 * The store of a persistence provider failed: a file could not be read, written or parsed.
 */
public class DataBackendException extends MashupException {

    /**
     * Fixed so that serialized instances stay readable after compatible changes to the class.
     */
    private static final long serialVersionUID = 1L;

    public DataBackendException(String message) {
        super(message);
    }

    public DataBackendException(String messageKey, Object[] arguments) {
        super(messageKey, arguments);
    }

    public DataBackendException(String messageKey, Object[] arguments, Throwable cause) {
        super(messageKey, arguments, cause);
    }

    public DataBackendException(String messageKey, Object[] arguments, String bundleName, ClassLoader loader) {
        super(messageKey, arguments, bundleName, loader);
    }

    public DataBackendException(String messageKey, Object[] arguments, Throwable cause, String bundleName,
            ClassLoader loader) {
        super(messageKey, arguments, cause, bundleName, loader);
    }
}
