package com.ibm.mm.proxy.servlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.eclipse.core.runtime.ContributorFactorySimple;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.RegistryFactory;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The proxy web app in Jetty, forwarding to a backend on loopback. The test plays the host: it
 * gives the platform an extension registry with the proxy bundles' plugin.xml files.
 */
public class AjaxProxyServletTest {

    private static HttpServer backend;
    private static Server jetty;
    private static String proxyUrl;

    @BeforeClass
    public static void start() throws Exception {
        Object token = new Object();
        final IExtensionRegistry registry = RegistryFactory.createRegistry(null, token, null);
        for (String bundle : new String[] { "com.ibm.mm.proxy.servlet", "com.ibm.mm.proxy.hcfilter", "com.ibm.mm.proxy.config" }) {
            InputStream in = AjaxProxyServletTest.class.getClassLoader().getResourceAsStream("bundles/" + bundle + "/plugin.xml");
            registry.addContribution(in, ContributorFactorySimple.createContributor(bundle), false, bundle, null, token);
        }
        RegistryFactory.setDefaultRegistryProvider(() -> registry);

        backend = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        backend.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            boolean found = path.equals("/data/hello.txt") || path.equals("/data/echo");
            String answer = found ? "hello " + exchange.getRequestURI().getQuery() : "not here";
            if ("POST".equals(exchange.getRequestMethod())) {
                answer = "posted " + read(exchange.getRequestBody());
            }
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
            exchange.sendResponseHeaders(found ? 200 : 404, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        backend.start();

        jetty = new Server(0);
        WebAppContext webapp = new WebAppContext();
        webapp.setResourceBase("034_ibm/src/main/webapp");
        webapp.setContextPath("/");
        webapp.setParentLoaderPriority(true);
        jetty.setHandler(webapp);
        jetty.start();
        proxyUrl = "http://127.0.0.1:" + ((ServerConnector) jetty.getConnectors()[0]).getLocalPort() + "/proxy";
    }

    @AfterClass
    public static void stop() throws Exception {
        jetty.stop();
        backend.stop(0);
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        if (in != null) {
            for (int b; (b = in.read()) != -1;) {
                body.write(b);
            }
        }
        return body.toString("UTF-8");
    }

    /** Returns the status and the body of a GET, or of a POST of the form, as "status body". */
    private static String call(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(proxyUrl + path).openConnection();
        if (form != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "text/plain");
            c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        }
        int status = c.getResponseCode();
        return status + " " + read(status < 400 ? c.getInputStream() : c.getErrorStream());
    }

    private static String get(String path) throws Exception {
        return call(path, null);
    }

    private static String backend(String path) {
        return "/http/127.0.0.1%3A" + backend.getAddress().getPort() + path;
    }

    @Test
    public void forwardsToTheBackend() throws Exception {
        assertEquals("200 hello a=1", get(backend("/data/hello.txt?a=1")));
    }

    @Test
    public void forwardsAPostBody() throws Exception {
        assertEquals("200 posted x=1&y=2", call(backend("/data/echo"), "x=1&y=2"));
    }

    @Test
    public void passesTheBackendsErrorOn() throws Exception {
        assertEquals("404 not here", get(backend("/data/missing.txt")));
    }

    @Test
    public void refusesTargetsNoPolicyAllows() throws Exception {
        String answer = get("/http/forbidden.invalid/data/hello.txt");
        assertTrue(answer, answer.startsWith("403 The proxy configuration does not allow"));
    }

    @Test
    public void servesTheHelperScript() throws Exception {
        assertTrue(get("/js/proxyhelper.js").contains("rewriteURL"));
    }
}
