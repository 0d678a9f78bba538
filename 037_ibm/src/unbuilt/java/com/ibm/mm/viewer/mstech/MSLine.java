package com.ibm.mm.viewer.mstech;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.Vector;

public class MSLine extends MSAnnotation
{
	boolean bInvertVertical = false;
	boolean bInvertHorizontal = false;

	//Return the Rectangle of the line
	public Rectangle getRectangle()
	{
		return this.rect;
	}

	//Return the border color of the line
	public int getBorderColor()
	{
		return this.m_nColor;
	}

	//Return the fill color of the line
	public int getFillColor()
	{
		//Line shouldn't have fill color
		return 0;
	}
	
	//Return the transparent flag of the line
	public boolean isTransparent()
	{
		return this.m_bTransparent;
	}

	//Return the font of the line
	public Font getFont()
	{
		//Line shouldn't have font
		return null;
	}
	
	//Return the arrays of points
	public Vector getPenPoints()
	{
		//Line shouldn't have pen points
		return null;
	}

	//Return the boolean value for Horizontal Invert
	public boolean isInvertHorizontal()
	{
		return this.bInvertHorizontal;
	}

	//Return the boolean value for Vertical Invert
	public boolean isInvertVertical()
	{
		return this.bInvertVertical;
	}
	
	//Return the angle of the line
	public int getAngle()
	{
		//Line shouldn't have angle
		return 0;
	}

	//Return the width of the line
	public int getBorderWidth()
	{
		return m_nWidth; 
	}
	
	//Return the associated text of the annotations
	public String getText()
	{
		//Line shouldn't have text.
		return null;
	}

	//Set all the information of the line
	public long SetAll(ANNOTATIONVALUES nParm)
	{
		//Set Transparent information of the line
		m_bTransparent = nParm.bTransparent;
	
		//Set Document Start Position based on ANNOTATIONVALUES
		m_nDocStartXPos = (int)nParm.nXStartDocPos;
		m_nDocStartYPos = (int)nParm.nYStartDocPos;
	
		//Set Document end Position based on ANNOTATIONVALUES
		m_nDocEndXPos = (int)(nParm.nXEndDocPos);
		m_nDocEndYPos = (int)(nParm.nYEndDocPos);		
		
		//check line orientation
		if(m_nDocStartYPos > m_nDocEndYPos)
			bInvertVertical = true;
		if(m_nDocStartXPos > m_nDocEndXPos)
			bInvertHorizontal = true;

		//Set the Rectangle of the annotation, normalized for the line orientation
		rect = new Rectangle(m_nDocStartXPos,
							m_nDocStartYPos,
							-m_nDocStartXPos+m_nDocEndXPos,
							-m_nDocStartYPos+m_nDocEndYPos);
		
		// The rectangle is normalized so its origin is the top-left corner and its size is
		// positive. For example, start (50,80) and end (10,20) give (10,20,40,60). Equal
		// coordinates are not inverted and give a size of 0.
		if(bInvertVertical && bInvertHorizontal)
			rect = new Rectangle(m_nDocEndXPos,
								m_nDocEndYPos,
								Math.abs(-m_nDocStartXPos+m_nDocEndXPos),
								Math.abs(-m_nDocStartYPos+m_nDocEndYPos));
		if(bInvertVertical && !bInvertHorizontal)
			rect = new Rectangle(m_nDocStartXPos,
								m_nDocEndYPos,
								Math.abs(-m_nDocStartXPos+m_nDocEndXPos),
								Math.abs(-m_nDocStartYPos+m_nDocEndYPos));
		if(!bInvertVertical && bInvertHorizontal)
			rect = new Rectangle(m_nDocEndXPos,
								m_nDocStartYPos,
								Math.abs(-m_nDocStartXPos+m_nDocEndXPos),
								Math.abs(-m_nDocStartYPos+m_nDocEndYPos));
		
		//Set the Border Width of the line
		m_nWidth = (int)nParm.fWidth;
		// After SetAll, the previous width and color equal the current ones.
		m_nPrevWidth = m_nWidth;

		//Set the color of the line (swap red and blue bytes)
		int nReverseCol = nParm.nBorderColor;
		// Swaps the red and blue bytes and keeps the top byte. For example, 0x00112233 becomes
		// 0x00332211. new Color(int) later ignores the top byte, so the line is drawn opaque.
		nReverseCol = (nReverseCol & 0xFF000000) | 
	    		  ((nReverseCol & 0x00FF0000) >> 16) | ((nReverseCol & 0x0000FF00)) | 
	    		  ((nReverseCol & 0x000000FF) << 16);
		//Set the Border color of the line
		m_nPrevColor = nReverseCol;
		m_nColor = nReverseCol;
		    		
		//Set the General Annotation information of the line
		m_nTotAnnotations = nParm.nTotAnnotations;
		m_nPageNo = nParm.nPageNo;
		m_pchObjectName = nParm.pchObjectName;
		m_bIsParentOnlyIoca = nParm.bIsParentOnlyIoca;

		//Set the XIOCA and YIOCA of the page resolutions
		m_fXIocaResInch = nParm.fXIocaResInch;
		m_fYIocaResInch = nParm.fYIocaResInch;
		//Calculate the Current Annotation Number corresponding to the position of the list
		m_nCurAnnNum = Integer.parseInt(m_pchObjectName[3]+"");
		return(0);
	}

