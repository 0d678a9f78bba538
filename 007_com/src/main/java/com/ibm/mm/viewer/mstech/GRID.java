package com.ibm.mm.viewer.mstech;

public class GRID
{
  /** Collection of Graphic Character Global Identifiers (GCGID)*/
  int nGCSGID;
  /** Code Page Global ID */
  int nCPGID;
  /** Font Global ID */
  int nFGID;
  /** Width of the font bounding box, top to bottom */
  int nFontWidth;
  /** Height of the font bounding box, left to right */
  int nFontHeight;

  /**
   * Java already zeroes int fields; these assignments only make the starting values explicit.
   */
  public GRID()
  {
    nGCSGID = 0;
    nCPGID = 0;
    nFGID = 0;
    nFontWidth = 0;
    nFontHeight = 0;
  }
}
