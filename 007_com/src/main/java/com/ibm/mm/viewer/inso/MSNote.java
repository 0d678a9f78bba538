/*
 * Represents a text note annotation: SetAll loads its corners, colours, text lines and MCF
 * triplets, then calls CreateLogFont, which picks one resource group of triplets and derives the
 * AWT font from its code page data. The editing methods InsertNewLine, DelCurChar and AddChar keep
 * three parallel linked lists in step: window lines (m_pAnnWndLines), document lines (m_pDocLines)
 * and character positions (m_pCharPosLine). The cursor fields m_pCurLine, m_pCurDocLine,
 * m_pCurCharPosLine and m_nCurCharPos say where an edit lands. SetAnnWndPos maps document
 * coordinates to window coordinates for an origin and zoom, and must run before editing because it
 * can create the lists. Draw paints the box for one of four quarter-turn rotations and writes
 * textLine line by line.
 */
package com.ibm.mm.viewer.inso;

import com.ibm.mm.viewer.msannotation.CEbcdicTOAscii;
import com.ibm.mm.viewer.msannotation.LOGFONT;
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
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Note annotation holding lines of text.
 */
public class MSNote extends MSAnnotation {

	/**
	 * Declared but never read or written in this class apart from the null test in AddChar;
	 * CreateLogFont builds annotationFont instead.
	 */
	public Font m_hFont = null;

	/**
	 * Rebuilt by every CreateLogFont call and filled from the code page triplet; a zero nFGID or
	 * nFontWidth means no such triplet was found.
	 */
	GRID m_stGrid = null;

	/**
	 * Compared with the second data byte of each 0x24 triplet to choose the resource group; SetAll
	 * sets it to 1 only when the note is transparent.
	 */
	byte m_u8Lid;

	/**
	 * Head of the triplet linked list, walked by m_pNext for m_nTotMcfTriplets nodes, so the list
	 * must hold at least that many.
	 */
	TRIPLET m_pMcfTriplets;

	/**
	 * Point size picked from the width tables in CreateLogFont; it is not reset there, so an
	 * unmatched width keeps the earlier value, which is 0 on a new object.
	 */
	int m_nFontSize;

	int m_nTotMcfTriplets;

	int m_nDefaultFontSize = 16;

	float m_fWidth;

	int m_nDefaultWidth;

	boolean m_bBold;

	boolean m_bItalic;

	int m_bFillTransparent;

	int m_bTextTransparent;

	int m_nBorderColor1 = 0;

	int m_nDefaultFontHeight;

	static int m_bDefaultTextTransparent;

	static int m_bDefaultFillTransparent;

	static int m_nDefaultTextColor = 0;

	static int m_nDefaultFillColor = 0;

	static boolean m_bDefaultApplyNow;

	int m_nPrevTextColor;

	int m_nPrevFillColor;

	static boolean m_bDefaultDWM;

	static boolean m_bDefaultRotate;

	public boolean m_bPropertiesChanged;

	public boolean m_bActualRotateWithImg;

	public boolean m_bFontChange;

	/**
	 * Number of nodes walked in each of the line lists; InsertNewLine adds one, DelCurChar removes
	 * one, and SetAnnWndPos resets it to 1 for new attributes.
	 */
	public int m_nTotLines;

	/**
	 * Pixels added to the cursor's y each time InsertNewLine starts a new line.
	 */
	public int m_nShiftHeight;

	/**
	 * Zoom from the last SetAnnWndPos call, compared against the next zoom to spot a change.
	 */
	public float m_fPrevZoom;

	public byte m_pvRotateBits[];

	/**
	 * The same object is returned by every editing method, so callers hold a live view of the
	 * cursor, not a copy.
	 */
	public MSPOINT m_stCurCursorPoint = new MSPOINT();

	/**
	 * Index into m_pCurLine.pchText where the next edit applies; 0 is before the first character.
	 */
	public int m_nCurCharPos;

	public int m_nCurLine;

	public int m_nRotateTxtMaxLength;

	public int m_nRotateTxtHeight;

	/**
	 * SetAnnWndPos widens the box to the left by m_nLeftEdge and to the right by m_nRightEdge; the
	 * top and bottom edges are not applied there.
	 */
	public int m_nLeftEdge, m_nRightEdge, m_nTopEdge, m_nBottomEdge;

	public TEXTLINE m_pCurLine;

	/**
	 * Document-coordinate lines. After InsertNewLine and after edits, each node shares its pchText
	 * array with the matching window line.
	 */
	public TEXTLINE m_pDocLines;

	public TEXTLINE m_pCurDocLine;

	/**
	 * Window-coordinate lines, one per document line, rebuilt from m_pDocLines by SetAnnWndPos.
	 */
	public TEXTLINE m_pAnnWndLines;

	/**
	 * Per-line tables of character end positions in pixels; AddChar and InsertNewLine read
	 * u16CharEndPos from the current node.
	 */
	public CHARPOS m_pCharPosLine;

	public CHARPOS m_pCurCharPosLine;

	public MSNote() {
		m_nDefaultWidth = 1;
		m_nType = 6;
		m_nCurLine = 1;
	}

	public Rectangle getRectangle()
	{
		return rect;
	}
	
	public int getBorderColor()
	{
		return m_nColor;
	}

	public int getFillColor()
	{
		return m_nFillColor;
	}
	
	public boolean isTransparent()
	{
		return m_bTransparent;
	}
	
	public Font getFont()
	{
		return annotationFont;
	}
	
	public Vector getPenPoints()
	{
		return null;
	}
	
	public String getText()
	{
		return textLine;
	}
	
	public int getAngle()
	{
		return 0;
	}
	
