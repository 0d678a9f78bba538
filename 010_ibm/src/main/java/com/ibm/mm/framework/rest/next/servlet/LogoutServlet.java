/*
 * Logs the caller out in a fixed order: it ends the session, expires the valid_user cookie, picks
 * a context and target path from configuration or the request, then redirects. The context and
 * target path are joined into one redirect URL, either through the WebSphere security logout
 * endpoint or straight to the target.
 */
package com.ibm.mm.framework.rest.next.servlet;

import com.ibm.mm.framework.Platform;
import com.ibm.mm.framework.log.Log;
import com.ibm.mm.framework.log.LogMgr;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * Logs out the current user by invalidating the session and clearing the user
 * cookie, then redirects to the configured home page.
 */
public class LogoutServlet extends HttpServlet
{
	protected static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor, "
        + ", (C) 5724-U69 "
        + "Copyright Example Vendor Inc. 2008, 2010 "
        + "- All Rights reserved. US Government Users Restricted Rights - "
        + "Use, duplication or disclosure restricted by GSA ADP Schedule "
        + "Contract with Example Vendor Inc.";
	
	private static final long serialVersionUID = -8368895180312391884L;

	private static final LogMgr logger = Log.get(
			"com.ibm.mm.framework.resources.Messages", LogoutServlet.class);

	protected void service(HttpServletRequest request,
			HttpServletResponse response) throws ServletException, IOException
	{
		if (logger.isTraceEntryExitEnabled())
		{
			logger.traceEntry("service");
		}

		// invalidate the session
		HttpSession session = request.getSession(false);
		// getSession(false) returns null instead of creating a new session only to destroy it.
		if (session != null)
			session.invalidate();

		//removing the cookie value for the user
		Cookie[] cookies = request.getCookies();
		
		if( null != cookies )
		{
			for(Cookie cookie: cookies)
			{
				if(cookie.getName().equals("valid_user"))
				{
					// Request cookies do not carry their path, so the path "/" must be set again
					// to match the cookie LoginServlet wrote. Max age 0 tells the browser to
					// delete it. Only the first matching cookie is expired.
					cookie.setMaxAge(0);
					cookie.setPath("/");
					response.addCookie(cookie);
					break;
				}
			}
		}
		Platform platform = Platform.getInstance();
		
		String contextRoot = platform.getConfigService().getString("com.ibm.mashups.contextroot.mymashups");
		
		// An empty configured value counts as unset. For example, "" becomes null, so the context
		// stays request.getContextPath(), such as "/mum".
		if (contextRoot != null && contextRoot.length() == 0)
		{
			contextRoot = null;
		}
		String context = request.getContextPath();
		if (contextRoot != null)
		{
			context = contextRoot;
		}

		// The target path is taken from the url parameter first, then the configured home path,
		// and "/enabler" when neither is present.
		String url = request.getParameter("url");
		if (url == null)
		{
			url = platform.getConfigService()
					.getString("com.ibm.mashups.servletpath.home");
		}
		if (url == null)
		{
			url = "/enabler"; //$NON-NLS-1$
		}
		else
		{
			// Only supplied values are prefixed, because the default already starts with "/". For
			// example, "home" becomes "/home".
			if (!url.startsWith("/"))
			{ //$NON-NLS-1$
				url = "/" + url; //$NON-NLS-1$
			}
		}

		// With context "/mum" and url "/enabler", this redirects to
		// "/mum/ibm_security_logout?logoutExitPage=/enabler" on WebSphere, and to "/mum/enabler"
		// otherwise.
		if (platform.isWASBased())
		{
			// redirect to the WebSphere logout URL...
			response.sendRedirect(context + "/ibm_security_logout" //$NON-NLS-1$
					+ "?logoutExitPage=" + url); //$NON-NLS-1$
		}
		else
		{
			// No server level logout..
			response.sendRedirect(context + url);
		}

		if (logger.isTraceEntryExitEnabled())
		{
			logger.traceExit("service");
		}
	}
}
