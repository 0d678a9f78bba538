// Stand-in for the portal resolver framework's com.ibm.wps.resolver.data.DataConverterImpl (vendor code, not on Maven Central).
package com.ibm.wps.resolver.data;

import com.ibm.portal.resolver.data.ByteDataSource;
import com.ibm.portal.resolver.data.DataSource;
import com.ibm.portal.resolver.data.XmlDataSource;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Date;
import java.util.Map;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;

/**
 * Byte sources pass through; XML sources are serialized as UTF-8 by the JDK's identity transformer.
 */
public class DataConverterImpl implements DataConverter {

	public static final DataConverterImpl SINGLETON = new DataConverterImpl();

	public ByteDataSource convert(final DataSource source) {
		if (source instanceof ByteDataSource) {
			return (ByteDataSource) source;
		}
		if (!(source instanceof XmlDataSource)) {
			throw new IllegalArgumentException("Cannot convert " + source);
		}
		return new ByteDataSource() {

			public void write(OutputStream out) throws IOException {
				try {
					Transformer t = TransformerFactory.newInstance().newTransformer();
					t.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
					t.transform(((XmlDataSource) source).getSource(), new StreamResult(out));
				} catch (IOException e) {
					throw e;
				} catch (Exception e) {
					throw new IOException(e);
				}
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
