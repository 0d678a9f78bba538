/*
 * Models a line annotation whose box is derived from two document-space end points. SetAll copies
 * an ANNOTATIONVALUES record into the inherited fields. It also builds a document rectangle with a
 * non-negative width and height and swaps the border colour's outer bytes. SetAnnWndPos then maps
 * the stored document points to window coordinates for a given origin and zoom, and widens that
 * box by half the scaled pen width. It reads the positions and m_nWidth set by SetAll, so SetAll
 * has to run first.
 */
package com.ibm.mm.viewer.msannotation;

import java.awt.Font;
import java.awt.Rectangle;
import java.util.Vector;

public class MSLine extends MSAnnotation {
	int m_nDefaultColor;

	int m_nDefaultWidth;

	boolean m_bDefaultDWM;

	boolean m_bPropertiesChanged;

	boolean m_bDWM;

	int m_nType;

	int m_nDebugRectCount;

	int COLORREF = 0;

	char[] pchData = new char[16];

	char[] pszValueName = new char[64];

	char[] pu8Temp = new char[16];

	String strTemp;

	String strTemp1;

	String strTemp2;

	String strTemp4;

	int g_nFunCallCount;

	int m_bDefaultApplyNow = 0;

	boolean bInvertVertical, bInvertHorizontal;

	public MSLine() {
		// 65280 is 0x00FF00, so only the middle byte is set, and the byte swap in SetAll would
		// leave that value unchanged.
		this.m_nDefaultColor = 65280;
		this.m_nDefaultWidth = 10;
	}

	public Rectangle getRectangle() {
		return this.rect;
	}

	public int getBorderColor() {
		return this.m_nColor;
	}

	public int getFillColor() {
		return 0;
	}

	public boolean isTransparent() {
		return this.m_bTransparent;
	}

	public Font getFont() {
		return null;
	}

	public Vector getPenPoints() {
		return null;
	}

	public boolean isInvertHorizontal() {
		return this.bInvertHorizontal;
	}

	public boolean isInvertVertical() {
		return this.bInvertVertical;
	}

	public int getAngle() {
		return 0;
	}

	public int getBorderWidth() {
		return this.m_nWidth;
	}

	public String getText() {
		return null;
	}

	public int ictr;

	public long SetAll(ANNOTATIONVALUES stAnnValues) {
		this.m_bTransparent = stAnnValues.bTransparent;
		this.m_nDocStartXPos = stAnnValues.nXStartDocPos;
		this.m_nDocStartYPos = stAnnValues.nYStartDocPos;
		this.m_nDocEndXPos = stAnnValues.nXEndDocPos;
		this.m_nDocEndYPos = stAnnValues.nYEndDocPos;
		// Each flag records that the end point lies before the start point on that axis.
		if (m_nDocStartYPos > m_nDocEndYPos) {
			this.bInvertVertical = true;
		}
		if (m_nDocStartXPos > m_nDocEndXPos) {
			this.bInvertHorizontal = true;
		}
		// Width and height here are end minus start, so they are negative on an inverted axis; the
		// three branches below replace the rectangle with the top-left corner and absolute sizes.
		// For example, start (50,80) and end (10,20) invert both axes and give (10,20,40,60).
		rect = new Rectangle(m_nDocStartXPos, m_nDocStartYPos,
				-m_nDocStartXPos + m_nDocEndXPos,
				-m_nDocStartYPos + m_nDocEndYPos);
		if (bInvertVertical && bInvertHorizontal) {
			rect = new Rectangle(m_nDocEndXPos, m_nDocEndYPos, Math
					.abs(-m_nDocStartXPos + m_nDocEndXPos), Math
					.abs(-m_nDocStartYPos + m_nDocEndYPos));
		}
		// Only the vertical axis is inverted, so x comes from the start point and y from the end
		// point.
		if (bInvertVertical && !bInvertHorizontal) {
			rect = new Rectangle(m_nDocStartXPos, m_nDocEndYPos, Math
					.abs(-m_nDocStartXPos + m_nDocEndXPos), Math
					.abs(-m_nDocStartYPos + m_nDocEndYPos));
		}
		if (!bInvertVertical && bInvertHorizontal) {
			rect = new Rectangle(m_nDocEndXPos, m_nDocStartYPos, Math
					.abs(-m_nDocStartXPos + m_nDocEndXPos), Math
					.abs(-m_nDocStartYPos + m_nDocEndYPos));
		}
		// The cast truncates toward zero, so a width of 2.9 becomes 2.
		this.m_nWidth = this.m_nPrevWidth = (int) stAnnValues.fWidth;
		int nBorder = stAnnValues.nBorderColor;
		// swap the red and blue bytes, keep the rest
		int nExactBorder = 0;
		// The top byte is kept and the low and third bytes trade places, so 0x00112233 becomes
		// 0x00332211.
		nExactBorder = nBorder & 0xFF000000;
		nExactBorder |= (nBorder & 0xff0000) >> 16;
		nExactBorder |= (nBorder & 0xff00);
		nExactBorder |= (nBorder & 0xff) << 16;
		this.m_nPrevColor = nExactBorder;
		this.m_nColor = nExactBorder;
		this.m_nTotAnnotations = stAnnValues.nTotAnnotations;
		this.m_nPageNo = stAnnValues.nPageNo;
		this.m_pchObjectName = stAnnValues.pchObjectName;
		this.m_bIsParentOnlyIoca = stAnnValues.bIsParentOnlyIoca;
		this.m_fXIocaResInch = stAnnValues.fXIocaResInch;
		this.m_fYIocaResInch = stAnnValues.fYIocaResInch;
		// The fourth element of the object name is parsed as a decimal number; a non-numeric value
		// makes parseInt throw NumberFormatException.
		m_nCurAnnNum = Integer.parseInt("" + m_pchObjectName[3]);
		return 0;
	}

