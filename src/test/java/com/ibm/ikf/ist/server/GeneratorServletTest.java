package com.ibm.ikf.ist.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The IST web app, started once: its context is one per JVM. */
public class GeneratorServletTest {
    private static Server server;
    private static String base;

    @BeforeClass
    public static void start() throws Exception {
        server = new Server(0);
        WebAppContext app = new WebAppContext("037_ibm/src/main/webapp", "/IST");
        app.setParentLoaderPriority(true);
        server.setHandler(app);
        server.start();
        base = "http://127.0.0.1:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + "/IST/";
    }

    @AfterClass
    public static void stop() throws Exception {
        server.stop();
    }

    /** The entry pages redirect to the logon page of the first client language that has pages, the accessible one with acc=y. */
    @Test
    public void entryPageRedirectsToLogonPage() throws Exception {
        for (String[] p : new String[][] {{"login.html", ""}, {"acclogin.html", "?acc=y"}}) {
            HttpURLConnection c = (HttpURLConnection) new URL(base + p[0]).openConnection();
            c.setInstanceFollowRedirects(false);
            c.setRequestProperty("Accept-Language", "fr-FR,en;q=0.5");
            assertEquals(base + "lang/en/logon.html" + p[1], c.getHeaderField("Location"));
        }
    }

    /**
     * The logon page's form logs on to the library-server replacement, once IkfDataModel -i made the catalog item
     * types: a wrong password gives the failed logon, the administrator goes on to the catalog pages, whose tree lists
     * the catalogs.
     */
    @Test
    public void logonOnTheLibraryServer() throws Exception {
        Process model = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
            "-Dderby.system.home=" + System.getProperty("derby.system.home"),
            "-Dderby.drda.portNumber=" + System.getProperty("derby.drda.portNumber"),
            "-cp", System.getProperty("java.class.path"),
            "com.ibm.mm.sdk.server.infomining.model.IkfDataModel", "ICMADMIN", "password", "ICMNLSDB", "-i")
            .inheritIO().start();
        assertTrue(model.waitFor(120, java.util.concurrent.TimeUnit.SECONDS));
        String page = new Scanner(logon("wrong").getInputStream(), "UTF-8").useDelimiter("\\A").next();
        assertTrue(page, page.contains("alert('IKF9710: Logon failed.');"));
        HttpURLConnection c = logon("password");
        assertEquals(base + "lang/en/f_catalog.html", c.getHeaderField("Location"));
        String session = c.getHeaderField("Set-Cookie").split(";")[0];
        c = (HttpURLConnection) new URL(base + "htmlcatalogtree.html").openConnection();
        c.setRequestProperty("Cookie", session);
        page = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next();
        assertTrue(page, page.contains("Catalog root.") && get("lang/en/f_catalog.html").contains("htmlcatalogtree.html"));
    }

    private static HttpURLConnection logon(String password) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(base + "action").openConnection();
        c.setInstanceFollowRedirects(false);
        c.setDoOutput(true);
        OutputStream out = c.getOutputStream();
        out.write(("ActionRequested=Logon&userName=ICMADMIN&password=" + password).getBytes("UTF-8"));
        out.close();
        return c;
    }

    /** The plug-in pages and the style sheet come from the web app's files. */
    @Test
    public void pluginPagesAndStyleSheet() throws Exception {
        assertTrue(get("add_document.html").contains("TrainDocApplet"));
        assertTrue(get("copyTrainDocs.html").contains("CopyTrainDocApplet"));
        assertTrue(get("lang/en/was_style.css").startsWith("body {"));
    }

    private static String get(String path) throws Exception {
        return new Scanner(new URL(base + path).openStream(), "UTF-8").useDelimiter("\\A").next();
    }
}
