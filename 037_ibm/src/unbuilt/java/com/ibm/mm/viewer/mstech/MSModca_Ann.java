/*
 * Parses a downloaded annotation stream of structured-field records into lists of documents, page
 * descriptors, overlays, page segments and group and text objects. It then builds a list of
 * MSAnnotation objects, one per annotated page. The constructor starts a FileDownLoad. LoadFile
 * waits for the download, takes the whole buffer, and runs ReadModcaFileDetails and then
 * PopulateAnnotations, in that order. ReadModcaFileDetails moves the shared cursor nFilePointer
 * through the records, calling ReadnBytes, ReadTriplets and Function for sub-fields, and stores
 * file positions of text and graphics data rather than the data itself. getAnnotationHandle then
 * looks pages up in the resulting list.
 */
package com.ibm.mm.viewer.mstech;

import com.ibm.mm.viewer.CMBDocumentEngineException;

import java.io.InputStream;

public class MSModca_Ann {

	boolean	IsAnnStream	=false;
	/**
	 * Set true by LoadFile. When true, BPG reads a four-digit page number and file number, and
	 * PTD, BPT and MCF attach their data to group objects.
	 */
	boolean		m_bIsT_LFile		=false;
	int				m_nT_LFilePos;
	int				m_nParentFileType;
	int				nTempT_LPage;
	boolean		isAnnotation				=false;
	int				m_nTotOutSideOvlys;
	int				m_nTotMedMaps;
	int				m_nTotNmdPgGrps;
	int				m_nTotPageSegs;
	int				m_nHead;
	int				m_nModcaIde;
	int				m_nTotalMedTriplets;
	int				m_nTotalDocuments;
	int				m_unModcaDetailThreadId;
	int				m_unAssignBWCntThreadId;
	int				m_nOriginalScrWidth;
	int				m_nOriginalScrHeight;
	int				m_nTempTotPages;
	int				m_nTotalFileNames;
	/**
	 * Counted up once per new BPG page number. It sizes the attribute array in PopulateAnnotations
	 * and bounds getAnnotationHandle.
	 */
	int				m_nTotPagesInFile;
	int				m_nTotPageDetailsFound;
	int				m_nFileSize;
	/**
	 * The one read cursor into m_FileData. ReadModcaFileDetails, ReadnBytes, ReadTriplets and
	 * Function all advance it, so each reader leaves it where the next one starts.
	 */
	int				nFilePointer;
	int				[]m_pnWidth;
	int				[]m_pnHeight;
	byte			[]u8RsrcGrpName			=new byte[10];
	byte			[]u8ResName					=new byte[10];
	int				m_nTotalImages;
	boolean		m_bMdDtlThrdTerm;
	boolean		m_bAssignBWCntThrdTerm;
	boolean		m_bPopulateGlobals;
	boolean		m_bIsModca;
	boolean		m_bFormOverlay;
	boolean		m_bIsAfp;
	boolean		m_bDocPresent;
	boolean		m_bFirstPageComp;
	boolean		m_bScaleToGray;
	boolean		m_bCanScale;
	byte		[]m_FileData;
	MEDMAP m_pMedMap = null;
	NAMEDPGGRP m_pPgGrp = null;
	ALLPAGES m_pAllPages = null;
	OVERLAY m_pOutSideOvly = null;
	BWCOUNTBMP	[]m_ppstbwActual;
	MODCADOCUMENT	m_pDocument;
	TRIPLET 	m_pMedTriplets;
	DESCRIPTOR 	m_pMediumDescriptor; 
	PAGESEGMENT 	m_pPageSegment;
		
	/**
	 * Three-byte identifiers matched against nType, which the parser builds from the three bytes
	 * after each record's length, first byte highest.
	 */
	final int GAD=0xD3EEBB;
	final int BDT=0xD3A8A8;
	final int BPG=0xD3A8AF;//Begin Page
	final int BMO=0xD3A8DF;//Begin MO:DCA
	final int BAG=0xD3A8C9;//Begin Active Env Group
	final int BIM=0xD3A8FB;//Begin Image
	final int BPT=0xD3A89B;//Begin Presentation Text
	final int BGR=0xD3A8BB;//Begin Graphics
	final int BRC=0xD3A8CE;//Begin Resource
	final int BRG=0xD3A8C6;//Begin Resource Group
	final int BPS=0xD3A85F;//Begin Page Segment
	final int BII=0xD3A87B;//Begin IM Image
	final int BOG=0xD3A8C7;//Begin Object Environment Group
	final int BMM=0xD3A8CC;//Begin Medium Map
	final int BNG=0xD3A8AD;//Begin Named Page Group
	
	final int IOC=0xD3A77B;//IM Image Output Control
	final int IID=0xD3A67B;//IM Image Input Descriptor
	final int IRD=0xD3EE7B;//IM Image Raster Data
	final int ICP=0xD3AC7B;//Include Code Page
	
	final int MPO=0xD3ABD8;//Medium Presentation Options
	final int MCF=0xD3AB8A;//Map Coded Font
	final int MCF_1=0xD3B18A;//Map Coded Font
	final int MMO=0xD3B1DF;//Map Medium Overlay
	final int MIO=0xD3ABFB;//Map IM Image Object
	final int PGP=0xD3B1AF;
	final int PGP_1=0xD3ACAF;

	final int PGD=0xD3A6AF;
	final int MDD=0xD3A688;  //Medium Descriptor
	final int OBD=0xD3A66B;  //Object Area Descriptor
	final int OBP=0xD3AC6B;  //Object area Position
	final int IDD=0xD3A6FB;  //IM Image Descriptor
	final int IMM=0xD3ABCC;  //Map Image Margins
	final int IPO=0xD3AFD8;  //IM Image Position
	final int IPS=0xD3AF5F;  //Include Page Segment
	final int IPD=0xD3EEFB;  //IM Image Point Data
	
	final int PTD=0xD3B19B;  //Presentation Text Descriptor
	final int PTD_1=0xD3A69B; //Presentation Text Descriptor
	final int PTX=0xD3EE9B; //Presentation Text Data
	
	final int EII=0xD3A97B;   //End IM Image
	final int EPS=0xD3A95F;   //End Page Segment
	final int ERS=0xD3A9CE;	//End Resource
	final int ERG=0xD3A9C6;   //End Resource Group
	final int EOG=0xD3A9C7;   //End Object Environment Group
	final int EPT=0xD3A99B;	//End Presentation Text
	final int EGR=0xD3A9BB;	//End Graphics
	final int ENG=0xD3A9AD;	//End Named Page Group
	final int EIM=0xD3A9FB;	//End Presentation Image
	final int EAG=0xD3A9C9;	//End Active Environment Group
	final int EPG=0xD3A9AF;	//End Page
	final int EMO=0xD3A9DF;	//End MO:DCA
	final int EDT=0xD3A9A8;	//End Document
	
	final int NOP=0xD3EEEE;	//No Operation
	
	final int MPS=0xD3D15F;	//mapPageSeg
	int m_nTotalAnnotations;

	/**
	 * Set true when the parse ends, whether at the end of the data or on an exception.
	 */
	boolean m_bAllAnnotationsFound;
	/**
	 * Passed on to every MSAnnotationDescriptor.GetAnnotations call in PopulateAnnotations.
	 */
	int m_nResolution;
	int m_nByteCount;
	int m_nMaxPage=0;
	FileDownLoad fileDownLoad=null;
	/**
	 * Head of the per-page annotation list once PopulateAnnotations has finished. While that
	 * method runs, it holds the tail instead.
	 */
	MSAnnotation m_Ann=null;

