package com.ibm.mm.sdk.dtserver;

import com.ibm.mm.sdk.dtcommon.DTOptParm;

import java.util.Vector;

/**
 * Holds cache item for parametric search
 */
class ParmCache
{
  String qstr;
  Vector cond;
  DTOptParm opts;

  /**
   * qs must not be null. c and o are kept as references, not copied.
   */
  ParmCache(String qs, Vector c, DTOptParm o)
  {
    qstr = new String(qs);
    cond = c;
    opts = o;
  }
}
