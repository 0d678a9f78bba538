/*
 * Base for text analysis beans. An incoming request event makes the subclass's analyze run over
 * the event's items. A reply event then goes to reply listeners, and only on success the same
 * items are passed on as request and store-record events to the next beans. The three listener
 * lists are created on first add and guarded by the instance lock; fireEvents copies them under
 * the lock and calls listeners outside it. The lists are transient and travel through
 * writeObject/readObject in a fixed order. The getTextDocument helpers turn a record's content
 * value into an IKF text document.
 */
package com.ibm.mm.beans.infomining;

import com.ibm.mm.beans.infomining.event.CMBInfoMiningEventBase;
import com.ibm.mm.beans.infomining.event.CMBStoreRecordRequestEvent;
import com.ibm.mm.beans.infomining.event.CMBStoreRecordRequestListener;
import com.ibm.mm.beans.infomining.event.CMBTextAnalysisReplyEvent;
import com.ibm.mm.beans.infomining.event.CMBTextAnalysisReplyListener;
import com.ibm.mm.beans.infomining.event.CMBTextAnalysisRequestEvent;
import com.ibm.mm.beans.infomining.event.CMBTextAnalysisRequestListener;
import com.ibm.mm.sdk.common.infomining.DKIKFTextDocument;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Vector;

