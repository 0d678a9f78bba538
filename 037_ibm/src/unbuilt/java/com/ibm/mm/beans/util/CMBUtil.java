package com.ibm.mm.beans.util;

import com.ibm.mm.beans.CMBResourceCenter;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.Window;
import java.io.File;
import java.io.FileInputStream;
import java.util.ResourceBundle;

/**
 * The utility class to handle the resource bundle.
 */
public class CMBUtil {

  //--------------------------------------------------------------------------
  // Static fields
  //--------------------------------------------------------------------------
  public static final String UTIL_LITERAL_BUNDLE = "com.ibm.mm.beans.util.CMBUtilLiteral";

  public static final String UTIL_MESSAGE_BUNDLE = "com.ibm.mm.beans.util.CMBUtilMessage";

  /**
   * These codes are used for both axes. A code that does not apply to an axis falls to that axis's
   * default branch and centres on it.
   */
  public static final int CENTER = 0;
  public static final int TOP    = 1;
  public static final int BOTTOM = 2;
  public static final int LEFT   = 3;
  public static final int RIGHT  = 4;


  //--------------------------------------------------------------------------
  // Methods
  //--------------------------------------------------------------------------

  /**
   * Gets the literal string.
   *
   * @param  key the key of literal string
   *
   * @return the literal string
   */
  public static String getLiteralString(String key) {
    // Any failure, such as a missing key or a null key, prints a stack trace and returns the
    // missing-resource marker, so callers never receive null.
    try {
      return (litBundle.getString(key));
    }
    catch (Exception e) {
      e.printStackTrace();
      return (missing);
    }
  }

  /**
   * Gets the message string.
   *
   * @param  key the key of message string
   *
   * @return the message string
   */
  public static String getMessageString(String key) {
    // Any failure, such as a missing key or a null key, prints a stack trace and returns the
    // missing-resource marker, so callers never receive null.
    try {
      return (msgBundle.getString(key));
    }
    catch (Exception e) {
      e.printStackTrace();
      return (missing);
    }
  }

  /**
   * Sets the location of a component. The purpose of this method is to place a
   * component at the central, top, bottom, left, or right position of a screen without specifying
   * the x and y positions.
   *
   * @param win the window component to be set
   * @param location the position of the component
   */
  public static void setLocation(Window win, int location) {
    // One code is split into two axes, with 0 (CENTER) for the other axis. TOP gives x=CENTER,
    // y=TOP, and LEFT gives x=LEFT, y=CENTER. CENTER and unknown codes centre both ways.
    int x = location;
    int y = location;
    switch (location) {
      case TOP:
      case BOTTOM:
        y = location;
        x = 0;
        break;
      case LEFT:
      case RIGHT:
        x = location;
        y = 0;
        break;
      }
    setLocation(win, x, y);
  }

  /**
   * Sets the location of a component. The purpose of this method is to place a
   * component at the central, top, bottom, left, or right position of a screen without specifying
   * the x and y positions.
   *
   * @param win the window component to be set
   * @param location_x the horizontal position of the component (LEFT, RIGHT or CENTER)
   * @param location_y the vertical position of the component (TOP, BOTTOM or CENTER)
   */
  public static void setLocation(Window win, int location_x, int location_y) {

    Toolkit tk = Toolkit.getDefaultToolkit();
    Dimension scrn = tk.getScreenSize();
    // The clamping below changes only this local size used for the position; the window is never
    // resized here.
    Dimension wind = win.getSize();

    // A window larger than the screen is treated as screen-sized, so the start never goes
    // negative. A 1500-wide window on a 1280 screen starts at 0, not -110.
    if (wind.height > scrn.height) wind.height = scrn.height;
    if (wind.width > scrn.width) wind.width = scrn.width;

    int startX, startY;

    switch (location_x) {
      case LEFT:
        startX = 0;
        break;
      case RIGHT:
        // Right edge flush with the screen, for example 1280-400 = 880.
        startX = scrn.width-wind.width;
        break;
      case CENTER:
      default:
        // Integer division truncates. A 401-wide window on a 1280 screen gives (1280-401)/2 = 439.
        startX = (scrn.width-wind.width)/2;
        break;
    }

    switch (location_y) {
      case TOP:
        startY = 0;
        break;
      case BOTTOM:
        startY = scrn.height-wind.height;
        break;
      case CENTER:
      default:
        startY = (scrn.height-wind.height)/2;
        break;
    }

    win.setLocation(startX, startY);

    return;
  }

  /**
   * Sets the window icon image of a frame component.
   *
   * @param frame the frame component to be set
   * @param iconFile the pathname of the icon file
   */
  public static void setWindowIconFromFile(Frame frame, String iconFile) throws Exception {
    // A null, empty or nonexistent path returns silently and leaves the current icon unchanged.
    if (iconFile == null) return;
    if (iconFile.length() == 0) return;
    File imgfile = new File(iconFile);
    if (imgfile.exists() == false) return;
    // The whole file is read into a buffer sized from its length, and the toolkit decodes the
    // bytes as an image.
    byte[] b = new byte[(int)imgfile.length()];
    FileInputStream in = new FileInputStream(imgfile);
    try {
      in.read(b);
    }
    finally {
      in.close();
    }
    frame.setIconImage(Toolkit.getDefaultToolkit().createImage(b));
    return;
  }

  //--------------------------------------------------------------------------
  // Private fields
  //--------------------------------------------------------------------------

  /**
   * A ResourceBundle contains modifiable literal strings used for GUI display.
   */
  private static ResourceBundle litBundle = CMBResourceCenter.getBundle(UTIL_LITERAL_BUNDLE);

  /**
   * A ResourceBundle contains modifiable strings for console or log display.
   */
  private static ResourceBundle msgBundle = CMBResourceCenter.getBundle(UTIL_MESSAGE_BUNDLE);

  /**
   * A default string used to display a missing resource.
   */
  private static final String missing = "**MissingResource**";

  //--------------------------------------------------------------------------
  // Copyright
  //--------------------------------------------------------------------------
  static final String copyright =
    "Example Corp. Confidential\n" +
    "OCO Source Materials\n" +
    "\n" +
    "Example Suite  for Multiplatforms V8.1  (program number 5724-B43)\n" +
    "(c ) Copyright Example Corp. 1998,2002.\n"+
    "\n"+
    "The source code for this program is not published or otherwise divested of its trade secrets, \n"+
    "irrespective of what has been deposited with the U.S. Copyright Office.\n";
}
