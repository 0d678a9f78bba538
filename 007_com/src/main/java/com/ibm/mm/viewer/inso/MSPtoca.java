package com.ibm.mm.viewer.inso;

import com.ibm.mm.viewer.msannotation.CEbcdicTOAscii;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.Vector;

/**
 * All parsing state lives in fields, so one instance handles one stream at a time, and the
 * positions, color, font id and orientations left by one resolve call are where the next call
 * starts.
 */
public class MSPtoca 
{

	/**
	 * Concatenated payloads of the gathered fields, sized m_nPtocaDataSize + 16; the last 16 bytes
	 * stay zero, so reads that run up to 16 bytes past the payload see zeros instead of leaving
	 * the array.
	 */
	byte[]	m_pu8PtocaData;
	/**
	 * Head of the node list built by the resolve methods; it must be null when one of them starts,
	 * because the first node is stored here only if it is null and is otherwise linked through a
	 * local tail that starts out null.
	 */
	TEXTAXIS m_pTextAxis;
	boolean m_bExtracted;
	/**
	 * Source bytes: the array passed to ExtractText, or whatever GetDownLoadedData last returned,
	 * which is either a fresh slice or the whole download buffer.
	 */
	byte[] m_hFile;
	/**
	 * Inline orientation copied into each text node; 0 until an F6/F7 sequence sets it.
	 */
	int m_nIorntion;
	/**
	 * Baseline orientation copied into each text node; starts at 11520 from the constructor until
	 * an F6/F7 sequence replaces it.
	 */
	int m_nBorntion;
	/**
	 * Read position while scanning field headers; in the download path it is an absolute file
	 * offset that GetDownLoadedData waits for.
	 */
	int m_nIPDPos;
	/**
	 * Payload bytes summed in the first pass; it sets the allocation size (plus 16) and bounds the
	 * resolve loops.
	 */
	int m_nPtocaDataSize;
	/**
	 * Offset of the first field, kept so the copy pass can rewind m_nIPDPos to it.
	 */
	int m_nTempIPDPos;
	/**
	 * Shared cursor: write index into m_pu8PtocaData in GetPtocaDataA, read index into the buffer
	 * GetDownLoadedData returns, and read index into m_pu8PtocaData in the resolve methods; each
	 * user resets it before reading or writing.
	 */
	int nByteCount;
	/**
	 * Function codes after which the next control sequence follows without its own 0x2B 0xD3
	 * prefix; every entry is odd, so the even code of each switch pair ends a chain. The resolve
	 * loops compare against all 23 entries.
	 */
	int nChainedFunctions[] = {0xC1, 0xC3, 0xC5, 0xC7, 0xC9, 0xD1, 0xD3, 
	                           0xD5, 0xD9, 0xF7, 0xDB, 0xEF, 0xF9, 0xE5,
							   0xE7, 0x75, 0x81, 0xF1, 0xF3, 0xF5, 0x73,
							   0x77, 0x79};
	/**
	 * Last color from a 0x74/0x75 sequence, two bytes big-endian; copied into text nodes and
	 * inline-axis rules.
	 */
	int m_u16TextColor;
	/**
	 * Current inline position as a signed 16-bit value: set by C6/C7, moved by C8/C9, reset to the
	 * margin by D8/D9.
	 */
	short   m_n16ILDsplcmnt;
	/**
	 * Signed 16-bit value from the last C4/C5 sequence.
	 */
	short   m_n16VSpaceInc;
	/**
	 * Current baseline position as a signed 16-bit value: set by D2/D3, moved by D4/D5, and
	 * advanced by the line height on D8/D9.
	 */
	short   m_n16BLDsplcmnt;
	/**
	 * Font id from the last F0/F1 sequence, stored in each text node.
	 */
	byte m_u8Lid;
	float m_fXResInch;
	float m_fYResInch;
	/**
	 * When true, text runs go through CEbcdicTOAscii.ConvertToAscii; otherwise only the bytes 0x80
	 * to 0x9F and 0xE1 are remapped.
	 */
	boolean m_bIsEbcdic = false;
	int m_nTotalBytes;
	Graphics2D g2D = null;
	/**
	 * Source for the download path; it is null after construction and must be assigned before
	 * GetPtocaData runs, because GetDownLoadedData reads its fields directly.
	 */
	FileDownLoad fileDownLoad = null;
	Vector ptocaindexes = null;

	//Trace Variable
	int m_TraceLevel;

	/**
	 * Copies the trace level once, so a later change to MSTechTrace.m_nTraceNo doesn't reach this
	 * instance; the trace on/off switch itself is read fresh on each call.
	 */
	public MSPtoca()
	{
		m_nBorntion = 11520;
        m_TraceLevel = MSTechTrace.m_nTraceNo;
	}

	/**
	 * nIPDPos must point at the first byte of a field, either 0x5A or the high length byte.
	 * Clearing m_pTextAxis lets the resolve step start a fresh list. Neither step called here
	 * catches exceptions, so a truncated or malformed stream throws out of this method.
	 */
	public String ExtractText(byte[] stream,int nIPDPos)
	{	
		g2D = g2D;

        	m_hFile = stream;
		m_pTextAxis = null;
		// Both positions get the start: the first pass consumes m_nIPDPos, and the copy pass
		// rewinds it from m_nTempIPDPos.
		m_nTempIPDPos = nIPDPos;
		m_nIPDPos = nIPDPos;
		GetPtocaDataA();
		
		return ResolveParametersA();
	}

	/**
	 * Makes two passes over m_hFile from m_nIPDPos: the first sums the payload sizes of the run of
	 * 0xD3EE9B fields, and the second copies those payloads back to back. Both passes stop at the
	 * first field with another identifier, after reading its header. If the very first field
	 * doesn't match, the size is 0 and the array holds only the 16 zero bytes.
	 */
	public void GetPtocaDataA()
	{
		if(MSTechTrace.m_bTraceEnabled)
		{
			GetPtocaDataA_T();
			return;
		}
		
		int nLength = 0;
		int nIdeCode = 0;
		int nPrstPos = 0;
		
		nByteCount = 0;
		m_nPtocaDataSize = 0;
		
		do
		{
			//To get Function length.
            nLength = (m_hFile[m_nIPDPos++])&0xFF;
			// A header is an optional 0x5A, two length bytes and three identifier bytes; when the
			// first byte isn't 0x5A it is already the length's high byte.
			if(nLength == 0x5A)
				nLength = (m_hFile[m_nIPDPos++])&0xFF;
				
			// Example: bytes 5A 00 18 D3 EE 9B give nLength 0x0018 = 24 and a matching identifier.
			nLength <<= 8;
			nLength |= (m_hFile[m_nIPDPos++])&0xFF;

			nIdeCode = 0;
			nIdeCode = ((m_hFile[m_nIPDPos++])&0xFF)<<16;
            nIdeCode |= ((m_hFile[m_nIPDPos++])&0xFF)<<8;
            nIdeCode |= (m_hFile[m_nIPDPos++])&0xFF;
	
			if(nIdeCode == 0xD3EE9B)
			{
				// Six bytes after the 0x5A have been read, and nLength counts everything after the
				// 0x5A. With the 0x5A at offset p and nLength 24, the position goes from p+6 to
				// p+25, the byte after the field.
				m_nIPDPos = m_nIPDPos + nLength - 5;
				// nLength - 8 leaves out the two length bytes, the three identifier bytes and the
				// three bytes the copy pass skips; nLength 24 gives 16 payload bytes.
				m_nPtocaDataSize += nLength - 8;
			}
		}while(nIdeCode == 0xD3EE9B);
		
		// Rewind to the first field for the copy pass, which reads the same headers again.
		m_nIPDPos = m_nTempIPDPos;

		//allocating enough memory to store all PTOCA data.
		m_pu8PtocaData = new byte[m_nPtocaDataSize + 16];

		do
		{
            //To get Function length.
            nLength = (m_hFile[m_nIPDPos++])&0xFF;
			if(nLength == 0x5A)
				nLength = (m_hFile[m_nIPDPos++])&0xFF;
				
			nLength <<= 8;
			nLength |= (m_hFile[m_nIPDPos++])&0xFF;

			nIdeCode = ((m_hFile[m_nIPDPos++])&0xFF)<<16;
			nIdeCode |= ((m_hFile[m_nIPDPos++])&0xFF)<<8;
			nIdeCode |= (m_hFile[m_nIPDPos++])&0xFF;
	
			if (nIdeCode == 0xD3EE9B)
			{
				// Skip the three bytes after the identifier; the payload starts right after them.
				m_nIPDPos += 3;
                // nByteCount is the write offset here, so payloads from successive fields land
                // back to back in the order they appear.
                System.arraycopy(m_hFile, m_nIPDPos,m_pu8PtocaData, nByteCount, nLength - 8);
				nByteCount += nLength - 8;
				m_nIPDPos += nLength - 8;
			}
		}while(nIdeCode == 0xD3EE9B);
		
		return;
	}
	
	/**
	 * Same two passes as GetPtocaDataA, with trace lines on entry and exit written only at trace
	 * level 2 or 3.
	 */
	public void GetPtocaDataA_T()
	{
		if(m_TraceLevel == 2 || m_TraceLevel == 3)
		{
		    MSTechTrace.engineCallbacks.trace("MSPtoca.GetPtocaDataA_T() entered.");
		}

        	int nLength = 0;
        	int nIdeCode = 0;
        	int nPrstPos = 0;
        
        	nByteCount = 0;
        	m_nPtocaDataSize = 0;
        
        	// Sizing pass, identical to GetPtocaDataA: each matching field adds nLength - 8 bytes
        	// and the position jumps to the byte after the field.
        	do
		{
			//To get Function length.
            		nLength = (m_hFile[m_nIPDPos++])&0xFF;
			if(nLength == 0x5A)
				nLength = (m_hFile[m_nIPDPos++])&0xFF;
			
   			nLength <<= 8;
			nLength |= (m_hFile[m_nIPDPos++])&0xFF;

			nIdeCode = 0;
			nIdeCode = ((m_hFile[m_nIPDPos++])&0xFF)<<16;
			nIdeCode |= ((m_hFile[m_nIPDPos++])&0xFF)<<8;
			nIdeCode |= (m_hFile[m_nIPDPos++])&0xFF;

			if(nIdeCode == 0xD3EE9B)
			{
				m_nIPDPos = m_nIPDPos + nLength - 5;
			    	m_nPtocaDataSize += nLength - 8;
			}
        	}while(nIdeCode == 0xD3EE9B);

        	// Rewind so the copy pass sees the same fields.
        	m_nIPDPos = m_nTempIPDPos;

		//allocating enough memory to store all PTOCA data.
        	m_pu8PtocaData = new byte[m_nPtocaDataSize + 16];

        	do
        	{
			//To get Function length.
            		nLength = (m_hFile[m_nIPDPos++])&0xFF;
			if(nLength == 0x5A)
				nLength = (m_hFile[m_nIPDPos++])&0xFF;
				
			nLength <<= 8;
			nLength |= (m_hFile[m_nIPDPos++])&0xFF;

			nIdeCode = ((m_hFile[m_nIPDPos++])&0xFF)<<16;
			nIdeCode |= ((m_hFile[m_nIPDPos++])&0xFF)<<8;
			nIdeCode |= (m_hFile[m_nIPDPos++])&0xFF;

			if(nIdeCode == 0xD3EE9B)
			{
	    			m_nIPDPos += 3;

				// Copy the payload after the three skipped bytes, appending at nByteCount.
				System.arraycopy(m_hFile, m_nIPDPos,m_pu8PtocaData, nByteCount, nLength - 8);
	    			nByteCount += nLength - 8;
	    			m_nIPDPos += nLength - 8;
			}
        	}while(nIdeCode == 0xD3EE9B);

        	if(m_TraceLevel == 2 || m_TraceLevel == 3)
		{
	       	  	MSTechTrace.engineCallbacks.trace("MSPtoca.GetPtocaDataA_T() exited.");
		}
	}

