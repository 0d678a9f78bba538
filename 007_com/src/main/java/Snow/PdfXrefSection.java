/*
 * Reads a PDF's cross-reference data, both classic "xref" tables and cross-reference streams, into
 * a linked list of sections on info.pXrefList, then maps object numbers to byte offsets. load is
 * the entry point: it parses table subsections with loadSection, or calls loadXrefStream when no
 * "xref" keyword sits at the offset. It follows /Prev links, appends sections in the order the
 * chain is read, and keeps the first trailer in info.pTrailerOffset. pdfGetOffset walks that list
 * and resolves objects held inside object streams through a ten-slot cache of parallel arrays on
 * info.
 */
package Snow;

import java.io.IOException;
import java.io.Serializable;

/**
 * One cross-reference subsection and one link of the list. A non-null pStreamData marks a stream
 * section, addressed by W widths and nIdOffset; a null one marks a table section, addressed by
 * nFileOffset and nEntrySize.
 */
public class PdfXrefSection implements Serializable {
    /**
     * First object number covered by this section.
     */
    int nIdStart;
    int nIdCount;
    /**
     * Row in pStreamData where this section's entries begin, counted across all /Index pairs of
     * the same stream.
     */
    int nIdOffset;
    /**
     * For table sections, loadSection turns this into the absolute offset of the first entry.
     */
    int nFileOffset;
    /**
     * Bytes per table entry, 19, 20 or 21 depending on the line ending.
     */
    int nEntrySize;
    byte[] pStreamData;
    int nStreamDataLen;
    PdfXrefSection pNext;
    /**
     * Byte widths of the three fields of each stream row, from /W.
     */
    int nW0Len;
    int nW1Len;
    int nW2Len;
    /**
     * Slot count of the object-stream cache; the cache loops use the literal 10, so the two must
     * agree.
     */
    static final int OBJECT_STREAMS_MAX = 10;

    public PdfXrefSection() {
    }
	/**
	 * Parses one subsection header ("start count") at nXrefOffset and returns a table section, or
	 * null when either number fails checkXref.
	 */
	public static PdfXrefSection loadSection(PDF_PAGE_INFO info, int nXrefOffset) throws IOException {
        PdfXrefSection pSection;
        // Only 2560 bytes are read, so the extra 100 bytes keep lookahead such as pData[t + 20]
        // inside the array.
        byte[] pData = (byte[]) PDFCommon.pdfNew(2660);
        int nOffset = 0;
        int nReadSize = PDFCommon.pdfRead(info, nXrefOffset, pData, 0, 2560);
        int t = 0;
        pSection = new PdfXrefSection();
        pSection.pNext = null;
        pSection.nFileOffset = nXrefOffset;
        t = PDFCommon.findStart(pData, nReadSize, nOffset);
        if (!PDFCommon.checkXref(pData, nReadSize, t)) {
            J2C.pdfFree(pData);
            return null;
        }
        pSection.nIdStart = PDFCommon.readInt(pData, nReadSize, t);
        t = PDFCommon.skipToken(pData, nReadSize, t);
        if (!PDFCommon.checkXref(pData, nReadSize, t)) {
            J2C.pdfFree(pData);
            return null;
        }
        pSection.nIdCount = PDFCommon.readInt(pData, nReadSize, t);
        t = PDFCommon.skipToken(pData, nReadSize, t);
        // t is the index just past the count token, so adding it turns the header offset into the
        // first entry's absolute offset.
        pSection.nFileOffset += t;
        // entry length depends on how many whitespace bytes end the first entry
        pSection.nEntrySize = PDFCommon.isWhitespace(pData[t + 18]) && PDFCommon.isWhitespace(pData[t + 19]) && PDFCommon.isWhitespace(pData[t + 20]) ? 21 : (PDFCommon.isWhitespace(pData[t + 18]) && PDFCommon.isWhitespace(pData[t + 19]) ? 20 : 19);
        pdfparse.img_seek_mem(info.nMemHandle, pSection.nFileOffset, 0);
        J2C.pdfFree(pData);
        return pSection;
	}
	
