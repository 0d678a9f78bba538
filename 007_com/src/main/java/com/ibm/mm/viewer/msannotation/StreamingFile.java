/*
 * Runs on its own thread: it waits until a FileDownLoad has received a whole Mod/Ca file, then
 * walks the bytes once and builds linked lists in the modca object. These lists hold documents,
 * pages, page segments, overlays, medium maps and named page groups, with their text, image and
 * graphic objects. run calls ReadModca, which polls the downloader every 50 ms, takes either a
 * private copy or the downloader's own buffer, reads a five-byte head and hands over to
 * ReadModcaFileDetails. That parser reads one record header at a time and dispatches on its
 * three-byte identifier. ReadTriplets, ReadnBytes and Function all advance the shared nFilePointer
 * field, so each must be called exactly where its bytes sit, and modca must be set before the
 * thread starts.
 */
package com.ibm.mm.viewer.msannotation;

import java.util.Arrays;

public class StreamingFile extends Thread
{
	/**
	 * Shared with the downloading side: its nTotBufGot, bEof and bToTerminate fields are polled
	 * here while the downloader updates them.
	 */
	FileDownLoad fileDownLoad = null;
	int nFileType;
	boolean bTotPagesFound = false;
	boolean bFirstPageMaxFound = false;
	int nTotPagesUntilNow = 0;
	int nMaxDataNeeded = 0;
	/**
	 * nFilePointer is the single read cursor into m_FileData; every parsing method advances it, so
	 * the order of calls decides which bytes each one sees.
	 */
	int nFilePointer = 0, m_nStartOffset, m_nEndOffset;
	/**
	 * Either a private copy of the downloaded bytes or the downloader's own TotalFileData array,
	 * depending on the branch taken in ReadModca.
	 */
	byte m_FileData[] = null;
	/**
	 * Receives every structure the parser builds; ReadModca dereferences it without a check, so it
	 * has to be assigned before the thread runs.
	 */
	MSModca modca = null;
	int m_nByteCount;

	public StreamingFile( FileDownLoad fileDownLoadParam, int nFileTypeParam )
	{
		fileDownLoad = fileDownLoadParam;
		nFileType = nFileTypeParam;
	}

	/**
	 * Thread.start, so a second call on the same object throws IllegalThreadStateException.
	 */
	public void startrun()
	{
		start();
	}

	public void run()
	{
		ReadModca();
	}
	/**
	 * Blocks, polling every 50 ms, until the downloader has passed nEndOffset, reached end of file
	 * or been told to stop. It returns null on termination. Otherwise it returns a fresh array
	 * holding the inclusive range, with m_nByteCount set to 0, or the downloader's whole buffer
	 * with m_nByteCount set to nStartOffset, so callers index from m_nByteCount in both cases. For
	 * example, 100..199 gives a 100-byte copy whose first byte is file byte 100.
	 */
	private byte[] GetDownLoadedData( int nStartOffset, int nEndOffset )
	{
		byte[] fileData = null;
		// The wait ends on any of the three conditions, so at end of file the requested range may
		// still be only partly received.
		while( fileDownLoad.nTotBufGot < nEndOffset && fileDownLoad.bEof == false && fileDownLoad.bToTerminate == false )
		{
			try
			{
				Thread.sleep( 50 );
			}
			catch( Exception ee )
			{}
		}
		if( fileDownLoad.bToTerminate == true )
			return null;
		if( fileDownLoad.m_nPartSize == 0 && fileDownLoad.bConcatenated == false )
		{
			// The +1 makes the range inclusive at both ends.
			fileData = new byte[ nEndOffset - nStartOffset + 1 ];
			fileDownLoad.GetBuffer( nStartOffset, nEndOffset, fileData );
			m_nByteCount = 0;
		}
		else
		{
			fileData = fileDownLoad.TotalFileData;
			m_nByteCount = nStartOffset;
		}
		return fileData;
	}
	
	//************************Reading Mod/Ca file Starts*****************************

	public void ReadModca()
	{
		while( fileDownLoad.bEof == false && fileDownLoad.bToTerminate == false )
		{
			try
			{
				Thread.sleep( 50 );
			}
			catch( Exception ee )
			{}
		}
		if( fileDownLoad.bToTerminate == true )
			return;
		if( fileDownLoad.m_nPartSize == 0 && fileDownLoad.bConcatenated == false )
		{
			// GetBuffer takes an inclusive range, so 0..n-1 fills n bytes.
			m_FileData = new byte[ fileDownLoad.nTotBufGot ];
			fileDownLoad.GetBuffer( 0, fileDownLoad.nTotBufGot - 1, m_FileData );
		}
		else
			m_FileData = fileDownLoad.TotalFileData;
		// The head is read byte by byte: m_nHead is a little-endian 16-bit value from bytes 0 and
		// 1, and m_nModcaIde is a big-endian 24-bit value from bytes 2 to 4; for example bytes
		// 0x34 0x12 give m_nHead 0x1234.
		modca.m_nTotalFileNames = 1;
		modca.m_nHead = ( ( int ) m_FileData[ 0 ] & 0xff ) | ( ( ( int ) m_FileData[ 1 ] & 0xff ) << 8 );
		modca.m_nModcaIde = ( ( ( int ) m_FileData[ 2 ] & 0xff ) << 16 ) | ( ( ( int ) m_FileData[ 3 ] & 0xff ) << 8 ) | ( ( int ) m_FileData[ 4 ] & 0xff );
		// ReadModcaFileDetails resets nFilePointer to 0 itself, so m_nStartOffset is set only
		// after the whole parse has run.
		ReadModcaFileDetails();
		m_nStartOffset = 5;
	}

