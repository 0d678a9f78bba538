package com.ibm.ikf.ist.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;
import java.util.Scanner;
import com.ibm.ikf.ist.client.CommandApplet;
import com.ibm.ikf.ist.client.TrainDocApplet;
import com.ibm.ikf.ist.command.ChangeCatalogInfoCommand;
import com.ibm.ikf.ist.command.CommandPool;
import com.ibm.ikf.ist.command.DeleteTrainingDocumentCommand;
import com.ibm.ikf.ist.command.GetTrainingDocumentInfoCommand;
import com.ibm.ikf.ist.util.UploadMapKey;
import com.ibm.mm.sdk.common.infomining.DKIKFCategory;
import com.ibm.mm.sdk.common.infomining.DKIKFTextDocument;
import com.ibm.mm.sdk.common.infomining.ist.DKIKFCatalog;
import com.ibm.mm.sdk.common.infomining.ist.DKIKFLibrary;
import com.ibm.mm.sdk.common.infomining.ist.DKIKFSchema;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;
import javax.servlet.ReadListener;
import javax.servlet.ServletInputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The IST web app, started once: its context is one per JVM. */
public class GeneratorServletTest {
    private static Server server;
    private static String base;

    @BeforeClass
    public static void start() throws Exception {
        server = new Server(0);
        WebAppContext app = new WebAppContext("037_ibm/src/main/webapp", "/IST");
        app.setParentLoaderPriority(true);
        server.setHandler(app);
        server.start();
        base = "http://127.0.0.1:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + "/IST/";
    }

    @AfterClass
    public static void stop() throws Exception {
        server.stop();
    }

    /** The entry pages redirect to the logon page of the first client language that has pages, the accessible one with acc=y. */
    @Test
    public void entryPageRedirectsToLogonPage() throws Exception {
        for (String[] p : new String[][] {{"login.html", ""}, {"acclogin.html", "?acc=y"}}) {
            HttpURLConnection c = (HttpURLConnection) new URL(base + p[0]).openConnection();
            c.setInstanceFollowRedirects(false);
            c.setRequestProperty("Accept-Language", "fr-FR,en;q=0.5");
            assertEquals(base + "lang/en/logon.html" + p[1], c.getHeaderField("Location"));
        }
    }

    /**
     * The logon page's form logs on to the library-server replacement, once IkfDataModel -i made the catalog item
     * types: a wrong password gives the failed logon, the administrator goes on to the catalog pages, whose tree lists
     * the catalogs.
     */
    @Test
    public void logonOnTheLibraryServer() throws Exception {
        dataModel();
        String page = new Scanner(logon("wrong").getInputStream(), "UTF-8").useDelimiter("\\A").next();
        assertTrue(page, page.contains("alert('IKF9710: Logon failed.');"));
        HttpURLConnection c = logon("password");
        assertEquals(base + "lang/en/f_catalog.html", c.getHeaderField("Location"));
        String session = c.getHeaderField("Set-Cookie").split(";")[0];
        c = (HttpURLConnection) new URL(base + "htmlcatalogtree.html").openConnection();
        c.setRequestProperty("Cookie", session);
        page = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next();
        assertTrue(page, page.contains("Catalog root.") && get("lang/en/f_catalog.html").contains("htmlcatalogtree.html"));
    }

    /** A logon page outside the language folders names no language: the browser's decides. */
    @Test
    public void logonFromAPageOutsideTheLanguageFolders() throws Exception {
        HttpURLConnection c = action("ActionRequested=Logon&userName=ICMADMIN&password=wrong&LogonPagePath=logon.html", null);
        String page = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next();
        assertTrue(page, page.contains("alert('IKF9710: Logon failed.');"));
    }

