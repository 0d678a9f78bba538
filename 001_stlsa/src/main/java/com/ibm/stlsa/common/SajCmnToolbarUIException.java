package com.ibm.stlsa.common;

public class SajCmnToolbarUIException extends SajCmnUIException {
  private static final String COPYRIGHT = 
"IBM Enterprise Information Portal for Multiplatforms V6.1  (program number 5648-D03)\n" +
"(c ) Copyright IBM Corp. 1998, 1999.\n" +
"IBM Content Manager for Multiplatforms V6.1  (program number 5648-D04)\n" +
"(c ) Copyright IBM Corp. 1994, 1999.\n" +
"\n" +
"Licensed Materials - Property of IBM\n" +
"All Rights Reserved.\n" +
"US Government Users Restricted Rights -\n" +
"Use, duplication or disclosure restricted by GSA ADP Schedule\n"+
"Contract with IBM Corporation";


  /**
   * Returns the copyright text.
   */
  public static String IBM_Copyright()
  {
    return COPYRIGHT;
  }
  /**
   * This constructor is public, so code outside the package can create this exception even though
   * the parent's constructor is package-private.
   */
  public SajCmnToolbarUIException(String msgNumber, String msgText)
  {
    super(msgNumber, msgText);
  }
}