    /**
     * Reads a chain of cross-reference streams, one per /Prev step, and appends one section per
     * /Index pair. Returns 0 when a stream has a negative /Prev, and -1 when pdfReadXrefTable
     * fails or a read fails.
     */
    public static int loadXrefStream(PDF_PAGE_INFO info, int nXrefOffset) throws IOException {
        PdfXrefSection pLast = null;
        int nPrevOffset = 0;
        byte[] pData = (byte[]) PDFCommon.pdfNew(2660);
        // The read only tests that the offset is readable; pData is not parsed here.
        while (PDFCommon.pdfRead(info, nXrefOffset, pData, 0, 2560) >= 0) {
            PackedRecord pObjectOffset = new PackedRecord(nXrefOffset);
            if (PDFCommon.pdfReadXrefTable(info, pObjectOffset, info.pxrList) < 0) {
                pObjectOffset.release();
                return -1;
            }
            // Only the first trailer met, the one at the starting offset, is kept.
            if (info.pTrailerOffset == null) {
                info.pTrailerOffset = new PackedRecord(pObjectOffset);
            }
            int[] pIndices = J2C.newIntArray(1);
            int[] pLens = J2C.newIntArray(1);
            int nW0Len = 0;
            int nW1Len = 0;
            int nW2Len = 0;
            PDF_KEY pKey = pdfparse.newPdfKey();
            // /W gives three field widths that every section from this stream shares.
            PDFCommon.findDictKey(info, null, 0, pObjectOffset, "/W", pKey, true);
            int[] pW = J2C.newIntArray(3);
            PDFCommon.pdfReadIntArray(pKey.data, pKey.length, 0, pW, 3, 0);
            nW0Len = pW[0];
            nW1Len = pW[1];
            nW2Len = pW[2];
            J2C.pdfFree(pW);
            J2C.pdfFree(pKey.data);
            pKey.data = null;
            int dwObjectId = 0;
            int[] pIndex = null;
            int nIndexCount = 0;
            if (PDFCommon.findDictKey(info, null, 0, pObjectOffset, "/Index", pKey, true) < 0) {
                // no /Index: a single section starting at 0 covering /Size entries
                pIndex = new int[2];
                pIndex[0] = 0;
                pIndex[1] = PDFCommon.pdfGetDictInt(info, null, 0, pObjectOffset, "/Size", pKey, true);
                nIndexCount = 2;
            } else {
                // pKey.length / 2 is only used as capacity; nIndexCount then becomes the count of
                // numbers actually parsed.
                nIndexCount = pKey.length / 2;
                pIndex = new int[nIndexCount];
                nIndexCount = PDFCommon.pdfReadIntArray(pKey.data, pKey.length, 0, pIndex, pIndex.length, 0);
            }
            int i = 0;
            // Each (start, count) pair becomes one section, and an unpaired last number is
            // ignored. Example: /Index [0 5 10 3] gives sections (0, 5, nIdOffset 0) and (10, 3,
            // nIdOffset 5), so object 11 is row 5 + 1 = 6.
            while (i + 1 < nIndexCount) {
                PdfXrefSection pSection2 = new PdfXrefSection();
                pSection2.pNext = null;
                // Each pair gets its own pdfLoadStream call, so every section holds its own
                // buffer.
                pSection2.pStreamData = PDFCommon.pdfLoadStream(info, 0, pObjectOffset, pIndices, pLens);
                pSection2.nStreamDataLen = pLens[0];
                pSection2.nIdStart = pIndex[i + 0];
                pSection2.nIdCount = pIndex[i + 1];
                // Rows of all pairs lie back to back, so the running total of earlier counts is
                // this pair's first row.
                pSection2.nIdOffset = dwObjectId;
                dwObjectId += pSection2.nIdCount;
                pSection2.nW0Len = nW0Len;
                pSection2.nW1Len = nW1Len;
                pSection2.nW2Len = nW2Len;
                if (info.pXrefList == null) {
                    info.pXrefList = pSection2;
                } else {
                    // The tail is found by one walk when appending to an existing list; afterwards
                    // pLast tracks it.
                    if (pLast == null) {
                        pLast = info.pXrefList;
                        while (pLast.pNext != null) {
                            pLast = pLast.pNext;
                        }
                    }
                    pLast.pNext = pSection2;
                }
                pLast = pSection2;
                i += 2;
            }
            J2C.pdfFree(pIndex);
            J2C.pdfFree(pIndices);
            J2C.pdfFree(pLens);
            PDFCommon.pdfFreePdfKey(pKey);
            // A negative /Prev ends the chain successfully.
            if ((nPrevOffset = PDFCommon.pdfGetPrevOffset(info, pObjectOffset, null)) < 0) {
                pObjectOffset.release();
                J2C.pdfFree(pData);
                return 0;
            }
            nXrefOffset = nPrevOffset;
            pObjectOffset.release();
        }
        return -1;
    }
	
