/*
 * Holds an arrow annotation as a shaft (start to end) plus two wing tips meeting at the end point,
 * all kept in document coordinates. SetAll loads these from an ANNOTATIONVALUES record, builds a
 * normalized bounding rectangle, swaps the colour's red and blue bytes and derives angles and a
 * wing ratio. It then calls SetAnnWndPos with origin 0 and zoom 1. SetAnnWndPos maps document
 * points into scrolled and zoomed window positions and grows a bounding box to cover the wings and
 * half the pen width. Draw reads the shaft's document positions and the wings' window positions,
 * so SetAll or SetAnnWndPos must run before it; it then rotates them in quarter turns and paints
 * either straight onto the Graphics or through a temporary image.
 */
package com.ibm.mm.viewer.mstech;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.awt.image.IndexColorModel;
import java.util.Vector;

/**
 * Arrow annotation whose geometry is filled in by SetAll and painted by Draw; many fields it uses,
 * such as rect, m_nColor and the m_nDoc positions, are inherited.
 */
public class MSArrow extends MSAnnotation {
	//arrows variables
	public static int m_nDefaultWidth = 10;
	public static int m_nDefaultColor = 0x00FF00;
	public static int m_nDefaultWingAngle = 20;
	public static int m_nDefaultWingRatio = 25;
	public static boolean m_bDefaultApplyNow = false;
	public static boolean m_bDefaultDWM = false;
	
	public static int m_bDefaultTransparent = 0;
	
	/**
	 * Window-space box of the shaft alone, copied in SetAnnWndPos before the pen-width padding and
	 * wing tips are added to the LT/RB box.
	 */
	public int
		m_nLTXNoEdgePos,
		m_nRBXNoEdgePos,
		m_nLTYNoEdgePos,
		m_nRBYNoEdgePos,
		
		m_nPrevWidth,						// Work area variable, previous width
		m_nPrevColor,						// Work area variable, previous color
		
		m_nAnnWndWing1EndXPos,				// Scrolled & zoomed x position of arrow's wing1 end
		m_nAnnWndWing1EndYPos,				// scrolled & zoomed y position of arrow's wing1 end
		m_nAnnWndWing2EndXPos,				// Scrolled & zoomed X position of arrow's wing2 end
		m_nAnnWndWing2EndYPos,				// Scrolled & zoomed Y position of arrow's wing2 end
		
		m_nDocWing1XEndPos,					// Document X Position of arrow's wing1 end
		m_nDocWing1YEndPos,					// Document Y position of arrow's wing1 end
		m_nDocWing2XEndPos,					// Document X Position of arrow's wing2 end
		m_nDocWing2YEndPos;				// Document Y position of arrow's wing2 end

	public float
				
		m_fLineAngleWithX,				// Work area variable, Hold arrow's inclination angle with X-axis
		m_fWingAngleWithX,				// Work area variable, Hold arrow's wing sub-inclination angle with X-axis
		m_fAngleDiff,					// Work area variable, Hold arrow's wing inclination angle
		m_fPrevAngleDiff,				// Work area variable, Hold arrow's previous wing inclination angle
		m_fAvgWingAngle,				// Average inclination angle of both wings against the line
		m_fWingRatio,					// Work area variable, Hold arrow's wing ratio
		m_fPrevWingRatio;					// Work area variable, Hold arrow's previous wing ratio
	/**
	 * Both come straight from ANNOTATIONVALUES in SetAll; SetAnnWndPos turns them back into wing
	 * tips only when bFromNewAttribs is true.
	 */
	public int m_nWingAngle,				// Wing angle in degrees
		m_nWingRatio;						// Wing ratio in percent
	public boolean m_bPropertiesChanged = false;
	public boolean tempVertical, tempHorizontal;
	
	/**
	 * m_nType is set to 4 and m_bDWM cleared on every new arrow; the geometry stays empty until
	 * SetAll runs.
	 */
	public MSArrow()
	{
		super();
		m_bDWM = false;
		m_nType = 4;
	}
	
	/**
	 * Null until SetAll runs; after it, x and y are the top-left corner and width and height are
	 * non-negative.
	 */
	public Rectangle getRectangle()
	{
		return rect;
	}
	/**
	 * Returns the colour after SetAll's red/blue byte swap, not the raw nBorderColor value.
	 */
	public int getBorderColor()
	{
		return m_nColor;
	}

	/**
	 * Always 0; an arrow is drawn as lines only.
	 */
	public int getFillColor()
	{
		return 0;
	}
	public int getWingRatio()
	{
		return m_nWingRatio;
	}

