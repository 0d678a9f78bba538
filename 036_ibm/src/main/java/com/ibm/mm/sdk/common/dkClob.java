/*
 * Defines character-large-object operations as no-ops. The editing methods hand back this same
 * object with its content unchanged, searches report 0, and substring extraction yields an empty
 * string, leaving real behavior to subclasses.
 */
package com.ibm.mm.sdk.common;

/**
 *  Abstract character large object; the default operations return this
 *  object or empty values.
 */

public abstract class dkClob extends dkAbstractXDO implements java.io.Serializable
{
  public dkClob concatReplace(dkClob xdo)
    throws DKException, Exception
  {
    return this;
  }

  public dkClob concatReplace(byte [] xdo)
    throws DKException, Exception
  {
    return this;
  }

  public int indexOf(String what, int from)
    throws DKException, Exception
  {
    // Returns 0 for any arguments, including null or an out-of-range starting position.
    return 0;
  }

  public int indexOf(dkClob what, int from)
    throws DKException, Exception
  {
    return 0;
  }

  public String subString(int from, int to)
    throws DKException, Exception
  {
    return "";
  }

  public dkClob remove(int from, int to)
    throws DKException, Exception
  {
    return this;
  }

  public dkClob insert(String what, int to)
    throws DKException, Exception
  {
    return this;
  }

  public dkClob insert(dkClob what, int to)
    throws DKException, Exception
  {
    return this;
  }
  ////////////////////////////////////////////////////////////////////////
  protected dkClob()
  {
  }

  /**
   * Chains to the dkAbstractXDO copy constructor, which copies no state from x.
   */
  protected dkClob(dkClob x) {super(x);}

   private static final String copyright =
"\n\nLicensed Materials - Property of Example Corp\n"
+ "Example Corp DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"
+ "(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\n"
+ "US Government Users Restricted Rights - Use, duplication or\n"
+ "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

}
