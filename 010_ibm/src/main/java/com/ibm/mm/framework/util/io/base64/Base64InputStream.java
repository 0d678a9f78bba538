package com.ibm.mm.framework.util.io.base64;

import java.io.FilterInputStream;
import java.io.InputStream;

/**
 * Reads the bytes that the Base64 text of a stream holds; line breaks in the text are skipped.
 */
public class Base64InputStream extends FilterInputStream {

    public Base64InputStream(InputStream in) {
        super(java.util.Base64.getMimeDecoder().wrap(in));
    }
}
