// Stand-in for the portal resolver framework's com.ibm.wps.resolver.servlet.ContentHandlerUpload (vendor code, not on Maven Central).
package com.ibm.wps.resolver.servlet;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.portal.resolver.LookupService;
import com.ibm.portal.resolver.data.ByteDataSink;
import com.ibm.portal.resolver.data.DataSink;
import com.ibm.portal.resolver.data.DataSource;
import com.ibm.portal.resolver.data.FormDataDataSink;
import com.ibm.portal.resolver.data.MultipartDataSink;
import com.ibm.portal.resolver.data.XmlDataSink;
import com.ibm.portal.resolver.helper.CORDataSinkFactoryEx;
import com.ibm.portal.resolver.streams.MultipartInputStream;
import com.ibm.wps.resolver.impl.cor.ContextFactory;
import com.ibm.wps.resolver.streams.StreamFactoryImpl;
import com.ibm.wps.state.phases.ServerContextFactory;

import java.io.IOException;
import java.net.URI;
import java.util.Map;

import javax.servlet.DispatcherType;
import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.transform.TransformerException;
import javax.xml.transform.stream.StreamSource;

import org.xml.sax.SAXException;

/**
 * Serves POST, PUT and DELETE: resolves the decoded URI to a data sink through the content operations registry,
 * hands it the request body in the form the sink reads (XML, bytes, multipart, form data), and writes the data
 * source it answers with, if any, as the response.
 */
public class ContentHandlerUpload extends ContentHandlerFilter {

	private final LookupService lookup;

	private final Parameters parameters;

	public ContentHandlerUpload(ServerContextFactory serverContextFactory, LookupService lookup, Parameters parameters) {
		this.lookup = lookup;
		this.parameters = parameters;
	}

	protected void doFilter(HttpServletRequest request, HttpServletResponse response, FilterChain chain)
			throws IOException, ServletException {
		String method = request.getMethod();
		// an include (a res: source) reads, whatever the method of the request that includes it
		if (!"POST".equals(method) && !"PUT".equals(method) && !"DELETE".equals(method) || request.getDispatcherType() == DispatcherType.INCLUDE) {
			chain.doFilter(request, response);
			return;
		}
		Context context = parameters.getContextFactory().newContext(request, response);
		String mode = ContentHandlerDecoder.getMode(request);
		Map<String, String[]> params = request.getParameterMap();
		URI uri = ContentHandlerDownload.resolve(lookup, ContentHandlerDecoder.getURI(request), mode, params, request, context);
		String contentType = request.getContentType();
		DataSink sink = CORDataSinkFactoryEx.SINGLETON.newSink(uri, mode, params, contentType, context);
		DataSource answer;
		try {
			if (sink instanceof XmlDataSink) {
				answer = ((XmlDataSink) sink).parse(new StreamSource(request.getInputStream(), uri.toString()), contentType);
			} else if (sink instanceof ByteDataSink) {
				answer = ((ByteDataSink) sink).read(request.getInputStream(), contentType);
			} else if (sink instanceof MultipartDataSink) {
				answer = ((MultipartDataSink) sink).read(new MultipartInputStream(request.getInputStream(), contentType),
						request.getCharacterEncoding());
			} else if (sink instanceof FormDataDataSink) {
				answer = ((FormDataDataSink) sink).read(StreamFactoryImpl.SINGLETON.createFormDataInputStream(
						new MultipartInputStream(request.getInputStream(), contentType)), request.getCharacterEncoding());
			} else {
				throw new IOException("The sink of " + uri + " reads no request body: " + sink);
			}
		} catch (TransformerException e) {
			throw new IOException(e);
		} catch (SAXException e) {
			throw new IOException(e);
		} finally {
			sink.dispose();
		}
		if (answer != null) {
			ContentHandlerDownload.write(answer, request, response);
		}
	}

	/**
	 * What the upload handler gets from the servlet.
	 */
	public interface Parameters {

		public ContextFactory getContextFactory();
	}
}
