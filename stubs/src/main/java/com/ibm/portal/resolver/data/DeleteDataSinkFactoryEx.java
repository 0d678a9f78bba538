// Stand-in for the portal resolver framework's com.ibm.portal.resolver.data.DeleteDataSinkFactoryEx (vendor code, not on Maven Central).
package com.ibm.portal.resolver.data;

/**
 * A sink factory that serves only the DELETE requests of its scheme.
 */
public interface DeleteDataSinkFactoryEx extends DataSinkFactoryEx {
}