	/**
	 * Polls every 50 ms until fileDownLoad.nTotBufGot reaches nEndOffset or the download is
	 * concatenated, then returns a buffer and sets nByteCount to the position of nStartOffset
	 * within it. A stored download exception is rethrown. A termination request returns null, and
	 * callers then stop.
	 */
	private byte[] GetDownLoadedData(int nStartOffset,int nEndOffset) throws Exception
	{
		byte[] fileData = null;

		while((fileDownLoad.nTotBufGot < nEndOffset) && (!fileDownLoad.bConcatenated))
		{
			if(fileDownLoad.m_isException)
				throw fileDownLoad.m_Exception;

			try
			{
				// Exceptions from the sleep, such as an interruption, are caught and polling goes
				// on.
				Thread.sleep(50);
				
				if(fileDownLoad.bToTerminate) return null;
			} catch(Exception ee) { }
		}
			
		// With m_nPartSize 0 and no concatenation, only the requested inclusive range is copied
		// into a new array and read from index 0. Otherwise the whole TotalFileData is returned
		// and read at the absolute offset.
		if((fileDownLoad.m_nPartSize == 0) && (!fileDownLoad.bConcatenated))
		{
			// Example: range 100 to 104 gives a 5-byte array whose index 0 is file offset 100.
			fileData = new byte[nEndOffset - nStartOffset + 1];
			fileDownLoad.GetBuffer(nStartOffset,nEndOffset,fileData);
			nByteCount = 0;
		}
		else
		{
			fileData = fileDownLoad.TotalFileData;
			nByteCount = nStartOffset;
		}

		return fileData;
	}

	/**
	 * Download-backed version of GetPtocaDataA. The first pass fetches each header piecewise
	 * through GetDownLoadedData, waiting for bytes as needed. The second pass fetches the whole
	 * span from m_nTempIPDPos to the end of the last header in one request and copies payloads
	 * from it. m_nTempIPDPos must already hold the start offset, because this method rewinds to it
	 * but never sets it; if GetDownLoadedData returns null the method returns early and copies no
	 * payload in that call.
	 */
	public void GetPtocaData() throws Exception
	{
		if(MSTechTrace.m_bTraceEnabled)
		{
			GetPtocaData_T();
			return;
		}
		
        	int nLength = 0;
        	int nIdeCode = 0;
        	int nPrstPos = 0;
        
        	m_nPtocaDataSize = 0;
        
        	int nStartOffset = m_nIPDPos;
        	int nEndOffset = m_nIPDPos;
        	do
        	{
        		nStartOffset = m_nIPDPos;
			// Wait for the first header byte; nByteCount then indexes it in whichever buffer came
			// back.
			m_hFile = GetDownLoadedData(nStartOffset,nStartOffset+1);
			if (m_hFile == null)
				return;
			
			nStartOffset++;
            		nLength = (m_hFile[nByteCount++])&0xFF;
			m_nIPDPos++;
			// A 0x5A prefix moves the length one byte later, so nStartOffset is moved past it
			// before the next request.
			if(nLength == 0x5A)
			{
				m_hFile = GetDownLoadedData(nStartOffset,nStartOffset+1);
				if (m_hFile == null)
					return;
				nEndOffset = nStartOffset + 1;
				nLength = (m_hFile[nByteCount++])&0xFF;
				m_nIPDPos++;
				nStartOffset = m_nIPDPos;
			}
				
			nLength <<= 8;
			// Fetch the low length byte and the three identifier bytes that follow it.
			nEndOffset = nStartOffset + 4;
			m_hFile = GetDownLoadedData(nStartOffset,nEndOffset);
			if (m_hFile == null)
				return;

			nLength |= (m_hFile[nByteCount++])&0xFF;

			nIdeCode = 0;
			nIdeCode = ((m_hFile[nByteCount++])&0xFF)<<16;
            		nIdeCode |= ((m_hFile[nByteCount++])&0xFF)<<8;
			nIdeCode |= (m_hFile[nByteCount++])&0xFF;
			// Four bytes consumed, so m_nIPDPos now sits just past the identifier, as in
			// GetPtocaDataA.
			m_nIPDPos = m_nIPDPos+4;

			if(nIdeCode == 0xD3EE9B)
			{
            			// Same skip as the in-memory pass: to the byte after the field.
            			m_nIPDPos = m_nIPDPos + nLength - 5;
			    	m_nPtocaDataSize += nLength - 8;
			}
		}while(nIdeCode == 0xD3EE9B);
        
		//allocating enough memory to store all PTOCA data.
		nEndOffset = m_nIPDPos;
		// nEndOffset is just past the identifier of the field that ended the run, so the single
		// fetch below covers every matching field.
		nStartOffset = m_nTempIPDPos;
		m_nIPDPos = m_nTempIPDPos;

	   	m_pu8PtocaData = new byte[m_nPtocaDataSize + 16];
	   	
		int index = 0;
		// One wait for the whole span. Here nByteCount reads and index writes, unlike
		// GetPtocaDataA where nByteCount is the write offset.
		m_hFile = GetDownLoadedData(nStartOffset,nEndOffset);
		if (m_hFile == null)
			return;
		do
	    	{
			//To get Function length.
			nLength = (m_hFile[nByteCount++])&0xFF;
			if(nLength == 0x5A)
		    		nLength = (m_hFile[nByteCount++])&0xFF;
					
		  	nLength <<= 8;
		  	nLength |= (m_hFile[nByteCount++])&0xFF;
	
		  	nIdeCode = ((m_hFile[nByteCount++])&0xFF)<<16;
		  	nIdeCode |= ((m_hFile[nByteCount++])&0xFF)<<8;
		  	nIdeCode |= (m_hFile[nByteCount++])&0xFF;
	
		  	if (nIdeCode == 0xD3EE9B)
		  	{
				// Skip the three bytes after the identifier before copying.
				nByteCount += 3;

				System.arraycopy(m_hFile, nByteCount,m_pu8PtocaData, index, nLength - 8);
		    		index += nLength - 8;
		    		nByteCount += nLength - 8;
		  	}
	   	}while(nIdeCode == 0xD3EE9B);

		return;
	}

	/**
	 * Same as GetPtocaData, with trace lines on entry and exit at level 2 or 3; an early return on
	 * termination skips the exit line.
	 */
	public void GetPtocaData_T()throws Exception
	{
		if(m_TraceLevel == 2 || m_TraceLevel == 3)
		{
		 	MSTechTrace.engineCallbacks.trace("MSPtoca.GetPtocaData_T() entered.");
		}

        	int nLength = 0;
        	int nIdeCode = 0;
        	int nPrstPos = 0;
			
        	m_nPtocaDataSize = 0;
        
        	int nStartOffset = m_nIPDPos;
        	int nEndOffset = m_nIPDPos;

        	// Sizing pass with piecewise waits, as in GetPtocaData.
        	do
        	{
			nStartOffset = m_nIPDPos;
			m_hFile = GetDownLoadedData(nStartOffset,nStartOffset+1);
			if (m_hFile == null)
				return;
		
			nStartOffset++;
			nLength = (m_hFile[nByteCount++])&0xFF;
			m_nIPDPos++;

			if(nLength == 0x5A)
			{
				m_hFile = GetDownLoadedData(nStartOffset,nStartOffset+1);
				if (m_hFile == null)
					return;
				nEndOffset = nStartOffset + 1;
				nLength = (m_hFile[nByteCount++])&0xFF;
				m_nIPDPos++;
				nStartOffset = m_nIPDPos;
			}
			
			nLength <<= 8;
			nEndOffset = nStartOffset + 4;
			m_hFile = GetDownLoadedData(nStartOffset,nEndOffset);
			if (m_hFile == null)
				return;
			
			nLength |= (m_hFile[nByteCount++])&0xFF;

			nIdeCode = 0;
			nIdeCode = ((m_hFile[nByteCount++])&0xFF)<<16;
			nIdeCode |= ((m_hFile[nByteCount++])&0xFF)<<8;
			nIdeCode |= (m_hFile[nByteCount++])&0xFF;
			m_nIPDPos = m_nIPDPos+4;
			
			if(nIdeCode == 0xD3EE9B)
			{
				m_nIPDPos = m_nIPDPos + nLength - 5;
				m_nPtocaDataSize += nLength - 8;
			}
		}while(nIdeCode == 0xD3EE9B);

		//allocating enough memory to store all PTOCA data.

		nEndOffset = m_nIPDPos;
		// Rewind to the start; the second fetch below spans up to nEndOffset.
		nStartOffset = m_nTempIPDPos;
		m_nIPDPos = m_nTempIPDPos;

		m_pu8PtocaData = new byte[m_nPtocaDataSize + 16];

		int index = 0;
    
		// A null buffer here returns before any payload is copied, leaving the new array
		// zero-filled.
		m_hFile = GetDownLoadedData(nStartOffset,nEndOffset);
		if (m_hFile == null)
			return;
	
		do
		{
			//To get Function length.
			nLength = (m_hFile[nByteCount++])&0xFF;
			if(nLength == 0x5A)
				nLength = (m_hFile[nByteCount++])&0xFF;
				
			nLength <<= 8;
			nLength |= (m_hFile[nByteCount++])&0xFF;

			nIdeCode = ((m_hFile[nByteCount++])&0xFF)<<16;
			nIdeCode |= ((m_hFile[nByteCount++])&0xFF)<<8;
			nIdeCode |= (m_hFile[nByteCount++])&0xFF;

			if(nIdeCode == 0xD3EE9B)
			{
				// Payload follows three skipped bytes; index tracks the write position in
				// m_pu8PtocaData.
				nByteCount += 3;

		   		System.arraycopy(m_hFile, nByteCount,m_pu8PtocaData, index, nLength - 8);
		    		index += nLength - 8;
		    		nByteCount += nLength - 8;
			}
		}while(nIdeCode == 0xD3EE9B);

         	if(m_TraceLevel == 2 || m_TraceLevel == 3)
         	{
              		MSTechTrace.engineCallbacks.trace("MSPtoca.GetPtocaData_T() exited.");
		}
	}

