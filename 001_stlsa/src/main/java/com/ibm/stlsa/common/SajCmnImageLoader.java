package com.ibm.stlsa.common;

import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Panel;
import java.awt.Toolkit;
import java.net.URL;
import java.util.Locale;
import java.util.ResourceBundle;

/** This class loads the icon images named in the image resource bundle. */


public class SajCmnImageLoader implements SajCmnFrameConstants
{
  // Returns the text of the copyright notice.
  public static String IBM_Copyright() {
    return copyright;
  }
  private static final String copyright = "Example Vendor Enterprise Information Portal " +
  "for Multiplatforms V6.1  (program number 5648-D03)\n" +
  "(c ) Copyright Example Vendor 1998, 1999.\n" +
  "Example Vendor Content Manager for Multiplatforms V6.1  (program number 5648-D04)\n" +
  "(c ) Copyright Example Vendor 1994, 1999.\n\n" +
  "Licensed Materials - Property of Example Vendor\n" +
  "All Rights Reserved.\n" +
  "US Government Users Restricted Rights -\n" +
  "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
  "Contract with Example Vendor";

  private static Toolkit         tk                = Toolkit.getDefaultToolkit();
  private static MediaTracker    mediaTracker      = null;

  // Icon object and loaded indicator
  public static boolean   isLoaded         = false;
  static Image     smallIcon       = null;
  static Image     detailIcon      = null;
  static Image     ascendSortIcon  = null;
  static Image     descendSortIcon = null;
  static Image     noSortIcon      = null;
  static Image     refreshIcon     = null;
  public static Image     findIcon        = null;
  public static Image     findSmallIcon   = null;
  static Image     folderIcon      = null;
  public static Image     errorIcon       = null;
  public static Image     warningIcon     = null;
  public static Image     infoIcon        = null;

  //------------------------------
  // Resolve an image name against the base url.
  static URL createURL(URL baseURL, String resourceName) {
    // On any failure the error is printed and null is returned; the caller then leaves that icon
    // unset.
    try {
      return new URL(baseURL, resourceName);
    }
    catch (Exception ex) {
      System.out.println(ex);
      System.out.println("Image not found: " + resourceName);
    }
    return null;
  }

  //------------------------------
  // Load all the icons used by the common controls and wait until
  // they are available.
  public static void loadImages()
  {
    URL loc = null;
    URL url = null;
    // Numbers the tracker IDs. A fresh tracker is made on every call.
    int indx=0;

    //Hold all icons we have loaded
    mediaTracker = new MediaTracker(new Panel());

    // Retrieve  resource bundle, and load the images
    // we are interested in from the bundle
    ResourceBundle res = ResourceBundle.getBundle(
      "com.ibm.stlsa.resources.SajCmnImageResources", Locale.getDefault());

    //------------
    // Find the base location of our images
    loc = SajCmnImageLoader.class.getResource(res.getString ("SmallIcon"));

    // The SmallIcon resource is the base that every other icon name is resolved against. If it is
    // not found, loc is null and the other names must resolve on their own.
    if (loc != null)
    {
      smallIcon = tk.getImage(loc);
    }

    // Find the detail icon
    url = createURL(loc, res.getString ("DetailIcon"));
    if (url != null)
    {
      detailIcon = tk.getImage(url);
    }

    // Find the Find icon
    url = createURL(loc, res.getString ("FindIcon"));
    if (url != null)
    {
      findIcon = tk.getImage(url);
      findSmallIcon = findIcon;
    }

    // Find the refresh icon
    url = createURL(loc, res.getString ("RefreshIcon"));
    if (url != null)
    {
      refreshIcon = tk.getImage(url);
    }

    // Find the sort icons
    url = createURL(loc, res.getString("AscendIcon"));
    if (url != null)
    {
      ascendSortIcon = tk.getImage(url);
    }

    url = createURL(loc, res.getString("DescendIcon"));
    if (url != null)
    {
      descendSortIcon = tk.getImage(url);
    }

    url = createURL(loc, res.getString("NoSortIcon"));
    if (url != null)
    {
      noSortIcon = tk.getImage(url);
    }

    // Find the Warning icon
    url = createURL(loc, res.getString("WarningIcon"));
    if (url != null)
    {
      warningIcon = tk.getImage(url);
    }

    // Find the Info icon
    url = createURL(loc, res.getString("InfoIcon"));
    if (url != null)
    {
      infoIcon = tk.getImage(url);
    }

    // Find the Error icon
    url = createURL(loc, res.getString("ErrorIcon"));
    if (url != null)
    {
      errorIcon = tk.getImage(url);
    }

    // Find the folder icon
    url = createURL(loc, res.getString("FolderIcon"));
    if (url != null)
    {
      folderIcon = tk.getImage(url);
    }

    // Add them
    mediaTracker.addImage(smallIcon, indx++);
    // Each icon gets its own tracker ID, 0 to 10, so waitForAll() covers all of them.
    mediaTracker.addImage(detailIcon, indx++);
    mediaTracker.addImage(ascendSortIcon, indx++);
    mediaTracker.addImage(descendSortIcon, indx++);
    mediaTracker.addImage(noSortIcon, indx++);
    mediaTracker.addImage(refreshIcon, indx++);
    mediaTracker.addImage(findIcon, indx++);
    mediaTracker.addImage(errorIcon, indx++);
    mediaTracker.addImage(warningIcon, indx++);
    mediaTracker.addImage(infoIcon, indx++);
    mediaTracker.addImage(folderIcon, indx++);

    try {
      // Blocks the calling thread until every tracked image has finished loading or failed. An
      // interruption is only printed.
      mediaTracker.waitForAll();
    }
    catch (Exception ex) {
      System.out.println(ex);
      ex.printStackTrace();
    }

    // Set even when some icons failed; it only records that loading ran.
    isLoaded = true;
  }
}
