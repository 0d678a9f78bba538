/*
 * Tests migration commands in two ways. Console commands run by starting Equinox from the built
 * config.ini and calling the migration Activator's underscore method, with a proxy interpreter
 * that collects what it prints. Web commands run by starting Jetty on the internal web app and
 * calling /commands over HTTP with basic credentials. Both take the space root and JNDI settings
 * from system properties that settings() sets, and each run restores every system property and the
 * context class loader afterwards. Each test first builds its Derby databases under
 * target/mashupsdb from the CREATE TABLE lines of MASHUPS.sql, emptying tables that already exist,
 * so it starts on empty tables.
 */
package com.ibm.mm.server.migration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Base64;
import java.util.Properties;
import java.util.Scanner;

import org.eclipse.core.runtime.adaptor.EclipseStarter;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;
import org.eclipse.osgi.framework.console.CommandInterpreter;
import org.eclipse.osgi.framework.console.CommandProvider;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;

/**
 * Runs a migration command of the console in the shipped Equinox configuration, on the Derby
 * database that README's JNDI settings name (jdbc/mashupDS), made from the shipped schema; a web command of it
 * through the mashup server's /commands.
 */
public class MigrationCommandsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** The space root with the migration settings and README's JNDI names, as system properties; returns the ones before. */
    private Properties settings() throws Exception {
        // Cloned before anything changes, so the callers' finally blocks can put back every
        // property, including the two cleared here.
        Properties saved = (Properties) System.getProperties().clone();
        // Clears both properties so the framework takes its configuration and storage from the
        // -configuration argument of this start, not from values an earlier start in this JVM left
        // behind.
        System.clearProperty("osgi.configuration.area");
        System.clearProperty("org.osgi.framework.storage");
        File store = tmp.newFolder("store");
        // Points the space root at a fresh folder; the commands read the two copied property files
        // from its migration subfolder.
        System.setProperty("com.ibm.mashups.space.root", store.getAbsolutePath());
        new File(store, "migration").mkdir();
        for (String settings : new String[] { "migration30to3001.properties", "migration2002to3001.properties" }) {
            Files.copy(Paths.get("055_migration/src/main/resources/mashups/migration", settings),
                    new File(store, "migration/" + settings).toPath());
        }
        // Simple-JNDI reads its names from the shipped jndi folder, and "/" as separator lets a
        // name such as jdbc/mashupDS resolve.
        System.setProperty("java.naming.factory.initial", "org.osjava.sj.SimpleJndiContextFactory");
        System.setProperty("org.osjava.sj.root", "055_migration/src/main/resources/mashups/jndi");
        System.setProperty("jndi.syntax.separator", "/");
        return saved;
    }

    /** Runs one console command of the migration bundle in the started framework; returns what it printed. */
    private String console(String command) throws Exception {
        // TemporaryFolder.newFolder throws if the folder already exists, so console can run only
        // once per test.
        File conf = tmp.newFolder("configuration");
        Files.copy(Paths.get("target/classes/equinox/config.ini"), new File(conf, "config.ini").toPath());
        // the JNDI factory is found through the context class loader that the framework starts on
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        Thread.currentThread().setContextClassLoader(getClass().getClassLoader());
        Properties saved = settings();
        BundleContext ctx = EclipseStarter.startup(new String[] { "-configuration", conf.getAbsolutePath() }, null);
        try {
            StringBuilder out = new StringBuilder();
            // Only println calls reach the buffer, each adding its first argument and a newline;
            // every other call returns null and records nothing.
            CommandInterpreter ci = (CommandInterpreter) Proxy.newProxyInstance(getClass().getClassLoader(),
                    new Class<?>[] { CommandInterpreter.class },
                    (p, m, a) -> m.getName().equals("println") ? out.append(a[0]).append('\n') : null);
            // Goes through every CommandProvider service and calls only the one whose class
            // carries the migration Activator's name. Names are compared instead of classes
            // because the bundle loads that class through its own class loader, not the test's.
            for (ServiceReference<?> ref : ctx.getServiceReferences(CommandProvider.class.getName(), null)) {
                Object provider = ctx.getService(ref);
                if (provider.getClass().getName().equals(Activator.class.getName())) {
                    // A console command is a public method named with a leading underscore that
                    // takes the interpreter, so "createInternalIdForGroup" calls
                    // _createInternalIdForGroup.
                    provider.getClass().getMethod("_" + command, CommandInterpreter.class).invoke(provider, ci);
                }
            }
            return out.toString();
        } finally {
            // The framework is shut down before the properties and class loader are restored, so
            // it does not run on the restored settings.
            EclipseStarter.shutdown();
            System.setProperties(saved);
            Thread.currentThread().setContextClassLoader(loader);
        }
    }

    /** GET, or POST of the Atom entry, as ann; returns the reply. */
    private static String send(String url, String entry) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        // Every request carries basic credentials for the user ann, encoded in Base64.
        c.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString("ann:annpw".getBytes("UTF-8")));
        // With an entry, setDoOutput turns the request into a POST with an Atom body; without one,
        // it stays a GET.
        if (entry != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/atom+xml");
            c.getOutputStream().write(entry.getBytes("UTF-8"));
        }
        // The \A delimiter makes next() return the whole reply; an error status makes
        // getInputStream throw, so a failed request ends the test with an exception.
        return new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next();
    }

    /** The database of the JNDI name under jdbc/, with the shipped schema's tables, empty. */
    private static Connection database(String name) throws Exception {
        // The name becomes the database directory under target/mashupsdb, which matches the JNDI
        // name it is looked up by; create=true makes it when it is missing.
        Connection db = DriverManager.getConnection("jdbc:derby:target/mashupsdb/" + name + ";create=true");
        Statement sql = db.createStatement();
        for (String line : Files.readAllLines(Paths.get("055_migration/src/main/resources/mashups/MASHUPS.sql"))) {
            if (line.startsWith("CREATE TABLE ")) {
                // The table name is the third word of the line and includes its schema, so "CREATE
                // TABLE MASHUPS.ACCOUNT (" gives MASHUPS.ACCOUNT; the metadata lookup then drops
                // the "MASHUPS." part.
                String table = line.split(" ")[2];
                if (db.getMetaData().getTables(null, "MASHUPS", table.substring("MASHUPS.".length()), null).next()) {
                    sql.execute("DELETE FROM " + table);
                } else {
                    // Drops the last character of the line, the statement's terminator, before
                    // running the CREATE TABLE.
                    sql.execute(line.substring(0, line.length() - 1));
                }
            }
        }
        return db;
    }

    @Test
    public void createInternalIdForGroupGivesEachGroupAnAccountAndRenamesItsMembers() throws Exception {
        try (Connection db = database("mashupDS")) {
            Statement sql = db.createStatement();
            sql.execute("INSERT INTO MASHUPS.AC_RESOURCE (OID) VALUES ('a1')");
            // Role r1 holds the group editors (type 1) and the user alice (type 0); r2 holds only
            // the group allAuthenticatedUsers.
            sql.execute("INSERT INTO MASHUPS.AC_ROLE (AC_RESOURCE_OID, ROLE_OID) VALUES ('a1', 'r1'), ('a1', 'r2')");
            sql.execute("INSERT INTO MASHUPS.AC_MEMBER VALUES ('r1', 'editors', 1), ('r1', 'alice', 0), "
                    + "('r2', 'allAuthenticatedUsers', 1)");

            assertTrue(console("createInternalIdForGroup").contains("Create internal id for each group successful."));

            ResultSet account = sql.executeQuery("SELECT OID, EXTERNAL_ID FROM MASHUPS.ACCOUNT");
            assertTrue(account.next());
            assertEquals("editors", account.getString(2));
            String oid = account.getString(1);
            // Only editors gets an account; allAuthenticatedUsers gets none.
            assertTrue(!account.next());
            // Ordering by MEMBER_TYPE puts alice (0) before the group row (1), whose member id is
            // now the new account's OID with "_group_uniqueID" appended.
            ResultSet members = sql.executeQuery(
                    "SELECT MEMBER_UID FROM MASHUPS.AC_MEMBER WHERE ROLE_OID = 'r1' ORDER BY MEMBER_TYPE");
            members.next();
            assertEquals("alice", members.getString(1));
            members.next();
            assertEquals(oid + "_group_uniqueID", members.getString(1));
        }
    }

    @Test
    public void createInternalIdForGroupKeepsAGroupsIdAndGivesAGroupStoredWithTheSuffixOne() throws Exception {
        try (Connection db = database("mashupDS")) {
            Statement sql = db.createStatement();
            sql.execute("INSERT INTO MASHUPS.AC_RESOURCE (OID) VALUES ('a1')");
            sql.execute("INSERT INTO MASHUPS.AC_ROLE (AC_RESOURCE_OID, ROLE_OID) VALUES ('a1', 'r1')");
            // editors got its id g1 in an earlier run; staff is stored with the suffix on its name
            sql.execute("INSERT INTO MASHUPS.ACCOUNT (OID, EXTERNAL_ID, CREATED, MODIFIED, STATE) VALUES ('g1', 'editors', 1, 1, 1)");
            // g1_group_uniqueID refers to the existing account g1, while staff_group_uniqueID
            // carries a name with the suffix.
            sql.execute("INSERT INTO MASHUPS.AC_MEMBER VALUES ('r1', 'g1_group_uniqueID', 1), ('r1', 'staff_group_uniqueID', 1)");

            assertTrue(console("createInternalIdForGroup").contains("Create internal id for each group successful."));

            // Exactly one account besides g1 is made, for staff, and g1 keeps its id.
            ResultSet account = sql.executeQuery("SELECT OID FROM MASHUPS.ACCOUNT WHERE OID <> 'g1'");
            assertTrue(account.next());
            String oid = account.getString(1);
            assertTrue(!account.next());
            // The staff row now holds the new account's OID with the suffix, and it is the only
            // member row besides g1's.
            ResultSet members = sql.executeQuery("SELECT MEMBER_UID FROM MASHUPS.AC_MEMBER WHERE MEMBER_UID <> 'g1_group_uniqueID'");
            assertTrue(members.next());
            assertEquals(oid + "_group_uniqueID", members.getString(1));
            assertTrue(!members.next());
        }
    }

    @Test
    public void migrate2002DatabaseCopiesAPageWithoutATheme() throws Exception {
        try (Connection source = database("mashupDS20"); Connection target = database("mashupDS")) {
            source.createStatement().execute("INSERT INTO MASHUPS.NAVNODE (OID, OWNER_OID, BYTE_COUNT, IS_ZIPPED, "
                    + "CREATED, MODIFIED, STATE) VALUES ('p1', 'alice', 0, 0, 1, 1, 0)");

            assertTrue(console("migrate2002Database").contains("Migrating the 2.0.0.2 database successful."));

            ResultSet rows = target.createStatement().executeQuery("SELECT OID, THEME_ID, THEME_NAME FROM MASHUPS.NAVNODE");
            assertTrue(rows.next());
            // The page's theme id and theme name stay null after the copy.
            assertEquals("p1 null null", rows.getString(1) + " " + rows.getString(2) + " " + rows.getString(3));
        }
    }

    @Test
    public void migrate2002DatabaseCopiesSpacesAndPagesUnderTheirOwnersNewIds() throws Exception {
        try (Connection source = database("mashupDS20"); Connection target = database("mashupDS")) {
            Statement sql = source.createStatement();
            // Space s1 owned by alice, whose root page p1 carries the theme defaultTheme named
            // blue.
            sql.execute("INSERT INTO MASHUPS.SPACENODE (OID, OWNER_OID, ROOTNAV_OID, CREATED, MODIFIED, STATE) "
                    + "VALUES ('s1', 'alice', 'p1', 1, 1, 0)");
            sql.execute("INSERT INTO MASHUPS.NAVNODE (OID, OWNER_OID, THEME_ID, THEME_NAME, BYTE_COUNT, IS_ZIPPED, "
                    + "CREATED, MODIFIED, STATE) VALUES ('p1', 'alice', 'defaultTheme', 'blue', 0, 0, 1, 1, 0)");
            // the access control of a space: its role and the role's member, in both databases (an earlier run)
            for (Statement db : new Statement[] { sql, target.createStatement() }) {
                db.execute("INSERT INTO MASHUPS.AC_RESOURCE (OID, OWNER_UID, RESOURCE_OID) VALUES ('a1', 'alice', 's1')");
                db.execute("INSERT INTO MASHUPS.AC_ROLE (AC_RESOURCE_OID, ROLE_OID) VALUES ('a1', 'r1')");
                db.execute("INSERT INTO MASHUPS.AC_MEMBER VALUES ('r1', 'alice', 0)");
            }
            // A page old with its title row, already in the target before the migration runs.
            target.createStatement().execute("INSERT INTO MASHUPS.NAVNODE (OID) VALUES ('old')");
            target.createStatement().execute("INSERT INTO MASHUPS.NAVNODE_LOD (RESOURCE_OID, TITLE) VALUES ('old', 'Old')");

            assertTrue(console("migrate2002Database").contains("Migrating the 2.0.0.2 database successful."));

            ResultSet account = target.createStatement().executeQuery(
                    "SELECT OID FROM MASHUPS.ACCOUNT WHERE EXTERNAL_ID = 'alice'");
            assertTrue(account.next());
            // Owners are rewritten to alice's new account OID with "_user_uniqueID" appended.
            String owner = account.getString(1) + "_user_uniqueID";
            ResultSet rows = target.createStatement().executeQuery("SELECT S.OID, S.OWNER_OID, N.OID, N.OWNER_OID, "
                    + "N.THEME_ID FROM MASHUPS.SPACENODE S, MASHUPS.NAVNODE N");
            assertTrue(rows.next());
            // The cross join gives a single row only when each table holds exactly one row, so old
            // is gone; the theme id defaultTheme is copied as default.
            assertEquals("s1 " + owner + " p1 " + owner + " default", rows.getString(1) + " " + rows.getString(2)
                    + " " + rows.getString(3) + " " + rows.getString(4) + " " + rows.getString(5));
            assertTrue(!rows.next());
            // the old rows went with their parents: each row is there once
            ResultSet kept = target.createStatement().executeQuery("SELECT (SELECT COUNT(*) FROM MASHUPS.AC_ROLE), "
                    + "(SELECT COUNT(*) FROM MASHUPS.AC_MEMBER), (SELECT COUNT(*) FROM MASHUPS.NAVNODE_LOD) FROM SYSIBM.SYSDUMMY1");
            kept.next();
            // One role and one member show that the access-control rows present in both databases
            // are not doubled; 0 title rows show that old's title went with it.
            assertEquals("1 1 0", kept.getInt(1) + " " + kept.getInt(2) + " " + kept.getInt(3));
        }
    }

    @Test
    public void populateEventNamesAndCreateModelsRunThroughTheWebCommandsOfTheMashupServerForAUser() throws Exception {
        try (Connection db = database("mashupDS")) {
            // The web app reads the same space root and JNDI settings that the console runs use.
            Properties saved = settings();
            // the web app's class loader, over which the JNDI factory is found, has the context class loader as parent
            ClassLoader loader = Thread.currentThread().getContextClassLoader();
            Thread.currentThread().setContextClassLoader(getClass().getClassLoader());
            Server server = new Server(0);
            WebAppContext web = new WebAppContext("061_internal/src/main/webapp", "/mum");
            // With parent priority, the web app takes classes from the test's class path first.
            web.setParentLoaderPriority(true);
            server.setHandler(web);
            server.start();
            try {
                String base = "http://127.0.0.1:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + "/mum";
                URL url = new URL(base + "/commands?command=populateEventNames");
                // The same request without credentials is answered with 401.
                assertEquals(401, ((HttpURLConnection) url.openConnection()).getResponseCode());
                assertEquals("<html><body><pre>Populating the event names of the wires started.\n"
                        + "Populating the event names of the wires successful.\n</pre></body></html>", send(url.toString(), null));

                // createModels lays out a page of the navigation model, whose NAVNODE row it reads, in the page's template
                String space = send(base + "/mycontenthandler?uri=space:collection", "<atom:entry xmlns:atom=\"http://www.w3.org/2005/Atom\" "
                        + "xmlns:ca=\"http://www.ibm.com/xmlns/prod/composite-applications/v1.0\"><atom:content type=\"application/xml\">"
                        + "<ca:application><ca:title xml:lang=\"en\">Old</ca:title></ca:application></atom:content></atom:entry>");
                // Adds a navigation node under that folder; the id after "nm:id:" in the first
                // atom:entry of the reply is the new page's id.
                String page = send(base + "/mycontenthandler?uri=nm:id:" + space.replaceAll("(?s).*?ca:folder-id=\"([^\"]*)\".*", "$1"),
                        "<atom:entry xmlns:atom=\"http://www.w3.org/2005/Atom\" xmlns:model=\"http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/"
                        + "model-elements\"><atom:id>nm:id:0</atom:id><atom:content type=\"application/xml\"><model:navigation-node/>"
                        + "</atom:content></atom:entry>").replaceAll("(?s).*?<atom:entry><atom:id>nm:id:([^<]*)<.*", "$1");
                // Stores the page's old markup in its NAVNODE row, which createModels reads.
                java.sql.PreparedStatement row = db.prepareStatement("INSERT INTO MASHUPS.NAVNODE (OID, CONTENT) VALUES (?, ?)");
                row.setString(1, page);
                row.setBytes(2, "<div>old page</div>".getBytes("UTF-8"));
                row.execute();
                // Copies the freeform layout template under the space root for createModels to lay
                // the page out in.
                File template = new File(System.getProperty("com.ibm.mashups.space.root"), "files/layout-templates/freeform");
                template.mkdirs();
                Files.copy(Paths.get("010_ibm/src/main/resources/files/layout-templates/freeform/layout.html"), new File(template, "layout.html").toPath());
                assertEquals("<html><body><pre>Creating the models started.\nThe pages were migrated.\n</pre></body></html>",
                        send(base + "/commands?command=createModels", null));
                // The page's layout model now holds the main container.
                assertTrue(send(base + "/mycontenthandler?uri=lm:id:" + page, null).contains("value=\"ibmMainContainer\""));
            } finally {
                // The server is stopped before the settings and class loader are restored.
                server.stop();
                System.setProperties(saved);
                Thread.currentThread().setContextClassLoader(loader);
            }
        }
    }
}
