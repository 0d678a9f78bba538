/*
 * Sends anything written through getWriter to a supplied Writer, while other response calls go to
 * the wrapped response.
 */
package com.ibm.mm.framework.rest.next.widget;

import java.io.PrintWriter;
import java.io.Writer;

import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpServletResponseWrapper;

public class ResponseWrapper extends HttpServletResponseWrapper {
	private PrintWriter out;

	public ResponseWrapper(HttpServletResponse response, Writer sink) {
		super(response);
		// The PrintWriter has no autoflush, so its text reaches the sink only after it is flushed
		// or closed.
		out = new PrintWriter(sink);
	}

	@Override
	public PrintWriter getWriter() {
		return out;
	}
}
