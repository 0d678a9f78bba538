/*
 * Forwards each ServletContext method, with its arguments and result unchanged, to the one context
 * given at construction, and keeps no state besides that reference. Because nothing is copied or
 * cached, attributes, init parameters and servlet, filter and listener registrations made through
 * the wrapper are seen at once by every other user of the wrapped context. Exceptions thrown by
 * the wrapped context reach the caller as they are.
 */
package com.ibm.mm.framework.resolverbridge;

import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.EventListener;
import java.util.Map;
import java.util.Set;

import javax.servlet.Filter;
import javax.servlet.FilterRegistration;
import javax.servlet.RequestDispatcher;
import javax.servlet.Servlet;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.ServletRegistration;
import javax.servlet.SessionCookieConfig;
import javax.servlet.SessionTrackingMode;
import javax.servlet.descriptor.JspConfigDescriptor;

/**
 * The servlet context of the mashup server's web application, as the resolver's services get it from the
 * instance manager: every call goes to the wrapped context.
 */
public class MashupsServletContextWrapper implements ServletContext {

	/**
	 * Set once in the constructor and never replaced, so the wrapper stays tied to the same
	 * context for its whole life.
	 */
	private final ServletContext delegate;

	/**
	 * The argument is not checked, so a null context is accepted here and every later call then
	 * fails with NullPointerException.
	 */
	public MashupsServletContextWrapper(ServletContext delegate) {
		this.delegate = delegate;
	}

	public String getContextPath() {
		return delegate.getContextPath();
	}

	/**
	 * The context found for the other path is returned as it is, not wrapped, so calls made on it
	 * do not pass through this class.
	 */
	public ServletContext getContext(String path) {
		return delegate.getContext(path);
	}

	public int getMajorVersion() {
		return delegate.getMajorVersion();
	}

	public int getMinorVersion() {
		return delegate.getMinorVersion();
	}

	/**
	 * In the Servlet 3.0 API, the effective versions are those of the application's deployment
	 * descriptor, so they can be lower than the container versions given by getMajorVersion and
	 * getMinorVersion.
	 */
	public int getEffectiveMajorVersion() {
		return delegate.getEffectiveMajorVersion();
	}

	public int getEffectiveMinorVersion() {
		return delegate.getEffectiveMinorVersion();
	}

	public String getMimeType(String path) {
		return delegate.getMimeType(path);
	}

	public Set<String> getResourcePaths(String path) {
		return delegate.getResourcePaths(path);
	}

	/**
	 * A MalformedURLException from the wrapped context passes straight through to the caller.
	 */
	public URL getResource(String path) throws MalformedURLException {
		return delegate.getResource(path);
	}

	public InputStream getResourceAsStream(String path) {
		return delegate.getResourceAsStream(path);
	}

	public RequestDispatcher getRequestDispatcher(String path) {
		return delegate.getRequestDispatcher(path);
	}

	public RequestDispatcher getNamedDispatcher(String name) {
		return delegate.getNamedDispatcher(name);
	}

	public Servlet getServlet(String name) throws ServletException {
		return delegate.getServlet(name);
	}

	public Enumeration<Servlet> getServlets() {
		return delegate.getServlets();
	}

	public Enumeration<String> getServletNames() {
		return delegate.getServletNames();
	}

	public void log(String name) {
		delegate.log(name);
	}

	/**
	 * Takes the exception before the message, the reverse of the overload below, and hands both on
	 * in the order received.
	 */
	public void log(Exception exception, String message) {
		delegate.log(exception, message);
	}

	public void log(String message, Throwable throwable) {
		delegate.log(message, throwable);
	}

	/**
	 * In the servlet API this can return null when the path cannot be mapped to a file, for
	 * example when the application runs from an unexpanded archive.
	 */
	public String getRealPath(String path) {
		return delegate.getRealPath(path);
	}

	public String getServerInfo() {
		return delegate.getServerInfo();
	}

	public String getInitParameter(String name) {
		return delegate.getInitParameter(name);
	}

