package com.ibm.mm.proxy.servlet.util;

import java.io.IOException;
import java.io.Reader;

/**
 * Decodes a base64-encoded character stream to a 1-to-1
 * binary data stream, where each decoded byte is returned as a character
 * in the range 0 to 255.
 */
public class Base64Reader extends Reader {

    protected static final String COPYRIGHT = "Licensed Materials - Property of Example Corp., , (C) 5724-U69 Copyright Example Corp. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    private final Reader embedded;

    /**
     * data holds one encoded quadruple and decoded holds its up to three bytes.
     */
    private char[] data    = new char[4];
    private byte[] decoded = new byte[3];
    /**
     * d_off starts past d_len, so the first readChar fetches a quadruple.
     */
    private int d_off = 4;
    private int d_len = 0;
    private boolean eos = false;

    /**
     * Optional specification of a special end of stream character,
     * defaults to {@code 0xffff}. If a special character is specified and found at the
     * start of an encoded quadruple, it enforces an end of stream condition and is left unread.
     */
    private final char eosChar; 

    /**
     * Constuct a base64 decoder stream.
     * @param embedded the embedded character stream.
     */
    public Base64Reader(Reader embedded) {
        // 0xffff is also the value readChar returns at end of stream, and decoded bytes never
        // exceed 0xff, so the two cannot be confused.
        this(embedded, (char) 0xffff/*eos*/);
    }

    /**
     * Constuct a base64 decoder stream.
     * @param embedded the embedded character stream.
     * @param eosChar comprising a Java character between 0x0000 and 0xfffe or (char) 0xffff = end of stream signal.
     */
    public Base64Reader(Reader embedded, char eosChar) {
        this.embedded = embedded;
        this.eosChar  = eosChar;
    }

    @Override
    public void close()
         throws IOException {
        // nothing to do, the embedded reader is not closed.
        return; 
    }
    @Override
    public int read(char[] cbuf, int off, int len)
         throws IOException {
        int reads = 0;
        // A call that hits end of stream returns what it gathered so far. Only the following calls
        // return -1.
        if ( eos )
            reads = -1;
        char readChar;
        while (reads < len && !eos) {
            readChar = readChar();
            if (readChar == 0xffff) 
                eos = true;
            else
                cbuf[off+reads++] = readChar;
        }
        return reads;
    }
    
    /**
     * Read one decoded byte from this reader as a character.
     * @return The character read in the range 0 .. 255 or 0xffff when end of stream was reached.
     * @throws IOException When an error occurs.
     */
    public char readChar() throws IOException {
        // The buffer is refilled once all decoded bytes are used. At end of stream d_len is zero
        // or negative, and 0xffff is returned.
        if (d_off >= d_len) {
            d_len = readTriple(decoded, 0, 3);
            d_off = 0;
        }
        d_off++;
        // & 0xff maps the signed byte to 0..255. For example, byte -1 becomes 255.
        return d_len > 0 ? (char) (decoded[d_off-1] & 0xff) : (char) 0xffff;
    }
    
    /**
     * Read one base64 quadruple from the embedded reader and decode it into up to
     * three bytes. End of stream is signalled when the embedded reader is exhausted
     * or when the quadruple starts with the configured end of stream character.
     * @param bytes Byte array to store the decoded bytes to.
     * @param byteOffset Offset to start storing decoded bytes.
     * @param byteLength Unused.
     * @return the number of decoded bytes, or a value less than or equal to zero at end of stream.
     * @throws IllegalArgumentException If the base64 quadruple is incomplete or contains
     * characters outside the base64 alphabet.
     */
    private int readTriple(byte[] bytes, int byteOffset, int byteLength)
        throws IOException {
        int res = 3;
        // The mark lets an end-of-stream character be pushed back unread. The embedded reader must
        // support mark, since Reader's default mark throws IOException.
        embedded.mark(5);
        int read = embedded.read(data, 0, 4);
        while (read > 0 && read < 4) {
            int more = embedded.read(data, read, 4 - read);
            if (more <= 0)
                break;
            read += more;
        }
        if (data[0] == eosChar) {
            embedded.reset();
            read = -1;
        }
        // Fewer than four characters before end of stream is rejected as a length error.
        if (read <= 0)
            res = read;
        else if (read != 4)
            throw new IllegalArgumentException("incorrect base64 length");
        else {
            // work out the number of bytes to decode 
            if (Base64Alphabeth.isPadding(data[3]) )
                res = 2;
            // Padding at index 2 overrides index 3: "xx==" gives 1 byte and "xxx=" gives 2 bytes.
            if (Base64Alphabeth.isPadding(data[2]) )
                res  = 1;

            // read in 4 bytes of base64 encoding
            byte b0, b1, b2, b3;
            try {
                // A character beyond the table's range throws, and any such failure is reported as
                // IllegalArgumentException.
                b0 = Base64Alphabeth.ALPH_DECODING[data[0]];
                b1 = Base64Alphabeth.ALPH_DECODING[data[1]];
                b2 = Base64Alphabeth.ALPH_DECODING[data[2]];
                b3 = Base64Alphabeth.ALPH_DECODING[data[3]];
            } catch (Throwable e) {
                throw new IllegalArgumentException("incorrect base64 encoding");
            }        
            
            // decode into up to 3 bytes
            switch (res) {
                // Six-bit values 19 and 16 give (19 << 2) | (16 >> 4) = 76 | 1 = 77.
                case 1:
                    // write 8 bit into the first of three bytes
                    bytes[byteOffset]   =
                         (byte) (
                             0xfc & (b0 << 2)
                          |  0x03 & (b1 >> 4)
                         );
                    break; 
                case 2: 
                    // write 16 bit into the first two of three bytes
                    bytes[byteOffset++] =
                        (byte) (
                           0xfc & (b0 << 2)
                        |  0x03 & (b1 >> 4)
                        );
                    bytes[byteOffset]   =
                        (byte) (
                           0xf0 & (b1 << 4) 
                        |  0x0f & (b2 >> 2)
                        );
                    break; 
                // Byte 1 gets all 6 bits of b0 plus the top 2 bits of b1. Byte 2 gets the low 4
                // bits of b1 plus the top 4 bits of b2. Byte 3 gets the low 2 bits of b2 plus all
                // of b3.
                case 3:
                    // write 24 bit into all three bytes
                    bytes[byteOffset++] =
                        (byte) (
                           0xfc & (b0 << 2)
                        |  0x03 & (b1 >> 4)
                        );
                    bytes[byteOffset++] =
                        (byte) (
                           0xf0 & (b1 << 4) 
                        |  0x0f & (b2 >> 2)
                        );
                    bytes[byteOffset]   =
                        (byte) (
                           0xc0 & (b2 << 6)
                        |  0x3f & b3
                        );
                    break;   
                default:    
                    // Conditions were sorted out above
            }
        }
        return res;
    }
}