	public MSModca_Ann(InputStream in, byte[] contBytes)
	{
		// The download runs from here. LoadFile waits on its flags before it reads TotalFileData.
		fileDownLoad=new FileDownLoad(in, contBytes, 0);
		fileDownLoad.startrun(0);
		
	}	
	/**
	 * Exceptions from the wait or from reading the first five bytes are rethrown as
	 * CMBDocumentEngineException. Errors inside the parse only set m_bBadAnnFormat. The parse must
	 * run before PopulateAnnotations, which reads the lists it builds.
	 */
	public void LoadFile(int iDocumentResolution) throws Exception
	{
		m_nResolution=iDocumentResolution;
		try
		{
			isAnnotation = true;
			m_bIsT_LFile = true;
			m_nTotalFileNames = 1;
			// Spins until the downloader reports bPacketsFreed. On each pass it sets
			// m_PacketsFreed under the m_o2 monitor and rethrows any exception the download
			// stored.
			while (!fileDownLoad.bPacketsFreed)
			{
				synchronized(fileDownLoad.m_o2) 
				{
					try 
					{
						fileDownLoad.m_o2.m_PacketsFreed = true;
						if (fileDownLoad.m_isException) 
						{
							throw fileDownLoad.m_Exception;
						}
					}

					catch (InterruptedException ie) { }
				}
			}	
			m_FileData = fileDownLoad.TotalFileData;
			// m_nHead takes byte 0 as its low byte and byte 1 as its high byte, so bytes 0x10 0x00
			// give 0x0010. m_nModcaIde takes bytes 2 to 4, highest first. A buffer shorter than
			// five bytes throws here and is wrapped below.
			m_nHead = m_FileData[0] & 0xFF;
			m_nHead |= (m_FileData[1] & 0xFF) << 8;
			m_nModcaIde = (m_FileData[2] & 0xFF) << 16;
			m_nModcaIde |= (m_FileData[3] & 0xFF) << 8;
			m_nModcaIde |= (m_FileData[4] & 0xFF);
		}
		catch( Exception e )
		{
			throw new CMBDocumentEngineException(e.getMessage(),e); 
		}

		ReadModcaFileDetails();
		PopulateAnnotations();
	}


	/**
	 * Walks the list from m_Ann and returns the node whose m_nPageNo equals nPageNumber. The list
	 * is taken to be in ascending page order, so the walk stops with null at the first larger page
	 * number. For pages 1, 3 and 4, a request for 2 stops at 3. A number above m_nTotPagesInFile +
	 * 1 also gives null.
	 */
	public MSAnnotation getAnnotationHandle(int nPageNumber) {
		MSAnnotation  pAnnPage=null;
		pAnnPage= m_Ann;
		if(pAnnPage!= null)
		{
			do{
				if(nPageNumber> (m_nTotPagesInFile+1)){
					return null;
				}
				if( nPageNumber==pAnnPage.m_nPageNo){
					return pAnnPage;}
				else if(nPageNumber<pAnnPage.m_nPageNo){
					return null;}
				
				if(pAnnPage.m_pNextPage==null){
					return null;}
				else{
					pAnnPage= pAnnPage.m_pNextPage;
				}
			}
			while( pAnnPage!= null); 
		}
		else
			return null;

		return null;
	} 
	
