package com.ibm.mm.viewer.mstech;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;

public class MSPage
{

    float m_fIncActualSize;
    float m_fXScrRes;
    float m_fYScrRes;

    float m_fWidthDecrRatio;
    float m_fHeightDecrRatio;


    float m_fXPageResInch;
    float m_fYPageResInch;

    boolean m_bIsIoca;
    boolean m_bIsAfp;

    BITMAPINFO m_pBitmapInfo = new BITMAPINFO();

    BufferedImage m_img = null ;


    public int MergeAfpImgObjects(
            FileDownLoad fileDownLoad,
            IMGOBJECT pImgObject,
            int xOffSet,
            int yOffSet,
            int nTotalObject,
            boolean bPreview)
            throws Exception
	{
		if (MSTechTrace.m_bTraceEnabled) {
			return MergeAfpImgObjects_T( fileDownLoad,  pImgObject, xOffSet,yOffSet, nTotalObject, bPreview);
		}

        float fXScale = 1.0f;
        float fYScale = 1.0f;

        pstIoca = null;
        for (int i = 0; i < nTotalObject; i++)
        {
            if (pImgObject.m_pstIoca == null)
            {
                pstIoca = new MSIoca();
                pstIoca.m_bIsAfp = this.m_bIsAfp;
                pImgObject.m_pstIoca = pstIoca;
            }
            else
            {
                pstIoca = pImgObject.m_pstIoca;
            }
            if ((pstIoca.m_nBitsPerPixel == 0) || (pstIoca.m_nImgHeight == 0) || (pstIoca.m_nImgWidth == 0))
            //decompress only the first time, thereafter the decoded IOCA data is reused
            {

                //no need to generate the image data in this mode.
                pstIoca.m_bImgObject = true;
                pstIoca.m_bBWCreate = false;

                pstIoca.DecompressIoca(this.fileDownLoad, false, m_bIsIoca, pImgObject.m_nIPDPos);
                pstIoca.m_bImgObject = false;
            }

            OBJAREAPOS pstObjAreaPos = pImgObject.m_stObjEnvGroup.m_stObjAreaPos;

            MergeImage(pImgObject, m_pBitmapInfo.bmiHeader,(int)(xOffSet  ), (int)(  yOffSet ), fXScale, fYScale, 0, false, true);

            pImgObject = pImgObject.m_pNext;

        }

        return(0);
    }



    public int MergeAfpImgObjects_T(
            FileDownLoad fileDownLoad,
            IMGOBJECT pImgObject,
            int xOffSet,
            int yOffSet,
            int nTotalObject,
            boolean bPreview)
            throws Exception
    {
		if ((m_TraceLevel == 2)||(m_TraceLevel == 3)) {
			MSTechTrace.engineCallbacks.trace("MSPage.MergeAfpImgObjects_T() entered.");
	    }

        float fXScale = 1.0f;
        float fYScale = 1.0f;

        pstIoca = null;
        for (int i = 0; i < nTotalObject; i++)
        {
            if (pImgObject.m_pstIoca == null)
            {
                pstIoca = new MSIoca();
                pstIoca.m_bIsAfp = this.m_bIsAfp;
                pImgObject.m_pstIoca = pstIoca;
            }
            else
            {
                pstIoca = pImgObject.m_pstIoca;
            }
            if ((pstIoca.m_nBitsPerPixel == 0) || (pstIoca.m_nImgHeight == 0) || (pstIoca.m_nImgWidth == 0))
            //decompress only the first time, thereafter the decoded IOCA data is reused
            {

                //no need to generate the image data in this mode.
                pstIoca.m_bImgObject = true;
                pstIoca.m_bBWCreate = false;

                pstIoca.DecompressIoca(this.fileDownLoad, false, m_bIsIoca, pImgObject.m_nIPDPos);
                pstIoca.m_bImgObject = false;
            }

            OBJAREAPOS pstObjAreaPos = pImgObject.m_stObjEnvGroup.m_stObjAreaPos;

            MergeImage(pImgObject, m_pBitmapInfo.bmiHeader,(int)(xOffSet  ), (int)(  yOffSet ), fXScale, fYScale, 0, false, true);

            pImgObject = pImgObject.m_pNext;

        }
		if ((m_TraceLevel == 2)||(m_TraceLevel == 3)) {
			MSTechTrace.engineCallbacks.trace("MSPage.MergeAfpImgObjects_T() exited.");
	    }

        return(0);
    }


