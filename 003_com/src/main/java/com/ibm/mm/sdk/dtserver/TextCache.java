package com.ibm.mm.sdk.dtserver;

import com.ibm.mm.sdk.dtcommon.DTOptText;

import java.util.Vector;

/**
 * Holds cache item for text search
 */
class TextCache
{
  String qstr;
  Vector cond;
  DTOptText opts;

  /**
   * qs must not be null. c and o are kept as references, not copied.
   */
  TextCache(String qs, Vector c, DTOptText o)
  {
    qstr = new String(qs);
    cond = c;
    opts = o;
  }
}
