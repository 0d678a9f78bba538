package com.ibm.mm.viewer.mstech;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;

public class MSPage {
    byte[] hFile=null;
    float m_fIncActualSize;
    float m_fXScrRes, m_fYScrRes;
    int m_nTotalImgObjects, m_nTotalPtocaObjects;
    float m_fWidthDecrRatio, m_fHeightDecrRatio;
    int nByteCount;
    IFDBLOCK m_IfdBlock = null;
    int  m_nBmiSize;
    float m_fXPageResInch,m_fYPageResInch;
    int m_nTotalOverlays;
    int m_nMaxBitsPerPixel, m_nAltPageWidth,m_nAltPageHeight;
    int m_nTotalPageSegments;
    int m_nIocaWidth, m_nIocaHeight;
    boolean m_bParsed,m_bIocaParsed,m_bIsIoca,m_bIsOnlyIoca,m_bIsAfp;
    BITMAPINFO m_pBitmapInfo = new BITMAPINFO();
	IMGOBJECT m_pImgObjects;
	int totalOverlays;
    BufferedImage m_img = null;
    Stretch sst = null;
	BufferedImage bi = null;
	MSIoca pstIoca = null;
	FileDownLoad fileDownLoad=null;
	int m_TraceLevel = 0;

/**************************************************************************/
/*                                                                        */
/*   This function is used to merge the image objects onto the page in    */
/*       the page viewer. This function is used to merge a set of         */
/*         image cells and uncompressed data onto the page.               */
/*                                                                        */
/**************************************************************************/

