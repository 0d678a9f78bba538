/*
 * Holds an arrow annotation: a line from a start point to an end point, plus two wing segments
 * that both begin at the end point. SetAll loads document coordinates, color, pen width and wing
 * data from an ANNOTATIONVALUES record. It normalizes the bounding rectangle and the begin and end
 * points, and derives the line and wing angles and the ratio of wing length to line length.
 * SetAnnWndPos depends on those fields, so it must run after SetAll. It maps the geometry into the
 * annotation window using an origin and a zoom, can rebuild the wings from the stored angle and
 * ratio, and grows the window bounds to cover the line, both wings and half the pen width.
 */
package com.ibm.mm.viewer.msannotation;

import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Vector;

public class MSArrow extends MSAnnotation
{
	/**
	 * Window-space bounds of the line alone, copied in SetAnnWndPos before those bounds are padded
	 * by half the pen width and widened to reach the wings.
	 */
	public int m_nLTXNoEdgePos;
	public int m_nRBXNoEdgePos;
	public int m_nLTYNoEdgePos;
	public int m_nRBYNoEdgePos;
	
	public static int m_bDefaultTransparent;
	public static int m_nDefaultWidth = 10;
	public static int	m_nDefaultColor = 0x0000FF00;
	/**
	 * Width and color as loaded by SetAll; later changes to m_nWidth and m_nColor leave these
	 * copies untouched.
	 */
	public int			m_nPrevWidth;
	public int			m_nPrevColor;
	
	public static int m_nDefaultWingAngle = 20;
	public static int m_nDefaultWingRatio = 25;
	public static boolean m_bDefaultApplyNow = false;
	public static boolean m_bDefaultDWM = false;
	
	/**
	 * Wing end points in annotation-window pixels, which SetAnnWndPos maps from the m_fDoc wing
	 * end points.
	 */
	public int		    m_nAnnWndWing1EndXPos;
	public int			m_nAnnWndWing1EndYPos;	// Item pos value in current annotation window
	public int			m_nAnnWndWing2EndXPos;
	public int			m_nAnnWndWing2EndYPos;
	public float 		m_fDocWing1XEndPos;
	public float	    m_fDocWing1YEndPos;
	public float 		m_fDocWing2XEndPos;
	public float	    m_fDocWing2YEndPos;
	/**
	 * Angles in radians: m_fLineAngleWithX is the line's angle with the X axis, m_fAngleDiff is
	 * the gap between the line and wing 1, and m_fAvgWingAngle is the mean gap of both wings.
	 */
	public float		m_fLineAngleWithX;
	public float 		m_fWingAngleWithX;
	public float 		m_fAngleDiff;
	public float		m_fPrevAngleDiff;
	public float        m_fAvgWingAngle;
	/**
	 * Angle between the line and each wing, in degrees; SetAnnWndPos converts it to radians when
	 * it rebuilds the wings.
	 */
	public int			m_nWingAngle;
	/**
	 * Average wing length divided by line length, for example 0.25 for wings a quarter as long as
	 * the line.
	 */
	public float        m_fWingRatio;
	public float        m_fPrevWingRatio;
	/**
	 * The same ratio as a whole percentage (0.25 gives 25), which SetAnnWndPos reads when it
	 * rebuilds the wings.
	 */
	public int			m_nWingRatio;
	
	public boolean m_bPropertiesChanged = false;

	public Rectangle getRectangle() {
		return rect;
	}

	public int getBorderColor() {
		return m_nColor;
	}

	public int getFillColor() {
		return 0;
	}

	public boolean isTransparent() {
		return m_bTransparent;
	}

	public Font getFont() {
		return null;
	}

	public Vector getPenPoints() {
		return null;
	}

	public int getBorderWidth() {
		return m_nWidth;
	}

	public String getText() {
		return null;
	}
	
	public int getAngle() {
		return m_nWingAngle;
	}

	/**
	 * Returns the average wing length as a rounded percentage of the rectangle's diagonal, which
	 * equals the line length after SetAll. For example, wing length 25 on a 30 by 40 rectangle
	 * gives 2500 / 50 = 50. A zero-size rectangle divides by zero, and rect stays null until
	 * SetAll runs.
	 */
	public int getWingLength() {
		double length = m_dWingLength*100.0;
		double sum = Math.sqrt(rect.width*rect.width + rect.height*rect.height);
		return (int) Math.round(length/sum);
	}
	
	/**
	 * Average length of the two wings in document units, stored by SetAll.
	 */
	double m_dWingLength = 0.0;
	
