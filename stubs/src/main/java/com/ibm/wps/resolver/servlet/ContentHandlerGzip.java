// Stand-in for the portal resolver framework's com.ibm.wps.resolver.servlet.ContentHandlerGzip (vendor code, not on Maven Central).
package com.ibm.wps.resolver.servlet;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.zip.GZIPOutputStream;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.WriteListener;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpServletResponseWrapper;

/**
 * Compresses the response with gzip when the request accepts it.
 */
public class ContentHandlerGzip extends ContentHandlerFilter {

	public ContentHandlerGzip(Parameters parameters) {
	}

	protected void doFilter(HttpServletRequest request, HttpServletResponse response, FilterChain chain)
			throws IOException, ServletException {
		String accept = request.getHeader("Accept-Encoding");
		if (accept == null || !accept.contains("gzip")) {
			chain.doFilter(request, response);
			return;
		}
		response.setHeader("Content-Encoding", "gzip");
		response.addHeader("Vary", "Accept-Encoding");
		final GZIPOutputStream gzip = new GZIPOutputStream(response.getOutputStream());
		final ServletOutputStream out = new ServletOutputStream() {
			public void write(int b) throws IOException {
				gzip.write(b);
			}

			public void write(byte[] b, int off, int len) throws IOException {
				gzip.write(b, off, len);
			}

			public boolean isReady() {
				return true;
			}

			public void setWriteListener(WriteListener listener) {
			}
		};
		final PrintWriter[] writer = new PrintWriter[1];
		chain.doFilter(request, new HttpServletResponseWrapper(response) {
			public ServletOutputStream getOutputStream() {
				return out;
			}

			public PrintWriter getWriter() throws IOException {
				if (writer[0] == null) {
					writer[0] = new PrintWriter(new OutputStreamWriter(out, getCharacterEncoding()));
				}
				return writer[0];
			}

			public void setContentLength(int length) {
			}

			public void flushBuffer() throws IOException {
				if (writer[0] != null) {
					writer[0].flush();
				}
				gzip.flush();
			}
		});
		if (writer[0] != null) {
			writer[0].flush();
		}
		gzip.finish();
	}

	/**
	 * What the gzip handler gets from the servlet: nothing beyond the request.
	 */
	public interface Parameters {
	}
}
