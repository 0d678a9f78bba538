/*
 * Runs the web app under 061_internal/src/main/webapp in an embedded Jetty server on a free port
 * and checks its servlets end to end over plain HTTP. One static server is started before every
 * test and stopped after all of them, and each test builds its URLs from the shared base field.
 * The helpers get and send flatten each response into one status-first string that the assertions
 * match by prefix, suffix or substring; space and page create resources through the feeds and cut
 * their ids out of the reply with between. Tests write files under target/mashups, and system
 * properties are copied at start and put back at the end.
 */
package com.ibm.mm.framework.rest.next.servlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Base64;
import java.util.Properties;
import java.util.Scanner;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Starts the mashup server as README does (061's web app in Jetty: Equinox with the platform bundles behind the
 * servlet bridge) and asks the REST servlets that the REST bundle registers.
 */
public class MashupServerTest {

    /**
     * The one server shared by all tests; it is created and started in start and stopped in stop,
     * so no test may stop or replace it.
     */
    private static Server server;
    /**
     * Copy of the JVM system properties taken before the server starts, so stop can undo
     * properties set during startup and by the endpoint test, which would otherwise stay set for
     * later test classes in the same JVM.
     */
    private static Properties saved;
    private static String base;

    @BeforeClass
    public static void start() throws Exception {
        // The clone must come first: taking it after server.start would keep any properties the
        // startup sets.
        saved = (Properties) System.getProperties().clone();
        // Port 0 lets the operating system pick a free port, so parallel builds do not collide;
        // the real port is read back once the server runs.
        server = new Server(0);
        // The resource path is relative to the working directory, so the tests must run from the
        // folder holding 061_internal; the context path /mum reappears in the expected HTML, the
        // loader paths and the widget definition URL below.
        WebAppContext web = new WebAppContext("061_internal/src/main/webapp", "/mum");
        // Classes on the test classpath win over those of the web app, so the test JVM and the web
        // app share one copy of each class they both see.
        web.setParentLoaderPriority(true);
        // A web app that fails to start makes server.start throw, so the whole class fails at once
        // instead of each test getting an error status.
        web.setThrowUnavailableOnStartupException(true);
        server.setHandler(web);
        server.start();
        // getLocalPort gives the bound port only after start; the first connector is the one
        // Server(0) created.
        base = "http://127.0.0.1:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + "/mum";
    }

    @AfterClass
    public static void stop() throws Exception {
        // Stopping before restoring properties keeps the server from reading the restored set
        // while it shuts down.
        server.stop();
        System.setProperties(saved);
    }