	public boolean isInvertHorizontal() {
		return bInvertHorizontal;
	}
	
	public boolean isInvertVertical() {
		return bInvertVertical;
	}
	
	public Point getBeginPoint() {
		return pBegin;
	}

	public Point getEndPoint() {
		return pEnd;
	}
	
	/**
	 * Set by SetAll when the end point lies above the start point (vertical) or to its left
	 * (horizontal).
	 */
	boolean bInvertVertical = false;
	boolean bInvertHorizontal = false;
	/**
	 * After SetAll, pBegin is the minimum corner and pEnd the maximum corner of rect, which need
	 * not be where the arrow was drawn from and to.
	 */
	Point pBegin;
	Point pEnd;
	
	public MSArrow()
	{
	    m_bDWM = false;
	    m_nType = 4;
	}
	
	/**
	 * Copies the record into this arrow and derives its geometry; every shown path returns 0.
	 * AnnVal and its pchObjectName must be non-null, and pchObjectName needs at least four
	 * elements.
	 */
	public long SetAll(ANNOTATIONVALUES AnnVal)
	{
	    m_bTransparent = AnnVal.bTransparent;
	    m_nDocStartXPos = AnnVal.nXStartDocPos;
	    m_nDocStartYPos = AnnVal.nYStartDocPos;
	    m_nDocEndXPos = AnnVal.nXEndDocPos;
	    m_nDocEndYPos = AnnVal.nYEndDocPos;
	    pBegin = new Point(m_nDocStartXPos, m_nDocStartYPos);
	    pEnd = new Point(m_nDocEndXPos, m_nDocEndYPos);
	    // Flags arrows that run upward or leftward, so the cases below can normalize rect and the
	    // begin and end points.
	    if(m_nDocStartYPos > m_nDocEndYPos)
	    	bInvertVertical = true;
	    if(m_nDocStartXPos > m_nDocEndXPos)
	    	bInvertHorizontal = true;
	    // Correct as it stands for an arrow drawn down and to the right. The three cases below
	    // replace it with a rectangle anchored at the minimum corner with absolute width and
	    // height. For example, start (50,80) and end (10,20) give rect (10,20,40,60), pBegin
	    // (10,20) and pEnd (50,80).
	    rect = new Rectangle(m_nDocStartXPos,m_nDocStartYPos,-m_nDocStartXPos + m_nDocEndXPos,-m_nDocStartYPos + m_nDocEndYPos);
	    if(bInvertVertical && bInvertHorizontal){
	    	rect = new Rectangle(m_nDocEndXPos,m_nDocEndYPos,java.lang.Math.abs(-m_nDocStartXPos + m_nDocEndXPos),java.lang.Math.abs(-m_nDocStartYPos + m_nDocEndYPos));
	    	pBegin = new Point(m_nDocEndXPos, m_nDocEndYPos);
		    pEnd = new Point(m_nDocStartXPos, m_nDocStartYPos);
	    }
	    if(bInvertVertical && !bInvertHorizontal){
	    	rect = new Rectangle(m_nDocStartXPos,m_nDocEndYPos,java.lang.Math.abs(-m_nDocStartXPos + m_nDocEndXPos),java.lang.Math.abs(-m_nDocStartYPos + m_nDocEndYPos));
	    	pBegin = new Point(m_nDocStartXPos, m_nDocEndYPos);
		    pEnd = new Point(m_nDocEndXPos, m_nDocStartYPos);
	    }
	    if(!bInvertVertical && bInvertHorizontal){
	    	rect = new Rectangle(m_nDocEndXPos,m_nDocStartYPos,java.lang.Math.abs(-m_nDocStartXPos + m_nDocEndXPos),java.lang.Math.abs(-m_nDocStartYPos + m_nDocEndYPos));
	    	pBegin = new Point(m_nDocEndXPos, m_nDocStartYPos);
		    pEnd = new Point(m_nDocStartXPos, m_nDocEndYPos);
	    }
	    m_fDocWing1XEndPos = AnnVal.nWing1XEndPos;
	    m_fDocWing1YEndPos = AnnVal.nWing1YEndPos;
	    m_fDocWing2XEndPos = AnnVal.nWing2XEndPos;
	    m_fDocWing2YEndPos = AnnVal.nWing2YEndPos;
	    m_nWidth = m_nPrevWidth = (int) AnnVal.fWidth;
	    // Swaps the lowest and third bytes and keeps the top and middle bytes, so 0x00112233
	    // becomes 0x00332211.
	    m_nColor = m_nPrevColor = ((AnnVal.nBorderColor & 0xFF000000) |  
	                ((AnnVal.nBorderColor & 0xFF0000) >> 16) |
	                ((AnnVal.nBorderColor & 0x0000FF) << 16) |
	                ((AnnVal.nBorderColor & 0x00FF00)));
	    m_nTotAnnotations = AnnVal.nTotAnnotations;
	    m_nPageNo = AnnVal.nPageNo;
	    m_pchObjectName = AnnVal.pchObjectName;
	    // The current annotation number is element 3 of the object name.
	    m_nCurAnnNum = m_pchObjectName[3];

		//derive the line angle and the wing angles from the stored wing end points
		float fSegmentLength = (float) java.lang.Math.abs(m_nDocEndXPos - m_nDocStartXPos);
		float fHeight = (float) java.lang.Math.abs(m_nDocEndYPos - m_nDocStartYPos);
		
		float fWingLength = (float) java.lang.Math.sqrt(fSegmentLength*fSegmentLength + fHeight*fHeight);
		
		// Absolute deltas keep every angle here between 0 and pi/2. A vertical line (dx under
		// 0.00001) would divide by zero, so it takes pi/2 directly.
		if (java.lang.Math.abs(fSegmentLength) < 0.00001)
        {
                m_fLineAngleWithX = (float) 1.5707964;
        }
        else
        {
                m_fLineAngleWithX = (float) java.lang.Math.atan(fHeight/fSegmentLength);
        }

		//angle of wing 1 with the X axis
		fSegmentLength = (float) java.lang.Math.abs(m_fDocWing1XEndPos - m_nDocEndXPos);
		// Wing angles are measured at the arrow's end point, where both wings start; a wing end 10
		// left of and 10 above that point gives atan(1) = pi/4.
		fHeight = (float) java.lang.Math.abs(m_fDocWing1YEndPos - m_nDocEndYPos);

		float fWing1Angle = 0.0f;
		if (java.lang.Math.abs(fSegmentLength) < 0.00001)
        {
                fWing1Angle = (float) 1.5707964;
        }
        else
        {
                fWing1Angle = (float) java.lang.Math.atan(fHeight/fSegmentLength);
        }

		
		fSegmentLength = java.lang.Math.abs(m_fDocWing2XEndPos - m_nDocEndXPos);
		fHeight = java.lang.Math.abs(m_fDocWing2YEndPos - m_nDocEndYPos);
		
		float fWing2Angle = 0.0f;
		if (java.lang.Math.abs(fSegmentLength) < 0.00001)
        {
                fWing2Angle = (float) 1.5707964;
        }
        else
        {
                fWing2Angle = (float) java.lang.Math.atan(fHeight/fSegmentLength);
        }


		//average of the angle of the 2 wing lines is new angle
		m_fWingAngleWithX = fWing1Angle;
		// m_fAngleDiff uses wing 1 only and keeps its sign, while the average below uses the
		// absolute gaps of both wings.
		m_fAngleDiff = m_fLineAngleWithX - m_fWingAngleWithX;
		m_fPrevAngleDiff = m_fAngleDiff;
		m_fAvgWingAngle = (java.lang.Math.abs(m_fAngleDiff) + java.lang.Math.abs(m_fLineAngleWithX - fWing2Angle)) / 2; 
		
		//average wing length relative to the length of the arrow line
        fSegmentLength = m_fDocWing1XEndPos - m_nDocEndXPos;
        // Signed offsets of each wing end from the end point; the lengths of these offsets are
        // averaged into dWingLength.
        fHeight = m_fDocWing1YEndPos - m_nDocEndYPos;
        
        float fWingLength2 = m_fDocWing2XEndPos - m_nDocEndXPos;
        float fHeight2 = m_fDocWing2YEndPos - m_nDocEndYPos;
		
		
		double dWingLength = (java.lang.Math.sqrt(fSegmentLength*fSegmentLength + fHeight*fHeight) + java.lang.Math.sqrt(fWingLength2*fWingLength2 + fHeight2*fHeight2))/2;
		
		
		// Divides by the line length fWingLength, so a start point equal to the end point makes
		// the divisor zero.
		m_fWingRatio = (float) (dWingLength / fWingLength); // 0.0-1.0
		m_fPrevWingRatio = m_fWingRatio;
	    float fTemp = m_fWingRatio*100;
	    // Rounds the percentage up when more than 0.0001 of a fraction remains, so 25.3 gives 26
	    // while 25.00005 stays 25.
	    m_nWingRatio  = (int) (fTemp);	//0-100
	    if((fTemp - m_nWingRatio) > 0.0001)	  
			m_nWingRatio = m_nWingRatio + 1;
		//calculate the angle difference between line angle and wing angle
		m_nWingAngle = (int)(m_fAngleDiff*180/3.141592654);	// in degrees
		
		
		// The degree angle and the percentage are taken from the record, replacing the two values
		// just derived; the float fields above keep the derived values.
		m_nWingAngle = AnnVal.nAngle;
		m_nWingRatio = AnnVal.nWingRatio;
		m_dWingLength = dWingLength;
		
		return 0L;
	}
	
	
    // recalcWingsAndAngles rebuilds the wing end points from the wing angle and ratio
	
