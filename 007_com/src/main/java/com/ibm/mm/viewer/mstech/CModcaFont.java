/*
 * Builds a Java AWT font for MO:DCA text from the font triplets of one resource group and sets it
 * on a Graphics2D. CreateFont finds the resource group that holds the font triplet for a local ID
 * and reads its STC and rotation triplets. A matching MCF1 entry can replace the code page and
 * character set names. When no width came from the triplets, a group ID and width are derived from
 * characters of the character set or font name, with GetFontWidth supplying the width tables.
 * Width or pitch then becomes a pixel height and character width, a face and style are picked by
 * group ID, and the results go to the Graphics2D and back through the PASSPARAM. The GRID and
 * m_fPitch state is shared by both methods and reset at the start of each CreateFont call.
 */
package com.ibm.mm.viewer.mstech;

import com.ibm.mm.viewer.msannotation.CEbcdicTOAscii;
import com.ibm.mm.viewer.msannotation.LOGFONT;
import com.ibm.mm.viewer.msannotation.MCF1;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.font.TextAttribute;
import java.util.Hashtable;

class CModcaFont {
	Font m_hFont = null;
	Font m_hPrevFont = null;
	/**
	 * Size multiplier that every height and width formula multiplies by; it starts at
	 * CSrcFile.m_fIncValue and is replaced by fIncSize on each CreateFont call.
	 */
	float m_fIncActualSize = CSrcFile.m_fIncValue;
	/**
	 * Pitch taken from the name tables (10, 12, 13.3, 15, 18, 20 or 27); when it is above 0.001
	 * the size math divides the screen resolution by it instead of using nFontWidth.
	 */
	float m_fPitch;
	/**
	 * Holds the group IDs and width read or derived for the current font; nFontWidth is divided by
	 * 1440 and multiplied by the screen resolution to get pixel sizes.
	 */
	GRID m_stGrid;

	public CModcaFont() {
		m_stGrid = new GRID();
	}

