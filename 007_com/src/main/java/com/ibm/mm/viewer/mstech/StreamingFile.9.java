package com.ibm.mm.viewer.mstech;

import java.util.Vector;

/**
 * nFilePointer is the read position in m_FileData, and the reader methods advance it as they
 * consume bytes.
 */
public class StreamingFile extends Thread
{
	int			nFileType;

	int			nTotPagesUntilNow		= 0;				//Total pages until now
	int			nFilePointer			= 0;				//Current File Pointer

	byte[]		m_FileData				= null;

	MSModca		modca					= null;

	Vector		m_Pages;
	private Object			m_Part;

	int				m_TraceLevel;

	/**
	 * Copies the first nLength bytes, so both arrays must hold at least nLength bytes.
	 */
	public void BinCopy(byte[] pu8Data1, byte[] pu8Data, int nLength)
	{

		for(int i = 0; i < nLength; i++)
		{
			pu8Data1[i] = pu8Data[i];
		}
		return;
	}

	public void AssignBWCounts(int nPageNo, MSPage pTempPage)
	{
		if(modca.m_ppstbwActual == null)
		{
			// The per-page arrays are sized from m_nTotPagesInFile on first use, so that total
			// must be set before this runs.
			modca.m_ppstbwActual = new BWCOUNTBMP[modca.m_nTotPagesInFile];
			for(int i = 0; i < modca.m_nTotPagesInFile; i++)
				modca.m_ppstbwActual[(int)i] = null;
		}

		// nPageNo is 1-based and must lie in 1..m_nTotPagesInFile. The BW entry for a page is kept
		// from its first call, while width and height are overwritten on every call.
		if(modca.m_ppstbwActual[(int)nPageNo - 1] == null)
		{
			modca.m_ppstbwActual[(int)nPageNo - 1] = pTempPage.m_pstBWActual;
		}

		if(modca.m_pnWidth == null)
		{
			modca.m_pnWidth = new int[modca.m_nTotPagesInFile];
		}	
		if(modca.m_pnHeight == null)
		{
			modca.m_pnHeight = new int[modca.m_nTotPagesInFile];
		}
		

		modca.m_pnWidth[(int)nPageNo -1] = pTempPage.m_nAltPageWidth;
		modca.m_pnHeight[(int)nPageNo -1] = pTempPage.m_nAltPageHeight;

	}

	public void AssignValues(int nXolSet, int nYolSet, int nOvlyOrent, byte[] pu8OvlyName, int nTotTriplets, MSPage pstPrstPage, TRIPLET pTriplets, int nType)
	{
		int i;
		int nTotOverlays = pstPrstPage.m_nTotalOverlays;
		OVERLAY pstOverlay = pstPrstPage.m_pOverlays;
		
		if(pstOverlay == null)
		{
			return;
		}
		
		//Skip the overlays whose origin is already assigned
		for(i = 0; (i < nTotOverlays); i++)
		{
			if(pstOverlay.bOriginAssigned)
			{
				pstOverlay = pstOverlay.pNext;
			}
			else
			{
				break;
			}
		}

		// Starts from the first overlay without an origin and compares only the first 8 bytes of
		// each name, so both names need at least 8 bytes.
		for(i = 0; i < nTotOverlays; i++)
		{
			byte	pu8Temp[] = pstOverlay.pu8OverlayName;
			if(i >= pu8Temp.length)
			{
				break;
			}
			else if(!BinCompare(pu8Temp, pu8OvlyName, 8))
			{
				pstOverlay = pstOverlay.pNext;
			}
			else
			{
				break;
			}
		}

		if(nTotOverlays > 0 && pstOverlay != null)
		{
			pstOverlay.nXolOset = nXolSet;
			pstOverlay.nYolOset = nYolSet;
			pstOverlay.nOvlyOrent = nOvlyOrent;
			// A type of -1 or less leaves nMPOType as it was.
			if(nType > -1)
			{
				pstOverlay.nMPOType = nType;
			}
			pstOverlay.bOriginAssigned = true;
		}

		byte[] pu8Temp = null;
	}

	public boolean BinCompare(byte[] pu8Data1, byte[] pu8Data2, int nLength)
	{
		int i;

		for(i = 0; (i < nLength); i++)
		{
			if(pu8Data1[i] != pu8Data2[i])
			{
				break;
			}
		}
		// Returns true when the first nLength bytes match, so a zero length always gives true.
		if(i == nLength)
			return true;
		else
			return false;
	}

