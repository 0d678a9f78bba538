/*
 * Represents a text-note annotation. It holds a rectangle, border and fill colours, a font and
 * text, supports cursor-based editing, and paints the note into a page image. SetAll copies an
 * ANNOTATIONVALUES record into the fields, then calls CreateLogFont, which decodes font bytes from
 * a linked list of triplets into annotationFont. The editing methods dereference m_pCurLine, which
 * is first set by SetAnnWndPos. SetAnnWndPos creates or rescales two parallel line lists, one in
 * document coordinates and one in screen coordinates, and a character-position list;
 * InsertNewLine, DelCurChar and AddChar splice these, and matching lines share one char array.
 * Draw and Draw_tiffEmbedded map the document rectangle through a quarter-turn rotation and the
 * zoom, paint border, fill and optionally word-wrapped text into a separate image, and merge it
 * into the page; the second variant also turns the painted image before merging.
 */
package com.ibm.mm.viewer.mstech;

import com.ibm.mm.viewer.msannotation.CEbcdicTOAscii;
import com.ibm.mm.viewer.msannotation.LOGFONT;
import com.ibm.mm.viewer.CMBDocumentEngineException;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.font.TextAttribute;
import java.awt.geom.AffineTransform;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;
import java.awt.image.BufferedImageOp;
import java.awt.image.IndexColorModel;
import java.text.StringCharacterIterator;
import java.util.Hashtable;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Extends MSAnnotation, and reads and writes inherited fields such as rect, m_nColor,
 * m_nFillColor, m_bTransparent, annotationFont, textLine, m_nWidth, xRes, yRes, m_bCropped and the
 * document position fields directly.
 */
public class MSNote extends MSAnnotation {
	/**
	 * Head of the triplet list that CreateLogFont walks through m_pNext. m_nTotMcfTriplets is the
	 * node count those loops trust instead of stopping on null, so it must not exceed the list's
	 * length.
	 */
	TRIPLET	m_pMcfTriplets;
	int		m_nTotMcfTriplets;

	float		m_fWidth;

	int			m_nDefaultWidth = 1;
	int			m_nDefaultFontSize = 16;
	int			m_nBorderColor1 = 0;

	static int	m_bDefaultTextTransparent = 0;
	static int	m_bDefaultFillTransparent = 0;
	static int	m_nDefaultTextColor = 0;
	static int	m_nDefaultFillColor	= 0;
	static boolean m_bDefaultApplyNow		= false;
	static boolean m_bDefaultDWM			= false;
	static boolean m_bDefaultRotate			= false;

	/**
	 * 1 when SetAll received a transparent record, else 0.
	 */
	int			m_bFillTransparent;
	int			m_bTextTransparent;
	/**
	 * Byte-swapped colours that SetAll stores alongside m_nColor and m_nFillColor.
	 */
	int			m_nPrevTextColor;
	int			m_nPrevFillColor;

    public boolean m_bPropertiesChanged	; 
    public boolean m_bActualRotateWithImg ;
    public boolean m_bFontChange			; 
    /**
     * Number of nodes that the line-walking loops visit in m_pDocLines and m_pAnnWndLines.
     * InsertNewLine and DelCurChar change it by one as they add or remove a node.
     */
    public int	m_nTotLines				; 
    /**
     * Vertical step that InsertNewLine adds to the cursor's y when it starts a new line.
     */
    public int	m_nShiftHeight			; 
    /**
     * Zoom factor of the last SetAnnWndPos call. The next call compares against it exactly to
     * decide whether to rescale lines and call UpdateFontChange.
     */
    public float	m_fPrevZoom			; 
    public byte[]  m_pvRotateBits			;  

    /**
     * Text cursor in annotation-window pixels. SetAnnWndPos puts it at the widened top-left corner
     * and InsertNewLine moves it. The editing methods return this same object rather than a copy.
     */
    public  MSPOINT m_stCurCursorPoint  = new MSPOINT();

    /**
     * Index into m_pCurLine.pchText: 0 is before the first character and nTotChars is the end of
     * the line.
     */
    public  int	m_nCurCharPos            ;    /* character number based on the cursor */ 
    public  int	m_nCurLine               ;    /* line number based on the cursor */
    public  int	m_nRotateTxtMaxLength    ;   
	public int	m_nRotateTxtHeight       ;
	/**
	 * Margins that SetAnnWndPos subtracts from the left and adds to the right of the window
	 * bounding box.
	 */
	public int  m_nLeftEdge				 ;
	public int  m_nRightEdge			 ;
	public int  m_nTopEdge				;
	public int  m_nBottomEdge			;

    public  TEXTLINE  m_pCurLine     ;   /* current line for adding characters */
    /**
     * Both line lists hold m_nTotLines nodes linked by pNext and pPrevious. Matching nodes share
     * the same pchText array, so an edit made through m_pCurLine also shows in the document line.
     */
    public  TEXTLINE  m_pDocLines    ;   /* lines of text in doc pel coordinates */
    public  TEXTLINE  m_pCurDocLine  ;   /* current doc line for adding characters */
    public  TEXTLINE  m_pAnnWndLines ;   /* lines of text scaled to the screen view*/
    /**
     * Parallel list of per-line character end positions. m_pCurCharPosLine follows the cursor's
     * line, and AddChar and InsertNewLine read u16CharEndPos from it.
     */
    public  CHARPOS   m_pCharPosLine ;
    public  CHARPOS   m_pCurCharPosLine ;

	/**
	 * AddChar calls UpdateFontChange whenever this is still null.
	 */
	public  Font	m_hFont = null;
    
	/**
	 * Font values decoded by CreateLogFont, which replaces this with a new GRID on every call.
	 */
	GRID m_stGrid;
    /**
     * Compared against the second data byte of each 0x24 triplet to choose the repeating group
     * that CreateLogFont decodes. SetAll sets it to 1 for transparent notes; otherwise it keeps
     * its prior value, 0 for a new object.
     */
    byte m_u8Lid;
    /**
     * m_nFontSize is the point size from CreateLogFont's width tables; when no entry matches,
     * CreateLogFont uses 16 points instead. m_nDefaultFontHeight holds the derived height as a
     * negative number.
     */
    int	m_nFontSize, m_nDefaultFontHeight;
	/**
	 * Style flags that CreateLogFont and writenote set true, and that Draw applies again when it
	 * scales the font.
	 */
	boolean	m_bBold, m_bItalic;
	/**
	 * Chooses between the one-line-per-paragraph path and the wrapping path in both Draw methods.
	 */
	boolean	m_bWordWrap;
    /**
     * Optional override record from SetAll. Its weight, italic flag, face name and width take
     * precedence in CreateLogFont.
     */
    MSWriteNoteNOP writenote ;
    
	
//****************************************************************************

	public MSNote()
	{
		m_stGrid = null;
	
		// A new note starts with no grid, a plain style, and the line counter at 1.
		m_bBold = m_bItalic = false;
        m_nDefaultWidth             	= 1         ;	
        m_nType = 6;
        m_nCurLine               = 1;   
    }
//****************************************************************************
    /*	Function         : getRectangle ()
     *  purpose          : get the rectangle of the Annotation
     *	Parameters		 : none
     *  Return Value	 : the rectangle  
     */
    public Rectangle getRectangle()
    {
    	// Returns the stored object itself, so a caller that changes it changes the note's
    	// rectangle.
    	return rect;
    }
//	****************************************************************************
    /*	Function         : getBorderColor ()
     *  purpose          : get the border color of the Annotation
     *	Parameters		 : none
     *  Return Value	 : the border color  
     */
    public int getBorderColor()
    {
    	// m_nColor holds the value produced by SetAll after swapping the lowest and third bytes of
    	// the record's border colour.
    	return m_nColor;
    }
//	****************************************************************************
    /*	Function         : getFillColor ()
     *  purpose          : get the fill color of the Annotation
     *	Parameters		 : none
     *  Return Value	 : the fill color  
     */
    public int getFillColor()
    {
    	// Holds the fill colour after the same byte swap in SetAll.
    	return m_nFillColor;
    }
//	****************************************************************************
    /*	Function         : isTransparent ()
     *  purpose          : get the boolean value to tell whether the Annotation is transparent or not
     *	Parameters		 : none
     *  Return Value	 : true if transparent  
     */
    public boolean isTransparent()
    {
    	return m_bTransparent;
    }
//	****************************************************************************
    /*	Function         : getFont ()
     *  purpose          : get the complete font of Annotation
     *	Parameters		 : none
     *  Return Value	 : the font  
     */
    public Font getFont()
    {
    	// Set by CreateLogFont at the end of SetAll; before SetAll runs, it is whatever the
    	// superclass holds.
    	return annotationFont;
    }
//	****************************************************************************
    /*	Function         : getPenPoints ()
     *  purpose          : To get the vector of points if the Annotation is freehand, priority arrow
     *	Parameters		 : none
     *  Return Value	 : always null for a note  
     */
    public Vector getPenPoints()
    {
    	return null;
    }
//	****************************************************************************
    /*	Function         : getText ()
     *  purpose          : get the text of Annotation
     *	Parameters		 : none
     *  Return Value	 : the text  
     */
    public String getText()
    {
    	// Both Draw methods split this string on newline characters into paragraphs.
    	return textLine;
    }
//	****************************************************************************
    /*	Function         : getAngle ()
     *  purpose          : get the angle of the Annotation
     *	Parameters		 : none
     *  Return Value	 : always 0  
     */
    public int getAngle()
    {
    	return 0;
    }
//	****************************************************************************
    /*	Function         : getBorderWidth ()
     *  purpose          : get the border width of the Annotation
     *	Parameters		 : none
     *  Return Value	 : the border width  
     */
    public int getBorderWidth()
    {
    	// SetAll truncates the record's float width into this value, so 2.9 becomes 2; Draw
    	// multiplies it by the zoom.
    	return m_nWidth;
    }
//****************************************************************************

    public boolean getWordWrap()
	{
    	// Read by both Draw methods to decide whether paragraphs are wrapped.
    	return m_bWordWrap;
    }
//****************************************************************************
    
    public void setWordWrap(boolean bWordWrap)
    {
    	m_bWordWrap = bWordWrap;
    }
//****************************************************************************

