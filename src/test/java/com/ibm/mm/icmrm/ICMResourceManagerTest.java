/*
 * Runs the resource manager web app in embedded Jetty once for the whole class, with the Derby
 * system home pointed at a temporary folder, and drives its ICMResourceManager servlet over HTTP
 * as the library server would. start asks the servlet to fetch the key and then reads the same key
 * from the library database. token signs item, version and access kind with HMAC-SHA1 under that
 * key, so every order depends on start having run. Store, replace and delete run under a
 * transaction id that endTrans then commits. Failures are expected as status 204 rather than 4xx.
 */
package com.ibm.mm.icmrm;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.Base64;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The resource manager web app of 031 in Jetty, on an RM database as shipped in a temporary folder. Its key-flush
 * fetches the library server's key, with which the test makes tokens as the library server does.
 */
public class ICMResourceManagerTest {

	/**
	 * As a class rule the folder exists before start runs and is deleted after stop.
	 */
	@ClassRule
	public static TemporaryFolder tmp = new TemporaryFolder();

	/** The library server's key, which the resource manager fetched with key-flush. */
	private static byte[] key;
	private static Server server;
	private static String base;
	/**
	 * Read when the class loads, before start overwrites it, so stop can put the earlier value
	 * back.
	 */
	private static String home = System.getProperty("derby.system.home");

	@BeforeClass
	public static void start() throws Exception {
		// Set before the server starts, so the web app opens its database under the temporary
		// folder and creates the staging folder there.
		System.setProperty("derby.system.home", tmp.getRoot().getPath());
		WebAppContext app = new WebAppContext();
		app.setResourceBase("031_icmrm/src/main/webapp");
		app.setContextPath("/icmrm");
		app.setParentLoaderPriority(true);
		server = new Server(0);
		server.setHandler(app);
		server.start();
		// init got past the library server's key, as shipped, and made the staging folder beside the database
		assertTrue(new File(tmp.getRoot(), "rmstaging").isDirectory());
		base = "http://127.0.0.1:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + "/icmrm/";
		// The reply body is used as the assertion message, so a failed key-flush shows what the
		// servlet said.
		HttpURLConnection c = send("POST", "order=key-flush&libname=ICMNLSDB", null);
		assertEquals(read(c), 200, c.getResponseCode());
		Connection con = DriverManager.getConnection("jdbc:db2:ICMNLSDB", "ICMADMIN", "password");
		// The key is stored in three columns; concatenating them in SQL gives the whole key as one
		// byte array.
		ResultSet rs = con.createStatement().executeQuery("SELECT KEY1 || KEY2 || KEY3 FROM ICMSTKEYS");
		rs.next();
		key = rs.getBytes(1);
		con.close();
	}

	@AfterClass
	public static void stop() throws Exception {
		server.stop();
		System.setProperty("derby.system.home", home);
	}

	/**
	 * Signs the text "::item:version:access"; for example, item X, version "1" and access 0 give
	 * "::X:1:0". The MAC is encoded as URL-safe Base64 and then URL-encoded, so any '=' padding
	 * can travel in the query string. The tests use access 0 for retrieve, 1 for replace, delete
	 * and end-trans, and 3 for store.
	 */
	private static String token(String item, String version, int access) throws Exception {
		Mac mac = Mac.getInstance("HmacSHA1");
		mac.init(new SecretKeySpec(key, "HmacSHA1"));
		return URLEncoder.encode(Base64.getUrlEncoder().encodeToString(
				mac.doFinal(("::" + item + ":" + version + ":" + access).getBytes("UTF-8"))), "UTF-8");
	}

	/** An order for the item, with a token for the access kind; a body is sent as the new content. Errors come as 204. */
	private static HttpURLConnection order(String method, String order, String item, int access, String txid, byte[] body)
			throws Exception {
		// Version is always 1 and the collection is fixed. content-length is 0 when there is no
		// body. txid and content-type are only added when given.
		String q = "order=" + order + "&libname=ICMNLSDB&item-id=" + item + "&version=1&collection=CBR.CLLCT001"
				+ "&token=" + token(item, "1", access) + "&content-length=" + (body == null ? 0 : body.length)
				+ (txid == null ? "" : "&txid=" + txid) + (body == null ? "" : "&content-type=text/plain");
		return send(method, q, body);
	}

