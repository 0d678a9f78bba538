/*
 * Pulls readable text out of a byte stream. ExtractText stores the stream, start offset and code
 * page. GetPtocaData then joins the payloads of consecutive records whose three-byte identifier is
 * 0xD3EE9B into m_pu8PtocaData, and ResolveParameters walks that buffer as control sequences and
 * text runs. Position, color, orientation and font state live in fields and carry from one
 * sequence to the next, while each text run or rule adds a node to the TEXTAXIS list headed by
 * m_pTextAxis. GetPtocaData must run first, since it sets the buffer and m_nPtocaDataSize, and
 * both methods use nByteCount as their cursor.
 */
package com.ibm.mm.viewer.msannotation;

import java.awt.FontMetrics;
import java.awt.Graphics2D;

public class MSPtoca {

	/**
	 * Joined record payloads, m_nPtocaDataSize bytes long plus 16 spare zero bytes at the end.
	 */
	byte[] m_pu8PtocaData;
	TEXTAXIS m_pTextAxis;
	boolean m_bExtracted;
	/**
	 * Whole input stream; GetPtocaData reads its records starting at m_nIPDPos.
	 */
	byte[] m_hFile;
	int m_nIorntion;
	int m_nBorntion;
	/**
	 * Read cursor into m_hFile; m_nTempIPDPos keeps the start so the second pass of GetPtocaData
	 * can rewind to it.
	 */
	int m_nIPDPos;
	int m_nPtocaDataSize;
	int m_nTempIPDPos;
	/**
	 * Shared cursor: the write offset into m_pu8PtocaData during GetPtocaData and the read offset
	 * during ResolveParameters; each method resets it to 0 first.
	 */
	int nByteCount;
	/**
	 * Function codes after which the next sequence has no 0x2BD3 prefix and starts directly with
	 * its length byte; ResolveParameters checks all 23 entries. For example 0xC7 (199) is listed
	 * and 0xDA (218) is not.
	 */
	int[] nChainedFunctions = {
		193,
		195,
		197,
		199,
		201,
		209,
		211,
		213,
		217,
		247,
		219,
		239,
		249,
		229,
		231,
		117,
		129,
		241,
		243,
		245,
		115,
		119,
		121 };
	/**
	 * Charset name for decoding text runs; ExtractText replaces this default on every call.
	 */
	String codePage= "Cp1252";

	/**
	 * Two-byte color from the last 0x74/0x75 sequence, copied into text nodes and into the pen
	 * color of inline rules.
	 */
	int m_u16TextColor;
	/**
	 * Current inline and baseline positions as 16-bit values; relative moves add with short
	 * wraparound, and 0xD8/0xD9 resets the inline position to the margin.
	 */
	short m_n16ILDsplcmnt;
	short m_n16VSpaceInc;
	short m_n16BLDsplcmnt;
	byte m_u8Lid;
	float m_fXResInch;
	float m_fYResInch;
	boolean m_bIsEbcdic = false;
	int m_nTotalBytes;

	Graphics2D g2D = null;

	/**
	 * Text read before any 0xF6/0xF7 sequence carries 11520 as its baseline orientation.
	 */
	public MSPtoca() {
		m_nBorntion = 11520;
	}


	/**
	 * Returns the collected text, or null if an exception escapes GetPtocaData, for example when a
	 * record header runs past the end of the stream; ResolveParameters catches its own exceptions
	 * and yields an empty string instead.
	 */
	public String ExtractText(byte[] stream,int  nIPDPos,String codePage )
	{
  	  this.codePage=codePage;    
	 
	  g2D=g2D;
		//Initialise the stream members
		m_hFile         = stream;
		// Saved so the second pass of GetPtocaData can rewind to the first record.
		m_nTempIPDPos   = nIPDPos;
		m_nIPDPos       = nIPDPos;
	
		 try
		 {
		 GetPtocaData();
		 return ResolveParameters(); 
		 }
		 
		 catch(Exception e)
		 {
		 	return null;
		 }
		   }


