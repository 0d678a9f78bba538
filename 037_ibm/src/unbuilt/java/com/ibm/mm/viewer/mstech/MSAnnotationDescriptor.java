/*
 * Turns the annotation group objects of one page into a linked list of MSAnnotation subclasses. It
 * walks the GRPOBJECT chain and decodes each object's binary record from a byte buffer.
 * GetAnnotations stores that buffer in hFile and moves the shared cursor nIPDPos through it, and
 * each ReadnBytes call reads a big-endian integer at the cursor and advances it, so fields must be
 * read in exactly their stored order. Objects with PTOCA data become notes built from their text
 * axis chain, while highlight, arrow, circle, box, line, text, stamp and pen records are decoded
 * field by field. The decoded values are gathered in one ANNOTATIONVALUES, handed to SetAll, and
 * the annotations are chained through m_pNext.
 */
package com.ibm.mm.viewer.mstech;

import java.awt.Font;
import java.awt.font.TextAttribute;
import java.util.Hashtable;

/**
 * DESCRIPTION: This class hold info related to annotations<br>
 *
 */
public class MSAnnotationDescriptor
{
	//Attributes
	int					 m_nAnnotationPageNo;
	MSAnnotationDescriptor  m_pNext = null;
	/**
	 * Head of the group object chain that GetAnnotations walks through m_pNext; a chain shorter
	 * than m_nTotalGrpObjects ends the loop through the exception handler, which returns the list
	 * built so far.
	 */
	GRPOBJECT			   m_pGrpObjects;
	/**
	 * Number of loop passes in GetAnnotations, and the starting value of the remaining count
	 * reported in nTotAnnotations.
	 */
	int					 m_nTotalGrpObjects;
	/**
	 * Byte buffer being decoded; GetAnnotations replaces it on each call, and both ReadnBytes
	 * overloads read from it.
	 */
	byte[]					  hFile = null;
	/**
	 * Read cursor into hFile, shared by GetAnnotations and ReadnBytes; the decoding of each object
	 * resets it from that object's m_nIPDPos.
	 */
	int						 nIPDPos;
	/**
	 * Copied onto every annotation created by GetAnnotations.
	 */
	int						 m_nParentFileType;
	/**
	 * Page number placed in ANNOTATIONVALUES.nPageNo, separate from the nPageNo argument that goes
	 * to each annotation's m_nPageNo.
	 */
	int						m_nPageNo;

	/**
	 * Screen resolution divided by page units per inch, recomputed for every group object; the
	 * PTOCA text branch scales inline and baseline positions by these ratios.
	 */
	float					fXResRatio   ;
	float					fYResRatio   ;
	float					m_fXScrRes   ;
	float					m_fYScrRes   ;
	float				   m_fXIocaResInch;
	float				   m_fYIocaResInch;
	boolean					  m_bIsOnlyIoca;
	boolean					m_bIsOnlyPtoca;
	int					 m_nT_LFilePos    ;
	/**
	 * Triplet list handed to the PTOCA note as pMcfTriplets.
	 */
	TRIPLET					  m_pMCFTriplets = null;
	DESCRIPTOR				 pstPageDescriptor = null;
	
	/**
	 * Annotation type codes as found in GRPOBJECT.u8AnnType; GetAnnotations picks both the
	 * decoding path and the MSAnnotation subclass from them.
	 */
	final int MODCA_PEN	= 0x10;
	final int MODCA_LINE = 0x0d;
	final int MODCA_ARROW = 0x0a;
	final int MODCA_CIRCLE		= 0x0b;
	final int MODCA_BOX			= 0x0c;
	final int MODCA_HIGHLIGHT	= 0x03;
	final int MODCA_TEXT		= 0x0e;
	final int MODCA_STAMP		= 0x0f;
	final int MODCA_NOTE		= 1;

	final int GOCA_LINE			= 0;
	final int GOCA_PEN			= 1;
	final int GOCA_BOX			= 2;
	final int GOCA_CIRCLE		= 3;
	final int GOCA_ARROW		= 4;
	final int GOCA_HIGHLIGHT	= 5;
	final int GOCA_TEXT			= 6;
	final int GOCA_STAMP		= 7;
	final int GOCA_NOTE			= 8;

	float					 m_fXRes                    ;
	float					 m_fYRes                    ;

