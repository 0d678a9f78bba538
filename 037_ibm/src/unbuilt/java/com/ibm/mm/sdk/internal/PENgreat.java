/*
 * Holds three short fields, each -1 unless passed to the constructor.
 */
package com.ibm.mm.sdk.internal;

class PENgreat {

  public short l = -1;
  public short c = -1;
  public short r = -1;

  PENgreat() {
  }

  PENgreat(short l_, short c_, short r_) {
    l = l_;
    c = c_;
    r = r_;
  }

}
