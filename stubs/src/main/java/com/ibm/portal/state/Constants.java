// Stand-in for the portal resolver framework's com.ibm.portal.state.Constants (vendor code, not on Maven Central).
package com.ibm.portal.state;

/**
 * Constants of the navigational state API.
 */
public interface Constants {

	/** How a URL copies the current state. */
	public enum Clone { EMPTY_COPY, SMART_COPY, DEEP_COPY }
}
