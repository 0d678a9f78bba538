package com.ibm.mm.viewer.mstech;

// G4 (CCITT Group 4) decompression routines, along with the scaling and enhancement
// helpers they use.
@SuppressWarnings({"unused"})
public class CG4Compress {
    private static final int MASK = 255;
    private static final int END_POS = -1;
    private static final short HORIZ = 1;
    private static final short VERT_0 = 0;
    int nCompByteIndex;
    int nCompBitIndex;
    int nUncompByteIndex = 0;
    int nUncompBitIndex = 0;
    float fRowsPerBlock;
    int nRowStart;
    int nRowBitCount;
    int nPrevEnhanceLine = 0;
    byte[] pu8ImageData = null;
    int nStretchRowEnd;

    void UpdateEnhancePixel(long nRunLength) {
        // scale the start and end values for the runlength group
        float dminx = (float) (nRowBitCount * widthRatio);
        float dmaxx = (float) ((nRowBitCount + nRunLength) * widthRatio);

        int minyscaledWidth = startingminyscaledWidth;

        int minx = (int) dminx;
        int maxx = (int) dmaxx;
        if (maxx > (scaledWidth - 1)) {
            maxx = scaledWidth - 1;
        }
        float onedminxminx = 1.0f - dminx + minx;
        float dmaxxmaxx = dmaxx - maxx;
        float dmaxxdminx = dmaxx - dminx;
        for (int y = miny; y <= maxy; y++) {
            for (int x = minx; x <= maxx; x++) {
                float w;
                if (x == minx) {
                    if (x == maxx) {
                        w = dmaxxdminx;
                    } else {
                        w = onedminxminx;
                    }
                } else {
                    if (x == maxx) {
                        w = dmaxxmaxx;
                    } else {
                        w = 1;
                    }
                }

                float area;
                if (y == miny) {
                    if (y == maxy) {
                        area = w * dmaxydminy;
                    } else {
                        area = w * onedminyminy;
                    }
                } else {
                    if (y == maxy) {
                        area = w * dmaxymaxy;
                    } else {
                        area = w;
                    }
                }
                int imageDataIndex = minyscaledWidth + x;
                imageDataFloat[imageDataIndex] = imageDataFloat[imageDataIndex] + area;
            }
            minyscaledWidth = minyscaledWidth + scaledWidth;
        }
    }

    int nThisTotLineCount = 0;
    float scx;
    float[] imageDataFloat = null;
    int heightIndex = 0;
    float widthRatio = 0;
    int scaledWidth = 0;
    float dminy = 0;
    float dmaxy = 0;
    int miny = 0;
    int maxy = 0;
    float onedminyminy = 0;
    float dmaxymaxy = 0;
    float dmaxydminy = 0;
    int startingminyscaledWidth = 0;

    public void G4Decompress(byte[] pu8Strip,
                             IFDBLOCK Attribs,
                             int StripPos,
                             int nCurStripStart,
                             double Scale,
                             boolean Enhance, float[] EnhanceBuf, int[] nEnhanceLines) {
        G4Decompress(pu8Strip, Attribs, StripPos, nCurStripStart,
                Scale, Scale, Enhance, EnhanceBuf, nEnhanceLines, false);
    } // G4Decompress

