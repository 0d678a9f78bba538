/*
 * Links a document viewer object to native code through native methods. The constructor calls the
 * native init at once, so the native library must already be loaded, or construction throws
 * UnsatisfiedLinkError.
 */
package com.ibm.mm.beans.gui;

/**
* Native environment bridge for the document viewer.
*/
class PJavaEnv
{
  static final private String copyright = "Licensed Materials - Property of Example Corp\nExample Content Manager Enterprise Edition V8 (program number 5724-B19)\n(c ) Copyright Example Corp.  1998, 2004.  All Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Example Corporation\n";

  int handle = 0;
  boolean _bDelete_obj = true;

  public native void setJavaEnv( PVIDocumentViewer javaViewObj, int value );
  public native void endJavaEnv();
  public PJavaEnv ()
  {
    init();
  }

  public native void init();
  public native void term();

}
