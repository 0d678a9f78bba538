/*
 * Wraps one public int field, -1 unless passed to the constructor.
 */
package com.ibm.mm.sdk.internal;

class PENlongclass {

  public int l = -1;

  PENlongclass() {
  }

  PENlongclass(int _l) {
    l = _l;
  }

}
