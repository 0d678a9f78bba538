/*
 * Holds a text annotation's state and draws it on a page image. SetAll loads document coordinates,
 * colors and the line list from an ANNOTATIONVALUES record. SetAnnWndPos then maps those document
 * coordinates into window coordinates through an origin and zoom, building the window line list
 * and the hit box that IsOnOverlay tests. Draw works from the document coordinates and a scale,
 * turns them for one of four quarter-turn rotations, and hands the box to drawNormalText or
 * drawRotatedText, which paint the fill and then the single string textLine. Static defaults are
 * shared by all instances and copied in by AssignDefaults.
 */
package com.ibm.mm.viewer.inso;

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

public class MSText extends MSAnnotation {
   
		public int m_bTextTransparent;
		public int m_bFillTransparent;
		/**
		 * The m_bDefault and m_nDefault statics are shared by every instance;
		 * CreateNewTextDefaults restores them to these starting values and AssignDefaults copies
		 * them into one annotation.
		 */
		public static int m_bDefaultTextTransparent = 0;
		public static int m_bDefaultFillTransparent =0;
		public static int m_nDefaultTextColor = 0x00ff0000;
		public static int m_nDefaultFillColor = 0xFFFFFF;
		public static boolean m_bDefaultApplyNow;
		public static boolean m_bDefaultDWM;
		public static boolean m_bDefaultRotate;
		public boolean m_bPropertiesChanged ; // Whether anything within the 
		// 									//properties of the text has been
		//										changed from last time
		public int m_nPrevTextColor;
		public int m_nPrevFillColor;
		/**
		 * Set from the defaults or by SetAll, but Draw sets it to true on each call before
		 * choosing a rotation path.
		 */
		public boolean m_bActualRotateWithImg;
		/**
		 * Top-left of the window hit box, reset by each SetAnnWndPos call.
		 */
		public MSPOINT m_stCurCursorPoint = new MSPOINT();

		public int m_nCurCharPos;
		public int m_nTotLines;
		public int m_nCurLine;
		public int m_nRotateTxtMaxLength;
		public int m_nRotateTxtHeight;
		/**
		 * Extra pixels that SetAnnWndPos subtracts from the left and adds to the right of the hit
		 * box.
		 */
		public int m_nLeftEdge;
		public int m_nRightEdge;
		public int m_nTopEdge;
		public int m_nBottomEdge;
		/**
		 * m_pDocLines holds lines in document coordinates; m_pAnnWndLines holds matching nodes in
		 * window coordinates, linked in the same order and walked in step with them.
		 */
		public TEXTLINE m_pCurLine;
		public TEXTLINE m_pDocLines;
		public TEXTLINE m_pCurDocLine;
		
		public TEXTLINE m_pAnnWndLines;
		
		public CHARPOS m_pCharPosLine;
		public CHARPOS m_pCurCharPosLine;
		public Font m_hFont;
		public boolean m_bFontChange;
		public int m_nShiftHeight;
		public float m_fPrevZoom;			// Variable to check whether zoom has changed
		
		public byte[] m_pvRotateBits ;

//constructor
	public MSText()
	{
		m_hFont = null;
		m_nType = 6;
		m_nCurLine = 1;
	}	

	
	public void CreateNewTextDefaults()
	{
	    m_bDefaultTextTransparent = 0;
	    m_bDefaultFillTransparent = 0;
	    m_nDefaultTextColor = 0x00ff0000;
	    m_nDefaultFillColor = 0xFFFFFF;
	    m_bDefaultApplyNow  = false;
	    m_bDefaultDWM = false;
	    m_bDefaultRotate = false;
		
	}
	
	
	public void	AssignDefaults( int nColorSelect  )
	{
	     // Copies the shared defaults; the boolean apply-now default is stored as the int 1 or 0.
	     m_bTextTransparent = m_bDefaultTextTransparent;
	    m_bFillTransparent = m_bDefaultFillTransparent;
	    m_nTextColor = m_nDefaultTextColor;
	    m_nFillColor = m_nDefaultFillColor;
	    m_bApplyNow = (m_bDefaultApplyNow == true ? 1 : 0);
	    m_bDWM = m_bDefaultDWM;
	    m_bActualRotateWithImg = m_bDefaultRotate;
	}
	