	/**
	 * Walks m_FileData record by record and links each record's content into modca. Locals named
	 * pstPrst* hold the tail of each list being built, and pstTemp* hold the item just created.
	 * Flags such as bOverlay and bGraphicObject decide where new objects attach. The loop has no
	 * normal exit: reading past the end of the array throws, the catch ends the parse, and
	 * whatever has been linked into modca by then stays there.
	 */
	public void ReadModcaFileDetails()
	{
		MSAnnotationDescriptor pstT_LLastPage = null;
		GRPOBJECT pstTempGrpObject = null;
		GRPOBJECT pstPrstGrpObject = null;
		TRIPLET pMcfGocaTriplets = null;
		boolean bNewT_LPage = false;

		boolean g_bTotPagesFound = false;
		char pchT_LObjectName[] = new char[ 9 ];
		char pchTempT_LPage[] = new char[ 4 ];
		char pchTempT_LObjNum[] = new char[ 4 ];
		byte u8AnnType = 0;
		DESCRIPTOR pstPrstGocaDescriptor = null;
		int nCurT_LPage = 0;
		int nT_LPageDiff = 0;
		int nMcfGocaTotalTriplets = 0;
		int g_nTotModcaPages = 0;
		int nAnnXPos = 0;
		int nAnnYPos = 0;
		int n = 0, nIdentifier = 0, nLength = 0, nTemp = 0, nFlags = 0, nByteCount = 0, nTripLength = 0, nPrstTemp = 0;
		int nIPOCount = 0, nMPOCount = 0;
		int nPrstFilePointer = 0;
		int nTotCompSize = 0;
		boolean bFirst = false, bEvnFileFirst = true, bCellImage = false;
		int nCellImgXSize = 0, nCellImgYSize = 0;
		byte[] u8ResName = new byte[ 10 ];
		byte[] u8RsrcGrpName = new byte[ 10 ];
		MODCADOCUMENT pstPrstDocument = null, pstTempDocument = null;
		MSAnnotationDescriptor pstPrstPage = null, pstTempPage = null;
		ALLPAGES pstPrstAllPages = null;
		boolean bOverlay = false;

		// Starts from modca's existing document, its first page and its all-pages head, so new
		// pages and documents are appended after them.
		if( modca.m_pDocument != null )
		{
			pstPrstDocument = modca.m_pDocument;
			pstPrstPage = modca.m_pDocument.m_pPages;
			pstPrstAllPages = modca.m_pAllPages;
		}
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
		byte u8CurInvkMedMap[] = new byte[ 9 ];
		boolean bSameImage = false, bSameText = false, bSameImImage = false, bGraphicObject = false;
		boolean bNamedPgGrp = false;
		boolean bPageBegin = false;
		OBJAREAPOS pstTempObjAreaPos = null;
		PTOCAOBJ pstTempPtocaObject = null, pstPrstPtocaObject = null, pstPagePtocaObject = null;
		PTOCADESCRIPTOR pstTempPtocaDescriptor = null;

		// A leading zero byte marks a name as not yet read; records that copy these arrays into
		// their objects take whatever the most recent name record left in them.
		u8ResName[ 0 ] = 0;
		u8RsrcGrpName[ 0 ] = 0;
		u8CurInvkMedMap[ 0 ] = 0;

		nFilePointer = 0;
		PASSPARAM pTempParam = new PASSPARAM();
		int nPrevPrevIdent = 0;
		int nPrevIdent = 0;
		try
		{
			while( true )
			{
				nByteCount = 0;
				nLength = 0;
				// For AFP data one extra leading byte is consumed before the two-byte length.
				if( modca.m_bIsAfp )
				{
					nLength = m_FileData[ nFilePointer++ ] & 0xff;
				}
				// The length is big-endian and counts itself: 2 length bytes, 3 identifier bytes,
				// 1 flag byte and 2 more bytes make the 8 header bytes that nByteCount starts at.
				// Every case then skips nLength minus what it consumed; for example, a 20-byte
				// record whose case reads an 8-byte name skips the last 4.
				nLength = ( ( m_FileData[ nFilePointer++ ] & 0xff ) << 8 ) | ( m_FileData[ nFilePointer++ ] & 0xff );
				if( nLength == -1 )
				{
					System.out.println( "Out of ReadModcaFileDetails()  " + nFilePointer );
					nFilePointer = 0;
					break;
				}
				nIdentifier = ( ( m_FileData[ nFilePointer++ ] & 0xff ) << 16 ) | ( ( m_FileData[ nFilePointer++ ] & 0xff ) << 8 ) | ( m_FileData[ nFilePointer++ ] & 0xff );
				nFlags = m_FileData[ nFilePointer++ ] & 0xff;
				nTemp = ( ( m_FileData[ nFilePointer++ ] & 0xff ) << 8 ) | ( m_FileData[ nFilePointer++ ] & 0xff );
				nByteCount = 8;
				String s = "Identifier is " + nIdentifier + "  nLength is " + nLength + "  File pointer is " + nFilePointer;
				System.out.println( s );
				switch( nIdentifier )
				{
				// Outside a graphic object, and only while an object environment group is open,
				// the rest of the record is appended to that group's area-descriptor triplets;
				// otherwise the payload is skipped.
				case 0xd3a66b :
					if( !bGraphicObject )
					{
						if( nLength > nByteCount && pstPrstObjEnvGroup != null )
						{
							pTempParam.pTempTriplet = pstPrstObjEnvGroup.m_pObjAreaDescTriplets;
							pstPrstObjEnvGroup.nTotalObjAreaDescTriplets = ReadTriplets( nLength, nByteCount, pstPrstObjEnvGroup.nTotalObjAreaDescTriplets, pTempParam, 0 );
							pstPrstObjEnvGroup.m_pObjAreaDescTriplets = pTempParam.pTempTriplet;
						}
						else if( nLength > nByteCount )
							nFilePointer += ( nLength - nByteCount );
					}
					else
					{
						if( nLength > nByteCount )
						{
							nFilePointer += ( nLength - nByteCount );
						}
					}
					break;
				// Fills the IM image opened by a preceding 0xd3a87b record from fixed offsets: 14
				// bytes skipped, then big-endian resolutions and sizes, and a colour read low byte
				// first. A non-zero second size pair marks a cell image and keeps the sizes for
				// 0xd3a97b; a zero pair is replaced by the plain sizes.
				case 0xd3a67b :
					if( nLength > nByteCount )
					{
						nFilePointer += 14;
						pstPrstImImage.u16XRes = ( ( m_FileData[ nFilePointer++ ] & 0xff ) << 8 ) | ( m_FileData[ nFilePointer++ ] & 0xff );
						pstPrstImImage.u16YRes = ( ( m_FileData[ nFilePointer++ ] & 0xff ) << 8 ) | ( m_FileData[ nFilePointer++ ] & 0xff );
						pstPrstImImage.u16XSize = ( ( m_FileData[ nFilePointer++ ] & 0xff ) << 8 ) | ( m_FileData[ nFilePointer++ ] & 0xff );
						pstPrstImImage.u16YSize = ( ( m_FileData[ nFilePointer++ ] & 0xff ) << 8 ) | ( m_FileData[ nFilePointer++ ] & 0xff );
						nFilePointer += 6;
						pstPrstImImage.u16XSizeD = ( ( m_FileData[ nFilePointer++ ] & 0xff ) << 8 ) | ( m_FileData[ nFilePointer++ ] & 0xff );
						pstPrstImImage.u16YSizeD = ( ( m_FileData[ nFilePointer++ ] & 0xff ) << 8 ) | ( m_FileData[ nFilePointer++ ] & 0xff );
						nFilePointer += 2;
						pstPrstImImage.un16Color = ( m_FileData[ nFilePointer++ ] & 0xff ) | ( ( m_FileData[ nFilePointer++ ] & 0xff ) << 8 );
						if( pstPrstImImage.u16XSizeD != 0 )
						{
							bCellImage = true;
							nCellImgXSize = pstPrstImImage.u16XSize;
							nCellImgYSize = pstPrstImImage.u16YSize;
						}
						else
						{
							bCellImage = false;
							pstPrstImImage.u16XSizeD = pstPrstImImage.u16XSize;
							pstPrstImImage.u16YSizeD = pstPrstImImage.u16YSize;
						}
					}
					break;
				// The descriptor goes onto the most recently created page and also stays in
				// pstPrstGocaDescriptor, so the next page or group object created picks it up;
				// Function reads the record body and places it further.
				case 0xd3a688 :
				case 0xd3a6af :
					pstPrstGocaDescriptor = new DESCRIPTOR( );
					pstTempPage.pstPageDescriptor = pstPrstGocaDescriptor;
					Function( nIdentifier, bOverlay, modca.m_bIsT_LFile, pstPrstGocaDescriptor, pstPrstOverlay, nLength, nByteCount, pstPrstPage );
					break;
				// The first two payload bytes are read low byte first and counted in the 10 or 12
				// below. In a T_L file this record also creates a group object that carries the
				// pending annotation type, position, object name, descriptor and MCF triplets.
				case 0xd3a69b :
				case 0xd3b19b :
					nTemp = m_FileData[ nFilePointer++ ] & 0xff | ( ( m_FileData[ nFilePointer++ ] & 0xff ) << 8 );
					pstTempPtocaDescriptor = new PTOCADESCRIPTOR( );
					if( bOverlay )
						pstPrstOverlay.pstPtocaDescriptor = pstTempPtocaDescriptor;
					else if( modca.m_bIsT_LFile )
					{
						pstTempGrpObject = new GRPOBJECT( );
						pstTempGrpObject.u8AnnType = u8AnnType;
						pstTempGrpObject.m_nAnnXPos = nAnnXPos;
						pstTempGrpObject.m_nAnnYPos = nAnnYPos;
						pstTempGrpObject.m_pchGrpObjName = Arrays.copyOf( pchT_LObjectName, 9 );
						pstTempGrpObject.m_pPageDescriptor = pstPrstGocaDescriptor;
						pstPrstGocaDescriptor = null;
						pstTempGrpObject.m_pMCFTriplets = pMcfGocaTriplets;
						pstTempGrpObject.m_nTotalMCFTriplets = nMcfGocaTotalTriplets;
						pstTempGrpObject.m_pstPtocaDescriptor = pstTempPtocaDescriptor;
						// Attach order: after the previous group object if there is one, else as
						// the first of the open overlay, else of the current page, else of the
						// current page segment.
						if( pstPrstGrpObject != null )
							pstPrstGrpObject.m_pNext = pstTempGrpObject;
						else if( bOverlay )
							pstPrstOverlay.pGrpObjects = pstTempGrpObject;
						else if( pstPrstPage != null )
							pstPrstPage.m_pGrpObjects = pstTempGrpObject;
						else
							pstPrstPageSeg.pGrpObjects = pstTempGrpObject;
						// The count goes to the overlay, page or segment even when the object was
						// linked after a previous group object.
						if( bOverlay )
							pstPrstOverlay.nTotalGrpObjects++;
						else if( pstPrstPage != null )
							pstPrstPage.m_nTotalGrpObjects++;
						else
							pstPrstPageSeg.nTotGrpObjects++;
						pstPrstGrpObject = pstTempGrpObject;
					}
					pstTempPtocaDescriptor.u16XPUniVl = ( ( m_FileData[ nFilePointer++ ] & 0xff ) << 8 ) | ( m_FileData[ nFilePointer++ ] & 0xff );
					pstTempPtocaDescriptor.u16YPUniVl = ( ( m_FileData[ nFilePointer++ ] & 0xff ) << 8 ) | ( m_FileData[ nFilePointer++ ] & 0xff );
					pstTempPtocaDescriptor.nXPExtent = ( ( m_FileData[ nFilePointer++ ] & 0xff ) << 8 ) | ( m_FileData[ nFilePointer++ ] & 0xff );
					// The 0xd3b19b form has 3-byte extents: bytes 0x01 0x02 0x03 give (0x0102 <<
					// 8) | 0x03 = 0x010203.
					if( nIdentifier == 0xd3b19b )
					{
						pstTempPtocaDescriptor.nXPExtent <<= 8;
						pstTempPtocaDescriptor.nXPExtent |= ( m_FileData[ nFilePointer++ ] & 0xff );
					}
					pstTempPtocaDescriptor.nYPExtent = ( ( m_FileData[ nFilePointer++ ] & 0xff ) << 8 ) | ( m_FileData[ nFilePointer++ ] & 0xff );
					if( nIdentifier == 0xd3b19b )
					{
						pstTempPtocaDescriptor.nYPExtent <<= 8;
						pstTempPtocaDescriptor.nYPExtent |= ( m_FileData[ nFilePointer++ ] & 0xff );
					}
					// Consumed payload: 2 + 2 + 2 + 2 + 2 = 10 bytes, or 12 when both extents take
					// 3 bytes.
					if( nIdentifier == 0xd3b19b )
						nByteCount += 12;
					else
						nByteCount += 10;

					if( nLength > nByteCount )
						nFilePointer += ( nLength - nByteCount );
					break;
				// Offsets are 3-byte big-endian, orientations and map values are read low byte
				// first, and 8 bytes in the middle are skipped: 3 + 3 + 2 + 2 + 8 + 2 + 2 = 22.
				case 0xd3a77b :
					if( nLength > nByteCount )
					{
						pstPrstImImage.unXoaOset = ( ( m_FileData[ nFilePointer++ ] & 0xff ) << 16 ) | ( ( m_FileData[ nFilePointer++ ] & 0xff ) << 8 ) | ( m_FileData[ nFilePointer++ ] & 0xff );
						pstPrstImImage.unYoaOset = ( ( m_FileData[ nFilePointer++ ] & 0xff ) << 16 ) | ( ( m_FileData[ nFilePointer++ ] & 0xff ) << 8 ) | ( m_FileData[ nFilePointer++ ] & 0xff );
						pstPrstImImage.unXoaOrent = ( m_FileData[ nFilePointer++ ] & 0xff ) | ( ( m_FileData[ nFilePointer++ ] & 0xff ) << 8 );
						pstPrstImImage.unYoaOrent = ( m_FileData[ nFilePointer++ ] & 0xff ) | ( ( m_FileData[ nFilePointer++ ] & 0xff ) << 8 );
						nFilePointer += 8;
						pstPrstImImage.u16XMap = ( m_FileData[ nFilePointer++ ] & 0xff ) | ( ( m_FileData[ nFilePointer++ ] & 0xff ) << 8 );
						pstPrstImImage.u16YMap = ( m_FileData[ nFilePointer++ ] & 0xff ) | ( ( m_FileData[ nFilePointer++ ] & 0xff ) << 8 );
						nByteCount += 22;
					}
					if( nLength > nByteCount )
					{
						nFilePointer += ( nLength - nByteCount );
					}
					break;
				// Opens a new page segment, appended to the segment list or made its head when
				// none is current. Clearing the current image trackers keeps later image records
				// from landing on the previous page or segment.
				case 0xd3a85f :
					pTempPageSeg = new PAGESEGMENT( );
					if( pstPrstPageSeg != null )
					{
						pstPrstPageSeg.pNext = pTempPageSeg;
					}
					else
					{
						modca.m_pPageSegment = pTempPageSeg;
					}
					pstPrstPageSeg = pTempPageSeg;
					pstPrstImImage = null;
					pstPrstImgObject = null;
					// The 8-byte name is copied whatever the record length, so the record is
					// expected to hold at least 16 bytes.
					System.arraycopy( m_FileData, nFilePointer, pTempPageSeg.u8PsegName, 0, 8 );
					nFilePointer += 8;
					// Takes the resource name set by the latest 0xd3a8ce record.
					BinCopy( pTempPageSeg.u8ResName, u8ResName, 8 );
					nByteCount += 8;
					if( nLength > nByteCount )
						nFilePointer += ( nLength - nByteCount );
					modca.m_nTotPageSegs++;
					break;
				/* Begin of an IM image: its descriptor and data fields fill this object */
				case 0xd3a87b :
					// Not linked into any list here; the image descriptor, position and data
					// records that follow fill it through pstPrstImImage.
					pstPrstImImage = new IMIMAGE( );
					if( nLength > nByteCount )
						nFilePointer += ( nLength - nByteCount );
					break;
				/* Begin of a PTOCA text object */
				case 0xd3a89b :
					pstTempPtocaObject = new PTOCAOBJ( );
					// Appended after the current text object, else made the first of the open
					// overlay or, in a T_L file, of the current group object.
					if( pstPrstPtocaObject != null )
					{
						pstPrstPtocaObject.pNext = pstTempPtocaObject;
					}
					else if( bOverlay )
					{
						pstPrstOverlay.pPtocaObjects = pstTempPtocaObject;
					}
					else if( modca.m_bIsT_LFile )
					{
						pstPrstGrpObject.m_pPtocaObjects = pstTempPtocaObject;
					}
					pstPrstPtocaObject = pstTempPtocaObject;
					if( bOverlay )
					{
						pstPrstOverlay.nTotalPtocaObjects++;
					}
					else if( modca.m_bIsT_LFile )
					{
						pstPrstGrpObject.m_nTotalPtocaObjects++;
					}
					if( nLength > nByteCount )
					{
						for( int i = 0; i < 8; i++ )
						{
							pstTempPtocaObject.pchPtocaName[ i ] = ( char ) ( m_FileData[ nFilePointer++ ] & 0xff );
						}
					}
					nByteCount += 8;
					if( nLength > nByteCount )
					{
						pTempParam.pTempTriplet = pstTempPtocaObject.pPtocaObjTriplets;
						pstTempPtocaObject.nTotalPtocaTriplets = ReadTriplets( nLength, nByteCount, pstTempPtocaObject.nTotalPtocaTriplets, pTempParam, 0 );
						pstTempPtocaObject.pPtocaObjTriplets = pTempParam.pTempTriplet;
					}
					break;
				// Opens a new document; clearing pstPrstPage makes the next page record the
				// document's first page.
				case 0xd3a8a8 :
					pstTempDocument = new MODCADOCUMENT( );
					if( pstPrstDocument != null )
					{
						pstPrstDocument.m_pNext = pstTempDocument;
					}
					else
					{
						modca.m_pDocument = pstTempDocument;
					}
					pstPrstDocument = pstTempDocument;
					pstPrstPage = null;
					if( nLength > nByteCount )
					{
						System.arraycopy( m_FileData, nFilePointer, pstTempDocument.m_pchDocName, 0, 8 );
						nFilePointer += 8;
					}
					nByteCount += 8;
					// Peeks two bytes: non-zero means triplets start here, so the pointer steps
					// back; zero bytes are counted as consumed, for example nByteCount 16 becomes
					// 18.
					if( nLength > nByteCount )
					{
						nTemp = 0;
						nTemp = ( ( ( m_FileData[ nFilePointer++ ] & 0xff ) << 8 ) | ( m_FileData[ nFilePointer++ ] & 0xff ) );
						if( nTemp != 0 )
							nFilePointer -= 2;
						else
							nByteCount += 2;
					}
					if( nLength > nByteCount )
					{
						// In form-overlay mode the document triplets are skipped and the document
						// is not counted.
						if( !modca.m_bFormOverlay )
						{
							pTempParam.pTempTriplet = pstTempDocument.m_pDocTriplets;
							pstTempDocument.m_nTotalDocTriplets = ReadTriplets( nLength, nByteCount, pstTempDocument.m_nTotalDocTriplets, pTempParam, 0 );
							pstTempDocument.m_pDocTriplets = pTempParam.pTempTriplet;
						}
						else
						{
							nFilePointer += ( nLength - nByteCount );
						}
					}
					if( !modca.m_bFormOverlay )
						modca.m_nTotalDocuments++;
					// With no current segment, the next 0xd3a85f record sets modca.m_pPageSegment
					// instead of appending.
					pstPrstPageSeg = null;
					break;
				// Opens a named page group, appended to modca's list, with an 8-byte name and
				// optional triplets; 0xd3a9ad clears bNamedPgGrp again.
				case 0xd3a8ad :
					bNamedPgGrp = true;
					pstTempNamedPgGrp = new NAMEDPGGRP( );
					if( pstPrstNamedPgGrp != null )
					{
						pstPrstNamedPgGrp.pNext = pstTempNamedPgGrp;
					}
					else
					{
						modca.m_pPgGrp = pstTempNamedPgGrp;
					}
					pstPrstNamedPgGrp = pstTempNamedPgGrp;
					modca.m_nTotNmdPgGrps++;
					System.arraycopy( m_FileData, nFilePointer, pstTempNamedPgGrp.pchGrpName, 0, 8 );
					nFilePointer += 8;
					nByteCount += 8;
					if( nLength > nByteCount )
					{
						pTempParam.pTempTriplet = pstTempNamedPgGrp.pNmdGrpTriplets;
						pstTempNamedPgGrp.nTotTriplets = ReadTriplets( nLength, nByteCount, pstTempNamedPgGrp.nTotTriplets, pTempParam, 0 );
						pstTempNamedPgGrp.pNmdGrpTriplets = pTempParam.pTempTriplet;
					}
					break;
				// Page begin. nPrstTemp keeps the payload start so the page can store the position
				// of its record.
				case 0xd3a8af :
					bNewT_LPage = false;
					nPrstTemp = nFilePointer;
					// In a T_L file the payload starts with two 4-character decimal fields, page
					// number and object number. For example "0003" parses to 3, and characters
					// that are not digits throw NumberFormatException, which ends the parse
					// through the catch.
					if( modca.m_bIsT_LFile )
					{
						modca.nTempT_LPage = 0;
						int nTempT_LObjNum = 0;
						for( int i = 0; i < 4; i++ )
						{
							pchTempT_LPage[ i ] = ( char ) ( m_FileData[ nFilePointer++ ] & 0xff );
						}
						modca.nTempT_LPage = Integer.parseInt( String.valueOf( pchTempT_LPage ) );
						for( int i = 0; i < 4; i++ )
						{
							pchTempT_LObjNum[ i ] = ( char ) ( m_FileData[ nFilePointer++ ] & 0xff );
						}
						String str = new String( pchTempT_LObjNum );
						nTempT_LObjNum = Integer.parseInt( str );
						nByteCount += 8;
						// Assigns the same array, not a copy. Each group object created later takes
						// its own copy of it.
						pchT_LObjectName = pchTempT_LPage;
						// A new page is counted only when the number changes; for example current
						// page 2 and record page 5 gives nT_LPageDiff 3.
						if( modca.nTempT_LPage != nCurT_LPage )
						{
							System.out.println( "Page No. is " + modca.nTempT_LPage );
							modca.m_nTotPagesInFile++;
							bNewT_LPage = true;
							nT_LPageDiff = modca.nTempT_LPage - nCurT_LPage;
							nCurT_LPage = modca.nTempT_LPage;
						}
						pMcfGocaTriplets = null;
						pstPrstPtocaObject = null;
					}
					// In a T_L file a repeated page number only resets the per-object state above;
					// only other files, or a changed number, start a new page.
					if( !( modca.m_bIsT_LFile && !bNewT_LPage ) )
					{
						bPageBegin = true;
						if( !( modca.m_bFormOverlay && bFirst ) )
						{
							// Outside form-overlay mode each page becomes a new
							// MSAnnotationDescriptor, linked after the current page or as the
							// current document's first page, and recorded in the all-pages list.
							if( !modca.m_bFormOverlay )
							{
								pstTempPage = new MSAnnotationDescriptor( );
								pstTempPage.pstPageDescriptor = pstPrstGocaDescriptor;
								pstTempPage.m_nAnnotationPageNo = modca.nTempT_LPage;
								pstTempPage.m_nParentFileType = 5;
								// Minus 8 steps back over the record header, so the position
								// points at the page record itself.
								pstTempPage.m_nT_LFilePos = nPrstTemp - 8;
								if( pstPrstPage != null )
								{
									pstPrstPage.m_pNext = pstTempPage;
								}
								else
								{
									pstPrstDocument.m_pPages = pstTempPage;
								}
								// The all-pages list gets a new entry at its tail, or a new head
								// when modca has none yet.
								if( modca.m_pAllPages != null && !modca.m_bFormOverlay )
								{
									pstPrstAllPages.m_pNext = new ALLPAGES( );
									pstPrstAllPages = pstPrstAllPages.m_pNext;
									pstPrstAllPages.m_pPage = pstTempPage;
								}
								else
								{
									modca.m_pAllPages = new ALLPAGES( );
									modca.m_pAllPages.m_pPage = pstTempPage;
									pstPrstAllPages = modca.m_pAllPages;
								}
								// For any gap above one (for example 2 to 5) one extra all-pages
								// entry is added, holding the new page's m_pNext.
								if( modca.m_bIsT_LFile && nT_LPageDiff > 1 )
								{
									MSAnnotationDescriptor pPrstPage = pstTempPage;
									pPrstPage.m_nParentFileType = 5;
									pstPrstAllPages.m_pNext = new ALLPAGES( );
									pstPrstAllPages = pstPrstAllPages.m_pNext;
									pstPrstAllPages.m_pPage = pPrstPage.m_pNext;
									pPrstPage = pPrstPage.m_pNext;
								}
								pstPrstDocument.m_nTotalPages++;
								pstPrstPage = pstTempPage;
							}
							else
							{
								// In form-overlay mode the first page record reuses the current
								// page and turns the outside-overlay chain inside out. For
								// overlays A then B, A.pOutSideOvly becomes B, then B.pOutSideOvly
								// takes B's old pNext, and every pNext visited is cleared.
								if( bEvnFileFirst )
								{
									pstTempPage = pstPrstPage;
									bEvnFileFirst = false;

									OVERLAY pTempOvly1 = modca.m_pOutSideOvly;
									OVERLAY pTempOvly2;
									for( int i = 0; i < modca.m_nTotOutSideOvlys; i++ )
									{
										pTempOvly2 = pTempOvly1.pNext;
										pTempOvly1.pOutSideOvly = pTempOvly2; //Relink the outside overlays through pOutSideOvly
										pTempOvly1.pNext = null;
										pTempOvly1 = pTempOvly2;
									}
								}
								else
								{
									pstTempPage = new MSAnnotationDescriptor( );
									pstTempPage.pstPageDescriptor = pstPrstGocaDescriptor;
									pstTempPage.m_nParentFileType = 5;
									pstPrstPage.m_pNext = pstTempPage;
									pstPrstDocument.m_nTotalPages++;
									pstPrstPage = pstTempPage;
									pstPrstAllPages.m_pNext = new ALLPAGES( );
									pstPrstAllPages = pstPrstAllPages.m_pNext;
									pstPrstAllPages.m_pPage = pstTempPage;
								}
							}
						}
						// Clears the current-object trackers so objects from the following records
						// attach to the page just begun, not to the previous one.
						bFirst = false;
						pstPrstImgObject = null;
						pstPrstGrpObject = null;
						pstPrstPtocaObject = null;
						pstPrstOverlay = null;
						pstPrstPagePointer = null;
						pstPrstMCF1 = null;
						pstPrstImImage = null;
						pstPrstMapPageSeg = null;
						nIPOCount = 0;
						nMPOCount = 0;
					}
					if( nLength > nByteCount )
						nFilePointer += ( nLength - nByteCount );
					break;
				// Begins a graphic object; bGraphicObject stays set until the matching 0xd3a9bb,
				// and several cases skip their payload while it is set.
				case 0xd3a8bb :
					bGraphicObject = true;
					pstTempGrpObject = new GRPOBJECT( );
					pstTempGrpObject.u8AnnType = u8AnnType;
					pstTempGrpObject.m_nAnnXPos = nAnnXPos;
					pstTempGrpObject.m_nAnnYPos = nAnnYPos;
					// Starts with the name from the last T_L page record; an 8-byte name in the
					// record replaces it below.
					pstTempGrpObject.m_pchGrpObjName = Arrays.copyOf( pchT_LObjectName, 9 );
					pstTempGrpObject.m_pPageDescriptor = pstPrstGocaDescriptor;
					pstPrstGocaDescriptor = null;
					if( pstPrstGrpObject != null )
						pstPrstGrpObject.m_pNext = pstTempGrpObject;
					else if( bOverlay )
						pstPrstOverlay.pGrpObjects = pstTempGrpObject;
					else if( pstPrstPage != null )
						pstPrstPage.m_pGrpObjects = pstTempGrpObject;
					else
						pstPrstPageSeg.pGrpObjects = pstTempGrpObject;
					if( bOverlay )
						pstPrstOverlay.nTotalGrpObjects++;
					else if( pstPrstPage != null )
						pstPrstPage.m_nTotalGrpObjects++;
					else
						pstPrstPageSeg.nTotGrpObjects++;
					pstPrstGrpObject = pstTempGrpObject;
					if( nLength > nByteCount )
					{
						pstTempGrpObject.m_pchGrpObjName = new char[ 9 ];
						for( int i = 0; i < 8; i++ )
						{
							pstTempGrpObject.m_pchGrpObjName[ i ] = ( char ) ( m_FileData[ nFilePointer++ ] & 0xff );
						}
					}
					nByteCount += 8;
					if( nLength > nByteCount )
					{
						// The triplet list starts empty here and only its count is kept on the
						// group object.
						pTempParam.pTempTriplet = null;
						pstTempGrpObject.m_nTotalGrpObjTriplets = ReadTriplets( nLength, nByteCount, pstTempGrpObject.m_nTotalGrpObjTriplets, pTempParam, 0 );
					}
					break;
				// Keeps an 8-byte resource group name when the record holds one; for example
				// nLength 16 satisfies 16 >= 8 + 8. Later medium map records copy it.
				case 0xd3a8c6 :
					if( nLength >= nByteCount + 8 )
					{
						System.arraycopy( m_FileData, nFilePointer, u8RsrcGrpName, 0, 8 );
						nFilePointer += 8;
						nByteCount += 8;
					}
					if( nLength > nByteCount )
						nFilePointer += ( nLength - nByteCount );
					break;
				case 0xd3a8c7 :
					// Outside a graphic object, creates the object environment group on the
					// current image object. A name is read only if the record is at least 16
					// bytes, and the remaining bytes become its triplets.
					if( !bGraphicObject )
					{
						pstPrstImgObject.m_stObjEnvGroup = new OBJENVGROUP( );
						pstPrstObjEnvGroup = pstPrstImgObject.m_stObjEnvGroup;
						if( nLength >= 16 )
						{
							for( int i = 0; i < 8; i++ )
							{
								pstPrstObjEnvGroup.pchOEGName[ i ] = ( char ) ( ( m_FileData[ nFilePointer++ ] & 0xff ) );
							}
						}
						nByteCount += 8;
						if( nLength > nByteCount )
						{
							pTempParam.pTempTriplet = pstPrstObjEnvGroup.m_pObjEnvGroupTriplets;
							pstPrstObjEnvGroup.nTotalObjEnvGroupTriplets = ReadTriplets( nLength, nByteCount, pstPrstObjEnvGroup.nTotalObjEnvGroupTriplets, pTempParam, 0 );
							pstPrstObjEnvGroup.m_pObjEnvGroupTriplets = pTempParam.pTempTriplet;
						}
					}
					else
					{
						if( nLength > nByteCount )
						{
							nFilePointer += ( nLength - nByteCount );
						}
					}
					break;
				case 0xd3a8c9 :
					// Only inside an overlay are the 8-byte name and the triplets stored;
					// elsewhere the payload is skipped.
					if( nLength > nByteCount && bOverlay )
					{
						for( int i = 0; i < 8; i++ )
						{
							pstPrstOverlay.pchAEGName[ i ] = m_FileData[ nFilePointer++ ];
						}
						nByteCount += 8;
					}
					if( nLength > nByteCount && bOverlay )
					{
						pTempParam.pTempTriplet = pstPrstOverlay.pAEGTriplets;
						pstPrstOverlay.nTotalAEGTriplets = ReadTriplets( nLength, nByteCount, pstPrstOverlay.nTotalAEGTriplets, pTempParam, 0 );
						pstPrstOverlay.pAEGTriplets = pTempParam.pTempTriplet;
					}
					else if( nLength > nByteCount )
						nFilePointer += ( nLength - nByteCount );
					break;
				// A new medium map, appended to modca's list. It takes the latest resource name
				// and resource group name, and clearing pstPrstMapMedOvly starts its overlay
				// mappings afresh.
				case 0xd3a8cc :
					pstPrstMapMedOvly = null;
					pstTempMedMap = new MEDMAP( );
					if( pstPrstMedMap != null )
					{
						pstPrstMedMap.pNext = pstTempMedMap;
					}
					else
					{
						modca.m_pMedMap = pstTempMedMap;
					}
					pstPrstMedMap = pstTempMedMap;
					modca.m_nTotMedMaps++;
					if( nLength > nByteCount )
					{
						System.arraycopy( m_FileData, nFilePointer, pstTempMedMap.pchMedMapName, 0, 8 );
						nFilePointer += 8;
					}
					nByteCount += 8;
					if( nLength > nByteCount )
					{
						nFilePointer += ( nLength - nByteCount );
					}
					BinCopy( pstTempMedMap.u8ResName, u8ResName, 8 );
					BinCopy( pstTempMedMap.u8RscGrpName, u8RsrcGrpName, 8 );
					break;
				// Keeps an 8-byte resource name that later page segment, medium map and overlay
				// records copy into their objects.
				case 0xd3a8ce :
					if( nLength >= nByteCount + 8 )
					{
						System.arraycopy( m_FileData, nFilePointer, u8ResName, 0, 8 );
						nFilePointer += 8;
						nByteCount += 8;
					}
					if( nLength > nByteCount )
						nFilePointer += ( nLength - nByteCount );
					break;
				// Overlay begin: the page-level trackers are saved and cleared so the records that
				// follow attach to the overlay; 0xd3a9df restores them.
				case 0xd3a8df :
					bOverlay = true;
					pstPageImgObject = pstPrstImgObject;
					pstPagePtocaObject = pstPrstPtocaObject;
					pstPagePagePointer = pstPrstPagePointer;
					pstPageMapPageSeg = pstPrstMapPageSeg;
					pstPrstPagePointer = null;
					pstPrstImgObject = null;
					pstPrstPtocaObject = null;
					pstPrstImImage = null;
					pstTempOverlay = new OVERLAY( );
					pstPrstOverlay = pstTempOverlay;
					// The overlay refers to the whole file buffer, not a copy.
					pstTempOverlay.pchFileName = m_FileData;
					if( nLength > nByteCount )
					{
						System.arraycopy( m_FileData, nFilePointer, pstTempOverlay.pu8OverlayName, 0, 8 );
						nFilePointer += 8;
						nByteCount += 8;
					}
					if( nLength > nByteCount )
					{
						pTempParam.pTempTriplet = pstTempOverlay.pOverlayTriplets;
						pstTempOverlay.nTotOverlayTriplets = ReadTriplets( nLength, nByteCount, pstTempOverlay.nTotOverlayTriplets, pTempParam, 0 );
						pstTempOverlay.pOverlayTriplets = pTempParam.pTempTriplet;
					}
					// Copies as many bytes as pu8ResourceName holds from u8ResName, which has 10
					// bytes.
					for( int i = 0; i < pstTempOverlay.pu8ResourceName.length; i++ )
					{
						pstTempOverlay.pu8ResourceName[ i ] = u8ResName[ i ];
					}
					break;
				case 0xd3a97b :
					// Puts back the cell sizes taken from the image descriptor into the current IM
					// image.
					if( bCellImage )
					{
						pstPrstImImage.u16XSize = nCellImgXSize;
						pstPrstImImage.u16YSize = nCellImgYSize;
					}
					if( nLength > nByteCount )
						nFilePointer += ( nLength - nByteCount );
					break;
				case 0xd3a99b :
					int dwDWord = 0;
					if( nLength > nByteCount )
					{
						// 17 = 8 header bytes + 4-byte text colour + 4-byte fill colour + 1 type
						// byte. Type 1 means transparent, and the type is kept in u8AnnType for
						// group objects created later.
						if( nLength >= 17 )
						{
							dwDWord = ReadnBytes( dwDWord, 4 );
							pstPrstPtocaObject.nTextColor = dwDWord;
							dwDWord = ReadnBytes( dwDWord, 4 );
							pstPrstPtocaObject.nFillColor = dwDWord;
							u8AnnType = m_FileData[ nFilePointer++ ];
							if( ( u8AnnType & 0xff ) == 1 )
								pstPrstPtocaObject.bTransparent = true;
							else
								pstPrstPtocaObject.bTransparent = false;
							nByteCount += 9;
						}
						nFilePointer += ( nLength - nByteCount );
					}
					break;
				case 0xd3a9ad :
					bNamedPgGrp = false;
					if( nLength > nByteCount )
					{
						nFilePointer += ( nLength - nByteCount );
					}
					break;
				case 0xd3a9af : //EndPage
					if( nLength > nByteCount )
						nFilePointer += ( nLength - nByteCount );
					break;
				case 0xd3a9bb : //EndGraphic
					bGraphicObject = false;
					if( nLength > nByteCount )
					{
						nFilePointer += ( nLength - nByteCount );
					}
					break;
				// Overlay end: restores the page-level trackers saved by 0xd3a8df.
				case 0xd3a9df :
					bOverlay = false;
					pstPrstImgObject = pstPageImgObject;
					pstPrstPtocaObject = pstPagePtocaObject;
					pstPrstPagePointer = pstPagePagePointer;
					pstPrstMapPageSeg = pstPageMapPageSeg;
					if( nLength > nByteCount )
						nFilePointer += ( nLength - nByteCount );
					break;
				case 0xd3ab8a :
					int nRGLength = 0;
					// The first two payload bytes give the repeating-group length that
					// ReadTriplets uses to mark where each group starts.
					if( nLength > nByteCount )
					{
						nRGLength = ( ( m_FileData[ nFilePointer++ ] & 0xff ) << 8 ) | ( m_FileData[ nFilePointer++ ] & 0xff );
						nByteCount += 2;
					}
					if( nLength > nByteCount )
					{
						// Inside an overlay the triplets are appended to the overlay's MCF list.
						if( bOverlay )
						{
							pTempParam.pTempTriplet = pstPrstOverlay.pMCFTriplets;
							pstPrstOverlay.nTotalMCFTriplets = ReadTriplets( nLength, nByteCount, pstPrstOverlay.nTotalMCFTriplets, pTempParam, nRGLength );
							pstPrstOverlay.pMCFTriplets = pTempParam.pTempTriplet;
						}
						else
						{
							pTempParam.pTempTriplet = pstPrstPage.m_pMCFTriplets;
							// In a T_L file the triplets are appended to the page's MCF list.
							// pMcfGocaTriplets gets that list's head for the next group object,
							// and nMcfGocaTotalTriplets counts only the triplets read here. Other
							// files skip them and leave the page's list as it was.
							if( modca.m_bIsT_LFile )
							{
								nMcfGocaTotalTriplets = 0;
								nMcfGocaTotalTriplets = ReadTriplets( nLength, nByteCount, nMcfGocaTotalTriplets, pTempParam, nRGLength );
								pMcfGocaTriplets = pTempParam.pTempTriplet;
							}
							else
								nFilePointer += ( nLength - nByteCount );
							pstPrstPage.m_pMCFTriplets = pTempParam.pTempTriplet;
						}
					}
					break;
				/* Fills the object area position */
				case 0xd3ac6b :
					if( !bGraphicObject )
					{
						// Without an open object environment group the fields go into a new object
						// that nothing else refers to, which still moves the pointer across them.
						if( pstPrstObjEnvGroup == null )
						{
							pstTempObjAreaPos = new OBJAREAPOS( );
						}
						else
						{
							pstPrstObjEnvGroup.m_stObjAreaPos = new OBJAREAPOS( );
							pstTempObjAreaPos = pstPrstObjEnvGroup.m_stObjAreaPos;
						}
						// Consumed: 1 + 1 + 3 + 3 + 2 + 2 + 1 + 3 + 3 + 2 + 2 + 1 = 24 bytes, all
						// multi-byte fields big-endian.
						pstTempObjAreaPos.nOAPosID = ( m_FileData[ nFilePointer++ ] & 0xff );
						nTemp = ( m_FileData[ nFilePointer++ ] & 0xff );
						pstTempObjAreaPos.nXoaOset = ( ( m_FileData[ nFilePointer++ ] & 0xff ) << 16 ) | ( ( m_FileData[ nFilePointer++ ] & 0xff ) << 8 ) | ( m_FileData[ nFilePointer++ ] & 0xff );
						pstTempObjAreaPos.nYoaOset = ( ( m_FileData[ nFilePointer++ ] & 0xff ) << 16 ) | ( ( m_FileData[ nFilePointer++ ] & 0xff ) << 8 ) | ( m_FileData[ nFilePointer++ ] & 0xff );
						pstTempObjAreaPos.nXoaOrent = ( ( m_FileData[ nFilePointer++ ] & 0xff ) << 8 ) | ( m_FileData[ nFilePointer++ ] & 0xff );
						pstTempObjAreaPos.nYoaOrent = ( ( m_FileData[ nFilePointer++ ] & 0xff ) << 8 ) | ( m_FileData[ nFilePointer++ ] & 0xff );
						nTemp = ( m_FileData[ nFilePointer++ ] & 0xff );
						pstTempObjAreaPos.nOBPXoaOset = ( ( m_FileData[ nFilePointer++ ] & 0xff ) << 16 ) | ( ( m_FileData[ nFilePointer++ ] & 0xff ) << 8 ) | ( m_FileData[ nFilePointer++ ] & 0xff );
						pstTempObjAreaPos.nOBPYoaOset = ( ( m_FileData[ nFilePointer++ ] & 0xff ) << 16 ) | ( ( m_FileData[ nFilePointer++ ] & 0xff ) << 8 ) | ( m_FileData[ nFilePointer++ ] & 0xff );
						pstTempObjAreaPos.nOBPXoaOrent = ( ( m_FileData[ nFilePointer++ ] & 0xff ) << 8 ) | ( m_FileData[ nFilePointer++ ] & 0xff );
						pstTempObjAreaPos.nOBPYoaOrent = ( ( m_FileData[ nFilePointer++ ] & 0xff ) << 8 ) | ( m_FileData[ nFilePointer++ ] & 0xff );
						pstTempObjAreaPos.nRefCSys = m_FileData[ nFilePointer++ ];
						nByteCount += 24;
						if( nLength > nByteCount )
						{
							nFilePointer += ( nLength - nByteCount );
						}
					}
					else
					{
						if( nLength > nByteCount )
							nFilePointer += ( nLength - nByteCount );
					}
					break;

				case 0xd3acaf :
					// Two 3-byte big-endian offsets go onto the current medium map; with no medium
					// map the payload is skipped.
					if( pstPrstMedMap != null )
					{
						pstPrstMedMap.nXmOset = ( ( m_FileData[ nFilePointer++ ] & 0xff ) << 16 ) | ( ( m_FileData[ nFilePointer++ ] & 0xff ) << 8 ) | ( m_FileData[ nFilePointer++ ] & 0xff );
						pstPrstMedMap.nYmOset = ( ( m_FileData[ nFilePointer++ ] & 0xff ) << 16 ) | ( ( m_FileData[ nFilePointer++ ] & 0xff ) << 8 ) | ( m_FileData[ nFilePointer++ ] & 0xff );
						nByteCount += 6;
					}
					if( nLength > nByteCount )
					{
						nFilePointer += ( nLength - nByteCount );
					}
					break;


				case 0xd3ee7b : //IMIMAGE DATA
					// Only the first record of a consecutive run stores its position, 8 header
					// bytes back, on the current cell or image. The sizes of the whole run are
					// summed; for example payloads of 100, 100 and 50 give 250, stored after the
					// loop when the run ends.
					if( !bSameImImage )
					{
						if( pstPrstImCell != null )
							pstPrstImCell.nIPDPos = nFilePointer - 8;
						else
							pstPrstImImage.nImImgIpdPos = nFilePointer - 8;
						bSameImImage = true;
					}
					nTotCompSize += nLength - 8;
					if( nLength > nByteCount )
						nFilePointer += ( nLength - nByteCount );
					break;
				case 0xd3ee9b :
					// Only the first record of a consecutive run stores its position and length; a
					// text object is created for it if none is current.
					if( bSameText )
					{
						if( nLength > nByteCount )
							nFilePointer += ( nLength - nByteCount );
					}
					else
					{
						nPrstFilePointer = nFilePointer;
						if( nLength > nByteCount )
							nFilePointer += ( nLength - nByteCount );
						if( pstPrstPtocaObject == null )
						{
							pstPrstPtocaObject = new PTOCAOBJ( );
						}
						pstPrstPtocaObject.nIPDPos = nPrstFilePointer - 8;
						pstPrstPtocaObject.nFirstLength = nLength;
						bSameText = true;
					}
					break;
				// Unlike the text case, every record updates the position and length, so the last
				// one before the next group object wins. With no current group object, one is made
				// the page's first.
				case 0xd3eebb :
					nPrstFilePointer = nFilePointer;
					if( nLength > nByteCount )
						nFilePointer += ( nLength - nByteCount );
					if( pstPrstGrpObject == null )
					{
						pstPrstGrpObject = new GRPOBJECT( );
						pstPrstPage.m_pGrpObjects = pstPrstGrpObject;
						pstPrstPage.m_nTotalGrpObjects++;
					}
					pstPrstGrpObject.m_nIPDPos = nPrstFilePointer - 8;
					pstPrstGrpObject.m_nFirstLength = nLength;
					break;

				/* Reads annotation colours or the annotation position and type */
				case 0xd3eeee :
					dwDWord = 0;
					if( nLength > nByteCount )
					{
						// The meaning depends on the two previous identifiers. After 0xd3a99b then
						// EndPage it reads border width, text and fill colours and the type byte
						// (13 bytes). After EndGraphic then EndPage it reads a highlight colour.
						if( nPrevPrevIdent == 0xd3a99b && nPrevIdent == 0xd3a9af )
						{
							dwDWord = ReadnBytes( dwDWord, 4 );
							pstPrstPtocaObject.nBorderWidth = dwDWord;
							dwDWord = ReadnBytes( dwDWord, 4 );
							pstPrstPtocaObject.nTextColor = dwDWord;
							dwDWord = ReadnBytes( dwDWord, 4 );
							pstPrstPtocaObject.nFillColor = dwDWord;
							u8AnnType = m_FileData[ nFilePointer++ ];
							if( ( u8AnnType & 0xff ) == 1 )
								pstPrstPtocaObject.bTransparent = true;
							else
								pstPrstPtocaObject.bTransparent = false;
							nByteCount += 13;
						}
						else if( nPrevPrevIdent == 0xd3a9bb && nPrevIdent == 0xd3a9af )
						{
							dwDWord = ReadnBytes( dwDWord, 4 );
							pstPrstGrpObject.m_nHLColor = dwDWord;
							nByteCount += 4;
						}
						else if( nLength >= 32 )
						{
							nFilePointer += 12;
							dwDWord = ReadnBytes( dwDWord, 4 );
							nAnnXPos = dwDWord;
							dwDWord = ReadnBytes( dwDWord, 4 );
							nAnnYPos = dwDWord;
							nFilePointer += 2;
							u8AnnType = m_FileData[ nFilePointer++ ];
							nByteCount += 23;
						}
						nFilePointer = nFilePointer + ( nLength - nByteCount );
					}
					break;
				default :
					if( nLength != 0 )
						nTemp = nFilePointer;
					if( nLength > nByteCount )
						nFilePointer += ( nLength - nByteCount );
					break;
				}
				// Keeps the last two identifiers for the context test in the 0xd3eeee case.
				nPrevPrevIdent = nPrevIdent;
				nPrevIdent = nIdentifier;

				// Run flags reset whenever another identifier appears, so the next data record of
				// that kind starts a new run.
				if( nIdentifier != 0xd3eefb )
					bSameImage = false;
				if( nIdentifier != 0xd3ee9b )
					bSameText = false;
				if( nIdentifier != 0xd3ee7b )
				{
					// A run of 0xd3ee7b records has just ended, so its summed size is stored on
					// the current IM image.
					if( bSameImImage )
					{
						pstPrstImImage.nTotImgSize = nTotCompSize;
						nTotCompSize = 0;
					}
					bSameImImage = false;
				}
			}
		}
		catch( Exception ee )
		{
			System.out.println( "Exc. ReadModcaFileDetails() of MSModca is " + ee );
		}
		pTempParam.pTempTriplet = null;
		pTempParam = null;
	}