    public void CreateLogFont()
    {
        // Builds annotationFont in three stages. It picks one repeating group of triplets, decodes
        // its font bytes into m_stGrid, then maps the group ID and width to a face, weight, style
        // and point size. writenote gets the last word.
        int	            i;
        int             nWeight = 400;

        int	u16CPGID, u16GCSGID;
       
        byte[] pu8TempData=null;
   	 	int nFinalRotation	= 0;
	    int nRotation = 0;
	    // Index of the latest triplet flagged bNewRG. -100 means no group start has been seen yet,
	    // and in that case the skip loop below runs zero times.
	    int nPrevOccur = -100;

	    // Receive the text that ConvertCheckAscii produces from the 0x85, 0x86 and 0x8E
	    // sub-records.
	    char[] pchCodePage = new char[9];
    	char[] pchCSI = new char[9];
    	char[] pchCFI = new char[9];
    	pchCodePage[0] = 0;
    	pchCSI[0] = 0;
    	pchCFI[0] = 0;
    	// try creating a font
        TRIPLET	pTempTriplets = m_pMcfTriplets;
        int		nTempTotTriplets = m_nTotMcfTriplets;
        TRIPLET  pTemp1Triplets = pTempTriplets;

        int		nStart = 0;
        int		nTotCoincid = 0;

    	String faceName = "";
		m_stGrid = new GRID ();
      
		// First pass: remember where each repeating group begins. For every 0x24 triplet whose
		// second data byte equals m_u8Lid, record the start of that triplet's group; with several
		// matches the last one wins. Example: groups start at 0 and 4 and a matching 0x24 sits at
		// index 5, so nStart becomes 4.
		for( i=0; i<nTempTotTriplets; i++)
		{
		    if( pTempTriplets.bNewRG )
				nPrevOccur = i;
		   
		    if( pTempTriplets.m_nTripletID ==  0x24 )
		             if( pTempTriplets.m_pData != null && pTempTriplets.m_pData.length > 1 &&
		                 pTempTriplets.m_pData[1] == m_u8Lid )
	    		     {
    		    		nStart = nPrevOccur;
		    		    ++nTotCoincid;
			    	}

	    	pTempTriplets = pTempTriplets.m_pNext;
		}

		// With no match, decoding starts at the list head. Otherwise the list is walked nStart
		// nodes forward, which leaves i equal to nStart so the second loop's index stays in step
		// with the node.
		if( nTotCoincid == 0 )
		{
		    i = 0;
		    pTempTriplets = pTemp1Triplets;
		}
		else
		{
		    pTempTriplets = pTemp1Triplets;
	        for( i=0; i<nStart; i++)
		        pTempTriplets = pTempTriplets.m_pNext;
		}

	    CEbcdicTOAscii stEbcToAsc = new CEbcdicTOAscii();
	    int nByteCount;
	    // Second pass: decode triplets from the chosen start until the next node flagged bNewRG,
	    // so only one group's values reach m_stGrid.
	    for( ; i<nTempTotTriplets; i++)
		{
	    	pu8TempData = pTempTriplets.m_pData;
	    	// Each triplet's data is read from offset 0 again.
	    	nByteCount = 0;
	    	switch( pTempTriplets.m_nTripletID )
		    {
			    // 0x02 triplets carry a sub-type in byte 0. Each length check guards the fixed
			    // offsets read after it.
			    case 0x02:
					int nFGID = 0;
					if( pu8TempData == null || pu8TempData.length < 1 )
						break;
			    	switch(pu8TempData[nByteCount++]&0xFF )
				    {
				   
					    // Layout after the sub-type: one skipped byte, then four big-endian 16-bit
					    // values at offsets 2, 4, 6 and 8, ten bytes in all. Example: bytes 8 and
					    // 9 of 0x00 0x90 give nFontWidth 144.
					    case 0x84:
					    	if( pu8TempData.length < 10 )
					    		break;
						    ++nByteCount;                                          
			      		    
						    u16GCSGID = pu8TempData[nByteCount++]&0xFF;
  						    u16GCSGID = u16GCSGID<<8; 
						    u16GCSGID |= pu8TempData[nByteCount++] &0xFF;
		               
			      		    u16CPGID = pu8TempData[nByteCount++] &0xFF; 
			      		    u16CPGID = u16CPGID<<8; 
			      		    u16CPGID |= pu8TempData[nByteCount++] &0xFF;
			      		   
			      		   
			      		    nFGID = pu8TempData[nByteCount++] &0xFF;  
			      		    nFGID = nFGID<<8;
			      		    nFGID |=  pu8TempData[nByteCount++]&0xFF;  
			      		   
			      		   
			      		    m_stGrid.nGCSGID = u16GCSGID;
			      		    m_stGrid.nCPGID = u16CPGID;
				      		m_stGrid.nFGID = nFGID;
				      		m_stGrid.nFontWidth = pu8TempData[nByteCount++] &0xFF ;
				    		m_stGrid.nFontWidth = m_stGrid.nFontWidth<<8;	      		
				    		m_stGrid.nFontWidth |= pu8TempData[nByteCount++] &0xFF;
					    break;
		
					    // Text sub-records are converted from offset 2, after the sub-type and one
					    // more byte.
					    case 0x85:
						    ++nByteCount;
			                stEbcToAsc.ConvertCheckAscii(pchCodePage,pu8TempData,nByteCount);
			    	    break;
		
					    case 0x86:
						    ++nByteCount;
					        stEbcToAsc.ConvertCheckAscii(pchCSI,pu8TempData,nByteCount);
			            break;
		
					    case 0x8E:
					    	++nByteCount;
						    stEbcToAsc.ConvertCheckAscii(pchCFI,pu8TempData,nByteCount);
						break;
					  
					    default:
					    break;
				   } /*end switch*/
			    break;
			        
			    // Big-endian 16-bit value from bytes 0 and 1; for example 0x01 0x0E gives 270.
			    case 0x26:
			    	if( pu8TempData == null || pu8TempData.length < 2 )
			    		break;
				    nRotation = pu8TempData[nByteCount++]    &0xFF;
				    nRotation = nRotation<<8;
				    nRotation |= pu8TempData[nByteCount++] &0xFF;
				    
				    break;

			    default:
			    	break;
			} /*end switch*/
   	    	 
            // stop at the start of the next repeating group
            pTempTriplets = pTempTriplets.m_pNext;
            // The pointer is advanced before the test, so the group-start node that ends this
            // group is not decoded.
            if (pTempTriplets != null)
              if (pTempTriplets.bNewRG)
                  break;
	    } /*end for*/
    
      float  fYScrRes, fXScrRes;

      // Fixed resolution factors used by the size formulas below.
      fXScrRes				= 81.28F;
      fYScrRes				= 81.28F;
	  
	  
      /* not used */
	  float fAspect = fYScrRes/fXScrRes;
      int nHeight;
	  int nWidth;
	  Hashtable ht = new Hashtable();

      // For these four group IDs the height is twice the scaled width, rounded. Example:
      // nFontWidth 144 gives 144/1440*81.28/0.5+0.5 = 16.756, so nHeight is 16, and nWidth is 8.
      if (m_stGrid.nFGID == 0x01A0 ||
          m_stGrid.nFGID == 0x01A4 ||
          m_stGrid.nFGID == 0x01A8 ||
	      m_stGrid.nFGID == 0x01AC)
	  {
          nHeight = ( int)(m_stGrid.nFontWidth / 1440.0 * fYScrRes / 0.5 + 0.5);
          nWidth = ( int)(m_stGrid.nFontWidth / 1440.0 * fXScrRes);
      }
      else {
          // A width of 200 is treated as 180 before the height is derived, and the changed value
          // stays in m_stGrid.
          if (m_stGrid.nFontWidth == 200 )
              m_stGrid.nFontWidth = 180;
          // Below 93 the scaled width is multiplied by 4, otherwise by 3.5. For example 80 gives
          // 80/1440*81.28*4 = 18.06, so 18, and 120 gives 23.7, so 23.
          if (m_stGrid.nFontWidth < 93) {
              nHeight = ( int)(m_stGrid.nFontWidth / 1440.0 * fYScrRes * 4.0);
          }
          else {
              nHeight = ( int)(m_stGrid.nFontWidth / 1440.0 * fYScrRes * 3.5);
          }
          nWidth = ( int)(m_stGrid.nFontWidth / 1440.0 * fXScrRes);
      }

      m_nDefaultFontHeight = 0 - nHeight;

	  // Each family block sets the face name. Which of its four IDs matched selects regular, bold,
	  // italic or bold italic. The style flags are only set true here and are never cleared.
	  if (
          m_stGrid.nFGID == 0x01A0 ||
          m_stGrid.nFGID == 0x01A4 ||
          m_stGrid.nFGID == 0x01A8 ||
	      m_stGrid.nFGID == 0x01AC)
	  {
	    	faceName = "Courier New";
		    // Width-to-size table for this face; for example 144 gives 12 points. A width not
		    // listed leaves m_nFontSize at its previous value, which is 0 on a new object.
		    switch (m_stGrid.nFontWidth)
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
    		    	 
            } 

			switch (m_stGrid.nFGID)
            {
                case 0x01A0:
	    				nWeight = 400;
      			        break;
			    case 0x01A4:
        	            nWeight = 700;
        	            m_bBold = true;
    	                break;
	    		case 0x01A8:
        	            nWeight = 400;
        			    m_bItalic = true;
        	            break;
		    	case 0x01AC:
        	            nWeight = 700;
        	            nWeight = 700;
        			    m_bBold = true;
    		            m_bItalic = true;
        		        break;
			} 
			
	  } 

	  // Second family: the four consecutive IDs from 0x0900 select regular, bold, italic and bold
	  // italic.
	  if ( m_stGrid.nFGID == 0x0900 ||
        				m_stGrid.nFGID == 0x0901 ||
				        m_stGrid.nFGID == 0x0902 ||
    					m_stGrid.nFGID == 0x0903)
	  {
            faceName = "Arial";

		switch (m_stGrid.nFGID)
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
		} 
	  } 
		
	  // Third family: the same style pattern for the IDs from 0x0904.
	  if ( m_stGrid.nFGID == 0x0904 ||
         				m_stGrid.nFGID == 0x0905 ||
			    	    m_stGrid.nFGID == 0x0906 ||
    					m_stGrid.nFGID == 0x0907)
	  {
          faceName = "Times New Roman";
		  switch (m_stGrid.nFGID)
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
		  } 
	  } 
		
	  // Both of these faces share one width table; for example width 107 gives 16 points and 160
	  // gives 24.
	  if (faceName.compareToIgnoreCase("Times New Roman") == 0 ||
        	  faceName.compareToIgnoreCase("Arial") == 0) 
  		switch (m_stGrid.nFontWidth)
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
    	}
	  
	  // Any exception in this block is discarded, and the Font below is still built from whatever
	  // attributes were put before it.
	  try
	  {
		  LOGFONT	    lfFont  = new LOGFONT() ;
		  lfFont.lfWeight      = nWeight;
		  // rotation of the font
		  lfFont.lfEscapement  = nFinalRotation;
        
		  // The map uses TextAttribute keys for the java.awt.Font(Map) constructor at the end.
		  if(m_bBold)
		        ht.put(TextAttribute.WEIGHT,TextAttribute.WEIGHT_BOLD);
			else
		    ht.put(TextAttribute.WEIGHT,TextAttribute.WEIGHT_REGULAR);
	
			if(m_bItalic)
		        ht.put(TextAttribute.POSTURE,TextAttribute.POSTURE_OBLIQUE);
	    	else 
				ht.put(TextAttribute.POSTURE,TextAttribute.POSTURE_REGULAR);
    
            ht.put(TextAttribute.FAMILY,faceName);
			// The size is two points above the table size, so 12 becomes 14. With no table match,
			// the size is 16 and the family is replaced with a fixed fallback face.
			if(m_nFontSize!=0)
	    	ht.put(TextAttribute.SIZE,new Float(m_nFontSize+2));
			else{
			    ht.put(TextAttribute.SIZE ,new Float(16.0F));
				ht.put(TextAttribute.FAMILY,"Arial");
    		}
	      	
			// writenote's values win over the triplet data: a weight of 700 forces bold, and an
			// m_BItalic of -1 forces italic.
			if (writenote != null){
				if(writenote.m_nWeight == 700) {
    			   m_bBold = true;
		    	  ht.put(TextAttribute.WEIGHT,TextAttribute.WEIGHT_BOLD);
    			}
			
    		    if(writenote.m_BItalic == -1)	{
				   m_bItalic = true;
				   ht.put(TextAttribute.POSTURE,TextAttribute.POSTURE_OBLIQUE);
    		    }
			}
			
		String fontName = null;
			// Failing to read the face name, for example when it is null, leaves fontName null.
			if (writenote != null) { 
				try {
					fontName= writenote.m_sFaceName.trim();
				}
			    catch (Exception e) {
					//	catch when for java NCW, no face name assigned for notes app
			    }
			}
	
			// When writenote's face name differs from the decoded face, or its m_nWidth differs
			// from the table size, both family and size come from writenote. For example, table
			// size 12 and m_nWidth 10 give size 10, not 14. With writenote null, fontName is null,
			// so the first test is true and short-circuits before writenote is read.
			if ( !(faceName.equals(fontName)) || (m_nFontSize!=writenote.m_nWidth) )
				if (fontName != null) {
						ht.put(TextAttribute.SIZE, new Float(writenote.m_nWidth));
						ht.put(TextAttribute.FAMILY, fontName);
				}

	  } catch(Exception e){
	  }
	
	  // Replaces the font that SetAll installed, so getFont reflects the triplet and writenote
	  // data once SetAll returns.
	  annotationFont = new Font(ht);
    }
      