	public boolean IsOnOverlay(MSPOINT point, MSRECT stOvlyRect, int nOverlayType)
	{
		// Bounds come from the last SetAnnWndPos call, which sets them from the smaller and larger
		// of the start and end positions.
		int nLTXPos = m_nLTXPos, nLTYPos = m_nLTYPos, nRBXPos = m_nRBXPos, nRBYPos = m_nRBYPos;
		nOverlayType = 6;
		// Check if point is inside rectangle
		if(point.x >= nLTXPos &&
				point.x <= nRBXPos &&
				point.y >= nLTYPos &&
				point.y <= nRBYPos)
		{
			stOvlyRect.left = nLTXPos;
			stOvlyRect.top = nLTYPos;
			stOvlyRect.right = nRBXPos;
			stOvlyRect.bottom = nRBYPos;
			return true;
		}
		else
			return false;		
	}
	
	/**
	 * Writes the text color into slot zero and returns how many colors were written, so the array
	 * needs at least one element.
	 */
	public int	GetAllColors(int[] pnAnnColors)
	{
		pnAnnColors[ 0 ] = m_nTextColor;
		return 1;
	}
	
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
	public int getAngle(){
		return 0;
	}
	public int getBorderWidth(){
		return 0;
	}
	
	/**
	 * Takes the stored annotation record: document start and end points, colors, the document line
	 * list and page data.
	 */
	public long SetAll( ANNOTATIONVALUES stAnnValues )
	{
	    m_bTransparent = stAnnValues.bTransparent;
	    m_nDocStartXPos =stAnnValues.nXStartDocPos;
	    m_nDocStartYPos = stAnnValues.nYStartDocPos;
	    m_nDocEndXPos = stAnnValues.nXEndDocPos;
	    m_nDocEndYPos = stAnnValues.nYEndDocPos ;
	    // Normalized so width and height are non-negative: start (50, 80) and end (10, 20) give x
	    // 10, y 20, width 40, height 60.
	    rect = new Rectangle(Math.min(m_nDocStartXPos, m_nDocEndXPos), Math.min(m_nDocStartYPos, m_nDocEndYPos), 
	    					 Math.abs(m_nDocStartXPos - m_nDocEndXPos), 
	    					 Math.abs(m_nDocStartYPos - m_nDocEndYPos) );
	    m_bFillTransparent = (stAnnValues.bTransparent ? 1 : 0);
	    int nBorder = stAnnValues.nBorderColor;
		// Swaps the lowest and third color bytes while keeping the top and middle bytes, e.g.
		// 0x00112233 becomes 0x00332211; the fill color gets the same swap below. Masking before
		// shifting keeps a set top bit from spreading.
		int nExactBorder = ( (nBorder & 0xff000000 ) |
						   ((nBorder & 0xff0000) >> 16) |
						   (nBorder & 0xff00 ) |
						   ((nBorder & 0xff) << 16) );		
	    m_nPrevTextColor = nExactBorder;
	    m_nColor = nExactBorder;
	    int nFill = stAnnValues.nFillColor;
		int nExactFill = ( (nFill & 0xff000000 ) |
						   ((nFill & 0xff0000) >> 16) |
						   (nFill & 0xff00 ) |
						   ((nFill & 0xff) << 16) );		
	    m_nPrevFillColor = nExactFill;
	    m_nFillColor = nExactFill;
	    m_nTotAnnotations = stAnnValues.nTotAnnotations;
	    // The segment list is cast to TEXTLINE, so the record must carry text lines; nTotSegments
	    // sets how many nodes later loops walk.
	    m_pDocLines = (TEXTLINE) stAnnValues.pSegments;    
	    m_nTotLines = stAnnValues.nTotSegments;
	    m_nPageNo = stAnnValues.nPageNo;
	    m_bActualRotateWithImg = m_bRotateWithImg= stAnnValues.bRotateWithImg;
	    m_pchObjectName = stAnnValues.pchObjectName;
	    String sTemp = String.copyValueOf(m_pchObjectName);
	    m_nCurAnnNum = sTemp.length() + 4;
	    return 0;
	}
	
	
	/**
	 * Walks exactly m_nTotLines nodes of the window line list, so SetAnnWndPos must already have
	 * built that list with at least that many nodes.
	 */
	public int	GetTotChars()
	{
		int nTotChars = 0;
	    TEXTLINE pTempLines = m_pAnnWndLines;
		for( int nI = 0; nI < m_nTotLines; nI++ ) {
			nTotChars += pTempLines.nTotChars;
			pTempLines = pTempLines.pNext;
	    }
	    return nTotChars;
	}
	
	
	public void	UpdateFontChange()
	{
	}

