/*
 * One Jetty server serves the web app folder for all tests, and get reads whole answers, error
 * bodies included, as ISO-8859-1 text. The concurrency test skips HTTP and calls MacroServlet.main
 * directly with proxy request and response objects, so a second request can run inside the first.
 */
package com.ibm.netdata.servlets;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.util.Collections;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.servlet.ServletOutputStream;
import javax.servlet.WriteListener;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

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
		// The path is relative to the working directory, so the tests must run from the folder
		// that holds 036_ibm.
		app.setResourceBase("036_ibm/src/main/webapp");
		app.setContextPath("/");
		app.setParentLoaderPriority(true);
		server = new Server(0);
		server.setHandler(app);
		server.start();
		// base ends with "/", so test paths are appended without a leading slash.
		base = "http://127.0.0.1:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + "/";
	}

	@AfterClass
	public static void stop() throws Exception {
		server.stop();
	}

	private static String get(String path) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(base + path).openConnection();
		// A 20 s read timeout makes a request that never answers fail instead of blocking.
		c.setReadTimeout(20000);
		// Answers of 400 and above are read from the error stream, so their messages can be
		// checked too.
		InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int b; (b = in.read()) != -1;)
			out.write(b);
		// ISO-8859-1 maps each byte to one character, so no byte of the answer is lost or merged.
		return out.toString("ISO-8859-1");
	}

	@Test
	public void requestsReachTheMacroEngine() throws Exception {
		// the macro parameter, with the default block, names the file under the web app's folder
		assertTrue(get("MacroServlet?macro=sample.d2w").matches("(?s).*No macro engine is installed to run \\S*webapp.sample\\.d2w.report.*"));
		// The path form carries the macro and the block: "/sample.d2w/input" is expected to run
		// the input block.
		assertTrue(get("MacroServlet/sample.d2w/input").matches("(?s).*to run \\S*webapp.sample\\.d2w.input.*"));
		// A macro path that climbs out with "../" is expected to answer with DTWV000E.
		assertTrue(get("MacroServlet?macro=../x.d2w").contains("DTWV000E"));
		assertTrue(get("FunctionServlet?langEnv=DTW_SQL&sql=SELECT+1").contains("No macro engine is installed"));
		// Without langEnv the answer is expected to carry DTWV007E; without sql (next line),
		// DTWV008E.
		assertTrue(get("FunctionServlet?sql=SELECT+1").contains("DTWV007E"));
		assertTrue(get("FunctionServlet?langEnv=DTW_SQL").contains("DTWV008E"));
	}

	@Test
	public void parameterPlaceholdersResolve() throws Exception {
		// $(name) takes another parameter's value; each one of a value resolves, an unclosed one stays as it is
		assertTrue(get("MacroServlet?first=s&second=ample.d2w&macro=$(first)$(second)").matches("(?s).*to run \\S*webapp.sample\\.d2w.report.*"));
		// The unclosed "$(x" in sql must not stop the request from reaching the engine.
		assertTrue(get("FunctionServlet?langEnv=DTW_SQL&sql=SELECT+'$(x'").contains("No macro engine is installed"));
	}

	@Test
	public void concurrentRequestsKeepTheirOwnMacro() throws Exception {
		// while the first request is between its checks and the engine call, a second one to the same servlet runs through
		MacroServlet servlet = new MacroServlet();
		ByteArrayOutputStream first = new ByteArrayOutputStream();
		// main is called on the same servlet instance that the nested second request uses.
		servlet.main(request(servlet, "first.d2w"), response(first));
		// The output must still name first.d2w, not the second.d2w of the request that ran in
		// between.
		assertTrue(first.toString("ISO-8859-1"), first.toString("ISO-8859-1").matches("(?s).*to run web.first\\.d2w.report.*"));
	}

	private static HttpServletRequest request(final MacroServlet servlet, final String macro) {
		// Only the listed methods answer; every other request method returns null.
		return (HttpServletRequest) Proxy.newProxyInstance(HttpServletRequest.class.getClassLoader(), new Class[] { HttpServletRequest.class }, (p, m, a) -> {
			switch (m.getName()) {
			case "getParameterNames": return Collections.enumeration(Collections.singleton("macro"));
			case "getParameter": return macro;
			// The real path "web" shows up in front of the macro name in the report, which the
			// regex above matches.
			case "getRealPath": return "web";
			// Int-returning methods must get a boxed value here; a null would fail when unboxed.
			case "getContentLength": case "getServerPort": return 0;
			case "getMethod":
				// Only the first request starts the nested one, so the nesting stops at depth one;
				// join makes the second finish before "GET" is returned to the first.
				if (macro.equals("first.d2w")) {
					// Runnable cannot throw checked exceptions, so they are wrapped in a
					// RuntimeException.
					Thread t = new Thread(() -> { try { servlet.main(request(servlet, "second.d2w"), response(new ByteArrayOutputStream())); } catch (Exception e) { throw new RuntimeException(e); } });
					t.start();
					t.join();
				}
				return "GET";
			default: return null;
			}
		});
	}

	private static HttpServletResponse response(final ByteArrayOutputStream out) {
		// Collects every byte the servlet writes into the given buffer; writing blocks, so isReady
		// is always true and the listener is ignored.
		final ServletOutputStream stream = new ServletOutputStream() {
			public void write(int b) { out.write(b); }
			public boolean isReady() { return true; }
			public void setWriteListener(WriteListener l) { }
		};
		// The response proxy answers only getOutputStream; every other method returns null.
		return (HttpServletResponse) Proxy.newProxyInstance(HttpServletResponse.class.getClassLoader(), new Class[] { HttpServletResponse.class }, (p, m, a) -> m.getName().equals("getOutputStream") ? stream : null);
	}
}
