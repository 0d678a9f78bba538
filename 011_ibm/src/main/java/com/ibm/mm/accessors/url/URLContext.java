package com.ibm.mm.accessors.url;

/**
 * Three independent flags. URLContextConstants shows combinations where several are true at once.
 */
public interface URLContext
{
  /**
   * If <code>true</code> all generated URLs must be absolute -- that is all
   * must begin with protocol, host, (:port/) and directory.
   */
  public boolean isAbsolute();

  /**
   * If <code>true</code> all generated links are relative
   * which begin with "/" and consists of <code>directory</code> and file-name
   * (but not <code>host</code> and port, which must be controlled by runtime
   * (base) URL).
   */
  public boolean isRelative();

  public boolean isServerRelative();
}
