// Stands in for the macro engine's message catalog: the text of a message is its id.
package com.ibm.netdata.common;

public class Resources
{
  public static final String DTWV000E = "DTWV000E";
  public static final String DTWV007E = "DTWV007E";
  public static final String DTWV008E = "DTWV008E";
  public static final String DTWV011E = "DTWV011E";

  public static String getText(String id)
  {
    return id;
  }
}
