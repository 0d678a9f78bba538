/*
 * Loads the whole content of a local file or a URL into one byte array. The file path sizes its
 * buffer from the file's length and fills it with a single readFully call. The URL path uses the
 * connection's declared content length when there is one, and otherwise falls back to readAll,
 * which collects the bytes in 8 KB chunks until end of stream. All methods are static, and the
 * private constructor blocks instances.
 */
package com.ibm.mm.icmrm.util;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

/**
 * Just a placeholder class in case other utility functions are needed. <p>
 *
 *
 * @version 8.1
 */
public class MegaUtils {
	static final String copyright = 
			"Licensed Materials-Property of Acme "+
		    "\nAcme Content Manager for Multiplatforms V8.1  (program number 5724-B19) "+
		    "\n(c ) Copyright Acme Ltd. 1994, 2002. All Rights Reserved. "+
		    "\nUS Government Users Restricted Rights - "+
		    "\nUse, duplication or disclosure restricted by GSA ADP Schedule "+
		    "\nContract with Acme Ltd\n";
	
	private MegaUtils() {
		
	}
	
    /**
     * Reads the file contents into a byte array
     */
	public static byte[] readFile2Buffer(String filename, double size)
			   throws FileNotFoundException, IOException {

		File file = new File(filename);
		// The buffer is sized from the length reported at this moment, and readFully needs exactly
		// that many bytes, so a file that shrinks before the read ends in an EOFException.
		byte[] retBuf		= new byte[(int)file.length()];
		double counter	= 0;
		DataInputStream dis	= new DataInputStream(new FileInputStream(filename));
		try {
			dis.readFully(retBuf);
		} finally {
			// Closing in finally releases the file handle even when readFully throws.
			dis.close();
		}
		counter = retBuf.length;

		return retBuf;
    }
    /**
      * Reads in the contents located at a particular URL location. This may
      * include the local host e.g. http://localhost:port#/......
      * @param urlname   URL to be read
      * @return byte[]   containing a copy of the URL content or null
      */
    public static byte[] readURL2Buffer(String urlname)
                throws MalformedURLException, IOException {

        // Stays null only for a malformed URL, because that exception is caught and printed; every
        // other IOException reaches the caller.
        byte[] retBuf   = null;
        try {
            URL url = new URL(urlname);
            URLConnection t_urlconn = url.openConnection();
            InputStream bis  = t_urlconn.getInputStream();
            try {
                int content_size = t_urlconn.getContentLength();
                String content_type = t_urlconn.getContentType();
                DataInputStream bis2 = new DataInputStream(new BufferedInputStream(bis));
                try {
                    // getContentLength gives -1 when the server declares no length; a declared
                    // 1024 reads exactly 1024 bytes, and a declared 0 gives an empty array.
                    if (content_size >= 0) {
                        retBuf = new byte[content_size];
                        bis2.readFully(retBuf);
                    } else {
                        retBuf = readAll(bis2);
                    }
                } finally {
                    bis2.close();
                }
            } finally {
                // The raw connection stream is closed here even if building or closing the wrapper
                // failed.
                bis.close();
            }
        } catch (MalformedURLException e) {
            System.err.println("readURL: "+e);
        }
        return retBuf;
    }

    /**
     * Copies until read returns -1; an empty stream gives a zero-length array.
     */
    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        int n;
        while ((n = in.read(chunk)) != -1) {
            out.write(chunk, 0, n);
        }
        return out.toByteArray();
    }
}
