/*
 * Holds a text note annotation: its bounding rectangle, colors, font and text, stored as three
 * parallel linked lists for window lines, document lines and character end positions. SetAll
 * copies an ANNOTATIONVALUES record into the fields, swapping the red and blue bytes of each
 * color, and then calls CreateLogFont. CreateLogFont finds a font description in the linked
 * triplet list and builds annotationFont from a TextAttribute map. SetAnnWndPos maps document
 * coordinates to window coordinates with origin and zoom, and creates the line lists for a new
 * note. InsertNewLine, DelCurChar and AddChar then edit text at the cursor fields, which must
 * already be non-null.
 */
package com.ibm.mm.viewer.msannotation;

import java.awt.Font;
import java.awt.Rectangle;
import java.awt.font.TextAttribute;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Note annotation type; the getters give the shared annotation fields under note-specific
 * meanings, and the remaining methods keep the text lists and cursor in step.
 */
public class MSNote extends MSAnnotation
{
	/**
	 * Word wrap flag copied from ANNOTATIONVALUES by SetAll and returned by isWordWrap.
	 */
	boolean							m_bIsWrap;
	/**
	 * Head of the triplet list read by CreateLogFont, which walks exactly m_nTotMcfTriplets nodes
	 * through m_pNext, so the count must not exceed the list length.
	 */
	TRIPLET      					m_pMcfTriplets;
	int          					m_nTotMcfTriplets;
	float        					m_fWidth;
	int							 	m_nDefaultWidth = 1;
	int							 	m_nDefaultFontSize = 16;
	int								m_nBorderColor1 = 0; //rgb format
	static int 						m_bDefaultTextTransparent = 0;
	static int 						m_bDefaultFillTransparent = 0;
	static int						m_nDefaultTextColor = 0; //rgb format
	static int						m_nDefaultFillColor = 0; //rgb format
	static boolean 					m_bDefaultApplyNow = false;
	static boolean 					m_bDefaultDWM = false;
	static boolean 					m_bDefaultRotate = false;
	/**
	 * Set by SetAll to 1 when the annotation is transparent and 0 otherwise.
	 */
	int								m_bFillTransparent;
	int								m_bTextTransparent;
	/**
	 * Border and fill colors with red and blue swapped, as computed in SetAll.
	 */
	int								m_nPrevTextColor;
    int								m_nPrevFillColor;
    public boolean					m_bPropertiesChanged;
    public boolean					m_bActualRotateWithImg;
    public boolean					m_bFontChange;
    /**
     * Number of nodes that GetTotChars, InsertNewLine and SetAnnWndPos walk in the line lists; it
     * must match the real list lengths or the walks reach a null node.
     */
    public int						m_nTotLines;
    /**
     * Added to the cursor y position by InsertNewLine when the cursor moves to the new line.
     */
    public int						m_nShiftHeight; //height difference between 2 lines
    /**
     * Zoom recorded at the end of SetAnnWndPos; starts at 0, so the first call with a nonzero zoom
     * counts as a zoom change.
     */
    public float					m_fPrevZoom;

	public byte[] 					m_pvRotateBits; //rotated bits
	/**
	 * InsertNewLine and DelCurChar return this same object, so callers holding it see later cursor
	 * updates.
	 */
	public MSPOINT  				m_stCurCursorPoint = new MSPOINT();
	/**
	 * Index into the current line's pchText; AddChar increments it and InsertNewLine resets it to
	 * 0.
	 */
	public int						m_nCurCharPos; //cursor character pos.
	public int				 		m_nCurLine; //cursor line number   
	public int						m_nRotateTxtMaxLength; //max length in rotate text,
	public int						m_nRotateTxtHeight; //height of rect of rotate text
	/**
	 * SetAnnWndPos subtracts this from m_nLTXPos and adds m_nRightEdge to m_nRBXPos.
	 */
	public int						m_nLeftEdge; //width of start point of line 
	public int						m_nRightEdge; //width of end point of line 
	public int						m_nTopEdge; //width of top edge
	public int						m_nBottomEdge; //width of bottom edge
	
