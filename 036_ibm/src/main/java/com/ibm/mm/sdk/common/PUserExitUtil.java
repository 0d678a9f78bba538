/*
 * Returns user-exit property strings by key from a resource bundle that is loaded on the first
 * call and cached in a static field; a missing bundle or key yields an empty string.
 */
package com.ibm.mm.sdk.common;

import java.io.Serializable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

class PUserExitUtil implements DKConstant, Serializable
{
  private static Locale        locale = null;
  private static ResourceBundle bundle = null;
  private static ResourceBundle _propResources = null;

  // resource bundle

  private static final String  _propResBundle = "com.ibm.mm.sdk.common.cmbexits";

  public static String getProp(String key)
  {
		String str = "";

		try
		{
			// If loading throws, the cache stays null and the next call tries to load the bundle
			// again.
			if (_propResources == null)
				_propResources = ResourceBundle.getBundle(_propResBundle);

			if (_propResources != null)
				str = _propResources.getString(key);
		}
		catch (MissingResourceException e)
		{
			str = "";
		}

		return str;
  }
}
