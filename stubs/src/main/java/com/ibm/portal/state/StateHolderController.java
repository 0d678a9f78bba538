// Stand-in for the portal resolver framework's com.ibm.portal.state.StateHolderController (vendor code, not on Maven Central).
package com.ibm.portal.state;

/**
 * Changes navigational state.
 */
public interface StateHolderController extends StateHolder {
}
