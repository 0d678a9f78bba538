// Stand-in for the portal resolver framework's com.ibm.wps.resolver.servlet.FilterChainElement (vendor code, not on Maven Central).
package com.ibm.wps.resolver.servlet;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

/**
 * A link of the content handler's chain: its filter, then the rest of the chain.
 */
public class FilterChainElement implements FilterChain {

	private final Filter filter;

	private final FilterChain next;

	public FilterChainElement(Filter filter, FilterChain next) {
		this.filter = filter;
		this.next = next;
	}

	public void doFilter(ServletRequest request, ServletResponse response) throws IOException, ServletException {
		filter.doFilter(request, response, next);
	}
}
