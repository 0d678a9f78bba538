/*
 * Answers server-context queries: the context path and content-handler homes come from the
 * platform config service, while host name, ports and URL charset are fixed values or come from
 * the JVM.
 */
package com.ibm.mm.framework.rest.next;

import com.ibm.mm.framework.Platform;
import com.ibm.mm.framework.services.IConfigService;
import com.ibm.portal.state.accessors.url.ServerContext;

import java.nio.charset.Charset;

@SuppressWarnings("deprecation")
public class ServerContextImpl implements ServerContext {

	/**
	 * Looked up once per instance at construction; the constructor's assert checks it only when
	 * assertions are enabled.
	 */
	private final IConfigService configService = Platform.getInstance().getConfigService();

	public ServerContextImpl() {
		assert configService != null;
	}

	@Override
	public String getContextPath() {
		// The mymashups context root lookup is passed as the second argument of the primary
		// lookup.
		return configService.getString("com.ibm.mashups.contextroot", configService.getString("com.ibm.mashups.contextroot.mymashups"));
	}

	@Override
	public String getHomeProtected() {
		return configService.getString("com.ibm.mashups.contenthandler.private");
	}

	@Override
	public String getHomePublic() {
		return configService.getString("com.ibm.mashups.contenthandler.public");
	}

	/**
	 * Host and ports are constants and are not taken from any request or configuration.
	 */
	@Override
	public String getHostName() {
		return "localhost";
	}

	@Override
	public String getHostPortHTTP() {
		return "8080";
	}

	@Override
	public String getHostPortHTTPS() {
		return "8443";
	}

	@Override
	public Charset getURLCharset() {
		return Charset.defaultCharset();
	}

}
