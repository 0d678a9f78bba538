/*
 * Contract for objects that build their own thread for a given GCSThreadGroup. The return type is
 * plain Thread, so an implementation is not required to return a GCSThread.
 */
package com.ibm.gcs.component;

public interface GCSThreaded {
  public Thread createThread(GCSThreadGroup tg);

  public static final String copyright = 
    "Licensed Materials - Property of ExampleCo\n" +
    "ExampleCo Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n" +
    "(c ) Copyright ExampleCo Corp. 1998,2002.  All Rights Reserved.\n" +
    "US Government Users Restricted Rights -\n"+
    "Use, duplication or disclosure restricted by GSA ADP Schedule\n"+
    "Contract with ExampleCo Corporation";         
}