    public void MergeRasterImages(FileDownLoad downLoad, IMIMAGE pTempImImage, float fXPageSegPos, float fYPageSegPos, boolean bFromThread, int nTotImImages, BufferedImage biDest) {

        if(MSTechTrace.m_bTraceEnabled) {
            MergeRasterImages_T(downLoad, pTempImImage, fXPageSegPos, fYPageSegPos, bFromThread, nTotImImages, biDest);
            return;
        }

		byte[] pvBits=null;
		for(int j = 0; j < nTotImImages; j++) {
			int nImgWidth = (int)pTempImImage.u16XSize;
			int nImgHeight = (int)pTempImImage.u16YSize;
			int nRowEnd = nImgWidth/8;

			if(nImgWidth%8!=0)
				nRowEnd++;
			// rows of the binary raster are not padded
			int nPadAdd=0;
			int nRowPadEnd=nRowEnd+nPadAdd ;
			int nUncompSize=nRowPadEnd*nImgHeight ;
			pvBits = new byte[nUncompSize];
			bi =new BufferedImage(nImgWidth, nImgHeight,BufferedImage.TYPE_BYTE_BINARY,MERGE.GetICM1());
			pvBits = ((DataBufferByte)bi.getRaster().getDataBuffer()).getData();
	    	byte[]  pu8SrcTemp=null;
			int nBitRemain=0;
			int  nBCount=0;
			int   nRowBitCount=0,nPrevBitRemain=0;
			int nTemp;
			nBitRemain=8-nImgWidth%8;
			if(nBitRemain==8)
				nBitRemain=0;

			int   nTempDestBitIndex, nFilYCount, nFilXCount, nYCount, l;
			int nYCSize;
			int nLastSize;
			int nDestTempPosition=0;
			int nDestTempPosition1=0;
			int nDestTempPosition2=0;
			if(pTempImImage.pImCell!=null) {
				IMCELL pImCell=pTempImImage.pImCell;
				do {
					nTemp=pImCell.u16XCSize/8;
					if(pImCell.u16XCSize%8!=0)
						nTemp++;
					pu8SrcTemp=new byte[pImCell.u16YCSize*nTemp];
					GetRasterData(downLoad,pImCell.nIPDPos,pu8SrcTemp);
					nDestTempPosition=pImCell.u16YCOSet*nRowPadEnd+pImCell.u16XCOSet/8;
					nTempDestBitIndex=pImCell.u16XCOSet%8;
					nFilYCount=pImCell.u16YFilSize/pImCell.u16YCSize;
					if(pImCell.u16YFilSize%pImCell.u16YCSize!=0)
						nFilYCount++;
					nFilXCount=pImCell.u16XFilSize/pImCell.u16XCSize;
					if(pImCell.u16XFilSize%pImCell.u16XCSize!=0)
						nFilXCount++;

					nYCSize = pImCell.u16YCSize;
					// width of the last horizontal repetition of the cell
					nLastSize = pImCell.u16XFilSize%pImCell.u16XCSize;
					if(nLastSize == 0)
						nLastSize = pImCell.u16XCSize;
					for(nYCount=0; nYCount<nFilYCount; nYCount++ ){
						if(nYCount == nFilYCount - 1)
							nYCSize = pImCell.u16YFilSize-nYCount*pImCell.u16YCSize;
						nDestTempPosition1 = nDestTempPosition + nYCount*pImCell.u16YCSize*nRowPadEnd;
						for(l=0; l<nYCSize; l++ ){
							nDestTempPosition2 = nDestTempPosition1 + l*nRowPadEnd;
    						BitRepeatCopy(pvBits, nDestTempPosition2, pu8SrcTemp, l*nTemp, pImCell.u16XCSize, nTempDestBitIndex, nFilXCount,nLastSize,nUncompSize);
						}
					}

					pu8SrcTemp=null;
					pImCell=pImCell.pNext;
				}while(pImCell!=null) ;
    		}
		    else {
				byte[] pu8RawData=new byte[pTempImImage.nTotImgSize];
				GetRasterData(downLoad,pTempImImage.nImImgIpdPos,pu8RawData);
				for(int nRow=0; nRow<nImgHeight; nRow++) {
					nDestTempPosition=nRow*nRowPadEnd;
					if(nPrevBitRemain!=0) {
						byte u8LeftShift = (byte)(8-nPrevBitRemain);
						for(int k=0; k<nRowEnd;k++) {
							pvBits[nDestTempPosition+k]=(byte)(pu8RawData[nBCount+k] << u8LeftShift);
							pvBits[nDestTempPosition+k]=(byte)(pvBits[nDestTempPosition+k]|(pu8RawData[nBCount+k+1]&0xFF)>> nPrevBitRemain);
						}
						nTemp=nImgWidth-nPrevBitRemain;
						nPrevBitRemain=8-nTemp%8;
						if(nPrevBitRemain==8)
							nPrevBitRemain=0;
						nBCount += nRowEnd;
						if(nPrevBitRemain==0)
							nBCount--;
					}
					else {
						System.arraycopy(pu8RawData, nBCount,pvBits, nDestTempPosition,nRowEnd);
						nBCount += nRowEnd;
						nPrevBitRemain=nBitRemain;
						if(nBitRemain!=0)
							nBCount--;
					}
				}
				pu8RawData=null;
    		}
			byte[] pnTemp=pvBits;
			nTemp=nUncompSize;
			for(int k=0; k<nTemp;k++)
				pnTemp[k]^=0xFFFFFFFF;
			float fXRes=pTempImImage.u16XRes/10.0f;
			float fXPageImResRatio=m_fXPageResInch/fXRes;
			int nDestSizeX= (int)(nImgWidth/fXRes*m_fXScrRes*m_fIncActualSize+0.5);
			float fYRes=pTempImImage.u16YRes/10.0f;
			float fYPageImResRatio= m_fYPageResInch/fYRes;
			int nDestSizeY=(int)(nImgHeight/fYRes*m_fYScrRes*m_fIncActualSize+0.5);
			int nXPos=(int)(fXPageSegPos+pTempImImage.unXoaOset*m_fWidthDecrRatio*fXPageImResRatio+0.5);
			int nYPos=(int)(fYPageSegPos+pTempImImage.unYoaOset*m_fHeightDecrRatio*fYPageImResRatio+0.5);
    		bi = sst.StretchImage(bi,(int)nDestSizeX, (int)nDestSizeY);
			MERGE.MergeImage(m_img,bi,nXPos,nYPos);
			bi=null;
			pTempImImage=pTempImImage.pNext;
		}
	}

