/*
 * Serves theme data over HTTP GET. A few fixed path infos redirect to URLs taken from the theme
 * service, and any other path streams the themes as an Atom feed. The public doGet gets the theme
 * service from the bundle activator and throws an IOException if there is none. It then hands the
 * service to the private overload. For the feed, a ThemesDataSource is built and primed with the
 * request, converted to a byte data source, and written to the response body.
 */
package com.ibm.mm.framework.bootstrap.internal.servlets;

import com.ibm.mm.framework.bootstrap.Activator;
import com.ibm.mm.framework.bootstrap.services.ThemeService;
import com.ibm.portal.resolver.data.ByteDataSource;
import com.ibm.portal.resolver.data.DataSource;
import com.ibm.wps.resolver.data.DataConverterImpl;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Sample servlet that simply prints a group of themes to the servlet output stream.
 *
 */
public class ThemeServiceServlet
	extends HttpServlet{

	private final static String COPYRIGHT = "Licensed Materials - Property of IBM, , (C) 5724-U69 Copyright IBM Corp. 2008 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	private static final long serialVersionUID = 4093205995316801048L;

	/**
	 * Look up the theme service and handle the request with it.
	 *
	 * @param request The servlet request
	 * @param response The servlet reponse
	 * @exception ServletException if required.
	 * @exception IOException if required.
	 */
	protected void doGet(final HttpServletRequest request,
						 final HttpServletResponse response)
				  throws ServletException,
				  		IOException{
			
		ThemeService themeService = Activator.getDefault().getThemeService();

		if (themeService == null) {
			throw new IOException("Unable to locate Theme Service"); //$NON-NLS-1$
		}

		doGet(themeService,request,response);
	}

	private void doGet(ThemeService themeService,
			   		   HttpServletRequest request,
			   		   HttpServletResponse response)
		throws IOException,ServletException{

		String pathInfo = request.getPathInfo();

		if ("/login".equals(pathInfo)) { //$NON-NLS-1$
			// Each redirect target is the context path, a slash and the service's relative URL.
			// For example, context /mm and login URL login.html give /mm/login.html.
			response.sendRedirect(request.getContextPath() + "/" + themeService.getLoginPageUrl()); //$NON-NLS-1$
		} else if ("/bootstrap".equals(pathInfo)) { //$NON-NLS-1$
			response.sendRedirect(request.getContextPath() + "/" + themeService.getBootstrapUrl()); //$NON-NLS-1$
		} else if ("/error".equals(pathInfo)) { //$NON-NLS-1$
			// An /error path also goes to the bootstrap URL.
			response.sendRedirect(request.getContextPath() + "/" + themeService.getBootstrapUrl()); //$NON-NLS-1$
		} else {
			// A null path info also lands here, since equals on each literal is false for null.
			DataSource xmlDataSource = getThemesDataSource(request, response);
			ByteDataSource dataSource = DataConverterImpl.SINGLETON.convert(xmlDataSource);

			try {
				// The content type comes from the converted source and is set before the body is
				// written.
				response.setContentType(dataSource.getContentType());

				dataSource.write(response.getOutputStream());
				
			} catch (Throwable e) {
				e.printStackTrace();

				// Any Throwable from writing is printed and rethrown wrapped in a
				// ServletException. The finally block still disposes the data source either way.
				throw new ServletException(e);
			} finally {
				dataSource.dispose();
			}
		}

		System.out.println(pathInfo);
	}

	private DataSource getThemesDataSource(HttpServletRequest request,
							  				   HttpServletResponse response) {

		ThemesDataSource dataSource = new ThemesDataSource();

		// reset must run before the source is converted, because it passes the request's theme
		// parameter on to the input source.
		dataSource.reset(request,response);

		return dataSource;
	}
}