	public int getBorderWidth()
	{
		return m_nWidth;
	}
	
	/**
	 * Picks a resource group of MCF triplets and reads its font triplets into m_stGrid. It then
	 * maps the font ID and width to a face, weight, slant and size, and stores the result in
	 * annotationFont as a TextAttribute-built Font.
	 */
	public void CreateLogFont() {
		int nI;
		int nT;
		int nHeight;
		int nWidth;
		int nWeight = 400;
		TRIPLET pTempTriplets;
		TRIPLET pTemp1Triplets;
		byte[] pu8TempData = null;
		int nStart; // Start of the resource group to process.
		int nTotTriplets; // Total Triplets.
		int nTotCoincid; // Total Triplet Coincidences.
		int nPrevOccur; // Previous Occurance with in a Resource Group.
		int nRotation = 0;
		int nFinalRotation = 0;
		char[] pchCodePage = new char[9];
		char[] pchCSI = new char[9];
		char[] pchCFI = new char[9];
		int nByteCount;
		String faceName;

		pchCodePage[0] = 0;
		pchCSI[0] = 0;
		pchCFI[0] = 0;

		// Initialize the required varibales.
		pTempTriplets = m_pMcfTriplets; // Pointer to the Triplets to Process.
		nTotTriplets = m_nTotMcfTriplets; // Total Triplets.
		pTemp1Triplets = pTempTriplets;
		// A triplet flagged bNewRG starts a resource group, and nPrevOccur tracks that start. If a
		// match comes before any flagged triplet, nStart becomes -100 and processing begins at the
		// head.
		nPrevOccur = -100;
		nStart = 0;
		nTotCoincid = 0;
		faceName = "";

		m_stGrid = new GRID();

		// Walks every triplet. If several 0x24 triplets carry m_u8Lid, the group of the last one
		// wins.
		for (nI = 0; nI < nTotTriplets; nI++) {
			if (pTempTriplets.bNewRG)
				nPrevOccur = nI;
			if (pTempTriplets.m_nTripletID == 0x24
					&& pTempTriplets.m_pData[1] == m_u8Lid) {
				nStart = nPrevOccur;
				nTotCoincid++;
			}
			pTempTriplets = pTempTriplets.m_pNext;
		}

		// With no match, processing starts at the head of the list, which is the first resource
		// group.
		if (nTotCoincid == 0)// If no Coincidences we have to get the font from
							 // Default.
		{
			nI = 0;
			pTempTriplets = pTemp1Triplets;
		} else {
			pTempTriplets = pTemp1Triplets;
			for (nI = 0; nI < nStart; nI++) // Point to the Start of Rg to be
											// Worked upon.
				pTempTriplets = pTempTriplets.m_pNext;
		}

		CEbcdicTOAscii stEbcToAsc = new CEbcdicTOAscii();

		// Reads triplets from the chosen start until the next triplet flagged bNewRG or the
		// counted end. Only the rotation triplet and four sub-types of 0x02 are read; other IDs
		// are skipped.
		for (; nI < nTotTriplets; nI++) {
			// We are processing the Mcf Triplets.
			pu8TempData = pTempTriplets.m_pData;
			nByteCount = 0;
			switch (pTempTriplets.m_nTripletID) {
			case 0x26:
				// Rotation Triplet.
				// Rotation Degree - Byte Swap
				nRotation = (int) pu8TempData[nByteCount++] & 0x00ff;
				nRotation = nRotation << 8;
				nRotation |= (int) pu8TempData[nByteCount++] & 0x00ff;
				break;
			case 0x02:
				// Font Specification Triplet (even common code page).
				switch ((int) pu8TempData[nByteCount++] & 0x00ff) {
				// Data layout for this sub-type: byte 0 is the sub-type, byte 1 is skipped, then
				// four big-endian 16-bit values at bytes 2-3, 4-5, 6-7 and 8-9; for example, bytes
				// 0x01, 0xA0 give 0x01A0.
				case 0x84:
					// Code Page
					++nByteCount;
					// Read the first 2 bytes which indicate the GCSGID
					m_stGrid.nGCSGID = ((int) pu8TempData[nByteCount++] & 0x00ff);
					// Byte Swap
					m_stGrid.nGCSGID = m_stGrid.nGCSGID << 8;
					m_stGrid.nGCSGID |= (int) pu8TempData[nByteCount++] & 0x00ff;
					// Read the next 2 bytes which indicate the CPGID
					m_stGrid.nCPGID = ((int) pu8TempData[nByteCount++] & 0x00ff);
					// Byte Swap
					m_stGrid.nCPGID = m_stGrid.nCPGID << 8;
					m_stGrid.nCPGID |= (int) pu8TempData[nByteCount++] & 0x00ff;
					// Read the next 2 bytes which indicate the FGID
					nT = (int) pu8TempData[nByteCount++] & 0x00ff;
					// Byte Swapping
					nT = nT << 8;
					nT |= (int) pu8TempData[nByteCount++] & 0x00ff;
					m_stGrid.nFGID = nT;
					// Read the next 2 bytes, used as the width of the font.
					m_stGrid.nFontWidth = ((int) pu8TempData[nByteCount++] & 0x00ff);
					// Byte Swapping
					m_stGrid.nFontWidth = m_stGrid.nFontWidth << 8;
					m_stGrid.nFontWidth |= (int) pu8TempData[nByteCount++] & 0x00ff;
					break;
				// The next three cases decode the bytes from offset 2 into pchCFI, pchCSI and
				// pchCodePage; these arrays are not used later in this method.
				case 0x8E:
					++nByteCount;
					stEbcToAsc.ConvertCheckAscii(pchCFI, pu8TempData,
							nByteCount);
					break;
				case 0x86:
					++nByteCount;
					stEbcToAsc.ConvertCheckAscii(pchCSI, pu8TempData,
							nByteCount);
					break;
				case 0x85:
					++nByteCount;
					stEbcToAsc.ConvertCheckAscii(pchCodePage, pu8TempData,
							nByteCount);
					break;
				}
				break;
			}
			pTempTriplets = pTempTriplets.m_pNext;
			// Stops at a resource group boundary so that only one group's triplets set the font.
			if (pTempTriplets != null && pTempTriplets.bNewRG)
				break; // RG Boundary.
		}

		// Screen resolution used to scale font widths; X and Y are equal, so fAspect is 1.
		float fXScrRes = 81.28f;
		float fYScrRes = 81.28f;
		float fAspect = fYScrRes / fXScrRes;

		Hashtable ht = new Hashtable();

		// Any ID outside the four fixed-pitch IDs takes the proportional branch, including 0 when
		// no code page triplet was seen.
		if (m_stGrid.nFGID != 0x01a0 && m_stGrid.nFGID != 0x01a4
				&& m_stGrid.nFGID != 0x01a8 && m_stGrid.nFGID != 0x01ac) { // Proportional
																			// Font.
			if (m_stGrid.nFontWidth == 200) { // 20pts font
				m_stGrid.nFontWidth = 180; // treat it like 180
			}

			// The height factors for proportional fonts are empirical.
			if (m_stGrid.nFontWidth < 93) {
				// Example: width 0x78 (120) gives 120/1440*81.28*3.5 = 23.7, truncated to 23, so
				// m_nDefaultFontHeight is -23.
				nHeight = (int) (((double) m_stGrid.nFontWidth / 1440.0) * fYScrRes * 4.0);
			} else {
				nHeight = (int) (((double) m_stGrid.nFontWidth / 1440.0) * fYScrRes * 3.5);
			}

			nWidth = (int) (((double) m_stGrid.nFontWidth / 1440.0) * (fXScrRes));
		}

		else {// FIXED FONT
			// Example for a fixed font of width 120: 120/1440*81.28/0.5 + 0.5 = 14.05, so nHeight
			// is 14 and nWidth is 6.
			nHeight = (int) ((((double) m_stGrid.nFontWidth
					/ 1440.0
					* fYScrRes / 0.5) + 0.5));
			nWidth = (int) (((double) m_stGrid.nFontWidth / 1440.0) * (fXScrRes));
		}
		m_nDefaultFontHeight = -nHeight;

		// The three face blocks below test disjoint ID sets, so at most one sets faceName, and an
		// unknown ID leaves it empty.
		if (m_stGrid.nFGID == 0x01a0 || m_stGrid.nFGID == 0x01a4
				|| m_stGrid.nFGID == 0x01a8 || m_stGrid.nFGID == 0x01ac) {
			// Fixed pitch fonts map to Courier New.
			faceName = "Courier New";

			// A width outside this table leaves m_nFontSize unchanged.
			switch (m_stGrid.nFontWidth) {
			case 0x54:
				m_nFontSize = 7;
				break;
			case 0x60:
				m_nFontSize = 8;
				break;
			case 0x78:
				m_nFontSize = 10;
				break;
			case 0x90:
				m_nFontSize = 12;
				break;
			case 0xa8:
				m_nFontSize = 14;
				break;
			case 0xf0:
				m_nFontSize = 20;
				break;
			}

			// Bold and italic are only ever set to true here, so flags from an earlier call stay
			// set.
			switch (m_stGrid.nFGID) {
			case 0x01a0:
				nWeight = 400;
				break;

			case 0x01a4:
				nWeight = 700;
				m_bBold = true;
				break;

			case 0x01a8:
				nWeight = 400;
				m_bItalic = true;
				break;

			case 0x01ac:
				nWeight = 700;
				nWeight = 700;
				m_bBold = true;
				m_bItalic = true;
				break;
			}
		}

		if (m_stGrid.nFGID == 0x900 || m_stGrid.nFGID == 0x901
				|| m_stGrid.nFGID == 0x902 || m_stGrid.nFGID == 0x903) {
			faceName = "Arial";
			switch (m_stGrid.nFGID) {
			case 0x900:
				nWeight = 400;
				break;
			case 0x901:
				nWeight = 700;
				m_bBold = true;
				break;
			case 0x902:
				nWeight = 400;
				m_bItalic = true;
				break;
			case 0x903:
				nWeight = 700;
				nWeight = 700;
				m_bBold = true;
				m_bItalic = true;
				break;
			}
		}

		if (m_stGrid.nFGID == 0x904 || m_stGrid.nFGID == 0x905
				|| m_stGrid.nFGID == 0x906 || m_stGrid.nFGID == 0x907) {
			faceName = "Times New Roman";
			switch (m_stGrid.nFGID) {
			case 0x904:
				nWeight = 400;
				break;
			case 0x905:
				nWeight = 700;
				m_bBold = true;
				break;
			case 0x906:
				nWeight = 400;
				m_bItalic = true;
				break;
			case 0x907:
				nWeight = 700;
				nWeight = 700;
				m_bBold = true;
				m_bItalic = true;
				break;
			}
		}

		// Arial and Times New Roman share one width-to-size table.
		if (faceName.compareToIgnoreCase("Times New Roman") == 0
				|| faceName.compareToIgnoreCase("Arial") == 0) {
			switch (m_stGrid.nFontWidth) {
			case 0x28:
				m_nFontSize = 6;
				break;
			case 0x2f:
				m_nFontSize = 7;
				break;
			case 0x35:
				m_nFontSize = 8;
				break;
			case 0x3c:
				m_nFontSize = 9;
				break;
			case 0x43:
				m_nFontSize = 10;
				break;
			case 0x49:
				m_nFontSize = 11;
				break;
			case 0x50:
				m_nFontSize = 12;
				break;
			case 0x5d:
				m_nFontSize = 14;
				break;
			case 0x6b:
				m_nFontSize = 16;
				break;
			case 0x78:
				m_nFontSize = 18;
				break;
			case 0x85:
				m_nFontSize = 20;
				break;
			case 0xa0:
				m_nFontSize = 24;
				break;
			// A proportional width of 200 was already changed to 180 (0xB4) above, so it reaches
			// this case by that path and gets size 26.
			case 0xB4:
			case 200:
				m_nFontSize = 26;
				break;
			case 0xf0:
				m_nFontSize = 36;
				break;
			}
		}

		LOGFONT lfFont = new LOGFONT();

		lfFont.lfWeight = nWeight;
		lfFont.lfEscapement = nFinalRotation;

		// The flags set above fix weight and posture; lfFont and nWeight do not feed into the
		// Font.
		if (m_bBold)
			ht.put(TextAttribute.WEIGHT, TextAttribute.WEIGHT_BOLD);
		else
			ht.put(TextAttribute.WEIGHT, TextAttribute.WEIGHT_REGULAR);

		if (m_bItalic)
			ht.put(TextAttribute.POSTURE, TextAttribute.POSTURE_OBLIQUE);
		else
			ht.put(TextAttribute.POSTURE, TextAttribute.POSTURE_REGULAR);

		ht.put(TextAttribute.FAMILY, faceName);
		// The font is drawn two points above the table size, e.g. table size 18 gives 20. A size
		// of 0 means no table matched, and the note falls back to Arial 16 whatever faceName was.
		if (m_nFontSize != 0) {
			ht.put(TextAttribute.SIZE, new Float(m_nFontSize + 2));
		} else {
			ht.put(TextAttribute.SIZE, new Float(16));
			ht.put(TextAttribute.FAMILY, "Arial");
		}

		annotationFont = new Font(ht);
	}

