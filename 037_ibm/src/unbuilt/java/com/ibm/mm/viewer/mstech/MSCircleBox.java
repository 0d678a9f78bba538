/*
 * Holds a rectangle, filled rectangle or ellipse annotation and draws it onto a page image. SetAll
 * loads the document-space corners, stroke width and colors from an ANNOTATIONVALUES record.
 * SetAnnWndPos converts the corners to window coordinates for a given origin and zoom. Draw scales
 * and rotates the corners to image space and paints the shape according to m_nType. An opaque
 * shape is painted directly on the target graphics. A transparent one is painted on a white
 * offscreen image that MERGE.MergeTransANN combines with the target.
 */
package com.ibm.mm.viewer.mstech;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.Vector;

public class MSCircleBox extends MSAnnotation
{
   public Rectangle getRectangle()
   {
    	   return rect;
   }
   public int getBorderColor()       { return m_nColor     ;}
   public int getFillColor()         { return m_nFillColor ;}
   public boolean isTransparent()    { return m_bTransparent; }

   public Font getFont()             { return null; }
   public Vector getPenPoints()    { return null; }

   public String getText()           { return null; }
   public int getAngle()             { return 0; }
   public int getBorderWidth()       { return m_nWidth; }

   /**
    * Returns 0 in all cases; the record must carry an object name of at least four characters,
    * since the fourth character becomes the annotation number.
    */
   public long SetAll( ANNOTATIONVALUES annotationValues)
   {
      int dxPos;
      int dyPos;
      int nColor;

      m_bTransparent  = annotationValues.bTransparent  ;

      m_nDocStartXPos = annotationValues.nXStartDocPos ;
      m_nDocStartYPos = annotationValues.nYStartDocPos ;
      m_nDocEndXPos   = annotationValues.nXEndDocPos   ;
      m_nDocEndYPos   = annotationValues.nYEndDocPos   ;
      
	  // Width and height are taken as absolute differences before the start point is moved, so the
	  // rectangle has the right size whichever corner came first.
	  dxPos = java.lang.Math.abs( (int) (m_nDocStartXPos -m_nDocEndXPos) );
      dyPos = java.lang.Math.abs( (int) (m_nDocStartYPos -m_nDocEndYPos) );
	  // Only the start corner is moved to the smaller coordinate; the end fields keep their stored
	  // values.
	  if ( m_nDocStartXPos > m_nDocEndXPos )
	     m_nDocStartXPos = m_nDocEndXPos;
	  if ( m_nDocStartYPos > m_nDocEndYPos )
	     m_nDocStartYPos = m_nDocEndYPos;
      
      rect  =  new Rectangle( 	(int) m_nDocStartXPos,
              					(int) m_nDocStartYPos,
                                dxPos,
                                dyPos
                            );
      
      m_nWidth        = (int)(annotationValues.fWidth);

      // swap the red and blue components
      nColor          = annotationValues.nBorderColor;
      // The red and blue bytes trade places while alpha and green stay: 0x00112233 becomes
      // 0x00332211.
      m_nColor        = (nColor & 0xff000000) | (nColor & 0xff0000) >> 16 | (nColor & 0xff00) | (nColor & 0xff) << 16;

      nColor          = annotationValues.nFillColor;
      m_nFillColor    = (nColor & 0xff000000) | (nColor & 0xff0000) >> 16 | (nColor & 0xff00) | (nColor & 0xff) << 16;

      m_nTotAnnotations = annotationValues.nTotAnnotations;
      m_nPageNo       = annotationValues.nPageNo;
      m_pchObjectName = annotationValues.pchObjectName;
      m_nCurAnnNum    = ( (int) m_pchObjectName[3] );

      return 0L;
   }

