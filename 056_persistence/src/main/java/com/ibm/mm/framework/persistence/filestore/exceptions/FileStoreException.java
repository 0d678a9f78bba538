package com.ibm.mm.framework.persistence.filestore.exceptions;

import com.ibm.mm.framework.exception.MashupException;

/**
 * An operation of the file store failed.
 */
public class FileStoreException extends MashupException {

    private static final long serialVersionUID = 1L;

    public FileStoreException(String message) {
        super(message);
    }

    public FileStoreException(String messageKey, Object[] arguments, Throwable cause) {
        super(messageKey, arguments, cause);
    }
}
