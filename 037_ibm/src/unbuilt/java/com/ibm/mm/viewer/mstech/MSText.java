/*
 * Holds a text annotation's geometry, colors and font, in both document coordinates and window
 * coordinates, and paints it onto a page image. SetAll loads stored values, swapping the color
 * byte order and building an AWT font. SetAnnWndPos then maps document positions into the window
 * for a given origin and zoom, keeping two parallel linked lists of lines and a hit box that
 * IsOnOverlay tests. Draw works from the document fields and its own zoom factor: it scales the
 * font, places the box for one of four rotations, and hands the fill and string drawing to
 * drawNormalText or drawRotatedText. AssignDefaults copies the static defaults, which every
 * instance shares, into instance fields.
 */
package com.ibm.mm.viewer.mstech;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.font.TextAttribute;
import java.awt.image.BufferedImage;
import java.util.Hashtable;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * This class creates a text annotation.
 */
public class MSText extends MSAnnotation {
	/**
	 * Integer flag that SetAll sets to 1 or 0 from the boolean transparency value.
	 */
	public int		m_bFillTransparent;

	public int		m_bTextTransparent;

	/**
	 * Receives the byte-swapped text color in SetAll, alongside m_nColor.
	 */
	public int		m_nPrevTextColor;

	public int		m_nPrevFillColor;

	public boolean		m_bPropertiesChanged;

	public boolean		m_bActualRotateWithImg;

	public boolean		m_bFontChange;

	public int		m_nTotLines;

	public int		m_nShiftHeight;

	/**
	 * Zoom seen by the last SetAnnWndPos call; the next call compares against it to decide whether
	 * window lines and the font must be recomputed.
	 */
	public float		m_fPrevZoom;

	public byte[]		m_pvRotateBits;

	public MSPOINT		m_stCurCursorPoint	= new MSPOINT();

	public int		m_nCurCharPos;

	public int		m_nCurLine;

	public int		m_nRotateTxtMaxLength;

	public int		m_nRotateTxtHeight;

	/**
	 * Widths added outside the left and right sides of the hit box by SetAnnWndPos; the vertical
	 * bounds get no matching widening.
	 */
	public int		m_nLeftEdge;

	public int		m_nRightEdge;

	public int		m_nTopEdge;

	public int		m_nBottomEdge;

	public LOGFONT		m_lfFont;

	public LOGFONT		m_lfActualFont;

	public LOGFONT		m_lfChangedFont;

	public LOGFONT		m_lfRotateFont;

	public TEXTLINE	m_pCurLine;

	/**
	 * Head of the line list in document coordinates; SetAnnWndPos walks it in step with
	 * m_pAnnWndLines for m_nTotLines nodes, so both lists need at least that many.
	 */
	public TEXTLINE	m_pDocLines;

	public TEXTLINE	m_pCurDocLine;

	/**
	 * Head of the line list in window coordinates, built lazily by SetAnnWndPos with as many nodes
	 * as the document list.
	 */
	public TEXTLINE	m_pAnnWndLines;

	public CHARPOS	m_pCharPosLine;

	public CHARPOS	m_pCurCharPosLine;

	/**
	 * Static defaults are shared by every instance, so a change made through one instance is seen
	 * by all.
	 */
	public static int	m_bDefaultTextTransparent;

	public static int	m_bDefaultFillTransparent;

	public static int	m_nDefaultTextColor	= 0x00FF0000;

	public static int	m_nDefaultFillColor	= 0x00FFFFFF;

	public static boolean	m_bDefaultApplyNow;

	public static boolean	m_bDefaultDWM;

	public static boolean	m_bDefaultRotate;

	public static LOGFONT	m_lfDefaultFont;

	/**
	 * Built by SetAll from m_lfActualFont; Draw paints with annotationFont instead.
	 */
	public Font 	m_hFont = null;

	/**
	 * Text Annotation constructor.
	 */
	public MSText() {
		// Each construction replaces the shared static default font with a new object, discarding
		// anything set on the previous one.
		m_lfDefaultFont = new LOGFONT();
		m_lfDefaultFont.lfHeight			= 48;
		m_lfDefaultFont.lfWidth				= 23;
		m_lfDefaultFont.lfWeight			= 700;
		m_lfDefaultFont.lfItalic			= (byte)0xFF;
		m_lfDefaultFont.lfOutPrecision		= 3;
		m_lfDefaultFont.lfClipPrecision		= 2;
		m_lfDefaultFont.lfQuality			= 1;
		m_lfDefaultFont.lfPitchAndFamily	= 34;
		m_lfDefaultFont.lfFaceName			= "Arial";
		m_nType								= 6;
		// Line numbering starts at one.
		m_nCurLine							= 1;
	}

