/*
 * Abstract serializable extension of dkAbstractXDO that declares search, substring and edit
 * operations on its content. Each operation here has a default body: the edit methods return this
 * unchanged, indexOf returns 0 and subString returns an empty string.
 */
package com.ibm.mm.sdk.common;

public abstract class dkBlob extends dkAbstractXDO implements java.io.Serializable
{
  protected dkBlob()
  {
  }

  protected dkBlob(dkBlob extDO)
  {
    // Delegates to the dkAbstractXDO constructor that takes another object.
    super(extDO);
  }

  public dkBlob concatReplace(dkBlob b)
    throws DKException, Exception
  {
    return this;
  }

  public dkBlob concatReplace(byte b[])
    throws DKException, Exception
  {
    return this;
  }

  public int indexOf(String st, int fromIndex)
    throws DKException, Exception
  {
    return 0;
  }

  public int indexOf(dkBlob st, int fromIndex)
    throws DKException, Exception
  {
    return 0;
  }

  public String subString(int beginIndex, int endIndex)
    throws DKException, Exception
  {
    return "";
  }

  public dkBlob remove(int start, int end)
    throws DKException, Exception
  {
    return this;
  }

  public dkBlob insert(String s, int offset)
    throws DKException, Exception
  {
    return this;
  }

  public dkBlob insert(dkBlob f, int offset)
    throws DKException, Exception
  {
    return this;
  }
}
