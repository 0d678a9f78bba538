package com.ibm.mm.sdk.dtserver;

/**
 * Holds cache item for fs catalog
 */
class QBCatalogCache
{
  String name;
  boolean opened = false;
  int fcount = -1;

  QBFeatureCache[] feature;

  /**
   * c must not be null; new String throws on null.
   */
  QBCatalogCache(String c)
  {
    name = new String(c);
  }
}
