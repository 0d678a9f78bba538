/*
 * Writes the annotations of every page of a viewer Document as a binary record stream to a
 * caller's OutputStream. SaveAnnotations collects each page's linked list of MSAnnotation objects,
 * derives a resolution scale factor from the first page, and then Save writes a header record, the
 * annotations and a trailer record. For a cropped or rotated page, crop_rotateAnnotations first
 * rewrites coordinates in place (rectangles, temporary line and arrow endpoints, pen strokes,
 * stamp angles) and marks annotations that fall outside the crop. writeAnnotations then emits a
 * number record, a position record from writeNOP and a type-specific body from one of the write
 * methods for each annotation that is kept. The fields pageObj1, m_nType and m_bWordWrap, and the
 * byte templates patched in place, carry state from one call to the next, so the write methods
 * depend on writeAnnotations setting them first.
 */
package com.ibm.mm.viewer.mstech;

import com.ibm.mm.viewer.annotation.CMBArrowAnnotation;
import com.ibm.mm.viewer.annotation.CMBPageAnnotation;
import com.ibm.mm.viewer.annotation.CMBPenAnnotation;
import com.ibm.mm.viewer.annotation.CMBPenStroke;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.font.TextAttribute;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.Arrays;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * An instance keeps the patched templates and the current page between calls. SaveAnnotations
 * reassigns the document, the list heads, the resolution and the stream on each call.
 */
public class MSAnnotation_Save {

	/**
	 * Destination of every write. SaveAnnotations sets it before calling Save, and no method here
	 * closes or flushes it.
	 */
	OutputStream fos = null;
	/**
	 * Head of each page's annotation linked list, indexed by zero-based page number.
	 * SaveAnnotations fills it, and the objects it points to are changed in place during the save.
	 */
	MSAnnotation[] annotations = null;
	/**
	 * Page being processed. It is set per page by SaveAnnotations and again by writeAnnotations,
	 * and crop_rotateAnnotations, writeNOP, writeArrow and writeStamp read its rotation, size and
	 * crop.
	 */
	Page pageObj1 = null;
	Document docObj = null;
	/**
	 * Stroke vector of the pen handled last by crop_rotateAnnotations. writePen uses its own local
	 * vector instead.
	 */
	Vector vPoints = null;
	boolean isLinecropRotated,isArrowcropRotated , isStampcropRotated ;
	/**
	 * Fixed 8-byte record that writePage_AnnotationNumber writes at the start of every kept
	 * annotation. Its 8 bytes plus two 4-character numbers make 16 bytes, the value its second
	 * byte holds.
	 */
	byte[] m_pu8BPG = {0x00, 0x10, (byte) 0xD3, (byte) 0xA8, (byte) 0xAF, 0x00, 0x00, 0x00};
	
	/**
	 * Written by writeNOP right after the 32-byte position record.
	 */
	byte[] m_pu8AEG = {0x00, 0x08, (byte) 0xD3, (byte) 0xA8, (byte) 0xC9, 0x00, 0x00, 0x00};

	/**
	 * Written by writeAnnotations after each annotation's type-specific body.
	 */
	byte[] m_pu8EPG = {0x00, 0x08, (byte) 0xD3, (byte) 0xA9, (byte) 0xAF, 0x00, 0x00, 0x00};
	
	/**
	 * Shared 32-byte template patched by writeNOP. Bytes 16-19 hold the zero-based page index,
	 * 20-23 X, 24-27 Y, 30 the type code and 31 the word-wrap value for notes. writeAnnotations
	 * also copies its first bytes into the note and highlight trailers.
	 */
	byte[] m_pu8NOP = {
					0x00, 0x20, (byte) 0xD3, (byte) 0xEE, (byte) 0xEE, 0x00, 0x00, 0x00, 
					0x00, 0x18, (byte) 0xD3, (byte) 0xAF, (byte) 0xD8, 0x00, 0x00, 0x01,
					0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
					0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x01				
			};
	
	/**
	 * Shared template. Bytes 14-16 and 17-19 receive the width and height of each body as 24-bit
	 * big-endian values, so any bits above 0xFFFFFF are lost.
	 */
	byte[] m_pu8PGD = {
					0x00, 0x17, (byte) 0xD3, (byte) 0xA6, (byte) 0xAF, 0x00, 0x00, 0x00, 0x00, 0x00, 
					0x38, 0x40, 0x38, 0x40, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 
					0x00, 0x00, 0x00
			};

	/**
	 * Together with m_pu8BGR, m_pu8BOEG, m_pu8OBD, m_pu8OBP, m_pu8MGO, m_pu8GDD and m_pu8EndOEG,
	 * it is written in one fixed order after m_pu8PGD by the arrow, box, line, pen, stamp and text
	 * writers.
	 */
	byte[] m_pu8EndAEG = {0x00, 0x08, (byte) 0xD3, (byte) 0xA9, (byte) 0xC9, 0x00, 0x00, 0x00};

	byte[] m_pu8BGR = {0x00, 0x08, (byte) 0xD3, (byte) 0xA8, (byte) 0xBB, 0x00, 0x00, 0x00};

	byte[] m_pu8BOEG = {0x00, 0x08, (byte) 0xD3, (byte) 0xA8, (byte) 0xC7, 0x00, 0x00, 0x00};

	

	/**
	 * Shared template. Bytes 22-24 and 25-27 receive the same 24-bit width and height that were
	 * patched into m_pu8PGD.
	 */
	byte[] m_pu8OBD = {
					0x00, 0x1C, (byte) 0xD3, (byte) 0xA6, 0x6B, 0x00, 0x00, 0x00, 0x03, 0x43, 
					0x01, 0x08, 0x4B, 0x00, 0x00, 0x38, 0x40, 0x38, 0x40, 0x09, 
					0x4C, 0x02, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00
			};

	byte[] m_pu8OBP = {
					0x00, 0x20, (byte) 0xD3, (byte) 0xAC, 0x6B, 0x00, 0x00, 0x00, 0x01, 0x17, 
					0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x2D, 0x00, 
					0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x2D, 
					0x00, 0x00
			};
		
	byte[] m_pu8MGO = {0x00, 0x0D, (byte) 0xD3, (byte) 0xAB, (byte) 0xBB, 0x00, 0x00, 0x00, 0x00, 0x05, 
				0x03, 0x04, 0x10};

				
	/**
	 * Written unchanged by every body writer except writeNote, and for highlights, which write
	 * their own 37-byte variant.
	 */
	byte[] m_pu8GDD = {0x00, 0x16, (byte) 0xD3, (byte) 0xA6, (byte) 0xBB, 0x00, 0x00, 0x00, (byte) 0xF7, 0x0D, 
				(byte) 0xB0, 0x00, 0x00, 0x02, 0x00, 0x06, 0x02, 0x03, 0x00, 0x00, 
				0x00, 0x00};
				
	byte[] m_pu8EndOEG = {0x00, 0x08, (byte) 0xD3, (byte) 0xA9, (byte) 0xC7, 0x00, 0x00, 0x00};

	/**
	 * Closing record written at the end of the arrow, box, highlight, line, pen, stamp and text
	 * bodies.
	 */
	byte[] m_pu8EGR = {0x00, 0x08, (byte) 0xD3, (byte) 0xA9, (byte) 0xBB, 0x00, 0x00, 0x00};



	/**
	 * Type code of the annotation being handled. writeAnnotations and crop_rotateAnnotations set
	 * it, and writeNOP and writeCircleBox branch on it.
	 */
	int m_nType, m_nStartPageNumber, m_nEndPageNumber;
	/**
	 * Scale factor set by SaveAnnotations. Note and highlight positions and sizes are divided by
	 * it before they are written.
	 */
	float m_fResolution;
	/**
	 * Set from the note just before writeNOP runs, which turns it into 2 (wrap) or 1 in byte 31 of
	 * m_pu8NOP.
	 */
	boolean m_bWordWrap = false;

	/**
	 * These type codes equal the literal numbers that the switch statements below test, such as 16
	 * for pens and 13 for lines.
	 */
	final int Ann_Pen = 16;
	final int Ann_Line = 13;
	final int Ann_Arrow = 10;
	final int Ann_Circle = 11;
	final int Ann_Rect = 12;
	final int Ann_Highlight = 3;
	final int Ann_Text = 14;
	final int Ann_Stamp = 15;
	final int Ann_Note = 1;

	/**
	 * Holds no state of its own. Everything is set by SaveAnnotations.
	 */
	public MSAnnotation_Save() {
	}

	/**
	 * Needs at least one page and nTotPages no larger than the document's page vector, because it
	 * indexes pages 0 through nTotPages-1 and always reads page 0. docObj must be a Document, or
	 * the cast throws before anything is written.
	 */
	public void SaveAnnotations(Object docObj, OutputStream outputStream, int nTotPages) {
		
		this.docObj = (Document)docObj;
		int annotationIndex = 0;
		annotations = new MSAnnotation[nTotPages];
		int j = 0;
		for (int i = 0; i < nTotPages; i++) {
			pageObj1 = (Page)((Document)docObj).pages.elementAt(i);
			// swap width and height of pages rotated by 90 or 270 degrees
			if(pageObj1.nFileType == 3 && (pageObj1.m_iRotation ==1 || pageObj1.m_iRotation == 3) && pageObj1.ImageHeight == pageObj1.originalImageHeight) {
				int temp = 0;
				temp = pageObj1.ImageHeight;
				pageObj1.ImageHeight = pageObj1.ImageWidth;
				pageObj1.ImageWidth = temp;
			}
			// Only the list head is stored. The page's annotations themselves are later rotated
			// and shifted in place.
			annotations[i] = pageObj1.m_pAnn;
		}
		// The first page's resolution sets the scale for all pages.
		Page localPage = (Page)((Document)docObj).pages.elementAt(0);
		int nResolution = 7;
		// When both page resolutions are zero, the value comes from the first IFD block of the
		// first stream file. Any exception there, such as a missing element or a failed cast,
		// falls back to 1400.
		if (localPage.m_nXResolution == 0 && localPage.m_nYResolution == 0) {
			try {
				nResolution *= ((IFDBLOCK)((Document)docObj).StreamFile[0].IfdVector.elementAt(0)).unXRes;
			} catch (Exception e) {
				nResolution = 1400;
			}
		} else
			nResolution *= localPage.m_nXResolution;
		// Worked value: an X resolution of 200 gives 7 * 200 = 1400, and 1400 / 10000 = 0.14. The
		// fallback 1400 gives the same 0.14.
		m_fResolution = nResolution / 10000.0F;
		fos = outputStream;
		// fos must be assigned before this call, because all three write steps use it.
		Save();
	}