	/**
	 * Returns the first index in [nOffset, nSize) where the four bytes occur, or -1.
	 */
	public static int searchForXref(byte[] pBuf, int nOffset, int nSize) throws IOException {
        int i;
        for (i = nOffset; i < nSize; ++i) {
            // bytes spell "xref"
            if (pBuf[i + 0] != 120 || pBuf[i + 1] != 114 || pBuf[i + 2] != 101 || pBuf[i + 3] != 102) continue;
            return i;
        }
        return -1;
    }
	
	/**
	 * Entry point: walks the xref chain starting at nOffset. Returns 0 once a trailer has no
	 * usable /Prev, the stream loader's result when that path succeeds, or -1 on a failed read, a
	 * missing keyword or a bad subsection.
	 */
	public static int load(PDF_PAGE_INFO info, int nOffset) throws IOException {
        PdfXrefSection pLast = null;
        int nPrevOffset = 0;
        int nBufSize = 2660;
        byte[] pData = (byte[]) PDFCommon.pdfNew(nBufSize);
        int nPos = nOffset;
        while (true) {
            int nReadSize;
            if ((nReadSize = PDFCommon.pdfRead(info, nOffset, pData, 0, 2560)) < 0) {
                J2C.pdfFree(pData);
                return -1;
            }
            int t = PDFCommon.findStart(pData, nReadSize, 0);
            // no "xref" keyword here: try a cross-reference stream, then search the buffer
            if (pData[t + 0] != 120 || pData[t + 1] != 114 || pData[t + 2] != 101 || pData[t + 3] != 102) {
                int n2 = loadXrefStream(info, nOffset);
                if (n2 >= 0) {
                    J2C.pdfFree(pData);
                    return n2;
                }
                // The search runs to nBufSize (2660), not only to nReadSize.
                t = searchForXref(pData, t, nBufSize);
                if (t < 0) {
                    J2C.pdfFree(pData);
                    return -1;
                }
            }
            // nPos becomes the absolute offset just past the "xref" token.
            nPos = nOffset + PDFCommon.skipToken(pData, nReadSize, t);
            int nReadSize2;
            int t2;
            // Each pass reads one subsection header at nPos; the loop ends at the line holding the
            // trailer keyword.
            while (true) {
                nReadSize2 = PDFCommon.pdfRead(info, nPos, pData, 0, 2560);
                t2 = PDFCommon.findStart(pData, nReadSize2, 0);
                int nLineEnd = PDFCommon.findLineEnd(pData, nReadSize2, t2);
                if (nLineEnd < 0) {
                    nLineEnd = nReadSize2;
                }
                // Matching stops at the line end, so only the current line is tested.
                if (PDFCommon.findKeyword(pData, nLineEnd, t2, "trailer") >= 0 || PDFCommon.findKeyword(pData, nLineEnd, t2, "railer") >= 0) {
                    break;
                }
                PdfXrefSection pSection2;
                if ((pSection2 = PdfXrefSection.loadSection(info, nPos)) == null) {
                    J2C.pdfFree(pData);
                    return -1;
                }
                if (info.pXrefList == null) {
                    info.pXrefList = pSection2;
                } else {
                    if (pLast == null) {
                        pLast = info.pXrefList;
                        while (pLast.pNext != null) {
                            pLast = pLast.pNext;
                        }
                    }
                    pLast.pNext = pSection2;
                }
                pLast = pSection2;
                // Next header follows the last entry. Example: entries at 1000, count 3, size 20
                // give 1000 + 3 * 20 = 1060.
                nPos = pSection2.nFileOffset + pSection2.nIdCount * pLast.nEntrySize;
            }
            // The trailer dictionary begins after the keyword token, relative to the buffer read
            // at nPos.
            int nTrailerPos = PDFCommon.skipToken(pData, nReadSize2, t2);
            PackedRecord pTrailer = new PackedRecord(nPos + nTrailerPos);
            if (info.pTrailerOffset == null) {
                info.pTrailerOffset = new PackedRecord(nPos + nTrailerPos);
            }
            // /Prev of this trailer decides whether another xref in the chain is read.
            nPrevOffset = PDFCommon.pdfGetPrevOffset(info, pTrailer, null);
            J2C.pdfFree(pTrailer);
            if (nPrevOffset < 0) {
                J2C.pdfFree(pData);
                return 0;
            }
            nOffset = nPrevOffset;
        }
    }
	
	
	/**
	 * Frees every cached object-stream buffer, then the five parallel cache arrays; a null cache
	 * is a no-op.
	 */
	public static void pdfFreeObjectStreams(PDF_PAGE_INFO info) {
        int i;
        if (info.pObjectStreams == null) {
            return;
        }
        for (i = 0; i < 10; ++i) {
            if (info.pObjectStreams[i] == null) continue;
            J2C.pdfFree(info.pObjectStreams[i]);
        }
        if (info.pObjectStreams != null) {
            J2C.pdfFree(info.pObjectStreams);
            J2C.pdfFree(info.pObjectStreamIds);
            J2C.pdfFree(info.pObjectStreamSizes);
            J2C.pdfFree(info.pObjectStreamFirsts);
            J2C.pdfFree(info.pObjectStreamCounts);
        }
    }
	
