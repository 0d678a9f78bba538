/*
 * Represents a text note annotation. SetAll copies stored values in, converts the colors and
 * builds the bounding rectangle, then calls CreateLogFont. CreateLogFont reads one record group
 * from the MCF triplet list to build the display font. Editing works on three doubly linked lists
 * kept in step: window-space text lines, per-line character end positions (CHARPOS) and
 * document-space lines. m_pCurLine, m_pCurCharPosLine and m_pCurDocLine mark the caret's line in
 * each list, and m_nCurCharPos marks its column. SetAnnWndPos creates these lists and cursors on
 * its first call, and on later calls maps document coordinates into the zoomed window before
 * InsertNewLine, DelCurChar and AddChar edit at the caret.
 */
package com.ibm.mm.viewer.msannotation;

import java.awt.Font;
import java.awt.Rectangle;
import java.awt.font.TextAttribute;
import java.util.Hashtable;
import java.util.Vector;

public class MSNote extends MSAnnotation
{
	/**
	 * Head of a list chained through m_pNext; m_nTotMcfTriplets, not a null link, bounds every
	 * walk over it in CreateLogFont.
	 */
	TRIPLET m_pMcfTriplets;// triplets from annotation
	int m_nTotMcfTriplets;// Total triplets in m_pMcfTriplets

	/**
	 * CreateLogFont sets this to the negated computed height, for example -14 for a Courier width
	 * of 120.
	 */
	int m_nDefaultFontHeight;

	float m_fWidth;
	int m_nDefaultWidth;  // default pen width for notes
	int m_nDefaultFontSize = 16;
	int m_nBorderColor1 = 0 ;

	static int m_bDefaultTextTransparent= 0;
	static int m_bDefaultFillTransparent = 0;
	static int m_nDefaultTextColor = 0;
	static int m_nDefaultFillColor = 0;
	static boolean m_bDefaultApplyNow =false;
	static boolean m_bDefaultDWM=false;
	static boolean m_bDefaultRotate=false;

	/**
	 * SetAll stores 1 for a transparent note and 0 otherwise.
	 */
	int m_bFillTransparent;
	int m_bTextTransparent;

	/**
	 * SetAll sets both previous colors to the red/blue-swapped border and fill values.
	 */
	int m_nPrevTextColor;
	int m_nPrevFillColor;
	public boolean m_bPropertiesChanged;
	public boolean m_bActualRotateWithImg; //value taken from the annotation values in SetAll


    public boolean m_bFontChange;//indicates font has changed from original font
    public int m_nTotLines;		//total number of lines in current annotation window
	/**
	 * InsertNewLine adds this to the caret's y so the caret lands on the new line.
	 */
	public int m_nShiftHeight;
	/**
	 * Zoom from the last SetAnnWndPos call; a different value on the next call triggers
	 * recomputing the window lines.
	 */
	public float m_fPrevZoom;
	public byte[] m_pvRotateBits;
    public MSPOINT m_stCurCursorPoint = new MSPOINT(); //current position of the caret
    public int m_nCurCharPos;	//current character position in m_pCurLine.pchText
	public int m_nCurLine;		//current line index

	public int m_nRotateTxtMaxLength;
	public int m_nRotateTxtHeight;

	/**
	 * m_nLeftEdge and m_nRightEdge widen the window box only horizontally in SetAnnWndPos.
	 */
	public int m_nLeftEdge;
	public int m_nRightEdge;

	public int m_nTopEdge;
	public int m_nBottomEdge;

	public TEXTLINE m_pCurLine;	//pointer to current line based on m_nCurCharPos
	public TEXTLINE m_pDocLines;//pointer to text lines in document space
	public TEXTLINE m_pCurDocLine; //pointer to current line in m_pDocLines based on
							//m_pCurLine & m_pAnnWndLines
	public TEXTLINE m_pAnnWndLines;	//pointer to text lines of current annotation window with
							//first-line's y-coordinate equals to m_nAnnWndStartYPos
							//and first-line's x-coordinate equals to m_nAnnWndStartXPos

	public CHARPOS m_pCharPosLine;
	/**
	 * u16CharEndPos is indexed by column; AddChar returns the difference of two neighbouring
	 * entries.
	 */
	public CHARPOS m_pCurCharPosLine;

	public Font m_hFont = null;
	GRID m_stGrid = null;

    /**
     * Compared with the second data byte of ID 0x24 triplets to pick the font record group; SetAll
     * sets it to 1 for transparent notes.
     */
    byte m_u8Lid;
	/**
	 * Zero means no size was derived yet; CreateLogFont then falls back to 16 point.
	 */
	int m_nFontSize;

