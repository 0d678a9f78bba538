/*
 * Checked exception for data that was not found. The no-argument constructor also writes a debug
 * entry to a logger named after this class; the message constructor logs nothing.
 */
package com.ibm.mm.icmrm;

import com.ibm.mm.icmrm.util.ICMRMCategory;

import org.apache.log4j.Category;

public class RMDataNotFoundException extends Exception {

  // Copyright notice
  static final String copyright =
    "Licensed Materials-Property of IBM \n" +
    "IBM Content Manager for Multiplatforms V8.1  (program number 5724-B19) \n" +
    "(c ) Copyright IBM Corp. 1994, 2002. All Rights Reserved. \n" +
    "US Government Users Restricted Rights - \n" +
    "Use, duplication or disclosure restricted by GSA ADP Schedule \n" +
    "Contract with IBM Corporation\n";


  private static final ICMRMCategory log = (ICMRMCategory)ICMRMCategory.getInstance(RMDataNotFoundException.class.getName());
   
public RMDataNotFoundException() {
        // Passes this exception as the log4j throwable argument, so the debug entry carries its
        // stack trace.
        super();
        ((Category) log).debug("RMDataNotFoundException: ",this);
}
	
public RMDataNotFoundException(String s) {
        super(s);
}
     
}
