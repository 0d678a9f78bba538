// Stand-in for the portal resolver framework's com.ibm.portal.resolver.PortletContext (vendor code, not on Maven Central).
package com.ibm.portal.resolver;

import com.ibm.content.operations.registry.api.Context;

/**
 * The context of a content operation that serves a portlet request; the mashup server serves none.
 */
public interface PortletContext extends Context {
}