	public TEXTLINE 				m_pCurLine; //pointer to current line
	/**
	 * Document-coordinate lines; SetAnnWndPos shifts them by the offset and derives the window
	 * lines from them.
	 */
	public TEXTLINE 				m_pDocLines; //pointer to doc. text line segments
	public TEXTLINE 				m_pCurDocLine; //pointer to current document line segment
	/**
	 * Window-coordinate lines; after SetAnnWndPos each shares its pchText array with the matching
	 * document line.
	 */
	public TEXTLINE 				m_pAnnWndLines;
	/**
	 * Head of the character-position list; u16CharEndPos of the current node gives the cursor x
	 * offset and the width of a typed character.
	 */
	public CHARPOS 					m_pCharPosLine; //current char. position info. line
	public CHARPOS 					m_pCurCharPosLine; //pointer to doc. char. position info. line
	public Font						m_hFont = null;
    /**
     * Replaced by a new GRID on each CreateLogFont call and filled from the 0x84 triplet.
     */
    GRID 							m_stGrid = null;
	/**
	 * Matched against the second data byte of 0x24 triplets to pick the structured field
	 * CreateLogFont parses; SetAll sets it to 1 for transparent notes.
	 */
	byte							m_u8Lid;
    /**
     * Point size picked from the font width tables; 0 makes CreateLogFont fall back to 16, and a
     * width missing from the tables leaves the earlier value.
     */
    int								m_nFontSize;
    /**
     * Negated pixel height computed by CreateLogFont.
     */
    int								m_nDefaultFontHeight;
	/**
	 * CreateLogFont only ever sets these flags to true and never clears them; they choose the bold
	 * weight and oblique posture.
	 */
	boolean							m_bBold;
	boolean							m_bItalic;

	/**
	 * When non-null, its weight, italic flag, size and face name take precedence over the values
	 * CreateLogFont parses.
	 */
	MSWriteNoteNOP  				writenote;
	
	public MSNote()
	{
		super();
		m_nType = 6; //note annotation type
		m_nCurLine = 1;
	}
	
	public Rectangle getRectangle()
	{
		return rect;
	}
	
	/**
	 * m_nColor holds the red/blue-swapped border color set by SetAll, which also serves as the
	 * text color.
	 */
	public int getBorderColor()
	{
		return m_nColor;
	}
	
	public int getFillColor()
	{
		return m_nFillColor;
	}
	
	public boolean isWordWrap()
	{
		return m_bIsWrap;
	}
	
	public boolean isTransparent()
	{
		return m_bTransparent;
	}

	public Font getFont()
	{
		return annotationFont;
	}
	
	/**
	 * A note has no pen stroke, so this returns null rather than an empty vector.
	 */
	public Vector getPenPoints()
	{
		return null;
	}
	
	public String getText()
	{
		return textLine;
	}
	
	/**
	 * Always 0; the rotation that CreateLogFont reads is not reported here.
	 */
	public int getAngle()
	{
		return 0;
	}
	
	public int getBorderWidth()
	{
		return m_nWidth;
	}
    