	/**
	 * Changes the annotations of the list in place, so each call applies the rotation and the crop
	 * shift again. The rotation formulas use pageObj1's ImageWidth and ImageHeight, which
	 * SaveAnnotations may already have swapped.
	 */
	void crop_rotateAnnotations(MSAnnotation tmpObj) {
		int nXPos = 0, nYPos = 0, nWidth = 0, nHeight = 0;
		int nXStartPos = 0, nYStartPos = 0, nXEndPos = 0, nYEndPos = 0;

		for (; tmpObj != null; tmpObj = tmpObj.m_pNext) {
			
			m_nType = tmpObj.m_nType;
			
			Rectangle rect = tmpObj.getRectangle();
			nYPos = nYStartPos = rect.y;
			nXPos = nXStartPos = rect.x;
			nWidth = rect.width;
			nHeight = rect.height;
			// The position and size locals keep the rectangle's values. The endpoint locals are
			// cleared and only filled for lines and arrows.
			nXStartPos = nYStartPos = nXEndPos = nYEndPos = 0;
			// With rotation 0 this whole block is skipped, so the rectangle is not rewritten here.
			if (pageObj1.m_iRotation > 0) {
				switch (m_nType) {
				case 14: // '\016'
					tmpObj = (MSText) tmpObj;
					switch (pageObj1.m_iRotation) {
					case 1: // '\001'
						// Rotation 1 turns the text box about its centre and keeps its size. With
						// ImageWidth 1000 and rect (100,200,40,20): x = 1000-200-20-10 = 770, y =
						// 100-10+20 = 110.
						nXPos = pageObj1.ImageWidth - rect.y
								- (rect.width / 2) - (rect.height / 2);
						nYPos = rect.x - (rect.height / 2) + (rect.width / 2);
						break;

					case 2: // '\002'
						nXPos = pageObj1.ImageWidth - rect.x - rect.width;
						nYPos = pageObj1.ImageHeight - rect.y - rect.height;
						break;

					case 3: // '\003'
						// Simplifies to rect.y - width/2 + height/2, the mirror of the rotation 1
						// case.
						nXPos = pageObj1.ImageWidth
								- (pageObj1.ImageWidth - rect.y + (rect.width / 2) - (rect.height / 2));
						nYPos = pageObj1.ImageHeight - rect.x - (rect.width / 2)
								- (rect.height / 2);
						break;
					}
					break;

				case 10: // '\n'
					tmpObj = (MSArrow) tmpObj;
					((MSArrow) tmpObj).isArrowcropRotated = true;
					// updateLine fills the temporary endpoints from the rectangle and the invert
					// flags before they are rotated below. The arrow's rectangle itself keeps its
					// unrotated values.
					updateLine((MSArrow)tmpObj);
					nXStartPos = tmpObj.m_fTempDocStartXPos;
					nYStartPos = tmpObj.m_fTempDocStartYPos;
					nXEndPos = tmpObj.m_fTempDocEndXPos;
					nYEndPos = tmpObj.m_fTempDocEndYPos;
					// Rotation 1 maps (x,y) to (ImageWidth - y, x), 2 maps it to (ImageWidth - x,
					// ImageHeight - y) and 3 maps it to (y, ImageHeight - x). With ImageWidth 800,
					// a start of (100,50) under rotation 1 becomes (750,100).
					switch (pageObj1.m_iRotation) {
					case 1: // '\001'
						tmpObj.m_fTempDocStartYPos = nXStartPos;
						tmpObj.m_fTempDocStartXPos = pageObj1.ImageWidth - nYStartPos;
						tmpObj.m_fTempDocEndXPos = pageObj1.ImageWidth - nYEndPos;
						tmpObj.m_fTempDocEndYPos = nXEndPos;
						break;

					case 2: // '\002'
						tmpObj.m_fTempDocStartXPos = pageObj1.ImageWidth - nXStartPos;
						tmpObj.m_fTempDocStartYPos = pageObj1.ImageHeight - nYStartPos;
						tmpObj.m_fTempDocEndXPos = pageObj1.ImageWidth - nXEndPos;
						tmpObj.m_fTempDocEndYPos = pageObj1.ImageHeight - nYEndPos;
						break;

					case 3: // '\003'
						tmpObj.m_fTempDocStartXPos = nYStartPos;
						tmpObj.m_fTempDocStartYPos = pageObj1.ImageHeight - nXStartPos;
						tmpObj.m_fTempDocEndXPos = nYEndPos;
						tmpObj.m_fTempDocEndYPos = pageObj1.ImageHeight - nXEndPos;
						break;
					}
					
					((MSArrow)tmpObj).tempHorizontal = false;
					((MSArrow)tmpObj).tempVertical = false;
					// The invert flags are rebuilt from the rotated endpoints. writeArrow reads
					// these temp flags in place of isInvertVertical and isInvertHorizontal
					// whenever isArrowcropRotated is set.
					if(tmpObj.m_fTempDocStartYPos > tmpObj.m_fTempDocEndYPos){
						((MSArrow)tmpObj).tempVertical = true;
					}
					if(tmpObj.m_fTempDocStartXPos > tmpObj.m_fTempDocEndXPos){
						((MSArrow)tmpObj).tempHorizontal = true;
					}
					
					break;
				case 13:
					tmpObj = (MSLine) tmpObj;
					((MSLine) tmpObj).isLinecropRotated = true;
					// Endpoints are rotated exactly as for arrows. Unlike arrows, the line's
					// rectangle is rotated too.
					updateLine((MSLine)tmpObj);
					
					nXStartPos = tmpObj.m_fTempDocStartXPos;
					nYStartPos = tmpObj.m_fTempDocStartYPos;
					nXEndPos = tmpObj.m_fTempDocEndXPos;
					nYEndPos = tmpObj.m_fTempDocEndYPos;
					switch (pageObj1.m_iRotation) {
					case 1: // '\001'
						tmpObj.m_fTempDocStartYPos = nXStartPos;
						tmpObj.m_fTempDocStartXPos = pageObj1.ImageWidth - nYStartPos;
						tmpObj.m_fTempDocEndXPos = pageObj1.ImageWidth - nYEndPos;
						tmpObj.m_fTempDocEndYPos = nXEndPos;
						break;

					case 2: // '\002'
						tmpObj.m_fTempDocStartXPos = pageObj1.ImageWidth - nXStartPos;
						tmpObj.m_fTempDocStartYPos = pageObj1.ImageHeight - nYStartPos;
						tmpObj.m_fTempDocEndXPos = pageObj1.ImageWidth - nXEndPos;
						tmpObj.m_fTempDocEndYPos = pageObj1.ImageHeight - nYEndPos;
						break;

					case 3: // '\003'
						tmpObj.m_fTempDocStartXPos = nYStartPos;
						tmpObj.m_fTempDocStartYPos = pageObj1.ImageHeight - nXStartPos;
						tmpObj.m_fTempDocEndXPos = nYEndPos;
						tmpObj.m_fTempDocEndYPos = pageObj1.ImageHeight - nXEndPos;
						break;
					}
					// Rotations 1 and 3 swap width and height. With ImageWidth 800 and rect
					// (100,50,60,30), rotation 1 gives x = 800-50-30 = 720, y = 100, width 30 and
					// height 60.
					switch (pageObj1.m_iRotation) {
					case 1: // '\001'
						nYPos = rect.x;
						nXPos = pageObj1.ImageWidth - rect.y - rect.height;
						nWidth = rect.height;
						nHeight = rect.width;
						break;

					case 2: // '\002'
						nXPos = pageObj1.ImageWidth - rect.x - rect.width;
						nYPos = pageObj1.ImageHeight - rect.y - rect.height;
						break;

					case 3: // '\003'
						nXPos = rect.y;
						nYPos = pageObj1.ImageHeight - rect.x - rect.width;
						nWidth = rect.height;
						nHeight = rect.width;
						break;
					}
					break;
				// Rectangles, highlights and circles rotate their box with the same formulas as
				// the line rectangle above.
				case 12:
				case 3: // '\003'
				case 11: // '\013'
					tmpObj = (MSCircleBox) tmpObj;
					switch (pageObj1.m_iRotation) {
					case 1: // '\001'
						nYPos = rect.x;
						nXPos = pageObj1.ImageWidth - rect.y - rect.height;
						nWidth = rect.height;
						nHeight = rect.width;
						break;

					case 2: // '\002'
						nXPos = pageObj1.ImageWidth - rect.x - rect.width;
						nYPos = pageObj1.ImageHeight - rect.y - rect.height;
						break;

					case 3: // '\003'
						nXPos = rect.y;
						nYPos = pageObj1.ImageHeight - rect.x - rect.width;
						nWidth = rect.height;
						nHeight = rect.width;
						break;
					}
					break;

				// Notes are left unchanged here. writeNOP rotates a note's position when it writes
				// it.
				case 1: // '\001'
					tmpObj = (MSNote) tmpObj;
					break;

				// Setting the stamp's own flag makes writeStamp take the rotated rectangle and
				// tmpAngle instead of m_nDocStart* and the stored angles.
				case 15: // '\017'
					isStampcropRotated = true ;
					tmpObj = (MSStamp) tmpObj;
					((MSStamp) tmpObj).isStampcropRotated = true ;
					MSStamp msStamp = (MSStamp)tmpObj;
					int nAngle = msStamp.getStampAngle();
					
					switch (pageObj1.m_iRotation) {
					case 1: // '\001'
						// This line must stay before the next one, because it reads nXPos while it
						// still holds rect.x.
						nYPos = nXPos + (rect.width / 2) - (rect.height / 2) ;
						 nXPos = pageObj1.ImageWidth
								- rect.y - rect.width + (rect.width / 2) - (rect.height / 2);
						 
						 // The angle is turned opposite to the page rotation. A stamp at 45
						 // degrees becomes 315 under rotation 1, 225 under rotation 2 and 135
						 // under rotation 3.
						 msStamp.tmpAngle = (nAngle + 270) % 360 ;
						break;
					case 2: { // '\002'
						nXPos = pageObj1.ImageWidth - rect.x - rect.width;
						nYPos = pageObj1.ImageHeight - rect.y - rect.height;
						msStamp.tmpAngle = (nAngle + 180) % 360 ;
						break;
					}

					case 3: // '\003'
						nXPos = rect.y - (rect.width / 2) + (rect.height / 2);
						nYPos = pageObj1.ImageHeight - rect.x - rect.height - (rect.width / 2) + (rect.height / 2);
						msStamp.tmpAngle = (nAngle + 90) % 360 ;
						break;
					}
					
						break;

				// Each stroke's from and to points are rotated in place with the same mapping used
				// for line endpoints. The pen rectangle is left as it was.
				case 16: // '\020'
					tmpObj = (MSPen) tmpObj;
					tmpObj.rect = rect;
					vPoints = ((MSPen) tmpObj).getPenPoints();
					int nTotPoints = vPoints.size();
					for (int l = 0; l < nTotPoints; l++) {
						CMBPenStroke stroke = (CMBPenStroke) vPoints.elementAt(l);
						int x1 = stroke.from.x;
						int x2 = stroke.to.x;
						int y1 = stroke.from.y;
						int y2 = stroke.to.y;
						switch (pageObj1.m_iRotation) {
						case 1: // '\001'
							stroke.from.x = pageObj1.ImageWidth - y1;
							stroke.to.x = pageObj1.ImageWidth - y2;
							stroke.from.y = x1;
							stroke.to.y = x2;
							break;

						case 2: // '\002'
							stroke.from.x = pageObj1.ImageWidth - x1;
							stroke.to.x = pageObj1.ImageWidth - x2;
							stroke.from.y = pageObj1.ImageHeight - y1;
							stroke.to.y = pageObj1.ImageHeight - y2;
							break;

						case 3: // '\003'
							stroke.from.x = y1;
							stroke.to.x = y2;
							stroke.from.y = pageObj1.ImageHeight - x1;
							stroke.to.y = pageObj1.ImageHeight - x2;
							break;
						}
						// Removing and re-adding the same stroke at index l keeps the vector's
						// size and order unchanged.
						vPoints.removeElementAt(l);
						vPoints.add(l, stroke);
					}
					break;
				}
				// Every type is written back here. For arrows, pens and notes the values are the
				// unchanged originals.
				tmpObj.rect.setRect(nXPos, nYPos, nWidth, nHeight);
			}
			
			// The crop test uses the rotated position and size from the locals.
			if (pageObj1.m_bCropped) {

				// An annotation is flagged as cropped when it lies wholly left of or above the
				// crop start, or starts beyond the crop start plus the image size. With crop start
				// x 100, a box at x 20 and width 50 ends at 70 < 100, so it is flagged.
				if ( ((nXPos < pageObj1.m_cropStart.x) && ((nXPos + nWidth) < pageObj1.m_cropStart.x))
						|| ((nYPos < pageObj1.m_cropStart.y) && ((nYPos + nHeight) < pageObj1.m_cropStart.y))
						|| (nXPos > (pageObj1.m_cropStart.x + pageObj1.ImageWidth))
						|| (nYPos > (pageObj1.m_cropStart.y + pageObj1.ImageHeight))) {
					//Annotation needs to be kicked out
					tmpObj.m_bIsCropped = true;
				}
				
				
				else {
					try {
						switch (m_nType) {
						case 13: // '\r'
							tmpObj = (MSLine) tmpObj;
							// Line points are rebuilt from the stored m_nDoc* values shifted by
							// the crop start. A rotated line shifts its rotated temp values instead.
							if (pageObj1.m_iRotation > 0) {
								tmpObj.m_fTempDocStartXPos -= pageObj1.m_cropStart.x;
								tmpObj.m_fTempDocEndXPos -= pageObj1.m_cropStart.x;
								tmpObj.m_fTempDocStartYPos -= pageObj1.m_cropStart.y;
								tmpObj.m_fTempDocEndYPos -= pageObj1.m_cropStart.y;
							} else {
							tmpObj.m_fTempDocStartXPos = tmpObj.m_nDocStartXPos - pageObj1.m_cropStart.x;
							tmpObj.m_fTempDocEndXPos = tmpObj.m_nDocEndXPos - pageObj1.m_cropStart.x;
							tmpObj.m_fTempDocStartYPos = tmpObj.m_nDocStartYPos - pageObj1.m_cropStart.y;
							tmpObj.m_fTempDocEndYPos = tmpObj.m_nDocEndYPos - pageObj1.m_cropStart.y;
							}
							break;

						case 10: // '\n'
							tmpObj = (MSArrow) tmpObj;
							// Arrows are shifted by changing m_nDoc* themselves. writeArrow reads
							// these only when the arrow was not rotated, and the rotated temp
							// values otherwise.
							tmpObj.m_nDocStartXPos -= pageObj1.m_cropStart.x;
							tmpObj.m_nDocEndXPos -= pageObj1.m_cropStart.x;
							tmpObj.m_nDocStartYPos -= pageObj1.m_cropStart.y;
							tmpObj.m_nDocEndYPos -= pageObj1.m_cropStart.y;
							if (pageObj1.m_iRotation > 0) {
								tmpObj.m_fTempDocStartXPos -= pageObj1.m_cropStart.x;
								tmpObj.m_fTempDocEndXPos -= pageObj1.m_cropStart.x;
								tmpObj.m_fTempDocStartYPos -= pageObj1.m_cropStart.y;
								tmpObj.m_fTempDocEndYPos -= pageObj1.m_cropStart.y;
							}
							break;

						// Pen strokes are shifted by the crop start in place. The pen rectangle is
						// not shifted.
						case 16: // '\020'
							tmpObj = (MSPen) tmpObj;
							vPoints = ((MSPen) tmpObj).getPenPoints();
							int nTotPoints = vPoints.size();
							for (int n = 0; n < nTotPoints; n++) {
								CMBPenStroke stroke = (CMBPenStroke) vPoints.elementAt(n);
								stroke.from.x = stroke.from.x - pageObj1.m_cropStart.x;
								stroke.to.x = stroke.to.x - pageObj1.m_cropStart.x;
								stroke.from.y = stroke.from.y - pageObj1.m_cropStart.y;
								stroke.to.y = stroke.to.y - pageObj1.m_cropStart.y;
							}

							break;

						// Texts, boxes, circles, highlights, notes and stamps are shifted by the
						// crop start here. The two ratio lines read pageObj1.m_Ifd before the
						// shift, so if it is null the exception below leaves the rectangle
						// unshifted.
						default:
							double wCropRatio = (double) pageObj1.ImageWidth / (double) pageObj1.m_Ifd.nWidth;
							double hCropRatio = (double) pageObj1.ImageHeight / (double) pageObj1.m_Ifd.nHeight;
							
							nXPos = nXPos - pageObj1.m_cropStart.x;
							nYPos = nYPos - pageObj1.m_cropStart.y;
							
							// An oversize box is clipped to the page. With ImageWidth 500, a
							// shifted x of 50 and width 600, the width becomes 450.
							if (nWidth > pageObj1.ImageWidth) {
								nWidth = pageObj1.ImageWidth - nXPos;
							}
							if (nHeight > pageObj1.ImageHeight) {
								nHeight = pageObj1.ImageHeight - nYPos;
							}
							tmpObj.rect.setRect(nXPos, nYPos, nWidth, nHeight);
							break;
						}
					} catch (Exception ex) {
					}
				}
			}


		}	
	}
	/**
	 * The order of the three calls is fixed: header, annotations, trailer.
	 */
	private void Save() {

		WriteBeginDocument();
		writeAnnotations();
		WriteEndDocument();
	}

	/**
	 * Fixed 8-byte trailer. A write failure is printed, not thrown, so the caller cannot detect
	 * it.
	 */
	private void WriteEndDocument() {

		try {
			fos.write(0x00);
			fos.write(0x08);
			fos.write(0xD3);
			fos.write(0xA9);
			fos.write(0xA8);
			fos.write(0x00);
			fos.write(0x00);
			fos.write(0x00);
		} catch (Exception ee) {
			System.out.println("Exc. at WriteFooter() is " + ee);
		}

	}

	/**
	 * Fixed header of 29 bytes, the value its second byte holds, with the code page as a
	 * big-endian 16-bit value at offsets 8-9. A failure is printed and the rest of the save still
	 * runs.
	 */
	private void WriteBeginDocument() {

		try {
			// OutputStreamWriter.getEncoding returns the name of the platform default charset.
			// MSCodePageIds maps that name to a code page number, and 1252 is used when there is
			// no entry.
			String defaultEncoding = new OutputStreamWriter(new ByteArrayOutputStream()).getEncoding();
			int codePage = 1252;
			try {
				Object ob = MSCodePageIds.stringToIntCodePage.get(defaultEncoding);
				if (ob != null)
					codePage = ((Integer) ob).intValue();
			} catch (Exception ex) {
			}

			fos.write(0x00);
			fos.write(0x1D);
			fos.write(0xD3);
			fos.write(0xA8);
			fos.write(0xA8);
			fos.write(0x00);
			fos.write(0x00);
			fos.write(0x00);
			// Worked value: code page 1252 is 0x04E4, so the bytes 0x04 and 0xE4 are written.
			fos.write((byte) ((codePage >> 8) & 0xFF));
			fos.write((byte) (codePage & 0xFF));
			fos.write(0xFF);
			fos.write(0xFF);
			fos.write(0xFF);
			fos.write(0xFF);
			fos.write(0xFF);
			fos.write(0xFF);
			fos.write(0x00);
			fos.write(0x00);
			fos.write(0x06);
			fos.write(0x01);
			fos.write(0x03);
			fos.write(0xD4);

			fos.write(0x03);
			fos.write(0x52);
			fos.write(0x05);
			fos.write(0x18);

			fos.write(0x01);
			fos.write(0x0C);
			fos.write(0x00);
		} catch (Exception ee) {
			System.out.println("Exc. while writing header in WriteHeader() of MSAnnotationSave is " + ee);
		}
	}

	/**
	 * Returns false only for a type-16 annotation whose stroke vector is empty, and true for every
	 * other type. A type-16 object that is not a CMBPenAnnotation makes the cast throw
	 * ClassCastException.
	 */
	private boolean CheckValidPen(CMBPageAnnotation pgAnn) {
		if (pgAnn.getType() != 16/* PEN */)
			return true;
		CMBPenAnnotation penAnn = (CMBPenAnnotation) pgAnn;
		Vector vt = penAnn.getPenStrokes();
		if (vt.size() > 0)
			return true;
		else
			return false;
	}

