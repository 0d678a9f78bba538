// Stands in for com.ibm.db2.tools.common.uamanager.UAImplementation (the database tools' help viewer API, not on Maven Central).
package com.ibm.db2.tools.common.uamanager;

import java.awt.Component;
import java.awt.Desktop;
import java.io.File;

/**
 * Shows a help page: hands the file to the desktop's browser where there is one.
 */
public class UAImplementation
{
  private static final UAImplementation impl = new UAImplementation();

  public static UAImplementation getImplementation()
  {
    return impl;
  }

  public void showHelpInstance(Component parent, String page)
  {
    try
    {
      if (Desktop.isDesktopSupported())
        Desktop.getDesktop().browse(new File(page.replace('\\', File.separatorChar)).toURI());
    }
    catch (Exception e)
    {
      System.err.println("Help page not shown: " + page + ": " + e);
    }
  }
}
