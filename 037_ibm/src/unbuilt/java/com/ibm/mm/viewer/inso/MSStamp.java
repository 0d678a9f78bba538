/*
 * Holds a rotated, framed text box annotation and renders it onto a page. SetAll loads a stored
 * stamp into the fields this class shares with MSAnnotation. SetAnnWndPos then maps its four
 * document-space corners into window pixels for a given origin and zoom, while FindAnnWndCoords
 * and FindDocCoords rebuild the rotated box from its anchor corner, angle and text size and map it
 * back. Draw sets the shared zoom and page rotation and sizes the text box from a zoom-scaled
 * font; it then either draws a pre-rendered opaque image or merges a frame into an annotation
 * layer and draws the text on top through drawText. SetAll must run before the others, since it
 * builds the text, colours and corners they read, and the first SetAnnWndPos call measures the
 * text size that later zoom changes reuse.
 */
package com.ibm.mm.viewer.inso;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Toolkit;
import java.awt.font.TextAttribute;
import java.awt.image.BufferedImage;
import java.util.Hashtable;
import java.util.Map;

/**
 * Fields used here without a declaration (rect, m_nColor, m_nDocStartXPos, mZoomFactor, textLine,
 * annotationFont and the like) come from MSAnnotation, so their values are shared with whatever
 * code in that class reads or writes them.
 */
public class MSStamp extends MSAnnotation
{
	int g_nFunCallCount;
	STAMPDETAILS m_pStampDetails;
	/**
	 * SetAll replaces this 260-char buffer with the caller's array by plain assignment, so
	 * afterwards the field refers to the array held in ANNOTATIONVALUES and has that array's
	 * length.
	 */
	public char [] m_pchText = new char[260];
	public char [] m_pchPrevText = new char[260];
	public char [] m_pchDisplayText = new char[260];
	char [] m_pchDefaultText = new char[260];
	/**
	 * Zoom seen by the last SetAnnWndPos call; it starts at 0.0f, so the first call with a
	 * non-zero zoom also counts as a zoom change.
	 */
	public float m_fPrevZoom;
	public int m_nPrevWidth;
	int m_nDefaultWidth;
	int m_nDefaultAngle;
	int m_nDefaultImgWidth, m_nDefaultImgHeight;
	boolean m_bDefaultIsImage;
	boolean m_bDefaultMaintainAspect;
	boolean m_bDefaultApplyNow;
	boolean m_bDefaultTextTransparent;
	/**
	 * Static, so one value is shared by every MSStamp; each CreateNewStampDefaults call resets it
	 * to false for all instances, unlike the per-instance bDefaultFillTransparent below.
	 */
	public static boolean m_bDefaultFillTransparent;
	boolean bDefaultFillTransparent;
	int m_nDefaultTextColor, m_nDefaultFillColor;
	public int m_nAnnImgWidth, m_nAnnImgHeight;
	public int m_nImgWidth, m_nImgHeight;
	int m_nPrevImgWidth, m_nPrevImgHeight;
	int m_nTotalSavedStamps;
	public int m_nFileType;
	/**
	 * True from the constructor until the very end of the first SetAnnWndPos call; while it is
	 * true that method measures m_stTextSize from the window corners instead of keeping an earlier
	 * size.
	 */
	public boolean m_bFirstTime;
	boolean m_bDefaultDWM;
	public int m_nOriginalWidth, m_nOriginalHeight;
	public int m_n100PImgWidth, m_n100PImgHeight;
	public int m_nPrevTextColor, m_nPrevFillColor;
	int m_nTotChars;
	boolean m_bPrevIsImage;
	public boolean m_bPropertiesChanged;
	public boolean m_bTextTransparent, m_bFillTransparent, m_bIsImage, m_bMaintainAspect;
	public boolean m_bFontChange, m_bAngleChange, m_bTextChange, m_bImageChange;
	public Object m_pvBits, m_pvAnnBits, m_pvMaskBits;
	public int m_nBitsPerPixel;
	int m_nLeftEdge, m_nRightEdge, m_nTopEdge, m_nBottomEdge;
	float m_fXShift, m_fYShift, m_fXGapFactor, m_fYGapFactor;
	float m_fActualAngleDegrees, m_fAngleDegrees, m_fActualAngleRad, m_fAngleRad;
	int m_nActualAngle, m_nAngle, m_nPrevActualAngle, m_nPrevAngle;

	/**
	 * Four corners of the rotated stamp box in document units: LT is the anchor, RT lies along the
	 * text direction, LB across it and RB opposite LT. SetAll fills RT and LB from the wing-1 and
	 * wing-2 end points.
	 */
	float m_fStampDocLTXPos, m_fStampDocLTYPos, m_fStampDocRTXPos, m_fStampDocRTYPos, m_fStampDocLBXPos, m_fStampDocLBYPos, m_fStampDocRBXPos, m_fStampDocRBYPos;
	/**
	 * The same four corners in window pixels, produced either from the document corners by
	 * SetAnnWndPos or from LT, angle and text size by FindAnnWndCoords.
	 */
	int m_nStampAnnWndLTXPos, m_nStampAnnWndLTYPos, m_nStampAnnWndRTXPos, m_nStampAnnWndRTYPos, m_nStampAnnWndLBXPos, m_nStampAnnWndLBYPos, m_nStampAnnWndRBXPos, m_nStampAnnWndRBYPos;
	/**
	 * Text box size in window pixels, cx along the text line and cy across it, measured from the
	 * corners on the first SetAnnWndPos call.
	 */
	MSSIZE m_stTextSize = new MSSIZE();

	public float fYXResRatio = 0.0f;
	public float YXResRatio = 0.0f;
	/**
	 * Starting values in place before SetAll runs; m_bFirstTime arms the one-time text-size
	 * measurement in SetAnnWndPos.
	 */
	public MSStamp()
	{
		m_nType = 7;
		m_nDefaultWidth = 5;
		m_nDefaultTextColor = 0x00FF0000;
		m_nDefaultFillColor = 0x00FFFFFF;
		m_bFirstTime = true;
		m_nDefaultImgWidth = 1; m_nDefaultImgHeight = 1;
		m_fYGapFactor = m_fXGapFactor = 0.125f;
	}

	/**
	 * Returns the document-space rectangle built by SetAll; SetAnnWndPos and FindDocCoords change
	 * the document positions but never rebuild this rectangle.
	 */
	public java.awt.Rectangle getRectangle()
	{
		return rect;
	}

	/**
	 * This is the red/blue-swapped colour stored by SetAll, and Draw uses the same value for the
	 * frame and the text.
	 */
	public int getBorderColor()
	{
		return m_nColor;
	}
	
	public int getFillColor()
	{
		return m_nFillColor;
	}
	
	public boolean isTransparent()
	{
		return m_bTransparent;
	}
	
	public java.awt.Font getFont()
	{
		return annotationFont;
	}

	/**
	 * Stamps carry no freehand points, so callers get null rather than an empty vector.
	 */
	public java.util.Vector getPenPoints()
	{
		return null;
	}

	public java.lang.String getText()
	{
		return textLine;
	}

	public int getAngle()
	{
		int nAngle = 0;
		return nAngle;
	}
	
	public int getBorderWidth()
	{
		return m_nWidth;
	}
	