	public boolean isTransparent()
	{
		return m_bTransparent;
	}
	/**
	 * Font, pen points and text do not apply to arrows and always come back null, so callers must
	 * handle null.
	 */
	public java.awt.Font getFont()
	{
		return null;
	}
	public Vector getPenPoints()
	{
		return null;
	}
	public int getBorderWidth()
	{
		return m_nWidth;
	}
	public String getText()
	{
		return null;
	}
	public int getAngle()
	{
		return m_nWingAngle;
	}
	/*
	 * m_dWingLength is the average length of the two wings.
	 * This function returns the relative length with respect to the hypotenuse length of the rectangle
	 * that contains the arrow. If this function returns 150 then it means that wing length is 150% of
	 * the hypotenues length of the arrow annotation with dimensions rect.width and rect.height.
	 */
	public int getWingLength()
	{
		// Example: a 30 by 40 rect has a hypotenuse of 50, so an average wing length of 15 gives
		// 15*100/50 = 30. A zero-size rect makes dHyp 0, and the double division gives infinity or
		// NaN instead of throwing.
		int nWl = 0;
		double dHyp;
		
		dHyp = Math.sqrt( rect.width * rect.width + rect.height * rect.height );
		nWl = (int) Math.round(m_dWingLength * 100/dHyp);
		return nWl;
	}
	/**
	 * Average of the two wing lengths in document units, set only by SetAll.
	 */
	double m_dWingLength;
	public boolean isInvertHorizontal()
	{
		return bInvertHorizontal;
	}
	public boolean isInvertVertical()
	{
		return bInvertVertical;
	}
	/**
	 * After SetAll this is the rect's top-left corner, not necessarily the arrow's tail.
	 */
	public Point getBeginPoint()
	{
		return pBegin;
	}
	public Point getEndPoint()
	{
		return pEnd;
	}
	public long SetAll( 
						ANNOTATIONVALUES	stAnnValues			// Input
						)
	{
		
		// Reads every field from stAnnValues and then refreshes the window positions; always
		// returns 0.
		m_bTransparent 			= stAnnValues.bTransparent;
		m_nDocStartXPos 		= stAnnValues.nXStartDocPos;
		m_nDocStartYPos 		= stAnnValues.nYStartDocPos;
		m_nDocEndXPos 			= stAnnValues.nXEndDocPos;
		m_nDocEndYPos 			= stAnnValues.nYEndDocPos;
		pBegin = new Point(m_nDocStartXPos,m_nDocStartYPos);
		pEnd = new Point(m_nDocEndXPos,m_nDocEndYPos);
		int temp = 0;
		// The flags are only ever set to true here; on a fresh object they start false.
		if (m_nDocStartYPos > m_nDocEndYPos) {
			bInvertVertical = true;
		}
		if (m_nDocStartXPos > m_nDocEndXPos) {
			bInvertHorizontal = true;
		}
		// This rect has the right sign only when start is already top-left; each branch below
		// replaces it when either axis is inverted.
		rect = new Rectangle(m_nDocStartXPos,m_nDocStartYPos,-m_nDocStartXPos + m_nDocEndXPos,-m_nDocStartYPos + m_nDocEndYPos);
		if (bInvertVertical && bInvertHorizontal ) {
			rect = new Rectangle(m_nDocEndXPos,m_nDocEndYPos,Math.abs(-m_nDocStartXPos + m_nDocEndXPos),Math.abs(-m_nDocStartYPos + m_nDocEndYPos));
			pBegin = new Point(m_nDocEndXPos,m_nDocEndYPos);
			pEnd = new Point(m_nDocStartXPos,m_nDocStartYPos);
		}
		if (bInvertVertical && !bInvertHorizontal ) {
			rect = new Rectangle(m_nDocStartXPos,m_nDocEndYPos,Math.abs(-m_nDocStartXPos + m_nDocEndXPos),Math.abs(-m_nDocStartYPos + m_nDocEndYPos));
			pBegin = new Point(m_nDocStartXPos,m_nDocEndYPos);
			pEnd = new Point(m_nDocEndXPos,m_nDocStartYPos);
		}
		// Example: start (100,50) and end (20,80) invert only X, giving rect (20,50,80,30), pBegin
		// (20,50) and pEnd (100,80).
		if (!bInvertVertical && bInvertHorizontal ) {
			rect = new Rectangle(m_nDocEndXPos,m_nDocStartYPos,Math.abs(-m_nDocStartXPos + m_nDocEndXPos),Math.abs(-m_nDocStartYPos + m_nDocEndYPos));
			pBegin = new Point(m_nDocEndXPos,m_nDocStartYPos);
			pEnd = new Point(m_nDocStartXPos,m_nDocEndYPos);
		}
		
		m_nDocWing1XEndPos 		= stAnnValues.nWing1XEndPos;
		m_nDocWing1YEndPos 		= stAnnValues.nWing1YEndPos;
		m_nDocWing2XEndPos 		= stAnnValues.nWing2XEndPos;
		m_nDocWing2YEndPos 		= stAnnValues.nWing2YEndPos;
		
		// The float width is truncated toward zero, so 2.9 becomes 2.
		m_nWidth 				= m_nPrevWidth	= (int) stAnnValues.fWidth;
		// swap bytes
		int nBorder 			= stAnnValues.nBorderColor;
		// Swaps the lowest and third bytes and keeps the other two: 0x00112233 becomes 0x00332211.
		int nExactBorder 		= nBorder &  0xFF000000 | (nBorder & 0x00FF0000) >> 16 |
						    	    		 nBorder & 0x0000FF00 | (nBorder & 0x000000FF) << 16;
						    	    		 
		
		m_nColor 				= nExactBorder;
		m_nPrevColor 			= nExactBorder;
		
		m_nTotAnnotations 		= stAnnValues.nTotAnnotations;
		m_nPageNo 				= stAnnValues.nPageNo;
		m_pchObjectName 		= stAnnValues.pchObjectName;
		// Needs pchObjectName to have at least four elements, or indexing throws.
		m_nCurAnnNum 			= m_pchObjectName[3];
		// Absolute lengths put the shaft angle in the range 0 to pi/2, whatever the direction of
		// the shaft.
		float fXLength 			= (float)Math.abs(m_nDocEndXPos - m_nDocStartXPos);
		float fYLength 			= (float)Math.abs(m_nDocEndYPos - m_nDocStartYPos);
		float fLineLength 		= (float)Math.sqrt(fXLength * fXLength + fYLength * fYLength);
			
		// A vertical shaft gets pi/2 directly, which avoids dividing by a zero X length.
		if (Math.abs(fXLength) < 0.00001 ) {
			m_fLineAngleWithX   	= (float) Math.PI/2;
		}
		 else {
			m_fLineAngleWithX 		 = (float) Math.atan(fYLength/fXLength);
		}
		
		// Wing angles are measured from the shaft's end point, where the wings meet.
		fXLength 				 = (float)Math.abs(m_nDocWing1XEndPos - m_nDocEndXPos);
		fYLength 				 = (float)Math.abs(m_nDocWing1YEndPos - m_nDocEndYPos);
		
		float fWingAngle1;
		
		if (Math.abs(fXLength) < 0.00001 ) {
			fWingAngle1 		 = (float) Math.PI/2;
		}
		 else {
		     fWingAngle1 		 = (float) Math.atan(fYLength/fXLength);
		}
		
		fXLength 				 = (float)Math.abs(m_nDocWing2XEndPos - m_nDocEndXPos);
		fYLength 				 = (float)Math.abs(m_nDocWing2YEndPos - m_nDocEndYPos);
		
		float fWingAngle2;
		
		if (Math.abs(fXLength) < 0.00001 ) {
			fWingAngle2 		 = (float) Math.PI/2;
		}
		 else {
			fWingAngle2 		 = (float) Math.atan(fYLength/fXLength);
		}
		m_fWingAngleWithX   	 = fWingAngle1;
		m_fAngleDiff 		 	 = m_fPrevAngleDiff = m_fLineAngleWithX - m_fWingAngleWithX;
		// Example: a 45 degree shaft with wings at 25 and 65 degrees differs by 20 from each, so
		// the average is 20 degrees (held in radians).
		m_fAvgWingAngle		 	 = ( ( Math.abs(m_fAngleDiff) +
										Math.abs(m_fLineAngleWithX - fWingAngle2) ) / 2);
		
		float fXWingLength1 	 = m_nDocWing1XEndPos - m_nDocEndXPos;
		float fYWingLength1 	 = m_nDocWing1YEndPos - m_nDocEndYPos;
		float fXWingLength2 	 = m_nDocWing2XEndPos - m_nDocEndXPos;
		float fYWingLength2 	 = m_nDocWing2YEndPos - m_nDocEndYPos;
		double fWingLength1 	 = Math.sqrt(fXWingLength1 * fXWingLength1 + fYWingLength1 * fYWingLength1);
		double fWingLength2 	 = Math.sqrt(fXWingLength2 * fXWingLength2 + fYWingLength2 * fYWingLength2);
		double fWingLength   	 = (fWingLength1 + fWingLength2)/2;
		
		// A zero-length shaft makes fLineLength 0, and the float division then gives infinity or
		// NaN.
		m_fWingRatio = m_fPrevWingRatio = (float) (fWingLength / fLineLength);
		float fTemp 			 = m_fWingRatio * 100;
		m_nWingRatio 			 = (int) fTemp;

		// Any fraction above 0.0001 rounds up: a ratio of 0.253 gives 25.3 and then 26.
		if ( (fTemp - m_nWingRatio) > 0.0001 )
			m_nWingRatio++;
		
		m_nWingAngle = (int) (m_fAngleDiff * 180 /3.141592654);
		// The angle and ratio stored for later use are the caller's nAngle and nWingRatio; the
		// computed m_fAngleDiff, m_fWingRatio and m_fAvgWingAngle keep the geometric values.
		m_nWingAngle = stAnnValues.nAngle;
		m_nWingRatio = stAnnValues.nWingRatio;
		m_dWingLength = fWingLength;
		// Origin 0, zoom 1 and no shift make the window positions equal the document positions,
		// and false keeps the wing tips supplied in stAnnValues.
		SetAnnWndPos(0, 0, 
		     	    0, 0,
		     	    0, 0,
		     	    false,			 
		     	    1);
		
		return 0;
		
	}

