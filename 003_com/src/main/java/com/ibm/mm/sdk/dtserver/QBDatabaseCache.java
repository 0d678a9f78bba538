package com.ibm.mm.sdk.dtserver;

/**
 * Holds cache item for fs database
 */
class QBDatabaseCache
{
  String name;
  int ccount = -1;
  QBCatalogCache[] catalog;

  /**
   * d must not be null; new String throws on null.
   */
  QBDatabaseCache(String d)
  {
    name = new String(d);
  }
}