    /**
     * First pass: over m_nTotMcfTriplets nodes it tracks the index of the latest triplet flagged
     * bNewRG, and for each 0x24 triplet whose second byte equals m_u8Lid it keeps that index as
     * the start; the last match wins. Second pass: from the start it parses font triplets until
     * the next bNewRG node. The font family, weight and size then come from the parsed FGID and
     * font width, writenote overrides them, and the result becomes annotationFont.
     */
    public void CreateLogFont()
    {
    	//gets the logfont of the note.
         int nWeight = 400; //default
		 byte[] pu8TempData = null;
		 int nRotation = 0;
		 int nFinalRotation = 0;
		 char[] pchCodePage = new char[9];
		 char[] pchCSI = new char[9];
		 char[] pchCFI = new char[9];
		 pchCodePage[0] = '\0';
		 pchCSI[0] = '\0';
		 pchCFI[0] = '\0';
		 TRIPLET pTempTriplets = m_pMcfTriplets;
		 int nTotTriplets = m_nTotMcfTriplets;
		 TRIPLET pTemp1Triplets = pTempTriplets;
		 // If a match comes before any bNewRG triplet, nStart becomes -100, the skip loop below
		 // runs zero times and parsing starts at the head.
		 int nPrevOccur = -100;
		 int i;
		 int nStart = 0;
		 int nByteCount;
		 int nTotCoincid = 0;
		 float fYScrRes; 
		 float fXScrRes;
		 float fAspect;
		 int nWidth,nHeight;
		 String faceName="";

		 m_stGrid = new GRID();

		 for(i = 0; i < nTotTriplets; i++)
		 {
			 if(pTempTriplets.bNewRG == true)
			 {
				 nPrevOccur = i;
			 }
			 // The 0x24 triplet needs at least two data bytes; the byte is compared as signed
			 // against m_u8Lid.
			 if((pTempTriplets.m_nTripletID == 0x24) && (pTempTriplets.m_pData[1] == m_u8Lid))
			 {
				 nStart = nPrevOccur;
				 nTotCoincid++;
			 }
			 pTempTriplets = pTempTriplets.m_pNext;
		 }
		 // No matching 0x24 triplet: parsing starts from the first triplet.
		 if(nTotCoincid == 0)
		 {
			 i = 0;
			 pTempTriplets = pTemp1Triplets;
		 }
		 else
		 {
			 pTempTriplets = pTemp1Triplets;
			 // Advances nStart nodes so that node i matches counter i for the second loop.
			 for(i = 0; i < nStart; i++)
			 {
				 pTempTriplets = pTempTriplets.m_pNext;
			 }
		 }

		 CEbcdicTOAscii stEbcToAsc = new CEbcdicTOAscii();
		 
		 for( ; i < nTotTriplets; i++ )
		 {
			 pu8TempData = pTempTriplets.m_pData;
			 nByteCount = 0;
			 switch( pTempTriplets.m_nTripletID )
			 {
				 case 0x2: //graphics character set Attribute
					 // The first data byte selects the subtype; the mask makes 0x84 and above
					 // compare as unsigned.
					 switch(pu8TempData[nByteCount++] & 0x00ff)
					 {
						 case 0x84:	//GCSGID of installed device
							 nByteCount++; //length of triplet
							 // Each value is two bytes, high byte first; for example FGID bytes
							 // 0x01 and 0xA4 give 0x01A4, which selects bold Courier New below.
							 m_stGrid.nGCSGID = (pu8TempData[nByteCount++] & 0x00ff);
							 m_stGrid.nGCSGID <<= 8;
							 m_stGrid.nGCSGID |= (pu8TempData[nByteCount++] & 0x00ff);
							 m_stGrid.nCPGID = (pu8TempData[nByteCount++] & 0x00ff);
							 m_stGrid.nCPGID <<= 8;
							 m_stGrid.nCPGID |= (pu8TempData[nByteCount++] & 0x00ff);
 							 int nFGID = (pu8TempData[nByteCount++] & 0x00ff);
							 nFGID <<= 8;
							 nFGID |= (pu8TempData[nByteCount++] & 0x00ff);
							 m_stGrid.nFGID = nFGID;
							 m_stGrid.nFontWidth = (pu8TempData[nByteCount++] & 0x00ff);
							 m_stGrid.nFontWidth <<= 8;
							 m_stGrid.nFontWidth |= (pu8TempData[nByteCount++] & 0x00ff);
							 break;

						 case 0x85:	//Code Page Name
							 nByteCount++; //skip length
							 // The name bytes start after the subtype and length bytes, at
							 // nByteCount.
							 stEbcToAsc.ConvertCheckAscii(pchCodePage,pu8TempData,nByteCount);
							 break;

						 case 0x86: //Font character Set
							 nByteCount++; //skip length
							 stEbcToAsc.ConvertCheckAscii(pchCSI,pu8TempData,nByteCount);
							 break;

						 case 0x8e: //Font character Set Name
							 nByteCount++; //skip length
							 stEbcToAsc.ConvertCheckAscii(pchCFI,pu8TempData,nByteCount);
							 break;
						 default:

					 }
					 break;

				 case 0x26:
					 // Rotation is read as a 16-bit value, high byte first.
					 nRotation = (pu8TempData[nByteCount++] & 0x00ff);
					 nRotation <<= 8;
					 nRotation |= (pu8TempData[nByteCount++] & 0x00ff);
					 break;

				 default:
					 ;
			 }
			 // Stops at the next triplet flagged bNewRG, so only the one structured field is
			 // parsed.
			 pTempTriplets = pTempTriplets.m_pNext;
			 if(pTempTriplets != null)
			 {
				 if(pTempTriplets.bNewRG == true) //its a new structured field
				 {
					 break;
				 }
			 }
		 }
		 // Both axes use the same resolution, so fAspect is 1.
		 fXScrRes = 81.28F;
		 fYScrRes = 81.28F;
		 fAspect = fYScrRes / fXScrRes;


		 Hashtable ht = new Hashtable();
		 // For the four Courier FGIDs: width 120 gives 120/1440*81.28 = 6.77, /0.5 = 13.55, +0.5
		 // truncates to height 14, and width 6.
		 if(m_stGrid.nFGID == 0x01a0 || m_stGrid.nFGID == 0x01a4	||
					m_stGrid.nFGID == 0x01a8 || m_stGrid.nFGID == 0x01ac)
    
		 {
			 nHeight = (int)(m_stGrid.nFontWidth / 1440.0 * fYScrRes / 0.5 + 0.5);
			 nWidth =  (int)(m_stGrid.nFontWidth / 1440.0 * fXScrRes);
		 }
		 else
		 {
			 // Width 0xc8 (200) is replaced by 0xb4 (180) before any table lookup, so the 200 case
			 // in the table below is never reached through this path.
			 if(m_stGrid.nFontWidth == 0xc8)
			 {
				 m_stGrid.nFontWidth = 0xb4;
			 }
			 // Smaller widths use a factor of 4, larger ones 3.5: width 80 gives 4.52*4 = 18,
			 // width 107 gives 6.04*3.5 = 21.
			 if (m_stGrid.nFontWidth < 93)
			 {
				 nHeight = (int)(m_stGrid.nFontWidth / 1440.0 * fYScrRes * 4);
			 }
			 else
			 {
				 nHeight = (int)(m_stGrid.nFontWidth / 1440.0 * fYScrRes * 3.5);
			 }
			 nWidth = (int)(m_stGrid.nFontWidth / 1440.0 * fXScrRes);
		 }

		 m_nDefaultFontHeight = -nHeight;
    
		 if(m_stGrid.nFGID == 0x01a0 || m_stGrid.nFGID == 0x01a4	||
					m_stGrid.nFGID == 0x01a8 || m_stGrid.nFGID == 0x01ac)
		 {
			 faceName = "Courier New";

			 // Each listed width is twelve times the point size (84 to 7, 240 to 20); other widths
			 // keep m_nFontSize as it was.
			 switch(m_stGrid.nFontWidth)
    	  	 {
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

    	  	 	default:
    	 		;
			 }

			 // In each family the four FGIDs run regular, bold, italic, bold italic; nWeight goes
			 // only into the LOGFONT, while the flags set the TextAttribute map.
			 switch(m_stGrid.nFGID)
			 {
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

				 default:
					;
			 }
		}
        // An FGID outside these three groups leaves faceName empty and the weight and size at
        // their earlier values.
        if(m_stGrid.nFGID == 0x0900 || m_stGrid.nFGID == 0x0901
					|| m_stGrid.nFGID == 0x0902 || m_stGrid.nFGID == 0x0903)
		{
			faceName = "Arial Unicode MS";

			switch(m_stGrid.nFGID)
			{
				case 0x0900:
					nWeight = 400;
					break;

				case 0x0901:
					nWeight = 700;	
					m_bBold = true;
					break;

				case 0x0902:
					nWeight = 400;
					m_bItalic = true;						
					break;

				case 0x0903:
					nWeight = 700;
					nWeight = 700;
					m_bBold = true;
					m_bItalic = true;							
					break;
				default:
					;
			}
					
		}
        if(m_stGrid.nFGID == 0x0904 || m_stGrid.nFGID == 0x0905
					|| m_stGrid.nFGID == 0x0906 || m_stGrid.nFGID == 0x0907)
		{
			faceName = "Times New Roman";

			switch(m_stGrid.nFGID)
			{
				case 0x0904:
					nWeight = 400;
					break;

				case 0x0905:
					nWeight = 700;
					m_bBold = true;
					break;

				case 0x0906:
					nWeight = 400;
					m_bItalic = true;						
					break;

				case 0x0907:
					nWeight = 700;
					nWeight = 700;
					m_bBold = true;
					m_bItalic = true;							
					break;
				default:
					;
			}

		}
      	// Width-to-point-size table for these two families; widths not listed keep m_nFontSize
      	// unchanged.
      	if( faceName.compareToIgnoreCase( "Times New Roman" ) == 0  ||
      					faceName.compareToIgnoreCase( "Arial Unicode MS" ) == 0 )
      		{
      		 switch(m_stGrid.nFontWidth)
      		 {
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
              		
      		 	case 180:
      		 	case 200:
      	 		m_nFontSize = 26;
      	 		break;
      	 
      		 	case 240:
      	 		m_nFontSize = 36;
      	 		break;
				
      		 	default:
      	 		;
      		 }
      		       }

      	 		// An exception anywhere in this block keeps the entries added so far, and the Font
      	 		// is still built from them.
      	 		try{
		  		LOGFONT lfFont = new LOGFONT();
				lfFont.lfWeight = nWeight;
				lfFont.lfEscapement = nFinalRotation;
			 if(m_bBold)
			 ht.put(TextAttribute.WEIGHT,TextAttribute.WEIGHT_BOLD);
			 else
			 ht.put(TextAttribute.WEIGHT,TextAttribute.WEIGHT_REGULAR);
			 if(m_bItalic)
			 ht.put(TextAttribute.POSTURE,TextAttribute.POSTURE_OBLIQUE);
			 else
			 ht.put(TextAttribute.POSTURE,TextAttribute.POSTURE_REGULAR);
		   ht.put(TextAttribute.FAMILY,faceName);

			 // A size of 0, meaning no table matched on any call, falls back to 16 points.
			 if(m_nFontSize != 0)
		   ht.put(TextAttribute.SIZE,new Float(m_nFontSize));
		   else
		   ht.put(TextAttribute.SIZE,new Float(16));
			 // writenote can only force bold and oblique here; it never turns them off.
			 if(writenote != null)
			 {
				if(writenote.m_nWeight==700)
				ht.put(TextAttribute.WEIGHT,TextAttribute.WEIGHT_BOLD);
				if(writenote.m_BItalic == -1)
				ht.put(TextAttribute.POSTURE,TextAttribute.POSTURE_OBLIQUE);
			 }
      		String fontName = null;
			if(writenote != null)
			{
				// Size is taken from writenote first; if trim fails, for example on a null face
				// name, the exception is swallowed and fontName stays null.
				try{
				 ht.put(TextAttribute.SIZE,new Float(writenote.m_nWidth));
				 fontName = writenote.m_sFaceName.trim();
				}catch(Exception e)
				{}
			}
			// Only a non-null writenote face that differs from the parsed one replaces the family;
			// the size is set again to the same writenote width.
			if(!(faceName.equals(fontName)) && fontName != null)
			{
			 ht.put(TextAttribute.SIZE,new Float(writenote.m_nWidth));
			ht.put(TextAttribute.FAMILY,fontName);
			}
      		}catch(Exception e)
      		{}
			 annotationFont = new Font(ht);
    }

