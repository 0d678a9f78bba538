/*
 * Turns a chain of parsed annotation group objects into a doubly linked list of viewer annotation
 * objects. GetAnnotations walks m_nTotalGrpObjects nodes starting at m_pGrpObjects. Objects
 * carrying PTOCA text become notes built from extracted text lines. All other objects are decoded
 * from the byte buffer hFile at the cursor nIPDPos, and ReadnBytes reads big-endian integers while
 * advancing that shared cursor. The decoded geometry, colours, font and line or segment lists are
 * gathered into one ANNOTATIONVALUES record, which is handed to each annotation's SetAll; hFile
 * must be set before any ReadnBytes call, which GetAnnotations does first.
 */
package com.ibm.mm.viewer.msannotation;

import com.ibm.mm.viewer.annotation.CMBAnnotationEngineException;

import java.awt.Font;
import java.awt.font.TextAttribute;
import java.util.Hashtable;

public class MSAnnotationDescriptor
{
	int                     m_nAnnotationPageNo;
	MSAnnotationDescriptor  m_pNext         = null;
	/**
	 * Head of the group-object chain; GetAnnotations walks a local copy, so this field still
	 * points at the first node afterwards.
	 */
	GRPOBJECT               m_pGrpObjects;
	/**
	 * Number of nodes GetAnnotations visits; the chain needs at least this many nodes because each
	 * step follows m_pNext without a null check.
	 */
	int                     m_nTotalGrpObjects;
	/**
	 * Byte buffer that ReadnBytes reads from; GetAnnotations stores its argument here before
	 * decoding.
	 */
	byte[]                  hFile			= null;
	/**
	 * Read cursor into hFile: ReadnBytes advances it by the bytes consumed, and GetAnnotations
	 * reloads it from each group object's m_nIPDPos.
	 */
	int                     nIPDPos;
	int						m_nParentFileType;
	int						m_nPageNo;
	/**
	 * Set per object as CSrcFile's screen resolution divided by the page resolution, and used to
	 * scale PTOCA text positions.
	 */
	float					fXResRatio;						//Ratio of display/document res.
	float					fYResRatio;
	float 					m_fXScrRes;
	float 					m_fYScrRes;
	float					m_fXIocaResInch;
	float					m_fYIocaResInch;
	boolean					m_bIsOnlyIoca;
	boolean					m_bIsOnlyPtoca;
	int						m_nT_LFilePos;
	/**
	 * Triplet list passed into the record for PTOCA notes; GetAnnotations does not change it.
	 */
	TRIPLET					m_pMCFTriplets                          = null;
	DESCRIPTOR				pstPageDescriptor						= null;

	
	/**
	 * Type codes compared against each group object's u8AnnType; the switch in GetAnnotations
	 * turns each into its annotation class.
	 */
	final int MODCA_PEN 		= 0x10;
	final int MODCA_LINE 		= 0x0d;
	final int MODCA_ARROW 		= 0x0a;
	final int MODCA_CIRCLE		= 0x0b;
	final int MODCA_BOX  		= 0x0c;
	final int MODCA_HIGHLIGHT 	= 0x03;
	final int MODCA_TEXT 		= 0x0e;
	final int MODCA_STAMP 		= 0x0f;
	final int MODCA_NOTE   		= 0x01;
	
	/**
	 * Shape selectors passed to the MSCircleBox constructor to tell box, circle and highlight
	 * apart.
	 */
	final int GOCA_LINE = 0;
	final int GOCA_PEN = 1;
	final int GOCA_BOX = 2;
	final int GOCA_CIRCLE = 3;
	final int GOCA_ARROW = 4;
	final int GOCA_HIGHLIGHT = 5; 
	final int GOCA_TEXT = 6;
	final int GOCA_STAMP = 7;
	final int GOCA_NOTE = 8;

	float 					m_fXRes; 
	float 					m_fYRes;
	
