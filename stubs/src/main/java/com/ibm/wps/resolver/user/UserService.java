// Stand-in for the portal resolver framework's com.ibm.wps.resolver.user.UserService (vendor code, not on Maven Central).
package com.ibm.wps.resolver.user;

import com.ibm.portal.Identifiable;
import com.ibm.portal.um.exceptions.PumaException;

/**
 * Knows the user of the current request.
 */
public interface UserService {

	public Identifiable getCurrentUser() throws PumaException;

	public Identifiable getAnonymousUser() throws PumaException;
}
