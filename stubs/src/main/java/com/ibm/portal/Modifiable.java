// Stand-in for the portal resolver framework's com.ibm.portal.Modifiable (vendor code, not on Maven Central).
package com.ibm.portal;

/**
 * Marks a model node that may be changed through a controller.
 */
public interface Modifiable {
}
