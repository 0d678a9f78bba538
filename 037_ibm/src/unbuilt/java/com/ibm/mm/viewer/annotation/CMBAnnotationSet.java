package com.ibm.mm.viewer.annotation;

import java.awt.Point;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Iterator;
import java.util.Vector;

public class CMBAnnotationSet implements Serializable {

  //Vector is synchronized! ArrayList or LinkedList is not.
  private Vector annotations = new Vector ();
  private Vector annCreatedListeners = new Vector();
  private Vector annDeletedListeners = new Vector();
  private Vector annPropertiesUpdatedListeners = new Vector();
  private Vector annReorderedListeners = new Vector();
  private Vector annMovedListeners = new Vector();
  private Vector annResizedListeners = new Vector();
  private Vector annSelectedListeners = new Vector();
  private String format;
  /**
   * Stored in thousandths: 1000 means 1.0 and 1500 means 1.5. CMBAnnotationView divides by 1000.0.
   */
  private int scale = 1000; //multiplied by 1000
  private int rotation = 0;
  private int imageWidth = 0;
  private int imageHeight = 0;

  private transient CMBAnnotationServices services;

  private transient CMBAnnotationEngine engine;

  //the environment-specific source annotation set handle
  //stored here so that it can be used when needed
  private Object hAnnotationSet;

  //the InputStream of the first part in a save group
  private InputStream firstPartStream;

  //the part number representing the annotation set.
  //Part # = -1 means part was just created and has not been saved.
  private int annotationPartNumber;

  /**
   * Set by add, remove, reorder, update and by the view on property changes. Cleared only by
   * saveAnnotations or an explicit setDirty(false).
   */
  private boolean bDirty = false;

  /* package */ CMBAnnotationSet (CMBAnnotationServices services,
                                  CMBAnnotationEngine engine,
                                  Object hAnnotationSet,
                                  String format,
                                  int annotationPartNumber)
                        throws CMBAnnotationEngineException {

    this.services = services;
    this.engine = engine;
    this.hAnnotationSet = hAnnotationSet;
    this.format = format;
    this.annotationPartNumber = annotationPartNumber;

    CMBPageAnnotation[] sourceAnnotations = engine.getAnnotations(hAnnotationSet);
    // A null result from the engine leaves the set empty instead of failing.
    if (sourceAnnotations == null) {
      return;
    }

    CMBPageAnnotation sourceAnnotation;
    for (int i = 0; i < sourceAnnotations.length; i++) {
      sourceAnnotation = sourceAnnotations[i];
      if (sourceAnnotation != null) {
        // The creation index keeps the source position even when null entries are skipped, so
        // indices can have gaps. For example, source [a, null, b] gives b creation index 2.
        sourceAnnotation.setCreationIndex(i);
        annotations.addElement(sourceAnnotation);
      }
    }
  }

  /** package */ CMBAnnotationSet (CMBAnnotationServices services,
                                  InputStream firstPartStream,
                                  String format,
                                  int annotationPartNumber) {

    this.services = services;
    this.firstPartStream = firstPartStream;
    this.format = format;
    this.annotationPartNumber = annotationPartNumber;

  }

  /**
   This determines whether format is an annotation format that can
   be loaded by the annotation engine.

   @param  format   a String indicating the annotation format to be tested.
   @return true if format represents an annotation format that can be loaded;
           false if there is no engine.
  */
  public boolean getCanLoadAnnotationFormat(String format) {
    if (engine == null) {
      return false;
    }
    return engine.canLoadAnnotationFormat(format);
  }

  /**
   This determines whether annotations loaded in formatLoad can be saved
   in formatSave.

   @param  formatLoad a String indicating the loaded annotation format.
   @param  formatSave a String indicating a target annotation format.
   @return true if annotations in formatLoad can be saved as formatSave;
           false if there is no engine.
  */
  public boolean getCanSaveAnnotationFormat(String formatLoad, String formatSave) {
    if (engine == null) {
      return false;
    }
    return engine.canSaveAnnotationFormat(formatLoad, formatSave);
  }

  public String getAnnotationFormat() {
    return format;
  }

  /**
   Returns whether the current user holds the given privilege on this
   annotation set, as reported by the annotation services.

   @param privilegeLevel the privilege to test.
   @return true if permission given, false otherwise or if there are no services. */

  public boolean getPrivilege(int privilegeLevel) throws CMBAnnotationEngineException {

    // With no services no privilege is granted.
    if (services == null) {
      return false;
    }
    else {
      return services.getPrivilege(this, privilegeLevel);
    }
  }