	/**
	 * Two passes over the same records: the first sums the payload sizes and the second copies the
	 * payloads. Each header is an optional 0x5A byte, a big-endian two-byte length, a three-byte
	 * identifier and three more bytes, and the payload is length - 8 bytes. Example: length 0x0010
	 * gives 8 payload bytes, and the cursor moves 5 + 11 = 16 bytes from the length. Both loops
	 * stop at the first record with another identifier, so only an unbroken run is joined. A
	 * length below 8 makes arraycopy throw.
	 */
	public void GetPtocaData()
	{
		int nLength = 0;
		int nIdeCode = 0;
		int nPrstPos= 0;
		 nByteCount = 0;
		m_nPtocaDataSize = 0;

		do
		{
			nLength = m_hFile[m_nIPDPos++]&0xff;
			// A leading 0x5A byte is skipped, and the length is read from the next two bytes.
			if(nLength == 0x5a)
				nLength = m_hFile[m_nIPDPos++]&0xff;
			nLength <<= 8;
			nLength |= m_hFile[m_nIPDPos++]&0xff;
			nIdeCode = 0;
			nIdeCode = nIdeCode | (m_hFile[m_nIPDPos++]&0xff);
			nIdeCode <<= 8;
			nIdeCode |= m_hFile[m_nIPDPos++]&0xff;
			nIdeCode <<= 8;
			nIdeCode |= m_hFile[m_nIPDPos++]&0xff;

			if(nIdeCode == 0xD3EE9B)
			{
				m_nIPDPos += nLength - 5;
				// The payload excludes the 8 header bytes counted from the length field.
				m_nPtocaDataSize += nLength - 8;
			}

		}while(nIdeCode == 0xD3EE9B);

		// Rewinds to the first record for the copying pass.
		m_nIPDPos = m_nTempIPDPos;

		// The 16 extra bytes stay zero, so parameter reads that run a little past m_nPtocaDataSize
		// see zeros instead of throwing.
		m_pu8PtocaData = new byte[m_nPtocaDataSize + 16];

		do
		{
			nLength = m_hFile[m_nIPDPos++]&0xff;
			if(nLength == 0x5a)
				nLength = m_hFile[m_nIPDPos++]&0xff;
			nLength <<= 8;
			nLength |= m_hFile[m_nIPDPos++]&0xff;

			nIdeCode = 0;
			nIdeCode = nIdeCode | (m_hFile[m_nIPDPos++]&0xff);
			nIdeCode <<= 8;
			nIdeCode |= m_hFile[m_nIPDPos++]&0xff;
			nIdeCode <<= 8;
			nIdeCode |= m_hFile[m_nIPDPos++]&0xff;

			if(nIdeCode == 0xD3EE9B)
			{
				// Skips the three header bytes after the identifier before copying the payload.
				m_nIPDPos += 3;
				System.arraycopy(m_hFile,m_nIPDPos,m_pu8PtocaData,nByteCount,nLength - 8);
				nByteCount += nLength - 8;
				m_nIPDPos += nLength - 8;
			}

		}while(nIdeCode == 0xD3EE9B);
	}

