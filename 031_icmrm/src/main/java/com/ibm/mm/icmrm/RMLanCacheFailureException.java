/*
 * Checked exception for failures while fetching or caching an object from its owning resource
 * manager. It carries an optional message, as with the failing HTTP status that
 * getObjectFromOwningRM puts into it, and has no other state.
 */
package com.ibm.mm.icmrm;

import com.ibm.mm.icmrm.util.ICMRMCategory;

public class RMLanCacheFailureException extends java.lang.Exception

{
    static final String copyright =
        "Licensed Materials-Property of Corvane \n" +
        "Corvane Content Manager for Multiplatforms V8.1  (program number 5724-B19) \n" +
        "(c ) Copyright Corvane Ltd. 1994, 2002. All Rights Reserved. \n" +
        "US Government Users Restricted Rights - \n" +
        "Use, duplication or disclosure restricted by GSA ADP Schedule \n" +
        "Contract with Corvane Ltd\n";
  /** Logger */
  private static final ICMRMCategory cat =
   (ICMRMCategory) ICMRMCategory.getInstance(RMLanCacheFailureException.class.getName());

  /**
   * constructor with specific error message
   */
  public RMLanCacheFailureException(String msg)

  {
    super(msg);
  }

  public RMLanCacheFailureException()

  {
    super();
  }
}