    public void MergeRasterImages_T(FileDownLoad downLoad, IMIMAGE pTempImImage, float fXPageSegPos, float fYPageSegPos, boolean bFromThread, int nTotImImages, BufferedImage biDest) {

        if(m_TraceLevel == 2 || m_TraceLevel == 3) {
		    MSTechTrace.engineCallbacks.trace("MSPage.MergeRasterImages_T() entered.");
        }

		byte[] pvBits=null;

        if(m_TraceLevel == 3) {
		    MSTechTrace.engineCallbacks.trace("Total Raster Images : " + nTotImImages);
        }

		for(int j = 0; j < nTotImImages; j++) {
			int nImgWidth = (int)pTempImImage.u16XSize;
			int nImgHeight = (int)pTempImImage.u16YSize;

        	if(m_TraceLevel == 3) {
    		    MSTechTrace.engineCallbacks.trace("Raster Image " + (j+1) + " Width : " + nImgWidth );
    		    MSTechTrace.engineCallbacks.trace("Raster Image " + (j+1) + " Height : " + nImgHeight );
            }

			int nRowEnd = nImgWidth/8;
			if(nImgWidth%8!=0)
				nRowEnd++;
			// rows of the binary raster are not padded
			int nPadAdd=0;
			int nRowPadEnd=nRowEnd+nPadAdd ;
			int nUncompSize=nRowPadEnd*nImgHeight ;
			pvBits = new byte[nUncompSize];

			bi =new BufferedImage(nImgWidth, nImgHeight,BufferedImage.TYPE_BYTE_BINARY,MERGE.GetICM1());
			pvBits = ((DataBufferByte)bi.getRaster().getDataBuffer()).getData();

	    	byte[]  pu8SrcTemp=null;
			int nBitRemain=0;
			int  nBCount=0;
			int   nRowBitCount=0,nPrevBitRemain=0;
			int nTemp;
			nBitRemain=8-nImgWidth%8;
			if(nBitRemain==8)
				nBitRemain=0;

			int   nTempDestBitIndex, nFilYCount, nFilXCount, nYCount, l;
			int nYCSize;
			int nLastSize;
			int nDestTempPosition=0;
			int nDestTempPosition1=0;
			int nDestTempPosition2=0;
			if(pTempImImage.pImCell!=null) {
				IMCELL pImCell=pTempImImage.pImCell;
				do {
					nTemp=pImCell.u16XCSize/8;
					if(pImCell.u16XCSize%8!=0)
						nTemp++;
					pu8SrcTemp=new byte[pImCell.u16YCSize*nTemp];
					GetRasterData(downLoad,pImCell.nIPDPos,pu8SrcTemp);
					nDestTempPosition=pImCell.u16YCOSet*nRowPadEnd+pImCell.u16XCOSet/8;
					nTempDestBitIndex=pImCell.u16XCOSet%8;
					nFilYCount=pImCell.u16YFilSize/pImCell.u16YCSize;
					if(pImCell.u16YFilSize%pImCell.u16YCSize!=0)
						nFilYCount++;
					nFilXCount=pImCell.u16XFilSize/pImCell.u16XCSize;
					if(pImCell.u16XFilSize%pImCell.u16XCSize!=0)
						nFilXCount++;

					nYCSize = pImCell.u16YCSize;
					// width of the last horizontal repetition of the cell
					nLastSize = pImCell.u16XFilSize%pImCell.u16XCSize;
					if(nLastSize == 0)
						nLastSize = pImCell.u16XCSize;
					for(nYCount=0; nYCount<nFilYCount; nYCount++ ){
						if(nYCount == nFilYCount - 1)
							nYCSize = pImCell.u16YFilSize-nYCount*pImCell.u16YCSize;
						nDestTempPosition1 = nDestTempPosition + nYCount*pImCell.u16YCSize*nRowPadEnd;
						for(l=0; l<nYCSize; l++ ){
							nDestTempPosition2 = nDestTempPosition1 + l*nRowPadEnd;

        					BitRepeatCopy(pvBits, nDestTempPosition2, pu8SrcTemp, l*nTemp, pImCell.u16XCSize, nTempDestBitIndex, nFilXCount,nLastSize,nUncompSize);
						}
					}

					pu8SrcTemp=null;
					pImCell=pImCell.pNext;
				}while(pImCell!=null) ;
    		}
		    else {
				byte[] pu8RawData=new byte[pTempImImage.nTotImgSize];
				GetRasterData(downLoad,pTempImImage.nImImgIpdPos,pu8RawData);
				for(int nRow=0; nRow<nImgHeight; nRow++) {
					nDestTempPosition=nRow*nRowPadEnd;
					if(nPrevBitRemain!=0) {
						byte u8LeftShift = (byte)(8-nPrevBitRemain);
						for(int k=0; k<nRowEnd;k++) {
							pvBits[nDestTempPosition+k]=(byte)(pu8RawData[nBCount+k] << u8LeftShift);
							pvBits[nDestTempPosition+k]=(byte)(pvBits[nDestTempPosition+k]|(pu8RawData[nBCount+k+1]&0xFF)>> nPrevBitRemain);
						}

						nTemp=nImgWidth-nPrevBitRemain;
						nPrevBitRemain=8-nTemp%8;
						if(nPrevBitRemain==8)
							nPrevBitRemain=0;
						nBCount += nRowEnd;
						if(nPrevBitRemain==0)
							nBCount--;

					}
					else {
						System.arraycopy(pu8RawData, nBCount,pvBits, nDestTempPosition,nRowEnd);
						nBCount += nRowEnd;
						nPrevBitRemain=nBitRemain;
						if(nBitRemain!=0)
							nBCount--;
					}
				}
				pu8RawData=null;
    		}

			byte[] pnTemp=pvBits;
			nTemp=nUncompSize;
			for(int k=0; k<nTemp;k++)
				pnTemp[k]^=0xFFFFFFFF;
			float fXRes=pTempImImage.u16XRes/10.0f;
			float fXPageImResRatio=m_fXPageResInch/fXRes;


			int nDestSizeX= (int)(nImgWidth/fXRes*m_fXScrRes*m_fIncActualSize+0.5);

			float fYRes=pTempImImage.u16YRes/10.0f;
			float fYPageImResRatio= m_fYPageResInch/fYRes;
			int nDestSizeY=(int)(nImgHeight/fYRes*m_fYScrRes*m_fIncActualSize+0.5);
			int nXPos=(int)(fXPageSegPos+pTempImImage.unXoaOset*m_fWidthDecrRatio*fXPageImResRatio+0.5);
			int nYPos=(int)(fYPageSegPos+pTempImImage.unYoaOset*m_fHeightDecrRatio*fYPageImResRatio+0.5);

    		bi = sst.StretchImage(bi,(int)nDestSizeX, (int)nDestSizeY);

			MERGE.MergeImage(m_img,bi,nXPos,nYPos);
			bi=null;

			pTempImImage=pTempImImage.pNext;
		}

        if(m_TraceLevel == 2 || m_TraceLevel == 3) {
	    	MSTechTrace.engineCallbacks.trace("MSPage.MergeRasterImages_T() exited.");
        }

		return;
	}

//-----------------------------------------------------------------------------------------------
//	Returns the requested byte range of the file. When the file is not downloaded in parts and
//	not concatenated, only that range is read and nByteCount starts at 0; otherwise the whole
//	downloaded data is returned and nByteCount is set to the start offset.
//-----------------------------------------------------------------------------------------------

