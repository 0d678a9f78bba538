/*
 * Unchecked exception whose message is localized text looked up by key through
 * NLSRuntimeException, taking zero, one or two format arguments.
 */
package com.ibm.gcs.component;

/**
 * Indicates that a resource has run out.
 */
public class OutOfResourceException extends NLSRuntimeException {
  public OutOfResourceException(String key) { 
    super(key);
  }
  
  public OutOfResourceException(String key, Object singleArg) {
    // An Object[] passed as the single argument is used as the whole argument list, so ("k", new
    // Object[]{a, b}) formats like two arguments, not one.
    super(key, (singleArg instanceof Object[]) == true ? //is this an array?
            (Object[])singleArg : new Object[]{ singleArg });
  }
  
  public OutOfResourceException(String key, Object firstArg, Object secondArg) {
    super(key, new Object[]{ firstArg, secondArg });
  }
  private static final String copyright = 
    "Licensed Materials - Property of ExampleCo\n" +
    "ExampleCo Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n" +
    "(c ) Copyright ExampleCo Corp. 1998,2002.  All Rights Reserved.\n" +
    "US Government Users Restricted Rights -\n"+
    "Use, duplication or disclosure restricted by GSA ADP Schedule\n"+
    "Contract with ExampleCo Corporation";
}
