/*
 * Holds two fixed-size public arrays: two ints and nine chars.
 */
package com.ibm.mm.sdk.internal;

class PENbyteblock {

  public int[] RL = new int[2];
  public char[] BSTR = new char[9];

  PENbyteblock() {
  }

}
