/*
 * Starts an embedded Jetty server on a free port, serving the web app folder, and asks the
 * GetCountries servlet for countries in the de-de locale. It then checks that the plain-text
 * answer is a JSON-style list of code and name pairs whose names are in German.
 */
package com.ibm.mm.widget.openStreetMap.servlets;

import static org.junit.Assert.*;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.Test;

public class GetCountriesTest {

	@Test
	public void getAnswersCountryNamesInTheLocale() throws Exception {
		// Port 0 lets the operating system choose a free port; the real port is read back from the
		// first connector once the server runs.
		Server server = new Server(0);
		WebAppContext app = new WebAppContext();
		app.setResourceBase("064_servlets/src/main/webapp");
		app.setContextPath("/");
		// With parent loader priority the web app loads classes from the test class path first, so
		// the servlet classes built with these tests are the ones served.
		app.setParentLoaderPriority(true);
		server.setHandler(app);
		server.start();
		try {
			int port = ((ServerConnector) server.getConnectors()[0]).getLocalPort();
			HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/GetCountries?locale=de-de").openConnection();
			assertEquals(200, c.getResponseCode());
			assertTrue(c.getContentType().startsWith("text/plain"));
			InputStream in = c.getInputStream();
			// The "\\A" delimiter matches only at the start of input, so next() returns the whole
			// stream as one token.
			String body = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
			in.close();
			assertTrue(body, body.startsWith("[ { \"code\" : \"AD\", \"name\" : \"Andorra\" }, "));
			assertTrue(body, body.contains("{ \"code\" : \"DE\", \"name\" : \"Deutschland\" }"));
			assertTrue(body, body.endsWith("\" } ]"));
		} finally {
			// Stopping in finally frees the port even when an assertion above fails.
			server.stop();
		}
	}
}
