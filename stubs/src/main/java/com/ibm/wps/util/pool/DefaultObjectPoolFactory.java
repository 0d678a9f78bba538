// Stand-in for the portal resolver framework's com.ibm.wps.util.pool.DefaultObjectPoolFactory (vendor code, not on Maven Central).
package com.ibm.wps.util.pool;

/**
 * The object pool factory the resolver uses by default: the simple one.
 */
public class DefaultObjectPoolFactory extends SimpleObjectPoolFactory {

	public static final DefaultObjectPoolFactory SINGLETON = new DefaultObjectPoolFactory();
}
