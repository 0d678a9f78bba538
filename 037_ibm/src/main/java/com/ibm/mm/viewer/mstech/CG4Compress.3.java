package com.ibm.mm.viewer.mstech;

public class CG4Compress {
    int nCompBitIndex;
    int nCompByteIndex;

    int nUncompByteIndex = 0;
    int nUncompBitIndex = 0;
    float fRemainBits;
    int nTrunkPos;
    float fRowsPerBlock;
    float fPrevPixEndPos;
    float fAddBits;
    float outBuf[];
    int nLoopCount;
    int nRowStart;
    int nRowBitCount;
    int nCurEnhanceLine;

    public void UpdateEnhancePixel(long nBitsRecord) {

        float fPos = (float) ((float) nRowBitCount / fRowsPerBlock);
        nTrunkPos = (int) fPos;
        fPrevPixEndPos = (float) (((float) fPos - 1.0f) * (float) (fRowsPerBlock));
        if (fPrevPixEndPos < 0) fPrevPixEndPos = 0;
        fAddBits = (float) ((float) (fRowsPerBlock) -
                    (float) ((float) (nRowBitCount) - (float) (fPrevPixEndPos)));
        if (fAddBits > nBitsRecord) fAddBits = nBitsRecord;
        outBuf[nTrunkPos] += fAddBits;
        fRemainBits = (float) (nBitsRecord - fAddBits);

        nLoopCount = (int) ((float) fRemainBits / (float) fRowsPerBlock);
        nTrunkPos++;
        int nLoop;
        for (nLoop = 0; nLoop < nLoopCount; nLoop++)
            outBuf[nTrunkPos + nLoop] += fRowsPerBlock;
        fRemainBits -= (nLoopCount * fRowsPerBlock);
        if (fRemainBits > 0.01d) {
            outBuf[nTrunkPos + nLoop] += fRemainBits;
        }
    }

    byte[] pu8ImageData = null;
    int nStretchRowEnd;

    public void UpdatePrevEnhanceLine() {

        float fValue = nThisTotLineCount * fRowsPerBlock;
        for (int i = 0; i < nStretchRowEnd; i++) {
            byte u8 = (byte) (int) (outBuf[i] / fValue * 16.0F + 0.5);
            pu8ImageData[nRowStart + i] = u8;
            outBuf[i] = 0.0f;
        }
    }

    int nPrevEnhanceLine = 0;
    int nThisTotLineCount = 0;

