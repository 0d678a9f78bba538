/*
 * Runs on its own thread: it waits until a download is complete, then walks the bytes as a chain
 * of length-prefixed structured fields. From those fields it builds linked lists of documents,
 * pages, page segments, overlays, group objects, text objects and media maps on the modca model.
 * ReadModcaFileDetails and its helpers ReadTriplets, ReadnBytes and Function all advance the one
 * shared cursor nFilePointer, so they must be called in the order the bytes lie in m_FileData.
 * Between fields, state lives in locals: chain tails, pending resource names, annotation values
 * and overlay save/restore slots. ReadModca dereferences modca, so it must refer to a model before
 * the thread starts.
 */
package com.ibm.mm.viewer.msannotation;

import java.util.Arrays;

public class StreamingFile extends Thread
{
	/**
	 * Source of the bytes; its nTotBufGot, bEof and bToTerminate fields are polled every 50 ms
	 * while this thread waits.
	 */
	FileDownLoad	fileDownLoad;
	int				nFileType;
	boolean			bTotPagesFound;
	boolean			bFirstPageMaxFound;
	int				nTotPagesUntilNow;
	int				nMaxDataNeeded;
	/**
	 * Read cursor into m_FileData, shared by every parsing method; each read advances it past the
	 * bytes it consumes.
	 */
	int				nFilePointer;

	/**
	 * Set to 5 only after ReadModca has finished parsing, which is the length of the header it
	 * reads.
	 */
	int m_nStartOffset;
	int m_nEndOffset;

	/**
	 * The whole file as parsed by ReadModcaFileDetails; either a private copy or the downloader's
	 * own TotalFileData array.
	 */
	byte []	m_FileData;
	MSModca modca;
	/**
	 * Offset of the requested first byte inside the array GetDownLoadedData returns: 0 for a
	 * private copy, nStartByte for the shared whole-file buffer.
	 */
	int m_nByteCount;

	/**
	 * Only stores the downloader and file type and clears counters; no parsing happens until
	 * startrun.
	 */
	public StreamingFile( FileDownLoad fileDownLoad, int nFileType)
	{
		this.fileDownLoad			=	null;
		this.nFileType		= 	nFileType;
		this.fileDownLoad			= 	fileDownLoad;
		bTotPagesFound		=	false;
		bFirstPageMaxFound	= 	false;
		nTotPagesUntilNow	=	0;
		nMaxDataNeeded		= 	0;
		nFilePointer		=	0;
	}

	/**
	 * Thread.start may be called only once per Thread object, so a second call throws
	 * IllegalThreadStateException instead of parsing again.
	 */
	public void startrun()
	{
		start();
	}

	/**
	 * Executes on the new thread, so the whole wait-and-parse runs off the caller's thread.
	 */
	public void run()
	{
		ReadModca();
	}

	/**
	 * Waits until the byte range nStartByte..nEndByte (inclusive) is available, then returns it.
	 * Callers must index the result from m_nByteCount, because the array may be the whole file
	 * rather than just the range.
	 */
	private byte[] GetDownLoadedData( int nStartByte, int nEndByte)
	{
		byte	[]	bData = null;
		// wait until the requested bytes are downloaded
		while( fileDownLoad.nTotBufGot < nEndByte && 
												!fileDownLoad.bEof && !fileDownLoad.bToTerminate )
		{
			try
			{
				Thread.sleep(50L);
			}
			catch(Exception e)
			{
			}
		}

		// Termination wins over partial data: the caller gets null and must not read m_nByteCount.
		if( fileDownLoad.bToTerminate )		return null;

		// Only a single-part, non-concatenated download is copied out; otherwise the shared
		// whole-file buffer is returned as is.
		if( fileDownLoad.m_nPartSize == 0  && !fileDownLoad.bConcatenated )
		{
			// The range is inclusive, so start 10 and end 19 give a 10-byte array.
			bData = new byte[nEndByte-nStartByte+1];
			fileDownLoad.GetBuffer( nStartByte, nEndByte, bData);
			m_nByteCount =	0;
		}
		else
		{
			// No copy is made; later writes to this array are seen by the downloader too.
			bData = fileDownLoad.TotalFileData;
			m_nByteCount =	nStartByte;
		}
		return bData;
	}

	/**
	 * Waits for the whole file, reads its 5-byte header, then parses every structured field. Returns
	 * without parsing if termination is requested.
	 */
	public void ReadModca()
	{
		// Unlike GetDownLoadedData, this waits for end of file, not for a byte count, so parsing
		// always sees the complete file.
		while( !fileDownLoad.bEof && !fileDownLoad.bToTerminate )
		{
			try
			{
				Thread.sleep(50L);
			}
			catch(Exception e)
			{
			}
		}

		// On termination m_FileData stays unset and no model data is touched.
		if( fileDownLoad.bToTerminate )		return;

		if( fileDownLoad.m_nPartSize == 0  && !fileDownLoad.bConcatenated )
		{
			// GetBuffer takes an inclusive range, so 0..n-1 needs an n-byte array.
			m_FileData = new byte[fileDownLoad.nTotBufGot];
			fileDownLoad.GetBuffer( 0, fileDownLoad.nTotBufGot - 1, m_FileData);
		}
		else
		{
			// Shares the downloader's buffer rather than copying it.
			m_FileData = fileDownLoad.TotalFileData;
		}

		// The model always describes exactly one file here.
		modca.m_nTotalFileNames	=	1;

		// Little-endian: bytes 0x10 0x00 give m_nHead = 16.
		modca.m_nHead = ( (int)m_FileData[0] & 0xff) | ((m_FileData[1]&0xff)<<8);
		// Big-endian 24-bit value from bytes 2 to 4; Java evaluates operands left to right, so
		// byte 2 is read first and becomes the high byte.
		modca.m_nModcaIde = ((m_FileData[2]&0xff)<<16)|((m_FileData[3]&0xff)<<8)|(m_FileData[4]&0xff);
		// ReadModcaFileDetails resets nFilePointer to 0, so structured-field parsing starts at
		// byte 0 of m_FileData, not after these five bytes.
		ReadModcaFileDetails();
		m_nStartOffset	=	5;
	}

