package com.ibm.mm.framework.rest.next.exception;

import com.ibm.mashups.Localized;
import com.ibm.mashups.LocalizedStatus;

import java.util.Collection;
import java.util.Locale;

import javax.servlet.http.HttpServletResponse;

/**
 * The base class of all resolution specific exceptions.
 */

public abstract class ResolutionException extends Exception implements LocalizedStatus
{
	/**
	 * A proxy, making a {@link Throwable} look like {@link Localized}
	 */
	private static class LocalizationProxy implements Localized
	{
		/**
		 * The title ignores the locale and is always the cause's getLocalizedMessage. A null cause
		 * therefore fails only when a title is first requested.
		 */
		private LocalizationProxy(Throwable c)
		{
			cause = c;
		}

		/* (non-Javadoc)
		 * @see com.ibm.mashups.Localized#getDescription(java.util.Locale)
		 */
		public String getDescription(Locale locale)
		{
			// The description simply repeats the title.
			return getTitle(locale);
		}

		/* (non-Javadoc)
		 * @see com.ibm.mashups.Localized#getLocales()
		 */
		public Collection<Locale> getLocales()
		{
			return Helper.getLocales();
		}

		/* (non-Javadoc)
		 * @see com.ibm.mashups.Localized#getTitle(java.util.Locale)
		 */
		public String getTitle(Locale loc)
		{
			return cause.getLocalizedMessage();
		}

		private final Throwable cause;
	}

	/**
	 * A proxy, modifying a {@link Localized} to look like a {@link LocalizedStatus}
	 */
	private static class LocalizationStatusProxy implements LocalizedStatus
	{
		/**
		 * Constructor.
		 * @param l delegate
		 * @param s status code
		 */
		private LocalizationStatusProxy(Localized l, int s)
		{
			delegate = l;
			status = s;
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
			return status;
		}

		/* (non-Javadoc)
		 * @see com.ibm.mashups.LocalizedStatus#getTitle(java.util.Locale)
		 */
		public String getTitle(Locale locale)
		{
			return delegate.getTitle(locale);
		}

		private final Localized delegate;
		private final int status;
	}

	/**
	 * A convenience method for getting a {@link Localized} instance
	 * @param t to wrap
	 * @return wrapped {@link Throwable}
	 */
	public static Localized getLocalized(Throwable t)
	{
		// Localized throwables are returned as they are, keeping their own titles.
		if(t instanceof Localized)
		{
			return (Localized)t;
		}
		else
		{
			return new LocalizationProxy(t);
		}
	}

	/**
	 * A convenience method for getting a {@link LocalizedStatus} instance
	 * @param l to wrap
	 * @param s status code
	 * @return wrapped {@link Localized}
	 */
	public static LocalizedStatus getLocalizedStatus(Localized l, int s)
	{
		// s is used only for a plain Localized. An existing LocalizedStatus keeps its own status,
		// e.g. 404 from EntityNotFoundException even when 400 is passed.
		if(l instanceof LocalizedStatus)
		{
			return (LocalizedStatus)l;
		}
		else
		{
			return new LocalizationStatusProxy(l, s);
		}
	}

	/**
	 * Constructor, only for subclasses
	 */
	protected ResolutionException()
	{
		super();
	}

	/**
	 * Constructor with cause
	 */
	protected ResolutionException(Throwable c)
	{
		super(c);

	}

	/* (non-Javadoc)
	 * @see com.ibm.mashups.LocalizedStatus#getDescription(java.util.Locale)
	 */
	public String getDescription(Locale locale)
	{
		return getTitle(locale);
	}

	/* (non-Javadoc)
	 * @see com.ibm.mashups.LocalizedStatus#getLocales()
	 */
	public Collection<Locale> getLocales()
	{
		return Helper.getLocales();
	}

	/* (non-Javadoc)
	 * @see java.lang.Throwable#getLocalizedMessage()
	 */
	public String getLocalizedMessage()
	{
        // getMessage and getLocalizedMessage both return the title in the JVM default locale. The
        // detail message Throwable derives from a cause is never used.
        return getTitle(Helper.getDefaultLocale());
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
		// Default 400; subclasses override it, for example with 404 for entities that were not
		// found.
		return HttpServletResponse.SC_BAD_REQUEST;
	}
}