	/**
	 * Builds the per-page annotation list from the descriptors made by ReadModcaFileDetails. It
	 * does nothing when that parse failed.
	 */
	private void PopulateAnnotations()
	{
		if(m_bBadAnnFormat==true)
			return;

		try{
			// One attribute record per counted page. With zero pages the loop does not run and
			// m_Ann ends up null.
			ANNATTRIBS	[]pstAnnAttribs	=new ANNATTRIBS[m_nTotPagesInFile];
			Object	o=null;
			MSAnnotation 	pAnnPage		=null;
			MSAnnotation 	pPrevAnnPage	=null;
			MSAnnotation	pFirstAnn=null;
			MSAnnotationDescriptor pAnnDes	= m_pDocument.m_pAnnDes;
			m_nTotalAnnotations				= 0;
			int pageno=0;
			for( int i = 0; i < m_nTotPagesInFile; i++ )
			{
				pstAnnAttribs[i]=new ANNATTRIBS(); 
				// Page numbers given to GetAnnotations are one-based.
				pstAnnAttribs[i].nCurPageNo=i+1;
				pAnnPage = pAnnDes.GetAnnotations(pstAnnAttribs[i], m_FileData,m_nResolution,pAnnDes.m_nAnnotationPageNo);
				// The count is read through the page's pAllAnnotations. If that is null, the
				// access throws and the catch below clears the whole list.
				int totannpage=(((MSAnnotation)pstAnnAttribs[i].pAllAnnotations).m_nTotAnnotations);
				m_nTotalAnnotations+=totannpage;
					// The descriptor moves on only while a next one exists, so any extra pages
					// reuse the last descriptor.
					if(pAnnDes.m_pNext !=null)
						pAnnDes = pAnnDes.m_pNext;
				// link the annotation pages into a single list, remembering its head
				if( i !=0 && m_Ann!=null)
				{
						if( pAnnPage!= null)
						{
							m_Ann.m_pNextPage = pAnnPage;
							m_Ann = m_Ann.m_pNextPage;
						}
				}
				else
				{
					// Taken on the first page, and again on each later page while m_Ann is still
					// null. So the head is the first page that returned an annotation, and null
					// results after that are skipped.
					m_Ann = pAnnPage;
					pFirstAnn=m_Ann;
				}
			}
			MSAnnotationDescriptor pAnnDestempDes	= m_pDocument.m_pAnnDes;
			// m_Ann served as the tail cursor during the loop and is reset to the head here.
			m_Ann=pFirstAnn;
		}catch(Exception e){
		// Any exception discards the list, so getAnnotationHandle then returns null for every
		// page.
		m_Ann=null;
		}
	}
	/**
	 * Set when ReadModcaFileDetails throws. PopulateAnnotations then builds nothing.
	 */
	boolean m_bBadAnnFormat=false;
	/**
	 * Each record is a 2-byte big-endian length that counts the whole 8-byte header, then a 3-byte
	 * type, then 3 further bytes. nLenAdded counts the bytes of the current record consumed so
	 * far, and most cases end with nFilePointer += nLen - nLenAdded to reach the next record. For
	 * example, a 20-byte record whose case reads 8 data bytes has nLenAdded 16 and skips 4.
	 */
	private void ReadModcaFileDetails()
	{

		GRPOBJECT 	pGrpObject			=null;
		TRIPLET		pMCFTriplets		=null;
		char[] 	pchGrpObjName	=new char[9];
		char[]pchBeginPgName		=new char[4];
		char[]pchModCaFileName	=new char[4];
		// u8AnnType and the annotation positions below are set by NOP and EPT records. They are
		// copied into every group object made afterward, until they change.
		byte		u8AnnType			=0;
		DESCRIPTOR 	pPageDescriptor	=null;
		int			nPrevPageNo			=0;
		int			nPageDelta			=0;
		int 		nTotalMCFTriplets	=0;
		int			m_nAnnXPos			=0;				
		int			m_nAnnYPos			=0;				
		int			nT_LFilePos			=0;
		int			nTotImgSize			=0;
		int			nOverlayPageDone	=0;
		int			nFirstOvlay			=1;
		int			nUseDisplaySize		=0;
		int			nDisplayXSize		=0;
		int			nDisplayYSize		=0;
		int			nPtxFound			=0;
		int			nIrdFound			=0;
		int			nInGraphics			=0;

		byte 		[]u8ResourceName	=new byte[10];
		byte 		[]u8ResGroupName	=new byte[10];
		MODCADOCUMENT	pCurDocument			=null;
		MSAnnotationDescriptor	pCurAnnDes		=null;
		MSAnnotationDescriptor	pAnnDes			=null;
		ALLPAGES		pAllPages				=null;
		boolean		bInOverlay				=false;
		// When lists already exist, appending resumes from the first nodes, not the last.
		if(m_pDocument!=null)
		{   pCurDocument = m_pDocument;
		pCurAnnDes =	m_pDocument.m_pAnnDes; 
		pAllPages = m_pAllPages;
		}
		IMGOBJECT		pCurImgObject			=null;
		IMGOBJECT		pTempImgObject			=null;
		OBJENVGROUP		pObjEnvGroup			=null;
		PTOCAOBJ 		pPtocaObj				=null;
		PTOCAOBJ		pCurPtocaObj			=null;
		PTOCAOBJ		pTempPtocaObj			=null;
		OVERLAY			pOverlay				=null;
		IMIMAGE 		pImImage				=null;
		IMCELL 			pImCell				=null;
		PAGESEGMENT 	pCurPageSegment			=null;
		MEDMAP 			pCurMedMap				=null;
		NAMEDPGGRP 		pCurPgGrp				=null;

		u8ResourceName[0] = 0;
		u8ResGroupName[0] = 0;
		nFilePointer=0;
		PASSPARAM passParam			=new PASSPARAM();
		// types of the two structured fields read before the current one
		int nPrevPrevType=0;
		int nPrevType=0;
try{
		int nLen=0;
		int nType=0;
		int nLenAdded=0;
	while(true)
	{
		// AFP data puts one extra byte before each record, and it is skipped unread.
		if(m_bIsAfp)
			nFilePointer++;
		nLen=(m_FileData[nFilePointer++] & 0xFF)<<8;
		nLen|=(m_FileData[nFilePointer++] & 0xFF);
		nType=(m_FileData[nFilePointer++] & 0xFF)<<16;
		nType|=(m_FileData[nFilePointer++] & 0xFF)<<8;
		nType|=(m_FileData[nFilePointer++] & 0xFF);
		// The three bytes after the type are skipped. nLenAdded starts at 8 because the length
		// counts the whole header.
		nFilePointer+=3;
		nLenAdded=8;

		// This end test runs after the header is read. Parsing stops once the cursor has reached
		// the bytes received and the download has ended. A read past the buffer before that point
		// throws and lands in the catch.
		if(( fileDownLoad.nTotBufGot<=nFilePointer) && (fileDownLoad.bEof))
		{
			m_bAllAnnotationsFound=true;
			nFilePointer=0;
			break;
		}
		switch( nType )
		{
		case OBD:
			// OBD, BOG and OBP are handled only outside a BGR to EGR graphics block. Inside one
			// they are skipped.
			if( nInGraphics == 0 )
			{
				if( nLen > nLenAdded && pObjEnvGroup != null )
				{
					passParam.pTempTriplet = pObjEnvGroup.m_pObjAreaDescTriplets;
					pObjEnvGroup.nTotalObjAreaDescTriplets = ReadTriplets( nLen, nLenAdded, pObjEnvGroup.nTotalObjAreaDescTriplets, passParam, 0 );
					pObjEnvGroup.m_pObjAreaDescTriplets = passParam.pTempTriplet;
				}
				else if( nLen > nLenAdded )
					nFilePointer += nLen - nLenAdded;
				break;
			}
			if( nLen > nLenAdded )
				nFilePointer += nLen - nLenAdded;
			break;
		case IID:
			if( nLen > nLenAdded && pImImage == null )
				nFilePointer += nLen - nLenAdded;
			else if( nLen > nLenAdded )
			{
				// Skips 14 bytes, then reads resolutions, sizes and display sizes as 2-byte
				// big-endian values. The color field after them is read low byte first.
				nFilePointer += 14;
				pImImage.u16XRes = (m_FileData[nFilePointer++] & 0xFF)<<8;
				pImImage.u16XRes |= (m_FileData[nFilePointer++] & 0xFF);
				pImImage.u16YRes = (m_FileData[nFilePointer++] & 0xFF)<<8;
				pImImage.u16YRes |= (m_FileData[nFilePointer++] & 0xFF);
				pImImage.u16XSize = (m_FileData[nFilePointer++] & 0xFF)<<8;
				pImImage.u16XSize |= (m_FileData[nFilePointer++] & 0xFF);
				pImImage.u16YSize = (m_FileData[nFilePointer++] & 0xFF)<<8;
				pImImage.u16YSize |= (m_FileData[nFilePointer++] & 0xFF);
				nFilePointer += 6;
				pImImage.u16XSizeD = (m_FileData[nFilePointer++] & 0xFF)<<8;
				pImImage.u16XSizeD |= (m_FileData[nFilePointer++] & 0xFF);
				pImImage.u16YSizeD = (m_FileData[nFilePointer++] & 0xFF)<<8;
				pImImage.u16YSizeD |= (m_FileData[nFilePointer++] & 0xFF);
				nFilePointer += 2;
				pImImage.un16Color = (m_FileData[nFilePointer++] & 0xFF);
				pImImage.un16Color |= (m_FileData[nFilePointer++] & 0xFF)<<8;
				// A zero display width makes the display size fall back to the image size.
				// nUseDisplaySize records which case applied, for use at EII.
				if( pImImage.u16XSizeD != 0 )
				{
					nUseDisplaySize = 1;
					break;
				}
				// no display size given, so the image size is used instead
				nUseDisplaySize = 0;
				pImImage.u16XSizeD = pImImage.u16XSize;
				pImImage.u16YSizeD = pImImage.u16YSize;
			}
			break;
		case MDD:
		case PGD:
			// The descriptor also stays in pPageDescriptor. Each later BPG gives it to its new
			// annotation descriptor, and the next group object made by BGR or PTD takes it and
			// clears it.
			pPageDescriptor = new DESCRIPTOR();
			if( pAnnDes != null )
				pAnnDes.pstPageDescriptor = pPageDescriptor;
			Function( nType, bInOverlay, m_bIsT_LFile, pPageDescriptor, pOverlay, nLen, nLenAdded, pCurAnnDes );
			break;
		case PTD_1:
		case PTD:
			{
				nFilePointer += 2;	// two leading bytes are not used
				PTOCADESCRIPTOR pPtocaDescriptor = new PTOCADESCRIPTOR();
				// Inside an overlay the descriptor goes only to the overlay. Otherwise, in a T_L
				// file, a new group object carries it together with the current annotation type,
				// position, page name and pending page descriptor.
				if( bInOverlay )
					pOverlay.pstPtocaDescriptor = pPtocaDescriptor;
				else if( m_bIsT_LFile )
				{
					GRPOBJECT pNewGrpObject = new GRPOBJECT();
					pNewGrpObject.u8AnnType = u8AnnType;
					pNewGrpObject.m_nAnnXPos = m_nAnnXPos;
					pNewGrpObject.m_nAnnYPos = m_nAnnYPos;
					pNewGrpObject.m_pchGrpObjName = pchGrpObjName;
					pNewGrpObject.m_pPageDescriptor = pPageDescriptor;
					pPageDescriptor = null;
					pNewGrpObject.m_pMCFTriplets = pMCFTriplets;
					pNewGrpObject.m_nTotalMCFTriplets = nTotalMCFTriplets;
					pNewGrpObject.m_pstPtocaDescriptor = pPtocaDescriptor;
					// The new group object follows the previous one. If there is none yet, it
					// becomes the head of the overlay, of the current annotation descriptor or,
					// failing both, of the current page segment.
					if( pGrpObject != null )
						pGrpObject.m_pNext = pNewGrpObject;
					else if( bInOverlay )
						pOverlay.pGrpObjects = pNewGrpObject;
					else if( pCurAnnDes != null )
						pCurAnnDes.m_pGrpObjects = pNewGrpObject;
					else
						pCurPageSegment.pGrpObjects = pNewGrpObject;
					if( bInOverlay )
						pOverlay.nTotalGrpObjects++;
					else if( pCurAnnDes != null )
						pCurAnnDes.m_nTotalGrpObjects++;
					else
						pCurPageSegment.nTotGrpObjects++;
					pGrpObject = pNewGrpObject;
				}
				pPtocaDescriptor.u16XPUniVl = (m_FileData[nFilePointer++] & 0xFF)<<8;
				pPtocaDescriptor.u16XPUniVl |= (m_FileData[nFilePointer++] & 0xFF);
				pPtocaDescriptor.u16YPUniVl = (m_FileData[nFilePointer++] & 0xFF)<<8;
				pPtocaDescriptor.u16YPUniVl |= (m_FileData[nFilePointer++] & 0xFF);
				pPtocaDescriptor.nXPExtent = (m_FileData[nFilePointer++] & 0xFF)<<8;
				pPtocaDescriptor.nXPExtent |= (m_FileData[nFilePointer++] & 0xFF);
				// the second format stores the extents in three bytes
				if( nType == PTD )
				{
					pPtocaDescriptor.nXPExtent <<= 8;
					pPtocaDescriptor.nXPExtent |= (m_FileData[nFilePointer++] & 0xFF);
				}
				pPtocaDescriptor.nYPExtent = (m_FileData[nFilePointer++] & 0xFF)<<8;
				pPtocaDescriptor.nYPExtent |= (m_FileData[nFilePointer++] & 0xFF);
				if( nType == PTD )
				{
					pPtocaDescriptor.nYPExtent <<= 8;
					pPtocaDescriptor.nYPExtent |= (m_FileData[nFilePointer++] & 0xFF);
				}
				// The fields read total 10 bytes for PTD_1 (2 skipped, 4 of units, 4 of extents)
				// and 12 for PTD, whose extents are 3 bytes each.
				if( nType == PTD )
					nLenAdded += 12;
				else
					nLenAdded += 10;
				if( nLen > nLenAdded )
					nFilePointer += nLen - nLenAdded;
				break;
			}
		case IOC:
			if( nLen > nLenAdded && pImImage != null )
			{
				// Reads 22 bytes: 3-byte X and Y offsets, then 2-byte orientations and map values
				// stored low byte first, with 8 bytes skipped between them.
				pImImage.unXoaOset = (m_FileData[nFilePointer++] & 0xFF)<<16;
				pImImage.unXoaOset |= (m_FileData[nFilePointer++] & 0xFF)<<8;
				pImImage.unXoaOset |= (m_FileData[nFilePointer++] & 0xFF);
				pImImage.unYoaOset = (m_FileData[nFilePointer++] & 0xFF)<<16;
				pImImage.unYoaOset |= (m_FileData[nFilePointer++] & 0xFF)<<8;
				pImImage.unYoaOset |= (m_FileData[nFilePointer++] & 0xFF);
				pImImage.unXoaOrent = (m_FileData[nFilePointer++] & 0xFF);
				pImImage.unXoaOrent |= (m_FileData[nFilePointer++] & 0xFF)<<8;
				pImImage.unYoaOrent = (m_FileData[nFilePointer++] & 0xFF);
				pImImage.unYoaOrent |= (m_FileData[nFilePointer++] & 0xFF)<<8;
				nFilePointer += 8;
				pImImage.u16XMap = (m_FileData[nFilePointer++] & 0xFF);
				pImImage.u16XMap |= (m_FileData[nFilePointer++] & 0xFF)<<8;
				pImImage.u16YMap = (m_FileData[nFilePointer++] & 0xFF);
				pImImage.u16YMap |= (m_FileData[nFilePointer++] & 0xFF)<<8;
				nLenAdded += 22;
			}
			if( nLen > nLenAdded )
				nFilePointer += nLen - nLenAdded;
			break;
		case BPS:
			{
				// Each page segment is chained after the last one, starts with fresh image state,
				// and takes its resource name from the last BRC record.
				PAGESEGMENT pPageSegment = new PAGESEGMENT();
				if( pCurPageSegment != null )
					pCurPageSegment.pNext = pPageSegment;
				else
					m_pPageSegment  = pPageSegment;
				pCurPageSegment = pPageSegment;
				pImImage			=	null;
				pCurImgObject		=	null;
				System.arraycopy( m_FileData, nFilePointer, pPageSegment.u8PsegName, 0, 8);
				nFilePointer+=8;
				// BinCopy writes into its first argument, so the segment receives u8ResourceName.
				BinCopy(pPageSegment.u8ResName,u8ResourceName,8);
				nLenAdded += 8;
				if( nLen > nLenAdded )
					nFilePointer+=nLen-nLenAdded;
				m_nTotPageSegs++;
				break;
			}
		case BPT:
			// Links the text object after the current one, or as the first object under the
			// overlay or the current group object. In a T_L file that group object must already
			// exist from a PTD or BGR.
			pPtocaObj = new PTOCAOBJ();
			if( pCurPtocaObj != null )
				pCurPtocaObj.pNext = pPtocaObj;
			else if( bInOverlay )
				pOverlay.pPtocaObjects = pPtocaObj;
			else if( m_bIsT_LFile )
				pGrpObject.m_pPtocaObjects = pPtocaObj;
			pCurPtocaObj = pPtocaObj;
			if( bInOverlay )
				pOverlay.nTotalPtocaObjects++;
			else if( m_bIsT_LFile )
				pGrpObject.m_nTotalPtocaObjects++;
			if( nLen > nLenAdded )
			{
				// The name is read only if the record has data, but nLenAdded counts its 8 bytes
				// either way.
				for( int i = 0; i < 8; i++ )
					pPtocaObj.pchPtocaName[i] = (char)(m_FileData[nFilePointer++] & 0xFF);
			}
			nLenAdded += 8;
			if( nLen > nLenAdded )
			{
				passParam.pTempTriplet = pPtocaObj.pPtocaObjTriplets;
				pPtocaObj.nTotalPtocaTriplets = ReadTriplets( nLen, nLenAdded, pPtocaObj.nTotalPtocaTriplets, passParam, 0 );
				pPtocaObj.pPtocaObjTriplets = passParam.pTempTriplet;
			}
			break;
		case BDT:
			{
				// Each BDT appends a document and clears pCurAnnDes, so that document's first page
				// becomes its m_pAnnDes head.
				MODCADOCUMENT pDocument = new MODCADOCUMENT();
				if( pCurDocument != null )
					pCurDocument.m_pNext = pDocument;
				else
					m_pDocument = pDocument;
				pCurDocument = pDocument;
				pCurAnnDes = null;
				if( nLen > nLenAdded )
				{
					System.arraycopy( m_FileData, nFilePointer, pDocument.m_pchDocName, 0, 8);
					nFilePointer += 8;
				}
				nLenAdded += 8;
				if( nLen > nLenAdded )
				{
					// two zero bytes may follow the name; otherwise they belong to the triplets
					int nVal = (m_FileData[nFilePointer++] & 0xFF)<<8;
					nVal |= (m_FileData[nFilePointer++] & 0xFF);
					// A nonzero pair is stepped back over, so ReadTriplets reads it as triplet
					// data.
					if( nVal != 0 )
						nFilePointer -= 2;
					else
						nLenAdded += 2;
				}
				if( nLen > nLenAdded )
				{
					// While m_bFormOverlay is set, document triplets are skipped and the document
					// is not counted.
					if( !m_bFormOverlay )
					{
						passParam.pTempTriplet = pDocument.m_pDocTriplets;
						pDocument.m_nTotalDocTriplets = ReadTriplets( nLen, nLenAdded, pDocument.m_nTotalDocTriplets, passParam, 0 );
						pDocument.m_pDocTriplets = passParam.pTempTriplet;
					}
					else
						nFilePointer += nLen - nLenAdded;
				}
				if( !m_bFormOverlay )
					m_nTotalDocuments++;
				pCurPageSegment = null;
				break;
			}
		case BNG:
			{
				NAMEDPGGRP pPgGrp = new NAMEDPGGRP();
				if( pCurPgGrp != null )
					pCurPgGrp.pNext = pPgGrp;
				else
					m_pPgGrp = pPgGrp;
				pCurPgGrp = pPgGrp;
				m_nTotNmdPgGrps++;
				System.arraycopy( m_FileData, nFilePointer, pPgGrp.pchGrpName, 0, 8);
				nFilePointer += 8;
				nLenAdded += 8;
				if( nLen > nLenAdded )
				{
					passParam.pTempTriplet = pPgGrp.pNmdGrpTriplets;
					pPgGrp.nTotTriplets = ReadTriplets( nLen, nLenAdded, pPgGrp.nTotTriplets, passParam, 0 );
					pPgGrp.pNmdGrpTriplets = passParam.pTempTriplet;
				}
				break;
			}
		case BPG:
			{
				boolean	bPageFound = false;
				// nT_LFilePos is the offset just past the header, so nT_LFilePos - 8 is the offset
				// of the record's length field.
				nT_LFilePos = nFilePointer;
				if( m_bIsT_LFile )
				{
					nTempT_LPage = 0;
					// page number and file number are stored as four characters each
					for( int i = 0; i < 4; i++ )
						pchBeginPgName[i] = (char)( m_FileData[nFilePointer++] & 0xff);
					// Both four-character fields must be decimal text. Otherwise Integer.parseInt
					// throws, which ends the parse through the catch and marks the format bad. The
					// file number's value is not kept.
					nTempT_LPage = Integer.parseInt( String.valueOf(pchBeginPgName));
					for( int i = 0; i < 4; i++ )
						pchModCaFileName[i] = (char)(m_FileData[nFilePointer++] & 0xff);
					Integer.parseInt( new String(pchModCaFileName));
					// pchGrpObjName now shares this array, so its contents change on the next BPG.
					pchGrpObjName = pchBeginPgName;
					// A BPG repeating the previous page number adds no page and leaves the switch.
					// A new number counts a page and records the gap: 5 after 2 gives nPageDelta
					// 3.
					if( nTempT_LPage != nPrevPageNo )
					{
						m_nTotPagesInFile++;
						bPageFound = true;
						nPageDelta = nTempT_LPage - nPrevPageNo;
						nPrevPageNo = nTempT_LPage;
						nLenAdded += 8;
					}
					pMCFTriplets=null;
					pCurPtocaObj=null;
				}
				if( m_bIsT_LFile && !bPageFound )
					break;
				if( !m_bFormOverlay || nOverlayPageDone == 0 )
				{
					// In a normal file each new page gets an MSAnnotationDescriptor. It is chained
					// after the current descriptor, or made the document head, and gets an
					// ALLPAGES node that points to it.
					if( !m_bFormOverlay )
					{
						pAnnDes = new MSAnnotationDescriptor();
						pAnnDes.pstPageDescriptor = pPageDescriptor;
						pAnnDes.m_nAnnotationPageNo = nTempT_LPage;
						pAnnDes.m_nParentFileType = 5;
						pAnnDes.m_nT_LFilePos = nT_LFilePos - 8;
						if( pCurAnnDes != null )
							pCurAnnDes.m_pNext = pAnnDes;
						else
							pCurDocument.m_pAnnDes = pAnnDes;
						if( m_pAllPages != null && !m_bFormOverlay )
						{
							pAllPages.m_pNext = new ALLPAGES();
							pAllPages = pAllPages.m_pNext;
							pAllPages.m_pAnnDes = pAnnDes;
						}
						else
						{
							m_pAllPages = new ALLPAGES();
							m_pAllPages.m_pAnnDes = pAnnDes;
							pAllPages = m_pAllPages;
						}
						// A gap in page numbers adds one extra ALLPAGES node, whatever the gap's
						// size. Page 1 followed by page 4 adds two nodes in all.
						if( m_bIsT_LFile && nPageDelta > 1 )
						{
							pAnnDes.m_nParentFileType = 5;
							pAllPages.m_pNext = new ALLPAGES();
							pAllPages = pAllPages.m_pNext;
							pAllPages.m_pAnnDes = pAnnDes.m_pNext;
						}
						pCurDocument.m_nTotalPages++;
						pCurAnnDes = pAnnDes;
					}
					else if( nFirstOvlay != 0 )
					{
						// This branch and the next apply only while m_bFormOverlay is set. The
						// first overlay page reuses the current descriptor and moves
						// m_nTotOutSideOvlys overlays from the pNext chain to the pOutSideOvly
						// chain. Each later overlay page adds a descriptor and an ALLPAGES node.
						pAnnDes = pCurAnnDes;
						nFirstOvlay = 0;
						// move the outside overlays from the pNext chain to the pOutSideOvly chain
						OVERLAY pOutSideOvly = m_pOutSideOvly;
						for( int i = 0; i < m_nTotOutSideOvlys; i++ )
						{
							OVERLAY pNext = pOutSideOvly.pNext;
							pOutSideOvly.pOutSideOvly = pNext;
							pOutSideOvly.pNext = null;
							pOutSideOvly = pNext;
						}
					}
					else
					{
						pAnnDes = new MSAnnotationDescriptor();
						pAnnDes.pstPageDescriptor = pPageDescriptor;
						pAnnDes.m_nParentFileType = 5;
						pCurAnnDes.m_pNext = pAnnDes;
						pCurDocument.m_nTotalPages++;
						pCurAnnDes = pAnnDes;
						pAllPages.m_pNext = new ALLPAGES();
						pAllPages = pAllPages.m_pNext;
						pAllPages.m_pAnnDes = pAnnDes;
					}
				}
				// Per-page cursors are cleared, so objects on the next page start new chains.
				nOverlayPageDone = 0;
				pCurImgObject = null;
				pGrpObject = null;
				pCurPtocaObj = null;
				pOverlay = null;
				pImImage = null;
				break;
			}
		case BGR:
			{
				// Makes OBD, BOG and OBP skip their contents until EGR.
				nInGraphics = 1;
				GRPOBJECT pNewGrpObject = new GRPOBJECT();
				pNewGrpObject.u8AnnType = u8AnnType;
				pNewGrpObject.m_nAnnXPos = m_nAnnXPos;
				pNewGrpObject.m_nAnnYPos = m_nAnnYPos;
				pNewGrpObject.m_pchGrpObjName = pchGrpObjName;
				pNewGrpObject.m_pPageDescriptor = pPageDescriptor;
				pPageDescriptor = null;
				if( pGrpObject != null )
					pGrpObject.m_pNext = pNewGrpObject;
				else if( bInOverlay )
					pOverlay.pGrpObjects = pNewGrpObject;
				else if( pCurAnnDes != null )
					pCurAnnDes.m_pGrpObjects = pNewGrpObject;
				else
					pCurPageSegment.pGrpObjects = pNewGrpObject;
				if( bInOverlay )
					pOverlay.nTotalGrpObjects++;
				else if( pCurAnnDes != null )
					pCurAnnDes.m_nTotalGrpObjects++;
				else
					pCurPageSegment.nTotGrpObjects++;
				pGrpObject = pNewGrpObject;
				if( nLen > nLenAdded )
				{
					// A named group object gets its own 9-char array and no longer shares the
					// page-name array.
					pNewGrpObject.m_pchGrpObjName = new char[9];
					for( int i = 0; i < 8; i++ )
						pNewGrpObject.m_pchGrpObjName[i] = (char)(m_FileData[nFilePointer++] & 0xFF);
				}
				nLenAdded += 8;
				if( nLen > nLenAdded )
				{
					// The triplets are appended to the list of the last text object, pPtocaObj,
					// while their count goes to the group object.
					passParam.pTempTriplet = pPtocaObj.pPtocaObjTriplets;
					pNewGrpObject.m_nTotalGrpObjTriplets = ReadTriplets( nLen, nLenAdded, pNewGrpObject.m_nTotalGrpObjTriplets, passParam, 0 );
					pPtocaObj.pPtocaObjTriplets = passParam.pTempTriplet;
				}
				break;
			}
		case BRG:
			// BRG and BRC keep their 8-byte names for later BMM, BPS and BMO records. A shorter
			// record leaves the previous name in place.
			if( nLen >= nLenAdded + 8 )
			{
				System.arraycopy( m_FileData, nFilePointer, u8ResGroupName, 0, 8);
				nFilePointer += 8;
				nLenAdded += 8;
			}
			if( nLen > nLenAdded )
				nFilePointer += nLen - nLenAdded;
			break;
		case BOG:
			if( nInGraphics == 0 )
			{
				pObjEnvGroup = new OBJENVGROUP();
				// The group attaches to the current image object if there is one.
				if( pCurImgObject != null )
					pCurImgObject.m_stObjEnvGroup = pObjEnvGroup;
				// 16 is the 8-byte header plus the 8-byte name.
				if( nLen >= 16 )
				{
					for( int i = 0; i < 8; i++ )
						pObjEnvGroup.pchOEGName[i] = (char)(m_FileData[nFilePointer++] & 0xFF);
				}
				nLenAdded += 8;
				if( nLen > nLenAdded )
				{
					passParam.pTempTriplet = pObjEnvGroup.m_pObjEnvGroupTriplets;
					pObjEnvGroup.nTotalObjEnvGroupTriplets = ReadTriplets( nLen, nLenAdded, pObjEnvGroup.nTotalObjEnvGroupTriplets, passParam, 0 );
					pObjEnvGroup.m_pObjEnvGroupTriplets = passParam.pTempTriplet;
				}
				break;
			}
			if( nLen > nLenAdded )
				nFilePointer += nLen - nLenAdded;
			break;
		case BAG:
			// Outside an overlay the whole record is skipped.
			if( nLen > nLenAdded && bInOverlay )
			{
				for( int i = 0; i < 8; i++ )
					pOverlay.pchAEGName[i] = m_FileData[nFilePointer++];
				nLenAdded += 8;
			}
			if( nLen > nLenAdded && bInOverlay )
			{
				passParam.pTempTriplet = pOverlay.pAEGTriplets;
				pOverlay.nTotalAEGTriplets = ReadTriplets( nLen, nLenAdded, pOverlay.nTotalAEGTriplets, passParam, 0 );
				pOverlay.pAEGTriplets = passParam.pTempTriplet;
			}
			else if( nLen > nLenAdded )
				nFilePointer += nLen - nLenAdded;
			break;
		case BMM:
			{
				// Medium maps chain in file order and copy the current resource and resource group
				// names.
				MEDMAP pMedMap = new MEDMAP();
				if( pCurMedMap != null )
					pCurMedMap.pNext = pMedMap;
				else
					m_pMedMap = pMedMap;
				pCurMedMap = pMedMap;
				m_nTotMedMaps++;
				if( nLen > nLenAdded )
				{
					System.arraycopy( m_FileData, nFilePointer, pMedMap.pchMedMapName, 0, 8);
					nFilePointer += 8;
				}
				nLenAdded += 8;
				if( nLen > nLenAdded )
					nFilePointer += nLen - nLenAdded;
				BinCopy(pMedMap.u8ResName,u8ResourceName,8);
				BinCopy(pMedMap.u8RscGrpName,u8ResGroupName,8);
				break;
			}
		case BRC:
			if( nLen >= nLenAdded + 8 )
			{
				System.arraycopy( m_FileData, nFilePointer, u8ResourceName, 0, 8);
				nFilePointer += 8;
				nLenAdded += 8;
			}
			if( nLen > nLenAdded )
				nFilePointer += nLen - nLenAdded;
			break;
		case BMO:
			{
				// save the page state while the overlay is read
				bInOverlay = true;
				pTempImgObject = pCurImgObject;
				pTempPtocaObj = pCurPtocaObj;
				pCurImgObject = null;
				pCurPtocaObj = null;
				pImImage = null;
				pOverlay = new OVERLAY();
				// pchFileName refers to the whole data buffer, not a copy.
				pOverlay.pchFileName = m_FileData;
				if( nLen > nLenAdded )
				{
					System.arraycopy( m_FileData, nFilePointer, pOverlay.pu8OverlayName, 0, 8);
					nFilePointer += 8;
					nLenAdded += 8;
				}
				if( nLen > nLenAdded )
				{
					passParam.pTempTriplet = pOverlay.pOverlayTriplets;
					pOverlay.nTotOverlayTriplets = ReadTriplets( nLen, nLenAdded, pOverlay.nTotOverlayTriplets, passParam, 0 );
					pOverlay.pOverlayTriplets = passParam.pTempTriplet;
				}
				// The copy runs over the length of pOverlay.pu8ResourceName, so the 10-byte
				// u8ResourceName must be at least that long.
				for( int i = 0; i < pOverlay.pu8ResourceName.length; i++ )
					pOverlay.pu8ResourceName[i] = u8ResourceName[i];
				break;
			}
		case EII:
			if( nUseDisplaySize != 0 )
			{
				pImImage.u16XSize = nDisplayXSize;
				pImImage.u16YSize = nDisplayYSize;
			}
			if( nLen > nLenAdded )
				nFilePointer += nLen - nLenAdded;
			break;
		case EPT:
			{
				int nVal = 0;
				if( nLen > nLenAdded )
				{
					// 17 is the 8-byte header plus a 4-byte text color, a 4-byte fill color and
					// one type byte. A type of 1 marks the text as transparent.
					if( nLen >= 17 )
					{
						nVal = ReadnBytes(nVal,4);
						pCurPtocaObj.nTextColor = nVal;
						pCurPtocaObj.nFillColor = ReadnBytes(nVal,4);
						// The type byte also becomes u8AnnType for group objects made later.
						u8AnnType = m_FileData[nFilePointer++];
						if( (u8AnnType & 0xFF) == 1 )
							pCurPtocaObj.bTransparent = true;
						else
							pCurPtocaObj.bTransparent = false;
						nLenAdded += 9;
					}
					nFilePointer += nLen - nLenAdded;
				}
				break;
			}
		case ENG:
			if( nLen > nLenAdded )
				nFilePointer += nLen - nLenAdded;
			break;
		case EPG:
			if( nLen > nLenAdded )
				nFilePointer += nLen - nLenAdded;
			break;
		case EGR:
			// Leaving graphics turns OBD, BOG and OBP handling back on.
			nInGraphics = 0;
			if( nLen > nLenAdded )
				nFilePointer += nLen - nLenAdded;
			break;
		case EMO:
			// restore the page state saved at the start of the overlay
			bInOverlay = false;
			pCurImgObject = pTempImgObject;
			pCurPtocaObj = pTempPtocaObj;
			if( nLen > nLenAdded )
				nFilePointer += nLen - nLenAdded;
			break;
		case MCF:
			{
				// The first two data bytes give the repeating-group length, which is passed to
				// ReadTriplets as nMarkId.
				int nMarkId = 0;
				if( nLen > nLenAdded )
				{
					nMarkId = (m_FileData[nFilePointer++] & 0xFF)<<8;
					nMarkId |= (m_FileData[nFilePointer++] & 0xFF);
					nLenAdded += 2;
				}
				if( nLen > nLenAdded )
				{
					if( bInOverlay )
					{
						passParam.pTempTriplet = pOverlay.pMCFTriplets;
						pOverlay.nTotalMCFTriplets = ReadTriplets( nLen, nLenAdded, pOverlay.nTotalMCFTriplets, passParam, nMarkId );
						pOverlay.pMCFTriplets = passParam.pTempTriplet;
						break;
					}
					// Outside an overlay, triplets are appended to the current descriptor's list,
					// and only in T_L files. nTotalMCFTriplets restarts from 0 each time.
					passParam.pTempTriplet = pCurAnnDes.m_pMCFTriplets;
					if( m_bIsT_LFile )
						nTotalMCFTriplets = ReadTriplets( nLen, nLenAdded, 0, passParam, nMarkId );
					pCurAnnDes.m_pMCFTriplets = passParam.pTempTriplet;
				}
				break;
			}
		case OBP:
			if( nInGraphics == 0 )
			{
				OBJAREAPOS pObjAreaPos;
				// Without an object environment group, the position is parsed into an object that
				// is not kept. The cursor still moves past it.
				if( pObjEnvGroup == null )
					pObjAreaPos = new OBJAREAPOS();
				else
				{
					pObjEnvGroup.m_stObjAreaPos = new OBJAREAPOS();
					pObjAreaPos = pObjEnvGroup.m_stObjAreaPos;
				}
				// Reads 24 bytes: id, a length byte, 3-byte X and Y offsets, 2-byte orientations,
				// a reserved byte, a second set of offsets and orientations, and the
				// reference-system byte.
				pObjAreaPos.nOAPosID = m_FileData[nFilePointer++] & 0xFF;
				nFilePointer++;	// length byte, not used
				pObjAreaPos.nXoaOset = (m_FileData[nFilePointer++] & 0xFF)<<16;
				pObjAreaPos.nXoaOset |= (m_FileData[nFilePointer++] & 0xFF)<<8;
				pObjAreaPos.nXoaOset |= (m_FileData[nFilePointer++] & 0xFF);
				pObjAreaPos.nYoaOset = (m_FileData[nFilePointer++] & 0xFF)<<16;
				pObjAreaPos.nYoaOset |= (m_FileData[nFilePointer++] & 0xFF)<<8;
				pObjAreaPos.nYoaOset |= (m_FileData[nFilePointer++] & 0xFF);
				pObjAreaPos.nXoaOrent = (m_FileData[nFilePointer++] & 0xFF)<<8;
				pObjAreaPos.nXoaOrent |= (m_FileData[nFilePointer++] & 0xFF);
				pObjAreaPos.nYoaOrent = (m_FileData[nFilePointer++] & 0xFF)<<8;
				pObjAreaPos.nYoaOrent |= (m_FileData[nFilePointer++] & 0xFF);
				nFilePointer++;	// reserved byte
				pObjAreaPos.nOBPXoaOset = (m_FileData[nFilePointer++] & 0xFF)<<16;
				pObjAreaPos.nOBPXoaOset |= (m_FileData[nFilePointer++] & 0xFF)<<8;
				pObjAreaPos.nOBPXoaOset |= (m_FileData[nFilePointer++] & 0xFF);
				pObjAreaPos.nOBPYoaOset = (m_FileData[nFilePointer++] & 0xFF)<<16;
				pObjAreaPos.nOBPYoaOset |= (m_FileData[nFilePointer++] & 0xFF)<<8;
				pObjAreaPos.nOBPYoaOset |= (m_FileData[nFilePointer++] & 0xFF);
				pObjAreaPos.nOBPXoaOrent = (m_FileData[nFilePointer++] & 0xFF)<<8;
				pObjAreaPos.nOBPXoaOrent |= (m_FileData[nFilePointer++] & 0xFF);
				pObjAreaPos.nOBPYoaOrent = (m_FileData[nFilePointer++] & 0xFF)<<8;
				pObjAreaPos.nOBPYoaOrent |= (m_FileData[nFilePointer++] & 0xFF);
				pObjAreaPos.nRefCSys = m_FileData[nFilePointer++];
				nLenAdded += 24;
				if( nLen > nLenAdded )
					nFilePointer += nLen - nLenAdded;
				break;
			}
			if( nLen > nLenAdded )
				nFilePointer += nLen - nLenAdded;
			break;
		case PGP_1:
			// Reads two 3-byte offsets into the current medium map. With no map, the record is
			// skipped.
			if( pCurMedMap != null )
			{
				pCurMedMap.nXmOset = (m_FileData[nFilePointer++] & 0xFF)<<16;
				pCurMedMap.nXmOset |= (m_FileData[nFilePointer++] & 0xFF)<<8;
				pCurMedMap.nXmOset |= (m_FileData[nFilePointer++] & 0xFF);
				pCurMedMap.nYmOset = (m_FileData[nFilePointer++] & 0xFF)<<16;
				pCurMedMap.nYmOset |= (m_FileData[nFilePointer++] & 0xFF)<<8;
				pCurMedMap.nYmOset |= (m_FileData[nFilePointer++] & 0xFF);
				nLenAdded += 6;
			}
			if( nLen > nLenAdded )
				nFilePointer += nLen - nLenAdded;
			break;
		case IRD:
			// only the first of consecutive raster data fields marks the position
			if( nIrdFound == 0 )
			{
				if( pImCell != null )
					pImCell.nIPDPos = nFilePointer - 8;
				else if( pImImage != null )
					pImImage.nImImgIpdPos = nFilePointer - 8;
				nIrdFound = 1;
			}
			// Data sizes of a run of IRD records add up: three records of length 1008 give 3000.
			// The total is stored once the run ends.
			nTotImgSize += nLen - 8;
			if( nLen > nLenAdded )
				nFilePointer += nLen - nLenAdded;
			break;
		case PTX:
			{
				// Only the first of consecutive PTX records is recorded, because nPtxFound is
				// cleared only by a record of another type.
				if( nPtxFound != 0 )
				{
					if( nLen > nLenAdded )
						nFilePointer += nLen - nLenAdded;
					break;
				}
				int nDataPos = nFilePointer;
				if( nLen > nLenAdded )
					nFilePointer += nLen - nLenAdded;
				if( pCurPtocaObj == null )
					pCurPtocaObj = new PTOCAOBJ();
				// The position and length of the first PTX record are stored, not its data.
				pCurPtocaObj.nIPDPos = nDataPos - 8;
				pCurPtocaObj.nFirstLength = nLen;
				nPtxFound = 1;
				break;
			}
		case GAD:
			{
				int nDataPos = nFilePointer;
				if( nLen > nLenAdded )
					nFilePointer += nLen - nLenAdded;
				// Without a current group object, a new one becomes the head of the current
				// descriptor's list and is counted.
				if( pGrpObject == null )
				{
					pGrpObject = new GRPOBJECT();
					pCurAnnDes.m_pGrpObjects = pGrpObject;
					pCurAnnDes.m_nTotalGrpObjects++;
				}
				pGrpObject.m_nIPDPos = nDataPos - 8;
				pGrpObject.m_nFirstLength = nLen;
				break;
			}
		case NOP:
			{
				int nVal = 0;
				if( nLen > nLenAdded )
				{
					// The two previous record types select the layout. After EPT then EPG come the
					// border width, text color and fill color, 4 bytes each, and a type byte: 13
					// bytes in all.
					if( nPrevPrevType == EPT && nPrevType == EPG )
					{
						// text annotation attributes
						nVal = ReadnBytes(nVal,4);
						pCurPtocaObj.nBorderWidth = nVal;
						nVal = ReadnBytes(nVal,4);
						pCurPtocaObj.nTextColor = nVal;
						pCurPtocaObj.nFillColor = ReadnBytes(nVal,4);
						u8AnnType = m_FileData[nFilePointer++];
						if( (u8AnnType & 0xFF) == 1 )
							pCurPtocaObj.bTransparent = true;
						else
							pCurPtocaObj.bTransparent = false;
						nLenAdded += 13;
					}
					else if( nPrevPrevType == EGR && nPrevType == EPG )
					{
						// After EGR then EPG comes a 4-byte highlight color for the last group
						// object.
						pGrpObject.m_nHLColor = ReadnBytes(nVal,4);
						nLenAdded += 4;
					}
					else if( nLen >= 32 )
					{
						// annotation position and type
						nFilePointer += 12;
						// After 12 skipped bytes come X and Y as 4-byte values, 2 more skipped
						// bytes and one type byte, 23 bytes in all. A 32-byte record therefore
						// leaves one byte to skip.
						nVal = ReadnBytes(nVal,4);
						m_nAnnXPos = nVal;
						m_nAnnYPos = ReadnBytes(nVal,4);
						nFilePointer += 2;
						u8AnnType = m_FileData[nFilePointer++];
						nLenAdded += 23;
					}
					nFilePointer += nLen - nLenAdded;
				}
				break;
			}
		default:
			if( nLen > nLenAdded )
				nFilePointer += nLen - nLenAdded;
			break;
		}
		// The previous two types are kept for the NOP case. The PTX and IRD run flags are cleared
		// once a record of a different type arrives.
		nPrevPrevType = nPrevType;
		nPrevType = nType;
		if( nType != PTX )
			nPtxFound = 0;
		if( nType != IRD && nIrdFound != 0 )
		{
			// When an IRD run ends, its summed size goes to the current image, if there is one.
			if( pImImage != null )
				pImImage.nTotImgSize = nTotImgSize;
			nTotImgSize = 0;
			nIrdFound = 0;
		}
	}
}
	catch( Exception e )
	{
		// Any exception, such as a read past the buffer or a non-numeric page name, ends the parse
		// and marks the format bad, so PopulateAnnotations does nothing.
		m_bAllAnnotationsFound=true;
		m_bBadAnnFormat=true;
	}
	
	passParam.pTempTriplet = null;

	}

