// Stand-in for the portal resolver framework's com.ibm.portal.CreationContext (vendor code, not on Maven Central).
package com.ibm.portal;

/**
 * What a controller needs to create a node; each model defines its own.
 */
public interface CreationContext {
}
