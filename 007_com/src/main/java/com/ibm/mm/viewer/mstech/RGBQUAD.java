package com.ibm.mm.viewer.mstech;

// one entry of a color map table

public class RGBQUAD
{
  /**
   * Fields run blue, green, red, reserved. There is no constructor, so all start at zero.
   */
  byte rgbBlue;
  byte rgbGreen;
  byte rgbRed;
  byte rgbReserved;
}
