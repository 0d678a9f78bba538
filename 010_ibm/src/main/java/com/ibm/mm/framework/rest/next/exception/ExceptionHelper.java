package com.ibm.mm.framework.rest.next.exception;

import com.ibm.mashups.LocalizedStatus;
import com.ibm.mm.framework.log.Log;
import com.ibm.mm.framework.log.LogMgr;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * A Helper for processing ResolutionExceptions
 */
public abstract class ExceptionHelper
{
	/**
	 * Wraps a throwable as a mashups {@link LocalizedStatus}, defaulting to status 400.
	 */
	public static LocalizedStatus getLocalizedStatus(Throwable e)
	{
		// The 400 default applies only when e is not already a LocalizedStatus. Otherwise e keeps
		// its own status, for example 401 from NotAuthorizedException.
		return ResolutionException.getLocalizedStatus(ResolutionException.getLocalized(e), HttpServletResponse.SC_BAD_REQUEST);
	}

	/**
	 * Wraps a throwable as a portal LocalizedStatus, defaulting to status 400.
	 */
    public static com.ibm.portal.LocalizedStatus getLocalizedStatusPortal(Throwable e)
	{
        // Same wrapping as the mashups variant, but with the portal resolver types and the same
        // 400 default.
        return com.ibm.portal.resolver.exceptions.ResolutionException.getLocalizedStatus(com.ibm.portal.resolver.exceptions.ResolutionException.getLocalized(e), HttpServletResponse.SC_BAD_REQUEST);
	}

	/**
	 * Sends a 401 error with the exception message, unless the response is already committed.
	 */
	public static void sendInvalidUser(HttpServletRequest request, HttpServletResponse response, Throwable e, boolean mashups) throws IOException
{
	// Read once, so that the entry and exit traces of one call always match.
	final boolean traceDebugEnabled = LOGGER.isTraceDebugEnabled();
    if (traceDebugEnabled)
    {
        LOGGER.traceEntry("sendInvalidUser", new Object[]{request, response, e});
        LOGGER.traceDebug("sendInvalidUser", "exception", e);
    }
    // sendError on a committed response throws IllegalStateException, so once output has started
    // the failure can only be traced.
    if (response.isCommitted())
    {
        // The response has been committed, we can only log the error
        if (traceDebugEnabled)
        {
            LOGGER.traceDebug("sendInvalidUser", "response already committed, don't send an error message");
        }
    }
    else
    {
        // only send the error code and message if the response has not already been committed
        response.sendError(HttpServletResponse.SC_UNAUTHORIZED, e.getMessage());
    }
	if (traceDebugEnabled)
		LOGGER.traceExit("sendInvalidUser");
	}

	/**
	 * Sends the localized status and title of the exception as an error, unless the
	 * response is already committed.
	 */
	public static void sendError(HttpServletRequest request, HttpServletResponse response, Throwable e, boolean mashups) throws IOException
	{
		final boolean traceDebugEnabled = LOGGER.isTraceDebugEnabled();
        if (traceDebugEnabled)
        {
            LOGGER.traceEntry("sendError", new Object[]{request, response, e});
            LOGGER.traceDebug("sendError", "exception", e);
        }
        if (response.isCommitted())
        {
    		// The response has been committed, we can only log the error
    		if (traceDebugEnabled)
    		{
    			LOGGER.traceDebug("sendError", "response already committed, don't send an error message");
    		}
        }
        else
        {
            // only send the error code and message if the response has not already been committed
        	String title = "unknown"; //$NON-NLS-1$
        	// Both branches below overwrite these defaults before sendError is called.
        	int code = -1;
        	
        	// Resolve status and title in the locale of the current request
        	if (mashups)
        	{
            	// The title follows the client's request locale, not the JVM default that
            	// getMessage uses.
            	LocalizedStatus es = getLocalizedStatus(e);
            	code = es.getStatus();
            	title = es.getTitle(request.getLocale());
        	}
        	else
        	{
            	com.ibm.portal.LocalizedStatus es = getLocalizedStatusPortal(e);
            	code = es.getStatus();
            	title = es.getTitle(request.getLocale());
        	}
        	
        	response.sendError(code, title);

        }
        if (traceDebugEnabled)
            LOGGER.traceExit("sendError");
	}

	/**
	 * Constructor
	 */
	private ExceptionHelper()
    {
        super();
    }

    /**
	 * Logger
	 */
	protected static final LogMgr LOGGER = Log.get(ExceptionHelper.class);
}
