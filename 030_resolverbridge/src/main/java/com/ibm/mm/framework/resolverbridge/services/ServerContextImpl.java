package com.ibm.mm.framework.resolverbridge.services;

import com.ibm.mm.framework.Platform;
import com.ibm.mm.framework.services.IConfigService;
import com.ibm.portal.state.accessors.url.ServerContext;

import java.nio.charset.Charset;

/**
 * This class is an implementation for the Interface ServerContext.<br>
 * The context root and the content handler locations are read from the
 * config service; host name and ports are fixed values.
 */
public class ServerContextImpl
  implements ServerContext {

  private final IConfigService configService;

  /**
   * Default constructor.
   */
  public ServerContextImpl() {
    // The config service is fetched once, and the getters read from it on every call. The assert
    // runs only with assertions enabled; otherwise a null service surfaces later as a
    // NullPointerException in the getters.
    this.configService = Platform.getInstance().getConfigService();
    assert this.configService != null;
  }

  /**
   * Returns the configured context root, falling back to the context root of "mymashups".
   * @see com.ibm.portal.state.accessors.url.ServerContext#getContextPath()
   */
  public String getContextPath() {

    // The mymashups value is only the fallback, but it is looked up on every call, even when the
    // contextroot key is set.
    final String ctx = this.configService.getString("com.ibm.mashups.contextroot",
      this.configService.getString("com.ibm.mashups.contextroot.mymashups"));

    return ctx;
  }
  
  public String getHomeProtected() {

    return this.configService.getString("com.ibm.mashups.contenthandler.private");
  }
  
  public String getHomePublic() {

    return this.configService.getString("com.ibm.mashups.contenthandler.public");
  }

  /**
   * Host and ports are fixed values and never come from the incoming request.
   */
  public String getHostName() {
    final String host = "localhost";

    return host;
  }

  public String getHostPortHTTP() {
    final String entry = "8080";

    return entry;
  }

  public String getHostPortHTTPS() {
    final String entry = "8443";

    return entry;
  }

  /**
   * @see com.ibm.portal.state.accessors.url.ServerContext#getURLCharset()
   */
  public Charset getURLCharset() {
    // Uses the JVM default charset, so URL encoding can differ between platforms.
    return Charset.defaultCharset();
  }
}
