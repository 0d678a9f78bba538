package com.ibm.mm.proxy.servlet.util;

import java.io.IOException;
import java.io.Writer;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Encodes a binary data stream to a 1-to-1 base64 character stream writer of
 * the mapped six bit data sequences. The binary stream semantic is built upon
 * a character stream supporting all 8-bit values from 0 upto 255.
 *
 */
public class Base64Writer extends Writer {

    protected static final String COPYRIGHT = "Licensed Materials - Property of Example Corp., , (C) 5724-U69 Copyright Example Corp. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    private static final String LOG_CLASS = Base64Writer.class.getName();
    private static final Level LOG_LEVEL = Level.FINER;
    private static final Logger LOGGER = Logger.getLogger(LOG_CLASS);
    /**
     * The base64 alphabet used for encoding.
     */
    private static Base64Alphabeth alphabeth;

    /**
     * Holds up to three pending bytes. Only indexes 0 to 2 are used.
     */
    byte[] triple = new byte[4];
    int tripleOffset = 0;
    Writer embeddedWriter;
    /**
     * Construct base64 encoding character stream
     * @param embeddedWriter Writer to write the encoded data stream to.
     */
    public Base64Writer(Writer embeddedWriter) {
        super();
        this.embeddedWriter = embeddedWriter;
        alphabeth = Base64Alphabeth.ALPHABETH1; 
    }

    /* (non-Javadoc)
     * @see java.io.Writer#close()
     */
    @Override
    public void close() throws IOException {
        // pending bytes are encoded by flush()
        flush();
    }

    /* (non-Javadoc)
     * @see java.io.Writer#flush()
     */
    @Override
    public void flush() throws IOException {
        // Pending 1 or 2 bytes are written as a padded quadruple, so data written after a
        // mid-stream flush starts a new group.
        if (tripleOffset > 0) {   
            tripleOffset = writeEncodeTriple();
        }
        embeddedWriter.flush();
    }

    /* (non-Javadoc)
     * @see java.io.Writer#write(char[], int, int)
     */
    @Override
    public void write(char[] cbuf, int off, int len) throws IOException {
        boolean loggable = LOGGER.isLoggable(LOG_LEVEL);
        if(loggable) 
            LOGGER.entering(LOG_CLASS, "write(cbuf,off,len)",
                new Object[]{new String(cbuf,off,len)});
        for (int i = 0; i < len; i++) {
            // The cast keeps only the low 8 bits, so characters above 255 lose their high bits.
            triple[tripleOffset] = (byte) cbuf[off+i];
            tripleOffset++;
            if( tripleOffset == 3) {
                // writeEncodeTriple always returns 0, which resets the group.
                tripleOffset = writeEncodeTriple();
            }
        }
        if(loggable) 
            LOGGER.exiting(LOG_CLASS, "write(cbuf,off,len)");
    }

    private char[] encoded = new char[4];

    private int writeEncodeTriple() throws IOException {
        boolean loggable = LOGGER.isLoggable(LOG_LEVEL);
        switch (tripleOffset) {
            case 1 : {
                int b0 = 0xff & triple[0];
                encoded[0] = alphabeth.data[b0 >> 2];
                // One byte 77 gives indexes 77 >> 2 = 19 and (77 << 4) & 0x3f = 16, followed by
                // two padding characters.
                encoded[1] = alphabeth.data[b0 << 4 & 0x03f];
                encoded[2] = alphabeth.padding;
                encoded[3] = alphabeth.padding;
                break;
            }
            case 2 : {
                // For 16 bits, the shift by 2 in the third index fills the last 6-bit group with
                // zero bits.
                int b01 = ((0xff & triple[0]) << 8) + (0xff & triple[1]);
                encoded[0] = alphabeth.data[b01 >> 10];
                encoded[1] = alphabeth.data[b01 >>  4 & 0x03f];
                encoded[2] = alphabeth.data[b01  << 2 & 0x03f];
                encoded[3] = alphabeth.padding;
                break;
            }
            case 3 : {
                int b012 = ((0xff & triple[0]) << 16) +  ((0xff & triple[1]) << 8) +  (0xff & triple[2]);

                // The 24 bits are packed into four groups (highest 6 bits first) forming each as index
                encoded[0] = alphabeth.data[b012 >> 18];
                encoded[1] = alphabeth.data[b012 >> 12 & 0x03f];
                encoded[2] = alphabeth.data[b012 >>  6 & 0x03f];
                encoded[3] = alphabeth.data[b012 & 0x03f];
                break;
            }
            default:
        }
        if(loggable)
            LOGGER.log(LOG_LEVEL, new String(encoded));
        // An empty group writes nothing.
        if ( tripleOffset > 0) // non empty ?
            embeddedWriter.write(encoded, 0, 4);
        tripleOffset = 0;
        return 0;
    }
}
