// Stand-in for the portal resolver framework's com.ibm.wps.resolver.http.HttpHeaderSerializerFactory (vendor code, not on Maven Central).
package com.ibm.wps.resolver.http;

/**
 * Creates the writers of HTTP headers; the mashup server's content handler writes its headers itself.
 */
public interface HttpHeaderSerializerFactory {
}
