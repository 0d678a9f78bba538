package com.ibm.mm.servlets.thinClient;

import static org.junit.Assert.*;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The thin client's servlets in Jetty beside the object store (031): the paths that answer before any connection,
 * then logged on to the federated database of the library-server replacement.
 */
public class ConnectionTest {

	private static Server server;
	private static String base;

	@BeforeClass
	public static void start() throws Exception {
		WebAppContext app = new WebAppContext();
		app.setResourceBase("013_mm/src/main/webapp");
		app.setContextPath("/");
		app.setParentLoaderPriority(true);
		server = com.ibm.mm.beans.servlets.CMBDocumentViewerServletTest.objectStoreWith(app);
		base = "http://127.0.0.1:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort();
	}

	@AfterClass
	public static void stop() throws Exception {
		server.stop();
	}

	@Test
	public void loginPagePostsToTheConnectionServlet() throws Exception {
		String page = body(get("/com/ibm/mm/servlets/thinClient/login.jsp"));
		assertTrue(page, page.contains("action=\"/Connection\""));
		assertTrue(page, page.contains("name=\"federatedDatabase\""));
	}

	@Test
	public void connectionWithoutActionShowsTheErrorView() throws Exception {
		String page = body(get("/Connection"));
		assertTrue(page, page.contains("<h2>Error</h2>"));
		assertTrue(page, page.contains("Missing parameter: action"));
	}

	@Test
	public void searchBeforeLoginAsksForLogin() throws Exception {
		assertTrue(body(get("/Search?templateName=T")).contains("Please login first"));
	}

	/** A change of entity without a session (expired, or before the login) asks for the login. */
	@Test
	public void changeEntityBeforeLoginAsksForLogin() throws Exception {
		assertTrue(body(get("/ChangeEntity?entity=E")).contains("Please login first"));
	}

	@Test
	public void logoutRedirectsToTheLoginPage() throws Exception {
		HttpURLConnection c = get("/Connection?action=logout");
		assertEquals(302, c.getResponseCode());
		assertTrue(c.getHeaderField("Location").endsWith("/com/ibm/mm/servlets/thinClient/login.jsp"));
	}

	/** A failed login shows the connector's message, and nothing after it when the error carries no data. */
	@Test
	public void failedLoginShowsTheMessageWithoutNull() throws Exception {
		String page = body(get("/Connection?action=login&userID=ICMADMIN&password=pw&federatedDatabase="));
		assertTrue(page, page.contains("The server name is empty.</pre>"));
	}

	/** Logged on to the federated database, the client lists its search templates and a template's search finds the item. */
	@Test
	public void loginListsTheSearchTemplatesAndSearchFindsTheItem() throws Exception {
		String n = com.ibm.mm.sdk.server.DKDatastoreICMTest.newName("");
		com.ibm.mm.sdk.server.DKDatastoreFedTest.defineSearchTemplate(n).disconnect();
		java.net.CookieHandler.setDefault(new java.net.CookieManager());
		try {
			assertTrue(body(get("/Connection?action=login&userID=ICMADMIN&password=password&federatedDatabase=FEDDB"))
					.contains("/SearchTemplateList"));
			assertTrue(body(get("/SearchTemplateList")).contains("templateName=ST" + n + "\""));
			String results = body(get("/Search?templateName=ST" + n + "&TITLE_operator=1&TITLE=Apple+in+an+item"));
			assertTrue(results, results.contains("<td>Apple in an item</td>"));
			com.ibm.mm.sdk.server.DKDatastoreFedTest.defineSearchTemplate(n + "N").disconnect();   // made after the logon
			assertTrue(body(get("/Search?templateName=ST" + n + "N&TITLE_operator=1&TITLE=Apple+in+an+item")).contains("<td>Apple in an item</td>")
					&& body(get("/SearchTemplateList")).contains("templateName=ST" + n + "\""));
		} finally {
			java.net.CookieHandler.setDefault(null);
		}
	}