	/**
	 * Copies the record into the fields and rebuilds the font; it always returns 0.
	 */
	public long SetAll(ANNOTATIONVALUES stAnnValues)
	{
		writenote = stAnnValues.writenote;
		m_bTransparent = stAnnValues.bTransparent;
		// Non-transparent notes keep m_u8Lid as it was (0 in a new note).
		if(m_bTransparent)
			m_u8Lid = 1;
		// Placeholder italic 24-point font (style 2 is Font.ITALIC), replaced when CreateLogFont
		// runs at the end.
		annotationFont = new Font("Arial Unicode MS",2,24);
		m_nDocStartXPos = stAnnValues.nXStartDocPos;
		m_nDocStartYPos = stAnnValues.nYStartDocPos;
		m_nDocEndXPos = stAnnValues.nXEndDocPos;
		m_nDocEndYPos = stAnnValues.nYEndDocPos;
		
		// The origin is the lesser of start and end on each axis. Width and height are made
		// positive.
		rect = new Rectangle(Math.min(m_nDocStartXPos,m_nDocEndXPos),Math.min(m_nDocStartYPos,m_nDocEndYPos),Math.abs(m_nDocStartXPos-m_nDocEndXPos),Math.abs(m_nDocStartYPos-m_nDocEndYPos));
		
        m_bFillTransparent = stAnnValues.bTransparent ? 1 : 0;
        //swap red and blue bytes
        m_nPrevTextColor = (stAnnValues.nBorderColor & 0xff000000) | ((stAnnValues.nBorderColor & 0x00ff0000) >> 16) | (stAnnValues.nBorderColor & 0x0000ff00) | ((stAnnValues.nBorderColor & 0x000000ff) << 16);
        // For example 0x00112233 becomes 0x00332211; alpha and green stay in place.
        m_nColor = m_nPrevTextColor;
        m_nPrevFillColor = (stAnnValues.nFillColor & 0xff000000) | ((stAnnValues.nFillColor & 0x00ff0000) >> 16) | (stAnnValues.nFillColor & 0x0000ff00) | ((stAnnValues.nFillColor & 0x000000ff) << 16);
        m_nFillColor = m_nPrevFillColor;
        m_nTotAnnotations = stAnnValues.nTotAnnotations;
        // pSegments must be a TEXTLINE, or the cast throws.
        m_pDocLines = (TEXTLINE)stAnnValues.pSegments;
        m_nWidth = (int)stAnnValues.fWidth;
        
        m_pMcfTriplets = stAnnValues.pMcfTriplets;
        m_nTotMcfTriplets = stAnnValues.nTotTriplets;
        m_nTotLines = stAnnValues.nTotSegments;
        m_nPageNo = stAnnValues.nPageNo;
        
        m_bActualRotateWithImg = m_bRotateWithImg = stAnnValues.bRotateWithImg;
        m_pchObjectName = stAnnValues.pchObjectName;
        String sTemp = String.copyValueOf(m_pchObjectName);
        // m_pchObjectName must be non-null for copyValueOf; the number is its length plus 4.
        m_nCurAnnNum = sTemp.length() + 4;
        m_bIsWrap = stAnnValues.bWordWrap;
        // Runs last because it reads the triplets, count, m_u8Lid and writenote set above.
        CreateLogFont();
		return 0;
	}
	/**
	 * Sums nTotChars over the first m_nTotLines window lines.
	 */
	public int GetTotChars() //totals no. of characters present in all the lines
    {
        int nTotChars = 0;
        TEXTLINE pTempLines = m_pAnnWndLines;
            for (int i = 0; i < m_nTotLines; i++)
            {
                nTotChars += pTempLines.nTotChars;
                pTempLines = pTempLines.pNext;
            }

        return nTotChars;
    }
	