	/**
	 * Parses every structured field in m_FileData and links the resulting objects into modca. Each
	 * field begins with an optional carriage-control byte, then a 2-byte big-endian length that
	 * counts itself, a 3-byte identifier, a flag byte and 2 reserved bytes. Each case reads what
	 * it needs, adds the bytes read to nLengthTemp and skips whatever remains of nLength. Context
	 * such as the current page, overlay or group object is carried in locals from one field to the
	 * next.
	 */
	public void ReadModcaFileDetails()
	{
		GRPOBJECT					grpobject			= 	null;
		TRIPLET						mcftriplet			=	null;
		// Name given to new group objects; for T_L files it is replaced by the 4-character page
		// number read at each page start.
		char[]						pchBuffer			=	new	char[9];
		char[]						pchPageNo			=	new	char[4];
		char[]						pchPageNo2			=	new	char[4];
		byte						u8AnnotType			=	0;
		DESCRIPTOR					pDescriptor			=	null;
		int 						nPrevPageNo			=	0;
		int 						nDeltaPages			=	0;
		int 						nAnnotTriplets		=	0;
		int 						nAnnXPos			=	0;
		int 						nAnnYPos			=	0;
		int							nT_LFilePos			=	0;
		int							nTotImgSize			=	0;
		int							nOverlayPageDone	=	0;
		int							nFirstOverlayPage	=	1;
		int							nImgSizeDFound		=	0;
		int							nImgXSize			=	0;
		int							nImgYSize			=	0;
		// Pending resource name set by the 0xD3A8CE field and copied into the next page segment,
		// media map or overlay.
		byte						pchResName[]		=	new byte[10];
		byte						pchRscGrpName[]		=	new byte[10];
		byte						pchBoxTriplet[]		=	new byte[9];
		MODCADOCUMENT				modcadocument		=	null;
		MSAnnotationDescriptor		pmodcadescriptor	=	null;
		MSAnnotationDescriptor		pmodcadescriptornew	=	null;
		ALLPAGES					allpages			=	null;
		// True between the 0xD3A8DF and 0xD3A9DF fields; while set, descriptors, text and group
		// objects attach to the current overlay instead of the page.
		boolean						bOverlay			=	false;

		// When a document already exists in the model, new documents, pages and page-list entries
		// append to its existing chains instead of replacing them.
		if( modca.m_pDocument != null )
		{
			modcadocument		=	modca.m_pDocument;
			pmodcadescriptor	=	modca.m_pDocument.m_pPages;
			allpages			=	modca.m_pAllPages;
		}

		IMGOBJECT					imgobject			=	null;
		IMGOBJECT					imgobjectSaved		=	null;
		OBJENVGROUP					objenvgroup			=	null;
		OVERLAY						overlay				=	null;
		IMIMAGE						imimage				=	null;
		IMCELL						imcell				=	null;
		PAGESEGMENT					pagesegment			=	null;
		MEDMAP						medmap				=	null;
		NAMEDPGGRP					namedpggrp			=	null;
		// Run flags: set by the first field of a consecutive run of text-data or image-data fields
		// and cleared after the loop step once the run ends.
		int							nPtocaIPDFound		=	0;
		int							nImgIPDFound		=	0;
		// 1 between the 0xD3A8BB and 0xD3A9BB fields; while set, the environment-group,
		// area-descriptor and area-position fields are skipped.
		int							nInGrpObject		=	0;
		PTOCAOBJ					ptocaobj			=	null;
		PTOCAOBJ					ptocaobj1			=	null;
		PTOCAOBJ					ptocaobjSaved		=	null;

		pchResName[0] = 0;
		pchRscGrpName[0] = 0;
		pchBoxTriplet[0] = 0;

		// Parsing always restarts from the first byte, whatever the cursor held before.
		nFilePointer	=	0;

		// Carries a triplet list head into ReadTriplets and the possibly new head back out,
		// because Java cannot return both the head and the count.
		PASSPARAM	passparam	= new PASSPARAM();

		// The two identifiers before the current one; the 0xD3EEEE case decides its layout from
		// them.
		int	nPrevPrevIdentifier	=	0;
		int	nPrevIdentifier		=	0;

		// The loop has no normal exit on real data; any exception, such as indexing past the end
		// of m_FileData, ends parsing and is printed.
		try
		{
			while ( true )
			{
				// skip the carriage control byte of AFP files
				if ( modca.m_bIsAfp )
				{
					nFilePointer++;
				}
				// read length of the structured field (2 bytes)
				int nLength = ( (int)m_FileData[nFilePointer++]&0xff)<<8 | (int)m_FileData[nFilePointer++]&0xff;
				if ( nLength == -1 )
				{
					System.out.println("Out of ReadModcaFileDetails()  " + nFilePointer);
					nFilePointer = 0;
					break;
				}
				// read the structured field identifier
				int nIdentifier = ( (int)m_FileData[nFilePointer++]&0xff)<<16 | ( (int)m_FileData[nFilePointer++]&0xff)<<8 | (int)m_FileData[nFilePointer++]&0xff;
				// read the flag byte, which is usually 0
				int	nFlag = (int)m_FileData[nFilePointer++]&0xff;
				// read 2 reserved bytes, which are usually 0
				int nReserved = ( (int)m_FileData[nFilePointer++]&0xff)<<8 | (int)m_FileData[nFilePointer++]&0xff;
				// Bytes of this field consumed so far: 2 length, 3 identifier, 1 flag and 2
				// reserved. For example, a field with nLength 16 whose case reads an 8-byte name
				// ends at nLengthTemp 16 and skips nothing.
				int	nLengthTemp = 8;
				String		sTemp = "Identifier is " + nIdentifier + "  nLength is " + nLength + "  File pointer is " + nFilePointer;
				System.out.println(sTemp);

				// Every case must leave nFilePointer at the next field's first byte, or every
				// later field is misread.
				switch ( nIdentifier )
				{
					case 0xD3A66B :
						// Outside a group object, triplets go to the current object environment
						// group when one exists; with none they are skipped.
						if( nInGrpObject == 0 )
						{
							if ( nLength > nLengthTemp && objenvgroup != null )
							{
								passparam.pTempTriplet = objenvgroup.m_pObjAreaDescTriplets;
								objenvgroup.nTotalObjAreaDescTriplets = ReadTriplets( nLength, nLengthTemp, objenvgroup.nTotalObjAreaDescTriplets, passparam, 0);
								objenvgroup.m_pObjAreaDescTriplets = passparam.pTempTriplet;
							}
							else if ( nLength > nLengthTemp )
								nFilePointer += nLength - nLengthTemp;
							break;
						}
						if ( nLength > nLengthTemp )
							nFilePointer += nLength - nLengthTemp;
						break;

					case 0xD3A67B :
						if ( nLength > nLengthTemp )
						{
							// Skips 14 bytes, then reads big-endian resolutions and sizes, skips
							// 6, reads the D sizes, skips 2 and reads a little-endian color: 36
							// bytes in all.
							nFilePointer += 14;
							imimage.u16XRes = (((int)m_FileData[nFilePointer++]&0xff)<<8) | ((int)m_FileData[nFilePointer++]&0xff);
							imimage.u16YRes = (((int)m_FileData[nFilePointer++]&0xff)<<8) | ((int)m_FileData[nFilePointer++]&0xff);
							imimage.u16XSize = (((int)m_FileData[nFilePointer++]&0xff)<<8) | ((int)m_FileData[nFilePointer++]&0xff);
							imimage.u16YSize = (((int)m_FileData[nFilePointer++]&0xff)<<8) | ((int)m_FileData[nFilePointer++]&0xff);
							nFilePointer += 6;
							imimage.u16XSizeD = (((int)m_FileData[nFilePointer++]&0xff)<<8) | ((int)m_FileData[nFilePointer++]&0xff);
							imimage.u16YSizeD = (((int)m_FileData[nFilePointer++]&0xff)<<8) | ((int)m_FileData[nFilePointer++]&0xff);
							nFilePointer += 2;
							imimage.un16Color = ((int)m_FileData[nFilePointer++]&0xff) | (((int)m_FileData[nFilePointer++]&0xff)<<8);
							// When D sizes are present, the plain sizes are saved so the 0xD3A97B
							// field can restore them later.
							if ( imimage.u16XSizeD != 0 )
							{
								nImgSizeDFound = 1;
								nImgXSize = (int)imimage.u16XSize;
								nImgYSize = (int)imimage.u16YSize;
								break;
							}
							nImgSizeDFound = 0;
							imimage.u16XSizeD = imimage.u16XSize;
							imimage.u16YSizeD = imimage.u16YSize;
						}
						break;

					case 0xD3A688 :
					case 0xD3A6AF :
						// The new descriptor also stays in pDescriptor so the next page or group
						// object created can take ownership of it.
						pDescriptor = new DESCRIPTOR();
						pmodcadescriptornew.pstPageDescriptor = pDescriptor;
						Function( nIdentifier, bOverlay, modca.m_bIsT_LFile, pDescriptor, overlay, nLength, nLengthTemp, pmodcadescriptor);
						break;

					case 0xD3A69B :
					case 0xD3B19B :
					{
						// skip the unit base bytes
						nFilePointer += 2;
						PTOCADESCRIPTOR ptocadescriptor = new PTOCADESCRIPTOR();
						if ( bOverlay )
						{
							overlay.pstPtocaDescriptor = ptocadescriptor;
						}
						else if ( modca.m_bIsT_LFile )
						{
							// For T_L files each such field starts a new group object that takes
							// the pending annotation type, position, name, page descriptor and MCF
							// triplets collected so far.
							GRPOBJECT grpobject1 = new GRPOBJECT();
							grpobject1.u8AnnType = u8AnnotType;
							grpobject1.m_nAnnXPos = nAnnXPos;
							grpobject1.m_nAnnYPos = nAnnYPos;
							grpobject1.m_pchGrpObjName = Arrays.copyOf( pchBuffer, 9 );
							grpobject1.m_pPageDescriptor = pDescriptor;
							// Clearing pDescriptor hands the descriptor to this object alone, so a
							// later object does not share it.
							pDescriptor = null;
							grpobject1.m_pMCFTriplets = mcftriplet;
							grpobject1.m_nTotalMCFTriplets = nAnnotTriplets;
							grpobject1.m_pstPtocaDescriptor = ptocadescriptor;
							if ( grpobject != null )
								grpobject.m_pNext = grpobject1;
							else if ( bOverlay )
								overlay.pGrpObjects = grpobject1;
							else if ( pmodcadescriptor != null )
								pmodcadescriptor.m_pGrpObjects = grpobject1;
							else
								pagesegment.pGrpObjects = grpobject1;

							if ( bOverlay )
								overlay.nTotalGrpObjects++;
							else if ( pmodcadescriptor != null )
								pmodcadescriptor.m_nTotalGrpObjects++;
							else
								pagesegment.nTotGrpObjects++;
							grpobject = grpobject1;
						}
						// The field body after the 2 skipped bytes: X and Y units, then X and Y
						// extents of 2 bytes each, or 3 bytes each for 0xD3B19B.
						ptocadescriptor.u16XPUniVl = (((int)m_FileData[nFilePointer++]&0xff)<<8) | ((int)m_FileData[nFilePointer++]&0xff);
						ptocadescriptor.u16YPUniVl = (((int)m_FileData[nFilePointer++]&0xff)<<8) | ((int)m_FileData[nFilePointer++]&0xff);
						ptocadescriptor.nXPExtent = (((int)m_FileData[nFilePointer++]&0xff)<<8) | ((int)m_FileData[nFilePointer++]&0xff);
						if ( nIdentifier == 0xD3B19B )
						{
							ptocadescriptor.nXPExtent <<= 8;
							ptocadescriptor.nXPExtent |= (int)m_FileData[nFilePointer++]&0xff;
						}
						ptocadescriptor.nYPExtent = (((int)m_FileData[nFilePointer++]&0xff)<<8) | ((int)m_FileData[nFilePointer++]&0xff);
						if ( nIdentifier == 0xD3B19B )
						{
							ptocadescriptor.nYPExtent <<= 8;
							ptocadescriptor.nYPExtent |= (int)m_FileData[nFilePointer++]&0xff;
						}
						// Covers the 2 skipped bytes plus the values read: 2+2+2+2+2 = 10, or 12
						// when the two extents take 3 bytes each.
						if ( nIdentifier == 0xD3B19B )
							nLengthTemp += 12;
						else
							nLengthTemp += 10;
						if ( nLength > nLengthTemp )
							nFilePointer += nLength - nLengthTemp;
						break;
					}

					case 0xD3A77B :
						if ( nLength > nLengthTemp )
						{
							// Reads 3-byte big-endian offsets, 2-byte little-endian orientations,
							// skips 8 bytes and reads 2-byte little-endian map values;
							// 3+3+2+2+8+2+2 = 22, which matches the nLengthTemp increase.
							imimage.unXoaOset = (((int)m_FileData[nFilePointer++]&0xff)<<16)  | (((int)m_FileData[nFilePointer++]&0xff)<<8) | ( (int)m_FileData[nFilePointer++]&0xff);
							imimage.unYoaOset = (((int)m_FileData[nFilePointer++]&0xff)<<16)  | (((int)m_FileData[nFilePointer++]&0xff)<<8) | ( (int)m_FileData[nFilePointer++]&0xff);
							imimage.unXoaOrent = ((int)m_FileData[nFilePointer++]&0xff) | (((int)m_FileData[nFilePointer++]&0xff)<<8);
							imimage.unYoaOrent = ((int)m_FileData[nFilePointer++]&0xff) | (((int)m_FileData[nFilePointer++]&0xff)<< 8);

							nFilePointer += 8;
							imimage.u16XMap = ((int)m_FileData[nFilePointer++]&0xff) | (((int)m_FileData[nFilePointer++]&0xff)<<8);
							imimage.u16YMap = ((int)m_FileData[nFilePointer++]&0xff) | (((int)m_FileData[nFilePointer++]&0xff)<<8);

							nLengthTemp += 22;
						}
						if ( nLength > nLengthTemp )
						{
							nFilePointer += nLength - nLengthTemp;
						}
						break;

					case 0xD3A85F :
					{
						// Page segments form their own chain on the model; starting one clears the
						// current image so later image fields do not attach to the previous one.
						PAGESEGMENT pagesegment1 = new PAGESEGMENT();
						if ( pagesegment != null )
							pagesegment.pNext = pagesegment1;
						else
							modca.m_pPageSegment = pagesegment1;
						pagesegment = pagesegment1;
						imimage = null;
						imgobject = null;
						System.arraycopy( m_FileData, nFilePointer, pagesegment1.u8PsegName, 0, 8);
						nFilePointer += 8;
						// BinCopy takes the destination first, so this copies the pending resource
						// name into the segment.
						BinCopy( pagesegment1.u8ResName, pchResName, 8);
						nLengthTemp += 8;
						if ( nLength > nLengthTemp )
							nFilePointer += nLength - nLengthTemp;
						modca.m_nTotPageSegs++;
						break;
					}

					case 0xD3A89B :
						// Appended after the previous text object on this page or overlay; the
						// first one becomes the head of the overlay's list or, in T_L files, of
						// the current group object's list.
						ptocaobj = new PTOCAOBJ();
						if ( ptocaobj1 != null )
							ptocaobj1.pNext = ptocaobj;
						else if ( bOverlay )
							overlay.pPtocaObjects = ptocaobj;
						else if ( modca.m_bIsT_LFile )
							grpobject.m_pPtocaObjects = ptocaobj;
						ptocaobj1 = ptocaobj;
						if ( bOverlay )
							overlay.nTotalPtocaObjects++;
						else if ( modca.m_bIsT_LFile )
							grpobject.m_nTotalPtocaObjects++;
						if ( nLength > nLengthTemp )
						{
							for ( int k = 0; k < 8; k++ )
								ptocaobj.pchPtocaName[k] = (char)((int)m_FileData[nFilePointer++]&0xff);
						}
						nLengthTemp += 8;
						if ( nLength > nLengthTemp )
						{
							passparam.pTempTriplet = ptocaobj.pPtocaObjTriplets;
							ptocaobj.nTotalPtocaTriplets = ReadTriplets( nLength, nLengthTemp, ptocaobj.nTotalPtocaTriplets, passparam, 0);
							ptocaobj.pPtocaObjTriplets = passparam.pTempTriplet;
						}
						break;

					case 0xD3A8A8 :
					{
						// Each new document is appended to the document chain, or becomes its
						// head.
						MODCADOCUMENT modcadocument1 = new MODCADOCUMENT();
						if ( modcadocument != null )
							modcadocument.m_pNext = modcadocument1;
						else
							modca.m_pDocument = modcadocument1;
						modcadocument = modcadocument1;
						// Clearing the current page makes the next page start this document's page
						// list instead of continuing the previous document's.
						pmodcadescriptor = null;
						if ( nLength > nLengthTemp )
						{
							System.arraycopy( m_FileData, nFilePointer, modcadocument1.m_pchDocName, 0, 8);
							nFilePointer += 8;
						}
						nLengthTemp += 8;
						if ( nLength > nLengthTemp )
						{
							// two zero bytes may precede the triplets
							if ( ((((int)m_FileData[nFilePointer++]&0xff)<<8) | ((int)m_FileData[nFilePointer++]&0xff)) != 0 )
								nFilePointer -= 2;
							else
								nLengthTemp += 2;
						}
						// In form-overlay mode the triplets are skipped and the document is not
						// counted.
						if ( nLength > nLengthTemp )
						{
							if ( !modca.m_bFormOverlay )
							{
								passparam.pTempTriplet = modcadocument1.m_pDocTriplets;
								modcadocument1.m_nTotalDocTriplets = ReadTriplets( nLength, nLengthTemp, modcadocument1.m_nTotalDocTriplets, passparam, 0);
								modcadocument1.m_pDocTriplets = passparam.pTempTriplet;
							}
							else
								nFilePointer += nLength - nLengthTemp;
						}
						if ( !modca.m_bFormOverlay )
							modca.m_nTotalDocuments++;
						pagesegment = null;
						break;
					}

					case 0xD3A8AD :
					{
						// Named page groups form their own chain on the model; the 8-byte name is
						// required, and any triplets follow it.
						NAMEDPGGRP namedpggrp1 = new NAMEDPGGRP();
						if ( namedpggrp != null )
							namedpggrp.pNext = namedpggrp1;
						else
							modca.m_pPgGrp = namedpggrp1;
						namedpggrp = namedpggrp1;
						modca.m_nTotNmdPgGrps++;
						System.arraycopy( m_FileData, nFilePointer, namedpggrp1.pchGrpName, 0, 8);
						nFilePointer += 8;
						nLengthTemp += 8;
						if ( nLength > nLengthTemp )
						{
							passparam.pTempTriplet = namedpggrp1.pNmdGrpTriplets;
							namedpggrp1.nTotTriplets = ReadTriplets( nLength, nLengthTemp, namedpggrp1.nTotTriplets, passparam, 0);
							namedpggrp1.pNmdGrpTriplets = passparam.pTempTriplet;
						}
						break;
					}

					case 0xD3A8AF :
					{
						int nNewPage = 0;
						// Cursor just after the 8-byte header; subtracting 8 later gives the
						// field's start at its length bytes.
						nT_LFilePos = nFilePointer;
						if ( modca.m_bIsT_LFile )
						{
							modca.nTempT_LPage = 0;
							for ( int k = 0; k < 4; k++ )
								pchPageNo[k] = (char)((int)m_FileData[nFilePointer++]&0xff);
							// The four characters must parse as a decimal integer, otherwise the
							// NumberFormatException ends the whole parse through the outer catch.
							modca.nTempT_LPage = Integer.parseInt( String.valueOf( pchPageNo ) );
							for ( int k = 0; k < 4; k++ )
								pchPageNo2[k] = (char)((int)m_FileData[nFilePointer++]&0xff);
							// The second 4-character group is parsed only as a check; its value is
							// not kept, but non-digits still end parsing.
							Integer.parseInt( new String( pchPageNo2 ) );
							nLengthTemp += 8;
							// Later group objects on this page are named with the page number
							// characters.
							pchBuffer = pchPageNo;
							// Only a change of page number creates a page. For example, previous
							// page 3 and this field's page 5 give nDeltaPages = 2.
							if ( modca.nTempT_LPage != nPrevPageNo )
							{
								System.out.println("Page No. is " + modca.nTempT_LPage);
								modca.m_nTotPagesInFile++;
								nNewPage = 1;
								nDeltaPages = modca.nTempT_LPage - nPrevPageNo;
								nPrevPageNo = modca.nTempT_LPage;
							}
							mcftriplet = null;
							ptocaobj1 = null;
						}
						// the same T_L page continues, no new page is created
						if ( modca.m_bIsT_LFile && nNewPage == 0 )
						{
							if ( nLength > nLengthTemp )
								nFilePointer += nLength - nLengthTemp;
							break;
						}

						// In form-overlay mode nOverlayPageDone gates page creation; outside it a
						// page is always created here.
						if ( !modca.m_bFormOverlay || nOverlayPageDone == 0 )
						{
							if ( !modca.m_bFormOverlay )
							{
								pmodcadescriptornew = new MSAnnotationDescriptor();
								pmodcadescriptornew.pstPageDescriptor = pDescriptor;
								pmodcadescriptornew.m_nAnnotationPageNo = modca.nTempT_LPage;
								pmodcadescriptornew.m_nParentFileType = 5;
								// Stores where this page's field starts, at its length bytes.
								pmodcadescriptornew.m_nT_LFilePos = nT_LFilePos - 8;
								if ( pmodcadescriptor != null )
									pmodcadescriptor.m_pNext = pmodcadescriptornew;
								else
									modcadocument.m_pPages = pmodcadescriptornew;
								// ALLPAGES is a flat list of every page across documents; allpages
								// tracks its tail.
								if ( modca.m_pAllPages != null && !modca.m_bFormOverlay )
								{
									allpages.m_pNext = new ALLPAGES();
									allpages = allpages.m_pNext;
									allpages.m_pPage = pmodcadescriptornew;
								}
								else
								{
									modca.m_pAllPages = new ALLPAGES();
									modca.m_pAllPages.m_pPage = pmodcadescriptornew;
									allpages = modca.m_pAllPages;
								}
								// When page numbers jump by more than one, one extra ALLPAGES
								// entry is appended, pointing at the new descriptor's m_pNext.
								if ( modca.m_bIsT_LFile && nDeltaPages > 1 )
								{
									MSAnnotationDescriptor pmodcadescriptorTemp = pmodcadescriptornew;
									pmodcadescriptorTemp.m_nParentFileType = 5;
									allpages.m_pNext = new ALLPAGES();
									allpages = allpages.m_pNext;
									allpages.m_pPage = pmodcadescriptorTemp.m_pNext;
								}
								modcadocument.m_nTotalPages++;
								pmodcadescriptor = pmodcadescriptornew;
							}
							else if ( nFirstOverlayPage != 0 )
							{
								// The first page in form-overlay mode reuses the current
								// descriptor instead of creating one.
								pmodcadescriptornew = pmodcadescriptor;
								nFirstOverlayPage = 0;
								// move the chained outside overlays to their outside overlay link
								OVERLAY outsideovly = modca.m_pOutSideOvly;
								// Moves each outside overlay's pNext link into pOutSideOvly and
								// clears pNext; the chain must hold at least m_nTotOutSideOvlys
								// overlays, or the loop dereferences null.
								for ( int k = 0; k < modca.m_nTotOutSideOvlys; k++ )
								{
									OVERLAY outsideovlyNext = outsideovly.pNext;
									outsideovly.pOutSideOvly = outsideovlyNext;
									outsideovly.pNext = null;
									outsideovly = outsideovlyNext;
								}
							}
							else
							{
								// Later form-overlay pages append to both the page chain and the
								// ALLPAGES list; this needs a current page and tail from an
								// earlier page.
								pmodcadescriptornew = new MSAnnotationDescriptor();
								pmodcadescriptornew.pstPageDescriptor = pDescriptor;
								pmodcadescriptornew.m_nParentFileType = 5;
								pmodcadescriptor.m_pNext = pmodcadescriptornew;
								modcadocument.m_nTotalPages++;
								pmodcadescriptor = pmodcadescriptornew;
								allpages.m_pNext = new ALLPAGES();
								allpages = allpages.m_pNext;
								allpages.m_pPage = pmodcadescriptornew;
							}
						}
						// A new page starts with no current image, group, text object, overlay or
						// image data.
						nOverlayPageDone = 0;
						imgobject = null;
						grpobject = null;
						ptocaobj1 = null;
						overlay = null;
						imimage = null;
						if ( nLength > nLengthTemp )
							nFilePointer += nLength - nLengthTemp;
						break;
					}

					case 0xD3A8BB :
					{
						// Marks the start of a group object until the 0xD3A9BB field clears it.
						nInGrpObject = 1;
						GRPOBJECT grpobject1 = new GRPOBJECT();
						grpobject1.u8AnnType = u8AnnotType;
						grpobject1.m_nAnnXPos = nAnnXPos;
						grpobject1.m_nAnnYPos = nAnnYPos;
						grpobject1.m_pchGrpObjName = Arrays.copyOf( pchBuffer, 9 );
						grpobject1.m_pPageDescriptor = pDescriptor;
						pDescriptor = null;
						if ( grpobject != null )
							grpobject.m_pNext = grpobject1;
						else if ( bOverlay )
							overlay.pGrpObjects = grpobject1;
						else if ( pmodcadescriptor != null )
							pmodcadescriptor.m_pGrpObjects = grpobject1;
						else
							pagesegment.pGrpObjects = grpobject1;

						if ( bOverlay )
							overlay.nTotalGrpObjects++;
						else if ( pmodcadescriptor != null )
							pmodcadescriptor.m_nTotalGrpObjects++;
						else
							pagesegment.nTotGrpObjects++;
						grpobject = grpobject1;
						if ( nLength > nLengthTemp )
						{
							// When the field carries a name, it replaces the name copied from
							// pchBuffer above.
							grpobject1.m_pchGrpObjName = new char[9];
							for ( int k = 0; k < 8; k++ )
								grpobject1.m_pchGrpObjName[k] = (char)((int)m_FileData[nFilePointer++]&0xff);
						}
						nLengthTemp += 8;
						if ( nLength > nLengthTemp )
						{
							// Triplets are read into a fresh list; only their count is stored on
							// the group object.
							passparam.pTempTriplet = null;
							grpobject1.m_nTotalGrpObjTriplets = ReadTriplets( nLength, nLengthTemp, grpobject1.m_nTotalGrpObjTriplets, passparam, 0);
						}
						break;
					}

					case 0xD3A8C6 :
						// Stores a pending resource group name for the next media map; a field
						// shorter than 8 data bytes leaves the old name.
						if ( nLength >= nLengthTemp + 8 )
						{
							System.arraycopy( m_FileData, nFilePointer, pchRscGrpName, 0, 8);
							nFilePointer += 8;
							nLengthTemp += 8;
						}
						if ( nLength > nLengthTemp )
							nFilePointer += nLength - nLengthTemp;
						break;

					case 0xD3A8C7 :
						if ( nInGrpObject == 0 )
						{
							// Outside a group object this needs a current image object, which
							// receives a fresh environment group that later area-descriptor and
							// area-position fields fill.
							imgobject.m_stObjEnvGroup = new OBJENVGROUP();
							objenvgroup = imgobject.m_stObjEnvGroup;
							// The name is read only when the field holds it, but nLengthTemp still
							// grows by 8, so a shorter field skips nothing further.
							if ( nLength >= 16 )
							{
								for ( int k = 0; k < 8; k++ )
									objenvgroup.pchOEGName[k] = (char)((int)m_FileData[nFilePointer++]&0xff);
							}
							nLengthTemp += 8;
							if ( nLength > nLengthTemp )
							{
								passparam.pTempTriplet = objenvgroup.m_pObjEnvGroupTriplets;
								objenvgroup.nTotalObjEnvGroupTriplets = ReadTriplets( nLength, nLengthTemp, objenvgroup.nTotalObjEnvGroupTriplets, passparam, 0);
								objenvgroup.m_pObjEnvGroupTriplets = passparam.pTempTriplet;
							}
							break;
						}
						if ( nLength > nLengthTemp )
							nFilePointer += nLength - nLengthTemp;
						break;

					case 0xD3A8C9 :
						// Only inside an overlay are the name and triplets kept; elsewhere the
						// field body is skipped.
						if ( nLength > nLengthTemp && bOverlay )
						{
							for ( int k = 0; k < 8; k++ )
								overlay.pchAEGName[k] = m_FileData[nFilePointer++];
							nLengthTemp += 8;
						}
						if ( nLength > nLengthTemp && bOverlay )
						{
							passparam.pTempTriplet = overlay.pAEGTriplets;
							overlay.nTotalAEGTriplets = ReadTriplets( nLength, nLengthTemp, overlay.nTotalAEGTriplets, passparam, 0);
							overlay.pAEGTriplets = passparam.pTempTriplet;
						}
						else if ( nLength > nLengthTemp )
							nFilePointer += nLength - nLengthTemp;
						break;

					case 0xD3A8CC :
					{
						// Media maps form their own chain on the model and count toward
						// m_nTotMedMaps.
						MEDMAP medmap1 = new MEDMAP();
						if ( medmap != null )
							medmap.pNext = medmap1;
						else
							modca.m_pMedMap = medmap1;
						medmap = medmap1;
						modca.m_nTotMedMaps++;
						if ( nLength > nLengthTemp )
						{
							System.arraycopy( m_FileData, nFilePointer, medmap1.pchMedMapName, 0, 8);
							nFilePointer += 8;
						}
						nLengthTemp += 8;
						if ( nLength > nLengthTemp )
							nFilePointer += nLength - nLengthTemp;
						// Copies the pending resource and resource group names into the map;
						// BinCopy's destination comes first.
						BinCopy( medmap1.u8ResName, pchResName, 8);
						BinCopy( medmap1.u8RscGrpName, pchRscGrpName, 8);
						break;
					}

					case 0xD3A8CE :
						if ( nLength >= nLengthTemp + 8 )
						{
							// This pending name is copied by the next page segment, media map or
							// overlay.
							System.arraycopy( m_FileData, nFilePointer, pchResName, 0, 8);
							nFilePointer += 8;
							nLengthTemp += 8;
						}
						if ( nLength > nLengthTemp )
							nFilePointer += nLength - nLengthTemp;
						break;

					case 0xD3A8DF :
					{
						// begin of an overlay: save the page level state
						bOverlay = true;
						// Saves the page's current image and text object so the 0xD3A9DF field can
						// restore them after the overlay.
						imgobjectSaved = imgobject;
						ptocaobjSaved = ptocaobj1;
						imgobject = null;
						ptocaobj1 = null;
						imimage = null;
						OVERLAY overlay1 = new OVERLAY();
						overlay = overlay1;
						// The overlay keeps a reference to the whole file buffer, not a copy.
						overlay1.pchFileName = m_FileData;
						if ( nLength > nLengthTemp )
						{
							System.arraycopy( m_FileData, nFilePointer, overlay1.pu8OverlayName, 0, 8);
							nFilePointer += 8;
							nLengthTemp += 8;
						}
						if ( nLength > nLengthTemp )
						{
							passparam.pTempTriplet = overlay1.pOverlayTriplets;
							overlay1.nTotOverlayTriplets = ReadTriplets( nLength, nLengthTemp, overlay1.nTotOverlayTriplets, passparam, 0);
							overlay1.pOverlayTriplets = passparam.pTempTriplet;
						}
						// Copies all of pu8ResourceName from the 10-byte pending name.
						for ( int k = 0; k < overlay1.pu8ResourceName.length; k++ )
							overlay1.pu8ResourceName[k] = pchResName[k];
						break;
					}

					case 0xD3A97B :
						// Restores the sizes saved when the image descriptor carried D sizes.
						if ( nImgSizeDFound != 0 )
						{
							imimage.u16XSize = nImgXSize;
							imimage.u16YSize = nImgYSize;
						}
						if ( nLength > nLengthTemp )
							nFilePointer += nLength - nLengthTemp;
						break;

					case 0xD3A99B :
						if ( nLength > nLengthTemp )
						{
							// A full body is 17 bytes: 8 header, two 4-byte colors and a type
							// byte. Shorter fields are skipped, and the read type byte also
							// becomes the type for later group objects.
							if ( nLength >= 17 )
							{
								ptocaobj1.nTextColor = ReadnBytes( 0, 4);
								ptocaobj1.nFillColor = ReadnBytes( 0, 4);
								u8AnnotType = m_FileData[nFilePointer++];
								if ( ((int)u8AnnotType&0xff) == 1 )
									ptocaobj1.bTransparent = true;
								else
									ptocaobj1.bTransparent = false;
								nLengthTemp += 9;
							}
							nFilePointer += nLength - nLengthTemp;
						}
						break;

					case 0xD3A9AD :
						if ( nLength > nLengthTemp )
							nFilePointer += nLength - nLengthTemp;
						break;

					case 0xD3A9AF :
						if ( nLength > nLengthTemp )
							nFilePointer += nLength - nLengthTemp;
						break;

					case 0xD3A9BB :
						// Ends the group object started by 0xD3A8BB, so environment-group and area
						// fields are parsed again.
						nInGrpObject = 0;
						if ( nLength > nLengthTemp )
							nFilePointer += nLength - nLengthTemp;
						break;

					case 0xD3A9DF :
						// end of an overlay: restore the page level state
						bOverlay = false;
						// Restores the page's image and text object saved at the overlay's start.
						imgobject = imgobjectSaved;
						ptocaobj1 = ptocaobjSaved;
						if ( nLength > nLengthTemp )
							nFilePointer += nLength - nLengthTemp;
						break;

					case 0xD3AB8A :
					{
						int nFlagByte = 0;
						if ( nLength > nLengthTemp )
						{
							// A 2-byte value passed to ReadTriplets as the first repeating group's
							// length; 0 means the triplets are not grouped.
							nFlagByte = (((int)m_FileData[nFilePointer++]&0xff)<<8) | ((int)m_FileData[nFilePointer++]&0xff);
							nLengthTemp += 2;
						}
						if ( nLength > nLengthTemp )
						{
							if ( bOverlay )
							{
								passparam.pTempTriplet = overlay.pMCFTriplets;
								overlay.nTotalMCFTriplets = ReadTriplets( nLength, nLengthTemp, overlay.nTotalMCFTriplets, passparam, nFlagByte);
								overlay.pMCFTriplets = passparam.pTempTriplet;
								break;
							}
							passparam.pTempTriplet = pmodcadescriptor.m_pMCFTriplets;
							if ( modca.m_bIsT_LFile )
							{
								// ReadTriplets appends to the page's existing list, so mcftriplet
								// gets that list's head while nAnnotTriplets counts only this
								// field's triplets; both are handed to the next group object.
								nAnnotTriplets = ReadTriplets( nLength, nLengthTemp, 0, passparam, nFlagByte);
								mcftriplet = passparam.pTempTriplet;
							}
							else
								nFilePointer += nLength - nLengthTemp;
							pmodcadescriptor.m_pMCFTriplets = passparam.pTempTriplet;
						}
						break;
					}

					case 0xD3AC6B :
						if ( nInGrpObject == 0 )
						{
							OBJAREAPOS objareapos;
							// With no current environment group the position is parsed into an
							// object that is not kept, only so the cursor advances correctly.
							if ( objenvgroup == null )
								objareapos = new OBJAREAPOS();
							else
							{
								objenvgroup.m_stObjAreaPos = new OBJAREAPOS();
								objareapos = objenvgroup.m_stObjAreaPos;
							}
							objareapos.nOAPosID = (int)m_FileData[nFilePointer++]&0xff;
							// skip the repeating group length
							nFilePointer++;
							objareapos.nXoaOset = (((int)m_FileData[nFilePointer++]&0xff)<<16) | (((int)m_FileData[nFilePointer++]&0xff)<<8) | ((int)m_FileData[nFilePointer++]&0xff);
							objareapos.nYoaOset = (((int)m_FileData[nFilePointer++]&0xff)<<16) | (((int)m_FileData[nFilePointer++]&0xff)<<8) | ((int)m_FileData[nFilePointer++]&0xff);
							objareapos.nXoaOrent = (((int)m_FileData[nFilePointer++]&0xff)<<8) | ((int)m_FileData[nFilePointer++]&0xff);
							objareapos.nYoaOrent = (((int)m_FileData[nFilePointer++]&0xff)<<8) | ((int)m_FileData[nFilePointer++]&0xff);
							// skip the reserved byte
							nFilePointer++;
							objareapos.nOBPXoaOset = (((int)m_FileData[nFilePointer++]&0xff)<<16) | (((int)m_FileData[nFilePointer++]&0xff)<<8) | ((int)m_FileData[nFilePointer++]&0xff);
							objareapos.nOBPYoaOset = (((int)m_FileData[nFilePointer++]&0xff)<<16) | (((int)m_FileData[nFilePointer++]&0xff)<<8) | ((int)m_FileData[nFilePointer++]&0xff);
							objareapos.nOBPXoaOrent = (((int)m_FileData[nFilePointer++]&0xff)<<8) | ((int)m_FileData[nFilePointer++]&0xff);
							objareapos.nOBPYoaOrent = (((int)m_FileData[nFilePointer++]&0xff)<<8) | ((int)m_FileData[nFilePointer++]&0xff);
							objareapos.nRefCSys = m_FileData[nFilePointer++];
							// 1 ID + 1 skipped + 3 + 3 + 2 + 2 + 1 reserved + 3 + 3 + 2 + 2 + 1 =
							// 24 bytes of body.
							nLengthTemp += 24;
							if ( nLength > nLengthTemp )
								nFilePointer += nLength - nLengthTemp;
							break;
						}
						if ( nLength > nLengthTemp )
							nFilePointer += nLength - nLengthTemp;
						break;

					case 0xD3ACAF :
						if ( medmap != null )
						{
							// Two 3-byte big-endian offsets for the most recent media map; with no
							// map the body is skipped.
							medmap.nXmOset = (((int)m_FileData[nFilePointer++]&0xff)<<16) | (((int)m_FileData[nFilePointer++]&0xff)<<8) | ((int)m_FileData[nFilePointer++]&0xff);
							medmap.nYmOset = (((int)m_FileData[nFilePointer++]&0xff)<<16) | (((int)m_FileData[nFilePointer++]&0xff)<<8) | ((int)m_FileData[nFilePointer++]&0xff);
							nLengthTemp += 6;
						}
						if ( nLength > nLengthTemp )
							nFilePointer += nLength - nLengthTemp;
						break;

					case 0xD3EE7B :
						// remember the position of the first image data field
						if ( nImgIPDFound == 0 )
						{
							// Only the first field of a run stores its position, 8 bytes before
							// its data, at its length bytes.
							if ( imcell != null )
								imcell.nIPDPos = nFilePointer - 8;
							else
								imimage.nImImgIpdPos = nFilePointer - 8;
							nImgIPDFound = 1;
						}
						// Data bytes are summed across the run: fields of length 108, 108 and 58
						// give 100 + 100 + 50 = 250.
						nTotImgSize += nLength - 8;
						if ( nLength > nLengthTemp )
							nFilePointer += nLength - nLengthTemp;
						break;

					case 0xD3EE9B :
					{
						// Only the first field of a consecutive run is recorded; later ones in the
						// run are skipped whole.
						if ( nPtocaIPDFound != 0 )
						{
							nFilePointer += nLength - 8;
							break;
						}
						int nIPDStart = nFilePointer;
						nFilePointer += nLength - 8;
						if ( ptocaobj1 == null )
							ptocaobj1 = new PTOCAOBJ();
						// Position of the field's length bytes, plus its full length, so the text
						// data can be found again later.
						ptocaobj1.nIPDPos = nIPDStart - 8;
						ptocaobj1.nFirstLength = nLength;
						nPtocaIPDFound = 1;
						break;
					}

					case 0xD3EEBB :
					{
						int nIPDStart = nFilePointer;
						nFilePointer += nLength - 8;
						// With no current group object, one is created as the current page's first
						// group object.
						if ( grpobject == null )
						{
							grpobject = new GRPOBJECT();
							pmodcadescriptor.m_pGrpObjects = grpobject;
							pmodcadescriptor.m_nTotalGrpObjects++;
						}
						// Each such field overwrites the position, so the last one before the next
						// group object wins.
						grpobject.m_nIPDPos = nIPDStart - 8;
						grpobject.m_nFirstLength = nLength;
						break;
					}

					case 0xD3EEEE :
						if ( nLength > nLengthTemp )
						{
							// The layout depends on the two previous fields: after 0xD3A99B then
							// 0xD3A9AF come a border width, two colors and a type byte; after
							// 0xD3A9BB then 0xD3A9AF comes a highlight color.
							if ( nPrevPrevIdentifier == 0xD3A99B && nPrevIdentifier == 0xD3A9AF )
							{
								ptocaobj1.nBorderWidth = ReadnBytes( 0, 4);
								ptocaobj1.nTextColor = ReadnBytes( 0, 4);
								ptocaobj1.nFillColor = ReadnBytes( 0, 4);
								u8AnnotType = m_FileData[nFilePointer++];
								if ( ((int)u8AnnotType&0xff) == 1 )
									ptocaobj1.bTransparent = true;
								else
									ptocaobj1.bTransparent = false;
								nLengthTemp += 13;
							}
							else if ( nPrevPrevIdentifier == 0xD3A9BB && nPrevIdentifier == 0xD3A9AF )
							{
								grpobject.m_nHLColor = ReadnBytes( 0, 4);
								nLengthTemp += 4;
							}
							else if ( nLength >= 32 )
							{
								// Otherwise a body of at least 24 bytes holds the annotation
								// position and type, which stay pending for the next group object;
								// 12 + 4 + 4 + 2 + 1 = 23 bytes are read.
								nFilePointer += 12;
								nAnnXPos = ReadnBytes( 0, 4);
								nAnnYPos = ReadnBytes( 0, 4);
								nFilePointer += 2;
								u8AnnotType = m_FileData[nFilePointer++];
								nLengthTemp += 23;
							}
							// Skips the rest of the body; when no layout matched, the whole body
							// is skipped.
							nFilePointer += nLength - nLengthTemp;
						}
						break;

					// Unrecognized identifiers are skipped by their length, so parsing stays
					// aligned.
					default :
						if ( nLength > nLengthTemp )
							nFilePointer += nLength - nLengthTemp;
						break;
				}

				// Shifting after the switch means the 0xD3EEEE case sees the two fields before
				// itself.
				nPrevPrevIdentifier = nPrevIdentifier;
				nPrevIdentifier = nIdentifier;
				// Any other field ends a text-data run, so the next 0xD3EE9B field is recorded
				// again.
				if ( nIdentifier != 0xD3EE9B )
					nPtocaIPDFound = 0;
				// the image data fields have ended: store the total image size
				if ( nIdentifier != 0xD3EE7B && nImgIPDFound != 0 )
				{
					// The first field after an image-data run stores the run's summed size on the
					// current image and resets the sum.
					imimage.nTotImgSize = nTotImgSize;
					nTotImgSize = 0;
					nImgIPDFound = 0;
				}
			}
		}
		catch( Exception e )
		{
			// Reached on any parsing error and also at end of data; objects linked so far stay in
			// the model.
			System.out.println("Exc. ReadModcaFileDetails() of MSModca is "+e);
		}

		// Drops the reference to the last triplet list read.
		passparam.pTempTriplet = null;
	}