    /** Deleting a training document from a category that it is not in leaves it in its two categories. */
    @Test
    public void deleteFromACategoryThatTheDocumentIsNotIn() throws Exception {
        ISTSession session = ISTContext.getISTContext().getISTSessionForID(docs().split("[=.]")[1]);
        DeleteTrainingDocumentCommand cmd = new DeleteTrainingDocumentCommand();
        cmd.setCatalogNameParam("Docs");
        cmd.setCategoryPathParam(new String[] {"Docs", "C"});
        cmd.setDocumentNames(new String[] {"doc"});
        cmd = (DeleteTrainingDocumentCommand) new DeleteTrainingDocumentCommandImp().executeLibraryCommand(cmd, session, ISTContext.getISTContext());
        assertTrue(cmd.isSuccess());
        assertEquals(2, ((DKIKFCatalog) session.getLibrary().getCatalog("Docs")).getCategoriesForTrainingDocument("doc").length);
    }

    /** The view of a training document shows its text as written. */
    @Test
    public void trainingDocumentIsViewedAsText() throws Exception {
        String cookie = docs();
        ISTSession session = ISTContext.getISTContext().getISTSessionForID(cookie.split("[=.]")[1]);
        session.setWorkingCatalog((DKIKFCatalog) session.getLibrary().getCatalog("Docs"));
        session.setWorkingCategory(new String[] {"Docs", "A"});
        GetTrainingDocumentInfoCommand names = new GetTrainingDocumentInfoCommand();
        names.setTrainingDocumentNames(new String[] {"doc"});
        session.setTrainingDocumentNameCommand(names);
        HttpURLConnection c = action("ActionRequested=ViewTrainDoc&DocumentNames=0", cookie);
        String page = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next();
        assertTrue(page, page.contains("if a&lt;b then b&gt;a"));
    }

    /** Renaming a catalog to its own name followed by a space changes nothing and succeeds. */
    @Test
    public void catalogRenamedToItsNameWithATrailingSpace() throws Exception {
        ISTSession session = ISTContext.getISTContext().getISTSessionForID(docs().split("[=.]")[1]);
        ChangeCatalogInfoCommand cmd = (ChangeCatalogInfoCommand) new CommandPool().getCommand(ChangeCatalogInfoCommand.class.getName());
        cmd.setCatalogNameParam("Docs");
        cmd.setNewCatalogName("Docs ");
        ChangeCatalogInfoCommandImp imp = new ChangeCatalogInfoCommandImp();
        imp.checkLibraryCommand(cmd, session, ISTContext.getISTContext());
        assertTrue(imp.executeLibraryCommand(cmd, session, ISTContext.getISTContext()).isSuccess());
    }

