/*
 * Holds one box-shaped annotation. SetAll copies its document coordinates, colours, border width
 * and number from an ANNOTATIONVALUES record. SetAnnWndPos derives zoomed window coordinates from
 * those fields. Draw scales the stored corners, maps them through one of four rotations, and then
 * paints in one of two ways. It either paints straight onto the page Graphics, or, for transparent
 * annotations, paints into a small off-screen image that MERGE.MergeTransANN blends into the page.
 * SetAll must run before the other two, because they read the fields it fills.
 */
package com.ibm.mm.viewer.mstech;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.awt.image.IndexColorModel;
import java.util.Vector;

/**
 * Wraps ellipse, rectangle and named rectangle annotations.
 */
public class MSCircleBox extends MSAnnotation {

    public MSCircleBox() {
    }

    public Font getFont() { return null; }
    public Vector getPenPoints() { return null; }
    public String getText() { return null; }
    public int getAngle() { return 0; }
    public Rectangle getRectangle() { return rect; }

    public int getBorderColor() { return m_nColor; }
    public int getFillColor() { return m_nFillColor; }
    public boolean isTransparent() { return m_bTransparent; }
    public int getBorderWidth() { return m_nWidth;  }

    public long SetAll(ANNOTATIONVALUES stAnnValues)
    // This routine defines a rectangle with the top-left start point
    // and the absolute width and height of the annotation.
    {
        int nWidth, nHeight;

        m_bTransparent = stAnnValues.bTransparent;

        // Annotation (=document) coordinates
        m_nDocStartXPos = stAnnValues.nXStartDocPos;
        m_nDocStartYPos = stAnnValues.nYStartDocPos;
        m_nDocEndXPos   = stAnnValues.nXEndDocPos;
        m_nDocEndYPos   = stAnnValues.nYEndDocPos;
        // Width and height come from the raw corners before the start is moved, so a box from
        // (300,200) to (100,50) gets width 200 and height 150.
        nWidth  = Math.abs(m_nDocStartXPos - m_nDocEndXPos);
        nHeight = Math.abs(m_nDocStartYPos - m_nDocEndYPos);
        // After these two steps the start fields hold the smaller coordinate on each axis, which
        // gives rect its top-left origin.
        if (m_nDocStartXPos>m_nDocEndXPos)
            m_nDocStartXPos = m_nDocEndXPos;
        if (m_nDocStartYPos>m_nDocEndYPos)
            m_nDocStartYPos = m_nDocEndYPos;

        rect = new Rectangle(m_nDocStartXPos, m_nDocStartYPos,
                             nWidth, nHeight);

        // The fractional border width is truncated, so 2.9 becomes 2.
        m_nWidth = (int) stAnnValues.fWidth;
        // Swap red and blue bytes of the stored colors
        int nBorder = stAnnValues.nBorderColor;
        // Swaps bits 16 to 23 with the low byte and keeps the alpha and green bytes, so 0x000000FF
        // becomes 0x00FF0000 and 0x00123456 becomes 0x00563412.
        int nExactBorder = (nBorder & 0xff000000) | ((nBorder & 0x00ff0000) >> 16) | (nBorder & 0x0000ff00) | ((nBorder & 0x000000ff) << 16);
        m_nColor = nExactBorder;
        int nFill = stAnnValues.nFillColor;
        // The fill colour gets the same byte swap as the border colour.
        int nExactFill = (nFill & 0xff000000) | ((nFill & 0x00ff0000) >> 16) | (nFill & 0x0000ff00) | ((nFill & 0x000000ff) << 16);
        m_nFillColor = nExactFill;
        m_nTotAnnotations = stAnnValues.nTotAnnotations;
        m_nPageNo   = stAnnValues.nPageNo;
        m_pchObjectName = stAnnValues.pchObjectName;
        String str = new String(m_pchObjectName);
        // The object name must hold a decimal integer; otherwise Integer.parseInt throws
        // NumberFormatException and SetAll ends without returning.
        m_nCurAnnNum = Integer.parseInt(str);
        // SetAll always returns 0.
        return 0L;
    }

