/*
 * Discards the output of an external process on a separate thread so that the process does not
 * block on a full pipe. The owner starts it after launching the process and calls requestStop once
 * the process ends.
 */
package com.ibm.ikf.analysis.clusterization;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

class StreamSink extends Thread {

  private InputStream instream;

  /**
   * Pause in milliseconds between drain passes; IkfClusterExeHandler uses 1000 for standard output
   * and 500 for the error stream.
   */
  private long sleep;

  private boolean stopRequested = false;

  private final static String sccsid = "com/ibm/ikf/analysis/clusterization/IkfClusterExeHandler.java, ikf_analysis, ikf3, IkfR3Fp1-7 1.11 02/05/03 15:32:25 @(#)";

  private final static String copyright = 
  "Licensed Materials - Property of IBM\n" +
  "IBM Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n" +
  "(c) Copyright IBM Corp. 1998, 2002.  All Rights Reserved.\n" +
  "US Government Users Restricted Rights -\n" +
  "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
  "Contract with IBM Corporation\n";

  StreamSink(InputStream instream, long sleep) {
    this.instream = instream;
    this.sleep = sleep;
  }

  /**
   * Drains the stream until a stop is requested.
   */
  public void run() {

    // wrap in a buffered reader
    BufferedReader in = new BufferedReader(new InputStreamReader(instream));


    // Reading only while ready() is true keeps read() from blocking, so the stop flag is checked
    // again after each sleep.
    while(!stopRequested()) {
      try {
        Thread.currentThread().sleep(sleep);
      } catch(InterruptedException ignore){ }

      try {
        while(in.ready()) {
          in.read();
        }

      } catch (IOException ex) { }

    }
  } // of run

  /**
   * Synchronized together with stopRequested() so that the flag set by the owner's thread is seen
   * by this thread.
   */
  synchronized void requestStop() {
    this.stopRequested = true;
  }

  private synchronized boolean stopRequested() {
    return stopRequested;
  }

}
