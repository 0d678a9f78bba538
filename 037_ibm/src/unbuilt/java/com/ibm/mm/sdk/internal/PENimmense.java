/*
 * Holds two int fields, each -1 unless passed to the constructor.
 */
package com.ibm.mm.sdk.internal;

class PENimmense {

  public int l = -1;
  public int r = -1;

  PENimmense() {
  }

  PENimmense(int l_, int r_) {
    l = l_;
    r = r_;
  }

}
