package com.ibm.mm.viewer.mstech;

import java.awt.image.IndexColorModel;
import java.util.Vector;

/**
 * Parses a file while FileDownLoad is still fetching it: counts the GIF images and records their
 * offsets, or reads the MODCA or IOCA header and triplets from m_FileData.
 */
public class StreamingFile extends Thread
{
	FileDownLoad fileDownLoad = null;
	/**
	 * Set once the GIF trailer is seen or the whole file has arrived.
	 */
	boolean bTotPagesFound = false;
	int nTotPagesUntilNow = 0;
    int nFilePointer = 0;
    int m_nStartOffset;
    byte[] m_FileData = null;
    MSModca modca = null;
    /**
     * Offset of each GIF image, just past its 0x2C separator, stored as a decimal string.
     */
    Vector vPageOffsets = null;
    int m_TraceLevel;
    int m_nByteCount;

	IndexColorModel ICM = null;

	
    private void ReadGif () throws Exception
    {
        if(MSTechTrace.m_bTraceEnabled)
        {
            ReadGif_T ();
            return;
        }
		// Polls in 50 ms steps until the download is whole or stopped. wait needs m_o1's monitor,
		// and the timeout rechecks the flags even without a notify; interrupts are swallowed.
		while(!fileDownLoad.bConcatenated && !fileDownLoad.bToTerminate)
		{
		   synchronized(fileDownLoad.m_o1)
		   {
			   fileDownLoad.m_o1.m_isCon = true;
			   fileDownLoad.m_o1.m_term = true;
			   try
			   {
				  fileDownLoad.m_o1.wait(50);	 
			   }
			   catch(Exception e)
			   {

			   }			
		   }		
		}
		
		int nStartIdx = 0;
		int nStartOff;
		int nEndOff;		
		int nSkip = 0;
		int nColorTableSize = 0;
		int nBitsPerPixel = 0;
		int nSignature = 0;
		int nSeperator = 0;
		int nHeaderLen = 6;
		vPageOffsets = new Vector();
		
		byte[] readBuff = null;
		int nNumber = 0;
		
		//Read Header..
        nStartOff = nStartIdx;
        // Header: six bytes of signature and version.
        nEndOff = nStartOff + nHeaderLen;		
		readBuff = GetDownLoadedData (nStartOff, nEndOff);
		nStartIdx = nEndOff;		


		// Read nHeaderLen Bytes.
		
		nHeaderLen = 7;

		nStartOff = nStartIdx;		
		nStartIdx += nHeaderLen;

		// Fields are read from readBuff at m_nByteCount, which skips width and height (4 bytes) to
		// reach the packed field.
		readBuff = GetDownLoadedData (nStartOff,nStartIdx);

        // Read 4 bytes (skip them) 
        m_nByteCount += 4;		

		// Read Packed field.
		nBitsPerPixel = readBuff[m_nByteCount++] & 0xff;

		// Bit 0x80 of the packed field flags a global color table; the low three bits n give its
		// size as 2^(n+1) entries.
		if((nBitsPerPixel & 0x80) == 128)
		{
			nColorTableSize = 1;
			nBitsPerPixel = (nBitsPerPixel & 7) + 1;
		}

		// Skip Background Color Index and Pixel Aspect Ratio
		m_nByteCount += 2;

		// Global color table.
		if(nColorTableSize != 0)
		{
			// Example: packed 0xF4 gives 5 bits, 32 entries and 96 table bytes; the color model
			// below then gets 8 bits and a 256-entry map.
			nNumber = (int) Math.pow(2, nBitsPerPixel);
			    nColorTableSize =  nBitsPerPixel;
				nStartOff = nStartIdx;
				nStartIdx += nNumber * 3;

                // Rounds the bit count to 1, 4 or 8: 2 and 3 become 4, and 5 to 7 become 8.
                if(nColorTableSize <= 7 && nColorTableSize > 4)
                    nColorTableSize = 8;

                if(nColorTableSize < 4 && nColorTableSize > 1)
                    nColorTableSize = 4;

                // Size of the color map for the rounded bits per pixel
                int nMapSize = nNumber;
                // The map size follows the same rounding: 4 and 8 entries become 16, and 32 to 128
                // become 256. Entries past the file's table stay zero, since new Java arrays are
                // zeroed.
                if(nMapSize <= 128 && nMapSize > 16)
                    nMapSize = 256;

                if(nMapSize < 16 && nMapSize > 2)
                    nMapSize = 16;

				nNumber = (int) Math.pow (2,nBitsPerPixel);
				readBuff = GetDownLoadedData (nStartOff,nStartIdx );
			

				byte [] rr = new byte[nMapSize];
				byte [] gg = new byte[nMapSize];
				byte [] bb = new byte[nMapSize];

				for(int k = 0; k < nNumber; k++)
				{
					rr[k] = (readBuff[m_nByteCount++]);
					gg[k] = (readBuff[m_nByteCount++]);
					bb[k] = (readBuff[m_nByteCount++]);
				}	

				ICM= new IndexColorModel(nColorTableSize, nMapSize, rr, gg, bb);
				nColorTableSize = 0;
		}		

		// Set Start Pos.
		nStartOff = nStartIdx;
		nStartIdx += 2;

		readBuff = GetDownLoadedData (nStartOff, nStartIdx);		

		// The signature is two bytes big-endian and nSeperator is the first byte alone, so 21 F9
		// gives 0x21F9 (Graphic Control Extension) and 2C is the Image Descriptor separator.
		nSignature = (((int)readBuff[m_nByteCount]&0xff)<<8) | (readBuff[m_nByteCount+1]&0xff);

		nSeperator = 0;

		nSeperator = readBuff[m_nByteCount] & 0xff;

		// Position rule for the loop below: after a 0x2C separator the index sits just past that
		// byte; after an extension introducer, the ++ at the loop top moves it past both signature
		// bytes.
		nStartIdx--;




		while (true)
		{
            try
            {		
              while (true)
              {
			    if (nSeperator != 0x2C)
			    {
					nStartIdx++;

					// Look for the Graphic Control Extension or the Image Descriptor
					while (nSignature != 0x21F9 && nSeperator != 0x2C)
					{
						if (nSignature == 0x21FE)
						{
							// Skip the Comment extension
							nStartOff = nStartIdx;
							nStartIdx++;
							nSkip = GetDownLoadedData (nStartOff, nStartIdx)[m_nByteCount] & 0xff;
							nStartOff += nSkip + 1;
							nStartIdx = nStartOff + 1;
							readBuff = GetDownLoadedData (nStartOff, nStartIdx);
							nSignature = (((int)readBuff[m_nByteCount]&0xff)<<8) | (readBuff[m_nByteCount+1]&0xff);
							nSeperator = readBuff[m_nByteCount] & 0xff;
							nStartIdx--;
							continue;
						}

						// Application extension: a block-size byte, that many bytes, then data
						// sub-blocks ending with a zero byte.
						if (nSignature == 0x21FF)
						{
							// Skip the Application extension
							nStartOff = nStartIdx;
							nStartIdx++;
							nSkip = GetDownLoadedData (nStartOff, nStartIdx)[m_nByteCount] & 0xff;
							nStartOff += 1 + nSkip;
							nStartIdx = nStartOff + 1;

							// Skip its data sub-blocks
							for (nSkip = GetDownLoadedData (nStartOff, nStartIdx)[m_nByteCount] & 0xff; nSkip != 0;
									nSkip = GetDownLoadedData (nStartOff, nStartIdx)[m_nByteCount] & 0xff)
							{
								// Skip a sub-block's data; the next size byte follows it.
								nStartIdx += nSkip;
								nStartOff = nStartIdx;
								nStartIdx++;
							}

							nStartOff = nStartIdx;
							nStartIdx = nStartOff + 2;
							readBuff = GetDownLoadedData (nStartOff, nStartIdx);
							nSignature = (((int)readBuff[m_nByteCount]&0xff)<<8) | (readBuff[m_nByteCount+1]&0xff);
							nSeperator = readBuff[m_nByteCount] & 0xff;
							// Keeps the position rule: just past a 0x2C separator, otherwise just
							// past both signature bytes.
							if (nSeperator == 0x2C)
								nStartIdx--;
							continue;
						}

						// Shift in the next byte
						nStartOff = nStartIdx;
						nStartIdx = nStartOff + 1;
						// Other bytes are scanned one at a time, keeping the last two as the
						// signature.
						nSignature = ((nSignature << 8) & 0xffff) | (GetDownLoadedData (nStartOff, nStartIdx)[m_nByteCount] & 0xff);
					}

					// Skip the Graphic Control Extension
					nStartOff = nStartIdx;
					// The Graphic Control Extension body is a size byte, four data bytes and a
					// terminator, six bytes in all; the seventh byte read is the separator of the
					// image that follows.
					nStartIdx += 7;
					readBuff = GetDownLoadedData (nStartOff, nStartIdx);
					nSeperator = nSignature = readBuff[m_nByteCount+6] & 0xff;
			    }

					nTotPagesUntilNow++;

					vPageOffsets.add(nStartIdx + "");
					nStartOff = nStartIdx;
					nStartIdx += 9;

					readBuff = GetDownLoadedData (nStartOff,nStartIdx);					

					// Byte 8 of the nine-byte Image Descriptor (left, top, width, height, packed)
					// is its packed field; packed 0x87 flags a local table of 2^(7+1) = 256
					// entries, so 768 bytes are skipped.
					nBitsPerPixel = readBuff[m_nByteCount+8] & 0xff;		

					// Check the Local Color Table flag
					if ((nBitsPerPixel & 0x80) == 0x80)
					{
						// Calculate the Table size.		
						nNumber = (int) Math.pow(2, ((nBitsPerPixel & 7) + 1));
					
						// Skip the Local color table.			
						nStartIdx += (nNumber * 3);
					}

					// skip LZW minimum code size
					nStartIdx++;

					// Read Next ByteSize..
					nStartOff = nStartIdx;
					nStartIdx++;
					readBuff = GetDownLoadedData (nStartOff, nStartIdx);

					// Each data sub-block is a size byte followed by that many bytes; a size byte
					// of zero ends the image data.
					while((readBuff[m_nByteCount] & 0xff) != 0)
					{
						// Skip Byte size..
						nStartIdx += readBuff[m_nByteCount] & 0xff;	

						// Read Next byte of Image data..
						nStartOff = nStartIdx;
						nStartIdx++;
						readBuff = GetDownLoadedData (nStartOff,nStartIdx);
					}

					// Read the block after the Block Terminator
					nStartOff = nStartIdx;
					nStartIdx++;
					readBuff = GetDownLoadedData (nStartOff,nStartIdx);	


					// Only one byte was requested, so the second signature byte is used only when
					// the buffer holds it; otherwise the signature is 0 and no comment is skipped.
					if(readBuff.length >= (m_nByteCount + 2))
					{
						nSignature = ( ((int)readBuff[m_nByteCount]&0xff) << 8 ) |  (readBuff[m_nByteCount+1]&0xff);
					}
					else
					{
						nSignature = 0;
					}	
				

					if(nSignature == 0x21FE) // skip the comment..
					{		
						// Read Byte size..
                        nStartOff = nStartIdx + 1;
                        nStartIdx += 2;
						nSkip = GetDownLoadedData (nStartOff,nStartIdx)[m_nByteCount] & 0xff ;

						// Skip comment data..
						nStartOff += nSkip + 1;
						nStartIdx = nStartOff + 1;
						readBuff = GetDownLoadedData (nStartOff,nStartIdx);	

						nSignature = ( (((int)readBuff[m_nByteCount]&0xff)) << 8) |  (readBuff[m_nByteCount+1] &0xff);

						nStartOff = nStartIdx;
						nStartIdx = nStartOff + 1;
						readBuff = GetDownLoadedData (nStartOff,nStartIdx);

						nStartIdx--;

					}				

					nSeperator = readBuff[m_nByteCount] & 0xff;			

					// 0x3B is the GIF trailer and the only normal way out of this loop; every
					// other exit is an exception.
					if (nSeperator == 0x3B)
					{
						bTotPagesFound = true;
						return;
					}	
					
					// Re-read two bytes from the same start so that signature and separator
					// describe the next block; the decrement below restores the position rule.
					nStartIdx++;

					readBuff = GetDownLoadedData (nStartOff,nStartIdx);			

					nSignature = (((int)readBuff[m_nByteCount]&0xff)<<8) | (readBuff[m_nByteCount+1]&0xff);

					nSeperator = readBuff[m_nByteCount] & 0xff;

					nStartIdx--;
              }
            }catch(Exception e)
            {
                throw e;
            }	
		}
    }