    /** Makes the catalog item types, as IkfDataModel -i does before the first logon. */
    private static void dataModel() throws Exception {
        Process model = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
            "-Dderby.system.home=" + System.getProperty("derby.system.home"),
            "-Dderby.drda.portNumber=" + System.getProperty("derby.drda.portNumber"),
            "-cp", System.getProperty("java.class.path"),
            "com.ibm.mm.sdk.server.infomining.model.IkfDataModel", "ICMADMIN", "password", "ICMNLSDB", "-i")
            .inheritIO().start();
        assertTrue(model.waitFor(120, java.util.concurrent.TimeUnit.SECONDS));
    }

    /** Logs on after IkfDataModel -i, with the catalog Docs: categories A, B, C and the document doc in A and B. */
    private static String docs() throws Exception {
        dataModel();
        String cookie = logon("password").getHeaderField("Set-Cookie").split(";")[0];
        DKIKFLibrary library = ISTContext.getISTContext().getISTSessionForID(cookie.split("[=.]")[1]).getLibrary();
        if (!library.catalogExists("Docs")) {
            DKIKFSchema schema = new DKIKFSchema();
            schema.putString("IKF_CONTENT", 2097152, 2, true);
            DKIKFCatalog catalog = (DKIKFCatalog) library.createCatalog("Docs", "Docs", schema, "");
            DKIKFCategory root = catalog.getTaxonomy().getRootCategory();
            DKIKFTextDocument doc = DKIKFTextDocument.create("if a<b then b>a");
            doc.setName("doc");
            doc.setLanguage("en");
            catalog.createTrainingDocument(doc, new DKIKFCategory[] {catalog.createCategory(root, "A"), catalog.createCategory(root, "B")});
            catalog.createCategory(root, "C");
        }
        ISTContext.getISTContext().updateCatalogList(library);
        return cookie;
    }

    /** Removing a category drops its uploads, not those of a sibling whose name begins with its name. */
    @Test
    public void removingACategoryKeepsTheUploadsOfItsSibling() {
        UploadManager uploads = new UploadManager();
        Date start = new Date();
        Upload upload = uploads.getUpload("Docs", "Docs/AB", start);
        uploads.removeCategory("Docs", "Docs/A");
        assertSame(upload, uploads.findUpload(new UploadMapKey("Docs", "Docs/AB"), start));
    }

    private static HttpURLConnection logon(String password) throws Exception {
        return action("ActionRequested=Logon&userName=ICMADMIN&password=" + password, null);
    }

    /** Posts the form to the action servlet, in the session of the cookie when one is given. */
    private static HttpURLConnection action(String form, String cookie) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(base + "action").openConnection();
        c.setInstanceFollowRedirects(false);
        if (cookie != null)
            c.setRequestProperty("Cookie", cookie);
        c.setDoOutput(true);
        OutputStream out = c.getOutputStream();
        out.write(form.getBytes("UTF-8"));
        out.close();
        return c;
    }

    /** A posted object of a class that no command holds is refused by the command servlet before it is made. */
    @Test
    public void commandServletRefusesAnObjectThatNoCommandHolds() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        out.writeObject(new NoCommand());
        out.close();
        final ByteArrayInputStream body = new ByteArrayInputStream(bytes.toByteArray());
        HttpServletRequest req = (HttpServletRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class[] {HttpServletRequest.class}, (p, m, a) -> !m.getName().equals("getInputStream") ? null
                : new ServletInputStream() {
                    public int read() { return body.read(); }
                    public boolean isFinished() { return body.available() == 0; }
                    public boolean isReady() { return true; }
                    public void setReadListener(ReadListener l) { }
                });
        HttpServletResponse res = (HttpServletResponse) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class[] {HttpServletResponse.class}, (p, m, a) -> null);
        CommandServlet servlet = new CommandServlet();
        servlet.context = ISTContext.getISTContext(server.getChildHandlerByClass(WebAppContext.class).getServletContext());
        try {
            servlet.doPost(req, res);
            fail("an object that no command holds must be refused");
        } catch (InvalidClassException e) {
        }
        assertFalse(NoCommand.made);
    }

    static class NoCommand implements Serializable {
        static boolean made;

        private void readObject(ObjectInputStream in) {
            made = true;
        }
    }

    /** The plug-in pages and the style sheet come from the web app's files. */
    @Test
    public void pluginPagesAndStyleSheet() throws Exception {
        assertTrue(get("add_document.html").contains("TrainDocApplet"));
        assertTrue(get("copyTrainDocs.html").contains("CopyTrainDocApplet"));
        assertTrue(get("lang/en/was_style.css").startsWith("body {"));
    }

    /** The applets start when their locale request can't reach the server, and take their texts from their bundle. */
    @Test
    public void appletsStartWithoutTheirServer() throws Exception {
        final URL page = new URL("http://127.0.0.1:1/IST/add_document.html");
        new TrainDocApplet() { public URL getDocumentBase() { return page; } }.init();
        CommandApplet applet = new CommandApplet() { public URL getDocumentBase() { return page; } };
        applet.init();
        assertEquals("Error title.", applet.getString("ErrorTit"));
    }

    private static String get(String path) throws Exception {
        return new Scanner(new URL(base + path).openStream(), "UTF-8").useDelimiter("\\A").next();
    }
}