	/**
	 * Loads a stored stamp in this order: transparency, defaults, angle, bounding box, the four
	 * document corners, page and object name, colours, width and text. The object name needs at
	 * least four chars with a digit at index 3, and nTotSegments must not exceed the text array
	 * length, or the method throws before finishing. Always returns 0.
	 */
	public long SetAll(ANNOTATIONVALUES annotationValues)
	{
 		m_bTransparent = annotationValues.bTransparent;
		// Defaults are reset first, so the values assigned below win over them; the call also
		// clears the static fill-transparency default shared by all stamps.
		CreateNewStampDefaults();
		
		m_nAngle = annotationValues.nAngle;
		m_nDocStartXPos = annotationValues.nXStartDocPos; m_nDocStartYPos = annotationValues.nYStartDocPos; 
		m_nDocEndXPos = annotationValues.nXEndDocPos; m_nDocEndYPos = annotationValues.nYEndDocPos;
		// The rectangle starts at the start position and takes absolute differences for its size,
		// so a start right of or below the end is not normalised: start (50,80), end (10,20) gives
		// x 50, y 80, width 40, height 60.
		rect = new java.awt.Rectangle(m_nDocStartXPos, m_nDocStartYPos, Math.abs(m_nDocStartXPos-m_nDocEndXPos), Math.abs(m_nDocStartYPos-m_nDocEndYPos));
		m_fStampDocLTXPos= annotationValues.nStampLTXPos; m_fStampDocLTYPos= annotationValues.nStampLTYPos; 
		m_fStampDocRTXPos= annotationValues.nWing1XEndPos; m_fStampDocRTYPos= annotationValues.nWing1YEndPos; 
		m_fStampDocLBXPos= annotationValues.nWing2XEndPos; m_fStampDocLBYPos= annotationValues.nWing2YEndPos; 
		m_fStampDocRBXPos= annotationValues.nStampRBXPos; m_fStampDocRBYPos= annotationValues.nStampRBYPos; 
		m_nPageNo = annotationValues.nPageNo; m_pchObjectName = annotationValues.pchObjectName;
		// Character 3 of the object name is parsed as a single decimal digit; a fourth char of '4'
		// gives annotation number 4, while a non-digit throws NumberFormatException.
		m_nCurAnnNum = Integer.parseInt(String.valueOf(m_pchObjectName[3]));
		int nTextWidth = (int)( m_fStampDocRTXPos-m_fStampDocLTXPos ), nTextHeight = (int)( m_fStampDocLTYPos-m_fStampDocRTYPos);
		// swap the red and blue channels of the stored colours
		int nTemp = annotationValues.nBorderColor;
		// Keeps the top byte and bits 8-15 and swaps bits 16-23 with bits 0-7, so 0x00112233
		// becomes 0x00332211. The masks leave the shifted bytes non-negative, so the >> brings in
		// no sign bits.
		nTemp = nTemp & 0xFF000000 | (nTemp & 0xFF0000) >> 16 | nTemp & 0xFF00 | (nTemp & 0xFF) << 16;
		m_nPrevTextColor = nTemp;
		m_nColor = nTemp;
		
		nTemp = annotationValues.nFillColor;
		nTemp = nTemp & 0xFF000000 | (nTemp & 0xFF0000) >> 16 | nTemp & 0xFF00 | (nTemp & 0xFF) << 16;
		m_nPrevFillColor = nTemp;
		m_nFillColor = nTemp;
		m_nTotAnnotations = annotationValues.nTotAnnotations;
		m_nTotChars = annotationValues.nTotSegments;
		// The width is truncated, so an fWidth of 2.9 gives 2, and m_nPrevWidth starts equal to
		// it.
		m_nPrevWidth = m_nWidth = (int)annotationValues.fWidth;

		m_pchText = annotationValues.pchStampText;
		// Only the first m_nTotChars chars form the text; a count past the end of the array throws
		// StringIndexOutOfBoundsException.
		textLine = new String(m_pchText, 0, m_nTotChars);
		// Text beginning with the MSTechImg: prefix marks an image stamp, whose 100 % size is
		// taken from the corner distances rather than from any font.
		if(textLine.startsWith("MSTechImg:"))
		{
			m_bIsImage = true;
			float sqrtRect = (float)( m_fStampDocRTXPos - m_fStampDocLTXPos + 0.5 );
			float sqrtRect1 = (float)( m_fStampDocRTYPos - m_fStampDocLTYPos + 0.5 );
			// The width is the length of the LT-to-RT edge, with 0.5 added to each component
			// before squaring: LT (0,0) and RT (30,40) give sqrt(30.5² + 40.5² + 0.5) ≈ 50.7,
			// truncated to 50.
			m_n100PImgWidth = (int)Math.sqrt( sqrtRect*sqrtRect + sqrtRect1*sqrtRect1 + 0.5 );
			sqrtRect = (float)( m_fStampDocLBXPos - m_fStampDocLTXPos + 0.5);
			sqrtRect1 = (float)( m_fStampDocLBYPos - m_fStampDocLTYPos + 0.5 );
			// The height is the LT-to-LB edge length, rounded here by adding 0.5 after the square
			// root rather than inside it.
			m_n100PImgHeight = (int)( Math.sqrt( sqrtRect*sqrtRect + sqrtRect1*sqrtRect1 ) + 0.5 );
		}
		// The stored nAngle assignments that follow replace these values, so all four angle fields
		// end up equal to annotationValues.nAngle.
		m_nPrevAngle = m_nAngle = (int)(m_fAngleDegrees+0.5);
		m_nPrevActualAngle = m_nActualAngle = m_nAngle;
		
		int angle = annotationValues.nAngle;
		m_nPrevAngle = angle;m_nAngle = angle;m_nPrevActualAngle = angle;m_nActualAngle = angle;
		return 0L;
	}
	
	/**
	 * Resets only the default-value fields; the live colour, width, angle and text fields are left
	 * as they were.
	 */
	public void CreateNewStampDefaults()
	{
		m_bDefaultTextTransparent = false;
		m_bDefaultFillTransparent = false;
		
		m_nDefaultTextColor = 0x00FF0000; m_nDefaultFillColor = 0x00FFFFFF;
		
		m_bDefaultApplyNow = false;
		m_bDefaultDWM = false;
		m_nDefaultWidth = 5;
		m_nDefaultAngle = 0;
		m_bDefaultIsImage = false;
		m_bDefaultMaintainAspect = false;
		m_nDefaultImgWidth = 1; m_nDefaultImgHeight = 1;
	}

	public void FindTextRect()
	{
	}

	/**
	 * Window corners must be rebuilt first, because FindDocCoords maps the window values back to
	 * document space.
	 */
	public void FindAllCoords()
	{
		FindAnnWndCoords();
		FindDocCoords();
	}

	/**
	 * Inverse of the window mapping in SetAnnWndPos: document = window / zoom + origin, truncated.
	 * With zoom 2, origin 10 and window x 25 this gives 22.5, stored as 22. The forward mapping
	 * rounds by adding 0.5, so a round trip need not return the starting value, and the float
	 * corner fields receive only whole values here.
	 */
	public void FindDocCoords()
	{
		m_nDocStartXPos = (int)(m_nAnnWndStartXPos/m_fZoomFactor+m_nOriginX);
		m_nDocStartYPos = (int)(m_nAnnWndStartYPos/m_fZoomFactor+m_nOriginY);
		m_nDocEndXPos = (int)(m_nAnnWndEndXPos/m_fZoomFactor+m_nOriginX);
		m_nDocEndYPos = (int)(m_nAnnWndEndYPos/m_fZoomFactor+m_nOriginY);
		m_fStampDocLTXPos= (int)(m_nStampAnnWndLTXPos/m_fZoomFactor+m_nOriginX);
		m_fStampDocLTYPos= (int)(m_nStampAnnWndLTYPos/m_fZoomFactor+m_nOriginY);
		m_fStampDocRTXPos= (int)(m_nStampAnnWndRTXPos/m_fZoomFactor+m_nOriginX);
		m_fStampDocRTYPos= (int)(m_nStampAnnWndRTYPos/m_fZoomFactor+m_nOriginY);
		m_fStampDocLBXPos= (int)(m_nStampAnnWndLBXPos/m_fZoomFactor+m_nOriginX);
		m_fStampDocLBYPos= (int)(m_nStampAnnWndLBYPos/m_fZoomFactor+m_nOriginY);
		m_fStampDocRBXPos= (int)(m_nStampAnnWndRBXPos/m_fZoomFactor+m_nOriginX);
		m_fStampDocRBYPos= (int)(m_nStampAnnWndRBYPos/m_fZoomFactor+m_nOriginY);
	}

	/**
	 * Rebuilds the rotated box from its LT corner, m_nAngle in degrees and m_stTextSize. Window y
	 * grows downwards, so RT = LT + cx*(cos, -sin), LB = LT + cy*(sin, cos) and RB completes the
	 * parallelogram. At angle 0 with cx 100, cy 20 and LT (50,200): RT (150,200), LB (50,220), RB
	 * (150,220). Fractional results are truncated toward zero.
	 */
	public void FindAnnWndCoords()
	{
		m_fAngleRad = (float)(m_nAngle * Math.PI / 180);
		float fcos = (float)Math.cos(m_fAngleRad);
		float fsin = (float)Math.sin(m_fAngleRad);
		m_nStampAnnWndRTXPos = (int)(m_nStampAnnWndLTXPos + m_stTextSize.cx * fcos);
		m_nStampAnnWndRTYPos = (int)(m_nStampAnnWndLTYPos - m_stTextSize.cx * fsin);
		m_nStampAnnWndLBXPos = (int)(m_nStampAnnWndLTXPos + m_stTextSize.cy * fsin);
		m_nStampAnnWndLBYPos = (int)(m_nStampAnnWndLTYPos + m_stTextSize.cy * fcos);
		m_nStampAnnWndRBXPos = m_nStampAnnWndRTXPos + m_nStampAnnWndLBXPos - m_nStampAnnWndLTXPos;
		m_nStampAnnWndRBYPos = m_nStampAnnWndLBYPos - (m_nStampAnnWndLTYPos - m_nStampAnnWndRTYPos);
		// The bounding box is the min and max over all four corners on each axis; the example
		// above gives x 50..150 and y 200..220.
		m_nAnnWndStartXPos = m_nStampAnnWndLTXPos;
		if( m_nAnnWndStartXPos > m_nStampAnnWndRTXPos )
			m_nAnnWndStartXPos = m_nStampAnnWndRTXPos;
		if( m_nAnnWndStartXPos > m_nStampAnnWndLBXPos )
			m_nAnnWndStartXPos = m_nStampAnnWndLBXPos;
		if( m_nAnnWndStartXPos > m_nStampAnnWndRBXPos )
			m_nAnnWndStartXPos = m_nStampAnnWndRBXPos;
		m_nAnnWndEndXPos = m_nStampAnnWndRBXPos;
		if( m_nAnnWndEndXPos < m_nStampAnnWndRTXPos )
			m_nAnnWndEndXPos = m_nStampAnnWndRTXPos;
		if( m_nAnnWndEndXPos < m_nStampAnnWndLBXPos )
			m_nAnnWndEndXPos = m_nStampAnnWndLBXPos;
		if( m_nAnnWndEndXPos < m_nStampAnnWndLTXPos )
			m_nAnnWndEndXPos = m_nStampAnnWndLTXPos;
		m_nAnnWndStartYPos = m_nStampAnnWndLTYPos;
		if( m_nAnnWndStartYPos > m_nStampAnnWndRTYPos )
			m_nAnnWndStartYPos = m_nStampAnnWndRTYPos;
		if( m_nAnnWndStartYPos > m_nStampAnnWndLBYPos )
			m_nAnnWndStartYPos = m_nStampAnnWndLBYPos;
		if( m_nAnnWndStartYPos > m_nStampAnnWndRBYPos )
			m_nAnnWndStartYPos = m_nStampAnnWndRBYPos;
		m_nAnnWndEndYPos = m_nStampAnnWndRBYPos;
		if( m_nAnnWndEndYPos < m_nStampAnnWndRTYPos )
			m_nAnnWndEndYPos = m_nStampAnnWndRTYPos;
		if( m_nAnnWndEndYPos < m_nStampAnnWndLBYPos )
			m_nAnnWndEndYPos = m_nStampAnnWndLBYPos;
		if( m_nAnnWndEndYPos < m_nStampAnnWndLTYPos )
			m_nAnnWndEndYPos = m_nStampAnnWndLTYPos;
		m_nLTXPos = m_nAnnWndStartXPos; m_nLTYPos = m_nAnnWndStartYPos;
		m_nRBXPos = m_nAnnWndEndXPos; m_nRBYPos = m_nAnnWndEndYPos;
		// Pads the bounding box by half the zoomed border width, rounding by +0.5 before
		// truncation: zoom 1.5 and width 5 pad by 3.75, so a left edge at 50 becomes 46 and a
		// right edge at 150 becomes 154.
		m_nLTXPos = (int)(m_nLTXPos - (double)(m_fZoomFactor * m_nWidth)/2.0 + 0.5);
		m_nLTYPos = (int)(m_nLTYPos - (double)(m_fZoomFactor * m_nWidth)/2.0 + 0.5);
		m_nRBXPos = (int)(m_nRBXPos + (double)(m_fZoomFactor * m_nWidth)/2.0 + 0.5);
		m_nRBYPos = (int)(m_nRBYPos + (double)(m_fZoomFactor * m_nWidth)/2.0 + 0.5);
	}

