// Stands in for the old servlet engine handing its servlets its own request and response objects (mapped in web.xml).
package com.sun.server.http;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class HttpServiceFilter implements Filter
{
    public void init(FilterConfig config)
    {
    }

    public void doFilter(ServletRequest req, ServletResponse res, FilterChain chain) throws IOException, ServletException
    {
        chain.doFilter(new HttpServiceRequest((HttpServletRequest) req), new HttpServiceResponse((HttpServletResponse) res));
    }

    public void destroy()
    {
    }
}
