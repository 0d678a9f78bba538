/*
 * Setup starts a small JDK HTTP server as the backend for the auth proxy and boots the framework
 * from a copy of the built config.ini. It mounts the bridge's servlet in a Jetty context with
 * sessions at the root path and polls until the file upload servlet answers 200. Tests go through
 * call, which returns "status body" and can carry a session cookie from one call to the next in a
 * one-element array. System properties are copied before startup and restored after shutdown.
 */
package com.ibm.mm.widgets.samples;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.Properties;
import java.util.Scanner;

import javax.servlet.http.HttpServlet;

import org.eclipse.core.runtime.adaptor.EclipseStarter;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.server.session.SessionHandler;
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
 * Starts the shipped Equinox configuration, whose sample widgets bundle registers the file upload
 * and the auth proxy servlets through the HTTP registry, and serves them through the servlet bridge
 * in Jetty.
 */
public class SampleWidgetsTest {

    /**
     * A class rule keeps the folder until the framework has been shut down in stop().
     */
    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();

    private static ServletContextHandler web;
    private static HttpServer backend;
    private static Server server;
    private static Properties saved;
    private static String base;

    /** The web application side: the bridge hands it its servlet. */
    public static class WebApp {
        public void registerProxyServlet(HttpServlet servlet) {
            ServletHolder holder = new ServletHolder(servlet);
            holder.setInitOrder(1);
            web.addServlet(holder, "/*");
        }
    }

    @BeforeClass
    public static void start() throws Exception {
        // Port 0 picks a free port; a backlog of 0 leaves the queue length to the system default.
        backend = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Answers 200 with "secret for ann" only when the request carries Basic credentials for
        // ann:pw; any other request, including one without the header, gets 401 with "who are
        // you".
        backend.createContext("/secret.txt", exchange -> {
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            // The constant string is the receiver of equals, so a missing header (null) simply
            // compares false.
            boolean ok = ("Basic " + Base64.getEncoder().encodeToString("ann:pw".getBytes())).equals(auth);
            byte[] body = (ok ? "secret for ann" : "who are you").getBytes(StandardCharsets.UTF_8);
            // The length is sent in the headers before the body is written, as HttpExchange
            // requires.
            exchange.sendResponseHeaders(ok ? 200 : 401, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        backend.start();

        File conf = tmp.newFolder("configuration");
        Files.copy(Paths.get("target/classes/equinox/config.ini"), new File(conf, "config.ini").toPath());
        // Cleared before the copy is taken, so neither a value left by an earlier run nor one set
        // by this startup comes back on restore.
        System.clearProperty("osgi.configuration.area");
        System.clearProperty("org.osgi.framework.storage");
        saved = (Properties) System.getProperties().clone();
        BundleContext ctx = EclipseStarter.startup(new String[] { "-configuration", conf.getAbsolutePath(), "-data",
                tmp.newFolder("workspace").getAbsolutePath() }, null);
        server = new Server(0);
        // SESSIONS gives the context an HTTP session manager; the auth proxy test relies on a
        // session keeping the account across requests.
        web = new ServletContextHandler(ServletContextHandler.SESSIONS);
        server.setHandler(web);
        for (Bundle b : ctx.getBundles()) {
            if ("com.ibm.mm.was.http.servletbridge".equals(b.getSymbolicName())) {
                b.loadClass("com.ibm.mm.was.http.servletbridge.internal.Activator")
                        .getMethod("registerWebAppCallback", Object.class).invoke(null, new WebApp());
            }
        }
        server.start();
        // No context path here, so servlet paths start directly after the port.
        base = "http://127.0.0.1:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort();
        // The empty loop body only waits: it polls every 100 ms for up to 10 s and moves on even
        // if 200 never comes.
        for (long end = System.currentTimeMillis() + 10000; !call("/fileupload/getFileInfo?widgetId=none", null, null).startsWith("200")
                && System.currentTimeMillis() < end; Thread.sleep(100)) {
        }
    }

    @AfterClass
    public static void stop() throws Exception {
        server.stop();
        EclipseStarter.shutdown();
        System.setProperties(saved);
        // A delay of 0 stops the backend without waiting for open exchanges.
        backend.stop(0);
    }

    /** GET (body null) or multipart POST; returns "status body". */
    private static String call(String path, byte[] multipart, String[] cookie) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(base + path).openConnection();
        // A 10 s read timeout makes a hanging servlet fail the test instead of blocking it.
        c.setReadTimeout(10000);
        // cookie[0] holds the session cookie to send. A null array turns cookie handling off; an
        // array whose element is null starts without a session but records one that the server
        // sets.
        if (cookie != null && cookie[0] != null) {
            c.setRequestProperty("Cookie", cookie[0]);
        }
        if (multipart != null) {
            c.setDoOutput(true);
            // The boundary must match the "--XyZ" markers in the body the caller builds.
            c.setRequestProperty("Content-Type", "multipart/form-data; boundary=XyZ");
            try (OutputStream out = c.getOutputStream()) {
                out.write(multipart);
            }
        }
        int status = c.getResponseCode();
        if (cookie != null && c.getHeaderField("Set-Cookie") != null) {
            // Only the name=value part before the first ';' is kept; for "A=1; Path=/" the stored
            // cookie is "A=1".
            cookie[0] = c.getHeaderField("Set-Cookie").split(";")[0];
        }
        // Statuses of 400 and above carry their body in the error stream, which may be null.
        InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream();
        try {
            return status + " " + (in == null ? "" : new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        } catch (java.util.NoSuchElementException empty) {
            return status + " ";
        } finally {
            if (in != null) {
                in.close();
            }
        }
    }

    @Test
    public void uploadedFileIsReadBack() throws Exception {
        // The file part names a Windows path; the answers below are expected to carry only the
        // base name note.txt.
        String form = "--XyZ\r\nContent-Disposition: form-data; name=\"widgetId\"\r\n\r\nw1\r\n"
                + "--XyZ\r\nContent-Disposition: form-data; name=\"fileName\"; filename=\"C:\\docs\\note.txt\"\r\n"
                + "Content-Type: text/plain\r\n\r\nhello upload\r\n--XyZ--\r\n";
        String answer = call("/fileupload/uploadFile", form.getBytes(StandardCharsets.UTF_8), null);
        assertTrue(answer, answer.startsWith("200") && answer.contains("note.txt"));
        assertEquals("200 hello upload", call("/fileupload/downloadFile?widgetId=w1", null, null));
        assertEquals("200 {\"name\":\"note.txt\"}", call("/fileupload/getFileInfo?widgetId=w1", null, null));
        // A handler name the servlet does not know is expected to answer 500.
        assertTrue(call("/fileupload/unknownHandler", null, null).startsWith("500"));
    }

    @Test
    public void authProxyFetchesWithTheSessionsAccount() throws Exception {
        // Encoded so the backend url's own ':' and '/' survive as one query value.
        String url = URLEncoder.encode("http://127.0.0.1:" + backend.getAddress().getPort() + "/secret.txt", "UTF-8");
        // Shared by the next two calls, so the second sends the cookie set by the first.
        String[] session = new String[1];
        assertEquals("200 secret for ann", call("/authproxy/proxy?url=" + url + "&userId=ann&pwd=pw", null, session));
        // No credentials here; the request can only succeed through the account the first call
        // stored in the session.
        assertEquals("200 secret for ann", call("/authproxy/proxy?url=" + url, null, session));
        // A fresh array sends no cookie, so this request has no session and no account.
        String refused = call("/authproxy/proxy?url=" + url, null, new String[1]);
        assertTrue(refused, refused.contains("Authentication Needed for this url"));
    }
}
