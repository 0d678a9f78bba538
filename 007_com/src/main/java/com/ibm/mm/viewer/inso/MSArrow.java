package com.ibm.mm.viewer.inso;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.Vector;

/**
 * Arrow annotation: a line with two wings at its end point.
 */
public class MSArrow extends MSAnnotation
{
	static public int m_bDefaultTransparent = 0;	// transparent initial value
	static public int  m_nDefaultWidth = 10;			// width inital value
	static public int m_nDefaultColor = 0xFF00;		// color inital value
	static public int m_nDefaultWingAngle = 20;		// angle initial value
	static public int m_nDefaultWingRatio = 25;		// wing length ratio initial value 
	static public boolean m_bDefaultApplyNow = false;	// apply now initial value
	static public boolean m_bDefaultDWM = false;	// DWM enabled initial value

	public int  m_nLTXNoEdgePos;			// left top x pos in viewer window -approx
	public int  m_nRBXNoEdgePos;			// right bottom x pos in viewer window -approx
	public int  m_nLTYNoEdgePos;			// left top y pos in viewer window -approx
	public int  m_nRBYNoEdgePos;			// right bottom y pos in viewer window -approx

	public int  m_nPrevWidth;						// the previous width saved
	public int  m_nPrevColor;						// the previous color saved
	public int  m_nAnnWndWing1EndXPos;	// end pos x of the first wing from the arrow in image window
	public int  m_nAnnWndWing1EndYPos;	// end pos y of the first wing from the arrow in image window
	public int  m_nAnnWndWing2EndXPos;	// end pos x of the second wing from the arrow in image window
	public int  m_nAnnWndWing2EndYPos;	// end pos y of the second wing from the arrow in image window
	public int  m_nDocWing1XEndPos;			// end pos x of the first wing from the arrow in document
	public int  m_nDocWing1YEndPos;			// end pos y of the first wing from the arrow in document
	public int  m_nDocWing2XEndPos;			// end pos x of the second wing from the arrow in document
	public int  m_nDocWing2YEndPos;			// end pos y of the second wing from the arrow in document
	public float  m_fLineAngleWithX;			// the angle of the line with the X axis.
	public float  m_fWingAngleWithX;			// the angle of the wing with the X axis.
	public float m_fAngleDiff;						// the angle difference between the line and the base of the wing
	public float m_fPrevAngleDiff;			// the prev angle difference between the line and the base of the wing
	public float m_fAvgWingAngle;					// the wing angle
	public int m_nWingAngle; // in degrees
	public float m_fWingRatio;					// the wing length to the line length ratio.
	public float m_fPrevWingRatio;					// the prev wing length to the line length ratio.
	public int m_nWingRatio;							// in %

	public boolean m_bPropertiesChanged = false; // flag that indicates if the properties are changed

	/*
     * Default Constructor
     */
	public MSArrow()
	{
		super();
		m_bDWM = false;
		m_nType = 4;	
	}
	
	public Rectangle getRectangle() {
		return this.rect;
	}
	
	/**
	 * gets the line color
	 * @return
	 */
	public int getBorderColor() {
		return m_nColor;
	}
	
	/**
	 * gets the area color
	 * @return
	 */
	public int getFillColor() {
		// An arrow has no fill area, so this is always 0.
		return 0;
	}
	
	/**
	 * This property inidcates whether the content is transparent or not.
	 * Default is false.
	 * @return Returns the transparent flag.
	 */
	public boolean isTransparent() {
		return m_bTransparent;
	}
	
	/**
	 * gets the annotation font
	 * @return
	 */
	public Font getFont() {
		return null;
	}
	
	/**
	 * gets the annotation pen point path
	 * @return
	 */
	public Vector getPenPoints() {
		return null;
	}
	
	/**
	 * gets the line width
	 * @return
	 */
	public int getBorderWidth() {
		return m_nWidth;
	}
	
	/**
	 * gets the annotation text
	 * @return
	 */
	public String getText()
	{
		return null;
	}
	
