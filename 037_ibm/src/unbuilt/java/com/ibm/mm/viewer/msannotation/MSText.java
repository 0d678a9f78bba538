package com.ibm.mm.viewer.msannotation;

import java.awt.Font;
import java.awt.Rectangle;
import java.util.Vector;

/**
 * Description - Text Annotation Object
 * It is derived from MSAnnotation
 **/

/*
 *	Text
 */

public class
MSText extends MSAnnotation
{
	/**
	 * Default colors are 0xFF0000 (text) and 0xFFFFFF (fill); CreateNewTextDefaults restores these
	 * same values.
	 */
	public static int m_nDefaultTextColor = 16711680, m_nDefaultFillColor = 16777215;
	public static boolean m_bDefaultApplyNow;
	public static int m_bDefaultTextTransparent;
	public static int m_bDefaultFillTransparent;
	public static boolean m_bDefaultDWM;		//Put it on Document
	public static boolean m_bDefaultRotate;	//Rotate with Image
	/**
	 * Static and shared by every MSText. Each constructor replaces it with a new object, so
	 * instances that took the earlier one through AssignDefaults keep the old object.
	 */
	public static LOGFONT   m_lfDefaultFont;

	public int			m_bFillTransparent;
	public int			m_bTextTransparent;
	public int			m_nPrevTextColor, m_nPrevFillColor;
	public boolean		m_bPropertiesChanged;
	public boolean     	m_bActualRotateWithImg;
	public boolean		m_bFontChange;
	public int			m_nTotLines;
	public MSPOINT	m_stCurCursorPoint = new MSPOINT();
	public int			m_nCurCharPos;
	public int			m_nCurLine;
	public int			m_nRotateTxtMaxLength;
	public int			m_nRotateTxtHeight;
	public int			m_nLeftEdge;
	public int			m_nRightEdge;
	public int			m_nTopEdge;
	public int			m_nBottomEdge;
	public LOGFONT		m_lfFont;
	public LOGFONT		m_lfActualFont;
	public LOGFONT		m_lfChangedFont;
	public LOGFONT		m_lfRotateFont;
	public TEXTLINE	m_pCurLine;
	public TEXTLINE	m_pDocLines;
	public TEXTLINE	m_pCurDocLine;
	public TEXTLINE	m_pAnnWndLines;
	public CHARPOS		m_pCharPosLine;
	public CHARPOS		m_pCurCharPosLine;
	public int			m_nShiftHeight;
	public float		m_fPrevZoom;
	public byte		m_pvRotateBits[];
	public java.awt.Font		m_hFont = null;
	
	/***********************************************************************

		Function    - MSText

		Description - Constructor

	***********************************************************************/

	public
	MSText()
	{
	  // Every construction resets the shared default font. Settings made to the previous default
	  // object do not carry over to the new one.
	  m_lfDefaultFont= new LOGFONT();
	  m_lfDefaultFont.lfHeight = 48;
          m_lfDefaultFont.lfWidth  = 23;
          m_lfDefaultFont.lfWeight = 700;
          m_lfDefaultFont.lfItalic = (byte)0xFF;
          m_lfDefaultFont.lfOutPrecision  = 3;
          m_lfDefaultFont.lfClipPrecision = 2;
          m_lfDefaultFont.lfQuality       = 1;
          m_lfDefaultFont.lfPitchAndFamily = 34;
          m_lfDefaultFont.lfFaceName = "Arial";
		m_nType			= 6;
		m_nCurLine		= 1;
			
	}              // End of MSText

	/**************************************************************

		Function    - CreateNewTextDefaults

		Description - For creating new Text Defaults

		Parameters  - NONE

		Return      - NONE

	**************************************************************/
public void
	CreateNewTextDefaults()
{
			 // Changes static defaults, so every instance that later calls AssignDefaults gets
			 // these values. The font is modified in place, so instances already holding it by
			 // reference see the change too.
			 m_bDefaultTextTransparent = 0;  // Frontal Transparent
			 m_bDefaultFillTransparent = 0;  // Background Transparent
			  m_nDefaultTextColor  = 16711680;
			  m_nDefaultFillColor  = 16777215;
	  // Relies on a constructor having run first, because m_lfDefaultFont is created only there.
	  m_lfDefaultFont.lfHeight = 48;
          m_lfDefaultFont.lfWidth  = 23;
	  m_lfDefaultFont.lfEscapement = 0;
	  m_lfDefaultFont.lfOrientation = 0;
          m_lfDefaultFont.lfWeight = 700;
          m_lfDefaultFont.lfItalic = (byte)0xFF;
	  m_lfDefaultFont.lfUnderline = 0;
	  m_lfDefaultFont.lfStrikeOut = 0;
	  m_lfDefaultFont.lfCharSet = 0;
          m_lfDefaultFont.lfOutPrecision  = 3;
          m_lfDefaultFont.lfClipPrecision = 2;
          m_lfDefaultFont.lfQuality       = 1;
          m_lfDefaultFont.lfPitchAndFamily = 34;
          m_lfDefaultFont.lfFaceName = "Arial";
			/* Apply now? */
			  m_bDefaultApplyNow = false;
			/* Draw on Document ? */
			  m_bDefaultDWM  = false;
			/* Rotate with Image? */
			  m_bDefaultRotate = false;

}        //End of CreateNewTextDefaults
	
	/***********************************************************************
		Function    - AssignDefaults

		Description - Initialize Default values
		
		Parameters  - flag (unused)

		Return      - NONE

	***********************************************************************/

public void
AssignDefaults(int flag)
{
	 // The flag argument is ignored.
	 m_bTextTransparent = m_bDefaultTextTransparent;
	 m_bFillTransparent = m_bDefaultFillTransparent;
	 m_nTextColor =  m_nDefaultTextColor; 
	 m_nFillColor =  m_nDefaultFillColor; 

	// m_bApplyNow is an int, so the boolean default is stored as 1 or 0.
	m_bApplyNow = m_bDefaultApplyNow ? 1 : 0;
    
     // All three font fields alias the static default font. Writing to one, as UpdateFontChange
     // does with lfHeight, changes the shared default for all instances.
     m_lfActualFont = m_lfFont =m_lfRotateFont = m_lfDefaultFont;

	 m_bDWM = m_bDefaultDWM;
    m_bActualRotateWithImg = m_bDefaultRotate;

}	// End of Assign Defaults


	/***********************************************************************

		Function    - IsOnOverlay

		Description - Checks for the presence of the point nXPos & nYPos on
					  the annotation.

		Parameters  - Points and TECHRECT

		Return      - boolean - true or false

	***********************************************************************/
public boolean
IsOnOverlay(MSPOINT pstPoint, MSRECT pstRect, int nAllowDelta)
{

	int 	nStartX, nStartY, nEndX, nEndY;
	int 	nXPos = 0, nYPos = 0;

	nStartX		= m_nLTXPos;
	nStartY		= m_nLTYPos;
	nEndX		= m_nRBXPos;
	nEndY		= m_nRBYPos;
	nXPos		= pstPoint.x;
	nYPos		= pstPoint.y;


	// pstRect is written only on a hit; on a miss it is left unchanged.
	if (nXPos >= nStartX && nXPos <= nEndX &&
		nYPos >= nStartY && nYPos <= nEndY)

	{
		pstRect.left	= nStartX;
		pstRect.top		= nStartY;
		pstRect.right	= nEndX;
		pstRect.bottom	= nEndY;

		return(true);
	}

	return(false);

}	/* End of IsOnOverlay() */
	
	

	/***********************************************************************

		Function    - GetAllColors

		Description - Get all the colors in the annotation

		Parameters  - Array receiving the colors

		Return      - integer indicating the number of colors

	***********************************************************************/
public int
GetAllColors(int[] pnColors)
{

	// Writes only index 0, so the caller's array needs a length of at least 1. The return value is
	// the number of entries filled.
	pnColors[0] = m_nTextColor;

	return(1);

}	// End of GetAllColors 

    /**
     * Null until SetAll has run.
     */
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
    
    public java.awt.Font getFont(){
        return annotationFont;
    }
    
    /**
     * Text has no pen points, so this always returns null and callers must allow for it.
     */
    public Vector getPenPoints(){
        return null;
    }
    
    public int getAngle(){
        //not used for text
        return 0;
    }
    
    public String getText(){
        return textLine;
    }
    
   /**
    * Always 0 for text.
    */
   public int getBorderWidth(){
       return 0;
   }


	/***********************************************************************

		Function    - SetAll

		Description - To set the annotation values in the annotation object

		Parameters  - ANNOTATION_VALUES

		Return      - NULL

	***********************************************************************/
public long
SetAll(ANNOTATIONVALUES pstAnn)
{


	m_bTransparent  = pstAnn.bTransparent;

	m_nDocStartXPos = pstAnn.nXStartDocPos;
	m_nDocStartYPos = pstAnn.nYStartDocPos;
	m_nDocEndXPos   = pstAnn.nXEndDocPos;
	m_nDocEndYPos   = pstAnn.nYEndDocPos;

	// The origin is the top-left of start and end, and width and height are absolute distances.
	// Start (100,50) with end (40,80) gives x=40, y=50, w=60, h=30.
	rect = new Rectangle(java.lang.Math.min(m_nDocStartXPos, m_nDocEndXPos), java.lang.Math.min(m_nDocStartYPos, m_nDocEndYPos),
					     java.lang.Math.abs(m_nDocStartXPos-m_nDocEndXPos),
					     java.lang.Math.abs(m_nDocStartYPos - m_nDocEndYPos));
					     
	// Stored as an int flag: 1 when transparent, otherwise 0.
	m_bFillTransparent  = pstAnn.bTransparent == false ? 0 : 1;

	// Swap the red and blue bytes of the colors
	m_nPrevTextColor = (pstAnn.nBorderColor&0xff000000)|((pstAnn.nBorderColor&0xff0000)>>16)|(pstAnn.nBorderColor&0xff00)
						 |((pstAnn.nBorderColor&0xff)<<16);
	// Swap example: 0x00112233 becomes 0x00332211, and the top byte passes through unchanged. The
	// border color is stored as the text color.
	m_nColor = m_nPrevTextColor;
	
	m_nPrevFillColor = (pstAnn.nFillColor&0xff000000)|((pstAnn.nFillColor&0xff0000)>>16)|(pstAnn.nFillColor&0xff00)
						 |((pstAnn.nFillColor&0xff)<<16);
	m_nFillColor = m_nPrevFillColor;
	
	
	m_nTotAnnotations = pstAnn.nTotAnnotations;
	// Throws ClassCastException unless pSegments is a TEXTLINE. The list head is shared with
	// pstAnn, not copied.
	m_pDocLines = (TEXTLINE) pstAnn.pSegments;

	         
	// Traversals walk exactly this many nodes, so the segment list must be at least this long.
	m_nTotLines = pstAnn.nTotSegments;

	// All three font fields alias the caller's lfFont.
	m_lfActualFont = m_lfFont = m_lfRotateFont = pstAnn.lfFont;

	m_nPageNo = pstAnn.nPageNo;

	m_bActualRotateWithImg = m_bRotateWithImg = pstAnn.bRotateWithImg;
	m_pchObjectName = pstAnn.pchObjectName;
	// Name length plus 4; an 8-character name gives 12. Throws NullPointerException if
	// pchObjectName is null.
	m_nCurAnnNum   = String.copyValueOf(m_pchObjectName).length() +4;
	
   	m_hFont = new Font(m_lfDefaultFont.lfFaceName, (int)m_lfDefaultFont.lfWidth, (int)m_lfDefaultFont.lfHeight);

	return(0l);

}	/* End of SetAll */

	/***********************************************************************

		Function    - GetTotChars

		Description - Counts the characters of all window lines

		Parameters  - NONE

		Return      - Total number of characters

	***********************************************************************/

public int
GetTotChars()
{
	int		   	nCount, nTotChars;
	TEXTLINE	pLine;

	nTotChars = 0;

	// Walks m_nTotLines nodes of the window list and returns 0 when m_nTotLines is 0 or less. The
	// list must exist and be that long.
	for (pLine = m_pAnnWndLines, nCount = 0; nCount < m_nTotLines; nCount++) {
		nTotChars += pLine.nTotChars;
		pLine = pLine.pNext;
	}

	return(nTotChars);

}	/* End of GetTotChars */

/**
 * Expects non-null m_lfFont and m_lfActualFont and a non-zero m_fZoomFactor.
 */
public void
UpdateFontChange()
{
				//Rescale the font by the zoom factor and
				//recompute the unzoomed height
	
	TEXTMETRICA  tm = new TEXTMETRICA();
	

	// Scale the actual font by zoom ratio
	m_lfFont.lfHeight = (long)(m_lfActualFont.lfHeight * m_fZoomFactor);
	// Width is rounded: an actual width of 23 at zoom 0.5 gives 11.5 + 0.5, which is 12.
	m_lfFont.lfWidth = (long)(m_lfActualFont.lfWidth * m_fZoomFactor + 0.5f);

	m_lfFont.lfHeight = tm.tmHeight;
	
	m_lfActualFont.lfHeight =(long)(m_lfFont.lfHeight / m_fZoomFactor +0.5f);
    
	if (m_lfActualFont.lfHeight < 0)
	{
		m_lfFont.lfHeight = tm.tmHeight;
		m_lfActualFont.lfHeight = (long) ((float)m_lfFont.lfHeight / m_fZoomFactor +0.5f);
	}
} // End of UpdateFontChange


	/***********************************************************************

		Function    - SetAnnWndPos

		Description - To Adjust the Position with Respect to Window Display

		Parameters  - X, Y Origin, Zoom Factors and Dimension Change

		Return      - NULL

	***********************************************************************/

public void
SetAnnWndPos(float fOriginX, float fOriginY, float dx,
				  float dy, int nMaxX, int nMaxY, boolean bResetPos, float PF)
{
	int   	nCount;
	boolean 	bUpdate = false;
	TEXTLINE	pDocLine, pAnnWndLine;
	boolean 	bZoomChanged = false;

	pAnnWndLine = null;

	// Checked before PF is stored; m_fPrevZoom holds the zoom of the previous call.
	if (PF != m_fPrevZoom) {
		bZoomChanged = true;
	}

	m_fZoomFactor = PF;

	m_nOriginX = (int)fOriginX;
	m_nOriginY = (int)fOriginY;

	// Document to window: (300 - 100) * 0.5 + .5 = 100.5, which truncates to 100. For negatives
	// the cast truncates toward zero: -2.3 + .5 gives -1.
	m_nAnnWndStartXPos = (int)((m_nDocStartXPos - fOriginX) * PF + .5);
	m_nAnnWndStartYPos = (int)((m_nDocStartYPos - fOriginY) * PF + .5);
	m_nAnnWndEndXPos   = (int)((m_nDocEndXPos - fOriginX) * PF + .5);
	m_nAnnWndEndYPos   = (int)((m_nDocEndYPos - fOriginY) * PF + .5);

	// A reset discards existing lines and starts one line spanning the whole box, plus a fresh
	// character-position list.
	if (bResetPos) {
		m_nTotLines = 1;
		m_pDocLines = new TEXTLINE();
		m_pAnnWndLines = new TEXTLINE();

		m_pCurLine		   = m_pAnnWndLines;
		m_pCurLine.fStartX	   = m_nAnnWndStartXPos;
		m_pCurLine.fStartY	   = m_nAnnWndStartYPos;
		m_pCurLine.fEndX	   = m_nAnnWndEndXPos;
		m_pCurLine.fEndY	   = m_nAnnWndEndYPos;
		m_pCharPosLine = new CHARPOS();
		m_pCurCharPosLine = m_pCharPosLine;
		
		m_pCurDocLine	   = m_pDocLines;
	}

	if (m_pDocLines != null) {
		// Offsets under 0.00001 count as no move. Moves are applied to document lines in document
		// units, before scaling.
		if ((java.lang.Math.abs(dx) > 0.00001) || (java.lang.Math.abs(dy) > 0.00001)) {
			pDocLine = m_pDocLines;

			for (nCount = 0; nCount < m_nTotLines; nCount++) {
				int nCounter = pDocLine.nTotChars;

				pDocLine.fStartX = pDocLine.fStartX + dx;				
				pDocLine.fEndX = pDocLine.fEndX + dx;
				pDocLine.fStartY = pDocLine.fStartY + dy;
				pDocLine.fEndY = pDocLine.fEndY + dy;

				pDocLine = pDocLine.pNext;
			}
		}

				//Allocate the linked list of window lines
		if ((m_pAnnWndLines == null) && !bResetPos) {
			// Built only when no window list exists and no reset happened. It is doubly linked
			// with m_nTotLines nodes, but always at least one.
			m_pAnnWndLines = new TEXTLINE();

			bUpdate = true;
			pAnnWndLine = m_pAnnWndLines;
			for (nCount = 1; nCount < m_nTotLines; nCount++) {
				pAnnWndLine.pNext = new TEXTLINE();
				pAnnWndLine.pNext.pPrevious = pAnnWndLine;
				pAnnWndLine = pAnnWndLine.pNext;
			}
			m_pCurLine = m_pAnnWndLines;
		}

				//Update the Line Positions
		if (!bResetPos && (bUpdate  || (java.lang.Math.abs(dx) > 0.00001)
				|| (java.lang.Math.abs(dy) > 0.00001) || bZoomChanged)) {
			// Window lines share pchText with the document lines. Positions are recomputed when
			// the list is new, moved, or the zoom changed.
			pAnnWndLine = m_pAnnWndLines;
			pDocLine = m_pDocLines;

			for (nCount = 0; nCount < m_nTotLines; nCount++) {
				pAnnWndLine.nTotChars = pDocLine.nTotChars;
				pAnnWndLine.pchText = pDocLine.pchText;

				pAnnWndLine.fStartX = (float)((pDocLine.fStartX - fOriginX)
											* PF + .5);
				pAnnWndLine.fStartY = (float)((pDocLine.fStartY - fOriginY)
											* PF + .5);
				pAnnWndLine.fEndX = (float)((pDocLine.fEndX - fOriginX)
											* PF + .5);
				pAnnWndLine.fEndY = (float)((pDocLine.fEndY - fOriginY)
											* PF + .5);

				pAnnWndLine = pAnnWndLine.pNext;
				pDocLine = pDocLine.pNext;
			}
		}
	}

	// The font is rescaled only on a zoom change or a newly built window list.
	if (bZoomChanged || bUpdate) {
		UpdateFontChange();

				//For Unselected Annotation, make both as the same
		if (bUpdate) {
			m_pCurDocLine = m_pDocLines;
		}
	}

	// Left-top takes the smaller coordinate and right-bottom the larger, whatever the drag
	// direction. Start x 200 with end x 50 gives LT 50 and RB 200.
	m_nLTXPos = m_nAnnWndStartXPos;

	if (m_nLTXPos > m_nAnnWndEndXPos) {
		m_nLTXPos = m_nAnnWndEndXPos;
	}

	m_nRBXPos = m_nAnnWndEndXPos;

	if (m_nRBXPos < m_nAnnWndStartXPos) {
		m_nRBXPos = m_nAnnWndStartXPos;
	}

	m_nLTYPos = m_nAnnWndStartYPos;

	if (m_nLTYPos > m_nAnnWndEndYPos) {
		m_nLTYPos = m_nAnnWndEndYPos;
	}

	m_nRBYPos = m_nAnnWndEndYPos;

	if (m_nRBYPos < m_nAnnWndStartYPos) {
		m_nRBYPos = m_nAnnWndStartYPos;
	}

	// Only the horizontal edges widen the box; top and bottom edges are not applied here.
	m_nLTXPos -= m_nLeftEdge;
	m_nRBXPos += m_nRightEdge;

	// Stored for the zoom-change test on the next call.
	m_fPrevZoom = m_fZoomFactor;
	// The cursor starts at the top-left of the widened box.
	m_stCurCursorPoint.x = m_nLTXPos;
	m_stCurCursorPoint.y = m_nLTYPos;

}	/* End of SetAnnWndPos() */

}