	/**
	 * Splits the current line at m_nCurCharPos in all three lists; for "abcd" with the cursor at
	 * 1, the current line keeps "a" and the new line gets "bcd", and the document lines get counts
	 * 1 and 3.
	 */
	public MSPOINT InsertNewLine() //inserts a new line at current position(pos.), returns current cursor position
    {
        // The arraycopy below relies on the new node's pchText being long enough for the moved
        // characters plus a terminator.
        TEXTLINE pNewTextLine = new TEXTLINE();
        pNewTextLine.pPrevious = m_pCurLine;
        pNewTextLine.pNext = m_pCurLine.pNext;
        if (m_pCurLine.pNext != null)
        {
            m_pCurLine.pNext.pPrevious = pNewTextLine;
        }

        CHARPOS pNewCharPosLine = new CHARPOS();
        pNewCharPosLine.pPrevious = m_pCurCharPosLine;
        pNewCharPosLine.pNext = m_pCurCharPosLine.pNext;
        if (m_pCurCharPosLine.pNext != null)
        {
            m_pCurCharPosLine.pNext.pPrevious = pNewCharPosLine;
        }




                TEXTLINE pTempDocTextLine1 = new TEXTLINE();
                pTempDocTextLine1.pPrevious = m_pCurDocLine;
                pTempDocTextLine1.pNext = m_pCurDocLine.pNext;
                if (m_pCurDocLine.pNext != null)
                {
                    m_pCurDocLine.pNext.pPrevious = pTempDocTextLine1;
                }
                m_pCurDocLine.pNext = pTempDocTextLine1; //updates first doc. Text line segment containing all the lines
                m_pCurDocLine.nTotChars = m_nCurCharPos;
                m_pCurDocLine = pTempDocTextLine1; //needed for updating the text.
                m_pCurDocLine.nTotChars = m_pCurLine.nTotChars - m_nCurCharPos;


      
        // Characters from the cursor to the end of the line move to the new line.
        int nAddedLineTotChars = m_pCurLine.nTotChars - m_nCurCharPos;
        //copy remaining chars. to next segment
	    System.arraycopy(m_pCurLine.pchText, m_nCurCharPos, pNewTextLine.pchText, 0, nAddedLineTotChars);
        pNewTextLine.pchText[nAddedLineTotChars] = 0;
        pNewTextLine.nTotChars = nAddedLineTotChars;
        // The terminator needs pchText longer than m_nCurCharPos.
        m_pCurLine.pchText[m_nCurCharPos] = '\0';
        m_pCurLine.nTotChars = m_nCurCharPos; //no. of chars. in prev. line
        m_pCurLine.pNext = pNewTextLine;
        m_nTotLines++;
        // Subtracting the end position of the character at the cursor index moves x back to the
        // line start.
        m_stCurCursorPoint.x -= m_pCurCharPosLine.u16CharEndPos[m_nCurCharPos];
        m_stCurCursorPoint.y += m_nShiftHeight; //sets new cursor y pos., lLine height should be equal for all lines of current text.

        m_pCurLine = pNewTextLine;
        m_pCurCharPosLine.pNext = pNewCharPosLine;
        m_pCurCharPosLine = pNewCharPosLine;
        // Points every document line at its window line's array so both lists share the edited
        // text.
        pTempDocTextLine1 = m_pDocLines; //where to add stuff
        TEXTLINE pTempTextLine2 = m_pAnnWndLines;
        for (int i = 0; i < m_nTotLines; i++)
        {
            pTempDocTextLine1.pchText = pTempTextLine2.pchText;
            pTempDocTextLine1 = pTempDocTextLine1.pNext;
            pTempTextLine2 = pTempTextLine2.pNext;
        }
        m_nCurCharPos=0;
        return m_stCurCursorPoint;
    }

