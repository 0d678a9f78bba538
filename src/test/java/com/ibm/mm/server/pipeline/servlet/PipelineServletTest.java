/*
 * Runs the pipeline web app in Jetty next to a small HTTP server that serves a fixed two-entry
 * Atom feed on loopback. Each test posts a pipeline definition as a form to /pipeline and checks
 * the body that comes back. call() keeps the session cookie in a one-element array, so a later GET
 * for id p1 can page through the feed that an earlier POST in the same session left cached. Both
 * servers are started once for the class and shared by all the tests, and their ports are read
 * back only after start.
 */
package com.ibm.mm.server.pipeline.servlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ibm.mm.server.pipeline.step.utils.HttpClient;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Authenticator;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The pipeline web app in Jetty, fetching a feed served on loopback. */
public class PipelineServletTest {

    /**
     * The paging tests count on there being exactly two entries, and the query test counts on the
     * second entry's updated time being the later one.
     */
    private static final String FEED = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
            + "<feed xmlns=\"http://www.w3.org/2005/Atom\"><id>urn:test:feed</id><title>News</title>"
            + "<updated>2008-01-01T00:00:00Z</updated>"
            + "<entry><id>urn:test:1</id><title>First story</title><updated>2008-01-01T00:00:00Z</updated></entry>"
            + "<entry><id>urn:test:2</id><title>Second story</title><updated>2008-01-02T00:00:00Z</updated></entry>"
            + "</feed>";

    private static HttpServer feedServer;
    private static Server jetty;
    private static String servletUrl;

