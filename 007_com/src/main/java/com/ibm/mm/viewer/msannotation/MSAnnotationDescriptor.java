/*
 * Turns a chain of annotation group records, parsed earlier from the byte buffer given as data,
 * into a doubly linked list of MSAnnotation subclasses such as notes, text, stamps, lines, arrows,
 * boxes, circles, highlights and pens. GetAnnotations walks the groups through m_pNext. A group
 * with PTOCA objects becomes a note built from extracted text and its text axes. Any other group
 * is decoded field by field from the buffer, starting at its own nIPDPos offset, through
 * ReadnBytes. The buffer hFile and the cursor nIPDPos are fields shared by both methods, so hFile
 * must be set and nIPDPos placed before any ReadnBytes call. Each result passes through one reused
 * ANNOTATIONVALUES into SetAll, and the list's ends are stored in the caller's ANNATTRIBS.
 */
package com.ibm.mm.viewer.msannotation;

import com.ibm.mm.viewer.annotation.CMBAnnotationEngineException;

import java.awt.Font;
import java.awt.font.TextAttribute;
import java.util.Hashtable;

public class MSAnnotationDescriptor {

	/**
	 * Copied into each annotation's values as the page number, so every annotation produced in one
	 * call shares it.
	 */
	int m_nAnnotationPageNo;
	MSAnnotationDescriptor m_pNext;
	/**
	 * Head of the group chain; GetAnnotations follows m_pNext from here.
	 */
	GRPOBJECT m_pGrpObjects;
	/**
	 * Number of groups the loop visits; the loop counts up to it instead of stopping at a null
	 * link, so it must not exceed the length of the chain.
	 */
	int m_nTotalGrpObjects;
	/**
	 * Raw record bytes, set by GetAnnotations from its data argument and read by both ReadnBytes
	 * overloads.
	 */
	byte[] hFile;
	/**
	 * Read cursor into hFile; every ReadnBytes call and every explicit skip advances it, so the
	 * order of reads fixes the meaning of each field.
	 */
	int nIPDPos;
	
	/**
	 * Passed unchanged to every annotation created.
	 */
	int m_nParentFileType;
	int m_nPageNo;
	/**
	 * Per-group screen-to-document scale factors, overwritten for each group and used for PTOCA
	 * text line placement.
	 */
	float fXResRatio , fYResRatio;
	float m_fXScrRes;
	float m_fYScrRes;
	float m_fXIocaResInch;
	float m_fYIocaResInch;

	boolean m_bIsOnlyIoca;
	boolean m_bIsOnlyPtoca;
	int m_nT_LFilePos;
	
	TRIPLET m_pMCFTriplets ;
	
	DESCRIPTOR pstPageDescriptor ;
	
  /**
   * Annotation type codes compared against each group's u8AnnType to choose the decoding path and
   * the MSAnnotation subclass.
   */
  final int MODCA_PEN       =  0x0010 ;
  final int MODCA_LINE      =  0x000D ;
  final int MODCA_ARROW     =  0x000A ;
  final int MODCA_CIRCLE    =  0x000B ;
  final int MODCA_BOX       =  0x000C ;
  final int MODCA_HIGHLIGHT =  0x0003 ;
  final int MODCA_TEXT      =  0x000E ;
  final int MODCA_STAMP     =  0x000F ;
  final int MODCA_NOTE      =  0x0001 ;
  final int MODCA_WRAPPED_NOTE =0x0002;
  
  /**
   * Shape codes handed to the MSCircleBox constructor to choose its shape.
   */
  final int GOCA_LINE       =    0 ;
  final int GOCA_PEN        =    1 ;
  final int GOCA_BOX        =    2 ;
  final int GOCA_CIRCLE     =    3 ;
  final int GOCA_ARROW      =    4 ;
  final int GOCA_HIGHLIGHT  =    5 ;
  final int GOCA_TEXT       =    6 ;
  final int GOCA_STAMP      =    7 ;
  final int GOCA_NOTE       =    8 ;
  
  float m_fXRes,m_fYRes;
	