	/**
	 * At the end of a line it joins the next line onto this one, otherwise it shifts the rest
	 * left; the cursor point does not change in either case.
	 */
	public MSPOINT DelCurChar()  //deletes the char. on current pos, returns current cursor position
    {
        if (m_pCurLine.nTotChars == m_nCurCharPos) //cursor at end of line, join the next line
        {
            if (m_pCurLine.pNext == null) //no lines left ahead
            {
                return m_stCurCursorPoint;
            }
            TEXTLINE pTempTextLine2 = m_pCurLine.pNext;
            m_pCurLine.pNext = pTempTextLine2.pNext; //remove this node
            // Only this line's nTotChars chars are kept before the next line's array, so the joined
            // array may be longer than the text. nTotChars, not the array length, is the line length.
            m_pCurLine.pchText = (String.valueOf(m_pCurLine.pchText,0,m_pCurLine.nTotChars)+String.valueOf(pTempTextLine2.pchText)).toCharArray();
            m_pCurLine.nTotChars += pTempTextLine2.nTotChars;
            if (m_pCurLine.pNext != null)
            {
                m_pCurLine.pNext.pPrevious = m_pCurLine; //update pointers
            }
            pTempTextLine2.pNext = null;
            pTempTextLine2 = null; //release the removed node

            CHARPOS pTempCurCharPosLine = m_pCurCharPosLine.pNext;
            m_pCurCharPosLine.pNext = pTempCurCharPosLine.pNext; //remove the node from link list
            if (m_pCurCharPosLine.pNext != null)
            {
                m_pCurCharPosLine.pNext.pPrevious = m_pCurCharPosLine; //update pointers
            }
            pTempCurCharPosLine.pNext = null;
            pTempCurCharPosLine = null; //release the removed node
                    // The document node after the current one is unlinked to match the joined
                    // window line.
                    TEXTLINE pTempDocTextLine1 = m_pCurDocLine.pNext;
                    if (pTempDocTextLine1 != null)
                    {
                        m_pCurDocLine.pNext = pTempDocTextLine1.pNext;
                    }

                    if (m_pCurDocLine.pNext != null)
                    {
                        m_pCurDocLine.pNext.pPrevious = m_pCurDocLine; //update pointers

                    }
                    m_pCurDocLine.nTotChars = m_pCurLine.nTotChars;
                    pTempDocTextLine1.pNext = null;
                    pTempDocTextLine1 = null;


            m_nTotLines--;
            m_pCurDocLine.pchText = m_pCurLine.pchText;

            return m_stCurCursorPoint;
        }
        else //delete key
        {
            // For "abcd" at position 1 this yields "acd"; the loop reads index nTotChars, so the
            // array needs at least one slot past the text.
            for (int i = m_nCurCharPos; i < m_pCurLine.nTotChars; i++)
            {
                m_pCurLine.pchText[i] = m_pCurLine.pchText[i + 1];
            }
            m_pCurLine.nTotChars--;
                    m_pCurDocLine.nTotChars = m_pCurLine.nTotChars;

                    m_pCurDocLine.pchText = m_pCurLine.pchText;
        }
        return m_stCurCursorPoint;

    
		
    }
	