	/**
	 * Copies the ANNOTATIONVALUES into the note, normalizes its rectangle, swaps colour byte order
	 * and builds the font through CreateLogFont. It always returns 0.
	 */
	public long SetAll(ANNOTATIONVALUES stAnnValues) {
		m_bTransparent = stAnnValues.bTransparent;

		// The LID set here is the one CreateLogFont matches against 0x24 triplets; for an opaque
		// note m_u8Lid keeps its earlier value.
		if (m_bTransparent)
			m_u8Lid = 0x01;

		// Placeholder font, replaced by CreateLogFont at the end of this method.
		annotationFont = new Font("Arial", Font.ITALIC, 24);

		m_nDocStartXPos = stAnnValues.nXStartDocPos;
		m_nDocStartYPos = stAnnValues.nYStartDocPos;
		m_nDocEndXPos = stAnnValues.nXEndDocPos;
		m_nDocEndYPos = stAnnValues.nYEndDocPos;
		// Normalized so the width and height are never negative, whichever corner is the start;
		// e.g. start (50,80) and end (10,20) give x 10, y 20, width 40, height 60.
		rect = new Rectangle(Math.min(m_nDocStartXPos, m_nDocEndXPos), Math.min(m_nDocStartYPos, m_nDocEndYPos), Math
				.abs(m_nDocStartXPos - m_nDocEndXPos), Math
				.abs(m_nDocStartYPos - m_nDocEndYPos));

		m_bFillTransparent = stAnnValues.bTransparent ? 1 : 0;
		// Swap the red and blue bytes.
		m_nPrevTextColor = m_nColor = (stAnnValues.nBorderColor & 0xff000000)
				| ((stAnnValues.nBorderColor & 0x00ff0000) >> 16)
				| (stAnnValues.nBorderColor & 0x0000ff00)
				| ((stAnnValues.nBorderColor & 0x000000ff) << 16);

		// Same swap as the border colour: 0x00112233 becomes 0x00332211, with the top byte kept.
		m_nPrevFillColor = m_nFillColor = (stAnnValues.nFillColor & 0xff000000)
				| ((stAnnValues.nFillColor & 0x00ff0000) >> 16)
				| (stAnnValues.nFillColor & 0x0000ff00)
				| ((stAnnValues.nFillColor & 0x000000ff) << 16);

		m_nTotAnnotations = stAnnValues.nTotAnnotations;

		// pSegments must hold TEXTLINE nodes, since the cast fails for any other type.
		m_pDocLines = (TEXTLINE) stAnnValues.pSegments;
		m_nWidth = (int) stAnnValues.fWidth;

		m_pMcfTriplets = stAnnValues.pMcfTriplets;
		m_nTotMcfTriplets = stAnnValues.nTotTriplets;
		m_nTotLines = stAnnValues.nTotSegments;
		m_nPageNo = stAnnValues.nPageNo;

		m_bActualRotateWithImg = m_bRotateWithImg = stAnnValues.bRotateWithImg;

		m_pchObjectName = stAnnValues.pchObjectName;

		String sTemp = String.copyValueOf(m_pchObjectName);
		m_nCurAnnNum = sTemp.length() + 4;
		// Must run last, since it reads m_pMcfTriplets, m_nTotMcfTriplets and m_u8Lid set above.
		CreateLogFont();

		return 0;
	}

