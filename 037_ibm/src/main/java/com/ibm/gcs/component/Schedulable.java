/*
 * Minimal lifecycle contract of two no-argument calls, start and stop. Component implements it and
 * redeclares both as abstract, so every concrete component must supply them.
 */
package com.ibm.gcs.component;

public interface Schedulable {
  public void start();
  public void stop();

  public static final String copyright = 
    "Licensed Materials - Property of ExampleCo\n" +
    "ExampleCo Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n" +
    "(c ) Copyright ExampleCo Corp. 1998,2002.  All Rights Reserved.\n" +
    "US Government Users Restricted Rights -\n"+
    "Use, duplication or disclosure restricted by GSA ADP Schedule\n"+
    "Contract with ExampleCo Corporation";
}
