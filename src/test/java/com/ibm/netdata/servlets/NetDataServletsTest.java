package com.ibm.netdata.servlets;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** 036's web app: the macro and function servlets hand each request to the macro engine (a stand-in here). */
public class NetDataServletsTest {

	private static Server server;
	private static String base;

	@BeforeClass
	public static void start() throws Exception {
		WebAppContext app = new WebAppContext();
		app.setResourceBase("036_ibm/src/main/webapp");
		app.setContextPath("/");
		app.setParentLoaderPriority(true);
		server = new Server(0);
		server.setHandler(app);
		server.start();
		base = "http://127.0.0.1:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + "/";
	}

	@AfterClass
	public static void stop() throws Exception {
		server.stop();
	}

	private static String get(String path) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(base + path).openConnection();
		c.setReadTimeout(20000);
		InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int b; (b = in.read()) != -1;)
			out.write(b);
		return out.toString("ISO-8859-1");
	}

	@Test
	public void requestsReachTheMacroEngine() throws Exception {
		// the macro parameter, with the default block, names the file under the web app's folder
		assertTrue(get("MacroServlet?macro=sample.d2w").matches("(?s).*No macro engine is installed to run \\S*webapp.sample\\.d2w.report.*"));
		assertTrue(get("MacroServlet/sample.d2w/input").matches("(?s).*to run \\S*webapp.sample\\.d2w.input.*"));
		assertTrue(get("MacroServlet?macro=../x.d2w").contains("DTWV000E"));
		assertTrue(get("FunctionServlet?langEnv=DTW_SQL&sql=SELECT+1").contains("No macro engine is installed"));
		assertTrue(get("FunctionServlet?sql=SELECT+1").contains("DTWV007E"));
		assertTrue(get("FunctionServlet?langEnv=DTW_SQL").contains("DTWV008E"));
	}

	@Test
	public void parameterPlaceholdersResolve() throws Exception {
		// $(name) takes another parameter's value; each one of a value resolves, an unclosed one stays as it is
		assertTrue(get("MacroServlet?first=s&second=ample.d2w&macro=$(first)$(second)").matches("(?s).*to run \\S*webapp.sample\\.d2w.report.*"));
		assertTrue(get("FunctionServlet?langEnv=DTW_SQL&sql=SELECT+'$(x'").contains("No macro engine is installed"));
	}
}
