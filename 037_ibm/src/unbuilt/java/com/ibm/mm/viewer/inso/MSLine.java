/*
 * Draws one straight-line annotation onto a page image. SetAll takes the line's end points in
 * document coordinates, builds a bounding rectangle whose width and height are never negative, and
 * converts the border colour. Draw scales the end points by the zoom factor, maps them for a
 * quarter-turn rotation value, then draws the line straight onto the target Graphics, or, for a
 * transparent line, into a white-backed scratch image that is passed to MERGE.MergeTransANN at the
 * line's top-left corner. The property getters report this line's rectangle, colour and width, and
 * fixed values for properties a line lacks.
 */
package com.ibm.mm.viewer.inso;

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
	boolean bInvertHorizontal, bInvertVertical;

	public Rectangle getRectangle()
	{
		return rect;
	}

	public int getBorderColor()
	{
		return m_nColor;
	}

	/**
	 * A line has no fill, font, pen points, angle or text, so these getters return fixed zero or
	 * null values.
	 */
	public int getFillColor()
	{
		return 0;
	}

	public boolean isTransparent()
	{
		return m_bTransparent;
	}

	public Font getFont()
	{
		return null;
	}

	public Vector getPenPoints()
	{
		return null;
	}

	public boolean isInvertHorizontal()
	{
		return bInvertHorizontal;
	}

	public boolean isInvertVertical()
	{
		return bInvertVertical;
	}

	public int getAngle()
	{
		return 0;
	}

	public int getBorderWidth()
	{
		return m_nWidth;
	}

	public String getText()
	{
		return null;
	}


	public long SetAll (ANNOTATIONVALUES lp)
	{
		m_bTransparent = lp.bTransparent;
		m_nDocStartXPos = lp.nXStartDocPos;
		m_nDocStartYPos = lp.nYStartDocPos;
		m_nDocEndXPos = lp.nXEndDocPos;
		m_nDocEndYPos = lp.nYEndDocPos;

		// When an end point lies above or left of its start, the flag is set and the rectangle
		// below is rebuilt from the end point. Start (50,80) and end (10,20) set both flags and
		// give the rectangle (10,20,40,60).
		if(m_nDocStartYPos > m_nDocEndYPos)
			bInvertVertical=true;
		if(m_nDocStartXPos > m_nDocEndXPos)
			bInvertHorizontal=true;

		rect = new Rectangle(m_nDocStartXPos, m_nDocStartYPos,-m_nDocStartXPos+m_nDocEndXPos,-m_nDocStartYPos+m_nDocEndYPos);
		if(bInvertVertical && bInvertHorizontal)
		{
			rect = new Rectangle(m_nDocEndXPos, m_nDocEndYPos,Math.abs(-m_nDocStartXPos+m_nDocEndXPos),Math.abs(-m_nDocStartYPos+m_nDocEndYPos));
		}

		if(bInvertVertical && !bInvertHorizontal)
		{
			rect = new Rectangle(m_nDocStartXPos, m_nDocEndYPos,Math.abs(-m_nDocStartXPos+m_nDocEndXPos),Math.abs(-m_nDocStartYPos+m_nDocEndYPos));
		}
		if(!bInvertVertical && bInvertHorizontal)
		{
			rect = new Rectangle(m_nDocEndXPos, m_nDocStartYPos,Math.abs(-m_nDocStartXPos+m_nDocEndXPos),Math.abs(-m_nDocStartYPos+m_nDocEndYPos));
		}

		m_nWidth=m_nPrevWidth = (int) lp.fWidth;
		// Swaps the lowest and third bytes and keeps the other two, so 0x00112233 becomes
		// 0x00332211.
		m_nPrevColor=m_nColor=((lp.nBorderColor & 0xFF000000) | ((lp.nBorderColor & 0x00FF0000) >> 16) | (lp.nBorderColor & 0x0000FF00) |((lp.nBorderColor & 0x000000FF) << 16));
		m_nTotAnnotations=lp.nTotAnnotations;
		m_nPageNo = lp.nPageNo;
		m_pchObjectName = lp.pchObjectName;
		m_bIsParentOnlyIoca = lp.bIsParentOnlyIoca;
		m_fXIocaResInch = lp.fXIocaResInch;
		m_fYIocaResInch = lp.fYIocaResInch;
		// Parses the element at index 3 of the object name, which must read as an integer, or
		// parseInt throws NumberFormatException.
		m_nCurAnnNum = Integer.parseInt(""+m_pchObjectName[3]);
		return 0;
	}

	/**
	 * Stores window positions as (document position - origin) * zoom, rounded by +0.5f. Document x
	 * 105, origin 10 and zoom 1.5 give 142.5 + 0.5, stored as 143. Draw computes its own positions
	 * and does not read these.
	 */
	public void SetAnnWndPos (float lStartDocPos, float uStartDocPos, float lEndDocPos, float uEndDocPos,
							  int nOriginX, int nOriginY, boolean bAnnFullUpdate, float a_fZoomFactor)
	{
		m_fZoomFactor = a_fZoomFactor;
		m_nOriginX = (int) lStartDocPos;
		m_nOriginY = (int) uStartDocPos;
		m_nAnnWndStartXPos = (int)((m_nDocStartXPos-lStartDocPos) * m_fZoomFactor +0.5f);
		m_nAnnWndStartYPos = (int)((m_nDocStartYPos-uStartDocPos) * m_fZoomFactor +0.5f);
		m_nAnnWndEndXPos = (int)((m_nDocEndXPos-lStartDocPos) * m_fZoomFactor +0.5f);
		m_nAnnWndEndYPos = (int)((m_nDocEndYPos-uStartDocPos) * m_fZoomFactor +0.5f);
	}

	public long Draw(BufferedImage aImg, java.awt.Graphics aTargetDC, double mZoomFactor, int nRotateValue, int ndest_width, int ndest_height)
	{
		this.mZoomFactor = mZoomFactor;
		m_nRotation = (nRotateValue % 4);
		int nLineWidth;
		int m_nAnnWndStartXPos_copy = 0, m_nAnnWndEndXPos_copy = 0;
		int m_nAnnWndStartYPos_copy = 0,m_nAnnWndEndYPos_copy = 0;
		// Rounds the scaled pen width and keeps it at least 1: width 1 at zoom 0.2 gives 0.7,
		// truncated to 0 and raised to 1.
		nLineWidth =  (int)(m_nWidth * mZoomFactor + 0.5);
		if(nLineWidth< 1) nLineWidth=1;

		aTargetDC.setColor(new java.awt.Color(m_nColor));
		Graphics2D  aTargetDC_2d = (Graphics2D) aTargetDC;
		// The branches test nRotateValue itself, not the value taken modulo 4, so any value
		// outside 0 to 3 leaves all four positions at 0.
		if(nRotateValue ==0)
		{
			m_nAnnWndStartXPos_copy = (int) (m_nDocStartXPos * mZoomFactor);
			m_nAnnWndStartYPos_copy = (int)(m_nDocStartYPos * mZoomFactor);
			m_nAnnWndEndXPos_copy = (int)(m_nDocEndXPos * mZoomFactor);
			m_nAnnWndEndYPos_copy = (int)(m_nDocEndYPos * mZoomFactor);
		}
		else if(nRotateValue == 1)
		{
			// A quarter turn swaps the axes and measures x from the right edge: document point
			// (100,50) at zoom 1 on an 800-wide target maps to (750,100).
			m_nAnnWndStartYPos_copy = (int) (m_nDocStartXPos * mZoomFactor);
			m_nAnnWndStartXPos_copy = ndest_width -  (int)(m_nDocStartYPos * mZoomFactor);
			m_nAnnWndEndYPos_copy = (int)(m_nDocEndXPos * mZoomFactor);
			m_nAnnWndEndXPos_copy = ndest_width - (int)(m_nDocEndYPos * mZoomFactor);
		}
		else if(nRotateValue == 2)
		{
			m_nAnnWndStartXPos_copy = ndest_width - (int) (m_nDocStartXPos * mZoomFactor);
			m_nAnnWndStartYPos_copy = ndest_height - (int)(m_nDocStartYPos * mZoomFactor);
			m_nAnnWndEndXPos_copy  = ndest_width - (int)(m_nDocEndXPos * mZoomFactor);
			m_nAnnWndEndYPos_copy  = ndest_height - (int)(m_nDocEndYPos * mZoomFactor);
		}
		else if(nRotateValue == 3)
		{
			m_nAnnWndStartXPos_copy =  (int) (m_nDocStartYPos * mZoomFactor);
			m_nAnnWndStartYPos_copy = ndest_height - (int)(m_nDocStartXPos * mZoomFactor);
			m_nAnnWndEndXPos_copy  = (int)(m_nDocEndYPos * mZoomFactor);
			m_nAnnWndEndYPos_copy  = ndest_height - (int)(m_nDocEndXPos * mZoomFactor);
		}

		if(!m_bTransparent)
		{
			aTargetDC_2d.setStroke(new BasicStroke(nLineWidth, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
			aTargetDC_2d.drawLine(m_nAnnWndStartXPos_copy, m_nAnnWndStartYPos_copy, m_nAnnWndEndXPos_copy, m_nAnnWndEndYPos_copy);
			aTargetDC.setPaintMode();
		}
		else
		{
			// The scratch image spans the end points' bounding box plus one pen width in each
			// direction.
			int x_width = (m_nAnnWndStartXPos_copy > m_nAnnWndEndXPos_copy) ? m_nAnnWndStartXPos_copy : m_nAnnWndEndXPos_copy;
			x_width = x_width - ((m_nAnnWndStartXPos_copy < m_nAnnWndEndXPos_copy) ? m_nAnnWndStartXPos_copy:m_nAnnWndEndXPos_copy);
			x_width = x_width + nLineWidth;
			int y_width = (m_nAnnWndStartYPos_copy > m_nAnnWndEndYPos_copy) ? m_nAnnWndStartYPos_copy : m_nAnnWndEndYPos_copy;
			y_width = y_width - ((m_nAnnWndStartYPos_copy < m_nAnnWndEndYPos_copy) ? m_nAnnWndStartYPos_copy:m_nAnnWndEndYPos_copy);
			y_width = y_width + nLineWidth;
			int x1, x2, y1, y2, xMin, yMin;
			xMin =  (m_nAnnWndStartXPos_copy < m_nAnnWndEndXPos_copy) ? m_nAnnWndStartXPos_copy : m_nAnnWndEndXPos_copy;
			yMin =  (m_nAnnWndStartYPos_copy < m_nAnnWndEndYPos_copy) ? m_nAnnWndStartYPos_copy : m_nAnnWndEndYPos_copy;
			BufferedImage aImg1 = null;
			if(aImg.getType() == BufferedImage.TYPE_BYTE_INDEXED)
			{
				aImg1 = new BufferedImage(x_width,y_width, BufferedImage.TYPE_BYTE_INDEXED);
			}
			else
			{
				aImg1 = new BufferedImage(x_width,y_width, BufferedImage.TYPE_INT_RGB);
			}
			Graphics aTargetDC1 = aImg1.getGraphics();
			aTargetDC1.setColor(Color.white);
			aTargetDC1.fillRect(0,0, x_width, y_width);
			aTargetDC1.setColor(new Color(m_nColor));
			Graphics2D aTargetDC_2d1 = (Graphics2D) aTargetDC1;
			aTargetDC_2d1.setStroke(new BasicStroke(nLineWidth, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
			//cant draw at the end points as the nLinewidth offset would extend the points beyond img boundary
			x1 = (m_nAnnWndStartXPos_copy == xMin) ? (nLineWidth/2) : x_width - (nLineWidth/2);
			y1 = (m_nAnnWndStartYPos_copy == yMin) ? (nLineWidth/2) : y_width - (nLineWidth/2);
			x2 = (m_nAnnWndEndXPos_copy == xMin) ? (nLineWidth/2) : x_width - (nLineWidth/2);
			y2 = (m_nAnnWndEndYPos_copy == yMin) ? (nLineWidth/2) : y_width - (nLineWidth/2);

			aTargetDC_2d1.drawLine(x1,y1,x2,y2);
			aTargetDC1.dispose();
			MERGE.MergeTransANN(aImg, aImg1, xMin, yMin);
			aImg1 = null;    
		}
		return 0;
	}
}