	/**
	 * Sums nTotChars over the first m_nTotLines window lines, so m_pAnnWndLines must hold at least
	 * that many nodes; it returns 0 when m_nTotLines is 0.
	 */
	public int GetTotChars() {
		TEXTLINE pTempLines;
		int nI, nTotChars = 0;

		pTempLines = m_pAnnWndLines;

		for (nI = 0; nI < m_nTotLines; nI++) {
			nTotChars += pTempLines.nTotChars;
			pTempLines = pTempLines.pNext;
		}

		return nTotChars;
	}

	/**
	 * Splits the current line at the cursor. The tail moves to a new line linked after it in all
	 * three lists, the cursor drops to the start of that line, and the shared cursor point is
	 * returned.
	 */
	public MSPOINT InsertNewLine() {
		TEXTLINE pTempTextLine2;
		TEXTLINE pNewTextLine;
		TEXTLINE pTempDocTextLine1;
		int nI, nAddedLineTotChars;
		CHARPOS pNewCharPosLine;

		// The new TEXTLINE's pchText must already be long enough for the tail and its terminator,
		// since arraycopy writes into it.
		pNewTextLine = new TEXTLINE();
		pNewTextLine.pPrevious = m_pCurLine;
		pNewTextLine.pNext = m_pCurLine.pNext;
		if (m_pCurLine.pNext != null)
			m_pCurLine.pNext.pPrevious = pNewTextLine;

		pNewCharPosLine = new CHARPOS();
		pNewCharPosLine.pPrevious = m_pCurCharPosLine;
		pNewCharPosLine.pNext = m_pCurCharPosLine.pNext;
		if (m_pCurCharPosLine.pNext != null)
			m_pCurCharPosLine.pNext.pPrevious = pNewCharPosLine;

		// The new document node is empty; the loop below gives it its text array.
		pTempDocTextLine1 = new TEXTLINE();
		pTempDocTextLine1.pPrevious = m_pCurDocLine;
		pTempDocTextLine1.pNext = m_pCurDocLine.pNext;
		if (m_pCurDocLine.pNext != null)
			m_pCurDocLine.pNext.pPrevious = pTempDocTextLine1;
		m_pCurDocLine.pNext = pTempDocTextLine1;
		m_pCurDocLine = pTempDocTextLine1;

		// Example: "hello" with the cursor at 2 leaves "he" (2 chars) on the current line and
		// moves "llo" (3 chars) to the new one.
		nAddedLineTotChars = m_pCurLine.nTotChars - m_nCurCharPos;
		System.arraycopy(m_pCurLine.pchText, m_nCurCharPos, pNewTextLine.pchText,
						0, nAddedLineTotChars);
		pNewTextLine.pchText[nAddedLineTotChars] = '\0';

		pNewTextLine.nTotChars = nAddedLineTotChars;
		m_pCurLine.pchText[m_nCurCharPos] = '\0';
		m_pCurLine.nTotChars = m_nCurCharPos;

		m_pCurLine.pNext = pNewTextLine;
		m_nTotLines++;

		// Moves x back by the pixel end of the split point, which returns it to the line start
		// when the table starts there, then moves y down one line.
		m_stCurCursorPoint.x -= m_pCurCharPosLine.u16CharEndPos[m_nCurCharPos];
		m_stCurCursorPoint.y += m_nShiftHeight;

		m_pCurLine = pNewTextLine;
		m_pCurCharPosLine.pNext = pNewCharPosLine;
		m_pCurCharPosLine = pNewCharPosLine;

		pTempDocTextLine1 = m_pDocLines;
		pTempTextLine2 = m_pAnnWndLines;

		// Re-points every document line at the matching window line's array, so both lists share
		// text after the split.
		for (nI = 0; nI < m_nTotLines; nI++) {
			pTempDocTextLine1.pchText = pTempTextLine2.pchText;
			pTempDocTextLine1 = pTempDocTextLine1.pNext;
			pTempTextLine2 = pTempTextLine2.pNext;
		}

		m_nCurCharPos = 0;

		return m_stCurCursorPoint;
	}