	public void SetAnnWndPos(float fOriginX, float fOriginY, float fWidthOfAnn, float fHeightOfAnn, int nAnnWndWidth, int nAnnWndHeight, boolean recalcWingsAndAngles, float fZoom)
	{

	    m_fZoomFactor = fZoom;

	    m_nOriginX = (int)fOriginX;
	    m_nOriginY = (int)fOriginY;

		//set the arrow line start/end pos in current annotation window
		m_nAnnWndStartXPos = (int)((float)(m_nDocStartXPos - fOriginX) * m_fZoomFactor + 0.5);
		m_nAnnWndStartYPos = (int)((float)(m_nDocStartYPos - fOriginY) * m_fZoomFactor + 0.5);
		m_nAnnWndEndXPos = (int)((float)(m_nDocEndXPos - fOriginX) * m_fZoomFactor + 0.5);
		m_nAnnWndEndYPos = (int)((float)(m_nDocEndYPos - fOriginY) * m_fZoomFactor + 0.5);
		
		// Sorts the window start and end into left-top and right-bottom bounds, since the arrow
		// may point in any direction.
		m_nLTXPos = m_nAnnWndStartXPos;
		if(m_nLTXPos > m_nAnnWndEndXPos)
			m_nLTXPos = m_nAnnWndEndXPos;

		m_nRBXPos = m_nAnnWndEndXPos;
		if(m_nRBXPos < m_nAnnWndStartXPos)
			m_nRBXPos = m_nAnnWndStartXPos;

		m_nLTYPos = m_nAnnWndStartYPos;
		if(m_nLTYPos > m_nAnnWndEndYPos)
			m_nLTYPos = m_nAnnWndEndYPos;

		m_nRBYPos = m_nAnnWndEndYPos;
		if(m_nRBYPos < m_nAnnWndStartYPos)
			m_nRBYPos = m_nAnnWndStartYPos;
	  
		// Saves the line-only bounds before the pen padding and wing checks below change m_nLT and
		// m_nRB.
		m_nLTXNoEdgePos = m_nLTXPos;
	    m_nRBXNoEdgePos = m_nRBXPos;
	  
	    m_nLTYNoEdgePos = m_nLTYPos;
	    m_nRBYNoEdgePos = m_nRBYPos;	//not taking arrow wings into consideration

	    //widen the bounds by half the pen width
		m_nLTXPos = (int)((float)(m_nLTXPos) - (m_fZoomFactor * m_nWidth/2.0) + 0.5);
		m_nLTYPos = (int)((float)(m_nLTYPos) - (m_fZoomFactor * m_nWidth/2.0) + 0.5);
		m_nRBXPos = (int)((float)(m_nRBXPos) + (m_fZoomFactor * m_nWidth/2.0) + 0.5);
		m_nRBYPos = (int)((float)(m_nRBYPos) + (m_fZoomFactor * m_nWidth/2.0) + 0.5);        

		if(recalcWingsAndAngles)	
		{
			//recalculate the wing end points from the wing angle and the wing ratio
	   	 	m_fAngleDiff = (float) (1*m_nWingAngle*3.141592654/180);
	   	 	m_fWingRatio = (float) (m_nWingRatio/100.0);
			//calculate the current length of the line
		    float fSegmentLength = m_nDocEndXPos - m_nDocStartXPos;
		    float fHeight = m_nDocEndYPos - m_nDocStartYPos;
		    float fWingLength = (float) java.lang.Math.sqrt(fSegmentLength*fSegmentLength + fHeight*fHeight);;
	   	 	// Each wing length is the line length times the ratio; a 100-unit line at 20 percent
	   	 	// gives 20-unit wings.
	   	 	fWingLength = fWingLength * m_fWingRatio;
	
		    if (java.lang.Math.abs(fSegmentLength) < 0.00001)
	        {
	                m_fLineAngleWithX = (float) (fHeight < 0 ? -1.5707964 : 1.5707964);
	        }
	        else
	        {
	                m_fLineAngleWithX = (float) java.lang.Math.atan(fHeight/fSegmentLength);
	        }

			//because the wings are on two sides of line-segment, we would need to know the direction
			//of the line-segmenet (left-to-right and versa. wing-1/2 would swap accordingly)
		    int sign = 1;
		    if(m_nDocStartXPos > m_nDocEndXPos)
		    		sign = -1;

			//wing lengths remain same, 
		    m_fDocWing1XEndPos = (float)(m_nDocEndXPos - sign*fWingLength*java.lang.Math.cos(m_fLineAngleWithX-m_fAngleDiff));
		    m_fDocWing1YEndPos = (float)(m_nDocEndYPos - sign*fWingLength*java.lang.Math.sin(m_fLineAngleWithX-m_fAngleDiff));
		    
		    m_fDocWing2XEndPos = (float)(m_nDocEndXPos - sign*fWingLength*java.lang.Math.cos(m_fLineAngleWithX+m_fAngleDiff));
		    m_fDocWing2YEndPos = (float)(m_nDocEndYPos - sign*fWingLength*java.lang.Math.sin(m_fLineAngleWithX+m_fAngleDiff)); 
		}
	   	//offset the wing end positions by the given deltas
		m_fDocWing1XEndPos += fWidthOfAnn;
		m_fDocWing2XEndPos += fWidthOfAnn;
		m_fDocWing1YEndPos += fHeightOfAnn;
		m_fDocWing2YEndPos += fHeightOfAnn;

		//wings new postions in current annotation window
		m_nAnnWndWing1EndXPos = (int)((float)(m_fDocWing1XEndPos-  fOriginX) * m_fZoomFactor + 0.5);
		m_nAnnWndWing1EndYPos = (int)((float)(m_fDocWing1YEndPos - fOriginY)* m_fZoomFactor  + 0.5);
	
		m_nAnnWndWing2EndXPos = (int)((float)(m_fDocWing2XEndPos-fOriginX)* m_fZoomFactor  + 0.5);
		m_nAnnWndWing2EndYPos = (int)((float)(m_fDocWing2YEndPos-fOriginY)* m_fZoomFactor  + 0.5);
		
	    // Widens the padded bounds so each wing end, padded by half the pen width like the line,
	    // stays inside; each check can only move a bound outward.
	    int nTemp =  (int)((float)(m_nAnnWndWing1EndXPos) - (m_fZoomFactor* m_nWidth/2.0) + 0.5);
	    if(m_nLTXPos > nTemp)
	       	m_nLTXPos = nTemp;

	    nTemp = (int)((float)(m_nAnnWndWing2EndXPos) - (m_fZoomFactor* m_nWidth/2.0) + 0.5);
	    if(m_nLTXPos > nTemp)
	        m_nLTXPos = nTemp;

	    nTemp =  (int)((float)(m_nAnnWndWing1EndYPos) - (m_fZoomFactor* m_nWidth/2.0) + 0.5);
	    if(m_nLTYPos > nTemp)
	       	m_nLTYPos = nTemp;

	    nTemp = (int)((float)(m_nAnnWndWing2EndYPos) - (m_fZoomFactor* m_nWidth/2.0) + 0.5);
	    if(m_nLTYPos > nTemp)
	        m_nLTYPos = nTemp;
	    
	    nTemp =  (int)((float)(m_nAnnWndWing1EndXPos) + (m_fZoomFactor* m_nWidth/2.0) + 0.5);
	    if(m_nRBXPos < nTemp)
	       	m_nRBXPos = nTemp;

	    nTemp = (int)((float)(m_nAnnWndWing2EndXPos) + (m_fZoomFactor* m_nWidth/2.0) + 0.5);
	    if(m_nRBXPos < nTemp)
	        m_nRBXPos = nTemp;

	    nTemp =  (int)((float)(m_nAnnWndWing1EndYPos) + (m_fZoomFactor* m_nWidth/2.0) + 0.5);
	    if(m_nRBYPos < nTemp)
	       	m_nRBYPos = nTemp;

	    nTemp = (int)((float)(m_nAnnWndWing2EndYPos) + (m_fZoomFactor* m_nWidth/2.0) + 0.5);
	    if(m_nRBYPos < nTemp)
	        m_nRBYPos = nTemp;
	 }    
}
