// Stand-in for the portal resolver framework's com.ibm.wps.services.time.TimeService (vendor code, not on Maven Central).
package com.ibm.wps.services.time;

/**
 * The server's clock.
 */
public abstract class TimeService {

	public abstract long getCurrentTime();
}
