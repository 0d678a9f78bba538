/*
 * Turns one page's annotation records into a linked list of MSAnnotation objects. GetAnnotations
 * walks the GRPOBJECT list from m_pGrpObjects for m_nTotalGrpObjects entries. Notes are built from
 * the PTOCA objects attached to a group object; every other kind is parsed from the raw bytes in
 * data, starting at the group object's offset. Raw parsing goes through the shared fields hFile
 * and nIPDPos: GetAnnotations stores data in hFile and sets nIPDPos before each record, and
 * ReadnBytes reads big-endian integers from there and moves nIPDPos forward. Each record's values
 * are gathered in one ANNOTATIONVALUES, handed over through SetAll, and the annotation is appended
 * to the returned list.
 */
package com.ibm.mm.viewer.mstech;

import com.ibm.mm.viewer.msannotation.LOGFONT;
import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.font.TextAttribute;
import java.util.Hashtable;

/**
 * Other code fills the group object list, counts and page data before GetAnnotations is called;
 * GetAnnotations itself overwrites hFile, nIPDPos, fXResRatio and fYResRatio.
 */
public class MSAnnotationDescriptor {
       int m_nAnnotationPageNo;
       MSAnnotationDescriptor m_pNext = null ;   /* Next Annotation Descriptor*/
       /**
        * Head of the list GetAnnotations walks through m_pNext.
        */
       GRPOBJECT      m_pGrpObjects;              /* Linked List of Group Objects It can be a PTOCA Annotation */
       /**
        * Number of group objects to visit; if it exceeds the real list length, the null
        * dereference is caught in GetAnnotations and the list built so far is returned.
        */
       int            m_nTotalGrpObjects;
       /**
        * Set from the data argument of GetAnnotations; both ReadnBytes and the inline reads in
        * GetAnnotations index into it.
        */
       byte[] hFile = null;   /* Raw bytes of the annotation data */
       /**
        * Shared cursor: every read advances it by the bytes consumed, so the order of reads must
        * follow the record layout exactly.
        */
       int nIPDPos;                            /* Current read position in hFile */
       /**
        * Copied into each annotation's m_nParentFileType.
        */
       int m_nParentFileType;
       /**
        * Goes into ANNOTATIONVALUES.nPageNo, while the nPageNo argument of GetAnnotations goes to
        * the annotation's own m_nPageNo.
        */
       int m_nPageNo ;
       /**
        * Recomputed for every group object as the screen resolution from CSrcFile divided by the
        * page resolution; only PTOCA line placement uses fXResRatio and fYResRatio.
        */
       float fXResRatio;          /* XPos Resolution Ratio */
       float fYResRatio;          /* YPos Resolution Ratio */
       float m_fXScrRes;   /* Xres of Screen */
       float m_fYScrRes;   /* Yres of Screen */
       float m_fXIocaResInch;
       float m_fYIocaResInch;
       boolean   m_bIsOnlyIoca;
       boolean   m_bIsOnlyPtoca;
       int   m_nT_LFilePos;
       TRIPLET   m_pMCFTriplets = null;  /* Linked List of MCF Triplets */
       DESCRIPTOR  pstPageDescriptor = null;
       /* MODCA Entities in Uncompressed format */
       final int MODCA_PEN = 0x10;
       /**
        * Type codes stored in m_nType; the values for pen, line, arrow, circle, box, highlight,
        * text and stamp equal the record type bytes GetAnnotations maps to them, and MODCA_NOTE
        * marks notes built from PTOCA text.
        */
       final int MODCA_LINE= 0x0D;
       final int MODCA_ARROW=0x0A;
       final int MODCA_CIRCLE=0x0B;
       final int MODCA_BOX=0x0C;
       final static int MODCA_HIGHLIGHT=0x03;
       final static int MODCA_NOTE = 0x01;
       final static int MODCA_MASK=0x02;
       final int MODCA_TEXT=0x0E;
       final int MODCA_STAMP=0x0F;
       