    /**
     * Traced variant of ReadGif, used when MSTechTrace.m_bTraceEnabled is set; it does not look
     * for a comment extension after image data.
     */
    private void ReadGif_T () throws Exception
    {
        if(m_TraceLevel == 2 || m_TraceLevel == 3)
            MSTechTrace.engineCallbacks.trace("StreamingFile.ReadGif_T() entered.");
		int nStartOff;
		int nEndOff;
		int nColorTableSize = 0;
		int nBitsPerPixel = 0;
		int nSignature = 0;
		int nSeperator = 0;
		int nHeaderLen = 6;
		vPageOffsets = new Vector();

		byte[] readBuff = null;
		int nNumber = 0;

		// Local read position; the field of the same name is not changed here
        int nFilePointer = 0;

        while(!fileDownLoad.bConcatenated && !fileDownLoad.bToTerminate)
		{
		   synchronized(fileDownLoad.m_o1)
		   {
			   fileDownLoad.m_o1.m_isCon = true;
			   fileDownLoad.m_o1.m_term = true;
			   try
			   {
				  fileDownLoad.m_o1.wait(50);	 
			   }
			   catch(Exception e)
			   {

			   }			
		   }		
		}

		
        //Read Header..
		nStartOff = nFilePointer;
		nEndOff = nStartOff + nHeaderLen;
		readBuff = GetDownLoadedData (nStartOff,nEndOff);
		nFilePointer = nEndOff;

		// Read nHeaderLen Bytes.
		
		nHeaderLen = 7;

		nStartOff = nFilePointer;		
		nFilePointer += nHeaderLen;

		readBuff = GetDownLoadedData (nStartOff,nFilePointer);

        // Read 4 bytes (skip them) 
        m_nByteCount += 4;		

		// Read Packed field.
		nBitsPerPixel = readBuff[m_nByteCount++] & 0xff;

		if((nBitsPerPixel & 0x80) == 128)
		{
            nColorTableSize = 1;
            nBitsPerPixel = (nBitsPerPixel & 7) + 1;
            if(m_TraceLevel == 3)
                MSTechTrace.engineCallbacks.trace("GlobalColorTable Found. nBitsperPixel : " + nBitsPerPixel);
        }

		// Skip Background Color Index and Pixel Aspect Ratio
		m_nByteCount += 2;

		// Global color table.
		if(nColorTableSize != 0)
		{
			nNumber = (int) Math.pow(2, nBitsPerPixel);
			    nColorTableSize =  nBitsPerPixel;
				nStartOff = nFilePointer;
				nFilePointer += nNumber * 3;

                if(nColorTableSize <= 7 && nColorTableSize > 4)
                    nColorTableSize = 8;

                if(nColorTableSize < 4 && nColorTableSize > 1)
                    nColorTableSize = 4;

                // Size of the color map for the rounded bits per pixel
                int nMapSize = nNumber;
                if(nMapSize <= 128 && nMapSize > 16)
                    nMapSize = 256;

                if(nMapSize < 16 && nMapSize > 2)
                    nMapSize = 16;

				nNumber = (int) Math.pow (2,nBitsPerPixel);
				readBuff = GetDownLoadedData (nStartOff,nFilePointer );
			

				byte [] rr = new byte[nMapSize];
				byte [] gg = new byte[nMapSize];
				byte [] bb = new byte[nMapSize];

				for(int k = 0; k < nNumber; k++)
				{
					rr[k] = (readBuff[m_nByteCount++]);
					gg[k] = (readBuff[m_nByteCount++]);
					bb[k] = (readBuff[m_nByteCount++]);
				}	

				ICM= new IndexColorModel(nColorTableSize, nMapSize, rr, gg, bb);
				nColorTableSize = 0;
		}		


		// Set Start Pos.
		nStartOff = nFilePointer;
		nFilePointer += 2;

		readBuff = GetDownLoadedData (nStartOff, nFilePointer);		

		nSignature = (((int)readBuff[m_nByteCount]&0xff)<<8) | (readBuff[m_nByteCount+1]&0xff);

		nSeperator = 0;

		nSeperator = readBuff[m_nByteCount] & 0xff;

		nFilePointer--;


		while (true)
		{
			    if (nSeperator != 0x2C)
			    {
					nFilePointer++;

					// Look for the Graphic Control Extension or the Image Descriptor
					while (nSignature != 0x21F9 && nSeperator != 0x2C)
					{
						if (nSignature == 0x21FE)
						{
							// Skip the Comment extension
							nStartOff = nFilePointer;
							nFilePointer++;
							nStartOff += (GetDownLoadedData (nStartOff, nFilePointer)[m_nByteCount] & 0xff) + 1;
							nFilePointer = nStartOff + 1;
							readBuff = GetDownLoadedData (nStartOff, nFilePointer);
							nSignature = (((int)readBuff[m_nByteCount]&0xff)<<8) | (readBuff[m_nByteCount+1]&0xff);
							nSeperator = readBuff[m_nByteCount] & 0xff;
							nFilePointer--;
							continue;
						}

						if (nSignature == 0x21FF)
						{
							// Skip the Application extension
							nStartOff = nFilePointer;
							nFilePointer++;
							nStartOff += 1 + (GetDownLoadedData (nStartOff, nFilePointer)[m_nByteCount] & 0xff);
							nFilePointer = nStartOff + 1;

							// Skip its data sub-blocks
							for (int nSkip = GetDownLoadedData (nStartOff, nFilePointer)[m_nByteCount] & 0xff; nSkip != 0;
									nSkip = GetDownLoadedData (nStartOff, nFilePointer)[m_nByteCount] & 0xff)
							{
								nFilePointer += nSkip;
								nStartOff = nFilePointer;
								nFilePointer++;
							}

							nStartOff = nFilePointer;
							nFilePointer = nStartOff + 2;
							readBuff = GetDownLoadedData (nStartOff, nFilePointer);
							nSignature = (((int)readBuff[m_nByteCount]&0xff)<<8) | (readBuff[m_nByteCount+1]&0xff);
							nSeperator = readBuff[m_nByteCount] & 0xff;
							if (nSeperator == 0x2C)
								nFilePointer--;
							continue;
						}

						// Shift in the next byte
						nStartOff = nFilePointer;
						nFilePointer = nStartOff + 1;
						nSignature = ((nSignature << 8) & 0xffff) | (GetDownLoadedData (nStartOff, nFilePointer)[m_nByteCount] & 0xff);
					}

					// Skip the Graphic Control Extension
					nStartOff = nFilePointer;
					nFilePointer += 7;
					readBuff = GetDownLoadedData (nStartOff, nFilePointer);
					nSeperator = nSignature = readBuff[m_nByteCount+6] & 0xff;
			    }

					nTotPagesUntilNow++;

					vPageOffsets.add(nFilePointer + "");
					nStartOff = nFilePointer;
					nFilePointer += 9;

					readBuff = GetDownLoadedData (nStartOff,nFilePointer);					

					nBitsPerPixel = readBuff[m_nByteCount+8] & 0xff;		

					// Check the Local Color Table flag
					if ((nBitsPerPixel & 0x80) == 0x80)
					{
						// Calculate the Table size.		
						nNumber = (int) Math.pow(2, ((nBitsPerPixel & 7) + 1));
					
						// Skip the Local color table.			
						nFilePointer += (nNumber * 3);
					}

					// skip LZW minimum code size
					nFilePointer++;

					// Read Next ByteSize..
					nStartOff = nFilePointer;
					nFilePointer++;
					readBuff = GetDownLoadedData (nStartOff, nFilePointer);

					while((readBuff[m_nByteCount] & 0xff) != 0)
					{
						// Skip Byte size..
						nFilePointer += readBuff[m_nByteCount] & 0xff;	

						// Read Next byte of Image data..
						nStartOff = nFilePointer;
						nFilePointer++;
						readBuff = GetDownLoadedData (nStartOff,nFilePointer);
					}

					// Read the block after the Block Terminator
					nStartOff = nFilePointer;
					nFilePointer++;

					readBuff = GetDownLoadedData (nStartOff, nFilePointer);				

					nSeperator = readBuff[m_nByteCount] & 0xff;			

					if (nSeperator == 0x3B)
					{
						bTotPagesFound = true;
				        if(m_TraceLevel == 2 || m_TraceLevel == 3)
				            MSTechTrace.engineCallbacks.trace("StreamingFile.ReadGif_T() exited.");
						return;
					}	
					
					nFilePointer++;

					readBuff = GetDownLoadedData (nStartOff,nFilePointer);			

					nSignature = (((int)readBuff[m_nByteCount]&0xff)<<8) | (readBuff[m_nByteCount+1]&0xff);

					nSeperator = readBuff[m_nByteCount] & 0xff;

					nFilePointer--;
		}        
    }