	/**
	 * Creates new Text defaults.
	 */
	public void CreateNewTextDefaults() {
		// Resets every static default, including font fields the constructor leaves untouched such
		// as escapement, underline and character set.
		m_bDefaultTextTransparent			= 0;
		m_bDefaultFillTransparent			= 0;
		m_nDefaultTextColor					= 0x00FF0000;
		m_nDefaultFillColor					= 0x00FFFFFF;
		m_lfDefaultFont.lfHeight			= 48;
		m_lfDefaultFont.lfWidth				= 23;
		m_lfDefaultFont.lfEscapement		= 0;
		m_lfDefaultFont.lfOrientation		= 0;
		m_lfDefaultFont.lfWeight			= 700;
		m_lfDefaultFont.lfItalic			= (byte)0xFF;
		m_lfDefaultFont.lfUnderline			= 0;
		m_lfDefaultFont.lfStrikeOut			= 0;
		m_lfDefaultFont.lfCharSet			= 0;
		m_lfDefaultFont.lfOutPrecision		= 3;
		m_lfDefaultFont.lfClipPrecision		= 2;
		m_lfDefaultFont.lfQuality			= 1;
		m_lfDefaultFont.lfPitchAndFamily	= 34;
		m_lfDefaultFont.lfFaceName			= "Arial";
		m_bDefaultApplyNow					= false;
		m_bDefaultDWM						= false;
		m_bDefaultRotate					= false;
	}

	/**
	 * assigns defaults to Text
	 *
	 * @param bReadOnly
	 */
	public void AssignDefaults(int bReadOnly) {
		m_bTextTransparent	= m_bDefaultTextTransparent;
		m_bFillTransparent	= m_bDefaultFillTransparent;
		m_nTextColor		= m_nDefaultTextColor;
		m_nFillColor		= m_nDefaultFillColor;
		// The boolean default is stored as 1 or 0 because m_bApplyNow is an integer flag.
		m_bApplyNow			= (m_bDefaultApplyNow) ? 1 : 0;
		// Each of the three font fields gets its own copy of the static default, so a field set
		// through one of them is not seen through the others or the default.
		m_lfActualFont		= copyFont(m_lfDefaultFont);
		m_lfFont			= copyFont(m_lfDefaultFont);
		m_lfRotateFont		= copyFont(m_lfDefaultFont);

		m_bDWM				= m_bDefaultDWM;
		m_bActualRotateWithImg	= m_bDefaultRotate;
	}

	/**
	 * Determines whether the point is on the overlay, if so then return the rect
	 *
	 * @param stPoint
	 * @param pstRect
	 * @param dummy
	 *
	 * @return
	 */
	public boolean IsOnOverlay(MSPOINT stPoint, MSRECT pstRect, int dummy) {
		// Uses the window-coordinate box from the last SetAnnWndPos, whose corners are ordered so
		// left-top never exceeds right-bottom; bounds are inclusive, and pstRect is written only
		// on a hit.
		int		nRBXPos	= m_nRBXPos;
		int		nLTXPos	= m_nLTXPos;
		int		nRBYPos	= m_nRBYPos;
		int		nLTYPos	= m_nLTYPos;

		// test for selection from inside shape
		if (stPoint.x >= nLTXPos &&
				stPoint.x <= nRBXPos &&
				stPoint.y >= nLTYPos &&
				stPoint.y <= nRBYPos) {
			pstRect.left	= nLTXPos;
			pstRect.top		= nLTYPos;
			pstRect.right	= nRBXPos;
			pstRect.bottom	= nRBYPos;
			return true;
		}

		return false;
	}

	/**
	 * Get all colors that apply to this annotation type.
	 *
	 * @param nAllColors Holds an array of all the colors
	 *
	 * @return int - single color returned
	 */
	public int GetAllColors(int nAllColors[]){
		// The caller's array needs at least one slot; only the text color is reported, so the
		// count returned is always 1.
		nAllColors[0] = m_nTextColor;

		return 1;
	}

	/**
	 * @return the bounding rectangle of the annotation
	 */
	public Rectangle getRectangle() {
		return rect;
	}