  /**
   * returns all annotations of the current annotation set
   * in the order specified by the initialization and Adds.
   */
  public CMBPageAnnotation[] getPageAnnotations() {
    // Returns a copy, so changing the array does not change the set.
    CMBPageAnnotation [] anns = new CMBPageAnnotation[annotations.size ()];
    annotations.copyInto (anns);
    return anns;
  }

  /**
   * returns all annotations of the current annotation set
   * on the page specified
   */
  public CMBPageAnnotation[] getPageAnnotations(int pageNumber) {
    Vector vec = new Vector();

    CMBPageAnnotation pageAnnotation;
    for (int i = 0; i < annotations.size(); i++) {
      pageAnnotation = (CMBPageAnnotation)annotations.elementAt(i);
      if (pageAnnotation.getPageNumber() == pageNumber) {
        vec.addElement(pageAnnotation);
      }
    }

    CMBPageAnnotation [] anns = new CMBPageAnnotation[vec.size ()];
    vec.copyInto(anns);
    return anns;
  }

  /**
   * returns the total number of annotations in the set.
   */
  public int getAnnotationCount() {
    return annotations.size ();
  }

  /**
   Returns the part number representing the annotation set.

   Part # = -1 means part was just created and has not been saved.

   @return the part number representing the annotation set.
   */
   public int getAnnotationPartNumber() {
     return annotationPartNumber;
   }

  /**
   * this method is called during deserialization;
   * the transient services and engine are not restored here
   */
  private void readObject (java.io.ObjectInputStream inStream)
      throws IOException, ClassNotFoundException {

    // services and engine are transient and stay null here, so a restored set behaves as one
    // without an engine: engine calls are skipped and the capability queries return false.
    inStream.defaultReadObject ();
    annotations.removeAllElements ();
    int count = inStream.readInt ();
    CMBPageAnnotation anns;
    for (int i = 0; i < count; i++) {
      anns= new CMBPageAnnotation ();
      anns = (CMBPageAnnotation) inStream.readObject ();
      annotations.addElement (anns);
    }
  }

  /**
   * this method is called during serialization
   */
  private void writeObject (java.io.ObjectOutputStream outStream)
      throws IOException {

    // Writes the count followed by each annotation. readObject reads them back in exactly this
    // order, so both methods must change together.
    InputStream stream = firstPartStream;
    firstPartStream = null;
    try {
      outStream.defaultWriteObject ();
    }
    finally {
      firstPartStream = stream;
    }
    int count = annotations.size ();
    outStream.writeInt (count);
    for (int i = 0; i < count; i++) {
      outStream.writeObject ((CMBPageAnnotation) annotations.elementAt (i));
    }

  }

  public void addAnnotation (CMBPageAnnotation a) throws CMBAnnotationEngineException
  {
    // The creation index is the position before the append. For example, adding to a set of 3
    // gives index 3.
    int currentSize = annotations.size();
    annotations.addElement (a);
    a.setCreationIndex (currentSize);

    // Without an engine the annotation is kept locally only and the dirty flag is left unchanged.
    if (engine == null) {
      return;
    }

    // The local list is updated first. If the engine throws, the annotation stays in the list and
    // the set is not marked dirty.
    engine.addAnnotation(hAnnotationSet, a, a.getPageNumber());

    //set dirty
    setDirty(true);
  }

  /**
   This method removes the annotation from the set, calls the engine to
   remove it and sets the dirty flag.

   @param a  the CMBPageAnnotation to remove.
   @return a CMBPageAnnotation that is next selected, may be null if there is
   no annotation selected.
   @throws CMBAnnotationEngineException if there is an error when removing the
            annotation.
   */
  public CMBPageAnnotation removeAnnotation (CMBPageAnnotation a) throws CMBAnnotationEngineException
  {
    CMBPageAnnotation annToBeSelected = null;
    // This is the size before the removal, so endIdx > 1 means at least one annotation remains.
    int endIdx = annotations.size();
    int idx = annotations.indexOf(a);
    // The annotation must be in the set. If it is not, indexOf returns -1 and remove(-1) throws
    // ArrayIndexOutOfBoundsException before the engine is called.
    annotations.remove(idx);

    if (engine != null) {
      engine.removeAnnotation(hAnnotationSet, a);
    }

    //set dirty
    setDirty(true);

    //select previous annotation or next
    if ( (idx - 1) >= 0) {
      annToBeSelected = (CMBPageAnnotation)annotations.elementAt(idx - 1);
    }
    else if (idx == 0 && endIdx > 1) {
      //select next
      annToBeSelected = (CMBPageAnnotation)annotations.elementAt(idx);
    }

    return annToBeSelected;

  }

