package com.ibm.gcs.component;

import com.ibm.gcs.gatherer.Gatherer;
import com.ibm.gcs.util.Logger;
import com.ibm.gcs.util.LoggerTree;

import java.util.Vector;

/**
 * Group of the worker threads of one component. The threads are made by the component
 * (GCSThreaded.createThread) and started together; events posted to the group are run by each
 * thread when it calls handleEvents after an interrupt.
 */
public class GCSThreadGroup extends ThreadGroup {

  private GCSThreaded creator;
  private Thread[] threads;
  private Vector events = new Vector();
  private int busyCount = 0;
  private int syncCount = 0;
  private int syncGeneration = 0;
  int awakeCount = 0;

  public GCSThreadGroup(String name, GCSThreaded creator, int numThreads, Gatherer gatherer) {
    super(name);
    this.creator = creator;
    threads = new Thread[numThreads];
  }

  /** Creates and starts the threads of this group. */
  public synchronized void start() {
    for (int i = 0; i < threads.length; i++)
      threads[i] = creator.createThread(this);
    for (int i = 0; i < threads.length; i++)
      threads[i].start();
  }

  /** Posts an event that throws e in every thread of the group, interrupts them and waits for them to end. */
  public void interruptAndJoin(RuntimeException e) {
    events.addElement(new ThrowEvent(e));
    for (int i = 0; i < threads.length; i++)
      if (threads[i] != null)
        threads[i].interrupt();
    for (int i = 0; i < threads.length; i++) {
      try {
        if (threads[i] != null && threads[i] != Thread.currentThread())
          threads[i].join();
      } catch (InterruptedException ie) {
        return;
      }
    }
  }

  /** Runs the events posted to the current thread's group. */
  public static void handleEvents() {
    ThreadGroup tg = Thread.currentThread().getThreadGroup();
    if (!(tg instanceof GCSThreadGroup))
      return;
    Vector ev = ((GCSThreadGroup) tg).events;
    for (int i = 0; i < ev.size(); i++)
      ((GCSThreadGroupEvent) ev.elementAt(i)).handle();
  }

  /** Counts the threads that are busy; returns the new count. */
  public synchronized int threadCountUpdate(boolean busy) {
    Thread t = Thread.currentThread();
    Boolean was = (Boolean) busyThreads.get(t);
    if (was == null || was.booleanValue() != busy) {
      busyThreads.put(t, Boolean.valueOf(busy));
      if (busy)
        busyCount++;
      else if (was != null)
        busyCount--;
    }
    return busyCount;
  }
  private java.util.HashMap busyThreads = new java.util.HashMap();

  public synchronized int getThreadIndex(GCSThread thread) {
    for (int i = 0; i < threads.length; i++)
      if (threads[i] == thread)
        return i;
    return -1;
  }

  /** Waits until every thread of the group has called Synchronize. */
  public synchronized void Synchronize() {
    int generation = syncGeneration;
    if (++syncCount >= threads.length) {
      syncCount = 0;
      syncGeneration++;
      notifyAll();
      return;
    }
    while (generation == syncGeneration) {
      try {
        wait();
      } catch (InterruptedException e) {
        handleEvents();
      }
    }
  }

  public void uncaughtException(Thread t, Throwable e) {
    if (e instanceof ThreadDeath)
      return;
    logger.error("component.GCSThreadGroup.UNCAUGHT_EXCEPTION",
        new Object[] { t.getName(), e.getClass().getName(), e.getMessage() });
    if (logger.debug) logger.debug(e);
  }

  private static class ThrowEvent implements GCSThreadGroupEvent {
    private RuntimeException e;
    ThrowEvent(RuntimeException e) { this.e = e; }
    public void handle() { throw e; }
  }

  private static final Logger logger = LoggerTree.getLogger("gcs.component.GCSThreadGroup");
}
