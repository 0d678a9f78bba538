/*
 * Holds a stamp annotation: a text box on a document page that can be rotated. SetAll loads its
 * corners, colours, font, width and text from ANNOTATIONVALUES in document coordinates.
 * SetAnnWndPos maps those corners into window pixels for a page origin and zoom, and Draw paints
 * an outline and the text from the window fields. The first SetAnnWndPos call measures
 * m_stTextSize from the mapped corners, so SetAll must come first. After that, moves and zoom
 * changes rebuild the four corners from the LT corner, the angle and that size, using
 * FindAnnWndCoords and FindDocCoords.
 */
package com.ibm.mm.viewer.msannotation;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.Vector;

public class MSStamp extends MSAnnotation
{

	/**
	 * Shared defaults for new stamps, set by the constructor and by CreateNewStampDefaults.
	 */
	int  g_nFunCallCount;

	int m_nDefaultWidth,  m_nDefaultAngle;
	int m_nDefaultImgWidth,m_nDefaultImgHeight;
	boolean  m_bDefaultIsImage;
	boolean  m_bDefaultMaintainAspect;
	boolean  m_bDefaultApplyNow;
	boolean  m_bDefaultTextTransparent;
	boolean  bDefaultFillTransparent;
	int m_nDefaultTextColor;
	int m_nDefaultFillColor;
	boolean  m_bDefaultDWM;
	char[]  m_pchDefaultText = new char[260];
	int  m_nTotalSavedStamps;
	
	/**
	 * Text size in window pixels: cx is the length of the LT-to-RT edge and cy the length of the
	 * LT-to-LB edge.
	 */
	STAMPDETAILS m_pStampDetails;

	/**
	 * The defaults set here are set again by CreateNewStampDefaults, which every SetAll call runs.
	 */
	public MSStamp(){
		m_nDefaultWidth = 5;
		m_nDefaultImgWidth = 1;
		m_nDefaultImgHeight = 1;
		m_nDefaultTextColor = 0x00FF0000;
		m_nDefaultFillColor = 0x00FFFFFF;
		m_nType = 7;
		m_bFirstTime = true;
		m_fYGapFactor = (float) 0.125;
		m_fXGapFactor = (float) 0.125;
	}
	
	

	public boolean  m_bFillTransparent;
	public boolean  m_bTextTransparent;
	public int m_nPrevTextColor;
	public int m_nPrevFillColor;
	/**
	 * Static, so one font object is shared by every MSStamp, and each CreateNewStampDefaults call
	 * replaces it.
	 */
	public static LOGFONT m_lfDefaultFont;
	public static boolean m_bDefaultFillTransparent;
	public int m_nFileType;
	public boolean  m_bPropertiesChanged,m_bFontChange,m_bAngleChange,m_bTextChange,
			 m_bImageChange,m_bFirstTime;
	public Object m_pvBits,m_pvAnnBits,m_pvMaskBits;
	public int m_nBitsPerPixel;
	public char[]  m_pchText = new char[260];
	public char[]  m_pchPrevText = new char[260];
	public char[]  m_pchDisplayText = new char[260];
	public float m_fPrevZoom;
	public int m_nPrevWidth;
	public boolean  m_bIsImage,m_bMaintainAspect;
	public int m_nAnnImgWidth, m_nAnnImgHeight;
	public int m_nImgWidth, m_nImgHeight;
	public int m_nOriginalWidth,  m_nOriginalHeight;
	public int m_n100PImgWidth,  m_n100PImgHeight;
	public float fYXResRatio = 0.0f, YXResRatio = 0.0f;
	int m_nPrevImgWidth,  m_nPrevImgHeight;
	int m_nTotChars;
	boolean  m_bPrevIsImage;
	int  m_nLeftEdge, m_nRightEdge, m_nTopEdge,m_nBottomEdge;
	/**
	 * The four stamp corners in document coordinates (left-top, right-top, left-bottom,
	 * right-bottom) are floats, so shifts in SetAnnWndPos can keep fractions.
	 */
	float m_fStampDocLTXPos, m_fStampDocLTYPos, m_fStampDocRTXPos,
			 m_fStampDocRTYPos;
	float m_fStampDocLBXPos, m_fStampDocLBYPos, m_fStampDocRBXPos,
			 m_fStampDocRBYPos;
	/**
	 * The same four corners in window pixels, from (doc - page minimum) * zoom rounded.
	 */
	int m_nStampAnnWndLTXPos, m_nStampAnnWndLTYPos, m_nStampAnnWndRTXPos,
			 m_nStampAnnWndRTYPos;
	int m_nStampAnnWndLBXPos, m_nStampAnnWndLBYPos, m_nStampAnnWndRBXPos,
			 m_nStampAnnWndRBYPos;
	float m_fXShift,  m_fYShift;
	float m_fXGapFactor,  m_fYGapFactor;
	float m_fActualAngleDegrees,m_fActualAngleRad;
	int m_nActualAngle;
	int m_nPrevActualAngle;
	float m_fAngleDegrees,m_fAngleRad;
	int m_nAngle;
	int m_nPrevAngle;
	/**
	 * cx is the length of the LT-to-RT edge and cy the length of the LT-to-LB edge, both in window
	 * pixels until FindTextRect converts cy.
	 */
	MSSIZE m_stTextSize = new MSSIZE();
	LOGFONT  m_lfFont,m_lfActualFont,m_lfChangedFont;


