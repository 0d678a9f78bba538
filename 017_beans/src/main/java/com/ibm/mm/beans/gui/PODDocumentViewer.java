package com.ibm.mm.beans.gui;

import com.ibm.mm.beans.CMBAnnotation;
import com.ibm.mm.beans.CMBDataManagement;
import com.ibm.mm.beans.CMBException;
import com.ibm.mm.beans.CMBItem;
import com.ibm.mm.beans.CMBItemNotSetException;
import com.ibm.mm.beans.CMBObject;

import java.util.Hashtable;

/**
* This class acts as an interface to the OnDemand document viewer.
*/
class PODDocumentViewer implements PExternalDocumentViewer {

  private static final String copyright  =  "Licensed Materials - Property of IBM"
                                          + "\nIBM DB2 Content Manager Enterprise Edition "
										  + "V8 (program number 5724-B19)"
										  + "\n(c ) Copyright IBM Corp.  1998, 2004.  "
                                          + "All Rights Reserved."
                                          + "\nUS Government Users Restricted Rights -"
                                          + "\nUse, duplication or disclosure restricted "
                                          + "by GSA ADP Schedule"
                                          + "\nContract with IBM Corporation\n";
  /**
   * Set once the bridge library loads, so later calls skip System.loadLibrary.
   */
  private static boolean bridgeLoaded = false;

  
  /**
   * Shared by all instances, the display thread and native callbacks. Entries are added by the
   * display thread and removed by callBackClose.
   */
  static Hashtable doclist = new Hashtable();  // open documents by PID
  static PODDocViewThread docThread = null;    // display thread
  static PODEnvThread envThread = null;        // environment thread

  // State shared with the display and environment threads, used to
  // control the calling thread after initializing OnDemand

  static CMBDocumentViewer documentViewer = null;
  /**
   * Static state shared with both threads. terminate resets it to these initial values.
   */
  static boolean returnToCaller = true;
  static boolean shutdownNeeded  = false;
  static boolean shutdownComplete  = false;
  static boolean initComplete  = false;

  public final static int DISPLAY = 0x0001;
  public final static int FOCUS = 0x0002;
 
  /**
  * Constructor.
  *
  * @param documentViewer the document viewer that receives the
  *        open/close notifications.
  */
  public PODDocumentViewer(CMBDocumentViewer documentViewer) {
	 // Each new instance replaces the static viewer used by every callback.
	 PODDocumentViewer.documentViewer = documentViewer;
  }

  /**
  * Queues the document for display, or for focus if it is already open.
  */
  public void display(CMBItem doc) {
    int cntWait;
      
    // A null item is reported as failed. Completion is signalled only while returnToCaller is set.
    if (doc == null) { 
      PUtilities.displayErrorMessage("EJM0504I");
      documentViewer.documentOpenFailed(doc);
      if(returnToCaller) {
          documentViewer.setViewerComplete(true);
      }
      return;
    }
    try {
		  String id = doc.getPidString().trim();
	      if (doclist.containsKey(id)) {
			 // already open: just bring it to the front
	      	 getDocThread().addDocid(id,doc,FOCUS);
	      	 return;
		  } else {
			  CMBDataManagement md =
              documentViewer.getConnection().getDataManagement();
	          md.setDataObject(doc);
			  CMBObject[] content;
	          // Items with no content are rejected here and never reach the display thread.
	          content = md.getContent();
	          if (content == null || content.length==0) {
		      	// send message to PUtilities stating document has no content
	          	PUtilities.displayErrorMessage("EJM0501I");
               if(returnToCaller) {
                   documentViewer.setViewerComplete(true);
               }
               documentViewer.documentOpenFailed(doc);
	          	return;
	          }
	          // New entries are queued under the trimmed PID, which becomes the doclist key.
	          getDocThread().addDocid(id.trim(),doc,DISPLAY);
	      }
    } catch (Exception e) {
      e.printStackTrace();
      documentViewer.documentOpenFailed(doc);
      if(returnToCaller) {
          documentViewer.setViewerComplete(true);
      }
    }
  }

  /**
  * Method terminate cancels display threads and tries to shutdown OnDemand.
  */
  public void terminate() {

    int tries = 0;
    if (docThread != null) {
      // Interrupting the display thread wakes it from its wait so it runs OdShutdown.
      docThread.interrupt();
      docThread = null;
    }
      
    // wait for the display thread to finish the shutdown,
    // giving up after a limited number of tries
    int sz = doclist.size();
    // Waits at most (open documents + 4) x 500 ms. Example: 2 open documents allows 6 tries, 3
    // seconds. No wait happens if initialization never completed.
    while ( (initComplete == true) && 
               (shutdownNeeded == true) && 
               (shutdownComplete == false) && 
               (tries < sz+4)) {
      tries++;
      try {
				Thread.sleep(500);
      } catch (Exception te) { te.printStackTrace(); }
    }
    
    if (envThread != null) {
      // The environment thread is stopped only after the shutdown wait.
      envThread.stop();
      envThread = null;
    }

    // reinit static variable
    initComplete = false;
    returnToCaller = true;
    shutdownNeeded  = false;
    shutdownComplete  = false;

  }
  
  /**
  * Stops the display thread and forgets all open documents.
  */
  public void terminateMultiple() {
    if (docThread != null) {
      docThread.stop();
      docThread = null;
    }
    doclist.clear();
  }

