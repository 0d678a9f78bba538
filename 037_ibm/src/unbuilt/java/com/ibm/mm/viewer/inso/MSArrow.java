/*
 * Models an arrow annotation: a shaft from a start point to an end point in document coordinates,
 * plus two wing segments that end at the tip. SetAll loads an ANNOTATIONVALUES record, builds a
 * bounding rectangle and its corner points, and derives the shaft and wing angles and the
 * wing-to-shaft length ratio. It then calls SetAnnWndPos with origin 0 and zoom 1. SetAnnWndPos
 * maps the points into window coordinates and builds a bounding box padded by half the pen width,
 * and it can rebuild the wings from the stored angle and ratio. Draw maps the shaft and wings for
 * a rotation of 0 to 3 quarter turns and paints them either directly or through a white offscreen
 * patch passed to MERGE.
 */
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

public class MSArrow extends MSAnnotation {

	/**
	 * Public static defaults, shared by every instance and changeable by any caller.
	 */
	public static int m_nDefaultWidth = 10;
	public static int m_nDefaultColor = 0xFF00;
	public static int m_nDefaultWingAngle = 20;	//in Degrees
	public static int m_nDefaultWingRatio = 25;	//percentage of the arrow body

	public static boolean m_bDefaultApplyNow = false;
	public static boolean m_bDefaultDWM = false;
	public static int m_bDefaultTransparent = 0;

	/**
	 * Window-space bounding box of the two shaft ends alone, before SetAnnWndPos pads it by half
	 * the pen width and widens it for the wings.
	 */
	public int m_nLTXNoEdgePos, m_nRBXNoEdgePos;
	public int m_nLTYNoEdgePos, m_nRBYNoEdgePos;

	/**
	 * Copies of the width and of the byte-swapped color, taken in SetAll.
	 */
	public int m_nPrevWidth;
	public int m_nPrevColor;

	/**
	 * Wing tips in window space, derived by SetAnnWndPos from the document-space wing ends
	 * declared below.
	 */
	public int m_nAnnWndWing1EndXPos, m_nAnnWndWing1EndYPos;
	public int m_nAnnWndWing2EndXPos, m_nAnnWndWing2EndYPos;
	public int m_nDocWing1XEndPos, m_nDocWing1YEndPos;
	public int m_nDocWing2XEndPos, m_nDocWing2YEndPos;

	/**
	 * SetAll computes both angles from absolute deltas, so they lie between 0 and pi/2.
	 * SetAnnWndPos recomputes the line angle with its sign when it rebuilds the wings.
	 */
	public float m_fLineAngleWithX;	//in Rad
	public float m_fWingAngleWithX;	//in Rad
	public float m_fAngleDiff;
	public float m_fPrevAngleDiff;
	public float m_fAvgWingAngle;
	public int m_nWingAngle;

	/**
	 * Average wing length divided by shaft length, so 0.25 means each wing averages a quarter of
	 * the shaft.
	 */
	public float m_fWingRatio, m_fPrevWingRatio;	//fraction of the arrow body

	public int m_nWingRatio;
	public boolean m_bPropertiesChanged =false;
	/**
	 * Average of the two wing lengths in document units, read back by getWingLength.
	 */
	double m_dWingLength;
	
	/**
	 * Set by SetAll when the start lies below (vertical) or right of (horizontal) the end.
	 */
	boolean bInvertVertical, bInvertHorizontal;

	/**
	 * Top-left and bottom-right corners of the arrow's bounding box. Both are null until SetAll
	 * runs.
	 */
	Point pBegin,pEnd;
	/**
	 * Sets type code 4 and turns off m_bDWM. The geometry stays empty until SetAll runs.
	 */
	public MSArrow() {
		super();
		m_bDWM =false;
		m_nType = 4;	// arrow annotation type
	}
	
	public java.awt.Rectangle getRectangle(){
		return rect;
	}
	
