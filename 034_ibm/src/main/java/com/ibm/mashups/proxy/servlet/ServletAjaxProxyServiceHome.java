package com.ibm.mashups.proxy.servlet;

import com.ibm.mashups.proxy.AjaxProxyService;
import com.ibm.mashups.proxy.AjaxProxyServiceHome;
import com.ibm.mashups.proxy.exceptions.AjaxProxyServiceHomeException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 
 * <p>
 * The servlet ajax proxy service home interface provides methods for retrieving
 * an ajax proxy service based on a servlet request and response.
 * </p>
 */
public interface ServletAjaxProxyServiceHome extends AjaxProxyServiceHome
{

    /**
     * The extension id of the default {@link AjaxProxyServiceHome} extension.
     */
    public static final String DEFAULT_EXTENSION_ID =
        "com.ibm.mm.proxy.servlet.defaultServletAjaxProxyServiceHome";

    /**
     * <p>
     * Returns an <code>AjaxProxyService</code> object for the specified servlet
     * request and response.
     * </p>
     * 
     * <p>
     * When a method of the returned <code>AjaxProxyService</code> object is called, the
     * implementation class determines the server id and the server url based on the
     * specified <code>HttpServletRequest</code> object.
     * </p>
     * 
     * @param httpServletRequest
     * @param httpServletResponse
     * 
     * @return an ajax proxy service object
     * 
     * @exception AjaxProxyServiceHomeException
     *                Thrown if an <code>AjaxProxyService</code> object could not be
     *                returned.
     */
    public AjaxProxyService getAjaxProxyService(
        HttpServletRequest httpServletRequest,
        HttpServletResponse httpServletResponse)
        throws AjaxProxyServiceHomeException;

    /**
     * <p>
     * Returns an <code>AjaxProxyService</code> object for the specified servlet
     * path, servlet request and response.
     * </p>
     * 
     * <p>
     * When a method of the returned <code>AjaxProxyService</code> object is called, the
     * implementation class determines the server id and the server url based on the
     * specified <code>HttpServletRequest</code> object and the specified servlet path.
     * </p>
     * 
     * @param servletPath
     * @param httpServletRequest
     * @param httpServletResponse
     * 
     * @return an ajax proxy service object
     * 
     * @exception AjaxProxyServiceHomeException
     *                Thrown if an <code>AjaxProxyService</code> object could not be
     *                returned.
     */
    public AjaxProxyService getAjaxProxyService(
        String servletPath,
        HttpServletRequest httpServletRequest,
        HttpServletResponse httpServletResponse)
        throws AjaxProxyServiceHomeException;

}