	/**
	 * Reads triplets from the current record into a linked list, appending after the tail of the
	 * list passed in pTempParam.pTempTriplet. It returns the count plus nTripletCount and leaves
	 * the head in pTempParam. Each triplet is a length byte, an ID byte and length minus 2 data
	 * bytes. nByteCount counts against nLength, so reading stops at the record's end.
	 */
	public int ReadTriplets( int nLength, int nByteCount, int nTripletCount, PASSPARAM pTempParam, int nRGLength )
	{
		TRIPLET pstStartTriplet = pTempParam.pTempTriplet;
		int nTripLength = 0, nModcaLengthCount = 2;
		boolean bNewRG = false;
		TRIPLET pTempTriplet1 = null, pTempTriplet2 = pstStartTriplet;
		while( pTempTriplet2 != null && pTempTriplet2.m_pNext != null )
			pTempTriplet2 = pTempTriplet2.m_pNext;
		// Zero bytes before the first triplet are skipped; the first non-zero byte is read again
		// below as that triplet's length.
		while( nLength > nByteCount && nTripLength == 0 )
		{
			nTripLength = m_FileData[ nFilePointer++ ] & 0xff;
			nByteCount++;
		}
		if( nLength == nByteCount )
			return nTripletCount;
		nFilePointer -= 1;
		// With a repeating-group length, the first triplet starts a group. nModcaLengthCount
		// starts at 2 for the group's own length bytes and adds each triplet's length. For
		// example, with group length 10 and two 4-byte triplets it reaches 2, 6, 10, then a new
		// 2-byte group length is read and the next triplet is marked as a new group.
		if( nRGLength != 0 )
			bNewRG = true;
		while( nLength > nByteCount )
		{
			pTempTriplet1 = new TRIPLET( );
			nTripLength = 0;
			if( nModcaLengthCount == nRGLength && nRGLength != 0 )
			{
				nRGLength = m_FileData[ nFilePointer++ ] & 0xff;
				nRGLength <<= 8;
				nRGLength |= m_FileData[ nFilePointer++ ] & 0xff;
				nModcaLengthCount = 2;
				nByteCount += 2;
				bNewRG = true;
			}
			nTripLength = m_FileData[ nFilePointer++ ] & 0xff;
			pTempTriplet1.bNewRG = bNewRG;
			bNewRG = false;
			pTempTriplet1.m_nTripletID = ( m_FileData[ nFilePointer++ ] & 0xff );
			pTempTriplet1.nDataLength = nTripLength - 2;
			// The data array has 4 spare bytes beyond the nTripLength - 2 that are filled.
			pTempTriplet1.m_pData = new byte[ nTripLength + 2 ];
			for( int i = 0; i < ( nTripLength - 2 ); i++ )
			{
				pTempTriplet1.m_pData[ i ] = m_FileData[ nFilePointer++ ];
			}
			if( pstStartTriplet == null )
			{
				pstStartTriplet = pTempTriplet1;
			}
			else
			{
				pTempTriplet2.m_pNext = pTempTriplet1;
			}
			pTempTriplet2 = pTempTriplet1;
			nByteCount += nTripLength;
			nModcaLengthCount += nTripLength;
			nTripletCount++;
		}
		pTempParam.pTempTriplet = pstStartTriplet;
		return nTripletCount;
	}

