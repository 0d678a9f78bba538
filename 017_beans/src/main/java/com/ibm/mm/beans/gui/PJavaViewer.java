package com.ibm.mm.beans.gui;

import com.ibm.mm.beans.CMBDataManagement;
import com.ibm.mm.beans.CMBDocumentServices;
import com.ibm.mm.beans.CMBItem;
import com.ibm.mm.viewer.CMBDocument;
import com.ibm.mm.viewer.CMBGenericDocClosedEvent;
import com.ibm.mm.viewer.CMBGenericDocClosedListener;
import com.ibm.mm.viewer.CMBGenericDocHelpEvent;
import com.ibm.mm.viewer.CMBGenericDocHelpListener;
import com.ibm.mm.viewer.CMBGenericDocOpenedEvent;
import com.ibm.mm.viewer.CMBGenericDocOpenedListener;
import com.ibm.mm.viewer.CMBGenericDocSelectedEvent;
import com.ibm.mm.viewer.CMBGenericDocSelectedListener;
import com.ibm.mm.viewer.CMBGenericDocViewer;
import com.ibm.mm.viewer.CMBStreamingDocServices;
import com.ibm.mm.viewer.annotation.CMBAnnotationHelpEvent;
import com.ibm.mm.viewer.annotation.CMBAnnotationHelpListener;
import com.ibm.mm.viewer.annotation.CMBAnnotationServices;
import com.ibm.mm.viewer.annotation.CMBAnnotationSet;

import java.awt.Component;
import java.util.Hashtable;

/**
 * The implementation of a CMBJavaDocumentViewer interface based on the
 * generic document viewer from CMBViewer.
 *
 */
class PJavaViewer extends CMBJavaDocumentViewer 
{
  /**
   * The generic document viewer that we're using.
   */
  private CMBGenericDocViewer genDocViewer;

  /**
   * From the CMBViewer.  These services are used to get
   * the document and annotationset associated with a
   * particular item before displaying it.
   */
  private CMBDocumentServices docServices;

  private CMBStreamingDocServices streamingDocServices;

  private CMBAnnotationServices annotationServices;

  private CMBDataManagement dataManagement;


  /**
   * The callbacks are passed in through the initialize() method of the
   * CMBJavaDocumentViewer interface.  The callbacks are used to notify
   * the explorer/client of the lifecycle of the documents being displayed
   * through the viewer.
   */
  private CMBJavaDocumentViewerCallbacks callbacks;


  /**
   * Keeps a map of items to docs (remember to use hashcode and equals
   * in the cmb* classes).
   */
  private Hashtable itemToDocMap;

  /**
   * Reverse mapping of docs to items
   */
  private Hashtable docToItemMap;




  /**
   * The default constructor.
   */
  public PJavaViewer() 
  {
    super();
    // The two maps mirror each other: each item maps to its document and each document back to its
    // item. Lookups rely on equals and hashCode of the mapped classes.
    itemToDocMap = new Hashtable();
    docToItemMap = new Hashtable();
  }




  /**
   * The initialize method.  This is called by the explorer/client and is passed
   * a reference to a dataManagement interface, which this implementation of the
   * CMBJavaDocumentViewer will use, along with a set of callbacks that we can
   * use to notify the explorer/client about document lifecycle states.
   * @param dmMgmt the reference to the CMBDataManagement interface
   * @param callbacks the set of callbacks we can use to inform the explorer/client
   * of the document state.
   */
  public void initialize(CMBDataManagement dmMgmt, CMBJavaDocumentViewerCallbacks callbacks) 
  {
    this.dataManagement = dmMgmt;
    this.callbacks = callbacks;
    
    // create a document services object to provide access to document and annotation services
    docServices = new CMBDocumentServices();
    docServices.setDataManagement(dataManagement);

    // get hold of the streaming services
    streamingDocServices = docServices.getStreamingDocServices();

    // get the annotation services
    annotationServices = docServices.getAnnotationServices();

    // create the generic document viewer
    genDocViewer = new CMBGenericDocViewer(streamingDocServices, annotationServices, null);

    // register call backs with the generic document viewer
    genDocViewer.addDocOpenedListener( new CMBGenericDocOpenedListener() 
    {
      public void genericDocOpened(CMBGenericDocOpenedEvent event) 
      {
        // The item is found by document. A document with no mapping makes the callback receive
        // null.
        PJavaViewer.this.callbacks.documentOpened((CMBItem)docToItemMap.get(event.getDocument()));
      }
    });

    genDocViewer.addDocClosedListener( new CMBGenericDocClosedListener() 
    {
      public void genericDocClosed(CMBGenericDocClosedEvent event) 
      {
        // Remove the mappings in both hashtables
        CMBDocument doc = event.getDocument();
        // Both lookups must happen before the removals below, or documentClosed would receive
        // null.
        CMBItem item = (CMBItem) docToItemMap.get(doc);

        PJavaViewer.this.callbacks.documentClosed((CMBItem) docToItemMap.get(event.getDocument()));

        itemToDocMap.remove(item);
        docToItemMap.remove(doc);
      }
    });

    genDocViewer.addDocSelectedListener( new CMBGenericDocSelectedListener() 
    {
      public void genericDocSelected(CMBGenericDocSelectedEvent event) 
      {
        PJavaViewer.this.callbacks.documentActivated((CMBItem) docToItemMap.get(event.getDocument()));
      }
    });

    // Help listeners are registered only when the callbacks ask for viewer help. The string passed
    // on tells general viewer help apart from annotation help.
    if (callbacks.isViewerHelpNeeded()) 
    {
      genDocViewer.addDocHelpListener(new CMBGenericDocHelpListener() 
      {
        public void onHelp(CMBGenericDocHelpEvent e) 
        {
          PJavaViewer.this.callbacks.onViewerHelp("generalViewerHelp");
        }
      });
    
      annotationServices.addAnnHelpListener(new CMBAnnotationHelpListener() 
      {
        public void onAnnotationHelp(CMBAnnotationHelpEvent e) 
        {
          PJavaViewer.this.callbacks.onViewerHelp("annotationHelp");
        }
      });
    }
  }





