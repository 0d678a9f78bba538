// Stand-in for the portal resolver framework's com.ibm.portal.LocalizedStatus (vendor code, not on Maven Central).
package com.ibm.portal;

/**
 * A localized error with the HTTP status it is answered with.
 */
public interface LocalizedStatus extends Localized {

	public int getStatus();
}