	/**
	 * gets the arrow angle
	 * @return
	 */
	public int getAngle() {
		return m_nWingAngle;
	}
	
	/**
	 * gets the arrow composite part length in %
	 * @return
	 */
	public int getWingLength()
	{
		// Wing length as a rounded percent of the box diagonal. A 30 by 40 box has a diagonal of
		// 50, so a wing length of 12.5 gives 25.
		double dHyp = Math.sqrt((double)(rect.width*rect.width+rect.height*rect.height));
		double dNumerator = m_dWingLength*100;
		int nWl = 0;
	    nWl =  (int) Math.round((dNumerator / dHyp));
		return nWl;
	}
	
	/**
	 * vertical inversion? If the start point lies below the end point
	 */
	boolean bInvertVertical;
	
	/**
	 * horizontal inversion? If the start point lies right of the end point
	 */
	boolean bInvertHorizontal;
	
	/** a look up value used for inversing */
	Point pBegin;
	
	/** a look up value used for inversing */
	Point pEnd;
	
	/**
	 * value used to evaluate the wing length as % of the arrow length
	 */
	 double m_dWingLength;
	 
	 /**
	  * gets the horizontal inversion status 
	  * @return
	  */
	 public boolean isInvertHorizontal() {
		 return this.bInvertHorizontal;
	 }
	
	 /**
	  * gets the vertical inversion status
	  * @return
	  */
	 public boolean isInvertVertical() {
		 return this.bInvertVertical;
	 }
	 
	/**
	 * Get the top left point of the arrow's bounding box
	 * @return
	 */
	public Point getBeginPoint() {
		return pBegin;
	}
	
	/**
	 * Get the bottom right point of the arrow's bounding box
	 * @return
	 */
	public Point getEndPoint() {
		return pEnd;
	}
	