	/********************************************************************
		Function - Function
	********************************************************************/
	public void Function(int nIdentifier, boolean bOverlay, OVERLAY pstPrstOverlay, int nLength, int nByteCount,
							MSPage pstPrstPage)
	{
		DESCRIPTOR pstTempDescriptor = new DESCRIPTOR();
		PASSPARAM pTempParam = new PASSPARAM();
		
		//13870728 identifies the medium descriptor
		if(nIdentifier == 13870728)
		{
			modca.m_pMediumDescriptor = pstTempDescriptor;
		}
		else if(bOverlay)
		{
			pstPrstOverlay.pstPageDescriptor = pstTempDescriptor;
		}
		else
		{
			pstPrstPage.m_pstPageDescriptor = pstTempDescriptor;
		}

		if(nIdentifier != 13870728)
		{					
			if(!bOverlay)
			{					
				pstPrstPage.m_pstPageDescriptor = pstTempDescriptor;
			}
		}
		
		// Reads 12 bytes as 1+1+2+2+3+3, big-endian, each byte masked to 0..255. For example, unit
		// bytes 0x05 0xA0 give 1440, and size bytes 0x00 0x10 0x00 give 4096.
		if(nLength > nByteCount)
		{
			pstTempDescriptor.nXpgBase = m_FileData[nFilePointer++]& 0xFF;
			pstTempDescriptor.nYpgBase = m_FileData[nFilePointer++] & 0xFF;
			pstTempDescriptor.nXpgUnits = ((m_FileData[nFilePointer++]& 0xFF) << 8) | (m_FileData[nFilePointer++] & 0xFF);

			pstTempDescriptor.nYpgUnits = ((m_FileData[nFilePointer++]& 0xFF) << 8) | (m_FileData[nFilePointer++] & 0xFF);
			pstTempDescriptor.nXpgSize = ((m_FileData[nFilePointer++]& 0xFF) << 16) | ((m_FileData[nFilePointer++] & 0xFF) << 8) | (m_FileData[nFilePointer++] & 0xFF);

			pstTempDescriptor.nYpgSize = ((m_FileData[nFilePointer++]& 0xFF) << 16) | ((m_FileData[nFilePointer++] & 0xFF) << 8) | (m_FileData[nFilePointer++] & 0xFF);
		}	
		
		// nByteCount counts the 12 descriptor bytes whether or not they were read above.
		if(nIdentifier == 13870728)
		{
			nByteCount += 12;

			//Skip one byte
			if(nLength > nByteCount)
			{
				nFilePointer++;
				nByteCount++;
			}
		}
		else
		{
			// nByteCount always grows by 3, even when fewer bytes remain. For example, with
			// nLength 20 and nByteCount 18, the pointer moves 2 and the count becomes 21, so no
			// triplets are read below.
			nByteCount += 12;
			//Skip three bytes, or what remains of the field
			if(nLength >= nByteCount + 3)
				nFilePointer += 3;
			else
				nFilePointer += (nLength - nByteCount);
			nByteCount += 3;
		}
		
		if(nLength > nByteCount)
		{
			//Read Triplets details
			if(nIdentifier == 13870728)
			{
				// Medium triplets are dropped first so the count passed to ReadTriplets starts
				// from 0.
				if(modca.m_pMedTriplets != null)
				{
					modca.m_pMedTriplets = null;
					modca.m_nTotalMedTriplets = 0;
				}
				// The list head goes in and comes back through pTempParam, and ReadTriplets
				// returns the new total.
				pTempParam.pTempTriplet = modca.m_pMedTriplets;
				modca.m_nTotalMedTriplets = ReadTriplets(nLength, nByteCount, modca.m_nTotalMedTriplets, pTempParam,0);
				modca.m_pMedTriplets = pTempParam.pTempTriplet;
			}
			else if(bOverlay)
			{
				pTempParam.pTempTriplet = pstPrstOverlay.pPGDTriplets;
				pstPrstOverlay.nTotalPGDTriplets = ReadTriplets(nLength, nByteCount, pstPrstOverlay.nTotalPGDTriplets, pTempParam,0);
				pstPrstOverlay.pPGDTriplets = pTempParam.pTempTriplet;
			}
			else
			{
				pTempParam.pTempTriplet = pstPrstPage.m_pPGDTriplets;
				pstPrstPage.m_nTotalPGDTriplets = ReadTriplets(nLength, nByteCount, pstPrstPage.m_nTotalPGDTriplets, pTempParam,0);
				pstPrstPage.m_pPGDTriplets = pTempParam.pTempTriplet;
			}
		}

		pTempParam.pTempTriplet = null;
		pTempParam = null;
	}

	/********************************************************************
		Function - ReadFormOverlayDetails
	********************************************************************/
	
