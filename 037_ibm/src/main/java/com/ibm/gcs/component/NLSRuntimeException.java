package com.ibm.gcs.component;

/**
 * Use this class to create a runtime exception with a localized string message.
 */
public class NLSRuntimeException extends RuntimeException {
  
  /**
   * Default constructor. Message would be null. 
   */
  public NLSRuntimeException() {
    super();
  }
  
  /**
   * @param key  the key for the localized message in the properties file.
   */
  public NLSRuntimeException(String key) {
    super(NLSException.localize(key));
  }
  
  /**
   * @param key  the key for the localized message in the properties file.
   * @param args  an array of arguments to fill the placeholders in the message.
   */
  public NLSRuntimeException(String key, Object[] args) {
    super(NLSException.localize(key, args));
  }
  
  private static final String copyright = 
    "Licensed Materials - Property of ExampleCo\n" +
    "ExampleCo Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n" +
    "(c ) Copyright ExampleCo Corp. 1998,2002.  All Rights Reserved.\n" +
    "US Government Users Restricted Rights -\n"+
    "Use, duplication or disclosure restricted by GSA ADP Schedule\n"+
    "Contract with ExampleCo Corporation";
}