    byte pu8FirstOnes[] =
    {
        (byte) 0x0, (byte) 0x80, (byte) 0xC0, (byte) 0xE0, (byte) 0xF0, (byte) 0xF8, (byte) 0xFC, (byte) 0xFE
    };

    public void BitCopy
    (
        byte pu8Dst[], int nBitDstStart, byte pu8Src[], int nBitSrcStart,
        int nBitLen, int nFirstSrcBitOff, int nDstSize)
    {
        int	nByte, nBits, nByteCopied = 0, i, nCount = nBitLen & ~0xE;
        int nRotate = 8 - nFirstSrcBitOff;
        int		k;	// next byte to write in Dst, relative to nBitDstStart.

        nByte	= nBitLen  >>  3;
        nBits	= nBitLen	 &  0x7;
//nBitSrcStart is the index of the byte of pu8Src that holds the first source bit


        k = 0;
        switch (nFirstSrcBitOff)
        {
            case 0:
                System.arraycopy(pu8Src, nBitSrcStart, pu8Dst, nBitDstStart, nByte);
                i = nByte;
                break;
            case 4:
            {
                // copied nibble by nibble
                int nDstNibble = 1;
                for(i = 0 ; i<nCount/4;i++)
                {
                    if ((i & 1) != 0)
                    {
                        pu8Dst[nBitDstStart + (nDstNibble >> 1)] |= (pu8Src[nBitSrcStart + (i >> 1)] << 4);
                    }
                    else
                    {
                        pu8Dst[nBitDstStart + (nDstNibble >> 1)] |= (pu8Src[nBitSrcStart + (i >> 1)] >> 4);
                    }
                    nDstNibble++;
                    if((nDstNibble>>1)>nDstSize)
                    {
                        break;
                    }
                }
                break;
            }
            default:
                for(i = 0 ; i<nByte;i++)
                {
                    pu8Dst[nBitDstStart + k] |= (pu8Src[nBitSrcStart + i] >> nFirstSrcBitOff);
                    k++;
                    if(k>nDstSize)
                    {
                        break;
                    }
                    pu8Dst[k+nBitDstStart] |= (pu8Src[nBitSrcStart + i] << nRotate);

                }

        }


//bit shift the remaining bits in the last byte
//of pu8Src and copy the result to pu8Dst appropriately .
// the last byte being copied may not be a complete byte

        try{
            if(nBits !=0)
            {
                //nBits is the number of bits left after the whole bytes
                if(nBits>nRotate)
                {
                    pu8Dst[nBitDstStart +k] |= (pu8Src[nBitSrcStart + i] >> nFirstSrcBitOff) ;
                    k++;
                    if(k<=nDstSize)
                    {
                        pu8Dst[k+nBitDstStart] |= ((pu8Src[nBitSrcStart + i] << nRotate)& (pu8FirstOnes[nBits-nRotate])) ;
                    }
                }//endif nBits>nRotate
                else  //nBits <= nRotate :the remaining bits fit in the first byte to be put into pu8Dst
                {
                    pu8Dst[k+nBitDstStart] |= (pu8Src[nBitSrcStart + i] >> nFirstSrcBitOff) &(pu8FirstOnes[nFirstSrcBitOff+nBits]);
                }
            }//endif if(nBits!=0)
        } catch(Exception ex)
        {
        	
    	}


    }

    public void BitRepeatCopy
    (
        byte pu8Dst[], int nBitDstStart, byte pu8Src[], int nBitSrcStart,
        int nBitLen, int nFirstSrcBitOff, int nRepeat, int nLastBitLen, int nDstSize)
    {

        int currentSrcBitOff = nFirstSrcBitOff;
        int nByteOffsetfromDstStart = 0 ;

        for(int i=0; i<nRepeat; i++)
        {
            if(i==nRepeat-1)
                nBitLen = nLastBitLen;
            BitCopy(pu8Dst, nBitDstStart + nByteOffsetfromDstStart, pu8Src, nBitSrcStart , nBitLen, currentSrcBitOff, nDstSize);
            nByteOffsetfromDstStart += (nBitLen + currentSrcBitOff)/8;
            currentSrcBitOff = (nBitLen + currentSrcBitOff) %8;
            if(nByteOffsetfromDstStart > nDstSize)
            {

                break;
            }

        }


    }


