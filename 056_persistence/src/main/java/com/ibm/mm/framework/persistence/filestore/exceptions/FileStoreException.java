package com.ibm.mm.framework.persistence.filestore.exceptions;

import com.ibm.mm.framework.persistence.exceptions.DataBackendException;

/**
 * An operation of the file store failed: a failure of the store of its persistence provider.
 */
public class FileStoreException extends DataBackendException {

    private static final long serialVersionUID = 1L;

    public FileStoreException(String message) {
        super(message);
    }

    public FileStoreException(String messageKey, Object[] arguments, Throwable cause) {
        super(messageKey, arguments, cause);
    }
}
