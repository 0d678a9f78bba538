// Stand-in for the portal resolver framework's com.ibm.wps.resolver.servlet.ContentHandlerDownload (vendor code, not on Maven Central).
package com.ibm.wps.resolver.servlet;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.portal.resolver.Lookup;
import com.ibm.portal.resolver.LookupService;
import com.ibm.portal.resolver.data.ByteDataSource;
import com.ibm.portal.resolver.data.CacheControlDataSource;
import com.ibm.portal.resolver.data.CharDataSource;
import com.ibm.portal.resolver.data.ContentDispositionDataSource;
import com.ibm.portal.resolver.data.DataSource;
import com.ibm.portal.resolver.data.DataSourceFactoryEx;
import com.ibm.portal.resolver.data.MultipartDataSource;
import com.ibm.portal.resolver.data.StatusCodeDataSource;
import com.ibm.portal.resolver.data.VaryDataSource;
import com.ibm.portal.resolver.data.XmlDataSource;
import com.ibm.portal.resolver.service.PortalPocServiceHome;
import com.ibm.portal.resolver.streams.MultipartOutputStream;
import com.ibm.wps.resolver.client.ClientService;
import com.ibm.wps.resolver.impl.cor.ContextFactory;
import com.ibm.wps.state.phases.ServerContextFactory;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.URI;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import javax.servlet.DispatcherType;
import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;

import org.xml.sax.SAXException;

/**
 * Serves GET and HEAD: resolves the decoded URI to a data source through the servlet's data source factory, in
 * the context that the servlet's context factory makes for the request, and writes it as the response.
 */
public class ContentHandlerDownload extends ContentHandlerFilter {

	private final LookupService lookup;

	private final Parameters parameters;

	public ContentHandlerDownload(ServerContextFactory serverContextFactory, LookupService lookup, Parameters parameters) {
		this.lookup = lookup;
		this.parameters = parameters;
	}

	protected void doFilter(HttpServletRequest request, HttpServletResponse response, FilterChain chain)
			throws IOException, ServletException {
		if (!"GET".equals(request.getMethod()) && !"HEAD".equals(request.getMethod()) && request.getDispatcherType() != DispatcherType.INCLUDE) {
			chain.doFilter(request, response);
			return;
		}
		Context context = parameters.getContextFactory().newContext(request, response);
		String mode = ContentHandlerDecoder.getMode(request);
		Map<String, String[]> params = request.getParameterMap();
		URI uri = resolve(lookup, ContentHandlerDecoder.getURI(request), mode, params, request, context);
		DataSourceFactoryEx factory = parameters.getDataSourceFactory(Boolean.FALSE);
		write(factory.newSource(uri, mode, params, context), request, response);
	}

	/** The URI that the lookup service gives for the URI, or the URI itself. */
	static URI resolve(LookupService lookup, URI uri, String mode, Map<String, String[]> params, HttpServletRequest request,
			Context context) throws IOException {
		try {
			Lookup found = lookup.newLookup(uri, mode, params, request.getUserPrincipal() != null, request.isSecure(), context);
			return found != null ? found.getURI() : uri;
		} catch (TransformerException e) {
			throw new IOException(e);
		}
	}

	/** The response's writer, or a writer on its stream where an include before a forward took the stream. */
	private static Writer writer(HttpServletResponse response) throws IOException {
		try {
			return response.getWriter();
		} catch (IllegalStateException e) {
			return new OutputStreamWriter(response.getOutputStream(), "UTF-8");
		}
	}

	/**
	 * The response's stream; where the content handler is included in another servlet's response, its
	 * flushes are left to that servlet, which may still forward.
	 */
	private static OutputStream output(HttpServletRequest request, HttpServletResponse response) throws IOException {
		OutputStream out = response.getOutputStream();
		return request.getDispatcherType() != DispatcherType.INCLUDE ? out : new FilterOutputStream(out) {
			public void write(byte[] b, int off, int len) throws IOException {
				out.write(b, off, len);
			}

			public void flush() {
			}

			public void close() {
			}
		};
	}

