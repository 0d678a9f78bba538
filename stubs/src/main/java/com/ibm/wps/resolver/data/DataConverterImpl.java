// Stand-in for the portal resolver framework's com.ibm.wps.resolver.data.DataConverterImpl (vendor code, not on Maven Central).
package com.ibm.wps.resolver.data;

import com.ibm.portal.resolver.data.ByteDataSource;
import com.ibm.portal.resolver.data.CharDataSource;
import com.ibm.portal.resolver.data.DataSource;
import com.ibm.portal.resolver.data.XmlDataSource;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Date;
import java.util.Map;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;

/**
 * Byte sources pass through; character sources are written and XML sources serialized (by the JDK's identity
 * transformer) as UTF-8.
 */
public class DataConverterImpl implements DataConverter {

	public static final DataConverterImpl SINGLETON = new DataConverterImpl();

	public ByteDataSource convert(final DataSource source) {
		if (source instanceof ByteDataSource) {
			return (ByteDataSource) source;
		}
		if (!(source instanceof XmlDataSource) && !(source instanceof CharDataSource)) {
			throw new IllegalArgumentException("Cannot convert " + source);
		}
		return new ByteDataSource() {

			public OutputStream write(OutputStream out) throws IOException {
				if (source instanceof CharDataSource) {
					Writer writer = new OutputStreamWriter(out, "UTF-8");
					((CharDataSource) source).write(writer);
					writer.flush();
					return out;
				}
				try {
					Transformer t = TransformerFactory.newInstance().newTransformer();
					t.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
					t.transform(((XmlDataSource) source).getSource(), new StreamResult(out));
					return out;
				} catch (IOException e) {
					throw e;
				} catch (Exception e) {
					throw new IOException(e);
				}
			}

			public Date getCreated() {
				return source.getCreated();
			}

			public String getContentType() {
				return source.getContentType();
			}

			public Date getExpiration() {
				return source.getExpiration();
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
				source.dispose();
			}
		};
	}
}