	/**
	 * @return the border color
	 */
	public int getBorderColor() {
		return m_nColor;
	}

	/**
	 * @return the fill color
	 */
	public int getFillColor() {
		return m_nFillColor;
	}

	/**
	 * @return whether the annotation is transparent
	 */
	public boolean isTransparent() {
		return m_bTransparent;
	}

	/**
	 * @return the annotation font
	 */
	public Font getFont() {
		return annotationFont;
	}

	/**
	 * @return null, text annotations have no pen points
	 */
	public Vector getPenPoints() {
		return null;
	}

	/**
	 * @return the annotation text
	 */
	public String getText() {
		return textLine;
	}

	/**
	 * @return always 0
	 */
	public int getAngle() {
		return 0;
	}

	/**
	 * @return always 0
	 */
	public int getBorderWidth() {
		return 0;
	}

	/**
	 * Sets all annotation properties from the given values.
	 *
	 * @param m_ANNOTATIONVALUES
	 *
	 * @return 0
	 */
	public long SetAll(ANNOTATIONVALUES m_ANNOTATIONVALUES) {
		m_bTransparent	= m_ANNOTATIONVALUES.bTransparent;
		m_nDocStartXPos	= m_ANNOTATIONVALUES.nXStartDocPos;
		m_nDocStartYPos	= m_ANNOTATIONVALUES.nYStartDocPos;
		m_nDocEndXPos	= m_ANNOTATIONVALUES.nXEndDocPos;
		m_nDocEndYPos	= m_ANNOTATIONVALUES.nYEndDocPos;
		// Width and height are absolute differences, so they are never negative, and the corner
		// takes the smaller coordinates of the two points.
		rect			= new Rectangle (Math.min (m_nDocStartXPos, m_nDocEndXPos),
							Math.min (m_nDocStartYPos, m_nDocEndYPos),
							Math.abs (m_nDocStartXPos - m_nDocEndXPos),
							Math.abs (m_nDocStartYPos - m_nDocEndYPos));
		// Stored as 1 or 0, mirroring the boolean transparency.
		m_bFillTransparent = (m_ANNOTATIONVALUES.bTransparent) ? 1 : 0;

		// swap the red and blue bytes of the stored colors
		int nBorderColor	= m_ANNOTATIONVALUES.nBorderColor;
		// Example: 0x00112233 becomes 0x00332211; the top byte and the middle byte keep their
		// places.
		m_nColor = m_nPrevTextColor = (nBorderColor & ~0xffffff) | ((nBorderColor & 0xff0000) >> 16)
				| (nBorderColor & 0xff00) | ((nBorderColor & 0xff) << 16);
		int nFillColor		= m_ANNOTATIONVALUES.nFillColor;
		m_nFillColor = m_nPrevFillColor = (nFillColor & ~0xffffff) | ((nFillColor & 0xff0000) >> 16)
				| (nFillColor & 0xff00) | ((nFillColor & 0xff) << 16);

		m_nTotAnnotations	= m_ANNOTATIONVALUES.nTotAnnotations;
		// The segment object is cast to a line-list head and becomes the document lines; window
		// lines are built later by SetAnnWndPos.
		m_pDocLines			= (TEXTLINE)m_ANNOTATIONVALUES.pSegments;
		m_nTotLines			= m_ANNOTATIONVALUES.nTotSegments;
		// Unlike AssignDefaults, all three font fields here refer to one object, so a change made
		// through one is seen through all.
		m_lfActualFont		= m_lfFont = m_lfRotateFont =
				m_ANNOTATIONVALUES.lfFont;
		m_nPageNo			= m_ANNOTATIONVALUES.nPageNo;
		m_bActualRotateWithImg = m_bRotateWithImg =
				m_ANNOTATIONVALUES.bRotateWithImg;
		m_pchObjectName = m_ANNOTATIONVALUES.pchObjectName;

		// Set from the object name's length plus four; a six-character name gives 10.
		m_nCurAnnNum = String.copyValueOf(m_pchObjectName).length() + 4;

		// A weight of 700 or more selects bold and any nonzero italic byte selects italic; the
		// LOGFONT height becomes the point size unchanged.
		m_hFont = new Font(m_lfActualFont.lfFaceName,
				((m_lfActualFont.lfWeight >= 700) ? Font.BOLD : Font.PLAIN) | ((m_lfActualFont.lfItalic != 0) ? Font.ITALIC : Font.PLAIN),
				(int)m_lfActualFont.lfHeight);
		
		return (0);
	}		// End SetAll

