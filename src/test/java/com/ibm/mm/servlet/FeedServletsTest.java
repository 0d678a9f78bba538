/*
 * Points catalina.home at a temporary folder, writes a three-entry Atom feed into its feeds
 * subfolder, and serves that folder at /feeds from the same Jetty server that runs the 011 web app
 * at /mashupmaker. The servlet tests pass a feed URL pointing back at that server and parse the
 * Atom answer with namespaces on. The build-info test calls doGet directly, with proxy request and
 * response objects, so no server takes part. stop() puts catalina.home back as it was.
 */
package com.ibm.mm.servlet;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.Scanner;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.server.handler.ContextHandler;
import org.eclipse.jetty.server.handler.ContextHandlerCollection;
import org.eclipse.jetty.server.handler.ResourceHandler;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Element;

/**
 * The feed servlets of 011 in Jetty, next to a small Atom feed served on loopback.
 */
public class FeedServletsTest {

	@ClassRule
	public static TemporaryFolder tmp = new TemporaryFolder();

	private static final String ATOM = "http://www.w3.org/2005/Atom";

	private static Server server;
	private static String base;
	private static String oldHome;

	@BeforeClass
	public static void start() throws Exception {
		// setProperty returns the earlier value, which stop() restores; if there was none, stop()
		// clears the property.
		oldHome = System.setProperty("catalina.home", tmp.getRoot().getPath());
		File feeds = tmp.newFolder("feeds");
		// The entries cover an escaped ampersand, a link with no rel, a link with rel alternate,
		// and an entry with no link and with non-ASCII text; the file is written as UTF-8 bytes.
		Files.write(new File(feeds, "news.xml").toPath(), ("<feed xmlns=\"http://www.w3.org/2005/Atom\"><title>News</title>"
				+ "<entry><title>First &amp; best</title><link href=\"http://127.0.0.1/1\"/></entry>"
				+ "<entry><title>Second</title><link rel=\"alternate\" href=\"http://127.0.0.1/2\"/></entry>"
				+ "<entry><title>Peach \uD83C\uDF51 f\u00fcr you</title></entry></feed>").getBytes("UTF-8"));
		ResourceHandler files = new ResourceHandler();
		files.setResourceBase(feeds.getPath());
		ContextHandler feedContext = new ContextHandler("/feeds");
		feedContext.setHandler(files);
		WebAppContext app = new WebAppContext();
		app.setResourceBase("011_ibm/src/main/webapp");
		app.setContextPath("/mashupmaker");
		app.setParentLoaderPriority(true);
		server = new Server(0);
		// The collection routes each request by context path, to the web app or to the static feed
		// files.
		server.setHandler(new ContextHandlerCollection(app, feedContext));
		server.start();
		base = "http://127.0.0.1:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort();
	}

	@AfterClass
	public static void stop() throws Exception {
		server.stop();
		if (oldHome == null)
			System.clearProperty("catalina.home");
		else
			System.setProperty("catalina.home", oldHome);
	}

	@Test
	public void feedReaderWrapsTheFeedInAnAtomEntry() throws Exception {
		HttpURLConnection c = get("/mashupmaker/feedreader?title=My+news&subtitle=Today&targetoid=f:12@p:34&url="
				+ URLEncoder.encode(base + "/feeds/news.xml", "UTF-8"));
		assertEquals(200, c.getResponseCode());
		assertTrue(c.getContentType().startsWith("application/atom+xml"));
		Element feed = parse(c.getInputStream());
		assertEquals("feed", feed.getLocalName());
		// With targetoid f:12@p:34, the feed's id is expected to be built from the part after p:,
		// which gives oid:34.
		assertEquals("oid:34", feed.getElementsByTagNameNS(ATOM, "id").item(0).getTextContent());
		Element content = (Element) feed.getElementsByTagNameNS(ATOM, "content").item(0);
		assertEquals("html", content.getAttribute("type"));
		String html = content.getTextContent();
		assertTrue(html, html.contains("<h3>My news</h3><p>Today</p>"));
		// Links are taken both from a link with no rel and from one with rel alternate, and the
		// ampersand stays escaped in the HTML.
		assertTrue(html, html.contains("<li><a href=\"http://127.0.0.1/1\">First &amp; best</a></li><li><a href=\"http://127.0.0.1/2\">Second</a></li>"));
		// a character outside the BMP is one reference (the peach), not two of its surrogates
		assertTrue(html, html.contains("<li><a href=\"\">Peach &#127825; f&uuml;r you</a></li>"));
	}

