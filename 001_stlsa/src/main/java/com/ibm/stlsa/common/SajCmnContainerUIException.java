/*
 * An exception for container errors that passes a message number and a description up to
 * SajCmnUIException. It adds no state of its own beyond a static notice string.
 */
package com.ibm.stlsa.common;

public class SajCmnContainerUIException extends SajCmnUIException {
   private static final String copyright =
   "Acme Enterprise Information Portal for Multiplatforms V6.1  (program number 5648-D03)\n(c ) Copyright Acme Corp. 1998, 1999.\nAcme Content Manager for Multiplatforms V6.1  (program number 5648-D04)\n(c ) Copyright Acme Corp. 1994, 1999.\n\nLicensed Materials - Property of Acme\nAll Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Acme Corporation";

   /**
    * Static, so the notice can be read without creating an exception.
    */
   public static String IBM_Copyright()
   { return copyright; }


   /**
    * numbr and desc are forwarded unchanged, matching the code-then-text order of the
    * SajCmnErrorConstants arrays.
    */
   public SajCmnContainerUIException(String numbr, String desc) {
   	  super(numbr, desc);
   }
}