    public void MergeRasterImages
    (
        FileDownLoad fileDownLoad,
        IMIMAGE pIMImage,
        float fxOrigin,
        float fyOrigin,
        boolean bPreview,
        int nRaster,
        BufferedImage imgCurPage)
	{
		if (MSTechTrace.m_bTraceEnabled) {
			MergeRasterImages_T( fileDownLoad,  pIMImage, fxOrigin,fyOrigin, bPreview,  nRaster,imgCurPage) ;
			return;
	    }		
        int nSrcImgWidthInByte = 0;
        byte pData[] = null;


        float fRIRes = 0;
        int nRIWidth = 0;
        int nRIHeight = 0;
        int		i, nn8;



        IMCELL pImCell = null;


        Object pBits = null;



        for (int nIMImage = 0; nIMImage < nRaster; nIMImage++)
        {
            nn8 = 0;

            nSrcImgWidthInByte = pIMImage.u16XSize;
            nRIHeight = pIMImage.u16YSize;

            //Calculate the length of a row in a 1 bit bitmap
            nSrcImgWidthInByte = ((nSrcImgWidthInByte / 8) + ((nSrcImgWidthInByte % 8 == 0) ? 0 : 1));

            // padding to a 4-byte boundary is computed but not added to the row length
            i = (4 - (nSrcImgWidthInByte % 4)) % 4;

            nSrcImgWidthInByte += nn8;
            int nbufsize = nSrcImgWidthInByte * nRIHeight;

            pData = new byte[nbufsize];


            bi = new BufferedImage(pIMImage.u16XSize, nRIHeight, BufferedImage.TYPE_BYTE_BINARY, MERGE.GetICM1());

            byte[] bSt = ((DataBufferByte) bi.getRaster().getDataBuffer()).getData();

            int nDstEachLineSize = nSrcImgWidthInByte;
            int nSrcEachLineSize = 0;
            int nDstOffset = 0;
            int nSrcOffset = 0;
            int nFirstOff = 0;
            int nLastOff = 8 - (pIMImage.u16XSize % 8);


            if (nLastOff == 8)
            {
                nLastOff = 0;
            }

            int nXOffset = 0, nYOffset = 0, nCXOffset = 0;
            int nTempVS = 0, nTempHS = 0, nTempIcVS = 0, nTempIcHs = 0;

            if (pIMImage.pImCell == null)
			{
				byte pImRData[] = new byte[pIMImage.nTotImgSize];
				GetRasterData(fileDownLoad, pIMImage.nImImgIpdPos,pImRData );

				 for(int j=0; j<nRIHeight; j++)
				{
					nDstOffset =  j * nDstEachLineSize;
			
			
					if(nFirstOff!=0)
					{
						byte nTr = (byte)(8-nFirstOff);
						for(i=0; i<nSrcImgWidthInByte; i++)
						{
							bSt[nDstOffset+i] = (byte)((pImRData[i + nSrcOffset]) << nTr);
							bSt[nDstOffset+i] |= (pImRData[i + nSrcOffset+1] >> nFirstOff);
						}
					   nFirstOff = 8-(pIMImage.u16XSize - nFirstOff)%8;
						if(nFirstOff==8)
							nFirstOff=0;
						
					nSrcOffset += nSrcImgWidthInByte;
						if(nFirstOff==0)
							nSrcOffset--;

					}
					else
					{
						System.arraycopy( pImRData,nSrcOffset, bSt, nDstOffset, nSrcImgWidthInByte);
					nSrcOffset += nSrcImgWidthInByte;
					nFirstOff = nLastOff;
					if(nFirstOff!=0)
						nSrcOffset--;
					}
					nDstOffset = 0;
				}
				pImRData = null;
			} //IF(pImCell == NULL)
            else
            {
                for (pImCell = pIMImage.pImCell; ; pImCell = pImCell.pNext)
                {
                    int nCSWidthInByte = pImCell.u16XCSize / 8;
                    if (((pImCell.u16XCSize) % 8) != 0)
                    {
                        nCSWidthInByte++;
                    }

                    byte pImCData[] = new byte[nCSWidthInByte * pImCell.u16YCSize];
                    GetRasterData(fileDownLoad, pImCell.nIPDPos, pImCData);


                    nXOffset = pImCell.u16XCOSet / 8;
                    nCXOffset = pImCell.u16XCOSet % 8;
                    nYOffset = pImCell.u16YCOSet;

                    nTempVS = pImCell.u16YFilSize / pImCell.u16YCSize;
                    if (((pImCell.u16YFilSize) % (pImCell.u16YCSize)) != 0)
                    {
                        nTempVS++;
                    }

                    nTempHS = pImCell.u16XFilSize / pImCell.u16XCSize;
                    if (((pImCell.u16XFilSize) % (pImCell.u16XCSize)) != 0)
                    {
                        nTempHS++;
                    }


                    nTempIcVS = pImCell.u16YCSize;
                    nTempIcHs = (pImCell.u16XFilSize) % (pImCell.u16XCSize);
                    if (nTempIcHs == 0)
                    {
                        nTempIcHs = pImCell.u16XCSize;
                    }


                    nDstOffset = nXOffset + (nYOffset * nDstEachLineSize);

                    for (i = 0; i < nTempVS; i++)
                    {
                        if (i == (nTempVS - 1))
                        {
                            nTempIcVS = pImCell.u16YFilSize - (i * pImCell.u16YCSize);

                        }

                        int nDest = nDstOffset + (i * (pImCell.u16YCSize * nDstEachLineSize));



                        int j = 0;

                        // the cell is tiled, so every vertical repeat starts again at the cell's first row
                        for (j = 0; j < nTempIcVS; j++)
                        {
                            BitRepeatCopy(bSt, nDest + (j * nDstEachLineSize), pImCData, j * nCSWidthInByte,
                                          pImCell.u16XCSize, nCXOffset, nTempHS, nTempIcHs, nbufsize);
                        }
                    }

                    pImCData = null;


                    if (pImCell.pNext == null)
                    {
                        break;
                    }
                }


            }



            for (i = 0; i < bSt.length; i++)
            {
                bSt[i] ^= (~0);
            }


            fRIRes = pIMImage.u16XRes / 10.0F;


            float fXInchConversionScale = m_fXPageResInch / fRIRes;

            nRIWidth = (int)(((float) (pIMImage.u16XSize / fRIRes) * m_fXScrRes * m_fIncActualSize) + 0.5);

            fRIRes = pIMImage.u16YRes / 10.0F;
            float fYInchConversionScale = m_fYPageResInch / fRIRes;

            nRIHeight = (int)(((float) (pIMImage.u16YSize / fRIRes) * m_fYScrRes * m_fIncActualSize) + 0.5);

            int xPosition = (int)(fxOrigin +pIMImage.unXoaOset * m_fWidthDecrRatio *fXInchConversionScale +0.5 );
            int yPosition = (int)(fyOrigin + pIMImage.unYoaOset* m_fHeightDecrRatio *fYInchConversionScale +0.5 );


            bi = sst.StretchImage(bi, nRIWidth, nRIHeight);
            MERGE.MergeImage(m_img, bi, xPosition, yPosition);

            bi = null;


            pIMImage = pIMImage.pNext;
        } //For each IM Image




    }


