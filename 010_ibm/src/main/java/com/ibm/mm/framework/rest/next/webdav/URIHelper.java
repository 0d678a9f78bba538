package com.ibm.mm.framework.rest.next.webdav;

import java.net.URLDecoder;
import java.net.URLEncoder;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;

public class URIHelper {
	
	/**
	 * this will construct the URI of the parent. 
	 * Example if getParentIdentifier URI is /documents/document1 the parent of /documents/document1 is /documents. 
	 * If the getParentIdentifier URI is only /folderA the parent is /.
	 * 
	 * @param uri the URI whose parent is wanted
	 * @return the parent URI, or null if there is none
	 * @throws URISyntaxException
	 */
	public static URI getParentUri(URI uri) throws URISyntaxException {
		URI returnURI = null;
		
		if (uri != null) {
			String path = uri.getPath();
			
			try {
				path = URLDecoder.decode(uri.getRawPath().replace("+", "%2B"), "UTF-8");
			} catch (UnsupportedEncodingException e) {
				throw new URISyntaxException(path, e.getMessage());
			}
			
	        int last = -1;
	        
	        int numberOfSlashOccurrences = 0;
	        // Despite its name, this holds the index of the last slash.
	        if( (numberOfSlashOccurrences=path.lastIndexOf('/')) != -1 ) {
	        	last = numberOfSlashOccurrences;
	        }
	        
	        // "/" gives null, and a path with no slash also gives null. "/folderA" gives "/", and
	        // "/documents/doc1" gives "/documents".
	        if ("/".equals(path)) { 
	        	//will return null
	        } else if ( last == 0 )
	        	returnURI = new URI("/");
	        else if ( last > 0) {
	        	String parentPath = path.substring(0, last);
	        	try {
					// The parent path is re-encoded with the helper matching the decode above
					// before the URI is built.
					parentPath = URLEncoder.encode(parentPath, "UTF-8").replace("+", "%20").replace("%2F", "/");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
	        	returnURI = new URI(parentPath);
	        }        
		}
		
		return returnURI;
	}
	
	/**
	 * Joins the decoded parent path and nodeName with a slash, then encodes the result. A null
	 * nodeName gives the parent path with a trailing slash. Any failure is swallowed and yields
	 * null, and parentPath must be non-null.
	 */
	public static URI getFullPath(String nodeName, URI parentPath){

		String parentPathDecoded = null;
		try {
			parentPathDecoded = URLDecoder.decode(parentPath.getRawPath().replace("+", "%2B"), "UTF-8");
		} catch (UnsupportedEncodingException e) {}
		
		String encodedURI = null;
		try {
			if (nodeName == null)
				encodedURI = URLEncoder.encode(parentPathDecoded + "/", "UTF-8").replace("+", "%20").replace("%2F", "/");
			else
				encodedURI = URLEncoder.encode(parentPathDecoded + (parentPathDecoded.endsWith("/") ? "" : "/") + nodeName, "UTF-8").replace("+", "%20").replace("%2F", "/");
				
		
		} catch (UnsupportedEncodingException e1) {}
	
		URI uri = null;
		try {
			uri = new URI(encodedURI);
		} catch (URISyntaxException e) {}
		
		return uri;
	}
}