	boolean m_bBold;
	boolean m_bItalic;

	/**
	 * Line index starts at 1; the text lists stay null until SetAnnWndPos builds them or SetAll
	 * assigns the document lines.
	 */
	public MSNote()
	{
		m_nDefaultWidth = 1;
		m_nType = 6;
		m_nCurLine = 1;
	}
	/**
	 * The accessors return state filled by SetAll and CreateLogFont; a note reports no pen points
	 * (null) and an angle of 0.
	 */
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
	public int getBorderWidth(){
		return m_nWidth;
	}

	/**
	 * Builds annotationFont from the triplets: finds the record group, decodes the sub-fields of
	 * its ID 0x02 triplets, then maps the font global ID and width to a family, style and point
	 * size.
	 */
	public void CreateLogFont()
	{
	    CEbcdicTOAscii convert = new CEbcdicTOAscii();
		int nTemp;
		int nEsc, nEra, nSRA;
		nEsc = nSRA = 0;
		nEra = 400;
		String m_szFaceName ="";

	    TRIPLET pTri = null;
		int nFSC;
		int nNewRGIndex;
		int nFontRGIndex;
		int nFontCount;
		int nCharWidth;

		char chTemp1[] = new char[9];
		char chTemp2[] = new char[9];
		char chTemp3[] = new char[9];
		chTemp1[0] = '\0';
		chTemp2[0] = '\0';
		chTemp3[0] = '\0';

		TRIPLET pFirstTri = m_pMcfTriplets;
		TRIPLET pCurTri = m_pMcfTriplets;
		m_stGrid = new GRID();
		// nNewRGIndex holds the index of the most recent triplet flagged bNewRG; if several ID
		// 0x24 triplets match, the group of the last match wins.
		nNewRGIndex = -100;
		nFontRGIndex = 0;
		nFontCount = 0;

		// locate the record group holding the font triplet for this annotation
		for ( nFSC = 0; nFSC < m_nTotMcfTriplets; nFSC++ )
		{
			if ( pCurTri.bNewRG )
				nNewRGIndex = nFSC;
			if ( pCurTri.m_nTripletID == 0x24 && pCurTri.m_pData[1] == m_u8Lid)
			{
				nFontRGIndex = nNewRGIndex;
				nFontCount++;
			}
			pCurTri = pCurTri.m_pNext;
		}

		// Advancing pTri by nFontRGIndex nodes leaves nFSC equal to that index, so the parse loop
		// below counts from the group start and stays within m_nTotMcfTriplets.
		if ( nFontCount != 0 )
		{
			pTri = pFirstTri;
			for ( nFSC = 0; nFSC < nFontRGIndex; nFSC++ )
				pTri = pTri.m_pNext;
		}
		else
		{
			pTri = pFirstTri;
			nFSC = 0;
		}

		// Parsing stops at the next triplet flagged bNewRG, so only one record group is read.
		for ( ; nFSC < m_nTotMcfTriplets; nFSC++ )
		{

			byte Data[] = pTri.m_pData;
			nTemp = 0;

			switch( pTri.m_nTripletID )
		    {
			case 0x02:
			{
				nTemp = 0;
				int nSF = 0;
				nSF = pTri.m_pData[nTemp++];
				switch( nSF & 0xFF )
				{
				// Layout after the sub-ID is one skipped byte, then four big-endian 16-bit values
				// at bytes 2-3, 4-5, 6-7 and 8-9; for example width bytes 0x00,0x78 give 120.
				case 0x84://GCSGID, CPGID, FGID and font width
					{
						nTemp++;
						m_stGrid.nGCSGID = pTri.m_pData[nTemp++] & 0xff;
						m_stGrid.nGCSGID = (m_stGrid.nGCSGID << 8) | (pTri.m_pData[nTemp++] & 0xff);

						m_stGrid.nCPGID = pTri.m_pData[nTemp++] & 0xff;
						m_stGrid.nCPGID = ( m_stGrid.nCPGID << 8) | (pTri.m_pData[nTemp++] & 0xff);

						m_stGrid.nFGID = pTri.m_pData[nTemp++] & 0xff;
						m_stGrid.nFGID= (m_stGrid.nFGID << 8) | (pTri.m_pData[nTemp++] & 0xff);

						m_stGrid.nFontWidth = pTri.m_pData[nTemp++] & 0xff;

						m_stGrid.nFontWidth = (m_stGrid.nFontWidth << 8) | (pTri.m_pData[nTemp++] & 0xff);

					}
					break;
				case 0x85:
					{
						nTemp++;
						convert.ConvertCheckAscii(chTemp1, Data, nTemp);
					}
					break;
				case 0x86:
					{
						nTemp++;
						convert.ConvertCheckAscii(chTemp2, Data, nTemp);
					}
					break;
				case 0x8E:
					{
						nTemp++;
						convert.ConvertCheckAscii(chTemp3, Data, nTemp);
					}
					break;
				}
			}
				break;

			case 0x26:
				{
					nTemp = 0;
			    	nSRA = ((Data[nTemp++] & 0xff) << 8) | (Data[nTemp++] & 0xff);
				}
			    break;

			default:
	            break;
		    }

			pTri = pTri.m_pNext;
			if(pTri!=null && pTri.bNewRG)
				break;
		}

		float m_fResolY = (float) 81.28;
		float m_fResolX = (float) 81.28;

		float nYRatio = m_fResolX/m_fResolY;

		Hashtable fontAttributes = new Hashtable();

		// Courier IDs round width/1440 * 81.28 / 0.5: width 120 gives 13.55 + 0.5, stored as 14.
		if ( m_stGrid.nFGID == 0x01A0  || m_stGrid.nFGID == 0x01A4 || m_stGrid.nFGID == 0x01A8 || m_stGrid.nFGID == 0x01AC )
			nFSC = (int) ( (m_stGrid.nFontWidth/1440.0) * m_fResolX / 0.5 + 0.5);
		else
		{
			// Other IDs first turn a width of 200 into 180, then multiply by 4 below 0x5D (93) and
			// by 3.5 otherwise, truncating: width 80 gives 18, width 160 gives 31.
			if ( m_stGrid.nFontWidth == 200 )
				m_stGrid.nFontWidth = 180;
			if(m_stGrid.nFontWidth < 0x5D)
				nFSC = (int) ( (m_stGrid.nFontWidth/1440.0) * m_fResolX * 4);
			else
				nFSC = (int) ( (m_stGrid.nFontWidth/1440.0) * m_fResolX * 3.5 );
		}

		nCharWidth = (int) ( (m_stGrid.nFontWidth/1440.0) * m_fResolY);

		m_nDefaultFontHeight = -nFSC;

		// Each family uses four consecutive global IDs for regular, bold, italic and bold-italic;
		// bold sets weight 700, the others 400.
		if(m_stGrid.nFGID == 0x01A0  || m_stGrid.nFGID == 0x01A4 || m_stGrid.nFGID == 0x01A8 || m_stGrid.nFGID == 0x01AC)
		{
			m_szFaceName = "Courier New";

			switch(m_stGrid.nFontWidth)
			{
			case 0x0078: m_nFontSize = 10;
					break;
			case 0x0060: m_nFontSize = 8;
					break;
			case 0x0054: m_nFontSize = 7;
					break;
			case 0x0090: m_nFontSize = 12;
					break;
			case 0x00A8: m_nFontSize = 14;
					break;
			case 0x00F0: m_nFontSize = 20;
					break;
			default: break;
			}

			switch(m_stGrid.nFGID)
			{
			case 0x01A0:
				nEra = 400;
				break;
			case 0x01A4:
				nEra = 700;
				m_bBold = true;
				break;
			case 0x01A8:
				nEra = 400;
				m_bItalic = true;
				break;
			case 0x01AC:
				nEra = 700;
				m_bBold = true;
				m_bItalic = true;
				break;
			}

		}

		if(m_stGrid.nFGID == 0x0900 || m_stGrid.nFGID == 0x0901 || m_stGrid.nFGID == 0x0902 || m_stGrid.nFGID == 0x0903)
		{
			m_szFaceName = "Arial Unicode MS";

			switch(m_stGrid.nFGID)
			{
			case 0x0900:
				nEra = 400;
				break;
			case 0x0901:
				nEra = 700;
				m_bBold = true;
				break;
			case 0x0902:
				nEra = 400;
				m_bItalic = true;
				break;
			case 0x0903:
				nEra = 700;
				m_bBold = true;
				m_bItalic = true;

				break;
			}
		}

		if(m_stGrid.nFGID == 0x0904 || m_stGrid.nFGID == 0x0905 || m_stGrid.nFGID == 0x0906 || m_stGrid.nFGID == 0x0907)
		{
			m_szFaceName = "Times New Roman";

			switch(m_stGrid.nFGID)
			{
			case 0x0904:
				nEra = 400;
				break;
			case 0x0905:
				nEra = 700;
				m_bBold = true;
				break;
			case 0x0906:
				nEra = 400;
				m_bItalic = true;
				break;
			case 0x0907:
				nEra = 700;
				m_bBold = true;
				m_bItalic = true;

				break;
			}
		}

		// Times and Arial share this width-to-point-size table; an unlisted width leaves
		// m_nFontSize as it was.
		if(m_szFaceName.compareToIgnoreCase("Times New Roman")==0 || m_szFaceName.compareToIgnoreCase("Arial Unicode MS")==0)
		{
			switch (m_stGrid.nFontWidth)
			{
		    case 0x0050: m_nFontSize = 12;	break;
		    case 0x006B: m_nFontSize = 16;	break;
		    case 0x00B4: m_nFontSize = 26;	break;
		    case 0x00C8: m_nFontSize = 26;	break;
		    case 0x00A0: m_nFontSize = 24;	break;
		    case 0x0078: m_nFontSize = 18;	break;
		    case 0x005D: m_nFontSize = 14;	break;
		    case 0x0085: m_nFontSize = 20;	break;
		    case 0x0028: m_nFontSize = 6;	break;
		    case 0x0035: m_nFontSize = 8;	break;
		    case 0x0043: m_nFontSize = 10;	break;
		    case 0x0049: m_nFontSize = 11;	break;
		    case 0x00F0: m_nFontSize = 36;	break;
		    case 0x002F: m_nFontSize = 7;	break;
		    case 0x003C: m_nFontSize = 9;	break;
		    default:break;
			}
		}

		fontAttributes.put(TextAttribute.FAMILY,m_szFaceName);

		if(m_bBold)
			fontAttributes.put(TextAttribute.WEIGHT,TextAttribute.WEIGHT_BOLD);
		else
			fontAttributes.put(TextAttribute.WEIGHT,TextAttribute.WEIGHT_REGULAR);

		if(m_bItalic)
			fontAttributes.put(TextAttribute.POSTURE,TextAttribute.POSTURE_OBLIQUE);
		else
			fontAttributes.put(TextAttribute.POSTURE,TextAttribute.POSTURE_REGULAR);

		// These two entries use plain string keys with decimal string values, unlike the
		// TextAttribute keys above.
		fontAttributes.put("Escapement",""+nEsc);
		fontAttributes.put("Weight",""+nEra);

        // On a fresh object an unknown ID or width leaves the size at 0, so the font becomes 16
        // point Arial Unicode MS whatever family was chosen above.
        if( m_nFontSize!=0 )
            fontAttributes.put(TextAttribute.SIZE,new Float(m_nFontSize));
        else
        {
            fontAttributes.put(TextAttribute.SIZE,new Float(16));
            fontAttributes.put(TextAttribute.FAMILY,"Arial Unicode MS");
        }

		annotationFont = new Font(fontAttributes);
	}
	/**
	 * Always returns 0; any failure shows only as an exception.
	 */
	public long    SetAll( ANNOTATIONVALUES Values )
	{
		m_bTransparent = Values.bTransparent;
		// A non-transparent note keeps its current m_u8Lid, which decides which font group
		// CreateLogFont picks.
		if ( m_bTransparent == true )
			m_u8Lid= (byte)0x01;

		//Default Font
		annotationFont = new Font("Arial Unicode MS", Font.ITALIC,24);

		m_nDocStartXPos = Values.nXStartDocPos;
		m_nDocStartYPos = Values.nYStartDocPos;

		m_nDocEndXPos = Values.nXEndDocPos;
		m_nDocEndYPos = Values.nYEndDocPos;

		// The corner is the lesser of start and end on each axis, and width and height are absolute differences.
		rect = new Rectangle(Math.min(m_nDocStartXPos,m_nDocEndXPos),Math.min(m_nDocStartYPos,m_nDocEndYPos),Math.abs(m_nDocStartXPos - m_nDocEndXPos),Math.abs(m_nDocStartYPos-m_nDocEndYPos));

		m_bFillTransparent = Values.bTransparent?1:0;

		// swap red and blue, keep alpha and green
		int nBorder = Values.nBorderColor;
		int rval = (nBorder & 0x00FF0000)>>16;
		int gval = (nBorder & 0x0000FF00);
		int bval = (nBorder & 0x000000FF);
		// Example: 0xFF112233 becomes 0xFF332211.
		nBorder = (nBorder & 0xFF000000) | rval | gval | (bval << 16);

		m_nPrevTextColor = nBorder;
		m_nColor = nBorder;

		int nFill = Values.nFillColor;
		int rvalue = (nFill & 0x00FF0000)>>16;
		int gvalue = (nFill & 0x0000FF00);
		int bvalue = (nFill & 0x000000FF);
		nFill = (nFill & 0xFF000000) | rvalue | gvalue | (bvalue << 16);

		m_nPrevFillColor = nFill;
		m_nFillColor = nFill;


		m_nTotAnnotations = Values.nTotAnnotations;
		m_pDocLines = (TEXTLINE)Values.pSegments;

		m_nWidth = (int)Values.fWidth;
		m_pMcfTriplets = Values.pMcfTriplets;
		m_nTotMcfTriplets = Values.nTotTriplets;

		m_nTotLines = (int)Values.nTotSegments;
		m_nPageNo = Values.nPageNo;

		m_bActualRotateWithImg = (boolean)Values.bRotateWithImg;
        m_bRotateWithImg = (boolean)Values.bRotateWithImg;
        m_pchObjectName = Values.pchObjectName;

		// Uses the full length of the name array plus 4.
		m_nCurAnnNum = String.copyValueOf(m_pchObjectName).length() + 4;

		// Must come after the triplet list, its count and m_u8Lid are set, since CreateLogFont
		// reads all three.
		CreateLogFont();
		return 0;
	}

