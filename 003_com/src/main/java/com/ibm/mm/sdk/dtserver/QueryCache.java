package com.ibm.mm.sdk.dtserver;

import com.ibm.mm.sdk.common.DKCombinedQuery;
import com.ibm.mm.sdk.common.DKNVPair;

/**
 * Holds a cache item for search. One of the data cache is saved on this cache.
 */
class QueryCache
{
  /**
   * Package code fills these fields directly, since the class has no constructor.
   */
  int cid = -1; // cache id
  String qname; // query name
  Object data;

  DKCombinedQuery cq;
  DKNVPair[] parms;

  short qtype; // query type

  // for data cache
  ParmCache parm;
  /**
   * The class comment says one of these three data caches is set for each query.
   */
  TextCache text;
  QbicCache qbic;
}