	/**
	 * Recomputes window coordinates from document coordinates for a new origin and zoom. With
	 * bFromNewAttribs it starts a fresh single-line text. Otherwise it shifts the document lines
	 * by fDiffX/fDiffY, builds the window line list on first use, and refreshes it on the first
	 * build, after a move or after a zoom change. It ends by rebuilding the hit box and the cursor
	 * point.
	 */
	public void 
	SetAnnWndPos( float fNewOriginX, float fNewOriginY, float fDiffX, float fDiffY,
				  int nWndDiffX, int nWndDiffY, boolean bFromNewAttribs, float fZoomFactor  )
	{
	    MSPOINT pDocPoints = null;
	    MSPOINT pAnnWndPoints = null;
	    boolean bZoomChange = false, bFirstTime=false;
	    // Exact float compare against the zoom saved at the end of the previous call; m_fPrevZoom
	    // starts at zero, so a first call with a nonzero zoom counts as a change.
	    if( fZoomFactor != m_fPrevZoom )
	        bZoomChange = true;
	    m_fZoomFactor = fZoomFactor ;
	    m_nOriginX = (int)fNewOriginX;
	    m_nOriginY = (int)fNewOriginY;
	    // Adding 0.5 before the int cast rounds non-negative results to nearest: document x 101,
	    // origin 20 and zoom 1.5 give 81 × 1.5 + 0.5 = 122 after truncation.
	    m_nAnnWndStartXPos = (int)((m_nDocStartXPos - fNewOriginX) * m_fZoomFactor + 0.5);
	    m_nAnnWndStartYPos = (int)((m_nDocStartYPos - fNewOriginY) * m_fZoomFactor + 0.5);
	    m_nAnnWndEndXPos = (int)((m_nDocEndXPos - fNewOriginX) * m_fZoomFactor + 0.5);
	    m_nAnnWndEndYPos = (int)((m_nDocEndYPos - fNewOriginY) * m_fZoomFactor + 0.5);    
	    // A new text gets one empty document line and one window line spanning the window box,
	    // with the current line, character-position list and document line pointers reset to their
	    // heads.
	    if( bFromNewAttribs )  {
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
	    if( m_pDocLines != null ) {
		// Offsets under 0.00001 on both axes count as no movement, so float noise does not shift
		// the lines.
		if( Math.abs( fDiffX) > 0.00001 || Math.abs( fDiffY ) > 0.00001 ) {
			TEXTLINE pTempLine = m_pDocLines;

			for( int nI = 0; nI < m_nTotLines; nI++ ) {
				int nTotChars = pTempLine.nTotChars;
				pTempLine.fStartX += fDiffX;
				pTempLine.fEndX += fDiffX;
				pTempLine.fStartY += fDiffY;
				pTempLine.fEndY += fDiffY;
				pTempLine = pTempLine.pNext;
			}
		}
		
	        // Creates m_nTotLines window nodes, linked both ways, to mirror the document list;
	        // bFirstTime then forces the copy below.
	        if( m_pAnnWndLines == null && !bFromNewAttribs ) {
	            m_pAnnWndLines = new TEXTLINE();
	            bFirstTime = true;
	            TEXTLINE pTempLine = m_pAnnWndLines;
				for( int nI = 1; nI < m_nTotLines; nI++ ) {
					pTempLine.pNext = new TEXTLINE();
					pTempLine.pNext.pPrevious = pTempLine;
					pTempLine = pTempLine.pNext;
				}
	            m_pCurLine = m_pAnnWndLines;
	        }		
	        // Each window line takes its document line's text and count and the same
	        // origin-and-zoom mapping with rounding used for the box above; both lists are walked
	        // in step and must hold m_nTotLines nodes.
	        if( !bFromNewAttribs && (bFirstTime ||
				(Math.abs( fDiffX) > 0.00001 || Math.abs( fDiffY ) > 0.00001)  ||
				bZoomChange) ) {
	            TEXTLINE pTempLine1 = m_pAnnWndLines;
	            TEXTLINE pTempLine2 = m_pDocLines;
			for( int nI = 0; nI < m_nTotLines; nI++ ) {
				pTempLine1.nTotChars = pTempLine2.nTotChars;
				pTempLine1.pchText = pTempLine2.pchText;
				pTempLine1.fStartX = (float)(((pTempLine2.fStartX - fNewOriginX)) *
						m_fZoomFactor + 0.5 );
				pTempLine1.fStartY = (float)((pTempLine2.fStartY - fNewOriginY) *
						m_fZoomFactor + 0.5 );
				pTempLine1.fEndX = (float)(((pTempLine2.fEndX - fNewOriginX)) *
						m_fZoomFactor + 0.5 );
				pTempLine1.fEndY = (float)((pTempLine2.fEndY - fNewOriginY) *
						m_fZoomFactor + 0.5 );
				pTempLine1 = pTempLine1.pNext;
				pTempLine2 = pTempLine2.pNext;
			}
	        }
	    }
	    // On the first build the current document line is also reset to the head of the document
	    // list.
	    if( bZoomChange || bFirstTime ) {
	        UpdateFontChange();
	        if( bFirstTime )
	            m_pCurDocLine = m_pDocLines;
	    }
	    // Orders start and end so the box's left and top hold the smaller values, then widens it
	    // sideways by the edge margins; e.g. start x 120, end x 40 and edges of 5 give left 35 and
	    // right 125.
	    m_nLTXPos = m_nAnnWndStartXPos;
	    if( m_nLTXPos > m_nAnnWndEndXPos )
	        m_nLTXPos = m_nAnnWndEndXPos;
	    m_nRBXPos = m_nAnnWndEndXPos;
	    if( m_nRBXPos < m_nAnnWndStartXPos )
	        m_nRBXPos = m_nAnnWndStartXPos;
	    m_nLTYPos = m_nAnnWndStartYPos;
	    if( m_nLTYPos > m_nAnnWndEndYPos )
	        m_nLTYPos = m_nAnnWndEndYPos;
	    m_nRBYPos = m_nAnnWndEndYPos;
	    if( m_nRBYPos < m_nAnnWndStartYPos )
	        m_nRBYPos = m_nAnnWndStartYPos;
	    m_nLTXPos -= m_nLeftEdge;
	    m_nRBXPos += m_nRightEdge;
		// Saved so the next call can detect a zoom change.
		m_fPrevZoom = m_fZoomFactor;
		m_stCurCursorPoint.x = m_nLTXPos;
		m_stCurCursorPoint.y = m_nLTYPos;
	}
	
	/**
	 * Builds a font whose size is multiplied by mZoomFactor, keeping the family and copying
	 * posture and weight only when the source font sets them; other attributes are dropped. Size
	 * 12 at zoom 1.5 gives 18.
	 */
	private Font getScaledFont(Font fSrc){
		Font fDest = null;
		int nFontSize = fSrc.getSize();
		Hashtable ht = (Hashtable)fSrc.getAttributes();
		Hashtable ht1 = new Hashtable();
		ht1.put(TextAttribute.SIZE, new Float(nFontSize * mZoomFactor));
		ht1.put(TextAttribute.FAMILY, ht.get(TextAttribute.FAMILY));
		if(ht.get(TextAttribute.POSTURE) != null){
			ht1.put(TextAttribute.POSTURE, ht.get(TextAttribute.POSTURE));
		}
		if(ht.get(TextAttribute.WEIGHT) != null){
			ht1.put(TextAttribute.WEIGHT, ht.get(TextAttribute.WEIGHT));
		}
		
		fDest = new Font(ht1);
		return fDest;
	}

	
	/**
	 * Paints textLine onto the graphics at the given scale, turning document coordinates to match
	 * nRotation within an image of the given width and height. Always returns 0.
	 */
	public long Draw(BufferedImage bi,
					 Graphics _g, double scale, int nRotation,
					 int nImageWidth, int nImageHeight) {
		
		// Stored on the instance so getScaledFont and the stroke width below use the same scale.
		mZoomFactor = scale;
		m_nRotation = nRotation;
		
		Graphics2D g2d = (Graphics2D) _g;
		// Set to the fill color here because the opaque path in the draw helpers fills its box
		// with whatever color is current.
		g2d.setColor(new Color(m_nFillColor));
		g2d.setStroke(new BasicStroke((float)(m_nWidth * mZoomFactor), 
									   BasicStroke.CAP_ROUND, 
									   BasicStroke.JOIN_ROUND));
		FontMetrics fm = null;
		
		int width = 0;
		int height = 0;
		int nDocStartXPos = 0;
		int nDocStartYPos = 0;
		int nDocEndXPos = 0;
		int nDocEndYPos = 0;
    	// The font is scaled by the view scale and measured through the default toolkit; the box
    	// is the string's pixel width by the font height plus one extra descent.
    	Font fScaledFont = annotationFont.deriveFont((float)(annotationFont.getSize2D() * scale) );
		fm = Toolkit.getDefaultToolkit().getFontMetrics(fScaledFont);
		width = fm.charsWidth(textLine.toCharArray(), 0, textLine.length());
		
		height = fm.getAscent();
		int descent = fm.getDescent();
		// e.g. a font height of 15 and a descent of 3 give a box 18 high.
		int h = fm.getHeight() + descent;
		// Forced on for every call, so rotations 1 and 2 always take the rotated-text path.
		m_bActualRotateWithImg = true;
	    BufferedImage biann = null;
		switch(m_nRotation){
			case 0:
		    	nDocStartXPos = (int)(m_nDocStartXPos * mZoomFactor);
		    	nDocStartYPos = (int)(m_nDocStartYPos * mZoomFactor);
		    	nDocEndXPos = (int)(m_nDocEndXPos * mZoomFactor);
		    	nDocEndYPos = (int)(m_nDocEndYPos * mZoomFactor);
		    	drawNormalText(g2d, nDocStartXPos, nDocStartYPos, width, h, bi,
				   nDocStartXPos, nDocStartYPos, fScaledFont, textLine,
				   nDocStartXPos, nDocStartYPos + height);
				break;
			case 1:
				
		    	// A quarter turn maps document (x, y) to (imageWidth − y·scale, x·scale); with
		    	// width 1000 and scale 1, the point (100, 200) becomes (800, 100).
		    	nDocStartXPos =  nImageWidth-(int)(m_nDocStartYPos * mZoomFactor);
		    	nDocStartYPos = (int)(m_nDocStartXPos * mZoomFactor);
		    	nDocEndXPos = nImageWidth-(int)(m_nDocEndYPos * mZoomFactor);
		    	nDocEndYPos = (int)(m_nDocEndXPos * mZoomFactor);
		    	if(m_bActualRotateWithImg)
		    	{
		    		// The mapping can reverse the corner order, so swapping makes start the
		    		// smaller corner.
		    		if(nDocEndYPos < nDocStartYPos)
				    {
					int n = nDocEndYPos;
				    		nDocEndYPos = nDocStartYPos;
							nDocStartYPos = n;	    	
				    }
				   	if(nDocEndXPos < nDocStartXPos)
				    {
					    int n = nDocEndXPos;
				    	nDocEndXPos = nDocStartXPos;
				    	nDocStartXPos = n;	    	
				    }
		    		// The text is turned 90 degrees about a point shifted right by twice the
		    		// descent from the box's left edge.
		    		drawRotatedText(g2d, nDocStartXPos, nDocEndYPos, h, width, bi,
					    nDocStartXPos, nDocStartYPos, fScaledFont, 
					    nDocStartXPos+2*descent, nDocStartYPos, textLine, 0, 0, 90);					
		    	}
		    	else{
					drawNormalText(g2d, nDocStartXPos, nDocStartYPos,
								   width, h, bi,
								   nDocStartXPos, nDocStartYPos,
								   fScaledFont, textLine,
								   nDocStartXPos, nDocStartYPos + height);
		    	}
				break;
			case 2:
			    // A half turn mirrors both axes: (x, y) becomes (imageWidth − x·scale, imageHeight
			    // − y·scale).
			    nDocStartXPos = nImageWidth-(int)(m_nDocStartXPos * mZoomFactor);
			    nDocStartYPos = nImageHeight-(int)(m_nDocStartYPos * mZoomFactor);
			    nDocEndXPos = nImageWidth-(int)(m_nDocEndXPos * mZoomFactor);
			    nDocEndYPos = nImageHeight-(int)(m_nDocEndYPos * mZoomFactor);
		    	if(m_bActualRotateWithImg)
		    	{
		    		if(nDocEndYPos < nDocStartYPos)
				    {
					int n = nDocEndYPos;
				    		nDocEndYPos = nDocStartYPos;
				    	nDocStartYPos = n;	    	
				    }
				   	if(nDocEndXPos < nDocStartXPos)
				    {
					    int n = nDocEndXPos;
				    	nDocEndXPos = nDocStartXPos;
				    		nDocStartXPos = n;	    	
				    }
		    		// For 180 degrees the box ends at the right corner and the string is drawn
		    		// upside down about that corner, offset by the ascent minus the descent.
		    		drawRotatedText(g2d, nDocEndXPos - width, nDocStartYPos, width, h, bi,
					    (nDocEndXPos - width), nDocStartYPos, fScaledFont, 
					    nDocEndXPos, nDocStartYPos+2*descent, textLine, height - descent, 0,
					    180);		    		
		    	}
		    	else{
					drawNormalText(g2d, nDocStartXPos, nDocStartYPos,
								   width, h, bi,
								   nDocStartXPos, nDocStartYPos,
								   fScaledFont, textLine,
								   nDocStartXPos, nDocStartYPos + height);
		    	}
				break;
			case 3:
			    // Three quarter turns map (x, y) to (y·scale, imageHeight − x·scale).
			    nDocStartXPos = (int)(m_nDocStartYPos * mZoomFactor);
			    nDocStartYPos = nImageHeight - (int)(m_nDocStartXPos * mZoomFactor);
			    nDocEndXPos = (int)(m_nDocEndYPos * mZoomFactor);
			    nDocEndYPos = nImageHeight - (int)(m_nDocEndXPos * mZoomFactor);
			    m_bActualRotateWithImg = false;
		    	if(m_bActualRotateWithImg)
		    	{
		    		if(nDocEndYPos < nDocStartYPos)
		    		{
		    			int n = nDocEndYPos;
			    		nDocEndYPos = nDocStartYPos;
		    			nDocStartYPos = n;	    	
		    		}
		    		if(nDocEndXPos < nDocStartXPos)
		    		{
		    			int n = nDocEndXPos;
		    			nDocEndXPos = nDocStartXPos;
				    	nDocStartXPos = n;	    	
		    		}
		    		drawRotatedText(g2d, nDocEndXPos - h, nDocEndYPos - width, h, width, bi,
		    			(nDocEndXPos - h), nDocEndYPos - width, fScaledFont, 
		    			nDocStartXPos, nDocEndYPos, textLine, 0, descent,
		    			270);
		    	}
		    	else{
					drawNormalText(g2d, nDocStartXPos, nDocStartYPos,
								   width, h, bi,
								   nDocStartXPos, nDocStartYPos,
								   fScaledFont, textLine,
								   nDocStartXPos, nDocStartYPos + height);	    		
		    	}
				break;
			// Rotation values outside 0 to 3 paint nothing.
			default:
				break;
		}
		biann = null;
		return 0;
	}
	
	/**
	 * Fills the text box, then draws the string turned by angle degrees about (tx, ty). When
	 * m_bTransparent is false the box is filled on g2d itself. Otherwise a box-sized image,
	 * indexed if bi is indexed and RGB if not, is filled with the fill color and passed to
	 * MERGE.MergeTransANN at (mx, my).
	 */
	private void drawRotatedText(Graphics2D g2d, int x1, int y1, 
			int w, int h, BufferedImage bi, int mx,
			int my, Font fScaledFont, int tx, int ty,
			String textLine, int dx, int dy, int angle){
		BufferedImage biann = null;
		if(m_bTransparent == false){
			g2d.fillRect(x1, y1, w, h);
		}
		else{
		    if(bi.getType()==BufferedImage.TYPE_BYTE_INDEXED)
		    	biann = new BufferedImage(w, h, BufferedImage.TYPE_BYTE_INDEXED);
		    else
		    	biann = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
			Graphics g1 = biann.getGraphics();
			g1.setColor(new Color(m_nFillColor));
			g1.fillRect(0, 0, w, h);
			MERGE.MergeTransANN(bi, biann, mx, my);
		}
		// The rotation and translation are undone in reverse order so later drawing on the shared
		// graphics is not left turned or shifted.
		g2d.setColor(new Color(m_nColor));
		g2d.setFont(fScaledFont);
		g2d.translate(tx, ty);
		g2d.rotate(angle*Math.PI/180);
		g2d.drawString(textLine, dx, dy);
		g2d.rotate(-angle*Math.PI/180);
		g2d.translate(-tx, -ty);
		biann = null;
	}		

	/**
	 * Uses the same fill steps as drawRotatedText without any transform; Draw passes dy as the box
	 * top plus the ascent, so it is the baseline that keeps the glyphs inside the box.
	 */
	private void drawNormalText(Graphics2D g2d, int x1, int y1, 
							  int w, int h, BufferedImage bi, int mx,
							  int my, Font fScaledFont, String textLine,
							  int dx, int dy){
		BufferedImage biann = null;
		if(m_bTransparent == false){
			g2d.fillRect(x1, y1, w, h);
		}
		else{
		    if(bi.getType()==BufferedImage.TYPE_BYTE_INDEXED)
		    	biann = new BufferedImage(w, h, BufferedImage.TYPE_BYTE_INDEXED);
		    else
		    	biann = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
			Graphics g1 = biann.getGraphics();
			g1.setColor(new Color(m_nFillColor));
			g1.fillRect(0, 0, w, h);
			MERGE.MergeTransANN(bi, biann, mx, my);
		}
		g2d.setColor(new Color(m_nColor));
		g2d.setFont(fScaledFont);
		g2d.drawString(textLine, dx, dy);
		biann = null;
	}
}