	/**
	 * Returns the color after SetAll has swapped its red and blue bytes.
	 */
	public int getBorderColor(){
		return m_nColor;
	}


	public int getFillColor(){
		return 0;
	}
	
	public boolean isTransparent(){
		return m_bTransparent;
	}
	
	public Font getFont(){ return null;}

	public Vector getPenPoints(){ return null;}

	public int getBorderWidth(){
		return m_nWidth;
	}

	public String getText(){ return null;}

	public int getAngle(){
		return m_nWingAngle;
	}
	/**
	 * Returns the wing length as a rounded percentage of the rectangle's diagonal. That diagonal
	 * equals the shaft length, because the rectangle spans the shaft ends. A wing of 25 on a 60 by
	 * 80 rectangle (diagonal 100) gives 25.
	 */
	public int getWingLength(){
		double d = Math.sqrt(rect.width*rect.width+rect.height*rect.height);
		return (int)Math.round(m_dWingLength*100/d);
	}
	
	public boolean isInvertHorizontal(){
		return bInvertHorizontal;
	}
	
	public boolean isInvertVertical(){
		return bInvertVertical;
	}
	
	public Point getBeginPoint(){
		return pBegin;
	}
	
	public Point getEndPoint(){
		return pEnd;
	}

	/**
	 * Fills the document positions that SetAnnWndPos and Draw read, then returns 0.
	 */
	public long SetAll(ANNOTATIONVALUES pAnnVlus) {

		m_bTransparent = pAnnVlus.bTransparent;
		m_nDocStartXPos = pAnnVlus.nXStartDocPos;
		m_nDocStartYPos = pAnnVlus.nYStartDocPos;
		m_nDocEndXPos = pAnnVlus.nXEndDocPos;
		m_nDocEndYPos = pAnnVlus.nYEndDocPos;
		
		pBegin = new Point(m_nDocStartXPos,m_nDocStartYPos);
		pEnd = new Point(m_nDocEndXPos,m_nDocEndYPos);
		
		// Each call sets both flags again from the current coordinates; equal coordinates clear a
		// flag.
		bInvertVertical = m_nDocStartYPos > m_nDocEndYPos;
		
		bInvertHorizontal = m_nDocStartXPos > m_nDocEndXPos;
		
		
		// Rectangle for the non-inverted case. The branches below replace it so width and height
		// stay non-negative, pBegin is the top-left corner and pEnd the bottom-right. Example:
		// start (50,80) and end (10,20) give rect (10,20,40,60), pBegin (10,20) and pEnd (50,80).
		rect =new Rectangle((int)m_nDocStartXPos,(int)m_nDocStartYPos,-(int)m_nDocStartXPos+(int)m_nDocEndXPos,(-(int)(m_nDocStartYPos)+(int)m_nDocEndYPos));
		
	     if(bInvertVertical && bInvertHorizontal) {
			
			rect =new Rectangle((int)m_nDocEndXPos,(int)m_nDocEndYPos,Math.abs((-(int)(m_nDocStartXPos)+(int)m_nDocEndXPos)),Math.abs(-(int)(m_nDocStartYPos)+(int)m_nDocEndYPos));
			
			pBegin = new Point(m_nDocEndXPos,m_nDocEndYPos);
	    	pEnd = new Point(m_nDocStartXPos,m_nDocStartYPos);
			
		}
	     
	     // Only Y is inverted, so the top edge comes from the end point and the left edge from the
	     // start point.
	     if(bInvertVertical && !bInvertHorizontal) {
			
			rect =new Rectangle((int)m_nDocStartXPos,(int)m_nDocEndYPos,Math.abs((-(int)(m_nDocStartXPos)+(int)m_nDocEndXPos)),Math.abs(-(int)(m_nDocStartYPos)+(int)m_nDocEndYPos));
			
			pBegin = new Point(m_nDocStartXPos,m_nDocEndYPos);
	    	pEnd = new Point(m_nDocEndXPos,m_nDocStartYPos);
			
		}
		
// Only X is inverted, so the left edge comes from the end point and the top edge from the start
// point.
if(!bInvertVertical && bInvertHorizontal) {
			
			rect =new Rectangle((int)m_nDocEndXPos,(int)m_nDocStartYPos,Math.abs((-(int)(m_nDocStartXPos)+(int)m_nDocEndXPos)),Math.abs(-(int)(m_nDocStartYPos)+(int)m_nDocEndYPos));
			
			pBegin = new Point(m_nDocEndXPos,m_nDocStartYPos);
 	    	pEnd = new Point(m_nDocStartXPos,m_nDocEndYPos);
			
		}
		
		

		m_nDocWing1XEndPos = pAnnVlus.nWing1XEndPos;
		m_nDocWing1YEndPos = pAnnVlus.nWing1YEndPos;
		m_nDocWing2XEndPos = pAnnVlus.nWing2XEndPos;
		m_nDocWing2YEndPos = pAnnVlus.nWing2YEndPos;

        // A fractional width is truncated, so 2.9 becomes 2.
        m_nWidth = (int)(pAnnVlus.fWidth);
        m_nPrevWidth = m_nWidth;

    	int nrgb = pAnnVlus.nBorderColor;
    	// Swaps the red and blue bytes and keeps bits 24 to 31 and green, so 0x00123456 becomes
    	// 0x00563412.
    	int nbgr = ( nrgb & 0xFF000000 ) | ( nrgb & 0x00FF0000 ) >> 16 | ( nrgb & 0x0000FF00 ) | ( nrgb & 0x000000FF ) << 16;
		m_nPrevColor = nbgr;
		m_nColor = m_nPrevColor;

		m_nTotAnnotations = pAnnVlus.nTotAnnotations;
		m_nPageNo = pAnnVlus.nPageNo;
		m_pchObjectName = pAnnVlus.pchObjectName;
		// The current annotation number is the fourth element of the object name.
		m_nCurAnnNum = m_pchObjectName[3];

		float fDocLength = (float) Math.abs(m_nDocEndXPos - m_nDocStartXPos);
		float fDocHeight = (float) Math.abs(m_nDocEndYPos - m_nDocStartYPos);
		float fTotalLength = (float) Math.sqrt(fDocLength * fDocLength + fDocHeight * fDocHeight);

		float fLength;
		float fHeight;

		// A shaft with no horizontal extent gets pi/2 instead of a division by zero. Each wing
		// below uses the same guard.
		if (Math.abs(fDocLength) < 0.00001) {
		    m_fLineAngleWithX = (float) (Math.PI / 2.0);
		}
		else {
		    m_fLineAngleWithX = (float) Math.atan(fDocHeight / fDocLength);
		}

		// Wing angles are measured at the tip, from the end point to each wing end.
		fLength = Math.abs(m_nDocWing1XEndPos - m_nDocEndXPos);
		fHeight = Math.abs(m_nDocWing1YEndPos - m_nDocEndYPos);

		if (Math.abs(fLength) < 0.00001) {
		    m_fWingAngleWithX = (float) (Math.PI / 2.0);
		}
		else {
		    m_fWingAngleWithX = (float) Math.atan(fHeight / fLength);
		}

		fLength = Math.abs(m_nDocWing2XEndPos - m_nDocEndXPos);
		fHeight = Math.abs(m_nDocWing2YEndPos - m_nDocEndYPos);

		 float fWing2AngleWithX;
		if (Math.abs(fLength) < 0.00001) {
			fWing2AngleWithX = (float) (Math.PI / 2.0);
		}
		else { 
		    fWing2AngleWithX = (float) Math.atan(fHeight / fLength);
		}

		// Example: a shaft at 45 degrees and wing 1 at 25 degrees give a difference of 20 degrees,
		// held in radians.
		m_fAngleDiff = m_fPrevAngleDiff = m_fLineAngleWithX - m_fWingAngleWithX;
		m_fAvgWingAngle = (Math.abs(m_fAngleDiff) + Math.abs(m_fLineAngleWithX - fWing2AngleWithX)) / 2;

		fLength = m_nDocWing1XEndPos - m_nDocEndXPos;
		fHeight = m_nDocWing1YEndPos - m_nDocEndYPos;
		float fWing2Length = m_nDocWing2XEndPos - m_nDocEndXPos;
		float fWing2Height = m_nDocWing2YEndPos - m_nDocEndYPos;

		double fWingLength;

		// Example: wings of 20 and 30 on a shaft of 100 give a wing length of 25 and a ratio of
		// 0.25.
		fWingLength = (Math.sqrt(fLength * fLength + fHeight * fHeight) + Math.sqrt(fWing2Length * fWing2Length + fWing2Height * fWing2Height)) / 2;

		m_fWingRatio = m_fPrevWingRatio = (float) (fWingLength / fTotalLength);

		float fWingPercent = m_fWingRatio * 100.0f;

		// percentage rounded up to the next whole number
		m_nWingRatio = (int) (fWingPercent);
		// The 0.0001 tolerance keeps 25.00005 at 25, while 25.3 becomes 26.
		if ((fWingPercent - m_nWingRatio) > 0.0001)
		    m_nWingRatio += 1;

		m_nWingAngle = (int) (m_fAngleDiff * 180.0 / Math.PI);
		// The integer angle and ratio kept from here on are the ones supplied in pAnnVlus.
		// SetAnnWndPos uses them when it rebuilds the wings.
		m_nWingAngle = pAnnVlus.nAngle;

		m_nWingRatio = pAnnVlus.nWingRatio;
		
		m_dWingLength = fWingLength;

		// Origin 0, zoom 1, no shift and no rebuild: window positions become the document
		// positions rounded, and the wing ends stay as loaded.
		SetAnnWndPos(0, 0, 0, 0, 0, 0, false, 1.0f);
		
		return 0;

	}

	
	/**
	 * Maps document points to window space as (doc - origin) * zoom + 0.5, truncated: doc 101,
	 * origin 20 and zoom 1.5 give 122. fDx and fDy move only the wing ends and are added into the
	 * stored document fields, so each call's shift persists. The image sizes are not read.
	 */
	public void SetAnnWndPos(float fOrgX, float fOrgY, float fDx, float fDy,
		int nImageWidth, int nImageHeight, boolean bUsePrevVals,
		float fZoomFactor)
	{
	    m_fZoomFactor = fZoomFactor;
	
	    m_nOriginX = (int) fOrgX;
	    m_nOriginY = (int) fOrgY;
	
	    m_nAnnWndStartXPos = (int) (((m_nDocStartXPos - fOrgX) * m_fZoomFactor) + 0.5);
	    m_nAnnWndStartYPos = (int) (((m_nDocStartYPos - fOrgY) * m_fZoomFactor) + 0.5);
	    m_nAnnWndEndXPos = (int) (((m_nDocEndXPos - fOrgX) * m_fZoomFactor) + 0.5);
	    m_nAnnWndEndYPos = (int) (((m_nDocEndYPos - fOrgY) * m_fZoomFactor) + 0.5);
	
	    // Orders the two ends so LT holds the smaller coordinate and RB the larger.
	    m_nLTXPos = m_nAnnWndStartXPos;
	    if (m_nLTXPos > m_nAnnWndEndXPos)	m_nLTXPos = m_nAnnWndEndXPos;
	    m_nRBXPos = m_nAnnWndEndXPos;
	    if (m_nRBXPos < m_nAnnWndStartXPos)	m_nRBXPos = m_nAnnWndStartXPos;
	    m_nLTYPos = m_nAnnWndStartYPos;
	    if (m_nLTYPos > m_nAnnWndEndYPos)	m_nLTYPos = m_nAnnWndEndYPos;
	    m_nRBYPos = m_nAnnWndEndYPos;
	    if (m_nRBYPos < m_nAnnWndStartYPos)	m_nRBYPos = m_nAnnWndStartYPos;
	
	    m_nLTXNoEdgePos = m_nLTXPos;
	    m_nRBXNoEdgePos = m_nRBXPos;
	    m_nLTYNoEdgePos = m_nLTYPos;
	    m_nRBYNoEdgePos = m_nRBYPos;
	
	    // Pads by half the scaled pen width. A width of 10 at zoom 1 moves LT from 40 to 35 and RB
	    // from 90 to 95.
	    m_nLTXPos = (int) (m_nLTXPos - (m_fZoomFactor * m_nWidth / 2.0) + 0.5);
	    m_nLTYPos = (int) (m_nLTYPos - (m_fZoomFactor * m_nWidth / 2.0) + 0.5);
	    m_nRBXPos += (m_fZoomFactor * m_nWidth / 2.0) + 0.5;
	    m_nRBYPos += (m_fZoomFactor * m_nWidth / 2.0) + 0.5;
	
	    // Rebuilds the wings from the integer angle (degrees) and ratio (percent), discarding the
	    // loaded wing ends.
	    if (bUsePrevVals) {
	        m_fAngleDiff = (float) (1 * m_nWingAngle * Math.PI / 180.0);
	        m_fWingRatio = (float) (m_nWingRatio / 100.0);
	
	        float nLength = m_nDocEndXPos - m_nDocStartXPos;
	        float nHeight = m_nDocEndYPos - m_nDocStartYPos;
	        float nWingLength = m_fWingRatio * (float) Math.sqrt(nLength * nLength + nHeight * nHeight);
	
	        if (Math.abs(nLength) < 0.00001) {
	            // Unlike SetAll, this keeps the sign, so the wings point back toward the start.
	            m_fLineAngleWithX = (float) (nHeight < 0 ? -Math.PI / 2.0 : Math.PI / 2.0);
	        }
	        else {
	            m_fLineAngleWithX = (float) Math.atan(nHeight / nLength);
	        }
	
	        int nDirection;
	
	        nDirection = 1;
	        // atan only returns angles between -pi/2 and pi/2, so a shaft running leftward needs
	        // its direction flipped to place the wings behind the tip.
	        if (m_nDocStartXPos > m_nDocEndXPos) {
	            nDirection = -1;
	        }
	
	        // Example: start (0,0), end (100,0), angle 20 and ratio 25 give a wing length of 25.
	        // After truncation, wing 1 lands at (76,8) and wing 2 at (76,-8).
	        m_nDocWing1XEndPos = (int) (m_nDocEndXPos - nDirection * nWingLength * Math.cos(m_fLineAngleWithX - m_fAngleDiff));
	        m_nDocWing1YEndPos = (int) (m_nDocEndYPos - nDirection * nWingLength * Math.sin(m_fLineAngleWithX - m_fAngleDiff));
	        m_nDocWing2XEndPos = (int) (m_nDocEndXPos - nDirection * nWingLength * Math.cos(m_fAngleDiff + m_fLineAngleWithX));
	        m_nDocWing2YEndPos = (int) (m_nDocEndYPos - nDirection * nWingLength * Math.sin(m_fAngleDiff + m_fLineAngleWithX));
	
	    }
	
	    // The shift is applied after any rebuild, in document units.
	    m_nDocWing1XEndPos = (int) (m_nDocWing1XEndPos + fDx);
	    m_nDocWing2XEndPos = (int) (m_nDocWing2XEndPos + fDx);
	
	    m_nDocWing1YEndPos = (int) (m_nDocWing1YEndPos + fDy);
	    m_nDocWing2YEndPos = (int) (m_nDocWing2YEndPos + fDy);
	
	    m_nAnnWndWing1EndXPos = (int) (((m_nDocWing1XEndPos - fOrgX) * m_fZoomFactor) + 0.5);
	    m_nAnnWndWing1EndYPos = (int) (((m_nDocWing1YEndPos - fOrgY) * m_fZoomFactor) + 0.5);
	    m_nAnnWndWing2EndXPos = (int) (((m_nDocWing2XEndPos - fOrgX) * m_fZoomFactor) + 0.5);
	    m_nAnnWndWing2EndYPos = (int) (((m_nDocWing2YEndPos - fOrgY) * m_fZoomFactor) + 0.5);
	
	    int nTemp;
	
	    // Grows the padded box so each wing end, plus half the pen width, fits inside it.
	    nTemp = (int) (m_nAnnWndWing1EndXPos - (m_fZoomFactor * m_nWidth / 2.0) + 0.5);
	    if (m_nLTXPos > nTemp) {
	        m_nLTXPos = nTemp;
	
	    }
	
	    nTemp = (int) (m_nAnnWndWing2EndXPos - (m_fZoomFactor * m_nWidth / 2.0) + 0.5);
	    if (m_nLTXPos > nTemp) {
	        m_nLTXPos = nTemp;
	
	    }
	
	    nTemp = (int) (m_nAnnWndWing1EndYPos - (m_fZoomFactor * m_nWidth / 2.0) + 0.5);
	    if (m_nLTYPos > nTemp) {
	        m_nLTYPos = nTemp;
	
	    }
	
	    nTemp = (int) (m_nAnnWndWing2EndYPos - (m_fZoomFactor * m_nWidth / 2.0) + 0.5);
	    if (m_nLTYPos > nTemp) {
	        m_nLTYPos = nTemp;
	
	    }
	
	    nTemp = (int) (m_nAnnWndWing1EndXPos + (m_fZoomFactor * m_nWidth / 2.0) + 0.5);
	    if (m_nRBXPos < nTemp) {
	        m_nRBXPos = nTemp;
	
	    }
	
	    nTemp = (int) (m_nAnnWndWing2EndXPos + (m_fZoomFactor * m_nWidth / 2.0) + 0.5);
	    if (m_nRBXPos < nTemp) {
	        m_nRBXPos = nTemp;
	    }
	
	    nTemp = (int) (m_nAnnWndWing1EndYPos + (m_fZoomFactor * m_nWidth / 2.0) + 0.5);
	    if (m_nRBYPos < nTemp) {
	        m_nRBYPos = nTemp;
	    
	    }
	    nTemp = (int) (m_nAnnWndWing2EndYPos + (m_fZoomFactor * m_nWidth / 2.0) + 0.5);
	    if (m_nRBYPos < nTemp) {
	        m_nRBYPos = nTemp;
	    
	    }
	}