    @BeforeClass
    public static void start() throws Exception {
        // Port 0 lets the system pick a free port, so every feed URL is built from
        // getAddress().getPort() rather than from a fixed number.
        feedServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        feedServer.createContext("/feed.xml", exchange -> {
            byte[] body = FEED.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/atom+xml; charset=UTF-8");
            // The length passed is the byte count of the UTF-8 body, which sets the
            // Content-Length, and close() then ends the exchange.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        feedServer.start();
        jetty = new Server(0);
        WebAppContext webapp = new WebAppContext();
        // The resource base is a relative path, so the tests have to run from the directory that
        // contains 006_zero.
        webapp.setResourceBase("006_zero/src/main/webapp");
        webapp.setContextPath("/");
        // With the parent loader first, the web app loads its classes from the test classpath.
        webapp.setParentLoaderPriority(true);
        jetty.setHandler(webapp);
        jetty.start();
        // The connector's local port is known only after jetty.start(), which is why the URL is
        // built last.
        servletUrl = "http://127.0.0.1:" + ((ServerConnector) jetty.getConnectors()[0]).getLocalPort() + "/pipeline";
    }

    @AfterClass
    public static void stop() throws Exception {
        jetty.stop();
        feedServer.stop(0);
    }

    /**
     * Every pipeline built by the tests is named news and is wrapped here.
     */
    private static String pipeline(String steps) {
        return "<pipeline name=\"news\">" + steps + "</pipeline>";
    }

    private static String fetchAndEnd() {
        // The fetchFeed step, named news, reads the loopback feed, and the end step, named result,
        // takes news as its input.
        return pipeline("<fetchFeed name=\"news\" url=\"http://127.0.0.1:" + feedServer.getAddress().getPort()
                + "/feed.xml\"/><end name=\"result\"><input value=\"news\"/></end>");
    }

    /** Sends the request; returns the body, with the session cookie in cookie[0] (in and out). */
    private static String call(String method, String query, String form, String[] cookie) throws Exception {
        // A null query leaves the URL without a "?".
        HttpURLConnection c = (HttpURLConnection) new URL(servletUrl + (query == null ? "" : "?" + query)).openConnection();
        c.setRequestMethod(method);
        // A null cookie[0] starts a new session, and a cookie kept from an earlier call keeps the
        // same session.
        if (cookie[0] != null) {
            c.setRequestProperty("Cookie", cookie[0]);
        }
        if (form != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        // Any status other than 200 fails the test before the body is read.
        assertEquals(200, c.getResponseCode());
        String setCookie = c.getHeaderField("Set-Cookie");
        if (setCookie != null) {
            // Only the name=value part before the first ';' is kept, so attributes such as Path
            // are not sent back.
            cookie[0] = setCookie.split(";")[0];
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            byte[] buf = new byte[4096];
            // The loop copies until read returns -1 at the end of the stream.
            for (int n; (n = in.read(buf)) > 0;) {
                body.write(buf, 0, n);
            }
        }
        return body.toString("UTF-8");
    }

    private static String form(String pipeline, String format) throws Exception {
        // Only the pipeline is URL-encoded, and id and format go in as given, which works for the
        // plain values the tests use.
        return "id=p1&format=" + format + "&pipeline=" + URLEncoder.encode(pipeline, "UTF-8");
    }

    @Test
    public void runsPipelineAndPagesCachedFeed() throws Exception {
        String[] cookie = new String[1];
        String xml = call("POST", null, form(fetchAndEnd(), "xml"), cookie);
        assertTrue(xml, xml.contains("First story") && xml.contains("Second story"));
        // Matching "totalResults>2<" checks the element's text whatever namespace prefix it has.
        assertTrue(xml, xml.contains("totalResults>2<"));
        // Both entries fit on one page, so no next link is expected.
        assertTrue(xml, !xml.contains("\"next\""));

        // This GET carries no pipeline, so the entries can only come from the feed cached in the
        // session under p1, and startIndex=2 with count=1 returns just the second entry.
        String page = call("GET", "id=p1&startIndex=2&count=1", null, cookie);
        assertTrue(page, page.contains("Second story") && !page.contains("First story"));
        // Page 2 of count 1 is the last page and has no next link, while page 1 of count 1 does
        // have one.
        assertTrue(page, !page.contains("\"next\"") && call("GET", "id=p1&startIndex=1&count=1", null, cookie).contains("\"next\""));

        String json = call("POST", null, form(fetchAndEnd(), "json"), cookie);
        // The same pipeline in json format answers an object in which the title appears as a value
        // property.
        assertTrue(json, json.startsWith("{") && json.contains("\"value\":\"First story\""));
    }

    @Test
    public void cleanupOfAnotherPipelineKeepsCachedFeed() throws Exception {
        String[] cookie = new String[1];
        call("POST", null, form(fetchAndEnd(), "xml"), cookie);
        // Cleanup is asked only for p2, so the feed cached under p1 must still page afterwards.
        call("POST", null, "action=cleanup&id=p2", cookie);
        String page = call("GET", "id=p1&startIndex=2&count=1", null, cookie);
        assertTrue(page, page.contains("Second story"));
    }

    @Test
    public void pageNumberGivesItsStartIndex() throws Exception {
        String[] cookie = new String[1];
        call("POST", null, form(fetchAndEnd(), "xml"), cookie);
        // pw gives a page number in place of startIndex, and with count=1 page 2 has to begin at
        // entry 2, as the startIndex element in the answer checks.
        String page = call("GET", "id=p1&pw=2&count=1", null, cookie);
        assertTrue(page, page.contains("Second story") && page.contains("startIndex>2<"));
    }

    @Test
    public void jsonDataInQueryIsDecoded() throws Exception {
        // The JSON sits URL-encoded in the query string while the pipeline is in the form, and
        // run_only=1 is appended to the form; the expected name element shows that the space came
        // through decoded.
        String xml = call("POST", "jsondata=" + URLEncoder.encode("[{\"name\":\"two words\"}]", "UTF-8"),
                form(pipeline("<_fetchJSON name=\"rows\"/><end name=\"result\"><input value=\"rows\"/></end>"), "xml")
                + "&run_only=1", new String[1]);
        assertTrue(xml, xml.contains("<name>two words</name>"));
    }

    @Test
    public void queryStepFiltersSortsAndCuts() throws Exception {
        // Both titles contain 'story', so the filter keeps both, "-updated" sorts the newest first
        // and top=1 keeps that one, which is the second story.
        String steps = "<fetchFeed name=\"news\" url=\"http://127.0.0.1:" + feedServer.getAddress().getPort()
                + "/feed.xml\"/><query name=\"latest\" where=\"contains(atom:title,'story')\" orderBy=\"-updated\""
                + " top=\"1\"><input value=\"news\"/></query><end name=\"result\"><input value=\"latest\"/></end>";
        String xml = call("POST", null, form(pipeline(steps), "xml") + "&run_only=1", new String[1]);
        assertTrue(xml, xml.contains("Second story") && !xml.contains("First story"));
    }

    @Test
    public void loginIsOfferedOnlyToTheClientsHost() throws Exception {
        HttpClient client = new HttpClient();
        client.setUrl("http://127.0.0.1:" + feedServer.getAddress().getPort() + "/feed.xml");
        client.setLogin("reader", "secret");
        try {
            client.send();
            assertEquals(200, client.getStatus());
            // requestPasswordAuthentication asks the JVM's default authenticator, which must
            // answer null for another host and give the login only for the client's host and port.
            assertNull(Authenticator.requestPasswordAuthentication("other.example", null, 80, "http", "realm", "basic"));
            assertEquals("reader", Authenticator.requestPasswordAuthentication("127.0.0.1", null,
                    feedServer.getAddress().getPort(), "http", "realm", "basic").getUserName());
        } finally {
            client.close();
            // The default authenticator is JVM-wide, so it is cleared even when an assertion
            // fails.
            Authenticator.setDefault(null);
        }
    }

    @Test
    public void badPipelineAnswersEmptyFeedWithError() throws Exception {
        // This pipeline has no end step, but call() still requires status 200, so the error must
        // come back inside the body as an empty feed.
        String xml = call("POST", null, form(pipeline("<fetchFeed name=\"news\" url=\"http://127.0.0.1:"
                + feedServer.getAddress().getPort() + "/feed.xml\"/>"), "xml"),
                new String[1]);
        assertTrue(xml, xml.contains("Empty Feed") && xml.contains("The pipeline has no end activity."));
    }
}
