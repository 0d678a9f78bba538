// Stand-in for the portal resolver framework's com.ibm.portal.resolver.service.CorPocServiceHome (vendor code, not on Maven Central).
package com.ibm.portal.resolver.service;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.portal.state.exceptions.StateManagerException;

/**
 * The POC service home of the content operations registry.
 */
public interface CorPocServiceHome extends PocServiceHome {

	public PocService getCorPocService(Context ctx) throws StateManagerException;
}
