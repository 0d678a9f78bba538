/*
 * Holds one text annotation: its shared default font and colours, its box and text lines in
 * document and window coordinates, and the drawing of its text onto a page image. SetAll loads
 * stored values: the box, the colours with red and blue swapped, the font and the linked list of
 * document lines. SetAnnWndPos then maps document positions to window positions through an origin
 * and zoom, keeping a second line list, the font height and the hit-test box in step. Draw and
 * Draw_tiffEmbedded scale annotationFont by zoom and pixel aspect, measure the widest line of
 * textLine, map the box for the page rotation and hand off to the normal or rotated helpers. Those
 * helpers read the shared color and fillColor fields, which Draw may override for grayscale output
 * and restores before it returns.
 */
package com.ibm.mm.viewer.mstech;

import com.ibm.mm.viewer.msannotation.TEXTMETRICA;
import com.ibm.mm.viewer.msannotation.LOGFONT;
import com.ibm.mm.viewer.CMBDocumentEngineException;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.font.TextAttribute;
import java.awt.image.BufferedImage;
import java.awt.image.IndexColorModel;
import java.util.StringTokenizer;
import java.util.Vector;

public class MSText extends MSAnnotation
  {
  
  /**
   * Set by SetAnnWndPos to the top-left corner of the widened window box.
   */
  public MSPOINT		m_stCurCursorPoint  = new MSPOINT();
  public int			m_nCurCharPos;
  public int			m_nCurLine;
  /**
   * Integer flag, 1 or 0, copied from bTransparent in SetAll.
   */
  public int			m_bFillTransparent;
  public int			m_nRotateTxtMaxLength;
  public int			m_nRotateTxtHeight;
  public int			m_bTextTransparent;
  /**
   * Together with m_nRightEdge, these widen the window box at the end of SetAnnWndPos; the left
   * edge is subtracted from m_nLTXPos and the right edge is added to m_nRBXPos.
   */
  public int			m_nLeftEdge;
  public int			m_nRightEdge;
  public int			m_nTopEdge;
  public int			m_nBottomEdge;
  /**
   * Both previous colours hold the red/blue-swapped values written by SetAll.
   */
  public int			m_nPrevTextColor;
  public int			m_nPrevFillColor;
  public boolean			m_bPropertiesChanged;
  public boolean			m_bActualRotateWithImg;
  public boolean			m_bFontChange;
  public int			m_nTotLines;
  public int			m_nShiftHeight;
  /**
   * Compared with the next zoom passed to SetAnnWndPos to decide whether line positions and the
   * font must be recomputed; it starts at 0, so the first non-zero zoom always counts as a change.
   */
  public float			m_fPrevZoom;
  public byte[]		m_pvRotateBits;
  /**
   * m_lfActualFont holds the unzoomed size and m_lfFont the zoomed size derived from it in
   * UpdateFontChange.
   */
  public LOGFONT		m_lfFont;
  public LOGFONT		m_lfActualFont;
  public LOGFONT		m_lfChangedFont;
  public LOGFONT		m_lfRotateFont;
  public TEXTLINE		m_pCurLine;
  /**
   * The document-space list and the window-space list are parallel: SetAnnWndPos and GetTotChars
   * walk m_nTotLines nodes of each through pNext.
   */
  public TEXTLINE		m_pDocLines;
  public TEXTLINE		m_pCurDocLine;
  public TEXTLINE		m_pAnnWndLines;
  public CHARPOS		m_pCharPosLine;
  public CHARPOS		m_pCurCharPosLine;
  
  /**
   * Built from m_lfActualFont in SetAll.
   */
  public Font m_hFont = null;
  /**
   * Working colours read by the draw helpers. SetAll sets them to the swapped stored colours, and
   * Draw replaces them with black and white in grayscale mode for the length of one call.
   */
  int color, fillColor;
  /**
   * These statics are shared by every instance; AssignDefaults copies them into a new annotation.
   */
  public static int m_bDefaultTextTransparent;
  public static int m_bDefaultFillTransparent;
  public static int m_nDefaultTextColor = 0x00FF0000;
  public static int m_nDefaultFillColor = 0x00FFFFFF;
  public static boolean m_bDefaultApplyNow;
  public static boolean m_bDefaultDWM;
  public static boolean m_bDefaultRotate;
  public static LOGFONT m_lfDefaultFont;
  
  int m_nleftEdge = 0;
  boolean m_ninvert;
  /**
   * Each construction replaces the static m_lfDefaultFont with a fresh object, so changes made to
   * the shared default font are discarded whenever another MSText is created.
   */
  public MSText()
    {
	  m_lfDefaultFont	     =  new LOGFONT();
	  m_lfDefaultFont.lfHeight = 48;
	  m_lfDefaultFont.lfWidth = 23;
	  m_lfDefaultFont.lfWeight = 700;
	  m_lfDefaultFont.lfItalic = (byte)255;
	  m_lfDefaultFont.lfOutPrecision = 3;
	  m_lfDefaultFont.lfClipPrecision = 2;
	  m_lfDefaultFont.lfQuality = 1;
	  m_lfDefaultFont.lfPitchAndFamily = 34;
	  m_lfDefaultFont.lfFaceName = "Arial";
	  
	  // Same value that IsOnOverlay assigns to its nType argument.
	  m_nType			  = 6;	
	  // Line numbering starts at 1.
	  m_nCurLine		  = 1;	   
    }

  
  /**
   * Resets every static default, including escapement, orientation, underline, strike-out and
   * charset, which the constructor leaves untouched. m_lfDefaultFont is created only by the
   * constructor, so one MSText must have been constructed first or the field writes fail on null.
   */
  public void CreateNewTextDefaults()
    {
      m_bDefaultTextTransparent = 0;
      m_bDefaultFillTransparent = 0;
      
      m_nDefaultTextColor = 0x00FF0000;
      m_nDefaultFillColor = 0x00FFFFFF;
      m_lfDefaultFont.lfHeight = 48;
      m_lfDefaultFont.lfWidth = 23;
      m_lfDefaultFont.lfEscapement = 0;
      m_lfDefaultFont.lfOrientation = 0;
      m_lfDefaultFont.lfWeight = 700;
      m_lfDefaultFont.lfItalic = (byte)255;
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
      m_bDefaultRotate = false;
    }
  
  
  /**
   * nType is not read. The text and fill colours are taken from the defaults here.
   */
  public void  AssignDefaults(int nType)
    {
      m_bTextTransparent = m_bDefaultTextTransparent;
      m_bFillTransparent = m_bDefaultFillTransparent;
      m_nTextColor = m_nDefaultTextColor;
      m_nFillColor = m_nDefaultFillColor;
      // m_bApplyNow is an int flag, so the boolean default becomes 1 or 0.
      m_bApplyNow = m_bDefaultApplyNow ? 1 : 0;
      // Each of the three font fields gets its own copy of the static default, so a write
      // through one of them, as UpdateFontChange does, changes neither the others nor the default.
      m_lfActualFont = copyFont(m_lfDefaultFont);
      m_lfFont = copyFont(m_lfDefaultFont);
      m_lfRotateFont = copyFont(m_lfDefaultFont);
      m_bDWM = m_bDefaultDWM;
      m_bActualRotateWithImg = m_bDefaultRotate;
    }
  
  public boolean	getRotateWithImage()
    {
      return m_bActualRotateWithImg;
    }
  
  /**
   * Inclusive test against the window box made by SetAnnWndPos: with m_nLTXPos 10 and m_nRBXPos
   * 50, x values 10 and 50 both hit. stOvlyRect is written only on a hit; on a miss it is left as
   * passed.
   */
  public boolean	IsOnOverlay(MSPOINT point, MSRECT stOvlyRect, int nType)
    {
      int nLTXPos = m_nLTXPos, nLTYPos = m_nLTYPos, nRBXPos = m_nRBXPos, nRBYPos = m_nRBYPos;
      nType = 6;
      if ((point.x >= nLTXPos) && (point.x <= nRBXPos))
	if ((point.y >= nLTYPos) && (point.y <= nRBYPos))
	  {
	    stOvlyRect.left   = nLTXPos;
	    stOvlyRect.top    = nLTYPos;
	    stOvlyRect.right  = nRBXPos;
	    stOvlyRect.bottom = nRBYPos;
	    return true;
	  }
      return false;
    }
  
  /**
   * Writes only the text colour into slot 0 and returns the count 1, so the caller's array needs
   * at least one element.
   */
  public int   GetAllColors(int[] pnAnnColors)
    {
      pnAnnColors[0] = m_nTextColor;
      return 1;
    }
  
  public Rectangle getRectangle(){ return rect; }
  /**
   * m_nColor is the red/blue-swapped border colour set by SetAll.
   */
  public int  getBorderColor(){ return m_nColor; }
  public int getFillColor(){ return m_nFillColor; }
  
  public  boolean	 isTransparent()
    {
      return m_bTransparent;
    }
  
  public Font getFont(){
          return annotationFont;
  }
  /**
   * Always returns null, so callers must handle a null vector for this annotation type.
   */
  public  Vector    getPenPoints()
    {
      return null;
    }
  public String getText(){
          return textLine;
  }
  /**
   * Returns 0 whatever the page rotation stored in m_nRotation.
   */
  public int  getAngle(){ return 0; }
  
  public  int    getBorderWidth() { return 0; }
  
  /**
   * Copies a stored annotation record into this object and always returns 0.
   */
  public long SetAll(ANNOTATIONVALUES stAnnValues)
    {
      m_bTransparent = stAnnValues.bTransparent;
      m_nDocStartXPos = stAnnValues.nXStartDocPos;
      m_nDocStartYPos = stAnnValues.nYStartDocPos;
      m_nDocEndXPos = stAnnValues.nXEndDocPos;
      m_nDocEndYPos = stAnnValues.nYEndDocPos;
      // The rectangle is anchored at the smaller coordinates of the two points, with the width and
      // height taken as absolute values, so (50,50)-(10,20) gives x=10, y=20, w=40, h=30.
      rect = new Rectangle(Math.min(m_nDocStartXPos, m_nDocEndXPos), Math.min(m_nDocStartYPos, m_nDocEndYPos), Math.abs(m_nDocStartXPos - m_nDocEndXPos),
			   Math.abs(m_nDocStartYPos - m_nDocEndYPos));
      // Fill transparency comes from the same bTransparent flag as m_bTransparent.
      m_bFillTransparent = stAnnValues.bTransparent ? 1 : 0;
      // swap the red and blue bytes of the stored colours
      int nBorder = stAnnValues.nBorderColor;
      // Worked example of the swap: 0x00112233 becomes 0x00332211, and the top byte is kept as it
      // is.
      int nExactBorder = nBorder & ~0xffffff | (nBorder & 0xff0000) >> 16 | nBorder & 0xff00 | (nBorder & 0xff) << 16;
      m_nPrevTextColor = nExactBorder;
      m_nColor = nExactBorder;
      color = nExactBorder;
      int nFill = stAnnValues.nFillColor;
      int nExactFill = nFill & ~0xffffff | (nFill & 0xff0000) >> 16 | nFill & 0xff00 | (nFill & 0xff) << 16;
      m_nPrevFillColor = nExactFill;
      m_nFillColor = nExactFill;
      fillColor = nExactFill;
      m_nTotAnnotations = stAnnValues.nTotAnnotations;
      // pSegments must be a TEXTLINE or the cast throws ClassCastException; nTotSegments sets how
      // many nodes the later walks follow.
      m_pDocLines = (TEXTLINE) stAnnValues.pSegments;
      m_nTotLines = stAnnValues.nTotSegments;
      LOGFONT lfFont = stAnnValues.lfFont;
      // Unlike AssignDefaults, all three fields end up referring to the same LOGFONT object. In
      // UpdateFontChange the zoomed height written to m_lfFont is therefore what m_lfActualFont
      // reads back.
      m_lfActualFont = lfFont;
      m_lfFont = lfFont;
      m_lfRotateFont = lfFont;
      m_nPageNo = stAnnValues.nPageNo;
      m_bActualRotateWithImg = m_bRotateWithImg = stAnnValues.bRotateWithImg;
      m_pchObjectName = stAnnValues.pchObjectName;
      // pchObjectName must be non-null, since String.copyValueOf throws NullPointerException on
      // null; an 8-character name gives m_nCurAnnNum 12.
      String sTemp = String.copyValueOf(m_pchObjectName);
      m_nCurAnnNum = sTemp.length() + 4;
      // Bold when lfWeight is at least 700 and italic when lfItalic is non-zero. The point size is
      // lfHeight cast to int, so the defaults of 700 and (byte)255 give a bold italic font.
      m_hFont = new Font(m_lfActualFont.lfFaceName,
          ((m_lfActualFont.lfWeight >= 700) ? Font.BOLD : Font.PLAIN) | ((m_lfActualFont.lfItalic != 0) ? Font.ITALIC : Font.PLAIN),
          (int) m_lfActualFont.lfHeight);
      return 0L;
    }
  
  /**
   * Sums nTotChars over the first m_nTotLines nodes of the window list and returns 0 when there
   * are no lines; the list must hold at least m_nTotLines nodes.
   */
  public   int   GetTotChars()
    {
      int totChars = 0;
      TEXTLINE pTempLines = m_pAnnWndLines;
      
      for (int i = 0; i < m_nTotLines; i++)
	{
	  totChars += pTempLines.nTotChars;
	  pTempLines = pTempLines.pNext;
	}
      return totChars;
    }
  
  /**
   * Derives the zoomed font from the actual font, then recomputes the actual height from the
   * zoomed one. At zoom 1.5, height 48 becomes 72 (truncated) and width 23 becomes 35 (23*1.5+0.5
   * = 35.0); back-converting gives 72/1.5+0.5 = 48.5, which truncates to 48.
   */
  public void UpdateFontChange()
    {
      TEXTMETRICA stTextMetric = new TEXTMETRICA();
      m_lfFont.lfHeight =(long) (m_lfActualFont.lfHeight * m_fZoomFactor);
      m_lfFont.lfWidth = (long) (m_lfActualFont.lfWidth * m_fZoomFactor + 0.5F);
      // tmHeight replaces the computed zoomed height only when it is non-zero.
      if (stTextMetric.tmHeight != 0)
        m_lfFont.lfHeight = stTextMetric.tmHeight;
      m_lfActualFont.lfHeight = (long)(m_lfFont.lfHeight / m_fZoomFactor + 0.5F);
      // A negative actual height gets a second pass of the same override and back-conversion.
      if (m_lfActualFont.lfHeight < 0L)
	{
	  if (stTextMetric.tmHeight != 0)
	    m_lfFont.lfHeight = stTextMetric.tmHeight;
	  m_lfActualFont.lfHeight = (long)(m_lfFont.lfHeight / m_fZoomFactor + 0.5F);
	}
    }
  
  /**
   * Only the size is changed; family, weight, posture and every other attribute are kept from
   * the source font. getSize() is the integer point size, so a derived size of 14.4 scaled by 0.5
   * gives 7.0, not 7.2.
   */
  private java.awt.Font getScaledFont(java.awt.Font	 fSrc, float zoom)
    {
      java.awt.Font fDest = null;
      int nFontSize = fSrc.getSize();
      java.util.Map ht = fSrc.getAttributes();
      java.util.Hashtable ht1 = new java.util.Hashtable();
      ht1.put(TextAttribute.SIZE,new Float(nFontSize * zoom));
      fDest = fSrc.deriveFont(ht1);
      return fDest;
    }
  
  /**
   * Unlike the two-argument form, this builds a new font from only size, family, posture and
   * weight, so any other attribute of fSrc is dropped. The scale comes from the mZoomFactor field
   * that Draw sets.
   */
  private java.awt.Font getScaledFont(java.awt.Font	 fSrc)
    {
      java.awt.Font fDest = null;
      int nFontSize = fSrc.getSize();
	    java.util.Map ht = fSrc.getAttributes();
	    java.util.Hashtable ht1 = new java.util.Hashtable();
	    ht1.put(TextAttribute.SIZE,new Float(nFontSize * mZoomFactor));
	    ht1.put(TextAttribute.FAMILY,ht.get(TextAttribute.FAMILY));
	    if(ht.get(TextAttribute.POSTURE) != null)
		ht1.put(TextAttribute.POSTURE,ht.get(TextAttribute.POSTURE));
	    if(ht.get(TextAttribute.WEIGHT) != null)
		ht1.put(TextAttribute.WEIGHT,ht.get(TextAttribute.WEIGHT));
            fDest = new Font(ht1);
            return fDest;
    }

	  /**
	   * Window position is (doc - origin) * zoom + 0.5, truncated: document x 200 with origin 50
	   * at zoom 0.5 gives 75.5, so 75. The fDiff values move the stored document lines,
	   * bFromNewAttribs starts a fresh one-line annotation, and a changed zoom or a first build
	   * rebuilds the window lines and the font.
	   */
	  public void  SetAnnWndPos( float  fNewOriginX, float  fNewOriginY, float  fDiffX, float  fDiffY, int nWndDiffX, int nWndDiffY, boolean bFromNewAttribs, float  fZoomFactor )
    {
      MSPOINT pDocPoints = null;
      MSPOINT pAnnWndPoints = null;
      boolean bZoomChange = false;
      boolean bFirstTime = false;
      
      int nTotChars = 0;
      if (fZoomFactor != m_fPrevZoom)
	bZoomChange = true;
      
      m_fZoomFactor = fZoomFactor;
      
      m_nOriginX = (int)fNewOriginX;
      m_nOriginY = (int)fNewOriginY;
      
      m_nAnnWndStartXPos = (int)((m_nDocStartXPos - fNewOriginX) * m_fZoomFactor + 0.5);
      m_nAnnWndStartYPos = (int)((m_nDocStartYPos - fNewOriginY) * m_fZoomFactor + 0.5);
      
      m_nAnnWndEndXPos = (int)((m_nDocEndXPos - fNewOriginX) * m_fZoomFactor + 0.5);
      m_nAnnWndEndYPos = (int)((m_nDocEndYPos - fNewOriginY) * m_fZoomFactor + 0.5);
      
      
      // A new annotation gets one empty document line and one window line placed at the window
      // box; the character-position list also starts over.
      if (bFromNewAttribs)
	{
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
      
      if (m_pDocLines == null)
	;
      else
	{
	  // Differences at or below 0.00001 count as no movement, so float noise does not shift the
	  // lines.
	  if (Math.abs(fDiffX) > 0.00001 ||
	      Math.abs(fDiffY) > 0.00001)
	    {
	      TEXTLINE pTempLine = m_pDocLines;
	      
	      for (int i = 0; i < m_nTotLines; i++)
		{
		  nTotChars = pTempLine.nTotChars;
		  pTempLine.fStartX += fDiffX;
		  pTempLine.fEndX += fDiffX;
		  pTempLine.fStartY += fDiffY;
		  pTempLine.fEndY += fDiffY;
		  pTempLine = pTempLine.pNext;
		}
	    }
	  
	  // First call for a loaded annotation: builds a window list of m_nTotLines nodes linked both
	  // ways so it can mirror the document list node by node.
	  if (m_pAnnWndLines == null && !bFromNewAttribs)
	    {
	      m_pAnnWndLines = new TEXTLINE();
	      bFirstTime = true;
	      TEXTLINE pTempLine = m_pAnnWndLines;
	      
	      for (int i = 1; i < m_nTotLines; i++)
		{
		  pTempLine.pNext = new TEXTLINE();
		  pTempLine.pNext.pPrevious = pTempLine;
		  pTempLine = pTempLine.pNext;
		}
	      m_pCurLine = m_pAnnWndLines;
	    }
	  
	  // Skipped for new annotations, whose single line was placed above. Otherwise each window
	  // line takes its document line's text and count, and its positions are mapped with the same
	  // origin-and-zoom formula as the box.
	  if (!bFromNewAttribs &&
	      (bFirstTime ||
	       Math.abs(fDiffX) > 0.00001 ||
	       Math.abs(fDiffY) > 0.00001 ||
	       bZoomChange))
	    {
	      TEXTLINE pTempLine = m_pAnnWndLines;
	      TEXTLINE pTempLine2 = m_pDocLines;
	      for (int i = 0; i < m_nTotLines; i++)
		{
		  pTempLine.nTotChars = pTempLine2.nTotChars;
		  pTempLine.pchText = pTempLine2.pchText;
		  pTempLine.fStartX = (float)((pTempLine2.fStartX - fNewOriginX) * m_fZoomFactor + 0.5);
		  pTempLine.fStartY = (float)((pTempLine2.fStartY - fNewOriginY) * m_fZoomFactor + 0.5);
		  pTempLine.fEndX = (float)((pTempLine2.fEndX - fNewOriginX) * m_fZoomFactor + 0.5);
		  pTempLine.fEndY = (float)((pTempLine2.fEndY - fNewOriginY) * m_fZoomFactor + 0.5);
		  pTempLine = pTempLine.pNext;
		  pTempLine2 = pTempLine2.pNext;
		}
	    }
	}
      
      // The font is rescaled only when the zoom changed or the window lines were just built.
      if (bZoomChange || bFirstTime)
	{
	  UpdateFontChange();
	  if (bFirstTime)
	    m_pCurDocLine = m_pDocLines;
	}
      
      // Normalises the box so left/top never exceed right/bottom whichever way it was dragged:
      // start x 80 with end x 20 gives m_nLTXPos 20 and m_nRBXPos 80.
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
      
      m_nLTXPos -= m_nLeftEdge;
      m_nRBXPos += m_nRightEdge;
      // Recorded only after all mapping, so the next call compares against the zoom used here.
      m_fPrevZoom = m_fZoomFactor;
      
      m_stCurCursorPoint.x = m_nLTXPos;
      m_stCurCursorPoint.y = m_nLTYPos;
    }  
  
  /**
   * Renders textLine onto bi for a rotation code of 0 to 3 (0, 90, 180 and 270 degrees); any other
   * code draws nothing, since the switch has no default. It always returns 0.
   */
  public long   Draw(BufferedImage bi,Graphics g,double scale,int nRotation,int nImageWidth,int nImageHeight,boolean invert,boolean isGrayScaleAnnotations)
    {
      // Saved here and restored at the end, so the grayscale override below lasts for this call
      // only.
      int nSavedColor = color;
      int nSavedFillColor = fillColor;
      // Stored in the field so the one-argument getScaledFont and the helpers see the same scale.
      mZoomFactor = scale;
      m_nRotation = nRotation;
      int tempW = 0;
      int tempH = 0;
      Graphics2D g2d = (Graphics2D)g;
      // Grayscale mode needs bi to use an IndexColorModel, or the cast throws. When palette entry
      // 0 has red 0, text is white on a black fill; otherwise it is black on white.
      if(isGrayScaleAnnotations)
	{
	  byte[] red = new byte[2];
	  ((IndexColorModel)bi.getColorModel()).getReds(red);
	  if(red[0] == 0)
	    {
	      color = Color.white.getRGB();
	      fillColor = Color.black.getRGB();
	    }
	  else
	    {
	      color = Color.black.getRGB();
	      fillColor = Color.white.getRGB();
	    }
	}
      // With m_ninvert the bitwise complement of the fill colour is used.
      if(m_ninvert)
	g2d.setColor(new Color(~fillColor));
      else
	g2d.setColor(new Color(fillColor));
      // Cap and join value 1 selects round caps and round joins in BasicStroke.
      g2d.setStroke(new BasicStroke((float)(m_nWidth * mZoomFactor),1,1));
      FontMetrics fm = null;
      int width = 0;
      int height = 0;
      int nDocStartXPos = 0;
      int nDocStartYPos = 0;
      int nDocEndXPos = 0;
      int nDocEndYPos = 0;
      Font fScaledFont = null;
      // Point size is multiplied by the scale: 20 at scale 1.5 gives 30.
      fScaledFont = annotationFont.deriveFont((float)(annotationFont.getSize2D() * scale));
      int pixel = bi.getColorModel().getPixelSize();
      // Compresses the font along the higher-resolution axis: at xRes 300 and yRes 200 a 24-bit
      // image takes 30 * 200/300 = 20. When xRes is below yRes the ratio xRes/yRes applies at any
      // pixel depth.
      if(xRes > yRes && pixel == 24)
	fScaledFont = getScaledFont(fScaledFont,yRes * 1.0F / xRes * 1.0F);
      if(xRes < yRes)
	fScaledFont =  getScaledFont(fScaledFont,xRes * 1.0F / yRes * 1.0F);
      // Font metrics come from the toolkit of a freshly started ImageThread; a
      // CMBDocumentEngineException is rethrown wrapped and any other Throwable is swallowed.
      ImageThread t1 = new ImageThread();
      t1.start();
      try
	{
	  fm = t1.getToolkit().getFontMetrics(fScaledFont);
	}
      catch(CMBDocumentEngineException doc)
	{
	  throw new CMBDocumentEngineException(doc.getMessage(),doc);
	}
      catch(Throwable e)
	{
	  
	}
      
      
      int maxWidth = 0;
      int LinesCount = 0;
      // Lines split on both \n and \r. Consecutive delimiters collapse, so "a\r\nb" yields two
      // lines and blank lines are not counted.
      StringTokenizer strWidth = new StringTokenizer(textLine,new String("\n\r"),false);
      String temp = null;
      
      while(strWidth.hasMoreTokens())
	{
	  LinesCount++;
	  String temp1 = strWidth.nextToken();
	  int tempLength = temp1.length();
	  // The widest line is chosen by character count, not pixel width: "iiii" wins over "WW".
	  // Empty text falls back to a single space so stringWidth still has input.
	  if(tempLength >  maxWidth)
	    {
	      maxWidth = tempLength;
	      temp = temp1;
	    }
	}
      if(temp == null)
	temp = " ";
      width = fm.stringWidth(temp);
      height = fm.getAscent();
      width = (width == 0 ? 1:width);
      int descent = fm.getDescent();
      // Per-line box height is the font height plus one extra descent.
      int h = fm.getHeight() +  descent;
      // Forced true, so each rotated case below takes its drawRotatedText branch.
      m_bActualRotateWithImg = true;
      BufferedImage biann = null;
      
      switch(m_nRotation)
	{
	// Unrotated: scale document positions, then shrink the higher-resolution axis. With xRes 200,
	// yRes 100 and y 300, y becomes 150.
	case 0:
	  nDocStartXPos = (int)(m_nDocStartXPos * mZoomFactor);
	  nDocStartYPos = (int)(m_nDocStartYPos * mZoomFactor);
	  nDocEndXPos = (int)(m_nDocEndXPos * mZoomFactor);
	  nDocEndYPos = (int)(m_nDocEndYPos * mZoomFactor);
	  if(xRes > yRes)
	    {
	      nDocStartYPos = (int)((float)nDocStartYPos * yRes/xRes);
	      nDocEndYPos = (int)((float)nDocEndYPos * yRes/xRes);
	    }
	  else if(xRes < yRes)
	    {
	      nDocStartXPos = (int)((float)nDocStartXPos * xRes/yRes);
	      nDocEndXPos = (int)((float)nDocEndXPos * xRes/yRes);
	    }
	  drawNormalText(g2d,nDocStartXPos,nDocStartYPos,width,h,bi,nDocStartXPos/2,nDocStartYPos,fScaledFont,textLine,nDocStartXPos,nDocStartYPos+height,isGrayScaleAnnotations);
	  break;
	// 90 degrees: document y maps to x measured from the right edge and document x maps to y. With
	// width 1000, zoom 1 and start (100,200) to end (300,250), start becomes (800,100) and end
	// (750,300); tempW is -50, so the points shift to (750,150) and (700,350).
	case 1:
	  nDocStartXPos = nImageWidth - (int)(m_nDocStartYPos * mZoomFactor);
	  nDocStartYPos = (int)(m_nDocStartXPos * mZoomFactor);
	  nDocEndXPos = nImageWidth  - (int)(m_nDocEndYPos * mZoomFactor);
	  nDocEndYPos = (int)(m_nDocEndXPos * mZoomFactor);
	  
	  tempW = nDocEndXPos - nDocStartXPos;
	  tempH = nDocEndYPos - nDocStartYPos;
	  
	  nDocStartXPos = nDocStartXPos + tempW;
	  nDocEndXPos = nDocEndXPos + tempW;
	  nDocStartYPos = nDocStartYPos - tempW;
	  nDocEndYPos = nDocEndYPos - tempW;
	  
	  
	  if(m_bActualRotateWithImg)
	    {
	      // Swaps make start the smaller coordinate on each axis, so the example above ends with x
	      // running 700 to 750.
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
	      drawRotatedText(g2d,nDocStartXPos - height/2,nDocStartYPos,h,width,bi,nDocStartXPos/2 - fm.getDescent(),nDocStartYPos,fScaledFont,nDocEndXPos - height,nDocStartYPos,textLine,0,0,90,isGrayScaleAnnotations);
	    }
	  else
	    {
	      drawNormalText(g2d,nDocStartXPos,nDocStartYPos,width,h,bi,nDocStartXPos/2,nDocStartYPos,fScaledFont,textLine,nDocStartXPos,nDocStartYPos+height,isGrayScaleAnnotations);
	    }
	  break;
	  
	// 180 degrees mirrors both axes from the image's far edges.
	case 2:
	  nDocStartXPos = nImageWidth - (int)(m_nDocStartXPos * mZoomFactor);
	  nDocStartYPos = nImageHeight - (int)(m_nDocStartYPos * mZoomFactor);
	  nDocEndXPos = nImageWidth  - (int)(m_nDocEndXPos * mZoomFactor);
	  nDocEndYPos = nImageHeight - (int)(m_nDocEndYPos * mZoomFactor);
	  
	  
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
	      drawRotatedText(g2d,nDocEndXPos - width,nDocStartYPos - height/2,width,h,bi,(nDocEndXPos - width)/2,nDocStartYPos - height/2,fScaledFont,nDocEndXPos,nDocEndYPos - height,textLine,0,0,180,isGrayScaleAnnotations);
	    }
	  else
	    drawNormalText(g2d,nDocStartXPos,nDocStartYPos,width,h,bi,nDocStartXPos/2,nDocStartYPos,fScaledFont,textLine,nDocStartXPos,nDocStartYPos+height,isGrayScaleAnnotations);
	  break;
	  
	// 270 degrees: document y maps to x and document x maps to y measured from the bottom. The box
	// is then shifted by half the difference between its mapped width and height.
	case 3:
	  nDocStartXPos = (int)(m_nDocStartYPos * mZoomFactor);
	  nDocStartYPos = nImageHeight - (int)(m_nDocStartXPos * mZoomFactor);
	  nDocEndXPos =  (int)(m_nDocEndYPos * mZoomFactor);
	  nDocEndYPos = nImageHeight - (int)(m_nDocEndXPos * mZoomFactor);
	  
	  tempW = nDocEndXPos - nDocStartXPos;
	  tempH = nDocEndYPos - nDocStartYPos;
	  
	  nDocStartXPos = nDocStartXPos - Math.abs(tempW - tempH)/2 + tempW;
	  nDocEndXPos = nDocEndXPos - Math.abs(tempW - tempH)/2 + tempW;
	  nDocStartYPos = nDocStartYPos + Math.abs(tempW - tempH)/2 - tempW/2;
	  nDocEndYPos = nDocEndYPos + Math.abs(tempW - tempH)/2 - tempW/2;
	  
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
	      
	      // The x start steps back by one ascent per line plus a descent, so a multi-line block
	      // fits left of the box end.
	      drawRotatedText(g2d,nDocEndXPos  - height * LinesCount - fm.getDescent(),nDocEndYPos - width,h,width,bi,(nDocEndXPos  - fm.getHeight() * LinesCount)/2,nDocEndYPos - width,fScaledFont,nDocStartXPos,nDocEndYPos,textLine,0,height,270,isGrayScaleAnnotations);
	    }
	  else
	    drawNormalText(g2d,nDocStartXPos,nDocStartYPos,width,h,bi,nDocStartXPos/2,nDocStartYPos,fScaledFont,textLine,nDocStartXPos,nDocStartYPos+height,isGrayScaleAnnotations);
	  break;
	}
      
      biann = null;  
      // Restores the colours saved on entry.
      color = nSavedColor;
      fillColor = nSavedFillColor;
      return 0;
    }
  
  /**
   * Field-by-field copy, so the copy can change without touching the source; the face name string
   * is shared.
   */
  private static LOGFONT copyFont(LOGFONT src)
    {
      LOGFONT lf = new LOGFONT();
      lf.lfHeight = src.lfHeight;
      lf.lfWidth = src.lfWidth;
      lf.lfEscapement = src.lfEscapement;
      lf.lfOrientation = src.lfOrientation;
      lf.lfWeight = src.lfWeight;
      lf.lfItalic = src.lfItalic;
      lf.lfUnderline = src.lfUnderline;
      lf.lfStrikeOut = src.lfStrikeOut;
      lf.lfCharSet = src.lfCharSet;
      lf.lfOutPrecision = src.lfOutPrecision;
      lf.lfClipPrecision = src.lfClipPrecision;
      lf.lfQuality = src.lfQuality;
      lf.lfPitchAndFamily = src.lfPitchAndFamily;
      lf.lfFaceName = src.lfFaceName;
      return lf;
    }

  /**
   * For 90 and 270 the callers pass the tall box, and its width is multiplied by the number of
   * lines, since the lines stack along x after rotation. For 180 the height is multiplied by the
   * number of lines. The buffer is turned before the text is drawn into it.
   */
  private void drawRotatedText(Graphics2D g2d,int x1 , int y1 , int w , int h , BufferedImage bi,int mx ,int my , Font fScaledFont ,int tx,int ty, String textLine,int dx,int dy,int angle,boolean isGrayScaleAnnotations)
    {
      // Only the line count is taken from this tokenizer.
      StringTokenizer height = new StringTokenizer(textLine,new String("\n\r"),false);
      if(angle == 90 || angle == 270)
	{
	  w = w * (height.countTokens());
	}
      else if(angle == 180)
	{
	  h = height.countTokens() * h;
	}
      h = (h == 0 ? 1:h);
      w = (w == 0 ? 1:w);
      BufferedImage biann = null;
      Graphics2D  annGraphics = null;
      if(isGrayScaleAnnotations)
	{
	  // In grayscale mode this buffer and its graphics are replaced by the common path just below,
	  // which also fills it.
	  biann = new BufferedImage(w,h,BufferedImage.TYPE_BYTE_INDEXED);
	  annGraphics = (Graphics2D)biann.getGraphics(); 
	  annGraphics.setColor(new Color(fillColor));
	}
      else if(bi.getType() == BufferedImage.TYPE_BYTE_INDEXED)
	biann = new BufferedImage(w,h,BufferedImage.TYPE_BYTE_INDEXED);
      else
	biann = new BufferedImage(w,h,BufferedImage.TYPE_INT_RGB);
      annGraphics = (Graphics2D)biann.getGraphics();
      annGraphics.setColor(new Color(fillColor));
      // The whole buffer starts as fillColor, so the box is opaque before the merge decides how it
      // lands on bi.
      annGraphics.fillRect(0,0,w,h);
      
      // Only the colour of the caller's g2d is changed here; the text itself goes into the buffer.
      if(m_ninvert)
	g2d.setColor(new Color(~color));
      else
	g2d.setColor(new Color(color));
      annGraphics.setColor(new Color(color));
      annGraphics.setFont(fScaledFont);
      
      StringTokenizer str = new StringTokenizer(textLine,new String("\n\r"));
      String temp = null;
      
      ImageThread t1 = new ImageThread();
      t1.start();
      FontMetrics fm = null;
      try
	{
	  fm = t1.getToolkit().getFontMetrics(fScaledFont);
	}
      catch(CMBDocumentEngineException doc)
	{
	  throw new CMBDocumentEngineException(doc.getMessage(),doc);
	}
      catch(Throwable e)
	{
	  
	}
      
      // Lines step down by the full font height in the turned coordinate frame.
      int nHeight = fm.getHeight();
      int nWidth = 0;
      int x = 0;
      int y = fm.getAscent();
      // Turns the buffer about the corner that keeps the turned text inside it.
      annGraphics.translate(angle == 270 ? 0 : w, angle == 90 ? 0 : h);
      annGraphics.rotate(angle * Math.PI/180);
      while(str.hasMoreTokens())
	{
	  temp = str.nextToken();
	  // Each line is trimmed, so leading and trailing spaces are not drawn.
	  annGraphics.drawString(temp.trim(),x,y);
	  y += nHeight;
	}
      // Grayscale draws always merge opaquely.
      if(isGrayScaleAnnotations || !m_bTransparent)
	MERGE.SolidMergeTransANN(bi, biann, mx, my, xRes, yRes);
      else
	MERGE.MergeTransANN(bi, biann, mx, my, xRes, yRes);
      biann = null;
      
      
      
    }
  
  /**
   * Draws the lines into an off-screen buffer sized w by h times the line count and merges it into
   * bi at (mx, my). Zero lines give a height of 1; w is already at least 1 from the callers.
   */
  private void drawNormalText(Graphics2D g2d,int x1 , int y1 , int w , int h , BufferedImage bi,int mx ,int my , Font fScaledFont , String textLine,int dx,int dy,boolean isGrayScaleAnnotations)
    {
      StringTokenizer height = new StringTokenizer(textLine,new String("\n\r"));
      h = height.countTokens() * h;
      h = (h == 0 ? 1:h);
      BufferedImage biann = null;
      Graphics annGraphics = null;
      if(isGrayScaleAnnotations)
	{
	  // The grayscale buffer is one bit per pixel and is not filled, so its background keeps its
	  // initial pixels. Here palette entry 0 with non-zero red means black on white; these field
	  // writes are undone when Draw returns.
	  biann = new BufferedImage(w,h,BufferedImage.TYPE_BYTE_BINARY);
	  byte[] red = new byte[2];
	  ((IndexColorModel)biann.getColorModel()).getReds(red);
	  if(red[0] != 0)
	    {
	      color = Color.black.getRGB();
	      fillColor = Color.white.getRGB();
	    }
	  else
	    {
	      color = Color.white.getRGB();
	      fillColor = Color.black.getRGB();
	    }
	  annGraphics = biann.getGraphics();
	  annGraphics.setColor(new Color(fillColor));
	}
      else
	{
	  if(bi.getType() == BufferedImage.TYPE_BYTE_INDEXED)
	    biann = new BufferedImage(w,h,BufferedImage.TYPE_BYTE_INDEXED);
	  else
	    biann = new BufferedImage(w,h,BufferedImage.TYPE_INT_RGB);
	  annGraphics = biann.getGraphics();
	  annGraphics.setColor(new Color(fillColor));
	  annGraphics.fillRect(0,0,w,h);
	}
      annGraphics.setColor(new Color(color));
      annGraphics.setFont(fScaledFont);
      
      StringTokenizer str = new StringTokenizer(textLine,new String("\n\r"));
      String temp = null;
      
      ImageThread t1 = new ImageThread();
      t1.start();
      FontMetrics fm = null;
      try
	{
	  fm = t1.getToolkit().getFontMetrics(fScaledFont);
	}
      catch(CMBDocumentEngineException doc)
	{
	  throw new CMBDocumentEngineException(doc.getMessage(),doc);
	}
      catch(Throwable e)
	{
	}
      
      int nHeight = 0;
      if(xRes < yRes)
	nHeight = (int)(fm.getHeight() * (xRes * 1.0F/yRes));
      else
	nHeight = fm.getHeight();
      int nWidth = 0;
      int x = 0;
      int y = fm.getAscent();
      
      while(str.hasMoreTokens())
	{
	  temp = str.nextToken();
	  annGraphics.drawString(temp.trim(),x,y);
	  y += nHeight;
	}
      // A transparent grayscale merge uses twice the x offset.
      if(isGrayScaleAnnotations &&  m_bTransparent)
	mx *=2;
      // Opaque text goes through the solid text merge; transparent text goes through the
      // transparent merge.
      if(!m_bTransparent)
	MERGE.SolidTextMergeTransANN(bi, biann, mx, my, xRes, yRes);
      else
	MERGE.MergeTransANN(bi, biann, mx, my, xRes, yRes);
      biann = null;
    }
  
  
  /**
   * Draws straight onto g2d at (dx, dy), where dy already includes the ascent, instead of into a
   * text buffer. An opaque box is filled with the colour already set on g2d by the caller; a
   * transparent box is a fill-coloured buffer merged into bi with the four-argument merge.
   */
  private void drawNormalText_withoutgrayScale(Graphics2D g2d,int x1 , int y1 , int w , int h , BufferedImage bi,int mx ,int my , Font fScaledFont , String textLine,int dx,int dy)
    {
      StringTokenizer height = new StringTokenizer(textLine,new String("\n\r"));
      h = height.countTokens() * h;
      h = (h == 0 ? 1:h);
      BufferedImage biann = null;
      if(!m_bTransparent)
	g2d.fillRect(x1, y1,w,h);
      else
	{
	  if(bi.getType() == BufferedImage.TYPE_BYTE_INDEXED)
	    biann = new BufferedImage(w,h,BufferedImage.TYPE_BYTE_INDEXED);
	  else 
	    biann = new BufferedImage(w,h,BufferedImage.TYPE_INT_RGB);
	  Graphics g1 = biann.getGraphics();
	  g1.setColor(new Color(fillColor));
	  g1.fillRect(0,0,w,h);
	  MERGE.MergeTransANN(bi, biann, mx, my);
	}
      g2d.setColor(new Color(color));
      g2d.setFont(fScaledFont);
      
      StringTokenizer str = new StringTokenizer(textLine,new String("\n\r"));
      String temp = null;
      
      ImageThread t1 = new ImageThread();
      t1.start();
      FontMetrics fm = null;
      try
	{
	  fm = t1.getToolkit().getFontMetrics(fScaledFont);
	}
      catch(CMBDocumentEngineException doc)
	{
	  throw new CMBDocumentEngineException(doc.getMessage(),doc);
	}
      catch(Exception e)
	{
	}
      catch(Throwable e)
	{	
	}
      
      int nHeight = fm.getHeight();
      int nWidth = 0;
      int x = dx;
      int y = dy;
      while(str.hasMoreTokens())
	{
	  temp = str.nextToken();
	  g2d.drawString(temp.trim(),x,y);
	  // Lines advance by the unadjusted font height, with no resolution scaling.
	  y += nHeight;
	}
      biann = null;
    }
  
  
  /**
   * Draws rotated text straight onto g2d by translating to (tx, ty) and rotating by angle degrees.
   * The transform is undone in reverse order at the end, so the caller's g2d is unchanged
   * afterwards.
   */
  private void drawRotatedText_withoutgrayScale(Graphics2D g2d,int x1 , int y1 , int w , int h , BufferedImage bi,int mx ,int my , Font fScaledFont ,int tx,int ty, String textLine,int dx,int dy,int angle)
    {
      StringTokenizer height = new StringTokenizer(textLine,new String("\n\r"),false);
      if(angle == 90 || angle == 270)
	w = w * (height.countTokens());
      else if(angle == 180)
	h = height.countTokens() * h;
      h = (h == 0 ? 1:h);
      w = (w == 0 ? 1:w);
      BufferedImage biann = null;
      Graphics g1 =null;
      if(!m_bTransparent)
	g2d.fillRect(x1,y1,w,h);
      else
	{
	  if(bi.getType() == BufferedImage.TYPE_BYTE_INDEXED)
	    biann = new BufferedImage(w,h,BufferedImage.TYPE_BYTE_INDEXED);
	  else 
	    biann = new BufferedImage(w,h,BufferedImage.TYPE_INT_RGB);
	  g1 = biann.getGraphics();
	  // This buffer uses m_nFillColor rather than fillColor, so a grayscale override of fillColor
	  // does not reach it.
	  g1.setColor(new Color(m_nFillColor));
	  g1.fillRect(0,0,w,h);
	}
      if(m_ninvert)
	g2d.setColor(new Color(~color));
      else
	g2d.setColor(new Color(color));
      g2d.setFont(fScaledFont);
      
      g2d.translate(tx,ty);
      g2d.rotate(angle * Math.PI/180);
      
      StringTokenizer str = new StringTokenizer(textLine,new String("\n\r"));
      String temp = null;
      
      ImageThread t1 = new ImageThread();
      t1.start();
      FontMetrics fm = null;
      try
	{
	  fm = t1.getToolkit().getFontMetrics(fScaledFont);
	}
      catch(CMBDocumentEngineException doc)
	{
	  throw new CMBDocumentEngineException(doc.getMessage(),doc);
	}
      catch(Exception e)
	{
	}
      catch(Throwable e)
	{	
	}
      
      
      
      int nHeight = fm.getHeight();
      int nWidth = 0;
      int x = dx;
      int y = dy;
      while(str.hasMoreTokens())
	{
	  temp = str.nextToken();
	  g2d.drawString(temp.trim(),x,y);
	  y += nHeight;
	}
      biann = null;
      // Undoes the rotation before the translation, the reverse of the order in which they were
      // applied.
      g2d.rotate(-angle * Math.PI/180);
      g2d.translate(-tx,-ty);
      
      biann = null;
    }       
  
  
  /**
   * Same flow as Draw, but it draws directly onto g2d through the _withoutgrayScale helpers. It
   * does not save or restore color and fillColor.
   */
  public long Draw_tiffEmbedded(BufferedImage bi,Graphics g,double scale,int nRotation,int nImageWidth,int nImageHeight,boolean invert,boolean isGrayScaleAnnotations)
    {
      // The incoming scale is reduced to 80%, so 1.0 becomes 0.8.
      scale*=0.8;
      mZoomFactor = scale;
      m_nRotation = nRotation;
      int tempW = 0;
      int tempH = 0;
      Graphics2D g2d = (Graphics2D)g;
      
      if(isGrayScaleAnnotations)
	{
	  byte[] red = new byte[2];
	  ((IndexColorModel)bi.getColorModel()).getReds(red);
	  if(red[0] == 0)
	    {
	      color = Color.white.getRGB();
	      fillColor = Color.black.getRGB();
	    }
	  else
	    {
	      color = Color.black.getRGB();
	      fillColor = Color.white.getRGB();
	    }
	}
      if(m_ninvert)
	g2d.setColor(new Color(~fillColor));
      else
	g2d.setColor(new Color(fillColor));
      g2d.setStroke(new BasicStroke((float)(m_nWidth * mZoomFactor),1,1));
      FontMetrics fm = null;
      int width = 0;
      int height = 0;
      int nDocStartXPos = 0;
      int nDocStartYPos = 0;
      int nDocEndXPos = 0;
      int nDocEndYPos = 0;
      Font fScaledFont = null;
      fScaledFont = annotationFont.deriveFont((float)(annotationFont.getSize2D() * scale));
      int pixel = bi.getColorModel().getPixelSize();
      if(xRes > yRes && pixel == 24)
	fScaledFont = getScaledFont(fScaledFont,yRes * 1.0F / xRes * 1.0F);
      if(xRes < yRes)
	fScaledFont =  getScaledFont(fScaledFont,xRes * 1.0F / yRes * 1.0F);
      ImageThread t1 = new ImageThread();
      t1.start();
      try
	{
	  fm = t1.getToolkit().getFontMetrics(fScaledFont);
	}
      catch(CMBDocumentEngineException doc)
	{
	  throw new CMBDocumentEngineException(doc.getMessage(),doc);
	}
      catch(Throwable e)
	{
	  
	}
      
      
      int maxWidth = 0;
      int LinesCount = 0;
      StringTokenizer strWidth = new StringTokenizer(textLine,new String("\n\r"),false);
      String temp = null;
      
      while(strWidth.hasMoreTokens())
	{
	  LinesCount++;
	  String temp1 = strWidth.nextToken();
	  int tempLength = temp1.length();
	  if(tempLength >  maxWidth)
	    {
	      maxWidth = tempLength;
	      temp = temp1;
	    }
	}
      if(temp == null)
	temp = " ";
      width = fm.stringWidth(temp);
      height = fm.getAscent();
      width = (width == 0 ? 1:width);
      int descent = fm.getDescent();
      int h = fm.getHeight() +  descent;
      m_bActualRotateWithImg = true;
      BufferedImage biann = null;
      
      switch(m_nRotation)
	{
	case 0:
	  nDocStartXPos = (int)(m_nDocStartXPos * mZoomFactor);
	  nDocStartYPos = (int)(m_nDocStartYPos * mZoomFactor);
	  nDocEndXPos = (int)(m_nDocEndXPos * mZoomFactor);
	  nDocEndYPos = (int)(m_nDocEndYPos * mZoomFactor);
	  if(xRes > yRes)
	    {
	      nDocStartYPos = (int)((float)nDocStartYPos * yRes/xRes);
	      nDocEndYPos = (int)((float)nDocEndYPos * yRes/xRes);
	    }
	  else if(xRes < yRes)
	    {
	      nDocStartXPos = (int)((float)nDocStartXPos * xRes/yRes);
	      nDocEndXPos = (int)((float)nDocEndXPos * xRes/yRes);
	    }
	  drawNormalText_withoutgrayScale(g2d,nDocStartXPos,nDocStartYPos,width,h,bi,nDocStartXPos/2,nDocStartYPos,fScaledFont,textLine,nDocStartXPos,nDocStartYPos+height);
	  break;
	// Unlike Draw, the 90-degree case skips the tempW shift and uses the mapped corners as they
	// are.
	case 1:
	  nDocStartXPos = nImageWidth - (int)(m_nDocStartYPos * mZoomFactor);
	  nDocStartYPos = (int)(m_nDocStartXPos * mZoomFactor);
	  nDocEndXPos = nImageWidth  - (int)(m_nDocEndYPos * mZoomFactor);
	  nDocEndYPos = (int)(m_nDocEndXPos * mZoomFactor);
	  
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
	      drawRotatedText_withoutgrayScale(g2d,nDocStartXPos - height/2,nDocStartYPos,h,width,bi,nDocStartXPos/2 - fm.getDescent(),nDocStartYPos,fScaledFont,nDocEndXPos - height,nDocStartYPos,textLine,0,0,90);
	    }
	  else
	    drawNormalText_withoutgrayScale(g2d,nDocStartXPos,nDocStartYPos,width,h,bi,nDocStartXPos/2,nDocStartYPos,fScaledFont,textLine,nDocStartXPos,nDocStartYPos+height);
	  break;
	case 2:
	  nDocStartXPos = nImageWidth - (int)(m_nDocStartXPos * mZoomFactor);
	  nDocStartYPos = nImageHeight - (int)(m_nDocStartYPos * mZoomFactor);
	  nDocEndXPos = nImageWidth  - (int)(m_nDocEndXPos * mZoomFactor);
	  nDocEndYPos = nImageHeight - (int)(m_nDocEndYPos * mZoomFactor);
	  
	  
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
	      
	      // The 180-degree call reuses the argument pattern of the 90-degree case, with the target
	      // at the end x and the end y less one ascent.
	      drawRotatedText_withoutgrayScale(g2d,nDocStartXPos - height/2,nDocStartYPos,h,width,bi,nDocStartXPos/2 - fm.getDescent(),nDocStartYPos,fScaledFont,nDocEndXPos,nDocEndYPos - height,textLine,0,0,180);
	    }
	  else
	    drawNormalText_withoutgrayScale(g2d,nDocStartXPos,nDocStartYPos,width,h,bi,nDocStartXPos/2,nDocStartYPos,fScaledFont,textLine,nDocStartXPos,nDocStartYPos+height);
	  break;
	case 3:
	  nDocStartXPos = (int)(m_nDocStartYPos * mZoomFactor);
	  nDocStartYPos = nImageHeight - (int)(m_nDocStartXPos * mZoomFactor);
	  nDocEndXPos =  (int)(m_nDocEndYPos * mZoomFactor);
	  nDocEndYPos = nImageHeight - (int)(m_nDocEndXPos * mZoomFactor);
	  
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
	      
	      // 270 degrees uses the same offsets as Draw, with dy set to one ascent so the first line
	      // sits below the translated origin.
	      drawRotatedText_withoutgrayScale(g2d,nDocEndXPos  - height * LinesCount - fm.getDescent(),nDocEndYPos - width,h,width,bi,(nDocEndXPos  - fm.getHeight() * LinesCount)/2,nDocEndYPos - width,fScaledFont,nDocStartXPos,nDocEndYPos,textLine,0,height,270);
	    }
	  else
	    drawNormalText_withoutgrayScale(g2d,nDocStartXPos,nDocStartYPos,width,h,bi,nDocStartXPos/2,nDocStartYPos,fScaledFont,textLine,nDocStartXPos,nDocStartYPos+height);
	  break;
	}
      
      biann = null;  
      return 0;
    }
  
}
