// Stand-in for the portal resolver framework's com.ibm.portal.resolver.data.CharDataSource (vendor code, not on Maven Central).
package com.ibm.portal.resolver.data;

import java.io.IOException;
import java.io.Writer;

/**
 * A data source that writes its content as characters.
 */
public interface CharDataSource extends DataSource {

	public Writer write(Writer out) throws IOException;
}
