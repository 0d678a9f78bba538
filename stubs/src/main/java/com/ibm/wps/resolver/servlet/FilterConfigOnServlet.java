// Stand-in for the portal resolver framework's com.ibm.wps.resolver.servlet.FilterConfigOnServlet (vendor code, not on Maven Central).
package com.ibm.wps.resolver.servlet;

import java.util.Enumeration;

import javax.servlet.FilterConfig;
import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;

/**
 * A filter configuration that is the configuration of the servlet that runs the filters.
 */
public class FilterConfigOnServlet implements FilterConfig {

	private final ServletConfig config;

	public FilterConfigOnServlet(ServletConfig config) {
		this.config = config;
	}

	public String getFilterName() {
		return config.getServletName();
	}

	public ServletContext getServletContext() {
		return config.getServletContext();
	}

	public String getInitParameter(String name) {
		return config.getInitParameter(name);
	}

	public Enumeration getInitParameterNames() {
		return config.getInitParameterNames();
	}
}