//****************************************************************************

	public long		SetAll( ANNOTATIONVALUES stAnnValues )
	{
        // Copies one annotation record into this note and derives the font; it always returns 0.
        // It sets the rectangle, colours and font, so it has to run before Draw or getFont.
        writenote	= stAnnValues.writenote;
    	m_bTransparent			= stAnnValues.bTransparent;
        // Transparent notes select the triplet group tagged 1 in CreateLogFont.
        if( m_bTransparent )
            m_u8Lid         = 0x01;

        // Placeholder font that CreateLogFont replaces at the end of this method.
        annotationFont = new java.awt.Font("Arial", java.awt.Font.ITALIC, 24);
    
        m_nDocStartXPos         = stAnnValues.nXStartDocPos;
        m_nDocStartYPos         = stAnnValues.nYStartDocPos;
        m_nDocEndXPos           = stAnnValues.nXEndDocPos;
        m_nDocEndYPos           = stAnnValues.nYEndDocPos;
    
        // The origin is the smaller of start and end on each axis. Width and height are absolute.
        rect = new Rectangle(Math.min(m_nDocStartXPos, m_nDocEndXPos), Math.min(m_nDocStartYPos, m_nDocEndYPos), Math.abs(m_nDocStartXPos - m_nDocEndXPos), Math.abs(m_nDocStartYPos - m_nDocEndYPos));
        
    	m_bFillTransparent		= stAnnValues.bTransparent ? 1:0;
    	
    	// The lowest and third bytes trade places, while the top and middle bytes stay. Example:
    	// 0x00112233 becomes 0x00332211.
    	int nBorder	= stAnnValues.nBorderColor;
        int nExactBorder = (nBorder & 0xFF000000) |
																			(nBorder & 0xFF0000)>>16| (nBorder& 0x00FF00)|((nBorder& 0x0000FF)<<16);
		m_nPrevTextColor			= nExactBorder;
	    m_nColor = nExactBorder;
	              
        // The fill colour gets the same byte swap.
        int nFill 	= stAnnValues.nFillColor ;
        int nExactFill = (nFill & 0xFF000000) |
																			(nFill & 0xFF0000)>>16 | (nFill& 0x00FF00)|((nFill& 0x0000FF)<<16);
		m_nPrevFillColor	= nExactFill;	
		m_nFillColor= nExactFill;
	    m_nTotAnnotations       = stAnnValues.nTotAnnotations ;
    
        // The segment object is taken as the head of the document line list, so it must be a
        // TEXTLINE or the cast throws.
        m_pDocLines             = (TEXTLINE )stAnnValues.pSegments;
    
        m_nWidth                = (int) stAnnValues.fWidth         ;
        // Read by CreateLogFont below.
        m_pMcfTriplets          = stAnnValues.pMcfTriplets      ;      
        m_nTotMcfTriplets       = stAnnValues.nTotTriplets     ;   
        m_nTotLines             = stAnnValues.nTotSegments     ; 
        m_nPageNo               = stAnnValues.nPageNo            ;

		// Both the working and the recorded rotate-with-image flags start from the record.
		m_bActualRotateWithImg = m_bRotateWithImg = stAnnValues.bRotateWithImg;
  
        m_pchObjectName         =   stAnnValues.pchObjectName;
   		// m_nCurAnnNum is the object name's length plus 4, so a 6-character name gives 10.
   		String sTemp = String.copyValueOf(m_pchObjectName);
		m_nCurAnnNum = sTemp.length() + 4;

		m_bWordWrap = stAnnValues.bWordWrap;

        // Must come last, because it reads m_pMcfTriplets, m_nTotMcfTriplets, m_u8Lid and
        // writenote set above.
        CreateLogFont();

        return 0;
    }
//****************************************************************************

    public int GetTotChars()
    {
        // Sums nTotChars over the first m_nTotLines window lines; lines of 5, 0 and 3 characters
        // give 8. m_pAnnWndLines needs at least that many nodes, so SetAnnWndPos must have built
        // it.
        int nTotChars = 0;
        TEXTLINE pTempLines = m_pAnnWndLines;
        
        for ( int i=0; i<m_nTotLines; i++ )
        {
            nTotChars += pTempLines.nTotChars;
            pTempLines = pTempLines.pNext;
        }
    
        return nTotChars;
    }

//****************************************************************************

    public MSPOINT InsertNewLine()
    {
        // Splits the current line at m_nCurCharPos. A new screen line, character-position line and
        // document line are each linked right after the current one, and the text from the cursor
        // onward moves into the new line. Example: "hello" with the cursor at 2 leaves "he" and
        // creates "llo", and the cursor goes to column 0 of the new line.
        TEXTLINE	    pNewTextLine = new TEXTLINE();
        TEXTLINE	    pTempDocTextLine1;
        TEXTLINE	    pTempTextLine2;
        CHARPOS	        pNewCharPosLine = new CHARPOS();

        pNewTextLine.pPrevious  = m_pCurLine;
        // The old successor is captured here, before m_pCurLine.pNext is overwritten below, so the
        // rest of the list stays reachable.
        pNewTextLine.pNext      = m_pCurLine.pNext;
        
        if ( m_pCurLine.pNext != null)
            m_pCurLine.pNext.pPrevious = pNewTextLine;            
        
        pNewCharPosLine.pPrevious = m_pCurCharPosLine;
        pNewCharPosLine.pNext = m_pCurCharPosLine.pNext;
    
        if ( m_pCurCharPosLine.pNext != null)
            m_pCurCharPosLine.pNext.pPrevious = pNewCharPosLine ;    
    
        // The document list gets its own new node, linked in the same way.
        pTempDocTextLine1 = new TEXTLINE();
    
        pTempDocTextLine1.pPrevious = m_pCurDocLine;
        pTempDocTextLine1.pNext = m_pCurDocLine.pNext;
        
        if ( m_pCurDocLine.pNext != null)
            m_pCurDocLine.pNext.pPrevious = pTempDocTextLine1;    
        
        m_pCurDocLine.pNext = pTempDocTextLine1;
        
        m_pCurDocLine = pTempDocTextLine1;
    
        // Number of characters from the cursor to the end of the line, which the new line
        // receives.
        int nAddedLineTotChars = m_pCurLine.nTotChars - m_nCurCharPos;
    
        // The tail is copied before the terminator is written at the cursor below, which would
        // otherwise cut it off. The new line's pchText must have room for the tail plus a
        // terminator.
        System.arraycopy(m_pCurLine.pchText, m_nCurCharPos, pNewTextLine.pchText, 0, nAddedLineTotChars);
        
        pNewTextLine.pchText[nAddedLineTotChars] = 0;
        pNewTextLine.nTotChars = nAddedLineTotChars;
        m_pCurDocLine.nTotChars = nAddedLineTotChars;
        // m_pCurDocLine already points at the new document node, so its predecessor is the split
        // line and gets the head count.
        m_pCurDocLine.pPrevious.nTotChars = m_nCurCharPos;
    
        m_pCurLine.pchText[m_nCurCharPos] = 0;
        m_pCurLine.nTotChars = m_nCurCharPos;
        m_pCurLine.pNext = pNewTextLine;
    
        ++m_nTotLines;

        // Read from the old character-position line before m_pCurCharPosLine advances. x moves
        // back by the end position stored for the cursor index: at 30 the cursor goes from x to
        // x-30. y moves down one m_nShiftHeight.
        m_stCurCursorPoint.x = m_stCurCursorPoint.x -m_pCurCharPosLine.u16CharEndPos[m_nCurCharPos];
        m_stCurCursorPoint.y = m_stCurCursorPoint.y + m_nShiftHeight;
        m_pCurLine=pNewTextLine;
    
        m_pCurCharPosLine.pNext = pNewCharPosLine;
        m_pCurCharPosLine = pNewCharPosLine;
        
        // Points every document line at the matching screen line's array, so both lists share text
        // again after the new screen line got its own array.
        pTempDocTextLine1 = m_pDocLines;
        pTempTextLine2 = m_pAnnWndLines;
    
        for ( int i = 0; i<m_nTotLines; i++ )   
        {
            pTempDocTextLine1.pchText = pTempTextLine2.pchText;
            
            pTempDocTextLine1 = pTempDocTextLine1.pNext;
            pTempTextLine2 = pTempTextLine2.pNext;
    
        }

        // The cursor sits at the start of the new line.
        m_nCurCharPos = 0;
        
        return m_stCurCursorPoint;
    }
//****************************************************************************

    private static char[] toLineBuffer(String strText, int nMinLength)
    {
        // Returns a new array holding strText with at least one slot to spare. Java zero-fills
        // arrays, so the element just after the text is a 0 terminator. Example: "abc" with
        // nMinLength 10 gives 10 slots with 0 at index 3; with nMinLength 2 it gives 4 slots.
        char[] buf = new char[Math.max(nMinLength, strText.length() + 1)];
        strText.getChars(0, strText.length(), buf, 0);
        return buf;
    }

