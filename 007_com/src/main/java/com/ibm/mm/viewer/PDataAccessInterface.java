package com.ibm.mm.viewer;

import java.io.IOException;
import java.io.InputStream;

/**
 * Random access to the bytes of a document part, read from a stream or a URL, with numbers read
 * in big- or little-endian order.
 */
interface PDataAccessInterface {

    boolean getBigEndian();

    void setBigEndian(boolean bigEndian);

    boolean isValidOffset(int offset);

    byte getByte(int offset) throws IOException;

    byte[] getByteArray(int offset, int length);

    /** With invert set, each byte comes back with its bits complemented. */
    byte[] getByteArray(int offset, int length, boolean invert);

    /** Copies up to length bytes into buffer and returns how many were copied. */
    int getByteArray(int offset, int length, byte[] buffer, int bufferOffset) throws IOException;

    int getShort(int offset);

    int[] getShortArray(int offset, int length);

    int getInt(int offset);

    int[] getIntArray(int offset, int length);

    /** The bytes from the start as a stream. */
    InputStream getInputStream();

    void dispose();
}
