// Stand-in for the legacy Jetspeed portlet API's org.apache.jetspeed.portlet.PortletResponse (vendor code, not on Maven Central).
package org.apache.jetspeed.portlet;

/**
 * A legacy portlet response; the mashup server serves none.
 */
public interface PortletResponse {
}
