// Stands in for the admin client host's class com.ibm.mm.admin.client.CsaResourceManager (the host program is not part of this project).
package com.ibm.mm.admin.client;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The host's strings and messages (bundles CsaUIStrings and CsaMessages) and its exit settings
 * (properties bundle CsaExits, optional: without it no exit is set). Like FeResourceManager.
 */
public class CsaResourceManager
{
  private static final String RES_PKG = "com.ibm.mm.admin.resources.";

  private static Object lookup(String bundle, String key)
  {
    try
    {
      return ResourceBundle.getBundle(bundle).getObject(key);
    }
    catch (MissingResourceException e)
    {
      CsaDKExceptionHandler.handleWithoutGUI(e);
      return null;
    }
  }

  public static Object getString(String key)
  {
    Object s = lookup(RES_PKG + "CsaUIStrings", key);
    return (s != null) ? s : "***Missing Resource***";
  }

  public static String getMessage(String key)
  {
    Object s = lookup(RES_PKG + "CsaMessages", key);
    return (s != null) ? (String)s : "***Missing Message***";
  }

  /** Null when the exit setting is not given. */
  public static String getExitProp(String key)
  {
    try
    {
      return ResourceBundle.getBundle("CsaExits").getString(key);
    }
    catch (MissingResourceException e)
    {
      return null;
    }
  }
}