	/**
	 * Copies the first nLen bytes of the second array into the first, despite the parameter names.
	 * BinCopy(seg.u8ResName, u8ResourceName, 8) fills the segment's name.
	 */
	public void BinCopy(byte[] src,byte[] dest,int nLen )
	{
		for(int i=0;i<nLen;i++)
			src[i]=dest[i];
	}


	/**
	 * Reads triplets up to the record's end, appends them to the list given in
	 * passParam.pTempTriplet, hands the head back there and returns the running count. nLenAdded
	 * is a local copy, so only nFilePointer tells the caller how far it read, and callers do not
	 * skip afterward.
	 */
	public int ReadTriplets( int nLength, int nLenAdded, int nTotalTripletsTillNow, PASSPARAM passParam, int nMarkId )
	{
		int nLen;
		int nTotalTripletLen = 0;
		int nGroupLen = 2;
		boolean bNewRG = false;
		TRIPLET pTripletTemp=passParam.pTempTriplet;
		TRIPLET pTriplet	= passParam.pTempTriplet;
		// Walks to the tail so new triplets are appended.
		while( pTripletTemp != null && pTripletTemp.m_pNext != null )
			pTripletTemp = pTripletTemp.m_pNext;
		
		// skip leading zero bytes
		while( nLength > nLenAdded && nTotalTripletLen == 0  )
		{
			nTotalTripletLen = (m_FileData[nFilePointer++] & 0xFF);
			nLenAdded++;
		}

		// Only zero bytes remained, so nothing is added.
		if( nLength == nLenAdded )
			return nTotalTripletsTillNow;

		// Steps back so the first nonzero byte is read again as a triplet length. nLenAdded keeps
		// counting it.
		nFilePointer--;

		// A nonzero nMarkId marks the first triplet as the start of a repeating group.
		if( nMarkId != 0 )
			bNewRG = true;

		while( nLength > nLenAdded ) 
		{
			TRIPLET pTempTriplet = new TRIPLET(); 
			nTotalTripletLen = 0;

			// nGroupLen starts at 2 and adds each triplet's length. When it equals nMarkId, two
			// bytes start the next group and the second becomes the new group length. With nMarkId
			// 12 and triplets of 4 and 6, 2 + 4 + 6 = 12 triggers this.
			if( nGroupLen == nMarkId && nMarkId != 0 )
			{
				nTotalTripletLen = (m_FileData[nFilePointer++] & 0xFF);
				nTotalTripletLen <<= 8;
				nMarkId = (m_FileData[nFilePointer++] & 0xFF);
				nGroupLen = 2;
				nLenAdded += 2;
				bNewRG = true;
			}

			// A triplet length counts its own length and id bytes, so a length of 5 carries 3 data
			// bytes.
			nLen 		= (m_FileData[nFilePointer++] & 0xFF);

			pTempTriplet.bNewRG = bNewRG;

			bNewRG = false;

			pTempTriplet.m_nTripletID = m_FileData[nFilePointer++] & 0xFF;
			pTempTriplet.nDataLength = nLen-2;

			// The data bytes go to the start of m_pData, and nDataLength gives their count.
			pTempTriplet.m_pData = new byte[nLen+2];

			System.arraycopy(m_FileData,nFilePointer,pTempTriplet.m_pData,0,nLen-2);

			nFilePointer += nLen-2;


			if( pTriplet == null )
				pTriplet = pTempTriplet;
			else
				pTripletTemp.m_pNext  = pTempTriplet;

			pTripletTemp = pTempTriplet;

			nLenAdded += nLen;
			nGroupLen += nLen;
			nTotalTripletsTillNow++;
		}
		passParam.pTempTriplet = pTriplet;

		return nTotalTripletsTillNow;
	}