///////////////////////////////////////////////////////////////////////////
//
// DelCurChar . public member function
//    Deletes the character behind the text cursor, or joins the next line
//    when the cursor is at the end of the current line
//
// Return - the text cursor point
//
///////////////////////////////////////////////////////////////////////////


    public MSPOINT DelCurChar()            // delete the character behind the cursor
    {
    // Deletes forward, so the cursor point itself is never moved.
    int     i;


    // At the end of a line the next line is joined on; at the end of the last line nothing
    // changes.
    if ( m_pCurLine.nTotChars == m_nCurCharPos)
    {

        if ( m_pCurLine.pNext == null )
            return m_stCurCursorPoint;

        // two records that should be deleted
        TEXTLINE	pTempTextLine2 = m_pCurLine.pNext;
        // Unlinks the next screen line; its text is still read through pTempTextLine2 for the
        // join.
        m_pCurLine.pNext = pTempTextLine2.pNext;
    
        // The joined array holds the text of both lines, with room for at least the old array.
        m_pCurLine.pchText  = toLineBuffer(new String(m_pCurLine.pchText, 0, m_pCurLine.nTotChars) + new String(pTempTextLine2.pchText, 0, pTempTextLine2.nTotChars), m_pCurLine.pchText.length);
        // The joined count is the sum of both lines, matching the text in the new array.
        m_pCurLine.nTotChars     += pTempTextLine2.nTotChars;
    
        if ( m_pCurLine.pNext != null)
            m_pCurLine.pNext.pPrevious = m_pCurLine;            
    
        pTempTextLine2.pNext =null;
        pTempTextLine2    = null;

        // The character-position and document lists drop their matching next node too, so all
        // three lists stay m_nTotLines long.
        CHARPOS	pTempCurCharPosLine   = m_pCurCharPosLine.pNext ;
        m_pCurCharPosLine.pNext = pTempCurCharPosLine.pNext ;

        if ( m_pCurCharPosLine.pNext != null)
            m_pCurCharPosLine.pNext.pPrevious = m_pCurCharPosLine;
        
        pTempCurCharPosLine.pNext = null;
        pTempCurCharPosLine = null;

        TEXTLINE	pTempDocTextLine1 = m_pCurDocLine.pNext;
        if( pTempDocTextLine1 != null)
            m_pCurDocLine.pNext = pTempDocTextLine1.pNext;
        if( m_pCurDocLine.pNext != null)
            m_pCurDocLine.pNext.pPrevious = m_pCurDocLine;

        m_pCurDocLine.nTotChars = m_pCurLine.nTotChars;  
    
        pTempDocTextLine1.pNext = null;
        pTempDocTextLine1 = null;
    
        --m_nTotLines;
    
        // Points the document line at the new joined array so both lists keep sharing text.
        m_pCurDocLine.pchText = m_pCurLine.pchText;
    }
    else
    {
        // Shifts everything after the cursor one place left, including the 0 terminator at index
        // nTotChars, so the array needs at least nTotChars+1 elements. Example: "abcd" with the
        // cursor at 1 becomes "acd".
        for ( i=m_nCurCharPos; i<m_pCurLine.nTotChars; i++ )
            m_pCurLine.pchText[i] = m_pCurLine.pchText[i+1];
    
        --m_pCurLine.nTotChars;
        m_pCurDocLine.nTotChars = m_pCurLine.nTotChars;
        m_pCurDocLine.pchText = m_pCurLine.pchText;
    }
    
    return m_stCurCursorPoint;
}

//****************************************************************************

//*******************************************************************************
//
// AddChar . public member function
//     Adds a character to a text field
//
// In-    unChar - the character to be added
//        bIsInsMode  boolean to indicate if we are adding to the middle or at the
//        right edge
//
// Returns----- the width of the added character
//
//**********************************************************************//
//

    public int AddChar(long unChar, boolean bIsInsMode)             /* character added */ 
    {	
    // Inserts or overwrites the character at the cursor, advances the cursor, and returns the
    // difference between the new and previous end positions. Example: end positions 30 and 37 at
    // indexes 1 and 2 give 7 after typing at index 1.
    int      nRetVal = -1;
    m_bTextEditing=true;
	if (bIsInsMode == true) {

		// Insert mode rebuilds the line as head, then character, then tail. With 260-element
		// scratch arrays, the cursor index and the tail length must each stay below 260.
		char[] pchAddText = new char[3];
		char[] pchFirstPart = new char[260];
		char[] pchSecondPart = new char[260];
			
		pchAddText[0] = (char) unChar;
		pchAddText[2] = 0x00;
		pchAddText[1] = 0x00;
	 
		System.arraycopy(m_pCurLine.pchText, 0, pchFirstPart, 0, m_nCurCharPos);
    	pchFirstPart[m_nCurCharPos]=0;
    	
	  	System.arraycopy(m_pCurLine.pchText,m_nCurCharPos,pchSecondPart,0,(m_pCurLine.nTotChars - m_nCurCharPos));
	  	pchSecondPart[m_pCurLine.nTotChars - m_nCurCharPos] = 0;
	
	  	// The rebuilt array keeps at least its old capacity and grows when the line needs it.
	  	m_pCurLine.pchText = toLineBuffer(new String(pchFirstPart, 0, m_nCurCharPos) + pchAddText[0] + new String(pchSecondPart, 0, m_pCurLine.nTotChars - m_nCurCharPos), m_pCurLine.pchText.length);
    
        ++m_pCurLine.nTotChars;

        // The document line may be absent; then only the screen line counts the new character.
        if ( m_pCurDocLine != null)
            ++m_pCurDocLine.nTotChars;
    
    }
    else
    {
            // Overwrite mode writes in place. Only when the cursor is at the end does the line
            // grow, and that needs room for the character and the terminator after it.
            m_pCurLine.pchText[m_nCurCharPos] = (char) unChar;
            if ( m_nCurCharPos == m_pCurLine.nTotChars )
            {
                
                m_pCurLine.pchText[m_nCurCharPos + 1] = 0;   
                ++m_pCurLine.nTotChars;

                if( m_pCurDocLine != null)
                    ++m_pCurDocLine.nTotChars;
            }
    }
    
    // Called while m_hFont is still null; in this class that call has no effect.
    if( m_hFont==null)
        UpdateFontChange();
    
    ++m_nCurCharPos;

    // Keeps the document line on the same array, which insert mode has just replaced.
    if ( m_pCurDocLine != null)
        m_pCurDocLine.pchText = m_pCurLine.pchText;

    // Marks the note as edited and resized.
    m_bSizeChanged  = true;
	
	// The end-position table is read here, not updated. Index m_nCurCharPos-1 is valid because the
	// cursor has just moved past 0.
	nRetVal = m_pCurCharPosLine.u16CharEndPos[m_nCurCharPos] -
								m_pCurCharPosLine.u16CharEndPos[m_nCurCharPos - 1 ];

	return nRetVal;

}

    
//***********************************************************************
//
// UpdateFontChange . public member function
//     Hook for changing the font size to the new zoom; does nothing here
//
// Comments---------Derived classes may override it
//
//*******************************************************************************
    public void UpdateFontChange()
    {
    }


//*****************************************************************************
//
// SetAnnWndPos
//    Sets up the local lines in screen pel coordinates in the annotation
//    window
//
// In-    fNewOriginX,fNewOriginY - the new document origin in document pels
//    fDiffX,fDiffY - the difference between the new and old origin pels
//    bFromNewAttribs - if the text lines are to be initialised anew
//
// Side Effects-----Sets up m_pDocLines and m_pAnnWndLines
//                  Sets up m_fPrevZoom
//
//*****************************************************************************

    public void SetAnnWndPos(float fNewOriginX, float fNewOriginY,float fDiffX, float fDiffY,int nWndDiffX, 
						  int nWndDiffY,boolean bFromNewAttribs,float fZoomFactor)
    {
    // Maps the document rectangle and lines to annotation-window pixels as (document - origin) *
    // zoom + 0.5, truncated. Example: document x 301, origin 100, zoom 0.75 gives 151.25, so 151.
    // A zoom change is detected by an exact float comparison with m_fPrevZoom.
    int     i;
    boolean bFirstTime = false;
    boolean bZoomChange = false;
    TEXTLINE  pTempLine,pTempLine1;
    MSPOINT  pDocPoints = null;
    MSPOINT  pAnnWndPoints = null;

    // if the zoom factor is different, we make the boolean TRUE
    if(fZoomFactor!=m_fPrevZoom)
	    bZoomChange = true;
    else
	    bZoomChange = false;
    /* addition of new zoom factor: it reflects changes coming from last annotations created*/
    m_fZoomFactor   =fZoomFactor;
    
    m_nOriginX      = (int )fNewOriginX                   ;
    m_nOriginY      = (int )fNewOriginY                   ;
    m_nAnnWndStartXPos  = (int )( (m_nDocStartXPos - fNewOriginX)*m_fZoomFactor+0.5)  ;
    m_nAnnWndStartYPos  = (int )( (m_nDocStartYPos - fNewOriginY)*m_fZoomFactor+0.5)  ;
    m_nAnnWndEndXPos    = (int )( (m_nDocEndXPos - fNewOriginX)*m_fZoomFactor+0.5)    ;
    m_nAnnWndEndYPos    = (int )( (m_nDocEndYPos - fNewOriginY)*m_fZoomFactor+0.5)    ;

    
	// A new-attributes call discards existing lines and starts one empty line in each list. The
	// screen line spans the whole window rectangle.
	if( bFromNewAttribs )
	{ 
		// initialise the values of the lines acc.
		m_nTotLines = 1;

		m_pDocLines =new TEXTLINE();
		       
		m_pAnnWndLines=new TEXTLINE();

		m_pCurLine = m_pAnnWndLines;

		/* adjust the initial line to fit into the annotation */
		m_pCurLine.fStartX = m_nAnnWndStartXPos;
		m_pCurLine.fStartY = m_nAnnWndStartYPos;
		m_pCurLine.fEndX = m_nAnnWndEndXPos;
		m_pCurLine.fEndY=m_nAnnWndEndYPos;
		
		// the CHARPOS structure is initialized
		m_pCharPosLine = new CHARPOS();

		m_pCurCharPosLine = m_pCharPosLine;
    	
		m_pCurDocLine = m_pDocLines;
    }
    
    /* if doc lines are stored */
   if(m_pDocLines!=null)
   { 
    
   		// An origin move larger than 1e-05 on either axis shifts every document line by the same
   		// amount; smaller differences count as no move.
   		if ( Math.abs(fDiffX) > 1e-05 || Math.abs(fDiffY) > 1e-05)
   		{ 
	    	pTempLine = m_pDocLines;
    	
   			for ( i=0; i<m_nTotLines; i++ )
   			{
   				int nTotChars = pTempLine.nTotChars;
   				pTempLine.fStartX =pTempLine.fStartX+ fDiffX;
   				pTempLine.fEndX=pTempLine.fEndX +fDiffX;
   				pTempLine.fStartY= pTempLine.fStartY + fDiffY;
   				pTempLine.fEndY  =	pTempLine.fEndY + fDiffY;
   				pTempLine        = pTempLine.pNext;
   			}
   		}
    
   		// First call after lines were loaded: builds m_nTotLines empty window nodes to mirror the
   		// document list, and bFirstTime forces the rescale below.
   		if (m_pAnnWndLines==null && bFromNewAttribs ==false)
   		{ 
   			m_pAnnWndLines  = new TEXTLINE();
    	
   			bFirstTime = true;
   			pTempLine = m_pAnnWndLines;
   			for ( i=1; i<m_nTotLines; i++ )
   			{
	   			pTempLine.pNext = new TEXTLINE();
	   			pTempLine.pNext.pPrevious = pTempLine;
	   			pTempLine = pTempLine.pNext;
   			}
    	
   			m_pCurLine = m_pAnnWndLines;
   		}
   		// Window lines are recomputed only when something changed: first build, an origin move or
   		// a new zoom. Each one takes the document line's count and array and the same coordinate
   		// mapping as the rectangle.
   		if(bFromNewAttribs ==false)
    	
   			if(bFirstTime ||Math.abs(fDiffX) > 1e-05 || Math.abs(fDiffY) > 1e-05 ||
   					bZoomChange==true)
    	
	    	{
			    /* Re adjust the annotation window lines */
			    pTempLine = m_pAnnWndLines;
    	    pTempLine1= m_pDocLines;
    	    for ( i=0; i<m_nTotLines; i++ )
	    		{
	    			pTempLine.nTotChars             =   pTempLine1.nTotChars; 
	    			pTempLine.pchText               =   pTempLine1.pchText;
	    			pTempLine.fStartX               =   (float)((pTempLine1.fStartX - fNewOriginX)*m_fZoomFactor+0.5);
	    			pTempLine.fStartY               =   (float)((pTempLine1.fStartY - fNewOriginY)*m_fZoomFactor+0.5);
	    			pTempLine.fEndX                 =   (float)((pTempLine1.fEndX - fNewOriginX) *m_fZoomFactor+0.5);
	    			pTempLine.fEndY                 =   (float)((pTempLine1.fEndY - fNewOriginY) *m_fZoomFactor+0.5);
	    			pTempLine                       =   pTempLine.pNext;
	    			pTempLine1                      =   pTempLine1.pNext;
	    		}

	    	}
    	}
    
	// Font scaling is refreshed on a zoom change or the first build. On the first build the
	// current document line also goes back to the first line.
	if(bZoomChange||bFirstTime)
		{
		 this.UpdateFontChange();
		 if(bFirstTime)
		     m_pCurDocLine = m_pDocLines;
		 
		}
    
   // Orders the window rectangle so LT holds the smaller and RB the larger coordinate on each
   // axis, then widens it horizontally by the edge margins. Example: start x 120 and end x 40 give
   // LT 40 and RB 120 before the margins.
   m_nLTXPos               =   m_nAnnWndStartXPos  ;
   if( m_nLTXPos > m_nAnnWndEndXPos)
      	m_nLTXPos = m_nAnnWndEndXPos;
   m_nRBXPos = m_nAnnWndEndXPos;
   if( m_nRBXPos < m_nAnnWndStartXPos )
     	m_nRBXPos = m_nAnnWndStartXPos;    
   m_nLTYPos = m_nAnnWndStartYPos;
   if( m_nLTYPos > m_nAnnWndEndYPos)
      	m_nLTYPos = m_nAnnWndEndYPos;
   m_nRBYPos = m_nAnnWndEndYPos;
   if( m_nRBYPos < m_nAnnWndStartYPos )
     	m_nRBYPos = m_nAnnWndStartYPos;
   m_nLTXPos -= m_nLeftEdge;
   m_nRBXPos += m_nRightEdge;        
   // Stored for the next call's zoom comparison; the cursor restarts at the widened top-left
   // corner.
   m_fPrevZoom=m_fZoomFactor;
   m_stCurCursorPoint.x = m_nLTXPos;
   m_stCurCursorPoint.y = m_nLTYPos;
   }



