// Stand-in for the portal resolver framework's com.ibm.wps.resolver.PortletContext (vendor code, not on Maven Central).
package com.ibm.wps.resolver;

/**
 * The context of a content operation for a legacy portlet request; the mashup server serves none.
 */
public interface PortletContext extends com.ibm.portal.resolver.PortletContext {
}