	/**
	 * Sums nTotChars over the first m_nTotLines window lines; the list must have at least that
	 * many nodes, and the result is 0 when m_nTotLines is 0.
	 */
	public int GetTotChars()
	{
		TEXTLINE pAnnWndTemp = m_pAnnWndLines;
		int nLineNo = 0;
		int nChars = 0;
		while(nLineNo < m_nTotLines)
		{
		    nChars += (int)(pAnnWndTemp.nTotChars );
			pAnnWndTemp = pAnnWndTemp.pNext ;
			++nLineNo;
		}
		return nChars;
	}

	/**
	 * Splits the caret's line at m_nCurCharPos in all three lists: with "hello" and the caret at
	 * 2, the line keeps "he", a new line gets "llo" and the caret moves to column 0 of it.
	 */
	public MSPOINT InsertNewLine()
	{
	    TEXTLINE pTempLine = new TEXTLINE();
		// Only the backward link is set here; m_pCurLine.pNext is pointed at the new node after
		// the tail text has been copied.
		pTempLine.pPrevious = m_pCurLine;
		pTempLine.pNext = m_pCurLine.pNext;
		if ( m_pCurLine.pNext != null )
			m_pCurLine.pNext.pPrevious = pTempLine;
		CHARPOS pTemp = new CHARPOS();

		pTemp.pPrevious = m_pCurCharPosLine;
		pTemp.pNext = m_pCurCharPosLine.pNext;
		if ( m_pCurCharPosLine.pNext != null )
			m_pCurCharPosLine.pNext.pPrevious = pTemp;

	    TEXTLINE pNewLine = new TEXTLINE();

		pNewLine.pPrevious = m_pCurDocLine;
		pNewLine.pNext = m_pCurDocLine.pNext;
		if ( m_pCurDocLine.pNext != null )
			m_pCurDocLine.pNext.pPrevious = pNewLine;
		// The document line keeps the caret column as its length and the new document line takes
		// the remainder, matching the window split.
		m_pCurDocLine.pNext = pNewLine;
		m_pCurDocLine.nTotChars = m_nCurCharPos;
		m_pCurDocLine = pNewLine;
		m_pCurDocLine.nTotChars = m_pCurLine.nTotChars - m_nCurCharPos;

		int nChar = m_pCurLine.nTotChars-m_nCurCharPos;
		// The new line's array must have room for nChar characters plus the terminator.
		System.arraycopy(m_pCurLine.pchText,m_nCurCharPos,pTempLine.pchText,0,nChar);
		pTempLine.pchText[nChar ] = '\0';
		pTempLine.nTotChars = nChar;

		m_pCurLine.pchText[ m_nCurCharPos] = '\0';
		m_pCurLine.nTotChars = m_nCurCharPos;
		m_pCurLine.pNext = pTempLine;

		++m_nTotLines;//To account for one newly added line

		// The caret x is reduced by the end position recorded for the caret column.
		m_stCurCursorPoint.x -= m_pCurCharPosLine.u16CharEndPos[ m_nCurCharPos];
		m_stCurCursorPoint.y += m_nShiftHeight;//for the next line

		m_pCurLine = pTempLine;

		m_pCurCharPosLine.pNext = pTemp;
		m_pCurCharPosLine = pTemp;

		TEXTLINE pTempTextLine = m_pDocLines;
		TEXTLINE pTTextLine = m_pAnnWndLines;
	    int nTemp = 0;
		// Document lines take references to the window lines' arrays, so both lists share the same
		// arrays for the first m_nTotLines lines.
		while ( nTemp < m_nTotLines )//make newly added changes in screen to docspace as well
		{
			pTempTextLine.pchText = pTTextLine.pchText;
			pTempTextLine = pTempTextLine.pNext;
			pTTextLine = pTTextLine.pNext;
			nTemp++;
		}

		m_nCurCharPos = 0;
		// Returns the field object itself, so later caret moves show through the returned
		// reference.
		return m_stCurCursorPoint;
	}

