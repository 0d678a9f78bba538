/*
 * Holds one image search: query string, selected database, catalog and feature indexes (defaulting
 * to -1), options, and database and catalog names.
 */
package com.ibm.mm.sdk.dtserver;

import com.ibm.mm.sdk.dtcommon.DTOptQBIC;

/**
 * Holds cache item for fs search
 */
class QbicCache
{
  String qstr;
  int database = -1;
  int catalog = -1;
  int feature = -1;
  DTOptQBIC opts;

  String dbName;
  String catName;

  QbicCache(String qs, int d, int c, int f,
             DTOptQBIC o, String dn, String cn)
  {
    qstr = new String(qs);
    database = d;
    catalog = c;
    feature = f;
    opts = o;

    dbName = new String(dn);
    catName = new String(cn);
  }
}
