/*
 * Thread subclass bound to a GCSThreadGroup, with static helpers that reach the current thread's
 * group to synchronize, query its thread index and adjust its shared awakeCount. The static
 * helpers cast Thread.currentThread(), so they must be called only from a GCSThread inside a
 * GCSThreadGroup; otherwise a ClassCastException is thrown.
 */
package com.ibm.gcs.component;

public class GCSThread extends Thread {
  //-----------------------------------------------------------------------------------------------------------------//
  // GCS Thread
  //-----------------------------------------------------------------------------------------------------------------//
  public GCSThread (String _string, GCSThreadGroup _tg) {
    // Names the thread after the group's active count at construction: prefix "worker" with two
    // active threads gives "worker-2". The count is an estimate, so names can repeat once threads
    // end.
    super((ThreadGroup)_tg, new StringBuffer().append(_string).append("-").append(_tg.activeCount()).toString());
  }
  public GCSThread (GCSThreadGroup _tg) {
    super((ThreadGroup)_tg, new StringBuffer().append("gcThread-").append(_tg.activeCount()).toString());
  }
  
  public static final GCSThread currentGCSThread() {
    return (GCSThread)(  currentThread()  );
  }
  public final GCSThreadGroup getGCSThreadGroup() {
    return (GCSThreadGroup)(  getThreadGroup()  );
  }
  public static final GCSThreadGroup currentGCSThreadGroup() {
    return currentGCSThread().getGCSThreadGroup();
  }
  public final int GCSThreadIndex() {
    return getGCSThreadGroup().getThreadIndex(  this);
  }
  public static final int currentGCSThreadIndex() {
    return currentGCSThread().GCSThreadIndex();
  }
  //-----------------------------------------------------------------------------------------------------------------//
  // Synchronization and awake count of the current thread group
  //-----------------------------------------------------------------------------------------------------------------//
  public static final void Synchronize() {
    currentGCSThreadGroup().Synchronize();
  }
  public static final int getAwakeCount() {
    return currentGCSThreadGroup().awakeCount;
  }
  public static final void incrAwakeCount() {
    GCSThreadGroup g = currentGCSThreadGroup();
    // Changes happen under the group's monitor, so concurrent increments and decrements from
    // threads of the same group are not lost.
    synchronized (g) { g.awakeCount++; }
  }
  public static final void decrAwakeCount() {
    GCSThreadGroup g = currentGCSThreadGroup();
    synchronized (g) { g.awakeCount--; }
  }
  protected static void handleEvents() {
    GCSThreadGroup.handleEvents();
  }
  private static final String copyright = 
    "Licensed Materials - Property of ExampleCo\n" +
    "ExampleCo Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n" +
    "(c ) Copyright ExampleCo Corp. 1998,2002.  All Rights Reserved.\n" +
    "US Government Users Restricted Rights -\n"+
    "Use, duplication or disclosure restricted by GSA ADP Schedule\n"+
    "Contract with ExampleCo Corporation";

}