  /**
   Moves the annotation to the new index in the set and reorders it in
   the engine. Does nothing if the annotation cannot be updated.

   @param a annotation that is being reordered.
   @param newIdx the new index to set the annotation.
   @throws CMBAnnotationEngineException if there is an error when reordering the
           annotation.
   */
  public void reorderAnnotation (CMBPageAnnotation a, int newIdx)
      throws CMBAnnotationEngineException {

    // An annotation that cannot be updated is left in place and the set is not marked dirty.
    if (!a.canUpdate()) {
      return;
    }

    int oldIdx;
    int endIdx = annotations.size();
    oldIdx = annotations.indexOf(a);

    // The annotation is removed before it is reinserted, so newIdx is a position in the shortened
    // list and must lie between 0 and size-1. For example, moving index 0 to 2 in [a, b, c] gives
    // [b, c, a].
    annotations.remove(oldIdx);
    annotations.insertElementAt(a, newIdx);
    // Only the moved annotation gets a new current index here. Annotations shifted by the move
    // keep the value they had.
    a.setCurrentIndex(newIdx);

    // update the engine
    if (engine != null) {
      engine.reorderAnnotation(hAnnotationSet, a, newIdx);
    }
    //set dirty
    setDirty(true);

  }

  /**
   * Throws ArrayIndexOutOfBoundsException for idx outside 0..size-1.
   */
  public CMBPageAnnotation getAnnotationAt (int idx)
  {
    return (CMBPageAnnotation)(annotations.elementAt (idx));
  }

  public void updateAnnotation (CMBPageAnnotation a, int index)
         throws CMBAnnotationEngineException
  {
    if (!a.canUpdate()) {
      return;
    }

    // Replaces the existing slot, so index must be 0..size-1. The creation index is not touched.
    annotations.setElementAt (a, index);

    if (engine != null) {
      engine.updateAnnotation(hAnnotationSet, a, index);
    }

    //set dirty
    setDirty(true);

  }

  public void saveAnnotations () throws CMBAnnotationEngineException {

    //this will force commit all current annotations back to the Engine

    if (engine == null) {
      return;
    }

    CMBPageAnnotation [] anns = new CMBPageAnnotation[annotations.size ()];
    annotations.copyInto (anns);
    // The engine receives a snapshot of the whole list in its current order. The dirty flag is
    // cleared only if this call returns without throwing.
    engine.saveAnnotationSet(hAnnotationSet, anns);

    setDirty(false);

  }

  public Iterator getIterator () {
    return annotations.iterator ();
  }

  // iterates from last to first; pageNumber -1 means all pages
  Iterator getReverseIterator(int pageNumber) {

    Vector vec = new Vector();
    CMBPageAnnotation pageAnnotation;
    for (int i = annotations.size() - 1; i >= 0; i--) {

      pageAnnotation = (CMBPageAnnotation)annotations.elementAt(i);
      if (pageNumber == -1) {
        vec.addElement(pageAnnotation);
      }
      else if (pageAnnotation.getPageNumber() == pageNumber) {
        vec.addElement(pageAnnotation);
      }
    }

    return vec.iterator();
  }

  /**
   * Returns an iterator over a snapshot in set order, so removing through it does not change the
   * set. The no-argument getIterator, by contrast, walks the live list.
   */
  public Iterator getIterator (int pageNumber) {

    Vector vec = new Vector();
    Iterator iAnnotations = getIterator ();
    CMBPageAnnotation pageAnnotation;
    while (iAnnotations.hasNext()) {
      pageAnnotation = (CMBPageAnnotation)iAnnotations.next();
      if (pageAnnotation.getPageNumber() == pageNumber) {
        vec.addElement(pageAnnotation);
      }
    }

    return vec.iterator();

  }

  /**
   * ADDING and REMOVING listeners
   */

   public void addAnnCreatedListener (CMBAnnotationCreatedListener aListener) {

  annCreatedListeners.addElement (aListener);
   }

   public void removeAnnCreatedListener (CMBAnnotationCreatedListener aListener) {

     annCreatedListeners.removeElement (aListener);
   }

   public void fireCMBAnnCreatedEvent (CMBAnnotationView view,
                                      CMBPageAnnotation selectedObj) {

     CMBAnnotationCreatedEvent e = new CMBAnnotationCreatedEvent(this, view,
                                                                 selectedObj);
     // Listeners are called synchronously in registration order. A listener added twice is
     // notified twice, and removeElement drops only its first occurrence.
     for (int i = 0; i < annCreatedListeners.size(); i++) {
  ((CMBAnnotationCreatedListener)annCreatedListeners.elementAt(i)).
             annotationCreated(e);
     }
   }