	/**
	 * Get the total number of characters for all the lines
	 *
	 * @return the total number of characters that are in all the lines of this
	 * 		annotation
	 */
	public int GetTotChars() {
		// Sums over the window-coordinate list rather than the document list, so it needs
		// SetAnnWndPos to have built window lines; it walks exactly m_nTotLines nodes.
		int			iCount1		= 0;
		TEXTLINE	pCurTempText = m_pAnnWndLines;

		for (int iCount = 0; iCount < m_nTotLines; iCount++) {
			iCount1	+= pCurTempText.nTotChars;
			pCurTempText	= pCurTempText.pNext;
		}

		return (iCount1);
	}

	/**
	 * Resets the font info before a font change takes place.
	 */
	public void UpdateFontChange() {
		TEXTMETRICA tm = new TEXTMETRICA();

		// Scales the actual font into the zoomed font; width rounds to nearest, so width 23 at
		// zoom 1.5 gives 23*1.5+0.5 = 35.0, stored as 35, while height truncates.
		m_lfFont.lfHeight	= (long)(m_lfActualFont.lfHeight * m_fZoomFactor);
		m_lfFont.lfWidth	= (long)(m_lfActualFont.lfWidth * m_fZoomFactor + 0.5F);

		// The zoomed height is then replaced by the metrics height, and the actual height is
		// derived back from it by dividing by the zoom and rounding.
		m_lfFont.lfHeight = tm.tmHeight;
		m_lfActualFont.lfHeight = (long)(m_lfFont.lfHeight / m_fZoomFactor + 0.5F);
		if (m_lfActualFont.lfHeight < 0) {
			m_lfFont.lfHeight = tm.tmHeight;
			m_lfActualFont.lfHeight = (long)(m_lfFont.lfHeight / m_fZoomFactor + 0.5F);
		}
	}

