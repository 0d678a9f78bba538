/*
 * Holds one stamp annotation: a text box at an angle on a document page, flagged as an image when
 * its text starts with "MSTechImg:". It converts the stamp between document coordinates and
 * annotation-window pixels, and it draws the stamp. SetAll loads stored values. SetAnnWndPos
 * projects the stamp corners into window pixels for a given origin and zoom, and on the first call
 * or a zoom change it re-measures the text box. Draw paints the border, fill and text onto a
 * Graphics, turned by the stamp angle and by a page rotation of 0 to 3 quarter turns.
 * FindAnnWndCoords and FindDocCoords convert between the two systems through shared corner fields,
 * the zoom factor and the origin. Opaque stamps are painted as one bitmap; transparent ones are
 * merged into the target image and the text is drawn on top.
 */
package com.ibm.mm.viewer.mstech;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.font.TextAttribute;
import java.awt.image.BufferedImage;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Each corner is kept twice: as float document coordinates (m_fStampDoc*) and as int
 * annotation-window pixels (m_nStampAnnWnd*). LT, RT, LB and RB name the corners of the unrotated
 * text box. The inherited start and end fields hold the axis-aligned box around the four corners,
 * and m_nLTXPos through m_nRBYPos hold that box widened by half the scaled pen width.
 */
public class MSStamp extends MSAnnotation {
	int g_nFunCallCount;
	char[] m_pchDefaultText = new char[260];
	int m_nDefaultWidth = 5;
	int m_nDefaultAngle;
	int m_nDefaultImgWidth = 1, m_nDefaultImgHeight = 1;
	boolean m_bDefaultIsImage;	
	boolean m_bDefaultMaintainAspect;
	boolean m_bDefaultApplyNow;
	boolean m_bDefaultTextTransparent;
	boolean bDefaultFillTransparent;
	int	m_nDefaultTextColor = 0xFF0000;
	int	m_nDefaultFillColor = 0xFFFFFF;
	boolean m_bDefaultDWM;//disp with mark stamp
	int	m_nTotalSavedStamps;
	STAMPDETAILS m_pStampDetails;
	/**
	 * Static, so one value is shared by every stamp; CreateNewStampDefaults writes this field, not
	 * the instance field bDefaultFillTransparent.
	 */
	public static boolean m_bDefaultFillTransparent;
	/**
	 * Static and shared by every stamp; each CreateNewStampDefaults call replaces it with a newly
	 * built LOGFONT, so all instances see the last one built.
	 */
	public static LOGFONT m_lfDefaultFont;
	
	public boolean m_bFillTransparent;
	public boolean	m_bTextTransparent;
	public int	m_nPrevTextColor;
	public int	m_nPrevFillColor;
	public int  m_nFileType;
	public boolean m_bPropertiesChanged;
	public boolean m_bFontChange;   
	public boolean m_bAngleChange;
	public boolean m_bTextChange; 
	public boolean m_bImageChange;  
	public boolean m_bFirstTime;	//If the First time, then do initialize to DocCoords
	public Object 	m_pvBits;      // Pointer to bitmap bits 
	public Object 	m_pvAnnBits;   // Pointer to Ann bitmap bits 
	public Object 	m_pvMaskBits;  // Pointer to Mask  bitmap bits 
	public int  	m_nBitsPerPixel; // Bits per pixel     
	/**
	 * Starts as a 260-char buffer, but SetAll replaces the reference with the caller's array, so
	 * after that its length is whatever the caller supplied.
	 */
	public char m_pchText[] = new char[260];
	public char m_pchPrevText[] = new char[260];
	/**
	 * SetAnnWndPos fills this with every char of m_pchText followed by one space when it moves the
	 * document coordinates.
	 */
	public char m_pchDisplayText[] = new char[260]; //Keep Stamp display text.
	/**
	 * Starts at 0, so the first SetAnnWndPos call with any nonzero zoom counts as a zoom change.
	 */
	public float m_fPrevZoom;//Stamp Previous Zoom factor
	public int m_nPrevWidth;
	public boolean m_bIsImage;
	public boolean m_bMaintainAspect;

	public int m_nAnnImgWidth;	//AnnImg Width
	public int m_nAnnImgHeight;	//AnnImg Height
	public int m_nImgWidth;
	public int m_nImgHeight;
	public int	m_nOriginalWidth;
	public int	m_nOriginalHeight;
	public int	m_n100PImgWidth;	//For Imageann Scaling
	public int	m_n100PImgHeight;

	public float fYXResRatio; //ratio of (vertical resolution) /(horizontal resolution)

	public float YXResRatio; //ratio of (vertical resolution) /(horizontal resolution)
	int m_nPrevImgWidth, m_nPrevImgHeight;//Prev Image bit map

	int m_nTotChars; //text length
	boolean	m_bPrevIsImage;

	int	m_nLeftEdge;
	int	m_nRightEdge;
	int	m_nTopEdge;
	int m_nBottomEdge;

	float m_fStampDocLTXPos;  //Document Start/End Coords of StampRect
	float m_fStampDocLTYPos;  
	float m_fStampDocRTXPos;  
	float m_fStampDocRTYPos;  
	float m_fStampDocLBXPos;  
	float m_fStampDocLBYPos;  
	float m_fStampDocRBXPos;  
	float m_fStampDocRBYPos;  

	int m_nStampAnnWndLTXPos;	//StampStart Coord in m_hAnnWnd Coord System
	int m_nStampAnnWndLTYPos;   
	int m_nStampAnnWndRTXPos;    
	int m_nStampAnnWndRTYPos;       
	int m_nStampAnnWndLBXPos;        
	int m_nStampAnnWndLBYPos;         
	int m_nStampAnnWndRBXPos;      
	int m_nStampAnnWndRBYPos;      

	float m_fXShift, m_fYShift;
	/**
	 * The constructor assigns these same values again.
	 */
	float m_fXGapFactor = 0.125f, m_fYGapFactor = 0.125f;          //Gap Factor

	float m_fActualAngleDegrees;
	float m_fActualAngleRad;
	int m_nActualAngle;  //Angle in Degrees
	int m_nPrevActualAngle;  //Previous angle in Degrees
	
	float m_fAngleDegrees;
	float m_fAngleRad;
	/**
	 * m_nAngle is the angle that FindAnnWndCoords and Draw read; m_nActualAngle is the one
	 * UpdateFontChange uses for the font escapement.
	 */
	int m_nAngle;
	int m_nPrevAngle;
	
	/**
	 * Width (cx) and height (cy) of the text box in window pixels. The first SetAnnWndPos for a
	 * text stamp sets them from the corner distances, and FindAnnWndCoords builds the RT, LB and
	 * RB corners from them.
	 */
	MSSIZE m_stTextSize = new MSSIZE();
	/**
	 * Points at the caller's LOGFONT after SetAll, so changes made through it are visible to the
	 * caller; m_lfActualFont is the private unzoomed copy.
	 */
	LOGFONT m_lfFont;
	LOGFONT m_lfActualFont;
	LOGFONT m_lfChangedFont;

	/**
	 * m_bFirstTime set to true makes the first SetAnnWndPos call measure the text box from the
	 * stored corners.
	 */
	public MSStamp() {
		super();
		m_nType = 7;
		m_bFirstTime = true;
		m_fYGapFactor= 0.125f;
		m_fXGapFactor= 0.125f; 
	}
	
	//-----------------------------------------------------------
	// Filename: MSStamp.java
	// Class: MSStamp
	// Method: getRectangle
	//-----------------------------------------------------------	
	public Rectangle getRectangle() {
		return rect;
	}
	
	//-----------------------------------------------------------
	// Filename: MSStamp.java
	// Class: MSStamp
	// Method: getBorderColor
	//-----------------------------------------------------------	
	public int getBorderColor() {
		return m_nColor;
	}
	
	//-----------------------------------------------------------
	// Filename: MSStamp.java
	// Class: MSStamp
	// Method: getFillColor
	//-----------------------------------------------------------	
	public int getFillColor() {
		return m_nFillColor;
	}
	
	//-----------------------------------------------------------
	// Filename: MSStamp.java
	// Class: MSStamp
	// Method: isTransparent
	//-----------------------------------------------------------	
	public boolean isTransparent() {
		return m_bTransparent;
	}
	
	//-----------------------------------------------------------
	// Filename: MSStamp.java
	// Class: MSStamp
	// Method: getFont
	//-----------------------------------------------------------	
	public Font getFont() {
		return annotationFont;
	}


	//-----------------------------------------------------------
	// Filename: MSStamp.java
	// Class: MSStamp
	// Method: getPenPoints
	//-----------------------------------------------------------	
	public Vector getPenPoints() {
		return null;
	}
	
	//-----------------------------------------------------------
	// Filename: MSStamp.java
	// Class: MSStamp
	// Method: getText
	//-----------------------------------------------------------	
	public String getText() {
		return textLine;
	}
	
	//-----------------------------------------------------------
	// Filename: MSStamp.java
	// Class: MSStamp
	// Method: getAngle
	//-----------------------------------------------------------	
	public int getAngle() {
		return 0;
	}

	
	//-----------------------------------------------------------
	// Filename: MSStamp.java
	// Class: MSStamp
	// Method: getBorderWidth
	//-----------------------------------------------------------	
	public int getBorderWidth() {
		return m_nWidth;
	}	
	
