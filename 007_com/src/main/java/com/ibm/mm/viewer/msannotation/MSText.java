package com.ibm.mm.viewer.msannotation;

import java.awt.Font;
import java.awt.Rectangle;
import java.util.Vector;

/**
 * Text annotation that keeps each line twice: in document coordinates and in annotation-window
 * coordinates scaled by the zoom factor.
 */
public class MSText extends MSAnnotation {
	public MSPOINT m_stCurCursorPoint = new MSPOINT();	// current cursor position

	public	int		m_nCurCharPos;			/* Current character position in the m_nCurLine */
	public	int		m_nCurLine;	/* Current line in m_pAnnWndLines */
	public	int		m_nRotateTxtMaxLength;		/* Length of the rotate text from line 1 to the right edge */
	public	int		m_nRotateTxtHeight;	/* Sum of the height (spacing) of all the lines */
	public	int		m_nLeftEdge;		/* extra space on left of cursor to add for BOUNDRECT */
	public	int		m_nRightEdge;		/* extra space on right of cursor to add for BOUNDRECT */
	public	int		m_nTopEdge;			/* extra space on top of cursor to add for BOUNDRECT */
	public	int		m_nBottomEdge;		/* extra space under cursor to add for BOUNDRECT */
	
	public int		m_bFillTransparent, m_bTextTransparent;			/* if fill color is transparent or not */
	public static int		m_bDefaultTextTransparent, m_bDefaultFillTransparent;	/* Defaults for each text type of objects */
	public int		m_nPrevTextColor, m_nPrevFillColor;				/* Previous Text Color of object */
	public	boolean	m_bPropertiesChanged;			/* used in lbuttonup to see if the object has changed or is new */
	public static int m_nDefaultTextColor = 16711680;
	public static int m_nDefaultFillColor = 16777215;
	public static boolean m_bDefaultApplyNow, m_bDefaultDWM, m_bDefaultRotate;		/* Defaults for each text type of objects */
	public static LOGFONT m_lfDefaultFont;								/* Defaults for each text type of objects */
	
	public LOGFONT	m_lfFont, m_lfActualFont,		/* m_lfActualFont not affected by zooming */
	m_lfChangedFont,
	m_lfRotateFont;					/* For Rotate With Image */
	public TEXTLINE m_pCurLine;				/* Current Line used for drawing purposes in set annwndpos */
	public TEXTLINE m_pDocLines;				/* Pointer to doc coord annotations */
	public TEXTLINE m_pCurDocLine;				/* Current Line used for getting line number info */
	public TEXTLINE m_pAnnWndLines;			/* Annotation window coordinates */
	public CHARPOS m_pCharPosLine;				/* Annotation window coordinates of each character */
	public CHARPOS m_pCurCharPosLine;				/* Annotation window coordinates of each character */
	public	int		m_nTotLines;		/* Number of lines in the text object */
	public	boolean	m_bActualRotateWithImg;	/* Actual Rotate With Image */
	public	int		m_nShiftHeight;		/* The height by which the rest of the text after cr is to be shifted */
	public	float	m_fPrevZoom;			/* Previous zoom */
	public	byte []	m_pvRotateBits;

	public Font m_hFont = null;
	
	/**
	 * The default font is static, so every new MSText resets the default font shared by all text
	 * objects and discards earlier changes to it.
	 */
	public MSText() {
		//standard defaults
		m_lfDefaultFont = new LOGFONT();
		m_lfDefaultFont.lfHeight = 48; 
		m_lfDefaultFont.lfWidth = 23; 
		m_lfDefaultFont.lfWeight = 700;
		m_lfDefaultFont.lfItalic = -1;
		m_lfDefaultFont.lfOutPrecision = 3; 
		m_lfDefaultFont.lfClipPrecision = 2;
		m_lfDefaultFont.lfQuality = 1;
		m_lfDefaultFont.lfPitchAndFamily = 34;
		m_lfDefaultFont.lfFaceName = "Arial";
		m_nType = 6;
		
		m_nCurLine = 1;
	}

	/**
	 * Restores the shared static defaults for every text object, not only this one.
	 */
	public void CreateNewTextDefaults() {
		// standard Default Values
		m_bDefaultTextTransparent = m_bDefaultFillTransparent = 0;
		m_nDefaultTextColor = 16711680;
		m_nDefaultFillColor = 16777215;

		m_lfDefaultFont.lfHeight = 48; 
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
	 
		m_bDefaultApplyNow = false; m_bDefaultDWM = false;
		m_bDefaultRotate = false;
	}
	
