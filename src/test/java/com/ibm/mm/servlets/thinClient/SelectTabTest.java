/*
 * Starts its own Jetty server on a free port with the thin client's web application and defines a
 * search template. It then asks the folder tab for an entity twice: before logging on to the
 * federated database it answers 200 with a request to log in, and after the login, with no folder
 * open, it answers 404. A JVM-wide cookie manager carries the session between requests. It is
 * cleared, and the server stopped, in finally.
 */
package com.ibm.mm.servlets.thinClient;

import static org.junit.Assert.*;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.Test;

/** The thin client's folder tab in Jetty: before the login, and logged on before any folder is open. */
public class SelectTabTest {

	@Test
	public void asksForLoginAndFindsNoFolderBeforeOneIsOpen() throws Exception {
		WebAppContext app = new WebAppContext();
		app.setResourceBase("013_mm/src/main/webapp");
		app.setContextPath("/");
		app.setParentLoaderPriority(true);
		// Port 0 lets the system choose a free port, read back from the connector once the server
		// has started.
		Server server = new Server(0);
		server.setHandler(app);
		server.start();
		String base = "http://127.0.0.1:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort();
		String n = com.ibm.mm.sdk.server.DKDatastoreICMTest.newName("");
		com.ibm.mm.sdk.server.DKDatastoreFedTest.defineSearchTemplate(n).disconnect();
		java.net.CookieHandler.setDefault(new java.net.CookieManager());
		try {
			HttpURLConnection c = (HttpURLConnection) new URL(base + "/SelectTab?entity=E").openConnection();
			assertEquals(200, c.getResponseCode());
			assertTrue(new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next().contains("Please login first"));
			// The login reply is only opened and closed; what the next request needs from it is
			// the session cookie.
			new URL(base + "/Connection?action=login&userID=ICMADMIN&password=password&federatedDatabase=FEDDB").openStream().close();
			c = (HttpURLConnection) new URL(base + "/SelectTab?entity=E").openConnection();
			assertEquals(404, c.getResponseCode());
		} finally {
			java.net.CookieHandler.setDefault(null);
			server.stop();
		}
	}
}
