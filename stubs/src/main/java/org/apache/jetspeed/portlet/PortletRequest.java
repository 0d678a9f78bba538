// Stand-in for the legacy Jetspeed portlet API's org.apache.jetspeed.portlet.PortletRequest (vendor code, not on Maven Central).
package org.apache.jetspeed.portlet;

/**
 * A legacy portlet request; the mashup server serves none.
 */
public interface PortletRequest {
}
