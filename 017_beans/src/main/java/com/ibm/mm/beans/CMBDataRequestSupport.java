package com.ibm.mm.beans;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Vector;

/**
 * Data request support.
 * <p>This helper class manages the event listener list for CMB beans data request.
 */
public class CMBDataRequestSupport
  implements Serializable
{

  /**
   * Construct CMBDataRequestSupport.
   */
  public CMBDataRequestSupport()
  {
    listenerVector = new Vector();
  }

  /**
   * Construct CMBDataRequestSupport.
   *
   * @param sourceObj The CMBDataRequestEvent source object.
   */
  public CMBDataRequestSupport(Object sourceObj)
  {
    listenerVector = new Vector();

    source = sourceObj;
  }

  /**
   * Add a CMBDataRequestListener.
   *
   * @param drq CMBDataRequestListener.
   */
  public synchronized void addCMBDataRequestListener(CMBDataRequestListener drq)
  {
    // Duplicates are ignored, so a listener is called at most once per event.
    if (!listenerVector.contains(drq))
      listenerVector.addElement(drq);
  }

  /**
   * Remove a CMBDataRequestListener.
   *
   * @param drq CMBDataRequestListener.
   */
  public synchronized void removeCMBDataRequestListener(CMBDataRequestListener drq)
  {
    // Removing a listener that was never added does nothing.
    if (listenerVector.contains(drq))
      listenerVector.removeElement(drq);
  }

  /**
   * Dispatch events to the listener.
   *
   * @param drq CMBDataRequestEvent.
   */
  public void fireCMBDataRequest(CMBDataRequestEvent drq)
  {
    Vector targets;

    synchronized(this)
    {
      // Copying under the lock lets listeners add or remove themselves during dispatch without
      // changing this round. If a listener throws, the rest are not called.
      targets = (Vector)listenerVector.clone();
    }

    for (int i = 0, cnt = targets.size(); i < cnt; ++ i)
    {
      ((CMBDataRequestListener)targets.elementAt(i)).
        onCMBDataRequest(drq);
    }
  } 

  /**
   * Write object method.
   *
   * @param os java.io.ObjectOutputStream.
   */
  private void writeObject(ObjectOutputStream os) throws IOException 
  {
    CMBDataRequestListener oldList[] = null;

    os.defaultWriteObject();

    // This flag tells readObject whether a source follows. A non-serializable source is dropped
    // and reads back as null.
    if (source instanceof Serializable)
    {
      os.writeBoolean(true);
      os.writeObject(source);
    }
    else
      os.writeBoolean(false);

    synchronized(this)
    {
      if (listenerVector.size() > 0)
      {
        Vector v = (Vector)listenerVector.clone();
        oldList = new CMBDataRequestListener[v.size()];
        v.copyInto(oldList);
      }
    }
      
    // Listeners that are not Serializable are skipped without notice.
    for (int k = 0; oldList != null && k < oldList.length; ++ k)
      if (oldList[k] instanceof Serializable)
        os.writeObject(oldList[k]);
      
    // The null ends the list; readObject reads until it sees it.
    os.writeObject(null);
  }

  /**
   * Read object method.
   *
   * @param is java.io.ObjectInputStream.
   */
  private void readObject(ObjectInputStream is) throws IOException {
    Object l ;

    // Transient fields get no default value on deserialization, so the vector must exist before
    // listeners are added.
    listenerVector = new Vector();
    
    try
    {
      is.defaultReadObject();

      // Read serializable using
      // same order as in serialize 
      if (is.readBoolean())
        source = is.readObject();

      while ((l = is.readObject()) != null)
        listenerVector.addElement((CMBDataRequestListener)l);
    }
    catch (ClassNotFoundException cnfe)
    {
      // The ClassNotFoundException is replaced by a plain IOException, and its message is lost.
      throw new IOException();
    }
  }

  /**
   * Both fields are transient because writeObject and readObject store them by hand.
   */
  private transient Vector listenerVector = null;
  private transient Object source = null;

  private static final String copyright =
    "Northwind Confidential" + '\n' +
    "OCO Source Materials" + '\n' + '\n' +
    "Northwind DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)" + '\n' +
    "(c ) Copyright Northwind Ltd. 1998,2004." + '\n' + '\n' +
    "The source code for this program is not published or otherwise divested of its trade secrets, " + '\n' +
    "irrespective of what has been deposited with the U.S. Copyright Office." + '\n';
}
