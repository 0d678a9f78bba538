// Stand-in for the portal resolver framework's com.ibm.portal.resolver.data.DataSink (vendor code, not on Maven Central).
package com.ibm.portal.resolver.data;

/**
 * Takes content sent to a URI; dispose releases it.
 */
public interface DataSink {

	public void dispose();
}