	public void SetAnnWndPos(
						float		fNewOriginX,			// Input
						float		fNewOriginY,			// Input
						float		fDiffX,					// Input, diff from old annotation end point
						float		fDiffY,					// Input, diff from old annotation end point
						int			nWndDiffX,				// Input
						int			nWndDiffY,				// Input
						boolean		bFromNewAttribs,		// Input, Use new m_nAngle and wing ratio
						float		fZoomFactor)			// Input
	{
		// Draw later reads this zoom again, so each call changes how the next Draw scales the pen
		// width.
		m_fZoomFactor = fZoomFactor;
		
		m_nOriginX = (int)(fNewOriginX);
		m_nOriginY = (int)(fNewOriginY);
		
		// Rounds by adding 0.5 and truncating: doc 101, origin 0, zoom 0.5 gives 51. For negative
		// results truncation goes toward zero, so -0.8 becomes 0.
		m_nAnnWndStartXPos	= (int)(((m_nDocStartXPos - fNewOriginX)* m_fZoomFactor) + 0.5);
		m_nAnnWndStartYPos	= (int)(((m_nDocStartYPos - fNewOriginY)* m_fZoomFactor) + 0.5);
		m_nAnnWndEndXPos	= (int)(((m_nDocEndXPos - fNewOriginX)	* m_fZoomFactor) + 0.5);
		m_nAnnWndEndYPos	= (int)(((m_nDocEndYPos - fNewOriginY)	* m_fZoomFactor) + 0.5);

		// Left-top is the smaller and right-bottom the larger of the two shaft ends on each axis.
		m_nLTXPos = m_nAnnWndStartXPos;
		if ( m_nLTXPos > m_nAnnWndEndXPos )
			m_nLTXPos = m_nAnnWndEndXPos;
	
		m_nRBXPos = m_nAnnWndEndXPos;					// Right-bottom X position
		if ( m_nRBXPos < m_nAnnWndStartXPos )
			m_nRBXPos = m_nAnnWndStartXPos;

		m_nLTYPos = m_nAnnWndStartYPos;					// Left-top Y position
		if ( m_nLTYPos > m_nAnnWndEndYPos )				//	, including extended
			m_nLTYPos = m_nAnnWndEndYPos;				//	portions of the wings
		
		m_nRBYPos = m_nAnnWndEndYPos;					// Right-bottom Y position
		if ( m_nRBYPos < m_nAnnWndStartYPos )
			m_nRBYPos = m_nAnnWndStartYPos;

		m_nLTXNoEdgePos = m_nLTXPos;
		m_nRBXNoEdgePos = m_nRBXPos;
		m_nLTYNoEdgePos = m_nLTYPos;
		m_nRBYNoEdgePos = m_nRBYPos;
		
		// Pads the box by half the zoomed pen width: width 10 at zoom 1 moves each edge out by 5.
		m_nLTXPos = (int)(m_nLTXPos - (m_fZoomFactor * (float)(m_nWidth) / 2) + 0.5);
		m_nLTYPos = (int)(m_nLTYPos - (m_fZoomFactor * (float)(m_nWidth) / 2) + 0.5);
		m_nRBXPos = (int)(m_nRBXPos + ((m_fZoomFactor * (float)(m_nWidth) / 2) + 0.5));
		m_nRBYPos = (int)(m_nRBYPos + ((m_fZoomFactor * (float)(m_nWidth) / 2) + 0.5));

		// Rebuilds both wing tips from m_nWingAngle in degrees and m_nWingRatio in percent,
		// placing them behind the end point.
		if( bFromNewAttribs == true)
		{
			// Calculate diff angle, new angle from x-axis and new
			// wing point depending upon new wing attributes;

			int nMulti 	= 1;
			// Example: 20 degrees becomes about 0.349 radians, and a ratio of 25 becomes 0.25 of
			// the shaft length.
			m_fAngleDiff 	= (float) ((nMulti * m_nWingAngle * 3.141592654 / 180.0));
			m_fWingRatio 	= (float) ((float)m_nWingRatio / 100.0);
			// Signed differences here, unlike SetAll, so the shaft angle keeps its sign.
			float fXLength 	= (float)(m_nDocEndXPos - m_nDocStartXPos);
			float fYLength	= (float)(m_nDocEndYPos - m_nDocStartYPos);
			float fLineLength	= (float)(Math.sqrt(fXLength * fXLength + fYLength * fYLength));
			float fWingLength	= fLineLength * m_fWingRatio;

			if (Math.abs(fXLength) < 0.00001 )
				m_fLineAngleWithX 	= (float) (fYLength < 0 ? -Math.PI/2 : Math.PI/2);
			else 
				m_fLineAngleWithX = (float)( Math.atan(fYLength/fXLength) );

			// atan only covers -pi/2 to pi/2, so a shaft pointing toward -X negates the offsets to
			// keep the wings behind the head.
			int nMultiFactor = 1;
			if ( m_nDocStartXPos > m_nDocEndXPos )
				nMultiFactor = -1;
			
				// Example: shaft (0,0) to (100,0), 20 degrees, wing length 25 gives wing1 about
				// (76.5, 8.55) and wing2 about (76.5, -8.55), which truncate to (76,8) and
				// (76,-8).
				m_nDocWing1XEndPos = (int)(m_nDocEndXPos - 
				(fWingLength * nMultiFactor * Math.cos((double) (m_fLineAngleWithX - m_fAngleDiff))));
				m_nDocWing1YEndPos = (int)(m_nDocEndYPos - 
				(fWingLength * nMultiFactor * Math.sin((double) (m_fLineAngleWithX - m_fAngleDiff))));
		
				m_nDocWing2XEndPos = (int) (m_nDocEndXPos - (fWingLength * nMultiFactor * Math.cos(
						(double) (m_fAngleDiff + m_fLineAngleWithX))));
				m_nDocWing2YEndPos = (int) (m_nDocEndYPos -(fWingLength * nMultiFactor * Math.sin(
						(double) (m_fAngleDiff + m_fLineAngleWithX))));
		}	//if( bFromNewAttribs == true)
		// The shift applies only to the wing tips; the shaft's document positions stay unchanged
		// here. Compound assignment truncates the float sum back to int.
		m_nDocWing1XEndPos += fDiffX ;
		m_nDocWing2XEndPos += fDiffX ;
		m_nDocWing1YEndPos += fDiffY ;
		m_nDocWing2YEndPos += fDiffY ;
		
		// Same origin, zoom and rounding as the shaft ends, so wings and shaft stay aligned in
		// window space.
		m_nAnnWndWing1EndXPos	 = (int)(((m_nDocWing1XEndPos - fNewOriginX) * m_fZoomFactor) + 0.5);
		m_nAnnWndWing1EndYPos	 = (int)(((m_nDocWing1YEndPos - fNewOriginY) * m_fZoomFactor) + 0.5);
		
		m_nAnnWndWing2EndXPos = (int)(((m_nDocWing2XEndPos - fNewOriginX) * m_fZoomFactor) + 0.5);
		m_nAnnWndWing2EndYPos = (int)(((m_nDocWing2YEndPos - fNewOriginY) * m_fZoomFactor) + 0.5);
		
		int nTemp;
		// Each wing tip, padded by half the pen width, can push the box edges outward but never
		// pulls them in.
		nTemp = (int)(m_nAnnWndWing1EndXPos - (m_fZoomFactor * (float)(m_nWidth) / 2) + 0.5);
		if ( m_nLTXPos > nTemp )
			m_nLTXPos = nTemp;
		nTemp = (int)(m_nAnnWndWing2EndXPos - (m_fZoomFactor * (float)(m_nWidth) / 2) + 0.5);
		if ( m_nLTXPos > nTemp )
			m_nLTXPos = nTemp;
		
		nTemp = (int)(m_nAnnWndWing1EndYPos - (m_fZoomFactor * (float)(m_nWidth)/2) + 0.5);
		if ( m_nLTYPos > nTemp )
			m_nLTYPos = nTemp;
		
		nTemp = (int)(m_nAnnWndWing2EndYPos - (m_fZoomFactor * (float)(m_nWidth)/2) + 0.5);
		if ( m_nLTYPos > nTemp )
			m_nLTYPos = nTemp;
		

		nTemp = ( int ) ( m_nAnnWndWing1EndXPos + ((m_fZoomFactor * (float)(m_nWidth) / 2) + 0.5) );
		if ( m_nRBXPos < nTemp )
			 m_nRBXPos =  nTemp;
		nTemp = ( int ) ( m_nAnnWndWing2EndXPos + ((m_fZoomFactor * (float)(m_nWidth) / 2) + 0.5) );
		if ( m_nRBXPos < nTemp )
			 m_nRBXPos = nTemp;
		nTemp = ( int ) ( m_nAnnWndWing1EndYPos + ((m_fZoomFactor * (float)(m_nWidth) / 2) + 0.5) );
		if ( m_nRBYPos < nTemp )
			 m_nRBYPos = nTemp;
		nTemp = ( int ) ( m_nAnnWndWing2EndYPos + ((m_fZoomFactor * (float)(m_nWidth) / 2) + 0.5) );
		if ( m_nRBYPos < nTemp )
			 m_nRBYPos = nTemp;

	}

/**
 * The invert flags and the normalized corners pBegin and pEnd are set by SetAll.
 */
boolean isArrowcropRotated = false,bInvertVertical,bInvertHorizontal;
Point pBegin,pEnd;	