    /*
     * Set all values.
     *
     * @param stAnnValues object with the values for the given annotation.
     */
	public long SetAll(ANNOTATIONVALUES stAnnValues)
	{
		m_bTransparent = stAnnValues.bTransparent;

		m_nDocStartXPos = stAnnValues.nXStartDocPos;
		m_nDocStartYPos = stAnnValues.nYStartDocPos;
		m_nDocEndXPos = stAnnValues.nXEndDocPos;
		m_nDocEndYPos = stAnnValues.nYEndDocPos;

		pBegin = new Point(m_nDocStartXPos, m_nDocStartYPos);
		pEnd = new Point(m_nDocEndXPos, m_nDocEndYPos);
		
		int temp = 0;
		// Each call sets both flags again from the current coordinates.
		bInvertVertical = m_nDocStartYPos>m_nDocEndYPos;

		bInvertHorizontal = m_nDocStartXPos>m_nDocEndXPos;

		// Width and height are negative here when the end lies above or left of the start. The
		// branches below rebuild rect with its origin at the top-left and non-negative sizes, and
		// set pBegin and pEnd to the box corners, not to the arrow's tail and head.
		rect = new Rectangle(m_nDocStartXPos, m_nDocStartYPos, -m_nDocStartXPos+m_nDocEndXPos, -m_nDocStartYPos+m_nDocEndYPos);
				
		if (bInvertVertical && bInvertHorizontal)
		{
			rect = new Rectangle(m_nDocEndXPos, m_nDocEndYPos, Math.abs(-m_nDocStartXPos+m_nDocEndXPos), Math.abs(-m_nDocStartYPos+m_nDocEndYPos));
			pBegin = new Point(m_nDocEndXPos, m_nDocEndYPos);
			pEnd = new Point(m_nDocStartXPos, m_nDocStartYPos);
		}
		
		if (bInvertVertical && !bInvertHorizontal)
		{
			rect = new Rectangle(m_nDocStartXPos, m_nDocEndYPos, Math.abs(-m_nDocStartXPos+m_nDocEndXPos), Math.abs(-m_nDocStartYPos+m_nDocEndYPos));		
			pBegin = new Point(m_nDocStartXPos, m_nDocEndYPos);
			pEnd = new Point(m_nDocEndXPos, m_nDocStartYPos);
		}
				
		if (!bInvertVertical && bInvertHorizontal)
		{
			rect = new Rectangle(m_nDocEndXPos, m_nDocStartYPos, Math.abs(-m_nDocStartXPos+m_nDocEndXPos), Math.abs(-m_nDocStartYPos+m_nDocEndYPos));
			pBegin = new Point(m_nDocEndXPos, m_nDocStartYPos);
			pEnd = new Point(m_nDocStartXPos, m_nDocEndYPos);
		}
		
		m_nDocWing1XEndPos = stAnnValues.nWing1XEndPos;
		m_nDocWing1YEndPos = stAnnValues.nWing1YEndPos;
		m_nDocWing2XEndPos = stAnnValues.nWing2XEndPos;
		m_nDocWing2YEndPos = stAnnValues.nWing2YEndPos;

		m_nWidth = m_nPrevWidth = (int)stAnnValues.fWidth;
		int nBorder = stAnnValues.nBorderColor;
		// Swaps the low and high color bytes and keeps the top and middle bytes, so 0x00112233
		// becomes 0x00332211.
		int nExactBorder = (nBorder & 0xff000000) | ((nBorder&0x00ff0000) >> 16) | (nBorder&0x0000ff00) | ((nBorder&0x000000ff) << 16);
		
		m_nColor = m_nPrevColor = nExactBorder;
		m_nTotAnnotations = stAnnValues.nTotAnnotations;
		m_nPageNo = stAnnValues.nPageNo;

		m_pchObjectName = stAnnValues.pchObjectName;
		// Takes the annotation number from the fourth element of the object name, so the name must
		// have at least four elements.
		m_nCurAnnNum = (int)m_pchObjectName[3];
		
		// Absolute lengths keep the line angle between 0 and 90 degrees whatever the arrow's
		// direction.
		float fXLength = Math.abs(m_nDocEndXPos - m_nDocStartXPos);
		float fYLength = Math.abs(m_nDocEndYPos - m_nDocStartYPos);
		float fLineLength = (float)Math.sqrt(fXLength * fXLength + fYLength * fYLength);
		
		// A vertical line would divide by zero inside atan, so it is given 90 degrees directly.
		if (Math.abs(fXLength) < 0.00001)
		{
			m_fLineAngleWithX = (float)(Math.PI / 2.0);
		}
		else
		{
			m_fLineAngleWithX = (float)Math.atan(fYLength / fXLength);
		}

		fXLength = Math.abs(m_nDocWing1XEndPos - m_nDocEndXPos);
		fYLength = Math.abs(m_nDocWing1YEndPos - m_nDocEndYPos);
		float fWingAngle1;
		
		if (Math.abs(fXLength) < 0.00001)
		{
			fWingAngle1 = (float)(Math.PI / 2.0);
		}
		else
		{
			fWingAngle1 = (float)Math.atan(fYLength / fXLength);
		}
		float fWingAngle2;
		
		fXLength = Math.abs(m_nDocWing2XEndPos - m_nDocEndXPos);
		fYLength = Math.abs(m_nDocWing2YEndPos - m_nDocEndYPos);
		
		if (Math.abs(fXLength) < 0.00001)
		{
			fWingAngle2 = (float)(Math.PI / 2.0);
		}
		else
		{
			fWingAngle2 = (float)Math.atan(fYLength / fXLength);
		}
		
		m_fWingAngleWithX = fWingAngle1;
		
		// Angle between the line and the first wing, in radians, with both measured from absolute
		// offsets.
		m_fAngleDiff = m_fPrevAngleDiff = m_fLineAngleWithX - m_fWingAngleWithX;

		// Average of how far each wing turns away from the line, ignoring direction.
		m_fAvgWingAngle = (Math.abs(m_fAngleDiff) + Math.abs(m_fLineAngleWithX - fWingAngle2)) / 2.0f;

		float fXWingLength1 = m_nDocWing1XEndPos - m_nDocEndXPos;
		float fYWingLength1 = m_nDocWing1YEndPos - m_nDocEndYPos;
		float fXWingLength2 = m_nDocWing2XEndPos - m_nDocEndXPos;
		float fYWingLength2 = m_nDocWing2YEndPos - m_nDocEndYPos;
		double fWingLength1 = Math.sqrt(fXWingLength1 * fXWingLength1 + fYWingLength1 * fYWingLength1);
		double fWingLength2 = Math.sqrt(fXWingLength2 * fXWingLength2 + fYWingLength2 * fYWingLength2);
		double fWingLength = (fWingLength1 + fWingLength2) / 2.0;

		// A zero-length line makes this float division yield Infinity or NaN rather than throw.
		m_fWingRatio = m_fPrevWingRatio = (float)(fWingLength / fLineLength);

		// Rounds the percent up unless it is within 0.0001 of a whole number: 0.253 gives 25.3 and
		// then 26, while 0.25 stays 25.
		float fTemp = m_fWingRatio * 100.0f;
		m_nWingRatio = (int)fTemp;
		if (fTemp - (float)m_nWingRatio > 0.0001)
		{
			m_nWingRatio++;
		}

		m_nWingAngle = (int)(m_fAngleDiff * 180.0f / 3.141592654);

		// From here on, the stored angle and ratio are the values getAngle and SetAnnWndPos with
		// bFromNewAttribs use.
		m_nWingAngle = stAnnValues.nAngle;
		m_nWingRatio = stAnnValues.nWingRatio;
		
		m_dWingLength = fWingLength;
		
		// Fills the window positions at origin 0, zoom 1, keeping the wing ends just read and not
		// shifting them.
		SetAnnWndPos(0, 0, 0, 0, 0, 0, false, 1.0f);

		return 0;
	}
	