	/**
	 * Determines whether the starting X and Y pos of the Text  has changed and
	 * then changes coordinates accordingly
	 *
	 * @param fOriginX
	 * @param fOriginY
	 * @param fWidth
	 * @param fHeight
	 * @param bShift
	 * @param bReset
	 * @param bNew
	 * @param fZoomFactor
	 */
	public void SetAnnWndPos(float fOriginX,
								float fOriginY,
								float fWidth,
								float fHeight,
								int bShift,
								int bReset,
								boolean bNew,
								float fZoomFactor) {
		TEXTLINE	pCurLine			= null;
		TEXTLINE	pCurDocLine			= null;
		boolean		bZoomChange = false, bAllocated = false;

		// Detects a change of the zoom passed in since the last call. The zoom passed in is stored
		// only after this test.
		if (fZoomFactor != m_fPrevZoom)
			bZoomChange	= true;
		m_fZoomFactor	= fZoomFactor;

		// Find out top-left x-coord of text object
		m_nOriginX		= (int)fOriginX;
		m_nOriginY		= (int)fOriginY;
		// Window position is (document - origin) * zoom, rounded by adding 0.5 and truncating:
		// document x 200, origin 50, zoom 1.5 gives 150*1.5+0.5 = 225.5, stored as 225.
		m_nAnnWndStartXPos = (int)((m_nDocStartXPos - fOriginX) * m_fZoomFactor + 0.5);
		m_nAnnWndStartYPos = (int)((m_nDocStartYPos - fOriginY) * m_fZoomFactor + 0.5);
		m_nAnnWndEndXPos = (int)((m_nDocEndXPos - fOriginX) * m_fZoomFactor + 0.5);
		m_nAnnWndEndYPos = (int)((m_nDocEndYPos - fOriginY) * m_fZoomFactor + 0.5);
		// A new annotation starts with one document line, one window line placed at the window
		// box, and a fresh character-position list, with each current pointer at its list head.
		if (bNew) {
			m_nTotLines			= 1;
			m_pDocLines			= new TEXTLINE();
			m_pAnnWndLines		= new TEXTLINE();
			m_pCurLine			= m_pAnnWndLines;
			m_pCurLine.fStartX	= m_nAnnWndStartXPos;
			m_pCurLine.fStartY	= m_nAnnWndStartYPos;
			m_pCurLine.fEndX	= m_nAnnWndEndXPos;
			m_pCurLine.fEndY	= m_nAnnWndEndYPos;
			m_pCharPosLine		= new CHARPOS();
			m_pCurCharPosLine	= m_pCharPosLine;
			m_pCurDocLine		= m_pDocLines;
		}

		if (m_pDocLines != null) {
			// Nonzero shifts, tested against a small tolerance, move every document line by the
			// same offset before the window lines are rebuilt from them.
			if (Math.abs (fWidth) > 1e-5 || Math.abs (fHeight) > 1e-5) {
				pCurDocLine = m_pDocLines;

				for (int iCount = 0; iCount < m_nTotLines; iCount++) {
					pCurDocLine.fStartX += fWidth;
					pCurDocLine.fEndX	+= fWidth;
					pCurDocLine.fStartY += fHeight;
					pCurDocLine.fEndY += fHeight;

					// set down to the next text annotation line in the doc
					pCurDocLine = pCurDocLine.pNext;
				}		// End for
			}		// End if

			// For a loaded annotation, window lines are created on first use as a doubly linked
			// list of m_nTotLines nodes, and bAllocated forces them to be filled below.
			if (m_pAnnWndLines == null &&
					!bNew) {
				m_pAnnWndLines	= new TEXTLINE();
				bAllocated		= true;
				pCurLine		= m_pAnnWndLines;

				for (int j = 1; j < m_nTotLines; j++) {
					pCurLine.pNext				= new TEXTLINE();
					pCurLine.pNext.pPrevious	= pCurLine;
					pCurLine					= pCurLine.pNext;
				}

				m_pCurLine = m_pAnnWndLines;
			}		// End if

			// Copies the text and maps each document line into the window with the same rounding
			// as the box, but only when lines are new, have moved, or the zoom changed.
			if (!bNew &&
					(bAllocated ||
					Math.abs (fWidth) > 1e-5 ||
					Math.abs (fHeight) > 1e-5 ||
					bZoomChange)) {
				pCurLine	= m_pAnnWndLines;
				pCurDocLine	= m_pDocLines;

				for (int iCount = 0; iCount < m_nTotLines; iCount++) {
					pCurLine.nTotChars	= pCurDocLine.nTotChars;
					pCurLine.pchText	= pCurDocLine.pchText;
					pCurLine.fStartX	= (float)((pCurDocLine.fStartX - fOriginX) * m_fZoomFactor + 0.5);
					pCurLine.fStartY	= (float)((pCurDocLine.fStartY - fOriginY) * m_fZoomFactor + 0.5);
					pCurLine.fEndX		= (float)((pCurDocLine.fEndX - fOriginX) * m_fZoomFactor + 0.5);
					pCurLine.fEndY		= (float)((pCurDocLine.fEndY - fOriginY) * m_fZoomFactor + 0.5);

					// set down to the next text annotation line in the window
					pCurLine = pCurLine.pNext;

					// set down to the next text annotation line in the doc
					pCurDocLine = pCurDocLine.pNext;
				}		// End for
			}
		}		// End if

		// The font is rescaled only on a zoom change or a fresh allocation; after allocation the
		// current document line is reset to the head.
		if (bZoomChange ||
				bAllocated) {
			UpdateFontChange ();
			if (bAllocated)
				m_pCurDocLine = m_pDocLines;
		}

		// Orders the corners so left-top holds the smaller coordinate and right-bottom the larger;
		// a start of 300 and an end of 120 give left 120 and right 300.
		m_nLTXPos		= m_nAnnWndStartXPos;
		m_nLTXPos		= (m_nLTXPos > m_nAnnWndEndXPos) ? m_nAnnWndEndXPos : m_nLTXPos;
		m_nRBXPos		= m_nAnnWndEndXPos;
		m_nRBXPos		= (m_nRBXPos < m_nAnnWndStartXPos) ? m_nAnnWndStartXPos : m_nRBXPos;

		m_nLTYPos		= m_nAnnWndStartYPos;
		m_nLTYPos		= (m_nLTYPos > m_nAnnWndEndYPos) ? m_nAnnWndEndYPos : m_nLTYPos;
		m_nRBYPos		= m_nAnnWndEndYPos;
		m_nRBYPos		= (m_nRBYPos < m_nAnnWndStartYPos) ? m_nAnnWndStartYPos : m_nRBYPos;

		// Widening happens after ordering, so the box grows outward on each side.
		m_nLTXPos		-= m_nLeftEdge;
		m_nRBXPos		+= m_nRightEdge;

		// Stored last, so the next call detects a zoom change relative to this one.
		m_fPrevZoom		= m_fZoomFactor;
		// The cursor starts at the widened top-left corner.
		m_stCurCursorPoint.x = m_nLTXPos;
		m_stCurCursorPoint.y = m_nLTYPos;
	}		// End SetAnnWndPos


