// Stand-in for the portal resolver framework's com.ibm.portal.state.accessors.url.ServerContext (vendor code, not on Maven Central).
package com.ibm.portal.state.accessors.url;

import java.nio.charset.Charset;

/**
 * Where the server is reached: host, ports, context path, and the content handler paths.
 */
public interface ServerContext {

	public String getContextPath();

	public String getHomeProtected();

	public String getHomePublic();

	public String getHostName();

	public String getHostPortHTTP();

	public String getHostPortHTTPS();

	public Charset getURLCharset();
}
