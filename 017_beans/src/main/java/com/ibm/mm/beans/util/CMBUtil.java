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
 * A utility class with static helper functions for resource strings
 * and window placement.
 */
public class CMBUtil {

  public static final String UTIL_LITERAL_BUNDLE = "com.ibm.mm.beans.util.CMBUtilLiteral";
  public static final String UTIL_MESSAGE_BUNDLE = "com.ibm.mm.beans.util.CMBUtilMessage";

  public static final int CENTER = 0;
  public static final int TOP = 1;
  public static final int BOTTOM = 2;
  public static final int LEFT = 3;
  public static final int RIGHT = 4;

  /**
   * A missing key prints the stack trace and returns "**MissingResource**" instead of throwing.
   * getMessageString behaves the same way.
   */
  public static String getLiteralString(String literalID) {
    String returnValue = null;
    try {
      returnValue = litBundle.getString(literalID);
    }
    catch(Exception e) {
      e.printStackTrace();
      returnValue = missing;
    }
    return returnValue;
  }

  public static String getMessageString(String messageID) {
    String returnValue = null;
    try {
      returnValue = msgBundle.getString(messageID);
    }
    catch(Exception e) {
      e.printStackTrace();
      returnValue = missing;
    }
    return returnValue;
  }

  /**
   * Sets the location of the specified window on the screen.
   *
   * @param window the Window to locate.
   * @param where CENTER, TOP, BOTTOM determine y-placement, LEFT and RIGHT determine x-placement.
   */
  public static void setLocation(Window window, int where) {
    // TOP and BOTTOM only set y, leaving x centered. LEFT and RIGHT only set x, leaving y
    // centered. Unknown values go to both axes, where they are also treated as center.
    int x = CENTER, y = CENTER;
    switch(where) {
    case CENTER:
        y = x = where;
        break;
    case TOP:
    case BOTTOM:
        y = where;
        break;
    case LEFT:
    case RIGHT:
        x = where;
        break;
    default:
        y = x = where;
    }
    setLocation(window, x, y);
  }

  /**
   * Sets the location of the specified window on the screen.
   *
   * @param window the Window to locate.
   * @param x CENTER, LEFT or RIGHT determines horizontal placement.
   * @param y CENTER, TOP or BOTTOM determines vertical placement.
   */
  public static void setLocation(Window window, int x, int y) {
    // The copy from getSize() is clamped to the screen so that positions are never negative. The
    // window itself is not resized.
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension windowSize = window.getSize();
    if(windowSize.height > screenSize.height)
      windowSize.height = screenSize.height;
    if(windowSize.width > screenSize.width)
      windowSize.width = screenSize.width;      
    
    int xPos = 0, yPos = 0; 
    // x and y both default to center

    switch(x) {
    case CENTER:
        // For example, a 1280-wide screen and an 800-wide window give xPos 240. A window wider
        // than the screen is clamped first and gives 0.
        xPos = (screenSize.width - windowSize.width) / 2;
        break;
    case LEFT:
        xPos = 0;
        break;
    case RIGHT:
        xPos = screenSize.width - windowSize.width;
        break;
    default:
        xPos = (screenSize.width - windowSize.width) / 2;
    }
		
    switch(y) {
    case CENTER:
        yPos = (screenSize.height - windowSize.height) / 2;
        break;
    case TOP:
        yPos = 0;
        break;
    case BOTTOM:
        yPos = screenSize.height - windowSize.height;
        break;
    default:
        yPos = (screenSize.height - windowSize.height) / 2;
    }

    window.setLocation(xPos, yPos);
  }

  /**
   * Sets the image displayed in the upper corner of the Frame to the given Image.
   * 
   * @param window the Frame to set the image for.
   * @param iconFilename the filename of the JPEG, GIF or PNG image to use.
   */
  public static void setWindowIconFromFile(Frame window, String iconFilename) 
    throws Exception
  {
    // A null, empty or nonexistent path returns quietly and leaves the icon unchanged.
    if(iconFilename == null) return;
    if(iconFilename.length() == 0) return;

    File file = new File(iconFilename);

    if(!file.exists()) return; 

    // The buffer is sized from the file length so that the whole image is handed to createImage at
    // once.
    byte [] binaryData = new byte[(int) file.length()];
    FileInputStream fis = new FileInputStream(file);
    try {
      fis.read(binaryData);
    }
    finally {
      fis.close();
    }

    window.setIconImage(Toolkit.getDefaultToolkit().createImage(binaryData));
  }

  private static final String missing = "**MissingResource**";

  private static ResourceBundle litBundle;
  private static ResourceBundle msgBundle;
  static {
    // Both bundles are loaded once, when the class is initialized, and are shared by all callers.
    litBundle = CMBResourceCenter.getBundle(UTIL_LITERAL_BUNDLE);
    msgBundle = CMBResourceCenter.getBundle(UTIL_MESSAGE_BUNDLE);
  }

  static final String copyright =
  "Acme Confidential\n" +
  "OCO Source Materials\n" +
  "\n" +
  "Acme DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
  "(c ) Copyright Acme Ltd. 1998,2002, 2003.\n" +
  "\n" +
  "The source code for this program is not published or otherwise divested of its trade secrets, \n" +
  "irrespective of what has been deposited with the U.S. Copyright Office.\n";
    
}
