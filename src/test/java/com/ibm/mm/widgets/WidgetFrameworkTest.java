/*
 * Setup writes a contributing bundle into a temporary folder and boots the framework from a copy
 * of the built config.ini. It then mounts the bridge's servlet in a Jetty context at /mum and
 * waits for it to answer; only after that does it install the contributing bundle. Tests reach
 * classes inside framework bundles through those bundles' class loaders and call them
 * reflectively. System properties are copied before startup and restored on shutdown, so the next
 * framework started in the same JVM does not inherit them.
 */
package com.ibm.mm.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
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
 * Starts the shipped Equinox configuration with a bundle that contributes a widget and its category, a
 * Dojo package and a style sheet to the widgets bundle; the widget is listed by the registry console
 * command, the package by the widget support script and the style sheet is served with its urls put
 * under the context root (the servlets are served by the bridge in Jetty).
 */
public class WidgetFrameworkTest {

    /**
     * A class rule keeps the folder for the whole class, so the framework's configuration and
     * workspace exist until stop() has shut it down.
     */
    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Static because the bridge calls WebApp.registerProxyServlet on an object of its own, and
     * that call must reach the context built in start().
     */
    private static ServletContextHandler web;
    private static Server server;
    private static BundleContext ctx;
    private static Properties saved;
    private static String base;

    /** The web application side: the bridge hands it its servlet. */
    public static class WebApp {
        public void registerProxyServlet(HttpServlet servlet) {
            ServletHolder holder = new ServletHolder(servlet);
            // Init order 1 makes Jetty initialise the servlet when the context starts instead of
            // on its first request.
            holder.setInitOrder(1);
            web.addServlet(holder, "/*");
        }
    }

    @BeforeClass
    public static void start() throws Exception {
        File conf = tmp.newFolder("configuration");
        // The framework writes its state into this temporary configuration area, so the built
        // config.ini itself is never changed; the file must already exist under target/classes.
        Files.copy(Paths.get("target/classes/equinox/config.ini"), new File(conf, "config.ini").toPath());
        File contrib = tmp.newFolder("contrib");
        new File(contrib, "META-INF").mkdir();
        new File(contrib, "web").mkdir();
        // The extension registry takes extensions only from bundles declared singleton, hence
        // singleton:=true.
        write(new File(contrib, "META-INF/MANIFEST.MF"), "Manifest-Version: 1.0\nBundle-ManifestVersion: 2\n"
                + "Bundle-SymbolicName: test.clock;singleton:=true\nBundle-Version: 1.0.0\n");
        // The absolute url is what the served copy must show rewritten under /mum.
        write(new File(contrib, "web/clock.css"), ".clock { background: url('/clock/face.png'); }\n");
        // Two urls on one line, for the test that each of them is rewritten.
        write(new File(contrib, "web/faces.css"), ".clock { background: url('/clock/day.png'), url('/clock/night.png'); }\n");
        // One category, one widget in it, one Dojo package and three resources. No file is written
        // for web/hands.css, which the not-found test relies on.
        write(new File(contrib, "plugin.xml"), "<?xml version=\"1.0\"?><plugin>"
                + "<extension point=\"com.ibm.mm.widgets.iwidget\"><category id=\"tools\" name=\"Tools\"/>"
                + "<iWidget id=\"clock\" definitionUrl=\"/clock/clock.xml\" category=\"tools\">"
                + "<title><nls-string lang=\"en\">Clock</nls-string></title></iWidget></extension>"
                + "<extension point=\"com.ibm.mm.widgets.dojoPackage\"><package id=\"clock\" path=\"clock\"/></extension>"
                + "<extension point=\"com.ibm.mm.widgets.resource\"><resource alias=\"/clock/clock.css\" path=\"web/clock.css\"/>"
                + "<resource alias=\"/clock/faces.css\" path=\"web/faces.css\"/>"
                + "<resource alias=\"/clock/hands.css\" path=\"web/hands.css\"/>"
                + "</extension></plugin>");

        // These are cleared before the copy is taken, so neither a value left by an earlier run
        // nor one set by this startup comes back on restore.
        System.clearProperty("osgi.configuration.area");
        System.clearProperty("org.osgi.framework.storage");
        // EclipseStarter sets many system properties of its own; this copy lets stop() put the JVM
        // back as it was.
        saved = (Properties) System.getProperties().clone();
        // The returned context belongs to the system bundle; it is used to look up bundles,
        // services and to install the contributing bundle.
        ctx = EclipseStarter.startup(new String[] { "-configuration", conf.getAbsolutePath(), "-data",
                tmp.newFolder("workspace").getAbsolutePath() }, null);
        server = new Server(0);
        web = new ServletContextHandler();
        web.setContextPath("/mum");
        server.setHandler(web);
        // The Activator lives inside the bridge bundle, so it is loaded through that bundle and
        // invoked reflectively; the callback is registered before Jetty starts.
        bundle("com.ibm.mm.was.http.servletbridge").loadClass("com.ibm.mm.was.http.servletbridge.internal.Activator")
                .getMethod("registerWebAppCallback", Object.class).invoke(null, new WebApp());
        server.start();
        // The context path is part of base, so every test path is relative to the context root.
        base = "http://127.0.0.1:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + "/mum";
        get("/fileupload/getFileInfo?widgetId=none");
        // A "reference:" location makes the framework use the folder in place instead of copying
        // it into its storage.
        ctx.installBundle("reference:" + contrib.toURI()).start();
    }

