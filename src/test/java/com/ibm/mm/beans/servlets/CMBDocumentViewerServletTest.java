/*
 * Starts one Jetty on a free port that serves the document-viewer web app under /cmb and the
 * object store's web app under /icmrm, then points the library server's resource manager row at
 * that port. Each test stores its own document through document() and sends HTTP requests to the
 * servlet or the example page, mostly with basic authentication added by get(). objectStoreWith
 * and document are public and static, so other test classes can start the same store and create
 * items the same way.
 */
package com.ibm.mm.beans.servlets;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.util.Base64;

import com.ibm.mm.sdk.common.DKConstant;
import com.ibm.mm.sdk.common.DKConstantICM;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKLobICM;
import com.ibm.mm.sdk.common.DKParts;
import com.ibm.mm.sdk.server.DKDatastoreICM;
import com.ibm.mm.sdk.server.DKDatastoreICMTest;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.server.handler.ContextHandlerCollection;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The document-viewer servlet of 017 in Jetty beside the object store's web app (031), on the library-server
 * replacement.
 */
public class CMBDocumentViewerServletTest {

  /**
   * Shared by every test in the class; created in start and stopped in stop.
   */
  private static Server server;
  private static String base;

  @BeforeClass
  public static void start() throws Exception {
    WebAppContext app = new WebAppContext();
    app.setResourceBase("017_beans/src/main/webapp");
    app.setContextPath("/cmb");
    // Parent-first class loading makes the web app use the test classpath's classes before its
    // own.
    app.setParentLoaderPriority(true);
    server = objectStoreWith(app);
    // The port is read only after objectStoreWith has started the server, because port 0 is
    // resolved to a real port at start.
    base = "http://127.0.0.1:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + "/cmb/";
  }

  /** A Jetty with the web app and the object store's (031), which the library server's resource manager row names. */
  public static Server objectStoreWith(WebAppContext... apps) throws Exception {
    WebAppContext store = new WebAppContext();
    store.setResourceBase("031_icmrm/src/main/webapp");
    store.setContextPath("/icmrm");
    store.setParentLoaderPriority(true);
    // Port 0 lets the operating system choose a free port; this server has a single connector,
    // which getConnectors()[0] reads.
    Server jetty = new Server(0);
    // When no apps are passed, only the object store's context is served.
    ContextHandlerCollection contexts = new ContextHandlerCollection(apps);
    contexts.addHandler(store);
    jetty.setHandler(contexts);
    jetty.start();
    // Row RMCODE = 1 is rewritten with the port that was actually bound, which is why this update
    // must follow jetty.start().
    Connection con = DriverManager.getConnection("jdbc:db2:ICMNLSDB", "ICMADMIN", "password");
    PreparedStatement ps = con.prepareStatement("UPDATE ICMSTRESOURCEMGR SET PORT = ? WHERE RMCODE = 1");
    ps.setInt(1, ((ServerConnector) jetty.getConnectors()[0]).getLocalPort());
    ps.executeUpdate();
    con.close();
    return jetty;
  }

  @AfterClass
  public static void stop() throws Exception {
    server.stop();
  }

  /** A NOINDEX document with one part of the content and MIME type; its pid. */
  public static String document(byte[] content, String mimeType) throws Exception {
    // The class is called by reflection on each call, before the NOINDEX item is created, and its
    // error output goes to a file under target.
    Class.forName("ICMDefineSystemItemTypes").getMethod("main", String[].class).invoke(null, (Object) new String[] {
        "ICMNLSDB", "ICMADMIN", "password", "ICMADMIN", "target/CMBDocumentViewerServletTest.err" });
    DKDatastoreICM ds = DKDatastoreICMTest.connect();
    try {
      DKDDO doc = ds.createDDO("NOINDEX", DKConstant.DK_CM_DOCUMENT);
      // The single part carries both the MIME type and the bytes that the servlet later returns as
      // the content type and the body.
      DKLobICM part = (DKLobICM) ds.createDDO("ICMBASE", DKConstantICM.DK_ICM_SEMANTIC_TYPE_BASE);
      part.setMimeType(mimeType);
      part.setContent(content);
      ((DKParts) doc.getData(doc.dataId(DKConstant.DK_CM_NAMESPACE_ATTR, DKConstant.DK_CM_DKPARTS))).addElement(part);
      doc.add();
      // The pid string is read after add(), and callers URL-encode it so that it travels as one
      // query value.
      return doc.getPidObject().pidString();
    } finally {
      // Runs even when creation fails, so the datastore connection is always released.
      ds.disconnect();
    }
  }

