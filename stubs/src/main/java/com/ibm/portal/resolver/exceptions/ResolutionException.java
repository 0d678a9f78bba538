// Stand-in for the portal resolver framework's com.ibm.portal.resolver.exceptions.ResolutionException (vendor code, not on Maven Central).
package com.ibm.portal.resolver.exceptions;

import com.ibm.portal.IterableListModel;
import com.ibm.portal.ListModel;
import com.ibm.portal.Localized;
import com.ibm.portal.LocalizedStatus;

import java.util.Collections;
import java.util.Iterator;
import java.util.Locale;

import javax.servlet.http.HttpServletResponse;

/**
 * A URI could not be resolved; a localized status, answered with 400. Its statics give any throwable a
 * localized form and a status.
 */
public class ResolutionException extends Exception implements LocalizedStatus {

	private static final long serialVersionUID = 1L;

	public ResolutionException() {
		super();
	}

	public ResolutionException(Throwable cause) {
		super(cause);
	}

	/** The throwable itself if it is localized, else its message under every locale. */
	public static Localized getLocalized(final Throwable t) {
		if (t instanceof Localized) {
			return (Localized) t;
		}
		return new Localized() {
			public String getTitle(Locale locale) {
				return t.getLocalizedMessage();
			}

			public String getDescription(Locale locale) {
				return getTitle(locale);
			}

			public ListModel<Locale> getLocales() {
				return defaultLocales();
			}
		};
	}

	/** The localized object itself if it has a status, else it with the given status. */
	public static LocalizedStatus getLocalizedStatus(final Localized localized, final int status) {
		if (localized instanceof LocalizedStatus) {
			return (LocalizedStatus) localized;
		}
		return new LocalizedStatus() {
			public int getStatus() {
				return status;
			}

			public String getTitle(Locale locale) {
				return localized.getTitle(locale);
			}

			public String getDescription(Locale locale) {
				return localized.getDescription(locale);
			}

			public ListModel<Locale> getLocales() {
				return localized.getLocales();
			}
		};
	}

	public String getTitle(Locale locale) {
		return getCause() != null ? getCause().getLocalizedMessage() : super.getMessage();
	}

	public String getDescription(Locale locale) {
		return getTitle(locale);
	}

	public ListModel<Locale> getLocales() {
		return defaultLocales();
	}

	public int getStatus() {
		return HttpServletResponse.SC_BAD_REQUEST;
	}

	private static ListModel<Locale> defaultLocales() {
		return new IterableListModel<Locale>() {
			public Iterator<Locale> iterator() {
				return Collections.singletonList(Locale.getDefault()).iterator();
			}
		};
	}
}