	/**
	 * Copies each field into a new LOGFONT; null gives null, and the face-name string is shared,
	 * which Java string immutability makes harmless.
	 */
	static LOGFONT copyFont(LOGFONT src) {
		if (src == null) return null;
		LOGFONT lf = new LOGFONT();
		lf.lfHeight			= src.lfHeight;
		lf.lfWidth			= src.lfWidth;
		lf.lfEscapement		= src.lfEscapement;
		lf.lfOrientation	= src.lfOrientation;
		lf.lfWeight			= src.lfWeight;
		lf.lfItalic			= src.lfItalic;
		lf.lfUnderline		= src.lfUnderline;
		lf.lfStrikeOut		= src.lfStrikeOut;
		lf.lfCharSet		= src.lfCharSet;
		lf.lfOutPrecision	= src.lfOutPrecision;
		lf.lfClipPrecision	= src.lfClipPrecision;
		lf.lfQuality		= src.lfQuality;
		lf.lfPitchAndFamily	= src.lfPitchAndFamily;
		lf.lfFaceName		= src.lfFaceName;
		return lf;
	}

	private Font
	getScaledFont(Font f) {
	    // The new size is the point size times mZoomFactor as a float, so 48 at zoom 0.5 gives
	    // 24.0; mZoomFactor must be set first, as Draw does before calling.
	    int size = f.getSize();
	    Float size_float = new Float(size * mZoomFactor);
	    Map hashtable = f.getAttributes();
	    
	    Hashtable new_hashtable = new Hashtable();
	    
	    new_hashtable.put(TextAttribute.SIZE, size_float);
	    // Only family, posture and weight carry over; posture and weight are copied only when the
	    // source font has them, and any other attribute, such as underline, is dropped.
	    new_hashtable.put(TextAttribute.FAMILY, hashtable.get(TextAttribute.FAMILY));
	    if (hashtable.get(TextAttribute.POSTURE) != null) {
		new_hashtable.put(TextAttribute.POSTURE, hashtable.get(TextAttribute.POSTURE));
	    }
	    if (hashtable.get(TextAttribute.WEIGHT) != null) {
		new_hashtable.put(TextAttribute.WEIGHT, hashtable.get(TextAttribute.WEIGHT));
	    }

	    Font newFont = new Font(new_hashtable);	    
	    return newFont;
	}
	
