/*
 * Wraps one public float array that stays null until a caller assigns it.
 */
package com.ibm.mm.viewer.mstech;

public class FloatMemBuffer
{
  public float [] floatBuffer = null;

  public FloatMemBuffer()
  {
  }
}