    // SetAll Method
    //Initialize the StampDetails from ANNOTATIONVALUES.
    //Initialize CreateNewStampDefaults();
    public long SetAll(ANNOTATIONVALUES pAnnotationValues) {
		int nTempTextColor, nTempColor;
		m_bTransparent = pAnnotationValues.bTransparent;

        
        CreateNewStampDefaults();
		
		m_nAngle = (int) pAnnotationValues.nAngle; 
		
		m_nDocStartXPos = pAnnotationValues.nXStartDocPos;
		m_nDocStartYPos = pAnnotationValues.nYStartDocPos;              
		m_nDocEndXPos = pAnnotationValues.nXEndDocPos; 
		m_nDocEndYPos = pAnnotationValues.nYEndDocPos;
		// The rectangle starts at the stored start point and takes absolute differences as its
		// size; start (10,20) and end (60,50) give x 10, y 20, width 50, height 30.
		rect = new Rectangle(m_nDocStartXPos, m_nDocStartYPos, Math.abs(m_nDocStartXPos - m_nDocEndXPos), Math.abs(m_nDocStartYPos - m_nDocEndYPos));
		m_fStampDocLTXPos = pAnnotationValues.nStampLTXPos;  //Document Start/End Coords of StampRect
		m_fStampDocLTYPos = pAnnotationValues.nStampLTYPos;  
		// The RT and LB corners come from the two wing end fields, and RB from the stamp's own RB
		// field.
		m_fStampDocRTXPos = pAnnotationValues.nWing1XEndPos;  
		m_fStampDocRTYPos = pAnnotationValues.nWing1YEndPos;  
		m_fStampDocLBXPos = pAnnotationValues.nWing2XEndPos;  
		m_fStampDocLBYPos = pAnnotationValues.nWing2YEndPos;  
		m_fStampDocRBXPos = pAnnotationValues.nStampRBXPos;  
		m_fStampDocRBYPos = pAnnotationValues.nStampRBYPos;  

		m_nPageNo = pAnnotationValues.nPageNo;
	  	m_pchObjectName  = pAnnotationValues.pchObjectName;
		// The fourth char of the object name must be one digit. Any other char makes parseInt
		// throw NumberFormatException, and a name shorter than four chars throws
		// ArrayIndexOutOfBoundsException.
		m_nCurAnnNum = Integer.parseInt(String.valueOf(m_pchObjectName[3]));
		
		nTempColor = (int)pAnnotationValues.nBorderColor;
		// Swaps byte 0 with byte 2 and keeps the top and middle bytes: 0x00112233 becomes
		// 0x00332211.
		nTempTextColor = (nTempColor & 0xff000000) | ((nTempColor & 0xff0000) >> 16) | (nTempColor & 0xff00) | ((nTempColor & 0xff) << 16) ; //Force Reverse Color			
		m_nPrevTextColor = nTempTextColor;
		m_nColor = nTempTextColor;
		nTempTextColor = (int)pAnnotationValues.nFillColor;
		// The same byte swap is applied to the fill color before it is stored in both the current
		// and the previous fill fields.
		nTempColor = (nTempTextColor & 0xff000000) |  ((nTempTextColor & 0xff0000) >> 16) | (nTempTextColor & 0xff00) | ((nTempTextColor & 0xff) << 16);  //Force ReverseColor
		m_nPrevFillColor = nTempColor;
		m_nFillColor = nTempColor;

		m_nTotAnnotations = pAnnotationValues.nTotAnnotations;
		// The segment count is used as the text length. The String built from it throws
		// StringIndexOutOfBoundsException if the count is negative or larger than the text array.
		m_nTotChars = pAnnotationValues.nTotSegments;
		// The float pen width is truncated, not rounded: 2.9 becomes 2.
		m_nPrevWidth = m_nWidth = (int)pAnnotationValues.fWidth;  //Width of pen
		m_pchText = pAnnotationValues.pchStampText;
        textLine = new String(m_pchText, 0, m_nTotChars); 

		// Text with this prefix marks the stamp as an image, and its unzoomed size is then taken
		// from the corner distances instead of from the font.
		if(textLine.startsWith("MSTechImg:") ) {
			m_bIsImage = true;	//Force Stamp Image.
			// calculate width and height from the stamp corners.
			float fx = (float)(m_fStampDocRTXPos-m_fStampDocLTXPos+0.5);
			float fy = (float)(m_fStampDocRTYPos-m_fStampDocLTYPos+0.5);
			// Worked example: LT (0,0) and RT (30,40) give fx 30.5 and fy 40.5, so sqrt(930.25 +
			// 1640.25) = 50.7, rounded to 51.
			m_n100PImgWidth = (int)(Math.sqrt(fx*fx+fy*fy)+0.5); //100% originalwidth
			// The height is the LT-to-LB distance, computed the same way as the width from LT to
			// RT.
			fx = (float)(m_fStampDocLBXPos-m_fStampDocLTXPos+0.5);
			fy = (float)(m_fStampDocLBYPos-m_fStampDocLTYPos+0.5);
			m_n100PImgHeight = (int)(Math.sqrt(fx*fx+fy*fy)+0.5);
		}
		// m_lfFont points at the caller's LOGFONT object and m_lfActualFont holds a copy. Writes through m_lfFont, as in
		// FindTextRect and UpdateFontChange, also change the caller's lfFont.
		m_lfFont = pAnnotationValues.lfFont;
		// Keeps an unzoomed copy. UpdateFontChange always scales from this copy into m_lfFont, so
		// repeated zoom changes do not compound the height.
		m_lfActualFont = MSText.copyFont(pAnnotationValues.lfFont);
		m_nPrevAngle = m_nAngle = (int)(m_fAngleDegrees+0.5);
		
		m_nPrevActualAngle = m_nActualAngle = m_nAngle;
		
		// These assignments decide the result and overwrite the values from m_fAngleDegrees just
		// above, so after SetAll all four angle fields equal pAnnotationValues.nAngle.
		m_nPrevAngle = m_nAngle = pAnnotationValues.nAngle;
		m_nPrevActualAngle = m_nActualAngle = pAnnotationValues.nAngle;


		return 0L;
	}

  /**
   * Resets the default fields: red text, white fill, pen width 5, angle 0, non-image and a new
   * shared default font of height 55, width 23, weight 700 in Arial.
   */
  public void CreateNewStampDefaults() {

	    m_bDefaultTextTransparent = false;      
        m_bDefaultFillTransparent = false;
        m_nDefaultTextColor = 0xFF0000;    //Red -> Default
        m_nDefaultFillColor = 0xFFFFFF;    //White -> Default
                                         
		//Set the Font Values to Default

        m_lfDefaultFont = new LOGFONT();
        m_lfDefaultFont.lfHeight = 55;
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
		m_bDefaultDWM = false; //disp with mark stamp
        m_nDefaultWidth = 5;
        m_nDefaultAngle = 0;

        m_bDefaultIsImage = false;
        m_bDefaultMaintainAspect = false;
		
        m_nDefaultImgWidth = 1;
        m_nDefaultImgHeight = 1;
  }

  
    /**
     * Sets escapement and orientation of m_lfFont to 480, writing into the caller's LOGFONT
     * through the shared reference. It then converts the text height from screen resolution to 72
     * dpi: cy 100 at 96 dpi gives 100*72/96 + 0.5 = 75.5, stored as 75. CSrcFile.m_fYScrRes must
     * be nonzero.
     */
    public void FindTextRect() {
		LOGFONT m_lfFont = this.m_lfFont;
        m_lfFont.lfEscapement = 480;
        m_lfFont.lfOrientation = 480;
        //Convert the text height back to the 72 dpi frame of reference.
        m_stTextSize.cy = (long) (m_stTextSize.cy * 72.0 / CSrcFile.m_fYScrRes + 0.5);
    }
  
  
  /**
   * The order is required: FindDocCoords reads the window corners and outer box that
   * FindAnnWndCoords has just built.
   */
  public void FindAllCoords() {
	  FindAnnWndCoords();  //Build the m_nDocStartx/y,m_nAnnWndDocEndx,y values, including the MLine Gap & Wings.
	  FindDocCoords(); //Called From setAnnWndPos also!, Resest the DocValues to New OrgValues.
  }