	/**
	 * Walks m_pu8PtocaData from 0 to m_nPtocaDataSize as control sequences, updating the position
	 * state and appending a node for each text run (DA/DB) and each rule (E4 to E7). Margin, line
	 * height, relative increments and the flags are locals that restart at each call, while
	 * positions, color, font id and orientations are fields. Any exception, for example an index
	 * past the array on a malformed length, ends the walk silently and keeps the nodes built so
	 * far.
	 */
	public void ResolveParameters(Graphics g2d) {
		if(MSTechTrace.m_bTraceEnabled)
		{
			ResolveParameters_T(g2d);
			return;
		}

		int nIdeCode = 0;

		nByteCount = 0;
		int nPrevBLPos = -100;
		short n16BLIncrment = 0;
		short n16ILIncrment = 0;
		short n16LineHeight = 0;
		short n16InlineMargin = 0;

		byte u8PrevByte = 0;
		byte u8PrstByte = 0;

		// Set when the sequence just handled has a code in nChainedFunctions; the next sequence
		// then starts directly with its length byte.
		boolean bChained = false;
		boolean	bInlineMarginFound = false;
		boolean bTrnData = true;
		// These flags record which kinds of move happened since the last node; each node copies
		// them, and then they are cleared.
		boolean bAbsBlPos = false;
		boolean bAbsIlPos = false;
		boolean bRlMvInline = false;
		boolean bRlMvBsline = false;
		boolean bStart = true;
		// Starts true, so the first node reports a position change.
		boolean bYPosChange = true;

		PTOCATEXT		pstTempPtocaText = null;
		DRAWAXIS          	pstTempDrawAxis = null;
		TEXTAXIS		pstTempTextAxis = null;
		TEXTAXIS 		pstPrstTextAxis = null;
		int nYPos = 0;
		int nXPos = 0;
		int nOvlyYPos = 0;
		int nTextLength = 0;
		int nCurXPos = 0;
		int nOvlyXPos = 0;
		int nCurYPos = 0;
		int nCharIncrement = 0;
		float m_fHeightDecrRatio = 0;
		float m_fWidthDecrRatio = 0;
		float m_fCharIncrement = 0;
		float fCharHeight = 0;
		float m_fDesiredCharWidth = 0;
		float fVSpaceInc = 0;

		boolean bCharRotate = false;
		boolean bIsCourier = true;
		boolean bIsCenter = false;
		FontMetrics stTextMetrics = null;
		// Once any D0/D1 sequence is seen it stays true for the rest of the call, and D8/D9 then
		// reports the line height.
		boolean bIsSBI = false;
		// Copied into each text node: -1 at the start, 0 after D2/D3, and after D8/D9 either the
		// D0/D1 height or -1 if no D0/D1 has been seen.
		int nBeginLineHeight = -1;

		try
		{
	 		while (nByteCount < m_nPtocaDataSize)
	    		{
				// A chained sequence has no prefix of its own, so the prefix is taken as present.
				nIdeCode = 0x2bd3;
				if (!bChained)
				{
					// The two prefix bytes are read big-endian; the second is kept in u8PrevByte
					// so the text scan below can match a 2B D3 pair that begins on it.
					nIdeCode = (m_pu8PtocaData[nByteCount++])&0xFF;
					nIdeCode <<= 8;
					u8PrevByte = m_pu8PtocaData[nByteCount++];
					nIdeCode |= u8PrevByte&0xFF;
				}

				int nLength;
				int nFunction;
				// Without a 0x2BD3 prefix, everything up to the next 0x2BD3 is taken as text
				if(nIdeCode != 0x2bd3)
				{
					// Example: bytes 'H' 'i' 2B D3 at offsets 0 to 3. The prefix 0x4869 fails, the
					// scan stops with nCount 4 just past the D3, nLength = 4 - 2 + 2 = 4, and
					// nByteCount backs up to 0, so the run is the 2 bytes "Hi" and the cursor then
					// lands on the 2B.
					int nCount = nByteCount;

					do
					{
			   			u8PrstByte = m_pu8PtocaData[nCount++];
			   			if(((u8PrevByte&0xFF) == 0x2B) && ((u8PrstByte&0xFF) == 0xD3))
			      			break;
			   			u8PrevByte = u8PrstByte;
						
					}while(nCount < m_nPtocaDataSize);

					// nLength is built like a real sequence length, which counts two bytes before
					// the text, so the text size is nLength - 2.
					nLength = nCount - nByteCount + 2;
					// With no pair found, nCount equals the size, and adding 2 makes the run cover
					// every byte from the failed prefix to the end. A pair whose D3 is the very
					// last byte also takes this branch, so those two bytes fall into the run.
					if (nCount >= m_nPtocaDataSize)
				    		nLength += 2;
					// The bytes are handled as a DA text sequence; backing up 2 makes the failed
					// prefix bytes part of the text.
					nFunction = 0xDA;
					nByteCount -= 2;
				}
				else
				{
					// A prefixed sequence has a length byte that counts itself and the function
					// byte, followed by nLength - 2 parameter bytes.
					nLength = m_pu8PtocaData[nByteCount++]&0xFF;
					nFunction = m_pu8PtocaData[nByteCount++]&0xFF;
					// A length below 2 can't cover its own header, so the walk stops there.
					if (nLength < 2)
						break;
				}
	
				bChained = false;
				int i;
				// Recomputed for every sequence, so only the code just read decides whether the
				// next sequence is chained.
				for (i = 0; i < 23; i++)
				{
			   		if (nFunction == nChainedFunctions[i])
	 		      		bChained = true;
				}
			
				switch (nFunction)
				{		
					case 0x75:
					case 0x74:
						// Color is two bytes big-endian; with nLength 5 a third parameter byte is
						// skipped unread.
						m_u16TextColor = (int)m_pu8PtocaData[nByteCount++]&0xFF;
						m_u16TextColor <<= 8;
						m_u16TextColor |= (int)m_pu8PtocaData[nByteCount++]&0xFF;
						if (nLength == 5)
							nByteCount++;
		    				break;
					
					case 0xC1:        /*SIM - Set Inline Margin*/   
					case 0xC0:
			 			// Two bytes form a signed 16-bit value: FF F6 gives -10.
			 			n16InlineMargin = (short)((m_pu8PtocaData[nByteCount++]&0xFF)<<8);
			 			n16InlineMargin |= (short)(m_pu8PtocaData[nByteCount++]&0xFF);
			 			bInlineMarginFound = true;
			 			break;

			   		case 0xC5:    /*SVI - Set Variable Space Increment     */
			   		case 0xC4:
			 			m_n16VSpaceInc = (short)((m_pu8PtocaData[nByteCount++]&0xFF)<<8);
			 			m_n16VSpaceInc |= (short)(m_pu8PtocaData[nByteCount++]&0xFF);
			 			break;

					case 0xC7:   /*ABI - Absolute Inline Position */      
					case 0xC6:
			 			m_n16ILDsplcmnt = (short)((m_pu8PtocaData[nByteCount++]&0xFF)<<8);
			 			m_n16ILDsplcmnt |= (short)(m_pu8PtocaData[nByteCount++]&0xFF);

				 		// The first absolute inline position also becomes the margin when no C0/C1
				 		// came before it in this call.
				 		if (!bInlineMarginFound)
				 		{
				    			n16InlineMargin = m_n16ILDsplcmnt;
				    			bInlineMarginFound = true;
				 		}
				 		bYPosChange = true;
				 		bAbsIlPos = true;
				 		break;

					case 0xC9:  /*RI - Relative Inline Position*/          
					case 0xC8:
				 		n16ILIncrment = (short)((m_pu8PtocaData[nByteCount++]&0xFF)<<8);
				 		n16ILIncrment |= (short)(m_pu8PtocaData[nByteCount++]&0xFF);
						
				 		// The compound assignment wraps at 16 bits: 32767 + 1 gives -32768.
				 		m_n16ILDsplcmnt += n16ILIncrment;
				 		bRlMvInline = true;
				 		break;

					case 0xD1:  /*SBI - Set Incremental Inter Baseline Position*/   
					case 0xD0:
						// Only the height is stored here; the baseline moves by it on the next
						// D8/D9.
						n16LineHeight = (short)(m_pu8PtocaData[nByteCount++]&0xFF);
						n16LineHeight <<= 8;
						n16LineHeight |= (short)(m_pu8PtocaData[nByteCount++]&0xFF);
						bIsSBI = true;
						break;

					case 0xD3:   /*ABI - Absolute Baseline Position */      
					case 0xD2:
				 		m_n16BLDsplcmnt = (short)((m_pu8PtocaData[nByteCount++]&0xFF)<<8);
				 		m_n16BLDsplcmnt |= (short)(m_pu8PtocaData[nByteCount++]&0xFF);
				 		bAbsBlPos = true;
						// Text nodes after this carry 0 as their begin height until the next
						// D8/D9.
						nBeginLineHeight = 0;
						break;

					case 0xD5:  /*RBI - Relative Baseline Position*/          
					case 0xD4:
				 		n16BLIncrment = 0;
				 		n16BLIncrment = (short)((m_pu8PtocaData[nByteCount++]&0xFF)<<8);
				 		n16BLIncrment |= (short)(m_pu8PtocaData[nByteCount++]&0xFF);
		 				// The position moves now, and the increment is kept so the next node can
		 				// report it. After two moves of 10 and 5, the node gets nBc up by 15 but
		 				// nRlMvBsline of 5.
		 				m_n16BLDsplcmnt += n16BLIncrment;

				 		bRlMvBsline = true;
				 		break;

			   		case 0xD9: /*AI- New Line */
					case 0xD8:
						// Example: margin 100, baseline 500 and line height 40 give inline 100 and
						// baseline 540.
						m_n16ILDsplcmnt = n16InlineMargin;
						m_n16BLDsplcmnt += n16LineHeight;
						if(bIsSBI)
							nBeginLineHeight = n16LineHeight;
						else
							nBeginLineHeight = -1;
				 		bYPosChange = true;
				 		bAbsIlPos = true;
				 		bAbsBlPos = true;
				 		break;

					case 0xDB:
					case 0xDA: /*STD - Data Text*/
						// Each run becomes a TEXTAXIS holding a PTOCATEXT, linked after the
						// previous node of this call.
						pstTempTextAxis = new TEXTAXIS();
						pstTempPtocaText = new PTOCATEXT();
						pstTempTextAxis.pTextObj = pstTempPtocaText;
						if (m_pTextAxis == null)
				 		{
				    			m_pTextAxis = pstTempTextAxis;
				 		}
				 		else
				    			pstPrstTextAxis.pNext = pstTempTextAxis;
				 		pstPrstTextAxis = pstTempTextAxis;

				 		// The node gets a copy of the current state, so later sequences don't
				 		// change it.
				 		pstTempPtocaText.u8LID = m_u8Lid;
				 		pstTempPtocaText.bAbsBlPos = bAbsBlPos;
				 		pstTempPtocaText.bAbsIlPos = bAbsIlPos;
				 		pstTempPtocaText.nIc = m_n16ILDsplcmnt;
				 		pstTempPtocaText.nBc = m_n16BLDsplcmnt;
				 		pstTempPtocaText.u16Iorntion= m_nIorntion;
				 		pstTempPtocaText.u16Borntion = m_nBorntion;
				 		pstTempPtocaText.u16TextColor = m_u16TextColor;
						pstTempPtocaText.nBeginLineHeight = nBeginLineHeight;

				 		// Relative moves are reported only if one happened since the last node;
				 		// otherwise 0.
				 		if (bRlMvBsline)
				 		{
				    			pstTempPtocaText.nRlMvBsline = n16BLIncrment;
				 		}
				 		else
				    			pstTempPtocaText.nRlMvBsline = 0;
				 		if (bRlMvInline)
				 		{
				    			pstTempPtocaText.nRlMvInline = n16ILIncrment;
				 		}
				 		else
				    			pstTempPtocaText.nRlMvInline = 0;

				 		pstTempPtocaText.bYPosChange = bYPosChange;
				 		// One extra slot holds a terminating 0, so size is the text length plus 1;
				 		// a text length of 0 leaves only the terminator.
				 		pstTempPtocaText.pchText = new char[nLength - 1];
				 		pstTempPtocaText.size = nLength - 1;
				 		pstTempPtocaText.pchText[nLength - 2] = 0;
				 		// Each byte becomes a char with the same value, 0 to 255, before any
				 		// conversion.
				 		for (i = 0; i < nLength - 2; i++)
				    			pstTempPtocaText.pchText[i] = (char)(m_pu8PtocaData[i + nByteCount] & 0xff);

				 		// The converter is given size, which includes the terminator slot.
				 		if (m_bIsEbcdic)
				 		{
				    			CEbcdicTOAscii stTempEbsToAsc = new CEbcdicTOAscii();
				    			stTempEbsToAsc.ConvertToAscii(pstTempPtocaText.pchText,pstTempPtocaText.size);
				 		}
				 		else
				 		{
							// Bytes 0x80 to 0x9F are looked up in BlockChars at index byte - 128
							// (0 to 31), and 0xE1 becomes U+00DF; all other bytes keep their
							// values.
							for(i=0; i<nLength - 2; i++)
							{
					       			int u8Temp = pstTempPtocaText.pchText[i]&0xff;
					       			if(u8Temp > 0x7f && u8Temp < 0xa0)
								{
						  			pstTempPtocaText.pchText[i] = CEbcdicTOAscii.BlockChars[u8Temp-128];
								}
								if(u8Temp == 0xe1)
									pstTempPtocaText.pchText[i] = '\u00df';
							}
			  			}
					
			  			// Every char whose low 8 bits are zero becomes a space, including U+0100
			  			// and the like; in the non-EBCDIC branch the terminator is still 0 and so
			  			// always becomes a space.
			  			int len = pstTempPtocaText.pchText.length;
			  			for(i=0;i<len;i++)
			  			{
							if((byte)pstTempPtocaText.pchText[i] == (byte)0x00)
								pstTempPtocaText.pchText[i] = (char)0x20;
			  			}
	
			  			// Move past the text; for a run found by the scan, the cursor is then on
			  			// the 2B of the next prefix.
			  			nByteCount += nLength - 2;
						// Clear the flags so the next node reports only moves made after this run.
						bYPosChange = false;
						bTrnData = true;
						bAbsIlPos = false;
						bAbsBlPos = false;
						bRlMvBsline = false;
						bRlMvInline = false;
				 		break;

					case 0xE5:     /*Draw inline-axis rule*/ 
					case 0xE4:
						// The inline-axis rule gets the same snapshot as text plus the pen color,
						// and it leaves bYPosChange as it was.
						pstTempTextAxis = new TEXTAXIS();
						pstTempDrawAxis = new DRAWAXIS();
						pstTempTextAxis.pAxis = pstTempDrawAxis;
				 		if (m_pTextAxis == null)
				    			m_pTextAxis = pstTempTextAxis;
				 		else
				    			pstPrstTextAxis.pNext = pstTempTextAxis;
				 		pstPrstTextAxis = pstTempTextAxis;
				 		pstTempDrawAxis.nIc = m_n16ILDsplcmnt;
				 		pstTempDrawAxis.nBc = m_n16BLDsplcmnt;
				 		pstTempDrawAxis.bIAxis = true;
				 		pstTempDrawAxis.bAbsBlPos = bAbsBlPos;
				 		pstTempDrawAxis.bAbsIlPos = bAbsIlPos;
				 		pstTempDrawAxis.bYPosChange = bYPosChange;
				 		pstTempDrawAxis.u16PenColor = m_u16TextColor;

				 		if (bRlMvBsline)
				 		{
				    			pstTempDrawAxis.nRlMvBsline = n16BLIncrment;
				 		}
				 		else
				    			pstTempDrawAxis.nRlMvBsline = 0;

				 		if (bRlMvInline)
				 		{
							pstTempDrawAxis.nRlMvInline = n16ILIncrment;
						}
						else
				    			pstTempDrawAxis.nRlMvInline = 0;

						// Rule length is signed 16-bit; when nLength is above 4, a 16-bit width
						// and one fraction byte follow, 5 parameter bytes in all.
						pstTempDrawAxis.nRLength = (short)((m_pu8PtocaData[nByteCount++]&0xff)<<8);
						pstTempDrawAxis.nRLength |= (short)(m_pu8PtocaData[nByteCount++]&0xff);
						if (nLength > 4)
						{
							pstTempDrawAxis.n16RWidth = (short)((m_pu8PtocaData[nByteCount++]&0xff)<<8);
							pstTempDrawAxis.n16RWidth |= (short)(m_pu8PtocaData[nByteCount++]&0xff);
							pstTempDrawAxis.u8Fraction = m_pu8PtocaData[nByteCount++];
						}
						bTrnData = false;
						bAbsIlPos = false;
						bAbsBlPos = false;
						bRlMvBsline = false;
						bRlMvInline = false;
						break;

					case 0xE7:  /*Draw baseline-axis rule*/   
					case 0xE6:
				 		// The baseline-axis rule gets no pen color here, and it sets bYPosChange
				 		// true for the next node.
				 		pstTempTextAxis = new TEXTAXIS();
				 		pstTempDrawAxis = new DRAWAXIS();
				 		pstTempTextAxis.pAxis = pstTempDrawAxis;

				 		if (m_pTextAxis == null)
				    			m_pTextAxis = pstTempTextAxis;
				 		else
				    			pstPrstTextAxis.pNext = pstTempTextAxis;
				 		pstPrstTextAxis = pstTempTextAxis;
				 		pstTempDrawAxis.nIc = m_n16ILDsplcmnt;
				 		pstTempDrawAxis.nBc = m_n16BLDsplcmnt;
				 		pstTempDrawAxis.bAbsBlPos = bAbsBlPos;
				 		pstTempDrawAxis.bAbsIlPos = bAbsIlPos;
				 		pstTempDrawAxis.bYPosChange = bYPosChange;
				 		pstTempDrawAxis.bIAxis = false;

				 		if (bRlMvBsline)
				 		{
				       			pstTempDrawAxis.nRlMvBsline = n16BLIncrment;
				 		}
				 		else
				      			pstTempDrawAxis.nRlMvBsline = 0;
				 		if (bRlMvInline)
				 		{
				    			pstTempDrawAxis.nRlMvInline = n16ILIncrment;
				 		}
				 		else
				    			pstTempDrawAxis.nRlMvInline = 0;

				 		pstTempDrawAxis.nRLength = (short)((m_pu8PtocaData[nByteCount++]&0xff)<<8);
				 		pstTempDrawAxis.nRLength |= (short)(m_pu8PtocaData[nByteCount++]&0xff);
				 		if (nLength > 4)
				 		{
				    			pstTempDrawAxis.n16RWidth = (short)((m_pu8PtocaData[nByteCount++]&0xff)<<8);
				    			pstTempDrawAxis.n16RWidth |= (short)(m_pu8PtocaData[nByteCount++]&0xff);
				    			pstTempDrawAxis.u8Fraction = m_pu8PtocaData[nByteCount++];
				 		}
				 		bYPosChange = true;
				 		bTrnData = false;
				 		bAbsIlPos = false;
				 		bAbsBlPos = false;
				 		bRlMvBsline = false;
				 		bRlMvInline = false;
				 		break;

					case 0xF1:   /*Set local font id*/
					case 0xF0:
				 		// One parameter byte, kept signed as read.
				 		m_u8Lid = m_pu8PtocaData[nByteCount++];
				 		break;

					case 0xF7:  /*Set text orientation*/   
					case 0xF6:
						// Two unsigned 16-bit values: inline orientation, then baseline
						// orientation.
						m_nIorntion = (int)m_pu8PtocaData[nByteCount++]&0xFF;
						m_nIorntion <<= 8;
						m_nIorntion |= (int)m_pu8PtocaData[nByteCount++]&0xFF;

						m_nBorntion = (int)(m_pu8PtocaData[nByteCount++])&0xFF;
						m_nBorntion <<= 8;
						m_nBorntion |= (int)(m_pu8PtocaData[nByteCount++])&0xFF;	 	            
	
				 	break;

					case 0xF9:
					case 0xF8:
						// Parameters are not used: skip nLength - 2 bytes.
						nByteCount += nLength - 2;
						break;

					default:
						// Codes not handled above are skipped by their length, so the cursor lands
						// on the next sequence.
						nByteCount += nLength - 2;
				 		break;
				}
	     		}
	  	}
	  		catch(Exception ee){}
	}