	private void WaitToDownLoad() throws Exception
	{
				// Waits for end of file rather than for concatenation; a stored download exception
				// is rethrown on the next poll.
				while(!fileDownLoad.bEof && !fileDownLoad.bToTerminate  )
				{
				   synchronized(fileDownLoad.m_o1)
				   {
					   fileDownLoad.m_o1.m_noteof= true;
					   fileDownLoad.m_o1.m_term = true;
					   try
					   {
						  fileDownLoad.m_o1.wait(50);	 
                       // A stop returns at once, leaving nTotPagesUntilNow and bTotPagesFound
                       // unchanged.
                       if(fileDownLoad.bToTerminate)
                           return;
					   }
					   catch(Exception e)
					   {

					   }			
				   }		
				   if(fileDownLoad.m_isException)
                    throw fileDownLoad.m_Exception;
				}	
			
		    // The whole file counts as one page once it has arrived.
		    nTotPagesUntilNow = 1;
			bTotPagesFound = true;
	}

    public void ReadModca() throws Exception
    {
        if(MSTechTrace.m_bTraceEnabled)
        {
            ReadModca_T();
            return;
        }
		while(!fileDownLoad.bConcatenated && !fileDownLoad.bToTerminate)
		{
		   synchronized(fileDownLoad.m_o1)
		   {
			   fileDownLoad.m_o1.m_isCon = true;
			   fileDownLoad.m_o1.m_term = true;
			   try
			   {
				  fileDownLoad.m_o1.wait(50);	 
			   }
			   catch(Exception e)
			   {

			   }			
		   }		
            if(fileDownLoad.m_isException)
                throw fileDownLoad.m_Exception;
		}	
		// A stop ends parsing before anything is read from the file.
		if(fileDownLoad.bToTerminate )
            return;
		// Without concatenated data, only the first bytes are copied, enough for the head and
		// identifier reads at offsets 0 to 4.
		if(fileDownLoad.m_nPartSize == 0 && !fileDownLoad.bConcatenated )
		{
		    m_FileData = new byte[6];
		    fileDownLoad.GetBuffer(0 , 5 , m_FileData);
		}
		else
        {
			m_FileData = fileDownLoad.TotalFileData;
        }

		modca.m_nTotalFileNames = 1;
		
		// Read the first two bytes
		modca.m_nHead = m_FileData[(int)0] &0xff | (int)((m_FileData[(int)1]&0xff)<<8);

		// read 3 bytes of ModcaIde
		modca.m_nModcaIde = ((((int)m_FileData[(int)2]&0xff)<<16) |(((int)m_FileData[(int)3] &0xff)<<8)|m_FileData[(int)4] &0xff);

		// m_nHead is little-endian (byte 0 low), so this matches only bytes 70 00, while the 'Z'
		// test below looks at byte 0 alone.
		if(modca.m_nHead == 'p' )  // IOCA data
        {
			// IOCA data is handled as one page and is parsed only once the whole file has arrived.
			WaitToDownLoad();
			ReadIocaHeader();
        }
		else
        {
			// m_nModcaIde is bytes 2 to 4 big-endian, so the bytes D3 A8 DF compare equal here.
			if(modca.m_nModcaIde == 0xD3A8DF) // Form Overlay..
				ReadFormOverlayDetails(modca);

            if((modca.m_nHead & 0xff) == 'Z' )
                modca.m_bIsAfp = true;

			ReadModcaFileDetails();
        }

		// Bytes 0 to 4 were consumed by the head and identifier reads.
		m_nStartOffset = 5;
    }