	/**
	 * Deletes the character at the cursor. At the end of a line it instead joins the next line
	 * onto this one across all three lists. The cursor point is returned unchanged in every case.
	 */
	public MSPOINT DelCurChar() {
		int nI;
		// When the cursor is past the last character, the delete acts as a join with the next
		// line.
		if (m_pCurLine.nTotChars == m_nCurCharPos) {
			if (m_pCurLine.pNext == null) // already on last line
				return m_stCurCursorPoint;

			// The join keeps this line's first nTotChars chars, then appends the whole array of
			// the next line; nTotChars, not the array length, marks the text end.
			TEXTLINE pTempTextLine2 = m_pCurLine.pNext;
			m_pCurLine.pNext = pTempTextLine2.pNext;
			m_pCurLine.pchText = (String.valueOf(m_pCurLine.pchText, 0, m_pCurLine.nTotChars) + String
					.valueOf(pTempTextLine2.pchText)).toCharArray();
			m_pCurLine.nTotChars += pTempTextLine2.nTotChars;
			if (m_pCurLine.pNext != null)
				m_pCurLine.pNext.pPrevious = m_pCurLine;
			pTempTextLine2.pNext = null;
			pTempTextLine2 = null;

			CHARPOS pTempCurCharPosLine = m_pCurCharPosLine.pNext;
			m_pCurCharPosLine.pNext = pTempCurCharPosLine.pNext;
			if (m_pCurCharPosLine.pNext != null)
				m_pCurCharPosLine.pNext.pPrevious = m_pCurCharPosLine;
			pTempCurCharPosLine.pNext = null;
			pTempCurCharPosLine = null;

			// Unlinks the matching document node the same way, so the lists keep one node per
			// line.
			TEXTLINE pTempDocTextLine1 = m_pCurDocLine.pNext;
			if (pTempDocTextLine1 != null)
				m_pCurDocLine.pNext = pTempDocTextLine1.pNext;
			if (m_pCurDocLine.pNext != null)
				m_pCurDocLine.pNext.pPrevious = m_pCurDocLine;

			m_pCurDocLine.nTotChars = m_pCurLine.nTotChars;
			pTempDocTextLine1.pNext = null;
			pTempDocTextLine1 = null;

			m_nTotLines--;

			m_pCurDocLine.pchText = m_pCurLine.pchText;

			return m_stCurCursorPoint;
		}

		// Shifts left from the cursor, reading index nTotChars, so the array must hold at least
		// one slot past the text; e.g. "abc" with the cursor at 1 becomes "ac".
		for (nI = m_nCurCharPos; nI < m_pCurLine.nTotChars; nI++)
			m_pCurLine.pchText[nI] = m_pCurLine.pchText[nI + 1];
		m_pCurLine.nTotChars--;

		m_pCurDocLine.nTotChars = m_pCurLine.nTotChars;
		m_pCurDocLine.pchText = m_pCurLine.pchText;

		return m_stCurCursorPoint;
	}