	@Test
	public void gadgetDecodesTheEscapedUrl() throws Exception {
		// The url is escaped twice: %253F becomes %3F and then ?, and %25C3%25A9 becomes the UTF-8
		// bytes of é, which the page shows as &eacute;.
		HttpURLConnection c = get("/mashupmaker/gadgethandler?targetoid=f:5@p:6&url=http://127.0.0.1/g%253Fa%253D%25C3%25A9");
		assertEquals(200, c.getResponseCode());
		String html = parse(c.getInputStream()).getElementsByTagNameNS(ATOM, "content").item(0).getTextContent();
		assertTrue(html, html.contains("<iframe src=\"http://127.0.0.1/g?a=&eacute;\">"));
	}

	@Test
	public void missingParametersAndDirectAccessFail() throws Exception {
		// Without a url, the servlet fails with status 500, and the message is read from the error
		// stream.
		HttpURLConnection c = get("/mashupmaker/feedreader?title=t&targetoid=f:1@p:2");
		assertEquals(500, c.getResponseCode());
		assertTrue(read(c.getErrorStream()).contains("a url has to be specified"));
		c = get("/mashupmaker/gadgethandler?url=http://127.0.0.1/g");
		assertEquals(500, c.getResponseCode());
		assertTrue(read(c.getErrorStream()).contains("the targeturi needs to be set!"));
		// Opening the wrapper servlet directly, without a dispatch path, is refused with 500.
		c = get("/mashupmaker/atomwrapperservlet");
		assertEquals(500, c.getResponseCode());
		assertTrue(read(c.getErrorStream()).contains("The dispatch path"));
	}

	@Test
	public void feedThatCannotBeReadAnswersAnError() throws Exception {
		// none.xml does not exist under /feeds, so the fetch fails and the servlet answers 500.
		HttpURLConnection c = get("/mashupmaker/feedreader?title=t&targetoid=f:1@p:2&url="
				+ URLEncoder.encode(base + "/feeds/none.xml", "UTF-8"));
		assertEquals(500, c.getResponseCode());
	}

	@Test
	public void buildInfoFeedWithoutTheBuildShareIsEmpty() throws Exception {
		final StringWriter out = new StringWriter();
		HttpServletRequest request = (HttpServletRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class[] { HttpServletRequest.class }, (proxy, method, args) -> null);
		HttpServletResponse response = (HttpServletResponse) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class[] { HttpServletResponse.class },
				(proxy, method, args) -> "getWriter".equals(method.getName()) ? new PrintWriter(out) : null);
		new BuildInfoFeed().doGet(request, response);
		Element feed = parse(new ByteArrayInputStream(out.toString().getBytes("UTF-8")));
		assertEquals("feed", feed.getLocalName());
		// With no build share to read, the answer is still a well-formed feed, but it has no
		// entries.
		assertEquals(0, feed.getElementsByTagNameNS(ATOM, "entry").getLength());
	}

	private static Element parse(InputStream in) throws Exception {
		DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
		// Namespace awareness is needed for the getElementsByTagNameNS lookups with the Atom
		// namespace.
		f.setNamespaceAware(true);
		return f.newDocumentBuilder().parse(in).getDocumentElement();
	}

	private static HttpURLConnection get(String path) throws Exception {
		return (HttpURLConnection) new URL(base + path).openConnection();
	}

	private static String read(InputStream in) {
		// The "\\A" delimiter makes next() return the whole stream, here the error text.
		return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
	}
}
