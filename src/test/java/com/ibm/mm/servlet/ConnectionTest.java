/*
 * Runs the web app from 014_mm in Jetty on a free port. The first tests use paths that answer
 * without a session: the login page, the error view, search or tab before login, the logout
 * redirect, and a failed login. The other tests define a search template through helper test
 * classes, log on to FEDDB and call the servlets in turn. For that they install a JVM-wide
 * CookieManager so that the session cookie from the login goes with each later request, and they
 * remove it in finally. Those scenarios are public static methods that take the base URL; the
 * instance tests pass this class's server. get() turns redirects off and body() requires status
 * 200.
 */
package com.ibm.mm.servlet;

import static org.junit.Assert.*;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The older thin client's servlets in Jetty: the paths that answer before any connection, then logged on to the
 * federated database of the library-server replacement.
 */
public class ConnectionTest {

	private static Server server;
	private static String base;

	@BeforeClass
	public static void start() throws Exception {
		WebAppContext app = new WebAppContext();
		// The resource base is relative, so the tests have to run from the directory that contains
		// 014_mm.
		app.setResourceBase("014_mm/src/main/webapp");
		app.setContextPath("/");
		app.setParentLoaderPriority(true);
		server = new Server(0);
		server.setHandler(app);
		server.start();
		base = "http://127.0.0.1:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort();
	}

	@AfterClass
	public static void stop() throws Exception {
		server.stop();
	}

	@Test
	public void loginPagePostsToTheConnectionServlet() throws Exception {
		String page = body(get("/eip/com/ibm/mm/servlet/login.jsp"));
		// The login form must post to /Connection and must carry a federatedDatabase field.
		assertTrue(page, page.contains("action=\"/Connection\""));
		assertTrue(page, page.contains("name=\"federatedDatabase\""));
	}

	@Test
	public void connectionWithoutActionShowsTheErrorView() throws Exception {
		String page = body(get("/Connection"));
		assertTrue(page, page.contains("<h2>Error</h2>"));
		// With no action parameter, the servlet answers the error view naming the missing
		// parameter.
		assertTrue(page, page.contains("Missing parameter: action"));
	}

	@Test
	public void searchBeforeLoginAsksForLogin() throws Exception {
		// With no session, the search answers a login prompt instead of results.
		assertTrue(body(get("/Search?templateName=T")).contains("Please login first"));
	}

	@Test
	public void logoutRedirectsToTheLoginPage() throws Exception {
		HttpURLConnection c = get("/Connection?action=logout");
		// get() does not follow redirects, so the 302 and its Location header can be seen here.
		assertEquals(302, c.getResponseCode());
		assertTrue(c.getHeaderField("Location").endsWith("/eip/com/ibm/mm/servlet/login.jsp"));
	}

	/** A failed login shows the connector's message, and nothing after it when the error carries no data. */
	@Test
	public void failedLoginShowsTheMessageWithoutNull() throws Exception {
		// An empty federatedDatabase makes the login fail, and "</pre>" right after the message
		// checks that nothing is printed after it.
		String page = body(get("/Connection?action=login&userID=ICMADMIN&password=pw&federatedDatabase="));
		assertTrue(page, page.contains("The server name is empty.</pre>"));
	}

	/** Logged on to the federated database, the client lists its search templates and a template's search finds the item. */
	@Test
	public void loginListsTheSearchTemplatesAndSearchFindsTheItem() throws Exception {
		// The name from newName makes the test's objects distinct: the template is ST+n, the
		// attribute is T+n and the item type is IT+n. defineSearchTemplate's connection is closed
		// at once, and only what it stored is used afterwards.
		String n = com.ibm.mm.sdk.server.DKDatastoreICMTest.newName("");
		com.ibm.mm.sdk.server.DKDatastoreFedTest.defineSearchTemplate(n).disconnect();
		// HttpURLConnection consults the default CookieHandler, so from here the session set by
		// the login goes with every request.
		java.net.CookieHandler.setDefault(new java.net.CookieManager());
		try {
			// A successful login answers a page that links to the template list.
			assertTrue(body(get("/Connection?action=login&userID=ICMADMIN&password=password&federatedDatabase=FEDDB"))
					.contains("/SearchTemplateList"));
			assertTrue(body(get("/SearchTemplateList")).contains("templateName=ST" + n + "\""));
			String results = body(get("/Search?templateName=ST" + n + "&TITLE_operator=1&TITLE=Apple+in+an+item"));
			assertTrue(results, results.contains("<td>Apple in an item</td>"));
		} finally {
			java.net.CookieHandler.setDefault(null);
		}
	}

	/** Search results sort by a column (collated: spaces aside); an item's attribute is updated through the update page. */
	@Test
	public void resultsSortAndAnAttributeIsUpdated() throws Exception {
		resultsSortAndAnAttributeIsUpdated(base);
	}

