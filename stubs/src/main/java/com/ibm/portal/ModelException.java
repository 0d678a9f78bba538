// Stand-in for the portal resolver framework's com.ibm.portal.ModelException (vendor code, not on Maven Central).
package com.ibm.portal;

import java.util.Collections;
import java.util.Iterator;
import java.util.Locale;

import javax.servlet.http.HttpServletResponse;

/**
 * A failure to read or change a model; a localized status, answered with 500 unless a subclass says otherwise.
 */
public class ModelException extends Exception implements LocalizedStatus {

	private static final long serialVersionUID = 1L;

	public ModelException() {
		super();
	}

	public ModelException(String message) {
		super(message);
	}

	public ModelException(Throwable cause) {
		super(cause);
	}

	public ModelException(String message, Throwable cause) {
		super(message, cause);
	}

	public String getTitle(Locale locale) {
		return super.getMessage();
	}

	public String getDescription(Locale locale) {
		return getTitle(locale);
	}

	public ListModel<Locale> getLocales() {
		return new IterableListModel<Locale>() {
			public Iterator<Locale> iterator() {
				return Collections.singletonList(Locale.getDefault()).iterator();
			}
		};
	}

	public int getStatus() {
		return HttpServletResponse.SC_INTERNAL_SERVER_ERROR;
	}

	public String getMessage() {
		String message = getDescription(Locale.getDefault());
		return message != null ? message : super.getMessage();
	}
}