	public void UpdateFontChange()
	{
	}
	
	/**
	 * Maps the stamp into window pixels for the given origin and zoom, then refreshes the padded
	 * bounds m_nLTXPos..m_nRBYPos. With DocCoords true only the LT corner comes from the document
	 * start, and the other corners are rebuilt from the text size inside the
	 * first-call/zoom-change block. With DocCoords false all four corners and the bounding box are
	 * mapped directly, after an optional document-space shift.
	 */
	public void SetAnnWndPos(float fOriginX, float fOriginY, float fShiftX, float fShiftY, int nWidth, int nMinStampRadius, boolean DocCoords, float fZoomFactor)
	{
		// The test that sets this flag uses exact float inequality, so 1.0f against 1.0000001f
		// already counts as a zoom change.
		boolean bZoomChange = false;
		// Compares the incoming zoom factor with the zoom stored by the previous call.
		if(fZoomFactor != m_fPrevZoom) bZoomChange = true;
		m_fZoomFactor = fZoomFactor;
		// The stored origins are truncated for FindDocCoords, while the mappings below use the
		// untruncated floats; with origin 10.7 the forward map subtracts 10.7 but the inverse adds
		// back only 10.
		m_nOriginX = (int)fOriginX;
		m_nOriginY = (int)fOriginY;
		if(DocCoords)
		{
			m_fStampDocLTXPos = m_nDocStartXPos;
			m_fStampDocLTYPos = m_nDocStartYPos;
			// Forward mapping: window = (document - origin) * zoom, rounded by +0.5 and
			// truncation, so document 22.5, origin 10 and zoom 2 give 25.5, stored as 25.
			// Truncation goes toward zero, so a negative result such as -3.7 + 0.5 = -3.2 becomes
			// -3.
			m_nStampAnnWndLTXPos = (int)( ( m_fStampDocLTXPos - fOriginX) * m_fZoomFactor + 0.5 );
			m_nStampAnnWndLTYPos = (int)( ( m_fStampDocLTYPos - fOriginY) * m_fZoomFactor + 0.5 );
			String.valueOf(m_pchDisplayText).concat(String.valueOf(m_pchText));
			String.valueOf(m_pchDisplayText).concat(" ");
		}
		else
		{
			m_nAnnWndStartXPos = (int) ( ( m_nDocStartXPos - fOriginX ) * m_fZoomFactor + 0.5 );
			m_nAnnWndStartYPos = (int) ( ( m_nDocStartYPos - fOriginY ) * m_fZoomFactor + 0.5 );
			m_nAnnWndEndXPos = (int) ( ( m_nDocEndXPos - fOriginX ) * m_fZoomFactor + 0.5 );
			m_nAnnWndEndYPos = (int) ( ( m_nDocEndYPos - fOriginY ) * m_fZoomFactor + 0.5 );

			// Shifts below 0.00001 on both axes count as no move; otherwise every document corner
			// moves by the same offset, so the box keeps its shape and angle.
			if( Math.abs( fShiftX ) > 0.00001 || Math.abs( fShiftY ) > 0.00001 )
			{
				m_fStampDocLTXPos += fShiftX; m_fStampDocLTYPos += fShiftY;
				m_fStampDocRTXPos += fShiftX; m_fStampDocRTYPos += fShiftY;
				m_fStampDocLBXPos += fShiftX; m_fStampDocLBYPos += fShiftY;
				m_fStampDocRBXPos += fShiftX; m_fStampDocRBYPos += fShiftY;
			}
			m_nStampAnnWndLTXPos = (int)( ( m_fStampDocLTXPos - fOriginX ) * m_fZoomFactor + 0.5 );
			m_nStampAnnWndLTYPos = (int)( ( m_fStampDocLTYPos - fOriginY ) * m_fZoomFactor + 0.5 );
			m_nStampAnnWndRTXPos = (int)( ( m_fStampDocRTXPos - fOriginX ) * m_fZoomFactor + 0.5 );
			m_nStampAnnWndRTYPos = (int)( ( m_fStampDocRTYPos - fOriginY ) * m_fZoomFactor + 0.5 );
			m_nStampAnnWndLBXPos = (int)( ( m_fStampDocLBXPos - fOriginX ) * m_fZoomFactor + 0.5 );
			m_nStampAnnWndLBYPos = (int)( ( m_fStampDocLBYPos - fOriginY ) * m_fZoomFactor + 0.5 );
			m_nStampAnnWndRBXPos = (int)( ( m_fStampDocRBXPos - fOriginX ) * m_fZoomFactor + 0.5 );
			m_nStampAnnWndRBYPos = (int)( ( m_fStampDocRBYPos - fOriginY ) * m_fZoomFactor + 0.5 );
		}
		// Text-size measurement and corner rebuilding run only on the first call or after a zoom
		// change, and never for image stamps.
		if( bZoomChange == true || m_bFirstTime == true )
		{
			if( !m_bIsImage )
			{
				UpdateFontChange();
				if( m_bFirstTime == true )
				{
					// Measured from the mapped corners: cy is the LT-to-LB distance and cx the
					// LT-to-RT distance, each rounded by +0.5; LT (0,0) and LB (12,16) give cy 20.
					int nDelX = m_nStampAnnWndLBXPos - m_nStampAnnWndLTXPos;
					int nDelY = m_nStampAnnWndLBYPos - m_nStampAnnWndLTYPos;
					m_stTextSize.cy = (long)(Math.sqrt( nDelX*nDelX + nDelY*nDelY ) + 0.5);
					nDelX = m_nStampAnnWndRTXPos - m_nStampAnnWndLTXPos;
					nDelY = m_nStampAnnWndRTYPos - m_nStampAnnWndLTYPos;
					m_stTextSize.cx = (long)(Math.sqrt( nDelX*nDelX + nDelY*nDelY ) + 0.5); 
				}
				// Rebuilds the window corners from LT, angle and text size, then maps them back to
				// document corners; on the DocCoords path this is the step that fills RT, LB and
				// RB.
				if( DocCoords || (bZoomChange == true && !m_bFirstTime) )
				{
					FindTextRect(); FindAnnWndCoords(); FindDocCoords();
				}
				m_bPrevIsImage = false;
			}
		}

		// Normalises the window bounding box so LT holds the smaller and RB the larger coordinate
		// on each axis, whatever order start and end were in, then pads it the way
		// FindAnnWndCoords does.
		m_nLTXPos = m_nAnnWndStartXPos;
		if( m_nLTXPos > m_nAnnWndEndXPos )
			m_nLTXPos = m_nAnnWndEndXPos ;
		m_nRBXPos = m_nAnnWndEndXPos ;
		if( m_nRBXPos < m_nAnnWndStartXPos )
			m_nRBXPos = m_nAnnWndStartXPos ;
		m_nLTYPos = m_nAnnWndStartYPos ;
		if( m_nLTYPos > m_nAnnWndEndYPos )
			m_nLTYPos = m_nAnnWndEndYPos ;
		m_nRBYPos = m_nAnnWndEndYPos ;
		if( m_nRBYPos < m_nAnnWndStartYPos )
			m_nRBYPos = m_nAnnWndStartYPos ;
		m_nLTXPos = (int)(m_nLTXPos - (double)(m_fZoomFactor * m_nWidth)/2.0 + 0.5);
		m_nLTYPos = (int)(m_nLTYPos - (double)(m_fZoomFactor * m_nWidth)/2.0 + 0.5);
		m_nRBXPos = (int)(m_nRBXPos + (double)(m_fZoomFactor * m_nWidth)/2.0 + 0.5);
		m_nRBYPos = (int)(m_nRBYPos + (double)(m_fZoomFactor * m_nWidth)/2.0 + 0.5);
		// These are stored last because the zoom-change test and the first-time block above need
		// the previous values; updating them earlier would hide the change.
		m_fPrevZoom = m_fZoomFactor;
		m_nPrevWidth = m_nWidth;
		m_bFirstTime = false;

	}

