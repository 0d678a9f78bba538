// Stand-in for the portal resolver framework's com.ibm.portal.state.StateHolder (vendor code, not on Maven Central).
package com.ibm.portal.state;

/**
 * Holds navigational state; the mashup server keeps none.
 */
public interface StateHolder {
}