    @AfterClass
    public static void stop() throws Exception {
        // Jetty stops first and the framework after it. Properties are restored last, once nothing
        // started by this class is still running.
        server.stop();
        EclipseStarter.shutdown();
        System.setProperties(saved);
    }

    @Test
    public void contributedWidgetIsInTheRegistry() throws Exception {
        // Keeps the command provider registered by the widgets bundle; if none is found, provider
        // stays null and the reflective call in command() fails.
        Object provider = null;
        for (ServiceReference<?> r : ctx.getServiceReferences(CommandProvider.class.getName(), null)) {
            if (r.getBundle().getSymbolicName().equals("com.ibm.mm.widgets")) {
                provider = ctx.getService(r);
            }
        }
        String listing = command(provider);
        // The listing nests by tab: contributor namespace, then bundle name, then widget id.
        assertTrue(listing, listing.contains("plugin.contributor\n\ttest.clock\n\t\tclock\n"));
        String info = command(provider, "clock");
        assertTrue(info, info.contains("Unique Name:clock\n") && info.contains("Definition Url:/clock/clock.xml\n")
                && info.contains("Title:Clock\n"));
        // An unknown id yields only this one-line message.
        assertEquals("Unable to find widget with id nothing\n", command(provider, "nothing"));
    }

    @Test
    public void widgetSupportScriptRegistersThePackages() throws Exception {
        // get puts the status in front of the body, hence "200 " before the script text; both the
        // context root and the module path carry /mum.
        String script = get("/clock/any.ibm.widgets.support.js");
        assertTrue(script, script.startsWith("200 if ( typeof dojo.widgetSupport == 'undefined' ){")
                && script.contains("contextRoot: '/mum'")
                && script.contains("dojo.registerModulePath(\"clock\",\"/mum/clock\");"));
    }

    @Test
    public void resourceIsServedWithItsUrlsUnderTheContextRoot() throws Exception {
        // '/clock/face.png' comes back as '/mum/clock/face.png'.
        assertEquals("200 .clock { background: url('/mum/clock/face.png'); }\n", get("/clock/clock.css"));
    }

    /** Each url of a line with several is put under the context root. */
    @Test
    public void resourceWithSeveralUrlsOnALineHasEachUnderTheContextRoot() throws Exception {
        assertEquals("200 .clock { background: url('/mum/clock/day.png'), url('/mum/clock/night.png'); }\n",
                get("/clock/faces.css"));
    }

    /** A resource whose path names no file of its bundle is not found. */
    @Test
    public void resourceWithoutItsFileIsNotFound() throws Exception {
        get("/clock/clock.css"); // the bundle's resources are registered
        // A direct request, not get, because get would retry for its full 10 s before returning a
        // 404.
        assertEquals(404, ((HttpURLConnection) new URL(base + "/clock/hands.css").openConnection()).getResponseCode());
    }

