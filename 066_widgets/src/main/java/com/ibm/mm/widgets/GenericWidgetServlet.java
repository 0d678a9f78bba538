package com.ibm.mm.widgets;

import com.ibm.mm.framework.exception.MashupException;
import com.ibm.mm.framework.log.Log;
import com.ibm.mm.framework.log.LogMgr;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Base64;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.fileupload.servlet.ServletFileUpload;

/**
 * Base servlet that dispatches requests to handler methods named do[PathInfo].
 */
abstract public class GenericWidgetServlet extends HttpServlet {

	/** Copyright. */
	private static final String COPYRIGHT = "Licensed Materials - Property of Example, ," //$NON-NLS-1$
			+ " (C) 5724-U69 Copyright Example Corp."  + " 2008, 2010" //$NON-NLS-1$ //$NON-NLS-2$
			+ " - All Rights reserved. US Government Users Restricted Rights - Use, " //$NON-NLS-1$
			+ "duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$

	/**
	 * True only while doPost is running; selects textarea-wrapped output for messages and errors.
	 */
	private boolean bUseIFrameIOTransport = false;

	/** Logger */
	private static final LogMgr logger = Log.get(GenericWidgetServlet.class);
	
	/**
	 * The doGet method of the servlet.
	 * Uses reflection to search for a method named do[PathInfo] and invokes it if present.
	 * 
	 * @param request the request send by the client to the server
	 * @param response the response send by the server to the client
	 * @throws ServletException if an error occurred
	 * @throws IOException if an error occurred
	 */
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		if (logger.isTraceEntryExitEnabled()) logger.traceEntry("doGet"); //$NON-NLS-1$