    public void ReadModca_T() throws Exception
    {
        if(m_TraceLevel == 2 || m_TraceLevel == 3)
            MSTechTrace.engineCallbacks.trace("StreamingFile.ReadModca_T() entered.");
		while(!fileDownLoad.bConcatenated && !fileDownLoad.bToTerminate)
		{
		   synchronized(fileDownLoad.m_o1)
		   {
			   fileDownLoad.m_o1.m_isCon = true;
			   fileDownLoad.m_o1.m_term = true;
			   try
			   {
				  fileDownLoad.m_o1.wait(50);	 
			   }
			   catch(Exception e)
			   {

			   }			
		   }		
            if(fileDownLoad.m_isException)
                throw fileDownLoad.m_Exception;
		}	
		if(fileDownLoad.bToTerminate )
            return;
		if(fileDownLoad.m_nPartSize == 0 && !fileDownLoad.bConcatenated )
		{
		    m_FileData = new byte[6];
		    fileDownLoad.GetBuffer(0 , 5 , m_FileData);
		}
		else
        {
			m_FileData = fileDownLoad.TotalFileData;
        }

		modca.m_nTotalFileNames = 1;
		
		// Read the first two bytes
		modca.m_nHead = m_FileData[(int)0] &0xff | (int)((m_FileData[(int)1]&0xff)<<8);

		// read 3 bytes of ModcaIde
		modca.m_nModcaIde = ((((int)m_FileData[(int)2]&0xff)<<16) |(((int)m_FileData[(int)3] &0xff)<<8)|m_FileData[(int)4] &0xff);

		if(modca.m_nHead == 'p' )  // IOCA data
        {
			WaitToDownLoad();
			ReadIocaHeader_T();
        }
		else
        {
			if(modca.m_nModcaIde == 0xD3A8DF) // Form Overlay..
				ReadFormOverlayDetails_T(modca);

            if((modca.m_nHead & 0xff) == 'Z' )
                modca.m_bIsAfp = true;

			ReadModcaFileDetails_T();
        }

		m_nStartOffset = 5;
        if(m_TraceLevel == 2 || m_TraceLevel == 3)
            MSTechTrace.engineCallbacks.trace("StreamingFile.ReadModca_T() exited.");
    }

