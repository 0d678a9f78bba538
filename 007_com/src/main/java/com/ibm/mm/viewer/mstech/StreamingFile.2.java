package com.ibm.mm.viewer.mstech;
import java.util.HashSet;
import java.util.Vector;

public class StreamingFile extends java.lang.Thread {

	FileDownLoad fileDownLoad = null;
	int nFileType;
	boolean bTotPagesFound = false;
	boolean bFirstPageMaxFound = false;
	int nTotPagesUntilNow = 0;
	int nMaxDataNeeded = 0;
	Vector IfdVector = null;
	public M_Object m_o1 = new M_Object();
	Vector m_Pages;
	private Object m_Part;

	int nTempOffSet = 0;
	int m_TraceLevel;
	
	public void ReadTiffMaxPointers_T() throws Exception
	{
		int nVersion;
		int nOffSet = 0, nTagCount = 0, nByteCount = 0;
		byte[] Header = null;
		int u16Tag = 0, u16Type = 0, nLength = 0, unLength = 0;
		long nValue = 0, unValue = 0;
		int unValue1 = 0, nValue1 = 0;
		int unValue2 = 0, nValue2 = 0;
		int unValue3 = 0, nValue3 = 0;
		byte[] AllIfds = null;
		int unStripOffset = 0, unNoOfStrips = 0;
		int unSBCOffset = 0;
		int unColorMapLength = 0, unColorMapOffset = 0;
		int nHeight = 0, nImageHeight = 0, nPrevRowsPerStrip = 0, nRowsPerStrip = 0;
		short u8SamplesPerPixel = 0, u8BitsPerSample = 0;
		int unCompression = 0;
		int unXRes = 0, unYRes = 0;
		int unResUnit = 0;
		int unPredictor = 0;

		int nTempOffSet = 0;

		if ((m_TraceLevel==3) || (m_TraceLevel==2))
			MSTechTrace.engineCallbacks.trace("StreamingFile.ReadTiffMaxPointers_T() entered.");

		IfdVector = new Vector();	//New IFD Block
		while ((fileDownLoad.nTotBufGot < 8) && (!fileDownLoad.bEof) && (!fileDownLoad.bToTerminate))
		{
			synchronized (fileDownLoad.m_o1)
			{
				fileDownLoad.m_o1.m_value = (long)8;
				fileDownLoad.m_o1.m_isvalue = true;
				fileDownLoad.m_o1.m_noteof = true;
				fileDownLoad.m_o1.m_term = true;
				try {fileDownLoad.m_o1.wait(10);} 
				catch (Exception ee) {MSTechTrace.engineCallbacks.trace("StreamingFile.ReadTiffMaxPointers_T() exited abnormally. 1 " + ee);}
			}
			if (fileDownLoad.m_isException)
				throw fileDownLoad.m_Exception;
		}
		if (fileDownLoad.bToTerminate) return;

		if (fileDownLoad.bConcatenated)
			Header = fileDownLoad.TotalFileData;
		else
		{ 
			Header = new byte[8];
			fileDownLoad.GetBuffer(0, 7, Header);
		}
		nOffSet = 0;
		nTempOffSet = nTagCount = nByteCount = u16Tag = u16Type = nLength = unLength = 0;
		nValue = unValue = 0; nValue1 = unValue1 = 0; nValue2 = unValue2 = 0; nValue3 = unValue3 = 0;
		unStripOffset = unNoOfStrips	= 0; unSBCOffset = 0;
		unColorMapLength = unColorMapOffset = 0;	nImageHeight = 0; nPrevRowsPerStrip = nRowsPerStrip = 0;
		u8SamplesPerPixel = u8BitsPerSample	= 0;
		unCompression = unXRes = unYRes = unResUnit = unPredictor = 0;
		int m_isMac = Header[nByteCount++] << 8 | (Header[nByteCount++]&0x00FF);
		if (m_isMac == 0x4d4d)
		{
			m_isMac = 1;
			if (m_TraceLevel==3)
				MSTechTrace.engineCallbacks.trace("Macintosh Format Found.");
		}
		else if (m_isMac == 0x4949) m_isMac = 0;
		nVersion = (m_isMac==0) ? ((Header[nByteCount++]&0x00ff) | (Header[nByteCount++] << 8)) : ((Header[nByteCount++]&0x00ff)<<8 | (Header[nByteCount++]&0x00ff));
		if (m_TraceLevel==3)
			MSTechTrace.engineCallbacks.trace("nVersion : " + nVersion);
		
		byte [] OffsetData = new byte[4];
		OffsetData[0] = Header[nByteCount++];
		OffsetData[1] = Header[nByteCount++];
		OffsetData[2] = Header[nByteCount++];
		OffsetData[3] = Header[nByteCount++];

		HashSet visitedIfds = new HashSet();
		try{
			while (true)
			{
			nByteCount = 0;
			nOffSet = (m_isMac==0) ? (OffsetData[nByteCount++]&0x000000ff | OffsetData[nByteCount++] << 8&0x0000ff00 | OffsetData[nByteCount++] << 16&0x00ff0000 | OffsetData[nByteCount++] << 24&0xff000000) : ((OffsetData[nByteCount++]&0x000000ff)<<24 | (OffsetData[nByteCount++]&0x000000ff)<<16 | (OffsetData[nByteCount++]&0x000000ff)<<8 | (OffsetData[nByteCount++]&0x000000ff));
			if (nOffSet == 0)
			{		//Last Page
				bTotPagesFound	= true; 
				if (m_TraceLevel==3)
					MSTechTrace.engineCallbacks.trace("Next PageOffset is 0.  Total Pages Found.");
				break;
			}
			if (!visitedIfds.add(Integer.valueOf(nOffSet)))
			{		//Page chain points back to an IFD already read
				bTotPagesFound	= true; 
				if (m_TraceLevel==3)
					MSTechTrace.engineCallbacks.trace("Next PageOffset repeats.  Total Pages Found.");
				break;
			}
			if (m_TraceLevel==3)
				MSTechTrace.engineCallbacks.trace("Next page offset is : " + nOffSet);

			nTempOffSet = nOffSet;
			nOffSet += 2;
			while ((fileDownLoad.nTotBufGot < nOffSet) && (!fileDownLoad.bEof) && (!fileDownLoad.bToTerminate))
			{
				synchronized (fileDownLoad.m_o1)
				{
					fileDownLoad.m_o1.m_value = (long)nOffSet;
					fileDownLoad.m_o1.m_isvalue = true;
					fileDownLoad.m_o1.m_noteof = true;
					fileDownLoad.m_o1.m_term = true;
					try {fileDownLoad.m_o1.wait(10);} 
					catch (Exception ee) {}
				}
				if (fileDownLoad.m_isException)
					throw fileDownLoad.m_Exception;
			}
			if (fileDownLoad.bToTerminate) return;

			if (fileDownLoad.bConcatenated)
			{
				Header = fileDownLoad.TotalFileData;
				nByteCount = nTempOffSet;
			}
			else
			{ 
				Header = null;
				Header = new byte[nOffSet - nTempOffSet + 1];
				fileDownLoad.GetBuffer(nTempOffSet, nOffSet - 1, Header);
				nByteCount = 0;
			}
			IFDBLOCK pTempIfds = new IFDBLOCK();	//New IFD Block
			pTempIfds.u16TagCount = (m_isMac==0) ? (int)(Header[nByteCount++]&0x00ff | (Header[nByteCount++]&0x00ff)<<8) : (int)((Header[nByteCount++]&0x00ff)<<8 | (Header[nByteCount++]&0x00ff));
			pTempIfds.n16PageNo = (short)(nTotPagesUntilNow + 1);
			nTagCount	= pTempIfds.u16TagCount;
			nTempOffSet = nOffSet;
			nOffSet = nOffSet + (nTagCount * 12)+4;	//4 is for the next IFD offset
			
			while ((fileDownLoad.nTotBufGot < nOffSet) && (!fileDownLoad.bEof) && (!fileDownLoad.bToTerminate))
			{
				synchronized (fileDownLoad.m_o1)
				{
					fileDownLoad.m_o1.m_value = (long)nOffSet;
					fileDownLoad.m_o1.m_isvalue = true;
					fileDownLoad.m_o1.m_noteof = true;
					fileDownLoad.m_o1.m_term = true;
					try {fileDownLoad.m_o1.wait(10);} 
					catch (Exception ee) {MSTechTrace.engineCallbacks.trace("StreamingFile.ReadTiffMaxPointers_T() exited abnormally. 3 " + ee);}
				}
				if (fileDownLoad.m_isException)
					throw fileDownLoad.m_Exception;
				// Termination while waiting gives up; termination seen before waiting still reads this IFD
				if (fileDownLoad.bToTerminate) return;
			}

			if (fileDownLoad.bConcatenated)
			{
				AllIfds = fileDownLoad.TotalFileData;
				nByteCount = nTempOffSet;
			}
			else
			{ 
				AllIfds = null;
				Header = null;
				AllIfds = new byte[(nTagCount * 12)+4];
				fileDownLoad.GetBuffer(nTempOffSet, nOffSet - 1, AllIfds);
				nByteCount = 0;
			}

			int nTempMaxPointer = 0;
			int[] nStripByteCounts = null;
			int[] nStripOffsets = null;
			pTempIfds.nTotalWhite = 0;
			pTempIfds.nTotalBlack = 0;
			pTempIfds.nFillBits = 0;
			pTempIfds.nFillOrder = 1;
			pTempIfds.nPhotometric = 1;
			pTempIfds.nPlanarConfig = 1;
			pTempIfds.n16Orientation = -1;
 			pTempIfds.nRowsPerStrip = 0;

			if (m_TraceLevel==3)
				MSTechTrace.engineCallbacks.trace("nTagCount : " + nTagCount);
			for (int i=0; i<nTagCount; i++)
			{
				if (m_isMac != 0)
				{
					u16Tag  = (int) ((AllIfds[nByteCount++] & 0x000000ff)<<8 | (AllIfds[nByteCount++] & 0x000000ff));
					u16Type = (int) ((AllIfds[nByteCount++] & 0x000000ff)<<8 | (AllIfds[nByteCount++] & 0x000000ff));
					unLength = (int) ((AllIfds[nByteCount++] & 0x000000ff)<<24 | (AllIfds[nByteCount++] & 0x000000ff)<<16 | (AllIfds[nByteCount++] & 0x000000ff)<<8 | (AllIfds[nByteCount++] & 0x000000ff));
					if ((unLength <= 2) && (u16Type == 3))
					{
						unValue = nValue = ((AllIfds[nByteCount++] & 0x000000ff)<<8 | (AllIfds[nByteCount++] & 0x000000ff));
						unValue1 = nValue1 = ((AllIfds[nByteCount++] & 0x000000ff)<<8 | (AllIfds[nByteCount++] & 0x000000ff));
					}
					else if ((unLength <= 4) && ((u16Type == 1) || (u16Type == 2)))
					{
						unValue = nValue = (AllIfds[nByteCount++] & 0x000000ff);
						unValue1 = nValue1 = (AllIfds[nByteCount++] & 0x000000ff);
						unValue2 = nValue2 = (AllIfds[nByteCount++] & 0x000000ff);
						unValue3 = nValue3 = (AllIfds[nByteCount++] & 0x000000ff);
					}
					else
					{
						unValue = nValue = (int)((AllIfds[nByteCount++] & 0x000000ff)<<24 | (AllIfds[nByteCount++] & 0x000000ff)<<16 | (AllIfds[nByteCount++] & 0x000000ff)<<8 | (AllIfds[nByteCount++] & 0x000000ff));
					}
				}
				else
				{					
					u16Tag  = (int) (AllIfds[nByteCount++]&0x00ff | AllIfds[nByteCount++] << 8);
					u16Type = (int) (AllIfds[nByteCount++]&0x00ff | AllIfds[nByteCount++] << 8);
					unLength = nLength = (int) (AllIfds[nByteCount++]&0x00ff | (AllIfds[nByteCount++]&0x00ff) << 8 | (AllIfds[nByteCount++]&0x00ff) << 16 | (AllIfds[nByteCount++]&0x00ff) << 24);
					unValue = nValue = (int)((AllIfds[nByteCount++] & 0x000000ff) | (AllIfds[nByteCount++]&0x000000ff)<<8 | (AllIfds[nByteCount++]&0x000000ff)<<16 | (AllIfds[nByteCount++]&0x000000ff) << 24);
				}
				if (u16Tag == 0x111)
				{	//StripOffsets
					unStripOffset = (int)unValue;
					unNoOfStrips = unLength;
					if (m_TraceLevel==3)
						MSTechTrace.engineCallbacks.trace("unNoOfStrips : " + unNoOfStrips);
					pTempIfds.nNoOfStrips = unNoOfStrips;
					if (unNoOfStrips > 1)
					{
						nOffSet = stripTableEnd(unStripOffset, unNoOfStrips, 4);
						while ((fileDownLoad.nTotBufGot < nOffSet) && (!fileDownLoad.bEof) && (!fileDownLoad.bToTerminate))
						{
							synchronized (fileDownLoad.m_o1)
							{
								fileDownLoad.m_o1.m_value = (long)nOffSet;
								fileDownLoad.m_o1.m_isvalue = true;
								fileDownLoad.m_o1.m_noteof = true;
								fileDownLoad.m_o1.m_term = true;
								try {fileDownLoad.m_o1.wait(10);} 
								catch (Exception ee) {}
							}
							if (fileDownLoad.m_isException)
								throw fileDownLoad.m_Exception;
						}
						if (fileDownLoad.bToTerminate) return;
						checkAvailable(nOffSet);

						nStripOffsets = new int[unNoOfStrips];
						byte[] data = null;
						int nTemp1 = 0;
						pTempIfds.nStripStart = new int[unNoOfStrips];
						if (fileDownLoad.bConcatenated)
						{
							data = fileDownLoad.TotalFileData;
							nTemp1 = unStripOffset;
						}
						else
						{ 
							data = null;
							data = new byte[unNoOfStrips*4];
							fileDownLoad.GetBuffer(unStripOffset, nOffSet-1, data);
							nTemp1 = 0;
						}
						for (int j=0; j<unNoOfStrips; j++)
						{
							if (m_isMac != 0)
								nStripOffsets[j] =  (data[nTemp1++] & 0x000000ff)<<24 | (data[nTemp1++] & 0x000000ff)<<16 | (data[nTemp1++] & 0x000000ff)<<8 | (data[nTemp1++] & 0x000000ff);
							else
								nStripOffsets[j] =  (int) (data[nTemp1++] & 0x000000ff | (data[nTemp1++] & 0x000000ff)<<8 | (data[nTemp1++] & 0x000000ff)<<16 | (data[nTemp1++] & 0x000000ff)<<24);
							pTempIfds.nStripStart[j] = nStripOffsets[j];
							if (m_TraceLevel==3)
								MSTechTrace.engineCallbacks.trace("pTempIfds.nStripStart[j] : " + pTempIfds.nStripStart[j]);
						}
					}
					else
					{
						pTempIfds.nStripStart = new int[1];
						pTempIfds.nStripStart[0] = (int)unValue;
					}
				}
				if (u16Tag == 0x117)
				{	//StripByteCount
					unSBCOffset = (int)unValue;
					if (unNoOfStrips == 1)
					{
						nTempMaxPointer = unStripOffset + unSBCOffset;
						if (nTempMaxPointer > nMaxDataNeeded)
							nMaxDataNeeded = nTempMaxPointer;
						pTempIfds.nStripByteCount = new int[1];
						pTempIfds.nStripByteCount[0] = (int)unValue;
						if (pTempIfds.nStripByteCount[0] == 0)
						{
							pTempIfds.nStripByteCount[0] = fileDownLoad.TotalFileData.length-
								pTempIfds.nStripStart[0];
						}
					}
					else
					{
						if (u16Type == 3)
						{
							nOffSet = stripTableEnd(unSBCOffset, unNoOfStrips, 2);
							while ((fileDownLoad.nTotBufGot < nOffSet) && (!fileDownLoad.bEof) && (!fileDownLoad.bToTerminate))
							{
								synchronized (fileDownLoad.m_o1)
								{
									fileDownLoad.m_o1.m_value = (long)nOffSet;
									fileDownLoad.m_o1.m_isvalue = true;
									fileDownLoad.m_o1.m_noteof = true;
									fileDownLoad.m_o1.m_term = true;
									try {fileDownLoad.m_o1.wait(10);} 
									catch (Exception ee) {MSTechTrace.engineCallbacks.trace("StreamingFile.ReadTiffMaxPointers_T() exited abnormally. 4 " + ee);}
								}
								if (fileDownLoad.m_isException)
									throw fileDownLoad.m_Exception;
							}
							if (fileDownLoad.bToTerminate) return;
							checkAvailable(nOffSet);

							nStripByteCounts = new int[unNoOfStrips];

							byte[] data = null;
							pTempIfds.nStripByteCount = new int[unNoOfStrips];
							int nTemp1 = 0;
							if (fileDownLoad.bConcatenated)
							{
								data = fileDownLoad.TotalFileData;
								nTemp1 = unSBCOffset;
							}
							else
							{ 
								data = null;
								data = new byte[unNoOfStrips*2];
								fileDownLoad.GetBuffer(unSBCOffset, nOffSet-1, data);
								nTemp1 = 0;
							}
							for (int j=0; j<unNoOfStrips; j++)
							{
								if (m_isMac != 0)
									pTempIfds.nStripByteCount[j] =  (int) ((data[nTemp1++] & 0x000000ff)<<8 | (data[nTemp1++]&0x000000ff));
								else
									pTempIfds.nStripByteCount[j] =  (int) (data[nTemp1++]&0x000000ff | (data[nTemp1++]&0x000000ff)<<8);
								nStripByteCounts[j] = pTempIfds.nStripByteCount[j];
								if (nStripOffsets[j] + nStripByteCounts[j] > nMaxDataNeeded)
									nMaxDataNeeded = nStripOffsets[j] + nStripByteCounts[j];
							}
						}
						else
						{
							nOffSet = stripTableEnd(unSBCOffset, unNoOfStrips, 4);
							while ((fileDownLoad.nTotBufGot < nOffSet) && (!fileDownLoad.bEof) && (!fileDownLoad.bToTerminate))
							{
								synchronized (fileDownLoad.m_o1)
								{
									fileDownLoad.m_o1.m_value = (long)nOffSet;
									fileDownLoad.m_o1.m_isvalue = true;
									fileDownLoad.m_o1.m_noteof = true;
									fileDownLoad.m_o1.m_term = true;
									try {fileDownLoad.m_o1.wait(10);} 
									catch (Exception ee) {MSTechTrace.engineCallbacks.trace("StreamingFile.ReadTiffMaxPointers_T() exited abnormally. 5 " + ee);}
								}
								if (fileDownLoad.m_isException)
									throw fileDownLoad.m_Exception;
							}
							if (fileDownLoad.bToTerminate) return;
							checkAvailable(nOffSet);

							nStripByteCounts = new int[unNoOfStrips];

							byte[] data = null;
							pTempIfds.nStripByteCount = new int[unNoOfStrips];
							int nTemp1 = 0;
							if (fileDownLoad.bConcatenated)
							{
								data = fileDownLoad.TotalFileData;
								nTemp1 = unSBCOffset;
							}
							else
							{ 
								data = null;
								data = new byte[unNoOfStrips*4];
								fileDownLoad.GetBuffer(unSBCOffset, nOffSet-1, data);
								nTemp1 = 0;
							}
							for (int j=0; j<unNoOfStrips; j++)
							{
								if (m_isMac != 0)
									pTempIfds.nStripByteCount[j] =  (data[nTemp1++] & 0x000000ff )<<24 | (data[nTemp1++] & 0x000000ff)<<16 | (data[nTemp1++] & 0x000000ff)<<8 | (data[nTemp1++] & 0x000000ff);
								else
									pTempIfds.nStripByteCount[j] =  (int) (data[nTemp1++] & 0x000000ff | (data[nTemp1++] & 0x000000ff)<<8 | (data[nTemp1++] & 0x000000ff)<<16 | (data[nTemp1++] & 0x000000ff)<<24);
								nStripByteCounts[j] = pTempIfds.nStripByteCount[j];
								if (nStripOffsets[j] + nStripByteCounts[j] > nMaxDataNeeded)
									nMaxDataNeeded = nStripOffsets[j] + nStripByteCounts[j];
							}
						}
					}
				}
				if (u16Tag == 0x140)
				{	//ColorMap
					unColorMapLength = unLength;
					unColorMapOffset = (int)unValue;
					pTempIfds.unColorMapOffset = unColorMapOffset;
					pTempIfds.unColorMapLength = unLength;
					pTempIfds.u16ColorMapType = (short)u16Type;
					pTempIfds.u8Is_ColorMap = 1;
					if (unColorMapOffset + unColorMapLength > nMaxDataNeeded)
						nMaxDataNeeded = unColorMapOffset + unColorMapLength;
				}
				if (u16Tag == 0x100)
				{	//ImageWidth
					pTempIfds.nWidth = pTempIfds.nImageWidth = (int)unValue;
					if (m_TraceLevel==3)
						MSTechTrace.engineCallbacks.trace("pTempIfds.nWidth : " + pTempIfds.nWidth);
				}
				if (u16Tag == 0x101)
				{	//ImageHeight
					nImageHeight = 0 - (int)unValue;
					pTempIfds.nImageHeight = nImageHeight;
					pTempIfds.nHeight = Math.abs(nImageHeight);
					if (m_TraceLevel==3)
						MSTechTrace.engineCallbacks.trace("pTempIfds.nHeight : " + pTempIfds.nHeight);
				}
				if (u16Tag == 0x106)
				{	//Photometric Interpretation
					pTempIfds.nPhotometric = (short)unValue;
				}
				if (u16Tag == 0x10A)
				{	//FillOrder
					pTempIfds.nFillOrder = (short)unValue;
				}
				if (u16Tag == 0x116)
				{	//RowsPerStrip
					nRowsPerStrip = nPrevRowsPerStrip = pTempIfds.nRowsPerStrip = (int)unValue;
				}
				if (u16Tag == 0x112)
				{	//Image Orientation
					pTempIfds.n16Orientation = (short)unValue;
				}
				if (u16Tag == 0x115)
				{	//SamplesPerPixel
					u8SamplesPerPixel = (short)unValue;
				}
				if (u16Tag == 0x102)
				{	//BitsPerSampleArray
					u8BitsPerSample = (short)unValue;
					if (m_TraceLevel==3)
						MSTechTrace.engineCallbacks.trace("BitsPerSample : " + u8BitsPerSample);
				}
				if (u16Tag == 0x103)
				{	//Compression
					unCompression = (int)unValue;
					if (m_TraceLevel==3)
						MSTechTrace.engineCallbacks.trace("unCompression : " + unCompression);
				}
				if ((u16Tag == 0x11A) || (u16Tag == 0x11B))
				{	//Xres and YRes
					if (nMaxDataNeeded < (unValue + 8))
						nMaxDataNeeded = (int)unValue + 8;
					if (u16Tag == 0x11A)
					{//Xres
						if (u16Type != 5)
							unXRes = (int)unValue;
					}
					else if (u16Type != 5)
						unYRes = (int)unValue;
				}
				if (u16Tag == 0x11C)
				{
					pTempIfds.nPlanarConfig = (int)unValue;
				}
				if (u16Tag == 0x124)
				{
					if ((pTempIfds.nFillOrder == 2) && (unCompression == 3))
						unValue = 4;
					pTempIfds.nFillBits = (short)(unValue & 4);
				}
				if (u16Tag == 0x128)
				{	//Resolution Unit
					unResUnit = (int)unValue;
				}
				if (u16Tag == 0x13D)
				{	//Predictor
					unPredictor = (int)unValue;
				}
			}
			nHeight = Math.abs(nImageHeight);
			if (pTempIfds.nRowsPerStrip == 0)
				pTempIfds.nRowsPerStrip = nHeight;
			if (pTempIfds.nNoOfStrips == 0)
			{
				pTempIfds.nNoOfStrips = nHeight / pTempIfds.nRowsPerStrip;
				if (nHeight % pTempIfds.nRowsPerStrip != 0)
					pTempIfds.nNoOfStrips++;
			}
			if ((u8BitsPerSample != 1) && (u8BitsPerSample != 4) && (u8BitsPerSample != 8) && (u8BitsPerSample != 24))
				u8BitsPerSample = 8;
			if (u8BitsPerSample > 8)
				u8BitsPerSample = 8;
			short u8BitCount = (short)(u8SamplesPerPixel * u8BitsPerSample);
			pTempIfds.nColorDepth = u8BitCount;
			pTempIfds.nBitsPerPixel = u8BitCount;
			pTempIfds.nCompression = unCompression;
			if (unResUnit == 2)		//Inches
				unXRes = (int)(unXRes * 100/2.54);
			else if (unResUnit == 3)//Centimetres
				unXRes = unXRes * 100;
			pTempIfds.unXRes = unXRes;
			if (unResUnit == 2)		//Inches
				unYRes = (int)(unYRes * 100/2.54);
			else if (unResUnit == 3)//Centimetres
				unYRes = unYRes * 100;
			pTempIfds.unYRes = unYRes;
			pTempIfds.nRowEnd = (pTempIfds.nImageWidth * u8BitCount / 8);
			if ((pTempIfds.nImageWidth * u8BitCount) % 8 != 0)
				pTempIfds.nRowEnd ++;
			if (pTempIfds.nStripByteCount == null)
			{
				pTempIfds.nStripByteCount = new int[1];
				while ((!fileDownLoad.bEof))
				{
					synchronized (fileDownLoad.m_o1)
					{
						fileDownLoad.m_o1.m_noteof = true;
						try {fileDownLoad.m_o1.wait(10);} 
						catch (Exception ee) {MSTechTrace.engineCallbacks.trace("StreamingFile.ReadTiffMaxPointers_T() exited abnormally. 6 " + ee);}
					}
					if (fileDownLoad.m_isException)
						throw fileDownLoad.m_Exception;
				}
				pTempIfds.nStripByteCount[0] = fileDownLoad.nTotBufGot - pTempIfds.nStripStart[0];
			}
			pTempIfds.nPadAdd = 0; 
			IfdVector.add(nTotPagesUntilNow,pTempIfds);	//Store the read IFD
			bFirstPageMaxFound = true;
			m_Pages.add(new Page(m_Part, (nTotPagesUntilNow+1), nFileType));
			nTotPagesUntilNow++;
			if (m_o1.m_PagesTillNow == true)
			{
					if (m_o1.m_Pages == 0)
					{
						if (nTotPagesUntilNow > 0)
						{
							synchronized (m_o1)
							{
								try{m_o1.notify();} catch(Exception e) {}
								m_o1.m_PagesTillNow = false;
							}
						}
					}
					else if (m_o1.m_Pages == nTotPagesUntilNow)
					{
						synchronized (m_o1)
						{
							try{m_o1.notify();} catch(Exception e) {}
							m_o1.m_Pages = 0;
							m_o1.m_PagesTillNow = false;
						}
					}
			}

			OffsetData[0] = AllIfds[nByteCount++];
			OffsetData[1] = AllIfds[nByteCount++];
			OffsetData[2] = AllIfds[nByteCount++];
			OffsetData[3] = AllIfds[nByteCount++];
			} //While True
		}
		catch (Exception ee) {bTotPagesFound = true; MSTechTrace.engineCallbacks.trace("StreamingFile.ReadTiffMaxPointers_T() exited abnormally. 7 " + ee);}		
		fileDownLoad.nMaxDataNeeded = nMaxDataNeeded;
		fileDownLoad.bMaxDataNeededFound = true;
		if ((m_TraceLevel==3) || (m_TraceLevel==2))
			MSTechTrace.engineCallbacks.trace("StreamingFile.ReadTiffMaxPointers_T() exited.");

	}

	private static int stripTableEnd(int nStart, int nCount, int nEntrySize) throws Exception
	{
		long lEnd = (long)nStart + (long)nCount * nEntrySize;
		if ((nStart < 0) || (nCount < 0) || (lEnd > Integer.MAX_VALUE))
			throw new Exception("Invalid strip table: offset " + nStart + ", count " + nCount);
		return (int)lEnd;
	}

	private void checkAvailable(int nEnd) throws Exception
	{
		int nAvail = fileDownLoad.bConcatenated ? fileDownLoad.TotalFileData.length : fileDownLoad.nTotBufGot;
		if (nEnd > nAvail)
			throw new Exception("Strip table ends at " + nEnd + " beyond file data " + nAvail);
	}
}
