// Stand-in for the portal resolver framework's com.ibm.wps.resolver.resource.RequestDispatcherDataSource (vendor code, not on Maven Central).
package com.ibm.wps.resolver.resource;

import com.ibm.portal.resolver.data.ByteDataSource;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.OutputStreamWriter;
import java.net.URI;
import java.util.Collections;
import java.util.Date;
import java.util.Map;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.ServletResponse;
import javax.servlet.ServletResponseWrapper;
import javax.servlet.WriteListener;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpServletResponseWrapper;

/**
 * A resource of a web application, <code>res:/&lt;context root&gt;/&lt;path&gt;</code> (or
 * <code>res://&lt;context root&gt;/&lt;path&gt;</code>): what the request dispatcher of the path in the web application
 * of the context root includes. A path that the application doesn't serve writes nothing.
 */
public class RequestDispatcherDataSource implements ByteDataSource {

	private final URI uri;

	private final HttpServletRequest request;

	private final HttpServletResponse response;

	public RequestDispatcherDataSource(URI uri, HttpServletRequest request, HttpServletResponse response) {
		this.uri = uri;
		this.request = request;
		this.response = response;
	}

	public OutputStream write(final OutputStream out) throws IOException {
		String path = "/" + uri.getSchemeSpecificPart().replaceFirst("^/+", "");
		int root = path.indexOf('/', 1);
		ServletContext context = root < 0 ? null : request.getServletContext().getContext(path.substring(0, root));
		RequestDispatcher dispatcher = context == null ? null : context.getRequestDispatcher(path.substring(root));
		if (dispatcher == null) {
			return out;
		}
		final ByteArrayOutputStream body = new ByteArrayOutputStream();
		final ServletOutputStream stream = new ServletOutputStream() {
			public void write(int b) {
				body.write(b);
			}

			public boolean isReady() {
				return true;
			}

			public void setWriteListener(WriteListener listener) {
			}
		};
		final PrintWriter writer = new PrintWriter(new OutputStreamWriter(stream, "UTF-8"));
		// the container's own response, so that the target's content and status (404 for a path it doesn't
		// serve) go to this wrapper and not to the response being served
		ServletResponse original = response;
		while (original instanceof ServletResponseWrapper) {
			original = ((ServletResponseWrapper) original).getResponse();
		}
		try {
			dispatcher.include(request, new HttpServletResponseWrapper((HttpServletResponse) original) {
				public ServletOutputStream getOutputStream() {
					return stream;
				}

				public PrintWriter getWriter() {
					return writer;
				}
			});
		} catch (ServletException e) {
			throw new IOException(e);
		}
		writer.flush();
		body.writeTo(out);
		return out;
	}

	public String getContentType() {
		String type = request.getServletContext().getMimeType(uri.getPath() == null ? "" : uri.getPath());
		return type == null ? "application/octet-stream" : type;
	}

	public Date getCreated() {
		return null;
	}

	public Date getExpiration() {
		return null;
	}

	public Date getLastModified() {
		return null;
	}

	public Map<String, String[]> getParameters() {
		return Collections.emptyMap();
	}

	public URI getURI() {
		return uri;
	}

	public void dispose() {
	}
}