	/**
	 * Writes every annotation that was not cropped out and is not a pen without strokes, in list
	 * order, page by page. Each one gets a number record, the position record, its type-specific body and m_pu8EPG.
	 */
	private void writeAnnotations() {
		// nTempPageNumber holds the last page that had an annotation written, and nAnnNumber
		// counts the written annotations on that page.
		int i = 0, nAnnType = 0, nPageNumber = 0, nTempPageNumber = 0, nAnnNumber = 0;

		for (i = 0; i < annotations.length; i++) {
			// Page numbers start at 1 in the number record, while writeNOP is given the zero-based
			// index.
			nPageNumber = i + 1;
			pageObj1 = (Page)docObj.pages.elementAt(i);
			MSAnnotation tmpObj = annotations[i];
			
			// Only cropped or rotated pages are transformed. A null list head is passed through
			// harmlessly because the loop there does not run.
			if(pageObj1.m_bCropped || pageObj1.m_iRotation != 0)
				crop_rotateAnnotations(tmpObj);
			if (tmpObj != null) {
				for (; tmpObj != null; tmpObj = tmpObj.m_pNext) {
					// Cropped annotations and pens with no strokes are skipped without counting,
					// so the numbers stay consecutive. With three annotations on a page where the
					// second is cropped, the others get 1 and 2.
					if(!tmpObj.m_bIsCropped && !(tmpObj.m_nType == 16 && ((MSPen) tmpObj).getPenPoints().size() == 0)){
					// The count restarts at 1 on the first written annotation of each new page.
					if (nPageNumber != nTempPageNumber) {
						nTempPageNumber = nPageNumber;
						nAnnNumber = 1;
					} else
						nAnnNumber++;
					writePage_AnnotationNumber(nPageNumber, nAnnNumber);
					m_nType = tmpObj.m_nType;
					// The wrap flag must be set before writeNOP, which reads it to fill byte 31.
					if (m_nType == 1) {
						m_bWordWrap = ((MSNote) tmpObj).getWordWrap();
					}
					// The rectangle passed here is the one left by crop_rotateAnnotations.
					writeNOP(tmpObj.getRectangle(), nPageNumber - 1);
					switch (m_nType) {
					case 15: // '\017'
						writeStamp((MSStamp) tmpObj);
						break;

					case 14: // '\016'
						writeText((MSText) tmpObj);
						break;

					case 10: // '\n'
						writeArrow((MSArrow) tmpObj);
						break;

					case 13:
						writeLine((MSLine) tmpObj);
						break;
					case 12:
					case 3: // '\003'
					case 11: // '\013'
						writeCircleBox((MSCircleBox) tmpObj);
						break;

					case 1: // '\001'
						writeNote((MSNote) tmpObj);
						break;

					case 16: // '\020'
						writePen((MSPen) tmpObj);
						break;
					}
					try {
						fos.write(m_pu8EPG);
						// Note trailer of 21 bytes: the first 8 bytes of m_pu8NOP as writeNOP left
						// them, with byte 1 set to 21, then border width, border colour and fill
						// colour as 4-byte big-endian values, and a transparency byte.
						if (m_nType == 1) {
							byte pu8Temp[] = new byte[21];
							System.arraycopy(m_pu8NOP, 0, pu8Temp, 0, 21);
							MSNote ann = (MSNote) tmpObj;
							pu8Temp[1] = (byte) 21;
							int temp = ann.getBorderWidth();
							pu8Temp[8] = (byte) ((temp & 0xFF000000) >> 24);
							pu8Temp[9] = (byte) ((temp & 0xFF0000) >> 16);
							pu8Temp[10] = (byte) ((temp & 0xFF00) >> 8);
							pu8Temp[11] = (byte) (temp & 0xFF);

							temp = ann.getBorderColor();
							// Exchanges the red and blue bytes, keeps green and drops the top
							// byte. For example, 0xFF112233 becomes 0x00332211.
							int red = (temp & 0x00FF0000) >> 16;
							int blue = (temp & 0x000000FF) << 16;
							temp = (temp & 0x0000FF00);
							temp = temp | red;
							temp = temp | blue;
							pu8Temp[12] = (byte) ((temp & 0xFF000000) >> 24);
							pu8Temp[13] = (byte) ((temp & 0xFF0000) >> 16);
							pu8Temp[14] = (byte) ((temp & 0xFF00) >> 8);
							pu8Temp[15] = (byte) (temp & 0xFF);

							temp = ann.getFillColor();
							red = (temp & 0x00FF0000) >> 16;
							blue = (temp & 0x000000FF) << 16;
							temp = (temp & 0x0000FF00);
							temp = temp | red;
							temp = temp | blue;
							pu8Temp[16] = (byte) ((temp & 0xFF000000) >> 24);
							pu8Temp[17] = (byte) ((temp & 0xFF0000) >> 16);
							pu8Temp[18] = (byte) ((temp & 0xFF00) >> 8);
							pu8Temp[19] = (byte) (temp & 0xFF);

							pu8Temp[20] = (byte) 0;
							if (ann.isTransparent())
								pu8Temp[20] = (byte) 1;

							fos.write(pu8Temp, 0, 21);
						}
						// Highlight trailer of 12 bytes: the first 8 bytes of m_pu8NOP with byte 1
						// set to 12, followed by the swapped fill colour. Write errors in either
						// trailer are ignored.
						if (m_nType == 3) {
							byte pu8Temp[] = new byte[12];
							System.arraycopy(m_pu8NOP, 0, pu8Temp, 0, 12);
							pu8Temp[1] = (byte) 12;

							MSCircleBox ann = (MSCircleBox) tmpObj;
							int temp = ann.getFillColor();
							int red = (temp & 0x00FF0000) >> 16;
							int blue = (temp & 0x000000FF) << 16;
							temp = (temp & 0x0000FF00);
							temp = temp | red;
							temp = temp | blue;
							pu8Temp[8] = (byte) ((temp & 0xFF000000) >> 24);
							pu8Temp[9] = (byte) ((temp & 0xFF0000) >> 16);
							pu8Temp[10] = (byte) ((temp & 0xFF00) >> 8);
							pu8Temp[11] = (byte) (temp & 0xFF);

							fos.write(pu8Temp, 0, 12);
						}
					} catch (Exception ee) {
					}
				}
				}
			}
		}
	}

	/**
	 * Only notes (1) and highlights (3) have their position divided by m_fResolution and made
	 * non-negative. Every other type writes the rectangle's x and y unchanged. pagenumber is the
	 * zero-based page index.
	 */
	public void writeNOP(Rectangle rect, int pagenumber) {
		int nXDocStartPos = 0, nYDocStartPos = 0;

		nXDocStartPos = rect.x;
		nYDocStartPos = rect.y;

		// Notes are rotated here about their centre, with the same formulas crop_rotateAnnotations
		// uses for stamps.
		if (m_nType == 1 || m_nType == 3) {
			if (m_nType == 1)
				switch (pageObj1.m_iRotation) {
				case 1: // '\001'
					nYDocStartPos = nXDocStartPos + (rect.width / 2) - (rect.height / 2);
					nXDocStartPos = pageObj1.ImageWidth - rect.y - rect.width + (rect.width / 2) - (rect.height / 2);
					break;

				case 2: // '\002'
					nXDocStartPos = pageObj1.ImageWidth - rect.x - rect.width;
					nYDocStartPos = pageObj1.ImageHeight - rect.y - rect.height;
					break;

				case 3: // '\003'
					nXDocStartPos = rect.y - (rect.width / 2) + (rect.height / 2);
					nYDocStartPos = pageObj1.ImageHeight - rect.x - rect.height - (rect.width / 2) + (rect.height / 2);
					break;
				}
			// Worked value: with m_fResolution 0.14, x = 70 becomes 70 / 0.14 = 500. Math.abs
			// turns a negative result positive before the cast.
			nXDocStartPos = (int) Math.abs(nXDocStartPos * 1.0f / m_fResolution);
			nYDocStartPos = (int) Math.abs(nYDocStartPos * 1.0f / m_fResolution);
		}
		// The zero-based page index and both coordinates are stored big-endian.
		m_pu8NOP[16] = (byte) ((pagenumber >> 24) & 0xff);
		m_pu8NOP[17] = (byte) ((pagenumber >> 16) & 0xff);
		m_pu8NOP[18] = (byte) ((pagenumber >> 8) & 0xff);
		m_pu8NOP[19] = (byte) (pagenumber & 0xff);
		m_pu8NOP[20] = (byte) ((nXDocStartPos & 0xFF000000) >> 24);
		m_pu8NOP[21] = (byte) ((nXDocStartPos & 0xFF0000) >> 16);
		m_pu8NOP[22] = (byte) ((nXDocStartPos & 0xFF00) >> 8);
		m_pu8NOP[23] = (byte) (nXDocStartPos & 0xFF);
		m_pu8NOP[24] = (byte) ((nYDocStartPos & 0xFF000000) >> 24);
		m_pu8NOP[25] = (byte) ((nYDocStartPos & 0xFF0000) >> 16);
		m_pu8NOP[26] = (byte) ((nYDocStartPos & 0xFF00) >> 8);
		m_pu8NOP[27] = (byte) (nYDocStartPos & 0xFF);
		switch (m_nType) {
		case 10: // '\n'
			m_pu8NOP[30] = (byte) 10;
			break;

		case 13:
			m_pu8NOP[30] = (byte) 13;
			break;
		
		case 11: // '\013'
			m_pu8NOP[30] = (byte) 11;
			break;

		case 12: // '\f'
			m_pu8NOP[30] = (byte) 12;
			break;

		case 3: // '\003'
			m_pu8NOP[30] = (byte) 3;
			break;

		case 14: // '\016'
			m_pu8NOP[30] = (byte) 14;
			break;

		case 15: // '\017'
			m_pu8NOP[30] = (byte) 15;
			break;

		case 1: // '\001'
			m_pu8NOP[30] = (byte) 1;
			if (m_bWordWrap)
				m_pu8NOP[31] = (byte) 2;
			else
				m_pu8NOP[31] = (byte) 1;
			break;

		case 16: // '\020'
			m_pu8NOP[30] = (byte) 16;
			break;
		}
		// The position record is followed at once by m_pu8AEG. Write errors are ignored.
		try {
			fos.write(m_pu8NOP);
			fos.write(m_pu8AEG);
		} catch (Exception ee) {
		}
	}

	/**
	 * The flag is not read. For a positive nNum the result is the bytes of ~nNum (-nNum-1); for
	 * zero or a negative nNum the two steps cancel and the plain bytes are written. For example,
	 * -14 gives FF FF FF F2, and 5 gives FF FF FF FA.
	 */
	public void GetRevInt(byte pu8IntRev[], int nNum, boolean abcd) {
		
		if (nNum > 0) {
			pu8IntRev[0] = (byte) (255 - ((nNum & 0xFF000000) >> 24));
			pu8IntRev[1] = (byte) (255 - ((nNum & 0x00FF0000) >> 16));
			pu8IntRev[2] = (byte) (255 - ((nNum & 0x0000FF00) >> 8));
			pu8IntRev[3] = (byte) (255 - (nNum & 0x000000FF));
		} else {
			nNum = (-nNum) - 1;
			pu8IntRev[0] = (byte) (255 - ((nNum & 0xFF000000) >> 24));
			pu8IntRev[1] = (byte) (255 - ((nNum & 0x00FF0000) >> 16));
			pu8IntRev[2] = (byte) (255 - ((nNum & 0x0000FF00) >> 8));
			pu8IntRev[3] = (byte) (255 - (nNum & 0x000000FF));
		}
	}

	/**
	 * Plain big-endian bytes. Callers that write only bytes 2-3 get a 16-bit value; 300 gives 00
	 * 00 01 2C, and its last two bytes are 01 2C.
	 */
	public void GetRevInt(byte pu8IntRev[], int nNum) {
		pu8IntRev[0] = (byte) ((nNum & 0xFF000000) >> 24);
		pu8IntRev[1] = (byte) ((nNum & 0X00FF0000) >> 16);
		pu8IntRev[2] = (byte) ((nNum & 0X0000FF00) >> 8);
		pu8IntRev[3] = (byte) ((nNum & 0X000000FF));
	}
	
	/**
	 * Returns the CMB arrow's wing length unchanged.
	 */
	public int getWingRatio(CMBArrowAnnotation arrowAnnotation)
	{
		return arrowAnnotation.getWingLength();
	}
	
