package com.ibm.mm.beans.gui;

import com.ibm.mm.beans.CMBAnnotation;
import com.ibm.mm.beans.CMBDataManagement;
import com.ibm.mm.beans.CMBItem;
import com.ibm.mm.beans.CMBPrivilege;
import com.ibm.mm.beans.CMBResources;

import java.lang.reflect.InvocationTargetException;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Vector;

import javax.swing.SwingUtilities;

/**
 * Worker thread that runs queued display and focus commands one at a time. The queue is guarded by
 * this object's monitor, which addDocid, getNextDocument, stopOpen and stopOpenAll all lock.
 */
class PODDocViewThread extends Thread {

  private static final String copyright =   "Licensed Materials - Property of IBM"
                                          + "\nIBM DB2 Content Manager Enterprise Edition "
										  + "V8 (program number 5724-B19)"
										  + "\n(c ) Copyright IBM Corp.  1998, 2004.  "
                                          + "All Rights Reserved."
                                          + "\nUS Government Users Restricted Rights -"
                                          + "\nUse, duplication or disclosure restricted "
                                          + "by GSA ADP Schedule"
                                          + "\nContract with IBM Corporation\n";

  CMBDocumentViewer documentViewer;
  /**
   * Queue of PODIssueCommand entries, oldest first.
   */
  Vector docViewList = new Vector();
  String fileName    = null;    
  PODDocumentViewer dv = null;
  /**
   * Command being processed. Set by getNextDocument and read by run and by display on the Swing
   * thread.
   */
  PODIssueCommand docCmd = null;
  PODDocument doc;

  /**
  * Constructor.
  *
  * @param    documentViewer the document viewer that receives the
  *           open/close notifications.
  */
  public PODDocViewThread(CMBDocumentViewer documentViewer) {
    this.documentViewer = documentViewer;
    // allow any method to manage errors
    PODErrorMessage.documentViewer = documentViewer;
  }


  /**
  * Add DocID and command PODIssueCommand to docViewList.
  *
  * @param    docId     document's PID               
  * @param    doc       document to be passed into OdOpenDocument
  * @param    command   PODDocumentViewer.DISPLAY or FOCUS
  */
  public synchronized void addDocid(String docId, CMBItem doc, int command) {
    PODIssueCommand ic = new PODIssueCommand(docId,doc,command);
    docViewList.addElement(ic);
    // Wakes getNextDocument if it is waiting on an empty queue.
    notifyAll();
  }

  private void enumDocList() {
    Enumeration e = dv.doclist.elements();
    while(e.hasMoreElements()) {
      PODViewElement ve = (PODViewElement)e.nextElement();
    }
  }
  
  // try to get next doc to do command on
  private synchronized PODDocument getNextDocument() {
    PODDocument rc = new PODDocument();
    // Set on every request, so terminate keeps polling until the interrupt below has shut OnDemand
    // down.
    dv.shutdownNeeded = true;
    // wait for an open request
    while (docViewList.isEmpty()) {
      try {
        // terminate interrupts this wait. The thread then shuts down the native environment and
        // sets shutdownComplete to end terminate's polling. Returning null ends run.
        wait();
      } catch (InterruptedException ie) { 
        new PODJavaEnv().OdShutdown();
        dv.shutdownComplete = true;
        return null;
      }
    }
    docCmd = (PODIssueCommand)docViewList.firstElement();
    docViewList.removeElementAt(0);
    
    // is doc already open?
    if (dv.doclist.containsKey(docCmd.docId) == false) {
      // A first request for a PID registers the document in doclist before it is displayed, so the
      // native callbacks can find it by PID.
      PODViewElement pi = new PODViewElement();
      pi.docId = docCmd.docId;
      pi.doc = docCmd.doc;
      pi.odDocument = new PODDocument();
      dv.doclist.put(docCmd.docId,pi);
      return pi.odDocument;
    } else {
      // if a "display" came in, change to a "set focus" since doc is already open
      if (docCmd.command == PODDocumentViewer.DISPLAY) docCmd.command = PODDocumentViewer.FOCUS;
      return ((PODViewElement)dv.doclist.get(docCmd.docId)).odDocument;
    }
  }
  
  /**
   * Takes queued commands one at a time, waiting while the queue is empty,
   * and displays or focuses the document. Ends when the thread is interrupted.
   */
  public void run() {
    int command;
    
    // Loops until getNextDocument returns null after an interrupt.
    while ((doc = getNextDocument()) != null) {
      command = docCmd.command;

      // this ensures that environment is up
      while (dv.initComplete == false) try {
        this.sleep(500);
      } catch (Exception e) { e.printStackTrace(); }
      
      switch(command) {
        case PODDocumentViewer.DISPLAY:
          try {
          // invokeAndWait blocks this thread until display finishes on the Swing thread, so docCmd
          // and doc are not replaced mid-display. Exceptions from display are dropped here.
          SwingUtilities.invokeAndWait( new Runnable() {
            public void run() {display();}});
          } catch(InvocationTargetException e){
          } catch(InterruptedException e){}
          break;

        case PODDocumentViewer.FOCUS:
          doc.OdSetFocus(docCmd.docId);
          break;
        
      } // switch            
    }
  }


