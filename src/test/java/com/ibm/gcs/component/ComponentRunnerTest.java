package com.ibm.gcs.component;

import static org.junit.Assert.*;

import com.ibm.gcs.netutil.URLProcessor;
import com.ibm.gcs.netutil.http.GCSHttpCookieDB;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Crawls a small site served on loopback with the gatherer started by ComponentRunner, in its own
 * JVM because the crawler installs its URL handlers for the whole JVM.
 */
public class ComponentRunnerTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void gathererCrawlsSiteIntoSummaryPool() throws Exception {
		final File site = tmp.newFolder("site");
		new File(site, "sub").mkdir();
		write(new File(site, "index.html"), "<html><head><title>Home page</title></head><body>"
				+ "<p>See <a href=\"a.html\">page a</a> and <a href=\"sub/b.html\">page b</a>.</p></body></html>");
		write(new File(site, "a.html"), "<html><head><title>Page A</title></head><body>Alpha <a href=\"index.html\">home</a></body></html>");
		write(new File(site, "sub/b.html"), "<html><head><title>Page B</title></head><body><p>Beta text</p></body></html>");
		String out = crawl(site, "Html2RdfSummaryMaker");
		assertTrue(out, out.contains("Crawled and summarized 3 URLs"));
		// Summaries are filed under the host, with the page's path followed by _html-summary.xml.
		File summaries = new File(tmp.getRoot(), "work/gcs/summaries/127.0.0.1");
		String index = new String(Files.readAllBytes(new File(summaries, "index.html_html-summary.xml").toPath()), "UTF-8");
		assertTrue(index, index.contains("<gcs:html-title>Home page</gcs:html-title>"));
		// The home page's summary lists the link it found to sub/b.html.
		assertTrue(index, index.contains("/sub/b.html</annotatee>"));
		assertTrue(new File(summaries, "a.html_html-summary.xml").isFile());
		String b = new String(Files.readAllBytes(new File(summaries, "sub/b.html_html-summary.xml").toPath()), "UTF-8");
		assertTrue(b, b.contains("Beta text"));
	}

	@Test
	public void configDumpsParsedFile() throws Exception {
		File work = tmp.newFolder("work");
		String out = run(work, "com.ibm.gcs.component.config.Config",
				new File("037_ibm/src/main/resources/com/ibm/gcs/gcs-config.xml").getAbsolutePath());
		assertTrue(out, out.contains("<resource-handler content-type=\"*html\""));
		out = run(work, "com.ibm.gcs.component.config.Config", new File(work, "missing.xml").getPath());
		// A missing file is expected to be reported as a caught exception.
		assertTrue(out, out.contains("Exception caught"));
	}

	@Test
	public void unknownComponentIsReported() throws Exception {
		// No class goes by the name Gathrer, so the runner must report it.
		String out = run(tmp.newFolder("work"), ComponentRunner.class.getName(), "com.ibm.gcs.gatherer.Gathrer", "gcs-config.xml");
		assertTrue(out, out.contains("com.ibm.gcs.gatherer.Gathrer=> no such component"));
	}

	@Test
	public void configNamesLogFileItCannotOpen() throws Exception {
		File work = tmp.newFolder("work");
		File configFile = new File(work, "gcs-config.xml");
		write(configFile, new String(Files.readAllBytes(new File(
				"037_ibm/src/main/resources/com/ibm/gcs/gcs-config.xml").toPath()), "UTF-8")
				.replace("gcs/log/log.txt", configFile.getPath() + "/log.txt"));
		String out = run(work, "com.ibm.gcs.component.config.Config", configFile.getPath());
		assertTrue(out, out.contains("log-file=\"" + configFile.getPath() + "/log.txt\""));
	}

	@Test
	public void linkWithAddressInQueryKeepsItsSlashes() throws Exception {
		// The address in the query keeps its double slash when resolved against the base.
		assertEquals("http://127.0.0.1/go?to=http://example.org/a",
				URLProcessor.makeAbsolute(new URL("http://127.0.0.1/"), "go?to=http://example.org/a").toExternalForm());
	}

	@Test
	public void cookieWithExpiresDateIsSentOnce() throws Exception {
		// The cookie database is static, so cookies set here stay for the rest of this JVM.
		GCSHttpCookieDB.update("sid=1; Expires=Wed, 09 Jun 2100 10:18:14 GMT", new URL("http://www.example.org/a.html"));
		assertEquals("$Version=0; sid=1; $Path=; $Domain=www.example.org",
				GCSHttpCookieDB.getCookieHeaderValue(new URL("http://www.example.org/b.html")));
	}

	@Test
	public void secureCookieIsNotSentOverHttp() throws Exception {
		GCSHttpCookieDB.update("k=2; Secure", new URL("https://host.example.org/a.html"));
		// A Secure cookie set over https is not offered over http, so no header is made.
		assertNull(GCSHttpCookieDB.getCookieHeaderValue(new URL("http://host.example.org/b.html")));
	}

	@Test
	public void relativeBaseHrefLeadsTheCrawl() throws Exception {
		// The relative base href makes b.html resolve to sub/b.html.
		File site = site("<html><head><title>Home</title><base href=\"sub/\"></head>"
				+ "<body><a href=\"b.html\">b</a></body></html>");
		String out = crawl(site, "Html2RdfSummaryMaker");
		assertTrue(out, new File(tmp.getRoot(), "work/gcs/summaries/127.0.0.1/sub/b.html_html-summary.xml").isFile());
	}

	@Test
	public void xmlSummaryOfPageWithLongTitle() throws Exception {
		StringBuilder title = new StringBuilder();
		for (int i = 0; i < 496; i++)
			title.append('T');
		File site = site("<html><head><title>" + title + "</title><meta name=\"description\" content=\"About\">"
				+ "</head><body>Text</body></html>");
		String out = crawl(site, "Html2XmlSummaryMaker");
		assertTrue(out, out.contains("GCS finished."));
		String index = new String(Files.readAllBytes(new File(tmp.getRoot(),
				"work/gcs/summaries/127.0.0.1/index.html_html-summary.xml").toPath()), "UTF-8");
		// The abstract is expected to end with the long title followed by '. ..'.
		assertTrue(index, index.contains(title + ". ..</abstract>"));
	}

	/** A site of the given index.html and sub/b.html. */
	private File site(String index) throws Exception {
		// newFolder fails if the folder already exists, so each test builds one site and runs one
		// crawl.
		File site = tmp.newFolder("site");
		new File(site, "sub").mkdir();
		write(new File(site, "index.html"), index);
		write(new File(site, "sub/b.html"), "<html><head><title>B</title></head><body>Beta</body></html>");
		return site;
	}

	/**
	 * Crawls the site folder, served on loopback, in the work folder of tmp with the given html summary maker;
	 * returns the crawler's output.
	 */
	private String crawl(final File site, String summaryMaker) throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		// Maps the request path onto the site folder; anything that is not a regular file gets a
		// 404.
		server.createContext("/", ex -> {
			File f = new File(site, ex.getRequestURI().getPath());
			byte[] body = f.isFile() ? Files.readAllBytes(f.toPath()) : new byte[0];
			ex.getResponseHeaders().set("Content-Type", "text/html");
			// A length of -1 tells the server there is no body, while 0 would mean a chunked one.
			ex.sendResponseHeaders(f.isFile() ? 200 : 404, body.length == 0 ? -1 : body.length);
			if (body.length > 0) {
				OutputStream out = ex.getResponseBody();
				out.write(body);
			}
			ex.close();
		});
		server.start();
		try {
			File work = tmp.newFolder("work");
			// The port is replaced in both its plain and its regex-escaped form, and the summary
			// maker's class name is swapped.
			String config = new String(Files.readAllBytes(new File(
					"037_ibm/src/main/resources/com/ibm/gcs/gcs-config.xml").toPath()), "UTF-8")
					.replace("127.0.0.1:8080", "127.0.0.1:" + server.getAddress().getPort())
					.replace("127\\.0\\.0\\.1:8080", "127\\.0\\.0\\.1:" + server.getAddress().getPort())
					.replace("Html2RdfSummaryMaker", summaryMaker);
			File configFile = new File(work, "gcs-config.xml");
			write(configFile, config);
			return run(work, ComponentRunner.class.getName(), "com.ibm.gcs.gatherer.Gatherer", configFile.getPath());
		} finally {
			// Stops the server at once after the child JVM has ended or failed.
			server.stop(0);
		}
	}

	/** Runs a main class in a JVM of its own in dir and returns its output. */
	public static String run(File dir, String... mainAndArgs) throws Exception {
		// The running JDK's java, -cp with this JVM's classpath, then the main class and its
		// arguments.
		String[] cmd = new String[mainAndArgs.length + 3];
		cmd[0] = new File(System.getProperty("java.home"), "bin/java").getPath();
		cmd[1] = "-cp";
		cmd[2] = System.getProperty("java.class.path");
		System.arraycopy(mainAndArgs, 0, cmd, 3, mainAndArgs.length);
		// The output file is a fresh temp file in dir that holds standard output and error
		// together.
		File out = File.createTempFile("out", ".txt", dir);
		Process p = new ProcessBuilder(cmd).directory(dir).redirectErrorStream(true).redirectOutput(out).start();
		// Fails if the child has not ended after 90 seconds.
		assertTrue("did not finish", p.waitFor(90, TimeUnit.SECONDS));
		return new String(Files.readAllBytes(out.toPath()), "UTF-8");
	}

	private static void write(File f, String text) throws Exception {
		Files.write(f.toPath(), text.getBytes("UTF-8"));
	}
}
