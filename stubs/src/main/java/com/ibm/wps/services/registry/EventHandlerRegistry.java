// Stand-in for the portal resolver framework's com.ibm.wps.services.registry.EventHandlerRegistry (vendor code, not on Maven Central).
package com.ibm.wps.services.registry;

/**
 * The registry of event handlers; the mashup server keeps none.
 */
public interface EventHandlerRegistry {
}