	/**
	 * Reads triplets from the cursor until nLen, the bytes counted so far, reaches the field
	 * length nLength. New triplets are appended to the list in passparam.pTempTriplet, whose head
	 * is written back, and the count returned is nTripIdentifiers plus the new ones. A nonzero
	 * nFlagByte gives the first repeating group's length in bytes.
	 */
	public int ReadTriplets(int nLength, int nLen, int nTripIdentifiers, PASSPARAM passparam, int nFlagByte)
	{
		TRIPLET	triplet	= passparam.pTempTriplet;
		int	nLenTemp		= 2;
		boolean	bNewRG	= false;
		// Appending starts after the current tail, so an existing list keeps its triplets.
		TRIPLET	tripletDummy = triplet;
		// start appending after the last triplet already in the list
		while ( tripletDummy != null && tripletDummy.m_pNext != null )
			tripletDummy = tripletDummy.m_pNext;

		// skip the zero bytes before the triplets
		for ( int nByte = 0; nLength > nLen && nByte == 0; nByte = (int)m_FileData[nFilePointer++]&0xff, nLen++ )
		{
		}

		// Nothing but zero bytes remained; every byte read, the last one included, was counted in
		// nLen.
		if ( nLength == nLen ) return nTripIdentifiers;
		// Steps back onto the first nonzero byte so it is read again as the first triplet's
		// length; it stays counted in nLen.
		nFilePointer -= 1;

		// With repeating groups, the first triplet read starts a group.
		if( nFlagByte != 0 )
			bNewRG = true;

		while( nLength > nLen )
		{
			// When nLenTemp reaches the group length, a new group starts: its first length byte is
			// skipped and the second becomes the new group length, with nLenTemp restarting at 2
			// for those two bytes.
			TRIPLET	temptriplet	= new TRIPLET();
			// a new repeating group starts: read its length
			if( nLenTemp == nFlagByte && nFlagByte != 0 )
			{
				nFilePointer++;
				nFlagByte = (int)m_FileData[nFilePointer++]&0xff;
				nLenTemp = 2;
				nLen += 2;
				bNewRG = true;
			}
			// Triplet length counts its own length and ID bytes. For example, bytes 06 01 a b c d
			// give ID 1, nDataLength 4 and 4 data bytes copied, and nLen grows by 6.
			int nTripletLength = (int)m_FileData[nFilePointer++]&0xff;
			temptriplet.bNewRG = bNewRG;
			bNewRG = false;
			temptriplet.m_nTripletID   =	(int)m_FileData[nFilePointer++]&0xff;
			temptriplet.nDataLength   =	nTripletLength - 2;
			// The array is 2 bytes larger than the length; only the first nTripletLength - 2
			// entries hold data.
			temptriplet.m_pData = new byte[nTripletLength + 2];
			for (int k = 0; k < nTripletLength - 2; k++) {temptriplet.m_pData[k] = m_FileData[nFilePointer++];}
			if( triplet == null )
				triplet = temptriplet;
			else
				tripletDummy.m_pNext = temptriplet;
			tripletDummy = temptriplet;
			nLen += nTripletLength;
			nLenTemp += nTripletLength;
			nTripIdentifiers++;
		}
		// A null input list gets the first new triplet as its head.
		passparam.pTempTriplet = triplet;
		return	nTripIdentifiers;
	}