	/** Logged on, the document viewer shows a TIFF document of the library server as a page of HTML with the page's image. */
	@Test
	public void docViewerShowsADocument() throws Exception {
		java.io.ByteArrayOutputStream tiff = new java.io.ByteArrayOutputStream();
		javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(8, 6, java.awt.image.BufferedImage.TYPE_INT_RGB), "tiff", tiff);
		String pid = com.ibm.mm.beans.servlets.CMBDocumentViewerServletTest.document(tiff.toByteArray(), "image/tiff");
		com.ibm.mm.sdk.server.DKDatastoreFedTest.defineSearchTemplate(com.ibm.mm.sdk.server.DKDatastoreICMTest.newName("")).disconnect();
		java.net.CookieHandler.setDefault(new java.net.CookieManager());
		try {
			body(get("/Connection?action=login&userID=ICMADMIN&password=password&federatedDatabase=FEDDB"));
			String page = body(get("/DocViewer?pidString=" + java.net.URLEncoder.encode(pid, "UTF-8")));
			assertTrue(page, page.contains("<p>Page&nbsp; 1/1</p>"));
			java.util.regex.Matcher image = java.util.regex.Pattern.compile("<img src=\"(/DocViewer\\?ID=[^\"]*\\.jpeg)\">").matcher(page);
			assertTrue(page, image.find());
			java.awt.image.BufferedImage shown = javax.imageio.ImageIO.read(get(image.group(1)).getInputStream());
			assertEquals(shown.getWidth() * 3, shown.getHeight() * 4);   // the page, 8 by 6, at the viewer's scale
			// a template of the request stays in the viewer's folder, and no document is fetched from another host
			String viewer = "/DocViewer?ID=" + image.group(1).replaceAll(".*ID=([^&]*).*", "$1");
			assertEquals(500, get(viewer + "&TEMPLATEURL=/WEB-INF/web.xml").getResponseCode());
			assertTrue(body(get(viewer + "&TEMPLATEURL=/com/ibm/mm/servlets/thinClient/indexRight.jsp")).contains("<p>Page&nbsp; 1/1</p>"));
			int[] hits = new int[1];
			com.sun.net.httpserver.HttpServer other = com.sun.net.httpserver.HttpServer.create(new java.net.InetSocketAddress("127.0.0.1", 0), 0);
			other.createContext("/", e -> { hits[0]++; e.sendResponseHeaders(404, -1); e.close(); });
			other.start();
			try {
				get(viewer + "&DOCUMENT=http://127.0.0.1:" + other.getAddress().getPort() + "/page.tif").getResponseCode();
			} finally {
				other.stop(0);
			}
			assertEquals(0, hits[0]);
		} finally {
			java.net.CookieHandler.setDefault(null);
		}
	}

	/** As 014's test of the same name, on this thin client (whose pages are the same). */
	@Test
	public void resultsSortAndAnAttributeIsUpdated() throws Exception {
		com.ibm.mm.servlet.ConnectionTest.resultsSortAndAnAttributeIsUpdated(base);
	}

	/** As 014's test of the same name, on this thin client (whose pages are the same). */
	@Test
	public void folderOpensToItsContents() throws Exception {
		com.ibm.mm.servlet.ConnectionTest.folderOpensToItsContents(base);
	}

	/** As 014's test of the same name, on this thin client (whose pages are the same). */
	@Test
	public void userMappingRetriesTheLogonOfAServer() throws Exception {
		com.ibm.mm.servlet.ConnectionTest.userMappingRetriesTheLogonOfAServer(base);
	}

	private static HttpURLConnection get(String path) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(base + path).openConnection();
		c.setInstanceFollowRedirects(false);
		return c;
	}

	private static String body(HttpURLConnection c) throws Exception {
		assertEquals(200, c.getResponseCode());
		try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) {
			return in.useDelimiter("\\A").next();
		}
	}
}
