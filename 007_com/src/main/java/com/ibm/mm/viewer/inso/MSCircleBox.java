package com.ibm.mm.viewer.inso;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.Vector;

/*
 * MSCircleBox class is a concrete representation of MS Circle and MSBox annotations 
 * MSCircleBox class is a sub-class of MSAnnotation class which is super class for 
 * all other MS annotations
 *
 */

public class MSCircleBox extends MSAnnotation
{

	/**
	* Returns the rectangle of the MSCircleBox annotation.
	*/
	public Rectangle getRectangle()
	{
		return rect; 
	}

	/**
	* Returns the border color of MSCircleBox annotation. 
	*/	
	public int getBorderColor()
	{
		return m_nColor;
	}

	/**
	* Returns the fill color of MSCircleBox annotation. 
	*/	
	public int getFillColor()
	{
		return m_nFillColor;
	}

	/**
	* Returns a boolean value indicating whether the MSCircleBox annotation is transparent or not.
	*/ 	
	public boolean isTransparent()
	{
		return m_bTransparent;
	}

	/**
	* Method invalid for MS Circle annotations. Returns null. 
	*/	
	public Font getFont()
	{
		return null;
	}

	/**
	* Method invalid for MS Circle annotations. Returns null. 
	*/
	public Vector getPenPoints()
	{
		return null;
	}
	
	/**
	* Method invalid for MS Circle annotations. Returns null.
	*/
	public String getText()
	{
		return null;
	}


	/**
	* Method invalid for circle annotations. Returns 0. 
	*/
	public int getAngle()
	{
		return 0;
	}
	
	/**
	* Returns the MS Circle annotation's border width. 
	*/
	public int getBorderWidth()
	{
		return m_nWidth;
	}

	// for setting all attributes at once
	/**
	* Sets the MSCircleBox annotation ANN_VALUES values for Annotation viewer in 
	* the class's data members. The values that can now be got using the other
	* methods of this class like getRectangle(), getBorderWidth(), getBorderColor(),
	* getFillColor() and isTransparent().
	*/
	public long SetAll(ANNOTATIONVALUES stAnnValues)
	{

		m_bTransparent = stAnnValues.bTransparent ; 
		m_nDocStartXPos = stAnnValues.nXStartDocPos;
		m_nDocStartYPos = stAnnValues.nYStartDocPos;
		m_nDocEndXPos = stAnnValues.nXEndDocPos;
		m_nDocEndYPos = stAnnValues.nYEndDocPos;


		// Width and height come from the raw corners before the start is moved, so a shape drawn
		// right to left or bottom to top still gets a positive size; e.g. start x 50 and end x 20
		// give width 30 and start x 20.
		int nWidth = Math.abs(m_nDocStartXPos -  m_nDocEndXPos);
		int nHeight = Math.abs(m_nDocStartYPos -  m_nDocEndYPos);

		if(m_nDocStartXPos > m_nDocEndXPos)
			m_nDocStartXPos = m_nDocEndXPos;
		if(m_nDocStartYPos > m_nDocEndYPos)
			m_nDocStartYPos = m_nDocEndYPos;
		
		// The rectangle origin is the smaller of each pair of start and end coordinates.
		rect = new Rectangle(m_nDocStartXPos, m_nDocStartYPos, nWidth, nHeight); 

		m_nWidth = (int)stAnnValues.fWidth; 

		// swap R and B bytes of color value
		int nBorder = stAnnValues.nBorderColor;
		// Swaps bits 0-7 with bits 16-23 and keeps bits 8-15 and 24-31; e.g. 0x00112233 becomes
		// 0x00332211.
		int nExactBorder = (nBorder & 0xFF000000) | (nBorder & 0x00FF0000) >> 16 
			| (nBorder & 0x0000FF00) | (nBorder & 0x000000FF) << 16;    // reversed B and R bits
		m_nColor = nExactBorder;
		int nFill = stAnnValues.nFillColor;
		int nExactFill = (nFill & 0xFF000000) | (nFill & 0x00FF0000) >> 16 
			| (nFill & 0x0000FF00) | (nFill & 0x000000FF) << 16 ;   // reversed B and R bits
		m_nFillColor = nExactFill;
		m_nTotAnnotations = stAnnValues.nTotAnnotations; // total number of annotations
		m_nPageNo = stAnnValues.nPageNo ; // page no of this annotation
		m_pchObjectName = stAnnValues.pchObjectName ; // starting of annotation linked list	
		// pchObjectName must hold at least four elements; its fourth element becomes the current
		// annotation number.
		m_nCurAnnNum = m_pchObjectName[3];

		// Always returns 0.
		return 0L;
	}
  
