/*
 * Starts the mashup web app in an embedded Jetty server on a free port and checks that asking for
 * the zip export of a template id that was never stored answers 404. The server is started before
 * the try block, so a failed start leaves nothing to stop. The finally block stops the server and
 * restores the system properties copied beforehand, so any property set while the web app ran does
 * not reach later tests.
 */
package com.ibm.mm.framework.rest.next.template;

import static org.junit.Assert.assertEquals;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Base64;
import java.util.Properties;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.Test;

/**
 * Asks the mashup server (README's start: 061's web app in Jetty) for the zip export of a template.
 */
public class TemplateZipDataSourceTest {

    @Test
    public void theZipExportOfAnUnknownTemplateIsNotFound() throws Exception {
        Properties saved = (Properties) System.getProperties().clone();
        // Port 0 lets the operating system pick a free port; the real port is read from the first
        // connector once the server has started.
        Server server = new Server(0);
        WebAppContext web = new WebAppContext("061_internal/src/main/webapp", "/mum");
        // Classes are looked up on the test classpath before the web app's own, and a failing
        // startup throws out of start() instead of leaving a context that only answers errors.
        web.setParentLoaderPriority(true);
        web.setThrowUnavailableOnStartupException(true);
        server.setHandler(web);
        server.start();
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort()
                    + "/mum/mycontenthandler?uri=template:id:none&mime-type=application/zip").openConnection();
            // The request is only sent when getResponseCode is called, so the header must be set
            // before that call.
            c.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString("ann:annpw".getBytes("UTF-8")));
            assertEquals(404, c.getResponseCode());
        } finally {
            server.stop();
            System.setProperties(saved);
        }
    }
}