	/**
	 * Draws the text annotation.
	 *
	 * @param image
	 * @param hDC
	 * @param fZoomFactor
	 * @param m_Rotate
	 * @param imageWidth
	 * @param imageHeight
	 *
	 * @return 0
	 */
	public long Draw(BufferedImage image, Graphics hDC, double fZoomFactor, int m_Rotate, int imageWidth, int imageHeight)
	{
		// Both values are stored before getScaledFont runs, because it reads mZoomFactor.
		mZoomFactor = fZoomFactor;
		m_nRotation = m_Rotate;

		Graphics2D g = (Graphics2D) hDC;
		// The fill color stays set on g, so the opaque fillRect in the drawing helpers paints with
		// it before they switch to the text color.
		g.setColor(new Color(m_nFillColor));
		BasicStroke stroke = new BasicStroke((float)(m_nWidth * mZoomFactor), BasicStroke.CAP_ROUND,  BasicStroke.JOIN_ROUND);
		g.setStroke(stroke);

		FontMetrics	m_FontMetrics = null;

		Font scaledFont = getScaledFont(annotationFont);

		ImageThread	dummyImage = new ImageThread();
		dummyImage.start();

		try {
			m_FontMetrics = dummyImage.getToolkit().getFontMetrics(scaledFont);
		} catch (Exception e) {
			// metrics stay null
		}

		int strLen = textLine.length();
		int strWd  = m_FontMetrics.charsWidth(textLine.toCharArray(), 0, strLen);
		int fontAsc = m_FontMetrics.getAscent();
		int fontDesc = m_FontMetrics.getDescent();
		// Box height is the line height plus one extra descent.
		int fontHt = m_FontMetrics.getHeight() + fontDesc;

		m_bActualRotateWithImg = true;

		int ltx, lty, rbx, rby;

		switch(m_Rotate)
		{
			case 0: // No Rotation
			{	
				// Unrotated: document coordinates are scaled, and the baseline sits one ascent
				// below the top so glyph tops line up with the box top.
				ltx = (int) (m_nDocStartXPos * mZoomFactor);
				lty = (int) (m_nDocStartYPos * mZoomFactor);
				rbx = (int) (m_nDocEndXPos * mZoomFactor);
				rby = (int) (m_nDocEndYPos * mZoomFactor);

				drawNormalText(g, ltx, lty, strWd, fontHt, image, ltx / 2, lty, 
								scaledFont, textLine, ltx, lty + fontAsc);
				break;
			}
			case 1: // 90
			{ 
				int ltx1 = (int) (m_nDocStartXPos * mZoomFactor);
				int lty1 = (int) (m_nDocStartYPos * mZoomFactor);
				int rbx1 = (int) (m_nDocEndXPos * mZoomFactor);
				int rby1 = (int) (m_nDocEndYPos * mZoomFactor);

				// At 90 degrees a scaled point (x, y) maps to (imageWidth - y, x).
				ltx = imageWidth - lty1;
				lty = ltx1;
				rbx = imageWidth - rby1;
				rby = rbx1;

				if(m_bActualRotateWithImg)
				{
					// The swaps keep lt at the smaller coordinate so the fill box is drawn from
					// its top-left.
					if(rby < lty)
					{	
						int tmp;
						tmp = rby;
						rby = lty;
						lty = tmp;
					}
					if(rbx < ltx)
					{
						int tmp;
						tmp = rbx;
						rbx = ltx;
						ltx = tmp;
					}

					// Width and height are passed swapped because the string runs vertically;
					// drawing is anchored two descents right of the box's left edge.
					drawRotatedText(g, ltx, lty, fontHt, strWd, image, ltx / 2, lty, 
							scaledFont, ltx + (2 * fontDesc), lty, textLine, 0, 0, 90);
				}
				else
				{
					drawNormalText(g, ltx, lty, strWd, fontHt, image, ltx / 2, lty, 
									scaledFont, textLine, ltx, lty + fontAsc);
				}

				break;
			}
			case 2: // 180
			{	
				// At 180 degrees both coordinates are mirrored across the image width and height.
				ltx = imageWidth - (int) (m_nDocStartXPos * mZoomFactor);
				lty = imageHeight - (int) (m_nDocStartYPos * mZoomFactor);
				rbx = imageWidth - (int) (m_nDocEndXPos * mZoomFactor);
				rby = imageHeight - (int) (m_nDocEndYPos * mZoomFactor);

				if(m_bActualRotateWithImg)
				{
					if(rby < lty)
					{
						int tmp;
						tmp = rby;
						rby = lty;
						lty = tmp;
					}
					if(rbx < ltx)
					{
						int tmp;
						tmp = rbx;
						rbx = ltx;
						ltx = tmp;
					}	
					// The box ends at rbx and extends one string width to the left, since the
					// upside-down string runs leftward from its anchor at rbx.
					drawRotatedText(g, rbx - strWd, lty, strWd, fontHt, image, (rbx - strWd) / 2, lty,
									scaledFont, rbx, lty + (2 * fontDesc), textLine, fontAsc - fontDesc, 
									0, 180);
				}
				else
				{
					drawNormalText(g, ltx, lty, strWd, fontHt, image, ltx / 2, lty, 
									scaledFont, textLine, ltx, lty + fontAsc);
				}
				break;		
			}
			case 3:	// 270
			{
				// At 270 degrees a scaled point (x, y) maps to (y, imageHeight - x).
				ltx = (int) (m_nDocStartYPos * mZoomFactor);
				lty = imageHeight - (int) (m_nDocStartXPos * mZoomFactor);
				rbx = (int) (m_nDocEndYPos * mZoomFactor);
				rby = imageHeight - (int) (m_nDocEndXPos * mZoomFactor);

				m_bActualRotateWithImg = false;
				if(m_bActualRotateWithImg)
				{
					if(rby < lty)
					{
						int tmp;
						tmp = rby;
						rby = lty;
						lty = tmp;
					}
					if(rbx < ltx)
					{
						int tmp;
						tmp = rbx;
						rbx = ltx;
						ltx = tmp;
					}
					drawRotatedText(g, rbx - fontHt, rby - strWd, fontHt, strWd, image, (rbx - fontHt) / 2, rby - strWd,
									scaledFont, ltx, rby, textLine, 0, fontDesc, 270);
				}
				else
				{				
					drawNormalText(g, ltx, lty, strWd, fontHt, image, ltx / 2, lty, 
									scaledFont, textLine, ltx, lty + fontAsc);
				}

				break;
			}	
		}

		// Rotation values other than 0 to 3 match no case and draw nothing; the result is always
		// 0.
		return 0;
	}		// End Draw

