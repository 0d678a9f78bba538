/*
 * Deploys widget zips inside a real Equinox framework and checks what the widget registry and the
 * catalog feed report. Each test builds a zip, points com.ibm.mashups.space.root at a fresh store
 * folder and calls run(), which starts the framework from a new configuration area. run() then
 * installs a bundle whose class path is the test build output and calls one static method of Job
 * by name, through the bundle's class loader, so Job links against the framework's packages. Job's
 * methods report their outcome as a string, which the tests match. After each run the framework is
 * shut down and the system properties are restored, so the store folder is the only state passed
 * from one run to the next, and the restart test depends on that.
 */
package com.ibm.mm.framework.lightweight.deploy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.content.operations.registry.api.DefaultContext;
import com.ibm.mm.widgets.Activator;
import com.ibm.mm.widgets.deployment.DeploymentResult;
import com.ibm.mm.widgets.deployment.IWidgetDeployer;
import com.ibm.mm.widgets.registry.IWidgetInfo;
import com.ibm.mm.widgets.registry.LocalWidgetRegistry;
import com.ibm.wps.resolver.helper.servlet.CorServletContext;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Locale;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.eclipse.core.runtime.adaptor.EclipseStarter;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;

/**
 * Starts the shipped Equinox configuration and deploys a widget zip (an iWidget definition and its
 * script) through the zip deployer that the widgets bundle finds for the type "zip"; the widget is
 * then in the widget registry and in the catalog feed of the deployment; an archive with an entry outside
 * the application is refused.
 */
public class WidgetDeploymentTest {

    /**
     * A new temporary folder for each test, which holds the zips, the store, and each run's
     * configuration, data and job bundle folders.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Runs inside the framework, in a bundle of its own. */
    public static class Job {

        /**
         * @return the deployment's outcome, the widgets as the registry has them, the catalog feed
         */
        public static String deploy(String zip) throws Exception {
            // Asks the widgets bundle for the deployer it has for the type "zip"; the context
            // passed to it carries no request and the English locale.
            IWidgetDeployer deployer = Activator.lookupWidgetDeployer("zip");
            DeploymentResult result = new DeploymentResult();
            deployer.deployWidget(new CorServletContext(null, null, new DefaultContext(), Locale.ENGLISH, null),
                    new HashMap<String, String>(), result, new File(zip));
            // The result reads as the success flag, then one "|contributor provider widget" group
            // per registered widget, then "|" and the catalog feed, for example
            // "true|lightweight.contributor /users/anonymous/Widgets/hello.zip
            // /users/anonymous/Widgets/hello.zip/hello/hello.xml|<?xml...".
            StringBuilder out = new StringBuilder().append(result.isSuccess());
            return out.append(widgets()).append('|').append(result.getCatalogFeed()).toString();
        }

        /**
         * Two uploads of a widget zip of the same name go through the deployment request of the widgets bundle;
         * the first one is deployed and disposed before the second is deployed.
         *
         * @return the second deployment's outcome and the widgets as the registry has them
         */
        public static String uploadTwice(String zip) throws Exception {
            // DeploymentRequest is not imported by the job bundle, so it is loaded through the
            // widgets bundle and all its methods are called reflectively.
            Class<?> type = Activator.getBundle().loadClass("com.ibm.mm.widgets.internal.deployment.DeploymentRequest");
            // Both requests are built before either is deployed; the first is deployed and
            // disposed before the second is deployed, and the second is disposed even when its
            // deployment throws.
            Object first = upload(type, zip), second = upload(type, zip);
            type.getMethod("doDeployment").invoke(first);
            type.getMethod("dispose").invoke(first);
            try {
                // The flag is followed straight by the registry groups, with no catalog feed.
                return ((DeploymentResult) type.getMethod("doDeployment").invoke(second)).isSuccess() + widgets();
            } finally {
                type.getMethod("dispose").invoke(second);
            }
        }

