// Stand-in for the portal resolver framework's com.ibm.wps.resolver.helper.servlet.CorServletContext (vendor code, not on Maven Central).
package com.ibm.wps.resolver.helper.servlet;

import com.ibm.content.operations.registry.api.ContentIntrospector;
import com.ibm.content.operations.registry.api.ContentLocationRegistry;
import com.ibm.content.operations.registry.api.ContentTypeRegistry;
import com.ibm.content.operations.registry.api.Context;
import com.ibm.portal.resolver.ServletContext;
import com.ibm.wps.resolver.utils.DisposableDigest;

import java.util.Iterator;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The context of a servlet request over a registry context: the registries of that context, the given locale
 * (else the request's, else the context's), and the request's digest.
 */
public class CorServletContext implements ServletContext {

	private final HttpServletRequest request;

	private final HttpServletResponse response;

	private final Context context;

	private final Locale locale;

	private final DisposableDigest digest;

	public CorServletContext(HttpServletRequest request, HttpServletResponse response, Context context, Locale locale,
			DisposableDigest digest) {
		this.request = request;
		this.response = response;
		this.context = context;
		this.locale = locale;
		this.digest = digest;
	}

	public HttpServletRequest getRequest() {
		return request;
	}

	public HttpServletResponse getResponse() {
		return response;
	}

	public String getDigest() {
		return digest.getDigest();
	}

	public ContentIntrospector getContentIntrospector() {
		return context.getContentIntrospector();
	}

	public ContentLocationRegistry getContentLocationRegistry() {
		return context.getContentLocationRegistry();
	}

	public ContentTypeRegistry getContentTypeRegistry() {
		return context.getContentTypeRegistry();
	}

	public Locale getLocale() {
		if (locale != null) {
			return locale;
		}
		return request != null ? request.getLocale() : context.getLocale();
	}

	public Locale getPreferredLocale(Iterator locales) {
		return context.getPreferredLocale(locales);
	}
}