  /**
  * Called from the native viewer when a document has been closed.
  */
  public static void callBackClose(String doc_id) {
    
    // notify new module that "doc" has been closed
    if (doclist.containsKey(doc_id)) {
      // Unknown PIDs are ignored. Known ones are removed before the viewer is told of the close.
      PODViewElement pi = (PODViewElement)doclist.remove(doc_id);
      documentViewer.documentClosed(pi.doc);
    }
  
  }


  /**
  * Called from the native viewer to get the document holding the annotations.
  */
  public static PODDocument callBackGetAnnotations(String docId) {
    if (doclist.containsKey(docId))
      return ((PODViewElement)doclist.get(docId)).odDocument;
    else return null;
  }

  /**
  * Called from the native viewer to load the requested content segments.
  */
  public static PODDocument callBackGetSegments(String docid, int[] segments) {
    PODViewElement ve;
    CMBDataManagement md;
	String t;
    
	if (doclist.containsKey(docid)) {
	
      ve = ((PODViewElement)doclist.get(docid));
      
      try {
        md = documentViewer.getConnection().getDataManagement();
        md.setDataObject(ve.doc);

        ve.odDocument.segments = new byte[segments.length][];
        for (int s=0;s<segments.length;s++) {
          // Segment numbers from the native viewer are offset by one from content indexes.
          // Example: [0, 2] loads parts 1 and 3. The array is replaced by only the requested
          // segments, in request order.
          ve.odDocument.segments[s] = (md.getContent(segments[s]+1)).getData();
        }
        return ve.odDocument;
      } catch (Exception e) {
          e.printStackTrace();
          try {
            t = ve.doc.getName(); 
          } catch (CMBException e4) {
            t = "";
          }
          // A title that cannot be read is passed as empty and shown as "Untitled".
          PODErrorMessage.displayErrorMessage(6,t);
          return null;
      }

    } else {
	  return null;
	}
	
  }


  /**
  * Called from the native viewer to add an annotation.
  * Returns the index of the new annotation, or 0 on failure.
  */
  public static int callBackAddAnnotation(String doc_id, byte[] annotation) {
    PODViewElement ve;
    CMBDataManagement md;
    String t;
    
    if (doclist.containsKey(doc_id)) {
      try {
      	ve = (PODViewElement)doclist.get(doc_id);
      	md =  documentViewer.getConnection().getDataManagement();
        md.setDataObject(ve.doc);
 	    md.addAnnotation(new CMBAnnotation(annotation, 2, "OD"));
        CMBAnnotation[] anns = md.getAnnotation();
        // The last annotation after the add is returned as the new one's index.
        return (anns.length-1); 
      } catch (CMBItemNotSetException ex1) {
      	return 0;
      } catch (Exception ex2) {
      	PUtilities.displayException(documentViewer,"DocumentViewer.unexpectedUpdateError",ex2);
      	return 0;
      }
    } else return 0;
  }


  /**
  * Called from the native viewer to update an annotation.
  */
  public static void callBackModifyAnnotation(String doc_id, int dlannid, byte[] annotation) {
    PODViewElement ve;
    CMBDataManagement md;
    String t;
    
    if (doclist.containsKey(doc_id)) {
      try {
      	ve = ((PODViewElement)doclist.get(doc_id));
      	md =  documentViewer.getConnection().getDataManagement();
        md.setDataObject(ve.doc);
 	    // dlannid from the native viewer is passed unchanged as the annotation index.
 	    md.updateAnnotation(dlannid,new CMBAnnotation(annotation,2,"OD"));
      } catch (CMBItemNotSetException ex1) {
      } catch (Exception ex2) {
      	PUtilities.displayException(documentViewer,"DocumentViewer.unexpectedUpdateError",ex2);
      }
	  return;
    } 
  }


  /**
  * Called from the native viewer to store changed logical view data.
  */
  public static void callBackModifyViews(String docId, byte[] lview) {
    PODViewElement ve = null;
    CMBDataManagement md;
    String t;
    
    if (doclist.containsKey(docId)) {
      try {
      	ve = (PODViewElement)doclist.get(docId);
	    md = documentViewer.getConnection().getDataManagement();
        md.setDataObject(ve.doc);
        try {
        	md.setDataObject(ve.doc);
        	// Only the in-memory copy in odDocument is updated.
        	ve.odDocument.logicalView = lview;
      	} catch (Exception ex3) {}
      } catch (Exception e) {
          e.printStackTrace();
          try {
            t = ve.doc.getName(); 
          } catch (CMBException e4) {
            t = "";
          }
          PODErrorMessage.displayErrorMessage(6,t);
      }
    }   
  }

  // loads the bridge library and starts the environment and display threads on first use
  protected PODDocViewThread getDocThread() {
	// The first call loads the bridge and starts both threads. The display thread polls
	// initComplete, so it may start after the environment thread.
	if (docThread == null) {    
	if (bridgeLoaded==false) {
		try {
	  	  System.loadLibrary("cmbwodbr");
	  	  bridgeLoaded = true;
		} catch (UnsatisfiedLinkError e) { 
	  	  PUtilities.displayErrorMessage("DocumentViewer.cmbwodbrLoadFailed");
	  	  // Returns null. bridgeLoaded stays false, so the next call tries the load again.
	  	  return null;
		}
		
		}
	
      envThread = new PODEnvThread(this);
      envThread.start();

    // what we use to open/set focus to the document
      docThread = new PODDocViewThread(documentViewer);
      // Must be set before start, because run reads dv at once.
      docThread.dv = this;
      docThread.start();
	}

	return docThread;
  }

  public PODEnvThread getEnvThread() {
	return envThread;
  }
  
} // end PODDocumentViewer class