	/**
	 * Inserts or overwrites one character at the cursor and moves the cursor right. It returns the
	 * pixel width of that character, read as the difference of two entries in the current CHARPOS
	 * line.
	 */
	public int AddChar(long unChar, boolean bIsInsMode) {
		m_bTextEditing = true;

		// Insert mode rebuilds the array as prefix + new char + a 260-slot tail buffer, so the
		// cursor and the tail length must each stay under 260.
		if (bIsInsMode) {
			char pchAddText[] = new char[3];
			char pchFirstPart[] = new char[260];
			char pchSecondPart[] = new char[260];

			pchAddText[0] = (char) unChar;
			pchAddText[2] = '\0';
			pchAddText[1] = '\0';
			System.arraycopy(m_pCurLine.pchText, 0,
							pchFirstPart, 0, m_nCurCharPos);
			pchFirstPart[m_nCurCharPos] = '\0';
			System.arraycopy(m_pCurLine.pchText, m_nCurCharPos, pchSecondPart, 0,
							m_pCurLine.nTotChars - m_nCurCharPos);
			pchSecondPart[m_pCurLine.nTotChars - m_nCurCharPos] = '\0';

			m_pCurLine.pchText = pchFirstPart;
			m_pCurLine.pchText = (String.valueOf(m_pCurLine.pchText, 0, m_nCurCharPos) + String
					.valueOf(pchAddText, 0, 1)).toCharArray();
			m_pCurLine.pchText = (String.valueOf(m_pCurLine.pchText) + String
					.valueOf(pchSecondPart)).toCharArray();
			m_pCurLine.nTotChars++;
			if (m_pCurDocLine != null)
				m_pCurDocLine.nTotChars++;
		} else {
			// Overwrite mode replaces in place and only grows the line when the cursor is at its
			// end, which needs room for the terminator at cursor + 1.
			m_pCurLine.pchText[m_nCurCharPos] = (char) unChar;

			if (m_nCurCharPos == m_pCurLine.nTotChars) {
				m_pCurLine.pchText[m_nCurCharPos + 1] = '\0';
				m_pCurLine.nTotChars++;
				if (m_pCurDocLine != null)
					m_pCurDocLine.nTotChars++;
			}
		}

		if (m_hFont == null)
			UpdateFontChange();

		// Moving the cursor before the return makes the result u16CharEndPos[new] minus
		// u16CharEndPos[old]; e.g. ends 7 and 14 give 7.
		m_nCurCharPos++;
		if (m_pCurDocLine != null)
			m_pCurDocLine.pchText = m_pCurLine.pchText;

		m_bSizeChanged = true;
		return m_pCurCharPosLine.u16CharEndPos[m_nCurCharPos]
				- m_pCurCharPosLine.u16CharEndPos[m_nCurCharPos - 1];
	}

	public void UpdateFontChange() {
	}

