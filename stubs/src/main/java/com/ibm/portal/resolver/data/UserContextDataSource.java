// Stand-in for the portal resolver framework's com.ibm.portal.resolver.data.UserContextDataSource (vendor code, not on Maven Central).
package com.ibm.portal.resolver.data;

/**
 * A data source whose content depends on the user: private content is not shared between users.
 */
public interface UserContextDataSource extends DataSource {

	public Boolean isPrivate();
}
