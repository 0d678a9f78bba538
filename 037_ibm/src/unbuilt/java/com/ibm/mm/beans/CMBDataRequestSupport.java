package com.ibm.mm.beans;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Vector;

/** 
 * Class to manage a list of Data Request listeners and
 * dispatch Data Request events.  
 */
public class CMBDataRequestSupport implements Serializable  
{
  /**
   * Create a CMBDataRequestSupport object.
   */
  public CMBDataRequestSupport() { listenerVector = new Vector(); }
  
  /**
   * Create a CMBDataRequestSupport object and set the source object.
   */
  public CMBDataRequestSupport(Object s) {
    listenerVector = new Vector();
    source = s;
  }
  
  /** 
   * Add a Data Request listener object. 
   * @param l the Data Request listener
   */
  public synchronized void addCMBDataRequestListener(CMBDataRequestListener l) 
  {
    // Duplicates are ignored (compared with equals), so a listener is notified at most once per
    // event.
    if (listenerVector.contains(l)) return;
    listenerVector.addElement(l);
  }
  
  /** 
   * Remove a Data Request listener object.
   * @param l the Data Request listener
   */
  public synchronized void removeCMBDataRequestListener(CMBDataRequestListener l) 
  {
    // Removing a listener that was never added does nothing.
    if (listenerVector.contains(l)) listenerVector.removeElement(l);
  }
  
  /** 
   * Fire all of the Data Request listeners.
   * @param qevt the Data Request Event
   */
  @SuppressWarnings("unused")
public void fireCMBDataRequest(CMBDataRequestEvent qevt) 
  {
    Vector v;
    
    /* Make a clone of the listener Vector so that it cannot change out
    * from under us while we are firing events to the listeners.
    */
    synchronized(this) {
      // Listeners run on a snapshot outside the lock. They can add or remove listeners without
      // blocking, and those changes apply from the next event.
      v = (Vector)listenerVector.clone();
    }
    
    int count = v.size();
    CMBDataRequestListener l=null;
    for (int i = 0; i < count; i++) {
      l = (CMBDataRequestListener)v.elementAt(i);
      // An exception from one listener stops delivery to the rest.
      l.onCMBDataRequest(qevt);
    }
  }
  
  private void writeObject(ObjectOutputStream s) throws IOException {
    // Always write default serialized state
    s.defaultWriteObject();
    
    // The flag tells readObject whether a source object follows. The write order must match
    // readObject exactly.
    if (source instanceof java.io.Serializable) {
      s.writeBoolean(true);
      s.writeObject(source);
    } else { // Source not Serializable
      s.writeBoolean(false);
    }
    
    /* Make a clone of the listener Vector so that it cannot change out
    * from under us while we are serializing the listeners.
    */
    Vector v = null;
    synchronized(this) {
      if (listenerVector.size() > 0)
        v = (Vector)listenerVector.clone();
    }
    
    if (v != null) {
      int count = v.size();
      CMBDataRequestListener l = null;
      for (int i = 0; i < count; i++) {
        l = (CMBDataRequestListener)v.elementAt(i);
        // Listeners that are not Serializable are skipped and lost on deserialisation.
        if (l instanceof Serializable) s.writeObject(l);
      }
    }
    // The null marks the end of the listener list for readObject's loop.
    s.writeObject(null);  // Terminator.
  }
  
  private void readObject(ObjectInputStream s) throws IOException {
    // Transient fields come back null, so the vector must exist before listeners are added.
    listenerVector = new Vector();
    try {
      // Read in serialized fields
      s.defaultReadObject();
      
      boolean isSourceSerializable = s.readBoolean();
      // When the flag is false, source stays null.
      if (isSourceSerializable) source = s.readObject();
      Object listener;
      while(null != (listener = s.readObject()))
        listenerVector.addElement((CMBDataRequestListener)listener);
    } catch (ClassNotFoundException e) {
      // The cause and message of ClassNotFoundException are dropped.
      throw new IOException();
    }
  }
  
  private transient Vector listenerVector = null;  // A Transient listenerVector field.
  private transient Object source = null;          // A Transient source field.
  private static final String copyright = "Example Corp Confidential\n"+"OCO Source Materials\n\n"+"Example Corp Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n"+"(c ) Copyright Example Corp. 1998,2002.\n\n"+"The source code for this program is not published or otherwise divested of its "+"trade secrets, \nirrespective of what has been deposited with the U.S. Copyright Office.\n";

}