	// Overridden methods of MSAnnotation

	public Rectangle getRectangle(){
		return rect;
	}
	
	public int getBorderColor(){
		return m_nColor;
	}
	
	public int getFillColor(){
		return m_nFillColor;
	}
	
	public boolean isTransparent(){
		return m_bTransparent;
	}
	
	public Font getFont(){
		return annotationFont;
	}
	
	public Vector getPenPoints(){
		return null;
	}
	
	public String getText(){
		return textLine;
	}
	
	/**
	 * Always 0, whatever m_nAngle holds.
	 */
	public int getAngle(){
		return 0;
	}
	
	public int getBorderWidth(){
		return m_nWidth;
	}
	
	
	/**
	 * Copies one stored annotation into this stamp and always returns 0, because nRetCode is never
	 * changed.
	 */
	public long SetAll(ANNOTATIONVALUES pAnnotationValues)
	{
		  float len;

		long nRetCode=0;
	
		m_bTransparent = pAnnotationValues.bTransparent;
	
		// Runs before the fields below are read, so every load resets the shared static default
		// font.
		CreateNewStampDefaults();
	
		m_nAngle = pAnnotationValues.nAngle;
	
		m_nDocStartXPos = pAnnotationValues.nXStartDocPos;
		m_nDocStartYPos = pAnnotationValues.nYStartDocPos;
		m_nDocEndXPos = pAnnotationValues.nXEndDocPos;
		m_nDocEndYPos = pAnnotationValues.nYEndDocPos;
		// The origin is the smaller of the start and end coordinates. Width and height are absolute differences, so they are
		// never negative.
		rect =  new Rectangle(Math.min(m_nDocStartXPos, m_nDocEndXPos), Math.min(m_nDocStartYPos, m_nDocEndYPos), Math.abs(m_nDocStartXPos-m_nDocEndXPos), Math.abs(m_nDocStartYPos-m_nDocEndYPos));
	    System.out.println(m_nDocStartXPos + "  " + m_nDocStartYPos + "   " + m_nDocEndXPos + "   " + m_nDocEndYPos);
		// RT comes from the first wing end and LB from the second wing end.
		m_fStampDocLTXPos = pAnnotationValues.nStampLTXPos;
		m_fStampDocLTYPos = pAnnotationValues.nStampLTYPos;
		m_fStampDocRTXPos = pAnnotationValues.nWing1XEndPos;
		m_fStampDocRTYPos = pAnnotationValues.nWing1YEndPos;
		m_fStampDocLBXPos = pAnnotationValues.nWing2XEndPos;
		m_fStampDocLBYPos = pAnnotationValues.nWing2YEndPos;
		m_fStampDocRBXPos = pAnnotationValues.nStampRBXPos;
		m_fStampDocRBYPos = pAnnotationValues.nStampRBYPos;
		 m_nPageNo = pAnnotationValues.nPageNo;
		 m_pchObjectName = pAnnotationValues.pchObjectName;
		// Reads the fourth element of the object name as one decimal digit, so '7' gives 7. A
		// non-digit there throws NumberFormatException.
		m_nCurAnnNum = Integer.parseInt(String.valueOf(m_pchObjectName[3]));
		
		
	    int rgb_color = 0;
	    int r = 0;
	    int g = 0;
	    int b = 0;

	    float stampdocLTXPos = 0;
	    int stampLTXPos = 0;

	    float stampdocRTYPos = 0;
	    int stampRTYPos = 0;

	    stampdocLTXPos = m_fStampDocRTXPos - m_fStampDocLTXPos;
	    stampLTXPos = (int) stampdocLTXPos;

	    stampdocRTYPos = m_fStampDocLTYPos - m_fStampDocRTYPos;
	    stampRTYPos = (int) stampdocRTYPos;
	    // swap the red and blue bytes, keep green and the high byte
	    int color = pAnnotationValues.nBorderColor;
		 g = (color&0xFF0000)>>16;
		 b = (color&0x0000FF)<<16;
		 r = (color&0x00FF00);
		 rgb_color = (color&~0xFFFFFF)+g+r+b;
		
	    m_nPrevTextColor = m_nTextColor = m_nColor = rgb_color;
		// Same byte swap for the fill colour, so 0x000000FF becomes 0x00FF0000.
		color = pAnnotationValues.nFillColor;
		 g = (int) (color&0xFF0000)>>16;
		 b = (int) (color&0x0000FF)<<16;
		 r = (int) (color&0x00FF00);
	    rgb_color = (color&~0xFFFFFF)+r+g+b;
	    m_nPrevFillColor = m_nFillColor = rgb_color;

	    m_nTotAnnotations = pAnnotationValues.nTotAnnotations;
	    m_nTotChars = pAnnotationValues.nTotSegments;
	    // The float width is truncated, so 2.9 gives 2.
	    m_nPrevWidth = m_nWidth = (int) pAnnotationValues.fWidth;
	    m_pchText = pAnnotationValues.pchStampText;
	    // Takes only the first m_nTotChars characters. A count that is negative or larger than the
	    // array throws IndexOutOfBoundsException.
	    textLine = new String(m_pchText,0,m_nTotChars);
	    
	    // Only an exact match of the whole text marks an image stamp.
	    if (textLine.compareTo("MSTechImg:")==0) { // image annotation 
	    	m_bIsImage = true;
	    	
	    	// Width is the length of the LT-to-RT edge. Example: LT (0,0) and RT (30,40) give
	    	// sqrt(30.5² + 40.5²) + 0.5, about 51.2, so 51.
	    	len = (float) (m_fStampDocRTXPos - m_fStampDocLTXPos + 0.5);
	    	float lenY = (float) (m_fStampDocRTYPos - m_fStampDocLTYPos + 0.5);
	        m_n100PImgWidth = (int) (Math.sqrt((len * len) + (lenY * lenY)) + 0.5);
	        // Height is measured the same way along the LT-to-LB edge.
	        len = (float) (m_fStampDocLBXPos - m_fStampDocLTXPos + 0.5);
	        lenY = (float) (m_fStampDocLBYPos - m_fStampDocLTYPos + 0.5);
	        m_n100PImgHeight = (int) (Math.sqrt((len * len) + (lenY * lenY)) + 0.5);
	    }

	    m_lfFont = m_lfActualFont = pAnnotationValues.lfFont;
	    m_nPrevAngle = m_nAngle = (int) (m_fAngleDegrees + 0.5);
	    m_nActualAngle = m_nPrevActualAngle = m_nAngle;
	    // All four angle fields end equal to the incoming nAngle, which is what FindAnnWndCoords
	    // rotates by.
	    m_nActualAngle = m_nPrevActualAngle = m_nAngle = m_nPrevAngle = pAnnotationValues.nAngle;
		
		return nRetCode;
	}
	
	
	public void CreateNewStampDefaults()
	{
		m_bDefaultTextTransparent = false;
		// This writes the static field shared by every MSStamp, not the instance field
		// bDefaultFillTransparent.
		m_bDefaultFillTransparent = false;
		m_nDefaultTextColor = 0x00FF0000;
		m_nDefaultFillColor = 0x00FFFFFF;

		m_lfDefaultFont = new LOGFONT();
		m_lfDefaultFont.lfHeight = 55 ;
		m_lfDefaultFont.lfWidth = 23;
		m_lfDefaultFont.lfEscapement = 0;
		m_lfDefaultFont.lfOrientation = 0;
		m_lfDefaultFont.lfWeight = 700;
		m_lfDefaultFont.lfItalic = -1;
		m_lfDefaultFont.lfUnderline = 0;
		m_lfDefaultFont.lfStrikeOut = 0;
		m_lfDefaultFont.lfCharSet = 0;
		m_lfDefaultFont.lfOutPrecision = 3;
		m_lfDefaultFont.lfClipPrecision = 2;
		m_lfDefaultFont.lfQuality = 1;
		m_lfDefaultFont.lfPitchAndFamily = 34;
		m_lfDefaultFont.lfFaceName = "Arial";

		m_bDefaultApplyNow = false;
		m_bDefaultDWM = false;
		m_nDefaultWidth= 5;
		m_nDefaultAngle= 0;
		m_bDefaultIsImage= false;
		m_bDefaultMaintainAspect= false;
		m_nDefaultImgWidth= 1;
		m_nDefaultImgHeight= 1;

	}

	
	/**
	 * Example for the height conversion: a cy of 96 at a vertical screen resolution of 96 gives
	 * 96*72/96 + 0.5 = 72.5, truncated to 72.
	 */
	public void FindTextRect()
	{
		this.m_lfFont.lfEscapement = 480;
		m_lfFont.lfOrientation = 480; 
		// convert the text height to points
		m_stTextSize.cy = (long)(m_stTextSize.cy*72.0/CSrcFile.m_fYScrRes+0.5);
	}
	
	
	