	/**
	 * True when the first iCount bytes match; an iCount of 0 is always true, and both arrays must
	 * hold at least iCount bytes.
	 */
	public boolean BinCompare( byte[] pby1, byte[] pby2, int iCount )
	{
		for( int ipt = 0; ipt < iCount; ipt++)
		{
			if( pby1[ipt] != pby2[ipt] )
				return false;
		}
		return true;
	}

	/**
	 * The first argument is overwritten, not used. Reads nBytesToRead bytes big-endian from the
	 * cursor: bytes 00 01 02 03 with 4 give 66051; a 4-byte value whose first byte is 0x80 or more
	 * comes out negative.
	 */
	public int ReadnBytes(int ign, int nBytesToRead)
	{
		ign =  ( (int)m_FileData[nFilePointer++]&0xff);
		for (int k = 1; k < nBytesToRead; k++) { ign =  ( ign<<8 | (int)m_FileData[nFilePointer++]&0xff); }
		return ign;
	}

	/**
	 * Parses a descriptor body into pDescriptor. The 0xD3A688 descriptor becomes the model's
	 * medium descriptor and any other goes to the overlay when one is open. The shared cursor
	 * moves past the whole field, and index is the count of bytes already consumed.
	 */
	public void Function( int identifier, boolean bOverlay, boolean bT_LFile, DESCRIPTOR pDescriptor, OVERLAY overlay, int nLength, int index, MSAnnotationDescriptor pmodcadescriptornew)
	{
		int	nLen	= index;
		DESCRIPTOR	descriptor = pDescriptor;
		PASSPARAM	passparam	= new PASSPARAM();

		if( identifier == 0xD3A688 )
			modca.m_pMediumDescriptor = descriptor;
		else if( bOverlay )
			overlay.pstPageDescriptor = descriptor;
		if ( nLength > nLen)
		{
			// The body is X and Y base (1 byte each), X and Y units (2 bytes each) and X and Y
			// size (3 bytes each): 12 bytes.
			descriptor.nXpgBase = (int)m_FileData[nFilePointer++]&0xff;
			descriptor.nYpgBase = (int)m_FileData[nFilePointer++]&0xff;
			descriptor.nXpgUnits = ReadnBytes( 0, 2);
			descriptor.nYpgUnits = ReadnBytes( 0, 2);
			descriptor.nXpgSize = ReadnBytes( 0, 3);
			descriptor.nYpgSize = ReadnBytes( 0, 3);
		}
		// The medium descriptor has 1 extra byte after the 12, skipped only when the field is
		// longer.
		if( identifier == 0xD3A688 )
		{
			nLen = nLen + 12;
			if ( nLength > nLen)
			{
				nFilePointer++;
				nLen++;
			}
		}
		else
		{
			// Other descriptors have 3 more bytes after the 12. For example, nLength 23 with index
			// 8 reaches 20 after the sizes, skips 3 and leaves no triplets.
			nLen = nLen + 12;
			if ( nLength >= nLen + 3 )
				nFilePointer += 3;
			else
				nFilePointer += nLength - nLen;
			nLen = nLen + 3;
		}
		if ( nLength > nLen)
		{
			if( identifier == 0xD3A688 )
			{
				// Medium triplets are replaced, not appended: the old list and count are dropped
				// before reading.
				if( modca.m_pMedTriplets != null )
				{
					modca.m_pMedTriplets = null;
					modca.m_nTotalMedTriplets = 0;
				}
				passparam.pTempTriplet = modca.m_pMedTriplets;
				modca.m_nTotalMedTriplets = ReadTriplets( nLength, nLen, modca.m_nTotalMedTriplets, passparam, 0);
				modca.m_pMedTriplets = passparam.pTempTriplet;
			}
			else if( bOverlay )
			{
				// Overlay page-descriptor triplets are appended to the overlay's list; with no
				// overlay the rest of the field is skipped.
				passparam.pTempTriplet = overlay.pPGDTriplets;
				overlay.nTotalPGDTriplets = ReadTriplets( nLength, nLen, overlay.nTotalPGDTriplets, passparam, 0);
				overlay.pPGDTriplets = passparam.pTempTriplet;
			}
			else
				nFilePointer += nLength - nLen;
		}
	}

	/**
	 * Copies the first iCount bytes from pby2 into pby1; the destination comes first, unlike
	 * System.arraycopy.
	 */
	public void BinCopy(byte[] pby1, byte[] pby2, int iCount)
	{
		for (int k = 0; k < iCount; k++)	{	pby1[k] = pby2[k];	}
	}

}
