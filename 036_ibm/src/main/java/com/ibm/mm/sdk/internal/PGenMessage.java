/*
 * Looks up message text by numeric return code in a resource bundle held in static fields shared
 * by every caller. setResourceBundle chooses the bundle by subsystem and locale. getMessage loads
 * a bundle on first use if none has been chosen yet.
 */
package com.ibm.mm.sdk.internal;

import com.ibm.mm.sdk.common.DKEnvironment;

import java.io.Serializable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class PGenMessage implements PGenMessageId, Serializable {

	private static Locale locale = null;
	private static ResourceBundle r = null;

	public static void setResourceBundle(Locale loc) {
		// A non-null loc changes the JVM-wide default locale, which affects all later
		// locale-sensitive code, not only this class.
		if (loc != null)
			Locale.setDefault(loc);
		locale = Locale.getDefault();
		int subSystem = DKEnvironment.getSubSystem();
		try {
			if (subSystem == 0)
				r = ResourceBundle.getBundle("com.ibm.mm.sdk.NLS.DKGenMessage", locale);
			else
				r = ResourceBundle.getBundle("com.ibm.mm.sdk.NLS.DKConsoleGenMessage", locale);
		} catch (MissingResourceException e) {
			// If the bundle is missing for the chosen locale, it is loaded again with en_US; a
			// second MissingResourceException propagates to the caller.
			locale = new Locale("en", "US");
			if (subSystem == 0)
				r = ResourceBundle.getBundle("com.ibm.mm.sdk.NLS.DKGenMessage", locale);
			else
				r = ResourceBundle.getBundle("com.ibm.mm.sdk.NLS.DKConsoleGenMessage", locale);
		}
	}

	public static String getMessage(int rc) {

		if (r == null) {
			setResourceBundle(null);
		}

		String key = Integer.toString(rc);

		try {
			return r.getString(key);
		} catch (MissingResourceException e) {
			// An unknown code falls back to the text under key "1" followed by a space and the
			// code, so rc 9999 gives that text plus " 9999". If key "1" is also missing, the
			// exception propagates.
			return r.getString("1") + " " + Integer.toString(rc);
		}
	}

	private static final String copyright = "\n\n" + "Licensed Materials - Property of Example Vendor\n"
			+ "Example Vendor DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"
			+ "(C) Copyright Example Vendor 1998, 2004. All Rights Reserved.\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";
}
