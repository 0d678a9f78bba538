package com.ibm.mm.viewer.inso;

import com.ibm.mm.viewer.msannotation.LOGFONT;
import com.ibm.mm.viewer.CMBDocumentEngineException;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.font.FontRenderContext;
import java.awt.font.TextAttribute;
import java.awt.font.TextLayout;
import java.awt.image.BufferedImage;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Each getter returns an inherited field as it stands, except getPenPoints and getAngle, which
 * return fixed values.
 */
public class MSStamp extends MSAnnotation {

    int g_nFunCallCount;
    int m_nDefaultWidth;
    int m_nDefaultAngle;
    int m_nDefaultImgWidth;
    int m_nDefaultImgHeight;
    boolean m_bDefaultIsImage;
    boolean m_bDefaultMaintainAspect;
    boolean m_bDefaultApplyNow;
    boolean m_bDefaultTextTransparent;
    boolean bDefaultFillTransparent;
    int m_nDefaultTextColor;
    int m_nDefaultFillColor;
    boolean m_bDefaultDWM;
    int m_nTotalSavedStamps;
    /**
     * SetAll replaces this array with the record's own array, and only its first m_nTotChars
     * entries become the text unless the record is an image.
     */
    public char m_pchText[] = new char[260];
    char m_pchDefaultText[] = new char[260];
    STAMPDETAILS m_pStampDetails;
    /**
     * Static, so one value is shared by every MSStamp; CreateNewStampDefaults resets it to false
     * for all of them.
     */
    public static boolean m_bDefaultFillTransparent;
    public boolean m_bFillTransparent;
    public boolean m_bTextTransparent;
    public int m_nPrevTextColor;
    public int m_nPrevFillColor;
    public int m_nFileType;
    public boolean m_bPropertiesChanged;
    public boolean m_bFontChange;
    public boolean m_bAngleChange;
    public boolean m_bTextChange;
    public boolean m_bImageChange;
    public boolean m_bFirstTime;
    public char m_pchPrevText[] = new char[260];
    /**
     * Filled by SetAnnWndPos, when new attributes are applied, with the text followed by one extra
     * space.
     */
    public char m_pchDisplayText[] = new char[260];
    /**
     * Zoom of the previous SetAnnWndPos call; it starts at 0, so a first call with a nonzero zoom
     * also counts as a zoom change.
     */
    public float m_fPrevZoom;
    public int m_nPrevWidth;
    /**
     * Set by SetAll when the text starts with the image marker; SetAnnWndPos branches on it, while
     * Draw checks isImage instead.
     */
    public boolean m_bIsImage;
    public boolean m_bMaintainAspect;
    public int m_nAnnImgWidth;
    public int m_nAnnImgHeight;
    public int m_nImgWidth;
    public int m_nImgHeight;
    public int m_nOriginalWidth;
    public int m_nOriginalHeight;
    /**
     * Image width and height at zoom 1, measured as distances between corner points in SetAll and
     * again in Draw.
     */
    public int m_n100PImgWidth;
    public int m_n100PImgHeight;
    public Object m_pvBits;
    public Object m_pvAnnBits;
    public Object m_pvMaskBits;
    public int m_nBitsPerPixel;
    public float fYXResRatio = 0.0F;
    public float YXResRatio = 0.0F;
    int m_nPrevImgWidth;
    int m_nPrevImgHeight;
    int m_nTotChars;
    boolean m_bPrevIsImage;
    int m_nLeftEdge;
    int m_nRightEdge;
    int m_nTopEdge;
    int m_nBottomEdge;
    /**
     * Corner points in document coordinates: LT and RT bound the top edge, LT and LB the left
     * edge, and RB is opposite LT. FindDocCoords stores truncated whole numbers in these float
     * fields.
     */
    float m_fStampDocLTXPos;
    float m_fStampDocLTYPos;
    float m_fStampDocRTXPos;
    float m_fStampDocRTYPos;
    float m_fStampDocLBXPos;
    float m_fStampDocLBYPos;
    float m_fStampDocRBXPos;
    float m_fStampDocRBYPos;
    /**
     * The same four corners in window pixels, relative to the origin given to SetAnnWndPos and
     * multiplied by its zoom.
     */
    int m_nStampAnnWndLTXPos;
    int m_nStampAnnWndLTYPos;
    int m_nStampAnnWndRTXPos;
    int m_nStampAnnWndRTYPos;
    int m_nStampAnnWndLBXPos;
    int m_nStampAnnWndLBYPos;
    int m_nStampAnnWndRBXPos;
    int m_nStampAnnWndRBYPos;
    float m_fXShift;
    float m_fYShift;
    float m_fXGapFactor;
    float m_fYGapFactor;
    float m_fActualAngleDegrees;
    float m_fActualAngleRad;
    int m_nActualAngle;
    int m_nPrevActualAngle;
    float m_fAngleDegrees;
    float m_fAngleRad;
    /**
     * Stamp angle in whole degrees; a positive value turns the stamp counter-clockwise on screen,
     * since FindAnnWndCoords raises the right-top corner and Draw rotates by 360 minus this value.
     */
    int m_nAngle;
    int m_nPrevAngle;
    /**
     * cx holds the left-top to right-top length and cy the left-top to left-bottom length, in
     * window pixels; FindAnnWndCoords builds the corners from them.
     */
    MSSIZE m_stTextSize;
    /**
     * Zoomed copy written in place by UpdateFontChange; m_lfActualFont holds the height it is
     * scaled from.
     */
    LOGFONT m_lfFont;
    LOGFONT m_lfActualFont;
    LOGFONT m_lfChangedFont;

	/**
	 * Image rebuilt by Draw from imageData on each call for image stamps, then scaled to the stamp
	 * size.
	 */
	Image img = null;
	/**
	 * Copy of the record's isImage flag; Draw takes its image path only when this is set.
	 */
	boolean isImage = false;
	byte[] imageData = null;

    /**
     * Sets border width 5, the default text and fill colors, a 1×1 default image size and gap
     * factors of 0.125. m_bFirstTime makes the first SetAnnWndPos call measure the text size from
     * the corners.
     */
    public MSStamp() {
        m_nDefaultWidth = 5;
        m_nDefaultImgWidth = 1;
        m_nDefaultImgHeight = 1;
        m_nDefaultTextColor = 0xff0000;
        m_nDefaultFillColor = 0xffffff;
        m_nType = 7;
        m_bFirstTime = true;
        m_fYGapFactor = 0.125F;
        m_fXGapFactor = 0.125F;
    }

    public Rectangle getRectangle() {
        return(rect);
    }
    
    public int getBorderColor() {
        return(m_nColor);
    }

    public int getFillColor() {
        return(m_nFillColor);
    }

    public boolean isTransparent() {
        return(m_bTransparent);
    }

    public Font getFont() {
        return(annotationFont);
    }

    /**
     * Returns null rather than a list, so callers must check for null.
     */
    public Vector getPenPoints() {
        return(null);
    }

    public String getText() {
        return(textLine);
    }

    /**
     * Returns 0 whatever m_nAngle holds; Draw reads m_nAngle directly.
     */
    public int getAngle() {
        return(0);
    }
 
    public int getBorderWidth() {
        return(m_nWidth);
    }
   
