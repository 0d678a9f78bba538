/*
 * Holds one text annotation: its document-space box, its window-space box at the current zoom, and
 * two linked lists of text lines, and paints a single string into a Graphics2D. SetAll loads
 * positions, colours, lines and the object name from an ANNOTATIONVALUES, swapping the red and
 * blue bytes of both colours. SetAnnWndPos maps the document box and lines into window coordinates
 * and sets the hit-test bounds that IsOnOverlay reads. Draw scales the font by its zoom, measures
 * the string, maps the box for one of four quarter-turn rotations, and hands off to drawNormalText
 * or drawRotatedText, which paint the fill and then the text. Draw dereferences the string from
 * getText and the font from getFont, so both must be set before it runs.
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
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

public class MSText extends MSAnnotation {

	public Font		m_hFont					= null;
	public boolean	m_bFontChange;
	/**
	 * Number of nodes that every loop here walks in the TEXTLINE lists, so it must not exceed the
	 * length of either list.
	 */
	public int		m_nTotLines;
	public MSPOINT	m_stCurCursorPoint		= new MSPOINT();
	public int		m_nCurCharPos;
	public int		m_nCurLine;
	public int		m_nRotateTxtMaxLength;
	public int		m_nRotateTxtHeight;
	public int		m_nShiftHeight;
	/**
	 * Zoom used by the previous SetAnnWndPos call; the next call compares against it to detect a
	 * zoom change.
	 */
	public float	m_fPrevZoom;
	public int		m_nPrevTextColor;
	public int		m_nPrevFillColor;
	/**
	 * The left and right edges widen the horizontal hit-test bounds in SetAnnWndPos; the top and
	 * bottom edges are not applied there.
	 */
	public int		m_nLeftEdge;
	public int		m_nRightEdge;
	public int		m_nTopEdge;
	public int		m_nBottomEdge;

	public boolean	m_bPropertiesChanged;
	/**
	 * Flags held as 1 or 0 rather than boolean.
	 */
	public int		m_bTextTransparent;
	public int		m_bFillTransparent;
	public byte[]	m_pvRotateBits;
	public boolean	m_bActualRotateWithImg;

	// maintains all the text present in current all annotations
	public TEXTLINE	m_pCurLine;
	/**
	 * Lines in document coordinates; m_pAnnWndLines mirrors them node for node in window
	 * coordinates.
	 */
	public TEXTLINE	m_pDocLines;
	public TEXTLINE	m_pCurDocLine;
	public TEXTLINE	m_pAnnWndLines;
	public CHARPOS  m_pCharPosLine;
	public CHARPOS	m_pCurCharPosLine;

	/**
	 * Class-wide defaults shared by every instance; CreateNewTextDefaults resets them and
	 * AssignDefaults copies them into one instance.
	 */
	public static int		m_nDefaultTextColor		= 0x00FF0000;
	public static int		m_nDefaultFillColor		= 0x00FFFFFF;
	public static boolean	m_bDefaultApplyNow		= false;
	public static boolean	m_bDefaultDWM			= false;
	public static boolean	m_bDefaultRotate		= false;
	public static int		m_bDefaultTextTransparent;
	public static int		m_bDefaultFillTransparent;

	public MSText() {
		m_nType = 6;
		m_nCurLine = 1;
	}

	public void UpdateFontChange() {

	}

	public void CreateNewTextDefaults() {

		m_bDefaultTextTransparent = 0;
		m_bDefaultFillTransparent = 0;

		m_nDefaultTextColor = 0x00FF0000;
		m_nDefaultFillColor = 0x00FFFFFF;

		m_bDefaultApplyNow = false;
		m_bDefaultDWM = false;
		m_bDefaultRotate = false;
	}

	/**
	 * Copies the static defaults into this instance; the boolean apply-now default is stored as 1
	 * or 0.
	 */
	public void AssignDefaults(int pTemp) {

		m_bTextTransparent = m_bDefaultTextTransparent;
		m_bFillTransparent = m_bDefaultFillTransparent;
		m_nTextColor = m_nDefaultTextColor;
		m_nFillColor = m_nDefaultFillColor;
		m_bApplyNow = (m_bDefaultApplyNow == true) ? 1 : 0;
		m_bDWM = m_bDefaultDWM;
		m_bActualRotateWithImg = m_bDefaultRotate;
	}

	/**
	 * Inclusive test against the window bounds last set by SetAnnWndPos, so with left 10 and right
	 * 50 a point at x = 50 hits; stRect is written only on a hit.
	 */
	public boolean IsOnOverlay(MSPOINT stPoint, MSRECT stRect, int nIsThick) {

		int nLeft = m_nLTXPos;
		int nTop = m_nLTYPos;
		int nRight = m_nRBXPos;
		int nBottom = m_nRBYPos;
		int nThickness = 6;

		if ((stPoint.x >= nLeft) && (stPoint.x <= nRight) && (stPoint.y >= nTop) && (stPoint.y <= nBottom)) {

			stRect.left = nLeft;
			stRect.top = nTop;
			stRect.right = nRight;
			stRect.bottom = nBottom;

			return true;
		}
		else {
			return false;
		}
	}

	/**
	 * Reports only the text colour: it writes slot 0 and returns a count of 1, so the array needs
	 * at least one element.
	 */
	public int GetAllColors(int[] pArrayColors) {

		pArrayColors[0] = this.m_nTextColor;
		return 1;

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

	/**
	 * Text carries no pen points, angle or border width, so these return fixed values.
	 */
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
	 * The local m_pCurLine hides the field, so the walk leaves the field's cursor untouched. Zero
	 * lines gives 0; with a positive count the window list must hold that many nodes.
	 */
	public int GetTotChars() {

		int nCount = 0;

		TEXTLINE m_pCurLine = m_pAnnWndLines;

		for (int index = 0; index < m_nTotLines; index++) {
			nCount += m_pCurLine.nTotChars;

			m_pCurLine = m_pCurLine.pNext;
		}
		return nCount;
	}

	/**
	 * Each window coordinate is (document value - start) * zoom + 0.5, truncated to int; for
	 * example document x 120, start 20 and zoom 1.5 give 150.5, stored as 150.
	 */
	public void SetAnnWndPos(float startPointX, float startPointY, float moveXOffSet, float moveYOffSet, int nWndXOffSet, int nWndYOffSet, boolean bLayout, float zoomfactor) {

		boolean bNewLinesAlloc = false;
		boolean bNewZoom = false;
		TEXTLINE pPrevAnnWndLines = null;
		TEXTLINE pPrevDocLines = null;

		// Checked before the new factor is stored. This is true only if the given factor differs
		// from the one used by the last call, because the end of this method syncs m_fPrevZoom.
		if (zoomfactor != m_fPrevZoom) {
			bNewZoom = true;
		}

		this.m_fZoomFactor = zoomfactor;

		this.m_nOriginX = (int) startPointX;

		this.m_nOriginY = (int) startPointY;

		m_nAnnWndStartXPos = (int) ((m_nDocStartXPos - startPointX) * this.m_fZoomFactor + 0.5);

		m_nAnnWndStartYPos = (int) ((m_nDocStartYPos - startPointY) * this.m_fZoomFactor + 0.5);

		m_nAnnWndEndXPos = (int) ((m_nDocEndXPos - startPointX) * this.m_fZoomFactor + 0.5);

		m_nAnnWndEndYPos = (int) ((m_nDocEndYPos - startPointY) * this.m_fZoomFactor + 0.5);

		// A layout request discards any existing lines and starts over with one empty line
		// spanning the whole box.
		if (bLayout == true) {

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

		if (m_pDocLines != null) {

			// A move larger than the tiny threshold shifts every document line in place, so later
			// window mappings include the move.
			if (Math.abs(moveXOffSet) > 0.00001 || Math.abs(moveYOffSet) > 0.00001) {

				TEXTLINE tmpDocLines = m_pDocLines;

				for (int nIndex = 0; nIndex < this.m_nTotLines; nIndex++) {

					int nChars = tmpDocLines.nTotChars;

					tmpDocLines.fStartX += moveXOffSet;
					tmpDocLines.fEndX += moveXOffSet;

					tmpDocLines.fStartY += moveYOffSet;
					tmpDocLines.fEndY += moveYOffSet;
					tmpDocLines = tmpDocLines.pNext;
				}

			}

			// When no window list exists, a doubly linked list of m_nTotLines nodes is built to
			// pair one to one with the document lines.
			if (m_pAnnWndLines == null && bLayout == false) {
				bNewLinesAlloc = true;
				m_pAnnWndLines = new TEXTLINE();
				TEXTLINE tmpAnnWindLines = m_pAnnWndLines;
				for (int nIndex = 1; nIndex < this.m_nTotLines; nIndex++) {
					tmpAnnWindLines.pNext = new TEXTLINE();
					tmpAnnWindLines.pNext.pPrevious = tmpAnnWindLines;
					tmpAnnWindLines = tmpAnnWindLines.pNext;
				}
				m_pCurLine = m_pAnnWndLines;
			}

			// Window lines are recomputed only when something changed: new nodes, a move or a new
			// zoom. Layout mode skips this because it has just set the single line itself.
			if (bLayout == false && (bNewLinesAlloc == true || Math.abs(moveXOffSet) > 0.00001 || Math.abs(moveYOffSet) > 0.00001 || bNewZoom == true)) {

				TEXTLINE tmpAnnWindLines = m_pAnnWndLines;
				TEXTLINE tmpDocLines = m_pDocLines;

				for (int nIndex = 0; nIndex < this.m_nTotLines; nIndex++) {
					tmpAnnWindLines.nTotChars = tmpDocLines.nTotChars;
					tmpAnnWindLines.pchText = tmpDocLines.pchText;
					tmpAnnWindLines.fStartX = (float) ((tmpDocLines.fStartX - startPointX) * this.m_fZoomFactor + 0.5);
					tmpAnnWindLines.fStartY = (float) ((tmpDocLines.fStartY - startPointY) * this.m_fZoomFactor + 0.5);
					tmpAnnWindLines.fEndX = (float) ((tmpDocLines.fEndX - startPointX) * this.m_fZoomFactor + 0.5);
					tmpAnnWindLines.fEndY = (float) ((tmpDocLines.fEndY - startPointY) * this.m_fZoomFactor + 0.5);
					tmpAnnWindLines = tmpAnnWindLines.pNext;
					tmpDocLines = tmpDocLines.pNext;
				}

			}
		}

		// The cursor document line is reset to the head only when the window list was newly built,
		// keeping it in the same list the loops walk.
		if (bNewZoom == true || bNewLinesAlloc == true) {
			UpdateFontChange();
			if (bNewLinesAlloc == true) {
				this.m_pCurDocLine = this.m_pDocLines;
			}
		}

		// Normalises the box so left-top never exceeds right-bottom whatever the drag direction;
		// start x 80 and end x 30 give left 30 and right 80.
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

		m_nLTXPos -= this.m_nLeftEdge;
		m_nRBXPos += this.m_nRightEdge;

		// Stored last so that the next call's comparison sees this call's zoom.
		m_fPrevZoom = this.m_fZoomFactor;
		m_stCurCursorPoint.x = m_nLTXPos;
		m_stCurCursorPoint.y = m_nLTYPos;
	}

	public long SetAll(ANNOTATIONVALUES tAnnValues) {
		this.m_bTransparent = tAnnValues.bTransparent;
		this.m_nDocStartXPos = tAnnValues.nXStartDocPos;
		this.m_nDocStartYPos = tAnnValues.nYStartDocPos;
		this.m_nDocEndXPos = tAnnValues.nXEndDocPos;
		this.m_nDocEndYPos = tAnnValues.nYEndDocPos;

		// The origin is the top-left of start and end; width and height are absolute differences,
		// so the end point may lie on either side.
		this.rect = new Rectangle(Math.min(this.m_nDocStartXPos, this.m_nDocEndXPos), Math.min(this.m_nDocStartYPos, this.m_nDocEndYPos), Math.abs(this.m_nDocStartXPos - this.m_nDocEndXPos), Math.abs(this.m_nDocStartYPos - this.m_nDocEndYPos));
		
		// Fill transparency mirrors the transparent flag as 1 or 0.
		m_bFillTransparent = (tAnnValues.bTransparent) ? 1 : 0;

		this.m_nColor = tAnnValues.nBorderColor;

		// swap the red and blue bytes
		this.m_nColor = (int) ((this.m_nColor & 0xff000000L) | (this.m_nColor & 0x00ff0000L) >> 16 | (this.m_nColor & 0x0000ff00L) | (this.m_nColor & 0x000000ffL) << 16);

		// Shifts bind tighter than |, so each masked byte moves before the parts are joined;
		// 0x00112233 becomes 0x00332211. The result is also kept as the previous text colour.
		m_nPrevTextColor = this.m_nColor;

		m_nFillColor = tAnnValues.nFillColor;

		// Same red and blue swap as the border colour.
		m_nFillColor = (int) ((m_nFillColor & 0xff000000L) | (m_nFillColor & 0x00ff0000L) >> 16 | (m_nFillColor & 0x0000ff00L) | (m_nFillColor & 0x000000ffL) << 16);

		m_nPrevFillColor = m_nFillColor;

		m_nTotAnnotations = tAnnValues.nTotAnnotations;

		this.m_nPageNo = tAnnValues.nPageNo;
		this.m_bRotateWithImg = tAnnValues.bRotateWithImg;
		this.m_bActualRotateWithImg = (this.m_bRotateWithImg) ? true : false;

		// The segments object is taken as the head of the document line list, and the segment
		// count becomes the line count that every list walk relies on.
		this.m_pDocLines = (TEXTLINE) tAnnValues.pSegments;
		this.m_nTotLines = tAnnValues.nTotSegments;

		this.m_nPageNo = tAnnValues.nPageNo;
		m_pchObjectName = tAnnValues.pchObjectName;

		// Set from the object name's length plus 4; a six-character name gives 10.
		m_nCurAnnNum = String.copyValueOf(m_pchObjectName).length();
		m_nCurAnnNum += 4;

		return 0;
	}

	/**
	 * Builds a font whose size is the original size times mZoomFactor, so Draw sets the zoom
	 * before calling it; 12 points at 1.5 become 18.0. Only family, posture and weight are carried
	 * over, and posture and weight only when present.
	 */
	private Font getScaledFont(Font originalAnnotationFont) {
		Iterator iterIt = null;

		// build a font of the same family and style, sized by the zoom factor
		int fontSize = originalAnnotationFont.getSize();
		
		Map hash = originalAnnotationFont.getAttributes();

		Hashtable hashMap = new Hashtable();

		hashMap.put(TextAttribute.SIZE, new Float(fontSize * mZoomFactor));
		
		hashMap.put(TextAttribute.FAMILY, hash.get(TextAttribute.FAMILY));
		
		if (hash.get(TextAttribute.POSTURE) != null) hashMap.put(TextAttribute.POSTURE, hash.get(TextAttribute.POSTURE));
		
		if (hash.get(TextAttribute.WEIGHT) != null) hashMap.put(TextAttribute.WEIGHT, hash.get(TextAttribute.WEIGHT));

		return new Font(hashMap);
	}

	public long Draw(BufferedImage pView, Graphics doubleBufGraphics, double nZoomFactor, int nRotateAngle, int nViewWidth, int nViewHeight) {
		mZoomFactor = nZoomFactor;
		m_nRotation = nRotateAngle;

		Graphics2D g2D = (Graphics2D) doubleBufGraphics;
		// The fill colour set here is what the opaque branches of the draw helpers use for
		// fillRect.
		g2D.setColor(new Color(m_nFillColor));
		g2D.setStroke(new BasicStroke((float) (m_nWidth * mZoomFactor), BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));

		double nLineWidth = 1 / 2;
		double nLineHeight = 1 / 2;

		String textLine = this.getText();
		String displayStr = null;
		displayStr = textLine;

		// get scaled font
		Font originalAnnotationFont = this.getFont();
		Font scaledFont = getScaledFont(originalAnnotationFont);
		FontMetrics fontMetrics = Toolkit.getDefaultToolkit().getFontMetrics(scaledFont);

		int nTextWidth = fontMetrics.charsWidth(displayStr.toCharArray(), 0, displayStr.length());

		int nAscent = fontMetrics.getAscent();
		int nDescent = fontMetrics.getDescent();
		// Box height is the line height plus one more descent; a height of 15 with a descent of 3
		// gives 18.
		int nTextHeight = fontMetrics.getHeight() + nDescent;

		// Forced on for every draw, so the rotate setting from AssignDefaults or SetAll does not
		// choose the branch for 90 or 180 degrees.
		m_bActualRotateWithImg = true; // rotate image initiallly

		int pOldBits = 0;

		int nXRotate;
		int nYRotate;
		int nXOffset;
		int nYOffset;

		// The rotation is a quarter-turn count from 0 to 3; any other value draws nothing.
		switch (m_nRotation) {

			case 0: { // no rotation

				// The baseline sits one ascent below the box top, so the glyph tops line up with
				// the fill's top edge.
				nXOffset = (int) (this.m_nDocStartXPos * mZoomFactor);
				nYOffset = (int) (this.m_nDocStartYPos * mZoomFactor);
				nXRotate = (int) (this.m_nDocEndXPos * mZoomFactor);
				nYRotate = (int) (this.m_nDocEndYPos * mZoomFactor);
				drawNormalText(g2D, nXOffset, nYOffset, nTextWidth, nTextHeight, pView, nXOffset, nYOffset, scaledFont, displayStr, nXOffset, nYOffset + nAscent);

				break;
			}
			case 1: { // 90 degrees

				// At 90 degrees the document Y is mirrored against the view width and the document
				// X becomes the view y; the swaps put the smaller value in each offset before
				// drawing about a pivot two descents right of the left edge.
				nXOffset = nViewWidth - (int) (this.m_nDocStartYPos * mZoomFactor);
				nYOffset = (int) (this.m_nDocStartXPos * mZoomFactor);
				nXRotate = nViewWidth - (int) (this.m_nDocEndYPos * mZoomFactor);
				nYRotate = (int) (this.m_nDocEndXPos * mZoomFactor);

				if (m_bActualRotateWithImg == true) {

					int nTmp;
					if (nYRotate < nYOffset) {
						nTmp = nYRotate;
						nYRotate = nYOffset;
						nYOffset = nTmp;
					}
					if (nXRotate < nXOffset) {
						nTmp = nXRotate;
						nXRotate = nXOffset;
						nXOffset = nTmp;
					}

					drawRotatedText(g2D, nXOffset, nYRotate, nTextHeight, nTextWidth, pView,

					nXOffset, nYOffset, scaledFont, nXOffset + (2 * nDescent), nYOffset, displayStr, 0, 0, 90);

				}
				else {
					drawNormalText(g2D, nXOffset, nYOffset, nTextWidth, nTextHeight, pView, nXOffset, nYOffset, scaledFont, displayStr, nXOffset, nYOffset + nAscent);
				}

				break;
			}

			case 2: {  // 180 degrees
				// At 180 degrees both axes are mirrored; the box ends at the larger x, and the
				// text is drawn upside down from that corner.
				nXOffset = nViewWidth - (int) (this.m_nDocStartXPos * mZoomFactor);
				nYOffset = nViewHeight - (int) (this.m_nDocStartYPos * mZoomFactor);
				nXRotate = nViewWidth - (int) (this.m_nDocEndXPos * mZoomFactor);
				nYRotate = nViewHeight - (int) (this.m_nDocEndYPos * mZoomFactor);

				if (m_bActualRotateWithImg == true) {
					int nTmp;
					if (nYRotate < nYOffset) {
						nTmp = nYRotate;
						nYRotate = nYOffset;
						nYOffset = nTmp;
					}
					if (nXRotate < nXOffset) {
						nTmp = nXRotate;
						nXRotate = nXOffset;
						nXOffset = nTmp;
					}

					drawRotatedText(g2D, nXRotate - nTextWidth, nYOffset,

					nTextWidth, nTextHeight, pView, (nXRotate - nTextWidth), nYOffset,

					scaledFont, nXRotate, nYOffset + (2 * nDescent),

					displayStr, (nAscent - nDescent), 0, 180);
				}
				else {
					drawNormalText(g2D, nXOffset, nYOffset, nTextWidth, nTextHeight, pView, nXOffset, nYOffset, scaledFont, displayStr, nXOffset, nYOffset + nAscent);
				}

				break;

			}

			case 3: { // 270 degrees
				nXOffset = (int) (this.m_nDocStartYPos * mZoomFactor);
				nYOffset = nViewHeight - (int) (this.m_nDocStartXPos * mZoomFactor);
				nXRotate = (int) (this.m_nDocEndYPos * mZoomFactor);
				nYRotate = nViewHeight - (int) (this.m_nDocEndXPos * mZoomFactor);

				// Clearing the flag just before the test means 270-degree annotations are drawn
				// upright at the mapped position.
				m_bActualRotateWithImg = false;

				if (m_bActualRotateWithImg == true) {
					
					int nTmp;
					if (nYRotate < nYOffset) {
						nTmp = nYRotate;
						nYRotate = nYOffset;
						nYOffset = nTmp;
					}
					if (nXRotate < nXOffset) {
						nTmp = nXRotate;
						nXRotate = nXOffset;
						nXOffset = nTmp;
					}

					drawRotatedText(g2D, nXRotate - nTextHeight, nYRotate - nTextWidth,

					nTextHeight, nTextWidth, pView, (nXRotate - nTextHeight), nYRotate - nTextWidth,

					scaledFont, nXOffset, nYRotate,

					displayStr, 0, nDescent, 270);
				}
				else {
					drawNormalText(g2D, nXOffset, nYOffset, nTextWidth, nTextHeight, pView, nXOffset, nYOffset, scaledFont, displayStr, nXOffset, nYOffset + nAscent);
				}

				break;
			}

		}
		textLine = null;
		displayStr = null;
		return 0;
	}

	/**
	 * Paints the background, then draws the string rotated about the pivot (x3, y3) at (x4, y4)
	 * relative to it. In transparent mode an off-screen box of rw by rh, indexed when the target
	 * is indexed, is filled with the fill colour and passed to MERGE.MergeTransANN at (x2, y2);
	 * BufferedImage rejects a zero size, so an empty string cannot be drawn this way.
	 */
	private void drawRotatedText(Graphics2D gc, int x1, int y1, int rw, int rh, BufferedImage buffImg, int x2, int y2, Font font, int x3, int y3, String text, int x4, int y4, int rotateAngle) {
		BufferedImage rotImage = null;

		if (m_bTransparent == false) gc.fillRect(x1, y1, rw, rh);
		else {

			if (buffImg.getType() == BufferedImage.TYPE_BYTE_INDEXED) {
				rotImage = new BufferedImage(rw, rh, BufferedImage.TYPE_BYTE_INDEXED);
			}
			else {
				rotImage = new BufferedImage(rw, rh, BufferedImage.TYPE_INT_RGB);
			}
			Graphics bgg = rotImage.getGraphics();

			bgg.setColor(new Color(m_nFillColor));
			bgg.fillRect(0, 0, rw, rh);

			MERGE.MergeTransANN(buffImg, rotImage, x2, y2);
		}

		gc.setColor(new Color(this.m_nColor));
		gc.setFont(font);

		// The rotation and translation are undone in reverse order so later drawing on the same
		// graphics uses the unrotated space.
		gc.translate(x3, y3);
		gc.rotate(rotateAngle * Math.PI / 180);
		gc.drawString(text, x4, y4);
		gc.rotate(-rotateAngle * Math.PI / 180);
		gc.translate(-x3, -y3);
		rotImage = null;
	}

	/**
	 * Same background handling as drawRotatedText, with the string drawn at the baseline (x3, y3)
	 * and no transform.
	 */
	private void drawNormalText(Graphics2D gc, int x1, int y1, int rw, int rh, BufferedImage buffImg, int x2, int y2, Font font, String text, int x3, int y3) {
		BufferedImage rotImage = null;

		if (m_bTransparent == false) gc.fillRect(x1, y1, rw, rh);
		else {

			if (buffImg.getType() == BufferedImage.TYPE_BYTE_INDEXED) {
				rotImage = new BufferedImage(rw, rh, BufferedImage.TYPE_BYTE_INDEXED);
			}
			else {
				rotImage = new BufferedImage(rw, rh, BufferedImage.TYPE_INT_RGB);
			}
			Graphics bgg = rotImage.getGraphics();

			bgg.setColor(new Color(m_nFillColor));
			bgg.fillRect(0, 0, rw, rh);

			MERGE.MergeTransANN(buffImg, rotImage, x2, y2);
		}

		gc.setColor(new Color(this.m_nColor));
		gc.setFont(font);

		gc.drawString(text, x3, y3);
		rotImage = null;
	}
}