	/**
	 * Builds a font at the current zoom from the given font's family and, when present, its
	 * posture and weight; other attributes such as underline are not carried over. getSize gives
	 * the integer point size, so 12 at zoom 1.5 yields 18.0f. The method reads mZoomFactor, so
	 * Draw must set that field first.
	 */
	private Font getScaledFont( Font font ) 
	{
        	Map attributes = font.getAttributes();

        	int size = font.getSize();
        
       	 	float newSize = (float)( size * mZoomFactor );

		Hashtable newAttributes = new Hashtable();

		newAttributes.put( TextAttribute.SIZE, new Float( newSize ) );
		newAttributes.put( TextAttribute.FAMILY, 
		attributes.get( TextAttribute.FAMILY ) );
		
		if ( attributes.get( TextAttribute.POSTURE ) != null ) 
		{
			newAttributes.put( TextAttribute.POSTURE, 
			attributes.get( TextAttribute.POSTURE ) );
		}
		if ( attributes.get( TextAttribute.WEIGHT ) != null ) 
		{
			newAttributes.put( TextAttribute.WEIGHT, 
			attributes.get( TextAttribute.WEIGHT ) );
		}

		Font newFont = new Font( newAttributes );

        return newFont;
    }


	/**
	 * Renders the stamp for page rotation nAngle, cases 0 to 3 of quarter turns, at the given
	 * zoom. Opaque stamps are drawn on g as a rotated pre-rendered image. Transparent stamps merge
	 * fill and frame into transpanns through MERGE.MergeTransANN and draw the text straight onto
	 * g; those paths return from inside the switch. Any other nAngle matches no case, so nothing
	 * is drawn. Always returns 0.
	 */
	public long Draw(BufferedImage transpanns, Graphics g,
		double dZoomFactor,
		int nAngle,
		int m_nPageWidth, int m_nPageHeight
	)
	{

		// Both fields are set before getScaledFont, which reads mZoomFactor to size the font.
		mZoomFactor = dZoomFactor;
		m_nRotation = nAngle;

		Graphics2D g2 = (Graphics2D) g;

		int borderWidth = 0;

		BufferedImage image_stamp = null;

		int font_width = 0;
		int fontBase = 0;
		String space = " ";
		int stringwidth = 0;
		int stringHeight = 0;
		int startX = 0;
		int startY = 0;
		int endX = 0;
		int endY = 0;

		// Border width in device pixels, truncated: width 5 at zoom 1.5 gives 7.
		borderWidth = (int) ( m_nWidth * mZoomFactor );

		int rectX = 0;
		int rectY = 0;
		int nangle = 0;

		Font font = getScaledFont( annotationFont );

		FontMetrics fontMetrics = Toolkit.getDefaultToolkit().getFontMetrics( font );

		fontBase = fontMetrics.getAscent();
		font_width = fontMetrics.charsWidth( space.toCharArray(), 0, 1 ); 
		int font_descent = fontMetrics.getDescent();

		// The text box is one space wide on each side plus the border: text 100 px, space 4 px and
		// border 7 give 115. With ascent 14 and descent 4 the height is 14 + 2*4 + 7 = 29. The
		// fill and frame on both paths use this size.
		stringwidth = fontMetrics.charsWidth( textLine.toCharArray(), 0, textLine.length() )
			+ ( 2 * font_width ) + borderWidth;

		stringHeight = (int)( fontMetrics.getAscent() +
			2 * font_descent + borderWidth );

		// opaque stamps are pre-rendered into an image that is rotated onto the page
		if ( !m_bTransparent ) 
		{
			// TYPE_BYTE_INDEXED uses a fixed default palette, so the fill and frame colours are
			// approximated by its closest entries.
			image_stamp = new BufferedImage( stringwidth, stringHeight, 
				BufferedImage.TYPE_BYTE_INDEXED );

			Graphics2D g_image = (Graphics2D) image_stamp.getGraphics();

			g_image.setColor( new Color( m_nFillColor ) );
			g_image.fillRect(0, 0, stringwidth, stringHeight );

			g_image.setColor( new Color( m_nColor ) );
			g_image.setFont( font );
			BasicStroke bs = new BasicStroke( (float)( m_nWidth * mZoomFactor));
			g_image.setStroke( bs );

			// The stroke is centred on the path, so the rectangle is inset by half the border to
			// keep the line at the image edges rather than half outside them.
			g_image.drawRect( borderWidth / 2, borderWidth / 2,
				stringwidth - borderWidth, stringHeight - borderWidth );

			// The baseline sits one descent plus the ascent below the top, plus half the border,
			// which leaves a descent of space above the text; x starts one space width in.
			g_image.drawString( textLine, font_width + borderWidth / 2,
				font_descent + fontBase + borderWidth / 2 );
		} 

		// m_nRotation selects how document coordinates map to the page: case 0 only scales them,
		// cases 1 and 3 swap the axes and mirror one of them against the page size, and case 2
		// mirrors both.
		switch ( m_nRotation ) 
		{
			case 0: 
			{
				startX = (int)( m_nDocStartXPos * mZoomFactor );
				startY = (int)( m_nDocStartYPos * mZoomFactor );
				endX = (int)( m_nDocEndXPos * mZoomFactor );
				endY = (int)( m_nDocEndYPos * mZoomFactor );

				rectX = startX;
				rectY = startY;

				// rectX/rectY are the pivot and drawing origin for the rotated image, chosen by
				// angle quadrant. Angle 30 with start (100,50) and end (200,110) gives rectX 100
				// and rectY 50 + sin 30° * 60 = 80. Angles outside 0..360 keep the start point.
				if ( m_nAngle >= 0 && m_nAngle <= 90 )
				{
					rectX = startX;
					rectY = startY + 
					(int)( Math.sin( ( m_nAngle ) * ( Math.PI ) / 180.0 ) *
					Math.abs( startY - endY ));
				} 
				else if ( m_nAngle > 90 && m_nAngle <= 180 ) 
				{
					rectX = startX - 
					(int)(Math.cos( ( m_nAngle ) * ( Math.PI ) / 180.0 ) *
					Math.abs( startX - endX ));
					rectY = endY;
				} 
				else if ( m_nAngle > 180 && m_nAngle <= 270 ) 
				{
					rectX = endX + borderWidth;
					rectY = endY + 
					(int) (Math.sin( ( m_nAngle )* ( Math.PI ) / 180.0 ) * 
					Math.abs( startY - endY ));

				} 
				else if ( m_nAngle > 270 && m_nAngle <= 360 ) 
				{
					rectX = endX - (int) ( Math.cos( ( m_nAngle )* ( Math.PI ) / 180) * 
						Math.abs( startX - endX ));
					rectY = startY;
				}

				// On a y-down device Graphics2D turns positive angles clockwise, so 360 - angle
				// turns the stamp counter-clockwise by m_nAngle; 30 gives 330.
				nangle = 360 - m_nAngle;		
				// transparent stamps: the frame is merged into the annotation layer, the text is drawn directly
				if ( m_bTransparent ) 
				{
					// The scratch image covers the bounding box plus the border; only at the four
					// axis angles is it grown to at least the text box, since there the bounding
					// box can be thinner than the text.
					int newh = Math.abs( startY - endY ) + borderWidth;
					int neww = Math.abs( startX - endX ) + borderWidth;

					if ( m_nAngle == 0 || m_nAngle == 90 
						|| m_nAngle == 180 || m_nAngle == 270 ) 
					{
						if ( newh < stringHeight )
							newh = stringHeight;
						if ( neww < stringwidth )
							neww = stringwidth;
					}

					BufferedImage bim = null;
					// The scratch image takes the annotation layer's type when that is indexed and
					// INT_RGB otherwise, and it starts white under the frame.
					if ( transpanns.getType() == BufferedImage.TYPE_BYTE_INDEXED )
					{
							bim = new BufferedImage( neww, newh, BufferedImage.TYPE_BYTE_INDEXED );
					}
					else
						bim = new BufferedImage( neww, newh, BufferedImage.TYPE_INT_RGB );

					Graphics2D g_stamp = (Graphics2D) bim.getGraphics();
					g_stamp.setColor( Color.white );
					g_stamp.fillRect( 0, 0, neww, newh );

					int s_tt_X = 0;
					int s_tt_Y = 0;
					// For 0..90 the rotated box rises above its pivot, so the pivot is moved down
					// by newh - cos*stringHeight, which puts the box's lowest corner on the
					// image's bottom edge: newh 100, stringHeight 29 and angle 30 give 100 - 25.1,
					// truncated to 74.
					if ( m_nAngle >= 0 && m_nAngle <= 90 ) 
					{
						s_tt_X = 0;
						s_tt_Y = (int) ( newh - Math.cos( ( m_nAngle )* ( Math.PI ) / 180) * 
							stringHeight);

						g_stamp.translate( s_tt_X, s_tt_Y );
						g_stamp.rotate( nangle * Math.PI / 180.0 );
						g_stamp.setColor( new Color( m_nFillColor ) );
						g_stamp.fillRect( 0, 0, stringwidth, stringHeight );
						g_stamp.setColor( new Color( m_nColor ) );
						BasicStroke bs = new BasicStroke( (float)( m_nWidth * mZoomFactor ) );
						g_stamp.setStroke( bs );

						g_stamp.drawRect( borderWidth / 2, borderWidth / 2,
								stringwidth - borderWidth, stringHeight - borderWidth );

						g_stamp.rotate( -nangle * Math.PI / 180.0 );
						g_stamp.translate( s_tt_X, -s_tt_Y );

						// The merge places the scratch image half a border left of and half a
						// border below the start point.
						MERGE.MergeTransANN( transpanns, bim, startX - borderWidth / 2,
								startY + borderWidth / 2 );

						// drawText repeats the same translate and rotate on g from startX/startY
						// and hands back g's transform as it found it; returning here skips the
						// un-rotate at the end of Draw.
						drawText( textLine, g, nangle, font_width, borderWidth, font_descent,
								fontBase, font, startX, startY, s_tt_X, s_tt_Y );

						return 0;

					}
					else if ( m_nAngle > 90 && m_nAngle <= 180 ) 
					{
						// For 90..180 the whole rotated box lies above its pivot, so s_tt_Y = newh
						// puts the pivot on the bottom edge. Since cos is negative,
						// -cos*stringwidth moves the pivot right by the part of the text that
						// swings left of it: angle 120 and width 115 give 57.
						s_tt_X = -(int) ( Math.cos( ( m_nAngle )* ( Math.PI ) / 180) * 
							stringwidth );
						s_tt_Y = newh;

						g_stamp.translate( s_tt_X, s_tt_Y );
						g_stamp.rotate( nangle * Math.PI / 180.0 );
						g_stamp.setColor( new Color( m_nFillColor ) );
						g_stamp.fillRect( 0, 0, stringwidth, stringHeight );
						g_stamp.setColor( new Color( m_nColor ) );

						BasicStroke bs = new BasicStroke( (float)( m_nWidth * 
							mZoomFactor ) );
						g_stamp.setStroke( bs );

						g_stamp.drawRect( borderWidth / 2, borderWidth / 2,
							stringwidth - borderWidth, stringHeight - borderWidth );

						g_stamp.rotate( -nangle * Math.PI / 180.0 );
						g_stamp.translate( -s_tt_X, -s_tt_Y );

						MERGE.MergeTransANN( transpanns, bim, 
							( endX - neww ) + borderWidth, 
							startY - borderWidth );

						drawText( textLine, g, nangle, font_width, borderWidth,font_descent, 
							fontBase, font, startX,	startY,	s_tt_X, s_tt_Y );

						return 0;

					} 
					else if ( m_nAngle > 180 && m_nAngle <= 270 ) 
					{
						// For 180..270 the rotated box lies left of its pivot, so the pivot goes
						// to the right edge, and -cos*stringHeight lowers it just enough for the
						// highest corner to reach the top edge.
						s_tt_X = neww;
						s_tt_Y = (int) ( -Math.cos( ( m_nAngle )* ( Math.PI ) / 180) * 
							stringHeight);

						g_stamp.translate( s_tt_X, s_tt_Y );
						g_stamp.rotate( nangle * Math.PI / 180.0 );
						g_stamp.setColor( new Color( m_nFillColor ));
						g_stamp.fillRect( 0, 0, stringwidth, stringHeight );
						g_stamp.setColor( new Color( m_nColor ));

						BasicStroke bs = new BasicStroke( 
							(float)( m_nWidth * mZoomFactor ) );
						g_stamp.setStroke( bs );

						g_stamp.drawRect( borderWidth / 2, borderWidth / 2,
							stringwidth - borderWidth, stringHeight - borderWidth );

						g_stamp.rotate( -nangle * Math.PI / 180.0 );
						g_stamp.translate( -s_tt_X, -s_tt_Y );

						MERGE.MergeTransANN( transpanns, bim, ( endX - neww ), 
							startY );

						drawText( textLine, g, nangle, font_width, borderWidth, 
							font_descent, fontBase, font, startX, startY, 
							s_tt_X, s_tt_Y );

						return 0;

					} 
					else if ( m_nAngle > 270 && m_nAngle <= 360 ) 
					{
						// For 270..360 the rotated box lies below its pivot, so the pivot stays on
						// the top edge, and -sin*stringHeight moves it right by the part of the
						// box that swings left of it.
						s_tt_X = -(int) ( Math.sin( ( m_nAngle )* ( Math.PI ) / 180 ) * 
							stringHeight);
						s_tt_Y = 0;

						g_stamp.translate( s_tt_X, s_tt_Y );
						g_stamp.rotate( nangle * Math.PI / 180.0 );
						g_stamp.setColor( new Color( m_nFillColor ) );
						g_stamp.fillRect( 0, 0, stringwidth, stringHeight );
						g_stamp.setColor( new Color( m_nColor ) );

						BasicStroke bs = new BasicStroke( (float)( m_nWidth * mZoomFactor) );
						g_stamp.setStroke( bs );

						g_stamp.drawRect( borderWidth / 2, borderWidth / 2,
							stringwidth - borderWidth, stringHeight - borderWidth );

						g_stamp.rotate( -nangle * Math.PI / 180.0 );
						g_stamp.translate( -s_tt_X, -s_tt_Y );

						MERGE.MergeTransANN( transpanns, bim, ( endX - neww ), 
							startY );

						drawText( textLine, g, nangle, font_width, borderWidth, 
							font_descent, fontBase, font, startX, startY, 
							s_tt_X, s_tt_Y );

						return 0;
					}

				}

		// Opaque path: rotates g about the chosen pivot and draws the pre-rendered image half a
		// border in from it, and the rotation is undone after the switch. A new Frame serves as
		// the image observer, and constructing one needs a non-headless AWT environment.
		g2.rotate( (double)nangle * Math.PI / 180.0, rectX, rectY);
g2.drawImage(image_stamp, rectX + borderWidth/2, rectY + borderWidth / 2, new Frame());

				break;
			}
			case 1: 
			{
				// Quarter-turn mapping: device x = pageWidth - docY*zoom and device y = docX*zoom,
				// so page width 800, zoom 1 and document point (100,50) go to (750,100).
				startX = m_nPageWidth - (int) ( m_nDocStartYPos * mZoomFactor );
				startY = (int)( m_nDocStartXPos * mZoomFactor );
				endX = m_nPageWidth - (int) ( m_nDocEndYPos * mZoomFactor );
				endY = (int)( m_nDocEndXPos * mZoomFactor );

				rectX = endX + borderWidth / 2;
				rectY = startY - borderWidth / 2;

				if ( m_nAngle > 0 && m_nAngle <= 90 ) {
					rectX = endX + borderWidth / 2;
					rectY = startY + (int)( Math.sin( ( m_nAngle ) * 
						( Math.PI ) / 180 ) * Math.abs( startX - endX ) );
				} else if ( m_nAngle > 90 && m_nAngle <= 180 ) {
					rectX = startX - borderWidth / 2;
					rectY = startY - 
						(int)( Math.cos( ( m_nAngle ) * ( Math.PI ) / 180 ) * 
						Math.abs( startY - endY ) ) + borderWidth / 2;
				} else if ( m_nAngle > 180 && m_nAngle <= 270 ) {
					rectX = startX - 
						(int)( Math.sin( ( m_nAngle ) * ( Math.PI ) / 180 ) * 
						Math.abs(startX - endX ) );
					rectY = endY + borderWidth / 2;
				} else if ( m_nAngle > 270 && m_nAngle <= 360 ) {
					rectX = endX + borderWidth / 2;
					rectY = endY + 
						(int)( Math.cos( ( m_nAngle ) * ( Math.PI ) / 180 ) * 
						Math.abs( startY - endY ) ) - borderWidth;
				} nangle = 360 - m_nAngle + 90;
				// The opaque path turns by 360 - angle + 90, which is 420 for angle 30. The
				// transparent path folds the same turn into range: |360 - ((360 + 30 - 90) % 360)|
				// = |360 - 300| = 60.
				if ( m_bTransparent ) {
					nangle = Math.abs( 360 - (Math.abs( 360 + ( m_nAngle - 90 ) ) % 360));
					// Only this case swaps start and end into minimum-first order before sizing
					// the scratch image.
					if ( startX > endX ) {
						int sendtmp = startX;
						startX = endX;
						endX = sendtmp;
					}
					if ( startY > endY ) {
						int sendtmp = startY;
						startY = endY;
						endY = sendtmp;
					}

					int newh = Math.abs( startY - endY ) + borderWidth;
					int neww = Math.abs( startX - endX ) + borderWidth;

					if ( m_nAngle == 0 || m_nAngle == 90 || m_nAngle == 180 
						|| m_nAngle == 270 ) 
					{
						if ( newh < stringHeight ) 
							newh = stringHeight;
						if ( neww < stringwidth ) 
							neww = stringwidth;
					}

					BufferedImage bim = null;
					if ( transpanns.getType() == BufferedImage.TYPE_BYTE_INDEXED ) {
						bim = new BufferedImage( neww, newh, BufferedImage.TYPE_BYTE_INDEXED );
					} else
						bim = new BufferedImage( neww, newh, BufferedImage.TYPE_INT_RGB );

					Graphics2D g_stamp = (Graphics2D) bim.getGraphics();
					g_stamp.setColor( Color.white );
					g_stamp.fillRect( 0, 0, neww, newh );

					int s_tt_X = 0;
					int s_tt_Y = 0;
					// nangle1 is the stamp angle measured against the turned page; angle 30 gives
					// 300 and so picks the 270..360 branch.
					int nangle1 = Math.abs( 360 + ( m_nAngle - 90 ) ) % 360;
					if ( nangle1 >= 0 && nangle1 <= 90 ) {
						s_tt_X = 0;
						s_tt_Y = (int)( newh - Math.cos( ( nangle1 )* ( Math.PI ) / 
							180) * stringHeight );

						g_stamp.translate( s_tt_X, s_tt_Y );
						g_stamp.rotate( nangle * Math.PI / 180.0 );
						g_stamp.setColor( new Color( m_nFillColor ) );
						g_stamp.fillRect( 0, 0, stringwidth, stringHeight );
						g_stamp.setColor( new Color( m_nColor ) );

						BasicStroke bs = new BasicStroke( (float)( m_nWidth * mZoomFactor ) );
						g_stamp.setStroke( bs );

						g_stamp.drawRect( borderWidth / 2, borderWidth / 2,
								stringwidth - borderWidth, stringHeight - borderWidth );

						g_stamp.rotate( -nangle * Math.PI / 180.0 );
						g_stamp.translate( s_tt_X, -s_tt_Y );


						MERGE.MergeTransANN( transpanns, bim, startX - borderWidth / 2,
								startY + borderWidth / 2 );

						// text drawn at the ascent only, without the descent and border offsets
						int startXX = startX + s_tt_X;
						int startYY = startY + s_tt_Y;
						g2.translate( startXX, startYY );
						g2.rotate( nangle * Math.PI / 180.0 );
						g2.setFont( font );
						g2.setColor( new Color( m_nColor ) );
						g2.drawString( textLine, font_width - borderWidth / 2, fontBase );
						g2.rotate( -nangle * Math.PI / 180.0 );
						g2.translate( -startXX, -startYY );

						return 0;

					} else if ( nangle1 > 90 && nangle1 <= 180 ) {
						// Same placement rule as the 90..180 branch of case 0, driven by nangle1
						// instead of m_nAngle.
						s_tt_X = -(int) ( Math.cos( ( nangle1 )* ( Math.PI ) / 180) * stringwidth );
						s_tt_Y = newh;

						g_stamp.translate( s_tt_X, s_tt_Y );
						g_stamp.rotate( nangle * Math.PI / 180.0 );
						g_stamp.setColor( new Color( m_nFillColor ) );
						g_stamp.fillRect( 0, 0, stringwidth, stringHeight );
						g_stamp.setColor( new Color( m_nColor ) );

						BasicStroke bs = new BasicStroke( (float)( m_nWidth * mZoomFactor ) );
						g_stamp.setStroke( bs );

						g_stamp.drawRect( borderWidth / 2, borderWidth / 2,
							stringwidth - borderWidth, stringHeight - borderWidth );

						g_stamp.rotate( -nangle * Math.PI / 180.0 );
						g_stamp.translate( -s_tt_X, -s_tt_Y );


						MERGE.MergeTransANN( transpanns, bim, startX + borderWidth, 
							startY - borderWidth );

						drawText( textLine, g, nangle, font_width, borderWidth,font_descent, 
							fontBase, font, startX,	startY,	s_tt_X, s_tt_Y );

						return 0;

					} else if ( nangle1 > 180 && nangle1 <= 270 ) {
						// Same placement rule as the 180..270 branch of case 0, driven by nangle1.
						s_tt_X = neww;
						s_tt_Y = (int)( -Math.cos( ( nangle1 )* ( Math.PI ) / 180) * stringHeight);

						g_stamp.translate( s_tt_X, s_tt_Y );
						g_stamp.rotate( nangle * Math.PI / 180.0 );
						g_stamp.setColor( new Color( m_nFillColor ));
						g_stamp.fillRect( 0, 0, stringwidth, stringHeight );
						g_stamp.setColor( new Color( m_nColor ));

						BasicStroke bs = new BasicStroke( (float)( m_nWidth * mZoomFactor ));
						g_stamp.setStroke( bs );

						g_stamp.drawRect( borderWidth / 2, borderWidth / 2,
							stringwidth - borderWidth, stringHeight - borderWidth );

						g_stamp.rotate( -nangle * Math.PI / 180.0 );
						g_stamp.translate( -s_tt_X, -s_tt_Y );


						MERGE.MergeTransANN( transpanns, bim, ( endX - neww ) + borderWidth / 2, 
							startY );

						drawText( textLine, g, nangle, font_width, borderWidth, font_descent, 
							fontBase, font, startX,	startY,	s_tt_X, s_tt_Y );

						return 0;

					} else if ( nangle1 > 270 && nangle1 <= 360 ) {
						// Same placement rule as the 270..360 branch of case 0, driven by nangle1.
						s_tt_X = -(int) ( Math.sin( ( nangle1 )* ( Math.PI ) / 180 ) * stringHeight);
						s_tt_Y = 0;

						g_stamp.translate( s_tt_X, s_tt_Y );
						g_stamp.rotate( nangle * Math.PI / 180.0 );
						g_stamp.setColor( new Color( m_nFillColor ) );
						g_stamp.fillRect( 0, 0, stringwidth, stringHeight );
						g_stamp.setColor( new Color( m_nColor ) );

						BasicStroke bs = new BasicStroke( (float)( m_nWidth * mZoomFactor ) );
						g_stamp.setStroke( bs );

						g_stamp.drawRect( borderWidth / 2, borderWidth / 2,
							stringwidth - borderWidth, stringHeight - borderWidth );

						g_stamp.rotate( -nangle * Math.PI / 180.0 );
						g_stamp.translate( -s_tt_X, -s_tt_Y );


						MERGE.MergeTransANN( transpanns, bim, ( endX - neww ), 
							startY );

						drawText( textLine, g, nangle, font_width, borderWidth, font_descent, 
							fontBase, font, startX,	startY,	s_tt_X, s_tt_Y );

						return 0;

					}
				}

				// The opaque image in this case is drawn at the pivot itself, because rectX/rectY
				// already include the half-border offset.
				g2.rotate( (double)(  nangle )* Math.PI / 180.0, rectX, rectY );
				g2.drawImage(image_stamp, rectX, rectY, new Frame());

				
				break;
			}
			case 2: 
			{
				// Half-turn mapping: both axes are mirrored, x against the page width and y
				// against the page height, so page 800×1000, zoom 1 and document point (100,50) go
				// to (700,950).
				startX = m_nPageWidth - (int)( m_nDocStartXPos * mZoomFactor );
				startY = m_nPageHeight - (int)( m_nDocStartYPos * mZoomFactor );
				endX = m_nPageWidth - (int)( m_nDocEndXPos * mZoomFactor );
				endY = m_nPageHeight - (int)( m_nDocEndYPos * mZoomFactor );

				rectX = endX + borderWidth / 2;
				rectY = endY + borderWidth / 2;

				if ( m_nAngle > 0 && m_nAngle <= 90 ) {
					rectX = endX + borderWidth / 2;
					rectY = endY - 
						(int)( Math.sin( ( m_nAngle ) * ( Math.PI ) / 180 ) * 
						Math.abs( startY - endY ) ) - borderWidth / 2;
				} else if ( m_nAngle > 90 && m_nAngle <= 180 ) {
					rectX = endX + 
						(int)( Math.cos( ( m_nAngle ) * ( Math.PI ) / 180 ) * 
						Math.abs( startX - endX ) );
					rectY = startY - borderWidth / 2;
				} else if ( m_nAngle > 180 && m_nAngle <= 270 ) {
					rectX = startX - borderWidth / 2;
					rectY = startY - 
						(int)( Math.sin( ( m_nAngle ) * ( Math.PI ) / 180 ) * 
						Math.abs( startY - endY ) ) - borderWidth / 2;
				} else if ( m_nAngle > 270 && m_nAngle <= 360 ) {
					rectX = startX + 
						(int)( Math.cos( ( m_nAngle ) * ( Math.PI ) / 180 ) * 
						Math.abs(startX - endX ) ) + borderWidth / 2;
					rectY = endY + borderWidth / 2;
				}
				nangle = 360 - m_nAngle + 180;
				if ( m_bTransparent ) {
					// Same folding as case 1 but with 180: angle 30 gives |360 - 210| = 150, the
					// same turn as the opaque path's 360 - 30 + 180 = 510.
					nangle = Math.abs( 360 - ( Math.abs( 360 + ( m_nAngle - 180 ) ) % 360));

					int newh = Math.abs(startY - endY) + borderWidth;
					int neww = Math.abs(startX - endX) + borderWidth;

					if ( m_nAngle == 0 || m_nAngle == 90 || m_nAngle == 180 
						|| m_nAngle == 270 ) 
					{
						if ( newh < stringHeight ) 
							newh = stringHeight;
						if ( neww < stringwidth ) 
							neww = stringwidth;
					}

					BufferedImage bim = null;
					if ( transpanns.getType() == BufferedImage.TYPE_BYTE_INDEXED ) {
						bim = new BufferedImage( neww, newh, BufferedImage.TYPE_BYTE_INDEXED );
					} else
						bim = new BufferedImage( neww, newh, BufferedImage.TYPE_INT_RGB );

					Graphics2D g_stamp = (Graphics2D) bim.getGraphics();
					g_stamp.setColor( Color.white );
					g_stamp.fillRect( 0, 0, neww, newh );

					int s_tt_X = 0;
					int s_tt_Y = 0;
					// Angle 30 gives nangle1 210, which selects the 180..270 branch.
					int nangle1 = Math.abs( 360 + ( m_nAngle - 180 ) ) % 360;
					if ( nangle1 >= 0 && nangle1 <= 90 ) {
						s_tt_X = 0;
						s_tt_Y = (int)( newh - Math.cos( ( nangle1 )* ( Math.PI ) / 
							180) * stringHeight );

						g_stamp.translate( s_tt_X, s_tt_Y );
						g_stamp.rotate( nangle * Math.PI / 180.0 );
						g_stamp.setColor( new Color( m_nFillColor ) );
						g_stamp.fillRect( 0, 0, stringwidth, stringHeight );
						g_stamp.setColor( new Color( m_nColor ) );

						BasicStroke bs = new BasicStroke( (float)( m_nWidth * mZoomFactor ) );
						g_stamp.setStroke( bs );

						g_stamp.drawRect( borderWidth / 2, borderWidth / 2,
							stringwidth - borderWidth, stringHeight - borderWidth );

						g_stamp.rotate( -nangle * Math.PI / 180.0 );
						g_stamp.translate( s_tt_X, -s_tt_Y );


						MERGE.MergeTransANN( transpanns, bim, startX - borderWidth / 2,
								startY + borderWidth );

						drawText( textLine, g, nangle, font_width, borderWidth, font_descent,
								fontBase, font, startX, startY, s_tt_X, s_tt_Y );

						return 0;

					} else if ( nangle1 > 90 && nangle1 <= 180 ) {
						s_tt_X = -(int) ( Math.cos( ( nangle1 )* ( Math.PI ) / 180) * stringwidth );
						s_tt_Y = newh;

						g_stamp.translate( s_tt_X, s_tt_Y );
						g_stamp.rotate( nangle * Math.PI / 180.0 );
						g_stamp.setColor( new Color( m_nFillColor ) );
						g_stamp.fillRect( 0, 0, stringwidth, stringHeight );
						g_stamp.setColor( new Color( m_nColor ) );

						BasicStroke bs = new BasicStroke( (float)( m_nWidth * mZoomFactor ) );
						g_stamp.setStroke( bs );

						g_stamp.drawRect( borderWidth / 2, borderWidth / 2,
							stringwidth - borderWidth, stringHeight - borderWidth );

						g_stamp.rotate( -nangle * Math.PI / 180.0 );
						g_stamp.translate( -s_tt_X, -s_tt_Y );


						MERGE.MergeTransANN( transpanns, bim, ( endX - neww ) + borderWidth, 
							startY - borderWidth );

						drawText( textLine, g, nangle, font_width, borderWidth,font_descent, 
							fontBase, font, startX,	startY,	s_tt_X, s_tt_Y );

						return 0;

					} else if ( nangle1 > 180 && nangle1 <= 270 ) {
						s_tt_X = neww;
						s_tt_Y = (int)( -Math.cos( ( nangle1 )* ( Math.PI ) / 180) * stringHeight);

						g_stamp.translate( s_tt_X, s_tt_Y );
						g_stamp.rotate( nangle * Math.PI / 180.0 );
						g_stamp.setColor( new Color( m_nFillColor ) );
						g_stamp.fillRect( 0, 0, stringwidth, stringHeight );
						g_stamp.setColor( new Color( m_nColor ));

						BasicStroke bs = new BasicStroke( (float)( m_nWidth * mZoomFactor ));
						g_stamp.setStroke( bs );

						g_stamp.drawRect( borderWidth / 2, borderWidth / 2,
							stringwidth - borderWidth, stringHeight - borderWidth );

						g_stamp.rotate( -nangle * Math.PI / 180.0 );
						g_stamp.translate( -s_tt_X, -s_tt_Y );


						MERGE.MergeTransANN( transpanns, bim, ( endX - neww ), 
							startY );

						drawText( textLine, g, nangle, font_width, borderWidth, font_descent, 
							fontBase, font, startX,	startY,	s_tt_X, s_tt_Y );

						return 0;

					} else if ( nangle1 > 270 && nangle1 <= 360 ) {
						s_tt_X = -(int) ( Math.sin( ( nangle1 )* ( Math.PI ) / 180 ) * stringHeight);
						s_tt_Y = 0;

						g_stamp.translate( s_tt_X, s_tt_Y );
						g_stamp.rotate( nangle * Math.PI / 180.0 );
						g_stamp.setColor( new Color( m_nFillColor ));
						g_stamp.fillRect( 0, 0, stringwidth, stringHeight );
						g_stamp.setColor( new Color( m_nColor ));

						BasicStroke bs = new BasicStroke( (float)( m_nWidth * mZoomFactor ) );
						g_stamp.setStroke( bs );

						g_stamp.drawRect( borderWidth / 2, borderWidth / 2,
							stringwidth - borderWidth, stringHeight - borderWidth );

						g_stamp.rotate( -nangle * Math.PI / 180.0 );
						g_stamp.translate( -s_tt_X, -s_tt_Y );


						MERGE.MergeTransANN( transpanns, bim, ( endX - neww ), 
							startY );

						drawText( textLine, g, nangle, font_width, borderWidth, font_descent, 
							fontBase, font, startX,	startY,	s_tt_X, s_tt_Y );

						return 0;
					}
				}

				g2.rotate( (double) ( nangle )* Math.PI / 180.0, rectX, rectY );
				g2.drawImage(image_stamp, rectX, rectY, new Frame());

				break;
			}
			case 3: 
			{
				// Three-quarter-turn mapping: device x = docY*zoom and device y = pageHeight -
				// docX*zoom, so page height 1000, zoom 1 and document point (100,50) go to
				// (50,900).
				startX = (int)( m_nDocStartYPos * mZoomFactor );
				startY = m_nPageHeight - (int)( m_nDocStartXPos * mZoomFactor );
				endX = (int)( m_nDocEndYPos * mZoomFactor );
				endY = m_nPageHeight - (int)( m_nDocEndXPos * mZoomFactor );

				rectX = endX + borderWidth / 2;
				rectY = endY + borderWidth / 2;

				if ( m_nAngle > 0 && m_nAngle <= 90 ) {
					rectX = startX + 
						(int)( Math.sin( ( m_nAngle ) * ( Math.PI ) / 180 ) * 
						Math.abs( startX - endX ) ) + borderWidth / 2;
					rectY = endY + borderWidth / 2;
				} else if ( m_nAngle > 90 && m_nAngle <= 180 ) {
					rectX = endX + borderWidth / 2;
					rectY = endY + 
						(int)( Math.cos( ( m_nAngle ) * ( Math.PI ) / 180 ) * 
						Math.abs( startY - endY ) ) - borderWidth / 2;
				} else if ( m_nAngle > 180 && m_nAngle <= 270 ) {
					rectX = endX + 
						(int)( Math.sin( ( m_nAngle ) * ( Math.PI ) / 180 ) * 
						Math.abs( startX - endX ) ) + borderWidth / 2;
					rectY = startY - borderWidth / 2;
				} else if ( m_nAngle > 270 && m_nAngle <= 360 ) {
					rectX = startX - borderWidth / 2;
					rectY = endY - 
						(int)( Math.cos( ( m_nAngle ) * ( Math.PI ) / 180 ) * 
						Math.abs( startY - endY ) ) + borderWidth / 2;
				} nangle = 360 - m_nAngle + 270;
				if ( m_bTransparent ) {
					// Angle 30 folds to (360 + 30 - 270) % 360 = 120 and so gives nangle |360 -
					// 120| = 240, equal to the opaque 360 - 30 + 270 = 600 turned back by a full
					// circle.
					nangle = Math.abs( 360 - ( Math.abs( 360 + ( m_nAngle - 270 ) ) % 360));

					int newh = Math.abs(startY - endY) + borderWidth;
					int neww = Math.abs(startX - endX) + borderWidth;

					// Unlike the other cases, this one grows the scratch image to the text box at
					// every angle, not only at the axis angles.
					if ( newh < stringHeight )
						newh = stringHeight;
					if ( neww < stringwidth )
						neww = stringwidth;
					BufferedImage bim = null;
					if ( transpanns.getType() == BufferedImage.TYPE_BYTE_INDEXED ) {
						bim = new BufferedImage( neww, newh, BufferedImage.TYPE_BYTE_INDEXED );
					} else
						bim = new BufferedImage( neww, newh, BufferedImage.TYPE_INT_RGB );

					Graphics2D g_stamp = (Graphics2D) bim.getGraphics();
					g_stamp.setColor( Color.white );
					g_stamp.fillRect( 0, 0, neww, newh );

					int s_tt_X = 0;
					int s_tt_Y = 0;
					// Angle 30 gives nangle1 120, which selects the 90..180 branch.
					int nangle1 = Math.abs( 360 + ( m_nAngle - 270 ) ) % 360;
					if ( nangle1 >= 0 && nangle1 <= 90 ) {
						s_tt_X = 0;
						s_tt_Y = (int)( newh - Math.cos( ( nangle1 )* ( Math.PI ) / 180) * stringHeight);

						g_stamp.translate( s_tt_X, s_tt_Y );
						g_stamp.rotate( nangle * Math.PI / 180.0 );
						g_stamp.setColor( new Color( m_nFillColor ) );
						g_stamp.fillRect( 0, 0, stringwidth, stringHeight );
						g_stamp.setColor( new Color( m_nColor ));

						BasicStroke bs = new BasicStroke( (float)( m_nWidth * mZoomFactor ) );
						g_stamp.setStroke( bs );

						g_stamp.drawRect( borderWidth / 2, borderWidth / 2,
							stringwidth - borderWidth, stringHeight - borderWidth );

						g_stamp.rotate( -nangle * Math.PI / 180.0 );
						g_stamp.translate( s_tt_X, -s_tt_Y );


						MERGE.MergeTransANN( transpanns, bim, startX - borderWidth / 2,
								startY + borderWidth );

						drawText( textLine, g, nangle, font_width, borderWidth, font_descent,
								fontBase, font, startX, startY, s_tt_X, s_tt_Y );

						return 0;

					} else if ( nangle1 > 90 && nangle1 <= 180 ) {
						s_tt_X = -(int) ( Math.cos( ( nangle1 )* ( Math.PI ) / 180) * stringwidth );
						s_tt_Y = newh;

						g_stamp.translate( s_tt_X, s_tt_Y );
						g_stamp.rotate( nangle * Math.PI / 180.0 );
						g_stamp.setColor( new Color( m_nFillColor ) );
						g_stamp.fillRect( 0, 0, stringwidth, stringHeight );
						g_stamp.setColor( new Color( m_nColor ) );

						BasicStroke bs = new BasicStroke( (float)( m_nWidth * mZoomFactor ) );
						g_stamp.setStroke( bs );

						g_stamp.drawRect( borderWidth / 2, borderWidth / 2,
							stringwidth - borderWidth, stringHeight - borderWidth );

						g_stamp.rotate( -nangle * Math.PI / 180.0 );
						g_stamp.translate( -s_tt_X, -s_tt_Y );


						MERGE.MergeTransANN( transpanns, bim, ( endX - neww ) + borderWidth, 
							startY - borderWidth );

						drawText( textLine, g, nangle, font_width, borderWidth,font_descent, 
							fontBase, font, startX,	startY,	s_tt_X, s_tt_Y );

						return 0;

					} else if ( nangle1 > 180 && nangle1 <= 270 ) {
						s_tt_X = neww;
						s_tt_Y = (int)( -Math.cos( ( nangle1 )* ( Math.PI ) / 180) * stringHeight );

						g_stamp.translate( s_tt_X, s_tt_Y );
						g_stamp.rotate( nangle * Math.PI / 180.0 );
						g_stamp.setColor( new Color( m_nFillColor ) );
						g_stamp.fillRect( 0, 0, stringwidth, stringHeight );
						g_stamp.setColor( new Color( m_nColor ) );

						BasicStroke bs = new BasicStroke( (float)( m_nWidth * mZoomFactor ) );
						g_stamp.setStroke( bs );

						g_stamp.drawRect( borderWidth / 2, borderWidth / 2,
							stringwidth - borderWidth, stringHeight - borderWidth );

						g_stamp.rotate( -nangle * Math.PI / 180.0 );
						g_stamp.translate( -s_tt_X, -s_tt_Y );
						

						MERGE.MergeTransANN( transpanns, bim, ( endX - neww ), startY );

						drawText( textLine, g, nangle, font_width, borderWidth, font_descent, 
							fontBase, font, startX,	startY,	s_tt_X, s_tt_Y );

						return 0;

					} else if ( nangle1 > 270 && nangle1 <= 360 ) {
						s_tt_X = -(int) ( Math.sin( ( nangle1 )* ( Math.PI ) / 180 ) * stringHeight );
						s_tt_Y = 0;

						g_stamp.translate( s_tt_X, s_tt_Y );
						g_stamp.rotate( nangle * Math.PI / 180.0 );
						g_stamp.setColor( new Color( m_nFillColor ) );
						g_stamp.fillRect( 0, 0, stringwidth, stringHeight );
						g_stamp.setColor( new Color( m_nColor ) );

						BasicStroke bs = new BasicStroke( (float)( m_nWidth * mZoomFactor ) );
						g_stamp.setStroke( bs );

						g_stamp.drawRect( borderWidth / 2, borderWidth / 2,
							stringwidth - borderWidth, stringHeight - borderWidth );

						g_stamp.rotate( -nangle * Math.PI / 180.0 );
						g_stamp.translate( -s_tt_X, -s_tt_Y );
						

						MERGE.MergeTransANN( transpanns, bim, ( endX - neww ), startY );

						drawText( textLine, g, nangle, font_width, borderWidth, font_descent, 
							fontBase, font, startX,	startY,	s_tt_X, s_tt_Y );

						return 0;

					}
				}
		
		g2.rotate( (double) ( nangle )* Math.PI / 180.0, rectX, rectY );
		g2.drawImage(image_stamp, rectX, rectY, new Frame());

				break;
			}
		}
		
		// Undoes the opaque path's rotation about the same pivot so the caller gets g back
		// unrotated; for an unmatched rotation nangle is 0 and this call changes nothing.
		g2.rotate( (double) -( nangle )* Math.PI / 180.0, rectX, rectY );
  		return 0L;
	}

