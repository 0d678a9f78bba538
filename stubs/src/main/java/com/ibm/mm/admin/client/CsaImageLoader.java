// Stands in for the admin client host's class com.ibm.mm.admin.client.CsaImageLoader (the host program is not part of this project).
package com.ibm.mm.admin.client;

import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Panel;
import java.awt.Toolkit;
import java.net.URL;

/**
 * Loads the image named resID from images/resID.gif beside this class and waits until it is
 * loaded (as FeImageLoader). Null when there is no such image.
 */
public class CsaImageLoader
{
  public static Image getImage(String resID)
  {
    URL path = CsaImageLoader.class.getResource("images/" + resID + ".gif");
    if (path == null)
    {
      System.err.println("Image not found: " + resID);
      return null;
    }
    Image img = Toolkit.getDefaultToolkit().getImage(path);
    MediaTracker mediaTracker = new MediaTracker(new Panel());
    mediaTracker.addImage(img, 0);
    try
    {
      mediaTracker.waitForAll();
    }
    catch (InterruptedException e)
    {
      CsaDKExceptionHandler.handleWithoutGUI(e);
    }
    return img;
  }
}