	public static void resultsSortAndAnAttributeIsUpdated(String at) throws Exception {
		String n = com.ibm.mm.sdk.server.DKDatastoreICMTest.newName("");
		com.ibm.mm.sdk.server.DKDatastoreFedTest.defineSearchTemplate(n).disconnect();
		java.net.CookieHandler.setDefault(new java.net.CookieManager());
		try {
			body(get(at, "/Connection?action=login&userID=ICMADMIN&password=password&federatedDatabase=FEDDB"));
			// %25 is an encoded '%', so the title pattern is Apple%, and the search is expected to
			// find both the table title and the item title.
			String results = body(get(at, "/Search?templateName=ST" + n + "&TITLE_operator=5&TITLE=Apple%25"));
			// the servers' hits come in the order the servers answer
			assertTrue(results, results.contains("<td>Apple in a table</td>") && results.contains("<td>Apple in an item</td>"));
			// Sorting on column 0 is collated with spaces set aside: "Appleinanitem" comes before
			// "Appleinatable" because 'n' is less than 't', whereas a plain compare would put
			// "Apple in a table" first because a space sorts before 'n'.
			results = body(get(at, "/SortSearchResults?index=0"));
			assertTrue(results, results.indexOf("<td>Apple in an item</td>") < results.indexOf("<td>Apple in a table</td>"));
			// 22 is the length of "/UpdateAttr?pidString=", so the pid starts right after it and
			// is cut at the closing quote on the next line.
			String pid = results.substring(results.indexOf("/UpdateAttr?pidString=") + 22);
			String page = body(get(at, "/UpdateAttr?pidString=" + pid.substring(0, pid.indexOf('"'))));
			// The update page shows an input named after the attribute T+n that holds the current
			// value.
			assertTrue(page, page.contains("name=\"T" + n + "\" value=\"Apple in an item\""));
			// The viewer stores the new value, and the repeated search must then show only the
			// updated title.
			body(get(at, "/UpdateAttrViewer?T" + n + "=Apple+updated"));
			results = body(get(at, "/Search?templateName=ST" + n + "&TITLE_operator=5&TITLE=Apple%25"));
			assertTrue(results, results.contains("<td>Apple updated</td>") && !results.contains("<td>Apple in an item</td>"));
		} finally {
			java.net.CookieHandler.setDefault(null);
		}
	}

	/** A folder found by a search opens to its contents, again from the path of opened folders, and a folder in it opens from them. */
	@Test
	public void folderOpensToItsContents() throws Exception {
		folderOpensToItsContents(base);
	}

	public static void folderOpensToItsContents(String at) throws Exception {
		String n = com.ibm.mm.sdk.server.DKDatastoreICMTest.newName("");
		com.ibm.mm.sdk.server.DKDatastoreFedTest.defineSearchTemplate(n).disconnect();
		com.ibm.mm.sdk.server.DKDatastoreICM icm = com.ibm.mm.sdk.server.DKDatastoreICMTest.connect();
		com.ibm.mm.sdk.common.DKDDO member = null;
		// The chain is built from the inside out: the Plum item, then the Pear folder holding it,
		// then the Apple folder holding the Pear folder.
		for (String title : new String[] { "Plum in a folder", "Pear folder", "Apple folder" }) {   // each folder holds the one before
			// Only the first object is a plain item, and each later object is a folder.
			com.ibm.mm.sdk.common.DKDDO item = icm.createDDO("IT" + n, member == null ? com.ibm.mm.sdk.common.DKConstant.DK_CM_ITEM
					: com.ibm.mm.sdk.common.DKConstant.DK_CM_FOLDER);
			com.ibm.mm.sdk.server.DKDatastoreICMTest.set(item, "T" + n, title);
			// The folder's member list is the DKFolder held in the item's data under the folder
			// attribute, and the object created in the previous pass is added to it.
			if (member != null)
				((com.ibm.mm.sdk.common.DKFolder) item.getData(item.dataId(com.ibm.mm.sdk.common.DKConstant.DK_CM_NAMESPACE_ATTR,
						com.ibm.mm.sdk.common.DKConstant.DK_CM_DKFOLDER))).addElement(member);
			// Each member is added in an earlier pass than the folder that holds it.
			item.add();
			member = item;
		}
		icm.disconnect();
		java.net.CookieHandler.setDefault(new java.net.CookieManager());
		try {
			body(get(at, "/Connection?action=login&userID=ICMADMIN&password=password&federatedDatabase=FEDDB"));
			String page = body(get(at, "/Search?templateName=ST" + n + "&TITLE_operator=1&TITLE=Apple+folder"));
			String pid = page.substring(page.indexOf("/OpenFolder?pidString=") + 22);
			// Opening the Apple folder found by the search has to list the Pear folder.
			page = body(get(at, "/OpenFolder?pidString=" + pid.substring(0, pid.indexOf('"'))));
			assertTrue(page, page.contains("<td>Pear folder</td>"));
			// 41 is the length of "/ <a href=\"/OpenFolderContents?pidString=", the path link of
			// the folder just opened, so the pid starts right after it.
			pid = page.substring(page.indexOf("/ <a href=\"/OpenFolderContents?pidString=") + 41);
			page = body(get(at, "/OpenFolderContents?pidString=" + pid.substring(0, pid.indexOf('"'))));
			assertTrue(page, page.contains("<title>Folder</title>") && page.contains("<td>Pear folder</td>"));
			// The search starts at "<table", which skips the path links and takes the first member
			// link, the Pear folder's; 30 is the length of "/OpenFolderContents?pidString=".
			pid = page.substring(page.indexOf("/OpenFolderContents?pidString=", page.indexOf("<table")) + 30);   // the member's link
			page = body(get(at, "/OpenFolderContents?pidString=" + pid.substring(0, pid.indexOf('"'))));
			// Splitting on "/ <a href=" into 3 pieces means two path links, for the Apple and Pear
			// folders, above Plum.
			assertTrue(page, page.contains("<td>Plum in a folder</td>") && page.split("/ <a href=").length == 3);
		} finally {
			java.net.CookieHandler.setDefault(null);
		}
	}