	public void AssignDefaults(int nType) {
		m_bTextTransparent = m_bDefaultTextTransparent;
		m_bFillTransparent = m_bDefaultFillTransparent;
		m_nTextColor = m_nDefaultTextColor;
		m_nFillColor = m_nDefaultFillColor;

		m_bApplyNow = m_bDefaultApplyNow ? 1 : 0;
		// All three fields and the static default refer to one LOGFONT object, so changing any of
		// them changes the others.
		m_lfActualFont = m_lfFont = m_lfRotateFont = m_lfDefaultFont;		// object Properties

		m_bDWM = m_bDefaultDWM;
		m_bActualRotateWithImg = m_bDefaultRotate;
	}
	
	public boolean IsOnOverlay(MSPOINT point, MSRECT stOvlyRect, int nType) {
		int nLTXPos = m_nLTXPos, nRBXPos = m_nRBXPos, nLTYPos = m_nLTYPos, nRBYPos = m_nRBYPos;
		
		nType = 6;
		
		if(point.x >= nLTXPos && point.x <= nRBXPos && 
			point.y >= nLTYPos && point.y <= nRBYPos) {
		
			// Return the overlay bounds
			stOvlyRect.left = nLTXPos;
			stOvlyRect.top = nLTYPos;
			stOvlyRect.right = nRBXPos;
			stOvlyRect.bottom = nRBYPos;
			return(true);
		} else {
			return (false);
		}
	}

	/**
	 * Writes only the text color into slot 0 and returns the count 1; the array needs at least one
	 * element.
	 */
	public int GetAllColors(int[] pnAnnColors) {
		pnAnnColors[0] = m_nTextColor;
		return(1);
	}
	
	public Rectangle getRectangle() {
		return rect;
	}
	
	public int getBorderColor() {
		return m_nColor;
	}
	
	public int getFillColor() {
		return m_nFillColor;
	}
	
	public boolean isTransparent() {
		return m_bTransparent;
	}
	
	public Font getFont() {
		return annotationFont;
	}
	
	public Vector getPenPoints() {
		return null;

	}
	
	public String getText() {

		return textLine;
	}
	
	public int getAngle() {

		return 0;
	}

	public int getBorderWidth() {

		return 0;
	}
	
	/**
	 * Always returns 0.
	 */
	public long SetAll(ANNOTATIONVALUES stAnnValues) {
		m_bTransparent = stAnnValues.bTransparent;
		m_nDocStartXPos = stAnnValues.nXStartDocPos;
		m_nDocStartYPos = stAnnValues.nYStartDocPos;
		m_nDocEndXPos = stAnnValues.nXEndDocPos;
		m_nDocEndYPos = stAnnValues.nYEndDocPos;
		
		// The origin is the lesser of start and end on each axis; width and height are absolute
		// differences, so they are never negative.
		rect = new Rectangle(Math.min(m_nDocStartXPos, m_nDocEndXPos), Math.min(m_nDocStartYPos, m_nDocEndYPos), Math.abs(m_nDocStartXPos - m_nDocEndXPos), Math.abs(m_nDocStartYPos - m_nDocEndYPos));
	 
		m_bFillTransparent = stAnnValues.bTransparent ? 1 : 0;
		// swap the red and blue bytes
		m_nPrevTextColor = m_nColor = ( (((stAnnValues.nBorderColor) & 0xff000000) | (((stAnnValues.nBorderColor) & 0x00ff0000) >> 16) | (((stAnnValues.nBorderColor) & 0x000000ff) << 16) | ((stAnnValues.nBorderColor) & 0x0000ff00) ) );
		m_nPrevFillColor = m_nFillColor = ( (((stAnnValues.nFillColor) & 0xff000000) | (((stAnnValues.nFillColor) & 0x00ff0000) >> 16) | (((stAnnValues.nFillColor) & 0x000000ff) << 16) | ((stAnnValues.nFillColor) & 0x0000ff00) ) );
		m_nTotAnnotations = stAnnValues.nTotAnnotations;
		// Throws ClassCastException if pSegments is not a TEXTLINE.
		m_pDocLines = (TEXTLINE)stAnnValues.pSegments;
		m_nTotLines = stAnnValues.nTotSegments;
		// The three fonts share the caller's LOGFONT object.
		m_lfActualFont = m_lfFont = m_lfRotateFont = stAnnValues.lfFont;
		m_nPageNo = stAnnValues.nPageNo;
		m_bActualRotateWithImg = m_bRotateWithImg = stAnnValues.bRotateWithImg;
	 
		m_pchObjectName = stAnnValues.pchObjectName;
		// Throws NullPointerException if pchObjectName is null.
		String sTemp = String.copyValueOf(m_pchObjectName);
		m_nCurAnnNum = sTemp.length() + 4;
		m_hFont = new Font(m_lfDefaultFont.lfFaceName, (int)m_lfDefaultFont.lfWidth, (int)m_lfDefaultFont.lfHeight);
		return 0;
	}
	