	public void writeArrow(MSArrow arrowAnnotation) {

		try {
			byte pu8Temp[] = new byte[256];
			Rectangle rect = arrowAnnotation.getRectangle();
			boolean bHorizontal = false;
			boolean bVertical = false;
			int nXDocStartPos;
			int nXDocEndPos;
			int nYDocStartPos;
			int nYDocEndPos;
			
			//getting new site for rotate an annotation
			
			if (!arrowAnnotation.isArrowcropRotated) {
				// Unrotated arrows use their stored document endpoints, which the crop step may
				// already have shifted. Rotated arrows use the temp endpoints and flags set by
				// crop_rotateAnnotations.
				nXDocStartPos = arrowAnnotation.m_nDocStartXPos;
				nXDocEndPos = arrowAnnotation.m_nDocEndXPos;
				nYDocStartPos = arrowAnnotation.m_nDocStartYPos;
				nYDocEndPos = arrowAnnotation.m_nDocEndYPos;
				bHorizontal = arrowAnnotation.isInvertHorizontal();
				bVertical = arrowAnnotation.isInvertVertical();
			}
			else {
				nXDocStartPos = arrowAnnotation.m_fTempDocStartXPos;
				nXDocEndPos = arrowAnnotation.m_fTempDocEndXPos;
				nYDocStartPos = arrowAnnotation.m_fTempDocStartYPos;
				nYDocEndPos = arrowAnnotation.m_fTempDocEndYPos;
				bHorizontal = arrowAnnotation.tempHorizontal;
				bVertical = arrowAnnotation.tempVertical;
			}
			// Size is the width times 1440 divided by CSrcFile.m_fXScrRes, rounded. With a width
			// of 96 and a value of 96 that gives 1440.5, which is cast to 1440.
			int nXSize = (int) Math.abs((rect.width * 1440.0) / CSrcFile.m_fXScrRes + 0.5);
			int nYSize = (int) Math.abs((rect.height * 1440.0) / CSrcFile.m_fYScrRes + 0.5);
			
			byte pu8IntRev[] = new byte[4];
			// The same size goes into both shared templates before they are written.
			m_pu8PGD[14] = (byte) ((nXSize & 0xFF0000) >> 16);
			m_pu8PGD[15] = (byte) ((nXSize & 0x00FF00) >> 8);
			m_pu8PGD[16] = (byte) (nXSize & 0x0000FF);
			m_pu8PGD[17] = (byte) ((nYSize & 0xFF0000) >> 16);
			m_pu8PGD[18] = (byte) ((nYSize & 0x00FF00) >> 8);
			m_pu8PGD[19] = (byte) (nYSize & 0x0000FF);
			fos.write(m_pu8PGD);
			fos.write(m_pu8EndAEG);
			fos.write(m_pu8BGR);
			fos.write(m_pu8BOEG);

			m_pu8OBD[22] = (byte) ((nXSize & 0xFF0000) >> 16);
			m_pu8OBD[23] = (byte) ((nXSize & 0x00FF00) >> 8);
			m_pu8OBD[24] = (byte) (nXSize & 0x0000FF);
			m_pu8OBD[25] = (byte) ((nYSize & 0xFF0000) >> 16);
			m_pu8OBD[26] = (byte) ((nYSize & 0x00FF00) >> 8);
			m_pu8OBD[27] = (byte) (nYSize & 0x0000FF);
			fos.write(m_pu8OBD);

			fos.write(m_pu8OBP);
			fos.write(m_pu8MGO);
			fos.write(m_pu8GDD);
			fos.write(m_pu8EndOEG);

			// Fixed 30-byte prefix of the arrow data, followed by the colours and geometry.
			byte[] pu8GAD = {
						0x00, 0x61, (byte) 0xD3, (byte) 0xEE, (byte) 0xBB, 0x00, 0x00, 0x00, 0x00, 0x00, 
						0x00, 0x0A, 0x70, 0x0C, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 
						0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x35
				};

			byte[] pu8RevInt = new byte[4];
			fos.write(pu8GAD);

			int nColor = arrowAnnotation.getBorderColor();
			int red = (nColor & 0x00FF0000) >> 16;
			int blue = (nColor & 0x000000FF) << 16;
			nColor = (nColor & 0x0000FF00);
			nColor = nColor | red;
			nColor = nColor | blue;
			GetRevInt(pu8RevInt, nColor);
			fos.write(pu8RevInt);
			// The constant 0x00FFFFFF is written as the second colour.
			GetRevInt(pu8RevInt, 0x00FFFFFF);
			fos.write(pu8RevInt);

			// Only the 0x00 write belongs to the else branch. Everything from the border width on
			// runs in both cases.
			if (arrowAnnotation.isTransparent())
				fos.write(0x01);
			else
				fos.write(0x00);
				// Only the low 16 bits of the border width are written.
				GetRevInt(pu8RevInt, arrowAnnotation.getBorderWidth());
				fos.write(pu8RevInt, 2, 2);
				int nWingAngle = arrowAnnotation.getAngle();
				fos.write((byte) ((nWingAngle & 0x0000FF00) >> 8));
				fos.write((byte) (nWingAngle & 0x000000FF));
				// The endpoints appear twice, with four fixed bytes and the 16-bit wing ratio in
				// between.
				GetRevInt(pu8RevInt, nXDocStartPos);
				fos.write(pu8RevInt);
				GetRevInt(pu8RevInt, nYDocStartPos);
				fos.write(pu8RevInt);
				GetRevInt(pu8RevInt, nXDocEndPos);
				fos.write(pu8RevInt);
				GetRevInt(pu8RevInt, nYDocEndPos);
				fos.write(pu8RevInt);
				fos.write(0x00);
				fos.write(0x31);
				fos.write(0x00);
				fos.write(0x00);
				int nWingRatio = arrowAnnotation.getWingRatio();
				fos.write((byte) ((nWingRatio & 0x0000FF00) >> 8));
				fos.write((byte) (nWingRatio & 0x000000FF));
				GetRevInt(pu8RevInt, nXDocStartPos);
				fos.write(pu8RevInt);
				GetRevInt(pu8RevInt, nYDocStartPos);
				fos.write(pu8RevInt);
				GetRevInt(pu8RevInt, nXDocEndPos);
				fos.write(pu8RevInt);
				GetRevInt(pu8RevInt, nYDocEndPos);
				fos.write(pu8RevInt);
				// Converts the wing angle to radians. 30 degrees gives about 0.5236.
				float fAngleDiff = nWingAngle * 3.1415927F / 180.0F;
				int nWing1XEndPos = 0, nWing1YEndPos = 0, nWing2XEndPos = 0, nWing2YEndPos = 0;

				// Wing length is a percentage of the rectangle's diagonal. A length of 20 on a 300
				// by 400 box is 20 * 500 / 100 = 100.
				double dWLength = arrowAnnotation.getWingLength();
				double dHyp = Math.sqrt(rect.width * rect.width + rect.height * rect.height);
				double dWingLength = ((dWLength * dHyp) / 100.0F);
				double m_fLineAngleWithX;
				double dMultiFactor = 1.0F;
				double fXLength = (double) rect.width;
				double fYLength = (double) rect.height;

				// A zero-width box would divide by zero in atan, so a vertical arrow gets pi/2
				// directly.
				if (Math.abs(fXLength) < 0.00001)
					m_fLineAngleWithX = 1.5707963705062866;
				else
					m_fLineAngleWithX = (float) Math.atan(fYLength / fXLength);

				// A horizontal inversion turns both wings to the opposite side.
				if (bHorizontal)
					dMultiFactor = (double) -1F;
				// Rotation 0 or 2: each wing end is the arrow end minus the wing length times
				// (cos, sin) of the line angle minus or plus the wing angle. For angle 0, wing
				// angle 30, length 100 and end (500,200) this gives (413,250) and (413,150).
				if (pageObj1.m_iRotation == 0 || pageObj1.m_iRotation == 2) {
					nWing1XEndPos = (int) (nXDocEndPos - (dWingLength * dMultiFactor)
							* Math.cos(m_fLineAngleWithX - fAngleDiff));
					nWing1YEndPos = (int) (nYDocEndPos - (dWingLength * dMultiFactor)
							* Math.sin(m_fLineAngleWithX - fAngleDiff));
					nWing2XEndPos = (int) (nXDocEndPos - (dWingLength * dMultiFactor)
							* Math.cos(m_fLineAngleWithX + fAngleDiff));
					nWing2YEndPos = (int) (nYDocEndPos - (dWingLength * dMultiFactor)
							* Math.sin(m_fLineAngleWithX + fAngleDiff));
					if (bVertical && bHorizontal) {
						nWing1XEndPos = (int) (nXDocEndPos - (dWingLength * dMultiFactor)
								* Math.cos(m_fLineAngleWithX - fAngleDiff));
						nWing1YEndPos = (int) (nYDocEndPos - (dWingLength * dMultiFactor)
								* Math.sin(m_fLineAngleWithX - fAngleDiff));
						nWing2XEndPos = (int) (nXDocEndPos - (dWingLength * dMultiFactor)
								* Math.cos(m_fLineAngleWithX + fAngleDiff));
						nWing2YEndPos = (int) (nYDocEndPos - (dWingLength * dMultiFactor)
								* Math.sin(m_fLineAngleWithX + fAngleDiff));
					}
					// With only the vertical flag set, the Y offsets are added, so the wings open
					// on the other side.
					if (bVertical && !bHorizontal) {
						nWing1XEndPos = (int) (nXDocEndPos - (dWingLength * dMultiFactor)
								* Math.cos(m_fLineAngleWithX - fAngleDiff));
						nWing1YEndPos = (int) (nYDocEndPos + (dWingLength * dMultiFactor)
								* Math.sin(m_fLineAngleWithX - fAngleDiff));
						nWing2XEndPos = (int) (nXDocEndPos - (dWingLength * dMultiFactor)
								* Math.cos(m_fLineAngleWithX + fAngleDiff));
						nWing2YEndPos = (int) (nYDocEndPos + (dWingLength * dMultiFactor)
								* Math.sin(m_fLineAngleWithX + fAngleDiff));
					}
					if (!bVertical && bHorizontal) {
						nWing1XEndPos = (int) (nXDocEndPos - (dWingLength * dMultiFactor)
								* Math.cos(m_fLineAngleWithX - fAngleDiff));
						nWing1YEndPos = (int) (nYDocEndPos + (dWingLength * dMultiFactor)
								* Math.sin(m_fLineAngleWithX - fAngleDiff));
						nWing2XEndPos = (int) (nXDocEndPos - (dWingLength * dMultiFactor)
								* Math.cos(m_fLineAngleWithX + fAngleDiff));
						nWing2YEndPos = (int) (nYDocEndPos + (dWingLength * dMultiFactor)
								* Math.sin(m_fLineAngleWithX + fAngleDiff));
					}
				}
				else if (pageObj1.m_iRotation == 1) {
					// Rotation 1: with exactly one inversion, sine and cosine swap roles.
					// Otherwise the line angle is first reduced by pi/2.
					if ((!bVertical && bHorizontal) || (bVertical && !bHorizontal)) {
						nWing1XEndPos = (int) (nXDocEndPos - (dWingLength * dMultiFactor)
								* Math.sin(m_fLineAngleWithX - fAngleDiff));
						nWing1YEndPos = (int) (nYDocEndPos + (dWingLength * dMultiFactor)
								* Math.cos(m_fLineAngleWithX - fAngleDiff));
						nWing2XEndPos = (int) (nXDocEndPos - (dWingLength * dMultiFactor)
								* Math.sin(m_fLineAngleWithX + fAngleDiff));
						nWing2YEndPos = (int) (nYDocEndPos + (dWingLength * dMultiFactor)
								* Math.cos(m_fLineAngleWithX + fAngleDiff));
					}
					else if ((bVertical && bHorizontal) || (!bVertical && !bHorizontal)) {
						m_fLineAngleWithX = m_fLineAngleWithX - (float) 1.5707963267948966;
						nWing1XEndPos = (int) (nXDocEndPos - (dWingLength * dMultiFactor)
								* Math.cos(m_fLineAngleWithX - fAngleDiff));
						nWing1YEndPos = (int) (nYDocEndPos + (dWingLength * dMultiFactor)
								* Math.sin(m_fLineAngleWithX - fAngleDiff));
						nWing2XEndPos = (int) (nXDocEndPos - (dWingLength * dMultiFactor)
								* Math.cos(m_fLineAngleWithX + fAngleDiff));
						nWing2YEndPos = (int) (nYDocEndPos + (dWingLength * dMultiFactor)
								* Math.sin(m_fLineAngleWithX + fAngleDiff));
					}
				}
				else if (pageObj1.m_iRotation == 3) {
					// Rotation 3 follows the same split, but with the other case adding 3*pi/2. A
					// rotation value outside 0-3 leaves all four wing ends at 0.
					if ((!bVertical && bHorizontal) || (bVertical && !bHorizontal)) {
						nWing1XEndPos = (int) (nXDocEndPos - (dWingLength * dMultiFactor)
								* Math.sin(m_fLineAngleWithX - fAngleDiff));
						nWing1YEndPos = (int) (nYDocEndPos + (dWingLength * dMultiFactor)
								* Math.cos(m_fLineAngleWithX - fAngleDiff));
						nWing2XEndPos = (int) (nXDocEndPos - (dWingLength * dMultiFactor)
								* Math.sin(m_fLineAngleWithX + fAngleDiff));
						nWing2YEndPos = (int) (nYDocEndPos + (dWingLength * dMultiFactor)
								* Math.cos(m_fLineAngleWithX + fAngleDiff));
					}
					else if ((!bVertical && !bHorizontal) || (bVertical && bHorizontal)) {
						m_fLineAngleWithX = m_fLineAngleWithX + (float)(3 * 1.5707963267948966);
						nWing1XEndPos = (int) (nXDocEndPos - (dWingLength * dMultiFactor)
								* Math.cos(m_fLineAngleWithX - fAngleDiff));
						nWing1YEndPos = (int) (nYDocEndPos + (dWingLength * dMultiFactor)
								* Math.sin(m_fLineAngleWithX - fAngleDiff));
						nWing2XEndPos = (int) (nXDocEndPos - (dWingLength * dMultiFactor)
								* Math.cos(m_fLineAngleWithX + fAngleDiff));
						nWing2YEndPos = (int) (nYDocEndPos + (dWingLength * dMultiFactor)
								* Math.sin(m_fLineAngleWithX + fAngleDiff));
						}
					}
				// The wing ends are truncated to int before they are encoded.
				GetRevInt(pu8RevInt, nWing1XEndPos);
				fos.write(pu8RevInt);
				GetRevInt(pu8RevInt, nWing1YEndPos);
				fos.write(pu8RevInt);
				GetRevInt(pu8RevInt, nWing2XEndPos);
				fos.write(pu8RevInt);
				GetRevInt(pu8RevInt, nWing2YEndPos);
				fos.write(pu8RevInt);
				fos.write(m_pu8EGR);
			}catch (Exception ee) {
				// Records written before the failure stay in the stream. Only a message is
				// printed.
				System.out.println("Exc. at writeArrow() is " + ee);
			}
	}
	
	/**
	 * The switch casts by m_nType; only highlightAnnotation is read later. Highlights are scaled
	 * by 1/m_fResolution, while rectangles and circles use their raw rectangle.
	 */
	public void writeCircleBox(MSAnnotation pageAnnotation) {
		MSCircleBox circleAnnotation = null;
		MSCircleBox rectAnnotation = null;
		MSCircleBox highlightAnnotation = null;

		switch (m_nType) {
		
		default:
			break;
		case 11: // '\013'
			circleAnnotation = (MSCircleBox) pageAnnotation;
			break;

		case 12: // '\f'
			rectAnnotation = (MSCircleBox) pageAnnotation;
			break;

		case 3: // '\003'
			highlightAnnotation = (MSCircleBox) pageAnnotation;
			break;
		}
		try {
			byte[] pu8RevInt = new byte[4];
			int nXSize = 0, nYSize = 0;
			float fXSize = 0.0f, fYSize = 0.0F;
			boolean bWidthNegative = false, bHeightNegative = false;
			Rectangle rect = pageAnnotation.getRectangle();

			int nXPos = rect.x, nYPos = rect.y, nWidth = rect.width, nHeight = rect.height;

			// Worked value: a highlight width of 140 with m_fResolution 0.14 becomes 1000.
			if (m_nType == 3) {
				nWidth = (int) (nWidth * 1.0F / m_fResolution);
				nHeight = (int) (nHeight * 1.0F / m_fResolution);
				nXPos = (int) (nXPos * 1.0F / m_fResolution);
				nYPos = (int) (nYPos * 1.0F / m_fResolution);
			}
			m_pu8PGD[14] = (byte) ((nWidth & 0xFF0000) >> 16);
			m_pu8PGD[15] = (byte) ((nWidth & 0x00FF00) >> 8);
			m_pu8PGD[16] = (byte) (nWidth & 0x0000FF);
			m_pu8PGD[17] = (byte) ((nHeight & 0xFF0000) >> 16);
			m_pu8PGD[18] = (byte) ((nHeight & 0x00FF00) >> 8);
			m_pu8PGD[19] = (byte) (nHeight & 0X0000FF);
			fos.write(m_pu8PGD);
			fos.write(m_pu8EndAEG);
			fos.write(m_pu8BGR);
			fos.write(m_pu8BOEG);

			m_pu8OBD[22] = (byte) ((nWidth & 0xFF0000) >> 16);
			m_pu8OBD[23] = (byte) ((nWidth & 0x00FF00) >> 8);
			m_pu8OBD[24] = (byte) (nWidth & 0x0000FF);
			m_pu8OBD[25] = (byte) ((nHeight & 0xFF0000) >> 16);
			m_pu8OBD[26] = (byte) ((nHeight & 0x00FF00) >> 8);
			m_pu8OBD[27] = (byte) (nHeight & 0x00FF);

			fos.write(m_pu8OBD);
			fos.write(m_pu8OBP);
			fos.write(m_pu8MGO);

			if (m_nType != 3) {
				fos.write(m_pu8GDD);
			}
			else { // if type is highlighter then need to alter GDD
				// Replacement of 37 bytes, the value its second byte holds, written in place of
				// m_pu8GDD for highlights only.
				byte[] pu8GDD = {
							0x00, 0x25, (byte) 0xD3, (byte) 0xA6, (byte) 0xBB, 0x00, 0x00, 0x00, (byte) 0xF7, 0x07, 
							(byte) 0xB0, 0x00, 0x00, 0x02, 0x00, 0x01, 0x00, (byte) 0xF6, 0x12, 0x40, 
							0x00, 0x00, 0x00, 0x38, 0x40, 0x38, 0x40, 0x00, 0x00, 0x00, 
							0x00, 0x14, (byte) 0x96, 0x00, 0x00, 0x02, 0x2A
					};
				fos.write(pu8GDD);
			}
			fos.write(m_pu8EndOEG);

			// Highlight data: a 34-byte block whose byte 27 encodes the fill colour, followed by
			// the sizes and a fixed six-byte tail.
			if (m_nType == 3) {
				byte[] pu8GAD = new byte[34];
				pu8GAD[0] = (byte) 0x00;
				pu8GAD[1] = (byte) 0x36;
				pu8GAD[2] = (byte) 0xD3;
				pu8GAD[3] = (byte) 0xEE;
				pu8GAD[4] = (byte) 0xBB;
				pu8GAD[5] = (byte) 0x00;
				pu8GAD[6] = (byte) 0x00;
				pu8GAD[7] = (byte) 0x00;
				pu8GAD[8] = (byte) 0x70;
				pu8GAD[9] = (byte) 0x0C;
				pu8GAD[10] = (byte) 0x00;
				pu8GAD[11] = (byte) 0x00;
				pu8GAD[12] = (byte) 0x00;
				pu8GAD[13] = (byte) 0x00;
				pu8GAD[14] = (byte) 0x00;
				pu8GAD[15] = (byte) 0x00;
				pu8GAD[16] = (byte) 0x00;
				pu8GAD[17] = (byte) 0x20;
				pu8GAD[18] = (byte) 0x00;
				pu8GAD[19] = (byte) 0x00;
				pu8GAD[20] = (byte) 0x00;
				pu8GAD[21] = (byte) 0x00;
				pu8GAD[22] = (byte) 0x18;
				pu8GAD[23] = (byte) 0x08;
				pu8GAD[24] = (byte) 0x28;
				pu8GAD[25] = (byte) 0x10;
				pu8GAD[26] = (byte) 0x0A;
				pu8GAD[27] = (byte) 0x06;
				pu8GAD[28] = (byte) 0x68;
				pu8GAD[29] = (byte) 0x80;
				pu8GAD[30] = (byte) 0xC1;
				pu8GAD[31] = (byte) 0x14;
				pu8GAD[32] = (byte) 0x00;
				pu8GAD[33] = (byte) 0x00;

				int nColor = highlightAnnotation.getFillColor();
				int red = (nColor & 0x00FF0000) >> 16;
				int blue = (nColor & 0x000000FF) << 16;
				nColor = (nColor & 0x0000FF00);
				nColor = nColor | red;
				nColor = nColor | blue;
				// The switch tests the swapped colour. Pure red 0x00FF0000 swaps to 0x000000FF and
				// gets 2. Any colour not listed keeps the template's 6.
				switch (nColor) {
				case 0x00FF0000:
					pu8GAD[27] = (byte) 1;
					break;

				case 0x0000FF00:
					pu8GAD[27] = (byte) 4;
					break;

				case 0x000000FF:
					pu8GAD[27] = (byte) 2;
					break;

				case 0x00FFFF00:
					pu8GAD[27] = (byte) 5;
					break;

				case 0x00FF00FF:
					pu8GAD[27] = (byte) 3;
					break;

				case 0x0000FFFF:
					pu8GAD[27] = (byte) 6;
					break;

				case 0x00FFFFFF:
					pu8GAD[27] = (byte) 7;
					break;

				case 0: // '\0'
					pu8GAD[27] = (byte) 8;
					break;
				}
				fos.write(pu8GAD);
				// Width is written twice as 4 bytes, then the low two bytes of the height, then
				// the height as 4 bytes.
				GetRevInt(pu8RevInt, nWidth);
				fos.write(pu8RevInt);
				fos.write(pu8RevInt);
				GetRevInt(pu8RevInt, nHeight);
				fos.write(pu8RevInt, 2, 2);
				fos.write(pu8RevInt);
				// The first six bytes of pu8GAD are reused as the closing bytes of the highlight
				// data.
				pu8GAD[0] = (byte) 0x00;
				pu8GAD[1] = (byte) 0x00;
				pu8GAD[2] = (byte) 0x00;
				pu8GAD[3] = (byte) 0x00;
				pu8GAD[4] = (byte) 0x60;
				pu8GAD[5] = (byte) 0x00;
				fos.write(pu8GAD, 0, 6);

			} else {
				// Rectangles and circles: a 30-byte prefix, the border and fill colours, a
				// transparency byte, the 16-bit border width, two zero bytes, then the corners
				// twice with four 0xCD bytes between.
				byte[] pu8GAD = {
							0x00, 0x4F, (byte) 0xD3, (byte) 0xEE, (byte) 0xBB, 0x00, 0x00, 0x00, 0x00, 0x00, 
							0x00, 0x0D, 0x70, 0x0C, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 
							0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x35};
				fos.write(pu8GAD);

				int nColor = pageAnnotation.getBorderColor();
				int red = (nColor & 0x00FF0000) >> 16;
				int blue = (nColor & 0x000000FF) << 16;
				nColor = (nColor & 0x0000FF00);
				nColor = nColor | red;
				nColor = nColor | blue;
				GetRevInt(pu8RevInt, nColor);
				fos.write(pu8RevInt);

				nColor = pageAnnotation.getFillColor();
				red = (nColor & 0x00FF0000) >> 16;
				blue = (nColor & 0x000000FF) << 16;
				nColor = nColor & 0x0000FF00;
				nColor = nColor | red;
				nColor = nColor | blue;
				GetRevInt(pu8RevInt, nColor);

				fos.write(pu8RevInt);
				if (pageAnnotation.isTransparent())
					fos.write(0x01);
				else
					fos.write(0x00);

				GetRevInt(pu8RevInt, pageAnnotation.getBorderWidth());
				fos.write(pu8RevInt, 2, 2);
				fos.write(0x00);
				fos.write(0x00);
				// Corners are written as left, top, right, bottom, where right is x plus width and
				// bottom is y plus height.
				GetRevInt(pu8RevInt, nXPos);
				fos.write(pu8RevInt);
				GetRevInt(pu8RevInt, nYPos);
				fos.write(pu8RevInt);
				GetRevInt(pu8RevInt, (nXPos + nWidth));
				fos.write(pu8RevInt);
				GetRevInt(pu8RevInt, (nYPos + nHeight));
				fos.write(pu8RevInt);
				fos.write(0xCD);
				fos.write(0xCD);
				fos.write(0xCD);
				fos.write(0xCD);
				GetRevInt(pu8RevInt, nXPos);
				fos.write(pu8RevInt);
				GetRevInt(pu8RevInt, nYPos);
				fos.write(pu8RevInt);
				GetRevInt(pu8RevInt, (nXPos + nWidth));
				fos.write(pu8RevInt);
				GetRevInt(pu8RevInt, (nYPos + nHeight));
				fos.write(pu8RevInt);
			}
			// Any exception is dropped without a message, and bytes already written stay in the
			// stream.
			fos.write(m_pu8EGR);
		} catch (Exception ee) {
		}
	}
	
