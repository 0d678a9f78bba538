/*
 * Tests the XML persistence providers inside Equinox, and the file-store home on its own. run
 * starts the framework from a copy of the built config.ini and installs a bundle made on the spot,
 * whose class path is target/test-classes. That lets the nested Job class run on the framework's
 * packages; run calls one of its static methods by reflection with String arguments, then shuts
 * the framework down. Each test sets the space root property that locates the store. The ids that
 * create returns therefore point at data that is still on disk when readChangeDelete runs in a
 * later start. The file-store tests build FileStoreInstanceHomeImpl on a temporary folder without
 * a framework.
 */
package com.ibm.mm.server.persistence.xmlstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.mashups.ObjectID;
import com.ibm.mashups.model.provider.UserModelProvider;
import com.ibm.mashups.user.Group;
import com.ibm.mashups.user.User;
import com.ibm.mm.framework.persistence.Activator;
import com.ibm.mm.framework.persistence.filestore.FileStoreInstance;
import com.ibm.mm.framework.persistence.filestore.exceptions.FileStoreException;
import com.ibm.mm.framework.persistence.layout.LayoutContainerInstance;
import com.ibm.mm.framework.persistence.layout.LayoutControlInstance;
import com.ibm.mm.framework.persistence.layout.LayoutNodeInstance;
import com.ibm.mm.framework.persistence.layout.LayoutResourceHome;
import com.ibm.mm.framework.persistence.navigation.PageInstance;
import com.ibm.mm.framework.persistence.navigation.PageInstanceHome;
import com.ibm.mm.framework.persistence.navigation.SpacePageInstance;
import com.ibm.mm.framework.persistence.space.SpaceInstance;
import com.ibm.mm.framework.persistence.space.SpaceInstanceHome;
import com.ibm.mm.server.persistence.filestore.FileStoreInstanceHomeImpl;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

import org.eclipse.core.runtime.adaptor.EclipseStarter;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;

/**
 * Starts the shipped Equinox configuration twice on one space root: the first start stores a space
 * with two pages and a layout with a widget through the persistence providers that the persistence
 * bundle hands out; the second reads them back, changes one page and deletes the other.
 */
