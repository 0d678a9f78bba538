// Stand-in for the portal resolver framework's com.ibm.portal.MetaData (vendor code, not on Maven Central).
package com.ibm.portal;

/**
 * Meta data of a resource; the caches take it and keep none.
 */
public interface MetaData {
}