 public void SetAnnWndPos(float fNewOriginX, float fNewOriginY, float fDiffX, float fDiffY, int nWndDiffX, int nWndDiffY, boolean bFromNewAttribs, float fZoomFactor)
    {
        m_fZoomFactor = fZoomFactor;

        // Annotation window coordinates are calculated from the document
        // coordinates and the new origin.
        m_nOriginX = (int)fNewOriginX;
        m_nOriginY = (int)fNewOriginY;
        // Each window coordinate is the offset from the new origin times the zoom factor, plus .5
        // before the int cast: start 150, origin 50 and zoom 0.5 give 50.5, stored as 50.
        m_nAnnWndStartXPos = (int)((m_nDocStartXPos - fNewOriginX) * m_fZoomFactor + .5);
        m_nAnnWndStartYPos = (int)((m_nDocStartYPos - fNewOriginY) * m_fZoomFactor + .5);
        m_nAnnWndEndXPos   = (int)((m_nDocEndXPos   - fNewOriginX) * m_fZoomFactor + .5);
        m_nAnnWndEndYPos   = (int)((m_nDocEndYPos   - fNewOriginY) * m_fZoomFactor + .5);
     }

     public long Draw(BufferedImage bi, Graphics g, double scale, int nRotation,
            int nImageWidth, int nImageHeight, boolean invert, boolean isGrayScaleAnnotations)
    {
        mZoomFactor = scale;
        m_nRotation = nRotation;

  	Graphics2D g2d = (Graphics2D) g;
	// Stroke width in page pixels, never below 1: width 3 at scale 0.25 gives 0.75+.5, cut to 1 by
	// the cast, and a width of 0 is raised to 1.
	int nW = (int) (m_nWidth * mZoomFactor + .5);
	if(nW < 1)
		nW = 1;

	int color     = m_nColor;
	int fillColor = m_nFillColor;
	// getReds writes one byte per palette entry, so this two-byte array fits a two-entry page
	// palette.
	byte[] red    = new byte[2];

	// Black and white for grayscale annotations
	if(isGrayScaleAnnotations)
	{
		((IndexColorModel)bi.getColorModel()).getReds(red);
		// Palette entry 0 decides the pair: when it is black the border is drawn white and the
		// fill black, otherwise the reverse. The cast needs the page image to use an
		// IndexColorModel.
		if(red[0] == 0)
		{
			color     = Color.white.getRGB();
			fillColor = Color.black.getRGB();
		}
		else
		{
			color     = Color.black.getRGB();
			fillColor = Color.white.getRGB();
		}
	}

	if (invert) {
		// XOR with all ones flips every bit, and new Color(int) ignores the top byte, so
		// 0x00FF0000 becomes 0xFF00FFFF and is drawn as cyan.
		color     ^= 0xFFFFFFFF;
		fillColor ^= 0xFFFFFFFF;
	}

	g.setColor(new Color(color));

	Graphics2D g2d1 = (Graphics2D)g;

        int nDocStartXPos = 0;
        int nDocStartYPos = 0;
        int nDocEndXPos   = 0;
        int nDocEndYPos   = 0;

        // Maps both stored corners into page pixels for rotation codes 0 to 3 (0, 90, 180 and 270
        // degrees); any other code leaves all four values at 0.
        switch (nRotation) {
        case 0:  // 0 degrees
            nDocStartXPos = (int) (m_nDocStartXPos * mZoomFactor);
            nDocStartYPos = (int) (m_nDocStartYPos * mZoomFactor);
            nDocEndXPos   = (int) (m_nDocEndXPos   * mZoomFactor);
            nDocEndYPos   = (int) (m_nDocEndYPos   * mZoomFactor);
	    // At 0 degrees the axis with the lower resolution is shrunk by the ratio: with xRes 200
	    // and yRes 100, a Y of 400 becomes 200, while equal resolutions change nothing.
	    if(xRes > yRes){
		nDocStartYPos = (int)((float)nDocStartYPos*yRes/xRes);
		nDocEndYPos = (int)((float)nDocEndYPos*yRes/xRes);
	    }
	    else if(yRes > xRes){
		nDocStartXPos = (int)((float)nDocStartXPos*xRes/yRes);
		nDocEndXPos = (int)((float)nDocEndXPos*xRes/yRes);
	    }
            break;
        case 1:  // 90 degrees
            // At 90 degrees document Y becomes the distance from the right edge and document X
            // becomes the new Y: in a 1000-wide image, Y 100 at scale 1 gives X 900.
            nDocStartXPos = nImageWidth -(int) (m_nDocStartYPos * mZoomFactor);
            nDocStartYPos = (int) (m_nDocStartXPos * mZoomFactor);
            nDocEndXPos   = nImageWidth - (int) (m_nDocEndYPos * mZoomFactor);
            nDocEndYPos   = (int) (m_nDocEndXPos * mZoomFactor);
            break;
        case 2:  // 180 degrees
            // At 180 degrees both axes are measured back from the far edges of the image.
            nDocStartXPos = nImageWidth - (int) (m_nDocStartXPos * mZoomFactor);
            nDocStartYPos = nImageHeight - (int) (m_nDocStartYPos * mZoomFactor);
            nDocEndXPos   = nImageWidth - (int) (m_nDocEndXPos * mZoomFactor);
            nDocEndYPos   = nImageHeight - (int) (m_nDocEndYPos * mZoomFactor);
            break;
        case 3: // 270 degrees
            // At 270 degrees document Y becomes X directly, and document X is measured up from the
            // bottom edge.
            nDocStartXPos = (int) (m_nDocStartYPos * mZoomFactor);
            nDocStartYPos = nImageHeight - (int) (m_nDocStartXPos * mZoomFactor);
            nDocEndXPos   = (int) (m_nDocEndYPos * mZoomFactor);
            nDocEndYPos   = nImageHeight - (int) (m_nDocEndXPos * mZoomFactor);
            break;
        }
        // Size is taken with abs before the swap below, so it does not depend on which corner ends
        // up first after rotation.
        int nWidth  = Math.abs(nDocEndXPos - nDocStartXPos);
        int nHeight = Math.abs(nDocEndYPos - nDocStartYPos);

        // Rotation can put the end corner above or to the left of the start; the swaps make start
        // the top-left corner that the fill and draw calls expect.
        if (nDocEndYPos < nDocStartYPos) {
	    int nTemp = nDocEndYPos;
	    nDocEndYPos = nDocStartYPos;
	    nDocStartYPos = nTemp;
        }
        if (nDocEndXPos < nDocStartXPos) {
            int nTemp = nDocEndXPos;
	    nDocEndXPos = nDocStartXPos;
	    nDocStartXPos = nTemp;
        }

        // Opaque shapes are painted straight onto the page; m_nType values other than 3, 11 and 12
        // paint nothing.
        if (!m_bTransparent) {
            switch (m_nType) {
            // Type 3 is filled with the fill colour only, with no outline.
            case 3:
                g2d.setColor(new Color(fillColor));
                g2d.fillRect(nDocStartXPos, nDocStartYPos, nWidth,nHeight);
                break;
            case 11:
                // Type 11 fills the oval and then strokes its outline nW pixels wide, in that
                // order so the outline stays on top. In grayscale mode fill and outline are fixed
                // white and black instead of the palette-based pair chosen above.
                g2d.setStroke(new BasicStroke(nW));
                if(isGrayScaleAnnotations)
                    g2d.setColor(Color.WHITE);
                else
                    g2d.setColor(new Color(fillColor));
                g2d.fillOval(nDocStartXPos,nDocStartYPos,nWidth,nHeight);
                if (isGrayScaleAnnotations)
                {
                    g2d.setColor(Color.BLACK);
                }
                else
                {
                    g2d.setColor(new Color(color));
                }
                 g2d.drawOval(nDocStartXPos,nDocStartYPos,nWidth,nHeight);
                break;
            case 12:
                // Type 12 follows the same fill-then-outline order with a rectangle.
                g2d.setStroke(new BasicStroke(nW));
                if(isGrayScaleAnnotations)
                    g2d.setColor(Color.WHITE);
                else
                    g2d.setColor(new Color(fillColor));
                g2d.fillRect(nDocStartXPos, nDocStartYPos, nWidth,nHeight);
                if (isGrayScaleAnnotations)
                {
                    g2d.setColor(Color.BLACK);
                }
                else
                {
                    g2d.setColor(new Color(color));
                }
                g2d.drawRect(nDocStartXPos, nDocStartYPos, nWidth,nHeight);
                break;
            }
        }
        else {
	   // Transparent: draw into a separate image and merge it into the page
	   int w = nWidth + nW;
           int h = nHeight + nW;
           int X = nDocStartXPos;
           int Y = nDocStartYPos;
           // The size is clipped to the page's right and bottom edges: X 900 with w 150 on a
           // 1000-wide page gives w 100.
           if(X + w > nImageWidth)
           {
               w = Math.abs(nImageWidth - X);
           }
           if(Y + h > nImageHeight)
           {
               h = Math.abs(nImageHeight - Y);
            }
           // A zero size, as when the shape starts exactly on the edge, is put back to the full
           // size, because BufferedImage rejects a zero width or height.
           if(w == 0)
               w = nWidth + nW;
           if(h == 0)
               h = nHeight + nW;

           BufferedImage biann  = null;
           Graphics ga          = null;

	   // Black and white for grayscale annotations
	   if(isGrayScaleAnnotations)
	   {
               // Grayscale annotations use a one-bit image, and the border and fill pair is chosen
               // again from entry 0 of that image's own palette.
               biann = new BufferedImage(w, h, BufferedImage.TYPE_BYTE_BINARY);
               ((IndexColorModel)biann.getColorModel()).getReds(red);
		if(red[0] == 0)
		{
			color     = Color.white.getRGB();
			fillColor = Color.black.getRGB();
		}
		else
		{
			color     = Color.black.getRGB();
			fillColor = Color.white.getRGB();
		}

               ga = biann.getGraphics();
           }
	   else
	   {
	             // In colour mode the off-screen image is indexed when the page is indexed and RGB
	             // otherwise. It is cleared to white so every pixel the shape leaves untouched is
	             // white before merging.
	             if (bi.getType() == BufferedImage.TYPE_BYTE_INDEXED) {
	                     biann = new BufferedImage(w, h, BufferedImage.TYPE_BYTE_INDEXED);
	             }
	             else {
	                     biann = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
	             }
	           ga = biann.getGraphics();
	           ga.setColor(Color.white);
	           ga.fillRect(0, 0, w, h);
    		}
            Graphics2D gg = (Graphics2D) ga;

            switch (m_nType) {
            case 3:
	    // For type 3 in colour mode the fill rectangle is offset by nW/2, like the other shapes.
	    if(!isGrayScaleAnnotations)
	    {
                    gg.setColor(new Color( fillColor));
                    gg.fillRect(nW/2, nW/2, nWidth,nHeight);
	    }
            else
            {
	       /* Dotted pattern for transparent grayscale annotations */
                 ga.setColor(Color.white);
                int i =0, j=0;
                 for (j=0;j < w ;j+=3)
                     {
                      for (i=0; i<h; i+=3)
                          {
                              ga.fillRect(j,i,1,1);
                          }
                  }
	    }
                break;
            case 11:
                 // Types 11 and 12 fill and then outline inside the off-screen image, using the
                 // fill and border colours, including the pair chosen for grayscale.
                 gg.setStroke(new BasicStroke(nW));
                 gg.setColor(new Color(fillColor));
                 gg.fillOval(nW/2, nW/2, nWidth,nHeight);
                 gg.setColor(new Color(color));
                 gg.drawOval(nW/2, nW/2, nWidth,nHeight);
                break;
            case 12:
                 gg.setStroke(new BasicStroke(nW));
                 gg.setColor(new Color(fillColor));
                 gg.fillRect(nW/2,nW/2,nWidth,nHeight);
                 gg.setColor(new Color(color));
                 gg.drawRect(nW/2,nW/2,nWidth,nHeight);
                break;
            }

		if(isGrayScaleAnnotations)
		{
			// The off-screen shape sits nW/2 in from its corner, so the merge point is moved back
			// by nW/2 to line the shape up with its page position.
			MERGE.MergeTransANN(bi, biann, X-nW/2, Y-nW/2);
		}
		else
		{
			MERGE.MergeTransANN(bi,biann,X/2-nW/2, Y-nW/2);
		}
                biann = null;
            }
        // Draw always returns 0.
        return 0L;
    }
}