	/**
	 * Builds one annotation per recognised group object, links them through m_pNext/m_pPrevious in
	 * chain order, sets pAllAnnotations only if it is still null, and sets pLastAnnotation; nXDPI
	 * scales document positions. Returns 0 on success.
	 */
	public long GetAnnotations(ANNATTRIBS pAnnotationList, byte[] hFile, int nXDPI)
								throws CMBAnnotationEngineException
	{
		MSAnnotation        	pAnnotation      	= null;
		MSAnnotation        	pCurrentAnnotation  = null;
		MSAnnotation        	pPtocaAnnotation    = null;
		PENSEGMENT       		NewSegment			= null;
		PENSEGMENT       		PrevSegment			= null;
		PENSEGMENT       		pSegment			= null;
		// One record is reused for every object; fields a given type does not set keep the values
		// written for earlier objects.
		ANNOTATIONVALUES     	PenSegmentValues=new ANNOTATIONVALUES();
		TEXTLINE        		pIOCATextLine 		= null;
		TEXTLINE        		NewIOCATextLine 	= null;
		LOGFONT     			lfIocaFont			= new LOGFONT();
		
		// These working values live outside the loop, so they carry over from one object to the
		// next unless that object's branch rewrites them.
		boolean					bIsObjRotated 		= false;
		float					fLocalXRES			= 0;
		float					fLocalYRES			= 0;
		// Stays 1 throughout, so each later 'y * fLocalYCount + 0.5' cast leaves a non-negative
		// integer y unchanged, e.g. 120 → 120.5 → 120.
		float					fLocalYCount		= (float)1;
		int						nLocalXpos			= 0;		
		int						nLocalYpos			= 0;
		int                 	nSegments = 0;
		int						nStampStartPosX		= 0;
		int						nStampStartPosY		= 0;
		int						nStampEndPosX		= 0;
		int						nStampEndPosY		= 0;
		CREATENEWPOINT          pAddPoint           = null;
		// Local cursor over the chain, so the field keeps the head.
		GRPOBJECT               m_pGrpObjects       = this.m_pGrpObjects;
		int                     nType               = 0;
	   
		this.hFile = hFile;
		int nLineWeight                 = 0;
		int nLineColor          		= 0;
		int nBgColor            		= 0;
		int nStartPosX          		= 0;
		int nStartPosY          		= 0;
		int nEndPosX            		= 0;
		int nEndPosY            		= 0;
		int u16Angle            		= 0;
		int nWingRatio	        		= 25;
		int	nWing1XPos					= 0;
		int	nWing1YPos					= 0;
		int nWing2XPos					= 0;
		int	nWing2YPos					= 0;
		boolean bTransparent    		= false;
		// Counts down once per visited object; each record gets the value before its decrement, so
		// three objects receive 3, 2 and 1.
		int	nTotAnnotations 			= m_nTotalGrpObjects;
		int	nObjectCounter				= 0;
		// Holds stamp characters; reallocated when a stamp has more than 260 characters.
		char[] pStampText				= new char[260];
		pStampText[0]					= 0;
		String	strText					= "";
		Font monoFont                   = null; 
		
		// Map for font attributes
		Hashtable iocaFontAttrMap       = new Hashtable();
		
		// Document resolution factor, used for both X and Y
		float fDocRes = nXDPI / 10000.0F;
		
		// Any exception raised while decoding, such as reading past the end of hFile, is caught
		// below and rethrown as CMBAnnotationEngineException with the original as cause.
		try{
			// Each iteration ends by moving m_pGrpObjects to m_pNext, including the skip path for
			// unknown types.
			for(nObjectCounter = 0;nObjectCounter < m_nTotalGrpObjects;nObjectCounter++)
			{
				// Page resolution: with a non-zero base, units × 2.54 / 10 (1000 → 254), otherwise
				// units / 10 (1000 → 100).
				if(m_pGrpObjects.m_pPageDescriptor.nXpgBase != 0)
					fLocalXRES = (float)(m_pGrpObjects.m_pPageDescriptor.nXpgUnits * 2.54 / 10);
				else
					fLocalXRES = (float)(m_pGrpObjects.m_pPageDescriptor.nXpgUnits / 10.0);

				if(m_pGrpObjects.m_pPageDescriptor.nYpgBase != 0)
					fLocalYRES = (float)(m_pGrpObjects.m_pPageDescriptor.nYpgUnits * 2.54 / 10);
				else                	
					fLocalYRES = (float)(m_pGrpObjects.m_pPageDescriptor.nYpgUnits / 10.0);

				// Screen-to-page ratio from CSrcFile's static resolution, e.g. 96 / 254 ≈ 0.378; a
				// zero unit count gives a zero divisor and an infinite float ratio.
				fXResRatio = CSrcFile.m_fXScrRes/fLocalXRES;
				fYResRatio = CSrcFile.m_fYScrRes/fLocalYRES;
				
				// Page extent in stored units, added to the annotation origin to get the far
				// corner of notes and highlights.
				float dXpgSize = m_pGrpObjects.m_pPageDescriptor.nXpgSize;
				float dYpgSize = m_pGrpObjects.m_pPageDescriptor.nYpgSize;
				// Start of this object's data in hFile; the non-PTOCA branch advances it through
				// ReadnBytes.
				nIPDPos = m_pGrpObjects.m_nIPDPos;
				if(m_pGrpObjects.m_pPtocaObjects != null)
				{
					
					MSPtoca 	            pPtoca = new MSPtoca();
					PTOCAOBJ 	            pPtocaObject = m_pGrpObjects.m_pPtocaObjects;
					TRIPLET                 pMCFTriplets = m_pMCFTriplets;
					TEXTAXIS               	pTextAxis = null;
					
					DRAWAXIS                pAxis = null;
					int                     nAnnXEnd = 0;
					int                     nAnnYEnd = 0;
					int			LocalstartBc = 0;
					
					// The triplets passed on come from this descriptor's m_pMCFTriplets, and the
					// group object's own reference is cleared.
					m_pGrpObjects.m_pMCFTriplets = null;

					pPtocaObject.pPtoca = pPtoca;
					pPtoca.m_bIsEbcdic = false;
					
					// Text resolution in inches is the descriptor's unit value divided by 10.
					pPtoca.m_fXResInch =  (float)m_pGrpObjects.m_pstPtocaDescriptor.u16XPUniVl / 10;
					pPtoca.m_fYResInch =  (float)m_pGrpObjects.m_pstPtocaDescriptor.u16YPUniVl / 10;
					
					
					// Populate the pPtoca object with the data found
					String pchText = "";
					// Text is extracted only when the MSPtoca has not done so already; otherwise
					// pchText stays empty.
					if(!pPtoca.m_bExtracted){
						pchText = pPtoca.ExtractText(hFile,pPtocaObject.nIPDPos);
					}
					
					pPtocaObject.bExtracted = true;
					
					// PTOCA objects become MSNote with type MODCA_NOTE, bypassing the type switch
					// used for the other objects.
					pAnnotation = new MSNote();
					pAnnotation.m_nType = MODCA_NOTE;       
					pAnnotation.textLine = pchText;
					pAnnotation.m_nParentFileType = m_nParentFileType;
					
					// Only the first annotation created becomes the list head.
					if(pAnnotationList.pAllAnnotations == null)
					pAnnotationList.pAllAnnotations = pAnnotation;
		                     
		              // Rounded document coordinates of the note box: origin and origin plus page
		              // size, times fDocRes (nXDPI / 10000). At nXDPI 300 an X of 1000 and a size
		              // of 500 give 30 and 45.
		              PenSegmentValues.nXStartDocPos = (int)(Math.abs(m_pGrpObjects.m_nAnnXPos * fDocRes+0.5));
		              PenSegmentValues.nXEndDocPos   = (int)(Math.abs((m_pGrpObjects.m_nAnnXPos + dXpgSize) * fDocRes+0.5));
		              PenSegmentValues.nYStartDocPos = (int)(Math.abs(m_pGrpObjects.m_nAnnYPos * fDocRes+0.5));
		              PenSegmentValues.nYEndDocPos   = (int)(Math.abs((m_pGrpObjects.m_nAnnYPos + dYpgSize) * fDocRes+0.5));
		              
		              int    nBorderColor = pPtocaObject.nTextColor;
		              int    nFillColor   = pPtocaObject.nFillColor;
		              bTransparent  = pPtocaObject.bTransparent;
		              nLineWeight   = pPtocaObject.nBorderWidth;
		              TEXTLINE        pPtocaTextLines = null;
		              TEXTLINE        pPtocaNewTextLine = null;
		              PTOCATEXT 	  pText;
		              nSegments = 0;
		              pIOCATextLine = null;
		              
		          //  Set the background transparency
		              if((pPtocaObject.pPtoca.m_pTextAxis.pTextObj.u8LID  & 0xff) == 0x01){
		                  PenSegmentValues.bTransparent = true;
		              }else
		                  PenSegmentValues.bTransparent = false;
		              
		              // Walking starts at the text-axis list; the LID test above sets
		              // transparency, but the object's own bTransparent overwrites that field
		              // before SetAll.
		              pTextAxis = pPtocaObject.pPtoca.m_pTextAxis;
		              
		              // Each node with a text object yields one TEXTLINE, doubly linked in order;
		              // the walk stops at the first node whose pTextObj is null.
		              for(;(pText = pTextAxis.pTextObj) != null;pTextAxis = pTextAxis.pNext){
		                  nSegments++;
		                  pPtocaNewTextLine = new TEXTLINE();
		                 
		                  if( pIOCATextLine == null ){
		                	  pIOCATextLine = pPtocaNewTextLine;
		                  }else{
		                	  pPtocaTextLines.pNext = pPtocaNewTextLine;
		                      pPtocaNewTextLine.pPrevious = pPtocaTextLines;
		                  }

		                  pPtocaNewTextLine.nTotChars = pText.size;
		                  // X start is the box's left edge plus either the absolute inline
		                  // position nIc or the relative inline move, scaled by fXResRatio.
		                  if( pText.bAbsIlPos ){
		                      pPtocaNewTextLine.fStartX = (float)(PenSegmentValues.nXStartDocPos + pText.nIc * fXResRatio *1.0);
		                  }else{
		                      pPtocaNewTextLine.fStartX = (float)(PenSegmentValues.nXStartDocPos + pText.nRlMvInline *fXResRatio *1.0);
		                  }
		                  
		                  // The stored count of blank lines before this line is one lower, clamped
		                  // at zero, so 0 and 1 both give 0.
		                  pPtocaNewTextLine.nPrevEmptyLines = pText.nPrevEmptyLines-1; 
		                  
		                  if ( pPtocaNewTextLine.nPrevEmptyLines < 0)
		                	  pPtocaNewTextLine.nPrevEmptyLines = 0;
		                  
		                  // With an absolute baseline, Y is offset from the previous line's start,
		                  // or from the box top for the first line, by the baseline change since
		                  // the last line, with a different scale factor for each case;
		                  // LocalstartBc then remembers this baseline.
		                  if( pText.bAbsBlPos ){
		                      if( pPtocaTextLines != null )
		                          pPtocaNewTextLine.fStartY = pPtocaTextLines.fStartY + (pText.nBc - LocalstartBc) * fYResRatio * 1.6f; 
		                      else
		                          pPtocaNewTextLine.fStartY = PenSegmentValues.nYStartDocPos + (pText.nBc - LocalstartBc) * fYResRatio * 1.1f;
		                      LocalstartBc = pText.nBc;
		                  }else{
		                      // A relative baseline move is measured from the box top, and the
		                      // move itself becomes the reference for the next absolute line.
		                      pPtocaNewTextLine.fStartY = (float)(PenSegmentValues.nYStartDocPos + pText.nRlMvBsline * fYResRatio*0.3);
		                      LocalstartBc = pText.nRlMvBsline;
		                  }
		                  pPtocaNewTextLine.fEndX = pPtocaNewTextLine.fStartX;
		                  pPtocaNewTextLine.fEndY = pPtocaNewTextLine.fStartY;                 
		                  pPtocaNewTextLine.pchText = pText.pchText;
		                  pPtocaNewTextLine.nTotChars = pText.size;
		                  pPtocaTextLines = pPtocaNewTextLine;
		              }
		        
		              // The terminating node's axis and its successor's axis give the extents, so
		              // that successor must exist or the call fails through the catch below.
		              pAxis = pTextAxis.pAxis;
		              nStartPosX = pAxis.nIc;
		              nStartPosY = pAxis.nBc;
		        
		              nAnnXEnd = nStartPosX + pAxis.nRLength;
		              nAnnYEnd = nStartPosY + pTextAxis.pNext.pAxis.nRLength;
		          
		          pPtocaObject = pPtocaObject.pNext;
		          // The note's record is completed here; the SetAll call after the if/else applies
		          // it.
		          PenSegmentValues.fWidth             = nLineWeight;
		          PenSegmentValues.pMcfTriplets       = pMCFTriplets;
		          PenSegmentValues.nTotTriplets       = m_pGrpObjects.m_nTotalMCFTriplets;
		          PenSegmentValues.pchObjectName      = m_pGrpObjects.m_pchGrpObjName; 
		          PenSegmentValues.nBorderColor       = nBorderColor; 
		          PenSegmentValues.nFillColor         = nFillColor;   
		          PenSegmentValues.bTransparent       = bTransparent; 
		          PenSegmentValues.nTotAnnotations    = nTotAnnotations;
		          PenSegmentValues.nTotSegments       = nSegments;       
		          PenSegmentValues.pSegments          = pIOCATextLine;
		              
				}else{                  
					// Skip the annotation header
					nIPDPos+=8;
					// Highlight layout after the 8-byte header: 19 skipped bytes, a colour-index
					// byte, 6 skipped bytes, a 4-byte start X, 6 more skipped bytes and a 4-byte
					// end X.
					if(m_pGrpObjects.u8AnnType == MODCA_HIGHLIGHT)
					{
						nIPDPos+=19;
						// Index values 1 to 8 map to the RGB values below; any other index stays
						// as the raw byte value.
						nBgColor      = hFile[nIPDPos++] & 0xff;
						// Map the color index to an RGB value
						switch (nBgColor)
						{
							case 1: nBgColor = 0xff0000; break;
							case 2: nBgColor = 0x0000ff; break;
							case 3: nBgColor = 0xff00ff; break;
							case 4: nBgColor = 0x00ff00; break;
							case 5: nBgColor = 0xffff00; break;
							case 6: nBgColor = 0x00ffff; break;
							case 7: nBgColor = 0xffffff; break;
							case 8: nBgColor = 0x000000; break;
						}
						nIPDPos+=6;
	    				// Big-endian 4-byte read written inline, giving the same value as
	    				// ReadnBytes(_, 4).
	    				nStartPosX  = (hFile[nIPDPos++] & 0xff) << 24 |(hFile[nIPDPos++] & 0xff) << 16 | (hFile[nIPDPos++] & 0xff) << 8 | (hFile[nIPDPos++] & 0xff);
						nIPDPos+=6;
	    				nEndPosX    = (hFile[nIPDPos++] & 0xff) << 24 |(hFile[nIPDPos++] & 0xff) << 16 | (hFile[nIPDPos++] & 0xff) << 8 | (hFile[nIPDPos++] & 0xff);
						// A group-level highlight colour other than -1 overrides the colour read
						// from the data.
						if(m_pGrpObjects.m_nHLColor != -1)
						{
							nBgColor  = m_pGrpObjects.m_nHLColor;
						}
					}else{
						// Passed as ReadnBytes' ignored first argument until the pen branch reuses
						// it for the segment count.
						int nLength=0;
						// Layout for the other types after 22 skipped bytes: 4-byte line and
						// background colours, a transparency byte (1 means transparent), 2-byte
						// weight and angle, then four 4-byte corner coordinates.
						nIPDPos+=22; //skip
				
						nLineColor = ReadnBytes(nLength,4);
					
						nBgColor = ReadnBytes(nLength,4);
						
						bTransparent = (hFile[nIPDPos++] & 0xff) == 1 ? true : false;
								
						nLineWeight = ReadnBytes(nLength,2);
								
						u16Angle = ReadnBytes(nLength,2);
						
						nStartPosX = ReadnBytes(nLength,4);
						nStartPosY = ReadnBytes(nLength,4);
						nEndPosX = ReadnBytes(nLength,4);
						nEndPosY = ReadnBytes(nLength,4);
						
						// Arrows add 4 skipped bytes, a 2-byte wing ratio, 16 skipped bytes and
						// two wing end points; other types keep the default ratio 25 or an earlier
						// arrow's value.
						if(m_pGrpObjects.u8AnnType == MODCA_ARROW ){
							nIPDPos+=4;
							nWingRatio = ReadnBytes(nLength,2);
							nIPDPos+=16; // Skip 16 bytes
							nWing1XPos = ReadnBytes(nLength,4);
							nWing1YPos = ReadnBytes(nLength,4);
							nWing2XPos = ReadnBytes(nLength,4);
							nWing2YPos = ReadnBytes(nLength,4);
						}
							
						if(m_pGrpObjects.u8AnnType == MODCA_TEXT || m_pGrpObjects.u8AnnType == MODCA_STAMP)
						{   
							// Reset for each text or stamp object; only text objects append lines,
							// so a stamp's textLine is empty and its characters travel through
							// pchStampText.
							strText = "";
							nIPDPos+=4; //Skip text color.
							//Read the font here.
							int nValue;
							// This 2-byte value is overwritten before use; the read only moves the
							// cursor.
							nValue = ReadnBytes(nLength,2);
							// 4-byte values come back signed through int overflow (FF FF FF F6 →
							// -10), so the absolute value is kept as the height.
							nValue = ReadnBytes(nLength,4,true);
							lfIocaFont.lfHeight = Math.abs(nValue);
							nValue = ReadnBytes(nLength,4);
							lfIocaFont.lfWidth = Math.abs(nValue);
							
							// Fill in the font attributes for java.awt.Font
							iocaFontAttrMap.put(TextAttribute.SIZE,                     new Float(lfIocaFont.lfHeight*0.7778f)); //text size
							// Escapement and orientation are stored under plain string keys next
							// to the TextAttribute entries, each from a 4-byte read.
							iocaFontAttrMap.put("Escapement",                           new Integer(ReadnBytes(nLength,4)));
							iocaFontAttrMap.put("Orientation",                          new Integer(ReadnBytes(nLength,4)));
							// A 4-byte weight of exactly 700 selects bold; any other value gives
							// regular.
							if( ReadnBytes(nLength,4) == 700 ) 
							{
								iocaFontAttrMap.put(TextAttribute.WEIGHT,               TextAttribute.WEIGHT_BOLD);
							
							}else{
								iocaFontAttrMap.put(TextAttribute.WEIGHT, 		        TextAttribute.WEIGHT_REGULAR); 
							}
							
							// Following lines: the returned value is EITHER 0 or 1, or 0xff.
							if((hFile[nIPDPos++] & 0xff ) == 255) 
							{//"Italic"
								iocaFontAttrMap.put(TextAttribute.POSTURE, 	            TextAttribute.POSTURE_OBLIQUE);
							
							} else {
								iocaFontAttrMap.put(TextAttribute.POSTURE, 	            TextAttribute.POSTURE_REGULAR);
							}
							
							// Following lines: the returned value is EITHER 0 or 1, or 0xff.
							if((hFile[nIPDPos++] & 0xff) == 255){//"Underline"
								// Only a byte of 255 turns underline or strikethrough on, and the
								// key is removed otherwise because the map is kept across objects.
								iocaFontAttrMap.put(TextAttribute.UNDERLINE, 	        TextAttribute.UNDERLINE_ON);
							}
							else
								iocaFontAttrMap.remove(TextAttribute.UNDERLINE);
							
							// Following lines: the returned value is EITHER 0 or 1, or 0xff.
							if((hFile[nIPDPos++] & 0xff) == 255) // StrikeOut
							{
								iocaFontAttrMap.put(TextAttribute.STRIKETHROUGH,        TextAttribute.STRIKETHROUGH_ON);
								
							}
							else
								iocaFontAttrMap.remove(TextAttribute.STRIKETHROUGH);
							
							// Five single-byte font fields are stored as decimal strings, e.g.
							// byte 0x86 becomes "134".
							iocaFontAttrMap.put("CharSet",				    new StringBuffer().append("").append(hFile[nIPDPos++] & 0xff).toString());
							iocaFontAttrMap.put("OutPrecision",			    new StringBuffer().append("").append(hFile[nIPDPos++] & 0xff).toString());
							iocaFontAttrMap.put("ClipPrecision",			new StringBuffer().append("").append(hFile[nIPDPos++] & 0xff).toString());
							iocaFontAttrMap.put("Quality",						new StringBuffer().append("").append(hFile[nIPDPos++] & 0xff).toString());
							iocaFontAttrMap.put("PitchAndFamily",			new StringBuffer().append("").append(hFile[nIPDPos++] & 0xff).toString());
							
							lfIocaFont.lfFaceName = "";
							// The face name is a fixed 32-byte field decoded with the platform
							// default charset; the trimmed result becomes the font family.
							lfIocaFont.lfFaceName = new String(hFile,nIPDPos,32);
							nIPDPos+=32;
							
							iocaFontAttrMap.put(TextAttribute.FAMILY, 			    lfIocaFont.lfFaceName.trim());
							
							// The font is built from the whole map, so it includes every entry put
							// there for this object or earlier ones.
							monoFont = new Font(iocaFontAttrMap);
							
							// Stamp layout after 16 skipped bytes: stamp start point, first wing
							// point, stamp end point, second wing point, a 2-byte byte length and
							// then the text bytes.
							if(m_pGrpObjects.u8AnnType == MODCA_STAMP)
							{       
								nIPDPos+=16; //skip
							
								nStampStartPosX = ReadnBytes(nLength,4);
								nStampStartPosY = ReadnBytes(nLength,4);
							
								nWing1XPos = ReadnBytes(nLength,4);
								nWing1YPos = ReadnBytes(nLength,4);
								nStampEndPosX = ReadnBytes(nLength,4);
								nStampEndPosY = ReadnBytes(nLength,4);
								
								nWing2XPos = ReadnBytes(nLength,4);
								nWing2YPos = ReadnBytes(nLength,4);
							
								//Length of String
								nValue= ReadnBytes(nLength,2);
								
								int nLen = (int)nValue;
								
								// nLen is reset to the decoded character count, which becomes
								// nSegments. pStampText grows for a stamp longer than 260
								// characters.
								String strStamp = new String(hFile,nIPDPos,nLen);
								nIPDPos = nIPDPos+nLen;
								nLen = strStamp.length();
								if(nLen > pStampText.length) pStampText = new char[nLen];
								for(int i=0;i<nLen;i++){
									pStampText[i] = strStamp.charAt(i);
								}
								nSegments = nLen;
							}else{
								// Text layout: a rotation byte (non-zero means rotate with the
								// image), a 4-byte byte length of the line block, then for each
								// line an 18-byte header followed by its text.
								bIsObjRotated = hFile[nIPDPos++] != 0 ? true:false;
								
								nValue = ReadnBytes(nLength,4);
								
								int nLines = (int)nValue;
								int nRealLength = 0;
								TEXTLINE pNewTextLine = null;
								pIOCATextLine = null;
								nSegments = 0;
								// Each line consumes 18 header bytes plus its text bytes; with
								// lines of 5 and 3 bytes and a stored length of 44, the loop stops
								// after the second line.
								while(nRealLength < nLines)
								{   
									NewIOCATextLine = new TEXTLINE();
									if( pIOCATextLine == null )
										pIOCATextLine = NewIOCATextLine;
									else{
										pNewTextLine.pNext = NewIOCATextLine;
										NewIOCATextLine.pPrevious = pNewTextLine;
									}                   

									pNewTextLine = NewIOCATextLine;

									//Line_Length count of bytes in the next line of text.
									//fL Starting point X left end of baseline
									//fB Starting point Y left end of baseline
									//fu Ending point X painting surface units right end of the baseline
									//fv Ending point Y painting surface units right end of the baseline
										nValue = ReadnBytes(nLength,2);
										// The byte count read here is replaced below by the
										// decoded character count.
										NewIOCATextLine.nTotChars = (int)nValue;

										nValue = ReadnBytes(nLength,4);
										NewIOCATextLine.fStartX = (float)(nValue);                          

										nValue = ReadnBytes(nLength,4);
										NewIOCATextLine.fStartY = (float)(nValue*fLocalYCount + 0.5);                             
										nValue = ReadnBytes(nLength,4);
										NewIOCATextLine.fEndX = (float)(nValue);                            
										nValue = ReadnBytes(nLength,4);
										NewIOCATextLine.fEndY = (float)(nValue*fLocalYCount + 0.5);
										
										nRealLength += 18;
										// Line bytes are decoded with the default charset, copied
										// into pchText with a terminating 0 char, and appended to
										// strText with the system line separator.
										String strLine = new String(hFile,nIPDPos,NewIOCATextLine.nTotChars);                                
										nRealLength += NewIOCATextLine.nTotChars;
										
										nIPDPos = nIPDPos+NewIOCATextLine.nTotChars;
										NewIOCATextLine.nTotChars = strLine.length();
										for(int i=0;i<NewIOCATextLine.nTotChars;i++){
											 NewIOCATextLine.pchText[i] = strLine.charAt(i);
										}
										strText += strLine + System.getProperty("line.separator");
										NewIOCATextLine.pchText[NewIOCATextLine.nTotChars] = (char)0;   
										nSegments++;
									}
								}
							}
				
						// Pen layout after 4 skipped bytes: a 2-byte segment count, then for each
						// segment four 4-byte bounds, a 2-byte point count and 4-byte x/y pairs.
						if(m_pGrpObjects.u8AnnType == MODCA_PEN)
						{
							nIPDPos+=4; //skip
							int nValue;
							nLength = ReadnBytes(nLength,2);
							int nSegmentCount = nLength;
							NewSegment = null;
							PrevSegment = null;
							nSegments = nSegmentCount;
							int nMinX = 0;
							int nMinY = 0;
							int nMaxX = 0;
							int nMaxY = 0;
							// Records whether the pen's overall min/max has been seeded by its
							// first point.
							boolean bNodesSet = false;
							
							for(int i=0;i<nSegmentCount;i++)
							{   
								PrevSegment = NewSegment;
								nValue = ReadnBytes(nLength,4);
								float fX = nValue;

								nValue = ReadnBytes(nLength,4);
								float fY = (float)nValue ;                          

								nValue = ReadnBytes(nLength,4);
								float fU = nValue;                            
								nValue = ReadnBytes(nLength,4);
								float fV = (nValue + 0.5f);
								
								nValue = ReadnBytes(nLength,2);
								int nTotalPoints = nValue;
								NewSegment = new PENSEGMENT();

								// pSegment heads the pen's segment list and is cleared after each
								// pen, so the next pen starts a new list.
								if( pSegment == null ) {
									pSegment = NewSegment;
								}else{
									NewSegment.pPrevious = PrevSegment;
									PrevSegment.pNext = NewSegment;
								}
								// Segment bounds start at the stored X/Y, are replaced by the
								// first point, and are then widened by each later point.
								NewSegment.fStartX = fX;
								NewSegment.fStartY = fY;
								NewSegment.fEndX = NewSegment.fStartX;
								NewSegment.fEndY = NewSegment.fStartY;
								NewSegment.nTotPoints = nTotalPoints;
								int nPointCount = 0;
								if( nTotalPoints >= 1)
								{
									pAddPoint = null;
									CREATENEWPOINT pPrevPoint = null;
									for(int j=0;j<nTotalPoints;j++)
									{
										pAddPoint = new CREATENEWPOINT();
										if( j > 0 ){
											pAddPoint.pPrevious = pPrevPoint;
											pPrevPoint.pNext = pAddPoint;
										}else
											NewSegment.pPoints = pAddPoint;

										pPrevPoint = pAddPoint;
										nValue = ReadnBytes(nLength,4);
										pAddPoint.stPoint.x = (int)nValue;
								
										if( NewSegment.fStartX > pAddPoint.stPoint.x )
										NewSegment.fStartX = pAddPoint.stPoint.x;
								
										if( NewSegment.fEndX < pAddPoint.stPoint.x )
										NewSegment.fEndX = pAddPoint.stPoint.x;
								
										nValue = ReadnBytes(nLength,4);
										pAddPoint.stPoint.y = (int)(nValue+0.5f);

										if( NewSegment.fStartY > pAddPoint.stPoint.y )
										NewSegment.fStartY = pAddPoint.stPoint.y;
										
										if( NewSegment.fEndY < pAddPoint.stPoint.y )
										NewSegment.fEndY = pAddPoint.stPoint.y;
								
										if( nPointCount == 0 ){
											NewSegment.fStartX = pAddPoint.stPoint.x;
											NewSegment.fStartY = pAddPoint.stPoint.y;
											NewSegment.fEndX   = pAddPoint.stPoint.x;
											NewSegment.fEndY   = pAddPoint.stPoint.y;
											
										}else{
											if( NewSegment.fStartX > pAddPoint.stPoint.x )
												NewSegment.fStartX = pAddPoint.stPoint.x;
										
											if( NewSegment.fEndX < pAddPoint.stPoint.x )
												NewSegment.fEndX = pAddPoint.stPoint.x;
										
											if( NewSegment.fStartY > pAddPoint.stPoint.y )
												NewSegment.fStartY = pAddPoint.stPoint.y;
										
											if( NewSegment.fEndY < pAddPoint.stPoint.y )
												NewSegment.fEndY = pAddPoint.stPoint.y;
										}
										nPointCount++;
								  
										// The bounding box over all segments becomes the pen's
										// start and end positions; points (5,9) and (2,12) give
										// start (2,9) and end (5,12).
										if( !bNodesSet ){
											bNodesSet = true;
											nMinX = pAddPoint.stPoint.x;
											nMaxX = pAddPoint.stPoint.x;
											nMinY = pAddPoint.stPoint.y;
											nMaxY = pAddPoint.stPoint.y;
										}else{
											if(nMinX > pAddPoint.stPoint.x)
												nMinX = pAddPoint.stPoint.x;

											if(nMaxX < pAddPoint.stPoint.x)
												nMaxX = pAddPoint.stPoint.x;
									 
											if(nMinY > pAddPoint.stPoint.y)
												nMinY = pAddPoint.stPoint.y;
									 
											if(nMaxY < pAddPoint.stPoint.y)
												nMaxY = pAddPoint.stPoint.y;
										}
									}
									// A segment with fewer than 2 points is unlinked again and
									// nSegments lowered; NewSegment falls back to the previous
									// segment so the next one links after it. Its point still
									// counts toward the bounding box.
									if( nTotalPoints < 2 ){
										if( pSegment == NewSegment )
											pSegment = null;
										else
											PrevSegment.pNext = null;
										NewSegment  = PrevSegment;
										nSegments--;
									}   
							  }else{
									// The same removal applies when the point count is zero or
									// negative.
									if( pSegment == NewSegment )
										pSegment = null;
									else
										PrevSegment.pNext = null;
									NewSegment  = PrevSegment;
									nSegments--;
							  }
							}
							nStartPosX = nMinX;
							nStartPosY = nMinY;
							nEndPosX = nMaxX;
							nEndPosY = nMaxY;
						}
					}

					// Unknown type codes go to default, which counts the object off and moves on
					// without creating, linking or recording an annotation.
					switch(m_pGrpObjects.u8AnnType)
					{
						case MODCA_BOX:
							// Only boxes receive the background colour directly on the annotation;
							// the other types get it through nFillColor in the record.
							pAnnotation = new MSCircleBox(GOCA_BOX);
							nType = MODCA_BOX;
							pAnnotation.m_nFillColor = nBgColor;
							break;

						case MODCA_LINE:
							pAnnotation = new MSLine();
							nType = MODCA_LINE;
							break;

						case MODCA_PEN:
							pAnnotation = new MSPen();
							nType = MODCA_PEN;
							break;

						case MODCA_CIRCLE:
							pAnnotation = new MSCircleBox(GOCA_CIRCLE);
							nType = MODCA_CIRCLE;
							break;

						case MODCA_NOTE:
							pAnnotation = new MSNote();
							nType = MODCA_NOTE;
							break;

						case MODCA_TEXT:
							// strText and monoFont hold the values decoded for this object by the
							// text branch.
							pAnnotation = new MSText();
							pAnnotation.textLine = strText;
							pAnnotation.annotationFont = monoFont;
							nType = MODCA_TEXT;
							break;

						case MODCA_STAMP:
							pAnnotation = new MSStamp();
							pAnnotation.textLine = strText;
							pAnnotation.annotationFont = monoFont;
							nType = MODCA_STAMP;
							break;

						case MODCA_HIGHLIGHT:
							pAnnotation = new MSCircleBox(GOCA_HIGHLIGHT);
							nType = MODCA_HIGHLIGHT;
							break;

						case MODCA_ARROW:
							pAnnotation = new MSArrow();
							nType = MODCA_ARROW;
							break;                              

						default:
							nTotAnnotations--;
							m_pGrpObjects = m_pGrpObjects.m_pNext;
							continue;
					}               

					pAnnotation.m_nType = nType;
					pAnnotation.m_nParentFileType = m_nParentFileType;
					
					if(pAnnotationList.pAllAnnotations == null)
						pAnnotationList.pAllAnnotations = pAnnotation;

					// Highlights take their box from the group origin and page size times fDocRes,
					// rounded up (30.3 → 31); border and fill share the colour, and the width is
					// 0.
					if(m_pGrpObjects.u8AnnType == MODCA_HIGHLIGHT)
					{
						PenSegmentValues.nXStartDocPos      = (int)Math.ceil(m_pGrpObjects.m_nAnnXPos * fDocRes);
						PenSegmentValues.nXEndDocPos        = (int)Math.ceil((m_pGrpObjects.m_nAnnXPos + dXpgSize) * fDocRes);
						PenSegmentValues.nYStartDocPos      = (int)Math.ceil(m_pGrpObjects.m_nAnnYPos * fDocRes);
						PenSegmentValues.nYEndDocPos        = (int)Math.ceil((m_pGrpObjects.m_nAnnYPos + dYpgSize) * fDocRes);
						PenSegmentValues.fWidth             = 0;
						PenSegmentValues.nBorderColor       = nBgColor;    
						PenSegmentValues.nFillColor         = nBgColor; 
						PenSegmentValues.bTransparent       = true;
					}else{
						// Other types use the decoded corners directly, with Y values rounded
						// through fLocalYCount.
						PenSegmentValues.nXStartDocPos		= nStartPosX;
						PenSegmentValues.nXEndDocPos		= nEndPosX; 	
						PenSegmentValues.nYStartDocPos  	= (int)(nStartPosY * fLocalYCount+0.5);	 
						PenSegmentValues.nYEndDocPos		= (int)(nEndPosY * fLocalYCount+0.5);    
						PenSegmentValues.fWidth            	= nLineWeight;
						PenSegmentValues.nBorderColor      	= nLineColor;
						PenSegmentValues.nFillColor        	= nBgColor;  
						PenSegmentValues.bTransparent      	= bTransparent;
					}  
						
					// Rotation, wing, angle and stamp fields are written for every type; types
					// that read none of them pass defaults or earlier objects' values.
					PenSegmentValues.bRotateWithImg      	=  bIsObjRotated;
					PenSegmentValues.nWingRatio				= nWingRatio;
				      PenSegmentValues.nWing1XEndPos          = nWing1XPos;
				      PenSegmentValues.nWing1YEndPos          = (int)(nWing1YPos * fLocalYCount + 0.5f);
				      PenSegmentValues.nWing2XEndPos 	= nWing2XPos;
				      PenSegmentValues.nWing2YEndPos     	= (int)(nWing2YPos * fLocalYCount + 0.5f);
				          
				          PenSegmentValues.nAngle                 = u16Angle;
				          PenSegmentValues.nStampLTXPos           = nStampStartPosX;
				          PenSegmentValues.nStampLTYPos           = (int)(nStampStartPosY * fLocalYCount + 0.5f);
				          PenSegmentValues.nStampRBXPos           = nStampEndPosX;
				          PenSegmentValues.nStampRBYPos           = (int)(nStampEndPosY * fLocalYCount + 0.5f);
				          
				          PenSegmentValues.nTotAnnotations        = nTotAnnotations;
				          PenSegmentValues.nTotSegments           = nSegments;
				          PenSegmentValues.nPageNo                = m_nPageNo;       
				          
				          PenSegmentValues.pchObjectName = m_pGrpObjects.m_pchGrpObjName;
				          PenSegmentValues.pchStampText = pStampText;
				
				          // Pens pass their segment list; the others pass the text-line list and
				          // font, which for non-text types is whatever earlier objects left there.
				          if(m_pGrpObjects.u8AnnType == MODCA_PEN)
				          {
				              PenSegmentValues.pSegments = pSegment;
				              // Cleared so the next pen builds its own list instead of linking
				              // onto this one.
				              pSegment = null;
				          }else{
				              PenSegmentValues.pSegments = pIOCATextLine;
				              PenSegmentValues.lfFont = lfIocaFont;
				          }
				      }
				
				      // Both branches meet here: the record is applied, the remaining count is
				      // lowered, and the annotation is appended after the previous one.
				      pAnnotation.SetAll(PenSegmentValues);
				          nTotAnnotations--;
				          
				          if( pCurrentAnnotation != null ){
				              pCurrentAnnotation.m_pNext = pAnnotation;
				              pAnnotation.m_pPrevious = pCurrentAnnotation;
				          }
				          pCurrentAnnotation = pAnnotation;
				          m_pGrpObjects = m_pGrpObjects.m_pNext;
				  }
      
			// Receives the most recently created annotation; with no objects it stays null.
			pAnnotationList.pLastAnnotation=pAnnotation;
	 
	        return 0;
			}catch(Exception ex)
			{
				// Wrap any exception as a CMBAnnotationEngineException
				throw new CMBAnnotationEngineException(ex.getMessage(), ex);
			}
			
	}
	
	
	/**
	 * Reads nCount bytes from hFile at nIPDPos as a big-endian integer and advances the cursor by
	 * nCount; nNoOfBytes is not used. Bytes 01 2C give 300, a count below 1 still reads one byte,
	 * and a 4-byte value with its top bit set comes out negative.
	 */
	public int ReadnBytes(int nNoOfBytes,int nCount)
	{
		int nLength = 0;
		int nValue;
		
		nValue = hFile[nIPDPos++] & 0xff;
		for(int j=0;j<nCount-1;j++)                         
			nValue = nValue << 8 | hFile[nIPDPos++] & 0xff;                           
		return nValue;
	}

	/**
	 * Produces the same value and cursor movement as the two-argument form; 4-byte values are
	 * already signed through int overflow, while 1- and 2-byte values stay non-negative.
	 */
	public int ReadnBytes(int nNoOfBytes,int nCount, boolean bSigned)
	{
		int nLength = 0;
		int nValue;
		
		nValue = hFile[nIPDPos++] & 0xff;
		for(int j=0;j<nCount-1;j++)                         
			nValue = nValue << 8 | hFile[nIPDPos++] & 0xff;                           
		return nValue;
	}
 
}
