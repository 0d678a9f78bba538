/*
 * Runs the control servlet's web application in an embedded Jetty server and drives it over HTTP,
 * checking the page each action answers with. start builds the server once for the class and
 * stores the servlet's address in url, which every test reads through post and body; stop shuts
 * the server after all tests. The first three tests need no library server. The last two first
 * define a book item type and books through the datastore, then log on through the servlet with a
 * cookie manager as the JVM-wide default, so the session cookie goes with each later request.
 */
package com.ibm.mm.servlets;

import static org.junit.Assert.*;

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

/** The control servlet in Jetty without a content server: the paths that answer before any connection. */
public class CMBControlServletTest {

	/**
	 * Shared by all tests of the class: set in start, stopped in stop.
	 */
	private static Server server;
	/**
	 * The control servlet's address on the port the connector was given, read by post and by the
	 * GET tests.
	 */
	private static String url;

	@BeforeClass
	public static void start() throws Exception {
		// The web application is read from this folder, relative to the working directory, and
		// mounted at the root context.
		WebAppContext app = new WebAppContext("037_ibm/src/main/webapp", "/");
		// Parent-first class loading makes the web application use the classes already on the test
		// class path.
		app.setParentLoaderPriority(true);
		server = com.ibm.mm.beans.servlets.CMBDocumentViewerServletTest.objectStoreWith(app);
		// The port is read from the first connector, so the server must already be listening when
		// objectStoreWith returns.
		url = "http://127.0.0.1:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + "/CMBControlServlet";
	}

	@AfterClass
	public static void stop() throws Exception { server.stop(); }

	@Test
	public void actionWithoutSessionShowsTheLogonPage() throws Exception {
		// Without a session the servlet answers with the logon form, an input named action with
		// the value logon, even though an action and an item id are given.
		assertTrue(body(new URL(url + "?action=retrieveItem&itemId=1").openConnection()).contains("name=\"action\" value=\"logon\""));
	}

