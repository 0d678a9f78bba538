/*
 * Holds three shared URLContext instances with fixed flags: FORCE_ABSOLUTE_URLS allows only
 * absolute, ALLOW_RELATIVE_URLS returns true for all three, and DISALLOW_RELATIVE_URLS matches it
 * except that isRelative is false. The private constructor keeps this holder from being
 * instantiated.
 */
package com.ibm.mm.accessors.url;

import java.io.ObjectStreamException;
import java.io.Serializable;

public abstract class URLContextConstants {
  private static class AbsoluteURLs implements URLContext, Serializable {
    public boolean isServerRelative() { return false ; }
    public boolean isAbsolute() {return true; }
    public boolean isRelative() {return false; }
    private Object readResolve() throws ObjectStreamException {
      return FORCE_ABSOLUTE_URLS;
    }
  }
  private static class RelativeURLAllowed implements URLContext, Serializable {
    public boolean isAbsolute() { return true; }
    public boolean isRelative() {return true; }
    public boolean isServerRelative() { return true; }
    private Object readResolve() throws ObjectStreamException {
      return ALLOW_RELATIVE_URLS;
    }
  }
  /**
   * Inherits true from isAbsolute and isServerRelative; a private readResolve is not inherited, so
   * this class declares its own to map copies back to DISALLOW_RELATIVE_URLS.
   */
  private static class RelativeURLDisallowed extends RelativeURLAllowed {
    public boolean isRelative() { return false; }
    private Object readResolve() throws ObjectStreamException {
      return DISALLOW_RELATIVE_URLS;
    }
  }
  public static final URLContext ALLOW_RELATIVE_URLS=new RelativeURLAllowed();
  public static final URLContext DISALLOW_RELATIVE_URLS=new RelativeURLDisallowed();
  public static final URLContext FORCE_ABSOLUTE_URLS=new AbsoluteURLs();

  private URLContextConstants() { }
}