    /*
     * Set annotation position. Also, sets the values that need to be used when drawing the arrow
     *
     * @param float fNewOriginX - the new origin position for the x axis
     * @param float fNewOriginY - the new origin position for the y axis
     * @param float fDiffX - differene in doc position in x axis for the first and second wings from the arrow end pos
     * @param float fDiffY - differene in doc position in y axis for the first and second wings from the arrow end pos
     * @param int nWndDiffX - not used
     * @param int nWndDiffY - not used
     * @param boolean bFromNewAttribs - recalculate the wings from the wing angle and wing ratio
     * @param float fZoomFactor - the zoom factor
     */
	public void SetAnnWndPos(float fNewOriginX, float fNewOriginY, float fDiffX, float fDiffY, int nWndDiffX, int nWndDiffY, boolean bFromNewAttribs, float fZoomFactor)
	{
		m_fZoomFactor = fZoomFactor;

		m_nOriginX = (int)fNewOriginX;
		m_nOriginY = (int)fNewOriginY;

		// Calculate AnnWndStart, AnnWndEnd and Left, Right top positions
		m_nAnnWndStartXPos = (int)(((float)m_nDocStartXPos - fNewOriginX) * m_fZoomFactor + 0.5);
		m_nAnnWndStartYPos = (int)(((float)m_nDocStartYPos - fNewOriginY) * m_fZoomFactor + 0.5);
		m_nAnnWndEndXPos = (int)(((float)m_nDocEndXPos - fNewOriginX) * m_fZoomFactor + 0.5);
		m_nAnnWndEndYPos = (int)(((float)m_nDocEndYPos - fNewOriginY) * m_fZoomFactor + 0.5);
				
		// Orders the corners so LT is never right of or below RB, whichever way the arrow points.
		m_nLTXPos = m_nAnnWndStartXPos;
		if (m_nLTXPos>m_nAnnWndEndXPos)
			m_nLTXPos = m_nAnnWndEndXPos;
		m_nRBXPos = m_nAnnWndEndXPos;
		if (m_nRBXPos<m_nAnnWndStartXPos)
			m_nRBXPos = m_nAnnWndStartXPos;
		m_nLTYPos = m_nAnnWndStartYPos;
		if (m_nLTYPos>m_nAnnWndEndYPos)
			m_nLTYPos = m_nAnnWndEndYPos;
		m_nRBYPos = m_nAnnWndEndYPos;
		if (m_nRBYPos<m_nAnnWndStartYPos)
			m_nRBYPos = m_nAnnWndStartYPos;

		// The box before stroke padding is kept here; the LT/RB fields below are padded.
		m_nLTXNoEdgePos = m_nLTXPos;
		m_nRBXNoEdgePos = m_nRBXPos;
		m_nLTYNoEdgePos = m_nLTYPos;
		m_nRBYNoEdgePos = m_nRBYPos;

		// Pads the box by half the zoomed stroke so thick lines stay inside it. Width 10 at zoom 2
		// pads by 10 on each side.
		m_nLTXPos = (int)(m_nLTXPos - m_fZoomFactor * m_nWidth / 2.0 + 0.5);
		m_nLTYPos = (int)(m_nLTYPos - m_fZoomFactor * m_nWidth / 2.0 + 0.5);
		m_nRBXPos = (int)(m_nRBXPos + m_fZoomFactor * m_nWidth / 2.0 + 0.5);
		m_nRBYPos = (int)(m_nRBYPos + m_fZoomFactor * m_nWidth / 2.0 + 0.5);

		if (bFromNewAttribs)
		{
			int nMulti = 1;
			
			// Degrees to radians: 20 gives about 0.349.
			m_fAngleDiff = (float)(nMulti * m_nWingAngle * 3.141592654 / 180.0);
			
			m_fWingRatio = (float)((float)m_nWingRatio / 100.0);

			float fXLength = m_nDocEndXPos - m_nDocStartXPos;
			float fYLength = m_nDocEndYPos - m_nDocStartYPos;
			
			float fLineLength = (float)Math.sqrt(fXLength * fXLength + fYLength * fYLength);
			
			float fWingLength = fLineLength * m_fWingRatio;

			if (Math.abs(fXLength) < 0.00001)
			{
				m_fLineAngleWithX = (float)(fYLength < 0 ? -Math.PI / 2.0 : Math.PI / 2.0);
			}
			else
			{
				m_fLineAngleWithX = (float)Math.atan(fYLength / fXLength);
			}

			// atan only returns angles from -90 to 90 degrees, so an arrow pointing left gets its
			// offsets negated; otherwise its wings would open away from the start point.
			int nMultiFactor = 1;
			if (m_nDocStartXPos>m_nDocEndXPos)
			{
				nMultiFactor = -1;
			}
			// Each wing end lies fWingLength back from the end point, at the line angle turned by
			// minus or plus the wing angle. For start (0,0), end (100,0), angle 20 and ratio 25,
			// fWingLength is 25 and wing 1 ends at (76, 8), wing 2 at (76, -8), after truncation
			// toward zero.
			m_nDocWing1XEndPos = (int)(m_nDocEndXPos - fWingLength * nMultiFactor * Math.cos(m_fLineAngleWithX - m_fAngleDiff));
			m_nDocWing1YEndPos = (int)(m_nDocEndYPos - fWingLength * nMultiFactor * Math.sin(m_fLineAngleWithX - m_fAngleDiff));
			m_nDocWing2XEndPos = (int)(m_nDocEndXPos - fWingLength * nMultiFactor * Math.cos(m_fAngleDiff + m_fLineAngleWithX));
			m_nDocWing2YEndPos = (int)(m_nDocEndYPos - fWingLength * nMultiFactor * Math.sin(m_fAngleDiff + m_fLineAngleWithX));
		}

		// Moves both wing ends by the same offset as the annotation. The float sum is cast back to
		// int, so the fraction is dropped. This runs after the bFromNewAttribs block, so
		// recomputed wings are shifted too.
		m_nDocWing1XEndPos += fDiffX; // consider the difference between the arrow end pos and the 
		// new wing end pos as the annotation moves.
		m_nDocWing2XEndPos += fDiffX;
		m_nDocWing1YEndPos += fDiffY;
		m_nDocWing2YEndPos += fDiffY;

		m_nAnnWndWing1EndXPos = (int)(((float)m_nDocWing1XEndPos - fNewOriginX) * m_fZoomFactor + 0.5);
		m_nAnnWndWing1EndYPos = (int)(((float)m_nDocWing1YEndPos - fNewOriginY) * m_fZoomFactor + 0.5);
		m_nAnnWndWing2EndXPos = (int)(((float)m_nDocWing2XEndPos - fNewOriginX) * m_fZoomFactor + 0.5);
		m_nAnnWndWing2EndYPos = (int)(((float)m_nDocWing2YEndPos - fNewOriginY) * m_fZoomFactor + 0.5);
		// Grows the padded box to take in both wing ends plus half the stroke.
		int nTemp = (int)(m_nAnnWndWing1EndXPos - m_fZoomFactor * m_nWidth / 2.0 + 0.5);
		if (m_nLTXPos>nTemp)
			m_nLTXPos = nTemp;
		nTemp = (int)(m_nAnnWndWing2EndXPos - m_fZoomFactor * m_nWidth / 2.0 + 0.5);
		if (m_nLTXPos>nTemp)
			m_nLTXPos = nTemp;
		nTemp = (int)(m_nAnnWndWing1EndYPos - m_fZoomFactor * m_nWidth / 2.0 + 0.5);
		if (m_nLTYPos>nTemp)
			m_nLTYPos = nTemp;
		nTemp = (int)(m_nAnnWndWing2EndYPos - m_fZoomFactor * m_nWidth / 2.0 + 0.5);
		if (m_nLTYPos>nTemp)
			m_nLTYPos = nTemp;
		nTemp = (int)(m_nAnnWndWing1EndXPos + m_fZoomFactor * m_nWidth / 2.0 + 0.5);
		if (m_nRBXPos<nTemp)
			m_nRBXPos = nTemp;
		nTemp = (int)(m_nAnnWndWing2EndXPos + m_fZoomFactor * m_nWidth / 2.0 + 0.5);
		if (m_nRBXPos<nTemp)
			m_nRBXPos = nTemp;
		nTemp = (int)(m_nAnnWndWing1EndYPos + m_fZoomFactor * m_nWidth / 2.0 + 0.5);
		if (m_nRBYPos<nTemp)
			m_nRBYPos = nTemp;
		nTemp = (int)(m_nAnnWndWing2EndYPos + m_fZoomFactor * m_nWidth / 2.0 + 0.5);
		if (m_nRBYPos<nTemp)
			m_nRBYPos = nTemp;
	}