	private byte[] GetDownLoadedData(int nStartOffset, int nEndOffset) {

		byte[] fileData=null;
		if( ( fileDownLoad.m_nPartSize == 0  ) && (fileDownLoad.bConcatenated!=true)) {

			fileData=new byte[nEndOffset - nStartOffset];
			fileDownLoad.GetBuffer(nStartOffset, nEndOffset, fileData);
			nByteCount = 0;

		} else {
			fileData = fileDownLoad.TotalFileData;
			nByteCount = nStartOffset;

		}

		return fileData;
	}

/*********************************************************************************************/
/*                                                                                           */
/*  This function is intended to  read the raw image file, search the IPD structures and     */
/*    get the image data.  The image data are located at the position pos in the raw         */
/*              image file, and the data are put into the buffer pu8ImgData.                 */
/*********************************************************************************************/
	void GetRasterData(FileDownLoad downLoad,int pos,byte[] pu8ImgData) {

        if(MSTechTrace.m_bTraceEnabled) {
		    GetRasterData_T(downLoad, pos, pu8ImgData);
		    return;
        }

		int nStartOffset,nEndOffset ;
   		byte[] hFile;
		nByteCount = 0;

//  Find position from which to start reading

		int index=0;
		nStartOffset=pos;
		nEndOffset=pos;

		int nLength = 0, nIdeCode = 0;

   		while (true) {

            // Read the first byte of the structured field
		    nStartOffset=nEndOffset;
		    nEndOffset=nStartOffset + 1 ;
	   		hFile = GetDownLoadedData(nStartOffset, nEndOffset);
		    nLength = hFile[nByteCount++]&0xFF;

            // skip the 0x5A introducer if present, the length follows it
		    if (nLength  == 0x5A) {
			    nStartOffset++;
			    nEndOffset++ ;
	   		  	hFile = GetDownLoadedData(nStartOffset, nEndOffset);
			    nLength = hFile[nByteCount++]&0xFF;
		    }

            // length is in two bytes
		    nLength <<= 8;
		    nStartOffset=nEndOffset;
		    nEndOffset+=4;
	   		hFile = GetDownLoadedData(nStartOffset, nEndOffset);
            nLength |= hFile[nByteCount++]&0xFF;

            // Get the structured field id and make sure it is an IPD
            nIdeCode = 0;
            nIdeCode = (hFile[nByteCount++]&0xFF) | (((hFile[nByteCount++]&0xFF)) << 8) | (((hFile[nByteCount++]&0xFF)) << 16);
            if (nIdeCode != 0x7BEED3)    // not IPD
                return;

            // skip flags and sequence number
            nStartOffset=nEndOffset+3;
            nEndOffset=nStartOffset +nLength-8;
	        hFile = GetDownLoadedData(nStartOffset, nEndOffset);
            System.arraycopy(hFile,nByteCount, pu8ImgData, index,nLength-8);
            nByteCount +=nLength-8;
            index+=nLength-8;
		}
	} //end of GetRasterData


/*********************************************************************************************/
/*                                                                                           */
/*  This function is intended to  read the raw image file, search the IPD structures and     */
/*    get the image data.  The image data are located at the position pos in the raw         */
/*              image file, and the data are put into the buffer pu8ImgData.                 */
/*********************************************************************************************/
	void GetRasterData_T(FileDownLoad downLoad,int pos,byte[] pu8ImgData) {

        if(m_TraceLevel == 2 || m_TraceLevel == 3) {
		    MSTechTrace.engineCallbacks.trace("MSPage.GetRasterData_T() entered.");
        }

		int nStartOffset,nEndOffset ;
   		byte[] hFile;
		nByteCount = 0;

//  Find position from which to start reading

		int index=0;
		nStartOffset=pos;
		nEndOffset=pos;

		int nLength = 0, nIdeCode = 0;

   		while (true) {

            // Read the first byte of the structured field
		    nStartOffset=nEndOffset;
		    nEndOffset=nStartOffset + 1 ;
	   		hFile = GetDownLoadedData(nStartOffset, nEndOffset);
		    nLength = hFile[nByteCount++]&0xFF;

            // skip the 0x5A introducer if present, the length follows it
		    if (nLength  == 0x5A) {
			    nStartOffset++;
			    nEndOffset++ ;
	   		  	hFile = GetDownLoadedData(nStartOffset, nEndOffset);
			    nLength = hFile[nByteCount++]&0xFF;
		    }

            // length is in two bytes
		    nLength <<= 8;
		    nStartOffset=nEndOffset;
		    nEndOffset+=4;
	   		hFile = GetDownLoadedData(nStartOffset, nEndOffset);
            nLength |= hFile[nByteCount++]&0xFF;

            // Get the structured field id and make sure it is an IPD
            nIdeCode = 0;
            nIdeCode = (hFile[nByteCount++]&0xFF) | (((hFile[nByteCount++]&0xFF)) << 8) | (((hFile[nByteCount++]&0xFF)) << 16);
            if (nIdeCode != 0x7BEED3)    // not IPD
               break;

            // skip flags and sequence number
            nStartOffset=nEndOffset+3;
            nEndOffset=nStartOffset +nLength-8;
	        hFile = GetDownLoadedData(nStartOffset, nEndOffset);
            System.arraycopy(hFile,nByteCount, pu8ImgData, index,nLength-8);
            nByteCount +=nLength-8;
            index+=nLength-8;

		}

        if(m_TraceLevel == 2 || m_TraceLevel == 3) {
		    MSTechTrace.engineCallbacks.trace("MSPage.GetRasterData_T() exited.");
        }

	} //end of GetRasterData_T


/*----------------------------------------------------------------------------------*/
/*                                                                                  */
/*  This function returns the BOOL value that indicates if IsPaintedAfterOverlays.  */
/*                                                                                  */
/*----------------------------------------------------------------------------------*/
	boolean GetMixingRule(TRIPLET pTriplets, int nTriplength) {

		for(int i=0;i<nTriplength;i++) {
			if(pTriplets.m_nTripletID == 0x70)
				return (0x80 & pTriplets.m_pData[0]) != 0 ;
			pTriplets=pTriplets.m_pNext;
		}
		return false;
	}

/*******************************************************************************/
/*                                                                             */
/*                 For single IOCA Page, in case of MO:DCA                     */
/*                                                                             */
/*******************************************************************************/
    public int ForSingleIoca(FileDownLoad downLoad) throws Exception {

        if(MSTechTrace.m_bTraceEnabled) {
            return ForSingleIoca_T(downLoad);
        }

		if( ((m_nTotalOverlays - totalOverlays) <= 0 ) && (m_nTotalPtocaObjects <= 0)
                                                  && (m_nTotalImgObjects  <= 1)
		  && (m_nTotalPageSegments <= 0) && (m_nTotalImgObjects !=0 )) {

			pstIoca = m_pImgObjects.m_pstIoca;

			if(pstIoca==null) {
				pstIoca =new MSIoca();
				pstIoca.m_bIsAfp = m_bIsAfp;
				m_pImgObjects.m_pstIoca = pstIoca;
			}

			pstIoca.m_bImgObject = true;
			pstIoca.DecompressIoca(downLoad, false, m_bIsIoca, m_pImgObjects.m_nIPDPos);

			pstIoca.m_bImgObject = false;
			m_nIocaWidth = pstIoca.m_nImgWidth;
			m_nIocaHeight = pstIoca.m_nImgHeight;
			m_IfdBlock = pstIoca.Attribs;
			m_bIsOnlyIoca = true;
			m_bIocaParsed = false;
			m_nAltPageWidth =(int) pstIoca.m_nImgWidth;
			m_nAltPageHeight = (int)pstIoca.m_nImgHeight;
			m_fWidthDecrRatio = 1.0f;
			m_fHeightDecrRatio = 1.0f;
			m_nMaxBitsPerPixel = pstIoca.m_nBitsPerPixel;


			/* Fill the BITMAPINFO structure */

			m_nBmiSize = 80;
			m_pBitmapInfo.bmiHeader.biSize = m_nBmiSize;
			m_pBitmapInfo.bmiHeader.biWidth = m_nAltPageWidth;
			m_pBitmapInfo.bmiHeader.biHeight = -(m_nAltPageHeight);
			m_pBitmapInfo.bmiHeader.biPlanes = 1;
			m_pBitmapInfo.bmiHeader.biBitCount = m_nMaxBitsPerPixel;

			/* set rest of the fields to 0.  set up for rgb color */
			m_pBitmapInfo.bmiHeader.biCompression = 0;
			m_pBitmapInfo.bmiHeader.biSizeImage = 0;

			// pixels per meter from the screen resolution
            m_pBitmapInfo.bmiHeader.biXPelsPerMeter = (int)Math.abs(CSrcFile.m_fXScrRes * m_fIncActualSize * 100.0 / 2.54 + 0.5);
			m_pBitmapInfo.bmiHeader.biYPelsPerMeter = (int)Math.abs(CSrcFile.m_fYScrRes * m_fIncActualSize * 100.0 / 2.54 + 0.5);
			m_pBitmapInfo.bmiHeader.biClrUsed = 0;
			m_pBitmapInfo.bmiHeader.biClrImportant = 0;
			m_bParsed = true;
			return 1;
		}
		return 0;
	}
}