	/**
	 * Walks m_nTotLines nodes from m_pAnnWndLines, so that list must have at least that many
	 * nodes.
	 */
	public int GetTotChars()
	{
		int nTotChars = 0;
		TEXTLINE pTempLines = m_pAnnWndLines;
		for(int i = 0; i < m_nTotLines; i++) {
			nTotChars += pTempLines.nTotChars;
			pTempLines = pTempLines.pNext;
		}
		return(nTotChars);
	}
	
	public void UpdateFontChange(){
	
		 TEXTMETRICA stTextMetric;

		 stTextMetric = new TEXTMETRICA();
	 
		 // The height is truncated and the width rounded; e.g. height 48 and width 23 at zoom 0.5
		 // give 24 and 12.
		 m_lfFont.lfHeight = (long)(m_lfActualFont.lfHeight * m_fZoomFactor);
		 m_lfFont.lfWidth = (long)(m_lfActualFont.lfWidth * m_fZoomFactor + 0.5F);
	 
		 if(stTextMetric.tmHeight != 0)
			m_lfFont.lfHeight = stTextMetric.tmHeight;
		 m_lfActualFont.lfHeight = (long)(m_lfFont.lfHeight/m_fZoomFactor + 0.5F);
		 if(m_lfActualFont.lfHeight < 0) {
			if(stTextMetric.tmHeight != 0)
				m_lfFont.lfHeight = stTextMetric.tmHeight;
			m_lfActualFont.lfHeight = (long)(m_lfFont.lfHeight /m_fZoomFactor + 0.5F);
		 }
	}

