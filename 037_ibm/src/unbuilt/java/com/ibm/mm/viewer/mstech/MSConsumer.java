/*
 * Turns page pixel data into a BufferedImage by two routes. The Page constructor converts a
 * decoded Page buffer at once, by color depth, optionally inverting its palette. In the other
 * route the instance is an AWT ImageConsumer that collects dimensions, a color model and pixel
 * rows from a producer. isDataDone gates getBufferedImage, which returns null until the image is
 * complete. getDimensions switches the consumer to record only width and height.
 */
package com.ibm.mm.viewer.mstech;

import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.DirectColorModel;
import java.awt.image.ImageConsumer;
import java.awt.image.IndexColorModel;
import java.util.Arrays;
import java.util.Hashtable;

public class MSConsumer implements ImageConsumer
{
  public int        m_Width, m_Height;
  int               m_data[];
  byte              m_UncompData[];
  ColorModel        m_ColorModel;
  BufferedImage     m_BufImage;
  boolean           isDataDone;
  private boolean   m_isIOCA;
  Page              m_Page;
  IndexColorModel   m_ICM;
  boolean           m_isInverted;
  boolean           m_isTif;
  byte              r[], g[], b[];

  /**
   * The Page constructor swallows any exception yet still marks the data as done, so a failed
   * conversion can leave getBufferedImage returning a partial image or null.
   */
  public MSConsumer( Object page, boolean isInverted, boolean isTif )
  {
    this.m_Page     = (Page) page;
    m_ICM           = m_Page.ICM;
    m_Width         = m_Page.ImageWidth;
    m_Height        = m_Page.ImageHeight;
    m_isInverted    = isInverted;
    m_isTif         = isTif;

    try
    {
      switch ( m_Page.ColorDepth )
      {
        case 1    :   m_BufImage = new BufferedImage( m_Width, m_Height,
                             BufferedImage.TYPE_BYTE_BINARY, m_ICM );
                      break;
        // An inverted 4-bit palette has each of its 16 color components bit-complemented, so 0x00
        // becomes 0xff.
        case 4    :   if( m_isInverted )
                      {
                        r = new byte[16];
                        m_ICM.getReds( r );
                        g = new byte[16];
                        m_ICM.getGreens( g );
                        b = new byte[16];
                        m_ICM.getBlues( b );

                        for( int i = 0; i < 16; i++ )
                        {
                          r[i] = (byte)(~r[i]);
                          g[i] = (byte)(~g[i]);
                          b[i] = (byte)(~b[i]);
                        }

                        m_ICM = new IndexColorModel( 4, 16, r, g, b );
                      }

                      m_BufImage = new BufferedImage( m_Width, m_Height, BufferedImage.TYPE_BYTE_INDEXED, m_ICM );
                      break;
        case 8    :   if( m_isInverted )
                      {
                        r = new byte[256];
                        m_ICM.getReds( r );
                        g = new byte[256];
                        m_ICM.getGreens( g );
                        b = new byte[256];
                        m_ICM.getBlues( b );

                        for( int i = 0; i < 256; i++ )
                        {
                          // Subtracting from 255 mirrors each 8-bit component: 30 becomes 225.
                          r[i] = (byte)((255 - (r[i]&0xff))&0xff);
                          g[i] = (byte)((255 - (g[i]&0xff))&0xff);
                          b[i] = (byte)((255 - (b[i]&0xff))&0xff);
                        }

                        m_ICM = new IndexColorModel( 8, 256, r, g, b );
                      }

                      m_BufImage = new BufferedImage( m_Width, m_Height, BufferedImage.TYPE_BYTE_INDEXED, m_ICM );
                      break;

      }

      if( m_Page.ColorDepth == 4 )
      {
        // unpack two 4-bit pixels per byte into one byte per pixel
        byte[] imgBuffer = new byte[ m_Width * m_Height ];
        try
        {
          int ll = 0;

          for( int kk = 0; kk < m_Height; kk++ )
          {
            for( int l = 0; l < (m_Width+1)/2; l++ )
            {
              imgBuffer[ kk * m_Width + l * 2] = (byte)( (m_Page.ImageBuffer[ l+ kk * ((m_Width + 1)/2 + ll)] & 0xf0) >> 4);

              if( ! ( l == (m_Width + 1)/2 - 1  && m_Width % 2  != 0 ))
                imgBuffer[ 2*l + 1 + kk * m_Width] = (byte)(m_Page.ImageBuffer[ l + kk * ((m_Width + 1)/2 + ll)] & 0x0f);
            }
          }
        }
        catch( ArrayIndexOutOfBoundsException ex )
        {
        }

        m_BufImage.getRaster().setDataElements( 0, 0, m_Width, m_Height, imgBuffer );

        // Redrawing into an indexed image with the default palette converts the 4-bit palette
        // colors to that palette.
        BufferedImage tempImage = new BufferedImage( m_Width, m_Height, BufferedImage.TYPE_BYTE_INDEXED );
        tempImage.getGraphics().drawImage( m_BufImage, 0, 0, null );
        m_BufImage = tempImage;
      }
      else
      {
        m_BufImage.getRaster().setDataElements( 0, 0, m_Width, m_Height, m_Page.ImageBuffer );

        // Only a non-inverted page is redrawn into the default palette; an inverted page keeps the
        // inverted palette built above.
        if( m_isInverted == false )
        {
          BufferedImage tempImage = new BufferedImage( m_Width, m_Height, BufferedImage.TYPE_BYTE_INDEXED );
          tempImage.getGraphics().drawImage( m_BufImage, 0, 0, null );
          m_BufImage = tempImage;
        }
      }
    }
    catch( Exception ex )
    {
    }

    isDataDone = true;
  }

