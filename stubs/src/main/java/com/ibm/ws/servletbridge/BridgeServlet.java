// Stands in for the application server's web application that hosts the mashup platform's Equinox (the web-app side of the servlet bridge, not in the project).
package com.ibm.ws.servletbridge;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletRequestWrapper;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.core.runtime.adaptor.EclipseStarter;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;

/**
 * Starts Equinox with the configuration of the init parameter <code>configuration</code> (the instance
 * area is <code>data</code>), hands itself to the servlet bridge bundle's
 * <code>registerWebAppCallback</code>, and serves every request through the servlet that the bridge
 * registers (the HttpService of the bundles).
 */
public class BridgeServlet extends HttpServlet {

    private static final long serialVersionUID = 1L;

    private volatile HttpServlet delegate;

    @Override
    public void init() throws ServletException {
        try {
            BundleContext context = EclipseStarter.startup(new String[] { "-configuration",
                    getInitParameter("configuration"), "-data", getInitParameter("data"), "-consoleLog" }, null);
            for (Bundle bundle : context.getBundles()) {
                if ("com.ibm.mm.was.http.servletbridge".equals(bundle.getSymbolicName())) {
                    bundle.loadClass("com.ibm.mm.was.http.servletbridge.internal.Activator")
                            .getMethod("registerWebAppCallback", Object.class).invoke(null, this);
                }
            }
        } catch (Exception e) {
            throw new ServletException(e);
        }
        if (delegate == null) {
            throw new ServletException("The servlet bridge bundle registered no servlet");
        }
    }

    /**
     * Called back by the bridge with the servlet of the HttpService.
     */
    public void registerProxyServlet(HttpServlet servlet) throws ServletException {
        servlet.init(getServletConfig());
        delegate = servlet;
    }

    /**
     * A request that a bundle's servlet includes or forwards through the web app's own dispatcher comes
     * wrapped by the HttpService; the host's request under the wrappers tells its dispatch and path.
     */
    @Override
    protected void service(HttpServletRequest request, HttpServletResponse response) throws ServletException,
            IOException {
        ServletRequest host = request;
        while (host instanceof ServletRequestWrapper) {
            host = ((ServletRequestWrapper) host).getRequest();
        }
        delegate.service((HttpServletRequest) host, response);
    }

    @Override
    public void destroy() {
        if (delegate != null) {
            delegate.destroy();
        }
        try {
            EclipseStarter.shutdown();
        } catch (Exception e) {
            log("Equinox did not stop", e);
        }
    }
}