	/**
	 * True when the first nLength bytes match; nLength 0 gives true. Both arrays need at least
	 * nLength bytes, or an index exception is thrown.
	 */
	public boolean BinCompare( byte[] pu8Data1, byte[] pu8Data2, int nLength )
	{
		int i;
		for( i = 0; i < nLength; i++ )
		{
			if( pu8Data1[ i ] != pu8Data2[ i ] )
			{
				break;
			}
		}
		if( i == nLength )
			return true;

		return false;
	}

	/**
	 * Returns the next nBytes bytes as a big-endian value and advances nFilePointer by as many;
	 * the result depends only on those bytes. For example 0x01 0x02 0x03 with nBytes 3 gives
	 * 0x010203. At least one byte is always read, and 4 bytes with a high first byte give a
	 * negative int.
	 */
	public int ReadnBytes( int dwWord, int nBytes )
	{
		dwWord = 0;
		dwWord = ( m_FileData[ nFilePointer++ ] & 0xff );
		for( int i = 0; i < nBytes - 1; i++ )
		{
			dwWord <<= 8;
			dwWord |= ( m_FileData[ nFilePointer++ ] & 0xff );
		}
		return dwWord;
	}

	/**
	 * Reads the body of a 0xd3a688 or 0xd3a6af record into the descriptor passed in. The first
	 * kind is stored as modca's medium descriptor; the second is stored on the overlay when inside
	 * one. It advances the shared nFilePointer; nByteCount is a local copy, so the caller's count
	 * is unchanged.
	 */
	public void Function( int nIdentifier, boolean bOverlay, boolean bT_LFile, DESCRIPTOR pstGocaDescriptor, OVERLAY pstPrstOverlay, int nLength, int nByteCount, MSAnnotationDescriptor pstPrstPage )
	{
		DESCRIPTOR pstTempDescriptor = pstGocaDescriptor;
		PASSPARAM pTempParam = new PASSPARAM();
		if( nIdentifier == 0xd3a688 )
		{
			modca.m_pMediumDescriptor = pstTempDescriptor;
		}
		else if( bOverlay )
			pstPrstOverlay.pstPageDescriptor = pstTempDescriptor;
		pstGocaDescriptor = pstTempDescriptor;
		if( nLength > nByteCount )
		{
			int dwDWord = 0;
			// 1 + 1 + 2 + 2 + 3 + 3 = 12 bytes: the bases, units and sizes, all big-endian.
			pstTempDescriptor.nXpgBase = ( m_FileData[ nFilePointer++ ] & 0xff );
			pstTempDescriptor.nYpgBase = ( m_FileData[ nFilePointer++ ] & 0xff );
			pstTempDescriptor.nXpgUnits = ReadnBytes( dwDWord, 2 );
			pstTempDescriptor.nYpgUnits = ReadnBytes( dwDWord, 2 );
			pstTempDescriptor.nXpgSize = ReadnBytes( dwDWord, 3 );
			pstTempDescriptor.nYpgSize = ReadnBytes( dwDWord, 3 );
		}
		// After the 12 bytes, a 0xd3a688 record skips one more byte when present, and the other
		// kind skips 3 when at least that many remain.
		if( nIdentifier == 0xd3a688 )
		{
			nByteCount += 12;
			if( nLength > nByteCount )
			{
				nFilePointer += 1;
				nByteCount += 1;
			}
		}
		else
		{
			nByteCount += 12;
			if( nLength >= nByteCount + 3 )
			{
				nFilePointer += 3;
			}
			else if( nLength > nByteCount - 12 )
			{
				nFilePointer += nLength - nByteCount;
			}
			nByteCount += 3;
		}
		if( nLength > nByteCount )
		{
			if( nIdentifier == 0xd3a688 )
			{
				{
					// Medium triplets are replaced, not appended: clearing the list first makes
					// ReadTriplets start a new one.
					if( modca.m_pMedTriplets != null )
					{
						modca.m_pMedTriplets = null;
						modca.m_nTotalMedTriplets = 0;
					}
					pTempParam.pTempTriplet = modca.m_pMedTriplets;
					modca.m_nTotalMedTriplets = ReadTriplets( nLength, nByteCount, modca.m_nTotalMedTriplets, pTempParam, 0 );
					modca.m_pMedTriplets = pTempParam.pTempTriplet;
				}
			}
			else if( bOverlay )
			{
				pTempParam.pTempTriplet = pstPrstOverlay.pPGDTriplets;
				pstPrstOverlay.nTotalPGDTriplets = ReadTriplets( nLength, nByteCount, pstPrstOverlay.nTotalPGDTriplets, pTempParam, 0 );
				pstPrstOverlay.pPGDTriplets = pTempParam.pTempTriplet;
			}
			else
				nFilePointer += ( nLength - nByteCount );
		}
	}

	/**
	 * Copies the first nLength bytes of pu8Data into pu8Data1; the destination is the first
	 * argument, and both need at least nLength bytes.
	 */
	public void BinCopy( byte[] pu8Data1, byte[] pu8Data, int nLength )
	{
		for( int i = 0; i < nLength; i++ )
		{
			pu8Data1[ i ] = pu8Data[ i ];
		}
	}

	//************************Reading Mod/Ca file Ends*****************************

}// End of StreamingFile