	/**
	 * Recomputes window coordinates from document coordinates for a new origin and zoom. It shifts
	 * the document lines by fDiffX/fDiffY, creates or reprojects the window lines, and sets the
	 * bounding box and the cursor at its top-left.
	 */
	public void SetAnnWndPos(float fNewOriginX, float fNewOriginY,
			float fDiffX, float fDiffY, int nWndDiffX, int nWndDiffY,
			boolean bFromNewAttribs, float fZoomFactor) {
		MSPOINT pDocPoints = null;
		MSPOINT pAnnWndPoints = null;
		boolean bZoomChange;
		boolean bFirstTime;

		bZoomChange = bFirstTime = false;

		// A changed zoom forces the window lines to be reprojected below.
		if (fZoomFactor != m_fPrevZoom)
			bZoomChange = true;

		m_fZoomFactor = fZoomFactor;

		m_nOriginX = (int) fNewOriginX;
		m_nOriginY = (int) fNewOriginY;

		// Window = (doc - origin) * zoom + 0.5, truncated; e.g. doc 101, origin 0, zoom 0.5 gives
		// 51.
		m_nAnnWndStartXPos = (int) ((m_nDocStartXPos - fNewOriginX) * m_fZoomFactor + 0.5);
		m_nAnnWndStartYPos = (int) ((m_nDocStartYPos - fNewOriginY) * m_fZoomFactor + 0.5);
		m_nAnnWndEndXPos = (int) ((m_nDocEndXPos - fNewOriginX) * m_fZoomFactor + 0.5);
		m_nAnnWndEndYPos = (int) ((m_nDocEndYPos - fNewOriginY) * m_fZoomFactor + 0.5);

		// Resets all three lists to one empty line and points every cursor at its head.
		if (bFromNewAttribs) {
			//
			// * We are coming probably in response to a new annotation
			// * triple click or other. So recreate all lines etc.
			//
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
			// Shifts smaller than 1e-05 count as no move, so float noise does not reproject.
			if (Math.abs(fDiffX) > 1e-05
					|| Math.abs(fDiffY) > 1e-05) {
				// change start value and end value doc coordinates for the
				// difference
				TEXTLINE pTempLine = m_pDocLines;

				for (int i = 0; i < m_nTotLines; i++) {

					int nTotChars = pTempLine.nTotChars;
					pTempLine.fStartX += fDiffX;
					pTempLine.fEndX += fDiffX;
					pTempLine.fStartY += fDiffY;
					pTempLine.fEndY += fDiffY;

					pTempLine = pTempLine.pNext;
				}
			}

			if (m_pAnnWndLines == null && bFromNewAttribs == false) // if new
																	// annotation
			// ( created by
			// triple click
			// probably)
			{
				// Builds m_nTotLines blank window nodes to pair one to one with the document
				// lines; bFirstTime then forces them to be filled below.
				m_pAnnWndLines = new TEXTLINE();
				bFirstTime = true;
				TEXTLINE pTempLine = m_pAnnWndLines;
				for (int i = 1; i < m_nTotLines; i++) {
					pTempLine.pNext = new TEXTLINE();
					pTempLine.pNext.pPrevious = pTempLine;
					pTempLine = pTempLine.pNext;
				}
				m_pCurLine = m_pAnnWndLines;
			}

			// so m_pDocLines and m_pAnnWndLines corresponds one to one
			// also if user mouse moved the annotation
			if (bFromNewAttribs == false) {
				if (bFirstTime
						|| (Math.abs(fDiffX) > 1e-05 || Math
								.abs(fDiffY) > 1e-05) || bZoomChange) {
					// we already have doc coordinates of all the lines of the
					// text.
					// so set all the fEnd and fStart values of the annwndLines
					// i.e. the
					// actual onscreen display values
					TEXTLINE pTempLine1 = m_pAnnWndLines;
					TEXTLINE pTempLine2 = m_pDocLines;

					for (int i = 0; i < m_nTotLines; i++) {

						pTempLine1.nTotChars = pTempLine2.nTotChars;
						pTempLine1.pchText = pTempLine2.pchText;

						// Same mapping and rounding as the corners above, applied per line; the
						// text array and count are shared from the document line.
						pTempLine1.fStartX = (float) ((pTempLine2.fStartX - fNewOriginX)
								* m_fZoomFactor + 0.5);
						pTempLine1.fStartY = (float) ((pTempLine2.fStartY - fNewOriginY)
								* m_fZoomFactor + 0.5);
						pTempLine1.fEndX = (float) ((pTempLine2.fEndX - fNewOriginX)
								* m_fZoomFactor + 0.5);
						pTempLine1.fEndY = (float) ((pTempLine2.fEndY - fNewOriginY)
								* m_fZoomFactor + 0.5);

						pTempLine1 = pTempLine1.pNext;
						pTempLine2 = pTempLine2.pNext;
					}
				}
			}
		}

		// Resets the current document line to the head only on first build, so an existing cursor
		// survives a zoom change.
		if (bZoomChange || bFirstTime) {
			UpdateFontChange();
			if (bFirstTime)
				m_pCurDocLine = m_pDocLines;
		}

		// Top - Left
		m_nLTXPos = m_nAnnWndStartXPos;
		if (m_nLTXPos > m_nAnnWndEndXPos) {
			m_nLTXPos = m_nAnnWndEndXPos;
		}
		// Right - bottom ...
		m_nRBXPos = m_nAnnWndEndXPos;
		if (m_nRBXPos < m_nAnnWndStartXPos) {
			m_nRBXPos = m_nAnnWndStartXPos;
		}

		// Top - Left for Y direction
		m_nLTYPos = m_nAnnWndStartYPos;
		if (m_nLTYPos > m_nAnnWndEndYPos) {
			m_nLTYPos = m_nAnnWndEndYPos;
		}

		// Right - bottom for Y direction
		m_nRBYPos = m_nAnnWndEndYPos;
		if (m_nRBYPos < m_nAnnWndStartYPos) {
			m_nRBYPos = m_nAnnWndStartYPos;
		}

		// widen by the edge margins
		m_nLTXPos -= m_nLeftEdge;
		m_nRBXPos += m_nRightEdge;

		m_fPrevZoom = m_fZoomFactor;
		// The cursor restarts at the box's top-left, after the left edge widening.
		m_stCurCursorPoint.x = m_nLTXPos;
		m_stCurCursorPoint.y = m_nLTYPos;
	}