  //Find Document Coordinates
  public void FindDocCoords() {
    //Find Document Coordinates
	  m_nDocStartXPos = (int) ((m_nAnnWndStartXPos/m_fZoomFactor) + m_nOriginX); //Built From m_nAnnWndStartX,Y
	  m_nDocStartYPos = (int) ((m_nAnnWndStartYPos/m_fZoomFactor) + m_nOriginY);
	  m_nDocEndXPos = (int) ((m_nAnnWndEndXPos/m_fZoomFactor) + m_nOriginX);
	  m_nDocEndYPos = (int) ((m_nAnnWndEndYPos/m_fZoomFactor) + m_nOriginY);
	  m_fStampDocLTXPos = (int) ((m_nStampAnnWndLTXPos/m_fZoomFactor) + m_nOriginX);
	  m_fStampDocLTYPos = (int) ((m_nStampAnnWndLTYPos/m_fZoomFactor) + m_nOriginY);
	  m_fStampDocRTXPos = (int) ((m_nStampAnnWndRTXPos/m_fZoomFactor) + m_nOriginX);
	  m_fStampDocRTYPos = (int) ((m_nStampAnnWndRTYPos/m_fZoomFactor) + m_nOriginY);
	  m_fStampDocLBXPos = (int) ((m_nStampAnnWndLBXPos/m_fZoomFactor) + m_nOriginX);
	  m_fStampDocLBYPos = (int) ((m_nStampAnnWndLBYPos/m_fZoomFactor) + m_nOriginY);
	  m_fStampDocRBXPos = (int) ((m_nStampAnnWndRBXPos/m_fZoomFactor) + m_nOriginX);
	  m_fStampDocRBYPos = (int) ((m_nStampAnnWndRBYPos/m_fZoomFactor) + m_nOriginY);
  }

  //Entry-Condition: m_nAngle, m_fAngleRad
  //Finds AnnWnd Coords from the Stamp Coords. For Erasing/Drawing Dashed Rect.
  //Finds the Recangle inside
  public void FindAnnWndCoords() {//*Entry-Condition: All Points Should be already setup*/
    m_fAngleRad = (float) (m_nAngle * Math.PI / 180);

    //Finds Rect Coords, Finds Inner Rect Coords*/
    m_nStampAnnWndRTXPos = (int) (m_nStampAnnWndLTXPos  + m_stTextSize.cx * (float) Math.cos(m_fAngleRad));
    m_nStampAnnWndRTYPos = (int) (m_nStampAnnWndLTYPos  - m_stTextSize.cx * (float) Math.sin(m_fAngleRad));
    m_nStampAnnWndLBXPos = (int) (m_nStampAnnWndLTXPos  + m_stTextSize.cy * (float) Math.sin(m_fAngleRad));
    m_nStampAnnWndLBYPos = (int) (m_nStampAnnWndLTYPos  + m_stTextSize.cy * (float) Math.cos(m_fAngleRad));
    
	// RB completes the parallelogram as RT + LB - LT; at angle 90 in the example above it is
	// (60,-190).
	m_nStampAnnWndRBXPos = (m_nStampAnnWndRTXPos + m_nStampAnnWndLBXPos - m_nStampAnnWndLTXPos);
	m_nStampAnnWndRBYPos = (m_nStampAnnWndLBYPos - (m_nStampAnnWndLTYPos - m_nStampAnnWndRTYPos));

    //Build Outer Rect
	m_nAnnWndStartXPos = m_nStampAnnWndLTXPos;
	if (m_nAnnWndStartXPos > m_nStampAnnWndRTXPos)   m_nAnnWndStartXPos = m_nStampAnnWndRTXPos;
	if (m_nAnnWndStartXPos > m_nStampAnnWndLBXPos)  m_nAnnWndStartXPos = m_nStampAnnWndLBXPos;
	if (m_nAnnWndStartXPos > m_nStampAnnWndRBXPos) m_nAnnWndStartXPos = m_nStampAnnWndRBXPos;
	m_nAnnWndEndXPos = m_nStampAnnWndRBXPos;
	if (m_nAnnWndEndXPos < m_nStampAnnWndRTXPos)   m_nAnnWndEndXPos = m_nStampAnnWndRTXPos;
	if (m_nAnnWndEndXPos < m_nStampAnnWndLBXPos) m_nAnnWndEndXPos = m_nStampAnnWndLBXPos;
	if (m_nAnnWndEndXPos < m_nStampAnnWndLTXPos) m_nAnnWndEndXPos = m_nStampAnnWndLTXPos;
	m_nAnnWndStartYPos = m_nStampAnnWndLTYPos;
	if (m_nAnnWndStartYPos > m_nStampAnnWndRTYPos)   m_nAnnWndStartYPos = m_nStampAnnWndRTYPos;
	if (m_nAnnWndStartYPos > m_nStampAnnWndLBYPos) m_nAnnWndStartYPos = m_nStampAnnWndLBYPos;
	if (m_nAnnWndStartYPos > m_nStampAnnWndRBYPos) m_nAnnWndStartYPos = m_nStampAnnWndRBYPos;
	m_nAnnWndEndYPos = m_nStampAnnWndRBYPos;
	if (m_nAnnWndEndYPos < m_nStampAnnWndRTYPos)   m_nAnnWndEndYPos = m_nStampAnnWndRTYPos;
	if (m_nAnnWndEndYPos < m_nStampAnnWndLBYPos) m_nAnnWndEndYPos = m_nStampAnnWndLBYPos;
	if (m_nAnnWndEndYPos < m_nStampAnnWndLTYPos) m_nAnnWndEndYPos = m_nStampAnnWndLTYPos;

	m_nLTXPos = m_nAnnWndStartXPos;
	m_nLTYPos = m_nAnnWndStartYPos;
	m_nRBXPos = m_nAnnWndEndXPos;
	m_nRBYPos = m_nAnnWndEndYPos;

    // Widens the box by half the zoomed pen width. Width 5 at zoom 2 pads by 5, so x 10 becomes
    // (int)5.5 = 5 and 60 becomes (int)65.5 = 65. The int cast truncates toward zero, so -190
    // becomes (int)-194.5 = -194.
    m_nLTXPos = (int)(m_nLTXPos - ((m_fZoomFactor*m_nWidth)/2.0) + 0.5);
    m_nLTYPos = (int)(m_nLTYPos - ((m_fZoomFactor*m_nWidth)/2.0) + 0.5);
    m_nRBXPos = (int)(m_nRBXPos + ((m_fZoomFactor*m_nWidth)/2.0) + 0.5);
    m_nRBYPos = (int)(m_nRBYPos + ((m_fZoomFactor*m_nWidth)/2.0) + 0.5);
    // m_nLTXPos and all value relative to AnnWndPos.*/
  }

  
  	/**
  	 * Writes into m_lfFont, which is shared with the caller. The height is the unzoomed height
  	 * times zoom (55 at zoom 1.5 gives 82), and the width is 0. Escapement and orientation are set
  	 * in tenths of a degree, so 30 degrees gives 300.
  	 */
  	public void UpdateFontChange() { 
	
		//Scale the font height by the zoom factor and set the escapement from the actual angle.
		this.m_lfFont.lfHeight = (long)(this.m_lfActualFont.lfHeight * m_fZoomFactor);
		this.m_lfFont.lfWidth = 0;  
		
		this.m_lfFont.lfWidth = 0;  
		this.m_lfFont.lfEscapement = this.m_nActualAngle * 10;
		this.m_lfFont.lfOrientation = this.m_nActualAngle * 10;
		
		// A zero angle is stored as 3600, a full turn, instead of 0.
		if( this.m_nActualAngle == 0 ) {
			this.m_lfFont.lfEscapement = 3600; //360 + 0  //Always lfEscapement full degrees/angle during the Count Rotation Degrees
			this.m_lfFont.lfOrientation = 3600;
		}
	}
	
