package com.ibm.mm.framework.rest.next.exception;

import com.ibm.mashups.Localized;
import com.ibm.mashups.LocalizedStatus;

import java.util.Collection;
import java.util.Locale;

import javax.servlet.http.HttpServletResponse;

import org.xml.sax.SAXException;

/**
 * {@link SAXException} which delegates to a {@link LocalizedStatus}.
 * This class is used to report internal errors to the client.
 */
public class LocalizedSAXException extends SAXException implements LocalizedStatus
{
	private static final long serialVersionUID = 1L;

	/**
	 * Constructor.
	 * 
	 * @param t cause
	 */
	public LocalizedSAXException(Throwable t)
	{
		this(SC_DEFAULT, t);
	}

	/**
	 * Constructor.
	 * 
	 * @param sc status code
	 * @param t cause
	 */
	public LocalizedSAXException(int sc, Throwable t)
	{
		// sc applies only if t does not already implement LocalizedStatus.
		this(ResolutionProxyException.getLocalized(t), sc, t);
	}

	/**
	 * Constructor.
	 * 
	 * @param loc localized getTitle
	 * @param t cause
	 */
	public LocalizedSAXException(Localized loc, Throwable t)
	{
		this(loc, SC_DEFAULT, t);
	}

	/**
	 * Constructor.
	 * 
	 * @param loc localized getTitle
	 * @param sc status code
	 * @param t cause
	 */
	public LocalizedSAXException(Localized loc, int sc, Throwable t)
	{
		this(ResolutionProxyException.getLocalizedStatus(loc, sc), t);
	}

	/**
	 * Constructor.
	 * 
	 * @param ls localized status getTitle
	 * @param t cause
	 */
	public LocalizedSAXException(LocalizedStatus ls, Throwable t)
	{
		// t must not be null. Its message becomes the SAXException message, while titles and
		// status come from the delegate.
		super(t.getMessage());
		delegate = ls;
        Helper.assertCause(this,t);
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
	 * delegate
	 */
	final protected LocalizedStatus delegate;

	/**
	 * The default status is 400, used when the cause carries no status of its own.
	 */
	protected final static int SC_DEFAULT = HttpServletResponse.SC_BAD_REQUEST;

}