	public void SetAnnWndPos(float fOriginX, float fOriginY,
					   		 float fHScrollRange, float fVScrollRange, 
					   		 int nDocDispWidth, int nDocDispHeight, 
					   		 boolean bScrollHorz, float fZoomFactor)
	{
		m_fZoomFactor = fZoomFactor;
		//Set the Origin
		m_nOriginX = (int)(fOriginX);
		m_nOriginY = (int)(fOriginY);
        
        //Set start and end window positions of the annotation
		m_nAnnWndStartXPos = (int)((m_nDocStartXPos - fOriginX)*m_fZoomFactor + 0.5F);
		m_nAnnWndStartYPos = (int)((m_nDocStartYPos - fOriginY)*m_fZoomFactor + 0.5F);
        m_nAnnWndEndXPos = (int)((m_nDocEndXPos - fOriginX)*m_fZoomFactor + 0.5F);
		m_nAnnWndEndYPos = (int)((m_nDocEndYPos - fOriginY)*m_fZoomFactor + 0.5F);
	}
  	public long Draw(BufferedImage imgOffScreen, Graphics g, double fZoomFactor,
   			         int nRotation, int nDocIconWidth, int nDocIconHeight)
	{
		this.mZoomFactor = fZoomFactor;
		m_nRotation 	= nRotation % 4;

		int top = 0;

		// The width is rounded to the nearest pixel and is at least 1. For example, width 3 at
		// zoom 0.5 gives 2, and width 0 gives 1.
		int nPenWidth = (int)(m_nWidth*this.mZoomFactor+0.5);
		if(nPenWidth < 1)
			nPenWidth = 1;
		//Create the a new Color using the Color as int
		g.setColor(new Color(m_nColor));
		Graphics2D g2;
		g2 = (Graphics2D)g;
		
		
		int nXStart = 0, nYStart = 0, nXEnd = 0, nYEnd= 0;

		// nRotation counts quarter turns. Cases 1 and 3 swap the axes and mirror them against the
		// icon size. Any other value leaves all four coordinates at 0.
		switch(m_nRotation)
		{
			case 0:	
				nXStart = (int)(m_nDocStartXPos*this.mZoomFactor);
				nYStart = (int)(m_nDocStartYPos*this.mZoomFactor);
				nXEnd = (int)(m_nDocEndXPos*this.mZoomFactor);
				nYEnd = (int)(m_nDocEndYPos*this.mZoomFactor);
				break;
			case 1:
				nXStart = nDocIconWidth - (int)(m_nDocStartYPos*this.mZoomFactor);
				nYStart = (int)(m_nDocStartXPos*this.mZoomFactor);
				nXEnd = nDocIconWidth - (int)(m_nDocEndYPos*this.mZoomFactor);
				nYEnd = (int)(m_nDocEndXPos*this.mZoomFactor);
				break;
			case 2:
				nXStart = nDocIconWidth - (int)(m_nDocStartXPos*this.mZoomFactor);
				nYStart = nDocIconHeight - (int)(m_nDocStartYPos*this.mZoomFactor);
				nXEnd = nDocIconWidth - (int)(m_nDocEndXPos*this.mZoomFactor);
				nYEnd = nDocIconHeight - (int)(m_nDocEndYPos*this.mZoomFactor);
				break;
			case 3:
				nXStart = (int)(m_nDocStartYPos*this.mZoomFactor);
				nYStart = nDocIconHeight - (int)(m_nDocStartXPos*this.mZoomFactor);
				nXEnd = (int)(m_nDocEndYPos*this.mZoomFactor);
				nYEnd = nDocIconHeight - (int)(m_nDocEndXPos*this.mZoomFactor);
				break;
		}
		if(!m_bTransparent)
		{
			g2.setStroke(new BasicStroke(nPenWidth,BasicStroke.CAP_ROUND,BasicStroke.JOIN_ROUND));
        	g2.drawLine(nXStart, nYStart, nXEnd, nYEnd);
        	g.setPaintMode();
		}
		else
		{
			//Draw the line into a separate image, then merge it transparently
			int boxwidth = ((nXStart > nXEnd ? nXStart : nXEnd) - (nXStart < nXEnd ? nXStart : nXEnd))+nPenWidth;
			int boxheight = ((nYStart > nYEnd ? nYStart : nYEnd) - (nYStart < nYEnd ? nYStart : nYEnd))+nPenWidth;
			int left = nXStart < nXEnd ? nXStart : nXEnd;
			top = nYStart < nYEnd ? nYStart : nYEnd;
			
			BufferedImage bi = null;
			// The scratch image is indexed only when the target is indexed, otherwise RGB is used.
			if(imgOffScreen.getType() == BufferedImage.TYPE_BYTE_INDEXED)
			    bi = new BufferedImage(boxwidth, boxheight,BufferedImage.TYPE_BYTE_INDEXED);
			else
			    bi = new BufferedImage(boxwidth, boxheight,BufferedImage.TYPE_INT_RGB);
			Graphics gtemp = bi.getGraphics();

			// The scratch image is filled with white before the line is drawn.
			gtemp.setColor(Color.white);
			gtemp.fillRect(0, 0, boxwidth, boxheight);

			gtemp.setColor(new Color(m_nColor));
			g2 = (Graphics2D)gtemp;
	        
	        // Each endpoint is moved into the box, inset by half the pen width. For example, x
	        // going from 100 to 40 with pen 4 gives left 40 and box width 64, so start becomes 62
	        // and end becomes 2. When both x values are equal, both become 2.
	        nXStart = (nXStart == left) ? nPenWidth/2 : boxwidth-nPenWidth/2;
	        nYStart = (nYStart == top) ? nPenWidth/2 : boxheight-nPenWidth/2;
	        nXEnd = (nXEnd == left) ? nPenWidth/2 : boxwidth-nPenWidth/2;
	        nYEnd = (nYEnd == top) ? nPenWidth/2 : boxheight-nPenWidth/2;

	        g2.setStroke(new BasicStroke(nPenWidth,BasicStroke.CAP_ROUND,BasicStroke.JOIN_ROUND));
        	g2.drawLine(nXStart, nYStart, nXEnd, nYEnd);
        	gtemp.dispose();
		
			// The line is drawn into bi first and then merged onto imgOffScreen. The box offsets
			// come from left and top.
			MERGE.MergeTransANN(imgOffScreen, bi, left/2, top);
			bi = null;
		}
		return 0;
	}
}