	// Method to support Annotation Viewer
	/**
	* Sets the MSCircleBox annotation's position with respect to the changing parent viewer,
	* which implies a change is the parent viewer's origin, diffs ... 
	*/
	public void SetAnnWndPos(float fNewOriginX, float fNewOriginY, float fDiffX, float fDiffY,
		int nWndDiffX, int nWndDiffY, boolean bFromNewAttribs, float fZoomFactor)
	{
		m_fZoomFactor = fZoomFactor;
		m_nOriginX = (int) fNewOriginX;
		m_nOriginY = (int) fNewOriginY;
		// Offset from the new origin, scaled, then rounded to nearest by adding 0.5 before
		// truncation; e.g. doc x 110, origin 10, zoom 1.5 gives 150.5, stored as 150.
		m_nAnnWndStartXPos = (int)((m_nDocStartXPos - fNewOriginX)*m_fZoomFactor + 0.5);
		m_nAnnWndStartYPos = (int)((m_nDocStartYPos - fNewOriginY)*m_fZoomFactor + 0.5);
		m_nAnnWndEndXPos = (int)((m_nDocEndXPos - fNewOriginX)*m_fZoomFactor + 0.5);
		m_nAnnWndEndYPos = (int)((m_nDocEndYPos - fNewOriginY)*m_fZoomFactor + 0.5);
	}