	/**
	 * Builds the line's endpoints from its rectangle and invert flags and stores them in the temp
	 * fields. With no inversion, rect (10,20,30,40) gives start (10,20) and end (40,60).
	 */
	void updateLine(MSAnnotation msAnnotation){
		Rectangle rect = msAnnotation.getRectangle() ;
		boolean bHorizontal = msAnnotation.isInvertHorizontal();
		boolean bVertical = msAnnotation.isInvertVertical();
		int nXDocStartPos = rect.x;
		int nYDocStartPos = rect.y;
		int nXDocEndPos= (int)(rect.width + (rect.x) + 0.5) ;
		int nYDocEndPos= (int)(rect.height + rect.y + 0.5) ;
		
		// Both flags set: start (40,60) and end (10,20) for the example rectangle.
		if ((bVertical && bHorizontal)) {
			nXDocStartPos = rect.x + rect.width;
			nYDocStartPos = rect.y + rect.height;
			nXDocEndPos = rect.x;
			nYDocEndPos =  rect.y;
		}

		// Vertical only: start (10,60) and end (40,20).
		if ((bVertical && !bHorizontal)) {
			nXDocStartPos = rect.x;
			nYDocStartPos = rect.y + rect.height;
			nXDocEndPos = rect.x + rect.width;
			nYDocEndPos =  rect.y;
		}
		// Horizontal only: start (40,20) and end (10,60).
		if ((!bVertical && bHorizontal)) {
			nXDocStartPos = rect.x + rect.width;
			nYDocStartPos =  rect.y;
			nXDocEndPos =  rect.x;
			nYDocEndPos = rect.y + rect.height;
		}
		msAnnotation.m_fTempDocStartXPos = nXDocStartPos ;
		msAnnotation.m_fTempDocStartYPos = nYDocStartPos;
		msAnnotation.m_fTempDocEndXPos = nXDocEndPos ;
		msAnnotation.m_fTempDocEndYPos = nYDocEndPos ;
				
	}
	
	public void writeLine(MSLine lineAnnotation) {
		try {

			
			// Lines that were not rotated write their stored document endpoints. Rotated lines
			// keep the temp values set during crop and rotate.
			if (!lineAnnotation.isLinecropRotated){ //getting new site for rotate an annotation
				lineAnnotation.m_fTempDocStartXPos = lineAnnotation.m_nDocStartXPos;
				lineAnnotation.m_fTempDocStartYPos = lineAnnotation.m_nDocStartYPos;
				lineAnnotation.m_fTempDocEndXPos = lineAnnotation.m_nDocEndXPos;
				lineAnnotation.m_fTempDocEndYPos = lineAnnotation.m_nDocEndYPos;
			}
				

			float fRotate0XStartValue = 0.0F, fRotate0YStartValue = 0.0F, fRotate0XEndValue = 0.0F,
					fRotate0YEndValue = 0.0F;

			
			Rectangle rect = lineAnnotation.getRectangle();
			// Same rounding as the arrow size, but without Math.abs.
			int nXSize = (int) ((rect.width * 1440.0) / CSrcFile.m_fXScrRes + 0.5);
			int nYSize = (int) ((rect.height * 1440.0) / CSrcFile.m_fYScrRes + 0.5);

			m_pu8PGD[14] = (byte) ((nXSize & 0xFF0000) >> 16);
			m_pu8PGD[15] = (byte) ((nXSize & 0x00FF00) >> 8);
			m_pu8PGD[16] = (byte) (nXSize & 0x0000FF);
			m_pu8PGD[17] = (byte) ((nYSize & 0xFF0000) >> 16);
			m_pu8PGD[18] = (byte) ((nYSize & 0x00FF00) >> 8);
			m_pu8PGD[19] = (byte) (nYSize & 0x0000FF);
			fos.write(m_pu8PGD);

			fos.write(m_pu8EndAEG);
			fos.write(m_pu8BGR);
			fos.write(m_pu8BOEG);

			m_pu8OBD[22] = (byte) ((nXSize & 0x00FF0000) >> 16);
			m_pu8OBD[23] = (byte) ((nXSize & 0x0000FF00) >> 8);
			m_pu8OBD[24] = (byte) (nXSize & 0x000000FF);
			m_pu8OBD[25] = (byte) ((nYSize & 0x00FF0000) >> 16);
			m_pu8OBD[26] = (byte) ((nYSize & 0xFF00) >> 8);
			m_pu8OBD[27] = (byte) (nYSize & 0x00FF);
			fos.write(m_pu8OBD);
			
			fos.write(m_pu8OBP);
			fos.write(m_pu8MGO);
			fos.write(m_pu8GDD);
			fos.write(m_pu8EndOEG);

			// Fixed 30-byte prefix, identical to the one used for rectangles and circles.
			byte[] pu8GAD = { 0x00, 0x4F, (byte) 0xD3, (byte) 0xEE, (byte) 0xBB, 
						0x00, 0x00, 0x00, 0x00, 0x00,
						0x00, 0x0D, 0x70, 0x0C, 0x00, 
						0x00, 0x00, 0x00, 0x00, 0x00, 
						0x00, 0x00, 0x00, 0x00, 0x00, 
						0x00, 0x00, 0x00, 0x00, 0x35
				};
			fos.write(pu8GAD);
			byte pu8RevInt[] = new byte[4];

			int nColor = lineAnnotation.getBorderColor();
			int red = (nColor & 0x00FF0000) >> 16;
			int blue = (nColor & 0x000000FF) << 16;
			nColor = (nColor & 0x0000FF00) | red | blue;

			GetRevInt(pu8RevInt, nColor);
			fos.write(pu8RevInt);
			GetRevInt(pu8RevInt, 0x00FFFFFF);
			fos.write(pu8RevInt);
			// Then the transparency byte, the 16-bit border width and two zero bytes.
			fos.write(lineAnnotation.isTransparent() ? 0x01 : 0x00);
			int nWidth = lineAnnotation.getBorderWidth();
			fos.write((byte) ((nWidth & 0x0000FF00) >> 8)); // width
			fos.write((byte) (nWidth & 0x000000FF));
			fos.write(0x00);
			fos.write(0x00);

			// The endpoints are written twice with four 0xCD bytes between them, the same layout
			// as the box corners.
			GetRevInt(pu8RevInt,lineAnnotation.m_fTempDocStartXPos);
			fos.write(pu8RevInt);
			GetRevInt(pu8RevInt, lineAnnotation.m_fTempDocStartYPos);
			fos.write(pu8RevInt);
			GetRevInt(pu8RevInt, lineAnnotation.m_fTempDocEndXPos);
			fos.write(pu8RevInt);
			GetRevInt(pu8RevInt, lineAnnotation.m_fTempDocEndYPos);
			fos.write(pu8RevInt);

			fos.write(0xCD);
			fos.write(0xCD);
			fos.write(0xCD);
			fos.write(0xCD);

			GetRevInt(pu8RevInt, lineAnnotation.m_fTempDocStartXPos);
			fos.write(pu8RevInt);
			GetRevInt(pu8RevInt, lineAnnotation.m_fTempDocStartYPos);
			fos.write(pu8RevInt);
			GetRevInt(pu8RevInt, lineAnnotation.m_fTempDocEndXPos);
			fos.write(pu8RevInt);
			GetRevInt(pu8RevInt, lineAnnotation.m_fTempDocEndYPos);
			fos.write(pu8RevInt);
			fos.write(m_pu8EGR);
		} catch (Exception ee) {
			System.out.println("Exc. at writeLine is " + ee);
		}
	}