    /** A bundle's widget leaves its category when the bundle is uninstalled. */
    @Test
    public void uninstalledBundlesWidgetLeavesItsCategory() throws Exception {
        // A second bundle whose widget names category "games" but declares no category element of
        // its own.
        File games = tmp.newFolder("games");
        new File(games, "META-INF").mkdir();
        write(new File(games, "META-INF/MANIFEST.MF"), "Manifest-Version: 1.0\nBundle-ManifestVersion: 2\n"
                + "Bundle-SymbolicName: test.games;singleton:=true\nBundle-Version: 1.0.0\n");
        write(new File(games, "plugin.xml"), "<?xml version=\"1.0\"?><plugin><extension point=\"com.ibm.mm.widgets.iwidget\">"
                + "<iWidget id=\"chess\" definitionUrl=\"/games/chess.xml\" category=\"games\"/></extension></plugin>");
        Bundle b = ctx.installBundle("reference:" + games.toURI());
        b.start();
        // A static method of the widgets bundle's Activator, reached through that bundle's class
        // loader.
        Object manager = bundle("com.ibm.mm.widgets").loadClass("com.ibm.mm.widgets.Activator")
                .getMethod("getWidgetExtensionManager").invoke(null);
        java.lang.reflect.Method widgets = manager.getClass().getMethod("getWidgets", String.class);
        // the registry tells its listeners of the addition, as of the removal, on a thread of its own
        int found = 0;
        // Polls up to 100 times, 50 ms apart (about 5 s). The count is assigned inside the
        // condition, so the last value read is the one asserted.
        for (int i = 0; i < 100 && (found = ((java.util.List<?>) widgets.invoke(manager, "games")).size()) != 1; i++) {
            Thread.sleep(50);
        }
        assertEquals(1, found);
        // Uninstalling the bundle removes its contributions, which the loop below waits to see.
        b.uninstall();
        // the registry tells its listeners of the removal on a thread of its own
        int left = 1;
        for (int i = 0; i < 100 && (left = ((java.util.List<?>) widgets.invoke(manager, "games")).size()) != 0; i++) {
            Thread.sleep(50);
        }
        assertEquals(0, left);
    }

    /** Runs the console command localIWidgetRegistry with the arguments; returns what it printed. */
    private static String command(Object provider, String... args) throws Exception {
        // out collects everything the command prints; next is a one-element array so the lambda
        // can advance the argument index.
        final StringBuilder out = new StringBuilder();
        final int[] next = { 0 };
        // The proxy answers only nextArgument and the print methods; every other interface method
        // returns null.
        CommandInterpreter ci = (CommandInterpreter) Proxy.newProxyInstance(WidgetFrameworkTest.class.getClassLoader(),
                new Class<?>[] { CommandInterpreter.class }, (p, m, a) -> {
                    if (m.getName().equals("nextArgument")) {
                        // Hands out the arguments in order, then null, which marks the end of
                        // arguments for the command.
                        return next[0] < args.length ? args[next[0]++] : null;
                    }
                    if (m.getName().startsWith("print")) {
                        // println() with no arguments adds "\n"; println(x) adds x and "\n";
                        // print(x) adds x alone. For example, println("a") then print("b") gives
                        // "a\nb".
                        out.append(a == null ? "\n" : a[0]).append(m.getName().equals("println") && a != null ? "\n" : "");
                    }
                    return null;
                });
        // Equinox console commands are methods named "_" plus the command name that take a
        // CommandInterpreter; the call is reflective because the provider's class comes from a
        // bundle class loader.
        provider.getClass().getMethod("_localIWidgetRegistry", CommandInterpreter.class).invoke(provider, ci);
        return out.toString();
    }

    /** Waits up to 10 s for the path to answer 200; returns "status body". */
    private static String get(String path) throws Exception {
        int status = 0;
        // Retries every 100 ms until the path answers 200 or 10 s have passed.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(100)) {
            HttpURLConnection c = (HttpURLConnection) new URL(base + path).openConnection();
            status = c.getResponseCode();
            if (status == 200) {
                try (InputStream in = c.getInputStream()) {
                    return status + " " + new Scanner(in, "UTF-8").useDelimiter("\\A").next();
                }
            }
        }
        // After a timeout only the last status is returned, such as "404" with no body, so a
        // failed equality check shows the status.
        return String.valueOf(status);
    }

    private static Bundle bundle(String name) {
        // Returns the first bundle with that symbolic name; throwing AssertionError fails the
        // calling test or setup.
        for (Bundle b : ctx.getBundles()) {
            if (name.equals(b.getSymbolicName())) {
                return b;
            }
        }
        throw new AssertionError("not installed: " + name);
    }

    private static void write(File f, String s) throws Exception {
        // The files are written in UTF-8.
        Files.write(f.toPath(), s.getBytes(StandardCharsets.UTF_8));
    }
}