	/**
	 * Parses m_pu8PtocaData and returns the decoded text runs, each followed by the line
	 * separator. A control sequence is 0x2BD3, then a length byte counting itself and the function
	 * byte, then the function byte, then length - 2 parameter bytes. Bytes that do not start with
	 * 0x2BD3 form a text run up to the next 0x2BD3. Any exception returns an empty string and
	 * drops any text already gathered.
	 */
	public String ResolveParameters()
	{
	  try{
	
		int nLength;
		int nFunction;
		int nIdeCode = 0;
	            String textNote = "";

		nByteCount = 0;
		// Clears the node list, so every call builds it again from the head.
		m_pTextAxis = null;
		int nPrevBLPos = -100;

		short n16BLIncrment = 0;
		short n16ILIncrment = 0;

		short n16LineHeight = 0;
		short n16InlineMargin = 0;

		byte u8PrevByte = 0;
		byte u8PrstByte = 0;

		boolean bChained = false;
		boolean bInlineMarginFound = false;
		boolean bTrnData = true;
		boolean bAbsBlPos = false;
		boolean bAbsIlPos = false;
		boolean bRlMvInline = false;
		boolean bRlMvBsline = false;
		boolean bStart = true;
		boolean bYPosChange = true;

		int i;

		//temp objects
		PTOCATEXT pstTempPtocaText = null;
		DRAWAXIS pstTempDrawAxis = null;
		TEXTAXIS pstTempTextAxis = null;
		// Walks to the list tail so new nodes append; with the list just cleared it stays null,
		// and the first node becomes the head.
		TEXTAXIS pstPrstTextAxis = m_pTextAxis;
		while(pstPrstTextAxis != null && pstPrstTextAxis.pNext != null)
			pstPrstTextAxis = pstPrstTextAxis.pNext;

		 int nYPos = 0;
	       int nXPos = 0;
	       int nOvlyYPos =0;
		int nTextLength = 0;
		int nCurXPos = 0;
		int nOvlyXPos = 0;
		int nCurYPos = 0;
		int nCharIncrement = 0;
		float m_fHeightDecrRatio = 0;
		float m_fWidthDecrRatio = 0;
		float m_fCharIncrement =0;
		float fCharHeight = 0;
		float m_fDesiredCharWidth = 0;
		float fVSpaceInc = 0;
		boolean bCharRotate = false;
		boolean bIsCourier = true;
		boolean bIsCenter = false;
		FontMetrics stTextMetrics = null;

		while(nByteCount < m_nPtocaDataSize)
		{
			// Preset so a chained sequence, which has no prefix, goes straight to the control
			// branch.
			nIdeCode= 0x2BD3;
			if(!bChained)
			{
				nIdeCode = m_pu8PtocaData[nByteCount++]&0xff;
				nIdeCode <<= 8;
				// The low byte is kept so the text scan below can test it as the 0x2B of an
				// escape.
				u8PrevByte = m_pu8PtocaData[nByteCount++]; //LByte
				nIdeCode |= u8PrevByte&0xff;
			}

			if(nIdeCode != 0x2BD3)
			{
				//Not a control sequence: scan ahead for the next 0x2BD3 escape and treat the bytes as text
				int nCounter = nByteCount;
				for(;;)
				{
					u8PrstByte = m_pu8PtocaData[nCounter++];
					if(((u8PrevByte&0xff) == 0x2b) && ((u8PrstByte&0xff)== 0xD3) || nCounter >= m_nPtocaDataSize)
					{
						// Example: for bytes 'A', 'B', 0x2B, 0xD3 from offset 0, nByteCount is 2
						// after the first read, and the match ends with nCounter at 4. So nLength
						// is 4, nByteCount rewinds to 0, and the text is nLength - 2 = 2 bytes.
						nLength = nCounter - nByteCount + 2;
						// With no escape before the end, nCounter stops at m_nPtocaDataSize, and
						// the extra 2 makes the run reach the last byte.
						if(nCounter >= m_nPtocaDataSize)
							nLength += 2;
						// Handled as text data; 0xDA is not in nChainedFunctions, so the next
						// sequence must start with 0x2BD3.
						nFunction = 0xda;
						nByteCount -= 2;
						break;
					}
					u8PrevByte = u8PrstByte;
				}
				// for loop ends here
			}
			else
			{
				nLength = m_pu8PtocaData[nByteCount++]&0xff;
				nFunction = m_pu8PtocaData[nByteCount++]&0xff;
			}

			bChained = false;
			// Decides whether the sequence after this one omits its 0x2BD3 prefix.
			for(i = 0 ; i < 23 ; ++i)
			{
				if(nFunction == nChainedFunctions[i])
				{
					bChained = true;
					break;
				}
			}
			switch(nFunction)
			{
			case 0xF8:
			case 0xF9:
				//Skip it
				nByteCount += nLength - 2;
				break;
			case 0xDA:
			case 0xDB:
				//Text data
				pstTempTextAxis = new TEXTAXIS();

				pstTempPtocaText = new PTOCATEXT();
					
				pstTempTextAxis.pTextObj = pstTempPtocaText;

				// The first node becomes the head; later nodes link after the current tail.
				if(m_pTextAxis ==  null)
				{
					m_pTextAxis = pstTempTextAxis;
				}
				else
				{
					pstPrstTextAxis.pNext = pstTempTextAxis;
				}
				pstPrstTextAxis = pstTempTextAxis;

				// The node takes a copy of the current state; the one-shot position flags are
				// cleared after the run.
				pstTempPtocaText.u8LID = m_u8Lid;
				pstTempPtocaText.bAbsBlPos = bAbsBlPos;
				pstTempPtocaText.bAbsIlPos = bAbsIlPos;
				pstTempPtocaText.nIc = m_n16ILDsplcmnt;
				pstTempPtocaText.nBc = m_n16BLDsplcmnt;
				pstTempPtocaText.u16Iorntion = m_nIorntion;
				pstTempPtocaText.u16Borntion = m_nBorntion;
				pstTempPtocaText.u16TextColor = m_u16TextColor;

				if(bRlMvBsline)
					pstTempPtocaText.nRlMvBsline = n16BLIncrment;
				else
					pstTempPtocaText.nRlMvBsline = 0;

				if(bRlMvInline)
					pstTempPtocaText.nRlMvInline = n16ILIncrment;
				else
					pstTempPtocaText.nRlMvInline = 0;

				pstTempPtocaText.bYPosChange = bYPosChange;

				// A 256-char buffer fits runs of up to 255 bytes plus the 0 terminator; longer
				// runs get an nLength-char array from the CharStore entry at the node's index.
				pstTempPtocaText.pchText = GetCharArray(pstTempPtocaText);
				pstTempPtocaText.size= nLength - 1;
	        
	                              if(nLength-1>pstTempPtocaText.pchText.length)
	                              {
	                                      pstTempPtocaText.pchText=GetCharArray(pstTempPtocaText,nLength);
	                              }	
	                              pstTempPtocaText.pchText[nLength-2]=0;
		     
				for(i = 0 ; i < nLength - 2; ++i)
				{
					// Each byte becomes a char from 0 to 255 with no code page applied; only
					// textNote gets the decoded string.
					pstTempPtocaText.pchText[i] = (char)(m_pu8PtocaData[i + nByteCount] & 0xff);
				}
				        try {
						// A run that decodes to exactly the line separator is appended alone, so
						// blank lines are not doubled.
						String temp= new String(m_pu8PtocaData,nByteCount,nLength-2,codePage);


	                              	if(temp.equals(System.getProperty("line.separator")) ){
			        	textNote =  textNote+ temp;
	                              	}
	                              	else{
						textNote =textNote + temp +System.getProperty("line.separator");
					}
                              	} catch(Exception e) {
	                              		// Reached when decoding fails, such as with an unknown
	                              		// codePage name; it falls back to ISO-8859-1 and a newline
	                              		// separator.
	                              		textNote = textNote+ new String(m_pu8PtocaData,nByteCount,nLength-2,"ISO-8859-1")+"\n";
	                              		
	                     }
	       int len= pstTempPtocaText.pchText.length;
			for(i=0;i<len;i++){
					 			  
				// Zero chars, including the terminator and the unused tail of the buffer, become
				// spaces.
				if((byte)pstTempPtocaText.pchText[i]==0)
	                              	pstTempPtocaText.pchText[i]=' ';
	                            }
				nByteCount += nLength - 2;

			// Position flags apply only to the node that follows them, so they reset here.
			bYPosChange = false;
			bTrnData = true;
			bAbsIlPos = false;
			bAbsBlPos = false;
			bRlMvBsline = false;
			bRlMvInline = false;

			break;
			case 0xe4:
			case 0xe5:
				//Draw inline axis rule
				pstTempTextAxis = new TEXTAXIS();
				
				pstTempDrawAxis = new DRAWAXIS();
				pstTempTextAxis.pAxis = pstTempDrawAxis;
				if(m_pTextAxis ==  null)
					m_pTextAxis = pstTempTextAxis;
				else
				{
					pstPrstTextAxis.pNext = pstTempTextAxis;

				}
				pstPrstTextAxis = pstTempTextAxis;

				pstTempDrawAxis.nIc = m_n16ILDsplcmnt;
				pstTempDrawAxis.nBc = m_n16BLDsplcmnt;
				pstTempDrawAxis.bIAxis = true;
				pstTempDrawAxis.bAbsBlPos = bAbsBlPos;
				pstTempDrawAxis.bAbsIlPos = bAbsIlPos;
				pstTempDrawAxis.bYPosChange = bYPosChange;
				pstTempDrawAxis.u16PenColor = m_u16TextColor;
				if(bRlMvBsline)
					pstTempDrawAxis.nRlMvBsline = n16BLIncrment;
				else
					pstTempDrawAxis.nRlMvBsline = 0;

				if(bRlMvInline)
					pstTempDrawAxis.nRlMvInline = n16ILIncrment;
				else
					pstTempDrawAxis.nRlMvInline = 0;

				// The rule length is a big-endian 16-bit value stored as a short: bytes 0x01 0x2C
				// give 300, and a high byte of 0x80 or above gives a negative length.
				pstTempDrawAxis.nRLength = (short)(m_pu8PtocaData[nByteCount++] & 0xff);
				pstTempDrawAxis.nRLength <<= 8;
				pstTempDrawAxis.nRLength |= m_pu8PtocaData[nByteCount++]&0xff;

				// Lengths above 4 carry a width and a fraction byte after the rule length.
				if(nLength > 0x04)
				{
					pstTempDrawAxis.n16RWidth = (short)(m_pu8PtocaData[nByteCount++] & 0xff);
					pstTempDrawAxis.n16RWidth <<= 8;
					pstTempDrawAxis.n16RWidth |= m_pu8PtocaData[nByteCount++]&0xff;
					pstTempDrawAxis.u8Fraction = m_pu8PtocaData[nByteCount++];
				}
				bTrnData = false;
				bAbsIlPos = false;
				bAbsBlPos = false;
				bRlMvBsline = false;
				bRlMvInline = false;
				
				break;

			case 0xe6:
			case 0xe7:
				//Draw baseline axis rule
				pstTempTextAxis = new TEXTAXIS();
				pstTempDrawAxis = new DRAWAXIS();
				pstTempTextAxis.pAxis = pstTempDrawAxis;
				if(m_pTextAxis ==  null)
					m_pTextAxis = pstTempTextAxis;
				else
				{
					pstPrstTextAxis.pNext = pstTempTextAxis;

				}
				pstPrstTextAxis = pstTempTextAxis;

				pstTempDrawAxis.nIc = m_n16ILDsplcmnt;
				pstTempDrawAxis.nBc = m_n16BLDsplcmnt;
				pstTempDrawAxis.bAbsBlPos = bAbsBlPos;
				pstTempDrawAxis.bAbsIlPos = bAbsIlPos;
				pstTempDrawAxis.bYPosChange = bYPosChange;
				pstTempDrawAxis.bIAxis = false;

				if(bRlMvBsline)
				{
					pstTempDrawAxis.nRlMvBsline = n16BLIncrment;
				}
				else
					pstTempDrawAxis.nRlMvBsline = 0;

				if(bRlMvInline)
				{
					pstTempDrawAxis.nRlMvInline = n16ILIncrment;
				}
				else
					pstTempDrawAxis.nRlMvInline = 0;

				pstTempDrawAxis.nRLength = (short)(m_pu8PtocaData[nByteCount++] & 0xff);
				pstTempDrawAxis.nRLength <<= 8;
				pstTempDrawAxis.nRLength |= m_pu8PtocaData[nByteCount++]&0xff;

				if(nLength > 0x04)
				{
					pstTempDrawAxis.n16RWidth = (short)(m_pu8PtocaData[nByteCount++] & 0xff);
					pstTempDrawAxis.n16RWidth <<= 8;
					pstTempDrawAxis.n16RWidth |= m_pu8PtocaData[nByteCount++]&0xff;

					pstTempDrawAxis.u8Fraction = m_pu8PtocaData[nByteCount++];
				}
				// A baseline rule sets bYPosChange for the next node; an inline rule leaves it as
				// it was.
				bYPosChange = true;
				bTrnData = false;
				bAbsIlPos = false;
				bAbsBlPos = false;
				bRlMvBsline = false;
				bRlMvInline = false;

				break;

			case 0x74:
			case 0x75:
				//Set Text Color
				m_u16TextColor = m_pu8PtocaData[nByteCount++]&0xff;
				m_u16TextColor <<= 8;
				m_u16TextColor |= m_pu8PtocaData[nByteCount++]&0xff;
				// A length of 5 has one extra parameter byte, which is skipped.
				if(nLength == 0x05)
					++nByteCount;
				break;

			case 0xf7:
			case 0xf6:
				//Set Text Orientation
				m_nIorntion = m_pu8PtocaData[nByteCount++] & 0xff;
				m_nIorntion <<= 8;
				m_nIorntion |= m_pu8PtocaData[nByteCount++]&0xff;
				m_nBorntion = m_pu8PtocaData[nByteCount++] & 0xff;
				m_nBorntion <<= 8;
				m_nBorntion |= m_pu8PtocaData[nByteCount++]&0xff;

				break;

			case 0xd4:
			case 0xd5:
				// Relative baseline move: the signed increment adds to the current baseline and is
				// also recorded on the next node. Example: bytes 0xFF 0xF6 give -10, which takes
				// baseline 100 to 90.
				n16BLIncrment = 0;
				n16BLIncrment = (short)(m_pu8PtocaData[nByteCount++] & 0xff);
				n16BLIncrment <<= 8;
				n16BLIncrment |= m_pu8PtocaData[nByteCount++]&0xff;

				m_n16BLDsplcmnt += n16BLIncrment;

				bRlMvBsline = true;

				break;

			case 0xc8:
			case 0xc9:
				// Relative inline move, recorded the same way as the baseline move.
				n16ILIncrment = (short)(m_pu8PtocaData[nByteCount++] & 0xff);
				n16ILIncrment <<= 8;
				n16ILIncrment |= m_pu8PtocaData[nByteCount++]&0xff;

				m_n16ILDsplcmnt += n16ILIncrment;
				bRlMvInline = true;

				break;

			case 0xc7:
			case 0xc6:
				// Absolute inline position; the first one also becomes the margin when no
				// 0xC0/0xC1 margin has been seen, so carriage returns go back to it.
				m_n16ILDsplcmnt = (short)(m_pu8PtocaData[nByteCount++] & 0xff);
				m_n16ILDsplcmnt <<= 8;
				m_n16ILDsplcmnt |= m_pu8PtocaData[nByteCount++]&0xff;
				if(!bInlineMarginFound)
				{
					n16InlineMargin = m_n16ILDsplcmnt;
					bInlineMarginFound = true;
				}
				bYPosChange = true;
				bAbsIlPos = true;
				break;

			case 0xd3:
			case 0xd2:
				// Absolute baseline position for the next node.
				m_n16BLDsplcmnt = (short)(m_pu8PtocaData[nByteCount++] & 0xff);
				m_n16BLDsplcmnt <<= 8;
				m_n16BLDsplcmnt |= m_pu8PtocaData[nByteCount++]&0xff;
				bAbsBlPos = true;
				break;

			case 0xf1:
			case 0xf0:
				//Set font local id
				m_u8Lid = m_pu8PtocaData[nByteCount++];
				break;

			case 0xc0:
			case 0xc1:
				//Set Inline Margin
				n16InlineMargin = (short)(m_pu8PtocaData[nByteCount++] & 0xff);
				n16InlineMargin <<= 8;
				n16InlineMargin |= m_pu8PtocaData[nByteCount++]&0xff;
				bInlineMarginFound = true;
				break;

			case 0xd0:
			case 0xd1:
				//Set Line Height
				n16LineHeight = (short)(m_pu8PtocaData[nByteCount++] & 0xff);
				n16LineHeight <<= 8;
				n16LineHeight |= m_pu8PtocaData[nByteCount++]&0xff;

				break;

			case 0xd8:
			case 0xd9:
				//Carriage Return
				m_n16ILDsplcmnt = n16InlineMargin;
				m_n16BLDsplcmnt += n16LineHeight;
				bYPosChange = true;
				bAbsIlPos = true;
				bAbsBlPos = true;

				break;

			case 0xc4:
			case 0xc5:
				//Set Variable Space Increment
				m_n16VSpaceInc = (short)(m_pu8PtocaData[nByteCount++] & 0xff);
				m_n16VSpaceInc <<= 8;
				m_n16VSpaceInc |= m_pu8PtocaData[nByteCount++]&0xff;
				break;

			default:
				// Unknown functions skip their length - 2 parameter bytes.
				nByteCount += nLength - 2;
				break;
			}

		
		}
		return textNote;
		}
	  catch(Exception e)
	  {
	  	
	  	return "";
	  	}

    }
    /**
     * Replaces the char array of the CharStore entry at pt.index with a new nLength-char array and
     * returns it; it is synchronized on this instance.
     */
    public synchronized char[] GetCharArray(PTOCATEXT pt,int nLength)
    {
       CharStore.charstore[pt.index].chararray=new char[nLength];
       return CharStore.charstore[pt.index].chararray;
    }        
    /**
     * Returns a new 256-char buffer on each call.
     */
    public synchronized char[] GetCharArray(PTOCATEXT pt)
    {
       return new char[256];
    }
	
	
}
