/*
 * Copies an input stream fully into memory and returns a byte array stream over the copy, which
 * can be reread after mark and reset. A null input gives null, and the source is not closed.
 */
package com.ibm.mm.framework.rest.next.webdav;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StreamHelper {
	
	public static InputStream bufferStream(InputStream in) throws IOException {
    	if(in == null){
    		return null;
    	}
    	
    	ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] buff = new byte[1024];
        
        int len = 0;
        while((len = in.read(buff)) > 0){
        	baos.write(buff, 0, len);
        }

		return new ByteArrayInputStream(baos.toByteArray());
    }

}
