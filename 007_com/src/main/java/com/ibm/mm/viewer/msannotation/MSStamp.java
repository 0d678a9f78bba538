/*
 * Models a stamp annotation: text, or an image marked by the text "MSTechImg:", held as a rotated
 * box given by four corners. SetAll loads stored values, swapping colour bytes and keeping the
 * corners in document coordinates; Draw needs the font it sets. SetAnnWndPos maps the corners to
 * window pixels through the origin and zoom and, on the first call or a zoom change, rescales the
 * font and rebuilds the box from the text size and angle. FindAnnWndCoords builds window corners,
 * and FindDocCoords derives document corners from them. Draw paints the bounding box and the
 * display text.
 */
package com.ibm.mm.viewer.msannotation;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.util.Vector;

public class MSStamp extends MSAnnotation
{
    Image img = null;
    /**
     * isImage comes from the stored values and is what getFlag reports; m_bIsImage is a separate
     * flag, set true only by the "MSTechImg:" marker text.
     */
    boolean isImage = false;
    byte imageData[] = null;

	int		g_nFunCallCount;
	int		m_nDefaultWidth;
	int		m_nDefaultAngle;
	int		m_nDefaultImgWidth;
	int		m_nDefaultImgHeight;
	boolean	m_bDefaultIsImage;
	boolean	m_bDefaultMaintainAspect;
	boolean	m_bDefaultApplyNow;
	boolean	m_bDefaultTextTransparent;
	boolean	bDefaultFillTransparent;
	int		m_nDefaultTextColor;
	int		m_nDefaultFillColor;
	boolean	m_bDefaultDWM;
	int		m_nTotalSavedStamps;
	char		[]m_pchDefaultText = new char[260];

	STAMPDETAILS m_pStampDetails;
	public	static	boolean	m_bDefaultFillTransparent;

	public  static	LOGFONT	m_lfDefaultFont;
	public    boolean m_bFillTransparent;
	public	  boolean m_bTextTransparent;
	public int     m_nPrevTextColor;
	public int     m_nPrevFillColor;
	public	int		m_nFileType;
	public 	boolean m_bPropertiesChanged;
	public  boolean m_bFontChange;
	public  boolean m_bAngleChange;
	public  boolean m_bTextChange;
	public  boolean m_bImageChange;
	public  boolean m_bFirstTime;
	public 	char	[]m_pchText = new char[260];
	public	char	[]m_pchPrevText = new char[260];
	public	char	[]m_pchDisplayText = new char[260];
	/**
	 * Zoom of the previous SetAnnWndPos call; it starts at 0, so the first call with a non-zero
	 * zoom counts as a zoom change.
	 */
	public  float 	m_fPrevZoom;
	public  int		m_nPrevWidth;
	
	public Object	m_pvBits;
	public	Object	m_pvAnnBits;
	public	Object	m_pvMaskBits;
	public	int		m_nBitsPerPixel;

	public  boolean m_bIsImage;
	public  boolean m_bMaintainAspect;
	public  int		m_nAnnImgWidth;
	public  int     m_nAnnImgHeight;

	public	int		m_nImgWidth,m_nImgHeight,m_nOriginalWidth, m_nOriginalHeight;
	public	int		m_n100PImgWidth,m_n100PImgHeight;
	public	float		fYXResRatio = 0.0f;
	public	float		YXResRatio = 0.0f;

	int m_nPrevImgWidth;
	int m_nPrevImgHeight;

	int m_nTotChars;
	boolean m_bPrevIsImage;

	int      m_nLeftEdge;
	int      m_nRightEdge;
	int      m_nTopEdge;
	int      m_nBottomEdge;

	/**
	 * Corners of the rotated stamp in document coordinates (left-top, right-top, left-bottom,
	 * right-bottom); SetAll fills them and SetAnnWndPos can shift them.
	 */
	float 	  m_fStampDocLTXPos, m_fStampDocLTYPos,m_fStampDocRTXPos, m_fStampDocRTYPos,
					m_fStampDocLBXPos, m_fStampDocLBYPos,m_fStampDocRBXPos, m_fStampDocRBYPos;