	/**
	 * Window corners must be found before document corners, because FindDocCoords reads the window
	 * fields that FindAnnWndCoords writes.
	 */
	public void FindAllCoords(){
		FindAnnWndCoords();
		FindDocCoords();
	}
	
	
	/**
	 * Inverse of the window mapping: doc = window / zoom + origin. For example, with zoom 2 and
	 * origin 100, window 50 gives 125. Stamp corners are cast to int first, so any fraction is
	 * dropped.
	 */
	public void FindDocCoords(){
		
		m_nDocStartXPos = (int) (m_nAnnWndStartXPos/m_fZoomFactor + m_nOriginX);
		m_nDocStartYPos = (int) (m_nAnnWndStartYPos/m_fZoomFactor + m_nOriginY);
		m_nDocEndXPos = (int) (m_nAnnWndEndXPos/m_fZoomFactor + m_nOriginX);
		m_nDocEndYPos = (int) (m_nAnnWndEndYPos/m_fZoomFactor + m_nOriginY);

		m_fStampDocLTXPos = (int) (m_nStampAnnWndLTXPos /m_fZoomFactor + m_nOriginX);
		m_fStampDocLTYPos = (int) (m_nStampAnnWndLTYPos /m_fZoomFactor + m_nOriginY);
		m_fStampDocRTXPos = (int) (m_nStampAnnWndRTXPos /m_fZoomFactor + m_nOriginX);
		m_fStampDocRTYPos = (int) (m_nStampAnnWndRTYPos /m_fZoomFactor + m_nOriginY);
		m_fStampDocLBXPos = (int) (m_nStampAnnWndLBXPos /m_fZoomFactor + m_nOriginX);
		m_fStampDocLBYPos = (int) (m_nStampAnnWndLBYPos /m_fZoomFactor + m_nOriginY);
		m_fStampDocRBXPos = (int) (m_nStampAnnWndRBXPos /m_fZoomFactor + m_nOriginX);
		m_fStampDocRBYPos = (int) (m_nStampAnnWndRBYPos /m_fZoomFactor + m_nOriginY);
	}
	