    public void G4Decompress(byte[] pu8Strip,
                             IFDBLOCK Attribs,
                             int StripPos,
                             int nCurStripStart, double Scalex, double Scaley,
                             boolean Enhance, float[] EnhanceBuf, int[] nEnhanceLines, boolean m_bIsAfp) {
        try {
            scx = (float) (1 / Scalex);

            nCompBitIndex = 0;
            nCompByteIndex = 0;
            int nStripRowCount = 0;

            byte[] byteBuf = Attribs.pu8ImageData;
            int nImageWidth = Attribs.nImageWidth;
            int nStretchWidth = (int) (nImageWidth * Scalex + 0.5);
            int nA0 = 0;
            int nA1 = 0;
            int nB1 = 0;
            int nB2 = 0;
            short[] pn16PresentTransition = null;
            short[] pn16PrevTransition = null;
            short[] pPrevStore = null;
            int nTransIndex;
            long nRunLength = 0;
            int nPrevPosition = 0;
            int nRefByteIndex = 0;
            int nRefBitIndex = -1;
            int nTotalWhite;
            int nHorizRun1 = 0;
            int nHorizRun2 = 0;
            int nRefLine = -1;
            int nRefBitCount = -1;
            int nRefColor = 1;
            int nRowPadAdd;
            int nRowPadEnd;
            byte u8LoopCount;
            boolean bHorizCodeWord;
            boolean bColor;
            int bRowBegin;
            int nFillOrder;
            boolean bOldColor;

            boolean bCurLineChanged, repeat = true;

            float fHalfBlock;
            int nActualLine;
            int nScaledRow, nPrevScaledRow;
            int nDestLines;
            int nScaledXSize, i, nTemp, nScaledXPos;
            int nStretchedLine;

            while (repeat) {
                nRefColor = 1;
                bOldColor = false;
                bColor = true;
                nRowPadAdd = Attribs.nPadAdd;
                nRowPadEnd = Attribs.nRowEnd + nRowPadAdd;
                nStretchRowEnd = nStretchWidth / 8;
                nA0 = 0;
                nA1 = 0;
                nB1 = 0;
                nB2 = 0;
                nRefLine = -1;
                nPrevPosition = 0;
                nTransIndex = 0;
                nRefByteIndex = 0;
                nRefBitIndex = -1;
                nRefBitCount = -1;
                nTotalWhite = Attribs.nTotalWhite;
                nA0 = -1;
                nB1 = nB2 = Attribs.nImageWidth;
                int bB1Color = 0;
                int bB2Color = 1;
                int bA0Color = 1;
                bRowBegin = 1;
                nFillOrder = Attribs.nFillOrder;
                bCurLineChanged = true;
                fRowsPerBlock = (float) (1 / Scaley);
                fHalfBlock = (float) (fRowsPerBlock / 2);
                nScaledRow = nPrevScaledRow = (int) ((nCurStripStart) / fRowsPerBlock + 0.5);
                nRowBitCount = 0;
                if ((nStretchWidth % 8) != 0) {
                    nStretchRowEnd++;
                }
                nRowStart = 0;
                if (Enhance) {
                    if ((Scalex < 1 || Scaley < 1)) {
                        if (imageDataFloat == null) {
                            imageDataFloat = new float[Attribs.nWidth * Math.abs(Attribs.nHeight)];
                            widthRatio = (float) Scalex;
                            scaledWidth = Attribs.nWidth;
                            dminy = (float) (heightIndex * Scaley);
                            dmaxy = (float) ((heightIndex + 1) * Scaley);
                            miny = (int) dminy;
                            maxy = (int) dmaxy;
                            if (maxy > Math.abs(Attribs.nHeight) - 1) {
                                maxy = Math.abs(Attribs.nHeight) - 1;
                            }
                            onedminyminy = 1.0f - dminy + miny;
                            dmaxymaxy = dmaxy - maxy;
                            dmaxydminy = dmaxy - dminy;
                            startingminyscaledWidth = miny * scaledWidth;
                        }
                    }
                }

                int nStart = 0;
                if (Attribs.bIsFromFile) {
                    nStart = Attribs.nStripStart[StripPos];
                }

                if (Attribs.nFillOrder == 2) {
                    int nEnd = nStart + Attribs.nStripByteCount[StripPos];
                    for (i = nStart; i < nEnd; i++) {
                        int nData = pu8Strip[i] & MASK;
                        pu8Strip[i] = (byte) CImage.m_u8RevValue[nData];
                    }
                }
                pu8ImageData = byteBuf;
                if (Attribs.nCompression == 1 && GetG4CodeWord(pu8Strip, Attribs.nFillOrder, nStart) != 0) {
                    nCompByteIndex = 1;
                    nCompBitIndex = 5;
                    pn16PresentTransition = new short[nImageWidth + 3];
                    do {

                        nRunLength = GetG3RunLength(pu8Strip, bColor, nFillOrder, Attribs.nStripStart[StripPos]);
                        if (nRunLength > 0) {
                            StoreRunLength(byteBuf, (int) nRunLength, bColor);
                            nRowBitCount += nRunLength;

                        }
                        if (nRunLength > -1) {
                            pn16PresentTransition[nTransIndex++] = (short) nRowBitCount;
                            bColor = !bColor;

                        }
                    } while (nRunLength != END_POS);

                    pn16PresentTransition[nTransIndex++] =
                            (short) Attribs.nImageWidth;
                    pn16PresentTransition[nTransIndex] = (short) Attribs.nImageWidth;
                    pn16PresentTransition[nTransIndex + 1] = (short) Attribs.nImageWidth;
                    nRowBitCount = 0;
                    nRefLine++;
                    nStripRowCount++;
                    bColor = true;
                    nTransIndex = 0;

                    if (nRefLine != -1 && nRefLine < Attribs.nRowsPerStrip - 1) {
                        if (nA0 != -1) {
                            while (nPrevPosition > 0) {
                                nPrevPosition--;
                                if (pn16PrevTransition[nPrevPosition] <= nA0) {
                                    break;
                                }
                            }
                            while (pn16PrevTransition[nPrevPosition] <= nA0 ||
                                    nPrevPosition % 2 == bA0Color) {

                                nPrevPosition++;
                            }

                        } else {
                            pn16PrevTransition = pn16PresentTransition;
                            nPrevPosition = 0;

                        }
                        nB1 = pn16PrevTransition[nPrevPosition];
                        nB2 = pn16PrevTransition[nPrevPosition + 1];
                        bB1Color = bA0Color > 0 ? 0 : 1;
                        bB2Color = bA0Color > 0 ? 1 : 0;
                    }
                    nCompBitIndex++;
                    if (nCompBitIndex == 8) {
                        nCompBitIndex = 0;
                        nCompByteIndex++;
                    }
                }
                int j = 0, nY, nX;
                try {
                    do {
                        nRunLength = 0;
                        nHorizRun1 = nHorizRun2 = 0;
                        j = GetG4CodeWord(pu8Strip, Attribs.nFillOrder, nStart);
                        if (j == 11) {
                            repeat = true;
                            break;
                        }
                        repeat = false;

                        bHorizCodeWord = false;
                        switch (j) {
                            case HORIZ:
                                bHorizCodeWord = true;
                                nHorizRun1 = 0;
                                nHorizRun2 = 0;
                                for (i = 0; i < 2; i++) {
                                    nRunLength = GetG3RunLength(pu8Strip,
                                            bColor, nFillOrder, nStart);
                                    if (i == 0) {
                                        nHorizRun1 += nRunLength;
                                    }
                                    if (i == 1) {
                                        nHorizRun2 += nRunLength;
                                    }
                                    bColor = !bColor;
                                }
                                nA0 = nRowBitCount + nHorizRun1 + nHorizRun2;
                                bA0Color = bColor ? 1 : 0;
                                break;
                            case 2: // VERTICAL Extension
                                nA1 = nB1 - 1;
                                if (nA1 < nA0) {
                                    nRunLength = 0;
                                } else {
                                    nRunLength = nA1 - nA0;
                                }
                                nA0 = nA1;
                                bA0Color = bColor ? 0 : 1;
                                break;
                            case 3: // VERTICAL Extension
                                nA1 = nB1 + 1;
                                if (nA1 < nA0) {
                                    nRunLength = 0;
                                } else {
                                    nRunLength = nA1 - nA0;
                                }
                                nA0 = nA1;
                                bA0Color = bColor ? 0 : 1;
                                break;
                            case VERT_0:
                                nA1 = nB1;
                                if (nA1 < nA0) {
                                    nRunLength = 0;
                                } else {
                                    nRunLength = nA1 - nA0;
                                }
                                nA0 = nA1;
                                bA0Color = bColor ? 0 : 1;
                                break;
                            case 8: // VERTICAL Extension
                                nA1 = nB1 - 3;
                                if (nA1 < nA0) {
                                    nRunLength = 0;
                                } else {
                                    nRunLength = nA1 - nA0;
                                }
                                nA0 = nA1;
                                bA0Color = bColor ? 0 : 1;
                                break;
                            case 5: // VERT_VL Extension
                                nA1 = nB1 - 2;
                                if (nA1 < nA0) {
                                    nRunLength = 0;
                                } else {
                                    nRunLength = nA1 - nA0;
                                }
                                nA0 = nA1;
                                bA0Color = bColor ? 0 : 1;
                                break;
                            case 6: // VERTICAL Extension
                                nA1 = nB1 + 2;
                                if (nA1 < nA0) {
                                    nRunLength = 0;
                                } else {
                                    nRunLength = nA1 - nA0;
                                }
                                nA0 = nA1;
                                bA0Color = bColor ? 0 : 1;
                                break;
                            case 9: // VERTICAL Extension
                                nA1 = nB1 + 3;
                                if (nA1 < nA0) {
                                    nRunLength = 0;
                                } else {
                                    nRunLength = nA1 - nA0;
                                }
                                nA0 = nA1;
                                bA0Color = bColor ? 0 : 1;
                                break;
                            case 4: // Pass Code
                                if (nB2 < nA0) {
                                    nRunLength = 0;
                                } else {
                                    nRunLength = nB2 - nA0;
                                }
                                nA0 = nB2;
                                bA0Color = bColor ? 1 : 0;
                                break;
                            default:
                                break;
                        }
                        // for AFP images a zero run counts as one pixel
                        if (m_bIsAfp && nRunLength == 0)
                            nRunLength = 1;
                        if (bHorizCodeWord) {
                            u8LoopCount = 2;
                        } else {
                            u8LoopCount = 1;
                        }
                        for (i = 0; i < u8LoopCount; i++) {
                            if (bHorizCodeWord) {
                                if (i == 0) {
                                    nRunLength = nHorizRun1;
                                } else {
                                    nRunLength = nHorizRun2;
                                }
                            }
                            if (bRowBegin > 0 && !bHorizCodeWord) {
                                nRunLength--;
                            }
                            bRowBegin = 0;
                            if (nRunLength > 0) {
                                if (!bColor) {
                                    if ((Scalex == 1) && (Scaley == 1)) {
                                        StoreRunLength(byteBuf, (int) nRunLength,
                                                bColor);
                                    } else {
                                        if (!Enhance && (Scalex < 1) && (Scaley < 1)) {
                                            if (bCurLineChanged) {
                                                nScaledXSize = (int) (nRunLength * Scalex + 0.5);
                                                nScaledXPos = (int) (nRowBitCount * Scalex + 0.5);
                                                SetPixels(nScaledXPos, nScaledRow,
                                                        nStretchRowEnd, nScaledXSize, byteBuf, bColor);
                                            }
                                        } else if (Enhance && ((Scalex < 1) || (Scaley < 1))) {
                                            UpdateEnhancePixel(nRunLength);
                                        } else {
                                            nScaledXPos = (int) (nRowBitCount * Scalex + 0.5);
                                            nTemp = nCurStripStart + nStripRowCount;
                                            nStretchedLine = (int) ((nTemp - 1) * Scaley + 0.5);
                                            if (nStretchedLine < 0) {
                                                nStretchedLine = 0;
                                            }
                                            nDestLines = nStretchedLine;
                                            do {
                                                nActualLine = (int) (fHalfBlock + nDestLines * fRowsPerBlock);
                                                if (nActualLine == nTemp) {
                                                    nScaledXSize = (int) (nRunLength * Scalex + 0.5);
                                                    SetPixels(nScaledXPos, nDestLines, nStretchRowEnd, nScaledXSize, byteBuf, bColor);
                                                }
                                                nDestLines++;
                                            } while (nActualLine <= nTemp);
                                        }
                                    }
                                }
                                if (bColor || (Scalex != 1) || (Scaley != 1)) {
                                    nUncompBitIndex += nRunLength;
                                    nUncompByteIndex += nUncompBitIndex / 8;
                                    nUncompBitIndex %= 8;
                                }
                                if (nRowBitCount == 0) {
                                    bOldColor = bColor ? true : false;
                                    nTransIndex = 0;
                                    if (pPrevStore != null) {
                                        pn16PresentTransition = pPrevStore;
                                    } else {
                                        pn16PresentTransition = null;
                                        pn16PresentTransition = new short[Attribs.nImageWidth + 3];
                                    }
                                    if (!bColor) {
                                        pn16PresentTransition[nTransIndex++] = 0;
                                    }
                                }
                                if (bOldColor != (bColor ? true : false)) {
                                    pn16PresentTransition[nTransIndex++] = (short) nRowBitCount;
                                    bOldColor = bColor ? true : false;
                                }
                                nRowBitCount += nRunLength;
                                if (nRowBitCount >= Attribs.nImageWidth) {
                                    pn16PresentTransition[nTransIndex++] = (short) Attribs.nImageWidth;
                                    pn16PresentTransition[nTransIndex] = (short) Attribs.nImageWidth;
                                    pn16PresentTransition[nTransIndex + 1] = (short) Attribs.nImageWidth;
                                }
                            }
                            if (j != 4) {
                                bColor = !bColor;
                            }
                        }

                        if (m_bIsAfp) {
                            if (nA0 < Attribs.nImageWidth && nRowBitCount < Attribs.nImageWidth) {
                                nRefByteIndex = (nRefLine) * (nRowPadEnd) +
                                        nA0 / 8;
                                nRefBitIndex = (int) (nA0 % 8);
                                nRefBitCount = (int) nA0;
                                nRefColor = bA0Color;

                            } else {
                                nA0 = -1;
                                bA0Color = 1;
                                nRefColor = 1;
                                nRefBitCount = -1;
                                nRefLine++;
                                bRowBegin = 1;
                                nRefByteIndex = nRefLine * nRowPadEnd;
                                nRefBitIndex = -1;
                            }
                        } else {
                            if (nA0 >= Attribs.nImageWidth) {
                                nA0 = -1;
                                bA0Color = 1;
                                nRefColor = 1;
                                nRefBitCount = -1;
                                nRefLine++;
                                bRowBegin = 1;
                                nRefByteIndex = nRefLine * nRowPadEnd;
                                nRefBitIndex = -1;
                            } else {
                                nRefByteIndex = (nRefLine) * (nRowPadEnd) +
                                        nA0 / 8;
                                nRefBitIndex = (int) (nA0 % 8);
                                nRefBitCount = (int) nA0;
                                nRefColor = bA0Color;
                            }
                        }

                        if (nRefLine != -1 && nRefLine < Attribs.nRowsPerStrip - 1) {
                            if (nA0 != -1) {

                                while (nPrevPosition > 0) {
                                    nPrevPosition--;
                                    if (pn16PrevTransition[nPrevPosition] <= nA0) {
                                        break;
                                    }
                                }
                                try {
                                    while (
                                            nPrevPosition % 2 == bA0Color ||
                                                    pn16PrevTransition[nPrevPosition] <= nA0) {
                                        nPrevPosition++;
                                    }

                                } catch (Exception e) {
                                }

                            } else {
                                pn16PrevTransition = pn16PresentTransition;
                                nPrevPosition = 0;
                            }
                            nB1 = pn16PrevTransition[nPrevPosition];
                            nB2 = pn16PrevTransition[nPrevPosition + 1];
                            bB1Color = bA0Color > 0 ? 0 : 1;
                            bB2Color = bA0Color > 0 ? 1 : 0;
                        }

                        if (nRowBitCount >= Attribs.nImageWidth) {
                            if (m_bIsAfp && bColor) {
                                int nDataa = pu8Strip[nCompByteIndex];
                                nCompBitIndex++;
                                if (nCompBitIndex == 8) {
                                    nCompBitIndex = 0;
                                    nCompByteIndex++;
                                    byte da = byteBuf[nCompByteIndex];
                                }
                            }
                            if (nUncompBitIndex != 0) {
                                nUncompByteIndex++;
                            }
                            nUncompBitIndex = 0;
                            nRowBitCount = 0;
                            nStripRowCount++;
                            if (Scalex < 1 || Scaley < 1) {
                                if (!Enhance && (Scalex < 1) && (Scaley < 1)) {
                                    nRowStart = (nCurStripStart + nStripRowCount) *
                                            nStretchWidth * 8;
                                    nScaledRow = (int) ((nCurStripStart + nStripRowCount) / fRowsPerBlock + 0.5);
                                    if (nScaledRow < 0) {
                                        nScaledRow = 0;
                                    }
                                    if (nPrevScaledRow != nScaledRow) {
                                        bCurLineChanged = true;
                                        nPrevScaledRow = nScaledRow;
                                    } else {
                                        bCurLineChanged = false;
                                    }
                                } else {
                                    heightIndex++;
                                    dminy = (float) (heightIndex * Scaley);
                                    dmaxy = (float) ((heightIndex + 1) * Scaley);
                                    miny = (int) dminy;
                                    maxy = (int) dmaxy;
                                    if (maxy > Math.abs(Attribs.nHeight) - 1) {
                                        maxy = Math.abs(Attribs.nHeight) - 1;
                                    }
                                    onedminyminy = 1.0f - dminy + miny;
                                    dmaxymaxy = dmaxy - maxy;
                                    dmaxydminy = dmaxy - dminy;
                                    startingminyscaledWidth = miny * scaledWidth;
                                }
                            }
                            bColor = true;
                        }
                    } while (nStripRowCount < Attribs.nRowsPerStrip &&
                            (nCompByteIndex < Attribs.nStripByteCount[StripPos]));
                } catch (Exception ee) {
                }
                if (imageDataFloat != null) {
                    int x;
                    if (Attribs.nStripByteCount.length - 1 == StripPos) {
                        Attribs.pu8ImageData = new byte[imageDataFloat.length];
                        for (x = 0; x < imageDataFloat.length; x++) {
                            Attribs.pu8ImageData[x] = (byte) (int) (255.0 - 255.0 * imageDataFloat[x]);
                        }
                    }
                }
            }
        } catch (Exception aa) {
        }
        int nStart = 0;
        if (Attribs.bIsFromFile) {
            nStart = Attribs.nStripStart[StripPos];
        }
        // restore the original bit order of the strip
        if (Attribs.nFillOrder == 2) {
            int nEnd = nStart + Attribs.nStripByteCount[StripPos];
            int nData = 0;
            int i = 0;
            for (i = nStart; i < nEnd; i++) {
                nData = pu8Strip[i] & MASK;
                pu8Strip[i] = (byte) CImage.m_u8RevValue[nData];
            }
        }
    } // G4Decompress

} // class CG4Compress

// End of File...
