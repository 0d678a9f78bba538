package com.ibm.mm.viewer.mstech;

// Reads the MO:DCA / AFP structured fields from the downloaded buffer and fills in the
// document, page, overlay and object structures as each field is met.
public class StreamingFile extends Thread {
	FileDownLoad fileDownLoad = null;
	boolean bTotPagesFound = false;
	int nTotPagesUntilNow = 0;
	int nFilePointer = 0;
	int m_nStartOffset;
	int m_nEndOffset;
	byte[] m_FileData = null;
	MSModca modca = null;
	int m_TraceLevel;

	public void ReadModcaFileDetails_T(){
		if( m_TraceLevel == 2 || m_TraceLevel == 3){
			MSTechTrace.engineCallbacks.trace("StreamingFile.ReadModcaFileDetails_T() entered.");
		}
		int nLengthTemp = 0;
		int nAssignValCount = 0;
		int nOvlyCount = 0;
		int nImgObjSize = 0;
		int bPPSent = 0;
		int bFirstPage = 1;
		int nUseCellExtent = 0;
		int nMaxXExtent = 0;
		int nMaxYExtent = 0;

		byte[] abPrevResName = new byte[10];
		byte[] abPrevRscGrpName = new byte[10];

		MODCADOCUMENT pModcaDoc = null;
		MSPage pMsPage = null;
		MSPage pTempMsPage = null;
		ALLPAGES pAllPages = null;
		boolean bInOverlay = false;

		if(modca.m_pDocument != null){
			pModcaDoc = modca.m_pDocument;
			pMsPage = modca.m_pDocument.m_pPages;
			pAllPages = modca.m_pAllPages;
		}

		IMGOBJECT pImgObjects = null;
		IMGOBJECT pImgObjWhenMcf1 = null;
		OBJENVGROUP pObjEnvGroup = null;
		OVERLAY pOverlays = null;
		IMIMAGE pImImages = null;
		IMCELL pIMCellForImImage = null;
		MCF1 pMcf1 = null;
		PAGESEGMENT pPageSegments = null;
		PAGESEGPOINTER pPageSegPointer = null;
		PAGESEGPOINTER pPageSegPointerWhenMcf1 = null;
		MAPPAGESEG pMapPageSegs = null;
		MAPPAGESEG pMapPageSegsWhenMcf1 = null;
		MEDMAP pMedMap = null;
		MAPMEDOVLY pMapMedOvly = null;
		NAMEDPGGRP pPrevPgGrp = null;

		byte[] abInvkdMedName = new byte[9];

		int nImgObjIPDWritten = 0;
		int nPtocaIPDWritten = 0;
		int bImImgIPDWritten = 0;
		int bSkipObjEnv = 0;
		int bHasNamedPageGroup = 0;

		PTOCAOBJ pPtocaObj = null;
		PTOCAOBJ pPtocaObjWhenMcf1 = null;

		abPrevResName[0] = 0;
		abPrevRscGrpName[0] = 0;
		abInvkdMedName[0] = 0;

		nFilePointer = 0;
		PASSPARAM pPassParam = new PASSPARAM();

		m_nEndOffset = 0;
		m_nStartOffset = 0;

		try {
			// for all records
			for (;;) {
				m_nStartOffset = m_nEndOffset;

				if (modca.m_bIsAfp) {
					m_FileData = new byte[4];
					m_nEndOffset = m_nStartOffset + 3;
				} else {
					m_FileData = new byte[3];
					m_nEndOffset = m_nStartOffset + 2;
				}

				while (fileDownLoad.nTotBufGot < m_nEndOffset
						&& !fileDownLoad.bEof && !fileDownLoad.bToTerminate) {

					synchronized (fileDownLoad.m_o1) {
						fileDownLoad.m_o1.m_value = m_nEndOffset;
						fileDownLoad.m_o1.m_isvalue = true;
						fileDownLoad.m_o1.m_noteof = true;
						fileDownLoad.m_o1.m_term = true;

						try {
							fileDownLoad.m_o1.wait(50);
						} catch (Exception e) {
						}
					}

					if (fileDownLoad.m_isException) {
						throw fileDownLoad.m_Exception;
					}
				}

				if (fileDownLoad.bToTerminate) {
					return;
				}

				if (fileDownLoad.m_nPartSize == 0 && ((fileDownLoad.bConcatenated == false) )) {
					fileDownLoad.GetBuffer(m_nStartOffset, m_nEndOffset, m_FileData);
					nFilePointer = 0;
				} else {
					m_FileData = fileDownLoad.TotalFileData;
					nFilePointer = m_nStartOffset;
				}

				if ((fileDownLoad.nTotBufGot <= (nFilePointer + 2)) && fileDownLoad.bEof == true) {
					bTotPagesFound = true;
				} // if no more records
				else {
					m_nStartOffset = m_nEndOffset;

					if (modca.m_bIsAfp) {
						// skip the 0x5A carriage control byte
						int nAfpFlag = m_FileData[nFilePointer++] & 0xFF;
					}

					// length of the structured field, including the 2 length bytes
					int nLength = (m_FileData[nFilePointer++] & 0xFF) << 8 | m_FileData[nFilePointer++] & 0xFF;

					if (nLength != 0) {
						m_nEndOffset += (nLength - 2);

						while ((fileDownLoad.nTotBufGot < m_nEndOffset)
								&& !fileDownLoad.bEof
								&& !fileDownLoad.bToTerminate) {

							synchronized (fileDownLoad.m_o1) {
								fileDownLoad.m_o1.m_value = nLengthTemp;
								fileDownLoad.m_o1.m_isvalue = true;
								fileDownLoad.m_o1.m_noteof = true;
								fileDownLoad.m_o1.m_term = true;

								try {
									fileDownLoad.m_o1.wait(50);
								} catch (Exception e) {
								}
							}

							if (fileDownLoad.m_isException) {
								throw fileDownLoad.m_Exception;
							}
						}

						if (fileDownLoad.bToTerminate) {
							return;
						}

						if ((fileDownLoad.m_nPartSize == 0) && ((fileDownLoad.bConcatenated == false)) ) {
							m_FileData = new byte[nLength - 1];
							fileDownLoad.GetBuffer(m_nStartOffset, m_nEndOffset, m_FileData);
							nFilePointer = 0;
						} else {
							m_FileData = fileDownLoad.TotalFileData;
							nFilePointer = m_nStartOffset;
						}

						int nIdentifier = (m_FileData[nFilePointer++] & 0xFF) << 16
								| (m_FileData[nFilePointer++] & 0xFF) << 8
								| m_FileData[nFilePointer++] & 0xFF;

						int nFlagByte = m_FileData[nFilePointer++] & 0xFF;

						nLengthTemp = (m_FileData[nFilePointer++] & 0xFF) << 8
								| m_FileData[nFilePointer++] & 0xFF;

						// length of the introducer: length, identifier, flags and sequence number
						int nLengthCount = 8;

						if (m_TraceLevel == 3) {
							MSTechTrace.engineCallbacks.trace("nIdentifier : " + nIdentifier);
						}

						switch (nIdentifier) {
							case 0xd3a66b: // Object Area Descriptor
								if ( bSkipObjEnv == 0 ) {
									if (nLength > nLengthCount) {
										if (pObjEnvGroup != null) {
											pPassParam.pTempTriplet = pObjEnvGroup.m_pObjAreaDescTriplets;

											pObjEnvGroup.nTotalObjAreaDescTriplets = this.ReadTriplets(nLength,
													nLengthCount, pObjEnvGroup.nTotalObjAreaDescTriplets,
													pPassParam, 0);

											pObjEnvGroup.m_pObjAreaDescTriplets = pPassParam.pTempTriplet;
											break;
										}
										pMsPage.m_pObjAreaDescTriplets = null;
										pPassParam.pTempTriplet = pMsPage.m_pObjAreaDescTriplets;

										pMsPage.m_nTotalObjAreaDescTriplets = this.ReadTriplets(nLength,
												nLengthCount, pMsPage.m_nTotalObjAreaDescTriplets,
												pPassParam, 0);

										pMsPage.m_pObjAreaDescTriplets = pPassParam.pTempTriplet;
									}
									break;
								}
								if (nLength > nLengthCount) {
									nFilePointer += (nLength - nLengthCount);
								}
								break;

							case 0xd3a67b: // IM Image Input Descriptor
								if (nLength > nLengthCount) {
									nFilePointer += 14;
									pImImages.u16XRes = (m_FileData[nFilePointer++] & 0xFF) << 8
											| m_FileData[nFilePointer++] & 0xFF;
									pImImages.u16YRes = (m_FileData[nFilePointer++] & 0xFF) << 8
											| m_FileData[nFilePointer++] & 0xFF;
									pImImages.u16XSize = (m_FileData[nFilePointer++] & 0xFF) << 8
											| m_FileData[nFilePointer++] & 0xFF;
									pImImages.u16YSize = (m_FileData[nFilePointer++] & 0xFF) << 8
											| m_FileData[nFilePointer++] & 0xFF;
									nFilePointer += 6;
									pImImages.u16XSizeD = (m_FileData[nFilePointer++] & 0xFF) << 8
											| m_FileData[nFilePointer++] & 0xFF;
									pImImages.u16YSizeD = (m_FileData[nFilePointer++] & 0xFF) << 8
											| m_FileData[nFilePointer++] & 0xFF;
									nFilePointer += 2;
									pImImages.un16Color = m_FileData[nFilePointer++] & 0xFF
											| (m_FileData[nFilePointer++] & 0xFF) << 8;
									if (pImImages.u16XSizeD != 0) {
										nUseCellExtent = 1;
										break;
									}
									nUseCellExtent = 0;
									pImImages.u16XSizeD = pImImages.u16XSize;
									pImImages.u16YSizeD = pImImages.u16YSize;
								}
								break;

							case 0xd3a688: // Medium Descriptor
							case 0xd3a6af: // Page Descriptor
								Function(nIdentifier, bInOverlay, pOverlays, nLength, nLengthCount, pMsPage);
								break;

							case 0xd3a69b: // Presentation Text Descriptor
							case 0xd3b19b:
							{
								nLengthTemp = m_FileData[nFilePointer++] & 0xFF | (m_FileData[nFilePointer++] & 0xFF) << 8;
								PTOCADESCRIPTOR pPtocaDescriptor = new PTOCADESCRIPTOR();
								if (bInOverlay) {
									pOverlays.pstPtocaDescriptor = pPtocaDescriptor;
								} else {
									pMsPage.m_pstPtocaDescriptor = pPtocaDescriptor;
								}
								pPtocaDescriptor.u16XPUniVl = (m_FileData[nFilePointer++] & 0xFF) << 8
										| m_FileData[nFilePointer++] & 0xFF;
								pPtocaDescriptor.u16YPUniVl = (m_FileData[nFilePointer++] & 0xFF) << 8
										| m_FileData[nFilePointer++] & 0xFF;
								pPtocaDescriptor.nXPExtent = (m_FileData[nFilePointer++] & 0xFF) << 8
										| m_FileData[nFilePointer++] & 0xFF;
								if (nIdentifier == 0xd3b19b) {
									pPtocaDescriptor.nXPExtent <<= 8;
									pPtocaDescriptor.nXPExtent |= m_FileData[nFilePointer++] & 0xFF;
								}
								pPtocaDescriptor.nYPExtent = (m_FileData[nFilePointer++] & 0xFF) << 8
										| m_FileData[nFilePointer++] & 0xFF;
								if (nIdentifier == 0xd3b19b) {
									pPtocaDescriptor.nYPExtent <<= 8;
									pPtocaDescriptor.nYPExtent |= m_FileData[nFilePointer++] & 0xFF;
								}
								if (nIdentifier == 0xd3b19b) {
									nLengthCount += 12;
								} else {
									nLengthCount += 10;
								}
								if (nLength > nLengthCount) {
									nFilePointer += (nLength - nLengthCount);
								}
								break;
							}

							case 0xd3a6fb: // Image Data Descriptor
								if (nLength > nLengthCount) {
									nFilePointer += (nLength - nLengthCount);
								}
								break;

							case 0xd3a77b: // IM Image Output Control
								if (nLength > nLengthCount) {
									pImImages.unXoaOset = (m_FileData[nFilePointer++] & 0xFF) << 16
											| (m_FileData[nFilePointer++] & 0xFF) << 8
											| m_FileData[nFilePointer++] & 0xFF;
									pImImages.unYoaOset = (m_FileData[nFilePointer++] & 0xFF) << 16
											| (m_FileData[nFilePointer++] & 0xFF) << 8
											| m_FileData[nFilePointer++] & 0xFF;
									pImImages.unXoaOrent = m_FileData[nFilePointer++] & 0xFF
											| (m_FileData[nFilePointer++] & 0xFF) << 8;
									pImImages.unYoaOrent = m_FileData[nFilePointer++] & 0xFF
											| (m_FileData[nFilePointer++] & 0xFF) << 8;
									nFilePointer += 8;
									pImImages.u16XMap = m_FileData[nFilePointer++] & 0xFF
											| (m_FileData[nFilePointer++] & 0xFF) << 8;
									pImImages.u16YMap = m_FileData[nFilePointer++] & 0xFF
											| (m_FileData[nFilePointer++] & 0xFF) << 8;
									nLengthCount += 22;
								}
								if (nLength > nLengthCount) {
									nFilePointer += (nLength - nLengthCount);
								}
								break;

							case 0xd3a85f: // Begin Page Segment
							{
								PAGESEGMENT pTempPageSegs = new PAGESEGMENT();
								if (pPageSegments != null) {
									pPageSegments.pNext = pTempPageSegs;
								} else {
									modca.m_pPageSegment = pTempPageSegs;
								}
								pPageSegments = pTempPageSegs;
								pImImages = null;
								pImgObjects = null;
								System.arraycopy(m_FileData, nFilePointer, pTempPageSegs.u8PsegName, 0, 8);
								nFilePointer += 8;
								BinCopy(pTempPageSegs.u8ResName, abPrevResName, 8);
								nLengthCount += 8;
								if (nLength > nLengthCount) {
									nFilePointer += (nLength - nLengthCount);
								}
								modca.m_nTotPageSegs++;
								break;
							}

							case 0xd3a87b: // Begin IM Image
							{
								IMIMAGE pTempImImages = new IMIMAGE();
								if (pImImages != null) {
									pImImages.pNext = pTempImImages;
								} else if (pPageSegments != null) {
									pPageSegments.pImImage = pTempImImages;
								} else if (bInOverlay) {
									pOverlays.pImImages = pTempImImages;
								} else if (pMsPage != null) {
									pMsPage.m_pImImages = pTempImImages;
								} else {
									modca.m_pPageSegment.pImImage = pTempImImages;
								}

								if (pPageSegments != null) {
									pPageSegments.nTotImImages++;
								} else if (bInOverlay) {
									pOverlays.nTotalImImgObjects++;
								} else if (pMsPage != null) {
									pMsPage.m_nTotalImImgObjects++;
								} else {
									modca.m_pPageSegment.nTotImImages++;
								}

								pImImages = pTempImImages;
								pIMCellForImImage = null;
								if (nLength > nLengthCount) {
									System.arraycopy(m_FileData, nFilePointer, pTempImImages.u8ImImageName, 0, 8);
									nFilePointer += 8;
								}
								nUseCellExtent = 0;
								nMaxYExtent = 0;
								nMaxXExtent = 0;
								break;
							}

							case 0xd3a89b: // Begin Presentation Text
							{
								PTOCAOBJ pTempPtocaobj = new PTOCAOBJ();
								if (pPtocaObj != null) {
									pPtocaObj.pNext = pTempPtocaobj;
								} else if (bInOverlay) {
									pOverlays.pPtocaObjects = pTempPtocaobj;
								} else {
									pMsPage.m_pPtocaObjects = pTempPtocaobj;
								}

								pPtocaObj = pTempPtocaobj;

								if (bInOverlay) {
									pOverlays.nTotalPtocaObjects++;
								} else {
									pMsPage.m_nTotalPtocaObjects++;
								}

								if(nLength > nLengthCount) {
									for(int iCount = 0; iCount < 8; iCount++) {
										pTempPtocaobj.pchPtocaName[iCount] = (char) (m_FileData[nFilePointer++] & 0xff);
									}
								}

								nLengthCount += 8;

								if(nLength > nLengthCount) {
									pPassParam.pTempTriplet = pTempPtocaobj.pPtocaObjTriplets;
									pTempPtocaobj.nTotalPtocaTriplets = this.ReadTriplets(nLength,
											nLengthCount, pTempPtocaobj.nTotalPtocaTriplets,
											pPassParam, 0 );
									pTempPtocaobj.pPtocaObjTriplets = pPassParam.pTempTriplet;
								}
								break;
							}

							case 0xd3a8a8: // Begin Document
							{
								if( m_TraceLevel == 3 ) {
									MSTechTrace.engineCallbacks.trace("Begin Document Found.");
								}

								MODCADOCUMENT pTempDocument;
								if( modca.m_bFormOverlay == false ){
									pTempDocument = new MODCADOCUMENT();

									if (pModcaDoc != null) {
										pModcaDoc.m_pNext = pTempDocument;
									} else {
										modca.m_pDocument = pTempDocument;
									}

									pModcaDoc = pTempDocument;
									pMsPage = null;
								} else {
									pMsPage.m_bDocPresent = true;
									pTempDocument = pModcaDoc;
									pImgObjects = null;
									pPtocaObj = null;
									pObjEnvGroup = null;
								}

								if (nLength > nLengthCount) {
									int nBegLen = pTempDocument.m_pchDocName.length;
									System.arraycopy(m_FileData, nFilePointer, pTempDocument.m_pchDocName, 0, 8);
									nFilePointer = nFilePointer + 8;
								}

								nLengthCount += 8;

								if (nLength > nLengthCount) {
									nLengthTemp = (m_FileData[nFilePointer++] & 0xFF) << 8 | m_FileData[nFilePointer++] & 0xFF;
									if (nLengthTemp != 0){
										nFilePointer -= 2;
									}
									else{
										nLengthCount += 2;
									}
								}

								if (nLength > nLengthCount) {
									if (modca.m_bFormOverlay == false) {
										pPassParam.pTempTriplet = pTempDocument.m_pDocTriplets;

										pTempDocument.m_nTotalDocTriplets = this.ReadTriplets(nLength, nLengthCount, pTempDocument.m_nTotalDocTriplets,
												pPassParam, 0);

										pTempDocument.m_pDocTriplets = pPassParam.pTempTriplet;
									} else {
										nFilePointer += (nLength - nLengthCount);
									}
								}

								if (modca.m_bFormOverlay == false) {
									modca.m_nTotalDocuments++;
								}

								pPageSegments = null;
								break;
							}

							case 0xd3a8ad: // Begin Named Page Group
							{
								bHasNamedPageGroup = 1;

								NAMEDPGGRP pTempPgGrp = new NAMEDPGGRP();

								if (pPrevPgGrp != null) {
									pPrevPgGrp.pNext = pTempPgGrp;
								} else {
									modca.m_pPgGrp = pTempPgGrp;
								}

								pPrevPgGrp = pTempPgGrp;

								modca.m_nTotNmdPgGrps++;

								System.arraycopy(m_FileData, nFilePointer, pTempPgGrp.pchGrpName, 0, 8);
								nFilePointer += 8;

								nLengthCount += 8;
								if (nLength > nLengthCount) {
									pPassParam.pTempTriplet = pTempPgGrp.pNmdGrpTriplets;
									pTempPgGrp.nTotTriplets = this.ReadTriplets(nLength, nLengthCount, pTempPgGrp.nTotTriplets, pPassParam, 0);
									pTempPgGrp.pNmdGrpTriplets = pPassParam.pTempTriplet;
								}
								break;
							}

							case 0xd3a8af: // Begin Page
							{
								if( m_TraceLevel == 3 ){
									MSTechTrace.engineCallbacks.trace("Begin Page Found.");
								}

								if( ( modca.m_bFormOverlay == false ) || bPPSent == 0 ) {
									if( modca.m_bFormOverlay == false ) {
										pTempMsPage = new MSPage();
										pTempMsPage.m_nPageNo = modca.m_nTotPagesInFile + 1;
										if (pMsPage != null) {
											pMsPage.m_pNext = pTempMsPage;
										} else {
											pModcaDoc.m_pPages = pTempMsPage;
										}

										if ( (modca.m_pAllPages != null) && (modca.m_bFormOverlay == false) ) {
											pAllPages.m_pNext = new ALLPAGES();
											pAllPages = pAllPages.m_pNext;
											pAllPages.m_pPage = pTempMsPage;
										} else {
											modca.m_pAllPages = new ALLPAGES();
											modca.m_pAllPages.m_pPage = pTempMsPage;
											pAllPages = modca.m_pAllPages;
										}

										pModcaDoc.m_nTotalPages++;
										modca.m_nTotPagesInFile++;
										nTotPagesUntilNow++;
										pMsPage = pTempMsPage;
									}
									else if( bFirstPage != 0 ) {
										pTempMsPage = pMsPage;
										bFirstPage = 0;

										// overlays read before the first page are moved to the outside overlay list
										modca.m_pOutSideOvly = pTempMsPage.m_pOverlays;
										modca.m_nTotOutSideOvlys = pTempMsPage.m_nTotalOverlays;
										pTempMsPage.m_pOverlays = null;
										pTempMsPage.m_nTotalOverlays = 0;

										OVERLAY pModOverlay = modca.m_pOutSideOvly;
										for(int kCount = 0; kCount < modca.m_nTotOutSideOvlys; kCount++){
											OVERLAY pNextOverlay = pModOverlay.pNext;
											pModOverlay.pOutSideOvly = pNextOverlay;
											pModOverlay.pNext = null;
											pModOverlay = pNextOverlay;
										}
									}
									else {
										pTempMsPage = new MSPage();
										pTempMsPage.m_nPageNo = modca.m_nTotPagesInFile + 1;
										pMsPage.m_pNext = pTempMsPage;
										pModcaDoc.m_nTotalPages++;
										modca.m_nTotPagesInFile++;
										nTotPagesUntilNow++;
										pMsPage = pTempMsPage;

										pAllPages.m_pNext = new ALLPAGES();
										pAllPages = pAllPages.m_pNext;
										pAllPages.m_pPage = pTempMsPage;
									}
								}

								bPPSent = 0;
								pImgObjects = null;
								pPtocaObj = null;
								pOverlays = null;
								pPageSegPointer = null;
								pMcf1 = null;
								pImImages = null;
								pMapPageSegs = null;

								nAssignValCount = 0;
								nOvlyCount = 0;

								if( bHasNamedPageGroup != 0 ) {
									System.arraycopy(pPrevPgGrp.pchGrpName, 0, pTempMsPage.m_pchPgGrpName, 0, 8);
									System.arraycopy( abInvkdMedName, 0, pTempMsPage.m_pu8InvkMedMapName, 0, 8 );
								}

								// copy page name
								if(nLength > nLengthCount ) {
									for( int kCount = 0; kCount < pTempMsPage.m_pchPageName.length; kCount++ ){
										pTempMsPage.m_pchPageName[kCount] = m_FileData[nFilePointer++];
									}
								}

								nLengthCount += 8;

								if( nLength > nLengthCount ) {
									pPassParam.pTempTriplet = pTempMsPage.m_pPageTriplets;
									pTempMsPage.m_nTotalPageTriplets = this.ReadTriplets(nLength,
										nLengthCount, pTempMsPage.m_nTotalPageTriplets,
										pPassParam,0);
									pTempMsPage.m_pPageTriplets = pPassParam.pTempTriplet;
								}
								break;
							}

							case 0xd3a8bb: // Begin Graphics
								bSkipObjEnv = 1;
								if (nLength > nLengthCount) {
									nFilePointer += (nLength - nLengthCount);
								}
								break;

							case 0xd3a8c6: // Begin Resource Group
								if (nLength >= nLengthCount + 8) {
									System.arraycopy(m_FileData, nFilePointer, abPrevRscGrpName, 0, 8);
									nFilePointer += 8;
									nLengthCount += 8;
								}
								if (nLength > nLengthCount) {
									nFilePointer += (nLength - nLengthCount);
								}
								break;

							case 0xd3a8c7: // Begin Object Environment Group
								if (bSkipObjEnv == 0) {
									pImgObjects.m_stObjEnvGroup = new OBJENVGROUP();
									pObjEnvGroup = pImgObjects.m_stObjEnvGroup;

									if (nLength >= 16) {
										for (int kCount = 0; kCount < 8; kCount++) {
											pObjEnvGroup.pchOEGName[kCount] = (char) (m_FileData[nFilePointer++] & 0xFF);
										}
									}

									nLengthCount += 8;

									if (nLength > nLengthCount) {
										pPassParam.pTempTriplet = pObjEnvGroup.m_pObjEnvGroupTriplets;

										pObjEnvGroup.nTotalObjEnvGroupTriplets = this.ReadTriplets(nLength,
												nLengthCount, pObjEnvGroup.nTotalObjEnvGroupTriplets,
												pPassParam, 0);

										pObjEnvGroup.m_pObjEnvGroupTriplets = pPassParam.pTempTriplet;
									}
									break;
								}
								if (nLength > nLengthCount) {
									nFilePointer += (nLength - nLengthCount);
								}
								break;

							case 0xd3a8c9: // Begin Active Environment Group
								if (nLength > nLengthCount) {
									if (bInOverlay) {
										for (int kCount = 0; kCount < 8; kCount++) {
											pOverlays.pchAEGName[kCount] = m_FileData[nFilePointer++];
										}
									} else {
										for (int kCount = 0; kCount < 8; kCount++) {
											pMsPage.m_pchAEGName[kCount] = m_FileData[nFilePointer++];
										}
									}
									nLengthCount += 8;
								}

								if (nLength > nLengthCount) {
									if (bInOverlay) {
										pPassParam.pTempTriplet = pOverlays.pAEGTriplets;
										pOverlays.nTotalAEGTriplets = this.ReadTriplets(nLength, nLengthCount, pOverlays.nTotalAEGTriplets, pPassParam, 0);
										pOverlays.pAEGTriplets = pPassParam.pTempTriplet;
										break;
									}
									pPassParam.pTempTriplet = pMsPage.m_pAEGTriplets;
									pMsPage.m_nTotalAEGTriplets = this.ReadTriplets(nLength, nLengthCount, pMsPage.m_nTotalAEGTriplets, pPassParam, 0);
									pMsPage.m_pAEGTriplets = pPassParam.pTempTriplet;
								}
								break;

							case 0xd3a8cc: // Begin Medium Map
							{
								pMapMedOvly = null;
								MEDMAP pTempMedMap = new MEDMAP();

								if (pMedMap != null) {
									pMedMap.pNext = pTempMedMap;
								} else {
									modca.m_pMedMap = pTempMedMap;
								}

								pMedMap = pTempMedMap;
								modca.m_nTotMedMaps++;

								if (nLength > nLengthCount) {
									System.arraycopy(m_FileData, nFilePointer, pTempMedMap.pchMedMapName, 0, 8);
									nFilePointer += 8;
								}
								nLengthCount += 8;

								if (nLength > nLengthCount) {
									nFilePointer += (nLength - nLengthCount);
								}

								BinCopy(pTempMedMap.u8ResName, abPrevResName, 8);
								BinCopy(pTempMedMap.u8RscGrpName, abPrevRscGrpName, 8);
								break;
							}

							case 0xd3a8ce: // Begin Resource
								if (nLength >= nLengthCount + 8) {
									System.arraycopy(m_FileData, nFilePointer, abPrevResName, 0, 8);
									nFilePointer += 8;
									nLengthCount += 8;
								}
								if (nLength > nLengthCount) {
									nFilePointer += (nLength - nLengthCount);
								}
								break;

							case 0xd3a8df: // Begin Overlay
							{
								bInOverlay = true;
								pImgObjWhenMcf1 = pImgObjects;
								pPtocaObjWhenMcf1 = pPtocaObj;
								pPageSegPointerWhenMcf1 = pPageSegPointer;
								pMapPageSegsWhenMcf1 = pMapPageSegs;
								pPageSegPointer = null;
								pImgObjects = null;
								pPtocaObj = null;
								pImImages = null;

								OVERLAY pTempOverlay = new OVERLAY();

								if (pOverlays != null) {
									pOverlays.pNext = pTempOverlay;
								} else if (pMsPage != null) {
									pMsPage.m_pOverlays = pTempOverlay;
								} else {
									modca.m_pOutSideOvly = pTempOverlay;
								}

								pOverlays = pTempOverlay;

								if (pMsPage != null) {
									pMsPage.m_nTotalOverlays++;
								} else {
									modca.m_nTotOutSideOvlys++;
								}

								pTempOverlay.pchFileName = m_FileData;
								if (nLength > nLengthCount) {
									System.arraycopy(m_FileData, nFilePointer, pTempOverlay.pu8OverlayName, 0, 8);
									nFilePointer += 8;
									nLengthCount += 8;
								}

								if (nLength > nLengthCount) {
									pPassParam.pTempTriplet = pTempOverlay.pOverlayTriplets;
									pTempOverlay.nTotOverlayTriplets = this.ReadTriplets(nLength, nLengthCount, pTempOverlay.nTotOverlayTriplets, pPassParam, 0);
									pTempOverlay.pOverlayTriplets = pPassParam.pTempTriplet;
								}

								for (int kCount = 0; kCount < pTempOverlay.pu8ResourceName.length; kCount++) {
									pTempOverlay.pu8ResourceName[kCount] = abPrevResName[kCount];
								}
								break;
							}

							case 0xd3a8fb: // Begin Image
							{
								IMGOBJECT pTempImgObjects = new IMGOBJECT();
								if (pImgObjects != null) {
									pImgObjects.m_pNext = pTempImgObjects;
								} else if (bInOverlay) {
									pOverlays.pImgObjects = pTempImgObjects;
								} else if (pMsPage != null) {
									pMsPage.m_pImgObjects = pTempImgObjects;
								} else {
									pPageSegments.pImgObjects = pTempImgObjects;
								}

								if (bInOverlay) {
									pOverlays.nTotalImgObjects++;
								} else if (pMsPage != null) {
									pMsPage.m_nTotalImgObjects++;
								} else {
									pPageSegments.nTotImgObjects++;
								}

								pImgObjects = pTempImgObjects;

								if(nLength > nLengthCount) {
									for(int iCount = 0; iCount < 8; iCount++) {
										pTempImgObjects.pchImgObjName[iCount] = (char) (m_FileData[nFilePointer++] & 0xff);
									}
								}

								nLengthCount += 8;

								if(nLength > nLengthCount) {
									pPassParam.pTempTriplet = pTempImgObjects.m_pImgObjTriplets;

									pTempImgObjects.m_nTotalImgObjTriplets = this.ReadTriplets(nLength,
											nLengthCount, pTempImgObjects.m_nTotalImgObjTriplets,
											pPassParam, 0 );

									pTempImgObjects.m_pImgObjTriplets = pPassParam.pTempTriplet;
								}
								break;
							}

							case 0xd3a95f: // End Page Segment
								if (nLength > nLengthCount) {
									nFilePointer += (nLength - nLengthCount);
								}
								break;

							case 0xd3a97b: // End IM Image
								if (nUseCellExtent != 0) {
									pImImages.u16XSize = nMaxXExtent;
									pImImages.u16YSize = nMaxYExtent;
								}
								if (nLength > nLengthCount) {
									nFilePointer += (nLength - nLengthCount);
								}
								break;

							case 0xd3a99b: // End Presentation Text
								if (nLength > nLengthCount) {
									nFilePointer += (nLength - nLengthCount);
								}
								break;

							case 0xd3a9a8: // End Document
								if (nLength > nLengthCount) {
									nFilePointer += (nLength - nLengthCount);
								}
								break;

							case 0xd3a9ad: // End Named Page Group
								bHasNamedPageGroup = 0;
								if (nLength > nLengthCount) {
									nFilePointer += (nLength - nLengthCount);
								}
								break;

							case 0xd3a9af: // End Page
								if (nLength > nLengthCount) {
									nFilePointer += (nLength - nLengthCount);
								}
								break;

							case 0xd3a9bb: // End Graphics
								bSkipObjEnv = 0;
								if (nLength > nLengthCount) {
									nFilePointer += (nLength - nLengthCount);
								}
								break;

							case 0xd3a9c6: // End Resource Group
								abPrevRscGrpName[0] = 0;
								if (nLength > nLengthCount) {
									nFilePointer += (nLength - nLengthCount);
								}
								break;

							case 0xd3a9c7: // End Object Environment Group
								if (nLength > nLengthCount) {
									nFilePointer += (nLength - nLengthCount);
								}
								break;

							case 0xd3a9c9: // End Active Environment Group
								if (nLength > nLengthCount) {
									nFilePointer += (nLength - nLengthCount);
								}
								break;

							case 0xd3a9ce: // End Resource
								abPrevResName[0] = 0;
								if (nLength > nLengthCount) {
									nFilePointer += (nLength - nLengthCount);
								}
								break;

							case 0xd3a9df: // End Overlay
								bInOverlay = false;
								pImgObjects = pImgObjWhenMcf1;
								pPtocaObj = pPtocaObjWhenMcf1;
								pPageSegPointer = pPageSegPointerWhenMcf1;
								pMapPageSegs = pMapPageSegsWhenMcf1;

								if (nLength > nLengthCount) {
									nFilePointer += (nLength - nLengthCount);
								}
								break;

							case 0xd3a9fb: // End Image
								if (nLength > nLengthCount) {
									nFilePointer += (nLength - nLengthCount);
								}
								break;

							case 0xd3ab8a: // Map Coded Font (format 2)
							{
								int nRepeatLength = 0;
								if (nLength > nLengthCount) {
									nRepeatLength = (m_FileData[nFilePointer++] & 0xFF) << 8
											| m_FileData[nFilePointer++] & 0xFF;
									nLengthCount += 2;
								}
								if (nLength > nLengthCount) {
									if (bInOverlay) {
										pPassParam.pTempTriplet = pOverlays.pMCFTriplets;
										pOverlays.nTotalMCFTriplets = this.ReadTriplets(nLength, nLengthCount,
												pOverlays.nTotalMCFTriplets, pPassParam, nRepeatLength);
										pOverlays.pMCFTriplets = pPassParam.pTempTriplet;
										break;
									}
									pPassParam.pTempTriplet = pMsPage.m_pMCFTriplets;
									pMsPage.m_nTotalMCFTriplets = this.ReadTriplets(nLength, nLengthCount, pMsPage.m_nTotalMCFTriplets,
											pPassParam, nRepeatLength);
									pMsPage.m_pMCFTriplets = pPassParam.pTempTriplet;
								}
								break;
							}

							case 0xd3abcc: // Invoke Medium Map
								System.arraycopy(m_FileData, nFilePointer, abInvkdMedName, 0, 8);
								nFilePointer += 8;
								nLengthCount += 8;
								if (nLength > nLengthCount) {
									nFilePointer += (nLength - nLengthCount);
								}
								break;

							case 0xd3abd8: // Map Page Overlay
							{
								int nRepeatLength = 0;
								if (nLength > nLengthCount) {
									nRepeatLength = (m_FileData[nFilePointer++] & 0xFF) << 8
											| m_FileData[nFilePointer++] & 0xFF;
									nLengthCount += 2;
								}
								TRIPLET pMpoTriplets = null;
								int nTotMpoTriplets = 0;
								if (nLength > nLengthCount) {
									pPassParam.pTempTriplet = pMpoTriplets;
									int nTripletCount = this.ReadTriplets(nLength, nLengthCount, nTotMpoTriplets, pPassParam, nRepeatLength);
									TRIPLET pTempTriplet = pPassParam.pTempTriplet;
									OVERLAY pOverlayFound = pMsPage.m_pOverlays;
									int nTotalOverlays = pMsPage.m_nTotalOverlays;
									byte[] abOverlayName = new byte[8];
									int bFound = 0;
									for (int iCount = 0; iCount < nTripletCount; iCount++) {
										// fully qualified name triplet holding an overlay name
										if (pTempTriplet.m_nTripletID == 2
												&& (pTempTriplet.m_pData[0] & 0xFF) == 132) {
											pOverlayFound = pMsPage.m_pOverlays;
											System.arraycopy(pTempTriplet.m_pData, 2, abOverlayName, 0, 8);
											for (int kCount = 0; kCount < nTotalOverlays; kCount++) {
												if (BinCompare(abOverlayName, pOverlayFound.pu8OverlayName, 8)) {
													bFound = 1;
													break;
												}
												pOverlayFound = pOverlayFound.pNext;
											}
											if (bFound == 0) {
												pOverlayFound = modca.m_pOutSideOvly;
												for (int kCount = 0; kCount < modca.m_nTotOutSideOvlys; kCount++) {
													if (BinCompare(abOverlayName, pOverlayFound.pu8OverlayName, 8)) {
														bFound = 1;
														break;
													}
													pOverlayFound = pOverlayFound.pOutSideOvly;
												}
												OVERLAY pTempOverlay = new OVERLAY();
												if (bFound == 0) {
													pTempOverlay.bFormOverlay = true;
												} else {
													pTempOverlay.pOutSideOvly = pOverlayFound;
												}
												System.arraycopy(pTempTriplet.m_pData, 2, pTempOverlay.pu8OverlayName, 0, 8);
												if (pOverlays != null) {
													pOverlays.pNext = pTempOverlay;
												} else {
													pMsPage.m_pOverlays = pTempOverlay;
												}
												pMsPage.m_nTotalOverlays++;
												pOverlays = pTempOverlay;
											}
										}
										if (pTempTriplet.m_nTripletID == 70) {
											pOverlayFound.nMPOType = pTempTriplet.m_pData[0];
										}
										pTempTriplet = pTempTriplet.m_pNext;
									}
								}
								nOvlyCount++;
								break;
							}

							case 0xd3abfb: // Map Image Object
							{
								int nRepeatLength = 0;
								if (nLength > nLengthCount) {
									nRepeatLength = (m_FileData[nFilePointer++] & 0xFF) << 8
											| m_FileData[nFilePointer++] & 0xFF;
									nLengthCount += 2;
								}
								if (nLength > nLengthCount) {
									TRIPLET pMioTriplets = null;
									int nTotMioTriplets = 0;
									pPassParam.pTempTriplet = pMioTriplets;
									this.ReadTriplets(nLength, nLengthCount, nTotMioTriplets, pPassParam, nRepeatLength);
									TRIPLET pTempTriplet = pPassParam.pTempTriplet;
									if (pTempTriplet.m_nTripletID == 4) {
										pImgObjects.m_u8MapValue = pTempTriplet.m_pData[0];
									}
								}
								break;
							}

							case 0xd3ac6b: // Object Area Position
								if (bSkipObjEnv == 0) {
									OBJAREAPOS pObjAreaPos;
									if (pObjEnvGroup == null) {
										pObjAreaPos = new OBJAREAPOS();
										pMsPage.m_pObjAreaPos = pObjAreaPos;
									} else {
										pObjEnvGroup.m_stObjAreaPos = new OBJAREAPOS();
										pObjAreaPos = pObjEnvGroup.m_stObjAreaPos;
									}

									pObjAreaPos.nOAPosID = m_FileData[nFilePointer++] & 0xFF;
									int nReserved = m_FileData[nFilePointer++] & 0xFF;

									pObjAreaPos.nXoaOset = (m_FileData[nFilePointer++] & 0xFF) << 16
											| (m_FileData[nFilePointer++] & 0xFF) << 8
											| m_FileData[nFilePointer++] & 0xFF;

									pObjAreaPos.nYoaOset = (m_FileData[nFilePointer++] & 0xFF) << 16
											| (m_FileData[nFilePointer++] & 0xFF) << 8
											| m_FileData[nFilePointer++] & 0xFF;

									pObjAreaPos.nXoaOrent = (m_FileData[nFilePointer++] & 0xFF) << 8
											| m_FileData[nFilePointer++] & 0xFF;

									pObjAreaPos.nYoaOrent = (m_FileData[nFilePointer++] & 0xFF) << 8
											| m_FileData[nFilePointer++] & 0xFF;

									nLengthTemp = m_FileData[nFilePointer++] & 0xFF;

									pObjAreaPos.nOBPXoaOset = (m_FileData[nFilePointer++] & 0xFF) << 16
											| (m_FileData[nFilePointer++] & 0xFF) << 8
											| m_FileData[nFilePointer++] & 0xFF;

									pObjAreaPos.nOBPYoaOset = (m_FileData[nFilePointer++] & 0xFF) << 16
											| (m_FileData[nFilePointer++] & 0xFF) << 8
											| m_FileData[nFilePointer++] & 0xFF;

									pObjAreaPos.nOBPXoaOrent = (m_FileData[nFilePointer++] & 0xFF) << 8
											| m_FileData[nFilePointer++] & 0xFF;

									pObjAreaPos.nOBPYoaOrent = (m_FileData[nFilePointer++] & 0xFF) << 8
											| m_FileData[nFilePointer++] & 0xFF;

									pObjAreaPos.nRefCSys = m_FileData[nFilePointer++];

									nLengthCount += 24;

									if (nLength > nLengthCount) {
										nFilePointer += (nLength - nLengthCount);
									}
									break;
								}
								if (nLength > nLengthCount) {
									nFilePointer += (nLength - nLengthCount);
								}
								break;

							case 0xd3ac7b: // IM Image Cell Position
							{
								IMCELL pTempIMCell = new IMCELL();
								if (pIMCellForImImage != null) {
									pIMCellForImImage.pNext = pTempIMCell;
								} else {
									pImImages.pImCell = pTempIMCell;
								}
								pIMCellForImImage = pTempIMCell;

								pTempIMCell.u16XCOSet = (m_FileData[nFilePointer++] & 0xFF) << 8
										| m_FileData[nFilePointer++] & 0xFF;

								pTempIMCell.u16YCOSet = (m_FileData[nFilePointer++] & 0xFF) << 8
										| m_FileData[nFilePointer++] & 0xFF;

								pTempIMCell.u16XCSize = (m_FileData[nFilePointer++] & 0xFF) << 8
										| m_FileData[nFilePointer++] & 0xFF;
								if (pTempIMCell.u16XCSize == 65535) {
									pTempIMCell.u16XCSize = pImImages.u16XSizeD;
								}

								pTempIMCell.u16YCSize = (m_FileData[nFilePointer++] & 0xFF) << 8
										| m_FileData[nFilePointer++] & 0xFF;
								if (pTempIMCell.u16YCSize == 65535) {
									pTempIMCell.u16YCSize = pImImages.u16YSizeD;
								}

								nLengthCount += 8;

								if (nLength > nLengthCount) { // fill sizes are present as well
									pTempIMCell.u16XFilSize = (m_FileData[nFilePointer++] & 0xFF) << 8
											| m_FileData[nFilePointer++] & 0xFF;
									if (pTempIMCell.u16XFilSize == 65535) {
										pTempIMCell.u16XFilSize = pTempIMCell.u16XCSize;
									}
									pTempIMCell.u16YFilSize = (m_FileData[nFilePointer++] & 0xFF) << 8
											| m_FileData[nFilePointer++] & 0xFF;
									if (pTempIMCell.u16YFilSize == 65535) {
										pTempIMCell.u16YFilSize = pTempIMCell.u16YCSize;
									}
								} else {
									pTempIMCell.u16XFilSize = pTempIMCell.u16XCSize;
									pTempIMCell.u16YFilSize = pTempIMCell.u16YCSize;
								}

								if (nUseCellExtent != 0) {
									if (nMaxXExtent < pTempIMCell.u16XCOSet + pTempIMCell.u16XFilSize) {
										nMaxXExtent = pTempIMCell.u16XCOSet + pTempIMCell.u16XFilSize;
									}
									if (nMaxYExtent < pTempIMCell.u16YCOSet + pTempIMCell.u16YFilSize) {
										nMaxYExtent = pTempIMCell.u16YCOSet + pTempIMCell.u16YFilSize;
									}
								}
								break;
							}

							case 0xd3acaf: // Page Position (format 1)
								if (pMedMap != null) {
									pMedMap.nXmOset = (m_FileData[nFilePointer++] & 0xFF) << 16
											| (m_FileData[nFilePointer++] & 0xFF) << 8
											| m_FileData[nFilePointer++] & 0xFF;
									pMedMap.nYmOset = (m_FileData[nFilePointer++] & 0xFF) << 16
											| (m_FileData[nFilePointer++] & 0xFF) << 8
											| m_FileData[nFilePointer++] & 0xFF;
									nLengthCount += 6;
								}
								if (nLength > nLengthCount) {
									nFilePointer += (nLength - nLengthCount);
								}
								break;

							case 0xd3af5f: // Include Page Segment
							{
								byte[] abPsegName = new byte[8];
								System.arraycopy(m_FileData, nFilePointer, abPsegName, 0, 8);
								nFilePointer += 8;

								int nXpsOSet = (m_FileData[nFilePointer++] & 0xFF) << 16
										| (m_FileData[nFilePointer++] & 0xFF) << 8
										| m_FileData[nFilePointer++] & 0xFF;

								int nYpsOSet = (m_FileData[nFilePointer++] & 0xFF) << 16
										| (m_FileData[nFilePointer++] & 0xFF) << 8
										| m_FileData[nFilePointer++] & 0xFF;

								nLengthCount += 14;

								PAGESEGMENT pTempPageSegment = modca.m_pPageSegment;
								int iCount = 0;
								for (; iCount < modca.m_nTotPageSegs
										&& (!BinCompare(abPsegName, pTempPageSegment.u8ResName, 8)
										&& !BinCompare(abPsegName, pTempPageSegment.u8PsegName, 8));
										pTempPageSegment = pTempPageSegment.pNext, iCount++) {
								}

								if (iCount < modca.m_nTotPageSegs) {
									PAGESEGPOINTER pTempPageSegPtr = new PAGESEGPOINTER();

									if (pPageSegPointer != null) {
										pPageSegPointer.pNext = pTempPageSegPtr;
									} else if (bInOverlay) {
										pOverlays.pPageSegPoint = pTempPageSegPtr;
									} else {
										pMsPage.m_pPageSegPoint = pTempPageSegPtr;
									}

									pPageSegPointer = pTempPageSegPtr;

									pTempPageSegPtr.nXpsOset = nXpsOSet;
									pTempPageSegPtr.nYpsOset = nYpsOSet;

									pTempPageSegPtr.pPageSegment = pTempPageSegment;

									if (bInOverlay) {
										pOverlays.nTotalPageSegments++;
									} else {
										pMsPage.m_nTotalPageSegments++;
									}
								}

								if (nLength > nLengthCount) {
									nFilePointer += (nLength - nLengthCount);
								}
								break;
							}

							case 0xd3afd8: // Include Page Overlay
							{
								byte[] abOverlayName = new byte[8];
								if (nOvlyCount != 0) {
									System.arraycopy(m_FileData, nFilePointer, abOverlayName, 0, 8);
									nFilePointer += 8;
								}
								if (abOverlayName[0] == 0) {
									nFilePointer -= 8;
								} else {
									nLengthCount += 8;
								}

								int nXolOset = (m_FileData[nFilePointer++] & 0xFF) << 16
										| (m_FileData[nFilePointer++] & 0xFF) << 8
										| m_FileData[nFilePointer++] & 0xFF;

								int nYolOset = (m_FileData[nFilePointer++] & 0xFF) << 16
										| (m_FileData[nFilePointer++] & 0xFF) << 8
										| m_FileData[nFilePointer++] & 0xFF;

								nLengthCount += 6;

								if (nLength > nLengthCount) {
									int nOvlyOrent = 0;
									if (nLength > nLengthCount) {
										nOvlyOrent = (m_FileData[nFilePointer++] & 0xFF) << 8
												| m_FileData[nFilePointer++] & 0xFF;
										nLengthCount += 2;
									}

									int nTotIpoTriplets = 0;
									TRIPLET pIpoTriplets = null;
									if (nLength > nLengthCount) {
										pPassParam.pTempTriplet = pIpoTriplets;
										nTotIpoTriplets = this.ReadTriplets(nLength, nLengthCount, nTotIpoTriplets, pPassParam, 0);
										pIpoTriplets = pPassParam.pTempTriplet;
									}

									TRIPLET pTempTriplet = pIpoTriplets;
									byte nMPOType = 0;
									for (int iCount = 0; iCount < nTotIpoTriplets; iCount++) {
										if (pTempTriplet.m_nTripletID == 70) {
											nMPOType = pTempTriplet.m_pData[0];
											break;
										}
										pTempTriplet = pTempTriplet.m_pNext;
									}

									if (pMsPage.m_pOverlays == null) {
										TRIPLET pNameTriplet = pIpoTriplets;
										int iCount = 0;
										for (; iCount < nTotIpoTriplets && pNameTriplet.m_nTripletID != 2;
												pNameTriplet = pNameTriplet.m_pNext, iCount++) {
										}

										OVERLAY pTempOverlay = new OVERLAY();
										pTempOverlay.bFormOverlay = true;
										if (pNameTriplet != null) {
											System.arraycopy(pNameTriplet.m_pData, 2, pTempOverlay.pu8OverlayName, 0, 8);
										} else if (abOverlayName != null) {
											for (int kCount = 0; kCount < 8; kCount++) {
												pTempOverlay.pu8OverlayName[kCount] = abOverlayName[kCount];
											}
										}

										if (pOverlays != null) {
											pOverlays.pNext = pTempOverlay;
										} else {
											pMsPage.m_pOverlays = pTempOverlay;
										}

										pMsPage.m_nTotalOverlays++;
										pOverlays = pTempOverlay;

										if (abOverlayName == null && pTempOverlay.pu8OverlayName != null) {
											for (int kCount = 0; kCount < 8; kCount++) {
												abOverlayName[kCount] = pTempOverlay.pu8OverlayName[kCount];
											}
										}
									}

									AssignValues(nXolOset, nYolOset, nOvlyOrent, abOverlayName, nTotIpoTriplets, pMsPage, pIpoTriplets, nMPOType);
								} else {
									nFilePointer += (nLength - nLengthCount);
								}
								nAssignValCount++;
								break;
							}

							case 0xd3b18a: // Map Coded Font (format 1)
							{
								int nRepeatLength = 0;
								if (nLength > nLengthCount) {
									nRepeatLength = m_FileData[nFilePointer++] & 0xFF;
									nFilePointer += 3;
									nLengthCount += 4;
								}
								while (nLength > nLengthCount) {
									MCF1 pTempMcf1 = new MCF1();
									if (pMcf1 != null) {
										pMcf1.pNext = pTempMcf1;
									} else {
										pMsPage.m_pMcf1 = pTempMcf1;
									}
									pMcf1 = pTempMcf1;

									pTempMcf1.u8CFLid = m_FileData[nFilePointer++];
									int nReserved = m_FileData[nFilePointer++] & 0xFF;
									pTempMcf1.u8Sectid = m_FileData[nFilePointer++];
									nLengthTemp = m_FileData[nFilePointer++] & 0xFF;

									System.arraycopy(m_FileData, nFilePointer, pTempMcf1.pu8CFName, 0, 8);
									nFilePointer += 8;
									System.arraycopy(m_FileData, nFilePointer, pTempMcf1.pu8CPName, 0, 8);
									nFilePointer += 8;
									System.arraycopy(m_FileData, nFilePointer, pTempMcf1.pu8FCSName, 0, 8);
									nFilePointer += 8;
									nLengthCount += 28;

									if (nRepeatLength == 30) {
										pTempMcf1.u16CharRotate = m_FileData[nFilePointer++] & 0xFF
												| (m_FileData[nFilePointer++] & 0xFF) << 8;
										nLengthCount += 2;
									}
									pMsPage.m_nTotalMCF1++;
								}
								break;
							}

							case 0xd3b1af: // Page Position
								if (nLength > nLengthCount) {
									nFilePointer += (nLength - nLengthCount);
								}
								break;

							case 0xd3b1df: // Map Medium Overlay
							{
								byte nRepeatLength = m_FileData[nFilePointer++];
								nFilePointer += 3;
								nLengthCount += 4;

								MAPMEDOVLY pPrevMapMedOvly = null;
								MAPMEDOVLY pTempMapMedOvly = null;

								for (; nLength > nLengthCount; nLengthCount += 12) {
									pTempMapMedOvly = new MAPMEDOVLY();

									if (pPrevMapMedOvly != null) {
										pPrevMapMedOvly.pNext = pTempMapMedOvly;
									} else if (pMapMedOvly != null) {
										pMapMedOvly.pNext = pTempMapMedOvly;
									} else {
										pMedMap.pMapMedOvly = pTempMapMedOvly;
									}

									pPrevMapMedOvly = pTempMapMedOvly;
									pMedMap.nTotMapMedOvlys++;

									pTempMapMedOvly.u8OVLid = m_FileData[nFilePointer++];
									pTempMapMedOvly.u8Flags = m_FileData[nFilePointer++];

									nFilePointer += 2; // skip reserved bytes

									System.arraycopy(m_FileData, nFilePointer, pTempMapMedOvly.pchOvlyName, 0, 8);
									nFilePointer += 8;
								}
								pMapMedOvly = pTempMapMedOvly;
								break;
							}

							case 0xd3d15f: // Map Page Segment
							{
								int nGroupLength = m_FileData[nFilePointer++] & 0xFF;
								nLengthTemp = (m_FileData[nFilePointer++] & 0xFF) << 16
										| (m_FileData[nFilePointer++] & 0xFF) << 8
										| m_FileData[nFilePointer++] & 0xFF;
								nLengthCount += 4;

								if (nLength > nLengthCount) {
									nLengthTemp = (nLength - nLengthCount) / nGroupLength;

									MAPPAGESEG pTempMapPageSeg = new MAPPAGESEG();
									pTempMapPageSeg.ppu8PsegName = new byte[8];
									pTempMapPageSeg.nTotPageSegs = nLengthTemp;

									for (int iCount = 0; iCount < nLengthTemp; iCount++) {
										nFilePointer += 4;
										System.arraycopy(m_FileData, nFilePointer, pTempMapPageSeg.ppu8PsegName, 0, 8);
										nFilePointer += 8;
									}

									if (pMapPageSegs != null) {
										pMapPageSegs.pNext = pTempMapPageSeg;
									} else if (bInOverlay) {
										pOverlays.pMapPageSegs = pTempMapPageSeg;
										pOverlays.nTotalMapPageSegs++;
									} else {
										pMsPage.m_pMapPageSegs = pTempMapPageSeg;
										pMsPage.m_nTotalMapPageSegs++;
									}
									pMapPageSegs = pTempMapPageSeg;
								}
								break;
							}

							case 0xd3ee7b: // Image Raster Data
								if (bImImgIPDWritten == 0) {
									if (pIMCellForImImage != null) {
										pIMCellForImImage.nIPDPos = m_nStartOffset - 2;
									} else {
										pImImages.nImImgIpdPos = m_nStartOffset - 2;
									}
									bImImgIPDWritten = 1;
								}
								nImgObjSize += nLength - 8;
								if (nLength > nLengthCount) {
									nFilePointer += (nLength - nLengthCount);
								}
								break;

							case 0xd3ee9b: // Presentation Text Data
							{
								if (nPtocaIPDWritten != 0) {
									nFilePointer += nLength - 8;
									break;
								}
								int nIPDPos = m_nStartOffset + 6;
								nFilePointer += nLength - 8;
								if (pPtocaObj == null) {
									pPtocaObj = new PTOCAOBJ();
									pMsPage.m_pPtocaObjects = pPtocaObj;
									pMsPage.m_nTotalPtocaObjects++;
								}
								pPtocaObj.nIPDPos = nIPDPos - 8;
								pPtocaObj.nFirstLength = nLength;
								nPtocaIPDWritten = 1;
								break;
							}

							case 0xd3eeee: // No Operation
								if (nLength > nLengthCount) {
									nFilePointer += (nLength - nLengthCount);
								}
								break;

							case 0xd3eefb: // Image Picture Data
							{
								if (nImgObjIPDWritten != 0) {
									nFilePointer += nLength - 8;
									break;
								}
								int nIPDPos = m_nStartOffset + 6;
								nFilePointer += nLength - 8;
								if (pImgObjects == null) {
									pImgObjects = new IMGOBJECT();
									pMsPage.m_pImgObjects = pImgObjects;
									pMsPage.m_nTotalImgObjects++;
								}
								pImgObjects.m_nIPDPos = nIPDPos - 8;
								pImgObjects.m_nFirstLength = nLength;
								nImgObjIPDWritten = 1;
								break;
							}

							default:
								if (nLength != 0) {
									nLengthTemp = nFilePointer;
								}
								if (nLength > nLengthCount) {
									nFilePointer += (nLength - nLengthCount);
								}
								break;
						}

						// only the first of consecutive data records sets the IPD position
						if (nIdentifier != 0xd3eefb) {
							nImgObjIPDWritten = 0;
						}

						if (nIdentifier != 0xd3ee9b) {
							nPtocaIPDWritten = 0;
						}

						if (nIdentifier != 0xd3ee7b && bImImgIPDWritten != 0) {
							pImImages.nTotImgSize = nImgObjSize;
							nImgObjSize = 0;
							bImImgIPDWritten = 0;
						}
						continue;
					}
				}
				nFilePointer = 0;
				break;
			}
		} catch (Exception e) {
			bTotPagesFound = true;
		}

		pPassParam.pTempTriplet = null;
		bTotPagesFound = true;

		if (m_TraceLevel == 2 || m_TraceLevel == 3){
			MSTechTrace.engineCallbacks.trace("StreamingFile.ReadModcaFileDetails_T() exited.");
		}
	}
}
