package com.ibm.gcs.component;

import static org.junit.Assert.*;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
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
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", ex -> {
			File f = new File(site, ex.getRequestURI().getPath());
			byte[] body = f.isFile() ? Files.readAllBytes(f.toPath()) : new byte[0];
			ex.getResponseHeaders().set("Content-Type", "text/html");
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
			String config = new String(Files.readAllBytes(new File(
					"037_ibm/src/main/resources/com/ibm/gcs/gcs-config.xml").toPath()), "UTF-8")
					.replace("127.0.0.1:8080", "127.0.0.1:" + server.getAddress().getPort())
					.replace("127\\.0\\.0\\.1:8080", "127\\.0\\.0\\.1:" + server.getAddress().getPort());
			File configFile = new File(work, "gcs-config.xml");
			write(configFile, config);
			String out = run(work, ComponentRunner.class.getName(), "com.ibm.gcs.gatherer.Gatherer", configFile.getPath());
			assertTrue(out, out.contains("Crawled and summarized 3 URLs"));
			File summaries = new File(work, "gcs/summaries/127.0.0.1");
			String index = new String(Files.readAllBytes(new File(summaries, "index.html_html-summary.xml").toPath()), "UTF-8");
			assertTrue(index, index.contains("<gcs:html-title>Home page</gcs:html-title>"));
			assertTrue(index, index.contains("/sub/b.html</annotatee>"));
			assertTrue(new File(summaries, "a.html_html-summary.xml").isFile());
			String b = new String(Files.readAllBytes(new File(summaries, "sub/b.html_html-summary.xml").toPath()), "UTF-8");
			assertTrue(b, b.contains("Beta text"));
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void configDumpsParsedFile() throws Exception {
		File work = tmp.newFolder("work");
		String out = run(work, "com.ibm.gcs.component.config.Config",
				new File("037_ibm/src/main/resources/com/ibm/gcs/gcs-config.xml").getAbsolutePath());
		assertTrue(out, out.contains("<resource-handler content-type=\"*html\""));
		out = run(work, "com.ibm.gcs.component.config.Config", new File(work, "missing.xml").getPath());
		assertTrue(out, out.contains("Exception caught"));
	}

	/** Runs a main class in a JVM of its own in dir and returns its output. */
	public static String run(File dir, String... mainAndArgs) throws Exception {
		String[] cmd = new String[mainAndArgs.length + 3];
		cmd[0] = new File(System.getProperty("java.home"), "bin/java").getPath();
		cmd[1] = "-cp";
		cmd[2] = System.getProperty("java.class.path");
		System.arraycopy(mainAndArgs, 0, cmd, 3, mainAndArgs.length);
		File out = File.createTempFile("out", ".txt", dir);
		Process p = new ProcessBuilder(cmd).directory(dir).redirectErrorStream(true).redirectOutput(out).start();
		assertTrue("did not finish", p.waitFor(90, TimeUnit.SECONDS));
		return new String(Files.readAllBytes(out.toPath()), "UTF-8");
	}

	private static void write(File f, String text) throws Exception {
		Files.write(f.toPath(), text.getBytes("UTF-8"));
	}
}
