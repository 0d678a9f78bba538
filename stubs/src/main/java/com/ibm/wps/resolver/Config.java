// Stand-in for the portal resolver framework's com.ibm.wps.resolver.Config (vendor code, not on Maven Central).
package com.ibm.wps.resolver;

import com.ibm.portal.pool.ObjectPoolFactory;
import com.ibm.wps.util.pool.DefaultObjectPoolFactory;

/**
 * The resolver's settings.
 */
public final class Config {

	public static final ObjectPoolFactory DEFAULT_OBJECT_POOL_FACTORY = DefaultObjectPoolFactory.SINGLETON;

	private Config() {
	}
}