	public void SetAnnWndPos(float fNewOriginX, float fNewOriginY, float fDiffX, float fDiffY, int nWndDiffX, int nWndDiffY, boolean bFromNewAttribs, float fZoomFactor) {
		MSPOINT pDocPoints = null, pAnnWndPoints = null;
		boolean bZoomChange = false;
		boolean bFirstTime = false;
		int nTotChars;
		
		// Compares the new factor with the previous one.
		if(fZoomFactor != m_fPrevZoom)
			bZoomChange = true;

		/* Set the display origin for the annotation */
		m_fZoomFactor = fZoomFactor;		// THE NEW ZOOM FACTOR

		m_nOriginX = (int)fNewOriginX;
		m_nOriginY = (int)fNewOriginY;

		/* Find where the annotation falls in the annotation window document co-ordinates */
		m_nAnnWndStartXPos = (int)((m_nDocStartXPos - fNewOriginX) * m_fZoomFactor + 0.5);
		m_nAnnWndStartYPos = (int)((m_nDocStartYPos - fNewOriginY) * m_fZoomFactor + 0.5);
		m_nAnnWndEndXPos = (int)((m_nDocEndXPos - fNewOriginX) * m_fZoomFactor + 0.5);
		m_nAnnWndEndYPos = (int)((m_nDocEndYPos - fNewOriginY) * m_fZoomFactor + 0.5);
		// New attributes restart with one empty line in both lists, with the cursor on it.
		if(bFromNewAttribs){
			m_nTotLines = 1;
			m_pDocLines = new TEXTLINE();
			m_pAnnWndLines = new TEXTLINE();
			m_pCurLine = m_pAnnWndLines;
			m_pCurLine.fStartX = m_nAnnWndStartXPos;
			m_pCurLine.fStartY = m_nAnnWndStartYPos;
			m_pCurLine.fEndX = m_nAnnWndEndXPos;
			m_pCurLine.fEndY = m_nAnnWndEndYPos;
			
			m_pCharPosLine = new CHARPOS();
			m_pCurCharPosLine = m_pCharPosLine;
			m_pCurDocLine = m_pDocLines;
		}
		/* Set the points */
		if(m_pDocLines != null) {
		
			// Offsets below 0.00001 count as no move, so float noise does not shift the lines.
			if(Math.abs(fDiffX) > 0.00001 || Math.abs(fDiffY) > 0.00001){
				TEXTLINE pTempLine = m_pDocLines;
				for(int i = 0; i < m_nTotLines; i++){
					nTotChars = pTempLine.nTotChars;
					pTempLine.fStartX += fDiffX;
					pTempLine.fEndX += fDiffX;
					pTempLine.fStartY += fDiffY;
					pTempLine.fEndY += fDiffY;
					pTempLine = pTempLine.pNext;
				}
			}
			
			/* For easy calculations going to keep window co-ordinates also in the object.
			The calculation from doc to ann window is simple but changes for multiple lines and when
			character has to be accessed directly -- then it becomes easier to have the co-ords */
			if(m_pAnnWndLines == null && !bFromNewAttribs) {
				m_pAnnWndLines = new TEXTLINE();
				bFirstTime = true;
				TEXTLINE pTempLine1 = m_pAnnWndLines;
				for(int i = 1; i < m_nTotLines; i++) {
					pTempLine1.pNext = new TEXTLINE();
					pTempLine1.pNext.pPrevious = pTempLine1;
					pTempLine1 = pTempLine1.pNext;
				}
				m_pCurLine = m_pAnnWndLines;
			}
			// Window coordinates are only recomputed when the lines are new, have moved or the
			// zoom has changed.
			if(!bFromNewAttribs && (bFirstTime || Math.abs( fDiffX ) > 0.00001 || Math.abs(fDiffY) > 0.00001 || bZoomChange)){
				TEXTLINE pTempLine1 = m_pAnnWndLines;
				TEXTLINE pTempLine2 = m_pDocLines;
				
				for(int i = 0; i < m_nTotLines; i++){
					pTempLine1.nTotChars = pTempLine2.nTotChars;
					pTempLine1.pchText = pTempLine2.pchText;
					pTempLine1.fStartX = (float)((pTempLine2.fStartX - fNewOriginX) * m_fZoomFactor + 0.5);
					pTempLine1.fStartY = (float)((pTempLine2.fStartY - fNewOriginY) * m_fZoomFactor + 0.5);
					pTempLine1.fEndX = (float)((pTempLine2.fEndX - fNewOriginX) * m_fZoomFactor + 0.5);
					pTempLine1.fEndY = (float)((pTempLine2.fEndY - fNewOriginY) * m_fZoomFactor + 0.5);
					pTempLine1 = pTempLine1.pNext; pTempLine2 = pTempLine2.pNext;
				}
			}
		}
		// Recompute the font when the zoom changes or the lines are first created
		if(bZoomChange || bFirstTime)
			UpdateFontChange();	
		
		if(bFirstTime)	m_pCurDocLine = m_pDocLines;
		
		// Left and top take the smaller coordinate, right and bottom the larger, so the box holds
		// even when the end lies before the start.
		m_nLTXPos = m_nAnnWndStartXPos;
		if(m_nLTXPos > m_nAnnWndEndXPos) m_nLTXPos = m_nAnnWndEndXPos;
		m_nRBXPos = m_nAnnWndEndXPos;
		if(m_nRBXPos < m_nAnnWndStartXPos) m_nRBXPos = m_nAnnWndStartXPos;
		m_nLTYPos = m_nAnnWndStartYPos;
		if(m_nLTYPos > m_nAnnWndEndYPos) m_nLTYPos = m_nAnnWndEndYPos;
		m_nRBYPos = m_nAnnWndEndYPos;
		if(m_nRBYPos < m_nAnnWndStartYPos) m_nRBYPos = m_nAnnWndStartYPos;
	 
		/* Adjust rect for left and right edge space */
		m_nLTXPos -= m_nLeftEdge;
		m_nRBXPos += m_nRightEdge;
	 
		// Remembered so the next call can detect a zoom change.
		m_fPrevZoom = m_fZoomFactor;
		// The cursor starts at the top-left corner of the widened box.
		m_stCurCursorPoint.x = m_nLTXPos;
		m_stCurCursorPoint.y = m_nLTYPos;
	}
}