  /**
  * Collects the privileges, title, userid, content segments, annotations,
  * view data and resources of the current document and passes them to
  * OdOpenDocument. Failures are reported through PODErrorMessage or
  * PUtilities, and the document viewer is notified of the outcome.
  */
  public void display() {
    CMBDataManagement md =   
       documentViewer.getConnection().getDataManagement();
    int priv = 0;
    int result;
    String title;
    String userid;
    int annFlag = 0;
    String mimetype = null;
    int contentCount;
    CMBResources rsc;
    
    md.setDataObject(docCmd.doc);
    try {
      CMBPrivilege p = md.getPrivilege();
      // check for print
      if (p.checkAuthorization(2) == 2) {
        priv |= doc.PRIV_PRINT;
      }
      // check for view annotation
      if (p.checkAuthorization(7) == 2) {
        priv |= doc.PRIV_ANN_VIEW;
      }
      // check for add annotation
      if (p.checkAuthorization(8) == 2) {
        priv |= doc.PRIV_ANN_ADD;
      }
      // check for delete annotation
      if (p.checkAuthorization(62) == 2) {
        priv |= doc.PRIV_ANN_DELETE;
      }
      // check for update annotation
      if (p.checkAuthorization(11) == 2) {
        priv |= doc.PRIV_ANN_UPDATE;
      }
      // check for list of logical views
      if (p.checkAuthorization(61) == 2) {
        priv |= doc.PRIV_LVIEWS;
      }
      
      title = docCmd.doc.getName();
      // A null or empty name falls back to the localized "Untitled" text.
      if (title == null || title.compareTo("") == 0) 
        title = PUtilities.getResourceBundle(Locale.getDefault()).getString("DocumentViewer.Untitled");
      
      // On a "Fed" connection the user id is the native one for the item's server, not the
      // connection's.
      if ((documentViewer.getConnection().getDsType()).equals("Fed"))
        userid = documentViewer.getConnection().getUserManagement().getNativeUserid(docCmd.doc.getServerName());
      else 
        userid = documentViewer.getConnection().getUserid();
      
      // annFlag becomes 1 only if at least one annotation exists. Any exception leaves it 0.
      try {
        if (md.getAnnotation() != null) {
          if (md.getAnnotation().length > 0) annFlag = 1;
        } 
      } catch(Exception e2) {
      }

      mimetype = md.getContent(0).getMimeType();
      
      // For a table-of-contents first part, the mime type comes from the second part, which must
      // then exist.
      if (mimetype.equals("application/ondemand toc")) {
        doc.mimeType = md.getContent(1).getMimeType();
      } else {
        doc.mimeType = mimetype;
      }

      contentCount = md.getContentCount();
      // At most two parts are loaded up front; callBackGetSegments loads the rest. Example: 5
      // parts loads parts 0 and 1.
      int segmentCount = Math.min(contentCount,2);
      doc.segments = new byte[segmentCount][]; 
      for(int s=0;s<segmentCount;s++) {
          doc.segments[s] = (md.getContent(s)).getData();
      }

      CMBAnnotation[] annots = md.getAnnotation();
      if (annots == null) annots = new CMBAnnotation[0];
      doc.annotations = new byte[annots.length][];
      for(int s=0;s<annots.length;s++) {
          doc.annotations[s] = annots[s].getByteArrayData();
      }
      
      // view data and resources are optional; fall back to empty data
      try {
        if (md.getViewData() != null && md.getViewData().length > 0)
          doc.logicalView = (md.getViewData())[0].getByteArrayData();
        else
          doc.logicalView = new byte[0];
      } catch(Exception e) { doc.logicalView = new byte[0]; }
      
      try {
        if (md.getFixedViewData() != null)
          doc.physicalView = md.getFixedViewData().getByteArrayData();
        else
          doc.physicalView = new byte[0];
      } catch(Exception e) { doc.physicalView = new byte[0]; }
      
      try {
        rsc = md.getResources();
        if (rsc != null) {
          doc.resources = new byte[1][];
          doc.resources[0] = rsc.getData();
        } else
          doc.resources = new byte[0][];
      } catch(Exception e) { doc.resources = new byte[0][]; }
    
      try {
        result=doc.OdOpenDocument(priv, docCmd.docId, 
                                  title, userid, annFlag);
      } catch (Throwable e) { 
        System.err.println(e.toString()); 
        e.printStackTrace();
        result=0;
      }

      // Only 1 counts as success. Other codes are shown through PODErrorMessage.
      if (result != 1) {
        PODErrorMessage.displayErrorMessage(result,title);
      
      }
      
      // Completion is reported to the caller once, then suppressed until terminate resets the
      // flag.
      if(dv.returnToCaller==true) {
          documentViewer.setViewerComplete(true);
          dv.returnToCaller = false;
      }
      // Runs whether or not OdOpenDocument returned 1.
      documentViewer.documentOpened(docCmd.doc);

	} catch (Exception e) {
		PUtilities.displayException(documentViewer,"DocumentViewer.unexpectedError",e);
		// notify registered objects that document opening failed here
		documentViewer.documentOpenFailed(docCmd.doc);
	}
  }


  /**
  * Removes a pending open request.
  * Returns 0 if an entry was removed, 1 otherwise.
  */
  public synchronized int stopOpen(String pid) {
    int idx = -1;

    for (int i = 0; i < docViewList.size(); i++) {
      if (pid != null && pid.equals(((PODIssueCommand)docViewList.elementAt(i)).docId)) { idx = i; break; }
    }
    if (idx > -1) 
      { docViewList.removeElementAt(idx); }

    return (idx > -1 ? 0 : 1);
    
  }


  /**
  * Stops all opens in progress.
  *
  * Clear the list
  *
  */
  public synchronized void stopOpenAll() {
    // Drops only queued commands. A command already taken by run still completes.
    docViewList.removeAllElements();
  }

} // end PODDocViewThread class