//=============== NOTE DRAW ===============================================================
	 public long	Draw ( BufferedImage bi, Graphics g, double scale, int nRotation, int nImageWidth, 
	 	     	int nImageHeight, boolean invert, boolean isGrayScaleAnnotations)
 		{
			// Paints the note into a separate image sized to the zoomed rectangle plus the border,
			// draws the text into it, then merges it into bi at the note's place. It always
			// returns 0, and returns early without drawing for an empty box or for a cropped note
			// that does not fit the image.
			this.mZoomFactor = scale;
			this.m_nRotation = nRotation;
 			int			color, fillColor; 
			Graphics2D	annGraphics = null;
			BufferedImage 	biann = null;
			color =	m_nColor;
			fillColor =	m_nFillColor;
			byte[] red = new byte[2];
			
			// Grayscale output ignores the stored colours. If the first red entry of the page
			// palette is 0, the border is white and the fill black; otherwise the reverse.
			if (isGrayScaleAnnotations){
				((IndexColorModel)bi.getColorModel()).getReds(red);
				
					if (red[0] == 0){
						color = Color.white.getRGB();
						fillColor= Color.black.getRGB();
						}
					else {
						color = Color.black.getRGB();
						fillColor= Color.white.getRGB();
					}
				}
				// XOR with a long constant in a compound assignment is cast back to int, so all 32
				// bits of each colour flip.
				if ( invert ) {
					color ^= 4294967295L;
					fillColor ^= 4294967295L;		
				}	
				
			int nDocStartXPos = 0, nDocStartYPos = 0, nDocEndXPos = 0, nDocEndYPos = 0;
			int tempW = 0, tempH = 0;
			// nRotation counts quarter turns. Case 0 only scales. Cases 1 and 3 keep the unrotated
			// width and height but centre the box where the rotated rectangle would sit. Case 2
			// mirrors the box in both axes. Any other value leaves all four coordinates at 0.
			switch (nRotation){
				case 0: {
						nDocStartXPos = (int)(m_nDocStartXPos * mZoomFactor);
						nDocStartYPos = (int)(m_nDocStartYPos * mZoomFactor);
						nDocEndXPos = (int)(m_nDocEndXPos * mZoomFactor);
						nDocEndYPos = (int)(m_nDocEndYPos * mZoomFactor);
						break;
						}
				case 1: {
						// Example at zoom 1, image width 1000, start (100,50), end (300,150). The
						// first step gives x 950..1150 and y 100..200. With tempW 200, tempH 100
						// and half-difference 50, the box becomes x 800..1000, y 150..250. Its
						// centre, (900,200), matches the rotated rectangle at x 850..950, y
						// 100..300.
						nDocStartXPos = nImageWidth - (int)(m_nDocStartYPos * mZoomFactor + 0.5);
						nDocStartYPos = (int)(m_nDocStartXPos * mZoomFactor);				
						nDocEndXPos = nDocStartXPos + (int)((m_nDocEndXPos - m_nDocStartXPos) * mZoomFactor + 0.5);
						nDocEndYPos = nDocStartYPos + (int)((m_nDocEndYPos - m_nDocStartYPos) * mZoomFactor + 0.5);
						tempW = nDocEndXPos - nDocStartXPos;
						tempH = nDocEndYPos - nDocStartYPos;
						nDocStartXPos = nDocStartXPos - tempH - Math.abs((tempW - tempH))/2;
						nDocEndXPos  = nDocEndXPos - tempH - Math.abs((tempW - tempH))/2;
						nDocStartYPos = nDocStartYPos + Math.abs((tempW - tempH))/2;
						nDocEndYPos  = nDocEndYPos + Math.abs((tempW - tempH))/2;
						
						break;
						}
				case 2: {
						// Example at zoom 1, image width 1000, x 100..300: x first becomes
						// 900..1100, then shifts back by 200 to 700..900.
						nDocStartXPos = nImageWidth - (int)(m_nDocStartXPos * mZoomFactor);
						nDocStartYPos = nImageHeight - (int)(m_nDocStartYPos * mZoomFactor);				
						nDocEndXPos = nDocStartXPos + (int)((m_nDocEndXPos - m_nDocStartXPos) * mZoomFactor + 0.5);
						nDocEndYPos = nDocStartYPos + (int)((m_nDocEndYPos - m_nDocStartYPos) * mZoomFactor + 0.5);
						tempW = nDocEndXPos - nDocStartXPos;
						tempH = nDocEndYPos - nDocStartYPos;
						nDocStartXPos = nDocStartXPos - tempW;
						nDocEndXPos  = nDocEndXPos - tempW;
						nDocStartYPos = nDocStartYPos - tempH;
						nDocEndYPos  = nDocEndYPos - tempH;
						
						break;
						}
				case 3: {
			
						// Example at zoom 1, image height 800, start (100,50), end (300,150): x
						// 50..250 and y 700..800 shift to x 0..200 and y 550..650. Its centre,
						// (100,600), matches the rotated rectangle at x 50..150, y 500..700.
						nDocStartXPos =  (int)(m_nDocStartYPos * mZoomFactor);
						nDocStartYPos = nImageHeight - (int)(m_nDocStartXPos * mZoomFactor);				
						nDocEndXPos = nDocStartXPos + (int)((m_nDocEndXPos - m_nDocStartXPos) * mZoomFactor + 0.5);
						nDocEndYPos = nDocStartYPos + (int)((m_nDocEndYPos - m_nDocStartYPos) * mZoomFactor + 0.5);
						tempW = nDocEndXPos - nDocStartXPos;
						tempH = nDocEndYPos - nDocStartYPos;
						nDocStartXPos = nDocStartXPos - Math.abs((tempW - tempH))/2;
						nDocEndXPos  = nDocEndXPos - Math.abs((tempW - tempH))/2;
						nDocStartYPos = nDocStartYPos - tempW + Math.abs((tempW - tempH))/2;
						nDocEndYPos  = nDocEndYPos - tempW + Math.abs((tempW - tempH))/2;
						
						break;
						}
			}

			// Box size before the border is added; nHeight is reused later as the line height.
			int nWidth = Math.abs(nDocEndXPos - nDocStartXPos);
			int nHeight = Math.abs(nDocEndYPos - nDocStartYPos);

			int nBWidth =  (int)(m_nWidth * mZoomFactor);					//	border width is the ui width multiplied by 
																		//	the current zoom factor
			
			
		    int w = Math.abs(nDocEndXPos - nDocStartXPos)+nBWidth;			//	w and h are used to determine a new rectangle
			int h = Math.abs(nDocEndYPos - nDocStartYPos)+nBWidth;			//	used to draw on the screen and to determine whether
																		//	the rectangle exceeds limits or not
			int X = nDocStartXPos;
			// X and Y keep the position from before the border shift below, and the crop test uses
			// them.
			int Y = nDocStartYPos;
			
			// if the border width != 1, the start position is shifted
			
			if(nBWidth !=1){
			 // A border width other than 1 moves the paint position left by a third and up by half
			 // of the border width, so a width of 6 moves it 2 left and 3 up.
			 nDocStartXPos = nDocStartXPos - (nBWidth/3);					
			 nDocStartYPos = nDocStartYPos - (nBWidth/2);
			}
			// if the annotation is cropped and out of the image, we do not draw.
		    if (m_bCropped) {
				// A cropped note that does not fit wholly inside the image is skipped, not
				// clipped.
				if (X + w > nImageWidth || X < 0)						//  if the note goes beyond the edges of the image.
					return 0;
				else if(Y + h > nImageHeight || Y < 0)
					return 0;
				}
			

				// An image with zero width or height cannot be created, so nothing is drawn.
				if ((w == 0) || (h == 0))
					return 0;
										
				// Grayscale paints into a one-bit image and picks both colours again from that
				// image's own palette, replacing the earlier choice and the invert step.
				if (isGrayScaleAnnotations){
		
					biann = new BufferedImage (w,h,BufferedImage.TYPE_BYTE_BINARY);
					((IndexColorModel)biann.getColorModel()).getReds(red);
					
					
					if (red[0] == 0){
						color = Color.white.getRGB();
						fillColor= Color.black.getRGB();
					}	
					else{
						color = Color.black.getRGB();
						fillColor= Color.white.getRGB();
					}
					annGraphics =(Graphics2D) biann.getGraphics();

					annGraphics.setColor(new Color(color));							//to draw the border
					annGraphics.fillRect(0, 0, w, h);

					annGraphics.setColor(new Color(fillColor));						//to draw the inner area

					// The border is the band outside the fill, one pixel thicker at the top. For
					// example w 100, h 50, border 2 fills a 96 by 45 area starting at (2,3).
					annGraphics.fillRect(nBWidth, nBWidth+1, w - (2*nBWidth), h - (2*nBWidth)-1);

					
					// With unequal resolutions, the top and bottom border rows are redrawn
					// loop*nBWidth times. loop is round(xRes/yRes) when xRes is smaller, so 200
					// and 300 give 1 and 100 and 300 give 0; otherwise loop is 1.
					if(xRes!=yRes) {
						int loop;
						if(xRes<yRes)
							loop=Math.round(((float)xRes/(float)yRes));
						else 
							loop=1;

						annGraphics.setColor(new Color(color));
						for(int i=0;i<(loop*nBWidth);i++){
							annGraphics.drawLine(0, i, w-nBWidth, i);
							annGraphics.drawLine(0, h-i, w-nBWidth, h-i);
						}
						// A one-pixel border also gets rows 2 and 3 counted from each edge.
						if(nBWidth ==1) {
							annGraphics.drawLine(0, 2, w-nBWidth, 2);
							annGraphics.drawLine(0, 3, w-nBWidth, 3);
							annGraphics.drawLine(0, h-2, w-nBWidth, h-2);
							annGraphics.drawLine(0, h-3, w-nBWidth, h-3);
						}

					}
				}

				else{
					// The note image matches an indexed page's type; any other page gets a 24-bit
					// RGB image.
					if (bi.getType() == BufferedImage.TYPE_BYTE_INDEXED){
						biann = new BufferedImage (w,h,BufferedImage.TYPE_BYTE_INDEXED);
					}
					else {
						
						    biann = new BufferedImage (w,h,BufferedImage.TYPE_INT_RGB);	
					}
					
					annGraphics =(Graphics2D) biann.getGraphics();
				
					annGraphics.setColor(new Color(color));							//to draw the border
					annGraphics.fillRect(0, 0, w, h);
					annGraphics.setColor(new Color(fillColor));						//to draw the inner area
					
					
					// The fill inset depends on border width and transparency. Example: border 1,
					// w 100, h 50, opaque, gives a fill at (2,2) sized 95 by 46.
					if (nBWidth == 1){

					//draw the border as a 1px border always
				if (m_bTransparent)
					annGraphics.fillRect(nBWidth+1, nBWidth+1, w-(2*nBWidth)-2, h -(2*nBWidth)-2);	  //transparent
				else
						annGraphics.fillRect(nBWidth+1, nBWidth+1, w-(2*nBWidth)-3, h -(2*nBWidth)-2);	  //fill color
				}
				else
				{
					if (m_bTransparent)
						annGraphics.fillRect(nBWidth+1, nBWidth, w-(2*nBWidth), h -(2*nBWidth));	  //transparent
					else
						annGraphics.fillRect(nBWidth+1, nBWidth, w-(2*nBWidth)-1, h -(2*nBWidth));	  //fill color
				}
			}


			//*************font attributes************************************/
			annGraphics.setColor(new Color (color));								    // to draw the text.

			// Starts from the stored font's attributes, applies the bold and italic flags again,
			// and scales the size; 14 points at scale 0.5 gives 7.0.
			int nFontSize = annotationFont.getSize();
			Map hTable;
			
			hTable = annotationFont.getAttributes();

			if(m_bItalic)
				hTable.put(TextAttribute.POSTURE,TextAttribute.POSTURE_OBLIQUE);
			else 
				hTable.put(TextAttribute.POSTURE,TextAttribute.POSTURE_REGULAR);

			if(m_bBold)
				hTable.put(TextAttribute.WEIGHT,TextAttribute.WEIGHT_BOLD);
			else
				hTable.put(TextAttribute.WEIGHT,TextAttribute.WEIGHT_REGULAR);
							
			hTable.put(TextAttribute.SIZE,new Float(nFontSize*scale));
						
			Font f = new Font(hTable);
			annGraphics.setFont(f);


			// Paragraphs are the newline-separated pieces of textLine; the tokenizer drops empty
			// pieces between consecutive newlines.
			StringTokenizer str = new StringTokenizer(textLine, new String("\n"), false);
			String temp=null;

			ImageThread t1 = new ImageThread();
			t1.start();

			FontMetrics fm =null;
			// A CMBDocumentEngineException is rethrown, wrapped with its message; any other
			// Throwable is discarded.
			try{
			fm = t1.getToolkit().getFontMetrics(f);
			}
			catch (CMBDocumentEngineException doc) {
				throw new CMBDocumentEngineException(doc.getMessage(), doc);
			}
			catch (Throwable e)
			{
				// ignored
			}
			
			// Lower limit for unwrapped text: the box height plus the shifted start y. From here
			// on, nHeight is the font's line height.
			int tempNoteHeight = nHeight+nDocStartYPos;
			nHeight =  fm.getHeight();

			int x = nDocStartXPos +5;
			int y = (3*nHeight)/4;											// baseline of the first line of text
			
			String str1 = "";
			int stringWidth =0;
			int allowedWidth=0;
			String token = "";
			String line = "";
			String prevLine=null;
			boolean charWrapPending=false;

			// Text starts 1.1 border widths in from the left, so a border of 4 gives 4 (4.4
			// truncated).
			int xPos=(int)(nBWidth*1.1);

			// Widths are measured with a font one point smaller than the drawn one. allowedWidth
			// is the box width less 1.1 border widths and one space: width 200, border 2 and space
			// 4 give 200 - 6.2 = 193.8, so 193.
			Font localFont = new Font(f.getName(),f.getStyle(),f.getSize()-1); 
			fm = Toolkit.getDefaultToolkit().getFontMetrics(localFont);
			allowedWidth=(int)(nWidth-(nBWidth*1.1+fm.charWidth(' ')));		// compute the allowed width for each string

			// Without word wrap, each paragraph is drawn on one line and clipped by the image.
			// Drawing stops once the baseline passes tempNoteHeight.
			if(m_bWordWrap==false){
				while(str.hasMoreTokens()){
					temp =  str.nextToken();
					
					annGraphics.drawString( temp , xPos, y+nBWidth);
					y+=nHeight;
					if(y>tempNoteHeight)
						break;
				}
			}
			else{
    		// Word wrap: each paragraph is split into words and the spaces between them, which the
    		// tokenizer returns as tokens. Tokens are appended to line until it becomes too wide.
    		while(str.hasMoreTokens())
    		{
    			// A chunk left over from character wrapping in the previous paragraph is drawn
    			// first, on its own line.
    			if(charWrapPending==true){								// character level wrapping is done.
    					annGraphics.drawString( line , xPos, y+nBWidth);
    					y+=nHeight;
    					line="";
    					charWrapPending=false;
    			}
    			line = "";
	
    			StringTokenizer sToken = new StringTokenizer(str.nextToken(), new String(" "), true);
    			
    			if(sToken.hasMoreTokens()==false){				// for empty line
    				line="";
    		        y += nHeight;
    			}
    			while(sToken.hasMoreTokens())
    	        {
    				prevLine=line;
    		    	token=sToken.nextToken();
    				line+=token;
    				// The measured width is the text's width plus the previous measure divided by
    				// the font size, truncated; a previous width of 120 at size 16 adds 7. The
    				// same formula is used at each measure below.
    				stringWidth=fm.stringWidth(line)+(int)(stringWidth*((float)1/f.getSize()));

    				// When the text no longer fits, the words before this token are drawn trimmed
    				// and the token starts the next line.
    				if (stringWidth >= allowedWidth)
    				{
    					if(prevLine.length()!=0){
    						prevLine = prevLine.trim();
    						annGraphics.drawString( prevLine , xPos, y+nBWidth);
    						y+=nHeight;
    						
    						stringWidth = fm.stringWidth(token)+(int)(stringWidth*((float)1/f.getSize()));
    				    	// A token too wide for a line of its own is drawn in character chunks.
    				    	// Characters are added to str1, and each time str1 reaches
    				    	// allowedWidth it is drawn and emptied. The last, shorter chunk
    				    	// becomes line with charWrapPending set, so it is drawn before the
    				    	// next paragraph or after the loop.
    				    	if(stringWidth>=allowedWidth){  // compute at greater level wrapping for single token	
    				    		StringCharacterIterator citer = new StringCharacterIterator(token);
    				    		int end = citer.getEndIndex();
    				    		str1=citer.first()+"";
    				    		do {
    			    			stringWidth = fm.stringWidth(str1)+(int)(stringWidth*((float)1/f.getSize()));
    			    			if(stringWidth>=allowedWidth){
    			    				annGraphics.drawString( str1 , xPos, y+nBWidth);
    			    				y+=nHeight;
    			    				str1="";
    			    			}
    			    		if(citer.next()!=StringCharacterIterator.DONE) str1+=citer.current();
    							}
    							while((citer.getIndex()<end));

    							line=str1;
    							charWrapPending=true;
    				    	}   					
    						else if(sToken.hasMoreTokens())
    							line=token;

    				    	else {
    				    		
    				    		// The token is the paragraph's last and was pushed onto a new
    				    		// line. It is drawn in character chunks when too wide, otherwise
    				    		// trimmed on one line.
    				    		stringWidth = fm.stringWidth(token)+(int)(stringWidth*((float)1/f.getSize()));
    				    		if(stringWidth>=allowedWidth){

    				    			StringCharacterIterator citer = new StringCharacterIterator(token);
    				    			int end = citer.getEndIndex();
    				    			str1=citer.first()+"";
    				    			do {
    				    					stringWidth = fm.stringWidth(str1)+(int)(stringWidth*((float)1/f.getSize()));
    				    					if(stringWidth>=allowedWidth){
    				    						annGraphics.drawString( str1 , xPos, y+nBWidth);
    				    						y+=nHeight;
    				    						str1="";
    				    					}
    				    				if(citer.next()!=StringCharacterIterator.DONE) str1+=citer.current();
    				    					}
    				    			while((citer.getIndex()<end));

    				    			annGraphics.drawString( str1 , xPos, y+nBWidth);
    				    		}
    	    				else {
    				    			token=token.trim();
    				    			annGraphics.drawString( token , xPos, y+nBWidth);
    				    			y+=nHeight;
    				    			}
    				    	}		
    					}
    			
    					else {
	    					// The first token of a line is already too wide, so it is split into
	    					// character chunks at once and the remainder is drawn on its own line.
	    					StringCharacterIterator citer = new StringCharacterIterator(token);
		    				int end = citer.getEndIndex();
    						str1=citer.first()+"";
    						do {
    							stringWidth = fm.stringWidth(str1)+(int)(stringWidth*((float)1/f.getSize()));
    							if(stringWidth>=allowedWidth){
    								annGraphics.drawString( str1 , xPos, y+nBWidth);
    								y+=nHeight;
    								str1="";
    							}
    						if(citer.next()!=StringCharacterIterator.DONE) str1+=citer.current();
    						}
    						while((citer.getIndex()<end));

    						annGraphics.drawString( str1 , xPos, y+nBWidth);
    						y+=nHeight;
    						line="";
    					}
    				}
    				else if(sToken.hasMoreTokens()==false){
    					// Last token of a paragraph that fits: a single leading space before a
    					// non-space is dropped, then the line is drawn. " ab" becomes "ab", while
    					// "  ab" stays as it is.
    					if((line.length()>=2)&&(line.charAt(0)==' ')&&(line.charAt(1)!=' ') )
    						line=line.substring(1,line.length());
    					annGraphics.drawString( line , xPos , y+nBWidth);
    					y+=nHeight;
    					line="";
    					}
    			}
    		}//end while
    		if(charWrapPending==true)								// the last paragraph's split word
    				annGraphics.drawString( line , xPos, y+nBWidth);
			}//end else
			
			// The merge x is halved except for a transparent grayscale note, so 300 becomes 150.
			if (isGrayScaleAnnotations) {
				if (m_bTransparent == false )
					nDocStartXPos /= 2;
			} else
				nDocStartXPos /= 2;

			int destHeight=0,destWidth=0;

			// With unequal resolutions, the coordinates and image size on the finer axis are
			// scaled by the ratio, and Stretch resizes the image. For example xRes 300 and yRes
			// 200 shrink a 150-pixel height to 100 and y 90 to 60.
			if(xRes!=yRes){
				if(xRes>yRes){
					nDocStartYPos =(int)(nDocStartYPos*((float)yRes/(float)xRes));
					nDocEndYPos =(int)(nDocEndYPos*((float)yRes/(float)xRes));
					destHeight = (int)(biann.getHeight(null)*((float)yRes/(float)xRes));
					destWidth = biann.getWidth(null);
				}
				if(xRes<yRes){
					nDocStartXPos =(int)(nDocStartXPos*((float)xRes/(float)yRes));
					nDocEndXPos =(int)(nDocEndXPos*((float)xRes/(float)yRes));
					destWidth =(int)( biann.getWidth(null)*((float)xRes/(float)yRes));
					destHeight =  biann.getHeight(null);
				}


			Stretch st=new Stretch();
    		
				if(xRes!=yRes)
				biann=st.StretchAnnotation(biann,destWidth,destHeight);
			}

			// Opaque notes go through SolidMergeTransANN with arguments 1 and 1; transparent notes
			// go through MergeTransANN.
			if (m_bTransparent == false)
				MERGE.SolidMergeTransANN(bi,biann,nDocStartXPos,nDocStartYPos,1,1);
			else
				MERGE.MergeTransANN(bi,biann,nDocStartXPos,nDocStartYPos);
			
			return 0;
		}
		
			
