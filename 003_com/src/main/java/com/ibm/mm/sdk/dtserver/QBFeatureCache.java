package com.ibm.mm.sdk.dtserver;

/**
 * Holds cache item for fs feature
 */
class QBFeatureCache
{
  String name;

  /**
   * f must not be null; new String throws on null.
   */
  QBFeatureCache(String f)
  {
    name = new String(f);
  }
}
