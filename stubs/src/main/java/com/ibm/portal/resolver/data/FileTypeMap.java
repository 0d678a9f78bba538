// Stand-in for the portal resolver framework's com.ibm.portal.resolver.data.FileTypeMap (vendor code, not on Maven Central).
package com.ibm.portal.resolver.data;

/**
 * Maps file names to content types; the mashup server has none.
 */
public interface FileTypeMap {
}
