/*
 * Splits a Content-Type or Accept-style value into a bare media type and an optional charset, then
 * classifies the type as XML or JSON by exact string checks. parse turns a comma-separated list
 * into one MIME per item, kept in order.
 */
package zero.assemble.flow.util;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MIME {
	
	private final static String COPYRIGHT = "Licensed Materials - Property of Examplesoft, , " + 
			"(C) 5724-U69 Copyright Examplesoft Corp. 2008 - All Rights reserved. US Government " +
			"Users Restricted Rights - Use, duplication or disclosure restricted by " +
			"GSA ADP Schedule Contract with Examplesoft Corp.";

	
	/**
	 * Matched against the whole type, for example "application/atom+xml".
	 */
	public static final String APPLICATION_XML_PATTERN = "application/.+\\+xml";
	public static final String APPLICATION_XML = "application/xml";
	public static final String TEXT_XML = "text/xml";
	public static final Set<String> JSON_MIME_TYPES = new HashSet<String>();
	
	static {
		JSON_MIME_TYPES.add("application/json");
		JSON_MIME_TYPES.add("application/javascript");
		JSON_MIME_TYPES.add("application/ecmascript");
		JSON_MIME_TYPES.add("application/x-javascript");
		JSON_MIME_TYPES.add("text/javascript");
		JSON_MIME_TYPES.add("text/ecmascript");
		JSON_MIME_TYPES.add("text/json");
		JSON_MIME_TYPES.add("text/x-json");
	}
	
	
	public MIME(String mime) { 
		if (mime != null) {
			mime = mime.trim();
			// The type is only the text before the first ';'. The charset is everything after
			// "charset=", trimmed, so "text/xml; charset=UTF-8" gives "text/xml" and "UTF-8". With
			// null input, both type and charset stay null.
			int idx = mime.indexOf(";");
			if (idx >= 0) {
				type = mime.substring(0, idx);
				idx = mime.indexOf("charset=");
				if (idx >= 0) {
					charset = mime.substring(idx + "charset=".length()).trim();
				}
			} else {
				type = mime; 
			}
		}
	}
	
	public boolean isXML() {
		if (type != null && 
				(APPLICATION_XML.equals(type) || 
						TEXT_XML.equals(type) ||
						type.matches(APPLICATION_XML_PATTERN))) {
			return true;
		}
		
		return false;
	}
	
	public boolean isJSON() {
		if (type != null) {
			return JSON_MIME_TYPES.contains(type);
		}
		return false;
	}
	
	public static List<MIME> parse(String mimes) {
		List<MIME> mimeList = new ArrayList<MIME>();
		if (mimes != null) {
			// Null gives an empty list; the constructor trims each item, so "text/xml,
			// application/json" yields two clean types.
			for (String mimeStr : mimes.split(",")) {
				mimeList.add(new MIME(mimeStr));
			}
		}
		return mimeList;
	}
	
	private String charset;
	private String type;

	
	public String getCharset() {
		return charset;
	}

	public String getType() {
		return type;
	}

}
