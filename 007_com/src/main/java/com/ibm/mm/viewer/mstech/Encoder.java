package com.ibm.mm.viewer.mstech;

import java.awt.image.BufferedImage;
import java.io.OutputStream;

/*******************
  Class name: Encoder

  Description:	 Abstract class to provide orientation of encoders 
				 such as TIFFEncoder or such.
 ********************/

public abstract class Encoder
{

  // For image encoding.
  IFDBLOCK m_IFDBlock = null;
  OutputStream m_OutputStream = null;
  BufferedImage m_bi = null;

  /**
   * Each constructor sets one source and leaves the other null, so encode must work from whichever
   * one is set.
   */
  public Encoder(IFDBLOCK IFD, OutputStream out)
  {
    m_IFDBlock = IFD;
    m_OutputStream = out;
  }

  public Encoder(BufferedImage bi, OutputStream out)
  {
    m_bi = bi;
    m_OutputStream = out;
  }

  public abstract boolean encode();

} /* End of class Encoder ***/