        /** @return a deployment request of a multipart POST with the zip as its field widget */
        private static Object upload(Class<?> type, String zip) throws Exception {
            java.io.ByteArrayOutputStream form = new java.io.ByteArrayOutputStream();
            // A multipart body with the boundary XyZ and one part, the field "widget", carrying
            // the zip's own file name and bytes.
            form.write(("--XyZ\r\nContent-Disposition: form-data; name=\"widget\"; filename=\"" + new File(zip).getName()
                    + "\"\r\nContent-Type: application/zip\r\n\r\n").getBytes(StandardCharsets.UTF_8));
            form.write(Files.readAllBytes(Paths.get(zip)));
            form.write("\r\n--XyZ--\r\n".getBytes(StandardCharsets.UTF_8));
            final java.io.ByteArrayInputStream in = new java.io.ByteArrayInputStream(form.toByteArray());
            // Serves the form bytes; it reports finished once nothing is left, is always ready,
            // and ignores read listeners.
            final javax.servlet.ServletInputStream body = new javax.servlet.ServletInputStream() {
                public int read() {
                    return in.read();
                }
                public boolean isFinished() {
                    return in.available() == 0;
                }
                public boolean isReady() {
                    return true;
                }
                public void setReadListener(javax.servlet.ReadListener listener) {
                }
            };
            final int length = form.size();
            // Answers only the methods the request needs; every other method returns false when it
            // returns boolean, 0 when it returns int and null otherwise, since a null from a proxy
            // for a primitive return type throws a NullPointerException.
            Object request = java.lang.reflect.Proxy.newProxyInstance(Job.class.getClassLoader(),
                    new Class<?>[] { javax.servlet.http.HttpServletRequest.class }, (p, m, a) -> {
                        switch (m.getName()) {
                            case "getMethod": return "POST";
                            case "getContentType": return "multipart/form-data; boundary=XyZ";
                            case "getContentLength": return length;
                            case "getContentLengthLong": return (long) length;
                            case "getInputStream": return body;
                            case "getLocale": return Locale.ENGLISH;
                            default: return m.getReturnType() == boolean.class ? (Object) false : m.getReturnType() == int.class ? (Object) 0 : null;
                        }
                    });
            // Built through the class's first public constructor, with the method "POST", an empty
            // parameter map and a context that wraps the proxy request.
            return type.getConstructors()[0].newInstance(null, "POST", new HashMap<String, String[]>(), null,
                    new CorServletContext((javax.servlet.http.HttpServletRequest) request, null, new DefaultContext(), Locale.ENGLISH, null));
        }

        /**
         * @return the widgets as the registry has them: contributor, application and widget
         */
        public static String widgets() throws Exception {
            // Walks contributor, then provider, then widget, and appends "|contributor provider
            // widgetId" for each; with nothing registered the result is the empty string.
            StringBuilder out = new StringBuilder();
            LocalWidgetRegistry registry = LocalWidgetRegistry.getInstance();
            for (String contributor : registry.getWidgetContributors()) {
                for (String provider : registry.getProviderIds(contributor)) {
                    for (IWidgetInfo info : registry.getWidgetsInfo(contributor, provider)) {
                        out.append('|').append(contributor).append(' ').append(provider).append(' ').append(info.getWidgetId());
                    }
                }
            }
            return out.toString();
        }
    }