   public void addAnnDeletedListener (CMBAnnotationDeletedListener aListener) {

  annDeletedListeners.addElement (aListener);
   }

   public void removeAnnDeletedListener (CMBAnnotationDeletedListener aListener) {

     annDeletedListeners.removeElement (aListener);
   }

   public void fireCMBAnnDeletedEvent (CMBAnnotationView view,
                                       CMBPageAnnotation selectedObj,
                                       CMBPageAnnotation objToBeSelected) {

     CMBAnnotationDeletedEvent e = new CMBAnnotationDeletedEvent(this, view,
                                                                 selectedObj, objToBeSelected);
     for (int i = 0; i < annDeletedListeners.size(); i++) {
  ((CMBAnnotationDeletedListener)annDeletedListeners.elementAt(i)).
             annotationDeleted(e);
     }
   }

   public void addAnnPropertiesUpdatedListener (CMBAnnotationPropertiesUpdatedListener aListener) {

  annPropertiesUpdatedListeners.addElement (aListener);
   }

   public void removeAnnPropertiesUpdatedListener (CMBAnnotationPropertiesUpdatedListener aListener) {

     annPropertiesUpdatedListeners.removeElement (aListener);
   }

   public void fireCMBAnnPropertiesUpdatedEvent (CMBAnnotationView view,
                                                 CMBPageAnnotation selectedObj) {

     CMBAnnotationPropertiesUpdatedEvent e =
     new CMBAnnotationPropertiesUpdatedEvent(this, view, selectedObj);

     for (int i = 0; i < annPropertiesUpdatedListeners.size(); i++) {
  ((CMBAnnotationPropertiesUpdatedListener)annPropertiesUpdatedListeners.
             elementAt(i)).annotationPropertiesUpdated(e);
     }
   }

   public void addAnnReorderedListener (CMBAnnotationReorderedListener aListener) {

  annReorderedListeners.addElement (aListener);
   }

   public void removeAnnReorderedListener (CMBAnnotationReorderedListener aListener) {

     annReorderedListeners.removeElement (aListener);
   }

   public void fireCMBAnnReorderedEvent (CMBAnnotationView view,
                                         CMBPageAnnotation selectedObj, int oldIdx,
                                         int newIdx) {

     CMBAnnotationReorderedEvent e = new CMBAnnotationReorderedEvent(this, view,
                                     selectedObj, oldIdx, newIdx);
     for (int i = 0; i < annReorderedListeners.size(); i++) {
       ((CMBAnnotationReorderedListener)annReorderedListeners.elementAt(i)).
       annotationReordered(e);
     }
   }

   public void addAnnMovedListener (CMBAnnotationMovedListener aListener) {

      annMovedListeners.addElement (aListener);
   }

   public void removeAnnMovedListener (CMBAnnotationMovedListener aListener) {

      annMovedListeners.removeElement (aListener);
   }

   public void fireCMBAnnMovedEvent (CMBAnnotationView view,
                                     CMBPageAnnotation selectedObj, Point oldLoc,
                                     Point newLoc) {

      CMBAnnotationMovedEvent e = new CMBAnnotationMovedEvent(this, view,
                                  selectedObj, oldLoc, newLoc);
      for (int i = 0; i < annMovedListeners.size(); i++) {
  ((CMBAnnotationMovedListener)annMovedListeners.elementAt(i)).
             annotationMoved(e);
      }
   }

   public void addAnnResizedListener (CMBAnnotationResizedListener aListener) {

      annResizedListeners.addElement (aListener);
   }

   public void removeAnnResizedListener (CMBAnnotationResizedListener aListener) {

      annResizedListeners.removeElement (aListener);
   }

   public void fireCMBAnnResizedEvent (CMBAnnotationView view,
                                       CMBPageAnnotation selectedObj, Point oldSize,
                                       Point newSize) {

      CMBAnnotationResizedEvent e = new CMBAnnotationResizedEvent(this, view,
          selectedObj, oldSize, newSize);
      for (int i = 0; i < annResizedListeners.size(); i++) {
  ((CMBAnnotationResizedListener)annResizedListeners.elementAt(i)).
             annotationResized(e);
      }
   }

  public void addAnnSelectedListener (CMBAnnotationSelectedListener
                                         aListener) {

      annSelectedListeners.addElement (aListener);
   }

   public void removeAnnSelectedListener (CMBAnnotationSelectedListener
                                           aListener) {

      annSelectedListeners.removeElement (aListener);
   }

