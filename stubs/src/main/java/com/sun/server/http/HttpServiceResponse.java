// Stands in for the old servlet engine's own response class: callPage shows a page (JSP) of this server through javax.servlet's dispatcher.
package com.sun.server.http;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpServletResponseWrapper;

public class HttpServiceResponse extends HttpServletResponseWrapper
{
    public HttpServiceResponse(HttpServletResponse res)
    {
        super(res);
    }

    public void callPage(String page, HttpServletRequest req) throws ServletException, IOException
    {
        req.getRequestDispatcher(page).forward(req, this);
    }
}
