package com.ibm.mm.widgets.internal.util;

import javax.servlet.http.HttpServletRequest;

public class ServletRequestUtil {

	private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp, "+
	                                        ", (C) 5724-U69 Copyright Example Corp. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	/**
	 * Returns the server name, followed by ":port" when a port is set.
	 */
	public static String getFullQualifiedServerName(HttpServletRequest request) {
		String serverName = request.getServerName();
		// Ports of zero or less are left off, giving just the host name. Any positive port is
		// appended, even a default one: port 80 gives "host:80".
		if (request.getServerPort() > 0) {
			serverName += ":" + request.getServerPort();
		}
		return serverName;
	}
	
	/**
	 * Returns context root, e.g. "/MyWebApps" as a String.
	 */
	public static String getContextRoot(HttpServletRequest request) {
		return request.getContextPath();
	}
	
	/**
	 * Returns the request scheme, e.g. "https".
	 */
	public static String getProtocol(HttpServletRequest request) {
		return request.getScheme();
	}


}
