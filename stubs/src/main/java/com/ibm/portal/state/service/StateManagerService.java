// Stand-in for the portal resolver framework's com.ibm.portal.state.service.StateManagerService (vendor code, not on Maven Central).
package com.ibm.portal.state.service;

/**
 * The navigational state manager; the mashup server has none.
 */
public interface StateManagerService {
}
