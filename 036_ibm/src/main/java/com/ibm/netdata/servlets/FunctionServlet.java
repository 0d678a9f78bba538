package com.ibm.netdata.servlets;

import com.ibm.netdata.common.Resources;
import com.ibm.netdata.servlets.common.ServletBase;
import com.ibm.servlets.common.ServletObject;

import javax.servlet.ServletException;

/**
 * <br> <h1>Function Servlet</h1>
 * <i>FunctionServlet</i> uses Net.Data and handles function
 * requests given by the func or sql parameter.
 * <p>
 * <ul>
 * <li>inbuflen  specifies the size of the input buffer in KB for Net.Data, by default it is 1KB
 * <li>outbuflen specifies the size of the output buffer in KB for Net.Data, by default it is 32KB
 * <li>langEnv   required parameter
 * <li>func      the function to run (func or sql is required)
 * <li>sql       the SQL string to run (func or sql is required)
 * <li>htmlpath  specifies the path for Net.Data html and macro files, used only when the servlet's real path is not available
 * <li>netdatadebug outputs all Net.Data parameters to screen (only when true)
 * </ul>
 */

public class FunctionServlet extends ServletBase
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
        if (getParameterValue(servletObject, "langEnv") == null)
        {
            throw new ServletException(getClass().getName() +
                ".verify() " + Resources.getText(Resources.DTWV007E));
        }
        String func = getParameterValue(servletObject, "func");
        String sql = getParameterValue(servletObject, "sql");
        if (func == null && sql == null)
        {
            throw new ServletException(getClass().getName() +
                ".verify() " + Resources.getText(Resources.DTWV008E));
        }
        setPathInfo(servletObject.getReq().getPathInfo());
        setFunc("Function");
        try
        {
            super.verify(servletObject);
        }
        catch (Exception ex)
        {
            throw (ex instanceof ServletException) ? (ServletException) ex
                : new ServletException(getClass().getName() + ".verify() " + ex.getMessage(), ex);
        }
    }
}
