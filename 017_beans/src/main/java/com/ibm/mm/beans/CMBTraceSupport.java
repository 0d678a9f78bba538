/*
 * Sends trace events for one source object to a CMBTraceLog and to a list of registered listeners.
 * Every fire variant builds a CMBTraceEvent and funnels into fireCMBTrace(CMBTraceEvent), which
 * logs first and then notifies a snapshot of the listeners. The listener list and source are
 * serialized by hand: writeObject stores the source and the listeners only when they are
 * Serializable, and readObject reads them back in the same order and rebuilds the log.
 */
package com.ibm.mm.beans;

import com.ibm.mm.beans.util.CMBTraceLog;

import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Vector;

public class CMBTraceSupport implements Serializable
{
  /**
   * All instance fields are transient because writeObject and readObject save and restore them
   * explicitly.
   */
  private transient Vector       listenerVector = null;
  private transient Object       source         = null;
  private transient CMBTraceEvent traceEvent     = null;
  private transient CMBTraceLog traceLog = null;

  private static int traceLevel = 0;
  private static final int ERROR    = 1;
  private static final int DEBUG    = 2;
  private static final int PROGRESS = 3;

  /**
   * This is resolved once at class load, against the working directory at that moment.
   */
  private final static java.lang.String TRACE_PROPERTIES_FILE =
    System.getProperty("user.dir") + File.separator + "cmbbeanstrace.properties";

  public  final static java.lang.String LINE_SEPARATOR =
    System.getProperty("line.separator");

  public  final static java.lang.String SEPARATOR =
    ";";


    private final static String copyright =
      "Example Corp Confidential\n" +
      "OCO Source Materials\n" +
      "\n" +
      "Example Corp DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
      "(c ) Copyright Example Corp. 1998,2004.\n" +
      "\n" +
      "The source code for this program is not published or otherwise " +
  "divested of its trade secrets, \n" +
  "irrespective of what has been deposited with the U.S. Copyright Office.\n";

  /**
   * The field source is still null here, so this constructor always builds an unnamed CMBTraceLog.
   */
  public CMBTraceSupport()
  {
    initialize(source);
  }

  public CMBTraceSupport(Object source)
  {
    initialize(source);
  }

  /**
   * The log is named after the source's runtime class name, for example
   * "com.ibm.mm.beans.CMBSearchTemplate".
   */
  private void initialize(Object source)
  {
    this.listenerVector = new Vector();
    this.source         = source;

    if (null != source) {
      this.traceLog = new CMBTraceLog(source.getClass().getName());
    }
    else {
      this.traceLog = new CMBTraceLog();
    }
  }

  public CMBTraceLog traceLog()
  {
	  return this.traceLog;
  }

  /**
   * Duplicates are detected with equals, so registering the same listener twice leaves one entry.
   */
  public synchronized void addCMBTraceListener(CMBTraceListener l)
  {
    if(! listenerVector.contains(l)){
      listenerVector.addElement(l);
    }
  }

  public synchronized void removeCMBTraceListener(CMBTraceListener l)
  {
    if(listenerVector.contains(l)){
      listenerVector.removeElement(l);
    }
  }

  /**
   * The log call is locked on the log object, so concurrent fires do not interleave log writes.
   * Listeners are then called on a copy taken under this object's lock. A listener may add or
   * remove listeners during delivery, and that change affects only the next fire. An exception
   * thrown by a listener stops delivery to the listeners after it.
   */
  public void fireCMBTrace(CMBTraceEvent e)
  {
    //Goes to CMBTraceLog
    synchronized (this.traceLog) {
      this.traceLog.onCMBTrace(e);
    }

    // This keeps the most recent event so getEvent can return it.
    this.traceEvent = e;
    Vector    v;

    synchronized (this)
    {
        v = (Vector)listenerVector.clone();
    }

    int cnt = v.size();
    for (int i = 0; i < cnt; i++)
    {
        CMBTraceListener target = (CMBTraceListener)v.elementAt(i);
        target.onCMBTrace(e);
    }
  }

