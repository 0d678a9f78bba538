/*
 * Looks up messages in one resource bundle loaded at construction for the default locale; the
 * second getString fills {0}, {1} and so on from args through MessageFormat.
 */
package com.ibm.mashuphub.util;

import java.text.MessageFormat;
import java.util.ResourceBundle;

/** Messages of one resource bundle, with {0}-style arguments. */
public class NLSMessages {
	private ResourceBundle bundle;

	public NLSMessages(String bundleName) {
		bundle = ResourceBundle.getBundle(bundleName);
	}

	public String getString(String key) {
		return bundle.getString(key);
	}

	public String getString(String key, String[] args) {
		return MessageFormat.format(bundle.getString(key), (Object[]) args);
	}
}
