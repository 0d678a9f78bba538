/*
 * Declares native entry points that start and stop the viewer environment, backed by the cmbwodbr
 * library that getDocThread loads first. PODEnvThread calls OdInitialize and then setJavaEnv;
 * getNextDocument calls OdShutdown when the display thread is interrupted.
 */
package com.ibm.mm.beans.gui;

class PODJavaEnv {

  private static final String copyright =   "Licensed Materials - Property of IBM"
                                          + "\nIBM DB2 Content Manager Enterprise Edition "
										  + "V8 (program number 5724-B19)"
										  + "\n(c ) Copyright IBM Corp.  1998, 2004.  "
                                          + "All Rights Reserved."
                                          + "\nUS Government Users Restricted Rights -"
                                          + "\nUse, duplication or disclosure restricted "
                                          + "by GSA ADP Schedule"
                                          + "\nContract with IBM Corporation\n";

  public PODJavaEnv() {}
  
  /**
   * PODEnvThread treats 1 as success and passes any other value to PODErrorMessage.
   */
  public native int OdInitialize(int parms);
  
  public native int OdShutdown();
  
  public native void setJavaEnv(PODDocumentViewer env);

  public native void finalize();

} // end PODJavaEnv class
