// Stand-in for the portal resolver framework's com.ibm.wps.resolver.http.HttpHeaderSerializerFactoryImpl (vendor code, not on Maven Central).
package com.ibm.wps.resolver.http;

/**
 * The header serializer factory of the resolver.
 */
public final class HttpHeaderSerializerFactoryImpl implements HttpHeaderSerializerFactory {

	public static final HttpHeaderSerializerFactoryImpl SINGLETON = new HttpHeaderSerializerFactoryImpl();
}