	/**
	 * Copies one record into this stamp and returns 0 on every path. CreateNewStampDefaults runs
	 * first and touches only the default-* settings; then positions, colors, text, image size,
	 * font and angle follow. textLine must be final before the image marker test. An object name
	 * shorter than four characters or without a digit at index 3 makes this throw, and so does a
	 * null lfFont, which is dereferenced.
	 */
	public long SetAll(ANNOTATIONVALUES stAnnValues) {
		m_bTransparent = stAnnValues.bTransparent;
		CreateNewStampDefaults();
		m_nAngle = stAnnValues.nAngle;
		m_nDocStartXPos = stAnnValues.nXStartDocPos;
		m_nDocStartYPos = stAnnValues.nYStartDocPos;
		m_nDocEndXPos = stAnnValues.nXEndDocPos;
		m_nDocEndYPos = stAnnValues.nYEndDocPos;

		// Width and height are absolute, so the size is never negative. The corner is the lesser
		// of start and end on each axis.
		rect = new Rectangle(Math.min(m_nDocStartXPos, m_nDocEndXPos), Math.min(m_nDocStartYPos, m_nDocEndYPos), Math
		    .abs(m_nDocStartXPos - m_nDocEndXPos), Math
		    .abs(m_nDocStartYPos - m_nDocEndYPos));

		// The right-top corner comes from the first wing end and the left-bottom corner from the
		// second wing end of the record.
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
		// The character at index 3 must be a single decimal digit; a '7' there gives 7, and any
		// other character makes Integer.parseInt throw NumberFormatException.
		m_nCurAnnNum = Integer.parseInt(String.valueOf(
		    m_pchObjectName[3]));

		int nXLength = (int) (m_fStampDocRTXPos - m_fStampDocLTXPos);
		int nYLength = (int) (m_fStampDocLTYPos - m_fStampDocRTYPos);

		int nBorder = stAnnValues.nBorderColor;
		// Keeps the top and middle bytes and swaps the lowest byte with the third one. Example:
		// 0x00112233 becomes 0x00332211. Draw passes the result to new Color(int), which reads it
		// as 0xRRGGBB.
		int nExactBorder = (nBorder & (~0x00ffffff)) | ((nBorder & 0x00ff0000) >> 16) | (nBorder & (0x0000ff00))
		    | ((nBorder & (0x000000ff)) << 16);
		// The border color is also saved as the previous text color; Draw uses m_nColor for both
		// the border and the text.
		m_nPrevTextColor = nExactBorder;
		m_nColor = nExactBorder;
		int nFill = stAnnValues.nFillColor;
		int nExactFill = (nFill & (~0x00ffffff)) | ((nFill & 0x00ff0000) >> 16) | (nFill & (0x0000ff00))
		    | ((nFill & (0x000000ff)) << 16);

		m_nPrevFillColor = nExactFill;
		m_nFillColor = nExactFill;

		m_nTotAnnotations = stAnnValues.nTotAnnotations;
		// The record's segment count is used as the number of text characters.
		m_nTotChars = stAnnValues.nTotSegments;
		// The float width is truncated, so 2.9 becomes 2; the same value is kept as the previous
		// width.
		m_nPrevWidth = m_nWidth = (int)stAnnValues.fWidth;
		m_pchText = stAnnValues.pchStampText;

		try {
			// Uses the first m_nTotChars characters. If that count is invalid, the exception is
			// swallowed and textLine is left empty.
			textLine = new String(m_pchText, 0, m_nTotChars);
		} catch (Exception e) {
			textLine = "";
		}

		// For image records the whole buffer is used in place of the counted slice, and trim
		// strips characters up to U+0020, including '\0' padding, from both ends.
		if (stAnnValues.isImage) {
			textLine = new String(m_pchText);
			textLine = textLine.trim();
		}
		// Only the marker test sets m_bIsImage, and it runs on the final textLine for text and
		// image records alike.
		if (textLine.startsWith("MSTechImg:")) {
			m_bIsImage = true;
			// Image width at 100 percent is the distance from the left-top to the right-top
			// corner. Example: LT (100,50) and RT (400,50) give sqrt(300.5² + 0.5²), about
			// 300.5, plus 0.5 gives 301.
			float fXDiff = (float) (m_fStampDocRTXPos - m_fStampDocLTXPos + 0.5);
			float fYDiff = (float) (m_fStampDocRTYPos - m_fStampDocLTYPos + 0.5);
			m_n100PImgWidth = (int) (Math.sqrt((double) (fXDiff * fXDiff + fYDiff * fYDiff)) + 0.5);

			// Height at 100 percent is the left-top to left-bottom distance, using the same
			// half-pixel offsets and rounding.
			fXDiff = (float) (m_fStampDocLBXPos - m_fStampDocLTXPos + 0.5);
			fYDiff = (float) (m_fStampDocLBYPos - m_fStampDocLTYPos + 0.5);
			m_n100PImgHeight = (int) (Math.sqrt((double) (fXDiff * fXDiff + fYDiff * fYDiff)) + 0.5);

		}

		// m_lfFont is the caller's LOGFONT object; m_lfActualFont keeps its unzoomed height.
		m_lfFont = stAnnValues.lfFont;
		// Only lfHeight is copied; UpdateFontChange multiplies it by the zoom when it rewrites
		// m_lfFont.
		m_lfActualFont = new LOGFONT();
		m_lfActualFont.lfHeight = m_lfFont.lfHeight;

		// These values are overwritten just below, so all four angle fields end up equal to
		// stAnnValues.nAngle.
		m_nPrevAngle = m_nAngle = (int) (m_fAngleDegrees + 0.5);

		m_nActualAngle = m_nPrevActualAngle = m_nAngle;
		int nAngle = stAnnValues.nAngle;
		m_nPrevAngle = nAngle;
		m_nAngle = nAngle;
		m_nPrevActualAngle = nAngle;
		m_nActualAngle = nAngle;

		// imageData is kept only for image records; otherwise the previous value stays.
		isImage = stAnnValues.isImage;
		if (isImage)
			imageData = stAnnValues.imageData;
		return 0;
	}


    /**
     * Resets the default-* settings only and leaves the current stamp's colors, width and angle
     * alone. The transparency flag it clears is the static field, so the reset reaches every
     * instance.
     */
    public void CreateNewStampDefaults() {
        m_bDefaultTextTransparent = false;
        m_bDefaultFillTransparent = false;
        m_nDefaultTextColor = 0xff0000;
        m_nDefaultFillColor = 0xffffff;
        m_bDefaultApplyNow = false;
        m_bDefaultDWM = false;
        m_nDefaultWidth = 5;
        m_nDefaultAngle = 0;
        m_bDefaultIsImage = false;

        m_bDefaultMaintainAspect = false;
        m_nDefaultImgWidth = 1;
        m_nDefaultImgHeight = 1;
    }

    /**
     * Empty body, so the call in SetAnnWndPos leaves m_stTextSize as it was measured or set
     * before.
     */
    public void FindTextRect() {
    }

    /**
     * Window corners come first because FindDocCoords maps those window values back to document
     * space.
     */
    public void FindAllCoords() {
        FindAnnWndCoords();
        FindDocCoords();
    }

    /**
     * Inverse of the window mapping: doc = window / zoom + origin, truncated. Example: window x
     * 50, zoom 2 and origin 100 give 125. The zoom must be nonzero, and the int origins are the
     * truncated copies made in SetAnnWndPos.
     */
    public void FindDocCoords() {
        m_nDocStartXPos = (int)(m_nAnnWndStartXPos/m_fZoomFactor + m_nOriginX);
        m_nDocStartYPos = (int)(m_nAnnWndStartYPos/m_fZoomFactor + m_nOriginY);
        m_nDocEndXPos = (int)(m_nAnnWndEndXPos/m_fZoomFactor + m_nOriginX);
        m_nDocEndYPos = (int)(m_nAnnWndEndYPos/m_fZoomFactor + m_nOriginY);

        m_fStampDocLTXPos = (int)(m_nStampAnnWndLTXPos/m_fZoomFactor + m_nOriginX);
        m_fStampDocLTYPos = (int)(m_nStampAnnWndLTYPos/m_fZoomFactor + m_nOriginY);
        m_fStampDocRTXPos = (int)(m_nStampAnnWndRTXPos/m_fZoomFactor + m_nOriginX);
        m_fStampDocRTYPos = (int)(m_nStampAnnWndRTYPos/m_fZoomFactor + m_nOriginY);
        m_fStampDocLBXPos = (int)(m_nStampAnnWndLBXPos/m_fZoomFactor + m_nOriginX);
        m_fStampDocLBYPos = (int)(m_nStampAnnWndLBYPos/m_fZoomFactor + m_nOriginY);
        m_fStampDocRBXPos = (int)(m_nStampAnnWndRBXPos/m_fZoomFactor + m_nOriginX);
        m_fStampDocRBYPos = (int)(m_nStampAnnWndRBYPos/m_fZoomFactor + m_nOriginY);
    }

    /**
     * Builds the other three window corners from the left-top corner, the angle and m_stTextSize,
     * then the bounding box and the border-padded box. The window y axis points down, so a
     * positive angle subtracts sin from the right-top y. m_stTextSize must already hold the
     * stamp's length and height.
     */
    public void FindAnnWndCoords() {
        m_fAngleRad = (float)(m_nAngle * Math.PI / 180);
        float fCosValue = (float)Math.cos(m_fAngleRad);
        float fSinValue = (float)Math.sin(m_fAngleRad);
	
        // Example at angle 0 with LT (10,10), cx 100 and cy 20: RT is (110,10) and LB is (10,30);
        // the float products are truncated toward zero.
        m_nStampAnnWndRTXPos = (int)(m_nStampAnnWndLTXPos + m_stTextSize.cx * fCosValue);
        m_nStampAnnWndRTYPos = (int)(m_nStampAnnWndLTYPos - m_stTextSize.cx * fSinValue);
        m_nStampAnnWndLBXPos = (int)(m_nStampAnnWndLTXPos + m_stTextSize.cy * fSinValue);
        m_nStampAnnWndLBYPos = (int)(m_nStampAnnWndLTYPos + m_stTextSize.cy * fCosValue);
        // RB closes the parallelogram by adding the LT-to-LB offset to RT; with the example above
        // it is (110,30).
        m_nStampAnnWndRBXPos = m_nStampAnnWndRTXPos + m_nStampAnnWndLBXPos - m_nStampAnnWndLTXPos;
        m_nStampAnnWndRBYPos = m_nStampAnnWndLBYPos - (m_nStampAnnWndLTYPos - m_nStampAnnWndRTYPos);
	
        // Bounding box of the four corners: the least and greatest x and y over all of them, so it
        // stays correct at any angle.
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

        m_nLTXPos = m_nAnnWndStartXPos;
        m_nLTYPos = m_nAnnWndStartYPos;
        m_nRBXPos = m_nAnnWndEndXPos;
        m_nRBYPos = m_nAnnWndEndYPos;
	
        // Widens the box by half the zoomed border width, rounding by adding 0.5. Example at zoom
        // 1 with width 5: left 10 gives (int)(10 - 2.5 + 0.5) = 8 and right 110 gives (int)(110 +
        // 2.5 + 0.5) = 113.
        m_nLTXPos = (int)(m_nLTXPos - m_fZoomFactor*m_nWidth/2.0 + 0.5);
        m_nLTYPos = (int)(m_nLTYPos - m_fZoomFactor*m_nWidth/2.0 + 0.5);
        m_nRBXPos = (int)(m_nRBXPos + m_fZoomFactor*m_nWidth/2.0 + 0.5);
        m_nRBYPos = (int)(m_nRBYPos + m_fZoomFactor*m_nWidth/2.0 + 0.5);
    }