	public void SetAnnWndPos(float fNewOriginX, float fNewOriginY,
			float fDiffX, float fDiffY, int nWndDiffX, int nWndDiffY,
			boolean bFromNewAttribs, float fZoomFactor) {
		m_fZoomFactor = fZoomFactor;
		m_nOriginX = (int) fNewOriginX;
		m_nOriginY = (int) fNewOriginY;
		// Adding 0.5 before the cast rounds non-negative results to the nearest integer. For
		// example, doc 110, origin 10 and zoom 1.5 give 150.5, which becomes 150.
		m_nAnnWndStartXPos = (int) ((m_nDocStartXPos - fNewOriginX)
				* m_fZoomFactor + 0.5F);
		m_nAnnWndStartYPos = (int) ((m_nDocStartYPos - fNewOriginY)
				* m_fZoomFactor + 0.5F);
		m_nAnnWndEndXPos = (int) ((m_nDocEndXPos - fNewOriginX)
				* m_fZoomFactor + 0.5F);
		m_nAnnWndEndYPos = (int) ((m_nDocEndYPos - fNewOriginY)
				* m_fZoomFactor + 0.5F);
		// LT takes the smaller and RB the larger of the start and end positions, so the box is
		// ordered whichever way the line was drawn.
		this.m_nLTXPos = this.m_nAnnWndStartXPos;
		if (m_nLTXPos > m_nAnnWndEndXPos) {
			m_nLTXPos = m_nAnnWndEndXPos;
		}
		this.m_nRBXPos = this.m_nAnnWndEndXPos;
		if (m_nRBXPos < m_nAnnWndStartXPos) {
			m_nRBXPos = m_nAnnWndStartXPos;
		}
		this.m_nLTYPos = this.m_nAnnWndStartYPos;
		if (m_nLTYPos > m_nAnnWndEndYPos) {
			m_nLTYPos = m_nAnnWndEndYPos;
		}
		this.m_nRBYPos = m_nAnnWndEndYPos;
		if (m_nRBYPos < m_nAnnWndStartYPos) {
			m_nRBYPos = m_nAnnWndStartYPos;
		}
		// This pads the box so a thick pen stays inside it. With width 10 and zoom 1.5 the padding
		// is 7.5, so LT 100 becomes 93 and RB 200 becomes 208.
		this.m_nLTXPos = (int) (this.m_nLTXPos - this.m_fZoomFactor * this.m_nWidth / 2.0F + 0.5F);
		this.m_nLTYPos = (int) (this.m_nLTYPos - this.m_fZoomFactor * this.m_nWidth / 2.0F + 0.5F);
		this.m_nRBXPos = (int) (this.m_nRBXPos + this.m_fZoomFactor * this.m_nWidth / 2.0F + 0.5F);
		this.m_nRBYPos = (int) (this.m_nRBYPos + this.m_fZoomFactor * this.m_nWidth / 2.0F + 0.5F);
	}
}
