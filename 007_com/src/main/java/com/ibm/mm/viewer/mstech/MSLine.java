/*
 * Holds one straight-line annotation in document coordinates and paints it onto a rendered page
 * image. SetAll must run first: it copies the endpoints, width and color from an ANNOTATIONVALUES
 * record, records which axes run backwards and builds a normalized bounding rectangle.
 * SetAnnWndPos maps the endpoints into window coordinates for a given origin and zoom. Draw scales
 * and rotates the endpoints into image space. It then either strokes the line straight onto the
 * page graphics or, when the annotation is transparent, strokes it into a separate image that is
 * merged onto the page.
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
* Line Annotation
*/
public class MSLine extends MSAnnotation
{
	/**
	 * Set by SetAll when the start Y is greater than the end Y, which makes the end point supply
	 * the top edge of rect; SetAll only ever sets it to true.
	 */
	boolean		bInvertVertical;
	/**
	 * Set by SetAll when the start X is greater than the end X, which makes the end point supply
	 * the left edge of rect; SetAll only ever sets it to true.
	 */
	boolean		bInvertHorizontal;
	boolean		isLinecropRotated=false;
				
	/** Returns the annotation's bounding rectangle
	*
	*/
	public Rectangle getRectangle()
	{
		return this.rect;
	}
	
	/** Returns the annotations border color
	*
	*/
	public int getBorderColor()
	{
		return m_nColor;
	}
	
	/** Returns the annotations fill color
	*
	*/
	public int getFillColor()
	{
		return 0;	
	}
	
	/** Returns if the annotation is transparent or not
	*
	*/
	public boolean isTransparent()
	{
		return m_bTransparent;
	}

	/** Returns the font of annotation
	*
	*/
	public Font getFont()
	{
		return null;
	}	
	
	/** Returns the points of the poly line
	*
	*/
	public Vector getPenPoints()
	{
		return null;
	}
	
	/** Returns true if the image should be flipped horizontally
	*
	*/
	public boolean isInvertHorizontal()
	{
		return this.bInvertHorizontal;
	}
	
	/** Returns true if the image should be flipped vertically
	*
	*/
	public boolean isInvertVertical()
	{
		return this.bInvertVertical;
	}
		
	/** Returns the angle of annotation
	*
	*/
	public int getAngle()
	{
		return 0;	
	}
	
	/** Returns the border width
	*
	*/
	public int getBorderWidth()
	{
		return m_nWidth;
	}
	
	/** Returns the annotations text
	*
	*/
	public String getText()
	{
		return null;	
	}
		
