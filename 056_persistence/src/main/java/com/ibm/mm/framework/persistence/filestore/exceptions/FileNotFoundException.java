package com.ibm.mm.framework.persistence.filestore.exceptions;

/**
 * A file or folder of the file store does not exist.
 */
public class FileNotFoundException extends FileStoreException {

    private static final long serialVersionUID = 1L;

    public FileNotFoundException(String message) {
        super(message);
    }

    public FileNotFoundException(String message, java.io.FileNotFoundException cause) {
        super(message, null, cause);
    }
}
