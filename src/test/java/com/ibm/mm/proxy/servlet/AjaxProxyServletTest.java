/*
 * Runs the proxy end to end: a JDK HttpServer on a free loopback port acts as the backend, an
 * Equinox framework is started from a copied config.ini, and a Jetty server on another free port
 * hosts whatever servlet the bridge passes to WebApp. start builds all of this once before any
 * test and waits until the servlet answers; stop tears it down and restores the system properties.
 * Each test then sends plain GETs through get to proxyUrl.
 */
package com.ibm.mm.proxy.servlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Properties;
import java.util.Scanner;

import javax.servlet.http.HttpServlet;

import org.eclipse.core.runtime.adaptor.EclipseStarter;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;

/**
 * Starts the shipped Equinox configuration, whose proxy bundles register the proxy servlet on the
 * HttpService once the platform has started, serves it through the servlet bridge in Jetty and
 * forwards to a backend on loopback.
 */
public class AjaxProxyServletTest {

    /**
     * The Equinox configuration area lives under this folder, which JUnit deletes after the class.
     */
    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Shared between start and WebApp: the callback needs web to exist already, and start creates
     * it before invoking registerWebAppCallback.
     */
    private static ServletContextHandler web;
    private static HttpServer backend;
    private static Server server;
    /**
     * Copy of the system properties taken after clearing the storage keys but before startup, so
     * stop can drop whatever the framework added.
     */
    private static Properties saved;
    private static String proxyUrl;

    /** The web application side: the bridge hands it the proxy servlet. */
    public static class WebApp {
        public void registerProxyServlet(HttpServlet servlet) {
            ServletHolder holder = new ServletHolder(servlet);
            holder.setInitOrder(1);
            web.addServlet(holder, "/*");
        }
    }

    @BeforeClass
    public static void start() throws Exception {
        // Port 0 lets the OS pick a free port, which the tests read back through getAddress. The
        // handler echoes the raw query string, so ?a=1 yields the body "hello a=1".
        backend = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        backend.createContext("/data/hello.txt", exchange -> {
            byte[] body = ("hello " + exchange.getRequestURI().getQuery()).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        backend.start();

        File conf = tmp.newFolder("configuration");
        // The config.ini is read from target/classes, so the build must have produced it before
        // this runs.
        Files.copy(Paths.get("target/classes/equinox/config.ini"), new File(conf, "config.ini").toPath());
        // Equinox keeps its settings in the system properties: start from no storage area, restore them after
        System.clearProperty("osgi.configuration.area");
        System.clearProperty("org.osgi.framework.storage");
        saved = (Properties) System.getProperties().clone();
        // startup returns a bundle context, and its bundle list is scanned below for the bridge by
        // symbolic name.
        BundleContext ctx = EclipseStarter.startup(new String[] { "-configuration", conf.getAbsolutePath() }, null);
        server = new Server(0);
        web = new ServletContextHandler();
        server.setHandler(web);
        for (Bundle b : ctx.getBundles()) {
            if ("com.ibm.mm.was.http.servletbridge".equals(b.getSymbolicName())) {
                // The Activator is loaded through the bundle's own class loader and called by
                // reflection, because the test does not link against it; the static method
                // receives the WebApp instance the bridge hands the servlet to.
                b.loadClass("com.ibm.mm.was.http.servletbridge.internal.Activator")
                        .getMethod("registerWebAppCallback", Object.class).invoke(null, new WebApp());
            }
        }
        server.start();
        // The port is known only after start, because the server was created with port 0.
        proxyUrl = "http://127.0.0.1:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + "/proxy";
        // Polls every 100 ms for up to 10 seconds until the helper script answers 200, because the
        // servlet can appear after server.start returns. If time runs out, start returns anyway
        // and the tests fail on their own assertions.
        for (long end = System.currentTimeMillis() + 10000; !get("/js/proxyhelper.js").startsWith("200")
                && System.currentTimeMillis() < end; Thread.sleep(100)) {
        }
    }

    @AfterClass
    public static void stop() throws Exception {
        // Stops in reverse dependency order: Jetty, then the framework, then the saved properties
        // are put back, then the backend.
        server.stop();
        EclipseStarter.shutdown();
        System.setProperties(saved);
        backend.stop(0);
    }

    /** Returns the status and the body of a GET as "status body". */
    private static String get(String path) throws Exception {
        // The path is appended unchanged, so callers must encode characters such as the colon
        // before a port themselves.
        HttpURLConnection c = (HttpURLConnection) new URL(proxyUrl + path).openConnection();
        c.setReadTimeout(10000);
        int status = c.getResponseCode();
        // For status 400 and above, HttpURLConnection puts the body on the error stream, which can
        // be null; that case yields the status followed by an empty body.
        InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream();
        try {
            // The \A delimiter makes next return the whole stream as a single token.
            return status + " " + (in == null ? "" : new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        } finally {
            if (in != null) {
                in.close();
            }
        }
    }

    @Test
    public void forwardsToTheBackend() throws Exception {
        assertEquals("200 hello a=1", get("/http/127.0.0.1%3A" + backend.getAddress().getPort() + "/data/hello.txt?a=1"));
    }

    @Test
    public void refusesTargetsNoPolicyAllows() throws Exception {
        // The host is in the reserved .invalid domain, and no policy in the configuration allows
        // it, so the answer must be a 403 with the proxy's refusal text.
        String answer = get("/http/forbidden.invalid/data/hello.txt");
        assertTrue(answer, answer.startsWith("403 The proxy configuration does not allow"));
    }

    @Test
    public void servesTheHelperScript() throws Exception {
        assertTrue(get("/js/proxyhelper.js").contains("rewriteURL"));
    }
}
