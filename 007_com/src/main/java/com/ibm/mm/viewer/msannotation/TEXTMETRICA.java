package com.ibm.mm.viewer.msannotation;

// metrics of a font

public class TEXTMETRICA
{
  public long tmHeight;
}