	/**
	 * Writes a font record, the scaled size records, the text one line per record, the layout
	 * values, and a prefix that MSWriteNoteNOP.updateNOP completes. Face name, bold and italic
	 * choose the font id, and the clamped point size chooses the size bytes.
	 */
	public void writeNote(MSNote noteAnnotation) {
		try {
			// Same code page lookup as WriteBeginDocument, with 1252 as the fallback.
			String defaultEncoding = new OutputStreamWriter(new ByteArrayOutputStream()).getEncoding();
			int codePage = 1252;
				try
				{
					Object ob = MSCodePageIds.stringToIntCodePage.get(defaultEncoding);
					if(ob!=null)
					codePage = ((Integer)ob).intValue();
				}
				catch(Exception ex)
				{
			}

			byte pu8Temp[] = new byte[256];
			byte pu8RevInt[] = new byte[256];

			float fRotate0XStartValue = 0.0F, fRotate0YStartValue = 0.0F, fRotate0XEndValue = 0.0F,
					fRotate0YEndValue = 0.0F;
			// First 20 bytes are fixed. Bytes 20-21 receive the code page.
			pu8Temp[0] = 0x00;
			pu8Temp[1] = 0x1A;
			pu8Temp[2] = (byte) 0xD3;
			pu8Temp[3] = (byte) 0xAB;
			pu8Temp[4] = (byte) 0x8A;
			pu8Temp[5] = 0x00;
			pu8Temp[6] = 0x00;
			pu8Temp[7] = 0x00;
			pu8Temp[8] = 0x00;
			pu8Temp[9] = 0x12;
			pu8Temp[10] = 0x04;
			pu8Temp[11] = 0x24;
			pu8Temp[12] = 0x05;
			pu8Temp[13] = 0x01;
			pu8Temp[14] = 0x0C;
			pu8Temp[15] = 0x02;
			pu8Temp[16] = (byte) 0x84;
			pu8Temp[17] = 0x00;
			pu8Temp[18] = 0x03;
			pu8Temp[19] = (byte) 0x97;
			pu8Temp[20] = (byte) ((codePage >> 8) & 0xFF);
			pu8Temp[21] = (byte) (codePage & 0xFF);

			Font f = noteAnnotation.getFont();
			Map ht = f.getAttributes();
			// The family name is upper-cased and compared below: Courier New and Times New Roman
			// must match exactly, ignoring case, while ARIAL only needs to be a prefix.
			String faceName = ht.get(TextAttribute.FAMILY).toString().toUpperCase();

			MSWriteNoteNOP writenote = new MSWriteNoteNOP(f, ht);

			boolean bBold = false;
			boolean bItalic = false;

			// Bold and italic are detected by equality with WEIGHT_BOLD and POSTURE_OBLIQUE. Any
			// other weight or posture value counts as not set.
			if (TextAttribute.WEIGHT_BOLD.equals(ht.get(TextAttribute.WEIGHT))) {
				bBold = true;
				writenote.m_bisBold = true;
			}
			if (TextAttribute.POSTURE_OBLIQUE.equals(ht.get(TextAttribute.POSTURE)))
				bItalic = true;

			int nFGID = 0;
			int nFontSize = f.getSize();

			// Sizes are clamped to 8-12 for Courier New and 8-26 for every other face.
			if (faceName.compareToIgnoreCase("COURIER NEW") == 0) { // Courier
				if (nFontSize < 8)
					nFontSize = 8;
				if (nFontSize > 12)
					nFontSize = 12;
			} else {
				if (nFontSize < 8)
					nFontSize = 8;
				if (nFontSize > 26)
					nFontSize = 26;
			}
			// Each face has four ids for the plain, bold, italic and bold italic combinations. Any
			// other face falls back to 0x0900.
			if (faceName.compareToIgnoreCase("COURIER NEW") == 0 && bBold == false && bItalic == false)
				nFGID = 0x01A0; // Courier
			if (faceName.compareToIgnoreCase("COURIER NEW") == 0 && bBold == true && bItalic == false)
				nFGID = 0x01A4;
			if (faceName.compareToIgnoreCase("COURIER NEW") == 0 && bBold == false && bItalic == true)
				nFGID = 0x01A8;
			if (faceName.compareToIgnoreCase("COURIER NEW") == 0 && bBold == true && bItalic == true)
				nFGID = 0x01AC;
			if (faceName.startsWith("ARIAL") && bBold == false && bItalic == false)
				nFGID = 0x0900; // Helvetica
			if (faceName.startsWith("ARIAL") && bBold == true && bItalic == false)
				nFGID = 0x0901;
			if (faceName.startsWith("ARIAL") && bBold == false && bItalic == true)
				nFGID = 0x0902;
			if (faceName.startsWith("ARIAL") && bBold == true && bItalic == true)
				nFGID = 0x0903;
			if (faceName.compareToIgnoreCase("TIMES NEW ROMAN") == 0 && bBold == false && bItalic == false)
				nFGID = 0x0904; // Roman
			if (faceName.compareToIgnoreCase("TIMES NEW ROMAN") == 0 && bBold == true && bItalic == false)
				nFGID = 0x0905;
			if (faceName.compareToIgnoreCase("TIMES NEW ROMAN") == 0 && bBold == false && bItalic == true)
				nFGID = 0x0906;
			if (faceName.compareToIgnoreCase("TIMES NEW ROMAN") == 0 && bBold == true && bItalic == true)
				nFGID = 0x0907;
			if (nFGID == 0)
				nFGID = 0x0900;

			pu8Temp[22] = (byte) ((nFGID & 0xFF00) >> 8);
			pu8Temp[23] = (byte) (nFGID & 0x00FF);
			pu8Temp[24] = 0x00;
			pu8Temp[25] = 0x00;
			// font size
			if (faceName.compareToIgnoreCase("Courier New") == 0) { // Courier
				// Sizes without a case here, such as Courier 9 or 11 or size 13 in other faces,
				// leave byte 25 at zero, and the check below then sets it to 0x6B.
				switch (nFontSize) {
				case 7:
					pu8Temp[25] = (byte) 0x54;
					break;
				case 8:
					pu8Temp[25] = (byte) 0x60;
					break;
				case 10:
					pu8Temp[25] = (byte) 0x78;
					break;
				case 12:
					pu8Temp[25] = (byte) 0x90;
					break;
				case 14:
					pu8Temp[25] = (byte) 0xA8;
					break;
				case 20:
					pu8Temp[25] = (byte) 0xF0;
					break;
				}
			} else {

				switch (nFontSize) {
				case 6:
					pu8Temp[25] = (byte) 0x28;
					break;
				case 7:
					pu8Temp[25] = (byte) 0x2F;
					break;
				case 8:
					pu8Temp[25] = (byte) 0x35;
					break;
				case 9:
					pu8Temp[25] = (byte) 0x3C;
					break;
				case 10:
					pu8Temp[25] = (byte) 0x43;
					break;
				case 11:
					pu8Temp[25] = (byte) 0x49;
					break;
				case 12:
					pu8Temp[25] = (byte) 0x50;
					break;
				case 14:
					pu8Temp[25] = (byte) 0x5D;
					break;
				case 16:
					pu8Temp[25] = (byte) 0x6B;
					break;
				case 18:
					pu8Temp[25] = (byte) 0x78;
					break;
				case 20:
					pu8Temp[25] = (byte) 0x85;
					break;
				case 24:
					pu8Temp[25] = (byte) 0xA0;
					break;
				case 26:
					pu8Temp[25] = (byte) 0xB4;
					break;
				case 36:
					pu8Temp[25] = (byte) 0xF0;
					break;
				}
			}
			if((pu8Temp[25] & 0xFF) == 0x00)
			{
				pu8Temp[25] = (byte)0x6B;
			}
			fos.write(pu8Temp, 0, 26);

			Rectangle rect = noteAnnotation.getRectangle();
			// Note size is scaled by 1/m_fResolution. A width of 280 with 0.14 becomes 2000.
			int nXPos = rect.x, nYPos = rect.y, nWidth = (int) (rect.width / m_fResolution), nHeight = (int) (rect.height / m_fResolution);
			int nXSize = 0, nYSize = 0;
			float fXResRatio = (float) 1440 / CSrcFile.m_fXScrRes;
			float fYResRatio = (float) 1440 / CSrcFile.m_fYScrRes;
			m_pu8PGD[14] = (byte) ((nWidth & 0xFF0000) >> 16);
			m_pu8PGD[15] = (byte) ((nWidth & 0x00FF00) >> 8);
			m_pu8PGD[16] = (byte) (nWidth & 0x0000FF);
			m_pu8PGD[17] = (byte) ((nHeight & 0xFF0000) >> 16);
			m_pu8PGD[18] = (byte) ((nHeight & 0x00FF00) >> 8);
			m_pu8PGD[19] = (byte) (nHeight & 0X0000FF);
			fos.write(m_pu8PGD);
			// A second record copies the first 22 bytes of the patched m_pu8PGD, with byte 1 set
			// to 22 and bytes 3 and 4 changed.
			System.arraycopy(m_pu8PGD, 0, pu8Temp, 0, 22);
			pu8Temp[1] = (byte) 22;
			pu8Temp[3] = (byte) 0xB1;
			pu8Temp[4] = (byte) 0x9B;
			fos.write(pu8Temp, 0, 22);

			fos.write(m_pu8EndAEG);
			pu8Temp[0] = 0x00;
			pu8Temp[1] = 0x08;
			pu8Temp[2] = (byte) 0xD3;
			pu8Temp[3] = (byte) 0xA8;
			pu8Temp[4] = (byte) 0x9B;
			pu8Temp[5] = 0x00;
			pu8Temp[6] = 0x00;
			pu8Temp[7] = 0x00;

			fos.write(pu8Temp, 0, 8);
			// Length of the text block: 67 plus 8 per line plus the text bytes, minus 8. Lines
			// "ab" and "cde" give 67 + 16 + 5 - 8 = 80, and text with no bytes stays at 67.
			int nTotalBytes = 67;
			String str = noteAnnotation.getText();
			String str1 = "";

			StringTokenizer strToken = null;
			int nNoofTokens = 0, nLength = 0;
			// StringTokenizer treats each character of the separator as its own delimiter and
			// never returns empty tokens, so blank lines vanish. Null text makes the constructor
			// throw; strToken stays null and the loop below then throws into the outer handler.
			try {
				strToken = new StringTokenizer(str, System.getProperty("line.separator"));
				nNoofTokens = strToken.countTokens();
			} catch (Exception e) {
			}

			while (strToken.hasMoreTokens()) {
				str1 = strToken.nextToken();
				// getBytes uses the platform default charset, the same one the code page was taken
				// from.
				nLength += str1.getBytes().length;
			}
			// A fresh tokenizer is needed because the counting loop used up the first one.
			strToken = new StringTokenizer(str, System.getProperty("line.separator"));
			if (nLength != 0)
				nTotalBytes += ((nNoofTokens * 8) + nLength - 8);

			// The total is written as a 16-bit big-endian value.
			fos.write((byte) ((nTotalBytes & 0xFF00) >> 8));
			fos.write((byte) (nTotalBytes & 0x00FF));

			pu8Temp[0] = (byte) 0xD3;
			pu8Temp[1] = (byte) 0xEE;
			pu8Temp[2] = (byte) 0x9B;
			pu8Temp[3] = (byte) 0x00;
			pu8Temp[4] = (byte) 0x00;
			pu8Temp[5] = (byte) 0x00;
			fos.write(pu8Temp, 0, 6);

			pu8Temp[0] = (byte) 0x2B;
			pu8Temp[1] = (byte) 0xD3;
			pu8Temp[2] = (byte) 0x03;
			pu8Temp[3] = (byte) 0xF1;
			pu8Temp[4] = (byte) 0x01;
			fos.write(pu8Temp, 0, 5);

			byte u8RMB1 = 0, u8RMB2 = 0;

			// Bytes 2-3 and u8RMB1/2 come from per-size tables. For a size with no case, such as
			// Courier 9, bytes 2-3 keep the 0x03 and 0xF1 left from the previous record, and
			// u8RMB1/2 stay zero.
			pu8Temp[0] = (byte) 0x04;
			pu8Temp[1] = (byte) 0xD1;

			if (faceName.compareToIgnoreCase("Courier New") == 0)
			{ // Courier
				switch (nFontSize) {
				case 8:
					pu8Temp[2] = (byte) 0x00;
					pu8Temp[3] = (byte) 0x86;
					u8RMB1 = (byte) 0x00;
					u8RMB2 = (byte) 0xA8;
					break;
				case 10:
					pu8Temp[2] = (byte) 0x00;
					pu8Temp[3] = (byte) 0xA8;
					u8RMB1 = (byte) 0x00;
					u8RMB2 = (byte) 0xD3;
					break;
				case 12:
					pu8Temp[2] = (byte) 0x00;
					pu8Temp[3] = (byte) 0xC9;
					u8RMB1 = (byte) 0x00;
					u8RMB2 = (byte) 0xFC;
					break;
				}
			} else {
				switch (nFontSize) {
				case 8:
					pu8Temp[2] = (byte) 0x00;
					pu8Temp[3] = (byte) 0x7A;
					u8RMB1 = (byte) 0x00;
					u8RMB2 = (byte) 0xA4;
					break;
				case 9:
					pu8Temp[2] = (byte) 0x00;
					pu8Temp[3] = (byte) 0x8B;
					u8RMB1 = (byte) 0x00;
					u8RMB2 = (byte) 0xBC;
					break;
				case 10:
					pu8Temp[2] = (byte) 0x00;
					pu8Temp[3] = (byte) 0x9B;
					u8RMB1 = (byte) 0x00;
					u8RMB2 = (byte) 0xD1;
					break;
				case 11:
					pu8Temp[2] = (byte) 0x00;
					pu8Temp[3] = (byte) 0xA9;
					u8RMB1 = (byte) 0x00;
					u8RMB2 = (byte) 0xE4;
					break;
				case 12:
					pu8Temp[2] = (byte) 0x00;
					pu8Temp[3] = (byte) 0xB9;
					u8RMB1 = (byte) 0x00;
					u8RMB2 = (byte) 0xFA;
					break;
				case 14:
					pu8Temp[2] = (byte) 0x00;
					pu8Temp[3] = (byte) 0xD7;
					u8RMB1 = (byte) 0x01;
					u8RMB2 = (byte) 0x22;
					break;
				case 16:
					pu8Temp[2] = (byte) 0x00;
					pu8Temp[3] = (byte) 0xF7;
					u8RMB1 = (byte) 0x01;
					u8RMB2 = (byte) 0x4E;
					break;
				case 18:
					pu8Temp[2] = (byte) 0x01;
					pu8Temp[3] = (byte) 0x16;
					u8RMB1 = (byte) 0x01;
					u8RMB2 = (byte) 0x78;
					break;
				case 20:
					pu8Temp[2] = (byte) 0x01;
					pu8Temp[3] = (byte) 0x34;
					u8RMB1 = (byte) 0x01;
					u8RMB2 = (byte) 0xA0;
					break;
				case 22:
					pu8Temp[2] = (byte) 0x01;
					pu8Temp[3] = (byte) 0x73;
					u8RMB1 = (byte) 0x01;
					u8RMB2 = (byte) 0xF5;
					break;
				case 24:
					pu8Temp[2] = (byte) 0x01;
					pu8Temp[3] = (byte) 0x73;
					u8RMB1 = (byte) 0x01;
					u8RMB2 = (byte) 0xF5;
					break;
				case 26:
					pu8Temp[2] = (byte) 0x01;
					pu8Temp[3] = (byte) 0xD0;
					u8RMB1 = (byte) 0x02;
					u8RMB2 = (byte) 0x73;
					break;
				}

			}
			fos.write(pu8Temp, 0, 4);
			pu8Temp[0] = (byte) 0x04;
			pu8Temp[1] = (byte) 0xC9;
			pu8Temp[2] = (byte) 0x00;
			pu8Temp[3] = (byte) 0xA0;
			fos.write(pu8Temp, 0, 4);

			pu8Temp[0] = (byte) 0x04;
			pu8Temp[1] = (byte) 0xD5;
			pu8Temp[2] = u8RMB1;
			pu8Temp[3] = u8RMB2;
			fos.write(pu8Temp, 0, 4);

			pu8Temp[0] = (byte) 0x04;
			pu8Temp[1] = (byte) 0xC0;
			pu8Temp[2] = (byte) 0x00;
			pu8Temp[3] = (byte) 0xA0;
			fos.write(pu8Temp, 0, 4);
			int nTotBytes = 29, nPrevCount = 0, nTotChars = 0, nLines = 0;
			while (strToken.hasMoreTokens())

			{
				pu8Temp[0] = (byte) 0x2B;
				pu8Temp[1] = (byte) 0xD3;
				pu8Temp[2] = (byte) 0x02;
				pu8Temp[3] = (byte) 0xD8;
				// A separator record goes before every line except the first.
				if (nLines != 0)
					fos.write(pu8Temp, 0, 4);
				nLines = 1;
				str1 = strToken.nextToken();
				nTotChars = str1.getBytes().length;

				pu8Temp[0] = (byte) 0x2B;
				pu8Temp[1] = (byte) 0xD3;
				// The line length plus 2 is cast to a single byte, so only its low 8 bits are
				// kept.
				pu8Temp[2] = (byte) (nTotChars + 2);
				pu8Temp[3] = (byte) 0xDA;
				fos.write(pu8Temp, 0, 4);
				nTotBytes += 4;
				if (str1.getBytes().length != 0) {
					byte[] bb = str1.getBytes();
					fos.write(bb);
				}
				nTotBytes += nTotChars;

			}

			pu8Temp[0] = (byte) 0x2B;
			pu8Temp[1] = (byte) 0xD3;
			pu8Temp[2] = (byte) 0x04;
			pu8Temp[3] = (byte) 0xC7;
			pu8Temp[4] = (byte) 0x00;
			pu8Temp[5] = (byte) 0x50;
			pu8Temp[6] = (byte) 0x04;
			pu8Temp[7] = (byte) 0xD3;
			pu8Temp[8] = (byte) 0x00;
			pu8Temp[9] = (byte) 0x50;
			fos.write(pu8Temp, 0, 10);
			nTotBytes += 10;

			nXSize = nWidth;
			nYSize = nHeight;

			// Both sizes are reduced by 160 before they are written as 16-bit values. A width of
			// 2000 becomes 1840, written as 0x07 0x30.
			nXSize = nXSize - 160;

			fos.write((byte) 0x04);
			fos.write((byte) 0xE5);

			fos.write((byte) ((nXSize & 0xFF00) >> 8));
			fos.write((byte) (nXSize & 0x00FF));
			nTotBytes += 4;
			nYSize = nYSize - 160;
			fos.write((byte) 0x04);
			fos.write((byte) 0xE7);
			fos.write((byte) ((nYSize & 0xFF00) >> 8));
			fos.write((byte) (nYSize & 0x00FF));
			nTotBytes += 4;
			fos.write((byte) 0x04);
			fos.write((byte) 0xC9);
			fos.write((byte) ((nXSize & 0xFF00) >> 8));
			fos.write((byte) (nXSize & 0x00FF));
			nTotBytes += 4;
			fos.write((byte) 0x04);
			fos.write((byte) 0xE7);
			fos.write((byte) ((nYSize & 0xFF00) >> 8));
			fos.write((byte) (nYSize & 0x00FF));
			nTotBytes += 4;
			pu8Temp[0] = (byte) 0x04;
			pu8Temp[1] = (byte) 0xC7;
			pu8Temp[2] = (byte) 0x00;
			pu8Temp[3] = (byte) 0x50;
			fos.write(pu8Temp, 0, 4);
			nTotBytes += 4;
			fos.write((byte) 0x04);
			fos.write((byte) 0xD5);
			fos.write((byte) ((nYSize & 0xFF00) >> 8));
			fos.write((byte) (nYSize & 0x00FF));
			nTotBytes += 4;

			pu8Temp[0] = (byte) 0x00;
			pu8Temp[1] = (byte) 0x08;
			pu8Temp[2] = (byte) 0xD3;
			pu8Temp[3] = (byte) 0xA9;
			pu8Temp[4] = (byte) 0x9B;
			pu8Temp[5] = (byte) 0x00;
			pu8Temp[6] = (byte) 0x00;
			pu8Temp[7] = (byte) 0x00;
			fos.write(pu8Temp, 0, 8);

			// Prefix of the final record. updateNOP writes the rest to the same stream, and an
			// IOException from it is ignored.
			byte pu8NOP[] = { 0x00, 0x46, (byte)0xD3, (byte)0xEE, (byte)0xEE,
							0x00, 0x00, 0x00, 0x00, 0x3E };

			fos.write(pu8NOP);
			try
			{
				writenote.updateNOP(fos);
			} catch (IOException ex) {
			}
		} catch (Exception ee) {
			System.out.println("Exception at writeNote() is " + ee);
		}
	}

