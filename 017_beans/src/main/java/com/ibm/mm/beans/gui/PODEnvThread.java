package com.ibm.mm.beans.gui;

/**
 * One-shot thread that initializes the native OnDemand environment for a PODDocumentViewer.
 */
class PODEnvThread extends Thread {

  private static final String copyright =   "Licensed Materials - Property of IBM"
                                          + "\nIBM DB2 Content Manager Enterprise Edition "
										  + "V8 (program number 5724-B19)"
										  + "\n(c ) Copyright IBM Corp.  1998, 2004.  "
                                          + "All Rights Reserved."
                                          + "\nUS Government Users Restricted Rights -"
                                          + "\nUse, duplication or disclosure restricted "
                                          + "by GSA ADP Schedule"
                                          + "\nContract with IBM Corporation\n";

  PODDocumentViewer dv;

  public PODEnvThread(PODDocumentViewer dv) {
    this.dv = dv;
  }
  
  /**
   * Initializes the OnDemand environment through the native bridge and
   * registers the viewer with it. On failure the viewer is shut down.
   */
  public void run() {

    // call OdInitialize in bridge defined in PODJavaEnv
    PODJavaEnv env = new PODJavaEnv();
    int result = 1;
	try {
    	result = env.OdInitialize(0);
    	// On failure, shutdownNeeded is cleared so terminate does not wait for a shutdown that
    	// will not happen, and the display thread is stopped.
    	if (result != 1) {
    		PODErrorMessage.displayErrorMessage(result,null);
    		dv.documentViewer.setViewerComplete(true);
      		dv.shutdownNeeded = false;
      		dv.terminateMultiple();
      		result = 1;
      		return;
    	}
	    env.setJavaEnv(dv);
		// Releases the display thread, which polls this flag before running any command.
		dv.initComplete=true;
      }
      catch (UnsatisfiedLinkError e) {
		  dv.documentViewer.setViewerComplete(true);
		  dv.shutdownNeeded = false;
		  PODErrorMessage.displayErrorMessage(3,null);
		  dv.terminateMultiple();
    }

  }

} // end PODEnvThread class