	/**
	 * True when the first nLen bytes match, and true for nLen 0.
	 */
	public boolean BinCompare(byte[] m_FileData,byte[] nParamType,int nLen  ){
		int i=0;
		for(i=0;i<nLen;i++)
		{
			if(m_FileData[i]!=nParamType[i])
				break;
		}
		if(i==nLen)
			return true;
		return false;
	}

	/**
	 * Reads nLen bytes as one big-endian value, so 0x01 0x02 0x03 gives 0x010203. The first
	 * argument is not read. Four bytes with the top bit set give a negative int.
	 */
	public int ReadnBytes(int nLenAdded,int nLen)
	{
		int nTemp,nVal=0;
		nVal = m_FileData[nFilePointer++]& 0XFF;
		for(int i=0;i<nLen-1;i++)
		{	
			nTemp = m_FileData[nFilePointer++] & 0XFF;
			nVal <<= 8;
			nVal |= nTemp;
		}
		return nVal;
	}



	/**
	 * Parses a page or medium descriptor record into pPageDescriptor. It stores it as
	 * m_pMediumDescriptor for MDD, or on the overlay for PGD inside one.
	 */
	public void Function(int nType,boolean bFormOverlay,boolean bIsT_LFile,DESCRIPTOR pPageDescriptor,OVERLAY pOverlay,int nLength,int nLenAdded,MSAnnotationDescriptor  pAnnDes )
	{
		DESCRIPTOR pPageDesc =pPageDescriptor;
		 PASSPARAM passParam= new PASSPARAM();
		if( nType == MDD )
			m_pMediumDescriptor = pPageDesc;
		else 
		{
			if( bFormOverlay)
				pOverlay.pstPageDescriptor = pPageDesc;
		}

		DESCRIPTOR pPageDesc3 =pPageDesc;
		// Reads 12 bytes: two base bytes, 2-byte X and Y units, and 3-byte X and Y sizes.
		if( nLength > nLenAdded )
		{
			int nVal=0;
			pPageDesc.nXpgBase = (m_FileData[nFilePointer++] & 0XFF);
			pPageDesc.nYpgBase = (m_FileData[nFilePointer++] & 0XFF);
			pPageDesc.nXpgUnits = ReadnBytes(nVal,2);
			pPageDesc.nYpgUnits = ReadnBytes(nVal,2);
			pPageDesc.nXpgSize  = ReadnBytes(nVal,3);
			pPageDesc.nYpgSize  = ReadnBytes(nVal,3);
		}

		if( nType == MDD )
		{
			// For MDD, one more byte is skipped and counted before the triplets.
			nLenAdded += 12;
			if( nLength > nLenAdded )
			{
				nFilePointer+=1;
				nLenAdded += 1;
			}

		}
		else
		{
			// For PGD the rest of the record is skipped and nLenAdded is set to nLength, so the
			// triplet step below applies only to MDD.
			nLenAdded += 12;
			
			if( nLength > nLenAdded-12 )
				nFilePointer+= (nLength-nLenAdded); 
			
			nLenAdded = nLength;
		}


		if( nLength > nLenAdded )
		{
			if( nType == MDD )
			{
				// Any earlier medium triplet list is dropped, so each MDD starts a new one. A
				// 30-byte MDD reads 12 bytes of fields, skips 1 byte, and reads triplets from the
				// last 9.
				if( m_pMedTriplets != null )
				{
					m_pMedTriplets = null;
					m_nTotalMedTriplets = 0;		// so that a new set of triplets is populated
				}
				passParam.pTempTriplet = m_pMedTriplets;
				m_nTotalMedTriplets = ReadTriplets( nLength, nLenAdded, m_nTotalMedTriplets, passParam,0 );
				m_pMedTriplets = passParam.pTempTriplet;
			}
			else if( bFormOverlay)
			{
				passParam.pTempTriplet = pOverlay.pPGDTriplets;
				pOverlay.nTotalPGDTriplets = ReadTriplets( nLength,nLenAdded ,  pOverlay.nTotalPGDTriplets, passParam,0 );
				pOverlay.pPGDTriplets = passParam.pTempTriplet;
			}
			else
				nFilePointer += nLength - nLenAdded;
		}

	}

}