    /**
     * Allocates the cache arrays on first use, then looks for a slot whose id equals dwObjectId. A
     * hit copies that slot's stream, size, /First and /N into pRecord.
     */
    static boolean alreadyLoaded(PDF_PAGE_INFO info, int dwObjectId, PackedRecord pRecord) {
        int i;
        if (info.pObjectStreams == null) {
            info.pObjectStreams = J2C.newByteArrays(10);
            info.pObjectStreamIds = new int[10];
            info.pObjectStreamSizes = new int[10];
            info.pObjectStreamFirsts = new int[10];
            info.pObjectStreamCounts = new int[10];
        }
        for (i = 0; i < 10; ++i) {
            if (info.pObjectStreamIds[i] != dwObjectId) continue;
            pRecord.stream = info.pObjectStreams[i];
            pRecord.objectId = info.pObjectStreamIds[i];
            pRecord.streamSize = info.pObjectStreamSizes[i];
            pRecord.first = info.pObjectStreamFirsts[i];
            pRecord.count = info.pObjectStreamCounts[i];
            return true;
        }
        return false;
    }
	
	/**
	 * Loads object stream dwObjectId into a free slot and into pRecord. It needs the cache arrays,
	 * which alreadyLoaded creates before this call. When all ten slots are full, slot 0 is
	 * overwritten.
	 */
	public static void cacheObjectStream(PDF_PAGE_INFO info, int dwObjectId, PackedRecord pRecord) throws IOException {
	        int i;
        for (i = 0; i < 10 && info.pObjectStreams[i] != null; ++i) {
        }
        if (i >= 10) {
            i = 0;
        }
        int[] pIndices = J2C.newIntArray(1);
        int[] pLens = J2C.newIntArray(1);
        // Looks up the object stream's own offset, which re-enters the xref lookup.
        PackedRecord pOffset = pdfGetOffset(info, dwObjectId);
        PDF_KEY pKey = pdfparse.newPdfKey();
        info.pObjectStreamIds[i] = pRecord.objectId = dwObjectId;
        info.pObjectStreamFirsts[i] = pRecord.first = PDFCommon.pdfGetDictInt(info, null, 0, pOffset, "/First", pKey, true);
        info.pObjectStreamCounts[i] = pRecord.count = PDFCommon.pdfGetDictInt(info, null, 0, pOffset, "/N", pKey, true);
        info.pObjectStreams[i] = pRecord.stream = PDFCommon.pdfLoadStream(info, dwObjectId, pOffset, pIndices, pLens);
        info.pObjectStreamSizes[i] = pRecord.streamSize = pLens[0];
        PDFCommon.pdfFreePdfKey(pKey);
        pOffset.release();
        J2C.pdfFree(pIndices);
        J2C.pdfFree(pLens);
	}
	