	/**
	 * Deletes the character at the caret, or joins the next line when the caret is at the end of
	 * its line; the caret point itself never moves here.
	 */
	public MSPOINT DelCurChar()
	{
		int nTemp;
		// At the end of the last line nothing changes.
		if ( m_pCurLine.nTotChars == m_nCurCharPos )
		{
			if ( m_pCurLine.pNext == null )//for last line char delete
				return m_stCurCursorPoint;
			else
			{
				TEXTLINE pTemp = m_pCurLine.pNext;
			    m_pCurLine.pNext = pTemp.pNext;
				// Joins the first nTotChars characters of this line with the next line's whole
				// array.
				m_pCurLine.pchText = (String.valueOf(m_pCurLine.pchText,0,m_pCurLine.nTotChars)+String.valueOf(pTemp.pchText)).toCharArray();
				m_pCurLine.nTotChars +=pTemp.nTotChars;
				if ( m_pCurLine.pNext != null )
					m_pCurLine.pNext.pPrevious = m_pCurLine;

				pTemp.pNext = null;
				pTemp = null;

				//For char positions
			    CHARPOS pCharTemp = m_pCurCharPosLine.pNext;
				m_pCurCharPosLine.pNext = pCharTemp.pNext;
				if ( m_pCurCharPosLine.pNext != null )
					m_pCurCharPosLine.pNext.pPrevious = m_pCurCharPosLine;

				pCharTemp.pNext = null;
				pCharTemp = null;

				//For Document Space
			    TEXTLINE pTempLine = m_pCurDocLine.pNext;
				if ( pTempLine != null )
					m_pCurDocLine.pNext = pTempLine.pNext;

				if ( m_pCurDocLine.pNext != null )
					m_pCurDocLine.pNext.pPrevious = m_pCurDocLine;

				m_pCurDocLine.nTotChars = m_pCurLine.nTotChars ;

				pTempLine.pNext = null;
				pTempLine = null;

				--m_nTotLines;

				m_pCurDocLine.pchText = m_pCurLine.pchText;
		    }
		}
		else
		{
			// The shift copies index nTotChars as well, so the terminator moves left and the array
			// needs nTotChars+1 slots: "abc" with the caret at 1 becomes "ac" with length 2.
			for ( nTemp = m_nCurCharPos; nTemp < m_pCurLine.nTotChars; nTemp++ )
			{
				m_pCurLine.pchText[nTemp] = m_pCurLine.pchText[ nTemp + 1];
			}
			m_pCurLine.nTotChars--;

			m_pCurDocLine.nTotChars = m_pCurLine.nTotChars ;
			m_pCurDocLine.pchText = m_pCurLine.pchText;
		}
		return m_stCurCursorPoint;
	}