public long Draw_tiffEmbedded ( BufferedImage bi, Graphics g, double scale, int nRotation, int nImageWidth, 
			int nImageHeight, boolean invert, boolean isGrayScaleAnnotations)
	{
			// Paints the note the way Draw does, with a different opaque fill inset for wide
			// borders. It then turns the painted image by the same number of quarter turns before
			// merging, moving the position so the turned image keeps its centre.
			this.mZoomFactor = scale;
			this.m_nRotation = nRotation;
			int			color, fillColor; 
		Graphics2D	annGraphics = null;
		BufferedImage biann = null;
		color =	m_nColor;
		fillColor =	m_nFillColor;
		byte[] red = new byte[2];
		
		if (isGrayScaleAnnotations){
			((IndexColorModel)bi.getColorModel()).getReds(red);
			
				if (red[0] == 0){
					color = Color.white.getRGB();
					fillColor= Color.black.getRGB();
					}
				else {
					color = Color.black.getRGB();
					fillColor= Color.white.getRGB();
				}
			}
			if ( invert ) {
				color ^= 4294967295L;
				fillColor ^= 4294967295L;		
			}	
			
		int nDocStartXPos = 0, nDocStartYPos = 0, nDocEndXPos = 0, nDocEndYPos = 0;
		int tempW = 0, tempH = 0;
			// Same quarter-turn placement of the box as in Draw.
			switch (nRotation){
				case 0: {
						nDocStartXPos = (int)(m_nDocStartXPos * mZoomFactor);
						nDocStartYPos = (int)(m_nDocStartYPos * mZoomFactor);
						nDocEndXPos = (int)(m_nDocEndXPos * mZoomFactor);
						nDocEndYPos = (int)(m_nDocEndYPos * mZoomFactor);
						break;
						}
				case 1: {
						nDocStartXPos = nImageWidth - (int)(m_nDocStartYPos * mZoomFactor + 0.5);
						nDocStartYPos = (int)(m_nDocStartXPos * mZoomFactor);				
						nDocEndXPos = nDocStartXPos + (int)((m_nDocEndXPos - m_nDocStartXPos) * mZoomFactor + 0.5);
						nDocEndYPos = nDocStartYPos + (int)((m_nDocEndYPos - m_nDocStartYPos) * mZoomFactor + 0.5);
						tempW = nDocEndXPos - nDocStartXPos;
						tempH = nDocEndYPos - nDocStartYPos;
						nDocStartXPos = nDocStartXPos - tempH - Math.abs((tempW - tempH))/2;
						nDocEndXPos  = nDocEndXPos - tempH - Math.abs((tempW - tempH))/2;
						nDocStartYPos = nDocStartYPos + Math.abs((tempW - tempH))/2;
						nDocEndYPos  = nDocEndYPos + Math.abs((tempW - tempH))/2;
						
						break;
						}
				case 2: {
						nDocStartXPos = nImageWidth - (int)(m_nDocStartXPos * mZoomFactor);
						nDocStartYPos = nImageHeight - (int)(m_nDocStartYPos * mZoomFactor);				
						nDocEndXPos = nDocStartXPos + (int)((m_nDocEndXPos - m_nDocStartXPos) * mZoomFactor + 0.5);
						nDocEndYPos = nDocStartYPos + (int)((m_nDocEndYPos - m_nDocStartYPos) * mZoomFactor + 0.5);
						tempW = nDocEndXPos - nDocStartXPos;
						tempH = nDocEndYPos - nDocStartYPos;
						nDocStartXPos = nDocStartXPos - tempW;
						nDocEndXPos  = nDocEndXPos - tempW;
						nDocStartYPos = nDocStartYPos - tempH;
						nDocEndYPos  = nDocEndYPos - tempH;
						
						break;
						}
				case 3: {
			
						nDocStartXPos =  (int)(m_nDocStartYPos * mZoomFactor);
						nDocStartYPos = nImageHeight - (int)(m_nDocStartXPos * mZoomFactor);				
						nDocEndXPos = nDocStartXPos + (int)((m_nDocEndXPos - m_nDocStartXPos) * mZoomFactor + 0.5);
						nDocEndYPos = nDocStartYPos + (int)((m_nDocEndYPos - m_nDocStartYPos) * mZoomFactor + 0.5);
						tempW = nDocEndXPos - nDocStartXPos;
						tempH = nDocEndYPos - nDocStartYPos;
						nDocStartXPos = nDocStartXPos - Math.abs((tempW - tempH))/2;
						nDocEndXPos  = nDocEndXPos - Math.abs((tempW - tempH))/2;
						nDocStartYPos = nDocStartYPos - tempW + Math.abs((tempW - tempH))/2;
						nDocEndYPos  = nDocEndYPos - tempW + Math.abs((tempW - tempH))/2;
						
						break;
						}
			}

			int nWidth = Math.abs(nDocEndXPos - nDocStartXPos);
			int nHeight = Math.abs(nDocEndYPos - nDocStartYPos);

			// Border scaling, the border shift and the crop test follow Draw's rules.
			int nBWidth =  (int)(m_nWidth * mZoomFactor);					//	border width is the ui width multiplied by 
																	//	the current zoom factor
		    int w = Math.abs(nDocEndXPos - nDocStartXPos)+nBWidth;			//	w and h are used to determine a new rectangle
			int h = Math.abs(nDocEndYPos - nDocStartYPos)+nBWidth;			//	used to draw on the screen and to determine whether
																	//	the rectangle exceeds limits or not
			int X = nDocStartXPos;
			int Y = nDocStartYPos;
			
			// if the border width != 1, the start position is shifted
			
			if(nBWidth !=1){
			 nDocStartXPos = nDocStartXPos - (nBWidth/3);					
			 nDocStartYPos = nDocStartYPos - (nBWidth/2);
			}
			// if the annotation is cropped and out of the image, we do not draw.
		    if (m_bCropped) {
				if (X + w > nImageWidth || X < 0)						//  if the note goes beyond the edges of the image.
					return 0;
				else if(Y + h > nImageHeight || Y < 0)
					return 0;
				}
			

				if ((w == 0) || (h == 0))
					return 0;
										
				// Grayscale painting picks its colours from the one-bit image's palette, as in
				// Draw.
				if (isGrayScaleAnnotations){
		
					biann = new BufferedImage (w,h,BufferedImage.TYPE_BYTE_BINARY);
					((IndexColorModel)biann.getColorModel()).getReds(red);
					
					
					if (red[0] == 0){
						color = Color.white.getRGB();
						fillColor= Color.black.getRGB();
					}	
					else{
						color = Color.black.getRGB();
						fillColor= Color.white.getRGB();
					}
					annGraphics =(Graphics2D) biann.getGraphics();

					annGraphics.setColor(new Color(color));							//to draw the border
					annGraphics.fillRect(0, 0, w, h);

					annGraphics.setColor(new Color(fillColor));						//to draw the inner area

					annGraphics.fillRect(nBWidth, nBWidth+1, w - (2*nBWidth), h - (2*nBWidth)-1);

					
					if(xRes!=yRes) {
						int loop;
						if(xRes<yRes)
							loop=Math.round(((float)xRes/(float)yRes));
						else 
							loop=1;

						annGraphics.setColor(new Color(color));
						for(int i=0;i<(loop*nBWidth);i++){
							annGraphics.drawLine(0, i, w-nBWidth, i);
							annGraphics.drawLine(0, h-i, w-nBWidth, h-i);
						}
						if(nBWidth ==1) {
							annGraphics.drawLine(0, 2, w-nBWidth, 2);
							annGraphics.drawLine(0, 3, w-nBWidth, 3);
							annGraphics.drawLine(0, h-2, w-nBWidth, h-2);
							annGraphics.drawLine(0, h-3, w-nBWidth, h-3);
						}

					}
				}

				else{
					if (bi.getType() == BufferedImage.TYPE_BYTE_INDEXED){
						biann = new BufferedImage (w,h,BufferedImage.TYPE_BYTE_INDEXED);
					}
					else {
						
						    biann = new BufferedImage (w,h,BufferedImage.TYPE_INT_RGB);	
					}
					
					annGraphics =(Graphics2D) biann.getGraphics();
				
					annGraphics.setColor(new Color(color));							//to draw the border
					annGraphics.fillRect(0, 0, w, h);
					annGraphics.setColor(new Color(fillColor));						//to draw the inner area
					
					
					if (nBWidth == 1){

					//draw the border as a 1px border always
				if (m_bTransparent)
					annGraphics.fillRect(nBWidth+1, nBWidth+1, w-(2*nBWidth)-2, h -(2*nBWidth)-2);	  //transparent
				else
						annGraphics.fillRect(nBWidth+1, nBWidth+1, w-(2*nBWidth)-3, h -(2*nBWidth)-2);	  //fill color
				}
				else
				{
					// With a border other than 1, the opaque fill here starts one pixel lower and
					// is 2 narrower and 3 shorter than the inner area. For example w 100, h 50,
					// border 4 gives a fill at (5,5) sized 90 by 39.
					if (m_bTransparent)
						annGraphics.fillRect(nBWidth+1, nBWidth, w-(2*nBWidth), h -(2*nBWidth));	  //transparent
					else
						
						annGraphics.fillRect(nBWidth+1, nBWidth+1,	w-(2*nBWidth)-1-1, h -(2*nBWidth)-3);	  //fill color
				}
			}

			//*************font attributes************************************/
			annGraphics.setColor(new Color (color));								    // to draw the text.

			int nFontSize = annotationFont.getSize();
			Map hTable;
			
			hTable = annotationFont.getAttributes();

			if(m_bItalic)
				hTable.put(TextAttribute.POSTURE,TextAttribute.POSTURE_OBLIQUE);
			else 
				hTable.put(TextAttribute.POSTURE,TextAttribute.POSTURE_REGULAR);

			if(m_bBold)
				hTable.put(TextAttribute.WEIGHT,TextAttribute.WEIGHT_BOLD);
			else
				hTable.put(TextAttribute.WEIGHT,TextAttribute.WEIGHT_REGULAR);
							
			hTable.put(TextAttribute.SIZE,new Float(nFontSize*scale));
						
			Font f = new Font(hTable);
			annGraphics.setFont(f);


			StringTokenizer str = new StringTokenizer(textLine, new String("\n"), false);
			String temp=null;

			ImageThread t1 = new ImageThread();
			t1.start();

			FontMetrics fm =null;
			try{
			fm = t1.getToolkit().getFontMetrics(f);
			}
			catch (CMBDocumentEngineException doc){
				throw new CMBDocumentEngineException(doc.getMessage(), doc);
			}
			catch (Throwable e)
			{
				// ignored
			}
			
			int tempNoteHeight = nHeight+nDocStartYPos;
			nHeight =  fm.getHeight();

			int x = nDocStartXPos +5;
			int y = (3*nHeight)/4;											// baseline of the first line of text
			
			String str1 = "";
			int stringWidth =0;
			int allowedWidth=0;
			String token = "";
			String line = "";
			String prevLine=null;
			boolean charWrapPending=false;

			int xPos=(int)(nBWidth*1.1);

			Font localFont = new Font(f.getName(),f.getStyle(),f.getSize()-1); 
			fm = Toolkit.getDefaultToolkit().getFontMetrics(localFont);
			allowedWidth=(int)(nWidth-(nBWidth*1.1+fm.charWidth(' ')));		// compute the allowed width for each string

			// Text layout follows the same wrapping rules and width formula as in Draw.
			if(m_bWordWrap==false){
				while(str.hasMoreTokens()){
					temp =  str.nextToken();
					
					annGraphics.drawString( temp , xPos, y+nBWidth);
					y+=nHeight;
					if(y>tempNoteHeight)
						break;
				}
			}
			else{
    		while(str.hasMoreTokens())
    		{
    			if(charWrapPending==true){								// character level wrapping is done.
    					annGraphics.drawString( line , xPos, y+nBWidth);
    					y+=nHeight;
    					line="";
    					charWrapPending=false;
    			}
    			line = "";
	
    			StringTokenizer sToken = new StringTokenizer(str.nextToken(), new String(" "), true);
    			
    			if(sToken.hasMoreTokens()==false){				// for empty line
    				line="";
    		        y += nHeight;
    			}
    			while(sToken.hasMoreTokens())
    	        {
    				prevLine=line;
    		    	token=sToken.nextToken();
    				line+=token;
    				stringWidth=fm.stringWidth(line)+(int)(stringWidth*((float)1/f.getSize()));

    				if (stringWidth >= allowedWidth)
    				{
    					if(prevLine.length()!=0){
    						prevLine = prevLine.trim();
    						annGraphics.drawString( prevLine , xPos, y+nBWidth);
    						y+=nHeight;
    						
    						stringWidth = fm.stringWidth(token)+(int)(stringWidth*((float)1/f.getSize()));
    				    	if(stringWidth>=allowedWidth){  // compute at greater level wrapping for single token	
    				    		StringCharacterIterator citer = new StringCharacterIterator(token);
    				    		int end = citer.getEndIndex();
    				    		str1=citer.first()+"";
    				    		do {
    			    			stringWidth = fm.stringWidth(str1)+(int)(stringWidth*((float)1/f.getSize()));
    			    			if(stringWidth>=allowedWidth){
    			    				annGraphics.drawString( str1 , xPos, y+nBWidth);
    			    				y+=nHeight;
    			    				str1="";
    			    			}
    			    		if(citer.next()!=StringCharacterIterator.DONE) str1+=citer.current();
    							}
    							while((citer.getIndex()<end));

    							line=str1;
    							charWrapPending=true;
    				    	}   					
    						else if(sToken.hasMoreTokens())
    							line=token;

    				    	else {
    				    		
    				    		stringWidth = fm.stringWidth(token)+(int)(stringWidth*((float)1/f.getSize()));
    				    		if(stringWidth>=allowedWidth){

    				    			StringCharacterIterator citer = new StringCharacterIterator(token);
    				    			int end = citer.getEndIndex();
    				    			str1=citer.first()+"";
    				    			do {
    				    					stringWidth = fm.stringWidth(str1)+(int)(stringWidth*((float)1/f.getSize()));
    				    					if(stringWidth>=allowedWidth){
    				    						annGraphics.drawString( str1 , xPos, y+nBWidth);
    				    						y+=nHeight;
    				    						str1="";
    				    					}
    				    				if(citer.next()!=StringCharacterIterator.DONE) str1+=citer.current();
    				    					}
    				    			while((citer.getIndex()<end));

    				    			annGraphics.drawString( str1 , xPos, y+nBWidth);
    				    		}
    	    				else {
    				    			token=token.trim();
    				    			annGraphics.drawString( token , xPos, y+nBWidth);
    				    			y+=nHeight;
    				    			}
    				    	}		
    					}
    			
    					else {
	    					StringCharacterIterator citer = new StringCharacterIterator(token);
		    				int end = citer.getEndIndex();
    						str1=citer.first()+"";
    						do {
    							stringWidth = fm.stringWidth(str1)+(int)(stringWidth*((float)1/f.getSize()));
    							if(stringWidth>=allowedWidth){
    								annGraphics.drawString( str1 , xPos, y+nBWidth);
    								y+=nHeight;
    								str1="";
    							}
    						if(citer.next()!=StringCharacterIterator.DONE) str1+=citer.current();
    						}
    						while((citer.getIndex()<end));

    						annGraphics.drawString( str1 , xPos, y+nBWidth);
    						y+=nHeight;
    						line="";
    					}
    				}
    				else if(sToken.hasMoreTokens()==false){
    					if((line.length()>=2)&&(line.charAt(0)==' ')&&(line.charAt(1)!=' ') )
    						line=line.substring(1,line.length());
    					annGraphics.drawString( line , xPos , y+nBWidth);
    					y+=nHeight;
    					line="";
    					}
    			}
    		}//end while
    		if(charWrapPending==true)								// the last paragraph's split word
    				annGraphics.drawString( line , xPos, y+nBWidth);
			}//end else
			
			// The merge x is halved under the same condition as in Draw.
			if (isGrayScaleAnnotations) {
				if (m_bTransparent == false )
					nDocStartXPos /= 2;
			} else
				nDocStartXPos /= 2;

			int destHeight=0,destWidth=0;

			if(xRes!=yRes){
				if(xRes>yRes){
					nDocStartYPos =(int)(nDocStartYPos*((float)yRes/(float)xRes));
					nDocEndYPos =(int)(nDocEndYPos*((float)yRes/(float)xRes));
					destHeight = (int)(biann.getHeight(null)*((float)yRes/(float)xRes));
					destWidth = biann.getWidth(null);
				}
				if(xRes<yRes){
					nDocStartXPos =(int)(nDocStartXPos*((float)xRes/(float)yRes));
					nDocEndXPos =(int)(nDocEndXPos*((float)xRes/(float)yRes));
					destWidth =(int)( biann.getWidth(null)*((float)xRes/(float)yRes));
					destHeight =  biann.getHeight(null);
				}


			Stretch st=new Stretch();
    		
			if(xRes!=yRes){
				biann=st.StretchAnnotation(biann,destWidth,destHeight);
			}
			}
		int tempp=0;
		biann.getSubimage(0, 0, biann.getWidth(), biann.getHeight());
		int width_original=0,height_original=0;
		
		width_original = biann.getWidth();
		height_original = biann.getHeight();
     
		// The turn is applied after stretching, with nearest-neighbour sampling so the indexed or
		// one-bit colours are not blended.
		AffineTransform at = new AffineTransform();
		 
		if( (nRotation == 1) || (nRotation == 2) || (nRotation == 3))
		{
 			switch( nRotation )
			{
				case 1:
					// Turning 90 degrees about (h/2, h/2) maps a w by h image onto x 0..h, y 0..w,
					// so nothing lands at negative coordinates; for a 200 by 100 image, corner
					// (0,0) goes to (100,0). The position moves right by h/2 and down by h/2 -
					// w/2, here 50 right and 50 up, keeping the centre in place.
					at.rotate(Math.PI / 2 * nRotation, biann.getHeight() / 2 , biann.getHeight() / 2);
					tempp=nDocStartXPos;
					nDocStartXPos =  nDocStartXPos + (height_original/2);
					nDocStartYPos = nDocStartYPos - (width_original/2) + (height_original/2);
					break;
				case 2:
					// Half a turn about the image centre keeps the same bounds and position.
					at.rotate(Math.PI / 2 * nRotation, ((double)biann.getWidth()) / 2 , ((double)biann.getHeight()) / 2);
					break;
				case 3:
					// Three quarter turns about (w/2, w/2) also land on x 0..h, y 0..w, and the
					// same position shift as in case 1 applies.
					at.rotate(Math.PI / 2 * nRotation, ((double)biann.getWidth()) / 2 , ((double)biann.getWidth()) / 2);
					tempp=nDocStartXPos;
					nDocStartXPos =  nDocStartXPos + (height_original/2);
					nDocStartYPos = nDocStartYPos - (width_original/2) + (height_original/2);
					break;
			 }
			 BufferedImageOp bio = new AffineTransformOp( at, AffineTransformOp.TYPE_NEAREST_NEIGHBOR );
			 // Filtering with a null destination creates a new image of the turned size.
			 biann = ((AffineTransformOp) bio).filter(biann, null);			
		}

		// The turned image is merged in the same way as in Draw.
		if (m_bTransparent == false)
				MERGE.SolidMergeTransANN(bi,biann,nDocStartXPos,nDocStartYPos,1,1);
			else
				MERGE.MergeTransANN(bi,biann,nDocStartXPos,nDocStartYPos);
			
		return 0;
	}
	
}
