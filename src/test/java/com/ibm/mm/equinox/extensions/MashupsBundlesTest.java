/*
 * Copies the shipped config.ini into a temporary configuration, builds a directory bundle whose
 * plugin.xml maps the alias /files to its /web folder in the mashups http context, and starts
 * Equinox. After checking that four shipped bundles are active, it installs the contribution and
 * hands the servlet bridge a WebApp callback that mounts the proxy servlet in Jetty. It then polls
 * until the contributed file is served and checks that a missing file gives 404.
 */
package com.ibm.mm.equinox.extensions;

import static org.junit.Assert.*;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Scanner;

import javax.servlet.http.HttpServlet;

import org.eclipse.core.runtime.adaptor.EclipseStarter;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;

/**
 * Starts the shipped Equinox configuration, plays the web application that hands the servlet
 * bridge a servlet container, and fetches a resource contributed to the mashups http context.
 */
public class MashupsBundlesTest {

	/**
	 * JUnit creates the folder before the test and deletes it afterwards.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Static so that WebApp, which the bridge calls, can reach it; it must be assigned before
	 * registerWebAppCallback is invoked.
	 */
	private static ServletContextHandler web;

	/** The web application side: the bridge hands it the proxy servlet. */
	public static class WebApp {
		public void registerProxyServlet(HttpServlet servlet) {
			ServletHolder holder = new ServletHolder(servlet);
			// Init order 1 initializes the proxy servlet when Jetty starts, not on the first
			// request.
			holder.setInitOrder(1);
			web.addServlet(holder, "/*");
		}
	}

	@Test
	public void bundlesStartAndServeContributedResources() throws Exception {
		File conf = tmp.newFolder("configuration");
		Files.copy(Paths.get("target/classes/equinox/config.ini"), new File(conf, "config.ini").toPath());
		File contrib = tmp.newFolder("contrib");
		new File(contrib, "META-INF").mkdir();
		new File(contrib, "web").mkdir();
		write(new File(contrib, "META-INF/MANIFEST.MF"), "Manifest-Version: 1.0\nBundle-ManifestVersion: 2\n"
				+ "Bundle-SymbolicName: test.contrib;singleton:=true\nBundle-Version: 1.0.0\n");
		// The alias /files and base-name /web make /files/hello.txt serve the bundle's
		// web/hello.txt.
		write(new File(contrib, "plugin.xml"), "<?xml version=\"1.0\"?><plugin>"
				+ "<extension point=\"org.eclipse.equinox.http.registry.resources\"><resource alias=\"/files\" "
				+ "base-name=\"/web\" httpcontextId=\"com.ibm.mm.equinox.extensions.mashupsContext\"/></extension></plugin>");
		write(new File(contrib, "web/hello.txt"), "hello from a bundle");

		BundleContext ctx = EclipseStarter.startup(new String[] { "-configuration", conf.getAbsolutePath() }, null);
		Server server = new Server(0);
		try {
			for (String name : new String[] { "com.ibm.mm.framework.xml", "com.ibm.mm.equinox.extensions",
					"com.ibm.mm.server.themes", "com.ibm.mm.was.http.servletbridge" }) {
				assertEquals(name, Bundle.ACTIVE, bundle(ctx, name).getState());
			}
			// "reference:" installs the directory in place, without copying it into the framework.
			ctx.installBundle("reference:" + contrib.toURI()).start();

			web = new ServletContextHandler();
			server.setHandler(web);
			// The Activator is loaded through the bridge bundle's own class loader and called by
			// reflection, because its internal package cannot be reached from the test's class
			// path.
			bundle(ctx, "com.ibm.mm.was.http.servletbridge")
					.loadClass("com.ibm.mm.was.http.servletbridge.internal.Activator")
					.getMethod("registerWebAppCallback", Object.class).invoke(null, new WebApp());
			server.start();
			int port = ((ServerConnector) server.getConnectors()[0]).getLocalPort();

			int code = 0;
			HttpURLConnection c = null;
			// Retries every 100 ms for up to 10 seconds until the contributed resource answers
			// 200; c keeps the last connection so its body can be read.
			for (long end = System.currentTimeMillis() + 10000; code != 200 && System.currentTimeMillis() < end; Thread.sleep(100)) {
				c = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/files/hello.txt").openConnection();
				code = c.getResponseCode();
			}
			assertEquals(200, code);
			InputStream in = c.getInputStream();
			// The "\A" delimiter makes the Scanner return the whole stream as one token.
			assertEquals("hello from a bundle", new Scanner(in, "UTF-8").useDelimiter("\\A").next());
			in.close();
			c = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/files/missing.txt").openConnection();
			assertEquals(404, c.getResponseCode());
		} finally {
			// Jetty stops before the framework shuts down, so the proxy servlet is not left
			// serving from stopped bundles.
			server.stop();
			EclipseStarter.shutdown();
		}
	}

	/**
	 * Returns the first bundle with that symbolic name, or fails the test if none is installed.
	 */
	private static Bundle bundle(BundleContext ctx, String name) {
		for (Bundle b : ctx.getBundles()) {
			if (name.equals(b.getSymbolicName())) {
				return b;
			}
		}
		throw new AssertionError("not installed: " + name);
	}

	private static void write(File f, String s) throws Exception {
		Files.write(f.toPath(), s.getBytes("UTF-8"));
	}
}
