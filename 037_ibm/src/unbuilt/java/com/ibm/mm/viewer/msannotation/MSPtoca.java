/*
 * Extracts text from a run of records in a byte buffer. ExtractText sets the start offset.
 * GetPtocaData walks consecutive records whose three-byte key matches one value: it first sums
 * their payload sizes, then copies the payloads into m_pu8PtocaData. ResolveParameters decodes
 * that buffer into control functions and text runs. Control functions update position, color and
 * orientation fields, and each text run or drawn axis becomes a TEXTAXIS node appended to the
 * m_pTextAxis list. Text runs are also joined, each followed by a newline, into the returned
 * string.
 */
package com.ibm.mm.viewer.msannotation;

import java.awt.Graphics2D;

public class MSPtoca
{
	/**
	 * Concatenated payloads of the matching records, filled by GetPtocaData and read by
	 * ResolveParameters.
	 */
	byte m_pu8PtocaData[];
	/**
	 * Head of the node list built by ResolveParameters.
	 */
	TEXTAXIS m_pTextAxis;
	boolean m_bExtracted;
	byte m_hFile[];
	int m_nIorntion;
	int m_nBorntion;
	/**
	 * Read cursor into m_hFile, advanced during both passes of GetPtocaData.
	 */
	int m_nIPDPos;
	int m_nPtocaDataSize;
	/**
	 * Start offset kept so the second pass can rewind to it.
	 */
	int m_nTempIPDPos;
	/**
	 * Write offset while GetPtocaData copies, then read offset while ResolveParameters parses.
	 */
	int nByteCount;
	/**
	 * Function codes after which the next function arrives without its two-byte introducer.
	 */
	int nChainedFunctions[];
	/**
	 * Current color, copied into each later text or inline draw node.
	 */
	int m_u16TextColor;
	short m_n16ILDsplcmnt;
	short m_n16VSpaceInc;
	short m_n16BLDsplcmnt;
	byte m_u8Lid;
	float m_fXResInch;
	float m_fYResInch;
	boolean m_bIsEbcdic;
	int m_nTotalBytes;
	Graphics2D g2D;

	public MSPtoca()
	{
		m_bIsEbcdic = false;
		g2D = null;
		int tmp[] = {193,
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
				 121};

                nChainedFunctions = tmp;
		m_pTextAxis = null;
                // Kept until an 0xF6 or 0xF7 function overwrites it.
                m_nBorntion = 11520;
	}

	/**
	 * Returns the text runs, each followed by a newline, or an empty string when the record at
	 * TempIPDPos does not match.
	 */
	public String ExtractText(byte hFile[], int TempIPDPos)
	{
           g2D = g2D;
           m_hFile = hFile;
		// A fresh list head means each call builds its own node list.
		m_pTextAxis = null;
		m_nTempIPDPos = TempIPDPos;
		m_nIPDPos = TempIPDPos;
		GetPtocaData();
                String str = ResolveParameters();
                return str;
	}

