package com.ibm.mm.framework.persistence.filestore.exceptions;

/**
 * The owner of this file store entry cannot be changed.
 */
public class CannotModifyFileOwnerException extends FileStoreException {

    private static final long serialVersionUID = 1L;

    public CannotModifyFileOwnerException(String message) {
        super(message);
    }
}