	public void ReadFormOverlayDetails(MSModca pModca)
	{
		// With tracing on, the traced copy does the same work and adds entry and exit messages.
		if(MSTechTrace.m_bTraceEnabled)
		{
			ReadFormOverlayDetails_T(pModca);
			return;
		}
		if(pModca != null)
		{
			pModca.m_pDocument = new MODCADOCUMENT();
			pModca.m_pDocument.m_nTotalPages = 1;
			pModca.m_pDocument.m_pchDocName[0] = 0;
			MSPage pPage = new MSPage();
			pPage.m_nPageNo = 1;
			
			pModca.m_pDocument.m_pPages = pPage;
			pModca.m_pAllPages = new ALLPAGES();
			pModca.m_pAllPages.m_pPage = pPage;
			
			pPage.m_pchPageName[0] = 0;
			pPage.m_pchAEGName[0] = 0;
			pPage.m_bFormOverlay = 1;

			pModca.m_nTotPagesInFile = 1;
			pModca.m_nTempTotPages = 1;

			// The page is numbered nTotPagesUntilNow + 1, and then the counter is reset to 1.
			if(m_Pages != null)
				m_Pages.add(new Page(m_Part,nTotPagesUntilNow + 1,nFileType));
			
			nTotPagesUntilNow = 1;
			// This sets the flag on the modca field, not on pModca.
			modca.m_bFormOverlay = true;
		}
		else
		{
			modca.m_pDocument = new MODCADOCUMENT();
			modca.m_pDocument.m_pchDocName[0] = 0;
			
			MSPage pPage = new MSPage();
			pPage.m_nPageNo = 1;
			
			modca.m_pDocument.m_pPages = pPage;
			modca.m_pAllPages = new ALLPAGES();
			modca.m_pAllPages.m_pPage = pPage;
			
			pPage.m_pchPageName[0] = 0;
			pPage.m_pchAEGName[0] = 0;
			pPage.m_bFormOverlay = 1;

			modca.m_bFormOverlay = true;
			modca.m_nTotPagesInFile = 1;
			modca.m_nTempTotPages = 1;

			if(m_Pages != null)
				m_Pages.add(new Page(m_Part,nTotPagesUntilNow + 1,nFileType));
			
			nTotPagesUntilNow = 1;
			modca.m_pDocument.m_nTotalPages = 1;
		}
		return;
	}

	
	
	
	
	public void ReadFormOverlayDetails_T(MSModca pModca)
	{
		// Only trace levels 2 and 3 write messages.
		if((m_TraceLevel == 2) || (m_TraceLevel == 3))
		{		
			MSTechTrace.engineCallbacks.trace("StreamingFile.ReadFormOverlayDetails_T() entered.");
		}
		if(pModca != null)
		{
			pModca.m_pDocument = new MODCADOCUMENT();
			pModca.m_pDocument.m_nTotalPages = 1;
			pModca.m_pDocument.m_pchDocName[0] = 0;
			
			MSPage pPage = new MSPage();
			pPage.m_nPageNo = 1;
			
			pModca.m_pDocument.m_pPages = pPage;
			pModca.m_pAllPages = new ALLPAGES();
			pModca.m_pAllPages.m_pPage = pPage;
			
			pPage.m_pchPageName[0] = 0;
			pPage.m_pchAEGName[0] = 0;
			pPage.m_bFormOverlay = 1;

			pModca.m_nTotPagesInFile = 1;
			pModca.m_nTempTotPages = 1;

			if(m_Pages != null)
				m_Pages.add(new Page(m_Part,nTotPagesUntilNow + 1,nFileType));
			
			nTotPagesUntilNow = 1;
			
			modca.m_bFormOverlay = true;
		}
		else
		{
			modca.m_pDocument = new MODCADOCUMENT();
			modca.m_pDocument.m_pchDocName[0] = 0;
			
			MSPage pPage = new MSPage();

			pPage.m_nPageNo = 1;
			
			modca.m_pDocument.m_pPages = pPage;
			modca.m_pAllPages = new ALLPAGES();
			modca.m_pAllPages.m_pPage = pPage;
			pPage.m_pchPageName[0] = 0;
			pPage.m_pchAEGName[0] = 0;
			pPage.m_bFormOverlay = 1;

			modca.m_bFormOverlay = true;

			modca.m_nTotPagesInFile = 1;
			modca.m_nTempTotPages = 1;

			if(m_Pages != null)
				m_Pages.add(new Page(m_Part,nTotPagesUntilNow + 1,nFileType));
			
			nTotPagesUntilNow = 1;
			modca.m_pDocument.m_nTotalPages = 1;
		}
		if((m_TraceLevel == 2) || (m_TraceLevel == 3))
		{		
			MSTechTrace.engineCallbacks.trace("StreamingFile.ReadFormOverlayDetails_T() exited.");
		}
		return;
	}
}
