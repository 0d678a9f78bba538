package com.ibm.mm.viewer.mstech;

import java.util.Vector;

public class StreamingFile extends Thread {

	FileDownLoad fileDownLoad = null;
	static boolean cpid_found = false;

	int nFileType;
	boolean bTotPagesFound = false;
	int nTotPagesUntilNow = 0;
	int nFilePointer = 0;

	int m_nStartOffset;

	int m_nEndOffset;

	byte[] m_FileData = null;

	MSModca modca = null;

	Vector m_Pages;

	private Object m_Part;

	boolean bFormatError;

	public void ReadModcaFileDetails() {

		int nIdentifier = 0;

		int nLength = 0;

		int nTemp = 0;

		int nFlags = 0;

		int nByteCount = 0;

		int nTripLength = 0;

		int nPrstTemp = 0;

		int nIPOCount = 0;

		int nMPOCount = 0;

		int nPrstFilePointer = 0;

		int nTotCompSize = 0;

		boolean bFirst = false;

		boolean bEvnFileFirst = true;

		boolean bCellImage = false;

		int nCellImgXSize = 0, nCellImgYSize = 0;

		byte u8ResName[] = new byte[10], u8RsrcGrpName[] = new byte[10];

		MODCADOCUMENT pstPrstDocument = null, pstTempDocument = null;

		MSPage pstPrstPage = null, pstTempPage = null;

		ALLPAGES pstPrstAllPages = null;

		boolean bOverlay = false;

		if (modca.m_pDocument != null) {

			pstPrstDocument = modca.m_pDocument;

			pstPrstPage = modca.m_pDocument.m_pPages;

			pstPrstAllPages = modca.m_pAllPages;
		}

		DESCRIPTOR pstPrstGocaDescriptor = null;

		GRPOBJECT pstPrstGrpObject = null, pstTempGrpObject = null;

		IMGOBJECT pstPrstImgObject = null, pstTempImgObject = null, pstPageImgObject = null;

		OBJENVGROUP pstPrstObjEnvGroup = null;

		RESOURCEGROUP pTempRsGrp = null, pstPrstRsGrp = null;

		OVERLAY pstTempOverlay = null, pstPrstOverlay = null;

		IMIMAGE pstPrstImImage = null, pTempImImage = null;

		IMCELL pstPrstImCell = null, pTempImCell = null;

		MCF1 pstPrstMCF1 = null, pTempMCF1 = null;

		PAGESEGMENT pstPrstPageSeg = null, pTempPageSeg = null;

		PAGESEGPOINTER pstPrstPagePointer = null, pTempPagePointer = null, pstPagePagePointer = null;

		MAPPAGESEG pstTempMapPageSeg = null, pstPrstMapPageSeg = null, pstPageMapPageSeg = null;

		MEDMAP pstTempMedMap = null, pstPrstMedMap = null;

		MAPMEDOVLY pstPrstMapMedOvly = null;

		NAMEDPGGRP pstPrstNamedPgGrp = null, pstTempNamedPgGrp = null;

		byte[] u8CurInvkMedMap = new byte[9];

		boolean bSameImage = false;

		boolean bSameText = false;

		boolean bSameImImage = false;

		boolean bGraphicObject = false;

		boolean bNamedPgGrp = false;

		boolean bPageBegin = false;

		OBJAREAPOS pstTempObjAreaPos = null;

		PTOCAOBJ pstTempPtocaObject = null, pstPrstPtocaObject = null, pstPagePtocaObject = null;

		PTOCADESCRIPTOR pstTempPtocaDescriptor = null;

		u8ResName[0] = 0;

		u8RsrcGrpName[0] = 0;

		u8CurInvkMedMap[0] = 0;

		nFilePointer = 0;

		PASSPARAM pTempParam = new PASSPARAM();

		m_nEndOffset = 0;
		m_nStartOffset = 0;

		// raw PTOCA records of the current page are chained here
		MSPtocaRData tempMSPtocaRData = null;

		boolean BOG = false;
		boolean BPG = false;

		try {
			while (true) {
				// Read SF Header
				m_nStartOffset = m_nEndOffset;

				if (modca.m_bIsAfp) {
					m_FileData = new byte[4];
					m_nEndOffset += 3;
				} else {
					m_FileData = new byte[3];
					m_nEndOffset += 2;
				}
				while (fileDownLoad.nTotBufGot < m_nEndOffset && !fileDownLoad.bEof && !fileDownLoad.bToTerminate) {
					synchronized (fileDownLoad.m_o1) {
						fileDownLoad.m_o1.m_value = m_nEndOffset;

						fileDownLoad.m_o1.m_isvalue = true;
						fileDownLoad.m_o1.m_noteof = true;
						fileDownLoad.m_o1.m_term = true;
						try {

							fileDownLoad.m_o1.wait(10);
						} catch (Exception ee) {
						}
					}
					if (fileDownLoad.m_isException) {
						throw fileDownLoad.m_Exception;

					}
				}

				if (fileDownLoad.bToTerminate) {

					return;
				}

				if ((fileDownLoad.m_nPartSize != 0) || fileDownLoad.bConcatenated) {
					m_FileData = fileDownLoad.TotalFileData;

					nFilePointer = m_nStartOffset;
				} else {
					fileDownLoad.GetBuffer(m_nStartOffset, m_nEndOffset, m_FileData);

					nFilePointer = 0;
				}

				if (fileDownLoad.nTotBufGot <= (nFilePointer + 2) && fileDownLoad.bEof) {

					bTotPagesFound = true;
					nFilePointer = 0;
					break;
				}

				m_nStartOffset = m_nEndOffset;

				if (modca.m_bIsAfp)

					nLength = m_FileData[nFilePointer++] & 0xFF;

				nLength = (int) (m_FileData[nFilePointer++] & 0xFF) << 8 | (int) (m_FileData[nFilePointer++] & 0xFF);

				if (nLength != 0) {
					m_nEndOffset += nLength - 2;

					while (fileDownLoad.nTotBufGot < m_nEndOffset && !fileDownLoad.bEof && !fileDownLoad.bToTerminate) {
						synchronized (fileDownLoad.m_o1) {
							fileDownLoad.m_o1.m_value = m_nEndOffset;

							fileDownLoad.m_o1.m_isvalue = true;
							fileDownLoad.m_o1.m_noteof = true;
							fileDownLoad.m_o1.m_term = true;
							try {

								fileDownLoad.m_o1.wait(10);
							} catch (Exception ee) {
							}
						}
						if (fileDownLoad.m_isException) {
							throw fileDownLoad.m_Exception;

						}
					}

					if (fileDownLoad.bToTerminate) {

						return;
					}

					if ((fileDownLoad.m_nPartSize != 0) || fileDownLoad.bConcatenated) {
						m_FileData = fileDownLoad.TotalFileData;

						nFilePointer = m_nStartOffset;
					} else {
						m_FileData = new byte[nLength - 1];

						fileDownLoad.GetBuffer(m_nStartOffset, m_nEndOffset, m_FileData);

						nFilePointer = 0;
					}
					nIdentifier = (int) (m_FileData[nFilePointer++] & 0xFF) << 16 | (int) (m_FileData[nFilePointer++] & 0xFF) << 8 | (int) (m_FileData[nFilePointer++] & 0xFF);

					nFlags = (int) (m_FileData[nFilePointer++] & 0xFF);

					nTemp = (int) (m_FileData[nFilePointer++] & 0xFF) << 8 | (int) (m_FileData[nFilePointer++] & 0xFF);
					nByteCount = 8;

					switch (nIdentifier) {

					// object area descriptor triplets
					case 13870699:
						try {
							if (nLength > nByteCount) {
								if (pstPrstObjEnvGroup != null) {
									pTempParam.pTempTriplet = pstPrstObjEnvGroup.m_pObjAreaDescTriplets;
									pstPrstObjEnvGroup.nTotalObjAreaDescTriplets = (int) ReadTriplets(nLength, nByteCount, pstPrstObjEnvGroup.nTotalObjAreaDescTriplets, pTempParam, 0);
									pstPrstObjEnvGroup.m_pObjAreaDescTriplets = (TRIPLET) pTempParam.pTempTriplet;
								} else {
									pstPrstPage.m_pObjAreaDescTriplets = null;
									pTempParam.pTempTriplet = pstPrstPage.m_pObjAreaDescTriplets;
									pstPrstPage.m_nTotalObjAreaDescTriplets = (int) ReadTriplets(nLength, nByteCount, pstPrstPage.m_nTotalObjAreaDescTriplets, pTempParam, 0);
									pstPrstPage.m_pObjAreaDescTriplets = (TRIPLET) pTempParam.pTempTriplet;
								}
							}
						} catch (Exception e) {
							// a broken descriptor is skipped
						}
						break;

					// resolution and size of the current IM image
					case 13870715:
						if (nLength > nByteCount) {
							nFilePointer += 14;
							pstPrstImImage.u16XRes = (m_FileData[nFilePointer++] & 0xFF) << 8 | (m_FileData[nFilePointer++] & 0xFF);
							pstPrstImImage.u16YRes = (m_FileData[nFilePointer++] & 0xFF) << 8 | (m_FileData[nFilePointer++] & 0xFF);
							pstPrstImImage.u16XSize = (m_FileData[nFilePointer++] & 0xFF) << 8 | (m_FileData[nFilePointer++] & 0xFF);
							pstPrstImImage.u16YSize = (m_FileData[nFilePointer++] & 0xFF) << 8 | (m_FileData[nFilePointer++] & 0xFF);
							nFilePointer += 6;
							pstPrstImImage.u16XSizeD = (m_FileData[nFilePointer++] & 0xFF) << 8 | (m_FileData[nFilePointer++] & 0xFF);
							pstPrstImImage.u16YSizeD = (m_FileData[nFilePointer++] & 0xFF) << 8 | (m_FileData[nFilePointer++] & 0xFF);
							nFilePointer += 2;
							pstPrstImImage.un16Color = (m_FileData[nFilePointer++] & 0xFF) | (m_FileData[nFilePointer++] & 0xFF) << 8;
							if (pstPrstImImage.u16XSizeD != 0) {
								bCellImage = true;
							} else {
								bCellImage = false;
								pstPrstImImage.u16XSizeD = pstPrstImImage.u16XSize;
								pstPrstImImage.u16YSizeD = pstPrstImImage.u16YSize;
							}
						}
						break;

					case 13870728:
					case 13870767:
						try {
							Function(nIdentifier, bOverlay, pstPrstOverlay, nLength, nByteCount, pstPrstPage);
						} catch (NullPointerException npe) {
							// nothing to attach the record to
						}
						break;

					// presentation text descriptor, the long form has 3-byte extents
					case 13870747:
					case 13873563:
						tempMSPtocaRData.m_pPTDRawData = new byte[nLength];
						System.arraycopy(m_FileData, nFilePointer - 8, tempMSPtocaRData.m_pPTDRawData, 0, nLength);
						nTemp = (m_FileData[nFilePointer++] & 0xFF) | (m_FileData[nFilePointer++] & 0xFF) << 8;
						pstTempPtocaDescriptor = new PTOCADESCRIPTOR();
						if (bOverlay) {
							pstPrstOverlay.pstPtocaDescriptor = pstTempPtocaDescriptor;
						} else {
							pstPrstPage.m_pstPtocaDescriptor = pstTempPtocaDescriptor;
						}
						pstTempPtocaDescriptor.u16XPUniVl = (m_FileData[nFilePointer++] & 0xFF) << 8 | (m_FileData[nFilePointer++] & 0xFF);
						pstTempPtocaDescriptor.u16YPUniVl = (m_FileData[nFilePointer++] & 0xFF) << 8 | (m_FileData[nFilePointer++] & 0xFF);
						pstTempPtocaDescriptor.nXPExtent = (m_FileData[nFilePointer++] & 0xFF) << 8 | (m_FileData[nFilePointer++] & 0xFF);
						if (nIdentifier == 13873563) {
							pstTempPtocaDescriptor.nXPExtent <<= 8;
							pstTempPtocaDescriptor.nXPExtent |= m_FileData[nFilePointer++] & 0xFF;
						}
						pstTempPtocaDescriptor.nYPExtent = (m_FileData[nFilePointer++] & 0xFF) << 8 | (m_FileData[nFilePointer++] & 0xFF);
						if (nIdentifier == 13873563) {
							pstTempPtocaDescriptor.nYPExtent <<= 8;
							pstTempPtocaDescriptor.nYPExtent |= m_FileData[nFilePointer++] & 0xFF;
						}
						if (nIdentifier == 13873563) {
							nByteCount += 12;
						} else {
							nByteCount += 10;
						}
						if (nLength > nByteCount)
							nFilePointer += nLength - nByteCount;
						break;

					case 13870843:
						if (nLength > nByteCount)
							nFilePointer += nLength - nByteCount;
						break;

					// output position and mapping of the current IM image
					case 13870971:
						if (nLength > nByteCount) {
							pstPrstImImage.unXoaOset = (m_FileData[nFilePointer++] & 0xFF) << 16 | (m_FileData[nFilePointer++] & 0xFF) << 8 | (m_FileData[nFilePointer++] & 0xFF);
							pstPrstImImage.unYoaOset = (m_FileData[nFilePointer++] & 0xFF) << 16 | (m_FileData[nFilePointer++] & 0xFF) << 8 | (m_FileData[nFilePointer++] & 0xFF);
							pstPrstImImage.unXoaOrent = (m_FileData[nFilePointer++] & 0xFF) | (m_FileData[nFilePointer++] & 0xFF) << 8;
							pstPrstImImage.unYoaOrent = (m_FileData[nFilePointer++] & 0xFF) | (m_FileData[nFilePointer++] & 0xFF) << 8;
							nFilePointer += 8;
							pstPrstImImage.u16XMap = (m_FileData[nFilePointer++] & 0xFF) | (m_FileData[nFilePointer++] & 0xFF) << 8;
							pstPrstImImage.u16YMap = (m_FileData[nFilePointer++] & 0xFF) | (m_FileData[nFilePointer++] & 0xFF) << 8;
							nByteCount += 22;
						}
						if (nLength > nByteCount)
							nFilePointer += nLength - nByteCount;
						break;

					// begin page segment
					case 13871199:
						pTempPageSeg = new PAGESEGMENT();
						if (pstPrstPageSeg != null) {
							pstPrstPageSeg.pNext = pTempPageSeg;
						} else {
							modca.m_pPageSegment = pTempPageSeg;
						}
						pstPrstPageSeg = pTempPageSeg;
						pstPrstImImage = null;
						pstPrstImgObject = null;
						System.arraycopy(m_FileData, nFilePointer, pTempPageSeg.u8PsegName, 0, 8);
						nFilePointer += 8;
						BinCopy(pTempPageSeg.u8ResName, u8ResName, 8);
						nByteCount += 8;
						if (nLength > nByteCount)
							nFilePointer += nLength - nByteCount;
						modca.m_nTotPageSegs++;
						break;

					// begin IM image
					case 13871227:
						pTempImImage = new IMIMAGE();
						if (pstPrstImImage != null) {
							pstPrstImImage.pNext = pTempImImage;
						} else if (pstPrstPageSeg != null) {
							pstPrstPageSeg.pImImage = pTempImImage;
						} else if (bOverlay) {
							pstPrstOverlay.pImImages = pTempImImage;
						} else if (pstPrstPage != null) {
							pstPrstPage.m_pImImages = pTempImImage;
						} else {
							modca.m_pPageSegment.pImImage = pTempImImage;
						}
						if (pstPrstPageSeg != null) {
							pstPrstPageSeg.nTotImImages++;
						} else if (bOverlay) {
							pstPrstOverlay.nTotalImImgObjects++;
						} else if (pstPrstPage != null) {
							pstPrstPage.m_nTotalImImgObjects++;
						} else {
							modca.m_pPageSegment.nTotImImages++;
						}
						pstPrstImImage = pTempImImage;
						pstPrstImCell = null;
						if (nLength > nByteCount) {
							System.arraycopy(m_FileData, nFilePointer, pTempImImage.u8ImImageName, 0, 8);
							nFilePointer += 8;
						}
						bCellImage = false;
						nCellImgYSize = 0;
						nCellImgXSize = 0;
						break;

					// begin presentation text
					case 13871259:

						if (BPG || bOverlay) {

							tempMSPtocaRData.m_pBPTRawData = new byte[nLength];

							System.arraycopy(m_FileData, nFilePointer - 8, tempMSPtocaRData.m_pBPTRawData, 0, nLength);

							pstTempPtocaObject = new PTOCAOBJ();

							if (pstPrstPtocaObject != null) {
								pstPrstPtocaObject.pNext = pstTempPtocaObject;
							} else {
								if (bOverlay) {
									pstPrstOverlay.pPtocaObjects = pstTempPtocaObject;
								} else {
									pstPrstPage.m_pPtocaObjects = pstTempPtocaObject;
								}
							}

							pstPrstPtocaObject = pstTempPtocaObject;
							if (bOverlay) {
								pstPrstOverlay.nTotalPtocaObjects++;
							} else {
								pstPrstPage.m_nTotalPtocaObjects++;
							}

							if (nLength > nByteCount) {
								for (int i = 0; i < 8; i++) {
									pstTempPtocaObject.pchPtocaName[i] = (char) (m_FileData[nFilePointer++] & 0xFF);
								}
							}

							nByteCount += 8;

							if (nLength > nByteCount) {
								pTempParam.pTempTriplet = pstTempPtocaObject.pPtocaObjTriplets;
								pstTempPtocaObject.nTotalPtocaTriplets = (int) ReadTriplets(nLength, nByteCount, pstTempPtocaObject.nTotalPtocaTriplets, pTempParam, 0);
								pstTempPtocaObject.pPtocaObjTriplets = (TRIPLET) pTempParam.pTempTriplet;

							}
						}
						break;

					// begin document
					case 13871272:
						if (!modca.m_bFormOverlay) {
							pstTempDocument = new MODCADOCUMENT();

							if (pstPrstDocument != null) {
								pstPrstDocument.m_pNext = pstTempDocument;
							} else {
								modca.m_pDocument = pstTempDocument;
							}

							pstPrstDocument = pstTempDocument;

							pstPrstPage = null;
						} else {
							pstPrstPage.m_bDocPresent = true;
							pstTempDocument = pstPrstDocument;
							pstPrstImgObject = null;
							pstPrstPtocaObject = null;
							pstPrstObjEnvGroup = null;
						}

						if (nLength > nByteCount) {
							int size = pstTempDocument.m_pchDocName.length;
							System.arraycopy(m_FileData, nFilePointer, pstTempDocument.m_pchDocName, 0, 8);
							nFilePointer += 8;
						}

						nByteCount += 8;

						if (nLength > nByteCount) {
							nTemp = 0;
							nTemp = (m_FileData[nFilePointer++] & 0xFF) << 8 | (m_FileData[nFilePointer++] & 0xFF);
							if (nTemp != 0) {
								nFilePointer -= 2;
							} else {
								nByteCount += 2;
							}
						}

						if (nLength > nByteCount) {
							if (!modca.m_bFormOverlay) {
								pTempParam.pTempTriplet = pstTempDocument.m_pDocTriplets;
								cpid_found = false;
								pstTempDocument.m_nTotalDocTriplets = (int) ReadTriplets(nLength, nByteCount, pstTempDocument.m_nTotalDocTriplets, pTempParam, 0);
								pstTempDocument.m_pDocTriplets = (TRIPLET) pTempParam.pTempTriplet;
							} else {
								nFilePointer += nLength - nByteCount;
							}
						}

						if (!modca.m_bFormOverlay)
							modca.m_nTotalDocuments++;

						pstPrstPageSeg = null;
						break;

					// begin named page group
					case 13871277:
						bNamedPgGrp = true;
						pstTempNamedPgGrp = new NAMEDPGGRP();
						if (pstPrstNamedPgGrp != null) {
							pstPrstNamedPgGrp.pNext = pstTempNamedPgGrp;
						} else {
							modca.m_pPgGrp = pstTempNamedPgGrp;
						}
						pstPrstNamedPgGrp = pstTempNamedPgGrp;
						modca.m_nTotNmdPgGrps++;
						System.arraycopy(m_FileData, nFilePointer, pstTempNamedPgGrp.pchGrpName, 0, 8);
						nFilePointer += 8;
						nByteCount += 8;
						if (nLength > nByteCount) {
							pTempParam.pTempTriplet = pstTempNamedPgGrp.pNmdGrpTriplets;
							pstTempNamedPgGrp.nTotTriplets = (int) ReadTriplets(nLength, nByteCount, pstTempNamedPgGrp.nTotTriplets, pTempParam, 0);
							pstTempNamedPgGrp.pNmdGrpTriplets = (TRIPLET) pTempParam.pTempTriplet;
						}
						break;

					// begin page
					case 13871279:
						BPG = true;
						bPageBegin = true;

						if (!modca.m_bFormOverlay || !bFirst) {
							if (!modca.m_bFormOverlay) {
								pstTempPage = new MSPage();
								pstTempPage.m_nPageNo = modca.m_nTotPagesInFile + 1;
								if (pstPrstPage != null) {
									pstPrstPage.m_pNext = pstTempPage;
								} else {
									pstPrstDocument.m_pPages = pstTempPage;
								}
								if (modca.m_pAllPages == null || modca.m_bFormOverlay) {
									modca.m_pAllPages = new ALLPAGES();

									modca.m_pAllPages.m_pPage = pstTempPage;

									pstPrstAllPages = modca.m_pAllPages;
								} else {
									pstPrstAllPages.m_pNext = new ALLPAGES();
									pstPrstAllPages = (ALLPAGES) pstPrstAllPages.m_pNext;
									pstPrstAllPages.m_pPage = pstTempPage;
								}

								pstPrstDocument.m_nTotalPages++;
								modca.m_nTotPagesInFile++;
								if (m_Pages != null) {
									m_Pages.add(new Page(m_Part, nTotPagesUntilNow + 1, nFileType));
								}
								nTotPagesUntilNow++;
								pstPrstPage = pstTempPage;
							} else if (bEvnFileFirst) {
								// the overlays read so far lie outside the page
								pstTempPage = pstPrstPage;
								bEvnFileFirst = false;
								modca.m_pOutSideOvly = pstTempPage.m_pOverlays;
								modca.m_nTotOutSideOvlys = pstTempPage.m_nTotalOverlays;
								pstTempPage.m_pOverlays = null;
								pstTempPage.m_nTotalOverlays = 0;

								OVERLAY pTempOvly1 = modca.m_pOutSideOvly;
								for (int i = 0; i < modca.m_nTotOutSideOvlys; i++) {
									OVERLAY pTempOvly2 = pTempOvly1.pNext;
									pTempOvly1.pOutSideOvly = pTempOvly2;
									pTempOvly1.pNext = null;
									pTempOvly1 = pTempOvly2;
								}
							} else {
								pstTempPage = new MSPage();
								pstTempPage.m_nPageNo = modca.m_nTotPagesInFile + 1;
								pstPrstPage.m_pNext = pstTempPage;
								pstPrstDocument.m_nTotalPages++;
								modca.m_nTotPagesInFile++;

								if (m_Pages != null) {
									m_Pages.add(new Page(m_Part, nTotPagesUntilNow + 1, nFileType));
								}
								nTotPagesUntilNow++;
								pstPrstPage = pstTempPage;
								pstPrstAllPages.m_pNext = new ALLPAGES();
								pstPrstAllPages = (ALLPAGES) pstPrstAllPages.m_pNext;
								pstPrstAllPages.m_pPage = pstTempPage;
							}
						}

						bFirst = false;
						pstPrstImgObject = null;
						pstPrstPtocaObject = null;
						pstPrstOverlay = null;
						pstPrstPagePointer = null;
						pstPrstMCF1 = null;
						pstPrstImImage = null;
						pstPrstMapPageSeg = null;
						nIPOCount = 0;
						nMPOCount = 0;

						if (bNamedPgGrp) {
							System.arraycopy(pstPrstNamedPgGrp.pchGrpName, 0, pstTempPage.m_pchPgGrpName, 0, 8);

							System.arraycopy(u8CurInvkMedMap, 0, pstTempPage.m_pu8InvkMedMapName, 0, 8);
						}

						if (nLength > nByteCount) {
							for (int i = 0; i < pstTempPage.m_pchPageName.length; i++) {
								pstTempPage.m_pchPageName[i] = m_FileData[nFilePointer++];
							}
						}

						nByteCount += 8;

						if (nLength > nByteCount) {
							pTempParam.pTempTriplet = pstTempPage.m_pPageTriplets;
							pstTempPage.m_nTotalPageTriplets = (int) ReadTriplets(nLength, nByteCount, pstTempPage.m_nTotalPageTriplets, pTempParam, 0);
							pstTempPage.m_pPageTriplets = (TRIPLET) pTempParam.pTempTriplet;
						}

						// the PTOCA raw data of this page is collected from here on
						tempMSPtocaRData = null;
						tempMSPtocaRData = pstPrstPage.m_MSPtocaRData;

						break;

					// begin graphics object
					case 13871291:
						bGraphicObject = true;
						pstTempGrpObject = new GRPOBJECT();
						pstTempGrpObject.m_pPageDescriptor = pstPrstGocaDescriptor;
						pstPrstGocaDescriptor = null;
						if (pstPrstGrpObject != null) {
							pstPrstGrpObject.m_pNext = pstTempGrpObject;
						}
						if ((bOverlay && pstPrstOverlay.pGrpObjects == null)) {
							pstPrstOverlay.pGrpObjects = pstTempGrpObject;
						} else if (pstPrstPage != null && pstPrstPage.m_pGrpObjects == null) {
							pstPrstPage.m_pGrpObjects = pstTempGrpObject;
						} else {
							pstPrstPageSeg.pGrpObjects = pstTempGrpObject;
						}
						pstPrstGrpObject = pstTempGrpObject;

						if (bOverlay) {
							pstPrstOverlay.nTotalGrpObjects++;
						} else if (pstPrstPage != null) {
							pstPrstPage.m_nTotalGrpObjects++;
						} else {
							pstPrstPageSeg.nTotGrpObjects++;
						}
						if (nLength > nByteCount) {
							for (int k = 0; k < 8; k++)
								pstTempGrpObject.m_pchGrpObjName[k] = (char) (m_FileData[nFilePointer++] & 0xFF);
						}

						nByteCount += 8;

						if (nLength > nByteCount) {
							pTempParam.pTempTriplet = pstTempPtocaObject.pPtocaObjTriplets;
							pstTempGrpObject.m_nTotalGrpObjTriplets = (int) ReadTriplets(nLength, nByteCount, pstTempGrpObject.m_nTotalGrpObjTriplets, pTempParam, 0);
							pstTempPtocaObject.pPtocaObjTriplets = (TRIPLET) pTempParam.pTempTriplet;
						}

						break;

					// resource group name
					case 13871302:
						if (nLength >= nByteCount + 8) {
							System.arraycopy(m_FileData, nFilePointer, u8RsrcGrpName, 0, 8);
							nFilePointer += 8;
							nByteCount += 8;
						}
						if (nLength > nByteCount)
							nFilePointer += nLength - nByteCount;
						break;

					// begin image object
					case 13871355:
						pstTempImgObject = new IMGOBJECT();
						if (pstPrstImgObject != null) {
							pstPrstImgObject.m_pNext = pstTempImgObject;
						} else if (bOverlay) {
							pstPrstOverlay.pImgObjects = pstTempImgObject;
						} else if (pstPrstPage != null) {
							pstPrstPage.m_pImgObjects = pstTempImgObject;
						} else {
							pstPrstPageSeg.pImgObjects = pstTempImgObject;
						}
						if (bOverlay) {
							pstPrstOverlay.nTotalImgObjects++;
						} else if (pstPrstPage != null) {
							pstPrstPage.m_nTotalImgObjects++;
						} else {
							pstPrstPageSeg.nTotImgObjects++;
						}
						pstPrstImgObject = pstTempImgObject;
						if (nLength > nByteCount) {
							for (int i = 0; i < 8; i++) {
								pstTempImgObject.pchImgObjName[i] = (char) (m_FileData[nFilePointer++] & 0xFF);
							}
						}
						nByteCount += 8;
						if (nLength > nByteCount) {
							pTempParam.pTempTriplet = pstTempImgObject.m_pImgObjTriplets;
							pstTempImgObject.m_nTotalImgObjTriplets = (int) ReadTriplets(nLength, nByteCount, pstTempImgObject.m_nTotalImgObjTriplets, pTempParam, 0);
							pstTempImgObject.m_pImgObjTriplets = (TRIPLET) pTempParam.pTempTriplet;
						}
						pstPrstPage.m_bPageHasIoca = true;
						if (!BOG) {
							break;
						}
						// once an object environment group was seen, fall through to it

					// begin object environment group
					case 13871303:
						BOG = true;
						if (bGraphicObject) {
							pstPrstGrpObject.m_stObjEnvGroup = new OBJENVGROUP();
							pstPrstObjEnvGroup = pstPrstGrpObject.m_stObjEnvGroup;

							if (nLength >= 16) {

								for (int i = 0; i < 8; i++) {
									pstPrstObjEnvGroup.pchOEGName[i] = (char) (m_FileData[nFilePointer++] & 0xFF);
								}
							}

							nByteCount += 8;

							if (nLength > nByteCount) {
								pTempParam.pTempTriplet = pstPrstObjEnvGroup.m_pObjEnvGroupTriplets;
								pstPrstObjEnvGroup.nTotalObjEnvGroupTriplets = (int) ReadTriplets(nLength, nByteCount, pstPrstObjEnvGroup.nTotalObjEnvGroupTriplets, pTempParam, 0);
								pstPrstObjEnvGroup.m_pObjEnvGroupTriplets = (TRIPLET) pTempParam.pTempTriplet;

							}

						} else {

							if (pstPrstImgObject != null) {
								pstPrstImgObject.m_stObjEnvGroup = new OBJENVGROUP();
								pstPrstObjEnvGroup = pstPrstImgObject.m_stObjEnvGroup;
							} else {
								pstPrstObjEnvGroup = null;
							}

							if (nLength >= 16) {

								for (int i = 0; i < 8; i++) {
									pstPrstObjEnvGroup.pchOEGName[i] = (char) (m_FileData[nFilePointer++] & 0xFF);
								}
							}

							nByteCount += 8;

							if (nLength > nByteCount) {
								pTempParam.pTempTriplet = pstPrstObjEnvGroup.m_pObjEnvGroupTriplets;
								pstPrstObjEnvGroup.nTotalObjEnvGroupTriplets = (int) ReadTriplets(nLength, nByteCount, pstPrstObjEnvGroup.nTotalObjEnvGroupTriplets, pTempParam, 0);
								pstPrstObjEnvGroup.m_pObjEnvGroupTriplets = (TRIPLET) pTempParam.pTempTriplet;

							}
						}

						break;

					// active environment group of the page or overlay
					case 13871305:
						if (!BPG && !bOverlay)
							break;

						if (nLength > nByteCount) {
							if (bOverlay) {
								for (int i = 0; i < 8; i++)
									pstPrstOverlay.pchAEGName[i] = m_FileData[nFilePointer++];
							} else {
								for (int i = 0; i < 8; i++)
									pstPrstPage.m_pchAEGName[i] = m_FileData[nFilePointer++];
							}
							nByteCount += 8;
						}
						if (nLength > nByteCount) {
							if (bOverlay) {
								pTempParam.pTempTriplet = pstPrstOverlay.pAEGTriplets;
								pstPrstOverlay.nTotalAEGTriplets = (int) ReadTriplets(nLength, nByteCount, pstPrstOverlay.nTotalAEGTriplets, pTempParam, 0);
								pstPrstOverlay.pAEGTriplets = (TRIPLET) pTempParam.pTempTriplet;
							} else {
								pTempParam.pTempTriplet = pstPrstPage.m_pAEGTriplets;
								pstPrstPage.m_nTotalAEGTriplets = (int) ReadTriplets(nLength, nByteCount, pstPrstPage.m_nTotalAEGTriplets, pTempParam, 0);
								pstPrstPage.m_pAEGTriplets = (TRIPLET) pTempParam.pTempTriplet;
							}

						}
						break;

					// begin medium map
					case 13871308:
						pstPrstMapMedOvly = null;
						pstTempMedMap = new MEDMAP();

						if (pstPrstMedMap != null) {
							pstPrstMedMap.pNext = pstTempMedMap;
						} else {
							modca.m_pMedMap = pstTempMedMap;
						}
						pstPrstMedMap = pstTempMedMap;
						modca.m_nTotMedMaps++;
						if (nLength > nByteCount) {
							System.arraycopy(m_FileData, nFilePointer, pstTempMedMap.pchMedMapName, 0, 8);
							nFilePointer += 8;
						}

						nByteCount += 8;
						if (nLength > nByteCount)
							nFilePointer += nLength - nByteCount;

						BinCopy(pstTempMedMap.u8ResName, u8ResName, 8);
						BinCopy(pstTempMedMap.u8RscGrpName, u8RsrcGrpName, 8);
						break;

					// resource name
					case 13871310:
						if (nLength >= nByteCount + 8) {
							System.arraycopy(m_FileData, nFilePointer, u8ResName, 0, 8);
							nFilePointer += 8;
							nByteCount += 8;
						}
						if (nLength > nByteCount)
							nFilePointer += nLength - nByteCount;
						break;

					// begin overlay; the page's current objects are kept aside until its end
					case 13871327:
						bOverlay = true;
						pstPageImgObject = pstPrstImgObject;
						pstPagePtocaObject = pstPrstPtocaObject;
						pstPagePagePointer = pstPrstPagePointer;
						pstPageMapPageSeg = pstPrstMapPageSeg;
						pstPrstPagePointer = null;
						pstPrstImgObject = null;
						pstPrstPtocaObject = null;
						pstPrstImImage = null;
						pstTempOverlay = new OVERLAY();

						if (pstPrstOverlay != null) {
							pstPrstOverlay.pNext = pstTempOverlay;
						} else {
							if (pstPrstPage != null) {
								pstPrstPage.m_pOverlays = pstTempOverlay;
							} else {
								modca.m_pOutSideOvly = pstTempOverlay;
							}

						}
						pstPrstOverlay = pstTempOverlay;

						if (pstPrstPage != null) {
							pstPrstPage.m_nTotalOverlays++;
						} else {
							modca.m_nTotOutSideOvlys++;
						}

						pstTempOverlay.pchFileName = m_FileData;

						if (nLength > nByteCount) {
							System.arraycopy(m_FileData, nFilePointer, pstTempOverlay.pu8OverlayName, 0, 8);
							nFilePointer += 8;
							nByteCount += 8;
						}

						if (nLength > nByteCount) {
							pTempParam.pTempTriplet = pstTempOverlay.pOverlayTriplets;
							pstTempOverlay.nTotOverlayTriplets = (int) ReadTriplets(nLength, nByteCount, pstTempOverlay.nTotOverlayTriplets, pTempParam, 0);
							pstTempOverlay.pOverlayTriplets = (TRIPLET) pTempParam.pTempTriplet;

						}
						for (int i = 0; i < pstTempOverlay.pu8ResourceName.length; i++)
							pstTempOverlay.pu8ResourceName[i] = u8ResName[i];

						break;

					case 13871455:
						if (nLength > nByteCount)
							nFilePointer += nLength - nByteCount;
						break;

					// end IM image: a cell image takes the size covered by its cells
					case 13871483:

						if (bCellImage) {
							pstPrstImImage.u16XSize = nCellImgXSize;
							pstPrstImImage.u16YSize = nCellImgYSize;
						}

						if (nLength > nByteCount)
							nFilePointer += nLength - nByteCount;

						break;

					// end presentation text
					case 13871515:
						if (!BPG && !bOverlay)
							break;

						tempMSPtocaRData.m_pEPTRawData = new byte[nLength];
						System.arraycopy(m_FileData, nFilePointer - 8, tempMSPtocaRData.m_pEPTRawData, 0, nLength);
						tempMSPtocaRData.m_pNextNode = new MSPtocaRData();
						tempMSPtocaRData = tempMSPtocaRData.m_pNextNode;
						if (nLength > nByteCount)
							nFilePointer += nLength - nByteCount;
						break;

					// end document
					case 13871528:
						if (nLength > nByteCount)
							nFilePointer += nLength - nByteCount;

						if (CMBMSTechDocumentEngine.m_bIwpmStopAtEdt)
							bTotPagesFound = true;
						break;

					// end named page group
					case 13871533:
						bNamedPgGrp = false;
						if (nLength > nByteCount)
							nFilePointer += nLength - nByteCount;
						break;

					case 13871535:
						if (nLength > nByteCount)
							nFilePointer += nLength - nByteCount;
						break;

					// end graphics object
					case 13871547:
						bGraphicObject = false;
						if (nLength > nByteCount)
							nFilePointer += nLength - nByteCount;
						break;

					// end resource group
					case 13871558:
						u8RsrcGrpName[0] = 0;
						if (nLength > nByteCount)
							nFilePointer += nLength - nByteCount;
						break;

					case 13871559:
						if (nLength > nByteCount)
							nFilePointer += nLength - nByteCount;
						break;

					case 13871561:
						if (nLength > nByteCount)
							nFilePointer += nLength - nByteCount;
						break;

					// end resource
					case 13871566:
						u8ResName[0] = 0;
						if (nLength > nByteCount)
							nFilePointer += nLength - nByteCount;
						break;

					// end overlay: back to the page's objects
					case 13871583:
						bOverlay = false;
						pstPrstImgObject = pstPageImgObject;
						pstPrstPtocaObject = pstPagePtocaObject;
						pstPrstPagePointer = pstPagePagePointer;
						pstPrstMapPageSeg = pstPageMapPageSeg;

						if (nLength > nByteCount)
							nFilePointer += nLength - nByteCount;
						break;

					case 13871611:
						if (nLength > nByteCount)
							nFilePointer += nLength - nByteCount;
						break;

					case 13872010: {
						if (!BPG && !bOverlay)
							break;

						tempMSPtocaRData.m_pMCFRawData = new byte[nLength];
						System.arraycopy(m_FileData, nFilePointer - 8, tempMSPtocaRData.m_pMCFRawData, 0, nLength);
						int nRGLength = 0;
						if (nLength > nByteCount) {
							nRGLength = (m_FileData[nFilePointer++] & 0xFF) << 8 | (m_FileData[nFilePointer++] & 0xFF);
							nByteCount += 2;
						}
						if (nLength > nByteCount) {
							if (bOverlay) {
								pTempParam.pTempTriplet = pstPrstOverlay.pMCFTriplets;
								pstPrstOverlay.nTotalMCFTriplets = (int) ReadTriplets(nLength, nByteCount, pstPrstOverlay.nTotalMCFTriplets, pTempParam, nRGLength);
								pstPrstOverlay.pMCFTriplets = (TRIPLET) pTempParam.pTempTriplet;
							} else {
								pTempParam.pTempTriplet = pstPrstPage.m_pMCFTriplets;
								pstPrstPage.m_nTotalMCFTriplets = (int) ReadTriplets(nLength, nByteCount, pstPrstPage.m_nTotalMCFTriplets, pTempParam, nRGLength);
								pstPrstPage.m_pMCFTriplets = (TRIPLET) pTempParam.pTempTriplet;
							}
						}
						break;
					}

					// mapping option of the current graphics object
					case 13872059: {
						int nRGLength = 0;
						if (nLength > nByteCount) {
							nRGLength = (m_FileData[nFilePointer++] & 0xFF) << 8 | (m_FileData[nFilePointer++] & 0xFF);
							nByteCount += 2;
						}
						if (nLength > nByteCount) {
							TRIPLET pTempTriplets = null;
							int nTotTriplets = 0;
							pTempParam.pTempTriplet = pTempTriplets;
							nTotTriplets = (int) ReadTriplets(nLength, nByteCount, nTotTriplets, pTempParam, nRGLength);
							pTempTriplets = (TRIPLET) pTempParam.pTempTriplet;
							if (pTempTriplets.m_nTripletID == 4) {
								pstPrstGrpObject.m_u8MapValue = pTempTriplets.m_pData[0];
							}
						}
						break;
					}

					// name of the medium map invoked for the following pages
					case 13872076:
						System.arraycopy(m_FileData, nFilePointer, u8CurInvkMedMap, 0, 8);
						nFilePointer += 8;
						nByteCount += 8;
						if (nLength > nByteCount)
							nFilePointer += nLength - nByteCount;
						break;

					// map page overlay
					case 13872088: {
						int nRGLength = 0;
						if (nLength > nByteCount) {
							nRGLength = 0;
							nRGLength = (m_FileData[nFilePointer++] & 0xFF) << 8 | (m_FileData[nFilePointer++] & 0xFF);
							nByteCount += 2;
						}

						TRIPLET pStartTriplet = null;
						TRIPLET pTempTriplets = null;
						int nTotalTriplets = 0;
						if (nLength > nByteCount) {
							pTempParam.pTempTriplet = pTempTriplets;
							nTotalTriplets = (int) ReadTriplets(nLength, nByteCount, nTotalTriplets, pTempParam, nRGLength);
							pTempTriplets = (TRIPLET) pTempParam.pTempTriplet;
							pStartTriplet = pTempTriplets;
							int i = 0;
							int j = 0;
							int nTotOverlays = 0;
							OVERLAY pstOverlay = pstPrstPage.m_pOverlays;
							nTotOverlays = pstPrstPage.m_nTotalOverlays;
							byte[] pu8MapGid = new byte[8];
							byte[] pu8Temp = new byte[8];
							boolean bTalied = false;

							for (i = 0; i < nTotalTriplets; i++) {
								if (pTempTriplets.m_nTripletID == 2 && (pTempTriplets.m_pData[0] & 0xFF) == 132) {
									// look for the mapped overlay on the page first, then outside it
									pstOverlay = pstPrstPage.m_pOverlays;
									System.arraycopy(pTempTriplets.m_pData, 2, pu8MapGid, 0, 8);
									for (j = 0; j < nTotOverlays; j++) {
										pu8Temp = pstOverlay.pu8OverlayName;
										if (BinCompare(pu8MapGid, pu8Temp, 8)) {
											bTalied = true;
											break;
										}
										pstOverlay = pstOverlay.pNext;
									}
									if (!bTalied) {
										pstOverlay = modca.m_pOutSideOvly;
										for (j = 0; j < modca.m_nTotOutSideOvlys; j++) {
											pu8Temp = pstOverlay.pu8OverlayName;
											if (BinCompare(pu8MapGid, pu8Temp, 8)) {
												bTalied = true;
												break;
											}
											pstOverlay = pstOverlay.pOutSideOvly;
										}

										OVERLAY pstTempOvly = new OVERLAY();
										if (!bTalied) {
											pstTempOvly.bFormOverlay = true;
										} else {
											pstTempOvly.pOutSideOvly = pstOverlay;
										}
										System.arraycopy(pTempTriplets.m_pData, 2, pstTempOvly.pu8OverlayName, 0, 8);
										if (pstPrstOverlay != null) {
											pstPrstOverlay.pNext = pstTempOvly;
										} else {
											pstPrstPage.m_pOverlays = pstTempOvly;
										}
										pstPrstPage.m_nTotalOverlays++;
										pstPrstOverlay = pstTempOvly;
									}
								}
								if (pTempTriplets.m_nTripletID == 70) {
									pstOverlay.nMPOType = pTempTriplets.m_pData[0];
								}
								pTempTriplets = pTempTriplets.m_pNext;
							}
						}

						nMPOCount++;

						pstPrstPage.MSP_mpo++;

						break;
					}

					// mapping option of the current image object
					case 13872123: {
						int nRGLength = 0;
						if (nLength > nByteCount) {
							nRGLength = (m_FileData[nFilePointer++] & 0xFF) << 8 | (m_FileData[nFilePointer++] & 0xFF);
							nByteCount += 2;
						}
						if (nLength > nByteCount) {
							TRIPLET pTempTriplets = null;
							int nTotTriplets = 0;
							pTempParam.pTempTriplet = pTempTriplets;
							nTotTriplets = (int) ReadTriplets(nLength, nByteCount, nTotTriplets, pTempParam, nRGLength);
							pTempTriplets = (TRIPLET) pTempParam.pTempTriplet;
							if (pTempTriplets.m_nTripletID == 4) {
								pstPrstImgObject.m_u8MapValue = pTempTriplets.m_pData[0];
							}
						}
						break;
					}

					// object area position
					case 13872235:
						if (pstPrstObjEnvGroup == null) {
							pstTempObjAreaPos = new OBJAREAPOS();
							pstPrstPage.m_pObjAreaPos = pstTempObjAreaPos;
						} else {
							pstPrstObjEnvGroup.m_stObjAreaPos = new OBJAREAPOS();
							pstTempObjAreaPos = pstPrstObjEnvGroup.m_stObjAreaPos;
						}

						pstTempObjAreaPos.nOAPosID = (m_FileData[nFilePointer++] & 0xFF);
						nTemp = (m_FileData[nFilePointer++] & 0xFF);
						pstTempObjAreaPos.nXoaOset = (int) (m_FileData[nFilePointer++] & 0xFF) << 16 | (int) (m_FileData[nFilePointer++] & 0xFF) << 8 | (int) (m_FileData[nFilePointer++] & 0xFF);
						pstTempObjAreaPos.nYoaOset = (int) (m_FileData[nFilePointer++] & 0xFF) << 16 | (int) (m_FileData[nFilePointer++] & 0xFF) << 8 | (int) (m_FileData[nFilePointer++] & 0xFF);
						pstTempObjAreaPos.nXoaOrent = (m_FileData[nFilePointer++] & 0xFF) << 8 | (m_FileData[nFilePointer++] & 0xFF);
						pstTempObjAreaPos.nYoaOrent = (m_FileData[nFilePointer++] & 0xFF) << 8 | (m_FileData[nFilePointer++] & 0xFF);
						nTemp = (m_FileData[nFilePointer++] & 0xFF);
						pstTempObjAreaPos.nOBPXoaOset = (int) (m_FileData[nFilePointer++] & 0xFF) << 16 | (int) (m_FileData[nFilePointer++] & 0xFF) << 8 | (int) (m_FileData[nFilePointer++] & 0xFF);
						pstTempObjAreaPos.nOBPYoaOset = (int) (m_FileData[nFilePointer++] & 0xFF) << 16 | (int) (m_FileData[nFilePointer++] & 0xFF) << 8 | (int) (m_FileData[nFilePointer++] & 0xFF);
						pstTempObjAreaPos.nOBPXoaOrent = (m_FileData[nFilePointer++] & 0xFF) << 8 | (m_FileData[nFilePointer++] & 0xFF);
						pstTempObjAreaPos.nOBPYoaOrent = (m_FileData[nFilePointer++] & 0xFF) << 8 | (m_FileData[nFilePointer++] & 0xFF);
						pstTempObjAreaPos.nRefCSys = m_FileData[nFilePointer++];
						nByteCount += 24;
						if (nLength > nByteCount)
							nFilePointer += nLength - nByteCount;

						break;

					// image cell position; 65535 means the full size
					case 13872251:
						pTempImCell = new IMCELL();
						if (pstPrstImCell != null) {
							pstPrstImCell.pNext = pTempImCell;
						} else {
							pstPrstImImage.pImCell = pTempImCell;
						}
						pstPrstImCell = pTempImCell;
						pTempImCell.u16XCOSet = (m_FileData[nFilePointer++] & 0xFF) << 8 | (m_FileData[nFilePointer++] & 0xFF);
						pTempImCell.u16YCOSet = (m_FileData[nFilePointer++] & 0xFF) << 8 | (m_FileData[nFilePointer++] & 0xFF);
						pTempImCell.u16XCSize = (m_FileData[nFilePointer++] & 0xFF) << 8 | (m_FileData[nFilePointer++] & 0xFF);
						if (pTempImCell.u16XCSize == 65535) {
							pTempImCell.u16XCSize = pstPrstImImage.u16XSizeD;
						}
						pTempImCell.u16YCSize = (m_FileData[nFilePointer++] & 0xFF) << 8 | (m_FileData[nFilePointer++] & 0xFF);
						if (pTempImCell.u16YCSize == 65535) {
							pTempImCell.u16YCSize = pstPrstImImage.u16YSizeD;
						}
						nByteCount += 8;
						if (nLength > nByteCount) {
							pTempImCell.u16XFilSize = (m_FileData[nFilePointer++] & 0xFF) << 8 | (m_FileData[nFilePointer++] & 0xFF);
							if (pTempImCell.u16XFilSize == 65535) {
								pTempImCell.u16XFilSize = pTempImCell.u16XCSize;
							}
							pTempImCell.u16YFilSize = (m_FileData[nFilePointer++] & 0xFF) << 8 | (m_FileData[nFilePointer++] & 0xFF);
							if (pTempImCell.u16YFilSize == 65535) {
								pTempImCell.u16YFilSize = pTempImCell.u16YCSize;
							}
						} else {
							pTempImCell.u16XFilSize = pTempImCell.u16XCSize;
							pTempImCell.u16YFilSize = pTempImCell.u16YCSize;
						}
						if (bCellImage) {
							if (nCellImgXSize < pTempImCell.u16XCOSet + pTempImCell.u16XFilSize) {
								nCellImgXSize = pTempImCell.u16XCOSet + pTempImCell.u16XFilSize;
							}
							if (nCellImgYSize < pTempImCell.u16YCOSet + pTempImCell.u16YFilSize) {
								nCellImgYSize = pTempImCell.u16YCOSet + pTempImCell.u16YFilSize;
							}
						}
						break;

					// offsets of the current medium map
					case 13872303:
						if (pstPrstMedMap != null) {
							pstPrstMedMap.nXmOset = (m_FileData[nFilePointer++] & 0xFF) << 16 | (m_FileData[nFilePointer++] & 0xFF) << 8 | (m_FileData[nFilePointer++] & 0xFF);
							pstPrstMedMap.nYmOset = (m_FileData[nFilePointer++] & 0xFF) << 16 | (m_FileData[nFilePointer++] & 0xFF) << 8 | (m_FileData[nFilePointer++] & 0xFF);
							nByteCount += 6;
						}
						if (nLength > nByteCount)
							nFilePointer += nLength - nByteCount;
						break;

					// include page segment
					case 13872991: {
						byte[] u8PsegName = new byte[8];
						PAGESEGMENT pTempSeg = null;
						int i = 0;
						int nXpsOset = 0;
						int nYpsOset = 0;
						System.arraycopy(m_FileData, nFilePointer, u8PsegName, 0, 8);
						nFilePointer += 8;
						nXpsOset = (m_FileData[nFilePointer++] & 0xFF) << 16 | (m_FileData[nFilePointer++] & 0xFF) << 8 | (m_FileData[nFilePointer++] & 0xFF);
						nYpsOset = (m_FileData[nFilePointer++] & 0xFF) << 16 | (m_FileData[nFilePointer++] & 0xFF) << 8 | (m_FileData[nFilePointer++] & 0xFF);
						nByteCount += 14;

						// find the segment by its resource name or its own name
						pTempSeg = modca.m_pPageSegment;
						for (i = 0; i < modca.m_nTotPageSegs; i++) {
							if (BinCompare(u8PsegName, pTempSeg.u8ResName, 8) || BinCompare(u8PsegName, pTempSeg.u8PsegName, 8))
								break;
							pTempSeg = pTempSeg.pNext;
						}

						if (i < modca.m_nTotPageSegs) {
							pTempPagePointer = new PAGESEGPOINTER();
							if (pstPrstPagePointer != null) {
								pstPrstPagePointer.pNext = pTempPagePointer;
							} else if (bOverlay) {
								pstPrstOverlay.pPageSegPoint = pTempPagePointer;
							} else {
								pstPrstPage.m_pPageSegPoint = pTempPagePointer;
							}
							pstPrstPagePointer = pTempPagePointer;
							pTempPagePointer.nXpsOset = nXpsOset;
							pTempPagePointer.nYpsOset = nYpsOset;
							pTempPagePointer.pPageSegment = pTempSeg;
							if (bOverlay) {
								pstPrstOverlay.nTotalPageSegments++;
							} else {
								pstPrstPage.m_nTotalPageSegments++;
							}
						}
						if (nLength > nByteCount)
							nFilePointer += nLength - nByteCount;
						break;
					}

					// include page overlay
					case 13873112: {
						int nXolSet = 0;
						int nYolSet = 0;
						int nOvlyOrent = 0;
						byte[] pu8OvlyName = new byte[8];

						if (nMPOCount != 0) {
							System.arraycopy(m_FileData, nFilePointer, pu8OvlyName, 0, 8);
							nFilePointer += 8;
						}
						if (pu8OvlyName[0] == 0) {
							nFilePointer -= 8;
						} else {
							nByteCount += 8;
						}

						nXolSet = (m_FileData[nFilePointer++] & 0xFF) << 16 | (m_FileData[nFilePointer++] & 0xFF) << 8 | (m_FileData[nFilePointer++] & 0xFF);
						nYolSet = (m_FileData[nFilePointer++] & 0xFF) << 16 | (m_FileData[nFilePointer++] & 0xFF) << 8 | (m_FileData[nFilePointer++] & 0xFF);

						nByteCount += 6;

						if (nLength >= nByteCount) {
							nOvlyOrent = 0;
							if (nLength > nByteCount) {
								nOvlyOrent = (m_FileData[nFilePointer++] & 0xFF) << 8 | (m_FileData[nFilePointer++] & 0xFF);
								nByteCount += 2;
							}

							int nTotTriplets = 0;
							TRIPLET pStartTriplet = null;
							TRIPLET pTriplets = null;

							if (nLength > nByteCount) {
								pTempParam.pTempTriplet = pTriplets;
								nTotTriplets = (int) ReadTriplets(nLength, nByteCount, nTotTriplets, pTempParam, 0);
								pTriplets = (TRIPLET) pTempParam.pTempTriplet;
							}

							pStartTriplet = pTriplets;
							TRIPLET pTempTriplets = pTriplets;
							int nType = 0;
							int i;
							for (i = 0; i < nTotTriplets; i++) {
								if (pTempTriplets.m_nTripletID == 70) {
									nType = pTempTriplets.m_pData[0];
									break;
								}
								pTempTriplets = pTempTriplets.m_pNext;
							}

							if (pstPrstPage.m_pOverlays == null) {

								pTempTriplets = pTriplets;
								for (i = 0; i < nTotTriplets && pTempTriplets.m_nTripletID != 2; i++) {
									pTempTriplets = pTempTriplets.m_pNext;
								}
								OVERLAY pstOverlay = new OVERLAY();
								pstOverlay.bFormOverlay = true;
								if (pTempTriplets != null) {
									System.arraycopy(pTempTriplets.m_pData, 2, pstOverlay.pu8OverlayName, 0, 8);
								} else if (pu8OvlyName != null) {
									for (i = 0; i < 8; i++)
										pstOverlay.pu8OverlayName[i] = pu8OvlyName[i];
								}

								if (pstPrstOverlay != null) {
									pstPrstOverlay.pNext = pstOverlay;
								} else {
									pstPrstPage.m_pOverlays = pstOverlay;
								}

								pstPrstPage.m_nTotalOverlays++;
								pstPrstOverlay = pstOverlay;
								if (pu8OvlyName == null && pstOverlay.pu8OverlayName != null) {
									for (i = 0; i < 8; i++) {
										pu8OvlyName[i] = pstOverlay.pu8OverlayName[i];
									}
								}

							}

							AssignValues(nXolSet, nYolSet, nOvlyOrent, pu8OvlyName, nTotTriplets, pstPrstPage, pTriplets, nType);

						} else {
							nFilePointer += nLength - nByteCount;
						}
						nIPOCount++;

						pstPrstPage.MSP_ipo++;

						break;
					}

					// coded font entries of the page
					case 13873546: {
						tempMSPtocaRData.m_pMCFRawData = new byte[nLength];
						System.arraycopy(m_FileData, nFilePointer - 8, tempMSPtocaRData.m_pMCFRawData, 0, nLength);
						int nRGLength = 0;
						if (nLength > nByteCount) {
							nRGLength = m_FileData[nFilePointer++] & 0xFF;
							nFilePointer += 3;
							nByteCount += 4;
						}
						while (nLength > nByteCount) {
							pTempMCF1 = new MCF1();
							if (pstPrstMCF1 != null) {
								pstPrstMCF1.pNext = pTempMCF1;
							} else {
								pstPrstPage.m_pMcf1 = pTempMCF1;
							}
							pstPrstMCF1 = pTempMCF1;
							pTempMCF1.u8CFLid = m_FileData[nFilePointer++];
							nTemp = m_FileData[nFilePointer++] & 0xFF;
							pTempMCF1.u8Sectid = m_FileData[nFilePointer++];
							nTemp = m_FileData[nFilePointer++] & 0xFF;
							System.arraycopy(m_FileData, nFilePointer, pTempMCF1.pu8CFName, 0, 8);
							nFilePointer += 8;
							System.arraycopy(m_FileData, nFilePointer, pTempMCF1.pu8CPName, 0, 8);
							nFilePointer += 8;
							System.arraycopy(m_FileData, nFilePointer, pTempMCF1.pu8FCSName, 0, 8);
							nFilePointer += 8;
							nByteCount += 28;
							if (nRGLength == 30) {
								pTempMCF1.u16CharRotate = (m_FileData[nFilePointer++] & 0xFF) | (m_FileData[nFilePointer++] & 0xFF) << 8;
							}
							pstPrstPage.m_nTotalMCF1++;
						}
						break;
					}

					case 13873583:
						if (nLength > nByteCount)
							nFilePointer += nLength - nByteCount;
						break;

					// overlays of the current medium map, 12 bytes each
					case 13873631: {
						byte u8RgLength = m_FileData[nFilePointer++];
						nFilePointer += 3;
						nByteCount += 4;
						MAPMEDOVLY pMapMedOvly = null;
						MAPMEDOVLY pTempMapMedOvly = null;
						for (; nLength > nByteCount; nByteCount += 12) {
							pTempMapMedOvly = new MAPMEDOVLY();
							if (pMapMedOvly != null) {
								pMapMedOvly.pNext = pTempMapMedOvly;
							} else if (pstPrstMapMedOvly != null) {
								pstPrstMapMedOvly.pNext = pTempMapMedOvly;
							} else {
								pstPrstMedMap.pMapMedOvly = pTempMapMedOvly;
							}
							pMapMedOvly = pTempMapMedOvly;
							pstPrstMedMap.nTotMapMedOvlys++;
							pTempMapMedOvly.u8OVLid = m_FileData[nFilePointer++];
							pTempMapMedOvly.u8Flags = m_FileData[nFilePointer++];
							nFilePointer += 2;
							System.arraycopy(m_FileData, nFilePointer, pTempMapMedOvly.pchOvlyName, 0, 8);
							nFilePointer += 8;
						}
						pstPrstMapMedOvly = pTempMapMedOvly;
						break;
					}

					// page segments mapped for the page or overlay
					case 13881695: {
						int nRGLength = 0;
						nRGLength = (m_FileData[nFilePointer++] & 0xFF);
						nTemp = (int) (m_FileData[nFilePointer++] & 0xFF) << 16 | (int) (m_FileData[nFilePointer++] & 0xFF) << 8 | (int) (m_FileData[nFilePointer++] & 0xFF);

						nByteCount += 4;

						if (nLength > nByteCount) {
							nTemp = (int) (nLength - nByteCount) / nRGLength;
							pstTempMapPageSeg = new MAPPAGESEG();
							pstTempMapPageSeg.ppu8PsegName = new byte[8];
							pstTempMapPageSeg.nTotPageSegs = nTemp;
							for (int i = 0; i < nTemp; i++) {
								nFilePointer += 4;
								System.arraycopy(m_FileData, nFilePointer, pstTempMapPageSeg.ppu8PsegName, 0, 8);
								nFilePointer += 8;
							}

							if (pstPrstMapPageSeg != null) {
								pstPrstMapPageSeg.pNext = pstTempMapPageSeg;
							} else {
								if (bOverlay) {
									pstPrstOverlay.pMapPageSegs = pstTempMapPageSeg;
									pstPrstOverlay.nTotalMapPageSegs++;
								} else {
									pstPrstPage.m_pMapPageSegs = pstTempMapPageSeg;
									pstPrstPage.m_nTotalMapPageSegs++;
								}
							}
							pstPrstMapPageSeg = pstTempMapPageSeg;

						}
						break;
					}

					// IM image raster data; consecutive records are summed up
					case 13889147:
						if (!bSameImImage) {
							if (pstPrstImCell != null) {
								pstPrstImCell.nIPDPos = m_nStartOffset - 2;
							} else {
								pstPrstImImage.nImImgIpdPos = m_nStartOffset - 2;
							}
							bSameImImage = true;
						}
						nTotCompSize += nLength - 8;
						if (nLength > nByteCount)
							nFilePointer += nLength - nByteCount;
						break;

					// presentation text data
					case 13889179:

						if (BPG || bOverlay) {
							if (tempMSPtocaRData.m_pPTXRawData != null) {
								tempMSPtocaRData.m_pNextNode = new MSPtocaRData();
								tempMSPtocaRData = tempMSPtocaRData.m_pNextNode;
							}

							tempMSPtocaRData.m_pPTXRawData = new byte[nLength];
							System.arraycopy(m_FileData, nFilePointer - 8, tempMSPtocaRData.m_pPTXRawData, 0, nLength);

							if (bSameText) {
								nFilePointer += nLength - 8;
							} else {
								nPrstFilePointer = m_nStartOffset + 6;
								nFilePointer += nLength - 8;
								if (pstPrstPtocaObject == null) {
									pstPrstPtocaObject = new PTOCAOBJ();
									pstPrstPage.m_pPtocaObjects = pstPrstPtocaObject;
									pstPrstPage.m_nTotalPtocaObjects++;
								}
								pstPrstPtocaObject.nIPDPos = nPrstFilePointer - 8;
								pstPrstPtocaObject.nFirstLength = nLength;
								bSameText = true;
							}
						}
						break;

					// graphics data
					case 13889211:
						nPrstFilePointer = nFilePointer;
						nFilePointer += nLength - 8;
						if (bOverlay) {
							pstPrstGrpObject.m_nIPDPos = nPrstFilePointer - 8;
							pstPrstGrpObject.m_nFirstLength = nLength;
						}
						break;

					case 13889262:
						if (nLength > nByteCount)
							nFilePointer += nLength - nByteCount;
						break;

					// image picture data; only the first of consecutive records is recorded
					case 13889275:
						if (bSameImage) {
							nFilePointer += nLength - 8;
							break;
						}
						nPrstFilePointer = m_nStartOffset + 6;
						nFilePointer += nLength - 8;
						if (pstPrstImgObject == null) {
							pstPrstImgObject = new IMGOBJECT();
							pstPrstPage.m_pImgObjects = pstPrstImgObject;
							pstPrstPage.m_nTotalImgObjects++;
						}
						pstPrstImgObject.m_nIPDPos = nPrstFilePointer - 8;
						pstPrstImgObject.m_nFirstLength = nLength;
						bSameImage = true;
						break;

					default:

						if (nLength != 0)
							nTemp = nFilePointer;
						if (nLength > nByteCount)
							nFilePointer += nLength - nByteCount;
						break;
					}

					if (nIdentifier != 13889275) {
						bSameImage = false;
					}
					if (nIdentifier != 13889179) {
						bSameText = false;
					}
					if (nIdentifier != 13889147) {
						if (bSameImImage) {
							pstPrstImImage.nTotImgSize = nTotCompSize;
							nTotCompSize = 0;
							bSameImImage = false;
						}
					}
					if (!bTotPagesFound)
						continue;
				} // nLength

				nFilePointer = 0;
				break;
			} // while TRUE
		} catch (Exception e) {
			bTotPagesFound = true;
			bFormatError = true;
		}
		pTempParam.pTempTriplet = null;
		pTempParam = null;
		bTotPagesFound = true;
	}

}
