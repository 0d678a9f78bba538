// Stand-in for the content operations registry (COR) API's com.ibm.content.operations.registry.api.ContentIntrospector (vendor code, not on Maven Central).
package com.ibm.content.operations.registry.api;

/**
 * Looks into content to find its type; the mashup server registers no introspectors.
 */
public interface ContentIntrospector {
}
