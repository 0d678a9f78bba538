package com.ibm.mm.framework.rest.next.servlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Base64;
import java.util.Properties;
import java.util.Scanner;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Starts the mashup server as README does (061's web app in Jetty: Equinox with the platform bundles behind the
 * servlet bridge) and asks the REST servlets that the REST bundle registers.
 */
public class MashupServerTest {

    private static Server server;
    private static Properties saved;
    private static String base;

    @BeforeClass
    public static void start() throws Exception {
        saved = (Properties) System.getProperties().clone();
        server = new Server(0);
        WebAppContext web = new WebAppContext("061_internal/src/main/webapp", "/mum");
        web.setParentLoaderPriority(true);
        web.setThrowUnavailableOnStartupException(true);
        server.setHandler(web);
        server.start();
        base = "http://127.0.0.1:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + "/mum";
    }

    @AfterClass
    public static void stop() throws Exception {
        server.stop();
        System.setProperties(saved);
    }

    /** GET as the user (or none); returns "status location body". */
    private static String get(String path, String user, String password) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(base + path).openConnection();
        c.setInstanceFollowRedirects(false);
        c.setReadTimeout(20000);
        if (user != null) {
            c.setRequestProperty("Authorization",
                    "Basic " + Base64.getEncoder().encodeToString((user + ":" + password).getBytes("UTF-8")));
        }
        int status = c.getResponseCode();
        InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream();
        Scanner body = new Scanner(in == null ? new java.io.ByteArrayInputStream(new byte[0]) : in, "UTF-8").useDelimiter("\\A");
        return status + " " + c.getHeaderField("Location") + " " + c.getHeaderField("Set-Cookie") + " " + (body.hasNext() ? body.next() : "");
    }

    @Test
    public void runtimeInfoTellsAnonymousAccess() throws Exception {
        assertEquals("200 null null true", get("/runtimeInfo?key=isAnonymousAccess", null, null));
    }

    @Test
    public void loginNeedsAUserOfTheStoreAndSetsTheUserCookie() throws Exception {
        assertTrue(get("/login?j_username=ann", null, null).startsWith("401 "));
        assertTrue(get("/login?j_username=ann", "ann", "wrong").startsWith("401 "));
        String login = get("/login?j_username=ann", "ann", "annpw");
        assertTrue(login, login.startsWith("302 " + base + "/enabler valid_user=ann"));
    }

    @Test
    public void userFeedOfTheCurrentUserIsAnAtomProfile() throws Exception {
        String feed = get("/mycontenthandler?uri=um:currentuser:profile", "ann", "annpw");
        assertTrue(feed, feed.startsWith("200 ") && feed.contains("<atom:id>um:users:profiles:ann</atom:id>")
                && feed.contains("<um:profile id=\"ann\" entity-type=\"User\">"));
        assertTrue(get("/mycontenthandler?uri=um:currentuser:profile", null, null).startsWith("401 "));
    }

    @Test
    public void unknownSchemeAndMissingUriGiveTheControllersErrors() throws Exception {
        String unknown = get("/contenthandler?uri=foo:bar", null, null);
        assertTrue(unknown, unknown.startsWith("404 ") && unknown.contains("No data source is registered for the URI foo:bar"));
        String none = get("/contenthandler", null, null);
        assertTrue(none, none.startsWith("400 ") && none.contains("The request names no URI"));
    }
}
