/*
 * Holds the state of one document shown in a native viewer: the content item, its id, a file count
 * and annotation and lock flags. The work itself is done by native methods, starting with init in
 * the constructor. These native methods throw UnsatisfiedLinkError if no native implementation is
 * linked.
 */
package com.ibm.mm.beans.gui;

import com.ibm.mm.beans.CMBItem;

class PVIDocument
{
  // Error Values
  public static final int OLEAUTOMATIONERROR = 0x1;
  /**
   * Error codes are consecutive integers from 1 to 9.
   */
  public static final int OLEMENUMANAGERERROR = 0x2;
  public static final int CREATEWINDOWERROR = 0x3;
  public static final int ADDFILEERROR = 0x4;
  public static final int SHOWPAGEERROR = 0x5;
  public static final int CREATETHREADERROR = 0x6;
  public static final int MULTIVIEWERERROR = 0x7;
  public static final int CREATEDOCUMENTERROR = 0x8;
  public static final int CLOSEDOCUMENTERROR = 0x9;

  private static final String copyright =
"Licensed Materials - Property of IBM\n" +
"IBM DB2 Content Manager Enterprise Edition V8 (program number 5724-B19)\n" +
"(c ) Copyright IBM Corp.  1998, 2004.  All Rights Reserved.\n" +
"US Government Users Restricted Rights -\n" +
"Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
"Contract with IBM Corporation\n";

// Properties

  public CMBItem document;
  public String docId;

  /**
   * This handle and the delete flag are package-private and set only by the constructor here, so
   * the native side is their only other possible user.
   */
  int handle;
  boolean _bDelete_obj;
  public int docfilecount;
  public boolean hasAnnotation;
  public boolean alreadyLocked;
  public boolean lockedByViewer;

// Constructor

  public PVIDocument()
  {
    handle = 0;
    _bDelete_obj = true;
    docfilecount = 0;
    hasAnnotation = false;
    alreadyLocked=false;
    lockedByViewer=false;
    // Called last, after the Java defaults are set.
    init();
  }


  /**
   * The count is only stored; nothing here checks it against the files added.
   */
  public void setDocumentFileCount(int docfilecount)
  {
    this.docfilecount = docfilecount;
  }

  public int getDocumentFileCount()
  {
    return docfilecount;
  }


  public native void init();

  public native void term();

  public native int addFileToDocument(String fileName);

  public native int loadForm(String formName);

  public native int showPage();

  public native void  getHWnd();

  /**
   * The int results of these natives carry codes whose meaning is not defined here.
   */
  public native int openDocument(String mode, int parmaeter, String optionalParam);

  public native int printDocument();

  public native int closeDocument();

  public native int refreshDocument(String mode, int parmaeter, String optionalParam);

  public native void setFocus();

  public native void setReadOnly(int readOnly);

  public native int createDocument();

  public native void minimize();

  public native void maximize();

  public native void restore();


}