    public void G4Decompress(byte[] lpSrcBuf, IFDBLOCK pIFDBLOCK, int iStrip, int nYPos, double fScale,
                             boolean enhanced, float indata[], int[] nBeginEndlines) {
        try {
            byte[] lpDstBuf = pIFDBLOCK.pu8ImageData;
            nCompBitIndex = 0;
            nCompByteIndex = 0;
            int nWidth = pIFDBLOCK.nImageWidth;
            boolean bSrcWhite = true;
            boolean bool1 = false;
            boolean bDstWhite = true;
            int nExtLength = pIFDBLOCK.nRowEnd + pIFDBLOCK.nPadAdd;
            int nStretchWidth = (int) (nWidth * fScale + 0.5);
            nStretchRowEnd = nStretchWidth / 8;
            int nThisLineCount = 0;
            int nThisRunCount = 0;
            int nThisT;
            int nThisR;
            short nPrevRun[] = null; // Line
            short nPreviousRef[] = null; // Line
            int nThisLine = -1;
            int nRefRunIndex = 0;
            int nThisRunIndex = 0;
            int nLastNomRunIndex = 0;
            int nLastRef = -1;
            int nCol = -1;
            int nTrans = pIFDBLOCK.nTotalWhite;
            int a0 = -1;
            int a1 = 0;
            int a2 = 0;
            int b2;
            int b1 = b2 = pIFDBLOCK.nImageWidth;
            int midColor = 1;
            int nFixedTemp = 1;
            short nFreeRun[] = null;
            int nT;
            int nR;
            int nTemp;
            int nPos;
            int fillOrder = pIFDBLOCK.nFillOrder;

            boolean bPix = true;
            fRowsPerBlock = (float) (1 / fScale);
            float fTmp = (float) ((float) (fRowsPerBlock) / (float) (2));
            int nPrevPixRow = (int) (nYPos / fRowsPerBlock + 0.5);
            int nPixRow = nPrevPixRow;
            nRowBitCount = 0;

            if (nStretchWidth % 8 != 0) nStretchRowEnd++;
            nRowStart = 0;
            if (enhanced) {
                if (fScale < 1.0) {
                    nStretchRowEnd = (int) ((float) nWidth * fScale + (float) 0.5);
                    outBuf = indata;
                }
            }
            int nOff = 0;
            if (pIFDBLOCK.bIsFromFile)
                nOff = pIFDBLOCK.nStripStart[iStrip];
            // change bit order
            if (pIFDBLOCK.nFillOrder == 2) {
                int nLength = nOff + pIFDBLOCK.nStripByteCount[iStrip];
                for (int i = nOff; i < nLength; i++) {
                    int b = lpSrcBuf[i] & 0xff;
                    lpSrcBuf[i] = (byte) CImage.m_u8RevValue[b];
                }
            }
            pu8ImageData = lpDstBuf;
            if (pIFDBLOCK.nCompression == 1) // G3
            {
                nCompByteIndex = 1;
                nCompBitIndex = 5;
                nPrevRun = new short[nWidth + 3];
                long nRunLength = 0;
                do {
                    nRunLength = GetG3RunLength(lpSrcBuf, bDstWhite, fillOrder, pIFDBLOCK.nStripStart[iStrip]);

                    if (nRunLength > 0) {
                        StoreRunLength(lpDstBuf, (int) nRunLength, bDstWhite);
                        nRowBitCount += (int) nRunLength;
                    }
                    if (nRunLength > -1) {
                        nPrevRun[nThisRunIndex++] = (short) (nRowBitCount);
                        bDstWhite = !bDstWhite;
                    }
                    if (nRunLength == -1) {
                        break;
                    }
                } while (true);
                nPrevRun[nThisRunIndex++] = (short) nWidth;
                nPrevRun[nThisRunIndex] = (short) nWidth;
                nPrevRun[nThisRunIndex + 1] = (short) nWidth;
                nRowBitCount = 0;


                nThisLine++;
                nThisLineCount++;
                bDstWhite = true;
                nThisRunIndex = 0;
                if (nThisLine != -1) {
                    if ((nThisLine < (pIFDBLOCK.nRowsPerStrip - 1))) {
                        if (a0 != -1) {
                            while (nRefRunIndex > 0) {
                                nRefRunIndex--;
                                if (nPreviousRef[nRefRunIndex] <= a0) break;
                            }
                            for (; nPreviousRef[nRefRunIndex] <= a0 || nRefRunIndex % 2 == midColor; nRefRunIndex++)
                                ;
                        } else {
                            // at beginning of the line
                            nPreviousRef = nPrevRun;
                            nRefRunIndex = 0;
                        }
                        b1 = nPreviousRef[nRefRunIndex];
                        b2 = nPreviousRef[nRefRunIndex + 1];
                        nT = (midColor > 0) ? 0 : 1;
                        nR = (midColor > 0) ? 1 : 0;
                    }
                    nCompBitIndex++;
                    if (nCompBitIndex == 8) // get a byte
                    {
                        nCompBitIndex = 0;
                        nCompByteIndex++;
                    }
                }
            }
            int nVert = 0;
            int nCount = 0;
            boolean bChanged = false;
            do {
                int nCodeWord;
                long nRunLength = 0;
                int nRun1 = 0;
                int nRun2 = 0;
                int nTimes = 1;

                nCodeWord = GetG4CodeWord(lpSrcBuf, pIFDBLOCK.nFillOrder, nOff);

                // parse the codeword
                switch (nCodeWord) {
                    case 0:
                    case 2:
                    case 3:
                    case 5:
                    case 6:
                    case 8:
                    case 9:
                        switch (nCodeWord) {
                            case 0: // V(0)
                                a1 = b1;
                                break;
                            case 2: // V(-1)
                                a1 = b1 - 1;
                                break;
                            case 3: // V(1)
                                a1 = b1 + 1;
                                break;
                            case 5: // V(-2)
                                a1 = b1 - 2;
                                break;
                            case 6: // V(2)
                                a1 = b1 + 2;
                                break;
                            case 8: // V(-3)
                                a1 = b1 - 3;
                                break;
                            case 9: // V(3)
                                a1 = b1 + 3;
                        }
                        if (a1 < a0) nRunLength = 0;
                        else nRunLength = a1 - a0;
                        a0 = a1;
                        midColor = bDstWhite ? 0 : 1;
                        break;
                    case 1: // H
                        nTimes = 2;
                        nRun1 = 0; // record run1
                        nRun2 = 0; // record run2

                        for (int nPlus = 0; nPlus < 2; nPlus++) {
                            nRunLength = GetG3RunLength(lpSrcBuf, bDstWhite, fillOrder, nOff);
                            if (nPlus == 0) {
                                nRun1 += (int) nRunLength;
                            }
                            if (nPlus == 1) {
                                nRun2 += (int) nRunLength;
                            }
                            bDstWhite = !bDstWhite;
                        }
                        a0 = (nRowBitCount + nRun1 + nRun2);
                        midColor = bDstWhite ? 1 : 0;
                        break;
                    case 4: //Pass
                        if (b2 < a0) nRunLength = 0;
                        else nRunLength = b2 - a0;
                        a0 = b2;
                        midColor = bDstWhite ? 1 : 0;
                }

                // output bits
                for (int nCur = 0; nCur < nTimes; nCur++) {
                    if (nTimes == 2) {
                        if (nCur == 0)
                            nRunLength = nRun1;// run1
                        else nRunLength = nRun2;// run2
                    }

                    // the first non-horizontal run of a row is one shorter
                    if (nFixedTemp > 0 && nTimes != 2) nRunLength--;
                    if (nFixedTemp > 0) nFixedTemp = 0;
                    if (nRunLength > 0) {
                        if (!bDstWhite) {
                            if (fScale == 1) StoreRunLength(lpDstBuf, (int) nRunLength, bDstWhite);
                            else if (fScale < 1) {
                                if (!enhanced) {
                                    if (bPix) {
                                        SetPixels((int) (fScale * nRowBitCount + 0.5), nPixRow,
                                                nStretchRowEnd, (int) (fScale * nRunLength + 0.5),
                                                lpDstBuf, bDstWhite);
                                    }
                                } else
                                    UpdateEnhancePixel(nRunLength);
                            } else {
                                int nNumber2 = (int) (fScale * nRowBitCount + 0.5);
                                int nBeginLine = (int) (nYPos + nThisLineCount);
                                int nBegLine = (int) ((nBeginLine - 1) * fScale + 0.5);
                                int nLine;
                                if (nBegLine < 0) nBegLine = 0;
                                for (nLine = nBegLine; ; nLine++) {
                                    int nl;
                                    nl = (int) ((float) (fTmp + nLine * fRowsPerBlock));
                                    if (nl == nBeginLine) {
                                        SetPixels(nNumber2, nLine, nStretchRowEnd,
                                                (int) (fScale * nRunLength + 0.5), lpDstBuf, bDstWhite);
                                    }
                                    if (nl > nBeginLine) break;
                                }
                            }
                        }
                        if (bDstWhite || fScale != 1) {
                            nUncompBitIndex += nRunLength;
                            nUncompByteIndex += (nUncompBitIndex / 8);
                            nUncompBitIndex = nUncompBitIndex % 8;
                        }
                        // store codes
                        if (nRowBitCount == 0) {
                            bool1 = bDstWhite;
                            nThisRunIndex = 0;
                            if (nFreeRun != null)
                                nPrevRun = nFreeRun;
                            else {
                                nPrevRun = null;
                                nPrevRun = new short[nWidth + 3];
                            }
                            if (!bDstWhite) nPrevRun[nThisRunIndex++] = 0; // use 0 as start
                        }
                        if (bool1 != bDstWhite) {
                            nPrevRun[nThisRunIndex++] = (short) (nRowBitCount);
                            bool1 = bDstWhite;
                        }
                        nRowBitCount += (int) nRunLength;
                        if (nRowBitCount >= nWidth) {
                            nPrevRun[nThisRunIndex++] = (short) nWidth; // end of line
                            nPrevRun[nThisRunIndex] = (short) nWidth;
                            nPrevRun[nThisRunIndex + 1] = (short) nWidth;
                        }
                    }

                    if (nCodeWord != 4) bDstWhite = !bDstWhite;
                }


                if (a0 >= nWidth) {
                    a0 = -1;
                    midColor = 1;
                    nCol = 1;
                    nPos = -1;
                    nThisLine++;
                    nFixedTemp = 1; // for next codeword
                    nTemp = nThisLine * nExtLength;
                    nThisT = -1;
                } else {
                    nTemp = nThisLine * nExtLength + a0 / 8;
                    nPos = a0 % 8;
                    nThisR = a0;
                    nThisT = midColor;
                }

                if (nThisLine != -1) {
                    if ((nThisLine < (pIFDBLOCK.nRowsPerStrip - 1))) {

                        if (a0 != -1) {
                            while (nRefRunIndex > 0) {
                                nRefRunIndex--;
                                if (nPreviousRef[nRefRunIndex] <= a0) break;
                            }
                            try {
                                for (; nRefRunIndex % 2 == midColor || nPreviousRef[nRefRunIndex] <= a0; nRefRunIndex++)
                                    ;
                            } catch (Exception ex) {
                            }
                        } else {
                            // at beginning of the line
                            nPreviousRef = nPrevRun;
                            nRefRunIndex = 0;
                        }
                        b1 = nPreviousRef[nRefRunIndex];
                        b2 = nPreviousRef[nRefRunIndex + 1];
                        nT = (midColor > 0) ? 0 : 1;
                        nR = (midColor > 0) ? 1 : 0;
                    }
                }
                if (nRowBitCount >= nWidth) {
                    if (nUncompBitIndex != 0)
                        nUncompByteIndex++;
                    nUncompBitIndex = 0;
                    nRowBitCount = 0;
                    nThisLineCount++;
                    bDstWhite = true; // next row is white
                    if (fScale < 1) {
                        if (!enhanced) {
                            nRowStart = (nYPos + nThisLineCount) * nStretchWidth * 8;
                            nPixRow = (int) ((nYPos + nThisLineCount) / fRowsPerBlock + 0.5);
                            if (nPixRow < 0) nPixRow = 0;
                            if (nPrevPixRow != nPixRow) {
                                bPix = true;
                                nPrevPixRow = nPixRow;
                            } else
                                bPix = false;
                        } else { // enhance

                            nThisTotLineCount++;

                            nCurEnhanceLine = nBeginEndlines[nYPos + nThisLineCount];
                            if (nPrevEnhanceLine == nCurEnhanceLine && nThisLineCount != pIFDBLOCK.nRowsPerStrip)
                                ;
                            else {
                                nRowStart = nPrevEnhanceLine * nStretchRowEnd;
                                UpdatePrevEnhanceLine();
                                nPrevEnhanceLine = nCurEnhanceLine;
                                nThisTotLineCount = 0;
                            }
                        }
                    }
                }

                // end of all, next strip
                if (nThisLineCount >= pIFDBLOCK.nRowsPerStrip || nCompByteIndex >= pIFDBLOCK.nStripByteCount[iStrip])
                    break;
            } while (true);

        } catch (Exception ex) {
        }
        return;
    }
}
