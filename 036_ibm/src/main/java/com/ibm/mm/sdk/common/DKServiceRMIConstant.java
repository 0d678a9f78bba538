/*
 * Holds the remote host, port and URL as static fields, so all callers in the JVM share one value
 * of each and the last setter call wins. Until they are set, the host and URL are null and the
 * port is 0.
 */
package com.ibm.mm.sdk.common;

import java.net.URL;

public class DKServiceRMIConstant {
	
	public static void setRemoteHost(String host) {
	    remoteHost = host;
	}

  	public static String getRemoteHost() {
    		return remoteHost;
	}
 
	public static void setRemotePort(int port) {
    		remotePort = port;
  	}

  	public static int getRemotePort() {
    		return remotePort;
  	}

  	private static String remoteHost = null;
	private static int remotePort = 0;
	

	public static void setURL(URL url) {
    		_url = url;
	}
	
	/**
	 * The URL constructor throws MalformedURLException on a bad spec, and _url then keeps its
	 * previous value.
	 */
	public static void setURL(String urlSpec) throws Exception{
	    	_url = new URL (urlSpec); 
	}

	public static URL getURL()  {
    		return _url;
	}

	private static URL _url = null;

	private static final String copyright =
           "\n\nLicensed Materials - Property of IBM\nIBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

}