	/**
	 * Each record is an optional 90 byte, a two-byte big-endian length, a three-byte key, three
	 * skipped bytes, and then length - 8 payload bytes. The first pass only measures, so the
	 * buffer can be allocated once before the second pass copies.
	 */
	public void GetPtocaData()
	{
		
                int length = 0;
                int usKey = 0;
		m_nPtocaDataSize = 0;
		// first pass: sum up the size of all consecutive PTX records
		do
		{
			// Stops when too few bytes are left for the length and key.
			if(m_nIPDPos + 7 > m_hFile.length)
				break;
			length = (m_hFile[m_nIPDPos++]) & 0xFF;
			if(length == 90)
				length = (m_hFile[m_nIPDPos++]) & 0xFF;
			length = (length << 8) | ((m_hFile[m_nIPDPos++]) & 0xFF);
			usKey = ((m_hFile[m_nIPDPos++]) & 0xFF) << 16 | ((m_hFile[m_nIPDPos++]) & 0xFF) << 8 | ((m_hFile[m_nIPDPos++]) & 0xFF);
			// The scan ends at the first record whose key differs.
			if(usKey == 13889179)
			{
				// Rejects a length too small for its header or longer than the bytes left, which
				// ends the scan.
				if(length < 8 || length - 5 > m_hFile.length - m_nIPDPos)
					break;
				m_nIPDPos += length - 5; 
				// Example: length 20 advances the cursor 15 bytes past the key and adds 12 payload
				// bytes.
				m_nPtocaDataSize += length - 8;
			}
		}
		while(usKey == 13889179);
		// Rewind so that the copy pass reads the same records.
		m_nIPDPos = m_nTempIPDPos;
		// Sized to the measured payload plus 16 bytes.
		m_pu8PtocaData = new byte[m_nPtocaDataSize + 16];
		nByteCount = 0;
		
                length = 0;
                // second pass: copy the record data
                do
		{
			if(m_nIPDPos + 7 > m_hFile.length)
				break;
			length = (m_hFile[m_nIPDPos++]) & 0xFF;
			if(length == 90)
				length = (m_hFile[m_nIPDPos++]) & 0xFF;
			length = (length << 8) | ((m_hFile[m_nIPDPos++]) & 0xFF);
			usKey = ((m_hFile[m_nIPDPos++]) & 0xFF) << 16 | ((m_hFile[m_nIPDPos++]) & 0xFF) << 8 | ((m_hFile[m_nIPDPos++]) & 0xFF);
			if(usKey == 13889179)
			{
				// These are the same checks as the first pass, so both passes accept the same
				// records and the copies fit the buffer.
				if(length < 8 || length - 5 > m_hFile.length - m_nIPDPos)
					break;
				// Skips the three bytes after the key.
				m_nIPDPos += 3;
				System.arraycopy(m_hFile, m_nIPDPos, m_pu8PtocaData, nByteCount, length - 8);
				nByteCount += (length - 8); 
				m_nIPDPos += (length - 8); 
			}
		}
		while(usKey == 13889179);
	}