	/**
	 * Splits the strokes into segments of connected strokes and writes the overall box, then each
	 * segment's box and points. The boxes are built from the from points only.
	 */
	public void writePen(MSPen penAnnotation) {
		try {
			
			Vector vSegments = new Vector();
			Vector vPoints = penAnnotation.getPenPoints();
			int nTotPoints = vPoints.size();
			
			// The pen must have at least one stroke. writeAnnotations skips pens without strokes
			// before any of their records are written.
			CMBPenStroke stroke = ((CMBPenStroke) vPoints.elementAt(0));
			
			int nStartX = 0, nStartY = 0, nEndX = 0, nEndY = 0;
			int nMinX = 0, nMinY = 0, nMaxX = 0, nMaxY = 0;
			int nPrevX = 0, nPrevY = 0;
			int nFirstX = 0;
			int nFirstY = 0;

			CMBPenStroke tempPen = null;
			// The first segment is seeded from the first stroke's start, and so is nPrevX/Y, so
			// the first stroke joins that seed segment.
			tempPen = ((CMBPenStroke) vPoints.elementAt(0));
			MSSegments segments = new MSSegments();
			segments.vStrokes = new Vector();
			segments.nMinX = tempPen.from.x;
			segments.nMinY = tempPen.from.y;
			segments.nMaxX = tempPen.from.x;
			segments.nMaxY = tempPen.from.y;

			nMinX = tempPen.from.x;
			nMinY = tempPen.from.y;
			nMaxX = tempPen.from.x;
			nMaxY = tempPen.from.y;

			nPrevX = tempPen.from.x;
			nPrevY = tempPen.from.y;

			nFirstX = tempPen.from.x;
			nFirstY = tempPen.from.y;

			int i = 0;
			for (i = 0; i < nTotPoints; i++) {
				tempPen = ((CMBPenStroke) vPoints.elementAt(i));

				if (tempPen.from.x < segments.nMinX)
					segments.nMinX = tempPen.from.x;
				if (tempPen.from.y < segments.nMinY)
					segments.nMinY = tempPen.from.y;
				if (tempPen.from.x > segments.nMaxX)
					segments.nMaxX = tempPen.from.x;
				if (tempPen.from.y > segments.nMaxY)
					segments.nMaxY = tempPen.from.y;

				if (tempPen.from.x < nMinX)
					nMinX = tempPen.from.x;
				if (tempPen.from.y < nMinY)
					nMinY = tempPen.from.y;
				if (tempPen.from.x > nMaxX)
					nMaxX = tempPen.from.x;
				if (tempPen.from.y > nMaxY)
					nMaxY = tempPen.from.y;

				// A new segment starts when this stroke's start differs from the previous
				// stroke's end in x or y.
				if (tempPen.from.x != nPrevX || tempPen.from.y != nPrevY) {
					if (segments != null)
						vSegments.add(segments);
					segments = null;
					segments = new MSSegments();
					segments.vStrokes = new Vector();
					segments.nMinX = tempPen.from.x;
					segments.nMinY = tempPen.from.y;
					segments.nMaxX = tempPen.from.x;
					segments.nMaxY = tempPen.from.y;

					// A new segment is tracked from this stroke's end point.
					nPrevX = tempPen.to.x;
					nPrevY = tempPen.to.y;

					segments.nTotPoints++;
					segments.vStrokes.add(tempPen);

				} else {
					// A connected stroke extends the current segment and moves the tracked end
					// point on.
					segments.nTotPoints++;
					segments.vStrokes.add(tempPen);
					nPrevX = tempPen.to.x;
					nPrevY = tempPen.to.y;
				}
			}
			// The last open segment is only added here, after the loop.
			vSegments.add(segments);

			byte[] pu8Temp = new byte[256];
			// Worked example: strokes (0,0)-(5,5), (5,5)-(9,9) and (20,20)-(25,25) form two
			// segments, of two strokes and of one stroke, with a box from (0,0) to (20,20).
			float fXSize = (float) (nMaxX - nMinX);
			float fYSize = (float) (nMaxY - nMinY);
			int nXSize = (int) ((fXSize * 1440.0) / CSrcFile.m_fXScrRes + 0.5);
			int nYSize = (int) ((fYSize * 1440.0) / CSrcFile.m_fYScrRes + 0.5);
			m_pu8PGD[14] = (byte) ((nXSize & 0xFF0000) >> 16);
			m_pu8PGD[15] = (byte) ((nXSize & 0x00FF00) >> 8);
			m_pu8PGD[16] = (byte) (nXSize & 0x0000FF);
			m_pu8PGD[17] = (byte) ((nYSize & 0xFF0000) >> 16);
			m_pu8PGD[18] = (byte) ((nYSize & 0x00FF00) >> 8);
			m_pu8PGD[19] = (byte) (nYSize & 0x0000FF);
			fos.write(m_pu8PGD);
			fos.write(m_pu8EndAEG);
			fos.write(m_pu8BGR);
			fos.write(m_pu8BOEG);

			m_pu8OBD[22] = (byte) ((nXSize & 0xFF0000) >> 16);
			m_pu8OBD[23] = (byte) ((nXSize & 0x00FF00) >> 8);
			m_pu8OBD[24] = (byte) (nXSize & 0xFF);
			m_pu8OBD[25] = (byte) ((nYSize & 0xFF0000) >> 16);
			m_pu8OBD[26] = (byte) ((nYSize & 0x00FF00) >> 8);
			m_pu8OBD[27] = (byte) (nYSize & 0x0FF);
			fos.write(m_pu8OBD);
			fos.write(m_pu8OBP);
			fos.write(m_pu8MGO);
			fos.write(m_pu8GDD);
			fos.write(m_pu8EndOEG);

			byte[] pu8RevInt = new byte[4];
			// Length is 65 + 18 per segment + 8 per stroke + 8 per segment. For the example: 65 +
			// 36 + 24 + 16 = 141, written as 16 bits before the 28-byte prefix.
			int nTotGADBytes = 65 + (18 * vSegments.size()) + (8 * nTotPoints + (8 * vSegments.size()));

			GetRevInt(pu8RevInt, nTotGADBytes);
			fos.write(pu8RevInt, 2, 2);
			byte[] pu8GAD = { 
						(byte) 0xD3, (byte) 0xEE, (byte) 0xBB, 0x00, 0x00, 
						0x00, 0x00, 0x00, 0x00, 0x10, 
						0x70, 0x0C, 0x00, 0x00, 0x00, 
						0x00, 0x00, 0x00, 0x00, 0x00, 
						0x00, 0x00, 0x00, 0x00, 0x00, 
						0x00, 0x03, (byte) 0x8F
				};
			fos.write(pu8GAD);

			int nColor = penAnnotation.getBorderColor();
			int red = (nColor & 0x00FF0000) >> 16;
			int blue = (nColor & 0x000000FF) << 16;
			nColor = (nColor & 0x0000FF00) | red | blue;
			GetRevInt(pu8RevInt, nColor);
			fos.write(pu8RevInt);
			GetRevInt(pu8RevInt, 0x00FFFFFF);
			fos.write(pu8RevInt);
			fos.write(penAnnotation.isTransparent() ? 0x01 : 0x00);

			GetRevInt(pu8RevInt, penAnnotation.getBorderWidth());
			fos.write(pu8RevInt, 2, 2);

			// The two bytes written here are the top half of the border width, zero for any width
			// under 65536.
			pu8Temp[0] = 0x00;
			pu8Temp[1] = 0x00;
			fos.write(pu8RevInt, 0, 2);

			GetRevInt(pu8RevInt, nMinX);
			fos.write(pu8RevInt);
			GetRevInt(pu8RevInt, nMinY);
			fos.write(pu8RevInt);
			GetRevInt(pu8RevInt, nMaxX);
			fos.write(pu8RevInt);
			GetRevInt(pu8RevInt, nMaxY);
			fos.write(pu8RevInt);

			pu8Temp[0] = (byte) 0xCD;
			pu8Temp[1] = (byte) 0xCD;
			pu8Temp[2] = (byte) 0xCD;
			pu8Temp[3] = (byte) 0xCD;
			fos.write(pu8Temp, 0, 4);

			// The segment count is written as 16 bits, followed by each segment's data.
			GetRevInt(pu8RevInt, vSegments.size());
			fos.write(pu8RevInt, 2, 2);
			int nTotalSegments = vSegments.size(), nPointsWrote = 0, ntt = 0;
			
			for (i = 0; i < nTotalSegments; i++) {
				nPointsWrote = 0;

				segments = (MSSegments) vSegments.elementAt(i);
				GetRevInt(pu8RevInt, segments.nMinX);
				fos.write(pu8RevInt);
				GetRevInt(pu8RevInt, segments.nMinY);
				fos.write(pu8RevInt);
				GetRevInt(pu8RevInt, segments.nMaxX);
				fos.write(pu8RevInt);
				GetRevInt(pu8RevInt, segments.nMaxY);
				fos.write(pu8RevInt);
				// The point count is the stroke count plus 1, because after the from points of all
				// strokes the last stroke's to point closes the segment.
				GetRevInt(pu8RevInt, segments.nTotPoints + 1);
				fos.write(pu8RevInt, 2, 2);

				for (int j = 0; j < segments.vStrokes.size(); j++) {
					tempPen = ((CMBPenStroke) segments.vStrokes.elementAt(j));

					GetRevInt(pu8RevInt, tempPen.from.x);
					fos.write(pu8RevInt);
					GetRevInt(pu8RevInt, tempPen.from.y);
					fos.write(pu8RevInt);
					nPointsWrote++;
				}
				
				GetRevInt(pu8RevInt, tempPen.to.x);
				fos.write(pu8RevInt);
				GetRevInt(pu8RevInt, tempPen.to.y);
				fos.write(pu8RevInt);
				ntt += nPointsWrote;
			}

			fos.write(m_pu8EGR);
		} catch (Exception ee) {
			System.out.println("Exc. at writePen() is " + ee);
		}
	}

	/**
	 * Unrotated stamps take their stored document start, shifted by the crop start when the page
	 * is cropped, and getAngle plus getStampAngle. Rotated stamps take the rectangle's position
	 * and tmpAngle. Both use the rectangle's size for the end point.
	 */
	public void writeStamp(MSStamp stampAnnotation) {
		try {

			byte pu8IntRev[] = null;

			byte[] pu8Temp = new byte[256];
			int nAngle =0;
			Rectangle rect = stampAnnotation.getRectangle();
			int nXPos =0, nYPos =0;
			
			//getting new site for rotate an annotation
			
			if (!stampAnnotation.isStampcropRotated){
				nXPos = stampAnnotation.m_nDocStartXPos;
				nYPos = stampAnnotation.m_nDocStartYPos;
				if (pageObj1.m_bCropped) {
					nXPos -= pageObj1.m_cropStart.x;
					nYPos -= pageObj1.m_cropStart.y;
				}
				nAngle = stampAnnotation.getAngle();
				nAngle += stampAnnotation.getStampAngle();
			}
			else {
				nXPos = rect.x;
				nYPos = rect.y;
				nAngle = stampAnnotation.tmpAngle;
			}
			int nWidth = rect.width;
			int  nHeight = rect.height;
				
			int nXDocStartPos = nXPos;
			int nYDocStartPos = nYPos;
			
			int nXDocEndPos = nXPos + nWidth;
			int nYDocEndPos = nYPos + nHeight;			

			float fXSize = (float) (nWidth);
			float fYSize = (float) (nHeight);
			int nXSize = (int) ((fXSize * 1440.0) / CSrcFile.m_fXScrRes + 0.5);
			int nYSize = (int) ((fYSize * 1440.0) / CSrcFile.m_fYScrRes + 0.5);

			m_pu8PGD[14] = (byte) ((nXSize & 0xFF0000) >> 16);
			m_pu8PGD[15] = (byte) ((nXSize & 0x00FF00) >> 8);
			m_pu8PGD[16] = (byte) (nXSize & 0x0000FF);
			m_pu8PGD[17] = (byte) ((nYSize & 0xFF0000) >> 16);
			m_pu8PGD[18] = (byte) ((nYSize & 0x00FF00) >> 8);
			m_pu8PGD[19] = (byte) (nYSize & 0x0000FF);
			fos.write(m_pu8PGD);

			fos.write(m_pu8EndAEG);
			fos.write(m_pu8BGR);
			fos.write(m_pu8BOEG);

			m_pu8OBD[22] = (byte) ((nXSize & 0xFF0000) >> 16);
			m_pu8OBD[23] = (byte) ((nXSize & 0x00FF00) >> 8);
			m_pu8OBD[24] = (byte) (nXSize & 0x0000FF);
			m_pu8OBD[25] = (byte) ((nYSize & 0xFF0000) >> 16);
			m_pu8OBD[26] = (byte) ((nYSize & 0x00FF00) >> 8);
			m_pu8OBD[27] = (byte) (nYSize & 0x0000FF);
			fos.write(m_pu8OBD);

			fos.write(m_pu8OBP);
			fos.write(m_pu8MGO);
			fos.write(m_pu8GDD);
			fos.write(m_pu8EndOEG);

			// The block length is the text's byte count plus 175, written as 16 bits before the
			// 28-byte prefix.
			int nTotChars = stampAnnotation.getText().getBytes().length;

			byte[] pu8RevInt = new byte[4];
			GetRevInt(pu8RevInt, nTotChars + 175);
			fos.write(pu8RevInt, 2, 2);
			byte[] pu8GAD = {
						(byte) 0xD3, (byte) 0xEE, (byte) 0xBB, 0x00, 0x00, 
						0x00, 0x00, 0x00, 0x00, 0x0F, 
						0x70, 0x0C, 0x00, 0x00, 0x00, 
						0x00, 0x00, 0x00, 0x00, 0x00,
						0x00, 0x00, 0x00, 0x00, 0x00,
						0x00, 0x00, (byte) 0x9A
				};
			fos.write(pu8GAD);

			int nColor = stampAnnotation.getBorderColor();
			int red = (nColor & 0x00FF0000) >> 16;
			int blue = (nColor & 0x000000FF) << 16;
			nColor = (nColor & 0x0000FF00) | red | blue;
			GetRevInt(pu8RevInt, nColor);
			fos.write(pu8RevInt);

			nColor = stampAnnotation.getFillColor();
			red = (nColor & 0x00FF0000) >> 16;
			blue = (nColor & 0x000000FF) << 16;
			nColor = (nColor & 0x0000FF00) | red | blue;
			GetRevInt(pu8RevInt, nColor);
			fos.write(pu8RevInt);

			fos.write(stampAnnotation.isTransparent() ? 0x01 : 0x00);

			GetRevInt(pu8RevInt, stampAnnotation.getBorderWidth());
			fos.write(pu8RevInt, 2, 2);

			// The angle goes out as a 16-bit big-endian value.
			pu8Temp[1] =(byte)(nAngle & 0x00FF);
			pu8Temp[0] = (byte) ((nAngle & 0xFF00) >> 8) ;
			fos.write(pu8Temp, 0, 2);

			GetRevInt(pu8RevInt, nXDocStartPos);
			fos.write(pu8RevInt);

			GetRevInt(pu8RevInt, nYDocStartPos);
			fos.write(pu8RevInt);

			GetRevInt(pu8RevInt, nXDocEndPos);
			fos.write(pu8RevInt);

			GetRevInt(pu8RevInt, nYDocEndPos);
			fos.write(pu8RevInt);

			fos.write(0xCD);
			fos.write(0xCD);
			fos.write(0xCD);
			fos.write(0xCD);

			// Same code page lookup as the header, written as two bytes.
			String defaultEncoding = new OutputStreamWriter(new ByteArrayOutputStream()).getEncoding();
			int codePage = 1252;
				try
				{
					Object ob = MSCodePageIds.stringToIntCodePage.get(defaultEncoding);
					if(ob!=null)
					codePage = ((Integer)ob).intValue();
				}
				catch(Exception ex)
				{
			}
			pu8Temp[0] = (byte) ((codePage >> 8) & 0xFF);
			pu8Temp[1] = (byte) (codePage & 0xFF);
			fos.write(pu8Temp, 0, 2);

			
			// Type 0 makes writeFont store the height negated, through the flagged GetRevInt.
			writeFont(stampAnnotation.getFont(), 0);

			GetRevInt(pu8RevInt, nXDocStartPos);
			fos.write(pu8RevInt);
			GetRevInt(pu8RevInt, nYDocStartPos);
			fos.write(pu8RevInt);
			// Clears the whole buffer so eight zero bytes can follow the start point.
			Arrays.fill(pu8Temp, (byte) 0x00);
			fos.write(pu8Temp, 0, 8);

			// The four corners follow in order: top-left, top-right, bottom-right, bottom-left.
			GetRevInt(pu8RevInt, nXDocStartPos);
			fos.write(pu8RevInt);
			GetRevInt(pu8RevInt, nYDocStartPos);
			fos.write(pu8RevInt);

			GetRevInt(pu8RevInt, nXDocEndPos);
			fos.write(pu8RevInt);
			GetRevInt(pu8RevInt, nYDocStartPos);
			fos.write(pu8RevInt);

			GetRevInt(pu8RevInt, nXDocEndPos);
			fos.write(pu8RevInt);
			GetRevInt(pu8RevInt, nYDocEndPos);
			fos.write(pu8RevInt);
			GetRevInt(pu8RevInt, nXDocStartPos);
			fos.write(pu8RevInt);
			GetRevInt(pu8RevInt, nYDocEndPos);
			fos.write(pu8RevInt);

			// Text length as 16 bits, then the text in the platform default charset, then
			// m_pu8EGR.
			GetRevInt(pu8RevInt, nTotChars);
			fos.write(pu8RevInt, 2, 2);
			fos.write((stampAnnotation.getText()).getBytes());

			fos.write(m_pu8EGR);
		} catch (Exception ee) {
			System.out.println("Exc. at writeStamp() is " + ee);
		}
	}