    /** Starts the shipped configuration (a new configuration area each time) and runs the job's method in it. */
    private Object run(String method, Object... args) throws Exception {
        // A new folder on each call, so each run starts from an empty configuration area and does
        // not reuse the previous run's installed bundles.
        File conf = tmp.newFolder();
        Files.copy(Paths.get("target/classes/equinox/config.ini"), new File(conf, "config.ini").toPath());
        // The snapshot is taken before the two keys are cleared, so the finally block puts back
        // the properties exactly as they were.
        Properties saved = (Properties) System.getProperties().clone();
        System.clearProperty("osgi.configuration.area");
        System.clearProperty("org.osgi.framework.storage");
        BundleContext ctx = EclipseStarter.startup(new String[] { "-configuration", conf.getAbsolutePath(), "-data",
                tmp.newFolder().getAbsolutePath() }, null);
        try {
            File job = tmp.newFolder();
            new File(job, "META-INF").mkdirs();
            // Bundle-ClassPath points at target/test-classes, so Job is loaded by this bundle's
            // class loader, separately from the test's own copy of the class, and Import-Package
            // names every package that Job's code and its reflective calls need.
            write(new File(job, "META-INF/MANIFEST.MF"), "Manifest-Version: 1.0\nBundle-ManifestVersion: 2\n"
                    + "Bundle-SymbolicName: test.widgets.job\nBundle-Version: 1.0.0\n"
                    + "Bundle-ClassPath: external:" + new File("target/test-classes").getAbsolutePath() + "\n"
                    + "Import-Package: com.ibm.content.operations.registry.api,com.ibm.mashups,com.ibm.mashups.catalog,"
                    + "com.ibm.mashups.model,com.ibm.mashups.model.provider,com.ibm.mm.framework.model,com.ibm.mm.framework.persistence,com.ibm.mm.framework.persistence.filestore,com.ibm.mm.widgets,"
                    + "com.ibm.mm.widgets.deployment,com.ibm.mm.widgets.registry,com.ibm.wps.resolver.helper.servlet,javax.servlet,javax.servlet.http,org.osgi.framework\n");
            Bundle bundle = ctx.installBundle("reference:" + job.toURI());
            bundle.start();
            // Every argument is a String, so the method is found by its name and its number of
            // String parameters; run("widgets") finds the no-argument widgets().
            Class<?>[] types = new Class<?>[args.length];
            java.util.Arrays.fill(types, String.class);
            return bundle.loadClass(Job.class.getName()).getMethod(method, types).invoke(null, args);
        } finally {
            // Runs even when the job throws, so the next run can start a new framework with the
            // original properties.
            EclipseStarter.shutdown();
            System.setProperties(saved);
        }
    }

