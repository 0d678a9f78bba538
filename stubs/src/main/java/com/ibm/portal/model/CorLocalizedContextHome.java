// Stand-in for the portal resolver framework's com.ibm.portal.model.CorLocalizedContextHome (vendor code, not on Maven Central).
package com.ibm.portal.model;

import com.ibm.content.operations.registry.api.Context;

/**
 * A localized context home that also serves the localized context of a content operation.
 */
public interface CorLocalizedContextHome extends LocalizedContextHome {

	public LocalizedContext getLocalizedContext(Context ctx);
}