	/**
	 * Loads every drawable attribute from the record into the fields and always returns 0.
	 */
	public long SetAll(ANNOTATIONVALUES stAnnValues)
	{
		m_bTransparent 		= stAnnValues.bTransparent;
		m_nDocStartXPos 	= stAnnValues.nXStartDocPos;
		m_nDocStartYPos 	= stAnnValues.nYStartDocPos;
		m_nDocEndXPos  		= stAnnValues.nXEndDocPos;
		m_nDocEndYPos   	= stAnnValues.nYEndDocPos;
		
		if( m_nDocStartYPos > m_nDocEndYPos )
			bInvertVertical = true;
		
		if( m_nDocStartXPos > m_nDocEndXPos )
			bInvertHorizontal = true;
			
		// The default rectangle uses the start point as its origin; the three cases below replace
		// it when either axis runs backwards, so the origin is the top-left corner and the size is
		// non-negative. Example: start (50,80) and end (10,20) set both flags and give
		// Rectangle(10,20,40,60).
		rect = new Rectangle(m_nDocStartXPos, m_nDocStartYPos, (-m_nDocStartXPos+m_nDocEndXPos), (-m_nDocStartYPos+m_nDocEndYPos));

		if( bInvertVertical  && bInvertHorizontal )
			rect = new Rectangle( m_nDocEndXPos, m_nDocEndYPos,Math.abs(-m_nDocStartXPos+m_nDocEndXPos), Math.abs(-m_nDocStartYPos+m_nDocEndYPos));

		if( bInvertVertical && !bInvertHorizontal )	
			rect = new Rectangle( m_nDocStartXPos,m_nDocEndYPos,Math.abs(-m_nDocStartXPos+m_nDocEndXPos), Math.abs(-m_nDocStartYPos+m_nDocEndYPos));

		if( !bInvertVertical && bInvertHorizontal )
			rect = new Rectangle( m_nDocEndXPos, m_nDocStartYPos,Math.abs(-m_nDocStartXPos+m_nDocEndXPos), Math.abs(-m_nDocStartYPos+m_nDocEndYPos));
		
		// The float width is truncated, so 2.9 becomes 2; the previous width and previous color
		// start out equal to the current values.
		m_nWidth  = m_nPrevWidth = (int)stAnnValues.fWidth;
		int nBorder = stAnnValues.nBorderColor;
		// Swaps the red and blue bytes while keeping alpha and green, e.g. 0x00112233 becomes
		// 0x00332211.
		int nExactBorder = (nBorder & 0xFF000000) | (nBorder & 0x00FF0000)>>16 | (nBorder & 0x0000FF00) | (nBorder & 0x000000FF)<<16;

		m_nPrevColor = m_nColor = nExactBorder;
		m_nTotAnnotations = stAnnValues.nTotAnnotations;
		m_nPageNo         = stAnnValues.nPageNo;
		m_pchObjectName   = stAnnValues.pchObjectName;
		m_bIsParentOnlyIoca = stAnnValues.bIsParentOnlyIoca;
		m_fXIocaResInch = stAnnValues.fXIocaResInch;
		m_fYIocaResInch = stAnnValues.fYIocaResInch;
		// Parses the single element at index 3 of the object name; a non-digit there makes
		// Integer.parseInt throw NumberFormatException, and a name shorter than four elements
		// throws ArrayIndexOutOfBoundsException.
		m_nCurAnnNum = Integer.parseInt(""+m_pchObjectName[3]);//Number in IOCA Object Name
		
		return 0;
	}	
	
	/**
	 * Stores the zoom and origin and converts each endpoint to window pixels as (document -
	 * origin) * zoom; adding 0.5 before truncation rounds non-negative results half up. For
	 * example, document X 105, origin 20 and zoom 0.5 give 42.5 + 0.5, so 43.
	 */
	public void SetAnnWndPos( float fNewOriginX, float fNewOriginY, float fDiffX, float fDiffY, 
                                     int nWndDiffX, int nWndDiffY, boolean bFromNewAttribs,float fZoomFactor )
	{		
		m_fZoomFactor = fZoomFactor;
				
		m_nOriginX = (int)fNewOriginX;						
		m_nOriginY = (int)fNewOriginY;
	
		m_nAnnWndStartXPos = (int)(((m_nDocStartXPos-fNewOriginX)*m_fZoomFactor) + 0.5f);
		m_nAnnWndStartYPos = (int)(((m_nDocStartYPos-fNewOriginY)*m_fZoomFactor) + 0.5f);
		
		m_nAnnWndEndXPos   = (int)(((m_nDocEndXPos-fNewOriginX)  *m_fZoomFactor) + 0.5f);
		m_nAnnWndEndYPos   = (int)(((m_nDocEndYPos-fNewOriginY)  *m_fZoomFactor) + 0.5f);
	
		
	}
	