	//This Function inserts text on m_pCurLine at m_nCurCharPos
	// This sets the m_bTextEditing as well as m_bSizeChanged variables to TRUE
	//Returns the width of the added character.
	public int AddChar(long ch, boolean bInsertion)
	{
		// Insertion rebuilds the array; replacement writes in place and grows the line only at its
		// end.
		m_bTextEditing = true;
		if ( bInsertion )//For letter insertion
	    {
			char szTempString[] = new char[3], szTempString2[] = new char[260], szTempString3[] = new char[260] ;

			szTempString[0]= (char) ch;
			szTempString[2] = '\0';
			szTempString[1] = '\0';

			// The prefix and the tail are copied into 260-slot buffers, so each part must fit in
			// them.
			System.arraycopy(m_pCurLine.pchText,0,szTempString2,0,m_nCurCharPos);

			szTempString2[m_nCurCharPos] = '\0';
			System.arraycopy(m_pCurLine.pchText,m_nCurCharPos,szTempString3,0,m_pCurLine.nTotChars-m_nCurCharPos);
			szTempString3[m_pCurLine.nTotChars-m_nCurCharPos ] = '\0';

			m_pCurLine.pchText = szTempString2;
			// Example: "ab" with the caret at 1 and 'x' gives "axb". The tail buffer is appended
			// whole, so the array is longer than the text and nTotChars marks its end.
			m_pCurLine.pchText = String.valueOf(String.valueOf(m_pCurLine.pchText, 0, m_nCurCharPos) + String.valueOf(szTempString, 0, 1)).toCharArray();
			m_pCurLine.pchText = String.valueOf(String.valueOf(m_pCurLine.pchText, 0, m_nCurCharPos + 1) + String.valueOf(szTempString3)).toCharArray();

			m_pCurLine.nTotChars ++;
			if(m_pCurDocLine!=null)
				m_pCurDocLine.nTotChars++;
		}
		else//Replace char at m_nCurCharPos
		{
			m_pCurLine.pchText[ m_nCurCharPos] = (char) ch;
			// Only when the caret is at the end of the line does the count grow, with a terminator
			// written at the next slot.
			if ( m_nCurCharPos == m_pCurLine.nTotChars )
			{
				m_pCurLine.pchText[ m_nCurCharPos+1] = '\0';
				m_pCurLine.nTotChars++;
				if( m_pCurDocLine != null)
					m_pCurDocLine.nTotChars++;
			}
		}

		if ( m_hFont == null )
			UpdateFontChange();

		// The caret advances in both paths, so the return below reads the entries on either side
		// of the new character.
		m_nCurCharPos++;//current character position of the line

		if( m_pCurDocLine!= null)
			 m_pCurDocLine.pchText = m_pCurLine.pchText;//Update the document space text also

	    m_bSizeChanged = true;
		// This reads the CHARPOS end positions as they stand; this method does not update them.
		return m_pCurCharPosLine.u16CharEndPos[m_nCurCharPos] - m_pCurCharPosLine.u16CharEndPos[m_nCurCharPos-1];
	}