	/**
	 * Paints the note onto g at the given scale for quarter turn nRotation (0 to 3). It draws the
	 * box, then each newline-separated part of textLine, and always returns 0; any other rotation
	 * leaves all corners at 0.
	 */
	public long Draw(BufferedImage bi, Graphics g, double scale, int nRotation,
			int nImageWidth, int nImageHeight) {

		int nWidth;
		int nHeight;
		mZoomFactor = scale;
		m_nRotation = nRotation;
		Graphics2D g2d = (Graphics2D) g;

		int nDocStartXPos = 0;
		int nDocStartYPos = 0;
		int nDocEndXPos = 0;
		int nDocEndYPos = 0;

		g2d.setColor(new Color(m_nFillColor));
		g2d.setStroke(new BasicStroke((float) (m_nWidth * mZoomFactor),
				BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));

		// Consider the Rotation
		switch (nRotation) {
		case 0:
			nDocStartXPos = (int) (m_nDocStartXPos * mZoomFactor);
			nDocStartYPos = (int) (m_nDocStartYPos * mZoomFactor);
			nDocEndXPos = (int) (m_nDocEndXPos * mZoomFactor);
			nDocEndYPos = (int) (m_nDocEndYPos * mZoomFactor);
			break;
		// A quarter turn maps x to imageWidth - y*scale and y to x*scale; rotation 3 uses the
		// mirror of this mapping.
		case 1:
			nDocStartXPos = nImageWidth
					- (int) (m_nDocStartYPos * mZoomFactor);
			nDocStartYPos = (int) (m_nDocStartXPos * mZoomFactor);
			nDocEndXPos = nImageWidth
					- (int) (m_nDocEndYPos * mZoomFactor);
			nDocEndYPos = (int) (m_nDocEndXPos * mZoomFactor);
			break;
		case 2:
			// Example: image width 1000, doc x 100, scale 1 gives x 900.
			nDocStartXPos = nImageWidth - (int) (m_nDocStartXPos * mZoomFactor);
			nDocStartYPos = nImageHeight
					- (int) (m_nDocStartYPos * mZoomFactor);
			nDocEndXPos = nImageWidth - (int) (m_nDocEndXPos * mZoomFactor);
			nDocEndYPos = nImageHeight - (int) (m_nDocEndYPos * mZoomFactor);
			break;
		case 3:
			nDocStartXPos = (int) (m_nDocStartYPos * mZoomFactor);
			nDocStartYPos = nImageHeight
					- (int) (m_nDocStartXPos * mZoomFactor);
			nDocEndXPos = (int) (m_nDocEndYPos * mZoomFactor);
			nDocEndYPos = nImageHeight - (int) (m_nDocEndXPos * mZoomFactor);
			break;
		}

		// Width and height use absolute differences, but the box is drawn from the start corner.
		nWidth = Math.abs(nDocEndXPos - nDocStartXPos);
		nHeight = Math.abs(nDocEndYPos - nDocStartYPos);
		// For quarter turns 1 and 3 the rotated positions already trade width and height.
		int nBWidth = (int) (m_nWidth * mZoomFactor);

		// Opaque notes fill the whole box in the border colour, then the inner box in the fill
		// colour. The inner box is inset by the scaled border width and skipped when it would be
		// empty.
		if (!m_bTransparent) {
			g2d.setColor(new Color(m_nColor));
			g2d.fillRect(nDocStartXPos, nDocStartYPos, nWidth, nHeight);

			g2d.setColor(new Color(m_nFillColor));
			if (nWidth > 2 * nBWidth && nHeight > 2 * nBWidth) {
				g2d.fillRect(nDocStartXPos + nBWidth, nDocStartYPos + nBWidth,
						nWidth - 2 * nBWidth, nHeight - 2 * nBWidth);
			}
		} else {

			// Transparent notes paint the same two rectangles into a separate image, then pass it
			// with its position to MERGE.MergeTransANN; w and h must be positive, since
			// BufferedImage rejects zero sizes.
			int w = Math.abs(nDocEndXPos - nDocStartXPos);
			int h = Math.abs(nDocEndYPos - nDocStartYPos);

			int X = nDocStartXPos;
			int Y = nDocStartYPos;

			BufferedImage biann = null;

			// Matches the target's indexed type when it has one, else uses RGB.
			if (bi.getType() == BufferedImage.TYPE_BYTE_INDEXED) {
				// Creates BufferedImage
				biann = new BufferedImage(w, h,
						BufferedImage.TYPE_BYTE_INDEXED);
			} else {
				// Creates BufferedImage
				biann = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
			}
			
			Graphics ga = biann.getGraphics();
			ga.setColor(new Color(m_nColor));
			ga.fillRect(0, 0, w, h);

			ga.setColor(new Color(m_nFillColor));
			if (w > 2 * nBWidth && h > 2 * nBWidth) {
				ga.fillRect(nBWidth, nBWidth, w - 2 * nBWidth, h - 2 * nBWidth);
			}

			MERGE.MergeTransANN(bi, biann, X, Y);

			biann = null;
		}

		g2d.setColor(new Color(m_nColor));

		int nFontSize = annotationFont.getSize();

		// Rebuilds the font from annotationFont's attributes, reapplying the bold and italic flags
		// and scaling the size by the zoom.
		Map hTable = (Map) annotationFont.getAttributes();

		if (m_bItalic)
			hTable.put(TextAttribute.POSTURE, TextAttribute.POSTURE_OBLIQUE);
		else
			hTable.put(TextAttribute.POSTURE, TextAttribute.POSTURE_REGULAR);

		if (m_bBold)
			hTable.put(TextAttribute.WEIGHT, TextAttribute.WEIGHT_BOLD);
		else
			hTable.put(TextAttribute.WEIGHT, TextAttribute.WEIGHT_REGULAR);

		hTable.put(TextAttribute.SIZE, new Float(nFontSize * mZoomFactor));

		Font f = new Font(hTable);
		g2d.setFont(f);

		int x, y;

		// StringTokenizer skips empty tokens, so consecutive newlines produce no blank lines; the
		// lists edited by the other methods are not drawn here.
		StringTokenizer str = new StringTokenizer(textLine, new String("\n"));

		String temp = null;

		FontMetrics fm = Toolkit.getDefaultToolkit().getFontMetrics(f);
		nHeight = fm.getHeight();
		nWidth = 0;

		// Text starts 5 pixels inside the left edge, with the first baseline one line height below
		// the top; each further line moves down by the same height.
		x = nDocStartXPos+5;
		y = nDocStartYPos+nHeight;

		while (str.hasMoreTokens()) {

			temp = str.nextToken();
			
			g2d.drawString(temp, x, y);

			y += nHeight;

		}

		return 0;

	}
}
