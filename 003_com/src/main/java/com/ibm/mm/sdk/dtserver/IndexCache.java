package com.ibm.mm.sdk.dtserver;

/**
  * Holds cache item for database index
  */
class IndexCache
{
  String name;
  /**
   * Starts at -1, which no array length can equal.
   */
  int acount = -1;
  AttrCache[] attr;

  /**
   * nm must not be null; new String throws on null.
   */
  IndexCache(String nm)
  {
    name = new String(nm);
  }
}