    /** GET as the user (or none); returns "status location body". */
    private static String get(String path, String user, String password) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(base + path).openConnection();
        // Redirects are not followed, so the 302 status and its Location header reach the
        // assertions instead of the target page.
        c.setInstanceFollowRedirects(false);
        // A hung servlet fails the test after 20 seconds of silence instead of blocking the build.
        c.setReadTimeout(20000);
        // A null user sends no Authorization header at all, which is how tests make anonymous
        // requests; the password is then ignored.
        if (user != null) {
            // HTTP Basic credentials: "user:password" as UTF-8 bytes in Base64.
            c.setRequestProperty("Authorization",
                    "Basic " + Base64.getEncoder().encodeToString((user + ":" + password).getBytes("UTF-8")));
        }
        // This call sends the request and waits for the status; the headers read below come from
        // the same response.
        int status = c.getResponseCode();
        // For statuses of 400 and up getInputStream throws, so the error stream is read instead;
        // that stream can be null when the reply has no body.
        InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream();
        // The "\A" delimiter matches only at the start of input, so the whole body is one token;
        // an empty or missing body gives no token and is read as "".
        Scanner body = new Scanner(in == null ? new java.io.ByteArrayInputStream(new byte[0]) : in, "UTF-8").useDelimiter("\\A");
        // An absent header is concatenated as the text "null", so an anonymous plain reply reads
        // as "200 null null true", status, Location, Set-Cookie and body in that order.
        return status + " " + c.getHeaderField("Location") + " " + c.getHeaderField("Set-Cookie") + " " + (body.hasNext() ? body.next() : "");
    }

    @Test
    public void runtimeInfoTellsAnonymousAccess() throws Exception {
        // Exact match: no redirect, no cookie, and the body is just the flag true.
        assertEquals("200 null null true", get("/runtimeInfo?key=isAnonymousAccess", null, null));
    }

    @Test
    public void loginNeedsAUserOfTheStoreAndSetsTheUserCookieThatLogoutRemoves() throws Exception {
        // No credentials at all are refused with 401 even though the form names a user.
        assertTrue(get("/login?j_username=ann", null, null).startsWith("401 "));
        // A known user with the wrong password is refused the same way.
        assertTrue(get("/login?j_username=ann", "ann", "wrong").startsWith("401 "));
        // With valid credentials the login replies with a redirect, checked below.
        String login = get("/login?j_username=ann", "ann", "annpw");
        // Matches "302", the Location pointing to the enabler, and a Set-Cookie that starts with
        // the valid_user cookie on path "/"; the login string is the failure message.
        assertTrue(login, login.startsWith("302 " + base + "/enabler valid_user=ann; Path=/ "));
        // the cookie names the user who logged on, not the name in the form
        String other = get("/login?j_username=bob", "ann", "annpw");
        assertTrue(other, other.startsWith("302 " + base + "/enabler valid_user=ann; Path=/ "));
        // The logout is made by hand because get can send credentials but not a cookie.
        HttpURLConnection logout = (HttpURLConnection) new URL(base + "/logout").openConnection();
        logout.setInstanceFollowRedirects(false);
        // Only the cookie identifies the user here; no Authorization header is sent.
        logout.setRequestProperty("Cookie", "valid_user=ann");
        // Reading the status sends the request; redirects are not followed, so 302 is seen.
        assertEquals(302, logout.getResponseCode());
        String removal = logout.getHeaderField("Set-Cookie");
        // The removal cookie keeps the name, value and path of the login cookie and ends with
        // Max-Age=0, which tells the browser to drop it at once.
        assertTrue(removal, removal.startsWith("valid_user=ann; Path=/; ") && removal.endsWith("Max-Age=0"));
    }

    @Test
    public void userFeedOfTheCurrentUserIsAnAtomProfile() throws Exception {
        // um:currentuser resolves to the authenticated user, so the entry id names ann's profile.
        String feed = get("/mycontenthandler?uri=um:currentuser:profile", "ann", "annpw");
        assertTrue(feed, feed.startsWith("200 ") && feed.contains("<atom:id>um:users:profiles:ann</atom:id>")
                && feed.contains("<um:profile id=\"ann\" entity-type=\"User\">"));
        // Without credentials there is no current user, and the request is refused with 401.
        assertTrue(get("/mycontenthandler?uri=um:currentuser:profile", null, null).startsWith("401 "));
        // Another user of the store gets a profile too, asked here by its explicit users URI.
        assertTrue(get("/mycontenthandler?uri=um:users:profiles:bob", "bob", "bobpw").contains("<um:profile id=\"bob\" "));
        // only the container's users have profiles
        String none = get("/mycontenthandler?uri=um:users:profiles:nobody", "ann", "annpw");
        // An unknown user gives 200 with an empty users feed, not 404: the feed id is present but
        // it has no entry.
        assertTrue(none, none.startsWith("200 ") && none.contains("<atom:id>um:users</atom:id>") && !none.contains("<atom:entry>"));
        // a group is no user's profile, a user no group's; the groups are the group of all authenticated users
        String group = get("/mycontenthandler?uri=um:users:profiles:allAuthenticatedUsers", "ann", "annpw");
        // The feed is complete, ending with its closing tag, yet holds no entry for the group
        // name.
        assertTrue(group, group.endsWith("</atom:feed>") && !group.contains("<atom:entry>"));
        String groups = get("/mycontenthandler?uri=um:groups:profiles", "ann", "annpw");
        // The group is listed with entity-type Group, written as an empty element.
        assertTrue(groups, groups.contains("<um:profile id=\"allAuthenticatedUsers\" entity-type=\"Group\"/>"));
        String user = get("/mycontenthandler?uri=um:groups:profiles:ann", "ann", "annpw");
        // A user name asked as a group gives a complete feed with no entry.
        assertTrue(user, user.endsWith("</atom:feed>") && !user.contains("<atom:entry>"));
    }

    @Test
    public void unknownSchemeAndMissingUriGiveTheControllersErrors() throws Exception {
        // A scheme with no registered data source gives 404, and the body carries the message with
        // the URI.
        String unknown = get("/contenthandler?uri=foo:bar", null, null);
        assertTrue(unknown, unknown.startsWith("404 ") && unknown.contains("No data source is registered for the URI foo:bar"));
        String none = get("/contenthandler", null, null);
        // A request with no uri parameter gives 400 with its own message.
        assertTrue(none, none.startsWith("400 ") && none.contains("The request names no URI"));
    }

    @Test
    public void loaderConcatenatesScriptsOfTheWebApp() throws Exception {
        // Both path parameters are served in the order given, the strings file before the script
        // that uses mashupsStrings.
        String both = get("/loader?type=js&path=/mum/js/nls/mashups_en.js&path=/mum/js/mashups.js", null, null);
        // Only the end of the body is fixed by endsWith, so anything served before the two files
        // does not fail the check.
        assertTrue(both, both.startsWith("200 ") && both.endsWith(
                "var mashupsStrings = { loading: \"Loading...\" };\nvar mashups = { strings: mashupsStrings };\n"));
        // The path, name and locale form names the same two files and must give the very same
        // status, headers and body.
        assertEquals(both, get("/loader?type=js&path=/js&name=mashups&locale=en", null, null));
        // A path into WEB-INF still gives 200 but an empty body, so the descriptor is never sent.
        assertEquals("200 null null ", get("/loader?type=js&path=/mum/WEB-INF/web.xml", null, null));
    }

    @Test
    public void loaderWithNameAndLocaleButNoPathServesNothing() throws Exception {
        // Without a path, name and locale alone give 200 with an empty body.
        assertEquals("200 null null ", get("/loader?type=js&name=mashups&locale=en", null, null));
    }

    @Test
    public void catalogFeedIsTheAtomCollectionOfTheCatalogCategories() throws Exception {
        String feed = get("/contenthandler?uri=catalog:collection", null, null);
        // The collection href is absolute, built from the request's scheme, host, port and context
        // path, which is why base appears in it.
        assertTrue(feed, feed.startsWith("200 ") && feed.contains("<atom:id>catalog:collection</atom:id>")
                && feed.contains("<app:collection href=\"" + base + "/contenthandler?uri=catalog:collection\">"));
        // the deployed widgets' catalog changes only through deployment: its sink gives the controller's error
        HttpURLConnection post = (HttpURLConnection) new URL(base + "/contenthandler?uri=catalog:collection").openConnection();
        // setDoOutput makes the connection a POST and lets a body be written.
        post.setDoOutput(true);
        post.setRequestProperty("Content-Type", "application/atom+xml");
        post.getOutputStream().write("<atom:entry xmlns:atom=\"http://www.w3.org/2005/Atom\"/>".getBytes("UTF-8"));
        // Reading the status sends the request; 400 is the controller's error, not a missing page.
        assertEquals(400, post.getResponseCode());
        // The error body names the exception thrown when the controller for the catalog could not
        // be created.
        assertTrue(new Scanner(post.getErrorStream(), "UTF-8").useDelimiter("\\A").next().contains("CannotInstantiateControllerException"));
    }

    @Test
    public void storedTemplatesAreListedAndExportedAsZip() throws Exception {
        // The template is planted straight in the store's folder; the path is relative to the
        // working directory and mkdirs leaves an existing folder as it is.
        java.io.File dir = new java.io.File("target/mashups/public/template/mytpl");
        dir.mkdirs();
        // Only the template id, the type SPACE and an English title are written; the feed below
        // must take its title from this file.
        java.nio.file.Files.write(new java.io.File(dir, "metadata.xml").toPath(), ("<template id=\"mytpl\"><template-type>SPACE"
                + "</template-type><title><nls-string lang=\"en\">My template</nls-string></title></template>").getBytes("UTF-8"));
        // These bytes are not a real zip, which shows the export sends the stored file unchanged
        // rather than rebuilding it.
        java.nio.file.Files.write(new java.io.File(dir, "template.zip").toPath(), "PK-zip".getBytes("UTF-8"));
        String feed = get("/mycontenthandler?uri=template:collection", "ann", "annpw");
        // The entry id is built from the folder name and sits right before its localized title.
        assertTrue(feed, feed.contains("<atom:id>template:id:mytpl</atom:id><atom:title xml:lang=\"en\">My template</atom:title>"));
        String zip = get("/mycontenthandler?uri=template:id:mytpl&mime-type=application/zip", "ann", "annpw");
        // The body ends with the planted bytes, separated from the empty Location and cookie
        // fields by a space.
        assertTrue(zip, zip.startsWith("200 ") && zip.endsWith(" PK-zip"));
        // An unknown template id gives 404.
        assertTrue(get("/mycontenthandler?uri=template:id:none", "ann", "annpw").startsWith("404 "));
    }

    @Test
    public void spaceIsSavedAsATemplateWithATitleOnlyAndIsDeleted() throws Exception {
        // The "%s" placeholder is filled with a space id by String.format below and cut out whole
        // by the replace call later.
        String entry = "<atom:entry xmlns:atom=\"http://www.w3.org/2005/Atom\" xmlns:ca=\"http://www.ibm.com/xmlns/prod/composite-applications/v1.0\" "
                + "xmlns:creation-context=\"http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/creation-context\"><atom:content type=\"application/xml\">"
                + "<ca:template creation-context:app-id=\"%s\"><ca:title xml:lang=\"en\">Pattern</ca:title></ca:template></atom:content></atom:entry>";
        // space("Pattern") runs first and makes the space whose id fills the app-id attribute.
        String saved = send("POST", "/mycontenthandler?uri=template:collection", "application/atom+xml",
                String.format(entry, space("Pattern")[0]).getBytes("UTF-8"));
        assertTrue(saved, saved.startsWith("200 "));
        String feed = get("/mycontenthandler?uri=template:collection", "ann", "annpw");
        assertTrue(feed, feed.startsWith("200 ") && feed.contains("<atom:title xml:lang=\"en\">Pattern</atom:title>"));
        // Captures the template id of the entry titled Pattern: the lazy-free group
        // "(?:(?!</atom:entry>).)*" may not cross an entry's end, so the title must belong to the
        // same entry as the id; "." does not match line breaks, so the feed must be on one line.
        java.util.regex.Matcher id = java.util.regex.Pattern.compile("(template:id:[^<\"]*)</atom:id>(?:(?!</atom:entry>).)*>Pattern<").matcher(feed);
        assertTrue(feed, id.find());
        // send with a null body issues the DELETE without any content.
        assertTrue(send("DELETE", "/mycontenthandler?uri=" + id.group(1), null, null).startsWith("200 "));
        // After the delete no entry in the feed carries the title.
        assertTrue(!get("/mycontenthandler?uri=template:collection", "ann", "annpw").contains(">Pattern<"));
        // without a space, an empty template is made
        String empty = send("POST", "/mycontenthandler?uri=template:collection", "application/atom+xml",
                entry.replace(" creation-context:app-id=\"%s\"", "").getBytes("UTF-8"));
        // A template entry with no app-id attribute is still accepted with 200.
        assertTrue(empty, empty.startsWith("200 "));
    }

    @Test
    public void anonymousModeGoesOnToTheEnabler() throws Exception {
        // The anonymous entry point redirects to the login page of the bootstrap folder.
        String anonymous = get("/anonymous", null, null);
        assertTrue(anonymous, anonymous.startsWith("302 " + base + "/bootstrap/login.jsp "));
        String login = get("/bootstrap/login.jsp", null, null);
        // The login form posts with GET to /mum/login and names its field j_username, the
        // parameter the login servlet reads.
        assertTrue(login, login.startsWith("200 ") && login.contains("<form action=\"/mum/login\" method=\"get\">")
                && login.contains("name=\"j_username\""));
    }

    @Test
    public void enablerRendersTheUsersPageInTheDefaultTheme() throws Exception {
        // The connection follows redirects, so a 200 here means the enabler served the page
        // itself.
        HttpURLConnection c = (HttpURLConnection) new URL(base + "/enabler").openConnection();
        // The valid_user cookie alone is enough for the enabler; no Basic credentials are sent.
        c.setRequestProperty("Cookie", "valid_user=ann");
        assertEquals(200, c.getResponseCode());
        // The whole body is read as one token through the "\A" delimiter.
        String page = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next();
        // The page is HTML5, links the default theme's stylesheet under /mum and holds a
        // dynamic-content link to lm:template.
        assertTrue(page, page.startsWith("<!DOCTYPE html>")
                && page.contains("<link rel=\"stylesheet\" type=\"text/css\" href=\"/mum/themes/default/theme.css\"/>")
                && page.contains("<a rel=\"dynamic-content\" href=\"lm:template\"></a>"));
    }

    @Test
    public void enablerKeepsTheRequestedPageOverThePageOfAnEarlierCookie() throws Exception {
        // index 1 is the navigation node of the new space, under which both pages are made.
        String[] space = space("Pages");
        String earlier = page(space[1], "Earlier");
        String requested = page(space[1], "Requested");
        // The requested page is named in the query, while the cookie below names the earlier page.
        HttpURLConnection c = (HttpURLConnection) new URL(base + "/enabler?pid=" + requested).openConnection();
        c.setInstanceFollowRedirects(false);
        // The url_pid cookie holds "pid=<id>" URL-encoded, so "=" is written as %3D.
        c.setRequestProperty("Cookie", "valid_user=ann; url_pid=pid%3D" + earlier);
        // Reading the status sends the request; redirects are not followed, so the headers of the
        // first reply are seen.
        c.getResponseCode();
        // All Set-Cookie headers come as one list, and valueOf turns it into text like "[a, b]",
        // or "null" when there is none.
        String cookies = String.valueOf(c.getHeaderFields().get("Set-Cookie"));
        // The trailing ";" keeps a longer id that starts with the requested one from matching.
        assertTrue(cookies, cookies.contains("url_pid=pid%3D" + requested + ";"));
    }

    @Test
    public void loginOfAnAuthenticatedUserWithoutAUserNameGoesOnToTheEnabler() throws Exception {
        // With credentials but no j_username the login still redirects to the enabler.
        String login = get("/login", "ann", "annpw");
        assertTrue(login, login.startsWith("302 " + base + "/enabler "));
    }

    @Test
    public void endpointFeedIsJsonOfTheConfiguredEndpoints() throws Exception {
        // the settings of the "Endpoints" config service, which reads system properties first
        System.setProperty("endpointIDs", "news");
        System.setProperty("news.name", "Caf\u00e9 news");
        System.setProperty("news.description", "The \"daily\" news");
        System.setProperty("news.url", "http://localhost/news");
        String feed = get("/contenthandler?uri=endpoint:collection", null, null);
        // The reply is JSON: quotes inside the description are escaped as \" and the e with accent
        // is passed through unescaped.
        assertTrue(feed, feed.startsWith("200 ") && feed.contains(",\"url\":\"http://localhost/news\"")
                && feed.contains(",\"name\":\"Caf\u00e9 news\",\"description\":\"The \\\"daily\\\" news\",\"id\":\"news\"}"));
    }

    @Test
    public void themeFeedIsTheAtomCollectionOfTheThemes() throws Exception {
        String feed = get("/contenthandler?uri=theme:collection", null, null);
        // The default theme's entry id carries its unique name in the ext:uniquename attribute.
        assertTrue(feed, feed.startsWith("200 ") && feed.contains("<atom:id>theme:collection</atom:id>")
                && feed.contains("<atom:id ext:uniquename=\"default\">theme:id:default</atom:id>"));
    }

    /** Sends the body as ann; returns "status body". */
    private static String send(String method, String path, String contentType, byte[] body) throws Exception {
        // Unlike get, this helper returns no header fields, so its result reads as status, space,
        // body.
        HttpURLConnection c = (HttpURLConnection) new URL(base + path).openConnection();
        // The method must be set before the connection is opened by writing or by reading the
        // status.
        c.setRequestMethod(method);
        c.setReadTimeout(20000);
        // Requests always go out as ann with her password; no test uses send for another user.
        c.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString("ann:annpw".getBytes("UTF-8")));
        // A null body, as used for DELETE, sends no content and no Content-Type.
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", contentType);
            // Writing the body opens the connection; getResponseCode below completes the exchange.
            c.getOutputStream().write(body);
        }
        int status = c.getResponseCode();
        // For 400 and up the error stream is read, which can be null for an empty reply.
        InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream();
        Scanner reply = new Scanner(in == null ? new java.io.ByteArrayInputStream(new byte[0]) : in, "UTF-8").useDelimiter("\\A");
        // A body-less reply gives the status followed by a single space, such as "200 ".
        return status + " " + (reply.hasNext() ? reply.next() : "");
    }

    /**
     * Returns the text after the first occurrence of before, up to the next after; between("a
     * ca:id=\"7\" b", "ca:id=\"", "\"") gives "7". The caller must make sure both occur, since a
     * missing after makes substring throw StringIndexOutOfBoundsException.
     */
    private static String between(String text, String before, String after) {
        int start = text.indexOf(before) + before.length();
        return text.substring(start, text.indexOf(after, start));
    }

    /** Makes a space through the space feed; returns its id and the id of its navigation node. */
    private static String[] space(String title) throws Exception {
        // The title goes into the XML as it is, so callers pass only titles without markup
        // characters; "Road Trip" works as is.
        String made = send("POST", "/mycontenthandler?uri=space:collection", "application/atom+xml", ("<atom:entry xmlns:atom=\"http://www.w3.org/2005/Atom\" "
                + "xmlns:ca=\"http://www.ibm.com/xmlns/prod/composite-applications/v1.0\"><atom:content type=\"application/xml\"><ca:application>"
                + "<ca:title xml:lang=\"en\">" + title + "</ca:title></ca:application></atom:content></atom:entry>").getBytes("UTF-8"));
        // A created space is answered with 200 and an entry carrying the same English title.
        assertTrue(made, made.startsWith("200 ") && made.contains("<atom:title xml:lang=\"en\">" + title + "</atom:title>"));
        // Index 0 is the space id from the ca:id attribute, index 1 the id of its navigation node
        // from ca:folder-id; both come from the first such attribute in the reply.
        return new String[] { between(made, "ca:id=\"", "\""), between(made, "ca:folder-id=\"", "\"") };
    }

    /** Makes a page under the navigation node through the navigation feed; returns its id. */
    private static String page(String parent, String title) throws Exception {
        // The page entry is posted to the parent's navigation URI nm:id:<parent>, so a returned
        // page id can itself serve as a parent, as the resources test does.
        String made = send("POST", "/mycontenthandler?uri=nm:id:" + parent, "application/atom+xml", ("<atom:entry xmlns:atom=\"http://www.w3.org/2005/Atom\" "
                + "xmlns:model=\"http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/model-elements\" xmlns:base=\"http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/base\">"
                + "<atom:id>nm:id:0</atom:id><atom:content type=\"application/xml\"><model:navigation-node><model:title><base:nls-string xml:lang=\"en\">"
                + title + "</base:nls-string></model:title></model:navigation-node></atom:content></atom:entry>").getBytes("UTF-8"));
        // The reply has 200 and an entry with the new English title.
        assertTrue(made, made.startsWith("200 ") && made.contains("<atom:title xml:lang=\"en\">" + title + "</atom:title>"));
        // The id is read from the first entry of the reply, up to the next tag.
        return between(made, "<atom:entry><atom:id>nm:id:", "<");
    }

    @Test
    public void spacesAreListedAsAnAtomFeed() throws Exception {
        // Index 0 is the space id, which the feed below must list.
        String id = space("Listed")[0];
        String feed = get("/mycontenthandler?uri=space:collection", "ann", "annpw");
        // Unlike the catalog feed, the collection href here is relative, only the query part.
        assertTrue(feed, feed.startsWith("200 ") && feed.contains("<app:collection href=\"?uri=space:collection\">")
                && feed.contains("<atom:id>space:id:" + id + "</atom:id><atom:title xml:lang=\"en\">Listed</atom:title>"));
    }

    @Test
    public void spaceAndPageAreMadeAndReadBack() throws Exception {
        String[] space = space("Team");
        String page = page(space[1], "Plan");
        // The space is read back by its own id.
        String read = get("/mycontenthandler?uri=space:id:" + space[0], "ann", "annpw");
        assertTrue(read, read.startsWith("200 ") && read.contains("<atom:title xml:lang=\"en\">Team</atom:title>"));
        // levels=all asks for the whole tree below the navigation node, so the new page is listed
        // with its title.
        String pages = get("/mycontenthandler?uri=nm:id:" + space[1] + "&levels=all", "ann", "annpw");
        assertTrue(pages, pages.contains("<atom:id>nm:id:" + page + "</atom:id><atom:title xml:lang=\"en\">Plan</atom:title>"));
    }

    @Test
    public void pageLayoutTakesANewControl() throws Exception {
        String page = page(space("Layout")[1], "Columns");
        // The first lm entry of the page's layout is its root container, whose id is taken.
        String root = between(get("/mycontenthandler?uri=lm:id:" + page, "ann", "annpw"), "<atom:entry><atom:id>lm:id:", "<");
        // Layout nodes are addressed as lm:id:<node>@id:<page>, the node id qualified by its page.
        String node = "lm:id:" + root + "@id:" + page;
        // The posted layout-container replies to the root node and carries a width of 50%.
        String changed = send("POST", "/mycontenthandler?uri=" + node, "application/atom+xml", ("<atom:entry xmlns:atom=\"http://www.w3.org/2005/Atom\" "
                + "xmlns:thr=\"http://purl.org/syndication/thread/1.0\" xmlns:ext=\"http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/extensions\" "
                + "xmlns:model=\"http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/model-elements\" xmlns:base=\"http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/base\">"
                + "<atom:id>lm:id:0</atom:id><thr:in-reply-to ref=\"lm:id:" + root + "\" ext:uri=\"" + node + "\"/><atom:content type=\"application/xml\">"
                + "<model:layout-container><model:metadata name=\"width\"><base:value value=\"50%\"/></model:metadata></model:layout-container>"
                + "</atom:content></atom:entry>").getBytes("UTF-8"));
        // The change is accepted with 200.
        assertTrue(changed, changed.startsWith("200 "));
        String layout = get("/mycontenthandler?uri=lm:id:" + page, "ann", "annpw");
        // Read back, the new node is a layout-control with template name Control, and its value is
        // written with an explicit xsd:string type.
        assertTrue(layout, layout.contains("<model:layout-control><model:templateName>Control</model:templateName><model:metadata name=\"width\">"
                + "<base:value xsi:type=\"xsd:string\" value=\"50%\"/>"));
    }

    @Test
    public void layoutFeedGivesMetadataOnlyToItsOwnEntry() throws Exception {
        String page = page(space("Feed")[1], "Rows");
        // Root container id of the page, from the first lm entry.
        String root = between(get("/mycontenthandler?uri=lm:id:" + page, "ann", "annpw"), "<atom:entry><atom:id>lm:id:", "<");
        String node = "lm:id:" + root + "@id:" + page;
        // The entry is cut off after the opening layout-container tag so each use below can close
        // it with or without metadata.
        String entry = "<atom:entry><atom:id>lm:id:0</atom:id><thr:in-reply-to ref=\"lm:id:" + root + "\" ext:uri=\"" + node + "\"/>"
                + "<atom:content type=\"application/xml\"><model:layout-container>";
        // A feed of two entries replying to the same root is posted; only the first gives a
        // height.
        String changed = send("POST", "/mycontenthandler?uri=" + node, "application/atom+xml", ("<atom:feed xmlns:atom=\"http://www.w3.org/2005/Atom\" "
                + "xmlns:thr=\"http://purl.org/syndication/thread/1.0\" xmlns:ext=\"http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/extensions\" "
                + "xmlns:model=\"http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/model-elements\" xmlns:base=\"http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/base\">"
                + entry + "<model:metadata name=\"height\"><base:value value=\"20%\"/></model:metadata></model:layout-container></atom:content></atom:entry>"
                + entry + "</model:layout-container></atom:content></atom:entry></atom:feed>").getBytes("UTF-8"));
        // The feed is accepted with 200.
        assertTrue(changed, changed.startsWith("200 "));
        String layout = get("/mycontenthandler?uri=lm:id:" + page, "ann", "annpw");
        // Splitting with limit -1 keeps trailing empty parts, so the count of parts minus 1 is the
        // number of height metadata; exactly 1 shows the second entry got none.
        assertEquals(layout, 1, layout.split("<model:metadata name=\"height\">", -1).length - 1);
    }

    @Test
    public void spaceIsDeleted() throws Exception {
        String id = space("Gone")[0];
        // The DELETE with no body is accepted with 200.
        assertTrue(send("DELETE", "/mycontenthandler?uri=space:id:" + id, null, null).startsWith("200 "));
        // Reading the deleted space by id gives 404.
        assertTrue(get("/mycontenthandler?uri=space:id:" + id, "ann", "annpw").startsWith("404 "));
        // The space collection no longer lists the id.
        assertTrue(!get("/mycontenthandler?uri=space:collection", "ann", "annpw").contains("space:id:" + id));
    }

    @Test
    public void spaceIsExportedAsZipAndImported() throws Exception {
        String[] space = space("Travel");
        // Three pages are made in this order, which the import must keep.
        page(space[1], "Flights");
        page(space[1], "Hotels");
        page(space[1], "Cars");
        // The export is read by hand because the body is raw zip bytes and the Content-Disposition
        // header is needed.
        HttpURLConnection c = (HttpURLConnection) new URL(base + "/mycontenthandler?uri=space:id:" + space[0]
                + "&rep=instance&mime-type=application/zip").openConnection();
        c.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString("ann:annpw".getBytes("UTF-8")));
        // The file name of the attachment is the space title plus ".zip".
        assertEquals("attachment; filename=Travel.zip", c.getHeaderField("Content-Disposition"));
        java.io.ByteArrayOutputStream zip = new java.io.ByteArrayOutputStream();
        // getInputStream gives the same stream on each call, so the loop reads it to the end byte
        // by byte.
        for (int b; (b = c.getInputStream().read()) != -1;) {
            zip.write(b);
        }
        java.io.ByteArrayOutputStream body = new java.io.ByteArrayOutputStream();
        // A multipart form with boundary XyZ is built by hand: the part headers, a blank line, the
        // zip bytes, then the closing boundary.
        body.write(("--XyZ\r\nContent-Disposition: form-data; name=\"space\"; filename=\"Travel.zip\"\r\n"
                + "Content-Type: application/zip\r\n\r\n").getBytes("UTF-8"));
        body.write(zip.toByteArray());
        body.write("\r\n--XyZ--\r\n".getBytes("UTF-8"));
        // mode=import makes the POST to the space collection import the uploaded zip instead of
        // taking an Atom entry.
        String imported = send("POST", "/mycontenthandler?uri=space:collection&mode=import", "multipart/form-data; boundary=XyZ", body.toByteArray());
        assertTrue(imported, imported.startsWith("200 ") && imported.contains("<atom:title xml:lang=\"en\">Travel</atom:title>"));
        // The imported space's navigation node, from its ca:folder-id attribute.
        String label = between(imported, "ca:folder-id=\"", "\"");
        // The node differs from the exported one, so the import made a new space rather than
        // reusing the old.
        assertTrue(!label.equals(space[1]));
        String pages = get("/mycontenthandler?uri=nm:id:" + label + "&levels=all", "ann", "annpw");
        assertTrue(pages, pages.contains("<atom:title xml:lang=\"en\">Flights</atom:title>"));
        // The pages come back in their original order: Flights before Hotels before Cars.
        assertTrue(pages, pages.indexOf(">Flights<") < pages.indexOf(">Hotels<") && pages.indexOf(">Hotels<") < pages.indexOf(">Cars<"));
    }

    @Test
    public void spaceZipWithoutPagesIsImported() throws Exception {
        java.io.ByteArrayOutputStream body = new java.io.ByteArrayOutputStream();
        body.write(("--XyZ\r\nContent-Disposition: form-data; name=\"space\"; filename=\"Bare.zip\"\r\n"
                + "Content-Type: application/zip\r\n\r\n").getBytes("UTF-8"));
        // The zip is written straight after the part headers into the same buffer.
        java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(body);
        zip.putNextEntry(new java.util.zip.ZipEntry("space.xml"));
        // The archive holds only space.xml with an id and an English title, no pages.
        zip.write("<!DOCTYPE space><space id=\"bare\"><title locale=\"en\">Bare</title></space>".getBytes("UTF-8"));
        // finish ends the zip without closing the buffer, so the closing boundary can still be
        // written after it.
        zip.finish();
        body.write("\r\n--XyZ--\r\n".getBytes("UTF-8"));
        String imported = send("POST", "/mycontenthandler?uri=space:collection&mode=import", "multipart/form-data; boundary=XyZ", body.toByteArray());
        assertTrue(imported, imported.startsWith("200 ") && imported.contains("<atom:title xml:lang=\"en\">Bare</atom:title>"));
        // The new space's id is read from the reply's ca:id attribute.
        String id = between(imported, "ca:id=\"", "\"");
        // The imported space is removed, which also checks it can be deleted.
        assertTrue(send("DELETE", "/mycontenthandler?uri=space:id:" + id, null, null).startsWith("200 "));
    }

    @Test
    public void spaceImportTakesEveryTitleWithoutDescriptions() throws Exception {
        java.io.ByteArrayOutputStream body = new java.io.ByteArrayOutputStream();
        body.write(("--XyZ\r\nContent-Disposition: form-data; name=\"space\"; filename=\"Two.zip\"\r\n"
                + "Content-Type: application/zip\r\n\r\n").getBytes("UTF-8"));
        java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(body);
        zip.putNextEntry(new java.util.zip.ZipEntry("space.xml"));
        // The title inside the zip is replaced by those in the query.
        zip.write("<!DOCTYPE space><space id=\"two\"><title locale=\"en\">Two</title></space>".getBytes("UTF-8"));
        zip.finish();
        body.write("\r\n--XyZ--\r\n".getBytes("UTF-8"));
        // The title and locale parameters pair up by position: Alpha with en, Beta with de.
        String imported = send("POST", "/mycontenthandler?uri=space:collection&mode=import&title=Alpha&title=Beta&locale=en&locale=de",
                "multipart/form-data; boundary=XyZ", body.toByteArray());
        // Both titles appear as ca:title elements in their locales, and the zip's own title is not
        // checked.
        assertTrue(imported, imported.startsWith("200 ") && imported.contains("<ca:title xml:lang=\"en\">Alpha</ca:title>")
                && imported.contains("<ca:title xml:lang=\"de\">Beta</ca:title>"));
    }

    @Test
    public void spaceSavedAsATemplateIsAnsweredAsOneEntryWithOneSummary() throws Exception {
        // space("Model") runs first while the string is built, and its id fills the app-id
        // attribute.
        String saved = send("POST", "/mycontenthandler?uri=template:collection", "application/atom+xml", ("<atom:entry xmlns:atom=\"http://www.w3.org/2005/Atom\" "
                + "xmlns:ca=\"http://www.ibm.com/xmlns/prod/composite-applications/v1.0\" xmlns:creation-context=\"http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/creation-context\">"
                + "<atom:content type=\"application/xml\"><ca:template creation-context:app-id=\"" + space("Model")[0] + "\"><ca:title xml:lang=\"en\">Blueprint</ca:title>"
                + "<ca:description xml:lang=\"en\">Reusable</ca:description></ca:template></atom:content></atom:entry>").getBytes("UTF-8"));
        assertTrue(saved, saved.startsWith("200 ") && saved.contains("<atom:title xml:lang=\"en\">Blueprint</atom:title>"));
        // Splitting with limit -1 counts occurrences: exactly one summary element in the reply,
        // for the single description given.
        assertEquals(saved, 1, saved.split("<atom:summary", -1).length - 1);
    }

    @Test
    public void spaceExportIsNamedByItsTitleWithSpaces() throws Exception {
        // A title with a space tests how the export names its file.
        String id = space("Road Trip")[0];
        HttpURLConnection c = (HttpURLConnection) new URL(base + "/mycontenthandler?uri=space:id:" + id
                + "&rep=instance&mime-type=application/zip").openConnection();
        c.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString("ann:annpw".getBytes("UTF-8")));
        // The space in the title is percent-encoded as %20 in the attachment file name.
        assertEquals("attachment; filename=Road%20Trip.zip", c.getHeaderField("Content-Disposition"));
    }

    @Test
    public void widgetZipIsDeployedThroughTheDeploymentService() throws Exception {
        java.io.ByteArrayOutputStream zip = new java.io.ByteArrayOutputStream();
        // Closing the zip stream writes its central directory, which must happen before
        // toByteArray is called below.
        try (java.util.zip.ZipOutputStream out = new java.util.zip.ZipOutputStream(zip)) {
            out.putNextEntry(new java.util.zip.ZipEntry("restwidget.xml"));
            out.write(("<iw:iwidget name=\"restwidget\" xmlns:iw=\"http://www.ibm.com/xmlns/prod/iWidget\" supportedModes=\"view\">"
                    + "<iw:resource uri=\"restwidget.js\"/><iw:content mode=\"view\"><![CDATA[<div>hi</div>]]></iw:content></iw:iwidget>")
                    .getBytes("UTF-8"));
            // The script named by the widget's resource element goes into the same archive.
            out.putNextEntry(new java.util.zip.ZipEntry("restwidget.js"));
            out.write("var hi = 1;".getBytes("UTF-8"));
        }
        // The deployment is sent by hand so the reply body can be read as it comes.
        HttpURLConnection c = (HttpURLConnection) new URL(base + "/mycontenthandler?uri=deploy:collection").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString("ann:annpw".getBytes("UTF-8")));
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=XyZ");
        // Closing the output stream ends the request body before the reply is read.
        try (java.io.OutputStream body = c.getOutputStream()) {
            body.write(("--XyZ\r\nContent-Disposition: form-data; name=\"widget\"; filename=\"restwidget.zip\"\r\n"
                    + "Content-Type: application/zip\r\n\r\n").getBytes("UTF-8"));
            body.write(zip.toByteArray());
            body.write("\r\n--XyZ--\r\n".getBytes("UTF-8"));
        }
        // The whole reply is read as one token.
        String reply = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next();
        assertTrue(reply, reply.contains("The widget was deployed."));
        // The deployed zip is unpacked into a folder named after the zip in ann's Widgets area of
        // the file store.
        assertTrue(new java.io.File("target/mashups/files/users/ann/Widgets/restwidget.zip/restwidget.js").isFile());
        // its files are read (only) under the definition URL's folder, dav:filestore/<path>
        String dav = "/contenthandler/mm/dav/filestore/users/ann/Widgets/restwidget.zip/";
        // The file is served anonymously, and its body ends the flattened reply.
        assertTrue(get(dav + "restwidget.js", null, null).endsWith(" var hi = 1;"));
        // A file not in the deployed folder gives 404.
        assertTrue(get(dav + "none.js", null, null).startsWith("404 "));
        // A PUT into the same folder is refused with 404, so the files cannot be overwritten this
        // way.
        assertTrue(send("PUT", dav + "restwidget.js", "text/plain", "var hi = 2;".getBytes("UTF-8")).startsWith("404 "));
    }

    @Test
    public void widgetIsPlacedOnALayoutControlChangedAndRemoved() throws Exception {
        java.io.ByteArrayOutputStream zip = new java.io.ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream out = new java.util.zip.ZipOutputStream(zip)) {
            out.putNextEntry(new java.util.zip.ZipEntry("clock.xml"));
            // The attributes item set gives the widget a zone preference with value UTC, which the
            // placed widget must show.
            out.write(("<iw:iwidget name=\"clock\" xmlns:iw=\"http://www.ibm.com/xmlns/prod/iWidget\" supportedModes=\"view\">"
                    + "<iw:itemSet id=\"attributes\"><iw:item id=\"zone\" value=\"UTC\"/></iw:itemSet>"
                    + "<iw:content mode=\"view\"><![CDATA[<div>now</div>]]></iw:content></iw:iwidget>").getBytes("UTF-8"));
        }
        java.io.ByteArrayOutputStream form = new java.io.ByteArrayOutputStream();
        // This part has no Content-Type header, and the deployment is still accepted.
        form.write("--XyZ\r\nContent-Disposition: form-data; name=\"widget\"; filename=\"clock.zip\"\r\n\r\n".getBytes("UTF-8"));
        form.write(zip.toByteArray());
        form.write("\r\n--XyZ--\r\n".getBytes("UTF-8"));
        assertTrue(send("POST", "/mycontenthandler?uri=deploy:collection", "multipart/form-data; boundary=XyZ", form.toByteArray())
                .contains("The widget was deployed."));
        String page = page(space("Widgets")[1], "Clock");
        String root = between(get("/mycontenthandler?uri=lm:id:" + page, "ann", "annpw"), "<atom:entry><atom:id>lm:id:", "<");
        String entry = "<atom:entry xmlns:atom=\"http://www.w3.org/2005/Atom\" xmlns:thr=\"http://purl.org/syndication/thread/1.0\" "
                + "xmlns:ext=\"http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/extensions\" xmlns:base=\"http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/base\" "
                + "xmlns:model=\"http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/model-elements\" xmlns:creation-context="
                + "\"http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/creation-context\">";
        // The widget is placed by its name, clock, as a new layout-control under the root node.
        String placed = send("POST", "/mycontenthandler?uri=lm:id:" + root + "@id:" + page, "application/atom+xml", (entry
                + "<atom:id>lm:id:0</atom:id><thr:in-reply-to ext:uri=\"lm:id:" + root + "@id:" + page + "\"/><atom:content type=\"application/xml\">"
                + "<model:layout-control creation-context:portlet-definition=\"clock\"/></atom:content></atom:entry>").getBytes("UTF-8"));
        assertTrue(placed, placed.startsWith("200 "));
        // Takes the text after the first lm:id: in the layout-control up to "@", then drops
        // everything up to any later lm:id:; "x lm:id:5" becomes "5".
        String control = between(placed.substring(placed.indexOf("<model:layout-control")), "lm:id:", "@").replaceAll(".*lm:id:", "");
        // levels=-all on the widget model lists the control's widget with its preferences.
        String widgets = get("/mycontenthandler?uri=wm:id:" + control + "&levels=-all", "ann", "annpw");
        assertTrue(widgets, widgets.contains("<model:portletpreferences name=\"zone\""));
        // The widget instance id is read from the in-reply-to link of the reply.
        String instance = between(widgets, "<thr:in-reply-to ext:uri=\"wm:id:", "\"");
        // The PUT gives the zone preference the new value CET.
        String changed = send("PUT", "/mycontenthandler?uri=wm:id:" + instance, "application/atom+xml", (entry + "<atom:id>wm:id:" + instance
                + "</atom:id><atom:content type=\"application/xml\"><model:portlet-entity><model:portletpreferences name=\"zone\">"
                + "<base:value value=\"CET\"/></model:portletpreferences></model:portlet-entity></atom:content></atom:entry>").getBytes("UTF-8"));
        assertTrue(changed, changed.startsWith("200 "));
        // Reading the control again shows the new value.
        assertTrue(get("/mycontenthandler?uri=wm:id:" + control + "&levels=-all", "ann", "annpw").contains("value=\"CET\""));
        // a definition URL other than the stored one's (a single slash) is fetched through res: in the POST
        String byUrl = send("POST", "/mycontenthandler?uri=lm:id:" + root + "@id:" + page, "application/atom+xml", (entry
                + "<atom:id>lm:id:0</atom:id><thr:in-reply-to ext:uri=\"lm:id:" + root + "@id:" + page + "\"/><atom:content type=\"application/xml\">"
                + "<model:layout-control creation-context:widget-definition-url=\"/mum/contenthandler/mm/dav/filestore/users/ann/Widgets/clock.zip/clock.xml\"/>"
                + "</atom:content></atom:entry>").getBytes("UTF-8"));
        // Id of the control made from the definition URL, cut out as above.
        String window = between(byUrl.substring(byUrl.indexOf("<model:layout-control")), "lm:id:", "@").replaceAll(".*lm:id:", "");
        // The new window can be read with 200.
        assertTrue(byUrl, get("/mycontenthandler?uri=wm:id:" + window, "ann", "annpw").startsWith("200 "));
        // a widget ID of 066's registry (the zip widget's definition path) is looked up there for its definition URL
        String byId = send("POST", "/mycontenthandler?uri=lm:id:" + root + "@id:" + page, "application/atom+xml", (entry
                + "<atom:id>lm:id:0</atom:id><thr:in-reply-to ext:uri=\"lm:id:" + root + "@id:" + page + "\"/><atom:content type=\"application/xml\">"
                + "<model:layout-control creation-context:portlet-definition=\"/users/ann/Widgets/clock.zip/clock.xml\"/></atom:content></atom:entry>").getBytes("UTF-8"));
        // Id of the control made from the registry id.
        String registered = between(byId.substring(byId.indexOf("<model:layout-control")), "lm:id:", "@").replaceAll(".*lm:id:", "");
        // The widget found by its registry id keeps the zone preference of its definition.
        assertTrue(byId, get("/mycontenthandler?uri=wm:id:" + registered + "&levels=-all", "ann", "annpw").contains("<model:portletpreferences name=\"zone\""));
        // The control is deleted by its lm URI qualified by the page.
        assertTrue(send("DELETE", "/mycontenthandler?uri=lm:id:" + control + "@id:" + page, null, null).startsWith("200 "));
        // Afterwards the widget model answers 400 with the container's HTML error page, which
        // carries the message in its title.
        assertTrue(get("/mycontenthandler?uri=wm:id:" + control, "ann", "annpw").startsWith("400 null null <html>"
                + "\n<head>\n<meta http-equiv=\"Content-Type\" content=\"text/html;charset=ISO-8859-1\"/>\n<title>Error 400 The specified node wasn&apos;t found!"));
    }

    @Test
    public void widgetWindowAskedWithItsPageHasAnEntryIdNamingThePage() throws Exception {
        java.io.ByteArrayOutputStream zip = new java.io.ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream out = new java.util.zip.ZipOutputStream(zip)) {
            out.putNextEntry(new java.util.zip.ZipEntry("dial.xml"));
            // A widget with no items, only view content.
            out.write(("<iw:iwidget name=\"dial\" xmlns:iw=\"http://www.ibm.com/xmlns/prod/iWidget\" supportedModes=\"view\">"
                    + "<iw:content mode=\"view\"><![CDATA[<div>dial</div>]]></iw:content></iw:iwidget>").getBytes("UTF-8"));
        }
        java.io.ByteArrayOutputStream form = new java.io.ByteArrayOutputStream();
        // The part has no Content-Type header, as in the clock deployment.
        form.write("--XyZ\r\nContent-Disposition: form-data; name=\"widget\"; filename=\"dial.zip\"\r\n\r\n".getBytes("UTF-8"));
        form.write(zip.toByteArray());
        form.write("\r\n--XyZ--\r\n".getBytes("UTF-8"));
        assertTrue(send("POST", "/mycontenthandler?uri=deploy:collection", "multipart/form-data; boundary=XyZ", form.toByteArray())
                .contains("The widget was deployed."));
        String page = page(space("Dials")[1], "Dial");
        String root = between(get("/mycontenthandler?uri=lm:id:" + page, "ann", "annpw"), "<atom:entry><atom:id>lm:id:", "<");
        String placed = send("POST", "/mycontenthandler?uri=lm:id:" + root + "@id:" + page, "application/atom+xml", ("<atom:entry "
                + "xmlns:atom=\"http://www.w3.org/2005/Atom\" xmlns:thr=\"http://purl.org/syndication/thread/1.0\" "
                + "xmlns:ext=\"http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/extensions\" "
                + "xmlns:model=\"http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/model-elements\" "
                + "xmlns:creation-context=\"http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/creation-context\"><atom:id>lm:id:0</atom:id>"
                + "<thr:in-reply-to ext:uri=\"lm:id:" + root + "@id:" + page + "\"/><atom:content type=\"application/xml\">"
                + "<model:layout-control creation-context:portlet-definition=\"dial\"/></atom:content></atom:entry>").getBytes("UTF-8"));
        // Id of the new control, cut out after its first lm:id: and before "@".
        String control = between(placed.substring(placed.indexOf("<model:layout-control")), "lm:id:", "@").replaceAll(".*lm:id:", "");
        // The window is asked with the page id attached after "@id:".
        String window = get("/mycontenthandler?uri=wm:id:" + control + "@id:" + page, "ann", "annpw");
        // The entry id in the reply keeps that page suffix.
        assertTrue(window, window.startsWith("200 ") && window.contains("<atom:id>wm:id:" + control + "@id:" + page + "</atom:id>"));
    }

    @Test
    public void resourcesFeedWithASelectionOfThreeChildrenLevelsListsTheGrandchildPage() throws Exception {
        String parent = page(space("Family")[1], "Parent");
        // A three-level chain: Child under Parent, Grandchild under Child.
        String grandchild = page(page(parent, "Child"), "Grandchild");
        // The JSON selection asks for the pages section with childrenLevels 3 and is URL-encoded
        // to go into the query.
        String json = java.net.URLEncoder.encode("{\"sections\":[\"p\"],\"pages\":{\"select\":[\"c\"],\"params\":{\"childrenLevels\":3}}}", "UTF-8");
        // The resources feed is asked from the parent page.
        String resources = get("/mycontenthandler?uri=resources:id:" + parent + "&json=" + json, "ann", "annpw");
        // With three levels the grandchild, two levels down, appears in the JSON with its id and
        // title.
        assertTrue(resources, resources.startsWith("200 ") && resources.contains("\"id\":\"" + grandchild + "\"")
                && resources.contains("\"title\":\"Grandchild\""));
    }
}