	/**
	 * Writes a data source as the response: its status, type, dates, cache and disposition headers, and (but for
	 * HEAD) its content. The source is disposed of afterwards.
	 */
	public static void write(DataSource source, HttpServletRequest request, HttpServletResponse response) throws IOException {
		try {
			if (source instanceof StatusCodeDataSource && ((StatusCodeDataSource) source).getStatus() > 0) {
				response.setStatus(((StatusCodeDataSource) source).getStatus());
			}
			String type = source.getContentType();
			if (source instanceof CharDataSource || source instanceof XmlDataSource) {
				response.setCharacterEncoding("UTF-8");
			}
			if (type != null) {
				response.setContentType(type);
			}
			setDate(response, "Last-Modified", source.getLastModified());
			setDate(response, "Expires", source.getExpiration());
			if (source instanceof CacheControlDataSource) {
				String cacheControl = cacheControl((CacheControlDataSource) source);
				if (cacheControl.length() > 0) {
					response.setHeader("Cache-Control", cacheControl);
				}
			}
			if (source instanceof VaryDataSource) {
				String[] vary = ((VaryDataSource) source).getVaryHeaders();
				for (int i = 0; vary != null && i < vary.length; i++) {
					response.addHeader("Vary", vary[i]);
				}
			}
			if (source instanceof ContentDispositionDataSource) {
				ContentDispositionDataSource disposition = (ContentDispositionDataSource) source;
				String name = disposition.getFileName();
				response.setHeader("Content-Disposition", disposition.getDisposition().name().toLowerCase(Locale.ENGLISH)
						+ (name != null ? "; filename=\"" + name + "\"" : ""));
			}
			if ("HEAD".equals(request.getMethod())) {
				return;
			}
			if (source instanceof CharDataSource) {
				Writer out = request.getDispatcherType() != DispatcherType.INCLUDE ? writer(response)
						: new OutputStreamWriter(output(request, response), "UTF-8");
				((CharDataSource) source).write(out);
				out.flush();
			} else if (source instanceof ByteDataSource) {
				OutputStream out = output(request, response);
				((ByteDataSource) source).write(out);
				out.flush();
			} else if (source instanceof XmlDataSource) {
				Transformer identity = TransformerFactory.newInstance().newTransformer();
				identity.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
				identity.transform(((XmlDataSource) source).getSource(), new StreamResult(output(request, response)));
			} else if (source instanceof MultipartDataSource) {
				((MultipartDataSource) source).write(new MultipartOutputStream(output(request, response))).flush();
			}
		} catch (TransformerException e) {
			throw new IOException(e);
		} catch (SAXException e) {
			throw new IOException(e);
		} finally {
			source.dispose();
		}
	}

	private static void setDate(HttpServletResponse response, String header, Date date) {
		if (date != null) {
			response.setDateHeader(header, date.getTime());
		}
	}

	private static String cacheControl(CacheControlDataSource source) {
		StringBuilder value = new StringBuilder();
		if (source.getCacheScope() == CacheControlDataSource.CACHE_SCOPE.PUBLIC) {
			value.append("public");
		} else if (source.getCacheScope() == CacheControlDataSource.CACHE_SCOPE.PRIVATE) {
			value.append("private");
		}
		if (source.getCachePolicy() == CacheControlDataSource.CACHE_POLICY.NO_CACHE) {
			value.append(value.length() > 0 ? ", " : "").append("no-cache");
		} else if (source.getCachePolicy() == CacheControlDataSource.CACHE_POLICY.MUST_REVALIDATE) {
			value.append(value.length() > 0 ? ", " : "").append("must-revalidate");
		}
		Map<String, String> extensions = source.getCacheControlExtensions();
		if (extensions != null) {
			for (Map.Entry<String, String> e : extensions.entrySet()) {
				value.append(value.length() > 0 ? ", " : "").append(e.getKey());
				if (e.getValue() != null) {
					value.append('=').append(e.getValue());
				}
			}
		}
		return value.toString();
	}

	/**
	 * What the download handler gets from the servlet.
	 */
	public interface Parameters {

		public ContextFactory getContextFactory();

		public DataSourceFactoryEx getDataSourceFactory(Boolean unprotected);

		public PortalPocServiceHome getPortalPocServiceHome();

		public ClientService getClientService();

		public boolean getForceUnprotectedRedirect();

		public Locale getDefaultLocale();
	}
}
