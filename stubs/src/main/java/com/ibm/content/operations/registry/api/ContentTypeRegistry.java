// Stand-in for the content operations registry (COR) API's com.ibm.content.operations.registry.api.ContentTypeRegistry (vendor code, not on Maven Central).
package com.ibm.content.operations.registry.api;

/**
 * Registry of content types; the mashup server registers none.
 */
public interface ContentTypeRegistry {
}
