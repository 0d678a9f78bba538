/*
 * Turns the annotation group objects of one page into a linked chain of MSAnnotation objects.
 * GetAnnotations walks the m_pGrpObjects chain for m_nTotalGrpObjects entries. A group with PTOCA
 * text objects becomes a note built from its text lines; any other group is read as a binary
 * record in the data array, starting at the group's IPD position, through the nIPDPos cursor that
 * ReadnBytes advances. The values gathered for each object go into one shared ANNOTATIONVALUES,
 * which is passed to SetAll on the subclass chosen by the record type. hFile and nIPDPos are
 * instance state shared by these methods, and the group list, parent file type and page number
 * fields must be set before the call.
 */
package com.ibm.mm.viewer.inso;

import com.ibm.mm.viewer.msannotation.LOGFONT;
import java.awt.Font;
import java.awt.font.TextAttribute;
import java.util.Hashtable;

/**
 * Reads the annotation objects of a page from the file and builds the
 * matching annotation classes.
 */

public class MSAnnotationDescriptor {

	int m_nAnnotationPageNo;

	MSAnnotationDescriptor m_pNext = null;

	GRPOBJECT m_pGrpObjects;

	int m_nTotalGrpObjects;

	/**
	 * Byte stream of the page being parsed. It is set from the data argument at the start of
	 * GetAnnotations and read by both ReadnBytes overloads.
	 */
	byte[] hFile = null;

	/**
	 * Read cursor into hFile. It is taken from each group object's IPD position and then advanced
	 * by every byte read or skipped, so the order of reads below must match the record layout
	 * exactly.
	 */
	int nIPDPos;

	int m_nParentFileType;

	int m_nPageNo;

	/**
	 * Scale from page units to the screen resolution. It is recomputed for each group object and
	 * applied to PTOCA text-line positions.
	 */
	float fXResRatio;

	float fYResRatio;

	float m_fXIocaResInch;

	float m_fYIocaResInch;

	boolean m_bIsOnlyIoca;

	boolean m_bIsOnlyPtoca;

	int m_nT_LFilePos;

	TRIPLET m_pMCFTriplets = null;

	DESCRIPTOR pstPageDescriptor = null;

	/**
	 * Values of GRPOBJECT.u8AnnType accepted by the type switch; any other value makes the object
	 * skipped. The highlight, arrow, text, stamp and pen values also select extra parsing steps by
	 * their literal numbers 3, 10, 14, 15 and 16.
	 */
	final int MODCA_PEN = 0x10;

	final int MODCA_LINE = 0x0D;

	final int MODCA_ARROW = 0x0A;

	final int MODCA_CIRCLE = 0x0B;

	final int MODCA_BOX = 0x0C;

	final int MODCA_HIGHLIGHT = 0x03;

	final int MODCA_TEXT = 0x0E;

	final int MODCA_STAMP = 0x0F;

	final int MODCA_NOTE = 0x01;

	// GOCA
	final int GOCA_LINE = 0x00; // line(GOCA)

	final int GOCA_PEN = 0x01; // pen(GOCA)

	final int GOCA_BOX = 0x02; // box(GOCA)

	final int GOCA_CIRCLE = 0x03; // circle(GOCA)

	final int GOCA_ARROW = 0x04; // arrow(GOCA)

	final int GOCA_HIGHLIGHT = 0x05; // highlight(GOCA)

	final int GOCA_TEXT = 0x06; // text(GOCA)

	final int GOCA_STAMP = 0x07; // stamp(GOCA)

	final int GOCA_NOTE = 0x08; // note(GOCA)

	float m_fXRes;

	float m_fYRes;

	/**
	 * Screen resolution shared by all instances; it is the numerator of fXResRatio and fYResRatio.
	 */
	static float m_fXScrRes = 81.28f;

	static float m_fYScrRes = 81.28f;

	/**
	 * Extracts the annotations from the group objects, reads each object and
	 * creates the corresponding annotation class
	 * 
	 * @param stAnnotationAttribs
	 *            Stores the first or last(stored in its last Annotation member)
	 *            annotation object
	 * @param data
	 *            Media Object Presentation Space(MO:DCA) streams of a
	 *            page,which contains annotation structured fields
	 * @param nResolution
	 *            For Annotation object scaling
	 * @param nPageNo
	 *            Page number given to each annotation
	 * @return MSAnnotation with many objects linked
	 */

