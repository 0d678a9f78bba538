/*
 * Starts an Equinox framework once for the whole class from a copy of the shipped config.ini,
 * installs a directory bundle whose plugin.xml contributes one theme, and connects a Jetty context
 * to the servlet bridge so the bridge's servlet answers under /. The tests read the theme feed
 * over HTTP on a loopback port, and run the bootstrap bundle's console command through a proxy
 * interpreter that collects what it prints. The static fields are shared by all tests: start()
 * fills them and stop() shuts the server and framework down and restores the system properties.
 * The test that stops the bootstrap bundle restarts it in a finally block, so the tests that
 * follow it still find the bundle active.
 */
package com.ibm.mm.framework.bootstrap;

import static org.junit.Assert.*;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Properties;
import java.util.Scanner;

import javax.servlet.http.HttpServlet;

import org.eclipse.core.runtime.adaptor.EclipseStarter;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.eclipse.osgi.framework.console.CommandInterpreter;
import org.eclipse.osgi.framework.console.CommandProvider;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;

/**
 * Starts the shipped Equinox configuration with a bundle that contributes one theme, and reads the
 * theme through the themes servlet (served by the bridge in Jetty) and the themes console command.
 */
public class ThemeServiceBundleTest {

	/**
	 * A class rule, so the configuration and contributed bundle folders last until after stop()
	 * and are deleted once all tests have run.
	 */
	@ClassRule
	public static TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Assigned in start() before the bridge callback is registered, because
	 * WebApp.registerProxyServlet adds the bridge's servlet to this handler.
	 */
	private static ServletContextHandler web;
	private static Server server;
	private static BundleContext ctx;
	private static String base;
	private static Properties saved;

	/** The web application side: the bridge hands it the proxy servlet. */
	public static class WebApp {
		/**
		 * Called by the bridge through the callback object handed over in start(); the servlet is
		 * mapped to every path, and init order 1 has Jetty initialise it when the context starts
		 * instead of on the first request.
		 */
		public void registerProxyServlet(HttpServlet servlet) {
			ServletHolder holder = new ServletHolder(servlet);
			holder.setInitOrder(1);
			web.addServlet(holder, "/*");
		}
	}

	@BeforeClass
	public static void start() throws Exception {
		File conf = tmp.newFolder("configuration");
		Files.copy(Paths.get("target/classes/equinox/config.ini"), new File(conf, "config.ini").toPath());
		File contrib = tmp.newFolder("contrib");
		new File(contrib, "META-INF").mkdir();
		write(new File(contrib, "META-INF/MANIFEST.MF"), "Manifest-Version: 1.0\nBundle-ManifestVersion: 2\n"
				+ "Bundle-SymbolicName: test.themes;singleton:=true\nBundle-Version: 1.0.0\n");
		// The theme's name "blue", title "Blue sky" and path "themes/blue" are the values the feed
		// and command assertions look for.
		write(new File(contrib, "plugin.xml"), "<?xml version=\"1.0\"?><plugin>"
				+ "<extension point=\"com.ibm.mm.framework.bootstrap.themes\">"
				+ "<theme name=\"blue\" title=\"Blue sky\" urlPath=\"themes/blue\"/></extension></plugin>");

		// Equinox keeps its settings in the system properties: start from no storage area, restore them after
		System.clearProperty("osgi.configuration.area");
		System.clearProperty("org.osgi.framework.storage");
		// The snapshot is taken after the two keys are cleared, so stop() restores the properties
		// without them.
		saved = (Properties) System.getProperties().clone();
		ctx = EclipseStarter.startup(new String[] { "-configuration", conf.getAbsolutePath() }, null);
		// Port 0 lets the system pick a free port, which is read back from the first connector
		// once the server has started.
		server = new Server(0);
		assertEquals(Bundle.ACTIVE, bundle("com.ibm.mm.framework.bootstrap").getState());
		// The "reference:" prefix has Equinox use the folder where it lies, without copying it
		// into its storage area.
		ctx.installBundle("reference:" + contrib.toURI()).start();
		web = new ServletContextHandler();
		server.setHandler(web);
		bundle("com.ibm.mm.was.http.servletbridge").loadClass("com.ibm.mm.was.http.servletbridge.internal.Activator")
				.getMethod("registerWebAppCallback", Object.class).invoke(null, new WebApp());
		server.start();
		base = "http://127.0.0.1:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + "/themes";
		// Polls every 100 ms for up to ten seconds until the themes path answers 200; the loop has
		// no body because the check is in its condition, and running out of time fails nothing
		// here, so the tests' own assertions report it.
		for (long end = System.currentTimeMillis() + 10000; get(base).getResponseCode() != 200 && System.currentTimeMillis() < end; Thread.sleep(100)) {
		}
	}