	/**
	 * Stores the zoom and rotation, then returns 0. Positions use the dZoomFactor argument. Shaft
	 * ends come from document fields and wing ends from window-space fields, which match document
	 * coordinates after SetAll's call with origin 0 and zoom 1.
	 */
	public long Draw(BufferedImage image, Graphics pDC, double dZoomFactor,
						   int nRot,int nImageWidth, int nImageHeight) {

		int nTemp1 = 0;		
		mZoomFactor = dZoomFactor;
		m_nRotation = nRot;
		int nStartX=0, nStartY=0, nEndX=0, nEndY=0,  nWing1EndX=0, nWing1EndY=0, nWing2EndX=0, nWing2EndY=0;

	    int nMaxWidth = 0;

	    if ((nMaxWidth = (int) (m_nWidth * m_fZoomFactor + 0.5)) < 1)
		nMaxWidth = 1;

	    // Rotation 1 maps (x, y) to (width - y, x), 2 to (width - x, height - y), and 3 to (y,
	    // height - x). Any other value leaves every point at 0.
	    switch(nRot) {

        case 0:			
			nStartX = (int) (m_nDocStartXPos * mZoomFactor);
			
			nStartY = (int) (m_nDocStartYPos * mZoomFactor);
			nEndX = (int) (m_nDocEndXPos * mZoomFactor);	
			
			nEndY = (int) (m_nDocEndYPos * mZoomFactor);
			nWing1EndX = (int) (m_nAnnWndWing1EndXPos * mZoomFactor) ;
			nWing1EndY = (int) (m_nAnnWndWing1EndYPos * mZoomFactor);
			nWing2EndX = (int) (m_nAnnWndWing2EndXPos * mZoomFactor);
			nWing2EndY = (int) (m_nAnnWndWing2EndYPos * mZoomFactor);
			break;
			
        case 1:
			nStartX = nImageWidth - (int) (m_nDocStartYPos * mZoomFactor);
			nStartY = (int) (m_nDocStartXPos * mZoomFactor);					
			nEndX = nImageWidth - (int) (m_nDocEndYPos * mZoomFactor);
			nEndY = (int) (m_nDocEndXPos * mZoomFactor);		
			
			nWing1EndX = nImageWidth - (int) (m_nAnnWndWing1EndYPos * mZoomFactor) ;
			nWing1EndY = (int) (m_nAnnWndWing1EndXPos * mZoomFactor) ;
			nWing2EndX = nImageWidth - (int) (m_nAnnWndWing2EndYPos * mZoomFactor);
			nWing2EndY =(int) (m_nAnnWndWing2EndXPos * mZoomFactor);
			break;

        case 2:
        	nStartX = nImageWidth - (int) (m_nDocStartXPos * mZoomFactor);
			nStartY = nImageHeight - (int) (m_nDocStartYPos * mZoomFactor);		
			nEndX = nImageWidth - (int) (m_nDocEndXPos * mZoomFactor);
			nEndY = nImageHeight - (int) (m_nDocEndYPos * mZoomFactor);		
			
			nWing1EndX = nImageWidth - (int) (m_nAnnWndWing1EndXPos * mZoomFactor) ;
			nWing1EndY = nImageHeight -(int) (m_nAnnWndWing1EndYPos * mZoomFactor) ;
			nWing2EndX = nImageWidth - (int) (m_nAnnWndWing2EndXPos * mZoomFactor);
			nWing2EndY = nImageHeight - (int) (m_nAnnWndWing2EndYPos * mZoomFactor);
			break;
        case 3:
        	nStartX = (int) (m_nDocStartYPos * mZoomFactor);
        	nStartY = nImageHeight - (int) (m_nDocStartXPos * mZoomFactor);					
			nEndX = (int) (m_nDocEndYPos * mZoomFactor);
			nEndY = nImageHeight - (int)(m_nDocEndXPos * mZoomFactor);			
			
			nWing1EndX = (int) (m_nAnnWndWing1EndYPos * mZoomFactor) ;
			nWing1EndY = nImageHeight - (int) (m_nAnnWndWing1EndXPos * mZoomFactor) ;
			nWing2EndX = (int) (m_nAnnWndWing2EndYPos * mZoomFactor);
			nWing2EndY = nImageHeight - (int) (m_nAnnWndWing2EndXPos * mZoomFactor);
			break;
	 }

	    // Opaque arrows are stroked straight onto pDC with round caps and joins at the scaled
	    // width, truncated. pDC must be a Graphics2D, or the cast throws.
	    if (!m_bTransparent) {
	    	pDC.setColor(new Color(m_nColor));
	    	Graphics2D g = (Graphics2D)pDC;
	    	g.setStroke ( new BasicStroke ((int)(m_nWidth *mZoomFactor), BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
	    	g.drawLine(nStartX,nStartY,nEndX,nEndY);
	    	g.drawLine(nEndX,nEndY ,nWing1EndX,nWing1EndY);
	    	g.drawLine(nEndX,nEndY ,nWing2EndX,nWing2EndY);
	        
	    }
	    else {

	        // The four minimum and maximum chains below give the bounding box of all four points
	        // in image space.
	        int ntLeft, ntTop, ntRight, ntBottom;
	        int nPenWidth = (int) (m_nWidth * mZoomFactor);

	//            Getting cornerpoints of the annotation

	            nTemp1 = nStartX < nEndX ? nStartX : nEndX;
	            nTemp1 = nTemp1 < nWing1EndX ? nTemp1 : nWing1EndX;
	            ntLeft = nTemp1 < nWing2EndX ? nTemp1 : nWing2EndX;

	            nTemp1 = nStartY < nEndY ? nStartY : nEndY;
	            nTemp1 = nTemp1 < nWing1EndY ? nTemp1 : nWing1EndY;
	            ntTop = nTemp1 < nWing2EndY ? nTemp1 : nWing2EndY;

	            nTemp1 = nStartX > nEndX ? nStartX : nEndX;
	            nTemp1 = nTemp1 > nWing1EndX ? nTemp1 : nWing1EndX;
	            ntRight = nTemp1 > nWing2EndX ? nTemp1 : nWing2EndX;

	            nTemp1 = nStartY > nEndY ? nStartY : nEndY;
	            nTemp1 = nTemp1 > nWing1EndY ? nTemp1 : nWing1EndY;
	            ntBottom = nTemp1 > nWing2EndY ? nTemp1 : nWing2EndY;

	        // Create image

	        // translate to upper left
	            int nWidth  = ntRight  - ntLeft + nPenWidth;
	            // The patch is the box grown by one pen width, with its origin moved up and left
	            // by half a pen so the round caps fit. An x range of 10 to 110 with pen 6 gives a
	            // width of 106 and a left edge of 7.
	            int nHeight = ntBottom - ntTop  + nPenWidth;
	            int ntLeft2 = ntLeft - (nPenWidth / 2);
	            int nTop2   = ntTop - (nPenWidth / 2);
	            BufferedImage  imgTrans = null;
	            // The patch is indexed when the target is indexed and RGB otherwise. BufferedImage
	            // rejects a zero width or height.
	            if(image.getType() == BufferedImage.TYPE_BYTE_INDEXED)
	            	imgTrans = new BufferedImage(nWidth,nHeight,BufferedImage.TYPE_BYTE_INDEXED );
	            else imgTrans = new BufferedImage(nWidth,nHeight,BufferedImage.TYPE_INT_RGB );

	            // The arrow is drawn on this patch, which is then passed with its top-left
	            // position in the target to MERGE.MergeTransANN.
	            Graphics gg = imgTrans.getGraphics();

	            // fill with white
	            gg.setColor(Color.white);

	            // Everything outside the strokes stays white.
	            gg.fillRect(0, 0, nWidth, nHeight);

	            // draw object on image

	            gg.setColor(new Color(m_nColor));
	            Graphics2D g2 = (Graphics2D)gg;
	            g2.setStroke ( new BasicStroke (nPenWidth, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
	            // Points move into patch coordinates by subtracting the patch origin, so a start x
	            // of 10 with left 7 lands at 3, exactly half a pen in.
	            g2.drawLine( nStartX - ntLeft2,  nStartY - nTop2, nEndX - ntLeft2, nEndY - nTop2 );
	            g2.drawLine(  nEndX - ntLeft2, nEndY - nTop2,nWing1EndX - ntLeft2, nWing1EndY - nTop2);	            	
	            g2.drawLine( nEndX - ntLeft2,nEndY - nTop2, nWing2EndX - ntLeft2, nWing2EndY - nTop2 ) ;	            	

	            // merge object
	            MERGE.MergeTransANN(image,
	               imgTrans,
	               ntLeft2,
	               nTop2);

	    }
		return 0;
	}    


}