	/**
	 * The same four corners in window pixels, either mapped from the document corners or rebuilt
	 * by FindAnnWndCoords.
	 */
	int 		m_nStampAnnWndLTXPos, m_nStampAnnWndLTYPos,m_nStampAnnWndRTXPos, m_nStampAnnWndRTYPos,
					m_nStampAnnWndLBXPos, m_nStampAnnWndLBYPos,m_nStampAnnWndRBXPos, m_nStampAnnWndRBYPos;

	float		m_fXShift,m_fYShift;
	float		m_fXGapFactor, m_fYGapFactor;

	float    m_fActualAngleDegrees;
	float    m_fActualAngleRad;
	/**
	 * Angle in degrees that FindAnnWndCoords and UpdateFontChange read.
	 */
	int		 m_nActualAngle;
	int		 m_nPrevActualAngle;

	float	m_fAngleDegrees;
	float	m_fAngleRad;
	int		m_nAngle;
	int		m_nPrevAngle;

	/**
	 * Text box size, cx along the text direction and cy across it, measured in window pixels when
	 * taken from the corners.
	 */
	MSSIZE	m_stTextSize = new MSSIZE();

	LOGFONT m_lfFont;
	LOGFONT m_lfActualFont;
	LOGFONT m_lfChangedFont;
	
