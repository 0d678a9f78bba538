/*
 * Checked exception for reporting a failed replication, with an optional message; it adds no
 * fields or behaviour beyond Exception's own.
 */
package com.ibm.mm.icmrm.process;

import com.ibm.mm.icmrm.util.ICMRMCategory;

public class RMReplicateFailureException extends Exception 
{

  static final String copyright = 
        "Licensed Materials-Property of IBM \n" +
        "IBM Content Manager for Multiplatforms V8.1  (program number 5724-B19) \n" +
        "(c ) Copyright IBM Corp. 1994, 2002. All Rights Reserved. \n" +
        "US Government Users Restricted Rights - \n" + 
        "Use, duplication or disclosure restricted by GSA ADP Schedule \n" +
        "Contract with IBM Corporation\n";


  private static final ICMRMCategory cat = (ICMRMCategory) 
          ICMRMCategory.getInstance(RMReplicateFailureException.class.getName());
  
	public RMReplicateFailureException ()
  { 
    super(); 
  }

	/**
	 * The message is handed to Exception and is returned by getMessage.
	 */
	public RMReplicateFailureException (String s)
  { 
	  super(s); 
	}
}