  /**
   * Builds the annotation list and always returns 0 when it finishes; any exception raised while
   * decoding, including index and null errors from a short or incomplete record, is rethrown as
   * CMBAnnotationEngineException with the original as cause. The resolution and version arguments
   * only choose the scale used for note and highlight positions.
   */
  public long GetAnnotations(ANNATTRIBS stAnnotationAttribs,byte[] data,int nResolution,boolean nopCheck,int resUnit,int vCheck,int vcRes,int javaCheck)
		throws CMBAnnotationEngineException 
	{
	  GRPOBJECT pstGrpObject = null;
	  
	  /* Variables for PageDescriptor */
	  int i = 0,j = 0;
	  		    
	  /* Variables for GraphicsObject */
	  int nType = 0;
	  int nXDocEndPos , nYDocEndPos;
	  boolean bTransparent = false;
	  int nTotGrpObjects = m_nTotalGrpObjects;
	  
	  /* Variables */
	  pstGrpObject = m_pGrpObjects;
	  MSAnnotation pAnnotation = null, pPrevAnnotation = null;
	  MSPOINT pPoints = null;
	  PENSEGMENT pPenSegments = null;
	  CREATENEWPOINT pPrstPoint, pPrevPoint;
	  PENSEGMENT pPrstSegment, pPrevSegment;
	  // One values object is reused for every group, so any field not assigned for the current
	  // group keeps the value left by the previous one.
	  ANNOTATIONVALUES stAnnValues = new ANNOTATIONVALUES();
	  TEXTLINE pTextLines = null, pPrstTextLine, pPrevTextLine;
	  LOGFONT lfFont = new LOGFONT();
	  boolean bRotateWithImg = false;
	  
	  float fXPageSize = 0, fYPageSize = 0;
	  float fXYResRatio = 1;

	  int nTotPoints = 0, nTotLines = 0, nStampLTXPos = 0, nStampLTYPos = 0, nStampRBXPos = 0, nStampRBYPos = 0;
	  /* Variable for creation of Graphx Objects */
	  int nCount = 0 , nIndex = 0;
	  int nRealXStartPos = 0 , nRealXEndPos = 0 , nRealYStartPos = 0 , nRealYEndPos = 0;
	  boolean bFirstValuesAssigned = false , bSegFirstValuesAssigned = false;
	  int nSegXStartPos = 0 , nSegXEndPos = 0 , nSegYStartPos = 0 , nSegYEndPos = 0;
	  int  nSegCount = 0 , nUsefulLines = 0;			    	
	  MSPtoca pstPtoca = null;
    int codeValue = -1;
    // default codepage
    String codePage = "Cp1252";
    
      // Must be set before the first ReadnBytes call, because the reads index this buffer.
      hFile = data; 
	
	  int nWidth    = 0; 
	  int nBorderColor   = 0;
	  int nFillColor     = 0;
	  int nXDocLength,dwDWord = 0;				
	  int nXDocStartPos = 0;
	  int nYDocStartPos = 0;
	  int nWing1XEndPos = 0;
	  int nWing1YEndPos = 0;
	  int nWing2XEndPos = 0;
	  int nWing2YEndPos = 0;
	  int nAngle        = 0;
	  // Default wing ratio; it is only overwritten by an arrow group and is not reset between
	  // groups, so later groups inherit the last value read.
	  int nWingRatio = 25;
	  int nTotAnnotations = nTotGrpObjects, nTotLength ;
	  // Fixed 260-character stamp buffer; a fresh one is allocated after each annotation so the
	  // array already handed to the values object is not overwritten.
	  char pchStampText [] = new char[260];
	  pchStampText[0] = 0;
	  String text = "";
	  Font f = null;
	  // Attribute map reused for every text or stamp font; each of size, weight, posture,
	  // underline, strikethrough and family is put or removed for every font, so no attribute
	  // leaks from the previous group.
	  Hashtable htable = new Hashtable();
	               
	 /* Pick the graphic group and the page descriptor: 				*/ 
	 		            
    if (nResolution == 0) nResolution = 2100;
	 		            
	  // Without braces only the next line depends on this test; the following line runs whatever
	  // the outcome.
	  if ((vCheck == 0 && vcRes == 0)||(vCheck >= 0xf4 && vCheck < 0xf7)) 
	  	if(vcRes == -1 && javaCheck == 0) nResolution = 2100;
	  	if(vCheck >= 0xf4 && vcRes == 4 && javaCheck == 0) nResolution = 2100;
	  // This check runs last among the resolution checks, so it overrides any earlier choice of
	  // value.
	  if(nopCheck && javaCheck != 0)       		
	    nResolution = 504;
	            	      		  	
	  // Converts the resolution into a scale factor; for example 2100 gives 0.21, or 0.5334 once
	  // multiplied by 2.54 in the case below.
	  float fResolution = (float)nResolution/10000;
	  if(vCheck >= 0xf4 && vCheck <= 0xf8 && resUnit == 3 && javaCheck == 0)
	             	fResolution = (float) (((float)nResolution/10000) * 2.54);
	 		            
	  try 
	  {
	  /* Loop that picks up all the GraphicGroups */
	 		            
	  for(j = 0;j < nTotGrpObjects;j++) 
	  {
      // Declared inside the loop so that image state found for one stamp never carries over to the
      // next group.
      float fXRes,fYRes;
      boolean isImage = false;
      byte [] imageData = null;
	    /* Convert Resolution to One Unit Base (dpi) */
		 		   
      if(pstGrpObject.m_pPageDescriptor.nXpgBase != 0) {
        // A nonzero base scales units by 2.54 and divides by 10, while a zero base only divides by
        // 10; 1440 units gives 365.76 or 144.
        fXRes = (float) (pstGrpObject.m_pPageDescriptor.nXpgUnits * 2.54/10);
      } else {
        fXRes = (float) (pstGrpObject.m_pPageDescriptor.nXpgUnits/10.0);
      }
        
      if(pstGrpObject.m_pPageDescriptor.nYpgBase != 0) {
        fYRes = (float) (pstGrpObject.m_pPageDescriptor.nYpgUnits * 2.54/10);
      } else {
        fYRes = (float) (pstGrpObject.m_pPageDescriptor.nYpgUnits/10.0);
      }
		
      // Ratio of the shared screen resolution to this group's page resolution, applied to PTOCA
      // inline and baseline offsets below.
      fXResRatio = (CSrcFile.m_fXScrRes / fXRes);
      fYResRatio = (CSrcFile.m_fYScrRes / fYRes);
		
      fXPageSize = pstGrpObject.m_pPageDescriptor.nXpgSize;
      fYPageSize = pstGrpObject.m_pPageDescriptor.nYpgSize;
		
      // Positions the shared cursor at this group's record so later reads start there.
      nIPDPos = pstGrpObject.m_nIPDPos;

	 		      		    // Groups carrying PTOCA objects become a note whose text and line
	 		      		    // layout come from the PTOCA data rather than from the binary fields
	 		      		    // read in the else branch.
	 		      		    if (pstGrpObject.m_pPtocaObjects != null) {  	//ptoca object
	 		                
            stAnnValues.writenote = pstGrpObject.writenote;
	         
            pstPtoca = new MSPtoca();
            PTOCAOBJ pstPtocaObject =pstGrpObject.m_pPtocaObjects;
            TRIPLET pstTriplets     = pstGrpObject.m_pMCFTriplets;
            TRIPLET tempTriplet     = pstGrpObject.m_pMCFTriplets;
            // Requires a second MCF triplet with at least six data bytes; bytes 4 and 5 form a
            // big-endian 16-bit code page id, so 0x01 followed by 0xB5 gives 437.
            codeValue = ((tempTriplet.m_pNext.m_pData[4] << 8) & 0xff00) | (tempTriplet.m_pNext.m_pData[5] & 0xff);
            
            try {
            	 // When the id is not in the table, codePage keeps its current value, which is the
            	 // default or the one found for an earlier group.
            	 Object ob = MSCodePageIds.intToStringCodePage.get(new Integer(codeValue)); 
                 if(ob != null)
                	 codePage = (String)ob;
            }
            catch (Exception dd){ }
			
	           // The triplets were saved in pstTriplets first, so clearing the group's reference
	           // does not lose them for the values object.
	           pstGrpObject.m_pMCFTriplets = null; 
				
	           pstPtoca.m_bIsEbcdic =false;
				
	           pstPtocaObject.pPtoca = pstPtoca;
				
	           // PTOCA unit values are divided by 10 to get the per-inch resolution.
	           pstPtoca.m_fXResInch = ((float)pstGrpObject.m_pstPtocaDescriptor.u16XPUniVl/10) ;
	           pstPtoca.m_fYResInch = ((float)pstGrpObject.m_pstPtocaDescriptor.u16YPUniVl/10) ;
				
	           String textNote = "";
	           if(!pstPtoca.m_bExtracted) {
	          	   textNote = pstPtoca.ExtractText(data,pstPtocaObject.nIPDPos,codePage);
	               }
				
	           pstPtocaObject.bExtracted = true;
				
  		       // The note is created here and the shared code after the if and else still passes
  		       // it to SetAll and links it into the list.
  		       pAnnotation = (MSAnnotation)new MSNote();
	           pAnnotation.m_nType = MODCA_NOTE;
	           pAnnotation.textLine = textNote;
	           pAnnotation.m_nParentFileType = m_nParentFileType;
	           
	           // Only the first annotation created is recorded as the list head.
	           if(stAnnotationAttribs.pAllAnnotations == null)
		   	stAnnotationAttribs.pAllAnnotations = pAnnotation;
				
	           // Adding 0.5 before truncation rounds to the nearest unit; a position of 1003 at
	           // scale 0.21 gives 210.63 plus 0.5, which becomes 211.
	           stAnnValues.nXStartDocPos = (int)(Math.abs(pstGrpObject.m_nAnnXPos * fResolution + 0.5));
	           stAnnValues.nXEndDocPos   = (int) (Math.abs((pstGrpObject.m_nAnnXPos + fXPageSize) * fResolution + 0.5));
				
	           stAnnValues.nYStartDocPos = (int) (Math.abs(pstGrpObject.m_nAnnYPos * fResolution + 0.5));
	           stAnnValues.nYEndDocPos   = (int) (Math.abs((pstGrpObject.m_nAnnYPos + fYPageSize) * fResolution + 0.5));
	           stAnnValues.bWordWrap = pstGrpObject.m_bWordWrap;
	           nBorderColor = pstPtocaObject.nTextColor;
	           nFillColor   = pstPtocaObject.nFillColor;
	           bTransparent = pstPtocaObject.bTransparent;
	           nWidth = pstPtocaObject.nBorderWidth;
	 		            	// text axis check 
	 		            	TEXTAXIS pTempTextAxis=pstPtocaObject.pPtoca.m_pTextAxis; 
	 		            	PTOCATEXT pTempText=null;
      
	             	// Builds a fresh doubly linked list of text lines, one per text axis that
	             	// carries a text object, stopping at the first axis without one.
	             	TEXTLINE pPrstTextLine1,pPrevTextLine1=null;
						    nTotLines = 0;  
					      pTextLines = null;
					      
					      if(pTempTextAxis.pTextObj != null)	
		                {	
		                 	if((pTempTextAxis.pTextObj.u8LID & 0xff)== 0x01) 
		                 	{
		                 			stAnnValues.bTransparent = true;
		                 	} 
		                }
		                else stAnnValues.bTransparent = false;
	             	// Holds the last baseline value seen so that absolute baselines are turned
	             	// into gaps between consecutive lines.
	             	int nPrevY = 0;

		             	while((pTempTextAxis!=null) && (pTempTextAxis.pTextObj != null))
		             	{	
		             		nTotLines++;
		             		/*Creating a linked list */
		             		pPrstTextLine1 = new TEXTLINE();
					            if(pTextLines==null) 
					            {
							            pTextLines = pPrstTextLine1;
							            
							        } else {
							            pPrevTextLine1.pNext = pPrstTextLine1;
							            pPrstTextLine1.pPrevious = pPrevTextLine1;
							        }   
		             	        pTempText = pTempTextAxis.pTextObj; 
		             	       
		             				pPrstTextLine1.nTotChars = pTempText.size;
		             			 
		             				// An absolute inline position uses nIc and otherwise the
		             				// relative move is used; either is scaled and added to the
		             				// note's left edge.
		             				if(pTempText.bAbsIlPos)
							            pPrstTextLine1.fStartX = (float)(stAnnValues.nXStartDocPos + pTempText.nIc * fXResRatio * 1.0);	
							        else
							        	pPrstTextLine1.fStartX = (float) (stAnnValues.nXStartDocPos + pTempText.nRlMvInline * fXResRatio * 1.0);	
							      
							      // The stored count of preceding empty lines is one less than the
							      // source value, clamped at zero.
							      pPrstTextLine1.nPrevEmptyLines = pTempText.nPrevEmptyLines-1;
										if(pPrstTextLine1.nPrevEmptyLines < 0) pPrstTextLine1.nPrevEmptyLines = 0;
										
							      if(pTempText.bAbsBlPos)
		                {
							   				float fPrevYPos;
							   				float fMultiplier;
							        	// The first line is measured from the note's top with
							        	// multiplier 1.1 and later lines from the previous line
							        	// with 1.6; a first baseline of 100 with ratio 0.5 and top
							        	// 200 gives 200 + 100 × 0.5 × 1.1 = 255.
							        	if(pPrevTextLine1 != null) {
							           	fPrevYPos = pPrevTextLine1.fStartY;
							           	fMultiplier = 1.6f; 
							           } else {
							           	fPrevYPos = stAnnValues.nYStartDocPos;
							           	fMultiplier = 1.1f;
							           }										      
							            pPrstTextLine1.fStartY = fPrevYPos + (pTempText.nBc - nPrevY) * fYResRatio * fMultiplier;		
							            nPrevY = pTempText.nBc;
							      } else {									      	
							      	// A relative baseline move is scaled by 0.3 from the note's
							      	// top, and the move itself becomes the reference for the next
							      	// absolute baseline.
							      	pPrstTextLine1.fStartY = (float) (stAnnValues.nYStartDocPos + pTempText.nRlMvBsline * fYResRatio * 0.3);
							      	nPrevY = pTempText.nRlMvBsline;
							      }
							      
			              pPrstTextLine1.fEndX = pPrstTextLine1.fStartX;      
			              pPrstTextLine1.fEndY = pPrstTextLine1.fStartY;
			              pPrstTextLine1.pchText = pTempText.pchText ;         
			              pPrstTextLine1.nTotChars = pTempText.size;
			              pPrevTextLine1 = pPrstTextLine1;
		             	  pTempTextAxis=pTempTextAxis.pNext;
		             	
		             	} /* While loop for text axis End */
		             	                               
				    // Reads the draw axes of the first two text axes: the first gives the start
				    // point and X length, the second the Y length.
				    pTempTextAxis = pstPtocaObject.pPtoca.m_pTextAxis;
						DRAWAXIS pTempDrawAxis = pTempTextAxis.pAxis;
						nXDocLength = 0;
						// A missing draw axis leaves the start and length values at their earlier
						// values or zero instead of failing.
						try {						
							nXDocStartPos = pTempDrawAxis.nIc;
							nYDocStartPos = pTempDrawAxis.nBc;
							nXDocLength   = (int) (pTempDrawAxis.nRLength);
						} catch (Exception ffg) { }
						
						nXDocEndPos = nXDocStartPos + nXDocLength;
						// Outside the try, so at least two text axes are needed here; with only
						// one, the null reference reaches the outer catch and the whole call
						// fails.
						pTempTextAxis = pTempTextAxis.pNext;
						pTempDrawAxis = pTempTextAxis.pAxis;
						int nYDocLength = 0;
						try {
							nYDocLength   = (int) (pTempDrawAxis.nRLength);
						} catch (Exception ffg1) { }
						
						nYDocEndPos   = nYDocStartPos + nYDocLength;				        
			
                // Advance ptoca objects
	        pstPtocaObject = pstPtocaObject.pNext;
		                  
            // These values are set only on the note path; the else path assigns its own set
            // further down before SetAll.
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
				
	 		                }
	 		            	  
	 		                /* Loop for ioca objects */
	 		                else {   					/*	ioca Object */
	 		                		
	 		                    // Skips the 8-byte record header shared by all non-PTOCA groups.
	 		                    nIPDPos += 8;			                 
	                         				/* Highlight object */
		 	                 	   	if(pstGrpObject.u8AnnType == MODCA_HIGHLIGHT) {
			 	                    		// Highlight layout: 19 bytes skipped, a one-byte color
			 	                    		// code, 6 skipped, a 4-byte X end, 6 skipped and a
			 	                    		// 4-byte Y end.
			 	                    		nIPDPos += 19;
			 	                    		nFillColor = 0;
			 	                    		nFillColor = (int) hFile[nIPDPos++] & 0xff;
			 	                    		// Codes 1 to 7 become packed 24-bit values built from
			 	                    		// 0xff in the high, middle and low byte positions,
			 	                    		// code 8 becomes 0, and any other byte keeps its raw
			 	                    		// value.
			 	                    		switch(nFillColor) {
			 	                    			case 1 : nFillColor = (0xff * 256 * 256);break;
			 	                    			case 2 : nFillColor = 255;break;
			 	                    			case 3 : nFillColor = (0xff * 256 * 256) + 255;break;
			 	                    			case 4 : nFillColor = 255 * 256;break;
			 	                    			case 5 : nFillColor = (255 * 256 * 256) + (255 * 256);break;
			 	                    			case 6 : nFillColor = 255 + (255 * 256);break;
			 	                    			case 7 : nFillColor = (255 * 256 * 256) + (255 * 256) + 255;break;
			 	                    			case 8 : nFillColor = 0;
			 	                    		}
				                    		nIPDPos += 6;
				                    		dwDWord = ((hFile[nIPDPos++] & 0xff) << 24) |
				                                  ((hFile[nIPDPos++] & 0xff) << 16) |
				                                  ((hFile[nIPDPos++] & 0xff) << 8)  |
				                                  ((int) hFile[nIPDPos++] & 0xff);
				                    		nXDocEndPos = dwDWord;
				                    		
				                    		nIPDPos += 6;
				                    		dwDWord = ((hFile[nIPDPos++] & 0xff) << 24) |
                									          ((hFile[nIPDPos++] & 0xff) << 16) |
                									          ((hFile[nIPDPos++] & 0xff) << 8)  |
                									          ((int) hFile[nIPDPos++] & 0xff);
				                    		nYDocEndPos = dwDWord;
				                    		// A group-level highlight color replaces the one from
				                    		// the record unless it is -1.
				                    		if(pstGrpObject.m_nHLColor != -1)
				                    			nFillColor = pstGrpObject.m_nHLColor;
				                    	
	                 } else {
		 	                   dwDWord = 0;
		 	                   				
		              	 // Common shape layout after 22 skipped bytes: 4-byte border color, 4-byte
		              	 // fill color, a one-byte transparency flag, 2-byte width, 2-byte angle,
		              	 // then four 4-byte values for start X, start Y, end X and end Y.
		              	 nIPDPos += 22;
	
		                 	 dwDWord = ReadnBytes(dwDWord,4);
	                  	 nBorderColor = dwDWord;
	                 
		                 	 dwDWord = ReadnBytes(dwDWord,4);
	                  	 nFillColor = dwDWord;
	                  	 bTransparent = false;
			                 // Only a byte of exactly 1 marks the shape as transparent.
			                 bTransparent = ((hFile[nIPDPos++] & 0xff) == 1);
			                 dwDWord = ReadnBytes(dwDWord,2);
			                 nWidth = dwDWord;
			                 
			                 dwDWord = ReadnBytes(dwDWord,2);
			                 nAngle = dwDWord;
			                 
			                 dwDWord = ReadnBytes(dwDWord,4);
			                 nXDocStartPos = dwDWord;
			                 
			                 dwDWord = ReadnBytes(dwDWord,4);
			                 nYDocStartPos = dwDWord;
			                 
			                 dwDWord = ReadnBytes(dwDWord,4);
			                 nXDocEndPos = dwDWord;
	
			                 dwDWord = ReadnBytes(dwDWord,4);
			                 nYDocEndPos = dwDWord;
									
									  	// Arrows append 4 skipped bytes, a 2-byte wing ratio, 16
									  	// skipped bytes and two 4-byte wing end points.
									  	if(pstGrpObject.u8AnnType == MODCA_ARROW) {
									  			nIPDPos += 4;
									  			dwDWord = ReadnBytes(dwDWord,2);
									  			nWingRatio = dwDWord;
									  			nIPDPos += 16;
									  			dwDWord = ReadnBytes(dwDWord,4);
									  			nWing1XEndPos = dwDWord;
									  			dwDWord = ReadnBytes(dwDWord,4);
									  			nWing1YEndPos = dwDWord;
									  			dwDWord = ReadnBytes(dwDWord,4);
									  			nWing2XEndPos = dwDWord;
									  			dwDWord = ReadnBytes(dwDWord,4);
									  			nWing2YEndPos = dwDWord;
									  	}
	                 }
	
		// Text and stamp records continue where the shape fields ended with a 4-byte skip, a
		// 2-byte character set id and a font description.
		if(pstGrpObject.u8AnnType == MODCA_TEXT || pstGrpObject.u8AnnType == MODCA_STAMP) {				
		     	text = "";
		      // nTotLength first holds the character set id that is looked up as a code page; it
		      // is reused as a byte count later for text.
		      nIPDPos += 4;
		      dwDWord = ReadnBytes(dwDWord,2);
		      nTotLength = dwDWord;

		       /* This character set ID is looked up in the intToString table,
		        * which gives the name of the codepage of the text.
		        */
	 		            		
						Object ob = null;
					try {
						ob = MSCodePageIds.intToStringCodePage.get(new Integer(nTotLength)); 
						if( ob == (Object)"Cp850" ) {
							ob = (Object)"Cp1252";
						}
						if(ob != null)
							codePage = (String)ob;
					}
					catch(Exception emm) {
					} 
			    // The font height is read as 4 bytes and its absolute value kept, so a negative
			    // stored height becomes positive.
			    dwDWord = ReadnBytes(dwDWord,4,true);  
					lfFont.lfHeight = Math.abs(dwDWord);
					dwDWord = ReadnBytes(dwDWord,4);
					// The point size is set to height × 0.7518797, so a height of 20 gives about
					// 15.04.
					lfFont.lfWidth = Math.abs(dwDWord);
			  	/* Scale the font in proportion to its height.
			  	*   This is only an approximation.
			  	*/
					htable.put(TextAttribute.SIZE,
					new Float(lfFont.lfHeight * 0.7518797f));
					// Escapement and orientation are kept in the LOGFONT only; the weight read
					// next maps 700 to bold and any other value to regular.
					dwDWord = ReadnBytes(dwDWord,4);
					lfFont.lfEscapement = dwDWord;
					dwDWord = ReadnBytes(dwDWord,4);
					lfFont.lfOrientation = dwDWord;
					dwDWord = ReadnBytes(dwDWord,4);
					if(dwDWord == 700) {
						htable.put(TextAttribute.WEIGHT,TextAttribute.WEIGHT_BOLD);
					
					}
					else htable.put(TextAttribute.WEIGHT,TextAttribute.WEIGHT_REGULAR);
					
					// Italic, underline and strikeout each take one flag byte, and only 0xff turns
					// the attribute on.
					if((hFile[nIPDPos++] & 0xff) ==0xff)
					{
					htable.put(
					TextAttribute.POSTURE,
					TextAttribute.POSTURE_OBLIQUE);
					}
					else
			      htable.put(
					TextAttribute.POSTURE, 
					TextAttribute.POSTURE_REGULAR);
					
					if((hFile[nIPDPos++] & 0xff) ==0xff)
					htable.put(
					TextAttribute.UNDERLINE,
					TextAttribute.UNDERLINE_ON);
					else htable.remove(TextAttribute.UNDERLINE);
					
					if((hFile[nIPDPos++] & 0xff) ==0xff)
					htable.put(
					TextAttribute.STRIKETHROUGH,
					TextAttribute.STRIKETHROUGH_ON);
					else htable.remove(TextAttribute.STRIKETHROUGH);
					
					// Five single bytes follow in this fixed order and are stored without
					// interpretation.
					lfFont.lfCharSet       =  (byte)(hFile[nIPDPos++] & 0xff);
					lfFont.lfClipPrecision   =(byte)(hFile[nIPDPos++] & 0xff);
					lfFont.lfOutPrecision  = (byte)(hFile[nIPDPos++] & 0xff);
					lfFont.lfQuality = (byte)(hFile[nIPDPos++] & 0xff);
					lfFont.lfPitchAndFamily  = (byte)(hFile[nIPDPos++] & 0xff);
												
					lfFont.lfFaceName = "";
				  // The 32-byte face name is decoded with the platform default charset and trimmed
				  // before use as the font family.
				  lfFont.lfFaceName =
				  new String(hFile, nIPDPos, 32); 
				  nIPDPos += 32;
				  htable.put(TextAttribute.FAMILY,lfFont.lfFaceName.trim());
				  
				  // A Font is built for every text or stamp group from the current attribute map.
				  f = new Font(htable);
					if(pstGrpObject.u8AnnType == MODCA_STAMP) {
						
						// Stamp layout: 16 skipped bytes, eight 4-byte values in the order
						// left-top X and Y, first wing end X and Y, right-bottom X and Y, second
						// wing end X and Y, then a 2-byte text length.
						nIPDPos += 16;
						dwDWord = ReadnBytes(dwDWord,4);
						nStampLTXPos = dwDWord;
			                        nXDocStartPos = nStampLTXPos;
						dwDWord = ReadnBytes(dwDWord,4);
						nStampLTYPos = dwDWord ;
		                 	   	nYDocStartPos = nStampLTYPos;
						dwDWord = ReadnBytes(dwDWord,4);
		                      	nWing1XEndPos = dwDWord;
						dwDWord = ReadnBytes(dwDWord,4);
			                 	nWing1YEndPos = dwDWord;
						dwDWord = ReadnBytes(dwDWord,4);
				                nStampRBXPos = dwDWord;
						dwDWord = ReadnBytes(dwDWord,4);
		                  		nStampRBYPos = dwDWord;		                  		
						dwDWord = ReadnBytes(dwDWord,4);
			                 	nWing2XEndPos = dwDWord;
						dwDWord = ReadnBytes(dwDWord,4);
			                 	nWing2YEndPos = dwDWord;			                 	
						dwDWord = ReadnBytes(dwDWord,2);
						nTotLines = dwDWord;
						String ssTT = "";
						// If decoding with the found code page throws, the same bytes are decoded
						// again as ISO-8859-1.
						try {
		                 		ssTT = new String(hFile,nIPDPos,nTotLines,codePage);
		                 	}catch(Exception e) {
		                 		ssTT = new String(hFile,nIPDPos,nTotLines,"ISO-8859-1");
		                 	}
		                 	int ssLength = ssTT.length();
			               	// For this stamp kind the whole decoded text is copied, and the buffer
			               	// is grown first when it is longer than 260 characters.
			               	if(pstGrpObject.m_bIsIextStamp) {
							if(ssLength > pchStampText.length) pchStampText = new char[ssLength];
							for(int b = 0;b < ssLength;b++) 
								pchStampText[b] = ssTT.charAt(b);
							nTotLines = ssLength;
		                              } else {
		                              	// Text longer than 260 characters, or text starting with
		                              	// MSTechImg, is read as an embedded image record that
		                              	// begins at the same offset.
		                              	if(ssLength > 260 || (ssTT.length() > 10 && ssTT.substring(0,9).equals("MSTechImg"))) {
								ssLength = 1;
								try
								{
									// Image record layout: 10 skipped bytes, a 2-byte label
									// length, the label and then the image bytes; 12 counts the
									// skipped and length bytes, so a total of 1000 with a 20-byte
									// label leaves 968 image bytes.
									nIPDPos = nIPDPos + 10;
									int ind = ((hFile[nIPDPos++] & 0xff) << 8) | (hFile[nIPDPos++] & 0xff);
									String ssT = new String(hFile, nIPDPos,ind,codePage);
									for(int b = 0;b < ssT.length();b++)
										 pchStampText[b] = ssT.charAt(b);
									nIPDPos = nIPDPos+ind;
									// Any failure in this block is printed and swallowed, leaving
									// isImage false and the stamp with no image data.
									byte[] imageBytes = new byte[nTotLines-12-ind];
									System.arraycopy ( hFile, nIPDPos, imageBytes, 0, imageBytes.length );
									try
									{
										isImage = true;
										imageData = imageBytes;
									}catch(Exception em) { em.printStackTrace(); }
									}catch (Exception e) { e.printStackTrace(); }
								} else {
									for(int b = 0;b < ssLength;b++) {
									pchStampText[b] = ssTT.charAt(b);
								}
		 	                 	    nTotLines = ssLength;
		 	                     	} /* Else loop */
		                       	 }
					} else {								
		            	                // Text layout: a rotate flag byte, a 4-byte total byte
		            	                // count, then line records until that count is consumed.
		            	                bRotateWithImg = (hFile[nIPDPos++] != 0);
				                dwDWord = ReadnBytes(dwDWord,4);
			                        nTotLength = dwDWord;
				                int nByteCount = 0;
				                pPrstTextLine = null;
				                pPrevTextLine = null;
				                nTotLines = 0;
				                pTextLines = null;
			                        // Each line record is an 18-byte header of a 2-byte character
			                        // count and four 4-byte coordinates, followed by the
			                        // characters; lines AB and C use 18 + 2 + 18 + 1 = 39 bytes.
			                        while(nByteCount < nTotLength) {
			                        	pPrstTextLine = new TEXTLINE();
						        if(pTextLines == null) {
						            pTextLines = pPrstTextLine;
						        } else {
						            pPrevTextLine.pNext = pPrstTextLine;
						            pPrstTextLine.pPrevious = pPrevTextLine;
				     	                } /* Link Stuff */
		                                pPrevTextLine = pPrstTextLine;
			                        	dwDWord = ReadnBytes(dwDWord,2);
			                        	pPrstTextLine.nTotChars = dwDWord;
			                        	dwDWord = ReadnBytes(dwDWord,4);
			                        	pPrstTextLine.fStartX = dwDWord;
							dwDWord = ReadnBytes(dwDWord,4);
						  	// fXYResRatio is 1, so the Y value is only offset by 0.5 and stays a
						  	// float; a stored 7 becomes 7.5.
						  	pPrstTextLine.fStartY = (float)(dwDWord * fXYResRatio + 0.5);
			                                dwDWord = ReadnBytes(dwDWord,4);
			  					pPrstTextLine.fEndX = dwDWord;
							dwDWord = ReadnBytes(dwDWord,4);
							pPrstTextLine.fEndY = (float)(dwDWord * fXYResRatio + 0.5);

		 	                     	    	nByteCount += 18;
		    	                   	        String ssTT = "";
		                                 	try {
		                                 		ssTT = new String(hFile,nIPDPos,pPrstTextLine.nTotChars,codePage);
		                                 	}catch(Exception e) {
		                                 		ssTT = new String(hFile,nIPDPos,pPrstTextLine.nTotChars,"ISO-8859-1");
		                        	     	} /* Try - Catch */
							// The byte count and cursor advance by the stored byte length, while
							// the character count is replaced by the decoded length, which can be
							// smaller in multibyte code pages.
							nByteCount += pPrstTextLine.nTotChars;
		                               		nIPDPos += pPrstTextLine.nTotChars;
							pPrstTextLine.nTotChars = ssTT.length();
		                               		// One extra slot holds the terminating '\0' written
		                               		// after the copy.
		                               		pPrstTextLine.pchText = new char[pPrstTextLine.nTotChars + 1];
				                       	for(int h=0;h<pPrstTextLine.nTotChars;h++) {
			                               		pPrstTextLine.pchText[h] = ssTT.charAt(h);
		                                        } /* For Loop */
		                                 	// Lines are joined with the platform line separator,
		                                 	// and the trailing separator is cut off after the
		                                 	// loop.
		                                 	text = text+ssTT+System.getProperty("line.separator");
					                 pPrstTextLine.pchText[pPrstTextLine.nTotChars] = '\0';
					                 nTotLines++;
		                         	} /* While TextLines Loop */
			                 	if(text.lastIndexOf(System.getProperty("line.separator")) != -1)
			                 		text = text.substring(0,text.lastIndexOf(System.getProperty("line.separator")));  
					}		                         
		} /* TEXT */
	 	    if(pstGrpObject.u8AnnType == MODCA_PEN) {
						// Pen layout: 4 skipped bytes, a 2-byte segment count, then per segment
						// four 4-byte values and a 2-byte point count followed by that many 4-byte
						// x and y pairs.
						nIPDPos += 4;
						dwDWord = ReadnBytes(dwDWord,2);
						nTotLines = dwDWord;
						pPrstSegment = null;
						pPrevSegment = null;
						pPrevPoint = null ;
						pPrstPoint = null;
						nSegCount = 0;
						nUsefulLines = nTotLines;
						nRealXStartPos = 0; nRealXEndPos = 0; nRealYStartPos = 0; nRealYEndPos = 0;
						bFirstValuesAssigned = false;
						nSegXStartPos = 0; nSegXEndPos = 0; nSegYStartPos = 0; nSegYEndPos = 0;
						bSegFirstValuesAssigned = false;
						nIndex = 1;
						// Segments are appended to a doubly linked list; a segment left with fewer
						// than two points is unlinked again and nUsefulLines is decremented, so
						// the final count only includes kept segments.
						for (nSegCount = 0; nSegCount < nTotLines; nSegCount++) {
							pPrevSegment = pPrstSegment;
							dwDWord = ReadnBytes(dwDWord,4); /* nSegXStartPos */
							float fStartX = dwDWord;
							dwDWord = ReadnBytes(dwDWord,4);
							float fStartY = dwDWord;
			    					dwDWord = ReadnBytes(dwDWord,4);
								float fEndX = dwDWord;
								dwDWord = ReadnBytes(dwDWord,4);
								float fEndY = (float)dwDWord + 0.5f;
			    					dwDWord = ReadnBytes(dwDWord,2); /* nTotPoints */
			    					nTotPoints = dwDWord;
			    					/* Creating a linked list */
			    					pPrstSegment = new PENSEGMENT();
					            if(pPenSegments != null) {
								    pPrstSegment.pPrevious = pPrevSegment;
								    pPrevSegment.pNext = pPrstSegment;
							    } else {
							    	pPenSegments = pPrstSegment;
							    }
							    pPrstSegment.fStartX = fStartX;
							    pPrstSegment.fStartY = fStartY;
							    pPrstSegment.fEndX = fStartX;
							    pPrstSegment.fEndY = fStartY;
							    
							    pPrstSegment.nTotPoints = nTotPoints;
							    // A segment with no points is dropped before any point is read,
							    // and the next segment is then linked after the last kept one.
							    if(nTotPoints < 1) {  /* pen shld have atleast two points!!*/
								    if(pPrstSegment == pPenSegments) pPenSegments = null; else pPrevSegment.pNext = null;
								    pPrstSegment = pPrevSegment;
								    nUsefulLines--;  /* not really useful for later count!*/
						      } else {
							    bSegFirstValuesAssigned = false;
							    // Each segment's bounding box is reset by its first point and
							    // widened by every later point.
							    for (nCount = 0; nCount < nTotPoints; nCount++) {
								 		pPrstPoint = new CREATENEWPOINT();
								 		
								 		if(nCount > 0) {
								 		    pPrstPoint.pPrevious = pPrevPoint;
									 		pPrevPoint.pNext = pPrstPoint;
									 		
									 		
								 		} else {
									    pPrstSegment.pPoints = pPrstPoint;
								        }
								 		pPrevPoint = pPrstPoint;
								 		dwDWord = ReadnBytes(dwDWord,4);
								 		pPrstPoint.stPoint.x = dwDWord;
								 		if(pPrstSegment.fStartX > dwDWord) pPrstSegment.fStartX = dwDWord;
								 		if(pPrstSegment.fEndX < dwDWord) pPrstSegment.fEndX = dwDWord;
								 		dwDWord = ReadnBytes(dwDWord,4);
								 		// Adding 0.5f before the cast leaves ordinary integer
								 		// coordinates unchanged.
								 		pPrstPoint.stPoint.y = (int) ((float) dwDWord + 0.5f);
								 		if(pPrstSegment.fStartY > pPrstPoint.stPoint.y) 
								 			pPrstSegment.fStartY = pPrstPoint.stPoint.y;
								 		if(pPrstSegment.fEndY < pPrstPoint.stPoint.y) 
								 			pPrstSegment.fEndY = pPrstPoint.stPoint.y;
								 		if(bSegFirstValuesAssigned == false) {
								 			bSegFirstValuesAssigned = true;
									 		pPrstSegment.fStartX = pPrstPoint.stPoint.x;
									 		pPrstSegment.fStartY = pPrstPoint.stPoint.y;
									 		pPrstSegment.fEndX = pPrstPoint.stPoint.x;
									 		pPrstSegment.fEndY = pPrstPoint.stPoint.y;
								 		} else {
								 			if(pPrstSegment.fStartX > pPrstPoint.stPoint.x)
									 			 pPrstSegment.fStartX = pPrstPoint.stPoint.x;									   
								 			if(pPrstSegment.fEndX < pPrstPoint.stPoint.x)
									 			pPrstSegment.fEndX = pPrstPoint.stPoint.x;
								 			if(pPrstSegment.fStartY > pPrstPoint.stPoint.y)
									 			pPrstSegment.fStartY = pPrstPoint.stPoint.y;
								 			if(pPrstSegment.fEndY < pPrstPoint.stPoint.y)
									 			pPrstSegment.fEndY = pPrstPoint.stPoint.y;
									} /* Else */
         /* nRealDoc Start and end values */
						 if(bFirstValuesAssigned == false) {
								// The box across all points starts from the very first point;
								// one-point segments widen it too, because it is updated before
								// such a segment is dropped.
								bFirstValuesAssigned	= true;
								nRealXStartPos = pPrstPoint.stPoint.x;
								nRealXEndPos = pPrstPoint.stPoint.x;
								nRealYStartPos = pPrstPoint.stPoint.y;
								nRealYEndPos = pPrstPoint.stPoint.y;
						} else {
							if(nRealXStartPos > pPrstPoint.stPoint.x)
								nRealXStartPos = pPrstPoint.stPoint.x;									   
							if(nRealXEndPos < pPrstPoint.stPoint.x)
								nRealXEndPos = pPrstPoint.stPoint.x;
							if(nRealYStartPos > pPrstPoint.stPoint.y)
								nRealYStartPos = pPrstPoint.stPoint.y;
							if(nRealYEndPos < pPrstPoint.stPoint.y)
								nRealYEndPos = pPrstPoint.stPoint.y;
								 		}
							} /* For loop nCount for points */
							// Single-point segments are removed here, after their points were
							// read, so the cursor still moves past their bytes.
							if(nTotPoints < 2) {  /* pen shld have atleast two points!!*/
								if(pPrstSegment == pPenSegments) pPenSegments = null; else pPrevSegment.pNext = null;
								pPrstSegment = pPrevSegment;
								nUsefulLines--;  /* not really useful for later count! */
							}
							} /* If condition for valid nTotPk segment obtained */
							}
								/* outer for loop for number of Segments/Lines */
								nTotLines = nUsefulLines;
								// The pen's document extent is the box over all points, and stays
								// all zero when no points were read.
								nXDocStartPos = nRealXStartPos;
								nYDocStartPos = nRealYStartPos;
								nXDocEndPos = nRealXEndPos;
								nYDocEndPos = nRealYEndPos;
			    			}  /* MODCA_PEN */			    			
			    	    		
			      // Chooses the subclass from the type code; a type with no case, such as the
			      // wrapped note, is counted down and skipped with no annotation created or
			      // linked.
			      switch (pstGrpObject.u8AnnType) { 
			      	case MODCA_TEXT:  
			   				pAnnotation = (MSAnnotation)new MSText();
			      			pAnnotation.textLine = text;
			       			pAnnotation.annotationFont = f;
			        		nType = MODCA_TEXT;
			        	break;
			        case MODCA_STAMP:  
			       			pAnnotation = (MSAnnotation)new MSStamp();
			       			pAnnotation.textLine = text;
			      			pAnnotation.annotationFont = f;
			       			nType = MODCA_STAMP;
			       		break;
		       		case MODCA_LINE:
			       			pAnnotation = (MSAnnotation)new MSLine();
	  							nType = MODCA_LINE; 
	  					break;
       	 			case  MODCA_ARROW:
	       					pAnnotation = (MSAnnotation)new MSArrow();
	       					nType = MODCA_ARROW;
	       				break;
			       	case MODCA_HIGHLIGHT:
			       			pAnnotation = (MSAnnotation)new MSCircleBox(GOCA_HIGHLIGHT);
			       			nType = MODCA_HIGHLIGHT;
				     		break;
				      case MODCA_CIRCLE: 
				       		  pAnnotation = (MSAnnotation)new MSCircleBox(GOCA_CIRCLE);
	  				    nType = MODCA_CIRCLE;
	  		    	    break; 
	  	        case MODCA_BOX: 
			      			pAnnotation = (MSAnnotation)new MSCircleBox(GOCA_BOX);
			      			nType = MODCA_BOX;
			      			// Only boxes get their fill color set directly on the annotation in
			      			// addition to the values passed through SetAll.
			      			pAnnotation.m_nFillColor = nFillColor;
			      		break;
	              case MODCA_PEN: 
			       			pAnnotation = (MSAnnotation)new MSPen();
			       			nType = MODCA_PEN;
			       		break;
	              case MODCA_NOTE:
			       			pAnnotation = (MSAnnotation)new MSNote();
			       			nType = MODCA_NOTE;
			       		break;
	              default:
			       			nTotAnnotations--;
			       			pstGrpObject = pstGrpObject.m_pNext;
			       		continue;
	        } /* Switch Case */
			        		        		
	        pAnnotation.m_nType = nType;
		       	pAnnotation.m_nParentFileType = m_nParentFileType;
		       	                
		    // Set here only if no earlier annotation, including a PTOCA note, has already become
		    // the list head.
		    if(stAnnotationAttribs.pAllAnnotations == null)
		   	stAnnotationAttribs.pAllAnnotations = pAnnotation;
	 		            	
					if(pstGrpObject.u8AnnType == MODCA_HIGHLIGHT) {
			       			// Highlights are placed from the group position and page size with
			       			// rounding up; an X of 1000 with size 500 at scale 0.21 gives 210 and
			       			// 315.
			       			stAnnValues.nXStartDocPos = (int)(Math.ceil(pstGrpObject.m_nAnnXPos * fResolution)); 
			       			stAnnValues.nXEndDocPos   = (int)(Math.ceil((pstGrpObject.m_nAnnXPos + fXPageSize) * fResolution));
				       		stAnnValues.nYStartDocPos = (int)(Math.ceil(pstGrpObject.m_nAnnYPos * fResolution));
				       		stAnnValues.nYEndDocPos   = (int)(Math.ceil((pstGrpObject.m_nAnnYPos + fYPageSize) * fResolution));
				       		stAnnValues.fWidth = 0;
				       		stAnnValues.nBorderColor = nFillColor;
	  							stAnnValues.nFillColor = nFillColor;
				      			stAnnValues.bTransparent = true;
	  							
	  				} else {
	  						// Other shapes take the positions read from their record, with Y
	  						// values scaled by fXYResRatio and rounded.
	  						stAnnValues.nXStartDocPos = nXDocStartPos;
	  						stAnnValues.nXEndDocPos = nXDocEndPos;
	  						stAnnValues.nYStartDocPos = (int) ((float)nYDocStartPos * fXYResRatio + 0.5);
	  						stAnnValues.nYEndDocPos = (int) ((float) nYDocEndPos * fXYResRatio + 0.5);
	  						stAnnValues.fWidth = nWidth;
	  						stAnnValues.nBorderColor = nBorderColor;
		           		stAnnValues.nFillColor   = nFillColor;
		           		stAnnValues.bTransparent = bTransparent;
		 					}
		 						// Wing, angle and stamp values are set for every type, so a group
		 						// that did not read them passes on values from an earlier group or
		 						// the initial zeros.
		 						stAnnValues.bRotateWithImg = bRotateWithImg;
		 				 	  stAnnValues.nWingRatio = nWingRatio;
		 				 	  stAnnValues.nWing1XEndPos = nWing1XEndPos;
		 				 	  stAnnValues.nWing1YEndPos = (int) ((float)nWing1YEndPos * fXYResRatio + 0.5f);
		 				 	  stAnnValues.nWing2XEndPos = nWing2XEndPos;
		  					stAnnValues.nWing2YEndPos = (int) ((float)nWing2YEndPos * fXYResRatio + 0.5f);
		  					stAnnValues.nAngle = nAngle;
		  					/* Stamp PArameters */
		  					stAnnValues.nStampLTXPos = nStampLTXPos;
		  					stAnnValues.nStampLTYPos = (int)((float)nStampLTYPos * fXYResRatio + 0.5f);
		  					stAnnValues.nStampRBXPos = nStampRBXPos;
		  					stAnnValues.nStampRBYPos = (int)((float)nStampRBYPos * fXYResRatio + 0.5f);
		  					stAnnValues.nTotAnnotations = nTotAnnotations;
		  					stAnnValues.nTotSegments = nTotLines;
		  					stAnnValues.nPageNo = m_nPageNo;
		  					stAnnValues.pchObjectName = pstGrpObject.m_pchGrpObjName; 
		  					// The values object keeps this array, and a new one is allocated right
		  					// after so the next stamp does not write into it.
		  					stAnnValues.pchStampText = pchStampText;
		  					
		  					pchStampText = null;
		  					pchStampText = new char[260];
		  					stAnnValues.isImage = isImage;
		  					stAnnValues.imageData = imageData;
		  					// The pen list is handed over and cleared so the next pen group starts
		  					// a new list; all other types get the current text line list and the
		  					// single LOGFONT reused across groups.
		  					if(pstGrpObject.u8AnnType == MODCA_PEN) {
		            				stAnnValues.pSegments = pPenSegments;
			            			pPenSegments = null;
			            	} else {
			            		  stAnnValues.pSegments = pTextLines;
			            		   stAnnValues.lfFont = lfFont;
			            	}
		           		}		                                     
		                     // Runs for both the note path and the record path with the shared
		                     // values object.
		                     pAnnotation.SetAll(stAnnValues); 
		                     
		                     // The count stored in the values is taken before this decrement, so
		                     // the first of three groups sees 3, the next 2 and so on.
		                     nTotAnnotations--;
		                    /* Creating a linked list */
		                     if(pPrevAnnotation != null) {
		                         // Links forward and backward; pPrevAnnotation only ever holds
		                         // created annotations, so skipped groups leave no gap.
		                         pPrevAnnotation.m_pNext = pAnnotation;
		                         pAnnotation.m_pPrevious = pPrevAnnotation;
		                     }
		                     pPrevAnnotation = pAnnotation;
		                     	
	         // Advancing here and in the default case keeps the group pointer in step with the
	         // loop counter.
	         pstGrpObject = pstGrpObject.m_pNext;
	         
	 		}		 	
	  // Holds the last annotation created, which stays the previous one if the final groups were
	  // skipped, or null if none were created.
	  stAnnotationAttribs.pLastAnnotation = pAnnotation;
		            return 0;
		  }catch(Exception ee) {
		  	// Keeps the original exception as cause so the decoding failure stays visible to the
		  	// caller.
		  	throw new CMBAnnotationEngineException(ee.getMessage(), ee);
		  }
	
	}
	/**
	 * Reads nBytes bytes as an unsigned big-endian number from hFile at nIPDPos and advances
	 * nIPDPos by that many bytes; the incoming dwWord value is ignored. Bytes 0x01 0x02 give 258,
	 * and a 4-byte value with its top bit set comes out negative.
	 */
	public int ReadnBytes(int dwWord,int nBytes) {
		dwWord = 0;
		dwWord = hFile[nIPDPos++] & 0xff;
		for (int i=0;i<(nBytes-1);i++) {
			dwWord = dwWord << 8;
			dwWord = dwWord  | (hFile[nIPDPos++] & 0xff); 
		}  		            
		return dwWord;
	}
	/**
	 * Reads the same big-endian value in the same way as the two-argument form, with the same
	 * cursor advance; the boolean argument does not change the result.
	 */
	public int ReadnBytes(int dwWord,int nBytes,boolean abcd)
	{
		dwWord = 0;
		dwWord = hFile[nIPDPos++] & 0xff;
		for(int i=0;i<(nBytes-1);i++)
		{
			dwWord = dwWord << 8;
			dwWord = dwWord | (hFile[nIPDPos++] & 0xff);
		}
		return dwWord;
	}
}