	/**
	 * Sets m_stGrid.nFontWidth, and for some names also m_fPitch, from a name's characters. Index
	 * 2 picks the family table and index 6 picks the value: for example index 2 'N' with index 6
	 * 'B' gives 80. Unmatched characters leave both fields as they were, and the array needs at
	 * least eight elements.
	 */
	public int GetFontWidth(char[] pchCSI) {
		switch (pchCSI[2]) {
		case 'X':
		case 'x':
		case 'N':
		case 'n':
		case 'h': /* H3/H4/H5 */
		case 'H':
		case 'a':
		case 'A':
		case 'd':
		case 'D':
			switch (pchCSI[6]) {
			case '6':
				m_stGrid.nFontWidth = 40;
				break;
			case '7':
				m_stGrid.nFontWidth = 47;
				break;
			case '8':
				m_stGrid.nFontWidth = 53;
				break;
			case '9':
				m_stGrid.nFontWidth = 60;
				break;
			case 'A':
			case 'a':
				m_stGrid.nFontWidth = 73;
				break;
			case 'B':
			case 'b':
				m_stGrid.nFontWidth = 80;
				break;
			case 'D':
			case 'd':
				m_stGrid.nFontWidth = 93;
				break;
			case 'F':
			case 'f':
				m_stGrid.nFontWidth = 107;
				break;
			case 'H':
			case 'h':
				m_stGrid.nFontWidth = 120;
				break;
			case 'J':
			case 'j':
				m_stGrid.nFontWidth = 133;
				break;
			case 'N':
			case 'n':
				m_stGrid.nFontWidth = 160;
				break;
			case 'T':
			case 't':
				m_stGrid.nFontWidth = 200;
				break;
			case 'Z':
			case 'z':
				m_stGrid.nFontWidth = 240;
				break;
			case '0':
				m_stGrid.nFontWidth = 67;
				break;
			case '1':
				// A '1' or '2' at index 6 also reads index 7 and sets a pitch alongside the width;
				// for example '1' then '2' gives width 60 with pitch 12, and an unlisted index 7
				// changes neither field.
				switch (pchCSI[7]) {
				case '0':
					m_stGrid.nFontWidth = 67;
					m_fPitch = (float) 10.0;
					break;
				case '2':
					m_stGrid.nFontWidth = 60;
					m_fPitch = (float) 12.0;
					break;
				case '3':
					m_stGrid.nFontWidth = 60;
					m_fPitch = (float) 13.3;
					break;
				case '5':
					m_stGrid.nFontWidth = 53;
					m_fPitch = (float) 15.0;
					break;
				case '8':
					m_stGrid.nFontWidth = 60;
					m_fPitch = (float) 18.0;
					break;
				default:
					break;
				}
				break;
			case '2':
				switch (pchCSI[7]) {
				case '0':
					m_stGrid.nFontWidth = 33;
					m_fPitch = (float) 20.0;
					break;
				case '4':
					m_stGrid.nFontWidth = 26;
					m_fPitch = (float) 27.0;
					break;
				default:
					break;
				}
				break;
			default:
				break;
			}
			break;
		// Index 2 '4' uses its own width table with no pitch; for example index 6 'D' gives 168.
		case '4': /* X4 */
			switch (pchCSI[6]) {
			case 'J':
			case 'j':
				m_stGrid.nFontWidth = 240;
				break;
			case 'B':
			case 'b':
				m_stGrid.nFontWidth = 144;
				break;
			case 'D':
			case 'd':
				m_stGrid.nFontWidth = 168;
				break;
			case '7':
				m_stGrid.nFontWidth = 84;
				break;
			case '8':
				m_stGrid.nFontWidth = 96;
				break;
			case '0':
				m_stGrid.nFontWidth = 120;
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}

		// Always returns 0; callers read the result from m_stGrid and m_fPitch.
		return (0);

	}
	
	/**
	 * parm and g2d are dereferenced on every path, so both must be non-null. The result is the
	 * font set on g2d plus the fields written back to parm, and the return value is always 0.
	 */
	long CreateFont(OVERLAY pOverlay, TRIPLET pMCFTriplets, int nTotalMCFTriplets, 
			MCF1 pMcf1, int nTotMcf1, byte u8LID, Object hMemDestDC, int u16Iorntion, int u16Borntion,
			float fIncSize, PASSPARAM parm,
			Graphics2D g2d, double scale, float fIncrRatio, float fBestRatio
			) {
		char[] pchCodePage = new char[9], pchCSI=new char[9], pchCFI=new char[9];
		int nWeight=0, nRotation=0, nFinalRotation=0;
		boolean bItalic=true;
		// Working copies of parm's fields, all written back at the end. nCharWidth, bIsAfp and the
		// two pixel fields are never assigned in between, so they return exactly as they came in.
		int nCharWidth = parm.nCharWidth;
		boolean bIsCourier = parm.bIsCourier;
		boolean bIsCenter = parm.bIsCenter;
		boolean bIsAfp = parm.bIsAfp;
		boolean bCharRotate = parm.bCharRotate;
		float pfDesiredCharWidth = parm.fDesiredCharWidth;
		int pnFontWidthPixels = parm.nFontWidthPixels;
		int pnFontHeightPixels = parm.nFontHeightPixels;
			
		// Clearing the width and FGID lets the later nFontWidth == 0 tests detect that this call
		// parsed no Font Definition STC, instead of seeing the previous call's values.
		m_stGrid.nFGID = 0;
		m_stGrid.nFontWidth = 0;
		pchCodePage[0] = '\0';
		pchCSI[0] = '\0';
		pchCFI[0] = '\0';
		
		LOGFONT logfont = new LOGFONT();		
		m_fIncActualSize = fIncSize;
		m_fPitch = (float)0;
		
		// Courier New is the fallback face; it stays when the final FGID matches none of the face
		// rules further down.
		logfont.lfFaceName = "Courier New";
		bIsCourier = true;
		logfont.lfPitchAndFamily = 49;
		logfont.lfHeight = (long) (16.0F*m_fIncActualSize);
		logfont.lfWidth = 0; 
		
		
		TRIPLET pTempTriplets, pTemp1Triplets;
		int nTotTriplets, nTotCoincid;
		int i, nStart = 0, nPrevOccur = -100;

		// An overlay's own triplet list and count take precedence over the list passed in.
		if (pOverlay != null) {
			pTempTriplets = pOverlay.pMCFTriplets;
			nTotTriplets = pOverlay.nTotalMCFTriplets;
		}
		else {
			pTempTriplets = pMCFTriplets;
			nTotTriplets = nTotalMCFTriplets;
		}
		pTemp1Triplets = pTempTriplets;
		
		/* find the resource group of the last MCF triplet with LID coinciding with u8LID, then parse trips */	
		nTotCoincid = 0;
		// nPrevOccur tracks the index of the latest triplet flagged as a new resource group. Each
		// 0x24 triplet whose second data byte equals u8LID copies that index to nStart, so after
		// the loop nStart is the group start of the last match. A match before any group start
		// leaves nStart at -100, so the skip loop below does nothing and parsing starts at the
		// head.
		for (i = 0; i<nTotTriplets; i++) {
			if (pTempTriplets.bNewRG) nPrevOccur = i;
			if ((pTempTriplets.m_nTripletID == (byte)0x24) && (pTempTriplets.m_pData[1] == u8LID)) {
				nStart = nPrevOccur;
				nTotCoincid++;
			}
			pTempTriplets = pTempTriplets.m_pNext;
		}
		
		// With no match, the first group of the list is parsed instead.
		if (0 == nTotCoincid) {
			// Font LID resource not found
			nStart = 0;
			i = 0;
			pTempTriplets = pTemp1Triplets;
		}
		else {
			// Walks nStart links from the head so that i and pTempTriplets both point at the
			// chosen group start.
			pTempTriplets = pTemp1Triplets;
			for (i = 0; i<nStart; i++)
				pTempTriplets = pTempTriplets.m_pNext;
		}
		
		// Parses only one resource group: after each triplet the cursor advances, and the loop
		// stops when the next triplet opens a new group or the count runs out. Later triplets of
		// the same kind overwrite earlier values.
		for ( ; i<nTotTriplets; i++) {
		byte[] pu8TempData = pTempTriplets.m_pData;
		int nByteCount = 0;

			switch (pTempTriplets.m_nTripletID)
			{
			case 0x02: // STC triplet
				// The first data byte selects the STC type; for every handled type the second byte
				// is a length that is skipped, not checked.
				switch (pu8TempData[nByteCount++]&0xff)
				{
				case 0x84: //	Font Definition STC
					int nTemp;
					nByteCount++; // skip length byte
					// Four big-endian 16-bit fields follow, in the order GCSGID, CPGID, FGID and
					// width. For example, FGID bytes 0x09 0x05 give 0x0905 and width bytes 0x00
					// 0x50 give 80.
					m_stGrid.nGCSGID = pu8TempData[nByteCount++]&0xff;
					m_stGrid.nGCSGID <<= 8;
					m_stGrid.nGCSGID |= pu8TempData[nByteCount++]&0xff;
					m_stGrid.nCPGID = pu8TempData[nByteCount++]&0xff;
					m_stGrid.nCPGID <<= 8;
					m_stGrid.nCPGID |= pu8TempData[nByteCount++]&0xff;
					nTemp = pu8TempData[nByteCount++]&0xff;
					nTemp <<= 8;
					nTemp |= pu8TempData[nByteCount++]&0xff;
					m_stGrid.nFGID = nTemp;
					m_stGrid.nFontWidth = pu8TempData[nByteCount++]&0xff;
					m_stGrid.nFontWidth <<= 8;
					m_stGrid.nFontWidth |= pu8TempData[nByteCount++]&0xff;
					break;
				case 0x85: //	Coded Font STC (CPNAME) - contains codepage name
					nByteCount++; // skip length byte
					CEbcdicTOAscii stEbcToAsc = new CEbcdicTOAscii();
					// Names are stored in EBCDIC and converted from data offset 2 into 9-char
					// buffers. Code page, character set and font names land in separate buffers
					// that the later fallbacks read.
					stEbcToAsc.ConvertCheckAscii(pchCodePage, pu8TempData, nByteCount);
					break;
				case 0x86: //	User Font STC (CPNAME) - contains character set name
					nByteCount++; // skip length byte
					CEbcdicTOAscii stEbcToAsc1 = new CEbcdicTOAscii();
					stEbcToAsc1.ConvertCheckAscii(pchCSI, pu8TempData, nByteCount);					
					break;
				case 0x8e: //	User Font STC (CPNAME) - contains font name
					nByteCount++; // skip length byte
					CEbcdicTOAscii stEbcToAsc2 = new CEbcdicTOAscii();
					stEbcToAsc2.ConvertCheckAscii(pchCFI, pu8TempData, nByteCount);					
				default:
					break;
				}
				break;
			case 0x26: // rotation triplet
					// The rotation is the first two data bytes, big-endian; 0x2D00, 0x5A00 and
					// 0x8700 are the non-zero values the orientation switch below recognises.
					nRotation = pu8TempData[nByteCount++]&0xff;
					nRotation <<= 8;
					nRotation |= pu8TempData[nByteCount++]&0xff;
				break;
			default:
				break;
			}
			pTempTriplets = pTempTriplets.m_pNext;
			if ((pTempTriplets != null) && (pTempTriplets.bNewRG)) break;
		}
		
			// Combines the inline orientation with the character rotation into nFinalRotation; for
			// example, orientation 0x5A00 with rotation 0x2D00 gives 900. bIsCenter becomes true
			// exactly when the rotation is 0x2D00 or 0x8700, and false for 0 or 0x5A00. An
			// unlisted orientation or rotation leaves nFinalRotation at 0 and bIsCenter as parm
			// supplied it.
			switch (u16Iorntion) {
				/**
				 toInd to Ind: 
				---------------------------
				0 0 0 WRITING DIRECTION
				11520 90 2700 IN AFP 0DEG imposed(abs) rotation 2700 to map to ind
				23040 180 1800 0 1800
				34560 270 900 2700 0
				----------------------------
				11520 toInd to Ind: 
				---------------------------
				0 90 2700 WRITING DIRECTION
				11520 180 1800 IN AFP 90DEG imposed(abs) rotation 1800 to map to ind
				23040 270 900 2700 0
				34560 0 0 0 1800
				-------------------------------
				23040 toInd to Ind: 
				--------------------------------- 
				0 180 1800 WRITING DIRECTION
				11520 270 900 IN AFP 180DEG imposed(abs) rotation 900 to map to ind
				23040 0 0 0 2700
				34560 90 2700 2700 900
				-----------------------------------
				34560 toInd to Ind: 
				-----------------------------------
				0 270 900 WRITING DIRECTION
				11520 0 0 IN AFP 270DEG imposed(abs) rotation 0 to map to ind
				23040 90 2700 2700 0
				34560 180 1800 1800 900
				*/
				case 0: // 0D
					switch (nRotation) {
						case 0:
							nFinalRotation=0; bIsCenter = false;
							break;
						case 0x2D00:
							nFinalRotation=2700; bIsCenter = true;
							break;
						case 0x5A00:
							nFinalRotation=1800; bIsCenter = false;
							break;
						case 0x8700:
							nFinalRotation=900; bIsCenter = true;
							break;
					}
				break;
			case 0x2D00: // 90D, -270
				switch (nRotation) {
					case 0: nFinalRotation=2700; bIsCenter = false; break;
					case 0x2D00: nFinalRotation=1800; bIsCenter = true; break;
					case 0x5A00: nFinalRotation=900; bIsCenter = false; break;
					case 0x8700: nFinalRotation=0; bIsCenter = true; break;
				}
				break;

			case 0x5A00: //180D -180
				switch (nRotation) {
					case 0: nFinalRotation=1800; bIsCenter = false; break;
					case 0x2D00: nFinalRotation=900; bIsCenter = true; break;
					case 0x5A00: nFinalRotation=0; bIsCenter = false; break;
					case 0x8700: nFinalRotation=2700; bIsCenter = true; break;
				}
				break;

			case 0x8700: //270D -90
				switch (nRotation) {
					case 0:  nFinalRotation=900; bIsCenter = false; break;/*90*/
					case 0x2D00: nFinalRotation=0; bIsCenter = true; break; /* 0 */
					case 0x5A00: nFinalRotation=2700; bIsCenter = false; break; /*270*/
					case 0x8700: nFinalRotation=1800; bIsCenter = true; break; /*180*/
				}
				break;

			default:
				break;
			}
		
		
		// The first MCF1 entry whose LID equals u8LID replaces the code page and character set
		// names taken from STC triplets; the font name buffer is left as it was.
		if (nTotMcf1 != 0) {
			MCF1 pTempMcf1 = pMcf1;
			for (i = 0; i<nTotMcf1; i++) {
				if (pTempMcf1.u8CFLid == u8LID) { 
					CEbcdicTOAscii stEbcToAsc = new CEbcdicTOAscii();
					stEbcToAsc.ConvertCheckAscii(pchCodePage, pTempMcf1.pu8CPName, 0);
					stEbcToAsc.ConvertCheckAscii(pchCSI, pTempMcf1.pu8FCSName, 0);
					break; // setup font
				}
				
				pTempMcf1 = pTempMcf1.pNext;
			}
		} /* done getting CPNAME */

			// Runs only while the width is still 0, as when no Font Definition STC was parsed;
			// pchCSI is always allocated, so only the width test decides. The family letter at
			// index 2 and style digit at index 3 build the FGID: for example 'N' then '3' gives
			// 0x0906, and '4' then '4' gives 0x01a4.
			if ((m_stGrid.nFontWidth == 0) && (pchCSI != null)) /* try to determine using CHSnnn */
			{
				switch (pchCSI[2]){
				case 'X':
				case 'x':
				case 'N':
				case 'n':
					m_stGrid.nFGID = 0x0900;
					switch (pchCSI[3]) {
					case '0':
					case '2':
						m_stGrid.nFGID |= 0x0004;
						break;
					case '3':
						m_stGrid.nFGID |= 0x0006;
						break;
					case '4':
						m_stGrid.nFGID |= 0x0005;
						break;
					case '5':
						m_stGrid.nFGID |= 0x0007;
						break;
					default:
						break;
					}
					break;
				case 'h': /* H3/H4/H5 */
				case 'H':
					m_stGrid.nFGID = 0x0900;
					switch (pchCSI[3]) {
					case '3':
						m_stGrid.nFGID |= 0x0002;
						break;
					case '4':
						m_stGrid.nFGID |= 0x0001;
						break;
					case '5':
						m_stGrid.nFGID |= 0x0003;
						break;
					default:
						break;
					}
					break;
				case 'a':
				case 'A':
					m_stGrid.nFGID = 0x0900;
					// For 'A' names, index 3 '1' gives 0x0903 when index 4 is '7' and 0x0902
					// otherwise. Without the '1', index 4 '7' gives 0x0901, and anything else
					// leaves 0x0900.
					if (pchCSI[3] == '1') {
						if (pchCSI[4] == '7')
							m_stGrid.nFGID |= 0x0003;
						else
							m_stGrid.nFGID |= 0x0002;
					} else if (pchCSI[4] == '7') {
						m_stGrid.nFGID |= 0x0001;
					}
					break;
				case '4': /* X4 */
					m_stGrid.nFGID = 0x0100;
					switch (pchCSI[3]) {
					case '2':
						m_stGrid.nFGID |= 0x00a0;
						break;
					case '3':
						m_stGrid.nFGID |= 0x00a8;
						break;
					case '4':
						m_stGrid.nFGID |= 0x00a4;
						break;
					case '5':
						m_stGrid.nFGID |= 0x00ac;
						break;
					default:
						break;
					}
					break;
				case 'd':
				case 'D':
					// 'D' names set an FGID only when index 4 is 'G' and index 5 is 'T' (0x01a0)
					// or 'B' (0x01a4); otherwise the FGID keeps its earlier value.
					if (pchCSI[4] == 'G') {
						if (pchCSI[5] == 'T') {
							m_stGrid.nFGID = 0x0100;
							m_stGrid.nFGID |= 0x00a0;
						} else if (pchCSI[5] == 'B') {
							m_stGrid.nFGID = 0x0100;
							m_stGrid.nFGID |= 0x00a4;
						}
					}
					break;
				default:
					break;
				}
				// Called whatever the FGID switch did, so a width can still be found when no FGID
				// was set.
				GetFontWidth(pchCSI);
			}
			
			int nFontType = 0;
			// Second fallback, by the font name, reached when the character set name gave no
			// width. nFontType 1 marks families whose width comes from GetFontWidth, and 3 marks
			// names whose indexes 4 and 5 give a pitch instead. An unrecognised letter leaves 0
			// and also goes to GetFontWidth.
			if ((m_stGrid.nFontWidth == 0) && (pchCFI != null))	/* try to determine using CFIname */
			{
				switch (pchCFI[2]) {
				case 'A':
				case 'a':
				case 'h':
				case 'H':
					m_stGrid.nFGID = 0x0900;
					nFontType = 1;
					switch (pchCFI[3]) {
					case '0':
					case '4':
						m_stGrid.nFGID |= 0x0001;
						break;
					case '3':
						m_stGrid.nFGID |= 0x0002;
						break;
					case '5':
						m_stGrid.nFGID |= 0x0003;
						break;
					default:
						break;
					}
					break;
				case 'N':
				case 'n':
					m_stGrid.nFGID = 0x0900;
					nFontType = 1;
					switch (pchCFI[3]) {
					case '2':
						m_stGrid.nFGID |= 0x0004;
						break;
					case '3':
						m_stGrid.nFGID |= 0x0006;
						break;
					case '4':
						m_stGrid.nFGID |= 0x0005;
						break;
					case '5':
						m_stGrid.nFGID |= 0x0007;
						break;
					default:
						break;
					}
					break;
				case '4':
					m_stGrid.nFGID = 0x0100;
					nFontType = 1;
					switch (pchCFI[3]) {
					case '2':
						m_stGrid.nFGID |= 0x00a0;
						break;
					case '3':
						m_stGrid.nFGID |= 0x00a8;
						break;
					case '4':
						m_stGrid.nFGID |= 0x00a4;
						break;
					case '5':
						m_stGrid.nFGID |= 0x00ac;
						break;
					default:
						break;
					}
					break;
				case 'E':
				case 'C':
				case 'G':
				case 'L':
				case '1':
					m_stGrid.nFGID = 0x0100;
					nFontType = 3;
					switch (pchCFI[3]) {
					case 'W':
					case 'I':
						m_stGrid.nFGID |= 0x00a8;
						break;
					case 'L':
					case 'R':
					case 'E':
					case 'H':
					case 'T':
					case 'O':
					case 'U':
						m_stGrid.nFGID |= 0x00a0;
						break;
					case 'B':
						m_stGrid.nFGID |= 0x00a4;
						break;
					case '5':
						m_stGrid.nFGID |= 0x00ac;
						break;
					default:
						break;
					}
					break;
				case 'B':
					m_stGrid.nFGID = 0x0900;
					nFontType = 3;
					switch (pchCFI[3]) {
					case 'O':
						m_stGrid.nFGID |= 0x0004;
					default:
						break;
					}
					break;
				default:
					break;
				}

				// For type 3 only m_fPitch is set, so the size math below takes the pitch branch;
				// for example index 4 '1' with index 5 '2' gives 12, and index 4 'C' gives 15. An
				// unmatched pitch leaves m_fPitch as before, and with the width still 0 the
				// computed height is 0.
				if (nFontType == 3) {
					switch (pchCFI[4]) {
					case '1':
						switch (pchCFI[5]) {
						case '0':
							m_fPitch = (float) 10.0;
							break;
						case '2':
							m_fPitch = (float) 12.0;
							break;
						case '5':
							m_fPitch = (float) 15.0;
							break;
						case '3':
							m_fPitch = (float) 13.3;
							break;
						case '8':
							m_fPitch = (float) 18.0;
							break;
						default:
							break;
						}
						break;
					case 'C':
						m_fPitch = (float) 15.0;
						break;
					case '2':
						switch (pchCFI[5]) {
						case '0':
							m_fPitch = (float) 20;
							break;
						case '2':
						case '4':
							m_fPitch = (float) 27.0;
							break;
						default:
							break;
						}
						break;
					default:
						break;
					}
				} else {
					GetFontWidth(pchCFI);
				}
			} /* done Try 85 */
			
			// Dividing a width by 1440 and multiplying by these resolutions gives pixels.
			float fXScrRes = CSrcFile.m_fXScrRes;
			float fYScrRes = CSrcFile.m_fYScrRes;
			float fAspect = fYScrRes / fXScrRes;

			/* create font of desired size NOTE: We always pair 4rx4 with Courier NEW */
			int nHeight, nWidth;
			// Courier group IDs divide the height by 0.61; all others multiply it by 2.92. With a
			// pitch over 0.001 the size comes from resolution / pitch, otherwise from nFontWidth /
			// 1440 times resolution. Example at resolution 96 and size factor 1 with width 120:
			// 120 / 1440 * 96 = 8, giving width 8, Courier height 13 and other heights 23.
			if ((m_stGrid.nFGID == 0x01a0) || (m_stGrid.nFGID == 0x01a4) || (m_stGrid.nFGID == 0x01a8)
				|| (m_stGrid.nFGID == 0x01ac)) {
				if (m_fPitch > 0.001) {
					nHeight = (int) (fYScrRes / m_fPitch * m_fIncActualSize / 0.61);
					pfDesiredCharWidth = fXScrRes / m_fPitch * m_fIncActualSize;
					nWidth = (int)pfDesiredCharWidth;
				} else {
					nHeight = (int) (((double) m_stGrid.nFontWidth / 1440) * fYScrRes * m_fIncActualSize / 0.61);
					pfDesiredCharWidth = (float) m_stGrid.nFontWidth / 1440 * fXScrRes * m_fIncActualSize;
					nWidth = (int)pfDesiredCharWidth;
				}
			} 
			else { /* all other cases use vertical desired spacing and let width map */
				if (m_fPitch > 0.001) {
					nHeight = (int) (fYScrRes / m_fPitch * m_fIncActualSize * 2.92);
					pfDesiredCharWidth = fXScrRes / m_fPitch * m_fIncActualSize;
					nWidth = (int)pfDesiredCharWidth;
				} else {
					nHeight = (int) (((double) m_stGrid.nFontWidth / 1440) * fYScrRes * m_fIncActualSize * 2.92);
					pfDesiredCharWidth = (float) m_stGrid.nFontWidth	/ 1440 * fXScrRes * m_fIncActualSize;
					nWidth = (int)pfDesiredCharWidth;
				}
			}

			/* if font is arial with row less than 100 & scale ratio is not 1 then stretch the font on the
			 * horizontal axis. Warning: Assuming that the stretching is done only for arial, but it need
			 * not be */
			if ((m_stGrid.nFontWidth < 100) && (fIncrRatio != 1) && ((m_stGrid.nFGID == 2304) || (m_stGrid.nFGID == 2305) ||
					(m_stGrid.nFGID == 2306))){
				// Worked values: 40 becomes 100, 60 becomes 120 and 80 becomes 120, and the
				// recomputed sizes ignore m_fPitch. Because the result can reach 100 or more, the
				// reduction block below may then apply too. An original 80, 73 or 53 no longer
				// matches the Times New Roman or Arial Narrow tests further down.
				if (m_stGrid.nFontWidth < 50)
					m_stGrid.nFontWidth *= 2.5;
				else if (m_stGrid.nFontWidth < 70)
					m_stGrid.nFontWidth *= 2;
				else if (m_stGrid.nFontWidth < 90)
					m_stGrid.nFontWidth *= 1.5;
				else
					m_stGrid.nFontWidth *= 1.4;
				
				nHeight = (int) (((double) m_stGrid.nFontWidth / 1440) * fYScrRes * m_fIncActualSize * 2.92);
				pfDesiredCharWidth = (int)((double) m_stGrid.nFontWidth / 1440 * fXScrRes * m_fIncActualSize);
				nWidth = (int)pfDesiredCharWidth;
			}

			/* if font is times roman with row b/w 130 & 160 then shrink the font on the
			 * horizontal axis. Warning: Assuming that the shrinking is done only for Times Roman, but it need
			 * not be */
			if ((m_stGrid.nFontWidth >= 130 && m_stGrid.nFontWidth <= 160) &&
				 (m_stGrid.nFGID == 2309)
				)
			{
				// For example, 160 becomes 88 before the sizes are recomputed with the 2.92
				// factor.
				m_stGrid.nFontWidth *= 0.55;
				nHeight = (int) (((double) m_stGrid.nFontWidth / 1440) * fYScrRes* m_fIncActualSize*2.92);
				pfDesiredCharWidth = (int)((double) m_stGrid.nFontWidth / 1440 * fXScrRes * m_fIncActualSize);
				nWidth = (int)pfDesiredCharWidth;
			}

			/* For all courier and all times and arial with rows > 160 the stretching have been done
			 * by vertical axis, but char width was not not getting set tp the same size as the
			 * char width. In order to fix this, the height or char width will be reduced */
			if ((m_stGrid.nFontWidth > 160) || (m_stGrid.nFontWidth >= 100 &&
				( ((m_stGrid.nFGID == 2304) || (m_stGrid.nFGID == 2305) || (m_stGrid.nFGID == 2306)) )))
				{
				
				// 169 is excluded so the special case below can still see it. The recomputation
				// uses the 2.92 factor for every group ID, Courier included, and discards any
				// pitch-based size.
				if (m_stGrid.nFontWidth != 169) {
					m_stGrid.nFontWidth *=.99999;
					nHeight = (int) (((double) m_stGrid.nFontWidth / 1440) * fYScrRes* m_fIncActualSize*2.92);
					pfDesiredCharWidth = (int)((double) m_stGrid.nFontWidth / 1440 * fXScrRes * m_fIncActualSize);
					nWidth = (int)pfDesiredCharWidth;
	
				}
			}

			// (int)(169 * 0.09) is 15, so the inner test holds for every width of 169. When
			// fIncrRatio is at least 1, the height is then fixed at 15 pixels whatever the
			// resolution and size factor.
			if ((m_stGrid.nFontWidth == 169) && (m_stGrid.nFGID != 2305)) {
				if ((int) (m_stGrid.nFontWidth * .09)== 15) {
					if (fIncrRatio>=1)
						nHeight = (int) (m_stGrid.nFontWidth * .09);
				}
			}
			// Heights are stored negative, and only the absolute value reaches the Java font. For
			// FGID 2305 with a character width of 7 pixels or less the height grows by 18%: for
			// example 20 becomes -23 after truncation.
			if (m_stGrid.nFGID == 2305 && nWidth <= 7) {
				logfont.lfHeight = - (long) (nHeight*1.18);
				}
			else {
				logfont.lfHeight = -nHeight;
				logfont.lfWidth = 0;
			}
			// Only the Arial group IDs scale by fIncrRatio. lfWidth is 0 here, so only the height
			// changes: for example -20 with ratio 1.5 gives -30.
			if (m_stGrid.nFGID == 2304 || m_stGrid.nFGID == 2305 || m_stGrid.nFGID == 2306) {
				logfont.lfWidth = (long) (logfont.lfWidth * fIncrRatio);
				logfont.lfHeight = (long) (logfont.lfHeight * fIncrRatio);
			}
			
			
			// The face rules run in order, and later ones override earlier ones. nWeight holds the
			// Font style constants (0 plain, 1 bold, 2 italic, 3 both), which the attribute map
			// below tests by value.
			if ((m_stGrid.nFGID == 0x01a0) || (m_stGrid.nFGID == 0x01a4) || (m_stGrid.nFGID == 0x01a8)
					|| (m_stGrid.nFGID == 0x01ac)) {
				logfont.lfFaceName = "Courier New";
				bIsCourier = true;
				logfont.lfPitchAndFamily = 49;
			
				switch (m_stGrid.nFGID) {
				case 0x01a0:
					nWeight = Font.PLAIN;
					break;
				case 0x01a4:
					nWeight = Font.BOLD;
					break;
				case 0x01a8:
					nWeight = Font.ITALIC;
					bItalic = true;
					break;
				case 0x01ac:
					nWeight = Font.BOLD | Font.ITALIC;
					bItalic = true;
					break;
				default:
					break;
				}
			}
			
			if ((m_stGrid.nFGID == 0x0900) || (m_stGrid.nFGID == 0x0901) || (m_stGrid.nFGID == 0x0902) 
					|| (m_stGrid.nFGID == 0x0903)) {
				logfont.lfFaceName = "Arial";
				bIsCourier = false;
				logfont.lfPitchAndFamily = 34;
			
				switch (m_stGrid.nFGID) {
				case 0x0900:
					nWeight = Font.PLAIN;
					break;
				case 0x0901:
					nWeight = Font.BOLD;
					break;
				case 0x0902:
					nWeight = Font.ITALIC;
					bItalic = true;
					break;
				case 0x0903:
					nWeight = Font.BOLD | Font.ITALIC;
					bItalic = true;
					break;
				default:
					break;
				}
			}
			
			// Bold Arial with a width of exactly 80 switches to Times New Roman, and only the
			// 0x0901 case of this switch can match. The width tested is the value after the
			// adjustments above.
			if ((m_stGrid.nFGID == 0x0901) && ((m_stGrid.nFontWidth == 80))) {
				logfont.lfFaceName = "Times New Roman";
				bIsCourier = false;
				logfont.lfPitchAndFamily = 1;
			
				switch (m_stGrid.nFGID) {
				case 0x0900:
					nWeight = Font.PLAIN;
					break;
				case 0x0901:
					nWeight = Font.BOLD;
					break;
				case 0x0902:
					nWeight = Font.ITALIC;
					bItalic = true;
					break;
				case 0x0903:
					nWeight = Font.BOLD | Font.ITALIC;
					bItalic = true;
					break;
				default:
					break;
				}
			}
			
			// Bold Arial at width 73 or 53 switches to Arial Narrow, again tested after the
			// adjustments; with fIncrRatio other than 1 these widths have already been stretched
			// away.
			if ((m_stGrid.nFGID == 0x0901) && ((m_stGrid.nFontWidth == 73) ||
					(m_stGrid.nFontWidth == 53))) {
				logfont.lfFaceName = "Arial Narrow";
				bIsCourier = false;
				logfont.lfPitchAndFamily = 1;
			
				switch (m_stGrid.nFGID) {
				case 0x0900:
					nWeight = Font.PLAIN;
					break;
				case 0x0901:
					nWeight = Font.BOLD;
					break;
				case 0x0902:
					nWeight = Font.ITALIC;
					bItalic = true;
					break;
				case 0x0903:
					nWeight = Font.BOLD | Font.ITALIC;
					bItalic = true;
					break;
				default:
					break;
				}
			}
			
			// 0x0904 to 0x0907 map to Times New Roman plain, bold, italic and bold italic.
			if ((m_stGrid.nFGID == 0x0904) || (m_stGrid.nFGID == 0x0905) || (m_stGrid.nFGID == 0x0906)
					|| (m_stGrid.nFGID == 0x0907)) {
				logfont.lfFaceName = "Times New Roman";
				logfont.lfPitchAndFamily = 1;
				bIsCourier = false;
				switch (m_stGrid.nFGID) {
				case 0x0904:
					nWeight = Font.PLAIN;
					break;
				case 0x0905:
					nWeight = Font.BOLD;
					break;
				case 0x0906:
					nWeight = Font.ITALIC;
					bItalic = true;
					break;
				case 0x0907:
					nWeight = Font.BOLD | Font.ITALIC;
					bItalic = true;
					break;
				default:
					break;
				}
			}
					
		// Any non-zero rotation value marks the text as rotated, even one the orientation table
		// did not recognise.
		bCharRotate = nRotation != 0;
		logfont.lfEscapement = nFinalRotation;
		logfont.lfOrientation = 0;
		logfont.lfWeight = nWeight;
		logfont.lfItalic = bItalic==true ? (byte)1:0;
		logfont.lfUnderline = 0;
		logfont.lfStrikeOut = 0;
		logfont.lfCharSet = 0; 				
		logfont.lfOutPrecision = 8;
		logfont.lfClipPrecision = 2;
		logfont.lfQuality = 1;
		
		
		 // Create Font in Graphics 2D object
        Hashtable map = new Hashtable(); 
        
        // The Java font takes the face name, the absolute height as point size, and weight and
        // posture from nWeight. A zero height, as when neither a width nor a pitch was found,
        // falls back to size 14.
        map.put(TextAttribute.FAMILY, logfont.lfFaceName );
        if(logfont.lfHeight==0)
        	map.put( TextAttribute.SIZE, new Float( 14.0f ) );
        else
        	map.put( TextAttribute.SIZE, new Float( Math.abs(logfont.lfHeight)*1.0f) );
        if(nWeight == 1)
        	map.put( TextAttribute.WEIGHT, TextAttribute.WEIGHT_BOLD);
        if(nWeight == 2)
        	map.put( TextAttribute.POSTURE, TextAttribute.POSTURE_OBLIQUE );
        if(nWeight == 3){
        	map.put( TextAttribute.WEIGHT, TextAttribute.WEIGHT_BOLD);
        	map.put( TextAttribute.POSTURE, TextAttribute.POSTURE_OBLIQUE );
        }
        
        Font f = new Font ( map );
        // getSize gives the integer size, which is then scaled by scale and fBestRatio; for
        // example 23 with scale 1.5 and ratio 1 gives 34.5.
        f=f.deriveFont((float)(f.getSize()*scale*fBestRatio));     
        g2d.setFont(f);
			
		// Results go back through parm; bIsCourier, bIsCenter, bCharRotate and fDesiredCharWidth
		// carry the values computed above.
		parm.nCharWidth = nCharWidth;
		parm.bIsCourier = bIsCourier;
		parm.bIsCenter = bIsCenter;
		parm.bIsAfp = bIsAfp;
		parm.bCharRotate = bCharRotate;
		parm.fDesiredCharWidth = pfDesiredCharWidth;
		parm.nFontWidthPixels = pnFontWidthPixels;
		parm.nFontHeightPixels = pnFontHeightPixels;
	
		return 0;
		}
}