	public void UpdateFontChange()
	{
	}


	//This function sets all annotation coordinates based on annotation window position origin
	public void SetAnnWndPos(float fOrigX, float fOrigY, float nDeltaMoveX1, float nDeltaMoveY1, int nFinalMaxWidth, int nFinalMaxHeight, boolean bFirstTime, float m_fZoomFactor )
	{
		// Maps the note from document to window space for the given origin and zoom, shifts
		// document lines by the move deltas, and builds or refreshes the window lines as needed.
		TEXTLINE pAnnWndTemp = null;
	    TEXTLINE pDocTemp = null;
	    int nLineNo = 0;
		int nColor = 0;
	    boolean bZoomChanged = false;
		boolean bLinesCreated = false;

		// The new zoom is compared with the zoom stored by the previous call.
		if ( m_fZoomFactor != m_fPrevZoom )
			bZoomChanged = true;

		// Window positions are (doc - origin) * zoom + 0.5, truncated: doc 300, origin 100 and
		// zoom 1.5 give 300.5, stored as 300.
		this.m_fZoomFactor = m_fZoomFactor;
		m_nOriginX = (int)fOrigX;//set current origin
		m_nOriginY = (int)fOrigY;

		//store the annotation window coordinates
		m_nAnnWndStartXPos = (int)( (float)(m_nDocStartXPos - fOrigX) * this.m_fZoomFactor + 0.5 );
		m_nAnnWndStartYPos = (int)( (float)(m_nDocStartYPos - fOrigY) * this.m_fZoomFactor + 0.5 );
		m_nAnnWndEndXPos = (int)( (float)(m_nDocEndXPos - fOrigX) * this.m_fZoomFactor + 0.5 );
		m_nAnnWndEndYPos = (int)( (float)(m_nDocEndYPos - fOrigY) * this.m_fZoomFactor + 0.5 );
		// On the first call each list starts with a single line covering the whole note, and all
		// three cursors point at the heads.
		if ( bFirstTime )
		{
			m_nTotLines = 1;

			m_pDocLines = new TEXTLINE();
			m_pAnnWndLines = new TEXTLINE();
			m_pCurLine = m_pAnnWndLines;
			//line coordinates
			m_pCurLine.fStartX = m_nAnnWndStartXPos ;
	        m_pCurLine.fStartY = m_nAnnWndStartYPos ;
	        m_pCurLine.fEndX = m_nAnnWndEndXPos ;
	        m_pCurLine.fEndY = m_nAnnWndEndYPos ;

			m_pCharPosLine = new CHARPOS();
			m_pCurCharPosLine = m_pCharPosLine;
			m_pCurDocLine = m_pDocLines;
			m_pDocLines.fStartX = m_nDocStartXPos;
			m_pDocLines.fStartY = m_nDocStartYPos;
			m_pDocLines.fEndX = m_nDocEndXPos;
			m_pDocLines.fEndY = m_nDocEndYPos;
		}

		if ( m_pDocLines != null )
        {
			// Deltas within 0.00001 of zero count as no move.
			if ( Math.abs(nDeltaMoveX1) > 0.00001 || Math.abs(nDeltaMoveY1) > 0.00001 )
			{
				pDocTemp = m_pDocLines;
				for ( nLineNo = 0; nLineNo < m_nTotLines; nLineNo++ )
				{
			 		nColor = pDocTemp.nTotChars;
					pDocTemp.fStartX += nDeltaMoveX1;

					pDocTemp.fEndX += nDeltaMoveX1;
					pDocTemp.fStartY += nDeltaMoveY1;

					pDocTemp.fEndY += nDeltaMoveY1;
					pDocTemp = pDocTemp.pNext ;
				}
			}

			// A missing window list after the first call is rebuilt as m_nTotLines empty nodes;
			// the block below then fills them.
			if ( m_pAnnWndLines == null && !bFirstTime )
			{
				m_pAnnWndLines = new TEXTLINE();
				bLinesCreated = true;
				pAnnWndTemp = m_pAnnWndLines;
				for ( nLineNo = 1; nLineNo < m_nTotLines; nLineNo++ )
				{
					pAnnWndTemp.pNext = new TEXTLINE();
					pAnnWndTemp.pNext.pPrevious = pAnnWndTemp;
					pAnnWndTemp = pAnnWndTemp.pNext ;
				}
				m_pCurLine = m_pAnnWndLines;
			}
			if ( !bFirstTime )
			{
				// Window lines are recomputed only when they were just created, the note moved or
				// the zoom changed; text arrays are shared by reference, not copied.
				if ( bLinesCreated || Math.abs(nDeltaMoveX1) > 0.00001 || Math.abs(nDeltaMoveY1) > 0.00001 || bZoomChanged )
				{
					pAnnWndTemp = m_pAnnWndLines;
					pDocTemp = m_pDocLines;
					for (nLineNo = 0; nLineNo < m_nTotLines; nLineNo++)
					{
						pAnnWndTemp.nTotChars = pDocTemp.nTotChars;
						pAnnWndTemp.pchText   = pDocTemp.pchText;
						//line coordinates
						pAnnWndTemp.fStartX = (float)( (pDocTemp.fStartX - fOrigX) * m_fZoomFactor + 0.5 ) ;
						pAnnWndTemp.fStartY = (float)( (pDocTemp.fStartY - fOrigY) * m_fZoomFactor + 0.5 ) ;
						pAnnWndTemp.fEndX = (float)( (pDocTemp.fEndX - fOrigX) * m_fZoomFactor + 0.5 ) ;
						pAnnWndTemp.fEndY = (float)( (pDocTemp.fEndY - fOrigY) * m_fZoomFactor + 0.5 ) ;

						pAnnWndTemp = pAnnWndTemp.pNext;
						pDocTemp = pDocTemp.pNext ;
					}
				}
			}
		}

		if ( bZoomChanged || bLinesCreated )
		{
			UpdateFontChange();
			// After a rebuild the document cursor goes back to the head, matching m_pCurLine.
			if ( bLinesCreated )
			{
				pAnnWndTemp = m_pDocLines;
				m_pCurDocLine = pAnnWndTemp;
			}
		}


		// The box takes the smaller and larger window coordinates on each axis, so start and end
		// may come in either order.
		if ( m_nAnnWndStartXPos > m_nAnnWndEndXPos )
			m_nLTXPos = m_nAnnWndEndXPos;
		else
			m_nLTXPos = m_nAnnWndStartXPos;
		if ( m_nAnnWndEndXPos < m_nAnnWndStartXPos )
			m_nRBXPos = m_nAnnWndStartXPos;
		else
			m_nRBXPos = m_nAnnWndEndXPos;
		if ( m_nAnnWndStartYPos > m_nAnnWndEndYPos )
			m_nLTYPos = m_nAnnWndEndYPos;
		else
			m_nLTYPos = m_nAnnWndStartYPos;

		if ( m_nAnnWndEndYPos < m_nAnnWndStartYPos )
			m_nRBYPos = m_nAnnWndStartYPos;
		else
			m_nRBYPos = m_nAnnWndEndYPos;

		m_nLTXPos -= m_nLeftEdge;
		m_nRBXPos += m_nRightEdge;

		// Stored so the next call can tell whether the zoom changed.
		m_fPrevZoom = this.m_fZoomFactor;

		//Cursor position should be set to compensate zoom and other position changes.
		m_stCurCursorPoint.x = m_nLTXPos;
		m_stCurCursorPoint.y = m_nLTYPos;
	}
}
