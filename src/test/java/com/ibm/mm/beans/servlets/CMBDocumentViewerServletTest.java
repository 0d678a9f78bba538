package com.ibm.mm.beans.servlets;

import static org.junit.Assert.assertEquals;

import java.net.HttpURLConnection;
import java.net.URL;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The document-viewer servlet of 017 in Jetty, as a browser opens it before any content server is reached.
 */
public class CMBDocumentViewerServletTest {

  private static Server server;
  private static String base;

  @BeforeClass
  public static void start() throws Exception {
    WebAppContext app = new WebAppContext();
    app.setResourceBase("017_beans/src/main/webapp");
    app.setContextPath("/cmb");
    app.setParentLoaderPriority(true);
    server = new Server(0);
    server.setHandler(app);
    server.start();
    base = "http://127.0.0.1:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + "/cmb/CMBDocumentViewerServlet";
  }

  @AfterClass
  public static void stop() throws Exception {
    server.stop();
  }

  @Test
  public void viewerWithoutUserAsksForBasicAuthentication() throws Exception {
    HttpURLConnection c = (HttpURLConnection) new URL(base + "?serverName=icmnlsdb&pid=1").openConnection();
    assertEquals(401, c.getResponseCode());
    assertEquals("Basic realm=\"CM server icmnlsdb\"", c.getHeaderField("WWW-Authenticate"));
  }
}