  /**
   * This is merely a housekeeping terminate method.  This is called by the
   * explorer when it is done with the viewer, in order to give it a chance to
   * clean up and save resources.
   */
  public void terminate() 
  {
    // The viewer shuts down first, then the document services, and only then are all mappings
    // dropped.
    genDocViewer.terminate();
    docServices.terminate();

    itemToDocMap.clear();
    docToItemMap.clear();
  }





  /**
   * A trivial method, used to get the underlying display component of the
   * generic document viewer.
   * @return the component on which documents are displayed.
   */
  public Component getViewerComponent() 
  {
    return genDocViewer;
  }




  /**
   * A simple method to determine whether the viewer can display the
   * document that is associated with a particular item.
   * @param item the item of interest
   * @return true/false
   */
  public boolean canDisplay(CMBItem item) 
  {
    // Every item is accepted. Load failures surface later in display through documentOpenFailed.
    return true;
  }




  /**
   * The method used to display an item in the viewer.  The explorer can
   * call this method to cause the viewer to display an item in it's display
   * component.
   * @param item the item to display
   */
  public void display(CMBItem item) 
  {
    CMBDocument doc = null;

    try 
    {     
      // If the item is already known, activate its document; otherwise load
      // the document associated with it and show the document.
      if (itemToDocMap.get(item)!=null) 
      {
        doc = (CMBDocument) itemToDocMap.get(item);
        genDocViewer.activateDocument(doc);
      }
      else 
      {
        doc = docServices.loadDocument(item);
        // Both maps are filled before showDocument, so the listeners' reverse lookup already knows
        // this document.
        itemToDocMap.put(item, doc);
        docToItemMap.put(doc, item);
        try
        {
          CMBAnnotationSet annSet = annotationServices.getAnnotationSet(item);
          genDocViewer.showDocument(doc, annSet, item.getName(), docServices.getDataManagement().getItemMimeType());
        }
        catch (Exception ex)
        {
          itemToDocMap.remove(item);
          docToItemMap.remove(doc);
          throw ex;
        }
      }
    } 
    catch (Exception ex) 
    {
      ex.printStackTrace();

      // Any failure in loading or showing is reported through this callback, and the stack trace
      // is printed.
      callbacks.documentOpenFailed(item);
    }
  }




  /**
   * The method used to close a document associated with an item.  The
   * explorer can call this method to cause a document that is currently
   * displayed to be closed.
   * @param item the item whose document should be closed
   */
  public void close(CMBItem item) 
  {
    CMBDocument doc = (CMBDocument) itemToDocMap.get(item);

    if (doc != null) 
    {
      // closeDocument acts on the selected document, so the target is activated first if another
      // one is selected.
      if (!doc.equals(genDocViewer.getSelectedDocument())) 
      {
        genDocViewer.activateDocument(doc);
      }
      genDocViewer.closeDocument();

      // An item that is not displayed is ignored, and both maps stay untouched.
      itemToDocMap.remove(item);
      docToItemMap.remove(doc);
    }
  }





  /**
   * This method is used to close all items displayed in the viewer.
   */
  public void closeAll() 
  {
    genDocViewer.closeAllDocuments();
    
    itemToDocMap.clear();
    docToItemMap.clear();
  }



  /**
   * This method is used to activate the viewer representing the item.
   *
   * @param item the item being activated
   */
  public void activate(CMBItem item) 
  {
    CMBDocument document = null;
    
    // Items with no document are ignored.
    if (itemToDocMap.containsKey(item)) 
    {
      document = (CMBDocument) itemToDocMap.get(item);
    }

    // If found, activate
    if (document != null)
    {
      genDocViewer.activateDocument( document );
    }
  }





  /**
   * This method is used to get the title string of the currently displayed
   * item.  This can be used (for example) as a window title string.
   * @return a string representing the currently displayed item
   */
  public String getTitle() 
  {
    CMBDocument doc = genDocViewer.getSelectedDocument();

    // No selected document gives an empty title. A document with no mapped item also gives an
    // empty title, because getName on the null item throws and is caught.
    if (doc == null) return "";

    CMBItem lastClikedItem = (CMBItem) docToItemMap.get(doc);

    String title;

    try 
    {
      title = lastClikedItem.getName();   
    } 
    catch (Exception ex) 
    {
      title = "";
    }

    return title;
  }





  /**
   * Simple method used to query whether the provided item can be printed.
   * @param item the item of interest
   * @return true/false
   */
  public boolean canPrint(CMBItem item) 
  {
    return true;
  }





  /**
   * This method is used to print the provided item.  The item's document
   * is loaded and then printed with its annotations.
   *
   */
  public void print(CMBItem item) 
  {
    try 
    {
      // Printing always loads a fresh copy of the document and prints it with its annotations;
      // the print-only document is not entered in the maps.
      CMBDocument doc = docServices.loadDocument(item);
      
      CMBAnnotationSet annSet = annotationServices.getAnnotationSet(item);
      genDocViewer.printDocument(doc, annSet); 
    } 
    catch (Exception ex) 
    {
      ex.printStackTrace();
      // Failures are reported through documentPrintFailed instead of being thrown to the caller.
      callbacks.documentPrintFailed(item);
    }
  }

}
