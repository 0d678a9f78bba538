/*
 * Wraps one public int field, -1 unless passed to the constructor.
 */
package com.ibm.mm.sdk.internal;

class PENintclass {

  public int i = -1;

  PENintclass() {
  }

  PENintclass(int _i) {
    i = _i;
  }

}