  	//***********************************************************
	// SetAnnWndPos
	// 
	// Parameters:
	// 	  xOrigin, yOrigin:
	//    Document Origin at the time, if same as m_dwOrigin the
	//    StampDocPos remain untouched. The Wire Frame Drawing
	//    will use AnnWnd Positions.
	//    xShift:ShiftinDocPos.
	//***********************************************************
	public void SetAnnWndPos  (float xOrigin, float yOrigin, float xShift, float yShift, 
							   int nCompWidth, int nCompHeight, boolean bMoveDocCoords, float m_fZoomFactor)  {  
		boolean bZoomChanged = false; 

	  // This compares the new zoom with the one stored at the end of the previous call.
	  // m_fPrevZoom is updated only at the end of the method. The comparison is
	  // an exact float compare.
	  if(m_fZoomFactor != this.m_fPrevZoom) {
	    bZoomChanged = true;   
	  }
	  this.m_fZoomFactor = m_fZoomFactor;  //New Zoom Factor set the DocToAnnWnd
	  // The origin is truncated to int here (10.7 becomes 10), while the projections below
	  // subtract the float origin, so FindDocCoords converts back using the truncated value.
	  this.m_nOriginX = (int)xOrigin;
	  this.m_nOriginY = (int)yOrigin;

		//Compute the New Coords for AnnWnd on Create/Resize/Move/ZoomChange 

	  if (bMoveDocCoords) {
	    m_fStampDocLTXPos = m_nDocStartXPos;
	    m_fStampDocLTYPos = m_nDocStartYPos;

	    //Build m_nStampAnnwndLTXPos etc reletive to Document Origin.
	    m_nStampAnnWndLTXPos = (int) ((m_fStampDocLTXPos-xOrigin) * this.m_fZoomFactor + 0.5);//m_nDocStartXPos == m_nStampDocLTXPos
	    m_nStampAnnWndLTYPos = (int) ((m_fStampDocLTYPos-yOrigin) * this.m_fZoomFactor + 0.5);

	    // String.valueOf takes every char of the array, including any chars past the text length,
	    // and one space is then appended.
	    this.m_pchDisplayText = String.valueOf(this.m_pchText).toCharArray();
	    this.m_pchDisplayText = String.valueOf(this.m_pchDisplayText).concat(" ").toCharArray();
	  }  //bMoveDocCoords
	  else {  // if !bMoveDocCoords //if Resize/ZoomChange .. , use DocCoordinates  
	    //Build m_nStampAnnwndLTXPos etc reletive to Document Origin.
	    m_nAnnWndStartXPos = (int) ((m_nDocStartXPos-xOrigin) * this.m_fZoomFactor + 0.5);
	    m_nAnnWndStartYPos = (int) ((m_nDocStartYPos-yOrigin) * this.m_fZoomFactor + 0.5);
	    m_nAnnWndEndXPos = (int) ((m_nDocEndXPos-xOrigin) * this.m_fZoomFactor + 0.5);
	    m_nAnnWndEndYPos = (int) ((m_nDocEndYPos-yOrigin) * this.m_fZoomFactor + 0.5);

	    // The shift is applied only when at least one component differs from zero by more than 0.00001. Both components
	    // are then added, including a negative or zero other one.
	    if ((Math.abs(xShift) > 0.00001) || (Math.abs(yShift) > 0.00001)) {  //Document Scrolling: shift the stamp document coordinates.
	      m_fStampDocLTXPos = m_fStampDocLTXPos + xShift;
	      m_fStampDocLTYPos = m_fStampDocLTYPos + yShift;
	      m_fStampDocRTXPos = m_fStampDocRTXPos + xShift;
	      m_fStampDocRTYPos = m_fStampDocRTYPos + yShift;
	      m_fStampDocLBXPos = m_fStampDocLBXPos + xShift;
	      m_fStampDocLBYPos = m_fStampDocLBYPos + yShift;
	      m_fStampDocRBXPos = m_fStampDocRBXPos + xShift;
	      m_fStampDocRBYPos = m_fStampDocRBYPos + yShift;
	    }

	    // The same rounding projection is applied to each corner after any shift, so a shift of 10
	    // at zoom 2 moves each window corner by 20 pixels.
	    m_nStampAnnWndLTXPos = (int) ((m_fStampDocLTXPos-xOrigin) * this.m_fZoomFactor + 0.5);
	    m_nStampAnnWndLTYPos = (int) ((m_fStampDocLTYPos-yOrigin) * this.m_fZoomFactor + 0.5);
	    m_nStampAnnWndRTXPos = (int) ((m_fStampDocRTXPos-xOrigin) * this.m_fZoomFactor + 0.5);
	    m_nStampAnnWndRTYPos = (int) ((m_fStampDocRTYPos-yOrigin) * this.m_fZoomFactor + 0.5);
	    m_nStampAnnWndLBXPos = (int) ((m_fStampDocLBXPos-xOrigin) * this.m_fZoomFactor + 0.5);
	    m_nStampAnnWndLBYPos = (int) ((m_fStampDocLBYPos-yOrigin) * this.m_fZoomFactor + 0.5);
	    m_nStampAnnWndRBXPos = (int) ((m_fStampDocRBXPos-xOrigin) * this.m_fZoomFactor + 0.5);
	    m_nStampAnnWndRBYPos = (int) ((m_fStampDocRBYPos-yOrigin) * this.m_fZoomFactor + 0.5);
	  }

	  // Runs on the first call and on a zoom change only; plain scrolls at the same zoom keep the
	  // previous text size and corners.
	  if ((bZoomChanged == true) || (m_bFirstTime))  {  //If Resize, ZoomChange, Draw, MBmpImage
		  
	    if ((m_bIsImage == true) && (0l != 0l)) {//build the Anndata for the StampImage.
		
	      FindAllCoords();  //BuiltFrom DocCoos(m_fStampRT and LB..)

	      m_bFontChange = m_bAngleChange = m_bTextChange = false;  //Reset only after Building Bitmap...
	      m_nPrevAngle = m_nAngle;
	      m_nPrevImgHeight = m_n100PImgHeight;
	      m_nPrevImgWidth = m_n100PImgWidth;
	      m_nPrevTextColor = m_nTextColor;
	      m_nPrevFillColor = m_nFillColor;
	      m_bPropertiesChanged = false;
	      m_pchPrevText = m_pchText;
	      m_bPrevIsImage = true;
	    }  //AnnWnd Recompute Mono

	    // For text stamps the zoomed font is refreshed first, so the escapement and height match
	    // the current angle and zoom.
	    if (!m_bIsImage) {
	      UpdateFontChange();

	      //Measure the text size from the stamp corners.
	      if (m_bFirstTime){
	        m_stTextSize.cy = (long) (Math.sqrt((m_nStampAnnWndLBXPos - m_nStampAnnWndLTXPos) * (m_nStampAnnWndLBXPos - m_nStampAnnWndLTXPos)
	                                                   + (m_nStampAnnWndLBYPos - m_nStampAnnWndLTYPos) * (m_nStampAnnWndLBYPos - m_nStampAnnWndLTYPos)) + 0.5);
	        m_stTextSize.cx =(long) ( Math.sqrt((m_nStampAnnWndRTXPos - m_nStampAnnWndLTXPos) * (m_nStampAnnWndRTXPos - m_nStampAnnWndLTXPos)
	                                                   + (m_nStampAnnWndRTYPos - m_nStampAnnWndLTYPos) * (m_nStampAnnWndRTYPos - m_nStampAnnWndLTYPos)) + 0.5);
	      }
	      // && binds tighter than ||, so this runs for any move, or for a zoom change after the
	      // first call.
	      if (bMoveDocCoords  || bZoomChanged && m_bFirstTime == false)  {
	        // Order matters: the text height is rescaled first, then the corners are rebuilt from
	        // the new size, then the document coordinates are rebuilt from those window corners.
	        FindTextRect();
	        FindAnnWndCoords();
	        FindDocCoords();
	      }

	      m_bPrevIsImage = false; //flag

	    }  //  !m_bIsImage

	  }  //Recompute

	  //Finds Rect Coords, Finds Inner Rect Coords
	  m_nLTXPos = m_nAnnWndStartXPos;
	  if (m_nLTXPos > m_nAnnWndEndXPos) m_nLTXPos = m_nAnnWndEndXPos;
	  m_nRBXPos = m_nAnnWndEndXPos;
	  if (m_nRBXPos < m_nAnnWndStartXPos) m_nRBXPos = m_nAnnWndStartXPos;
	  m_nLTYPos = m_nAnnWndStartYPos;
	  if (m_nLTYPos > m_nAnnWndEndYPos) m_nLTYPos = m_nAnnWndEndYPos;
	  m_nRBYPos = m_nAnnWndEndYPos;
	  if (m_nRBYPos < m_nAnnWndStartYPos) m_nRBYPos = m_nAnnWndStartYPos;

	  // Pads by half the zoomed pen width with the same truncating rounding as in
	  // FindAnnWndCoords.
	  m_nLTXPos = (int)(m_nLTXPos - ((m_fZoomFactor*m_nWidth)/2.0) + 0.5);
	  m_nLTYPos = (int)(m_nLTYPos - ((m_fZoomFactor*m_nWidth)/2.0) + 0.5);
	  m_nRBXPos = (int)(m_nRBXPos + ((m_fZoomFactor*m_nWidth)/2.0) + 0.5);
	  m_nRBYPos = (int)(m_nRBYPos + ((m_fZoomFactor*m_nWidth)/2.0) + 0.5);

	  // Saving the zoom here is what lets the next call detect a zoom change.
	  m_fPrevZoom = this.m_fZoomFactor;
	  m_nPrevWidth = m_nWidth;

	  // m_nLTXPos and all value relative to AnnWndPos.
	  this.m_bFirstTime = false;
	  return;
	}

    /**
     * Reads mZoomFactor, which Draw sets. The size is the integer point size times zoom, so 12 at
     * zoom 1.5 gives 18.0 and a 10.5 point font counts as 10. Only family, posture and weight are
     * carried over; other attributes such as underline are not.
     */
    private Font getScaledFont(Font font) {//create scaled font based on the zoom factor
    	Font newFont = null;
    	float fontScale;
    	int size = (int)font.getSize();
    	Hashtable fontAttributes = (Hashtable) font.getAttributes();
    	Hashtable scaledAttributes = new Hashtable<TextAttribute, Object>();
    	fontScale = (float) (size * mZoomFactor)  ;
    	scaledAttributes.put(TextAttribute.SIZE, new Float(fontScale));
    	scaledAttributes.put(TextAttribute.FAMILY, fontAttributes.get(TextAttribute.FAMILY));
        if(fontAttributes.get(TextAttribute.POSTURE) != null)
        	scaledAttributes.put(TextAttribute.POSTURE, fontAttributes.get(TextAttribute.POSTURE));
        if(fontAttributes.get(TextAttribute.WEIGHT) != null)
        	scaledAttributes.put(TextAttribute.WEIGHT, fontAttributes.get(TextAttribute.WEIGHT));
    	newFont = new Font(scaledAttributes);    	
    	return newFont;
    }
    
