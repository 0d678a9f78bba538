// Stand-in for the portal resolver framework's com.ibm.portal.resolver.data.DataSource (vendor code, not on Maven Central).
package com.ibm.portal.resolver.data;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Date;
import java.util.Map;

/**
 * Content that a resolver serves: its type, its dates, its parameters and its address.
 */
public interface DataSource {

	public String getContentType();

	public Date getCreated();

	public Date getExpiration();

	public Date getLastModified();

	public Map<String, String[]> getParameters();

	public URI getURI() throws URISyntaxException;

	public void dispose();
}