	/**
	 * Same walk as ResolveParameters, with trace lines on entry and exit at level 2 or 3. An
	 * exception is always traced with its message, and the exit line is skipped because it sits
	 * inside the try.
	 */
	public void ResolveParameters_T(Graphics g2d)
	{
		if(m_TraceLevel == 2 || m_TraceLevel == 3)
		{
	    		MSTechTrace.engineCallbacks.trace("MSPtoca.ResolveParameters_T() entered.");
		}
	
		int nIdeCode = 0;

		nByteCount = 0;
		int nPrevBLPos = -100;
		short n16BLIncrment = 0;
		short n16ILIncrment = 0;
		short n16LineHeight = 0;
		short n16InlineMargin = 0;

		byte u8PrevByte = 0;
		byte u8PrstByte = 0;

		boolean bChained = false;
		boolean	bInlineMarginFound = false;
		boolean bTrnData = true;
		boolean bAbsBlPos = false;
		boolean bAbsIlPos = false;
		boolean bRlMvInline = false;
		boolean bRlMvBsline = false;
		boolean bStart = true;
		boolean bYPosChange = true;

		PTOCATEXT	pstTempPtocaText = null;
		DRAWAXIS          	pstTempDrawAxis = null;
		TEXTAXIS		pstTempTextAxis = null;
		TEXTAXIS 		pstPrstTextAxis = null;
		int nYPos = 0;
		int nXPos = 0;
		int nOvlyYPos = 0;
		int nTextLength = 0;
		int nCurXPos = 0;
		int nOvlyXPos = 0;
		int nCurYPos = 0;
		int nCharIncrement = 0;
		float m_fHeightDecrRatio = 0;
		float m_fWidthDecrRatio = 0;
		float m_fCharIncrement = 0;
		float fCharHeight = 0;
		float m_fDesiredCharWidth = 0;
		float fVSpaceInc = 0;

		boolean bCharRotate = false;
		boolean bIsCourier = true;
		boolean bIsCenter = false;
		FontMetrics stTextMetrics = null;
		boolean bIsSBI = false;
		int nBeginLineHeight = -1;

		try
		{

	 		// The loop, chaining, text-scan fallback and every case match ResolveParameters line
	 		// for line.
	 		while (nByteCount < m_nPtocaDataSize)
	    		{
				nIdeCode = 0x2bd3;
				if (!bChained)
				{
			   		nIdeCode = (m_pu8PtocaData[nByteCount++])&0xFF;
			   		nIdeCode <<= 8;
			   		u8PrevByte = m_pu8PtocaData[nByteCount++];
			   		nIdeCode |= u8PrevByte&0xFF;
				}

				int nLength;
				int nFunction;
				// Without a 0x2BD3 prefix, everything up to the next 0x2BD3 is taken as text
				if(nIdeCode != 0x2bd3)
				{
		   			// Scan for a 2B D3 pair starting on the second prefix byte; see the worked
		   			// example in ResolveParameters.
		   			int nCount = nByteCount;

			   		do
			   		{
						u8PrstByte = m_pu8PtocaData[nCount++];
				   		if(((u8PrevByte&0xFF) == 0x2B) && ((u8PrstByte&0xFF) == 0xD3))
				      	 	break;
				   		u8PrevByte = u8PrstByte;
					}while(nCount < m_nPtocaDataSize);

					nLength = nCount - nByteCount + 2;
					if (nCount >= m_nPtocaDataSize)
				    		nLength += 2;
					nFunction = 0xDA;
					nByteCount -= 2;
	    			}
		    		else
		    		{
					nLength = m_pu8PtocaData[nByteCount++]&0xFF;
					nFunction = m_pu8PtocaData[nByteCount++]&0xFF;
					// A length below 2 stops the walk, as in ResolveParameters.
					if (nLength < 2)
						break;
		    		}
	
	    			bChained = false;
				int i;
	
				for (i = 0; i < 23; i++)
				{
		    			if (nFunction == nChainedFunctions[i])
	 		       			bChained = true;
				}

			
				switch (nFunction)
				{		
					case 0x75:
					case 0x74:
						m_u16TextColor = (int)m_pu8PtocaData[nByteCount++]&0xFF;
						m_u16TextColor <<= 8;
						m_u16TextColor |= (int)m_pu8PtocaData[nByteCount++]&0xFF;
						if (nLength == 5)
							nByteCount++;
		    				break;

					case 0xC1:        /*SIM - Set Inline Margin*/   
					case 0xC0:
			 			n16InlineMargin = (short)((m_pu8PtocaData[nByteCount++]&0xFF)<<8);
			 			n16InlineMargin |= (short)(m_pu8PtocaData[nByteCount++]&0xFF);
			 			bInlineMarginFound = true;
			 			break;

			   		case 0xC5:    /*SVI - Set Variable Space Increment     */
			   		case 0xC4:
			 			m_n16VSpaceInc = (short)((m_pu8PtocaData[nByteCount++]&0xFF)<<8);
			 			m_n16VSpaceInc |= (short)(m_pu8PtocaData[nByteCount++]&0xFF);
			 			break;

					case 0xC7:   /*ABI - Absolute Inline Position */      
					case 0xC6:
			 			m_n16ILDsplcmnt = (short)((m_pu8PtocaData[nByteCount++]&0xFF)<<8);
			 			m_n16ILDsplcmnt |= (short)(m_pu8PtocaData[nByteCount++]&0xFF);
				 		if (!bInlineMarginFound)
				 		{
				    			n16InlineMargin = m_n16ILDsplcmnt;
				    			bInlineMarginFound = true;
				 		}
				 		bYPosChange = true;
				 		bAbsIlPos = true;
				 		break;

					case 0xC9:  /*RI - Relative Inline Position*/          
					case 0xC8:
				 		n16ILIncrment = (short)((m_pu8PtocaData[nByteCount++]&0xFF)<<8);
				 		n16ILIncrment |= (short)(m_pu8PtocaData[nByteCount++]&0xFF);
						
				 		m_n16ILDsplcmnt += n16ILIncrment;
				 		bRlMvInline = true;
				 		break;

					case 0xD1:  /*SBI - Set Incremental Inter Baseline Position*/   
					case 0xD0:
						n16LineHeight = (short)(m_pu8PtocaData[nByteCount++]&0xFF);
						n16LineHeight <<= 8;
						n16LineHeight |= (short)(m_pu8PtocaData[nByteCount++]&0xFF);
						bIsSBI = true;
						break;

					case 0xD3:   /*ABI - Absolute Baseline Position */      
					case 0xD2:
				 		m_n16BLDsplcmnt = (short)((m_pu8PtocaData[nByteCount++]&0xFF)<<8);
				 		m_n16BLDsplcmnt |= (short)(m_pu8PtocaData[nByteCount++]&0xFF);
				 		bAbsBlPos = true;
						// Following text nodes carry 0 as their begin height until the next D8/D9.
						nBeginLineHeight = 0;
						break;

					case 0xD5:  /*RBI - Relative Baseline Position*/          
					case 0xD4:
				 		n16BLIncrment = 0;
				 		n16BLIncrment = (short)((m_pu8PtocaData[nByteCount++]&0xFF)<<8);
				 		n16BLIncrment |= (short)(m_pu8PtocaData[nByteCount++]&0xFF);
		 				m_n16BLDsplcmnt += n16BLIncrment;

				 		bRlMvBsline = true;
				 		break;

			   		case 0xD9: /*AI- New Line */
					case 0xD8:
						m_n16ILDsplcmnt = n16InlineMargin;
						m_n16BLDsplcmnt += n16LineHeight;
						// The D0/D1 height is reported only if such a sequence appeared earlier in
						// this call.
						if(bIsSBI)
							nBeginLineHeight = n16LineHeight;
						else
							nBeginLineHeight = -1;
				 		bYPosChange = true;
				 		bAbsIlPos = true;
				 		bAbsBlPos = true;
				 		break;

					case 0xDB:
					case 0xDA: /*STD - Data Text*/
						pstTempTextAxis = new TEXTAXIS();
						pstTempPtocaText = new PTOCATEXT();
						pstTempTextAxis.pTextObj = pstTempPtocaText;
						if (m_pTextAxis == null)
				 		{
				    			m_pTextAxis = pstTempTextAxis;
				 		}
				 		else
				    			pstPrstTextAxis.pNext = pstTempTextAxis;
				 		pstPrstTextAxis = pstTempTextAxis;

				 		pstTempPtocaText.u8LID = m_u8Lid;
				 		pstTempPtocaText.bAbsBlPos = bAbsBlPos;
				 		pstTempPtocaText.bAbsIlPos = bAbsIlPos;
				 		pstTempPtocaText.nIc = m_n16ILDsplcmnt;
				 		pstTempPtocaText.nBc = m_n16BLDsplcmnt;
				 		pstTempPtocaText.u16Iorntion= m_nIorntion;
				 		pstTempPtocaText.u16Borntion = m_nBorntion;
				 		pstTempPtocaText.u16TextColor = m_u16TextColor;
						pstTempPtocaText.nBeginLineHeight = nBeginLineHeight;

				 		if (bRlMvBsline)
				 		{
				    			pstTempPtocaText.nRlMvBsline = n16BLIncrment;
				 		}
				 		else
				    			pstTempPtocaText.nRlMvBsline = 0;
				 		if (bRlMvInline)
				 		{
				    			pstTempPtocaText.nRlMvInline = n16ILIncrment;
				 		}
				 		else
				    			pstTempPtocaText.nRlMvInline = 0;

				 		pstTempPtocaText.bYPosChange = bYPosChange;
				 		// Text length plus a terminator slot; the terminator ends up as a space.
				 		pstTempPtocaText.pchText = new char[nLength - 1];
				 		pstTempPtocaText.size = nLength - 1;
				 		pstTempPtocaText.pchText[nLength - 2] = 0;
				 		for (i = 0; i < nLength - 2; i++)
				    			pstTempPtocaText.pchText[i] = (char)(m_pu8PtocaData[i + nByteCount] & 0xff);

				 		if (m_bIsEbcdic)
				 		{
				    			CEbcdicTOAscii stTempEbsToAsc = new CEbcdicTOAscii();
				    			stTempEbsToAsc.ConvertToAscii(pstTempPtocaText.pchText,pstTempPtocaText.size);
				 		}
				 		else
				 		{
	      					for(i=0; i<nLength - 2; i++)
		      				{
				       			int u8Temp = pstTempPtocaText.pchText[i]&0xff;
				       			if(u8Temp > 0x7f && u8Temp < 0xa0)
						{
						  	pstTempPtocaText.pchText[i] = CEbcdicTOAscii.BlockChars[u8Temp-128];
						}
						if(u8Temp == 0xe1)
					   		pstTempPtocaText.pchText[i] = '\u00df';
		      				}
	            			}
	
	            			int len = pstTempPtocaText.pchText.length;
					for(i=0;i<len;i++)
					{
		   				if((byte)pstTempPtocaText.pchText[i] == (byte)0x00)
							pstTempPtocaText.pchText[i] = (char)0x20;
					}
	
					// Advance past the text and clear the move flags for the next node.
					nByteCount += nLength - 2;
					bYPosChange = false;
					bTrnData = true;
					bAbsIlPos = false;
					bAbsBlPos = false;
					bRlMvBsline = false;
					bRlMvInline = false;
		   
				 	break;

					case 0xE5:     /*Draw inline-axis rule*/ 
					case 0xE4:
						pstTempTextAxis = new TEXTAXIS();
						pstTempDrawAxis = new DRAWAXIS();
						pstTempTextAxis.pAxis = pstTempDrawAxis;

				 		if (m_pTextAxis == null)
				    			m_pTextAxis = pstTempTextAxis;
				 		else
				    			pstPrstTextAxis.pNext = pstTempTextAxis;
				 		pstPrstTextAxis = pstTempTextAxis;
				 		pstTempDrawAxis.nIc = m_n16ILDsplcmnt;
				 		pstTempDrawAxis.nBc = m_n16BLDsplcmnt;
				 		pstTempDrawAxis.bIAxis = true;
				 		pstTempDrawAxis.bAbsBlPos = bAbsBlPos;
				 		pstTempDrawAxis.bAbsIlPos = bAbsIlPos;
				 		pstTempDrawAxis.bYPosChange = bYPosChange;
				 		pstTempDrawAxis.u16PenColor = m_u16TextColor;

				 		if (bRlMvBsline)
				 		{
				    			pstTempDrawAxis.nRlMvBsline = n16BLIncrment;
				 		}
				 		else
				    			pstTempDrawAxis.nRlMvBsline = 0;

				 		if (bRlMvInline)
				 		{
							pstTempDrawAxis.nRlMvInline = n16ILIncrment;
						}
						else
				    			pstTempDrawAxis.nRlMvInline = 0;

						pstTempDrawAxis.nRLength = (short)((m_pu8PtocaData[nByteCount++]&0xff)<<8);
						pstTempDrawAxis.nRLength |= (short)(m_pu8PtocaData[nByteCount++]&0xff);
						// Width and fraction are read only when the sequence is longer than 4
						// bytes.
						if (nLength > 4)
						{
							pstTempDrawAxis.n16RWidth = (short)((m_pu8PtocaData[nByteCount++]&0xff)<<8);
							pstTempDrawAxis.n16RWidth |= (short)(m_pu8PtocaData[nByteCount++]&0xff);
							pstTempDrawAxis.u8Fraction = m_pu8PtocaData[nByteCount++];
						}
						bTrnData = false;
						bAbsIlPos = false;
						bAbsBlPos = false;
						bRlMvBsline = false;
						bRlMvInline = false;
						break;

					case 0xE7:  /*Draw baseline-axis rule*/   
					case 0xE6:
				 		pstTempTextAxis = new TEXTAXIS();
				 		pstTempDrawAxis = new DRAWAXIS();
				 		pstTempTextAxis.pAxis = pstTempDrawAxis;

				 		if (m_pTextAxis == null)
				    			m_pTextAxis = pstTempTextAxis;
				 		else
				    			pstPrstTextAxis.pNext = pstTempTextAxis;
				 		pstPrstTextAxis = pstTempTextAxis;
				 		pstTempDrawAxis.nIc = m_n16ILDsplcmnt;
				 		pstTempDrawAxis.nBc = m_n16BLDsplcmnt;
				 		pstTempDrawAxis.bAbsBlPos = bAbsBlPos;
				 		pstTempDrawAxis.bAbsIlPos = bAbsIlPos;
				 		pstTempDrawAxis.bYPosChange = bYPosChange;
				 		pstTempDrawAxis.bIAxis = false;

				 		if (bRlMvBsline)
				 		{
				       			pstTempDrawAxis.nRlMvBsline = n16BLIncrment;
				 		}
				 		else
				      			pstTempDrawAxis.nRlMvBsline = 0;
				 		if (bRlMvInline)
				 		{
				    			pstTempDrawAxis.nRlMvInline = n16ILIncrment;
				 		}
				 		else
				    			pstTempDrawAxis.nRlMvInline = 0;

				 		pstTempDrawAxis.nRLength = (short)((m_pu8PtocaData[nByteCount++]&0xff)<<8);
				 		pstTempDrawAxis.nRLength |= (short)(m_pu8PtocaData[nByteCount++]&0xff);
				 		if (nLength > 4)
				 		{
				    			pstTempDrawAxis.n16RWidth = (short)((m_pu8PtocaData[nByteCount++]&0xff)<<8);
				    			pstTempDrawAxis.n16RWidth |= (short)(m_pu8PtocaData[nByteCount++]&0xff);
				    			pstTempDrawAxis.u8Fraction = m_pu8PtocaData[nByteCount++];
				 		}
				 		// The baseline-axis rule marks the next node as having a position change.
				 		bYPosChange = true;
				 		bTrnData = false;
				 		bAbsIlPos = false;
				 		bAbsBlPos = false;
				 		bRlMvBsline = false;
				 		bRlMvInline = false;
				 		break;

					case 0xF1:   /*Set local font id*/
					case 0xF0:
				 		m_u8Lid = m_pu8PtocaData[nByteCount++];
				 		break;

					case 0xF7:  /*Set text orientation*/   
					case 0xF6:
						m_nIorntion = (int)m_pu8PtocaData[nByteCount++]&0xFF;
						m_nIorntion <<= 8;
						m_nIorntion |= (int)m_pu8PtocaData[nByteCount++]&0xFF;

						m_nBorntion = (int)(m_pu8PtocaData[nByteCount++])&0xFF;
						m_nBorntion <<= 8;
						m_nBorntion |= (int)(m_pu8PtocaData[nByteCount++])&0xFF;	 	            
	
				 	break;

					case 0xF9:
					case 0xF8:
						nByteCount += nLength - 2;
						break;

					default:
						nByteCount += nLength - 2;
				 		break;
				}

	     		}
	    		// Reached only when the walk ends normally, by the size bound or by a length below
	    		// 2.
	    		if((m_TraceLevel == 2) || (m_TraceLevel == 3))
	       		{
		       		MSTechTrace.engineCallbacks.trace("MSPtoca.ResolveParameters_T() exited.");
	   		}
	  	}
	  	catch(Exception ee)
	  	{
		   	// Written at any trace level, since it is outside the level check.
		   	MSTechTrace.engineCallbacks.trace("MSPage.ResolveParameters_T() exited abnormally."+ee);
	  	}
	}

	