	/*
		Method to support Annotation Viewer.
		Paints the circle or box annotation.
	*/
	/**
	* Paints the MSCircleBox annotation onto the annotation viewer.
	*/
	public long Draw(BufferedImage bi, Graphics g, double scale, int nRotation, int nImageWidth, int nImageHeight )
	{
		mZoomFactor = scale; 
		
		m_nRotation = nRotation;
		
		Graphics2D g2d = null ;
		g2d = (Graphics2D)g;

		// The border is scaled with rounding and kept at least 1 pixel wide; e.g. width 1 at scale
		// 0.3 gives 0.8, truncated to 0, then raised to 1.
		int nW = (int)(m_nWidth*mZoomFactor + 0.5);
		if(nW < 1)
			nW = 1;
		g.setColor(new Color(m_nColor));

		Graphics2D g2d1 = (Graphics2D)g;

		int nDocStartXPos = 0;
		int nDocStartYPos  = 0;
		int nDocEndXPos  = 0;
		int nDocEndYPos = 0;

		// rotation in steps of 90 degrees
		switch (nRotation) {
		  // A rotation outside 0 to 3 leaves every corner at 0, so the shape has zero size.
		  case 0:
			nDocStartXPos = (int)((m_nDocStartXPos )*mZoomFactor); 
			nDocStartYPos = (int)((m_nDocStartYPos )*mZoomFactor);
			nDocEndXPos = (int)((m_nDocEndXPos)*mZoomFactor );
			nDocEndYPos	= (int)((m_nDocEndYPos)*mZoomFactor );
			break;	

			// For a quarter turn, document y is measured back from the right edge and document x
			// becomes y; e.g. image width 1000, doc y 100 at scale 1 gives x 900.
			case 1:  
			nDocStartXPos = nImageWidth - (int)((m_nDocStartYPos )*mZoomFactor); 
			nDocStartYPos = (int)((m_nDocStartXPos )*mZoomFactor);
				nDocEndXPos = nImageWidth - (int)((m_nDocEndYPos)*mZoomFactor );
			nDocEndYPos	= (int)((m_nDocEndXPos)*mZoomFactor );
			break;	

			case 2:  
			nDocStartXPos = nImageWidth - (int)((m_nDocStartXPos )*mZoomFactor); 
			nDocStartYPos = nImageHeight - (int)((m_nDocStartYPos )*mZoomFactor);
				nDocEndXPos = nImageWidth - (int)((m_nDocEndXPos)*mZoomFactor );
			nDocEndYPos	= nImageHeight - (int)((m_nDocEndYPos)*mZoomFactor );
			break;	

			case 3:
			nDocStartXPos = (int)((m_nDocStartYPos )*mZoomFactor); 
			nDocStartYPos = nImageHeight - (int)((m_nDocStartXPos )*mZoomFactor);
				nDocEndXPos = (int)((m_nDocEndYPos)*mZoomFactor );
			nDocEndYPos	= nImageHeight - (int)((m_nDocEndXPos)*mZoomFactor );
			break;
		}
		// Size is taken from the rotated corners; the swaps below move the start to the top-left
		// so the fill and draw calls get that corner.
		int nWidth = Math.abs(nDocEndXPos - nDocStartXPos);	
		int nHeight = Math.abs(nDocEndYPos - nDocStartYPos);
		
		int nTemp;
		if(nDocEndYPos < nDocStartYPos){
			nTemp = nDocEndYPos;
			nDocEndYPos = nDocStartYPos;
			nDocStartYPos = nTemp;
		}
		if(nDocEndXPos < nDocStartXPos){
			nTemp = nDocEndXPos;
			nDocEndXPos = nDocStartXPos;
			nDocStartXPos = nTemp;
		}
		

		// Type 3 is fill only, 11 is an oval and 12 a rectangle, each with fill and border; any
		// other type draws nothing.
		if(m_bTransparent == false){
			// shape depends on the annotation type
			switch(m_nType) {
				case 3: 
					g2d.setColor(new Color(m_nFillColor));
					g2d.fillRect(nDocStartXPos, nDocStartYPos, nWidth, nHeight);
				break;
				case 11:
					g2d.setStroke(new BasicStroke(nW));
					g2d.setColor(new Color(m_nFillColor));
					g2d.fillOval(nDocStartXPos, nDocStartYPos,nWidth, nHeight);
					g2d.setColor(new Color(m_nColor));
					g2d.drawOval(nDocStartXPos, nDocStartYPos,nWidth, nHeight);
				break;
				case 12:
					g2d.setStroke(new BasicStroke(nW));
					g2d.setColor(new Color(m_nFillColor));
					g2d.fillRect(nDocStartXPos, nDocStartYPos, nWidth, nHeight);
					g2d.setColor(new Color(m_nColor));
					g2d.drawRect(nDocStartXPos, nDocStartYPos,nWidth, nHeight);
					
				break;
			}	
		}
		else{
			// The shape is drawn into its own white image, enlarged by the stroke width and
			// shifted by half of it so a border centred on the edge fits; e.g. 100 x 40 with nW 6
			// gives a 106 x 46 image with the shape at (3,3).
			int w =  nWidth+ nW;
			int h =  nHeight + nW;
			int X =  nDocStartXPos ;
			int Y =  nDocStartYPos ;
			BufferedImage biann = null;
			// The scratch image follows the target: indexed stays indexed, anything else uses int
			// RGB.
			if(bi.getType() == BufferedImage.TYPE_BYTE_INDEXED)
				biann = new BufferedImage(w, h, BufferedImage.TYPE_BYTE_INDEXED);
			else
				biann = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
			Graphics ga = biann.getGraphics();
			ga.setColor ( Color.white);
			ga.fillRect( 0, 0, w, h);
			Graphics2D gg = (Graphics2D)ga;
			
			switch(m_nType) {
				case 3: 
				    gg.setColor(new Color(m_nFillColor));
					gg.fillRect(nW/2,nW/2,
					 nWidth,nHeight);
				break;
				case 11:
					gg.setStroke(new BasicStroke(nW));
					gg.setColor(new Color(m_nFillColor));
					gg.fillOval(nW/2,nW/2,
					 nWidth,nHeight);
					gg.setColor(new Color(m_nColor));
					gg.drawOval(nW/2,nW/2,
					 nWidth,nHeight);
				break;
				case 12:
					gg.setStroke(new BasicStroke(nW));
					gg.setColor(new Color(m_nFillColor));
					gg.fillRect(nW/2,nW/2,
					 nWidth,nHeight);
					gg.setColor(new Color(m_nColor));
					gg.drawRect(nW/2,nW/2,
					 nWidth,nHeight);
				break;
			}
			MERGE.MergeTransANN(bi, biann, X - nW/2, Y - nW/2);
			biann = null;
	    }    
		
		return 0L;
	}
}
