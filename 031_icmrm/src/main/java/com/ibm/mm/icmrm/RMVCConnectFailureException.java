/*
 * Checked exception carrying nothing beyond an optional message; because it extends Exception,
 * callers must catch or declare it.
 */
package com.ibm.mm.icmrm;

//==========================================================================
public class RMVCConnectFailureException
   extends Exception
{

  /**
   * Package-private, so only classes in com.ibm.mm.icmrm can read this constant.
   */
  static final String copyright =
    "Licensed Materials-Property of IBM \n"
  + "IBM Content Manager for Multiplatforms V8.1  (program number 5724-B19) \n"
  + "(c ) Copyright IBM Corp. 1994, 2002. All Rights Reserved. \n"
  + "US Government Users Restricted Rights - \n"
  + "Use, duplication or disclosure restricted by GSA ADP Schedule \n"
  + "Contract with IBM Corporation\n";

  public RMVCConnectFailureException()
  {
    super();
  }

  public RMVCConnectFailureException( String s )
  {
    super(s);
  }
}
