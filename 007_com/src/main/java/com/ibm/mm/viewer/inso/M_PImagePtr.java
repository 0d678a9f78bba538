package com.ibm.mm.viewer.inso;

/**
 * Simple object holding basic image parameters.
 *  
 */
public class M_PImagePtr
{
  /**
   * All fields stay zero until assigned.
   */
  public int sx           = 0;

  public int sy           = 0;

  public int colorsTotal  = 0;

  public int interlace    = 0;

  public int transparent  = 0;
}