	/**
	 * Same walk as ResolveParameters, but it also collects text: each run is appended with a
	 * newline, and the whole is returned. There is no try block, so a malformed stream throws to
	 * the caller, and line heights are not tracked for nodes. An empty payload returns an empty
	 * string.
	 */
	public String ResolveParametersA()
	{
		if(MSTechTrace.m_bTraceEnabled)
		{
			return ResolveParametersA_T();
		}

		int nIdeCode = 0;
		// Built by repeated concatenation; runs "Hi" and "there" give "Hi", newline, "there",
		// newline.
		String textNote = "";

		nByteCount = 0;
		int nPrevBLPos = -100;
		short n16BLIncrment = 0;
		short n16ILIncrment = 0;
		short n16LineHeight = 0;
		short n16InlineMargin = 0;

		byte u8PrevByte = 0;
		byte u8PrstByte = 0;

		boolean bChained = false;
		boolean	bInlineMarginFound = false;
		boolean bTrnData = true;
		boolean bAbsBlPos = false;
		boolean bAbsIlPos = false;
		boolean bRlMvInline = false;
		boolean bRlMvBsline = false;
		boolean bStart = true;
		boolean bYPosChange = true;

		PTOCATEXT		pstTempPtocaText = null;
		DRAWAXIS          	pstTempDrawAxis = null;
		TEXTAXIS		pstTempTextAxis = null;
		TEXTAXIS 		pstPrstTextAxis = null;
		int nYPos = 0;
		int nXPos = 0;
		int nOvlyYPos = 0;
		int nTextLength = 0;
		int nCurXPos = 0;
		int nOvlyXPos = 0;
		int nCurYPos = 0;
		int nCharIncrement = 0;
		float m_fHeightDecrRatio = 0;
		float m_fWidthDecrRatio = 0;
		float m_fCharIncrement = 0;
		float fCharHeight = 0;
		float m_fDesiredCharWidth = 0;
		float fVSpaceInc = 0;

		boolean bCharRotate = false;
		boolean bIsCourier = true;
		boolean bIsCenter = false;
		FontMetrics stTextMetrics = null;
	 	// Same loop shape as ResolveParameters: a prefix or a chain, then a length and function
	 	// byte, or the text-scan fallback.
	 	while (nByteCount < m_nPtocaDataSize)
	    	{
			nIdeCode = 0x2bd3;
			if (!bChained)
			{
	      	nIdeCode = (m_pu8PtocaData[nByteCount++])&0xFF;
	      	nIdeCode <<= 8;
	      	u8PrevByte = m_pu8PtocaData[nByteCount++];
	      	nIdeCode |= u8PrevByte&0xFF;
			}

			int nLength;
			int nFunction;
			// Without a 0x2BD3 prefix, everything up to the next 0x2BD3 is taken as text
			if(nIdeCode != 0x2bd3)
			{
		   	// Find the next 2B D3 pair; the text before it, including the failed prefix, becomes
		   	// one run.
		   	int nCount = nByteCount;

		   	do
		   	{
					u8PrstByte = m_pu8PtocaData[nCount++];
			   	if(((u8PrevByte&0xFF) == 0x2B) && ((u8PrstByte&0xFF) == 0xD3))
		      	 		break;

			   	u8PrevByte = u8PrstByte;
				}while(nCount < m_nPtocaDataSize);

				nLength = nCount - nByteCount + 2;
				if (nCount >= m_nPtocaDataSize)
			    	nLength+= 2;
				nFunction = 0xDA;
				nByteCount-= 2;
	    	}
	    	else
	    	{
				nLength = m_pu8PtocaData[nByteCount++]&0xFF;
				nFunction = m_pu8PtocaData[nByteCount++]&0xFF;
				// A length below 2 ends the walk, and the text gathered so far is returned.
				if (nLength < 2)
					break;
	    	}
	
	    	bChained = false;
			int i;
	
			for (i = 0; i < 23; i++)
			{
	    			if (nFunction == nChainedFunctions[i])
	        			bChained = true;
			}
	
			switch (nFunction)
			{		
			   	case 0x75:
					case 0x74:
					m_u16TextColor = (int)m_pu8PtocaData[nByteCount++]&0xFF;
					m_u16TextColor <<= 8;
					m_u16TextColor |= (int)m_pu8PtocaData[nByteCount++]&0xFF;
					if (nLength == 5)
				    	nByteCount++;
					break;

			   	case 0xC1:        /*SIM - Set Inline Margin*/   
					case 0xC0:
			   	n16InlineMargin = (short)((m_pu8PtocaData[nByteCount++]&0xFF)<<8);
			   	n16InlineMargin |= (short)(m_pu8PtocaData[nByteCount++]&0xFF);
			   	bInlineMarginFound = true;
			   	break;

			   	case 0xC5:    /*SVI - Set Variable Space Increment     */
			   	case 0xC4:
			   	m_n16VSpaceInc = (short)((m_pu8PtocaData[nByteCount++]&0xFF)<<8);
			   	m_n16VSpaceInc |= (short)(m_pu8PtocaData[nByteCount++]&0xFF);
			   	break;

			   	case 0xC7:   /*ABI - Absolute Inline Position */      
					case 0xC6:
			   	m_n16ILDsplcmnt = (short)((m_pu8PtocaData[nByteCount++]&0xFF)<<8);
			   	m_n16ILDsplcmnt |= (short)(m_pu8PtocaData[nByteCount++]&0xFF);
			   	if (!bInlineMarginFound)
			   	{
			       	n16InlineMargin = m_n16ILDsplcmnt;
			       	bInlineMarginFound = true;
			   	}
			   	bYPosChange = true;
			   	bAbsIlPos = true;
			   	break;

			   	case 0xC9:  /*RI - Relative Inline Position*/          
					case 0xC8:
		   		n16ILIncrment = (short)((m_pu8PtocaData[nByteCount++]&0xFF)<<8);
			   	n16ILIncrment |= (short)(m_pu8PtocaData[nByteCount++]&0xFF);
			   	m_n16ILDsplcmnt += n16ILIncrment;
			   	bRlMvInline = true;
			   	break;

			   	case 0xD1:  /*SBI - Set Incremental Inter Baseline Position*/   
					case 0xD0:
			   	// Only the height is stored; no begin-height state is kept in this method.
			   	n16LineHeight = (short)(m_pu8PtocaData[nByteCount++]&0xFF);
			   	n16LineHeight <<= 8;
			   	n16LineHeight |= (short)(m_pu8PtocaData[nByteCount++]&0xFF);
			   	break;

			   	case 0xD3:   /*ABI - Absolute Baseline Position */      
					case 0xD2:
			   	m_n16BLDsplcmnt = (short)((m_pu8PtocaData[nByteCount++]&0xFF)<<8);
			   	m_n16BLDsplcmnt |= (short)(m_pu8PtocaData[nByteCount++]&0xFF);
			   	bAbsBlPos = true;
			   	break;

			   	case 0xD5:  /*RBI - Relative Baseline Position*/          
					case 0xD4:
			   	n16BLIncrment = 0;
			   	n16BLIncrment = (short)((m_pu8PtocaData[nByteCount++]&0xFF)<<8);
			   	n16BLIncrment |= (short)(m_pu8PtocaData[nByteCount++]&0xFF);
			   	m_n16BLDsplcmnt += n16BLIncrment;
			   	bRlMvBsline = true;
			   	break;

			   	case 0xD9: /*AI- New Line */
					case 0xD8:
			   	m_n16ILDsplcmnt = n16InlineMargin;
			   	// New line: inline back to the margin, and baseline advanced by the last D0/D1
			   	// height (0 if none in this call).
			   	m_n16BLDsplcmnt += n16LineHeight;
					bYPosChange = true;
			   	bAbsIlPos = true;
			   	bAbsBlPos = true;
			   	break;

			   	case 0xDB:
					case 0xDA: /*STD - Data Text*/
			   	pstTempTextAxis = new TEXTAXIS();
			   	pstTempPtocaText = new PTOCATEXT();
			   	pstTempTextAxis.pTextObj = pstTempPtocaText;

			   	if (m_pTextAxis == null)
			   	{
			        	m_pTextAxis = pstTempTextAxis;
			   	}
			   	else
			        	pstPrstTextAxis.pNext = pstTempTextAxis;

			   	pstPrstTextAxis = pstTempTextAxis;

			   	pstTempPtocaText.u8LID = m_u8Lid;
			   	pstTempPtocaText.bAbsBlPos = bAbsBlPos;
			   	pstTempPtocaText.bAbsIlPos = bAbsIlPos;
			   	pstTempPtocaText.nIc = m_n16ILDsplcmnt;
			   	pstTempPtocaText.nBc = m_n16BLDsplcmnt;
			   	pstTempPtocaText.u16Iorntion= m_nIorntion;
			   	pstTempPtocaText.u16Borntion = m_nBorntion;
			   	pstTempPtocaText.u16TextColor = m_u16TextColor;

			   	if (bRlMvBsline)
			   	{
				       	pstTempPtocaText.nRlMvBsline = n16BLIncrment;
			   	}
			   	else
				       	pstTempPtocaText.nRlMvBsline = 0;

			   	if (bRlMvInline)
			   	{
				       	pstTempPtocaText.nRlMvInline = n16ILIncrment;
			   	}
			   	else
				       	pstTempPtocaText.nRlMvInline = 0;

			   	pstTempPtocaText.bYPosChange = bYPosChange;
			   	// Text length plus a terminator slot, as in ResolveParameters.
			   	pstTempPtocaText.pchText = new char[nLength - 1];
			   	pstTempPtocaText.size = nLength - 1;
			   	pstTempPtocaText.pchText[nLength - 2] = 0;
			   	for (i = 0; i < nLength - 2; i++)
			       	pstTempPtocaText.pchText[i] = (char)(m_pu8PtocaData[i + nByteCount] & 0xff);
	
			   	// Conversion runs before the text is copied out, so the returned string holds
			   	// converted chars.
			   	if (m_bIsEbcdic)
			   	{
			       	CEbcdicTOAscii stTempEbsToAsc = new CEbcdicTOAscii();
			       	stTempEbsToAsc.ConvertToAscii(pstTempPtocaText.pchText,pstTempPtocaText.size);
			   	}
			   	else
			   	{
				    	for(i=0; i<nLength - 2; i++)
			      	{
				       	int u8Temp = pstTempPtocaText.pchText[i]&0xff;
				       	if(u8Temp > 0x7f && u8Temp < 0xa0)
				      	{
				       	     pstTempPtocaText.pchText[i] = CEbcdicTOAscii.BlockChars[u8Temp-128];
				      	}
				      	if(u8Temp == 0xe1)
					       	pstTempPtocaText.pchText[i] = '\u00df';
				    	}
			   	}
	
			   	// Only the first nLength - 2 chars are taken, so the terminator is left out; zero
			   	// chars inside the text reach the string unchanged, because the space replacement
			   	// runs afterwards.
			   	textNote += new String(pstTempPtocaText.pchText,0,nLength - 2) + "\n";

				int len = pstTempPtocaText.pchText.length;

			   	for(i=0;i<len;i++)
			   	{
				    	if((byte)pstTempPtocaText.pchText[i] == (byte)0x00)
					       	pstTempPtocaText.pchText[i] = (char)0x20;
				}
	
		       	// Move past the text and clear the move flags for the next node.
		       	nByteCount += nLength - 2;
			bYPosChange = false;
				bTrnData = true;
				bAbsIlPos = false;
				bAbsBlPos = false;
				bRlMvBsline = false;
				bRlMvInline = false;
				break;

				case 0xE5:     /*Draw inline-axis rule*/ 
				case 0xE4:
				pstTempTextAxis = new TEXTAXIS();
				pstTempDrawAxis = new DRAWAXIS();
				pstTempTextAxis.pAxis = pstTempDrawAxis;

			   	if (m_pTextAxis == null)
			        	m_pTextAxis = pstTempTextAxis;
				else
				        pstPrstTextAxis.pNext = pstTempTextAxis;

				pstPrstTextAxis = pstTempTextAxis;
				pstTempDrawAxis.nIc = m_n16ILDsplcmnt;
				pstTempDrawAxis.nBc = m_n16BLDsplcmnt;
				pstTempDrawAxis.bIAxis = true;
				pstTempDrawAxis.bAbsBlPos = bAbsBlPos;
				pstTempDrawAxis.bAbsIlPos = bAbsIlPos;
				pstTempDrawAxis.bYPosChange = bYPosChange;
				pstTempDrawAxis.u16PenColor = m_u16TextColor;

				if (bRlMvBsline)
				{
				        pstTempDrawAxis.nRlMvBsline = n16BLIncrment;
				}
				else
					pstTempDrawAxis.nRlMvBsline = 0;

				if (bRlMvInline)
				{
		     				pstTempDrawAxis.nRlMvInline = n16ILIncrment;
				}
				else
				       	pstTempDrawAxis.nRlMvInline = 0;

				pstTempDrawAxis.nRLength = (short)((m_pu8PtocaData[nByteCount++]&0xff)<<8);
				pstTempDrawAxis.nRLength |= (short)(m_pu8PtocaData[nByteCount++]&0xff);
				// Width and fraction are present only when nLength is above 4.
				if (nLength > 4)
				{
		    			pstTempDrawAxis.n16RWidth = (short)((m_pu8PtocaData[nByteCount++]&0xff)<<8);
				       	pstTempDrawAxis.n16RWidth |= (short)(m_pu8PtocaData[nByteCount++]&0xff);
		  			pstTempDrawAxis.u8Fraction = m_pu8PtocaData[nByteCount++];
				}
				bTrnData = false;
				bAbsIlPos = false;
				bAbsBlPos = false;
				bRlMvBsline = false;
				bRlMvInline = false;
				break;

				case 0xE7:  /*Draw baseline-axis rule*/   
				case 0xE6:
				pstTempTextAxis = new TEXTAXIS();
				pstTempDrawAxis = new DRAWAXIS();
				pstTempTextAxis.pAxis = pstTempDrawAxis;

			   	if (m_pTextAxis == null)
			        	m_pTextAxis = pstTempTextAxis;
				else
				        pstPrstTextAxis.pNext = pstTempTextAxis;

				pstPrstTextAxis = pstTempTextAxis;
				pstTempDrawAxis.nIc = m_n16ILDsplcmnt;
				pstTempDrawAxis.nBc = m_n16BLDsplcmnt;
				pstTempDrawAxis.bAbsBlPos = bAbsBlPos;
				pstTempDrawAxis.bAbsIlPos = bAbsIlPos;
				pstTempDrawAxis.bYPosChange = bYPosChange;
				// The baseline-axis rule gets no pen color.
				pstTempDrawAxis.bIAxis = false;

				if (bRlMvBsline)
				{
				        pstTempDrawAxis.nRlMvBsline = n16BLIncrment;
				}
				else
					pstTempDrawAxis.nRlMvBsline = 0;

				if (bRlMvInline)
				{
		     				pstTempDrawAxis.nRlMvInline = n16ILIncrment;
				}
				else
				       	pstTempDrawAxis.nRlMvInline = 0;

				pstTempDrawAxis.nRLength = (short)((m_pu8PtocaData[nByteCount++]&0xff)<<8);
				pstTempDrawAxis.nRLength |= (short)(m_pu8PtocaData[nByteCount++]&0xff);
				if (nLength > 4)
				{
		    			pstTempDrawAxis.n16RWidth = (short)((m_pu8PtocaData[nByteCount++]&0xff)<<8);
				       	pstTempDrawAxis.n16RWidth |= (short)(m_pu8PtocaData[nByteCount++]&0xff);
		  			pstTempDrawAxis.u8Fraction = m_pu8PtocaData[nByteCount++];
				}
				bYPosChange = true;
				bTrnData = false;
				bAbsIlPos = false;
				bAbsBlPos = false;
				bRlMvBsline = false;
				bRlMvInline = false;
				break;

			   	case 0xF1:   /*Set local font id*/
					case 0xF0:
			   	m_u8Lid = m_pu8PtocaData[nByteCount++];
			  	break;

			   	case 0xF7:  /*Set text orientation*/   
					case 0xF6:
			   	m_nIorntion = (int)m_pu8PtocaData[nByteCount++]&0xFF;
			   	m_nIorntion <<= 8;
			   	m_nIorntion |= (int)m_pu8PtocaData[nByteCount++]&0xFF;

			   	m_nBorntion = (int)(m_pu8PtocaData[nByteCount++])&0xFF;
			   	m_nBorntion <<= 8;
			   	m_nBorntion |= (int)(m_pu8PtocaData[nByteCount++])&0xFF;
			   	break;

			   	case 0xF9:
					case 0xF8:
			   	// Parameters are not used; skip them by length.
			   	nByteCount += nLength - 2;
			   	break;

			   	default:
			   	nByteCount += nLength - 2;
			   	break;
		    	}
	    	}
		
		// Text runs appear in stream order, one per line.
		return textNote;

	}
	
