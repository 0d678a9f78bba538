// Stand-in for the portal resolver framework's com.ibm.portal.resolver.data.CreateDataSinkFactoryEx (vendor code, not on Maven Central).
package com.ibm.portal.resolver.data;

/**
 * A sink factory that serves only the POST requests of its scheme.
 */
public interface CreateDataSinkFactoryEx extends DataSinkFactoryEx {
}
