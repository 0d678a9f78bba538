/*
 * Holds a MIME type as separate type and subtype strings, built from the two parts or by splitting
 * one "type/subtype" string; toString joins them back with a single slash.
 */
package com.ibm.gcs.netutil.http;

import com.ibm.gcs.util.Logger;
import com.ibm.gcs.util.LoggerTree;

/**
 * A MIME type made of a type and a subtype.
 */


public final class MimeType {
	
	private String type;
	private String subtype;

	/**
	 * Stores both parts as given, with no check.
	 */
	public MimeType(String type, String subtype) {
		this.type = type;
		this.subtype = subtype;
	}
	
	public MimeType(String mime) throws IllegalMimeTypeException{
		try {
			// Splits at the first slash, so "a/b/c" gives type "a" and subtype "b/c"; with no
			// slash indexOf returns -1 and substring throws, as does a null string, sending
			// control to the fallback.
			int slashi=mime.indexOf('/');
			type=mime.substring(0, slashi);
			subtype=mime.substring(slashi+1);

		} catch (Exception e) {
			//unparsable input falls back to content/unknown
			if (logger.debug) logger.debug("MimeType: error in building mime out of " + mime);
			type = "content";
			subtype = "unknown";
		}
	}
	
	public String getType() {
		return type;
	}
	
	public void setType(String type) {
		this.type = type;
	}

	public String getSubtype() {
		return subtype;
	}

	public void setSubtype(String subtype) {
		this.subtype = subtype;
	}
	
	public String toString() {	
		return type + "/" + subtype;
	}
	
    private static final Logger logger = LoggerTree.getLogger("gcs.netutil.http");
    private final static String copyright = 
        "Licensed Materials - Property of Northwind Systems\n" +
        "Northwind Systems Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n" +
        "(c ) Copyright Northwind Systems 1998,2002.  All Rights Reserved.\n" +
        "US Government Users Restricted Rights -\n" +
        "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
        "Contract with Northwind Systems";    

}