    /**
     * Writes the definition under the given entry name and a script next to it, with ".xml"
     * replaced by ".js", for example "hello/hello.xml" and "hello/hello.js"; the definition text
     * always names the widget "hello".
     */
    private static File zip(File zip, String entry, String text) throws IOException {
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry(entry));
            out.write(("<iw:iwidget name=\"hello\" xmlns:iw=\"http://www.ibm.com/xmlns/prod/iWidget\" supportedModes=\"view\">"
                    + "<iw:itemSet id=\"idescriptor\"><iw:item id=\"title\" value=\"Hello\"/></iw:itemSet>"
                    + "<iw:resource uri=\"hello.js\"/><iw:content mode=\"view\"><![CDATA[<div>hi</div>]]></iw:content>"
                    + "</iw:iwidget>").getBytes(StandardCharsets.UTF_8));
            out.putNextEntry(new ZipEntry(entry.replace(".xml", ".js")));
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
        return zip;
    }

    @Test
    public void widgetZipIsDeployedIntoTheRegistryAndTheCatalog() throws Exception {
        File zip = zip(new File(tmp.getRoot(), "hello.zip"), "hello/hello.xml", "function hello() { return 'hi'; }");
        // Set before run() so that the framework started there sees the store folder; the finally
        // block clears it for the other tests.
        System.setProperty("com.ibm.mashups.space.root", tmp.newFolder("store").getAbsolutePath());
        try {
            String answer = (String) run("deploy", zip.getAbsolutePath());
            // The widget's path is the deploying user's Widgets folder, then the zip's name, then
            // the entry inside the zip.
            String widget = "/users/anonymous/Widgets/hello.zip/hello/hello.xml";
            assertTrue(answer, answer.startsWith("true|lightweight.contributor /users/anonymous/Widgets/hello.zip " + widget + "|<?xml"));
            assertTrue(answer, answer.contains("<atom:title xml:lang=\"en\">hello</atom:title>")
                    && answer.contains("<atom:link ext:rel=\"definition\" href=\"/mum/contenthandler/mm/dav/filestore/" + widget));
        } finally {
            System.clearProperty("com.ibm.mashups.space.root");
        }
    }

    @Test
    public void deployedWidgetsComeBackAfterARestart() throws Exception {
        System.setProperty("com.ibm.mashups.space.root", tmp.newFolder("store").getAbsolutePath());
        try {
            // Each deployment runs in its own framework start over the same store, and "hello" is
            // deployed twice; the fourth start only lists the registry.
            for (String name : new String[] { "hello", "bye", "hello" }) {   // hello deployed again
                run("deploy", zip(new File(tmp.getRoot(), name + ".zip"), name + "/" + name + ".xml", "var x;").getAbsolutePath());
            }
            String widgets = (String) run("widgets");
            for (String name : new String[] { "hello", "bye" }) {
                String app = "/users/anonymous/Widgets/" + name + ".zip", widget = "|lightweight.contributor " + app + " " + app + "/" + name + "/" + name + ".xml";
                // indexOf equals lastIndexOf when the group occurs once, and also when it is
                // absent (-1), which is why the next line checks that it is present.
                assertEquals(widgets, widgets.indexOf(widget), widgets.lastIndexOf(widget));   // listed once
                assertTrue(widgets, widgets.contains(widget));
            }
        } finally {
            System.clearProperty("com.ibm.mashups.space.root");
        }
    }

    @Test
    public void twoUploadsOfTheSameNameAreBothDeployed() throws Exception {
        File zip = zip(new File(tmp.getRoot(), "hello.zip"), "hello/hello.xml", "var x;");
        System.setProperty("com.ibm.mashups.space.root", tmp.newFolder("store").getAbsolutePath());
        try {
            String answer = (String) run("uploadTwice", zip.getAbsolutePath());
            assertTrue(answer, answer.startsWith("true|lightweight.contributor /users/anonymous/Widgets/hello.zip "));
        } finally {
            System.clearProperty("com.ibm.mashups.space.root");
        }
    }

    @Test
    public void zipWithAnEntryOutsideTheApplicationIsRefused() throws Exception {
        // The entry "../evil.xml" would lie outside the application's folder; "false|" means the
        // deployment failed and the registry lists no widgets.
        File zip = zip(new File(tmp.getRoot(), "evil.zip"), "../evil.xml", "alert('x')");
        System.setProperty("com.ibm.mashups.space.root", tmp.newFolder("store").getAbsolutePath());
        try {
            assertEquals("false|", run("deploy", zip.getAbsolutePath()));
        } finally {
            System.clearProperty("com.ibm.mashups.space.root");
        }
    }

    @Test
    public void catalogTitleWithAnEntityKeepsItsSpaces() throws Exception {
        File zip = zip(new File(tmp.getRoot(), "hello.zip"), "hello/hello.xml", "var x;");
        // Opens the zip as a zip file system and adds catalog.xml at its root; the archive is
        // written when the file system closes, before the deployment reads it.
        try (java.nio.file.FileSystem fs = java.nio.file.FileSystems.newFileSystem(zip.toPath(), (ClassLoader) null)) {
            // The title holds an escaped ampersand between spaces, which the catalog feed must
            // keep as "Tom &amp; Jerry".
            Files.write(fs.getPath("catalog.xml"), ("<catalog><category name=\"fun\"><entry id=\"hello\" unique-name=\"hello\">"
                    + "<title><nls-string lang=\"en\">Tom &amp; Jerry</nls-string></title>"
                    + "<definition>hello/hello.xml</definition></entry></category></catalog>").getBytes(StandardCharsets.UTF_8));
        }
        System.setProperty("com.ibm.mashups.space.root", tmp.newFolder("store").getAbsolutePath());
        try {
            String answer = (String) run("deploy", zip.getAbsolutePath());
            assertTrue(answer, answer.contains("<model:title><base:nls-string xml:lang=\"en\">Tom &amp; Jerry</base:nls-string></model:title>"));
        } finally {
            System.clearProperty("com.ibm.mashups.space.root");
        }
    }

    @Test
    public void damagedZipIsNotDeployed() throws Exception {
        File zip = zip(new File(tmp.getRoot(), "hello.zip"), "hello/hello.xml", "var x;");
        byte[] whole = Files.readAllBytes(zip.toPath());
        // Keeps only the first half of the bytes, so the zip's central directory, which is stored
        // at the end of the file, is lost.
        Files.write(zip.toPath(), java.util.Arrays.copyOf(whole, whole.length / 2));   // cut off in transfer
        System.setProperty("com.ibm.mashups.space.root", tmp.newFolder("store").getAbsolutePath());
        try {
            assertEquals("false|", run("deploy", zip.getAbsolutePath()));
        } finally {
            System.clearProperty("com.ibm.mashups.space.root");
        }
    }

    private static void write(File file, String text) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
    }
}
