/*
 * Checked exception that writes itself to the error log as soon as it is constructed, so an
 * instance is logged even if it is never thrown or caught.
 */
package com.ibm.mm.icmrm;

import com.ibm.mm.icmrm.util.ICMRMCategory;

//==========================================================================
public class RMVolumeNotFoundException
    extends Exception
{

   static final String copyright =
     "Licensed Materials-Property of IBM \n"
   + "IBM Content Manager for Multiplatforms V8.1  (program number 5724-B19) \n"
   + "(c ) Copyright IBM Corp. 1994, 2002. All Rights Reserved. \n"
   + "US Government Users Restricted Rights - \n"
   + "Use, duplication or disclosure restricted by GSA ADP Schedule \n"
   + "Contract with IBM Corporation\n";

   /**
    * One static logger, named after this class, is shared by every instance.
    */
   private static final ICMRMCategory log = (ICMRMCategory)ICMRMCategory.getInstance(RMVolumeNotFoundException.class.getName());

/* the default constructor */


public RMVolumeNotFoundException()
  {
    super();
   // With no message given, a single space is logged; passing this records the stack trace
   // Exception's constructor has already filled in.
   log.error(" ", this);
  }

  public RMVolumeNotFoundException(String s)
  {
    super(s);
   // Logs after super(s) so the logged exception already carries the message s.
   log.error(s, this);
  }
}