	// Draws the stamp with its border and its text, taking the page rotation into account.
	//    drawImg   : image the transparent stamp is merged into
	//    g         : graphics the stamp is drawn on
	//    nRotation : page rotation (0..3)
	// return: 0
	public long Draw(BufferedImage drawImg, Graphics g, double docViewportZoomFac, int m_nRotation, int copyWidth, int copyHeight) {
		this.mZoomFactor = docViewportZoomFac;
		this.m_nRotation = m_nRotation;		
		Graphics2D g2D = (Graphics2D)g;
		BufferedImage image = null;
		BufferedImage imagetemp = null;
		FontMetrics fontMetrics = null;
		int textOffset = 0;
		int spaceWidth = 0;
		int descent = 0;
		int imgWidth = 0;
		int imgHeight = 0;
		int rotate = 0;
		int x1 = 0;
		int y1 = 0;
		int shiftX = 0;
		int shiftY = 0;
		int angle = 0;
		Graphics2D g2d = null;
		Graphics2D gg = null;
		// The pen width in device pixels is truncated: width 5 at zoom 1.5 gives 7.
		int penWidth = (int)(m_nWidth * mZoomFactor);
		int heigth = 0;
		int width = 0;
		int xstart = 0;
		int ystart = 0;
		int xend = 0;
		int yend = 0;
		String dummy = " ";
		// Derived from the annotation font, so all its attributes are kept and only the size is
		// multiplied by the zoom.
		Font m_font = annotationFont.deriveFont((float)(annotationFont.getSize2D() * mZoomFactor));
		ImageThread imageThread = new ImageThread();
		Toolkit toolkit;
		imageThread.start();
		try{
			// Any exception here leaves fontMetrics null, so the fallback below takes the metrics
			// from g.
			toolkit = imageThread.getToolkit();
			fontMetrics = toolkit.getFontMetrics(m_font);			
		}
		catch (Exception e){
			;// Do nothing for now...
		}
		// If obtaining the metrics threw, they are taken from g instead.
		if (fontMetrics == null)
			fontMetrics = g.getFontMetrics(m_font);
		textOffset = fontMetrics.getAscent();
		// The width of one space is used as the left and right margin around the text.
		spaceWidth = fontMetrics.charsWidth(dummy.toCharArray(),0,(int)1);
		descent = fontMetrics.getDescent();
		// Text width plus two spaces plus two pen widths: text 100, space 4 and pen 7 give 122.
		imgWidth =(int) (fontMetrics.charsWidth(textLine.toCharArray(),0,(int)(textLine.length())) + 2*spaceWidth + penWidth * 2 + 0.5f);
		// Ascent plus descent plus two pen widths plus 5 zoomed pixels: ascent 30, descent 8, pen
		// 7 and zoom 1.5 give 59.
		imgHeight = (int) (fontMetrics.getAscent() + descent +  2 * penWidth + 5 * mZoomFactor + 0.5);

		if(!m_bTransparent) {			
			// TYPE_BYTE_INDEXED uses the default 256-color palette, so fill, border and text
			// colors are mapped to the nearest palette entries.
			image = new BufferedImage ((int)(imgWidth),(int)(imgHeight), BufferedImage.TYPE_BYTE_INDEXED);
			g2d = (Graphics2D)image.getGraphics();			
			g2d.setColor(new Color(m_nFillColor));
			g2d.fillRect(0,0,imgWidth,imgHeight);
			g2d.setColor(new Color(m_nColor));
			g2d.setFont(m_font);
			g2d.setStroke(new BasicStroke((float)(m_nWidth * mZoomFactor)));
			// BasicStroke draws centered on the path, so insetting by half the pen keeps the whole
			// border inside the image.
			g2d.drawRect(penWidth/2,penWidth/2, imgWidth - penWidth, imgHeight - penWidth);
			// The baseline lies at ascent + pen + (int)(2*zoom - 0.5), which at zoom 1.5 adds 2
			// pixels below the pen.
			g2d.drawString(textLine,spaceWidth + penWidth/2,textOffset + penWidth + (int)(2*mZoomFactor - 0.5));
		}
		// Page rotation 0 to 3 in quarter turns; any other value draws nothing.
		switch(this.m_nRotation)
		{
		case 0:

			// No Rotation Required
			xstart = (int)(m_nDocStartXPos  * mZoomFactor);
			ystart = (int)(m_nDocStartYPos * mZoomFactor);
			xend = (int)(m_nDocEndXPos * mZoomFactor);
			yend = (int)(m_nDocEndYPos * mZoomFactor);
			x1 = xstart;
			y1 = ystart;

			// The anchor depends on the quadrant of m_nAngle; at 30 degrees with ystart 100 and
			// yend 200, y1 = 100 + 0.5*100 = 150.
			if(m_nAngle >= 0 && m_nAngle <= 90)
			{
				x1 = xstart;
				y1 = ystart + (int) (Math.sin(m_nAngle * Math.PI/180) * (Math.abs(ystart - yend)));
			}
			else if(m_nAngle > 90 && m_nAngle <= 180)
			{
				x1 = xstart - (int) (Math.cos(m_nAngle * Math.PI/180) * (Math.abs(xstart - xend)));
				y1 = yend;
			}
			else if(m_nAngle > 180 && m_nAngle <= 270)
			{
				x1 = xend + penWidth;
				y1 = yend + (int) (Math.sin(m_nAngle * Math.PI/180) * (Math.abs(ystart - yend)));
			}
			else if(m_nAngle > 270 && m_nAngle <= 360)
			{
				x1 = xend - (int) (Math.cos(m_nAngle * Math.PI/180) * (Math.abs(xstart - xend)));
				y1 = ystart;
			}

			// Graphics2D turns positive angles clockwise on screen, so 360 - angle turns the image
			// counterclockwise by the stamp angle.
			rotate = 360 - m_nAngle;
							
			if(m_bTransparent)
			{
				//Stamp in transparent mode.
				heigth = ((Math.abs(ystart - yend)) + penWidth);
				width = ((Math.abs(xstart - xend)) + penWidth);
				if(m_nAngle == 0 || m_nAngle == 90 || m_nAngle == 180 || m_nAngle == 270) {//At right angles the area is at least the stamp image size.
					if(heigth <imgHeight) heigth = imgHeight;
					if(width < imgWidth) width = imgWidth;
				}
				//Create Heigth and Width as Mirror of the Image and Then Merge them
				//as per the Rotation Angle and Adcust the Image Placement.
				if(drawImg.getType() == BufferedImage.TYPE_BYTE_INDEXED){
					imagetemp = new BufferedImage (width,heigth,BufferedImage.TYPE_BYTE_INDEXED);
				}else{
					imagetemp = new BufferedImage (width,heigth,BufferedImage.TYPE_INT_RGB);
				}
				
				gg = (Graphics2D)imagetemp.getGraphics();
				gg.setColor(Color.white);
				gg.fillRect(0,0,width,heigth);

				// For 0..90 degrees the image is shifted down so its lower-left corner sits at the
				// bottom: heigth 80, imgHeight 40 and 60 degrees give shiftY = 80 - 20 = 60.
				if(m_nAngle >= 0 && m_nAngle <= 90)
				{
					shiftX = 0;
					shiftY = (int)(heigth - (Math.cos(m_nAngle * Math.PI/180 ) * (imgHeight) ));
					gg.translate(shiftX,shiftY);
					gg.rotate(rotate * Math.PI/180);
					gg.setColor(new Color(m_nFillColor));
					gg.fillRect(0,0,imgWidth,imgHeight);
					gg.setColor(new Color(m_nColor));
					gg.setStroke(new BasicStroke((float)(m_nWidth * mZoomFactor)));
					gg.drawRect(penWidth/2,penWidth/2, imgWidth - penWidth, imgHeight - penWidth);
					// The rotation and translation are undone in reverse order so gg is back to
					// its plain transform before the merge.
					gg.rotate(-rotate * Math.PI/180);
					gg.translate(shiftX,-shiftY);
					// Returning here skips the final rotate at the end; g2D was not rotated on
					// this path, and drawText restores its own transform.
					MERGE.MergeTransANN(drawImg,imagetemp,xstart/2 - penWidth/2, ystart + penWidth/2);
					drawText(textLine, g, rotate, spaceWidth, penWidth, descent, textOffset, m_font, xstart, ystart, shiftX, shiftY);
					return 0;
				}
				if(m_nAngle > 90 && m_nAngle <= 180)
				{
					shiftX = -(int)(Math.cos(m_nAngle * Math.PI/180) * (imgWidth));
					shiftY = heigth;
					gg.translate(shiftX,shiftY);
					gg.rotate(rotate * Math.PI/180);
					gg.setColor(new Color(m_nFillColor));
					gg.fillRect(0,0,imgWidth,imgHeight);
					gg.setColor(new Color(m_nColor));
					gg.setStroke(new BasicStroke((float)(m_nWidth * mZoomFactor)));
					gg.drawRect(penWidth/2,penWidth/2, imgWidth - penWidth, imgHeight - penWidth);
					gg.rotate(-rotate * Math.PI/180);
					gg.translate(-shiftX,-shiftY);
					MERGE.MergeTransANN(drawImg,imagetemp,(xend - width)/2 + penWidth, ystart - penWidth);
					drawText(textLine, g, rotate, spaceWidth, penWidth, descent, textOffset, m_font, xstart, ystart, shiftX, shiftY);
					return 0;
				}
				if(m_nAngle > 180 && m_nAngle <= 270)
				{
					shiftX = width;
					shiftY = (int)(-Math.cos(m_nAngle * Math.PI/180) * (imgHeight));
					gg.translate(shiftX,shiftY);
					gg.rotate(rotate * Math.PI/180);
					gg.setColor(new Color(m_nFillColor));
					gg.fillRect(0,0,imgWidth,imgHeight);
					gg.setColor(new Color(m_nColor));
					gg.setStroke(new BasicStroke((float)(m_nWidth * mZoomFactor)));
					gg.drawRect(penWidth/2,penWidth/2, imgWidth - penWidth, imgHeight - penWidth);
					gg.rotate(-rotate * Math.PI/180);
					gg.translate(-shiftX,-shiftY);
					MERGE.MergeTransANN(drawImg,imagetemp,(xend - width)/2, ystart);
					drawText(textLine, g, rotate, spaceWidth, penWidth, descent, textOffset, m_font, xstart, ystart, shiftX, shiftY);
					return 0;
				}
				if(m_nAngle > 270 && m_nAngle <= 360)
				{
					shiftX = -(int)(Math.sin(m_nAngle * Math.PI/180) * (imgHeight));
					shiftY = 0;
					gg.translate(shiftX,shiftY);
					gg.rotate(rotate * Math.PI/180);
					gg.setColor(new Color(m_nFillColor));
					gg.fillRect(0,0,imgWidth,imgHeight);
					gg.setColor(new Color(m_nColor));
					gg.setStroke(new BasicStroke((float)(m_nWidth * mZoomFactor)));
					gg.drawRect(penWidth/2,penWidth/2, imgWidth - penWidth, imgHeight - penWidth);
					gg.rotate(-rotate * Math.PI/180);
					gg.translate(-shiftX,-shiftY);
					MERGE.MergeTransANN(drawImg,imagetemp,(xend - width)/2, ystart);
					drawText(textLine, g, rotate, spaceWidth, penWidth, descent, textOffset, m_font, xstart, ystart, shiftX, shiftY);
					return 0;
				}
			}
			// Opaque stamp: the bitmap is drawn rotated about the anchor, offset by half the pen;
			// the rotation is undone after the switch.
			g2D.rotate(rotate * Math.PI/180, x1, y1);
			g2D.drawImage(image, x1 + penWidth/2, y1 + penWidth/2, null);
			break;
		case 1:

			//Stamp in Clock wise direction rotation...
			xstart = copyWidth - (int)((m_nDocStartYPos * mZoomFactor));
			ystart = (int)(m_nDocStartXPos  * mZoomFactor);
			
			xend = copyWidth - (int)((m_nDocEndYPos  * mZoomFactor));
			yend = (int)(m_nDocEndXPos * mZoomFactor);
			x1 = xend + penWidth/2;
			y1 = ystart - penWidth/2;

			// An angle of 0 matches none of these branches, so the default anchor set just above
			// stays.
			if(m_nAngle > 0 && m_nAngle <= 90)
			{
				x1 = xstart + (int) (Math.sin(m_nAngle * Math.PI/180) * (Math.abs(xstart - xend)));
			}
			else if(m_nAngle > 90 && m_nAngle <= 180)
			{
				x1 = xstart - penWidth/2;
				y1 = ystart - (int) (Math.cos(m_nAngle * Math.PI/180) * (Math.abs(ystart - yend))) + penWidth/2;
			}
			else if(m_nAngle > 180 && m_nAngle <= 270)
			{
				x1 = xstart - (int) (Math.sin(m_nAngle * Math.PI/180) * (Math.abs(xstart - xend)));
				y1 = yend + penWidth/2;
			}
			else if(m_nAngle > 270 && m_nAngle <= 360)
			{
				x1 = xend + penWidth/2;
				y1 = yend + (int) (Math.cos(m_nAngle * Math.PI/180) * (Math.abs(ystart - yend))) - penWidth;
			}

			// Adds 90 degrees for the page rotation to the counterclockwise stamp angle.
			rotate = 360 - m_nAngle + 90;
	        
							
			if(m_bTransparent){
				// Normalizes into 0..360: angle 30 gives |360 - (300 % 360)| = 60, the same turn
				// as 360 - 30 + 90 = 420.
				rotate = Math.abs( 360 - (Math.abs(360 + (m_nAngle - 90)) % 360));
				if(xstart > xend){
					// XOR swap so that start is not greater than end: xstart 9 and xend 4 become 4
					// and 9.
					xstart ^= xend;
					xend ^= xstart;
					xstart ^= xend;
				}
				if(ystart > yend){
					ystart ^= yend;
					yend ^= ystart;
					ystart ^= yend;
				}
				heigth = ((Math.abs(ystart - yend)) + penWidth);
				width = ((Math.abs(xstart - xend)) + penWidth);
				if(m_nAngle == 0 || m_nAngle == 90 || m_nAngle == 180 || m_nAngle == 270) {
					if(heigth <imgHeight) heigth = imgHeight;
					if(width < imgWidth) width = imgWidth;
				}
				//Create Heigth and Width as Mirror of the Image and Then Merge them
				//as per the Rotation Angle and Adcust the Image Placement.
				if(drawImg.getType() == BufferedImage.TYPE_BYTE_INDEXED){
					imagetemp = new BufferedImage (width,heigth,BufferedImage.TYPE_BYTE_INDEXED);
				}
				else{
					imagetemp = new BufferedImage (width,heigth,BufferedImage.TYPE_INT_RGB);
				}
				gg = (Graphics2D)imagetemp.getGraphics();
				gg.setColor(Color.white);
				gg.fillRect(0,0,width,heigth);

				// The angle relative to the page rotation picks the quadrant below; stamp angle 30
				// gives 300.
				angle = Math.abs(360 + (m_nAngle - 90)) % 360;
				
				if(angle >= 0 && angle <= 90)
				{
					shiftY = (int)(heigth - (Math.cos(angle * Math.PI/180 ) * (imgHeight) ));
					gg.translate(0,shiftY);
					gg.rotate(rotate * Math.PI/180);
					gg.setColor(new Color(m_nFillColor));
					gg.fillRect(0,0,imgWidth,imgHeight);
					gg.setColor(new Color(m_nColor));
					gg.setStroke(new BasicStroke((float) (m_nWidth * mZoomFactor)));
					gg.drawRect(penWidth/2,penWidth/2, imgWidth - penWidth, imgHeight - penWidth); //boundary
					gg.rotate(-rotate * Math.PI/180);
					gg.translate(0,-shiftY);

					//Now Merge Imagetemp with original Image.
					MERGE.MergeTransANN(drawImg,imagetemp,xstart/2 - penWidth/2, ystart + penWidth/2);

					// In this quadrant the text is drawn inline, starting at space - pen/2 on the
					// ascent line, from xstart and ystart + shiftY.
					int x = xstart;
					int y = ystart + shiftY;

					Graphics2D creepText2 = (Graphics2D)g;            
					creepText2.translate(x,y);
					creepText2.rotate(rotate * Math.PI/180);
					creepText2.setFont(m_font);
					creepText2.setColor(new Color(m_nColor));
					creepText2.drawString(textLine,spaceWidth - penWidth/2,textOffset);
					creepText2.rotate(-rotate * Math.PI/180);
					creepText2.translate(-x,-y);
					return 0;
				}
				if(angle > 90 && angle <= 180)
				{
					shiftX = -(int)(Math.cos(angle * Math.PI/180) * (imgWidth));
					shiftY = heigth;
					gg.translate(shiftX,shiftY);
					gg.rotate(rotate * Math.PI/180);
					gg.setColor(new Color(m_nFillColor));
					gg.fillRect(0,0,imgWidth,imgHeight);
					gg.setColor(new Color(m_nColor));
					gg.setStroke(new BasicStroke((float) (m_nWidth * mZoomFactor)));
					gg.drawRect(penWidth/2,penWidth/2, imgWidth - penWidth, imgHeight - penWidth); //boundary
					gg.rotate(-rotate * Math.PI/180);
					gg.translate(-shiftX,-shiftY);
					MERGE.MergeTransANN(drawImg,imagetemp,xstart/2 + penWidth, ystart - penWidth);
					drawText(textLine, g, rotate, spaceWidth, penWidth, descent, textOffset, m_font, xstart, ystart, shiftX, shiftY);
					return 0;
				}
				if(angle > 180 && angle <= 270)
				{
					shiftX = width;
					shiftY = (int)(-Math.cos(angle * Math.PI/180) * (imgHeight));
					gg.translate(shiftX,shiftY);
					gg.rotate(rotate * Math.PI/180);
					gg.setColor(new Color(m_nFillColor));
					gg.fillRect(0,0,imgWidth,imgHeight);
					gg.setColor(new Color(m_nColor));
					gg.setStroke(new BasicStroke((float) (m_nWidth * mZoomFactor)));
					gg.drawRect(penWidth/2,penWidth/2, imgWidth - penWidth, imgHeight - penWidth); //boundary
					gg.rotate(-rotate * Math.PI/180);
					gg.translate(-shiftX,-shiftY);
					MERGE.MergeTransANN(drawImg,imagetemp,(xend - width)/2 + penWidth/2, ystart);
					drawText(textLine, g, rotate, spaceWidth, penWidth, descent, textOffset, m_font, xstart, ystart, shiftX, shiftY);
					return 0;
				}
				if(angle > 270 && angle <= 360)
				{
					shiftX = -(int)(Math.sin(angle * Math.PI/180) * (imgHeight));
					shiftY = 0;
					gg.translate(shiftX,shiftY);
					gg.rotate(rotate * Math.PI/180);
					gg.setColor(new Color(m_nFillColor));
					gg.fillRect(0,0,imgWidth,imgHeight);
					gg.setColor(new Color(m_nColor));
					gg.setStroke(new BasicStroke((float) (m_nWidth * mZoomFactor)));
					gg.drawRect(penWidth/2,penWidth/2, imgWidth - penWidth, imgHeight - penWidth); //boundary
					gg.rotate(-rotate * Math.PI/180);
					gg.translate(-shiftX,-shiftY);
					MERGE.MergeTransANN(drawImg,imagetemp,(xend - width)/2, ystart);
					drawText(textLine, g, rotate, spaceWidth, penWidth, descent, textOffset, m_font, xstart, ystart, shiftX, shiftY);
					return 0;
				}
			}
			g2D.rotate(rotate * Math.PI/180, x1, y1);
			g2D.drawImage(image, (int)(x1), (int) (y1), null);
			break;

		case 2:

			// Stamp to be drawn at 180 rotated angle
			xstart =copyWidth - (int)((m_nDocStartXPos  * mZoomFactor));
			ystart =copyHeight - (int)((m_nDocStartYPos  * mZoomFactor));
			xend = copyWidth - (int)((m_nDocEndXPos * mZoomFactor));
			yend = copyHeight - (int)((m_nDocEndYPos * mZoomFactor));
			x1 = xend + penWidth/2;
			y1 = yend + penWidth/2;

			if(m_nAngle > 0 && m_nAngle <= 90)
			{
				y1 = yend - (int) (Math.sin(m_nAngle * Math.PI/180) * (Math.abs(ystart - yend))) - penWidth/2;
			}
			else if(m_nAngle > 90 && m_nAngle <= 180)
			{
				x1 = xend + (int) (Math.cos(m_nAngle * Math.PI/180) * (Math.abs(xstart - xend)));
				y1 = ystart - penWidth/2;
			}
			else if(m_nAngle > 180 && m_nAngle <= 270)
			{
				x1 = xstart - penWidth/2;
				y1 = ystart - (int) (Math.sin(m_nAngle * Math.PI/180) * (Math.abs(ystart - yend))) - penWidth/2;
			}
			else if(m_nAngle > 270 && m_nAngle <= 360)
			{
				x1 = xstart + (int) (Math.cos(m_nAngle * Math.PI/180) * (Math.abs(xstart - xend))) + penWidth/2;
				y1 = yend + penWidth/2;
			}

			// Adds 180 degrees for the page rotation.
			rotate = 360 - m_nAngle + 180;
	        
			//Apply Transparency
			if(m_bTransparent)
			{
				// Stamp angle 30 gives |360 + (30 - 180)| % 360 = 210, so rotate = 150.
				rotate = Math.abs( 360 - (Math.abs(360 + (m_nAngle - 180)) % 360));

				heigth = ((Math.abs(ystart - yend)) + penWidth);
				width = ((Math.abs(xstart - xend)) + penWidth);
				if(m_nAngle == 0 || m_nAngle == 90 || m_nAngle == 180 || m_nAngle == 270) {
					if(heigth <imgHeight) heigth = imgHeight;
					if(width < imgWidth) width = imgWidth;
				}
				//Create Heigth and Width as Mirror of the Image and Then Merge them
				//as per the Rotation Angle and Adcust the Image Placement.
				if(drawImg.getType() == BufferedImage.TYPE_BYTE_INDEXED){
					imagetemp = new BufferedImage (width,heigth,BufferedImage.TYPE_BYTE_INDEXED);
				}
				else{
					imagetemp = new BufferedImage (width,heigth,BufferedImage.TYPE_INT_RGB);
				}
				gg = (Graphics2D)imagetemp.getGraphics();
				gg.setColor(Color.white);
				gg.fillRect(0,0,width,heigth);

				angle = Math.abs(360 + (m_nAngle - 180)) % 360;
				
				if(angle >= 0 && angle <= 90)
				{
					shiftX = 0;
					shiftY = (int)(heigth - (Math.cos(angle * Math.PI/180 ) * (imgHeight) ));
					gg.translate(0,shiftY);
					gg.rotate(rotate * Math.PI/180);
					gg.setColor(new Color(m_nFillColor));
					gg.fillRect(0,0,imgWidth,imgHeight);
					gg.setColor(new Color(m_nColor));
					gg.setStroke(new BasicStroke((float) (m_nWidth * mZoomFactor)));
					gg.drawRect(penWidth/2,penWidth/2, imgWidth - penWidth, imgHeight - penWidth); //boundary
					gg.rotate(-rotate * Math.PI/180);
					gg.translate(0,-shiftY);
					MERGE.MergeTransANN(drawImg,imagetemp,xstart/2 - penWidth/2, ystart + penWidth);
					drawText(textLine, g, rotate, spaceWidth, penWidth, descent, textOffset, m_font, xstart, ystart, shiftX, shiftY);
					return 0;
				}
				if(angle > 90 && angle <= 180)
				{
					shiftX = -(int)(Math.cos(angle * Math.PI/180) * (imgWidth));
					shiftY = heigth;
					gg.translate(shiftX,shiftY);
					gg.rotate(rotate * Math.PI/180);
					gg.setColor(new Color(m_nFillColor));
					gg.fillRect(0,0,imgWidth,imgHeight);
					gg.setColor(new Color(m_nColor));
					gg.setStroke(new BasicStroke((float) (m_nWidth * mZoomFactor)));
					gg.drawRect(penWidth/2,penWidth/2, imgWidth - penWidth, imgHeight - penWidth); //boundary
					gg.rotate(-rotate * Math.PI/180);
					gg.translate(-shiftX,-shiftY);
					MERGE.MergeTransANN(drawImg,imagetemp,(xend - width)/2 + penWidth, ystart - penWidth);
					drawText(textLine, g, rotate, spaceWidth, penWidth, descent, textOffset, m_font, xstart, ystart, shiftX, shiftY);
					return 0;
				}
				if(angle > 180 && angle <= 270)
				{
					shiftX = width;
					shiftY = (int)(-Math.cos(angle * Math.PI/180) * (imgHeight));
					gg.translate(shiftX,shiftY);
					gg.rotate(rotate * Math.PI/180);
					gg.setColor(new Color(m_nFillColor));
					gg.fillRect(0,0,imgWidth,imgHeight);
					gg.setColor(new Color(m_nColor));
					gg.setStroke(new BasicStroke((float) (m_nWidth * mZoomFactor)));
					gg.drawRect(penWidth/2,penWidth/2, imgWidth - penWidth, imgHeight - penWidth); //boundary
					gg.rotate(-rotate * Math.PI/180);
					gg.translate(-shiftX,-shiftY);
					MERGE.MergeTransANN(drawImg,imagetemp,(xend - width)/2, ystart);
					drawText(textLine, g, rotate, spaceWidth, penWidth, descent, textOffset, m_font, xstart, ystart, shiftX, shiftY);
					return 0;
				}
				if(angle > 270 && angle <= 360)
				{
					shiftX = -(int)(Math.sin(angle * Math.PI/180) * (imgHeight));
					shiftY = 0;
					gg.translate(shiftX,shiftY);
					gg.rotate(rotate * Math.PI/180);
					gg.setColor(new Color(m_nFillColor));
					gg.fillRect(0,0,imgWidth,imgHeight);
					gg.setColor(new Color(m_nColor));
					gg.setStroke(new BasicStroke((float) (m_nWidth * mZoomFactor)));
					gg.drawRect(penWidth/2,penWidth/2, imgWidth - penWidth, imgHeight - penWidth); //boundary
					gg.rotate(-rotate * Math.PI/180);
					gg.translate(-shiftX,-shiftY);
					MERGE.MergeTransANN(drawImg,imagetemp,(xend - width)/2, ystart);
					drawText(textLine, g, rotate, spaceWidth, penWidth, descent, textOffset, m_font, xstart, ystart, shiftX, shiftY);
					return 0;
				}
			}
			g2D.rotate(rotate * Math.PI/180, x1, y1);
			g2D.drawImage(image, (int)(x1 ), (int) (y1), null);
			break;

		case 3:

			// Three quarter turns: device x comes from the document y, and device y from the
			// document x mirrored across copyHeight.
			xstart = (int)((m_nDocStartYPos  * mZoomFactor));
			ystart = copyHeight - (int)((m_nDocStartXPos  * mZoomFactor));
			xend =  (int)((m_nDocEndYPos  * mZoomFactor));
			yend = copyHeight - (int)((m_nDocEndXPos * mZoomFactor));
			x1 = xend + penWidth/2;
			y1 = yend + penWidth/2 ;

			if(m_nAngle > 0 && m_nAngle <= 90)
			{
				x1 = xstart + (int) (Math.sin(m_nAngle * Math.PI/180) * (Math.abs(xstart - xend))) + penWidth/2;
			}
			else if(m_nAngle > 90 && m_nAngle <= 180)
			{
				x1 = xend + penWidth/2;
				y1 = yend + (int) (Math.cos(m_nAngle * Math.PI/180) * (Math.abs(ystart - yend))) - penWidth/2;
			}
			else if(m_nAngle > 180 && m_nAngle <= 270)
			{
				x1 = xend + (int) (Math.sin(m_nAngle * Math.PI/180) * (Math.abs(xstart - xend))) + penWidth/2;
				y1 = ystart - penWidth/2;
			}
			else if(m_nAngle > 270 && m_nAngle <= 360)
			{
				x1 = xstart - penWidth/2;
				y1 = yend - (int) (Math.cos(m_nAngle * Math.PI/180) * (Math.abs(ystart - yend))) + penWidth/2;
			}

			// Adds 270 degrees for the page rotation.
			rotate = 360 - m_nAngle + 270;
	        
	
			if(m_bTransparent)
			{
				rotate = Math.abs( 360 - (Math.abs(360 + (m_nAngle - 270)) % 360));
				heigth = ((Math.abs(ystart - yend)) + penWidth);
				width = ((Math.abs(xstart - xend)) + penWidth);
				// Unlike the other cases, the temp image is grown to at least the stamp image size
				// at every angle.
				if(heigth <imgHeight) heigth = imgHeight;
				if(width < imgWidth) width = imgWidth;

				//Create Heigth and Width as Mirror of the Image and Then Merge them
				//as per the Rotation Angle and Adcust the Image Placement.
				if(drawImg.getType() == BufferedImage.TYPE_BYTE_INDEXED){
					imagetemp = new BufferedImage (width,heigth,BufferedImage.TYPE_BYTE_INDEXED);
				}
				else{
					imagetemp = new BufferedImage (width,heigth,BufferedImage.TYPE_INT_RGB);
				}
				gg = (Graphics2D)imagetemp.getGraphics();
				gg.setColor(Color.white);
				gg.fillRect(0,0,width,heigth);

				angle = Math.abs(360 + (m_nAngle - 270)) % 360;
				
				if(angle >= 0 && angle <= 90)
				{
					shiftX = 0;
					shiftY = (int)(heigth - (Math.cos(angle * Math.PI/180 ) * (imgHeight) ));
					gg.translate(0,shiftY);
					gg.rotate(rotate * Math.PI/180);
					gg.setColor(new Color(m_nFillColor));
					gg.fillRect(0,0,imgWidth,imgHeight);
					gg.setColor(new Color(m_nColor));
					gg.setStroke(new BasicStroke((float) (m_nWidth * mZoomFactor)));
					gg.drawRect(penWidth/2,penWidth/2, imgWidth - penWidth, imgHeight - penWidth); //boundary
					gg.rotate(-rotate * Math.PI/180);
					gg.translate(0,-shiftY);
					MERGE.MergeTransANN(drawImg,imagetemp,xstart/2 - penWidth/2, ystart + penWidth);
					drawText(textLine, g, rotate, spaceWidth, penWidth, descent, textOffset, m_font, xstart, ystart, shiftX, shiftY);
					return 0;
				}
				if(angle > 90 && angle <= 180)
				{
					shiftX = -(int)(Math.cos(angle * Math.PI/180) * (imgWidth));
					shiftY = heigth;
					gg.translate(shiftX,shiftY);
					gg.rotate(rotate * Math.PI/180);
					gg.setColor(new Color(m_nFillColor));
					gg.fillRect(0,0,imgWidth,imgHeight);
					gg.setColor(new Color(m_nColor));
					gg.setStroke(new BasicStroke((float) (m_nWidth * mZoomFactor)));
					gg.drawRect(penWidth/2,penWidth/2, imgWidth - penWidth, imgHeight - penWidth); //boundary
					gg.rotate(-rotate * Math.PI/180);
					gg.translate(-shiftX,-shiftY);
					MERGE.MergeTransANN(drawImg,imagetemp,(xend - width)/2 + penWidth, ystart - penWidth);
					drawText(textLine, g, rotate, spaceWidth, penWidth, descent, textOffset, m_font, xstart, ystart, shiftX, shiftY);
					return 0;
				}
				if(angle > 180 && angle <= 270)
				{
					shiftX = width;
					shiftY = (int)(-Math.cos(angle * Math.PI/180) * (imgHeight));
					gg.translate(shiftX,shiftY);
					gg.rotate(rotate * Math.PI/180);
					gg.setColor(new Color(m_nFillColor));
					gg.fillRect(0,0,imgWidth,imgHeight);
					gg.setColor(new Color(m_nColor));
					gg.setStroke(new BasicStroke((float) (m_nWidth * mZoomFactor)));
					gg.drawRect(penWidth/2,penWidth/2, imgWidth - penWidth, imgHeight - penWidth); //boundary
					gg.rotate(-rotate * Math.PI/180);
					gg.translate(-shiftX,-shiftY);
					MERGE.MergeTransANN(drawImg,imagetemp,(xend - width)/2, ystart);
					drawText(textLine, g, rotate, spaceWidth, penWidth, descent, textOffset, m_font, xstart, ystart, shiftX, shiftY);
					return 0;
				}
				if(angle > 270 && angle <= 360)
				{
					shiftX = -(int)(Math.sin(angle * Math.PI/180) * (imgHeight));
					shiftY = 0;
					gg.translate(shiftX,shiftY);
					gg.rotate(rotate * Math.PI/180);
					gg.setColor(new Color(m_nFillColor));
					gg.fillRect(0,0,imgWidth,imgHeight);
					gg.setColor(new Color(m_nColor));
					gg.setStroke(new BasicStroke((float) (m_nWidth * mZoomFactor)));
					gg.drawRect(penWidth/2,penWidth/2, imgWidth - penWidth, imgHeight - penWidth); //boundary
					gg.rotate(-rotate * Math.PI/180);
					gg.translate(-shiftX,-shiftY);
					MERGE.MergeTransANN(drawImg,imagetemp,(xend - width)/2, ystart);
					drawText(textLine, g, rotate, spaceWidth, penWidth, descent, textOffset, m_font, xstart, ystart, shiftX, shiftY);
					return 0;
				}
			}
			g2D.rotate(rotate * Math.PI/180, x1, y1);
			g2D.drawImage(image, (int)(x1),(int) (y1), null);
			break;

		// Any other rotation leaves rotate at 0, so the rotate after the switch has no effect.
		default:
			break;
		}
		// Undoes the opaque-path rotation about the same anchor, so later drawing on g is not
		// rotated.
		g2D.rotate(-rotate * Math.PI/180, x1, y1);
		image = null;
		
		return 0;
	}





