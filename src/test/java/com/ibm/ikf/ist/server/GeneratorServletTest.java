package com.ibm.ikf.ist.server;

import static org.junit.Assert.assertEquals;

import java.net.HttpURLConnection;
import java.net.URL;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.Test;

public class GeneratorServletTest {
    /** The entry pages redirect to the logon page of the first client language that has pages, the accessible one with acc=y. */
    @Test
    public void entryPageRedirectsToLogonPage() throws Exception {
        Server server = new Server(0);
        WebAppContext app = new WebAppContext("037_ibm/src/main/webapp", "/IST");
        app.setParentLoaderPriority(true);
        server.setHandler(app);
        server.start();
        try {
            String base = "http://127.0.0.1:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + "/IST/";
            for (String[] p : new String[][] {{"login.html", ""}, {"acclogin.html", "?acc=y"}}) {
                HttpURLConnection c = (HttpURLConnection) new URL(base + p[0]).openConnection();
                c.setInstanceFollowRedirects(false);
                c.setRequestProperty("Accept-Language", "fr-FR,en;q=0.5");
                assertEquals(base + "lang/en/logon.html" + p[1], c.getHeaderField("Location"));
            }
        } finally {
            server.stop();
        }
    }
}