	@Test
	public void multipartActionAfterAFileIsRead() throws Exception {
		// The file part comes before the action field, so the action can only be found once the
		// file content has been read past, including the blank line inside it; with no session the
		// reply is still the logon form.
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "multipart/form-data; boundary=XyZ");
		try (OutputStream out = c.getOutputStream()) {
			// Parts are separated by --XyZ, as declared in the Content-Type header, and --XyZ--
			// ends the body; ISO-8859-1 writes each character as one byte.
			out.write(("--XyZ\r\nContent-Disposition: form-data; name=\"filename\"; filename=\"a.txt\"\r\nContent-Type: text/plain\r\n\r\n"
					+ "line one\r\n\r\nline two\r\n--XyZ\r\nContent-Disposition: form-data; name=\"action\"\r\n\r\nupdateContent\r\n--XyZ--\r\n").getBytes("ISO-8859-1"));
		}
		assertTrue(body(c).contains("name=\"action\" value=\"logon\""));
	}

	@Test
	public void noActionAndNoReplyShowsTheError() throws Exception {
		// With neither action nor reply the servlet shows its error page naming reply; the page is
		// passed as the assertion message so a failure prints it.
		String page = body(new URL(url).openConnection());
		assertTrue(page, page.contains("<h2>Error</h2>") && page.contains("Missing parameter reply"));
	}

	/** Logon, a search of an item type, the item, an attribute updated, a TIFF document's pages, logoff: each action's page through the tags. */
	@Test
	public void logonSearchUpdateLogoff() throws Exception {
		// The type and both books are created over a direct connection, which is closed before the
		// servlet logs on by itself.
		com.ibm.mm.sdk.server.DKDatastoreICM ds = com.ibm.mm.sdk.server.DKDatastoreICMTest.connect();
		String type = com.ibm.mm.sdk.server.DKDatastoreICMTest.defineBookType(ds);
		String n = type.substring(4);
		String pid = com.ibm.mm.sdk.server.DKDatastoreICMTest.createBook(ds, type, "Emma", 300, "1815-12-23").getPidObject().pidString();
		com.ibm.mm.sdk.server.DKDatastoreICMTest.createBook(ds, type, "Persuasion", 250, "1817-12-20");
		ds.disconnect();
		// The id of a two-page TIFF document compressed as CCITT T.6, URL-encoded so it can be
		// sent as itemId.
		String doc = java.net.URLEncoder.encode(com.ibm.mm.beans.servlets.CMBDocumentViewerServletTest.document(com.ibm.mm.viewer.DocumentEnginesTest.twoPageTiff("CCITT T.6"), "image/tiff"), "UTF-8");
		// The previous handler is restored in finally, so tests that run later keep their own
		// cookie handling.
		java.net.CookieHandler before = java.net.CookieHandler.getDefault();
		java.net.CookieHandler.setDefault(new java.net.CookieManager());
		try {
			String page = post("action=logon&serverType=ICM&server=ICMNLSDB&userid=ICMADMIN&password=password");
			// After the logon the main page lists the new type and offers EQ as the operator of
			// its title field.
			assertTrue(page, page.contains("<h3>" + type + "</h3>") && page.contains("name=\"attribute.S" + n + "S.op\" value=\"EQ\""));
			page = post("action=searchEntity&entity=" + type + "&attribute.S" + n + "S=Emma&attribute.S" + n + "S.op=EQ");
			// Only Emma (300) matches the EQ search and Persuasion (250) must not appear; each hit
			// links to retrieveItem.
			assertTrue(page, page.contains("S" + n + "I: 300") && !page.contains("S" + n + "I: 250") && page.contains("action=retrieveItem&amp;itemId="));
			// The Search link goes back to main.jsp through the reply parameter alone, which still
			// lists the type.
			assertTrue(page.contains("/CMBControlServlet?reply=/cmb/main.jsp\">Search") && post("reply=/cmb/main.jsp").contains("<h3>" + type + "</h3>"));
			String id = java.net.URLEncoder.encode(pid, "UTF-8");
			page = post("action=viewDocument&itemId=" + doc);
			assertTrue(page, page.contains("alt=\"Page 2\"") && page.contains("?reply=/cmb/main.jsp\">Search"));
			// Page 2 is fetched as an image at half scale with annotations; its bottom-right
			// pixel, with the alpha byte masked off by 0xffffff, must be white.
			java.awt.image.BufferedImage gif = javax.imageio.ImageIO.read(new URL(url + "?action=viewPage&itemId=" + doc + "&page=2&scale=0.5&rotation=0&annotations=true"));
			assertEquals(0xffffff, gif.getRGB(gif.getWidth() - 1, gif.getHeight() - 1) & 0xffffff);
			assertTrue(post("action=viewDocument&itemId=" + doc).contains("alt=\"Page 1\""));
			assertTrue(post("action=retrieveItem&itemId=" + id).contains("name=\"attribute.S" + n + "S\" value=\"Emma\""));
			// The number is changed from 300 to 301, and the returned item page must show the new
			// value.
			page = post("action=updateItem&itemId=" + id + "&attribute.S" + n + "I=301");
			assertTrue(page, page.contains("name=\"attribute.S" + n + "I\" value=\"301\""));
			// E%25 decodes to E%, so NOTLIKE keeps the titles not starting with E: Persuasion
			// stays and Emma, now 301, is left out.
			page = post("action=searchEntity&entity=" + type + "&attribute.S" + n + "S=E%25&attribute.S" + n + "S.op=NOTLIKE");
			assertTrue(page, page.contains("S" + n + "I: 250") && !page.contains("S" + n + "I: 301"));
			page = post("action=createItem&reply=/cmb/item.jsp&type=document&entity=" + type + "&attribute.S" + n + "S=Sanditon");
			assertTrue(page, page.contains("value=\"Sanditon\""));
			// After the delete, an EQ search for Emma must no longer show 301.
			post("action=deleteItem&reply=/cmb/main.jsp&itemId=" + id);
			assertTrue(!post("action=searchEntity&entity=" + type + "&attribute.S" + n + "S=Emma&attribute.S" + n + "S.op=EQ").contains("S" + n + "I: 301"));
			assertTrue(post("action=logoff").contains("name=\"action\" value=\"logon\""));
			// After logoff the session no longer serves items, so retrieveItem answers with the
			// logon form again.
			assertTrue(post("action=retrieveItem&itemId=" + id).contains("name=\"action\" value=\"logon\""));
		} finally {
			java.net.CookieHandler.setDefault(before);
		}
	}

	/** An update that the library server refuses (a title longer than the attribute's 40 characters) leaves the item checked in. */
	@Test
	public void failedUpdateChecksTheItemIn() throws Exception {
		// The connection stays open until finally, so it can read the item's state after the
		// servlet's update fails.
		com.ibm.mm.sdk.server.DKDatastoreICM ds = com.ibm.mm.sdk.server.DKDatastoreICMTest.connect();
		String type = com.ibm.mm.sdk.server.DKDatastoreICMTest.defineBookType(ds);
		String n = type.substring(4);
		com.ibm.mm.sdk.common.DKDDO book = com.ibm.mm.sdk.server.DKDatastoreICMTest.createBook(ds, type, "Emma", 300, "1815-12-23");
		String id = java.net.URLEncoder.encode(book.getPidObject().pidString(), "UTF-8");
		java.net.CookieHandler before = java.net.CookieHandler.getDefault();
		java.net.CookieHandler.setDefault(new java.net.CookieManager());
		try {
			post("action=logon&serverType=ICM&server=ICMNLSDB&userid=ICMADMIN&password=password");
			// The URL-encoded title is longer than the attribute allows, so the library server
			// refuses it and the servlet shows its error page.
			String page = post("action=updateItem&itemId=" + id + "&attribute.S" + n + "S=Emma%2C+or+the+Story+of+a+Young+Lady+of+Highbury");
			assertTrue(page, page.contains("<h2>Error</h2>"));
			// The check goes through the datastore's extension: the failed update must not leave
			// the book checked out.
			assertFalse(((com.ibm.mm.sdk.server.DKDatastoreExtICM) ds.getExtension(com.ibm.mm.sdk.common.DKConstant.DK_CM_DATASTORE_EXT)).isCheckedOut(book));
			post("action=logoff");
		} finally {
			java.net.CookieHandler.setDefault(before);
			ds.disconnect();
		}
	}

	/**
	 * Posts the form, encoded as UTF-8, as the request body (setDoOutput makes the connection a
	 * POST) and returns the page read by body.
	 */
	private static String post(String form) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write(form.getBytes("UTF-8"));
		}
		return body(c);
	}

	/**
	 * Fails the test unless the status is 200. The \A delimiter matches only at the start of
	 * input, so next returns the whole reply as one token; an empty body throws
	 * NoSuchElementException.
	 */
	private static String body(java.net.URLConnection c) throws Exception {
		assertEquals(200, ((HttpURLConnection) c).getResponseCode());
		try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) {
			return in.useDelimiter("\\A").next();
		}
	}
}