  public MSConsumer( )
  {
  }

  public MSConsumer( boolean isIOCA )
  {
    this.m_isIOCA = isIOCA;
  }

  boolean m_isOnlyForDimensions;

  public void getDimensions()
  {
    m_isOnlyForDimensions = true;
  }

  /**
   * Dimensions and color model can arrive in either order; whichever comes second creates the
   * image, as an RGB image for a DirectColorModel and otherwise an indexed image with the
   * producer's palette.
   */
  public void setDimensions( int _width, int _height )
  {
    this.m_Width = _width;
    this.m_Height = _height;

    if( m_isOnlyForDimensions )
    {
      isDataDone = true;
    }
    else if( m_ColorModel != null && m_BufImage == null )
    {
      if( m_ColorModel instanceof DirectColorModel )
      {
        m_BufImage = new BufferedImage( m_Width, m_Height, BufferedImage.TYPE_INT_RGB );
      }
      else
      {
        m_BufImage = new BufferedImage( m_Width, m_Height, BufferedImage.TYPE_BYTE_INDEXED, (IndexColorModel) m_ColorModel );
      }
    }
  }

  /**
   * The cast to IndexColorModel assumes any color model that is not direct is indexed.
   */
  public void setColorModel( ColorModel _ColorModel )
  {
        if( m_isOnlyForDimensions )
    {
      return;
    }

    this.m_ColorModel = _ColorModel;

    if( m_Width > 0 && m_BufImage == null )
    {
      if( m_ColorModel instanceof DirectColorModel )
      {
        m_BufImage = new BufferedImage( m_Width, m_Height, BufferedImage.TYPE_INT_RGB );
      }
      else
      {
        m_BufImage = new BufferedImage( m_Width, m_Height, BufferedImage.TYPE_BYTE_INDEXED, (IndexColorModel) m_ColorModel );
      }
    }
  }

  public void setHints( int flags )
  {
  }

  public void setProperties( Hashtable props )
  {
  }

  public void imageComplete( int status )
  {
  }

  public void setPixels( int x, int y, int w, int h,
    ColorModel model, byte pixels[], int off, int scansize )
  {
        if( m_isOnlyForDimensions )
    {
      return;
    }

    // Rows are copied one by one with stride scansize into the raster, so the data must already be
    // indices for the image's palette.
    for( int j = 0; j < h; j++ )
      m_BufImage.getRaster().setDataElements( x, y + j, w, 1, Arrays.copyOfRange( pixels, off + j * scansize, off + j * scansize + w ) );

    // Completion is detected from the last row delivered: with rows sent one at a time, the final
    // call has y = H-1 and h = 1, so (H-1)W + W = W*H. Other delivery patterns may never match.
    if( y * w + w * h == m_Width * m_Height )
    {
      isDataDone = true;
    }
  }

  public void setPixels( int x, int y, int w, int h,
    ColorModel model, int pixels[], int off, int scansize )
  {
        if( m_isOnlyForDimensions )
    {
      return;
    }

    // setRGB converts each int pixel through the image's own color model.
    m_BufImage.setRGB( x, y, w, h, pixels, off, scansize );

    if( y * w + w * h == m_Width * m_Height )
    {
      isDataDone = true;
    }
  }

  public BufferedImage getBufferedImage()
  {
    if( isDataDone )
    {
      return m_BufImage;
    }
    else
    {
      return null;
    }
  }
}