	public MSAnnotation GetAnnotations(ANNATTRIBS stAnnotationAttribs,
			byte[] data, int nResolution, int nPageNo) {
		GRPOBJECT pstGrpObject = null;

		int i = 0, j = 0;

		int nType = 0;// to find out type of annotation

		boolean bTransparent = false;

		int nTotGrpObjects = m_nTotalGrpObjects;

		pstGrpObject = m_pGrpObjects;

		MSAnnotation msAnnotation = null;

		MSAnnotation pAnnotation = null;

		MSAnnotation pTempAnnotation = null;

		MSPOINT pPoints = null;

		PENSEGMENT pPenSegments = null;

		// One values object is reused for every annotation and handed to SetAll each time, so any
		// field not assigned in an iteration keeps the value from the previous object.
		ANNOTATIONVALUES stAnnValues = new ANNOTATIONVALUES();

		TEXTLINE pPrevTextLine;

		TEXTLINE pTextLines = null;

		LOGFONT lfFont = new LOGFONT();

		boolean bRotateWithImg = false;

		float fXPageSize = 0, fYPageSize = 0;

		// Y coordinates are multiplied by this and then 0.5 is added before truncation; at 1.0 an
		// integer coordinate such as 12 gives 12.5 and truncates back to 12.
		float fXYResRatio = 1.0f;

		int nTotPoints = 0;

		int nTotLines = 0;

		// For stamp annotation
		int nStampLTXPos = 0, nStampLTYPos = 0, nStampRBXPos = 0, nStampRBYPos = 0;

		MSPtoca want = null;

		int dwDWord;

		hFile = data;

		int nWidth = 0;

		int nBorderColor = 0;

		int nFillColor = 0;

		int nXDocStartPos = 0, nYDocStartPos = 0;

		int nXDocEndPos = 0, nYDocEndPos = 0;

		int nWing1XEndPos = 0, nWing1YEndPos = 0;

		int nWing2XEndPos = 0, nWing2YEndPos = 0;

		int nAngle = 0;

		// Wing ratio used until an arrow record supplies its own. Like the other per-record locals
		// declared before the loop, it keeps its last value across later objects.
		int nWingRatio = 25;

		int nTotAnnotations = nTotGrpObjects;

		// Stamp text buffer. It is handed to stAnnValues for each annotation and then replaced by
		// a fresh 260-char array.
		char pchStampText[] = new char[260];

		pchStampText[0] = '\0';

		String text = "";
		java.awt.Font f = null;
		// Font attributes reused across text and stamp objects. Underline and strikethrough are
		// removed when off so a previous object's setting does not carry over.
		java.util.Hashtable htable = new java.util.Hashtable();
		// Resolution arrives scaled by 10000, e.g. 5000 gives 0.5, and scales the note and
		// highlight positions taken from the group object.
		float fResolution = (float) nResolution / 10000;
		// Stamp strings are decoded with this charset, falling back to ISO-8859-1 if decoding
		// throws.
		String codePage = "Cp1252";
		try {
			// m_nTotalGrpObjects must not exceed the length of the m_pGrpObjects chain, or a null
			// group ends parsing through the swallowed exception. Each pass advances pstGrpObject
			// exactly once, either at the end of the loop or in the default branch of the type
			// switch.
			for (j = 0; j < nTotGrpObjects; j++) {
				boolean isImage = false;
				byte[] imageData = null;
				float fXRes = 0, fYRes = 0;
				{
					// Worked example: nXpgUnits 2400 with base 0 gives 240 and a ratio of
					// 81.28/240 ≈ 0.339; with a nonzero base it gives 609.6 and a ratio of ≈
					// 0.133.
					if (pstGrpObject.m_pPageDescriptor.nXpgBase != 0)
						fXRes = (float) ((pstGrpObject.m_pPageDescriptor.nXpgUnits * 2.54) / 10);
					else
						fXRes = (float) (pstGrpObject.m_pPageDescriptor.nXpgUnits / 10.0);

					if (pstGrpObject.m_pPageDescriptor.nYpgBase != 0)
						fYRes = (float) ((pstGrpObject.m_pPageDescriptor.nYpgUnits * 2.54) / 10);
					else
						fYRes = (float) (pstGrpObject.m_pPageDescriptor.nYpgUnits / 10.0);

					fXResRatio = m_fXScrRes / fXRes;
					fYResRatio = m_fYScrRes / fYRes;

					fXPageSize = pstGrpObject.m_pPageDescriptor.nXpgSize;
					fYPageSize = pstGrpObject.m_pPageDescriptor.nYpgSize;
					nIPDPos = pstGrpObject.m_nIPDPos;

					// PTOCA branch: the group carries text objects, which become one MSNote whose
					// lines are positioned from the text controls.
					if (pstGrpObject.m_pPtocaObjects != null) {
						want = new MSPtoca();
						PTOCAOBJ pstPtocaObject = pstGrpObject.m_pPtocaObjects;

						// The MCF triplets are detached from the group object and passed on
						// through stAnnValues.
						TRIPLET pstTriplets = pstGrpObject.m_pMCFTriplets;
						pstGrpObject.m_pMCFTriplets = null;
						want.m_bIsEbcdic = false;
						pstPtocaObject.pPtoca = want;
						// PTOCA resolutions are stored in tenths, so 2400 becomes 240.0.
						want.m_fXResInch = pstGrpObject.m_pstPtocaDescriptor.u16XPUniVl / 10.0f;
						want.m_fYResInch = pstGrpObject.m_pstPtocaDescriptor.u16YPUniVl / 10.0f;
						//Extract text
						String textNote = "";

						if (!want.m_bExtracted)
							textNote = want.ExtractText(data,
									pstPtocaObject.nIPDPos);
						pstPtocaObject.bExtracted = true;

						pAnnotation = new MSNote();
						pAnnotation.m_nType = 1;
						pAnnotation.textLine = textNote;
						pAnnotation.m_nParentFileType = m_nParentFileType;
						// The first annotation built, of any type, becomes the head reported
						// through stAnnotationAttribs.
						if (stAnnotationAttribs.pAllAnnotations == null)
							stAnnotationAttribs.pAllAnnotations = pAnnotation;

						// Adding 0.5 before truncation rounds the scaled position: m_nAnnXPos 101
						// at fResolution 0.5 gives 50.5 + 0.5 = 51. The end positions add the page
						// size from the descriptor before scaling.
						stAnnValues.nXStartDocPos = (int) Math.abs((pstGrpObject.m_nAnnXPos
								* fResolution + 0.5));
						stAnnValues.nXEndDocPos = (int) Math.abs(((pstGrpObject.m_nAnnXPos + fXPageSize)
								* fResolution + 0.5));
						stAnnValues.nYStartDocPos = (int) Math.abs(pstGrpObject.m_nAnnYPos
								* fResolution + 0.5);
						stAnnValues.nYEndDocPos = (int) Math.abs((pstGrpObject.m_nAnnYPos + fYPageSize)
								* fResolution + 0.5);

						nBorderColor = pstPtocaObject.nTextColor;
						nFillColor = pstPtocaObject.nFillColor;
						bTransparent = pstPtocaObject.bTransparent;
						nWidth = pstPtocaObject.nBorderWidth;
						TEXTAXIS pTempTextAxis = pstPtocaObject.pPtoca.m_pTextAxis;
						TEXTLINE pPrstTextLine;

						pPrevTextLine = null;
						nTotLines = 0;
						pTextLines = null;

						// pTextObj of the first axis node is read here, so m_pTextAxis must not be
						// null.
						if ((pTempTextAxis.pTextObj.u8LID & 0x000000FF) == 0x01)
							stAnnValues.bTransparent = true;
						else
							stAnnValues.bTransparent = false;
						int nPrevY = 0;
						// Walks axis nodes until one has no text object, appending a TEXTLINE to a
						// doubly linked list for each text node.
						while (pTempTextAxis.pTextObj != null) {
							nTotLines++;
							pPrstTextLine = new TEXTLINE();
							if (pTextLines == null)
								pTextLines = pPrstTextLine;
							else {
								pPrevTextLine.pNext = pPrstTextLine;
								pPrstTextLine.pPrevious = pPrevTextLine;

							}
							PTOCATEXT pTempText = pTempTextAxis.pTextObj;

							pPrstTextLine.nTotChars = pTempText.size;
							// X comes from the absolute inline position when present, otherwise
							// from the relative inline move. Either value is scaled by fXResRatio
							// and offset from the note's left edge.
							if (pTempText.bAbsIlPos)
								pPrstTextLine.fStartX = (float) (stAnnValues.nXStartDocPos + (pTempText.nIc * fXResRatio) * 1.0);
							else
								pPrstTextLine.fStartX = (float) (stAnnValues.nXStartDocPos + (pTempText.nRlMvInline * fXResRatio) * 1.0);

							// The count from the text object is reduced by one and clamped at
							// zero.
							pPrstTextLine.nPrevEmptyLines = pTempText.nPrevEmptyLines - 1;
							if (pPrstTextLine.nPrevEmptyLines < 0)
								pPrstTextLine.nPrevEmptyLines = 0;
							// With an absolute baseline, Y advances by the baseline difference
							// from the previous line, scaled by fYResRatio. The factor is 1.1 for
							// the first line, which is measured from the note top, and 1.6 after
							// that. Example: nYStartDocPos 50, ratio 0.34 and nBc 100 give 50 +
							// 100*0.34*1.1 = 87.4; a next nBc of 140 gives 87.4 + 40*0.34*1.6 =
							// 109.16.
							if (pTempText.bAbsBlPos) {
								float fPrevYPos;
								float fMultiplier;
								if (pPrevTextLine != null) {
									fPrevYPos = pPrevTextLine.fStartY;
									fMultiplier = 1.6f;
								} else {
									fPrevYPos = stAnnValues.nYStartDocPos;
									fMultiplier = 1.1f;
								}
								pPrstTextLine.fStartY = fPrevYPos + (pTempText.nBc - nPrevY) * fYResRatio * fMultiplier;
								nPrevY = pTempText.nBc;
							} else {
								// Relative baseline moves are offset from the note top with a
								// factor of 0.3, and nPrevY records the move for a following
								// absolute line.
								pPrstTextLine.fStartY = (float) (stAnnValues.nYStartDocPos + (pTempText.nRlMvBsline * fYResRatio) * 0.3);
								nPrevY = pTempText.nRlMvBsline;
							}
							pPrstTextLine.fEndX = pPrstTextLine.fStartX;
							pPrstTextLine.fEndY = pPrstTextLine.fStartY;
							pPrstTextLine.pchText = pTempText.pchText;
							pPrstTextLine.nTotChars = pTempText.size;
							pTempTextAxis = pTempTextAxis.pNext;
							pPrevTextLine = pPrstTextLine;

						}
						// Bounding box of the note from the two draw axes
						{
							// After the text nodes the chain must hold two more nodes: the first
							// supplies the start point and the horizontal length, the second the
							// vertical length.
							DRAWAXIS pTempDrawAxis = pTempTextAxis.pAxis;

							nXDocStartPos = pTempDrawAxis.nIc;
							nYDocStartPos = pTempDrawAxis.nBc;

							int nXLength = pTempDrawAxis.nRLength;

							nXDocEndPos = nXDocStartPos + nXLength;

							pTempTextAxis = pTempTextAxis.pNext;
							pTempDrawAxis = pTempTextAxis.pAxis;

							int nYLength = pTempDrawAxis.nRLength;

							nYDocEndPos = nYDocStartPos + nYLength;

							pstPtocaObject = pstPtocaObject.pNext;

						}
						stAnnValues.fWidth = nWidth;
						stAnnValues.pMcfTriplets = pstTriplets;
						stAnnValues.nTotTriplets = pstGrpObject.m_nTotalMCFTriplets;
						stAnnValues.pchObjectName = pstGrpObject.m_pchGrpObjName;
						stAnnValues.nBorderColor = nBorderColor;
						stAnnValues.nFillColor = nFillColor;
						stAnnValues.bTransparent = bTransparent;
						stAnnValues.nTotAnnotations = nTotAnnotations;
						stAnnValues.nTotSegments = nTotLines;
						stAnnValues.pSegments = pTextLines;

					} // end of PTOCA annotation object
					else {
						// Binary record branch: the group's IPD data is read field by field, and
						// the first 8 bytes are skipped for every type.
						nIPDPos += 8;
						// Highlight layout: 19 skipped bytes, a color index byte, then the right
						// and bottom coordinates, each after 6 skipped bytes.
						if (pstGrpObject.u8AnnType == 3) { //for highlight
							nIPDPos += 19;

							nFillColor = 0;

							nFillColor = (hFile[nIPDPos++] & 0xFF);
							// Indices 1 to 8 map to fixed packed color values; any other byte
							// value is kept as read.
							switch (nFillColor) {
							case 1:
								nFillColor = 0x00FF0000;
								break;
							case 2:
								nFillColor = 0x000000FF;
								break;
							case 3:
								nFillColor = 0x00FF00FF;
								break;
							case 4:
								nFillColor = 0x0000FF00;
								break;
							case 5:
								nFillColor = 0x00FFFF00;
								break;
							case 6:
								nFillColor = 0x0000FFFF;
								break;
							case 7:
								nFillColor = 0x00FFFFFF;
								break;
							case 8:
								nFillColor = 0x00000000;
								break;

							}

							nIPDPos += 6; // skip to the coordinate
							dwDWord = (hFile[nIPDPos++] & 0xFF) << 24
									| (hFile[nIPDPos++] & 0xFF) << 16
									| (hFile[nIPDPos++] & 0xFF) << 8
									| (hFile[nIPDPos++] & 0xFF);
							nXDocEndPos = dwDWord;

							nIPDPos += 6; // skip to the coordinate
							dwDWord = (hFile[nIPDPos++] & 0xFF) << 24
									| (hFile[nIPDPos++] & 0xFF) << 16
									| (hFile[nIPDPos++] & 0xFF) << 8
									| (hFile[nIPDPos++] & 0xFF);
							nYDocEndPos = dwDWord;

							// A highlight color stored on the group object replaces the one from
							// the record unless it is -1.
							if (pstGrpObject.m_nHLColor != -1)
								nFillColor = pstGrpObject.m_nHLColor;

						} else {
							// Common layout after 22 skipped bytes: border color (4), fill color
							// (4), transparency byte (1 means transparent), width (2), angle (2),
							// then start and end X/Y (4 bytes each).
							dwDWord = 0;
							nIPDPos += 22;

							dwDWord=ReadnBytes(dwDWord,4);
							nBorderColor = dwDWord;

							dwDWord=ReadnBytes(dwDWord,4);
							nFillColor = dwDWord;

							bTransparent = false;
							bTransparent = (hFile[nIPDPos++] & 0xFF) == 1 ? true
									: false;
							dwDWord=ReadnBytes(dwDWord,2);
							nWidth = dwDWord;
							dwDWord=ReadnBytes(dwDWord,2);
							nAngle = dwDWord;

							dwDWord=ReadnBytes(dwDWord,4);
							nXDocStartPos = dwDWord;

							dwDWord=ReadnBytes(dwDWord,4);
							nYDocStartPos = dwDWord;

							dwDWord=ReadnBytes(dwDWord,4);
							nXDocEndPos = dwDWord;

							dwDWord=ReadnBytes(dwDWord,4);
							nYDocEndPos = dwDWord;

							// Arrow extra: 4 skipped bytes, wing ratio (2), 16 skipped bytes, then
							// the end points of both wings.
							if (pstGrpObject.u8AnnType == 10) {//for arrow
								nIPDPos += 4;
								
								dwDWord=ReadnBytes(dwDWord,2);
								nWingRatio = dwDWord;

								nIPDPos += 16;
								
								dwDWord=ReadnBytes(dwDWord,4);
								nWing1XEndPos = dwDWord;

								dwDWord=ReadnBytes(dwDWord,4);
								nWing1YEndPos = dwDWord;

								dwDWord=ReadnBytes(dwDWord,4);
								nWing2XEndPos = dwDWord;

								dwDWord=ReadnBytes(dwDWord,4);
								nWing2YEndPos = dwDWord;
							}
							// Text and stamp share a font block. It holds 4 skipped bytes, a
							// 2-byte length, and LOGFONT height, width, escapement, orientation
							// and weight (4 bytes each). Three style bytes follow, where 0xFF
							// means on, then five charset and precision bytes and a 32-byte face
							// name.
							if (pstGrpObject.u8AnnType == 14//for text,stamp
									|| pstGrpObject.u8AnnType == 15) {
								text="";
								nIPDPos += 4;
								dwDWord=ReadnBytes(dwDWord,2);
								int nTotLength = dwDWord;

								dwDWord=ReadnBytes(dwDWord,4,true);
								// Math.abs is applied because a 4-byte value with its high bit set
								// comes back from ReadnBytes as a negative int.
								lfFont.lfHeight = Math.abs(dwDWord);
								dwDWord=ReadnBytes(dwDWord,4);
								lfFont.lfWidth = Math.abs(dwDWord);
								// Point size comes from the height: height 20 gives 20*0.7782*1.1
								// ≈ 17.12 for a stamp and 20*0.745745 ≈ 14.91 for text.
								if (pstGrpObject.u8AnnType == 15)
									htable.put(TextAttribute.SIZE, Float
											.valueOf(lfFont.lfHeight
													* 0.7782f + (lfFont.lfHeight * 0.7782f) / 10));
								else
									htable.put(TextAttribute.SIZE, Float
											.valueOf((float) (lfFont.lfHeight
													* 0.745745)));
								dwDWord=ReadnBytes(dwDWord,4);
								lfFont.lfEscapement = dwDWord;
								dwDWord=ReadnBytes(dwDWord,4);
								lfFont.lfOrientation = dwDWord;
								// The fifth 4-byte field is the weight; only exactly 700 maps to
								// bold.
								dwDWord=ReadnBytes(dwDWord,4);
								//Bold
								if (dwDWord == 700)
									htable.put(TextAttribute.WEIGHT,
											TextAttribute.WEIGHT_BOLD);
								else
									htable.put(TextAttribute.WEIGHT,
											TextAttribute.WEIGHT_REGULAR);
								//Italic
								if ((hFile[nIPDPos++] & 0xFF) == 0xFF)
									htable.put(TextAttribute.POSTURE,
											TextAttribute.POSTURE_OBLIQUE);
								else
									htable
											.put(TextAttribute.POSTURE,
													TextAttribute.POSTURE_REGULAR);
								//Underline 
								if ((hFile[nIPDPos++] & 0xFF) == 0xFF)
									htable.put(TextAttribute.UNDERLINE,
											TextAttribute.UNDERLINE_ON);
								else
									htable.remove(TextAttribute.UNDERLINE);

								//Strikethrough
								if ((hFile[nIPDPos++] & 0xFF) == 0xFF)
									htable.put(TextAttribute.STRIKETHROUGH,
											TextAttribute.STRIKETHROUGH_ON);
								else
									htable.remove(TextAttribute.STRIKETHROUGH);
								lfFont.lfCharSet = (byte) (hFile[nIPDPos++] & 0xFF);
								lfFont.lfClipPrecision = (byte) (hFile[nIPDPos++] & 0xFF);
								lfFont.lfOutPrecision = (byte) (hFile[nIPDPos++] & 0xFF);
								lfFont.lfQuality = (byte) (hFile[nIPDPos++] & 0xFF);
								lfFont.lfPitchAndFamily = (byte) (hFile[nIPDPos++] & 0xFF);
								// The face name is decoded with the platform default charset and
								// trimmed before use as the font family.
								lfFont.lfFaceName = new String(hFile, nIPDPos, 32);
								nIPDPos += 32;
								htable.put(TextAttribute.FAMILY, lfFont.lfFaceName.trim());
								//Creating font from the HashTable
								f = new Font(htable);
								// Static field, so every annotation sees the width of the last
								// text or stamp font read.
								MSAnnotation.TextWidth = lfFont.lfWidth;
								//Get StampSpecific Data
								if (pstGrpObject.u8AnnType == 15) {
									// Stamp layout: 16 skipped bytes, eight 4-byte coordinates
									// (left-top, first wing, right-bottom, second wing), then a
									// 2-byte string length.
									nIPDPos += 16;
									
									dwDWord=ReadnBytes(dwDWord,4);
									nStampLTXPos = dwDWord;

									dwDWord=ReadnBytes(dwDWord,4);
									nStampLTYPos = dwDWord;

									dwDWord=ReadnBytes(dwDWord,4);
									nWing1XEndPos = dwDWord;

									dwDWord=ReadnBytes(dwDWord,4);
									nWing1YEndPos = dwDWord;

									dwDWord=ReadnBytes(dwDWord,4);
									nStampRBXPos = dwDWord;

									dwDWord=ReadnBytes(dwDWord,4);
									nStampRBYPos = dwDWord;

									dwDWord=ReadnBytes(dwDWord,4);
									nWing2XEndPos = dwDWord;

									dwDWord=ReadnBytes(dwDWord,4);
									nWing2YEndPos = dwDWord;

									int ssLength;

									dwDWord=ReadnBytes(dwDWord,2);
									nTotLines = dwDWord;

									//Getting the string
									String ssTT = "";
									try {
										// nIPDPos is not advanced past the string here; the image
										// branch below counts its offsets from the string start.
										ssTT = new String(hFile, nIPDPos, nTotLines, codePage);
									} catch (Exception ex1) {
										ssTT = new String(hFile, nIPDPos, nTotLines, "ISO-8859-1");
									}
									ssLength = ssTT.length();
									int b;
									// For IText stamps the buffer grows to fit the whole string.
									if (pstGrpObject.m_bIsIextStamp)//IText
									{
										if (ssLength > pchStampText.length)
											pchStampText = new char[ssLength];
										for (b = 0; b < ssLength; b++)
											pchStampText[b] = ssTT.charAt(b);
										nTotLines = ssLength;
									} else {
										// A string longer than 260 chars, or one starting with the
										// marker text, is treated as an embedded image. Its layout
										// is 10 bytes, a 2-byte name length, the name, then image
										// bytes filling the rest. Example: nTotLines 1000 and ind
										// 20 give 1000 - 12 - 20 = 968 image bytes.
										if (ssLength > 260
												|| ((ssTT.length() > 10) && (ssTT.substring(0, 9)
														.equals("MSTechImg")))) {
											//Image Extraction
											ssLength = 1;
											try {
												int ind;
												nIPDPos += 10;//skip the remaining bytes of the text stamp
												ind = ((hFile[nIPDPos++] & 0xFF) << 8) | (hFile[nIPDPos++] & 0xFF);
												//Getting the string
												String ssT = new String(hFile, nIPDPos, ind, codePage);
												for (b = 0; b < ssT.length(); b++)
													pchStampText[b] = ssT.charAt(b);
												nIPDPos += ind;
												//Now extracting the Image
												byte bb[] = new byte[nTotLines - 12 - ind];
												System
														.arraycopy(hFile, nIPDPos, bb, 0,
																bb.length);
												try {
													isImage = true;
													imageData = bb;
												} catch (Exception ex1) {
													ex1.printStackTrace();
												}
											} catch (Exception ex) {
												ex.printStackTrace();
											}
										} else {
											for (b = 0; b < ssLength; b++)
												pchStampText[b] = ssTT.charAt(b);
											nTotLines = ssLength;
										}

									}

								} else {

									// Text layout: a rotate flag byte, a 4-byte total length, then
									// lines. Each line is an 18-byte header (2-byte char count and
									// four 4-byte coordinates) followed by one byte per character,
									// read until the byte count reaches the total.
									bRotateWithImg = (hFile[nIPDPos++] & 0xFF) != 0 ? true
											: false;
									
									dwDWord=ReadnBytes(dwDWord,4);
									nTotLength = dwDWord;

									int nByteCount = 0;
									TEXTLINE pPrstTextLine = null;
									TEXTLINE pPrevTT = null;
									nTotLines = 0;
									pTextLines = null;
									while (nByteCount < nTotLength) {
										pPrstTextLine = new TEXTLINE();
										if (pTextLines == null)
											pTextLines = pPrstTextLine;
										else {
											pPrevTT.pNext = pPrstTextLine;
											pPrstTextLine.pPrevious = pPrevTT;
										}

										pPrevTT = pPrstTextLine;
										dwDWord=ReadnBytes(dwDWord,2);
										pPrstTextLine.nTotChars = dwDWord;
										dwDWord=ReadnBytes(dwDWord,4);
										pPrstTextLine.fStartX = dwDWord;
										dwDWord=ReadnBytes(dwDWord,4);
										pPrstTextLine.fStartY = (float) (dwDWord * fXYResRatio + 0.5);
										dwDWord=ReadnBytes(dwDWord,4);
										pPrstTextLine.fEndX = dwDWord;
										dwDWord=ReadnBytes(dwDWord,4);
										pPrstTextLine.fEndY = (float) (dwDWord * fXYResRatio + 0.5);
										nByteCount += 18;
										for (int h = 0; h < pPrstTextLine.nTotChars; h++) {
											// Each byte is widened to a char with its value 0 to
											// 255 unchanged.
											pPrstTextLine.pchText[h] = (char) (hFile[nIPDPos++] & 0xff);
											text = text
													+ pPrstTextLine.pchText[h];
										}
										text = text
												+ System
														.getProperty("line.separator");
										pPrstTextLine.pchText[pPrstTextLine.nTotChars] = '\0';
										nByteCount += pPrstTextLine.nTotChars;
										nTotLines++;
									}
									// Drops the last two characters, which follow the final line.
									if (text.length() > 1)
										text = text.substring(0, text.length() - 2);

								}
							}

						}
						// Pen layout: 4 skipped bytes and a 2-byte segment count. Each segment
						// then holds four 4-byte coordinates, a 2-byte point count and 8 bytes per
						// point.
						if (pstGrpObject.u8AnnType == 16) //the Pen annotation
						{
							nIPDPos += 4;
							dwDWord=ReadnBytes(dwDWord,2);
							nTotLines = dwDWord;

							PENSEGMENT pPrstSegment = null;
							PENSEGMENT pPrevSegment = null;
							CREATENEWPOINT pPrevPoint = null;
							CREATENEWPOINT pPrstPoint = null;
							int nCount;

							int nUsefulLines = nTotLines;
							int nRealXStartPos = 0;
							int nRealXEndPos = 0;
							int nRealYStartPos = 0;
							int nRealYEndPos = 0;
							boolean bFirstValuesAssigned = false;
							int nSegXStartPos;
							int nSegXEndPos;
							int nSegYStartPos;
							int nSegYEndPos;
							boolean bSegFirstValuesAssigned;
							int nIndex = 0x01;
							int nLineCount;
							// Each segment's box starts at its first point and widens over the
							// rest, and the document box widens over every point read. Example:
							// points (5,9) and (2,12) give a segment box from (2,9) to (5,12).
							for (nLineCount = 0; nLineCount < nTotLines; nLineCount++) {
								pPrevSegment = pPrstSegment;
								
								dwDWord=ReadnBytes(dwDWord,4);
								float fStartX = dwDWord;

								dwDWord=ReadnBytes(dwDWord,4);
								float fStartY = dwDWord;

								dwDWord=ReadnBytes(dwDWord,4);
								float fEndX = dwDWord;
								
								dwDWord=ReadnBytes(dwDWord,4);
								float fEndY = dwDWord + 0.5f;
								
								dwDWord=ReadnBytes(dwDWord,2);
								nTotPoints = dwDWord;

								pPrstSegment = new PENSEGMENT();
								if (pPenSegments != null) {
									pPrstSegment.pPrevious = pPrevSegment;
									pPrevSegment.pNext = pPrstSegment;
								} else
									pPenSegments = pPrstSegment;
								pPrstSegment.fStartX = fStartX;
								pPrstSegment.fStartY = fStartY;
								pPrstSegment.fEndX = fStartX;
								pPrstSegment.fEndY = fStartY;
								pPrstSegment.nTotPoints = nTotPoints;

								// A segment with no points is unlinked at once. One with a single
								// point is unlinked after its point is read, so its bytes are
								// still consumed and its point still counts toward the document
								// box.
								if (nTotPoints < 1)
								{
									if (pPrevSegment != null)
										pPrevSegment.pNext = null;
									else
										pPenSegments = null;
									pPrstSegment = pPrevSegment;
									nUsefulLines--;
								} else {
									bSegFirstValuesAssigned = false;
									for (nCount = 0; nCount < nTotPoints; nCount++) {
										pPrstPoint = new CREATENEWPOINT();
										if (nCount > 0) {
											pPrstPoint.pPrevious = pPrevPoint;
											pPrevPoint.pNext = pPrstPoint;
										} else
											pPrstSegment.pPoints = pPrstPoint;
										pPrevPoint = pPrstPoint;

										dwDWord=ReadnBytes(dwDWord,4);
										pPrstPoint.stPoint.x = dwDWord;
										
										if (pPrstSegment.fStartX > pPrstPoint.stPoint.x)
											pPrstSegment.fStartX = pPrstPoint.stPoint.x;
										if (pPrstSegment.fEndX < pPrstPoint.stPoint.x)
											pPrstSegment.fEndX = pPrstPoint.stPoint.x;
										dwDWord=ReadnBytes(dwDWord,4);
										pPrstPoint.stPoint.y = (int) (dwDWord + 0.5f);

										if (pPrstSegment.fStartY > pPrstPoint.stPoint.y)
											pPrstSegment.fStartY = pPrstPoint.stPoint.y;
										if (pPrstSegment.fEndY < pPrstPoint.stPoint.y)
											pPrstSegment.fEndY = pPrstPoint.stPoint.y;
										nSegXStartPos = 0;
										nSegXEndPos = 0;
										nSegYStartPos = 0;
										nSegYEndPos = 0;

										if (!bSegFirstValuesAssigned) {
											bSegFirstValuesAssigned = true;
											pPrstSegment.fStartX = pPrstPoint.stPoint.x;
											pPrstSegment.fStartY = pPrstPoint.stPoint.y;
											pPrstSegment.fEndX = pPrstPoint.stPoint.x;
											pPrstSegment.fEndY = pPrstPoint.stPoint.y;
										} else {
											if (pPrstSegment.fStartX > pPrstPoint.stPoint.x)
												pPrstSegment.fStartX = pPrstPoint.stPoint.x;
											if (pPrstSegment.fEndX < pPrstPoint.stPoint.x)
												pPrstSegment.fEndX = pPrstPoint.stPoint.x;
											if (pPrstSegment.fStartY > pPrstPoint.stPoint.y)
												pPrstSegment.fStartY = pPrstPoint.stPoint.y;
											if (pPrstSegment.fEndY < pPrstPoint.stPoint.y)
												pPrstSegment.fEndY = pPrstPoint.stPoint.y;
										}

										if (!bFirstValuesAssigned) {
											bFirstValuesAssigned = true;
											nRealXStartPos = pPrstPoint.stPoint.x;
											nRealXEndPos = pPrstPoint.stPoint.x;
											nRealYStartPos = pPrstPoint.stPoint.y;
											nRealYEndPos = pPrstPoint.stPoint.y;
										} else {
											if (nRealXStartPos > pPrstPoint.stPoint.x)
												nRealXStartPos = pPrstPoint.stPoint.x;
											if (nRealXEndPos < pPrstPoint.stPoint.x)
												nRealXEndPos = pPrstPoint.stPoint.x;
											if (nRealYStartPos > pPrstPoint.stPoint.y)
												nRealYStartPos = pPrstPoint.stPoint.y;
											if (nRealYEndPos < pPrstPoint.stPoint.y)
												nRealYEndPos = pPrstPoint.stPoint.y;
										}

									} // nTotPoints
									if (nTotPoints < 2) {
										if (pPrevSegment != null)
											pPrevSegment.pNext = null;
										else
											pPenSegments = null;
										pPrstSegment = pPrevSegment;
										nUsefulLines--;
									}

								}

							}
							// nUsefulLines counts kept segments: three records with 3, 1 and 0
							// points leave 1.
							nTotLines = nUsefulLines;
							nXDocStartPos = nRealXStartPos;
							nYDocStartPos = nRealYStartPos;
							nXDocEndPos = nRealXEndPos;
							nYDocEndPos = nRealYEndPos;
						}

						// An unmatched type decrements the count, moves to the next group object
						// and skips SetAll and linking.
						switch (pstGrpObject.u8AnnType) {
						case MODCA_LINE:
							pAnnotation = new MSLine();
							nType = 13;
							break;
						case MODCA_ARROW:
							pAnnotation = new MSArrow();
							nType = 10;
							break;
						case MODCA_CIRCLE:
							pAnnotation = new MSCircleBox();
							nType = 11;
							break;
						case MODCA_BOX:
							pAnnotation = new MSCircleBox();
							nType = 12;
							pAnnotation.m_nFillColor = nFillColor;
							break;
						case MODCA_HIGHLIGHT:
							pAnnotation = new MSCircleBox();
							nType = 3;
							break;
						case MODCA_PEN:
							pAnnotation = new MSPen();
							nType = 16; 
							break;
						case MODCA_TEXT:
							pAnnotation = new MSText();
							pAnnotation.textLine = text;
							pAnnotation.annotationFont = f;
							nType = 14;
							break;

						case MODCA_STAMP:
							pAnnotation = new MSStamp();
							pAnnotation.textLine = text;
							pAnnotation.annotationFont = f;
							nType = 15;
							break;
						default:
							nTotAnnotations--;
							pstGrpObject = pstGrpObject.m_pNext;
							continue;
						} // end of switch

						pAnnotation.m_nType = nType;
						pAnnotation.m_nParentFileType = m_nParentFileType;
						if (stAnnotationAttribs.pAllAnnotations == null)
							stAnnotationAttribs.pAllAnnotations = pAnnotation;
						// Highlight position comes from the group object, scaled by fResolution
						// and rounded up with Math.ceil; e.g. 101 at 0.5 gives 51. The record's
						// coordinates are not used here.
						if (pstGrpObject.u8AnnType == 3) //The Highlight
						{
							stAnnValues.nXStartDocPos = (int) Math.ceil(pstGrpObject.m_nAnnXPos
									* fResolution);
							stAnnValues.nXEndDocPos = (int) Math.ceil((pstGrpObject.m_nAnnXPos + fXPageSize)
									* fResolution);
							stAnnValues.nYStartDocPos = (int) Math.ceil(pstGrpObject.m_nAnnYPos
									* fResolution);
							stAnnValues.nYEndDocPos = (int) Math.ceil((pstGrpObject.m_nAnnYPos + fYPageSize)
									* fResolution);
							stAnnValues.fWidth = 0;
							stAnnValues.nBorderColor = nFillColor;
							stAnnValues.nFillColor = nFillColor;
							stAnnValues.bTransparent = true;

						} else {
							stAnnValues.nXStartDocPos = nXDocStartPos;
							stAnnValues.nXEndDocPos = nXDocEndPos;
							stAnnValues.nYStartDocPos = (int) (nYDocStartPos * fXYResRatio + 0.5);
							stAnnValues.nYEndDocPos = (int) (nYDocEndPos * fXYResRatio + 0.5);
							//General Values
							stAnnValues.fWidth = nWidth;
							stAnnValues.nBorderColor = nBorderColor;
							stAnnValues.nFillColor = nFillColor;
							stAnnValues.bTransparent = bTransparent;
						}

						stAnnValues.bRotateWithImg = bRotateWithImg;
						stAnnValues.nWingRatio = nWingRatio;
						stAnnValues.nWing1XEndPos = nWing1XEndPos;

						stAnnValues.nWing1YEndPos = (int) (nWing1YEndPos * fXYResRatio + 0.5f);
						stAnnValues.nWing2XEndPos = nWing2XEndPos;
						stAnnValues.nWing2YEndPos = (int) (nWing2YEndPos * fXYResRatio + 0.5f);
						stAnnValues.nAngle = nAngle;
						stAnnValues.nStampLTXPos = nStampLTXPos;
						stAnnValues.nStampLTYPos = (int) (nStampLTYPos * fXYResRatio + 0.5f);
						stAnnValues.nStampRBXPos = nStampRBXPos;
						stAnnValues.nStampRBYPos = (int) (nStampRBYPos * fXYResRatio + 0.5f);

						stAnnValues.nTotAnnotations = nTotAnnotations;

						stAnnValues.nTotSegments = nTotLines;
						stAnnValues.nPageNo = m_nPageNo;
						stAnnValues.pchObjectName = pstGrpObject.m_pchGrpObjName;

						// Handing over the buffer and allocating a new one keeps the next stamp
						// from overwriting this annotation's text.
						stAnnValues.pchStampText = pchStampText;
						pchStampText = null;
						pchStampText = new char[260];
						stAnnValues.isImage = isImage;
						stAnnValues.imageData = imageData;
						// pPenSegments is cleared after hand-off so the next pen object starts a
						// new segment list.
						if (pstGrpObject.u8AnnType == 16) {
							stAnnValues.pSegments = pPenSegments;
							pPenSegments = null;
						} else {
							stAnnValues.pSegments = pTextLines;
							stAnnValues.lfFont = lfFont;
						}

					}
					//Annotation
					pAnnotation.SetAll(stAnnValues);

					pAnnotation.m_nPageNo = nPageNo;
					nTotAnnotations--;
					// msAnnotation holds the head of the returned chain and pTempAnnotation its
					// tail.
					if (msAnnotation == null) {
						pTempAnnotation = pAnnotation;
						msAnnotation = pTempAnnotation;
					} else {
						pTempAnnotation.m_pNext = pAnnotation;
						pTempAnnotation = pTempAnnotation.m_pNext;
					}
				}
				pstGrpObject = pstGrpObject.m_pNext;
			} // end of groupobjects

			// Set only when the loop finishes. Any exception inside ends parsing and is swallowed,
			// and the annotations linked so far are returned.
			stAnnotationAttribs.pLastAnnotation = pAnnotation;

		}
		catch(Exception ee){}
		return msAnnotation;

	}
	
	/**
	 * Reads nBytes as a big-endian value from hFile at nIPDPos and advances the cursor by nBytes,
	 * overwriting the incoming dwWord. Two bytes 0x01 0x2C give 300; four bytes give a negative
	 * int when the first byte is 0x80 or above.
	 */
	public int ReadnBytes(int dwWord,int nBytes){
		dwWord=0;
		int i;
		dwWord = hFile[nIPDPos++] & 0xFF;
		for (i = 0; i < nBytes-1; i++) {
			dwWord <<= 8;
			dwWord |= (hFile[nIPDPos++] & 0xFF);
		}
		return dwWord;
	}

	/**
	 * Reads nBytes big-endian in the same way as the two-argument form, advancing nIPDPos by
	 * nBytes.
	 */
	public int ReadnBytes(int dwWord,int nBytes,boolean flag){
		dwWord=0;
		int i;
		dwWord = hFile[nIPDPos++] & 0xFF;
		for (i = 0; i < nBytes-1; i++) {
			dwWord <<= 8;
			dwWord |= (hFile[nIPDPos++] & 0xFF);
		}
		return dwWord;
	}
}