	public void writeText(MSText textAnnotation) {
		try
		{			
			byte[] pu8Temp = new byte[256];
			Rectangle rect = textAnnotation.getRectangle();
			int nXPos = rect.x;
			int nYPos = rect.y;
			int nWidth = rect.width;
			int nHeight = rect.height;
			
			// Text size uses the same 1440 scaling and rounding as the line writer.
			int nXSize = (int) ((nWidth * 1440.0 / CSrcFile.m_fXScrRes) + 0.5);
			int nYSize = (int) (nHeight * 1440.0 / CSrcFile.m_fYScrRes + 0.5);
			 
			m_pu8PGD[14] = (byte) ((nXSize & 0xFF0000) >> 16);
			m_pu8PGD[15] = (byte) ((nXSize & 0x00FF00) >> 8);
			m_pu8PGD[16] = (byte) (nXSize & 0x0000FF);
			m_pu8PGD[17] = (byte) ((nYSize & 0xFF0000) >> 16);
			m_pu8PGD[18] = (byte) ((nYSize & 0x00FF00) >> 8);
			m_pu8PGD[19] = (byte) (nYSize & 0x0000FF);
			fos.write(m_pu8PGD); // PGD values
			fos.write(m_pu8EndAEG); // end AEG
			fos.write(m_pu8BGR); // BGR
			fos.write(m_pu8BOEG); // BOEG

			m_pu8OBD[22] = (byte) ((nXSize & 0xFF0000) >> 16);
			m_pu8OBD[23] = (byte) ((nXSize & 0x00FF00) >> 8);
			m_pu8OBD[24] = (byte) (nXSize & 0x000000FF);
			m_pu8OBD[25] = (byte) ((nYSize & 0xFF0000) >> 16);
			m_pu8OBD[26] = (byte) ((nYSize & 0x00FF00) >> 8);
			m_pu8OBD[27] = (byte) (nYSize & 0x000000FF);
			fos.write(m_pu8OBD); // OBD

			fos.write(m_pu8OBP);
			fos.write(m_pu8MGO);
			fos.write(m_pu8GDD);
			fos.write(m_pu8EndOEG);

			String str = textAnnotation.getText();
			String str1 = "";
			// The counting pass skips zero-length tokens, and StringTokenizer never returns one
			// anyway.
			StringTokenizer strToken = new StringTokenizer(str, System.getProperty("line.separator"));
			int nNoofTokens = 0, nLength = 0;
			while (strToken.hasMoreTokens()) {
				str = strToken.nextToken();
				if(str.getBytes().length > 0) // empty lines are not counted
				{
					nNoofTokens++;
					nLength += str.getBytes().length;
				}
			}
			strToken = null;
			str = textAnnotation.getText();
			strToken = new StringTokenizer(str, System.getProperty("line.separator"));
			// 18 bytes per line plus the text bytes. Text ending in a separator gets another 18
			// for an empty closing line. "Hello", separator, "World!" gives 36 + 11 = 47.
			int nTotalBytes = (18 * nNoofTokens) + nLength;
			String temp = System.getProperty("line.separator");
			if (str.endsWith(System.getProperty("line.separator")))
				nTotalBytes += 18;

			byte pu8RevInt[] = new byte[4];
			// The block length is the total plus 130, so the example writes 177 as 16 bits.
			GetRevInt(pu8RevInt, (nTotalBytes + 130));
			fos.write(pu8RevInt, 2, 2);
			byte[] pu8GAD = { 
				(byte) 0xD3,(byte) 0xEE, (byte) 0xBB, 0x00, 0x00, 
				0x00, 0x00, 0x00, 0x00, 0x0E, 0x70, 
				0x0C, 0x00, 0x00, 0x00, 0x00, 0x00, 
				0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 
				0x00, 0x00, 0x00, 0x00, (byte) 0x98
				};

			fos.write(pu8GAD);

			int nColor = textAnnotation.getBorderColor();
			int red = (nColor & 0x00FF0000) >> 16;
			int blue = (nColor & 0x000000FF) << 16;
			nColor = (nColor & 0x0000FF00) | red | blue;
			GetRevInt(pu8RevInt, nColor);
			fos.write(pu8RevInt);

			nColor = textAnnotation.getFillColor();
			red = (nColor & 0x00FF0000) >> 16;
			blue = (nColor & 0x000000FF) << 16;
			nColor = (nColor & 0x0000FF00) | red | blue;
			GetRevInt(pu8RevInt, nColor);
			fos.write(pu8RevInt);

			fos.write(textAnnotation.isTransparent() ? 0x01 : 0x00);

			// A fixed 16-bit 10 is written where the other writers put the border width, followed
			// by its two high bytes, both zero.
			GetRevInt(pu8RevInt, 10);
			fos.write(pu8RevInt, 2, 2);

			pu8Temp[0] = (byte) 0x00;
			pu8Temp[1] = (byte) 0x00;
			fos.write(pu8RevInt, 0, 2);

			// Box corners are written as left, top, right, bottom, then four 0xCD bytes.
			int nXDocStartPos = nXPos;
			int nXDocEndPos = nXPos + nWidth;
			int nYDocStartPos = nYPos;
			int nYDocEndPos = nYPos + nHeight;
			// Start
			GetRevInt(pu8RevInt, nXDocStartPos);
			fos.write(pu8RevInt);
			GetRevInt(pu8RevInt, nYDocStartPos);
			fos.write(pu8RevInt);
			// end
			GetRevInt(pu8RevInt, nXDocEndPos);
			fos.write(pu8RevInt);
			GetRevInt(pu8RevInt, nYDocEndPos);
			fos.write(pu8RevInt);

			fos.write(0xCD);
			fos.write(0xCD);
			fos.write(0xCD);
			fos.write(0xCD);

			String defaultEncoding = new OutputStreamWriter(new ByteArrayOutputStream()).getEncoding();
			int codePage = 1252;
				try
				{
					Object ob = MSCodePageIds.stringToIntCodePage.get(defaultEncoding);
					if(ob!=null)
					codePage = ((Integer)ob).intValue();
				}
				catch(Exception ex)
				{
			}
			
			pu8Temp[0] = (byte) ((codePage >> 8) & 0xFF);
			pu8Temp[1] = (byte) (codePage & 0xFF);
			fos.write(pu8Temp, 0, 2);

			int nFontHeight = 0;
			// writeFont returns the line height used to step down between lines, or 0 if it
			// failed.
			nFontHeight = writeFont(textAnnotation.getFont(), 1);
			pu8Temp[0] = (byte) 0x00;
			if (textAnnotation.getRotateWithImage())
				fos.write((byte) 0x01);
			else
				fos.write((byte) 0x00);

			// The same total that was given in the length field is written again here as a full
			// 4-byte value.
			GetRevInt(pu8RevInt, nTotalBytes);
			fos.write(pu8RevInt);

			int nStartXPos = nXDocStartPos, nStartYPos = nYDocStartPos, nEndXPos = nXDocEndPos, nEndYPos = nYDocEndPos;

			// Each line writes a 16-bit length, its box and its bytes. The box moves down one font
			// height per line; with height 15 and start y 100, lines sit at 100, 115 and 130.
			while (strToken.hasMoreTokens()) {
				str1 = strToken.nextToken();
				byte txt[] = str1.getBytes();

				GetRevInt(pu8RevInt, str1.getBytes().length);
				fos.write(pu8RevInt, 2, 2);

				GetRevInt(pu8RevInt, nStartXPos);
				fos.write(pu8RevInt);
				GetRevInt(pu8RevInt, nStartYPos);
				fos.write(pu8RevInt);

				GetRevInt(pu8RevInt, nEndXPos);
				fos.write(pu8RevInt);
				GetRevInt(pu8RevInt, nEndYPos);
				fos.write(pu8RevInt);

				fos.write(txt);

				// each following line is placed one font height lower
				nStartYPos += nFontHeight;
				nEndYPos += nFontHeight;
			}

			str = textAnnotation.getText();
			// A trailing separator adds an empty entry with length 0 at the next line position.
			if(str.endsWith(temp))
			{
				GetRevInt(pu8RevInt, 0);
				fos.write(pu8RevInt, 2, 2);

				GetRevInt(pu8RevInt, nStartXPos);
				fos.write(pu8RevInt);

				GetRevInt(pu8RevInt, nStartYPos);
				fos.write(pu8RevInt);

				GetRevInt(pu8RevInt, nEndXPos);
				fos.write(pu8RevInt);

				GetRevInt(pu8RevInt, nEndYPos);
				fos.write(pu8RevInt);
			}
			fos.write(m_pu8EGR);
		} catch (Exception ee) {
			System.out.println("Exc. at writeText() is " + ee);
		}
	}

	/**
	 * Writes a fixed-layout font block: four 4-byte values (height, zero, escapement,
	 * orientation), the weight, then eight single-byte fields, and the family name padded with
	 * zeros to 32 bytes. Returns the FontMetrics height minus leading, that is ascent plus
	 * descent.
	 */
	public int writeFont(Font f, int type) {
		byte temp = 0;
		try {
			Map map = f.getAttributes();

			byte[] pu8RevInt = new byte[4];
			int temp1 = 0;
			FontMetrics fm = java.awt.Toolkit.getDefaultToolkit().getFontMetrics(f);

			// Worked value: size 12 gives 12 / 1.13 / 0.7519, about 14.1, cast to 14. Type 0
			// writes it as -14 (FF FF FF F2), and any other type writes 14.
			int height = (int) (f.getSize() / 1.13 / 0.7518796920776367);
			if (type == 0) {
				GetRevInt(pu8RevInt, -height, true);
				fos.write(pu8RevInt);
			} else {

				GetRevInt(pu8RevInt, height);
				fos.write(pu8RevInt);
			}

			GetRevInt(pu8RevInt, 0);
			fos.write(pu8RevInt);

			// The String keys such as Escapement are looked up alongside the TextAttribute keys.
			// When a key is missing, 0 is written.
			if (map.get("Escapement") != null)// Escapement
			{
				temp1 = Integer.parseInt(map.get("Escapement").toString());
			}
			GetRevInt(pu8RevInt, temp1);
			fos.write(pu8RevInt);

			temp1 = 0;
			if (map.get("Orientation") != null)// Orientation
			{
				temp1 = Integer.parseInt(map.get("Orientation").toString());
			}
			GetRevInt(pu8RevInt, temp1);
			fos.write(pu8RevInt);

			// Weight is 700 only when it equals WEIGHT_BOLD, and 400 for any other or missing
			// weight.
			temp1 = 0;
			if (map.get(TextAttribute.WEIGHT) != null) {
				if (map.get(TextAttribute.WEIGHT).equals(TextAttribute.WEIGHT_BOLD))// Weight
					temp1 = 700; // FW BOLD
				else
					temp1 = 400; // FW NORMAL
			} else
				temp1 = 400;

			GetRevInt(pu8RevInt, temp1);
			fos.write(pu8RevInt);

			if (map.get(TextAttribute.POSTURE) != null) {
				if (map.get(TextAttribute.POSTURE).equals(TextAttribute.POSTURE_OBLIQUE))// Italic
				{
					fos.write((byte) 0xFF);
				} else
					fos.write((byte) 0x00);
			} else
				fos.write((byte) 0x00);

			if (map.get(TextAttribute.UNDERLINE) != null) // Underline
			{
				// Any underline value of 0 or more gives 0xFF. TextAttribute.UNDERLINE_ON is the
				// Integer 0, so it counts as underlined.
				temp = (byte) (Integer.parseInt(map.get(TextAttribute.UNDERLINE).toString()) >= 0 ? 0xFF : 0);
			}

			fos.write(temp);
			temp = 0;

			if (map.get(TextAttribute.STRIKETHROUGH) != null) // StrikeThrough
			{
				temp = (byte) (TextAttribute.STRIKETHROUGH_ON.equals(map.get(TextAttribute.STRIKETHROUGH)) ? 0xFF : 0);
			}

			fos.write(temp);
			temp = 0;

			if (map.get("CharSet") != null) // Character set
			{
				temp = (byte) Integer.parseInt(map.get("CharSet").toString());
			}
			fos.write(temp);
			temp = 0;
			if (map.get("OutPrecision") != null) // out precision
			{
				temp = (byte) Integer.parseInt(map.get("OutPrecision").toString());
			}
			fos.write(temp);
			temp = 0;

			if (map.get("ClipPrecision") != null) // clip precision
			{
				temp = (byte) Integer.parseInt(map.get("ClipPrecision").toString());
			}
			fos.write(temp);
			temp = 0;

			if (map.get("Quality") != null) // Quality
			{
				temp = (byte) Integer.parseInt(map.get("Quality").toString());
			}
			fos.write(temp);
			temp = 0;

			if (map.get("PitchAndFamily") != null) // Pitch and Family
			{
				temp = (byte) Integer.parseInt(map.get("PitchAndFamily").toString());
			}
			fos.write(temp);
			temp = 0;

			byte fontname[] = f.getFamily().getBytes();

			fos.write(fontname, 0, fontname.length); // font name

			// A family name of 32 bytes or more gets no padding, so the block grows by the extra
			// bytes.
			int nRemainingBytes = 32 - fontname.length;

			for (int i = 0; i < nRemainingBytes; i++)
				fos.write((byte) 0x00);
			return (fm.getHeight() - fm.getLeading());

		} catch (Exception ee) {
			// Bytes written before the failure stay in the stream. Returning 0 makes writeText
			// place all lines at the same height.
			System.out.println("Exc. in writeFont() of AnnoationSave is " + ee);
			return 0;
		}
	}

	/**
	 * Writes m_pu8BPG followed by the page and annotation numbers, each as four zero-padded ASCII
	 * digits. Page 7 and annotation 12 give "0007" and "0012".
	 */
	public void writePage_AnnotationNumber(int nPageNumber, int nAnnNumber) {
		try {
			fos.write(m_pu8BPG);
			String string0 = "0000";
			String stringPg = "" + nPageNumber;
			// Only the last four characters are kept, so 12345 becomes "2345".
			String fs = (string0 + stringPg)
					.substring((string0 + stringPg).length() - 4);
			byte[] bb = fs.getBytes();
			fos.write(bb);

			stringPg = "" + nAnnNumber;
			fs = (string0 + stringPg)
					.substring((string0 + stringPg).length() - 4);
			bb = fs.getBytes();
			fos.write(bb);
		} catch (Exception ee) {
			System.out.println("Exc. at writePage_AnnotationNumber() of MSAnnotationSave is " + ee);
		}
	}
}
