/*
 * Declares a shared interface whose only member is a legal notice string.
 */
package com.ibm.stlsa.common;

public interface SajCmnConstants
{
   /**
    * Interface fields are implicitly public, static and final, so every implementing class
    * inherits this constant under its simple name.
    */
   static final String copyright =
   "IBM Enterprise Information Portal for Multiplatforms V6.1  (program number 5648-D03)\n" +
   "(c ) Copyright IBM Corp. 1998, 1999.\n" +
   "IBM Content Manager for Multiplatforms V6.1  (program number 5648-D04)\n" +
   "(c ) Copyright IBM Corp. 1994, 1999.\n" +
   "\n" +
   "Licensed Materials - Property of IBM\n" +
   "All Rights Reserved.\n" +
   "US Government Users Restricted Rights -\n" +
   "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
   "Contract with IBM Corporation";
}