   public void fireCMBAnnSelectedEvent (CMBAnnotationView view,
                                       CMBPageAnnotation selectedObj) {

      CMBAnnotationSelectedEvent e = new CMBAnnotationSelectedEvent(this, view,
             selectedObj);

      for (int i = 0; i < annSelectedListeners.size(); i++) {
  ((CMBAnnotationSelectedListener)annSelectedListeners.elementAt(i)).
             annotationSelected(e);
      }
   }

   //sets all annotatons (on every page) rotation value
  public void setRotation(int rotation) {

    // addAnnotation does not apply this value, so annotations added later keep their own rotation.
    this.rotation = rotation;

    CMBPageAnnotation anno;
    Iterator it = annotations.iterator();
    while (it.hasNext()) {
      anno = (CMBPageAnnotation)it.next();
      anno.setRotation(rotation);
    }
  }

  public int getRotation() {
    return rotation;
  }


  //sets the annotations for the given pageNumber's rotation value
  public void setRotation(int rotation, int pageNumber) {

    // The set-wide rotation is overwritten even though only this page's annotations change.
    // getRotation returns whichever overload ran last.
    this.rotation = rotation;

    CMBPageAnnotation anno;
    Iterator it = getIterator(pageNumber);
    while (it.hasNext()) {
      anno = (CMBPageAnnotation)it.next();
      anno.setRotation(rotation);
    }
  }

  public void setScale(int scale) {

    // Zero is rejected because the view scales drawing by scale/1000, which would collapse every
    // annotation to a point. Negative values pass this check.
    if (scale == 0) {
        throw new IllegalArgumentException(PAnnotationUtilities.getMessage("Annotation.invalidScale"));
    }

    this.scale = scale;

    CMBPageAnnotation anno;
    Iterator it = annotations.iterator();
    while (it.hasNext()) {
      anno = (CMBPageAnnotation)it.next();
      anno.setScaleNum(scale);
    }

  }

  public int getScale() {
    return scale;
  }

  /*
   * sets the image size on the annotations of the given page
   */
  public void setImageSize(int width, int height, int pageNumber) {
    // Width and height are stored for the whole set but applied only to annotations on the given
    // page.
    this.imageWidth = width;
    this.imageHeight = height;

    drawAreaSizeChanged(imageWidth, imageHeight, pageNumber);
  }

  public int getImageHeight() {
    return imageHeight;
  }

  public int getImageWidth() {
    return imageWidth;
  }

  public void setDirty(boolean bDirty) {
    this.bDirty = bDirty;
  }

  /**This method determines whether the annotation set was modified
     such that the annotations require saving.

     @return true if annotations have changed since last save.
  */
  public boolean isDirty() {
    return bDirty;
  }

  private void drawAreaSizeChanged(int w, int h, int pageNumber) {

    CMBPageAnnotation pageAnnotation;
    Iterator it = getIterator(pageNumber);
    while (it.hasNext()) {
      pageAnnotation = (CMBPageAnnotation)it.next();
      pageAnnotation.setImageWidth(w);
      pageAnnotation.setImageHeight(h);
    }

  }

  /**
   * Method getAnnotationEngine.
   * @return CMBAnnotationEngine
   */
  CMBAnnotationEngine getAnnotationEngine() {
    return engine;
  }

  Object getAnnotationSetHandle() {
    return hAnnotationSet;
  }

  public void dispose() {

    // Only sets opened through an engine have a handle. Clearing it makes repeated calls do
    // nothing. Annotations are disposed and the list emptied before the engine drops the set.
    if (hAnnotationSet != null) {

      //clean up references in annotations vector
      if (annotations != null) {
        CMBPageAnnotation anno;
        int size = annotations.size();
        for (int i = 0; i < size; i++) {
          if (annotations.elementAt(i) != null) {
            anno = (CMBPageAnnotation)annotations.elementAt(i);
            anno.dispose();
          }
        }
        annotations.clear();
      }

      //dispose annotation set
      if (engine != null) {
        engine.dropAnnotationSet(hAnnotationSet);
      }
      hAnnotationSet = null;
    }
  }

  /*displays all annotations in the set*/
  public String toString() {
    StringBuffer sb = new StringBuffer("CMBAnnotationSet: [");
    CMBPageAnnotation anno;
    for (int i = 0, size = annotations.size(); i < size; i++) {
      anno = (CMBPageAnnotation)annotations.elementAt(i);
      // One annotation per line, using its own toString.
      sb.append(anno + "\n");
    }
    sb.append("]");
    return sb.toString();
  }
}
