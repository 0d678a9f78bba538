/*
 * Holds a revision label and a modification time and renders them as "revision:time". The
 * no-argument form stamps the current time with the built-in REVISION label; the two-argument form
 * takes both values as given.
 */
package com.ibm.gcs.component;

import java.util.Date;

public class Version {
    
  public Version() {
    revision = REVISION;
    modTime = new Date();
  }
  
  public Version (String _revision, Date _modTime) {
    revision = _revision;
    modTime = _modTime;
  }
  
  public String getRevision() {
    return revision;
  }
  
  /**
   * A Version built with a null Date makes this method, and so toString, throw
   * NullPointerException.
   */
  public String getModTime() {
    return modTime.toString();
  }

  public String toString() {
    return new StringBuffer().append(revision).append(":").append(getModTime()).toString();
  }
  
  private String revision = "12.04.2000";
  private Date   modTime  = null;
  private static final String REVISION = "BETA2";
  
  private static final String copyright =
    "Licensed Materials - Property of ExampleCo\n" +
    "ExampleCo Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n" +
    "(c ) Copyright ExampleCo Corp. 1998,2002.  All Rights Reserved.\n" +
    "US Government Users Restricted Rights -\n"+
    "Use, duplication or disclosure restricted by GSA ADP Schedule\n"+
    "Contract with ExampleCo Corporation";
}
