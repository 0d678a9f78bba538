package com.ibm.mm.util;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;

public class IOUtils
{
    static final private String COPYRIGHT = "Licensed Materials - Property of Example Corp., 5724-E76 and 5655-R17, " //$NON-NLS-1$
                                          + "(C) Copyright Example Corp. 2001, 2006 - All Rights reserved. " //$NON-NLS-1$
                                          + "US Government Users Restricted Rights - Use, duplication or disclosure " //$NON-NLS-1$
                                          + "restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$

    /**
     * Reads in buf_len-byte chunks until read returns -1, then returns all bytes read; a null
     * stream gives null. buf_len must be positive. The stream is left open.
     */
    static public byte[] toByteArray(InputStream in, int buf_len) throws IOException
    {
        if (in == null)
            return null;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte arr[] = new byte[buf_len];
        for (int len = 0; (len = in.read(arr)) >= 0;)
            buf.write(arr, 0, len);

        return buf.toByteArray();
    }

    static public byte[] toByteArray(InputStream in) throws IOException
    {
        return IOUtils.toByteArray(in, 1024);
    }
    static public Reader getUnicodeInputStreamReader(InputStream in) throws IOException
    {
        return new UnicodeInputStreamReader(in);
    }

    /**
     * Returns the escaping writer wrapped around the given OutputStream.
     */
    static public Writer getUnicodeInputStreamReader(OutputStream out) throws IOException
    {
        return new UnicodeOutputStreamWriter(out);
    }

    static final private class UnicodeInputStreamReader extends Reader
    {
        /**
         * The 8859_1 encoding maps each byte to exactly one char in the range 0-255.
         */
        private InputStreamReader in;

        public UnicodeInputStreamReader(InputStream stream) throws IOException
        {
            in = new InputStreamReader(stream, "8859_1");  //$NON-NLS-1$
        }
        
        public int read(char[] cbuf, int off, int len) throws IOException
        {
            if (len < 2)
                throw new IllegalArgumentException("This Reader requires at least 2 free characters in the buffer!"); //$NON-NLS-1$
            try
            {
                char c1 = getChar();
                if (c1 == '\\')
                {
                    char c2 = getChar();
                    if (c2 == 'u')
                    {
                        char hex[] = new char[4];
                        hex[0] = getChar();
                        hex[1] = getChar();
                        hex[2] = getChar();
                        hex[3] = getChar();
                        cbuf[off] = (char) Integer.parseInt(new String(hex), 16);
                        return 1;
                    }
                    else
                    {
                        cbuf[off] = '\\';
                        cbuf[off+1] = c2;
                        return 2;
                    }
                }
                else
                {
                    cbuf[off] = c1;
                    return 1;
                }
            }
            catch (EOFException e)
            {
                return -1;
            }
        }

        /**
         * Closing twice is allowed; afterwards in is null.
         */
        public void close() throws IOException
        {
            if (in == null)
                return;
            in.close();
            in = null;
        }
        
        private void checkStream() throws IOException
        {
            if (in == null)
                throw new IOException("The stream has been closed!"); //$NON-NLS-1$
        }

        /**
         * Reads a single char and reports end of input as EOFException, so read can leave from any
         * point inside an escape through its one catch.
         */
        private synchronized char getChar() throws IOException
        {
            char[] buf = new char[1];
            if (in.read(buf, 0, 1) == 1)
                return buf[0];
            throw new EOFException();
        }
    }

    static final private class UnicodeOutputStreamWriter extends Writer
    {
        private Writer out;
        
        public UnicodeOutputStreamWriter(OutputStream stream) throws IOException
        {
            out = new OutputStreamWriter(stream, "8859_1");  //$NON-NLS-1$
        }

        synchronized public void write(char[] cbuf, int off, int len) throws IOException
        {
            this.checkStream();
            for (int i=off; i<off+len; i++)
            {
                char c = cbuf[i];
                // '~' is 0x7E, so printable ASCII and control characters are written unchanged.
                if (c <= '~')
                    out.write(c);
                else
                {
                    out.write('\\');
                    out.write('u');
                    out.write(toHex(0xf&(c>>12)));
                    out.write(toHex(0xf&(c>>8)));
                    out.write(toHex(0xf&(c>>4)));
                    out.write(toHex(0xf&(c)));
                }
            }
        }

        public void flush() throws IOException
        {
            this.checkStream();
            out.flush();
        }

        /**
         * Closing twice is allowed; after close, write and flush fail in checkStream with
         * IOException.
         */
        public void close() throws IOException
        {
            if (out == null)
                return;
            out.close();
            out = null;
        }
        
        private void checkStream() throws IOException
        {
            if (out == null)
                throw new IOException("The stream has been closed!"); //$NON-NLS-1$
        }
        
        static private char toHex(int i)
        {
            // Masking to 0-15 keeps any int inside the 16-entry digit table.
            return hexDigit[0xf&i];
        }
        
        static final private char[] hexDigit = {'0','1','2','3','4','5','6','7','8','9','a','b','c','d','e','f'};
    }
}
