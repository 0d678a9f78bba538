// Stand-in for the portal resolver framework's com.ibm.wps.util.ReadOnlyProperties (vendor code, not on Maven Central).
package com.ibm.wps.util;

/**
 * Settings that may be read only; the mashup server's cache manager has none.
 */
public class ReadOnlyProperties {
}