	/** The library server ends the transaction: commit or rollback. */
	private static int endTrans(String txid, String function) throws Exception {
		// The transaction id takes the place of the item, with an empty version and access 1, so
		// the signed text for T1 is "::T1::1".
		HttpURLConnection c = send("POST", "order=end-trans&libname=ICMNLSDB&txid=" + txid + "&function=" + function
				+ "&token=" + token(txid, "", 1), null);
		read(c);
		return c.getResponseCode();
	}

	/**
	 * Every order carries the same User-Agent. A body is written and closed before returning, and
	 * the request completes when the caller first reads the status or the body.
	 */
	private static HttpURLConnection send(String method, String q, byte[] body) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(base + "ICMResourceManager?" + q).openConnection();
		c.setRequestMethod(method);
		c.setRequestProperty("User-Agent", "ICMV8.0.0.0");
		if (body != null) {
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", "text/plain");
			OutputStream out = c.getOutputStream();
			out.write(body);
			out.close();
		}
		return c;
	}

	private static String read(HttpURLConnection c) throws Exception {
		// Responses of 400 and above come on the error stream, which can be null, hence the null
		// check. A 204 has no body, so the result is then an empty string.
		InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int b; in != null && (b = in.read()) != -1;)
			out.write(b);
		return out.toString("UTF-8");
	}

	/**
	 * Walks one item through its life: store answers 201 and replace 200, each made visible by a
	 * commit. Delete is sent as a GET. The final retrieve answers 204 because the item is gone.
	 */
	@Test
	public void storeRetrieveReplaceDelete() throws Exception {
		String item = "A1001001A20L15B12345E12345";
		HttpURLConnection c = order("PUT", "store", item, 3, "T1", "first content".getBytes());
		assertEquals(read(c), 201, c.getResponseCode());
		assertEquals(200, endTrans("T1", "commit"));
		assertEquals("first content", read(order("GET", "retrieve", item, 0, null, null)));
		c = order("PUT", "replace", item, 1, "T2", "second content".getBytes());
		assertEquals(read(c), 200, c.getResponseCode());
		assertEquals(200, endTrans("T2", "commit"));
		assertEquals("second content", read(order("GET", "retrieve", item, 0, null, null)));
		c = order("GET", "delete", item, 1, "T3", null);
		assertEquals(read(c), 200, c.getResponseCode());
		assertEquals(200, endTrans("T3", "commit"));
		assertEquals(204, order("GET", "retrieve", item, 0, null, null).getResponseCode());
	}

	@Test
	public void oneByteRangeIsRetrieved() throws Exception {
		String item = "A1001001A20L15B12345E54321";
		HttpURLConnection c = order("PUT", "store", item, 3, "T9", "abcdef".getBytes());
		assertEquals(read(c), 201, c.getResponseCode());
		assertEquals(200, endTrans("T9", "commit"));
		// The range "bytes 2-2/6" (with %20 for the space) selects offset 2 of "abcdef", which is
		// "c". content-length 1 matches the one-byte range.
		assertEquals("c", read(send("GET", "order=retrieve&libname=ICMNLSDB&item-id=" + item + "&version=1"
				+ "&collection=CBR.CLLCT001&token=" + token(item, "1", 0) + "&content-length=1&content-range=bytes%202-2/6", null)));
	}

	@Test
	public void unknownServerHasNoKey() {
		// The database manager is built directly, outside the web app; a library name with no key
		// row gives null.
		ICMRMDBManager mgr = new ICMRMDBManager();
		assertNull(mgr.getKey("NOSUCHDB"));
		mgr.disconnect();
	}

	@Test
	public void wrongTokenIsRefused() throws Exception {
		String item = "A1001001A20L15B12345E99999";
		// The store token is signed with access 0 rather than the 3 used for store elsewhere, so
		// it is refused. The retrieve that follows has a valid token but answers 204 because
		// nothing was stored.
		assertEquals(204, order("PUT", "store", item, 0, "T9", "content".getBytes()).getResponseCode());
		assertEquals(204, order("GET", "retrieve", item, 0, null, null).getResponseCode());
	}

	@Test
	public void homePageAndUtfPage() throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(base + "ICMRMHomePage").openConnection();
		assertTrue(read(c).contains("SRC=\"ICMResourceManager\""));
		c = (HttpURLConnection) new URL(base + "ICMRMNavBar").openConnection();
		assertTrue(read(c).contains("HREF=\"UTFTestServlet\" TARGET=\"SELAREA\""));
		c = (HttpURLConnection) new URL(base + "UTFTestServlet").openConnection();
		// The body must contain the expected non-ASCII text after read decodes it as UTF-8, so the
		// page has to send those characters in that encoding.
		assertTrue(read(c).contains("\u4e8b\u52a1\u6210\u529f"));
	}

	/**
	 * Posts an XML envelope to the servlet, naming the order both in the query string and inside
	 * the body.
	 */
	private static String sms(String order, String body) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(base + "ICMResourceManager?libname=ICMNLSDB&order=" + order).openConnection();
		c.setRequestMethod("POST");
		c.setRequestProperty("User-Agent", "ICMV8.0.0.0");
		c.setRequestProperty("Content-Type", "text/xml");
		c.setDoOutput(true);
		OutputStream out = c.getOutputStream();
		out.write(("<icmrm><order>" + order + "</order><sms>" + body + "</sms></icmrm>").getBytes("UTF-8"));
		out.close();
		return read(c);
	}

	@Test
	public void smsLogonCreatesAndQueriesAServer() throws Exception {
		// The servlet runs in this JVM, so the system property reaches it. The cookie manager
		// keeps the session cookie from the logon for the create and query calls that follow. Both
		// are undone in the finally block.
		System.setProperty("SECURE", "N");
		java.net.CookieHandler.setDefault(new java.net.CookieManager());
		try {
			assertTrue(sms("SMS-logon", "<logon><username>RMADMIN</username><password>password</password></logon>")
					.contains("<returncode>0</returncode>"));
			sms("create-entity", "<server><type>rm</type><name>RM2</name><protocol>http</protocol><user-name>RM2ADMIN"
					+ "</user-name><password>pw2</password><host-name>localhost</host-name><port>9080</port></server>");
			String reply = sms("query-entity", "<server><name>RM2</name></server>");
			assertTrue(reply, reply.contains("<port>9080</port>") && reply.contains("<user-name>RM2ADMIN</user-name>"));
		} finally {
			java.net.CookieHandler.setDefault(null);
			System.clearProperty("SECURE");
		}
	}

	@Test
	public void playAcceptsAStopTimeAfterAStartTimeWithoutLeadingZero() throws Exception {
		String item = "A1001001A20L15B12345E77777";
		HttpURLConnection c = (HttpURLConnection) new URL(base + "ICMResourceManager?order=play&libname=ICMNLSDB&item-id="
				+ item + "&version=1&collection=CBR.CLLCT001&token=" + token(item, "1", 0)
				+ "&start-time=9:00:00&stop-time=10:00:00").openConnection();
		// Sent with a browser User-Agent instead of the one send uses.
		c.setRequestProperty("User-Agent", "Mozilla/5.0");
		String reply = read(c);
		// Times written without a leading zero, such as 9:00:00, must not bring back message
		// ICM9143E.
		assertFalse(reply, reply.contains("ICM9143E"));
	}

	@Test
	public void formPostWithoutOrderIsAnOrderFailure() throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(base + "ICMResourceManager").openConnection();
		c.setRequestMethod("POST");
		c.setRequestProperty("User-Agent", "ICMV8.0.0.0");
		c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		c.setDoOutput(true);
		OutputStream out = c.getOutputStream();
		out.write("libname=ICMNLSDB".getBytes("UTF-8"));
		out.close();
		String reply = read(c);
		// A form post with no order parameter answers 204, the status used here for failed orders.
		assertEquals(reply, 204, c.getResponseCode());
	}
}
