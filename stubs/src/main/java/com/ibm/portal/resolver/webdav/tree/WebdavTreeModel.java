// Stand-in for the portal resolver framework's com.ibm.portal.resolver.webdav.tree.WebdavTreeModel (vendor code, not on Maven Central).
package com.ibm.portal.resolver.webdav.tree;

import com.ibm.portal.Localized;
import com.ibm.portal.TreeModel;
import com.ibm.portal.resolver.data.DataSource;

import java.io.IOException;
import java.net.URI;

/**
 * A tree of items that WebDAV serves: items by URI, their names, kinds and content.
 */
public interface WebdavTreeModel<N> extends TreeModel<N> {

	public N getItem(URI uri) throws IOException;

	public String getName(N item);

	public boolean isCollection(N item);

	public Localized getLocalized(N item);

	public N resolve(Object item);

	public DataSource createDataSource(N item) throws IOException;

	public void dispose();
}
