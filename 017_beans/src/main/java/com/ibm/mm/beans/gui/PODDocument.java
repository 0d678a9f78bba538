package com.ibm.mm.beans.gui;

/**
* PODDocument holds all data for a single DocumentViewer document.
*/
class PODDocument {

  private static final String copyright =   "Licensed Materials - Property of IBM"
                                          + "\nIBM DB2 Content Manager Enterprise Edition "
										  + "V8 (program number 5724-B19)"
										  + "\n(c ) Copyright IBM Corp.  1998, 2004.  "
                                          + "All Rights Reserved."
                                          + "\nUS Government Users Restricted Rights -"
                                          + "\nUse, duplication or disclosure restricted "
                                          + "by GSA ADP Schedule"
                                          + "\nContract with IBM Corporation\n";

  /**
   * Single-bit flags ORed into the priv argument of OdOpenDocument. Example: print plus view
   * annotations gives 0x03.
   */
  final int PRIV_PRINT          = 0x00000001;    // user can print document
  final int PRIV_ANN_VIEW       = 0x00000002;    // user can view annotations
  final int PRIV_ANN_ADD        = 0x00000004;    // user can add annotations
  final int PRIV_ANN_DELETE     = 0x00000008;    // user can delete annotations
  final int PRIV_ANN_UPDATE     = 0x00000010;    // user can update annotations
  final int PRIV_LVIEWS         = 0x00000020;    // Can display list of logical views

  /**
   * Filled by PODDocViewThread.display and callBackGetSegments before the native viewer reads
   * them.
   */
  public String     mimeType;                 // content segment mime type
  public byte[][]   segments;                 // document content segments
  public byte[][]   annotations;              // annotations
  public byte[]     logicalView;              //view data
  public byte[]     physicalView;             //physicalview data
  public byte[][]   resources;                //resource data

  /**
  * Constructor
  */
  public PODDocument() {}

  /**
   * Returns 1 on success. annVis is 1 when the document has annotations, else 0.
   */
  public native int OdOpenDocument(int priv, String pid, String title, String userName, int annVis);

  public native int OdSetFocus(String pid);
  
  /**
   * Native finalizer.
   */
  public native void finalize();
  
} // end PODDocument class