	/**
	 * Draw passes the space width as width, the pen width as m_nWidth, and shiftX and shiftY as
	 * imgWidth and imgheight, which offset the origin. The parameter m_nWidth shadows the field;
	 * the color comes from the field m_nColor.
	 */
	private void drawText(String textline,Graphics g, int rotate, int width, int m_nWidth, int descent, int textoffest,
			Font bldwFont,int xstart, int ystart, int imgWidth, int imgheight){
	
		xstart = (int)(xstart + imgWidth );
		ystart = (int)(ystart + imgheight );

		Graphics2D creepText2 = (Graphics2D)g;            
		creepText2.translate(xstart,ystart);
		creepText2.rotate(rotate * Math.PI/180);
		creepText2.setFont(bldwFont);
		creepText2.setColor(new Color(m_nColor));
		// The baseline lies below the offset origin by descent + ascent + pen, and the text starts
		// half a pen left of the space margin.
		creepText2.drawString(textline,(int)(width - m_nWidth/2),(int)(descent + textoffest + m_nWidth));
		// Undoing the rotation before the translation, in reverse order, returns g to the
		// transform it had on entry.
		creepText2.rotate(-rotate * Math.PI/180);
		creepText2.translate(-xstart,-ystart);

	}
    
	/**
	 * Paints a fill and border rectangle of dw by dh into gg, rotated about a point shifted down
	 * by sh, then merges image and destImg at xstart, ystart. The stroke width uses the field
	 * this.m_nWidth times zoom, while the border inset uses the m_nWidth parameter.
	 */
	private void MergeBackGround( Graphics2D gg, int sw, int sh, int rotate, int dw, int dh, int m_nWidth, BufferedImage image, BufferedImage destImg, int xstart, int ystart){
		
		gg.translate(0,sh);
		gg.rotate(rotate * Math.PI/180);

		gg.setColor(new Color(m_nFillColor));
		gg.fillRect(0,0,dw,dh);
		gg.setColor(new Color(m_nColor));
		gg.setStroke(new BasicStroke((float) (this.m_nWidth * mZoomFactor)));
		gg.drawRect(m_nWidth/2,m_nWidth/2, dw - m_nWidth, (int)(dh - m_nWidth)); //boundary
		gg.rotate(-rotate * Math.PI/180);
		// Reversing the rotate and translate leaves gg with its original transform before the
		// merge.
		gg.translate(0,-sh);

		MERGE.MergeTransANN(image,destImg,(int)(xstart), (int) (ystart));
	}
}