   public void SetAnnWndPos( float    originXPos,
                             float    originYPos,
                             float    lOriginXPos,
                             float    lOriginYPos,
                             int       nActualXPos,
                             int       nActualYPos,
                             boolean   bShowLandscape,
                             float    fZoomFactor
                           )
   {
	  float            fCurZoomFactor;

      m_fZoomFactor = fZoomFactor;
      m_nOriginX    = (int) originXPos;
      m_nOriginY    = (int) originYPos;

      fCurZoomFactor = fZoomFactor;

      // Each window coordinate is (document position minus origin) times zoom, rounded by adding
      // 0.5 and truncating: position 100, origin 20 and zoom 1.5 give 120.5, which truncates to
      // 120.
      m_nAnnWndStartXPos = (int) ( ( (double) ( (m_nDocStartXPos  - originXPos) * fCurZoomFactor) ) +0.5);
      m_nAnnWndStartYPos = (int) ( ( (double) ( (m_nDocStartYPos  - originYPos) * fCurZoomFactor) ) +0.5);
      m_nAnnWndEndXPos   = (int) ( ( (double) ( (m_nDocEndXPos - originXPos) * fCurZoomFactor) ) +0.5);
      m_nAnnWndEndYPos   = (int) ( ( (double) ( (m_nDocEndYPos - originYPos) * fCurZoomFactor) ) +0.5);

   }
   /**
    * _width and _height are the rotated image's size and are used to mirror coordinates. The
    * method returns 0 in all cases.
    */
   public long Draw( BufferedImage bi,Graphics g, double _mZoomFactor , int _nRotation , int _width, int _height)
   {
      mZoomFactor= _mZoomFactor;
	  m_nRotation=_nRotation;
      Graphics2D g2 = (Graphics2D)g;

      // The stroke width scales with zoom, is rounded, and never drops below one pixel.
      int nWidthDash  = (int)(m_nWidth*mZoomFactor + 0.5);
      if(nWidthDash < 1)
         nWidthDash = 1;
      g.setColor(new Color(m_nColor));
      Graphics2D g2bi = (Graphics2D)g;
      int x1=0,y1=0,x2=0,y2=0,w=0,h=0;
      // Rotation counts quarter turns from 0 to 3. Any other value leaves every corner at 0, so
      // the shape collapses to the image origin.
      switch(m_nRotation)
      {
        case 0:
        {
          x1 = (int)(m_nDocStartXPos*mZoomFactor);
          y1 = (int)(m_nDocStartYPos*mZoomFactor);
          x2 = (int)(m_nDocEndXPos*mZoomFactor);
          y2 = (int)(m_nDocEndYPos*mZoomFactor);
          break;
        }
        case 1:
        {
          // For one quarter turn, the document's y becomes a distance from the right edge and its
          // x becomes y: width 800, start y 100 and zoom 2 give x1 = 600.
          x1 = _width-(int)(m_nDocStartYPos*mZoomFactor);
          y1 = (int)(m_nDocStartXPos*mZoomFactor);
          x2 = _width-(int)(m_nDocEndYPos*mZoomFactor);
          y2 = (int)(m_nDocEndXPos*mZoomFactor);
          break;
        }
        case 2:
        {
          x1 = _width-(int)(m_nDocStartXPos*mZoomFactor);
          y1 = _height-(int)(m_nDocStartYPos*mZoomFactor);
          x2 = _width-(int)(m_nDocEndXPos*mZoomFactor);
          y2 = _height-(int)(m_nDocEndYPos*mZoomFactor);
          break;
        }
        case 3:
        {
          x1 = (int)(m_nDocStartYPos*mZoomFactor);
          y1 = _height-(int)(m_nDocStartXPos*mZoomFactor);
          x2 = (int)(m_nDocEndYPos*mZoomFactor);
          y2 = _height-(int)(m_nDocEndXPos*mZoomFactor);
          break;

        }
      }
      w = Math.abs(x2-x1);
      h = Math.abs(y2-y1);
      //adjust-position
      if(y2 < y1){int tempprev = y2;y2 = y1;y1 =tempprev;}
      if(x2 < x1){int tempprev = x2;x2 = x1;x1 =tempprev;}

      if ( m_bTransparent != true )
      {
        // Type 3 is filled with no border; types 11 and 12 are filled and then outlined in the
        // border color as an ellipse or a rectangle. Other types draw nothing.
        switch ( m_nType )
        {
          case 3  : g2.setColor( new Color( m_nFillColor ) );
            g2.fillRect( x1,y1,w,h);
                                            break;

          case 11 :
            g2.setStroke( new BasicStroke( nWidthDash ) );
            g2.setColor( new Color( m_nFillColor ) );
            g2.fillOval( x1,y1,w,h);
            g2.setColor( new Color( m_nColor ) );
            g2.drawOval( x1,y1,w,h);
                                            break;

          case 12 :
            g2.setStroke( new BasicStroke( nWidthDash ) );
            g2.setColor( new Color( m_nFillColor ) );
            g2.fillRect( x1,y1,w,h);
            g2.setColor( new Color( m_nColor ) );
            g2.drawRect( x1,y1,w,h);
                                            break;
        }
      }
      else
      {
        // The offscreen image is one stroke width larger than the shape, so a border centred on
        // the shape's edge is not cut off.
        int nWidth     = w + nWidthDash;
        int nHeight    = h + nWidthDash;
        int nDocStartX = x1; 
        int nDocStartY = y1; 
        BufferedImage bufImage = null;
        
        // The offscreen image uses the same kind of raster as the target: indexed if the target is
        // indexed, otherwise RGB.
        if( bi.getType() == BufferedImage.TYPE_BYTE_INDEXED )
           bufImage = new BufferedImage(nWidth, nHeight, BufferedImage.TYPE_BYTE_INDEXED);
        else
           bufImage = new BufferedImage(nWidth, nHeight, BufferedImage.TYPE_INT_RGB);

        Graphics gTransImg = bufImage.getGraphics(); 

        // The offscreen image starts white, and MergeTransANN receives it with the shape drawn on
        // top.
        gTransImg.setColor( Color.white );
        gTransImg.fillRect( 0, 0, nWidth, nHeight);

        Graphics2D gs2 = (Graphics2D) gTransImg;
        switch ( m_nType )
        {
          case 3  : 
                 gs2.setColor( new Color( m_nFillColor ) );
                 // The shape is inset by half a stroke width to match the enlarged image.
                 gs2.fillRect( nWidthDash/2, nWidthDash/2,
                               w,
                               h);
                 break;

          case 11 :
                     gs2.setStroke( new BasicStroke( nWidthDash ) );
                     gs2.setColor( new Color( m_nFillColor ) );
                     gs2.fillOval( nWidthDash/2, nWidthDash/2,
                                   w,
                                   h);
                     gs2.setColor( new Color( m_nColor ) );
                     gs2.drawOval( nWidthDash/2, nWidthDash/2,
                                   w,
                                   h);
                                             break;

          case 12 :
                    gs2.setStroke( new BasicStroke( nWidthDash ) );
                    gs2.setColor( new Color( m_nFillColor ) );
                    gs2.fillRect( nWidthDash/2, nWidthDash/2,
                                  w,
                                  h);
                    gs2.setColor( new Color( m_nColor ) );
                    gs2.drawRect( nWidthDash/2, nWidthDash/2,
                                  w,
                                  h);
               break;
        }
          // Moving the merge point back by half a stroke width puts the shape over the same spot
          // as in the opaque branch.
          nDocStartX = (int)(x1-nWidthDash/2);
          nDocStartY = (int)(y1-nWidthDash/2);
          MERGE.MergeTransANN( bi, bufImage, nDocStartX, nDocStartY );
          bufImage = null;

      }

      return 0L;

   }

}