	/**
	 * Parses m_pu8PtocaData from its start. A control sequence is the 0x2BD3 introducer, then a
	 * length byte that counts itself, the function byte and the data, then the function byte, then
	 * the data. Bytes that do not begin with the introducer are text, and that run is handled as
	 * function 0xDA.
	 */
	public String ResolveParameters()
	{
            int i = 0;
            String retStr = "";
                
		nByteCount = 0;
		int nParameter;
		int ln;
		short BLDsplcmnt = 0;
		short ICDsplcmnt = 0;
		short n16BaselineInc = 0;
		short n16InlineMargin = 0;
		byte TempChar1 = 0;
		boolean bChained = false;
		boolean bIsMarginSet = false;
	  	boolean bAbsBlPos = false;
		boolean bAbsIlPos = false;
		boolean bIsRlMvI = false;
		boolean bIsRlMvB = false;
		boolean	bInlineAxis = true;
	 	// Walks to the tail of any existing list so that new nodes are appended.
	 	TEXTAXIS pTextAxis = m_pTextAxis;
		while(pTextAxis != null && pTextAxis.pNext != null)
			pTextAxis = pTextAxis.pNext;
				while(true)
				{
					if(nByteCount >= m_nPtocaDataSize)
						break;
					// 0x2BD3 introduces a control sequence; a chained function omits it
					nParameter = 0x2BD3;
					// A chained function keeps the introducer value, so only the length and
					// function bytes follow.
					if(!bChained)
					{
						nParameter = (m_pu8PtocaData[nByteCount++] & 0xFF) << 8;
						TempChar1 = m_pu8PtocaData[nByteCount++];
						nParameter |= TempChar1 & 0xFF;
					}


			       if(nParameter != 0x2BD3)
			       {
					// plain text: scan up to the next control sequence introducer
					int temp1 = nByteCount;
							
					while(true)
				   	{
				   		byte temp2 = m_pu8PtocaData[temp1++];
				   		if(((TempChar1 & 0xFF) == 0x2b) && ((temp2 & 0xFF) == 0xd3) || temp1 >= m_nPtocaDataSize)
						{
							// Example: for "AB" followed by 2B D3, the match comes with temp1 at
							// 4. This gives ln 4, nByteCount rewinds to 0, and case 0xDA takes ln
							// - 2 = 2 bytes.
							ln = temp1 - nByteCount + 2;
							if(temp1 >= m_nPtocaDataSize)
								ln += 2;
							nParameter = 0xda;
							// Rewinds over the two bytes read as nParameter so that they become
							// part of the text.
							nByteCount -= 2;
							break;
					    }
						TempChar1 = temp2;
				   	}
			   }
			   else
			   {
				    ln = m_pu8PtocaData[nByteCount++] & 0xFF;
					nParameter = m_pu8PtocaData[nByteCount++] & 0xFF;
					// A length below 2 cannot cover its own header, so parsing stops.
					if(ln < 2)
						break;
			   }
			   bChained = false;
			   
                            // Decides whether the next function comes without an introducer.
                            for(i = 0; i < 23; i++)
			   {
				   if(nParameter == nChainedFunctions[i])
					   bChained = true;
			   }

			   switch(nParameter)
			   {
				case 0x74:
				case 0x75:
				{
					// Two-byte big-endian color. A length of 5 carries one more byte, which is
					// skipped.
					m_u16TextColor = m_pu8PtocaData[nByteCount++] & 0xFF;
					m_u16TextColor <<= 8;
					m_u16TextColor |= m_pu8PtocaData[nByteCount++] & 0xFF;
					if(ln == 5)
						nByteCount++;
				}
				break;

				case 0xC0:
				case 0xC1:
				{
					// Sets the margin that 0xD8 and 0xD9 return to.
					n16InlineMargin = (short) (((m_pu8PtocaData[nByteCount++] & 0xFF) << 8) | (m_pu8PtocaData[nByteCount++] & 0xFF));
					bIsMarginSet = true;
				}
				break;

				case 0xC4:
				case 0xC5:
				{
					m_n16VSpaceInc = (short) (((m_pu8PtocaData[nByteCount++] & 0xFF) << 8) | (m_pu8PtocaData[nByteCount++] & 0xFF));
				}
				break;

				case 0xC6:
				case 0xC7:
				{
					// Absolute inline position. The first one also becomes the margin if none was
					// set.
					m_n16ILDsplcmnt = (short) (((m_pu8PtocaData[nByteCount++] & 0xFF) << 8) | (m_pu8PtocaData[nByteCount++] & 0xFF));
					
					if(!bIsMarginSet)
					{
						n16InlineMargin = m_n16ILDsplcmnt;
						bIsMarginSet = true;
					}

					bInlineAxis = true;
					bAbsIlPos = true;
				}
				break;

				case 0xC8:
				case 0xC9:
				{
					ICDsplcmnt = (short) (((m_pu8PtocaData[nByteCount++] & 0xFF) << 8) | (m_pu8PtocaData[nByteCount++] & 0xFF));
					// Relative inline move. It is added to the position, and its amount is kept
					// for the next node.
					m_n16ILDsplcmnt += ICDsplcmnt;
					bIsRlMvI = true;
				}
				break;

				case 0xD0:
				case 0xD1:
				{
					// Increment that 0xD8 and 0xD9 add to the baseline.
					n16BaselineInc = (short) (((m_pu8PtocaData[nByteCount++] & 0xFF) << 8) | (m_pu8PtocaData[nByteCount++] & 0xFF));
				}
				break;

				case 0xD2:
				case 0xD3:
				{
					m_n16BLDsplcmnt = (short) (((m_pu8PtocaData[nByteCount++] & 0xFF) << 8) | (m_pu8PtocaData[nByteCount++] & 0xFF));
					bAbsBlPos = true;
				}
				break;

				case 0xD4:
				case 0xD5:
				{
					BLDsplcmnt = (short) (((m_pu8PtocaData[nByteCount++] & 0xFF) << 8) | (m_pu8PtocaData[nByteCount++] & 0xFF));
					m_n16BLDsplcmnt += BLDsplcmnt;
					bIsRlMvB = true;
				}
				break;

				case 0xD8:
				case 0xD9:
				{
					// Moves to the next line. Example: margin 100, baseline 500 and increment 40
					// give inline 100 and baseline 540.
					m_n16ILDsplcmnt = n16InlineMargin;
					m_n16BLDsplcmnt += n16BaselineInc;
					bInlineAxis = true;
					bAbsIlPos = true;
					bAbsBlPos = true;
				}
				break;

				case 0xDA:
				case 0xDB:
					{
					TEXTAXIS pTempTextAxis1 = new TEXTAXIS();
						pTempTextAxis1.pTextObj = new PTOCATEXT();
					if(m_pTextAxis == null)
					{
						m_pTextAxis = pTempTextAxis1;
					}
					else
					{
						pTextAxis.pNext = pTempTextAxis1;
					}
					pTextAxis = pTempTextAxis1;

					// Records the current state in the node. Relative moves are stored only if
					// made since the previous node, otherwise 0.
					pTextAxis.pTextObj.u8LID = m_u8Lid;
					pTextAxis.pTextObj.bAbsBlPos = bAbsBlPos;
					pTextAxis.pTextObj.bAbsIlPos = bAbsIlPos;

					pTextAxis.pTextObj.nIc = m_n16ILDsplcmnt;
					pTextAxis.pTextObj.nBc = m_n16BLDsplcmnt;
					pTextAxis.pTextObj.u16Iorntion = m_nIorntion;
					pTextAxis.pTextObj.u16Borntion = m_nBorntion;
					pTextAxis.pTextObj.u16TextColor = m_u16TextColor;

					if( bIsRlMvB )
					{
						pTextAxis.pTextObj.nRlMvBsline = BLDsplcmnt;
					}
					else
					{
						pTextAxis.pTextObj.nRlMvBsline = 0;
					}
					if( bIsRlMvI )
					{
						pTextAxis.pTextObj.nRlMvInline = ICDsplcmnt;
					}
					else
					{
						pTextAxis.pTextObj.nRlMvInline = 0;
					}
					pTextAxis.pTextObj.bYPosChange = bInlineAxis;
					// Borrows an array from the pool, and that array's length caps the stored
					// text.
					pTextAxis.pTextObj.pchText = GetCharArray(pTextAxis.pTextObj);
					// Clamps ln so that reads stay inside m_pu8PtocaData.
					if(ln - 2 > m_pu8PtocaData.length - nByteCount)
						ln = m_pu8PtocaData.length - nByteCount + 2;
					// Keeps one slot for the terminating 0. Example: ln 12 with a longer array
					// stores 10 chars and size 11.
					int nTextLen = Math.min(ln - 2, pTextAxis.pTextObj.pchText.length - 1);
					pTextAxis.pTextObj.size = nTextLen+1;

					pTextAxis.pTextObj.pchText[nTextLen] = 0;
									for(int s=0;s<nTextLen;s++)
									{
										// Each byte is widened to a char from 0 to 255.
										pTextAxis.pTextObj.pchText[s] = (char) (m_pu8PtocaData[s+nByteCount] & 0xff);
									}
                        // The returned string decodes the same bytes with the platform default
                        // charset, not from the char array.
                        retStr += new String(m_pu8PtocaData, nByteCount, ln-2) + "\n";
											int ln1 = pTextAxis.pTextObj.pchText.length;
									// Any char whose low byte is 0, including the terminator just
									// written, becomes a space across the whole array.
									for(int s=0;s<ln1;s++)
									{
											if((byte)pTextAxis.pTextObj.pchText[s] == 0)
											{
												pTextAxis.pTextObj.pchText[s] = ' ';
											}
									}
	
					// Consumes the text, then clears the move flags so the next node records only
					// later moves.
					nByteCount += ln-2;
					bInlineAxis = false;
					bAbsBlPos = bAbsIlPos = false;
					bIsRlMvI = false;
					bIsRlMvB = false;
				}
				break;

				case 0xE4:
				case 0xE5:
				{
					// Adds a DRAWAXIS node with bIAxis true, positioned and flagged like a text
					// node.
					TEXTAXIS pTempTextAxis1 = new TEXTAXIS();
					DRAWAXIS pDrawAxis = new DRAWAXIS();
					pTempTextAxis1.pAxis = pDrawAxis;
						if(m_pTextAxis == null)
						{
							m_pTextAxis = pTempTextAxis1;
						}
						else
						{
							pTextAxis.pNext = pTempTextAxis1;
						}
						pTextAxis = pTempTextAxis1;
						pDrawAxis.nIc = m_n16ILDsplcmnt;
						pDrawAxis.nBc = m_n16BLDsplcmnt;
						pDrawAxis.bIAxis = true;
					pDrawAxis.bAbsBlPos = bAbsBlPos;
					pDrawAxis.bAbsIlPos = bAbsIlPos;
					pDrawAxis.bYPosChange = bInlineAxis;

					pDrawAxis.u16PenColor = m_u16TextColor;
					if( bIsRlMvB )
					{          
						pDrawAxis.nRlMvBsline = BLDsplcmnt;
					}
					else
					{
						pDrawAxis.nRlMvBsline = 0;
					}
					if( bIsRlMvI )
					{
						pDrawAxis.nRlMvInline = ICDsplcmnt;
					}
					else
					{
						pDrawAxis.nRlMvInline = 0;
					}

						// The length is always read. The width and a one-byte fraction are read
						// only when ln exceeds 4.
						pDrawAxis.nRLength = (short) (((m_pu8PtocaData[nByteCount++] & 0xFF) << 8) | (m_pu8PtocaData[nByteCount++] & 0xFF));
					if (ln > 4)
					{
							pDrawAxis.n16RWidth = (short) (((m_pu8PtocaData[nByteCount++] & 0xFF) << 8) | (m_pu8PtocaData[nByteCount++] & 0xFF));
								pDrawAxis.u8Fraction = m_pu8PtocaData[nByteCount++];
					}
					bIsRlMvI = false;
					bIsRlMvB = false;
					bAbsBlPos = bAbsIlPos = false;
				}
				break;

				case 0xE6:
				case 0xE7:
				{
					// Like 0xE4 but with bIAxis false and no pen color. Afterwards bInlineAxis is
					// set to true, while 0xE4 leaves it unchanged.
					TEXTAXIS pTempTextAxis1 = new TEXTAXIS();
					DRAWAXIS pDrawAxis = new DRAWAXIS();
					pTempTextAxis1.pAxis = pDrawAxis;
						if(m_pTextAxis == null)
						{
							m_pTextAxis = pTempTextAxis1;
						}
						else
						{
							pTextAxis.pNext = pTempTextAxis1;
						}
						pTextAxis = pTempTextAxis1;
					pDrawAxis.nIc = m_n16ILDsplcmnt;
					pDrawAxis.nBc = m_n16BLDsplcmnt;
					pDrawAxis.bAbsBlPos = bAbsBlPos;
					pDrawAxis.bAbsIlPos = bAbsIlPos;
					pDrawAxis.bYPosChange = bInlineAxis;
					pDrawAxis.bIAxis = false;

					if( bIsRlMvB )
					{
						pDrawAxis.nRlMvBsline = BLDsplcmnt;
					}
					else
					{
						pDrawAxis.nRlMvBsline = 0;
					}
					if( bIsRlMvI )
					{
						pDrawAxis.nRlMvInline = ICDsplcmnt;
					}
					else
					{
						pDrawAxis.nRlMvInline = 0;
					}

						pDrawAxis.nRLength = (short) (((m_pu8PtocaData[nByteCount++] & 0xFF) << 8) | (m_pu8PtocaData[nByteCount++] & 0xFF));

					if (ln > 4)
					{
							pDrawAxis.n16RWidth = (short) (((m_pu8PtocaData[nByteCount++] & 0xFF) << 8) | (m_pu8PtocaData[nByteCount++] & 0xFF));
								pDrawAxis.u8Fraction = m_pu8PtocaData[nByteCount++];
					}
					bInlineAxis = true;
					bIsRlMvI = false;
					bIsRlMvB = false;
					bAbsBlPos = bAbsIlPos = false;
				}
				break;

				case 0xF0:
				case 0xF1:
				{
					// Stored in m_u8Lid and copied into later text nodes.
					m_u8Lid = m_pu8PtocaData[nByteCount++];
				}
				break;

				case 0xF6:
				case 0xF7:
				{
					// Reads two big-endian 16-bit values, first into m_nIorntion and then into
					// m_nBorntion.
					m_nIorntion = m_pu8PtocaData[nByteCount++] & 0xFF;
					m_nIorntion <<= 8;
					m_nIorntion |= m_pu8PtocaData[nByteCount++] & 0xFF;
					m_nBorntion = m_pu8PtocaData[nByteCount++] & 0xFF;
					m_nBorntion <<= 8;
					m_nBorntion |= m_pu8PtocaData[nByteCount++] & 0xFF;
				}
				break;

				case 0xF8:
				case 0xF9:
				{
					nByteCount += ln - 2;
				}
				break;

				default:
				{
					// Skips the data of any unhandled function by ln - 2 bytes.
					nByteCount += ln - 2;
				}
				break;
			}
			}
                return retStr;
			
			
		}

                /**
                 * Scans slots 0 to 1023 of CharStore under this object's lock, marks the first
                 * free slot as used, records its index in ptc and returns its array. Throws
                 * IllegalStateException when every scanned slot is in use.
                 */
                public synchronized  char[] GetCharArray(PTOCATEXT ptc)
                {
                        
                        int i=0;
                        for(i=0;i<1024;i++)
                        {
                            if(CharStore.isUsed[i] == false)
                            {
                                ptc.index = i;
                                CharStore.isUsed[ptc.index] = true;
                                return CharStore.charstore[i].chararray;
                            }
                        }
                        
                                System.out.println("Array is full");
                                throw new IllegalStateException("Array is full");
                        
                }


				
}
