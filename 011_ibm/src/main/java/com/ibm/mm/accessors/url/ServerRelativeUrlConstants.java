/*
 * Singleton UrlContextConstant marking server-relative URLs: only isServerRelative returns true.
 * Constants.SERVER_RELATIVE_URL refers to SINGLETON.
 */
package com.ibm.mm.accessors.url;

import java.io.ObjectStreamException;
import java.io.Serializable;
import java.util.logging.Logger;

public class ServerRelativeUrlConstants
  implements UrlContextConstant, Serializable 
{
  private static final String CLASS_NAME = ServerRelativeUrlConstants.class.getName();
  private static final Logger LOGGER = Logger.getLogger(CLASS_NAME);

  public static final UrlContextConstant SINGLETON = new ServerRelativeUrlConstants();

  /**
   * Protected, so instances beyond SINGLETON can come only from this package or subclasses.
   */
  protected ServerRelativeUrlConstants()
  {
  }
  
  public boolean isAbsolute()
  {
    return false;
  }

  public boolean isRedirect()
  {
    return false;
  }


  public boolean isRelative()
  {
    return false;
  }


  public boolean isServerRelative()
  {
    return true;
  }
  
  /**
   * Replaces each deserialized copy with SINGLETON so == checks against
   * Constants.SERVER_RELATIVE_URL keep working.
   */
  private Object readResolve() throws ObjectStreamException
  {
    return SINGLETON;
  }

  public String toString()
  {
    return "SERVER_RELATIVE_URL";
  }

}