    /*
     * Draw the arrow into the given image.
     *
     * @param bi - the target image
     * @param g - graphics of the target image
     * @param scale - the scale to draw with
     * @param nRotation - rotation in quarter turns (0 to 3)
     * @param nImageWidth - the image width
     * @param nImageHeight - the image height
	 */
	public long Draw(BufferedImage bi, Graphics g, double scale, int nRotation, int nImageWidth, int nImageHeight)
	{
		int nDocStartXPos, nDocStartYPos, nDocEndXPos, nDocEndYPos, nAnnWndWing1EndYPos, nAnnWndWing2EndXPos;
		int nAnnWndWing1EndXPos, nAnnWndWing2EndYPos;

		mZoomFactor = scale;
		m_nRotation = nRotation;

		int nWidth = (int)(m_nWidth * m_fZoomFactor + 0.5);

		if (nWidth<1)
			nWidth = 1;

		int nColor;
		nColor = m_nColor;
		
		nDocStartXPos = nDocStartYPos = nDocEndXPos = nDocEndYPos = nAnnWndWing1EndXPos = nAnnWndWing1EndYPos = nAnnWndWing2EndXPos = nAnnWndWing2EndYPos = 0;
		
		// Maps points for a quarter-turn rotation of the image; case 1 sends (x, y) to (width - y,
		// x). Any other value leaves every point at 0.
		switch (nRotation)
		{
			case 0:
				nDocStartXPos = (int)(m_nDocStartXPos * mZoomFactor);
				nDocStartYPos = (int)(m_nDocStartYPos * mZoomFactor);
				nDocEndXPos = (int)(m_nDocEndXPos * mZoomFactor);
				nDocEndYPos = (int)(m_nDocEndYPos * mZoomFactor);
				nAnnWndWing1EndXPos = (int)(m_nAnnWndWing1EndXPos * mZoomFactor);
				nAnnWndWing1EndYPos = (int)(m_nAnnWndWing1EndYPos * mZoomFactor);
				nAnnWndWing2EndXPos = (int)(m_nAnnWndWing2EndXPos * mZoomFactor);
				nAnnWndWing2EndYPos = (int)(m_nAnnWndWing2EndYPos * mZoomFactor);
				break;
			case 1:
				nDocStartXPos = nImageWidth - (int)(m_nDocStartYPos * mZoomFactor);
				nDocStartYPos = (int)(m_nDocStartXPos * mZoomFactor);
				nDocEndXPos = nImageWidth - (int)(m_nDocEndYPos * mZoomFactor);
				nDocEndYPos = (int)(m_nDocEndXPos * mZoomFactor);
				nAnnWndWing1EndXPos = nImageWidth - (int)(m_nAnnWndWing1EndYPos * mZoomFactor);
				nAnnWndWing1EndYPos = (int)(m_nAnnWndWing1EndXPos * mZoomFactor);
				nAnnWndWing2EndXPos = nImageWidth - (int)(m_nAnnWndWing2EndYPos * mZoomFactor);
				nAnnWndWing2EndYPos = (int)(m_nAnnWndWing2EndXPos * mZoomFactor);
				break;
			case 2:
				nDocStartXPos = nImageWidth - (int)(m_nDocStartXPos * mZoomFactor);
				nDocStartYPos = nImageHeight - (int)(m_nDocStartYPos * mZoomFactor);
				nDocEndXPos = nImageWidth - (int)(m_nDocEndXPos * mZoomFactor);
				nDocEndYPos = nImageHeight - (int)(m_nDocEndYPos * mZoomFactor);
				nAnnWndWing1EndXPos = nImageWidth - (int)(m_nAnnWndWing1EndXPos * mZoomFactor);
				nAnnWndWing1EndYPos = nImageHeight - (int)(m_nAnnWndWing1EndYPos * mZoomFactor);
				nAnnWndWing2EndXPos = nImageWidth - (int)(m_nAnnWndWing2EndXPos * mZoomFactor);
				nAnnWndWing2EndYPos = nImageHeight - (int)(m_nAnnWndWing2EndYPos * mZoomFactor);
				break;
			case 3:
				nDocStartXPos = (int)(m_nDocStartYPos * mZoomFactor);
				nDocStartYPos = nImageHeight - (int)(m_nDocStartXPos * mZoomFactor);
				nDocEndXPos = (int)(m_nDocEndYPos * mZoomFactor);
				nDocEndYPos = nImageHeight - (int)(m_nDocEndXPos * mZoomFactor);
				nAnnWndWing1EndXPos = (int)(m_nAnnWndWing1EndYPos * mZoomFactor);
				nAnnWndWing1EndYPos = nImageHeight - (int)(m_nAnnWndWing1EndXPos * mZoomFactor);
				nAnnWndWing2EndXPos = (int)(m_nAnnWndWing2EndYPos * mZoomFactor);
				nAnnWndWing2EndYPos = nImageHeight - (int)(m_nAnnWndWing2EndXPos * mZoomFactor);
				break;
		}
		// The opaque branch draws straight onto g. The transparent branch draws into a separate
		// image that is then merged into bi.
		if (!m_bTransparent)
		{
			g.setColor(new Color(nColor));
			Graphics2D g2d = (Graphics2D)g;
			g2d.setStroke(new BasicStroke((int)(m_nWidth * mZoomFactor), BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
			g2d.drawLine(nDocStartXPos, nDocStartYPos, nDocEndXPos, nDocEndYPos);
			g2d.drawLine(nDocEndXPos, nDocEndYPos, nAnnWndWing1EndXPos, nAnnWndWing1EndYPos);
			g2d.drawLine(nDocEndXPos , nDocEndYPos, nAnnWndWing2EndXPos, nAnnWndWing2EndYPos);
		}
		else
		{
			// the beginning point that draws the annotation
			// will be starting from the left top corner of the window
			int minX = nDocStartXPos < nDocEndXPos ? nDocStartXPos : nDocEndXPos;
			minX = minX < nAnnWndWing1EndXPos ? minX : nAnnWndWing1EndXPos;
			minX = minX < nAnnWndWing2EndXPos ? minX : nAnnWndWing2EndXPos;
			
			int minY = nDocStartYPos < nDocEndYPos ? nDocStartYPos : nDocEndYPos;
			minY = minY < nAnnWndWing1EndYPos ? minY : nAnnWndWing1EndYPos;
			minY = minY < nAnnWndWing2EndYPos ? minY : nAnnWndWing2EndYPos;
			
			int maxX = nDocStartXPos > nDocEndXPos ? nDocStartXPos : nDocEndXPos;
			maxX = maxX > nAnnWndWing1EndXPos ? maxX : nAnnWndWing1EndXPos;
			maxX = maxX > nAnnWndWing2EndXPos ? maxX : nAnnWndWing2EndXPos;
			
			int maxY = nDocStartYPos > nDocEndYPos ? nDocStartYPos : nDocEndYPos;
			maxY = maxY > nAnnWndWing1EndYPos ? maxY : nAnnWndWing1EndYPos;
			maxY = maxY > nAnnWndWing2EndYPos ? maxY : nAnnWndWing2EndYPos;
			
			// add stroke width for border
			int nW = (int)(m_nWidth * mZoomFactor);
			
			// The image size
			int w = (maxX - minX) + nW;
			int h = (maxY - minY) + nW;
			
			// determine the origin coordinates
			int X = minX - nW/2;
			int Y = minY - nW/2;
			
			BufferedImage biann = null;
			// Uses the indexed type when the target is indexed, and RGB otherwise.
			if (bi.getType() == BufferedImage.TYPE_BYTE_INDEXED) {
				biann = new BufferedImage(w, h, BufferedImage.TYPE_BYTE_INDEXED);
			} else {
				biann = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
			}
			Graphics ga = biann.getGraphics();
			
			// Paints the whole temporary image white before the arrow is drawn on it.
			ga.setColor(Color.white);
			ga.fillRect(0, 0, w, h);

			ga.setColor(new Color(nColor));
			Graphics2D gg = (Graphics2D)ga;
			gg.setStroke(new BasicStroke(nW, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
			
			// readjust doc coords
			minX = minX - nW/2;
			minY = minY - nW/2;

			gg.drawLine(nDocStartXPos-minX, nDocStartYPos-minY, nDocEndXPos-minX, nDocEndYPos-minY);
			gg.drawLine(nDocEndXPos-minX, nDocEndYPos-minY, nAnnWndWing1EndXPos-minX, nAnnWndWing1EndYPos-minY);
			gg.drawLine(nDocEndXPos-minX, nDocEndYPos-minY, nAnnWndWing2EndXPos-minX, nAnnWndWing2EndYPos-minY);
			ga.dispose();
			
			// merge the pic to the image.
			MERGE.MergeTransANN(bi, biann, X, Y);
			
			biann=null;
		}
	return 0;
	}
}
