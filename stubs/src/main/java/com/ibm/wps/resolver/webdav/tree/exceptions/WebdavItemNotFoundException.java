// Stand-in for the portal resolver framework's com.ibm.wps.resolver.webdav.tree.exceptions.WebdavItemNotFoundException (vendor code, not on Maven Central).
package com.ibm.wps.resolver.webdav.tree.exceptions;

import com.ibm.portal.IterableListModel;
import com.ibm.portal.ListModel;
import com.ibm.portal.LocalizedStatus;

import java.io.IOException;
import java.util.Collections;
import java.util.Iterator;
import java.util.Locale;

import javax.servlet.http.HttpServletResponse;

/**
 * An item (a URI) that nothing serves; a localized status, answered with 404.
 */
public class WebdavItemNotFoundException extends IOException implements LocalizedStatus {

	private static final long serialVersionUID = 1L;

	public WebdavItemNotFoundException(String message) {
		super(message);
	}

	public int getStatus() {
		return HttpServletResponse.SC_NOT_FOUND;
	}

	public String getTitle(Locale locale) {
		return getMessage();
	}

	public String getDescription(Locale locale) {
		return getMessage();
	}

	public ListModel<Locale> getLocales() {
		return new IterableListModel<Locale>() {
			public Iterator<Locale> iterator() {
				return Collections.singletonList(Locale.getDefault()).iterator();
			}
		};
	}
}