	/**
	 * Rebuilds the rotated box from the LT corner, m_stTextSize and m_nActualAngle. At angle 0, RT
	 * is LT + (cx, 0) and LB is LT + (0, cy). At 90 degrees, RT is about (LTX, LTY - cx), since
	 * window y grows downward.
	 */
	public void FindAnnWndCoords(){
		
		m_fAngleRad = (float) Math.toRadians(m_nActualAngle);
		float cosine = (float) Math.cos(m_fAngleRad);
		float sine = (float) Math.sin(m_fAngleRad);		
		
		
		m_nStampAnnWndRTXPos = (int) (m_nStampAnnWndLTXPos + m_stTextSize.cx * cosine);
		m_nStampAnnWndRTYPos = (int) (m_nStampAnnWndLTYPos - m_stTextSize.cx * sine);

		m_nStampAnnWndLBXPos = (int) (m_nStampAnnWndLTXPos + m_stTextSize.cy * sine);
		m_nStampAnnWndLBYPos = (int) (m_nStampAnnWndLTYPos + m_stTextSize.cy * cosine);

		// RB completes the parallelogram: RT + LB - LT on both axes.
		m_nStampAnnWndRBXPos = m_nStampAnnWndRTXPos + m_nStampAnnWndLBXPos - m_nStampAnnWndLTXPos;
		m_nStampAnnWndRBYPos = m_nStampAnnWndLBYPos - (m_nStampAnnWndLTYPos - m_nStampAnnWndRTYPos);

		// The window start and end are the minimum and maximum of the four corners on each axis,
		// giving the upright box around the rotated stamp.
		m_nAnnWndStartXPos = 	 m_nStampAnnWndLTXPos;
		if(m_nAnnWndStartXPos > m_nStampAnnWndRTXPos) 
			m_nAnnWndStartXPos = m_nStampAnnWndRTXPos;
		if(m_nAnnWndStartXPos > m_nStampAnnWndLBXPos) 
			m_nAnnWndStartXPos = m_nStampAnnWndLBXPos;
		if(m_nAnnWndStartXPos > m_nStampAnnWndRBXPos) 
			m_nAnnWndStartXPos = m_nStampAnnWndRBXPos;


		m_nAnnWndEndXPos = 	 m_nStampAnnWndRBXPos;
		if(m_nAnnWndEndXPos < m_nStampAnnWndRTXPos) 
			m_nAnnWndEndXPos = m_nStampAnnWndRTXPos;
		if(m_nAnnWndEndXPos < m_nStampAnnWndLBXPos) 
			m_nAnnWndEndXPos = m_nStampAnnWndLBXPos;
		if(m_nAnnWndEndXPos < m_nStampAnnWndLTXPos) 
			m_nAnnWndEndXPos = m_nStampAnnWndLTXPos;

		m_nAnnWndStartYPos = 	 m_nStampAnnWndLTYPos;
		if(m_nAnnWndStartYPos > m_nStampAnnWndRTYPos) 
			m_nAnnWndStartYPos = m_nStampAnnWndRTYPos;
		if(m_nAnnWndStartYPos > m_nStampAnnWndLBYPos) 
			m_nAnnWndStartYPos = m_nStampAnnWndLBYPos;
		if(m_nAnnWndStartYPos > m_nStampAnnWndRBYPos) 
			m_nAnnWndStartYPos = m_nStampAnnWndRBYPos;


		m_nAnnWndEndYPos = 	 m_nStampAnnWndRBYPos;
		if(m_nAnnWndEndYPos < m_nStampAnnWndRTYPos) 
			m_nAnnWndEndYPos = m_nStampAnnWndRTYPos;
		if(m_nAnnWndEndYPos < m_nStampAnnWndLBYPos) 
			m_nAnnWndEndYPos = m_nStampAnnWndLBYPos;
		if(m_nAnnWndEndYPos < m_nStampAnnWndLTYPos) 
			m_nAnnWndEndYPos = m_nStampAnnWndLTYPos;


		m_nLTXPos = m_nAnnWndStartXPos; 
		m_nLTYPos = m_nAnnWndStartYPos; 
		m_nRBXPos = m_nAnnWndEndXPos; 
		m_nRBYPos =  m_nAnnWndEndYPos;
		


		// Pads the box by half the zoomed pen width. With zoom 1 and width 5, LTX 10 becomes
		// (int)(10 - 2.5 + 0.5) = 8 and RBX 20 becomes 23.
		m_nLTXPos = (int) ( m_nLTXPos  -  m_fZoomFactor * m_nWidth/2.0 + 0.5);
		m_nLTYPos = (int) ( m_nLTYPos  -  m_fZoomFactor * m_nWidth/2.0 + 0.5);
		m_nRBXPos = (int) ( m_nRBXPos  +  m_fZoomFactor * m_nWidth/2.0 + 0.5);
		m_nRBYPos = (int) ( m_nRBYPos  +  m_fZoomFactor * m_nWidth/2.0 + 0.5);
 	}

	
	
	
	/**
	 * Scales the stored font height by zoom, so height 55 at zoom 0.5 gives 27. Escapement and
	 * orientation are in tenths of a degree, so angle 45 gives 450 and angle 0 gives 3600.
	 */
	public void UpdateFontChange()
	{
	   this.m_lfFont.lfHeight  = (long)(m_lfActualFont.lfHeight * m_fZoomFactor);
		this.m_lfFont.lfWidth = 0;
		m_lfFont.lfWidth = 0;
		m_lfFont.lfEscapement = 10*m_nActualAngle;
		m_lfFont.lfOrientation = 10*m_nActualAngle;
		if (m_nActualAngle == 0) {
			m_lfFont.lfEscapement = 3600;
			m_lfFont.lfOrientation = 3600;
		}
	}
	
