// Stand-in for the portal resolver framework's com.ibm.wps.util.pool.InstantiatorAdapter (vendor code, not on Maven Central).
package com.ibm.wps.util.pool;

import com.ibm.portal.pool.ObjectPoolFactory;

/**
 * Base of the instantiators that the code hands to an object pool factory.
 */
public abstract class InstantiatorAdapter<T> implements ObjectPoolFactory.Instantiator<T> {
}