	public long Draw(
		BufferedImage		bi,					// Bitmap handle of the 'target' opject on which the following drawing must be done
		Graphics			g,					// I  -The graphics
		double				m_dZoomFactor,		// I  -Zoom factor of the image against which coordinates are expressed
		int					m_nRotation,		// I  -Rotation code (0 to 3, in quarter turns), that needs to be effected on the drawing
		int					m_nGlobalWidth,		// I  -Width to allow drawing at the given rotation angle
		int					m_nGlobalHeight,	// I  -Height to allow drawing at the given rotation angle
		boolean			bInvert,			// I  -Indicates whether the inverted pattern of annotation needs to be drawn
		boolean				bGrayscale			// I  -Indicates whether grayscale color (or) normal color is to be obtained
	)
	{
		// Parameter names hide the inherited fields, so this. is needed to store the rotation.
		mZoomFactor = m_dZoomFactor;
		this.m_nRotation = m_nRotation;

		int nWidth = (int) (m_nWidth * m_fZoomFactor + 0.5);
		if( nWidth < 1)
			nWidth = 1;					
		int nDocStartXPos = 0,nDocEndXPos = 0, nDocStartYPos = 0, nDocEndYPos = 0;
		int nAnnWndWing1EndXPos = 0, nAnnWndWing1EndYPos = 0;
		int nAnnWndWing2EndXPos = 0, nAnnWndWing2EndYPos = 0;
		int nColor = m_nColor;
						
	   	

		// With bGrayscale, bi must use an IndexColorModel or the cast throws; a first palette red
		// of 0 selects white ink, otherwise black.
		byte r[] = new byte[2];
		if(bGrayscale) {
			((IndexColorModel) bi.getColorModel()).getReds(r);
			if(r[0] == 0) // image is inverted
				nColor = Color.white.getRGB();
			else
				nColor = Color.black.getRGB();
		}
		// XOR with all ones flips every bit: 0x00FF00 becomes 0xFFFF00FF, drawn as RGB FF00FF.
		if( bInvert)
			nColor ^=0xFFFFFFFF;
		int nImgHt = m_nGlobalHeight, nImgWd = m_nGlobalWidth;
		// Shaft ends come from the document positions, wing tips from the window positions that
		// SetAnnWndPos produced, each scaled by mZoomFactor. A rotation outside 0 to 3 leaves
		// every point at 0.
		switch(m_nRotation ) {
		case 0:
		   
			nDocStartXPos = (int)(m_nDocStartXPos * mZoomFactor);
			nDocStartYPos = (int)(m_nDocStartYPos * mZoomFactor);
			nDocEndXPos = (int)(m_nDocEndXPos * mZoomFactor);
			nDocEndYPos = (int)(m_nDocEndYPos * mZoomFactor);

			nAnnWndWing1EndXPos = (int) (m_nAnnWndWing1EndXPos * mZoomFactor);
			nAnnWndWing1EndYPos = (int) (m_nAnnWndWing1EndYPos * mZoomFactor);
			
			nAnnWndWing2EndXPos = (int) (m_nAnnWndWing2EndXPos * mZoomFactor);
			nAnnWndWing2EndYPos = (int) (m_nAnnWndWing2EndYPos * mZoomFactor);
			
			// Only the unrotated case corrects for unequal resolutions, shrinking the axis with
			// the higher resolution: xRes 200 and yRes 100 halve every Y.
			if(xRes > yRes) {
				nDocStartYPos=(int)((float)nDocStartYPos*yRes/xRes);
				nDocEndYPos=(int)((float)nDocEndYPos*yRes/xRes);
				nAnnWndWing1EndYPos=(int)((float)nAnnWndWing1EndYPos*yRes/xRes);
				nAnnWndWing2EndYPos=(int)((float)nAnnWndWing2EndYPos*yRes/xRes);
			}
			else if (xRes < yRes) {
				nDocStartXPos=(int)((float)nDocStartXPos*xRes/yRes);
				nDocEndXPos=(int)((float)nDocEndXPos*xRes/yRes);
				nAnnWndWing1EndXPos=(int)((float)nAnnWndWing1EndXPos*xRes/yRes);
				nAnnWndWing2EndXPos=(int)((float)nAnnWndWing2EndXPos*xRes/yRes);
			}
			break;

		case 1 : 
						   
			// Quarter turn: X becomes width minus the scaled Y, and Y becomes the scaled X; with
			// width 800 and zoom 1, (100,50) maps to (750,100).
			nDocStartXPos = nImgWd - (int)(m_nDocStartYPos * mZoomFactor);
			nDocStartYPos = (int)(m_nDocStartXPos * mZoomFactor);
			nDocEndXPos =  nImgWd - (int)(m_nDocEndYPos * mZoomFactor);
			nDocEndYPos = (int)(m_nDocEndXPos * mZoomFactor);

			nAnnWndWing1EndXPos = nImgWd - (int) (m_nAnnWndWing1EndYPos * mZoomFactor);
			nAnnWndWing1EndYPos = (int) (m_nAnnWndWing1EndXPos * mZoomFactor);
			
			nAnnWndWing2EndXPos = nImgWd - (int) (m_nAnnWndWing2EndYPos * mZoomFactor);
			nAnnWndWing2EndYPos = (int) (m_nAnnWndWing2EndXPos * mZoomFactor);
			
			break ;
		case 2 : 
			// Half turn mirrors both axes against the given width and height.
			nDocStartXPos = nImgWd - (int)(m_nDocStartXPos * mZoomFactor);
			nDocStartYPos = nImgHt - (int)(m_nDocStartYPos * mZoomFactor);

			nDocEndXPos =  nImgWd - (int)(m_nDocEndXPos * mZoomFactor);
			nDocEndYPos = nImgHt - (int)(m_nDocEndYPos * mZoomFactor);

			nAnnWndWing1EndXPos = nImgWd - (int) (m_nAnnWndWing1EndXPos * mZoomFactor);
			nAnnWndWing1EndYPos = nImgHt - (int) (m_nAnnWndWing1EndYPos * mZoomFactor);
			
			nAnnWndWing2EndXPos = nImgWd - (int) (m_nAnnWndWing2EndXPos * mZoomFactor);
			nAnnWndWing2EndYPos = nImgHt - (int) (m_nAnnWndWing2EndYPos * mZoomFactor);
								
			break;
		case 3 :					
			// Three quarter turn: X takes the scaled Y, and Y becomes height minus the scaled X.
			nDocStartXPos = (int)(m_nDocStartYPos * mZoomFactor);
			nDocStartYPos = nImgHt - (int)(m_nDocStartXPos * mZoomFactor);
			nDocEndXPos = (int)(m_nDocEndYPos * mZoomFactor);
			nDocEndYPos = nImgHt- (int)(m_nDocEndXPos * mZoomFactor);
			nAnnWndWing1EndXPos = (int) (m_nAnnWndWing1EndYPos * mZoomFactor);
			nAnnWndWing1EndYPos = nImgHt - (int) (m_nAnnWndWing1EndXPos * mZoomFactor);
							
			nAnnWndWing2EndXPos = (int) (m_nAnnWndWing2EndYPos * mZoomFactor);
			nAnnWndWing2EndYPos = nImgHt - (int) (m_nAnnWndWing2EndXPos * mZoomFactor);
							
			break;
		}

		// Opaque arrows are stroked straight onto g; in grayscale black replaces the computed
		// colour.
		if( !m_bTransparent ) {

			g.setColor(new Color(nColor));
			
			Graphics2D g2d = (Graphics2D) g;
			if(bGrayscale) {
				g2d.setColor(Color.black);
			}
			// The width is truncated to int, so m_nWidth*zoom below 1 gives a stroke width of 0.
			g2d.setStroke(new BasicStroke((int) (m_nWidth * mZoomFactor), BasicStroke.CAP_ROUND,
					BasicStroke.JOIN_ROUND));
			g2d.drawLine(nDocStartXPos, nDocStartYPos, nDocEndXPos, nDocEndYPos);
			g2d.drawLine(nDocEndXPos, nDocEndYPos, nAnnWndWing1EndXPos, nAnnWndWing1EndYPos);
			g2d.drawLine(nDocEndXPos, nDocEndYPos,  nAnnWndWing2EndXPos, nAnnWndWing2EndYPos);
		} else {
			
			// Finds the smallest and largest X and Y among the shaft ends and both wing tips.
			int minX, minY, maxX, maxY;
			
			//find x coordinates
			if(nDocStartXPos < nDocEndXPos)
				minX = nDocStartXPos;
			else
				minX = nDocEndXPos;
			if(minX < nAnnWndWing1EndXPos)
				minX = minX;
			else
				minX = nAnnWndWing1EndXPos;
			if(minX <	nAnnWndWing2EndXPos)
				minX = minX;
			else
				minX = nAnnWndWing2EndXPos;
			
			
			// find y coordinates 
			if(nDocStartYPos < nDocEndYPos)
				minY = nDocStartYPos;
			else
				minY = nDocEndYPos;
			if(minY < nAnnWndWing1EndYPos)
				minY = minY;
			else
				minY = nAnnWndWing1EndYPos;
			if(minY <	nAnnWndWing2EndYPos)
				minY = minY;
			else
				minY = nAnnWndWing2EndYPos;
			
			// find maxX
			if(nDocStartXPos > nDocEndXPos)
				maxX = nDocStartXPos;
			else
				maxX = nDocEndXPos;
			if(maxX > nAnnWndWing1EndXPos)
				maxX = maxX;
			else
				maxX = nAnnWndWing1EndXPos;
			if(maxX >	nAnnWndWing2EndXPos)
				maxX = maxX;
			else
				maxX = nAnnWndWing2EndXPos;

			//find maxY
			if(nDocStartYPos > nDocEndYPos)
				maxY = nDocStartYPos;
			else
				maxY = nDocEndYPos;
			if(maxY > nAnnWndWing1EndYPos)
				maxY = maxY;
			else
				maxY = nAnnWndWing1EndYPos;
			if(maxY >	nAnnWndWing2EndYPos)
				maxY = maxY;
			else
				maxY = nAnnWndWing2EndYPos;
			
			
			
			// Adding a full pen width leaves room for the round caps: extents 10 to 110 with nW 6
			// give w = 106.
			int nW = (int) (m_nWidth * mZoomFactor);
			int w = maxX - minX + nW;
			int h = maxY - minY + nW;  
			BufferedImage biann = null;
			Graphics ga = null;
			// Grayscale uses a binary image and rechecks its palette for ink colour; otherwise the
			// type follows bi, indexed or RGB.
			if(bGrayscale) {
				biann = new BufferedImage(w,h,BufferedImage.TYPE_BYTE_BINARY);
				((IndexColorModel) biann.getColorModel()).getReds(r);
				if(r[0] == 0) // image is inverted
					nColor = Color.white.getRGB();
				else
					nColor = Color.black.getRGB();
				ga = biann.getGraphics();
			}
			else {
				if(bi.getType() == BufferedImage.TYPE_BYTE_INDEXED) {
					biann = new BufferedImage(w,h,BufferedImage.TYPE_BYTE_INDEXED);
				}
				else
					biann = new BufferedImage(w,h,BufferedImage.TYPE_INT_RGB);
				ga = biann.getGraphics();
				ga.setColor(Color.white);
				ga.fillRect(0, 0, w, h);
			}			
			// Background is black for grayscale and white otherwise, filled over the whole
			// temporary image.
			if(bGrayscale)
				ga.setColor(Color.black);
			else
				ga.setColor(Color.white);
			
			
			ga.fillRect(0, 0, w, h);
			ga.setColor(new Color(nColor));
			Graphics2D gg = (Graphics2D) ga;
			gg.setStroke(new BasicStroke(nW , BasicStroke.CAP_ROUND,
					BasicStroke.JOIN_ROUND));
			// Moves the local origin up and left by half the pen: minX 10 with nW 6 becomes 7, so
			// a point at 10 draws at 3.
			minX = minX - (nW/2);
			minY = minY - (nW/2);
			
			gg.drawLine(nDocStartXPos-minX, nDocStartYPos-minY, nDocEndXPos-minX, nDocEndYPos-minY);
			gg.drawLine(nDocEndXPos-minX, nDocEndYPos-minY, nAnnWndWing1EndXPos-minX, nAnnWndWing1EndYPos-minY);
			gg.drawLine(nDocEndXPos-minX, nDocEndYPos-minY,  nAnnWndWing2EndXPos-minX, nAnnWndWing2EndYPos-minY);
			ga.dispose();
			if(bGrayscale) {
				// The merge receives the target, the temporary arrow image and the offset where
				// its top-left lands.
				MERGE.MergeTransANN(bi, biann, minX, minY);
			}
			else
				MERGE.MergeTransANN(bi, biann, minX/2, minY);
				
			biann = null;
		}
		// Always returns 0; neither path reports failure through the return value.
		return 0;
	}

} //public class MSArrow
