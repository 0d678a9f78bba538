/*
 * Wraps one int handle value with a getter and setter. A new object holds 0 until setHandle is
 * called, and nothing checks the value.
 */
package com.ibm.mm.icmrm.tivoli;

public final class DMAeJAdsm_dsmHandle {
    static final
    String copyright =
	"Licensed Materials-Property of IBM \n" +
	"IBM Content Manager for Multiplatforms V8.1  (program number 5724-B19) \n" +
	"(c ) Copyright IBM Corp. 1994, 2002. All Rights Reserved. \n" +
	"US Government Users Restricted Rights - \n" +
	"Use, duplication or disclosure restricted by GSA ADP Schedule \n" +
	"Contract with IBM Corporation\n";
 
   private int handle;
   public void setHandle(int i_) { handle = i_; }
   public int  getHandle()       { return handle; }

} // End of class dsmHandle
