/*
 * Creates resolver contexts for servlet requests only. Each servlet call wraps the request, the
 * response and the Context passed at construction in a new ServletContextImpl, while both portlet
 * overloads throw IllegalStateException.
 */
package com.ibm.mm.framework.rest.next;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.portal.resolver.ServletContext;
import com.ibm.wps.resolver.PortletContext;
import com.ibm.wps.resolver.impl.cor.ContextFactory;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.jetspeed.portlet.PortletRequest;
import org.apache.jetspeed.portlet.PortletResponse;

public class ContextFactoryImpl implements ContextFactory {
	
	/**
	 * Shared by every ServletContextImpl this factory creates; nothing here replaces it after
	 * construction.
	 */
	private final Context ctx;
	
	public ContextFactoryImpl(final Context ctx) {
		this.ctx = ctx;
	}

    @Override
     public ServletContext newContext( HttpServletRequest request,   HttpServletResponse response) {
        return new ServletContextImpl(request,response,ctx);
    }

    /**
     * Throws with no message, as the javax.portlet overload below also does.
     */
    public PortletContext newContext( final PortletRequest request, final PortletResponse response) {
        throw new IllegalStateException();
    }

    public com.ibm.portal.resolver.PortletContext newContext( final javax.portlet.PortletRequest request, final javax.portlet.PortletResponse response ) {
        throw new IllegalStateException();
    }
}
