package com.ibm.mm.beans.gui;

/**
* Error mesage helper class for displayErrorMessage.
*/
class PODErrorMessage {
  
  private static final String copyright     =   "Licensed Materials - Property of IBM"
											  + "\nIBM DB2 Content Manager Enterprise Edition "
											  + "V8 (program number 5724-B19)"
										      + "\n(c ) Copyright IBM Corp.  1998, 2004.  "
                                              + "All Rights Reserved."
                                              + "\nUS Government Users Restricted Rights -"
                                              + "\nUse, duplication or disclosure restricted "
                                              + "by GSA ADP Schedule"
                                              + "\nContract with IBM Corporation\n";

  // allow any method to manage errors
  public static CMBDocumentViewer documentViewer = null;

  /**
  * Maps a native status code to a message and displays it for the document title.
  */
  public static void displayErrorMessage(int status, String docTitle) {
    String  messageid;
    // Codes 0 and 1 share one message. Codes outside 0 to 6 fall to the default message.
    switch (status) {
      case 0:
      case 1:
      	messageid = "DocumentViewer.EJM0500I";
	    break;
	  case 2:
	  	messageid = "DocumentViewer.EJM2210W";
	  	break;
	  case 3:
	    messageid = "DocumentViewer.EJM2209W";
	    break;
	  case 4:
	  	messageid = "DocumentViewer.EJM2211W";
        break;
      case 5:
        messageid = "DocumentViewer.EJM2212W";
        break;
	  case 6:
	    messageid = "DocumentViewer.EJM0506I";
	    break;
      default:
		  // we got an unknown error code 
	      messageid = "DocumentViewer.EJM2208W";
	}
	// A null or empty title is shown as the localized "Untitled" text.
	if (docTitle == null || docTitle.compareTo("") == 0) 
      docTitle = PUtilities.getMessage("DocumentViewer.Untitled");
	Object[] inserts = {docTitle};
	PUtilities.displayErrorMessage(documentViewer,messageid,inserts);
   }
   
} // end PODErrorMessage class