	/**
	 * FUNCTION: MSAnnotation GetAnnotations(ANNATTRIBS pAnnAttrs,byte hFile[], int nResolution, int nPageNo)<br>
	 *
	 */
	public MSAnnotation GetAnnotations( ANNATTRIBS pAnnAttrs,byte hFile[], int nResolution, int nPageNo)
	{
		// GetAnnotations decodes m_nTotalGrpObjects group objects in chain order and appends one
		// annotation per recognised object to the returned list. It sets pAnnAttrs.pAllAnnotations
		// to the first annotation if that field was null, and sets pLastAnnotation to the last
		// one. Many locals below keep their values from one object to the next because they are
		// declared outside the loop.
		float					wGocaResH;
		float					wGocaResV;

		MSAnnotation			tAnnotation=null;
		int						i;
		int						temp = 0;
		int						nType = 0;

		float					max_x,max_y;
		float					min_x,min_y;

		int						wFontHeight=0;
		int						wFontWidth;
		int						wWeight=0;
		int						wTextLen=0;
		int						dwRotation = 0;

		float					wStartX;
		float					wStartY;
		float					wEndX;
		float					wEndY;
		int						wMaxSegIndex;
		int						startx=0,starty=0,endx=0,endy=0;

		int						wCtr = 0;

		GRPOBJECT				tGrpObj=null;
		CREATENEWPOINT			ptPoint=null;

		PENSEGMENT				tSegment;
		PENSEGMENT				ptSegment=null;
		boolean						bReturn;

		int						nTemp = 0;

		MSAnnotation			ptPolyLine=null;
		MSAnnotation			ptFirstAnnotation=null;

		ANNOTATIONVALUES		annValues;

		CREATENEWPOINT			pTemp = null;

		TEXTAXIS				pTextAxis;
		PENSEGMENT				pPenSegment=null;
		String					chText="";
		TEXTLINE				pTextLine;
		TEXTLINE				pPreTextLine=null;
		TEXTLINE				pFirstTextLine=null;
		LOGFONT							lfFont;
		boolean                         bRotateImgWithAnno = false;
		float					nPgSizeYUnits,nPgSizeXUnits;
		// Default wing ratio, used unless an arrow record supplies one.
		int						ArrowWingRatio = 25;
		int						ArrowAx1 = 0;
		int						ArrowAy1 = 0;
		int						ArrowAx2 = 0;
		int						ArrowAy2 = 0;
		int							fcolor;
		int							nBorderColor = 0;
		int							nBorderWidth = 0;
		boolean							bTransparency = false;
		int							iAngle = 0;
		int							nBoxT = 0,nBoxL = 0,nBoxB = 0, nBoxR = 0;
		// Y multiplier applied to coordinates read from the file; at 1.0 the expression
		// (int)(y*textnBase+0.5) leaves an integer y unchanged, e.g. 120 stays 120.
		float						textnBase = 1.0f;
		// Stamp text buffer handed to ANNOTATIONVALUES.pchStampText; it starts at 260 chars with a
		// leading zero.
		char[]		pchText1 = new char[260];
		pchText1[0] = 0;

		boolean						nStart = false;

		char	cByte;

		Font					newFont = null;
		float			    	fScale;

		String                  tmpString;
		// Font attributes for text and stamp records, filled with TextAttribute keys and extra
		// string keys before new Font(map) is built.
		Hashtable	map = new Hashtable();

		// Scale from document units to output units, e.g. nResolution 2000 gives 0.2, so a
		// position of 1000 becomes 200.
		fScale = nResolution / 10000.0f;

		//get the annotations for current page
		tGrpObj=this.m_pGrpObjects;
		// Stored on the instance so that ReadnBytes reads this buffer.
		this.hFile = hFile;

		lfFont = new LOGFONT();
		// A single instance is refilled for every object and passed to SetAll on each pass.
		annValues=new ANNOTATIONVALUES();

		// Counts down once per handled or skipped object, so with three objects the first gets
		// nTotAnnotations 3, the second 2 and the third 1.
		wMaxSegIndex = m_nTotalGrpObjects;

		try
		{
			// Each pass handles tGrpObj and then moves to tGrpObj.m_pNext; a short chain or a read
			// past the end of the buffer throws and lands in the catch below.
			for(i=0;i<m_nTotalGrpObjects;i++)
			{
				//Get the page size
				if(tGrpObj.m_pPageDescriptor.nXpgBase != 0)
				{
					//Convert from Units per 10 centimeters to Units per inch
					nPgSizeXUnits = (float)(tGrpObj.m_pPageDescriptor.nXpgUnits * 2.54 / 10.0);
				}
				else
				{
					//Convert from units per 10 inches to units/inches
					nPgSizeXUnits = (float)(tGrpObj.m_pPageDescriptor.nXpgUnits / 10.0);
				}

				// Same conversion for the vertical axis, e.g. nYpgUnits 2400 gives 240 with base 0
				// and 609.6 with a nonzero base.
				if(tGrpObj.m_pPageDescriptor.nYpgBase != 0)
				{
					//Convert from Units per 10 centimeters to Units per inch
					nPgSizeYUnits = (float)(tGrpObj.m_pPageDescriptor.nYpgUnits * 2.54 / 10.0);
				}
				else
				{
					//Convert from units per 10 inches to units/inches
					nPgSizeYUnits = (float)(tGrpObj.m_pPageDescriptor.nYpgUnits / 10.0);
				}
				//Get the ratio of screen res to page res
				this.fXResRatio   = (CSrcFile.m_fXScrRes / nPgSizeXUnits);
				// For example, a screen resolution of 96 over 240 page units per inch gives a
				// ratio of 0.4.
				this.fYResRatio   = (CSrcFile.m_fYScrRes / nPgSizeYUnits);
				
				//Get the page extents
				wGocaResH = tGrpObj.m_pPageDescriptor.nXpgSize ;
				// Page extents in page units; they are added to the annotation position to form
				// the far corner of notes and highlights.
				wGocaResV = tGrpObj.m_pPageDescriptor.nYpgSize;

				//Get goca object position
				this.nIPDPos = tGrpObj.m_nIPDPos;

				// Objects carrying PTOCA data become notes; all other objects are decoded from the
				// raw record at nIPDPos.
				if(tGrpObj.m_pPtocaObjects != null)
				{
					//Its of  type Ptoca
					MSPtoca tPtoca = new MSPtoca();
					
					//Get the first Text
					PTOCAOBJ pPTocaObj=tGrpObj.m_pPtocaObjects;
					TRIPLET pMCFTriplets=m_pMCFTriplets;
					tGrpObj.m_pMCFTriplets=null;
					tPtoca.m_bIsEbcdic=false;
					pPTocaObj.pPtoca=tPtoca;

					//Set the resolution of the text
					tPtoca.m_fXResInch=tGrpObj.m_pstPtocaDescriptor.u16XPUniVl/10.0f;
					// Descriptor value divided by 10, e.g. 2400 gives 240.
					tPtoca.m_fYResInch=tGrpObj.m_pstPtocaDescriptor.u16YPUniVl/10.0f;

					tmpString = "";
					
					//Extract the Text
					if(!tPtoca.m_bExtracted)
					{
						// Text extraction reads the buffer from the PTOCA object's own position;
						// the object is marked as extracted afterwards.
						tmpString = tPtoca.ExtractText(hFile,pPTocaObj.nIPDPos);
					}
					pPTocaObj.bExtracted = true;
					
					// The note is appended to the list after SetAll, like the other types, and
					// becomes pAllAnnotations when none is set yet.
					tAnnotation = new MSNote();
					tAnnotation.m_nType = MODCA_NOTE;
					tAnnotation.textLine=tmpString;
					tAnnotation.m_nParentFileType = m_nParentFileType;
					
					//Add it to annotation list
					if(pAnnAttrs.pAllAnnotations==null)
						pAnnAttrs.pAllAnnotations = tAnnotation;

					//Get the bounding rectangle
					min_x=tGrpObj.m_nAnnXPos;
					max_x=tGrpObj.m_nAnnXPos+wGocaResH;

					min_y=tGrpObj.m_nAnnYPos;
					max_y=tGrpObj.m_nAnnYPos+wGocaResV;
					// Bounds are position plus page extent, scaled by fScale and rounded by adding
					// 0.5, e.g. x 1000 and extent 500 at fScale 0.2 give 200 and 300.
					annValues.nXStartDocPos = (int)Math.abs(min_x*fScale+0.5);
					annValues.nXEndDocPos   = (int)Math.abs(max_x*fScale+0.5);
					annValues.nYStartDocPos = (int)Math.abs(min_y*fScale+0.5);
					annValues.nYEndDocPos   = (int)Math.abs(max_y*fScale+0.5);

					//Get the rest
					nBorderColor=pPTocaObj.nTextColor;
					int nFillColor = pPTocaObj.nFillColor;
					bTransparency = pPTocaObj.bTransparent;

					nBorderWidth = pPTocaObj.nBorderWidth;

					if((pPTocaObj.pPtoca.m_pTextAxis.pTextObj.u8LID&0xFF)==0x01)
						annValues.bTransparent = true;
					else
						annValues.bTransparent = false;

					pTextAxis=pPTocaObj.pPtoca.m_pTextAxis;
					wCtr = 0;
					pFirstTextLine = null;
					pPreTextLine = null;
					
					int fActualYPos=0;

					// One TEXTLINE is made per axis node whose pTextObj is set, linked both ways.
					// The walk stops at the first node without text; that node's pAxis and its
					// successor's pAxis then give the axis start and lengths.
					while(pTextAxis.pTextObj!=null)
					{
						wCtr++;
						pTextLine=new TEXTLINE();
							
						if(pFirstTextLine==null)
							pFirstTextLine=pTextLine;
						else
						{
							pPreTextLine.pNext=pTextLine;
							pTextLine.pPrevious=pPreTextLine;
						}

						//Append the text
						PTOCATEXT pTextObj=pTextAxis.pTextObj;
						pTextLine.nTotChars=pTextObj.size;
						if(pTextObj.bAbsIlPos)
						{
							// An absolute inline position is measured from the note's left edge;
							// relative moves use nRlMvInline with the same ratio.
							pTextLine.fStartX=(float)(annValues.nXStartDocPos+pTextObj.nIc*this.fXResRatio*1.0);
						}
						else
						{
							pTextLine.fStartX=(float)(annValues.nXStartDocPos+pTextObj.nRlMvInline*this.fXResRatio*1.0);
						}

						// The stored count is one less than the object's and never below zero, so
						// 0 and 1 both give 0.
						pTextLine.nPrevEmptyLines = pTextObj.nPrevEmptyLines-1;
						if(pTextLine.nPrevEmptyLines <0)
							pTextLine.nPrevEmptyLines=0;
						
						// Absolute baseline: the first line moves down from the note top by nBc
						// times the ratio times 1.1. Later lines move from the previous line's Y
						// by the change in baseline times the ratio times 1.6. With a ratio of
						// 0.5, nBc 40 then 70 gives top+22 and then top+22+24.
						if(pTextObj.bAbsBlPos)
						{
							float fBlPos;
							float fYRes1;
							if(pPreTextLine!=null)
							{
								fBlPos = pPreTextLine.fStartY;
								fYRes1 = 1.6f;
							}
							else
							{
								fBlPos=annValues.nYStartDocPos;
								fYRes1=1.1f;
							}
							
							fBlPos += (pTextObj.nBc-fActualYPos)*this.fYResRatio*fYRes1;
							
							fActualYPos = pTextObj.nBc;

							pTextLine.fStartY=fBlPos;
						}
						else
						{
							// Relative baseline moves are scaled by 0.3, and the move is kept as
							// the reference baseline for a following absolute line.
							pTextLine.fStartY=(float)(annValues.nYStartDocPos+pTextObj.nRlMvBsline*this.fYResRatio*0.3);
							fActualYPos = pTextObj.nRlMvBsline;
						}
						
						// A text line's end point starts equal to its start point.
						pTextLine.fEndX=pTextLine.fStartX;
						pTextLine.fEndY=pTextLine.fStartY;

						pTextLine.pchText=pTextObj.pchText;
						pTextLine.nTotChars=pTextObj.size;
						pPreTextLine=pTextLine;
						pTextAxis=pTextAxis.pNext;
					}

					DRAWAXIS pAxis = pTextAxis.pAxis;
					startx = pAxis.nIc;
					starty = pAxis.nBc;
					int nAxisEndX = startx + pAxis.nRLength;
					int nAxisEndY = starty + pTextAxis.pNext.pAxis.nRLength;
					PTOCAOBJ pNextPtoca = pPTocaObj.pNext;
					
					//Set the annotation paramerters
					annValues.fWidth             = nBorderWidth;
					annValues.pMcfTriplets       = pMCFTriplets;
					annValues.nTotTriplets       = tGrpObj.m_nTotalMCFTriplets;
					annValues.pchObjectName      = tGrpObj.m_pchGrpObjName;
					annValues.nBorderColor       = nBorderColor;
					annValues.nFillColor         = nFillColor;
					annValues.bTransparent       = bTransparency;
					annValues.nTotAnnotations    = wMaxSegIndex;
					annValues.nTotSegments       = wCtr;
					annValues.pSegments          = pFirstTextLine;
				}//Handle the other annotation objects
				else
				{
					// Skip the record's first 8 bytes; every field read below depends on the exact
					// byte offsets that follow.
					this.nIPDPos=this.nIPDPos+0x08;
					if(tGrpObj.u8AnnType==MODCA_HIGHLIGHT)
					{
						// Highlight layout: 19 bytes skipped, one color code byte, 6 skipped, a
						// 4-byte end x, 6 skipped, and a 4-byte end y.
						this.nIPDPos=this.nIPDPos+19;
						fcolor=this.hFile[this.nIPDPos++]&0xFF;

						// Codes 1 to 8 map to the RGB values below; any other code stays as the
						// raw byte.
						switch(fcolor)
						{
							case 0x1: fcolor  = 0xFF0000;
								break;
							case 0x2: fcolor  = 0x0000FF;
								break;
							case 0x3: fcolor  = 0xFF00FF;
								break;
							case 0x4: fcolor  = 0x00FF00;
								break;
							case 0x5: fcolor  = 0xFFFF00;
								break;
							case 0x6: fcolor  = 0x00FFFF;
								break;
							case 0x7: fcolor  = 0xFFFFFF;
								break;
							case 0x8: fcolor  = 0x000000;
								break;
						}

						this.nIPDPos=this.nIPDPos+6;
						endx=(this.hFile[this.nIPDPos++]&0xFF)<<24|(this.hFile[this.nIPDPos++]&0xFF)<<16|(this.hFile[this.nIPDPos++]&0xFF)<<8|(this.hFile[this.nIPDPos++]&0xFF);

						this.nIPDPos=this.nIPDPos+6;
						endy=(this.hFile[this.nIPDPos++]&0xFF)<<24|(this.hFile[this.nIPDPos++]&0xFF)<<16|(this.hFile[this.nIPDPos++]&0xFF)<<8|(this.hFile[this.nIPDPos++]&0xFF);
						
						// An object highlight color other than 0xFFFFFFFF replaces the decoded
						// one.
						if(tGrpObj.m_nHLColor != 0xFFFFFFFF)
						{
							fcolor = tGrpObj.m_nHLColor;
						}
					}//Begin - Handle Other than Highlight Type
					else
					{
						// Common layout after 22 skipped bytes: border color (4), fill color (4),
						// a transparency byte where 1 means transparent, border width (2) and
						// angle (2). Start x, start y, end x and end y follow at 4 bytes each.
						this.nIPDPos=this.nIPDPos+22;
						//Get border line color
						nBorderColor = ReadnBytes( temp, 4 );
						fcolor = ReadnBytes( nBorderColor, 4 );
						bTransparency = ((this.hFile[this.nIPDPos++]&0xFF) == 0x01);
						nBorderWidth = ReadnBytes( fcolor, 2 );
						iAngle = ReadnBytes( nBorderWidth, 2 );
						startx = ReadnBytes( iAngle, 4 );
						starty = ReadnBytes( startx, 4 );
						endx   = ReadnBytes( starty, 4 );
						endy   = ReadnBytes( endx, 4 );

						switch(tGrpObj.u8AnnType)
						{
							// Arrows add 4 skipped bytes, a 2-byte wing ratio, 16 skipped bytes,
							// and the two wing end points as four 4-byte values.
							case MODCA_ARROW :
								this.nIPDPos=this.nIPDPos+4;
								ArrowWingRatio = ReadnBytes( endy, 2 );
								this.nIPDPos=this.nIPDPos+16;
								ArrowAx1 = ReadnBytes( ArrowWingRatio, 4 );
								ArrowAy1 = ReadnBytes( ArrowAx1, 4 );
								ArrowAx2 = ReadnBytes( ArrowAy1, 4 );
								ArrowAy2 = ReadnBytes( ArrowAx2, 4 );
								break;
						}

						switch(tGrpObj.u8AnnType)
						{
							case MODCA_TEXT :
							case MODCA_STAMP :

								// Text and stamp share a font block: 4 skipped bytes and a 2-byte
								// text length, then height, width, escapement, orientation and
								// weight at 4 bytes each.
								chText = "";
								this.nIPDPos += 4;

								wTextLen = ReadnBytes( ArrowAy2, 2 );

								// A height with the top bit set reads as a negative int, so its
								// absolute value is kept.
								wFontHeight = ReadnBytes( wTextLen, 4, true );
								lfFont.lfHeight = Math.abs(wFontHeight);

								wFontWidth = ReadnBytes( wFontHeight, 4 );
								lfFont.lfWidth = Math.abs(wFontWidth);

								// Size is the height times 0.7782 plus a tenth of that product,
								// e.g. a height of 10 gives about 8.56.
								map.put(TextAttribute.SIZE,new Float((lfFont.lfHeight * .7782f) + (((lfFont.lfHeight * .7782f)/10) * 1)));
								
								dwRotation = ReadnBytes(wFontWidth, 4);
								map.put("Escapement",new Integer(dwRotation));
								
								dwRotation = ReadnBytes(dwRotation, 4);
								map.put("Orientation",new Integer(dwRotation));
								wWeight = ReadnBytes( dwRotation, 4 );
								
								// Only a weight of exactly 700 maps to bold.
								if(wWeight == 700) 
									map.put(TextAttribute.WEIGHT,TextAttribute.WEIGHT_BOLD);
								else 
									map.put(TextAttribute.WEIGHT,TextAttribute.WEIGHT_REGULAR);							


								// Italic, underline and strikeout are single bytes, and only the
								// value 0xFF turns each style on.
								cByte = (char)(this.hFile[this.nIPDPos++]&0xFF);
								if( cByte == (char) 0xFF) 
									map.put(TextAttribute.POSTURE,TextAttribute.POSTURE_OBLIQUE);
								else 
									map.put(TextAttribute.POSTURE,TextAttribute.POSTURE_REGULAR);
								
								cByte = (char)(this.hFile[this.nIPDPos++]&0xFF);
								if(cByte == (char) 0xFF) 
									map.put(TextAttribute.UNDERLINE,TextAttribute.UNDERLINE_ON);
								else
									map.remove(TextAttribute.UNDERLINE);
								
								cByte = (char)(this.hFile[this.nIPDPos++]&0xFF);
								if(cByte == (char) 0xFF) 
									map.put(TextAttribute.STRIKETHROUGH,TextAttribute.STRIKETHROUGH_ON);
								else
									map.remove(TextAttribute.STRIKETHROUGH);
								
								// Five single bytes are kept as decimal strings under their own
								// keys.
								char c = (char)(this.hFile[this.nIPDPos++]&0xFF);
	                            map.put("CharSet",""+(int)c);

	                            c = (char)(this.hFile[this.nIPDPos++]&0xFF);
	                            map.put("OutPrecision",""+(int)c);
	                            
	                            c = (char)(this.hFile[this.nIPDPos++]&0xFF);
	                            map.put("ClipPrecision",""+(int)c);
	                            
	                            c = (char)(this.hFile[this.nIPDPos++]&0xFF);
	                            map.put("Quality",""+(int)c);
	                            
	                            c = (char)(this.hFile[this.nIPDPos++]&0xFF);
	                            map.put("PitchAndFamily",""+(int)c);
	                            
	                            lfFont.lfFaceName="";
	                            // The face name is a fixed 32-byte field decoded with the platform
	                            // charset; trim removes leading and trailing characters up to the
	                            // space code, including NUL padding.
	                            lfFont.lfFaceName = new String(this.hFile,this.nIPDPos,32);
	                          	this.nIPDPos += 32;						
	 							map.put(TextAttribute.FAMILY,lfFont.lfFaceName.trim());							
								
								newFont = new Font(map);
								
	                    		if(tGrpObj.u8AnnType == MODCA_STAMP) {
	                    	        // Stamp layout: 16 skipped bytes, then box left, box top, wing
	                    	        // 1 x and y, box right, box bottom, and wing 2 x and y at 4
	                    	        // bytes each. A 2-byte byte count and the text bytes follow.
	                    	        this.nIPDPos+= 16;
	                    	        nBoxL = ReadnBytes( wWeight, 4 );
	                    	        nBoxT = ReadnBytes( nBoxL, 4);
	                    	        
	                		        ArrowAx1 = ReadnBytes( nBoxT, 4 );
	                        		ArrowAy1 = ReadnBytes( ArrowAx1, 4 );
	                                
	                        		nBoxR = ReadnBytes(ArrowAy1, 4);
	                        		nBoxB = ReadnBytes(nBoxR, 4);
	                        		
	                    	  		ArrowAx2 = ReadnBytes( nBoxB, 4 );
	                        		ArrowAy2 = ReadnBytes( ArrowAx2, 4 );
	                        		
	                                wCtr = ReadnBytes( ArrowAy2,2 );
	                                
	                                // The stamp text reaches the annotation through pchText1 and
	                                // pchStampText.
	                                tmpString = new String(this.hFile,this.nIPDPos,wCtr);
	                                this.nIPDPos += wCtr;
	                                String s = tmpString;
	                                
	                                int nLength = s.length();
						            // pchText1 holds 260 chars and grows for longer stamp text.
						            if(nLength > pchText1.length)
						                pchText1 = new char[nLength];
						            // Chars past nLength keep whatever the buffer held before.
						            for(int k = 0; k < nLength; k++)
						            {
						                pchText1[k] = s.charAt(k); 
						            }
	                	        }
	                    		else {
	                    			
	                    			// Text layout: a rotate flag byte and a 4-byte total size,
	                    			// then lines that each have an 18-byte header (a 2-byte char
	                    			// count and four 4-byte coordinates) followed by the chars.
	                    			bRotateImgWithAnno = (this.hFile[this.nIPDPos++]&0xFF) != 0x00 ;
	                    			
	                                //Get the size of the text data in bytes
	                                nTemp=ReadnBytes(wWeight,4);

	                                int k = 0;
	                                pPreTextLine=null;
	                                wCtr = 0;
	                                pFirstTextLine=null;

	                                // k counts consumed bytes against the total size, e.g. a
	                                // single line "Hi" takes 18 + 2 = 20 bytes, so a total of 20
	                                // gives one pass.
	                                while(k<nTemp)
	                                {
	                                    pTextLine=new TEXTLINE();
	                                    if(pFirstTextLine==null)
	                                        pFirstTextLine=pTextLine;
	                                    else
	                                    {
	                                        pPreTextLine.pNext=pTextLine;
	                                        pTextLine.pPrevious=pPreTextLine;
	                                    }
	                                    pPreTextLine=pTextLine;

	                                    //Append the text
	                                    pTextLine.nTotChars=ReadnBytes(nTemp,2);

	                                    int fTemp=ReadnBytes(pTextLine.nTotChars,4);
	                                    pTextLine.fStartX=fTemp;

	                                    fTemp=ReadnBytes(fTemp,4);

	                                    pTextLine.fStartY=(float)(fTemp*textnBase+0.5);

	                                    fTemp=ReadnBytes(fTemp,4);
	                                    pTextLine.fEndX=fTemp;		
	                                    
	                                    fTemp=ReadnBytes(fTemp,4);
	                                    pTextLine.fEndY=(float)(fTemp*textnBase+0.5);
	                                    
	                                    k += 18; // size of the line header

	                                    // Decoded with the platform charset; nTotChars is then
	                                    // reset to the decoded length, which is what gets copied
	                                    // into pchText and zero-terminated.
	                                    String s = new String(this.hFile,this.nIPDPos,pTextLine.nTotChars);
	                                    k += pTextLine.nTotChars;
	                                    this.nIPDPos += pTextLine.nTotChars;
	                                    int l = 0; 
	                                    
	                                    pTextLine.nTotChars = s.length();
	                                    for(l = 0; l< pTextLine.nTotChars; l++)
	                                    {
	                                        pTextLine.pchText[l] = s.charAt(l);
	                                    }
	                                    // Lines are joined into chText, each followed by the
	                                    // system line separator.
	                                    chText += (s.toString() + System.getProperty("line.separator"));
	                                    pTextLine.pchText[pTextLine.nTotChars]=0x00;
	                                    wCtr++;
	                                }
	                    		}								

	                        break;
						}
	                
						// Pen layout: 4 skipped bytes and a 2-byte segment count, then per segment
						// a 16-byte header, a 2-byte point count and that many 4-byte x, y pairs.
						if(tGrpObj.u8AnnType==MODCA_PEN)
						{
							this.nIPDPos=this.nIPDPos+4;
							int wSegCount=ReadnBytes(endy,2);
							int wValidSegs=wSegCount;
							pTemp=null;
							pPenSegment=null;
							ptSegment=null;

							int nMinX=0,nMaxX=0,nMinY=0,nMaxY=0;
							bReturn =false;

							// Segments form a doubly linked list headed by pPenSegment; ptSegment
							// is the tail, and tSegment is the tail from before this pass.
							for(int nSeg=0;nSeg<wSegCount;nSeg++)
							{
								tSegment=ptSegment;
								wStartX=ReadnBytes(wSegCount,4);
								wStartY=ReadnBytes((int)wStartX,4);
								wEndX=ReadnBytes((int)wStartY,4);
								wEndY=ReadnBytes((int)wEndX,4)+0.5f;
								int nPoints=ReadnBytes((int)wEndY,2);
								ptSegment=new PENSEGMENT();
								if(pPenSegment!=null)
								{
									ptSegment.pPrevious=tSegment;
									tSegment.pNext=ptSegment;
								}
								else
									pPenSegment=ptSegment;

								// The header values seed the bounds, but the first point resets
								// them below.
								ptSegment.fStartX=wStartX;
								ptSegment.fStartY=wStartY;
								ptSegment.fEndX=wStartX;
								ptSegment.fEndY=wStartY;
								ptSegment.nTotPoints=nPoints;

								// A segment with no points is unlinked, the previous tail is
								// restored, and wValidSegs drops by one.
								if(nPoints<1)
								{
									if(pPenSegment==ptSegment) pPenSegment=null; else tSegment.pNext=null;
									ptSegment=tSegment;
									wValidSegs--;
								}
								else
								{
									nStart =false;
									for(int j=0;j<nPoints;j++)
									{
										// Points chain within their segment; the first point of
										// each segment becomes pPoints and has no link to the
										// previous segment's points.
										ptPoint=pTemp;
										pTemp=new CREATENEWPOINT();

										if(j>0)
										{
											pTemp.pPrevious=ptPoint;
											ptPoint.pNext=pTemp;
										}
										else
											ptSegment.pPoints=pTemp;
										pTemp.stPoint.x=ReadnBytes(nPoints,4); 			

										if((ptSegment.fStartX)>(pTemp.stPoint.x))
											(ptSegment.fStartX)=pTemp.stPoint.x;

										if((ptSegment.fEndX)<(pTemp.stPoint.x))
											(ptSegment.fEndX)=pTemp.stPoint.x;

										pTemp.stPoint.y=(int)(ReadnBytes((int)pTemp.stPoint.x,4)+0.5f);

										if(ptSegment.fStartY>pTemp.stPoint.y)
											ptSegment.fStartY=pTemp.stPoint.y;

										if(ptSegment.fEndY<pTemp.stPoint.y)
											ptSegment.fEndY=pTemp.stPoint.y;

										// The first point sets the segment bounds and later points
										// widen them; the same is done across all segments for
										// nMinX to nMaxY.
										if(!nStart)
										{
											nStart=true;
											ptSegment.fStartX=pTemp.stPoint.x;
											ptSegment.fStartY=pTemp.stPoint.y;

											ptSegment.fEndX=pTemp.stPoint.x;
											ptSegment.fEndY=pTemp.stPoint.y;
										}
										else
										{
											if(ptSegment.fStartX>pTemp.stPoint.x)
												ptSegment.fStartX=pTemp.stPoint.x;

											if(ptSegment.fEndX<pTemp.stPoint.x)
												ptSegment.fEndX=pTemp.stPoint.x;

											if(ptSegment.fStartY>pTemp.stPoint.y)
												ptSegment.fStartY=pTemp.stPoint.y;

											if(ptSegment.fEndY<pTemp.stPoint.y)
												ptSegment.fEndY=pTemp.stPoint.y;
										}
										if(!bReturn)
										{
											bReturn=true;
											nMinX=pTemp.stPoint.x;
											nMaxX=pTemp.stPoint.x;
											nMinY=pTemp.stPoint.y;
											nMaxY=pTemp.stPoint.y;
										}
										else
										{
											if(nMinX>pTemp.stPoint.x)
												nMinX=pTemp.stPoint.x;
											if(nMaxX<pTemp.stPoint.x)
												nMaxX=pTemp.stPoint.x;
											if(nMinY>pTemp.stPoint.y)
												nMinY=pTemp.stPoint.y;
											if(nMaxY<pTemp.stPoint.y)
												nMaxY=pTemp.stPoint.y;
										}								
									}
									// A one-point segment is dropped after its point bytes are
									// read, so the cursor stays aligned with the next segment.
									if(nPoints<2)
									{
										if(pPenSegment==ptSegment) pPenSegment=null; else tSegment.pNext=null;
										ptSegment=tSegment;
										wValidSegs--;
									}
								}
							}
							// The annotation bounds become the box around every point read, e.g.
							// points (5,9) and (2,12) give 2,9 to 5,12.
							wCtr = wValidSegs;
							startx=nMinX;
							starty=nMinY;
							endx=nMaxX;
							endy=nMaxY;
						}
					}

					// Highlight, circle and box share MSCircleBox and differ only in m_nType; box
					// also takes the fill color directly.
					switch(tGrpObj.u8AnnType)
					{
						case MODCA_HIGHLIGHT:
								tAnnotation=new MSCircleBox();
								nType=MODCA_HIGHLIGHT;
								break;

						case MODCA_ARROW:
								tAnnotation=new MSArrow();
								nType=MODCA_ARROW;
								break;

						case MODCA_CIRCLE:
								tAnnotation=new MSCircleBox();
								nType=MODCA_CIRCLE;
								break;

						case MODCA_BOX:
								tAnnotation=new MSCircleBox();
								nType=MODCA_BOX;
								tAnnotation.m_nFillColor=fcolor;
								break;

						case MODCA_LINE:
								tAnnotation=new MSLine();
								nType=MODCA_LINE;
								break;

						case MODCA_TEXT:
								tAnnotation=new MSText();
								tAnnotation.textLine =chText;
								tAnnotation.annotationFont =  newFont;
								nType=MODCA_TEXT;
								break;

						case MODCA_STAMP:
								tAnnotation=new MSStamp();
								tAnnotation.textLine =chText;
								tAnnotation.annotationFont =  newFont;
								nType=MODCA_STAMP;
								break;

						case MODCA_PEN:
								tAnnotation=new MSPen();
								nType=MODCA_PEN;
								break;
						// An unknown type gets no annotation: the count is lowered, the chain
						// advances, and continue skips SetAll.
						default:
								wMaxSegIndex--;
								tGrpObj=tGrpObj.m_pNext;
								continue;
					}
					tAnnotation.m_nType = nType;
					tAnnotation.m_nParentFileType = m_nParentFileType;

					if(pAnnAttrs.pAllAnnotations==null)
						pAnnAttrs.pAllAnnotations = tAnnotation;
					
					// Highlight bounds are position plus page extent scaled by fScale and rounded
					// up, e.g. x 1001 at 0.2 gives 200.2 and so 201. The color serves as both
					// border and fill, and a highlight is always transparent.
					if(tGrpObj.u8AnnType== MODCA_HIGHLIGHT )
					{
						annValues.nXStartDocPos = (int)Math.ceil(tGrpObj.m_nAnnXPos * fScale);
						annValues.nXEndDocPos = (int)Math.ceil((tGrpObj.m_nAnnXPos + wGocaResH) * fScale);
						
						annValues.nYStartDocPos = (int)Math.ceil(tGrpObj.m_nAnnYPos * fScale);
						annValues.nYEndDocPos = (int)Math.ceil((tGrpObj.m_nAnnYPos + wGocaResV) * fScale);
						annValues.fWidth = 0;
						annValues.nBorderColor = fcolor;
						annValues.nFillColor = fcolor;
						annValues.bTransparent = true;
					}
					else
					{
						// Other types use the coordinates read from the record without fScale.
						annValues.nXStartDocPos = startx;
						annValues.nXEndDocPos   = endx;
						annValues.nYStartDocPos = (int)((starty*textnBase) + 0.5);
						annValues.nYEndDocPos   = (int)((endy*textnBase)   +  0.5);
						annValues.fWidth = nBorderWidth;
						annValues.nBorderColor = nBorderColor;
						annValues.nFillColor   = fcolor;
						annValues.bTransparent = bTransparency;
					}
					
					// Arrow, stamp and rotate values are set for every type, holding whatever the
					// latest record that read them left behind.
					annValues.bRotateWithImg = bRotateImgWithAnno;
					annValues.nWingRatio = ArrowWingRatio;
					annValues.nWing1XEndPos = ArrowAx1;
					annValues.nWing1YEndPos = (int) ((float) ArrowAy1 * textnBase + 0.5f);
					
					annValues.nWing2XEndPos = ArrowAx2;
					annValues.nWing2YEndPos = (int) ((float) ArrowAy2 * textnBase + 0.5f);
					
					annValues.nAngle = iAngle;
					
					annValues.nStampLTXPos = nBoxL;
					annValues.nStampLTYPos = (int) ((float) nBoxT * textnBase + 0.5f);
					annValues.nStampRBXPos = nBoxR;
					annValues.nStampRBYPos =  (int) ((float) nBoxB * textnBase + 0.5f);
					 
					annValues.nTotAnnotations = wMaxSegIndex;
					annValues.nTotSegments = wCtr;
					annValues.nPageNo = m_nPageNo;

					annValues.pchObjectName = tGrpObj.m_pchGrpObjName;
					annValues.pchStampText = pchText1;
					
					// 16 is the pen code 0x10: its segment list is handed over and pPenSegment is
					// cleared, while other types get the text line list and the font.
					if(tGrpObj.u8AnnType == 16)
					{
						annValues.pSegments = pPenSegment;
						pPenSegment = null;
					}
					else
					{
						annValues.pSegments = pFirstTextLine;
						annValues.lfFont = lfFont;
					}
				}

				//Set the annotation parameters
				tAnnotation.SetAll(annValues);
				// The page number argument goes on the annotation itself.
				tAnnotation.m_nPageNo = nPageNo;

				//Decrement annotation count
				wMaxSegIndex--;

				//Adjust the previous annotation
				if(ptFirstAnnotation==null)
				{
					// ptFirstAnnotation keeps the list head, and ptPolyLine is the tail to which
					// each new annotation is appended.
					ptPolyLine=tAnnotation;
					ptFirstAnnotation=ptPolyLine;
				}
				else
				{
					ptPolyLine.m_pNext=tAnnotation;
					ptPolyLine=ptPolyLine.m_pNext;
				}

				tGrpObj=tGrpObj.m_pNext;
			}

			// Set only when the loop completes; after an exception the partial list is returned
			// without it.
			pAnnAttrs.pLastAnnotation =  tAnnotation;
			return ptFirstAnnotation;
		}
		catch(Exception e)
		{
			//Malformed data ends the parsing; the annotations read so far are returned
		}
		return ptFirstAnnotation;
	}