		try {
			// ensure that the do[PathInfo] method name starts with an upper case letter
			String widgetName = request.getPathInfo();
			if (widgetName == null) {
				printError(response, 
						new IllegalStateException( 
								new MashupException("GENERIC_WIDGET_SERVLET_INVALID_REQUEST_0", //$NON-NLS-1$
										null, "com.ibm.mm.widgets.resources.Messages", this.getClass().getClassLoader()))); //$NON-NLS-1$
				return;
			}
			
			// Only one leading slash is removed.
			if (widgetName.startsWith("/")) //$NON-NLS-1$
				widgetName = widgetName.substring(1);
			// A path of just "/" leaves an empty name, so this throws; the Throwable catch below
			// reports it through printError.
			int firstCodePoint = widgetName.codePointAt(0);
			// Only the first code point is upper-cased, so "/widgetInfo" and "/WidgetInfo" reach
			// the same handler.
			if (!Character.isUpperCase( firstCodePoint )) {
				StringBuilder uppercase = new StringBuilder(widgetName.length());
				uppercase.appendCodePoint(Character.toUpperCase( firstCodePoint ));
				uppercase.append(widgetName.substring(1));
				widgetName = uppercase.toString();
			}
			
			// try to lookup the do[PathInfo] method
			try {
				// getMethod finds only public methods, inherited ones included, whose parameters
				// are exactly the request and response types.
				Method method = this.getClass().getMethod("do"+widgetName, HttpServletRequest.class, HttpServletResponse.class); //$NON-NLS-1$
				// Non-void methods with a matching name are not invoked and end in the
				// handler-not-found error.
				if (method.getReturnType()==Void.TYPE) {
					if (logger.isTraceEntryExitEnabled()) logger.traceExit( "doGet", method ); //$NON-NLS-1$
					method.invoke(this, request, response);
					return;
				}
			} catch (SecurityException e) {
				// use default security handler (i.e. print error)
			} catch (NoSuchMethodException e) {
				// use default no such method handler (i.e. print error)
			} catch (IllegalArgumentException e) {
				// use default illegal argument handler (i.e. print error)
			} catch (IllegalAccessException e) {
				// use default illegal access handler (i.e. print error)
			} catch (InvocationTargetException e) {
				// A handler's own exception is printed here and then falls through to the
				// handler-not-found error below.
				e.printStackTrace();			
			}
			
			// if no method was found, print an error
			printError(response, new ServletException( 
					new MashupException("GENERIC_WIDGET_SERVLET_HANLDER_NOT_FOUND_1", //$NON-NLS-1$
							new Object[] { widgetName }, "com.ibm.mm.widgets.resources.Messages", this.getClass().getClassLoader()))); //$NON-NLS-1$
		} 
		catch (Throwable ex) {
			// Any other failure, runtime errors included, is logged and sent to the client.
			if (logger.isErrorEnabled()) logger.error( "doGet", ex.getMessage() ); //$NON-NLS-1$
			printError(response, ex);
		}
	}
	
	/**
	 * Prints an error message, using the {@link HttpServletResponse#sendError(int, String)} method or
	 * the iframe io transport protocol.
	 * 
	 * @param response A http servlet response
	 * @param ex Exception to print
	 */
	protected void printError(HttpServletResponse response, Throwable ex) {
		try {
			if (bUseIFrameIOTransport) {
				// With iframe transport the error goes into the page body with an "ERROR:" prefix,
				// not as an HTTP status.
				printMessageIOTransport(response, "ERROR:"+ex.getMessage()); //$NON-NLS-1$
			} else {
				// sendError is only allowed before the response is committed; afterwards the trace
				// is appended to the body.
				if( !response.isCommitted() )
					response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, ex.getMessage());
				else
					ex.printStackTrace(response.getWriter());
				}
		} catch (IOException ignore) {
			ignore.printStackTrace();
		}
	}
	
	/**
	 * Prints a message to the output stream.
	 * The message is sent either plain text or wrapped in a textarea for iframe io transport protocol.
	 * 
	 * @param response http servlet response
	 * @param text Message to print
	 * @throws IOException if an error occurred
	 */
	protected void printMessage(HttpServletResponse response, String text) throws IOException {
		if (bUseIFrameIOTransport) {
			printMessageIOTransport(response, text);
		} else {
			response.getWriter().print(text);
		}
	}
	
	/**
	 * Prints a message to a html page, wrapping that message in a textarea.
	 * 
	 * @param response http servlet response
	 * @param text Message to print
	 * @throws IOException if an error occurred
	 */
	private void printMessageIOTransport(HttpServletResponse response, String text) throws IOException {
		// The text is escaped so it cannot close the surrounding textarea.
		response.getWriter().print("<html><body><textarea>"+escapeHtml(text)+"</textarea></body></html>"); //$NON-NLS-1$ //$NON-NLS-2$
	}
	
	/**
	 * Escapes markup characters so the text cannot break out of the surrounding textarea.
	 * 
	 * @param text text to escape, may be <code>null</code>
	 * @return escaped text
	 */
	private static String escapeHtml(String text) {
		// Null becomes "null"; "&" is replaced first so the later entities are not escaped twice,
		// e.g. "<a&b>" gives "&lt;a&amp;b&gt;".
		return String.valueOf(text).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
	}
	
	/**
	 * Checks if the current request comprises multipart content 
	 * 
	 * @param request object containing the information about the current request
	 * @return <code>true</code> if the current request is multipart
	 */
	protected boolean isMultiPartContent( HttpServletRequest request ) {
		return ServletFileUpload.isMultipartContent( request );
	}
	
	/**
	 * The doPost method of the servlet.
	 * <br>
	 * This method expects the IFrame (IO) transport protocol was used.
	 * 
	 * @param request the request send by the client to the server
	 * @param response the response send by the server to the client
	 * @throws ServletException if an error occurred
	 * @throws IOException if an error occurred
	 */
	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		if (logger.isTraceEntryExitEnabled()) logger.traceEntry("doPost"); //$NON-NLS-1$

		bUseIFrameIOTransport = true;
		try {
			doGet(request, response);
		} finally {
			// Reset in finally so later output is plain even if dispatch throws.
			bUseIFrameIOTransport = false;
		}
		
		if (logger.isTraceEntryExitEnabled()) logger.traceExit( "doPost" ); //$NON-NLS-1$
	}
	
	/**
	 * Opens an URL connection, sending basic authentication if a user id and password are given.
	 * A temporary redirect is reported as a {@link RedirectException}.
	 * 
	 * @param urlConnection UrlConnection to open
	 * @param userId User ID to authenticate
	 * @param password password to authenticate
	 * 
	 * @return InputSteam of the opened url connection 
	 * 
	 * @throws IOException if an error occurred
	 */
	protected InputStream openPasswordProtectedURL(URLConnection urlConnection, String userId, String password) throws IOException, RedirectException {
		return openPasswordProtectedURL( urlConnection, null, userId, password );
	}

	
	/**
	 * Opens an URL connection, sending basic authentication if a user id and password are given.
	 * A temporary redirect is reported as a {@link RedirectException}.
	 * 
	 * @param urlConnection UrlConnection to open
	 * @param userId User ID to authenticate
	 * @param password password to authenticate
	 * 
	 * @return InputSteam of the opened url connection 
	 * 
	 * @throws IOException if an error occurred
	 */
	protected InputStream openPasswordProtectedURL(URLConnection urlConnection, HttpServletRequest request, 
			                               String userId, String password) throws IOException, RedirectException {
		// The Authorization header is sent only when both user id and password are non-null.
		if (userId != null && password != null) {
		    urlConnection.setRequestProperty( "Authorization", "Basic "+encodeUserPwd(userId, password) ); //$NON-NLS-1$ //$NON-NLS-2$
		}
		
	    if (urlConnection instanceof HttpURLConnection) {
	    	    HttpURLConnection conn = (HttpURLConnection) urlConnection;
	    	    // Reading the response code sends the request; only status 302 is turned into a
	    	    // RedirectException.
	    	    if(conn.getResponseCode() == HttpURLConnection.HTTP_MOVED_TEMP) {
	    	    	String location = conn.getHeaderField("Location");
	    	    	if( location != null ) {
	    	    		throw new RedirectException( location );
	    	    	} else {
	    	    		// A 302 without a Location header fails with an IOException that has no
	    	    		// message.
	    	    		throw new IOException();
	    	    	}
	    	    	
	    	    }
	    }
		
		return urlConnection.getInputStream();
	}

	
	/**
	 * Encodes an userid and an password in base64.
	 * 
	 * @param userId
	 *            UserId
	 * @param password
	 *            password
	 * 
	 * @return base64 encoded user + ":" + password
	 */
	protected String encodeUserPwd(String userId, String password) {
		// Encodes "userId:password" using the platform default charset.
		return Base64.getEncoder().encodeToString((userId + ":" + password).getBytes()); //$NON-NLS-1$
	}
	
	/**
	 * Reads data from a <code>InputStream</code> and returns them in a 
	 * <code>String</code>
	 * 
	 * @param is InputStream to read the data
	 * 
	 * @return content of the <code>InputStream</code> as string representation
	 * 
	 * @throws IOException if an error occurred
	 */
	protected String readInputStreamAsString(InputStream is) throws IOException {
		StringBuilder result = new StringBuilder();
		// Reads in 8 * 1024 = 8192 byte chunks; each chunk is decoded with the platform default
		// charset.
		byte[] buffer = new byte[8*1024];
		int bytesRead = -1;
		while((bytesRead = is.read(buffer)) > 0) {
			result.append(new String(buffer, 0, bytesRead));
		}
		return result.toString();
	}
	
	/**
	 * Reads the content and returns them as a String
	 *
	 * @param url to get the content from
	 * @param userId
	 * @param password
	 * @return the content of the url as a String
	 * @throws IOException
	 */
	protected String readUrlAsString( URL url, String userId, String password) throws IOException, RedirectException {
		String returnValue = null;
		InputStream is = null;
		try {
			is = openPasswordProtectedURL(url.openConnection(), userId, password);
			returnValue = readInputStreamAsString(is);
		} finally {
			// The stream is closed whether or not reading succeeded.
			if(is != null) {
				is.close();
			}
		}
		return returnValue;
	}
	
	protected String getLoggedInUser(HttpServletRequest request) {
		// Null when the request is not authenticated.
		return ( request.getUserPrincipal() !=null )? request.getUserPrincipal().getName() : null;
	}
}
