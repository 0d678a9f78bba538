package com.ibm.mm.sdk.dtcommon;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Messages, paths and window helpers shared by the demo classes
 */
public class DTUtil
{
  // help files, under the help path
  public static final String HelpIDX = "index.html";
  public static final String HelpSVR = "wserver.html";

  private static ResourceBundle msgs;
  private static ResourceBundle msgs2;
  private static String helpPath = "";
  private static String confPath;

  /**
   * Loads the message bundles for the locale; null means English-US.
   */
  public static synchronized void setResourceBundle(Locale locale)
  {
    if (locale == null) locale = Locale.US;
    msgs = ResourceBundle.getBundle("com.ibm.mm.sdk.dtcommon.DTMsg", locale);
    msgs2 = ResourceBundle.getBundle("com.ibm.mm.sdk.dtcommon.DTMsg2", locale);
  }

  /**
   * Returns the same String object for the same key on every call, so callers may compare with ==.
   * A key not in the bundle is returned as it is.
   */
  public static String getString(String key)
  {
    if (msgs == null) setResourceBundle(null);
    return get(msgs, key);
  }

  public static String getString2(String key)
  {
    if (msgs2 == null) setResourceBundle(null);
    return get(msgs2, key);
  }

  private static String get(ResourceBundle rb, String key)
  {
    try {
      return rb.getString(key);
    } catch (MissingResourceException e) {
      return key;
    }
  }

  /**
   * Finds a locale by the English name of its country; null if there is none.
   */
  public static Locale getLocale(String country)
  {
    Locale[] all = Locale.getAvailableLocales();
    for (int i = 0; i < all.length; i++) {
      if (all[i].getDisplayCountry(Locale.ENGLISH).equalsIgnoreCase(country)) return all[i];
    }
    return null;
  }

  public static void setHelpPath(String path)
  {
    helpPath = path;
  }

  public static String getHelpPath()
  {
    return helpPath;
  }

  public static void setConfPath(String path)
  {
    confPath = path;
  }

  /**
   * Sizes w and centres it on parent, or on the screen when parent is null.
   */
  public static void setCenterLocation(Window w, Frame parent, int width, int height)
  {
    Rectangle r;
    if (parent != null) {
      r = parent.getBounds();
    } else {
      Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
      r = new Rectangle(0, 0, d.width, d.height);
    }
    w.setBounds(r.x + (r.width - width) / 2, r.y + (r.height - height) / 2, width, height);
  }

  public static void makeIcon(Frame f)
  {
    BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
    Graphics g = img.getGraphics();
    g.setColor(new Color(0x2080A0));
    g.fillRect(2, 2, 12, 12);
    g.dispose();
    f.setIconImage(img);
  }
}