	/**
	 * FUNCTION: int ReadnBytes(int offset, int n)<br>
	 *
	 */
	public int ReadnBytes(int offset, int n)
	{
		// Reads n bytes at nIPDPos as a big-endian int and advances nIPDPos by n, e.g. 01 2C with
		// n=2 gives 300. With n=4, a first byte of 0x80 or more gives a negative value, and n of 1
		// reads a single byte.
		int Ivalue = 0;
		Ivalue=(this.hFile[this.nIPDPos++]&0xFF);
		for(int i=0;i<n-1;i++)
			Ivalue = Ivalue<<8|(this.hFile[this.nIPDPos++]&0xFF);

		return Ivalue;
	}

	/**
	 * FUNCTION: int ReadnBytes(int offset, int n, boolean needed)<br>
	 *
	 */
	public int ReadnBytes(int offset, int n, boolean needed)
	{
		// Reads exactly like the two-argument form, taking n big-endian bytes from nIPDPos and
		// advancing it; the flag does not change the result.
		int Ivalue = 0;
		Ivalue=(this.hFile[this.nIPDPos++]&0xFF);
		for(int i=0;i<n-1;i++)
			Ivalue = Ivalue<<8|(this.hFile[this.nIPDPos++]&0xFF);

		return Ivalue;
	}

}
