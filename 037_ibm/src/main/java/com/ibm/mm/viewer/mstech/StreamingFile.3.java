package com.ibm.mm.viewer.mstech;
import java.util.Vector;

public class StreamingFile extends Thread
{
    FileDownLoad fileDownLoad = null;
    boolean bTotPagesFound = false;
    boolean bFirstPageMaxFound = false;
    int nTotPagesUntilNow = 0;
    int nMaxDataNeeded = 0;
    Vector IfdVector = null;
    public M_Object m_o1 = new M_Object();
    int m_TraceLevel;

    // Reads the TIFF header and walks the chain of image file directories, collecting page sizes,
    // strip layout and resolution values for each page while the download is still in progress.
    public void ReadTiffMaxPointers_T() throws Exception
    {
        if (m_TraceLevel == 3 ||
            m_TraceLevel == 2)
            MSTechTrace.engineCallbacks.trace("StreamingFile.ReadTiffMaxPointers_T() entered.");
        IfdVector = new Vector();
        byte[] TiffBuf = null;

        // Get ByteOrder, Version Info, NextPageOffset.
        while ((fileDownLoad.nTotBufGot < 8) && (fileDownLoad.bEof == false) && (fileDownLoad.bToTerminate == false))
        {   
            synchronized (fileDownLoad.m_o1)
            {
                fileDownLoad.m_o1.m_value = 8;
                fileDownLoad.m_o1.m_isvalue = true;
                fileDownLoad.m_o1.m_noteof = true;
                fileDownLoad.m_o1.m_term = true;
                try{fileDownLoad.m_o1.wait(50L);} catch(Exception e){MSTechTrace.engineCallbacks.trace("StreamingFile.ReadTiffMaxPointers_T() exited abnormally. 1 " + e);}
            }
            if (fileDownLoad.m_isException == true)
                throw fileDownLoad.m_Exception;
        }

        if (fileDownLoad.bToTerminate == true)
            return;

//========Reading Begins========================
        if (fileDownLoad.bConcatenated == true)
        {
            TiffBuf = fileDownLoad.TotalFileData;
        }
        else
        {
            TiffBuf = new byte[8];
            fileDownLoad.GetBuffer(0, 0 + 8 - 1, TiffBuf);
        }

        int i = 0, j = 0;
        int nTag = 0;
        int nType = 0;
        int nCount = 0;
        int nOffset = 0;
        int nValue = 0;
        int nStripEnd = 0;
        int nHeight = 0, unXRes = 0, unYRes = 0, nFillBits = 0, nResUnit = 0;
        int unCompression = 0, nLength = 0;
        short nBitsPerSample = 0, nSamplesPerPixel = 0;
        byte[] pBytes = new byte[4];

        int nByteOrder = TiffBuf[i++] << 8 | TiffBuf[i++] & 0xFF;
        if (nByteOrder == 0x4D4D)      // MM
        {
            nByteOrder = 1;
            if (m_TraceLevel == 3)
                MSTechTrace.engineCallbacks.trace("Macintosh Format Found.");
        }
        else if (nByteOrder == 0x4949) // II
            nByteOrder = 0;
        int nVersion = 0;
        if (nByteOrder == 0)
            nVersion = (TiffBuf[i++] & 0xFF) | (TiffBuf[i++] << 8);
        else
            nVersion = ((TiffBuf[i++] & 0xFF) << 8) | (TiffBuf[i++] & 0xFF);
        if (m_TraceLevel == 3)
                MSTechTrace.engineCallbacks.trace("nVersion : "+nVersion);
        int nPageOffset = 0;

        pBytes[0] = TiffBuf[i++];
        pBytes[1] = TiffBuf[i++];
        pBytes[2] = TiffBuf[i++];
        pBytes[3] = TiffBuf[i++];

        try
        {
          for (;;)
          {
            int sei = 0;
            // get next page offset.
            if (nByteOrder == 0)
            {
              nPageOffset = (pBytes[sei++] & 0x000000FF) | (pBytes[sei++] << 8) & 0x0000FF00 |
                  (pBytes[sei++] << 16) & 0x00FF0000 | ((pBytes[sei++]) << 24) & 0xFF000000;               
            }
            else
            {
              nPageOffset = ((pBytes[sei++] & 0xFF) << 24) | ((pBytes[sei++] & 0xFF) << 16) |
                  ((pBytes[sei++] & 0xFF) << 8) | (pBytes[sei++] & 0xFF);
            }

            if (nPageOffset == 0)
            {
              bTotPagesFound = true;
              if (m_TraceLevel == 3)
                  MSTechTrace.engineCallbacks.trace("Next PageOffset is 0.  Total Pages Found.");
              break;
            }
            if (m_TraceLevel == 3)
                MSTechTrace.engineCallbacks.trace("Next page offset is : "+nPageOffset);

            i = nPageOffset + 2;
            while ((fileDownLoad.nTotBufGot < i) && (fileDownLoad.bEof == false) && (fileDownLoad.bToTerminate == false))
            {
                synchronized (fileDownLoad.m_o1)
                {                
                    fileDownLoad.m_o1.m_value = i;
                    fileDownLoad.m_o1.m_isvalue = true;
                    fileDownLoad.m_o1.m_noteof = true;
                    fileDownLoad.m_o1.m_term = true;

                    try{fileDownLoad.m_o1.wait(50L);} catch(Exception e){};
                }
                if (fileDownLoad.m_isException == true)
                    throw fileDownLoad.m_Exception;
            }

            if (fileDownLoad.bToTerminate == true)
                return;
            int nT = nPageOffset;
            if (fileDownLoad.bConcatenated == true)
            {
                TiffBuf = fileDownLoad.TotalFileData;
            }
            else
            {
                TiffBuf = new byte[i-nPageOffset+1];
                fileDownLoad.GetBuffer(nPageOffset, i-1, TiffBuf);
                nT = 0;
            }

            // read tag count
            IFDBLOCK pTempIfds = new IFDBLOCK();
            if (nByteOrder == 0)
            {
              pTempIfds.u16TagCount = (TiffBuf[nT++] & 0xFF) | (TiffBuf[nT++] & 0xFF) << 8;
            }
            else
            {
              pTempIfds.u16TagCount = ((TiffBuf[nT++] & 0xFF) << 8)| (TiffBuf[nT++] & 0xFF) ;
                    
            }
            pTempIfds.n16PageNo = (short)(nTotPagesUntilNow + 1);
            nLength = pTempIfds.u16TagCount;

            // get Offset to ImageFileDirectories + 2 byte Tag Count + 12 bytes of each Tag + 4 Bytes of Next page Offset.
            i = i + nLength * 12 + 4;
            while ((fileDownLoad.nTotBufGot < i) && (fileDownLoad.bEof == false) && (fileDownLoad.bToTerminate == false))
            {
               synchronized (fileDownLoad.m_o1)
               {
                 fileDownLoad.m_o1.m_value = i;
                 fileDownLoad.m_o1.m_isvalue = true;
                 fileDownLoad.m_o1.m_noteof = true;
                 fileDownLoad.m_o1.m_term = true;

                 try{fileDownLoad.m_o1.wait(50L);} catch(Exception e){MSTechTrace.engineCallbacks.trace("StreamingFile.ReadTiffMaxPointers_T() exited abnormally. 3 " + e);}
                }
                if (fileDownLoad.m_isException == true)
                {
                        throw fileDownLoad.m_Exception;
                }
                if (fileDownLoad.bToTerminate == true)
                        return;
            }

            byte[] TootherBuf = null;
            if (fileDownLoad.bConcatenated == true)
            {
                TootherBuf = fileDownLoad.TotalFileData;
                j = nPageOffset + 2;
            }
            else
            {
                byte[] OtherBuf = null;
                OtherBuf = new byte[nLength * 12 + 4];
                fileDownLoad.GetBuffer(nPageOffset + 2, i-1, OtherBuf);
                TootherBuf = OtherBuf;
                j = 0;
            }

            //*******************************
            // Read Page Attribute Info
            //*******************************

            //**** Set default values initially.
            int[] nStrOff = null;
            int nStripBytes = 0;
            short nColorDepth = 0;
            int nCmpEnd = 0;
            pTempIfds.nTotalWhite = 0;
            pTempIfds.nTotalBlack = 0;
            pTempIfds.nFillBits = 0;
            pTempIfds.nFillOrder = 1;
            pTempIfds.nPhotometric = 1;
            pTempIfds.nPlanarConfig = 1;
            pTempIfds.n16Orientation = -1;
            pTempIfds.nRowsPerStrip = 0;
            if (m_TraceLevel == 3)
                MSTechTrace.engineCallbacks.trace("nTagCount : "+nLength);
            for (int sej=0; sej < nLength; sej++)
            {
                long nCMapOff=0;
                if (nByteOrder != 0)
                {
                    nTag = ((TootherBuf[j++] & 0xFF) << 8) | (TootherBuf[j++] & 0xFF);
                    nType = ((TootherBuf[j++] & 0xFF) << 8) | (TootherBuf[j++] & 0xFF);
                    nCount = ((TootherBuf[j++] & 0xFF) << 24) | ((TootherBuf[j++] & 0xFF) << 16) | ((TootherBuf[j++] & 0xFF) << 8) | (TootherBuf[j++] & 0xFF);
                    if ((nType == 3) && (nTag != 0x102))
                    {
                        nCMapOff = ((TootherBuf[j++] & 0xFF) << 8) | (TootherBuf[j++] & 0xFF);
                        j += 2;
                    }
                    else
                    {
                        nCMapOff  = (long)(((TootherBuf[j++] & 0xFF) << 24) | ((TootherBuf[j++] & 0xFF) << 16) | ((TootherBuf[j++] & 0xFF) << 8) | (TootherBuf[j++] & 0xFF));
                    }
                    nValue = nCount;
                }
                else
                {
                    nTag = (TootherBuf[j++] & 0xFF) | (TootherBuf[j++] << 8);
                    nType = (TootherBuf[j++] & 0xFF) | (TootherBuf[j++] << 8);
                    nCount = (TootherBuf[j++] & 0xFF) | ((TootherBuf[j++] & 0xFF) << 8) | ((TootherBuf[j++] & 0xFF) << 16) | ((TootherBuf[j++] & 0xFF) << 24);
                    nValue = nCount;
                    nCMapOff = (long)((TootherBuf[j++] & 0xFF) | ((TootherBuf[j++] & 0xFF) << 8) | ((TootherBuf[j++] & 0xFF) << 16) | ((TootherBuf[j++] & 0xFF) << 24));
                }
                switch (nTag)
                {

                    case 0x111:   // strip offset
                        nOffset = (int)nCMapOff;
                        pTempIfds.nNoOfStrips = nCount;
                        nStripEnd = nCount;
                        if (m_TraceLevel == 3)
                            MSTechTrace.engineCallbacks.trace("unNoOfStrips : "+nStripEnd);
                        if (nStripEnd > 1)
                        {
                          int nnN = 0;
                          if (nOffset < 0 || nStripEnd > (Integer.MAX_VALUE - nOffset) / 4)
                            throw new Exception("Strip offsets out of range.");
                          nStripBytes = nOffset + nStripEnd * 4;
                          while ((fileDownLoad.nTotBufGot < nStripBytes) && (fileDownLoad.bEof == false) && (fileDownLoad.bToTerminate == false))
                          {
                            synchronized (fileDownLoad.m_o1)
                            {
                                fileDownLoad.m_o1.m_value = nStripBytes;
                                fileDownLoad.m_o1.m_isvalue = true;
                                fileDownLoad.m_o1.m_noteof = true;
                                fileDownLoad.m_o1.m_term = true;
                                try{fileDownLoad.m_o1.wait(50L);} catch(Exception e){};
                            }
                            if (fileDownLoad.m_isException == true)
                                throw fileDownLoad.m_Exception;
                          }
                          if (fileDownLoad.bToTerminate == true)
                            return;
                          if (fileDownLoad.nTotBufGot < nStripBytes)
                            throw new Exception("Strip offsets out of range.");
                          nStrOff = new int[nStripEnd];

                          byte[] TiffBuf1 = null;
                          int nR = 0;
                          // Read the strip offsets
                          if (fileDownLoad.bConcatenated == true)
                          {
                              TiffBuf1 = fileDownLoad.TotalFileData;
                              nR = nOffset;
                          }
                          else
                          {
                              TiffBuf1 = new byte[nStripEnd * 4];
                              fileDownLoad.GetBuffer(nOffset, nStripBytes-1, TiffBuf1);
                              nR = 0;
                          }

                          pTempIfds.nStripStart = new int[nStripEnd];
                          for (nnN = 0; nnN < nStripEnd; nnN++)
                          {
                            if (nByteOrder != 0)
                            {
                              nStrOff[nnN] = ((TiffBuf1[nR++] & 0xFF) << 24) | ((TiffBuf1[nR++] & 0xFF) << 16) | ((TiffBuf1[nR++] & 0xFF) << 8) | (TiffBuf1[nR++] & 0xFF);
                            }
                            else
                            {
                              nStrOff[nnN] = (TiffBuf1[nR++] & 0xFF) | ((TiffBuf1[nR++] & 0xFF) << 8) | ((TiffBuf1[nR++] & 0xFF) << 16) | ((TiffBuf1[nR++] & 0xFF) << 24);
                            }

                            pTempIfds.nStripStart[nnN] = nStrOff[nnN];
                            if (m_TraceLevel == 3)
                                MSTechTrace.engineCallbacks.trace("pTempIfds.nStripStart[j] : "+pTempIfds.nStripStart[nnN]);
                          }
                        }
                        else
                        {
                          pTempIfds.nStripStart = new int[1];
                          pTempIfds.nStripStart[0] = (int)nCMapOff;
                        }
                        break;

                    case 0x117:    // strip bytecounts
                        nStripBytes = (int)nCMapOff;
                        if (nStripEnd != 1)
                        {
                          // Handle SHORT byte counts.
                          if (nType == 3)
                          {
                            int nnN = 0;
                            if (nStripEnd < 0 || nStripBytes < 0 || nStripEnd > (Integer.MAX_VALUE - nStripBytes) / 2)
                              throw new Exception("Strip byte counts out of range.");
                            nCmpEnd = nStripBytes+nStripEnd*2;
                            while ((fileDownLoad.nTotBufGot < nCmpEnd) && (fileDownLoad.bEof == false) && (fileDownLoad.bToTerminate == false))
                            {
                              synchronized (fileDownLoad.m_o1)
                              {
                                fileDownLoad.m_o1.m_value = nCmpEnd;
                                fileDownLoad.m_o1.m_isvalue = true;
                                fileDownLoad.m_o1.m_noteof = true;
                                fileDownLoad.m_o1.m_term = true;
                               try{fileDownLoad.m_o1.wait(50L);}catch(Exception e){MSTechTrace.engineCallbacks.trace("StreamingFile.ReadTiffMaxPointers_T() exited abnormally. 4 " + e);};
                              }
                              if (fileDownLoad.m_isException == true)
                                throw fileDownLoad.m_Exception;
                            }

                            if (fileDownLoad.bToTerminate == true)
                                return;
                            if (fileDownLoad.nTotBufGot < nCmpEnd)
                              throw new Exception("Strip byte counts out of range.");
                            int[] lnStripOff = new int[nStripEnd];

                            byte[] TiffBuf1 = null;
                            int nR = 0;
                            // Read the strip byte counts
                            if (fileDownLoad.bConcatenated == true)
                            {
                               TiffBuf1 = fileDownLoad.TotalFileData;
                               nR = nStripBytes;
                            }
                            else
                            {
                               TiffBuf1 = new byte[nStripEnd * 2];
                               fileDownLoad.GetBuffer(nStripBytes, nCmpEnd-1, TiffBuf1);
                               nR = 0;
                            }

                            pTempIfds.nStripByteCount = new int[nStripEnd];
                            for (nnN = 0; nnN < nStripEnd; nnN++)
                            {
                              if (nByteOrder != 0)
                              {
                                pTempIfds.nStripByteCount[nnN] = ((TiffBuf1[nR++] & 0xFF) << 8) | (TiffBuf1[nR++] & 0xFF);
                              }
                              else
                              {
                                pTempIfds.nStripByteCount[nnN] = (TiffBuf1[nR++] & 0xFF) | ((TiffBuf1[nR++] & 0xFF) << 8);
                              }
                              lnStripOff[nnN] = pTempIfds.nStripByteCount[nnN];
                              if ((nStrOff[nnN]+lnStripOff[nnN]) > nMaxDataNeeded)
                                  nMaxDataNeeded = nStrOff[nnN]+lnStripOff[nnN];
                            }
                          }
                          else
                          {
                            int nnN = 0;
                            if (nStripEnd < 0 || nStripBytes < 0 || nStripEnd > (Integer.MAX_VALUE - nStripBytes) / 4)
                              throw new Exception("Strip byte counts out of range.");
                            nCmpEnd = nStripBytes+nStripEnd*4;
                            while ((fileDownLoad.nTotBufGot < nCmpEnd ) && (fileDownLoad.bEof == false) && (fileDownLoad.bToTerminate == false))
                            {
                              synchronized (fileDownLoad.m_o1)
                              {
                                fileDownLoad.m_o1.m_value = nCmpEnd;
                                fileDownLoad.m_o1.m_isvalue = true;
                                fileDownLoad.m_o1.m_noteof = true;
                                fileDownLoad.m_o1.m_term = true;
                                try{fileDownLoad.m_o1.wait(50L);}catch(Exception e){MSTechTrace.engineCallbacks.trace("StreamingFile.ReadTiffMaxPointers_T() exited abnormally. 5 " + e);};
                              }
                              if (fileDownLoad.m_isException == true)
                                throw fileDownLoad.m_Exception;
                            }

                            if (fileDownLoad.bToTerminate == true)
                                return;
                            if (fileDownLoad.nTotBufGot < nCmpEnd)
                              throw new Exception("Strip byte counts out of range.");
                            int[] lnStripOff = new int[nStripEnd];
                            byte[] TiffBuf1 = null;
                            int nR = 0;
                            // Read the strip byte counts
                            if (fileDownLoad.bConcatenated == true)
                            {
                              TiffBuf1 = fileDownLoad.TotalFileData;
                              nR = nStripBytes;
                            }
                            else
                            {
                              TiffBuf1 = new byte[nStripEnd * 4];
                              fileDownLoad.GetBuffer(nStripBytes, nCmpEnd-1, TiffBuf1);
                              nR = 0;
                            }

                            pTempIfds.nStripByteCount = new int[nStripEnd];
                            for (nnN = 0; nnN < nStripEnd; nnN++)
                            {
                              if (nByteOrder != 0)
                              {
                                pTempIfds.nStripByteCount[nnN] = (((TiffBuf1[nR++] & 0xFF) << 24) | ((TiffBuf1[nR++] & 0xFF) << 16) | ((TiffBuf1[nR++] & 0xFF) << 8) | (TiffBuf1[nR++] & 0xFF));
                              }
                              else
                              {
                                pTempIfds.nStripByteCount[nnN] = (TiffBuf1[nR++] & 0xFF ) | ((TiffBuf1[nR++] & 0xFF) << 8) | ((TiffBuf1[nR++] & 0xFF) << 16) | ((TiffBuf1[nR++] & 0xFF) << 24);
                              }
                              lnStripOff[nnN] = pTempIfds.nStripByteCount[nnN];
                              if ((nStrOff[nnN]+lnStripOff[nnN]) > nMaxDataNeeded)
                                  nMaxDataNeeded = nStrOff[nnN]+lnStripOff[nnN];
                            }
                          }
                        }
                        else
                        {
                          if (nOffset+nStripBytes > nMaxDataNeeded)
                            nMaxDataNeeded = nOffset+nStripBytes;
                          pTempIfds.nStripByteCount = new int[1];
                          pTempIfds.nStripByteCount[0] = (int)nCMapOff;
                        }

                        break;
                    case 0x140:    // colormap
                        int nC = nValue;
                        int lnOffset = (int)nCMapOff;
                        pTempIfds.unColorMapOffset = lnOffset;
                        pTempIfds.unColorMapLength = nValue;
                        pTempIfds.u16ColorMapType = (short)nType;
                        pTempIfds.u8Is_ColorMap = 1;
                        if ((lnOffset+nC) > nMaxDataNeeded)
                          nMaxDataNeeded = lnOffset+nC;
                        break;
                    case 0x100:
                        pTempIfds.nImageWidth = (int)nCMapOff;
                        pTempIfds.nWidth = (int)nCMapOff;
                        if (m_TraceLevel == 3)
                                MSTechTrace.engineCallbacks.trace("pTempIfds.nWidth : "+pTempIfds.nWidth);
                        break;
                    case 0x101:
                        nHeight = -(int)nCMapOff;
                        pTempIfds.nImageHeight = nHeight;
                        pTempIfds.nHeight = Math.abs(nHeight);
                        if (m_TraceLevel == 3)
                                MSTechTrace.engineCallbacks.trace("pTempIfds.nHeight : "+pTempIfds.nHeight);
                        break;
                    case 0x106:
                        pTempIfds.nPhotometric = (short)nCMapOff;
                        break;
                    case 0x10A:
                        pTempIfds.nFillOrder = (short)nCMapOff;
                        break;
                    case 0x116:
                        pTempIfds.nRowsPerStrip = (int)nCMapOff;
                        break;
                    case 0x112:
                        pTempIfds.n16Orientation = (short)nCMapOff;
                        break;
                    case 0x115:
                        nSamplesPerPixel = (short)nCMapOff;
                        break;
                    case 0x102:
                        nBitsPerSample = (short)nCMapOff;
                        if (m_TraceLevel == 3)
                                MSTechTrace.engineCallbacks.trace("BitsPerSample : "+nBitsPerSample);
                        break;
                    case 0x103:
                        unCompression = (int)nCMapOff;
                        if (m_TraceLevel == 3)
                                MSTechTrace.engineCallbacks.trace("unCompression : "+unCompression);
                        break;
                    case 0x11A:    // XResolution
                    case 0x11B:    // YResolution
                        if (nMaxDataNeeded < nCMapOff+8)
                          nMaxDataNeeded = (int)nCMapOff+8;
                        if (nTag == 0x11A)
                        {
                            if (nType != 5)
                                unXRes = (int)nCMapOff;
                        }
                        else
                        {
                            if (nType != 5)
                                unYRes = (int)nCMapOff;
                        }
                        break;
                    case 0x11C:
                        pTempIfds.nPlanarConfig = (int)nCMapOff;
                        break;
                    case 0x124:
                        nFillBits = (int)(nCMapOff & 0x0004);
                        pTempIfds.nFillBits = (short)nFillBits;
                        break;
                    case 0x128:    // resolution unit
                        nResUnit = (int)nCMapOff;
                        break;
                    case 0x13D:
                        int nPLZWPredictor= (int)nCMapOff;
                        break;
                  }
             }
       
             nHeight = Math.abs(nHeight);
             if (pTempIfds.nRowsPerStrip == 0)
               pTempIfds.nRowsPerStrip = nHeight;
             if (pTempIfds.nNoOfStrips == 0)
             {
                pTempIfds.nNoOfStrips = nHeight / pTempIfds.nRowsPerStrip;
                if (nHeight % pTempIfds.nRowsPerStrip != 0)
                  (pTempIfds.nNoOfStrips)++;
             }

             if ((nBitsPerSample != 1) && (nBitsPerSample != 4) && (nBitsPerSample != 8) && (nBitsPerSample != 24))
               nBitsPerSample = 8;
             if (nBitsPerSample > 8)
                nBitsPerSample = 8;
             nColorDepth = (short)(nSamplesPerPixel * nBitsPerSample);
             pTempIfds.nColorDepth = nColorDepth;
             pTempIfds.nBitsPerPixel = nColorDepth;
             pTempIfds.nCompression = unCompression;
             if (nResUnit == 2)
             {
                unXRes = (int)(unXRes * 100 / 2.54);
             }
             else if (nResUnit == 3)
             {
                unXRes *= 100;
             }
             pTempIfds.unXRes = unXRes;

             if (nResUnit == 2)
             {
                unYRes = (int)(unYRes * 100 / 2.54);
             }
             else if (nResUnit == 3)
             {
                unYRes *= 100;
             }
             pTempIfds.unYRes = unYRes;

             pTempIfds.nRowEnd = pTempIfds.nImageWidth * nColorDepth / 8;
             if ((pTempIfds.nImageWidth * nColorDepth) % 8 != 0)
                 (pTempIfds.nRowEnd)++;
             if (pTempIfds.nStripByteCount == null)
             {

               pTempIfds.nStripByteCount = new int[1];

               // Without strip byte counts the single strip runs to the end of the file.
               while (fileDownLoad.bEof == false)
               {
                 synchronized (fileDownLoad.m_o1)
                 {
                   fileDownLoad.m_o1.m_noteof = true;
                   try{fileDownLoad.m_o1.wait(50L);}catch(Exception e){MSTechTrace.engineCallbacks.trace("StreamingFile.ReadTiffMaxPointers_T() exited abnormally. 6 " + e);};
                 }

                 if (fileDownLoad.m_isException == true)
                 {
                   throw fileDownLoad.m_Exception;
                 }
               }

               pTempIfds.nStripByteCount[0] = fileDownLoad.nTotBufGot - pTempIfds.nStripStart[0];
             }
             pTempIfds.nPadAdd = 0;
             IfdVector.add(nTotPagesUntilNow, pTempIfds);
             bFirstPageMaxFound = true;
            nTotPagesUntilNow++;

             if (m_o1.m_PagesTillNow == true)
             {
               if (m_o1.m_Pages == 0)
               {
                 if (nTotPagesUntilNow > 0)
                 {
                    synchronized (m_o1)
                    {
                       try{m_o1.notify();}catch(Exception e){}
                       m_o1.m_PagesTillNow = false;
                    }
                 }
               }
               else if (m_o1.m_Pages == nTotPagesUntilNow)
               {
                 synchronized(m_o1)
                 {
                    try{m_o1.notify();}catch(Exception e){}
                    m_o1.m_Pages = 0;
                    m_o1.m_PagesTillNow = false;
                 }
               }
            }
            pBytes[0] = TootherBuf[j++];
            pBytes[1] = TootherBuf[j++];
            pBytes[2] = TootherBuf[j++];
            pBytes[3] = TootherBuf[j++];
          }
        }
        catch (Exception e1)
        {
          bTotPagesFound = true;
          MSTechTrace.engineCallbacks.trace("StreamingFile.ReadTiffMaxPointers_T() exited abnormally. 7 " + e1);
        }
        fileDownLoad.nMaxDataNeeded = nMaxDataNeeded;
        fileDownLoad.bMaxDataNeededFound = true;
        if (m_TraceLevel == 3 ||
            m_TraceLevel == 2)
            MSTechTrace.engineCallbacks.trace("StreamingFile.ReadTiffMaxPointers_T() exited.");
    }
}
