// Stand-in for the portal resolver framework's com.ibm.portal.resolver.data.UpdateDataSinkFactoryEx (vendor code, not on Maven Central).
package com.ibm.portal.resolver.data;

/**
 * A sink factory that serves only the PUT requests of its scheme.
 */
public interface UpdateDataSinkFactoryEx extends DataSinkFactoryEx {
}
