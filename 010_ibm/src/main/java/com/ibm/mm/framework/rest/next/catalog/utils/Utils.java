package com.ibm.mm.framework.rest.next.catalog.utils;

import com.ibm.mm.framework.log.Log;
import com.ibm.mm.framework.log.LogMgr;
import com.ibm.mm.framework.rest.next.catalog.exception.CatalogRESTMalformedUrlException;
import java.net.URLDecoder;

import java.io.UnsupportedEncodingException;
import java.net.URI;

/**
 * Misc utility methods.
 */
public class Utils {
	private static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor, , " +
		"(C) 5724-U69 Copyright Example Vendor 2008, 2010 - All Rights reserved. " +
		"US Government Users Restricted Rights - Use, duplication or disclosure " +
		"restricted by GSA ADP Schedule Contract with Example Vendor."; 
	
	/**
	 * Standard Catalog logger
	 */
	private static final LogMgr logger = Log.get(Utils.class);

	/**
	 * Extract catalogId/catalogNodeId from the URI
	 * @param uri URI of the request
	 * @return {catalogId, catalogNodeId} array
	 * @throws CatalogRESTMalformedUrlException in case of errors
	 */
	public static String[] getTargetCatalog(URI uri) throws CatalogRESTMalformedUrlException {
		// Attempt to extract catalogId/catalogNodeId from the URI
		String[] result = new String[2];
		if(uri!=null) {
			// The fragment is dropped, and the scheme-specific part is passed in raw (encoded) form
			// so it is decoded only once. A relative URI has no scheme, so the string starts with "null:".
			result = parseAtomEntryId(uri.getScheme() + ":" + uri.getRawSchemeSpecificPart());
		}
		// A null URI gives {null, null}.
		return result;
	}
	/**
	 * Utility method to split up an Atom entry id to catalogId/catalogNodeId
	 * 
	 * @param id source id
	 * @return {catalogId, catalogNodeId} array
	 */
	public static String[] parseAtomEntryId(String id) throws CatalogRESTMalformedUrlException {
		// A null id falls through and gives {null, null}.
		String[] result = new String[2];
		try {
			if (id != null) {
				if (id.indexOf('@') == -1) {
					if (id.contains(":id:") || id.contains(":oid:")) {
						// The third colon-separated segment is the catalog id: "a:id:x%20y" gives
						// {"x y", null}.
						result[0] = URLDecoder.decode(id.split(":")[2], "UTF-8");
						result[1] = null;
					} else {
						// This is checked only with assertions enabled. Otherwise any id without
						// ":id:" or ":oid:" yields {null, null}.
						assert id.equals("catalog:collection");
						result[0] = null;
						result[1] = null;
					}
				} else { // catalog node
					String[] parts = id.split("@");
					// Example: "a:b:n1@c:cat1" gives {"cat1", "n1"}. The node id is the last
					// segment before '@'; the catalog id is the second segment after it.
					result[0] = URLDecoder.decode(parts[1].split(":")[1], "UTF-8");
            		String[] catalogNodeIdParts = parts[0].split(":");
					result[1] = URLDecoder.decode(catalogNodeIdParts[catalogNodeIdParts.length - 1], "UTF-8");
				}
			}
		}
		catch ( ArrayIndexOutOfBoundsException e ) {
			// Too few segments end up here. Examples are "x@y", or "abc@", where split drops the
			// trailing empty part. Both surface as a malformed URL.
			throw new CatalogRESTMalformedUrlException( e );
		}
		catch ( UnsupportedEncodingException e ) {
			throw new CatalogRESTMalformedUrlException( e );
		}
		return result;
	}

}
