package com.ibm.mm.beans.wcm;

/**
 * <p>The BinderKey is utilized to get a handle to a resident Binder
 * as defined within the Content Management Libraries.
 * It holds the item pid of the Binder as a string.
 * 
 * @see ExtendedDocumentAccessBean
 * @see DocumentKey
 * 
 */
public class BinderKey {
  private String pid = null;

  /**
   * Default constructor for the Binder Key
   * @param thePidString defines the item pid
   */
  public BinderKey(String thePidString) {
    // Stored as given. A null pid is rejected by the public BinderAccessBean constructor but means
    // "create" in the package one.
    this.pid = thePidString;
  }

  String _getBinderPid() {
    return this.pid;
  }
}