	public Rectangle getRectangle()
	{
		return rect;
	}
	/**
	 * The byte-swapped stored border colour, the same value SetAll gives the text colour.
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
	public Font getFont()
	{
		return annotationFont;
	}
	/**
	 * Stamps have no pen points, so callers get null and must handle it.
	 */
	public Vector getPenPoints()
	{
		return null;
	}
	public String getText()
	{
		return textLine;
	}
	public int getAngle()
	{
		return m_nActualAngle;
	}
	public int getBorderWidth()
	{
		return m_nWidth;
	}
	public boolean getFlag()
	{
		return isImage;
	}
    public byte[] getData()
    {
	return imageData;
    }
	/**
	 * m_bFirstTime starts true so the first SetAnnWndPos measures the text size from the mapped
	 * corners.
	 */
	public		MSStamp()
	{
		m_nDefaultWidth		 	= 5;
		m_nDefaultImgWidth		= 1;
		m_nDefaultImgHeight 	= 1;
		m_nDefaultTextColor 	= 0x00FF0000;
		m_nDefaultFillColor 	= 0x00FFFFFF;
		m_nType				= 7;
		m_bFirstTime		= true;
		m_fYGapFactor = m_fXGapFactor = 0.125f;
	}
	/**
	 * Copies one stored stamp into this object and always returns 0. The rectangle is normalized
	 * to the smaller start/end values: start (40,90) and end (10,30) give x 10, y 30, width 30,
	 * height 60.
	 */
	public	long SetAll(ANNOTATIONVALUES stAnnValues)
	{
		m_bTransparent = stAnnValues.bTransparent;
		CreateNewStampDefaults();
		m_nAngle = stAnnValues.nAngle;

		m_nDocStartXPos = stAnnValues.nXStartDocPos;
		m_nDocStartYPos = stAnnValues.nYStartDocPos;
		m_nDocEndXPos   = stAnnValues.nXEndDocPos;
		m_nDocEndYPos   = stAnnValues.nYEndDocPos;
		rect = new Rectangle(Math.min(m_nDocStartXPos, m_nDocEndXPos), Math.min(m_nDocStartYPos, m_nDocEndYPos), Math.abs(m_nDocStartXPos - m_nDocEndXPos),
				Math.abs(m_nDocStartYPos - m_nDocEndYPos));

		m_fStampDocLTXPos = stAnnValues.nStampLTXPos;
		m_fStampDocLTYPos = stAnnValues.nStampLTYPos;
		m_fStampDocRTXPos = stAnnValues.nWing1XEndPos;
		m_fStampDocRTYPos = stAnnValues.nWing1YEndPos;
		m_fStampDocLBXPos = stAnnValues.nWing2XEndPos;
		m_fStampDocLBYPos = stAnnValues.nWing2YEndPos;
		m_fStampDocRBXPos = stAnnValues.nStampRBXPos;
		m_fStampDocRBYPos = stAnnValues.nStampRBYPos;

		m_nPageNo = stAnnValues.nPageNo;
		m_pchObjectName = stAnnValues.pchObjectName;
		// The fourth character of the object name must be a decimal digit; anything else makes
		// Integer.parseInt throw NumberFormatException out of SetAll.
		m_nCurAnnNum = Integer.parseInt(String.valueOf(m_pchObjectName[3]));

		int nXLength = (int )(m_fStampDocRTXPos - m_fStampDocLTXPos);
		int nYLength = (int )(m_fStampDocLTYPos - m_fStampDocRTYPos);

		// swap the red and blue bytes of the stored colours
		int nBorder = stAnnValues.nBorderColor;
		// For 0x00112233 the top byte stays, 0x11 moves to the low byte, 0x22 stays and 0x33 moves
		// up, giving 0x00332211; Color(int) in Draw reads bits 16 to 23 as red.
		int nExactBorder = nBorder & ~0xffffff | (nBorder & 0xff0000) >> 16 | nBorder & 0xff00 | (nBorder & 0xff) << 16;
		m_nPrevTextColor = m_nTextColor = nExactBorder;
		m_nColor = nExactBorder;
		int nFill = stAnnValues.nFillColor;
		int nExactFill = nFill & ~0xffffff | (nFill & 0xff0000) >> 16 | nFill & 0xff00 | (nFill & 0xff) << 16;
		m_nPrevFillColor = nExactFill;
		m_nFillColor = nExactFill;

		m_nTotAnnotations = stAnnValues.nTotAnnotations;
		m_nTotChars = stAnnValues.nTotSegments;
		m_nPrevWidth = m_nWidth = (int )stAnnValues.fWidth;
		// The caller's array is kept by reference, so later changes to it show in this stamp's
		// text.
		m_pchText = stAnnValues.pchStampText;
		try
		{
			// If m_nTotChars is negative or larger than the buffer, the exception is swallowed and
			// textLine is left empty.
			textLine = new String(m_pchText, 0, m_nTotChars);
		}
		catch (Exception ex)
		{
			textLine = "";
		}
		if (stAnnValues.isImage)
		{
			// Image stamps use the whole buffer rather than the first m_nTotChars characters; trim
			// drops leading and trailing characters up to the space, including '\0' padding.
			textLine = new String(m_pchText);
			textLine = textLine.trim();
		}
		// The marker text switches to image sizing: width is the length of edge LT to RT, height
		// of edge LT to LB. LT (0,0) and RT (30,40) give offsets 30.5 and 40.5, a root of 50.70,
		// and 51 after rounding.
		if (textLine.compareTo("MSTechImg:") == 0)
		{
			m_bIsImage = true;
			float fXDiff = (float )(m_fStampDocRTXPos - m_fStampDocLTXPos + 0.5);
			float fYDiff = (float )(m_fStampDocRTYPos - m_fStampDocLTYPos + 0.5);
			m_n100PImgWidth = (int )(Math.sqrt(fXDiff*fXDiff + fYDiff*fYDiff) + 0.5);
			fXDiff = (float )(m_fStampDocLBXPos - m_fStampDocLTXPos + 0.5);
			fYDiff = (float )(m_fStampDocLBYPos - m_fStampDocLTYPos + 0.5);
			m_n100PImgHeight = (int )(Math.sqrt(fXDiff*fXDiff + fYDiff*fYDiff) + 0.5);
		}

		m_lfFont = stAnnValues.lfFont;
		m_lfActualFont = new LOGFONT();
		m_lfActualFont.lfHeight = m_lfFont.lfHeight;
		m_nPrevAngle = m_nAngle = (int )(m_fAngleDegrees + 0.5);
		m_nActualAngle = m_nPrevActualAngle = m_nAngle;

		// These assignments replace the angle set just above, so all four angle fields end up
		// holding the stored angle.
		int nAngle = stAnnValues.nAngle;
		m_nPrevAngle = nAngle;
		m_nAngle = nAngle;
		m_nPrevActualAngle = nAngle;
		m_nActualAngle = nAngle;

		// getFlag returns isImage, so the bytes are kept only when the stored values flag an
		// image; otherwise imageData keeps its earlier value.
		isImage = stAnnValues.isImage;
		if (getFlag() && isImage)
		{
			imageData = stAnnValues.imageData;
		}
		return 0;
	}
	/**
	 * m_lfDefaultFont and m_bDefaultFillTransparent are static, so each call, including the one
	 * inside every SetAll, replaces the default font object shared by all stamps.
	 */
	public	void CreateNewStampDefaults()
	{
		m_bDefaultTextTransparent = false;
		m_bDefaultFillTransparent = false;
		m_nDefaultTextColor = 0x00FF0000;
		m_nDefaultFillColor = 0x00FFFFFF;
	
		m_lfDefaultFont	= new LOGFONT();
		m_lfDefaultFont.lfHeight         =  55;
		m_lfDefaultFont.lfWidth          =  23;
		m_lfDefaultFont.lfEscapement     =  0;
		m_lfDefaultFont.lfOrientation    =  0;
		m_lfDefaultFont.lfWeight         =  700;
		m_lfDefaultFont.lfItalic         =  -1;
		m_lfDefaultFont.lfUnderline      =  0;
		m_lfDefaultFont.lfStrikeOut      =  0;
		m_lfDefaultFont.lfCharSet        =  0;
		m_lfDefaultFont.lfOutPrecision   =  3;
		m_lfDefaultFont.lfClipPrecision  =  2;
		m_lfDefaultFont.lfQuality        =  1;
		m_lfDefaultFont.lfPitchAndFamily =  34;	
		m_lfDefaultFont.lfFaceName       =  "Arial";

		m_bDefaultApplyNow       = false;
		m_bDefaultDWM			= false;		
		m_nDefaultWidth          = 5;
		m_nDefaultAngle          = 0;
		m_bDefaultIsImage        = false;
		m_bDefaultMaintainAspect = false;
		m_nDefaultImgWidth       = 1;
		m_nDefaultImgHeight      = 1;
	}	
	public	void FindTextRect()
	{
		LOGFONT lfTempFont;
		// lfTempFont is the same object as m_lfFont, so these writes change the stamp's own font
		// until UpdateFontChange sets them again.
		lfTempFont = 		m_lfFont;
		lfTempFont.lfEscapement = 480;
		lfTempFont.lfOrientation = 480;

		// Only the height is rescaled, by 72 over the vertical screen resolution: cy 100 at
		// resolution 96 gives 75.5, truncated to 75.
		m_stTextSize.cy = (long)((double)m_stTextSize.cy * 72.0 /  CSrcFile.m_fYScrRes + 0.5);
	}
	public	void FindAllCoords()
	{
		// Window corners come first because FindDocCoords derives the document corners from them.
		FindAnnWndCoords();
		FindDocCoords();
	}
	public	void FindDocCoords()
	{
		// Inverse of the window mapping: divide by zoom, add the origin, truncate. Window x 150 at
		// zoom 1.5 with origin 10 gives 110; the float corner fields receive truncated whole
		// values.
		m_nDocStartXPos = (int )(m_nAnnWndStartXPos/m_fZoomFactor + m_nOriginX);
		m_nDocStartYPos = (int )(m_nAnnWndStartYPos/m_fZoomFactor + m_nOriginY);
		m_nDocEndXPos   = (int )(m_nAnnWndEndXPos/m_fZoomFactor + m_nOriginX);
		m_nDocEndYPos   = (int )(m_nAnnWndEndYPos/m_fZoomFactor + m_nOriginY); 
		
		m_fStampDocLTXPos = (int )(m_nStampAnnWndLTXPos /m_fZoomFactor + m_nOriginX);
		m_fStampDocLTYPos = (int )(m_nStampAnnWndLTYPos  / m_fZoomFactor + m_nOriginY);
		m_fStampDocRTXPos = (int )(m_nStampAnnWndRTXPos  /m_fZoomFactor + m_nOriginX);
		m_fStampDocRTYPos = (int )(m_nStampAnnWndRTYPos /m_fZoomFactor + m_nOriginY);
		m_fStampDocLBXPos = (int )(m_nStampAnnWndLBXPos /m_fZoomFactor + m_nOriginX);
		m_fStampDocLBYPos = (int )(m_nStampAnnWndLBYPos /m_fZoomFactor + m_nOriginY);
		m_fStampDocRBXPos = (int )(m_nStampAnnWndRBXPos /m_fZoomFactor + m_nOriginX);
		m_fStampDocRBYPos = (int )(m_nStampAnnWndRBYPos /m_fZoomFactor + m_nOriginY);
	}
	public	void FindAnnWndCoords()
	{
		// Builds the box from its top-left corner, the text size and the angle, with y growing
		// downward so a positive angle lifts the right end. At angle 0 with LT (100,100), cx 50,
		// cy 20: RT (150,100), LB (100,120), RB (150,120).
		m_fAngleRad = (float) Math.toRadians(m_nActualAngle);
		float fCosValue = (float) Math.cos(m_fAngleRad);
		float fSinValue = (float) Math.sin (m_fAngleRad);

		m_nStampAnnWndRTXPos = (int )(m_nStampAnnWndLTXPos + m_stTextSize.cx * fCosValue);
		m_nStampAnnWndRTYPos = (int )(m_nStampAnnWndLTYPos - m_stTextSize.cx * fSinValue);
		m_nStampAnnWndLBXPos = (int )(m_nStampAnnWndLTXPos + m_stTextSize.cy * fSinValue);
		m_nStampAnnWndLBYPos = (int )(m_nStampAnnWndLTYPos + m_stTextSize.cy * fCosValue);
		// RB closes the parallelogram as RT plus LB minus LT, in both axes.
		m_nStampAnnWndRBXPos = m_nStampAnnWndRTXPos + m_nStampAnnWndLBXPos - m_nStampAnnWndLTXPos;
		m_nStampAnnWndRBYPos = m_nStampAnnWndLBYPos - (m_nStampAnnWndLTYPos - m_nStampAnnWndRTYPos);

		// The bounding box takes the smallest and largest x and y over all four corners; the
		// example spans x 100 to 150 and y 100 to 120.
		m_nAnnWndStartXPos = m_nStampAnnWndLTXPos; 
		if (m_nAnnWndStartXPos > m_nStampAnnWndRTXPos)
			m_nAnnWndStartXPos = m_nStampAnnWndRTXPos;
		if (m_nAnnWndStartXPos > m_nStampAnnWndLBXPos)
			m_nAnnWndStartXPos = m_nStampAnnWndLBXPos;
		if (m_nAnnWndStartXPos > m_nStampAnnWndRBXPos)
			m_nAnnWndStartXPos = m_nStampAnnWndRBXPos;

		m_nAnnWndEndXPos   = m_nStampAnnWndRBXPos; 
		if (m_nAnnWndEndXPos < m_nStampAnnWndRTXPos)
			m_nAnnWndEndXPos = m_nStampAnnWndRTXPos;
		if (m_nAnnWndEndXPos < m_nStampAnnWndLBXPos)
			m_nAnnWndEndXPos = m_nStampAnnWndLBXPos;
		if (m_nAnnWndEndXPos < m_nStampAnnWndLTXPos)
			m_nAnnWndEndXPos = m_nStampAnnWndLTXPos;

		m_nAnnWndStartYPos = m_nStampAnnWndLTYPos; 
		if (m_nAnnWndStartYPos > m_nStampAnnWndRTYPos)
			m_nAnnWndStartYPos = m_nStampAnnWndRTYPos;
		if (m_nAnnWndStartYPos > m_nStampAnnWndLBYPos)
			m_nAnnWndStartYPos = m_nStampAnnWndLBYPos;
		if (m_nAnnWndStartYPos > m_nStampAnnWndRBYPos)
			m_nAnnWndStartYPos = m_nStampAnnWndRBYPos;

		m_nAnnWndEndYPos   = m_nStampAnnWndRBYPos; 
		if (m_nAnnWndEndYPos < m_nStampAnnWndRTYPos)
			m_nAnnWndEndYPos = m_nStampAnnWndRTYPos;
		if (m_nAnnWndEndYPos < m_nStampAnnWndLBYPos)
			m_nAnnWndEndYPos = m_nStampAnnWndLBYPos;
		if (m_nAnnWndEndYPos < m_nStampAnnWndLTYPos)
			m_nAnnWndEndYPos = m_nStampAnnWndLTYPos;

		m_nLTXPos = m_nAnnWndStartXPos;
		m_nLTYPos = m_nAnnWndStartYPos;
		m_nRBXPos = m_nAnnWndEndXPos;
		m_nRBYPos = m_nAnnWndEndYPos;
	
		// Bounds grow by half the zoomed border width: border 4 at zoom 1 moves 100 to 98 (98.5
		// truncated) and 150 to 152.
		m_nLTXPos = (int )(m_nLTXPos - m_fZoomFactor * m_nWidth/2. + 0.5);
		m_nLTYPos = (int )(m_nLTYPos - m_fZoomFactor * m_nWidth/2. + 0.5);
		m_nRBXPos = (int )(m_nRBXPos + m_fZoomFactor * m_nWidth/2. + 0.5);
		m_nRBYPos = (int )(m_nRBYPos + m_fZoomFactor * m_nWidth/2. + 0.5);
	}
	public	void UpdateFontChange()
	{
		// m_lfActualFont must exist; SetAll creates it with only lfHeight set. Height scales with
		// zoom, so 55 at zoom 2 becomes 110.
		m_lfFont.lfHeight = (long )(m_lfActualFont.lfHeight * m_fZoomFactor);
		m_lfFont.lfWidth  = 0;
		m_lfFont.lfWidth	  = 0;
		// Escapement and orientation are in tenths of a degree, so 30 degrees gives 300; angle 0
		// uses 3600, a full turn.
		m_lfFont.lfEscapement = m_nActualAngle * 10;
		m_lfFont.lfOrientation = m_nActualAngle * 10;

		if (m_nActualAngle == 0)
		{
			m_lfFont.lfEscapement = 3600;
			m_lfFont.lfOrientation = 3600;
		}
	}
	/**
	 * Maps the stamp to window pixels as (doc - origin) * zoom + 0.5, truncated: doc 110, origin
	 * 10, zoom 1.5 give 150. fDiffX and fDiffY shift the stored document corners; bFromNewAttribs
	 * takes the top-left corner from the document start and rebuilds the display text.
	 */
	public	void SetAnnWndPos(float fNewOriginX, float fNewOriginY, float fDiffX, float fDiffY,
		int nWndDiffX, int nWndDiffY, boolean bFromNewAttribs, float fZoomFactor)
	{
		MSPOINT			pDocPoints = null;
		MSPOINT			pAnnWndPoints = null;

		boolean	bZoomChange = false;
		// This compares the new zoom with the zoom of the previous call, m_fPrevZoom.
		if (fZoomFactor != m_fPrevZoom)
			bZoomChange = true;
		
		m_fZoomFactor = fZoomFactor;

		m_nOriginX = (int )fNewOriginX;
		m_nOriginY = (int )fNewOriginY;
		if (bFromNewAttribs)
		{
			// Only the top-left corner is mapped here; the other corners are rebuilt below only on
			// the first call or a zoom change.
			m_fStampDocLTXPos = m_nDocStartXPos;
			m_fStampDocLTYPos = m_nDocStartYPos;

			m_nStampAnnWndLTXPos = (int )((m_fStampDocLTXPos - fNewOriginX)*m_fZoomFactor + 0.5);
			m_nStampAnnWndLTYPos = (int )((m_fStampDocLTYPos - fNewOriginY)*m_fZoomFactor + 0.5);

			// Display text is the first m_nTotChars characters plus a space; an out-of-range count
			// is not caught here, so String.valueOf throws IndexOutOfBoundsException.
			m_pchDisplayText = String.valueOf(m_pchText, 0, m_nTotChars).toCharArray();
			m_pchDisplayText = String.valueOf(m_pchDisplayText).concat(" ").toCharArray();
		}
		else
		{
			m_nAnnWndStartXPos = (int )((m_nDocStartXPos - fNewOriginX)*m_fZoomFactor + 0.5);
			m_nAnnWndStartYPos = (int )((m_nDocStartYPos - fNewOriginY)*m_fZoomFactor + 0.5);
			m_nAnnWndEndXPos = (int )((m_nDocEndXPos - fNewOriginX)*m_fZoomFactor + 0.5);
			m_nAnnWndEndYPos = (int )((m_nDocEndYPos - fNewOriginY)*m_fZoomFactor + 0.5);
			
			// Shifts under 0.00001 in both axes count as no move.
			if (Math.abs(fDiffX) > 0.00001 || Math.abs(fDiffY) > 0.00001)
			{
				m_fStampDocLTXPos += fDiffX;
				m_fStampDocLTYPos += fDiffY;
				m_fStampDocRTXPos += fDiffX;
				m_fStampDocRTYPos += fDiffY;
				m_fStampDocLBXPos += fDiffX;
				m_fStampDocLBYPos += fDiffY;
				m_fStampDocRBXPos += fDiffX;
				m_fStampDocRBYPos += fDiffY;
			}

			// Each corner is mapped on its own, so the stored rotation is kept rather than rebuilt
			// from the text size.
			m_nStampAnnWndLTXPos = (int )((m_fStampDocLTXPos - fNewOriginX)*m_fZoomFactor + 0.5);
			m_nStampAnnWndLTYPos = (int )((m_fStampDocLTYPos - fNewOriginY)*m_fZoomFactor + 0.5);
			m_nStampAnnWndRTXPos = (int )((m_fStampDocRTXPos - fNewOriginX)*m_fZoomFactor + 0.5);
			m_nStampAnnWndRTYPos = (int )((m_fStampDocRTYPos - fNewOriginY)*m_fZoomFactor + 0.5);
			m_nStampAnnWndLBXPos = (int )((m_fStampDocLBXPos - fNewOriginX)*m_fZoomFactor + 0.5);
			m_nStampAnnWndLBYPos = (int )((m_fStampDocLBYPos - fNewOriginY)*m_fZoomFactor + 0.5);
			m_nStampAnnWndRBXPos = (int )((m_fStampDocRBXPos - fNewOriginX)*m_fZoomFactor + 0.5);
			m_nStampAnnWndRBYPos = (int )((m_fStampDocRBYPos - fNewOriginY)*m_fZoomFactor + 0.5);
		}

		if ((bZoomChange || m_bFirstTime))
		{
			if (m_bIsImage)
			{
                    long dwReturn = 0;
				if (dwReturn != 0)
				{
					FindAllCoords();
					m_bFontChange = false;
					m_bAngleChange = false;
					m_bTextChange = false;
					m_nPrevAngle = m_nAngle;
					m_nPrevImgHeight = m_n100PImgHeight;
					m_nPrevImgWidth = m_n100PImgWidth;
					m_nPrevTextColor = m_nTextColor;
					m_nPrevFillColor = m_nFillColor;
					m_bPropertiesChanged = false;
					m_pchPrevText = m_pchText;
					m_bPrevIsImage = true;
				}
				else
				{
					m_bIsImage = false;
				}
			}
			if (!m_bIsImage)
			{
				UpdateFontChange();
				if (m_bFirstTime)
				{
					// cy is the length LT to LB and cx the length LT to RT, rounded; corners (0,0)
					// and (30,40) give 50.
					int nXLength, nYLength;
					nXLength = (m_nStampAnnWndLBXPos - m_nStampAnnWndLTXPos);
					nYLength = (m_nStampAnnWndLBYPos - m_nStampAnnWndLTYPos);
					m_stTextSize.cy = (long )(Math.sqrt(nXLength*nXLength + nYLength*nYLength) + 0.5);
					nXLength = (m_nStampAnnWndRTXPos - m_nStampAnnWndLTXPos);
					nYLength = (m_nStampAnnWndRTYPos - m_nStampAnnWndLTYPos);
					m_stTextSize.cx = (long )(Math.sqrt(nXLength*nXLength + nYLength*nYLength) + 0.5);
				}
				// After the first call, a zoom change or new attributes rebuild the box in order:
				// text size, then window corners from it, then document corners from those.
				if ((bFromNewAttribs || (bZoomChange && !m_bFirstTime)))
				{
					FindTextRect();

					FindAnnWndCoords();
					FindDocCoords();
				}

				m_bPrevIsImage = false;
			}
		}

		// Normalizes the box so LT is never right of or below RB whichever way start and end were
		// given, then pads it as FindAnnWndCoords does, since the else branch above does not call
		// that method.
		m_nLTXPos = m_nAnnWndStartXPos;
		if (m_nLTXPos > m_nAnnWndEndXPos)
			m_nLTXPos = m_nAnnWndEndXPos;
		m_nRBXPos   = m_nAnnWndEndXPos;
		if (m_nRBXPos < m_nAnnWndStartXPos)
			m_nRBXPos= m_nAnnWndStartXPos;
		m_nLTYPos = m_nAnnWndStartYPos;
		if (m_nLTYPos > m_nAnnWndEndYPos)
			m_nLTYPos = m_nAnnWndEndYPos;
		m_nRBYPos   = m_nAnnWndEndYPos;
		if (m_nRBYPos < m_nAnnWndStartYPos)
			m_nRBYPos= m_nAnnWndStartYPos;

		m_nLTXPos = (int )(m_nLTXPos - m_fZoomFactor * m_nWidth/2. + 0.5);
		m_nLTYPos = (int )(m_nLTYPos - m_fZoomFactor * m_nWidth/2. + 0.5);
		m_nRBXPos = (int )(m_nRBXPos + m_fZoomFactor * m_nWidth/2. + 0.5);
		m_nRBYPos = (int )(m_nRBYPos + m_fZoomFactor * m_nWidth/2. + 0.5);

		// These values feed the next call's comparison; clearing m_bFirstTime last stops the
		// first-call steps from running again.
		m_fPrevZoom = m_fZoomFactor;
		m_nPrevWidth = m_nWidth;

		m_bFirstTime = false;
	}
	/**
	 * Always returns 0. g must be a Graphics2D or the cast throws ClassCastException. The border
	 * uses the text colour and a stroke of m_nWidth, not scaled by zoom.
	 */
	public	long Draw(Graphics g)
	{
            boolean bBelongsToWindow =true;
		Graphics2D g2d1 = (Graphics2D) g;

		String szTempString;
		
		// Font takes name, style and size; here the style comes from lfWeight and the size from
		// lfHeight of the stamp's own font.
		g2d1.setFont(new Font(m_lfFont.lfFaceName, m_lfFont.lfWeight >= 700 ? Font.BOLD : Font.PLAIN, (int )m_lfFont.lfHeight));
		// szTempString only finds the first '\0': for "APPROVED " followed by '\0' padding, 9
		// characters are drawn.
		szTempString  = String.copyValueOf(m_pchDisplayText);
		g2d1.getFontMetrics();
		g2d1.setColor(new Color(m_nTextColor));
		g2d1.setStroke(new BasicStroke(m_nWidth));
		
		g2d1.drawRect(m_nAnnWndStartXPos, m_nAnnWndStartYPos, -m_nAnnWndStartXPos + m_nAnnWndEndXPos, -m_nAnnWndStartYPos + m_nAnnWndEndYPos);
		g2d1.setColor(new Color(m_nTextColor));
		// The text up to its terminator is drawn on the bottom edge of the box.
		g2d1.drawChars(m_pchDisplayText, 0, szTempString.indexOf('\0') < 0 ? szTempString.length() : szTempString.indexOf('\0'), m_nAnnWndStartXPos, m_nAnnWndEndYPos);
		return 0;
	}
    
}