	/** A server whose mapped logon fails asks for a user (user mapping page); a retry with the right one searches it. */
	@Test
	public void userMappingRetriesTheLogonOfAServer() throws Exception {
		userMappingRetriesTheLogonOfAServer(base);
	}

	public static void userMappingRetriesTheLogonOfAServer(String at) throws Exception {
		String n = com.ibm.mm.sdk.server.DKDatastoreICMTest.newName("");
		com.ibm.mm.sdk.server.DKDatastoreFedTest.defineSearchTemplate(n).disconnect();
		// The mapping gives the federated user ICMADMIN a wrong password on ICMNLSDB, so the
		// mapped logon to that server fails during the search.
		com.ibm.mm.sdk.server.DKDatastoreFed fed = com.ibm.mm.sdk.server.DKDatastoreFedTest.connect();
		com.ibm.mm.sdk.common.DKUserMgmtFed users = (com.ibm.mm.sdk.common.DKUserMgmtFed)
				((com.ibm.mm.sdk.common.DKDatastoreAdminFed) fed.datastoreDef().datastoreAdmin()).userManagement();
		com.ibm.mm.sdk.common.DKUserMapDataFed map = new com.ibm.mm.sdk.common.DKUserMapDataFed();
		map.setFedUserName("ICMADMIN");
		map.setMapServerName("ICMNLSDB");
		map.setMapServerType("ICM");
		map.setMapUserName("ICMADMIN");
		map.setMapPassword("wrong");
		users.addMapUser(map);
		java.net.CookieHandler.setDefault(new java.net.CookieManager());
		try {
			body(get(at, "/Connection?action=login&userID=ICMADMIN&password=password&federatedDatabase=FEDDB"));
			String page = body(get(at, "/Search?templateName=ST" + n + "&TITLE_operator=1&TITLE=Apple+in+an+item"));
			assertTrue(page, page.contains("Could not connect to server ICMNLSDB"));
			// The retry carries the right password and the template name, so it repeats the search
			// and answers its results.
			page = body(get(at, "/UserMapping?action=Retry+Login&server=ICMNLSDB&templateName=ST" + n
					+ "&userID=ICMADMIN&password=password"));
			assertTrue(page, page.contains("<td>Apple in an item</td>"));
		} finally {
			java.net.CookieHandler.setDefault(null);
			// The mapping is removed even on failure, since it is stored in the federated database
			// and would affect later logons.
			users.removeMapUser("ICMADMIN", "ICMNLSDB");
			fed.disconnect();
		}
	}

	private static HttpURLConnection get(String path) throws Exception {
		return get(base, path);
	}

	private static HttpURLConnection get(String at, String path) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(at + path).openConnection();
		// Redirects are not followed, so callers see a 3xx status and its Location header.
		c.setInstanceFollowRedirects(false);
		return c;
	}

	private static String body(HttpURLConnection c) throws Exception {
		assertEquals(200, c.getResponseCode());
		try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) {
			// The "\\A" delimiter makes next() return the whole stream in one token.
			return in.useDelimiter("\\A").next();
		}
	}

	/** A folder's tab asks for the login first, and logged on before any folder is open it finds no such folder. */
	@Test
	public void selectTabAsksForLoginAndFindsNoFolderBeforeOneIsOpen() throws Exception {
		assertTrue(body(get("/SelectTab?entity=E")).contains("Please login first"));
		String n = com.ibm.mm.sdk.server.DKDatastoreICMTest.newName("");
		com.ibm.mm.sdk.server.DKDatastoreFedTest.defineSearchTemplate(n).disconnect();
		java.net.CookieHandler.setDefault(new java.net.CookieManager());
		try {
			body(get("/Connection?action=login&userID=ICMADMIN&password=password&federatedDatabase=FEDDB"));
			// Logged on but with no folder open, the tab has no folder to find and answers 404.
			assertEquals(404, get("/SelectTab?entity=E").getResponseCode());
		} finally {
			java.net.CookieHandler.setDefault(null);
		}
	}
}
