/*
 * Singleton UrlContextConstant marking relative URLs: only isRelative returns true.
 * Constants.RELATIVE_URL refers to SINGLETON.
 */
package com.ibm.mm.accessors.url;

import java.io.ObjectStreamException;
import java.io.Serializable;
import java.util.logging.Logger;

public class RelativeUrlConstants
  implements UrlContextConstant, Serializable
{
  private static final String CLASS_NAME = RelativeUrlConstants.class.getName();
  private static final Logger LOGGER = Logger.getLogger(CLASS_NAME);
 
  public static final UrlContextConstant SINGLETON = new RelativeUrlConstants();
  
  /**
   * Protected, so instances beyond SINGLETON can come only from this package or subclasses.
   */
  protected RelativeUrlConstants()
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
    return true;
  }


  public boolean isServerRelative()
  {
    return false;
  }
  
  /**
   * Replaces each deserialized copy with SINGLETON so == checks against Constants.RELATIVE_URL
   * keep working.
   */
  private Object readResolve() throws ObjectStreamException
  {
    return SINGLETON;
  }
  
  public String toString()
  {
    return "RELATIVE_URL";
  }
}