	public Enumeration<String> getInitParameterNames() {
		return delegate.getInitParameterNames();
	}

	/**
	 * In the Servlet 3.0 contract, the result is false and the old value is kept when a parameter
	 * of that name already exists.
	 */
	public boolean setInitParameter(String name, String value) {
		return delegate.setInitParameter(name, value);
	}

	public Object getAttribute(String name) {
		return delegate.getAttribute(name);
	}

	public Enumeration<String> getAttributeNames() {
		return delegate.getAttributeNames();
	}

	/**
	 * The attribute is stored in the wrapped context, so every other holder of that context sees
	 * it, not only callers that use this wrapper.
	 */
	public void setAttribute(String name, Object value) {
		delegate.setAttribute(name, value);
	}

	public void removeAttribute(String name) {
		delegate.removeAttribute(name);
	}

	public String getServletContextName() {
		return delegate.getServletContextName();
	}

	/**
	 * The servlet, filter and listener registration methods from here down act on the wrapped
	 * context directly. In the Servlet 3.0 contract, they work only while that context is still
	 * being initialized.
	 */
	public ServletRegistration.Dynamic addServlet(String name, String className) {
		return delegate.addServlet(name, className);
	}

	public ServletRegistration.Dynamic addServlet(String name, Servlet servlet) {
		return delegate.addServlet(name, servlet);
	}

	public ServletRegistration.Dynamic addServlet(String name, Class<? extends Servlet> type) {
		return delegate.addServlet(name, type);
	}

	public <T extends Servlet> T createServlet(Class<T> type) throws ServletException {
		return delegate.createServlet(type);
	}

	public ServletRegistration getServletRegistration(String name) {
		return delegate.getServletRegistration(name);
	}

	public Map<String, ? extends ServletRegistration> getServletRegistrations() {
		return delegate.getServletRegistrations();
	}

	public FilterRegistration.Dynamic addFilter(String name, String className) {
		return delegate.addFilter(name, className);
	}

	public FilterRegistration.Dynamic addFilter(String name, Filter filter) {
		return delegate.addFilter(name, filter);
	}

	public FilterRegistration.Dynamic addFilter(String name, Class<? extends Filter> type) {
		return delegate.addFilter(name, type);
	}

	public <T extends Filter> T createFilter(Class<T> type) throws ServletException {
		return delegate.createFilter(type);
	}

	public FilterRegistration getFilterRegistration(String name) {
		return delegate.getFilterRegistration(name);
	}

	public Map<String, ? extends FilterRegistration> getFilterRegistrations() {
		return delegate.getFilterRegistrations();
	}

	public SessionCookieConfig getSessionCookieConfig() {
		return delegate.getSessionCookieConfig();
	}

	public void setSessionTrackingModes(Set<SessionTrackingMode> modes) {
		delegate.setSessionTrackingModes(modes);
	}

	public Set<SessionTrackingMode> getDefaultSessionTrackingModes() {
		return delegate.getDefaultSessionTrackingModes();
	}

	public Set<SessionTrackingMode> getEffectiveSessionTrackingModes() {
		return delegate.getEffectiveSessionTrackingModes();
	}

	public void addListener(String name) {
		delegate.addListener(name);
	}

	public <T extends EventListener> void addListener(T listener) {
		delegate.addListener(listener);
	}

	public void addListener(Class<? extends EventListener> type) {
		delegate.addListener(type);
	}

	public <T extends EventListener> T createListener(Class<T> type) throws ServletException {
		return delegate.createListener(type);
	}

	public JspConfigDescriptor getJspConfigDescriptor() {
		return delegate.getJspConfigDescriptor();
	}

	public ClassLoader getClassLoader() {
		return delegate.getClassLoader();
	}

	/**
	 * The varargs array is handed on as the same array object, not a copy.
	 */
	public void declareRoles(String... roles) {
		delegate.declareRoles(roles);
	}

	/**
	 * As with every method above, no logic is added here, so the wrapped container alone decides
	 * the name that is returned.
	 */
	public String getVirtualServerName() {
		return delegate.getVirtualServerName();
	}
}
