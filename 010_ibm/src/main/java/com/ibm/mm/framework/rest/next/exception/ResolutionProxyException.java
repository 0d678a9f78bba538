package com.ibm.mm.framework.rest.next.exception;

import com.ibm.mashups.Localized;

import java.util.Collection;
import java.util.Locale;

import javax.servlet.http.HttpServletResponse;

/**
 * ResolutionProxyException
 */
public class ResolutionProxyException extends ResolutionException
{

    /**
     * generated serial unique version id
     */
    private static final long serialVersionUID = 1L;

    /**
     * Constructor.
     * @param l localized getTitle
     * @param s status
     * @param e cause
     */
    public ResolutionProxyException(Localized l, int s, Exception e)
    {
        // Reports the caller-chosen status and localization instead of the base class's 400 and
        // generated titles.
        super(e);
        loc = l;
        status = s;
    }

    /**
     * Constructor.
     * @param l localized getTitle
     * @param e cause
     */
    public ResolutionProxyException(Localized l, Exception e)
    {
        // No status given, so 400 is used.
        this(l, HttpServletResponse.SC_BAD_REQUEST, e);
    }

    /* (non-Javadoc)
	 * @see com.ibm.mashups.LocalizedStatus#getDescription(java.util.Locale)
	 */
	public String getDescription(Locale locale)
	{
		// Unlike the base class, the description comes from loc rather than repeating the title.
		return loc.getDescription(locale);
	}

	/* (non-Javadoc)
	 * @see com.ibm.mashups.LocalizedStatus#getLocales()
	 */
	public Collection<Locale> getLocales()
	{
		return loc.getLocales();
	}

	/* (non-Javadoc)
	 * @see com.ibm.mashups.LocalizedStatus#getTitle(java.util.Locale)
	 */
	public String getTitle(Locale locale)
	{
		return loc.getTitle(locale);
	}

	/* (non-Javadoc)
	 * @see com.ibm.mashups.LocalizedStatus#getStatus()
	 */
	public int getStatus()
	{
		return status;
	}

	final protected Localized loc;
	final protected int status;
}