	/**
	 * Maps the stamp into window pixels for the page minimum (minPageX, minPageY) and zoom
	 * fTempZoom. Each coordinate is (doc - min) * zoom + 0.5, truncated; for example, doc 150, min
	 * 100 and zoom 0.5 give 25.5, which becomes 25. The int cast truncates toward zero, so
	 * negative results are not rounded down.
	 */
	public void SetAnnWndPos(float minPageX,float minPageY,float xShift,float yShift, int newWidth, int newHeight,boolean bJustMove,float fTempZoom) {
	   
		System.out.println(m_nDocStartXPos + "    " + m_nDocStartYPos);
		
		boolean bFontChange = false;

		// This compares the new zoom against the zoom of the previous call. m_fPrevZoom is
		// updated only at the end of this method.
		if (fTempZoom != m_fPrevZoom)
			bFontChange = true;

		m_fZoomFactor = fTempZoom;

		m_nOriginX = (int) minPageX;
		m_nOriginY = (int) minPageY;

	//Find Ann Wnd Coords  
		if (bJustMove)
		{
			// On a move, the LT corner follows the document start position.
			m_fStampDocLTXPos = m_nDocStartXPos;
			m_fStampDocLTYPos = m_nDocStartYPos;
			// Only the LT corner is moved here. The other corners are rebuilt in the block
			// below, which also runs on a move.
			m_nStampAnnWndLTXPos = (int) ((m_fStampDocLTXPos - minPageX) * m_fZoomFactor + 0.5);
			m_nStampAnnWndLTYPos = (int) ((m_fStampDocLTYPos - minPageY) * m_fZoomFactor + 0.5);
			
			// Display text is the first m_nTotChars characters plus one trailing space. Until a
			// move sets it, m_pchDisplayText holds the 260 zero characters it started with, so
			// Draw's text length is 0.
			m_pchDisplayText = String.valueOf(m_pchText, 0, m_nTotChars).toCharArray();
			m_pchDisplayText = String.valueOf(m_pchDisplayText).concat(" ").toCharArray();
		}
		else
		{
				// The window start and end come from the document start and end, not from the
				// stamp corners.
				m_nAnnWndStartXPos = (int) ((m_nDocStartXPos - minPageX) * m_fZoomFactor + 0.5);
				m_nAnnWndStartYPos = (int) ((m_nDocStartYPos - minPageY) * m_fZoomFactor + 0.5);
				m_nAnnWndEndXPos = (int) ((m_nDocEndXPos - minPageX) * m_fZoomFactor + 0.5);
				m_nAnnWndEndYPos = (int) ((m_nDocEndYPos - minPageY) * m_fZoomFactor + 0.5);


				// A shift is applied only if one axis exceeds 1.0E-5 in size. When both are at or
				// below that in size, the corners stay put.
				if ((Math.abs(xShift) > 1.0E-5) || (Math.abs(yShift) > 1.0E-5)) {
			
					m_fStampDocLTXPos += xShift;
					m_fStampDocLTYPos += yShift;
					m_fStampDocRTXPos += xShift;
					m_fStampDocRTYPos += yShift;
					m_fStampDocLBXPos += xShift;
					m_fStampDocLBYPos += yShift;
					m_fStampDocRBXPos += xShift;
					m_fStampDocRBYPos += yShift;

				}
				m_nStampAnnWndLTXPos = (int) ((m_fStampDocLTXPos - minPageX) * m_fZoomFactor + 0.5);
				m_nStampAnnWndLTYPos = (int) ((m_fStampDocLTYPos - minPageY) * m_fZoomFactor + 0.5);
				m_nStampAnnWndRTXPos = (int) ((m_fStampDocRTXPos - minPageX) * m_fZoomFactor + 0.5);
				m_nStampAnnWndRTYPos = (int) ((m_fStampDocRTYPos - minPageY) * m_fZoomFactor + 0.5);
				m_nStampAnnWndLBXPos = (int) ((m_fStampDocLBXPos - minPageX) * m_fZoomFactor + 0.5);
				m_nStampAnnWndLBYPos = (int) ((m_fStampDocLBYPos - minPageY) * m_fZoomFactor + 0.5);
				m_nStampAnnWndRBXPos = (int) ((m_fStampDocRBXPos - minPageX) * m_fZoomFactor + 0.5);
				m_nStampAnnWndRBYPos = (int) ((m_fStampDocRBYPos - minPageY) * m_fZoomFactor + 0.5);
		}

		 // Runs on a zoom change, a move or the very first call.
		 if ( bFontChange == true || m_bFirstTime || bJustMove){
			   if ( m_bIsImage ){
			       // no bitmap is ever loaded, so image stamps fall back to text
			       if ( 0L != 0L ){

						   FindAllCoords();
						   m_bFontChange = false;
						   m_bAngleChange = false;
						   m_bTextChange = false;
						   m_nPrevAngle = m_nAngle;
						   m_nPrevImgHeight = m_n100PImgHeight;
						   m_nPrevImgWidth  = m_n100PImgWidth;
						   m_nPrevTextColor = m_nTextColor;
						   m_nPrevFillColor = m_nFillColor;
						   m_bPropertiesChanged = false;
						   m_pchPrevText = m_pchText;
						   m_bPrevIsImage = true;
			   }else
			        m_bIsImage = false;
			  }

					   if ( m_bIsImage == false ){
						   UpdateFontChange();

						   // The first call measures cx and cy as the window-pixel lengths of the
						   // LT-to-RT and LT-to-LB edges. For example, an LT-to-RT offset of (30,
						   // 40) gives cx = 50.
						   if ( m_bFirstTime ) // text size is taken from the stamp corners only on the first call
						   {
							   int wd = m_nStampAnnWndLBXPos-m_nStampAnnWndLTXPos;
							   int ht = m_nStampAnnWndLBYPos-m_nStampAnnWndLTYPos;
							   m_stTextSize.cy = (long) (Math.sqrt (wd * wd + ht * ht) + 0.5);
							   wd = m_nStampAnnWndRTXPos -m_nStampAnnWndLTXPos;
							   ht = m_nStampAnnWndRTYPos-m_nStampAnnWndLTYPos;
							   m_stTextSize.cx = (long) (Math.sqrt (wd * wd + ht * ht) + 0.5);
						   }

						   // On a move, or on a zoom change after the first call, the corners are
						   // rebuilt from LT in three steps. FindTextRect first converts cy, then
						   // the window corners are rebuilt, then they are mapped back to document
						   // coordinates.
						   if ( bJustMove || (bFontChange && (m_bFirstTime != true)))
						   {
								FindTextRect();
								FindAnnWndCoords();
								FindDocCoords();
						   }
						   m_bPrevIsImage = false;
					   }
 
		 }

		 	// Puts start and end in order on each axis, so LT is never past RB even when the
		 	// document start lies right of or below the end.
		 	m_nLTXPos = m_nAnnWndStartXPos;
			if (m_nLTXPos > m_nAnnWndEndXPos)
				m_nLTXPos = m_nAnnWndEndXPos;
			m_nRBXPos = m_nAnnWndEndXPos;
			if (m_nRBXPos < m_nAnnWndStartXPos)
				m_nRBXPos = m_nAnnWndStartXPos;
			m_nLTYPos = m_nAnnWndStartYPos;
			if (m_nLTYPos > m_nAnnWndEndYPos)
				m_nLTYPos = m_nAnnWndEndYPos;
			m_nRBYPos = m_nAnnWndEndYPos;
			if (m_nRBYPos < m_nAnnWndStartYPos)
				m_nRBYPos = m_nAnnWndStartYPos;

			m_nLTXPos = (int) (m_nLTXPos - m_fZoomFactor * m_nWidth / 2.0 + 0.5);
			m_nLTYPos = (int) (m_nLTYPos - m_fZoomFactor * m_nWidth / 2.0 + 0.5);
			m_nRBXPos = (int) (m_nRBXPos + m_fZoomFactor * m_nWidth / 2.0 + 0.5);
			m_nRBYPos = (int) (m_nRBYPos + m_fZoomFactor * m_nWidth / 2.0 + 0.5);

			// Saved so the next call can detect a zoom change. m_bFirstTime is cleared only here,
			// after the first full pass.
			m_fPrevZoom = m_fZoomFactor;
			m_nPrevWidth = m_nWidth;
			m_bFirstTime = false;
		}
	  
	
	/**
	 * Paints an outline of the window start-to-end box and the display text, then always returns
	 * 0.
	 */
	public long Draw(Graphics oG){
		Graphics2D g2 = (Graphics2D) oG;
		// The font comes from the stamp's own m_lfFont.
		g2.setFont(new Font(m_lfFont.lfFaceName, m_lfFont.lfWeight >= 700 ? Font.BOLD : Font.PLAIN, (int) m_lfFont.lfHeight));
		String displayText = String.copyValueOf(m_pchDisplayText);
		g2.getFontMetrics();
		// The outline uses the text colour and a pen m_nWidth pixels wide. SetAll sets the text
		// and border colours to the same value.
		g2.setColor(new Color(m_nTextColor));
		g2.setStroke(new BasicStroke(m_nWidth));
		g2.drawRect(m_nAnnWndStartXPos, m_nAnnWndStartYPos, -m_nAnnWndStartXPos + m_nAnnWndEndXPos,
				-m_nAnnWndStartYPos + m_nAnnWndEndYPos);
		g2.setColor(new Color(m_nTextColor));
		// Draws the characters before the first '\0', or all of them if there is none. The text
		// starts at the window start X with its baseline at the window end Y, so it sits along the
		// bottom edge of the box.
		g2.drawChars(m_pchDisplayText, 0, displayText.indexOf('\0') < 0 ? displayText.length() : displayText.indexOf('\0'), m_nAnnWndStartXPos, m_nAnnWndEndYPos);
		return 0L;
	}
	
	
}