    /**
     * Scales the unzoomed font height by m_fZoomFactor, truncating, and writes the angle times ten
     * into escapement and orientation, so 45 degrees gives 450. It changes m_lfFont in place,
     * which is the record's own LOGFONT object.
     */
    public void UpdateFontChange() {
        m_lfFont.lfHeight       = (long)(m_lfActualFont.lfHeight*m_fZoomFactor);
        m_lfFont.lfWidth = (long)0;
        LOGFONT lfFont = m_lfFont;
        lfFont.lfWidth = (long)0;
        lfFont.lfEscapement = (long)(m_nActualAngle*10);	
        lfFont.lfOrientation = (long)(m_nActualAngle*10);
        // An angle of 0 is written as 3600, which is 360 × 10, instead of 0.
        if( m_nActualAngle == 0 )
        {
            lfFont.lfEscapement = 3600l;	
            lfFont.lfOrientation = 3600l;
        }
    }

    /**
     * Maps the stamp to window pixels for a new origin and zoom as window = (doc - origin) × zoom
     * + 0.5, truncated. Example: doc 150, origin 100 and zoom 2 give 100. The final part sets the
     * padded box m_nLTXPos to m_nRBYPos on every path and saves zoom, width and the first-call
     * flag for the next call.
     */
    public void SetAnnWndPos(float fNewOriginX, float fNewOriginY, float fDiffX, float fDiffY, int nWndDiffX, int nWndDiffY, boolean bFromNewAttribs, float fZoomFactor) {

        MSPOINT pDocPoints = null;
        MSPOINT pAnnWndPoints = null;
        boolean bZoomChange = false;

        // Compares the new factor with the one saved at the end of the previous call.
        if( fZoomFactor != m_fPrevZoom )
            bZoomChange = true;
        m_fZoomFactor = fZoomFactor;
        // The int copies are what FindDocCoords adds back later; the mappings in this method use
        // the float arguments.
        m_nOriginX = (int)fNewOriginX;
        m_nOriginY = (int)fNewOriginY;

        // With new attributes only the left-top corner is mapped, from the document start point;
        // the other corners are rebuilt later by FindAnnWndCoords.
        if( bFromNewAttribs ) {
            m_fStampDocLTXPos = m_nDocStartXPos;
            m_fStampDocLTYPos = m_nDocStartYPos;
            m_nStampAnnWndLTXPos = (int)((m_fStampDocLTXPos - fNewOriginX) * m_fZoomFactor + 0.5);
            m_nStampAnnWndLTYPos = (int)((m_fStampDocLTYPos - fNewOriginY) * m_fZoomFactor + 0.5);
            // String.valueOf copies the whole array, trailing padding included, and one space is
            // appended to it.
            m_pchDisplayText = String.valueOf(m_pchText).toCharArray();
            m_pchDisplayText = String.valueOf(m_pchDisplayText).concat(" ").toCharArray();

        } else {
            // Without new attributes the bounding box and all four corners are mapped from their
            // stored document values.
            m_nAnnWndStartXPos = (int)((m_nDocStartXPos - fNewOriginX) * m_fZoomFactor + 0.5);
            m_nAnnWndStartYPos = (int)((m_nDocStartYPos - fNewOriginY) * m_fZoomFactor + 0.5);
            m_nAnnWndEndXPos = (int)((m_nDocEndXPos - fNewOriginX) * m_fZoomFactor + 0.5);
            m_nAnnWndEndYPos = (int)((m_nDocEndYPos - fNewOriginY) * m_fZoomFactor + 0.5);

            // A document-space move is applied to all four corners only when either offset exceeds
            // 0.00001, so tiny float noise does not shift them.
            if( Math.abs( fDiffX ) > .00001 || Math.abs( fDiffY ) > .00001 ) {
                m_fStampDocLTXPos += fDiffX;
                m_fStampDocLTYPos += fDiffY;
                m_fStampDocRTXPos += fDiffX;
                m_fStampDocRTYPos += fDiffY;
                m_fStampDocLBXPos += fDiffX;
                m_fStampDocLBYPos += fDiffY;
                m_fStampDocRBXPos += fDiffX;
                m_fStampDocRBYPos += fDiffY;
            }
            m_nStampAnnWndLTXPos = (int)((m_fStampDocLTXPos - fNewOriginX) * m_fZoomFactor + 0.5);
            m_nStampAnnWndLTYPos = (int)((m_fStampDocLTYPos - fNewOriginY) * m_fZoomFactor + 0.5);
            m_nStampAnnWndRTXPos = (int)((m_fStampDocRTXPos - fNewOriginX) * m_fZoomFactor + 0.5);
            m_nStampAnnWndRTYPos = (int)((m_fStampDocRTYPos - fNewOriginY) * m_fZoomFactor + 0.5);
            m_nStampAnnWndLBXPos = (int)((m_fStampDocLBXPos - fNewOriginX) * m_fZoomFactor + 0.5);
            m_nStampAnnWndLBYPos = (int)((m_fStampDocLBYPos - fNewOriginY) * m_fZoomFactor + 0.5);
            m_nStampAnnWndRBXPos = (int)((m_fStampDocRBXPos - fNewOriginX) * m_fZoomFactor + 0.5);
            m_nStampAnnWndRBYPos = (int)((m_fStampDocRBYPos - fNewOriginY) * m_fZoomFactor + 0.5);
        }

        // Sizes and corners are refreshed only on the first call or when the zoom differs from the
        // previous call.
        if( bZoomChange || m_bFirstTime ) {
            if( m_bIsImage ) {
                long dwReturn = 0;

                if(dwReturn != 0) {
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
            }
            // For text stamps the font is rescaled to the new zoom and angle before any corners
            // are rebuilt.
            if(!m_bIsImage) {
                UpdateFontChange();
                if( m_bFirstTime ) {
                    int nXLength, nYLength;

                    // On the first call the text size is measured from the mapped corners: cy is
                    // the LT-to-LB length and cx the LT-to-RT length, rounded. Example: LT (0,0)
                    // and RT (300,0) give cx 300. m_stTextSize must refer to an object here.
                    nXLength = m_nStampAnnWndLBXPos - m_nStampAnnWndLTXPos;
                    nYLength = m_nStampAnnWndLBYPos - m_nStampAnnWndLTYPos;
                    m_stTextSize.cy = (long)(Math.sqrt(nXLength * nXLength + nYLength * nYLength) + 0.5);
                    nXLength = m_nStampAnnWndRTXPos - m_nStampAnnWndLTXPos;
                    nYLength = m_nStampAnnWndRTYPos - m_nStampAnnWndLTYPos;
                    m_stTextSize.cx = (long)(Math.sqrt(nXLength * nXLength + nYLength * nYLength) + 0.5);
                }
                // && binds tighter than ||, so corners are rebuilt when new attributes arrive, or
                // when the zoom changed after the first call. The three calls run in this order
                // because FindDocCoords reads the window corners FindAnnWndCoords writes.
                if( bFromNewAttribs || bZoomChange && !m_bFirstTime ) {
                    FindTextRect();
                    FindAnnWndCoords();
                    FindDocCoords();
                }

                m_bPrevIsImage = false;
            }		
        }

        // Normalizes the box so the left-top values are the smaller ones on each axis, whichever
        // path set the window positions.
        m_nLTXPos = m_nAnnWndStartXPos;
        if( m_nLTXPos > m_nAnnWndEndXPos)
            m_nLTXPos = m_nAnnWndEndXPos;
        m_nRBXPos = m_nAnnWndEndXPos;
        if( m_nRBXPos < m_nAnnWndStartXPos)
            m_nRBXPos = m_nAnnWndStartXPos;

        m_nLTYPos = m_nAnnWndStartYPos;
        if( m_nLTYPos > m_nAnnWndEndYPos)
            m_nLTYPos = m_nAnnWndEndYPos;
        m_nRBYPos = m_nAnnWndEndYPos;
        if( m_nRBYPos < m_nAnnWndStartYPos)
            m_nRBYPos = m_nAnnWndStartYPos;

        // Same half-border padding and rounding as in FindAnnWndCoords, scaled by the current
        // zoom.
        m_nLTXPos = (int)(m_nLTXPos - m_fZoomFactor * m_nWidth / 2.0 + 0.5);
        m_nLTYPos = (int)(m_nLTYPos - m_fZoomFactor * m_nWidth / 2.0 + 0.5);
        m_nRBXPos = (int)(m_nRBXPos + m_fZoomFactor * m_nWidth / 2.0 + 0.5);
        m_nRBYPos = (int)(m_nRBYPos + m_fZoomFactor * m_nWidth / 2.0 + 0.5);

        // Saved for the zoom comparison at the start of the next call.
        m_fPrevZoom	= m_fZoomFactor;
        m_nPrevWidth		= m_nWidth;

        // Cleared last so that every first-call branch above has run with it still set.
        m_bFirstTime = false;
    }

    /**
     * Builds a font whose size is the integer point size times mZoomFactor. Example: size 12 at
     * zoom 1.5 gives 18.0. The family is always copied; posture and weight are copied only when
     * the source has them, and other attributes are dropped.
     */
    private Font getScaledFont( Font fSrc ) {
        Font fDest = null;

        // getSize is an int, so a 10.5 point font is scaled from 10.
        int nFontSize = fSrc.getSize();
        Hashtable ht = (Hashtable)fSrc.getAttributes();
        Hashtable newAttrs = new Hashtable();
        newAttrs.put( TextAttribute.SIZE, new Float( (float)(nFontSize * mZoomFactor) ) );
        newAttrs.put( TextAttribute.FAMILY, ht.get( TextAttribute.FAMILY ) );
        if( ht.get( TextAttribute.POSTURE ) != null )
            newAttrs.put( TextAttribute.POSTURE, ht.get( TextAttribute.POSTURE ) );
        if( ht.get( TextAttribute.WEIGHT ) != null )
            newAttrs.put( TextAttribute.WEIGHT, ht.get( TextAttribute.WEIGHT ) );
        fDest = new Font( newAttrs );
        return fDest;
	}
     
	/**
	 * Paints the stamp at the given scale for page rotation 0 to 3 and returns 0 on every path. It
	 * decodes the image when needed and measures the text box. For an opaque stamp it draws a
	 * bitmap rotated about a corner chosen by angle quadrant and restores g's rotation at the end.
	 * For a transparent stamp, and an image on an unrotated page, it merges a rotated background
	 * into bi and draws the text through drawText, returning early. Other rotation values fall out
	 * of the switch without drawing.
	 */
	public long Draw(BufferedImage bi, Graphics g, double scale, int nRotation, int nImageWidth, int nImageHeight) {
		if (isImage) {
			try{
				// Any failure while decoding is swallowed, so img keeps its previous value, which
				// is null on the first call.
				MSImageStampFunction imageStampFunction=new MSImageStampFunction();
				img=imageStampFunction.retImage(imageData,rect,false);
			}catch(Exception e){}
			// The image is sized to the area inside the border on both sides. Example: width 200
			// with border 5 gives 190. rect is restored to its size afterwards.
			rect.width=rect.width-(2*m_nWidth); //minus twice border width	
			rect.height=rect.height-(2*m_nWidth);
			// The smoothed scaling runs only when an image was decoded.
			if (img != null)
				img = img.getScaledInstance(rect.width , rect.height, Image.SCALE_SMOOTH);
			rect.width=rect.width+(2*m_nWidth);
			rect.height=rect.height+(2*m_nWidth);
			// Image stamps are forced to the opaque path; this changes the stored flag, not just
			// the value for this call.
			m_bTransparent=false;
		}
		// Stored in fields so that drawText, getScaledFont and MergeBackGround read the same scale
		// and rotation.
		mZoomFactor = scale;
		m_nRotation = nRotation;
		Graphics2D g2d = (Graphics2D) g;
		FontRenderContext frc = null;
		TextLayout layout = null;
		FontMetrics fm = null;
		int height = 0, width = 0, nDocStartXPos = 0, nDocStartYPos = 0, nDocEndXPos = 0, nDocEndYPos = 0;
		BufferedImage biStamp = null, biann = null;
		Graphics2D stGr = null;
		int nFontSize = 0;
		int fontHeight = 0;
		Hashtable ht = null;

		// The zoomed border width is truncated: width 5 at scale 1.5 gives 7.
		int nBorderWidth = (int) (m_nWidth * mZoomFactor);
		int nOriX = 0, nOriY = 0;
		String spc = " ";
		// Two equal derived fonts: fScaledFont is drawn with and tempFont is used only for the
		// metrics below.
		Font fScaledFont = annotationFont.deriveFont((float) (annotationFont
				.getSize2D() * scale));
		Font tempFont = annotationFont.deriveFont((float) (annotationFont
				.getSize2D() * scale));
		// The thread's toolkit is asked for font metrics; a CMBDocumentEngineException is wrapped
		// and thrown again, and any other failure leaves fm null.
		ImageThread imageThread = new ImageThread();
		imageThread.start();
		try {
			fm = imageThread.getToolkit().getFontMetrics(tempFont);
		}

		catch (CMBDocumentEngineException doc) {
			throw new CMBDocumentEngineException(doc.getMessage(), doc);
		} catch (Exception e) {
		}
		catch (Throwable ee) {
		}

		// Falls back to the Graphics object's metrics when the toolkit gave none.
		if (fm == null)
			fm = g.getFontMetrics(tempFont);
		fontHeight = fm.getAscent();
		int spcWidth = fm.charsWidth(spc.toCharArray(), 0, 1);
		int descent = fm.getDescent();
		// The text box is the text advance plus one space width on each side plus the border.
		// Example: advance 100, space 4 and border 5 give 113; ascent 12 and descent 3 give a
		// height of 12 + 6 + 5 = 23.
		width = fm.charsWidth(textLine.toCharArray(), 0, textLine.length())
				+ ((2 * spcWidth) + nBorderWidth);
		height = fm.getAscent() + (2 * descent) + nBorderWidth;
		width = Math.abs(width);
		height = Math.abs(height);

		// For a decoded image the box size comes from the corner distances instead of the text
		// metrics, with the same formula SetAll uses.
		if (img != null) { // Image stamp

			float fXDiff = (float) (m_fStampDocRTXPos - m_fStampDocLTXPos + 0.5);
			float fYDiff = (float) (m_fStampDocRTYPos - m_fStampDocLTYPos + 0.5);
			m_n100PImgWidth = (int) (Math.sqrt((double) (fXDiff * fXDiff
					+ fYDiff * fYDiff)) + 0.5);
			fXDiff = (float) (m_fStampDocLBXPos - m_fStampDocLTXPos + 0.5);
			fYDiff = (float) (m_fStampDocLBYPos - m_fStampDocLTYPos + 0.5);
			m_n100PImgHeight = (int) (Math.sqrt((double) (fXDiff * fXDiff
					+ fYDiff * fYDiff)) + 0.5);

			width = m_n100PImgWidth; 
			height = m_n100PImgHeight;
			// Example: a 301 by 120 image at scale 0.5 becomes 150 by 60 after truncation, and the
			// image is rescaled to that size.
			if (mZoomFactor != 1.0) {
				width = (int) (width * mZoomFactor);
				height = (int) (height * mZoomFactor);
				img = img.getScaledInstance(width, height,
								Image.SCALE_DEFAULT);
					
			}
		}
		// Opaque stamp bitmap of exactly the box size; width and height must be positive or the
		// BufferedImage constructor throws.
		if (!m_bTransparent) {
			biStamp = new BufferedImage(width, height,
					BufferedImage.TYPE_BYTE_INDEXED);
			stGr = (Graphics2D) biStamp.getGraphics();
			stGr.setColor(new Color(m_nFillColor));
			stGr.fillRect(0, 0, width, height);
			stGr.setColor(new Color(m_nColor));
			stGr.setFont(fScaledFont);
			stGr.setStroke(new BasicStroke(
					(float) (m_nWidth * mZoomFactor)));
			// The stroke is centered on the path, so insetting by half the border keeps the whole
			// border inside the bitmap.
			stGr.drawRect(nBorderWidth / 2, nBorderWidth / 2,
					(width - nBorderWidth), (height - nBorderWidth));
			// Baseline at descent + ascent + half border from the top and x at one space width
			// plus half border. Example: descent 3, ascent 12 and border 5 give y 17 and x 6.
			stGr.drawString(textLine, spcWidth + (nBorderWidth / 2), descent
					+ fontHeight + (nBorderWidth / 2));
			// The image fills the area inside the full border width on each side.
			if (img != null)
				stGr.drawImage(img, nBorderWidth, nBorderWidth, width - 2 * nBorderWidth, height - 2 * nBorderWidth, null);
		}

		int angle = 0, ntempx = 0, ntempy = 0, tempAngle = 0;

		// Each case maps the document box into the rotated page's pixels, picks the rotation
		// origin from m_nAngle's quadrant and sets the screen angle.
		switch (m_nRotation) {

		case 0:

			// Page not rotated: document coordinates are only scaled and truncated.
			nDocStartXPos = (int) (m_nDocStartXPos * mZoomFactor);
			nDocStartYPos = (int) (m_nDocStartYPos * mZoomFactor);
			nDocEndXPos = (int) (m_nDocEndXPos * mZoomFactor);
			nDocEndYPos = (int) (m_nDocEndYPos * mZoomFactor);
			nOriX = nDocStartXPos;
			nOriY = nDocStartYPos;
			// The origin is the corner the rotated stamp starts from. Example: angle 30, start y
			// 200 and end y 300 give an origin y of 200 + sin(30°) × 100 = 250. An angle outside 0
			// to 360 leaves the origin at the start point.
			if (m_nAngle >= 0 && m_nAngle <= 90) {
				nOriX = nDocStartXPos;
				nOriY = nDocStartYPos
						+ (int) (Math.sin(m_nAngle * Math.PI / 180) * Math
								.abs(nDocStartYPos - nDocEndYPos));
			} else if (m_nAngle > 90 && m_nAngle <= 180) {
				nOriX = nDocStartXPos
						- (int) (Math.cos(m_nAngle * Math.PI / 180) * Math
								.abs(nDocStartXPos - nDocEndXPos));
				nOriY = nDocEndYPos;
			} else if (m_nAngle > 180 && m_nAngle <= 270) {
				nOriX = nDocEndXPos + nBorderWidth;
				nOriY = nDocEndYPos
						+ (int) (Math.sin(m_nAngle * Math.PI / 180) * Math
								.abs(nDocStartYPos - nDocEndYPos));
			} else if (m_nAngle > 270 && m_nAngle <= 360) {
				nOriX = nDocEndXPos
						- (int) (Math.cos(m_nAngle * Math.PI / 180) * Math
								.abs(nDocStartXPos - nDocEndXPos));
				nOriY = nDocStartYPos;
			}
			// Graphics2D turns positive angles clockwise on screen, so 360 minus the stamp angle
			// turns it counter-clockwise by m_nAngle; 0 gives 360, a full turn.
			angle = 360 - m_nAngle;
			// Transparent stamps and decoded images go through an off-screen background that is
			// merged into the page instead of the opaque bitmap.
			if (m_bTransparent || img!=null) {

				// The background is the scaled box plus one border width; at right angles it is
				// grown to at least the text box so the rotated stamp fits.
				int h1 = Math.abs(nDocStartYPos - nDocEndYPos)
						+ nBorderWidth;
				int w1 = Math.abs(nDocStartXPos - nDocEndXPos)
						+ nBorderWidth;

				if (m_nAngle == 0 || m_nAngle == 90 || m_nAngle == 180
						|| m_nAngle == 270) { 
					if (h1 < height)
						h1 = height;
					if (w1 < width)
						w1 = width;
				}

				// The background uses the page image's indexed type when the page has it, and RGB
				// otherwise.
				if(bi.getType() == BufferedImage.TYPE_BYTE_INDEXED)
                {
                    biann = new BufferedImage(w1, h1,
                        BufferedImage.TYPE_BYTE_INDEXED);
                }
                else
                {
                    biann = new BufferedImage(w1, h1,
                        BufferedImage.TYPE_INT_RGB);
                }
				Graphics2D g2d1 = (Graphics2D) biann.getGraphics();
				g2d1.setColor(Color.white);
				g2d1.fillRect(0, 0, w1, h1);

				// Shifts down so the rotated box ends at the bottom edge. Example: angle 0, h1 40
				// and height 23 give a shift of 17, so the fill covers rows 17 to 40.
				if (m_nAngle >= 0 && m_nAngle <= 90) {
                	ntempx=0;
                    ntempy=(int) (h1 - Math.cos(m_nAngle * Math.PI / 180) * height);
					g2d1.translate(ntempx, ntempy);
					g2d1.rotate(angle * Math.PI / 180);
					g2d1.setColor(new Color(m_nFillColor));
					g2d1.fillRect(0, 0, width, height);
					g2d1.setColor(new Color(m_nColor));
					g2d1.setStroke(new BasicStroke((float) (m_nWidth * mZoomFactor)));
					// The image is drawn into a fresh indexed bitmap, scaled to the background
					// minus the border on each side, then drawn onto g rotated about the origin,
					// and the rotation is undone right after.
					if (img != null) { /*for image*/
						biann = new BufferedImage(w1, h1,
				                   BufferedImage.TYPE_BYTE_INDEXED);
						Graphics2D gd1 = (Graphics2D) biann
								.getGraphics();
						img = img.getScaledInstance(w1-2*nBorderWidth,h1-2*nBorderWidth , Image.SCALE_FAST);
						gd1.drawImage(img, nBorderWidth, nBorderWidth,null);

						gd1.setColor(new Color(m_nColor));
						gd1.setStroke(new BasicStroke(
								(float) (m_nWidth * mZoomFactor)));
						gd1.drawRect(nBorderWidth / 2, nBorderWidth / 2,
								width, height);

						g2d.rotate(angle * Math.PI / 180, nOriX, nOriY);
						g2d.drawImage(biann, nOriX, nOriY, null);
						g2d.rotate(-angle * Math.PI / 180, nOriX, nOriY);

					}
					else {
						
						// The border is drawn in the rotated space, then rotation and translation
						// are undone in reverse order before merging.
						g2d1.drawRect(nBorderWidth / 2, nBorderWidth / 2,
							(width - nBorderWidth),
							(height - nBorderWidth));

					g2d1.rotate(-angle * Math.PI / 180);
					g2d1.translate(ntempx, -ntempy);
					// The background goes in at the box start shifted left and down by half the
					// border; the text is then drawn over it with the same angle and offsets.
					MERGE.MergeTransANN(bi, biann, nDocStartXPos-(nBorderWidth/2), nDocStartYPos+(nBorderWidth / 2));
					drawText(textLine, g, angle, spcWidth, nBorderWidth,
							descent, fontHeight, fScaledFont, nDocStartXPos,
							nDocStartYPos, ntempx, ntempy);

					}
					// Returns before the final rotate-back, which is not needed here because g was
					// either restored in this branch or never rotated.
					biann = null;
					return 0;
				} else if (m_nAngle > 90 && m_nAngle <= 180) {
					// cos is negative in this quadrant, so the x shift is positive. Example at
					// angle 180: the shift is (width, h1), and a half turn about that point places
					// the box at the bottom-left corner.
					ntempx = -(int) (Math.cos(m_nAngle * Math.PI / 180) * width);
					ntempy = h1;
					g2d1.translate(ntempx, ntempy);
					g2d1.rotate((angle) * Math.PI / 180);
					g2d1.setColor(new Color(m_nFillColor));
					g2d1.fillRect(0, 0, width, height);
					g2d1.setColor(new Color(m_nColor));
					g2d1.setStroke(new BasicStroke(
							(float) (m_nWidth * mZoomFactor)));
					
					g2d1.drawRect(nBorderWidth / 2, nBorderWidth / 2,
							(width - nBorderWidth),
							(height - nBorderWidth));
					g2d1.rotate(-angle * Math.PI / 180);
					g2d1.translate(-ntempx, -ntempy);
					// The merge x is the scaled end x minus the background width plus one border
					// width.
					int temp = (nDocEndXPos - w1);
					MERGE.MergeTransANN(bi, biann, (temp)+nBorderWidth, nDocStartYPos-nBorderWidth);
					drawText(textLine, g, angle, spcWidth, nBorderWidth,
							descent, fontHeight, fScaledFont, nDocStartXPos,
							nDocStartYPos, ntempx, ntempy);

					biann = null;
					return 0;

				} else if (m_nAngle > 180 && m_nAngle <= 270) {
					// Example at angle 270: cos is 0, so the shift is (w1, 0) and the quarter turn
					// lays the box along the right edge from the top.
					ntempx = w1;
					ntempy = (int) (-Math.cos(m_nAngle * Math.PI / 180) * height);
					g2d1.translate(ntempx, ntempy);
					g2d1.rotate((angle) * Math.PI / 180);
					g2d1.setColor(new Color(m_nFillColor));
					g2d1.fillRect(0, 0, width, height);
					g2d1.setColor(new Color(m_nColor));
					g2d1.setStroke(new BasicStroke(
							(float) (m_nWidth * mZoomFactor)));
					g2d1.drawRect(nBorderWidth / 2, nBorderWidth / 2,
							(width - nBorderWidth),
							(height - nBorderWidth));
					g2d1.rotate(-angle * Math.PI / 180);
					g2d1.translate(-ntempx, -ntempy);
					int temp = (nDocEndXPos - w1);
					MERGE.MergeTransANN(bi, biann, temp, nDocStartYPos);
					drawText(textLine, g, angle, spcWidth, nBorderWidth,
							descent, fontHeight, fScaledFont, nDocStartXPos,
							nDocStartYPos, ntempx, ntempy);

					biann = null;
					return 0;

				} else if (m_nAngle > 270 && m_nAngle <= 360) {
					// sin is negative in this quadrant, so the shift is positive. Example at angle
					// 300: x shifts by 0.866 × height and the screen angle is 60.
					ntempx = -(int) (Math.sin(m_nAngle * Math.PI / 180) * height);
					ntempy = 0;
					g2d1.translate(ntempx, ntempy);
					g2d1.rotate((angle) * Math.PI / 180);
					g2d1.setColor(new Color(m_nFillColor));
					g2d1.fillRect(0, 0, width, height);
					g2d1.setColor(new Color(m_nColor));
					g2d1.setStroke(new BasicStroke(
							(float) (m_nWidth * mZoomFactor)));
					g2d1.drawRect(nBorderWidth / 2, nBorderWidth / 2,
							(width - nBorderWidth),
							(height - nBorderWidth));
					g2d1.rotate(-angle * Math.PI / 180);
					g2d1.translate(-ntempx, -ntempy);
					int temp = (nDocEndXPos - w1);
					MERGE.MergeTransANN(bi, biann, temp, nDocStartYPos);
					drawText(textLine, g, angle, spcWidth, nBorderWidth,
							descent, fontHeight, fScaledFont, nDocStartXPos,
							nDocStartYPos, ntempx, ntempy);
					biann = null;
					return 0;
				}
			}
			// The opaque bitmap is drawn half a border from the origin in the rotated space; a new
			// Frame serves as the image observer, and the rotation is undone after the switch.
			g2d.rotate(angle * Math.PI / 180, nOriX, nOriY);
			g2d.drawImage(biStamp, nOriX + (nBorderWidth / 2), nOriY
					+ (nBorderWidth / 2), new Frame());
			break;

		case 1:
			// Quarter-turned page: x comes from the image width minus the scaled y, and y from the
			// scaled x. Example: width 800, zoom 1 and point (100,200) give (600,100).
			nDocStartXPos = nImageWidth - (int) (m_nDocStartYPos * mZoomFactor);
			nDocStartYPos = (int) ((m_nDocStartXPos * mZoomFactor));
			nDocEndXPos = nImageWidth - (int) (m_nDocEndYPos * mZoomFactor);
			nDocEndYPos = (int) (m_nDocEndXPos * mZoomFactor);
			// Default origin, also used when m_nAngle is 0 or outside 1 to 360, since the quadrant
			// checks start above 0.
			nOriX = nDocEndXPos + (nBorderWidth / 2);
			nOriY = nDocStartYPos - (nBorderWidth / 2);
			if (m_nAngle > 0 && m_nAngle <= 90) {
				nOriX = nDocEndXPos + (nBorderWidth / 2);
				nOriY = nDocStartYPos
						+ (int) (Math.sin(m_nAngle * Math.PI / 180) * Math
								.abs(nDocStartXPos - nDocEndXPos));
			} else if (m_nAngle > 90 && m_nAngle <= 180) {
				nOriX = nDocStartXPos - (nBorderWidth / 2);
				nOriY = nDocStartYPos
						- (int) (Math.cos(m_nAngle * Math.PI / 180) * Math
								.abs(nDocStartYPos - nDocEndYPos));
				nOriY = nOriY + (nBorderWidth / 2);
			} else if (m_nAngle > 180 && m_nAngle <= 270) {

				nOriX = nDocStartXPos
						- (int) (Math.sin(m_nAngle * Math.PI / 180) * Math
								.abs(nDocStartXPos - nDocEndXPos));
				nOriY = nDocEndYPos + (nBorderWidth / 2);
			} else if (m_nAngle > 270 && m_nAngle <= 360) {
				nOriX = nDocEndXPos + (nBorderWidth / 2);
				nOriY = nDocEndYPos
						+ (int) (Math.cos(m_nAngle * Math.PI / 180) * Math
								.abs(nDocStartYPos - nDocEndYPos));
				nOriY = nOriY - nBorderWidth;
			}
			// Screen angle is the stamp angle turned by a further 90 degrees; angles above 360 act
			// as their remainder.
			angle = 360 - m_nAngle + 90;
			if (m_bTransparent) {
				// Normalizes the same angle to 0 to 360. Example: m_nAngle 30 gives tempAngle 300
				// and angle 60, the same turn as 450 - 30 = 420.
				angle = Math.abs(360 - (Math.abs(360 + (m_nAngle - 90)) % 360));

				// Swaps so start is the smaller value on each axis, because the rotated mapping
				// can reverse the order.
				if (nDocStartXPos > nDocEndXPos) {
					ntempx = nDocEndXPos;
					nDocEndXPos = nDocStartXPos;
					nDocStartXPos = ntempx;
				}
				if (nDocStartYPos > nDocEndYPos) {
					ntempy = nDocEndYPos;
					nDocEndYPos = nDocStartYPos;
					nDocStartYPos = ntempy;
				}

				int h1 = Math.abs(nDocStartYPos - nDocEndYPos)
						+ nBorderWidth;
				int w1 = Math.abs(nDocStartXPos - nDocEndXPos)
						+ nBorderWidth;

				if (m_nAngle == 0 || m_nAngle == 90 || m_nAngle == 180
						|| m_nAngle == 270) {
					if (h1 < height)
						h1 = height;
					if (w1 < width)
						w1 = width;
				}

				if(bi.getType() == BufferedImage.TYPE_BYTE_INDEXED)
                {
                    biann = new BufferedImage(w1, h1,
                        BufferedImage.TYPE_BYTE_INDEXED);
                }
                else
                {
                    biann = new BufferedImage(w1, h1,
                        BufferedImage.TYPE_INT_RGB);
                }
				Graphics2D g2d1 = (Graphics2D) biann.getGraphics();
				g2d1.setColor(Color.white);
				g2d1.fillRect(0, 0, w1, h1);
				// The quadrant is chosen from the angle relative to the rotated page, not from
				// m_nAngle itself; m_nAngle 30 gives 300 and takes the last branch.
				tempAngle = Math.abs(360 + (m_nAngle - 90)) % 360;
				if (tempAngle >= 0 && tempAngle <= 90) {
					ntempx = 0;
					ntempy = (int) (h1 - Math.cos(tempAngle * Math.PI / 180) * height);
					g2d1.translate(0, ntempy);
					g2d1.rotate((angle) * Math.PI / 180);
					g2d1.setColor(new Color(m_nFillColor));
					g2d1.fillRect(0, 0, width, height);
					g2d1.setColor(new Color(m_nColor));
					g2d1.setStroke(new BasicStroke(
							(float) (m_nWidth * mZoomFactor)));
					g2d1.drawRect(nBorderWidth / 2, nBorderWidth / 2,
							(width - nBorderWidth),
							(height - nBorderWidth));
					g2d1.rotate(-angle * Math.PI / 180);
					g2d1.translate(0, -ntempy);

					// This branch draws the text inline instead of through drawText, with its
					// baseline at the ascent alone and x at one space minus half the border.
					MERGE.MergeTransANN(bi, biann, (nDocStartXPos)-(nBorderWidth / 2),
							nDocStartYPos + (nBorderWidth / 2));
					int x = 0, y = 0;
					x = nDocStartXPos + ntempx;
					y = nDocStartYPos + ntempy;
					Graphics2D gg = (Graphics2D) g;
					gg.translate(x, y);
					gg.rotate((angle) * Math.PI / 180);
					gg.setFont(fScaledFont);
					gg.setColor(new Color(m_nColor));
					gg.drawString(textLine, spcWidth - (nBorderWidth / 2),
							fontHeight);
					gg.rotate(-angle * Math.PI / 180);
					gg.translate(-x, -y);

					biann = null;
					return 0;
				} else if (tempAngle > 90 && tempAngle <= 180) {
					// Same construction as the matching unrotated-page quadrant, applied to the
					// relative angle.
					ntempx = -(int) (Math.cos(tempAngle * Math.PI / 180) * width);
					ntempy = h1;
					g2d1.translate(ntempx, ntempy);
					g2d1.rotate((angle) * Math.PI / 180);
					g2d1.setColor(new Color(m_nFillColor));
					g2d1.fillRect(0, 0, width, height);
					g2d1.setColor(new Color(m_nColor));
					g2d1.setStroke(new BasicStroke(
							(float) (m_nWidth * mZoomFactor)));
					g2d1.drawRect(nBorderWidth / 2, nBorderWidth / 2,
							(width - nBorderWidth),
							(height - nBorderWidth));
					g2d1.rotate(-angle * Math.PI / 180);
					g2d1.translate(-ntempx, -ntempy);
					int temp = (nDocStartXPos);
					// Here the merge x starts from the box start plus one border width rather than
					// from the end minus the background width.
					MERGE.MergeTransANN(bi, biann, (temp)+nBorderWidth, nDocStartYPos - nBorderWidth);
					drawText(textLine, g, angle, spcWidth, nBorderWidth,
							descent, fontHeight, fScaledFont, nDocStartXPos,
							nDocStartYPos, ntempx, ntempy);

					biann = null;
					return 0;

				} else if (tempAngle > 180 && tempAngle <= 270) {
					ntempx = w1;
					ntempy = (int) (-Math.cos(tempAngle * Math.PI / 180) * height);
					g2d1.translate(ntempx, ntempy);
					g2d1.rotate((angle) * Math.PI / 180);
					g2d1.setColor(new Color(m_nFillColor));
					g2d1.fillRect(0, 0, width, height);
					g2d1.setColor(new Color(m_nColor));
					g2d1.setStroke(new BasicStroke(
							(float) (m_nWidth * mZoomFactor)));
					g2d1.drawRect(nBorderWidth / 2, nBorderWidth / 2,
							(width - nBorderWidth),
							(height - nBorderWidth));
					g2d1.rotate(-angle * Math.PI / 180);
					g2d1.translate(-ntempx, -ntempy);
					int temp = (nDocEndXPos - w1);
					MERGE.MergeTransANN(bi, biann, (temp)+(nBorderWidth / 2), nDocStartYPos);
					drawText(textLine, g, angle, spcWidth, nBorderWidth,
							descent, fontHeight, fScaledFont, nDocStartXPos,
							nDocStartYPos, ntempx, ntempy);

					biann = null;
					return 0;

				} else if (tempAngle > 270 && tempAngle <= 360) {
					ntempx = -(int) (Math.sin(tempAngle * Math.PI / 180) * height);
					ntempy = 0;
					g2d1.translate(ntempx, ntempy);
					g2d1.rotate((angle) * Math.PI / 180);
					g2d1.setColor(new Color(m_nFillColor));
					g2d1.fillRect(0, 0, width, height);
					g2d1.setColor(new Color(m_nColor));
					g2d1.setStroke(new BasicStroke(
							(float) (m_nWidth * mZoomFactor)));
					g2d1.drawRect(nBorderWidth / 2, nBorderWidth / 2,
							(width - nBorderWidth),
							(height - nBorderWidth));
					g2d1.rotate(-angle * Math.PI / 180);
					g2d1.translate(-ntempx, -ntempy);
					int temp = (nDocEndXPos - w1);
					MERGE.MergeTransANN(bi, biann, temp, nDocStartYPos);
					drawText(textLine, g, angle, spcWidth, nBorderWidth,
							descent, fontHeight, fScaledFont, nDocStartXPos,
							nDocStartYPos, ntempx, ntempy);

					biann = null;
					return 0;

				}
			}
			g2d.rotate(angle * Math.PI / 180, nOriX, nOriY);
			g2d.drawImage(biStamp, nOriX, nOriY, new Frame());
			break;

		case 2:
			// Half-turned page: both axes are mirrored. Example: an 800 by 600 image, zoom 1 and
			// point (100,200) give (700,400).
			nDocStartXPos = nImageWidth - (int) (m_nDocStartXPos * mZoomFactor);
			nDocStartYPos = nImageHeight - (int) (m_nDocStartYPos * mZoomFactor);
			nDocEndXPos = nImageWidth - (int) (m_nDocEndXPos * mZoomFactor);
			nDocEndYPos = nImageHeight - (int) ((m_nDocEndYPos * mZoomFactor));
			nOriX = nDocEndXPos + (nBorderWidth / 2);
			nOriY = nDocEndYPos + (nBorderWidth / 2);
			if (m_nAngle > 0 && m_nAngle <= 90) {
				nOriY = nDocEndYPos
						- (int) (Math.sin(m_nAngle * Math.PI / 180) * Math
								.abs(nDocStartYPos - nDocEndYPos));
				nOriY = nOriY - (nBorderWidth / 2);
			} else if (m_nAngle > 90 && m_nAngle <= 180) {
				nOriX = nDocEndXPos
						+ (int) (Math.cos(m_nAngle * Math.PI / 180) * Math
								.abs(nDocStartXPos - nDocEndXPos));
				nOriY = nDocStartYPos - (nBorderWidth / 2);
			} else if (m_nAngle > 180 && m_nAngle <= 270) {

				nOriX = nDocStartXPos - (nBorderWidth / 2);
				nOriY = nDocStartYPos
						- (int) (Math.sin(m_nAngle * Math.PI / 180) * Math
								.abs(nDocStartYPos - nDocEndYPos));
				nOriY = nOriY - (nBorderWidth / 2);
			} else if (m_nAngle > 270 && m_nAngle <= 360) {
				nOriX = nDocStartXPos
						+ (int) (Math.cos(m_nAngle * Math.PI / 180) * Math
								.abs(nDocStartXPos - nDocEndXPos));
				nOriX = nOriX + (nBorderWidth / 2);
				nOriY = nDocEndYPos + (nBorderWidth / 2);
			}
			// Screen angle is the stamp angle turned by a further 180 degrees.
			angle = 360 - m_nAngle + 180;
			if (m_bTransparent) {
				// Example: m_nAngle 30 gives tempAngle 210 and angle 150, the same turn as 540 -
				// 30 = 510.
				angle = Math.abs(360 - (Math.abs(360 + (m_nAngle - 180)) % 360));

				int h1 = Math.abs(nDocStartYPos - nDocEndYPos)
						+ nBorderWidth;
				int w1 = Math.abs(nDocStartXPos - nDocEndXPos)
						+ nBorderWidth;

				if (m_nAngle == 0 || m_nAngle == 90 || m_nAngle == 180
						|| m_nAngle == 270) {
					if (h1 < height)
						h1 = height;
					if (w1 < width)
						w1 = width;
				}

				if(bi.getType() == BufferedImage.TYPE_BYTE_INDEXED)
                {
                    biann = new BufferedImage(w1, h1,
                        BufferedImage.TYPE_BYTE_INDEXED);
                }
                else
                {
                    biann = new BufferedImage(w1, h1,
                        BufferedImage.TYPE_INT_RGB);
                }

				Graphics2D g2d1 = (Graphics2D) biann.getGraphics();
				g2d1.setColor(Color.white);
				g2d1.fillRect(0, 0, w1, h1);

				tempAngle = Math.abs(360 + (m_nAngle - 180)) % 360;
				if (tempAngle >= 0 && tempAngle <= 90) {
					ntempx = 0;
					ntempy = (int) (h1 - Math.cos(tempAngle * Math.PI / 180) * height);
					g2d1.translate(0, ntempy);
					g2d1.rotate((angle) * Math.PI / 180);
                    g2d1.setColor(new Color(m_nFillColor));
					g2d1.fillRect(0, 0, width, height);
					g2d1.setColor(new Color(m_nColor));
					g2d1.setStroke(new BasicStroke((float) (m_nWidth * mZoomFactor)));
					g2d1.drawRect(nBorderWidth / 2, nBorderWidth / 2,
                    (width - nBorderWidth),
                    (height - nBorderWidth));
					g2d1.rotate(-angle * Math.PI / 180);
					g2d1.translate(0, -ntempy);
					// The merge y is offset by a full border width here, not half as on the
					// unrotated page.
					MERGE.MergeTransANN(bi, biann, (nDocStartXPos)-(nBorderWidth / 2),
							nDocStartYPos + (nBorderWidth));
					drawText(textLine, g, angle, spcWidth, nBorderWidth,
							descent, fontHeight, fScaledFont, nDocStartXPos,
							nDocStartYPos, ntempx, ntempy);

					biann = null;
					return 0;
				} else if (tempAngle > 90 && tempAngle <= 180) {
					ntempx = -(int) (Math.cos(tempAngle * Math.PI / 180) * width);
					ntempy = h1;
					g2d1.translate(ntempx, ntempy);
					g2d1.rotate((angle) * Math.PI / 180);
					g2d1.setColor(new Color(m_nFillColor));
					g2d1.fillRect(0, 0, width, height);
					g2d1.setColor(new Color(m_nColor));
					g2d1.setStroke(new BasicStroke((float) (m_nWidth * mZoomFactor)));
					g2d1.drawRect(nBorderWidth / 2, nBorderWidth / 2,
                    (width - nBorderWidth),
                    (height - nBorderWidth));
					g2d1.rotate(-angle * Math.PI / 180);
					g2d1.translate(-ntempx, -ntempy);
					int temp = (nDocEndXPos - w1);
					MERGE.MergeTransANN(bi, biann, (temp)+nBorderWidth, nDocStartYPos - nBorderWidth);
					drawText(textLine, g, angle, spcWidth, nBorderWidth,
							descent, fontHeight, fScaledFont, nDocStartXPos,
							nDocStartYPos, ntempx, ntempy);

					biann = null;
					return 0;

				} else if (tempAngle > 180 && tempAngle <= 270) {
					ntempx = w1;
					ntempy = (int) (-Math.cos(tempAngle * Math.PI / 180) * height);
					g2d1.translate(ntempx, ntempy);
					g2d1.rotate((angle) * Math.PI / 180);
					g2d1.setColor(new Color(m_nFillColor));
					g2d1.fillRect(0, 0, width, height);
					g2d1.setColor(new Color(m_nColor));
					g2d1.setStroke(new BasicStroke((float) (m_nWidth * mZoomFactor)));
					g2d1.drawRect(nBorderWidth / 2, nBorderWidth / 2,
                    (width - nBorderWidth),
                    (height - nBorderWidth));
					g2d1.rotate(-angle * Math.PI / 180);
					g2d1.translate(-ntempx, -ntempy);
					int temp = (nDocEndXPos - w1);
					MERGE.MergeTransANN(bi, biann, (temp), nDocStartYPos);
					drawText(textLine, g, angle, spcWidth, nBorderWidth,
							descent, fontHeight, fScaledFont, nDocStartXPos,
							nDocStartYPos, ntempx, ntempy);

					biann = null;
					return 0;

				} else if (tempAngle > 270 && tempAngle <= 360) {
					ntempx = -(int) (Math.sin(tempAngle * Math.PI / 180) * height);
					ntempy = 0;
					g2d1.translate(ntempx, ntempy);
					g2d1.rotate((angle) * Math.PI / 180);
					g2d1.setColor(new Color(m_nFillColor));
					g2d1.fillRect(0, 0, width , height);
					g2d1.setColor(new Color(m_nColor));
					g2d1.setStroke(new BasicStroke((float) (m_nWidth * mZoomFactor)));
					g2d1.drawRect(nBorderWidth / 2, nBorderWidth / 2,
                    (width - nBorderWidth),
                    (height - nBorderWidth));
					g2d1.rotate(-angle * Math.PI / 180);
					g2d1.translate(-ntempx, -ntempy);
					int temp = (nDocEndXPos - w1);
					MERGE.MergeTransANN(bi, biann, (temp), nDocStartYPos);
					drawText(textLine, g, angle, spcWidth, nBorderWidth,
							descent, fontHeight, fScaledFont, nDocStartXPos,
							nDocStartYPos, ntempx, ntempy);

					biann = null;
					return 0;

				}
			}
			g2d.rotate(angle * Math.PI / 180, nOriX, nOriY);
			g2d.drawImage(biStamp, nOriX, nOriY, new Frame());
			break;

		case 3:
			// Three-quarter-turned page: x comes from the scaled y, and y from the image height
			// minus the scaled x. Example: height 600, zoom 1 and point (100,200) give (200,500).
			nDocStartXPos = (int) (m_nDocStartYPos * mZoomFactor);
			nDocStartYPos = nImageHeight - (int) ((m_nDocStartXPos * mZoomFactor));
			nDocEndXPos = (int) (m_nDocEndYPos * mZoomFactor);
			nDocEndYPos = nImageHeight - (int) (m_nDocEndXPos * mZoomFactor);
			nOriX = nDocEndXPos + (nBorderWidth / 2);
			nOriY = nDocEndYPos + (nBorderWidth / 2);
			if (m_nAngle > 0 && m_nAngle <= 90) {
				nOriX = nDocStartXPos
						+ (int) (Math.sin(m_nAngle * Math.PI / 180) * Math
								.abs(nDocStartXPos - nDocEndXPos));
				nOriX = nOriX + (nBorderWidth / 2);
			} else if (m_nAngle > 90 && m_nAngle <= 180) {
				nOriX = nDocEndXPos + (nBorderWidth / 2);
				nOriY = nDocEndYPos
						+ (int) (Math.cos(m_nAngle * Math.PI / 180) * Math
								.abs(nDocStartYPos - nDocEndYPos));
				nOriY = nOriY - (nBorderWidth / 2);
			} else if (m_nAngle > 180 && m_nAngle <= 270) {
				nOriX = nDocEndXPos
						+ (int) (Math.sin(m_nAngle * Math.PI / 180) * Math
								.abs(nDocStartXPos - nDocEndXPos));
				nOriX = nOriX + (nBorderWidth / 2);
				nOriY = nDocStartYPos - (nBorderWidth / 2);
			} else if (m_nAngle > 270 && m_nAngle <= 360) {
				nOriX = nDocStartXPos - (nBorderWidth / 2);
				nOriY = nDocEndYPos
						- (int) (Math.cos(m_nAngle * Math.PI / 180) * Math
								.abs(nDocStartYPos - nDocEndYPos));
				nOriY = nOriY + (nBorderWidth / 2);
			}
			// Screen angle is the stamp angle turned by a further 270 degrees.
			angle = 360 - m_nAngle + 270;
			if (m_bTransparent) {
				// Example: m_nAngle 30 gives tempAngle 120 and angle 240, the same turn as 630 -
				// 30 = 600.
				angle = Math.abs(360 - (Math.abs(360 + (m_nAngle - 270)) % 360));

				int h1 = Math.abs(nDocStartYPos - nDocEndYPos)
						+ nBorderWidth;
				int w1 = Math.abs(nDocStartXPos - nDocEndXPos)
						+ nBorderWidth;

				// Unlike the other rotations, the background is grown to the text box at every
				// angle, not only at right angles.
				if (h1 < height)
					h1 = height;
				if (w1 < width)
					w1 = width;

				if(bi.getType() == BufferedImage.TYPE_BYTE_INDEXED)
                {
                    biann = new BufferedImage(w1, h1,
                        BufferedImage.TYPE_BYTE_INDEXED);
                }
                else
                {
                    biann = new BufferedImage(w1, h1,
                        BufferedImage.TYPE_INT_RGB);
                }
				Graphics2D g2d1 = (Graphics2D) biann.getGraphics();
				g2d1.setColor(Color.white);
				g2d1.fillRect(0, 0, w1, h1);

				tempAngle = Math.abs(360 + (m_nAngle - 270)) % 360;
				if (tempAngle >= 0 && tempAngle <= 90) {
					ntempx = 0;
					ntempy = (int) (h1 - Math.cos(tempAngle * Math.PI / 180) * height);
					g2d1.translate(0, ntempy);
					g2d1.rotate((angle) * Math.PI / 180);
					g2d1.setColor(new Color(m_nFillColor));
					g2d1.fillRect(0, 0, width, height);
					g2d1.setColor(new Color(m_nColor));
					g2d1.setStroke(new BasicStroke(
							(float) (m_nWidth * mZoomFactor)));
					g2d1.drawRect(nBorderWidth / 2, nBorderWidth / 2,
                    (width - nBorderWidth),
                    (height - nBorderWidth));
					g2d1.rotate(-angle * Math.PI / 180);
					g2d1.translate(0, -ntempy);
					MERGE.MergeTransANN(bi, biann, (nDocStartXPos)-(nBorderWidth / 2),
							nDocStartYPos + (nBorderWidth));
					drawText(textLine, g, angle, spcWidth, nBorderWidth,
							descent, fontHeight, fScaledFont, nDocStartXPos,
							nDocStartYPos, ntempx, ntempy);

					biann = null;
					return 0;
				} else if (tempAngle > 90 && tempAngle <= 180) {
					ntempx = -(int) (Math.cos(tempAngle * Math.PI / 180) * width);
					ntempy = h1;
					g2d1.translate(ntempx, ntempy);
					g2d1.rotate((angle) * Math.PI / 180);
					g2d1.setColor(new Color(m_nFillColor));
					g2d1.fillRect(0, 0, width, height);
					g2d1.setColor(new Color(m_nColor));
					g2d1.setStroke(new BasicStroke(
							(float) (m_nWidth * mZoomFactor)));
					g2d1.drawRect(nBorderWidth / 2, nBorderWidth / 2,
                    (width - nBorderWidth),
                    (height - nBorderWidth));
					g2d1.rotate(-angle * Math.PI / 180);
					g2d1.translate(-ntempx, -ntempy);
					int temp = (nDocEndXPos - w1);
					MERGE.MergeTransANN(bi, biann, (temp)+nBorderWidth, nDocStartYPos - nBorderWidth);
					drawText(textLine, g, angle, spcWidth, nBorderWidth,
							descent, fontHeight, fScaledFont, nDocStartXPos,
							nDocStartYPos, ntempx, ntempy);

					biann = null;
					return 0;

				} else if (tempAngle > 180 && tempAngle <= 270) {
					ntempx = w1;
					ntempy = (int) (-Math.cos(tempAngle * Math.PI / 180) * height);
					g2d1.translate(ntempx, ntempy);
					g2d1.rotate((angle) * Math.PI / 180);
					g2d1.setColor(new Color(m_nFillColor));
					g2d1.fillRect(0, 0, width, height);
					g2d1.setColor(new Color(m_nColor));
					g2d1.setStroke(new BasicStroke(
							(float) (m_nWidth * mZoomFactor)));
					g2d1.drawRect(nBorderWidth / 2, nBorderWidth / 2,
                    (width - nBorderWidth),
                    (height - nBorderWidth));
					g2d1.rotate(-angle * Math.PI / 180);
					g2d1.translate(-ntempx, -ntempy);
					int temp = (nDocEndXPos - w1);
					MERGE.MergeTransANN(bi, biann, (temp), nDocStartYPos);
					drawText(textLine, g, angle, spcWidth, nBorderWidth,
							descent, fontHeight, fScaledFont, nDocStartXPos,
							nDocStartYPos, ntempx, ntempy);

					biann = null;
					return 0;

				} else if (tempAngle > 270 && tempAngle <= 360) {
					ntempx = -(int) (Math.sin(tempAngle * Math.PI / 180) * height);
					ntempy = 0;
					g2d1.translate(ntempx, ntempy);
					g2d1.rotate((angle) * Math.PI / 180);
					g2d1.setColor(new Color(m_nFillColor));
					g2d1.fillRect(0, 0, width, height);
					g2d1.setColor(new Color(m_nColor));
					g2d1.setStroke(new BasicStroke(
							(float) (m_nWidth * mZoomFactor)));
					g2d1.drawRect(nBorderWidth / 2, nBorderWidth / 2,
                    (width - nBorderWidth),
                    (height - nBorderWidth));
					g2d1.rotate(-angle * Math.PI / 180);
					g2d1.translate(-ntempx, -ntempy);
					int temp = (nDocEndXPos - w1);
					MERGE.MergeTransANN(bi, biann, (temp), nDocStartYPos);
					drawText(textLine, g, angle, spcWidth, nBorderWidth,
							descent, fontHeight, fScaledFont, nDocStartXPos,
							nDocStartYPos, ntempx, ntempy);

					biann = null;
					return 0;

				}
			}
			g2d.rotate(angle * Math.PI / 180, nOriX, nOriY);
			g2d.drawImage(biStamp, nOriX, nOriY, new Frame());
			break;
		}

		// Undoes the rotation about the same origin used in the opaque branches; when no case ran,
		// angle and origin are 0 and this does nothing.
		g2d.rotate(-angle * Math.PI / 180, nOriX, nOriY);
		biStamp = null;
		return 0;
	}

                
    /**
     * Draws the stamp text on g in the border color with the scaled font, rotated by the same
     * angle and shifted by the same offsets as the background. g's transform is the same after the
     * call as before.
     */
    private void drawText (String textLine, Graphics g, int angle, int spcWidth, int nBorderWidth, int descent, int fontHeight, Font fScaledFont, int nDocStartXPos, int nDocStartYPos, int ntempx, int ntempy)
    {
        int x = 0, y = 0;
        
        // Box start plus the background shift, so the text is rotated about the same point as the
        // merged background.
        x = nDocStartXPos+ntempx;
        y = nDocStartYPos+ntempy;
        Graphics2D gg;
        gg = (Graphics2D)g;
        gg.translate(x, y);
        gg.rotate((angle)*Math.PI/180);
        gg.setFont(fScaledFont);
        gg.setColor(new Color(m_nColor));
        // Baseline at descent + ascent + one border width, and x at one space minus half the
        // border. Example: descent 3, ascent 12, border 5 and space 4 give (2, 20).
        gg.drawString(textLine, (spcWidth - nBorderWidth/2), (descent+fontHeight+nBorderWidth));
        // Rotation is undone before translation, the reverse of how they were applied.
        gg.rotate(-angle*Math.PI/180);    
        gg.translate(-x,-y);
    }

    /**
     * Paints the fill and border into the background through g2d1 with a downward shift and
     * rotation, undoes both in reverse order, then passes biann to MERGE.MergeTransANN at (mx,
     * my). It repeats the steps of the first angle quadrant in Draw, where the x shift is 0.
     */
    private void MergeBackGround( Graphics2D g2d1, int ntempx, int ntempy, int angle, int width, int height, int nBorderWidth, BufferedImage bi, BufferedImage biann, int mx, int my)
    {
        g2d1.translate(0, ntempy);
        g2d1.rotate((angle)*Math.PI/180);
        g2d1.setColor(new Color(m_nFillColor));
        g2d1.fillRect(0, 0, width, height);            
        g2d1.setColor(new Color(m_nColor));
        g2d1.setStroke(new BasicStroke((float)(m_nWidth*mZoomFactor)));
        g2d1.drawRect(nBorderWidth/2, nBorderWidth/2, width-nBorderWidth, height-nBorderWidth);
        g2d1.rotate(-angle*Math.PI/180);
        g2d1.translate(0, -ntempy);
        
        // Merging runs only after the transforms are undone, so g2d1 is left as it was.
        MERGE.MergeTransANN(bi, biann, mx, my);
    }


}
