// Stand-in for the portal resolver framework's com.ibm.wps.resolver.data.convert.DojoDataSourceConverterImpl (vendor code, not on Maven Central).
package com.ibm.wps.resolver.data.convert;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.portal.resolver.cor.ContentOperationsRegistryDependencies;
import com.ibm.portal.resolver.data.ByteDataSource;
import com.ibm.portal.resolver.data.CharDataSource;
import com.ibm.portal.resolver.data.DataSource;
import com.ibm.portal.resolver.data.convert.DojoDataSourceConverter;
import com.ibm.wps.resolver.data.DataConverter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Writer;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Date;
import java.util.Map;

/**
 * Wraps a data source for Dojo's iframe transport: an HTML page whose only text area holds the source's content,
 * escaped. The source's bytes come from the host's data converter.
 */
public class DojoDataSourceConverterImpl implements DojoDataSourceConverter {

	private final ContentOperationsRegistryDependencies dependencies;

	public DojoDataSourceConverterImpl(ContentOperationsRegistryDependencies dependencies) {
		this.dependencies = dependencies;
	}

	public DataSource convert(final DataSource source, Context context) throws IOException {
		ByteDataSource bytes = dependencies.getDependency(DataConverter.class, null).convert(source);
		ByteArrayOutputStream content = new ByteArrayOutputStream();
		bytes.write(content);
		source.dispose();
		final String text = content.toString("UTF-8");
		return new CharDataSource() {
			public Writer write(Writer out) throws IOException {
				out.write("<html><body><textarea>");
				out.write(text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"));
				out.write("</textarea></body></html>");
				return out;
			}

			public String getContentType() {
				return "text/html";
			}

			public Date getCreated() {
				return source.getCreated();
			}

			public Date getExpiration() {
				return null;
			}

			public Date getLastModified() {
				return source.getLastModified();
			}

			public Map<String, String[]> getParameters() {
				return source.getParameters();
			}

			public URI getURI() throws URISyntaxException {
				return source.getURI();
			}

			public void dispose() {
			}
		};
	}
}