    public void MergeRasterImages_T
    (
    FileDownLoad fileDownLoad,
    IMIMAGE pIMImage,
    float fxOrigin,
    float fyOrigin,
    boolean bPreview,
    int nRaster,
    BufferedImage imgCurPage)
    {
		if ((m_TraceLevel == 2)||(m_TraceLevel == 3)) {
			MSTechTrace.engineCallbacks.trace("MSPage.MergeRasterImages_T() entered.");
	    }
        int nSrcImgWidthInByte = 0;
        byte pData[] = null;


        float fRIRes = 0;
        int nRIWidth = 0;
        int nRIHeight = 0;
        int		i, nn8;



        IMCELL pImCell = null;


        Object pBits = null;
	    	if (m_TraceLevel == 3) {
				MSTechTrace.engineCallbacks.trace("Total Raster Images : "+nRaster);	
	    	}

        for (int nIMImage = 0; nIMImage < nRaster; nIMImage++)
        {

            nn8 = 0;
            nSrcImgWidthInByte = pIMImage.u16XSize;
            nRIHeight = pIMImage.u16YSize;

			if (m_TraceLevel == 3) {
			    MSTechTrace.engineCallbacks.trace("Raster Image "+(nIMImage+1)+" Width : "+nSrcImgWidthInByte);	
			    MSTechTrace.engineCallbacks.trace("Raster Image "+(nIMImage+1)+" Height : "+nRIHeight);	
	    	}

            //Calculate the length of a row in a 1 bit bitmap
            nSrcImgWidthInByte = ((nSrcImgWidthInByte / 8) + ((nSrcImgWidthInByte % 8 == 0) ? 0 : 1));

            i=0;
            nn8 += i;

            nSrcImgWidthInByte += nn8;
            int nbufsize = nSrcImgWidthInByte * nRIHeight;

            pData = new byte[nbufsize];


            bi = new BufferedImage(pIMImage.u16XSize, nRIHeight, BufferedImage.TYPE_BYTE_BINARY, MERGE.GetICM1());

            byte[] bSt = ((DataBufferByte) bi.getRaster().getDataBuffer()).getData();

            int nDstEachLineSize = nSrcImgWidthInByte;
            int nSrcEachLineSize = 0;
            int nDstOffset = 0;
            int nSrcOffset = 0;
            int nFirstOff = 0;
            int nLastOff = 8 - (pIMImage.u16XSize % 8);


            if (nLastOff == 8)
            {
                nLastOff = 0;
            }

            int nXOffset = 0, nYOffset = 0, nCXOffset = 0;
            int nTempVS = 0, nTempHS = 0, nTempIcVS = 0, nTempIcHs = 0;

            if (pIMImage.pImCell == null)
			{
				byte pImRData[] = new byte[pIMImage.nTotImgSize];
				GetRasterData(fileDownLoad, pIMImage.nImImgIpdPos,pImRData );

				 for(int j=0; j<nRIHeight; j++)
				{
					nDstOffset =  j * nDstEachLineSize;
			
			
					if(nFirstOff!=0)
					{
						byte nTr = (byte)(8-nFirstOff);
						for(i=0; i<nSrcImgWidthInByte; i++)
						{
							bSt[nDstOffset+i] = (byte)((pImRData[i + nSrcOffset]) << nTr);
							bSt[nDstOffset+i] |= (pImRData[i + nSrcOffset+1] >> nFirstOff);
						}
					   nFirstOff = 8-(pIMImage.u16XSize - nFirstOff)%8;
						if(nFirstOff==8)
							nFirstOff=0;
						
					nSrcOffset += nSrcImgWidthInByte;
						if(nFirstOff==0)
							nSrcOffset--;

					}
					else
					{
						System.arraycopy( pImRData,nSrcOffset, bSt, nDstOffset, nSrcImgWidthInByte);
					nSrcOffset += nSrcImgWidthInByte;
					nFirstOff = nLastOff;
					if(nFirstOff!=0)
						nSrcOffset--;
					}
					nDstOffset = 0;
				}
				pImRData = null;
			} //IF(pImCell == NULL)
            else
            {
                for (pImCell = pIMImage.pImCell; ; pImCell = pImCell.pNext)
                {
                    int nCSWidthInByte = pImCell.u16XCSize / 8;
                    if (((pImCell.u16XCSize) % 8) != 0)
                    {
                        nCSWidthInByte++;
                    }

                    byte pImCData[] = new byte[nCSWidthInByte * pImCell.u16YCSize];
                    GetRasterData(fileDownLoad, pImCell.nIPDPos, pImCData);


                    nXOffset = pImCell.u16XCOSet / 8;
                    nCXOffset = pImCell.u16XCOSet % 8;
                    nYOffset = pImCell.u16YCOSet;

                    nTempVS = pImCell.u16YFilSize / pImCell.u16YCSize;
                    if (((pImCell.u16YFilSize) % (pImCell.u16YCSize)) != 0)
                    {
                        nTempVS++;
                    }

                    nTempHS = pImCell.u16XFilSize / pImCell.u16XCSize;
                    if (((pImCell.u16XFilSize) % (pImCell.u16XCSize)) != 0)
                    {
                        nTempHS++;
                    }


                    nTempIcVS = pImCell.u16YCSize;
                    nTempIcHs = (pImCell.u16XFilSize) % (pImCell.u16XCSize);
                    if (nTempIcHs == 0)
                    {
                        nTempIcHs = pImCell.u16XCSize;
                    }


                    nDstOffset = nXOffset + (nYOffset * nDstEachLineSize);

                    for (i = 0; i < nTempVS; i++)
                    {
                        if (i == (nTempVS - 1))
                        {
                            nTempIcVS = pImCell.u16YFilSize - (i * pImCell.u16YCSize);

                        }

                        int nDest = nDstOffset + (i * (pImCell.u16YCSize * nDstEachLineSize));



                        int j = 0;

                        // the cell is tiled, so every vertical repeat starts again at the cell's first row
                        for (j = 0; j < nTempIcVS; j++)
                        {
                            BitRepeatCopy(bSt, nDest + (j * nDstEachLineSize), pImCData, j * nCSWidthInByte,
                                          pImCell.u16XCSize, nCXOffset, nTempHS, nTempIcHs, nbufsize);
                        }
                    }

                    pImCData = null;


                    if (pImCell.pNext == null)
                    {
                        break;
                    }
                }


            }



            for (i = 0; i < bSt.length; i++)
            {
                bSt[i] ^= (~0);
            }


            fRIRes = pIMImage.u16XRes / 10.0F;


            float fXInchConversionScale = m_fXPageResInch / fRIRes;

            nRIWidth = (int)(((float) (pIMImage.u16XSize / fRIRes) * m_fXScrRes * m_fIncActualSize) + 0.5);

            fRIRes = pIMImage.u16YRes / 10.0F;
            float fYInchConversionScale = m_fYPageResInch / fRIRes;

            nRIHeight = (int)(((float) (pIMImage.u16YSize / fRIRes) * m_fYScrRes * m_fIncActualSize) + 0.5);

            int xPosition = (int)(fxOrigin +pIMImage.unXoaOset * m_fWidthDecrRatio *fXInchConversionScale +0.5 );
            int yPosition = (int)(fyOrigin + pIMImage.unYoaOset* m_fHeightDecrRatio *fYInchConversionScale +0.5 );


            bi = sst.StretchImage(bi, nRIWidth, nRIHeight);
            MERGE.MergeImage(m_img, bi, xPosition, yPosition);

            bi = null;
            pIMImage = pIMImage.pNext;
        } //For each IM Image
		if ((m_TraceLevel == 2)||(m_TraceLevel == 3)) {
			MSTechTrace.engineCallbacks.trace("MSPage.MergeRasterImages_T() exited.");
	    }


    }



