package com.ibm.netdata.servlets;

import com.ibm.netdata.common.Resources;
import com.ibm.netdata.servlets.common.ServletBase;
import com.ibm.servlets.common.ServletObject;

import javax.servlet.ServletException;

/**
 * <br> <h1>Macro Servlet</h1>
 * <i>MacroServlet</i> uses Net.Data and provides macros.
 * <p>
 * <ul>
 * <li>inbuflen  specifies the size of the input buffer in KB for Net.Data, by default it is 1KB
 * <li>outbuflen specifies the size of the output buffer in KB for Net.Data, by default it is 32KB
 * <li>macro     resource name (file) which Net.Data uses to access information; if missing, the request path info is used
 * <li>block     the Net.Data block to be invoked in the macro file, by default it is report
 * <li>htmlpath  specifies the path for Net.Data html and macro files, used only when the servlet's real path is not available
 * <li>netdatadebug outputs all Net.Data parameters to screen (only when true)
 * </ul>
 */
public class MacroServlet extends ServletBase
{
    private static final String copyright =
    "Licensed Materials -- Property of Acme Software Ltd\n" +
    "(c) Copyright Acme Software Ltd, 1997.\n" +
    "All Rights Reserved.\n" +
    "US Government Users Restricted Rights -\n" +
    "Use, duplication or disclosure restricted by\n" +
    "GSA ADP Schedule Contract with Acme Software Ltd.";

    public void verify(ServletObject servletObject) throws ServletException
    {
        
        String macro = getParameterValue(servletObject, "macro");
        String block = getParameterValue(servletObject, "block");
        if (block == null)
        {
            block = "report";
        }
        if (macro != null)
        {
            setPathInfo("");

            // support for no leading '/' on the macro name and for
            // the block name given as a separate parameter
            if (!macro.startsWith("/"))
            {
                setPathInfo(getPathInfo() + "/");
            }
            if (macro.endsWith("/"))
            {
                setPathInfo(getPathInfo() + macro + block);
            }
            else
            {
                setPathInfo(getPathInfo() + macro + "/" + block);
            }
        }
        else
        {
            setPathInfo(servletObject.getReq().getPathInfo());
        }       
        if (getPathInfo() == null)
        {
            throw new ServletException(getClass().getName() +
                ".verify() " + Resources.getText(Resources.DTWV000E));
        }
        try
        {
            super.verify(servletObject);
        }
        catch (Exception ex)
        {
            if (ex instanceof ServletException)
            {
                throw (ServletException) ex;
            }
            throw new ServletException(getClass().getName() +
                ".verify() " + ex.getMessage());
        }
    }
}