	public void ReadIocaHeader()
	{
        if(MSTechTrace.m_bTraceEnabled)
        {
            ReadIocaHeader_T();
            return;
        }
		// Builds a single-page document with one image object; the '\0' first characters leave the
		// names empty.
		modca.m_pDocument = new MODCADOCUMENT();
		modca.m_pDocument.m_nTotalPages = 1;
		modca.m_pDocument.m_pchDocName[0] = '\0';
		MSPage page = new MSPage();
		page.m_nPageNo = 1;
		modca.m_pDocument.m_pPages = page;
		modca.m_pAllPages = new ALLPAGES();
		modca.m_pAllPages.m_pPage = page;

		page.m_pchPageName[0] = '\0';
		page.m_pchAEGName[0] = '\0';
		page.m_nTotalImgObjects = 1;
		page.m_pImgObjects = new IMGOBJECT();
		page.m_bIsIoca = true;

		modca.m_nTotPagesInFile=1;
		nTotPagesUntilNow = 1;
	}

	public void ReadIocaHeader_T()
	{
        if(m_TraceLevel == 2 || m_TraceLevel == 3)
            MSTechTrace.engineCallbacks.trace("StreamingFile.ReadIocaHeader_T() entered.");
		modca.m_pDocument = new MODCADOCUMENT();
		modca.m_pDocument.m_nTotalPages = 1;
		modca.m_pDocument.m_pchDocName[0] = '\0';
		MSPage page = new MSPage();
		page.m_nPageNo = 1;
		modca.m_pDocument.m_pPages = page;
		modca.m_pAllPages = new ALLPAGES();
		modca.m_pAllPages.m_pPage = page;

		page.m_pchPageName[0] = '\0';
		page.m_pchAEGName[0] = '\0';
		page.m_nTotalImgObjects = 1;
		page.m_pImgObjects = new IMGOBJECT();
		page.m_bIsIoca = true;

		modca.m_nTotPagesInFile=1;
		nTotPagesUntilNow = 1;
        if(m_TraceLevel == 2 || m_TraceLevel == 3)
            MSTechTrace.engineCallbacks.trace("StreamingFile.ReadIocaHeader_T() exited.");
	}
	
	
	/**
	 * Reads triplets from m_FileData at the field nFilePointer until nLen bytes are counted,
	 * appending them to passparam.pTempTriplet. Returns nTotTripletsRead plus the number read; a
	 * nonzero nRG means the triplets come in repeating groups of that length.
	 */
	public int ReadTriplets(int nLen, int nLenReadUntilNow,int nTotTripletsRead,PASSPARAM passparam,int nRG)
	{
		TRIPLET pTripleData = passparam.pTempTriplet;
		int nRGlen = 2;
		boolean bNewRG = false;
		TRIPLET pTmpTrip = null;
		TRIPLET pTrip = null;

		// Skip padding bytes; the first non-zero byte is counted as well
		int nByte = 0;
		while(nLen > nLenReadUntilNow && nByte == 0 && nFilePointer < m_FileData.length)
		{
			nByte = m_FileData[nFilePointer++]&0xff;
			nLenReadUntilNow++;
		}

		if(nLen == nLenReadUntilNow)
			return(nTotTripletsRead);

		// Steps back onto the non-zero byte so it is read again as the first triplet length.
		nFilePointer--;


		// When groups are in use, the first triplet is marked as starting a group.
		if(nRG != 0)
			bNewRG = true;

		while (nLen > nLenReadUntilNow && nFilePointer < m_FileData.length)
		{
			pTrip = new TRIPLET();
			int nNewLen = 0;
			// nRGlen starts at 2, so a group length includes its two header bytes. With nRG 10, 8
			// bytes of triplets complete the group and the next two bytes start another.
			if((nRGlen == nRG) &&  (nRG != 0) )
			{
				// Start of a new repeating group
				nNewLen = ( (int)(m_FileData[(int)nFilePointer++])&0xff ) << 8;
				nRG = m_FileData[(int)nFilePointer++]&0xff;
				nRGlen = 2;
				nLenReadUntilNow +=2;
				bNewRG = true;
				if(nFilePointer >= m_FileData.length)
					break;
			}

			int nTripletLen = m_FileData[nFilePointer++]&0xff;

			// A triplet holds at least its length and ID bytes and must lie within the data
			if(nTripletLen < 2 || nFilePointer + nTripletLen - 1 > m_FileData.length)
				break;

			pTrip.bNewRG = bNewRG;
			bNewRG = false;

			pTrip.m_nTripletID = m_FileData[nFilePointer++]&0xff;

			// The length byte counts itself and the ID byte: a length of 6 leaves 4 data bytes.
			pTrip.nDataLength = nTripletLen - 2 ;
			// m_pData is four bytes longer than nDataLength; the extra bytes stay zero.
			pTrip.m_pData = new byte[nTripletLen + 2];

			for(int i=0 ;i < nTripletLen - 2  ;i++)
			{
				pTrip.m_pData[i] = m_FileData[(int)nFilePointer++];
			}

			// The first triplet read becomes the head when the list is empty; the rest are chained
			// through m_pNext in file order.
			if (pTripleData == null)
				pTripleData = pTrip;
			else
				pTmpTrip.m_pNext = pTrip;

			pTmpTrip = pTrip;
			nLenReadUntilNow += nTripletLen;
			nRGlen += nTripletLen;
			nTotTripletsRead++;
		}

		passparam.pTempTriplet = pTripleData;

		return nTotTripletsRead;
	}
	

}