    private byte[] GetDownLoadedData(int pos1, int pos2)
    {
        byte [] pByte = null;

        if ((fileDownLoad.m_nPartSize == 0) && !fileDownLoad.bConcatenated)
        {
            byte[] buffer = new byte[pos2-pos1];
            fileDownLoad.GetBuffer(pos1,pos2,buffer);
            nByteCount = 0;
            return buffer;

        }
        nByteCount = pos1;
        pByte = fileDownLoad.TotalFileData;
        return pByte;
    }



    Stretch sst = null;
    BufferedImage bi = null;
    MSIoca pstIoca = null;
    FileDownLoad fileDownLoad = null;
    int m_TraceLevel = 0;

	int nByteCount = 0;
        
    void GetRasterData(FileDownLoad fileDownLoad, int nIPDPos,byte[] data)
	{
		if (MSTechTrace.m_bTraceEnabled) {
			GetRasterData_T(fileDownLoad,  nIPDPos, data) ;
			return;
	    }
		
        byte pDownLoad[] = null;
        nByteCount = 0;
		int nStart = nIPDPos;
		int nEnd = nIPDPos;
        int nLength = 0;
        int	idcode;
        int nDestPos = 0;

        while (true)
        {
        
            byte bTempCode[] = GetDownLoadedData(nEnd, ++nEnd);
			idcode = bTempCode[nByteCount++] & 0xff;
            if (idcode == 0x5a)
            {
                bTempCode = GetDownLoadedData(nEnd, ++nEnd);
				idcode = bTempCode[nByteCount++] & 0xff;
            }
            
            nLength = (idcode) << 8;
            bTempCode = GetDownLoadedData(nEnd, nEnd+=4) ;
			
			
            nLength |= bTempCode[nByteCount++] & 0xFF;
			idcode = 0;
			idcode |= bTempCode[nByteCount++] & 0xFF;
			idcode |= (bTempCode[nByteCount++] & 0xFF) << 8;
			idcode |= (bTempCode[nByteCount++] & 0xFF) << 16;

			// stop at the first structured field whose id is not D3EE7B
			if(idcode != 0x7BEED3)
				return;
			if (nLength < 8 || nLength - 8 > data.length - nDestPos)
				return;
			
            
            pDownLoad = GetDownLoadedData(nEnd+3, nEnd+3 + nLength -8) ;
            System.arraycopy(pDownLoad , nByteCount, data, nDestPos, nLength-8);
            nByteCount += (nLength - 8);       
            nDestPos += (nLength - 8);
            nEnd += 3 + nLength-8;
        }
    }
    
