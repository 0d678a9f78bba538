/*
 * Turns message keys into localized text taken from one resource bundle. Arguments fill the {0},
 * {1}, ... placeholders by plain text replacement. A missing key falls back to a not-found message
 * that is itself read from the bundle, and if that is missing too, to built-in English text.
 */
package com.ibm.mm.server.pipeline.message;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class PipelineMessage {
	private static final String COPYRIGHT = "@zero.license.useAsHeader@"; //$NON-NLS-1$
	private static final String BUNDLE_NAME = "com.ibm.mm.server.pipeline.message.pipeline"; //$NON-NLS-1$
	/**
	 * Captured once when the class loads, so later changes to the JVM default locale are not seen;
	 * only the explicit-locale overload avoids it.
	 */
	private static final Locale locale = Locale.getDefault();

	private PipelineMessage() {
	}

	public static String getString(String key) {
		String localizedMsg = null;
		try {
				// The bundle is requested on every call; ResourceBundle caches loaded bundles
				// itself.
				ResourceBundle resourceBundle = ResourceBundle.getBundle(
						BUNDLE_NAME, locale);
				localizedMsg = resourceBundle.getString(key);
		} catch (MissingResourceException e) {
			localizedMsg = notFoundMsg(key);
		}
		return localizedMsg;
	}

	/**
	 * Even with an explicit locale, a missing key's fallback text comes from the class-level
	 * default locale.
	 */
	public static String getString(String key, Locale locale, String... msgArgs) {
		String localizedMsg = null;

		try {
				ResourceBundle resourceBundle = ResourceBundle.getBundle(
						BUNDLE_NAME, locale);
				localizedMsg = resourceBundle.getString(key);
				for (int i=0; i<msgArgs.length; i++) {
					// Example: template "Activity {0} exists" with args ("a") gives "Activity a
					// exists"; a null argument removes its placeholder, and a placeholder with no
					// matching argument stays as written.
					String argStr = "{"+i+"}";
					if (msgArgs[i] != null) {
						localizedMsg = localizedMsg.replace(argStr, msgArgs[i]);
					} else {
						localizedMsg = localizedMsg.replace(argStr, "");
					}
				}
		} catch (MissingResourceException e) {
			localizedMsg = notFoundMsg(key);
		}

		return localizedMsg;
	}

	public static String getString(String key, String... msgArgs) {
		String localizedMsg = null;

		try {
				ResourceBundle resourceBundle = ResourceBundle.getBundle(
						BUNDLE_NAME, locale);
				localizedMsg = resourceBundle.getString(key);
				for (int i=0; i<msgArgs.length; i++) {
					String argStr = "{"+i+"}";
					if (msgArgs[i] != null) {
						localizedMsg = localizedMsg.replace(argStr, msgArgs[i]);
					} else {
						localizedMsg = localizedMsg.replace(argStr, "");
					}
				}
		} catch (MissingResourceException e) {
			localizedMsg = notFoundMsg(key);
		}
		return localizedMsg;
	}

	private static String notFoundMsg(String key) {
		String localizedMsg = null;
		try {
			ResourceBundle resourceBundle = ResourceBundle.getBundle(
					BUNDLE_NAME, locale);
			// Fills {0} of the not-found template with the missing key; if that template is absent
			// too, the English text below is used.
			localizedMsg = resourceBundle.getString(PipelineMessageKeys.MSG_NOT_FOUND_ERROR_ID);
			localizedMsg = localizedMsg.replace("{0}", key);
		} catch (MissingResourceException e) {
			localizedMsg = "Could not find the message for message key "+key+".";
		}
		return localizedMsg;
	}
}