//  
// TextAnalysisBean
// 
// Base class for the text analysis beans.
//
public abstract class CMBTextAnalysisBean
       extends CMBConnectedMiningBean
       implements CMBTextAnalysisRequestListener {

  ///////////////////
  // Field Section //
  ///////////////////

  private transient Vector textAnalysisReplyListener = null;
  /**
   * Beans chained after this one; they get the analyzed items as a new request, but only after a
   * successful reply.
   */
  private transient Vector textAnalysisRequestListener = null;
  /**
   * Receivers of the analyzed items for storage; like request listeners, they are skipped when
   * analysis fails.
   */
  private transient Vector storeRecordRequestListener = null;

  /**
   * language key name
   */
  String languageKey = CMBSchema.DEFAULT_LANGUAGE_KEY;

  /**
   * content key name
   */
  String contentKey = CMBSchema.DEFAULT_CONTENT_KEY;

  /**
   * source code control system id
   */
  private static final String sccsid = "com/ibm/mm/beans/infomining/CMBTextAnalysisBean.java, ikf_eipbeans, ikf3, IkfR3Fp1-7 1.7 02/03/01 11:45:32 @(#)";

  /**
   * copyright statement
   */
  private static final String copyright =
    "Licensed Materials - Property of Acme\n" +
    "Acme Enterprise Information Portal "+
    " for Multiplatforms V8.1(program number 5724-B43)\n" +
    "(c) Copyright Acme Inc. 1998, 2002." +
    "  All Rights Reserved.\n" +
    "US Government Users Restricted Rights -\n" +
    "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
    "Contract with Acme Inc.\n";

  ////////////////////
  // Method Section //
  ////////////////////

  //-------------
  // Constructor
  //-------------

  /**
   * Creates a new Text Analysis Bean. 
   */
  protected CMBTextAnalysisBean() {
    // Do nothing.
  }

  //------------------------------------------
  // package private Methods
  //------------------------------------------

  /**
   * Gets a text document from the content of a record.
   */
  DKIKFTextDocument getTextDocument(CMBRecord record)
          throws CMBInvalidTypeException, CMBNoSuchKeyException {
    // getValue can throw CMBNoSuchKeyException when the record lacks contentKey; that exception
    // passes straight through to the caller.
    Object value = record.getValue(contentKey);
    // Only String content can be analyzed; any other type is rejected with its runtime class name
    // as the message.
    if (value instanceof String) {
      return DKIKFTextDocument.create((String)value);
    } else {
      throw new CMBInvalidTypeException(
        value.getClass().getName());
    }
  }

  /**
   * Same check as the one-argument form, but the language is given at creation instead of being
   * set on the document afterwards.
   */
  DKIKFTextDocument getTextDocument(CMBRecord record, String language)
          throws CMBInvalidTypeException, CMBNoSuchKeyException {
    Object value = record.getValue(contentKey);
    if (value instanceof String) {
      return DKIKFTextDocument.create(
        (String)value, language);
    } else {
      throw new CMBInvalidTypeException(
        value.getClass().getName());
    }
  }

  //-----------------------------------
  // Reply Listener Interface Implementation 
  //-----------------------------------

  /**
   * hook for CMBTextAnalysisReplyListener
   */
  public synchronized void addCMBTextAnalysisReplyListener(
          CMBTextAnalysisReplyListener listener) {
    // Created on first use, so a bean with no listeners has null lists and fireEvents skips them.
    if (textAnalysisReplyListener == null) {
      textAnalysisReplyListener = new Vector();
    }
    // The contains check keeps each listener once, so registering twice still means one callback
    // per event.
    if (!textAnalysisReplyListener.contains(listener)) {
      textAnalysisReplyListener.add(listener);
    }
  }

  /**
   * hook for CMBTextAnalysisReplyListener
   */
  public synchronized void removeCMBTextAnalysisReplyListener(
          CMBTextAnalysisReplyListener listener) {
    // Removing from a list never added to leaves an empty list and changes nothing else.
    if (textAnalysisReplyListener == null) {
      textAnalysisReplyListener = new Vector();
    }
    // Vector.remove(Object) drops the first equal element; an unknown listener is ignored.
    if (textAnalysisReplyListener.contains(listener)) {
      textAnalysisReplyListener.remove(listener);
    }
  }

  //------------------------------------------
  // Request Listener Interface Implementation 
  //------------------------------------------

  /**
   * hook for CMBTextAnalysisRequestListener
   */
  public synchronized void addCMBTextAnalysisRequestListener(
          CMBTextAnalysisRequestListener listener){
    // Same lazy-create and no-duplicate rule as the reply listeners.
    if (textAnalysisRequestListener == null) {
      textAnalysisRequestListener = new Vector();
    }
    if (!textAnalysisRequestListener.contains(listener)) {
      textAnalysisRequestListener.add(listener);
    }
  }

  /**
   * hook for CMBTextAnalysisRequestListener
   */
  public synchronized void removeCMBTextAnalysisRequestListener(
          CMBTextAnalysisRequestListener listener) {
    if (textAnalysisRequestListener == null) {
      textAnalysisRequestListener = new Vector();
    }
    if (textAnalysisRequestListener.contains(listener)) {
      textAnalysisRequestListener.remove(listener);
    }
  }

  /**
   * hook for CMBStoreRecordRequestListener
   */
  public synchronized void addCMBStoreRecordRequestListener(
          CMBStoreRecordRequestListener listener) {
    // Same lazy-create and no-duplicate rule as the reply listeners.
    if (storeRecordRequestListener == null) {
      storeRecordRequestListener = new Vector();
    }
    if (!storeRecordRequestListener.contains(listener)) {
      storeRecordRequestListener.add(listener);
    }
  }

  /**
   * hook for CMBStoreRecordRequestListener
   */
  public synchronized void removeCMBStoreRecordRequestListener(
          CMBStoreRecordRequestListener listener) {
    if (storeRecordRequestListener == null) {
      storeRecordRequestListener = new Vector();
    }
    if (storeRecordRequestListener.contains(listener)) {
      storeRecordRequestListener.remove(listener);
    }
  }

  /**
   * Analysis method to be overriden
   */
  abstract void analyze(Vector items) throws Exception;

  /**
   * Listens to requests to analyze records.
   * Calls the abstract analyze method to perform
   * the analysis, then fires the reply, request
   * and store record events.
   */
  public void onCMBTextAnalysisRequest(CMBTextAnalysisRequestEvent event) {
    final String traceName =
      getClass().getName() + ".onCMBTextAnalysisRequest(CMBTextAnalysisRequestEvent)";
    if (super.traceEnabled) super.traceEntry(traceName);
    // Read before the try so the catch block can report the failure under the same event id.
    int id = event.getID();
    try {
      // A failed connection check lands in the catch below, so listeners get a failure reply and
      // no forwarded items.
      validateConnection();
      // 8001: CMB_UPDATED, 8002: CMB_CLEARED
      if (id == 8001) {
        if (super.traceEnabled)
          super.traceDebug(traceName, "CMB_UPDATED");
        // The request is assumed to be a CMBInfoMiningEventBase; any other event type fails the
        // cast and is reported as a failure.
        Vector items = ((CMBInfoMiningEventBase)event).getItemVector();
        // analyze writes its results into the records of this vector, so the same vector is what
        // gets forwarded.
        analyze(items);
        // 1: reply, 2: failure
        fireEvents(id, items, 1, null);
      } else if (id == 8002) {
        if (super.traceEnabled)
          super.traceDebug(traceName, "CMB_CLEARED");
        // A clear carries no items; it is still reported as a success so the clear also reaches
        // the forward and store listeners.
        fireEvents(id, null, 1, null);
      }
    } catch (Exception e) {
      // The try also covers the success-path fireEvents, so an exception thrown by a listener
      // there leads to a second, failure-type reply for the same id.
      exceptionSupport.fireCMBException(e);
      if (super.traceEnabled)
        super.traceError(traceName, e);
      fireEvents(id, null, 2, e);
    }
    if (super.traceEnabled) super.traceExit(traceName);
  }

  /**
   * Fires the reply event and, on success, forwards the
   * items to the request and store record listeners.
   */
  void fireEvents(int id, Vector items, int type, Throwable error) {
    // These locals shadow the fields on purpose; the loops below work only on the copies.
    Vector textAnalysisReplyListener = null;
    Vector textAnalysisRequestListener = null;
    Vector storeRecordRequestListener = null;
    // Cloning under the lock lets listeners register or unregister during dispatch without
    // changing these loops, and no lock is held while callbacks run.
    synchronized(this) {
      if (this.textAnalysisReplyListener != null) {
        textAnalysisReplyListener =
          (Vector)this.textAnalysisReplyListener.clone();
      }
      if (this.textAnalysisRequestListener != null) {
        textAnalysisRequestListener =
          (Vector)this.textAnalysisRequestListener.clone();
      }
      if (this.storeRecordRequestListener != null) {
        storeRecordRequestListener =
          (Vector)this.storeRecordRequestListener.clone();
      }
    }
    // One reply event is built and shared by all reply listeners; for a failure, items is null and
    // error holds the exception.
    if (textAnalysisReplyListener != null) {
      CMBTextAnalysisReplyEvent anEvent =
        new CMBTextAnalysisReplyEvent(this, id, items, type, error);
      for (int i = 0; i < textAnalysisReplyListener.size(); i++) {
        ((CMBTextAnalysisReplyListener)textAnalysisReplyListener
           .elementAt(i)).onCMBTextAnalysisReply(anEvent);
      }
    }
    //  Forward the items only if the request succeeded
    if (type == 1) {
      if (textAnalysisRequestListener != null) {
        // For a clear (id 8002), items is null here too, so the downstream bean receives the clear
        // with no items.
        CMBTextAnalysisRequestEvent anEvent =
          new CMBTextAnalysisRequestEvent(this, id, items);
        for (int i = 0; i < textAnalysisRequestListener.size(); i++) {
          ((CMBTextAnalysisRequestListener)textAnalysisRequestListener
             .elementAt(i)).onCMBTextAnalysisRequest(anEvent);
        }
      }
      if (storeRecordRequestListener!=null) {
        CMBStoreRecordRequestEvent anEvent = 
          new CMBStoreRecordRequestEvent(this, id, items);
        for (int i = 0; i < storeRecordRequestListener.size(); i++) {
          ((CMBStoreRecordRequestListener)storeRecordRequestListener
             .elementAt(i)).onCMBStoreRecordRequest(anEvent);
        }
      }
    }
  }

  /**
   * defaultWriteObject skips the transient lists, which are then written in the order reply,
   * request, store; readObject reads them back in exactly that order.
   */
  private void writeObject(ObjectOutputStream out)
          throws IOException {
    out.defaultWriteObject();
    writeListenerVector(textAnalysisReplyListener, out);
    writeListenerVector(textAnalysisRequestListener, out);
    writeListenerVector(storeRecordRequestListener, out);
  }

  private void readObject(ObjectInputStream in)
          throws ClassNotFoundException, IOException {
    in.defaultReadObject();
    Object mylistener = null;
    mylistener = in.readObject();
    // A null first object marks an empty list, and one more object is read so the next list starts
    // at the right spot; otherwise objects are read up to the null that ends the list.
    if (mylistener != null) {
      // Going through the add method rebuilds the Vector lazily and drops duplicates, just as
      // registration does.
      addCMBTextAnalysisReplyListener(
        (CMBTextAnalysisReplyListener)mylistener);
      while ((mylistener = in.readObject()) != null)
        addCMBTextAnalysisReplyListener(
          (CMBTextAnalysisReplyListener)mylistener);
    } else in.readObject();
    mylistener = in.readObject();
    if (mylistener != null) {
      addCMBTextAnalysisRequestListener(
        (CMBTextAnalysisRequestListener)mylistener);
      while ((mylistener = in.readObject()) != null)
        addCMBTextAnalysisRequestListener(
          (CMBTextAnalysisRequestListener)mylistener);
    } else in.readObject();
    mylistener = in.readObject();
    if (mylistener != null) {
      addCMBStoreRecordRequestListener(
        (CMBStoreRecordRequestListener)mylistener);
      while ((mylistener = in.readObject()) != null)
        addCMBStoreRecordRequestListener(
          (CMBStoreRecordRequestListener)mylistener);
    } else in.readObject();
  }

  /**
   * Only delegates to the superclass; no listener cleanup happens here.
   */
  protected void finalize() throws Throwable {
    super.finalize();
  }
}