public class XmlPersistenceBundleTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Runs inside the framework, in a bundle of its own, on the providers of the persistence bundle.
     */
    public static class Job {

        private static User user() throws Exception {
            // getCurrentUser gets a proxy request whose getRemoteUser answers alice; every other
            // method on it returns null.
            UserModelProvider users = (UserModelProvider) com.ibm.mm.framework.model.Activator
                    .getModelProvider("com.ibm.mashups.model.user");
            // a user of the container: the one that a request carries
            return users.getCurrentUser((javax.servlet.http.HttpServletRequest) java.lang.reflect.Proxy.newProxyInstance(Job.class.getClassLoader(),
                    new Class<?>[] { javax.servlet.http.HttpServletRequest.class }, (proxy, method, args) -> "getRemoteUser".equals(method.getName()) ? "alice" : null));
        }

        private static Object home(String model) {
            // Looks the provider up by model name and returns its resource home; missingProviders
            // checks that the providers exist.
            return Activator.getPersistenceHandlerProvider("com.ibm.mm.framework.model." + model).getResourceHome();
        }

        private static ObjectID id(String id) {
            // Turns an identifier string from an earlier start back into an ObjectID.
            return Activator.getIdentificationService().generateID(id, null);
        }

        /**
         * @return the models of the persistence bundle's plugin.xml that have no provider, or whose
         *         provider gives no home (the file store's needs an access-control model provider,
         *         which no bundle contributes yet)
         */
        public static String missingProviders() {
            String missing = "";
            for (String model : new String[] { "ac", "catalog", "community", "filestore", "fragment", "layout",
                    "navigation", "preference", "space", "template", "theme", "wire" }) {
                // A model counts as missing when it has no provider or, except for filestore, when
                // the provider gives no home; && binds tighter than ||, so filestore's home is
                // never asked for.
                if (Activator.getPersistenceHandlerProvider("com.ibm.mm.framework.model." + model) == null
                        || !model.equals("filestore") && home(model) == null) {
                    missing += " " + model;
                }
            }
            return missing;
        }

        /**
         * @return the ids of the space, its two pages and the layout control, separated by spaces
         */
        public static String create() throws Exception {
            User user = user();
            List<Group> groups = Collections.emptyList();
            SpaceInstanceHome spaces = (SpaceInstanceHome) home("space");
            PageInstanceHome pages = (PageInstanceHome) home("navigation");
            LayoutResourceHome layouts = (LayoutResourceHome) home("layout");

            // The space is stored before the root page so the page can name its id, then stored
            // again once it knows the root navigation id.
            SpaceInstance space = spaces.create(user, groups);
            space.setObjectID(Activator.getIdentificationService().generateID());
            space.setOwnerID(user.getObjectID().getIdentifier());
            space.setTitle(Locale.ENGLISH, "Team space");
            space.store();
            // The cast needs create with argument 3 to return a space page; the plain pages below
            // use 0.
            SpacePageInstance root = (SpacePageInstance) pages.create(user, groups, 3);
            root.setObjectID(Activator.getIdentificationService().generateID());
            root.setUser(user.getObjectID());
            root.setSpaceID(space.getObjectID());
            root.setTitle(Locale.ENGLISH, "Team");
            root.store();
            space.setRootNavigationID(root.getObjectID());
            space.store();
            String ids = space.getObjectID().getIdentifier();
            ObjectID first = null;
            for (String title : new String[] { "One", "Two" }) {
                PageInstance page = pages.create(user, groups, 0);
                page.setObjectID(Activator.getIdentificationService().generateID());
                page.setUser(user.getObjectID());
                page.setTitle(Locale.ENGLISH, title);
                // The page is first stored under the root of the user's own navigation.
                page.setParentObjectID(pages.getRootByOwner(user, groups).getObjectID());
                page.store();
                // a page is made in the user's navigation, then moved into the space
                page.setParentObjectID(root.getObjectID());
                page.store();
                ids += " " + page.getObjectID().getIdentifier();
                if (first == null) {
                    // found anew: its id now names its folder in the space
                    first = pages.find(user, groups, page.getObjectID()).getObjectID();
                }
            }
            // The first page gets a control under its layout root, with the meta data widget=clock
            // that readChangeDelete reads back.
            LayoutContainerInstance layout = layouts.getRoot(first);
            LayoutControlInstance widget = layouts.createControl(first);
            widget.setParentObjectID(layout.getObjectID());
            widget.setMetaData("widget", "clock");
            widget.store();
            // The result reads "space pageOne pageTwo widget"; readChangeDelete uses only the
            // first three ids.
            return ids + " " + widget.getObjectID().getIdentifier();
        }

        /**
         * @return what was read back: space title, page titles and the widget of the first page,
         *         then, after renaming the first page and deleting the second, whether each exists
         */
        public static String readChangeDelete(String ids) throws Exception {
            String[] id = ids.split(" ");
            User user = user();
            List<Group> groups = Collections.emptyList();
            SpaceInstanceHome spaces = (SpaceInstanceHome) home("space");
            PageInstanceHome pages = (PageInstanceHome) home("navigation");
            LayoutResourceHome layouts = (LayoutResourceHome) home("layout");

            StringBuilder read = new StringBuilder();
            SpaceInstance space = spaces.find(user, groups, id(id[0]));
            read.append(space.getTitle(Locale.ENGLISH));
            PageInstance one = pages.find(user, groups, id(id[1]));
            PageInstance two = pages.find(user, groups, id(id[2]));
            read.append('|').append(one.getTitle(Locale.ENGLISH)).append('|').append(two.getTitle(Locale.ENGLISH));
            // Every child of the first page's layout root is taken as a control, and one widget
            // adds "|clock".
            for (LayoutNodeInstance node : layouts.findChildren(one.getObjectID(), layouts.getRoot(one.getObjectID()))) {
                read.append('|').append(((LayoutControlInstance) node).getMetaData().get("widget"));
            }
            one.setTitle(Locale.ENGLISH, "First");
            one.store();
            two.delete();
            // Found again after the changes, the first page has the title First, and the deleted
            // second one comes back as null, which prints as "null".
            read.append('|').append(pages.find(user, groups, id(id[1])).getTitle(Locale.ENGLISH));
            read.append('|').append(pages.find(user, groups, id(id[2])));
            return read.toString();
        }
    }

    private Object run(File conf, String method, Object... args) throws Exception {
        Properties saved = (Properties) System.getProperties().clone();
        System.clearProperty("osgi.configuration.area");
        System.clearProperty("org.osgi.framework.storage");
        BundleContext ctx = EclipseStarter.startup(new String[] { "-configuration", conf.getAbsolutePath() }, null);
        try {
            // The job folder sits next to the configuration folder and is rewritten on each run;
            // installing from a location that is already installed gives back the bundle there.
            File job = new File(conf.getParentFile(), "job");
            new File(job, "META-INF").mkdirs();
            // The external class path makes Job load from test-classes through the bundle, and
            // Import-Package lists every package Job's code needs from the framework.
            write(new File(job, "META-INF/MANIFEST.MF"), "Manifest-Version: 1.0\nBundle-ManifestVersion: 2\n"
                    + "Bundle-SymbolicName: test.persistence.job\nBundle-Version: 1.0.0\n"
                    + "Bundle-ClassPath: external:" + new File("target/test-classes").getAbsolutePath() + "\n"
                    + "Import-Package: javax.servlet,javax.servlet.http,com.ibm.mashups,com.ibm.mashups.model,com.ibm.mashups.model.provider,"
                    + "com.ibm.mashups.service,com.ibm.mashups.user,com.ibm.mm.framework.model,"
                    + "com.ibm.mm.framework.persistence,com.ibm.mm.framework.persistence.layout,"
                    + "com.ibm.mm.framework.persistence.navigation,com.ibm.mm.framework.persistence.space\n");
            Bundle bundle = ctx.installBundle("reference:" + job.toURI());
            bundle.start();
            // Every argument is passed as a String, so the method is looked up with that many
            // String parameters.
            Class<?>[] types = new Class<?>[args.length];
            java.util.Arrays.fill(types, String.class);
            // The class loaded by the bundle is not the test's own Job class; the method is
            // static, so it is invoked with null.
            return bundle.loadClass(Job.class.getName()).getMethod(method, types).invoke(null, args);
        } finally {
            EclipseStarter.shutdown();
            System.setProperties(saved);
        }
    }

    @Test
    public void spaceWithPagesAndLayoutIsStoredAsXmlAndReadBackInANewStart() throws Exception {
        File conf = tmp.newFolder("configuration");
        Files.copy(Paths.get("target/classes/equinox/config.ini"), new File(conf, "config.ini").toPath());
        File root = tmp.newFolder("store");
        System.setProperty("com.ibm.mashups.space.root", root.getAbsolutePath());
        try {
            // An empty result means every listed model has a provider with a home, apart from
            // filestore, whose home is not asked for.
            assertEquals("", run(conf, "missingProviders"));
            String ids = (String) run(conf, "create");
            // Create must have left at least three .xml files under the space root.
            long xmlFiles = Files.walk(root.toPath()).filter(p -> p.toString().endsWith(".xml")).count();
            assertTrue("XML files under the space root: " + xmlFiles, xmlFiles >= 3);
            // In order: the space title, both page titles, the widget, the renamed first page and
            // the deleted second one.
            assertEquals("Team space|One|Two|clock|First|null", run(conf, "readChangeDelete", ids));
        } finally {
            System.clearProperty("com.ibm.mashups.space.root");
        }
    }

    @Test
    public void spacePageKeepsItsLayoutWhereTheStoreLiesInAWorkspaceFolder() throws Exception {
        File conf = tmp.newFolder("configuration");
        Files.copy(Paths.get("target/classes/equinox/config.ini"), new File(conf, "config.ini").toPath());
        // the first "space" of the path is that of the folder's name, not the store's space folder
        System.setProperty("com.ibm.mashups.space.root", tmp.newFolder("workspace").getAbsolutePath());
        try {
            String ids = (String) run(conf, "create");
            assertEquals("Team space|One|Two|clock|First|null", run(conf, "readChangeDelete", ids));
        } finally {
            System.clearProperty("com.ibm.mashups.space.root");
        }
    }

    @Test
    public void fileStoreEntryWithPercentInItsNameIsCreatedAndFoundUnderThatName() throws Exception {
        // The home works on the folder files, with every other argument null.
        FileStoreInstanceHomeImpl store = new FileStoreInstanceHomeImpl(tmp.newFolder("files"), null, null, null, null);
        // The multi-argument URI constructor quotes the %, so getPath gives back the literal
        // 50%.txt; the single-argument constructor would reject "%.t" as a bad escape.
        URI uri = new URI(null, null, "/notes/50%.txt", null);
        assertEquals("/notes/50%.txt", store.create(uri, FileStoreInstance.Type.FILE, null, null).getPath());
        // On disk the file carries the literal name, not a decoded one.
        assertTrue(new File(tmp.getRoot(), "files/notes/50%.txt").isFile());
    }

    @Test
    public void fileStoreParentOfAFileIsItsFolder() throws Exception {
        FileStoreInstanceHomeImpl store = new FileStoreInstanceHomeImpl(tmp.newFolder("files"), null, null, null, null);
        URI uri = new URI("/docs/a.txt");
        store.create(uri, FileStoreInstance.Type.FILE, null, null);
        assertEquals("/docs", store.getParent(uri).getPath());
    }

    @Test
    public void fileStoreMoveWithoutOverwriteKeepsAnExistingDestination() throws Exception {
        FileStoreInstanceHomeImpl store = new FileStoreInstanceHomeImpl(tmp.newFolder("files"), null, null, null, null);
        URI a = new URI("/a.txt"), b = new URI("/b.txt");
        for (URI uri : new URI[] { a, b }) {
            store.create(uri, FileStoreInstance.Type.FILE, null, null);
            // Each file's content is its own path, so b.txt holds "/b.txt".
            store.update(uri, new ByteArrayInputStream(uri.getPath().getBytes(StandardCharsets.UTF_8)));
        }
        try {
            // Without overwrite, a move onto an existing file must throw FileStoreException;
            // afterwards b keeps its content and a still exists.
            store.move(a, b, false);
            fail("moved onto an existing file");
        } catch (FileStoreException expected) {
        }
        assertEquals("/b.txt", new String(Files.readAllBytes(new File(tmp.getRoot(), "files/b.txt").toPath()), StandardCharsets.UTF_8));
        assertTrue(new File(tmp.getRoot(), "files/a.txt").isFile());
    }

    private static void write(File file, String text) throws IOException {
        // The stream is closed in finally, even when the write fails.
        OutputStream out = new FileOutputStream(file);
        try {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        } finally {
            out.close();
        }
    }
}