	@AfterClass
	public static void stop() throws Exception {
		server.stop();
		EclipseStarter.shutdown();
		System.setProperties(saved);
	}

	@Test
	public void contributedThemeIsListedByFeedAndCommand() throws Exception {
		String feed = "";
		// Retried until the contributed title shows up or ten seconds pass; a non-200 answer
		// counts as an empty feed.
		for (long end = System.currentTimeMillis() + 10000; !feed.contains("Blue sky") && System.currentTimeMillis() < end; Thread.sleep(100)) {
			HttpURLConnection c = get(base);
			feed = c.getResponseCode() == 200 ? read(c.getInputStream()) : "";
		}
		assertTrue(feed, feed.contains("<atom:id>blue</atom:id>") && feed.contains("<atom:title>Blue sky</atom:title>")
				&& feed.contains("<atom:id>default</atom:id>"));
		assertEquals("application/atom+xml", get(base + "?theme=blue").getContentType());

		// get() turns off redirect following, so the 302 and its Location header are seen as the
		// server sent them.
		HttpURLConnection login = get(base + "/login");
		assertEquals(302, login.getResponseCode());
		assertTrue(login.getHeaderField("Location").endsWith("/bootstrap/login.jsp"));

		// beside the themes bundle's default theme
		assertEquals("default : themes/default >>> Default \nblue : themes/blue\n", themes(provider()));
	}

	@Test
	public void commandReportsServiceGoneOnceBundleStops() throws Exception {
		Bundle b = bundle("com.ibm.mm.framework.bootstrap");
		// The command object is taken while the bundle is still active, so it can still be called
		// after its service registration has gone.
		Object provider = provider();
		b.stop();
		try {
			assertEquals(" Theme Service unavailable\n", themes(provider));
		} finally {
			b.start();
		}
	}

	private static Object provider() throws Exception {
		// A null filter lists every CommandProvider; the first one registered by the bootstrap
		// bundle is used, and an AssertionError reports that there is none.
		for (ServiceReference<?> r : ctx.getServiceReferences(CommandProvider.class.getName(), null)) {
			if (r.getBundle().getSymbolicName().equals("com.ibm.mm.framework.bootstrap")) {
				return ctx.getService(r);
			}
		}
		throw new AssertionError("no themes command");
	}

	/** Runs the console command "themes" of the provider and returns what it printed. */
	private static String themes(Object provider) throws Exception {
		final StringBuilder out = new StringBuilder();
		CommandInterpreter ci = (CommandInterpreter) Proxy.newProxyInstance(ThemeServiceBundleTest.class.getClassLoader(),
				new Class<?>[] { CommandInterpreter.class }, (p, m, a) -> m.getName().equals("println") ? out.append(a[0]).append('\n') : null);
		// The provider is typed as Object, so _themes is looked up on its runtime class and called
		// reflectively.
		provider.getClass().getMethod("_themes", CommandInterpreter.class).invoke(provider, ci);
		return out.toString();
	}

	private static HttpURLConnection get(String url) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		c.setInstanceFollowRedirects(false);
		return c;
	}

	private static String read(InputStream in) throws Exception {
		try {
			// The "\A" delimiter matches only at the start of the input, so next() returns the
			// whole stream as one token.
			return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
		} finally {
			in.close();
		}
	}

	private static Bundle bundle(String name) {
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

	/** A theme that is not registered gives a feed without entries. */
	@Test
	public void unknownThemeGivesAnEmptyFeed() throws Exception {
		HttpURLConnection c = get(base + "?theme=none");
		assertEquals(200, c.getResponseCode());
		String feed = read(c.getInputStream());
		// An unknown theme still gets a 200 feed whose id is "theme" but which has no entry
		// element.
		assertTrue(feed, feed.contains("<atom:id>theme</atom:id>") && !feed.contains("<atom:entry"));
	}
}
