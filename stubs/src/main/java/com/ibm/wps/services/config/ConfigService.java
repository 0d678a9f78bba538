// Stand-in for the portal resolver framework's com.ibm.wps.services.config.ConfigService (vendor code, not on Maven Central).
package com.ibm.wps.services.config;

import com.ibm.mm.util.NameValuePairs;

/**
 * The server's settings, as name-value pairs.
 */
public abstract class ConfigService {

	public abstract NameValuePairs getParameters();
}