 void GetRasterData_T(FileDownLoad fileDownLoad, int nIPDPos,byte[] data)
	{
		if ((m_TraceLevel == 2)||(m_TraceLevel == 3)) {
		  MSTechTrace.engineCallbacks.trace("MSPage.GetRasterData_T() entered.");
	    }
        byte pDownLoad[] = null;
        nByteCount = 0;
		int nStart = nIPDPos;
		int nEnd = nIPDPos;
        int nLength = 0;
        int	idcode;
        int nDestPos = 0;

        while (true)
        {
        
            byte bTempCode[] = GetDownLoadedData(nEnd, ++nEnd);
			idcode = bTempCode[nByteCount++] & 0xff;
            if (idcode == 0x5a)
            {
                bTempCode = GetDownLoadedData(nEnd, ++nEnd);
				idcode = bTempCode[nByteCount++] & 0xff;
            }
            
            nLength = (idcode) << 8;
            bTempCode = GetDownLoadedData(nEnd, nEnd+=4) ;
			
			
            nLength |= bTempCode[nByteCount++] & 0xFF;
			idcode = 0;
			idcode |= bTempCode[nByteCount++] & 0xFF;
			idcode |= (bTempCode[nByteCount++] & 0xFF) << 8;
			idcode |= (bTempCode[nByteCount++] & 0xFF) << 16;

			// stop at the first structured field whose id is not D3EE7B
			if(idcode != 0x7BEED3)
				break;
			if (nLength < 8 || nLength - 8 > data.length - nDestPos)
				break;
			
            
            pDownLoad = GetDownLoadedData(nEnd+3, nEnd+3 + nLength -8) ;
            System.arraycopy(pDownLoad , nByteCount, data, nDestPos, nLength-8);
            nByteCount += (nLength - 8);       
            nDestPos += (nLength - 8);
            nEnd += 3 + nLength-8;
        }
		    if ((m_TraceLevel == 2)||(m_TraceLevel == 3)) {
              MSTechTrace.engineCallbacks.trace("MSPage.GetRasterData_T() exited.");
	        }
    }
    
    // true when the first triplet with id 0x70 has the high bit of its first data byte set
    boolean GetMixingRule( TRIPLET pTriplet, int nTripCount)
    {
        for(int i=0; i<nTripCount; i++)
        {
            if (pTriplet.m_nTripletID == 112)
		    {
                return (pTriplet.m_pData[0]&0x80) != 0;
            }
            pTriplet =pTriplet.m_pNext;
        }
        return false;        
    }
    
}
