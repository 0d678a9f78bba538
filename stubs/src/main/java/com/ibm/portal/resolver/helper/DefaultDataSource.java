// Stand-in for the portal resolver framework's com.ibm.portal.resolver.helper.DefaultDataSource (vendor code, not on Maven Central).
package com.ibm.portal.resolver.helper;

import com.ibm.portal.resolver.data.DataSource;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Date;
import java.util.Map;

/**
 * A data source with nothing set: no type, dates, parameters or address, and nothing to release.
 */
public class DefaultDataSource implements DataSource {

	public String getContentType() {
		return null;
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
		return null;
	}

	public URI getURI() throws URISyntaxException {
		return null;
	}

	public void dispose() {
	}
}