       /* GOCA Entities in Uncompressed format */
       final int GOCA_LINE = 0x0;
       final int GOCA_PEN = 0x1;
       final int GOCA_BOX = 0x2;
       final int GOCA_CIRCLE = 0x3;
       final int GOCA_ARROW = 0x4;
       final int GOCA_HIGHLIGHT = 0x5;
       final int GOCA_TEXT = 0x6;
       final int GOCA_STAMP = 0x7;
       final int GOCA_NOTE = 0x8;
       float m_fXRes;      /* Xres of Metafile */
       float m_fYRes;      /* Yres of Metafile */
       /* Define mask values */
       int mask = 0x01000000;
       /**
        * With mask above, these are the single bits 24 to 28 that removeResolutionUnit clears from
        * a resolution value.
        */
       int mask1 = 0x02000000;
       int mask2 = 0x04000000;
       int mask3 = 0x08000000;
       int mask4 = 0x10000000;
       
       
       /**
        * Tests the bits in order from mask to mask4 and clears only the first one found set,
        * leaving every other bit; with none set the value comes back unchanged. Example:
        * 0x02002EE0 has bit 25 set, so the result is 0x2EE0, which is 12000.
        */
       private int removeResolutionUnit(int positionWithResolutionUnit) {
    	    int val = positionWithResolutionUnit & mask;
    	    if (mask == val) {
    	      val = positionWithResolutionUnit & ~mask;
    	      return val;
    	    }
    	    val = positionWithResolutionUnit & mask1;
    	    if (mask1 == val) {
    	      val = positionWithResolutionUnit & ~mask1;
    	      return val;
    	    }
    	    val = positionWithResolutionUnit & mask2;
    	    if (mask2 == val) {
    	      val = positionWithResolutionUnit & ~mask2;
    	      return val;
    	    }
    	    val = positionWithResolutionUnit & mask3;
    	    if (mask3 == val) {
    	      val = positionWithResolutionUnit & ~mask3;
    	      return val;
    	    }
    	    val = positionWithResolutionUnit & mask4;
    	    if (mask4 == val) {
    	      val = positionWithResolutionUnit & ~mask4;
    	      return val;
    	    }
    	    return positionWithResolutionUnit;
      }
	/*-------------------------------------------------------------------------------------------------*/
	/* Builds the linked list of annotations from the group objects of the page.                       */
	/*                                                                                                 */
	/* Parameters : stAnnotationAttribs - receives the first and the last annotation                   */
	/*              data                - raw annotation data                                          */
	/*              nResolution         - resolution, may carry a resolution unit flag                 */
	/*              nPageNo             - current page number                                          */
	/*******************************************************************************************************/
	public MSAnnotation GetAnnotations ( ANNATTRIBS stAnnotationAttribs ,
			byte[] data ,Point nResolution ,int nPageNo   ) {
		
		// On any exception the loop stops, the exception is swallowed and the annotations linked
		// so far are returned, with pLastAnnotation left unset. With zero group objects the method
		// returns null and sets pLastAnnotation to null.
		GRPOBJECT pstGrpObject = null ;
		int i = 0 ;
		int j = 0 ;
		int  nType = 0;
		boolean bTransparent = false ;
		int nTotGrpObjects = m_nTotalGrpObjects;
		pstGrpObject = m_pGrpObjects ;
		MSAnnotation pAnnotation= null;
		MSAnnotation pTempAnnotation = null;
		MSAnnotation msAnnotation = null;
		MSPOINT pPoints = null;
		PENSEGMENT pPenSegments = null ;
		// One instance is reused for every record; each pass overwrites the fields it sets, and
		// SetAll receives this same object each time.
		ANNOTATIONVALUES stAnnValues = new ANNOTATIONVALUES() ;
		TEXTLINE pTextLines = null;
		// Also a single instance: stAnnValues.lfFont is set to this same object for every non-pen
		// record.
		LOGFONT lfFont = new LOGFONT() ;
		boolean bRotateWithImg = false ;
		float fXPageSize  = 0 ;
		float fYPageSize  = 0 ;
		// Never reassigned in this method, so every Y scaling with it only adds 0.5 before
		// truncation.
		float fXYResRatio = (float)1.0 ;
		int nTotPoints = 0;
		int nTotLines = 0 ;
		int nStampLTXPos = 0 ;
		int nStampLTYPos = 0 ;
		int nStampRBXPos = 0 ;
		int nStampRBYPos = 0 ;
		MSPtoca pstPtoca = null;
		this.hFile = data;
		int nWidth = 0;
		int nBorderColor=0;
		int    nFillColor=0;
		int     nXDocStartPos = 0;
		int     nYDocStartPos = 0;
		int    nXDocEndPos = 0 ;
		int     nYDocEndPos = 0;
		// These record values live outside the loop and are set only by the record types that
		// carry them; other types pass on what the last such record left, starting from 0 and a
		// wing ratio of 25.
		int    nWing1XEndPos = 0 ;
		int     nWing1YEndPos = 0 ;
		int    nWing2XEndPos = 0 ;
		int     nWing2YEndPos = 0 ;
		int    nAngle        = 0 ;
		int     nWingRatio    = 25 ;
		// Counts down from the group object total; each record stores the count still remaining
		// including itself, so with 3 objects the first gets 3, the second 2 and the third 1.
		// Skipped unknown types also decrement it.
		int                 nTotAnnotations = nTotGrpObjects;
		char[] pchStampText= new char[260];
		pchStampText[0] = '\0';
		String stampText = "";
		Font f = null;
		// Font attributes accumulate here across text and stamp records, which is why underline
		// and strikethrough are removed when off.
		Hashtable htable = new Hashtable();
		// Default decoding; a successful lookup replaces it, and the choice carries over to later
		// records.
		String codePage = "Cp1252";
		
		//The resolution may carry a resolution unit flag, it is removed here
		nResolution.x = removeResolutionUnit(nResolution.x);
		// Both coordinates of the caller's Point are rewritten in place.
		nResolution.y = removeResolutionUnit(nResolution.y);
		// Dividing by 10000 turns, for example, 12000 into a factor of 1.2, which scales the group
		// object placement and page size into document positions.
		float fXResolution = (float)nResolution.x/(float)10000.0 ;
		float fYResolution = (float)nResolution.y/(float)10000.0 ;
		
		try {
			for ( j = 0 ; j < nTotGrpObjects ; j ++ ) {
				boolean isImage = false;
				byte[] imageData = null;
			
				float fXRes;
				// Page units divided by 10, times 2.54 when the base is non-zero. Example:
				// nXpgUnits 3000 gives 300 with base 0 and 762 otherwise.
				if(pstGrpObject.m_pPageDescriptor.nXpgBase != 0)
					fXRes = (float)((pstGrpObject.m_pPageDescriptor.nXpgUnits*2.54/10.0));
				else
					fXRes = (float)((pstGrpObject.m_pPageDescriptor.nXpgUnits/10.0));
	
				float fYRes;
				if(pstGrpObject.m_pPageDescriptor.nYpgBase != 0)
					fYRes = (float)((pstGrpObject.m_pPageDescriptor.nYpgUnits*2.54/10.0));
				else
					fYRes = (float)((pstGrpObject.m_pPageDescriptor.nYpgUnits/10.0));
	
				// Example: a screen resolution of 96 against a page resolution of 300 gives 0.32.
				fXResRatio = CSrcFile.m_fXScrRes/fXRes  ; 
				fYResRatio = CSrcFile.m_fYScrRes/fYRes;
				fXPageSize = pstGrpObject.m_pPageDescriptor.nXpgSize;
				fYPageSize = pstGrpObject.m_pPageDescriptor.nYpgSize;
				// Each record is read from the offset stored in its own group object, so a misread
				// in one record does not shift where the next one starts.
				nIPDPos = pstGrpObject.m_nIPDPos ;
				// Note branch: text and lines come from the parsed PTOCA objects rather than from
				// hFile.
				if ( pstGrpObject.m_pPtocaObjects  !=  null ) 
				{
					stAnnValues.writenote = pstGrpObject.writenote;
					pstPtoca = new MSPtoca ();
					PTOCAOBJ pstPtocaObject = pstGrpObject.m_pPtocaObjects ;
					TRIPLET pstTriplets = pstGrpObject.m_pMCFTriplets ;
					TRIPLET tempTriplet = pstGrpObject.m_pMCFTriplets ;
					// Bytes 4 and 5 of the second MCF triplet form a 16-bit big-endian code page
					// id, so the triplet list needs at least two entries; an id missing from
					// MSCodePageIds leaves codePage as it was.
					int codeValue = (tempTriplet.m_pNext.m_pData[4] << 8) & 0x0000ff00
							| (tempTriplet.m_pNext.m_pData[5]) & 0x000000ff;
					try {
						Object ob = MSCodePageIds.intToStringCodePage
								.get(new Integer(codeValue));
						if (ob != null)
							codePage = (String) ob;
					} catch (Exception ex) {
	
					}
					// The triplet list is detached from the group object but still passed on
					// through pstTriplets to stAnnValues.pMcfTriplets.
					pstGrpObject.m_pMCFTriplets = null ;
					pstPtoca.m_bIsEbcdic =false;
					pstPtocaObject.pPtoca = pstPtoca ;
					pstPtoca.m_fXResInch = pstGrpObject.m_pstPtocaDescriptor.u16XPUniVl /10.0f;
					pstPtoca.m_fYResInch = pstGrpObject.m_pstPtocaDescriptor.u16YPUniVl /10.0f;
					String textNote = "";
					if(!pstPtoca.m_bExtracted)
						textNote = pstPtoca.ExtractText(data, pstPtocaObject.nIPDPos, codePage);
					pstPtocaObject.bExtracted= true;
					pAnnotation = new MSNote();
					pAnnotation.m_nType = MODCA_NOTE;
					pAnnotation.textLine = textNote;
					pAnnotation.m_nParentFileType = m_nParentFileType;
					// Only the first annotation produced, of any kind, becomes pAllAnnotations.
					if(stAnnotationAttribs.pAllAnnotations == null)
						stAnnotationAttribs.pAllAnnotations = pAnnotation;
					// Placement, and placement plus page size, scaled by fXResolution and rounded.
					// Example: m_nAnnXPos 1000, page size 500 and factor 1.2 give start 1200 and
					// end 1800.
					stAnnValues.nXStartDocPos = (int)Math.abs(pstGrpObject.m_nAnnXPos  * fXResolution +0.5) ;
					stAnnValues.nXEndDocPos = (int)Math.abs((pstGrpObject.m_nAnnXPos +fXPageSize  ) * fXResolution +0.5) ;
					stAnnValues.nYStartDocPos = (int)Math.abs(pstGrpObject.m_nAnnYPos  * fYResolution+0.5) ;
					stAnnValues.nYEndDocPos = (int)Math.abs((pstGrpObject.m_nAnnYPos +fYPageSize  ) * fYResolution+0.5) ;
					stAnnValues.bWordWrap =pstGrpObject.m_bWordWrap;
					nBorderColor = pstPtocaObject.nTextColor;
					nFillColor = pstPtocaObject.nFillColor;
					bTransparent = pstPtocaObject.bTransparent ;
					nWidth = pstPtocaObject.nBorderWidth;
					TEXTAXIS pTempTextAxis = pstPtocaObject.pPtoca.m_pTextAxis;
					TEXTLINE pPrevTextLine  = null;
					nTotLines = 0 ;
					pTextLines = null;
					if ( pTempTextAxis.pTextObj !=  null ) {
						if ( (pTempTextAxis.pTextObj.u8LID & 0xFF) == 0x01 )
							stAnnValues.bTransparent = true; 
					}
					else
						stAnnValues.bTransparent = false;
					int nPrevY = 0;
					// One TEXTLINE per text axis entry that carries a text object, doubly linked
					// in order; the walk stops at the first entry without one.
					while ( pTempTextAxis.pTextObj !=  null ) {
						nTotLines++;
						TEXTLINE pPrstTextLine =  new TEXTLINE();
						if ( pTextLines ==  null ) {
							pTextLines  = pPrstTextLine ;
						}
						else {
							pPrevTextLine.pNext = pPrstTextLine  ;
							pPrstTextLine.pPrevious = pPrevTextLine ;
						}
						PTOCATEXT pTempText = pTempTextAxis.pTextObj ;
	
						pPrstTextLine.nTotChars = pTempText.size ;
	
						/* The lines are placed relative to the starting position of the note */
	
						if ( pTempText.bAbsIlPos  ) {
							// X is the note start plus the absolute inline position or the
							// relative inline move, scaled by fXResRatio.
							pPrstTextLine.fStartX = (float)( stAnnValues.nXStartDocPos + 
									pTempText.nIc * fXResRatio * 1.0);
						}
						else 
							pPrstTextLine.fStartX = (float)( stAnnValues.nXStartDocPos + 
									pTempText.nRlMvInline * fXResRatio * 1.0); 
	
						// One fewer than the source count, clamped at zero.
						pPrstTextLine.nPrevEmptyLines  = pTempText.nPrevEmptyLines -1;
						if ( pPrstTextLine.nPrevEmptyLines < 0 ) 
							pPrstTextLine.nPrevEmptyLines  = 0 ;
						// Absolute baselines are stacked: the first line sits below the note top
						// by nBc times fYResRatio times 1.1, later lines below the previous line
						// by the baseline difference times 1.6. Example with fYResRatio 0.32 and
						// note top 1200: nBc 100 gives 1235.2, then nBc 150 gives 1235.2 + 50 *
						// 0.32 * 1.6 = 1260.8.
						if ( pTempText.bAbsBlPos  ) {
	
	
							float fPrevYPos;
							float fMultiplier;
							if ( pPrevTextLine !=  null ) {
								fPrevYPos = pPrevTextLine.fStartY;
								fMultiplier =(float) 1.6;
							}
							else {
								fPrevYPos = stAnnValues.nYStartDocPos ;
								fMultiplier = (float) 1.1;
							}
	
							pPrstTextLine.fStartY = fPrevYPos + 
									(pTempText.nBc - nPrevY) * fYResRatio * fMultiplier;
							nPrevY = pTempText.nBc;
						}
						else {
							// Relative baseline moves are measured from the note top, scaled by
							// fYResRatio and 0.3, and not stacked on the previous line.
							pPrstTextLine.fStartY = (float)(stAnnValues.nYStartDocPos + 
									pTempText.nRlMvBsline  * fYResRatio * 0.3);
							nPrevY = pTempText.nRlMvBsline;
	
						}
						// End equals start, so each line is stored as a single point.
						pPrstTextLine.fEndX = pPrstTextLine.fStartX;
						pPrstTextLine.fEndY = pPrstTextLine.fStartY;
	
						pPrstTextLine.pchText = pTempText.pchText;
						pPrstTextLine.nTotChars = pTempText.size ;
						pPrevTextLine = pPrstTextLine;
						pTempTextAxis = pTempTextAxis.pNext ;
					}
					// The loop left pTempTextAxis on the first entry without text; its axis and
					// the next entry's axis give the drawing origin and the X and Y lengths, so at
					// least two such entries must follow the text.
					DRAWAXIS pTempDrawAxis = pTempTextAxis.pAxis ;
					nXDocStartPos = pTempDrawAxis.nIc ;
					nYDocStartPos = pTempDrawAxis.nBc ;
					int nXLength =  pTempDrawAxis.nRLength;
					nXDocEndPos = nXDocStartPos + nXLength ;
					pTempTextAxis =pTempTextAxis.pNext ;
					pTempDrawAxis = pTempTextAxis.pAxis ;
					int nYLength = pTempDrawAxis.nRLength;
					nYDocEndPos = nYDocStartPos + nYLength ;
					pstPtocaObject = pstPtocaObject.pNext ;
					stAnnValues.fWidth = nWidth;
					stAnnValues.pMcfTriplets = pstTriplets ;
					stAnnValues.nTotTriplets = pstGrpObject.m_nTotalMCFTriplets ;
					stAnnValues.pchObjectName = pstGrpObject.m_pchGrpObjName;
					stAnnValues.nBorderColor = nBorderColor;
					stAnnValues.nFillColor = nFillColor ;
					stAnnValues.bTransparent = bTransparent;
					stAnnValues.nTotAnnotations = nTotAnnotations;
					stAnnValues.nTotSegments = nTotLines ;
					stAnnValues.pSegments = pTextLines ;
	
				}
				else { /* Any Annotation other than PTOCA */
					// Raw record: the first 8 bytes are skipped, then the layout depends on
					// u8AnnType.
					nIPDPos += 8 ; /* Skip the first 8 bytes */
					int dwWord=0;
					// Highlight record: a color index byte after 19 more bytes, then two 4-byte
					// values, each after 6 skipped bytes.
					if(pstGrpObject.u8AnnType==0x3)
					{
						nIPDPos += 19 ;
						nFillColor = 0;
						// Indices 1 to 8 map to fixed 24-bit colors; any other byte is kept as its
						// raw value.
						nFillColor = hFile[nIPDPos++] & 0xFF;
							switch ( nFillColor ) {
							case 0x01:
								nFillColor = 0xFF0000 ;
								break;
							case 0x02:
								nFillColor = 0x0000FF;
								break;
							case 0x03:
								nFillColor = 0xFF00FF;
								break;
							case 0x04:
								nFillColor = 0x00FF00;
								break;
							case 0x05:
								nFillColor = 0xFFFF00;
								break;
							case 0x06:
								nFillColor = 0x00FFFF;
								break;
							case 0x07:
								nFillColor = 0xFFFFFF;
								break;
							case 0x08:
								nFillColor = 0x000000;
								break;
	
							}
						
						nIPDPos += 6 ;
						// The same big-endian assembly that ReadnBytes performs, written inline.
						dwWord  =  (hFile[nIPDPos++] & 0xFF ) << 24 |	
											 (hFile[nIPDPos++] & 0xFF  ) << 16  |
											 (hFile[nIPDPos++] & 0xFF  ) << 8   |
											 (hFile[nIPDPos++] & 0xFF  );
						nXDocEndPos = dwWord ;
	
						nIPDPos += 6 ;
						dwWord  =  (hFile[nIPDPos++] & 0xFF  ) << 24 |	
											 (hFile[nIPDPos++] & 0xFF  ) << 16  |
											 (hFile[nIPDPos++] & 0xFF  ) << 8   |
											 (hFile[nIPDPos++] & 0xFF  ); 
						nYDocEndPos = dwWord ;
						// A highlight color set on the group object, anything but -1, overrides
						// the one in the record.
						if ( pstGrpObject.m_nHLColor !=  -1 )
							nFillColor = pstGrpObject.m_nHLColor;
	
					}
					else
					{
	
						// Common header of the other types after 22 more bytes: border and fill
						// colors (4 bytes each), transparency flag (1), width (2), angle (2), then
						// start X, start Y, end X and end Y (4 each), 29 bytes in all.
						nIPDPos += 22 ; 
						dwWord = 0 ;
						dwWord  = ReadnBytes ( dwWord , 4 ) ;
						nBorderColor = dwWord ;
						dwWord  = ReadnBytes ( dwWord , 4 ) ;
						nFillColor = dwWord ;
						bTransparent = false ;
						bTransparent = ((hFile[nIPDPos++] & 0xFF  )  == 0x01 );
						dwWord  = ReadnBytes ( dwWord , 2 ) ;
						nWidth = dwWord ;
						dwWord  = ReadnBytes ( dwWord , 2 ) ;
						nAngle  = dwWord ;    
						dwWord  = ReadnBytes ( dwWord , 4 ) ;
						nXDocStartPos = dwWord  ;
						dwWord  = ReadnBytes ( dwWord , 4 ) ;
						nYDocStartPos  = dwWord  ;
						dwWord  = ReadnBytes ( dwWord , 4 ) ; 
						nXDocEndPos = dwWord ;
						dwWord  = ReadnBytes ( dwWord , 4 ) ;
						nYDocEndPos = dwWord ;
						// Arrow records add 4 skipped bytes, a 2-byte wing ratio, 16 more skipped
						// bytes and the two wing end points.
						if ( pstGrpObject.u8AnnType ==  0x0A ) {
							nIPDPos +=4;
							dwWord  = ReadnBytes ( dwWord , 2 ) ;
							nWingRatio  = dwWord ;
							nIPDPos += 16  ;
							dwWord  = ReadnBytes ( dwWord , 4 ) ;
							nWing1XEndPos = dwWord  ;
							dwWord  = ReadnBytes ( dwWord , 4 ) ;
							nWing1YEndPos = dwWord  ;
							dwWord  =  ReadnBytes ( dwWord , 4 ) ;
							nWing2XEndPos = dwWord  ;
							dwWord  =  ReadnBytes ( dwWord , 4 ) ;
							nWing2YEndPos = dwWord  ;
						}
						// Text and stamp records share the font block that follows.
						if ( pstGrpObject.u8AnnType ==  0x0E ||
								pstGrpObject.u8AnnType ==  0x0F ) {
							stampText = "";
							nIPDPos += 4  ;
							// The 2-byte value read into nTotLength here serves as a code page id
							// for MSCodePageIds.
							dwWord  = ReadnBytes ( dwWord , 2 ) ;
							int nTotLength  = dwWord;
							try {
								Object ob = MSCodePageIds.intToStringCodePage
										.get(new Integer(nTotLength));
								if (ob == "Cp850")
									ob = "Cp1252";
								if (ob != null)
									codePage = (String) ob;
							} catch (Exception ex) {
	
							}
							// The boolean overload reads exactly like the two-argument one. Height
							// and width pass through Math.abs because a 4-byte read can yield a
							// negative int.
							dwWord = ReadnBytes( dwWord , 4, true ) ;
							lfFont.lfHeight = Math.abs(dwWord);
							dwWord = ReadnBytes( dwWord , 4 ) ;
							lfFont.lfWidth = Math.abs(dwWord);
							// Point size is derived from the height: stamps use height * 0.7782 *
							// 1.1, text uses height * 0.745745. Example: height 20 gives about
							// 17.12 for a stamp and 14.91 for text.
							if( pstGrpObject.u8AnnType==0x0F)
							 htable.put(TextAttribute.SIZE,new Float(((float)lfFont.lfHeight*(float)0.7782+((float)lfFont.lfHeight*(float)0.7782)/10)));
							else
							 htable.put(TextAttribute.SIZE,new Float((lfFont.lfHeight*0.745745)));
							dwWord = ReadnBytes( dwWord , 4 ) ;
							lfFont.lfEscapement  = dwWord ;
							dwWord = ReadnBytes( dwWord , 4 ) ;
							lfFont.lfOrientation = dwWord ;
							dwWord = ReadnBytes( dwWord , 4 ) ;
							// Weight 700 selects bold; every other value selects regular.
							if(dwWord==700)
								htable.put(TextAttribute.WEIGHT,TextAttribute.WEIGHT_BOLD);
							else
							 htable.put(TextAttribute.WEIGHT,TextAttribute.WEIGHT_REGULAR);
							// Italic, underline and strikethrough take one byte each and are on
							// only when the byte is 0xFF.
							if((hFile[nIPDPos++] & 0xFF) == 0XFF)
								htable.put(TextAttribute.POSTURE,TextAttribute.POSTURE_OBLIQUE);
							else
								htable.put(TextAttribute.POSTURE,TextAttribute.POSTURE_REGULAR);
							 
							// Removing the key, rather than leaving it, clears a setting put into
							// htable by an earlier record.
							if((hFile[nIPDPos++] & 0xFF) == 0XFF)
								htable.put(TextAttribute.UNDERLINE,TextAttribute.UNDERLINE_ON);
							else
								htable.remove(TextAttribute.UNDERLINE);
							if((hFile[nIPDPos++] & 0xFF) == 0XFF)
								htable.put(TextAttribute.STRIKETHROUGH,TextAttribute.STRIKETHROUGH_ON);
							else
								htable.remove(TextAttribute.STRIKETHROUGH);
							// Five single-byte LOGFONT fields in fixed order, then a 32-byte face
							// name.
							lfFont.lfCharSet       = (byte)(hFile[nIPDPos++] & 0xFF);
							lfFont.lfClipPrecision = (byte)(hFile[nIPDPos++] & 0xFF);
							lfFont.lfOutPrecision  = (byte)(hFile[nIPDPos++] & 0xFF);
							lfFont.lfQuality       = (byte)(hFile[nIPDPos++] & 0xFF);
							lfFont.lfPitchAndFamily = (byte)(hFile[nIPDPos++] & 0xFF);
							lfFont.lfFaceName = "";
							// Decoded with the platform default charset; trim strips the NUL or
							// space padding before the name is used as the font family.
							lfFont.lfFaceName = new String(hFile,nIPDPos,32);
							nIPDPos+=32;
							htable.put(TextAttribute.FAMILY,lfFont.lfFaceName.trim());
							f = new Font(htable);
							// MSAnnotation.TextWidth is static, so this value is shared by all
							// annotations and gets rescaled by the text line loop below.
							MSAnnotation.TextWidth = lfFont.lfWidth ;
	
	
	
							// Stamp layout: 16 skipped bytes, then the left-top corner, the first
							// wing point, the right-bottom corner and the second wing point, each
							// as X and Y, then a 2-byte text length.
							if( pstGrpObject.u8AnnType==0x0F) {
								nIPDPos += 16  ;
								dwWord  = ReadnBytes ( dwWord , 4 ) ;
								nStampLTXPos = dwWord ;
								dwWord  = ReadnBytes ( dwWord , 4 ) ;
								nStampLTYPos = dwWord ;
								dwWord  = ReadnBytes ( dwWord , 4 ) ;
								nWing1XEndPos = dwWord ;
								dwWord  = ReadnBytes ( dwWord , 4 ) ;
								nWing1YEndPos = dwWord ;
	
								dwWord  = ReadnBytes ( dwWord , 4 ) ;
								nStampRBXPos = dwWord ;
								dwWord  = ReadnBytes ( dwWord , 4 ) ;
								nStampRBYPos = dwWord ;
	
								dwWord  = ReadnBytes ( dwWord , 4 ) ;
								nWing2XEndPos = dwWord ;
								dwWord  = ReadnBytes ( dwWord , 4 ) ;
								nWing2YEndPos = dwWord ;
	
								dwWord  = ReadnBytes ( dwWord , 2 ) ;
								nTotLines = dwWord ;
								String ssTT = "";
								try {
									// Any exception while decoding with codePage, such as an
									// unsupported name, falls back to ISO-8859-1.
									ssTT = new String(hFile, nIPDPos, nTotLines, codePage );
								} catch (Exception ex) {
									ssTT = new String(hFile, nIPDPos, nTotLines, "ISO-8859-1");
								}
								int ssLength = ssTT.length();
								/* A too long text or one starting with the image marker holds image data */
								if (ssLength > 260
										|| (ssTT.length() > 10 && ssTT.substring(0,9).equals("MSTechImg"))) {
									// Image payload: after 10 bytes comes a 2-byte offset ind, ind
									// more bytes are skipped, and the remaining nTotLines - 12 -
									// ind bytes are copied as image data; a length of 5000 with
									// ind 20 gives 4968 bytes. Index 0 of pchStampText is set to
									// 'a'.
									ssLength = 1;
									pchStampText[0] = (new String("aaa ")).charAt(0);
									try {
										nIPDPos += 10;
										int ind = ((hFile[nIPDPos++] & 0xFF) << 8) | (hFile[nIPDPos++]&0xFF);
										nIPDPos += ind;
										byte[] bb = new byte[nTotLines - 12 - ind];
										System.arraycopy(hFile, nIPDPos, bb, 0, bb.length);
										Rectangle destBounds = new Rectangle(
												(int)Math.ceil(pstGrpObject.m_nAnnXPos*fXResolution), 
												(int)Math.ceil(pstGrpObject.m_nAnnYPos*fYResolution),
												(int)Math.ceil(fXPageSize*fXResolution), 
												(int)Math.ceil(fYPageSize*fYResolution));
										try {
												isImage = true;
												imageData = bb;
										} 
										catch (Exception ex1) {
											ex1.printStackTrace();	
										}
									} catch (Exception ex) {
										ex.printStackTrace();
									}
								} else {
	
									// A fresh 260-char array; the text fits, since longer texts
									// took the image path above.
									pchStampText = new char[260];
									for (int b = 0; b < ssLength; b++) {
										pchStampText[b] = ssTT.charAt(b);
									}
								}
							}
	
	
							else { /* Text annotation */
	
								// Text record: a rotate-with-image flag byte, then a 4-byte total
								// length of the line records.
								if( (hFile[nIPDPos++] & 0xff) == 0 )
									bRotateWithImg = false ;
								else
									bRotateWithImg = true ;
								dwWord  = ReadnBytes ( dwWord , 4 ) ;
								nTotLength  = dwWord;
								int nByteCount = 0 ;
								TEXTLINE pPrstTextLine = null , pPrevTextLine= null ;
								nTotLines = 0 ;
								pTextLines = null;
								// Each line record is an 18-byte header (a 2-byte char count and
								// four 4-byte coordinates) followed by that many text bytes; the
								// loop ends once the bytes consumed reach nTotLength. Example:
								// lines of 5 and 7 bytes need nTotLength 48.
								while ( nByteCount < nTotLength ) {
									pPrstTextLine =  new TEXTLINE();
									if ( pTextLines ==  null ) {
										pTextLines  = pPrstTextLine ;
									}
									else {
										pPrevTextLine.pNext = pPrstTextLine  ;
										pPrstTextLine.pPrevious = pPrevTextLine ;
									}
									pPrevTextLine = pPrstTextLine ;
									dwWord  = ReadnBytes ( dwWord , 2 ) ;
									pPrstTextLine.nTotChars = dwWord ; 
									dwWord  = ReadnBytes ( dwWord , 4 ) ;
									pPrstTextLine.fStartX = dwWord ;
									dwWord  = ReadnBytes ( dwWord , 4 ) ;
									pPrstTextLine.fStartY = (float)((float)dwWord * fXYResRatio + 0.5)  ;
	
									dwWord  = ReadnBytes ( dwWord , 4 ) ;
									pPrstTextLine.fEndX = dwWord ;
									dwWord  = ReadnBytes ( dwWord , 4 ) ;
									pPrstTextLine.fEndY = (float)((float)dwWord * fXYResRatio + 0.5)  ;
	
									nByteCount += 18 ;
									String ssTT = "";
									try {
										ssTT = new String(hFile, nIPDPos, pPrstTextLine.nTotChars , codePage);
									} catch (Exception ex) {
										ssTT = new String(hFile, nIPDPos, pPrstTextLine.nTotChars, "ISO-8859-1");
									}
	
	
									nByteCount += pPrstTextLine.nTotChars ; 
									nIPDPos += pPrstTextLine.nTotChars ;
	
									double temp;
									// The count is replaced by the decoded length, which can be
									// smaller than the byte count for multi-byte code pages.
									pPrstTextLine.nTotChars = ssTT.length();
									// TextWidth becomes its previous value times the character
									// count over the line's X span, e.g. 10 * 20 / 200 = 1.0. Each
									// line starts from what the previous one left, and a zero span
									// gives an infinite or NaN double instead of an exception.
									temp = MSAnnotation.TextWidth * ssTT.length();
									MSAnnotation.TextWidth = temp/(pPrstTextLine.fEndX-pPrstTextLine.fStartX);
	
									// One extra slot holds the trailing '\0'.
									pPrstTextLine.pchText = new char[pPrstTextLine.nTotChars+1];
									for ( int h = 0 ; h < pPrstTextLine.nTotChars ; h ++ ) {
										pPrstTextLine.pchText[h] = ssTT.charAt(h) ;
	
	
									}
									// stampText collects all lines, each followed by the system
									// line separator, and becomes the text annotation's textLine.
									stampText += ssTT+System.getProperty("line.separator");
									pPrstTextLine.pchText[pPrstTextLine.nTotChars ] = '\0';
									nTotLines ++ ;
	
								}
							}
	
						}
						// Pen record: 4 skipped bytes and a 2-byte segment count, then per segment
						// four 4-byte values and a 2-byte point count, followed by that many X/Y
						// pairs of 4 bytes each.
						if( pstGrpObject.u8AnnType == 0x10 ){ /* Pen Annotation */
							nIPDPos += 4  ;
							dwWord  = ReadnBytes ( dwWord , 2 ) ;
							nTotLines = dwWord ; 
	
							PENSEGMENT pPrstSegment = null ;
							PENSEGMENT pPrevSegment = null;
							CREATENEWPOINT pPrevPoint = null ;
							CREATENEWPOINT pPrstPoint = null ;
							// Dropped segments are subtracted from this count, and the result
							// replaces nTotLines.
							int nUsefulLines = nTotLines;
							int  nRealXStartPos = 0 ,nRealXEndPos = 0 ,nRealYStartPos = 0  ,nRealYEndPos = 0;
							// bFirstValuesAssigned guards the bounding box of all points across
							// segments; bSegFirstValuesAssigned guards the box of the current
							// segment.
							boolean  bFirstValuesAssigned = false ;
							int  nSegXStartPos = 0  , nSegXEndPos = 0 ,nSegYStartPos = 0  , nSegYEndPos = 0 ;
							boolean  bSegFirstValuesAssigned = false ;
							int   nIndex = 1 ;
	
							for ( int nSegCount = 0 ; nSegCount < nTotLines ; nSegCount ++ ) {
								pPrevSegment  = pPrstSegment ;
	
								dwWord  = ReadnBytes ( dwWord , 4 ) ;
								float fStartX = dwWord ;
								dwWord  = ReadnBytes ( dwWord , 4 ) ;
								float fStartY = dwWord ;
								dwWord  = ReadnBytes ( dwWord , 4 ) ;
								float fEndX  = dwWord ;
								dwWord  = ReadnBytes ( dwWord , 4 ) ;
								float fEndY = (float)(dwWord) + 0.5f;
								dwWord  = ReadnBytes ( dwWord , 2 ) ;
								nTotPoints = dwWord ;
	
								pPrstSegment = new PENSEGMENT ();
								if (pPenSegments !=  null ) {
									pPrstSegment.pPrevious = pPrevSegment  ;
									pPrevSegment.pNext = pPrstSegment ;
								}
								else {
									pPenSegments =  pPrstSegment ;
								}
								pPrstSegment.fStartX = fStartX ;   pPrstSegment.fStartY = fStartY;
								// The header start point serves as a provisional box until the
								// first point is read.
								pPrstSegment.fEndX = fStartX; pPrstSegment.fEndY = fStartY ;
								pPrstSegment.nTotPoints = nTotPoints ;
								// A segment without points is unlinked, and pPrstSegment falls
								// back to the previous kept segment so the next one links after
								// it.
								if ( nTotPoints < 1 ) {
									if ( pPenSegments == pPrstSegment ) pPenSegments = null ; else pPrevSegment.pNext = null ;
									pPrstSegment = pPrevSegment ;
									nUsefulLines --;
								}
								else { /* At least one Pt exists */
	
									bSegFirstValuesAssigned = false ;
									for ( int nCount = 0 ; nCount < nTotPoints;nCount ++ ) {
										pPrstPoint  = new CREATENEWPOINT () ;
										if ( nCount > 0 ) {
											pPrstPoint.pPrevious = pPrevPoint  ;
											pPrevPoint.pNext = pPrstPoint ;
										}
										else {
											pPrstSegment.pPoints = pPrstPoint  ;
										}
										pPrevPoint  = pPrstPoint ;
										dwWord  = ReadnBytes ( dwWord , 4 ) ;
										pPrstPoint.stPoint.x = dwWord ;
										if ( pPrstSegment.fStartX > dwWord  ) 
											pPrstSegment.fStartX =dwWord ;   
										if ( pPrstSegment.fEndX < dwWord  ) 
											pPrstSegment.fEndX =dwWord ; 
										dwWord  = ReadnBytes ( dwWord , 4) ;
										pPrstPoint.stPoint.y = (int)( dwWord + 0.5f );
										if ( pPrstSegment.fStartY > pPrstPoint.stPoint.y  ) 
											pPrstSegment.fStartY = pPrstPoint.stPoint.y  ;
										if ( pPrstSegment.fEndY < pPrstPoint.stPoint.y   ) 
											pPrstSegment.fEndY = pPrstPoint.stPoint.y ;
	
	
										// The first point resets the segment box to itself,
										// replacing the header values and the comparisons just
										// made.
										if (!bSegFirstValuesAssigned ) {
											bSegFirstValuesAssigned = true ;
											pPrstSegment.fStartX = pPrstPoint.stPoint.x  ;   pPrstSegment.fStartY = pPrstPoint.stPoint.y;
											pPrstSegment.fEndX = pPrstPoint.stPoint.x  ; pPrstSegment.fEndY = pPrstPoint.stPoint.y ;
										}
										else {
	
											if ( pPrstSegment.fStartX > pPrstPoint.stPoint.x  ) 
												pPrstSegment.fStartX = pPrstPoint.stPoint.x ;   
	
											if ( pPrstSegment.fEndX < pPrstPoint.stPoint.x  ) 
												pPrstSegment.fEndX = pPrstPoint.stPoint.x  ; 
	
											if ( pPrstSegment.fStartY > pPrstPoint.stPoint.y  ) 
												pPrstSegment.fStartY = pPrstPoint.stPoint.y  ;
	
											if ( pPrstSegment.fEndY < pPrstPoint.stPoint.y   ) 
												pPrstSegment.fEndY = pPrstPoint.stPoint.y ;
										}
										if (!bFirstValuesAssigned  ) {
											bFirstValuesAssigned = true ;   nRealXStartPos  = pPrstPoint.stPoint.x ;
											nRealXEndPos  = pPrstPoint.stPoint.x ; nRealYStartPos = pPrstPoint.stPoint.y ;
											nRealYEndPos = pPrstPoint.stPoint.y ;	
										}
										else {
	
											if ( nRealXStartPos > pPrstPoint.stPoint.x  ) 
												nRealXStartPos = pPrstPoint.stPoint.x ;   
	
											if ( nRealXEndPos < pPrstPoint.stPoint.x  ) 
												nRealXEndPos = pPrstPoint.stPoint.x  ; 
	
											if ( nRealYStartPos > pPrstPoint.stPoint.y  ) 
												nRealYStartPos = pPrstPoint.stPoint.y  ;
	
											if ( nRealYEndPos < pPrstPoint.stPoint.y   ) 
												nRealYEndPos = pPrstPoint.stPoint.y ;						
										}
									}
									// Single-point segments are dropped as well, but only after
									// their points were read, so nIPDPos stays aligned with the
									// next segment. Example: segments with 5, 1 and 4 points leave
									// two linked segments and nTotLines 2.
									if ( nTotPoints < 2 ) {
										if ( pPenSegments == pPrstSegment ) pPenSegments = null ; else pPrevSegment.pNext = null ;
										pPrstSegment = pPrevSegment ;
										nUsefulLines --;
									}
	
								}            
							}
							nTotLines = nUsefulLines ;	
							// A pen annotation's document box is the bounding box of all its
							// points; it stays all zero when no segment had points.
							nXDocStartPos  = nRealXStartPos ;
							nYDocStartPos   = nRealYStartPos;
							nXDocEndPos = nRealXEndPos;
							nYDocEndPos = nRealYEndPos ;
						}
	
	
					}
					// Maps the record type to an annotation class and MODCA type. Unknown types
					// produce no annotation and advance the group object here, because continue
					// bypasses the advance at the end of the loop.
					switch ( pstGrpObject.u8AnnType ) {
					case 0x3:
						pAnnotation = new MSCircleBox ();
						nType = MODCA_HIGHLIGHT ;
						break;
					case 0x0A:
						pAnnotation = new MSArrow ();
						nType = MODCA_ARROW ;
						break;
					case 0x0B:
						pAnnotation = new MSCircleBox ();			
						nType = MODCA_CIRCLE ;
						break;
					case 0x0C:
						pAnnotation = new MSCircleBox ();			
						nType = MODCA_BOX ;
						pAnnotation.m_nFillColor = nFillColor;
						break;
					case 0x0D:
						pAnnotation = new MSLine ();
						nType = MODCA_LINE ;
						break;
					case 0x0E:
						pAnnotation = new MSText ();
						pAnnotation.textLine = stampText;
						pAnnotation.annotationFont = f;
						nType = MODCA_TEXT ;
						break;
					case 0x0F:
						pAnnotation = new MSStamp ();
						// stampText was reset for this record and only text records append to it,
						// so a stamp's textLine is empty; its text goes through pchStampText.
						pAnnotation.textLine = stampText;
						pAnnotation.annotationFont = f;
						nType = MODCA_STAMP;
						break;
					case 0x10:
						pAnnotation = new MSPen ();
						nType = MODCA_PEN ;
						break;
					default: 
						nTotAnnotations--;
						pstGrpObject = pstGrpObject.m_pNext ;
						continue;
	
	
					}
					pAnnotation.m_nType = nType;
					pAnnotation.m_nParentFileType = m_nParentFileType;
					if(stAnnotationAttribs.pAllAnnotations == null)
						stAnnotationAttribs.pAllAnnotations = pAnnotation;
					// Highlights are placed from the group object's placement scaled by
					// fXResolution and rounded up, with no border and a transparent fill; other
					// types use the coordinates read from the record.
					if((pstGrpObject.u8AnnType) == 0x03)
					{ 
						stAnnValues.nXStartDocPos = (int)(Math.ceil(pstGrpObject.m_nAnnXPos*fXResolution));
						stAnnValues.nXEndDocPos   = (int)(Math.ceil((pstGrpObject.m_nAnnXPos + fXPageSize)*fXResolution));
						stAnnValues.nYStartDocPos = (int)(Math.ceil(pstGrpObject.m_nAnnYPos*fYResolution));
						stAnnValues.nYEndDocPos   = (int)(Math.ceil((pstGrpObject.m_nAnnYPos + fYPageSize)*fYResolution));
						stAnnValues.fWidth  = 0.0F;
						stAnnValues.nBorderColor =  nFillColor ;
						stAnnValues.nFillColor = nFillColor ;
						stAnnValues.bTransparent =  true;
	
					}
					else 
	
					{
						stAnnValues.nXStartDocPos = nXDocStartPos  ;
						stAnnValues.nXEndDocPos = nXDocEndPos ;
						stAnnValues.nYStartDocPos=(int)(nYDocStartPos*fXYResRatio + 0.5);
						stAnnValues.nYEndDocPos = (int)(nYDocEndPos*fXYResRatio + 0.5);
						stAnnValues.fWidth  = nWidth;
						stAnnValues.nBorderColor=nBorderColor;
						stAnnValues.nFillColor = nFillColor ;
						stAnnValues.bTransparent =  bTransparent;
					}
					stAnnValues.bRotateWithImg  =  bRotateWithImg ;
					stAnnValues.nWingRatio= nWingRatio;
					stAnnValues.nWing1XEndPos = nWing1XEndPos ;
					stAnnValues.nWing1YEndPos = (int)( nWing1YEndPos * fXYResRatio + 0.5f );
					stAnnValues.nWing2XEndPos = nWing2XEndPos  ;
					stAnnValues.nWing2YEndPos = (int)( nWing2YEndPos * fXYResRatio + 0.5f) ;
					stAnnValues.nAngle = nAngle ;
					stAnnValues.nStampLTXPos = nStampLTXPos ;
					stAnnValues.nStampLTYPos = (int)( nStampLTYPos * fXYResRatio + 0.5f )  ;
					stAnnValues.nStampRBXPos  = nStampRBXPos ;
					stAnnValues.nStampRBYPos = (int)( nStampRBYPos * fXYResRatio + 0.5f )  ;
					stAnnValues.nTotAnnotations = nTotAnnotations;
					stAnnValues.nTotSegments = nTotLines ;
					stAnnValues.nPageNo = m_nPageNo ;
					stAnnValues.pchObjectName = pstGrpObject.m_pchGrpObjName ;
					stAnnValues.pchStampText  = pchStampText ;
					stAnnValues.isImage = isImage;
					stAnnValues.imageData = imageData;
					
	
					// The pen list is handed over and then cleared, so the next pen record starts
					// a new list.
					if((pstGrpObject.u8AnnType) == 0x10)
					{
						stAnnValues.pSegments = pPenSegments ;
						pPenSegments = null ;
					}
					else
					{
						stAnnValues.pSegments = pTextLines ;
						stAnnValues.lfFont = lfFont ;      
					}
	
				}
				// Every produced annotation, note or raw, gets the shared stAnnValues and the
				// caller's page number, and is appended at the tail tracked by pTempAnnotation.
				pAnnotation.SetAll(stAnnValues);
				pAnnotation.m_nPageNo = nPageNo;
				nTotAnnotations--;
				if (msAnnotation == null) {
					pTempAnnotation = pAnnotation;
					msAnnotation = pTempAnnotation;
				} else {
					pTempAnnotation.m_pNext = pAnnotation;
					pTempAnnotation = pTempAnnotation.m_pNext;
				}
				
				pstGrpObject = pstGrpObject.m_pNext ;
			}
	
	
			// The last annotation produced; an unknown type at the end of the list does not change
			// it.
			stAnnotationAttribs.pLastAnnotation = pAnnotation ;
			
		} catch (Exception ee) {
			
		}
		return msAnnotation;
	}   
	/**
	 * Reads nBytes bytes from hFile at nIPDPos as a big-endian int and advances nIPDPos by that
	 * many; the dwWord argument is ignored. Example: 00 00 01 2C gives 300. A 4-byte read with the
	 * top bit set gives a negative int, while a 2-byte read always gives 0 to 65535. An nBytes
	 * below 1 still reads one byte, and reading past hFile throws ArrayIndexOutOfBoundsException,
	 * which GetAnnotations catches.
	 */
	public int ReadnBytes( int dwWord ,int nBytes )
	/* Reads nBytes big-endian bytes from hFile at nIPDPos */
	{
		
		dwWord = 0 ;
		dwWord  = hFile[nIPDPos++] & 0xFF ;  
		for ( int i = 0 ;i < nBytes - 1 ; i ++ ) {
			dwWord = dwWord<<8;
			dwWord |=  (hFile[nIPDPos++] & 0xFF) ;  
		}
		return dwWord ; 
	}
	/**
	 * Reads exactly like the two-argument overload; the boolean is not used.
	 */
	public int ReadnBytes( int dwWord ,int nBytes, boolean abcd )
	/* Reads nBytes big-endian bytes from hFile at nIPDPos */
	{
		
		dwWord = 0 ;
		dwWord  = hFile[nIPDPos++] & 0xFF ;  
		for ( int i = 0 ;i < nBytes - 1 ; i ++ ) {
			dwWord = dwWord<<8;
			dwWord |=  (hFile[nIPDPos++] & 0xFF) ;  
		}
		return dwWord ; 
	}
	
};
