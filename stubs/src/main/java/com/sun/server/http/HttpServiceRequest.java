// Stands in for the old servlet engine's own request class: the servlet request, handed on to javax.servlet.
package com.sun.server.http;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

public class HttpServiceRequest extends HttpServletRequestWrapper
{
    public HttpServiceRequest(HttpServletRequest req)
    {
        super(req);
    }
}