	/**
	 * Decodes the row for dwObjectId in a stream section. Type 1 yields a file offset. Other types
	 * look the object up in its object stream and yield an offset within the decoded stream data.
	 * Returns false when the row is out of range or the index runs past the stream header.
	 */
	public static boolean pdfGetXrefStreamOffset(PDF_PAGE_INFO info, PdfXrefSection pSection, int dwObjectId, PackedRecord pRecord) throws IOException {
	        int t;
        int nIndex = dwObjectId - pSection.nIdStart;
        if (!isRecordInStream(pSection, nIndex)) {
            return false;
        }
        int nRecordSize = pSection.nW0Len + pSection.nW1Len + pSection.nW2Len;
        int nOffset = (pSection.nIdOffset + nIndex) * nRecordSize;
        // The type is taken from the row's first byte.
        byte bType = pSection.pStreamData[nOffset + 0];
        nOffset += pSection.nW0Len;
        int nOffset1 = nOffset + pSection.nW1Len;
        int nObjectStreamId = 0;
        int dwObjectStreamIndex = 0;
        // The second field is read big-endian, at most 4 bytes.
        if (pSection.nW1Len > 0) {
            nObjectStreamId = nObjectStreamId << 8 | pSection.pStreamData[nOffset + 0] & 255;
        }
        if (pSection.nW1Len > 1) {
            nObjectStreamId = nObjectStreamId << 8 | pSection.pStreamData[nOffset + 1] & 255;
        }
        if (pSection.nW1Len > 2) {
            nObjectStreamId = nObjectStreamId << 8 | pSection.pStreamData[nOffset + 2] & 255;
        }
        if (pSection.nW1Len > 3) {
            nObjectStreamId = nObjectStreamId << 8 | pSection.pStreamData[nOffset + 3] & 255;
        }
        // type 1: second field is a direct file offset
        if (bType == 1) {
            pRecord.offset = nObjectStreamId;
            return true;
        }
        // The third field, at most 2 bytes, is the object's index inside its object stream.
        if (pSection.nW2Len > 0) {
            dwObjectStreamIndex = pSection.pStreamData[nOffset1] & 255;
        }
        if (pSection.nW2Len > 1) {
            dwObjectStreamIndex = dwObjectStreamIndex << 8 | pSection.pStreamData[nOffset1 + 1] & 255;
        }
        pRecord.inStream = true;
        if (!alreadyLoaded(info, nObjectStreamId, pRecord)) {
            PdfXrefSection.cacheObjectStream(info, nObjectStreamId, pRecord);
        }
        int nObjectOffset = 0;
        if (pSection.nW2Len > 0) {
            int l;
            int i = 0;
            int n3 = 0;
            // skip the (number, offset) pairs preceding the wanted object
            while (n3 < dwObjectStreamIndex) {
                // The header of (number, offset) pairs ends at /First, so reaching it means the
                // index is too large.
                if (i >= pRecord.first) {
                    return false;
                }
                t = PDFCommon.skipToken(pRecord.stream, pRecord.streamSize, i);
                i = PDFCommon.skipToken(pRecord.stream, pRecord.streamSize, t);
                ++n3;
            }
            // The object number is skipped; l points at the pair's offset.
            PDFCommon.readInt(pRecord.stream, pRecord.streamSize, i);
            l = PDFCommon.skipToken(pRecord.stream, pRecord.streamSize, i);
            nObjectOffset = PDFCommon.readInt(pRecord.stream, pRecord.streamSize, l);
        }
        // Example: row 02 00 0C 03 with W [1 2 1] means stream 12, index 3. Three pairs are
        // skipped; if the fourth offset is 57 and /First is 40, the offset is 97.
        pRecord.offset = pRecord.first + nObjectOffset;
        return true;
	}
	