	/*
        * Adds a character to the annotation string. Returns the character's width wrt current scale.
        */
       public int AddChar(long unChar, boolean bIsInsMode)

       {

        // Insert mode: for "abc" at position 1 with 'x', the first part is "a", then "ax", then
        // "ax" plus the whole 260-char second buffer, so the array outgrows the text and nTotChars
        // (4) gives the length.
        m_bTextEditing = true;
        if (bIsInsMode)
        {
            char[] pchAddText = new char[2 + 1];
            // The fixed 260-char buffers limit the line to fewer than 260 characters in insert
            // mode.
            char[] pchFirstPart = new char[260];
            char[] pchSecondPart = new char[260];
            pchAddText[0] =(char)unChar;
            pchAddText[2] = '\0';
            pchAddText[1] = '\0';

            //split the string in first part and second part
            System.arraycopy(m_pCurLine.pchText, 0, pchFirstPart, 0, m_nCurCharPos);
            pchFirstPart[m_nCurCharPos] = '\0';
	    	System.arraycopy(m_pCurLine.pchText,m_nCurCharPos,pchSecondPart,0,m_pCurLine.nTotChars - m_nCurCharPos);
            pchSecondPart[m_pCurLine.nTotChars - m_nCurCharPos] = '\0';
            m_pCurLine.pchText = pchFirstPart;
            m_pCurLine.pchText = (String.valueOf(m_pCurLine.pchText, 0, m_nCurCharPos) + String.valueOf(pchAddText, 0, 1)).toCharArray();
            m_pCurLine.pchText = (String.valueOf(m_pCurLine.pchText, 0, m_nCurCharPos + 1) + String.valueOf(pchSecondPart)).toCharArray();
            m_pCurLine.nTotChars++;
            if (m_pCurDocLine != null)
                m_pCurDocLine.nTotChars++;
        }
        else //overwrite mode
        {
            // Overwrite mode replaces the character under the cursor; at the end of the line it
            // appends and needs room for a terminator after it.
            m_pCurLine.pchText[m_nCurCharPos] = (char)unChar;
            if (m_nCurCharPos == m_pCurLine.nTotChars) //cursor at the end of string, the line grows
            {
            	m_pCurLine.pchText[m_nCurCharPos + 1] = '\0';
                m_pCurLine.nTotChars++;
                if (m_pCurDocLine != null)
                    m_pCurDocLine.nTotChars++;
            }
                    }
                    if (m_hFont == null)
                    {
                            UpdateFontChange();

                    }

           // The cursor advances past the new character in both modes.
           m_nCurCharPos++;
           if (m_pCurDocLine != null)
           {
              m_pCurDocLine.pchText = m_pCurLine.pchText;
           }
           m_bSizeChanged = true;
           // Width is the difference of neighbouring end positions: ends 30 and 22 give 8, so
           // u16CharEndPos must already cover the new position.
           return (m_pCurCharPosLine.u16CharEndPos[m_nCurCharPos] - m_pCurCharPosLine.u16CharEndPos[m_nCurCharPos - 1]);


    }
	
	public void UpdateFontChange()
	{
	}
	