  public void fireCMBTrace(int type, String msg)
  {
    fireCMBTrace(new CMBTraceEvent(this.source, type, msg));
  }


  public void fireCMBTrace(String msg)
  {
    fireCMBTrace(new CMBTraceEvent(this.source, msg));
  }

  public void fireCMBTrace(Throwable msg)
  {
    fireCMBTrace(new CMBTraceEvent(this.source, msg));
  }

  /**
   * For example, ("CMBSearchTemplate", "search") produces the debug message "CMBSearchTemplate=>
   * search".
   */
  public void fireCMBTraceDebug(String classname, String method)
  {
    fireCMBTrace(new CMBTraceEvent(this.source,
                                   CMBTraceEvent.CMB_TRACE_DEBUG,
                                   classname + "=> " + method));
  }

  /**
   * For example, "connect" becomes the progress message "connect entered."
   */
  public void fireCMBTraceEnter(String method)
  {
    fireCMBTrace(new CMBTraceEvent(this.source, method + " entered."));
  }

  public void fireCMBTraceExit(String method)
  {
    fireCMBTrace(new CMBTraceEvent(this.source, method + " exited."));
  }

  public void fireCMBTraceExitAbnormal(String method, String desc)
  {
    fireCMBTrace(new CMBTraceEvent(this.source, method + " exited abnormally: " + desc));
  }

  CMBTraceEvent getEvent()
  {
    return this.traceEvent;
  }

  /**
   * This returns true on every call, regardless of traceLevel or any properties file.
   */
  public final static boolean isForceTraceEnabled()
  {
    return true;
  }

  /**
   * The stream layout is the default fields, then a boolean flag, then the source only if the flag
   * is true. After that come the Serializable listeners one by one, and a null ends the list.
   * readObject depends on this exact order.
   */
  private void writeObject(ObjectOutputStream s) throws IOException
  {
    s.defaultWriteObject();
    if (this.source instanceof Serializable ){
      s.writeBoolean(true);
      s.writeObject(this.source);
    }
    else {
      s.writeBoolean(false);
    }
		// The listener list is copied under the same lock that add and remove use. An empty list
		// skips straight to the terminator.
		Vector v = null;
		synchronized (this) 
		{
		  if (this.listenerVector.size() > 0) 
		  {
		    v = (Vector)this.listenerVector.clone();
		  }
		}
		if (v != null) 
		{
		  int cnt = v.size();
		  Serializable target = null;
		  for (int i = 0; i < cnt; i++) 
		  {
		    CMBTraceListener l = (CMBTraceListener) v.elementAt(i);
            if (l instanceof Serializable)
			{
			  target =(Serializable) l;
			}
			else 
			{
			  continue;
			}
			s.writeObject(target);
		  }
		}
		s.writeObject(null);
  }

  /**
   * This rebuilds the transient state in the order writeObject wrote it, and names the new log
   * from the restored source's class.
   */
  private void readObject(ObjectInputStream s) throws IOException
  {
		listenerVector = new Vector();
    try 
    {
      s.defaultReadObject();
      if (s.readBoolean()) 
      {
        this.source = s.readObject();
      }
      this.traceLog = (null != this.source) ? new CMBTraceLog(this.source.getClass().getName()) : new CMBTraceLog();
      Object listenerOrNull;
      while (null != (listenerOrNull = s.readObject())) 
      {
        // Reading stops at the null terminator. An object that is not a CMBTraceListener throws
        // ClassCastException.
        listenerVector.addElement((CMBTraceListener) listenerOrNull);
      }
    }
    catch (ClassNotFoundException ex) 
    {
			// A missing class is reported as a plain IOException, without the original cause.
			throw new IOException();
		}
	}

}; // end of class CMBTraceSupport
