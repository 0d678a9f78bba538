/*
 * Holds one rectangular text note and builds its font, edits its text and paints it. SetAll copies
 * stored values (corners, colors, border width, text segments, triplets) and ends by calling
 * CreateLogFont, which reads one group of triplets to set annotationFont and the bold and italic
 * flags. SetAnnWndPos maps document corners to window pixels at a zoom factor and sets up or
 * refreshes three linked lists: document lines, window lines and character-position rows.
 * InsertNewLine, DelCurChar and AddChar then edit through the current pointers into those lists.
 * Draw needs annotationFont and the colors from SetAll, and it paints from the document corners,
 * not from the lists.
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
import java.util.StringTokenizer;
import java.util.Vector;

public class MSNote extends MSAnnotation {

	/**
	 * Compared with the second data byte of ID 36 triplets in CreateLogFont to pick a triplet
	 * group; SetAll sets it to 1 when the note is transparent, otherwise it keeps its default of
	 * 0.
	 */
	byte m_u8Lid;

	/**
	 * The constructor sets this to 1; GetTotChars and InsertNewLine loop with locals of the same
	 * name, so those loops never change this field.
	 */
	public int m_nCurLine;
	/**
	 * Returned by InsertNewLine and DelCurChar; SetAnnWndPos moves it to the widened top-left
	 * corner.
	 */
	public MSPOINT m_stCurCursorPoint;
	/**
	 * Index in the current line buffer where AddChar writes and where InsertNewLine splits;
	 * AddChar advances it by one and InsertNewLine resets it to 0.
	 */
	public int m_nCurCharPos;
	public boolean m_bPropertiesChanged;
	/**
	 * Number of nodes that each loop walks in the document and window lists, so both lists must
	 * hold at least this many nodes.
	 */
	public int m_nTotLines;
	/**
	 * SetAnnWndPos subtracts the left edge from the left X and adds the right edge to the right X;
	 * the top and bottom edges are not applied there.
	 */
	public int m_nLeftEdge;
	public int m_nRightEdge;
	public int m_nTopEdge;
	public int m_nBottomEdge;
	/**
	 * Added to the cursor Y each time InsertNewLine starts a line.
	 */
	public int m_nShiftHeight;
	/**
	 * The document, window and current-line lists are linked in both directions through pNext and
	 * pPrevious, and InsertNewLine points document nodes at the same char arrays as window nodes.
	 */
	public TEXTLINE m_pDocLines;
	public TEXTLINE m_pCurLine;
	public TEXTLINE m_pAnnWndLines;
	public boolean m_bFontChange;
	/**
	 * Head and current node of the character-position rows, whose u16CharEndPos entries AddChar
	 * and InsertNewLine read by cursor index.
	 */
	public CHARPOS m_pCharPosLine;
	public CHARPOS m_pCurCharPosLine;
	public TEXTLINE m_pCurDocLine;
	/**
	 * Zoom saved at the end of SetAnnWndPos; a different factor on the next call marks the zoom as
	 * changed.
	 */
	public float m_fPrevZoom;
	public int m_nRotateTxtMaxLength;
	public int m_nRotateTxtHeight;
	public Font m_hFont;
	public byte[] m_pvRotateBits;
	public boolean m_bActualRotateWithImg;
	int m_nDefaultWidth;

	/**
	 * Head of the triplet list scanned by CreateLogFont, with the node count it walks set in the
	 * next field.
	 */
	TRIPLET m_pMcfTriplets;
	int m_nTotMcfTriplets;

	int m_nDefaultFontSize;
	/**
	 * SetAll sets this to 1 for a transparent note and to 0 otherwise.
	 */
	int m_bFillTransparent;
	int m_bTextTransparent;
	/**
	 * The border and fill colors after the byte swap in SetAll, stored next to m_nColor and
	 * m_nFillColor.
	 */
	int m_nPrevTextColor;
	int m_nPrevFillColor;
	float m_fWidth;

	static int m_bDefaultTextTransparent;
	static int m_bDefaultFillTransparent;
	static int m_nDefaultTextColor = 0;
	static int m_nDefaultFillColor = 0;
	static boolean m_bDefaultApplyNow;
	static boolean m_bDefaultDWM;
	static boolean m_bDefaultRotate;

	/**
	 * Replaced by a new GRID on every CreateLogFont call, which fills it from the chosen triplet
	 * group.
	 */
	GRID m_stGrid = null;

	/**
	 * Point size chosen from the font width tables; it stays 0 if no table entry matches, which
	 * makes CreateLogFont fall back to Arial at 16.
	 */
	int m_nFontSize;
	/**
	 * Stored as a negative number of pixels, for example -23 for a height of 23.
	 */
	int m_nDefaultFontHeight;

	/**
	 * CreateLogFont only ever sets these to true, and nothing in this class sets them back to
	 * false; Draw reads both.
	 */
	boolean m_bBold;
	boolean m_bItalic;

	/**
	 * Sets the first line to 1, a default border width of 1, type code 6 and a default font size
	 * of 16; m_hFont stays null, so AddChar calls UpdateFontChange.
	 */
	public MSNote() {
		m_nCurLine = 1;
		m_stCurCursorPoint = new MSPOINT();
		m_hFont = null;
		m_nDefaultWidth = 1;
		m_nType = 6;
		m_nDefaultFontSize = 16;
	}

	/**
	 * Returns the rectangle that SetAll builds, or null before SetAll has run.
	 */
	public Rectangle getRectangle() {
		return rect;
	}

	int m_nBorderColor1 = 0;

	/**
	 * Returns m_nColor, which SetAll stores after swapping the lowest and third bytes of the
	 * border color.
	 */
	public int getBorderColor() {
		return m_nColor;
	}

	/**
	 *@return fillcolor
	 */
	public int getFillColor() {
		return m_nFillColor;
	}

	/**
	 *@return true if transparent else return false
	 */
	public boolean isTransparent() {
		return m_bTransparent;
	}

	/**
	 *@return font
	 */
	public Font getFont() {
		return annotationFont;
	}

	/**
	 *@return null
	 */
	public Vector getPenPoints() {
		return null;
	}

	/**
	 * Returns the inherited textLine, the same string that Draw splits into lines at newlines.
	 */
	public String getText() {
		String str = textLine;
		return str;
	}

	/**
	 *@return angle
	 */
	public int getAngle() {
		// Always 0 for a note; rotation is passed to Draw instead.
		return 0;
	}

	/**
	 * m_nWidth is fWidth truncated in SetAll, and Draw scales it by the zoom.
	 */
	public int getBorderWidth() {
		return m_nWidth;
	}

	/**
	 * Picks one triplet group, reads its font triplets into a GRID and derives height, family,
	 * size, weight and posture, then builds annotationFont from a TextAttribute map.
	 * m_pMcfTriplets must hold at least m_nTotMcfTriplets linked nodes.
	 */
	public void CreateLogFont() {
		int i, j;
		GRID stG;
		int m_nGtotChars = 0;
		boolean bFoundTriplet = false;
		char[] Pres1 = new char[9];
		char[] Pres2 = new char[9];
		char[] Pres3 = new char[9];
		Pres1[0] = '\0';
		Pres2[0] = '\0';
		Pres3[0] = '\0';
		byte[] m_pData;
		int u16Value;
		int nWeight = 400;
		int nEscapement = 0;
		TRIPLET pMcfTriplets = m_pMcfTriplets;
		TRIPLET pMcfTripletsLst = m_pMcfTriplets;

		int totTriplets = m_nTotMcfTriplets;
		int nRGCount = 0;
		int nLastRGCount = -100;

		String szFontName = "";

		stG = new GRID();
		m_stGrid = stG;

		// Records the index of the latest triplet that starts a group; when an ID 36 triplet
		// matches m_u8Lid, that group start is kept, so the last match wins. A match before any
		// group start leaves -100, and the skip loop below then does not move, so parsing starts
		// at index 0.
		for (i = 0; i < totTriplets; i++) {
			if (pMcfTriplets.bNewRG == true)
				nLastRGCount = i;
			if (pMcfTriplets.m_nTripletID == 36
					&& pMcfTriplets.m_pData[1] == m_u8Lid) {
				nRGCount = nLastRGCount;
				bFoundTriplet = true;
			}
			pMcfTriplets = pMcfTriplets.m_pNext;
		}
		// With no match, parsing starts at the first triplet of the list.
		if (bFoundTriplet == false) {
			i = 0;
			pMcfTripletsLst = m_pMcfTriplets;
		} else {
			for (i = 0; i < nRGCount; i++) {
				pMcfTripletsLst = pMcfTripletsLst.m_pNext;
			}
		}

		CEbcdicTOAscii ebcdicTOascii = new CEbcdicTOAscii();
		// Reads triplets until the next one that starts a group; the m > i test keeps the starting
		// triplet's own group flag from ending the loop at once.
		for (int m = i; m < totTriplets; m++, pMcfTripletsLst = pMcfTripletsLst.m_pNext) {
			if (pMcfTripletsLst != null && pMcfTripletsLst.bNewRG == true && m > i)
				break;

			j = 0;
			m_pData = pMcfTripletsLst.m_pData;
			switch (pMcfTripletsLst.m_nTripletID) {
			// Reads a big-endian 16-bit count; for example, bytes 0x01 and 0x2C give 300.
			case 38:
				u16Value = 0xFF & m_pData[j++];
				u16Value <<= 8;
				u16Value |= 0xFF & m_pData[j++];
				m_nGtotChars = u16Value;
				break;
			// The first data byte selects the subtype, and each subtype skips the byte after it
			// before reading.
			case 2:
				switch ((int) (0xFF & m_pData[j++])) {
				// Reads four big-endian 16-bit values in a row; for example, width bytes 0x00 and
				// 0x78 give nFontWidth 120.
				case 132:
					j++;
					stG.nGCSGID = 0xFF & m_pData[j++];
					stG.nGCSGID <<= 8;
					stG.nGCSGID |= 0xFF & m_pData[j++];

					stG.nCPGID = 0xFF & m_pData[j++];
					stG.nCPGID <<= 8;
					stG.nCPGID |= 0xFF & m_pData[j++];

					stG.nFGID = 0xFF & m_pData[j++];
					stG.nFGID <<= 8;
					stG.nFGID |= 0xFF & m_pData[j++];

					stG.nFontWidth = 0xFF & m_pData[j++];
					stG.nFontWidth <<= 8;
					stG.nFontWidth |= 0xFF & m_pData[j++];
					break;

				// Passes the data from offset j to ConvertCheckAscii together with the matching
				// Pres buffer.
				case 133:
					j++;
					ebcdicTOascii.ConvertCheckAscii(Pres1, m_pData, j);
					break;

				case 134:
					j++;
					ebcdicTOascii.ConvertCheckAscii(Pres2, m_pData, j);
					break;

				case 142:
					j++;
					ebcdicTOascii.ConvertCheckAscii(Pres3, m_pData, j);
					break;
				}
				break;
			}
		}

		float currentH;

		currentH = 81.28f;

		Hashtable attributes = new Hashtable();
		int nHeight;
		// For FGIDs 416 to 428 the height is rounded; for example, width 120 gives
		// 120/1440*81.28/0.5+0.5, about 14.05, so 14.
		if (stG.nFGID == 416 || stG.nFGID == 420 || stG.nFGID == 424
				|| stG.nFGID == 428) {
			nHeight = (int) (stG.nFontWidth / 1440.0 * currentH / 0.5 + 0.5);
		} else {
			// Here the height is truncated instead; for example, width 80 gives 80/1440*81.28*4,
			// about 18.06, so 18, and width 120 gives *3.5, about 23.7, so 23. A width of 200 is
			// first rewritten to 180 in the GRID itself.
			if (stG.nFontWidth == 200)
				stG.nFontWidth = 180;

			if (stG.nFontWidth < 93) // To maintain the ratio
			{
				nHeight = (int) (stG.nFontWidth / 1440.0 * currentH * 4.0);
			} else {
				nHeight = (int) (stG.nFontWidth / 1440.0 * currentH * 3.5);
			}
		}

		m_nDefaultFontHeight = 0 - nHeight;

		// FGIDs 416 to 428 select Courier New, with point sizes taken from the width; a width not
		// listed leaves m_nFontSize as it was.
		if (stG.nFGID == 416 || stG.nFGID == 420 || stG.nFGID == 424
				|| stG.nFGID == 428) {
			szFontName = "Courier New";
			switch (stG.nFontWidth) {
			case 84:
				m_nFontSize = 7;
				break;
			case 96:
				m_nFontSize = 8;
				break;
			case 120:
				m_nFontSize = 10;
				break;
			case 144:
				m_nFontSize = 12;
				break;
			case 168:
				m_nFontSize = 14;
				break;
			case 240:
				m_nFontSize = 20;
				break;
			}

			switch (stG.nFGID) {
			case 416:
				nWeight = 400;
				break;
			case 420:
				nWeight = 700;
				m_bBold = true;
				break;
			case 424:
				nWeight = 400;
				m_bItalic = true;
				break;
			case 428:
				nWeight = 700;
				m_bBold = true;
				m_bItalic = true;
				break;
			}
		}

		// Each family block sets the font name and the bold and italic flags from the FGID; an
		// FGID outside all three blocks leaves the name empty.
		if (stG.nFGID == 2304 || stG.nFGID == 2305 || stG.nFGID == 2306
				|| stG.nFGID == 2307) {
			szFontName = "Arial";
			switch (stG.nFGID) {
			case 2304:
				nWeight = 400;
				break;
			case 2305:
				nWeight = 700;
				m_bBold = true;
				break;
			case 2306:
				nWeight = 400;
				m_bItalic = true;
				break;
			case 2307:
				nWeight = 700;
				m_bBold = true;
				m_bItalic = true;
				break;
			}
		}

		if (stG.nFGID == 2308 || stG.nFGID == 2309 || stG.nFGID == 2310
				|| stG.nFGID == 2311) {
			szFontName = "Times New Roman";
			switch (stG.nFGID) {
			case 2308:
				nWeight = 400;
				break;
			case 2309:
				nWeight = 700;
				m_bBold = true;
				break;
			case 2310:
				nWeight = 400;
				m_bItalic = true;
				break;
			case 2311:
				nWeight = 700;
				m_bBold = true;
				m_bItalic = true;
				break;
			}
		}

		// Width to point size table for the two proportional families; for example, width 80 gives
		// 12, and 180 or 200 give 26.
		if (szFontName.compareToIgnoreCase("Times New Roman") == 0
				|| szFontName.compareToIgnoreCase("Arial") == 0) {
			switch (stG.nFontWidth) {
			case 40:
				m_nFontSize = 6;
				break;
			case 47:
				m_nFontSize = 7;
				break;
			case 53:
				m_nFontSize = 8;
				break;
			case 60:
				m_nFontSize = 9;
				break;
			case 67:
				m_nFontSize = 10;
				break;
			case 73:
				m_nFontSize = 11;
				break;
			case 80:
				m_nFontSize = 12;
				break;
			case 93:
				m_nFontSize = 14;
				break;
			case 107:
				m_nFontSize = 16;
				break;
			case 120:
				m_nFontSize = 18;
				break;
			case 133:
				m_nFontSize = 20;
				break;
			case 160:
				m_nFontSize = 24;
				break;
			case 200:
			case 180:
				m_nFontSize = 26;
				break;
			case 240:
				m_nFontSize = 36;
				break;
			}

		}

		attributes.put("Escapement", nEscapement + "");
		attributes.put("Weight", nWeight + "");

		if (m_bBold)
			attributes.put(TextAttribute.WEIGHT, TextAttribute.WEIGHT_BOLD);
		else
			attributes.put(TextAttribute.WEIGHT, TextAttribute.WEIGHT_REGULAR);

		if (m_bItalic)
			attributes.put(TextAttribute.POSTURE, TextAttribute.POSTURE_OBLIQUE);
		else
			attributes
					.put(TextAttribute.POSTURE, TextAttribute.POSTURE_REGULAR);

		attributes.put(TextAttribute.FAMILY, szFontName);

		// The final size is the table size plus 2, so 12 becomes 14.0; with size 0 the font falls
		// back to 16 and the family is forced to Arial.
		if (m_nFontSize != 0)
			
			attributes.put(TextAttribute.SIZE, new Float(m_nFontSize + 2));
		else {
			attributes.put(TextAttribute.SIZE, new Float(16.0f));
			attributes.put(TextAttribute.FAMILY, "Arial");
		}

		annotationFont = new Font(attributes);

	}

	/**
	 * Copies the annotation values into the note, converts both colors, then builds the font from
	 * the copied triplets; always returns 0.
	 */
	public long SetAll(ANNOTATIONVALUES annotationvalues) {

		m_bTransparent = annotationvalues.bTransparent;
		// A transparent note searches for triplet group 1 in CreateLogFont.
		if (m_bTransparent == true)
			m_u8Lid = 1;

		// CreateLogFont, called at the end of this method, replaces this font.
		annotationFont = new Font("Arial", Font.ITALIC, 24);

		m_nDocStartXPos = annotationvalues.nXStartDocPos;
		m_nDocStartYPos = annotationvalues.nYStartDocPos;
		m_nDocEndXPos = annotationvalues.nXEndDocPos;
		m_nDocEndYPos = annotationvalues.nYEndDocPos;

		// The origin is the smaller of start and end on each axis. Only the width and height use abs.
		rect = new Rectangle(Math.min(m_nDocStartXPos, m_nDocEndXPos), Math.min(m_nDocStartYPos, m_nDocEndYPos), Math
				.abs(m_nDocStartXPos - m_nDocEndXPos), Math
				.abs(m_nDocStartYPos - m_nDocEndYPos));
		int nTempBorderColor = annotationvalues.nBorderColor;

		if (annotationvalues.bTransparent == true)
			m_bFillTransparent = 1;
		else
			m_bFillTransparent = 0;

		// Swaps the lowest byte and the third byte and keeps the other two; for example,
		// 0x00112233 becomes 0x00332211. The shift cannot sign-extend because the top byte is
		// masked out first.
		int bit_24_31 = nTempBorderColor & 0xFF000000;
		int bit_16_23 = nTempBorderColor & 0xFF0000;
		int bit_8_15 = nTempBorderColor & 0xFF00;
		int bit_0_7 = nTempBorderColor & 0xFF;

		nTempBorderColor = (bit_24_31) | ((bit_16_23) >> 16) | (bit_0_7 << 16)
				| bit_8_15;
		m_nPrevTextColor = nTempBorderColor;
		m_nColor = nTempBorderColor;

		nTempBorderColor = annotationvalues.nFillColor;

		bit_24_31 = nTempBorderColor & 0xFF000000;
		bit_16_23 = nTempBorderColor & 0xFF0000;
		bit_8_15 = nTempBorderColor & 0xFF00;
		bit_0_7 = nTempBorderColor & 0xFF;

		nTempBorderColor = (bit_24_31) | ((bit_16_23) >> 16) | (bit_0_7 << 16)
				| bit_8_15;

		m_nPrevFillColor = nTempBorderColor;
		m_nFillColor = nTempBorderColor;

		m_nTotAnnotations = annotationvalues.nTotAnnotations;
		// The stored segments become the document line list, and nTotSegments becomes its line
		// count.
		m_pDocLines = (TEXTLINE) annotationvalues.pSegments;

		// The cast truncates; for example, 2.9 becomes a border width of 2.
		m_nWidth = (int) annotationvalues.fWidth;

		m_pMcfTriplets = annotationvalues.pMcfTriplets;
		m_nTotMcfTriplets = annotationvalues.nTotTriplets;

		m_nTotLines = annotationvalues.nTotSegments;
		m_nPageNo = annotationvalues.nPageNo;
		m_bActualRotateWithImg = annotationvalues.bRotateWithImg;
		m_bRotateWithImg = annotationvalues.bRotateWithImg;
		m_pchObjectName = annotationvalues.pchObjectName;

		String ObjName = String.copyValueOf(m_pchObjectName);
		// The whole char array counts, so a 6-char name gives 10.
		m_nCurAnnNum = 4 + ObjName.length();

		// Must come after the triplet fields above are set, because CreateLogFont reads them.
		CreateLogFont();
		
		return 0;
	}
	
	/**
	 * Sums nTotChars over the first m_nTotLines window lines; the window list must be built first,
	 * or the walk fails on a null node.
	 */
	public int GetTotChars() {
		int m_nTotChars = 0;
		TEXTLINE pAnnWndLines = m_pAnnWndLines;

		for (int m_nCurLine = 0; m_nCurLine < m_nTotLines; m_nCurLine++) {
			m_nTotChars += pAnnWndLines.nTotChars;
			pAnnWndLines = pAnnWndLines.pNext;
		}

		return m_nTotChars;
	}

	/**
	 * Splits the current line at the cursor: new nodes go after the current node in all three
	 * lists, the tail moves to the new line, and the cursor goes to its start. For example,
	 * "HELLO" at position 2 becomes "HE" and "LLO".
	 */
	public MSPOINT InsertNewLine() {
		TEXTLINE pNewLine = new TEXTLINE();

		// The new node takes over the old successor's back link before the current node's pNext is
		// changed further down.
		pNewLine.pPrevious = m_pCurLine;
		pNewLine.pNext = m_pCurLine.pNext;

		if (m_pCurLine.pNext != null)
			m_pCurLine.pNext.pPrevious = pNewLine;

		CHARPOS pNewCharPosLine = new CHARPOS();

		pNewCharPosLine.pPrevious = m_pCurCharPosLine;
		pNewCharPosLine.pNext = m_pCurCharPosLine.pNext;

		if (m_pCurCharPosLine.pNext != null)
			m_pCurCharPosLine.pNext.pPrevious = pNewCharPosLine;

		TEXTLINE pNewDocLine = new TEXTLINE();

		pNewDocLine.pPrevious = m_pCurDocLine;
		pNewDocLine.pNext = m_pCurDocLine.pNext;

		if (m_pCurDocLine.pNext != null)
			m_pCurDocLine.pNext.pPrevious = pNewDocLine;

		// The document list is relinked here, but the window and position lists are relinked only
		// after the old pNext values have been used.
		m_pCurDocLine.pNext = pNewDocLine;
		m_pCurDocLine = pNewDocLine;

		int i = m_pCurLine.nTotChars - m_nCurCharPos;

		// pNewLine.pchText, created by TEXTLINE, must already be at least i+1 chars long for the
		// copy and the terminator.
		System.arraycopy(m_pCurLine.pchText, m_nCurCharPos,
		 pNewLine.pchText, 0, i);

		pNewLine.pchText[i] = '\0';
		pNewLine.nTotChars = i;
		pNewDocLine.nTotChars = i;
		// pNewDocLine.pPrevious is the old current document line, which is cut back to the cursor
		// position.
		pNewDocLine.pPrevious.nTotChars = m_nCurCharPos;

		m_pCurLine.pchText[m_nCurCharPos] = '\0';

		m_pCurLine.nTotChars = m_nCurCharPos;
		m_pCurLine.pNext = pNewLine;
		m_nTotLines++;

		// Moves X back by the end position of the cursor's character in the old row, before the
		// row pointer advances, and moves Y down one line.
		m_stCurCursorPoint.x -= m_pCurCharPosLine.u16CharEndPos[m_nCurCharPos];
		m_stCurCursorPoint.y += m_nShiftHeight;
		m_pCurLine = pNewLine;

		m_pCurCharPosLine.pNext = pNewCharPosLine;
		m_pCurCharPosLine = pNewCharPosLine;

		// Makes each document line share the char array of its window line, so later edits show in
		// both lists.
		TEXTLINE pDocLines = m_pDocLines;
		TEXTLINE pAnnWndLines = m_pAnnWndLines;

		for (int m_nCurLine = 0; m_nCurLine < m_nTotLines; m_nCurLine++) {
			pDocLines.pchText = pAnnWndLines.pchText;
			pDocLines = pDocLines.pNext;
			pAnnWndLines = pAnnWndLines.pNext;
		}
		m_nCurCharPos = 0;
return m_stCurCursorPoint;
	}
	