	private void
	drawRotatedText(Graphics2D g, int startX, int startY, int width, int height, BufferedImage image, int maskx, int masky,
					Font f, int fillx, int filly, String str, int offset_x, int offset_y, int angle)
	{
		BufferedImage mask = null;

		// An opaque box is filled directly on g with its current color; a transparent one is
		// painted into a separate mask of the same size, indexed for an indexed image and RGB for
		// any other type, and passed to MERGE.MergeTransANN at the mask position.
		if(!m_bTransparent)
		{
			g.fillRect(startX, startY, width, height);
		}
		else
		{
			if(image.getType() == BufferedImage.TYPE_BYTE_INDEXED)
				mask = new BufferedImage(width, height, BufferedImage.TYPE_BYTE_INDEXED);
			else
				mask = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
			
			Graphics gp = mask.getGraphics();
			gp.setColor(new Color(m_nFillColor));
			gp.fillRect(0, 0, width, height);
			MERGE.MergeTransANN(image, mask, maskx, masky);
		}

		g.setColor(new Color(m_nColor));

		g.setFont(f);
		// Moves the origin to the anchor and then rotates by the angle in degrees, so offset_x and
		// offset_y are measured along the rotated axes.
		g.translate(fillx, filly);
		g.rotate(angle * Math.PI / 180.0);
		g.drawString(str, offset_x, offset_y);
		// Undoing the rotation before the translation, the reverse of the order applied, returns g
		// to its prior transform for later drawing on the same context.
		g.rotate(-angle * Math.PI / 180.0);
		g.translate(- fillx, - filly);
		mask = null;
	}

	private void
	drawNormalText(Graphics2D g, int fillstartx, int fillstarty, int bwidth, int bheight, BufferedImage img, int startx, int starty,
			 Font f, String text, int fillx, int filly)
	{
		BufferedImage mask = null;
		if(!m_bTransparent)
		{
			// Same fill rule as drawRotatedText: opaque boxes are filled on g, and transparent
			// ones go through a mask merged at startx, starty.
			g.fillRect(fillstartx, fillstarty, bwidth, bheight);
		}
		else
		{
			if(img.getType() == BufferedImage.TYPE_BYTE_INDEXED)
				mask = new BufferedImage(bwidth, bheight, BufferedImage.TYPE_BYTE_INDEXED);
			else
				mask = new BufferedImage(bwidth, bheight, BufferedImage.TYPE_INT_RGB);

			Graphics gp = mask.getGraphics();
			gp.setColor(new Color(m_nFillColor));
			gp.fillRect(0, 0, bwidth, bheight);
			MERGE.MergeTransANN(img, mask, startx, starty);
		}

		g.setColor(new Color(m_nColor));
		g.setFont(f);

		// Splits on newlines only; StringTokenizer skips empty tokens, so "A\n\nB" draws two lines
		// one font height apart with no blank line between them.
		StringTokenizer st_ = new StringTokenizer(text, new String("\n"));

		ImageThread	dummyImage = new ImageThread();
		dummyImage.start();
		FontMetrics	m_FontMetrics = null;
		try {
			m_FontMetrics = dummyImage.getToolkit().getFontMetrics(f);
		} catch (Exception e) {
			// metrics stay null
		}
		String str = null;
		int fontHgt = m_FontMetrics.getHeight();
		int st_x = fillx;
		int st_y = filly;

		// draw each line of the text below the previous one
		while(st_.hasMoreTokens())
		{	
			// Each line is trimmed, so leading spaces do not indent it; all lines share fillx, and
			// each baseline steps down by the font height.
			str = st_.nextToken().trim();
			g.drawString(str, st_x, st_y);
			st_y += fontHgt;
		}
		dummyImage = null;
	}

} // End MSText
