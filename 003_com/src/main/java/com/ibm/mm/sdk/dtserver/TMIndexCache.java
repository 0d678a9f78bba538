package com.ibm.mm.sdk.dtserver;

/**
 * Holds cache item for text search index
 */
class TMIndexCache
{
  String name;
  String type;

  /**
   * Neither i nor t may be null; new String throws on null.
   */
  TMIndexCache(String i, String t)
  {
    name = new String(i);
    type = new String(t);
  }
}
