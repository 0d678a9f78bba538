package com.ibm.mm.viewer.mstech;

public class  StreamingFile extends Thread {
	
	FileDownLoad	fileDownLoad 			= 	null;
	boolean			bTotPagesFound 			=	false;
	int 			nTotPagesUntilNow 		=	0;
	int 			nFilePointer 			=	0;
	int 			m_nStartOffset,m_nEndOffset;
	byte 			m_FileData[]		=	null;
	MSModca			modca				=	null;
	
	public void ReadModcaFileDetails() {
		int nOvlyIncludes, nOvlyInvokes;
		int nImgSizeAccum ,nFormOvlyPageFlag ,nFirstOvlyPage ,nImCellMode,nMaxXExtent ,nMaxYExtent ;
		int nImgDataFound, nPtxDataFound, nRasterDataFound, nInGraphics, nInNamedGrp;
		int nSfFlags, nSfExtra ;
		byte[] abResName;
		byte[] abRscGrpName;
		int nSfId;
		MODCADOCUMENT modcaDocument;
		MSPage page,curPage;
		ALLPAGES allpages;
		IMGOBJECT imgObject, savedImgObject;
		OVERLAY overlay;
		OBJENVGROUP objEnvGroup ;
		PAGESEGMENT pagesegment;
		PAGESEGPOINTER pagesegpointer;
		PAGESEGPOINTER savedPageSegPointer ;
		MAPPAGESEG mappageseg= null ,savedMapPageSeg=null;
		MEDMAP medmap;
		MAPMEDOVLY mapmedovly;
		NAMEDPGGRP namedpggrp;
		PTOCAOBJ ptocaobj;
		PTOCAOBJ savedPtocaObj;
		IMIMAGE imimage;
		IMCELL imcell;
		MCF1 mcf1;
		boolean bInOverlay;
		byte[] abInvkMedMapName=new byte[9];
		nOvlyIncludes = nOvlyInvokes = nImgSizeAccum = 
		nFormOvlyPageFlag = nImCellMode = nMaxXExtent = nMaxYExtent = 0;
		nImgDataFound = nPtxDataFound = nRasterDataFound = nInGraphics = nInNamedGrp = 0;
		nFirstOvlyPage=1;
		imgObject =  null;
		savedImgObject =  null;  
		objEnvGroup  =  null;   
		pagesegment  =  null;  
		pagesegpointer =  null;    
		savedPageSegPointer = null; 
		mcf1 = null;
		abResName = new byte[10];
		abRscGrpName  = new byte[10];
		modcaDocument  = null;
		page  =  null;
		curPage = null;
		allpages =  null;
		if(modca.m_pDocument != null)
		{
			modcaDocument = modca.m_pDocument;
			page = modca.m_pDocument.m_pPages;
			allpages = modca.m_pAllPages;
		}
		overlay  = null;
		imimage  = null;
		imcell = null;
		mapmedovly  =  null;
		medmap   =  null;
		namedpggrp  = null;
		ptocaobj    = savedPtocaObj =  null; 
		bInOverlay   = false;
		abResName[0]  =  0;
		abRscGrpName[0]   =  0;
		abInvkMedMapName[0] =  0;
		nFilePointer  =  0;
		PASSPARAM passparam =new PASSPARAM();
		m_nEndOffset = 0;
		m_nStartOffset = 0;
		try {
		while(true)
		{
			m_nStartOffset = m_nEndOffset;
			if(modca.m_bIsAfp)
			{
				m_FileData=new byte[4];m_nEndOffset = m_nStartOffset + 3; //length and header information of modca
			}
			else
			{
				m_FileData=new byte[3];m_nEndOffset = m_nStartOffset + 2;
			}
			
			while(fileDownLoad.nTotBufGot < m_nEndOffset && !fileDownLoad.bEof && !fileDownLoad.bToTerminate)
			{
				synchronized(fileDownLoad.m_o1){
					fileDownLoad.m_o1.m_value = m_nEndOffset;
					fileDownLoad.m_o1.m_isvalue = true;
					fileDownLoad.m_o1.m_noteof = true;
					fileDownLoad.m_o1.m_term = true;
					try{	
						fileDownLoad.m_o1.wait(50);
					}
					catch(Exception e){
					}
				}
				if( fileDownLoad.m_isException )
					throw fileDownLoad.m_Exception ;
			}
			if(fileDownLoad.bToTerminate) {
				return;
			}
			if( fileDownLoad.m_nPartSize == 0 && !fileDownLoad.bConcatenated)
			{
				fileDownLoad.GetBuffer(m_nStartOffset,m_nEndOffset,m_FileData);
				nFilePointer=0;
			}
			else
			{
				m_FileData = fileDownLoad.TotalFileData;
				nFilePointer = m_nStartOffset;
			}
			
			if(fileDownLoad.nTotBufGot <= nFilePointer+2 && fileDownLoad.bEof){
				bTotPagesFound = true;
				nFilePointer=0;
				break;
			}
			m_nStartOffset=m_nEndOffset;
			int nSkipByte=0;
			if(modca.m_bIsAfp){
				nSkipByte = (m_FileData[nFilePointer++] & 0x00FF);
			}
			int nLength = ((m_FileData[nFilePointer++] & 0x00FF)<< 8 | (m_FileData[nFilePointer++] & 0x00FF));
			if(nLength!=0){
				m_nEndOffset+=nLength-2;	
			}else{
				nFilePointer=0;
				break;
			}
			while(fileDownLoad.nTotBufGot < m_nEndOffset && !fileDownLoad.bEof && !fileDownLoad.bToTerminate){
				synchronized(fileDownLoad.m_o1){
					fileDownLoad.m_o1.m_value = m_nEndOffset;
					fileDownLoad.m_o1.m_isvalue = true;
					fileDownLoad.m_o1.m_noteof = true;
					fileDownLoad.m_o1.m_term = true;
					try{	
						fileDownLoad.m_o1.wait(50);
					}
					catch(Exception e){
					}
				}
				if( fileDownLoad.m_isException )
					throw fileDownLoad.m_Exception ;
			}
			if(fileDownLoad.bToTerminate){
				return;
			}
			if( fileDownLoad.m_nPartSize== 0 && !fileDownLoad.bConcatenated){
				m_FileData=new byte[nLength-1];
				fileDownLoad.GetBuffer(m_nStartOffset,m_nEndOffset,m_FileData);
				nFilePointer=0;
			}else{
				m_FileData = fileDownLoad.TotalFileData;
				nFilePointer = m_nStartOffset;
			}
			nSfId = ((m_FileData[nFilePointer++] & 0x00FF)<< 16 | (m_FileData[nFilePointer++] & 0x00FF)<< 8 | (m_FileData[nFilePointer++] & 0x00FF));
			nSfFlags = (m_FileData[nFilePointer++] & 0x00FF);
			nSfExtra = ((m_FileData[nFilePointer++] & 0x00FF)<< 8 | (m_FileData[nFilePointer++] & 0x00FF));
			int nHeaderLen = 8;
			
			switch(nSfId){
			case 0xd3a66b: //Object Area Descriptor
			{
				if(nInGraphics == 0)
				{
					if(nLength > nHeaderLen)
					{
						if( objEnvGroup != null)
						{
							passparam.pTempTriplet = objEnvGroup.m_pObjAreaDescTriplets;
							objEnvGroup.nTotalObjAreaDescTriplets =  ReadTriplets(nLength, nHeaderLen, objEnvGroup.nTotalObjAreaDescTriplets, passparam, 0);
							objEnvGroup.m_pObjAreaDescTriplets = passparam.pTempTriplet;
						}
						else
						{
							page.m_pObjAreaDescTriplets = null;
							passparam.pTempTriplet = page.m_pObjAreaDescTriplets;
							page.m_nTotalObjAreaDescTriplets = ReadTriplets(nLength, nHeaderLen, page.m_nTotalObjAreaDescTriplets, passparam, 0);
							page.m_pObjAreaDescTriplets = passparam.pTempTriplet;
						}
					}
				}
				else
				{
					if(nLength > nHeaderLen)
						nFilePointer  +=  nLength - nHeaderLen;
				}
				break;
			}
			case 0xd3a67b: //Image Input Descriptor
			{
				if(nLength > nHeaderLen)
				{
					nFilePointer +=  14;
					imimage.u16XRes  = ((m_FileData[nFilePointer++] & 0x00FF)<< 8 | (m_FileData[nFilePointer++] & 0x00FF));
					imimage.u16YRes  = ((m_FileData[nFilePointer++] & 0x00FF)<< 8 | (m_FileData[nFilePointer++] & 0x00FF));
					imimage.u16XSize = ((m_FileData[nFilePointer++] & 0x00FF)<< 8 | (m_FileData[nFilePointer++] & 0x00FF));
					imimage.u16YSize = ((m_FileData[nFilePointer++] & 0x00FF)<< 8 | (m_FileData[nFilePointer++] & 0x00FF));
					nFilePointer +=  6;
					imimage.u16XSizeD = ((m_FileData[nFilePointer++] & 0x00FF)<< 8 | (m_FileData[nFilePointer++] & 0x00FF));
					imimage.u16YSizeD = ((m_FileData[nFilePointer++] & 0x00FF)<< 8 | (m_FileData[nFilePointer++] & 0x00FF));
					nFilePointer +=  2;
					imimage.un16Color  = (m_FileData[nFilePointer++] & 0x00FF) | (m_FileData[nFilePointer++] & 0x00FF)<< 8;
					if(  imimage.u16XSizeD != 0 )
						nImCellMode = 1;
					else
					{
						nImCellMode = 0;
						imimage.u16XSizeD = imimage.u16XSize ;
						imimage.u16YSizeD = imimage.u16YSize ;
					}
				}
				break;
			}
			case 0xd3a688: // descriptors handled by Function
			case 0xd3a6af:
			{
				Function(nSfId, bInOverlay,overlay, nLength, nHeaderLen, page);
				break;
			}
			case 0xd3a69b: //Presentation Text Descriptor
			case 0xd3b19b: //Presentation Text Descriptor, 3-byte extents
			{
				int nReserved = (m_FileData[nFilePointer++] & 0x00FF) | (m_FileData[nFilePointer++] & 0x00FF)<< 8;
				PTOCADESCRIPTOR ptocadescriptor = new PTOCADESCRIPTOR();
				if( bInOverlay )
					overlay.pstPtocaDescriptor = ptocadescriptor;
				else
					page.m_pstPtocaDescriptor = ptocadescriptor;
				ptocadescriptor.u16XPUniVl = (m_FileData[nFilePointer++] & 0x00FF)<< 8 | (m_FileData[nFilePointer++] & 0x00FF);
				ptocadescriptor.u16YPUniVl = (m_FileData[nFilePointer++] & 0x00FF)<< 8 | (m_FileData[nFilePointer++] & 0x00FF);
				ptocadescriptor.nXPExtent = (m_FileData[nFilePointer++] & 0x00FF)<< 8 | (m_FileData[nFilePointer++] & 0x00FF);
				if(nSfId == 0xd3b19b)
				{
					ptocadescriptor.nXPExtent <<= 8;
					ptocadescriptor.nXPExtent |= (m_FileData[nFilePointer++] & 0x00FF);
				}
				ptocadescriptor.nYPExtent = (m_FileData[nFilePointer++] & 0x00FF)<< 8 | (m_FileData[nFilePointer++] & 0x00FF);
				if(nSfId == 0xd3b19b)
				{
					ptocadescriptor.nYPExtent <<= 8;
					ptocadescriptor.nYPExtent |= (m_FileData[nFilePointer++] & 0x00FF);
				}
				if(nSfId == 0xd3b19b)
					nHeaderLen += 12;
				else
					nHeaderLen += 10;
				if(nLength > nHeaderLen)
					nFilePointer += nLength - nHeaderLen;
				break;
			}
			case 0xd3a6fb: //Image Data Descriptor
			{
				if(nLength > nHeaderLen)
					nFilePointer += nLength - nHeaderLen ;
				break;
			}
			case 0xd3a77b: //Image Output Control
			{
				if(nLength > nHeaderLen) {
					imimage.unXoaOset = (m_FileData[nFilePointer++] & 0x00FF)<< 16 | (m_FileData[nFilePointer++] & 0x00FF)<< 8 | (m_FileData[nFilePointer++] & 0x00FF);
					imimage.unYoaOset = (m_FileData[nFilePointer++] & 0x00FF)<< 16 | (m_FileData[nFilePointer++] & 0x00FF)<< 8 | (m_FileData[nFilePointer++] & 0x00FF);
					imimage.unXoaOrent = (m_FileData[nFilePointer++] & 0x00FF)  | (m_FileData[nFilePointer++] & 0x00FF)<< 8;
					imimage.unYoaOrent = (m_FileData[nFilePointer++] & 0x00FF)  | (m_FileData[nFilePointer++] & 0x00FF)<< 8;
					nFilePointer += 8;// over 8 sp bytes
					imimage.u16XMap = (m_FileData[nFilePointer++] & 0x00FF)  | (m_FileData[nFilePointer++] & 0x00FF)<< 8;
					imimage.u16YMap = (m_FileData[nFilePointer++] & 0x00FF)  | (m_FileData[nFilePointer++] & 0x00FF)<< 8;
					nHeaderLen+=22;
				}
				if(nLength > nHeaderLen)
					nFilePointer+= nLength - nHeaderLen;
				break;
			}
			case 0xd3a85f: //Begin Page Segment
			{
				PAGESEGMENT  temppageseg =  new PAGESEGMENT();
				if(pagesegment!= null)
					pagesegment.pNext = temppageseg;
				else
					modca.m_pPageSegment = temppageseg;
				pagesegment = temppageseg;
				imimage = null;
				imgObject = null;
				System.arraycopy(m_FileData,nFilePointer,temppageseg.u8PsegName,0,8); nFilePointer += 8;
				BinCopy( temppageseg.u8ResName, abResName,8);
				nHeaderLen += 8;
				if( nLength > nHeaderLen )
					nFilePointer += (nLength - nHeaderLen);
				modca.m_nTotPageSegs++;
			
				break;
			}
			case 0xd3a87b: //Begin IM Image
			{
				IMIMAGE ptemp = new IMIMAGE();
				if(imimage != null)
					imimage.pNext = ptemp;
				else if(pagesegment != null)
					pagesegment.pImImage = ptemp;
				else if(bInOverlay)
					overlay.pImImages = ptemp;
				else if(page != null)
					page.m_pImImages = ptemp;
				else
					modca.m_pPageSegment.pImImage = ptemp;
				if(pagesegment != null)
					pagesegment.nTotImImages++;
				else if(bInOverlay)
					overlay.nTotalImImgObjects++;
				else if(page != null)
					page.m_nTotalImImgObjects++;
				else
					modca.m_pPageSegment.nTotImImages++;
				imimage = ptemp;
				imcell = null;
				if(nLength > nHeaderLen){
					System.arraycopy(m_FileData,nFilePointer,ptemp.u8ImImageName,0,8);
					nFilePointer  +=  8;
				}
					
				nImCellMode = 0;
				nMaxYExtent = nMaxXExtent = 0;
				break;
			}
			case 0xd3a89b: //Begin Presentation Text
			{
				PTOCAOBJ tptocaobj = new PTOCAOBJ();
				if(ptocaobj != null)
					ptocaobj.pNext = tptocaobj;
				else if(bInOverlay)
					overlay.pPtocaObjects = tptocaobj;
				else
					page.m_pPtocaObjects = tptocaobj;
				ptocaobj = tptocaobj;
				if(bInOverlay)
					overlay.nTotalPtocaObjects++;
				else
					page.m_nTotalPtocaObjects++;
				if(nLength > nHeaderLen){
					for(int k=0;k<8;k++)
					{
						tptocaobj.pchPtocaName[k] = (char) (m_FileData[nFilePointer++] & 0x00FF);
					}
				}
				nHeaderLen+=8;
				if(nLength > nHeaderLen){
					passparam.pTempTriplet = tptocaobj.pPtocaObjTriplets;
					tptocaobj.nTotalPtocaTriplets =  ReadTriplets(nLength, nHeaderLen, tptocaobj.nTotalPtocaTriplets, passparam, 0);
					tptocaobj.pPtocaObjTriplets = passparam.pTempTriplet;
				}
				break;
			}
			case 0xd3a8a8: //Begin Document
			{
				MODCADOCUMENT tempdoc;
				if( !modca.m_bFormOverlay)
				{
					tempdoc = new  MODCADOCUMENT();
					if(modcaDocument!= null)
						modcaDocument.m_pNext = tempdoc;
					else
						modca.m_pDocument = tempdoc;
					modcaDocument = tempdoc;
					page  = null;
				}else{
					page.m_bDocPresent = true;
					tempdoc = modcaDocument;
					imgObject  = null;
					ptocaobj = null;
					objEnvGroup  = null;
				}
				if(nLength > nHeaderLen) { 
					int size1 = tempdoc.m_pchDocName.length;
					System.arraycopy(m_FileData,nFilePointer,tempdoc.m_pchDocName,0,8);
					nFilePointer   +=  8;
				}
				nHeaderLen+=8;
				if(nLength > nHeaderLen){
					int reserved = 0;
					reserved = ((m_FileData[nFilePointer++] & 0x00FF)<< 8 | (m_FileData[nFilePointer++] & 0x00FF));
					if(reserved!=0 ){
						nFilePointer -= 2;
					}else{
						nHeaderLen+=2;
					}
				}
				if(nLength > nHeaderLen){
					if(!modca.m_bFormOverlay){
						passparam.pTempTriplet = tempdoc.m_pDocTriplets;
						tempdoc.m_nTotalDocTriplets =  ReadTriplets(nLength, nHeaderLen, tempdoc.m_nTotalDocTriplets, passparam, 0);
						tempdoc.m_pDocTriplets = passparam.pTempTriplet;
					}else{
						nFilePointer += nLength - nHeaderLen;
					}
				}
				if( !modca.m_bFormOverlay )
					modca.m_nTotalDocuments++;
				pagesegment  = null;
				break;
			}
			case 0xd3a8ad: //Begin Named Page Group
			{
				NAMEDPGGRP tnamedpggrp;
				nInNamedGrp = 1;
				tnamedpggrp = new  NAMEDPGGRP();
				if(namedpggrp!= null)
					namedpggrp.pNext  = tnamedpggrp;
				else
					modca.m_pPgGrp = tnamedpggrp;
				namedpggrp = tnamedpggrp;
				modca.m_nTotNmdPgGrps++;
				System.arraycopy(m_FileData,nFilePointer,tnamedpggrp.pchGrpName,0,8);nFilePointer +=  8;
				nHeaderLen+=8;
				if(nLength > nHeaderLen)
				{
					passparam.pTempTriplet =tnamedpggrp.pNmdGrpTriplets;
					tnamedpggrp.nTotTriplets = ReadTriplets(nLength, nHeaderLen, tnamedpggrp.nTotTriplets, passparam, 0);
					tnamedpggrp.pNmdGrpTriplets = passparam.pTempTriplet;
				}
				break;
			}
			case 0xd3a8af: //Begin Page
			{
				int i=1;
				if(  modca.m_bFormOverlay && nFormOvlyPageFlag != 0 )
					i= 0;				
				if(i == 1) {
					if(!modca.m_bFormOverlay)
					{
						curPage = new MSPage();
						curPage.m_nPageNo = modca.m_nTotPagesInFile+1 ;
						if(page!= null)
							page.m_pNext = curPage;
						else
							modcaDocument.m_pPages  = curPage;
						if(modca.m_pAllPages != null && !modca.m_bFormOverlay)
						{
							allpages.m_pNext = new ALLPAGES();
							allpages = allpages.m_pNext;
							allpages.m_pPage  = curPage;
						}
						else
						{
							modca.m_pAllPages = new ALLPAGES();
							modca.m_pAllPages.m_pPage  = curPage;
							allpages = modca.m_pAllPages;
						}
						modcaDocument.m_nTotalPages++;
						modca.m_nTotPagesInFile++;
						nTotPagesUntilNow++;
						page = curPage;
					}
					else
					{
						if( nFirstOvlyPage!= 0 )
						{
							curPage = page;
							nFirstOvlyPage = 0;
							modca.m_pOutSideOvly  = curPage.m_pOverlays;
							modca.m_nTotOutSideOvlys = curPage.m_nTotalOverlays;
							curPage.m_pOverlays = null;
							curPage.m_nTotalOverlays=0;
							// relink the overlays found so far through pOutSideOvly
							OVERLAY t = modca.m_pOutSideOvly;
							for( int i1=0; i1< modca.m_nTotOutSideOvlys; i1++)
							{
								OVERLAY tNext = t.pNext;
								t.pOutSideOvly =  tNext;
								t.pNext =  null;
								t = tNext;
							}
						}
						else
						{
							curPage = new MSPage();
							curPage.m_nPageNo = modca.m_nTotPagesInFile+1 ;
							page.m_pNext = curPage;
							modcaDocument.m_nTotalPages++;
							modca.m_nTotPagesInFile++;
							nTotPagesUntilNow++;
							page = curPage;
							allpages.m_pNext = new ALLPAGES();
							allpages = allpages.m_pNext;
							allpages.m_pPage  = curPage;
						}
					}
				}
				nFormOvlyPageFlag = 0;
				imgObject  = null;
				ptocaobj   = null;
				overlay    = null;
				pagesegpointer   = null;
				mcf1 = null;
				imimage = null;
				mappageseg  = null;
				nOvlyIncludes  =  0;
				nOvlyInvokes  = 0;
				if(nInNamedGrp!= 0)
				{
					System.arraycopy(namedpggrp.pchGrpName,0,curPage.m_pchPgGrpName,0,8);
					System.arraycopy(abInvkMedMapName,0,curPage.m_pu8InvkMedMapName,0,8); 
				}
				if(nLength > nHeaderLen){
					for( int k = 0; k < curPage.m_pchPageName.length; k++)
					{
						curPage.m_pchPageName[k] = m_FileData[nFilePointer++];
					}
				}
				nHeaderLen+=8;
				if(nLength > nHeaderLen){
					passparam.pTempTriplet = curPage.m_pPageTriplets;
					curPage.m_nTotalPageTriplets =  ReadTriplets(nLength, nHeaderLen, curPage.m_nTotalPageTriplets, passparam, 0);
					curPage.m_pPageTriplets = passparam.pTempTriplet;
				}
				break;
			}
			case 0xd3a8bb: //Begin Graphics
			{
				nInGraphics = 1;
				if(nLength > nHeaderLen)
					nFilePointer += nLength - nHeaderLen ;
				break;
			}
			case 0xd3a8c6: //Begin Resource Group
			{
				if(nLength >= nHeaderLen + 8)
				{
					System.arraycopy(m_FileData,nFilePointer,abRscGrpName,0,8);
					nFilePointer  +=  8;
					nHeaderLen+=8;
				}
				if(nLength > nHeaderLen)
					nFilePointer += nLength - nHeaderLen ;
				break;
			}
			case 0xd3a8c7: //Begin Object Environment Group
			{
				if(nInGraphics ==0)
				{
					imgObject.m_stObjEnvGroup = new OBJENVGROUP();
					objEnvGroup = imgObject.m_stObjEnvGroup;
					if(nLength >=16){
						for(int k=0;k<8;k++)
						{
							objEnvGroup.pchOEGName[k] = (char) (m_FileData[nFilePointer++] & 0x00FF);
						}
					}
					nHeaderLen+=8;
					if(nLength > nHeaderLen){
						passparam.pTempTriplet = objEnvGroup.m_pObjEnvGroupTriplets;
						objEnvGroup.nTotalObjEnvGroupTriplets =  ReadTriplets(nLength, nHeaderLen, objEnvGroup.nTotalObjEnvGroupTriplets, passparam, 0);
						objEnvGroup.m_pObjEnvGroupTriplets = passparam.pTempTriplet;
					}
				}else{
					if(nLength > nHeaderLen)
						nFilePointer += nLength - nHeaderLen;
				}
				break;
			}
			case 0xd3a8c9: //Begin Active Environment Group
			{
				if(nLength > nHeaderLen)
				{
					if( bInOverlay )
					{
						for(int k=0;k<8;k++)
							overlay.pchAEGName[k] = m_FileData[nFilePointer++];
					}
					else
					{
						for(int k=0;k<8;k++)
							page.m_pchAEGName[k] = m_FileData[nFilePointer++];
					}
					nHeaderLen+=8;
				}
				if(nLength > nHeaderLen)
				{
					if( bInOverlay )
					{
						passparam.pTempTriplet = overlay.pAEGTriplets;
						overlay.nTotalAEGTriplets =  ReadTriplets(nLength, nHeaderLen, overlay.nTotalAEGTriplets, passparam, 0);
						overlay.pAEGTriplets = passparam.pTempTriplet;
					}
					else
					{
						passparam.pTempTriplet = page.m_pAEGTriplets;
						page.m_nTotalAEGTriplets =  ReadTriplets(nLength, nHeaderLen, page.m_nTotalAEGTriplets, passparam, 0);
						page.m_pAEGTriplets = passparam.pTempTriplet;
					}
				}
				break;
			}
			case 0xd3a8cc: //Begin Medium Map
			{
				mapmedovly = null;
				MEDMAP tmedmap = new  MEDMAP();
				if(medmap!= null)
					medmap.pNext  = tmedmap;
				else
					modca.m_pMedMap = tmedmap;
				medmap = tmedmap;
				modca.m_nTotMedMaps++;
				if(nLength > nHeaderLen)
				{
					System.arraycopy(m_FileData,nFilePointer,tmedmap.pchMedMapName,0,8);
					nFilePointer  +=  8;
				}
				nHeaderLen+=8;
				if(nLength > nHeaderLen)
				{
					nFilePointer += nLength - nHeaderLen ;
				}
				BinCopy(tmedmap.u8ResName,abResName,8);
				BinCopy(tmedmap.u8RscGrpName,abRscGrpName,8);
				break;
			}
			case 0xd3a8ce: //Begin Resource
			{
				if(nLength >= nHeaderLen + 8)
				{
					System.arraycopy(m_FileData,nFilePointer,abResName,0,8);
					nFilePointer  +=  8;
					nHeaderLen+=8;
				}
				if(nLength > nHeaderLen)
					nFilePointer += nLength - nHeaderLen ;
				break;
			}
			case 0xd3a8df: //Begin Overlay
			{
				bInOverlay = true;
				savedImgObject = imgObject;
				savedPtocaObj = ptocaobj;
				savedPageSegPointer = pagesegpointer;
				savedMapPageSeg = mappageseg;
				pagesegpointer = null;
				imgObject  = null;
				ptocaobj   = null;
				imimage = null;
				OVERLAY tempOverlay = new OVERLAY();
				if(overlay != null)
					overlay.pNext = tempOverlay;
				else
				{
					if( page != null)
						page.m_pOverlays = tempOverlay;
					else
						modca.m_pOutSideOvly = tempOverlay;
				}
				overlay = tempOverlay;
				if( page != null )
					page.m_nTotalOverlays++;
				else
					modca.m_nTotOutSideOvlys++;
				tempOverlay.pchFileName = m_FileData;
				if(nLength > nHeaderLen) {
					System.arraycopy(m_FileData,nFilePointer,tempOverlay.pu8OverlayName,0,8);
					nFilePointer += 8;
					nHeaderLen+=8;
				}
				if(nLength > nHeaderLen){
					passparam.pTempTriplet = tempOverlay.pOverlayTriplets;
					tempOverlay.nTotOverlayTriplets =  ReadTriplets(nLength, nHeaderLen, tempOverlay.nTotOverlayTriplets, passparam, 0);
					tempOverlay.pOverlayTriplets =passparam.pTempTriplet;
				}
				for( int i1 = 0; i1 < tempOverlay.pu8ResourceName.length; i1++)
				{
					tempOverlay.pu8ResourceName[i1] = abResName[i1];
				}
				break;
			}
			case 0xd3a8fb: //Begin Image Object
			{
				IMGOBJECT tImgObject = new IMGOBJECT();
				if(imgObject != null)
					imgObject.m_pNext = tImgObject;
				else if(bInOverlay)
					overlay.pImgObjects = tImgObject;
				else if(page != null)
					page.m_pImgObjects = tImgObject;
				else
					pagesegment.pImgObjects = tImgObject;
				if(bInOverlay)
					overlay.nTotalImgObjects++;
				else if(page != null)
					page.m_nTotalImgObjects++;
				else
					pagesegment.nTotImgObjects++;
				imgObject = tImgObject;
				if(nLength > nHeaderLen){
					for(int k=0;k<8;k++)
					{
						tImgObject.pchImgObjName[k] = (char) (m_FileData[nFilePointer++] & 0x00FF);
					}
				}
				nHeaderLen+=8;
				if(nLength > nHeaderLen){
					passparam.pTempTriplet = tImgObject.m_pImgObjTriplets;
					tImgObject.m_nTotalImgObjTriplets =  ReadTriplets(nLength, nHeaderLen, tImgObject.m_nTotalImgObjTriplets, passparam, 0);
					tImgObject.m_pImgObjTriplets = passparam.pTempTriplet;
				}
				break;
			}
			case 0xd3a95f: //End Page Segment
			{
				if(nLength > nHeaderLen)
					nFilePointer += nLength - nHeaderLen ;
				break;
			}
			case 0xd3a97b: //End IM Image
			{
				if(nImCellMode!= 0)
				{
					imimage.u16XSize = nMaxXExtent;
					imimage.u16YSize = nMaxYExtent;
				}
				if(nLength > nHeaderLen)
					nFilePointer  +=  nLength - nHeaderLen;
				break;
			}
			case 0xd3a99b: //End Presentation Text
			{
				if(nLength > nHeaderLen)
					nFilePointer += nLength - nHeaderLen ;
				break;
			}
			case 0xd3a9a8: //End Document
			{
				if(nLength > nHeaderLen)
					nFilePointer += nLength - nHeaderLen ;
				break;
			}
			case 0xd3a9ad: //End Named Page Group
			{
				nInNamedGrp = 0;
				if(nLength > nHeaderLen)
					nFilePointer += nLength - nHeaderLen ;
				break;
			}
			case 0xd3a9af: //End Page
			{
				if(nLength > nHeaderLen)
					nFilePointer += nLength - nHeaderLen ;
				break;
			}
			case 0xd3a9bb: //End Graphics
			{
				nInGraphics = 0;
				if(nLength > nHeaderLen)
					nFilePointer += nLength - nHeaderLen ;
				break;
			}
			case 0xd3a9c6: //End Resource Group
			{
				abRscGrpName[0] = 0;
				if(nLength > nHeaderLen)
					nFilePointer += nLength - nHeaderLen ;
				break;
			}
			case 0xd3a9c7: //End Object Environment Group
			{
				if(nLength > nHeaderLen)
					nFilePointer += nLength - nHeaderLen ;
				break;
			}
			case 0xd3a9c9: //End Active Environment Group
			{
				if(nLength > nHeaderLen)
					nFilePointer += nLength - nHeaderLen ;
				break;
			}
			case 0xd3a9ce: //End Resource
			{
				abResName[0] = 0;
				if(nLength > nHeaderLen)
					nFilePointer += nLength - nHeaderLen ;
				break;
			}
			case 0xd3a9df: //End Overlay
			{
				bInOverlay = false;  //no longer in an overlay
				imgObject = savedImgObject;
				ptocaobj = savedPtocaObj;
				pagesegpointer = savedPageSegPointer;
				mappageseg = savedMapPageSeg;
			
				if(nLength > nHeaderLen){
					nFilePointer  +=  nLength - nHeaderLen;
				}
				break;
			}			
			case 0xd3a9fb: //End Image Object
			{
				if(nLength > nHeaderLen)
					nFilePointer += nLength - nHeaderLen ;
				break;
			}
			case 0xd3ab8a: //Map Coded Font
			{
				int nArg = 0;
				if(nLength > nHeaderLen)
				{
					nArg =  (m_FileData[nFilePointer++] & 0x00FF)<< 8 | (m_FileData[nFilePointer++] & 0x00FF);
					nHeaderLen += 2;
				}
				if(nLength > nHeaderLen)
				{
					if(bInOverlay){
						passparam.pTempTriplet = overlay.pMCFTriplets;
						overlay.nTotalMCFTriplets =  ReadTriplets(nLength, nHeaderLen, overlay.nTotalMCFTriplets, passparam, nArg);
						overlay.pMCFTriplets = passparam.pTempTriplet;
					}else{
						passparam.pTempTriplet= page.m_pMCFTriplets;
						page.m_nTotalMCFTriplets = ReadTriplets(nLength, nHeaderLen, page.m_nTotalMCFTriplets, passparam, nArg);
						page.m_pMCFTriplets = passparam.pTempTriplet;
					}
				}
				break;
			}
			case 0xd3abcc: //Invoke Medium Map
			{
				System.arraycopy(m_FileData,nFilePointer,abInvkMedMapName,0,8);nFilePointer +=  8;
				nHeaderLen+=8;
				if(nLength > nHeaderLen)
					nFilePointer  +=  nLength - nHeaderLen;
				break;
			}
			case 0xd3abd8: //Map Page Overlay
			{
				int nArg=0;
				if(nLength > nHeaderLen)
				{
					nArg =  (m_FileData[nFilePointer++] & 0x00FF)<< 8 | (m_FileData[nFilePointer++] & 0x00FF);
					nHeaderLen += 2;
				}
				if(nLength > nHeaderLen)
				{
					passparam.pTempTriplet = null;
					int nott =  ReadTriplets(nLength, nHeaderLen, 0, passparam, nArg);
					TRIPLET temp = passparam.pTempTriplet;
					OVERLAY to = page.m_pOverlays;
					int nTotOvly = page.m_nTotalOverlays;
					byte[] ptemp = new byte[8];
					int nFound = 0;
					for( int i = 0; i < nott; i++ )
					{
						if( temp.m_nTripletID == 0x02 && (temp.m_pData[0] & 0x00FF) == 0x84)
						{
							to = page.m_pOverlays;
							System.arraycopy(temp.m_pData,2,ptemp,0,8);
							for( int pcount = 0; pcount < nTotOvly; pcount++ )
							{
								if( BinCompare( ptemp, to.pu8OverlayName, 8  ))
								{
									nFound = 1;
									break;
								}
								to = to.pNext;
							}
							if( nFound == 0 )
							{	
								to = modca.m_pOutSideOvly;
								for( int pcount = 0; pcount < modca.m_nTotOutSideOvlys; pcount++ )
								{
									if( BinCompare( ptemp, to.pu8OverlayName, 8  ))
									{
										nFound = 1;
										break;
									}
									to = to.pOutSideOvly;									
								}
								OVERLAY pt = new OVERLAY();
								if( nFound == 0 )
									pt.bFormOverlay = true;
								else
									pt.pOutSideOvly = to;
								System.arraycopy(temp.m_pData,2,pt.pu8OverlayName,0,8);
								if( overlay != null )
									overlay.pNext = pt;
								else
									page.m_pOverlays = pt;	
								page.m_nTotalOverlays++;
								overlay = pt;
							}
						}
						if( temp.m_nTripletID == 0x46 )
						{
							to.nMPOType = temp.m_pData[0];
						}
						temp = temp.m_pNext;
					}
				}
				nOvlyInvokes++;
				break;
			}
			case 0xd3abfb: //Map Image Object
			{
				int i = 0,nArg = 0;
					if(nLength > nHeaderLen)
					{
						nArg   =  (m_FileData[nFilePointer++] & 0x00FF)<< 8 | (m_FileData[nFilePointer++] & 0x00FF);
						nHeaderLen += 2;
					}
					if(nLength > nHeaderLen)
					{
						TRIPLET pTriplet = null;
						passparam.pTempTriplet = pTriplet;
						ReadTriplets(nLength, nHeaderLen, i, passparam, nArg);
						pTriplet = passparam.pTempTriplet;
						if( pTriplet.m_nTripletID == 0x04 )
						{
							imgObject.m_u8MapValue = pTriplet.m_pData[0];
						}
					}
				break;
			}
			case 0xd3ac6b: //Object Area Position
			{
				if(nInGraphics == 0)
				{
					OBJAREAPOS temp;
					if(objEnvGroup == null)
					{
						temp = new OBJAREAPOS();
						page.m_pObjAreaPos = temp;
					}
					else
					{
						objEnvGroup.m_stObjAreaPos = new OBJAREAPOS();
						temp = objEnvGroup.m_stObjAreaPos;
					}
					/*nOAPosID - Obj Area position Id.*/
					temp.nOAPosID  =  (m_FileData[nFilePointer++] & 0x00FF);
					int skip = (m_FileData[nFilePointer++] & 0x00FF);
					temp.nXoaOset = (m_FileData[nFilePointer++] & 0x00FF)<< 16 | (m_FileData[nFilePointer++] & 0x00FF)<< 8 | (m_FileData[nFilePointer++] & 0x00FF);
					temp.nYoaOset = (m_FileData[nFilePointer++] & 0x00FF)<< 16 | (m_FileData[nFilePointer++] & 0x00FF)<< 8 | (m_FileData[nFilePointer++] & 0x00FF);
					temp.nXoaOrent = (m_FileData[nFilePointer++] & 0x00FF)<< 8 | (m_FileData[nFilePointer++] & 0x00FF);
					temp.nYoaOrent = (m_FileData[nFilePointer++] & 0x00FF)<< 8 | (m_FileData[nFilePointer++] & 0x00FF);
					skip += (m_FileData[nFilePointer++] & 0x00FF);
					temp.nOBPXoaOset = (m_FileData[nFilePointer++] & 0x00FF)<< 16 | (m_FileData[nFilePointer++] & 0x00FF)<< 8 | (m_FileData[nFilePointer++] & 0x00FF);
					temp.nOBPYoaOset = (m_FileData[nFilePointer++] & 0x00FF)<< 16 | (m_FileData[nFilePointer++] & 0x00FF)<< 8 | (m_FileData[nFilePointer++] & 0x00FF);
					temp.nOBPXoaOrent = (m_FileData[nFilePointer++] & 0x00FF)<< 8 | (m_FileData[nFilePointer++] & 0x00FF);
					temp.nOBPYoaOrent = (m_FileData[nFilePointer++] & 0x00FF)<< 8 | (m_FileData[nFilePointer++] & 0x00FF);
					temp.nRefCSys = (m_FileData[nFilePointer++] );
					nHeaderLen+=24;
					if(nLength > nHeaderLen)
						nFilePointer  +=  nLength - nHeaderLen;
				}else{
					if(nLength > nHeaderLen)
						nFilePointer += nLength - nHeaderLen;
				}
				break;
			}
			case 0xd3ac7b: //Image Cell Position
			{
				IMCELL temp_c = new IMCELL();
				if(imcell!= null)
					imcell.pNext = temp_c;
				else
					imimage.pImCell = temp_c;
				imcell  = temp_c;

				temp_c.u16XCOSet =  (m_FileData[nFilePointer++] & 0x00FF)<< 8 | (m_FileData[nFilePointer++] & 0x00FF);
				temp_c.u16YCOSet =  (m_FileData[nFilePointer++] & 0x00FF)<< 8 | (m_FileData[nFilePointer++] & 0x00FF);
				temp_c.u16XCSize =  (m_FileData[nFilePointer++] & 0x00FF)<< 8 | (m_FileData[nFilePointer++] & 0x00FF);
				if( temp_c.u16XCSize ==  65535 )
					temp_c.u16XCSize  = imimage.u16XSizeD;
				temp_c.u16YCSize =  (m_FileData[nFilePointer++] & 0x00FF)<< 8 | (m_FileData[nFilePointer++] & 0x00FF);
				if( temp_c.u16YCSize ==  65535 )
					temp_c.u16YCSize  = imimage.u16YSizeD;
				nHeaderLen+=8;
				if( nLength > nHeaderLen )
				{
					temp_c.u16XFilSize =   (m_FileData[nFilePointer++] & 0x00FF)<< 8 | (m_FileData[nFilePointer++] & 0x00FF);
					if( temp_c.u16XFilSize ==  65535 )
						temp_c.u16XFilSize  = temp_c.u16XCSize;
					temp_c.u16YFilSize =   (m_FileData[nFilePointer++] & 0x00FF)<< 8 | (m_FileData[nFilePointer++] & 0x00FF);
					if( temp_c.u16YFilSize ==  65535 )
						temp_c.u16YFilSize  = temp_c.u16YCSize;
				}
				else
				{
						temp_c.u16XFilSize  = temp_c.u16XCSize;
						temp_c.u16YFilSize  = temp_c.u16YCSize;
				}
				if( nImCellMode != 0 )
				{
						if( nMaxXExtent <   (temp_c.u16XCOSet + temp_c.u16XFilSize) )
						nMaxXExtent =   (temp_c.u16XCOSet + temp_c.u16XFilSize);
	
						if( nMaxYExtent <   (temp_c.u16YCOSet + temp_c.u16YFilSize) )
						nMaxYExtent = temp_c.u16YCOSet + temp_c.u16YFilSize;
				}
				break;
			}
			case 0xd3acaf: //Page Position
			{
				if(medmap != null)
				{
					medmap.nXmOset = (m_FileData[nFilePointer++] & 0x00FF)<< 16 | (m_FileData[nFilePointer++] & 0x00FF)<< 8 | (m_FileData[nFilePointer++] & 0x00FF);
					medmap.nYmOset = (m_FileData[nFilePointer++] & 0x00FF)<< 16 | (m_FileData[nFilePointer++] & 0x00FF)<< 8 | (m_FileData[nFilePointer++] & 0x00FF);
					nHeaderLen+=6;
				}
				if(nLength > nHeaderLen)
					nFilePointer  +=  nLength - nHeaderLen;
				break;
			}
			case 0xd3af5f: //Include Page Segment
			{
				byte[] abPsegName = new byte[8];
				System.arraycopy(m_FileData,nFilePointer,abPsegName,0,8);
				nFilePointer += 8;
				int nXpsOset = (m_FileData[nFilePointer++] & 0x00FF)<< 16 | (m_FileData[nFilePointer++] & 0x00FF)<< 8 | (m_FileData[nFilePointer++] & 0x00FF);
				int nYpsOset = (m_FileData[nFilePointer++] & 0x00FF)<< 16 | (m_FileData[nFilePointer++] & 0x00FF)<< 8 | (m_FileData[nFilePointer++] & 0x00FF);
				nHeaderLen += 14;
				// look up the page segment by resource name or segment name
				PAGESEGMENT tpageseg = modca.m_pPageSegment;
				int k = 0;
				while( k < modca.m_nTotPageSegs && !BinCompare(abPsegName, tpageseg.u8ResName, 8) && !BinCompare(abPsegName, tpageseg.u8PsegName, 8))
				{
					tpageseg = tpageseg.pNext;
					k++;
				}
				if( k < modca.m_nTotPageSegs )
				{
					PAGESEGPOINTER tpagesegpointer = new PAGESEGPOINTER();
					if(pagesegpointer != null)
						pagesegpointer.pNext = tpagesegpointer;
					else if(bInOverlay)
						overlay.pPageSegPoint = tpagesegpointer;
					else
						page.m_pPageSegPoint = tpagesegpointer;
					pagesegpointer = tpagesegpointer;
					tpagesegpointer.nXpsOset = nXpsOset;
					tpagesegpointer.nYpsOset = nYpsOset;
					tpagesegpointer.pPageSegment = tpageseg;
					if(bInOverlay)
						overlay.nTotalPageSegments++;
					else
						page.m_nTotalPageSegments++;
				}
				if(nLength > nHeaderLen)
					nFilePointer  +=  nLength - nHeaderLen;
				break;
			}
			case 0xd3afd8: //Include Page Overlay
			{
				byte[] abOvlyName = new byte[8];
				if(nOvlyInvokes != 0)
				{
					System.arraycopy(m_FileData,nFilePointer,abOvlyName,0,8);
					nFilePointer += 8;
				}
				if(abOvlyName[0] == 0)
					nFilePointer -= 8;
				else
					nHeaderLen += 8;
				int nXOset = (m_FileData[nFilePointer++] & 0x00FF)<< 16 | (m_FileData[nFilePointer++] & 0x00FF)<< 8 | (m_FileData[nFilePointer++] & 0x00FF);
				int nYOset = (m_FileData[nFilePointer++] & 0x00FF)<< 16 | (m_FileData[nFilePointer++] & 0x00FF)<< 8 | (m_FileData[nFilePointer++] & 0x00FF);
				nHeaderLen += 6;
				if(nLength > nHeaderLen)
				{
					int nOrent = 0;
					if(nLength > nHeaderLen)
					{
						nOrent = (m_FileData[nFilePointer++] & 0x00FF)<< 8 | (m_FileData[nFilePointer++] & 0x00FF);
						nHeaderLen += 2;
					}
					int nott = 0;
					TRIPLET pTriplet = null;
					if(nLength > nHeaderLen)
					{
						passparam.pTempTriplet = pTriplet;
						nott = ReadTriplets(nLength, nHeaderLen, nott, passparam, 0);
						pTriplet = passparam.pTempTriplet;
					}
					TRIPLET pin = pTriplet;
					byte u8MPOType = 0;
					for( int k = 0; k < nott; k++ )
					{
						if( pin.m_nTripletID == 0x46 )
						{
							u8MPOType = pin.m_pData[0];
							break;
						}
						pin = pin.m_pNext;
					}
					if( page.m_pOverlays == null )
					{
						TRIPLET pName = pTriplet;
						int k = 0;
						while( k < nott && pName.m_nTripletID != 0x02 )
						{
							pName = pName.m_pNext;
							k++;
						}
						OVERLAY pt = new OVERLAY();
						pt.bFormOverlay = true;
						if( pName != null )
							System.arraycopy(pName.m_pData,2,pt.pu8OverlayName,0,8);
						else if( abOvlyName != null )
						{
							for( int k1 = 0; k1 < 8; k1++ )
								pt.pu8OverlayName[k1] = abOvlyName[k1];
						}
						if( overlay != null )
							overlay.pNext = pt;
						else
							page.m_pOverlays = pt;
						page.m_nTotalOverlays++;
						overlay = pt;
						if( abOvlyName == null && pt.pu8OverlayName != null )
						{
							for( int k1 = 0; k1 < 8; k1++ )
								abOvlyName[k1] = pt.pu8OverlayName[k1];
						}
					}
					AssignValues( nXOset, nYOset, nOrent, abOvlyName, nott, page, pTriplet, u8MPOType);
				}
				else
				{
					nFilePointer += nLength - nHeaderLen;
				}
				nOvlyIncludes++;
				break;
			}
			case 0xd3b18a: //Map Coded Font, format 1
			{
				int nArg =  0;
				if(nLength > nHeaderLen){
					nArg = m_FileData[nFilePointer++]  & 0x00FF;
					nFilePointer += 3;
					nHeaderLen+=4;
				}
				while(nLength > nHeaderLen)
				{
					MCF1 tempMcf1 = new MCF1();
					if(mcf1!= null)
						mcf1.pNext = tempMcf1;
					else
						page.m_pMcf1 = tempMcf1;
					mcf1 = tempMcf1;
					
					tempMcf1.u8CFLid   = m_FileData[nFilePointer++];
					int t =   m_FileData[nFilePointer++] & 0x00FF;
					tempMcf1.u8Sectid  = m_FileData[nFilePointer++];
					int t1 =    m_FileData[nFilePointer++] & 0x00FF;
					System.arraycopy(m_FileData,nFilePointer,tempMcf1.pu8CFName,0,8); nFilePointer +=  8;
					System.arraycopy(m_FileData,nFilePointer,tempMcf1.pu8CPName,0,8); nFilePointer +=  8;
					System.arraycopy(m_FileData,nFilePointer,tempMcf1.pu8FCSName,0,8); nFilePointer +=  8;
					nHeaderLen+=8+8+8+4;
					if(nArg == 0x1e){
					tempMcf1.u16CharRotate = (m_FileData[nFilePointer++] & 0x00FF)  | (m_FileData[nFilePointer++] & 0x00FF)<< 8;
					nHeaderLen+=2;
					}
					page.m_nTotalMCF1++;
				}
				break;
			}
			case 0xd3b1af:
			{
				if(nLength > nHeaderLen)
					nFilePointer += nLength - nHeaderLen ;
				break;
			}
			case 0xd3b1df: //Map Medium Overlay
			{
				byte bSkip = m_FileData[nFilePointer++];
				nFilePointer += 3;
				nHeaderLen += 4;
				MAPMEDOVLY prevmapmedovly = null;
				MAPMEDOVLY tmapmedovly = null;
				// one 12-byte entry per mapped overlay
				while( nLength > nHeaderLen )
				{
					tmapmedovly = new  MAPMEDOVLY();
					if(prevmapmedovly != null)
						prevmapmedovly.pNext = tmapmedovly;
					else if(mapmedovly != null)
						mapmedovly.pNext = tmapmedovly;
					else
						medmap.pMapMedOvly = tmapmedovly;
					prevmapmedovly = tmapmedovly;
					medmap.nTotMapMedOvlys++;
					tmapmedovly.u8OVLid    =   m_FileData[nFilePointer++];
					tmapmedovly.u8Flags  =	m_FileData[nFilePointer++];
					nFilePointer += 2;
					System.arraycopy(m_FileData,nFilePointer,tmapmedovly.pchOvlyName,0,8);
					nFilePointer  +=  8;
					nHeaderLen += 12;
				}
				mapmedovly = tmapmedovly;
				break;
			}
			case 0xd3d15f: //Page segment map: 4-byte prefix and 8-byte name per entry
			{
				int nRepLen = m_FileData[nFilePointer++] & 0x00FF;
				int nReserved = (m_FileData[nFilePointer++] & 0x00FF)<< 16 | (m_FileData[nFilePointer++] & 0x00FF)<< 8 | (m_FileData[nFilePointer++] & 0x00FF);
				nHeaderLen += 4;
				if(nLength > nHeaderLen)
				{
					int nCount = (nLength - nHeaderLen) / nRepLen;
					MAPPAGESEG tmappageseg = new MAPPAGESEG();
					tmappageseg.ppu8PsegName = new byte[8];
					tmappageseg.nTotPageSegs = nCount;
					for( int temp = 0; temp < nCount; temp++ )
					{
						nFilePointer +=  4;
						System.arraycopy(m_FileData,nFilePointer,tmappageseg.ppu8PsegName,0,8);
						nFilePointer +=  8;
					}
					if( mappageseg!= null)
						mappageseg.pNext = tmappageseg;
					else if( bInOverlay )
					{
						overlay.pMapPageSegs = tmappageseg;
						overlay.nTotalMapPageSegs++;
					}
					else
					{
						page.m_pMapPageSegs = tmappageseg;
						page.m_nTotalMapPageSegs++;
					}
					mappageseg = tmappageseg;
				}
				break;
			}
			case 0xd3ee7b: //Image Raster Data
			{
				if(nRasterDataFound == 0)
				{
					if(imcell != null)
						imcell.nIPDPos = m_nStartOffset - 2;
					else
						imimage.nImImgIpdPos = m_nStartOffset - 2;
					nRasterDataFound = 1;
				}
				nImgSizeAccum += nLength - 8;
				if(nLength > nHeaderLen)
					nFilePointer += nLength - nHeaderLen ;
				break;
			}
			case 0xd3ee9b: //Presentation Text Data
			{
				if(nPtxDataFound != 0)
				{
					nFilePointer += nLength - 8;
					break;
				}
				int nDataPos = m_nStartOffset + 6;
				nFilePointer += nLength - 8;
				if(ptocaobj == null)
				{
					ptocaobj = new PTOCAOBJ();
					page.m_pPtocaObjects = ptocaobj;
					page.m_nTotalPtocaObjects++;
				}
				ptocaobj.nIPDPos = nDataPos - 8;
				ptocaobj.nFirstLength = nLength;
				nPtxDataFound = 1;
				break;
			}
			case 0xd3eeee: //No Operation
			{
				if(nLength > nHeaderLen)
					nFilePointer += nLength - nHeaderLen ;
				break;
			}
			case 0xd3eefb: //Image Picture Data
			{
				if(nImgDataFound != 0)
				{
					nFilePointer += nLength - 8;
					break;
				}
				int nDataPos = m_nStartOffset + 6;
				nFilePointer += nLength - 8;
				if(imgObject == null)
				{
					imgObject = new IMGOBJECT();
					page.m_pImgObjects = imgObject;
					page.m_nTotalImgObjects++;
				}
				imgObject.m_nIPDPos = nDataPos - 8;
				imgObject.m_nFirstLength = nLength;
				nImgDataFound = 1;
				break;
			}
			default:
			{
				if(nLength > nHeaderLen)
					nFilePointer += nLength - nHeaderLen ;
				break;
			}
		}
			
			// only the first of consecutive data fields records its position
			if( nSfId != 0xd3eefb )
				nImgDataFound = 0;
			if( nSfId != 0xd3ee9b )
				nPtxDataFound = 0;
			if( ( nSfId != 0xd3ee7b ) && ( nRasterDataFound != 0 ))
			{
				imimage.nTotImgSize = nImgSizeAccum;
				nImgSizeAccum = 0;
				nRasterDataFound = 0;
			}
		}
	}
	catch(Exception e)
		{
		bTotPagesFound = true;
		}
	passparam.pTempTriplet = null;
	bTotPagesFound = true;
	}
}