    /**
     * Checks that the row for nIndex lies fully inside pStreamData, using long arithmetic so that
     * large widths or indices cannot overflow.
     */
    private static boolean isRecordInStream(PdfXrefSection pSection, int nIndex) {
        if (pSection.pStreamData == null || nIndex < 0 || pSection.nW0Len < 0 || pSection.nW1Len < 0 || pSection.nW2Len < 0) {
            return false;
        }
        long nRecordLen = (long) pSection.nW0Len + pSection.nW1Len + pSection.nW2Len;
        long nDataLen = pSection.pStreamData.length;
        if (nRecordLen <= 0 || nRecordLen > nDataLen) {
            return false;
        }
        long nStart = ((long) pSection.nIdOffset + nIndex) * nRecordLen;
        return nStart >= 0 && nStart + nRecordLen <= nDataLen;
    }

    /**
     * Returns a record holding the object's offset, or null when no section covers dwObjectId or
     * its entry cannot be read.
     */
    public static PackedRecord pdfGetOffset(PDF_PAGE_INFO info, int dwObjectId) throws IOException {
        // A recreated table is indexed directly by object number, with no range check here.
        if (info.pXrefRecreated != null) {
            return new PackedRecord(info.pXrefRecreated[dwObjectId]);
        }
        PdfXrefSection pSection = info.pXrefList;
        PackedRecord pRecord = new PackedRecord();
        pRecord.objectNumber = dwObjectId;
        while (pSection != null) {
            // The first covering section wins. The list follows chain order, so sections read
            // earlier take precedence over older /Prev sections.
            if (pSection.nIdStart <= dwObjectId && dwObjectId < pSection.nIdStart + pSection.nIdCount) {
                if (pSection.pStreamData != null) {
                    if (PdfXrefSection.pdfGetXrefStreamOffset(info, pSection, dwObjectId, pRecord)) {
                        return pRecord;
                    }
                    pRecord.release();
                    return null;
                }
                pRecord.inStream = false;
                int i = dwObjectId - pSection.nIdStart;
                // Example: nFileOffset 1000, entry size 20, nIdStart 5 and object 7 give 1000 + 2
                // * 20 = 1040.
                int nSeekPos = pSection.nFileOffset + i * pSection.nEntrySize;
                byte[] pBuf = new byte[pSection.nEntrySize];
                if (PDFCommon.pdfRead(info, nSeekPos, pBuf, 0, pSection.nEntrySize) != pSection.nEntrySize) {
                    pRecord.release();
                    return null;
                }
                // The entry's leading integer is the 10-digit byte offset.
                pRecord.offset = PDFCommon.readInt(pBuf, pSection.nEntrySize, 0);
                J2C.pdfFree(pBuf);
                return pRecord;
            }
            pSection = pSection.pNext;
        }
        pRecord.release();
        return null;
    }
    

    
    /**
     * Walks the list from info.pXrefList, freeing each stream buffer before moving to pNext;
     * always returns -12.
     */
    public static int pdfFreeXrefSections(PDF_PAGE_INFO info) {
        PdfXrefSection pNext = info.pXrefList;
        PdfXrefSection pSection = null;
        while (pNext != null) {
            if (pNext.pStreamData != null) {
                J2C.pdfFree(pNext.pStreamData);
            }
            pSection = pNext;
            pNext = pNext.pNext;
            pSection.pdfXrefSectionDelete();
        }
        return -12;
    }
    
    /**
     * Does nothing; it is called once per section during freeing.
     */
    void pdfXrefSectionDelete() {
    }
}