	/**
	 * Paints the line onto bi through g and always returns 0; scale applies to the stroke width as
	 * well as to the endpoints, and nRotation counts quarter turns reduced modulo 4.
	 */
	public long Draw(java.awt.image.BufferedImage bi, Graphics g, double scale, int nRotation,int nImageWidth, int nImageHeight, boolean invert, boolean isGrayScaleAnnotations)
	{
		mZoomFactor = scale;
		m_nRotation = nRotation%4;

		// Rounded stroke width, clamped to at least one pixel: width 1 at scale 0.25 gives 0.75,
		// truncated to 0 before the clamp raises it to 1.
		int	nWidth = (int)(((m_nWidth*mZoomFactor)) + 0.5);
		if( nWidth < 1 )		nWidth  = 1;

		int color = m_nColor;	
		byte [] red = new byte[2];
		
		// Grayscale mode needs bi to use an IndexColorModel, or the cast throws
		// ClassCastException, and the two-entry buffer holds only a palette of at most two
		// entries. The line takes the color opposite palette entry 0, so it contrasts with a page
		// whose index 0 is black or white.
		if(isGrayScaleAnnotations )
		{	//get the exact black or white relative to byte
			( (IndexColorModel) bi.getColorModel()).getReds(red);	
			//gray color should be only on black or white
			if(red[0] == 0x00)// bi is black
				color = Color.white.getRGB();
			else// bi is white
				color = Color.black.getRGB();
		}
		if (invert)
		{
			// XOR with all ones flips every channel, e.g. 0x00FF0000 becomes 0xFF00FFFF; new
			// Color(int) ignores the alpha byte, so red becomes cyan.
			color = (color ^ 0xFFFFFFFF);
		}	
		g.setColor(new Color(color));

		Graphics2D g2d = (Graphics2D)g;
		
		// Endpoints in image pixels after scaling and rotation; a negative nRotation leaves a
		// negative remainder that matches no case, so all four stay 0.
		int nDocStartXPos=0,nDocStartYPos=0,nDocEndXPos=0,nDocEndYPos=0;
		//rotate end points with the rotation
		switch(m_nRotation)
		{
			case 0:
				nDocStartXPos = (int)(m_nDocStartXPos*mZoomFactor);
				nDocStartYPos = (int)(m_nDocStartYPos*mZoomFactor);
				nDocEndXPos = (int)(m_nDocEndXPos*mZoomFactor);
				nDocEndYPos = (int)(m_nDocEndYPos*mZoomFactor);
				// Only the unrotated case corrects for unequal resolutions: the axis with the
				// higher resolution is kept and the other is scaled down by the ratio. For
				// example, xRes 300 and yRes 240 turn Y 500 into 400.
				if (xRes > yRes)
				{
					nDocStartYPos = (int)((float)nDocStartYPos*yRes/xRes);
					nDocEndYPos = (int)((float)nDocEndYPos*yRes/xRes);
				}
				else if (yRes > xRes)
				{
					nDocStartXPos = (int)((float)nDocStartXPos*xRes/yRes);
					nDocEndXPos = (int)((float)nDocEndXPos*xRes/yRes);
				}
				break;
			// A quarter turn: the new X counts back from the image's right edge by the old Y, and
			// the new Y is the old X. For example, width 1000 and point (100,200) at scale 1 give
			// (800,100).
			case 1:

				nDocStartXPos = (nImageWidth - (int)(m_nDocStartYPos*mZoomFactor));
				nDocStartYPos = (int)(m_nDocStartXPos*mZoomFactor);
				nDocEndXPos = (nImageWidth - (int)(m_nDocEndYPos*mZoomFactor));
				nDocEndYPos = (int)(m_nDocEndXPos*mZoomFactor);
				break;
			// A half turn mirrors both coordinates against the image width and height.
			case 2:
				nDocStartXPos = (nImageWidth - (int)(m_nDocStartXPos*mZoomFactor));
				nDocStartYPos = (nImageHeight - (int)(m_nDocStartYPos*mZoomFactor));
				nDocEndXPos = (nImageWidth - (int)(m_nDocEndXPos*mZoomFactor));
				nDocEndYPos = (nImageHeight - (int)(m_nDocEndYPos*mZoomFactor));
				break;
			// Three quarter turns: the new X is the old Y, and the new Y counts up from the bottom
			// edge by the old X.
			case 3:
				nDocStartXPos = (int)(m_nDocStartYPos*mZoomFactor);
				nDocStartYPos = (nImageHeight - (int)(m_nDocStartXPos*mZoomFactor));
				nDocEndXPos = (int)(m_nDocEndYPos*mZoomFactor);
				nDocEndYPos = (nImageHeight - (int)(m_nDocEndXPos*mZoomFactor));
				break;
		}	
		// An opaque line is stroked straight onto the page; grayscale mode forces black here over
		// the contrast color chosen above, and setPaintMode puts g back in overwrite mode for
		// later drawing.
		if( !m_bTransparent )
		{
			if(isGrayScaleAnnotations )
			{	
				g2d.setColor(Color.black);
			}
			
			g2d.setStroke(new BasicStroke(nWidth,BasicStroke.CAP_ROUND,BasicStroke.JOIN_ROUND));
			
			g2d.drawLine( nDocStartXPos, nDocStartYPos, nDocEndXPos, nDocEndYPos );
			g.setPaintMode();
		}
		else
		{
			int w=0,h=0;
			int X,Y ;

			// The scratch image covers the line's bounding box plus one stroke width so the round
			// caps fit; (X,Y) is the box's top-left corner in page pixels.
			w = ((nDocStartXPos>nDocEndXPos)?nDocStartXPos:nDocEndXPos)  - ((nDocStartXPos<nDocEndXPos)?nDocStartXPos:nDocEndXPos) + nWidth;
			h = ((nDocStartYPos>nDocEndYPos)?nDocStartYPos:nDocEndYPos)  - ((nDocStartYPos<nDocEndYPos)?nDocStartYPos:nDocEndYPos) + nWidth;

			X = (nDocStartXPos<nDocEndXPos)?nDocStartXPos:nDocEndXPos;
			Y = (nDocStartYPos<nDocEndYPos)?nDocStartYPos:nDocEndYPos;
		
			BufferedImage biann = null;
		        Graphics ga = null;
			if(isGrayScaleAnnotations )
			{
				// A one-bit image: its own palette picks the line color as was done for the page
				// above, and it is not filled, so its pixels start at palette index 0.
				biann = new  BufferedImage(w,h,
                                	BufferedImage.TYPE_BYTE_BINARY );
				//get the exact black or white relative to byte
				( (IndexColorModel) biann.getColorModel()).getReds(red);	
				//gray color should be only on black or white
				if(red[0] == 0x00)// bi is black
					color = Color.white.getRGB();
				else// bi is white
					color = Color.black.getRGB();
				ga = biann.getGraphics();
			}
			else
			{
				// The scratch image matches an indexed page and otherwise uses packed RGB; it is
				// filled white before the line is drawn.
				if( bi.getType()  ==  BufferedImage.TYPE_BYTE_INDEXED)
					biann = new  BufferedImage(w,h,
                                	BufferedImage.TYPE_BYTE_INDEXED);
				else
                                	biann = new  BufferedImage(w,h,
                                	BufferedImage.TYPE_INT_RGB);

				ga = biann.getGraphics();
				ga.setColor(Color.white);
				ga.fillRect(0,0,w,h);
			}
			ga.setColor(new Color(color));
			Graphics2D GA  = (Graphics2D)ga;
			GA.setColor( new Color( color ) );
			GA.setStroke(new BasicStroke(nWidth,BasicStroke.CAP_ROUND,BasicStroke.JOIN_ROUND));

			// TODO:  improve to get these positions based upon rotation
			int x1 = (nDocStartXPos==X)?(nWidth/2):w-(nWidth/2);
			// With x1 above, each endpoint sits half a stroke in from the scratch image's edge on
			// its side of the box. For example, start (10,40), end (30,20) and width 4 give a 24
			// by 24 image at X 10, Y 20, with a line from (2,22) to (22,2).
			int y1 = (nDocStartYPos==Y)?(nWidth/2):h-(nWidth/2);
			int x2 = (nDocEndXPos==X)?(nWidth/2):w-(nWidth/2);
			int y2 = (nDocEndYPos==Y)?(nWidth/2):h-(nWidth/2);
	
			GA.drawLine( x1, y1, x2, y2 );
			// Releases the scratch graphics before the image is handed to the merge.
			ga.dispose();

			if(isGrayScaleAnnotations )
			{
				MERGE.MergeTransANN(bi,biann,X,Y); 
			}
			else
			{
				MERGE.MergeTransANN(bi,biann,X/2,Y); 
			}
			biann = null;
		}
		return 0;
	}

}