/**
 * Deletes the character at the cursor. At the end of a line it joins the next line instead, and on
 * the last line it does nothing. The cursor point is returned unchanged in all cases.
 */
public MSPOINT 	DelCurChar()
	{
		int m_nCurCharPos_ = m_nCurCharPos;

		if (m_pCurLine.nTotChars == m_nCurCharPos)
		{
			if (m_pCurLine.pNext == null)
			{
				return m_stCurCursorPoint;
			}
			TEXTLINE pTmpLine = m_pCurLine.pNext;

			m_pCurLine.pNext = pTmpLine.pNext;
			// toLineBuffer keeps at least the old capacity and adds room for a terminator.
			m_pCurLine.pchText = toLineBuffer(String.valueOf(m_pCurLine.pchText, 0, m_pCurLine.nTotChars) + String.valueOf(pTmpLine.pchText, 0, pTmpLine.nTotChars), m_pCurLine.pchText.length);
			
			m_pCurLine.nTotChars += pTmpLine.nTotChars;

			if (m_pCurLine.pNext != null)
				m_pCurLine.pNext.pPrevious = m_pCurLine;

			pTmpLine.pNext = null;
			pTmpLine = null;

			CHARPOS pTmpCharPosLine = m_pCurCharPosLine.pNext;

			m_pCurCharPosLine.pNext = pTmpCharPosLine.pNext;

			if (m_pCurCharPosLine.pNext != null)
				m_pCurCharPosLine.pNext.pPrevious = m_pCurCharPosLine;

			pTmpCharPosLine.pNext = null;
			pTmpCharPosLine = null;

			TEXTLINE pTmpDocLine = m_pCurDocLine.pNext;

			if (pTmpDocLine != null)
				m_pCurDocLine.pNext = pTmpDocLine.pNext;

			if (m_pCurDocLine.pNext != null)
				m_pCurDocLine.pNext.pPrevious = m_pCurDocLine;

			// The document line takes the merged count and buffer, so both lists agree after the
			// join.
			m_pCurDocLine.nTotChars = m_pCurLine.nTotChars;
			pTmpDocLine.pNext = null;
			pTmpDocLine = null;

			m_nTotLines--;

			m_pCurDocLine.pchText = m_pCurLine.pchText;

			return m_stCurCursorPoint;
		}

		// Shifts each char one place left, including the char at index nTotChars, so the buffer
		// must be longer than the text; for example, "ABC" at position 1 becomes "AC".
		for (int m_nCurCharPos_1 = m_nCurCharPos_; m_nCurCharPos_1 < m_pCurLine.nTotChars; m_nCurCharPos_1++)
		{
			m_pCurLine.pchText[m_nCurCharPos_1] = m_pCurLine.pchText[m_nCurCharPos_1 + 1];
		}

		m_pCurLine.nTotChars--;
		m_pCurDocLine.nTotChars = m_pCurLine.nTotChars;

		m_pCurDocLine.pchText = m_pCurLine.pchText;

		return m_stCurCursorPoint;
	}

	/**
	 * Puts a character at the cursor and moves the cursor one place right. It returns the width
	 * gap between the cursor's new and old end positions in the current position row.
	 */
	public int AddChar(long nCharCode, boolean bDoubleByte) {
		//Edit means a char is being entered.
		m_bTextEditing = true;

		// The double-byte path inserts, so "ABC" at position 1 with 'X' becomes "AXBC"; the other
		// path overwrites, giving "AXC", and grows the line only at its end.
		if( bDoubleByte){
			char[] rSrc = new char[3]; 
			char[] rDest = new char[260]; 
			char[] rSource = new char[260];
			// The char cast keeps the low 16 bits of the code.
			rSrc[0] = (char) (nCharCode);
			rSrc[2] = '\0';
			rSrc[1] = '\0';
			// These fixed 260-char buffers need the text before and after the cursor each to be
			// shorter than 260 chars.
			System.arraycopy(m_pCurLine.pchText, 0, rDest, 0, m_nCurCharPos);
			rDest[m_nCurCharPos] = '\0';
			System.arraycopy(m_pCurLine.pchText, m_nCurCharPos, rSource, 0, m_pCurLine.nTotChars - m_nCurCharPos);
			rSource[m_pCurLine.nTotChars - m_nCurCharPos] = '\0';
			m_pCurLine.pchText = toLineBuffer(String.valueOf(rDest, 0, m_nCurCharPos) + rSrc[0] + String.valueOf(rSource, 0, m_pCurLine.nTotChars - m_nCurCharPos), m_pCurLine.pchText.length);
			
			m_pCurLine.nTotChars++;
			if (m_pCurDocLine != null)
				m_pCurDocLine.nTotChars++;
		} else {
			m_pCurLine.pchText[m_nCurCharPos] = (char) nCharCode;
			if (m_nCurCharPos == m_pCurLine.nTotChars) {
				// Writing the terminator needs the buffer to have room past the last char.
				m_pCurLine.pchText[m_nCurCharPos + 1] = '\0';
				m_pCurLine.nTotChars++;

				if (m_pCurDocLine != null)
					m_pCurDocLine.nTotChars++;
			}
		}

		// m_hFont is never assigned in this class after the constructor, so this runs on every
		// call.
		if (m_hFont == null)
			UpdateFontChange();

		m_nCurCharPos++;
		if (m_pCurDocLine != null)
			m_pCurDocLine.pchText = m_pCurLine.pchText;
		m_bSizeChanged = true;

		// The row must have an entry at the new index; for example, ends at 10 and 18 give 8.
		return m_pCurCharPosLine.u16CharEndPos[m_nCurCharPos] - m_pCurCharPosLine.u16CharEndPos[m_nCurCharPos - 1];
	}
	
	/**
	 * Allocates max(nMinLength, length+1) chars, so 5 chars with a minimum of 3 give 6; unused
	 * slots hold '\0' because new char arrays are zero-filled.
	 */
	private static char[] toLineBuffer(String strText, int nMinLength) {
		char[] buf = new char[Math.max(nMinLength, strText.length() + 1)];
		strText.getChars(0, strText.length(), buf, 0);
		return buf;
	}

	/**
	 * Has no body here, so the calls from AddChar and SetAnnWndPos do nothing unless a subclass
	 * overrides this method.
	 */
	public void UpdateFontChange() {
	}

	/**
	 * Each window position is (document position - origin) * zoom + 0.5, truncated; for example,
	 * document X 150, origin 50 and zoom 1.5 give 150.5, so 150.
	 */
	public void SetAnnWndPos(float nOriginX, float nOriginY, float nDeltaX,
			float nDeltaY, int nAnnWndWidth, int nAnnWndHeight,
			boolean bLoadAnnotations, float mfZoomFactor) {
		int i;
		int m_nTotChars;
		Object psh = null;
		Object lg = null;
		int bZoomChanged = 0;
		int bLineAdded = 0;

		// Compares the new factor with the one stored at the end of the last call.
		if (mfZoomFactor != m_fPrevZoom) {
			bZoomChanged = 1;
		}

		m_fZoomFactor = mfZoomFactor;

		m_nOriginX = (int) nOriginX;
		m_nOriginY = (int) nOriginY;

		m_nAnnWndStartXPos = (int) ((m_nDocStartXPos - nOriginX) * m_fZoomFactor + 0.5);

		m_nAnnWndStartYPos = (int) ((m_nDocStartYPos - nOriginY) * m_fZoomFactor + 0.5);

		m_nAnnWndEndXPos = (int) ((m_nDocEndXPos - nOriginX) * m_fZoomFactor + 0.5);

		m_nAnnWndEndYPos = (int) ((m_nDocEndYPos - nOriginY) * m_fZoomFactor + 0.5);

		// Loading starts a fresh, empty single-line state in all three lists, with the window line
		// spanning the note's window corners.
		if (bLoadAnnotations) {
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
			// Shifts document line coordinates by the delta; deltas of 1e-5 or less count as no
			// move.
			if (Math.abs(nDeltaX) > 1e-5 || Math.abs(nDeltaY) > 1e-5) {
				TEXTLINE pTmpDocLines = m_pDocLines;

				for (i = 0; i < m_nTotLines; i++) {
					m_nTotChars = pTmpDocLines.nTotChars;
					pTmpDocLines.fStartX += nDeltaX;
					pTmpDocLines.fEndX += nDeltaX;
					pTmpDocLines.fStartY += nDeltaY;
					pTmpDocLines.fEndY += nDeltaY;
					pTmpDocLines = pTmpDocLines.pNext;
				}
			}

			// Rebuilds a window list of m_nTotLines empty nodes when none exists, and flags the
			// addition so coordinates and font are refreshed below.
			if (m_pAnnWndLines == null && !bLoadAnnotations) {
				m_pAnnWndLines = new TEXTLINE();
				bLineAdded = 1;

				TEXTLINE pTmpAnnWndLines = m_pAnnWndLines;
				for (i = 1; i < m_nTotLines; i++) {
					pTmpAnnWndLines.pNext = new TEXTLINE();
					pTmpAnnWndLines.pNext.pPrevious = pTmpAnnWndLines;
					pTmpAnnWndLines = pTmpAnnWndLines.pNext;
				}

				m_pCurLine = m_pAnnWndLines;
			}

			// Copies counts and shared buffers to the window lines and maps each document
			// coordinate with the same zoom and rounding as the corners.
			if (!bLoadAnnotations && ((bLineAdded != 0)
					|| (Math.abs(nDeltaX) > 1e-5)
					|| (Math.abs(nDeltaY) > 1e-5) || (bZoomChanged != 0))) {
				TEXTLINE pTmpAnnWndLines = m_pAnnWndLines;
				TEXTLINE pTmpDocLines = m_pDocLines;

				for (i = 0; i < m_nTotLines; i++) {
					pTmpAnnWndLines.nTotChars = pTmpDocLines.nTotChars;
					pTmpAnnWndLines.pchText = pTmpDocLines.pchText;
					pTmpAnnWndLines.fStartX = (float) ((pTmpDocLines.fStartX - nOriginX)
							* m_fZoomFactor + 0.5);

					pTmpAnnWndLines.fStartY = (float) ((pTmpDocLines.fStartY - nOriginY)
							* m_fZoomFactor + 0.5);

					pTmpAnnWndLines.fEndX = (float) ((pTmpDocLines.fEndX - nOriginX)
							* m_fZoomFactor + 0.5);

					pTmpAnnWndLines.fEndY = (float) ((pTmpDocLines.fEndY - nOriginY)
							* m_fZoomFactor + 0.5);

					pTmpAnnWndLines = pTmpAnnWndLines.pNext;
					pTmpDocLines = pTmpDocLines.pNext;
				}
			}

		}

		if ((bZoomChanged != 0) || (bLineAdded != 0)) {
			UpdateFontChange();

			if (bLineAdded != 0) {
				// After a rebuild, the current document line goes back to the first line.
				m_pCurDocLine = m_pDocLines;
			}
		}

		// Orders each axis so that LT is not greater than RB; for example, start X 200 and end X
		// 100 give 100 and 200, and edges of 4 widen these to 96 and 204.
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
		m_fPrevZoom = m_fZoomFactor;

		m_stCurCursorPoint.x = m_nLTXPos;
		m_stCurCursorPoint.y = m_nLTYPos;
	}

	/**
	 * Maps the corners for the page rotation, paints the border color over the whole box and the
	 * fill inset by the border width, then draws each newline-separated line of textLine in the
	 * border color. Always returns 0.
	 */
	public long Draw(BufferedImage image, Graphics g, double mfZoomFactor,
			int m_nRotation, int m_nPageWidth, int m_nPageHeight) {
		mZoomFactor = mfZoomFactor;
		this.m_nRotation = m_nRotation;
		Graphics2D graphics = (Graphics2D) g;
		int m_nPgWth = m_nPageWidth;
		int m_nPgHt = m_nPageHeight;

		graphics.setColor(new Color(m_nFillColor));

		graphics.setStroke(new BasicStroke((float) (m_nWidth * mZoomFactor),
				BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));

		int m_nNtStartXPos = 0;
		int m_nNtStartYPos = 0;
		int m_nNtEndXPos = 0;
		int m_nNtEndYPos = 0;

		// Rotation 1 gives X = page width - docY*zoom and Y = docX*zoom; for example, page width
		// 800, docY 100 and zoom 2 give X 600. A rotation outside 0 to 3 leaves all corners at 0.
		switch (m_nRotation) {
		case 0:

			m_nNtStartXPos = (int) (m_nDocStartXPos * mZoomFactor);

			m_nNtStartYPos = (int) (m_nDocStartYPos * mZoomFactor);

			m_nNtEndXPos = (int) (m_nDocEndXPos * mZoomFactor);

			m_nNtEndYPos = (int) (m_nDocEndYPos * mZoomFactor);

			break;
		case 1:

			m_nNtStartXPos = m_nPgWth
					- (int) (m_nDocStartYPos * mZoomFactor);

			m_nNtStartYPos = (int) (m_nDocStartXPos * mZoomFactor);

			m_nNtEndXPos = m_nPgWth
					- (int) (m_nDocEndYPos * mZoomFactor);

			m_nNtEndYPos = (int) (m_nDocEndXPos * mZoomFactor);

			break;
		case 2:

			m_nNtStartXPos = m_nPgWth
					- (int) (m_nDocStartXPos * mZoomFactor);

			m_nNtStartYPos = m_nPgHt - (int) (m_nDocStartYPos * mZoomFactor);

			m_nNtEndXPos = m_nPgWth - (int) (m_nDocEndXPos * mZoomFactor);

			m_nNtEndYPos = m_nPgHt - (int) (m_nDocEndYPos * mZoomFactor);

			break;
		case 3:

			m_nNtStartXPos = (int) (m_nDocStartYPos * mZoomFactor);

			m_nNtStartYPos = m_nPgHt
					- (int) (m_nDocStartXPos * mZoomFactor);

			m_nNtEndXPos = (int) (m_nDocEndYPos * mZoomFactor);

			m_nNtEndYPos = m_nPgHt
					- (int) (m_nDocEndXPos * mZoomFactor);
		}

		int m_nNtWth = (int) (Math.abs(m_nNtEndXPos - m_nNtStartXPos));
		int m_nNtHt = (int) (Math.abs(m_nNtEndYPos - m_nNtStartYPos));

		// For rotations 1 and 3 the extents are swapped, so the width comes from the Y difference
		// of the mapped corners.
		if (m_nRotation == 1 || m_nRotation == 3) {
			m_nNtWth = (int) (Math.abs(m_nNtEndYPos - m_nNtStartYPos));
			m_nNtHt = (int) (Math.abs(m_nNtEndXPos - m_nNtStartXPos));
		}

		// The smaller mapped X is used as the origin only for rotations 1 and 2, and the smaller Y
		// only for rotations 2 and 3; otherwise the mapped start corner is the origin.
		if (m_nRotation == 1 || m_nRotation == 2)
			m_nNtStartXPos = Math.min(m_nNtStartXPos, m_nNtEndXPos);
		if (m_nRotation == 2 || m_nRotation == 3)
			m_nNtStartYPos = Math.min(m_nNtStartYPos, m_nNtEndYPos);

		// Truncates; for example, a border width of 2 at zoom 1.5 gives 3 pixels.
		int m_nBWth = (int) (this.m_nWidth * mZoomFactor);

		if (m_bTransparent == false) {
			graphics.setColor(new Color(m_nColor));

			graphics.fillRect(m_nNtStartXPos, m_nNtStartYPos, m_nNtWth,
					m_nNtHt);

			graphics.setColor(new Color(m_nFillColor));

			// The fill is skipped unless both sides exceed twice the border, so a 50x6 box with a
			// 3-pixel border is all border color.
			if (m_nNtWth > (2 * m_nBWth) && m_nNtHt > (2 * m_nBWth))

				graphics.fillRect(m_nNtStartXPos + m_nBWth,
						m_nNtStartYPos + m_nBWth, m_nNtWth - (2 * m_nBWth),
						m_nNtHt - (2 * m_nBWth));

		} else {

			int myWidth = (int) (Math.abs(m_nNtEndXPos - m_nNtStartXPos));
			int myHeight = (int) (Math.abs(m_nNtEndYPos - m_nNtStartYPos));

			if (m_nRotation == 1 || m_nRotation == 3) {
				myWidth = (int) (Math.abs(m_nNtEndYPos - m_nNtStartYPos));
				myHeight = (int) (Math.abs(m_nNtEndXPos - m_nNtStartXPos));
			}//if end
			int m_nNtStXPos = m_nNtStartXPos;
			int m_nNtStYPos = m_nNtStartYPos;
			BufferedImage tempImage = null;
			// The temporary image matches an indexed source type and is RGB otherwise; a width or
			// height of 0 makes the BufferedImage constructor throw.
			if (image.getType() == BufferedImage.TYPE_BYTE_INDEXED)
				tempImage = new BufferedImage(myWidth, myHeight,
						BufferedImage.TYPE_BYTE_INDEXED);
			else
				tempImage = new BufferedImage(myWidth, myHeight,
						BufferedImage.TYPE_INT_RGB);
			Graphics annGrp = tempImage.getGraphics();
			annGrp.setColor(new Color(m_nColor));
			annGrp.fillRect(0, 0, myWidth, myHeight);
			annGrp.setColor(new Color(m_nFillColor));
			if (myWidth > (2 * m_nBWth) && myHeight > (2 * m_nBWth))
				annGrp.fillRect(m_nBWth, m_nBWth, myWidth - (2 * m_nBWth),
						myHeight - (2 * m_nBWth));
			int x = m_nNtStXPos;
			int y = m_nNtStYPos;

				// The painted box is handed to MERGE.MergeTransANN with the mapped origin instead
				// of being drawn on the graphics.
				MERGE.MergeTransANN(image, tempImage, x, y);
				tempImage = null;
		}

		graphics.setColor(new Color(m_nColor));

		int nFontSize;
		Hashtable attributes;
		// getSize gives an integer size, which is then scaled by zoom; for example, 14 at zoom 1.5
		// gives 21.
		nFontSize = annotationFont.getSize();
		attributes = (Hashtable) annotationFont.getAttributes();

		Hashtable htSetProperties = new Hashtable();

		if (m_bItalic)
			htSetProperties.put(TextAttribute.POSTURE,
					TextAttribute.POSTURE_OBLIQUE);
		else
			htSetProperties
					.put(TextAttribute.POSTURE, TextAttribute.POSTURE_REGULAR);

		if (m_bBold)
			htSetProperties.put(TextAttribute.WEIGHT,
					TextAttribute.WEIGHT_BOLD);
		else
			htSetProperties.put(TextAttribute.WEIGHT,
					TextAttribute.WEIGHT_REGULAR);

		htSetProperties.put(TextAttribute.SIZE, new Float(nFontSize
				* mZoomFactor));

		// The family comes from this note's font, and the size is the stored font size times zoom.
		Font chgfont = annotationFont;

		Float posture = m_bItalic ? TextAttribute.POSTURE_OBLIQUE
				: TextAttribute.POSTURE_REGULAR;
		// deriveFont(float) sets the point size, so these two calls only set a size for the
		// moment; the size call and the attribute map below decide the final font.
		chgfont = chgfont.deriveFont(posture.floatValue());

		Float weight = m_bBold ? TextAttribute.WEIGHT_BOLD
				: TextAttribute.WEIGHT_REGULAR;
		chgfont = chgfont.deriveFont(weight.floatValue());
		chgfont = chgfont.deriveFont((float) (nFontSize * mZoomFactor));
		chgfont = chgfont.deriveFont(htSetProperties);

		graphics.setFont(chgfont);
		StringTokenizer token = new StringTokenizer(textLine, new String("\n"));
		Object oImage = null;
		ImageThread image_thread = new ImageThread();

		image_thread.start();
		FontMetrics metrics = null;

		try {
			// If the lookup throws, the exception is dropped and metrics stays null, so getHeight
			// below would fail.
			metrics = image_thread.getToolkit().getFontMetrics(chgfont);
		}

		catch (Exception ne) {}

		int lineheight = metrics.getHeight();
		int nlen = 0;
		// Text starts 5 pixels right of the box's left side; the first baseline is one line height
		// below the top, so top 100 with height 18 puts baselines at 118, 136 and so on.
		m_nNtStartXPos +=2;
		int stringXPos = m_nNtStartXPos+3;
		int stringYPos = m_nNtStartYPos + lineheight;
		// StringTokenizer skips empty tokens, so blank lines between newlines take up no vertical
		// space.
		while (token.hasMoreTokens()) {
				java.lang.String m_pLineData = token.nextToken();
				graphics.drawString(m_pLineData, stringXPos, stringYPos);
				stringYPos = stringYPos + lineheight;

			}

		return 0;
	}
}