	/**
	 * Draws str on g in m_nColor with the scaled font, from the same pivot (start plus scratch
	 * offset) and turn used for the merged frame. The baseline is descent + ascent + the full
	 * border below the pivot, and x is one space width less half a border in. Rotation and
	 * translation are undone in reverse order, so g's transform returns as it was apart from
	 * floating rounding.
	 */
	private void drawText( String str, Graphics g, int nangle,
			int font_width, int borderWidth, int font_descent,
			int fontBase, Font font, int startX, int startY, int s_tt_X,
			int s_tt_Y ) 
	{
	int startXX = 0;
		
	startXX = startX + s_tt_X;

	int startYY = 0;
	startYY = startY + s_tt_Y;
	Graphics2D g2 = (Graphics2D) g;
	g2.translate( startXX, startYY );
	g2.rotate( (double) ( nangle )* Math.PI / 180.0 )  ;

	g2.setFont (font);
	g2.setColor( new Color( m_nColor ));
	g2.drawString( str, font_width - borderWidth / 2, 
			font_descent + fontBase + borderWidth );

	g2.rotate( (double) -( nangle )* Math.PI / 180.0 );	
	g2.translate(-startXX, -startYY);
	}

	/**
	 * Draws a filled, framed neww×newh box into g, turned by nangle about (0, s_tt_Y), undoes that
	 * transform, then calls MERGE.MergeTransANN with bim first and transpanns second at (startX2,
	 * startY). Unlike the scratch drawing in Draw, the fill covers the whole given area rather
	 * than just the text box.
	 */
	private void MergeBackGround(Graphics2D g, int startXX, int s_tt_Y, int nangle, int neww,
			int newh, int borderWidth, BufferedImage bim, BufferedImage transpanns,
			int startX2, int startY)
	{
		g.translate(0, s_tt_Y);
		g.rotate( (double) ( nangle )* Math.PI / 180.0 );
									
		g.setColor( new Color( m_nFillColor ) );
		g.fillRect( 0, 0, neww, newh );
		g.setColor( new Color( m_nColor ));
		g.setStroke( new BasicStroke( (float)( m_nWidth * mZoomFactor )) );
		g.drawRect( borderWidth / 2, borderWidth / 2, 
			neww - borderWidth, newh - borderWidth);

		g.rotate( (double)( -nangle )* Math.PI / 180.0 );
		g.translate( 0, -s_tt_Y );

		MERGE.MergeTransANN( bim, transpanns, startX2, startY );
	}
}
