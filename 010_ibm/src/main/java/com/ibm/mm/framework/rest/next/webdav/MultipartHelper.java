/*
 * Detects multipart requests by their content type header, and extracts one part's body from a
 * request stream. It buffers the whole stream, drops everything up to the first blank line, and
 * cuts at the last line break before the final one.
 */
package com.ibm.mm.framework.rest.next.webdav;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;

import javax.servlet.http.HttpServletRequest;

public class MultipartHelper {
	public static boolean isMultipart(HttpServletRequest req){
    	boolean isMultipart = false;
    	// Header names are matched without regard to case, and any content type value containing
    	// "multipart" in any case counts.
    	Enumeration<String> headers = req.getHeaderNames();
        while(headers.hasMoreElements()){
        	String headerName =headers.nextElement();
        	if("content-type".equalsIgnoreCase(headerName)){
        		String headerValue = req.getHeader(headerName);
        		if(headerValue != null){
        			if(headerValue.toLowerCase().contains("multipart")){
        				isMultipart = true;
        				break;
        			}
        		}
        	}
        }
        return isMultipart;
    }
	
	public static InputStream getPart(InputStream in) throws IOException{
    	InputStream inputStream = null;
    	
    	ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] buff = new byte[1024];
        int len = 0;
        // Reads until read returns 0 or -1, holding the whole body in memory.
        while((len = in.read(buff)) > 0){
        	baos.write(buff, 0, len);
        }
        byte[] bodyData = baos.toByteArray();
        int newPOS = 0;
        //Looking for the location of the first CRLF CRLF
    	for(newPOS=0;newPOS<bodyData.length-4;newPOS++){
    		if((bodyData[newPOS] == '\r')&&(bodyData[newPOS+1] == '\n')&&(bodyData[newPOS+2] == '\r')&&(bodyData[newPOS+3] == '\n')){
    			//increment new-POS to point to the first byte of the body part
    			newPOS=newPOS+4;
    			break;
    		}
    	}
    	// Starts at the second-to-last byte, so a final CRLF is skipped, and scans back for the
    	// previous CRLF. For example, "h\r\n\r\nab\r\n--x\r\n" (14 bytes) gives newPOS 5 and
    	// lastLineIndex 7, so the part is "ab".
    	int lastLineIndex = bodyData.length-2;
    	for(;lastLineIndex>2;lastLineIndex--){
    		if((bodyData[lastLineIndex] == '\n')&&(bodyData[lastLineIndex-1] == '\r')){
    			//step back to the CR of the last line break
    			lastLineIndex = lastLineIndex-1;
    			break;
    		}
    	}
    	
    	inputStream = new ByteArrayInputStream(bodyData, newPOS, lastLineIndex-newPOS);
		
		return inputStream;
		
		
	}
}
