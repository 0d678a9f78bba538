// Stand-in for the portal resolver framework's com.ibm.wps.resolver.resource.RequestDispatcherDataSource (vendor code, not on Maven Central).
package com.ibm.wps.resolver.resource;

import com.ibm.portal.resolver.data.ByteDataSource;

/**
 * A data source that writes what a request dispatcher includes; the mashup server's content handler creates none.
 */
public abstract class RequestDispatcherDataSource implements ByteDataSource {
}