	/**
	 * Same as ResolveParametersA, with trace lines on entry and exit at level 2 or 3; an exception
	 * propagates without the exit line.
	 */
	public String ResolveParametersA_T()
	{
		if(m_TraceLevel == 2 || m_TraceLevel == 3)
		{
			MSTechTrace.engineCallbacks.trace("MSPtoca.ResolveParametersA_T() entered.");
		}

		int nIdeCode = 0;
		String textNote = "";

		nByteCount = 0;
		int nPrevBLPos = -100;
		short n16BLIncrment = 0;
		short n16ILIncrment = 0;
		short n16LineHeight = 0;
		short n16InlineMargin = 0;

		byte u8PrevByte = 0;
		byte u8PrstByte = 0;

		boolean bChained = false;
		boolean	bInlineMarginFound = false;
		boolean bTrnData = true;
		boolean bAbsBlPos = false;
		boolean bAbsIlPos = false;
		boolean bRlMvInline = false;
		boolean bRlMvBsline = false;
		boolean bStart = true;
		boolean bYPosChange = true;

		PTOCATEXT		pstTempPtocaText = null;
		DRAWAXIS          	pstTempDrawAxis = null;
		TEXTAXIS		pstTempTextAxis = null;
		TEXTAXIS 		pstPrstTextAxis = null;
		int nYPos = 0;
		int nXPos = 0;
		int nOvlyYPos = 0;
		int nTextLength = 0;
		int nCurXPos = 0;
		int nOvlyXPos = 0;
		int nCurYPos = 0;
		int nCharIncrement = 0;
		float m_fHeightDecrRatio = 0;
		float m_fWidthDecrRatio = 0;
		float m_fCharIncrement = 0;
		float fCharHeight = 0;
		float m_fDesiredCharWidth = 0;
		float fVSpaceInc = 0;

		boolean bCharRotate = false;
		boolean bIsCourier = true;
		boolean bIsCenter = false;
		FontMetrics stTextMetrics = null;

	 	// Loop, cases and text collection match ResolveParametersA.
	 	while (nByteCount < m_nPtocaDataSize)
	    	{
			nIdeCode = 0x2bd3;
			if (!bChained)
			{
				nIdeCode = (m_pu8PtocaData[nByteCount++])&0xFF;
				nIdeCode <<= 8;
				u8PrevByte = m_pu8PtocaData[nByteCount++];
				nIdeCode |= u8PrevByte&0xFF;
			}

			int nLength;
			int nFunction;
			// Without a 0x2BD3 prefix, everything up to the next 0x2BD3 is taken as text
			if(nIdeCode != 0x2bd3)
			{
				int nCount = nByteCount;

				do
				{
					u8PrstByte = m_pu8PtocaData[nCount++];
					if(((u8PrevByte&0xFF) == 0x2B) && ((u8PrstByte&0xFF) == 0xD3))
					break;
				   	u8PrevByte = u8PrstByte;
				}while(nCount < m_nPtocaDataSize);

				// Same length rule as the other walks: the text size is nLength - 2, plus 2 more
				// when the scan reaches the end.
				nLength = nCount - nByteCount + 2;
				if (nCount >= m_nPtocaDataSize)
					nLength += 2;
				nFunction = 0xDA;
				nByteCount -= 2;
	    		}
	    		else
	    		{
				nLength = m_pu8PtocaData[nByteCount++]&0xFF;
				nFunction = m_pu8PtocaData[nByteCount++]&0xFF;
				// A length below 2 stops the walk and returns what has been collected.
				if (nLength < 2)
					break;
	    		}
	
	    		bChained = false;
			int i;
	
			for (i = 0; i < 23; i++)
			{
				if (nFunction == nChainedFunctions[i])
					bChained = true;
			}
	
			switch (nFunction)
			{		
				case 0x75:
				case 0x74:
				m_u16TextColor = (int)m_pu8PtocaData[nByteCount++]&0xFF;
				m_u16TextColor <<= 8;
				m_u16TextColor |= (int)m_pu8PtocaData[nByteCount++]&0xFF;
				if (nLength == 5)
					nByteCount++;
		    		break;
	
				case 0xC1:        /*SIM - Set Inline Margin*/   
				case 0xC0:
				n16InlineMargin = (short)((m_pu8PtocaData[nByteCount++]&0xFF)<<8);
				n16InlineMargin |= (short)(m_pu8PtocaData[nByteCount++]&0xFF);
				bInlineMarginFound = true;
				break;

				case 0xC5:    /*SVI - Set Variable Space Increment     */
				case 0xC4:
				m_n16VSpaceInc = (short)((m_pu8PtocaData[nByteCount++]&0xFF)<<8);
				m_n16VSpaceInc |= (short)(m_pu8PtocaData[nByteCount++]&0xFF);
				break;

				case 0xC7:   /*ABI - Absolute Inline Position */      
				case 0xC6:
				m_n16ILDsplcmnt = (short)((m_pu8PtocaData[nByteCount++]&0xFF)<<8);
				m_n16ILDsplcmnt |= (short)(m_pu8PtocaData[nByteCount++]&0xFF);
				if (!bInlineMarginFound)
				{
        		    		n16InlineMargin = m_n16ILDsplcmnt;
        		   		bInlineMarginFound = true;
				}
				bYPosChange = true;
				bAbsIlPos = true;
				break;

				case 0xC9:  /*RI - Relative Inline Position*/          
				case 0xC8:
				n16ILIncrment = (short)((m_pu8PtocaData[nByteCount++]&0xFF)<<8);
				n16ILIncrment |= (short)(m_pu8PtocaData[nByteCount++]&0xFF);
				m_n16ILDsplcmnt += n16ILIncrment;
				bRlMvInline = true;
				break;

				case 0xD1:  /*SBI - Set Incremental Inter Baseline Position*/   
				case 0xD0:
				n16LineHeight = (short)(m_pu8PtocaData[nByteCount++]&0xFF);
				n16LineHeight <<= 8;
				n16LineHeight |= (short)(m_pu8PtocaData[nByteCount++]&0xFF);
				break;

				case 0xD3:   /*ABI - Absolute Baseline Position */      
				case 0xD2:
				m_n16BLDsplcmnt = (short)((m_pu8PtocaData[nByteCount++]&0xFF)<<8);
				m_n16BLDsplcmnt |= (short)(m_pu8PtocaData[nByteCount++]&0xFF);
				bAbsBlPos = true;
				break;

				case 0xD5:  /*RBI - Relative Baseline Position*/          
				case 0xD4:
				n16BLIncrment = 0;
				n16BLIncrment = (short)((m_pu8PtocaData[nByteCount++]&0xFF)<<8);
				n16BLIncrment |= (short)(m_pu8PtocaData[nByteCount++]&0xFF);
				m_n16BLDsplcmnt += n16BLIncrment;
				bRlMvBsline = true;
				break;

				case 0xD9: /*AI- New Line */
				case 0xD8:
				m_n16ILDsplcmnt = n16InlineMargin;
				// Baseline advances by the last D0/D1 height, 0 if none was seen in this call.
				m_n16BLDsplcmnt += n16LineHeight;
				bYPosChange = true;
				bAbsIlPos = true;
				bAbsBlPos = true;
				break;

				case 0xDB:
				case 0xDA: /*STD - Data Text*/
				pstTempTextAxis = new TEXTAXIS();
				pstTempPtocaText = new PTOCATEXT();
				pstTempTextAxis.pTextObj = pstTempPtocaText;

				if (m_pTextAxis == null)
				{
				        m_pTextAxis = pstTempTextAxis;
				}
				else
				        pstPrstTextAxis.pNext = pstTempTextAxis;

				pstPrstTextAxis = pstTempTextAxis;

				pstTempPtocaText.u8LID = m_u8Lid;
				pstTempPtocaText.bAbsBlPos = bAbsBlPos;
				pstTempPtocaText.bAbsIlPos = bAbsIlPos;
				pstTempPtocaText.nIc = m_n16ILDsplcmnt;
				pstTempPtocaText.nBc = m_n16BLDsplcmnt;
				pstTempPtocaText.u16Iorntion= m_nIorntion;
				pstTempPtocaText.u16Borntion = m_nBorntion;
				pstTempPtocaText.u16TextColor = m_u16TextColor;
				if (bRlMvBsline)
				{
				       	pstTempPtocaText.nRlMvBsline = n16BLIncrment;
				}
				else
				       	pstTempPtocaText.nRlMvBsline = 0;

			    	if (bRlMvInline)
				{
				       	pstTempPtocaText.nRlMvInline = n16ILIncrment;
				}
			    	else
				       	pstTempPtocaText.nRlMvInline = 0;
				pstTempPtocaText.bYPosChange = bYPosChange;
				// Text length plus a terminator slot for the node's copy.
				pstTempPtocaText.pchText = new char[nLength - 1];
				pstTempPtocaText.size = nLength - 1;
				pstTempPtocaText.pchText[nLength - 2] = 0;
				for (i = 0; i < nLength - 2; i++)
					pstTempPtocaText.pchText[i] = (char)(m_pu8PtocaData[i + nByteCount] & 0xff);
	
				if (m_bIsEbcdic)
				{
					CEbcdicTOAscii stTempEbsToAsc = new CEbcdicTOAscii();
					stTempEbsToAsc.ConvertToAscii(pstTempPtocaText.pchText,pstTempPtocaText.size);
				}
				else
				{
	      			for(i=0; i<nLength - 2; i++)
	      			{
	       				int u8Temp = pstTempPtocaText.pchText[i]&0xff;
	       				if(u8Temp > 0x7f && u8Temp < 0xa0)
					{  	
					  	pstTempPtocaText.pchText[i] = CEbcdicTOAscii.BlockChars[u8Temp-128];
					}
					if(u8Temp == 0xe1)
					   	pstTempPtocaText.pchText[i] = '\u00df';
	      			}
				}
	
				// Converted text without the terminator, followed by a newline; zero chars are
				// still zero at this point.
				textNote += new String(pstTempPtocaText.pchText,0,nLength - 2) + "\n";
	
				int len = pstTempPtocaText.pchText.length;

				for(i=0;i<len;i++)
				{
			  		if((byte)pstTempPtocaText.pchText[i] == (byte)0x00)
						pstTempPtocaText.pchText[i] = (char)0x20;
				}
	
				nByteCount += nLength - 2;
				bYPosChange = false;
				bTrnData = true;
				bAbsIlPos = false;
				bAbsBlPos = false;
				bRlMvBsline = false;
				bRlMvInline = false;
			 	break;

				case 0xE5:     /*Draw inline-axis rule*/ 
				case 0xE4:
				pstTempTextAxis = new TEXTAXIS();
				pstTempDrawAxis = new DRAWAXIS();
				pstTempTextAxis.pAxis = pstTempDrawAxis;

				if (m_pTextAxis == null)
					m_pTextAxis = pstTempTextAxis;
				else
					pstPrstTextAxis.pNext = pstTempTextAxis;
				pstPrstTextAxis = pstTempTextAxis;
				pstTempDrawAxis.nIc = m_n16ILDsplcmnt;
				pstTempDrawAxis.nBc = m_n16BLDsplcmnt;
				pstTempDrawAxis.bIAxis = true;
				pstTempDrawAxis.bAbsBlPos = bAbsBlPos;
				pstTempDrawAxis.bAbsIlPos = bAbsIlPos;
				pstTempDrawAxis.bYPosChange = bYPosChange;
				pstTempDrawAxis.u16PenColor = m_u16TextColor;

				if (bRlMvBsline)
				{
				        pstTempDrawAxis.nRlMvBsline = n16BLIncrment;
				}
				else
					pstTempDrawAxis.nRlMvBsline = 0;

				if (bRlMvInline)
				{
		     				pstTempDrawAxis.nRlMvInline = n16ILIncrment;
				}
				else
				       	pstTempDrawAxis.nRlMvInline = 0;

				pstTempDrawAxis.nRLength = (short)((m_pu8PtocaData[nByteCount++]&0xff)<<8);
				pstTempDrawAxis.nRLength |= (short)(m_pu8PtocaData[nByteCount++]&0xff);

				// Longer rule sequences add a 16-bit width and one fraction byte.
				if (nLength > 4)
				{
		    			pstTempDrawAxis.n16RWidth = (short)((m_pu8PtocaData[nByteCount++]&0xff)<<8);
				       	pstTempDrawAxis.n16RWidth |= (short)(m_pu8PtocaData[nByteCount++]&0xff);
		  			pstTempDrawAxis.u8Fraction = m_pu8PtocaData[nByteCount++];
				}
				bTrnData = false;
				bAbsIlPos = false;
				bAbsBlPos = false;
				bRlMvBsline = false;
				bRlMvInline = false;
				 break;

				case 0xE7:  /*Draw baseline-axis rule*/   
				case 0xE6:
				pstTempTextAxis = new TEXTAXIS();
				pstTempDrawAxis = new DRAWAXIS();
				pstTempTextAxis.pAxis = pstTempDrawAxis;

				if (m_pTextAxis == null)
			        	m_pTextAxis = pstTempTextAxis;
				else
				        pstPrstTextAxis.pNext = pstTempTextAxis;

				pstPrstTextAxis = pstTempTextAxis;
				pstTempDrawAxis.nIc = m_n16ILDsplcmnt;
				pstTempDrawAxis.nBc = m_n16BLDsplcmnt;
				pstTempDrawAxis.bAbsBlPos = bAbsBlPos;
				pstTempDrawAxis.bAbsIlPos = bAbsIlPos;
				pstTempDrawAxis.bYPosChange = bYPosChange;
				pstTempDrawAxis.bIAxis = false;

				if (bRlMvBsline)
				{
				        pstTempDrawAxis.nRlMvBsline = n16BLIncrment;
				}
				else
					pstTempDrawAxis.nRlMvBsline = 0;

				if (bRlMvInline)
				{
		     				pstTempDrawAxis.nRlMvInline = n16ILIncrment;
				}
				else
				       	pstTempDrawAxis.nRlMvInline = 0;

				pstTempDrawAxis.nRLength = (short)((m_pu8PtocaData[nByteCount++]&0xff)<<8);
			    	pstTempDrawAxis.nRLength |= (short)(m_pu8PtocaData[nByteCount++]&0xff);
				if (nLength > 4)
				{
		    			pstTempDrawAxis.n16RWidth = (short)((m_pu8PtocaData[nByteCount++]&0xff)<<8);
				       	pstTempDrawAxis.n16RWidth |= (short)(m_pu8PtocaData[nByteCount++]&0xff);
		  			pstTempDrawAxis.u8Fraction = m_pu8PtocaData[nByteCount++];
				}
				// The baseline-axis rule marks the next node as having a position change.
				bYPosChange = true;
				bTrnData = false;
				bAbsIlPos = false;
				bAbsBlPos = false;
				bRlMvBsline = false;
				bRlMvInline = false;
				break;

				case 0xF1:   /*Set local font id*/
				case 0xF0:
				m_u8Lid = m_pu8PtocaData[nByteCount++];
				break;

				case 0xF7:  /*Set text orientation*/   
				case 0xF6:
				m_nIorntion = (int)m_pu8PtocaData[nByteCount++]&0xFF;
				m_nIorntion <<= 8;
				m_nIorntion |= (int)m_pu8PtocaData[nByteCount++]&0xFF;
				m_nBorntion = (int)(m_pu8PtocaData[nByteCount++])&0xFF;
				m_nBorntion <<= 8;
				m_nBorntion |= (int)(m_pu8PtocaData[nByteCount++])&0xFF;
				break;

				case 0xF9:
				case 0xF8:
		 		// Parameters are not used; skip them by length.
		 		nByteCount += nLength - 2;
			 	break;

				default:
				nByteCount += nLength - 2;
				break;
	    		}
	     	}
	
	     	// Reached whenever the loop ends, since nothing here catches exceptions.
	     	if((m_TraceLevel == 2) || (m_TraceLevel == 3))
	     	{
	      		MSTechTrace.engineCallbacks.trace("MSPtoca.ResolveParametersA_T() exited.");
	     	}
	  	return textNote;
	}
} //class MSPtoca
