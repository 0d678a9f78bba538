package com.ibm.mm.framework.rest.next.exception;

import com.ibm.mashups.Localized;
import com.ibm.mashups.LocalizedStatus;

import java.io.IOException;
import java.util.Collection;
import java.util.Locale;

import javax.servlet.http.HttpServletResponse;

/**
 * {@link IOException} which delegates to a {@link LocalizedStatus}.
 * This class is used to report internal errors to the client.
 */
public class LocalizedIOException extends IOException implements LocalizedStatus
{
	private static final long serialVersionUID = 1L;

	/**
	 * Constructor.
	 * 
	 * @param e cause
	 */
	public LocalizedIOException(Exception e)
	{
		this(SC_DEFAULT, e);
	}

	/**
	 * Constructor.
	 * 
	 * @param sc status code
	 * @param e cause
	 */
	public LocalizedIOException(int sc, Exception e)
	{
		// getLocalized and getLocalizedStatus are static methods of ResolutionException, reached
		// through the subclass name. If e already has its own localization, that localization is
		// used.
		this(ResolutionProxyException.getLocalized(e), sc, e);
	}

	/**
	 * Constructor.
	 * 
	 * @param loc localized getTitle
	 * @param e cause
	 */
	public LocalizedIOException(Localized loc, Exception e)
	{
		this(loc, SC_DEFAULT, e);
	}

	/**
	 * Constructor.
	 * 
	 * @param loc localized getTitle
	 * @param sc status code
	 * @param e cause
	 */
	public LocalizedIOException(Localized loc, int sc, Exception e)
	{
		// sc is ignored when loc already is a LocalizedStatus; that object's own status wins.
		this(ResolutionProxyException.getLocalizedStatus(loc, sc), e);
	}

	/**
	 * Constructor.
	 * 
	 * @param ls localized status getTitle
	 * @param e cause
	 */
	public LocalizedIOException(LocalizedStatus ls, Exception e)
	{
		super();
		delegate = ls;
		// getCause is overridden to return this field, so the reported cause is always e.
		cause = e;
        Helper.assertCause(this,e);
	}

    /**
     * @return the cause
     */
    public Throwable getCause()
    {
        return cause;
    }

	/* (non-Javadoc)
	 * @see com.ibm.mashups.LocalizedStatus#getDescription(java.util.Locale)
	 */
	public String getDescription(Locale locale)
	{
		return delegate.getDescription(locale);
	}

	/* (non-Javadoc)
	 * @see com.ibm.mashups.LocalizedStatus#getLocales()
	 */
	public Collection<Locale> getLocales()
	{
		return delegate.getLocales();
	}

	/* (non-Javadoc)
	 * @see java.lang.Throwable#getLocalizedMessage()
	 */
	public String getLocalizedMessage()
	{
        // The message is the delegate's title in the JVM default locale, because super() set no
        // message of its own.
        return delegate.getTitle(Helper.getDefaultLocale());
	}

	/* (non-Javadoc)
	 * @see java.lang.Throwable#getMessage()
	 */
	public String getMessage()
	{
		return getLocalizedMessage();
	}

	/* (non-Javadoc)
	 * @see com.ibm.mashups.LocalizedStatus#getStatus()
	 */
	public int getStatus()
	{
		return delegate.getStatus();
	}

	/* (non-Javadoc)
	 * @see com.ibm.mashups.LocalizedStatus#getTitle(java.util.Locale)
	 */
	public String getTitle(Locale locale)
	{
		return delegate.getTitle(locale);
	}

	/**
	 * 400 is used when no status is given and the localization carries none of its own.
	 */
	protected final static int SC_DEFAULT = HttpServletResponse.SC_BAD_REQUEST;

	/**
	 * delegate
	 */
	private final LocalizedStatus delegate;
    private final Exception cause;
}