  /**
   * Returns an unsent connection, so a caller can still change the method or headers before
   * getResponseCode sends the request.
   */
  private static HttpURLConnection get(String path) throws Exception {
    HttpURLConnection c = (HttpURLConnection) new URL(base + path).openConnection();
    // Basic authentication sends Base64 of "user:password".
    c.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString("ICMADMIN:password".getBytes("UTF-8")));
    return c;
  }

  private static String body(HttpURLConnection c) throws Exception {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    try (InputStream in = c.getInputStream()) {
      byte[] b = new byte[4096];
      for (int n; (n = in.read(b)) > 0;)
        out.write(b, 0, n);
    }
    // ISO-8859-1 maps each byte to exactly one char, so binary content such as a GIF header
    // survives as text for substring checks.
    return out.toString("ISO-8859-1");
  }

  @Test
  public void viewerWithoutUserAsksForBasicAuthentication() throws Exception {
    // No Authorization header is set, so the servlet must challenge with a 401 and a realm that
    // names the server exactly as the request spelled it.
    HttpURLConnection c = (HttpURLConnection) new URL(base + "CMBDocumentViewerServlet?serverName=icmnlsdb&pid=1").openConnection();
    assertEquals(401, c.getResponseCode());
    assertEquals("Basic realm=\"CM server icmnlsdb\"", c.getHeaderField("WWW-Authenticate"));
  }

  /** The servlet serves a document's part (the user by basic authentication) and replaces its content by a PUT. */
  @Test
  public void contentPartIsServedAndReplaced() throws Exception {
    String pid = document("first page".getBytes("UTF-8"), "text/plain");
    String part = "CMBDocumentViewerServlet?serverName=ICMNLSDB&action=contentPart&partNum=1&pid="
        + java.net.URLEncoder.encode(pid, "UTF-8");
    HttpURLConnection c = get(part);
    assertEquals(200, c.getResponseCode());
    assertEquals("text/plain", c.getContentType());
    assertEquals("first page", body(c));
    // A fresh connection is needed for the PUT; the body written here is sent when getResponseCode
    // is called.
    c = get(part);
    c.setRequestMethod("PUT");
    c.setDoOutput(true);
    c.setRequestProperty("Content-Type", "text/plain");
    c.getOutputStream().write("second page".getBytes("UTF-8"));
    assertEquals(200, c.getResponseCode());
    // A new GET confirms that the stored content was replaced, not just echoed back.
    assertEquals("second page", body(get(part)));
  }

  /** A viewer request without a pid opens the document that the session's first request named. */
  @Test
  public void viewerWithoutPidShowsTheSessionsDocument() throws Exception {
    String pid = document("first page".getBytes("UTF-8"), "text/plain");
    HttpURLConnection c = get("CMBDocumentViewerServlet?serverName=ICMNLSDB&pid=" + java.net.URLEncoder.encode(pid, "UTF-8"));
    assertEquals(200, c.getResponseCode());
    // Keeps only the "name=value" part of the session cookie and drops attributes such as Path.
    String cookie = c.getHeaderField("Set-Cookie").split(";")[0];
    c = get("CMBDocumentViewerServlet?serverName=ICMNLSDB");
    c.setRequestProperty("Cookie", cookie);
    assertEquals(200, c.getResponseCode());
    // The page must link to the session's pid, followed by the closing quote of the attribute.
    org.junit.Assert.assertTrue(body(c).contains("&pid=" + java.net.URLEncoder.encode(pid, "UTF-8") + "\""));
  }

  /** README's example page opens a document through the beans and forwards it to the writer servlets (007). */
  @Test
  public void examplePageWritesDocumentAndPage() throws Exception {
    ByteArrayOutputStream gif = new ByteArrayOutputStream();
    javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(4, 3, java.awt.image.BufferedImage.TYPE_INT_RGB), "gif", gif);
    String query = "example.jsp?server=ICMNLSDB&userid=ICMADMIN&password=password&pid="
        + java.net.URLEncoder.encode(document(gif.toByteArray(), "image/gif"), "UTF-8");
    HttpURLConnection c = get(query);
    assertEquals("image/gif", c.getContentType());
    assertEquals("GIF89a", body(c).substring(0, 6));
    // The same document with page=1 is answered with a JPEG rendering instead of the raw GIF.
    c = get(query + "&page=1");
    assertEquals("image/jpeg", c.getContentType());
    java.awt.image.BufferedImage page = javax.imageio.ImageIO.read(c.getInputStream());
    assertEquals(5, page.getWidth());   // 4 x 3 pixels at 72 an inch, written at the display's 96
    assertEquals(4, page.getHeight());
  }
}