	/**
	 * Window coordinates are (document - origin) * zoom + 0.5, truncated; document x 150, origin
	 * 100 and zoom 2 give 100.5, so 100.
	 */
	public void SetAnnWndPos(float fNewOriginX, float fNewOriginY, float fDiffX, float fDiffY, int nWndDiffX, int nWndDiffY, boolean bFromNewAttribs, float fZoomFactor)
	{
        MSPOINT pDocPoints = null;
        MSPOINT pAnnWndPoints = null;
        
        boolean bZoomChange = false;
        boolean bFirstTime = false;
            // Compares the new zoom with the zoom recorded at the end of the previous call.
            if (fZoomFactor != m_fPrevZoom)
            {
                bZoomChange = true;
            }

        m_fZoomFactor = fZoomFactor;

        m_nOriginX = (int)fNewOriginX;
        m_nOriginY = (int)fNewOriginY;

        m_nAnnWndStartXPos = (int)((m_nDocStartXPos - fNewOriginX) * m_fZoomFactor + 0.5);
        m_nAnnWndStartYPos = (int)((m_nDocStartYPos - fNewOriginY) * m_fZoomFactor + 0.5);
        m_nAnnWndEndXPos = (int)((m_nDocEndXPos - fNewOriginX) * m_fZoomFactor + 0.5);
        m_nAnnWndEndYPos = (int)((m_nDocEndYPos - fNewOriginY) * m_fZoomFactor + 0.5);

        // A new note starts with one empty line in each list, and the cursor references point to
        // their heads.
        if (bFromNewAttribs) //indicates inserted annotation, Note it could be just a rectangle
        {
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
            m_pDocLines.fStartX = m_nDocStartXPos;
            m_pDocLines.fStartY = m_nDocStartYPos;
            m_pDocLines.fEndX = m_nDocEndXPos;
            m_pDocLines.fEndY = m_nDocEndYPos;
        }


        if (m_pDocLines != null)
        {

            // Offsets smaller than 0.00001 on both axes leave the document lines unmoved.
            if (Math.abs(fDiffX) > 0.00001 || Math.abs(fDiffY) > 0.00001)
            {

                TEXTLINE pTempLine;
                pTempLine = m_pDocLines;
                for (int i = 0; i < m_nTotLines; i++)
                {
                    int nTotChars = pTempLine.nTotChars;

                    pTempLine.fStartX += fDiffX;
                    pTempLine.fEndX += fDiffX;
                    pTempLine.fStartY += fDiffY;
                    pTempLine.fEndY += fDiffY;

                    pTempLine = pTempLine.pNext;
                }
            }
            // On the first call for an existing note, builds a window list of m_nTotLines empty
            // nodes.
            if (m_pAnnWndLines == null && !bFromNewAttribs)
            {
                
                m_pAnnWndLines = new TEXTLINE();
                bFirstTime = true;
                TEXTLINE pTempLine1;
                pTempLine1 = m_pAnnWndLines;
                for (int i = 1; i < m_nTotLines; i++)
                {
                    pTempLine1.pNext = new TEXTLINE();
                    pTempLine1.pNext.pPrevious = pTempLine1;
                    pTempLine1 = pTempLine1.pNext;
                }
                m_pCurLine = m_pAnnWndLines;
            }
            if (!bFromNewAttribs)
            {

                // Window lines are rebuilt from document lines on the first call, on an offset or
                // on a zoom change; they copy counts, share text arrays and convert corners with
                // the same formula.
                if (bFirstTime || Math.abs(fDiffX) > 0.00001 || Math.abs(fDiffY) > 0.00001 || bZoomChange) //zoom changed, but nesc. for firsttime and offset changed
                {
                    TEXTLINE pTempLine1;
                    pTempLine1 = m_pAnnWndLines;
                    TEXTLINE pTempLine2;
                    pTempLine2 = m_pDocLines;
                    for (int i = 0; i < m_nTotLines; i++)
                    {
                        pTempLine1.nTotChars = pTempLine2.nTotChars;
                                pTempLine1.pchText = pTempLine2.pchText;
                        pTempLine1.fStartX = (float)((pTempLine2.fStartX - fNewOriginX) * m_fZoomFactor + 0.5);
                        pTempLine1.fStartY = (float)((pTempLine2.fStartY - fNewOriginY) * m_fZoomFactor + 0.5);
                        pTempLine1.fEndX = (float)((pTempLine2.fEndX - fNewOriginX) * m_fZoomFactor + 0.5);
                        pTempLine1.fEndY = (float)((pTempLine2.fEndY - fNewOriginY) * m_fZoomFactor + 0.5);
                        pTempLine1 = pTempLine1.pNext;
                        pTempLine2 = pTempLine2.pNext;
                    }
                }
            }

        }

        if (bZoomChange || bFirstTime) //update the character positions if zoom factor has changed
        {

            UpdateFontChange();
            if (bFirstTime) //update the doc. char position and zoomed char positions
            {
                m_pCurDocLine = m_pDocLines;

            }

        }

	    // Orders the corners so that LT is the minimum and RB the maximum; start x 40 and end x 10
	    // give LT 10 and RB 40.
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


        // The box then widens by the left and right edge widths.
        m_nLTXPos -= m_nLeftEdge; //1disp. in left for edit of text
        m_nRBXPos += m_nRightEdge;
        // Stored so that the next call can detect a zoom change.
        m_fPrevZoom = m_fZoomFactor;
                // The cursor is placed at the widened top-left corner.
                m_stCurCursorPoint.x = m_nLTXPos;
                m_stCurCursorPoint.y = m_nLTYPos;

    }

}
